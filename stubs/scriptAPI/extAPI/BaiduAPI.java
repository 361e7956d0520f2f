package scriptAPI.extAPI;

/**
 * Stand-in for the Baidu (91) sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class BaiduAPI {
	public static void run() {
	}

	/** 0: no SDK session (-300 would mean the SDK logged the account out). */
	public static int getLoginState() {
		return 0;
	}

	public static boolean isLogined() {
		return false;
	}

	public static String getUin() {
		return "";
	}

	public static String getAppId() {
		return "";
	}

	public static String getAccessToken() {
		return "";
	}

	public static void login() {
	}

	public static void logout() {
	}

	public static void gameExit() {
	}

	public static void charge(String price, int gold) {
	}
}
