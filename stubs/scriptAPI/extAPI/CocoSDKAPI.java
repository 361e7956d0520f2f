package scriptAPI.extAPI;

/**
 * Stand-in for the Coco sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid. The credentials the game hands over are held as given.
 */
public class CocoSDKAPI {
	static String openId = "", unionId = "", token = "";

	public static String getPlatformOS() {
		return "";
	}

	/** "false": no payment can be requested. */
	public static String getReqPay() {
		return "false";
	}

	public static void setOpenId(String value) {
		openId = value;
	}

	public static void setUnionId(String value) {
		unionId = value;
	}

	public static void setToken(String value) {
		token = value;
	}

	public static String getOpenId() {
		return openId;
	}

	public static String getUnionId() {
		return unionId;
	}

	public static String getToken() {
		return token;
	}

	public static String getMessage() {
		return "";
	}

	public static String rightUpBottom() {
		return "0";
	}

	public static void startLogin(String platform) {
	}

	public static void startPay(String orderId, String productId) {
	}

	public static void sdk_commmon(String command, String value) {
	}

	public static void submitRoleInfo(String roleId, String roleLevel, String serverId, String zoneId) {
	}
}
