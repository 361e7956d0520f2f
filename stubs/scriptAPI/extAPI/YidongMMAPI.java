package scriptAPI.extAPI;

/**
 * Stand-in for the China Mobile MM billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class YidongMMAPI {
	public static void run() {
	}

	public static String getOrder() {
		return "";
	}

	public static void pay(int item, String order) {
	}
}
