package scriptAPI.extAPI;

/**
 * Stand-in for the Tiantian channel's sign-in SDK bridge. No sign-in service runs here: nothing
 * logs in, so the game keeps to its own account path.
 */
public class TiantianAPI {
	/** 0: no SDK session (1 would mean logged in). */
	public static int getLoginState() {
		return 0;
	}
}
