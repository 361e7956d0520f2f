package scriptAPI.extAPI;

/**
 * Stand-in for the Youxitang sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class YouxitangAPI {
	public static void run() {
	}
}
