/*
 * Stand-in for the engine's script API (scriptAPI.baseAPI): what the engine tells about the
 * device, answered for a desktop window. The platform comes from the setting -Dplatform (see
 * main.MainMIDlet), 3 by default: the web form, with a pointer and a wide screen.
 */
package scriptAPI.baseAPI;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class BaseExt {
	static String imei = "";
	static int deviceType;

	public static int getCurPatForm() {
		return Integer.getInteger("platform", 3).intValue();
	}

	/** A desktop window has no notch. */
	public static int notchLength() {
		return 0;
	}

	/**
	 * Load state of a scene file: null once it is loaded, else ",percent,100,". The placeholder
	 * art needs no loading.
	 */
	public static String getResLoadState(String name) {
		return null;
	}

	/** No app bundle on a desktop. */
	public static String getBudleIdentifier() {
		return "";
	}

	/** No push token on a desktop. */
	public static String getDiviceToken() {
		return "";
	}

	public static void setDeviceType(int type) {
		deviceType = type;
	}

	/** The desktop has no android context. */
	public static Object GetContext() {
		return null;
	}

	/** A desktop has no IMEI: the hardware address of its first network interface that has one ("aa:bb:...") stands for it. */
	public static void setIMEI() {
		imei = "";
		try {
			for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements();) {
				byte[] a = ((NetworkInterface) e.nextElement()).getHardwareAddress();
				if (a != null && a.length > 0) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < a.length; i++) {
						sb.append(i > 0 ? ":" : "").append(Integer.toHexString((a[i] & 0xff) | 0x100).substring(1));
					}
					imei = sb.toString();
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	public static String getIMEI() {
		return imei;
	}
}
