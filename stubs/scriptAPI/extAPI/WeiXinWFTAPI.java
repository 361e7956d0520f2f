package scriptAPI.extAPI;

/**
 * Stand-in for the WeChat (WeiFuTong) billing SDK bridge of the app. No billing service runs here: nothing is paid.
 */
public class WeiXinWFTAPI {
	public static void init(Object context) {
	}

	public static void run() {
	}
}
