package scriptAPI.extAPI;

/**
 * Stand-in for the App Store bridge (rating prompt). No store runs here.
 */
public class AppstoreAPI {
	public static void toAssess() {
	}
}
