/*
 * Drives one channel's login by polling status once per frame. login clears uid and access_token,
 * sets STATUS_RUNLOGIN and calls the SDK. runLogin then waits until both values are non-empty and
 * hands them to Login or LoginNew, depending on the client UI level. The HTTP-config phase shows a
 * tip and moves to STATUS_RUNLOGIN once the tip finishes, and drawLogin always draws the main
 * menu.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.SogouAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;

public class Sogou {

	public static final int STATUS_INIT = 0;// 登陆方式
	public static final int STATUS_RUNLOGIN = 1;// 运行中
	public static final int STATUS_MAINMENU = 2;
	public static final int STATUS_HTTPCONFIG = 3;
	/**
	 * Selects which branch runLogin takes on each frame.
	 */
	public static int status = STATUS_INIT;
	/**
	 * Nothing in this class sets uid or access_token to a non-empty value; runLogin waits for both
	 * to be non-empty.
	 */
	public static String uid;
	public static String access_token;
	static boolean isConfiged;

	// 登陆初始化
	public static void initLogin() {
		MainMenu.init();
		status = STATUS_INIT;
	}

	// 登录状态处理
	public static void runLogin() {

		if (status == STATUS_RUNLOGIN) {
			if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
				// Moving to the main menu first keeps the credential handoff from running again on
				// the next frame.
				status = STATUS_MAINMENU;
				Login.setIsCheck(false);
				// At UI level 0 the classic Login passport flow is used; any other level uses
				// LoginNew. In both cases the token serves as session id and password.
				if (GameManager.getClientUiLevel() == 0) {
					Login.setAccount(uid);
					Login.setSessionId(access_token);
					Login.setPassword(access_token);
					Login.passportLogin();
				} else {
					LoginNew.setAccount(uid);
					LoginNew.setCSID(access_token);
					LoginNew.setPassword(access_token);
					LoginNew.gotoBeginNext(3);
				}
			}
		} else if (status == STATUS_INIT) {
			// While status stays STATUS_INIT, each frame sets the page status and re-initialises
			// the main menu.
			PageMain.setStatus(2);
			MainMenu.init();
		} else if (status == STATUS_HTTPCONFIG) {
			runHttpConfig();
		} else if (status == STATUS_MAINMENU) {
			MainMenu.run();
		}
	}

	// 登录界面绘制
	public static void drawLogin() {

		MainMenu.draw();
	}

	static void initHttpConfig() {
		isConfiged = false;
		status = STATUS_HTTPCONFIG;
		UtilAPI.initComConnectTip("正在为你适配网络，请稍候...");
		UtilAPI.setTipIsAlph(false);
	}

	static void runHttpConfig() {
		if (!isConfiged) {
			int result = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			UtilAPI.initComTip(result == -1 ? "配置失败，默认使用连接方式：直连！"
					: (result == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！"));
			UtilAPI.setTipIsAlph(false);
			isConfiged = true;

		} else {
			int result = UtilAPI.runComTip();
			if (result == 0) {
				status = STATUS_RUNLOGIN;
			}
		}
	}

	/**
	 * The credentials are cleared before the SDK call so runLogin cannot act on values left from
	 * an earlier session.
	 */
	public static void login() {

		uid = "";
		access_token = "";
		status = STATUS_RUNLOGIN;

		SogouAPI.login();
	}

	public static void changeAccount() {
		SogouAPI.changeAccount();
	}

	public static void pay() {
		SogouAPI.pay();
	}

}
