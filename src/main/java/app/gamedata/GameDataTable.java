/*
 * Static lookup layer over game data. Loaders either read binary records through BaseIO into
 * parallel static arrays indexed by row, or pass a path to GroupConfig, PairConfig or IndexTable.
 * Getters turn an id into a row index by linear search and return one column of that row. On a
 * miss they return a sentinel that differs by method: -1, 0, an empty string, a fixed label, a
 * fallback sentence or null. All state is static and shared, so a loader must run before any
 * getter that reads its arrays; indexOfId reads ids with no null check.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;


public class GameDataTable {
	public static final short KIND_TWO = 2;
	public static final short KIND_THREE = 3;
	public static final short KIND_ZERO = 0;
	public static final short KIND_ONE = 1;
	public static final short KIND_TWO_B = 2;
	public static final short KIND_THREE_B = 3;
	public static final short KIND_FOUR = 4;
	public static final short KIND_FIVE = 5;
	public static final short KIND_SIX = 6;
	/**
	 * These type values are mutable statics, not constants. The multi-type getters and the
	 * GroupConfig lookups compare against them at call time, so reassigning one changes which
	 * branch and which GroupConfig row every later call uses.
	 */
	public static short primaryType = 1;
	public static short secondaryType = 2;
	public static short tertiaryType = 3;
	public static short quaternaryType = 4;
	public static short quinaryType = 5;
	public static short senaryType = 6;
	public static int intervalShort = 600;
	public static int intervalTiny = 20;
	public static int intervalHour = 3600;
	public static int countLimit = 2;
	public static int intervalLong = 10800;
	public static int pointsTable;
	public static int loadedCount;
	public static int skipCount;
	public static int totalCount;
	/**
	 * Parallel row arrays: index r of ids, names, kinds, descriptions, tiers, groups, entryIds and
	 * entryValues (and sortKeys after loadFull) all describe the same record. They are assigned
	 * together in loadBasic or loadFull, which keeps their lengths equal.
	 */
	public static short[] ids;
	public static String[] names;
	public static short[] kinds;
	public static String[] descriptions;
	public static short[] tiers;
	public static short[] groups;
	public static short[][] entryIds;
	public static short[][][] entryValues;
	public static short[] sortKeys;
	/**
	 * Sections of id to value-list rows read by loadFull. An id may repeat; each lookup takes the
	 * first row with that id whose value list has the length it expects.
	 */
	public static short[] linkIds;
	public static int[][] linkValues;
	public static short[] extraIds;
	public static int[][] extraValues;
	public static short[] bonusIds;
	public static int[][] bonusValues;
	public static short[] orderIds;
	public static final short DEFAULT_LEVEL = 1;

	public GameDataTable() {
	}

	/**
	 * The IndexTable getters search with different IndexTable index methods (indexOfId,
	 * indexOfRankId, indexOfTypeId and others), so an id found by one is not implied valid for
	 * another. This one returns an empty array, not null, on a miss.
	 */
	public static short[] getSubIds(short id) {
		int index = IndexTable.indexOfId(id);
		return index >= 0 ? IndexTable.groups[index] : new short[0];
	}

	public static String getLabel(short id) {
		int index = IndexTable.indexOfId(id);
		return index >= 0 ? IndexTable.names[index] : "";
	}

	public static short getLevel(short id) {
		int index = IndexTable.indexOfId(id);
		return index >= 0 ? IndexTable.levels[index] : 0;
	}

	/**
	 * Reads sortKeys, which only loadFull fills; loadBasic leaves whatever was there before.
	 */
	public static short getGroup(short id) {
		int index = indexOfId(id);
		return index >= 0 ? sortKeys[index] : -1;
	}

	public static String getTitle(short id) {
		int index = IndexTable.indexOfRankId(id);
		return index >= 0 ? IndexTable.rankNames[index] : "";
	}

	/**
	 * Scales a bonus row {base, step} by level as base + (level - 1) * step / 100, multiplying
	 * before the integer division. Example: {100, 50} at level 3 gives 100 + 2 * 50 / 100 = 101,
	 * and level 1 gives the base alone. Rows whose list is not exactly two values are skipped and
	 * the search continues. A miss, or bonusIds still null, returns 0.
	 */
	public static int getScaledValue(short id, short level) {
		int count = bonusIds == null ? 0 : bonusIds.length;
		for (int k = 0; k < count; ++k) {
			if (bonusIds[k] == id) {
				int[] values = bonusValues[k];
				if (values.length == 2) {
					return values[0] + (level - 1) * values[1] / 100;
				}
			}
		}

		return 0;
	}

	/**
	 * Link rows act as {key, amount}. Returns the magnitude of amount for the first row with both
	 * this id and this key; for example {7, -25} with key 7 gives 25. Rows of other lengths or
	 * keys are passed over, and a null linkIds counts as empty.
	 */
	public static int getFlatBonus(short id, int key) {
		int count = linkIds == null ? 0 : linkIds.length;
		for (int k = 0; k < count; ++k) {
			if (linkIds[k] == id) {
				int[] values = linkValues[k];
				if (values.length == 2 && values[0] == key) {
					return values[1] > 0 ? values[1] : -values[1];
				}
			}
		}

		return 0;
	}

	public static short getCategory(short id) {
		int index = IndexTable.indexOfFromId(id);
		return index >= 0 ? IndexTable.toIds[index] : 0;
	}

	/**
	 * Finds key in the group2A row belonging to the tertiaryType group and returns the value at
	 * the same position in group2D. Returns 0 if the group or the key is absent.
	 */
	public static short getMappedValue(int key) {
		int index = GroupConfig.indexOfId(tertiaryType);
		if (index < 0) {
			return 0;
		} else {
			int count = GroupConfig.group2A[index] == null ? 0 : GroupConfig.group2A[index].length;
			for (int k = 0; k < count; ++k) {
				if (key == GroupConfig.group2A[index][k]) {
					return GroupConfig.group2D[index][k];
				}
			}

			return 0;
		}
	}

	/**
	 * Straight pass-throughs of IndexTable byte fields, read fresh at each call; the returned
	 * field, not the method name, says which setting is meant.
	 */
	public static byte getMaxCount() {
		return IndexTable.pageCount;
	}

	public static byte getMinCount() {
		return IndexTable.pageSize;
	}

	public static byte getCapacity() {
		return IndexTable.countMin;
	}

	public static byte getLimit() {
		return IndexTable.countMax;
	}

	public static byte getBaseValue() {
		return IndexTable.levelMin;
	}

	public static byte getBonusValue() {
		return IndexTable.levelMax;
	}

	public static String getDescription(short id) {
		int index = IndexTable.indexOfTypeId(id);
		return index >= 0 ? IndexTable.typeNames[index] : "";
	}

	public static String getClassName(short id) {
		int index = IndexTable.indexOfClassId(id);
		return index >= 0 ? IndexTable.classNames[index] : "";
	}

	public static String getVersionTag() {
		return IndexTable.title;
	}

	/**
	 * Reads IndexTable.kinds, not this class's kinds array, and returns -1 on a miss.
	 */
	public static short getParentId(short id) {
		int index = IndexTable.indexOfId(id);
		return index >= 0 ? IndexTable.kinds[index] : -1;
	}

	public static String getSuffix(short id) {
		int index = IndexTable.indexOfKey(id);
		return index >= 0 ? IndexTable.keyNames[index] : "";
	}



	/**
	 * These loaders only forward the path; this class's own arrays are filled only by loadBasic
	 * and loadFull.
	 */
	public static void loadSkills(String path) {
		GroupConfig.load(path);
	}

	/**
	 * Reads the file in a fixed order. First a short row count, then per row: id (short), name
	 * (UTF), kind (byte), description (UTF), group (byte), tier (byte), an entry count byte, and
	 * for each entry a short id, a value count byte and that many byte values. BaseIO is given
	 * only the path, so the order of these calls is the file layout. It replaces the row arrays
	 * but leaves sortKeys and the link, extra, bonus and order sections from any earlier loadFull.
	 */
	public static void loadBasic(String path) {
		short count = BaseIO.readShort(path);
		ids = new short[count];
		names = new String[count];
		kinds = new short[count];
		descriptions = new String[count];
		tiers = new short[count];
		groups = new short[count];
		entryIds = new short[count][];
		entryValues = new short[count][][];

		for (int row = 0; row < count; ++row) {
			short id = BaseIO.readShort(path);
			String name = BaseIO.readUTF(path);
			short kind = BaseIO.readByte(path);
			String desc = BaseIO.readUTF(path);
			short group = BaseIO.readByte(path);
			short tier = BaseIO.readByte(path);
			ids[row] = id;
			names[row] = name;
			kinds[row] = kind;
			groups[row] = group;
			descriptions[row] = desc;
			tiers[row] = tier;
			// Counts are read as signed bytes, so a list holds at most 127 items; a negative count
			// makes the array creation throw NegativeArraySizeException.
			byte entryCount = BaseIO.readByte(path);
			entryIds[row] = new short[entryCount];
			entryValues[row] = new short[entryCount][];

			for (int entry = 0; entry < entryCount; ++entry) {
				short entryId = BaseIO.readShort(path);
				entryIds[row][entry] = entryId;
				byte valueCount = BaseIO.readByte(path);
				entryValues[row][entry] = new short[valueCount];

				for (int v = 0; v < valueCount; ++v) {
					entryValues[row][entry][v] = BaseIO.readByte(path);
				}
			}
		}

	}

	/**
	 * Uses the same row layout as loadBasic, without the per-row entry lists and with a short sort
	 * key added to each row. Four sections follow, each led by a count byte: link, extra and bonus
	 * rows (short id, value count byte, then that many ints), and finally a list of short order
	 * ids. entryIds and entryValues are sized, but their rows stay null.
	 */
	public static void loadFull(String path) {
		short count = BaseIO.readShort(path);
		ids = new short[count];
		names = new String[count];
		kinds = new short[count];
		descriptions = new String[count];
		tiers = new short[count];
		groups = new short[count];
		sortKeys = new short[count];
		entryIds = new short[count][];
		entryValues = new short[count][][];

		int i;
		for (i = 0; i < count; ++i) {
			short id = BaseIO.readShort(path);
			String name = BaseIO.readUTF(path);
			short kind = BaseIO.readByte(path);
			String desc = BaseIO.readUTF(path);
			short group = BaseIO.readByte(path);
			short tier = BaseIO.readByte(path);
			short sortKey = BaseIO.readShort(path);
			ids[i] = id;
			names[i] = name;
			kinds[i] = kind;
			groups[i] = group;
			descriptions[i] = desc;
			tiers[i] = tier;
			sortKeys[i] = sortKey;
		}

		// i, j, k and n are reused. Each first holds one section's count and then serves as a loop
		// index in a later section, so reordering these blocks changes which count bounds which
		// loop.
		i = BaseIO.readByte(path);
		linkIds = new short[i];
		linkValues = new int[i][];

		int j;
		int k;
		int n;
		for (j = 0; j < i; ++j) {
			linkIds[j] = BaseIO.readShort(path);
			byte linkValueCount = BaseIO.readByte(path);
			linkValues[j] = new int[linkValueCount];

			for (k = 0; k < linkValueCount; ++k) {
				linkValues[j][k] = BaseIO.readInt(path);
			}
		}

		j = BaseIO.readByte(path);
		extraIds = new short[j];
		extraValues = new int[j][];

		for (k = 0; k < j; ++k) {
			extraIds[k] = BaseIO.readShort(path);
			n = BaseIO.readByte(path);
			extraValues[k] = new int[n];

			for (int m = 0; m < n; ++m) {
				extraValues[k][m] = BaseIO.readInt(path);
			}
		}

		k = BaseIO.readByte(path);
		bonusIds = new short[k];
		bonusValues = new int[k][];

		for (n = 0; n < k; ++n) {
			bonusIds[n] = BaseIO.readShort(path);
			int bonusValueCount = BaseIO.readByte(path);
			bonusValues[n] = new int[bonusValueCount];

			for (int m = 0; m < bonusValueCount; ++m) {
				bonusValues[n][m] = BaseIO.readInt(path);
			}
		}

		n = BaseIO.readByte(path);
		orderIds = new short[n];

		for (int m = 0; m < n; ++m) {
			orderIds[m] = BaseIO.readShort(path);
		}

	}

	public static void loadExtra(String path) {
		PairConfig.load(path);
	}

	public static void loadIndex(String path) {
		IndexTable.load(path);
	}

	/**
	 * Replaces a null order list with a stored empty array, so callers never see null, even before
	 * loadFull.
	 */
	public static short[] getOrderIds() {
		return orderIds == null ? (orderIds = new short[0]) : orderIds;
	}

	/**
	 * Unlike most getters here, this one, getExtraValues and getBonusIds return null, not an empty
	 * array, when the secondaryType group is missing.
	 */
	public static short[] getAttrValues() {
		int index = GroupConfig.indexOfId(secondaryType);
		return index >= 0 ? GroupConfig.group1A[index] : null;
	}

	/**
	 * Searches the same paired columns as getPairedValue in the opposite direction: it finds key
	 * in group4B and returns group4A. Both return the first match, or 0 on a miss.
	 */
	public static int mapKeyToValue(int key) {
		int count = GroupConfig.group4B == null ? 0 : GroupConfig.group4B.length;
		for (int k = 0; k < count; ++k) {
			if (key == GroupConfig.group4B[k]) {
				return GroupConfig.group4A[k];
			}
		}

		return 0;
	}

	public static short[] getExtraValues() {
		int index = GroupConfig.indexOfId(secondaryType);
		return index >= 0 ? GroupConfig.group1B[index] : null;
	}

	/**
	 * Maps a row's kind of 1 to 3 to fixed colour values, the same values getColorByTier gives for
	 * tiers 1 to 3. Kind 0, any other kind and unknown ids all fall back to
	 * UIHandler.SysFontColor[2].
	 */
	public static int getQualityColor(short id) {
		int baseColor = UIHandler.SysFontColor[2];
		int index = indexOfId(id);
		if (index >= 0) {
			short kind = kinds[index];
			if (kind == 0) {
				return baseColor;
			}

			if (kind == 1) {
				return '\uff00';
			}

			if (kind == 2) {
				return 2003199;
			}

			if (kind == 3) {
				return 8388736;
			}
		}

		return baseColor;
	}

	public static short[] getBonusIds() {
		int index = GroupConfig.indexOfId(secondaryType);
		return index >= 0 ? GroupConfig.group1C[index] : null;
	}

	public static String getDesc(short id) {
		int index = indexOfId(id);
		return index >= 0 ? descriptions[index] : "";
	}

	public static short[] getAllIds() {
		return ids;
	}

	/**
	 * Bag item ids of the office items other than the farm's kind 1 (FarmPage.initItemUse), the
	 * items offered to an officer.
	 */
	public static short[] getRewardItems() {
		// Makes two passes over ItemTable. The first counts ids whose kind is not 1 so the result
		// is sized exactly; the second copies those ids in table order. A null ItemTable.ids gives
		// an empty array, and ItemTable.kinds must be at least as long as ids.
		int total = ItemTable.ids == null ? 0 : ItemTable.ids.length;
		int count = 0;
		for (int k = 0; k < total; ++k) {
			if (ItemTable.kinds[k] != 1) {
				++count;
			}
		}
		short[] result = new short[count];
		count = 0;
		for (int k = 0; k < total; ++k) {
			if (ItemTable.kinds[k] != 1) {
				result[count++] = ItemTable.ids[k];
			}
		}
		return result;
	}

	public static String getGroupName(short id) {
		int index = GroupConfig.indexOfId(id);
		return index >= 0 ? GroupConfig.descs[index] : "";
	}

	/**
	 * Linear scan that returns the first match, so a repeated id hides later rows. The int
	 * parameter lets short ids widen in. Throws NullPointerException if no loader has set ids yet.
	 */
	public static int indexOfId(int id) {
		for (int k = 0; k < ids.length; ++k) {
			if (ids[k] == id) {
				return k;
			}
		}

		return -1;
	}

	public static int getAttrCode(short type) {
		// Chooses by the mutable type fields: primaryType, secondaryType and tertiaryType each get
		// their own code, and every other type shares the last one.
		return type == primaryType ? 12341 : (type == secondaryType ? 12339 : (type == tertiaryType ? 12340 : 12337));
	}

	/**
	 * Returns the kind of GroupConfig's row for this id; getReverseId goes the other way,
	 * returning the id of the first row with a given kind.
	 */
	public static short getTargetId(short id) {
		int index = GroupConfig.indexOfId(id);
		return index >= 0 ? GroupConfig.kinds[index] : -1;
	}

	public static String getTextById(short id) {
		int index = GroupConfig.indexOfId(id);
		return index >= 0 ? GroupConfig.names[index] : "";
	}

	/**
	 * Dispatches on type. The first three types search the key column of the group's own row
	 * (group0A, group1A or group2A at the group index). The last three search flat lists that are
	 * not indexed by group, though the group must still exist. Returns the name beside the first
	 * matching key; any miss, including an unknown type, ends at the fallback sentence from
	 * SentenceExtraction.
	 */
	public static String getHintText(int type, int key) {
		int index = GroupConfig.indexOfId(type);
		if (index >= 0) {
			int rowCount;
			int k;
			int listCount;
			int m;
			if (type == primaryType) {
				rowCount = GroupConfig.group0A[index] == null ? 0 : GroupConfig.group0A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group0A[index][k]) {
						return GroupConfig.group0Names[index][k];
					}
				}
			} else if (type == secondaryType) {
				rowCount = GroupConfig.group1A[index] == null ? 0 : GroupConfig.group1A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group1A[index][k]) {
						return GroupConfig.group1Names[index][k];
					}
				}
			} else if (type == tertiaryType) {
				rowCount = GroupConfig.group2A[index] == null ? 0 : GroupConfig.group2A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group2A[index][k]) {
						return GroupConfig.group2Names[index][k];
					}
				}
			} else if (type == quaternaryType) {
				listCount = GroupConfig.group3A == null ? 0 : GroupConfig.group3A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group3A[m]) {
						return GroupConfig.group3Names[m];
					}
				}
			} else if (type == quinaryType) {
				listCount = GroupConfig.group4A == null ? 0 : GroupConfig.group4A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group4A[m]) {
						return GroupConfig.group4Names[m];
					}
				}
			} else if (type == senaryType) {
				listCount = GroupConfig.group5A == null ? 0 : GroupConfig.group5A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group5A[m]) {
						return GroupConfig.group5Names[m];
					}
				}
			}
		}

		return SentenceExtraction.getSentenceByTitle(802, "di_提示已满级", null);
	}

	/**
	 * Uses the same dispatch as getHintText but returns -1 on a miss. The column read is D for the
	 * first two types, E for the third and D for the last three. getRateValue and getCostValue
	 * each move those letters one step along, to E, F, E and F, G, F.
	 */
	public static short getStatValue(int type, int key) {
		int index = GroupConfig.indexOfId(type);
		if (index >= 0) {
			int rowCount;
			int k;
			int listCount;
			int m;
			if (type == primaryType) {
				rowCount = GroupConfig.group0A[index] == null ? 0 : GroupConfig.group0A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group0A[index][k]) {
						return GroupConfig.group0D[index][k];
					}
				}
			} else if (type == secondaryType) {
				rowCount = GroupConfig.group1A[index] == null ? 0 : GroupConfig.group1A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group1A[index][k]) {
						return GroupConfig.group1D[index][k];
					}
				}
			} else if (type == tertiaryType) {
				rowCount = GroupConfig.group2A[index] == null ? 0 : GroupConfig.group2A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group2A[index][k]) {
						return GroupConfig.group2E[index][k];
					}
				}
			} else if (type == quaternaryType) {
				listCount = GroupConfig.group3A == null ? 0 : GroupConfig.group3A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group3A[m]) {
						return GroupConfig.group3D[m];
					}
				}
			} else if (type == quinaryType) {
				listCount = GroupConfig.group4A == null ? 0 : GroupConfig.group4A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group4A[m]) {
						return GroupConfig.group4D[m];
					}
				}
			} else if (type == senaryType) {
				listCount = GroupConfig.group5A == null ? 0 : GroupConfig.group5A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group5A[m]) {
						return GroupConfig.group5D[m];
					}
				}
			}

			return -1;
		} else {
			return -1;
		}
	}

	public static short getRateValue(int type, int key) {
		int index = GroupConfig.indexOfId(type);
		if (index >= 0) {
			int rowCount;
			int k;
			int listCount;
			int m;
			if (type == primaryType) {
				rowCount = GroupConfig.group0A[index] == null ? 0 : GroupConfig.group0A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group0A[index][k]) {
						return GroupConfig.group0E[index][k];
					}
				}
			} else if (type == secondaryType) {
				rowCount = GroupConfig.group1A[index] == null ? 0 : GroupConfig.group1A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group1A[index][k]) {
						return GroupConfig.group1E[index][k];
					}
				}
			} else if (type == tertiaryType) {
				rowCount = GroupConfig.group2A[index] == null ? 0 : GroupConfig.group2A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group2A[index][k]) {
						return GroupConfig.group2F[index][k];
					}
				}
			} else if (type == quaternaryType) {
				listCount = GroupConfig.group3A == null ? 0 : GroupConfig.group3A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group3A[m]) {
						return GroupConfig.group3E[m];
					}
				}
			} else if (type == quinaryType) {
				listCount = GroupConfig.group4A == null ? 0 : GroupConfig.group4A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group4A[m]) {
						return GroupConfig.group4E[m];
					}
				}
			} else if (type == senaryType) {
				listCount = GroupConfig.group5A == null ? 0 : GroupConfig.group5A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group5A[m]) {
						return GroupConfig.group5E[m];
					}
				}
			}

			return -1;
		} else {
			return -1;
		}
	}

	public static short getCostValue(int type, int key) {
		int index = GroupConfig.indexOfId(type);
		if (index >= 0) {
			int rowCount;
			int k;
			int listCount;
			int m;
			if (type == primaryType) {
				rowCount = GroupConfig.group0A[index] == null ? 0 : GroupConfig.group0A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group0A[index][k]) {
						return GroupConfig.group0F[index][k];
					}
				}
			} else if (type == secondaryType) {
				rowCount = GroupConfig.group1A[index] == null ? 0 : GroupConfig.group1A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group1A[index][k]) {
						return GroupConfig.group1F[index][k];
					}
				}
			} else if (type == tertiaryType) {
				rowCount = GroupConfig.group2A[index] == null ? 0 : GroupConfig.group2A[index].length;

				for (k = 0; k < rowCount; ++k) {
					if (key == GroupConfig.group2A[index][k]) {
						return GroupConfig.group2G[index][k];
					}
				}
			} else if (type == quaternaryType) {
				listCount = GroupConfig.group3A == null ? 0 : GroupConfig.group3A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group3A[m]) {
						return GroupConfig.group3F[m];
					}
				}
			} else if (type == quinaryType) {
				listCount = GroupConfig.group4A == null ? 0 : GroupConfig.group4A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group4A[m]) {
						return GroupConfig.group4F[m];
					}
				}
			} else if (type == senaryType) {
				listCount = GroupConfig.group5A == null ? 0 : GroupConfig.group5A.length;

				for (m = 0; m < listCount; ++m) {
					if (key == GroupConfig.group5A[m]) {
						return GroupConfig.group5F[m];
					}
				}
			}

			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Extra rows hold a single value. Returns its magnitude for the first row with this id that
	 * has exactly one value, otherwise 0.
	 */
	public static int getFixedBonus(short id) {
		int count = extraIds == null ? 0 : extraIds.length;
		for (int k = 0; k < count; ++k) {
			if (extraIds[k] == id) {
				int[] values = extraValues[k];
				if (values.length == 1) {
					return values[0] > 0 ? values[0] : -values[0];
				}
			}
		}

		return 0;
	}

	/**
	 * getRawValue searches PairConfig by type and getLinkedValue by subtype; each returns 0 when
	 * nothing matches.
	 */
	public static short getRawValue(int type) {
		int index = PairConfig.indexOfType(type);
		return index >= 0 ? PairConfig.values[index] : 0;
	}

	/**
	 * Finds key in group4A and returns group4B at the same position, the reverse of mapKeyToValue.
	 */
	public static int getPairedValue(int key) {
		int count = GroupConfig.group4A == null ? 0 : GroupConfig.group4A.length;
		for (int k = 0; k < count; ++k) {
			if (key == GroupConfig.group4A[k]) {
				return GroupConfig.group4B[k];
			}
		}

		return 0;
	}

	/**
	 * Returns the row's tiers value, or -1 on a miss, just as getKind and getSubKind do for kinds
	 * and groups.
	 */
	public static short getAuxId(short id) {
		int index = indexOfId(id);
		return index >= 0 ? tiers[index] : -1;
	}

	public static short getReverseId(int kind) {
		int count = GroupConfig.kinds == null ? 0 : GroupConfig.kinds.length;
		for (int k = 0; k < count; ++k) {
			if (GroupConfig.kinds[k] == kind) {
				return GroupConfig.ids[k];
			}
		}

		return -1;
	}

	/**
	 * Checks score bands from the top: 80 and above, 60 to 79, 40 to 59 and 0 to 39 each get their
	 * own value, and a negative score gets the system font colour. Example: 65 fails the first
	 * test and matches the second.
	 */
	public static int getColorByScore(int score) {
		int baseColor = UIHandler.SysFontColor[2];
		if (score >= 80) {
			return '\uff00';
		} else if (score >= 60) {
			return 16777215;
		} else if (score >= 40) {
			return 16776960;
		} else {
			return score >= 0 ? 16711680 : baseColor;
		}
	}

	/**
	 * A missing id returns a fixed non-empty placeholder label, unlike the empty string getDesc
	 * returns.
	 */
	public static String getDisplayName(short id) {
		int index = indexOfId(id);
		return index >= 0 ? names[index] : "无";
	}

	/**
	 * Looks up the primary-type group like getStatValue but reads group0B (getSecondaryValue reads
	 * group0C), returning -1 on a miss.
	 */
	public static short getPointValue(int key) {
		int index = GroupConfig.indexOfId(primaryType);
		if (index >= 0) {
			int count = GroupConfig.group0A[index] == null ? 0 : GroupConfig.group0A[index].length;

			for (int k = 0; k < count; ++k) {
				if (key == GroupConfig.group0A[index][k]) {
					return GroupConfig.group0B[index][k];
				}
			}
		}

		return -1;
	}

	public static short getSecondaryValue(int key) {
		int index = GroupConfig.indexOfId(primaryType);
		if (index >= 0) {
			int count = GroupConfig.group0A[index] == null ? 0 : GroupConfig.group0A[index].length;

			for (int k = 0; k < count; ++k) {
				if (key == GroupConfig.group0A[index][k]) {
					return GroupConfig.group0C[index][k];
				}
			}
		}

		return -1;
	}

	public static short getKind(short id) {
		int index = indexOfId(id);
		return index >= 0 ? kinds[index] : -1;
	}

	public static short getLinkedValue(int type) {
		int index = PairConfig.indexOfSubtype(type);
		return index >= 0 ? PairConfig.subvalues[index] : 0;
	}

	public static short getSubKind(short id) {
		int index = indexOfId(id);
		return index >= 0 ? groups[index] : -1;
	}

	/**
	 * Tier 0 and any tier outside 1 to 3 give UIHandler.SysFontColor[2].
	 */
	public static int getColorByTier(short tier) {
		int baseColor = UIHandler.SysFontColor[2];
		if (tier == 0) {
			return baseColor;
		} else if (tier == 1) {
			return 65280;
		} else if (tier == 2) {
			return 2003199;
		} else if (tier == 3) {
			return 8388736;
		}

		return baseColor;
	}

	/**
	 * Searches IndexTable by tag and returns the slots entry at that index, or 0.
	 */
	public static int getWeight(short id) {
		int index = IndexTable.indexOfTag(id);
		return index >= 0 ? IndexTable.slots[index] : 0;
	}

	/**
	 * Ranks 1 to 5 each get a label; any other rank, including 0 and negative values, gets the
	 * same label as rank 1.
	 */
	public static String getRankName(short rank) {
		return rank == 1 ? "一阶" : (rank == 2 ? "二阶" : (rank == 3 ? "三阶" : (rank == 4 ? "四阶" : (rank == 5 ? "五阶" : ("一阶")))));
	}
}
