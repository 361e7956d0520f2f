/*
 * Keeps client-side tables for two sets of generals as parallel static arrays. The first index is
 * a type of 0 or 1 and the second is one of 21 slots, and the same slot in every array describes
 * one general. Server records read through BaseIO fill the tables: loadGenerals rebuilds a whole
 * type through init and loadGeneral, while loadGeneralEquip, loadGeneralSkill and loadGeneralTeam
 * update equipment, skills and teams for type 0. Callers first turn an id or name into a slot with
 * getIdx or getIdxByName, then use the per-slot getters and setters. Each call to run advances the
 * timers of type 0 generals and asks the server to reload them through reqLoadGenerals when one
 * changes state, with isLoadGeneraling holding back repeat requests.
 */
package valneRen.data;

import java.lang.reflect.Array;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.game.UIHandler;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.UtilAPI;

/**
 * Every member is static, so all callers share one copy of the tables, and none of the arrays
 * exists until init has run for some type.
 */
public class General {
	/**
	 * Interval in milliseconds between automatic health gains for idle type 0 generals. run writes
	 * the same one-hour value as a literal, so changing the interval means changing both places.
	 */
	public static final long AUTO_RESUME_HEALTH_TIME = 3600000L;
	/**
	 * Health added per interval. run also writes this 10 as a literal.
	 */
	public static final int AUTO_RESUME_HEALTH_VAL = 10;
	/**
	 * Slot count per type. init and the other methods use the literal 21 rather than this
	 * constant.
	 */
	static final int GENERALMAX = 21;
	/**
	 * One hour in milliseconds. getLureRemainTime adds the same value as a literal.
	 */
	public static final long LURE_TIME_INTERVAL = 3600000L;
	/**
	 * Status codes as stored in status. run acts on 0 and 5, and also on 9, which has no constant
	 * here. loadGeneral reads the extra capture fields only when the status is 3.
	 */
	public static final int STATUS_出征 = 1;
	public static final int STATUS_俘虏 = 3;
	public static final int STATUS_修炼 = 5;
	public static final int STATUS_作战中 = 6;
	public static final int STATUS_待招募 = 7;
	public static final int STATUS_死亡 = 4;
	public static final int STATUS_空闲 = 0;
	public static final int STATUS_返回 = 8;
	public static final int STATUS_防守 = 2;
	private static int[][] armyMax; // 可带兵上限
	private static long[][] armys;
	private static short[][] attPlus;
	/**
	 * Type 0 only, with one pair per slot. It is filled only for slots whose status is 3, so other
	 * slots keep the {0, 0} that init allocates.
	 */
	private static short[][] beCaptureCityLoc;
	private static String[] beCaptureCityName;
	private static String[] beCaptureFiefNm;
	private static byte[] beCaptureRoleLvl;
	private static String[] beCaptureRoleNm;
	private static byte[][] beCatchRate;
	private static short[][] defPlus;
	private static short[][] energy;
	private static short[][] energyMax;
	/**
	 * Equipment ids for type 0, indexed by slot. loadGenerals carries rows over by general id when
	 * slots are reshuffled.
	 */
	static long[][] equips;
	private static short[][] escapeAbility;
	private static int[][] exp; // 经验
	private static int[][] expMax; // 最大经验
	private static byte[][] fealty; // 忠诚
	private static byte[][] fealtyMax;
	private static int[][] fealtyUpgradeNeed;
	private static short[][] force;
	private static short[][] growUpTimes;
	private static short[][] growing;
	private static short[][] heads;
	private static short[][] health;
	private static short[][] healthMax;
	private static byte[][] hero_name_color;
	/**
	 * init fills every slot with -1, so a negative id marks an empty slot. getGenerals skips such
	 * slots, and getIdx finds the slot of an id here.
	 */
	private static long[][] ids;
	private static int[][] inteRank;
	/**
	 * Set by reqLoadGenerals and cleared at the start of loadGenerals. While it is set, run sends
	 * no new request unless 60000 ms have passed since reqLoadGeneralsTime.
	 */
	private static boolean isLoadGeneraling;
	/**
	 * Raised each time loadGeneral fills a type 0 slot, and cleared by the read in
	 * isGeneralUpdate.
	 */
	private static boolean isOwnGeneralUpdate;
	/**
	 * Absolute time of the last health gain. loadGeneral resets it to the load time, so every
	 * reload restarts the hour for every general.
	 */
	private static long[][] lastAutoResumeHealthTime;
	/**
	 * Type 1 only: the absolute time taken from the record. getLureRemainTime adds one hour to it.
	 */
	private static long[] lastLureTimes;
	private static short[][] leadership;
	private static short[] leadershipStateActItemTypes;
	/**
	 * Type 0 only: absolute end time, computed as the load time plus the remaining milliseconds
	 * read from the record.
	 */
	private static long[] leadershipStates;
	private static short[] leadershipUseItemId;
	private static byte[][] level; // 等级
	private static short[][] loseTimes;
	private static short[][] lureTimes;
	private static short[][] maxGrowUpTimes;
	private static short[][] mind;
	private static String[][] names;
	private static String[] ownCityNames;
	/**
	 * Fief id per slot. init sets it to -1, so an empty slot matches only a query for fief -1.
	 */
	private static long[][] ownFiefIds;
	private static String[] ownFiefName;
	private static String[] ownRoleNames;
	private static long[] ownRoles;
	private static short[][] potentialPoint;
	/**
	 * Type 1 only, and not split by type. getFiefGenerals matches against it for every type other
	 * than 0.
	 */
	private static long[] preFiefIds;
	private static String[] preFiefName;
	private static byte[][] profs;
	private static long reqLoadGeneralsTime;
	/**
	 * Stored exactly as read. Both getSackRemainTime and run compare it with the current time, so
	 * they treat it as an absolute time.
	 */
	private static long[][] sackRemainTime;
	private static short[][] salary;
	private static short[][] saveTimes;
	private static byte[][] sex;
	private static short[][] skillPoint;
	/**
	 * Skill ids for type 0, indexed by slot. These rows are carried over by id in loadGenerals
	 * just like equips.
	 */
	static short[][] skills;
	private static byte[][] status;
	/**
	 * One row per team, holding own general ids. loadGeneralTeam writes 0 for ids with no slot,
	 * and removeTeamGen writes -1.
	 */
	private static long[][] teams;
	/**
	 * Type 0 only: absolute time, either the load time plus the remainder read from the record or
	 * the value passed to setSaveToTome.
	 */
	private static long[] toSaveTimes;
	/**
	 * Absolute end of training: the load time plus the remainder read from the record, or the
	 * value passed to setTrainToTime.
	 */
	private static long[][] trainToTime;
	private static int[][] winRank;
	private static short[][] winTimes;

	/**
	 * Returns the array itself, so any change a caller makes to a row changes teams.
	 */
	public static long[][] GetTeams() {
		return teams;
	}

	/**
	 * Drops the table references so that the next load starts from init's full allocation.
	 * Afterwards getIdx and getIdxByName return -1, while getters that index an array directly
	 * throw NullPointerException.
	 */
	public static void destroy() {
		ids = (long[][]) null;
		names = null;
		sex = (byte[][]) null;
		profs = (byte[][]) null;
		heads = (short[][]) null;
		growing = (short[][]) null;
		level = (byte[][]) null;
		exp = (int[][]) null;
		expMax = (int[][]) null;
		force = (short[][]) null;
		mind = (short[][]) null;
		leadership = (short[][]) null;
		attPlus = (short[][]) null;
		defPlus = (short[][]) null;
		health = (short[][]) null;
		healthMax = (short[][]) null;
		energy = (short[][]) null;
		energyMax = (short[][]) null;
		armyMax = (int[][]) null;
		fealty = (byte[][]) null;
		fealtyMax = (byte[][]) null;
		fealtyUpgradeNeed = (int[][]) null;
		salary = (short[][]) null;
		escapeAbility = (short[][]) null;
		beCatchRate = (byte[][]) null;
		potentialPoint = (short[][]) null;
		skillPoint = (short[][]) null;
		ownFiefIds = (long[][]) null;
		armys = (long[][]) null;
		inteRank = (int[][]) null;
		winRank = (int[][]) null;
		winTimes = (short[][]) null;
		loseTimes = (short[][]) null;
		trainToTime = (long[][]) null;
		lastAutoResumeHealthTime = (long[][]) null;
		status = (byte[][]) null;
		lureTimes = (short[][]) null;
		saveTimes = (short[][]) null;
		leadershipStates = (long[]) null;
		leadershipUseItemId = null;
		toSaveTimes = null;
		hero_name_color = (byte[][]) null;
		growUpTimes = (short[][]) null;
		maxGrowUpTimes = (short[][]) null;
		ownRoles = null;
		ownRoleNames = null;
		ownFiefName = null;
		preFiefIds = null;
		preFiefName = null;
		ownCityNames = null;
		lastLureTimes = null;
		equips = (long[][]) null;
		skills = (short[][]) null;
		teams = (long[][]) null;
	}

	/**
	 * Like the other (type, idx) getters, it does no bounds check. idx must be a non-negative slot
	 * from getIdx, or the array access throws.
	 */
	public static int getArmyMax(int type, int idx) {
		return armyMax[type][idx];
	}

	public static long getArmys(int type, int idx) {
		return armys[type][idx];
	}

	public static int getAttPlus(int type, int idx) {
		return attPlus[type][idx];
	}

	/**
	 * Falls back to {0, 0} when capture data was never allocated or the id has no type 0 slot. The
	 * fallback is a new array on each call.
	 */
	public static short[] getBeCaptureCityLoc(long rid) {
		if (beCaptureCityLoc != null) {
			int idx = getIdx(0, rid);
			if (idx >= 0)
				return beCaptureCityLoc[idx];
		}
		return new short[] { (short) 0, (short) 0 };
	}

	public static String getBeCaptureCityNm(long rid) {
		if (beCaptureCityName != null) {
			int idx = getIdx(0, rid);
			if (idx >= 0)
				return beCaptureCityName[idx];
		}
		// Used for both missing tables and unknown ids: the text SentenceExtraction returns for
		// title 2043.
		return SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
	}

	public static String getBeCaptureFiefNm(long rid) {
		if (beCaptureFiefNm != null) {
			int idx = getIdx(0, rid);
			if (idx >= 0)
				return beCaptureFiefNm[idx];
		}
		return SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
	}

	public static byte getBeCaptureRoleLvl(long rid) {
		// Stays 0 unless a type 0 slot exists for rid.
		byte level = 0;
		if (beCaptureRoleLvl != null) {
			int idx = getIdx(0, rid);
			if (idx >= 0)
				level = beCaptureRoleLvl[idx];
		}
		return level;
	}

	public static String getBeCaptureRoleNm(long rid) {
		if (beCaptureRoleNm != null) {
			int idx = getIdx(0, rid);
			if (idx >= 0)
				return beCaptureRoleNm[idx];
		}
		// An empty string stands for no capture data.
		return "";
	}

	public static int getBeCatchRate(int type, int idx) {
		return beCatchRate[type][idx];
	}

	/**
	 * Collects the generals of every fief in the city whose status matches. It counts first and
	 * fills second, so the result has no spare slots. Status is looked up in the table of the
	 * given type.
	 */
	public static long[] getCityGenerals(long cityId, int type, int status) {
		// The first pass counts matches so the result can be sized exactly. The second pass must
		// apply the same status test, or the count and the filled entries would disagree.
		int fiefIdx = 0;
		int genTo = 0;
		// Each fief's list comes from getFiefGenerals with the same type, so for type 1 the
		// generals are matched against preFiefIds.
		long[] fiefIds = Fief.getFiefs(cityId);
		long[][] Fiefgen = new long[fiefIds.length][];
		for (int i = 0; i < fiefIds.length; i++) {
			Fiefgen[i] = getFiefGenerals(fiefIds[i], type);
			for (int j = 0; j < Fiefgen[i].length; j++) {
				int idx = getIdx(type, Fiefgen[i][j]);
				if (getStatus(type, idx) == status) {
					genTo += 1;
				}
			}
		}

		long[] FiefgenTo = new long[genTo];
		int count = 0;
		for (fiefIdx = 0; fiefIdx < Fiefgen.length; fiefIdx++) {
			for (int r = 0; r < Fiefgen[fiefIdx].length; r++) {
				int idx = getIdx(type, Fiefgen[fiefIdx][r]);
				if (getStatus(type, idx) == status) {
					FiefgenTo[count] = Fiefgen[fiefIdx][r];
					count += 1;
				}
			}
		}
		return FiefgenTo;
	}

	public static int getDefPlus(int type, int idx) {
		return defPlus[type][idx];
	}

	public static int getEnergy(int type, int idx) {
		return energy[type][idx];
	}

	public static int getEnergyMax(int type, int idx) {
		return energyMax[type][idx];
	}

	/**
	 * Returns null for an unknown id, and also for a known slot whose equipment record has not
	 * been loaded.
	 */
	public static long[] getEquip(long id) {
		int idx = getIdx(0, id);
		return idx >= 0 ? equips[idx] : null;
	}

	public static int getEscapeAbility(int type, int idx) {
		return escapeAbility[type][idx];
	}

	public static int getExp(int type, int idx) {
		return exp[type][idx];
	}

	public static int getExpMax(int type, int idx) {
		return expMax[type][idx];
	}

	public static int getFealty(int type, int idx) {
		return fealty[type][idx];
	}

	public static int getFealtyMax(int type, int idx) {
		return fealtyMax[type][idx];
	}

	/**
	 * Scales the stored requirement by the caller's factor. For example, a stored 120 with
	 * multiple 3 returns 360.
	 */
	public static int getFealtyUpgradeNeed(int type, int idx, int multiple) {
		return fealtyUpgradeNeed[type][idx] * multiple;
	}

	/**
	 * Type 0 matches fiefId against ownFiefIds[0], and any other type matches preFiefIds. The
	 * returned ids come from ids[type] in slot order. Both branches count first and fill second,
	 * so the result is empty when nothing matches.
	 */
	public static long[] getFiefGenerals(long fiefId, int type) {
		int j;
		long[] generals;
		int index;
		int count;
		if (type == 0) {
			count = 0;
			j = 0;
			while (j < ownFiefIds[type].length) {
				if (fiefId == ownFiefIds[type][j]) {
					count++;
				}
				j++;
			}
			generals = new long[count];
			index = 0;
			j = 0;
			while (j < ownFiefIds[type].length) {
				if (fiefId == ownFiefIds[type][j]) {
					generals[index] = ids[type][j];
					index++;
				}
				j++;

			}

		} else {
			count = 0;
			j = 0;
			while (j < preFiefIds.length) {
				if (fiefId == preFiefIds[j]) {
					count++;
				}
				j++;
			}
			generals = new long[count];
			index = 0;
			j = 0;
			while (j < preFiefIds.length) {
				if (fiefId == preFiefIds[j]) {
					generals[index] = ids[type][j];
					index++;
				}
				j++;

			}

		}
		return generals;
	}

	public static int getForce(int type, int idx) {
		return force[type][idx];
	}

	/**
	 * Returns the ids of the filled slots in slot order. For example, ids {12, -1, 30, -1, ...}
	 * give {12, 30}.
	 */
	public static long[] getGenerals(int type) {
		int j;
		int count = 0;
		j = 0;
		while (j < ids[type].length) {
			if (ids[type][j] >= 0) {
				count++;
			}
			j++;
		}
		long[] generals = new long[count];
		int index = 0;
		j = 0;
		while (j < ids[type].length) {
			if (ids[type][j] >= 0) {
				generals[index] = ids[type][j];
				index++;
			}
			j++;
		}
		return generals;
	}

	public static short getGrowUpTimes(int type, int idx) {
		return growUpTimes[type][idx];
	}

	public static int getGrowing(int type, int idx) {
		return growing[type][idx];
	}

	public static short getHead(int type, int idx) {
		short val = heads[type][idx];
		// A zero head value is replaced by the fixed value 2126.
		if (val == (short) 0)
			val = (short) 2126;
		return val;
	}

	public static int getHealth(int type, int idx) {
		return health[type][idx];
	}

	public static int getHealthMax(int type, int idx) {
		return healthMax[type][idx];
	}

	public static byte getHeroNameColor(int type, int idx) {
		// Returns -1 for an out-of-range idx, so an unresolved getIdx result can be passed in
		// directly.
		return (idx < 0 || idx >= hero_name_color[type].length) ? (byte) -1 : hero_name_color[type][idx];
	}

	public static int getIdx(int type, long id) {
		// Returns -1 before init or after destroy. Otherwise it returns whatever
		// BaseMath.isContains reports, and callers treat a negative result as not found.
		return ids == null ? -1 : BaseMath.isContains(id, ids[type]);
	}

	/**
	 * Returns the first slot whose name equals name, skipping null names. The guard tests ids
	 * rather than names because init and destroy create and drop both together.
	 */
	public static int getIdxByName(int type, String name) {
		if (ids != null) {
			String[] arrayOfString = names[type];
			int j = arrayOfString.length;
			for (int i = 0; i < j; i++) {
				if (arrayOfString[i] != null && arrayOfString[i].equals(name)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	public static long getInteRank(int type, int idx) {
		return inteRank[type][idx];
	}

	public static int getLeadership(int type, int idx) {
		return leadership[type][idx];
	}

	public static int getLeadershipStateActItemType() {
		// Only the first loaded item type is used. loadStateUseItems must already have stored at
		// least one entry.
		return leadershipStateActItemTypes[0];
	}

	public static int getLeadershipStateTime(int idx) {
		// Remaining time is the stored end time minus now, floored at 0 and cast to int
		// milliseconds.
		long rt = leadershipStates[idx] - PageMain.getCurTime();
		return (int) ((rt >= 0L) ? rt : 0L);
	}

	public static int getLeadershipUseItem(int idx) {
		return leadershipUseItemId[idx];
	}

	public static int getLevel(int type, int idx) {
		return level[type][idx];
	}

	public static long getLoseTimes(int type, int idx) {
		return loseTimes[type][idx];
	}

	public static int getLureRemainTime(int idx) {
		// For example, a lure 600000 ms ago leaves 3600000 - 600000 = 3000000 ms. Past the hour
		// the result is 0.
		long rt = lastLureTimes[idx] + 3600000L - PageMain.getCurTime();
		return (int) ((rt >= 0L) ? rt : 0L);
	}

	public static long getLureTimes(int type, int idx) {
		return lureTimes[type][idx];
	}

	public static short getMaxGrowUpTimes(int type, int idx) {
		return maxGrowUpTimes[type][idx];
	}

	public static int getMind(int type, int idx) {
		return mind[type][idx];
	}

	public static String getName(int type, int idx) {
		// An idx of -1 yields an empty string. Any other negative idx throws.
		return (idx == -1) ? "" : names[type][idx];
	}

	public static String getOwnCityNames(int idx) {
		return ownCityNames[idx];
	}

	public static long getOwnFiefIds(int type, int idx) {
		return ownFiefIds[type][idx];
	}

	public static String getOwnFiefName(int idx) {
		return ownFiefName[idx];
	}

	public static long getOwnRoleId(int idx) {
		return ownRoles[idx];
	}

	public static String getOwnRoleName(int idx) {
		return ownRoleNames[idx];
	}

	public static int getPotentialPoint(int type, int idx) {
		return potentialPoint[type][idx];
	}

	public static String getPreFiefName(int idx) {
		return preFiefName[idx];
	}

	public static String getProf(int prof) {
		return RoleProf.getName(prof);
	}

	public static String getProf(int generalType, int idx) {
		return RoleProf.getName(profs[generalType][idx]);
	}

	public static String getProfTipStr(int prof) {
		// Picks one of four fixed tip strings by the position RoleProf.getIdx gives for prof. Any
		// position outside 0 to 3 throws.
		return new String[] { "增加步兵20%防御和15%生命", "增加弓兵30%攻击", "增加骑兵15%攻防", "增加所有兵种35%生命" }[RoleProf.getIdx(prof)];
	}

	public static String getProfTipStr(int generalType, int idx) {
		return getProfTipStr(getProfType(generalType, idx));
	}

	public static int getProfType(int type, int idx) {
		return profs[type][idx];
	}

	public static long getRoleID(int type, int idx) {
		return ids[type][idx];
	}

	public static long getSackRemainTime(int type, int idx) {
		// Floored at 0, then passed through int before it is returned as a long.
		long rt = sackRemainTime[type][idx] - PageMain.getCurTime();
		return (int) ((rt >= 0L) ? rt : 0L);
	}

	public static int getSalary(int type, int idx) {
		return salary[type][idx];
	}

	public static int getSaveRemainTime(int idx) {
		long rt = toSaveTimes[idx] - PageMain.getCurTime();
		return (int) ((rt >= 0L) ? rt : 0L);
	}

	public static long getSaveTimes(int type, int idx) {
		return saveTimes[type][idx];
	}

	public static int getSex(int type, int idx) {
		return sex[type][idx];
	}

	public static short[] getSkill(long id) {
		int idx = getIdx(0, id);
		return idx >= 0 ? skills[idx] : null;
	}

	public static int getSkillPoint(int type, int idx) {
		return skillPoint[type][idx];
	}

	public static int getStatus(int type, int idx) {
		return status[type][idx];
	}

	public static long getTrainRemainTime(int type, int idx) {
		long rt = trainToTime[type][idx] - PageMain.getCurTime();
		// Unlike the other remaining-time getters, the value stays long with no int cast.
		return (rt >= 0L) ? rt : 0L;
	}

	public static long getWinRank(int type, int idx) {
		return winRank[type][idx];
	}

	public static long getWinTimes(int type, int idx) {
		return winTimes[type][idx];
	}

	/**
	 * Must run before any table is used. The first call allocates the outer arrays for both types
	 * together with the slot-only arrays.
	 */
	static void init(int type) {
		if (ids == null) {
			ids = new long[2][21];
			names = new String[2][21];
			sex = new byte[2][21];
			profs = new byte[2][21];
			heads = new short[2][21];
			growing = new short[2][21];
			level = new byte[2][21];
			exp = new int[2][21];
			expMax = new int[2][21];
			force = new short[2][21];
			mind = new short[2][21];
			leadership = new short[2][21];
			attPlus = new short[2][21];
			defPlus = new short[2][21];
			health = new short[2][21];
			healthMax = new short[2][21];
			energy = new short[2][21];
			energyMax = new short[2][21];
			armyMax = new int[2][21];
			fealty = new byte[2][21];
			fealtyMax = new byte[2][21];
			fealtyUpgradeNeed = new int[2][21];
			salary = new short[2][21];
			escapeAbility = new short[2][21];
			beCatchRate = new byte[2][21];
			potentialPoint = new short[2][21];
			skillPoint = new short[2][21];
			ownFiefIds = new long[2][21];
			armys = new long[2][21];
			inteRank = new int[2][21];
			winRank = new int[2][21];
			winTimes = new short[2][21];
			loseTimes = new short[2][21];
			trainToTime = new long[2][21];
			lastAutoResumeHealthTime = new long[2][21];
			status = new byte[2][21];
			lureTimes = new short[2][21];
			saveTimes = new short[2][21];
			sackRemainTime = new long[2][21];
			hero_name_color = new byte[2][21];
			growUpTimes = new short[2][21];
			maxGrowUpTimes = new short[2][21];

			ownRoles = new long[21];
			ownRoleNames = new String[21];
			ownFiefName = new String[21];
			preFiefIds = new long[21];
			preFiefName = new String[21];
			ownCityNames = new String[21];
			lastLureTimes = new long[21];
			equips = new long[21][];
			skills = new short[21][];
		}
		// Each call replaces this type's rows, wiping all earlier data for the type and leaving
		// the other type untouched.
		ids[type] = new long[21];
		names[type] = new String[21];
		sex[type] = new byte[21];
		profs[type] = new byte[21];
		heads[type] = new short[21];
		growing[type] = new short[21];
		level[type] = new byte[21];
		exp[type] = new int[21];
		expMax[type] = new int[21];
		force[type] = new short[21];
		mind[type] = new short[21];
		leadership[type] = new short[21];
		attPlus[type] = new short[21];
		defPlus[type] = new short[21];
		health[type] = new short[21];
		healthMax[type] = new short[21];
		energy[type] = new short[21];
		energyMax[type] = new short[21];
		armyMax[type] = new int[21];
		fealty[type] = new byte[21];
		fealtyMax[type] = new byte[21];
		fealtyUpgradeNeed[type] = new int[21];
		salary[type] = new short[21];
		escapeAbility[type] = new short[21];
		beCatchRate[type] = new byte[21];
		potentialPoint[type] = new short[21];
		skillPoint[type] = new short[21];
		ownFiefIds[type] = new long[21];
		armys[type] = new long[21];
		inteRank[type] = new int[21];
		winRank[type] = new int[21];
		winTimes[type] = new short[21];
		loseTimes[type] = new short[21];
		trainToTime[type] = new long[21];
		lastAutoResumeHealthTime[type] = new long[21];
		status[type] = new byte[21];
		lureTimes[type] = new short[21];
		saveTimes[type] = new short[21];
		hero_name_color[type] = new byte[21];
		growUpTimes[type] = new short[21];
		maxGrowUpTimes[type] = new short[21];
		if (type == 0) {
			// Type 0 also gets fresh equipment rows and capture and leadership arrays. Because
			// equips is replaced here, loadGenerals saves the old equips before calling init.
			equips = new long[21][];
			leadershipStates = new long[21];
			leadershipUseItemId = new short[21];
			toSaveTimes = new long[21];
			beCaptureRoleNm = new String[21];
			beCaptureRoleLvl = new byte[21];
			beCaptureCityName = new String[21];
			beCaptureCityLoc = new short[21][2];
			beCaptureFiefNm = new String[21];
		} else if (type == 1) {
			// Type 1 gets fresh owner, fief, city and lure arrays, which the type 1 tail of
			// loadGeneral writes.
			ownRoles = new long[21];
			ownRoleNames = new String[21];
			ownFiefName = new String[21];
			preFiefIds = new long[21];
			preFiefName = new String[21];
			ownCityNames = new String[21];
			lastLureTimes = new long[21];
		}
		// Marks every slot as empty. Without -1, an empty slot would carry id 0 and fief 0, and
		// getGenerals or getFiefGenerals would return it.
		for (int idx = 0; idx < 21; idx++) {
			ids[type][idx] = -1;
			ownFiefIds[type][idx] = -1;
		}
	}

	public static boolean isEnoughHealthToExpedition(long id) {
		int idx = getIdx(0, id);
		// A general needs at least 1 health plus 1 per full 100 soldiers in its army. For example,
		// 250 soldiers need 1 + 2 = 3 health. An unknown id returns false.
		return idx >= 0 && health[0][idx] >= 1 + (Army.getSoldierNum(getArmys(0, idx)) / 100);
	}

	public static boolean isGeneralUpdate() {
		// Reading clears the flag, so a second call returns false until the next type 0 load.
		boolean result = isOwnGeneralUpdate;
		isOwnGeneralUpdate = false;
		return result;
	}

	/**
	 * Returns false as soon as genid is among the type 0 generals of that fief, and true when it
	 * is not found.
	 */
	public static boolean isOwnFiefId(long FiefId, long genid) {
		long[] geninFief = null;
		boolean isownfiefId = false;
		geninFief = getFiefGenerals(FiefId, 0);
		for (int i = 0; i < geninFief.length; i++) {
			if (genid == geninFief[i]) {
				return isownfiefId;
			}
		}
		isownfiefId = true;
		return isownfiefId;
	}

	public static void loadAllGeneralEquip(String in) {
		// The record holds a count byte followed by that many equipment records, each read by
		// loadGeneralEquip.
		byte count = BaseIO.readByte(in);
		for (int i = 0; i < count; i++)
			loadGeneralEquip(in);
	}

	public static void loadGeneral(int type, String in) {
		// The leading id selects the slot. When the id has no slot, no further fields are read.
		int idx = getIdx(type, BaseIO.readLong(in));
		if (idx >= 0)
			loadGeneral(type, in, idx);
	}

	/**
	 * The reads must follow the server record's field order exactly, since each BaseIO read
	 * advances the stream. curTime is taken once so that all absolute times derived here share one
	 * base.
	 */
	static void loadGeneral(int type, String in, int idx) {
		long curTime = PageMain.getCurTime();
		names[type][idx] = BaseIO.readUTF(in);
		sex[type][idx] = BaseIO.readByte(in);
		profs[type][idx] = BaseIO.readByte(in);
		heads[type][idx] = BaseIO.readShort(in);
		growing[type][idx] = BaseIO.readShort(in);
		level[type][idx] = BaseIO.readByte(in);
		exp[type][idx] = BaseIO.readInt(in);
		expMax[type][idx] = BaseIO.readInt(in);
		force[type][idx] = BaseIO.readShort(in);
		mind[type][idx] = BaseIO.readShort(in);
		leadership[type][idx] = BaseIO.readShort(in);
		attPlus[type][idx] = BaseIO.readShort(in);
		defPlus[type][idx] = BaseIO.readShort(in);
		health[type][idx] = BaseIO.readShort(in);
		healthMax[type][idx] = BaseIO.readShort(in);
		energy[type][idx] = BaseIO.readShort(in);
		energyMax[type][idx] = BaseIO.readShort(in);
		armyMax[type][idx] = BaseIO.readInt(in);
		fealty[type][idx] = BaseIO.readByte(in);
		fealtyMax[type][idx] = BaseIO.readByte(in);
		salary[type][idx] = BaseIO.readShort(in);
		escapeAbility[type][idx] = BaseIO.readShort(in);
		beCatchRate[type][idx] = BaseIO.readByte(in);
		potentialPoint[type][idx] = BaseIO.readShort(in);
		skillPoint[type][idx] = BaseIO.readShort(in);
		ownFiefIds[type][idx] = BaseIO.readLong(in);
		armys[type][idx] = BaseIO.readLong(in);
		inteRank[type][idx] = BaseIO.readInt(in);
		winRank[type][idx] = BaseIO.readInt(in);
		winTimes[type][idx] = BaseIO.readShort(in);
		loseTimes[type][idx] = BaseIO.readShort(in);
		long remainTm = BaseIO.readLong(in);
		// Turns the remaining training time into an absolute end time. For example, 5000 ms read
		// at time 100000 gives 105000.
		trainToTime[type][idx] = remainTm + curTime;
		lastAutoResumeHealthTime[type][idx] = curTime;
		status[type][idx] = BaseIO.readByte(in);
		lureTimes[type][idx] = BaseIO.readShort(in);
		saveTimes[type][idx] = BaseIO.readShort(in);
		sackRemainTime[type][idx] = BaseIO.readLong(in);
		hero_name_color[type][idx] = BaseIO.readByte(in);
		growUpTimes[type][idx] = BaseIO.readShort(in);
		maxGrowUpTimes[type][idx] = BaseIO.readShort(in);
		// After the common fields, type 1 records carry owner and fief details. Type 0 records
		// instead carry the upgrade requirement, the leadership state and, when captured, the
		// capture details.
		if (type == 1) {
			ownRoles[idx] = BaseIO.readLong(in);
			ownRoleNames[idx] = BaseIO.readUTF(in);
			ownFiefName[idx] = BaseIO.readUTF(in);
			preFiefIds[idx] = BaseIO.readLong(in);
			preFiefName[idx] = BaseIO.readUTF(in);
			ownCityNames[idx] = BaseIO.readUTF(in);
			lastLureTimes[idx] = BaseIO.readLong(in);
		} else {
			fealtyUpgradeNeed[type][idx] = BaseIO.readInt(in);

			leadershipStates[idx] = curTime + BaseIO.readInt(in);
			leadershipUseItemId[idx] = BaseIO.readShort(in);

			// The capture block is present only when the status just read is 3, so status must be
			// read before this point.
			if (status[type][idx] == 3) {
				toSaveTimes[idx] = curTime + BaseIO.readInt(in);
				beCaptureRoleNm[idx] = BaseIO.readUTF(in);
				beCaptureRoleLvl[idx] = BaseIO.readByte(in);
				beCaptureCityName[idx] = BaseIO.readUTF(in);
				beCaptureCityLoc[idx][0] = BaseIO.readShort(in);
				beCaptureCityLoc[idx][1] = BaseIO.readShort(in);
				beCaptureFiefNm[idx] = BaseIO.readUTF(in);
			}

		}
		if (type == 0) {
			isOwnGeneralUpdate = true;
		}
	}

	public static void loadGeneralEquip(String in) {
		long id = BaseIO.readLong(in);
		int idx = getIdx(0, id);
		if (idx >= 0) {
			// The old entries are released from Equip before the new list is read. A slot with no
			// recorded list has its whole general removed from Equip instead.
			if (equips[idx] != null) {
				int j;
				j = 0;
				while (j < equips[idx].length) {
					Equip.delGeneralEquip(equips[idx][j]);
					j++;
				}
			} else {
				Equip.delGeneral(id);
			}
			byte count = BaseIO.readByte(in);
			equips[idx] = new long[count];
			int j = 0;
			while (j < count) {
				equips[idx][j] = BaseIO.readLong(in);
				j++;
			}

			// Equip.addGeneralEquip reads the rest of the same record, so it must come after the
			// id list. Sorting then follows the additions.
			Equip.addGeneralEquip(in, id);
			Equip.sortGeneralEquips();
		}
	}

	public static void loadGeneralSkill(String in) {
		int idx = getIdx(0, BaseIO.readLong(in));
		if (idx >= 0) {
			byte count = BaseIO.readByte(in);
			skills[idx] = new short[count];
			int j = 0;
			while (j < count) {
				skills[idx][j] = BaseIO.readShort(in);
				j++;
			}
		}
	}

	/**
	 * bType 0 shows the save-success tip and hides the team view, -1 shows the failure tip, and 1
	 * shows nothing. In every case the team list that follows is read.
	 */
	public static void loadGeneralTeam(String in) {
		byte bType = BaseIO.readByte(in);
		if (bType != 1) {
			if (bType == 0) {
				UtilAPI.setIsTip(false);
				valneRen.game.UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(2607, "di_保存将领编队信息成功", null), 1);
				GeneralManager.IsShowTeam = false;
			} else if (bType == -1) {
				UtilAPI.setIsTip(false);
				valneRen.game.UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(2608, "di_保存将领编队信息失败", null), 1);
			}
		}
		// The team list is replaced wholesale, never merged with the old one.
		teams = null;
		byte teamCount = BaseIO.readByte(in);
		int j;
		teams = new long[teamCount][];
		byte genCount;
		for (int i = 0; i < teamCount; i++) {
			// The unused byte and string of each team must still be read to keep the stream
			// position.
			BaseIO.readByte(in);
			BaseIO.readUTF(in);
			genCount = BaseIO.readByte(in);
			teams[i] = new long[genCount];
			j = 0;
			while (j < genCount) {
				// The byte before each member id is also read only to advance the stream.
				BaseIO.readByte(in);
				teams[i][j] = BaseIO.readLong(in);
				// Ids with no type 0 slot become 0, while ids of 0 or below are kept as sent.
				if (teams[i][j] > 0 && getIdx(0, teams[i][j]) < 0) {
					teams[i][j] = 0;
				}
				j++;
			}
		}
		if (bType != 1) {
			GeneralManager.initTeamMsg();
		}
		// After a successful save started by a big close, the flag is cleared, UI and input state
		// are reset, and the page is closed.
		if (bType == 0 && GeneralManager.ReturnByBigClose) {
			GeneralManager.ReturnByBigClose = false;
			UIHandler.DestroyTest();
			UtilAPI.clearPointReleaseState();
			BaseInput.clearState();
			PageMain.CloseReturn();
		}
	}

	public static void loadGenerals(int type, String in) {
		long[] oldGenerals = (long[]) null;
		// Any pending request counts as answered, so run may ask again later.
		isLoadGeneraling = false;

		long[][] oldEquips = (long[][]) null;
		short[][] oldSkills = (short[][]) null;
		// Keeps the old type 0 ids, equipment and skills, because init is about to replace ids[0]
		// and equips.
		if (type == 0 && ids != null && ids[type] != null) {
			oldGenerals = new long[ids[type].length];
			for (int i = 0; i < ids[type].length; i++) {
				oldGenerals[i] = ids[type][i];
			}
			oldEquips = equips;
			oldSkills = skills;
		}
		init(type);
		byte count = BaseIO.readByte(in);
		for (int i = 0; i < count; i++) {
			// Only the first 21 records are stored. Each id is written first so that loadGeneral
			// fills the matching slot.
			if (i < ids[type].length) {
				ids[type][i] = BaseIO.readLong(in);
				loadGeneral(type, in, i);
			}
		}
		// Moves equipment and skills to each general's new slot by matching ids. For example, if
		// id 7 moves from slot 1 to slot 0, equips[0] takes the old equips[1]. Generals with no
		// old slot keep null rows.
		if (type == 0 && oldGenerals != null) {
			equips = new long[21][];
			skills = new short[21][];
			for (int i = 0; i < ids[type].length; i++) {
				for (int j = 0; j < oldGenerals.length; j++) {
					if (ids[type][i] == oldGenerals[j]) {
						equips[i] = oldEquips[j];
						skills[i] = oldSkills[j];
						break;
					}
				}
			}
		}
	}

	public static void loadProf(String in) {
		RoleProf.loadRoleProf(in);
	}

	public static void loadStateUseItems(String in) {
		// The record holds a count byte followed by that many short item types. This replaces the
		// whole array.
		byte count = BaseIO.readByte(in);
		leadershipStateActItemTypes = new short[count];
		for (int i = 0; i < count; i++) {
			leadershipStateActItemTypes[i] = BaseIO.readShort(in);
		}
	}

	/**
	 * In each team only the first matching entry becomes -1. Null teams and null rows count as
	 * empty.
	 */
	public static void removeTeamGen(long id) {
		int j;
		int teamCount = (teams == null) ? 0 : teams.length;
		for (int i = 0; i < teamCount; i++) {
			int genCount = (teams[i] == null) ? 0 : teams[i].length;
			for (j = 0; j < genCount; j++) {
				if (id == teams[i][j]) {
					teams[i][j] = -1;
					break;
				}
			}
		}
	}

	public static void reqLoadGenerals(int type) {
		isLoadGeneraling = true;
		// The string names the BaseIO output buffer. The packet carries type, a zero byte and the
		// role id, and is queued under code 4629.
		String out = "reqLoadGenerals";
		BaseIO.openDos(out);
		BaseIO.writeByte(out, (byte) type);
		BaseIO.writeByte(out, (byte) 0);
		BaseIO.writeLong(out, Role.getId());
		byte[] data = BaseIO.dos2DataArray(out);
		BaseIO.closeDos(out);
		PacketBuffer.addSendPacket((short) 4629, data);
	}

	/**
	 * Does nothing before init. For type 0 only, it handles idle health gains, training that has
	 * ended and status 9 timers, then requests one reload if any state changed.
	 */
	public static void run() {
		if (status != null) {
			long curTime = PageMain.getCurTime();
			boolean isReqGen = false;
			for (int idx = 0; idx < status[0].length; idx++) {
				if (status[0][idx] == 0) {
					// After a full hour idle, health gains 10 and is clamped to the range 0 to
					// healthMax. For example, 95 of 100 becomes 105 and is clamped to 100.
					if (curTime - lastAutoResumeHealthTime[0][idx] >= 3600000L) {
						health[0][idx] = (short) (health[0][idx] + 10);
						health[0][idx] = ((health[0][idx] > healthMax[0][idx]) ? healthMax[0][idx]
								: ((health[0][idx] < 0) ? 0 : health[0][idx]));
						lastAutoResumeHealthTime[0][idx] = curTime;
					}
					continue;
				}
				if (status[0][idx] == 5) {
					// When training has ended, the general returns to status 0 locally and a
					// reload is requested.
					if (trainToTime[0][idx] <= PageMain.getCurTime()) {
						status[0][idx] = 0;
						trainToTime[0][idx] = 0;
						isReqGen = true;
					}
					continue;
				}
				// When the status 9 time has passed, the general is removed from Equip and a
				// reload is requested.
				if (status[0][idx] == 9 && sackRemainTime[0][idx] <= PageMain.getCurTime()) {
					sackRemainTime[0][idx] = 0;
					Equip.delGeneral(ids[0][idx]);
					isReqGen = true;
				}
			}
			if (isReqGen) {
				// A request still unanswered after 60000 ms is treated as lost. For example, one
				// sent at 0 blocks new requests until a call after 60000.
				if (isLoadGeneraling && curTime - reqLoadGeneralsTime > 60000L) {
					isLoadGeneraling = false;
				}
				if (!isLoadGeneraling) {
					reqLoadGeneralsTime = curTime;
					reqLoadGenerals(0);
				}
			}
		}
	}

	public static void setArmy(int type, int idx, long val) {
		armys[type][idx] = val;
	}

	public static void setArmyMax(int type, int idx, int val) {
		armyMax[type][idx] = val;
	}

	public static void setAttPlus(int type, int idx, int val) {
		attPlus[type][idx] = (short) val;
	}

	public static void setBeCatchRate(int type, int idx, int val) {
		beCatchRate[type][idx] = (byte) val;
	}

	public static void setDefPlus(int type, int idx, int val) {
		defPlus[type][idx] = (short) val;
	}

	public static void setEnegry(int type, int idx, int val) {
		energy[type][idx] = (short) val;
	}

	public static void setEnegryMax(int type, int idx, int val) {
		energyMax[type][idx] = (short) val;
	}

	public static void setEscapeAbility(int type, int idx, int val) {
		escapeAbility[type][idx] = (short) val;
	}

	public static void setExp(int type, int idx, int val) {
		exp[type][idx] = val;
	}

	public static void setExpMax(int type, int idx, int val) {
		expMax[type][idx] = val;
	}

	/**
	 * Like the other int setters, this narrows with a cast. For example, 200 stored as a byte
	 * reads back as -56.
	 */
	public static void setFealty(int type, int idx, int val) {
		fealty[type][idx] = (byte) val;
	}

	public static void setFealtyMax(int type, int idx, int val) {
		fealtyMax[type][idx] = (byte) val;
	}

	public static void setFealtyUpgradeNeed(int type, int idx, int val) {
		fealtyUpgradeNeed[type][idx] = val;
	}

	public static void setForce(int type, int idx, int val) {
		force[type][idx] = (short) val;
	}

	public static void setHealth(int type, int idx, int val) {
		health[type][idx] = (short) val;
	}

	public static void setHealthMax(int type, int idx, int val) {
		healthMax[type][idx] = (short) val;
	}

	public static void setInteRank(int type, int idx, int val) {
		inteRank[type][idx] = val;
	}

	public static void setLeadership(int type, int idx, int val) {
		leadership[type][idx] = (short) val;
	}

	public static void setLevel(int type, int idx, int val) {
		level[type][idx] = (byte) val;
	}

	public static void setLoseTime(int type, int idx, int val) {
		loseTimes[type][idx] = (short) val;
	}

	public static void setMind(int type, int idx, int val) {
		mind[type][idx] = (short) val;
	}

	public static void setName(int type, int idx, String val) {
		names[type][idx] = val;
	}

	public static void setOwnFiefId(int type, int idx, long val) {
		ownFiefIds[type][idx] = val;
	}

	public static void setPotentialPoint(int type, int idx, int val) {
		potentialPoint[type][idx] = (short) val;
	}

	public static void setSalary(int type, int idx, int val) {
		salary[type][idx] = (short) val;
	}

	/**
	 * Stores time unchanged. getSaveRemainTime subtracts the current time, so callers must pass an
	 * absolute time, not a remainder.
	 */
	public static void setSaveToTome(long roleId, long time) {
		int idx = getIdx(0, roleId);
		if (idx >= 0)
			toSaveTimes[idx] = time;
	}

	public static void setStatus(int type, int idx, int val) {
		status[type][idx] = (byte) val;
	}

	/**
	 * Expects an absolute end time, because getTrainRemainTime and run both compare this value
	 * with the current time.
	 */
	public static void setTrainToTime(int type, int idx, long val) {
		trainToTime[type][idx] = val;
	}

	public static void setWingRank(int type, int idx, int val) {
		winRank[type][idx] = val;
	}

	public static void setWingTimes(int type, int idx, int val) {
		winTimes[type][idx] = (short) val;
	}

	/**
	 * Returns slot indexes ordered by level descending and, within equal levels, by experience
	 * descending. Ranking stops at the first slot whose level is 0 or less, and positions past the
	 * ranked count stay 0.
	 */
	public static int[] sortGenerals(int type) {
		int generalsIdx = 0;

		byte[] key = level[type];
		int[] value = exp[type];
		int[] idxs = new int[key.length];
		int j;
		int lowerIdx;
		int upperIdx;
		int medIdx;
		// insert by level, higher levels first
		for (generalsIdx = 0; generalsIdx < key.length; generalsIdx++) {
			// This assumes ranked slots sit together at the front. Any slot after the first level
			// of 0 or less is never ranked.
			if (key[generalsIdx] <= 0)
				break;
			lowerIdx = 0;
			upperIdx = generalsIdx;

			while (lowerIdx < upperIdx) {
				medIdx = (lowerIdx + upperIdx) >> 1;
				// Binary search over the slots already placed. A lower level moves right and a
				// higher one moves left. On an equal level the upper bound shrinks by one, which
				// keeps the search finite. Order within equal levels is fixed by the experience
				// pass.
				if (key[generalsIdx] != key[idxs[medIdx]]) {
					if (key[generalsIdx] <= key[idxs[medIdx]]) {
						lowerIdx = medIdx + 1;
					} else {
						upperIdx = medIdx;
					}

				} else {
					upperIdx = upperIdx - 1;
				}
			}

			// Opens a gap at lowerIdx by shifting later entries one place right.
			if (lowerIdx < generalsIdx) {
				j = generalsIdx;
				while (j > lowerIdx) {
					idxs[j] = idxs[j - 1];
					j--;
				}
			}

			idxs[lowerIdx] = generalsIdx;
		}

		// within each run of equal levels, order by experience descending
		int count = generalsIdx;
		int i = 0;
		while (i < count) {
			if (key[i] <= 0) {
				break;
			}

			// in becomes the last position of the run of equal levels starting at i. If no
			// different level follows, it is count - 1.
			int in = count - 1;
			j = i + 1;
			while (j < count) {
				if ((key[idxs[j]] <= 0) || (key[idxs[j]] != key[idxs[i]])) {
					in = j - 1;
					break;
				}

				j++;
			}

			generalsIdx = i;
			// Bubble sort by experience, confined to the run. For example, levels {3, 5, 3} with
			// experience {10, 0, 20} give {1, 2, 0}.
			while (generalsIdx < in) {
				j = in;
				while (j > generalsIdx) {
					if (value[idxs[j]] > value[idxs[(j - 1)]]) {
						int x = idxs[j];
						idxs[j] = idxs[(j - 1)];
						idxs[(j - 1)] = x;
					}
					j--;
				}
				generalsIdx++;
			}
			i = in + 1;
		}

		return idxs;

	}

	/**
	 * Does the same level-then-experience ranking as sortGenerals, but only over the slots of type
	 * whose fief id matches fiefId.
	 */
	public static int[] sortGeneralsByFiefIdx(long fiefId, int type) {
		int generalsLen = 0;
		int j;
		int i;
		int h;
		for (j = 0; j < ownFiefIds[type].length; j++) {
			if (fiefId == ownFiefIds[type][j]) {
				generalsLen++;
			}
		}

		long[] generals = new long[generalsLen];
		byte[] fiefLevels = new byte[generalsLen];
		int[] fiefExps = new int[generalsLen];
		int[] idxs = new int[generalsLen];

		int realId = 0;
		j = 0;
		while (j < ownFiefIds[type].length) {
			if (fiefId == ownFiefIds[type][j]) {
				generals[realId] = ids[type][j];
				fiefLevels[realId] = level[type][j];
				fiefExps[realId] = exp[type][j];
				idxs[realId] = j;
				realId++;
			}
			j++;
		}

		// Positions within the fief's subset arrays, kept in the same order as sortedIdxs.
		int[] realIdxs = new int[generalsLen];
		// general indexes of the whole list, kept in the sorted order
		int[] sortedIdxs = new int[generalsLen];
		int count = generalsLen;

		for (h = 0; h < generalsLen; h++) {
			if (fiefLevels[h] <= 0) {
				// Entries from here on stay 0 in both index arrays.
				count = h;
				break;
			}
			int lowerIdx = 0;
			int upperIdx = h;
			int medIdx;
			while (lowerIdx < upperIdx) {
				medIdx = lowerIdx + upperIdx >> 1;
				if (fiefLevels[h] != fiefLevels[realIdxs[medIdx]]) {
					if (fiefLevels[h] <= fiefLevels[realIdxs[medIdx]]) {
						lowerIdx = medIdx + 1;
					} else {
						upperIdx = medIdx;
					}

				} else {
					upperIdx = upperIdx - 1;
				}
			}

			if (lowerIdx < h) {
				j = h;
				while (j > lowerIdx) {
					realIdxs[j] = realIdxs[j - 1];
					sortedIdxs[j] = sortedIdxs[(j - 1)];
					j--;
				}
			}

			realIdxs[lowerIdx] = h;
			sortedIdxs[lowerIdx] = idxs[h];
		}

		int in;
		h = 0;
		while (h < count) {
			if (fiefLevels[h] <= 0) {
				break;
			}

			in = count - 1;
			i = h + 1;
			while (i < count) {
				if ((fiefLevels[realIdxs[i]] <= 0) || (fiefLevels[realIdxs[i]] != fiefLevels[realIdxs[h]])) {
					in = i - 1;
					break;
				}

				i++;
			}

			// Bubble sort by experience within the run, swapping both index arrays together so
			// they stay paired.
			int hii = h;
			while (hii < in) {
				i = in;
				while (i > hii) {
					if (fiefExps[realIdxs[i]] > fiefExps[realIdxs[(i - 1)]]) {
						int x = realIdxs[i];
						realIdxs[i] = realIdxs[(i - 1)];
						realIdxs[(i - 1)] = x;

						int y = sortedIdxs[i];
						sortedIdxs[i] = sortedIdxs[(i - 1)];
						sortedIdxs[(i - 1)] = y;
					}
					i--;
				}
				hii++;
			}
			h = in + 1;
		}

		// The first half holds subset positions and the second half holds full-table slots. For
		// example, fief generals in slots 4 and 9 with levels 2 and 6 give {1, 0, 9, 4}.
		int[] result = new int[sortedIdxs.length * 2];
		i = 0;
		while (i < result.length / 2) {
			result[i] = realIdxs[i];
			result[(result.length / 2 + i)] = sortedIdxs[i];
			i++;
		}

		return result;

	}
}
