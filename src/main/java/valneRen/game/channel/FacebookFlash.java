/*
 * Logs in through Facebook on the Flash client. login() goes on to passLogin when the SDK status
 * is 0 and otherwise asks the SDK to check. passLogin gives the user ID and access token to Login
 * or LoginNew according to the UI level, always with the fixed password "123456", and then clears
 * the SDK data.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.FacebookAPI;

import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;

/**
 * 
 * FacebookFlash类
 * 
 */
public class FacebookFlash {

	public static int getLoginStatus() {
		return FacebookAPI.getLoginStatus();
	}

	public static void login() {
		// A status of 0 counts as logged in.
		if (FacebookAPI.getLoginStatus() == 0) {
			passLogin();
		} else {
			FacebookAPI.checkLogin();
		}
	}

	public static void passLogin() {
		// The status is checked again, so calling this at any other status does nothing.
		if (FacebookAPI.getLoginStatus() == 0) {

			String accessToken = FacebookAPI.getAccessToken();
			String userID = FacebookAPI.getUserID();

			if (GameManager.getClientUiLevel() == 0) {// 之前方式。
				Login.setIsCheck(false);
				Login.setAccount(userID);
				Login.setPassword("123456");
				Login.setSessionId(accessToken);
				Login.passportLogin();

			} else {// 新方式。
				LoginNew.setAccount(userID);
				LoginNew.setPassword("123456");
				LoginNew.setCSID(accessToken);
				LoginNew.gotoBeginNext(3);
			}
			// Clearing happens only after the handoff, inside the status-0 branch.
			FacebookAPI.clear();
		}
	}

}
