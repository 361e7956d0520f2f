package scriptAPI.extAPI;

/**
 * Stand-in for the WeiFuTong (WeChat) billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class WeiFuTongAPI {
	public static void goToPay(int amount, String order) {
	}
}
