/*
 * Drives a DuoKu SDK login as a small state machine kept in static fields, and each advanceState
 * call does one step for the current state. beginNetworkConfig leads into network setup, and
 * configureNetwork then moves the state on to logging in. Once either account field holds a value,
 * the credentials go to Login or LoginNew and the state becomes paying.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.DuoKuAPI;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;

public class DuoKuPayFlow {
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGGING = 1;
	public static final int STATE_PAYING = 2;
	public static final int STATE_CONFIGURING = 3;
	
	public static int state;
	public static boolean configured;
	public static String accountId;
	public static String accountToken;
	
	public static void returnToLogin() {
		MainMenu.draw();
	}
	
	public static void beginNetworkConfig() {
		configured = false;
		state = STATE_CONFIGURING;
		UtilAPI.initComConnectTip("正在为你适配网络，请稍候...");
		UtilAPI.setTipIsAlph(false);
	}
	
	public static void resetToIdle() {
		MainMenu.init();
		state = STATE_IDLE;
	}
	
	public static void startLogin() {
		state = STATE_LOGGING;
		accountId = "";
		accountToken = "";
		DuoKuAPI.login();
	}
	
	public static void pay(String orderNo) {
		DuoKuAPI.pay(orderNo);
	}
	
	public static void configureNetwork() {
		if (!configured) {
			// The first call runs the HTTP configuration once and shows the outcome: -1 means it
			// failed and falls back to a direct connection, 0 means proxy, and any other value
			// means direct. Later calls wait for the tip to return 0.
			int result = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			UtilAPI.initComTip(result == -1 ? "配置失败，默认使用连接方式：直连！"
					: result == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！");
			UtilAPI.setTipIsAlph(false);
			configured = true;
		} else if (UtilAPI.runComTip() == 0) {
			state = STATE_LOGGING;
		}
	}
	
	public static void advanceState() {
		if (state == STATE_LOGGING) {
			// One non-empty field is enough. The token serves as both session id and password. The
			// state changes before the hand-off, so the hand-off runs once.
			if (!"".equals(accountId) || !"".equals(accountToken)) {
				state = STATE_PAYING;
				Login.setIsCheck(false);
				if (GameManager.getClientUiLevel() == 0) {
					Login.setAccount(accountId);
					Login.setSessionId(accountToken);
					Login.setPassword(accountToken);
					Login.passportLogin();
				} else {
					LoginNew.setAccount(accountId);
					LoginNew.setCSID(accountToken);
					LoginNew.setPassword(accountToken);
					LoginNew.gotoBeginNext(600 / 200);
				}
			}
		} else if (state == STATE_IDLE) {
			PageMain.setStatus(71);
			LoginNew.init();
		} else if (state == STATE_CONFIGURING) {
			configureNetwork();
		} else if (state == STATE_PAYING) {
			MainMenu.run();
		}
	}
}
