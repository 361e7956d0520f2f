/*
 * Runs a polled login state machine for the Sogou platform. startNetworkConfig probes the
 * connection mode and waits for the player to confirm, which moves the flow to login. startLogin
 * clears the credentials and calls the SDK. Each update in the login state waits until both
 * account and password are non-empty, then submits them once and moves to waiting. The idle state
 * sends the game back to the start menu.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.SogouAPI;

import valneRen.PageMain;

/**
 * @category 搜狗登录流程
 */
public class SogouLoginFlow {

	// ===================================
	// 状态
	// ===================================
	public static int flowState;
	/**
	 * Splits checkNetworkConfig across two calls: the first probes and shows the result, and later
	 * calls wait for confirmation.
	 */
	public static boolean configured;

	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_WAIT = 2;
	public static final int STATE_NETWORK_CONFIG = 3;

	// ===================================
	// 登录信息
	// ===================================
	public static String account;
	public static String password;

	public static void update() {
		if (flowState == STATE_LOGIN) {
			// 账号密码
			if (account != null && !"".equals(account) && password != null && !"".equals(password)) {
				flowState = STATE_WAIT;
				valneRen.game.AccountBindPage.setInputEnabled(false);
				// Login type 0 goes through the bind page, with the password also used as its
				// confirmation. Other types pass the password as the login key and call login(3).
				if (valneRen.game.ConfigStore.getLoginType() == 0) {
					valneRen.game.AccountBindPage.setAccount(account);
					valneRen.game.AccountBindPage.setPassword(password);
					valneRen.game.AccountBindPage.setConfirmPassword(password);
					valneRen.game.AccountBindPage.submitLogin();
				} else {
					valneRen.game.AnnounceInfo.setAccount(account);
					valneRen.game.AnnounceInfo.setPassword(password);
					valneRen.game.AnnounceInfo.setLoginKey(password);
					valneRen.game.AnnounceInfo.login(3);
				}
			}
		} else if (flowState == STATE_IDLE) {
			// Idle re-runs these steps on every update call, not only once.
			PageMain.setStatus(2);
			valneRen.game.StartMenuPage.initialize();
		} else if (flowState == STATE_NETWORK_CONFIG) {
			checkNetworkConfig();
		} else if (flowState == STATE_WAIT) {
			valneRen.game.StartMenuPage.handleKeyInput();
		}
	}

	// ===================================
	// API
	// ===================================
	public static void startNetworkConfig() {
		configured = false;
		flowState = STATE_NETWORK_CONFIG;
		valneRen.game.TipPanel.showMessage("正在为你适配网络，请稍候...");
		valneRen.game.TipPanel.setAutoClose(false);
	}

	public static void checkNetworkConfig() {
		// 网络适配
		if (!configured) {
			// A result of -1 reports a failure and direct connection, 0 reports proxy, and any
			// other value reports direct.
			int conType = BaseIO.httpConfig(valneRen.SessionInfo.getServerAddress());
			String tip = "";
			if (conType == -1) {
				tip = "配置失败，默认使用连接方式：直连！";
			} else if (conType == 0) {
				tip = "配置成功，连接方式：代理！";
			} else {
				tip = "配置成功，连接方式：直连！";
			}
			valneRen.game.TipPanel.showConfirm(tip);
			valneRen.game.TipPanel.setAutoClose(false);
			configured = true;
		} else {
			int it = valneRen.game.TipPanel.waitForResult();
			// Only result 0 moves the flow to login; any other value keeps waiting.
			if (it == 0) {
				flowState = STATE_LOGIN;
			}
		}
	}

	public static void startLogin() {
		// Credentials are emptied so update waits for new values instead of reusing old ones.
		account = "";
		password = "";
		flowState = STATE_LOGIN;
		SogouAPI.login();
	}

	public static void finishFlow() {
		valneRen.game.StartMenuPage.initialize();
		// Once idle, each later update resets the page status and initializes the start menu
		// again.
		flowState = STATE_IDLE;
	}

	public static void changeAccount() {
		SogouAPI.changeAccount();
	}

	public static void startPay() {
		SogouAPI.pay();
	}

	public static void openAccountCenter() {
		valneRen.game.StartMenuPage.paint();
	}
}
