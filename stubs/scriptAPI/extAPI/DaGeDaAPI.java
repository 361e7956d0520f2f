package scriptAPI.extAPI;

/**
 * Stand-in for the DaGeDa in-app purchase SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid. The product lists are those the game fills in from its charge server.
 */
public class DaGeDaAPI {
	public static String[] iapContentID;
	public static String[] iapContentName;
	public static String[] iapContentDesc;
	public static String[] iapGold;
	public static String[] iapMoney;
	public static boolean isDagedaLogin = false;

	public static void getLoginData() {
	}
}
