package scriptAPI.extAPI;

/**
 * Stand-in for the Tencent open platform bridge (QQ VIP payment, friends, buy dialogs). No billing service runs here: nothing is paid.
 */
public class TencentOpenAPI {
	public static void vipPay(int yearly) {
	}

	public static void showRechargeDialog() {
	}

	public static void showBuyDialog(String param) {
	}

	public static void invikeFriend() {
	}

	/** -1: no experience rate. */
	public static int getExpRate() {
		return -1;
	}

	public static String getQuerySring() {
		return "";
	}
}
