package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

public class CityManager
{
	/** 记录总的等待时间 */
	public static long ReLayTime;

	/** 阵营列表滑块坐标 */
	static int comListPanel;
	/** 阵营滑块的最大量 */
	static int comListPanelMax;
	/**
	 * This is a separate field from fix_mainidx, which differs only in letter case.
	 */
	static byte Fix_Mainidx;

	static final String Access_LabelName = "Access_LabelName";
	static final String AccessSupportList = "AccessSupportList";
	static int[] AccessReturnButton;
	static int accessTabIdx;
	static int accessItem_Sel;
	static int AccessSupportIDx;

	static int RoleInfo_return;
	static short[] RoleInfoAchieve;
	static short[] RoleInfoCall;

	static int[] QuitCompButton;
	static final String MySupportList = "MySupport";
	static final String OtherCompList = "OtherCompList";
	static int CompDeta_Idx;
	/** 我的支持列表的阵营选择 */
	static int OtherCompSel;
	static int[] button_CompDetail;
	static final String ComperDeatilList = "ComperDeatilList";
	/**
	 * Values for stateForCom, which is also declared as a byte.
	 */
	final public static byte neverForCom = 0;
	final public static byte mysupportForCom = 1;
	final public static byte havereportForCom = 2;

	static int JoinBallteLength;
	static int[] button_Comper;
	static final String JoinBallteList = "JoinBallteList";
	static short[][] supporterHeadIds;
	static short[][] supporterDuty;
	static byte[][] supporterLevels;
	static String[][] supporterNames;
	// 目标角色数据
	static short[] prepareRoleHeadIds;
	static byte[] prepareRoleLevels;
	static String[] prepareRoleNames;
	static short[] prepareRolesupporterNums;
	static int[] prepareCorpsSoAmounts;
	// 目标阵营数据
	static short[] toSupporterHeadId;
	static short[] toSupporterDuty;
	static byte[] toSupporterLevel;
	static String[] toSupporterName;
	// 战报数据-城市防御建筑数量
	static int[] battleCityDefs;
	static int[] battleCitySoNums;
	// 战斗后数据
	static short[] battleRoleHeadIds;
	static byte[] battleRoleLevels;
	static String[] battleRoleNames;
	static short[] battleCorpsNums;
	static long[] battleScores;
	static boolean[] battleIsOvers;
	static long[] battleFightId;
	static long[] battlePoint;

	static long[] contribution;
	static long[] popular;
	static int[] popularRank;

	static int statusNeighber;

	static byte[] neighborCity_OwnerLevel;
	static String[] neighborCity_Name;
	static String[] neighborCity_OwnerName;
	static int[] neighborCity_trafficMax;
	static int[] neighborCity_traffic;
	static short[] neighborCity_geMax;
	static short[] neighborCity_ge;
	static int[] neighborCity_defendMax;
	private static int[] neighborCity_turretMax;
	static int[] neighborCity_defend;
	private static int[] neighborCity_turret;
	static int[] neighborCity_fiefMax;
	static int[] neighborCity_fief;
	static String[] neighborCity_Country;
	static long[] neighborCity_IDs;
	static byte[] neighborCity_scale;
	static String[] neighborCity_flag;
	static byte[] neighborCity_tax;
	static byte[] neighborCity_talentvalue;
	static byte[] neighborCity_talenttype;
	static int neighborCity_length;
	/** 占领建筑的id */
	private static short[] neighborCity_totemId;
	/** 占领建筑剩余时间 */
	private static long[] neighborCity_totemLeftTime;

	/** 占领建筑 */
	private static short City_totemId;
	/** 占领建筑剩余时间 */
	private static long City_toTemLeftTime;

	/**
	 * The numbering does not follow declaration order: EXTEND is 2 and CHANGE is 3. The values
	 * only need to stay distinct from one another.
	 */
	private static final int STATUS_TOTEM_MAIN = 0;
	private static final int STATUS_TOTEM_OPEN = 1;
	private static final int STATUS_TOTEM_CHANGE = 3;
	private static final int STATUS_TOTEM_EXTEND = 2;
	private static int status_totem;

	/**
	 * STATUS_TOTEM_OPEN_CONFIRM, STATUS_TOTEM_CHANGE_CONFIRM and STATUS_TOTEM_EXTEND_ADJUST all
	 * equal 1, as does STATUS_TOTEM_OPEN. A value of 1 therefore only has one meaning when each
	 * code is held in a separate field.
	 */
	private static final int STATUS_TOTEM_OPEN_CONFIRM = 1;
	/** 待更换的建筑 */
	private static short targetOldTotemId;
	private static short targetExtendTotemId;
	/** 准备开启的建筑 */
	private static short targetOpenToemId;
	private static int status_totem_open;

	private static final int STATUS_TOTEM_CHANGE_CONFIRM = 1;
	/** 更换后的建筑 */
	private static short targetNewTotemId;
	private static int status_totem_change;

	private static final int STATUS_TOTEM_EXTEND_ADJUST = 1;
	private static int status_totem_extend;

	static byte fief_expedtype;
	// 城池详细信息
	static byte City_Scale;
	static String City_Name;
	static long City_ID;
	static short City_x;
	static short City_y;
	static int City_trafficMax;
	static int City_traffic;
	static int City_garrisonMax;
	static int City_garrisonNum;
	static int City_defendMax;
	private static int City_turretMax;
	private static int City_turretNum;
	static int City_defend;
	static int City_fiefMax;
	static int City_fiefNum;
	static byte City_kinglevel;
	static String City_country;
	static String City_flag;
	static String City_king;
	static byte City_rate;
	static String City_annoice;
	static byte City_talentVal;
	static byte City_talentType;

	static int city_attDefPlus;

	static boolean IsNoReport;

	static int infoStatus;
	static byte reqCityInfoExport;

	static boolean isReqCompList;
	static final String ReportCompList = "ReportCompList";
	static int ReportComp_Idx;
	static int ReportCompLength;
	static int[] ReportCompButton;
	static int[] button_uppage;
	static int[] button_page;
	static int[] button_downpage;
	static short[] PageIdx_button;
	static short[] UpPage_button;
	static short[] DownPage_button;

	public static String Report;// 战报
	static int cityIdx;
	static int Look_MainIDx;
	// 政务信息
	static int[] button_cacleSupport;
	static String Nei_Dec;
	static int[] button_drenation;
	static String dretination;
	static int[] button_SureComp;
	static int dretination_idx;

	// 滑块的page
	static int pageMax;
	static int curPage;
	static int Count;

	static boolean isReqPlayer;

	/** 当前城池生产资源的最大量 */
	static long MaxFood;
	static long MaxCoin;
	static long CurFood;
	static long CurCoin;

	/** tag标签 */
	private final static String ITEMLIST_CITY_TOTEM = "ITEMLIST_CITY_TOTEM";

	/**
	 * This is a separate field from City_ID and cityIdx, despite the similar names.
	 */
	static long cityId;
	/** 城池名称 */
	static String cityName;
	static String cityOwer;

	static boolean isBattle;

	static final String mainMenu_LabelName = "citymenu";
	static int mainMenuIdx;
	static int mainMenuCmdIdx;

	static final String SupportSB = "SupportSB";
	static int SupportSB_Idx;
	static int[] button_more;
	static int[] button_SupportSBbox;
	static int[] button_SupportSBmore;
	static int[] button_SupportSBComper;
	// 支援时选择的阵营Idx
	static int SupportIDx;
	static final String SupportList = "SupportList";

	static int Support_sel;

	static byte[] campaignSelfStatus;

	static short[] sceneButtonPos;

	public static boolean isCityDetail;
	static boolean isAccssSupportReq;
	static boolean isReq;

	static int status;
	static int statusCity;
	static int statusFief;
	static int status_nie;
	/**
	 * These codes are unique but not contiguous, and 1, 4 and 18 are unassigned. A new state must
	 * avoid every value listed here, including the private TOTEM (23) and TREASURE (24) codes.
	 */
	final static int STATUSCITY_INFO = 0;
	final static int STATUSCITY_EXPED = 2;
	final static int STATUSCITY_DETECT = 3;
	final static int STATUSCITY_CACLECOLLECITON = 20;// 取消集结
	final static int STATUSCITY_CITYLEVYPOP = 21;// 征收民心
	final static int STATUSCITY_CITYAPPLYSUCCESS = 22;// 申请殖民地成功
	final static int STATUSCITY_EXPEDTOCITY = 19;
	final static int STATUSCITY_CITYFIEF = 7;
	final static int STATUSCITY_CITYOWERCOMP = 12;
	final static int STATUSCITY_CITYFIEFOPER = 8;
	final static int STATUSCITY_OPEN = 6;
	final static int STATUSCITY_EXAM = 9;
	final static int STATUSCITY_DRENATION = 13;
	final static int STATUSCITY_COUNTRYCOOLEN = 10;
	final static int STATUSCITY_COUNTRYSURE = 11;
	final static int STATUSCITY_COUNTRY = 17;
	final static int STATUSCITY_NEICITY = 15;
	final static int STATUSCITY_REPAIR = 14;
	final static int STATUSCITY_KING = 5;
	final static int STATUSCITY_ENEMYCITYINFO = 16;
	private static final int STATUSCITY_TOTEM = 23;
	private static final int STATUSCITY_TREASURE=24;
	// 第二层记录操作点来返回第一层
	final static int STATUSFIEF_MAINMENU = 0;
	final static int STATUSFIEF_DETECT = 1;
	final static int STATUSFIEF_EXPED = 2;
	final static int STATUSFIEF_SWITCHFIEF = 3;
	final static int STATUSFIEF_CACLECOOLETION = 4;
	/**
	 * These reuse 1 and 2, the same values as STATUSFIEF_DETECT and STATUSFIEF_EXPED, so the two
	 * sets cannot share one field without ambiguity.
	 */
	final static int STATUS_COMPIONTER = 1;
	final static int STATUS_SUPPORT = 2;

	static long campaignTime;
	static int visCityDef;

	static String announce;
	static byte annoucekindType;
	static String campaign_cityOwner;
	static short[] switchButtonPos;
	static short[] infomainpos;
	static byte Fief_cityscale;
	static long fief_fromid;
	static String Fief_cityname;
	static short Fief_cityx;
	static short Fief_cityy;
	static short[] ShowKingCityInfoBakPos;
	static short[] boxBakPos;
	static String Fief_country;
	static String Fief_countryFlag;
	static String Fief_king;
	static byte Fief_kingNpc;
	static int Fief_kinglevel;
	static byte Fief_fieflevel;
	/** 封地当前状态 */
	static byte Fief_fiefstatus;
	/** 殖民地名称 */
	static String Fief_fiefname;
	static byte Fiefinfo_mainidx;
	static int mainTabIdx;
	static int mainTabPanel;
	static int button_intofief[];
	static int button_inforepair[];
	static int button_inforepair1[];
	static int button_infocheck[];
	static int button_infocheck1[];
	static int button_infodetail[];
	static int button_infodetail1[];
	static int button_box[];
	static int button_surebutton[];
	static int RepairWall_IDX;

	static short[] WorldRankRepairWall;
	static short[] CountryRankRepairWall;

	public static byte fix_mainidx;
	public static byte fix_labelidx;

	static int fix_attDefAdd;
	static int[] fix_defends;
	static int[] fix_traffics;
	private static int[] fix_turrets;
	static long fix_cityid;
	static int RepairWallLabel_idx;
	public static short[] fix_returnBtn;
	public static byte fixwall_mainidx;

	static int RepairWallSel;

	static short[] cityPlayer_head;
	static byte[] cityPlayer_sex;
	static long[] cityPlayer_IDs;
	static String[] cityPlayer_Names;
	static String[] cityPlayer_armyName;
	static String[] cityPlayer_Country;
	static String[] cityPlayer_CountryName;
	static byte[] cityPlayer_Levels;
	static byte[] cityPlayer_inarmyDuty;
	static byte[] cityPlayer_Npc;

	static int[] CompReturnButton;
	static final String CompMenu_LabelName = "compmenu";
	static short[] CompTabPos;

	static int CompType;
	static final int PlayerStatus_King = 0;
	static int playerStatus;
	static boolean IsPressingSwitch;
	static byte[] roleStatus;
	static int ItemList_MainIDx;
	static int ItemListIDx;
	static final String Itemlist_infoname = "info";
	static final String Itemlist_PlayerName = "player";

	static final String Battle_LablName = "battle_lablname";
	static final String BattleInfoList = "battleinfolist";
	static int BattleInfo_Idx;
	static int BattleIds;

	static byte TempStatus;
	static int visCityCorpsSoAmount;

	static boolean isReqPointSb;

	static int ComSupport_sel;

	static int CountryCResu;

	final static byte FIXSTATUS_INFO = 1;
	final static byte FIXSTATUS_ADJUST = 2;
	final static byte FIXSTATUS_FIXSURE = 3;
	static byte fixStatus;

	/**
	 * Both non-negative codes, 0 and 1, are successes, and every failure is negative.
	 */
	public static final int REQCITYYIELD_RESULT_SUCCESS_QUIT = 0;
	public static final int REQCITYYIELD_RESULT_SUCCESS_ABDICATION = 1;
	public static final int REQCITYYIELD_RESULT_FAIL_HAS_COUNTRY = -1;
	public static final int REQCITYYIELD_RESULT_FAIL_NO_ENOUGH_PERMISSION = -2;
	public static final int REQCITYYIELD_RESULT_FAIL_OTHER = -3;
	public static final int REQCITYYIELD_RESULT_NOT_FOUND_CHARACTER = -4;
	public static final int REQCITYYIELD_RESULT_CAN_NOT_SPEC_YOURSELF = -5;
	public static final int REQCITYYIELD_RESULT_CAN_NOT_SPEC_CAPITAL = -6;

	static short[] returnButtonPos;

	static byte[] ownResourceNum;
	static byte[] ownFiefNum;
	static short[] ownCityNum;

	/** 竞标的id */
	static long applyCityId;
	static int applyCityX;
	static int applyCityY;
	static byte applyCityScale;

	private static int btnTurretRepairPosInfo[];
	
	private static int btnTotemCheckPosInfo[];
	
	final static byte APPLYFIEFSTATUS_INFO = 0;
	final static byte APPLYFIEFSTATUS_INTOFIEF = 1;
	static byte ApplyFiefStatus;

	/** 当前的页码 */
	static int CityFief_curpage;
	/** 最大的页码 */
	static int CityFief_maxpage;
	static String CityFief_fiefname[];
	static byte CityFief_fieflevel[];
	static byte CityFief_fiefstatus[];
	static String CityFief_king[];
	static byte CityFief_kinglevel[];
	static byte CityFief_kingNpc[];
	static String CityFief_country;
	static String CityFief_cityname;
	static short CityFief_cityx;
	static short CityFief_cityy;

	public static final int REQCITYTRAITLEVELUP_RESULT_SUCCESS = 0;
	public static final int REQCITYTRAITLEVELUP_RESULT_ALREADY_UPGRADING = -1;
	public static final int REQCITYTRAITLEVELUP_RESULT_LEVEL_MAX = -2;
	public static final int REQCITYTRAITLEVELUP_RESULT_FAIL_OTHER = -3;
	public static final int REQCITYTRAITLEVELUP_RESULT_COIN_NOT_ENOUGH = -4;
	public static final int REQCITYTRAITLEVELUP_RESULT_FOOD_NOT_ENOUGH = -5;

	public static byte stateForCom;

	static int[] button_joinSolider;

	public static String ELECTIONCITY_NAME;
	/**
	 * These are byte constants, so every code must stay within -128 to 127. The largest here is
	 * 68.
	 */
	static final byte ELECTIONSTATUS_REPORT_INFO = 0;
	static final byte ELECTIONSTATUS_REPORT_MYSURPPORT = 2;
	static final byte ELECTIONSTATUS_REPORT_NEVERCHOOSE = 4;
	static final byte ELECTIONSTATUS_REPORT_SUPPORT = 6;
	static final byte ELECTIONSTATUS_REPORT_OTHERCOMPlIST = 8;
	static final byte ELECTIONSTATUS_ACCESS_ELECTIONDETAIL = 12;
	static final byte ELECTIONSTATUS_ACCESS_SURPPORTLIST = 14;
	static final byte ELECTIONSTATUS_ACCESS_SENDARMY = 16;
	static final byte ELECTIONSTATUS_ACCESS_DEATIL = 18;
	static final byte ELECTIONSTATUS_BATTLE_INFO = 22;
	static final byte ELECTIONSTATUS_BATTLE_BATTLE = 24;
	static final byte ELECTIONSTATUS_COM_ELECTIONERDETIAL = 52;
	static final byte ELECTIONSTATUS_COM_TIP = 54;
	static final byte ELECTIONSTATUS_EXPEDITION = 64;
	static final byte ELECTIONSTATUS_KINGINFO = 65;
	static final byte ELECTIONSTATUS_POP= 66;
	static final byte ELECTIONSTATUS_REPORT_DRENATION= 67;
	static final byte ELECTIONSTATUS_SUPPORT_LIST= 68;
	static byte payTypes;
	static long electioner_id;
	static String Player_REQRESULT;
	public static final int REQCITYFIEFEXPEL_RESULT_SUCCESS = 0;
	public static final int REQCITYFIEFEXPEL_RESULT_NO_FREE_FIEF = -1;
	public static final int REQCITYFIEFEXPEL_RESULT_NO_ENOUGH_PERMISSION = -2;
	public static final int REQCITYFIEFEXPEL_RESULT_ALREADY_FREE = -3;
	public static final int REQCITYFIEFEXPEL_RESULT_OTHER_FAIL = -4;
	public static final int REQCITYFIEFEXPEL_RESULT_BASE_FIEF = -5;
	public static final int REQCITYFIEFEXPEL_RESULT_NO_ITEM = -6;
	
	static int EXPORT;

	static int AccessRoleState;
	static int BOX1_H;
	static int BOX_H;
	static int BOX_W;
	static int BattleIDx;
	/**
	 * The failure code CITYFOCERECALL_RESULT_FAIL_ROLENULL is the positive 2. Success can only be
	 * recognised by equality with CITYFOCERECALL_RESULT_SUCCESS, not by testing for a non-negative
	 * result.
	 */
	public static final int CITYFOCERECALL_RESULT_FAIL_ROLENULL = 2;
	public static final int CITYFOCERECALL_RESULT_HAS_NO_THIS_ARMY = -1;
	public static final int CITYFOCERECALL_RESULT_NO_ENOUGH_PERMISSION = -2;
	public static final int CITYFOCERECALL_RESULT_SUCCESS = 0;
	static int CityGeneralList;
	static String[][] Cityinfo;
	static byte Cityinfo_Mianidx;
	static short[][] Cityinfo_buttonRes;
	static short[][][] Cityinfo_buttonlistPos;
	static short[][][] Cityinfo_buttonlistSize;
	static String CountryCoolectstr;
	static int CurCollectNum;
	static int[] Dretinationreturn;
	static int FiefStyle;
	static byte Fief_ExpType;
	static long Fief_fiefid;
	static short[][] Fiefinfo_buttonlist;
	static int InfoItemlist_panelH;
	static int Info_MainIdx;
	static final String Infopanel_Report = "Report";
	/**
	 * Also byte codes, listed out of numeric order. MANAGESTATUS_TOTEM at 101 is the highest,
	 * which leaves room only up to 127.
	 */
	static final byte MANAGESTATUS_BUYITEM = 73;
	static final byte MANAGESTATUS_EXAMCITY = 93;
	static final byte MANAGESTATUS_EXPLE = 99;
	static final byte MANAGESTATUS_GASSIONMANAGE = 96;
	static final byte MANAGESTATUS_HOMEDOWN = 94;
	static final byte MANAGESTATUS_NEWS = 95;
	static final byte MANAGESTATUS_NO_OWEREXPLE = 88;
	static final byte MANAGESTATUS_OWEREXPLE = 89;
	static final byte MANAGESTATUS_SUREAGAIN = 75;
	static final byte MANAGESTATUS_TALEN = 98;
	static final byte MANAGESTATUS_TAX = 97;
	private static final byte MANAGESTATUS_TOTEM = 101;
	static final byte MANAGESTATUS_YILESUCCESS = 77;
	static final String Manage_CmdlistName = "manage";
	static int Manage_MainIdx;
	static int MaxCollectNum;
	static final String Neighbor_ItemlistName = "neighbor";
	static int Neighbor_Mainidx;
	/**
	 * The OWNER_CHOOSE codes run from -1 to 2, and -1 is the only negative one.
	 */
	public static final byte OWNER_CHOOSE_FIGHT = 2;
	public static final byte OWNER_CHOOSE_NO_START = -1;
	public static final byte OWNER_CHOOSE_PREPARE = 1;
	public static final byte OWNER_CHOOSE_REGISTER = 0;
	static int OtherComp_Idx;
	static int OtherRole;
	static int Player_ItemlistIdx;
	/**
	 * Zero is the only success. Failures run from -1 to -9 with no repeats, so a new code needs a
	 * fresh negative value.
	 */
	public static final int REPAIR_RESULT_CITY_NULL = -7;
	public static final int REPAIR_RESULT_COIN_NO_ENOUGH = -5;
	public static final int REPAIR_RESULT_DEF_ALREADY_MAX = -2;
	public static final int REPAIR_RESULT_FAIL_OTHER = -1;
	public static final int REPAIR_RESULT_FOOD_NO_ENOUGH = -6;
	public static final int REPAIR_RESULT_FUNCTION_CLOSE = -9;
	public static final int REPAIR_RESULT_ROLE_HEALTH_NO_ENOUGH = -4;
	public static final int REPAIR_RESULT_ROLE_NULL = -8;
	public static final int REPAIR_RESULT_SUCCESS = 0;
	public static final int REPAIR_RESULT_TRAFFIC_ALREADY_MAX = -3;
	public static final int REQAPPLYFIEF_RESULT_APPLY_OFF = -8;
	public static final int REQAPPLYFIEF_RESULT_COIN_NOENOUGH = -3;
	public static final int REQAPPLYFIEF_RESULT_DIFFERENT_COUNTRY = -7;
	public static final int REQAPPLYFIEF_RESULT_FAIL_CITY_NULL = -9;
	public static final int REQAPPLYFIEF_RESULT_FIEF_MAX = -2;
	public static final int REQAPPLYFIEF_RESULT_GOLD_NOENOUGH = -4;
	public static final int REQAPPLYFIEF_RESULT_NO_FREE = -1;
	public static final int REQAPPLYFIEF_RESULT_OTHER_ERROR = -6;
	public static final int REQAPPLYFIEF_RESULT_SUCCESS = 0;
	public static final int REQAPPLYFIEF_RESULT_WAIT_FOR_ANSWER = -5;
	public static final int REQCITYCHANGESHOWRESIDEPERMISSION_RESULT_NO_PERMISSION = -1;
	public static final int REQCITYCHANGESHOWRESIDEPERMISSION_RESULT_OTHER_ERROR = -2;
	public static final int REQCITYCHANGESHOWRESIDEPERMISSION_RESULT_SUCCESS = 0;
	/**
	 * Same pattern: RESULT_FAIL_ROLENULL is positive, so only equality with RESULT_SUCCESS marks
	 * success.
	 */
	public static final int RESULT_FAIL_ROLENULL = 2;
	public static final int RESULT_HAS_NO_THIS_ARMY = -1;
	public static final int RESULT_NO_ENOUGH_PERMISSION = -2;
	public static final int RESULT_SUCCESS = 0;
	static int ReqDataorRepain;
	static int[] ReturnButton;
	static int RightBlockWidth;
	public static short[] SecondContPos;
	static int SelfSupport;
	static final int StatusNeighber_City = 0;
	static int SupportLength;
	static long adjustValue;
	static byte announceType;
	static final String announce_Infopanel = "announce";
	static long applyFiefNeedCoin;
	public static int[] button_LookReturn;
	static int[] button_WatchBattle;
	static int[] button_support;
	static short campaignNum;
	static short[] campaignerDuty;
	static short[] campaignerHeadIds;
	static byte[] campaignerLevel;
	static String[] campaignerName;
	static int cityInCountryIsShow;
	private static short[] cityTotemReturnBtnPos;
	private static int cityTotem_mainIdx;
	static short[] contentTabPos;
	private static short curSelectTotemId;
	private static int curTotemItemSelectIdx;
	static String[] dutyInCountry;
	static byte electionStatus;
	public static byte election_state;
	static int enterBattleStatus;
	static boolean isCountryCoolectSuc;
	static byte isReqApply;
	static short[] mainTabPos;
	static byte managestatus;
	static short[] neighborCity_x;
	static short[] neighborCity_y;
	private static short[] nowActiveTotemBtnPos;
	private static long nowCheckCityId;
	private static String nowCheckCityKingName;
	private static int nowCheckCityScale;
	private static short nowCheckCityTotemId;
	private static long nowCheckTotemLeftTime;
	public static byte rankType;
	public static long[] repair_myContri;
	public static int[] repair_myrank;
	public static short[][] repair_rankpage;
	public static long[][] repair_roleId;
	public static String[][] repair_roleNm;
	public static int[][] repair_roleRank;
	public static long[][] repair_value;
	static int selfCampaignState;
	private static int totemItemH;
	private static short[] totemItemListBoxPos;
	private static boolean totemListIsDrawScroll;
	static boolean yielSuccess;

	// 屏幕尺寸及通用间距
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * Integer division scales the gap to the screen width. A 240-pixel screen gives 5, 480 gives
	 * 10, and 320 gives 1600 / 240 = 6 with the fraction dropped.
	 */
	static int GAP_X = CityManager.SCREEN_W * 5 / 240;
	/**
	 * Fixed at zero, unlike GAP_X, so vertical spacing does not scale with the screen.
	 */
	static int GAP_Y = 0;
	static int FontH = BasePaint.getFontHeight();
	static int BH = UtilAPI.getButtonHeight(8);
	/**
	 * Static initializers run in textual order, so GAP_X must stay declared above this line. On a
	 * 240-wide screen BW is 5 * 2 + 40 = 50, and BW2 below is 5 * 2 + 60 = 70.
	 */
	static int BW = CityManager.GAP_X * 2 + 40;
	static int BW2 = CityManager.GAP_X * 2 + 60;
	/**
	 * Unlike the other status codes these are not final, so they can be reassigned at run time and
	 * cannot be used as case labels in a switch.
	 */
	static int STATUS_MAINMENU = 0;
	static int STATUS_INFO = 1;
	static int STATUS_GARRISON = 2;
}
