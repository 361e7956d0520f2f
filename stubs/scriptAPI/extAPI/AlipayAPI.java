package scriptAPI.extAPI;

/**
 * Stand-in for the Alipay billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class AlipayAPI {
	public static void runAPI() {
	}

	public static void pay(String order, String totalPrice) {
	}

	/** The price of chargeNum units at unitPrice each, with two decimals. */
	public static String totalPrice(int chargeNum, double unitPrice) {
		return new java.text.DecimalFormat("0.00").format(chargeNum * unitPrice);
	}
}
