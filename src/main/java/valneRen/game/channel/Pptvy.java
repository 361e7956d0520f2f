/*
 * Runs a platform login as a per-frame state machine kept in the static status field, which every
 * method here reads or sets. login() clears uid and sessionId, enters STATUS_RUNLOGIN and opens
 * the platform login. runLogin() then waits for the credentials, runs a one-time HTTP connection
 * probe when the connection style is 0, and passes the credentials to the old or new login screen
 * depending on the client UI level. pay() hands Recharge.order to the platform.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.PptvyAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class Pptvy {

	/** 初始化APP状态 */
	public static final int STATUS_INIT = 0;

	/** 运行登陆状态 */
	public static final int STATUS_RUNLOGIN = 1;

	/** 主菜单状态 */
	public static final int STATUS_MAINMENU = 2;

	/** HTTP配置状态 */
	public static final int STATUS_HTTPCONFIG = 3;

	/** 流程状态 */
	public static int status = STATUS_INIT;

	/** 是否配置过 */
	static boolean isConfiged = false;

	public static String uid;

	public static String sessionId;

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
			int httpConfig = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			// The tip follows the probe result: -1 means failure with a direct connection, 0 means
			// proxy, and any other value means direct.
			UtilAPI.initComTip(httpConfig == -1 ? "配置失败，默认使用连接方式：直连！" : (httpConfig == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！"));
			UtilAPI.setTipIsAlph(false);
			// Marks the probe as done, so later frames only run the tip until it returns 0 and
			// then resume at STATUS_RUNLOGIN.
			isConfiged = true;
		} else if (UtilAPI.runComTip() == 0) {
			status = STATUS_RUNLOGIN;
		}
	}

	public static void initLogin() {
		// 初始化成员
		MainMenu.init();
		// 设置状态
		status = STATUS_INIT;
	}

	public static void login() {
		// 清空原记录
		uid = "";
		sessionId = "";
		// 设置状态
		status = STATUS_RUNLOGIN;
		// 调起登录
		PptvyAPI.login();
	}

	public static void runLogin() {
		// 登录平台状态
		if (status == STATUS_RUNLOGIN) {
			// Keeps waiting while both values are still the empty strings set by login().
			if (("".equals(uid) && "".equals(sessionId))) {
				return;
			}
			if (BaseIO.getHttpConnStyle() == 0) {
				initHttpConfig();
			} else {
				// 页面转向游戏主界面
				status = STATUS_MAINMENU;
				// 模拟自动登录
				Login.setIsCheck(false);
				// 如果是旧版登录
				if (GameManager.getClientUiLevel() == 0) {
					Login.setAccount(uid);
					Login.setSessionId(sessionId);
					// The session id also serves as the password.
					Login.setPassword(sessionId);
					Login.passportLogin();
				} else {
					LoginNew.setAccount(uid);
					LoginNew.setCSID(sessionId);
					LoginNew.setPassword(sessionId);
					LoginNew.gotoBeginNext(3);
				}
			}
		} else if (status == STATUS_INIT) {
			if (GameManager.getClientUiLevel() == 0) {
				// 页面转向游戏主界面
				PageMain.setStatus(2);
				MainMenu.init();
			} else {
				// 页面转向游戏登录界面
				LoginNew.init();
			}
		} else if (status == STATUS_HTTPCONFIG) {
			runHttpConfig();
		} else if (status == STATUS_MAINMENU) {
			MainMenu.run();
		} else {
			// Any unknown status restarts the flow from STATUS_INIT.
			status = STATUS_INIT;
		}

	}

	public static void pay() {
		PptvyAPI.pay(Recharge.order);
	}

}
