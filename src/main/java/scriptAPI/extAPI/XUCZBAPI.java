/*
 * Presents the same static interface as the UC SDK bridge, but every method that would talk to the
 * SDK is empty. Entry points store a request code and switch PageMain to this bridge's API status,
 * and run sends that code to the matching empty method. Login state, session id and the IDs set by
 * initial are kept in fields and read back through getters.
 */
package scriptAPI.extAPI;

import valneRen.PageMain;

public class XUCZBAPI {

	public static int loginState = 0;
	private static String channel = "";
	private static String orderId = "";
	public static boolean sdkInited = false;
	public static boolean isLoginNow = false;
	private static String loginUrl = "";
	/**
	 * init() never sets this, so every run call invokes init.
	 */
	public static boolean isInit = false;

	private static byte status = -1;
	private static byte status_login = 1;
	private static byte status_pay = 2;

	public static int cpId = -1;

	/**
	 * run has no branch for status_init, so this request only records the channel.
	 */
	public static void init(String str) {
		channel = str;
		status = status_init;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	public static void apiLogin() {
	}

	public static void loginGameRole() {
	}

	public static void apiPay() {
	}

	/**
	 * createFloatButton is empty, so this only queues a login request.
	 */
	public static void dologin() {
		status = status_login;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
		createFloatButton();
	}

	public static void exit() {
		status = status_exit;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	/**
	 * Only the order id is stored; apiPay is empty and reads neither it nor any amount.
	 */
	public static void startPay(String order) {
		orderId = order;
		status = status_pay;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	/**
	 * Requests are never cleared, so a queued request is dispatched again on each call.
	 */
	public static void run() {
		if (isInit == false) {
			init();
		}

		if (status == status_login) {
			apiLogin();
		} else if (status == status_pay) {
			apiPay();
		} else if (status == status_shut) {
			shutDown();
		} else if (status == status_exit) {
			exitBegin();
		}
	}

	public static void exitBegin() {
	}

	public static void shutDown() {
	}

	public static void showFloatButton() {
	}

	/**
	 * status_shut is 4, the same as show and create, and run sends that value to the empty
	 * shutDown.
	 */
	public static void shutFloatButton() {
		status = status_shut;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	private static String getSidWithUserAccount(String account) {
		return "";
	}

	public static int getLoginState() {
		return loginState;
	}

	/**
	 * Always returns an empty string, whatever the login state.
	 */
	public static String getSessionId() {
		return "";
	}

	public static void resetLoginState() {
		loginState = 0;
	}

	public static String getBodyStrByPost(String url, String post) {
		return "";
	}

	public static int channelId = -1;
	/**
	 * @var int 游戏ID
	 */
	public static int gameId = -1;
	public static String signKey = "";

	/**
	 * @var string 后缀名
	 */
	public static String zbhouzui = "";

	public static int serverId = -1;

	/**
	 * An empty channel gives gameId 41590 and serverId 945; any other value gives 64414 and 971,
	 * with cpId 193 and channelId 2 in both.
	 */
	public static void initial(String channel2) {
		if (channel2.equals("")) {
			zbhouzui = "";
			gameId = 41590;
			serverId = 945;
		} else {
			zbhouzui = "";
			gameId = 64414;
			serverId = 971;
		}
		cpId = 193;
		channelId = 2;
		signKey = "";
	}

	public static void init() {
	}

	private static byte status_show = 4;
	private static byte status_shut = 4;
	private static byte status_create = 4;
	private static byte status_init = 3;
	private static byte status_exit = 10;

	public static void jiuyouService() {
	}

	public static void createFloatButton() {
	}

}
