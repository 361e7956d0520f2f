package scriptAPI.extAPI;

/**
 * Stand-in for the host's social-share bridge. No share service runs here: nothing is posted.
 */
public class ShareAPI {
	public static void run() {
	}

	/** 0: sharing is not available (1 would mean ready). */
	public static int getShareState() {
		return 0;
	}

	public static void setShareState() {
	}

	public static void doShare(String png, String text, String url) {
	}
}
