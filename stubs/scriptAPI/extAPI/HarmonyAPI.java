package scriptAPI.extAPI;

/**
 * Stand-in for the HarmonyOS (Huawei) account and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid. The values the game hands over are held as given.
 */
public class HarmonyAPI {
	static String openId = "", unionId = "", token = "", loginModel = "", verifyResult = "", productInfo = "", unbindResult = "";

	public static void startLogin(String mode) {
	}

	public static void bindAndVerify(String loginToken, String force) {
	}

	/** "0": no binding is asked for. */
	public static String getIsNeedBind() {
		return "0";
	}

	public static void startPay(String productCode, String orderId) {
	}

	public static void submitRoleInfo(String roleId, String roleName, String level, String serverName) {
	}

	public static void sdk_commmon(String key, String value) {
	}

	public static String getMessage() {
		return "";
	}

	public static void setOpenId(String value) {
		openId = value;
	}

	public static String getOpenId() {
		return openId;
	}

	public static void setUnionId(String value) {
		unionId = value;
	}

	public static String getUnionId() {
		return unionId;
	}

	public static void setToken(String value) {
		token = value;
	}

	public static String getToken() {
		return token;
	}

	public static void setLoginModel(String value) {
		loginModel = value;
	}

	public static String getLoginModel() {
		return loginModel;
	}

	public static void setVerifyPlayerAndSwitchAccount(String value) {
		verifyResult = value;
	}

	public static String getVerifyPlayerAndSwitchAccount() {
		return verifyResult;
	}

	public static void setProductInfo(String value) {
		productInfo = value;
	}

	public static String getProductInfo() {
		return productInfo;
	}

	public static void setUnBindingResult(String value) {
		unbindResult = value;
	}

	public static String getUnBindingResult() {
		return unbindResult;
	}
}
