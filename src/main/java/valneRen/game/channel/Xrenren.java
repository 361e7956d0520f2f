package valneRen.game.channel;

/**
 * Every method is an empty no-op, and isEmpty always returns false, so callers can use this
 * channel without any effect.
 */
public class Xrenren {
	public Xrenren() {
	}

	public static void drawLogin() {
	}



	private static boolean isEmpty(String s) {
		return false;
	}

	public static void getRechargemoney(String str) {
	}
	
	public static void init() {
	}



	public static void initLogin() {
	}

	public static void login() {
	}

	public static void publishFeed(String s) {
	}

	public static void publishFeed(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
		
	}

	public static void publishPhoto(String s, String s1) {
	}

	public static void run() {
	}

	public static void runLogin() {
	}


	public static void startPay() {
	}
}
