/*
 * Stand-in for the engine's script API (scriptAPI.baseAPI): utility helpers on the JDK, with the
 * screen size taken from the settings -Dscreen.width and -Dscreen.height (see main.MainMIDlet).
 */
package scriptAPI.baseAPI;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Calendar;

public class BaseUtil {
	public static int getScreenW() {
		return Integer.getInteger("screen.width", 800).intValue();
	}

	public static int getScreenH() {
		return Integer.getInteger("screen.height", 480).intValue();
	}

	public static long getCurTime() {
		return System.currentTimeMillis();
	}

	public static void print(String s) {
		System.out.print(s);
	}

	public static void println(String s) {
		System.out.println(s);
	}

	public static void exit() {
		System.exit(0);
	}

	/** A text that is no number gives 0. */
	public static int intValue(String s) {
		return (int) longValue(s);
	}

	public static long longValue(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "ff0000" gives 0xff0000. */
	public static int int16Value(String s) {
		try {
			return (int) Long.parseLong(s.trim(), 16);
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isDigital(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	public static boolean isDigitalOrEn(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) {
				return false;
			}
		}
		return true;
	}

	/** Index of s in list, or -1. */
	public static int isConstain(String s, String[] list) {
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i] != null && list[i].equals(s)) {
				return i;
			}
		}
		return -1;
	}

	/** A Calendar field (Calendar.YEAR, MONTH, DAY_OF_MONTH ...) of the time in ms; the month 1 to 12. */
	public static int getField(long time, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return field == Calendar.MONTH ? c.get(field) + 1 : c.get(field);
	}

	/** The point x, y inside the rect rx, ry, rw, rh. */
	public static boolean inField(int x, int y, int rx, int ry, int rw, int rh) {
		return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
	}

	/**
	 * How rect 1 lies to rect 2: 1 apart, 2 wholly inside rect 2, 4 wholly holding rect 2, 3
	 * overlapping.
	 */
	public static int inField(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		if (x1 >= x2 + w2 || x2 >= x1 + w1 || y1 >= y2 + h2 || y2 >= y1 + h1) {
			return 1;
		}
		if (x1 >= x2 && y1 >= y2 && x1 + w1 <= x2 + w2 && y1 + h1 <= y2 + h2) {
			return 2;
		}
		if (x2 >= x1 && y2 >= y1 && x2 + w2 <= x1 + w1 && y2 + h2 <= y1 + h1) {
			return 4;
		}
		return 3;
	}

	/** s with the character at index replaced by rep; an index outside s leaves s as it is. */
	public static String replace(String s, int index, String rep) {
		if (s == null || index < 0 || index >= s.length()) {
			return s;
		}
		return s.substring(0, index) + rep + s.substring(index + 1);
	}

	public static String toString(byte[] data) {
		return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}

	public static String urlEncode(String s) {
		return URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < d.length; i++) {
				sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static void browseURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		} catch (Exception e) {
		}
		System.out.println(url);
	}

	/** A desktop sends no SMS: the message is printed for the user. */
	public static void sendSms(String text, String number, int count) {
		System.out.println("SMS to " + number + " (x" + count + "): " + text);
	}
}
