/*
 * Keeps per-type tables as parallel arrays: names, effect ids, enhancement parameters, enhancement
 * materials and lianhun materials. loadEquipType fills all of them except lianhunItems, which
 * loadEquipLianhunMaterialInfo fills. getLianhunItems uses an index found in equipTypeIds, so both
 * loaders must run and list the types in the same order. Callers reach the tables through EquipDef
 * by type id.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

class EquipType {
	static short[] equipTypeIds;
	static String[] equipTypeNames;
	/**
	 * 装备描述
	 */
	static short[] equipTypeEffects;
	/**
	 * 精炼参数：参数值
	 */
	static short[][] enhancedParam;
	/**
	 * 精炼参数：所需材料道具
	 */
	static short[][][] enhancedMaterialItems;
	/**
	 * 炼魂材料道具
	 */
	static short[][][] lianhunItems;

	static String getEffectDec(int equipTypeId, int param) {
		int idx = getIdx(equipTypeId);
		String ret = idx >= 0 ? EquipEffect.getInfo(equipTypeEffects[idx], param) : "";
		return ret;
	}

	static String getEffectDec(int equipTypeId, short[][] itemIds, byte[] addExps) {
		int idx = getIdx(equipTypeId);
		String ret = idx >= 0 ? EquipEffect.getInfo(equipTypeEffects[idx], itemIds, addExps) : "";
		return ret;
	}

	/**
	 * Clamps the level to the table's range, then scales the material count by percent with
	 * integer division and a floor of 1; a count of 5 at 50 gives 2, and at 10 it gives 0, which
	 * is raised to 1.
	 */
	static short[] getEnhancedMaterialItems(int equipType, int enhandLv, int percent) {
		int idx = getIdx(equipType);
		short[] ret = null;
		if (idx >= 0) {
			if (enhandLv < 0)
				enhandLv = 0;
			if (enhandLv >= enhancedMaterialItems[idx].length)
				enhandLv = enhancedMaterialItems[idx].length - 1;
			short[] material = enhancedMaterialItems[idx][enhandLv];
			int num = material[1] * percent / 100;
			if (num < 1)
				num = 1;
			ret = new short[] { material[0], (short) num };
		}
		return ret;
	}

	/**
	 * Returns the stored table itself, or null for an unknown type.
	 */
	static short[] getEnhancedParam(int equipType) {
		int idx = getIdx(equipType);
		return idx >= 0 ? enhancedParam[idx] : null;
	}

	static int getIdx(int equipType) {
		for (int i = 0; i < equipTypeIds.length; i++)
			if (equipTypeIds[i] == equipType)
				return i;
		return -1;
	}

	/**
	 * Clamps the quality to the table's range and returns a new {item id, count} array.
	 */
	static short[] getLianhunItems(int equipType, int qualityLevel, int enhandLv) {
		int idx = getIdx(equipType);
		short[] ret = null;
		if (idx >= 0) {
			if (qualityLevel < 0)
				qualityLevel = 0;
			if (qualityLevel >= lianhunItems[idx].length)
				qualityLevel = lianhunItems[idx].length - 1;
			short[] item = lianhunItems[idx][qualityLevel];
			short num = item[1];
			ret = new short[] { item[0], num };
		}
		return ret;
	}

	static String getName(int equipType) {
		int idx = getIdx(equipType);
		return idx >= 0 ? equipTypeNames[idx] : "";
	}

	static void loadEquipLianhunMaterialInfo(String name) {
		short size = BaseIO.readShort(name);
		lianhunItems = new short[size][][];
		for (int i = 0; i < size; i++) {
			// The count byte sets the number of entries; each entry's 1-based quality byte chooses
			// its slot, qualityLv - 1.
			lianhunItems[i] = new short[BaseIO.readByte(name)][2];
			for (int j = 0; j < lianhunItems[i].length; j++) {
				byte qualityLv = BaseIO.readByte(name);
				lianhunItems[i][qualityLv - 1][0] = BaseIO.readShort(name);
				lianhunItems[i][qualityLv - 1][1] = BaseIO.readShort(name);
			}
		}
	}

	static void loadEquipType(String name) {
		short size = BaseIO.readShort(name);
		equipTypeIds = new short[size];
		equipTypeNames = new String[size];
		equipTypeEffects = new short[size];
		enhancedParam = new short[size][];
		enhancedMaterialItems = new short[size][][];
		for (int i = 0; i < size; i++) {
			equipTypeIds[i] = BaseIO.readShort(name);
			equipTypeNames[i] = BaseIO.readUTF(name);
			equipTypeEffects[i] = BaseIO.readShort(name);
			// One short parameter is read for each enhancement level.
			int paramNum = BaseIO.readByte(name);
			enhancedParam[i] = new short[paramNum];
			for (int j = 0; j < paramNum; j++)
				enhancedParam[i][j] = BaseIO.readShort(name);
			// Material entries are keyed by a 1-based level byte and stored at level - 1, each as
			// an {item id, count} pair.
			enhancedMaterialItems[i] = new short[BaseIO.readByte(name)][2];
			for (int j = 0; j < enhancedMaterialItems[i].length; j++) {
				byte enhandleLv = BaseIO.readByte(name);
				enhancedMaterialItems[i][enhandleLv - 1][0] = BaseIO.readShort(name);
				enhancedMaterialItems[i][enhandleLv - 1][1] = BaseIO.readShort(name);
			}
		}
	}
}
