package scriptAPI.extAPI;

/**
 * Stand-in for the China Mobile game base (YDJD) SMS billing SDK bridge. No billing service runs here: nothing is paid. No SMS is sent.
 */
public class YDJDApi {
	/** A 16-digit order serial from the account name and the clock. */
	public static String produce16Seriel(String userName) {
		String serial = System.currentTimeMillis() + "" + Math.abs((userName == null ? "" : userName).hashCode());
		return serial.length() > 16 ? serial.substring(0, 16) : serial;
	}

	public static void startSMS(String code, String name, String price, String order, String money) {
	}
}
