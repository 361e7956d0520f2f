package scriptAPI.extAPI;

/**
 * Stand-in for the Google Play in-app billing bridge. No billing service runs here: nothing is paid.
 */
public class GoogleInApp {
	public static void run() {
	}
}
