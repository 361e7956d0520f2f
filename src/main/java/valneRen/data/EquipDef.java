/*
 * Keeps an equipment-definition table as parallel arrays filled by loadEquipDef, with index i
 * describing one definition. Each lookup finds the index by a linear getIdx search and returns a
 * default when the id is unknown: "" for text, 0 for numbers, -1 for the icon and type, false for
 * isFamous. Data that depends on the equipment type (names, enhancement tables and material lists)
 * is fetched from EquipType using the definition's stored type id.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

/**
 * 装备定义
 */
class EquipDef {
	/**
	 * Every array below has the same length and shares its index with this one.
	 */
	static short[] equipDefIds;
	static boolean[] isFamous;
	static byte[] equipDeflevel;
	static String[] equipDefNames;
	static short[] equipDefTypes;
	static short[] iconResIds;
	static short[] baseParam;
	static String[] famousDecs;

	/**
	 * 根据id获取装备基础参数
	 * 
	 * @param id
	 * @return 装备基础参数
	 */
	public static int getBaseParam(int id) {
		// Unknown ids give 0.
		int idx = getIdx(id);
		return idx >= 0 ? (int) baseParam[idx] : 0;
	}

	/**
	 * 根据装备类型和参数获取装备描述
	 * 
	 * @param equipType
	 *            装备类型
	 * 
	 * @param param
	 *            参数
	 * @return
	 */
	public static String getEffectDec(int equipType, int param) {
		return EquipType.getEffectDec(equipType, param);
	}

	public static String getEffectDecById(int id, int enhanceLv) {
		int idx = getIdx(id);
		String ret = "";
		if (idx >= 0) {
			// The parameter is the base value plus the type's enhancement entry at index
			// enhanceLv; a base of 10 with the table {0,5,12} at level 2 gives 22.
			int param = baseParam[idx] + EquipType.getEnhancedParam(equipDefTypes[idx])[enhanceLv];
			ret = getEffectDec(equipDefTypes[idx], param);
		}
		return ret;
	}

	/**
	 * 根据id获取装备效果值
	 * 
	 * @param id
	 * @param enhanceLv
	 * @return 装备效果值，值为基础参数和精练效果之和
	 */
	public static int getEffectValue(int id, byte[] enhanceLv) {
		// Only element 1 of enhanceLv is used as the level index, and the bonus is skipped when
		// the type has no enhancement table.
		int ret = 0;
		int idx = getIdx(id);
		if (idx >= 0) {
			ret += baseParam[idx];
			short[] arr = EquipType.getEnhancedParam(equipDefTypes[idx]);
			if (arr != null)
				ret += arr[enhanceLv[1]];
		}
		return ret;
	}

	/**
	 * 获取强化材料道具
	 * 
	 * @param equipType
	 *            装备类型
	 * @param enhanceLv
	 *            强化等级
	 * @param percent
	 *            数量百分比
	 * @return 道具id和数量
	 */
	public static short[] getEnhancedMaterialItems(int equipType, int enhanceLv, int percent) {
		return EquipType.getEnhancedMaterialItems(equipType, enhanceLv, percent);
	}

	/**
	 * 根据id获取装备描述
	 * 
	 * @param id
	 * @return 装备描述
	 */
	public static String getFamousDecs(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? EquipDef.famousDecs[idx] : "";
	}

	static int getIcon(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? (int) iconResIds[idx] : -1;
	}

	/**
	 * 根据id获取在数组中的索引
	 * 
	 * @param id
	 *            id
	 * @return -1表示没找到，其他为在数组中的索引
	 */
	static int getIdx(int id) {
		// Returns the first match, or -1.
		for (int i = 0; i < equipDefIds.length; i++)
			if (equipDefIds[i] == id)
				return i;
		return -1;
	}

	/**
	 * 获取装备等级
	 * 
	 * @param id
	 * @return
	 */
	public static int getLevel(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? (int) equipDeflevel[idx] : 0;
	}

	/**
	 * 获取炼魂石和数量
	 * 
	 * @param equipType
	 *            装备类型
	 * @param qualityLevel
	 *            品质
	 * @param enhanceLv
	 *            精炼等级
	 * @return
	 */
	public static short[] getLianhunItems(int equipType, int qualityLevel, int enhanceLv) {
		return EquipType.getLianhunItems(equipType, qualityLevel, enhanceLv);
	}

	/**
	 * 根据装备id获取装备名称
	 * 
	 * @param equipDefId
	 *            装备id
	 * @return 装备名称
	 */
	public static String getName(int equipDefId) {
		int idx = getIdx(equipDefId);
		return idx >= 0 ? equipDefNames[idx] : "";
	}

	public static int getType(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? (int) equipDefTypes[idx] : -1;
	}

	/**
	 * 获取装备类型名称
	 * 
	 * @return 装备类型名称
	 */
	public static String getTypeName(int type) {
		return EquipType.getName(type);
	}

	/**
	 * 根据id获取装备类型名称
	 * 
	 * @param id
	 *            装备id
	 * @return 装备类型名称
	 */
	public static String getTypeNameById(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? getTypeName(equipDefTypes[idx]) : "";
	}

	static boolean isFamous(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? isFamous[idx] : false;
	}

	/**
	 * 加载装备定义
	 */
	static void loadEquipDef(String name) {
		// Each record holds an id (short), a name (UTF), a type (short), a famous flag (byte,
		// nonzero means true), a famous description (UTF), a level (byte), a base parameter
		// (short) and an icon id (short), followed by one more byte.
		short size = BaseIO.readShort(name);
		equipDefIds = new short[size];
		isFamous = new boolean[size];
		equipDeflevel = new byte[size];
		baseParam = new short[size];
		equipDefNames = new String[size];
		equipDefTypes = new short[size];
		famousDecs = new String[size];
		iconResIds = new short[size];
		for (int i = 0; i < size; i++) {
			equipDefIds[i] = BaseIO.readShort(name);
			equipDefNames[i] = BaseIO.readUTF(name);
			equipDefTypes[i] = BaseIO.readShort(name);
			isFamous[i] = BaseIO.readByte(name) != 0;
			famousDecs[i] = BaseIO.readUTF(name);
			equipDeflevel[i] = BaseIO.readByte(name);
			baseParam[i] = BaseIO.readShort(name);
			iconResIds[i] = BaseIO.readShort(name);
			// This byte is read and discarded so that the next record starts at the right place.
			BaseIO.readByte(name);
		}
	}
}
