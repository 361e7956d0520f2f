/*
 * Keeps the client's state for the player's fiefs in parallel static arrays, indexed by fief slot
 * (0 to MAX_FIEFNUM-1) and, inside each fief, by building slot, and answers lookups against them.
 * loadFiefs resets the arrays through init(). For each fief it then reads the basic data with
 * loadFief and the buildings with flushBuilds, all from one sequential BaseIO stream, so the read
 * order must match the incoming layout exactly. Each call of run() counts building timers down
 * against PageMain.getCurTime() and applies finished level changes. It then ticks Barracks and
 * Tech and asks for fresh data on the fiefs that changed. Timed bonuses are stored as absolute
 * deadlines, and the getters turn them back into remaining seconds. Type-keyed lookups go to the
 * Build and Tech tables using a 1-based level. A guide backup area snapshots building slots so
 * they can be cleared again after every reload and restored later.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.game.FiefManager;

public class Fief {

	/**
	 * Number of fief slots that init() allocates; every per-fief array has this length, so getIdx
	 * can only return -1 or 0..MAX_FIEFNUM-1.
	 */
	private static final int MAX_FIEFNUM = 10;
	/**队列*/
	private static byte[] buildQueueMax = null;
	/**
	 * Per fief, the values of the timed build-queue bonuses, parallel to buildQueuePlusTime;
	 * getBuildQueueMax uses entry 0 in place of the base queue size while its deadline lies in the
	 * future.
	 */
	private static byte[][] buildQueuePlus = null;
	/**
	 * Absolute deadlines in milliseconds. flushFiefState builds them as the received remaining
	 * time plus the local time at load, and the getters subtract the current time again.
	 */
	private static long[][] buildQueuePlusTime = null;
	/**
	 * One act type per bonus entry, shared by all fiefs: each flushFiefState call replaces the
	 * whole array with the entries of the fief just read, so its length is that fief's bonus
	 * count.
	 */
	private static byte[] buildQueuePlusItemActType;
	/** 封地编号*/
	private static long[] ids = null;
	/**象居城池编号*/
	private static long[] cityIds = null;
	/** 封地等级*/
	private static byte[] levels = null;
	/** 封地类型*/
	private static byte[] types = null;
	/** 封地名*/
	private static String[] names = null;
	/**封地铜钱收益*/
	private static int[] coinAdds = null;
	/**封地铜钱收益Plus*/
	private static byte[][] coinPlus = null;
	/**
	 * Absolute coin-bonus deadlines in milliseconds, laid out like buildQueuePlusTime.
	 */
	private static long[][] coinPlusTime = null;
	/**
	 * Class-wide like buildQueuePlusItemActType; its length is what getFiefStateCoinPlusNum
	 * reports.
	 */
	private static byte[] coinPlusItemActType;
	/**封地粮食收益*/
	private static int[] foodAdds = null;
	/**封地粮食收益Plus*/
	private static byte[][] foodPlus = null;
	/**
	 * Absolute food-bonus deadlines in milliseconds, laid out like buildQueuePlusTime.
	 */
	private static long[][] foodPlusTime = null;
	/**
	 * Class-wide, replaced whenever flushFiefState reads a fief's food bonuses.
	 */
	private static byte[] foodPlusItemActType;
	/**人口占用*/
	private static short[] populationUsed = null;
	/**人口增加*/
	private static short[] populationAdd = null;
	/**驻军人数*/
	private static short[] resideNum = null;
	/**驻军上限*/
	private static short[] resideMax = null;
	/**训练上限*/
	private static byte[] trainMax = null;
	/**
	 * Building slots per fief. loadFiefs overwrites this value from the stream before init(), and
	 * flushBuilds sizes every per-fief building array with it, so it also bounds the positions
	 * getNullPos hands out.
	 */
	public static int FIEF_BUILD_MAX = 12;
	/** 封地建筑编号*/
	static long[][] buildIds = null;

	/** 封地建筑类型*/
	private static byte[][] buildTypes = null;
	/** 封地建筑等级*/
	private static byte[][] buildLevels = null;
	/** 建筑图标各阶段的起始等级*/
	static int[] SIEREIS_BUILDSPRITE = new int[] { 1, 2, 4, 7, 10 };
	/** 已拆除建筑的idx*/
	static int[] buildRemoveIdx = new int[] { -1, -1, -1, -1 };
	/** 建筑剩余建造时间*/
	private static int[][] buildRemainTimes = null;
	/** 建筑需扣除的建造时间*/
	private static int[][] buildSaveTimes = null;
	/** 建筑计时时间 (负数为拆除)*/
	private static long[][] buildActionTimes = null;
	/** 建筑位置*/
	private static byte[][] buildPoss = null;
	/** 建筑锁定状态 */
	private static byte[][] lockStatus = null;
	/** 士兵类型*/
	private static byte[][] soldierTypes = null;
	/** 士兵数量*/
	private static int[][] soldierNums = null;
	/** 伤兵类型*/
	private static byte[][] hurtSoldierTypes = null;
	/** 伤兵数量*/
	private static int[][] hurtSoldierNums = null;

	/**
	 *封地 铜钱收益 描述
	 *@param fiefIdx 封地
	 *@param plusIdx 铜钱收益
	 */
	public static int getCoinPlus(int fiefIdx, int plusIdx) {
		// The inner array exists only after flushFiefState has read this fief, and plusIdx must be
		// below its bonus count.
		return coinPlus[fiefIdx][plusIdx];
	}


	/**
	 * 封地 队列增加 次数
	 * @param fiefIdx 封地
	 * @param plusIdx 队列增加
	 */
	public static int getBuildQueuePlus(int fiefIdx, int plusIdx) {
		// Needs flushFiefState to have filled this fief's queue bonuses first.
		return buildQueuePlus[fiefIdx][plusIdx];
	}


	/**
	 * 封地 队列增加 类型
	 */
	public static int getBuildQueuePlusItemActType(int fiefIdx) {
		// The array has one entry per bonus of the fief most recently passed through
		// flushFiefState, so the argument is used as an entry position in that shared list.
		return buildQueuePlusItemActType[fiefIdx];
	}

	/**
	 * 封地状态 队列增加次数 数量
	 */
	public static int getFiefStateBuildQueuePlusNum() {
		// Reports the bonus count of the fief read last, whatever fief the caller is working with.
		return buildQueuePlusItemActType.length;
	}


	/**
	 * 封地 铜钱收益增加 时间
	 * @param fiefIdx 封地
	 * @param plusIdx 封地铜钱收益
	 */
	public static long getCoinPlusTime(int fiefIdx, int plusIdx) {
		// Deadline minus now in milliseconds, divided down to whole seconds; a deadline 65,500 ms
		// ahead gives 65, and any deadline already passed is clamped to 0 below.
		long v = (coinPlusTime[fiefIdx][plusIdx] - PageMain.getCurTime()) / 1000;
		if (v < 0) {
			return 0;
		}
		return v;
	}


/**
	 * 封地 铜钱收益增加 类型
	 */
	public static int getCoinPlusItemActType(int fiefIdx) {
		// Same shared-array lookup as getBuildQueuePlusItemActType.
		return coinPlusItemActType[fiefIdx];
	}

	/**
	 * 封地状态 铜钱增加次数 数量
	 */
	public static int getFiefStateCoinPlusNum() {
		return coinPlusItemActType.length;
	}




	/**
	 * 封地 队列增加时间
	 * @param fiefIdx 封地
	 * @param plusIdx 队列增加
	 */
	public static long getBuildQueuePlusTime(int fiefIdx, int plusIdx) {
		// Same deadline-to-seconds conversion as getCoinPlusTime; a result of 0 means the queue
		// bonus has run out.
		long v = (buildQueuePlusTime[fiefIdx][plusIdx] - PageMain
				.getCurTime()) / 1000;
		if (v < 0) {
			return 0;
		}
		return v;
	}

	/**
	 * 封地状态 粮食增加次数 数量
	 */
	public static int getFiefStateFoodPlusNum() {
		// Length of the class-wide food act-type array, i.e. the food bonus count of the fief read
		// last.
		return foodPlusItemActType.length;
	}

	/**
	 * 封地 粮食收益增加 描述
	 * @param fiefIdx 封地
	 * @param plusIdx 粮食收益
	 */
	public static int getFoodPlus(int fiefIdx, int plusIdx) {
		// Inner array exists only once flushFiefState has read this fief.
		return foodPlus[fiefIdx][plusIdx];
	}

	/**
	 * 封地 粮食收益增加 类型
	 */
	public static int getFoodPlusItemActType(int fiefIdx) {
		return foodPlusItemActType[fiefIdx];
	}

	/**
	 *封地 粮食收益增加 时间
	 *@param fiefIdx 封地
	 *@param plusIdx 粮食收益
	 */
	public static long getFoodPlusTime(int fiefIdx, int plusIdx) {
		// Seconds left on the food bonus, never negative.
		long v = (foodPlusTime[fiefIdx][plusIdx] - PageMain.getCurTime()) / 1000;
		if (v < 0) {
			return 0;
		}
		return v;
	}


	/**
	 * 获取封地类型
	 */
	public static int getType(int fiefIdx) {
		return types[fiefIdx];
	}

	/**
	 * 获取所有封地类型
	 */
	public static byte[] getTypes() {
		// Hands out the stored array itself, so writes through the result change the fief types
		// held here.
		return types;
	}

	/**
	 * 获取封地等级
	 */
	public static int getLevel(int fiefIdx) {
		return levels[fiefIdx];
	}

	/**
	 * 获取所有封地等级
	 */
	public static byte[] getLevels() {
		// Also the stored array, not a copy.
		return levels;
	}

	/**
	 * 获取封地名称
	 */
	public static String getName(int fiefIdx) {
		return names[fiefIdx];
	}

	/**
	 * 获取所有封地名称
	 */
	public static String[] getNames() {
		return names;
	}


	/**
	 * 获取封地象居城池编号(象居州编号)
	 */
	public static long getCityId(int fiefIdx) {
		return cityIds[fiefIdx];
	}

	/**
	 * 获取所有封地象居城池编号(象居州编号)
	 */
	public static long[] getCityIds() {
		return cityIds;
	}


	/**
	 * 获取铜钱收益Add
	 */
	public static int getCoinAdd(int fiefIdx) {
		return coinAdds[fiefIdx];
	}

	/**
	 * 获取所有铜钱收益
	 */
	public static int[] getCoinAdds() {
		return coinAdds;
	}

	/**
	 * 获取粮食收益add
	 */
	public static int getFoodAdd(int fiefIdx) {
		return foodAdds[fiefIdx];
	}

	/**
	 * 获取所有粮食收益add
	 */
	public static int[] getFoodAdds() {
		return foodAdds;
	}

	/**
	 * 获取人口占用
	 */
	public static int getPopulationUsed(int fiefIdx) {
		return populationUsed[fiefIdx];
	}

	/**
	 * 获取人口加成
	 */
	public static int getPopulationAdd(int fiefIdx) {
		return populationAdd[fiefIdx];
	}

	public static short[] getPopulationAdd() {
		return populationAdd;
	}

	/**
	 * 获取驻军个数
	 */
	public static int getResideNum(int fiefIdx) {
		return resideNum[fiefIdx];
	}

	/**
	 * 获取驻军上限
	 */
	public static int getResideMax(int fiefIdx) {
		return resideMax[fiefIdx];
	}

	/**
	 * 获取建造队列最大个数
	 */
	public static int getBuildQueueMax(int fiefIdx) {
		// Starts from the base queue size loaded with the fief. While the first queue bonus is
		// still running, its value replaces the base rather than adding to it: base 2 with an
		// active bonus of 3 yields 3. The fief needs at least one queue-bonus entry for this call.
		int ret = buildQueueMax[fiefIdx];
		if (getBuildQueuePlusTime(fiefIdx, 0) > 0) {
			ret = getBuildQueuePlus(fiefIdx, 0);
		}
		return ret;
	}


	/**
	 * 获取建筑个数
	 */
	public static int getBuildMaxNum() {
		return FIEF_BUILD_MAX;
	}

	/**
	 * 根据位置获取建筑idx
	 */
	public static int getBuildIdx(int fiefIdx, int pos) {
		// Returns -1 only when no positions are loaded at all. Otherwise it returns the slot whose
		// position equals pos, or the last slot index when nothing matches. With positions
		// {4,-1,2}, pos 2 gives 1 and pos 9 gives 2.
		if (buildPoss != null) {
			for (int i = 0; i < buildPoss[fiefIdx].length; i++) {
				if (buildPoss[fiefIdx][i] != -1) {
					if (buildPoss[fiefIdx][i] == pos) {
						return i;
					}
				}
			}
			return buildPoss[fiefIdx].length - 1;
		}
		return -1;
	}


	/**
	 * 获取建筑idx
	 */
	public static int getBuildIdx(long buildId) {
		// Searches fiefs in slot order and returns the slot index inside the first fief that holds
		// buildId, not the fief index; getFiefIdByBuildId tells which fief it was. Returns -1 when
		// no fief has it.
		for (int k = 0; k < buildIds.length; k++) {
			if (buildIds[k] != null) {
				for (int i = 0; i < buildIds[k].length; i++) {
					if (buildIds[k][i] == buildId) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 获取封地建筑
	 */
	public static long getBuildId(int fiefIdx, int buildIdx) {
		// -1 before init(); afterwards the inner array for fiefIdx must already have been built by
		// flushBuilds.
		return buildIds == null ? -1 : buildIds[fiefIdx][buildIdx];
	}


	/**
	 * 获取建筑 类型
	 */
	public static byte getBuildType(int fiefIdx, int buildIdx) {
		// -1 is also the empty-slot marker that flushBuilds and run() store, so callers cannot
		// tell "no data" from "empty slot".
		return buildTypes == null ? -1 : buildTypes[fiefIdx][buildIdx];
	}

	public static byte[][] getBuildTypes() {
		return buildTypes;
	}

	/**
	 * 获取所有建筑类型
	 */
	public static short[] getAllBuildTypes() {
		// Build's own id table, not a per-fief list.
		return Build.ids;
	}

	/**
	 * 获取当前类型建筑 名称
	 */
	public static String getBuildName(int buildId) {
		// Maps the building type to its row in Build's tables; unknown types give an empty name.
		int buildIdx = Build.getBuildIdx(buildId);
		return buildIdx >= 0 ? Build.names[buildIdx] : "";
	}

	/**
	 * 获取当前类型建筑 名称显示资源编号
	 */
	public static int getBuildNameShowResId(int buildId) {
		int buildIdx = Build.getBuildIdx(buildId);
		// -1 when the type has no row in Build.
		return buildIdx >= 0 ? Build.nameShowResIds[buildIdx] : -1;
	}


	/**
	 * 获取 建筑锁定状态 (锁定显示LOCK)
	 */
	public static byte getBuildLockStatus(int fiefIdx, int buildIdx) {
		// Slots beyond the lock array count as locked (1); within it, flushBuilds leaves every
		// entry 0.
		return buildIdx >= lockStatus[fiefIdx].length ? (byte) 1
				: lockStatus[fiefIdx][buildIdx];
	}

	/**
	 * 获取 建筑等级
	 */
	public static byte getBuildLevels(int fiefIdx, int buildIdx) {
		return buildLevels[fiefIdx][buildIdx];
	}

	public static byte[][] getBuildLevels() {
		return buildLevels;
	}

	/**
	 * 获取 建筑位置
	 */
	public static byte getBuildPos(int fiefIdx, int buildIdx) {
		return buildPoss[fiefIdx][buildIdx];
	}

	public static byte[][] getBuildPoss() {
		return buildPoss;
	}

	/**
	 * 设置建筑等级
	 */
	public static void setBuildLevel(int fiefIdx, int buildIdx, byte level) {
		buildLevels[fiefIdx][buildIdx] = level;
	}

	/**
	 * 获取封地建筑状态
	 */
	public static int getBuildStatus(int fiefIdx, int buildIdx) {
		// Derives a display state. 0 means an empty slot (negative type), and 1 means no time
		// remains or the action time is 0. 2 is a countdown with a positive action time, and 3 a
		// countdown with a negative one, which run() finishes by lowering the level. Example: type
		// 5, remain 3000 and action time -T give 3.
		int ret = -1;
		if (buildTypes[fiefIdx][buildIdx] < 0) {
			ret = 0;
		} else {
			if (buildRemainTimes[fiefIdx][buildIdx] <= 0) {
				ret = 1;
			} else {
				if (buildActionTimes[fiefIdx][buildIdx] > 0) {
					ret = 2;
				} else {
					if (buildActionTimes[fiefIdx][buildIdx] < 0) {
						ret = 3;
					} else {
						ret = 1;
					}
				}
			}
		}
		return ret;
	}

	public static int getBuildNum(int fiefIdx) {
		// Counts slots whose type is not -1; slots emptied by run() or guide_clearBuild carry -1
		// and are left out.
		int ret = 0;
		byte[] status = buildTypes[fiefIdx];
		for (int i = 0; i < status.length; i++) {
			ret = status[i] == -1 ? ret : ++ret;
		}
		return ret;
	}

	public static int getBuildQueue(int fiefIdx) {
		// Counts busy slots: time still remaining and a nonzero action time of either sign, so
		// both level-ups and level-downs take a queue place.
		int ret = 0;
		for (int i = 0; i < buildTypes[fiefIdx].length; i++) {
			if (buildRemainTimes[fiefIdx][i] > 0
					&& (buildActionTimes[fiefIdx][i] > 0 || buildActionTimes[fiefIdx][i] < 0)) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * 获取当前士兵数
	 */
	public static int getSoldierAmount(int fiefIdx) {
		// Sums the fief's soldier counts; needs loadFief or flushSoldierInfo to have filled the
		// fief's arrays.
		int ret = 0;
		for (int i = 0; i < soldierNums[fiefIdx].length; i++) {
			ret += soldierNums[fiefIdx][i];
		}
		return ret;
	}

	public static byte getSoldierType(int fiefIdx, int index) {
		return soldierTypes[fiefIdx][index];
	}

	public static byte[][] getSoldierTypes() {
		return soldierTypes;
	}

	public static byte[] getSoldierTypes(int fiefIdx) {
		return soldierTypes[fiefIdx];
	}


	/**
	 * 获取士兵个数
	 */
	public static int getSoldierNum(int fiefIdx, int type) {
		// The second argument is a position in the fief's soldier list; getSoldierNumBySoldierType
		// does the lookup by soldier type.
		return soldierNums[fiefIdx][type];
	}

	public static int getSoldierNumBySoldierType(int fiefIdx, int soldierType) {
		int ret = 0;
		// Returns the count of the first entry with that type, or 0 when absent; any exception
		// during the scan, such as the fief's arrays not being loaded, also yields 0.
		try {
			for (int i = 0; i < soldierTypes[fiefIdx].length; i++) {
				if (soldierTypes[fiefIdx][i] == soldierType) {
					ret = soldierNums[fiefIdx][i];
					break;
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public static int[][] getSoldierNums() {
		return soldierNums;
	}

	public static int[] getSoldierNums(int fiefIdx) {
		return soldierNums[fiefIdx];
	}

	public static byte getHurtSoldierType(int fiefIdx, int index) {
		return hurtSoldierTypes[fiefIdx][index];
	}

	public static byte[][] getHurtSoldierTypes() {
		return hurtSoldierTypes;
	}

	public static byte[] getHurtSoldierTypes(int fiefIdx) {
		return hurtSoldierTypes[fiefIdx];
	}

	public static int getHurtSoldierNum(int fiefIdx, int index) {
		return hurtSoldierNums[fiefIdx][index];
	}

	public static int[][] getHurtSoldierNums() {
		return hurtSoldierNums;
	}

	public static int[] getHurtSoldierNums(int fiefIdx) {
		return hurtSoldierNums[fiefIdx];
	}

	public static int getHurtSoldierNumBySoldierType(int fiefIdx,
			int soldierType) {
		// Same first-match lookup for wounded soldiers, without the exception guard, so the fief's
		// arrays must be loaded.
		int ret = 0;
		for (int i = 0; i < hurtSoldierTypes[fiefIdx].length; i++) {
			if (hurtSoldierTypes[fiefIdx][i] == soldierType) {
				ret = hurtSoldierNums[fiefIdx][i];
				break;
			}
		}
		return ret;
	}

	public static int getTrainNum(int fiefIdx) {
		// Scans each barracks entry with a non-negative id that is one of this fief's building
		// ids, and adds up its queue statuses that are not 2. Example: two matching barracks with
		// statuses {0,2,1} and {2} give 2.
		int ret = 0;
		for (int i = 0; i < Barracks.ids.length; i++) {
			if (Barracks.ids[i] >= 0) {
				boolean b = false;
				// 判断是否是当前城池的兵营
				for (int k = 0; k < buildIds[fiefIdx].length; k++) {
					if (buildIds[fiefIdx][k] == Barracks.ids[i]) {
						b = true;
						break;
					}
				}
				if (b) {
					// 获取兵营军队数量
					byte[] sta = Barracks.status[i];
					if (sta != null) {
						for (int k = 0; k < sta.length; k++) {
							if (sta[k] != 2) {
								ret++;
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 获取兵营 训练队列编号
	 */
	public static long[] getBarrackIds(int fiefIdx, int buildIdx) {
		// Maps the slot's building id to a Barracks row and returns null when the building is not
		// a known barracks. The other getBarrack methods below use the same lookup on their own
		// Barracks tables.
		int idx = Barracks.getIdx(buildIds[fiefIdx][buildIdx]);
		return idx >= 0 ? Barracks.trainQueueIds[idx] : null;
	}

	/**
	 * 获取兵营 训练队列状态
	 */
	public static byte[] getBarrackStatus(int fiefIdx, int buildIdx) {
		int idx = Barracks.getIdx(buildIds[fiefIdx][buildIdx]);
		return idx >= 0 ? Barracks.status[idx] : null;
	}

	/**
	 * 获取兵营 训练士兵数量
	 */
	public static int[] getBarrackTrainSoldierNum(int fiefIdx, int buildIdx) {
		int idx = Barracks.getIdx(buildIds[fiefIdx][buildIdx]);
		return idx >= 0 ? Barracks.trainNum[idx] : null;
	}

	/**
	 * 获取兵营 训练士兵数量上限
	 */
	public static int[] getBarrackTrainSoldierNumMax(int fiefIdx, int buildIdx) {
		int idx = Barracks.getIdx(buildIds[fiefIdx][buildIdx]);
		return idx >= 0 ? Barracks.trainNumMax[idx] : null;
	}

	/**
	 * 获取兵营 训练剩余时间
	 */
	public static int[] getBarrackTrainSoldierRemainTime(int fiefIdx, int buildIdx) {
		int idx = Barracks.getIdx(buildIds[fiefIdx][buildIdx]);
		return idx >= 0 ? Barracks.remainTime[idx] : null;
	}

	/**
	 * 获取兵营 训练士兵类型
	 */
	public static short[] getBarrackTrainSoldierType(int fiefIdx, int buildIdx) {
		int idx = Barracks.getIdx(buildIds[fiefIdx][buildIdx]);
		return idx >= 0 ? Barracks.trainSoldierType[idx] : null;
	}

	/**
	 * Returns the smallest position in 0..FIEF_BUILD_MAX-1 that no non-negative entry of buildPoss
	 * uses, or FIEF_BUILD_MAX when every position is taken. With FIEF_BUILD_MAX 4 and positions
	 * {0,3,1,-1}, 0 and 1 are taken but 2 is not, so 2 is returned.
	 */
	static int getNullPos(byte[] buildPoss) {
		int i = 0;
		for (; i < FIEF_BUILD_MAX; i++) {
			boolean b = false;
			for (int j = 0; j < buildPoss.length; j++) {
				if (buildPoss[j] >= 0) {
					if (buildPoss[j] == i) {
						b = true;
						break;
					}
				}
			}

			if (!b) {
				break;
			}
		}
		return i;
	}

	public static int getTrainMax(int fiefIdx) {
		return trainMax[fiefIdx];
	}

	public static int getBuildingQueueAmount(int fiefIdx) {
		int ret = 0;
		// Counts slots with time left regardless of the action time, so unlike getBuildQueue it
		// also counts a slot whose action time is 0.
		if (buildRemainTimes[fiefIdx] != null) {
			for (int i = 0; i < buildRemainTimes[fiefIdx].length; i++) {
				ret = buildRemainTimes[fiefIdx][i] <= 0 ? ret : ++ret;
			}
		}
		return ret;
	}

	public static int[][] getBuildRemainTimes() {
		return buildRemainTimes;
	}
	public static void setBuildRemainTime(int fiefIdx, int buildIdx,
			int remainTime) {
		buildRemainTimes[fiefIdx][buildIdx] = remainTime;
	}

	public static int getBuildRemainTime(int fiefIdx, int buildIdx) {
		return buildRemainTimes[fiefIdx][buildIdx];
	}

	/**
	 * 获取 建筑 action time
	 */

	private static long getBuildActionTime(int fiefIdx, int buildIdx) {
		return buildActionTimes[fiefIdx][buildIdx];
	}

	private static long[][] getBuildActionTimes() {
		return buildActionTimes;
	}


	public static int getBuildCoinAdd(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		// The level is 1-based, so level 1 reads column 0 of the per-level table; types with no
		// coin table yield 0.
		return buildIdx >= 0 && Build.effect_coinsAdd[buildIdx] != null ? Build.effect_coinsAdd[buildIdx][level - 1] : 0;
	}

	public static int getBuildFoodAdd(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		// Same 1-based lookup on the food table.
		return buildIdx >= 0 && Build.effect_foodsAdd[buildIdx] != null ? Build.effect_foodsAdd[buildIdx][level - 1] : 0;
	}

	public static int getBuildPolulationAdd(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		// Same 1-based lookup on the population table.
		return buildIdx >= 0 && Build.effect_populationsAdd[buildIdx] != null ? Build.effect_populationsAdd[buildIdx][level - 1] : 0;
	}

	public static int getBuildShowResId(int type) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.showResIds[buildIdx] : -1;
	}

	public static short getBuildIcon(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		// The level is turned into a stage by getBuildStage. Stage 0 (level below 1) and stage 1
		// both use icon column 0, and higher stages use column stage-1. The chosen id then goes
		// through ResIdMapping.mapResId, so level 8 gives stage 4 and column 3.
		return buildIdx >= 0 ? ResIdMapping.mapResId(Build.icons[buildIdx][getBuildStage(level) <= 0 ? 0
						: getBuildStage(level) - 1]) : -1;
	}

	public static int getBuildStage(int level) {
		int ret = 0;
		// Scans the stage start levels from the highest down and returns the 1-based stage of the
		// first start the level reaches. Level 5 passes 10 and 7 but reaches 4 at index 2, so the
		// result is stage 3; levels below 1 give 0.
		for (int i = SIEREIS_BUILDSPRITE.length - 1; i >= 0; i--) {
			if (level >= SIEREIS_BUILDSPRITE[i]) {
				ret = i + 1;
				break;
			}
		}
		return ret;
	}

	public static String getBuildDec(int type) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.info[buildIdx] : "";
	}

	public static int getBuildMaxQueueNum(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		// 1-based level as in the other Build lookups; -1 for an unknown type.
		return buildIdx >= 0 ? (int) Build.maxQueueNum[buildIdx][level - 1]
				: -1;
	}


	public static int getBuildLvMax(long fiefId, int type) {
		int ret = -1;

		int buildIdx = Build.getBuildIdx(type);
		if (buildIdx >= 0) {
			// For the fief in slot 0 the cap is the number of per-level prerequisite entries in
			// Build.cond_preBuildTypes. Every other fief, and an unknown fiefId (getIdx gives -1),
			// uses Build.levelMaxs.
			ret = getIdx(fiefId) == 0 ? Build.cond_preBuildTypes[buildIdx].length
					: (int) Build.levelMaxs[buildIdx];
		}
		return ret;
	}


	/**
	 * 获取升级建筑需求 铜钱
	 */
	public static int getBuildUpgradeNeed_coin(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		// Per-level cost with the 1-based level, where -1 signals an unknown building type; the
		// requirement and refund getters below follow the same pattern on their own tables.
		return buildIdx >= 0 ? Build.upgradeNeed_coins[buildIdx][level - 1]
				: -1;
	}


	/**
	 * 获取升级建筑需求 粮食
	 */

	public static int getBuildUpgradeNeed_food(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.upgradeNeed_foods[buildIdx][level - 1]
				: -1;
	}


	/**
	 * 获取升级建筑需求 人口
	 */
	public static int getBuildUpgradeNeed_population(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.upgradeNeed_populations[buildIdx][level - 1]
				: -1;
	}


	/**
	 * 获取升级建筑需求 时间
	 */
	public static int getBuildUpgradeNeed_time(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.upgradeNeed_times[buildIdx][level - 1]
				: -1;
	}


	/**
	 * 获取 升级建筑条件 ，城池类型
	 */

	public static int getBuildPreCityType(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.cond_preCityTypes[buildIdx][level - 1]
				: -1;
	}


	/**
	 * 获取 升级建筑条件 ，前置建筑类型
	 */

	public static int getBuildPreType(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.cond_preBuildTypes[buildIdx][level - 1]
				: -1;
	}


	/**
	 * 获取 升级建筑条件 ，前置建筑等级
	 */

	public static int getBuildPreLevel(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.cond_preBuildLevels[buildIdx][level - 1]
				: -1;
	}

	/**
	 * 获取 升级建筑条件 ，最小爵位
	 */

	public static int getBuildPrePeerage(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.cond_prePeerages[buildIdx][level - 1] : -1;
	}

	/**
	 * 获取 升级建筑条件 ，最小人口
	 */
	public static int getBuildPrePolulation(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.cond_prePolulations[buildIdx][level - 1]
				: -1;
	}

	/**
	 * 获取升级建筑条件 ，前置科技类型
	 */
	public static int getBuildPreTechType(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.cond_preTechTypes[buildIdx][level - 1] : -1;
	}

	/**
	 * 获取 升级建筑条件 ，前置科技等级
	 */
	public static int getBuildPreTechLevel(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.cond_preTechLevels[buildIdx][level - 1]
				: -1;
	}

	/**
	 * 获取 返回建筑 建筑总时间
	 * @param type  建筑类型
	 * @param level 建筑等级
	 */
	public static int getBuildBack_time(int type, int level) {

		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.back_times[buildIdx][level - 1] : -1;
	}

	/**
	 * 获取 返回建筑 铜钱
	 * @param type  建筑类型
	 * @param level 建筑等级
	 */
	public static int getBuildBack_coin(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.back_coins[buildIdx][level - 1] : -1;
	}

	/**
	 * 获取 返回建筑 粮食
	 * @param type  建筑类型
	 * @param level 建筑等级
	 */
	public static int getBuildBack_food(int type, int level) {

		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.back_foods[buildIdx][level - 1] : -1;
	}

	public static int getBuildBack_population(int type, int level) {
		int buildIdx = Build.getBuildIdx(type);
		return buildIdx >= 0 ? Build.back_populations[buildIdx][level - 1] : -1;
	}

	/**
	 * 获取当前 科技所有 科技编号
	 */
	public static byte[] getTechs() {
		// Tech's own id table, returned as is.
		return Tech.ids;
	}


	/**
	 * 获取当前 科技 等级
	 */
	public static int getTechLevel(int type) {
		int idx = Tech.getIdx(type);
		// Unknown tech types report level 0.
		return idx >= 0 ? (int) Tech.level[idx] : 0;
	}

	public static int getTechLevelByIdx(int idx) {
		// Bounds-checked variant by row: an out-of-range row or unloaded data gives 0 instead of
		// an exception.
		return idx >= 0 && Tech.level != null && idx < Tech.level.length ? (int)Tech.level[idx] : 0;
	}

	/**
	 * 获取当前 科技 等级 最大值
	 */
	public static int getTechLevelMax(int type) {
		int idx = Tech.getIdx(type);
		return idx >= 0 ? (int) Tech.levelMax[idx] : 0;
	}


	/**
	 * 获取当前 科技 名称
	 */
	public static String getTechName(int type) {
		int idx = Tech.getIdx(type);
		// null, not an empty string, for an unknown type.
		return idx >= 0 ? Tech.name[idx] : null;
	}

	public static String getTechNameByIdx(int idx) {
		return idx >= 0 && Tech.name != null && idx < Tech.name.length ? Tech.name[idx] : null;
	}

	/**
	 * 获取当前 科技 状态
	 * @param type 科技ID
	 */
	public static int getTechStatus(int type) {
		int status = 0;
		int idx = Tech.getIdx(type);
		// A result of 0 comes both from an unknown type and from a tech whose status is 0, which
		// isTechResearch and getTechResearchingNum treat as being researched.
		return idx >= 0 ? (int) Tech.status[idx] : status;
	}

	/**
	 * 获取科技研究 所在建筑ID
	 */
	public static long getTechTrainBuildID(int type) {
		int idx = Tech.getIdx(type);
		// 0 when the tech type is unknown.
		return idx >= 0 ? Tech.buildIds[idx] : 0;
	}

	/**
	 * 获取封地所在研究 所在封地ID
	 */
	public static long getTechTrainFiefID(int type) {
		int idx = Tech.getIdx(type);
		// 0 when the tech type is unknown.
		return idx >= 0 ? Tech.fiefIds[idx] : 0;
	}

	/**
	 * 获取科技研究剩余时间
	 */
	public static int getTechTrainRemainTimeByIdx(int idx) {
		int ret = 0;
		if (idx >= 0 && Tech.toTime != null && idx < Tech.toTime.length) {
			// Converts the stored deadline to remaining seconds: the division happens on the long
			// before the cast to int, and a deadline already passed leaves 0.
			int v = (int) ((Tech.toTime[idx] - PageMain.getCurTime()) / 1000);
			if (v >= 0) {
				ret = v;
			}
		}
		return ret;
	}
	public static int getTechTrainRemainTime(int type) {
		int ret = 0;
		int idx = Tech.getIdx(type);
		if (idx >= 0) {
			// Same conversion as the by-row variant, but without checking toTime against the row.
			int v = (int) ((Tech.toTime[idx] - PageMain.getCurTime()) / 1000);
			if (v >= 0) {
				ret = v;
			}
		}
		return ret;
	}

	/**
	 * 获取科技图标
	 */
	public static int getTechIcon(int type) {
		int idx = Tech.getIdx(type);
		return idx >= 0 ? Tech.icons[idx] : -1;
	}

	/**
	 * 获取科技描述
	 */
	public static String getTechEffDec(int type, short value[]) {
		String ret = "";
		if ( value == null ) {
			return ret;
		}
		// The effect row is looked up from the type directly here, while getTechtechEffValue first
		// resolves the tech row.
		int idx = Tech.getEffIdx(type);
		if ( idx >= 0 ) {
			String[] strs = Tech.effDecs[idx];
			if ( strs.length >= 1 ) {
				// An empty value array returns the template unchanged; a null one has already
				// returned an empty string.
				if ( value.length > 0 ) {
					ret = "" + strs[0];
					for ( int i = 0; i < value.length; i++ ) {
						// Each value is given to BaseUtil.replace at the position of the first '#'
						// found in the current text; once indexOf finds none, the remaining values
						// are ignored.
						int k = ret.indexOf("#");
						if ( k >= 0 ) {
							ret = BaseUtil.replace(ret, k,"" + value[i]);
						}
					}
				} else {
					ret = strs[0];
				}
			}

		}
		return ret;
	}

	/**
	 * 获取科技效果
	 */
	public static int getTechEffect(int type) {
		int idx = Tech.getIdx(type);
		return idx >= 0 ? (int) Tech.techEffects[idx] : 0;
	}

	/**
	 * 获取技能效果Value
	 * @param techId 科技ID
	 * @param effType 效果类型
	 */
	public static short[] getTechtechEffValue(int techId, int effType) {
		short[] ret = null;
		int techIdx = Tech.getIdx(techId);
		if ( techIdx >= 0 ) {
			// The effect slot is resolved within the tech row and then picks that row's value
			// array; null when either lookup fails.
			int effIdx = Tech.getEffIdx(techIdx, effType);
			if ( effIdx >= 0 ) {
				ret = Tech.effValue[techIdx][effIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取科技研究 前置条件 科技
	 */
	public static int getTechtechStudyCond_preTechs(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			// The index is resolved through Tech.getCondIdx for this tech, and -1 is returned when
			// either the tech or the condition slot is unknown. The study-condition getters below
			// repeat this two-step lookup on their own tables.
			int condIdx = Tech.getCondIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyCond_preTechs[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取科技研究 前置条件 科技 等级
	 */
	public static int getTechtechStudyCond_preTechLvs(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getCondIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyCond_preTechLvs[techIdx][condIdx];
			}
		}
		return ret;
	}


	/**
	 * 获取科技研究 前置条件 建筑
	 */
	public static int getTechtechStudyCond_preBuildings(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getCondIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyCond_preBuildings[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取科技研究 前置条件 建筑 等级
	 */
	public static int getTechtechStudyCond_preBuildingsLv(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getCondIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyCond_preBuildingsLv[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取科技研究 前置条件 城池类型
	 */
	public static int getTechtechStudyCond_cityTypes(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getCondIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyCond_cityTypes[techIdx][condIdx];
			}
		}
		return ret;
	}
	/**
	 * 获取科技研究 前置条件 人口
	 */
	public static int getTechtechStudyCond_populations(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getCondIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyCond_populations[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取科技研究 前置条件 主将等级
	 */

	public static int getTechtechStudyCond_charLevels(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getCondIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyCond_charLevels[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取当前消耗铜钱
	 */
	public static int getTechtechStudyConsume_coins(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			// Consumption getters resolve the slot through Tech.getConmuseIdx instead of
			// getCondIdx and are otherwise built like the condition getters.
			int condIdx = Tech.getConmuseIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyConsume_coins[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取当前消耗粮食
	 */
	public static int getTechtechStudyConsume_foods(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getConmuseIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyConsume_silve[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取当前消耗道具
	 */
	public static int getTechtechStudyConsume_items(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getConmuseIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyConsume_item[techIdx][condIdx];
			}
		}
		return ret;
	}

	/**
	 * 获取当前消耗时间
	 */
	public static int getTechtechStudyConsume_times(int techId, int index) {
		int ret = -1;
		int techIdx = Tech.getIdx(techId);
		if (techIdx >= 0) {
			int condIdx = Tech.getConmuseIdx(techIdx, index);
			if (condIdx >= 0) {
				ret = Tech.studyConsume_times[techIdx][condIdx];
			}
		}
		return ret;
	}

	public static boolean isTechResearch(long fiefId) {
		boolean ret = false;
		// True when some tech has status 0 and is tied to this fief id; Tech.status and
		// Tech.fiefIds must be loaded.
		for (int i = 0; i < Tech.status.length; i++) {
			if (Tech.status[i] == 0) {
				if (Tech.fiefIds[i] == fiefId) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public static int getTechResearchIdx(long fiefId) {
		int ret = -1;
		// Same scan as isTechResearch, returning the matching tech row or -1.
		for (int i = 0; i < Tech.status.length; i++) {
			if (Tech.status[i] == 0) {
				if (Tech.fiefIds[i] == fiefId) {
					ret = i;
					break;
				}
			}
		}
		return ret;
	}


	public static int getTechResearchingNum() {
		int ret = 0;
		for (int i = 0; i < Tech.status.length; i++) {
			// Counts techs with status 0 across all fiefs.
			ret = Tech.status[i] == 0 ? ++ret : ret;
		}
		return ret;
	}


	public static int getTechResearchingMax() {
		int max = 0;
		// Counts building slots of type 3 across every loaded fief, the same type getCollege and
		// getAllCollege look for. Fiefs holding one and two such slots give 3; before init() the
		// result is 0.
		if (buildTypes != null) {
			for (int i = 0; i < buildTypes.length; i++) {
				if (buildTypes[i] != null) {
					byte[] status = buildTypes[i];
					for (int j = 0; j < status.length; j++) {
						if (status[j] == 3) {
							max++;
						}
					}
				}
			}
		}
		return max;
	}

	/**
	 * 根据编号获取封地数组位置
	 */
	public static int getIdx(long id) {
		// Linear search over the slots, -1 before init or when absent. After init() free slots
		// hold -1, so looking up -1 returns the first free slot.
		int idx = -1;

		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (id == ids[i]) {
					idx = i;
					break;
				}
			}
		}
		return idx;
	}


	public static long getId(int fiefIdx) {
		//封地数据未初始化，直接返回
		return ids == null ? -1 : ids[fiefIdx];
	}

	public static long[] getIds() {
		return ids;
	}

	/**
	 * 清空原有封地数据
	 */
	public static void init() {
		// Allocates fresh outer arrays. Each per-fief inner array stays null until loadFief or
		// flushBuilds fills it, so getters that index into one need those loads first.
		ids = new long[MAX_FIEFNUM];
		levels = new byte[MAX_FIEFNUM];
		types = new byte[MAX_FIEFNUM];
		names = new String[MAX_FIEFNUM];
		cityIds = new long[MAX_FIEFNUM];
		coinAdds = new int[MAX_FIEFNUM];
		foodAdds = new int[MAX_FIEFNUM];
		populationUsed = new short[MAX_FIEFNUM];
		populationAdd = new short[MAX_FIEFNUM];
		buildQueueMax = new byte[MAX_FIEFNUM];
		resideNum = new short[MAX_FIEFNUM];
		resideMax = new short[MAX_FIEFNUM];
		trainMax = new byte[MAX_FIEFNUM];

		coinPlus = new byte[MAX_FIEFNUM][];
		coinPlusTime = new long[MAX_FIEFNUM][];

		foodPlus = new byte[MAX_FIEFNUM][];
		foodPlusTime = new long[MAX_FIEFNUM][];
		buildQueuePlus = new byte[MAX_FIEFNUM][];
		buildQueuePlusTime = new long[MAX_FIEFNUM][];

		soldierTypes = new byte[MAX_FIEFNUM][];
		soldierNums = new int[MAX_FIEFNUM][];

		hurtSoldierTypes = new byte[MAX_FIEFNUM][];
		hurtSoldierNums = new int[MAX_FIEFNUM][];

		buildIds = new long[MAX_FIEFNUM][];
		buildTypes = new byte[MAX_FIEFNUM][];
		buildLevels = new byte[MAX_FIEFNUM][];
		buildRemainTimes = new int[MAX_FIEFNUM][];
		buildSaveTimes = new int[MAX_FIEFNUM][];
		buildActionTimes = new long[MAX_FIEFNUM][];
		buildPoss = new byte[MAX_FIEFNUM][];
		lockStatus = new byte[MAX_FIEFNUM][];

		// Free slots are marked -1 so getCurIds, getCurFiefs and getFiefs skip them, since they
		// keep only ids >= 0.
		for (int i = 0; i < MAX_FIEFNUM; i++) {
			ids[i] = -1;
		}
		Barracks.release();
	}

	/**
	 * 释放内存
	 */
	public static void destroy() {
		// After this, getId, getIdx, getBuildId, getBuildType, getBuildIdx by position,
		// getCurFiefs and getTechResearchingMax still answer with defaults, because they test for
		// null.
		ids = null;
		levels = null;
		types = null;
		names = null;
		cityIds = null;
		coinAdds = null;
		foodAdds = null;
		populationUsed = null;
		populationAdd = null;
		buildQueueMax = null;
		resideNum = null;
		resideMax = null;
		trainMax = null;

		coinPlus = null;
		coinPlusTime = null;
		foodPlus = null;
		foodPlusTime = null;
		buildQueuePlus = null;
		buildQueuePlusTime = null;

		soldierTypes = null;
		soldierNums = null;
		hurtSoldierTypes = null;
		hurtSoldierNums = null;

		buildIds = null;
		buildTypes = null;
		buildLevels = null;
		buildRemainTimes = null;
		buildSaveTimes = null;
		buildActionTimes = null;
		buildPoss = null;
		lockStatus = null;
		Barracks.release();
	}

	/**
	 * 获取所有封地编号
	 */
	public static long[] getCurIds() {
		int n = 0;
		// Two passes: the first counts ids >= 0, the second copies them in slot order into an
		// exactly sized array. Unlike getCurFiefs, it needs ids to be allocated.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0) {
				n++;
			}
		}
		long[] ret = new long[n];
		int idx = 0;
		// 检查所有位置
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0) {
				ret[idx++] = ids[i];
			}
		}
		return ret;
	}

	/**
	 * 获取所有封地信息
	 */
	public static long[] getCurFiefs() {
		long[] ret = null;
		// Returns an empty array before init() or after destroy(), otherwise the same two-pass
		// filter as getCurIds.
		if (ids == null) {
			ret = new long[0];
		} else {
			int n = 0;
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] >= 0) {
					n++;
				}
			}
			ret = new long[n];
			int idx = 0;
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] >= 0) {
					ret[idx++] = ids[i];
				}
			}
		}
		return ret;
	}

	/**
	 * 封地级城池id 获取 封地id序列
	 */
	public static long[] getFiefs(long cityId) {
		int n = 0;
		// Two-pass filter on occupied slots whose city id matches; the array is empty when none
		// match.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && cityIds[i] == cityId) {
				n++;
			}
		}
		long[] ret = new long[n];
		int idx = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && cityIds[i] == cityId) {
				ret[idx++] = ids[i];
			}
		}
		return ret;
	}

	/**
	 * 城池名称 获取 封地id序列
	 */
	public static long[] getFiefs(String cityName) {
		long[] ret = null;
		// The city name is resolved to a row through City.getIdx, and that row's id drives the
		// same filter as getFiefs by id; unknown names give an empty array.
		int idx = City.getIdx(cityName);
		if (idx >= 0) {
			long cityId = City.getIds()[idx];
			int n = 0;
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] >= 0 && cityIds[i] == cityId) {
					n++;
				}
			}
			ret = new long[n];
			int k = 0;
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] >= 0 && cityIds[i] == cityId) {
					ret[k++] = ids[i];
				}
			}
		} else {
			ret = new long[0];
		}

		return ret;
	}

	/**
	 * 判断是否为当前封地
	 */
	public static boolean isCurFiefOwner(long fiefId) {
		boolean ret = false;
		// Plain membership test on the slot ids; after init() an id of -1 matches any free slot.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == fiefId) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 根据建筑id获取 封地idx 或 封地 编号
	 * @param buildId 建筑id
	 * @param type 类型 0：封地编号 其他：封地IDX
	 * @return 无相应建筑时返回 -1
	 */
	public static long getFiefIdByBuildId(long buildId, int type) {
		// Scans fiefs in slot order and stops at the first match: type 0 returns the fief id,
		// anything else the slot index widened to long, so a match in slot 2 gives 2.
		for (int i = 0; i < buildIds.length; i++) {
			if (buildIds[i] != null) {
				for (int j = 0; j < buildIds[i].length; j++) {
					if (buildIds[i][j] == buildId) {
						return type == 0 ? ids[i] : i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 获取封地科技对应建筑
	 */
	public static long getCollege(int fiefIdx) {
		// First building of type 3 in the fief, or -1; flushBuilds always fills buildIds and
		// buildTypes together, so the id lookup lines up with the type.
		if (buildTypes[fiefIdx] != null) {
			for (int i = 0; i < buildTypes[fiefIdx].length; i++) {
				if (buildTypes[fiefIdx][i] == 3) {
					return buildIds[fiefIdx][i];
				}
			}
		}
		return -1;
	}

	/**
	 * 获取封地所有科技对应建筑
	 */
	public static long[] getAllCollege() {
		int n = 0;
		// Same two-pass pattern: the first pass counts type-3 slots over all fiefs, the second
		// copies their building ids.
		for (int i = 0; i < buildTypes.length; i++) {
			if (buildTypes[i] != null) {
				for (int j = 0; j < buildTypes[i].length; j++) {
					if (buildTypes[i][j] == 3) {
						n += 1;
					}
				}
			}
		}
		long[] ls = new long[n];
		int k = 0;
		for (int i = 0; i < buildTypes.length; i++) {
			if (buildTypes[i] != null) {
				for (int j = 0; j < buildTypes[i].length; j++) {
					if (buildTypes[i][j] == 3) {
						ls[k++] = buildIds[i][j];
					}
				}
			}
		}
		return ls;
	}


	/**
	 * 判断该建筑是否有科技研究
	 */
	public static boolean isResearching(long buildId) {
		boolean ret = false;
		// -1 is the empty building id used by flushBuilds and run(), so it is never matched
		// against Tech.buildIds.
		if (buildId != -1) {
			for (int i = 0; i < Tech.buildIds.length; i++) {
				if (Tech.buildIds[i] == buildId) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}


	public static void setBuildQueueMax(int fiefIdx, int num) {
	}


	/**
	 * 加载 兵营信息
	 */
	public static void loadBarrackInfo(String data) {
		Barracks.loadBarrack(data);
	}

	/**
	 * 加载 建筑 信息
	 */
	public static void loadBuildType(String data) {
		Build.loadBuildData(data);
	}

	public static void setBuildPos(int fiefIdx, int buildIdx, byte pos) {
		buildPoss[fiefIdx][buildIdx] = pos;
	}

	public static int[] isBuildRemove() {
		// Hands over the slot indexes that run() emptied and starts a fresh list, so each removal
		// is reported once; unused entries are -1.
		int[] ret = buildRemoveIdx;
		buildRemoveIdx = new int[] { -1, -1, -1, -1 };
		return ret;
	}

	/**
	 * 存储数据
	 */
	public static void setBuildActionTime(int fiefIdx, int buildIdx, long time) {
		// Sign convention as in run(): a negative value counts down to a level-down, and the
		// magnitude is the last tick time.
		buildActionTimes[fiefIdx][buildIdx] = time;
	}

	/**
	 * 存储数据
	 */
	public static void setBuildId(int fiefIdx, int buildIdx, long id) {
		// flushBuilds uses -1 for an empty slot, while guide_clearBuild stores 0.
		buildIds[fiefIdx][buildIdx] = id;
	}

	/**
	 * 设置Name
	 */
	public static void setNames(String[] names) {
		// Replaces the array reference itself, so later per-slot writes go into the caller's
		// array.
		Fief.names = names;
	}

	/**
	 * 设置Name
	 */
	public static void setName(int fiefIdx, String name) {
		names[fiefIdx] = name;
	}

	/**
	 * 设置CityIds
	 */
	public static void setCityIds(long[] cityIds) {
		Fief.cityIds = cityIds;
	}

	/**
	 * 设置CityId
	 */
	public static void setCityId(int fiefIdx, long cityId) {
		cityIds[fiefIdx] = cityId;
	}

	/**
	 * 设置铜钱收益
	 */
	public static void setCoinAdds(int[] coinAdds) {
		Fief.coinAdds = coinAdds;
	}

	/**
	 * 设置铜钱收益
	 */
	public static void setCoinAdd(int fiefIdx, int coinAdd) {
		coinAdds[fiefIdx] = coinAdd;
	}

	/**
	 * 设置粮食收益
	 */
	public static void setFoodAdds(int[] foodAdds) {
		Fief.foodAdds = foodAdds;
	}

	/**
	 * 设置粮食收益
	 * @param foodAdd
	 */
	public static void setFoodAdd(int fiefIdx, int foodAdd) {
		foodAdds[fiefIdx] = foodAdd;
	}

	/**
	 * 设置人口占用
	 * @param populationUsed
	 */
	public static void setPopulationUsed(int fiefIdx, int populationUsed) {
		// Stored as short, so only values within the short range survive the cast.
		Fief.populationUsed[fiefIdx] = (short) populationUsed;
	}

	/**
	 * 设置人口收益
	 * @param populationAdd
	 */
	public static void setPopulationAdd(int fiefIdx, int populationAdd) {
		// Narrowed to short like setPopulationUsed.
		Fief.populationAdd[fiefIdx] = (short) populationAdd;
	}

	public static void setPopulationAdd(short[] populationAdd) {
		Fief.populationAdd = populationAdd;
	}

	/**
	 * 设置当前驻军个数(服务端返回)
	 * @param fiefId 封地编号
	 * @param num 个数
	 */
	public static void setResideNum(long fiefId, short num) {
		// Takes a fief id rather than a slot; ids not held here are ignored.
		int idx = Fief.getIdx(fiefId);
		if (idx >= 0) {
			Fief.resideNum[idx] = num;
		}
	}

	public static void setIds(long[] ids) {
		Fief.ids = ids;
	}

	public static void setId(int fiefIdx, int id) {
		// The int argument is widened to the long slot id.
		Fief.ids[fiefIdx] = id;
	}

	public static void setLevels(byte[] levels) {
		Fief.levels = levels;
	}

	public static void setLevel(int fiefIdx, int level) {
		Fief.levels[fiefIdx] = (byte) level;
	}

	public static void setTypes(byte[] types) {
		Fief.types = types;
	}

	public static void setType(int fiefIdx, int type) {
		Fief.types[fiefIdx] = (byte) type;
	}

	public static void setBuildRemainTimes(int[][] buildRemainTimes) {
		Fief.buildRemainTimes = buildRemainTimes;
	}

	public static void setBuildTypes(byte[][] buildTypes) {
		Fief.buildTypes = buildTypes;
	}
	public static void setBuildPoss(byte[][] buildPoss) {
		Fief.buildPoss = buildPoss;
	}
	public static void setBuildLevels(byte[][] buildLevels) {
		Fief.buildLevels = buildLevels;
	}

	public static void setBuildActionTimes(long[][] buildActionTimes) {
		Fief.buildActionTimes = buildActionTimes;
	}


	public static void setBuildType(int fiefIdx, int buildIdx, byte type) {
		// -1 marks an empty slot for getBuildNum and getBuildStatus.
		Fief.buildTypes[fiefIdx][buildIdx] = type;
	}



	public static void setSoldierNums(int[][] soldierNums) {
		Fief.soldierNums = soldierNums;
	}

	public static void setSoldierNum(int fiefIdx, int typeIdx, int num) {
		Fief.soldierNums[fiefIdx][typeIdx] = num;
	}

	public static void setSoldierNums(int fiefIdx, int[] nums) {
		Fief.soldierNums[fiefIdx] = nums;
	}

	public static void setSoldierTypes(int fiefIdx, byte[] types) {
		Fief.soldierTypes[fiefIdx] = types;
	}

	public static void setSoldierTypes(byte[][] soldierTypes) {
		Fief.soldierTypes = soldierTypes;
	}

	public static void setSoldierType(int fiefIdx, int typeIdx, byte type) {
		Fief.soldierTypes[fiefIdx][typeIdx] = type;
	}

	public static void setHurtSoldierTypes(int fiefIdx, byte[] types) {
		Fief.hurtSoldierTypes[fiefIdx] = types;
	}

	public static void setHurtSoldierTypes(byte[][] hurtSoldierTypes) {
		Fief.hurtSoldierTypes = hurtSoldierTypes;
	}

	public static void setHurtSoldierType(int fiefIdx, int typeIdx, byte type) {
		Fief.hurtSoldierTypes[fiefIdx][typeIdx] = type;
	}
	public static void setHurtSoldierNums(int[][] hurtSoldierNums) {
		Fief.hurtSoldierNums = hurtSoldierNums;
	}

	public static void setHurtSoldierNums(int fiefIdx, int[] nums) {
		Fief.hurtSoldierNums[fiefIdx] = nums;
	}

	public static void setHurtSoldierNum(int fiefIdx, int typeIdx, short num) {
		// The short count is widened to int on store.
		Fief.hurtSoldierNums[fiefIdx][typeIdx] = num;
	}


	static boolean isInGuide = false;
	public static void setInGuide(boolean isInGuide) {
		Fief.isInGuide = isInGuide;
	}
	/**
	 * 备份 数据
	 */
	static int[] backup_buildIdx;
	static int[] backup_fiefIdx;
	static long[] backup_buildId;
	static byte[] backup_buildType;
	static byte[] backup_buildLevel;
	static int[] backup_buildSaveTime;
	static int[] backup_buildRemainTime;
	static long[] backup_buildActionTime;
	static byte[] backup_buildPos;
	static byte[] backup_lockStatu;
	static byte[] clear_buildPosType;
	/**
	 * Size of every guide backup array. These arrays are indexed by building slot, so slot indexes
	 * passed to the guide methods must stay below this.
	 */
	static final int BACKUP_MAX_NUM = 20;
	/**
	 * 清除 封地建筑指定Idx数据
	 */
	public static void guide_clearBuild(int fiefIdx, int buildIdx, byte pos) {
		// Empties the slot but keeps its position, and records that position in clear_buildPosType
		// so flushBuilds can empty the slot again after a reload. clear_buildPosType exists only
		// once guide_backupBuild has run.
		buildIds[fiefIdx][buildIdx] = 0;
		buildTypes[fiefIdx][buildIdx] = -1;
		buildLevels[fiefIdx][buildIdx] = 0;
		buildRemainTimes[fiefIdx][buildIdx] = 0;
		buildSaveTimes[fiefIdx][buildIdx] = 0;
		buildActionTimes[fiefIdx][buildIdx] = 0;
		buildPoss[fiefIdx][buildIdx] = pos;
		lockStatus[fiefIdx][buildIdx] = 0;
		clear_buildPosType[buildIdx] = pos;
	}

	/**
	 * 备份数据
	 */
	public static boolean guide_backupBuild(int fiefIdx, int buildIdx) {
		boolean isBackup = false;
		// The backup arrays are created on first use, with backup_buildIdx set to -1 so that every
		// slot starts as not backed up.
		if ( backup_fiefIdx == null ) {
			backup_buildIdx = new int[BACKUP_MAX_NUM];
			backup_fiefIdx = new int[BACKUP_MAX_NUM];
			backup_buildId = new long[BACKUP_MAX_NUM];
			backup_buildType = new byte[BACKUP_MAX_NUM];
			backup_buildLevel = new byte[BACKUP_MAX_NUM];
			backup_buildSaveTime = new int[BACKUP_MAX_NUM];
			backup_buildRemainTime = new int[BACKUP_MAX_NUM];
			backup_buildActionTime = new long[BACKUP_MAX_NUM];
			backup_buildPos =new byte[BACKUP_MAX_NUM];
			backup_lockStatu = new byte[BACKUP_MAX_NUM];
			clear_buildPosType = new byte[BACKUP_MAX_NUM];
			for ( int i = 0; i < BACKUP_MAX_NUM; i++ ) {
				backup_buildIdx[i] = -1;
			}
		}
		// A slot is backed up only once. While backup_buildIdx holds the slot's own index, the
		// earlier snapshot is kept and false is returned, so repeated guide steps do not overwrite
		// the first captured state.
		if ( backup_buildIdx[buildIdx] != buildIdx ) {
			backup_buildIdx[buildIdx] = buildIdx;
			backup_fiefIdx[buildIdx] = fiefIdx;
			backup_buildId[buildIdx] = buildIds[fiefIdx][buildIdx];
			backup_buildType[buildIdx] = buildTypes[fiefIdx][buildIdx];
			backup_buildLevel[buildIdx] = buildLevels[fiefIdx][buildIdx];
			backup_buildRemainTime[buildIdx] = buildRemainTimes[fiefIdx][buildIdx];
			backup_buildSaveTime[buildIdx] = buildSaveTimes[fiefIdx][buildIdx];
			backup_buildActionTime[buildIdx] = buildActionTimes[fiefIdx][buildIdx];
			backup_buildPos[buildIdx] = buildPoss[fiefIdx][buildIdx];
			backup_lockStatu[buildIdx] = lockStatus[fiefIdx][buildIdx];;
			isBackup = true;;
		}
		return isBackup;
	}
	/**
	 * 恢复数据
	 */
	public static void recoverBuild(int buildIdx) {
		// Restores the snapshot into the fief it came from and marks the slot as not backed up, so
		// later reloads stop clearing it.
		int fiefIdx = backup_fiefIdx[buildIdx];
		buildIds[fiefIdx][buildIdx] = backup_buildId[buildIdx];
		buildTypes[fiefIdx][buildIdx] = backup_buildType[buildIdx];
		buildLevels[fiefIdx][buildIdx] = backup_buildLevel[buildIdx];
		buildRemainTimes[fiefIdx][buildIdx] = backup_buildRemainTime[buildIdx];
		buildSaveTimes[fiefIdx][buildIdx] = backup_buildSaveTime[buildIdx];
		buildActionTimes[fiefIdx][buildIdx] = backup_buildActionTime[buildIdx];
		buildPoss[fiefIdx][buildIdx] = backup_buildPos[buildIdx];
		lockStatus[fiefIdx][buildIdx] = backup_lockStatu[buildIdx];
		backup_buildIdx[buildIdx] = -1;
	}

	/**
	 * 恢复所有数据
	 */
	public static void recoverBuilds() {
		// Does nothing when no backup was ever taken.
		if ( backup_fiefIdx != null ) {
			for ( int i = 0; i < BACKUP_MAX_NUM; i++ ) {
				if ( backup_buildIdx[i] != -1 ) {
					recoverBuild(i);
				}
			}
		}
	}

	public static void loadFief( long id, String data){
		// Only fief ids already in a slot are read. The reads below follow the incoming order and
		// share one stream, so every field must stay in step with the sender.
		int idx = getIdx(id);
		if ( idx >= 0 ) {
			levels[idx] = BaseIO.readByte(data);
			types[idx] = BaseIO.readByte(data);
			names[idx] = BaseIO.readUTF(data);
			cityIds[idx] = BaseIO.readLong(data);
			coinAdds[idx] = BaseIO.readInt(data);
			foodAdds[idx] = BaseIO.readInt(data);
			populationUsed[idx] = BaseIO.readShort(data);
			populationAdd[idx] = BaseIO.readShort(data);
			buildQueueMax[idx] = BaseIO.readByte(data);
			resideNum[idx] = BaseIO.readShort(data);
			resideMax[idx] = BaseIO.readShort(data);
			trainMax[idx] = BaseIO.readByte(data);
			// The three bonus lists sit between the fixed fields and the soldier lists.
			flushFiefState(idx, data);
			// Soldier and wounded lists replace the old arrays outright here, whereas
			// flushSoldierInfo merges into them.
			int  n = BaseIO.readByte(data);
			soldierTypes[idx] = new byte[n];
			soldierNums[idx] = new int[n];
			for (int i = 0; i < n; i++) {
				soldierTypes[idx][i] = BaseIO.readByte(data);
				soldierNums[idx][i] = BaseIO.readInt(data);
			}
			n =BaseIO.readByte(data);
			hurtSoldierTypes[idx] = new byte[n];
			hurtSoldierNums[idx] = new int[n];
			for (int i = 0; i < n; i++) {
				hurtSoldierTypes[idx][i] = BaseIO.readByte(data);
				hurtSoldierNums[idx][i] = BaseIO.readInt(data);
			}
		}
	}

	public static void flushFiefState(int idx, String data) {
		// One timestamp for all three groups, so every deadline in this block is measured from the
		// same moment.
		long now = PageMain.getCurTime();
		int n  = BaseIO.readByte(data);
		// Each group has a count byte, then per entry a value byte, a remaining-time long and a
		// type byte. The type array is class-wide, so reading this fief replaces the types the
		// previous fief left.
		coinPlusItemActType = new byte[(byte)n];
		coinPlus[idx] = new byte[(byte)n];;
		coinPlusTime[idx] = new long[(byte)n];;;
		for (int i = 0; i < n; i++) {
			//封地 铜钱收益增加 描述
			coinPlus[idx][i] = BaseIO.readByte(data);
			//封地 铜钱收益增加 时间
			coinPlusTime[idx][i] = BaseIO.readLong(data) + now;
			//封地 铜钱收益增加 类型 
			coinPlusItemActType[i] = BaseIO.readByte(data);

		}
		// Food bonuses follow in the same layout.
		n  = BaseIO.readByte(data);
		foodPlusItemActType = new byte[(byte)n];
		foodPlus[idx] = new byte[(byte)n];;
		foodPlusTime[idx] = new long[(byte)n];;;
		for (int i = 0; i < n; i++) {
			//封地 粮食收益增加 描述
			foodPlus[idx][i] = BaseIO.readByte(data);
			//封地 粮食收益增加 时间
			foodPlusTime[idx][i] = BaseIO.readLong(data) + now;
			//封地 粮食收益增加 类型 
			foodPlusItemActType[i] = BaseIO.readByte(data);

		}
		// Queue bonuses come last; entry 0 feeds getBuildQueueMax.
		n  = BaseIO.readByte(data);
		buildQueuePlusItemActType = new byte[(byte)n];
		buildQueuePlus[idx] = new byte[(byte)n];;
		buildQueuePlusTime[idx] = new long[(byte)n];;;
		for (int i = 0; i < n; i++) {
			//封地 队列增加 次数
			buildQueuePlus[idx][i] = BaseIO.readByte(data);
			//封地 队列增加 时间
			buildQueuePlusTime[idx][i] = BaseIO.readLong(data) + now;
			//封地 队列增加 类型 
			buildQueuePlusItemActType[i] = BaseIO.readByte(data);
		}
	}

	/**
	 * 更新封地驻军信息
	 */
	public static void flushGarrisonInfo(String data) {
		// Java evaluates arguments left to right, so the fief id is read before the count as the
		// record order requires; setResideNum skips unknown ids after both fields are consumed.
		int n = BaseIO.readByte(data);
		for (int i = 0; i < n; i++) {
			setResideNum(BaseIO.readLong(data), BaseIO.readShort(data));
		}
	}

	/**
	 * 更新封地士兵及伤兵信息，新数据与原有数据合并，数量为0的类型移除
	 */
	public static void flushSoldierInfo(String data) {
		// Each fief record holds an id, a soldier list and a wounded list. Records for unknown
		// fiefs are still read in full so the stream stays aligned, but nothing from them is
		// stored.
		int fiefNum = BaseIO.readByte(data);
		for (int i = 0; i < fiefNum; i++) {
			int idx = getIdx(BaseIO.readLong(data));
			//士兵
			int n = BaseIO.readByte(data);
			byte[] newTypes = new byte[n];
			int[] newNums = new int[n];
			int count = 0;
			for (int j = 0; j < n; j++) {
				newTypes[j] = BaseIO.readByte(data);
				newNums[j] = BaseIO.readInt(data);
				if (newNums[j] > 0) {
					count++;
				}
				// An incoming type zeroes the old entry of the same type, so the rebuild below
				// drops the old copy and the new count wins.
				if (idx >= 0) {
					for (int k = 0; k < soldierTypes[idx].length; k++) {
						if (soldierTypes[idx][k] == newTypes[j]) {
							soldierNums[idx][k] = 0;
							break;
						}
					}
				}
			}
			// Rebuilds the list as the surviving old entries followed by the new ones with a
			// positive count. With old {A:5, B:3} and new {B:7, C:0}, B's old entry is zeroed and
			// count is 1 for B plus 1 for A. The result is {A:5, B:7}, with C dropped, so an
			// incoming 0 removes a type.
			if (idx >= 0) {
				byte[] oldTypes = soldierTypes[idx];
				int[] oldNums = soldierNums[idx];
				for (int j = 0; j < oldTypes.length; j++) {
					if (oldNums[j] > 0) {
						count++;
					}
				}
				soldierTypes[idx] = new byte[count];
				soldierNums[idx] = new int[count];
				int k = 0;
				for (int j = 0; j < oldTypes.length; j++) {
					if (oldNums[j] > 0) {
						soldierTypes[idx][k] = oldTypes[j];
						soldierNums[idx][k] = oldNums[j];
						k++;
					}
				}
				for (int j = 0; j < newTypes.length; j++) {
					if (newNums[j] > 0) {
						soldierTypes[idx][k] = newTypes[j];
						soldierNums[idx][k] = newNums[j];
						k++;
					}
				}
			}
			//伤兵
			n = BaseIO.readByte(data);
			byte[] newHurtTypes = new byte[n];
			int[] newHurtNums = new int[n];
			// Wounded soldiers are merged the same way, with the count restarted from 0.
			count = 0;
			for (int j = 0; j < n; j++) {
				newHurtTypes[j] = BaseIO.readByte(data);
				newHurtNums[j] = BaseIO.readInt(data);
				if (newHurtNums[j] > 0) {
					count++;
				}
				if (idx >= 0) {
					for (int k = 0; k < hurtSoldierTypes[idx].length; k++) {
						if (hurtSoldierTypes[idx][k] == newHurtTypes[j]) {
							hurtSoldierNums[idx][k] = 0;
							break;
						}
					}
				}
			}
			if (idx >= 0) {
				byte[] oldTypes = hurtSoldierTypes[idx];
				int[] oldNums = hurtSoldierNums[idx];
				for (int j = 0; j < oldTypes.length; j++) {
					if (oldNums[j] > 0) {
						count++;
					}
				}
				hurtSoldierTypes[idx] = new byte[count];
				hurtSoldierNums[idx] = new int[count];
				int k = 0;
				for (int j = 0; j < oldTypes.length; j++) {
					if (oldNums[j] > 0) {
						hurtSoldierTypes[idx][k] = oldTypes[j];
						hurtSoldierNums[idx][k] = oldNums[j];
						k++;
					}
				}
				for (int j = 0; j < newHurtTypes.length; j++) {
					if (newHurtNums[j] > 0) {
						hurtSoldierTypes[idx][k] = newHurtTypes[j];
						hurtSoldierNums[idx][k] = newHurtNums[j];
						k++;
					}
				}
			}
		}
	}

	public static void flushTech(String data) {
		// Same as the first step of reqTechResearchInfoResult, without the research payload.
		Tech.flushSelTech(data);
	}

	public static void flushBuilds( long id , String data) {
		
		// Becomes -1 when the slot selected in FiefManager was empty before this reload; the
		// selection is then left as it is afterwards.
		int realSelBuildIdx = 0;
		int idx = getIdx(id);
		if ( idx >= 0 ) {
			//获取当前建筑
			if ( FiefManager.buildIdx >= 0 && buildTypes[idx] != null) {
				if (FiefManager.buildIdx < buildTypes[idx].length && buildTypes[idx][FiefManager.buildIdx] == -1 ) { 
					realSelBuildIdx = -1;
				}
			}
			
			// Fresh arrays for every slot: lockStatus stays all 0, and levels, remaining times and
			// save times start at 0 for slots not sent.
			lockStatus[idx] = new byte[FIEF_BUILD_MAX];
			long curTime = PageMain.getCurTime();
			buildIds[idx] =  new long  [FIEF_BUILD_MAX];
			buildTypes[idx] = new byte  [FIEF_BUILD_MAX];
			buildLevels[idx] = new byte  [FIEF_BUILD_MAX];
			buildRemainTimes[idx] = new int  [FIEF_BUILD_MAX];
			buildSaveTimes[idx] = new int  [FIEF_BUILD_MAX];
			buildActionTimes[idx] = new long  [FIEF_BUILD_MAX];
			buildPoss[idx] = new byte  [FIEF_BUILD_MAX];
			
			
			byte n = BaseIO.readByte(data);
			//重置建筑
			for (int i = 0; i < FIEF_BUILD_MAX; i++ ) {
				// -1 marks an empty slot in ids, types and positions; slots not sent get positions
				// later from getNullPos.
				buildIds[idx][i] = -1;
				buildTypes[idx][i] = -1;
				buildPoss[idx][i] = -1;
			}
			for (int i = 0 ;i < n; i++) {
				// Records beyond FIEF_BUILD_MAX are read and thrown away with the same layout
				// (byte, long, byte, byte, int, int, long) to keep the stream aligned. Barrack
				// data follows every record, including the discarded ones.
				if ( i >= FIEF_BUILD_MAX) {
					//以下字节没用
					 BaseIO.readByte(data);
				     BaseIO.readLong(data);
				     BaseIO.readByte(data);
				     BaseIO.readByte(data);
				     BaseIO.readInt(data);
				     BaseIO.readInt(data);
				     BaseIO.readLong(data);
				} else {
					//建筑位置
					buildPoss[idx][i] = BaseIO.readByte(data);
					//建筑ID
					buildIds[idx][i] = BaseIO.readLong(data);
					//封地 建筑类型
					buildTypes[idx][i] = BaseIO.readByte(data);
					//封地 建筑 等级
					buildLevels[idx][i] = BaseIO.readByte(data);
					//封地 建筑 剩余时间
					buildRemainTimes[idx][i] = BaseIO.readInt(data);
					buildSaveTimes[idx][i] = BaseIO.readInt(data);
					//封地 建筑 行为时间 -拆除 ，+ 建造 
					buildActionTimes[idx][i] = BaseIO.readLong(data);
					// The save time just read is discarded and set to 0.
					buildSaveTimes[idx][i] = 0; 
					// Only the sign of the received action time is kept. Its magnitude becomes the
					// local time, so run() measures elapsed time from this moment, and a received
					// -1 becomes -curTime and stays a level-down.
					if ( buildActionTimes[idx][i] < 0 ) {
						buildActionTimes[idx][i] = -curTime;
					} else { 
						buildActionTimes[idx][i] = curTime;
					}
				}
				//更新兵营数据
				Fief.loadBarrackInfo(data);
			}
			//重置当前建筑
			if ( realSelBuildIdx != -1 && n <= FiefManager.buildIdx ) {
			 // If the selection was an occupied slot at or past the new building count, it moves
			 // to the last slot sent: selection 7 with 5 buildings becomes 4.
			 FiefManager.buildIdx = n - 1;
			}
			// Slots not sent get distinct free positions, because each assignment is stored before
			// the next getNullPos call and so already counts as taken.
			for (int i = n; i < FIEF_BUILD_MAX; i++) {
				if ( buildPoss[idx][i] < 0 ) {
					buildPoss[idx][i] = (byte) getNullPos(buildPoss[idx]);
				}
			}

		} else {
			//更新失败
			BaseUtil.println("更新封地建筑失败：" + id);
			
		}
		
		
		//清除队列
		if ( backup_buildIdx != null ) {
			// Guide-cleared slots are emptied again after every reload, using the fief, slot and
			// position saved with their backup, so fresh data does not undo the guide's changes.
			for ( int i = 0; i < BACKUP_MAX_NUM; i++ ) {
				if ( backup_buildIdx[i] != -1 ) {
					guide_clearBuild(backup_fiefIdx[i], backup_buildIdx[i], clear_buildPosType[i]);
				}
			}
		}
	}
	
	public static void reqTechResearchInfoResult(String data) {
		// The tech selection data is read first, and the research payload follows it in the same
		// stream.
		Tech.flushSelTech(data);
		flushTechResearchInfo(data);
	}
	public static void flushTechResearchInfo(String data) {
		 // The first byte selects the payload; any type other than 3, 4, 9, 14 or 15 reads nothing
		 // more.
		 byte type = BaseIO.readByte(data);
		 //粮食收益						
		if ( type  == 3 ) {
			//主将粮食收益						
			Role.setFoodAdd(BaseIO.readInt(data));
			//封地粮食收益
			int  l = BaseIO.readByte(data);
			// Per-fief food gains; ids not held here are read and skipped.
			for (int i = 0; i < l; i++) {
				long  fiefId = BaseIO.readLong(data);
				int  zengjia = BaseIO.readInt(data);
				int idx = getIdx(fiefId);
				if ( idx >= 0 ) {
					foodAdds[idx] = zengjia;
				}
			}	
		} else 
		//铜钱收益
		if (type == 4) {	
			//主将铜钱收益			
			Role.setCoinAdd(BaseIO.readInt(data));
			//封地铜钱收益
			int  l = BaseIO.readByte(data);
			// Per-fief coin gains, read and skipped the same way for unknown ids.
			for (int i = 0; i < l; i++) {
				long  fiefId = BaseIO.readLong(data);
				int  zengjia = BaseIO.readInt(data);
				int idx = getIdx(fiefId);
				if ( idx >= 0 ) {
					coinAdds[idx] = zengjia;
				}
			}	
		}  else
		//主将人口
		if ( type == 9 ) {
			Role.setPopulationMax(BaseIO.readLong(data));
		} else 
		//武将统率
		if ( type == 14 ) {
			int num = BaseIO.readByte(data);
			for (int i = 0; i < num; i++) {
				long id = BaseIO.readLong(data);
				short zengjia = BaseIO.readShort(data);
				int k = BaseIO.readInt(data);
				// A general not found locally is skipped after all three of its fields have been
				// read.
				int idx = General.getIdx(0, id);
				if ( idx >= 0 ) {
					General.setLeadership(0,idx, zengjia);
					General.setArmyMax(0,idx, k);
				}
			}
		}  else
		//主将忠诚升级
		if ( type == 15 ) {
			int num = BaseIO.readByte(data);
			for (int i = 0; i < num; i++) {
				long id = BaseIO.readLong(data);
				int k = BaseIO.readInt(data);
				// All fields are read before the lookup, so unknown generals do not shift the
				// stream.
				int idx = General.getIdx(0, id);
				if ( idx >= 0 ) {
					General.setFealtyUpgradeNeed(0,idx, k);
				}
			}
		}
			
	}
	
	public static void reqBuildInfoResult(String data) {
		// The fief id comes before the building list in the response.
		long  id = BaseIO.readLong(data);
		flushBuilds(id, data);
	}
	public static void reqTechInfo() {
		// The request carries no body.
		PacketBuffer.addSendPacket((short) 4682, new byte[0]);
	}

	public static void reqBuildInfo() {
		PacketBuffer.addSendPacket((short) 4683, new byte[0]);
	}

	/**
	 * 请求科技研究信息
	 */
	static void reqTechResearchInfo(int type ) {
		// BaseIO keeps a named output buffer that is opened, written, copied out and closed under
		// the same name; the copy has to be taken before closing.
		BaseIO.openDos("reqTechResearchInfo");
		BaseIO.writeShort("reqTechResearchInfo", (short)type);
		byte[] data = BaseIO.dos2DataArray("reqTechResearchInfo");
		BaseIO.closeDos("reqTechResearchInfo");

		PacketBuffer.addSendPacket((short) 4677, data);
	}
	public static void respTechInfoResult(String data) {
		// Same delegation as loadTech.
		Tech.loadTech(data);
	}
	
	public static void loadTech(String data){
		Tech.loadTech(data);
	}
	public static void loadTechEffect(String data){
		Tech.loadTechEffect(data);
	}
	public static void loadTechType(String data){
		Tech.loadTechType(data);
	}
	public static void run() {
		boolean[] isRefreshFiefs = null;
		// One timestamp for the whole tick, shared by every slot.
		long now = PageMain.getCurTime();
		if (buildRemainTimes != null) {
			// One flag per fief slot; after init() buildRemainTimes and ids both have MAX_FIEFNUM
			// entries.
			isRefreshFiefs = new boolean[ids.length];
			for (int i = 0; i < buildRemainTimes.length; i++) {
				if (buildRemainTimes[i] != null) {
					for (int j = 0; j < buildRemainTimes[i].length; j++) {
						if ( buildRemainTimes[i][j] > 0 ) {
							long  actionTime = buildActionTimes[i][j];
							// Subtracts the time since the last tick, using the magnitude of the
							// action time because its sign only marks the direction. Remain 5000,
							// action time 1000 and now 1400 leave 4600.
							buildRemainTimes[i][j] -= (now -(actionTime > 0 ? actionTime : -actionTime));
							// A pending save time is taken off once and cleared, with the result
							// floored at 0; continuing the example, a save time of 300 leaves
							// 4300.
							if( buildSaveTimes[i][j] != 0  ) {
								buildRemainTimes[i][j] -= (buildSaveTimes[i][j]);
								if (buildRemainTimes[i][j] < 0) { 
									buildRemainTimes[i][j] = 0;
								}
								buildSaveTimes[i][j] = 0;
							}
							// The tick time becomes the new reference point and keeps the sign.
							if ( buildActionTimes[i][j] < 0 ) {
								buildActionTimes[i][j] = - now;
							} else {
								buildActionTimes[i][j] = now;
							}
							if( buildRemainTimes[i][j] <= 0 ) {
								
								//建筑时间到了
								if ( buildActionTimes[i][j] < 0 ) {
									// A finished negative countdown lowers the level by one. At
									// level 0 or below the slot is emptied and its index goes into
									// the first free entry of buildRemoveIdx for isBuildRemove;
									// when all four entries are taken, the index is not recorded.
									buildLevels[i][j] --;
									if (buildLevels[i][j] <= 0) {
										buildIds[i][j] = -1;
										buildTypes[i][j] = -1;
										buildLevels[i][j] = 0;
										buildRemainTimes[i][j] = 0;
										buildSaveTimes[i][j] = 0;
										buildActionTimes[i][j] = 0;
										for (int k = 0; k < buildRemoveIdx.length; k++) {
											if ( buildRemoveIdx[k] < 0) {
												buildRemoveIdx[k] = j;
												break;
											}
										}
									}
									isRefreshFiefs[i] = true;
								} else {
									// A finished positive countdown raises the level by one and
									// resets the timers, which ends the countdown.
									buildLevels[i][j]++;
									buildRemainTimes[i][j] = 0;
									buildSaveTimes[i][j] = 0;
									buildActionTimes[i][j] = 0;
									isRefreshFiefs[i] = true;
								}
							}
						} 
					}
				}
			}
		}
		//兵营 科技
		Barracks.run();
		Tech.run();
		//判断是否有科技提升级
		byte[] ids = Tech.ids;
		// The local ids holds Tech's ids and shadows the fief id field, which is why the refresh
		// loop below names Fief.ids.
		if ( ids != null ) {
			for (int i = 0; i < ids.length; i++) {
				// Each tech that Tech.isLevelUp reports sends one research-info request with that
				// tech's id.
				if ( Tech.isLevelUp(i)) {
				} else {
					continue;
				}
				//科技提升级,则更新科技信息
				reqTechResearchInfo(ids[i]);
			}
		}
		
		//更新封地数据
		if (isRefreshFiefs != null) {
			// A fief with finished buildings is requested once per tick, however many of its slots
			// finished.
			for (int i = 0; i < isRefreshFiefs.length; i++) {
				if ( isRefreshFiefs[i] ){
					//更新封地建筑信息
					FiefManager.reqFiefInfo(0,Fief.ids[i]);
				}
			}
		}
	}
	
	public static void loadFiefs(String data){
		// The slot count comes first and must be set before init(), because flushBuilds sizes each
		// fief's arrays with it.
		FIEF_BUILD_MAX = BaseIO.readByte(data);
		//封地信息
		init();
		// The fief count must not exceed MAX_FIEFNUM, the length of the arrays that init()
		// allocates.
		int fileln = BaseIO.readByte(data);
		for (int i = 0; i < fileln; i++) {
			// The id is stored before loadFief so that its getIdx lookup finds this slot; the fief
			// fields and then its building list follow in the stream.
			ids[i] = BaseIO.readLong(data);
			loadFief(ids[i], data);
			//封地 信息
			flushBuilds( ids[i], data);
		} 
	}
}
