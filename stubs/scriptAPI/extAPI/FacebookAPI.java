package scriptAPI.extAPI;

/**
 * Stand-in for the Facebook sign-in bridge of the web host. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class FacebookAPI {
	/** 0 would mean connected; -1: not connected. */
	public static int getLoginStatus() {
		return -1;
	}

	public static void checkLogin() {
	}

	public static String getAccessToken() {
		return "";
	}

	public static String getUserID() {
		return "";
	}

	public static void clear() {
	}
}
