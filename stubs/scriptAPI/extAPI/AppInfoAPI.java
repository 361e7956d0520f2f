package scriptAPI.extAPI;

/**
 * Stand-in for the host's application-info bridge (the app id registered with the WeChat pay channel). None is registered here.
 */
public class AppInfoAPI {
	public static String getAppId() {
		return "";
	}
}
