/*
 * Stand-in for the engine's HTTP helper (scriptAPI.ExtHttpConn) on java.net: a blocking GET, and
 * requests sent on a background thread. The engine's reply callback to the billing code is not
 * rebuilt, so a request's reply is not handed on: the payment stays unpaid.
 */
package scriptAPI;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ExtHttpConn {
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

	/** Sends the request in the background. While it runs, tip is printed as the waiting message. */
	public static void extHttpRequest(final String url, final byte[] data, byte type, String method, String tip) {
		if (tip != null && tip.length() > 0) {
			System.out.println(tip);
		}
		new Thread() {
			public void run() {
				extHttpGet(url, data);
			}
		}.start();
	}
}
