package scriptAPI.extAPI;

/**
 * Stand-in for the Huawei sign-in SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class HuaweiAPI {
	public static boolean isNewLogin = false;

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestory() {
	}
}
