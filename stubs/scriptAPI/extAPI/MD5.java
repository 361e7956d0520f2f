package scriptAPI.extAPI;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the MD5 helper that ships with the Yeepay billing bridge: MD5 digests through
 * java.security.
 */
public class MD5 {
	/** The MD5 of the first aLen bytes of a followed by the first bLen bytes of b. */
	public byte[] digest(byte[] a, int aLen, byte[] b, int bLen) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(a, 0, aLen);
			md.update(b, 0, bLen);
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The MD5 of order, amount and key, in that order, as lower-case hex. */
	public String checkInfo(String order, String amount, String key) {
		byte[] data;
		try {
			data = (order + amount + key).getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		byte[] md = digest(data, data.length, new byte[0], 0);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < md.length; i++) {
			sb.append(Integer.toHexString((md[i] & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}
}
