package scriptAPI.extAPI;

/**
 * Stand-in for the Renren sign-in bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class RenrenAPI {
	public static void reqUID() {
	}

	/** null: no Renren user signed in. */
	public static String getUID() {
		return null;
	}

	public static String getSessionId() {
		return "";
	}
}
