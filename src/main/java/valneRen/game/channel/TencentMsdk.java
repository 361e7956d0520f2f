/*
 * Links one channel SDK to the game's login and recharge flows. goLogin clears the four credential
 * fields and starts the SDK login. runLogin, polled each frame, hands the credentials to LoginNew
 * once any one of them is non-empty, the page is 71 and canLogin is set. A failed login reloads
 * resources and resets the flow. getBalance and the pay methods go through the SDK after rubyUrl
 * has been checked. reqRubyResult turns a backtick-separated result code into a tip, and the
 * lifecycle methods forward to the SDK.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.TencentYsdkAPI;

import valneRen.PageMain;
import valneRen.game.LoginNew;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class TencentMsdk {
	public TencentMsdk() {
	}

	public static String openId = "";
	public static String accessToken = "";
	public static String qqPayAccessToken = "";
	public static String clientIP = "";

	/**
	 * runLogin compares this against the literals 1 to 3 rather than the STATUS_ fields, and those
	 * fields are not final, so the two must stay in step.
	 */
	public static byte status;

	public static String rubyUrl;

	public static byte STATUS_LOGIN = 1;
	public static byte STATUS_INIT = 2;
	public static byte STATUS_LOGIN_FAIL = 3;
	public static byte STATUS_LOGIN_RELOAD = 4;

	/**
	 * runLogin clears this after one handoff. This class never sets it to true.
	 */
	public static boolean canLogin = false;

	/*
	 * 设置充值地址
	 */
	public static void setRubyUrl(String url) {
		rubyUrl = url;
		TencentYsdkAPI.setRubyUrl(url);
	}

	/*
	 * 充值地址非空且以http开头
	 */
	public static boolean checkRubyUrl() {
		return rubyUrl != null && !"".equals(rubyUrl) && rubyUrl.startsWith("http");
	}

	/**
	 * Clearing all four fields makes runLogin wait until the SDK supplies fresh values.
	 */
	public static void goLogin(int type) {
		openId = "";
		accessToken = "";
		qqPayAccessToken = "";
		clientIP = "";
		status = STATUS_LOGIN;
		TencentYsdkAPI.gotoLogin(type);
	}

	public static String getQueryString() {
		StringBuffer sb = new StringBuffer();

		sb.append("openid=").append(openId);
		sb.append("&appid=").append(TencentYsdkAPI.getAppId());
		sb.append("&accessToken=").append(accessToken);
		// Example output: "openid=O&appid=A&accessToken=T&platform=qq&login=2" when the platform
		// is 0; any other platform gives "wx".
		sb.append("&platform=").append(TencentYsdkAPI.getPlatform() == 0 ? "qq" : "wx");
		sb.append("&login=2");

		return sb.toString();
	}

	public static void getBalance(String IP) {
		// A bad URL also clears Recharge.rubyUrl, and the SDK is not called.
		if (!checkRubyUrl()) {
			UtilAPI.initComTip("充值地址异常，请重试");
			Recharge.rubyUrl = null;
		} else {
			TencentYsdkAPI.getBalance(rubyUrl, IP);
		}
	}

	public static void gotoPay(String tip, String extra) {
		// Passes extra before tip, which is the reverse of this method's parameter order.
		TencentYsdkAPI.gotoPay(extra, tip);
	}

	public static void logout() {
		TencentYsdkAPI.logout();
	}

	/**
	 * Drops all cached images, resources, PNG data and sprites, resets the font and graphics, then
	 * reloads the properties.
	 */
	public static void reload() {
		BaseRes.clearAllImg();
		BaseRes.clearRes();
		BaseRes.clearPngData();
		BaseRes.clearSprites(true);
		BasePaint.resetDefaultFont();
		BasePaint.resetCurGraphics();
		Properties.loadProperties();
	}

	public static void runLogin() {
		// Nothing happens while the page status is 0.
		if (PageMain.getStatus() == 0) {
			return;
		}
		switch (status) {
		case 1: {
			// Returns only when all four fields are empty, so any one non-empty field lets the
			// flow continue.
			if (("".equals(openId)) && ("".equals(accessToken)) && ("".equals(qqPayAccessToken))
					&& ("".equals(clientIP))) {
				return;
			}

			// The access token becomes the CSID and clientIP becomes the password.
			if ((PageMain.getStatus() == 71) && (canLogin)) {
				canLogin = false;
				MoZuan.isShowDaliyIcon = false;
				LoginNew.isCheckAcc = false;
				LoginNew.setAccount(openId);
				LoginNew.setCSID(accessToken);
				LoginNew.setPassword(clientIP);
				LoginNew.gotoBeginNext(3);
			}
			break;
		}

		case 2:
			break;

		// A failed login rebuilds resources and the LoginNew screen before going back to the idle
		// state.
		case 3:
			reload();
			LoginNew.init();
			status = STATUS_INIT;
			break;
		// Status 4 and any other unlisted value return to STATUS_INIT without a reload.
		case 4:
		case 5:
		default:
			status = STATUS_INIT;
		}
	}

	/**
	 * The entry at index i matches result code -(i+1); for example, code -3 shows tip[2].
	 */
	private static String[] tip = { "参数为空", "请求腾讯账户余额失败", "购买黄金失败,请确认您的腾讯账户余额是否不足", "发货失败，退款失败，请联系客服处理！",
			"发货失败，已退款腾讯账户！" };

	public static void reqRubyResult(String url) {

		// Splits on the backtick. For example, "-3`x" yields result "-3" and shows tip[2], while
		// input without exactly two parts shows the big error tip. Codes -6 and below show the
		// generic network tip, and codes 0 and 1 show nothing here.
		String[] lines = ExtAPI.split(url, "`");
		String result = (lines.length == 2) ? lines[0] : null;

		if (lines.length != 2) {
			UtilAPI.initComBigTip("正在获取充值地址异常，请稍后重试！", 1);
		} else if ((result.startsWith("-")) && (BaseUtil.intValue(result) < 0))
			switch (BaseUtil.intValue(result)) {
			case -1:
				UtilAPI.initComTip(tip[0]);
				break;
			case -2:
				UtilAPI.initComTip(tip[1]);
				break;
			case -3:
				UtilAPI.initComTip(tip[2]);
				break;
			case -4:
				UtilAPI.initComTip(tip[3]);
				break;
			case -5:
				UtilAPI.initComTip(tip[4]);
				break;
			default:
				UtilAPI.initComTip("网络异常");
			}
		else if (BaseUtil.intValue(result) == 1) {
		} else {
			if (BaseUtil.intValue(result) == 0) {
			}
		}
	}

	/**
	 * Each lifecycle hook forwards to the SDK method of the same name.
	 */
	public static void onResume() {
		TencentYsdkAPI.onResume();
	}

	public static void onPause() {
		TencentYsdkAPI.onPause();
	}

	public static void onStop() {
		TencentYsdkAPI.onStop();
	}

	public static void onDestroy() {
		TencentYsdkAPI.onDestroy();
	}

	public static void onRestart() {
		TencentYsdkAPI.onRestart();
	}
}
