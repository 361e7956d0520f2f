/*
 * Static controller for the social screens: friend, stranger and enemy lists, the
 * master-apprentice panel, sworn brothers, and a player-info view with city and fief pages, plus
 * the packet builders and reply parsers they use. init() builds the main menu, then the host calls
 * run() and draw() each frame; both branch on status (0 main menu, 2 relations, 4
 * master-apprentice, 6 brothers) and then on each area's own sub-status byte. A sub-screen hands
 * control back by returning 0, and run() then rebuilds the main menu and restores the tab that was
 * showing. Requests leave through PacketBuffer.addSendPacket, and the matching *Result methods
 * read the reply stream in a fixed field order, fill shared static tables (player_IDs, reqIds,
 * reqRoleIds, RoleCity_*, king*) and clear the waiting flags that make screens show a loading
 * text. Screens poll player lookups through isCanFind: 0 while waiting, 1 found, -1 not found.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.data.Country;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.TaskMainModule;
import scriptAPI.baseAPI.BaseInput;
import valneRen.gameHD.FrontUI_M;

/**
 * 
 * 结盟等界面的UI
 * 
 */
/**
 *******************************
 * 用于好友与仇人功能的数据与运转<br>
 */
/**
 * 好友界面
 */
public class FriendManage {
	// 状态机
	static final byte STATUS_MAINMENU = 0;
	/**
	 * Top-level screen values. run() and draw() compare status against the literals 0, 2, 4 and 6
	 * rather than these names, so renumbering here would not change the dispatch.
	 */
	static final byte STATUS_RELATIONSHIP = 2;
	static final byte STATUS_SHIMEN = 4;
	static final byte STATUS_BROTHER = 6;

	/**
	 * Current top-level screen. Sub-screens sometimes set it straight to 0 after showing a tip,
	 * which makes the next run() call go to the main menu without the rebuild that a normal return
	 * path does.
	 */
	static byte status = 0;

	/**
	 * Codes for shimenStatus. initShiMen, drawShiMen and runShiMen switch on the same numbers
	 * written as literals. Code 2 (player info) is reached only after a list selection or a
	 * search, never through initShiMen.
	 */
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
	// 与师门操作有关的参数
	static byte shimenStatus;
	//师徒
	static byte shimen_tempStatus;
	/**
	 * Tab shown in the master management panel: 0 applications, 1 members. initShimenMana and
	 * setShimenLabelIdx set it to -1, so on its next call runShimenMana sees a different
	 * LablePanel index and builds that tab.
	 */
	static byte shimenMa_labelidx;
	/**
	 * Focus inside a management tab: 0 means the row list, 1 means the bottom command row. Each
	 * runner flips it as focus moves past the list ends.
	 */
	static byte shimenMa_mainidx;

   /**
    * Name typed on the find-player screen. runFindKing copies it from the input field only when
    * the new text is non-empty and different, and callers read it through getFindKingName and
    * treat "" as nothing entered.
    */
   static String fingKingName = "";
	/**
	 * Name of the last shitu command that fired, with the trailing result digit removed by
	 * runTabShitTu. choosedTabShiTu compares it against its own command-name table, which has to
	 * match the ids created in initTabShiTu.
	 */
	static String shitu_cmdNm;
	/**
	 * Name of the last brother-tab command, without its trailing digit. runTabBrother sets it and
	 * choosedTabBrother dispatches on it; the key 131072 shortcut writes "bro_wantbro" into it
	 * directly.
	 */
	static String brotherCmdNm;
	/**
	 * Pending request tables indexed [type][entry]. Types 0 and 1 come from the 0x1802 reply, with
	 * the type read from the reply itself, and type 2 holds brother requests. initReqList
	 * allocates all five tables together, and flushClanReqList fills one row per call, so entry i
	 * refers to the same player in every table.
	 */
	static String[][] reqNames;
    /** 申请列表的玩家ID */
    // 请求的列表信息：0为拜师，1为收徒
    static long[][] reqIds;
	static byte[][] reqLevels;
	static byte[][] reqSexs;
	/**
	 * Battle report tables indexed [armyActType][entry], with two types. initReportList allocates
	 * them once. A report's content entry stays null until checkReportResult fills it, and that
	 * method also sets its state to 1.
	 */
	static String[][] reportTiles, reportcontents;
	static byte[][] reportStates;
	/**
	 * 举报玩家
	 */
	static long[][] reportIds;
	static String[][] reqCountryFlags;
	/**
	 * True while a social-info request for the master-apprentice tab is outstanding. During that
	 * time the tab draws a waiting text, choosedTabShiTu only shows a tip, and reqSocialInfoResult
	 * clears the flag when list type 3 arrives.
	 */
	static boolean isReqShitu = false;
	/**
	 * True from initArmyAct until the report list reply is parsed. drawArmyActList shows a loading
	 * text instead of rows while it is set.
	 */
	public static boolean isReqArmyAct = false;
   /**
    * True while a city page request is outstanding. drawKingCityList then shows a connecting text,
    * and initKingCityList clears the flag after the new page is built.
    */
   static boolean isCityListReq;
	/**
	 * Raised by flushClanReqList whenever a request list arrives. isUpdateClan reads and clears
	 * it, so runShimenMana rebuilds the applications tab once per arrival.
	 */
	static boolean isClanUpdate = false;
	// 标志是否正在请求选择师傅列表
	static boolean isReqChoseMas;
	/**
	 * Set by initShiMen(8) when it asks for candidate list 2, and cleared by
	 * reqClanReqRoleListResult before it rebuilds the choose-apprentice list.
	 */
	static boolean isReqChoseMem;

	/**
	 * Codes for relationStatus. initRelation, drawRelation and runRelation use the same values as
	 * literals: 0 removal list, 2 removal confirmation, 4 player info, 6 find player, 8
	 * explanation panel.
	 */
	static final byte relationStatus_DEL = 0;
	static final byte relationStatus_DELCERTAIN = 2;
	static final byte relationStatus_PlayerInfo = 4;
	static final byte relationStatus_Find = 6;
	static final byte relationStatus_StrongerDrena = 8;

	// 与人际操作有关的参数
	static byte relationStatus;

	/**
	 * Codes for kingStatus inside the player-info view, which drawKing and runKing test as
	 * literals. 1 to 4 are the city and fief pages, 9 private chat, 10 mail, 16 resource
	 * allocation, 17 and 18 achievement views, and 5, 7, 11, 13, 14 and 15 are confirmation tips
	 * laid over the info panel.
	 */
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
	/**
	 * Status byte read from the player-info reply and passed on to CityManager.initFief. It is
	 * separate from kingStatus, which tracks the view's sub-screen.
	 */
	static byte curKingStatus;

	/**
	 * Fields of the player being viewed, filled by reqRoleInfoResult or initKingData. drawKingInfo
	 * renders them and runKingInfo uses the id and name when it sends actions.
	 */
	static byte kingInArmyDuty;
	static long kingContri;
	static long kingBattlePoint;
	static String kingArmyName;
	/**
	 * -100 marks achievements the player has hidden. drawKingInfo then prints "-" for both
	 * achievement and title, and runKingInfo shows a tip instead of opening either view.
	 */
	static short kingAchieve;
	static byte kingResource;
	static int kingRank;
	// 盟主信息
	// 查询有关参数
	static long kingID;
	/**
	 * Parallel arrays for one page of a player's cities. All are sized to the city count in the
	 * reply to reqRoleCityList and indexed by list row, so row i in the city list reads element i
	 * of each array.
	 */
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

	/**
	 * Owner name and country that come with the fief list reply. runKing passes them, with the
	 * selected fief's fields, to CityManager.initFief.
	 */
	static String PlayerFief_king;
	static String PlayerFief_country;

    /**
     * x, y, width and height of the main menu's return button, set in initMaiMenu. drawMainMenu
     * draws it and runMainMenu hit-tests pointer presses against it.
     */
    static short[] returnButtonPos;

	/**
	 * x, y, width and height of the text panel in the player-info view, set in initKingInfo. For
	 * type 1 it is rebuilt with a height that leaves room for only one button row below.
	 */
	static short[] kinginfo_pos;
	static short kinginfo_Mianidx;

	/**
	 * Outer window rectangle from UIHandler.NewUIMainBak. The main menu and the player-info view
	 * both use it for their background and for the bottom-row button positions.
	 */
	static short[] boxBakPos;

	static final String Citylist_ItemName = "citylist";
	static String[] RoleCity_country;
	static String[] RoleCity_flag;
	// 城市列表
	static long[] RoleCity_ID;
	/**
	 * Extra per-city values kept only here. resetRoleCityTotem and resetCityConnectFix patch them
	 * in place by city id after a page has loaded, and choosedKingCityList passes them to
	 * CityManager.addCityExtData.
	 */
	private static short[] RoleCity_totem;
	private static long[] RoleCity_totemLeftTime;
	private static int[] RoleCity_turret;
	private static int[] RoleCity_turretMax;
	/**
	 * Paging from the same city list reply. choosedKingCityList asks for curPage-1 or curPage+1
	 * only inside 1..maxPage.
	 */
	static byte RoleCity_maxPage;
	static byte RoleCity_curPage;
    /**
     * Focus on the city list screen: 0 means the rows, 1 means the paging and return buttons.
     * Citylist_ItemIdx is the selected row and indexes the RoleCity_* arrays.
     */
    static byte Citylist_Mianidx;
	static byte Citylist_ItemIdx;
	/**
	 * Fief list arrays from the reqRoleFiefList reply, all sized to its fief count.
	 * FiefManager.ItemListIDx selects the entry that runKing opens.
	 */
	static short[] PlayerFief_x;
	static short[] PlayerFief_y;
	static String[] PlayerFief_name;
	static String[] PlayerFief_city;
	static byte[] PlayerFief_scale;
	static byte[] PlayerFief_level;
	static long[] PlayerFief_Id;
	static byte FiefSwitchType;

	static short[] SecondContPos;
	// contenttab那个立体框
	static short[] contentTabPos = null;

    static short[] mainTabPos;                 //顶部按钮信息
    /**主界面Tab下标*/
    static int mainTabIdx=0;						//当前选中的顶层TAB
    static int mainMenuIdx=0;					//焦点在MainMenu的  0menu 1return

	// 查找君主是否由添加好友发起
	//邀请好友标志
	static boolean isFromAddFriend;

	/**
	 * Set before a by-name lookup started from the brother screen. initKingInfo preselects command
	 * position 7 and clears it; position 7 is the brother button in the layout used when
	 * Social.getClan() is 2 or -1.
	 */
	static boolean isFromBrother;

	/**
	 * Focus on the removal list: 0 means the rows, 1 means the return button.
	 */
	public static byte reldel_mainidx;
	//关系的细分类型
	public static byte relation_mainidx;

	/**
	 * Identity and standing of the viewed player. runKingInfo compares kingCountry with
	 * Country.getName() before it allows resource allocation.
	 */
	static String kingName;
	static String kingFlag;
	static String kingDuty;
	static String kingCountry;
	static short kingHead;
	static short kingCity;
	static short kingCall;
	static byte kingSex;
	/**
	 * Sub-screen of the player-info view (see the KingStatus codes). Its type is int while
	 * curKingStatus is a byte; the two are separate values.
	 */
	static int kingStatus;
	static byte kingLevel;
	/**
	 * 0 for a real player. runKingInfo allows chat, mail, apply, recruit, brother, friend, kick
	 * and resource actions only when this is 0, and reqRoleInfoResult refuses private chat to
	 * non-zero entries.
	 */
	static byte kingNPC;
	/**
	 * Layout of the info view: 0 for the normal button set, 1 for the agree, refuse and return set
	 * used when reviewing an application. reqRoleInfo resets it to 0, so review callers call
	 * setKingShowType(1) after sending the request.
	 */
	static byte kingType;
	static byte kingFief;
	static long kingPopular;
	/**
	 * Id of the player whose info reqRoleInfo asked for; 0 once the reply has come.
	 */
	static long pendingRequest;

	/**
	 * Action codes written as the last byte of the 0x1124 request. Callers pass the literals: 0
	 * and 2 apply, 1 and 3 agree, 5 and 6 refuse one, 20 and 21 refuse all, 4 quit or dismiss, 7
	 * kick.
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
	 * Action codes for the 0x1126 brother request. ReqActBrotherCtrlResult reloads social data for
	 * 1 and 2 and the brother request list for 1 and 3.
	 */
	public static final byte Bro_CTRL_TYPE_ADD_APPLY = 0;
	public static final byte Bro_CTRL_TYPE_AGREE_APPLY = 1;
	public static final byte Bro_CTRL_TYPE_REMOVE = 2;
	public static final byte Bro_CTRL_TYPE_DEL_APPLY = 3;
	public static final byte Bro_CTRL_TYPE_DEL_ALLAPPLY = 10;

	/**
	 * Result codes of the 0x1124 reply. reqActClanCtrlResult maps them to tip sentences by literal
	 * value and shows the generic failure text for any code it does not list.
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

	/**
	 * Codes of the 0x1122 reply. reqActRoleRelationResult maps -1 to -7 to tips and leaves the tip
	 * text empty for any other non-zero code.
	 */
	public static final int ROLE_RELATION_RESULT_SUCCESS = 0;
	public static final int ROLE_RELATION_RESULT_CHARACTER_NOT_FOUND = -1;
	public static final int ROLE_RELATION_RESULT_AMOUNT_MAX = -2;
	public static final int ROLE_RELATION_RESULT_HAS_ALREADY_EXIST = -3;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_YOURSELF = -4;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_NPC = -5;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_BRO = -6;
	public static final int ROLE_RELATION_RESULT_CAN_NOT_ADD_CLAN = -7;

	/**
	 * reqCountryMemberCtrlResult only separates 0 from everything else. Every non-zero code here
	 * produces the same invite-failure tip.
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

	/**
	 * 0 when the find screen was opened from choose-master, 1 from choose-apprentice. runShiMen
	 * uses it to pick the screen it returns to when the typed name is empty or is the user's own.
	 */
	static int Choose_find;

	/**
	 * Name shown on the private chat screen. initKingPriChat sets it and runKing passes it to
	 * Chat.sendMSG as the recipient.
	 */
	static String chatOrient;// -聊天
	static String mailOrient;
	/**
	 * 好友/组队/兄弟的类型
	 */
	public static byte player_Type;
	/**
	 * 玩家ID列表
	 */
	// @关系
	/** 关系TAB玩家ID列表 */
	public static long[] player_IDs;
	/**
	 * 删除 按钮
	 */
	public static short[] player_delBtn;
	/**
	 * 增加 按钮
	 */
	public static short[] player_addBtn;
	/**
	 * Rectangle of the extra button that exists only when player_Type is 1. drawTabRelation draws
	 * it and runTabRelation hit-tests it.
	 */
	public static short[] player_StrongerDrena;
	//寻王
	static byte isCanFind = 0;
	/**
	 * Country member action codes. runKing's invite confirmation sends 1 through
	 * reqCountryMemberCtrl.
	 */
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

	/**
	 * Entry types in the reply handled by reqSocialNeedUpdateInfoResult, which compares against
	 * the same numbers as literals: 1, 2 and 4 carry new request counts, the rest mark a list as
	 * needing a reload.
	 */
	public static final int SOCIALNEEDUPDATETYPE_CLANREQ1 = 1;
	public static final int SOCIALNEEDUPDATETYPE_CLANREQ2 = 2;
	public static final int SOCIALNEEDUPDATETYPE_CLAN = 3;
	public static final int SOCIALNEEDUPDATETYPE_BROTHERREQ = 4;
	public static final int SOCIALNEEDUPDATETYPE_BROTHERRLIST = 5;
	public static final int SOCIALNEEDUPDATETYPE_REVENGER = 6;
	public static final int SOCIALNEEDUPDATETYPE_FRIEND = 7;
	public static final int SOCIALNEEDUPDATETYPE_STRANGE = 8;
	/**
	 * Tells reqSocialInfoResult what the reply is for. 0 refreshes the social tabs here; 1
	 * rebuilds the mail recipient arrays in MessageManage from the friend list.
	 */
	static byte reqSocialInfoTempStatus;

	/**
	 * True while the brother list is being fetched. drawTabBrother shows a waiting text and
	 * runTabBrother an hourglass until reqSocialInfoResult rebuilds the tab.
	 */
	static boolean isReqBrother = false;
	/**关系TAB成员数据 是否需要后台请求*/
	public static boolean isRelationReq = false;
   /**
    * True while an application list is outstanding. List screens show a waiting text and an
    * hourglass until flushClanReqList clears it for the type that applyManaType names.
    */
   static boolean isReqBroApply;

	/**
	 * When true and requests are pending, the master-apprentice tab draws an attention sprite next
	 * to the counts or the management button. Opening the request lists or management clears it.
	 */
	public static boolean isShowClanUpdateGuide = false;
	public static boolean isShowBrotherUpdateGuide = false;

	/**
	 * brotherStatus codes. drawBrother and runBrother test the same literal numbers, and
	 * initBrother has setup code only for 0, 2, 4, 6, 8, 10 and 13.
	 */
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
	// 0结拜，2军资，4结拜管理，6脱离结拜，8查询玩家结果，9提示，10查询玩家
	static byte brotherStatus;
	// Social
	static byte brother_mainidx;

	/**
	 * armyactStatus codes. 0 is the only state that a shown init path enters; 2 and 3 are handled
	 * by runArmyAct when set.
	 */
	static final byte ArmyactStatus_List = 0;
	static final byte ArmyactStatus_Detail = 2;
	static final byte ArmyactStatus_DelsSure = 3;

	static byte armyactStatus = ArmyactStatus_List;

	/**
	 * Selects which report table the list shows: 0 from the master-apprentice screen, 1 from the
	 * brother screen. It indexes reportIds and the tables that go with it.
	 */
	public static byte armyActType = 0;

    /**
     * Screen size, fixed when the class loads. Centring formulas such as (SCREEN_W - w) / 2 use
     * it.
     */
    final static int SCREEN_W=BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	//辅助界面信息
	static final int FontH = BasePaint.getFontHeight();

	/**
	 * Margins scaled from a 240x320 reference screen: 5 px at that size, so a 480x640 screen gives
	 * GAP_X = 10 and GAP_Y = 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = SCREEN_H * 5 / 320;

	//邮件
	static int BOX_W = 0;
    /**
     * Shared box size. Several init methods overwrite BOX_W and BOX_H for their own screen, so the
     * values belong to whichever screen was set up last.
     */
    static int BOX_H=0;
	static int BOX1_H = 0;

	/**
	 * Height of the brother list area. It is the whole content height when there are no brothers
	 * and content height - 20 - icon height when there are, leaving room for the icon button row.
	 */
	static int Bother_BOX_H;
	/**
	 * Default button sizes. init() replaces BW, BW2 and BH with the measured widths of button
	 * types 40 and 41 and the height of type 40.
	 */
	static int BH = UtilAPI.getButtonHeight(8);
	static int BW = FriendManage.GAP_X * 2 + 40;
	static int BW2 = GAP_X*2+60;

	static short comSmallX;
	static short comSmallY;
	/**
	 * One image pair per tab of the master management panel, passed to LablePanel.addTab in
	 * initShimenMana.
	 */
	static final short[][] MasterManagerTabs = { { 3096, 3095 }, { 3100, 3099 } };

	/**
	 * Focus on the application screen: 0 means rows, 1 means the refuse-all and return buttons.
	 * runBrotherMana returns 2 for a row and 1 for refuse-all.
	 */
	static byte broMana_mainidx;

	/**
	 * Action sent when the confirmation at brotherStatus 9 is accepted: 10 refuses every request,
	 * 3 refuses the request under review. On cancel, 3 goes back to the info view and any other
	 * value goes back to the list.
	 */
	static byte broMana_DelType;

	/**
	 * Focus on the master-apprentice tab: 0 the master row (apprentice layout only), 1 the
	 * apprentice list, 2 the command row. initTabShiTu starts it at 2.
	 */
	static byte shitu_mainidx;

	//战报显示类型
	static byte armyAct_mainidx = 0;

	// 申请管理
	static byte applyManaType;
	/**
	 * Tab shown on the choose-master screen. initShimenChoseMaster sets it to -1 so the first
	 * runShimenChoseMaster call loads or requests the list for the selected tab.
	 */
	static byte choseMas_labelidx;
	static byte choseMas_mainidx;
	static byte choseMem_mainidx;

	/**
	 * Candidate tables from the 0x1804 reply, indexed [list][entry]: lists 0 and 1 back the two
	 * choose-master tabs and list 2 the choose-apprentice screen. They are allocated on the first
	 * reply, and leaving choose-master sets reqRoleIds to null so the next visit asks again.
	 */
	static long[][] reqRoleIds;
	static byte[][] reqRoleLevels;
	static byte[][] reqRoleSexs;
    static String[][] reqRoleNames;
	static String[][] reqRoleCountryFlags;
	/**
	 * Rectangle of the master row drawn in the apprentice layout (Social.getClan() == 1).
	 * runTabShitTu hit-tests it only in that case, since it is built only there.
	 */
	static short[] shitu_MasterBtn;
	/**
	 * Mail text kept across frames and screens. runAllMail updates it from input, callers refuse
	 * to send while the title or content is empty, and nothing in this class clears it after
	 * sending.
	 */
	static String mailCont = "";
	// 发布通告有关参数
	static String mailTitle = "";
	static String chatCont = "";
	/**
	 * Builds the 0x1126 brother action: a flag byte 1 and the name when a name is given, otherwise
	 * 0 and the id, then the action byte. A non-null name wins over roleId, which is why callers
	 * pass -1 with a name. Every call in the method uses the same stream key, from openDos to
	 * closeDos.
	 */
	public static void ReqActBrotherCtrl(long roleId, String roleName, int ctrlType) {
		BaseIO.openDos("ReqActBrotherCtrl");
		if (roleName != null) {
			BaseIO.writeByte("ReqActBrotherCtrl", 1);
			BaseIO.writeUTF("ReqActBrotherCtrl", roleName);
		} else {
			BaseIO.writeByte("ReqActBrotherCtrl", 0);
			BaseIO.writeLong("ReqActBrotherCtrl", roleId);
		}
		BaseIO.writeByte("ReqActBrotherCtrl", (byte) ctrlType);
		byte[] pack = BaseIO.dos2DataArray("ReqActBrotherCtrl");
		BaseIO.closeDos("ReqActBrotherCtrl");
		PacketBuffer.addSendPacket((short) 0x1126, pack);
	}

	/**
	 * Parses the reply to ReqActBrotherCtrl. Result, action and message come first; after them the
	 * stream carries a social-info block and/or a brother request list depending on the action, so
	 * those are read before the tip is chosen.
	 */
	public static void ReqActBrotherCtrlResult(String recvStr) {
		byte result = BaseIO.readByte(recvStr);
		byte ctrlType = BaseIO.readByte(recvStr);
		String str = BaseIO.readUTF(recvStr);
		if (ctrlType == 1) {
			Social.loadSocialInfo(recvStr);
			// initReqList must run first because flushClanReqList writes into reqIds[2] and the
			// tables may not exist yet.
			initReqList();
			flushClanReqList(2, recvStr);
		} else if (ctrlType == 2) {
			Social.loadSocialInfo(recvStr);
		} else if (ctrlType == 3) {
			initReqList();
			flushClanReqList(2, recvStr);
		}
		// On success an apply (action 0) shows a waiting-for-confirmation tip and other actions
		// just close the tip; on failure the server's message text is shown as is.
		if (result == 0) {
			if (ctrlType == Bro_CTRL_TYPE_ADD_APPLY) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1109,
						"di_\u63d0\u793a\u7b49\u5f85\u786e\u8ba4", null));
			} else {
				UtilAPI.setIsTip(false);
			}

		} else {
			UtilAPI.initComTip(str);
		}
	}

	/**
	 * Hands the fetch of one report to MessageManage and sets its check type to 1.
	 * checkReportResult parses the report text.
	 */
	public static void checkReport(long msgId) {
		MessageManage.reqCheckMsg(msgId);
		MessageManage.setReqCheckMsgType(1);
	}

	/**
	 * Copies report text into every entry whose id equals the one read. One UTF is read per match,
	 * and each matched entry's state becomes 1, which switches its list icon. reportIds must
	 * already be allocated.
	 */
	public static void checkReportResult(String recvStr) {
		long msgId = BaseIO.readLong(recvStr);
		for (int i = 0; i < reportIds.length; i++) {
			for (int j = 0; j < reportIds[i].length; j++) {
				if (reportIds[i][j] == msgId) {
					reportcontents[i][j] = BaseIO.readUTF(recvStr);
					reportStates[i][j] = 1;
				}
			}
		}
	}

	/**
	 * Handles activation on the city list screen. With focus on the rows it opens the selected
	 * city in CityManager; on the button row index 0 pages back, 1 pages forward and 2 returns to
	 * the info view.
	 */
	static void choosedKingCityList() {
		// Opening a city copies every per-city value of the selected row into CityManager and
		// switches the view to the city page.
		if (Citylist_Mianidx == 0) {
			kingStatus = KingStatus_CityInfo;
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
			// The extra values have to follow initCityData and come before initCity, since
			// initCity works on the data just supplied.
			CityManager.addCityExtData(RoleCity_totem[Citylist_ItemIdx], RoleCity_totemLeftTime[Citylist_ItemIdx],
					RoleCity_turret[Citylist_ItemIdx], RoleCity_turretMax[Citylist_ItemIdx]);
			CityManager.initCity();

		} else if (Citylist_Mianidx == 1) {
			byte sltIdx = CommandList.getSelectIdx("king_citylist");
			if (sltIdx == 0) {
				// Paging stays inside 1..RoleCity_maxPage. On page 1 of 3, back does nothing and
				// forward clears the rows and requests page 2 by id.
				if (RoleCity_curPage > 1) {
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
				CommandList.destroy("king_citylist", true);
				ItemList.destroy("king_citylist");
				kingStatus = KingStatus_Info;
				initKingInfo(kingType);
			}
		}
	}

	/**
	 * Acts on the brother tab. Focus 0 opens the selected member's info; focus 1 dispatches on
	 * brotherCmdNm. Every branch that opens a sub-screen also sets status to 6, so run() passes
	 * the following frames to runBrother.
	 */
	public static void choosedTabBrother(){
		if(brother_mainidx ==0){
			initBrother(8);
			status = 6;
		}else if(brother_mainidx==1){
			// These names must match the command ids created in initTabBrother, because
			// brotherCmdNm is one of those ids with its result digit removed.
			final String[] BROTHER = {"bro_sendall","bro_battle","bro_mana","bro_quit","bro_wantbro","bro_req","bro_drenation"};
			if(brotherCmdNm.equals(BROTHER[0])){
				FriendManage.initBrother(0);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[1])){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));

			}else if(brotherCmdNm.equals(BROTHER[2])){
				// Opening the request management hides the attention sprite until
				// isShowBrotherUpdateGuide is set again elsewhere.
				isShowBrotherUpdateGuide = false;
				FriendManage.initBrother(4);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[3])){
				FriendManage.initBrother(6);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[4])){
				FriendManage.initBrother(10);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[5])){
				isShowBrotherUpdateGuide = false;
				FriendManage.initBrother(4);
				FriendManage.status =6;

			}else if(brotherCmdNm.equals(BROTHER[6])){
				//联网数据请求
				UIHandler.isDrawAlph = true;
				// The explanation panel opens only when entry 7 of UIHandler.DrenationInfo is
				// cached. Otherwise this call shows a connecting tip and asks UIHandler for it,
				// and status stays unchanged.
				if(UIHandler.DrenationInfo!=null && UIHandler.DrenationInfo[7]!=null){
					FriendManage.status = 6;
					FriendManage.initBrother(13);
				}else{

					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
					UIHandler.reqDrenationInfo((byte)7);
				}
			}
		}
	}
	
	/**
	 * Acts on relation_mainidx: 1 (add) opens the find screen, 2 the removal list, 0 the selected
	 * row's player info, 3 the explanation panel when it is cached. Each path sets status 2, so
	 * runRelation takes the following frames.
	 */
	public static void choosedTabRelation(){/********************Relation**Start*********************************/
		if(relation_mainidx==1){
			FriendManage.initRelation(6);
			UIHandler.isDrawAlph = true;
			status = 2;
		}else if(relation_mainidx==2){
			UIHandler.isDrawAlph = true;
			FriendManage.initRelation(0);
			FriendManage.status = 2;
		}else if(relation_mainidx==0){
			UIHandler.isDrawAlph = true;
			FriendManage.initRelation(4);
			FriendManage.status = 2;
			// Rows are one per player_IDs entry, so the selected row index is also the array index
			// for the lookup.
			int item_id = ItemList.getSelectIdx("relation");
			reqRoleInfo(player_IDs[item_id], null);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
		}else if(relation_mainidx == 3){//联网提示信息
			UIHandler.isDrawAlph = true;
			if(UIHandler.DrenationInfo!=null && UIHandler.DrenationInfo[8]!=null){
				FriendManage.initRelation(8);
				FriendManage.status=2;
			}else{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				UIHandler.reqDrenationInfo((byte)8);
			}
		}
	}/****************************************Relation**End******************************************************/


	
	public static void choosedTabShiTu(){//师徒信息开始
		// While the tab is still loading every action is refused with the loading tip.
		if(isReqShitu){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1045, "di_\u8054\u7f51\u5e08\u5f92\u5173\u7cfb", null));
		}else if(shitu_mainidx==2){
			final String[] SHITU = {"shitu_baishiReq","shitu_shoutuReq","shitu_drenation","shitu_baishi","shitu_shoutu",
					"shitu_armyact","shitu_quit","shitu_mailall","shitu_mana","shitu_dismiss",
					"shitu_takeaword"};
			// shitu_cmdNm must be one of the ids created in initTabShiTu, with its trailing digit
			// already removed by runTabShitTu.
			if(shitu_cmdNm.equals(SHITU[0])){
				//拜师请求
				isShowClanUpdateGuide = false;
				// The request list opens only when the pending count in Social is above zero;
				// otherwise a tip says there is nothing to handle.
				if(Social.getApplyMasterReqNum()>0){
					FriendManage.applyManaType = 0;
					FriendManage.status = 4;
					FriendManage.initShiMen(0);
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1046, "di_\u63d0\u793a\u62dc\u5e08\u8bf7\u6c42", null));
					// The tip is shown without the dim layer in this case only.
					UtilAPI.setTipIsAlph(false);
				}


			}else if(shitu_cmdNm.equals(SHITU[1])){
				//收徒请求
				isShowClanUpdateGuide = false;
				if(Social.getApplyMemReqNum()>0){
					FriendManage.applyManaType = 1;
					FriendManage.status = 4;
					FriendManage.initShiMen(0);
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1047, "di_\u63d0\u793a\u6536\u5f92\u8bf7\u6c42", null));
				}
			}else if(shitu_cmdNm.equals(SHITU[2])){
				UIHandler.isDrawAlph = true;
				if(UIHandler.DrenationInfo!=null && UIHandler.DrenationInfo[6]!=null){
					FriendManage.status = 4;
					FriendManage.initShiMen(20);
				}else{
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
					UIHandler.reqDrenationInfo((byte)6);
				}
			}else if(shitu_cmdNm.equals(SHITU[3])){
				FriendManage.initShiMen(6);
				FriendManage.status = 4;

			}else if(shitu_cmdNm.equals(SHITU[4])){
				FriendManage.initShiMen(8);
				FriendManage.status = 4;

			}else if(shitu_cmdNm.equals(SHITU[5])){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
			}else if(shitu_cmdNm.equals(SHITU[6])){
				FriendManage.initShiMen(10);
				FriendManage.status = 4;

			}else if(shitu_cmdNm.equals(SHITU[7])){
				FriendManage.initShiMen(11);
				FriendManage.status = 4;
			}else if(shitu_cmdNm.equals(SHITU[8])){
				isShowClanUpdateGuide = false;
				FriendManage.initShiMen(17);
				FriendManage.status = 4;
			}else if(shitu_cmdNm.equals(SHITU[9])){//解除师徒
				FriendManage.initShiMen(13);
				FriendManage.status = 4;
			}else if(shitu_cmdNm.equals(SHITU[10])){//传功秘籍
				FriendManage.initShiMen(18);
				FriendManage.status = 4;
			}
		}else if(shitu_mainidx ==0){
			// shimen_tempStatus -1 tells runShiMen to return to the main menu when the info view
			// closes.
			FriendManage.shimen_tempStatus = -1;
			FriendManage.status = 4;
			initShiMen(2);
			// Only the master's name is known in the apprentice layout, so the lookup goes by
			// name.
			reqRoleInfo(-1L, Social.getMasterName());
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
			setKingShowType(0);
		}else if(shitu_mainidx==1){
			int item_id = ItemList.getSelectIdx("shitu");
			String selfName = Role.getName();
			String name = Social.getName(3, player_IDs[item_id]);
			// Selecting one's own entry opens the role screen in place of a lookup.
			if(selfName.equals(name)){
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				valneRen.gameHD.RoleManager.setInitIdx(0);
				valneRen.gameHD.RoleManager.init();
				PageMain.setTempStatus(PageMain.getTempStatus());
			}else{
				FriendManage.shimen_tempStatus = -1;
				FriendManage.status = 4;
				initShiMen(2);
				reqRoleInfo(player_IDs[item_id], null);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
				setKingShowType(0);

			}
		}
	}


	/**
	 * Clears every widget group and the request, report and candidate tables. Social data and
	 * player_IDs are kept.
	 */
	public static void destroy(){
		Command.destroy();
		CommandList.destroy();
		InfoPanel.destroy();
		LablePanel.destroy();
		ItemList.destroy();
		destroyreport();
		destroyReqList();
		destroyreqRole();
	}

	/**
	 * run() calls this when a common tip finishes, so a lookup started from add-friend or the
	 * brother screen loses its preselection if a tip closes first.
	 */
	static void destyBoolean(){
		isFromAddFriend = false;
		isFromBrother =false;
	}


	/**
	 * Dropping these tables makes the next initReqList allocate new empty ones.
	 */
	static void destroyReqList(){
		reqIds = null;
		reqNames = null;
		reqSexs = null;
		reqLevels = null;
		reqCountryFlags = null;
	}

	static void destroyreport(){
		reportIds = null;
		reportTiles = null;
		reportStates = null;
		reportcontents = null;

	}

	static void destroyreqRole(){
		reqRoleIds = null;
		reqRoleNames = null;
		reqRoleSexs = null;
		reqRoleLevels = null;
		reqRoleCountryFlags = null;
	}

	/**
	 * 0 means no result yet, so screens that poll getFindResult go back to their input state.
	 */
	static void clearFindResult(){
		isCanFind = 0;
	}



	/**
	 * Paints one frame: buffered background, the first-level frame except on the main menu, an
	 * optional dim layer, the current screen, then any common tip on top.
	 */
	public static void draw(){
		UIHandler.drawBakBufImage();

		if(status != 0) {
			UIHandler.drawFirstLevelUI();
		}

		// 绘制二级界面背景色
		if(UIHandler.isDrawAlph) {
			// On the main menu the dim flag is reset in the same frame it is drawn, so a dim
			// requested there shows for one frame.
			if(status == 0){
				UIHandler.isDrawAlph = false;				
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1],
					0,0,BaseUtil.getScreenW(),BaseUtil.getScreenH());
		}

		if(status == 0) {
			drawMainMenu();
		}else if(status == 2) {
			drawRelation();
		}else if(status == 4) {
			drawShiMen();
		}else if(status == 6) {
			drawBrother();
		}

		if(UtilAPI.isTip){
			UtilAPI.drawComTip();
		}

	}

	/**
	 * Only states 0 and 2 draw anything. State 3 draws nothing here, even though runArmyAct
	 * handles a tip for it.
	 */
	public static void drawArmyAct(){
		//draw report list
		if(armyactStatus == 0) {
			drawArmyActList();
		}else if(armyactStatus == 2) {
			drawArmyActDetail();
		}
	}

	/**
	 * Draws the mail form. The form area is split into four equal gaps around three button-height
	 * rows: gap = (areaH - 3*h) / 4, so an area of 200 with h = 40 gives gap 20 and rows starting
	 * at 20, 80 and 140.
	 */
	public static void drawAllMail(){
		UIHandler.drawNewSecondUI((short)230);
		//显示对话框内的内容
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-10);
		CommandList.draw("mail",true);
		int tempX = UIHandler.NewSUIMainBakPos[0] + 10;
		int tempY = UIHandler.NewSUIMainBakPos[4];
		int tempH = UtilAPI.getButtonHeight(11);
		int offsetY = (UIHandler.NewSUIMainBakPos[5] - 3 *tempH)/4;
		//name
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(169, "di_\u540d\u5b57", null) +"："+ mailOrient, tempX,  tempY + offsetY, 0,0x339999);
		//title
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1661, "di_\u6807\u9898", null) + "：",  tempX, tempY+offsetY*2 + tempH +(tempH - BasePaint.getFontHeight())/2,0,0x339999);
		//content
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(170, "di_\u5185\u5bb9", null) + "：",  tempX, tempY+3*offsetY+2*tempH +(tempH - BasePaint.getFontHeight())/2,0,0x339999);

		//画输入框的标题
		int posX = CommandList.getGroupCmdPosX("mail", "mail_inputTitle");
		int posY = CommandList.getGroupCmdPosY("mail", "mail_inputTitle");
		// Platform 3 draws the live input fields in place; other platforms draw the stored text
		// only when it is non-empty.
		if(BaseExt.getCurPatForm() == 3){
			int contX = CommandList.getGroupCmdPosX("mail", "mail_inputCont");
			int contY = posY - (FontH - UtilAPI.getButtonHeight(11))/2;
			contY = CommandList.getGroupCmdPosY("mail", "mail_inputCont");
			int tempW = BOX_W/2 - 3;

			// The clip is saved before the two input fields are drawn and restored after them.
			int[] clip = BasePaint.getClip();
			BasePaint.setColor(0xF9FF37);
			valneRen.gameHD.UtilAPI.drawInputContent(mailTitle, contX, posY - (FontH - UtilAPI.getButtonHeight(11))/2 , BOX_W/2-10, 0xF9FF37, CommandList.getSelectIdx("mail")==0);
			valneRen.gameHD.UtilAPI.drawInputContent(mailCont, contX, CommandList.getGroupCmdPosY("mail", "mail_inputCont") - (FontH - UtilAPI.getButtonHeight(11))/2, BOX_W/2-10, 0xF9FF37, CommandList.getSelectIdx("mail")==1 );
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else {

			if(!mailTitle.equals("")){
				UtilAPI.drawStringInLine(mailTitle, posX + 5,posY + (tempH - BasePaint.getFontHeight())/2, BOX_W/2 - 20, 0xF9FF37);
			}
			if(!mailCont.equals("")){
				posX = CommandList.getGroupCmdPosX("mail", "mail_inputCont");
				posY = CommandList.getGroupCmdPosY("mail", "mail_inputCont");
				UtilAPI.drawStringInLine(mailCont, posX + 5, posY + (tempH - BasePaint.getFontHeight() )/2,BOX_W/2-20,0xF9FF37);
			}
		}
	}

	public static void drawArmyActDetail(){

	}

	/**
	 * Draws the report list. Row height is the list's total height divided by the row count minus
	 * 3, so 330 px over 10 reports gives 30 px rows.
	 */
	public static void drawArmyActList(){
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1077, "di_\u6807\u9898\u5171\u4eab\u6218\u62a5", null));
		CommandList.draw("armyact", armyAct_mainidx == 1,false);

		short x = ItemList.getPosInfo("armyact")[0];
		short y = ItemList.getPosInfo("armyact")[1];
		short w = ItemList.getPosInfo("armyact")[2];
		short h = ItemList.getPosInfo("armyact")[3];
		//draw list
		if(ItemList.getItemNum("armyact")>0 && !isReqArmyAct) {
			ItemList.drawScroll("armyact", x+w, y, h);

			int itemHeight = ItemList.getPosInfo("armyact")[5]/ItemList.getItemNum("armyact") - 3;
			short scroll = ItemList.getPosInfo("armyact")[4];

			int[] cilpinfo = BasePaint.getClip();
			BasePaint.setClip(x, y-3, w,h);
			for(int i=0; i<ItemList.getItemNum("armyact"); i++){
				int tempItemY = ItemList.getItemPos("armyact", i);

				// A row is drawn only if some part of it lies inside the viewport: its bottom is
				// below the scroll top and its top is no more than h past it.
				if(tempItemY + itemHeight - scroll > 0 && tempItemY - scroll <=h){
					boolean isSelected = ItemList.getSelectIdx("armyact") == i && armyAct_mainidx == 0;
					UtilAPI.drawBox(5, x, y + tempItemY - scroll, w, itemHeight);
					// State 0 picks one icon and any other state the second, so an entry's icon
					// changes once checkReportResult sets its state to 1.
					int tempImgId = reportStates[armyActType][i] == 0? 1993:1994;
					int tempImgHeight = BaseRes.getResHeight(tempImgId, 0);
					int tempImgWidth = BaseRes.getResWidth(tempImgId, 0);
					int tempY = y - scroll;
					//draw img
					String content = reportcontents[armyActType][i];

					BaseRes.drawPng(tempImgId, x+5, tempY + tempItemY + (itemHeight - tempImgHeight)/2, 0);
					//draw content
					UtilAPI.drawStringInLine(content, x + 10 + tempImgWidth, tempY + tempItemY, w-15-tempImgWidth, 0x7EF8C3);
					if(isSelected){
						UtilAPI.drawBox(3, x - 2, tempY + tempItemY - 3, w + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(cilpinfo[0],cilpinfo[1],cilpinfo[2],cilpinfo[3]);
		}else{
			// With no rows, or while the request is pending, a single box shows either the loading
			// text or the empty-list text.
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(isReqArmyAct? SentenceExtraction.getSentenceByTitle(1078, "di_\u6218\u62a5\u66f4\u65b0", null): SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null),
					x + 5, y + 10, 0x7EF8C3, 0, 0);
		}
	}

	/**
	 * Picks the painter for brotherStatus. State 8 draws the info view only once the lookup has
	 * found the player.
	 */
	public static void drawBrother(){
		if(brotherStatus == 0) {
			drawAllMail();
		}else if(brotherStatus == 2) {
			drawArmyAct();
		}else if(brotherStatus == 4) {
			drawBrotherMana();
		}else if(brotherStatus == 6) {
			UtilAPI.drawComTip();
		}else if(brotherStatus == 8) {
			if(getFindResult() == 1) {
				drawKing();
			}
		}else if(brotherStatus == 9) {
			UtilAPI.drawComTip();
		}else if(brotherStatus == 10) {
			drawFindKing();
		}else if(brotherStatus == 11) {
			drawKing();
		}else if(brotherStatus == 12) {
			UtilAPI.drawComTip();
		}else if(brotherStatus == 13){
			UIHandler.drawIllu();
		}
	}

   /**
    * Draws the application list. The title image is chosen by applyManaType (0 master requests, 1
    * apprentice requests, 2 brother requests), and the rows read the same row of the reqIds-family
    * tables.
    */
   public static void drawBrotherMana() {
      byte type = FriendManage.applyManaType;
      UIHandler.drawNewSecondUI((new short[]{203, 220, 8859})[type]);
      CommandList.draw("broMana", broMana_mainidx == 1, false);
      if (ItemList.getItemNum("broMana") > 0 && !isReqBroApply) {
         short[] posInfo = ItemList.getPosInfo("broMana");
         short listX = posInfo[0];
         short listY = posInfo[1];
         short listW = posInfo[2];
         short listH = posInfo[3];
         // rows get the scrollbar's width back when no scrollbar is drawn
         int rowW = listW + (ItemList.drawScroll("broMana", listX + listW, listY + 5, listH - 10) ? 0 : 20);
         // Row height comes from the list total height; e.g. 4 rows in 136 px give 31 px rows.
         int rowH = posInfo[5] / ItemList.getItemNum("broMana") - 3;
         short scrollY = posInfo[4];
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(listX, listY, rowW, listH);

         for(int idx = 0; idx < ItemList.getItemNum("broMana"); ++idx) {
            int itemPos = ItemList.getItemPos("broMana", idx);
            if (itemPos + rowH - scrollY > 0 && itemPos - scrollY <= listH) {
               boolean selected = ItemList.getSelectIdx("broMana") == idx && broMana_mainidx == 0;
               UtilAPI.drawBox(5, listX, listY + itemPos - scrollY, rowW, rowH);
               int rowY = listY - scrollY + itemPos;
               // The row count was taken from reqIds[applyManaType] in initBrotherMana, so every
               // idx here exists in all five tables for that type.
               String name = reqNames[FriendManage.applyManaType][idx];
               String flag = reqCountryFlags[FriendManage.applyManaType][idx];
               byte level = reqLevels[FriendManage.applyManaType][idx];
               // Detail text format: two spaces, the sex word (0 picks one sentence, anything else
               // the other), then "(flag level+unit)".
               String detail = "  " + (reqSexs[FriendManage.applyManaType][idx] == 0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", null)) + " (" + flag + " " + (int)level + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")";
               UtilAPI.drawStokeText(name, listX + 5, (rowH - FontH) / 2 + rowY, 8321219, 0, 0);
               UtilAPI.drawStokeText(detail, BasePaint.getStringWidth(name) + (listX + 15) - 5, rowY + (rowH - FontH) / 2, 3381657, 0, 0);
               if(selected){
                  UtilAPI.drawBox(3, listX - 2, rowY - 3, rowW + 4, rowH + 6);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      } else {
         UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
         UtilAPI.drawStokeText(isReqBroApply?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 8321219, 0, 0);
      }
   }

   /**
    * Draws the find-player form with its input field at 50 px below the content top and the prompt
    * just above it.
    */
   public static void drawFindKing() {
      UIHandler.drawNewSecondUI((short) 8852);
      CommandList.draw("findKing", true);
      UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1069, "di_\u6807\u9898\u8f93\u5165\u541b\u4e3b", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 50 - BasePaint.getFontHeight() - 10, 0, 3381657);
      String inputName = FriendManage.fingKingName;
      // Platform 3 appends the remaining-character counter from gameHD.UtilAPI to the shown name.
      if(BaseExt.getCurPatForm() == 3){
         inputName = inputName + valneRen.gameHD.UtilAPI.getInputCountDec();
      }
      if(!inputName.equals("")){
         UtilAPI.drawStringInLine(inputName, UIHandler.NewSUIMainBakPos[0] + 10 + 10, UIHandler.NewSUIMainBakPos[4] + 50 + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2, UIHandler.NewSUIMainBakPos[2] * 3 / 4 - 20, 16383799);
      }
   }

   /**
    * Dispatches on kingStatus. Most sub-screens draw the info panel first and lay their tip or
    * panel over it; 4, 9, 16 and 17 draw on their own.
    */
   public static void drawKing() {
      if(kingStatus == 0){
         drawKingInfo();
      }else if(kingStatus == 1){
         drawKingInfo();
         drawKingCityList();
      }else if(kingStatus == 2){
         drawKingInfo();
         CityManager.drawCity();
      }else if(kingStatus == 3){
         drawKingInfo();
         FiefManager.drawComListChoose();
      }else if(kingStatus == 4){
         CityManager.drawFief();
      }else if(kingStatus == 11){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 5){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 14){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 13){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 7){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 10){
         drawKingInfo();
         drawAllMail();
      }else if(kingStatus == 9){
         drawKingPriChat();
      }else if(kingStatus == 15){
         drawKingInfo();
         UIHandler.fillAlphaRect(0, 30, 0, 0, SCREEN_W, SCREEN_H);
         UtilAPI.drawComTip();
      }else if(kingStatus == 16){
         CountryPanel.drawStoreCountri();
      }else if(kingStatus == 17){
         MineAchieve.draw();
      }else if(kingStatus == 18){
         drawKingInfo();
         MineAchieve.draw();
      }
   }

   /**
    * Draws one page of cities with a page indicator. The rows come from the RoleCity_* arrays in
    * list order.
    */
   static void drawKingCityList() {
      UIHandler.drawNewSecondUI((short) 8278);
      short[] posInfo = ItemList.getPosInfo("citylist");
      short listX = posInfo[0];
      int listY = posInfo[1];
      short listW = posInfo[2];
      short listH = posInfo[3];
      CommandList.draw("king_citylist", Citylist_Mianidx == 1, false);
      // The page indicator sits centred in the gap between the first and second paging buttons.
      UIHandler.drawPageDou(UIHandler.NewSUIMainBakPos[0] + UtilAPI.getButtonWidth(40) + (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40) * 4) / 3 + UtilAPI.getButtonWidth(40) / 2, UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2, RoleCity_curPage, RoleCity_maxPage);
      if (ItemList.getItemNum("citylist") > 0 && !isCityListReq) {
         // rows get the scrollbar's width back when no scrollbar is drawn
         int rowW = listW + (ItemList.drawScroll("citylist", listX + listW, listY, listH)?0:20);
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(listX, listY, rowW, listH);
         short scrollY = posInfo[4];
         int rowH = posInfo[5] / ItemList.getItemNum("citylist") - 3;
         int baseY = listY - scrollY;
         // Three text lines share each row with four equal gaps: (rowH - 3*FontH) / 4. With rowH
         // 60 and FontH 16 the gap is 3, and the lines start at 3, 22 and 41.
         int lineGap = (rowH - FontH * 3) / 4;

         for(int idx = 0; idx < ItemList.getItemNum("citylist"); ++idx) {
            int itemPos = ItemList.getItemPos("citylist", idx);
            if (itemPos - scrollY < BOX_H && itemPos - scrollY + rowH > 0) {
               boolean selected = Citylist_ItemIdx == idx && Citylist_Mianidx == 0;
               UtilAPI.drawBox(5, listX, baseY + itemPos, rowW, rowH);
               // The row icon comes from the city's scale, and the short type label is the first
               // character of its type name.
               short icon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(RoleCity_Scale[idx]), 0);
               int iconW = BaseRes.getResWidth(icon, 0);
               BaseRes.drawPng(icon, listX + 5, (rowH - BaseRes.getResHeight(icon, 0)) / 2 + (baseY + itemPos), 0);
               String typeName = valneRen.data.City.getTypeName(RoleCity_Scale[idx]).substring(0, 1);
               UtilAPI.drawString(RoleCity_Name[idx] + "(" + typeName + " " + (int)RoleCity_x[idx] + "," + (int)RoleCity_y[idx] + ")" + RoleCity_flag[idx], listX + 10 + iconW, baseY + itemPos + lineGap, 0, 16383799);
               String talentLabel = SentenceExtraction.getSentenceByTitle(193, "di_\u5929\u8d4b", null);
               UtilAPI.drawString(talentLabel, listX + 10 + iconW, baseY + itemPos + lineGap * 2 + FontH, 0, 3381657);
               UtilAPI.drawString(valneRen.data.City.getTraitName(RoleCity_talentType[idx]) + "+" + (int)RoleCity_talentVal[idx] + "%", BasePaint.getStringWidth(talentLabel) + (listX + 10 + iconW), baseY + itemPos + lineGap * 2 + FontH, 0, 3381657);
               String fiefLabel = SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", null);
               UtilAPI.drawString(fiefLabel, listX + 10 + iconW, baseY + itemPos + lineGap * 3 + FontH * 2, 0, UIHandler.SysFontColor[2]);
               UtilAPI.drawString(RoleCity_fiefNum[idx] + "/" + RoleCity_fiefMax[idx], BasePaint.getStringWidth(fiefLabel) + (iconW + (listX + 10)), baseY + itemPos + lineGap * 3 + FontH * 2, 0, UIHandler.SysFontColor[2]);
               if (selected) {
                  UtilAPI.drawBox(3, listX - 2, itemPos + baseY - 2, rowW + 4, rowH + 4);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      } else {
         UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
         String tip = isCityListReq?SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
         listY += 10;
         UtilAPI.drawStokeText(tip, listX + 5, listY, 8321219, 0, 0);
      }
   }

   /**
    * Draws the player-info panel. Text rows are FontH+10 apart in two columns split at half the
    * panel width, and the two small-button rows below them are spaced by the same gap formula that
    * initKingInfo used to place them.
    */
   static void drawKingInfo() {
      valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 8305);
      UIHandler.drawSecondComBak(kinginfo_pos[0], kinginfo_pos[1], kinginfo_pos[2], kinginfo_pos[3]);
      int buttonH = UtilAPI.getButtonHeight(8);
      // With a 300 px panel, FontH 16 and 40 px buttons, gap = (300 - 50 - 80 - 80) / 3 = 30.
      int gap = (kinginfo_pos[3] - 50 - FontH * 5 - buttonH * 2) / 3;
      int x = kinginfo_pos[0] + 10;
      int y = kinginfo_pos[1] + 10;
      String kingLabel = SentenceExtraction.getSentenceByTitle(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ": ";
      String countryLabel = SentenceExtraction.getSentenceByTitle(191, "di_\u5c5e\u56fd", null) + " ";
      String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", null) + ": ";
      String dutyLabel = SentenceExtraction.getSentenceByTitle(224, "di_\u5b98\u804c", null) + " ";
      String popularLabel = SentenceExtraction.getSentenceByTitle(1920, "di_\u6807\u9898\u58f0\u671b", null) + ": ";
      String battleLabel = SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null) + ": ";
      String rankLabel = SentenceExtraction.getSentenceByTitle(332, "di_\u6392\u540d", null) + " ";
      String contriLabel = SentenceExtraction.getSentenceByTitle(444, "di_\u8d21\u732e", null) + ": ";
      String armyLabel = SentenceExtraction.getSentenceByTitle(146, "di_\u519b\u56e2", null) + ": ";
      String noArmyText = SentenceExtraction.getSentenceByTitle(146, "di_\u519b\u56e2", null) + ": " + SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null);
      String achieveLabel = SentenceExtraction.getSentenceByTitle(1779, "di_\u6807\u9898\u6210\u5c31", null) + ": ";
      String callLabel = SentenceExtraction.getSentenceByTitle(1780, "di_\u6807\u9898\u79f0\u53f7", null) + ": ";
      String cityLabel = SentenceExtraction.getSentenceByTitle(148, "di_\u57ce\u6c60", null) + ": ";
      String fiefLabel = SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ";
      String resLabel = SentenceExtraction.getSentenceByTitle(659, "di_\u8d44\u6e90", null) + ": ";
      UtilAPI.drawString(kingLabel, x, y, 0, 3381657);
      UtilAPI.drawString(kingName == null?"":kingName, BasePaint.getStringWidth(kingLabel) + x, y, 0, 6280918);
      int countryY = y + (FontH + 10);
      int countryW = kinginfo_pos[2] / 2 - 20 - BasePaint.getStringWidth(countryLabel);
      UtilAPI.drawString(countryLabel, x, countryY, 0, 3381657);
      // Texts wider than their column scroll inside a RollField; shorter ones are drawn still.
      RollField.draw("KINGINFOCOUNTRY1", kingCountry + "(" + kingFlag + ")", BasePaint.getStringWidth(countryLabel) + x, countryY, countryW, BasePaint.getStringWidth(kingCountry + "(" + kingFlag + ")") > countryW, 8321219);
      UtilAPI.drawString(levelLabel, kinginfo_pos[2] / 2 + x, countryY, 0, 3381657);
      UtilAPI.drawString("" + (int)kingLevel, kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(levelLabel), countryY, 0, 16383799);
      int dutyY = countryY + (FontH + 10);
      UtilAPI.drawString(dutyLabel + kingDuty, x, dutyY, 0, 3381657);
      UtilAPI.drawString(popularLabel, kinginfo_pos[2] / 2 + x, dutyY, 0, 3381657);
      RollField.draw("kinginfofriend", "" + kingPopular, kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(popularLabel), dutyY, kinginfo_pos[0] + kinginfo_pos[2] - (kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(popularLabel)) - 15, BasePaint.getStringWidth("" + kingPopular) > kinginfo_pos[0] + kinginfo_pos[2] - (kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(popularLabel)) - 15, 16383799);
      int battleY = FontH + 10 + dutyY;
      UtilAPI.drawString(battleLabel + kingBattlePoint, x, battleY, 0, 3381657);
      UtilAPI.drawString(rankLabel + kingRank, kinginfo_pos[2] / 2 + x, battleY, 0, 3381657);
      int contriY = battleY + (FontH + 10);
      UtilAPI.drawString(contriLabel + kingContri, x, contriY, 0, 3381657);
      if(kingArmyName != null && !kingArmyName.equals("")){
         int armyW = kinginfo_pos[2] / 2 - 20 - BasePaint.getStringWidth(armyLabel);
         UtilAPI.drawString(armyLabel, kinginfo_pos[2] / 2 + x, contriY, 0, 3381657);
         RollField.draw("armyGroulkjname", kingArmyName + "(" + Country.getCorpsDutyName(kingInArmyDuty) + ")", kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(armyLabel), contriY, armyW, BasePaint.getStringWidth(kingArmyName + "(" + Country.getCorpsDutyName(kingInArmyDuty) + ")") > armyW, 16383799);
      }else{
         UtilAPI.drawString(noArmyText, kinginfo_pos[2] / 2 + x, contriY, 0, 3381657);
      }

      int achieveY = contriY + (FontH + gap);
      // Both the achievement and the title value show "-" when kingAchieve is -100, since hiding
      // applies to both.
      UtilAPI.drawString(achieveLabel + (kingAchieve == -100?"-":"" + (int)kingAchieve), x, (buttonH - FontH) / 2 + achieveY, 0, 3381657);
      UtilAPI.drawString(callLabel + (kingAchieve == -100?"-":"" + (int)kingCall), kinginfo_pos[2] / 2 + x, (buttonH - FontH) / 2 + achieveY, 0, 3381657);
      int cityY = buttonH + gap + achieveY;
      UtilAPI.drawString(cityLabel + (int)kingCity, x, cityY, 0, 3381657);
      UtilAPI.drawString(fiefLabel + (int)kingFief, kinginfo_pos[2] / 2 + x, cityY, 0, 3381657);
      byte selectIdx = CommandList.getSelectIdx("kinginfo");

      // Every command in the group is drawn, as indices 0-3 and then 4 to the end. A command shows
      // pressed only when it is selected, a pointer press is active and it is the current command.
      for(int idx = 0; idx < 4; ++idx) {
         String cmdName = CommandList.getCmdName("kinginfo", idx);
         CommandList.drawCmd("kinginfo", cmdName, selectIdx == idx && UtilAPI.getIsPointPress() && CommandList.getCurCmdName().equals(cmdName), true);
      }

      for(int idx = 4; idx < CommandList.getCmdNum("kinginfo"); ++idx) {
         String cmdName = CommandList.getCmdName("kinginfo", idx);
         CommandList.drawCmd("kinginfo", cmdName, selectIdx == idx && UtilAPI.getIsPointPress() && CommandList.getCurCmdName().equals(cmdName), true);
      }
   }

    /**
     * Draws the private chat form: the recipient name one button-height above the vertically
     * centred content row.
     */
    static public void drawKingPriChat() {
        UIHandler.drawNewSecondUI((short) 229);
        CommandList.draw("chat", true);

        int x, y;
        x = UIHandler.NewSUIMainBakPos[0] + 10;
        y = UIHandler.NewSUIMainBakPos[4] + (UIHandler.NewSUIMainBakPos[5] - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(169, "di_名字", null) + "："+chatOrient, x, y - UtilAPI.getButtonHeight(11),
                0, 3381657);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(170,"di_内容",null)+"：", x, y,
                0, 3381657);
        x = CommandList.getGroupCmdPosX("chat", "chat_input") + 5;
        // Platform 3 draws the live input field; other platforms draw stored text only when there
        // is some.
        if (BaseExt.getCurPatForm() == 3) {
            valneRen.gameHD.UtilAPI.drawInputContent(chatCont, x, y, Command.getCmdWidth("chat_input") - 15, 0xF9FF37, true);
        } else {
            if (!chatCont.equals("")) {
                UtilAPI.drawStringInLine(chatCont, x, y, BOX_W * 3 / 4 - 15, 0xF9FF37);
            }
        }
    }

    /**
     * Draws the main menu window. Tabs 0-2 show the list's size against 100 above the relation
     * list, tab 3 the master-apprentice tab, and tab 4 the member count against 7 above the
     * brother tab.
     */
    static public void drawMainMenu() {

        // paint stays false, so the return button shows highlighted only when mainMenuIdx is 1.
        boolean paint=false;

        valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3],
                9235);
        LablePanel.draw("maimenu");

        if (mainTabIdx<3 && mainTabIdx>=0) {
            String[] str_fr={SentenceExtraction.getSentenceByTitle(1041,"di_好友",null),
                    SentenceExtraction.getSentenceByTitle(1042,"di_陌生人",null),
                    SentenceExtraction.getSentenceByTitle(1043,"di_仇人",null)};
            int len = 0;
            // Before the first list reply player_IDs is null and the count shows 0.
            if (player_IDs != null)
                len = player_IDs.length;
            UtilAPI.drawStokeText(str_fr[mainTabIdx] + " "+len+"/100", mainTabPos[0] + 10,
                    boxBakPos[1] + UIHandler.TitleH + 10, 1125928,
                    10452794, 0);
            drawTabRelation();
        }else if (mainTabIdx==3) {
            drawTabShiTu();
        }else if(mainTabIdx==4) {
            int len = 0;
            if (player_IDs != null)
                len = player_IDs.length;
            valneRen.gameHD.UtilAPI.getTitleBH(0);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1044,"di_成员列表",null) + " "+len+"/"+7,
                    mainTabPos[0] + 10,
                    boxBakPos[1] + UIHandler.TitleH + 10,
                    1125928, 10452794, 0);
            drawTabBrother();
        }

        UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40,
                returnButtonPos[2], 2547,
                mainMenuIdx == 1 || paint);
    }

    /**
     * Draws the applications tab of the master management panel from row 0 of the request tables.
     */
    static void drawManaTabApply() {
        boolean isFocusing = (shimenMa_mainidx == 1);
        CommandList.draw("applymana", isFocusing, false);

        int x,y,w;
        short h;
        x = ItemList.getPosInfo("applymana")[0];
        y = ItemList.getPosInfo("applymana")[1];
        w = ItemList.getPosInfo("applymana")[2];                        //列表区域
        h = ItemList.getPosInfo("applymana")[3];
        // Rows are drawn only when there are items and no request is outstanding; otherwise the
        // box shows a waiting or empty text.
        if (ItemList.getItemNum("applymana") > 0 && !isReqBroApply) {
            w += (ItemList.drawScroll("applymana",x + w, y , h ) ? 0 : 20);  //绘制滚动条
            int deta = ItemList.getPosInfo("applymana")[5] / ItemList.getItemNum("applymana") - 3;       //单条记录的行高

            short curPos = ItemList.getPosInfo("applymana")[4];
            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            for (int j = 0; j < ItemList.getItemNum("applymana"); j++) {
                // An exception in any row ends the loop for this frame; the clip is still restored
                // after the loop.
                try {
                    int yj = ItemList.getItemPos("applymana", j);
                    if (yj + deta - curPos > 0 && yj - curPos <= h) {
                        int isfo;
                        if (ItemList.getSelectIdx("applymana") == j && shimenMa_mainidx == 0)
                            isfo = 1;
                        else
                            isfo = 0;
                        UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);
                        yj = y - curPos + yj ;//绝对坐标
                        String nameText, detailText;
                        nameText = reqNames[0][j];
                        byte sex;
                        sex = reqSexs[0][j];

                        String countryFlag = reqCountryFlags[0][j];
                        byte level = reqLevels[0][j];
                        detailText = "  " + (sex == 0 ?
                                SentenceExtraction.getSentenceByTitle(222, "di_女", null) :
                                SentenceExtraction.getSentenceByTitle(221, "di_男", null))
                                + " (" + countryFlag +
                                " " + level + SentenceExtraction.getSentenceByTitle(1586,"di_级",null) + ")";

                        UtilAPI.drawStokeText(nameText, x + 5, yj + (deta - FontH) / 2, 8321219, 0, 0);
                        UtilAPI.drawStokeText(detailText, x - 5 + 15 + BasePaint.getStringWidth(nameText),
                                yj + (deta - FontH) / 2, 3381657, 0, 0);
                        if (isfo != 0) {
                            UtilAPI.drawBox(3, x - 2, yj - 3, w + 4, deta + 6);
                        }
                    }
                } catch (Exception e) {
                    break;
                }
            }
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
        } else {
            // The empty box also covers the 20 px scrollbar column, matching the width of a list
            // without a scrollbar.
            w += 20;
            UtilAPI.drawBox(5, x, y, w, h);
            String st;
            if (isReqBroApply) {
                st = SentenceExtraction.getSentenceByTitle(219,"di_请求中",null);
            } else {
                st = SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null);
            }

            UtilAPI.drawStokeText(st, x + 5, y + 10, 8321219, 0, 0);
        }
    }

    /**
     * Draws the members tab from Social list type 3, using player_IDs as the row-to-player
     * mapping.
     */
    static void drawManaTabMem() {
        boolean isFocusing = (shimenMa_mainidx == 1);
        CommandList.draw("tudiMa", isFocusing, false);
        int x,y,w;
        short h;
        x = ItemList.getPosInfo("tudiMa")[0];
        y = ItemList.getPosInfo("tudiMa")[1];
        w = ItemList.getPosInfo("tudiMa")[2];                              //列表区域
        h = ItemList.getPosInfo("tudiMa")[3];
        if (ItemList.getItemNum("tudiMa") <= 0) {
            w += 20;
            UtilAPI.drawBox(5, x, y, w, h);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null), x + 5, y + 10,
                    8321219, 0, 0);
        } else {
             w += (ItemList.drawScroll("tudiMa", x + w, y, h) ? 0 : 20);  //绘制滚动条
             int deta = ItemList.getPosInfo("tudiMa")[5] / ItemList.getItemNum("tudiMa") - 3;       //单条记录的行高

            short curPos = ItemList.getPosInfo("tudiMa")[4];

            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int j = 0; j < ItemList.getItemNum("tudiMa"); j++) {

                int yj = ItemList.getItemPos("tudiMa", j);
                if (yj + deta - curPos > 0 && yj - curPos <= h) {
                    int isfo;
                    if (ItemList.getSelectIdx("tudiMa") == j && shimenMa_mainidx == 0)
                        isfo = 1;
                    else
                        isfo = 0;
                    UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);

                    String nameText, detailText;
                    yj = y - curPos + yj;

                    nameText = Social.getName(3, player_IDs[j]);

                    int sex = Social.getSex(3, player_IDs[j]);             //性别
                    String countryFlag = Social.getCountryFlag(3, player_IDs[j]);
                    int level = Social.getLevel(3, player_IDs[j]);
                    detailText = "  " + (sex == 0 ?
                            SentenceExtraction.getSentenceByTitle(222, "di_女", null) :
                            SentenceExtraction.getSentenceByTitle(221, "di_男", null))
                            + " (" + countryFlag +
                            " " + level + SentenceExtraction.getSentenceByTitle(1586,"di_级",null) + ")";
                    UtilAPI.drawStokeText(nameText, x + 5, yj + (deta - FontH) / 2, 8321219, 0, 0);
                    UtilAPI.drawStokeText(detailText, x - 5 + 15 + BasePaint.getStringWidth(nameText), yj + (deta - FontH) / 2, 3381657, 0, 0);
                    if (isfo != 0) {
                        UtilAPI.drawBox(3, x - 2, yj - 3, w + 4, deta + 6);
                    }
                }
            }
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
        }
    }

    /**
     * Draws the removal list for the current relation type. Enemy rows (type 2) use two text
     * lines, with the hatred value on the second.
     */
    public static void drawRelDel() {
        UIHandler.drawNewSecondUI((short) 8905);
        CommandList.draw("reldel", reldel_mainidx == 1, false);

        int x,y,w;
        short h;
        if (ItemList.getItemNum("reldel") > 0 && !isRelationReq) {
            short[] posInfo=ItemList.getPosInfo("reldel");
            x = posInfo[0];
            y = posInfo[1];
            w = posInfo[2];                                                    //列表区域
            h = posInfo[3];
            w += (ItemList.drawScroll("reldel",x + w, y + 5, h - 10) ? 0 : 20);  //绘制滚动条
            int deta = posInfo[5] / ItemList.getItemNum("reldel") - 3;       //单条记录的行高

            short curPos = posInfo[4];

            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int j = 0; j < ItemList.getItemNum("reldel"); j++) {

                int yj = ItemList.getItemPos("reldel", j);
                if (yj + deta - curPos > 0 && yj - curPos <= h) {
                    int isfo;
                    if (ItemList.getSelectIdx("reldel") == j && reldel_mainidx == 0)
                        isfo = 1;
                    else
                        isfo = 0;
                    UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);

                    String nameText, detailText;
                    yj = y - curPos + yj;

                    nameText = Social.getName(player_Type, player_IDs[j]);

                    int sex = Social.getSex(player_Type, player_IDs[j]);             //性别
                    String countryFlag = Social.getCountryFlag(player_Type, player_IDs[j]);
                    int level = Social.getLevel(player_Type, player_IDs[j]);            //等级
                    detailText = (sex == 0 ?
                            SentenceExtraction.getSentenceByTitle(222, "di_女", null) :
                            SentenceExtraction.getSentenceByTitle(221, "di_男", null))
                            + " (" + countryFlag + " " + level + SentenceExtraction.getSentenceByTitle(1586,"di_级",null) + ")";
                    // Enemy rows start at the row top, since their 38 px height (FontH 16) holds
                    // both lines; other rows centre one line.
                    if (player_Type == 2) {                      //如果是仇人列表，则显示仇恨值
                        UtilAPI.drawStokeText(nameText, x + 5, yj , 8321219, 0, 0);
                        UtilAPI.drawStokeText(detailText,
                                BasePaint.getStringWidth(nameText) + x - 5 + 15, yj ,
                                3381657, 0, 0);
                        int hatred = Social.getHared(player_IDs[j]);
                        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1079,"di_仇恨值",null) + hatred,
                                x + 5, yj + FontH, 3328089, 0, 0);
                    } else {
                        UtilAPI.drawStokeText(nameText, x + 5, yj + (deta - FontH) / 2, 8321219, 0, 0);
                        UtilAPI.drawStokeText(detailText,
                                BasePaint.getStringWidth(nameText) + x - 5 + 15, yj + (deta - FontH) / 2,
                                3381657, 0, 0);
                    }

                    if (isfo != 0) {
                        yj = yj -3;
                        UtilAPI.drawBox(3, x - 3, yj, w + 6, deta + 6);
                    }
                }
            }
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
            // The divider under the list is drawn only when rows were drawn.
            UIHandler.drawDownLine();
        } else {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
                    UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
            String st;
            if (isRelationReq) {
                st = SentenceExtraction.getSentenceByTitle(219,"di_请求中",null);
            } else {
                st = SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null);
            }

            UtilAPI.drawStokeText(st, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 8321219, 0, 0);
        }
    }

    /**
     * Relation painter. State 2 keeps the removal list visible under its confirmation tip.
     */
    public static void drawRelation() {
        if (relationStatus == 0) {
            drawRelDel();
        } else if (relationStatus == 2) {
            drawRelDel();
            UtilAPI.drawComTip();
        } else if (relationStatus == 4) {
            drawKing();
        } else if (relationStatus == 6) {
            drawFindKing();
        } else if (relationStatus == 8) {
            UIHandler.drawIllu();
        }
    }

    /**
     * Master-apprentice painter. State 0 reuses the brother application painter, because both show
     * the reqIds-family tables.
     */
    static void drawShiMen() {
        if (shimenStatus == 0) {
            drawBrotherMana();
        } else if (shimenStatus == 4) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 2) {
            // The info view is drawn only once the lookup has succeeded.
            if (getFindResult() == 1)
                drawKing();
        } else if (shimenStatus == 6) {
            drawShimenChoseMaster();
        } else if (shimenStatus == 9) {
            drawFindKing();
        } else if (shimenStatus == 8) {
            drawShimenChoseMem();
        } else if (shimenStatus == 10) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 11) {
            drawAllMail();
        } else if (shimenStatus == 13) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 15) {
            drawArmyAct();
        } else if (shimenStatus == 17) {
            drawShimenMana();
        } else if (shimenStatus == 18) {
            TaskManage.draw();
        } else if (shimenStatus == 19) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 20) {
            UIHandler.drawIllu();
        }
    }

    /**
     * Draws the choose-master screen: a frame, title button, return, label tabs and the candidate
     * list for the selected tab.
     */
    static void drawShimenChoseMaster() {
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
                UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
                UIHandler.NewSUIMainBakPos[2] + 40, 8871, false);

        UIHandler.drawNewSUIReturn();

        LablePanel.draw("chooseMaster");

        boolean isFocusing = (choseMas_mainidx == 1);
        CommandList.draw("chooseMaster", isFocusing, false);
        int x,y,w;
        short h;
        if (ItemList.getItemNum("chooseMaster") > 0 && !isReqChoseMas) {
            short[] posInfo=ItemList.getPosInfo("chooseMaster");
            x = posInfo[0];
            y = posInfo[1];
            w = posInfo[2];                                                    //列表区域
            h = posInfo[3];
            w += (ItemList.drawScroll("chooseMaster",x + w, y + 5, h - 10) ? 0 : 20);  //绘制滚动条
            int deta = posInfo[5] / ItemList.getItemNum("chooseMaster") - 3;       //单条记录的行高

            short curPos = posInfo[4];

            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int j = 0; j < ItemList.getItemNum("chooseMaster"); j++) {

                int yj = ItemList.getItemPos("chooseMaster", j);
                if (yj + deta - curPos > 0 && yj - curPos <= h) {
                    int isfo;
                    if (ItemList.getSelectIdx("chooseMaster") == j && choseMas_mainidx == 0)
                        isfo = 1;
                    else
                        isfo = 0;
                    UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);

                    String nameText, detailText;

                    // choseMas_labelidx is set before rows are added, so each row index exists in
                    // the candidate table of the current tab.
                    nameText = reqRoleNames[choseMas_labelidx][j];

                    byte sex = reqRoleSexs[choseMas_labelidx][j];             //性别
                    String countryFlag = reqRoleCountryFlags[choseMas_labelidx][j];
                    byte level = reqRoleLevels[choseMas_labelidx][j];
                    detailText = "  " + (sex == 0?
                            SentenceExtraction.getSentenceByTitle(222, "di_女",null):
                            SentenceExtraction.getSentenceByTitle(221, "di_男",null))
                            + " ("+countryFlag+" "+level+
                            SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+")";

                    // Text is centred in a fixed 30 px height, matching the 30 px rows that
                    // resetChoseMasList adds.
                    UtilAPI.drawStokeText(nameText, x + 5, y + yj - curPos + (30 - FontH) / 2, 8321219, 0, 0);
                    UtilAPI.drawStokeText(detailText, 15 + x - 5 + BasePaint.getStringWidth(nameText),
                            y + yj - curPos + (30 - FontH) / 2, 3381657, 0, 0);
                    if (isfo != 0) {
                        UtilAPI.drawBox(3, x - 2, y + yj - 3 - curPos, w + 4, deta + 6);
                    }
                }
            }
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
        } else {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5,
                    UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
            String st;
            if(isReqChoseMas)
                st = SentenceExtraction.getSentenceByTitle(219,"di_请求中",null);
            else
                st = SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null);
            UtilAPI.drawStokeText(st, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10 + UIHandler.LableH,
                    8321219, 0, 0);
        }
    }

	/**
	 * Draws the choose-apprentice screen from candidate list 2.
	 */
	static void drawShimenChoseMem() {
		UIHandler.drawNewSecondUI((short) 8873);
		CommandList.draw("choseMem", choseMem_mainidx == 1, false);
		if (ItemList.getItemNum("choseMem")>0 && !isReqChoseMem) {
			short[] posInfo = ItemList.getPosInfo("choseMem");
			short ichoseMemX = posInfo[0];
			short ichoseMemY = posInfo[1];
			short ichoseMemW = posInfo[2];
			short ichoseMemH = posInfo[3];
			boolean isFinish = ItemList.drawScroll("choseMem", ichoseMemX+ichoseMemW, ichoseMemY+5, ichoseMemH-10);

			ichoseMemW += isFinish?0:20;

			int choseMemItemH = posInfo[5]/ItemList.getItemNum("choseMem")-3;
			short choseMemScrollY = posInfo[4];

			int[] clip=BasePaint.getClip();
			BasePaint.setClip(ichoseMemX, ichoseMemY, ichoseMemW, ichoseMemH);
			for (int i = 0; i < ItemList.getItemNum("choseMem"); i++) {
				int choseMemItemY = ItemList.getItemPos("choseMem", i);

				// Rows fully above or below the viewport are skipped.
				if(choseMemItemY+choseMemItemH-choseMemScrollY<=0 || choseMemItemY-choseMemScrollY>ichoseMemH)
					continue;
				boolean isSelect = ItemList.getSelectIdx("choseMem")==i && choseMem_mainidx==0;
				UtilAPI.drawBox(5, ichoseMemX, ichoseMemY+choseMemItemY-choseMemScrollY, ichoseMemW, choseMemItemH);

				int choseMemX = ichoseMemX;
				int choseMemY = ichoseMemY-choseMemScrollY;

				String name = reqRoleNames[2][i];			
				String Country = reqRoleCountryFlags[2][i];
				byte lv = reqRoleLevels[2][i];
				String infor = "  "+(reqRoleSexs[2][i]==0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", null));
				String mainname = name;
				String other = infor+" (" + Country + " "+lv+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null)+")";
				UtilAPI.drawStokeText(mainname,  choseMemX + 5, choseMemY + choseMemItemY + ((choseMemItemH - FontH) / 2), 8321219, 0, 0);
				UtilAPI.drawStokeText(other,  choseMemX + BasePaint.getStringWidth(mainname) + 10, choseMemY + choseMemItemY + ((choseMemItemH - FontH) / 2), 3381657, 0, 0);

				if(isSelect){
					UtilAPI.drawBox(3, choseMemX-2, choseMemY+choseMemItemY-3, ichoseMemW+4, choseMemItemH+6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-10,UIHandler.NewSUIMainBakPos[5]-10);
			UtilAPI.drawStokeText(isReqChoseMem?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null),UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+10, 8321219, 0, 0);
		}
	}

	/**
	 * 师门管理绘制
	 */
	static void drawShimenMana() {
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0]-20,
				UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5,UIHandler.NewSUIMainBakPos[2]+40,UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2]+40, 232, false);
		UIHandler.drawNewSUIReturn();
		LablePanel.draw("shimenMana");//师门管理标签页
		if (shimenMa_labelidx == 0) {
			drawManaTabApply();//申请
		} else if (shimenMa_labelidx == 1) {
			drawManaTabMem();//成员
		}
	}

	/**
	 * Draws the brother tab. With members it draws the list and an attention sprite on the
	 * management command; without members it draws a pending-request badge and a box with either a
	 * loading or a no-brothers text.
	 */
	public static void drawTabBrother(){
		CommandList.draw("brother", brother_mainidx == 1&&mainMenuIdx == 0, false);
		short iBrotherX = ItemList.getPosInfo("brother")[0];
		short iBrotherY = ItemList.getPosInfo("brother")[1];
		short iBrotherW = ItemList.getPosInfo("brother")[2];
		short iBrotherH = ItemList.getPosInfo("brother")[3];
		if (ItemList.getItemNum("brother")>0 && !isRelationReq) {


			boolean isFinish = ItemList.drawScroll("brother", iBrotherX+iBrotherW, iBrotherY, iBrotherH);
			iBrotherW += isFinish?0:20;

			int brotherItemH = ItemList.getPosInfo("brother")[5]/ItemList.getItemNum("brother")-3;
			short brotherScrollY = ItemList.getPosInfo("brother")[4];

			int[] clip=BasePaint.getClip();
			BasePaint.setClip(iBrotherX, iBrotherY, iBrotherW, iBrotherH);

			for (int i = 0; i < ItemList.getItemNum("brother"); i++){
				int brotherItemY = ItemList.getItemPos("brother", i);
				if(brotherItemY+brotherItemH-brotherScrollY<=0 || brotherItemY-brotherScrollY>iBrotherH)
					continue;
				boolean isSelect = ItemList.getSelectIdx("brother")==i && brother_mainidx==0&&mainMenuIdx==0;
				UtilAPI.drawBox(5, iBrotherX, iBrotherY+brotherItemY-brotherScrollY, iBrotherW, brotherItemH);

				int brotherX = iBrotherX;
				int brotherY = iBrotherY-brotherScrollY;

				String name = Social.getName(4, player_IDs[i]);
				String Country = Social.getCountryFlag(4, player_IDs[i]);
				int lv = Social.getLevel(4, player_IDs[i]);
				String infor = "  "+(Social.getSex(4, player_IDs[i])==0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", null));
				String mainname = name;
				String other = infor+" (" + Country + " "+lv+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null)+")";

				UtilAPI.drawStokeText(mainname,  brotherX + 5, brotherY + ((brotherItemH - FontH) / 2) + brotherItemY, 8321219, 0, 0);
				UtilAPI.drawStokeText(other,  brotherX + BasePaint.getStringWidth(mainname) + 10, brotherY + (brotherItemH - FontH) / 2 + brotherItemY, 3381657, 0, 0);

				if(isSelect){
					UtilAPI.drawBox(3, brotherX-2, brotherY+brotherItemY-3, iBrotherW+4, brotherItemH+6);
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// The sprite is recreated and advanced every frame while the guide flag is set and
			// requests are pending.
			if(FriendManage.isShowBrotherUpdateGuide && Social.getBrotherReqNum()>0){
				int cmdX = CommandList.getGroupCmdPosX("brother", "bro_mana");
				int cmdY = CommandList.getGroupCmdPosY("brother", "bro_mana");
				Command.getCmdWidth("bro_mana");
				Command.getCmdHeight("bro_mana");
				BaseRes.newSprite("showBrotherUpdateEffect", 8822, 0, 0);
				BaseRes.playSprite("showBrotherUpdateEffect", 0, -1);
				BaseRes.moveSprite("showBrotherUpdateEffect", cmdX+30, cmdY+9);
				BaseRes.runSprite("showBrotherUpdateEffect");
				BaseRes.drawSprite("showBrotherUpdateEffect", 0);
			}
			// Full-width bar at the bottom of the tab behind the member list.
			UtilAPI.drawButton(mainTabPos[0]+10, mainTabPos[1]+mainTabPos[3]-15-UtilAPI.getButtonHeight(48),
					10, mainTabPos[2]-20, false);
		}else{
			//结拜申请数量提示
			int btnH=UtilAPI.getButtonHeight(48);
			int numW=UtilAPI.getNumW(5);
			int numH=UtilAPI.getNumH(5);
			int qynW=BaseRes.getResWidth(2882, 0);
			int qynH=BaseRes.getResHeight(2882, 0);
			// Badge width: icon + 3 + two number widths + 4, used to centre the badge in a column
			// BW2+30 wide.
			int w=qynW+3+numW*2+4;
			int offX=(BW2+30)-w;

			// Vertical gap when two icon rows share half the box: (Bother_BOX_H/2 - 2*btnH) / 3.
			int startY = (Bother_BOX_H/2-btnH*2)/3;
			int wx = (SCREEN_W-10-BW2-30+offX)/2;
			int wy = mainTabPos[1]+startY+UtilAPI.getButtonHeight(4)+(btnH-qynH)/2;
			BaseRes.drawPng(2882,  wx,wy, 0);
			int numY = mainTabPos[1]+startY+UtilAPI.getButtonHeight(4)+(btnH-numH)/2;
			UtilAPI.drawSign(14, 5, (SCREEN_W-10-BW2-30+offX)/2+qynW+3, numY);
			UtilAPI.drawNum(5, Social.getBrotherReqNum(), -1, (SCREEN_W-10-BW2-30+offX)/2+qynW+3+numW+2, numY, true);
			UtilAPI.drawSign(15, 5, (SCREEN_W-10-BW2-30+offX)/2+qynW+3+numW*2+4, numY);
			if(FriendManage.isShowBrotherUpdateGuide && Social.getBrotherReqNum()>0){
				BaseRes.newSprite("showBrotherUpdateEffect", 8381, 0, 0);
				BaseRes.playSprite("showBrotherUpdateEffect", 0, -1);
				BaseRes.moveSprite("showBrotherUpdateEffect", wx+qynW/2, wy+5);
				BaseRes.runSprite("showBrotherUpdateEffect");
				BaseRes.drawSprite("showBrotherUpdateEffect", 0);
			}
			// The box takes the lower half of the area: Bother_BOX_H/2/2*2 equals Bother_BOX_H/2
			// rounded down to an even number.
			UtilAPI.drawBox(5, iBrotherX, iBrotherY+Bother_BOX_H/2/2*2,iBrotherW+20, Bother_BOX_H/2);
			UtilAPI.drawStokeText(isReqBrother?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null):SentenceExtraction.getSentenceByTitle(1070, "di_\u8fd8\u672a\u7ed3\u62dc", null),iBrotherX+5, iBrotherY+Bother_BOX_H/2/2*2, 8321219, 0, 0);
		}
	}

	/**
	 * Draws the current relation list with its buttons. The add button exists only for type 0 and
	 * the extra button only for type 1, while delete is always drawn.
	 */
	public static void drawTabRelation(){
		short[] posInfo = ItemList.getPosInfo("relation");
		short irelationX = posInfo[0];
		short irelationY = posInfo[1];
		short irelationW = posInfo[2];
		short irelationH = posInfo[3];
		if (ItemList.getItemNum("relation")>0 && !isRelationReq) {


			boolean isFinish = ItemList.drawScroll("relation", irelationX+irelationW, irelationY, irelationH);
			irelationW += isFinish?0:20;

			int relationItemH = posInfo[5]/ItemList.getItemNum("relation")-3;
			short relationScrollY = posInfo[4];

			int[] clip=BasePaint.getClip();
			// The clip starts 3 px above the list so the top row's selection frame is not cut off.
			BasePaint.setClip(irelationX, irelationY-3, irelationW, irelationH);

			for (int i = 0; i < ItemList.getItemNum("relation"); i++) {
				int relationItemY = ItemList.getItemPos("relation", i);
				if(relationItemY+relationItemH-relationScrollY<=0 || relationItemY-relationScrollY>irelationH)
					continue;
				boolean isSelect = ItemList.getSelectIdx("relation")==i && relation_mainidx==0&&mainMenuIdx == 0;
				UtilAPI.drawBox(5, irelationX, irelationY+relationItemY-relationScrollY, irelationW, relationItemH);

				int brotherX = irelationX;
				int brotherY = irelationY-relationScrollY;

				String name = Social.getName(player_Type, player_IDs[i]);
				String Country = Social.getCountryFlag(player_Type, player_IDs[i]);
				int lv = Social.getLevel(player_Type, player_IDs[i]);
				String infor = "  "+(Social.getSex(player_Type, player_IDs[i])==0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", null));
				String mainname = name;
				String other = infor+" (" + Country + " "+lv+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null)+")";

				// Enemy rows centre two lines: name and details on the first, hatred on the
				// second.
				if(player_Type==2){
					UtilAPI.drawStokeText(mainname,  brotherX + 5, brotherY + ((relationItemH - FontH*2) / 2) + relationItemY, 8321219, 0, 0);
					UtilAPI.drawStokeText(other,  brotherX + BasePaint.getStringWidth(mainname) + 10, brotherY + (relationItemH - FontH*2) / 2 + relationItemY, 3381657, 0, 0);

					int hareStrong = Social.getHared(player_IDs[i]);
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1079, "di_\u4ec7\u6068\u503c", null)+hareStrong, brotherX + 5, brotherY + ((relationItemH - FontH*2) / 2) + relationItemY+FontH, 3328089, 0, 0);
				}else{
					UtilAPI.drawStokeText(mainname,  brotherX + 5, brotherY + ((relationItemH - FontH) / 2) + relationItemY, 8321219, 0, 0);
					UtilAPI.drawStokeText(other,  brotherX + BasePaint.getStringWidth(mainname) + 10, brotherY + (relationItemH - FontH) / 2 + relationItemY, 3381657, 0, 0);
				}
				if(isSelect){
					UtilAPI.drawBox(3, brotherX-2, brotherY+relationItemY-3, irelationW+4, relationItemH+6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{
			UtilAPI.drawBox(5, irelationX, irelationY,irelationW+20, irelationH);
			UtilAPI.drawStokeText(isRelationReq?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null),irelationX+5, irelationY+10, 8321219, 0, 0);
		}
		if(player_Type==0){
			UtilAPI.drawButton(player_addBtn[0], player_addBtn[1], 41, player_addBtn[2], 2792, relation_mainidx==1&&mainMenuIdx == 0);
		}else if(player_Type==1){
			UtilAPI.drawButton(player_StrongerDrena[0], player_StrongerDrena[1], 40, player_StrongerDrena[2], 2659, relation_mainidx==3&&mainMenuIdx == 0);
		}
		UtilAPI.drawButton(player_delBtn[0], player_delBtn[1], 40, player_delBtn[2],
				2643, relation_mainidx==2&&mainMenuIdx == 0);
	}

	/**
	 * 绘制师徒界面内容
	 */
	public static void drawTabShiTu() {
		// Draws the master-apprentice tab in one of three layouts chosen by Social.getClan(): 2
		// shows pending request counts and a message, 1 a master row with the apprentice count
		// above the list, 0 the count, a button bar and the apprentice list. Any other value draws
		// only the command row and the list.
		if (FriendManage.isReqShitu) {
			UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
			String info = SentenceExtraction.getSentenceByTitle(1045, "di_联网师徒关系", null);
			UtilAPI.drawStokeText(info, contentTabPos[0] + 5, contentTabPos[1] + 10, 0x7EF8C3, 0x0, 0);
		} else {
			CommandList.draw("shitu", shitu_mainidx == 2 && mainMenuIdx == 0, false);
			int clan = Social.getClan();

			if (clan == 2) {
				short panelX0 = contentTabPos[0]; // 面板起点 X 坐标
				int panelY0 = contentTabPos[1] + contentTabPos[3] / 2; // 面板起点 Y 坐标
				short panelW = contentTabPos[2]; // 面板宽度
				int panelH = contentTabPos[3] / 2; // 面板高度

				UtilAPI.drawBox(5, panelX0, panelY0, panelW, panelH);
				BasePaint.setColor(0x339999);
				final int BH = UtilAPI.getButtonHeight(22);
				final int MAN_LOGO_W = BaseRes.getResWidth(2854, 0);
				final int MAN_LOGO_H = BaseRes.getResHeight(2854, 0);
				final int NUM_W = UtilAPI.getNumW(5);
				final int NUM_H = UtilAPI.getNumH(5);
				// Badge width: logo + 3 + two number widths + 4.
				final int contentLen = MAN_LOGO_W + 3 + 2 * NUM_W + 4;

				int startCmdX = (SCREEN_W - BW2 - 30) / 2;
				// Three button rows over half the tab height with four equal gaps: (H/2 - 3*BH) /
				// 4.
				int h = (contentTabPos[3] / 2 - BH * 3) / 4;
				// Centres the badge in a column BW2+30 wide that is itself centred on the screen.
				int contentRestX = (BW2 + 30 - contentLen) / 2;
				int manX = startCmdX + contentRestX;
				int manY = contentTabPos[1] + h + (BH - MAN_LOGO_H) / 2 - 4;
				BaseRes.drawPng(2854, manX, manY, 0);

				int starX = (startCmdX + contentRestX) + MAN_LOGO_W + 3;
				int starY = contentTabPos[1] + h + (BH - NUM_H) / 2 - 4;
				UtilAPI.drawSign(14, 5, starX, starY);
				starX += NUM_W + 2;
				UtilAPI.drawNum(5, Social.getApplyMasterReqNum(), -1, starX, starY, true);
				starX += NUM_W + 2;
				UtilAPI.drawSign(15, 5, starX, starY);

				// 有拜师请求时的提示特效
				if (isShowClanUpdateGuide) {
					if (Social.getApplyMasterReqNum() > 0) {
						int cx = manX + MAN_LOGO_W / 2;
						int cy = manY + 5;
						BaseRes.newSprite("showClanUpdateEffect", 8381, 0, 0);
						BaseRes.playSprite("showClanUpdateEffect", 0, -1);
						BaseRes.moveSprite("showClanUpdateEffect", cx, cy);
						BaseRes.runSprite("showClanUpdateEffect");
						BaseRes.drawSprite("showClanUpdateEffect", 0);
					}
				}

				int heartX = startCmdX + contentRestX;
				int heartY = contentTabPos[1] + h * 2 + BH + (BH - MAN_LOGO_H) / 2 - 4;
				BaseRes.drawPng(2900, heartX, heartY, 0);

				starX = (startCmdX + contentRestX) + MAN_LOGO_W + 3;
				starY = contentTabPos[1] + h * 2 + BH + (BH - NUM_H) / 2 - 4;
				UtilAPI.drawSign(14, 5, starX, starY);
				starX += NUM_W + 2;
				UtilAPI.drawNum(5, Social.getApplyMemReqNum(), -1, starX, starY, true);
				starX += NUM_W;
				UtilAPI.drawSign(15, 5, starX, starY);

				// The explanatory text wraps inside the lower half box with a 5 px margin.
				BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1048, "di_未有师徒", null),
						panelX0 + 5, panelY0 + 5, panelX0 + 5, panelY0 + 5, panelW - 5 - 5, panelH - 5 - 5);

				// 有收徒请求时的提示特效
				if (isShowClanUpdateGuide) {
					if (Social.getApplyMemReqNum() > 0) {
						int cx = heartX + MAN_LOGO_W / 2;
						int cy = heartY + 5;
						BaseRes.newSprite("showClanUpdateEffect1", 8381, 0, 0);
						BaseRes.playSprite("showClanUpdateEffect1", 0, -1);
						BaseRes.moveSprite("showClanUpdateEffect1", cx, cy);
						BaseRes.runSprite("showClanUpdateEffect1");
						BaseRes.drawSprite("showClanUpdateEffect1", 0);
					}
				}
			} else {
				if (clan == 1) {
					// 我是徒弟界面
					int panelX0 = contentTabPos[0]; // 面板起点X坐标
					int panelY0 = contentTabPos[1]; // 面板起点Y坐标

					int width = BaseRes.getResWidth(3489, 0);
					BaseRes.drawPng(3492, panelX0, panelY0 + (width - 30) / 2, 0);

					int boxX0, boxY0, boxW, boxH;
					boxX0 = panelX0;
					boxY0 = panelY0 + 25;
					boxW = contentTabPos[2];
					boxH = 30;
					UtilAPI.drawBox(5, boxX0, boxY0, boxW, boxH);

					if (shitu_mainidx == 0) {
						UtilAPI.drawBox(3, boxX0 - 2, boxY0 - 2, boxW + 4, boxH + 4);
					}
					// 师傅的名字、性别、国家和等级
					String masterName = Social.getMasterName();
					String masterCountry = Social.getMasterCountryFlags();
					int masterlevelVal = Social.getMasterLevel();
					String levelStr = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);// 级

					String sex = Social.getMasterSex() == 0
							? SentenceExtraction.getSentenceByTitle(222, "di_女", null)
							: SentenceExtraction.getSentenceByTitle(221, "di_男", null);

					int offsetY = (30 - FontH) / 2;
					String strMaster = "  " + sex + " " + "(" + masterCountry + " " + masterlevelVal + levelStr + ")";
					UtilAPI.drawStokeText(masterName, boxX0 + 5, boxY0 + offsetY, 0x7EF8C3, 0x0, 0);
					UtilAPI.drawStokeText(strMaster, boxX0 + 10 + BasePaint.getStringWidth(masterName), boxY0 + offsetY, 0x339999, 0x0, 0);
					// 徒弟
					int rowY = boxY0 + 30;
					width = BaseRes.getResWidth(3489, 0);

					// 徒弟人数 （几个/30）
					int playerNum = player_IDs == null ? 0 : player_IDs.length;
					int MAX_CLAN_PLAYERS = 30;
					final int NUM_H = BaseRes.getResHeight(1671, 0);
					int numY = rowY + (30 - NUM_H) / 2;
					int offsetX0 = width + boxX0 + 10;
					// The values returned by drawNum and drawSign are added to x to place the next
					// piece, so the count, separator and maximum line up one after the other.
					int offsetX1 = UtilAPI.drawNum(1, playerNum, -1, offsetX0, numY, true) + offsetX0;
					int offsetX2 = offsetX1 + UtilAPI.drawSign(11, 1, offsetX1, numY);
					UtilAPI.drawNum(1, MAX_CLAN_PLAYERS, -1, offsetX2, numY, true);
					BaseRes.drawPng(3489, panelX0, rowY + (width - 30) / 2, 0);
				} else if (clan == 0) {
					int panelX0 = contentTabPos[0]; // 面板起点X坐标
					int panelY0 = contentTabPos[1]; // 面板起点Y坐标
					int height = BaseRes.getResHeight(3489, 0);
					int width = BaseRes.getResWidth(3489, 0);
					int playerNum = player_IDs == null ? 0 : player_IDs.length;
					String info = playerNum + "/30";
					int offsetX = width + 5;
					int offsetY = (25 - UIHandler.FontH) / 2;
					UtilAPI.drawString(info, panelX0 + offsetX, panelY0 + offsetY, 0x000000, 0xF9FF37);

					offsetY = (25 - height) / 2;
					BaseRes.drawPng(3489, panelX0, panelY0 + offsetY, 0);

					int btnX0 = contentTabPos[0] + 10;
					int btnX1 = contentTabPos[2] - 20;
					int btnY = UtilAPI.getButtonHeight(41);
					int btnY0 = contentTabPos[1] + contentTabPos[3] - 10 - btnY;
					UtilAPI.drawButton(btnX0, btnY0, 10, btnX1, false);

					// 有请求时在管理按钮上显示提示特效
					if (isShowClanUpdateGuide) {
						if (Social.getApplyMasterReqNum() > 0) {
							int x = CommandList.getGroupCmdPosX("shitu", "shitu_mana");
							int y = CommandList.getGroupCmdPosY("shitu", "shitu_mana");
							BaseRes.newSprite("showBrotherUpdateEffect", 8822, 0, 0);
							BaseRes.playSprite("showBrotherUpdateEffect", 0, -1);
							BaseRes.moveSprite("showBrotherUpdateEffect", x + 30, y + 9);
							BaseRes.runSprite("showBrotherUpdateEffect");
							BaseRes.drawSprite("showBrotherUpdateEffect", 0);
						}
					}
				}
				// The list exists only when initTabShiTu created it, which it skips for getClan()
				// == 2.
				if (ItemList.getPosInfo("shitu") != null) {

					short x = ItemList.getPosInfo("shitu")[0];
					short y = ItemList.getPosInfo("shitu")[1];
					int w = ItemList.getPosInfo("shitu")[2];
					short h = ItemList.getPosInfo("shitu")[3];

					if (ItemList.getItemNum("shitu") > 0 && isRelationReq == false) {
						int w1 = w;
						w1 += ItemList.drawScroll("shitu", x + w, y, h) ? 0 : 20;
						int ih = ItemList.getPosInfo("shitu")[5] / ItemList.getItemNum("shitu") - 3;
						short scroll = ItemList.getPosInfo("shitu")[4];
						int clip[] = BasePaint.getClip();
						BasePaint.setClip(x, y - 3, w1, h);
						// An exception while drawing any row ends the rows for this frame; the
						// clip is restored after the catch.
						try {
							for (int i = 0; i < ItemList.getItemNum("shitu"); i++) {
								int ty = ItemList.getItemPos("shitu", i);
								if (ty + ih - scroll <= 0 || ty - scroll > h)
									continue;
								boolean isSelected = false;
								if (ItemList.getSelectIdx("shitu") == i
										&& (shitu_mainidx == 1 && mainMenuIdx == 0)) {
									isSelected = true;
								}
								UtilAPI.drawBox(5, x, y + ty - scroll, w1, ih);

								int itemY = y - scroll + ty;
								String name = Social.getName(3, player_IDs[i]);
								String country = Social.getCountryFlag(3, player_IDs[i])
										+ " " + Social.getLevel(3, player_IDs[i])
										+ SentenceExtraction.getSentenceByTitle(
												1586, "di_级", null);
								String fImg;
								if (Social.getSex(3, player_IDs[i]) == 0) {
									fImg = SentenceExtraction.getSentenceByTitle(222,
											"di_女", null);
								} else {
									fImg = SentenceExtraction.getSentenceByTitle(221,
											"di_男", null);
								}

								String masterLevel = SentenceExtraction
										.getSentenceByTitle(1050, "di_入门等级", null) + ":"
										+ Social.getClanMemJoinLevel(player_IDs[i])
										+ " "
										+ SentenceExtraction.getSentenceByTitle(1586,
												"di_级", null);

								String battleGetScore = "   "
										+ SentenceExtraction.getSentenceByTitle(2613,
												"di_获得战功值", null)
										+ Social.getClanMemZhangegone(player_IDs[i]);
								String zhangong = name;
								zhangong = zhangong + "  " + fImg;
								zhangong = zhangong + " (" + country
										+ ")" + masterLevel + battleGetScore;
								// Each apprentice line combines name, sex, flag, level, join level
								// and battle score, and scrolls when wider than the row.
								RollField.draw("StudentInfo", zhangong, x + 5,
										itemY + (ih - FontH) / 2, w1 - 10,
										w1 - 10 < BasePaint.getStringWidth(zhangong),
										0x7EF8C3);

								if (isSelected) {
									UtilAPI.drawBox(3, x - 2, itemY - 3, w1 + 4, ih + 6);
								}
							}
						} catch (Exception e) {
						}
						BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
					} else {

						w += 20;
						UtilAPI.drawBox(5, x, y, w, h);
						String sez = isReqShitu ? SentenceExtraction
								.getSentenceByTitle(219, "di_请求中", null)
								: SentenceExtraction.getSentenceByTitle(1049,
										"di_没有徒弟", null);
						UtilAPI.drawStokeText(sez, x + 5, y + 10, 0x7EF8C3, 0x0, 0);
					}
				}
			}
		}

	}

	/**
	 * 拜师，收徒列表刷新
	 */
	static void flushClanReqList(int type, String response) {
		// Replaces row type of the request tables from the stream: a short count, then for each
		// entry an id, a name, an unused short, sex, level and flag. initReqList must have run,
		// and type must be 0, 1 or 2.
		short count = BaseIO.readShort(response);
		reqIds[type] = new long[count];
		reqNames[type] = new String[count];
		reqSexs[type] = new byte[count];
		reqLevels[type] = new byte[count];
		reqCountryFlags[type] = new String[count];
		for (int i = 0; i < count; i++) {
			reqIds[type][i] = BaseIO.readLong(response);
			reqNames[type][i] = BaseIO.readUTF(response);
			// 跳过一个不使用的字段
			BaseIO.readShort(response);
			reqSexs[type][i] = BaseIO.readByte(response);
			reqLevels[type][i] = BaseIO.readByte(response);
			reqCountryFlags[type][i] = BaseIO.readUTF(response);
		}
		// The pending count in Social for this type becomes the length of the new row, e.g. 4
		// entries set the count to 4.
		if (type == 0) {
			Social.setApplyMasterReqNum(reqIds[type].length);
		} else if (type == 1) {
			Social.setApplyMemReqNum(reqIds[type].length);
		} else if (type == 2) {
			Social.setBrotherReqNum(reqIds[type].length);
		}
		// Raised so the applications tab rebuilds on its next frame.
		isClanUpdate = true;

		// Only the screen currently showing this type stops waiting and rebuilds; a reply of
		// another type updates the tables silently.
		if (type == applyManaType) {
			isReqBroApply = false;
			initBrotherMana(type);
		}
	}

	/**
	 * 取得找国王的名称
	 */
	public static String getFindKingName() {
		return fingKingName;
	}

	/**
	 * 0 waiting or unset, 1 found, -1 not found.
	 */
	static int getFindResult() {
		return isCanFind;
	}

	/**
	 * The main menu's selected label index, saved by run() before it rebuilds the menu.
	 */
	public static int getLableIdx() {

		return LablePanel.getSelectIdx("maimenu");
	}

	/**
	 * Entry point: clears widgets and tables, measures button sizes, sets the main menu status and
	 * builds it. It must run before run() and draw(), because the layout arrays are null until
	 * initMaiMenu sets them.
	 */
	public static void init() {
		destroy();
		BW = UtilAPI.getButtonWidth(40);
		BW2 = UtilAPI.getButtonWidth(41);
		BH = UtilAPI.getButtonHeight(40);
		status = 0;
		initMaiMenu();
		UIHandler.setSecondUIIsAlpha(false);
	}

	/**
	 * Sets brotherStatus and prepares that sub-screen. Only 0, 2, 4, 6, 8, 10 and 13 have setup
	 * code; other values just change the status.
	 */
	public static void initBrother(int type) {

		brotherStatus = (byte) type;
		if (brotherStatus == 0) {
			// 所有结拜
			FriendManage
					.initAllMail(SentenceExtraction.getSentenceByTitle(1071,
							"di_所有结拜", null));

		} else if (brotherStatus == 2) {
			// 军报
			initArmyAct(1);
		} else if (brotherStatus == 4) { // 结拜管理
			// The list is built empty first and filled when the brother request reply reaches
			// flushClanReqList with type 2.
			UIHandler.isDrawAlph = true;
			FriendManage.initBrotherMana(2);
			isReqBroApply = true;
			FriendManage.reqBrotherReqList();
		} else if (brotherStatus == 6) { // 退出结拜
			UtilAPI
					.initComBigTip(SentenceExtraction.getSentenceByTitle(1072,
							"di_提示退出结拜", null), 0);
		} else if (brotherStatus == 8) { // 查看所选玩家信息
			// Rows follow player_IDs, so the selected row is also the index of the member's id.
			int idx = ItemList.getSelectIdx("brother");
			if (Social.getName(4, FriendManage.player_IDs[idx]).equals(
					Role.getName())) {
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				valneRen.gameHD.RoleManager.setInitIdx(0);
				valneRen.gameHD.RoleManager.init();
				PageMain.setTempStatus(PageMain.getTempStatus());
			} else {
				FriendManage.reqRoleInfo(FriendManage.player_IDs[idx], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				FriendManage.initKing(0);
			}
		} else if (brotherStatus == 10) {
			initFindKing();
		} else if (brotherStatus == 13) {
			// Entry 7 must already be cached; choosedTabBrother checks it before selecting this
			// status.
			UIHandler.initIllu(UIHandler.DrenationInfo[7],
					(short) 8860, null, 0);
		}
	}

	/**
	 * Sends the report request and then builds the list, which stays empty until
	 * reqClanBrotherBattleReportListResult rebuilds it and clears isReqArmyAct.
	 */
	public static void initArmyAct(int type) {

		armyActType = (byte) type;

		FriendManage.isReqArmyAct = true;
		FriendManage.reqClanBrotherBattleReportList(FriendManage.armyActType);

		armyactStatus = 0;
		FriendManage.initArmyActList();
	}

	public static void initArmyActDetail() {
	}

	/**
	 * Builds the delete-all and return buttons and one 30 px row per report of the current type.
	 */
	public static void initArmyActList() {
		String[] cmd = { "armyact_alldel", "armyact_return" };

		CommandList.destroy("armyact", true);

		Command.newCmd(cmd[0], 6, 2640, 2640, "全部删除", BW2);
		Command.newCmd(cmd[1], 1, 2547, 2547, "", BW);

		if (CommandList.newCmdGroup("armyact") == 0) {

			CommandList.addGroupCmd("armyact", cmd[0], UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y
					+ UtilAPI.ComSecondUI_H - 3 - BH);
			CommandList.addGroupCmd("armyact", cmd[1], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
					UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
		}

		ItemList.destroy("armyact");
		short[] listpos = { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) (UtilAPI.ComSecondUI_W - 10), (short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - BH) };
		// Rows are added only when the report table for armyActType exists; otherwise the list
		// stays empty.
		if (ItemList.newItemList("armyact", listpos) == 0) {
			if (reportIds != null && reportIds[armyActType] != null) {
				for (int i = 0; i < reportIds[armyActType].length; i++) {
					ItemList.addItem("armyact", 30);
				}
			}
		}

		// Focus starts on the rows.
		armyAct_mainidx = 0;
	}

	/**
	 * Builds the mail form for the given recipient label, with title and content inputs, send and
	 * return.
	 */
	public static void initAllMail(String orient) {

		FriendManage.mailOrient = orient;
		String[] cmd = { "mail_inputTitle", "mail_inputCont", "mail_send", "mail_return" };
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

		// Same gap formula as drawAllMail, so the inputs line up with the labels it draws.
		int vgap = (UIHandler.NewSUIMainBakPos[5] - UtilAPI.getButtonHeight(11) * 3) / 4;
		int BW = UtilAPI.getButtonWidth(40);

		CommandList.destroy("mail", true);
		Command.newCmd(cmd[0], 11, -1, -1, "", BOX_W / 2);
		Command.newCmd(cmd[1], 11, -1, -1, "", BOX_W / 2);

		Command.newCmd(cmd[2], 40, 2833, 2833, "", BW);
		Command.newCmd(cmd[3], 40, 2547, 2547, "", BW);

		if (CommandList.newCmdGroup("mail") == 0) {
			// Inputs start after the label width; the labels measured here are literal text, while
			// drawAllMail draws the sentence versions.
			CommandList.addGroupCmd("mail", cmd[0],
					UIHandler.NewSUIMainBakPos[0] + 10
							+ BasePaint.getStringWidth("标题："),
					UIHandler.NewSUIMainBakPos[4] + vgap * 2 + UtilAPI.getButtonHeight(11));

			CommandList.addGroupCmd(
					"mail",
					cmd[1],
					UIHandler.NewSUIMainBakPos[0]
							+ 10
							+ BasePaint.getStringWidth("内容："),
					UIHandler.NewSUIMainBakPos[4] + vgap * 3 + UtilAPI.getButtonHeight(11)
							* 2);

			CommandList.addGroupCmd("mail", cmd[2], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("mail", cmd[3], UIHandler.NewSUIMainBakPos[0]
					+ UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
	}

	/**
	 * 申请管理
	 * @param type
	 */
	public static void initBrotherMana(int type) {
		// Sets the type shown, rebuilds the refuse-all and return buttons, and adds one 30 px row
		// per entry of reqIds[type]. When that row of the table is missing the list stays empty
		// until flushClanReqList calls this again.
		applyManaType = (byte) type;
		String[] btnName = { "broMana_allrejust", "broMana_return" };
		String[] btnCmdType = { "41", "40" };
		String[] btnImages = { "2893", "2547" };
		String[] desc = { "全部拒绝", "" };
		int buttonWidth = UtilAPI.getButtonWidth(41);
		int openW = UtilAPI.getButtonWidth(40);

		CommandList.destroy("broMana", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], buttonWidth);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);

		if (CommandList.newCmdGroup("broMana") == 0) {
			CommandList.addGroupCmd("broMana", btnName[0],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("broMana", btnName[1],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
		
		ItemList.destroy("broMana");
		if(0 == ItemList.newItemList("broMana", 
				new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),	
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
						(short) (UIHandler.NewSUIMainBakPos[5] -10 )})){
			if(reqIds != null && reqIds[applyManaType] != null){
				for(int i = 0; i < reqIds[applyManaType].length; i++)
					ItemList.addItem("broMana", 30);
			}
		}
		// Focus starts on the rows.
		broMana_mainidx = 0;
	}

	/**
	 * 查找盟主界面
	 */
	public static void initFindKing() {
		// Builds the find-player form: a name input 3/4 of the content width, then confirm and
		// return buttons on the button line.
		String[] btnName = { "findKing_input", "findKing_sure", ///
				"findKing_return" };
		String[] btnCmdType = { "11", "40", "40" };
		String[] btnImages = { "-1", "2570", "2547" };
		String[] desc = { "", "", "" };

		int openW = UtilAPI.getButtonWidth(40);
		CommandList.destroy("findKing", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], UIHandler.NewSUIMainBakPos[2] * 3 / 4);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);
		Command.newCmd(btnName[2], Integer.parseInt(btnCmdType[2]),
				Short.parseShort(btnImages[2]), Short.parseShort(btnImages[2]),
				desc[2], openW);

		if (CommandList.newCmdGroup("findKing") == 0) {
			CommandList.addGroupCmd("findKing", btnName[0],
					UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 50);
			CommandList.addGroupCmd("findKing", btnName[1],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("findKing", btnName[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
		// Starts the screen in the waiting state so callers run the input form.
		clearFindResult();
	}

	/**
	 * 大盟主信息
	 */
	public static void initKing(int type) {
		// Always opens the info sub-screen of the view.
		kingStatus = 0;
		initKingInfo(type);
	}

	/**
	 * 城市列表
	 */
	static void initKingCityList() {
		// Builds the paging and return buttons and one row per city of the loaded page.
		// reqRoleCityListResult calls it after filling the RoleCity_* arrays.
		BOX_W = UIHandler.NewSUIMainBakPos[0] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

		String[] btnName = new String[] { "king_citylist_up", "king_citylist_down", ///
				"king_citylist_return" };
		String[] btnCmdType = new String[] { "40", "40", "40" };
		String[] btnImages = new String[] { "2612", "2617", "2547" };
		String[] desc = new String[] { "", "", "" };
		int openW = UtilAPI.getButtonWidth(40);

		CommandList.destroy("king_citylist", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], openW);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);
		Command.newCmd(btnName[2], Integer.parseInt(btnCmdType[2]),
				Short.parseShort(btnImages[2]), Short.parseShort(btnImages[2]),
				desc[2], openW);

		if (CommandList.newCmdGroup("king_citylist") == 0) {
			int increase = 2;
			// Space between buttons: (width - 2*button) / 3. The forward button sits two button
			// widths plus one interval from the left edge.
			int interval = (UIHandler.NewSUIMainBakPos[2] - openW * 2) / (increase + 1);
			CommandList.addGroupCmd("king_citylist", btnName[0],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("king_citylist", btnName[1],
					UIHandler.NewSUIMainBakPos[0] + openW * 2 + interval, UIHandler.NewBtnY);
			CommandList.addGroupCmd("king_citylist", btnName[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
		
		// 添加列表项
		ItemList.destroy("citylist");
		short[] body = new short[] { 
				(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		// Rows hold three text lines but are never shorter than 60 px: FontH 16 gives 60, FontH 24
		// gives 72.
		int itemH = FontH * 3;
		if(itemH < 60) itemH = 60;
		if(0 == ItemList.newItemList("citylist", body)){
			for(int i = 0; i < RoleCity_ID.length; i++)
				ItemList.addItem("citylist", itemH);
		}

		// Selection starts on the first row and the waiting flag drops, since the data has
		// arrived.
		Citylist_ItemIdx = 0;
		isCityListReq = false;
	}

	/**
	 * 设置盟主信息
	 */
	public static void initKingData(String name, byte npc, long uid, byte sex,
			byte level, String country, ///
			String flag, long popular, int rank, String duty, ///
			long contri, short city, byte fief, byte res, ///
			long battlePoint, byte status, String arm, byte armDuty, ///
			short head, short achieve, short call) {
		// Fills the viewed-player fields from a caller instead of from reqRoleInfoResult. The
		// status argument goes into curKingStatus.
		kingName = name;
		kingID = uid;
		kingNPC = npc;
		kingSex = sex;
		kingLevel = level;
		kingCountry = country;
		kingFlag = flag;
		kingPopular = popular;
		kingRank = rank;
		kingDuty = duty;
		kingContri = contri;
		kingCity = city;
		kingFief = fief;
		kingResource = res;
		kingBattlePoint = battlePoint;
		curKingStatus = status;
		kingArmyName = arm;
		kingInArmyDuty = armDuty;

		kingHead = head;
		kingAchieve = achieve;
		kingCall = call;
	}

	// 大盟主信息
	static void initKingInfo(int type) {
		// Lays out the player-info view and creates all 16 commands, placing only those that fit
		// the type. Type 0 uses the normal layout that depends on Social.getClan(); type 1 uses a
		// shorter panel with agree, refuse and return.
		kingType = (byte) type;
		UtilAPI.getButtonHeight(8);
		
		// The outer rectangle is stored as boxBakPos, and the tab rectangle derived from it sets
		// BOX_W and BOX_H before kinginfo_pos overwrites them.
		short[] body = UIHandler.NewUIMainBak();
		int btnH = UtilAPI.getButtonHeight(40);
		boxBakPos = body;
		short mainY0 = (short) (body[1] + UIHandler.MainBak_DrawSY_OneWord);
		short mainH = (short) (body[3] - UIHandler.MainBak_DrawSY_OneWord - 25 - btnH);
		
		mainTabPos = new short[] { (short) (boxBakPos[0] + 25), 
				mainY0, 
				(short) (boxBakPos[2] - 50), 
				mainH}; 
		BOX_W = mainTabPos[2];
		BOX_H = mainTabPos[3];
		
		body = UIHandler.NewUIMainBak();
		short y = 0, w = 0, hh = 0;
		int gap = 10;
		
		int height = body[1] + UIHandler.MainBak_DrawSY_None; 
		w = (short) (body[2] -50);
		y = (short) (height);
		hh = (short) (body[3] -UIHandler.MainBak_DrawSY_None - (btnH  *2 + 25 + 10));
		// Text panel below the title area, leaving room for two button rows of height btnH plus
		// margins.
		kinginfo_pos = new short[] { (short) (body[0] + 25), y, w, hh }; 

		BOX_W = kinginfo_pos[2];
		BOX_H = kinginfo_pos[3];	
			
		kinginfo_Mianidx = 4;
		int openW = UtilAPI.getButtonWidth(40);
		
		String[] kingbtnName = { "kinginfo_AchieveCheck", "kinginfo_AchiNameCheck", ///
				"kinginfo_citycheck", "kinginfo_fiefcheck", ///
				"kinginfo_rescheck", ///
				"kinginfo_siliao", "kinginfo_baishi", ///
				"kinginfo_shoutu", "kinginfo_jiebai", ///
				"kinginfo_befriend", "kinginfo_sendmail", ///
				"kinginfo_return", "kinginfo_agree", ///
				"king_rejust", "king_kick", "king_resource" };
		String[] kingbtnCmdType = new String[] { "8", "8", "8", "8", "8",  "40", "40", "40", "40", "40", 
				"40", "40", "40", "40", "40", "40"};
		short[] kingbtnImages = new short[] { 2545, 2545, 2545, 2545, 2545, 2842, 2830, 2615, 2606,
											3298, 3307, 2547, 3130, 3118, 3271, 3251 };
		String[] kingbtnDesc = new String[] { "", "", "", "", "", "私聊", "拜师", "", "", "", "", "", "同意", "拒绝", "剔除", "发资" };

		CommandList.destroy("kinginfo", true);
		int length = kingbtnName.length;
		// The first five commands are small type-8 buttons placed on the info rows; the rest are
		// standard type-40 buttons.
		for (int i = 0; i < length; i++) {		
			if(i <= 4)
				Command.newCmd(kingbtnName[i], Integer.parseInt(kingbtnCmdType[i]), 
						kingbtnImages[i], kingbtnImages[i], kingbtnDesc[i], UtilAPI.getButtonWidth(8) );
			else 
				Command.newCmd(kingbtnName[i], Integer.parseInt(kingbtnCmdType[i]), 
						kingbtnImages[i], kingbtnImages[i], kingbtnDesc[i], openW);
		}
		
		int btnHight = UtilAPI.getButtonHeight(8);
			int x0 = 0;
			int y0 = 0;
			btnH = UtilAPI.getButtonHeight(40);

			if (CommandList.newCmdGroup("kinginfo") == 0) {
				if(kingType == 0) {
			
					x0 = kinginfo_pos[0];
					y0 = kinginfo_pos[1] + kinginfo_pos[3] + gap;			
					// Same gap formula as drawKingInfo, so these buttons sit on the rows left free
					// for them.
					int interval_Y = (kinginfo_pos[3] - 50 - FontH * 5 - btnHight * 2 ) / 3;  

					int intervalNum = 3;
					// Four bottom buttons with three equal gaps: a 400 px panel and 80 px buttons
					// give (400 - 320) / 3 = 26 px.
					int interval_X = (kinginfo_pos[2] - openW * (intervalNum + 1)) / intervalNum;
					
					// 第五行
					CommandList.addGroupCmd("kinginfo", kingbtnName[0], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
					CommandList.addGroupCmd("kinginfo", kingbtnName[1], kinginfo_pos[0] + kinginfo_pos[2] -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
					// 第六行
					CommandList.addGroupCmd("kinginfo", kingbtnName[2], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );				
					CommandList.addGroupCmd("kinginfo", kingbtnName[3], kinginfo_pos[0] + kinginfo_pos[2]  -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );

				
					CommandList.addGroupCmd("kinginfo", kingbtnName[5], x0, y0); 
				// getClan() 2 or -1 places both the apply and recruit buttons; 0 places a single
				// button, kick or recruit depending on getClanRelation; 1 places neither.
				if( Social.getClan() == 2 || Social.getClan() == -1)
				{
					CommandList.addGroupCmd("kinginfo", kingbtnName[6], x0 + interval_X + openW, y0); 
					CommandList.addGroupCmd("kinginfo", kingbtnName[7], x0 + (interval_X + openW) * 2, y0); 
				}
				else if( Social.getClan() == 0){
					if( Social.getClanRelation( kingName  ) == 0 ){			
						CommandList.addGroupCmd("kinginfo", kingbtnName[14], ( SCREEN_W-openW ) / 2, y0);
					}
					else {
						CommandList.addGroupCmd("kinginfo", kingbtnName[7], ( SCREEN_W-openW ) / 2, y0);
					}
					
				}
				else if( Social.getClan() == 1){
				}	

				
					CommandList.addGroupCmd("kinginfo", kingbtnName[8],  x0 + (interval_X + openW) * 3, y0); 

					//이제부터 둘째로 그릴것~
					y0 += btnH + gap;			
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[9],  x0+ 0, y0); 
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[10],  x0 + interval_X + openW, y0); 
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[15],  x0 + (interval_X + openW) * 2, y0); 
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[11],  x0 + (interval_X + openW) * 3, y0);

				// Group positions depend on which buttons were added, so each index here lands on
				// the add-friend button: 6 when getClan() is 1, 7 when it is 0, 8 otherwise.
				if(isFromAddFriend){
					if( Social.getClan() == 1 ){
						CommandList.setSelectIdx("kinginfo", 6);
					}
					else if( Social.getClan() == 0 ){
						CommandList.setSelectIdx("kinginfo", 7);
					}
					else {
						CommandList.setSelectIdx("kinginfo", 8);
					}
					isFromAddFriend = false;
				}

				if(isFromBrother){
					CommandList.setSelectIdx("kinginfo", 7);
					isFromBrother = false;
				}	
				}
				else if(kingType == 1) { 
				// Type 1 has only one button row, so the panel height is reduced by a single btnH.
				kinginfo_pos = new short[] { (short) (body[0] + 25), y, w, (short) (body[3] -UIHandler.MainBak_DrawSY_None - (btnH + 25))  };
				
				int interval_Y = (kinginfo_pos[3] - 50 - FontH * 5 - btnHight * 2 ) / 3;  
				// 第五行
				CommandList.addGroupCmd("kinginfo", kingbtnName[0], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
				CommandList.addGroupCmd("kinginfo", kingbtnName[1], kinginfo_pos[0] + kinginfo_pos[2] -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
				// 第六行
				CommandList.addGroupCmd("kinginfo", kingbtnName[2], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );				
				CommandList.addGroupCmd("kinginfo", kingbtnName[3], kinginfo_pos[0] + kinginfo_pos[2]  -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );

				
				// 最底下按键-- 审批
				int bheight = (body[1] + body[3] - 15 - btnH );
				// Three buttons across the width with two equal spaces.
				int space = (w - openW * 3 - 10) /2;
				
				CommandList.addGroupCmd("kinginfo", kingbtnName[12], kinginfo_pos[0] + 5 , bheight);
				CommandList.addGroupCmd("kinginfo", kingbtnName[13], kinginfo_pos[0] + 5 +  openW + space, bheight);
				CommandList.addGroupCmd("kinginfo", kingbtnName[11], kinginfo_pos[0] + 5 + openW * 2 + space * 2, bheight);
				}
		}
	}

	/**
	 * 私聊对话框
	 * @param orient
	 */
	public static void initKingPriChat(
			String orient) {
		// Builds the private chat form for a recipient: an input 3/4 of the box wide, then send
		// and return.
		String[] btnName = { "chat_input", "chat_send", "chat_return" };
		String[] btnCmdType = { "11", "40", "40" };
		String[] btnImages = { "-1", "2833", "2547" };
		String[] desc = { "", "", "" };

		chatOrient = orient;

		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

		int openW = UtilAPI.getButtonWidth(40);
		CommandList.destroy("chat", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], BOX_W * 3 / 4);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);
		Command.newCmd(btnName[2], Integer.parseInt(btnCmdType[2]),
				Short.parseShort(btnImages[2]), Short.parseShort(btnImages[2]),
				desc[2], openW);

		if (CommandList.newCmdGroup("chat") == 0) {
			// 输入框位于"内容："标题之后
			CommandList.addGroupCmd("chat", btnName[0],
					UIHandler.NewSUIMainBakPos[0] + 10
							+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(170,
									"di_\u5185\u5bb9", null) + "\uff1a"), ///
					UIHandler.NewSUIMainBakPos[4]
							+ (UIHandler.NewSUIMainBakPos[5] - UtilAPI
									.getButtonHeight(11)) / 2);
			CommandList.addGroupCmd("chat", btnName[1],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("chat", btnName[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
	}

	/**
	 * 更多菜单
	 */
	public static void initMaiMenu() {
		
		
		// Builds the main menu: window rectangles, five tabs from these image pairs, the return
		// button and the close button, then the relation tab layout.
		short[][] pos = { { 2353, 2352 }, { 2365, 2364 }, { 2339, 2338 },
		 { 2371, 2370 }, { 2359, 2358 } }; 
		
		
		short[] body = UIHandler.NewUIMainBak();
		int btnH = UtilAPI.getButtonHeight(40);
		boxBakPos = body;
		short mainY0 = (short) (body[1] + UIHandler.MainBak_DrawSY_OneWord);
		short mainH = (short) (body[3] - UIHandler.MainBak_DrawSY_OneWord - 25 - btnH);
		
		// Tab area below the title, 25 px in from each side, with the return button row below it.
		mainTabPos = new short[] {  (short) (body[0] + 25), 
				mainY0, 
				(short) (boxBakPos[2] - 50),
				mainH}; 		

		// 内容显示区域
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + UIHandler.LableH  + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - UIHandler.LableH - 10) };
		
		LablePanel.destory("maimenu");
		// 创建标签
		LablePanel.newLablePanel("maimenu", new short[] { mainTabPos[0], (short) (mainTabPos[1] - 5), mainTabPos[2], (short) (mainTabPos[3] + 5)});
		for (int i = 0; i< pos.length; i++) {
			LablePanel.addTab("maimenu", pos[i], "", false, (byte) 0x2b);
		}	
		

		
		returnButtonPos = new short[] {(short) (boxBakPos[0] + boxBakPos[2] - UtilAPI.getButtonWidth(40) - 25),
				(short) (boxBakPos[1] + boxBakPos[3] - 15  - btnH), 
				(short) UtilAPI.getButtonWidth(40), 
				(short) btnH };
		
		// -1 forces the first runMainMenu call to load whichever tab the label panel selects, and
		// focus starts on the return button.
		mainTabIdx = -1;
		mainMenuIdx = 1;
		
		// 关闭按钮
		UIHandler.initCloseButton();

		// player_Type becomes -1 here, so only the delete button rectangle is built until a tab is
		// chosen.
		initTabRelation();
	}

	/**
	 * 申请处理
	 */
	static void initManaTabApply() {
		// Builds refuse-all and return buttons and one row per entry of request table 0, inside
		// the area below the label strip.
		String[] btnName = { "applymana_allrejust", "applymana_return" };
		String[] btnCmdType = { "41", "40" };
		String[] btnImages = { "2893", "2547" };
		String[] desc = { "全部拒绝", "" };

		CommandList.destroy("applymana", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], BW2);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], BW);

		if (CommandList.newCmdGroup("applymana") == 0) {
			CommandList.addGroupCmd("applymana", btnName[0],
					UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY);
			CommandList.addGroupCmd("applymana", btnName[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- BW, UIHandler.NewBtnY);
		}

		ItemList.destroy("applymana");
		if(0 == ItemList.newItemList("applymana", 
				new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
						(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),	
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
						(short) (UIHandler.NewSUIMainBakPos[5] -10 - UIHandler.LableH)})){
			if(reqIds != null && reqIds[0] != null){
				for(int i = 0; i < reqIds[0].length; i++)
					ItemList.addItem("applymana", 30);
			}
		}

		shimenMa_mainidx = 0;
	}

	/**
	 * Allocates the two-type report tables only once; a later report reply replaces single rows.
	 */
	static void initReportList() {
		if (reportTiles == null) {
			reportIds = new long[2][];
			reportTiles = new String[2][];
			reportStates = new byte[2][];
			reportcontents = new String[2][];
		}
	}

	/**
	 * Allocates the three request types once; later replies replace rows through flushClanReqList.
	 */
	static void initReqList() {
		if (reqIds == null) {
			int l = 3;
			reqIds = new long[l][];
			reqNames = new String[l][];
			reqSexs = new byte[l][];
			reqLevels = new byte[l][];
			reqCountryFlags = new String[l][];
		}
	}

	/**
	 * Builds the button rectangles and list for the current relation tab. player_Type is copied
	 * from mainTabIdx, so it must be set before this call.
	 */
	public static void initTabRelation() {
		String[] tips = { "relation_delete", };
		player_Type = (byte) mainTabIdx;

		int cmdSmall = UtilAPI.getButtonWidth(40);
		int cmdBig = UtilAPI.getButtonWidth(41);
		int cmdH = UtilAPI.getButtonHeight(40);
		// Fallback when no menu has been built yet: the tab area is computed from the window and
		// the title height.
		if (mainTabPos == null) {
			boxBakPos = UIHandler.NewUIMainBak();
			int orientH = valneRen.gameHD.UtilAPI.getTitleBH(0);
			mainTabPos = new short[] { (short) (boxBakPos[0] + 25), (short) (boxBakPos[1] + orientH + 45),
					(short) (boxBakPos[2] - 50),
					(short) (boxBakPos[3] - 45 - orientH - (UtilAPI.getButtonHeight(40) + 25)) };
		}
		// Type 0 has add and delete side by side, while types 1 and 2 put delete at the left and
		// type 1 also gets a centred extra button.
		if (player_Type == 0) {
			player_addBtn = new short[] { (short) (boxBakPos[0] + 25),
					(short) (boxBakPos[1] + boxBakPos[3] - 15 - cmdH), (short) cmdBig, (short) cmdH };
			player_delBtn = new short[] { (short) (player_addBtn[0] + player_addBtn[2] + 10),
					player_addBtn[1], (short) cmdSmall, (short) cmdH };
		} else {
			player_delBtn = new short[] { (short) (boxBakPos[0] + 25),
					(short) (boxBakPos[1] + boxBakPos[3] - 15 - cmdH), (short) cmdSmall, (short) cmdH };
			if (player_Type == 1) {
				player_StrongerDrena = new short[] {
						(short) (mainTabPos[0] + mainTabPos[2] / 2 - cmdSmall / 2),
						(short) (boxBakPos[1] + boxBakPos[3] - cmdH - 15), (short) cmdSmall, (short) cmdH };
			}
		}

		// 列表
		int hh = 30;
		// Enemy rows need two lines: FontH 16 gives 38 px.
		if (player_Type == 2)
			hh = FontH * 2 + 6;

		ItemList.destroy("relation");
		if (ItemList.newItemList("relation", new short[] { contentTabPos[0], contentTabPos[1],
				(short) (contentTabPos[2] - 20), contentTabPos[3] }) == 0) {
			if (player_IDs != null)
				for (int i = 0; i < player_IDs.length; i++) {
					ItemList.addItem("relation", hh);
				}
		}
		relation_mainidx = 0;
	}

	/**
	 * Builds the brother tab. With members it places three icon buttons along the bottom; without
	 * members it centres the request and explanation buttons. The want-brother button is placed in
	 * both layouts.
	 */
	public static void initTabBrother() {
		String[] ids = { "bro_sendall", "bro_battle", "bro_mana", "bro_quit", "bro_wantbro", "bro_req",
				"bro_drenation", };
		int wSmall = UtilAPI.getButtonWidth(22);
		int wIcon = UtilAPI.getButtonWidth(48);
		int hIcon = UtilAPI.getButtonHeight(48);
		CommandList.destroy("brother", true);
		Command.newCmd(ids[0], 48, 3126, 3126, "", wIcon);
		Command.newCmd(ids[1], 48, 3115, 3115, "", wIcon);
		Command.newCmd(ids[2], 48, 2881, 2881, "", wIcon);
		Command.newCmd(ids[3], 48, 3108, 3108, "", wIcon);
		Command.newCmd(ids[5], 22, -1, -1, "", wSmall);
		Command.newCmd(ids[6], 22, 3680, 3680, "结拜说明", wSmall);
		Command.newCmd(ids[4], 41, 3303, 3303, "我要结拜", UtilAPI.getButtonWidth(41));
		CommandList.newCmdGroup("brother");
		if (player_IDs != null && player_IDs.length != 0) {
			// 有兄弟时：底部三个操作按钮等距排列
			Bother_BOX_H = contentTabPos[3] - 20 - hIcon;
			// Three icons across the content width with four equal gaps.
			int gap = (contentTabPos[2] - wIcon * 3) / 4;
			CommandList.addGroupCmd("brother", ids[0], contentTabPos[0] + gap,
					mainTabPos[1] + mainTabPos[3] - hIcon - 5);
			CommandList.addGroupCmd("brother", ids[2], contentTabPos[0] + gap * 2 + wIcon,
					mainTabPos[1] + mainTabPos[3] - hIcon - 5);
			CommandList.addGroupCmd("brother", ids[3], gap * 3 + contentTabPos[0] + wIcon * 2,
					mainTabPos[1] + mainTabPos[3] - hIcon - 5);
			CommandList.addGroupCmd("brother", ids[4], boxBakPos[0] + 25,
					boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
		} else {
			// 没有兄弟时：居中显示申请与说明按钮
			Bother_BOX_H = contentTabPos[3];
			int gap = (Bother_BOX_H / 2 - hIcon * 2) / 3;
			UtilAPI.getNumW(5);
			CommandList.addGroupCmd("brother", ids[5], (SCREEN_W - 10 - wSmall) / 2,
					mainTabPos[1] + gap + UtilAPI.getButtonHeight(4));
			CommandList.addGroupCmd("brother", ids[6], (SCREEN_W - 10 - wSmall) / 2,
					gap * 2 + mainTabPos[1] + UtilAPI.getButtonHeight(4) + hIcon);
			CommandList.addGroupCmd("brother", ids[4], boxBakPos[0] + 25,
					boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
		}

		// 列表
		ItemList.destroy("brother");
		if (ItemList.newItemList("brother", new short[] { (short) (contentTabPos[0] + 5), contentTabPos[1],
				(short) (contentTabPos[2] - 30), (short) Bother_BOX_H }) == 0) {
			if (player_IDs != null)
				for (int i = 0; i < player_IDs.length; i++) {
					ItemList.addItem("brother", 30);
				}
		}
		// Focus starts on the command row.
		brother_mainidx = 1;
	}

	/**
	 * Sets shimenStatus and prepares that sub-screen. Every branch turns on the dim layer.
	 */
	static void initShiMen(int status) {
		shimenStatus = (byte) status;
		UIHandler.isDrawAlph = true;

		if (shimenStatus == 0) {
			// Requests the list first and builds the screen from whatever is cached; the reply
			// rebuilds it through flushClanReqList.
			reqClanReqList(applyManaType);
			initBrotherMana(applyManaType);
		} else if (shimenStatus == 6) {
			initShimenChoseMaster();
		} else if (shimenStatus == 8) {
			reqClanReqRoleList(2);
			isReqChoseMem = true;
			initShimenChoseMem();
		} else if (shimenStatus == 10) {
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1051, "di_提示退出师门",
					null), 0);
		} else if (shimenStatus == 11)
			initAllMail(SentenceExtraction.getSentenceByTitle(1053, "di_师门所有", null));
		else if (shimenStatus == 13) {
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2457,
					"di_提示解散师门第一次确定", null), 0);
		} else if (shimenStatus == 15) {
			initArmyAct(0);
		} else if (shimenStatus == 17) {
			// The management panel starts with a request for table 0.
			reqClanReqList(0);
			initShimenMana();
		} else if (shimenStatus == 18) {
			// Leaves this page for the task module, which is then told to show its second label.
			TaskMainModule.init();
			PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
			TaskMainModule.setLableSel(1);
		} else if (shimenStatus == 20) {
			UIHandler.initIllu(UIHandler.DrenationInfo[6], (short) 8867, null, 0);
		}
	}

	/**
	 * Sets relationStatus and prepares that sub-screen. Status 2 has no setup here; runRelDel
	 * opens its tip directly.
	 */
	public static void initRelation(int status) {
		relationStatus = (byte) status;
		if (relationStatus == 0) {
			initRelDel();
		} else if (relationStatus == 4) {
			initKing(0);
		} else if (relationStatus == 6) {
			initFindKing();
		} else if (relationStatus == 8) {
			UIHandler.initIllu(UIHandler.DrenationInfo[8], (short) 8313, null, 0);
		}
	}

	/**
	 * Builds the removal list for the current relation type. player_IDs must be non-null, as the
	 * loop reads its length without a check.
	 */
	public static void initRelDel() {
		String[] ids = { "reldel_return" };
		int wReturn = UtilAPI.getButtonWidth(40);

		CommandList.destroy("reldel", true);
		Command.newCmd(ids[0], 40, 2547, 2547, "", wReturn);
		if (CommandList.newCmdGroup("reldel") == 0) {
			CommandList.addGroupCmd("reldel", ids[0],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wReturn, UIHandler.NewBtnY);
		}

		int hh = 30;
		if (player_Type == 2)
			hh = FontH * 2 + 6;

		ItemList.destroy("reldel");
		if (ItemList.newItemList("reldel",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			for (int i = 0; i < player_IDs.length; i++) {
				ItemList.addItem("reldel", hh);
			}
		}
		reldel_mainidx = 0;
	}

	/**
	 * Builds the members tab of the management panel with one 30 px row per entry of player_IDs.
	 */
	static void initManaTabMem() {
		String[] ids = { "tudiMa_return", };
		int wReturn = BW;
		CommandList.destroy("tudiMa", true);
		Command.newCmd(ids[0], 40, 2547, 2547, "", wReturn);
		if (CommandList.newCmdGroup("tudiMa") == 0) {
			CommandList.addGroupCmd("tudiMa", ids[0],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wReturn, UIHandler.NewBtnY);
		}
		ItemList.destroy("tudiMa");
		if (ItemList.newItemList("tudiMa",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) }) == 0) {
			if (player_IDs != null) {
				for (int i = 0; i < player_IDs.length; i++) {
					ItemList.addItem("tudiMa", 30);
				}
			}
		}
		shimenMa_mainidx = 0;
	}

	/**
	 * Builds the management panel's two label tabs and its buttons. The content is built by
	 * runShimenMana once it sees the label index change.
	 */
	static void initShimenMana() {
		String[] tips = { "shimenMana_rejust", "shimenMana_return", };
		String[] lableStr = { "申请管理", "徒弟管理", };
		LablePanel.destory("shimenMana");
		LablePanel.newLablePanel("shimenMana", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });

		for (int i = 0; i < lableStr.length; i++) {
			LablePanel.addTab("shimenMana", MasterManagerTabs[i], null, false, (byte) 44);
		}

		// 命令组件
		int wReturn = UtilAPI.getButtonWidth(40);
		int wBakAll = UtilAPI.getButtonWidth(41);
		CommandList.destroy("shimenMana", true);
		Command.newCmd(tips[0], 41, 2893, 2893, "全部拒绝", wBakAll);
		Command.newCmd(tips[1], 40, 2547, 2547, "", wReturn);
		if (CommandList.newCmdGroup("shimenMana") == 0) {
			CommandList.addGroupCmd("shimenMana", tips[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("shimenMana", tips[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wReturn, UIHandler.NewBtnY);
		}
		shimenMa_labelidx = -1;
	}

	/**
	 * Builds the choose-master screen with two label tabs and an empty list. Rows are added by
	 * resetChoseMasList once the candidate table for the shown tab exists.
	 */
	static void initShimenChoseMaster() {
		String[] ids = { "chooseMaster_find", "chooseMaster_return" };
		short titles[][] = new short[][] { { 2341, 2340 }, { 2377, 2376 }, };
		LablePanel.destory("chooseMaster");
		LablePanel.newLablePanel("chooseMaster", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });

		for (int i = 0; i < titles.length; i++) {
			LablePanel.addTab("chooseMaster", titles[i], "", false, (byte) 44);
		}
		int wReturn = UtilAPI.getButtonWidth(41);
		int wBack = UtilAPI.getButtonWidth(40);
		CommandList.destroy("chooseMaster", true);
		Command.newCmd(ids[0], 41, 2919, 2919, "自行查找", wReturn);
		Command.newCmd(ids[1], 40, 2547, 2547, "", wBack);
		if (CommandList.newCmdGroup("chooseMaster") == 0) {
			CommandList.addGroupCmd("chooseMaster", ids[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("chooseMaster", ids[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wBack, UIHandler.NewBtnY);
		}
		ItemList.destroy("chooseMaster");
		ItemList.newItemList("chooseMaster", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) });

		// -1 makes the next run load or request tab 0; focus starts on the buttons.
		choseMas_labelidx = -1;
		choseMas_mainidx = 1;
	}

	/**
	 * Builds the choose-apprentice screen with one row per entry of candidate list 2, if it
	 * exists.
	 */
	static void initShimenChoseMem() {
		String[] ids = { "choseMem_find", "choseMem_return" };
		// 命令组件
		int wReturn = UtilAPI.getButtonWidth(41);
		int wBack = UtilAPI.getButtonWidth(40);
		CommandList.destroy("choseMem", true);
		Command.newCmd(ids[0], 41, 2919, 2919, "自行查找", wReturn);
		Command.newCmd(ids[1], 40, 2547, 2547, "", wBack);
		if (CommandList.newCmdGroup("choseMem") == 0) {
			CommandList.addGroupCmd("choseMem", ids[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("choseMem", ids[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wBack, UIHandler.NewBtnY);
		}
		ItemList.destroy("choseMem");
		if (ItemList.newItemList("choseMem",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			if (reqRoleIds != null && reqRoleIds[2] != null) {
				for (int i = 0; i < reqRoleIds[2].length; i++) {
					ItemList.addItem("choseMem", 30);
				}
			}
		}
		choseMem_mainidx = 0;
	}
    
    /**
     * Creates the 11 master-apprentice commands and places the ones that fit Social.getClan(). For
     * every value other than 2 it also builds the apprentice list below them.
     */
    public static void initTabShiTu(){
        int i;
        int j;
        String[] cmds=new String[]{"shitu_baishiReq","shitu_shoutuReq","shitu_drenation",
                "shitu_baishi","shitu_shoutu",
                "shitu_armyact","shitu_quit","shitu_mailall","shitu_mana","shitu_dismiss","shitu_takeaword"};
        String[] names=new String[]{"","","师徒说明","我要拜师","我要收徒","师门战报","退出师门","群发邮件","师门管理","解散师门","领取奖励"};
        short[] menuItemIcos=new short[]{
                -1,-1,//拜师请求(隐藏),收徒请求(隐藏)
                3679,//师徒说明
                2902,//拜师
                2903,
                3128,
                3273,
                3126,
                3127,
                3116,
                2639,
                -1
        };
        int w=UtilAPI.getButtonWidth(22);
        int h4=UtilAPI.getButtonHeight(40);
        CommandList.destroy("shitu",true);
        // Each command is destroyed by name first, so the next newCmd call starts from a fresh
        // definition.
        for(i=0;i<cmds.length;i++){
            Command.destroy(cmds[i]);
        }
        i=0;
        Command.newCmd(cmds[i], 22, menuItemIcos[i], menuItemIcos[i], names[i], w);
        i++;
        Command.newCmd(cmds[i], 22, menuItemIcos[i], menuItemIcos[i], names[i], w);
        i++;
        Command.newCmd(cmds[i], 22, menuItemIcos[i], menuItemIcos[i], names[i], w);
        for(i++;i<cmds.length;i++){
            // Indices 3, 4 and 10 are wide type-41 buttons and indices 5 to 9 are type-48 icons.
            if (i<5||i>9) {
                Command.newCmd(cmds[i], 41, menuItemIcos[i],menuItemIcos[i],names[i], BW2);
            } else{
                if(Social.getClan()==1&&(i==5||i==6)){
                    Command.newCmd(cmds[i], 48, menuItemIcos[i],menuItemIcos[i], names[i], UtilAPI.getButtonWidth(8));
                }else{
                    Command.newCmd(cmds[i], 48, menuItemIcos[i],menuItemIcos[i], names[i], UtilAPI.getButtonWidth(8));
                }
            }
        }
        short mtx=mainTabPos[0];
        int maxy=mainTabPos[1]+mainTabPos[3];
        int tph=contentTabPos[3];
        int x,y=0;
        CommandList.newCmdGroup("shitu");
        //判定特殊玩家身份 
        if(Social.getClan()==2){
            x=(SCREEN_W-w-5)/2;
            // Three button rows in the upper half of the content, with four equal gaps.
            y=(tph/2-h4*3)/4;
            CommandList.addGroupCmd("shitu", cmds[0], x, y+contentTabPos[1]);
            CommandList.addGroupCmd("shitu", cmds[1], x, y*2+h4+contentTabPos[1]);
            CommandList.addGroupCmd("shitu", cmds[2], x, y*3+h4*2+contentTabPos[1]);
            CommandList.addGroupCmd("shitu", cmds[3], boxBakPos[0]+25, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            CommandList.addGroupCmd("shitu", cmds[4], boxBakPos[0]+25+UtilAPI.getButtonWidth(41)+15, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            y=0;
        }else if(Social.getClan()==1){
            CommandList.addGroupCmd("shitu", cmds[6], mainTabPos[0]+(mainTabPos[2]-UtilAPI.getButtonWidth(48))/2, mainTabPos[1]+mainTabPos[3]-UtilAPI.getButtonHeight(48)-5);
            shitu_MasterBtn=new short[4];
            shitu_MasterBtn[0]=contentTabPos[0];
            shitu_MasterBtn[1]=(short)(contentTabPos[1]+25);
            shitu_MasterBtn[2]=contentTabPos[2];
            shitu_MasterBtn[3]=30;
            BOX_H=tph-50-30-UtilAPI.getButtonHeight(48)-10;
            y=contentTabPos[1]+50+30;
        }else if(Social.getClan()==0){
            // Master layout: three buttons across the content with four equal gaps, plus reward
            // and recruit on the bottom line.
            x=(contentTabPos[2]-BW2*3)/4;
            y=contentTabPos[1]+tph-h4;
            CommandList.addGroupCmd("shitu", cmds[7], x+contentTabPos[0], y);
            CommandList.addGroupCmd("shitu", cmds[8], x*2+BW2+contentTabPos[0], y);
            CommandList.addGroupCmd("shitu", cmds[9], x*3+BW2*2+contentTabPos[0], y);
            CommandList.addGroupCmd("shitu", cmds[10], boxBakPos[0]+25, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            CommandList.addGroupCmd("shitu", cmds[4], boxBakPos[0]+(boxBakPos[2]-BW2)/2, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            BOX_H=tph-25-h4-20;
            y=contentTabPos[1]+25;
        }
        if(Social.getClan()!=2){
            ItemList.destroy("shitu");
            if(ItemList.newItemList("shitu", new short[]{contentTabPos[0], (short)y, (short)(contentTabPos[2]-20), (short)BOX_H})==0&&player_IDs!=null){
                for(j=0;j<player_IDs.length;j++){
                    ItemList.addItem("shitu", 30);
                }
            }
        }
        
        // Focus starts on the command row.
        shitu_mainidx=2;
    }
    /**
     * 检测师门是否更新
     */
    public static boolean isUpdateClan(){
        // Read-and-clear: returns true once per flushClanReqList call, then false until the next
        // one.
        boolean isUpdate=false;
        if(isClanUpdate){
            isUpdate=true;
            isClanUpdate=false;
        }
        return isUpdate;
    }
    

/**********************************************************向服务器请求部分**********************************************************/
    /**
     * 0x1124：向服务器请求师门操作
     * 客户端请求
     * type|byte|0、按roleid 1、按name
     * id|long|roleid 目标
     * name|UTF|role name 目标
     * act|byte 命令类型
     * 
     * 服务器返回
     * code|byte 0:确认操作 -1:不能师己 -2:君主不在 -3:操作失败 -4:对方屏师 -5:对方屏徒 -6:已有一师 -7:对方是徒 -8:师门已满 -9:对方某师 -10:学徒不徒
     *                 -11:不能剔己 -12:不国不师 -13:仇人不师 -14:师级小徒 -15:已有师门 -16:30级以上 -17:建国期不 -18:对方在建
     * act|byte 操作类型
     * 社交信息
     * listType|byte 1、2时附带请求列表
     */
    public static void reqActClanCtrl(long target,String name,int act){
        // Builds the 0x1124 request in the same shape as ReqActBrotherCtrl: a name flag and the
        // name or id, then the action byte. A non-null name wins over target.
        BaseIO.openDos("reqActClanCtrl");
        if (name!=null) {
            BaseIO.writeByte("reqActClanCtrl", 1);
            BaseIO.writeUTF("reqActClanCtrl", name);
        } else {
            BaseIO.writeByte("reqActClanCtrl", 0);
            BaseIO.writeLong("reqActClanCtrl", target);
        }
        BaseIO.writeByte("reqActClanCtrl", (byte)act);
        byte[] data =BaseIO.dos2DataArray("reqActClanCtrl");
        BaseIO.closeDos("reqActClanCtrl");
        PacketBuffer.addSendPacket((short)0x1124, data);
    }

    /**
     * The reads follow the reply layout: code, action, social block, list type and then the list
     * when the list type is 1 or 2, so every part is consumed before the tip is chosen.
     */
    public static void reqActClanCtrlResult(String dis){
        byte code=BaseIO.readByte(dis);
        byte act=BaseIO.readByte(dis);
        Social.loadSocialInfo(dis);
        byte listType=BaseIO.readByte(dis);
        if(listType==1){
            flushClanReqList(0, dis);
        }else if(listType==2){
            flushClanReqList(1, dis);
        }
        if(code==0){
            // Actions 0 and 2 are the user's own apply and recruit, so success means waiting for
            // the other side. Other successful actions close the tip, and a kick (7) also rebuilds
            // the apprentice list from Social list 3.
            if(act!=0&&act!=2){
                UtilAPI.setIsTip(false);
                if(act==7){
                    player_IDs=Social.getIds(3);
                    initManaTabMem();
                    initTabShiTu();
                }
            }else{
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1109, "di_提示等待确认", null));
            }
        }else{
            String errorTip;
            if(code==-1){
                errorTip=SentenceExtraction.getSentenceByTitle(1110, "di_提示不能师己", null);
            }else if(code==-2){
                errorTip=SentenceExtraction.getSentenceByTitle(566, "di_提示君主不在", null);
            }else if(code==-3){
                errorTip=SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null);
            }else if(code==-4){
                errorTip=SentenceExtraction.getSentenceByTitle(1111, "di_提示对方屏师", null);
            }else if(code==-5){
                errorTip=SentenceExtraction.getSentenceByTitle(1112, "di_提示对方屏徒", null);
            }else if(code==-6){
                errorTip=SentenceExtraction.getSentenceByTitle(1113, "di_提示已有一师", null);
            }else if(code==-15){
                errorTip=SentenceExtraction.getSentenceByTitle(1114, "di_提示已有师门", null);
            }else if(code==-7){
                errorTip=SentenceExtraction.getSentenceByTitle(1115, "di_提示对方是徒", null);
            }else if(code==-8){
                errorTip=SentenceExtraction.getSentenceByTitle(1116, "di_提示师门已满", null);
            }else if(code==-9){
                errorTip=SentenceExtraction.getSentenceByTitle(1117, "di_提示对方某师", null);
            }else if(code==-10){
                errorTip=SentenceExtraction.getSentenceByTitle(1118, "di_提示学徒不徒", null);
            }else if(code==-12){
                errorTip=SentenceExtraction.getSentenceByTitle(1119, "di_提示不国不师", null);
            }else if(code==-13){
                errorTip=SentenceExtraction.getSentenceByTitle(1120, "di_提示仇人不师", null);
            }else if(code==-11){
                errorTip=SentenceExtraction.getSentenceByTitle(1121, "di_提示不能剔己", null);
            }else if(code==-14){
                errorTip=SentenceExtraction.getSentenceByTitle(1122, "di_提示师级小徒", null);
            }else if(code==-16){
                errorTip=SentenceExtraction.getSentenceByTitle(1123, "di_提示30级以上", null);
            }else if(code==-17){
                errorTip=SentenceExtraction.getSentenceByTitle(1124, "di_提示建国期不", null);
            }else if(code==-18){
                errorTip=SentenceExtraction.getSentenceByTitle(1125, "di_提示对方在建", null);
            }else{
                errorTip=SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null);
            }
            UtilAPI.initComTip(errorTip);
        }
    }
    /**
     * 0x1806：请求战报列表
     * 客户端请求
     * type|byte
     * 
     * 服务器返回
     * type|byte
     * counts|byte 战报总数量
     * 
     * 循环
     * id|long 战报ID
     * name|UTF 战报名称
     * state|byte 状态
     */
    static void reqClanBrotherBattleReportList(int type){
        // Sends the report list request for one type; the reply arrives in
        // reqClanBrotherBattleReportListResult.
        BaseIO.openDos("reqClanBrotherBattleReportList");
        BaseIO.writeByte("reqClanBrotherBattleReportList", (byte)type);
        byte[] data =BaseIO.dos2DataArray("reqClanBrotherBattleReportList");
        BaseIO.closeDos("reqClanBrotherBattleReportList");
        PacketBuffer.addSendPacket((short)0x1806, data);
    }
    /**
     * Replaces the report row for the type read from the reply. Each entry is an id, a title and a
     * state; content stays null until checkReportResult fills it.
     */
    public static void reqClanBrotherBattleReportListResult(String dis){
        initReportList();
        int type=BaseIO.readByte(dis);
        byte counts=BaseIO.readByte(dis);
        reportIds[type]=new long[counts];
        reportTiles[type]=new String[counts];
        reportStates[type]=new byte[counts];
        reportcontents[type]=new String[counts];
        for(int i=0;i<counts;i++){
            reportIds[type][i]=BaseIO.readLong(dis);
            reportTiles[type][i]=BaseIO.readUTF(dis);
            reportStates[type][i]=BaseIO.readByte(dis);
        }
        // The list is rebuilt before isReqArmyAct clears, so the next draw already has rows.
        initArmyActList();
        isReqArmyAct=false;
    }
    /**
     * 0x1802：请求申请列表
     * 客户端请求
     * type|byte
     * 
     * 服务端返回
     * type|byte
     * 之后为申请列表
     */
    static void reqClanReqList(int type) {
        // Sends the application list request for one type; reqClanReqListResult reads the type
        // back from the reply.
        BaseIO.openDos("reqClanReqList");
        BaseIO.writeByte("reqClanReqList", (byte)type);
        byte[] data =BaseIO.dos2DataArray("reqClanReqList");
        BaseIO.closeDos("reqClanReqList");
        PacketBuffer.addSendPacket((short)0x1802, data);
    }
    /**
     * Brother request list request with a one-byte zero payload; the reply goes to
     * reqBrotherReqListResult.
     */
    static void reqBrotherReqList() {
        PacketBuffer.addSendPacket((short)0x1808, new byte[1]);
    }
    /**
     * The reply starts with the type byte, which picks the row that flushClanReqList replaces.
     */
    public static void reqClanReqListResult(String dis){
        initReqList();
        flushClanReqList(BaseIO.readByte(dis), dis);
    }
    public static void reqBrotherReqListResult(String dis){
        initReqList();
        flushClanReqList(2, dis);
    }
    /**
     * 0x1804：请求待选玩家列表
     * 客户端请求
     * 请求类型|Byte
     * 
     * 服务器响应
     * 响应类型|Byte
     * 玩家数量|byte
     * 循环：
     * 		玩家ID|long
     * 		玩家名|UTF
     * 		short(不使用)
     * 		性别|byte
     * 		等级|byte
     * 		国家代号|UTF
     */
    static void reqClanReqRoleList(int idx){
        // Sends the candidate list request for one list index; the reply comes back with that
        // index.
        BaseIO.openDos("reqClanReqRoleList");
        BaseIO.writeByte("reqClanReqRoleList", (byte)idx);
        byte[] data =BaseIO.dos2DataArray("reqClanReqRoleList");
        BaseIO.closeDos("reqClanReqRoleList");
        PacketBuffer.addSendPacket((short)0x1804, data);
    }
    
    /**
     * Replaces candidate list idx. Lists 0 and 1 feed the choose-master tabs, and any other index
     * clears the choose-apprentice wait and rebuilds that screen.
     */
    public static void reqClanReqRoleListResult(String dis){
        int idx=BaseIO.readByte(dis);
        int counts=BaseIO.readByte(dis);
        // The three lists are allocated on the first reply, or the first reply after leaving
        // choose-master set them to null.
        if(reqRoleIds==null){
            reqRoleIds=new long[3][];
            reqRoleNames=new String[3][];
            reqRoleSexs=new byte[3][];
            reqRoleLevels=new byte[3][];
            reqRoleCountryFlags=new String[3][];
        }
        reqRoleIds[idx]=new long[counts];
        reqRoleNames[idx]=new String[counts];
        reqRoleSexs[idx]=new byte[counts];
        reqRoleLevels[idx]=new byte[counts];
        reqRoleCountryFlags[idx]=new String[counts];
        for(int i=0;i<counts;i++){
            reqRoleIds[idx][i]=BaseIO.readLong(dis);
            reqRoleNames[idx][i]=BaseIO.readUTF(dis);
            BaseIO.readShort(dis);
            reqRoleSexs[idx][i]=BaseIO.readByte(dis);
            reqRoleLevels[idx][i]=BaseIO.readByte(dis);
            reqRoleCountryFlags[idx][i]=BaseIO.readUTF(dis);
        }
        if(idx<2){
            resetChoseMasList(idx);
        }else{
            isReqChoseMem=false;
            initShimenChoseMem();
        }
    }
    
    /**
     * 0x130F：请求某对象的城池列表
     * 客户端请求
     * byte 0：通过ID查询，1：通过名称查询
     * id|long byte=0的时候有效
     * name|UTF byte=1的时候有效
     * target|byte
     */
    public static void reqRoleCityList(long id,String name,int target) {
        // Builds the 0x130F request: a name flag and the name or id, then the page number (callers
        // pass 1 or the neighbouring page).
        BaseIO.openDos("reqRoleCityList");
        if(name!=null){
            BaseIO.writeByte("reqRoleCityList", 1);//通过名称查询标记
            BaseIO.writeUTF("reqRoleCityList", name);
        }else{//通过ID查询
            BaseIO.writeByte("reqRoleCityList", 0);//通过ID查询标记
            BaseIO.writeLong("reqRoleCityList",id);
        }
        BaseIO.writeByte("reqRoleCityList", (byte)target);
        byte[] data=BaseIO.dos2DataArray("reqRoleCityList");
        BaseIO.closeDos("reqRoleCityList");
        PacketBuffer.addSendPacket((short)0x130F,data);
    }
    
    /**
     * 0x1400：国家成员操作
     * 客户端请求
     * byte 0：通过ID查询，1：通过名称查询
     * 玩家ID|long
     * roleName|UTF 目标玩家的名字
     * 请求类型|byte
     * 
     * 服务器返回
     * 处理结果|byte  0成功 其他：失败
     */
    public static void reqCountryMemberCtrl(long role_id, String roleName,int type) {
        // Builds the 0x1400 request: a name flag and the name or id, then the action type.
        BaseIO.openDos("reqCountryMemberCtrl");
        if(roleName!=null){
            BaseIO.writeByte("reqCountryMemberCtrl", 1);//通过名称查询标记
            BaseIO.writeUTF("reqCountryMemberCtrl", roleName);
        }else{//通过ID查询
            BaseIO.writeByte("reqCountryMemberCtrl", 0);//通过ID查询标记
            BaseIO.writeLong("reqCountryMemberCtrl",role_id);
        }
        BaseIO.writeByte("reqCountryMemberCtrl", (byte)type);
        byte[] data=BaseIO.dos2DataArray("reqCountryMemberCtrl");
        BaseIO.closeDos("reqCountryMemberCtrl");
        PacketBuffer.addSendPacket((short)0x1400,data);
    }
    
    /**
     * Any non-zero code shows the same invite-failure tip.
     */
    public static void reqCountryMemberCtrlResult(String data){
        byte code=BaseIO.readByte(data);
        if(code==0){
        	UtilAPI.setIsTip(false);
        }else{
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1108, "di_提示邀请失败", null));
        }
    }
    /**
     * 0x1122：人物关系操作
     * 客户端请求
     * byte 0：通过ID查询，1：通过名称查询
     * id|long 玩家ID
     * name|UTF 玩家名称
     * type|byte
     * opType|byte 操作类型
     * 
     * 服务器返回
     * code|byte 0：成功 其他：失败
     * state|byte 0：添加 其他：删除
     */
    public static void reqActRoleRelation(long id,String name,int type,int opType){
        // Builds the 0x1122 request: a name flag and the name or id, then the relation type and
        // the operation. Adding passes kingName, so it goes by name; removal passes null and goes
        // by id.
        BaseIO.openDos("ReqActRoleRelation");
        if(name!=null){
            BaseIO.writeByte("ReqActRoleRelation", 1);//通过名称查询标记
            BaseIO.writeUTF("ReqActRoleRelation", name);
        }else{//通过ID查询
            BaseIO.writeByte("ReqActRoleRelation", 0);//通过ID查询标记
            BaseIO.writeLong("ReqActRoleRelation",id);
        }
        BaseIO.writeByte("ReqActRoleRelation", (byte)type);
        BaseIO.writeByte("ReqActRoleRelation", (byte)opType);
        byte[] data=BaseIO.dos2DataArray("ReqActRoleRelation");
        BaseIO.closeDos("ReqActRoleRelation");
        PacketBuffer.addSendPacket((short)0x1122, data);
    }
    
    /**
     * Closes the connecting tip first. On success an add (state 0) reads three social blocks and
     * returns to the main menu, while a removal reads one block and rebuilds the removal list. On
     * the friend page the relation tab is rebuilt as well.
     */
    public static void reqActRoleRelationResult(String dis){
        byte code=BaseIO.readByte(dis);
        byte state=BaseIO.readByte(dis);
        UtilAPI.setIsTip(false);
        if(code==0){
            if(state==0){
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1099, "di_提示添加成功", null), 1);
                status=0;
                Social.loadSocialInfo(dis);
                Social.loadSocialInfo(dis);
                Social.loadSocialInfo(dis);
                player_IDs=Social.getIds(mainTabIdx);
            }else{
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1100, "di_提示删除成功", null), 1);
                Social.loadSocialInfo(dis);
                player_IDs=Social.getIds(mainTabIdx);
                initRelDel();
            }
            if(PageMain.getStatus()==PageMain.STATUS_FRIEND){
                initTabRelation();
            }
        }else{
            String errorTip="";
            if(code==-1){
                errorTip=SentenceExtraction.getSentenceByTitle(1101, "di_提示标君不在", null);
            }else if(code==-2){
                errorTip=SentenceExtraction.getSentenceByTitle(1102, "di_提示名额不足", null);
            }else if(code==-3){
                errorTip=SentenceExtraction.getSentenceByTitle(1103, "di_提示已有关系", null);
            }else if(code==-4){
                errorTip=SentenceExtraction.getSentenceByTitle(1104, "di_提示对象自己", null);
            }else if(code==-5){
                errorTip=SentenceExtraction.getSentenceByTitle(1105, "di_提示仇不能NPC", null);
            }else if(code==-6){
                errorTip=SentenceExtraction.getSentenceByTitle(1106, "di_提示仇不能结", null);
            }else if(code==-7){
                errorTip=SentenceExtraction.getSentenceByTitle(1107, "di_提示仇不能师", null);
            }
            UtilAPI.initColorArrayFontTip(errorTip, 1);
        }
    }
   
   /**
    * The first byte selects the branch. 0 followed by 0 loads base city data into City; otherwise
    * a second 0 means success and one page of cities follows. Any other value shows the
    * player-not-found tip.
    */
   public static void reqRoleCityListResult(String data) {
	      byte curData;
	      if(BaseIO.readByte(data) == 0) {
	         if(BaseIO.readByte(data) == 0) {
	            valneRen.data.City.loadCityBaseInfo(data);
	         }
	      } else if(BaseIO.readByte(data) == 0) {
	         RoleCity_maxPage = BaseIO.readByte(data);
	         RoleCity_curPage = BaseIO.readByte(data);
	         byte cityNum = BaseIO.readByte(data);
	         RoleCity_ID = new long[cityNum];
	         RoleCity_Scale = new byte[cityNum];
	         RoleCity_Name = new String[cityNum];
	         RoleCity_x = new short[cityNum];
	         RoleCity_y = new short[cityNum];
	         RoleCity_rate = new byte[cityNum];
	         RoleCity_talentType = new byte[cityNum];
	         RoleCity_talentVal = new byte[cityNum];
	         RoleCity_traffic = new int[cityNum];
	         RoleCity_trafficMax = new int[cityNum];
	         RoleCity_defend = new int[cityNum];
	         RoleCity_defendMax = new int[cityNum];
	         RoleCity_fiefNum = new int[cityNum];
	         RoleCity_fiefMax = new int[cityNum];
	         RoleCity_geNum = new short[cityNum];
	         RoleCity_geMax = new short[cityNum];
	         RoleCity_king = new String[cityNum];
	         RoleCity_kinglevel = new byte[cityNum];
	         RoleCity_country = new String[cityNum];
	         RoleCity_flag = new String[cityNum];
	         RoleCity_totem = new short[cityNum];
	         RoleCity_totemLeftTime = new long[cityNum];
	         RoleCity_turret = new int[cityNum];
	         RoleCity_turretMax = new int[cityNum];

	         // Per-city field order: id, scale, name, x, y, rate, talent type and value, four ints
	         // for traffic and defence, turret and max, fief count and max, two shorts, king, king
	         // level, country, flag, totem and its time left.
	         for(curData = 0; curData < cityNum; ++curData) {
	            RoleCity_ID[curData] = BaseIO.readLong(data);
	            RoleCity_Scale[curData] = BaseIO.readByte(data);
	            RoleCity_Name[curData] = BaseIO.readUTF(data);
	            RoleCity_x[curData] = BaseIO.readShort(data);
	            RoleCity_y[curData] = BaseIO.readShort(data);
	            RoleCity_rate[curData] = BaseIO.readByte(data);
	            RoleCity_talentType[curData] = BaseIO.readByte(data);
	            RoleCity_talentVal[curData] = BaseIO.readByte(data);
	            RoleCity_traffic[curData] = BaseIO.readInt(data);
	            RoleCity_trafficMax[curData] = BaseIO.readInt(data);
	            RoleCity_defend[curData] = BaseIO.readInt(data);
	            RoleCity_defendMax[curData] = BaseIO.readInt(data);
	            RoleCity_turret[curData] = BaseIO.readInt(data);
	            RoleCity_turretMax[curData] = BaseIO.readInt(data);
	            RoleCity_fiefNum[curData] = BaseIO.readInt(data);
	            RoleCity_fiefMax[curData] = BaseIO.readInt(data);
	            RoleCity_geNum[curData] = BaseIO.readShort(data);
	            RoleCity_geMax[curData] = BaseIO.readShort(data);
	            RoleCity_king[curData] = BaseIO.readUTF(data);
	            RoleCity_kinglevel[curData] = BaseIO.readByte(data);
	            RoleCity_country[curData] = BaseIO.readUTF(data);
	            RoleCity_flag[curData] = BaseIO.readUTF(data);
	            RoleCity_totem[curData] = BaseIO.readShort(data);
	            RoleCity_totemLeftTime[curData] = BaseIO.readLong(data);
	         }

	         // The view switches to the city list, and initKingCityList clears isCityListReq.
	         UtilAPI.setIsTip(false);
	         kingStatus = 1;//显示城市列表tab
	         initKingCityList();
	      } else {
	         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2176, "di_\u73a9\u5bb6\u4e0d\u5b58\u5728", null));
	      }

	   }

	   /**
	    * Builds the fief list request: a leading 0 byte, then a name flag and the name or id.
	    * runKingInfo passes both and the name wins.
	    */
	   public static void reqRoleFiefList(long playerID, String playerName) {
	      BaseIO.openDos("reqRoleFiefList");
	      BaseIO.writeByte("reqRoleFiefList", 0);
	      if(playerName != null) {
	         BaseIO.writeByte("reqRoleFiefList", 1);
	         BaseIO.writeUTF("reqRoleFiefList", playerName);
	      } else {
	         BaseIO.writeByte("reqRoleFiefList", 0);
	         BaseIO.writeLong("reqRoleFiefList", playerID);
	      }

	      byte[] packet = BaseIO.dos2DataArray("reqRoleFiefList");
	      BaseIO.closeDos("reqRoleFiefList");
	      PacketBuffer.addSendPacket((short)4880, packet);
	   }

	   /**
	    * 0 means success: owner and country, then per fief an id, name, level, city, scale, x and
	    * y. The view then moves to the fief list.
	    */
	   public static void reqRoleFiefListResult(String data) {
	      byte curData;
	      if(BaseIO.readByte(data) == 0) {
	         PlayerFief_king = BaseIO.readUTF(data);
	         PlayerFief_country = BaseIO.readUTF(data);
	         byte fiefNum = BaseIO.readByte(data);
	         PlayerFief_name = new String[fiefNum];
	         PlayerFief_level = new byte[fiefNum];
	         PlayerFief_city = new String[fiefNum];
	         PlayerFief_scale = new byte[fiefNum];
	         PlayerFief_Id = new long[fiefNum];
	         PlayerFief_x = new short[fiefNum];
	         PlayerFief_y = new short[fiefNum];

	         for(curData = 0; curData < fiefNum; ++curData) {
	            PlayerFief_Id[curData] = BaseIO.readLong(data);
	            PlayerFief_name[curData] = BaseIO.readUTF(data);
	            PlayerFief_level[curData] = BaseIO.readByte(data);
	            PlayerFief_city[curData] = BaseIO.readUTF(data);
	            PlayerFief_scale[curData] = BaseIO.readByte(data);
	            PlayerFief_x[curData] = BaseIO.readShort(data);
	            PlayerFief_y[curData] = BaseIO.readShort(data);
	         }

	         UtilAPI.setIsTip(false);
	         kingStatus = 3;
	         FiefManager.initComListChoose(0, 3);
	      } else {
	         UtilAPI.initComTip("\u6ca1\u6709\u6b64\u541b\u4e3b");
	      }

	   }

	   /**
	    * Sends a player-info request by name when one is given, otherwise by id. kingType is reset
	    * to 0 first and the lookup result is cleared so polling screens wait; the id argument is
	    * stored as pendingRequest.
	    */
	   public static void reqRoleInfo(long curID, String playerName) {
	      setKingShowType(0);
	      BaseIO.openDos("reqRoleInfo");
	      if(playerName != null) {
	         BaseIO.writeByte("reqRoleInfo", 1);
	         BaseIO.writeUTF("reqRoleInfo", playerName);
	      } else {
	         BaseIO.writeByte("reqRoleInfo", 0);
	         BaseIO.writeLong("reqRoleInfo", curID);
	      }

	      byte[] packet = BaseIO.dos2DataArray("reqRoleInfo");
	      BaseIO.closeDos("reqRoleInfo");
	      PacketBuffer.addSendPacket((short)4384, packet);
	      clearFindResult();
	      pendingRequest = curID;
	   }

	   public static long getPendingRequest() {
	      return pendingRequest;
	   }

	   public static void setPendingRequest(long id) {
	      pendingRequest = id;
	   }

	   /**
	    * Parses the player-info reply into the king* fields. pendingRequest drops to 0 whether or
	    * not the player was found.
	    */
	   public static void reqRoleInfoResult(String data) {
	      pendingRequest = 0;
	      if(BaseIO.readByte(data) == 0) {
	         kingNPC = BaseIO.readByte(data);
	         kingID = BaseIO.readLong(data);
	         kingName = BaseIO.readUTF(data);

	         kingHead = BaseIO.readShort(data);
	         kingSex = BaseIO.readByte(data);
	         kingLevel = BaseIO.readByte(data);
	         kingCountry = BaseIO.readUTF(data);
	         kingFlag = BaseIO.readUTF(data);
	         kingPopular = BaseIO.readLong(data);
	         kingRank = BaseIO.readInt(data);
	         kingDuty = BaseIO.readUTF(data);
	         kingArmyName = BaseIO.readUTF(data);
	         kingInArmyDuty = BaseIO.readByte(data);
	         kingContri = BaseIO.readLong(data);
	         kingBattlePoint = BaseIO.readLong(data);
	         kingCity = BaseIO.readShort(data);
	         kingFief = BaseIO.readByte(data);
	         kingResource = BaseIO.readByte(data);
	         curKingStatus = BaseIO.readByte(data);
	         kingAchieve = BaseIO.readShort(data);
	         kingCall = BaseIO.readShort(data);
	         // When the request came from the chat menu (showMenuType 21) on the world, fief map
	         // or battle screen while the world pop menu is closed, the reply opens a private chat
	         // or refuses one for an NPC. Otherwise it opens the info view.
	         if((PageMain.getStatus() == PageMain.STATUS_WORLD && World.status != World.STATUS_POPMENU || PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP ||  PageMain.getStatus() == PageMain.STATUS_FIEF_MAP ||  PageMain.getStatus() == PageMain.STATUS_BATTLE) && Chat.showMenuType == 21) {
	            if(kingNPC == 0) {
	               Chat.privateChat();
	               UtilAPI.setIsTip(false);
	            } else {
	               Chat.status = Chat.STATUS_COMMON;
	               Chat.HD_STATE = Chat.HD_STATE_COMMON;
	               UtilAPI.setIsTip(false);
	               setFindResult(false);
	               kingID = -1;
	               UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1126, "di_\u63d0\u793a\u79c1\u804aNPC", null));
	            }
	         } else {
	            // initKing uses the kingType the caller set after reqRoleInfo, and
	            // setFindResult(true) releases screens polling for 1.
	            initKing(kingType);
	            UtilAPI.setIsTip(false);
	            setFindResult(true);
	         }
	      } else {
	         if(PageMain.getStatus() == PageMain.STATUS_WORLD || PageMain.getStatus() == PageMain.STATUS_FIEF ||  PageMain.getStatus() == PageMain.STATUS_FIEF_MAP) {
	            if(Chat.showMenuType == 21) {
	               Chat.status = Chat.STATUS_COMMON;
	               Chat.HD_STATE = Chat.HD_STATE_COMMON;
	            }
	         }

	         UtilAPI.setIsTip(false);
	         // A failed lookup sets the result to -1, resets kingID to -1 and shows the
	         // player-not-found tip.
	         setFindResult(false);
	         kingID = -1;
	         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2176, "di_\u73a9\u5bb6\u4e0d\u5b58\u5728", null));
	      }

	   }

	   public static void reqRoleMineList(long playerID, String playerName, int fiefSearchID) {
	      

	   }

	   public static void reqRoleMineListResult(String data) {
	      

	   }

	   /**
	    * Sends the social list request for one type; the reply goes to reqSocialInfoResult.
	    */
	   public static void reqSocialInfo(int type) {
	      BaseIO.openDos("reqSocialInfo");
	      BaseIO.writeByte("reqSocialInfo", (byte)type);
	      byte[] data = BaseIO.dos2DataArray("reqSocialInfo");
	      BaseIO.closeDos("reqSocialInfo");
	      PacketBuffer.addSendPacket((short)6144, data);
	   }

	   /**
	    * Loads the social block; its return value is the list type that arrived. Mode 0 refreshes
	    * the matching tab, and mode 1 copies the friend list into the MessageManage recipient
	    * arrays.
	    */
	   public static void reqSocialInfoResult(String data) {
	      UtilAPI.setIsTip(false);
	      int tmp = Social.loadSocialInfo(data);
	      if(reqSocialInfoTempStatus == 0) {
	         // Relation lists (types 0-2) are rebuilt only when Expedition.hatepeople is non-zero;
	         // a zero value leads to the enemy check further down instead.
	         if(tmp < 3) {
	            if(Expedition.hatepeople != 0) {
	               isRelationReq = false;
	               initTabRelation();
	            }
	         } else if(tmp == 4) {
	            isReqBrother = false;
	            initTabBrother();
	         } else if(tmp == 3) {
	            isReqShitu = false;
	            initTabShiTu();
	         }
	      } else if(reqSocialInfoTempStatus == 1) {
	         // An empty friend list leaves the recipient names null, and the other recipient
	         // arrays keep their previous values.
	         int maxNum = Social.getIds(0).length;
	         if(maxNum == 0) {
	            MessageManage.mailer_names = null;
	         } else {
	            MessageManage.mailer_names = new String[maxNum];
	            MessageManage.mailer_sex = new byte[maxNum];
	            MessageManage.mailer_level = new byte[maxNum];
	            MessageManage.mailer_Country = new String[maxNum];

	            for(int i = 0; i < maxNum; ++i) {
	               long id = Social.getIds(0)[i];
	               MessageManage.mailer_names[i] = Social.getName(0, id);
	               MessageManage.mailer_sex[i] = (byte)Social.getSex(0, id);
	               MessageManage.mailer_level[i] = (byte)Social.getLevel(0, id);
	               MessageManage.mailer_Country[i] = Social.getCountryFlag(0, id);
	            }
	         }

	         MessageManage.initMailerData(MessageManage.mailer_names, MessageManage.mailer_sex, MessageManage.mailer_level, MessageManage.mailer_Country);
	         MessageManage.initToMailList();
	         MessageManage.isReqMailer = false;
	      }

	      // With hatepeople 0 the reply is used to check whether the capture target's king is on
	      // the enemy list; a match shows a tip, otherwise the expedition is set up.
	      if(Expedition.hatepeople == 0) {
	    	  player_IDs = Social.getIds(2);
	         if(player_IDs != null) {
	            // isHate ends true if any enemy name equals CaptureInfo_King and false otherwise.
	            // An empty or null list leaves it unchanged.
	            for(tmp = 0; tmp < player_IDs.length; ++tmp) {
	               if(Expedition.CaptureInfo_King.equals(Social.getName(2, player_IDs[tmp]))) {
	                  Expedition.isHate = true;
	                  break;
	               }

	               Expedition.isHate = false;
	            }
	         }

	         if(Expedition.isHate) {
	            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1098, "di_\u63d0\u793a\u65e0\u6cd5\u4ec7\u5c01", null));
	         } else {
	            Expedition.initExped(null, 6, Expedition.CaptureInfo_FiefID, Expedition.CaptureInfo_FiefName);
	            Expedition.statusGarrison = 6;
	         }
	      }

	   }

	   /**
	    * Asks the server which social lists changed, with a one-byte zero payload.
	    */
	   static void reqSocialNeedUpdateInfo() {
	      PacketBuffer.addSendPacket((short)6157, new byte[]{0});
	   }

	   /**
	    * Reads a count of entries, each a type byte. Types 1, 2 and 4 carry a short with the new
	    * pending count; 3, 5, 6, 7 and 8 mark tabs 3, 4, 2, 0 and 1 as needing a reload. Two
	    * booleans for clan and brother relations follow.
	    */
	   public static void reqSocialNeedUpdateInfoResult(String data) {
	      BaseUtil.println(SentenceExtraction.getSentenceByTitle(1127, "di_\u8054\u7f51\u66f4\u65b0\u793e\u4ea4", null));
	      byte curData;
	      int curNum;
	      byte dataNum = BaseIO.readByte(data);

	      for(curNum = 0; curNum < dataNum; ++curNum) {
	         curData = BaseIO.readByte(data);
	         if(curData == 1) {
	            // The front UI is flagged only when a count actually changed; e.g. 2 to 3 flags
	            // it, 3 to 3 does not.
	            int accountType = Social.getApplyMasterReqNum();
	            Social.setApplyMasterReqNum(BaseIO.readShort(data));
	            if(accountType != Social.getApplyMasterReqNum()) {
	               FrontUI_M.setSocialUpdated(1);
	            }
	         } else if(curData == 2) {
	            int haveClan = Social.getApplyMemReqNum();
	            Social.setApplyMemReqNum(BaseIO.readShort(data));
	            if(haveClan != Social.getApplyMemReqNum()) {
	               FrontUI_M.setSocialUpdated(1);
	            }
	         } else if(curData == 3) {
	            Social.setIsNeedUpdate(3);
	         } else if(curData == 4) {
	            int haveBrother = Social.getBrotherReqNum();
	            Social.setBrotherReqNum(BaseIO.readShort(data));
	            if(haveBrother != Social.getBrotherReqNum()) {
	               FrontUI_M.setSocialUpdated(2);
	            }
	         } else if(curData == 5) {
	            Social.setIsNeedUpdate(4);
	         } else if(curData == 6) {
	            Social.setIsNeedUpdate(2);
	         } else if(curData == 7) {
			    Social.setIsNeedUpdate(0);
	         } else if(curData == 8) {
			    Social.setIsNeedUpdate(1);
	         }
	      }

	      boolean haveClanRelation = BaseIO.readBoolean(data);
	      Social.setIsHaveClanRelation(haveClanRelation);
	      boolean haveBrotherRelation = BaseIO.readBoolean(data);
	      Social.setIsHaveBrotherRelation(haveBrotherRelation);
	      
	   }

	   /**
	    * Adds one 30 px row per candidate, but only when the table exists and labelIdx is the tab
	    * on screen. The caller clears the rows first.
	    */
	   static void resetChoseMasList(int labelIdx) {
	      if(reqRoleIds != null && reqRoleIds[labelIdx] != null) {
	         if(labelIdx == choseMas_labelidx) {
	            for(int i = 0; i < reqRoleIds[labelIdx].length; ++i) {
	               ItemList.addItem("chooseMaster", 30);
	            }

	         }
	      }
	   }

	   /**
	    * Patches the first city with this id: element 0 of each array is the current value and
	    * element 1 the maximum. An unknown id changes nothing.
	    */
	   public static void resetCityConnectFix(long curCityID, int[] fixDefend, int[] fixTraffic, int[] fixTurret) {
	      int curData;
	      if(RoleCity_ID != null) {
	         for(curData = 0; curData < RoleCity_ID.length; ++curData) {
	            if(curCityID == RoleCity_ID[curData]) {
	               RoleCity_defend[curData] = fixDefend[0];
	               RoleCity_defendMax[curData] = fixDefend[1];
	               RoleCity_traffic[curData] = fixTraffic[0];
	               RoleCity_trafficMax[curData] = fixTraffic[1];
	               RoleCity_turret[curData] = fixTurret[0];
	               RoleCity_turretMax[curData] = fixTurret[1];
	               break;


	            }
	         }
	      }

	   }

	   /**
	    * Updates the totem and its remaining time for the first city with this id.
	    */
	   public static void resetRoleCityTotem(long cityID, short totem, long leftTime) {
	      if(RoleCity_ID != null) {
	         for(int i = 0; i < RoleCity_ID.length; ++i) {
	            if(cityID == RoleCity_ID[i]) {
	               RoleCity_totem[i] = totem;
	               RoleCity_totemLeftTime[i] = leftTime;
	               break;


	            }
	         }

	      }
	   }

	   /**
	    * Per-frame update. An open common tip takes every frame until it finishes; otherwise the
	    * current screen runs. When a screen returns 0, run() rebuilds the main menu on the same
	    * tab. It returns -1 in every case.
	    */
	   public static int run() {
	      if(UtilAPI.isTip) {
	         if(UtilAPI.runComTip() == 0) {
	            destyBoolean();
	            UtilAPI.isTip = false;
	         }
	      } else if(status == 0) {
	         if(runMainMenu() == 0) {
	            // Leaving the whole page: the host gets control back first, then every widget and
	            // table is cleared.
	            PageMain.invokeReturn();
	            destroy();
	         }
	      } else if(status == 2) {
	         if(runRelation() == 0) {
	            status = 0;
	            CommandList.destroy();
	            Command.destroy();
	            ItemList.destroy();
	            // initMaiMenu resets the label panel, so the index is saved first. setLableIdx
	            // restores it and sets mainTabIdx to -1, so runMainMenu reloads that tab.
	            int tmpLabelIdx = getLableIdx();
	            initMaiMenu();
	            setLableIdx(tmpLabelIdx);
	         }
	      } else if(status == 4) {
	         if(runShiMen() == 0) {
	            status = 0;
	            CommandList.destroy();
	            Command.destroy();
	            ItemList.destroy();
	            int tmpLabelIdx = getLableIdx();
	            initMaiMenu();
	            setLableIdx(tmpLabelIdx);
	         }
	      } else if(status == 6 && runBrother() == 0) {
	         status = 0;
	         CommandList.destroy();
	         Command.destroy();
	         ItemList.destroy();
	         int tmpLabelIdx = getLableIdx();
	         initMaiMenu();
	         setLableIdx(tmpLabelIdx);
	      }

	      return -1;
	   }

	   /**
	    * Runs the mail form: 0 for cancel or return, 1 for send, -1 while editing. Text fields are
	    * copied from the input buffers on every frame.
	    */
	   public static int runAllMail() {
	      int ret = -1;
	      if(UIHandler.runNewSUIReturn() == 0) {
	         CommandList.destroy("mail", true);
	         ret = 0;
	      } else {
	         String ipt_tmp = BaseInput.getText("mailCont");
	         // Only non-empty changed text is taken, so a cleared input field does not empty the
	         // stored text on this path.
	         if(!ipt_tmp.equals("") && !ipt_tmp.equals(mailCont)) {
	            mailCont = ipt_tmp;
	            UIHandler.isDrawAlph = true;
	         }

	         ipt_tmp = BaseInput.getText("mailTit");
	         if(!ipt_tmp.equals("") && !ipt_tmp.equals(mailTitle)) {
	            mailTitle = ipt_tmp;
	            UIHandler.isDrawAlph = true;
	         }

	         // On platform 3 the focused field's input is shown continuously instead of on
	         // activation.
	         if(BaseExt.getCurPatForm() == 3) {
	            mailTitle = BaseInput.getText("mailTit", mailTitle);
	            mailCont = BaseInput.getText("mailCont", mailCont);
	            if(CommandList.getSelectIdx("mail") == 0) {
	               BaseInput.showText(1, "mailTit", SentenceExtraction.getSentenceByTitle(1661, "di_\u6807\u9898", null), mailTitle, 0, 0, 20, 0, false);
	            } else if(CommandList.getSelectIdx("mail") == 1) {
	               BaseInput.showText(1, "mailCont", SentenceExtraction.getSentenceByTitle(170, "di_\u5185\u5bb9", null), mailCont, 0, 0, 100, 0, false);
	            }
	         }

	         // Key 131072 moves focus to index 2 (send) and key 262144 to the last command
	         // (return).
	         if(BaseInput.isSingleKeyPressed(131072)) {
	            UtilAPI.initButtonSelect();
	            CommandList.setSelectIdx("mail", 2);
	            BaseInput.clearState();
	         } else if(BaseInput.isSingleKeyPressed(262144)) {
	            UtilAPI.initButtonSelect();
	            CommandList.setSelectIdx("mail", CommandList.getCmdNum("mail") - 1);
	            BaseInput.clearState();
	         }

	         // A command result ending in "2" means activation; the selected index then picks
	         // input, send or return.
	         if(CommandList.run("mail", 3).endsWith("2")) {
	            byte index = CommandList.getSelectIdx("mail");
	            if(index == 0) {
	               if(BaseExt.getCurPatForm() != 3) {
	                  BaseInput.showText("mailTit", SentenceExtraction.getSentenceByTitle(1661, "di_\u6807\u9898", null), mailTitle, 0, 0, 20, 0, false);
	               }
	            } else if(index == 1) {
	               if(BaseExt.getCurPatForm() != 3) {
	                  BaseInput.showText("mailCont", SentenceExtraction.getSentenceByTitle(170, "di_\u5185\u5bb9", null), mailCont, 0, 0, 100, 0, false);
	               }
	            } else if(index == 2) {
	               CommandList.destroy("mail", true);
	               ret = 1;
	            } else if(index == 3) {
	               CommandList.destroy("mail", true);
	               ret = 0;
	            }
	         }
	      }

	      return ret;
	   }

	/**
	 * Runs the brother sub-screens. It returns 0 to go back to the main menu and -1 to stay.
	 */
	public static int runBrother() {
		int result = -1;
		if (brotherStatus == 0) {// 结拜列表
			result = FriendManage.runAllMail();
			if (result == 0) {
				return 0;
			}
			if (result == 1) {
				// Empty title or content shows a tip and sets status to 0, so the next run() call
				// runs the main menu without rebuilding it.
				if (mailTitle.equals("")) {
					int id = 1065;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u6807\u4e3a\u7a7a", null));
					status = 0;
				} else if (mailCont.equals("")) {
					int id = 1066;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u5bb9\u4e3a\u7a7a", null));
					status = 0;
				} else {
					// Mail type 3 goes to all brothers with an empty recipient name.
					MessageManage.reqSendMsg(3, "", mailTitle, mailCont);
					return 0;
				}
			}
		}
		else if (brotherStatus == 2) {// 军资
			return runArmyAct();
		}
		else if (brotherStatus == 4) {// 结拜管理
			int re = runBrotherMana();
			if (re == 0) {
				return 0;
			}
			if (re == 1) {
				// Refuse-all is confirmed only when brother requests exist; broMana_DelType 10 is
				// sent if the user accepts.
				if (reqIds == null || reqIds[2] == null || reqIds[2].length <= 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2126,
							"di_\u6ca1\u6709\u7ed3\u8bf7\u6c42", null));
				}
				else {
					int id = 1054;
					broMana_DelType = 10;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u5220\u9664\u5168\u90e8", null), 0);
					brotherStatus = 9;
				}
			}
			else if (re == 2) {// 查看
				int idx = ItemList.getSelectIdx("broMana");
				applyManaType = 2;
				// The selected row is reviewed through a lookup by id, in layout 1 (agree, refuse,
				// return).
				if (reqIds != null && reqIds[applyManaType] != null && reqIds[applyManaType].length > 0) {
					brotherStatus = 8;
					reqRoleInfo(reqIds[2][idx], null);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100,
							"di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
					FriendManage.setKingShowType(1);
				}
			}
		}
		else if (brotherStatus == 6) {// 解除
			int re = UtilAPI.runComTip();
			if (re == 0) {// 确定
				// Quitting sends action 2 by the user's own name; the return value 0 leaves at
				// once while the reply is pending.
				ReqActBrotherCtrl(-1,Role.getName(),2);
				int id = 1073;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u9000\u51fa\u7ed3\u62dc", null));
				return 0;
			} else if (re == 1) {// 取消
				return 0;
			}
		}
		else if (brotherStatus == 8) {// 查询玩家
			int runRes = FriendManage.getFindResult();// -1为返回
			if (runRes == 0) {
				return 0;
			}
			if (runRes == -1) {
				FriendManage.clearFindResult();
			}
			if (runRes == 1) {
				int ra = runKing();
				if (ra == 0) {
					// Layout 0 came from the member list and goes back to the main menu; layout 1
					// came from the request list and goes back there.
					if (kingType == 0) {
						return 0;
					}
					brotherStatus = 4;
					FriendManage.initBrotherMana(2);
				} else if (ra == 1) {
					// Agrees to the request in the row still selected in the broMana list.
					ReqActBrotherCtrl(reqIds[2][ItemList.getSelectIdx("broMana")], null,1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1074,
							"di_\u8054\u7f51\u540c\u610f\u7ed3\u62dc", null));
					brotherStatus = 4;
					FriendManage.initBrotherMana(2);
				} else if (ra == 2) {
					int id = 1075;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(id,
							"re_\u63d0\u793a\u5220\u7ed3\u62dc\u8bf7",
							new String[][]{{"君主名",kingName}}), 0);
					brotherStatus = 9;
					broMana_DelType = 3;
				}	
			}
		}
		else if (brotherStatus == 9) {// 提示
			int re = UtilAPI.runComTip();
			if (re == 0) {// 确定
				// Accepting sends broMana_DelType for the selected row and rebuilds the request
				// list.
				ReqActBrotherCtrl(reqIds[2][ItemList.getSelectIdx("broMana")], null,broMana_DelType);
				brotherStatus = 4;
				FriendManage.initBrotherMana(2);
			} else if (re == 1) {// 取消
				if (broMana_DelType == 3) {
					initKingInfo(kingType);
					brotherStatus = 8;
				}
				else {
					brotherStatus = 4;
					FriendManage.initBrotherMana(2);
				}
			}
		}
		else if (brotherStatus == 10) {// 查询玩家
			// Find flow: while no result exists the form runs; a typed name starts a by-name
			// lookup and the screen then waits for the result to become 1 or -1.
			int r = getFindResult();
			if (r == 0) {
				int runFind = runFindKing();
				if (runFind == 0) {
					return 0;
				}
				else if (runFind == 1) {
					// An empty name shows a tip and keeps the form; the user's own name shows a
					// tip and goes back to the main menu.
					if (getFindKingName().equals("")) {
						int id = 1061;
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
								"di_\u63d0\u793a\u541b\u4e3b\u540d\u4e3a\u7a7a", null));
					} else if (getFindKingName().equals(Role.getName())) {
						int id = 1076;
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
								"di_\u63d0\u793a\u4e0d\u80fd\u62dc\u5df1", null));
						status = 0;
						initTabBrother();
					} else {
						FriendManage.isFromBrother = true;
						FriendManage.reqRoleInfo(-1,getFindKingName());
						int id = 2100;
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
								"di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
						FriendManage.setKingShowType(0);
					}
				}
			} else if (r == -1) {// 返回
				FriendManage.isFromBrother = false;
				FriendManage.clearFindResult();
			} else if (r == 1) {
				// initBrother has no setup for 11; it only changes the status, after which
				// drawBrother and runBrother run the info view directly.
				initBrother(11);
			}
		} else if (brotherStatus == 11) {
			int r = runKing();
			if (r == 0) {
				return 0;
			}
		} else if (brotherStatus == 12) {
			int r = UtilAPI.runComTip();
			if (r == 0) {
				return 0;
			}
		} else if (brotherStatus == 13) {
			return UIHandler.runIllu();
		}
		return -1;
	}

	/**
	 * Runs the find form: 0 for return, 1 for search, -1 while editing. The name field is copied
	 * from input on every frame.
	 */
	public static int runFindKing() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		String text = BaseInput.getText("findKing");
		if (!text.equals("") && !text.equals(fingKingName)) {
			fingKingName = text;
			UIHandler.isDrawAlph = true;
		}
		// 平台3上输入框常显
		if (BaseExt.getCurPatForm() == 3) {
			fingKingName = BaseInput.getText("findKing", fingKingName);
			BaseInput.showText(1, "findKing", SentenceExtraction.getSentenceByTitle(1068,
					"di_\u6807\u9898\u541b\u4e3b\u540d\u5b57", null), fingKingName, 0, 0, 16, 0, false);
		}
		if (BaseInput.isSingleKeyPressed(131072)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("findKing", 1);
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("findKing", CommandList.getCmdNum("findKing") - 1);
			BaseInput.clearState();
		}
		// Index 0 opens the name input on non-touch platforms, 1 searches and 2 returns.
		if (CommandList.run("findKing", 3).endsWith("2")) {// 确定
			int op = CommandList.getSelectIdx("findKing");
			if (op == 0) {// 输入君主名
				if (BaseExt.getCurPatForm() != 3) {
					BaseInput.showText("findKing", SentenceExtraction.getSentenceByTitle(1068,
							"di_\u6807\u9898\u541b\u4e3b\u540d\u5b57", null), fingKingName, 0, 0, 16, 0, false);
				}
			} else if (op == 1) {// 查询
				return 1;
			} else if (op == 2) {// 返回
				CommandList.destroy("findKing", true);
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Runs the player-info view. It returns 0 after a failed lookup, otherwise passes on
	 * runKingInfo's result (0 back, 1 agree, 2 refuse); every other sub-screen gives -1.
	 */
	public static int runKing() {
		int re = -1;
		// A failed lookup is consumed here: the result is reset and the caller is told to go back.
		if (getFindResult() == -1) {
			clearFindResult();
			return 0;
		}
		if (kingStatus == 0) {// 君主信息
			re = runKingInfo();
		} else if (kingStatus == 1) {// 城池列表
			runKingCityList();
		} else if (kingStatus == 2) {// 城池
			if (CityManager.runCity() == 0) {
				kingStatus = 1;
			}
		} else if (kingStatus == 3) {// 封地列表
			// The fief list returns 0 to go back to info, or 1 to open the fief at
			// FiefManager.ItemListIDx.
			int ra = FiefManager.runComListChoose();
			if (ra == 0) {// 返回
				kingStatus = 0;
				initKingInfo(kingType);
			} else if (ra == 1) { // 进入封地
				kingStatus = 4;
				CityManager.initFief(PlayerFief_city[FiefManager.ItemListIDx],
						PlayerFief_scale[FiefManager.ItemListIDx], PlayerFief_x[FiefManager.ItemListIDx],
						PlayerFief_y[FiefManager.ItemListIDx], PlayerFief_country, kingFlag,
						PlayerFief_name[FiefManager.ItemListIDx], PlayerFief_king, kingLevel, kingNPC,
						PlayerFief_Id[FiefManager.ItemListIDx], PlayerFief_level[FiefManager.ItemListIDx], curKingStatus);
			}
		} else if (kingStatus == 4) {// 封地
			if (CityManager.runFief() == 0) {
				kingStatus = 3;
			}
		} else if (kingStatus == 11) {// 提示
			// Confirmation tips use 0 for confirm and 1 for cancel. Each confirm sends its action
			// with both id and name, so the name is what goes on the wire.
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1083;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u6536\u5f92\u9080\u8bf7", null));
				reqActClanCtrl(kingID, kingName, 2);
				kingStatus = 0;
			}
		} else if (kingStatus == 5) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1084;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u7ed3\u62dc\u9080\u8bf7", null));
				ReqActBrotherCtrl(kingID, kingName, 0);
				kingStatus = 0;
			}
		} else if (kingStatus == 14) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1085;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u62dc\u5e08\u8bf7\u6c42", null));
				reqActClanCtrl(kingID, kingName, 0);
				kingStatus = 0;
			}
		} else if (kingStatus == 13) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1086;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u9080\u8bf7\u5165\u56fd", null));
				reqCountryMemberCtrl(kingID, kingName, 1);
				kingStatus = 0;
			}
		} else if (kingStatus == 7) {// 提示2
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			}
		} else if (kingStatus == 10) {// 邮件
			// After sending or after a validation tip, the view always goes back to the rebuilt
			// info panel.
			int result = runAllMail();
			if (result == 0) {
				kingStatus = 0;
				initKingInfo(kingType);
			} else if (result == 1) {
				if (mailTitle.equals("")) {
					int id = 1065;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u6807\u4e3a\u7a7a", null));
				} else if (mailCont.equals("")) {
					int id = 1066;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u5bb9\u4e3a\u7a7a", null));
				} else {
					// Mail type 0 goes to the single recipient named by mailOrient.
					MessageManage.reqSendMsg(0, mailOrient, mailTitle, mailCont);
				}
				kingStatus = 0;
				initKingInfo(kingType);
			}
		} else if (kingStatus == 9) {// 私聊
			int result = runKingPriChat();
			if (result == 0) {
				kingStatus = 0;
				initKingInfo(kingType);
			} else if (result == 1) {
				// Chat.sendMSG's boolean decides between the sent and failed tips.
				if (Chat.sendMSG(Chat.getTypeIdx(8), -1L, chatCont,chatOrient)) {
					int id = 1087;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u53d1\u9001\u6210\u529f", null));
				} else {
					int id = 1088;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u53d1\u9001\u5931\u8d25", null));
				}
				kingStatus = 0;
				initKingInfo(kingType);
			}
		} else if (kingStatus == 15) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			}
			else if (ra == 0) { // 确定
				int id = 1089;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u8e22\u51fa\u5e08\u95e8", null));
				// A kick returns 0 at once so the caller leaves the view while the reply is
				// pending.
				reqActClanCtrl(kingID, kingName, 7);
				return 0;
			}
		}
		else if (kingStatus == 16) {// 商店
			// A storeStatus of -1 also ends the store sub-screen.
			if (CountryPanel.storeStatus == -1
					|| CountryPanel.runStoreContri() == 0) {
				kingStatus = 0;
			}
		}
		else if (kingStatus == 17){
			// Achievement view 17 was opened over a plain close button, so that button is removed
			// on exit.
			if (MineAchieve.run()==0){
				valneRen.gameHD.UtilAPI.destroyCloseButton();
				kingStatus = 0;
				UIHandler.fillAlphaRect(0, 30, 0, 0, SCREEN_W, SCREEN_H);
			}
		}
		else if (kingStatus == 18){
			if (MineAchieve.run()==0){
				kingStatus = 0;
			}
		}
		return re;
	}

	/**
	 * Runs the report screen; only the list state can return 0, the other states return -1.
	 */
	public static int runArmyAct() {
		if (armyactStatus == 0) {
			return runArmyActList();
		} else if (armyactStatus == 2) {
			int r = runArmyActDetail();
			if(r == 0){
				armyactStatus = 0;
			}
		} else if (armyactStatus == 3) {
			int result = UtilAPI.runComTip();
			if(result == 1){
				armyactStatus = 0;
			}
		}
		return -1;
	}

	/**
	 * Runs the report list. runItemList returns the row count when focus moves past the last row
	 * (focus goes to the buttons), -100 or less to leave the list and 10000 or more to activate a
	 * row.
	 */
	public static int runArmyActList() {
		int result = -1;
		int op = 0;
		int rk = UtilAPI.runButtonSelect();
		if (rk == 0) {
			if (armyAct_mainidx == 1) {
				op = CommandList.getSelectIdx("armyact");
				if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
					if (op == 0) {
						armyAct_mainidx = 0;
						BaseInput.clearState();
					}
				}
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				armyAct_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("armyact", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				armyAct_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("armyact", CommandList.getCmdNum("armyact") - 1);
				BaseInput.clearState();
			}
			// Mode 3 runs the command group with focus, mode 2 without.
			String r = CommandList.run("armyact", armyAct_mainidx == 1 ? 3 : 2);
			if (r.endsWith("2")) {// 确定
				rk = 2;
			} else if (r.endsWith("1")) {
				armyAct_mainidx = 1;
			}
			int st = ItemList.runItemList("armyact", armyAct_mainidx != 0 ? 2 : 3);
			if (ItemList.getItemNum("armyact") <= 0 && armyAct_mainidx == 0) {
				armyAct_mainidx = 1;
			} else if (st == ItemList.getItemNum("armyact") && armyAct_mainidx == 0) {
				armyAct_mainidx = 1;
				BaseInput.clearState();
			} else if (st <= -100) {// 超过list左右，指令
				armyAct_mainidx = 0;
			} else if (st >= 10000) {
				armyAct_mainidx = 0;
				rk = 2;
			}
		}
		// Activation on the buttons: index 1 destroys the widgets and returns 0, index 0 shows the
		// not-open tip.
		if (rk == 2) {// 确定
			if (armyAct_mainidx == 0) {
				op = ItemList.getSelectIdx("armyact");
			} else if (armyAct_mainidx == 1) {
				op = CommandList.getSelectIdx("armyact");
				if (op == 1) {
					CommandList.destroy("armyact", true);
					ItemList.destroy("armyact");
					result = 0;
					return result;
				} else if (op == 0) {
					int id = 284;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u6218\u672a\u5f00\u653e", null));
				}
			}
		}
		return result;
	}

	public static int runArmyActDetail() {
		return -1;
	}

	/**
	 * Runs the application list: 0 for return, 1 for refuse-all, 2 to view the selected row, -1
	 * otherwise. Callers check the tables before using 1 or 2.
	 */
	public static int runBrotherMana() {
		if(UIHandler.runNewSUIReturn() == 0){
			return 0;
		}
		int op = 0;
		int rk = UtilAPI.runButtonSelect();
		if (rk == 0) {
			if (broMana_mainidx == 1) {
				op = CommandList.getSelectIdx("broMana");
				if (BaseInput.isSingleKeyPressed(1)) {
					if (op == 0) {
						broMana_mainidx = 0;
						BaseInput.clearState();
					}
				}
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				broMana_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("broMana", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				broMana_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("broMana", CommandList.getCmdNum("broMana") - 1);
				BaseInput.clearState();
			}
			String r = CommandList.run("broMana", broMana_mainidx == 1 ? 3 : 2);
			if (r.endsWith("2")) {// 确定
				rk = 2;
			} else if (r.endsWith("1")) {
				broMana_mainidx = 1;
			}
			int st = ItemList.runItemList("broMana", broMana_mainidx != 0 ? 2 : 3);
			if (ItemList.getItemNum("broMana") <= 0 && broMana_mainidx == 0) {
				broMana_mainidx = 1;
			} else if (st == ItemList.getItemNum("broMana") && broMana_mainidx == 0) {
				broMana_mainidx = 1;
				BaseInput.clearState();
			} else if (st <= -100) {// 超过list左右，指令
				broMana_mainidx = 0;
			} else if (st >= 10000) {
				broMana_mainidx = 0;
				rk = 2;
			}
		}
		// An hourglass shows while the list request is outstanding.
		if(isReqBroApply){
			UtilAPI.showHourGlass();
		}
		if (rk == 2) {// 确定
			if (broMana_mainidx == 0) {// 查看
				return 2;
			} else if (broMana_mainidx == 1) {
				op = CommandList.getSelectIdx("broMana");
				if (op == 1) {
					CommandList.destroy("broMana", true);
					ItemList.destroy("broMana");
					return 0;
				} else if (op == 0) {// 删除全部
					return 1;
				}
			}
		}
		return -1;
	}


    /**
     * Runs the city list. runItemList results of 10000 or more open row result-10000 (10003 opens
     * row 3); -100 or less selects row -result-100 (-102 selects row 2); a value equal to the row
     * count moves focus to the buttons.
     */
    static void runKingCityList() {
        boolean isEnterItem = false;
        // The return button rebuilds the info panel, but the rest of this frame still runs.
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("king_citylist", true);
            ItemList.destroy("king_citylist");
            kingStatus = 0;
            initKingInfo(kingType);
        }
        //判断是否得到焦点
        int chengeType = UtilAPI.runButtonSelect();
        if ((chengeType == 0)) {
            if (Citylist_Mianidx == 1 && (CommandList.getSelectIdx("king_citylist") == 0) && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                Citylist_Mianidx = 0;
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                Citylist_Mianidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("king_citylist", (byte) (CommandList
                        .getCmdNum("king_citylist") - 1));
                BaseInput.clearState();
            }
            String s = CommandList.run("king_citylist", (byte) (Citylist_Mianidx == 1 ? 3
                    : 2));
            //处理其它按钮
            if (s.endsWith("2")) {
                isEnterItem = true;
                //判断底框是否有选中
            } else if (s.endsWith("1")) {
                Citylist_Mianidx = 1;
                return;
            }
            if (ItemList.getItemNum("citylist") <= 0) {
                Citylist_Mianidx = 1;
            } else {
                int temp = ItemList.runItemList(
                        "citylist",
                        (byte) (Citylist_Mianidx != 0 ? 2 : 3));
                if (temp >= 10000) {
                    Citylist_ItemIdx = (byte) (temp - 10000);
                    Citylist_Mianidx = 0;
                    isEnterItem = true;
                    choosedKingCityList();
                } else if (temp <= -100) {
                    Citylist_ItemIdx = (byte) (-temp - 100);
                    Citylist_Mianidx = 0;
                } else if (temp == ItemList.getItemNum("citylist")) {
                    Citylist_Mianidx = 1;
                } else if (temp != -1) {
                    Citylist_ItemIdx = (byte) temp;
                }
            }
        }
        // A pointer selection (2) or an activation from the key path runs choosedKingCityList with
        // the current focus.
        if (chengeType == 2 || (chengeType == 0 && isEnterItem)) {//如果是这些就直接判断点击是哪项输出指令
            if (ItemList.getItemNum("king_citylist") > 0 || !isCityListReq) {
                choosedKingCityList();
            }
        }
    }

    /**
     * Runs the info panel's commands: 0 back, 1 agree, 2 refuse, -1 otherwise. Every other action
     * opens a sub-screen by changing kingStatus or sends a request.
     */
    static int runKingInfo() {
        // 一级菜单命令
        boolean isBack = valneRen.gameHD.UtilAPI.runCloseButton() == 0;
        if (isBack) {
            return 0;
        } else {
            String[] buttonName = {"kinginfo_AchieveCheck",
                    "kinginfo_AchiNameCheck", "kinginfo_citycheck",
                    "kinginfo_fiefcheck", "kinginfo_rescheck",
                    "kinginfo_siliao", "kinginfo_baishi",
                    "kinginfo_shoutu", "kinginfo_jiebai",
                    "kinginfo_befriend", "kinginfo_sendmail",
                    "kinginfo_return", "kinginfo_agree",
                    "king_rejust", "king_kick",
                    "king_resource"};

            if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("kinginfo", (byte) (CommandList
                        .getCmdNum("kinginfo") - 1));
                BaseInput.clearState();
            }

            CommandList.getSelectIdx("kinginfo");
            String s = CommandList.run("kinginfo", 3);
            if (s.endsWith("2")) {
                // The trailing result digit is removed to get the command id, which is matched
                // against the names created in initKingInfo.
                String str = s.substring(0, s.length() - 1);
                if (str.equals(buttonName[0])) {
                    if (kingAchieve == -100) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1090,
                                        "di_提示隐藏成就", null));
                    } else {
                        kingStatus = 17;
                        MineAchieve.setCallStatus(1);
                        MineAchieve.init(0);
                    }
                } else if (str.equals(buttonName[1])) {
                    if (kingAchieve == -100) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1090,
                                        "di_提示隐藏成就", null));
                    } else {
                        kingStatus = 18;
                        MineAchieve.setCallStatus(1);
                        MineAchieve.init(1);
                    }
                } else if (str.equals(buttonName[2])) {//城池列表
                    reqRoleCityList(kingID, null, 1);
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(850, "di_联网城池列表", null));
                } else if (str.equals(buttonName[3])) {//封地列表
                    reqRoleFiefList(kingID, kingName);
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(189, "di_联网封地列表", null));
                } else if (str.equals(buttonName[4])) {
                    //不做处理
                } else if (str.equals(buttonName[11])) {//返回
                    CommandList.destroy("kinginfo", true);
                    return 0;
                } else if (str.equals(buttonName[12])) {//同意
                    CommandList.destroy("kinginfo", true);
                    return 1;
                } else if (str.equals(buttonName[13])) {//拒绝
                    CommandList.destroy("kinginfo", true);
                    return 2;
                } else if (kingNPC == 0) {//NPC不能如此操作
                    if (str.equals(buttonName[5])) {
                        initKingPriChat(kingName);
                        kingStatus = 9;
                    } else if (str.equals(buttonName[6])) {
                        kingStatus = 14;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1091, "re_提示拜师对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[7])) {
                        kingStatus = 11;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1092, "re_提示收徒对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[8])) {
                        kingStatus = 5;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1093, "re_提示结拜对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[9])) {
                        UtilAPI.initComConnectTip(SentenceExtraction
                                .getSentenceByTitle(1094, "di_联网加为好友", null));
                        reqActRoleRelation(kingID, kingName, 0, 0);
                    } else if (str.equals(buttonName[10])) {
                        kingStatus = 10;
                        initAllMail(kingName);
                    } else if (str.equals(buttonName[14])) {
                        kingStatus = 15;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1095, "re_提示逐出对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[15])) {
                        // Resource allocation needs the same country and a duty whose name matches
                        // one of three sentences; otherwise a tip explains the refusal.
                        if (kingCountry.equals(Country.getName())) {
                            String dutyName = Country.getDutyName(Role
                                    .getCountryDuty());
                            if (dutyName
                                    .equals(SentenceExtraction.getSentenceByTitle(
                                            330, "di_国王", null)) || dutyName.equals(SentenceExtraction.getSentenceByTitle(381,
                                            "di_丞相", null)) || dutyName.equals(SentenceExtraction.getSentenceByTitle(382,
                                            "di_大都督", null))) {
                                kingStatus = 16;
                                CountryPanel.storeStatus = -1;
                                CountryPanel.initDonate(
                                                SentenceExtraction
                                                        .getSentenceByTitle(219,
                                                                "di_请求中", null),
                                                new short[]{5981, 5982, 2547},
                                                new String[]{"分配铜钱",
                                                        "分配粮食", "返回"});
                                UtilAPI.initComConnectTip(SentenceExtraction
                                        .getSentenceByTitle(353, "di_联网分配信息", null));
                                CountryPanel.reqCountryAssignResourceTip(
                                        0, new String[]{kingName});
                            } else {
                                UtilAPI.setIsTip(true);
                                UtilAPI.initComBigTip(SentenceExtraction
                                        .getSentenceByTitle(383, "di_提示多多努力",
                                                null), 1);
                            }
                        } else { //国籍不同
                            UtilAPI.initComTip(SentenceExtraction
                                    .getSentenceByTitle(1096, "di_提示发放资源",
                                            null));
                        }
                    }
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
                            1097, "di_提示NPC", null));
                }
            }
        }
        return -1;
    }

    /**
     * Runs the chat form: 0 for return, 1 for send, -1 while typing.
     */
    public static int runKingPriChat() {
        byte status = -1;
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("chat", true);
            status = 0;
        } else {
            String chatCont_tmp = BaseInput.getText("chat");
            if (!chatCont_tmp.equals("") && !chatCont_tmp.equals(chatCont)) {
                chatCont = chatCont_tmp;
                UIHandler.isDrawAlph = true;
            }
            if (BaseExt.getCurPatForm() == 3) {
                chatCont = BaseInput.getText("chat", chatCont);
                BaseInput.showText(
                        1,
                        "chat",
                        SentenceExtraction.getSentenceByTitle(170, "di_内容",
                                null), chatCont, 0, 0, 100, 0, false);
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("chat", 1);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("chat", (byte) (CommandList
                        .getCmdNum("chat") - 1));
                BaseInput.clearState();
            }
            String s = CommandList.run("chat", 3);
            if (s.endsWith("2")) {
                byte idx = CommandList.getSelectIdx("chat");
                if (idx == 0) {
                    if (BaseExt.getCurPatForm() == 3) {
                        // do nothing;
                    } else {
                        BaseInput.showText(
                                "chat",
                                SentenceExtraction.getSentenceByTitle(170,
                                        "di_内容", null), chatCont, 0, 0,
                                100, 0, false);
                    }
                } else if (idx == 1) {
                    CommandList.destroy("chat", true);
                    return 1;
                } else if (idx == 2) {
                    CommandList.destroy("chat", true);
                    return 0;
                }
            }
        }
        return status;
    }

    /**
     * Runs the main menu: tab switching, the return button, and either running the current tab or
     * loading a newly selected one. It returns 0 when the user leaves the page.
     */
    public static int runMainMenu() {//处理主动事件
        boolean isEnterItem = false;
        //获取Pad事件
        int chengeType = UtilAPI.runButtonSelect();
        if (chengeType == 0) {   //判断是否得到焦点
            int tempTabIdx = mainTabIdx;
            LablePanel.run("maimenu", 3);
            mainTabIdx = LablePanel.getSelectIdx("maimenu");

            // A tab that Social marks as updated counts as newly selected, so it reloads even
            // though the index is unchanged.
            if ((mainTabIdx >= 0) && Social.isUpdated(mainTabIdx)) {
                tempTabIdx = -1;
            }
            if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[2])) {
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[2]);
                //触摸事件
            } else if (BaseInput.isSingleKeyPressed(262144) || valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                //手机事件
            } else {
                if (mainMenuIdx != 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        mainMenuIdx = 0;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        mainMenuIdx = 1;
                        isEnterItem = true;
                        BaseInput.clearState();
                    }
                }
                // Same tab as last frame: a stale list is requested again and the tab's runner
                // handles input.
                if (tempTabIdx == mainTabIdx) {//同一Tab
                    int temp = -1;
                    //选中
                    if (mainTabIdx < 2) {
                        if (Social.isNeedUpdate(mainTabIdx)) {
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabRelation();
                    } else if (mainTabIdx == 2) {
                        if (Social.isNeedUpdate(2)) {
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabRelation();
                    } else if (mainTabIdx == 3) {
                        if (Social.isNeedUpdate(3)) {
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabShitTu();
                    } else if (mainTabIdx == 4) {
                        if (Social.isNeedUpdate(4)) {
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabBrother();
                    }
                    // A tab runner result of 0 or 1 becomes mainMenuIdx, so 1 moves focus to the
                    // return button.
                    if (temp >= 0) {
                        mainMenuIdx = temp;
                    }
                } else {
                    // New tab: its ids are taken from Social, and if none are cached a request is
                    // sent with the tab's waiting flag set before the layout is rebuilt.
                    player_IDs = Social.getIds(mainTabIdx);
                    if (mainTabIdx < 2) {
                        if (player_IDs == null) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isRelationReq = true;
                        }
                        initTabRelation();
                    } else if (mainTabIdx == 2) {
                        if (player_IDs == null) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isRelationReq = true;
                        }
                        initTabRelation();
                    } else if (mainTabIdx == 3) {
                        // The master-apprentice tab requests data only when no ids are cached and
                        // getClan() is -1.
                        if (player_IDs == null && Social.getClan() == -1) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isReqShitu = true;
                        }
                        initTabShiTu();
                    } else if (mainTabIdx == 4) {
                        if (player_IDs == null) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isReqBrother = true;
                        }
                        initTabBrother();
                    }
                }
            }
        }
        if (chengeType == 2 || (chengeType == 0 && isEnterItem)) {//如果是这些就直接判断点击是哪项输出指令
            if (mainMenuIdx == 0) {
                if (mainTabIdx < 2) {
                    choosedTabRelation();
                } else if (mainTabIdx == 2) {
                    choosedTabRelation();

                } else if (mainTabIdx == 3) {
                    choosedTabShiTu();

                } else if (mainTabIdx == 4) {
                    choosedTabBrother();
                }
            } else if (mainMenuIdx == 1) {
                // Leaving the page drops the cached social data and ids.
                Social.destroy();
                player_IDs = null;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Runs the applications tab of the management panel. Row activation reviews that application;
     * the buttons either refuse all after a confirmation or return 0.
     */
    static int runManaTabApply() {
        boolean isEnterItem = false;
        //获取Pad事件
        int chengeType = UtilAPI.runButtonSelect();
        if ((chengeType == 0)) {
            if (shimenMa_mainidx == 1) {
                byte idx = CommandList.getSelectIdx("applymana");
                if ((BaseInput.isSingleKeyPressed(1) || BaseInput
                        .isSteadyKeyPressed(1))
                        && idx == 0) {
                    shimenMa_mainidx = 0;
                    BaseInput.clearState();
                }
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                shimenMa_mainidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("applymana", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                shimenMa_mainidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("applymana", (byte) (CommandList
                        .getCmdNum("applymana") - 1));
                BaseInput.clearState();
            }
            String s = CommandList.run("applymana",
                    (byte) (shimenMa_mainidx == 1 ? 3 : 2));
            if (s.endsWith("2")) {//处理其它按钮
                isEnterItem = true;
            } else if (s.endsWith("1")) {//判断底框是否有选中
                shimenMa_mainidx = 1;
                return -1;
            }
            int temp = ItemList.runItemList("applymana",
                    (byte) (shimenMa_mainidx == 0 ? 3 : 2));
            if (ItemList.getItemNum("applymana") <= 0
                    && shimenMa_mainidx == 0) {
                shimenMa_mainidx = 1;
            } else if (temp == ItemList.getItemNum("applymana")
                    && shimenMa_mainidx == 0) {
                shimenMa_mainidx = 1;
                BaseInput.clearState();
            } else if (temp <= -100) {
                shimenMa_mainidx = 0;
            } else if (temp >= 10000) {
                shimenMa_mainidx = 0;
                isEnterItem = true;
            }
        }
        if (chengeType == 2 || (chengeType == 0 && isEnterItem)) {
            applyManaType = 0;
            if (reqIds != null && reqIds[applyManaType] != null) {//判断数据已经具备了
                if (shimenMa_mainidx == 0) {//列表选中
                    int no = ItemList.getSelectIdx("applymana");
                    if (reqIds[applyManaType].length > 0) {
                        applyManaType = 0;
                        shimen_tempStatus = 17;
                        shimenStatus = 2;
                        // shimen_tempStatus 17 means that closing the info view reopens the
                        // management panel, which runShiMen places on its members tab.
                        reqRoleInfo(reqIds[applyManaType][no], null);
                        UtilAPI.initComConnectTip(SentenceExtraction
                                .getSentenceByTitle(2100, "di_获取君信息", null));
                        setKingShowType(1);
                    }
                } else if (shimenMa_mainidx == 1) {//底框选中
                    byte idx = CommandList.getSelectIdx("applymana");
                    if (idx == 1) {
                        CommandList.destroy("applymana", true);
                        ItemList.destroy("applymana");
                        return 0;
                    } else if (idx == 0) {
                        applyManaType = 0;
                        shimen_tempStatus = 17;
                        if (reqIds[applyManaType].length > 0) {
                            UtilAPI.initComBigTip(SentenceExtraction
                                    .getSentenceByTitle(1054,
                                            "di_提示删除全部", null), 0);
                            shimenStatus = 4;
                        } else {
                            UtilAPI.initComTip(SentenceExtraction
                                    .getSentenceByTitle(1055,
                                            "di_提示无可删除", null));
                        }
                    }
                }
            }
        }
        return -1;
    }

	// ///////////人际面板/////////////////

	public static int runRelDel() {
		// Runs the removal list: return gives 0; activating a row opens the delete confirmation,
		// and activating the button row also returns 0.
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		// A Social update for this type rebuilds the list, so rows stay in step with player_IDs.
		if (Social.isUpdated(player_Type)) {
			initRelDel();
		}
		int ton = UtilAPI.runButtonSelect();
		if (ton == 0) {
			if (reldel_mainidx == 1) {
				byte cmdIdx = CommandList.getSelectIdx("reldel");
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput
						.isSteadyKeyPressed(1)) && cmdIdx == 0) {
					reldel_mainidx = 0;
					BaseInput.clearState();
				}
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				reldel_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("reldel", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				reldel_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("reldel",
						CommandList.getCmdNum("reldel") - 1);
				BaseInput.clearState();
			}
			String cmd = CommandList.run("reldel", reldel_mainidx == 1 ? 3 : 2);
			if (cmd.endsWith("2")) {
				ton = 2;
			} else if (cmd.endsWith("1")) {
				reldel_mainidx = 1;
			}
			int itemRet = ItemList.runItemList("reldel",
					reldel_mainidx == 0 ? 3 : 2);
			if (ItemList.getItemNum("reldel") > 0 || reldel_mainidx != 0) {
				if (itemRet == ItemList.getItemNum("reldel")
						&& reldel_mainidx == 0) {
					reldel_mainidx = 1;
					BaseInput.clearState();
				} else if (itemRet <= -100) {
					reldel_mainidx = 0;
				} else if (itemRet >= 10000) {
					reldel_mainidx = 0;
					ton = 2;
				}
			}
		}
		if (ton == 2) {
			if (reldel_mainidx == 0) {
				// The confirmation names the relation type and the selected player and moves to
				// relationStatus 2.
				relationStatus = 2;
				int selectIdx = ItemList.getSelectIdx("reldel");
				String[] relTypeNames = {
						SentenceExtraction.getSentenceByTitle(1041, "di_好友", null),
						SentenceExtraction.getSentenceByTitle(1042, "di_陌生人", null),
						SentenceExtraction.getSentenceByTitle(1043, "di_仇人", null) };
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
						1082, "re_删除社交", new String[][] {
								{ "社交类型", relTypeNames[player_Type] },
								{ "君主名", Social.getName(player_Type, player_IDs[selectIdx]) } }), 0);
			} else if (reldel_mainidx == 1) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Runs the relation sub-screens: 0 goes back to the main menu, -1 stays.
	 */
	public static int runRelation() {
		if (relationStatus == 0) {
			return runRelDel();
		} else if (relationStatus == 2) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				int[] relTypes = { 1, 3, 2 };
				relationStatus = 0;
				// Removal sends operation 1 by id with player_Type as the relation type.
				reqActRoleRelation(player_IDs[ItemList.getSelectIdx("reldel")],
						null, 1, player_Type);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(1080, "di_联网删除请求", null));
			} else if (ret == 1) {
				relationStatus = 0;
			}
		} else if (relationStatus == 4) {
			if (runKing() == 0) {
				return 0;
			}
		} else if (relationStatus == 6) {
			int st = getFindResult();
			if (st == 0) {
				int k = runFindKing();
				if (k == 0) {
					return 0;
				}
				if (k == 1) {
					if (getFindKingName().equals("")) {
						UtilAPI.initComTip(SentenceExtraction
								.getSentenceByTitle(1061, "di_提示君主名为空",
										null));
					} else if (getFindKingName().equals(Role.getName())) {
						UtilAPI.initComTip(SentenceExtraction
								.getSentenceByTitle(1081, "di_提示不能友己",
										null));
						status = 0;
					} else {
						isFromAddFriend = true;
						reqRoleInfo(-1, getFindKingName());
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(2100, "di_获取君信息", null));
						setKingShowType(0);
					}
				}
			} else if (st == -1) {
				isFromAddFriend = false;
				clearFindResult();
			} else if (st == 1) {
				// Once the lookup succeeds the screen switches to the info view, which was
				// prepared by the reply.
				relationStatus = 4;
			}
		} else if (relationStatus == 8) {
			return UIHandler.runIllu();
		}
		return -1;
	}

	// ///////////师门面板/////////////////

	/** 师门 **/
	static int runShiMen() {
		// Runs the master-apprentice sub-screens and returns 0 to go back to the main menu.
		// shimen_tempStatus records the screen that opened a lookup or confirmation, so closing it
		// goes back there.
		if (shimenStatus == 0) {
			int ret = runBrotherMana();
			if (ret == 0) {
				return 0;
			}
			if (ret == 2) {
				int selectIdx = ItemList.getSelectIdx("broMana");
				shimen_tempStatus = 0;
				shimenStatus = 2;
				// The selected row's id comes from the request table of the type on screen.
				reqRoleInfo(reqIds[applyManaType][selectIdx], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				setKingShowType(1);
			} else if (ret == 1) {
				shimen_tempStatus = 0;
				if (reqIds[applyManaType].length > 0) {
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
							1054, "di_提示删除全部", null), 0);
					shimenStatus = 4;
				} else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1055, "di_提示无可删除", null));
				}

			}
		} else if (shimenStatus == 4) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				// ID为-1表示拒绝全部请求
				if (applyManaType == 0) {
					// Refuse-all sends id -1 with action 20 for master requests or 21 for
					// apprentice requests.
					reqActClanCtrl(-1, null, 20);
				} else if (applyManaType == 1) {
					reqActClanCtrl(-1, null, 21);
				}
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1056, "di_联网拒绝请求", null));
				// When the confirmation came from the main tab (0 or -1) the page returns;
				// otherwise it goes back to the screen recorded in shimen_tempStatus.
				if (shimen_tempStatus == 0
						|| shimen_tempStatus == -1) {
					return 0;
				} else
					shimenStatus = shimen_tempStatus;
			} else if (ret == 1) {
				shimenStatus = shimen_tempStatus;
			}
		} else if (shimenStatus == 2) {
			// Waits for the lookup, then runs the info view and routes its result by
			// shimen_tempStatus and applyManaType.
			int st = getFindResult();
			if (st == 0)
				return 0;
			else if (st == -1)
				clearFindResult();
			else if (st == 1) {
				int k = runKing();
				if (k == 0) {
					if (shimen_tempStatus == 0) {
						shimenStatus = 0;
						initBrotherMana(applyManaType);
					} else if (shimen_tempStatus == 6) {
						shimenStatus = 6;
						initShimenChoseMaster();
					} else if (shimen_tempStatus == 8) {
						shimenStatus = 8;
						initShimenChoseMem();
					} else if (shimen_tempStatus == 17) {
						shimenStatus = 17;
						initShimenMana();
						setShimenLabelIdx(1);
					} else if (shimen_tempStatus == -1)
						return 0;

				} else if (k == 1) {

					// Agreement sends action 1 for a master request or 3 for an apprentice
					// request, by id, and returns at once.
					if (applyManaType == 0) {
						reqActClanCtrl(kingID, null, 1);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1057, "di_联网同意拜师", null));
					} else if (applyManaType == 1) {
						reqActClanCtrl(kingID, null, 3);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1058, "di_联网同意收徒", null));
					}
					return 0;
				} else if (k == 2) {
					// Refusal sends action 5 or 6 and goes back to the request list.
					if (applyManaType == 0) {
						reqActClanCtrl(kingID, null, 5);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1059, "di_联网拒绝拜师", null));
					} else if (applyManaType == 1) {
						reqActClanCtrl(kingID, null, 6);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1060, "di_联网拒绝收徒", null));
					}
					shimenStatus = 0;
					initBrotherMana(applyManaType);
				}
			}
		} else if (shimenStatus == 6) {
			return runShimenChoseMaster();
		} else if (shimenStatus == 9) {
			// The find form for choose-master or choose-apprentice; Choose_find picks the screen
			// to restore when the name is empty or is the user's own.
			int cirCount = getFindResult();
			if (cirCount == 0) {
				int k = runFindKing();
				if (k == 0) {
					shimenStatus = shimen_tempStatus;

				} else if (k == 1) {
					if (getFindKingName().equals("")) {
						UtilAPI.initComTip(SentenceExtraction
								.getSentenceByTitle(1061, "di_提示君主名为空",
										null));
						if (Choose_find == 0) // 选择师傅
							shimenStatus = 6;
						else if (Choose_find == 1)
							// 选择徒弟
							shimenStatus = 8;

					} else if (getFindKingName().equals(Role.getName())) {
						if (Choose_find == 0) {
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1062, "di_提示自己为师",
											null));
							shimenStatus = 6;
						} else if (Choose_find == 1) {
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1063, "di_提示自己为徒",
											null));
							shimenStatus = 8;
						}

					} else {
						reqRoleInfo(-1, getFindKingName());
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(2100, "di_获取君信息", null));
						setKingShowType(0);
					}
				}
			} else if (cirCount == -1)

				clearFindResult();
			else if (cirCount == 1)
				shimenStatus = 2;

		} else if (shimenStatus == 8) {
			return runShimenChoseMem();
		} else if (shimenStatus == 10) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				reqActClanCtrl(-1, Role.getName(), 4);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(1064, "di_联网退出师门", null));
				return 0;
			} else if (ret == 1) {
				return 0;
			}
		} else if (shimenStatus == 11) {
			int ret = runAllMail();
			if (ret == 0)
				return 0;
			if (ret == 1) {

				if (mailTitle.equals("")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1065, "di_提示邮标为空", null));
					status = 0;
				} else {
					if (!mailCont.equals("")) {

						MessageManage.reqSendMsg(2, "",
								mailTitle, mailCont);
						return 0;
					} else {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
										1066, "di_提示邮容为空", null));
						status = 0;
					}
				}
			}
		} else if (shimenStatus == 13) {
			// Dismissal takes two confirmations. The second tip is opened and then setIsTip(false)
			// is called so run() does not take it over, and runShiMen handles it at status 19.
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				shimenStatus = 19;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
						1052, "di_提示解散师门", null), 0);
				UtilAPI.setIsTip(false);

			} else if (ret == 1) {
				return 0;
			}
		} else if (shimenStatus == 19) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				// Dismissal sends the same action 4 by the user's own name as quitting.
				reqActClanCtrl(-1, Role.getName(), 4);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(1067, "di_联网解散师门", null));
				return 0;
			} else if (ret == 1) {
				return 0;

			}
		} else if (shimenStatus == 15) {
			if (runArmyAct() == 0)
				return 0;
		} else if (shimenStatus == 17) {
			return runShimenMana();
		} else if (shimenStatus == 18) {
			int k = TaskManage.run();
			return k;
		} else if (shimenStatus == 20) {

			return UIHandler.runIllu();

		}
		return -1;
	}

	/**
	 * Runs the members tab. Activating a row reviews that apprentice and the button returns 0.
	 */
	static int runManaTabMem() {
		int ton = UtilAPI.runButtonSelect();
		if (ton == 0) {
			if (shimenMa_mainidx == 1 && BaseInput.isSingleKeyPressed(1)) {
				shimenMa_mainidx = 0;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				shimenMa_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("tudiMa",
						CommandList.getCmdNum("tudiMa") - 1);
				BaseInput.clearState();
			}
			String cmd = CommandList.run("tudiMa",
					shimenMa_mainidx == 1 ? 3 : 2);
			if (cmd.endsWith("2")) {
				ton = 2;
			} else if (cmd.endsWith("1")) {
				shimenMa_mainidx = 1;
			}
			int itemRet = ItemList.runItemList("tudiMa",
					shimenMa_mainidx == 0 ? 3 : 2);
			if (ItemList.getItemNum("tudiMa") <= 0 && shimenMa_mainidx == 0) {
				shimenMa_mainidx = 1;
			} else if (itemRet == ItemList.getItemNum("tudiMa")
					&& shimenMa_mainidx == 0) {
				shimenMa_mainidx = 1;
				BaseInput.clearState();
			} else if (itemRet <= -100) {
				shimenMa_mainidx = 0;
			} else if (itemRet >= 10000) {
				shimenMa_mainidx = 0;
				ton = 2;
			}
		}
		if (ton == 2) {
			if (shimenMa_mainidx == 0) {
				int selectIdx = ItemList.getSelectIdx("tudiMa");
				applyManaType = 0;
				shimen_tempStatus = 17;
				shimenStatus = 2;
				// Rows follow player_IDs, so the selected row gives the apprentice id; initKing(0)
				// prepares the layout before the reply arrives.
				reqRoleInfo(player_IDs[selectIdx], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				initKing(0);
			} else if (shimenMa_mainidx == 1) {
				CommandList.destroy("tudiMa", true);
				ItemList.destroy("tudiMa");
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Runs choose-master. Switching tabs clears the rows and loads the cached candidates or
	 * requests them; a row opens that player's info, and the buttons open the find form or leave.
	 */
	static int runShimenChoseMaster() {
		if (UIHandler.runNewSUIReturn() == 0) {
			reqRoleIds = null;
			return 0;
		}
		int ton = UtilAPI.runButtonSelect();
		LablePanel.run("chooseMaster", 3);
		int labelIdx = LablePanel.getSelectIdx("chooseMaster");
		boolean confirm = false;
		if (ton == 0) {
			// Same tab as last frame: list and buttons run normally, and the waiting flag follows
			// whether the current tab's table exists.
			if (choseMas_labelidx == labelIdx) {
				int itemRet = ItemList.runItemList("chooseMaster",
						choseMas_mainidx == 0 ? 3 : 2);
				if (ItemList.getItemNum("chooseMaster") == 0
						&& choseMas_mainidx == 0) {
					choseMas_mainidx = 1;
				} else if (itemRet == ItemList.getItemNum("chooseMaster")
						&& choseMas_mainidx == 0) {
					choseMas_mainidx = 1;
					BaseInput.clearState();
				} else if (itemRet <= -100) {
					choseMas_mainidx = 0;
					return -1;
				} else if (itemRet >= 10000) {
					choseMas_mainidx = 0;
					confirm = true;
				}
				if (BaseInput.isSingleKeyPressed(1)
						&& CommandList.getSelectIdx("chooseMaster") == 0) {
					choseMas_mainidx = 0;
					BaseInput.clearState();
				}
				if (BaseInput.isSingleKeyPressed(131072)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("chooseMaster", 0);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("chooseMaster",
							CommandList.getCmdNum("chooseMaster") - 1);
					BaseInput.clearState();
				}
				String cmd = CommandList.run("chooseMaster",
						choseMas_mainidx == 1 ? 3 : 2);
				if (cmd.endsWith("2")) {
					choseMas_mainidx = 1;
					confirm = true;
				} else if (cmd.endsWith("1")) {
					choseMas_mainidx = 1;
				}
				if (reqRoleIds != null && reqRoleIds[choseMas_labelidx] != null) {
					isReqChoseMas = false;
				} else {
					isReqChoseMas = true;
				}
			} else {
				// 切换标签后重新加载列表，未缓存时向服务器请求
				ItemList.delAllItem("chooseMaster");
				choseMas_labelidx = (byte) labelIdx;
				if (reqRoleIds != null && reqRoleIds[choseMas_labelidx] != null) {
					isReqChoseMas = false;
				} else {
					reqClanReqRoleList(choseMas_labelidx);
					isReqChoseMas = true;
				}
				resetChoseMasList(choseMas_labelidx);
			}
		}
		if (isReqChoseMas) {
			UtilAPI.showHourGlass();
		}
		if (ton == 2 || confirm) {
			if (choseMas_mainidx == 0) {
				shimen_tempStatus = 6;
				shimenStatus = 2;
				reqRoleInfo(reqRoleIds[choseMas_labelidx][ItemList
						.getSelectIdx("chooseMaster")], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				setKingShowType(0);
			} else if (choseMas_mainidx == 1) {
				byte cmdIdx = CommandList.getSelectIdx("chooseMaster");
				if (cmdIdx == 0) {
					shimen_tempStatus = 6;
					shimenStatus = 9;
					setChooseFind(0);
					initFindKing();
				} else if (cmdIdx == 1) {
					// Leaving drops all candidate tables so the next visit requests fresh lists.
					reqRoleIds = null;
					return 0;
				}
			}
		}
		return -1;
	}
	
	static void setChooseFind(int index)
	{
		Choose_find = index;
	}
	
	/**
	 * true becomes 1 and false becomes -1, the values screens poll through getFindResult.
	 */
	static void setFindResult(boolean canFind)
	{
		isCanFind = (canFind ? (byte)1 : (byte)-1);
	}

	/**
	 * Runs the management panel. A label change builds the new tab, with a request when the
	 * application table is missing; an unchanged label runs the tab and passes its result on.
	 */
	static int runShimenMana()
	{
		int ret = -1;
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		LablePanel.run("shimenMana", 3);
		final int idx = LablePanel.getSelectIdx("shimenMana");
		if (shimenMa_labelidx == idx)
		{
			if (shimenMa_labelidx == 0) // 申请
			{
				// isUpdateClan is consumed here, so each request reply rebuilds the applications
				// tab once.
				if (isUpdateClan()&& ret==-1)
				{
					initManaTabApply();
				}
				ret = runManaTabApply();// 申请列表通用
			}
			else if (shimenMa_labelidx == 1) // 成员
			{
				ret = runManaTabMem();// 成员列表通用
			}

		}
		else
		// LablePanel响应
		{
			shimenMa_labelidx = (byte) idx;
			if (shimenMa_labelidx == 0) // 申请
			{
				if((reqIds==null || reqIds[0]==null)){
					isReqBroApply = true;
					reqClanReqList(2);
				}
				initManaTabApply();
			}
			else if (shimenMa_labelidx == 1) // 成员
			{
				initManaTabMem();
			}
		}
		return ret;
	}

	/**
	 * Runs choose-apprentice: a row opens that candidate's info, and the buttons open the find
	 * form or return 0.
	 */
	static int runShimenChoseMem()
	{
		int ret = -1;
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		int result = UtilAPI.runButtonSelect();
		if (result == 0)
		{
			if (choseMem_mainidx == 1)
			{
				byte idx = CommandList.getSelectIdx("choseMem");
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput
						.isSteadyKeyPressed(1))
						&& idx == 0)
				{
					choseMem_mainidx = 0;
					BaseInput.clearState();
				}
			}
			if (BaseInput.isSingleKeyPressed(131072))
			{
				choseMem_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("choseMem", 0);
				BaseInput.clearState();
			}
			else if (BaseInput.isSingleKeyPressed(262144))
			{
				choseMem_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("choseMem",
						CommandList.getCmdNum("choseMem") - 1);
				BaseInput.clearState();
			}

			String cmdNm = CommandList.run("choseMem", choseMem_mainidx == 1 ? 3
					: 2);
			if (cmdNm.endsWith("2"))
			{
				result = 2;
			}
			else if (cmdNm.endsWith("1"))
			{
				choseMem_mainidx = 1;
			}

			int cmdIdx = ItemList.runItemList("choseMem", choseMem_mainidx != 0 ? 2
					: 3);
			if (ItemList.getItemNum("choseMem") <= 0 && choseMem_mainidx == 0)
			{
				choseMem_mainidx = 1;
			}
			else if (cmdIdx == ItemList.getItemNum("choseMem")
					&& choseMem_mainidx == 0)
			{
				choseMem_mainidx = 1;
				BaseInput.clearState();
			}
			else if (cmdIdx <= -100)
			{
				choseMem_mainidx = 0;
			}
			else if (cmdIdx >= 10000)
			{
				choseMem_mainidx = 0;
				result = 2;
			}
		}
		if (isReqChoseMem)
		{
			UtilAPI.showHourGlass();
		}
		if (result == 2)
		{
			if (choseMem_mainidx == 0)
			{
				// The lookup is sent only when candidate list 2 has entries, so an empty list
				// ignores activation.
				if(reqRoleIds != null && reqRoleIds[2]!=null && reqRoleIds[2].length>0){
					shimen_tempStatus = 8;
					shimenStatus = 2;
					FriendManage.reqRoleInfo(reqRoleIds[2][ItemList.getSelectIdx("choseMem")], null);
					// 获取君信息
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_获取君信息", null));
					FriendManage.setKingShowType(0);
				}
			}
			else if (choseMem_mainidx == 1)
			{
				if (CommandList.getSelectIdx("choseMem") == 1)
				{
					ret = 0;
				}
				else if (CommandList.getSelectIdx("choseMem") == 0)
				{
					shimen_tempStatus = 8;
					shimenStatus = 9;
					setChooseFind(1);//查找君的模式
					FriendManage.initFindKing();
				}
			}

		}

		return ret;
	}

	/**
	 * -1 makes runShimenMana see a change and build the given tab on its next call.
	 */
	static void setShimenLabelIdx(int idx)
	{
		shimenMa_labelidx = -1;
		LablePanel.setSelectIdx("shimenMana", idx);
	}

	static void setKingShowType(int type)
	{
		kingType = (byte) type;
	}

	/**
	 * Selects a main menu label and sets mainTabIdx to -1, so runMainMenu reloads that tab on its
	 * next call.
	 */
	public static void setLableIdx(int selectIdx)
	{
		mainTabIdx = -1;
		LablePanel.setSelectIdx("maimenu", selectIdx);
	}

	/**
	 * Runs the brother tab. It returns 1 to move focus to the return button, 0 when focus leaves
	 * the list or a command gives up focus, and -1 otherwise.
	 */
	public static int runTabBrother()
	{
		int result = -1;
		if (brother_mainidx == 1 && mainMenuIdx == 0)
		{
			byte idx = CommandList.getSelectIdx("brother");
			if (BaseInput.isSingleKeyPressed(2)
					&& idx == CommandList.getCmdNum("brother") - 1)
			{
				BaseInput.clearState();
				return 1;
			}
			else if (BaseInput.isSingleKeyPressed(1)
					&& idx == 0)
			{
				brother_mainidx = 0;
				BaseInput.clearState();
			}
		}

		// Key 131072 jumps to the want-brother command. With no brothers, index 2 is that command
		// in that layout and the method returns early.
		if (BaseInput.isSingleKeyPressed(131072))
		{
			brotherCmdNm = "bro_wantbro";
			CommandList.setSelectIdx("brother", 4);
			if(player_IDs == null || player_IDs.length == 0)
				CommandList.setSelectIdx("brother", 2);
			UtilAPI.initButtonSelect();
			BaseInput.clearState();
			brother_mainidx = 1;
			mainMenuIdx = 0;
			if(player_IDs == null || player_IDs.length == 0)
				return result;
		}
		String cmdNm = CommandList.run("brother", (brother_mainidx == 1 && mainMenuIdx==0) ? 3
				: 2);
		if (cmdNm.endsWith("2"))
		{
			brotherCmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			FriendManage.choosedTabBrother();
		}
		else if (cmdNm.endsWith("1"))
		{
			brotherCmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			return 0;
		}
		int cmdIdx = ItemList.runItemList("brother", (brother_mainidx != 0 || mainMenuIdx != 0) ? 2 : 3);
		if (ItemList.getItemNum("brother") <= 0 && brother_mainidx == 0 && mainMenuIdx ==0)
		{
			brother_mainidx = 1;
		}
		else if (cmdIdx == ItemList.getItemNum("brother") && brother_mainidx == 0 && mainMenuIdx == 0)
		{
			brother_mainidx = 1;
			BaseInput.clearState();
		}
		else if (cmdIdx <= -100)
		{
			brother_mainidx = 0;
			return 0;
		}
		else if (cmdIdx >= 10000)
		{
			FriendManage.choosedTabBrother();
		}
		if (isReqBrother)
		{
			UtilAPI.showHourGlass();
		}
		return result;
	}

	/**
	 * Runs the relation tab. Pointer presses on the buttons set relation_mainidx, and keys step
	 * between list and buttons. It returns 1 when key 2 passes the last button and 0 when focus
	 * leaves the list.
	 */
	public static int runTabRelation()
	{
		int result = -1;
		int idx;
		if (UtilAPI.runButtonSelect() == 0)
		{
			if (BaseInput.isPointerAction(1,
					player_delBtn[0], player_delBtn[1], player_delBtn[2],
					player_delBtn[3]))
			{
				UtilAPI.initButtonSelect(player_delBtn[0], player_delBtn[1],
						player_delBtn[2], player_delBtn[3]);
				relation_mainidx = 2;
				mainMenuIdx = 0;
			}
			else if (player_Type == 0
					&& BaseInput.isPointerAction(1,
							player_addBtn[0], player_addBtn[1], player_addBtn[2],
							player_addBtn[3]))
			{
				UtilAPI.initButtonSelect(player_addBtn[0], player_addBtn[1],
						player_addBtn[2], player_addBtn[3]);
				relation_mainidx = 1;
				mainMenuIdx = 0;
			}
			else if (player_Type == 1
					&& BaseInput.isPointerAction(1,
							player_StrongerDrena[0], player_StrongerDrena[1],
							player_StrongerDrena[2], player_StrongerDrena[3]))
			{
				UtilAPI.initButtonSelect(player_StrongerDrena[0],
						player_StrongerDrena[1], player_StrongerDrena[2],
						player_StrongerDrena[3]);
				relation_mainidx = 3;
				mainMenuIdx = 0;
			}
			else if (relation_mainidx == 0 || mainMenuIdx != 0)
			{
			}
			else if (BaseInput.isSingleKeyPressed(2))
			{
				BaseInput.clearState();
				// The last button is 3 for type 1 and 2 otherwise, so key 2 past it hands focus
				// out.
				if (relation_mainidx >= (player_Type == 1 ? 3
						: 2))
				{
					return 1;
				}
				else
				{
					relation_mainidx++;
				}
			}
			else if (BaseInput.isSingleKeyPressed(1))
			{
				// Stepping back skips the add slot for types 1 and 2: delete (2) goes straight to
				// the list (0).
				if (player_Type == 0)
				{
					if (relation_mainidx > 0)
						relation_mainidx--;
				}
				else if (relation_mainidx == 2)
				{
					relation_mainidx = 0;
				}
				else if (relation_mainidx > 0)
				{
					relation_mainidx--;
				}
				BaseInput.clearState();
			}

			else if (BaseInput.isSingleKeyPressed(65536))
			{
				FriendManage.choosedTabRelation();
				BaseInput.clearState();
			}
		}
		idx = ItemList.runItemList("relation", (relation_mainidx != 0 || mainMenuIdx != 0) ? 2 : 3);
		if (ItemList.getItemNum("relation") <= 0 && relation_mainidx == 0 && mainMenuIdx == 0)
		{
			relation_mainidx = 1;
		}
		else if (idx == ItemList.getItemNum("relation") && relation_mainidx == 0 && mainMenuIdx == 0)
		{
			// Moving past the last row goes to the add button for type 0 and to delete for the
			// other types.
			if (player_Type == 0)
			{
				relation_mainidx = 1;
			}
			else
			{
				relation_mainidx = 2;
			}

			BaseInput.clearState();
		}
		else if (idx <= -100)
		{
			relation_mainidx = 0;
			return 0;
		}
		else if (idx >= 10000) // Enter Functional
		{
			FriendManage.choosedTabRelation();
		}

		if (isRelationReq)
		{
			UtilAPI.showHourGlass();
		}
		return result;
	}

	/**
	 * Runs the master-apprentice tab. Any command activation dispatches through choosedTabShiTu
	 * and returns 0, so the main menu keeps focus on the tab.
	 */
	public static int runTabShitTu()
	{
		int result = -1;
		int idx;
		String cmdNm;
		if (shitu_mainidx == 2)
		{
			idx = CommandList.getSelectIdx("shitu");
			if (BaseInput.isSingleKeyPressed(2)
					&& idx == CommandList.getCmdNum("shitu") - 1)
			{
				BaseInput.clearState();
				return 1;
			}
			else if (BaseInput.isSingleKeyPressed(1)
					&& idx == 0)
			{
				// Key 1 on the first command moves focus to the list, except in the layout for
				// getClan() 2, which has no list.
				if (Social.getClan() != 2)
				{
					if (Social.getClan() == 1)
					{
						shitu_mainidx = 1;
					}
					else if (Social.getClan() == 0)
					{
						shitu_mainidx = 1;
					}
				}
				BaseInput.clearState();
			}
		}
		else if (shitu_mainidx == 0)
		{
			if (BaseInput.isSingleKeyPressed(2))
			{
				shitu_mainidx = 1;
				BaseInput.clearState();
			}
			else if (BaseInput.isSingleKeyPressed(65536))
			{
				shitu_mainidx = 0;
				BaseInput.clearState();
				FriendManage.choosedTabShiTu();
				return 0;
			}
		}

		cmdNm = CommandList.run("shitu", shitu_mainidx == 2 ? 3 : 2);
		if (cmdNm.endsWith("2"))
		{
			shitu_cmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			FriendManage.choosedTabShiTu();
			return 0;
		}
		else if (cmdNm.endsWith("1"))
		{
			shitu_cmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			shitu_mainidx = 2;
			return 0;
		}
		
		// In the apprentice layout a pointer press on the master row moves focus there.
		if(Social.getClan() == 1 && BaseInput.isPointerAction(1, shitu_MasterBtn[0], 
				shitu_MasterBtn[1], shitu_MasterBtn[2], shitu_MasterBtn[3])){
			shitu_mainidx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(shitu_MasterBtn[0], shitu_MasterBtn[1], shitu_MasterBtn[2], shitu_MasterBtn[3]);
		}
		
		if (Social.getClan() != 2)
		{
			idx = ItemList.runItemList("shitu", shitu_mainidx != 1 ? 2 : 3);
			if (ItemList.getItemNum("shitu") <= 0	&& shitu_mainidx == 1 && mainMenuIdx == 0)
			{
				shitu_mainidx = 2;
			}
			else if (idx == ItemList.getItemNum("shitu") && shitu_mainidx == 1 && mainMenuIdx == 0)
			{
				shitu_mainidx = 2;
				BaseInput.clearState();
			}
			else if (idx <= -100)
			{
				shitu_mainidx = 1;
				return 0;
			}
			else if (idx >= 10000)
			{
				FriendManage.choosedTabShiTu();
			}
			else if(idx == -1 && Social.getClan() == 1){
				shitu_mainidx = 0;
			}
		}
		// In the layout for getClan() 2 the two request commands show no description text.
		if (Social.getClan() == 2)
		{
			Command.resetDec("shitu_baishiReq", "");
			Command.resetDec("shitu_shoutuReq", "");
		}
		if (isReqShitu)
		{
			UtilAPI.showHourGlass();
		}
		return result;
	}

	/**
	 * Must be set before a reqSocialInfo reply arrives, because reqSocialInfoResult chooses its
	 * handling from it.
	 */
	public static void setReqSocialInfoStatus(int stu)
	{
		reqSocialInfoTempStatus = (byte) stu;
	}

}
