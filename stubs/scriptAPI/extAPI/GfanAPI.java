package scriptAPI.extAPI;

/**
 * Stand-in for the Gfan sign-in SDK bridge. No sign-in service runs here: nothing logs in, so the game keeps to its own account path.
 */
public class GfanAPI {
	public static void denglu() {
	}

	public static void zhuce() {
	}

	public static void logout() {
	}
}
