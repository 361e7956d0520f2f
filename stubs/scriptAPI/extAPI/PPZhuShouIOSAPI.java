package scriptAPI.extAPI;

/**
 * Stand-in for the PP assistant sign-in SDK bridge of the iOS host. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class PPZhuShouIOSAPI {
	/** 0: no SDK session (1 would mean logged in). */
	public static int getLoginState() {
		return 0;
	}

	/** 0: no logout reported (1 would mean the SDK logged the account out). */
	public static int getLogoutState() {
		return 0;
	}

	public static void resetLogoutState() {
	}
}
