package scriptAPI.extAPI;

/**
 * Stand-in for the web (Flash) host's page bridge: the page's query string and its loading bar. No web page hosts the game here: the query string is empty and the page draws nothing.
 */
public class FlashNormalAPI {
	public static String getQuerySring() {
		return "";
	}

	public static void drawLoading(String text, String progress) {
	}
}
