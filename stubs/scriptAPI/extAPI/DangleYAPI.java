package scriptAPI.extAPI;

/**
 * Stand-in for the Dangle (DownJoy) sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class DangleYAPI {
	public static void run() {
	}

	/** 0: no SDK event (2 would ask to switch account). */
	public static int getLoginState() {
		return 0;
	}

	public static void downJoyLogin() {
	}

	public static void downJoyLogout() {
	}

	public static void downJoyExit() {
	}

	public static void downJoySubmitRole(int event) {
	}

	public static void doPaySign(String transNo, int money, String dangleId) {
	}

	public static void downJoyPay(String transNo, int money, String sign) {
	}
}
