/*
 * Keeps the player's social lists in five categories indexed by FRIEND through BROTHER, with each
 * category stored as parallel arrays of id, name, head resource, sex, level and country flag. Clan
 * data adds a master record, per-member extras and request counts. loadSocialInfo reads a category
 * tag and dispatches to the loaders. loadRoleInfo later patches one person in every list that
 * holds them, and the getters find people by category and id. isUpdated and isNeedUpdate are
 * read-once flags that clear when queried.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class Social {

	// 成员类别定义
	public static final int FRIEND = 0;
	public static final int STRANGER = 1;
	public static final int ENEMY = 2;
	public static final int CLAN = 3;
	public static final int BROTHER = 4;

	/**
	 * The outer index is the category constant. The inner index is the person's position, aligned
	 * with ids[category].
	 */
	static String[][] names;
	static short[][] headResIds;
	static byte[][] sexs;
	static byte[][] levels;
	static String[][] countryFlags;
	/**
	 * enemyValue lines up by position with ids[ENEMY]. The three student arrays line up with
	 * ids[CLAN].
	 */
	static int[] enemyValue;
	static long[] studentJoinTime;
	static long[] studentZhanggong;
	static byte[] studentJoinLevel;

	static byte masterSexs;
	static String masterNames;
	static byte masterLevels;
	static String masterCountryFlags;

	/**
	 * -1 means no clan data has been loaded; loadSocialInfo stores the mode byte read from data
	 * here.
	 */
	static int clan = -1;
	static long[][] ids;
	static boolean isHaveBrotherRelation;
	static boolean isHaveClanRelation;
	static long masterId = -1;
	static int brotherReqNum;
	static int applyMasterReqNum;
	static int applyMemReqNum;

	/**
	 * Drops the lists and the isUpdated flags, but leaves master fields, request counts, relation
	 * flags and isNeedUpdate intact. The next loadSocialInfo rebuilds the lists through init.
	 */
	public static void destroy() {
		ids = null;
		names = null;
		headResIds = null;
		sexs = null;
		levels = null;
		countryFlags = null;
		enemyValue = null;
		isUpdated = null;
		studentJoinLevel = null;
		studentJoinTime = null;
		studentZhanggong = null;
		clan = -1;
	}

	public static int getApplyMasterReqNum() {
		return applyMasterReqNum;
	}

	public static int getApplyMemReqNum() {
		return applyMemReqNum;
	}

	public static int getBrotherReqNum() {
		return brotherReqNum;
	}

	public static int getClan() {
		return clan;
	}

	/**
	 * Finds the member's position in ids[CLAN] and reads the aligned loadMemInfo value, giving 0
	 * when nothing is loaded or the id is absent.
	 */
	public static byte getClanMemJoinLevel(long id) {
		if (studentJoinLevel != null && ids[3] != null) {
			for (int i = 0; i < ids[3].length; i++) {
				if (ids[3][i] == id) {
					return studentJoinLevel[i];
				}
			}
		}
		return 0;
	}

	public static long getClanMemJoinTime(long id) {
		if (studentJoinTime != null && ids[3] != null) {
			for (int i = 0; i < ids[3].length; i++) {
				if (ids[3][i] == id) {
					return studentJoinTime[i];
				}
			}
		}
		return 0;
	}

	public static long getClanMemZhangegone(long id) {
		if (studentZhanggong != null && ids[3] != null) {
			for (int i = 0; i < ids[3].length; i++) {
				if (ids[3][i] == id) {
					return studentZhanggong[i];
				}
			}
		}
		return 0;
	}

	/**
	 * Returns 3 for a null name, no clan or clan mode 2. It returns 1 for the master's name unless
	 * that is the player's own name from Role.getName. For a name in the CLAN list it returns 0 in
	 * mode 0 and 2 otherwise, and 3 in any other case. For example, in mode 1 a listed member who
	 * is not the master gives 2.
	 */
	public static int getClanRelation(String roleName) {
		if (roleName == null || clan == -1 || clan == 2) {
			return 3;
		} else if (masterNames != null && roleName.equals(masterNames)
				&& !roleName.equals(Role.getName())) {
			return 1;
		} else if (names != null && names[Social.CLAN] != null) {
			for (int i = 0; i < names[Social.CLAN].length; i++) {
				if (names[Social.CLAN][i] != null
						&& names[Social.CLAN][i].equals(roleName)) {
					return clan == 0 ? 0 : 2;
				}
			}
		}

		return 3;
	}

	public static String getCountryFlag(int power, long id) {
		int idx = getIdx(power, id);
		if (idx >= 0) {
			return countryFlags[power][idx];
		}
		return "";
	}

	/**
	 * Matches the id against ids[ENEMY] by position.
	 */
	public static int getHared(long campId) {
		if (enemyValue != null) {
			for (int i = 0; i < ids[2].length; i++) {
				if (ids[2][i] == campId) {
					return enemyValue[i];
				}
			}
		}
		return 0;
	}

	public static int getHeadResId(int power, long id) {
		int idx = getIdx(power, id);
		if (idx >= 0) {
			return headResIds[power][idx];
		}
		return 0;
	}

	/**
	 * Returns the live category array, or null before loading or for a negative category.
	 */
	public static long[] getIds(int power) {
		if (ids != null && power >= 0) {
			return ids[power];
		}
		return null;
	}

	/**
	 * Requires ids[power] to be loaded; a null category throws NullPointerException.
	 */
	static int getIdx(int power, long id) {
		for (int i = 0; i < ids[power].length; i++) {
			if (ids[power][i] == id) {
				return i;
			}
		}
		return -1;
	}

	public static int getLevel(int power, long id) {
		int idx = getIdx(power, id);
		if (idx >= 0) {
			return levels[power][idx];
		}
		return 0;
	}

	public static String getMasterCountryFlags() {
		return masterCountryFlags;
	}

	public static int getMasterLevel() {
		return masterLevels;
	}

	public static String getMasterName() {
		return masterNames;
	}

	public static int getMasterSex() {
		return masterSexs;
	}

	public static String getName(int power, long id) {
		int idx = getIdx(power, id);
		if (idx >= 0) {
			return names[power][idx];
		}
		return "";
	}

	public static int getSex(int power, long id) {
		int idx = getIdx(power, id);
		if (idx >= 0) {
			return sexs[power][idx];
		}
		return 0;
	}

	/**
	 * Allocates only when ids is null, so categories that are already loaded survive repeated
	 * calls.
	 */
	static void init() {
		if (ids == null) {
			ids = new long[5][];
			names = new String[5][];
			headResIds = new short[5][];
			sexs = new byte[5][];
			levels = new byte[5][];
			countryFlags = new String[5][];
			isUpdated = new boolean[5];
		}
	}

	public static boolean isHaveBrotherRelation() {
		return isHaveBrotherRelation;
	}

	public static boolean isHaveClanRelation() {
		return isHaveClanRelation;
	}

	static boolean[] isNeedUpdate;

	/**
	 * Read and clear: the first call after setIsNeedUpdate(field) returns true, and later calls
	 * return false.
	 */
	public static boolean isNeedUpdate(int field) {
		if (isNeedUpdate == null) {
			isNeedUpdate = new boolean[5];
		}
		boolean result = isNeedUpdate[field];
		isNeedUpdate[field] = false;
		return result;
	}

	public static boolean isUpdated(int field) {
		if (isUpdated == null) {
			isUpdated = new boolean[5];
		}
		boolean result = isUpdated[field];
		isUpdated[field] = false;
		return result;
	}

	/**
	 * Replaces the whole category. Each record holds a long id, UTF name, short head id, byte sex,
	 * byte level and UTF flag, plus an int only for ENEMY.
	 */
	static void loadBaseInfo(int field, String data) {
		if (ids == null) {
			init();
		}
		short rec = BaseIO.readShort(data);
		ids[field] = new long[rec];
		names[field] = new String[rec];
		headResIds[field] = new short[rec];
		sexs[field] = new byte[rec];
		levels[field] = new byte[rec];
		countryFlags[field] = new String[rec];
		if (field == ENEMY) {
			enemyValue = new int[rec];
		}
		for (int i = 0; i < rec; i++) {
			ids[field][i] = BaseIO.readLong(data);
			names[field][i] = BaseIO.readUTF(data);
			headResIds[field][i] = BaseIO.readShort(data);
			sexs[field][i] = BaseIO.readByte(data);
			levels[field][i] = BaseIO.readByte(data);
			countryFlags[field][i] = BaseIO.readUTF(data);
			if (field == ENEMY) {
				enemyValue[i] = BaseIO.readInt(data);
			}
		}
	}

	static void loadMasterInfo(String data) {
		masterId = BaseIO.readLong(data);
		masterNames = BaseIO.readUTF(data);
		// This short is read only to advance past it.
		BaseIO.readShort(data);
		masterSexs = BaseIO.readByte(data);
		masterLevels = BaseIO.readByte(data);
		masterCountryFlags = BaseIO.readUTF(data);
	}

	/**
	 * Relies on ids[CLAN] having just been loaded, so positions line up. A nonzero flag byte means
	 * no further fields follow and zeros are stored.
	 */
	static void loadMemInfo(String data) {
		short rec = BaseIO.readShort(data);
		studentJoinLevel = new byte[rec];
		studentJoinTime = new long[rec];
		studentZhanggong = new long[rec];
		for (int i = 0; i < rec; i++) {
			boolean offline = BaseIO.readByte(data) == 0 ? false : true;
			if (!offline) {
				studentJoinLevel[i] = BaseIO.readByte(data);
				studentJoinTime[i] = BaseIO.readLong(data);
				studentZhanggong[i] = BaseIO.readLong(data);
			} else {
				studentJoinLevel[i] = 0;
				studentJoinTime[i] = 0;
				studentZhanggong[i] = 0;
			}
		}
	}

	/**
	 * Reads a full role record but keeps only id, name, sex, level and country; the other reads
	 * just advance. Every category holding campId is updated at its first match, while head ids
	 * stay unchanged.
	 */
	public static void loadRoleInfo(String data) {
		BaseIO.readByte(data);
		long campId = BaseIO.readLong(data);
		String name = BaseIO.readUTF(data);
		byte sex = BaseIO.readByte(data);
		byte level = BaseIO.readByte(data);
		BaseIO.readUTF(data);
		String country = BaseIO.readUTF(data);
		BaseIO.readLong(data);
		BaseIO.readInt(data);
		BaseIO.readUTF(data);
		BaseIO.readUTF(data);
		BaseIO.readByte(data);// 等级
		BaseIO.readLong(data);// 荣誉
		BaseIO.readLong(data);// 军功
		BaseIO.readShort(data);
		BaseIO.readByte(data);
		BaseIO.readByte(data);
		BaseIO.readByte(data);

		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == null) {
				continue;
			}
			for (int j = 0; j < ids[i].length; j++) {
				if (ids[i][j] == campId) {// fight camp id
					names[i][j] = name;
					sexs[i][j] = sex;
					levels[i][j] = level;
					countryFlags[i][j] = country;
					break;
				}
			}
		}
	}

	/**
	 * In clan mode 0 the reads go master record, short request count, CLAN list and member extras.
	 * Mode 1 skips the count, and mode 2 reads only two shorts. A tag outside 0 to 4 throws at the
	 * isUpdated store below.
	 */
	public static int loadSocialInfo(String data) {
		init();
		byte type = BaseIO.readByte(data);
		if (type == FRIEND || type == STRANGER || type == ENEMY) {
			loadBaseInfo(type, data);
		} else if (type == CLAN) {
			clan = BaseIO.readByte(data);
			if (clan == 0) {// 师父
				loadMasterInfo(data);
				applyMasterReqNum = BaseIO.readShort(data);
				loadBaseInfo(type, data);
				loadMemInfo(data);
			} else if (clan == 1) {// 徒弟
				loadMasterInfo(data);
				loadBaseInfo(type, data);
				loadMemInfo(data);
			} else if (clan == 2) {// 普通成员
				applyMasterReqNum = BaseIO.readShort(data);
				applyMemReqNum = BaseIO.readShort(data);
			}
			setIsHaveClanRelation(clan != 2);
		} else if (type == BROTHER) {
			loadBaseInfo(type, data);
			brotherReqNum = BaseIO.readShort(data);
			// A brother relation exists exactly when the loaded BROTHER list is non-empty.
			setIsHaveBrotherRelation(ids[BROTHER] != null
					&& ids[BROTHER].length > 0);
		}
		isUpdated[type] = true;
		return type;
	}

	public static void setApplyMasterReqNum(int applyMasterReqNum) {
		Social.applyMasterReqNum = applyMasterReqNum;
	}

	public static void setApplyMemReqNum(int applyMemReqNum) {
		Social.applyMemReqNum = applyMemReqNum;
	}

	public static void setBrotherReqNum(int brotherReqNum) {
		Social.brotherReqNum = brotherReqNum;
	}

	public static void setIsHaveBrotherRelation(boolean isHaveBrotherRelation) {
		Social.isHaveBrotherRelation = isHaveBrotherRelation;
	}

	public static void setIsHaveClanRelation(boolean isHaveClanRelation) {
		Social.isHaveClanRelation = isHaveClanRelation;
	}

	public static void setIsNeedUpdate(int field) {
		if (isNeedUpdate == null) {
			isNeedUpdate = new boolean[5];
		}
		isNeedUpdate[field] = true;
	}

	static boolean[] isUpdated;

}
