/*
 * Holds two static tables read from BaseIO streams. loadMineBaseInfo reads per-type data (type
 * code, name, description, icon) and skips the remaining fields. loadMine reads the current mine
 * list into parallel arrays that share one position index, with jagged per-mine arrays for the
 * player's own generals and for other players' generals. Lookups by mine id go through getIdx, and
 * lookups by type code go through getTypeIdx into the type table. The name, description and icon
 * getters and getName need loadMineBaseInfo to have run, and the per-mine getters need loadMine.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class Mine {

	// dis写做:
	/**
	 * 个数
	 * ... n
	 * id
	 * 类型
	 * 坐标,两个short
	 * 等级
	 * 储量
	 * 产量
	 * 最大驻守数
	 * 本人武将id个数
	 * ... n
	 * 他人武将个数
	 * ... n
	 * id
	 * 名字
	 * 职业
	 * 等级
	 * 兵种
	 * 数量
	 * 头像
	 */
	static long[] ids;
	/**
	 * Raw type code of each mine, compared against mineTypes by the type getters.
	 */
	static byte[] types;
	/**
	 * Two entries per mine, in stream order: first coordinate, then second.
	 */
	static short[][] coordinates;
	static byte[] levels;
	static int[] reserves;
	static int[] productivity;
	static long[][] selfGeneralIds;
	/**
	 * The other-general arrays below run in step: index [i][k] in each describes the same general
	 * k at mine i.
	 */
	static long[][] otherGeneralIds;
	static String[][] otherGeneralNames;
	static short[][] otherGeneralHead;
	static byte[][] otherGeneralProfs;
	static byte[][] otherGenerallevels;
	static byte[][] otherSoldierTypes;
	static int[][] otherSoldierNums;
	static short[] resideMax;

	/**
	 * Indexed like mineTypes, names and decs, which is the type-table position rather than the
	 * mine position.
	 */
	static short[] iconResIds;
	public static final short 牧场 = 5;
	public static final short 玉石矿 = 4;
	public static final short 晶矿 = 3;
	public static final short 铁矿 = 2;
	public static final short 银矿 = 1;
	public static final short 铜矿 = 0;

	static String[] names;
	static byte[] mineTypes;
	static String[] decs;

	/**
	 * Clears the per-mine arrays filled by loadMine; the type table from loadMineBaseInfo stays
	 * loaded.
	 */
	public static void destroy() {
		ids = null;
		types = null;
		coordinates = null;
		levels = null;
		reserves = null;
		productivity = null;
		selfGeneralIds = null;
		otherGeneralIds = null;
		otherGeneralNames = null;
		otherGeneralProfs = null;
		otherGenerallevels = null;
		otherSoldierTypes = null;
		otherSoldierNums = null;
	}

	public static short[] getCoordinate(int idx) {
		return coordinates[idx];
	}

	public static long[] getIds() {
		return ids;
	}

	/**
	 * Linear search that returns the mine's position, or -1 before any loadMine call or for an
	 * unknown id.
	 */
	public static int getIdx(long id) {
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == id) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int getLevel(int idx) {
		return levels[idx];
	}

	public static String getMineDec(int type) {
		int typeIdx = getTypeIdx(type);
		if (typeIdx >= 0) {
			return decs[typeIdx];
		}
		return "";
	}

	/**
	 * Returns -1 for an id that is not in the current list.
	 */
	public static int getMineMaxReside(long id) {
		int idx = getIdx(id);
		if (idx >= 0) {
			return resideMax[idx];
		}
		return -1;
	}

	public static String getMineName(int type) {
		int typeIdx = getTypeIdx(type);
		if (typeIdx >= 0) {
			return names[typeIdx];
		}
		return "";
	}

	/**
	 * An unknown type falls back to the first icon in the type table.
	 */
	public static int getMineResId(int type) {
		int typeIdx = getTypeIdx(type);
		if (typeIdx >= 0) {
			return iconResIds[typeIdx];
		}
		return iconResIds[0];
	}

	/**
	 * Masks the type to its unsigned value and uses it directly as an index into names, not
	 * through getTypeIdx. For example, type 2 at coordinates (12, 34) gives names[2] + "(12,34)",
	 * and a type of at least names.length gives "".
	 */
	public static String getName(int idx) {
		// 名字+坐标
		return (types[idx] & 0xFF) < names.length ? names[types[idx] & 0xFF] + "(" + coordinates[idx][0] + "," + coordinates[idx][1] + ")" : "";
	}

	public static short[] getOtherGeneralHead(int idx) {
		return otherGeneralHead[idx];
	}

	public static long[] getOtherGeneralIds(int idx) {
		return otherGeneralIds[idx];
	}

	public static String[] getOtherGeneralNames(int idx) {
		return otherGeneralNames[idx];
	}

	public static byte[] getOtherGeneralProfs(int idx) {
		return otherGeneralProfs[idx];
	}

	public static byte[] getOtherGenerallevels(int idx) {
		return otherGenerallevels[idx];
	}

	public static int[] getOtherSoldierNums(int idx) {
		return otherSoldierNums[idx];
	}

	public static byte[] getOtherSoldierTypes(int idx) {
		return otherSoldierTypes[idx];
	}

	public static int getProductivity(int idx) {
		return productivity[idx];
	}

	public static int getReserves(int idx) {
		return reserves[idx];
	}

	public static long[] getSelfGeneralIds(int idx) {
		return selfGeneralIds[idx];
	}

	/**
	 * Returns the signed byte, so stored codes above 127 come back negative, unlike the masked
	 * value in getName.
	 */
	public static int getType(int idx) {
		return types[idx];
	}

	private static int getTypeIdx(int type) {
		for (int i = 0; i < mineTypes.length; i++) {
			if (mineTypes[i] == type) {
				return i;
			}
		}
		return -1;
	}

	public static byte[] getTypes() {
		return types;
	}

	public static void loadMine(String disName) {
		// The count is a signed byte, so the list holds at most 127 mines; a negative count makes
		// the array allocations throw.
		byte size = BaseIO.readByte(disName);

		ids = new long[size];
		types = new byte[size];
		coordinates = new short[size][2];
		levels = new byte[size];
		reserves = new int[size];
		productivity = new int[size];
		selfGeneralIds = new long[size][];
		otherGeneralIds = new long[size][];
		otherGeneralNames = new String[size][];
		otherGeneralProfs = new byte[size][];
		otherGenerallevels = new byte[size][];
		otherSoldierTypes = new byte[size][];
		otherSoldierNums = new int[size][];
		otherGeneralHead = new short[size][];
		resideMax = new short[size];
		// Per-mine stream order: id, type, two coordinates, level, reserves, productivity,
		// residence maximum, own-general list, other-general list.
		for (int i = 0; i < size; i++) {
			ids[i] = BaseIO.readLong(disName);
			types[i] = BaseIO.readByte(disName);

			coordinates[i][0] = BaseIO.readShort(disName);
			coordinates[i][1] = BaseIO.readShort(disName);
			levels[i] = BaseIO.readByte(disName);
			reserves[i] = BaseIO.readInt(disName);
			productivity[i] = BaseIO.readInt(disName);
			resideMax[i] = BaseIO.readShort(disName);

			// The own-general list is a byte count followed by that many long ids.
			byte selfCount = BaseIO.readByte(disName);
			selfGeneralIds[i] = new long[selfCount];
			for (int k = 0; k < selfCount; k++) {
				selfGeneralIds[i][k] = BaseIO.readLong(disName);
			}

			byte otherCount = BaseIO.readByte(disName);
			otherGeneralIds[i] = new long[otherCount];
			otherGeneralNames[i] = new String[otherCount];
			otherGeneralProfs[i] = new byte[otherCount];
			otherGenerallevels[i] = new byte[otherCount];
			otherSoldierTypes[i] = new byte[otherCount];
			otherSoldierNums[i] = new int[otherCount];
			otherGeneralHead[i] = new short[otherCount];
			// Each other-general record reads id, name, profession, level, soldier type, soldier
			// count and head, in this order.
			for (int k = 0; k < otherCount; k++) {
				otherGeneralIds[i][k] = BaseIO.readLong(disName);
				otherGeneralNames[i][k] = BaseIO.readUTF(disName);
				otherGeneralProfs[i][k] = BaseIO.readByte(disName);
				otherGenerallevels[i][k] = BaseIO.readByte(disName);
				otherSoldierTypes[i][k] = BaseIO.readByte(disName);
				otherSoldierNums[i][k] = BaseIO.readInt(disName);
				otherGeneralHead[i][k] = BaseIO.readShort(disName);
			}
		}
	}

	public static void loadMineBaseInfo(String disName) {
		// The type table count is a short, and each type code is read as a short and then narrowed
		// to a byte.
		short size = BaseIO.readShort(disName);
		mineTypes = new byte[size];
		// 只保留类型、名字、介绍和图标，其余字段读出后丢弃
		iconResIds = new short[size];
		names = new String[size];
		decs = new String[size];
		for (int i = 0; i < size; i++) {
			mineTypes[i] = (byte) BaseIO.readShort(disName);
			names[i] = BaseIO.readUTF(disName); // 名字
			// Fields that are not kept are still read so that the stream stays aligned for the
			// next entry.
			BaseIO.readShort(disName);
			BaseIO.readShort(disName);
			decs[i] = BaseIO.readUTF(disName);
			BaseIO.readShort(disName);
			iconResIds[i] = BaseIO.readShort(disName);
			BaseIO.readByte(disName);
			BaseIO.readByte(disName);
			// Each level record is skipped field by field: byte, int, int, short, short, byte,
			// short, short, int. With DataInput sizes that comes to 22 bytes per level.
			byte levelCount = BaseIO.readByte(disName);
			for (int k = 0; k < levelCount; k++) {
				BaseIO.readByte(disName);
				BaseIO.readInt(disName);
				BaseIO.readInt(disName);
				BaseIO.readShort(disName);
				BaseIO.readShort(disName);
				BaseIO.readByte(disName);
				BaseIO.readShort(disName);
				BaseIO.readShort(disName);
				BaseIO.readInt(disName);

			}
		}
	}
}
