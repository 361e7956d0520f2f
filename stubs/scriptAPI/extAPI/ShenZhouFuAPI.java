package scriptAPI.extAPI;

/**
 * Stand-in for the ShenZhouFu prepaid-card billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class ShenZhouFuAPI {
	/** Result code "0": the payment service could not be reached. */
	public static String startPay(String order, String price, String faceValue, String cardNo, String cardPassword, String cardType) {
		return "0";
	}
}
