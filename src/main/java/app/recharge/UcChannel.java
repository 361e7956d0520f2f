package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XUCZBACCAPI;

import valneRen.SessionInfo;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.ConfigStore;
import valneRen.game.GameConfig;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;

/**
 * UC SDK渠道适配。
 */
public class UcChannel {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_HTTP_CONFIG = 2;

	public static final String PASSPORT_KEY = "passportcheckload";

	public static int state;
	public static boolean loginPending;
	public static int loginType;
	public static String userName;

	public static boolean httpConfigured;

	public static void resetPage() {
		TipPanel.drawDefaultPanel();
	}

	public static void checkConfigStep() {
		StartMenuPage.paint();
		if (state == STATE_HTTP_CONFIG) {
			resetPage();
		}
	}

	public static void exitApp() {
		XUCZBACCAPI.exit();
	}

	/**
	 * Session is added only when non-null and non-empty. attachInfo gets exactly one leading "&"
	 * either way, so "cType=1&cVersion=2" and "&cType=1&cVersion=2" give the same URL. Values are
	 * appended as given, so callers pass them ready for a query string.
	 */
	public static String buildAreaUrl(String session, String username,
			String password, String channelId, String source, String attachInfo,
			String gameKey, String target) {
		String url = "common/area/list.action?";
		if (session != null && !session.equals("")) {
			url = url + "session=" + session + "&";
		}

		url = url + "username=" + username;
		url = url + "&password=" + password;
		url = url + "&channelId=" + channelId;
		url = url + "&source=" + source;
		if (attachInfo != null) {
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

	/**
	 * Clearing httpConfigured makes the next configHttpConn call run BaseIO.httpConfig once before
	 * it waits for the confirmation.
	 */
	public static void startHttpConfig() {
		httpConfigured = false;
		state = STATE_HTTP_CONFIG;
		TipPanel.showMessage("正在为你适配网络，请稍候...");
		TipPanel.setCancelEnabled(false);
		TipPanel.setConfirmEnabled(false);
	}

	public static void resetToLogin() {
		StartMenuPage.initialize();
		state = STATE_LOGIN;
	}

	/**
	 * Only a first field that starts with "-" and reads as a negative number counts as failure.
	 * For example, "-2`msg" fails, while "0`ok" and "15`ok" pass.
	 */
	public static boolean isResponseOk(String content) {
		String[] parts = ExtAPI.split(content, "`");
		return !parts[0].startsWith("-") || BaseUtil.intValue(parts[0]) >= 0;
	}

	/**
	 * This runs in two phases. The first call runs httpConfig once and shows its result; -1 and
	 * any code other than 0 report a direct connection, and 0 reports a proxy. Later calls only
	 * poll the confirmation, and a result of 0 restarts startLogin.
	 */
	public static void configHttpConn() {
		if (!httpConfigured) {
			int ret = BaseIO.httpConfig(SessionInfo.getHttpConfigUrl());
			String tip = ret == -1 ? "配置失败，默认使用连接方式：直连！"
					: ret == 0 ? "配置成功，连接方式：代理！"
							: "配置成功，连接方式：直连！";
			TipPanel.showConfirm(tip);
			TipPanel.setCancelEnabled(false);
			TipPanel.setConfirmEnabled(false);
			httpConfigured = true;
			return;
		}

		if (TipPanel.waitForResult() == 0) {
			startLogin();
		}
	}

	/**
	 * While the connection is being configured, this only drives that step. A login is handed on
	 * only when the SDK reports state 1 and checkPassport has set loginPending. Both flags are
	 * cleared first, so one success sends exactly one login request.
	 */
	public static void onLoginStateChanged() {
		if (state == STATE_HTTP_CONFIG) {
			configHttpConn();
			return;
		}

		if (XUCZBACCAPI.getLoginState() == 1 && loginPending) {
			try {
				loginPending = false;
				XUCZBACCAPI.resetLoginState();
				if (ConfigStore.getLoginPageType() == 0) {
					if (getLoginType() == 0) {
						String sessionId = XUCZBACCAPI.getSessionId();
						AccountBindPage.setLoginFlag(false);
						AccountBindPage.setAccount("");
						AccountBindPage.setPassword("123456");
						AccountBindPage.setSessionToken(sessionId);
						AccountBindPage.checkHttpStyle();
					} else {
						AccountBindPage.setLoginFlag(false);
						AccountBindPage.setSessionToken("");
						AccountBindPage.checkHttpStyle();
					}
				} else {
					if (getLoginType() == 0) {
						AnnounceInfo.loginFlag = false;
						String sessionId = XUCZBACCAPI.getSessionId();
						AnnounceInfo.setAccountType("UC号");
						AnnounceInfo.setAccount("");
						AnnounceInfo.setPassword("123456");
						AnnounceInfo.setSessionToken(sessionId);
						AnnounceInfo.doLogin(3);
					} else {
						AnnounceInfo.setAccountType("帝王号");
						AnnounceInfo.loginFlag = false;
						AnnounceInfo.setSessionToken("");
						AnnounceInfo.doLogin(3);
					}

					TipPanel.showMessage("通行证登陆中.....请稍候..");
				}
			} catch (RuntimeException e) {
				BaseUtil.println("uc  err=" + e.toString());
				// The error is logged and then rethrown, so the caller still sees the failure.
				throw e;
			}
		} else {
			state = STATE_LOGIN;
		}

		// After a handoff the state is left as it was, so key input runs only when the state is
		// already LOGIN.
		if (state == STATE_LOGIN) {
			StartMenuPage.handleKeyInput();
		}
	}

	/**
	 * With a null sessionId no request is opened, but a response already pending under the same
	 * key is still read. The loop polls without pausing and blocks for up to 20 s. On timeout it
	 * returns false and leaves loginPending unchanged.
	 */
	public static boolean checkPassport(String sessionId) {
		if (sessionId != null) {
			BaseIO.openHttp(PASSPORT_KEY, SessionInfo.getServerUrl() + sessionId, null,
					SessionInfo.getHttpConfigUrl());
		}

		long start = BaseUtil.getCurTime();
		while (BaseUtil.getCurTime() - start <= 20000L) {
			if (BaseIO.checkRespData(PASSPORT_KEY)) {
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
	 * This matches checkPassport but uses ChargeState.checkUrl and sleeps 100 ms between polls. It
	 * returns the raw response text, or null after 20 s.
	 */
	public static String fetchPassportResponse(String sessionId) {
		if (sessionId != null) {
			BaseIO.openHttp(PASSPORT_KEY, ChargeState.checkUrl + sessionId, null,
					SessionInfo.getHttpConfigUrl());
		}

		long start = BaseUtil.getCurTime();
		while (BaseUtil.getCurTime() - start <= 20000L) {
			if (BaseIO.checkRespData(PASSPORT_KEY)) {
				return BaseUtil.toString(BaseIO.pollRespData(PASSPORT_KEY));
			}

			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static String buildAreaListUrl(String username, String password) {
		String extra = "cType=" + SessionInfo.getClientType() + "&" + "cVersion="
				+ SessionInfo.getClientVersion();
		// Passing an empty session leaves session out of the URL. The game key is sent both as
		// source and as gameKey.
		return buildAreaUrl("", username, password, SessionInfo.getChannelCode(),
				SessionInfo.getGameKey(), extra, SessionInfo.getGameKey(), "1,2,3,5,31,91");
	}

	public static void setLoginType(int value) {
		loginType = value;
	}

	public static void fillAccount(String account) {
		AccountBindPage.setAccount(account);
		AccountBindPage.setPassword(account);
		AnnounceInfo.setAccount(account);
		AnnounceInfo.setPassword(account);
	}

	public static void fillAccountAndPassword(String account, String password) {
		AccountBindPage.setAccount(account);
		AccountBindPage.setPassword(password);
		AnnounceInfo.setAccount(account);
		AnnounceInfo.setPassword(password);
	}

	public static void logout() {
		XUCZBACCAPI.startLogout();
	}

	public static void startPay(String cpOrderId, String price) {
		XUCZBACCAPI.startPay(cpOrderId, price);
	}

	public static void startLogin() {
		// When the connection style is 0 on login page type 0, the network is configured first,
		// and login resumes after confirmation. Otherwise nothing happens unless the SDK login
		// state is 0. An SDK that is not yet initialised is initialised with a 60 s tip timeout
		// instead of logging in.
		if (BaseIO.getHttpConnStyle() == 0 && ConfigStore.getLoginPageType() == 0) {
			startHttpConfig();
		} else {
			state = STATE_IDLE;
			if (XUCZBACCAPI.getLoginState() == 0) {
				loginPending = false;
				userName = null;
				if (XUCZBACCAPI.isInit != 1) {
					TipPanel.showMessage("初始化中...请稍候");
					TipPanel.setTimeout(60000);
					XUCZBACCAPI.isLoginNow = true;
					XUCZBACCAPI.init(GameConfig.getChannelId());
				} else {
					setLoginType(0);
					XUCZBACCAPI.dologin();
				}
			}
		}
	}
}
