package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

public class WechatCharge
{
	public static String CHARGE_PATH = "/asset/charge/g139wechatyyk.action?";
	public static int amount;
	public static String orderId;
	public static String httpChannel = "yeeyk_wx";
	public static int spare;
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH = BaseUtil.getScreenH();
	public static int panelTop = valneRen.game.TipPanel.innerWidth - 10;
	public static int unitW = 5 * screenW / 240;
	public static int unitH = 5 * screenH / 320;
	public static int padding = valneRen.game.TipPanel.getItemHeight(8);
	public static int fontHeight = BasePaint.getFontHeight();
	public static int boxW = unitW * 2 + 40;
	public static int boxH = unitW * 2 + 60;

	public static void submitOrder()
	{
		amount = 10 * BaseUtil.intValue(valneRen.game.ChargeState.amountText);
		orderId = valneRen.game.ChargeState.orderId;
		BaseIO.openHttp(httpChannel, valneRen.game.ChargeState.chargeBaseUrl + CHARGE_PATH + "amount=" + amount + "&order=" + orderId, null, null);
		valneRen.game.TipPanel.showMessage("提交微信订单");
	}

	public static void checkOrderResult()
	{
		if (!BaseIO.checkRespData(httpChannel)) {
			return;
		}

		String respData = BaseUtil.toString(BaseIO.pollRespData(httpChannel));
		BaseIO.closeHttp(httpChannel);
		BaseUtil.println(respData);

		// a leading "0" marks success; the fourth field holds the payment page
		String[] result = ExtAPI.split(respData, "`");
		valneRen.game.TipPanel.setFlagH2(false);

		if (result[0].equals("0") && result.length > 3)
			BaseUtil.browseURL(result[3]);
		else
			valneRen.game.TipPanel.showConfirm("微信订单提交失败！");
	}
}
