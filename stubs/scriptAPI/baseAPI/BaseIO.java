/*
 * Stand-in for the engine's script API (scriptAPI.baseAPI): data streams by name over byte arrays
 * (DataInput/DataOutputStream format), record stores kept as files in the folder of the setting
 * -Drms.dir (see main.MainMIDlet), and HTTP over java.net on background threads whose replies are
 * polled by name.
 */
package scriptAPI.baseAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class BaseIO {
	static Hashtable dos = new Hashtable(); // name -> ByteArrayOutputStream
	static Hashtable dis = new Hashtable(); // name -> DataInputStream
	static Hashtable rms = new Hashtable(); // name -> Hashtable of Integer -> byte[]
	static Hashtable http = new Hashtable(); // name -> byte[][1], filled by the reply
	static int connStyle = 1;

	/* ---- output streams ---- */

	public static void openDos(String name) {
		dos.put(name, new ByteArrayOutputStream());
	}

	static DataOutputStream out(String name) {
		ByteArrayOutputStream b = (ByteArrayOutputStream) dos.get(name);
		if (b == null) {
			b = new ByteArrayOutputStream();
			dos.put(name, b);
		}
		return new DataOutputStream(b);
	}

	public static void writeByte(String name, int v) {
		try {
			out(name).writeByte(v);
		} catch (Exception e) {
		}
	}

	public static void writeBoolean(String name, boolean v) {
		try {
			out(name).writeBoolean(v);
		} catch (Exception e) {
		}
	}

	public static void writeShort(String name, int v) {
		try {
			out(name).writeShort(v);
		} catch (Exception e) {
		}
	}

	public static void writeInt(String name, int v) {
		try {
			out(name).writeInt(v);
		} catch (Exception e) {
		}
	}

	public static void writeLong(String name, long v) {
		try {
			out(name).writeLong(v);
		} catch (Exception e) {
		}
	}

	public static void writeUTF(String name, String v) {
		try {
			out(name).writeUTF(v == null ? "" : v);
		} catch (Exception e) {
		}
	}

	public static void writeByteArray(String name, byte[] v) {
		try {
			out(name).write(v);
		} catch (Exception e) {
		}
	}

	public static byte[] dos2DataArray(String name) {
		ByteArrayOutputStream b = (ByteArrayOutputStream) dos.get(name);
		return b == null ? null : b.toByteArray();
	}

	public static void closeDos(String name) {
		dos.remove(name);
	}

	/* ---- input streams: reads past the end give 0, false or "" ---- */

	public static void openDis(byte[] data, String name) {
		if (data == null) {
			dis.remove(name);
		} else {
			dis.put(name, new DataInputStream(new ByteArrayInputStream(data)));
		}
	}

	/** Opens the program's resource file at path (on the class path); a missing file opens none. */
	public static void openDis(String path, String name) {
		InputStream in = BaseIO.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
		if (in == null) {
			dis.remove(name);
		} else {
			dis.put(name, new DataInputStream(in));
		}
	}

	public static boolean isLocalExit(String path) {
		return BaseIO.class.getResource(path.startsWith("/") ? path : "/" + path) != null;
	}

	static DataInputStream in(String name) {
		DataInputStream d = (DataInputStream) dis.get(name);
		return d == null ? new DataInputStream(new ByteArrayInputStream(new byte[0])) : d;
	}

	public static byte readByte(String name) {
		try {
			return in(name).readByte();
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean readBoolean(String name) {
		try {
			return in(name).readBoolean();
		} catch (Exception e) {
			return false;
		}
	}

	public static short readShort(String name) {
		try {
			return in(name).readShort();
		} catch (Exception e) {
			return 0;
		}
	}

	public static int readInt(String name) {
		try {
			return in(name).readInt();
		} catch (Exception e) {
			return 0;
		}
	}

	public static long readLong(String name) {
		try {
			return in(name).readLong();
		} catch (Exception e) {
			return 0;
		}
	}

	public static String readUTF(String name) {
		try {
			return in(name).readUTF();
		} catch (Exception e) {
			return "";
		}
	}

	/** Fills buf from the stream, as far as the stream goes. */
	public static void readByteArray(String name, byte[] buf) {
		try {
			in(name).read(buf);
		} catch (Exception e) {
		}
	}

	/** The rest of the stream, or null when no stream is open under name. */
	public static byte[] dis2ByteArray(String name) {
		if (dis.get(name) == null) {
			return null;
		}
		try {
			return in(name).readAllBytes();
		} catch (Exception e) {
			return null;
		}
	}

	public static void closeDis(String name) {
		DataInputStream d = (DataInputStream) dis.remove(name);
		try {
			if (d != null) {
				d.close();
			}
		} catch (Exception e) {
		}
	}

	/* ---- record stores: one file per store, records numbered by the caller ---- */

	static File rmsFile(String name) {
		String dir = System.getProperty("rms.dir", System.getProperty("user.home") + File.separator + ".scriptAPI" + File.separator + "rms");
		return new File(dir, URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8) + ".rms");
	}

	public static boolean isRmsExist(String name) {
		return rms.get(name) != null || rmsFile(name).exists();
	}

	/** Opens the store, making it when it is not there. */
	public static void openRms(String name) {
		if (rms.get(name) != null) {
			return;
		}
		Hashtable records = new Hashtable();
		File f = rmsFile(name);
		if (f.exists()) {
			try {
				DataInputStream d = new DataInputStream(new FileInputStream(f));
				int n = d.readInt();
				for (int i = 0; i < n; i++) {
					int id = d.readInt();
					byte[] data = new byte[d.readInt()];
					d.readFully(data);
					records.put(Integer.valueOf(id), data);
				}
				d.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rms.put(name, records);
		save(name);
	}

	static void save(String name) {
		Hashtable records = (Hashtable) rms.get(name);
		try {
			File f = rmsFile(name);
			f.getParentFile().mkdirs();
			DataOutputStream d = new DataOutputStream(new FileOutputStream(f));
			d.writeInt(records.size());
			for (Enumeration e = records.keys(); e.hasMoreElements();) {
				Integer id = (Integer) e.nextElement();
				byte[] data = (byte[]) records.get(id);
				d.writeInt(id.intValue());
				d.writeInt(data.length);
				d.write(data);
			}
			d.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static Hashtable records(String name) {
		openRms(name);
		return (Hashtable) rms.get(name);
	}

	public static boolean isRecordExist(String name, int id) {
		return isRmsExist(name) && records(name).get(Integer.valueOf(id)) != null;
	}

	public static byte[] getRecord(String name, int id) {
		return isRmsExist(name) ? (byte[]) records(name).get(Integer.valueOf(id)) : null;
	}

	public static void setRecord(String name, int id, byte[] data) {
		records(name).put(Integer.valueOf(id), data == null ? new byte[0] : data);
		save(name);
	}

	public static void closeRms(String name) {
		rms.remove(name);
	}

	public static void deleteRms(String name) {
		rms.remove(name);
		rmsFile(name).delete();
	}

	/* ---- HTTP ---- */

	/** 0 through a proxy, 1 direct. */
	public static int getHttpConnStyle() {
		return connStyle;
	}

	public static void setHttpConnStyle(int style) {
		connStyle = style;
	}

	/**
	 * Tries the URL and answers how it is reached: -1 not at all, 0 through the machine's proxy,
	 * 1 direct. The answer becomes the connection style.
	 */
	public static int httpConfig(String url) {
		if (fetch(url, null) == null) {
			return -1;
		}
		try {
			connStyle = ProxySelector.getDefault().select(new URI(url)).get(0).type() == Proxy.Type.DIRECT ? 1 : 0;
		} catch (Exception e) {
			connStyle = 1;
		}
		return connStyle;
	}

	/**
	 * Sends a request under name on a background thread: a POST of data, or a GET when data is
	 * null. checkRespData tells when the reply is there; a request that fails gets none.
	 */
	public static void openHttp(final String name, final String url, final byte[] data, String configUrl) {
		final byte[][] slot = new byte[1][];
		synchronized (http) {
			http.put(name, slot);
		}
		new Thread() {
			public void run() {
				byte[] resp = fetch(url, data);
				synchronized (http) {
					slot[0] = resp;
				}
			}
		}.start();
	}

	public static boolean checkRespData(String name) {
		synchronized (http) {
			byte[][] slot = (byte[][]) http.get(name);
			return slot != null && slot[0] != null;
		}
	}

	/** Takes the reply, which ends the request. */
	public static byte[] pollRespData(String name) {
		synchronized (http) {
			byte[][] slot = (byte[][]) http.remove(name);
			return slot == null ? null : slot[0];
		}
	}

	/** Drops the request; a reply that comes later is lost. */
	public static void closeHttp(String name) {
		synchronized (http) {
			http.remove(name);
		}
	}

	/** The body of the reply, or null when the request fails. */
	static byte[] fetch(String url, byte[] data) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			if (data != null) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream o = c.getOutputStream();
				o.write(data);
				o.close();
			}
			if (c.getResponseCode() >= 400) {
				c.disconnect();
				return null;
			}
			InputStream i = c.getInputStream();
			byte[] resp = i.readAllBytes();
			i.close();
			return resp;
		} catch (Exception e) {
			return null;
		}
	}
}
