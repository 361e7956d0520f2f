/*
 * Does the same login and pay flow as the other start-menu channel adapters, but with only two
 * credentials. handleState() waits until account or token is non-empty, may run a single HTTP
 * config step when the connection style is 0, and then hands the credentials to AccountBindPage or
 * AnnounceInfo. The state then moves to pay, where key input goes to the start menu. pay() sends
 * only ChargeState.orderId.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.PptvyAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;

/**
 * Pptvy渠道适配。
 */
public class PptvyChannel {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_PAY = 2;
	public static final int STATE_HTTP_CONFIG = 3;

	/**
	 * Holds a STATE_* value; handleState resets anything else to idle.
	 */
	public static int state;
	public static String account;
	public static String token;

	/**
	 * False makes the next checkHttpConfig run httpConfig once; true means only the tip result is
	 * polled.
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
		account = "";
		token = "";
		// Clearing to "" matters because handleState treats any value that is not "", including
		// null, as a credential.
		state = STATE_LOGIN;
		PptvyAPI.login();
	}

	public static void pay() {
		PptvyAPI.pay(ChargeState.orderId);
	}

	public static void checkHttpConfig() {
		if (!httpConfigured) {
			int ret = BaseIO.httpConfig(SessionInfo.getHttpConfigUrl());
			// httpConfig returning -1 means failure with direct connection, 0 means proxy, and any
			// other value means direct.
			String tip = ret == -1 ? "配置失败，默认使用连接方式：直连！"
					: ret == 0 ? "配置成功，连接方式：代理！"
							: "配置成功，连接方式：直连！";
			TipPanel.showConfirm(tip);
			TipPanel.setConfirmEnabled(false);
			httpConfigured = true;
			return;
		}

		// Only a tip result of 0 returns to login; otherwise the config state repeats on the next
		// pass.
		if (TipPanel.waitForResult() == 0) {
			state = STATE_LOGIN;
		}
	}

	public static void handleState() {
		switch (state) {
		case STATE_LOGIN:
			if (!"".equals(account) || !"".equals(token)) {
				if (BaseIO.getHttpConnStyle() == 0) {
					startWaitConfig();
				} else {
					state = STATE_PAY;
					AccountBindPage.setLoginFlag(false);
					if (ConfigStore.getLoginPageType() == 0) {
						AccountBindPage.setAccount(account);
						AccountBindPage.setSessionToken(token);
						// The token serves as both session token and password.
						AccountBindPage.setPassword(token);
						AccountBindPage.checkHttpStyle();
					} else {
						AnnounceInfo.setAccount(account);
						AnnounceInfo.setSessionToken(token);
						AnnounceInfo.setPassword(token);
						AnnounceInfo.doLogin(3);
					}
				}
			}
			break;
		case STATE_IDLE:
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
