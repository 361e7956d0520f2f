package scriptAPI.extAPI;

/**
 * Stand-in for the UC sign-in and billing SDK bridge of the iOS host. No sign-in service runs here: nothing logs in, so the game keeps to its own account path. No billing service runs here: nothing is paid.
 */
public class UCZBIOSAPI {
	public static void initializeUC() {
	}

	/** 0: no SDK session (1 would mean logged in). */
	public static int getLoginState() {
		return 0;
	}

	public static void startPay(String rechargeUrl) {
	}
}
