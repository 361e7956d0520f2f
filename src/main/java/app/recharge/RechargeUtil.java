/*
 * Validates and submits prepaid phone-card recharges through ShenZhouFuAPI. Each of the three
 * product codes maps by array index to its allowed face values, an error hint and a channel code.
 * startRecharge checks the face value and multiplies it by 100. It then sends it with the order
 * number held by RechargePage and turns the returned status code into a Chinese message.
 */
package app.recharge;

import scriptAPI.extAPI.ShenZhouFuAPI;

import valneRen.game.RechargePage;

public class RechargeUtil {
	public static final String[] productCodes = {"1401", "1402", "1403"};
	public static final int[] mobileFaceValues = {10, 20, 30, 50, 100, 300, 500};
	public static final int[] unicomFaceValues = {20, 30, 50, 100, 300, 500};
	public static final int[] telecomFaceValues = {20, 30, 50, 100};
	public static final String mobileHint = "移动卡充值面额不正确。\n允许面额有:10元 20元 30元 50元 100元 300元 500元";
	public static final String unicomHint = "联通卡充值面额不正确。\n允许面额有:20元 30元 50元 100元 300元 500元";
	public static final String telecomHint = "电信卡充值面额不正确。\n允许面额有:20元 30元 50元 100元";
	
	/**
	 * Returns an empty string when the value is allowed, otherwise the matching hint. For example,
	 * code "1402" with 10 fails because 10 appears only in the mobile list. An unknown product
	 * code gets a channel-type error instead.
	 */
	public static String checkFaceValue(String productCode, int faceValue) {
		if (productCode.equals(productCodes[0])) {
			for (int i = 0; i < mobileFaceValues.length; i++) {
				if (faceValue == mobileFaceValues[i]) {
					return "";
				}
			}
			
			return mobileHint;
		} else if (productCode.equals(productCodes[1])) {
			for (int i = 0; i < unicomFaceValues.length; i++) {
				if (faceValue == unicomFaceValues[i]) {
					return "";
				}
			}
			
			return unicomHint;
		} else if (productCode.equals(productCodes[2])) {
			for (int i = 0; i < telecomFaceValues.length; i++) {
				if (faceValue == telecomFaceValues[i]) {
					return "";
				}
			}
			
			return telecomHint;
		} else {
			return "通道类型有误！";
		}
	}

	public static String getOrderNo(){
		return RechargePage.orderNo;
	}
	
	public static String startRecharge(int productCode, int faceValue, String phoneNumber, String handlerUrl) {
		// The face value times 100, so 50 becomes "5000". It is computed before validation, as is
		// the channel code.
		String fenValue = "" + faceValue * 100;
		String channelType = getChannelCode("" + productCode);
		
		String result = checkFaceValue("" + productCode, faceValue);
		// Any non-empty check result is returned unchanged, and no payment request is sent.
		if (!"".equals(result)) {
			return result;
		}
		
		result = ShenZhouFuAPI.startPay(getOrderNo(), fenValue, "" + faceValue, phoneNumber, handlerUrl, channelType);
		return describeResultCode(result) + "\n订单号:"+getOrderNo();
	}
	
	/**
	 * 把返回的状态码转换成汉字描述
	 */
	public static String describeResultCode(String code) {
		// Null, empty and the literal text "null" are caught first. Any other non-numeric code
		// makes Integer.parseInt throw NumberFormatException. Unlisted numbers fall to the
		// default, which echoes the code, and 501 and 502 share one message.
		if (code == null || "".equals(code) || "null".equals(code)) {
			return "支付请求返回代码为空！";
		}
		
		switch (Integer.parseInt(code)) {
			case 0:
				return "网络连接失败";
			case 101:
				return "md5验证失败";
			case 102:
				return "订单号重复";
			case 103:
				return "恶意用户";
			case 104:
				return "序列号，密码简单验证失败";
			case 105:
				return "密码正在处理中";
			case 106:
				return "系统繁忙，暂停提交";
			case 107:
				return "多次支付时卡内余额不足";
			case 109:
				return "des解密失败";
			case 200:
				return "请求成功";
			case 201:
				return "证书验证失败";
			case 501:
				return "插入数据库失败";
			case 502:
				return "插入数据库失败";
			case 902:
				return "商户参数不全";
			case 903:
				return "商户ID不存在";
			case 904:
				return "商户没有激活";
			case 905:
				return "商户没有使用该接口的权限";
			case 906:
				return "商户没有设置密钥(privateKey)";
			case 907:
				return "商户没有设置 DES密钥";
			case 908:
				return "该笔订单已经处理完成";
			case 909:
				return "该笔订单不符合重复支付的条件";
			case 910:
				return "服务器返回地址，不符合规范";
			case 911:
				return "订单号，不符合规范";
			case 912:
				return "非法订单";
			case 913:
				return "该地方卡暂时不支持 ";
			case 914:
				return "支付金额非法";
			case 915:
				return "卡面额非法";
			case 916:
				return "商户不支持该充值卡的支付";
			case 917:
				return "参数格式不正确";
			default:
				return "找不到匹配代码 code="+code;
		}
	}
	
	/**
	 * The position in productCodes gives the channel: index 0 maps to "0", 1 to "1", 2 to "2", and
	 * anything else to an empty string.
	 */
	public static String getChannelCode(String productCode){
		if (productCodes[0].equals(productCode)) {
			return "0";
		} else if (productCodes[1].equals(productCode)) {
			return "1";
		} else if (productCodes[2].equals(productCode)){
			return "2";
		} else {
			return "";
		}
	}
}
