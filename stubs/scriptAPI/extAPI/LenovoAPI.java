package scriptAPI.extAPI;

/**
 * Stand-in for the Lenovo sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class LenovoAPI {
	public static void run() {
	}

	public static void login() {
	}

	public static void pay(String amount) {
	}

	public static void exit() {
	}
}
