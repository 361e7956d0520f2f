package scriptAPI.extAPI;

/**
 * Stand-in for the 360 sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class M360API {
	public static void login() {
	}

	public static void userPay(String orderId, String validateUrl, long userId) {
	}
}
