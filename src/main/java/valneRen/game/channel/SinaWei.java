/*
 * Handles network setup and passport checks for one login channel. initHttpConfig enters the
 * HTTP-config state and shows a "connecting" tip. After that, runHttpConfig, called each frame,
 * runs BaseIO.httpConfig once, shows the result tip and calls ucLogin once that tip finishes,
 * while drawHttpConfig paints the tip. setInfo builds a charge request postfix, and sendAndReceive
 * sends it to the passport URL and polls the reply, recording success in the shared isPass flag.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.game.Login;
import valneRen.game.UtilAPI;

public class SinaWei {
	public SinaWei() {
	}

	private static final int STATUS_HTTPCONFIG = 2;
	static final int STATUS_SINA_LOGIN = 0;
	static final int STATUS_MAINMENU = 1;
	/**
	 * Holds one of the STATUS_ constants; within this class only initHttpConfig assigns it.
	 */
	static int status;
	/**
	 * Splits runHttpConfig into two phases: false runs the network config, true waits on the
	 * result tip.
	 */
	static boolean isConfiged;
	/**
	 * Channel name that pairs the openHttp call with the later checkRespData and pollRespData
	 * calls on the same request.
	 */
	static final String httpName = "passportsinaweibo";
	// 登录方式的定义
	private static int loginType = 0;
	/** 是否通过认证 **/
	public static boolean isPass = false;
	// 交易ID
	private static final String PAY_ID = "1205000";
	public static int getLoginType() {
		return loginType;
	}

	public static void setLoginType(int _loginType) {
		loginType = _loginType;
	}

	public static void init() {
	}

	public static void initLogin() {
	}

	public static void drawLogin() {
	}

	public static void runLogin() {
	}

	public static void ucLogin() {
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
		if (!isConfiged) {
			// A result of -1 means config failed and falls back to a direct connection, 0 means a
			// proxy connection and any other value means direct.
			int result = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			UtilAPI.initComTip(result == -1 ? "配置失败，默认使用连接方式：直连！"
					: (result == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！"));
			UtilAPI.setIsTip(false);
			UtilAPI.setTipIsAlph(false);
			isConfiged = true;

		} else {
			// Login starts only when runComTip returns 0; other values keep the tip running on the
			// next frame.
			int result = UtilAPI.runComTip();
			if (result == 0) {

				ucLogin();
			}
		}
	}

	public static void startPay(String serial) {
	}

	/**
	 * The passport session id serves as both account and password.
	 */
	public static void setPassportSessionId(String id) {
		Login.setAccount(id);
		Login.setPassword(id);
	}

	/**
	 * Example: session "S" and serial "A1" give
	 * "asset/charge/sina-serial.action?session=S&serial=A1", which sendAndReceive appends to the
	 * passport URL.
	 */
	public static String setInfo(String serial) {

		StringBuffer sb = new StringBuffer();

		sb.append("asset/charge/sina-serial.action");
		sb.append("?session=");
		sb.append(PassportConn.getCurPassportSessionId());
		sb.append("&serial=");
		sb.append(serial);

		return sb.toString();
	}

	/**
	 * A null postfix sends nothing and only polls a request opened earlier. The result is isPass,
	 * which nothing here resets to false once it is set.
	 */
	public static boolean sendAndReceive(String postfix) {

		boolean flag = false;
		int i = 0;

		// 构造通行证请求
		if (null != postfix) {

			BaseIO.openHttp(httpName, GameDef.getPassportUrl() + postfix, null,
					GameDef.getHttpConfigUrl());
		}

		// 最多轮询200次，每次间隔100毫秒
		while (i < 200) {
			// Waits at most 200 × 100 ms, about 20 seconds, and returns false if no reply arrives
			// in that time.
			if (!BaseIO.checkRespData(httpName)) {
				i++;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			byte[] data = BaseIO.pollRespData(httpName);
			String Message = BaseUtil.toString(data);
			// 以PAY_ID开头且总长为16位的应答视为通过
			if (Message.startsWith(PAY_ID) && Message.length() == PAY_ID.length() + 9) {
				isPass = true;
			}
			flag = isPass;
			break;

		}

		return flag;
	}

	public static void reqRechargeOrder() {
	}

}
