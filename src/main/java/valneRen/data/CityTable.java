/*
 * Keeps a table of records as parallel static arrays that share one index per record, plus a
 * separate type table and slot table, all filled by reading packets field by field through BaseIO.
 * loadSnapshot rebuilds the record arrays from ids, names and keys, carrying the other fields over
 * from the old arrays when an id matches. loadRecord then fills the full field set for an id
 * already in the table, and loadTables fills the type and slot tables and three time values. Most
 * per-id accessors resolve the id with indexOf and return a fixed fallback when it is absent. The
 * reloaded and changed flags are read-and-clear signals, and pending, cooling and cooldownStart
 * gate refresh requests behind a 60-second cooldown.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;
import valneRen.game.FightManager;

/**
 * 记录表：按下标并行存放各条记录的字段，另有类型表与槽位表。
 */
public class CityTable {
	/**
	 * Each entry holds a two-int array read by loadRecord; it stays null for a record that
	 * loadRecord never filled and no setter or earlier snapshot supplied. The setters store the
	 * caller's array reference itself.
	 */
	public static int[][] pairA;
	public static int[][] pairB;
	public static int[][] pairC;

	/**
	 * No packet read in this class fills discount. Its values come only from setDiscount and
	 * survive across loadSnapshot.
	 */
	public static short[] discount;
	/**
	 * grade, cost, score and count are likewise only written by their setters and carried over by
	 * loadSnapshot. Their getters return -1 for an unknown id.
	 */
	public static byte[] grade;
	public static int[] cost;
	public static int[] score;
	public static int[] count;
	/** 到期时间点（当前时间加时长） */
	public static long[] expireTime;

	/**
	 * The type arrays are sized by allocateTypes and filled by loadTables. Lookups scan them from
	 * the front, so the first matching id wins.
	 */
	public static short[] typeIds;// 存储类型ID
	public static String[] typeNames;// 存储类型名称
	public static String[] typeDescs;
	public static int[] typeValues;
	/**
	 * The slot arrays are parallel by index. The getters treat a null array as empty and return 0.
	 */
	public static short[] slotIds;
	public static long[] slotTimes;
	public static long[] slotCounts;

	/** 时间值 */
	public static long baseTime;
	/**
	 * getTotalPeriod returns periodA + periodB, and clearTypes resets both values and baseTime to
	 * 0.
	 */
	public static long periodA;
	public static long periodB;

	/** 记录是否已重新加载 */
	public static boolean reloaded;
	/** 记录是否有过变化 */
	public static boolean changed;
	// 待发起刷新请求
	public static boolean pending;
	// 刷新后的冷却中，60 秒后解除
	public static boolean cooling;
	/**
	 * After loadSnapshot this equals ids.length. loadSnapshot also uses it as the number of old
	 * entries to save, so it must not exceed the current array lengths.
	 */
	public static int size;
	/**
	 * Set from PageMain.getCurTime by tickPending. updatePending measures the 60000 cooldown from
	 * this value.
	 */
	public static long cooldownStart;

	/**
	 * The collectors treat any negative id as empty, not only -1.
	 */
	public static long[] ids;// 记录 ID，-1 表示空位
	/**
	 * loadSnapshot unpacks kind and flag from a single byte. loadRecord overwrites kind and can
	 * set flag to 1 but never clears it.
	 */
	public static byte[] kind;
	public static byte[] flag;
	public static String[] names;
	public static short[] keyMajor;
	public static short[] keyMinor;

	public static byte[] subtype;
	public static byte[] quality;
	public static short[] tier;
	public static int[] sortKey;
	public static int[] limit;
	public static int[] weight;
	public static short[] group;
	public static short[] subGroup;

	public static String[] ownerName;
	public static byte[] mode;
	public static String[] extraText;

	/**
	 * cityNames and cityCodes are parallel with five entries each. getCityName and getCityCodeAt
	 * take an index from 0 to 4.
	 */
	public static final String[] cityNames = {
			TextRes.getText(251, "di_都城", null), TextRes.getText(897, "di_州城", null), TextRes.getText(898, "di_郡城", null),
			TextRes.getText(900, "di_县城", null), TextRes.getText(899, "di_小城", null) };
	public static final short[] cityCodes = { 60, 56, 63, 67, 68 };

	/**
	 * getTitle uses a 1-based index, so the valid arguments are 1 to 3.
	 */
	public static final String[] titles = {
			TextRes.getText(1783, "di_标题产粮", null),
			TextRes.getText(1782, "di_标题产钱", null),
			TextRes.getText(2205, "di_征兵", null) };

	public static long getBaseTime() {
		return baseTime;
	}

	/**
	 * Every setX(id, …) follows the same pattern: it silently does nothing when the id is not in
	 * the table.
	 */
	public static void setGrade(long id, int grade1) {
		int i = indexOf(id);
		if (i >= 0) {
			grade[i] = (byte) grade1;
		}
	}

	public static long getTotalPeriod() {
		return periodA + periodB;
	}

	public static void setCost(long id, int cost1) {
		int i = indexOf(id);
		if (i >= 0) {
			cost[i] = cost1;
		}
	}

	public static long getPeriodA() {
		return periodA;
	}

	public static void setScore(long id, int score1) {
		int i = indexOf(id);
		if (i >= 0) {
			score[i] = score1;
		}
	}

	public static String getTypeDesc(short typeId) {
		int index = indexOfType(typeId);
		if (index >= 0) {
			return typeDescs[index];
		} else {
			return "";
		}
	}

	public static void setCount(long id, int count1) {
		int i = indexOf(id);
		if (i >= 0) {
			count[i] = count1;
		}
	}

	/**
	 * Returns 0 when the slot id is unknown or the slot tables are not loaded. The length check
	 * guards against slotCounts being shorter than slotIds.
	 */
	public static long getSlotCount(int slotId) {
		int i = indexOfSlot(slotId);
		long[] cnt = slotCounts;
		int length = (cnt == null) ? 0 : cnt.length;
		if (i >= 0 && i < length) {
			return cnt[i];
		} else {
			return 0;
		}
	}

	/**
	 * Stores an absolute time rather than a duration. For example, with a current time of 1000 and
	 * timeFromNow of 500, expireTime becomes 1500.
	 */
	public static void setExpireIn(long id, int timeFromNow) {
		int i = indexOf(id);
		if (i >= 0) {
			expireTime[i] = PageMain.getCurTime() + timeFromNow;
		}
	}

	public static int getTypeValue(short typeId) {
		int index = indexOfType(typeId);
		if (index >= 0) {
			return typeValues[index];
		} else {
			return -1;
		}
	}

	public static void setQuality(long id, byte quality1) {
		int i = indexOf(id);
		if (i >= 0) {
			quality[i] = quality1;
		}
	}

	/**
	 * Looks up by position rather than by type id. It returns -1 when the index is out of range or
	 * the table is null.
	 */
	public static short getTypeIdAt(int index) {
		short[] arr = typeIds;
		int length = (arr == null) ? 0 : arr.length;
		if (index >= 0 && index < length) {
			return arr[index];
		} else {
			return -1;
		}
	}

	public static void setPairC(long id, int[] pairC1) {
		int i = indexOf(id);
		if (i >= 0) {
			pairC[i] = pairC1;
		}
	}

	public static short[] getTypeIds() {
		return typeIds;
	}

	public static void setWeight(long id, int weight1) {
		int i = indexOf(id);
		if (i >= 0) {
			weight[i] = weight1;
		}
	}

	/**
	 * A null typeIds counts as length 0, so the method returns -1 before any load.
	 */
	public static int indexOfType(short typeId) {
		short[] arr = typeIds;
		int length = (arr == null) ? 0 : arr.length;
		for (int i = 0; i < length; i++) {
			if (typeIds[i] == typeId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Unknown type ids fall back to localized text instead of null or an empty string.
	 */
	public static String getTypeName(short typeId) {
		int index = indexOfType(typeId);
		if (index >= 0) {
			return typeNames[index];
		} else {
			return TextRes.getText(2274, "di_无", null);
		}
	}

	public static long getSlotTime(int slotId) {
		int i = indexOfSlot(slotId);
		long[] t = slotTimes;
		int length = (t == null) ? 0 : t.length;
		if (i >= 0 && i < length) {
			return t[i];
		} else {
			return 0;
		}
	}

	/**
	 * The fallback is a fresh array on each call, so writing into it never touches the table. A
	 * found id returns the stored reference, which may be null.
	 */
	public static int[] getPairB(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return pairB[i];
		} else {
			return new int[] { 0, 0 };
		}
	}

	public static int getTier(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return tier[i];
		} else {
			return -1;
		}
	}

	public static int getGrade(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return grade[i];
		} else {
			return -1;
		}
	}

	public static int getCost(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return cost[i];
		} else {
			return -1;
		}
	}

	public static int getScore(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return score[i];
		} else {
			return -1;
		}
	}

	public static int getCount(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return count[i];
		} else {
			return -1;
		}
	}

	/**
	 * Continuing the setExpireIn example, at time 1200 this returns 300, and at time 1600 the
	 * negative difference is clamped to 0. The long result is narrowed to int.
	 */
	public static int getRemainingTime(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			long curTime = PageMain.getCurTime();
			long diff = expireTime[i] - curTime;
			if (diff < 0) diff = 0;
			return (int) diff;
		} else {
			return -1;
		}
	}

	// index 从 1 开始
	public static String getTitle(int index) {
		// getTitle(1) reads titles[0].
		return titles[index - 1];
	}

	public static int getQuality(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return quality[i];
		} else {
			return -1;
		}
	}

	public static int[] getPairCOf(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return pairC[i];
		} else {
			return new int[] { 0, 0 };
		}
	}

	public static int getKind(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return kind[i];
		} else {
			return -1;
		}
	}

	/**
	 * The stored code is passed through ResIdMapping.mapResId rather than returned raw.
	 */
	public static int getCityCodeAt(int index) {
		return ResIdMapping.mapResId(cityCodes[index]);
	}

	public static String getCityName(int index) {
		return cityNames[index];
	}

	public static int getSortKey(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return sortKey[i];
		} else {
			return -1;
		}
	}

	/**
	 * Records of kind 0 always report 999999, whatever their stored limit is.
	 */
	public static int getLimit(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			if (kind[i] == 0) {
				return 999999;
			} else {
				return limit[i];
			}
		} else {
			return -1;
		}
	}

	// 记录数据
	public static void clearRecords() {
		// Sets every record array to null. Per-id lookups read ids.length through indexOf, so
		// allocateRecords or loadSnapshot must run before they are used again. loadSnapshot works
		// here because size is 0.
		size = 0;

		ids = null;
		kind = null;
		flag = null;
		names = null;
		keyMajor = null;
		keyMinor = null;

		subtype = null;
		quality = null;
		tier = null;
		grade = null;
		cost = null;
		score = null;
		count = null;
		expireTime = null;
		sortKey = null;
		limit = null;
		weight = null;
		group = null;
		subGroup = null;
		ownerName = null;
		mode = null;
		extraText = null;
		pairA = null;
		pairB = null;
		discount = null;
		pairC = null;

		grade = null;
		cost = null;
		score = null;
		count = null;
		expireTime = null;
		state = null;

		typeRef = null;
		lastUsed = null;
	}

	public static int getWeight(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return weight[i];
		} else {
			return -1;
		}
	}

	// =================== 类型表数据 ===================
	public static void clearTypes() {
		// After this, type and slot lookups return their fallbacks, because they treat null arrays
		// as empty.
		typeIds = null;
		typeNames = null;
		typeDescs = null;
		typeValues = null;

		slotIds = null;
		slotTimes = null;
		slotCounts = null;

		baseTime = 0;
		periodA = 0;
		periodB = 0;
	}

	public static int getGroup(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return group[i];
		} else {
			return -1;
		}
	}

	// ============ 加载记录 ============
	/**
	 * 读取一条记录，返回其 ID；ID 不在表中时返回 -1。
	 */
	public static long loadRecord(String packet) {
		// When the id is unknown, the method returns before reading the remaining fields, so the
		// rest of the packet is left unread. The read order below must match the packet layout
		// exactly.
		long id = BaseIO.readLong(packet);
		int i = indexOf(id);
		if (i >= 0) {
			kind[i] = BaseIO.readByte(packet);
			names[i] = BaseIO.readUTF(packet);
			keyMajor[i] = BaseIO.readShort(packet);
			keyMinor[i] = BaseIO.readShort(packet);
			subtype[i] = BaseIO.readByte(packet);
			quality[i] = BaseIO.readByte(packet);
			tier[i] = BaseIO.readShort(packet);
			sortKey[i] = BaseIO.readInt(packet);
			limit[i] = BaseIO.readInt(packet);
			weight[i] = BaseIO.readInt(packet);
			group[i] = BaseIO.readShort(packet);
			subGroup[i] = BaseIO.readShort(packet);
			ownerName[i] = BaseIO.readUTF(packet);
			// flag is only ever raised to 1 here. A record whose owner is someone else keeps the
			// flag it had from the snapshot.
			if (ownerName[i].equals(PlayerData.getPlayerName())) {
				flag[i] = 1;
			}
			mode[i] = BaseIO.readByte(packet);
			extraText[i] = BaseIO.readUTF(packet);
			// Java evaluates array initializers left to right, so the first int read goes into
			// element 0.
			pairA[i] = new int[] { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			pairB[i] = new int[] { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			pairC[i] = new int[] { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			typeRef[i] = BaseIO.readShort(packet);
			lastUsed[i] = BaseIO.readLong(packet);
			return id;
		} else {
			return -1;
		}
	}

	public static int getSubGroup(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return subGroup[i];
		} else {
			return -1;
		}
	}

	public static int getDiscount(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return discount[i];
		} else {
			return 0;
		}
	}

	/**
	 * Does not change size. Every field starts at 0 or null, except ids, state and typeRef, which
	 * start at -1. The pair entries start as null references.
	 */
	public static void allocateRecords(int size1) {
		int n = size1;
		ids = new long[n];
		kind = new byte[n];
		flag = new byte[n];
		names = new String[n];
		keyMajor = new short[n];
		keyMinor = new short[n];
		subtype = new byte[n];
		quality = new byte[n];
		tier = new short[n];
		grade = new byte[n];
		cost = new int[n];
		score = new int[n];
		count = new int[n];
		expireTime = new long[n];
		sortKey = new int[n];
		limit = new int[n];
		weight = new int[n];
		group = new short[n];
		subGroup = new short[n];
		ownerName = new String[n];
		mode = new byte[n];
		extraText = new String[n];
		pairA = new int[n][];
		pairB = new int[n][];
		pairC = new int[n][];
		discount = new short[n];
		state = new byte[n];
		typeRef = new short[n];
		lastUsed = new long[n];
		for (int i = 0; i < n; i++) {
			ids[i] = -1;// 默认空位
			state[i] = -1;
			typeRef[i] = -1;
			lastUsed[i] = 0;
		}
	}

	public static int getSize() {
		return size;
	}

	/**
	 * Only allocates the slot arrays; loadTables fills them.
	 */
	public static void allocateSlots(int count) {
		slotIds = new short[count];
		slotTimes = new long[count];
		slotCounts = new long[count];
	}

	public static int getMode(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return mode[i];
		} else {
			return 0;
		}
	}

	public static void allocateTypes(int count) {
		typeIds = new short[count];
		typeNames = new String[count];
		typeDescs = new String[count];
		typeValues = new int[count];
	}

	public static String getOwnerName(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return ownerName[i];
		} else {
			return "";
		}
	}

	public static boolean isFlagged(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return flag[i] == 1;
		} else {
			return false;
		}
	}

	public static short getTypeRef(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return typeRef[i];
		} else {
			return -1;
		}
	}

	public static final short TYPE_ZERO = 0;
	public static final short TYPE_ONE = 1;
	public static final short TYPE_TWO = 2;
	public static final short TYPE_THREE = 3;
	public static final short TYPE_FOUR = 4;

	/** 状态，默认 -1 */
	public static byte[] state;
	/** 关联 typeIds 中的类型 ID，-1 为未关联 */
	public static short[] typeRef;
	public static long[] lastUsed;

	/**
	 * Read-and-clear: a second call returns false until loadSnapshot sets the flag again.
	 */
	public static boolean consumeChanged() {
		boolean result = changed;
		changed = false;
		return result;
	}

	public static long getLastUsed(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return lastUsed[i];
		} else {
			return -1;
		}
	}

	/**
	 * 获取记录状态
	 * @return 0 有归属名，1 无归属名，2 未找到记录
	 */
	public static int getStatus(long id) {
		// A record that arrives in a snapshot with no matching old entry has a null ownerName, so
		// it reports 1 until loadRecord fills it.
		int i = indexOf(id);
		if (i >= 0) {
			if (ownerName[i] != null) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 2;
		}
	}

	// ============ 数据查询 ============
	/** 根据记录 ID 获取关联类型名称 */
	public static String getRecordTypeName(long id) {
		// Resolves typeRef against the type table. An unassigned ref of -1 matches only if the
		// type table itself contains id -1, so normally it falls back to localized text.
		int i = indexOf(id);
		if (i >= 0) {
			short ref = typeRef[i];
			short[] arr = typeIds;
			int length = (arr == null) ? 0 : arr.length;
			for (int t = 0; t < length; t++) {
				if (typeIds[t] == ref) {
					return typeNames[t];
				}
			}
		}
		return TextRes.getText(2274, "di_无", null);
	}

	// ============ 状态 ============
	public static byte getFlag(int index) {
		// Takes an array index, such as one from indexOfName or indexOfKey, not a record id.
		if (index >= 0) {
			return flag[index];
		} else {
			return -1;
		}
	}

	public static boolean consumeReloaded() {
		boolean result = reloaded;
		reloaded = false;
		return result;
	}

	/**
	 * 按 flag/kind 收集记录 ID（kind 不大于 targetKind）
	 * @return 当 flagValue==2 时不判断 flag（只判断 kind）
	 */
	public static long[] collectByFlag(int targetKind, int flagValue) {
		// 先统计数量
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			// A flagValue of 2 acts as a wildcard. For example, with targetKind 3 and flagValue 2,
			// every non-empty record whose kind is 3 or less is collected. The first pass counts
			// matches so the result array has the exact length, and the second pass uses the same
			// test to fill it.
			if (ids[i] >= 0 && (flag[i] == flagValue || (flagValue == 2)) && kind[i] <= targetKind) {
				count++;
			}
		}
		long[] result = new long[count];
		int idx = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && (flag[i] == flagValue || (flagValue == 2)) && kind[i] <= targetKind) {
				result[idx++] = ids[i];
			}
		}
		return result;
	}

	/**
	 * 加载快照，按 ID 保留旧记录的其余字段
	 */
	public static void loadSnapshot(String packet) {
		// 1.数据保存
		int s = size;
		// Saves the old columns before allocateRecords replaces them. The pair arrays are copied
		// as references, so old and new entries share the same int arrays.
		long[] dV_id = new long[s];
		byte[] dV_grade = new byte[s];
		int[] dV_cost = new int[s];
		int[] dV_score = new int[s];
		int[] dV_count = new int[s];
		long[] dV_expire = new long[s];
		byte[] dV_state = new byte[s];
		byte[] dV_subtype = new byte[s];
		byte[] dV_quality = new byte[s];
		short[] dV_tier = new short[s];
		int[] dV_sortKey = new int[s];
		int[] dV_limit = new int[s];
		int[] dV_weight = new int[s];
		short[] dV_group = new short[s];
		short[] dV_subGroup = new short[s];
		String[] dV_ownerName = new String[s];
		byte[] dV_mode = new byte[s];
		String[] dV_extraText = new String[s];
		int[][] dV_pairA = new int[s][];
		int[][] dV_pairB = new int[s][];
		int[][] dV_pairC = new int[s][];
		short[] dV_typeRef = new short[s];
		long[] dV_lastUsed = new long[s];
		short[] dV_discount = new short[s];
		for (int i = 0; i < size; i++) {
			dV_id[i] = ids[i];
			dV_grade[i] = grade[i];
			dV_cost[i] = cost[i];
			dV_score[i] = score[i];
			dV_count[i] = count[i];
			dV_expire[i] = expireTime[i];
			dV_state[i] = state[i];
			dV_subtype[i] = subtype[i];
			dV_quality[i] = quality[i];
			dV_tier[i] = tier[i];
			dV_sortKey[i] = sortKey[i];
			dV_limit[i] = limit[i];
			dV_weight[i] = weight[i];
			dV_group[i] = group[i];
			dV_subGroup[i] = subGroup[i];
			dV_ownerName[i] = ownerName[i];
			dV_mode[i] = mode[i];
			dV_extraText[i] = extraText[i];
			dV_pairA[i] = pairA[i];
			dV_pairB[i] = pairB[i];
			dV_pairC[i] = pairC[i];
			dV_typeRef[i] = typeRef[i];
			dV_lastUsed[i] = lastUsed[i];
			dV_discount[i] = discount[i];
		}

		// 2.读取记录数
		size = Math.max(0, BaseIO.readShort(packet));
		allocateRecords(size);
		for (int i = 0; i < size; i++) {
			ids[i] = BaseIO.readLong(packet);
			// kind(低4位) / flag(高4位)
			byte kindFlag = BaseIO.readByte(packet);
			// The low nibble gives kind and the high nibble gives flag; for example, 0x23 gives
			// kind 3 and flag 2. Masking after the shift drops sign extension, so a byte of 0xA5
			// gives kind 5 and flag 10.
			kind[i] = (byte) (kindFlag & 0x0F);
			flag[i] = (byte) ((kindFlag >> 4) & 0x0F);
			names[i] = BaseIO.readUTF(packet);
			keyMajor[i] = BaseIO.readShort(packet);
			keyMinor[i] = BaseIO.readShort(packet);
			// 对应老数据
			for (int is = 0; is < s; is++) {
				if (dV_id[is] != ids[i]) continue;
				// 复制
				grade[i] = dV_grade[is];
				cost[i] = dV_cost[is];
				score[i] = dV_score[is];
				count[i] = dV_count[is];
				expireTime[i] = dV_expire[is];
				state[i] = dV_state[is];
				subtype[i] = dV_subtype[is];
				quality[i] = dV_quality[is];
				tier[i] = dV_tier[is];
				sortKey[i] = dV_sortKey[is];
				limit[i] = dV_limit[is];
				weight[i] = dV_weight[is];
				group[i] = dV_group[is];
				subGroup[i] = dV_subGroup[is];
				ownerName[i] = dV_ownerName[is];
				mode[i] = dV_mode[is];
				extraText[i] = dV_extraText[is];
				pairA[i] = dV_pairA[is];
				pairB[i] = dV_pairB[is];
				pairC[i] = dV_pairC[is];
				typeRef[i] = dV_typeRef[is];
				lastUsed[i] = dV_lastUsed[is];
				discount[i] = dV_discount[is];
				break;
			}
		}
		// 设置重新加载标志
		reloaded = true;
		changed = true;
		cooling = false;
	}

	// =================== 索引方法 ===================
	/**
	 * 根据记录 ID 返回数组索引，未找到返回 -1；从后向前查找
	 */
	public static int indexOf(long id) {
		// Scans from the back, so for a duplicated id the last entry wins. Because empty slots
		// hold -1, an id of -1 matches an empty slot.
		for (int i = getIds().length - 1; i >= 0; i--) {
			if (getIds()[i] == id) {
				return i;
			}
		}
		return -1;
	}

	public static int getKeyMajor(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return keyMajor[i];
		} else {
			return -1;
		}
	}

	public static void loadTables(String packet) {
		// 类型表
		int typeCount = Math.max(0, BaseIO.readInt(packet));
		allocateTypes(typeCount);
		for (int i = 0; i < typeCount; i++) {
			short typeId = BaseIO.readShort(packet);
			short value = BaseIO.readShort(packet);
			String name = BaseIO.readUTF(packet);
			String desc = BaseIO.readUTF(packet);
			typeIds[i] = typeId;
			typeNames[i] = name;
			typeDescs[i] = desc;
			typeValues[i] = value;
		}
		// 槽位表
		int slotCount = Math.max(0, BaseIO.readInt(packet));
		allocateSlots(slotCount);
		for (int i = 0; i < slotCount; i++) {
			short slotId = BaseIO.readShort(packet);
			// Slot time and count are read as ints and widened to long when stored.
			int time = BaseIO.readInt(packet);
			int count = BaseIO.readInt(packet);
			slotIds[i] = slotId;
			slotTimes[i] = time;
			slotCounts[i] = count;
		}
		// 时间值
		baseTime = BaseIO.readLong(packet);
		periodA = BaseIO.readLong(packet);
		periodB = BaseIO.readLong(packet);
	}

	public static int getKeyMinor(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return keyMinor[i];
		} else {
			return -1;
		}
	}

	/** 发起刷新请求 */
	public static void notifyUpdate() {
		// Sends the request through FightManager using the current player's name.
		FightManager.requestRefresh(-1, PlayerData.getPlayerName(), 0);
	}

	// ============ 收集接口 ============
	public static long[] collectAllIds() {
		// Uses two passes: the first counts non-empty ids and the second copies them, so the
		// result has no gaps.
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0) count++;
		}
		long[] result = new long[count];
		int idx = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0) result[idx++] = ids[i];
		}
		return result;
	}

	public static void tickPending() {
		// Consumes pending once, starts the cooldown, and records its start time before sending
		// the request.
		if (pending) {
			pending = false;
			cooling = true;
			cooldownStart = PageMain.getCurTime();
			notifyUpdate();
		}
	}

	/**
	 * 收集所有 flag==1 的记录 ID
	 */
	public static long[] collectFlaggedIds() {
		PlayerData.getPlayerName();
		// Uses the same count-then-fill pattern as collectAllIds, keeping only ids whose flag
		// equals 1.
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && flag[i] == 1) {
				count++;
			}
		}
		long[] result = new long[count];
		int idx = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && flag[i] == 1) {
				result[idx++] = ids[i];
			}
		}
		return result;
	}

	// 通过名字搜索索引
	public static int indexOfName(String name) {
		// Scans from the back, so the last record with an equal name wins. Null names are skipped.
		for (int i = ids.length - 1; i >= 0; i--) {
			if (names[i] != null && names[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public static void setDiscount(long id, int discount1) {
		int i = indexOf(id);
		if (i >= 0) {
			// The value is narrowed to short, so values outside the short range wrap.
			discount[i] = (short) discount1;
		}
	}

	public static int[] getPairA(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return pairA[i];
		} else {
			return new int[] { 0, 0 };
		}
	}

	public static void setTypeRef(long id, short ref) {
		int i = indexOf(id);
		if (i >= 0) {
			typeRef[i] = ref;
		}
	}

	public static long[] getIds() {
		return ids;
	}

	public static void setLastUsed(long id, long time) {
		int i = indexOf(id);
		if (i >= 0) {
			lastUsed[i] = time;
		}
	}

	public static void setPairA(long id, int[] pairA1) {
		int i = indexOf(id);
		if (i >= 0) {
			pairA[i] = pairA1;
		}
	}

	public static void setSortKey(long id, int sortKey1) {
		int i = indexOf(id);
		if (i >= 0) {
			sortKey[i] = sortKey1;
		}
	}

	// 通过 keyMajor/keyMinor 搜索索引
	public static int indexOfKey(int key0, int key1) {
		// Scans from the back, so the last record with both keys equal wins. The short keys widen
		// to int for the comparison.
		for (int i = ids.length - 1; i >= 0; i--) {
			if (keyMajor[i] == key0 && keyMinor[i] == key1) {
				return i;
			}
		}
		return -1;
	}

	public static void setGroup(long id, short group1) {
		int i = indexOf(id);
		if (i >= 0) {
			group[i] = group1;
		}
	}

	// 冷却满 60 秒后解除；冷却中不接受新的待刷新标记
	public static void updatePending(boolean newPending) {
		// Passing false does nothing, so only tickPending clears pending. For example, with
		// cooldownStart at 10000, a call at 65000 is ignored because 55000 is less than 60000. A
		// call at 70000 ends the cooldown and sets pending.
		if (newPending) {
			if (cooling) {
				long now = PageMain.getCurTime();
				if (now - cooldownStart >= 60000) {
					cooling = false;
				}
			}
			if (!cooling) {
				pending = newPending;
			}
		}
	}

	/**
	 * 根据记录 ID 获取名称，未找到返回空串
	 */
	public static String getName(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return names[i];
		} else {
			return "";
		}
	}

	public static void setExtraText(long id, String extraText1) {
		int i = indexOf(id);
		if (i >= 0) {
			extraText[i] = extraText1;
		}
	}

	public static String getExtraText(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return extraText[i];
		} else {
			return "";
		}
	}

	public static void setState(long id, int state1) {
		int i = indexOf(id);
		if (i >= 0) {
			// The value is narrowed to byte, so 300 is stored as 44.
			state[i] = (byte) state1;
		}
	}

	/**
	 * Returns the first slot whose id matches. A null table counts as empty and yields -1.
	 */
	public static int indexOfSlot(int slotId) {
		short[] arr = slotIds;
		int length = (arr == null) ? 0 : arr.length;
		for (int i = 0; i < length; i++) {
			if (slotIds[i] == slotId) {
				return i;
			}
		}
		return -1;
	}

	public static void setSubtype(long id, int subtype1) {
		int i = indexOf(id);
		if (i >= 0) {
			subtype[i] = (byte) subtype1;
		}
	}

	public static int getState(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return state[i];
		} else {
			return -1;
		}
	}

	public static void setPairB(long id, int[] pairB1) {
		int i = indexOf(id);
		if (i >= 0) {
			pairB[i] = pairB1;
		}
	}

	public static int getSubtype(long id) {
		int i = indexOf(id);
		if (i >= 0) {
			return subtype[i];
		} else {
			return -1;
		}
	}

	public static void setTier(long id, int tier1) {
		int i = indexOf(id);
		if (i >= 0) {
			// The value is narrowed to short, so out-of-range values wrap.
			tier[i] = (short) tier1;
		}
	}
}
