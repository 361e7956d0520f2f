/*
 * Stand-in for the engine's HTTP helper (scriptAPI.ExtHttpConn) on java.net: a blocking GET, and
 * requests on a background thread whose reply goes, on the window's event thread, to the payment
 * handler that the request type names.
 */
package scriptAPI;

import java.awt.EventQueue;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ExtHttpConn {
	/** Request type -> the class and static method (taking the reply text) that handle it. */
	static final String[][] HANDLERS = {
		{"10", "app.recharge.MolCharge", "handleChargeResult"},
		{"11", "app.recharge.DagedaCharge", "onRubyUrlResult"},
		{"12", "app.recharge.DagedaCharge", "onIapListResult"},
		{"13", "app.recharge.DagedaCharge", "onChargeResult"},
		{"22", "scriptAPI.extAPI.TencentYsdkAPI", "PayServerResult"},
	};

	/** The reply text of a GET, or of a POST of data; null when the request fails. */
	public static String extHttpGet(String url, byte[] data) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			if (data != null) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				OutputStream o = c.getOutputStream();
				o.write(data);
				o.close();
			}
			InputStream i = c.getInputStream();
			String s = new String(i.readAllBytes(), "UTF-8");
			i.close();
			return s;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Sends the request in the background and hands the reply text (null on failure) to the
	 * handler of type. While it runs, tip is printed as the waiting message.
	 */
	public static void extHttpRequest(final String url, final byte[] data, final byte type, String method, String tip) {
		if (tip != null && tip.length() > 0) {
			System.out.println(tip);
		}
		new Thread() {
			public void run() {
				final String resp = extHttpGet(url, data);
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						for (int i = 0; i < HANDLERS.length; i++) {
							if (HANDLERS[i][0].equals(String.valueOf(type))) {
								try {
									Class.forName(HANDLERS[i][1]).getMethod(HANDLERS[i][2], String.class).invoke(null, resp);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			}
		}.start();
	}
}
