/*
 * pay always records the order, then checks that money is numeric and that rubyUrl starts with
 * "http", and shows a tip for the first check that fails. Only when both checks pass does it send
 * the parsed amount and the order to WeiFuTongAPI.goToPay.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.WeiFuTongAPI;

import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class WeiFuTongWx {
	/**
	 * RUBY URL
	 */
	public static String rubyUrl;
	
// 订单号
	public static String order;

	// 充值的金额
	private static int chargeGold = 0;

	public WeiFuTongWx() {
	}
	

	public static boolean checkRubyUrl() {
		return rubyUrl != null && !"".equals(rubyUrl)
				&& rubyUrl.startsWith("http");
	}
	
	public static void pay(String _order,String money) {
		WeiFuTongWx.order = _order;
		if(!BaseUtil.isDigital(money)){
			UtilAPI.initComTip("请输入金额数字");
		}else if(!checkRubyUrl()){
			UtilAPI.initComTip("充值地址异常，请重试");
			// A bad address also clears Recharge.rubyUrl.
			Recharge.rubyUrl = null;
			
		}else{
			chargeGold = BaseUtil.intValue(money);
			
			WeiFuTongAPI.goToPay(chargeGold,WeiFuTongWx.order);
		}
	}


	/**
	 * 设置rubyUrl
	 * @param _rubyUrl
	 */
	public static void setRubyUrl(String _rubyUrl) {
		rubyUrl = _rubyUrl;
	}	
	
}
