package scriptAPI.extAPI;

/**
 * Stand-in for the PPS sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class PpsAPI {
	public static void run() {
	}

	public static void login() {
	}

	public static void changeAccount() {
	}

	public static void createRole() {
	}

	public static void enterGame() {
	}

	public static void pay() {
	}
}
