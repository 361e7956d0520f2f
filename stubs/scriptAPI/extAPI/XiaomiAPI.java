package scriptAPI.extAPI;

/**
 * Stand-in for the Xiaomi sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class XiaomiAPI {
	public static String appId = "";

	public static void run() {
	}

	public static void login() {
	}

	public static void logout() {
	}

	public static void payMiBuy(String order, int gold) {
	}

	public static void payCardBuy(String card, String cardPassword, String order, String passCode, int money) {
	}
}
