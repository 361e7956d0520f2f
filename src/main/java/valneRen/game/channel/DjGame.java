/*
 * Drives the channel login the same way: login() empties uid and access_token, and runLogin polls
 * each frame until one of them is non-empty. It then passes uid, token and app_id to Login or
 * LoginNew according to the UI level and enters the main menu. initHttpConfig adds an optional
 * network-setup step first. runHttpConfig probes once, shows the result, and moves to the login
 * state after that tip is dismissed.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.DjGameAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;

public class DjGame {
	public static final int STATUS_INIT = 0; // 初始化

	public static final int STATUS_RUNLOGIN = 1; // 登陆状态

	public static final int STATUS_MAINMENU = 2; // 主菜单
	
	public static final int STATUS_HTTPCONFIG = 3;

	public static String app_id;// DJ登陆成功后的返回参数

	public static String uid;// DJ登陆成功后的返回参数

	public static String access_token;// DJ登陆成功后的返回参数

	/**
	 * In STATUS_INIT, runLogin re-inits the main menu on every frame until the status changes.
	 */
	public static int status = STATUS_INIT;

	public static void changeAccount() {

		DjGameAPI.changeAccount();
	}

	public static void drawLogin() {// 用户名，密码输入界面

		MainMenu.draw();
	}

	public static void initLogin() {

		MainMenu.init();
		status = STATUS_INIT;
	}

	public static void login() {

		uid = "";
		access_token = "";
		status = STATUS_RUNLOGIN;

		DjGameAPI.login();
	}

	public static void pay() {
		
		DjGameAPI.pay();
	}
	
	/**
	 * false means the probe has not run yet; this splits runHttpConfig into one probe frame
	 * followed by waiting frames.
	 */
	static boolean isConfiged;
	
	static void initHttpConfig()
	{
		isConfiged = false;
		status = STATUS_HTTPCONFIG;
		UtilAPI.initComConnectTip("正在为你适配网络，请稍候...");
		UtilAPI.setTipIsAlph(false);
	}
	
	static void runHttpConfig()
	{
		if(!isConfiged)
		{
			// Going by the tip texts, a result of -1 means the probe failed and the connection
			// falls back to direct, 0 means proxy, and any other value means direct.
			int res = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			UtilAPI.initComTip((res == -1 ? "配置失败，默认使用连接方式：直连！" : (res == 0 ? "配置成功，连接方式：代理！"
					: "配置成功，连接方式：直连！")));
			UtilAPI.setTipIsAlph(false);
			isConfiged = true;
		}
		else
		{
			// A return of 0 is the only case handled; it moves to the login state without calling
			// login() again.
			if(UtilAPI.runComTip()==0)//点击警告框返回后，会执行登录。
			{
				status = STATUS_RUNLOGIN;
			}
		}		
	}

	public static void runLogin() {

		if (status == STATUS_RUNLOGIN) {

			// Either value being non-empty is enough; login() sets both to "", so this waits for
			// the SDK result to be written into them.
			if (!"".equals(uid) || !"".equals(access_token)) {

				status = STATUS_MAINMENU;

				Login.setIsCheck(false);

				if (GameManager.getClientUiLevel() == 0) {//之前版本界面

					Login.setAccount(uid);
					Login.setSessionId(access_token);
					// app_id fills the password slot.
					Login.setPassword(app_id);
					Login.passportLogin();
				} else {//新的UI

					LoginNew.setAccount(uid);
					LoginNew.setCSID(access_token);
					LoginNew.setPassword(app_id);
					LoginNew.gotoBeginNext(3);					
				}

			}

		} else if (status == STATUS_INIT) {

			// This runs on every frame while in the init state.
			PageMain.setStatus(2);
			MainMenu.init();

		} else if (status == STATUS_HTTPCONFIG) {
			
			runHttpConfig();
		}	
		else if (status == STATUS_MAINMENU) {

			MainMenu.run();

		}

	}

}
