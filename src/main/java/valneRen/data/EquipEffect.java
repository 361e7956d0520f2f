/*
 * Maps effect ids to lists of description templates, each with a type byte, all read by
 * loadEquipEffect. The two getInfo overloads find the effect's index, choose templates by their
 * type byte, and fill "#" positions through BaseUtil.replace. Unknown ids give "".
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

class EquipEffect {
	static short[] equipEffectIds;
	/**
	 * 装备描述
	 */
	static String[][] equipEffInfo;
	static byte[][] equipEffInfoType;

	static int getIdx(int id) {
		for (int i = 0; i < equipEffectIds.length; i++)
			if (equipEffectIds[i] == id)
				return i;
		return -1;
	}

	/**
	 * Uses only templates of type 1, replacing at the position of the first "#" with param; when
	 * several have type 1, the last one wins.
	 */
	static String getInfo(int id, int param) {
		String ret = "";
		int idx = getIdx(id);
		if (idx >= 0)
			for (int j = 0; j < equipEffInfo[idx].length; j++)
				if (equipEffInfoType[idx][j] == 1)
					ret = BaseUtil.replace(equipEffInfo[idx][j],
							equipEffInfo[idx][j].indexOf("#"), param + "");
		return ret;
	}

	/**
	 * For each addExps[i], takes the first template whose type equals it and fills its "#"
	 * positions in turn with the values in itemIds[i]. Filling stops when no "#" is left, and the
	 * filled templates are joined in order.
	 */
	static String getInfo(int id, short[][] itemIds, byte[] addExps) {
		String ret = "";
		int idx = getIdx(id);
		if (idx >= 0)
			for (int i = 0; i < addExps.length; i++)
				for (int j = 0; j < equipEffInfoType[idx].length; j++)
					if (addExps[i] == equipEffInfoType[idx][j]) {
						String info = equipEffInfo[idx][j];
						for (int k = 0; k < itemIds[i].length; k++)
							if (info.indexOf("#") >= 0)
								info = BaseUtil.replace(info, info.indexOf("#"), itemIds[i][k] + "");
						ret += info;
						break;
					}
		return ret;
	}

	/**
	 * Each record holds an id (short), a count (byte), then that many pairs of a type byte and a
	 * UTF string.
	 */
	static void loadEquipEffect(String name) {
		short size = BaseIO.readShort(name);
		equipEffectIds = new short[size];
		equipEffInfo = new String[size][];
		equipEffInfoType = new byte[size][];
		for (int i = 0; i < size; i++) {
			equipEffectIds[i] = BaseIO.readShort(name);
			byte effectNum = BaseIO.readByte(name);
			equipEffInfo[i] = new String[effectNum];
			equipEffInfoType[i] = new byte[effectNum];
			for (int j = 0; j < effectNum; j++) {
				equipEffInfoType[i][j] = BaseIO.readByte(name);
				// Types 0, 1 and 2 each read one string; any other type reads nothing and leaves
				// the entry null.
				if (equipEffInfoType[i][j] == 0)
					equipEffInfo[i][j] = BaseIO.readUTF(name);
				else if (equipEffInfoType[i][j] == 1)
					equipEffInfo[i][j] = BaseIO.readUTF(name);
				else if (equipEffInfoType[i][j] == 2)
					equipEffInfo[i][j] = BaseIO.readUTF(name);
			}
		}
	}
}
