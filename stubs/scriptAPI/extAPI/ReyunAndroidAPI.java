package scriptAPI.extAPI;

/**
 * Stand-in for the Reyun statistics SDK bridge. No statistics service runs here: nothing is reported.
 */
public class ReyunAndroidAPI {
	public static void init(String appKey, String channelId) {
	}
}
