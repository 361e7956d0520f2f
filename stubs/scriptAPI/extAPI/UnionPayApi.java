package scriptAPI.extAPI;

/**
 * Stand-in for the UnionPay billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class UnionPayApi {
	public static void runAPI() {
	}

	public static void pay(String order, String amount) {
	}
}
