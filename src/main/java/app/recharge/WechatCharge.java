/*
 * Sends a charge order built from Recharge.chargeValue and Recharge.order over one named HTTP
 * channel. It then turns the reply into a browser redirect or a failure tip. submitOrder must run
 * first. checkOrderResult returns quietly until data arrives, so it can be polled each frame.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class WechatCharge
{
	public static String CHARGE_PATH = "/asset/charge/g139wechatyyk.action?";
	public static int amount;
	public static String orderId;
	public static String httpChannel = "yeeyk_wx";
	public static int spare;
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH = BaseUtil.getScreenH();
	public static int panelTop = UtilAPI.ComSecondUI_W - 10;
	public static int unitW = 5 * screenW / 240;
	public static int unitH = 5 * screenH / 320;
	public static int padding = UtilAPI.getButtonHeight(8);
	public static int fontHeight = BasePaint.getFontHeight();
	public static int boxW = unitW * 2 + 40;
	public static int boxH = unitW * 2 + 60;

	public static void submitOrder()
	{
		// The amount is ten times the charge value: "5" becomes 50.
		amount = 10 * BaseUtil.intValue(Recharge.chargeValue);
		orderId = Recharge.order;
		BaseIO.openHttp(httpChannel, Recharge.rubyUrl + CHARGE_PATH + "amount=" + amount + "&order=" + orderId, null, null);
		UtilAPI.initComConnectTip("提交微信订单");
	}

	public static void checkOrderResult()
	{
		if (!BaseIO.checkRespData(httpChannel)) {
			return;
		}

		String respData = BaseUtil.toString(BaseIO.pollRespData(httpChannel));
		// The channel is closed once its data is read, so the next submitOrder opens it again.
		BaseIO.closeHttp(httpChannel);
		BaseUtil.println(respData);

		// a leading "0" marks success; the fourth field holds the payment page
		String[] result = ExtAPI.split(respData, "`");
		UtilAPI.setIsTip(false);

		// Any first field other than "0", or fewer than four fields, shows the failure tip instead
		// of opening a page.
		if (result[0].equals("0") && result.length > 3)
			BaseUtil.browseURL(result[3]);
		else
			UtilAPI.initComTip("微信订单提交失败！");
	}
}
