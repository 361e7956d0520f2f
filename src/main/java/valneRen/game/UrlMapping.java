/*
 * Loads a key=value mapping file into the parallel arrays urlKeys and urlValues, and answers
 * lookups by exact key or by prefix and suffix. load reads the file only if it exists locally and
 * passes the text to parse. The lookups and setUrl read urlKeys, which stays null until parse
 * fills it.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

public class UrlMapping {

	public static String[] urlKeys;
	public static String[] urlValues;
	public static String fileContent;
	public static boolean loaded;

	public static final String MAPPING_PATH = "/script/urlmaping.properties";
	public static final String MAPPING_STREAM_NAME = "urlmaping";
	public static final String LINE_SEPARATOR = "\n";

	public static String getPassportUrl() {
		return getUrl("passport");
	}

	public static String getUrl(String keyPath) {
		// Linear search in which the first matching key wins; an absent key gives an empty string.
		for (int i = 0; i < urlKeys.length; i++) {
			if (urlKeys[i].equals(keyPath)) {
				return urlValues[i];
			}
		}
		return "";
	}

	public static String getUrlBySuffix(String prefix, String suffix) {
		for (int i = 0; i < urlKeys.length; i++) {
			// With prefix pay and suffix notify, key pay.notify matches but payment.notify does
			// not.
			if (urlKeys[i].startsWith(prefix + ".") && urlKeys[i].endsWith(suffix)) {
				return urlValues[i];
			}
		}
		return "";
	}

	public static void load() {
		if (BaseIO.isLocalExit(MAPPING_PATH)) {
			BaseIO.openDis(MAPPING_PATH, MAPPING_STREAM_NAME);
			byte[] data = BaseIO.dis2ByteArray(MAPPING_STREAM_NAME);
			BaseIO.closeDis(MAPPING_STREAM_NAME);

			fileContent = BaseUtil.toString(data);
			if (fileContent != null) {
				parse();
			}
		}
	}

	/**
	 * Replaces only existing keys; an unknown key is not added and the method returns false.
	 */
	public static boolean setUrl(String key, String value) {
		for (int i = 0; i < urlKeys.length; i++) {
			if (urlKeys[i].equals(key)) {
				urlValues[i] = value;
				return true;
			}
		}
		return false;
	}

	public static void parse() {
		String[] lines = ExtAPI.split(fileContent, LINE_SEPARATOR);
		if (lines != null && lines.length > 0) {
			for (int i = 0; i < lines.length; i++) {
				// Strips the carriage return that CRLF files leave after splitting on newlines.
				if (lines[i].endsWith("\r")) {
					lines[i] = lines[i].substring(0, lines[i].length() - 1);
				}
			}

			int count = lines.length;
			urlKeys = new String[count];
			urlValues = new String[count];

			// each line is key=value; a line without a key part becomes a key with an empty value
			for (int i = 0; i < count; i++) {
				int sepIndex = lines[i].indexOf("=");
				// A line =x is stored whole as its key, while a=b=c splits at the first '=' into
				// key a and value b=c.
				if (sepIndex <= 0) {
					urlKeys[i] = lines[i];
					urlValues[i] = "";
				} else {
					urlKeys[i] = lines[i].substring(0, sepIndex);
					urlValues[i] = lines[i].substring(sepIndex + 1);
				}
			}
		}

		// Set even when splitting produced no lines, in which case the arrays keep their earlier
		// contents.
		loaded = true;
	}

}
