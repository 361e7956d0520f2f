/*
 * Stores one channel's credentials, which are filled in through the setters. getLoginState reports
 * 1 once userOpenID, token and tokenSecret are all non-null. getQueryString builds the login query
 * from the token pair and a platform id, and payForMoZuan opens a fixed payment page in the
 * browser. The HTTP-config phase ends by calling txdtLogin, and gotoPay forwards to the channel
 * API.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentDTAPI;

import valneRen.GameDef;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.Properties;
import valneRen.game.UtilAPI;

public class TencentDT {

	public TencentDT() {
	}

	public static final int TECENT_PASSAGE_SZ = 4801;
	public static final int TECENT_PASSAGE_QB = 4802;
	public static final int[] Tecent_RECHARGE_PASSAGE = {TECENT_PASSAGE_SZ, TECENT_PASSAGE_QB};

	public static int getPassCode() {

		return 0;
	}

	public static int getGoodsId() {

		return 0;
	}

	/**
	 * Example: token "t" and tokenSecret "s" on a channel other than "txdt01" give
	 * "tokenKey=t&tokenSecrect=s&platformid=1003". A null token appends the text "null".
	 */
	public static String getQueryString() {

		String platformId = "1003";
		// Throws NullPointerException if the channel second id is null.
		if (Properties.getChannelSecondId().equals("txdt01")) {

			platformId = "1009";
		}

		StringBuffer sb = new StringBuffer();

		sb.append("tokenKey=").append(token);
		sb.append("&tokenSecrect=").append(tokenSecret);
		sb.append("&platformid=").append(platformId);

		return sb.toString();
	}

	public static String openKey;
	public static String userOpenID;
	public static String token;
	public static String tokenSecret;

	public static void setOpenKey(String openKey) {
		TencentDT.openKey = openKey;
	}

	public static void setUserOpenID(String userOpenID) {
		TencentDT.userOpenID = userOpenID;
	}

	public static void setToken(String token) {
		TencentDT.token = token;
	}

	public static void setTokenSecret(String tokenSecret) {
		TencentDT.tokenSecret = tokenSecret;
	}

	public static void payForMoZuan() {

		if (Properties.getMacrosOs().equals("j2me")) {
		}

		// The page parameters are fixed in the string and do not depend on any state.
		BaseUtil.browseURL("http://pay.qq.com/h5/index.shtml?m=buy&pf=2016" + "&c=" + "xxqgame"
                + "&n=1" + "&aid=" + "1150054461");
	}

	static final int STATUS_MAINMENU = 0;
	static final int STATUS_TX_LOGIN = 1;
	static final int STATUS_HTTPCONFIG = 2;
	static int status;
	/**
	 * Starts at 0 and becomes 1 in getLoginState. Nothing in this class sets it back to 0.
	 */
	public static int loginState = 0;
	static boolean isConfiged;

	public static void init() {
	}

	public static void initLogin() {
	}

	public static void drawLogin() {
	}

	public static void runLogin() {
	}

	/**
	 * openKey is not part of the check. When all three values are present, UI level 1 also moves
	 * status to STATUS_TX_LOGIN.
	 */
	public static int getLoginState() {
		if (((userOpenID == null) || (token == null) || (tokenSecret == null))) {
			return loginState;
		} else {
			if (GameManager.getClientUiLevel() == 1) {
				status = STATUS_TX_LOGIN;
			}
			loginState = 1;
			return loginState;
		}

	}

	/**
	 * Resets status only; loginState keeps its value.
	 */
	public static void resetLoginState() {

		status = STATUS_MAINMENU;
	}

	public static void informLoginSuc() {
	}

	public static void txdtLogin() {
	}

	public static void setPassportSessionId(String sessionId) {
		Login.setAccount(sessionId);
		Login.setPassword(sessionId);
	}

	static void initHttpConfig() {
		isConfiged = false;
		status = STATUS_HTTPCONFIG;
		UtilAPI.initComConnectTip("正在为你适配网络，请稍候...");
		UtilAPI.setIsTip(false);
		UtilAPI.setTipIsAlph(false);
	}

	static void drawHttpConfig() {
		UtilAPI.drawComTip();
	}

	static void runHttpConfig() {
		// The first call runs the config and shows the result; later calls wait for the tip to
		// return 0 and then call txdtLogin.
		if (!isConfiged) {
			int result = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			UtilAPI.initComTip(result == -1 ? "配置失败，默认使用连接方式：直连！"
					: (result == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！"));
			UtilAPI.setIsTip(false);
			UtilAPI.setTipIsAlph(false);
			isConfiged = true;

		} else {
			int result = UtilAPI.runComTip();
			if (result == 0) {
				txdtLogin();
			}
		}
	}

	public static void doRequestLogout() {
	}
	
	/**
	 * Forwards all four arguments unchanged to the channel API.
	 */
	public static void gotoPay(int passageIdx, String goodsName, int count, int price) {
		TencentDTAPI.goToPay(passageIdx, goodsName, count, price);
	}

	public static void gotoPay(String goodsName) {

	}
}
