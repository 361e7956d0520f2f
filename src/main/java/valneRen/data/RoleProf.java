/*
 * Holds a lookup table from profession id to name, loaded from a stream and searched linearly.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

class RoleProf {
	static byte[] ids;// 该角色id和name的index一一对应
	static String[] names;
	public final static short 步将 = 0;
	public final static short 弓将 = 1;
	public final static short 骑将 = 2;
	public final static short 勇士 = 4;

	/**
	 * Returns the position of roleId in ids, or -1 when it is absent; getName turns -1 into an
	 * empty string.
	 */
	static int getIdx(int roleId) {
		int idx = -1;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == roleId) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	static String getName(int roleId) {
		int max = getIdx(roleId);
		return max >= 0 ? names[max] : "";
	}

	static void loadRoleProf(String str) {
		short size = BaseIO.readShort(str);
		ids = new byte[size];
		names = new String[size];

		for (int i = 0; i < size; i++) {
			// Read as a short but kept as a byte, so ids outside -128..127 wrap.
			ids[i] = (byte) BaseIO.readShort(str);
			names[i] = BaseIO.readUTF(str);
			// 以下字段读取后不使用
			byte len = BaseIO.readByte(str);
			// Each skipped list is a byte count of shorts followed by one byte; both lists must be
			// consumed to keep the next entry aligned.
			for (int j = 0; j < len; j++) {
				BaseIO.readShort(str);
			}
			BaseIO.readByte(str);
			len = BaseIO.readByte(str);
			for (int j = 0; j < len; j++) {
				BaseIO.readShort(str);
			}
			BaseIO.readByte(str);
		}
	}
}
