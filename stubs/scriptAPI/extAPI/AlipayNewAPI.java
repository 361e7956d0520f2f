package scriptAPI.extAPI;

/**
 * Stand-in for the newer Alipay billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class AlipayNewAPI {
	public static void run() {
	}

	public static void startPay(String order, int gold) {
	}
}
