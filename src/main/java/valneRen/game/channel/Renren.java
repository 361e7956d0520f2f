/*
 * Holds the Renren channel helpers: a one-time HTTP connection probe followed by a UID request
 * whose result feeds the old passport login. runHttpConfig probes once, shows the result as a tip
 * and calls initReqUID when the tip ends. runReqUID then polls for the UID each frame. The public
 * login and recharge entry points have empty bodies, and runRecharge returns -1.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.RenrenAPI;

import valneRen.GameDef;
import valneRen.game.Login;
import valneRen.game.UtilAPI;

public class Renren {

	static final int STATUS_RENREN_LOGIN = 0;

	static final int STATUS_HTTPCONFIG = 1;

	static final int STATUS_GET_UID = 2;

	static final int STATUS_MAINMENU = 3;

	static int status = STATUS_RENREN_LOGIN;

	static boolean isConfiged;

	static String order;

	static int rechargeStatus;

	public static final int RECHARGESTATUS_RECHARGEORDER = 0;

	public static final int RECHARGESTATUS_GOTOPAY = 1;

	static void drawHttpConfig() {
		UtilAPI.drawComTip();
	}

	static void drawReqUID() {
		UtilAPI.drawComTip();
	}

	static void initHttpConfig() {
		isConfiged = false;
		status = STATUS_HTTPCONFIG;
		UtilAPI.initComConnectTip("正在为你适配网络，请稍候...");
		UtilAPI.setIsTip(false);
		UtilAPI.setTipIsAlph(false);
	}

	static void initReqUID() {
		status = STATUS_GET_UID;
		RenrenAPI.reqUID();
		UtilAPI.initComConnectTip("通行证登入，请稍候...");
		// With timeout re-tip turned off, the tip can end before a UID arrives, and runReqUID then
		// moves on without logging in.
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setTipIsAlph(false);
		UtilAPI.setIsTip(false);
	}

	static void runHttpConfig() {
		if (!isConfiged) {
			int httpConfig = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			UtilAPI.initComTip(httpConfig == -1 ? "配置失败，默认使用连接方式：直连！" : (httpConfig == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！"));
			UtilAPI.setIsTip(false);
			UtilAPI.setTipIsAlph(false);
			isConfiged = true;
		} else if (UtilAPI.runComTip() == 0) {
			initReqUID();
		}
	}

	static void runReqUID() {
		if (UtilAPI.runComTip() == 0) {
			status = STATUS_MAINMENU;
			return;
		}
		String uid = RenrenAPI.getUID();
		// A null UID means none has arrived yet, so the next frame polls again.
		if (uid != null) {
			status = STATUS_MAINMENU;
			Login.setIsCheck(false);
			Login.setAccount(uid);
			// The platform session id serves as the password.
			Login.setPassword(RenrenAPI.getSessionId());
			Login.passportLogin();
		}
	}

	public static void drawLogin() {
	}

	public static void drawRecharge() {
	}

	public static void initLogin() {
	}

	public static void initRecharge(int _rechargeStatus) {
		rechargeStatus = _rechargeStatus;
	}

	public static void login() {
	}

	public static void runLogin() {
	}

	public static int runRecharge() {
		return -1;
	}

	public static void setOrder(String _order) {
		order = _order;
	}

}
