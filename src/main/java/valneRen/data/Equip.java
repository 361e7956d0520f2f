/*
 * Keeps the owned equipment in static parallel arrays, and answers per-item queries from the
 * definition tables in EquipDef and EquipType. Most arrays are indexed first by location (0 for
 * the depot, 1 for slots held by generals) and then by slot. Records are read field by field
 * through BaseIO: loadDepotEquip replaces and sorts the whole depot row, while addGeneralEquip
 * merges records into 84 fixed general slots, where -1 marks a free slot. Most queries call getIdx
 * first, which writes the location and slot into the shared fields type and index, and then read
 * every array at that pair. So a slot's data must always move in step across all the arrays.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

public class Equip {
	/**
	 * Positions inside each equipParam row: byte 0 is the quality and byte 1 is the enhancement
	 * level.
	 */
	public final static byte PARAM_QUALITY = 0;
	public final static byte PARAM_ENHANCED = 1;

	/**
	 * Equipment type codes 0 to 3; the remap table in getEquipTypeEffectName lists its entries in
	 * this order.
	 */
	public final static short 武器 = 0;
	public final static short 头盔 = 1;
	public final static short 铠甲 = 2;
	public final static short 坐骑 = 3;

	/**
	 * Definition id of each owned item, resolved through EquipDef for its name, icon, level and
	 * type.
	 */
	static short[][] equipDefId;

	/**
	 * Each row is read with its own length prefix, but the sorts and most queries read indices 0
	 * and 1, so every stored row needs at least two bytes.
	 */
	static byte[][][] equipParam;// 0:品质 1:强化程度

	static short[][] enhancedSucInfo;// 强化成功率

	/**
	 * Two bytes per item; getEquipEnhancedFailRate picks one of them with its boolean flag.
	 */
	static byte[][][] enhancedFailInfo;// 强化失败率

	static short[][] enhancedNeedGolds;// 强化所需金币
	// 依次：[0]当前安全次数,[1]最大安全次数
	static int[][][] enhancedSafeTimes;

	// 装备位置
	// 0为背包，1为将领装备,
	static long[][] ids;
	// 表示将领装备对应的将领ID, 当type==1,则对应的将领ID为equipGeneralId[index]
	static long[] equipGeneralId;
	/**
	 * Location found by the most recent getIdx call: -1 when the item is missing, otherwise 0 or
	 * 1; any later getIdx call overwrites it.
	 */
	static int type;

	/**
	 * Slot found by the most recent getIdx call, or -1 when the item is missing; it is valid only
	 * together with type.
	 */
	static int index;

	/**
	 * Four labels built once, when the class loads, through SentenceExtraction;
	 * getEquipTypeEffectName reaches them through a remap, or directly by type.
	 */
	public final static String[] BASEEFFECTSTR = {
			SentenceExtraction.getSentenceByTitle(2089, "di_攻击", null),
			SentenceExtraction.getSentenceByTitle(2224, "di_生命", null),
			SentenceExtraction.getSentenceByTitle(2083, "di_防御", null),
			SentenceExtraction.getSentenceByTitle(2225, "di_统兵", null) };

	/**
	 * Quality labels indexed by quality value 0 to 3; getEquipQualityName clamps into this range
	 * before indexing.
	 */
	public final static String[] QUALITYSTRS = {
			SentenceExtraction.getSentenceByTitle(1214, "di_普通", null),
			SentenceExtraction.getSentenceByTitle(1215, "di_良好", null),
			SentenceExtraction.getSentenceByTitle(1216, "di_优秀", null),
			SentenceExtraction.getSentenceByTitle(1217, "di_卓越", null) };

	public static String BaseValeStr = "";

	/**
	 * Free text stored per slot, read as the last field of each record and replaceable through
	 * setLianhunEffectDecById.
	 */
	static String[][] lianhunEffectDecs;

	/**
	 * Merges one batch of equipment records for the given general into location 1, creating the
	 * arrays on first use.
	 */
	public static void addGeneralEquip(String data, long generalId) {
		if (ids == null) {
			init();
		}
		// The general row is allocated once, with 6 * 14 = 84 slots, and all of its ids are set to
		// -1, so later calls only reuse free slots.
		if (ids[1] == null) {
			ids[1] = new long[6 * 14];
			equipDefId[1] = new short[6 * 14];
			equipParam[1] = new byte[6 * 14][];
			enhancedSucInfo[1] = new short[6 * 14];
			enhancedFailInfo[1] = new byte[6 * 14][];
			enhancedSafeTimes[1] = new int[6 * 14][];
			enhancedNeedGolds[1] = new short[6 * 14];
			for (int i = 0; i < ids[1].length; i++) {
				ids[1][i] = -1;
			}

			equipGeneralId = new long[6 * 14];
			for (int i = 0; i < equipGeneralId.length; i++) {
				equipGeneralId[i] = -1;
			}

			lianhunEffectDecs[1] = new String[6 * 14];
		}

		// Each BaseIO read consumes the next field of data, so these reads must keep the exact
		// order of the record layout.
		int count = BaseIO.readByte(data);
		for (int i = 0; i < count; ++i) {
			long equipId = BaseIO.readLong(data);
			// An id of -1 is an empty record that carries no further fields, so the loop skips to
			// the next record without reading more.
			if (equipId == -1) {
				continue;
			}

			short defId = BaseIO.readShort(data);
			byte paramCount = BaseIO.readByte(data);
			byte[] params = new byte[paramCount];
			for (int j = 0; j < paramCount; j++) {
				params[j] = BaseIO.readByte(data);
			}

			short sucInfo = BaseIO.readShort(data);
			byte[] failInfo = new byte[] { BaseIO.readByte(data),
					BaseIO.readByte(data) };
			short needGolds = BaseIO.readShort(data);
			int[] safeTimes = new int[] { BaseIO.readShort(data),
					BaseIO.readShort(data) };
			String lianhunDec = BaseIO.readUTF(data);

			// A known id is updated in place, so the same item is never stored twice; otherwise it
			// takes the first slot still holding -1.
			boolean found = false;
			for (int slot = 0; slot < ids[1].length; slot++) {
				if (ids[1][slot] == equipId) {
					ids[1][slot] = equipId;
					equipDefId[1][slot] = defId;
					equipParam[1][slot] = params;
					enhancedSucInfo[1][slot] = sucInfo;
					enhancedFailInfo[1][slot] = failInfo;
					enhancedSafeTimes[1][slot] = safeTimes;
					enhancedNeedGolds[1][slot] = needGolds;
					equipGeneralId[slot] = generalId;
					lianhunEffectDecs[1][slot] = lianhunDec;
					found = true;
					break;
				}
			}

			// When all 84 slots are taken, the record has already been read and consumed, but it
			// is not stored.
			if (!found) {
				for (int slot = 0; slot < ids[1].length; slot++) {
					if (ids[1][slot] == -1) {
						ids[1][slot] = equipId;
						equipDefId[1][slot] = defId;
						equipParam[1][slot] = params;
						enhancedSucInfo[1][slot] = sucInfo;
						enhancedFailInfo[1][slot] = failInfo;
						enhancedSafeTimes[1][slot] = safeTimes;
						enhancedNeedGolds[1][slot] = needGolds;
						equipGeneralId[slot] = generalId;
						lianhunEffectDecs[1][slot] = lianhunDec;
						break;
					}
				}
			}
		}
	}

	/**
	 * Clears every slot owned by the given general; there is no break, so all of that general's
	 * equipment is removed, not just the first item.
	 */
	public static void delGeneral(long generalId) {
		if (ids != null) {
			if (ids[1] != null) {
				for (int i = 0; i < ids[1].length; i++) {
					if (equipGeneralId[i] == generalId) {
						ids[1][i] = -1;
						equipDefId[1][i] = 0;
						equipParam[1][i] = null;
						enhancedSucInfo[1][i] = 0;
						enhancedFailInfo[1][i] = null;
						enhancedSafeTimes[1][i] = null;
						enhancedNeedGolds[1][i] = 0;
						equipGeneralId[i] = -1;
						lianhunEffectDecs[1][i] = null;
					}
				}
			}
		}
	}

	/**
	 * Clears only the first slot holding this id. It needs init to have run, since it reads ids
	 * without a null check.
	 */
	public static void delGeneralEquip(long equipId) {
		if (ids[1] == null) {
			return;
		}

		for (int i = 0; i < ids[1].length; i++) {
			if (ids[1][i] == equipId) {
				ids[1][i] = -1;
				equipDefId[1][i] = 0;
				equipParam[1][i] = null;
				enhancedSucInfo[1][i] = 0;
				enhancedFailInfo[1][i] = null;
				enhancedSafeTimes[1][i] = null;
				enhancedNeedGolds[1][i] = 0;
				equipGeneralId[i] = -1;
				lianhunEffectDecs[1][i] = null;
				break;
			}
		}
	}

	/**
	 * Drops all stored equipment; the next addGeneralEquip call creates the arrays again through
	 * init. The fields type and index keep their old values.
	 */
	public static void destroy() {
		ids = null;
		equipDefId = null;
		equipParam = null;
		enhancedSucInfo = null;
		enhancedFailInfo = null;
		enhancedSafeTimes = null;
		enhancedNeedGolds = null;
		equipGeneralId = null;
		lianhunEffectDecs = null;
	}

	/**
	 * Reads EquipDef.baseParam directly at the definition index, and returns 0 when the item or
	 * its definition is missing.
	 */
	public static int getBaseParam(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type != -1 && index != -1) {
			int defIdx = EquipDef.getIdx(equipDefId[type][index]);
			if (defIdx >= 0) {
				result = EquipDef.baseParam[defIdx];
			}
		}
		return result;
	}

	/**
	 * Same idea as getBaseParam, but delegates the definition lookup to EquipDef.getBaseParam.
	 */
	public static int getBaseParmById(long equipId) {
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return 0;
		} else {
			int baseParam = EquipDef.getBaseParam(equipDefId[type][index]);
			return baseParam;
		}
	}

	/**
	 * The definition id of an owned equipment, -1 when it is not found.
	 */
	public static int getDefId(long equipId) {
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return -1;
		}
		return equipDefId[type][index];
	}

	/**
	 * Returns the stored depot array itself, not a copy, so any write to the result changes the
	 * depot.
	 */
	public static long[] getDepotEquip() {
		long[] result = null;
		if(ids != null){
			if (ids[0] == null) {
				result = new long[0];
			} else {
				result = ids[0];
			}
			return result;
		}
		return new long[0];
	}

	/**
	 * location is a bit mask: bit 1 includes depot items and bit 2 includes general slots. For
	 * example, with location 3, two matching depot items and one matching general item give a
	 * result of length 3, with the depot items first. This method needs init to have run.
	 */
	public static long[] getDepotEquip(int location, int equipType) {
		long[] result = null;
		int defType = 0;
		int count;
		if (ids[0] != null && (location & 1) == 1) {
			count = 0;
			// Depot rows hold no free slots, so unlike the general row there is no -1 check here.
			for (int i = 0; i < ids[0].length; i++) {
				defType = EquipDef.getType(equipDefId[0][i]);
				if (defType == equipType) {
					count++;
				}
			}
			result = new long[count];
			int pos = 0;
			for (int i = 0; i < ids[0].length; i++) {
				defType = EquipDef.getType(equipDefId[0][i]);
				if (defType == equipType) {
					result[pos] = ids[0][i];
					pos++;
				}
			}
		} else {
			count = 0;
		}
		// count still holds the depot total here, so merged is sized for both parts at once.
		if (ids[1] != null && (location & 2) == 2) {
			for (int i = 0; i < ids[1].length; i++) {
				if (ids[1][i] >= 0) {
					defType = EquipDef.getType(equipDefId[1][i]);
					if (defType == equipType) {
						count++;
					}
				}
			}
			if (result == null) {
				result = new long[0];
			}
			long[] merged = new long[count];
			for (int i = 0; i < result.length; i++) {
				merged[i] = result[i];
			}
			int pos = 0;
			for (int i = 0; i < ids[1].length; i++) {
				if (ids[1][i] >= 0) {
					defType = EquipDef.getType(equipDefId[1][i]);
					if (defType == equipType) {
						merged[result.length + pos] = ids[1][i];
						pos++;
					}
				}
			}
			result = merged;
		}
		if (result == null) {
			result = new long[0];
		}
		return result;
	}

	public static int getDepotEquipNum() {
		return ids == null ? 0: ids[0] == null ? 0 : ids[0].length;
	}

	/**
	 * The text depends only on the type and the definition's base parameter; the quality argument
	 * plays no part.
	 */
	public static String getDesc(short defId, byte quality) {
		int equipType = EquipDef.getType(defId);

		EquipType.getEnhancedParam(equipType);
		String desc = EquipType.getEffectDec(equipType, EquipDef.getBaseParam(defId));
		return desc;
	}

	/**
	 * The effect value is enhancedParam[quality] * enhanced + base. For example, with base 100,
	 * quality 2, enhancedParam[2] = 5 and enhanced 3, the value is 115.
	 */
	public static String getEffectDecById(long equipId) {
		String result = "";
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int equipType = EquipDef.getType(equipDefId[type][index]);
			short[] enhancedParam = EquipType.getEnhancedParam(equipType);
			byte quality = equipParam[type][index][PARAM_QUALITY];
			// An out-of-range quality is clamped into [0, enhancedParam.length - 1] instead of
			// failing.
			if (quality < 0) {
				quality = 0;
			}
			if (quality >= enhancedParam.length) {
				quality = (byte) (enhancedParam.length - 1);
			}
			int baseParam = EquipDef.getBaseParam(equipDefId[type][index]);
			byte enhanced = equipParam[type][index][PARAM_ENHANCED];
			result = EquipType.getEffectDec(equipType, enhancedParam[quality] * enhanced + baseParam);
			return result;
		}
	}

	/**
	 * Computes the same number that getEffectDecById formats, as a plain int, and returns 0 for
	 * unknown ids.
	 */
	public static int getEffectValue(long equipId) {
		int result = 0;

		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int equipType = EquipDef.getType(equipDefId[type][index]);
			int baseParam = EquipDef.getBaseParam(equipDefId[type][index]);
			short[] enhancedParam = EquipType.getEnhancedParam(equipType);
			byte quality = equipParam[type][index][PARAM_QUALITY];
			if (quality < 0) {
				quality = 0;
			}
			if (quality >= enhancedParam.length) {
				quality = (byte) (enhancedParam.length - 1);
			}
			if (enhancedParam != null) {
				short[] params = EquipType.getEnhancedParam(equipType);
				byte enhanced = equipParam[type][index][PARAM_ENHANCED];
				result = baseParam + params[quality] * enhanced;
			} else {
				result = baseParam;
			}
			return result;
		}
	}

	/**
	 * Passes enhanced + 1, so the items returned are for the next enhancement level; returns null
	 * when the item is missing.
	 */
	public static short[] getEnhancedMaterialItems(long equipId) {
		int equipType = 0;
		short[] empty = null;
		short[] items = null;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return empty;
		} else {
			equipType = EquipDef.getType(equipDefId[type][index]);
			byte enhanced = equipParam[type][index][PARAM_ENHANCED];
			items = EquipType.getEnhancedMaterialItems(equipType,// 装备类型
					equipParam[type][index][PARAM_QUALITY],// 品质
					enhanced + 1);// 强化程度
			return items;
		}
	}

	/**
	 * The per-level bonus for the item's clamped quality, or -1 when the item is missing.
	 */
	public static int getEnhancedPromoteValue(long equipId) {
		int result = -1;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int equipType = EquipDef.getType(equipDefId[type][index]);
			short[] enhancedParam = EquipType.getEnhancedParam(equipType);
			byte quality = equipParam[type][index][PARAM_QUALITY];
			if (quality < 0) {
				quality = 0;
			}
			if (quality >= enhancedParam.length) {
				quality = (byte) (enhancedParam.length - 1);
			}
			result = enhancedParam[quality];
			return result;
		}
	}

	public static String getEnhancedTypeName(long equipId) {
		String result = "";
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int equipType = EquipDef.getType(equipDefId[type][index]);
			String[] names = new String[] {
					SentenceExtraction.getSentenceByTitle(2089, "di_攻击", null),
					SentenceExtraction.getSentenceByTitle(2224, "di_生命", null),
					SentenceExtraction.getSentenceByTitle(2226, "di_护甲", null),
					SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null) };
			// The equipment type indexes this four-entry array directly, so it must be 0 to 3.
			result = names[equipType];

			return result;
		}
	}

	/**
	 * Missing items count as 0; for example, effect values of 150 and 120 give 30.
	 */
	public static int getEquipCompareValue(long equipId, long otherEquipId) {
		int value = getEffectValue(equipId);
		int otherValue = getEffectValue(otherEquipId);
		int diff = value - otherValue;
		return diff;
	}

	public static String getEquipDefName(int defId) {
		String name = EquipDef.getName(defId);
		return name;
	}

	/**
	 * Reads entry [1] of the safe-times pair, the maximum; entry [0] holds the current count.
	 */
	public static int getEquipEnhancedAllSafeTimes(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			result = enhancedSafeTimes[type][index][1];
			return result;
		}
	}

	public static int getEquipEnhancedCurSafeTimes(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			result = enhancedSafeTimes[type][index][0];
			return result;
		}
	}

	/**
	 * 
	 * @param equipId
	 * @param second
	 *            boolean true时拿第二位，false拿第一位
	 */
	public static int getEquipEnhancedFailRate(long equipId, boolean second) {
		// The boolean picks index 1 when true and index 0 when false; the result is 0 when the
		// item is missing.
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			result = enhancedFailInfo[type][index][second ? 1 : 0];
			return result;
		}
	}

	public static int getEquipEnhancedNeedGolds(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			result = (int) enhancedNeedGolds[type][index];
			return result;
		}
	}

	public static int getEquipEnhancedNum(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			result = (int) equipParam[type][index][PARAM_ENHANCED];
			return result;
		}
	}

	public static int getEquipEnhancedSucRate(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			result = enhancedSucInfo[type][index];
			return result;
		}
	}

	/**
	 * Only items in general slots have an owner, so depot and missing items give -1.
	 */
	public static long getEquipGeneralId(long equipId) {
		long result = -1;
		getIdx(equipId);
		if (type == 1) {
			result = equipGeneralId[index];
		}
		return result;
	}

	public static int getEquipQuality(long equipId) {
		// A missing item gives 0, the same as the lowest quality, so callers cannot tell the two
		// apart.
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			result = equipParam[type][index][PARAM_QUALITY];
			return result;
		}
	}

	public static String getEquipQualityName(long equipId) {
		int quality = getEquipQuality(equipId);
		if (quality < 0) {
			quality = 0;
		}
		if (quality >= QUALITYSTRS.length) {
			quality = QUALITYSTRS.length - 1;
		}
		return QUALITYSTRS[quality];
	}

	/**
	 * Returns the location found by getIdx: -1 for missing, 0 for the depot, 1 for a general slot.
	 */
	public static int getEquipStatus(long equipId) {
		int result = -1;
		getIdx(equipId);
		result = type;
		return result;
	}

	/**
	 * Takes a type code, not an item id, and remaps it before indexing BASEEFFECTSTR. For example,
	 * 武器 (0) maps to index 1, and 铠甲 (2) maps to index 0.
	 */
	public static String getEquipTypeEffectName(int equipType) {
		byte[] effectIndexes = { 1, // 武器
				2, // 头盔
				0, // 铠甲
				3 // 坐骑
		};

		int effectIndex = effectIndexes[equipType];

		return BASEEFFECTSTR[effectIndex];
	}

	public static String getEquipTypeEffectName(long equipId) {
		String result = "";
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			// Unlike the int overload, this one indexes BASEEFFECTSTR directly by type, without
			// the remap table.
			result = BASEEFFECTSTR[EquipDef.getType(equipDefId[type][index])];
			return result;
		}
	}

	public static String getFamousDecs(long equipId) {
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return "";
		} else {
			int defIdx = EquipDef.getIdx(equipDefId[type][index]);
			if (defIdx < 0) {
				return "";
			}
			String decs = EquipDef.famousDecs[defIdx];
			return decs;
		}
	}

	/**
	 * 
	 * @param equipId
	 * @return 图标资源id，找不到时返回-1
	 */
	public static int getIcon(long equipId) {
		// The icon id is a short widened to int, so -1 means either a missing item or a missing
		// definition.
		short result = -1;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int defIdx = EquipDef.getIdx(equipDefId[type][index]);
			if (defIdx < 0) {
				return result;
			}
			result = EquipDef.iconResIds[defIdx];
			return result;
		}
	}

	/**
	 * Looks up a definition id, not an owned item, and narrows it to int before the EquipDef
	 * lookup.
	 */
	public static int getIconNotInDepot(long defId) {
		int defIdx = EquipDef.getIdx((int) defId);
		if (defIdx < 0) {
			return -1;
		}
		short icon = EquipDef.iconResIds[defIdx];
		return icon;
	}

	// 查找装备所在位置，结果存入type和index，找不到时均为-1
	static void getIdx(long equipId) {
		type = -1;
		index = -1;
		boolean found = false;
		for (int slotType = 0; slotType < 2; slotType++) {
			long[] slotIds = ids[slotType];
			if (slotIds == null) {
				continue;
			}

			for (int i = 0; i < slotIds.length; i++) {
				// Free slots hold -1, so looking up -1 never matches one.
				if (slotIds[i] != -1 && slotIds[i] == equipId) {
					type = slotType;
					index = i;
					found = true;
					break;
				}
			}

			if (found) {
				break;
			}
		}
	}

	public static int getLevel(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int defIdx = EquipDef.getIdx(equipDefId[type][index]);
			if (defIdx < 0) {
				return result;
			}
			result = EquipDef.equipDeflevel[defIdx];
			return result;
		}
	}

	/**
	 * Like getLevel, but keyed by definition id; returns 0 when the definition is missing.
	 */
	public static int getLevelNotInDepot(long defId) {
		int defIdx = EquipDef.getIdx((int) defId);
		if (defIdx < 0) {
			return 0;
		}
		short level = EquipDef.equipDeflevel[defIdx];
		return level;
	}

	public static String getLianhunEffectDecById(long equipId) {
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return "";
		} else {
			String dec = lianhunEffectDecs[type][index];
			// A stored null is returned as an empty string, the same as for a missing item.
			if (dec != null) {
				return dec;
			}
			return "";
		}
	}

	public static short[] getLianhunItems(long equipId) {
		int equipType = 0;
		short[] empty = null;
		short[] items = null;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return empty;
		} else {
			equipType = EquipDef.getType(equipDefId[type][index]);
			byte enhanced = equipParam[type][index][PARAM_ENHANCED];
			items = EquipType.getLianhunItems(equipType, // 装备类型
					equipParam[type][index][PARAM_QUALITY],// 品质
					enhanced + 1);// 强化程度
			return items;
		}
	}

	/**
	 * Returns EquipType's table itself, not a copy.
	 */
	public static short[][][] getLianhunItems() {
		return EquipType.lianhunItems;
	}

	/**
	 * Two passes over the general slots, the first to count the occupied ones and the second to
	 * copy them, give an exact-size array in slot order. An empty array comes back when nothing is
	 * loaded.
	 */
	public static long[] getLoadedEquip() {
		long[] result = null;
		if (ids != null) {
			if (ids[1] != null) {
				int count = 0;
				for (int i = 0; i < ids[1].length; i++) {
					if (ids[1][i] >= 0) {
						count++;
					}
				}
				result = new long[count];
				count = 0;
				for (int i = 0; i < ids[1].length; i++) {
					if (ids[1][i] >= 0) {
						result[count] = ids[1][i];
						count++;
					}
				}
			}
		}
		if (result == null) {
			result = new long[0];
		}
		return result;
	}

	public static String getName(long equipId) {
		String result = "";
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int defIdx = EquipDef.getIdx(equipDefId[type][index]);
			if (defIdx < 0) {
				return result;
			}
			result = EquipDef.equipDefNames[defIdx];
			return result;
		}
	}

	public static String getNameNotInDepot(long defId) {
		int defIdx = EquipDef.getIdx((int) defId);
		if (defIdx < 0) {
			return "";
		}
		String name = EquipDef.equipDefNames[defIdx];
		return name;
	}

	/**
	 * Only the enhancement part of the effect value, without the base. For example,
	 * enhancedParam[quality] = 5 and enhanced 3 give 15.
	 */
	public static int getStrongParamById(long equipId) {
		int result = 0;

		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int equipType = EquipDef.getType(equipDefId[type][index]);
			short[] enhancedParam = EquipType.getEnhancedParam(equipType);
			byte quality = equipParam[type][index][PARAM_QUALITY];
			if (quality < 0) {
				quality = 0;
			}
			if (quality >= enhancedParam.length) {
				quality = (byte) (enhancedParam.length - 1);
			}
			byte enhanced = equipParam[type][index][PARAM_ENHANCED];
			result = enhancedParam[quality] * enhanced;
			return result;
		}
	}

	/**
	 * Returns 0 when the item or its definition is missing, which is the same code as 武器.
	 */
	public static int getType(long equipId) {
		int result = 0;
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int defIdx = EquipDef.getIdx(equipDefId[type][index]);
			if (defIdx < 0) {
				return result;
			}
			result = EquipDef.equipDefTypes[defIdx];
			return result;
		}
	}

	public static String getTypeName(long equipId) {
		String result = "";
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return result;
		} else {
			int equipType = EquipDef.getType(equipDefId[type][index]);
			result = EquipType.getName(equipType);
			return result;
		}
	}

	/**
	 * Allocates only the two outer rows of each table; the depot and general rows stay null until
	 * loadDepotEquip or addGeneralEquip fills them. Nothing happens when ids already exists.
	 */
	static void init() {
		if (ids == null) {
			ids = new long[2][];
			equipDefId = new short[2][];
			equipParam = new byte[2][][];

			enhancedSucInfo = new short[2][];

			enhancedFailInfo = new byte[2][][];
			enhancedSafeTimes = new int[2][][];

			enhancedNeedGolds = new short[2][];
			lianhunEffectDecs = new String[2][];
		}
	}

	public static boolean isFamous(long equipId) {
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return false;
		} else {
			int defIdx = EquipDef.getIdx(equipDefId[type][index]);

			if (defIdx < 0) {
				return false;
			}
			boolean famous = EquipDef.isFamous[defIdx];
			return famous;
		}
	}

	/**
	 * Replaces the whole depot with the records in data, unlike addGeneralEquip, which merges.
	 * Every record is stored, including one with id -1.
	 */
	public static void loadDepotEquip(String data) {
		init();
		// The depot count is read as a short, while a general batch reads its count as a byte.
		int count = BaseIO.readShort(data);
		ids[0] = new long[count];
		equipDefId[0] = new short[count];
		equipParam[0] = new byte[count][];
		enhancedSucInfo[0] = new short[count];
		enhancedFailInfo[0] = new byte[count][2];
		enhancedSafeTimes[0] = new int[count][2];
		enhancedNeedGolds[0] = new short[count];
		lianhunEffectDecs[0] = new String[count];
		for (int i = 0; i < count; i++) {
			long equipId = BaseIO.readLong(data);
			ids[0][i] = equipId;
			equipDefId[0][i] = BaseIO.readShort(data);
			byte paramCount = BaseIO.readByte(data);
			equipParam[0][i] = new byte[paramCount];
			for (int j = 0; j < paramCount; j++) {
				equipParam[0][i][j] = BaseIO.readByte(data);
			}
			enhancedSucInfo[0][i] = BaseIO.readShort(data);
			enhancedFailInfo[0][i][0] = BaseIO.readByte(data);
			enhancedFailInfo[0][i][1] = BaseIO.readByte(data);
			enhancedNeedGolds[0][i] = BaseIO.readShort(data);

			enhancedSafeTimes[0][i][0] = BaseIO.readShort(data);
			enhancedSafeTimes[0][i][1] = BaseIO.readShort(data);
			lianhunEffectDecs[0][i] = BaseIO.readUTF(data);

			// An item now in the depot is removed from the general slots, so getIdx cannot find it
			// in both places.
			if (ids[1] == null) {
				continue;
			}
			// 背包中的装备若仍在将领身上，则从将领装备中移除
			int pos = BaseMath.isContains(equipId, ids[1]);
			if (pos < 0) {
				continue;
			}

			delGeneralEquip(equipId);
		}
		// 将装备排序：先按品质降序，品质相同按强化等级降序，都相同保持原顺序
		long[] sortedIds = new long[count];
		short[] sortedDefIds = new short[count];
		byte[][] sortedParams = new byte[count][];
		short[] sortedSucInfo = new short[count];
		byte[][] sortedFailInfo = new byte[count][2];
		int[][] sortedSafeTimes = new int[count][2];

		short[] sortedNeedGolds = new short[count];
		String[] sortedLianhunDecs = new String[count];

		// Rank sort: each item starts at the last position, count - 1, and moves forward one place
		// for each other item it beats. Any pair has exactly one winner, so the ranks form a
		// permutation. For example, the (quality, enhanced) pairs A(2,1), B(3,0), C(2,1) get ranks
		// A=1, B=0, C=2, giving the order B, A, C. The sort runs in O(n²).
		for (int i = 0; i < count; i++) {
			byte quality = equipParam[0][i][0];
			byte enhanced = equipParam[0][i][1];

			int rank = count - 1;
			for (int j = 0; j < count; j++) {
				byte otherQuality = equipParam[0][j][0];
				byte otherEnhanced = equipParam[0][j][1];
				// 同品质强化，位次靠前，得分
				if (i != j) {// 不是比较自己
					if (quality > otherQuality) {
						rank--;
					} else if (quality == otherQuality) {// 同品质，强化等级
						if (enhanced > otherEnhanced) {
							rank--;
						} else if (i < j && enhanced == otherEnhanced) {
							// 强化等级相同，原顺序靠前者位次靠前
							rank--;
						}
					}
				}
			}

			// The parameter rows and the pair arrays are moved by reference into the rank
			// position, never copied.
			sortedIds[rank] = ids[0][i];
			sortedDefIds[rank] = equipDefId[0][i];
			sortedParams[rank] = equipParam[0][i];
			sortedSucInfo[rank] = enhancedSucInfo[0][i];
			sortedFailInfo[rank] = enhancedFailInfo[0][i];
			sortedSafeTimes[rank] = enhancedSafeTimes[0][i];
			sortedNeedGolds[rank] = enhancedNeedGolds[0][i];
			sortedLianhunDecs[rank] = lianhunEffectDecs[0][i];
		}
		ids[0] = sortedIds;
		equipDefId[0] = sortedDefIds;
		equipParam[0] = sortedParams;
		enhancedSucInfo[0] = sortedSucInfo;
		enhancedFailInfo[0] = sortedFailInfo;
		enhancedSafeTimes[0] = sortedSafeTimes;
		enhancedNeedGolds[0] = sortedNeedGolds;
		lianhunEffectDecs[0] = sortedLianhunDecs;
	}

	public static void loadEquipDef(String data) {
		EquipDef.loadEquipDef(data);
	}

	public static void loadEquipEffect(String data) {
		EquipEffect.loadEquipEffect(data);
	}

	public static void loadEquipLianhunMaterialInfo(String data) {
		EquipType.loadEquipLianhunMaterialInfo(data);
	}

	public static void loadEquipType(String data) {
		EquipType.loadEquipType(data);
	}

	/**
	 * Does nothing when the id is not found.
	 */
	public static void setLianhunEffectDecById(long equipId, String dec) {
		getIdx(equipId);
		if (type == -1 || index == -1) {
			return;
		}
		lianhunEffectDecs[type][index] = dec;
	}

	/**
	 * 对将领的装备重新按顺序排列
	 */
	public static void sortGeneralEquips() {
		if (ids[1] == null) {
			return;
		}
		// 将装备排序：先按品质降序，品质相同按强化等级降序，都相同保持原顺序
		int length = ids[1].length;

		long[] sortedIds = new long[length];
		short[] sortedDefIds = new short[length];
		byte[][] sortedParams = new byte[length][];
		short[] sortedSucInfo = new short[length];
		byte[][] sortedFailInfo = new byte[length][2];
		int[][] sortedSafeTimes = new int[length][2];

		short[] sortedNeedGolds = new short[length];
		long[] sortedGeneralIds = new long[length];
		String[] sortedLianhunDecs = new String[length];

		for (int i = 0; i < length; i++) {
			// A free slot has null params and counts as quality 0 and enhanced 0. It therefore
			// ties with real 0/0 items and falls back on slot order, rather than being pushed to
			// the end.
			byte quality = 0;
			byte enhanced = 0;
			if (equipParam[1][i] != null) {
				quality = equipParam[1][i][0];
				enhanced = equipParam[1][i][1];
			}

			int rank = length - 1;
			for (int j = 0; j < length; j++) {
				byte otherQuality = 0;
				byte otherEnhanced = 0;
				if (equipParam[1][j] != null) {
					otherQuality = equipParam[1][j][0];
					otherEnhanced = equipParam[1][j][1];
				}
				// 同品质强化，位次靠前，得分
				if (i != j) {// 不是比较自己
					if (quality > otherQuality) {
						rank--;
					} else if (quality == otherQuality) {// 同品质，强化等级
						if (enhanced > otherEnhanced) {
							rank--;
						} else if (i < j && enhanced == otherEnhanced) {
							// 强化等级相同，原顺序靠前者位次靠前
							rank--;
						}
					}
				}
			}
			// 位次得分赋值给个体
			sortedIds[rank] = ids[1][i];
			sortedDefIds[rank] = equipDefId[1][i];
			sortedParams[rank] = equipParam[1][i];
			sortedSucInfo[rank] = enhancedSucInfo[1][i];
			sortedFailInfo[rank] = enhancedFailInfo[1][i];
			sortedSafeTimes[rank] = enhancedSafeTimes[1][i];
			sortedNeedGolds[rank] = enhancedNeedGolds[1][i];
			// equipGeneralId is a one-dimensional array, but it must be permuted in the same way,
			// or owners would drift away from their items.
			sortedGeneralIds[rank] = equipGeneralId[i];
			sortedLianhunDecs[rank] = lianhunEffectDecs[1][i];
		}
		ids[1] = sortedIds;
		equipDefId[1] = sortedDefIds;
		equipParam[1] = sortedParams;
		enhancedSucInfo[1] = sortedSucInfo;
		enhancedFailInfo[1] = sortedFailInfo;
		enhancedSafeTimes[1] = sortedSafeTimes;
		enhancedNeedGolds[1] = sortedNeedGolds;
		equipGeneralId = sortedGeneralIds;
		lianhunEffectDecs[1] = sortedLianhunDecs;
	}
}
