/*
 * Watches the SDK login state and leaves the game when the SDK logs out or reports an inactive
 * login. sdkState remembers whether a successful SDK login was seen, so a later 0 or 2 counts as a
 * logout only after one. Most other methods are empty.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.Nine1API;

import valneRen.PageMain;
import valneRen.game.Login;
import valneRen.game.LoginNew;

public class Nine1IOS {
	static int status;

	static final int STATUS_NINE1_LOGIN = 0;
	static final int STATUS_MAINMENU = 1;
	public static String tempUid = "";
	/**
	 * -1 默认初始状态!
	 * 1，ios SDK已经登陆成功状态
	 * 2，SDK登陆已退出
	 */
	public static int sdkState=-1;

	public static void init() {
	}

	public static void setNineloginState() {
		status = STATUS_NINE1_LOGIN;
	}
	
	public static void drawLogin() {
	}

	public static void initLogin() {
		
	}
	
	public static void runLogin() {
		
	}

	public static void nine1Login() {
	}

	public static void setState91() {
		setNineloginState();
	}

	public static void loginGame() {
	}
	/**
	 * Clears passport and LoginNew data before leaving the game.
	 */
	public static void switchAccount(){
		Login.destroyPassportInfo();
		LoginNew.destory();
		PageMain.exitGame();
	}

	public static void dealPersonal() {
		// State 1 records a login, and state 3 switches account at once. States 0 and 2 act only
		// when sdkState is already 1, setting it to 2 or -1 before switching.
		int loginState = Nine1API.getLoginState();
		if(loginState == 1){//SDK登陆成功状态
			Nine1IOS.sdkState = 1;
		}else if(loginState == 3){//平台登录未激活
			switchAccount();
		}

		if(Nine1IOS.sdkState == 1 && loginState == 0){//SDK登陆已退出
			Nine1IOS.sdkState = 2;
			switchAccount();
		}else if(Nine1IOS.sdkState == 1 && loginState == 2){//平台登录退出
			Nine1IOS.sdkState = -1;
			switchAccount();
		}
	}
}
