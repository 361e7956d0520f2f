package scriptAPI.extAPI;

/**
 * Stand-in for the Rexuediwang sign-in SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class RexuediwangAPI {
	public static String getSession() {
		return "";
	}

	public static String getAccount() {
		return "";
	}
}
