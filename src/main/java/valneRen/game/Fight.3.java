package valneRen.game;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;

/**
 * 战场
 */
public class Fight {

	static byte[] showAttackEffectNumCount;
	static short[] showAttackEffectPosX;
	static short[] showAttackEffectPosY;
	static int[] showAttackEffectType;
	static long[] attackEffect_aAttackers;
	static String[] showAttackEffectNumName;
	static int fightDelay;
	static int curMaxCmdTime;
	public static String carton_script;
	static byte[] cmdTypes;
	static short[] cmdIndexs;
	static int[] cmdTime;
	static boolean isNeedReqNextBattleInfo;
	public static int status;

	// 战场基本数据
	static short[] allSoldierTypes;
	static short[] allSoldierNums;
	static int beginWallDef;// 初始具有的城墙防御
	static long[] allGeneralIds;
	static byte[] allGeneralCamps;
	static String[] allGeneralNames;
	static short[] allGeneralStarLevel;
	static byte[] battleGeneralStatus;
	static int selfCamp;
	static byte[] showNumCount;
	static short[] showBattlePosX;
	static short[] showBattlePosY;
	static int[] showLossNum;// 损失军队数量
	static boolean[] isPause;// 是否暂时停止某方行动
	static byte canAidTimes;
	static long[] tempAttackTime;// 临时存放攻击时间
	static short[] attackWaitTime;// 攻击等待
	static long[][][] battleGeneralIds;// 战场列表
	static short[] battleSoldiers_Begin;// 作战武将士兵最开始数
	// 移动中
	static short[] moveDistances;// 武将移动距离
	static long[][] moveGeneralIds;// 武将移动列表
	static int[][] moveNeedTimes;// 每个将领需要移动的毫秒数
	static int[][] moveTimes;// 每个将领已经移动的毫秒数
	static long[][] lastMoveTimes;// 最后一次移动毫秒数
	// 准备中将领
	static long[][][] readyGeneralIds;// 准备列表
	static short[] allGeneralX;
	static short[] allGeneralY;
	// 增加到准备区指令的内容
	static byte[] AddToReadyAreaCmd_camps;
	static long[] AddToReadyAreaCmd_generals;
	static byte[] AddToReadyAreaCmd_row;
	static byte[] AddToReadyAreaCmd_col;
	// 增加到战场区指令的内容
	static byte[] AddToBattleAreaCmd_camps;
	static long[] AddToBattleAreaCmd_generals;
	static byte[] AddToBattleAreaCmd_row;
	static byte[] AddToBattleAreaCmd_col;
	// 攻击指令的内容
	static long[][] AttackCmd_aAttackers;
	static short[][] AttackCmd_aActs;
	static boolean[][] AttackCmd_aIsEnd;
	static long[][] AttackCmd_pAttackers;
	static short[][] AttackCmd_pActs;
	static int[][] AttackCmd_pSAmounts;
	static boolean[][] AttackCmd_pIsEnd;
	static boolean[][] AttackCmd_AAttackerIsEnd;
	// 攻击类型指令的内容
	static boolean[] AttackEffectCmd_aIsEnd;
	// 离开战场指令的内容
	static long[] LeaveFightCmd_generals;
	static byte[] LeaveFightCmd_reasons;
	// 移动到战场区指令的内容
	static byte[] AddToMoveAreaCmd_camps;
	static long[] AddToMoveAreaCmd_generals;
	static int[] AddToMoveAreaCmd_moveNeedTimes;
	// 将领在战场上位置改变指令的内容
	static byte[] MovePosInBattleAreaCmd_camps;
	static long[] MovePosInBattleAreaCmd_generals;
	static byte[] MovePosInBattleAreaCmd_row;
	static byte[] MovePosInBattleAreaCmd_col;
	// 停止移动指令的内容
	static byte[] PauseMoveAreaCmd_camps;
	// 恢复移动指令的内容
	static byte[] ResumeMoveAreaCmd_camps;

	// 增加到准备区
	static int addToReadyAreaCmd(int camp, long generalId, int row, int col) {
		// A camp of -1 marks a free slot. The first call creates 100 free slots. When no slot is
		// free, all four arrays grow by 100 and the search below finds the first new slot. Returns
		// the slot used, or -1.
		if (AddToReadyAreaCmd_camps != null) {
			int i = 0;
			for (i = 0; i < AddToReadyAreaCmd_camps.length; i++) {
				if (AddToReadyAreaCmd_camps[i] == -1) {
					break;
				}
			}
			// 没有空位时扩容
			if (i >= AddToReadyAreaCmd_camps.length) {
				int icount = 100;
				int newLength = AddToReadyAreaCmd_camps.length + icount;
				byte[] new_AddToReadyAreaCmd_camps = new byte[newLength];
				long[] new_AddToReadyAreaCmd_generals = new long[newLength];
				byte[] new_AddToReadyAreaCmd_row = new byte[newLength];
				byte[] new_AddToReadyAreaCmd_col = new byte[newLength];
				int itemp;
				// 填充未赋值为-1
				for (itemp = 0; itemp < new_AddToReadyAreaCmd_camps.length; itemp++) {
					new_AddToReadyAreaCmd_camps[itemp] = -1;
				}
				// 填充原值
				for (itemp = 0; itemp < AddToReadyAreaCmd_camps.length; itemp++) {
					new_AddToReadyAreaCmd_camps[itemp] = AddToReadyAreaCmd_camps[itemp];
					new_AddToReadyAreaCmd_generals[itemp] = AddToReadyAreaCmd_generals[itemp];
					new_AddToReadyAreaCmd_row[itemp] = AddToReadyAreaCmd_row[itemp];
					new_AddToReadyAreaCmd_col[itemp] = AddToReadyAreaCmd_col[itemp];
				}
				// 重新赋值
				AddToReadyAreaCmd_camps = new_AddToReadyAreaCmd_camps;
				AddToReadyAreaCmd_generals = new_AddToReadyAreaCmd_generals;
				AddToReadyAreaCmd_row = new_AddToReadyAreaCmd_row;
				AddToReadyAreaCmd_col = new_AddToReadyAreaCmd_col;
			}
		} else {
			// 初始情况
			int initSize = 100;
			AddToReadyAreaCmd_camps = new byte[initSize];
			AddToReadyAreaCmd_generals = new long[initSize];
			AddToReadyAreaCmd_row = new byte[initSize];
			AddToReadyAreaCmd_col = new byte[initSize];
			for (int i = 0; i < AddToReadyAreaCmd_camps.length; i++) {
				AddToReadyAreaCmd_camps[i] = -1;
			}
		}
		// 赋值
		int outAddToReadyAreaCmd_index = -1;
		for (int index = 0; index < AddToReadyAreaCmd_camps.length; index++) {
			if (AddToReadyAreaCmd_camps[index] == -1) {
				AddToReadyAreaCmd_camps[index] = (byte) camp;
				AddToReadyAreaCmd_generals[index] = generalId;
				AddToReadyAreaCmd_row[index] = (byte) row;
				AddToReadyAreaCmd_col[index] = (byte) col;
				outAddToReadyAreaCmd_index = index;
				break;
			}
		}
		if (outAddToReadyAreaCmd_index < 0) {
			outAddToReadyAreaCmd_index = -1;
			BaseUtil.println("战场：加入到布阵区指令溢出");
		}
		return outAddToReadyAreaCmd_index;
	}

	/**
	 * Returns the first slot whose type is -1. When every slot is used, all three parallel arrays
	 * grow by 100 and the old length is returned, since that is the first new free slot (100 full
	 * slots become 200, and 100 is returned). The slot is not claimed here, so the caller must
	 * write cmdTypes at the returned index or the next call returns the same one. cmdTypes must
	 * not be null.
	 */
	public static int checkCmdTypeChache() {
		int itemp = -1;;
		for (itemp = 0; itemp < cmdTypes.length; itemp++) {
			if (cmdTypes[itemp] == -1) {
				break;
			}
		}
		// 没有空位时扩容，返回原长度作为新位置
		if (itemp >= cmdTypes.length) {
			itemp = cmdTypes.length;
			int icount = 100;
			int newLength = itemp + icount;
			byte[] new_cmdTypes = new byte[newLength];
			short[] new_cmdIndexs = new short[newLength];
			int[] new_cmdTime = new int[newLength];
			// 填充未赋值为-1
			for (int i = 0; i < new_cmdTypes.length; i++) {
				new_cmdTypes[i] = -1;
			}
			// 填充原值
			int itemp2 = 0;
			for (; itemp2 < cmdTypes.length; itemp2++) {
				new_cmdTypes[itemp2] = cmdTypes[itemp2];
				new_cmdIndexs[itemp2] = cmdIndexs[itemp2];
				new_cmdTime[itemp2] = cmdTime[itemp2];
			}
			// 重新赋值
			cmdTypes = new_cmdTypes;
			cmdIndexs = new_cmdIndexs;
			cmdTime = new_cmdTime;
		}
		return itemp;
	}

	// 清增加到战场区指令的内容
	static void clearAddToBattleAreaCmdData() {
		AddToBattleAreaCmd_camps = null;
		AddToBattleAreaCmd_generals = null;
		AddToBattleAreaCmd_row = null;
		AddToBattleAreaCmd_col = null;
	}

	// 清移动到战场区指令的内容
	static void clearAddToMoveAreaCmdData() {
		AddToMoveAreaCmd_camps = null;
		AddToMoveAreaCmd_generals = null;
		AddToMoveAreaCmd_moveNeedTimes = null;
	}

	// 清增加到准备区指令的内容
	static void clearAddToReadyAreaCmdData() {
		AddToReadyAreaCmd_camps = null;
		AddToReadyAreaCmd_generals = null;
		AddToReadyAreaCmd_row = null;
		AddToReadyAreaCmd_col = null;
	}

	static void clearAttackCmdData() {
		AttackCmd_aAttackers = null;
		AttackCmd_aActs = null;
		AttackCmd_aIsEnd = null;
		AttackCmd_pAttackers = null;
		AttackCmd_pActs = null;
		AttackCmd_pSAmounts = null;
		AttackCmd_pIsEnd = null;
		AttackCmd_AAttackerIsEnd = null;
	}

	/**
	 * Resets every battle array to null and every counter to its start value. selfCamp and
	 * canAidTimes go back to -1, not 0. Anything that reads these arrays must check for null after
	 * this runs.
	 */
	static void clearBattleData() {
		allGeneralIds = null;
		allGeneralCamps = null;
		allGeneralNames = null;
		allSoldierTypes = null;
		battleSoldiers_Begin = null;
		allSoldierNums = null;
		attackWaitTime = null;
		tempAttackTime = null;
		allGeneralX = null;
		allGeneralY = null;
		battleGeneralStatus = null;
		allGeneralStarLevel = null;
		isPause = null;
		moveDistances = null;
		moveGeneralIds = null;
		moveNeedTimes = null;
		moveTimes = null;
		lastMoveTimes = null;
		readyGeneralIds = null;
		battleGeneralIds = null;
		cmdTypes = null;
		cmdIndexs = null;
		cmdTime = null;
		allGeneralIds = null;
		allGeneralIds = null;
		allGeneralIds = null;
		allGeneralIds = null;
		clearAddToMoveAreaCmdData();
		clearAddToReadyAreaCmdData();
		clearAddToBattleAreaCmdData();
		clearAttackCmdData();
		clearLeaveFightCmdData();
		clearMovePosInBattleAreaCmdData();
		clearPauseMoveAreaCmdData();
		clearResumeMoveAreaCmdData();
		destoryCarton();
		fightDelay = 0;
		curMaxCmdTime = 0;
		isNeedReqNextBattleInfo = false;
		beginWallDef = 0;
		selfCamp = -1;
		canAidTimes = -1;
		showNumCount = null;
		showBattlePosX = null;
		showBattlePosY = null;
		showLossNum = null;
		showAttackEffectNumCount = null;
		showAttackEffectNumName = null;
		attackEffect_aAttackers = null;
		showAttackEffectPosX = null;
		showAttackEffectPosY = null;
		showAttackEffectType = null;
		AttackEffectCmd_aIsEnd = null;
		// Any pending target selection is dropped too, so it cannot outlive the battle it belonged
		// to.
		selectAttAimCancel();
	}

	// 清离开战场指令的内容
	static void clearLeaveFightCmdData() {
		LeaveFightCmd_generals = null;
		LeaveFightCmd_reasons = null;
	}

	// 清将领在战场上位置改变指令的内容
	static void clearMovePosInBattleAreaCmdData() {
		MovePosInBattleAreaCmd_camps = null;
		MovePosInBattleAreaCmd_generals = null;
		MovePosInBattleAreaCmd_row = null;
		MovePosInBattleAreaCmd_col = null;
	}

	// 清停止移动指令的内容
	static void clearPauseMoveAreaCmdData() {
		PauseMoveAreaCmd_camps = null;
	}

	// 清恢复移动指令的内容
	static void clearResumeMoveAreaCmdData() {
		ResumeMoveAreaCmd_camps = null;
	}

	// 从所有将领列表中删除
	static void delFromAllGeneralList(long generalId) {
		// Entries are marked empty rather than removed, so every parallel array keeps the same
		// index for each remaining general.
		int result = BaseMath.isContains(generalId, allGeneralIds);
		if (result >= 0) {
			// 从拥有将领列表中删除
			allGeneralIds[result] = -1;
			allGeneralNames[result] = null;
			allSoldierNums[result] = 0;
			allGeneralCamps[result] = -1;
			battleGeneralStatus[result] = 0;
			allGeneralStarLevel[result] = 0;
		}
	}

	// 从战场中删除
	static void delFromBattleArea(long generalId) {
		// Every row of every camp is searched, so a general is cleared wherever isContains finds
		// it. Ids are set to -1 without shifting the other entries.
		int result;
		for (int itemp = 0; itemp < battleGeneralIds.length; itemp++) {
			long[][] temp = battleGeneralIds[itemp];
			for (int i = 0; i < temp.length; i++) {
				result = BaseMath.isContains(generalId, temp[i]);
				if (result >= 0) {
					battleGeneralIds[itemp][i][result] = -1;
				}
			}
		}
	}

	// 从移动区删除
	static void delFromMoveArea(long generalId) {
		// The timing entries are zeroed together with the id, so a reused slot does not inherit an
		// old move time.
		int result;
		for (int i = 0; i < moveGeneralIds.length; i++) {
			result = BaseMath.isContains(generalId, moveGeneralIds[i]);
			if (result >= 0) {
				moveGeneralIds[i][result] = -1;
				moveNeedTimes[i][result] = 0;
				moveTimes[i][result] = 0;
				lastMoveTimes[i][result] = 0;
			}
		}
	}

	// 从准备区删除
	static void delFromReadyArea(long generalId) {
		int result;
		for (int itemp = 0; itemp < readyGeneralIds.length; itemp++) {
			long[][] temp = readyGeneralIds[itemp];
			for (int i = 0; i < temp.length; i++) {
				result = BaseMath.isContains(generalId, temp[i]);
				if (result >= 0) {
					readyGeneralIds[itemp][i][result] = -1;
				}
			}
		}

	}

	public static void destoryCarton() {
		carton_script = null;
		Carton.destory();
		Carton.CARTON_TIME = -1;
		Carton.isOver();
	}

	// 释放资源
	public static void destroy() {
		clearBattleData();
	}

	/**
	 * For every status the common battle layer is drawn exactly once and sits under that status's
	 * overlay. Status 0 gets it from the chain below, and the others get it from the first test.
	 */
	public static void draw() {
		try {
			if (status != 0) {
				drawCommon();
			}
			if (status == 0) {
				drawCommon();

			} else if (status == 1) {
				drawTip();

			} else if (status == 2) {
				drawPopMenu();

			} else if (status == 3) {
				drawBattleAdjust();

			} else if (status == 4) {
				Expedition.drawExped();

			} else if (status == 5) {
				Chat.draw();

			}
			// Drawn last, so the common tip is always on top.
			if (UtilAPI.isTip()) {
				UtilAPI.drawComTip();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fight.destroy();
			SceneLoading.init(2);
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(946,
					"di_" + "提示战斗异常", (String[][]) null));
		}
	}

	/**
	 * Each shown number rises one pixel per frame.
	 */
	static void drawAttackEffect() {
		if (showAttackEffectNumCount != null) {
			for (int i = 0; i < showAttackEffectNumCount.length; i++) {
				if (showAttackEffectNumCount[i] > 0) {
					showAttackEffectPosY[i]--;
					BaseRes.moveSprite(showAttackEffectNumName[i],
							showAttackEffectPosX[i], showAttackEffectPosY[i]);
					BaseRes.runSprite(showAttackEffectNumName[i]);
					BaseRes.drawSprite(showAttackEffectNumName[i], 0);
					// When isPlaying reports 1, one count is used up and the attacker is cleared
					// to -1.
					if (BaseRes.isPlaying(showAttackEffectNumName[i]) == 1) {
						showAttackEffectNumCount[i]--;
						attackEffect_aAttackers[i] = -1L;
					}
				}
				// Negative counts are clamped to 0, so they are treated the same as finished
				// entries.
				if (showAttackEffectNumCount[i] < 0) {
					showAttackEffectNumCount[i] = 0;
				}
			}
		}
	}
}
