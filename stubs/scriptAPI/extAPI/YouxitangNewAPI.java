package scriptAPI.extAPI;

/**
 * Stand-in for the newer Youxitang sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class YouxitangNewAPI {
	public static void startLogin() {
	}

	public static void submitPlayerInfo() {
	}

	public static void startPay(String rubyUrl, String order, int gold) {
	}

	public static void exit() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}
}
