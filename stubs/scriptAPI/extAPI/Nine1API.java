package scriptAPI.extAPI;

/**
 * Stand-in for the 91 sign-in SDK bridge of the iOS host (platform pages and forum). No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class Nine1API {
	/** 0: no SDK session (1 logged in, 2 and 3 logged out). */
	public static int getLoginState() {
		return 0;
	}

	public static void pageIndex() {
	}

	public static void OnPlatForm() {
	}

	public static void enterAppBBS() {
	}
}
