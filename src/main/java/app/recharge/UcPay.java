/*
 * Holds UC channel settings and builds the URL that starts a UC payment. initChannel picks
 * channelName from the second channel id. buildPayParams embeds that name, the IMEI, the client
 * type and the version in a passport login URL, so initChannel should run first, and startUcPay
 * passes the finished URL to UCZBIOSAPI.
 */
package app.recharge;

import scriptAPI.extAPI.UCZBIOSAPI;
import scriptAPI.baseAPI.BaseExt;
import valneRen.GameDef;
import valneRen.game.LoginNew;
import valneRen.game.Properties;

public class UcPay {
	public static byte channelState = -1;
	public static int channelCode;
	public static int channelType;
	public static String channelName = "";
	public static final int channelOn = 1;
	public static final int channelOff = 0;
	public static boolean channelReady;
	public static boolean channelPaying;
	public static boolean isUCTip;

	public static void initChannel() {
		// UC平台渠道号
		if (Properties.getChannelSecondId().equals("UCZBIOS")) {
			channelName = "sgzbuc";
		} else if (Properties.getChannelSecondId().equals("UCDWSGIOS")) {
			// UCDWSGIOS gets an empty name; any other id leaves channelName unchanged.
			channelName = "";
		}
	}
	public static byte getChannelState() {
		// Returns -1 whatever channelState holds.
		return -1;
	}
	/**
	 * 拼接UC支付参数
	 */
	public static String buildPayParams() {
		String extInfo = "cType=" + GameDef.getClientType() + "&cVersion="
				+ GameDef.getVersion();
		String rechargeUrl = GameDef.getPassportUrl()
				+ LoginNew.getAccountLoginInfo("", "", channelName, "",
						Properties.getChannelNum(), BaseExt.getIMEI(),
						extInfo, BaseExt.getIMEI(),
						"1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91");
		return rechargeUrl;
	}
	
	/**
	 * 启动UC支付
	 */
	public static void startUcPay(String rechargeUrl) {
		UCZBIOSAPI.startPay(rechargeUrl);
	}

	public static void onUcInit() {
	}

	public static void updateUcInit() {
	}

	public static void onUcResult(String param) {
	}

	public static void onUcPause() {
	}

	public static void onUcResume() {
	}

	public static void onUcClose() {
	}
}
