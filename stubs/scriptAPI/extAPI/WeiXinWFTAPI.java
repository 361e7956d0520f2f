package scriptAPI.extAPI;

/**
 * Stand-in for the WeChat (WeiFuTong) billing SDK bridge of the app. No billing service runs here: nothing is paid,
 * and no WeChat app is installed on this machine.
 */
public class WeiXinWFTAPI {
	public static void init(Object context) {
	}

	public static void run() {
	}

	public static boolean isWXAppInstalled() {
		return false;
	}

	public static void goToPay(int amount, String order) {
	}

	public static void goToPayRaw(int amount, String order) {
	}
}
