package scriptAPI.extAPI;

/**
 * Stand-in for the ZhangQu sign-in SDK bridge of the iOS host. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class ZhangQuIOSAPI {
	/** 0: idle (1 logged in, 2 to 5 the SDK's answers). */
	public static int getCurState() {
		return 0;
	}

	public static void resetLoginState() {
	}

	public static void reqLogin(String account, String password) {
	}

	public static void regesit(String account, String password) {
	}

	public static String getRandAccount() {
		return "";
	}

	public static String getRandPWD() {
		return "";
	}

	public static String getUid() {
		return "";
	}

	public static String getUsername() {
		return "";
	}
}
