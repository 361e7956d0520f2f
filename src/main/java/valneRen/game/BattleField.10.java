package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;

public class BattleField {
	/*************Data**************/

	public static long fightId;
	public static byte hurdleState = -1;
	public static long hurdleRemainTime = -1;
	public static short selHurdleGuardId = -1;
	public static byte hurdleLeftTime;
	public static byte hurdleTime;
	public static boolean isUnread = false;
	public static long hurdlingUpdateRemainTime = -1;
	public static byte isOpenVipHurdLingFunc = 0;
	static boolean hurdleUpdate = false;

	public static byte status;
	static boolean isBattleRead;
	static byte ClearanceStatus;
	public static byte statusClearance = 3;
	static byte statusMain_Battling = 7;
	static byte statusMain_BattleMax = 5;
	static byte statusMain_BattleNextTime = 3;
	static byte statusMain_ClearanceOpen = 1;
	static byte statusRead = 2;
	static byte statusChallge = 4;
	static byte statusPoint = 6;

	static boolean isOpen;
	static byte ContinuPointStatus;
	static byte ContinuPointNoStart = 1;
	static byte ContinuPointBattling = 5;
	static byte ContinuPointTodayScore = 9;
	static byte ContinuPointKillGuard = 11;
	static byte ContinuPointUseGoldBuy = 25;
	static byte ContinuPointGoldNotNeed = 27;

	public static String[] hurdleNames;
	public static byte[] hurdleLevels;
	public static int GoldNeed;
	public static short[][] hurdleGuardsIds;
	public static String[][] hurdleGuardsNames;
	static int BattlingEnter;
	static int CleanTime;
	static int PointContinuCount;
	static int LevleLength;
	static int CityLength;
	static int detatilLength;

	public static long[][] today_mailId;
	public static int today_sel;
	public static String[][] today_title;
	public static String[][] today_resutl;
	public static String[][] today_levelname;
	public static String[][] today_guard;
	public static String[][] today_adword;
	public static String[][][] today_roleInfo;
	static int todayScoreLength;

	public static long mailId;
	public static String title;
	public static String adword;
	public static String roleInfo;

	public static long[] hurdleId;
	public static String detail_hurdleName;
	public static int detail_GuardID;
	public static String detail_GuardName;
	public static String[] detail_geneNames;
	public static int[] detail_geneLevls;
	public static int[] detail_soldierNum;
	public static String[] detail_soldierName;
	public static int[] detail_geneHead;

	public static long selHurdId;
	public static byte selHurdLevel;
	public static String selHurdName;
	static int ChooseBigLevel_sel;
	static long[] grab_id;
	static String[] grab_name;
	public static boolean[] isGrabUpdate;
	static long[] grab_remainTime;
	static short[] grab_aimid;
	static byte[] grab_icon_idx;
	static byte[][] grab_lvLimit;
	static long[] grab_wall;
	static byte[] grab_state;
	static int ChooseCityindiana_sel;
	static byte InDianaStatus;
	static byte InDianaStatusMain = 1;
	static byte InDianaStatusOpen = 5;
	static byte InDianaStatusLastResult = 9;

	static int page;
	static int CleanTimeStatus;
	static byte UseUpStatus;
	static byte UseUpStatusTodayScore = 3;
	static String LastResultStr;

	/*************  IO  **************/

	public static void reqGrabCityInfoResult(String in) {
		int result = BaseIO.readInt(in);
		if (result == 0) {
			int cityLength = BaseIO.readInt(in);
			grab_id = new long[cityLength];
			grab_aimid = new short[cityLength];
			grab_name = new String[cityLength];
			grab_icon_idx = new byte[cityLength];
			grab_lvLimit = new byte[cityLength][2];
			grab_wall = new long[cityLength];
			grab_state = new byte[cityLength];
			isGrabUpdate = new boolean[cityLength];
			grab_remainTime = new long[cityLength];

			for (int i = 0; i < cityLength; i++) {
				grab_id[i] = BaseIO.readLong(in);
				grab_aimid[i] = BaseIO.readShort(in);
				grab_name[i] = BaseIO.readUTF(in);
				// icon chosen by the city rank contained in its name
				if (grab_name[i].indexOf("\u5c0f\u57ce") >= 0) {
					grab_icon_idx[i] = 0;
				} else if (grab_name[i].indexOf("\u53bf\u57ce") >= 0) {
					grab_icon_idx[i] = 1;
				} else if (grab_name[i].indexOf("\u90e1\u57ce") >= 0) {
					grab_icon_idx[i] = 2;
				} else if (grab_name[i].indexOf("\u5dde\u57ce") >= 0) {
					grab_icon_idx[i] = 3;
				} else if (grab_name[i].indexOf("\u90fd\u57ce") >= 0) {
					grab_icon_idx[i] = 4;
				}
				grab_lvLimit[i][0] = BaseIO.readByte(in);
				grab_lvLimit[i][1] = BaseIO.readByte(in);
				grab_wall[i] = BaseIO.readLong(in);
				grab_state[i] = BaseIO.readByte(in);
				grab_remainTime[i] = BaseIO.readLong(in);
				grab_remainTime[i] = grab_remainTime[i] + 7 * 1000;
				isGrabUpdate[i] = false;
			}
			CityLength = cityLength;
		} else if (result == -1) {
			cleanGrabCity();
		}
		if (getGrabIdxExport() == 1) {
			UtilAPI.setIsTip(false);
			if (grab_state[ChooseCityindiana_sel] != 3) {
				InDianaStatus = InDianaStatusMain;
				initInDianaMain();
			} else {
				ArmyActionManage.enterFight(grab_id[ChooseCityindiana_sel], 2);
			}
		} else if (CleanTimeStatus == 1) {
			if (grab_remainTime[ChooseCityindiana_sel] >= 0
					&& grab_state[ChooseCityindiana_sel] == 1) {
				setIsOpen(true);
			} else {
				setIsOpen(false);
			}
			if (isOpen) {
				page = 0;
				reqGrabCityDetail(grab_id[ChooseCityindiana_sel], 1);
				UtilAPI
						.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
			} else {
				InDianaStatus = InDianaStatusOpen;
				initInDianaOpen();
			}
		}
	}

	public static void reqGrabReport() {
		PacketBuffer.addSendPacket((short) 6420, new byte[1]);
	}

	public static void reqGrabReportResult(String in) {
		UtilAPI.setIsTip(false);
		int result = BaseIO.readInt(in);
		if (result == 0) {
			int recordLength = BaseIO.readInt(in);
			String[] record = new String[recordLength];
			for (int i = 0; i < recordLength; i++) {
				record[i] = BaseIO.readUTF(in);
				if (record[i].equals("")) {
					String[] cityName = {
							SentenceExtraction.getSentenceByTitle(138,
									"di_\u767d\u95e8\u697c", null),
							SentenceExtraction.getSentenceByTitle(139,
									"di_\u65b0\u91ce", null),
							SentenceExtraction.getSentenceByTitle(140,
									"di_\u6a0a\u57ce", null),
							SentenceExtraction.getSentenceByTitle(141,
									"di_\u864e\u7262\u5173", null),
							SentenceExtraction.getSentenceByTitle(142,
									"di_\u6d1b\u9633", null) };
					LastResultStr += (i + 1) + ". " + cityName[i] + "\n "
							+ SentenceExtraction.getSentenceByTitle(143,
									"di_\u6ca1\u6709\u6218\u62a5", null) + "\n";
				} else {
					LastResultStr += (i + 1) + ". " + record[i] + "\n";
				}
			}
			InDianaStatus = InDianaStatusLastResult;
			initDrenation(LastResultStr);
		} else if (result == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(143,
					"di_\u6ca1\u6709\u6218\u62a5", null));
		}
	}

	public static void reqHurdleInfo() {
		PacketBuffer.addSendPacket((short) 6400, new byte[1]);
	}

	public static void reqHurdleInfoResult(String in) {
		UtilAPI.setIsTip(false);
		hurdlingUpdateRemainTime = -1;
		hurdleRemainTime = -1;
		fightId = BaseIO.readLong(in);
		hurdleState = BaseIO.readByte(in);
		hurdleLeftTime = BaseIO.readByte(in);
		hurdleTime = BaseIO.readByte(in);
		isOpenVipHurdLingFunc = BaseIO.readByte(in);
		isUnread = BaseIO.readBoolean(in);
		if (hurdleState == 0) {
			hurdleRemainTime = BaseIO.readLong(in);
			GoldNeed = BaseIO.readInt(in);
			selHurdId = -1;
			if (hurdleGuardsIds == null) {
				reqHurdleLevels();
			} else {
				if (selHurdleGuardId == -1) {
					selHurdleGuardId = hurdleGuardsIds[0][0];
				}
			}
		} else if (hurdleState == 3) {
			selHurdId = BaseIO.readLong(in);
			selHurdleGuardId = BaseIO.readShort(in);
			selHurdLevel = BaseIO.readByte(in);
			selHurdName = BaseIO.readUTF(in);
			hurdlingUpdateRemainTime = 60000L;
		} else {
			selHurdId = BaseIO.readLong(in);
			selHurdleGuardId = BaseIO.readShort(in);
		}

		hurdleUpdate = false;

		if (hurdleState == 0) {
			if (hurdleRemainTime > 0) {
				setStatusMain(statusMain_BattleNextTime);
				setPointContinuStatus(1);
				setPointContinuCount(1);
			}
		} else if (hurdleState == 4) {
			if (hurdleLeftTime == 0) {
				setStatusMain(statusMain_BattleMax);
				setPointContinuStatus(0);
			}
		} else if (hurdleState == 3) {
			setStatusMain(statusMain_Battling);
			setPointContinuStatus(2);
			setPointBattling(0);
		} else {
			setStatusMain(statusMain_ClearanceOpen);
			setPointContinuStatus(1);
			if (selHurdId == -1) {
				setPointContinuCount(0);
			} else {
				setPointContinuCount(2);
			}
		}
		if (BattlingEnter == 1) {
			setBattling(0);
			status = statusClearance;
			IsBattleRead(isUnread);
			initClearance();
		}
		if (BattlingEnter == 2 || BattlingEnter == 3) {
			int switchFrom = BattlingEnter;
			setBattling(0);
			status = statusClearance;
			IsBattleRead(isUnread);
			initClearance();
			if (switchFrom == 2) {
				FiefNewScene.initUI(20);
			} else {
				World.initPopMenu(30);
				World.status = 4;
			}
		}
		if (CleanTime == 1 || CleanTime == 2) {
			setCleanTimeStatus(0);
			status = statusClearance;
			IsBattleRead(isUnread);
			initClearance();
		}
		if (selHurdleGuardId == -1) {
			ChooseBigLevel_sel = 0;
			if (hurdleGuardsIds == null) {
				reqHurdleLevels();
			} else {
				selHurdleGuardId = hurdleGuardsIds[0][0];
				reqHurdleSelect(1);
			}
		}

	}

	public static void reqHurdleLevels() {
		PacketBuffer.addSendPacket((short) 6404, new byte[1]);
	}

	public static void reqHurdleLevelsDetail() {
		PacketBuffer.addSendPacket((short) 6406, new byte[1]);
	}

	public static void reqHurdleLevelsDetailResult(String in) {
		UtilAPI.setIsTip(false);
		byte operate = BaseIO.readByte(in);
		if (operate == -1) {
			UtilAPI
					.initComTip(SentenceExtraction.getSentenceByTitle(134,
							"di_\u63d0\u793a\u9009\u62e9\u5173\u5361", null));
		} else {
			detail_GuardID = BaseIO.readShort(in);
			detail_hurdleName = BaseIO.readUTF(in);
			detail_GuardName = BaseIO.readUTF(in);
			int geneLength = BaseIO.readInt(in);
			detail_geneNames = new String[geneLength];
			detail_geneLevls = new int[geneLength];
			detail_soldierNum = new int[geneLength];
			detail_soldierName = new String[geneLength];
			detail_geneHead = new int[geneLength];
			for (int i = 0; i < geneLength; i++) {
				detail_geneNames[i] = BaseIO.readUTF(in);
				detail_geneHead[i] = BaseIO.readInt(in);
				detail_geneLevls[i] = BaseIO.readInt(in);
				detail_soldierName[i] = BaseIO.readUTF(in);
				detail_soldierNum[i] = BaseIO.readInt(in);
			}
			detatilLength = geneLength;
			if (isBattleRead) {
				ClearanceStatus = statusPoint;
				initKillGuard();
				ContinuPointStatus = ContinuPointKillGuard;
			} else {
				initKillGuard();
				ContinuPointStatus = ContinuPointKillGuard;
			}

		}
	}

	public static void reqHurdleSelect(int hufadleId) {
		BaseIO.openDos("reqHurdleSelect");
		BaseIO.writeInt("reqHurdleSelect", hufadleId);
		byte szBuffer[] = BaseIO.dos2DataArray("reqHurdleSelect");
		BaseIO.closeDos("reqHurdleSelect");
		PacketBuffer.addSendPacket((short) 6408, szBuffer);
	}

	public static void reqHurdleLevelsResult(String in) {
		UtilAPI.setIsTip(false);
		int hufadleLength = BaseIO.readInt(in);
		hurdleId = new long[hufadleLength];
		hurdleLevels = new byte[hufadleLength];
		hurdleNames = new String[hufadleLength];
		hurdleGuardsIds = new short[hufadleLength][];
		hurdleGuardsNames = new String[hufadleLength][];
		for (int i = 0; i < hufadleLength; i++) {
			hurdleId[i] = BaseIO.readLong(in);
			hurdleLevels[i] = BaseIO.readByte(in);
			hurdleNames[i] = BaseIO.readUTF(in);
			int guardLength = BaseIO.readInt(in);
			hurdleGuardsIds[i] = new short[guardLength];
			hurdleGuardsNames[i] = new String[guardLength];
			for (int j = 0; j < guardLength; j++) {
				hurdleGuardsIds[i][j] = BaseIO.readShort(in);
				hurdleGuardsNames[i][j] = BaseIO.readUTF(in);
			}
		}
		LevleLength = hufadleLength;
		if (isBattleRead) {
			ClearanceStatus = statusChallge;
			initChallgeStart();
		} else {
			if (PointContinuCount == 2) {
				int[] temp = getGuardIdx(selHurdleGuardId);
				if (temp[1] > 0) {
					setReChoose(1);
					ChooseBigLevel_sel = getHurdleIdx(selHurdId);
					ContinuPointStatus = ContinuPointBattling;
					ContinuPointStatus = ContinuPointNoStart;
					initContinuPointBattling();
				} else {
					setReChoose(0);
					ChooseBigLevel_sel = getHurdleIdx(selHurdId);
					ContinuPointStatus = ContinuPointBattling;
					ContinuPointStatus = ContinuPointNoStart;
					initContinuPointBattling();
				}

			} else {
				setReChoose(0);
			}
		}
		if (selHurdleGuardId == -1) {
			selHurdleGuardId = hurdleGuardsIds[0][0];
			reqHurdleSelect(1);
		} else {
			if (selHurdId != -1) {
				ChooseBigLevel_sel = getHurdleIdx(selHurdId);
				if (ChooseBigLevel_sel < 0)
					ChooseBigLevel_sel = 0;
			}
		}
	}

	public static void reqHurdleUseGold() {
		PacketBuffer.addSendPacket((short) 6410, new byte[1]);
	}

	public static void reqHurdleUseGoldResult(String in) {
		UtilAPI.setIsTip(false);
		int state = BaseIO.readInt(in);
		String msg = BaseIO.readUTF(in);
		Player.setGold(BaseIO.readLong(in));
		if (state == 0) {
			ContinuPointStatus = ContinuPointUseGoldBuy;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(135,
					"di_\u63d0\u793a\u5173\u5361\u5f00\u542f", null), 0);
		} else {
			ContinuPointStatus = ContinuPointGoldNotNeed;
			UtilAPI.initComBigTip(msg, 0);
		}
	}

	public static void reqHurdleMail() {
		PacketBuffer.addSendPacket((short) 6412, new byte[1]);
	}

	public static void reqHurdleMailResult(String in) {
		UtilAPI.setIsTip(false);
		int isExist = BaseIO.readInt(in);
		if (isExist == 0) {
			int todayLength = BaseIO.readInt(in);
			today_mailId = new long[todayLength][];
			today_title = new String[todayLength][];
			today_resutl = new String[todayLength][];
			today_levelname = new String[todayLength][];
			today_guard = new String[todayLength][];
			today_adword = new String[todayLength][];
			today_roleInfo = new String[todayLength][][];

			for (int i = 0; i < todayLength; i++) {
				int perTodayLength = BaseIO.readInt(in);
				today_mailId[i] = new long[perTodayLength];
				today_title[i] = new String[perTodayLength];
				today_resutl[i] = new String[perTodayLength];
				today_levelname[i] = new String[perTodayLength];
				today_guard[i] = new String[perTodayLength];
				today_adword[i] = new String[perTodayLength];
				today_roleInfo[i] = new String[perTodayLength][];

				for (int j = 0; j < perTodayLength; j++) {
					today_mailId[i][j] = BaseIO.readLong(in);
					today_title[i][j] = BaseIO.readUTF(in);
					today_resutl[i][j] = BaseIO.readUTF(in);
					today_levelname[i][j] = BaseIO.readUTF(in);
					today_guard[i][j] = BaseIO.readUTF(in);
					today_adword[i][j] = BaseIO.readUTF(in);
					int realRoleInfoLength = BaseIO.readInt(in);
					today_roleInfo[i][j] = new String[realRoleInfoLength];
					for (int k = 0; k < realRoleInfoLength; k++) {
						today_roleInfo[i][j][k] = BaseIO.readUTF(in);
					}
				}
				todayScoreLength = perTodayLength;
			}
			today_sel = todayLength;
			if (hurdleLeftTime <= 0) {
				UseUpStatus = UseUpStatusTodayScore;
				initCommonList(0);
			} else {
				ContinuPointStatus = ContinuPointTodayScore;
				initCommonList(0);
			}
		} else if (isExist == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(136,
					"di_\u63d0\u793a\u6ca1\u6709\u6218\u7ee9",
					null));
		}

	}

	public static void reqHurdleUnreadMail() {
		PacketBuffer.addSendPacket((short) 6402, new byte[1]);
	}

	public static void reqHurdleUnreadMailResult(String in) {
		UtilAPI.setIsTip(false);
		byte result = BaseIO.readByte(in);
		if (result == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2127,
					"di_\u6ca1\u6709\u672a\u8bfb",
					null));
		} else if (result == 0) {
			hurdleState = BaseIO.readByte(in);
			mailId = BaseIO.readLong(in);
			title = BaseIO.readUTF(in);
			adword = BaseIO.readUTF(in);
			roleInfo = BaseIO.readUTF(in);
			ClearanceStatus = statusRead;
			if (hurdleState == 0 || selHurdId == -1) {
				SetClearanceResultStatus(2);
			} else {
				SetClearanceResultStatus(0);
			}
			initClearanceRead();
		}
	}

}
