package scriptAPI.extAPI;

/**
 * Stand-in for the MOL billing SDK bridge. No billing service runs here: nothing is paid.
 */
public class MolAPI {
	public static void purchase(String payUrl) {
	}
}
