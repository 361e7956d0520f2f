package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.LablePanel;

public class CityManager {
	final static short[][] mainTabs = {
	{ 2200, 2201 },
			{ 2253, 2252 },
			{ 2193, 2192 },
			{ 2170, 2169 },
			{ 2152, 2292 } };
	static int status;
	static int STATUS_INFO = 1;
	static int STATUS_PLAYER = 3;
	static int STATUS_NEIGHBOR = 4;
	static int STATUS_MANEGE = 5;
	static int STATUS_CHAGECITY = 6;
	static int STATUS_QUITTIP = 7;
	public static boolean isReqPoint = false;
	static int ItemList_MainIDx = 0;
	static int OtherComp_Idx = 0;
	static int Info_MainIdx = 0;
	static int CompType = 0;
	static int BattleInfo_Idx = 0;
	static int statusCity;
	static byte electionStatus;
	static long City_ID = 0;
	static String City_Name;
	static int BattleIDx = 0;
	static int Support_sel = 0;
	static boolean RelayBoolean = false;
	static int ReqDataorRepain = 0;
	static int RoleInfo_return = 0;

	static int Look_MainIDx = 0;
	static byte payTypes = 0;
	public static byte stateForCom = 0;
	static int INFOSTATUS_APPLY = 0;
	static int INFOSTATUS_KINGINFO = 2;
	static int INFOSTATUS_CITYSWITCH = 4;
	static int INFOSTATUS_SWITCHCITYINFO = 6;
	static int INFOSTATUS_INTOFIEF = 8;
	static int INFOSTATUS_FIEFCHECK = 9;
	static int INFOSTATUS_FIX = 10;
	static int INFOSTATUS_ANNOUNCE = 14;
	static int INFOSTATUS_SWITCHOWNFIEF = 15;
	private static int INFOSTATUS_TOTEM = 16; // 城池圣盾图腾

	static int infoStatus = 0;
	static long applyCityId;
	public static byte fix_labelidx;
	public static byte fixwall_mainidx = 0;
	static int[] fix_defends;
	static int[] fix_traffics;
	private static int[] fix_turrets;
	static String RepairWall = "repairwall";
	/**
	 * This is computed once, when the class loads, from the font height then in effect.
	 */
	static int box_h = BasePaint.getFontHeight()+10;
	static int FiefStyle = 0;
	static boolean[] RepairWall_Req = new boolean[] { false, false, false, false, false,
			false };
	static boolean IsNoReport = false;
	final static short[] MANAGE_BUTTONRES = new short[] { 6759, 6760, 6761,
			6762, 6764, 6765, 12041 };
	static String[] prepareRoleNames;
	static int enterBattleStatus;
	static long cityId;
	static long[] battleFightId;
	static byte fixStatus = 0;
	public static byte rankType = 0;
	static byte ManageStatus = 100;
	static boolean isDrawFill = false;
	static byte isReqApply = 0;
	static String CountryResultStr = "";

	static String CountryDec = SentenceExtraction.getSentenceByTitle(258,
			"di_说明国家征收", null);
	static String Infopanel_Country = "Infopanel_Country ";
	static String Infopanel_Common = "Infopanel_Common ";
	static String ComDec = SentenceExtraction.getSentenceByTitle(267,
			"di_说明城主竞选", null);
	static final short[][] CompTabs = { { 2217, 2216 },
			{ 2219, 2218 } };
	static final short[][] AccessTabs = { { 2213, 2212 },
			{ 2211, 2210 } };
	static final short[][] BattleTabs = { { 2213, 2212 },
			{ 2209, 2208 } };

	static String[] Command_Name = new String[] { "popup_pro", "popup_in" };
	static String Fightlist_Name = "proPopup";
	static short[][] Command_Res = new short[][] { { 2942, 2942 },
			{ 2938, 2938 } };
	static boolean isReport = false;
	static boolean isdreation = false;
	static int reportState = -1;
	static String Command_Response = "responsing";
	static boolean nearMainCity = false;
	static boolean isMainNei = false;
	static boolean isNie = false;

	static long[] CityFief_fiefid = new long[] {};

	/** 炮塔数量及上限 */
	private static int City_turretNum = 0;
	private static int City_turretMax = 0;

	static int CityGeneralList;
	// -1 表示未请求
	static int reqCityInfoType = -1;
	static String[][] supporterNames; // 支持军
	static byte reqCityResult = -1;
	static String[] campaignerName; // 城主竞选队列
	static int selfCampaignState = 0; // 0:未参加

	static int campaignStatus = -1;

	private static short City_totemId;
	private static long City_toTemLeftTime;
	private static boolean isReqCityTotemCtrl = false;
	private static boolean isReqCityTotemInfo = false;

	static void choosedTabInfo() {
		UIHandler.isDrawAlph = false;
		if (Info_MainIdx == 2) {
			// The owner opens their own role page, page status 75. Anyone else triggers a request
			// for the owner's info and waits in INFOSTATUS_KINGINFO.
			if (valneRen.data.City.getCityOwners(cityId).equals(Role.getName())) {
				PageMain.setStatus(75);
				valneRen.gameHD.RoleManager.setInitIdx(0);
				valneRen.gameHD.RoleManager.init();
			} else {
				FriendManage.reqRoleInfo(-1L, valneRen.data.City.getCityOwners(cityId));
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						158, "di_提示玩家信息", null));
				status = STATUS_INFO;
				infoStatus = INFOSTATUS_KINGINFO;
				UIHandler.isDrawAlph = true;
			}
		} else if (Info_MainIdx == 5) {
			status = STATUS_INFO;
			infoStatus = INFOSTATUS_INTOFIEF;
			SetFiefStyle(1);
			FiefManager.initComListChoose(0, 1);
			CityManager.reqCityFiefList(cityId, null, 1);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
					189, "di_联网封地列表", null));
			UIHandler.isDrawAlph = true;
		} else if (Info_MainIdx == 6) {
			LablePanel.setSelectIdx("citymenu", (byte) 1);
		} else if (Info_MainIdx == 7) {
			UIHandler.isDrawAlph = true;
			// Info_MainIdx 7, 8 and 12 all open the fix screen, passing 1, 2 and 0 as the first
			// argument of initFix.
			initFix(1, cityId, valneRen.data.City.getDefences(cityId), valneRen.data.City
					.getTraffics(cityId), valneRen.data.City.getTurrets(cityId), valneRen.data.City
					.getAttDefPlus(cityId));
			status = STATUS_INFO;
			infoStatus = INFOSTATUS_FIX;
		} else if (Info_MainIdx == 8) {
			UIHandler.isDrawAlph = true;
			status = STATUS_INFO;
			infoStatus = INFOSTATUS_FIX;
			initFix(2, cityId, valneRen.data.City.getDefences(cityId), valneRen.data.City
					.getTraffics(cityId), valneRen.data.City.getTurrets(cityId), valneRen.data.City
					.getAttDefPlus(cityId));
		} else if (Info_MainIdx == 9) {
			UIHandler.isDrawAlph = true;
			status = STATUS_INFO;
			infoStatus = INFOSTATUS_ANNOUNCE;
			initInfoAnnounce(valneRen.data.City.getNotices(cityId));
		} else if (Info_MainIdx == 10) {
			/** 城主拥有的封地列表 */
			if (Fief.getFiefs(cityId).length > 0) {
				UIHandler.isDrawAlph = true;
				status = STATUS_INFO;
				infoStatus = INFOSTATUS_SWITCHOWNFIEF;
				FiefManager.initComListChoose(0, 2);
			} else {
				status = STATUS_INFO;
				infoStatus = INFOSTATUS_APPLY;
				initApplyFief(cityId, valneRen.data.City.getNames(cityId), (byte) valneRen.data.City
						.getType(cityId), valneRen.data.City.getCoordinateXs(cityId), valneRen.data.City
						.getCoordinateYs(cityId));
			}
		} else if (Info_MainIdx == 11) { // 城池圣盾图腾
			UIHandler.isDrawAlph = true;
			status = STATUS_INFO;
			infoStatus = INFOSTATUS_TOTEM;
			initCityTotem(cityId, valneRen.data.City.getType(cityId),
					valneRen.data.City.getCityTotemId(cityId),
					valneRen.data.City.getCityTotemLeftTime(cityId),
					valneRen.data.City.getCityOwners(cityId));
		} else if (Info_MainIdx == 12) {
			UIHandler.isDrawAlph = true;
			status = STATUS_INFO;
			infoStatus = INFOSTATUS_FIX;
			initFix(0, cityId, valneRen.data.City.getDefences(cityId), valneRen.data.City
					.getTraffics(cityId), valneRen.data.City.getTurrets(cityId), valneRen.data.City
					.getAttDefPlus(cityId));
		}
	}

	static void ChooseTabBallteInfo() {
		if (BattleIDx == 0) {
			// Support_sel must be a valid index into prepareRoleNames. Selecting one's own name
			// requests one's own campaign info with ReqDataorRepain 1.
			if (prepareRoleNames[Support_sel].equals(Role.getName())) {
				electionStatus = 14;
				initAccessSupportList();
				CompType = 0;
				SetReqDataorRepain(1); // 1代表是自己
				reqCityOwnerRoleCampaignInfo(City_ID, City_Name, 0L, Role
						.getName()); // 请求自己的竞选信息
			} else {
				IsNoReport = false;
				SetEnterBattleStatus(1);
				// CompType is 0 only when the role name starts with the selected name and ends
				// with ">", and 1 otherwise.
				if (Role.getName().startsWith(prepareRoleNames[Support_sel])) {
					if (Role.getName().endsWith(">")) {
						CompType = 0;
					} else {
						CompType = 1;
					}
				} else {
					CompType = 1;
				}
				SetReqDataorRepain(0); // 0代表是其他人
				reqCityOwnerRoleCampaignInfo(City_ID, City_Name, 0L,
						prepareRoleNames[Support_sel]); // 请求点击人竞选信息

			}
		} else if (BattleIDx == 1) {
			statusCity = 0;
		}
	}

	static void ChooseTabBattleBattleInfo() {
		if (BattleInfo_Idx == 0) {
			/** 城池战斗心观摩 */
			ArmyActionManage.enterFight(battleFightId[Support_sel], 2);
		} else if (BattleInfo_Idx == 1) {
			/** 关闭窗口 */
			BaseInput.clearState();
			CommandList.destroy();
			Command.destroy();
			PageMain.invokeReturn();
		}
	}

	static void ChooseTabBattleComInfo() {
		if (Look_MainIDx == 1) {
			/** 支援军，加入攻守 */
			electionStatus = 64;
			Expedition.initExped(null, 13, City_ID, City_Name);
		} else if (Look_MainIDx == 2) {
			UtilAPI
					.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(284, "di_提示战未开放", null),
							1);
		} else if (Look_MainIDx == 0) {
			statusCity = 0;
			initKingCityInfo();
		}
	}

	static void ChooseTabComInfo() {
		if (Look_MainIDx == 1) {
			if (selfCampaignState == 0) { // 0:未参加
				electionStatus = 54;
				initCommonTip(SentenceExtraction.getSentenceByTitle(277,
						"di_提示不能派兵", null));
			}
			// Joining with troops needs a fief in this city or ownership of it, and otherwise only
			// a tip is shown.
			if (selfCampaignState == 1 || selfCampaignState == 2) {
				if (JudgeIsHave(City_ID) || valneRen.data.City.isCityOwner(City_ID)) {
					electionStatus = 64;
					Expedition.initExped(null, 13, City_ID, City_Name);
				} else {
					UtilAPI
							.initComTip(SentenceExtraction.getSentenceByTitle(
									278, "di_提示不能参加", null));
				}
			}
		} else if (Look_MainIDx == 0) {
			statusCity = 0;
		}
	}

	static void ChooseTabOtherComp() {
		if (OtherComp_Idx == 1) {
			electionStatus = 0;
		} else if (OtherComp_Idx == 0 && !isReqPoint) {
			// CompType is 0 only when the role name both starts and ends with the selected
			// campaigner's name, and 1 otherwise.
			if (Role.getName().startsWith(campaignerName[Support_sel])) {
				if (Role.getName().endsWith(campaignerName[Support_sel])) {
					CompType = 0;
				} else {
					CompType = 1;
				}
			} else {
				CompType = 1;
			}
			isReqPoint = true;
			stateForCom = 2;
			SetEnterBattleStatus(0);
			SetReqDataorRepain(0); // 0代表是其他人
			reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L,
					campaignerName[Support_sel]);
		}
	}

	/**
	 * True when any of the player's current fiefs lies in the given city. An empty fief list gives
	 * false.
	 */
	static boolean JudgeIsHave(long cityId) {
		boolean isHave = false;
		long[] fiefId = Fief.getCurFiefs();
		for (int i = 0; i < fiefId.length; ++i) {
			if (Fief.getCityId(Fief.getIdx(fiefId[i])) == cityId) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}

	static void ChooseTabSupport() {
		if (ItemList_MainIDx == 2) { // 主按钮事件
			electionStatus = 0; // 状态归零
		} else if (ItemList_MainIDx == 1) {
			UtilAPI
					.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							271, "di_联网退出竞选", null));
			reqCityOwnerCampaignCtrl(City_ID, City_Name, 0L, null, 2); //请求退出君位竞选
		} else if (ItemList_MainIDx == 0) { // 主按钮事件
			SetRoleInfo_return(4);
			FriendManage.setKingShowType(0);
			// Supporter names are read from row 0, indexed by Support_sel.
			FriendManage.reqRoleInfo(-1L, supporterNames[0][Support_sel]);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
					2144, "di_请求君信息", null));
			electionStatus = 65;
		}
	}

	public static void SetReportState(int i) {
		reportState = i;
	}

	public static void SetFiefStyle(int i) {
		FiefStyle = i;
	}

	static void SetReqDataorRepain(int i) {
		ReqDataorRepain = i;
	}

	static void SetRoleInfo_return(int i) {
		RoleInfo_return = i;
	}

	static void SetEnterBattleStatus(int i) {
		enterBattleStatus = i;
	}

	public static void SetCityGeneral(int i) {
		CityGeneralList = i;
	}

	public static void ReqApplyFiefResult(String p) { // 请求成为封地回包
		// Reads must follow the packet order: state byte, then on success the fief data and a
		// boolean. City base info follows only when that boolean is false.
		byte state = BaseIO.readByte(p);
		if (state == 0) {
			Fief.loadFiefs(p);
			boolean isNM = BaseIO.readBoolean(p);
			if (!isNM) {
				valneRen.data.City.loadCityBaseInfo(p);
			}
		}
		// The connecting tip is cleared before the result tip is shown, on both success and
		// failure.
		UtilAPI.setIsTip(false);
		if (state == 0) {
			// isReqApply is 1 after success and 2 after any failure. Failure codes -1 to -5 get
			// their own tips, and any other code gets the generic one.
			isReqApply = 1;
			statusCity = 22;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(203,
					"re_提示进入封地",
					new String[][] { { "封地名", valneRen.data.City.getNames(applyCityId) } }), 0);
		} else {
			isReqApply = 2;
			if (state == -1) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(292,
						"di_提示没有空位", null));
			} else if (state == -2) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(293,
						"di_提示封地上限", null));
			} else if (state == -3) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(201,
						"di_提示铜钱不足", null));
			} else if (state == -4) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(294,
						"di_提示金钱不足", null));
			} else if (state == -5) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(295,
						"di_提示等待城主", null));
			} else {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(296,
						"di_提示申请失败", null));
			}
		}
	}

	/** 设置城池图腾与炮塔数据 */
	public static void addCityExtData(short totemId, long loseTime,
			int turretNum, int turretMax) {
		City_totemId = totemId;
		City_toTemLeftTime = loseTime;
		City_turretNum = turretNum;
		City_turretMax = turretMax;
		// Expiry is checked against City_ID, the city currently shown, not against a city passed
		// in.
		checkTotemTimeOut(City_ID, City_totemId, City_toTemLeftTime, false);
	}

	// 图腾到期时清除该城的图腾信息
	private static void checkTotemTimeOut(long addCityId, short addTotemId,
			long addLeftTime, boolean isMainMenu) {
		// The totem is expired only when a left time is set (above 0) and it is not after the
		// current time. A value of 0 means no totem and is never cleared here.
		if (addLeftTime > 0
				&& addLeftTime - PageMain.getCurTime() <= 0) {
			// The per-city record is reset only when the city is in local data, but
			// resetAllCityTotemInfo below runs either way.
			if (valneRen.data.City.getIdx(addCityId) >= 0) {
				valneRen.data.City.setCityTotemId(addCityId, (short) -1);
				valneRen.data.City.setCityTotemLeftTime(addCityId, 0l);
			}
			resetAllCityTotemInfo(addCityId, (short) -1, 0l);
			if (isMainMenu) {
				initTotemMain();
			}
		}
	}

	public static void choosedFixInfoTabWall() {
		if (fixwall_mainidx == 1) {
			byte mainidx = CommandList.getSelectIdx("fixwall");
			if (mainidx == 0) {
				payTypes = 0;
				long foodTip = Role.getFood();
				if (fix_labelidx == 1) {
					int costNum = fix_defends[1] - fix_defends[0];
					if (costNum <= 0) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(210,
								"di_提示城墙最大", null));
						return;
					} else {
						// Food price is 60 per missing wall point, capped at the food held. For
						// example, 400/1000 with 20000 food gives min(36000, 20000) = 20000. The
						// int cast happens only when food is below an int product, so it fits.
						costNum = costNum * 60 < foodTip ? costNum * 60 : (int) foodTip;
					}

					// rankType is 0 for the wall and 1 for roads and turrets, in both the food and
					// the gold branches.
					rankType = 0;
					CountryManager.initAdjust(0, costNum,
							SentenceExtraction.getSentenceByTitle(130, "di_城墙",
									null) + fix_defends[0] + "/"
									+ fix_defends[1] + "\n"
									+ SentenceExtraction.getSentenceByTitle(211,
											"di_粮食修墙", null), SentenceExtraction
											.getSentenceByTitle(214, "di_粮食数", null));

				} else if (fix_labelidx == 2) {
					int costNum = fix_traffics[1] - fix_traffics[0];
					if (costNum <= 0) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
								212, "di_道路最大", null));
						return;
					} else {
						// Roads cost 300 food per missing point. For example, 2/10 with 10000 food
						// gives min(2400, 10000) = 2400.
						costNum = costNum * 300 < foodTip ? costNum * 300 : (int) foodTip;
					}
					rankType = 1;
					CountryManager.initAdjust(0, costNum,
							SentenceExtraction.getSentenceByTitle(2080, "di_道路",
									null) + ":"
									+ fix_traffics[0] + "/"
									+ fix_traffics[1] + "\n"
									+ SentenceExtraction.getSentenceByTitle(213,
											"di_粮食修路", null) + "\n", SentenceExtraction
											.getSentenceByTitle(214, "di_粮食数", null));
				} else { // 炮塔
					// The difference is taken as long so that the times-60 product and the
					// comparison with the long food amount are done without int arithmetic.
					long costNum = (long) fix_turrets[1] - fix_turrets[0];
					if (costNum <= 0) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
								2793, "di_炮塔最大", null));
						return;
					} else {
						costNum = costNum * 60 < foodTip ? costNum * 60 : foodTip;
					}
					rankType = 1;
					CountryManager.initAdjust(0, costNum,
							SentenceExtraction.getSentenceByTitle(2789, "di_炮塔",
									null) + ":"
									+ fix_turrets[0] + "/"
									+ fix_turrets[1] + "\n"
									+ SentenceExtraction.getSentenceByTitle(2794,
											"di_粮食修塔", null) + "\n", SentenceExtraction
											.getSentenceByTitle(214, "di_粮食数", null));
				}

				// This is reached only when a cost was offered; each "already at maximum" case
				// returns before it.
				fixStatus = 2;
			} else if (mainidx == 1) {
				payTypes = 1;
				// In this branch costNum holds the gold the player has, and foodTip becomes the
				// gold amount offered for the repair.
				long costNum = Player.getGold();
				long foodTip = 0;

				// With no gold only a tip is shown, and fixStatus stays unchanged.
				if (costNum <= 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(215,
							"di_提示没有黄金", null));
				} else {
					if (fix_labelidx == 1) {
						int costNumAfter = fix_defends[1] - fix_defends[0];
						if (costNumAfter <= 0) {
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
									210, "di_提示城墙最大", null));
							return;
						} else {
							// Gold price for the wall is the missing points divided by 1000,
							// rounded down, but at least 1 when any points are missing. It is
							// capped at the gold held. For example, 2500 missing gives 2, 400
							// missing gives 1, and 1500 missing gives 1.
							if (costNumAfter / 1000 < costNum) {
								foodTip = costNumAfter / 1000;
								if (foodTip == 0 && costNumAfter % 1000 > 0) {
									foodTip = 1l;
								}
							} else {
								foodTip = costNum;
							}
						}
						rankType = 0;
						CountryManager.initAdjust(0, foodTip,
								SentenceExtraction.getSentenceByTitle(130, "di_城墙",
										null)
										+ fix_defends[0]
										+ "/"
										+ fix_defends[1]
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(216,
												"di_黄金修墙", null) + "\n",
								SentenceExtraction.getSentenceByTitle(218, "di_黄金数", null));

					} else if (fix_labelidx == 2) {
						int costNumAfter = fix_traffics[1] - fix_traffics[0];
						if (costNumAfter <= 0) {
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
									212, "di_道路最大", null));
							return;
						} else {
							// Roads use the same rule with a divisor of 500. For example, 1200
							// missing gives 2 gold and 300 missing gives 1, capped at the gold
							// held.
							if (costNumAfter / 500 < costNum) {
								foodTip = costNumAfter / 500;
								if (foodTip == 0 && costNumAfter % 500 > 0) {
									foodTip = 1l;
								}
							} else {
								foodTip = costNum;
							}
						}
						rankType = 1;
						CountryManager.initAdjust(0, foodTip,
								SentenceExtraction.getSentenceByTitle(2080, "di_道路",
										null)
										+ ":"
										+ fix_traffics[0]
										+ "/"
										+ fix_traffics[1]
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(217,
												"di_黄金修路", null) + "\n",
								SentenceExtraction.getSentenceByTitle(218, "di_黄金数", null));
					} else {
						int costNumAfter = fix_turrets[1] - fix_turrets[0];
						if (costNumAfter <= 0) {
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
									2793, "di_炮塔最大", null));
							return;
						} else {
							// Turrets use the wall rule with a divisor of 1000, capped at the gold
							// held.
							if (costNumAfter / 1000 < costNum) {
								foodTip = costNumAfter / 1000;
								if (foodTip == 0 && costNumAfter % 1000 > 0) {
									foodTip = 1l;
								}
							} else {
								foodTip = costNum;
							}
						}
						rankType = 1;
						CountryManager.initAdjust(0, foodTip,
								SentenceExtraction.getSentenceByTitle(2789, "di_炮塔",
										null)
										+ ":"
										+ fix_turrets[0]
										+ "/"
										+ fix_turrets[1]
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(2795,
												"di_黄金修塔", null) + "\n",
								SentenceExtraction.getSentenceByTitle(218, "di_黄金数", null));
					}
					fixStatus = 2;
				}
			}
		}
	}
}
