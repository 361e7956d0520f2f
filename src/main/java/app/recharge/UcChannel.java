/*
 * Runs the UC SDK login (XUCZBACCAPI) and passes its session to Login or to LoginNew, chosen by
 * GameManager's client UI level. startLogin() either enters an HTTP config step or, when the SDK
 * login state is 0, starts SDK init or login. onLoginStateChanged() is polled: it drives the
 * config tip and, once the SDK reports state 1 while loginPending is true, fills the login page
 * and starts the passport login. checkPassport() sets loginPending from the passport response, so
 * it has to succeed before the handoff happens. There are also helpers that build area-list URLs
 * and copy accounts into both login pages.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XUCZBACCAPI;
import valneRen.GameDef;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;


/**
 * UC SDK渠道适配。
 */
public class UcChannel {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_HTTP_CONFIG = 2;

	public static final String PASSPORT_KEY = "passportcheckload";

	/**
	 * Holds STATE_IDLE, STATE_LOGIN or STATE_HTTP_CONFIG.
	 */
	public static int state;
	/**
	 * Set only by checkPassport; cleared by startLogin and just before the handoff, so each SDK
	 * login is handed off once.
	 */
	public static boolean loginPending;
	/**
	 * 0 selects the session-id login path; startLogin sets 0 before dologin.
	 */
	public static int loginType;
	public static String userName;

	public static boolean httpConfigured;

	public static void resetPage() {
		UtilAPI.drawComTip();
	}

	public static void checkConfigStep() {
		MainMenu.draw();
		// The config tip is drawn over the main menu only during STATE_HTTP_CONFIG.
		if (state == STATE_HTTP_CONFIG) {
			resetPage();
		}
	}

	public static void exitApp() {
		XUCZBACCAPI.exit();
	}

	/**
	 * Builds a relative query without encoding values, e.g. ("", "u", "p", "c", "s", "x=1", "k",
	 * "t") gives
	 * "common/area/list.action?username=u&password=p&channelId=c&source=s&x=1&gameKey=k&target=t".
	 */
	public static String buildAreaUrl(String session, String username,
			String password, String channelId, String source, String attachInfo,
			String gameKey, String target) {
		String url = "common/area/list.action?";
		// The session segment is added only for a non-null, non-empty session.
		if (session != null && !session.equals("")) {
			url = url + "session=" + session + "&";
		}

		url = url + "username=" + username;
		url = url + "&password=" + password;
		url = url + "&channelId=" + channelId;
		url = url + "&source=" + source;
		if (attachInfo != null) {
			// attachInfo gets a leading "&" unless it already has one; null skips it.
			url = url + (attachInfo.startsWith("&") ? attachInfo
					: "&" + attachInfo);
		}

		url = url + "&gameKey=" + gameKey;
		url = url + "&target=" + target;
		return url;
	}

	public static int getLoginType() {
		return loginType;
	}

	public static void placeholder() {
	}

	public static void startHttpConfig() {
		httpConfigured = false;
		state = STATE_HTTP_CONFIG;
		UtilAPI.initComConnectTip("正在为你适配网络，请稍候...");
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
	}

	public static void resetToLogin() {
		MainMenu.init();
		state = STATE_LOGIN;
	}

	public static boolean isResponseOk(String content) {
		// Only the field before the first backtick matters: "1`ok" passes, while "-1`msg" fails
		// because it starts with "-" and parses below zero.
		String[] parts = ExtAPI.split(content, "`");
		return !parts[0].startsWith("-") || BaseUtil.intValue(parts[0]) >= 0;
	}

	public static void configHttpConn() {
		if (!httpConfigured) {
			int ret = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			String tip = ret == -1 ? "配置失败，默认使用连接方式：直连！"
					: ret == 0 ? "配置成功，连接方式：代理！"
							: "配置成功，连接方式：直连！";
			UtilAPI.initComTip(tip);
			UtilAPI.setIsTimeoutRetip(false);
			UtilAPI.setIsTip(false);
			httpConfigured = true;
			return;
		}

		// A tip result of 0 calls startLogin again, which rechecks the connection style rather
		// than setting the state directly.
		if (UtilAPI.runComTip() == 0) {
			startLogin();
		}
	}

	public static void onLoginStateChanged() {
		if (state == STATE_HTTP_CONFIG) {
			configHttpConn();
			return;
		}

		// Both conditions must hold; otherwise the state becomes login and the main menu runs.
		if (XUCZBACCAPI.getLoginState() == 1 && loginPending) {
			try {
				loginPending = false;
				// Pending flag and SDK state are reset first, so later polls fall through to the
				// else path.
				XUCZBACCAPI.resetLoginState();
				if (GameManager.getClientUiLevel() == 0) {
					if (getLoginType() == 0) {
						String sessionId = XUCZBACCAPI.getSessionId();
						Login.setIsCheck(false);
						Login.setAccount("");
						// The account is empty with a fixed password; the session id identifies
						// the user.
						Login.setPassword("123456");
						Login.setSessionId(sessionId);
						Login.passportLogin();
					} else {
						Login.setIsCheck(false);
						Login.setSessionId("");
						Login.passportLogin();
					}
				} else {
					if (getLoginType() == 0) {
						LoginNew.isCheckAcc = false;
						String sessionId = XUCZBACCAPI.getSessionId();
						LoginNew.setAccountSuffix("UC号");
						LoginNew.setAccount("");
						LoginNew.setPassword("123456");
						LoginNew.setCSID(sessionId);
						LoginNew.gotoBeginNext(3);
					} else {
						LoginNew.setAccountSuffix("帝王号");
						LoginNew.isCheckAcc = false;
						LoginNew.setCSID("");
						LoginNew.gotoBeginNext(3);
					}

					UtilAPI.initComConnectTip("通行证登陆中.....请稍候..");
				}
			} catch (RuntimeException e) {
				BaseUtil.println("uc  err=" + e.toString());
				// The exception is logged and rethrown unchanged.
				throw e;
			}
		} else {
			state = STATE_LOGIN;
		}

		// The handoff branch leaves the state as it was, so the menu runs only when the state is
		// already login.
		if (state == STATE_LOGIN) {
			MainMenu.run();
		}
	}

	public static boolean checkPassport(String sessionId) {
		if (sessionId != null) {
			// A null sessionId opens nothing and only polls for a response under PASSPORT_KEY.
			BaseIO.openHttp(PASSPORT_KEY, GameDef.getPassportUrl() + sessionId, null,
					GameDef.getHttpConfigUrl());
		}

		long start = BaseUtil.getCurTime();
		// Polls without sleeping for up to 20000 ms, blocking the caller; on timeout it returns
		// false without touching loginPending.
		while (BaseUtil.getCurTime() - start <= 20000L) {
			if (BaseIO.checkRespData(PASSPORT_KEY)) {
				// The parsed result is stored in loginPending as well as returned.
				loginPending = isResponseOk(BaseUtil.toString(BaseIO
						.pollRespData(PASSPORT_KEY)));
				BaseIO.closeHttp(PASSPORT_KEY);
				return loginPending;
			}
		}

		BaseIO.closeHttp(PASSPORT_KEY);
		return false;
	}

	/**
	 * This matches checkPassport but uses Recharge.rubyUrl and sleeps 100 ms between polls. It
	 * returns the raw response text, or null after 20 s.
	 */
	public static String fetchPassportResponse(String sessionId) {
		if (sessionId != null) {
			BaseIO.openHttp(PASSPORT_KEY, Recharge.rubyUrl + sessionId, null,
					GameDef.getHttpConfigUrl());
		}

		long start = BaseUtil.getCurTime();
		while (BaseUtil.getCurTime() - start <= 20000L) {
			if (BaseIO.checkRespData(PASSPORT_KEY)) {
				String resp = BaseUtil.toString(BaseIO.pollRespData(PASSPORT_KEY));
				BaseIO.closeHttp(PASSPORT_KEY);
				return resp;
			}

			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		BaseIO.closeHttp(PASSPORT_KEY);
		return null;
	}

	public static String buildAreaListUrl(String username, String password) {
		// Produces "cType=<client type>&cVersion=<version>", appended as attachInfo.
		String extra = "cType=" + GameDef.getClientType() + "&" + "cVersion="
				+ GameDef.getVersion();
		// The session is empty, so that segment is omitted; the game key serves as both source and
		// gameKey.
		return buildAreaUrl("", username, password, Properties.getChannelNum(),
				Properties.GetGameKey(), extra, Properties.GetGameKey(), "1,2,3,5,31,91");
	}

	public static void setLoginType(int value) {
		loginType = value;
	}

	public static void fillAccount(String account) {
		Login.setAccount(account);
		// The account doubles as the password on both login pages.
		Login.setPassword(account);
		LoginNew.setAccount(account);
		LoginNew.setPassword(account);
	}

	public static void fillAccountAndPassword(String account, String password) {
		Login.setAccount(account);
		Login.setPassword(password);
		LoginNew.setAccount(account);
		LoginNew.setPassword(password);
	}

	public static void logout() {
		XUCZBACCAPI.startLogout();
	}

	public static void startPay(String cpOrderId, String price) {
		XUCZBACCAPI.startPay(cpOrderId, price);
	}

	public static void startLogin() {
		// The config step runs only when the connection style and the client UI level are both 0.
		if (BaseIO.getHttpConnStyle() == 0 && GameManager.getClientUiLevel() == 0) {
			startHttpConfig();
		} else {
			state = STATE_IDLE;
			// With an SDK login state other than 0, startLogin only sets the state to idle.
			if (XUCZBACCAPI.getLoginState() == 0) {
				loginPending = false;
				userName = null;
				// An uninitialized SDK gets init with a 60000 ms tip and isLoginNow set; otherwise
				// login type 0 and dologin.
				if (XUCZBACCAPI.isInit != 1) {
					UtilAPI.initComConnectTip("初始化中...请稍候");
					UtilAPI.setTipShowTime(60000);
					XUCZBACCAPI.isLoginNow = true;
					XUCZBACCAPI.init(Properties.getChannelSecondId());
				} else {
					setLoginType(0);
					XUCZBACCAPI.dologin();
				}
			}
		}
	}
}
