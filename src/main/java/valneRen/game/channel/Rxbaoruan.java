/*
 * Drives the Rxbaoruan channel login with the same per-frame state machine as the other channels,
 * but one token serves as account, session id and password. login() only clears the token and
 * enters STATUS_RUNLOGIN. runLogin() waits until the token is set from outside, probes the HTTP
 * connection style once if needed, and then starts the old or new login. pay() checks the token
 * and Recharge.rubyUrl before storing the callback URL and amount, and reqRubyResult reports
 * errors found in the server's backtick-separated reply.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class Rxbaoruan {

	/** 生成充值URL的动作 **/
	private static final String chargeAction = "/rxbaoruan/charge/makeurl.action?";
	/** 计费回调动作 **/
	private static final String callBackAction = "/rxbaoruan/charge/pay.action?";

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

	public static String token;

	/** 计费回调地址 **/
	private static String orderString;
	/** 要充值的金额 **/
	private static String moneyString;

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
			UtilAPI.initComTip(httpConfig == -1 ? "配置失败，默认使用连接方式：直连！" : (httpConfig == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！"));
			UtilAPI.setTipIsAlph(false);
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
		/** 清空原记录 */
		token = "";
		// 设置状态
		status = STATUS_RUNLOGIN;
	}

	/** 生成计费回调地址 */
	public static void pay(String orderId, String money_in) {
		// A null or empty token shows a big tip and leaves orderString and moneyString unchanged.
		if (null == token || token.equals("")) {
			UtilAPI.initComBigTip("登录token失效，请重新登录！", 1);
			return;
		}
		// The value "-1" counts as an invalid address, just like null or empty.
		if (null == Recharge.rubyUrl || Recharge.rubyUrl.equals("") || Recharge.rubyUrl.equals("-1")) {
			UtilAPI.initComBigTip("服务器地址无效！", 1);
			return;
		}
		// For rubyUrl R and orderId 42 this gives R/rxbaoruan/charge/pay.action?orderId=42.
		orderString = Recharge.rubyUrl + callBackAction + "orderId=" + orderId;
		moneyString = money_in;
	}

	public static void runLogin() {
		// 登录平台状态
		if (status == STATUS_RUNLOGIN) {
			// Returns while the token is still the empty string set by login().
			if (("".equals(token) && "".equals(token))) {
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
					Login.setAccount(token);
					Login.setSessionId(token);
					Login.setPassword(token);
					Login.passportLogin();
				} else {
					LoginNew.setAccount(token);
					LoginNew.setCSID(token);
					LoginNew.setPassword(token);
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
			status = STATUS_INIT;
		}
	}

	/** 解析充值地址请求结果，出错时提示 **/
	public static void reqRubyResult(String rubyResult) {
		String[] results = ExtAPI.split(rubyResult, "`");
		// Any reply that does not split into exactly two fields gets the generic error tip.
		if (results.length != 2) {
			UtilAPI.initComBigTip("正在获取充值地址异常，请稍后重试！", 1);
			return;
		}
		// Only a first field that starts with "-" and reads as negative is an error: for "-2`text"
		// the tip shows text, while "5`text" shows nothing.
		if (results[0].startsWith("-") && BaseUtil.intValue(results[0]) < 0) {
			UtilAPI.initComTip(results[1]);
		}
	}

}
