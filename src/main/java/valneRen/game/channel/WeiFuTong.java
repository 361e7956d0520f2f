/*
 * pay builds a GET request from Recharge.rubyUrl, the order and the gold amount, opens it under
 * REQ_NAME_wx and shows a connecting tip. runPay is then polled until the reply arrives, closes
 * the connection, splits the reply on backticks and opens the fourth field in the browser when the
 * first field is "0".
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.AppInfoAPI;
import scriptAPI.extAPI.ExtAPI;

import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class WeiFuTong {
	private static String getWechatUrlString = "/asset/charge/g139wechatwft.action?";

	private static String REQ_NAME_wx = "wft_wx";

	private static int amount;
	/**
	 * 系统订单号
	 */
	private static String orderid;
	   static int BOX_W = UtilAPI.ComSecondUI_W - 10;
	   static int BOX_H;

	    static int SCREEN_W =BaseUtil.getScreenW();
	    static int SCREEN_H = BaseUtil.getScreenH();

	    static int GAP_X = SCREEN_W * 5 / 240;// 横向间隔
	    static int GAP_Y = SCREEN_H * 5 / 320;// 竖向间隔
	    static int BH = UtilAPI.getButtonHeight(8);//按钮高度
	    static int FontH = BasePaint.getFontHeight();//文字高度
	    static int BW = GAP_X * 2 + 40;
	    static int BW2 = GAP_X * 2 + 60;
	
	
	/**
	 * 提交微信订单
	 */
	public static void pay() {
		// The gold amount is multiplied by ten; for example, a chargeNumGold of "5" sends
		// amount=50.
		amount = BaseUtil.intValue(Recharge.chargeNumGold) * 10;
		orderid = Recharge.order;
		String deviceInfo 
		= Properties.getMacrosOs().equals("IOS") ? "iOS_SDK" : "ANY_SDK";
		String requestUrl = Recharge.rubyUrl+getWechatUrlString
		+ "amount="+amount
		+ "&order="+orderid
		+ "&deviceInfo="+deviceInfo
		+ "&appId="+AppInfoAPI.getAppId()
		+ "&appName="+Properties.getPacketName();	
		BaseIO.openHttp(REQ_NAME_wx, requestUrl, null,
				null);
		UtilAPI.initComConnectTip("提交微信订单");
	}
	
	/**
	 * 处理微信订单的返回结果，成功时打开返回的地址
	 */
	public static void runPay() {
		if (BaseIO.checkRespData(REQ_NAME_wx)) {
			String str = BaseUtil.toString(BaseIO
					.pollRespData(REQ_NAME_wx));
			BaseIO.closeHttp(REQ_NAME_wx);
			BaseUtil.println(str);
			String[] resultData = ExtAPI.split(str, "`");
			// Removes the connecting tip before the result tip is shown or the browser opens.
			UtilAPI.setIsTip(false);
			// At least four fields are needed so that resultData[3] exists; any other reply shows
			// the failure tip.
			if(resultData[0].equals("0")  &&  resultData.length > 3){
				BaseUtil.browseURL(resultData[3]);
			}else{			
				UtilAPI.initComTip("微信订单提交失败！");
			}
		}
	}
	
}
