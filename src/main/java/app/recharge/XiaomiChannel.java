/*
 * Handles login through the Xiaomi SDK without an HTTP config step, plus two pay paths.
 * handleState() waits until userId or userToken is set, treats the literal "null" as failure, and
 * otherwise hands the credentials to AccountBindPage or AnnounceInfo and switches to the pay
 * state. payMi() pays through the SDK with ChargeState's order and amount. payCard() first checks
 * the card amount against the list for the carrier selected by channelCode.
 */
package app.recharge;

import scriptAPI.extAPI.XiaomiAPI;

import valneRen.PageMain;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;

/**
 * 小米渠道适配。
 */
public class XiaomiChannel {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_PAY = 2;

	public static final String MOBILE_AMOUNT_ERROR = "移动卡充值面额不正确。\n允许面额有:10元 20元 30元 50元 100元 300元 500元";
	public static final String UNICOM_AMOUNT_ERROR = "联通卡充值面额不正确。\n允许面额有:20元 30元 50元 100元,200元,300元 500元";
	public static final String TELECOM_AMOUNT_ERROR = "电信卡充值面额不正确。\n允许面额有:10元,20元 30元 50元 100元";

	/**
	 * Holds a STATE_* value; handleState resets anything else to idle.
	 */
	public static int state;
	/**
	 * payCard reads channelCode, cardCode, cardSerial and cardAmount, so they must be set before
	 * it is called.
	 */
	public static String channelCode;
	public static String cardCode;
	public static String cardSerial;
	public static int cardAmount;
	public static String userId;
	public static String userToken;

	public static final int[] MOBILE_AMOUNTS = { 10, 20, 30, 50, 100, 300, 500 };
	public static final int[] UNICOM_AMOUNTS = { 20, 30, 50, 100, 200, 300, 500 };
	public static final int[] TELECOM_AMOUNTS = { 10, 20, 30, 50, 100 };
	public static final String[] CHANNEL_CODES = { "2202", "2203", "2204" };

	public static String payCard() {
		// An empty string means the amount is valid; only then is the purchase sent, and the error
		// text is returned otherwise.
		String errorMessage = validateCardAmount(channelCode, cardAmount);
		if ("".equals(errorMessage)) {
			XiaomiAPI.payCardBuy(cardCode, cardSerial, ChargeState.orderId, channelCode, cardAmount);
			return "";
		}
		return errorMessage;
	}

	/**
	 * CHANNEL_CODES[0], [1] and [2] select the mobile, unicom and telecom lists. For example,
	 * ("2203", 10) returns UNICOM_AMOUNT_ERROR because 10 is not in that list, while ("2204", 100)
	 * returns "". An unknown code gets "通道类型有误！", and a null code throws NullPointerException.
	 */
	public static String validateCardAmount(String channelCode, int amount) {
		int i;
		if (channelCode.equals(CHANNEL_CODES[0])) {
			for (i = 0; i < MOBILE_AMOUNTS.length; ++i) {
				if (amount == MOBILE_AMOUNTS[i]) {
					return "";
				}
			}
			return MOBILE_AMOUNT_ERROR;
		}
		if (channelCode.equals(CHANNEL_CODES[1])) {
			for (i = 0; i < UNICOM_AMOUNTS.length; ++i) {
				if (amount == UNICOM_AMOUNTS[i]) {
					return "";
				}
			}
			return UNICOM_AMOUNT_ERROR;
		}
		if (channelCode.equals(CHANNEL_CODES[2])) {
			for (i = 0; i < TELECOM_AMOUNTS.length; ++i) {
				if (amount == TELECOM_AMOUNTS[i]) {
					return "";
				}
			}
			return TELECOM_AMOUNT_ERROR;
		}
		return "通道类型有误！";
	}

	public static void resetPage() {
		StartMenuPage.paint();
	}

	public static void exitApp() {
		XiaomiAPI.exit();
	}

	public static void backToStart() {
		StartMenuPage.initialize();
		state = STATE_IDLE;
	}

	public static void login() {
		userId = "";
		userToken = "";
		state = STATE_LOGIN;
		XiaomiAPI.login();
	}

	public static void logout() {
		XiaomiAPI.logout();
		// After the SDK logout, the state returns to idle and the start menu is rebuilt.
		backToStart();
	}

	public static void payMi() {
		// A non-numeric payAmount throws NumberFormatException before the SDK is called.
		XiaomiAPI.payMiBuy(ChargeState.orderId, Integer.parseInt(ChargeState.payAmount));
	}

	public static void handleState() {
		switch (state) {
		case STATE_LOGIN:
			// Both empty means the SDK has not answered yet; the state stays at login for the next
			// pass.
			if ("".equals(userId) && "".equals(userToken)) {
				return;
			}

			// The literal string "null" in either field means a failed login and returns to idle.
			if ("null".equals(userId) || "null".equals(userToken)) {
				state = STATE_IDLE;
				return;
			}

			// State moves to pay before the handoff, so the next pass passes key input to the start
			// menu. XiaomiAPI.appId goes in as the password.
			state = STATE_PAY;
			AccountBindPage.setLoginFlag(false);
			if (ConfigStore.getLoginPageType() == 0) {
				AccountBindPage.setAccount(userId);
				AccountBindPage.setSessionToken(userToken);
				AccountBindPage.setPassword(XiaomiAPI.appId);
				AccountBindPage.checkHttpStyle();
			} else {
				AnnounceInfo.setAccount(userId);
				AnnounceInfo.setSessionToken(userToken);
				AnnounceInfo.setPassword(XiaomiAPI.appId);
				AnnounceInfo.doLogin(3);
			}
			break;
		case STATE_IDLE:
			// Every pass while idle sets the page status to 2 and reinitializes the start menu.
			PageMain.setStatus(2);
			StartMenuPage.initialize();
			break;
		case STATE_PAY:
			StartMenuPage.handleKeyInput();
			break;
		default:
			state = STATE_IDLE;
			break;
		}
	}
}
