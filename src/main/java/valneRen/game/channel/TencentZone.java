/*
 * Stores appId, openId and openKey for one channel through the setters. getLoginState reports 1
 * once all three are non-null, and at client UI level 1 it also moves status to the login state.
 * resetLoginState returns status to the main menu, and setPassportSessionId uses the id as both
 * account and password.
 */
package valneRen.game.channel;

import valneRen.game.GameManager;
import valneRen.game.Login;

public class TencentZone {
	public TencentZone() {
	}

	static final int STATUS_MAINMENU = 0;
	static final int STATUS_TX_LOGIN = 1;
	static int status;
	/**
	 * Once getLoginState sets this to 1 it stays 1; resetLoginState does not touch it.
	 */
	public static int loginState = 0;
	public static String appId;
	public static String openId;
	public static String openKey;

	public static void initLogin() {
	}

	public static void drawLogin() {
	}

	public static void runLogin() {
	}

	public static void init() {
	}

	public static int getLoginState() {
		// A null in any of the three returns the stored loginState unchanged, which is 0 unless
		// set earlier.
		if ((openId == null) || (openKey == null) || (appId == null)) {
			return loginState;
		} else {
			if (GameManager.getClientUiLevel() == 1) {
				status = STATUS_TX_LOGIN;
			}
			loginState = 1;
			return loginState;
		}

	}

	public static void resetLoginState() {

		status = STATUS_MAINMENU;
	}

	public static void qzoneLogin() {
	}

	public static void goToPay(String aTUrl) {
	}

	public static void setPassportSessionId(String sessionId) {
		Login.setAccount(sessionId);
		Login.setPassword(sessionId);
	}

	public static void setOpenId(String id) {
		openId = id;
	}

	public static void setOpenKey(String key) {
		openKey = key;
	}

	public static void setAppId(String id) {
		appId = id;
	}
}
