/*
 * A static state machine connects a channel SDK's login and payment to the game's start menu.
 * login() clears the three credential fields, sets the login state and asks ChinashouyouAPI to log
 * in. handleState() is meant to be called repeatedly: it waits until any credential becomes
 * non-empty. It may then detour through STATE_HTTP_CONFIG, which runs BaseIO.httpConfig once and
 * returns to login when the tip yields 0. It then hands the credentials to AccountBindPage or
 * AnnounceInfo and moves to the pay state.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.ChinashouyouAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;

/**
 * 中手游渠道适配。
 */
public class ChinashouyouChannel {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_PAY = 2;
	public static final int STATE_HTTP_CONFIG = 3;

	/**
	 * Holds one of the STATE_* values; handleState resets any other value to STATE_IDLE.
	 */
	public static int state;
	public static String account;
	public static String token;
	public static String openId;

	/**
	 * When false, the next checkHttpConfig call runs httpConfig; it is set to true right after, so
	 * later calls only poll the tip.
	 */
	public static boolean httpConfigured;

	public static void resetPage() {
		StartMenuPage.paint();
	}

	public static void startWaitConfig() {
		httpConfigured = false;
		state = STATE_HTTP_CONFIG;
		TipPanel.showMessage("正在为你适配网络，请稍候...");
		TipPanel.setConfirmEnabled(false);
	}

	public static void backToStart() {
		StartMenuPage.initialize();
		state = STATE_IDLE;
	}

	public static void login() {
		// login() must run before the login state is handled, because the fields start as null and
		// "".equals(null) is false, so handleState would treat a null as a credential.
		account = "";
		token = "";
		openId = "";
		state = STATE_LOGIN;
		ChinashouyouAPI.login();
	}

	public static void pay() {
		// The product id defaults to AccountBindPage.accountName2; page type 1 takes
		// AnnounceInfo.accountName instead.
		String productId = AccountBindPage.accountName2;
		if (ConfigStore.pageType == 1) {
			productId = AnnounceInfo.accountName;
		}

		ChinashouyouAPI.pay(productId, ChargeState.orderId);
	}

	public static void checkHttpConfig() {
		if (!httpConfigured) {
			int ret = BaseIO.httpConfig(SessionInfo.getHttpConfigUrl());
			// A result of -1 means failure with direct connection, 0 means proxy, and any other
			// value means direct.
			String tip = ret == -1 ? "配置失败，默认使用连接方式：直连！"
					: ret == 0 ? "配置成功，连接方式：代理！"
							: "配置成功，连接方式：直连！";
			TipPanel.showConfirm(tip);
			TipPanel.setConfirmEnabled(false);
			httpConfigured = true;
			return;
		}

		// Any result other than 0 leaves the state at STATE_HTTP_CONFIG, so the next pass polls
		// the tip again.
		if (TipPanel.waitForResult() == 0) {
			state = STATE_LOGIN;
		}
	}

	public static void handleState() {
		switch (state) {
		case STATE_LOGIN:
			// One non-empty value of the three is enough; while all are empty, the state stays at
			// login and nothing happens.
			if (!"".equals(account) || !"".equals(token) || !"".equals(openId)) {
				if (BaseIO.getHttpConnStyle() == 0) {
					startWaitConfig();
				} else {
					state = STATE_PAY;
					AccountBindPage.setLoginFlag(false);
					if (ConfigStore.getLoginPageType() == 0) {
						AccountBindPage.setAccount(account);
						AccountBindPage.setSessionToken(token);
						// openId goes in as the password on both login pages.
						AccountBindPage.setPassword(openId);
						AccountBindPage.checkHttpStyle();
					} else {
						AnnounceInfo.setAccount(account);
						AnnounceInfo.setSessionToken(token);
						AnnounceInfo.setPassword(openId);
						AnnounceInfo.doLogin(3);
					}
				}
			}
			break;
		case STATE_IDLE:
			// While idle, every pass reinitializes the start menu, or shows the AnnounceInfo login
			// page for a non-zero page type.
			if (ConfigStore.getLoginPageType() == 0) {
				PageMain.setStatus(2);
				StartMenuPage.initialize();
			} else {
				AnnounceInfo.showLoginPage();
			}
			break;
		case STATE_HTTP_CONFIG:
			checkHttpConfig();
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
