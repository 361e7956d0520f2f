package scriptAPI.extAPI;

/**
 * Stand-in for the ad SDK bridge of the engine's host. No ad service runs here: nothing is shown.
 */
public class ADAPI {
	public static void init(String accessUrl) {
	}
}
