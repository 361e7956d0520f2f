package scriptAPI.extAPI;

/**
 * Stand-in for the Boya billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class BoyaAPI {
	public static void run() {
	}

	public static void pay() {
	}
}
