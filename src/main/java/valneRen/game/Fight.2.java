package valneRen.game;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

public class Fight {
	static int mapW;
	static byte lastStation;
	static int rectH;
		
	/**
	 * These arrays run in parallel and are indexed by the slot that addToAllGeneralList returns.
	 */
	static long[] allGeneralIds;
	static byte[] allGeneralCamps;
	static String[] allGeneralNames;
	static short[] allSoldierTypes;
	static short[] attackWaitTime;
	static long[] tempAttackTime;
	static short[] battleSoldiers_Begin;
	static short[] allSoldierNums;
	static int addGeneralCount;
	static short[] allGeneralX;
	static short[] allGeneralY;
	static byte[] battleGeneralStatus;
	
	
	static short[] allGeneralStarLevel;
	
	static byte[] AddToBattleAreaCmd_camps;
	static long[] AddToBattleAreaCmd_generals;
	static byte[] AddToBattleAreaCmd_row;
	static byte[] AddToBattleAreaCmd_col;

	static byte[] AddToMoveAreaCmd_camps;
	static long[] AddToMoveAreaCmd_generals;
	static int[] AddToMoveAreaCmd_moveNeedTimes;

	static long[] LeaveFightCmd_generals;
	static byte[] LeaveFightCmd_reasons;

	static byte[] AddToReadyAreaCmd_camps;

	static byte[] PauseMoveAreaCmd_camps;

	static byte[] ResumeMoveAreaCmd_camps;

	static byte[] MovePosInBattleAreaCmd_camps;
	static long[] MovePosInBattleAreaCmd_generals;
	static byte[] MovePosInBattleAreaCmd_row;
	static byte[] MovePosInBattleAreaCmd_col;
	
	/**
	 * The first index is the camp. Each camp's rows run in parallel, and -1 in moveGeneralIds
	 * marks a free slot.
	 */
	static long[][] moveGeneralIds;
	static int[][] moveNeedTimes;
	static int[][] moveTimes;
	static long[][] lastMoveTimes;
	static int[] offW;
	static byte[] showNumCount;
	static short[] showBattlePosX;
	static short[] showBattlePosY;
	static int[] showLossNum;
	
	/**
	 * Queues a leave-fight command and returns its slot, or -1. A general id of -1 marks a free
	 * slot, so g must not be -1.
	 */
	static int addLeaveFightCmd(long g, int reason){	
		if(LeaveFightCmd_generals == null){
			LeaveFightCmd_generals = new long[200];
			LeaveFightCmd_reasons = new byte[LeaveFightCmd_generals.length];
			for(int i = 0; i < LeaveFightCmd_generals.length; i++){
				LeaveFightCmd_generals[i] = -1;
			}
		}
		else{
			// isFull becomes true only if the scan reaches the last slot with every slot taken.
			// Any free slot ends the scan early.
			boolean isFull = false;
			for(int i = 0; i < LeaveFightCmd_generals.length; i++){
				if(LeaveFightCmd_generals[i] != -1){
					if(i == LeaveFightCmd_generals.length - 1){
						isFull = true;
					}
					continue;
				}
				break;
			}
			if(isFull){
				// The array grows by 100. The reasons array is copied alongside it, and the new
				// tail is set to -1 so it reads as free.
				long[] valueLong = new long[LeaveFightCmd_generals.length + 100];
				byte[] valueByte = new byte[valueLong.length];
				for(int i = 0; i < valueLong.length; i++){
					if(i < LeaveFightCmd_generals.length){
						valueLong[i] = LeaveFightCmd_generals[i];
						valueByte[i] = LeaveFightCmd_reasons[i];
					}
					else{
						valueLong[i] = -1;
					}
				}
				LeaveFightCmd_generals = valueLong;
				LeaveFightCmd_reasons = valueByte;
			}
		}
		for(int i = 0; i < LeaveFightCmd_generals.length; i++){
			if(LeaveFightCmd_generals[i] != -1){
				continue;
			}
			LeaveFightCmd_generals[i] = g;
			LeaveFightCmd_reasons[i] = (byte)reason;
			return i;
		}
		BaseUtil.println("战场：离开战斗指令溢出");
		return -1;
	}
	
	/**
	 * A camp of -1 marks a free slot, so camp must not be -1. The byte casts wrap row, col and
	 * camp outside -128..127.
	 */
	static int addMovePosInBattleAreaCmd(int camp, long g, int row, int col){
		if(MovePosInBattleAreaCmd_camps == null){
			MovePosInBattleAreaCmd_camps = new byte[200];
			MovePosInBattleAreaCmd_generals = new long[MovePosInBattleAreaCmd_camps.length];
			MovePosInBattleAreaCmd_row = new byte[MovePosInBattleAreaCmd_camps.length];
			MovePosInBattleAreaCmd_col = new byte[MovePosInBattleAreaCmd_camps.length];
			for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
				MovePosInBattleAreaCmd_camps[i] = -1;
			}
		}
		else{
			int isFull = -1;
			for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
				if(MovePosInBattleAreaCmd_camps[i] != -1){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				// The array grows by 100, and the new slots are set to -1 before the old ones are
				// copied over them.
				byte[] valueByte = new byte[MovePosInBattleAreaCmd_camps.length + 100];
				long[] valueLong = new long[valueByte.length];
				byte[] valueRow = new byte[valueByte.length];
				byte[] valueCol = new byte[valueByte.length];
				for(int i = 0; i < valueByte.length; i++){
					valueByte[i] = -1;
				}
				for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
					valueByte[i] = MovePosInBattleAreaCmd_camps[i];
					valueLong[i] = MovePosInBattleAreaCmd_generals[i];
					valueRow[i] = MovePosInBattleAreaCmd_row[i];
					valueCol[i] = MovePosInBattleAreaCmd_col[i];
				}
				MovePosInBattleAreaCmd_camps = valueByte;
				MovePosInBattleAreaCmd_generals = valueLong;
				MovePosInBattleAreaCmd_row = valueRow;
				MovePosInBattleAreaCmd_col = valueCol;
			}
		}
		for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
			if(MovePosInBattleAreaCmd_camps[i] != -1){
				continue;
			}
			MovePosInBattleAreaCmd_camps[i] = (byte)camp;
			MovePosInBattleAreaCmd_generals[i] = g;
			MovePosInBattleAreaCmd_row[i] = (byte)row;
			MovePosInBattleAreaCmd_col[i] = (byte)col;
			return i;
		}
		BaseUtil.println("战场：移动到战斗区指定位置指令溢出");
		return -1;
	}
	
	/**
	 * The buffer starts at 50 slots and grows by 50 when none are free. It returns the slot, or
	 * -1.
	 */
	static int addPauseMoveAreaCmd(int camp){
		if(PauseMoveAreaCmd_camps == null){
			PauseMoveAreaCmd_camps = new byte[50];
			for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){
				PauseMoveAreaCmd_camps[i] = -1;
			}
		}
		else{
			int isFull = -1;
			for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){
				if(PauseMoveAreaCmd_camps[i] != -1){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				byte[] valueByte = new byte[PauseMoveAreaCmd_camps.length + 50];
				for(int i = 0; i < valueByte.length; i++){
					valueByte[i] = -1;
				}
				for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){
					valueByte[i] = PauseMoveAreaCmd_camps[i];
				}
				PauseMoveAreaCmd_camps = valueByte;
			}
		}
		for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){	
			if(PauseMoveAreaCmd_camps[i] != -1){
				continue;
			}
			PauseMoveAreaCmd_camps[i] = (byte)camp;
			return i;
		}
		BaseUtil.println("战场：暂停行军区内的行军指令溢出");
		return -1;
	}
	
	/**
	 * This buffer stays at 50 slots and does not grow. When all 50 slots are taken, the method
	 * logs and returns -1.
	 */
	static int addResumeMoveAreaCmd(int camp){
		if(ResumeMoveAreaCmd_camps == null){
			ResumeMoveAreaCmd_camps = new byte[50];
			for(int i = 0; i < ResumeMoveAreaCmd_camps.length; i++){
				ResumeMoveAreaCmd_camps[i] = -1;
			}
		}
		for(int i = 0; i < ResumeMoveAreaCmd_camps.length; i++){	
			if(ResumeMoveAreaCmd_camps[i] != -1){
				continue;
			}
			ResumeMoveAreaCmd_camps[i] = (byte)camp;
			return i;
		}
		BaseUtil.println("战场：使行军区内的部队继续行走指令溢出");
		return -1;
	}
	
	/**
	 * A count of 0 marks a free slot here instead of -1. That is why fresh arrays need no fill:
	 * every slot already starts free.
	 */
	static void addShowLossNum(int x, int y, int num){
		if(showNumCount == null){
			showNumCount = new byte[50];
			showBattlePosX = new short[showNumCount.length];
			showBattlePosY = new short[showNumCount.length];
			showLossNum = new int[showNumCount.length];
		}
		else{
			int isFull = -1;
			for(int i = 0; i < showNumCount.length; i++){
				if(showNumCount[i] != 0){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				// The array grows by 50. The new tail is already zero, so it is free.
				byte[] valueByte = new byte[showNumCount.length + 50];
				short[] valueShort1 = new short[valueByte.length];
				short[] valueShort2 = new short[valueByte.length];
				int[] valueInt = new int[valueByte.length];
				for(int i = 0; i < showNumCount.length; i++){
					valueByte[i] = showNumCount[i];
					valueShort1[i] = showBattlePosX[i];
					valueShort2[i] = showBattlePosY[i];
					valueInt[i] = showLossNum[i];
				}
				showNumCount = valueByte;
				showBattlePosX = valueShort1;
				showBattlePosY = valueShort2;
				showLossNum = valueInt;
			}
		}
		//a slot whose count is 0 is free
		for(int i = 0; i < showNumCount.length; i++){
			if(showNumCount[i] != 0){
				continue;
			}
			// A nonzero count holds the slot until the count is set back to 0.
			showNumCount[i] = 40;
			showBattlePosX[i] = (short)x;
			showBattlePosY[i] = (short)y;
			showLossNum[i] = num;
			return;
		}
		BaseUtil.println("添加损兵数目溢出！");
	}

	/**
	 * The buffer starts at 200 slots and grows by 200. A camp of -1 marks a free slot, and
	 * out-of-range values wrap in the byte casts.
	 */
	static int addToBattleAreaCmd(int camp, long g, int row, int col){
		if(AddToBattleAreaCmd_camps == null){
			AddToBattleAreaCmd_camps = new byte[200];
			AddToBattleAreaCmd_generals = new long[AddToBattleAreaCmd_camps.length];
			AddToBattleAreaCmd_row = new byte[AddToBattleAreaCmd_camps.length];
			AddToBattleAreaCmd_col = new byte[AddToBattleAreaCmd_camps.length];
			for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
				AddToBattleAreaCmd_camps[i] = -1;
			}
		}
		else{
			int isFull = -1;
			for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
				if(AddToBattleAreaCmd_camps[i] != -1){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				byte[] valueByte = new byte[AddToBattleAreaCmd_camps.length + 200];
				long[] valueLong = new long[valueByte.length];
				byte[] valueRow = new byte[valueByte.length];
				byte[] valueCol = new byte[valueByte.length];
				for(int i = 0; i < valueByte.length; i++){
					valueByte[i] = -1;
				}
				for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
					valueByte[i] = AddToBattleAreaCmd_camps[i];
					valueLong[i] = AddToBattleAreaCmd_generals[i];
					valueRow[i] = AddToBattleAreaCmd_row[i];
					valueCol[i] = AddToBattleAreaCmd_col[i];
				}
				AddToBattleAreaCmd_camps = valueByte;
				AddToBattleAreaCmd_generals = valueLong;
				AddToBattleAreaCmd_row = valueRow;
				AddToBattleAreaCmd_col = valueCol;
			}
		}
		for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
			if(AddToBattleAreaCmd_camps[i] != -1){
				continue;
			}
			AddToBattleAreaCmd_camps[i] = (byte)camp;
			AddToBattleAreaCmd_generals[i] = g;
			AddToBattleAreaCmd_row[i] = (byte)row;
			AddToBattleAreaCmd_col[i] = (byte)col;
			return i;
		}
		BaseUtil.println("战场：加入到战斗区指令溢出");
		return -1;
	}
	
	/**
	 * Adds a general to the shared slot table and returns its slot index, or -1 if the id is
	 * already present. allGeneralIds must already be allocated, with -1 marking a free slot.
	 */
	static int addToAllGeneralList(int camp, long g, String name, int soldierType, int nowNum, int waitTime, int nowX, int nowY, short starLv){
		boolean hasFree = false;
		for(int i = 0; i < allGeneralIds.length; i++){
			if(allGeneralIds[i] != -1){
				continue;
			}
			hasFree = true;
			break;
		}
		// Every allGeneral* array shares one slot index, so all of them must be replaced and
		// copied together. Leaving one out would misalign the slots.
		if(!hasFree){
			int max = allGeneralIds.length + 100;
			long[] valueLong1 = allGeneralIds;
			byte[] valueByte3 = allGeneralCamps;
			String[] valueStr = allGeneralNames;
			short[] valueShort3 = allSoldierTypes;
			short[] valueShort1 = attackWaitTime;
			long[] valueLong2 = tempAttackTime;
			short[] valueShort2 = battleSoldiers_Begin;
			
			short[] valueShort6 = allSoldierNums;
			short[] valueShort7 = allGeneralX;
			short[] valueShort8 = allGeneralY;
			byte[] valueByte2 = battleGeneralStatus;
			short[] valueShort9 = allGeneralStarLevel;
			allGeneralIds = new long[max];
			allGeneralCamps = new byte[max];
			allGeneralNames = new String[max];
			allSoldierTypes = new short[max];
			attackWaitTime = new short[max];
			tempAttackTime = new long[max];
			battleSoldiers_Begin = new short[max];
			allSoldierNums = new short[max];
			allGeneralX = new short[max];
			allGeneralY = new short[max];
			battleGeneralStatus = new byte[max];
			allGeneralStarLevel = new short[max];
			for(int i = 0; i < valueLong1.length; i++){
				allGeneralIds[i] = valueLong1[i];
				allGeneralCamps[i] = valueByte3[i];
				allGeneralNames[i] = valueStr[i];
				allSoldierTypes[i] = valueShort3[i];
				attackWaitTime[i] = valueShort1[i];
				tempAttackTime[i] = valueLong2[i];
				battleSoldiers_Begin[i] = valueShort2[i];
				
				allSoldierNums[i] = valueShort6[i];
				allGeneralX[i] = valueShort7[i];
				allGeneralY[i] = valueShort8[i];
				battleGeneralStatus[i] = valueByte2[i];
				allGeneralStarLevel[i] = valueShort9[i];
			}
			// Only the ids tail needs -1. The other new arrays start at zero, and a slot is free
			// or used according to its id alone.
			for(int i = valueLong1.length; i < max; i++){
				allGeneralIds[i] = -1;
			}
		}
		// The duplicate check runs after any growth, so a repeated id can still enlarge the arrays
		// before -1 is returned.
		if(BaseMath.isContains(g, allGeneralIds) >= 0){
			return -1;
		}
		for(int i = 0; i < allGeneralIds.length; i++){
			if(allGeneralIds[i] != -1){
				continue;
			}
			allGeneralIds[i] = g;
			allGeneralCamps[i] = (byte)camp;
			// The running counter makes each sprite key unique even when names repeat; for
			// example, "A" with a count of 3 becomes "A3". The counter grows on every add and is
			// never reset here.
			allGeneralNames[i] = name + addGeneralCount++;
			allSoldierTypes[i] = (short)soldierType;
			battleSoldiers_Begin[i] = (short)nowNum;
			allSoldierNums[i] = (short)nowNum;
			attackWaitTime[i] = (short)waitTime;
			allGeneralX[i] = (short)nowX;
			allGeneralY[i] = (short)nowY;
			battleGeneralStatus[i] = 0;
			allGeneralStarLevel[i] = starLv;
			// The sprite is keyed by the numbered name, not the id, so this name must stay
			// unchanged while the sprite is in use.
			String iconID = allGeneralNames[i];
			int imgID = getGeneralSprId(g);
			BaseRes.newSprite(iconID, imgID, 0, 0);
			BaseRes.setSpriteInfo(iconID, imgID);
			BaseRes.playSprite(iconID, 3, -1);
			return i;
		}
		BaseUtil.println("战场：当前所有将领列表缓存区溢出");
		return -1;
	}

	/**
	 * The buffer starts at 100 slots and grows by 100 once every slot is taken. needTime is stored
	 * as is, with no cast.
	 */
	static int addToMoveAreaCmd(int camp, long g, int needTime){
		if(AddToMoveAreaCmd_camps == null){
			AddToMoveAreaCmd_camps = new byte[100];
			AddToMoveAreaCmd_generals = new long[AddToMoveAreaCmd_camps.length];
			AddToMoveAreaCmd_moveNeedTimes = new int[AddToMoveAreaCmd_camps.length];
			for(int i = 0; i < AddToMoveAreaCmd_camps.length; i++){
				AddToMoveAreaCmd_camps[i] = -1;
			}
		}
		else{
			boolean isFull = false;
			for(int i = 0; i < AddToMoveAreaCmd_camps.length; i++){
				if(AddToMoveAreaCmd_camps[i] != -1){
					if(i == AddToMoveAreaCmd_camps.length - 1){
						isFull = true;
					}
					continue;
				}
				break;
			}
			// Only the new tail gets -1; the copied slots keep their old values.
			if(isFull){
				byte[] valueByte = new byte[AddToMoveAreaCmd_camps.length + 100];
				long[] valueLong = new long[valueByte.length];
				int[] valueInt = new int[valueByte.length];
				for(int i = 0; i < valueByte.length; i++){
					if(i < AddToMoveAreaCmd_camps.length){
						valueByte[i] = AddToMoveAreaCmd_camps[i];
						valueLong[i] = AddToMoveAreaCmd_generals[i];
						valueInt[i] = AddToMoveAreaCmd_moveNeedTimes[i];
					}
					else{
						valueByte[i] = -1;
					}
				}
				AddToMoveAreaCmd_camps = valueByte;
				AddToMoveAreaCmd_generals = valueLong;
				AddToMoveAreaCmd_moveNeedTimes = valueInt;
			}
		}
		for(int i = 0; i < AddToMoveAreaCmd_camps.length; i++){
			if(AddToMoveAreaCmd_camps[i] != -1){
				continue;
			}
			AddToMoveAreaCmd_camps[i] = (byte)camp;
			AddToMoveAreaCmd_generals[i] = g;
			AddToMoveAreaCmd_moveNeedTimes[i] = needTime;
			return i;
		}
		BaseUtil.println("战场：进入到行军区指令溢出");
		return -1;
	}

	/**
	 * Puts g into camp's march list and places it at that camp's start edge. camp must be a valid
	 * first index of moveGeneralIds.
	 */
	static void addToMoveArea(int camp, long g, int needTime){
		int idx = -1;
		for(int i = 0; i < moveGeneralIds[camp].length; i++){
			if(moveGeneralIds[camp][i] != -1){
				continue;
			}
			idx = i;
			break;
		}
		if(idx < 0){
			// The camp's arrays grow by 200, and all four are replaced together so slot indices
			// stay aligned.
			long[] valueLong = new long[moveGeneralIds[camp].length + 200];
			int[] valueInt1 = new int[valueLong.length];
			int[] valueInt2 = new int[valueLong.length];
			long[] valueLong2 = new long[valueLong.length];
			for(int i = 0; i < valueLong.length; i++){
				valueLong[i] = -1;
			}
			for(int i = 0; i < moveGeneralIds[camp].length; i++){
				valueLong[i] = moveGeneralIds[camp][i];
				valueInt1[i] = moveNeedTimes[camp][i];
				valueInt2[i] = moveTimes[camp][i];
				valueLong2[i] = lastMoveTimes[camp][i];
			}
			moveGeneralIds[camp] = valueLong;
			moveNeedTimes[camp] = valueInt1;
			moveTimes[camp] = valueInt2;
			lastMoveTimes[camp] = valueLong2;
		}
		for(int i = 0; i < moveGeneralIds[camp].length; i++){
			if(moveGeneralIds[camp][i] != -1){
				continue;
			}
			moveGeneralIds[camp][i] = g;
			moveNeedTimes[camp][i] = needTime;
			// Progress restarts at 0, and the clock starts now, so elapsed time is measured from
			// entry.
			moveTimes[camp][i] = 0;
			lastMoveTimes[camp][i] = PageMain.getCurTime();
			idx = getIdx(g);
			if(idx >= 0){
				//start at the camp's own map edge, rows cycle through 5 lanes
				allGeneralX[idx] = (short)(camp == 0 ? offW[0] : mapW - offW[1]);
				// lastStation is read before the increment, so lanes go 0..4. For example, with
				// startY 100, rectH 40 and lane 2, the Y is 100 + 20 + 80 = 200.
				allGeneralY[idx] = (short)(getBattleStartY() + rectH / 2 + lastStation++ * rectH);
				if(lastStation == 5){
					lastStation = 0;
				}
			}
			else{
				BaseUtil.println("战场：" + g + "添加到行军区失败!!");
			}
			break;
		}
	}

}
