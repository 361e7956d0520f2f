package scriptAPI.extAPI;

/**
 * Stand-in for the Facebook SDK bridge of the iOS host (sharing and invitations). No Facebook service runs here: nothing is posted.
 */
public class FaceBookIOSAPI {
	static int state;

	/** The state of the last share; nothing is shared here, so it stays 0 (not done). */
	public static int getFacebookState() {
		return state;
	}

	public static void setFacebookState(int value) {
		state = value;
	}

	public static void publishStory() {
	}

	public static void inviteFriends() {
	}
}
