/*
 * Runs a per-frame login state machine for the 当乐 SDK. login() sets the running state and puts -1
 * in loginCode. Code outside this class later fills in the result through setLoginResult, and
 * runLogin polls each frame until that code changes. On success, the stored id, encoded name and
 * token go to Login or LoginNew depending on the client UI level, and the state moves to the main
 * menu, where runLogin forwards to MainMenu.run. Payment takes two steps: pay keeps the
 * transaction number and amount, and reqChargeResult reuses them with the sign that comes back.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.DangleYAPI;

import valneRen.PageMain;
import valneRen.game.FiefNewScene;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;
import valneRen.gameHD.ActiveDegree;

public class DangleYNew {
	private static final byte STATUS_INIT = 0;

	private static final byte STATUS_RUNLOGIN = 1;

	private static final byte STATUS_MAINMENU = 3;

	/**
	 * Holds one of the STATUS_ constants; runLogin forces any value other than 0, 1 or 3 back to
	 * STATUS_INIT.
	 */
	private static byte status = 0;

	private static String dangleId;// 当乐Id

	private static String dangleName;// 当乐名字

	private static String dangleToken;// 当乐Token

	/**
	 * Holds -1 while a login is pending, 1 for success and 0 for failure; only runLogin reads it.
	 */
	private static byte loginCode;

	private static String transNo;// 交易流水号

	private static int money;// 购买元宝数。

	public static String rubyUrl;// 充值url

	public static int event = 1;// submit接口中的event参数。

	public static void dealPerson() {// 处理切换角色。

		// Only login state 2 is acted on; every other value passes through with no effect.
		switch (DangleYAPI.getLoginState()) {

		case 2:// 切换账号

			switchAccount();

			// Returning to the init state makes the next runLogin frame re-enter the init branch.
			status = 0;
		}

	}

	public static void downJoySubmitRole() {

		DangleYAPI.downJoySubmitRole(event);
	}

	public static void drawLogin() {

		MainMenu.draw();

	}

	public static void exit() {

		DangleYAPI.downJoyExit();// 当乐退出。

	}

	public static void initLogin() {

		MainMenu.init();

		status = STATUS_INIT;

	}

	public static void login() {// 调当乐登录接口。

		status = STATUS_RUNLOGIN;

		// The -1 marks the result as pending, so runLogin waits until setLoginResult stores 0 or
		// 1.
		loginCode = -1;

		DangleYAPI.downJoyLogin();// 调当乐sdk登录

	}

	public static void logout() {// 登出

		DangleYAPI.downJoyLogout();

	}

	public static void pay(String transNo, String ruby) {// 支付请求

		// A non-numeric amount only shows a tip and leaves the saved transNo and money as they
		// were.
		if (BaseUtil.isDigital(ruby)) {

			DangleYNew.transNo = transNo;
			DangleYNew.money = BaseUtil.intValue(ruby);

			DangleYAPI.doPaySign(transNo, money, dangleId);

		} else {

			UtilAPI.initComTip("黄金购买数必须是数字");

		}

	}

	public static void reqChargeResult(String sign) {

		// Reuses the transNo and money saved by the last numeric pay call; before any such call
		// they are null and 0.
		DangleYAPI.downJoyPay(transNo, money, sign);

	}

	public static void runLogin() {// 当乐登录结果。

		if (status == STATUS_RUNLOGIN) {

			// While the code is still -1 nothing happens, so this branch is re-checked every
			// frame.
			if (loginCode != -1) {

				if (loginCode == 1) {// 成功

					status = STATUS_MAINMENU;

					Login.setIsCheck(false);

					if (GameManager.getClientUiLevel() == 0) {// 之前方式。

						Login.setAccount(dangleId);
						// The URL-encoded name fills the password field.
						Login.setPassword(dangleName);
						Login.setSessionId(dangleToken);
						Login.passportLogin();

					} else {// 新方式。

						LoginNew.setAccount(dangleId);
						LoginNew.setPassword(dangleName);
						LoginNew.setCSID(dangleToken);

						LoginNew.isCheckAcc = false;
						LoginNew.gotoBeginNext(3);

						loginCode = 0;
					}

				} else if (loginCode == 0) {// 失败

					// On failure the state goes back to init, so the menu is set up again on a
					// later frame.
					status = STATUS_INIT;
				}

			}

		} else if (status == STATUS_INIT) {

			// At a nonzero UI level the init state does nothing here.
			if (GameManager.getClientUiLevel() == 0) {

				PageMain.setTempStatus(2);
				PageMain.setStatus(2);

				MainMenu.init();

			}

		} else if (status == STATUS_MAINMENU) {

			MainMenu.run();

		} else {

			status = STATUS_INIT;

		}

	}

	public static void setLoginResult(byte code, String id, String name,
			String token) { // C端设置当乐登陆结果。

		loginCode = code;
		dangleId = id;
		// The name is URL-encoded here, before runLogin passes it on as the password.
		dangleName = BaseUtil.urlEncode(name);
		dangleToken = token;
		// Each new login result puts the submit event back to 1.
		event = 1;
	}

	public static void setRubyUrl(String url) {// C端设置当前url.

		DangleYNew.rubyUrl = url;
	}

	public static void setSubmitEvent(int event) {// C端修改submit接口数据。

		DangleYNew.event = event;

	}

	public static void switchAccount() {

		Login.destroyPassportInfo();

		LoginNew.destory();
		// The session id is emptied before the login main screen is rebuilt.
		LoginNew.setCSID("");
		ActiveDegree.isFirstComein = true;
		FiefNewScene.destroy();

		UtilAPI.setIsTip(false);

		PageMain.setStatus(71);
		LoginNew.STATUS = 1;

		LoginNew.initLoginMain();

	}

}
