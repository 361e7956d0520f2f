package scriptAPI.extAPI;

/**
 * Stand-in for the XG push bridge. No push service runs here: nothing is registered.
 */
public class XGAPI {
	public static void setTag(String tag) {
	}

	public static void registerWithAccount(String account) {
	}

	public static void saveGameSet(byte[] gameSet) {
	}
}
