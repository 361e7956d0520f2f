/*
 * Loads a text table in which each id owns a list of texts tagged by a byte kind, kept in three
 * parallel arrays. getText returns the text for a given id and kind, or "" when either is absent.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class ItemTextTable {

	public static short[] ids;

	public static String[][] texts;

	public static byte[][] kinds;

	public static String getText(int id, int type) {
		int idx = indexOfId(id);
		if (idx >= 0)
			for (int i = 0; i < kinds[idx].length; ++i)
				if (kinds[idx][i] == type)
					return texts[idx][i];
		return "";
	}

	/**
	 * Throws NullPointerException if loadTextTable has never run.
	 */
	public static int indexOfId(int id) {
		for (int i = 0; i < ids.length; ++i)
			if (ids[i] == id)
				return i;
		return -1;
	}

	public static void loadTextTable(String path) {
		try {
			int n = BaseIO.readShort(path);
			ids = new short[n];
			texts = new String[n][];
			kinds = new byte[n][];
			for (int i = 0; i < n; ++i) {
				ids[i] = BaseIO.readShort(path);
				int a = BaseIO.readByte(path);
				texts[i] = new String[a];
				kinds[i] = new byte[a];
				for (int j = 0; j < a; ++j) {
					kinds[i][j] = BaseIO.readByte(path);
					// Kinds other than 0, 1 and 2 read no string and leave the slot null, and
					// getText then returns that null.
					if (kinds[i][j] == 0)
						texts[i][j] = BaseIO.readUTF(path);
					else if (kinds[i][j] == 1)
						texts[i][j] = BaseIO.readUTF(path);
					else if (kinds[i][j] == 2)
						texts[i][j] = BaseIO.readUTF(path);
				}
			}
		} catch (Exception e) {
			// A failure is only printed, which leaves the arrays partly filled.
			e.printStackTrace();
		}
	}
}
