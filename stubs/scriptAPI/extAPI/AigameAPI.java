package scriptAPI.extAPI;

/**
 * Stand-in for the Aigame (Egame) billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class AigameAPI {
	public static void init() {
	}

	public static void pay(int order, int gold) {
	}
}
