package scriptAPI.extAPI;

/**
 * Stand-in for the 360 (Rx) sign-in and billing SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class Rx360API {
	public static void login() {
	}

	public static void logout() {
	}

	/** null: no 360 user signed in. */
	public static String getUser(String sessionKey, String validateUrl) {
		return null;
	}

	public static void pay(String gatewayUrl, String orderNo, String userName, long playerId, String loginResult, int amount) {
	}

	public static void setGameServerMsg(String serverName, String serverAddr, String serverMsg) {
	}

	public static void uploadRoleInfo(String serverId, String serverName, String playerName, String playerLevel, int power,
			int vip, int money, int coin, long regTime, String guildName, int countryIndex, String countryName) {
	}
}
