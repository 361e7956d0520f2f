/*
 * Holds the state constants for one channel. switchAccount drops the passport info, tears down
 * LoginNew and exits the game.
 */
package valneRen.game.channel;

import valneRen.PageMain;
import valneRen.game.Login;
import valneRen.game.LoginNew;

public class TongbutuiIOS {
	
	final static int STATUS_LOGIN = 0;
	final static int STATUS_MAINMENU = 1;
	static int status;

	public TongbutuiIOS() {
	}
	
	public static void login() {
	}
	
	public static void startPay(String serial) {
	}
	
	public static void drawLogin() {
	}

	public static void runLogin() {
	}

	/**
	 * The account state is cleared before PageMain.exitGame so the next start does not reuse it.
	 */
	public static void switchAccount() {
		Login.destroyPassportInfo();
		LoginNew.destory();
		PageMain.exitGame();
	}
	
	
}
