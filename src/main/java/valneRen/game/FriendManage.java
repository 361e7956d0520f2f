package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/**
 * Static state and handlers for the social screens: relations, master/student, sworn brothers and
 * king info. All fields are class-wide, so only one such screen's state exists at a time.
 */
public class FriendManage {
	// 状态机
	static final byte STATUS_MAINMENU = 0;
	static final byte STATUS_RELATIONSHIP = 2;
	static final byte STATUS_SHIMEN = 4;
	static final byte STATUS_BROTHER = 6;

	static byte status = STATUS_MAINMENU;

	static final byte SHIMENSTATUS_REQ = 0;
	static final byte SHIMENSTATUS_KINGINFO = 2;
	static final byte SHIMENSTATSU_DRENATIOPN = 20;
	static final byte SHIMENSTATUS_DELSURE = 4;
	static final byte SHIMENSTATUS_CHOOSEMASTER = 6;
	static final byte SHIMENSTATUS_DISMISSSURE = 19;
	static final byte SHIMENSTATUS_CHOOSEMEM = 8;
	static final byte SHIMENSTATUS_FIND = 9;
	static final byte SHIMENSTATUS_QUIT = 10;
	static final byte SHIMENSTATUS_MAILALL = 11;
	static final byte SHIMENSTATUS_DISMISS = 13;
	static final byte SHIMENSTATUS_MANA = 17;
	static final byte SHIMENSTATUS_TASKAWORD = 18;
	static final byte SHIMENSTATUS_ARMYACT = 15;
	static byte shimenStatus = SHIMENSTATUS_REQ;
	static byte shimen_tempStatus;
	static byte shimenMa_labelidx;
	static byte shimenMa_mainidx;

	static String fingKingName = "";
	static String shitu_cmdNm;
	static String brotherCmdNm;
	static String[][] reqNames;
	static long[][] reqIds;
	static byte[][] reqLevels;
	static byte[][] reqSexs;
	static String[][] reportTiles, reportcontents;
	static byte[][] reportStates;
	static long[][] reportIds;
	static String[][] reqCountryFlags;
	static boolean isReqShitu = false;
	public static boolean isReqArmyAct = false;
	static boolean isCityListReq = false;
	static boolean isClanUpdate = false;
	static boolean isReqChoseMas;
	static boolean isReqChoseMem;

	static final byte relationStatus_DEL = 0;
	static final byte relationStatus_DELCERTAIN = 2;
	static final byte relationStatus_PlayerInfo = 4;
	static final byte relationStatus_Find = 6;
	static final byte relationStatus_StrongerDrena = 8;

	static byte relationStatus;

	static final int KingStatus_Info = 0;
	static final int KingStatus_CityList = 1;
	static final int KingStatus_CityInfo = 2;
	static final int KingStatus_FiefList = 3;
	static final int KingStatus_FiefInfo = 4;
	static final int KingStatus_BrotherSure = 5;
	static final int KingStatus_FriendSure = 7;
	static final int KingStatus_Chat = 9;
	static final int KingStatus_Mail = 10;
	static final int KingStatus_StudentSure = 11;
	static final int KingStatus_CountrySure = 13;
	static final int KingStatus_BaiShi = 14;
	static final int KingStatus_DeSure = 15;
	static final int KingStatus_Resource = 16;
	static final int KingStatus_Achieve = 17;
	static final int KingStatus_CallName = 18;
	static byte curKingStatus;

	static byte kingInArmyDuty;
	static long kingContri;
	static long kingBattlePoint;
	static String kingArmyName;
	static short kingAchieve;
	static byte kingResource;
	static int kingRank;
	static long kingID;
	static byte[] RoleCity_rate;
	static byte[] RoleCity_talentType;
	static byte[] RoleCity_talentVal;
	static short[] RoleCity_x;
	static short[] RoleCity_y;
	static int[] RoleCity_defend;
	static int[] RoleCity_defendMax;
	static int[] RoleCity_traffic;
	static int[] RoleCity_trafficMax;
	static String[] RoleCity_king;
	static String[] RoleCity_Name;
	static int[] RoleCity_fiefNum;
	static int[] RoleCity_fiefMax;
	static byte[] RoleCity_Scale;
	static short[] RoleCity_geNum;
	static short[] RoleCity_geMax;
	static byte[] RoleCity_kinglevel;

	static String PlayerFief_king;
	static String PlayerFief_country;

	static short[] returnButtonPos;

	static short[] kinginfo_pos;
	static short kinginfo_Mianidx;

	static short[] boxBakPos;

	static final String Citylist_ItemName = "citylist";
	static String[] RoleCity_country;
	static String[] RoleCity_flag;
	static long[] RoleCity_ID;
	private static short[] RoleCity_totem;
	private static long[] RoleCity_totemLeftTime;
	private static int[] RoleCity_turret;
	private static int[] RoleCity_turretMax;
	static byte RoleCity_maxPage;
	static byte RoleCity_curPage;
	static byte Citylist_Mianidx;
	static byte Citylist_ItemIdx;
	static short[] PlayerFief_x;
	static short[] PlayerFief_y;
	static String[] PlayerFief_name;
	static String[] PlayerFief_city;
	static byte[] PlayerFief_scale;
	static byte[] PlayerFief_level;
	static long[] PlayerFief_Id;
	static byte FiefSwitchType;

	static short[] SecondContPos;
	static short[] contentTabPos;

	static short[] mainTabPos;
	static int mainTabIdx;
	static int mainMenuIdx;

	static boolean isFromAddFriend;

	static boolean isFromBrother;

	public static byte reldel_mainidx;
	public static byte relation_mainidx;

	static String kingName;
	static String kingFlag;
	static String kingDuty;
	static String kingCountry;
	static short kingHead;
	static short kingCity;
	static short kingCall;
	static byte kingSex;
	static int kingStatus;
	static byte kingLevel;
	static byte kingNPC;
	static byte kingType;
	static byte kingFief;
	static long kingPopular;

	/**
	 * Master/student control codes, sent as one byte. The *_ALLAPPLY codes sit at 20 and 21, apart
	 * from the single-target codes 0 to 7.
	 */
	public static final byte CTRL_TYPE_ADD_MASTER_APPLY = 0;
	public static final byte CTRL_TYPE_AGREE_MASTER_APPLY = 1;
	public static final byte CTRL_TYPE_ADD_MEMBER_APPLY = 2;
	public static final byte CTRL_TYPE_AGREE_MEMBER_APPLY = 3;
	public static final byte CTRL_TYPE_REMOVE = 4;
	public static final byte CTRL_TYPE_DEL_MASTER_APPLY = 5;
	public static final byte CTRL_TYPE_DEL_MEMBER_APPLY = 6;
	public static final byte CTRL_TYPE_KICK = 7;
	public static final byte CTRL_TYPE_DEL_MASTER_ALLAPPLY = 20;
	public static final byte CTRL_TYPE_DEL_MEMBER_ALLAPPLY = 21;
	/**
	 * Sworn-brother control codes passed as ctrlType to ReqActBrotherCtrl. ReqActBrotherCtrlResult
	 * handles 1, 2 and 3 specially when reading the reply.
	 */
	public static final byte Bro_CTRL_TYPE_ADD_APPLY = 0;
	public static final byte Bro_CTRL_TYPE_AGREE_APPLY = 1;
	public static final byte Bro_CTRL_TYPE_REMOVE = 2;
	public static final byte Bro_CTRL_TYPE_DEL_APPLY = 3;
	public static final byte Bro_CTRL_TYPE_DEL_ALLAPPLY = 10;

	/**
	 * Result codes for master/student control. Zero is success, and every failure is negative.
	 */
	public static final int CLANCTR_RESULT_SUCCESS = 0;
	public static final int CLANCTR_RESULT_CAN_NOT_BE_CLAN_YOURSELF = -1;
	public static final int CLANCTR_RESULT_AIM_CHARACTER_NOT_FOUND = -2;
	public static final int CLANCTR_RESULT_TIME_OUT = -3;
	public static final int CLANCTR_RESULT_MASTER_APPLY_NOT_ALLOW = -4;
	public static final int CLANCTR_RESULT_MEMBER_APPLY_NOT_ALLOW = -5;
	public static final int CLANCTR_RESULT_BOTH_IN_CLAN = -6;
	public static final int CLANCTR_RESULT_PASSIVE_CHARACTER_IS_CLAN_MEMEBER = -7;
	public static final int CLANCTR_RESULT_CLAN_MEMBER_FULL = -8;
	public static final int CLANCTR_RESULT_PASSIVE_CHARACTER_IS_IN_CLAN = -9;
	public static final int CLANCTR_RESULT_ACTIVE_CHARACTER_IS_CLAN_MEMBER = -10;
	public static final int CLANCTR_RESULT_CAN_NOT_KICK_YOURSELF = -11;
	public static final int CLANCTR_RESULT_NO_IN_THE_SAME_COUNTRY = -12;
	public static final int CLANCTR_RESULT_IS_ENEMY = -13;
	public static final int CLANCTR_RESULT_LEVEL_LESS_THAN_STUDENT = -14;
	public static final int CLANCTR_RESULT_ACTIVE_CHARACTER_IS_IN_CLAN = -15;
	public static final int CLANCTR_RESULT_LEVEL_DOWN = -16;
	public static final int CLANCTR_RESULT_HAS_NEW_COUNTRY = -17;
	public static final int CLANCTR_RESULT_AIM_CHARACTER_HAS_NEW_COUNTRY = -18;

	public static final int ROLE_RELATION_RESULT_SUCCESS = 0;
	public static final int ROLE_RELATION_RESULT_CHARACTER_NOT_FOUND = -1;
	public static final int ROLE_RELATION_RESULT_AMOUNT_MAX = -2;
	public static final int ROLE_RELATION_RESULT_HAS_ALREADY_EXIST = -3;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_YOURSELF = -4;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_NPC = -5;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_BRO = -6;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_CLAN = -7;

	/**
	 * Result codes for country membership control. Unlike the other result sets, 1 is also a
	 * non-failure and means an application was sent.
	 */
	public static final int COUNTRYMEMBERCTRL_RESULT_SUCCESS = 0;
	public static final int COUNTRYMEMBERCTRL_RESULT_SEND_APPLY = 1;
	public static final int COUNTRYMEMBERCTRL_RESULT_ACTER_HAS_NO_COUNTRY = -1;
	public static final int COUNTRYMEMBERCTRL_RESULT_COUNTRYID_ERROR = -2;
	public static final int COUNTRYMEMBERCTRL_RESULT_CTRL_AIM_NOT_EXIST = -3;
	public static final int COUNTRYMEMBERCTRL_RESULT_CTRL_AIM_ALREADY_HAS_COUNTRY = -4;
	public static final int COUNTRYMEMBERCTRL_RESULT_ACTER_ALREADY_HAS_COUNTRY = -5;
	public static final int COUNTRYMEMBERCTRL_RESULT_COUNTRY_NO_EXIST = -6;
	public static final int COUNTRYMEMBERCTRL_RESULT_COUNTRY_FULL = -7;
	public static final int COUNTRYMEMBERCTRL_RESULT_OTHER_FAIL = -8;
	public static final int COUNTRYMEMBERCTRL_RESULT_CHARACTERID_ERROR = -9;
	public static final int COUNTRYMEMBERCTRL_RESULT_NO_PERMISSION = -10;
	public static final int COUNTRYMEMBERCTRL_RESULT_CTRL_AIM_ISNOT_COUNTRY_PEOPLE = -11;
	public static final int COUNTRYMEMBERCTRL_RESULT_NO_JOIN = -12;
	public static final int COUNTRYMEMBERCTRL_RESULT_TIME_OUT = -13;
	public static final int COUNTRYMEMBERCTRL_RESULT_THE_SAME_COUNTRY = -14;
	public static final int COUNTRYMEMBERCTRL_RESULT_HAS_IN_COUCORPS = -15;
	public static final int COUNTRYMEMBERCTRL_RESULT_HAS_IN_SET_UP_COUNTRY = -16;
	public static final int COUNTRYMEMBERCTRL_RESULT_QUISLE_CAN_NOT_HAS_BROTHER = -17;
	public static final int COUNTRYMEMBERCTRL_RESULT_QUISLE_CAN_NOT_HAS_CLAN = -18;
	public static final int COUNTRYMEMBERCTRL_RESULT_QUISLE_CAN_NOT_HAS_COUCORPS = -19;
	public static final int COUNTRYMEMBERCTRL_RESULT_CITY_BE_ATT = -20;
	public static final int COUNTRYMEMBERCTRL_RESULT_QUISLE_GOLD_NO_ENOUGH = -21;

	static int Choose_find;

	static String chatOrient;// -聊天
	static String mailOrient;// -邮件
	public static byte player_Type;
	public static long[] player_IDs;
	public static short[] player_delBtn;// -删除按钮位置
	public static short[] player_addBtn;// -添加按钮位置
	public static short[] player_StrongerDrena;
	static byte isCanFind = 0;// -是否能搜索玩家
	public static final int TYPE_INVITE = 1;
	public static final int TYPE_ANSWER_INVITE = 2;
	public static final int TYPE_APPLY_JOIN = 3;
	public static final int TYPE_AGREE_JION = 4;
	public static final int TYPE_DEL_PEOPLE = 5;
	public static final int TYPE_DEL_ALL_APPLY = 6;
	public static final int TYPE_AGREE_ALL_APPLY = 7;
	public static final int TYPE_APPLY_QUISLE = 8;
	public static final int TYPE_AGREE_QUISLE = 9;
	public static final int TYPE_DEL_QUISLE_APPLY = 10;
	public static final int TYPE_CANCEL_APPLY = 11;

	public static final int SOCIALNEEDUPDATETYPE_CLANREQ1 = 1;
	public static final int SOCIALNEEDUPDATETYPE_CLANREQ2 = 2;
	public static final int SOCIALNEEDUPDATETYPE_CLAN = 3;
	public static final int SOCIALNEEDUPDATETYPE_BROTHERREQ = 4;
	public static final int SOCIALNEEDUPDATETYPE_BROTHERRLIST = 5;
	public static final int SOCIALNEEDUPDATETYPE_REVENGER = 6;
	public static final int SOCIALNEEDUPDATETYPE_FRIEND = 7;
	public static final int SOCIALNEEDUPDATETYPE_STRANGE = 8;
	static byte reqSocialInfoTempStatus;

	static boolean isReqBrother = false;
	public static boolean isRelationReq = false;
	static boolean isReqBroApply = false;

	public static boolean isShowClanUpdateGuide = false;
	public static boolean isShowBrotherUpdateGuide = false;

	static final byte BrotherStatus_MailAll = 0;
	static final byte BrotherStatus_ArmyActList = 2;
	static final byte BrotherStatus_BroMana = 4;
	static final byte BrotherStatus_Kinginfo = 8;
	static final byte BrotherStatus_DELSURE = 9;
	static final byte BrotherStatus_QUITSURE = 6;
	static final byte BrotherStatus_WANTBRO = 10;
	static final byte BrotherStatus_SEARCHROLE = 11;
	static final byte BrotherStatus_Tip = 12;
	static final byte BrotherStatus_DRENATION = 13;
	static byte brotherStatus = BrotherStatus_MailAll;
	static byte brother_mainidx;

	static final byte ArmyactStatus_List = 0;
	static final byte ArmyactStatus_Detail = 2;
	static final byte ArmyactStatus_DelsSure = 3;

	static byte armyactStatus = ArmyactStatus_List;

	public static byte armyActType;

	/**
	 * These values are read once, when the class loads. A later change in screen size does not
	 * reach them.
	 */
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static final int FontH = BasePaint.getFontHeight();

	/**
	 * Gaps scale from a 240x320 base layout. For example, a width of 480 gives GAP_X = 480 * 5 /
	 * 240 = 10. Integer division rounds down, so a width of 200 gives 4.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = SCREEN_H * 5 / 320;

	static int BOX_W = 0;
	static int BOX_H = 0;
	static int BOX1_H = 0;

	static int Bother_BOX_H = 0;
	static int BH = UtilAPI.getButtonHeight(8);
	/**
	 * Button widths add two gaps to a fixed base. At width 240, BW = 5 * 2 + 40 = 50 and BW2 = 70.
	 */
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;

	static short comSmallX;
	static short comSmallY;
	static final short[][] MasterManagerTabs = {{3096, 3095}, {3100, 3099}};

	static byte broMana_mainidx;

	static byte broMana_DelType;

	static byte shitu_mainidx;

	static byte armyAct_mainidx;

	static byte applyManaType;
	static byte choseMas_labelidx;
	static byte choseMas_mainidx;
	static byte choseMem_mainidx;

	static long[][] reqRoleIds;
	static byte[][] reqRoleLevels;
	static byte[][] reqRoleSexs;
	static String[][] reqRoleNames;
	static String[][] reqRoleCountryFlags;
	static short[] shitu_MasterBtn;
	static String mailCont = "";
	static String mailTitle = "";
	static String chatCont = "";
	/**
	 * Sends a sworn-brother control request as packet 0x1126. The target is named by a flag byte:
	 * 1 followed by the UTF name, or 0 followed by the long id. A non-null roleName wins, and
	 * roleId is then ignored. ctrlType is written as one byte, so only values from -128 to 127
	 * survive. The Bro_CTRL_TYPE_ constants, 0 to 10, all fit.
	 */
	public static void ReqActBrotherCtrl(long roleId, String roleName, int ctrlType) {
		BaseIO.openDos("ReqActBrotherCtrl");
		if (roleName != null) {
			BaseIO.writeByte("ReqActBrotherCtrl", (byte) 1);
			BaseIO.writeUTF("ReqActBrotherCtrl", roleName);
		} else {
			BaseIO.writeByte("ReqActBrotherCtrl", (byte) 0);
			BaseIO.writeLong("ReqActBrotherCtrl", roleId);
		}
		BaseIO.writeByte("ReqActBrotherCtrl", (byte) ctrlType);
		// The byte array must be taken before closeDos releases the named stream.
		byte[] pack = BaseIO.dos2DataArray("ReqActBrotherCtrl");
		BaseIO.closeDos("ReqActBrotherCtrl");
		PacketBuffer.addSendPacket((short) 0x1126, pack);
	}

	/**
	 * The reads must follow the server's reply layout: result byte, control type byte, then a
	 * message string. Any extra data depends on the control type.
	 */
	public static void ReqActBrotherCtrlResult(String recvStr) {
		byte result = BaseIO.readByte(recvStr);
		byte ctrlType = BaseIO.readByte(recvStr);
		String str = BaseIO.readUTF(recvStr);
		// For types 1 and 2 the social info comes next in recvStr. Type 1 also carries the request
		// list after it, so loadSocialInfo must run before flushClanReqList, or the list would be
		// read from the wrong offset.
		if (ctrlType == 1) {
			Social.loadSocialInfo(recvStr);
			initReqList();
			flushClanReqList(2, recvStr);
		} else if (ctrlType == 2) {
			Social.loadSocialInfo(recvStr);
		} else if (ctrlType == 3) {
			initReqList();
			flushClanReqList(2, recvStr);
		}
		// A zero result counts as success. Only an add-apply shows a "waiting for confirmation"
		// tip, and other successes just hide the tip. On failure, the server's string from the
		// header is shown as is.
		if (result == 0) {
			if (ctrlType == Bro_CTRL_TYPE_ADD_APPLY) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1109,
						"di_\u63d0\u793a\u7b49\u5f85\u786e\u8ba4", (String[][]) null));
			} else {
				UtilAPI.setIsTip(false);
			}

		} else {
			UtilAPI.initComTip(str);
		}
	}

	/**
	 * Reuses the message check request. Type 1 marks the answer as belonging to a report, not a
	 * regular message.
	 */
	public static void checkReport(long msgId) {
		MessageManage.reqCheckMsg(msgId);
		MessageManage.setReqCheckMsgType(1);
	}

	/**
	 * The reply holds the message id and then its content. The content is read only when a stored
	 * report has that id. reportIds, reportcontents and reportStates must have the same shape,
	 * since the indexes found in reportIds are used on all three.
	 */
	public static void checkReportResult(String recvStr) {
		long msgId = BaseIO.readLong(recvStr);
		for (int i = 0; i < reportIds.length; i++) {
			for (int j = 0; j < reportIds[i].length; j++) {
				if (reportIds[i][j] == msgId) {
					reportcontents[i][j] = BaseIO.readUTF(recvStr);
					// State 1 is set together with the content, marking this report as loaded.
					reportStates[i][j] = 1;
				}
			}
		}
	}

	/**
	 * Handles a selection on the king's city list. Citylist_Mianidx 0 means a city item was
	 * picked. 1 means the command row was used, where 0 is previous page, 1 is next page and 2 is
	 * back.
	 */
	static void choosedKingCityList() {
		if (Citylist_Mianidx == 0) {
			kingStatus = KingStatus_CityInfo;
			// All RoleCity_ arrays are parallel, so Citylist_ItemIdx must be a valid index into
			// every one of them.
			CityManager.initCityData(RoleCity_Name[Citylist_ItemIdx], RoleCity_king[Citylist_ItemIdx],
					RoleCity_kinglevel[Citylist_ItemIdx], RoleCity_country[Citylist_ItemIdx],
					RoleCity_flag[Citylist_ItemIdx], RoleCity_ID[Citylist_ItemIdx],
					RoleCity_traffic[Citylist_ItemIdx], RoleCity_trafficMax[Citylist_ItemIdx],
					RoleCity_defend[Citylist_ItemIdx], RoleCity_defendMax[Citylist_ItemIdx],
					RoleCity_x[Citylist_ItemIdx], RoleCity_y[Citylist_ItemIdx], RoleCity_fiefNum[Citylist_ItemIdx],
					RoleCity_fiefMax[Citylist_ItemIdx], RoleCity_Scale[Citylist_ItemIdx], RoleCity_rate[Citylist_ItemIdx],
					RoleCity_talentType[Citylist_ItemIdx], RoleCity_talentVal[Citylist_ItemIdx],
					RoleCity_geNum[Citylist_ItemIdx], RoleCity_geMax[Citylist_ItemIdx], false, "", (byte) -1, null,
					null);
			// The extra data is added after initCityData and before initCity, so the city view is
			// built with it.
			CityManager.addCityExtData(RoleCity_totem[Citylist_ItemIdx], RoleCity_totemLeftTime[Citylist_ItemIdx],
					RoleCity_turret[Citylist_ItemIdx], RoleCity_turretMax[Citylist_ItemIdx]);
			CityManager.initCity();

		} else if (Citylist_Mianidx == 1) {
			byte sltIdx = CommandList.getSelectIdx("king_citylist");
			if (sltIdx == 0) {
				// Pages count from 1. Previous is ignored on page 1, and next is ignored on
				// RoleCity_maxPage, so no request goes out past either end.
				if (RoleCity_curPage > 1) {
					// The item list is dropped before the request, so it is rebuilt from the
					// reply. isCityListReq marks the request as pending.
					isCityListReq = true;
					ItemList.destroy("king_citylist");
					reqRoleCityList(kingID, null, RoleCity_curPage - 1);
				}
			} else if (sltIdx == 1) {
				if (RoleCity_curPage < RoleCity_maxPage) {
					isCityListReq = true;
					ItemList.destroy("king_citylist");
					reqRoleCityList(kingID, null, RoleCity_curPage + 1);
				}
			} else if (sltIdx == 2) {
				// Back removes both the command list and the item list, then reopens the king info
				// for the same kingType.
				CommandList.destroy("king_citylist", true);
				ItemList.destroy("king_citylist");
				kingStatus = KingStatus_Info;
				initKingInfo(kingType);
			}
		}
	}

}
