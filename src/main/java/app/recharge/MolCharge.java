/*
 * Gets a MOL purchase page from the server and opens it. requestCharge fetches the charge host
 * once from the passport gateway and caches it, then requests the purchase path with
 * Recharge.order and the pass code and name stored by setPassInfo. handleChargeResult parses a
 * reply in the same code`text form and starts MolAPI.purchase, or shows the text as a tip.
 */
package app.recharge;

import scriptAPI.ExtHttpConn;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.MolAPI;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class MolCharge {
	public static String chargeUrl;
	public static String purchasePath = "/mol/charge/purchase.action?";
	public static String gatewayPath = "system/gateway/access-url.action?identity=com.gbc.ruby.mol";
	public static int passCode;
	public static String passName = "";

	public static String buildOrderTag(int orderId) {
		return orderId + "" + BaseUtil.getCurTime();
	}

	public static void setPassInfo(int code, String name) {
		passCode = code;
		passName = name;
		PageMain.setAPIStatus(PageMain.API_STATUS_MOL);
	}

	public static void handleChargeResult(String respone) {
		String str[] = ExtAPI.split(respone, "`");
		if (str.length != 2) {
			UtilAPI.initComTip("獲取獲取MOL充值頁面出現異常，請稍後重試...");
			return;
		}
		// A reply fails only when its code both starts with "-" and parses below zero: "0`x"
		// starts a purchase with x, while "-3`msg" shows msg.
		if (!str[0].startsWith("-")
				|| BaseUtil.intValue(str[0]) >= 0) {
			MolAPI.purchase(str[1]);
		} else {
			UtilAPI.initComTip(str[1]);
		}
	}

	public static void requestCharge() {
		// The host is fetched only while chargeUrl is null, and a failed fetch leaves it null, so
		// the next call tries again.
		if (chargeUrl == null) {
			String url = GameDef.getPassportUrl() + gatewayPath;
			String response = ExtHttpConn.extHttpGet(url, null);
			String str[] = ExtAPI.split(response, "`");
			if (str.length != 2) {
				UtilAPI.initComTip("獲取充值地址錯誤，請稍後重試。");
				return;
			}
			if (!str[0].startsWith("-")
					|| BaseUtil.intValue(str[0]) >= 0) {
				chargeUrl = str[1];
			} else {
				UtilAPI.initComTip(str[1]);
				return;
			}
		}
		String requestUrl = chargeUrl + purchasePath + "&orderId="
				+ Recharge.order + "&passCode=" + passCode
				+ "&passName=" + passName;
		ExtHttpConn.extHttpRequest(requestUrl, null, (byte) 10, null,
				"獲取MOL充值頁面中...");
	}
}
