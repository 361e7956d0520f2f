package scriptAPI.extAPI;

/**
 * Stand-in for the Tencent sign-in bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class TencentAPI {
	public static String getUID() {
		return "";
	}

	public static String getSID() {
		return "";
	}
}
