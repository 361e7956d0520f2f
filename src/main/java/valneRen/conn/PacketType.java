package valneRen.conn;

import scriptAPI.baseAPI.BaseIO;

/**
 * Bodies of the login packets: account login (4096, 4097) and character creation (4102).
 */
public class PacketType {
	/**
	 * The account name, then the passport session or the password, as UTF strings.
	 */
	public static byte[] getAccountLoginData(String account, String key) {
		BaseIO.openDos("data");
		BaseIO.writeUTF("data", account);
		BaseIO.writeUTF("data", key);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		return data;
	}

	/**
	 * The role name, the sex and the head, in the order of the create-and-join-country packet
	 * without its country id; the head is cut to one byte.
	 */
	public static byte[] getCharactorCreateData(String roleName, byte sex, int head) {
		BaseIO.openDos("data");
		BaseIO.writeUTF("data", roleName);
		BaseIO.writeByte("data", sex);
		BaseIO.writeByte("data", (byte) head);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		return data;
	}
}
