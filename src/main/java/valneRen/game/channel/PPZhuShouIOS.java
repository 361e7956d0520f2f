/*
 * Polls the SDK logout flag; when it is set, clears the flag, clears login data and leaves the
 * game. The other methods are empty.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.PPZhuShouIOSAPI;

import valneRen.PageMain;
import valneRen.game.Login;
import valneRen.game.LoginNew;

public class PPZhuShouIOS {
	static int status;
	static final int STATUS_LOGIN = 0;
	static final int STATUS_MAINMENU = 1;

	public static void drawLogin() {
	}

	public static void runLogin() {
	}

	public static void startPay(String product_id, int price, String order_id) {
	}
	
	public static void login(){
	}
	public static void switchAccount(){
		Login.destroyPassportInfo();
		LoginNew.destory();
		PageMain.exitGame();
	}
	public static void dealPersonal() {
		int state = PPZhuShouIOSAPI.getLogoutState();
		if(state == 1){
			BaseUtil.println("state = " +state);
			// The flag is reset before switching, so each logout is handled once.
			PPZhuShouIOSAPI.resetLogoutState();
			switchAccount();
		}
	}
}
