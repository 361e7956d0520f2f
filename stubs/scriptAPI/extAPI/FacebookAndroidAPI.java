package scriptAPI.extAPI;

/**
 * Stand-in for the Facebook SDK bridge of the Android host (sharing and invitations). No Facebook service runs here: nothing is posted.
 */
public class FacebookAndroidAPI {
	public static void run() {
	}

	public static void publishStory() {
	}

	public static void inviteFriends() {
	}
}
