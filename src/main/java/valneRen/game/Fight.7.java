package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyAction;
import valneRen.data.FB;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.NewHandGuide;

public class Fight {
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();

	static int space;
	public static long trackGeneral;
	static int mapW;
	static int mapH;
	static int mapOffX = 0;
	static int mapOffY = 0;
	static int battleAreaPos;
	static int wallDef;
	static int beginWallDef;

	static int rectW;
	static int rectH;

	public static int loadStyle;

	static int mapId = 656;

	static int addGeneralCount;

	static byte[] cmdTypes;
	static short[] cmdIndexs;
	static int[] cmdTime;

	static int curMaxCmdTime;
	static int fightDelay;
	static long battleStartTime;

	// 移动队列
	static short[] moveDistances;
	static boolean[] isPause;
	static long[][] moveGeneralIds;
	static int[][] moveNeedTimes;
	static int[][] moveTimes;
	static long[][] lastMoveTimes;
	static int[] moveWidth;
	static int[] offW;

	// 准备
	static long[][][] readyGeneralIds;

	// 战场
	static long[][][] battleGeneralIds;
	static long[] tempAttackTime;

	// 全武将 x y
	static long[] allGeneralIds;
	static String[] allGeneralNames;
	static short[] allSoldierTypes;
	static byte[] allGeneralCamps;
	static short[] attackWaitTime;
	static short[] battleSoldiers_Begin; // 战斗开始的兵力
	static short[] allSoldierNums;
	static short[] allGeneralX;
	static short[] allGeneralY;
	static byte[] battleGeneralStatus;
	static short[] allGeneralStarLevel;

	// 是否是攻击目标选择
	static boolean isSelectAttAiming;
	static long curBattleId;// 当前战斗ID

	static int curBattleSelectGeneralRow;
	static int curBattleSelectGeneralCol;
	static int curBattleSelectCamp;

	static boolean isNeedReqNextBattleInfo;
	static byte canAidTimes;
	public static byte curFightType;
	static boolean isControl;
	static int FightOverCmd_winCamp;

	/**
	 * Reads one battle packet. A nonzero status byte means no live battle: a tip is shown, input
	 * is cleared, any attached actions are loaded and polling for more battle info stops. Zero
	 * means the position block and then the command list follow, in that order, because the file
	 * is read sequentially.
	 */
	public static void loadBattleInfo(String fileName) {
		byte loadGamResult = BaseIO.readByte(fileName);
		if (loadGamResult != 0) {
			isNeedReqNextBattleInfo = false;

			if (loadGamResult == 2) { // 等待对手
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(963, "di_提示军队等待", (String[][]) null));
			} else if (loadGamResult == 3) { // 战斗未开始
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(964, "di_提示战未开始", (String[][]) null));
			} else { // 战斗结束
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(61, "di_提示战斗结束", (String[][]) null));
			}

			BaseInput.clearState();
			boolean hasAction = BaseIO.readBoolean(fileName);
			if (hasAction) {
				ArmyAction.loadAllActions(fileName);
			}

			return;
		}

		isNeedReqNextBattleInfo = true;

		// Buffers are allocated only on the first call and reused afterwards, so capacity stays
		// fixed at 500 commands and 200 generals. A value of -1 marks an empty slot in cmdTypes
		// and allGeneralIds.
		if (cmdTypes == null) {
			UtilAPI.setIsTip(false);
			cmdTypes = new byte[500];
			cmdIndexs = new short[500];
			cmdTime = new int[500];

			for (int i = 0; i < cmdTypes.length; i++) {
				cmdTypes[i] = -1;
			}

			moveDistances = null;
			moveDistances = new short[2];
			isPause = new boolean[2];
			moveGeneralIds = new long[2][];
			moveNeedTimes = new int[2][];
			moveTimes = new int[2][];
			lastMoveTimes = new long[2][];

			allGeneralIds = new long[200];
			allGeneralCamps = new byte[200];
			allGeneralNames = new String[200];
			allSoldierTypes = new short[200];
			attackWaitTime = new short[200];
			tempAttackTime = new long[200];
			battleSoldiers_Begin = new short[200];
			allSoldierNums = new short[200];
			allGeneralX = new short[200];
			allGeneralY = new short[200];
			battleGeneralStatus = new byte[200];
			allGeneralStarLevel = new short[200];

			for (int i = 0; i < allGeneralIds.length; i++) {
				allGeneralIds[i] = -1;
			}
		}

		loadPosInfo(fileName);

		loadCmd(fileName);
	}

	/**
	 * Each command takes a slot and is due at its server delay plus fightDelay. fightDelay grows
	 * to the largest lag seen, so a late command is shifted later rather than placed in the past.
	 * For example, 5000 ms elapsed with a delay of 3000 gives a lag of 2000, and the command is
	 * due at 5000.
	 */
	static void loadCmd(String fileName) {
		int cmdIndex = checkCmdTypeChache();
		long curPastTime = PageMain.getCurTime() - battleStartTime;

		// Once elapsed time passes curMaxCmdTime, the accumulated lag is dropped.
		if (curPastTime > curMaxCmdTime) {
			fightDelay = 0;
		}
		short len = BaseIO.readShort(fileName);
		for (int i = 0; i < len; i++) {
			int t = 0;
			byte cmdType = BaseIO.readByte(fileName);
			int cmdDelay = BaseIO.readInt(fileName);
			if (cmdType == 1) {
				long generalId = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				String genrealName = BaseIO.readUTF(fileName);
				short soldierType = BaseIO.readShort(fileName);
				int soloderNum = BaseIO.readInt(fileName);
				// This flag is read and discarded only to keep the stream aligned.
				BaseIO.readBoolean(fileName);
				int position = BaseIO.readInt(fileName);
				short soldierStrength = BaseIO.readShort(fileName);
				// 新手引导时不带星级
				short genrealStarLevel = NewHandGuide.isNeedRunGuide() ? (short) 0 : BaseIO.readShort(fileName);

				if (ForceGuide.isForceGuiding == 0) {
					// Positions above 10000 carry an offset. For example, 12000 becomes 5000 with
					// strength 4000, and 25000 becomes 8000 with strength 5000 or 7000 depending
					// on the name prefix. Exactly 10000 or 20000 is left unchanged.
					if (position > 10000 && position < 20000) {
						position -= 7000;
						soldierStrength = 4000;
					} else if (position > 20000) {
						position -= 17000;
						if (genrealName.startsWith("\u5b5f\u4fca\u624d")) {
							soldierStrength = 5000;
						} else {
							soldierStrength = 7000;
						}
					}
				}

				addToAllGeneralList(camp, generalId, genrealName, soldierType, soloderNum, soldierStrength, -100,
						-100, genrealStarLevel);
				t = addToMoveAreaCmd(camp, generalId, position);
			} else if (cmdType == 2) {
				long generalId = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				byte row = BaseIO.readByte(fileName);
				byte col = BaseIO.readByte(fileName);
				t = addToReadyAreaCmd(camp, generalId, (byte) switchRowToShowRow(row), col);
			} else if (cmdType == 3) {
				long generalId = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				byte row = BaseIO.readByte(fileName);
				byte col = BaseIO.readByte(fileName);
				t = addToBattleAreaCmd(camp, generalId, (byte) switchRowToShowRow(row), col);
			} else if (cmdType == 4) {
				byte camp = BaseIO.readByte(fileName);
				t = addPauseMoveAreaCmd(camp);
			} else if (cmdType == 5) {
				long generalId = BaseIO.readLong(fileName);
				byte heartRate = BaseIO.readByte(fileName);
				t = addLeaveFightCmd(generalId, heartRate);
			} else if (cmdType == 6) {
				byte attLen = BaseIO.readByte(fileName);
				// A count byte above 127 reads as negative, and Math.max then yields empty arrays
				// while the loop is skipped.
				long[] attGeneralIds = new long[Math.max(attLen, 0)];
				short[] attGeneralGoHalfHearts = new short[Math.max(attLen, 0)];
				for (int k = 0; k < attLen; k++) {
					attGeneralIds[k] = BaseIO.readLong(fileName);
					attGeneralGoHalfHearts[k] = BaseIO.readShort(fileName);
				}
				byte attedLen = BaseIO.readByte(fileName);
				long[] attedGeneralIds = new long[Math.max(attedLen, 0)];
				short[] attedGeneralHalfHearts = new short[Math.max(attedLen, 0)];
				int[] attedGeneralDctype = new int[Math.max(attedLen, 0)];
				for (int k = 0; k < attedLen; k++) {
					attedGeneralIds[k] = BaseIO.readLong(fileName);
					attedGeneralHalfHearts[k] = BaseIO.readShort(fileName);
					int wallHp = BaseIO.readInt(fileName);
					// 0xffffffff is int -1 widened to long -1, so the first entry with id -1 sets
					// the wall's starting and current defence, and only while beginWallDef is
					// still 0. wallHp is read for every entry to keep the stream aligned.
					if (beginWallDef == 0 && attedGeneralIds[k] == 0xffffffff) {
						beginWallDef = wallHp;
						wallDef = beginWallDef;
					}
					attedGeneralDctype[k] = BaseIO.readInt(fileName);
				}
				t = addAttackCmd(attGeneralIds, attGeneralGoHalfHearts, attedGeneralIds, attedGeneralHalfHearts,
						attedGeneralDctype);
			} else if (cmdType == 7) {
				// The end command stops further polling. It still occupies a slot, with index 0.
				isNeedReqNextBattleInfo = false;

				FightOverCmd_winCamp = BaseIO.readByte(fileName);
				BaseUtil.println("战场：战斗结束");
			} else if (cmdType == 8) {
				byte camp = BaseIO.readByte(fileName);
				t = addResumeMoveAreaCmd(camp);
			} else if (cmdType == 9) {
				long id = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				byte row = BaseIO.readByte(fileName);
				byte col = BaseIO.readByte(fileName);
				byte tempRow = (byte) switchRowToShowRow(row);
				t = addMovePosInBattleAreaCmd(camp, id, tempRow, col);
				resetADDBaCmdForID(cmdDelay, id, tempRow, col);
			} else if (cmdType == 10) {
				short eventId = BaseIO.readShort(fileName);
				String script = FB.FBEvent.getCarton(eventId);
				// A missing or empty script leaves t at 0, but the command type is still recorded.
				if (script != null && !script.equals("")) {
					t = addCartonScript(script);
				}
			}

			// Every command, including an unknown type, consumes a slot.
			cmdTypes[cmdIndex] = cmdType;
			cmdIndexs[cmdIndex] = (short) t;
			long tempTime = curPastTime - cmdDelay;
			if (tempTime > fightDelay) {
				fightDelay = (int) tempTime;
			}
			cmdTime[cmdIndex] = cmdDelay + fightDelay;
			cmdIndex = checkCmdTypeChache();
		}

		// 非强制引导时提前固定指令的执行时间
		if (ForceGuide.isForceGuiding == 0) {
			cmdTime[3] -= 7000;

			cmdTime[4] -= 7000;

			cmdTime[5] -= 17000;
			cmdTime[6] -= 17000;
			cmdTime[7] -= 17000;
			cmdTime[8] -= 17000;
			cmdTime[9] -= 16000;
			cmdTime[10] -= 19000;
			cmdTime[11] -= 20000;
			cmdTime[12] -= 20000;
			cmdTime[13] -= 22000;
			cmdTime[14] -= 22000;
			cmdTime[15] -= 23000;
			cmdTime[16] -= 25000;
			cmdTime[17] -= 26000;
			cmdTime[18] -= 28000;

			cmdTime[19] -= 29000;
			cmdTime[20] -= 31000;
			cmdTime[21] -= 31000;
			cmdTime[22] -= 31000;
		}
	}

	/**
	 * Fields must be read in exactly this order. Only start types 0, 2, 3 and 6 carry the map and
	 * army data; other types stop after the control flag.
	 */
	static void loadPosInfo(String fileName) {
		int startType = BaseIO.readByte(fileName);// 战斗的开始类型

		short activeIdTmp = BaseIO.readShort(fileName);
		// 高8位为可援助次数，低8位为战斗类型
		canAidTimes = (byte) (activeIdTmp >>> 8);
		curFightType = (byte) (activeIdTmp & 0xff);
		// 自己能否发出指令
		isControl = BaseIO.readBoolean(fileName);

		if (startType == 0 || startType == 2 || startType == 3 || startType == 6) {
			loadStyle = 1;
			addGeneralCount = 10000;

			PageMain.setStatus(14, false);

			byte mapType = BaseIO.readByte(fileName);
			int mapPianyiliang;
			if (mapType == 1) {
				if (GameManager.getClientUiLevel() == 1) {
					mapId = 5152;
					mapPianyiliang = 600;
				} else {
					mapId = 887;
					mapPianyiliang = 100;
				}
				MusicUseList.switchFadeMusic("battlefield1.mp3", -1, 0, 2000, -1, 0);
			} else {
				if (GameManager.getClientUiLevel() == 1) {
					mapId = 5151;
					mapPianyiliang = 500;
				} else {
					mapId = 656;
					mapPianyiliang = 0;
				}
				MusicUseList.switchFadeMusic("battlefield2.mp3", -1, 0, 2000, -1, 0);
			}

			Fight.init();
			mapW = BaseRes.getMapW("battleMap");
			mapH = BaseRes.getMapH("battleMap");
			// For example, with rectH 60 and a screen height of 480, this gives 300 + 576 - 480 =
			// 396.
			mapOffY = rectH * 5 + 576 - SCREEN_H;

			curBattleId = BaseIO.readLong(fileName);
			int t = BaseIO.readInt(fileName);
			// Back-dating by the server's elapsed time t makes getCurTime() - battleStartTime
			// equal to the server's battle clock.
			battleStartTime = PageMain.getCurTime() - t;

			trackGeneral = -1;

			for (int camp = 0; camp < 2; camp++) {
				moveDistances[camp] = BaseIO.readShort(fileName);
				short len = BaseIO.readShort(fileName);
				int count = 0;
				if (moveGeneralIds[camp] == null) {
					int tempLen;
					// Capacity is the larger of 500 and five per entry, and is allocated once per
					// camp. ensureMoveCapacity grows it if an entry holds more generals.
					if (len * 5 < 500) {
						tempLen = 500;
					} else {
						tempLen = len * 5;
					}

					moveGeneralIds[camp] = new long[tempLen];
					moveNeedTimes[camp] = new int[tempLen];
					moveTimes[camp] = new int[tempLen];
					lastMoveTimes[camp] = new long[tempLen];
					for (int j = 0; j < moveGeneralIds[camp].length; j++) {
						moveGeneralIds[camp][j] = -1;
					}
				}

				for (int i = 0; i < len; i++) {
					int needTime = BaseIO.readInt(fileName);
					int curMoveTime = BaseIO.readInt(fileName);

					byte generalDe = BaseIO.readByte(fileName);
					int baseY = getBattleStartY() + rectH / 2;

					// Groups with fewer than 5 generals are shifted down by a random number of
					// whole rows; abs keeps the shift non-negative.
					if (generalDe < 5) {
						baseY += BaseMath.abs(BaseMath.getRandam(5 - generalDe)) * rectH;
					}

					for (int j = 0; j < generalDe; j++) {
						long generalId = BaseIO.readLong(fileName);
						String name = BaseIO.readUTF(fileName);
						short soldierType = BaseIO.readShort(fileName);
						int num = BaseIO.readInt(fileName);

						int showStrength = BaseIO.readShort(fileName);

						short genrealStarLevel = BaseIO.readShort(fileName);

						ensureMoveCapacity(camp, count + 1);
						moveGeneralIds[camp][count] = generalId;
						moveNeedTimes[camp][count] = needTime;
						moveTimes[camp][count] = curMoveTime;

						lastMoveTimes[camp][count] = PageMain.getCurTime();
						int showX = 0;
						// Camp 0 enters at the left edge and camp 1 at mapW.
						if (camp != 0) {
							showX = mapW;
						}
						addToAllGeneralList(camp, generalId, name, soldierType, num, showStrength, showX,
								baseY + rectH * j, genrealStarLevel);
						count++;

						// The camera follows the first marching general found in General's index-0
						// list.
						if (trackGeneral == -1 && General.getIdx(0, generalId) >= 0) {
							trackGeneral = generalId;
						}
					}
				}
			}

			moveWidth = new int[2];
			offW = new int[2];

			// The march width is 8 pixels per distance unit, capped by the room beside the battle
			// area. For example, a distance of 50 gives 400, cut to 300 if only 300 fits. The
			// half-screen minimum applies only when the cap was not hit, and offW holds the unused
			// room.
			if (mapType == 0) {
				battleAreaPos = mapW / 2 - mapPianyiliang;
				int reMoveW = battleAreaPos - rectW * 3 - space * 2;

				int reMoveW1 = mapW - battleAreaPos - rectW * 3 - space * 2;
				int max[] = new int[] { reMoveW, reMoveW1 };
				for (int i = 0; i < 2; i++) {
					// The short cast truncates values above 32767.
					moveWidth[i] = (short) (moveDistances[i] * 8);
					if (moveWidth[i] > max[i]) {
						moveWidth[i] = max[i];
					}
					else if (moveWidth[i] < SCREEN_W / 2 - rectW * 3 - space * 2) {
						moveWidth[i] = SCREEN_W / 2 - rectW * 3 - space * 2;
					}
					offW[i] = max[i] - moveWidth[i];
				}
			} else {
				// On this map the battle area sits at the right, and camp 1 gets no march width.
				battleAreaPos = mapW - rectW * 3 - space * 2 - mapPianyiliang;

				int reMoveW3 = battleAreaPos - rectW * 3 - space * 2;
				int reMoveW4 = SCREEN_W / 2 > rectW * 3 + space * 2 + mapPianyiliang ? SCREEN_W / 2
						: SCREEN_W - (rectW * 3 + space * 2) * 2 - mapPianyiliang;
				moveWidth[0] = (short) (moveDistances[0] * 8);
				if (moveWidth[0] > reMoveW3) {
					moveWidth[0] = reMoveW3;

				} else if (moveWidth[0] < reMoveW4) {
					moveWidth[0] = reMoveW4;
				}
				offW[0] = reMoveW3 - moveWidth[0];

				moveWidth[1] = 0;
				offW[1] = 0;
			}
			// The camera starts at camp 0's offset and is recentred at the end if no general is
			// tracked.
			mapOffX = offW[0];

			readyGeneralIds = new long[2][][];
			for (int camp = 0; camp < 2; camp++) {
				byte row = BaseIO.readByte(fileName);
				readyGeneralIds[camp] = new long[Math.max(row, 0)][];
				for (int i = 0; i < row; i++) {
					byte col = BaseIO.readByte(fileName);
					readyGeneralIds[camp][i] = new long[Math.max(col, 0)];
					for (int j = 0; j < col; j++) {
						long generalId = BaseIO.readLong(fileName);
						readyGeneralIds[camp][i][j] = generalId;
						// A negative id marks an empty cell; no further fields follow it in the
						// stream.
						if (generalId >= 0) {
							String name = BaseIO.readUTF(fileName);
							short soldierType = BaseIO.readShort(fileName);
							int num = BaseIO.readInt(fileName);
							short showStrength = BaseIO.readShort(fileName);
							short genrealStarLevel = BaseIO.readShort(fileName);
							// The id is stored at column j, but it is drawn at the remapped row.
							int t1 = switchRowToShowRow(j);
							addToAllGeneralList(camp, generalId, name, soldierType, num, showStrength,
									getReadyAreaX(camp, t1, i) + rectW / 2, getReadyAreaY(camp, t1, i) + rectH / 2,
									genrealStarLevel);


							// 准备区待机动画
							String picName = getGeneralNameById(generalId);
							int sprType = getGeneralSprId(generalId);

							BaseRes.newSprite(picName, sprType, 0, 0);
							BaseRes.setSpriteInfo(picName, sprType);
							BaseRes.playSprite(picName, 3, -1);
						}
					}
				}
			}

			battleGeneralIds = new long[2][][];
			for (int camp = 0; camp < 2; camp++) {
				byte row = BaseIO.readByte(fileName);
				battleGeneralIds[camp] = new long[Math.max(row, 0)][];
				for (int i = 0; i < row; i++) {
					byte col = BaseIO.readByte(fileName);
					battleGeneralIds[camp][i] = new long[Math.max(col, 0)];
					for (int j = 0; j < col; j++) {
						long generalId = BaseIO.readLong(fileName);

						int t2 = switchRowToShowRow(j);
						// An id whose remapped row falls outside the row is not stored, but its
						// fields are still read.
						if (t2 >= 0 && t2 < battleGeneralIds[camp][i].length) {
							battleGeneralIds[camp][i][t2] = generalId;
						}
						if (generalId >= 0) {
							String name = BaseIO.readUTF(fileName);
							short soldierType = BaseIO.readShort(fileName);
							int num = BaseIO.readInt(fileName);
							short showStrength = BaseIO.readShort(fileName);
							short genrealStarLevel = BaseIO.readShort(fileName);
							addToAllGeneralList(camp, generalId, name, soldierType, num, showStrength,
									getBattleAreaX(camp, t2, i) + rectW / 2, getBattleAreaY(camp, t2, i) + rectH / 2,
									genrealStarLevel);

							resetTempAttackTime(generalId);

							String picName = getGeneralNameById(generalId);
							int sprType = getGeneralSprId(generalId);

							BaseRes.newSprite(picName, sprType, 0, 0);
							BaseRes.setSpriteInfo(picName, sprType);
							BaseRes.playSprite(picName, 3, -1);
						}
					}
				}
			}

			if (trackGeneral == -1) {
				mapOffX = battleAreaPos - SCREEN_W / 2;
			}
		}
	}

	/**
	 * All four move arrays grow together so they keep the same length. New id slots are set to -1.
	 * For example, an old length of 500 with a required size of 501 becomes 1000.
	 */
	private static void ensureMoveCapacity(int camp, int size) {
		int oldLen = moveGeneralIds[camp].length;
		if (size <= oldLen) {
			return;
		}
		int newLen = Math.max(size, oldLen * 2);
		long[] ids = new long[newLen];
		int[] needTimes = new int[newLen];
		int[] times = new int[newLen];
		long[] lastTimes = new long[newLen];
		System.arraycopy(moveGeneralIds[camp], 0, ids, 0, oldLen);
		System.arraycopy(moveNeedTimes[camp], 0, needTimes, 0, oldLen);
		System.arraycopy(moveTimes[camp], 0, times, 0, oldLen);
		System.arraycopy(lastMoveTimes[camp], 0, lastTimes, 0, oldLen);
		for (int j = oldLen; j < newLen; j++) {
			ids[j] = -1;
		}
		moveGeneralIds[camp] = ids;
		moveNeedTimes[camp] = needTimes;
		moveTimes[camp] = times;
		lastMoveTimes[camp] = lastTimes;
	}

	/**
	 * Type 0 moves up and 1 moves down. Type 2 moves right for camp 0, or toward column 0 for camp
	 * 1, crossing into camp 0 there; type 3 is the mirror. A move that inField rejects with 1
	 * leaves the selection unchanged. Row bounds for both camps come from camp 0's first column.
	 */
	static void moveCurSelectGeneral(int type) {
		getSelfCamp();
		int col = curBattleSelectGeneralCol;
		int row = curBattleSelectGeneralRow;
		int t = curBattleSelectCamp;

		if (type == 0) {
			if (curBattleSelectGeneralRow > 0) {
				row = row - 1;
			}
		} else if (type == 1) {
			if (curBattleSelectGeneralRow < battleGeneralIds[0][0].length - 1) {
				row = row + 1;
			}
		} else if (type == 2) {
			if (curBattleSelectCamp == 0) {
				if (curBattleSelectGeneralCol < battleGeneralIds[0].length - 1) {
					col = col + 1;
				}
			} else {
				col = col - 1;
				if (col < 0) {
					col = 0;
					t = 0;
				}
			}
		} else if (type == 3) {
			if (curBattleSelectCamp == 0) {
				col = col - 1;
				if (col < 0) {
					col = 0;
					t = 1;
				}
			} else {
				if (curBattleSelectGeneralCol < battleGeneralIds[1].length - 1) {
					col = col + 1;
				}
			}
		}

		if (inField(t, row, col) == 1) {
			return;
		}
		curBattleSelectCamp = t;
		curBattleSelectGeneralRow = row;
		curBattleSelectGeneralCol = col;
	}

	static void moveToAttAim(int type) {
		long oppenentId = battleGeneralIds[0][0][0];
		if ((!isSelectAttAiming) || (oppenentId==-1)) {
			return;
		}

		if (!isCanAtt(oppenentId)) {
			return;
		}
	}

}
