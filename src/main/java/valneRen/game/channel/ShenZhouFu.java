/*
 * Checks a prepaid card recharge against the face values allowed for its channel id, then starts
 * the payment through ShenZhouFuAPI and turns the returned status code into a readable message.
 * reqRecharge builds the request with setCardType and checkCard, and retMsg maps the result. The
 * order number comes from Recharge.order.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.ShenZhouFuAPI;

import valneRen.game.Recharge;

public class ShenZhouFu {
	private static final String dianxinError = "电信卡充值面额不正确。\n允许面额有:20元 30元 50元 100元";
	private static final String liantongError = "联通卡充值面额不正确。\n允许面额有:20元 30元 50元 100元 300元 500元";
	private static final String yidongError = "移动卡充值面额不正确。\n允许面额有:10元 20元 30元 50元 100元 300元 500元";
	/**
	 * Channel ids in the same order as the yidong, liantong and dianxin value lists and the card
	 * types "0", "1" and "2".
	 */
	private static final String[] passage = {"1401","1402","1403"};
	private static final int[] yidong = {10,20,30,50,100,300,500};
	private static final int[] liantong = {20,30,50,100,300,500};
	private static final int[] dianxin = {20,30,50,100};
	public static String reqRecharge(int passageId,int price,String cardNo,String cardPcd){
		// The amount is sent multiplied by 100, e.g. 50 becomes "5000", with the plain value
		// passed beside it.
		String price1 = ""+ (price*100);
		String cardType = setCardType(""+passageId);
		String msg = checkCard(""+passageId,price);
		// Payment starts only when checkCard returns an empty message; otherwise the face value or
		// channel error is returned unchanged.
		if( "".equals(msg) ){
			msg = retMsg(ShenZhouFuAPI.startPay(ShenZhouFu.getOutTradeNo(), price1, ""+price, cardNo, cardPcd,cardType));
			// The order number is read again from Recharge.order for the appended line.
			msg += "\n订单号:"+getOutTradeNo();
		}
		return msg;
	}
	//提供接下来的订单号
	public static String getOutTradeNo(){
		return Recharge.order;
	}
	/**
	 * Returns "" when the price is in the channel's list, e.g. "1402" with 300 passes, "1402" with
	 * 10 returns liantongError, and an unknown id returns the channel error text.
	 */
	private static String checkCard(String passageId,int price){
		int flag = 0;
		boolean isTrue = true;
		String msg = "";
		if( passage[0].equals(passageId) ){
			isTrue = false;
			for( ; flag < yidong.length; flag++ ){
				if( price == yidong[flag] ){
					isTrue = true;
					break;
				}
			}
			if( !isTrue ){
				msg = yidongError;
			}
		}else if( passage[1].equals(passageId) ){
			isTrue = false;
			for( ; flag < liantong.length; flag++ ){
				if( price == liantong[flag] ){
					isTrue = true;
					break;
				}
			}
			if( !isTrue ){
				msg = liantongError;
			}
		}else if( passage[2].equals(passageId) ){
			isTrue = false;
			for( ; flag < dianxin.length; flag++ ){
				if( price == dianxin[flag] ){
					isTrue = true;
					break;
				}
			}
			if( !isTrue ){
				msg = dianxinError;
			}
		}else{
			msg = "通道类型有误！";
		}		
		return msg;
	}
	/**
	 * Unknown channel ids give an empty type, but checkCard stops those before payment.
	 */
	private static String setCardType(String passageId){
		String type = "";
		if( passage[0].equals(passageId) ){
			type = "0";	
		}else if( passage[1].equals(passageId) ){
			type = "1";	
		}else if( passage[2].equals(passageId) ){
			type = "2";	
		}
		return type;
	}
	private static String retMsg(String str){
		// A null, empty or literal "null" result gets a fixed message before parsing; any other
		// non-numeric text makes Integer.parseInt throw NumberFormatException.
		if( str == null || "".equals(str) || "null".equals(str) ){
			return "支付请求返回代码为空！";
		}
		String msg = "";
		int num = Integer.parseInt(str);
		switch (num) {
		case 200:
			msg = "请求成功";
			break;
		case 0:
			msg = "网络连接失败";
			break;
		case 101:
			msg = "md5验证失败";
			break;
		case 102:
			msg = "订单号重复";
			break;
		case 103:
			msg = "恶意用户";
			break;
		case 104:
			msg = "序列号，密码简单验证失败";
			break;
		case 105:
			msg = "密码正在处理中";
			break;
		case 106:
			msg = "系统繁忙，暂停提交";
			break;
		case 107:
			msg = "多次支付时卡内余额不足";
			break;
		case 109:
			msg = "des解密失败";
			break;
		case 201:
			msg = "证书验证失败";
			break;
		case 501:
			msg = "插入数据库失败";
			break;
		case 502:
			msg = "插入数据库失败";
			break;
		case 902:
			msg = "商户参数不全";
			break;
		case 903:
			msg = "商户ID不存在";
			break;
		case 904:
			msg = "商户没有激活";
			break;
		case 905:
			msg = "商户没有使用该接口的权限";
			break;
		case 906:
			msg = "商户没有设置密钥(privateKey)";
			break;
		case 907:
			msg = "商户没有设置 DES密钥";
			break;
		case 908:
			msg = "该笔订单已经处理完成";
			break;
		case 909:
			msg = "该笔订单不符合重复支付的条件";
			break;
		case 910:
			msg = "服务器返回地址，不符合规范";
			break;
		case 911:
			msg = "订单号，不符合规范";
			break;
		case 912:
			msg = "非法订单";
			break;
		case 913:
			msg = "该地方卡暂时不支持 ";
			break;
		case 914:
			msg = "支付金额非法";
			break;
		case 915:
			msg = "卡面额非法";
			break;
		case 916:
			msg = "商户不支持该充值卡的支付";
			break;
		case 917:
			msg = "参数格式不正确";
			break;

		// Codes not listed are reported with the raw code text.
		default:
			msg = "找不到匹配代码 code=" + str;
		}
		return msg;
	}
}
