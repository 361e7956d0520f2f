package valneRen;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.game.Properties;

/**
 * The build's definition: client version and type from the configuration file, and the addresses
 * of the game's servers. The passport addresses are a setting (system property valneRen.passport,
 * comma-separated), by default this machine at the server.port setting (28020); the login answers
 * set the game, resource, shift-server and client-update addresses.
 */
public class GameDef {
	public static String[] PASSPORT_URLS = ExtAPI.split(System.getProperty("valneRen.passport", "http://localhost:" + System.getProperty("server.port", "28020") + "/"), ",", true);
	public static String pearlUrl = "";
	static String passportUrl = PASSPORT_URLS[0];
	static String gameHttpUrl = "";
	static String resourceHttpUrl = "";
	static String shiftServerHttpUrl = "";
	static String clientUpdataHttpUrl = "";
	static String httpConfigUrl = System.getProperty("valneRen.httpConfig", "");
	static int httpVersion;

	/**
	 * A path the server hands over is joined to the passport address; a full address stays.
	 */
	public static String convertUrl(String url) {
		if (url.startsWith("http")) {
			return url;
		}
		if (url.startsWith("/") && passportUrl.endsWith("/")) {
			url = url.substring(1);
		}
		return passportUrl + url;
	}

	/**
	 * The client type sent in every packet header: "1" and the build's type number, so type 109
	 * is client 1109.
	 */
	public static String getClientType() {
		return "1" + Properties.getMacrosType();
	}

	public static String getClientUpdataHttpUrl() {
		return clientUpdataHttpUrl;
	}

	public static String getGameHttpUrl() {
		return gameHttpUrl;
	}

	public static String getHttpConfigUrl() {
		return httpConfigUrl;
	}

	/**
	 * The newest client version the server reported at login.
	 */
	public static int getHttpVersion() {
		return httpVersion;
	}

	public static String getPassportUrl() {
		return passportUrl;
	}

	public static String getResourceHttpUrl() {
		return resourceHttpUrl;
	}

	/**
	 * The version of the scripts shipped with the client; a stored script set older than this is
	 * read from the resources again.
	 */
	public static long getResVersion() {
		String str = Properties.getResVersion();
		return BaseUtil.isDigital(str) ? BaseUtil.intValue(str) : 0;
	}

	public static String getShiftServerHttpUrl() {
		return shiftServerHttpUrl;
	}

	public static int getVersion() {
		String str = Properties.getIntVersion();
		return BaseUtil.isDigital(str) ? BaseUtil.intValue(str) : 0;
	}

	public static void setClientUpdataHttpUrl(String url) {
		clientUpdataHttpUrl = url;
	}

	public static void setGameHttpUrl(String url) {
		gameHttpUrl = url;
	}

	public static void setHttpVersion(int version) {
		httpVersion = version;
	}

	public static void setPassportUrl(String url) {
		passportUrl = url;
	}

	/**
	 * Replaces the passport list, for channels whose platform hands the addresses over; the first
	 * one is used.
	 */
	public static void setPassportUrls(String[] urls) {
		PASSPORT_URLS = urls;
		passportUrl = urls[0];
	}

	public static void setResourceHttpUrl(String url) {
		resourceHttpUrl = url;
	}

	public static void setShiftServerHttpUrl(String url) {
		shiftServerHttpUrl = url;
	}
}
