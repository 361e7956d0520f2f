/*
 * Runs the network-config step for one channel and holds its recharge passage codes.
 * initHttpConfig enters STATUS_HTTPCONFIG and shows a connecting tip. runHttpConfig, called each
 * frame, configures HTTP once, shows the result tip and calls login after the tip returns 0, and
 * drawHttpConfig paints the tip.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;

import valneRen.GameDef;
import valneRen.game.UtilAPI;

public class Tencent {

	public Tencent() {
	}

	static final int STATUS_HTTPCONFIG = 1;
	static final int STATUS_MAINMENU = 2;
	static int status;
	static boolean isConfiged;

	public static int Tecent_choosePass = 0;

	public static final int TECENT_PASSAGE_SZ = 4801;

	public static final int TECENT_PASSAGE_QB = 4802;

	/**
	 * Lists the two passage codes in the order SZ, QB.
	 */
	public static final int[] Tecent_RECHARGE_PASSAGE = { TECENT_PASSAGE_SZ, TECENT_PASSAGE_QB };

	public static void initLogin() {
	}

	public static void drawLogin() {
	}

	public static void runLogin() {
	}

	public static void login() {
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
		// The first call does the config; later calls only run the tip until it reports 0.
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
				login();
			}
		}
	}

}
