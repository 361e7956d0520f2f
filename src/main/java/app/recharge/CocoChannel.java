/*
 * Adapts a Coco SDK login to LoginNew. login() clears openId, unionId and token both here and in
 * the SDK, sets STATE_IDLE and starts the SDK login for the platform read from Properties.
 * handleLoginState(), polled while PageMain's status is non-zero, reads the ids from the SDK only
 * in STATE_IDLE. It then either starts a passport login on web platforms, shows the SDK message on
 * "fail_null", or URL-encodes the ids and passes them to LoginNew. Each of these paths ends in
 * STATE_LOGIN; empty ids leave the state idle so the next call polls again.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.CocoSDKAPI;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Properties;
import valneRen.game.UtilAPI;

/**
 * Coco SDK渠道适配。
 */
public class CocoChannel {
	public static final String PLATFORM_COCO = "coco";
	public static final String PLATFORM_WEB = "web";
	public static final String PLATFORM_WXMINI = "wxmini";
	public static final String PLATFORM_G139 = "g139";

	/**
	 * An empty platform is filled lazily by isWebPlatform; login() also sets it.
	 */
	public static String platform = "";
	public static String openId = "";
	public static String token = "";
	public static String unionId = "";
	public static String roleName = "";
	public static byte state;
	/**
	 * These state values are plain mutable bytes starting at 1, while state itself starts at 0,
	 * which handleLoginState folds into STATE_LOGIN.
	 */
	public static byte STATE_IDLE = 1;
	public static byte STATE_LOGIN = 2;
	public static byte STATE_PAY = 3;
	public static byte STATE_LOGOUT = 4;

	public static String getPlatformOS() {
		return CocoSDKAPI.getPlatformOS();
	}

	public static String getReqPay() {
		return CocoSDKAPI.getReqPay();
	}

	public static void login() {
		openId = "";
		unionId = "";
		token = "";
		CocoSDKAPI.setOpenId(openId);
		CocoSDKAPI.setUnionId(unionId);
		CocoSDKAPI.setToken(token);
		state = STATE_IDLE;
		platform = Properties.getChannelSecondId();
		CocoSDKAPI.startLogin(platform);
	}

	public static void pay(String orderId, String productId) {
		CocoSDKAPI.startPay(orderId, productId);
	}

	public static void backToStart() {
		MainMenu.init();
		state = STATE_LOGIN;
	}

	public static boolean isWebPlatform() {
		if (platform.equals("")) {
			platform = Properties.getChannelSecondId();
		}

		// Only "web" and "g139" count as web platforms.
		return platform.equals("web") || platform.equals("g139");
	}

	public static String getRightUpBottom() {
		// For "wxmini" and "web" the value comes from the SDK; every other platform gets "0".
		return Properties.getChannelSecondId().equals("wxmini") || Properties.getChannelSecondId().equals("web")
				? CocoSDKAPI.rightUpBottom() : "0";
	}

	public static void handleLoginState() {
		if (PageMain.getStatus() == 0) {
			return;
		}

		byte currentState = state;
		// Any state other than idle, such as 0, STATE_PAY or STATE_LOGOUT, is rewritten to
		// STATE_LOGIN; only the idle state reads the SDK.
		if (currentState != STATE_IDLE) {
			if (currentState != STATE_LOGIN) {
				state = STATE_LOGIN;
			}
			return;
		}

		openId = CocoSDKAPI.getOpenId();
		unionId = CocoSDKAPI.getUnionId();
		token = CocoSDKAPI.getToken();
		if (isWebPlatform()) {
			GameDef.setPassportUrls(Properties.getPassportUrl());
			LoginNew.reqPassportLogin();
			state = STATE_LOGIN;
			return;
		}

		if ("".equals(openId) && "".equals(unionId)) {
			if (platform.equals("wxmini")) {
			}

		} else if ("fail_null".equals(openId) || "fail_null".equals(unionId)) {
			UtilAPI.initColorArrayFontTip(CocoSDKAPI.getMessage(), 1);
			state = STATE_LOGIN;
		} else {
			// The passport URL goes to the SDK as command "0" before the ids are encoded.
			sdkCommon("0", GameDef.getPassportUrl());
			state = STATE_LOGIN;
			// The ids are URL-encoded before use: openId becomes the account, token the CSID and
			// unionId the password.
			openId = BaseUtil.urlEncode(openId);
			unionId = BaseUtil.urlEncode(unionId);
			token = BaseUtil.urlEncode(token);
			LoginNew.isCheckAcc = false;
			LoginNew.setAccount(openId);
			LoginNew.setCSID(token);
			LoginNew.setPassword(unionId);
			LoginNew.gotoBeginNext(3);
		}
	}

	public static void sdkCommon(String command, String value) {
		CocoSDKAPI.sdk_commmon(command, value);
	}

	public static void setRoleName(String value) {
		roleName = value;
		// Role names go to the SDK as command "1".
		sdkCommon("1", value);
	}

	public static void submitRoleInfo(String roleId, String roleLevel, String serverId, String zoneId) {
		CocoSDKAPI.submitRoleInfo(roleId, roleLevel, serverId, zoneId);
	}

	public static void placeholder() {
	}
}
