package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.LablePanel;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Country;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.RollField;
import valneRen.data.Depot;
import valneRen.data.ArmyAction;
import valneRen.conn.PacketBuffer;
import valneRen.data.General;
import scriptAPI.baseAPI.BaseExt;

// Drawing of the campaign support lists and the repair wall ranking.
// 战役部分
/**
 * Per-frame input handlers for the city support, access and battle windows. Each run method is
 * called once per frame and keeps its focus in static fields between calls.
 */
public class CityManager {
	/** 记录总的等待时间 */
	public static long ReLayTime;

	/** 阵营列表滑块坐标 */
	/** 列表项高度 */
	static int comListPanel;
	/** 阵营滑块的最大量 */
	static int comListPanelMax;
  /**
	 * This is a separate field from fix_mainidx, which differs only in letter case.
	 */
  static byte Fix_Mainidx = 0;

	static final String Access_LabelName = "Access_LabelName";
	static final String AccessSupportList = "AccessSupportList";
	static int[] AccessReturnButton;
	static int accessTabIdx;
	static int accessItem_Sel;
	// 资助列表
	static int AccessSupportIDx;

	static int RoleInfo_return;
	static short[] RoleInfoAchieve;
	static short[] RoleInfoCall;

	static int[] QuitCompButton;
	static final String MySupportList = "MySupport";
	static final String OtherCompList = "OtherCompList";
	static int CompDeta_Idx;
	/** 我的支持列表的阵营选择 */
	/** 选中的竞选者下标 */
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
	/** 准备上阵的武将Headid-下标对应 */
	static short[] prepareRoleHeadIds;
	/** 准备上阵的武将等级-下标对应 */
	static byte[] prepareRoleLevels;
	/** 准备上阵的武将名字-下标对应 */
	static String[] prepareRoleNames;
	static short[] prepareRolesupporterNums;
	/** 准备上阵的武将参与部队-下标对应 */
	static int[] prepareCorpsSoAmounts;
	// 目标阵营数据
	static short[] toSupporterHeadId;
	static short[] toSupporterDuty;
	static byte[] toSupporterLevel;
	// 支持者信息
	static String[] toSupporterName;
	// 战报数据-城市防御建筑数量
	/** 城墙剩余 */
	static int[] battleCityDefs;
	/** 剩余敌人数量 */
	static int[] battleCitySoNums;
	// 战斗后数据
	static short[] battleRoleHeadIds;
	/** 进攻方等级 */
	static byte[] battleRoleLevels;
	/** 进攻方名称 */
	static String[] battleRoleNames;
	/** 进攻部队数量 */
	static short[] battleCorpsNums;
	/** 进攻方积分 */
	static long[] battleScores;
	/** 战斗是否已结束 */
	static boolean[] battleIsOvers;
	static long[] battleFightId;
	static long[] battlePoint;

	static long[] contribution;
	static long[] popular;
	static int[] popularRank;

    /**邻国内的城池状态*/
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
	/* 图腾变化相关 */
	private static short[] neighborCity_totemId;
	/** 占领建筑剩余时间 */
	private static long[] neighborCity_totemLeftTime;

	/** 占领建筑 */
	//图腾相关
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
//----------------图腾开启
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
	//////////////////////////////////////////////////////////////////////////
	// 城主战
	static long City_ID;
	static short City_x;
	static short City_y;
	static int City_trafficMax;
	static int City_traffic;
	static int City_garrisonMax;
	static int City_garrisonNum;
	static int City_defendMax;
	private static int City_turretMax;
	/** 炮塔数量及上限 */
	private static int City_turretNum = 0;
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
	/** 进入竞选界面下标 */
	//显示功能界面入口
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
	/**城池点击信息*/
	static long cityId;
	/** 城池名称 */
	static String cityName;
	static String cityOwer;

	static boolean isBattle;

	static final String mainMenu_LabelName = "citymenu";
//menus
/** 分页选择 0:竞选者 1:支持者 */
/**主菜单内选项*/
/**主栏页内部选项*/
static int mainMenuIdx, mainTabIdx;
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

	/**
	 * Selected row. When enterBattleStatus is 1 it indexes the prepareRole arrays, and it also
	 * marks the focused row in the lists.
	 */
	static int Support_sel;

	static byte[] campaignSelfStatus;

	static short[] sceneButtonPos;

	public static boolean isCityDetail;
	//是否已初始化资助列表
 	static boolean isAccssSupportReq;
	static boolean isReq;

    /**城池内的副页切换状态*/
    static int status = 0;
	static int statusCity;
    /**
     * 封地  侦查 收藏
     */
    static int statusFief = 0;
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

	/** 竞选倒计时时间 */
	static long campaignTime;
	static int visCityDef;

	//公告
	static String announce;
	static byte annoucekindType;
	static String campaign_cityOwner;
	static short[] switchButtonPos;
	static short[] infomainpos;
	static byte Fief_cityscale;
	static long fief_fromid;
	// city info of the fief
	static String Fief_cityname;
	static short Fief_cityx;
	static short Fief_cityy;
	static short[] ShowKingCityInfoBakPos;
/** 底标签 */
/** 内容区 */
/** 返回按钮区域 */
static short boxBakPos[],mainTabPos[],contentTabPos[],returnButtonPos[];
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
	static int mainTabPanel;
	/**
     * Button arrays hold x, y, width and height in that order.
     */
	static int[] button_intofief;
	static int[] button_inforepair;
	static int[] button_inforepair1;
	static int[] button_infocheck;
	static int[] button_infocheck1;
	static int[] button_infodetail;
	static int[] button_infodetail1;
	static int button_box[];
	static int[] button_surebutton;
	static int RepairWall_IDX;

	static short[] WorldRankRepairWall;
	static short[] CountryRankRepairWall;

	public static byte fix_mainidx;
  // RepairWall
  public static byte fix_labelidx;

	static int fix_attDefAdd;
	//固定加成
	static int[] fix_defends;
	static int[] fix_traffics;
	private static int[] fix_turrets;
	static long fix_cityid;
	static int RepairWallLabel_idx;
	//显示城池页面图标按钮布局
	/** 返回按钮坐标信息：x.y.w,h */
	public static short[] fix_returnBtn;
	/* 城池维修信息 */
	public static byte fixwall_mainidx;

	static int RepairWallSel;

	static short[] cityPlayer_head;
	static byte[] cityPlayer_sex;
    /** 城内玩家ID列表 */
    // 城市成员
    static long[] cityPlayer_IDs;
	/** 当前 User 所在城池玩家信息 */
	static String[] cityPlayer_Names;
	static String[] cityPlayer_armyName;
	static String[] cityPlayer_Country;
	static String[] cityPlayer_CountryName;
	static byte[] cityPlayer_Levels;
	static byte[] cityPlayer_inarmyDuty;
	static byte[] cityPlayer_Npc;

    /**
     * Each button array holds four values passed straight to isPointerAction and initButtonSelect.
     * It needs at least four entries before any run method is called.
     */
    static int[] CompReturnButton;
	static final String CompMenu_LabelName = "compmenu";
	static short[] CompTabPos;

  // Comp / Support UI
	static int CompType;
	static final int PlayerStatus_King = 0;
    //玩家页状态
    static int playerStatus;
	static boolean IsPressingSwitch;
	static byte[] roleStatus;
	static int ItemList_MainIDx = 0;
  static int ItemListIDx = 0;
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

    //征收结果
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

	static byte[] ownResourceNum;
	static byte[] ownFiefNum;
	static short[] ownCityNum;

	/** 竞标的id */
	/**	申请的城池*/
	static long applyCityId;
	static int applyCityX;
	static int applyCityY;
	static byte applyCityScale;

    //炮塔维护按钮位置
    private static int[] btnTurretRepairPosInfo;
	
    //图腾信息查看按钮位置
    private static int[] btnTotemCheckPosInfo;
	
	final static byte APPLYFIEFSTATUS_INFO = 0;
	final static byte APPLYFIEFSTATUS_INTOFIEF = 1;
    /**	申请城池的状态*/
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

    //竞选状态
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
	static byte payTypes = 0;
	static long electioner_id;
//----------------信息接口
    /** 玩家列表请求附言*/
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
	/**
     * The range is 0 to itemNum + 2. Values from itemNum up mark the page buttons.
     */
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
	/** 支持者数量 */
	static int SupportLength;
	static long adjustValue;
	static byte announceType;
	static final String announce_Infopanel = "announce";
	// coin needed to apply for a fief
	static long applyFiefNeedCoin;
	public static int[] button_LookReturn;
	static int[] button_WatchBattle;
	static int[] button_support;
	/** 竞选人数 */
	static short campaignNum;
	/** 竞选者官职 */
	static short[] campaignerDuty;
	/** 竞选者头像id */
	static short[] campaignerHeadIds;
	/** 竞选者等级 */
	static byte[] campaignerLevel;
	/** 竞选者名称 */
	static String[] campaignerName;
	static int cityInCountryIsShow;
	private static short[] cityTotemReturnBtnPos;
	/**
     * 0 is the initial value, with no click recorded. It also selects list mode 3 instead of 2.
     */
	private static int cityTotem_mainIdx;
	private static short curSelectTotemId;
	private static int curTotemItemSelectIdx;
	static String[] dutyInCountry;
	/**
	 * 推举
	 */
	static byte electionStatus;
	// 0, 1 or 2, set from electionStatus in initElection
	public static byte election_state=0;
    //战斗入口的状态
    /**
	 * Decides which arrays the detail panel reads from.
	 */
    static int enterBattleStatus;
	static boolean isCountryCoolectSuc;
	static byte isReqApply;
	static byte managestatus;
	static short[] neighborCity_x;
	static short[] neighborCity_y;
	private static short[] nowActiveTotemBtnPos;
	/**
     * The city that totem replies are applied to.
     */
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
	// 显示面板相关变量
	private static boolean totemListIsDrawScroll;
    /**
     * Set to true only by a successful yield reply.
     */
    static boolean yielSuccess = false;

	/**
	 * Read once when the class loads; later size changes are not picked up.
	 */
	// 屏幕尺寸及通用间距
	static int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil
			.getScreenH();
	/**
	 * Scales 5 px at a 240-wide screen: 480 wide gives 10.
	 */
	/**
	 * Integer division scales the gap to the screen width. A 240-pixel screen gives 5, 480 gives
	 * 10, and 320 gives 1600 / 240 = 6 with the fraction dropped.
	 */
	/**
	 * Fixed at zero, unlike GAP_X, so vertical spacing does not scale with the screen.
	 */
	/**
	 * Integer division truncates, e.g. 240 gives 5, 320 gives 6 (1600/240) and 480 gives 10.
	 */
	/**
	 * Scales the gap at 5 pixels per 240 of screen width with integer division, so 480 gives 10
	 * and 320 gives 6.
	 */
	/**
   * Scales a 5 px gap from a 240 px wide screen. Example: SCREEN_W 480 gives 10.
   */
	/**
   * The gap scales with screen width: 5 px at 240 and 10 px at 480.
   */
	/**
     * Multiplying before dividing keeps more precision: a width of 480 gives 10 and a width of 320
     * gives 6, not 5.
     */
	/**
	 * Computed once at class load. A 480-wide screen gives 480 * 5 / 240 = 10.
	 */
	static int GAP_X = 5 * SCREEN_W / 240, GAP_Y = 0;
  /**
   * Read once when the class loads, so later font changes do not update it.
   */
  /**
     * This is read once when the class loads, so later font changes are not picked up here.
     */
  /**
	 * Read once at class load; later font changes are not reflected here.
	 */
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
	//状态常量
	/** 城池内的主菜单控制状态*/
	static int STATUS_MAINMENU = 0;
	/**
     * Each status is one more than the previous, so MAINMENU..QUITTIP run 0..7; inserting a
     * constant shifts every later value.
     */
	static int STATUS_INFO = 1;
	static int STATUS_GARRISON = 2;

	final static short[][] mainTabs = {
	{ 2200, 2201 },
			{ 2253, 2252 },
			{ 2193, 2192 },
			{ 2170, 2169 },
			{ 2152, 2292 } };
	static int STATUS_PLAYER = 3;
	static int STATUS_NEIGHBOR = 4;
	static int STATUS_MANEGE = 5;
    /**更换城池*/
    static int STATUS_CHAGECITY = 6;
	static int STATUS_QUITTIP = 7;
	public static boolean isReqPoint = false;
	static boolean RelayBoolean = false;
	//data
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
//-----------------修复城墙
    static String RepairWall = "repairwall";
	/**
	 * This is computed once, when the class loads, from the font height then in effect.
	 */
	/**
   * The box is the font height plus 10 px of padding, computed once when the class loads.
   */
	/**
	 * box_h is set from the font height when the class loads, and initRepair sets it again.
	 */
	static int box_h = BasePaint.getFontHeight()+10;
	/**
		 * One flag per rank label, so RepairWallLabel_idx must stay within 0 to 5 here.
		 */
	/**
   * There is one request flag per ranking label value, 0..5.
   */
	/**
     * One pending-request flag for each rank slot 0 to 5.
     */
	static boolean[] RepairWall_Req = new boolean[] { false, false, false, false, false,
			false };
	/**
	 * Indexed by manage command index, so the "manage" group must hold no more than seven
	 * commands.
	 */
	static final short[] MANAGE_BUTTONRES = { 6759, 6760, 6761, 6762, 6764,
			6765, 12041 };
    /**城池内的资源管理状态*/
    static byte ManageStatus = 100;
	/** 是否绘制半透明遮罩 */
	static boolean isDrawFill = false;
	static String CountryResultStr = "";

	/**
     * Both texts are fetched once when the class loads, not each time a page opens.
     */
	static String CountryDec = SentenceExtraction.getSentenceByTitle(258,
			"di_说明国家征收", null);
	static String Infopanel_Country = "Infopanel_Country ";
	static String Infopanel_Common = "Infopanel_Common ";
	static String ComDec = SentenceExtraction.getSentenceByTitle(267,
			"di_说明城主竞选", null);
	static final short [][] CompTabs = {
		{2217, 2216},
		{2219,2218}};
	/**
	 * There is one row per tab, and both tables share the same first row.
	 */
	static final short[][] AccessTabs = { { 2213, 2212 },
			{ 2211, 2210 } };
	static final short[][] BattleTabs = { { 2213, 2212 },
			{ 2209, 2208 } };

	/*-----------------------------------------------大地图 侦查 圈地 收藏 驻守 功能---------------------*/
	static String Command_Name[] = {
		"popup_pro",
		"popup_in",
	};
	static String Fightlist_Name = "proPopup";
	static short Command_Res[][] = {
		{2942,2942},
		{2938,2938},
		};
	static boolean isReport = false;
	static boolean isdreation = false;
    /**
     * -1 matches none of the 0, 1 or 2 branches in state 68, so supporter lookups there do nothing
     * until it is set.
     */
    static int reportState = -1;
	static String Command_Response = "responsing";
	static boolean nearMainCity = false;
	static boolean isMainNei = false;
    /** 内政查看标记 */
    static boolean isNie = false;

	//fief
	static long CityFief_fiefid[]=new long[0];
	// -1 表示未请求
	static int reqCityInfoType = -1;
	static byte reqCityResult = -1;

    /**
     * Any value other than 0, including this -1, makes supporterNames lookups use row 1 instead of
     * CompType.
     */
    // SupportList
    static int campaignStatus = -1;
	private static boolean isReqCityTotemCtrl = false;
	private static boolean isReqCityTotemInfo = false;

	static void choosedTabInfo() {
		UIHandler.isDrawAlph = false;
		if (Info_MainIdx == 2) {
			// The owner opens their own role page, page status 75. Anyone else triggers a request
			// for the owner's info and waits in INFOSTATUS_KINGINFO.
			if (valneRen.data.City.getCityOwners(cityId).equals(Role.getName())) {
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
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
			if (City_ID == applyCityId) {
				City_fiefNum++;
			}
			for (int i = 0; neighborCity_IDs != null && i < neighborCity_IDs.length; i++) {
				if (neighborCity_IDs[i] == applyCityId) {
					neighborCity_fief[i]++;
				}
			}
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
					CountryPanel.openAdjustPanel(0, costNum,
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
					CountryPanel.openAdjustPanel(0, costNum,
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
					CountryPanel.openAdjustPanel(0, costNum,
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
						CountryPanel.openAdjustPanel(0, foodTip,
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
						CountryPanel.openAdjustPanel(0, foodTip,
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
						CountryPanel.openAdjustPanel(0, foodTip,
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
	
	public static void destroy()
	{
		Command.destroy();
		CommandList.destroy();
		valneRen.gameHD.comUI.CommandList.destroy();
		ItemList.destroy();	
	}
	
	static void choosedTabNeighbor()
	{
		int neighborNum = ItemList.getItemNum("neighbor");
		
		// The neighbor list has one row past the last city. Choosing that row shows a tip. Indices
		// above it are ignored.
		if(Neighbor_Mainidx == neighborNum)
		{						
			String title = SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null);	
			UtilAPI.initComTip(title);
		}
		else if(Neighbor_Mainidx < neighborNum)
		{
			UIHandler.isDrawAlph = true;
			
			// All neighborCity_* arrays share Neighbor_Mainidx, so they must be filled in the same
			// order and length as the "neighbor" list.
			initCityData(neighborCity_Name[Neighbor_Mainidx], neighborCity_OwnerName[Neighbor_Mainidx],
					neighborCity_OwnerLevel[Neighbor_Mainidx], neighborCity_Country[Neighbor_Mainidx],
					neighborCity_flag[Neighbor_Mainidx], neighborCity_IDs[Neighbor_Mainidx],
					neighborCity_traffic[Neighbor_Mainidx], neighborCity_trafficMax[Neighbor_Mainidx],
					neighborCity_defend[Neighbor_Mainidx], neighborCity_defendMax[Neighbor_Mainidx],
					neighborCity_x[Neighbor_Mainidx], neighborCity_y[Neighbor_Mainidx], 
					neighborCity_fief[Neighbor_Mainidx], neighborCity_fiefMax[Neighbor_Mainidx],
					neighborCity_scale[Neighbor_Mainidx], neighborCity_tax[Neighbor_Mainidx], 
					neighborCity_talenttype[Neighbor_Mainidx], neighborCity_talentvalue[Neighbor_Mainidx], 
					neighborCity_ge[Neighbor_Mainidx], neighborCity_geMax[Neighbor_Mainidx], false, "", 
					(byte)-1, null, null);
						addCityExtData(neighborCity_totemId[Neighbor_Mainidx], neighborCity_totemLeftTime[Neighbor_Mainidx], 
									neighborCity_turret[Neighbor_Mainidx], neighborCity_turretMax[Neighbor_Mainidx]);
			initCity();
			initNeighber();
		}
	}
	
	static void choosedTabPlayer()
	{
		int playerNum = ItemList.getItemNum("player");
		// Rows 0 to playerNum-1 are players. Row playerNum is the page-number entry, playerNum+1
		// is previous page and playerNum+2 is next page. Higher indices do nothing.
		if(Player_ItemlistIdx < playerNum)
		{		
			// Picking your own name opens the role page through PageMain status 75 rather than the
			// king info view.
			if(cityPlayer_Names[Player_ItemlistIdx].equals(Role.getName()))
			{
				 PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				 valneRen.gameHD.RoleManager.setInitIdx(0);
				 valneRen.gameHD.RoleManager.init();
			}
			else
			{
				FriendManage.initKingData(
						cityPlayer_Names[Player_ItemlistIdx], 
						cityPlayer_Npc[Player_ItemlistIdx], 
						cityPlayer_IDs[Player_ItemlistIdx], 
						cityPlayer_sex[Player_ItemlistIdx], 
						cityPlayer_Levels[Player_ItemlistIdx], 
						cityPlayer_Country[Player_ItemlistIdx],
						cityPlayer_CountryName[Player_ItemlistIdx], 
						popular[Player_ItemlistIdx], 
						popularRank[Player_ItemlistIdx],
						dutyInCountry[Player_ItemlistIdx],
						contribution[Player_ItemlistIdx], 
						ownCityNum[Player_ItemlistIdx],
						ownFiefNum[Player_ItemlistIdx],
						ownResourceNum[Player_ItemlistIdx], 
						battlePoint[Player_ItemlistIdx],
						roleStatus[Player_ItemlistIdx],
						cityPlayer_armyName[Player_ItemlistIdx],
						cityPlayer_inarmyDuty[Player_ItemlistIdx],
						cityPlayer_head[Player_ItemlistIdx],
						RoleInfoAchieve[Player_ItemlistIdx],
						RoleInfoCall[Player_ItemlistIdx]);
				
				initPlayer();
				status = STATUS_PLAYER;
				UIHandler.isDrawAlph = true;
			}			
		}
		else if (Player_ItemlistIdx == playerNum) // No. page
		{
			BaseInput.showText("compage",SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
								""+curPage,0,1,5,1,false);
		}
		else if(Player_ItemlistIdx == (playerNum + 1)) // Prev page
		{
			// Pages run from 1 to pageMax. The list is cleared and Player_REQRESULT is set to the
			// request sentence (53) until the new page arrives.
			if(curPage>1)
			{
				reqCityRoleList(curPage-1,cityId,valneRen.data.City.getNames(cityId));
				
				ItemList.delAllItem("player");	
				
				Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
			}		
		}
		else if(Player_ItemlistIdx == (playerNum + 2)) // Next page
		{
			if(curPage<pageMax)
			{			
				reqCityRoleList(curPage+1,cityId,valneRen.data.City.getNames(cityId));
				
				ItemList.delAllItem("player");		
				
				Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
			}	
		}		
	}
	
	static void choosedTabManage()
	{
		if( Manage_MainIdx == 0)
		{						
			// Each tab from 0 to 4 opens its management page only when the current role owns the
			// city. Every page gets its own ManageStatus and RoleManager.prostatus pair.
			// Non-owners go to initNoOwerCity instead.
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 99;
				RoleManager.prostatus = 30;
				RoleManager.isCityManager = true;	
				
				initManageExple();
			}
			else
			{
				initNoOwerCity();
			}
			
		}else if(Manage_MainIdx == 1)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 98;
				RoleManager.prostatus = 40;
				RoleManager.isCityManager = true;
				
				initManageTalent();	
			}
			else
			{
				ManageStatus = 88;
			    initNoOwerCity();
			}
			
		}else if( Manage_MainIdx == 2)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 97;
				RoleManager.prostatus = 50;
				RoleManager.isCityManager = true;	
				
				initManageTax();	
			}
			else
			{
				initNoOwerCity();
			}
			
		}else if(Manage_MainIdx == 3)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 96;
				RoleManager.prostatus = 60;
				RoleManager.isCityManager = true;	
				
				initManagerGassion();	
			}
			else
			{
				initNoOwerCity();
			}			
		}else if( Manage_MainIdx == 4)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 94;
				RoleManager.prostatus = 80;
				RoleManager.isCityManager = true;	
				
				initCityHomedown();
			}
			else
			{
				initNoOwerCity();
			}
		}
		else if(Manage_MainIdx == 5)
		{			
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 93;
				RoleManager.prostatus = 29;
				// Tab 5 sets the same state for owners and non-owners. The only difference is that
				// non-owners also get RoleManager.IsNoCityOwer set after init.
				RoleManager.isCityManager = true;	
				
				initManageEXAMCITY(2);
			}
			else
			{
				status = STATUS_MANEGE;
				ManageStatus = 93;
				RoleManager.prostatus = 29;
				RoleManager.isCityManager = true;	
				
				initManageEXAMCITY(2);	
				RoleManager.IsNoCityOwer = true;
		
			}
			
		}
		else if(Manage_MainIdx == 6)
		{
			// Tab 6 (totem) has no ownership check. It passes the owner name on to initCityTotem.
			status = STATUS_MANEGE;
			ManageStatus = 101;			
			initCityTotem(cityId, valneRen.data.City.getType(cityId), valneRen.data.City.getCityTotemId(cityId), 
					valneRen.data.City.getCityTotemLeftTime(cityId), valneRen.data.City.getCityOwners(cityId));			
		}
	}
	
	public static void drawApplyFief()
	{
		UtilAPI.drawComTip();
	}
	
	static int choosedTabRepairWallTop()
	{
		// RepairWall_IDX 0 does nothing, 1 goes to the previous page, 2 asks for a page number and
		// 3 goes to the next page. The method always returns -1.
		if(RepairWall_IDX != 0)
		{
			if(RepairWall_IDX == 1) // Prev page
			{
				if(RepairWallLabel_idx >= 0 && repair_rankpage != null && repair_rankpage[RepairWallLabel_idx] != null)
				{
					// This local curPage hides the static curPage field, so paging the repair
					// ranks never changes the player list page.
					int curPage = repair_rankpage[RepairWallLabel_idx][0];
					// repair_rankpage[label] holds {current page, last page}.
					// RepairWall_Req[label] blocks a second request for that label while one is
					// already marked as sent.
					if(curPage > 1 && !RepairWall_Req[RepairWallLabel_idx])
					{
						curPage--;
						valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
						if(fix_labelidx==3)
						{
							reqRepairRank(RepairWallLabel_idx,curPage);
						}else if(fix_labelidx==4)
						{
							reqRepairRank(RepairWallLabel_idx,curPage);
						}
						else
						{
							reqRepairRank(RepairWallLabel_idx,curPage);
						}
						
						RepairWall_Req[RepairWallLabel_idx] = true;
					}
				}
			}
			else if(RepairWall_IDX == 2) // No. page
			{
				BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),""+(int)repair_rankpage[RepairWallLabel_idx][0],0,1,5,1,false);
			}
			else if(RepairWall_IDX == 3 && RepairWallLabel_idx >= 0 && repair_rankpage != null
					&& repair_rankpage[RepairWallLabel_idx] != null) // Next page
			{
				int curPage = repair_rankpage[RepairWallLabel_idx][0];
				if(curPage < repair_rankpage[RepairWallLabel_idx][1] && !RepairWall_Req[RepairWallLabel_idx])
				{
					curPage++;
					valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
					
					if(fix_labelidx==3)
					{
						reqRepairRank(RepairWallLabel_idx,curPage);
					}else if(fix_labelidx==4)
					{
						reqRepairRank(RepairWallLabel_idx,curPage);
					}
					else
					{
						reqRepairRank(RepairWallLabel_idx,curPage);
					}
					
					RepairWall_Req[RepairWallLabel_idx] = true;
				}
			}
		}
		return -1;
	}	
	
	static void destoryFix()
	{
		// Nulling the arrays makes the repair-rank null checks fail until new data is stored.
		repair_myrank = null;
		repair_roleRank = null;
		repair_myContri = null;
		repair_rankpage = null;
		repair_roleId = null;
		repair_roleNm = null;
		repair_value = null;
	}
	
	static void destryRoleInfo()
	{
		// Shows the request sentence (53) and zeroed numbers while the next king's data is
		// loading.
		FriendManage.kingName = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingCountry = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingLevel = 0;
		FriendManage.kingDuty = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingPopular = 0L;
		FriendManage.kingBattlePoint = 0L;
		FriendManage.kingRank = 0;
		FriendManage.kingContri = 0L;
		FriendManage.kingArmyName = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
	}
	
	public static void draw()
	{		
		UIHandler.drawBakBufImage();	
		
		// The main menu is drawn without the first-level frame.
		if( status != STATUS_MAINMENU)
		{
			UIHandler.drawFirstLevelUI();
		}
		
		if(UIHandler.isDrawAlph)
		{
			// On the main menu the dim overlay is still drawn this frame, then switched off for
			// later frames.
			if(status ==  STATUS_MAINMENU)
			{
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0,BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}	
		// A pending tip replaces all page drawing, including the hourglass.
		if(UtilAPI.isTip)
		{
			UtilAPI.drawComTip();
		}
		else
		{
			if(CityManager.isReqPoint)
			{
				// Drawn before the page content, so the page draws over the centred hourglass.
				UtilAPI.drawHourGlass(
						(BaseUtil.getScreenW()-BaseRes.getResWidth(3030,0))/2, 
						(BaseUtil.getScreenH()-BaseRes.getResHeight(3030,0))/2);
			}
			
			if(status == STATUS_QUITTIP)
			{
				 UtilAPI.drawComTip();
			}				
			else if( status == STATUS_MAINMENU)
			{
				drawMainMenu();
			}		
			else if(status == STATUS_INFO)
			{
				drawInfo();				
			}
			else if(status == STATUS_GARRISON)
			{
				FiefManager.drawGarrison();
			}
			else if(status == STATUS_PLAYER)
			{
				drawPlayer();
			}
			else if(status == STATUS_NEIGHBOR)
			{
				drawNeighber();
			}
			else if(status == STATUS_MANEGE)
			{
				drawManage();
			}
			else if(status == STATUS_CHAGECITY)
			{
				FiefManager.drawComListChoose();
			}
			else if(status == 77)
			{
				UtilAPI.drawComTip();
			}
		}		
	}
	
	static void drawAccessSupportList()
	{
		UIHandler.drawComSecondUI((short)304);
		UtilAPI.drawButton(AccessReturnButton[0], AccessReturnButton[1], 40, AccessReturnButton[2], 2547,
				AccessSupportIDx == 1);
		
		// With no rows, sentence 53 shows until isAccssSupportReq is set, and sentence 276 shows
		// after.
		if(ItemList.getItemNum("AccessSupportList") == 0)
		{
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(!isAccssSupportReq
					? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: SentenceExtraction.getSentenceByTitle(276, "di_\u65e0\u652f\u6301", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 13421772, 0, 0);
		}
		else
		{
			short[] posInfo = ItemList.getPosInfo("AccessSupportList");
			short listX = posInfo[0];
			short listY = posInfo[1];
			short listW = posInfo[2];
			short listH = posInfo[3];
			// leave room for the scroll bar when it is drawn
			int itemW = listW + (ItemList.drawScroll("AccessSupportList", listX + listW, listY + 5, listH - 10) ? 0 : 20);
			// The clip is saved and restored so clipping to the list does not affect later
			// drawing.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, itemW, listH);
			for(int index = 0; index < ItemList.getItemNum("AccessSupportList"); index++)
			{
				int itemPos = ItemList.getItemPos("AccessSupportList", index);
				// only draw items inside the visible area
				if(itemPos - posInfo[4] < posInfo[3]
						&& itemPos - posInfo[4] + posInfo[5] / ItemList.getItemNum("AccessSupportList") - 3 > 0)
				{
					UtilAPI.drawBox(5, listX, listY + itemPos, itemW, comListPanel);
					// The highlight box follows ItemListIDx, while the text colour in the detail
					// follows Support_sel.
					if(ItemListIDx == index && AccessSupportIDx == 0)
					{
						UtilAPI.drawBox(3, listX - 2, listY - 3 + itemPos, itemW + 4, comListPanel + 6);
					}
					drawAccessSupportListDetail(index, listX + 5, itemPos + listY, itemW - 10, comListPanel);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	
	static void drawAccessSupportListDetail(int index, int x, int y, int width, int height)
	{
		int selColor = 3381657;
		boolean selected = AccessSupportIDx == 0 && Support_sel == index;
		
		// Only the first row of each supporter array is read, so index must be below the length of
		// supporterHeadIds[0].
		short headIcon = UtilAPI.getAsynchronousIcon(supporterHeadIds[0][index], 0);
		int headH = BaseRes.getResHeight(headIcon, 0);
		int headW = BaseRes.getResWidth(headIcon, 0);
		BaseRes.drawPng(headIcon, x, (height - headH) / 2 + y, 0);
		int textX = x + 5;
		// The two text lines sit at fontHeight/3 and fontHeight*4/3, exactly one font height
		// apart, to the right of the head icon.
		UtilAPI.drawString(supporterNames[0][index] + "(" + (int)supporterLevels[0][index]
				+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")",
				textX + headW + GAP_X + 5, y + BasePaint.getFontHeight() / 3, 0,
				selected ? selColor : UIHandler.SysFontColor[2]);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_\u5b98\u804c", null)
				+ Country.getDutyName(supporterDuty[0][index]), textX + headW + GAP_X + 5,
				BasePaint.getFontHeight() * 4 / 3 + y, 0, selected ? selColor : UIHandler.SysFontColor[2]);
	}

	/** 画进攻部队信息，防御兵信息 */
	static void drawBattleBattleListDetail(int itemIndex, int left, int y, int width, int itemHeight) {
		if (BattleInfo_Idx == 0 && Support_sel == itemIndex) {
		}

		String tempstring = null;
		int cur_beginY = y;
		int cur_beginX = left + 5;
		int lineheight = BasePaint.getFontHeight();
		tempstring = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + battleRoleNames[itemIndex] + "(" + battleRoleLevels[itemIndex]
				+ ")\n积分: " + battleScores[itemIndex] + "\n战斗已经结束";
		if (!battleIsOvers[itemIndex]) {
			tempstring = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + battleRoleNames[itemIndex] + "("
					+ battleRoleLevels[itemIndex] + ")";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(287, "di_积分", null) + battleScores[itemIndex] + "";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(288, "di_进攻部队", null) + battleCorpsNums[itemIndex];
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 2, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(289, "di_剩余敌人", null) + battleCitySoNums[itemIndex];
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 3, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(127, "di_城墙剩余", null) + battleCityDefs[itemIndex] + "";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 4, 0);
		} else {
			tempstring = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + battleRoleNames[itemIndex] + "("
					+ battleRoleLevels[itemIndex] + ")";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(287, "di_积分", null) + battleScores[itemIndex] + "";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(61, "di_提示战斗结束", null) + battleCorpsNums[itemIndex];
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 2, 0);
		}
	}

	private static void drawChangeTotem() {
		if (status_totem_change == 1) {
			UtilAPI.drawComTip();
		}
	}

	/** 画城市界面 */
	static void drawCity() {
		// A pending tip replaces the whole city screen for this frame.
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
			return;
		}
		// Dispatch on statusCity. Values 16 and 19 both draw attack info, and 3 and 22 both draw
		// the common tip. A value not listed here draws nothing.
		if (statusCity == 2) {
			Expedition.drawExped();
		} else if (statusCity == 0) {
			drawKingCityInfo();
		} else if (statusCity == 16) {
			Expedition.drawAttackInfo();
		} else if (statusCity == 3) {
			UtilAPI.drawComTip();
		} else if (statusCity == 5) {
			FriendManage.drawKing();
		} else if (statusCity == 6) {
			drawApplyFief();
		} else if (statusCity == 7) {
			FiefManager.drawComListChoose();
		} else if (statusCity == 8) {
			drawFief();
		} else if (statusCity == 9) {
			drawManageExple();
		} else if (statusCity == 10) {
			drawCountryCoolec();
		} else if (statusCity == 11) {
			drawCountryCoolectSure();
		} else if (statusCity == 12) {
			drawElection();
		} else if (statusCity == 13) {
			drawDretination();
		} else if (statusCity == 14) {
			drawFix();
		} else if (statusCity == 17) {
			CountryPanel.drawCountryDetail();
		} else if (statusCity == 19) {
			Expedition.drawAttackInfo();
		} else if (statusCity == 20) {
			// The mask is cleared right after it is painted, so each time isDrawFill is set the
			// fill is drawn on one frame only.
			if (isDrawFill) {
				isDrawFill = false;
				BasePaint.fillAlphaRect(0, 50, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
			}
			RoleManager.drawComPanel();
		} else if (statusCity == 21) {
			drawKingCityInfo();
			UIHandler.drawComPop();
		} else if (statusCity == 22) {
			UtilAPI.drawComTip();
		} else if (statusCity == 23) {
			drawCityTotem();
		} else if (statusCity == 24) {
			// 财宝
			Treasure.drawDetail_byCity();
		}
	}

	/** 画挑战竞选面板 */
	static void drawCityOwerComp() {
		UIHandler.drawNewSecondUI((short) 286);
		String min;
		String location;

		// isReq is recomputed on every draw. A zero or negative campaignTime shows the request
		// text and leaves the deadline and count blank.
		isReq = campaignTime <= 0;
		if (isReq) {
			location = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
			min = "";
		} else {
			// 城主信息
			location = SentenceExtraction.getSentenceByTitle(268, "di_当前城主", null)
					+ (reqCityInfoExport == 1 ? City_king : (World.cityOwnerNames == null ? City_king
							: World.cityOwnerNames[World.curCityIdx]));
			// Divides the remaining time by 1000 before formatting, so 90500 becomes 90.
			min = SentenceExtraction.getSentenceByTitle(269, "di_报名截止", null)
					+ (UtilAPI.secondToClockType(getCampaignRemainTime() / 1000))
					+ "\n"+SentenceExtraction.getSentenceByTitle(270, "di_竞选人数", null)+campaignNum+"\n";
		}
		String desc = ComDec;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		// 内容
		UtilAPI.drawStokeTextRect(location, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20, 0x7EF8C3, 0);
		// Starts one font height plus 5 below the owner line and shrinks the height by the same
		// amount, which is why 25 plus the font height is taken off.
		UtilAPI.drawStokeTextRect(min, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + BasePaint.getFontHeight() + 5, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + BasePaint.getFontHeight() + 5, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 25-BasePaint.getFontHeight(), UIHandler.SysFontColor[0], 0);
		// Look_MainIDx 0, 1 and 2 highlight return, confirm and detail in turn.
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
		UtilAPI.drawButton(button_SureComp[0], button_SureComp[1], 40, button_SureComp[2], 2659, Look_MainIDx == 1);
		UtilAPI.drawButton(button_CompDetail[0], button_CompDetail[1], 41, button_CompDetail[2], 2673,
				Look_MainIDx == 2);
	}

	/** 按图腾状态绘制 */
	private static void drawCityTotem() {
		if (status_totem == 0) {
			drawTotemMain();
		} else if (status_totem == 1) {
			drawOpenTotem();
		} else if (status_totem == 2) {
			drawExtendTotem();
		} else if (status_totem == 3) {
			drawChangeTotem();
		}
	}

	static void drawCommonTip() {
		UIHandler.drawNewSecondUI((short) 290);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		// 内容
		UtilAPI.drawStokeTextRect(Report, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20, 0x339999, 0);
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
	}

	static void drawCompDetail() {
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1]
				+ UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3]
				- UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, 287, false);

		UIHandler.drawNewSUIReturn();

		// 标签渲染
		LablePanel.draw("compmenu");

		// Tab 0 draws the competitor list and tab 1 draws the supporters.
		if (mainTabIdx == 1) {
			drawSupport();
		} else if (mainTabIdx == 0) {
			drawOtherComp();
		}

	}

	/** 画竞选者列表项 */
	static void drawCompListDetail(int itemIndex, int left, int y, int width, int height) {
		// A row is highlighted only when ReportComp_Idx is 0 and Support_sel equals this row.
		boolean isFosc = (ReportComp_Idx == 0 && Support_sel == itemIndex) ? true : false;
		short ImageId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[itemIndex], 0);
		int MiniImgHeight = BaseRes.getResHeight(ImageId, 0);
		int MiniImgWidth = BaseRes.getResWidth(ImageId, 0);
		// Centres the icon vertically. For example, a 60 pixel row with a 40 pixel icon draws it
		// at y + 10.
		int Toplenght = y + (height - MiniImgHeight) / 2;

		BaseRes.drawPng(ImageId, left, Toplenght, 0);
		int cur_beginX = left + 5;
		//姓名等级
		UtilAPI.drawString(campaignerName[itemIndex] + "("
				+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + campaignerLevel[itemIndex] } })
				+ ")", cur_beginX + MiniImgWidth + GAP_X, y + BasePaint.getFontHeight() / 3, 0,
				isFosc ? 0x7EF8C3 : UIHandler.SysFontColor[2]);
		// 官职
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
				+ Country.getDutyName(campaignerDuty[itemIndex]), cur_beginX + MiniImgWidth + GAP_X, y + 4 * BasePaint.getFontHeight() / 3,
				0, isFosc ? 0x339999 : UIHandler.SysFontColor[2]);
	}

	/** 更多-竞选者 */
	static void drawComptionerDetail() {
		UIHandler.drawNewSecondUI((short) 294);

		short ImageId = 0;
		// Picks the arrays by source: 0 is a competitor at OtherCompSel, 1 is a battle general at
		// Support_sel, and 2 is always supporter entry 0. Any other value keeps ImageId at 0 and
		// draws no name.
		if (enterBattleStatus == 0) {
			ImageId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[OtherCompSel], 0);
		} else if (enterBattleStatus == 1) {
			ImageId = UtilAPI.getAsynchronousIcon(prepareRoleHeadIds[Support_sel], 0);
		} else if (enterBattleStatus == 2) {
			ImageId = UtilAPI.getAsynchronousIcon(toSupporterHeadId[0], 0);
		}

		int MiniImgHeight = BaseRes.getResHeight(ImageId, 0);
		int MiniImgWidth = BaseRes.getResWidth(ImageId, 0);

		int Toplenght = UIHandler.NewSUIMainBakPos[4] + 5;
		BaseRes.drawPng(2529, UIHandler.NewSUIMainBakPos[0] + 5, Toplenght, 0);
		int BigHeight = BaseRes.getResHeight(2468, 0);
		// BigHeight, taken from resource 2468, also sets the gap before the second header drawn
		// further down.
		Toplenght += BigHeight + 5;
		// CompDeta_Idx is the focused element: 0 is the detail box, 1 is more, 2 is the list, 3 is
		// support and 4 is return.
		UtilAPI.drawButton(button_Comper[0], button_Comper[1], 40, button_Comper[2], 2547, CompDeta_Idx == 4);

		// The support button is drawn and highlighted only while IsNoReport is true.
		if (IsNoReport) {
			UtilAPI.drawButton(button_support[0], button_support[1], 40, button_support[2], 2669, CompDeta_Idx == 3);
		}
		// 更多
		UtilAPI.drawButton(button_more[0], button_more[1], 8, button_more[2], 3254, CompDeta_Idx == 1);
		int cur_beginX = UIHandler.NewSUIMainBakPos[0] + 10;
		int cur_beginY = Toplenght;
		UtilAPI.drawBox(5, button_box[0], button_box[1], button_box[2], button_box[3]);
		BaseRes.drawPng(ImageId, cur_beginX + 5, button_box[1] + (button_box[3] - MiniImgHeight) / 2, 0);
		if (enterBattleStatus == 0) {
			// 竞选者
			// 名字
			UtilAPI.drawString(campaignerName[OtherCompSel] + "("
					+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + campaignerLevel[OtherCompSel] } })
					+ ")", cur_beginX + MiniImgWidth + GAP_X, cur_beginY, 0,
					CompDeta_Idx == 0 ? 0x339999 : UIHandler.SysFontColor[2]);
			// 官职
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
					+ Country.getDutyName(campaignerDuty[OtherCompSel]), cur_beginX + MiniImgWidth + GAP_X, cur_beginY
					+ BasePaint.getFontHeight(), 0, CompDeta_Idx == 0 ? 0x7EF8C3
					: UIHandler.SysFontColor[2]);
		} else if (enterBattleStatus == 2) {
			// 支持者
			// 名字
			UtilAPI.drawString(toSupporterName[0] + "("
					+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + toSupporterLevel[0] } }) + ")",
					cur_beginX + MiniImgWidth + GAP_X, cur_beginY, 0,
					CompDeta_Idx == 0 ? 0x339999 : UIHandler.SysFontColor[2]);
			// 官职
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
					+ Country.getDutyName(toSupporterDuty[0]), cur_beginX + MiniImgWidth + GAP_X, cur_beginY
					+ BasePaint.getFontHeight(), 0, CompDeta_Idx == 0 ? 0x7EF8C3
					: UIHandler.SysFontColor[2]);
		} else if (enterBattleStatus == 1) {
			// 参战武将
			// 名字
			UtilAPI.drawString(prepareRoleNames[Support_sel] + "("
					+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + prepareRoleLevels[Support_sel] } })
					+ ")", cur_beginX + MiniImgWidth + GAP_X, cur_beginY, 0,
					CompDeta_Idx == 0 ? 0x339999 : UIHandler.SysFontColor[2]);
			// 参与部队
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(275, "di_参与部队", null)
					+ prepareCorpsSoAmounts[Support_sel], cur_beginX + MiniImgWidth + GAP_X, cur_beginY
					+ BasePaint.getFontHeight(), 0, CompDeta_Idx == 0 ? 0x7EF8C3
					: UIHandler.SysFontColor[2]);
		}
		// Moves below the detail box, then below the second header and its 10 pixel margin.
		cur_beginY += button_box[3];
		BaseRes.drawPng(2528, UIHandler.NewSUIMainBakPos[0] + 5, cur_beginY
				+ (UtilAPI.getButtonHeight(8) + 10 - BigHeight) / 2, 0);
		cur_beginY += BigHeight + 10;
		short[] itemList = ItemList.getPosInfo("ComperDeatilList");
		int ItemNum = ItemList.getItemNum("ComperDeatilList");
		if (ItemNum == 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, itemList[1], UIHandler.NewSUIMainBakPos[2] - 10,
					itemList[3]);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), itemList[0] + 5, itemList[1] + 5, 13421772,
					0, 0);
		} else {
			int relx = itemList[0];
			int rely = itemList[1];
			int FWid = itemList[2];
			int FHei = itemList[3];
			int curpos = itemList[4];
			// Divides by the item count, which cannot be zero here because the empty case took the
			// other branch. For example, itemList[5] = 300 with 5 items gives 300 / 5 - 3 = 57.
			int maxpos = itemList[5] / ItemList.getItemNum("ComperDeatilList") - 3;
			int curLIdx = ItemListIDx;
			int relHeight = FHei;
			int itemABSHeight = CityManager.comListPanel;
			// When drawScroll returns false, the 20 pixels kept for the bar are added to the list
			// width.
			FWid += ItemList.drawScroll("ComperDeatilList", relx + FWid, rely + 5, FHei - 10) ? 0 : 20;

			String supportText = SentenceExtraction.getSentenceByTitle(274, "di_支持数", null) + SupportLength;
			// Centres the support count across the panel width.
			cur_beginX = (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(274,
					"di_支持数", null)
					+ SupportLength))
					/ 2 + UIHandler.NewSUIMainBakPos[0];
			UtilAPI.drawString(supportText, cur_beginX, button_Comper[1]
					+ (button_Comper[3] - BasePaint.getFontHeight()) / 2, 0, 3407667);
			// Saves the current clip so it can be restored after the rows, because they are drawn
			// under a clip set to the list rectangle.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(relx, rely, FWid, relHeight);

			int curItemY;
			for (int i = 0; i < ItemNum; i++) {
				curItemY = ItemList.getItemPos("ComperDeatilList", i);
				// Skips rows lying wholly outside the viewport. A row stays drawn while its offset
				// from curpos is above -maxpos and at most FHei, and the clip trims any part that
				// sticks out.
				if (curItemY - curpos + maxpos <= 0 || curItemY - curpos > FHei) {
					continue;
				}
				UtilAPI.drawBox(5, relx, rely + curItemY - curpos, FWid, itemABSHeight);
				// The row frame shows only while focus is on the list, that is when CompDeta_Idx
				// is 2.
				if (curLIdx == i && CompDeta_Idx == 2) {
					UtilAPI.drawBox(3, relx - 3, rely - 3 + curItemY - curpos, FWid + 6, itemABSHeight + 6);
				}
				drawNoReportSupport(i, relx + 5, rely + curItemY - curpos, FWid - 10, itemABSHeight);
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// 选中详情框
		if (CompDeta_Idx == 0) {
			UtilAPI.drawBox(3, button_box[0] - 3, button_box[1] - 3, button_box[2] + 6, button_box[3] + 6);
		}
	}


	/**
	 * 推举
	 */
	private static final byte Election_Comp_List = 4;
	private static final byte Election_Comp_Detailes = 2;
	private static final byte Election_Comp_Support = 0;
	public static final byte Election_Ower_Defend = 6;
	private static final byte Election_Ower_Attack = 12;
	private static final byte Election_Ower_Attack_Support = 14;
	private static final byte Election_Ower_Support_Show = 68;
	private static final byte Election_Ower_Defend_Check_Attack = 18;
	private static final byte Election_Ower_Defend_Check_AttackFinish = 52;
	private static final byte Election_Ower_Defend_Check_Support = 22;
	private static final byte Election_Ower_Support_Common = 8;
	private static final byte Election_Common = 54;
	private static final byte Election_Fight_Pop = 66;
	private static final byte Election_Dretination = 67;
	private static final byte Election_FriendManage = 65;
	private static final byte Election_Ower_Expedition = 64;
	private static final byte FIEF_EXPED=2;
	private static final byte FIEF_COMPERlIST=3;
	private static final byte FIEF_COMPERlIDETAIL=4;

	static void drawComptionerList()
	{
		UIHandler.drawNewSecondUI((short)293);

		UtilAPI.drawButton(CompReturnButton[0],
				CompReturnButton[1], 40, CompReturnButton[2], 2547,
				ReportComp_Idx == 2);
		UtilAPI.drawButton(ReportCompButton[0],
				ReportCompButton[1], 41, ReportCompButton[2], 2670,
				ReportComp_Idx == 1);

		//列表为空时显示提示
		if (ItemList.getItemNum("ReportCompList") == 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10,
					13421772, 0, 0);

		} else {
			short[] compList = ItemList.getPosInfo("ReportCompList");
			int compListX = compList[0];
			int compListY = compList[1];
			int compListWidth = compList[2];
			int compListHeight = compList[3];
			// When drawScroll reports that no scrollbar is needed, the list takes the 20 px the
			// bar would have used. The clip, the row boxes and the row text all use this widened
			// width.
			int comListW = compListWidth
					+ (ItemList.drawScroll("ReportCompList",
							compListX +compListWidth, compListY+5,
							compListHeight-10) ? 0 : 20);
			// Save the caller's clip so the rows can be clipped to the list area, then restore it
			// once the loop ends.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(compListX, compListY, comListW,
					compListHeight);
			for (int compListIndex = 0; compListIndex < ItemList
					.getItemNum("ReportCompList"); compListIndex++) {
				// 绘制选残背景图
				int itemY = ItemList.getItemPos("ReportCompList",
						compListIndex) - compList[4];
				UtilAPI.drawBox(5, compListX, compListY + itemY, comListW,
						comListPanel);
				// The selection frame sits 3 px outside the row and is drawn only while focus is
				// on the list (ReportComp_Idx 0). Values 1 and 2 highlight the report and return
				// buttons instead.
				if (ItemListIDx == compListIndex && ReportComp_Idx == 0) {
					UtilAPI.drawBox(3,
							compListX - 3, compListY - 3 + itemY,
							comListW + 6, comListPanel + 6);
				}
				drawCompListDetail(compListIndex, compListX + 5, compListY+ itemY, comListW,
						comListPanel);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}
	}

	static void drawCountryCoolec()//征收
	{
		UIHandler.drawNewSecondUI((short)8915);
		String str = "";
		String tipText = "";

		// This compares localized names, so both sides must come from the same sentence table for
		// a capital to be recognised.
		if (valneRen.data.City.getTypeName(City_Scale).equals(SentenceExtraction.getSentenceByTitle(251, "di_都城",null))) {
			tipText = SentenceExtraction.getSentenceByTitle(252, "di_提示不能征收", null);
		} else if (nearMainCity) {
			tipText = SentenceExtraction.getSentenceByTitle(259, "di_提示门户城池", null);
		} else {
			// A MaxCoin of 0 is taken to mean the figures have not arrived yet. The pending text
			// is shown and the confirm button stays hidden until MaxCoin is non-zero.
			if (MaxCoin == 0)
				isReq = true;
			else
				isReq = false;
			if (isReq) {
				tipText = SentenceExtraction.getSentenceByTitle(219, "di_请求中",null);
			} else {
				// CountryCResu 1 and 3 show the totals plus a reason why nothing can be collected.
				// 2 shows the daily limit. 0 shows the totals, today's count and the confirm
				// prompt. Any other value leaves the text empty.
				if (CountryCResu == 1) {
					tipText = SentenceExtraction.getSentenceByTitle(260, "di_资源累积", null)
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)
							+ ": "
							+ CurCoin
							+ "/"
							+ MaxCoin
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null)
							+ ": "
							+ CurFood
							+ "/"
							+ MaxFood + "\n";
					tipText = tipText + SentenceExtraction.getSentenceByTitle(261, "di_不能征收", null);
				} else if (CountryCResu == 2) {
					tipText = SentenceExtraction.getSentenceByTitle(262, "re_征收已满", 
							new String[][] {{"数量", "" + MaxCollectNum}});
				} else if (CountryCResu == 3) {
					tipText = SentenceExtraction.getSentenceByTitle(260, "di_资源累积", null)
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)
							+ ": "
							+ CurCoin
							+ "/"
							+ MaxCoin
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null)
							+ ": "
							+ CurFood
							+ "/"
							+ MaxFood + "\n";
					tipText = tipText +  SentenceExtraction.getSentenceByTitle(263, "di_没有资源", null);
				} else if (CountryCResu == 0) {

					tipText = SentenceExtraction.getSentenceByTitle(260, "di_资源累积", null)
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)
							+ ": "
							+ CurCoin
							+ "/"
							+ MaxCoin
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null)
							+ ": "
							+ CurFood
							+ "/"
							+ MaxFood
							+ "\n"
							+ "今日征收次数"
							+ CurCollectNum
							+ "/"
							+ MaxCollectNum
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(265, "di_是否征收", null);
				}
			}
		}
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		UtilAPI.drawStokeTextRect(tipText+str, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2]
						- 20, UIHandler.NewSUIMainBakPos[5] - 20, UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(button_LookReturn[0],
				button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
		// The confirm button appears only when data has loaded, the result is 0 and the city is
		// not a gateway city. Look_MainIDx 0 selects return, 1 selects confirm and 2 selects the
		// third button.
		if(!isReq){
			if(CountryCResu==0 && !nearMainCity){
				
				UtilAPI.drawButton(button_surebutton[0],button_surebutton[1], 40, button_surebutton[2], 2570, Look_MainIDx==1);
			}
		}
		UtilAPI.drawButton(button_drenation[0], button_drenation[1], 40, button_drenation[2],2659, Look_MainIDx==2);		
	}

	static void drawCountryCoolectSure() {
		if (MaxCoin == 0)
			UIHandler.drawNewSecondUI((short)8916);
		else
			UIHandler.drawNewSecondUI((short)8916);
		String str = "";
		if (MaxCoin == 0)
			isReq = true;
		else
			isReq = false;
		if (isReq) {
			str = SentenceExtraction.getSentenceByTitle(219, "di_请求中",null);
		} else {
			// A null result string is shown as the "unknown" sentence.
			if (CountryResultStr == null)
				str = SentenceExtraction.getSentenceByTitle(185, "di_未知",null);
			else
				str = CountryResultStr;
		}
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		UtilAPI.drawStokeTextRect(str, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20, UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(button_LookReturn[0],
				button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
	}

	static void drawDretination()
	{
		if(isdreation){
			UIHandler.drawNewSecondUI((short)287);
		}else{
			UIHandler.drawNewSecondUI((short)8313);
		}
		short[] booklist = InfoPanel.getPosInfo(Infopanel_Common);
		int bookListX = booklist[0];
		int bookListY = booklist[1];
		int bookListWidth = booklist[2];
		int bookListHeight = booklist[3];
		int bookListScroll = booklist[5];
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
		// Same rule as the other lists: without a scrollbar the text area gains 20 px.
		int bookListW =  bookListWidth
				+ (InfoPanel.
						drawScroll(Infopanel_Common,
								bookListX +  bookListWidth, bookListY + 5,
								bookListHeight - 10) ? 0 : 20);

		// The text origin moves up by booklist[5] as the panel scrolls, while the second
		// coordinate pair stays at the unscrolled panel top.
		UtilAPI.drawStokeTextRect(dretination,
				bookListX +5, bookListY+5-bookListScroll,
				bookListX + 5, bookListY+5 + 0, bookListW - 10,
				bookListHeight, UIHandler.SysFontColor[0], 0);
		UtilAPI.drawButton(Dretinationreturn[0],
				Dretinationreturn[1], 40, Dretinationreturn[2], 2547, dretination_idx==0);

	}

	public static void drawElection() {
		// Each status value selects exactly one screen, so the status constants must stay
		// distinct. A value that matches none draws nothing. Check_Attack and Check_AttackFinish
		// both draw the same detail view.
		if (electionStatus == Election_Ower_Support_Common) {
			drawOtherCompSupport();
		} else if (electionStatus == Election_Ower_Defend) {
			drawSupportSB();
		} else if (electionStatus == Election_Comp_List) {
			drawComptionerList();
		} else if (electionStatus == Election_Comp_Detailes) {//详细人物
			drawCompDetail();
		} else if (electionStatus == Election_Comp_Support) {
			drawCityOwerComp();
		} else if (electionStatus == Election_Ower_Defend_Check_Attack) {
			drawElectionerCheck();
		} else if (electionStatus == Election_Ower_Defend_Check_Support) {
			drawTabBattle();
		} else if (electionStatus == Election_Ower_Attack_Support) {
			drawAccessSupportList();
		} else if (electionStatus == Election_Ower_Attack) {
			drawTabAccess();
		} else if (electionStatus == Election_Ower_Defend_Check_AttackFinish) {
			drawElectionerCheck();
		} else if (electionStatus == Election_Common) {	// 普通提示
			drawCommonTip();
		}
		// 远征
		else if (electionStatus == Election_Ower_Expedition) {
			Expedition.drawExped();
		}
		else if (electionStatus == Election_Fight_Pop) {
			drawFightPop();
		}else if (electionStatus==Election_Dretination){
			drawDretination();
		}
		else if (electionStatus == Election_FriendManage) {
			FriendManage.drawKing();
		}else if(electionStatus == Election_Ower_Support_Show){
			drawSupportList();
		}

	}

	public static void drawElectionerCheck()
	{
		drawComptionerDetail();

	}

	private static void drawExtendTotem() {
		if (status_totem_extend == 1) {
			CountryPanel.drawAdjustBar();
		}
	}

	static void drawFief()
	{
		drawFiefInfo();
		// 0 shows only the fief page. Any other value draws an overlay, which is why the info page
		// is always painted first.
		if (statusFief != 0) {
			if (statusFief == 1) {
				UtilAPI.drawComTip();
			}
			else if (statusFief == FIEF_EXPED) {
				Expedition.drawExped();
			}
			else if (statusFief == FIEF_COMPERlIST) {
				FiefManager.drawComListChoose();
			}
			else if (statusFief == FIEF_COMPERlIDETAIL) {
				RoleManager.drawComPanel();
			}
		}
	}
	
	static void drawFiefInfo() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1],
				boxBakPos[2],boxBakPos[3],8285);
		UIHandler.drawSecondComBak(infomainpos[0], infomainpos[1],RightBlockWidth + 5, infomainpos[3]);
		int[] clip = BasePaint.getClip();
		int imgH = BaseRes.getResHeight(10454, 0);
		// The header image is drawn twice, each time clipped to half the block and to the image
		// height. The left copy uses transform 0; the right copy uses transform 2 and is aligned
		// to the right edge. With RightBlockWidth 195 the block is 200 px and each half is 100 px.
		BasePaint.setClip(infomainpos[0], infomainpos[1]+2, (RightBlockWidth + 5)/2, imgH);
		BaseRes.drawPng(10454, infomainpos[0]+2,
				infomainpos[1]+2, 0);
		BasePaint.setClip(infomainpos[0]+(RightBlockWidth + 5)/2, infomainpos[1]+2,
				(RightBlockWidth + 5)/2, imgH);
		BaseRes.drawPng(10454, infomainpos[0]+(RightBlockWidth + 5)-BaseRes.getResWidth(10454, 0)-2,
				infomainpos[1]+2, 2);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		int imgW = BaseRes.getResWidth(10485, 0);
		imgH = BaseRes.getResHeight(10485, 0);
		// Centre the emblem horizontally in the block and vertically within the header image's
		// height.
		BaseRes.drawPng(10485,
				infomainpos[0]+
				(RightBlockWidth + 5 - imgW) / 2, infomainpos[1] + (BaseRes.getResHeight(10454, 0) - imgH) / 2+2,	0);
		int tmpX = infomainpos[0]+10;
		int tmpY = infomainpos[1]+UtilAPI.getButtonHeight(1)+5;
		CommandList.draw("comfief", true, false);
		// substring(0, 1) needs a non-empty type name, otherwise it throws.
		String scale =  valneRen.data.City.getTypeName(Fief_cityscale).substring(0, 1);
		String temp = SentenceExtraction.getSentenceByTitle(243, "di_正常",null);
		// Fief_fiefstatus 0 is normal, 1 is truce and 2 is novice protection. Any other value
		// shows as normal.
		if (Fief_fiefstatus==1)
			temp = SentenceExtraction.getSentenceByTitle(244, "di_免战",null);
		else if(Fief_fiefstatus==2)
			temp = SentenceExtraction.getSentenceByTitle(245, "di_新手保护",null);
		// cityInfo and cityinfoName are parallel arrays. Index 0 is the fief name with an empty
		// label, drawn alone in its own colour above the labelled rows.
		String[] cityInfo=new String[]
				{     Fief_fiefname,
				(Fief_fieflevel+SentenceExtraction.getSentenceByTitle(1586, "di_级",null)),
				temp,
				Fief_country+(Fief_countryFlag.equals("未知")?"":"("+Fief_countryFlag+")"),
				Fief_cityname+"("+scale+" "+Fief_cityx+","+Fief_cityy+")",
				Fief_king+"("+Fief_kinglevel+SentenceExtraction.getSentenceByTitle(1586, "di_级",null)+")"};
		String[] cityinfoName=new String[]{"",SentenceExtraction.getSentenceByTitle(223, "di_等级",null)+": ",SentenceExtraction.getSentenceByTitle(1978, "di_标题状态",null)+": ",
				SentenceExtraction.getSentenceByTitle(2093, "di_国家",null)+": ",SentenceExtraction.getSentenceByTitle(246, "di_所在",null)+": ",
				SentenceExtraction.getSentenceByTitle(1969, "di_标题君主",null)+": "};
		UtilAPI.drawString(cityInfo[0], tmpX, tmpY, (byte)0, 15204202);
		tmpY+=BasePaint.getFontHeight()+10;
		for (int index=1;index<cityinfoName.length;index++){
			UtilAPI.drawString(cityinfoName[index], tmpX, tmpY, (byte)0, 6280918);
			// Width left for the value is the block minus 20 px padding minus the label width. For
			// example, a 200 px block with a 40 px label leaves 140 px. Longer values scroll
			// instead of being cut off.
			int cityInfoWidth = ( RightBlockWidth
					+5) - 20 - BasePaint.getStringWidth(cityinfoName[index]);
			if (BasePaint.getStringWidth(cityInfo[index]) > cityInfoWidth){
				// Each row uses its own RollField key so rows keep separate scroll positions.
				RollField.draw("DRAWFIEFINFO" + (index), cityInfo[index],
						tmpX + BasePaint.getStringWidth(cityinfoName[index]), tmpY,
						cityInfoWidth, true, 16383799);
			}else{
				UtilAPI.drawString(cityInfo[index], tmpX + BasePaint.getStringWidth(cityinfoName[index]), tmpY, (byte)0,  16383799);
			}
			tmpY+=BasePaint.getFontHeight()+5;
		}
		Expedition.drawRight();
	}


	static void drawFightPop() {
		// The frame extends 5 px beyond the command list on every side.
		UtilAPI.drawBox(4, CommandList.getPosInfo(Fightlist_Name)[0] - 5, CommandList.getPosInfo(Fightlist_Name)[1] - 5,CommandList.getPosInfo(Fightlist_Name)[2] + 10, CommandList.getPosInfo(Fightlist_Name)[3] + 10);
		CommandList.draw(Fightlist_Name, true);
	}
	//修复
	public static void drawFix() {
		if(fixStatus==1){
			drawFixInfo();
		}else if(fixStatus==2){
			CountryPanel.drawAdjustBar();
		}
		else if(fixStatus==3){
			UtilAPI.drawComTip();
		}
	}
	//城池信息页面
	public static void drawFixInfo()
	{
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,	UIHandler.NewSUIMainBakPos[2] + 40,
				UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8904, false);
		UIHandler.drawNewSUIReturn();
		LablePanel.draw("fixcity");
		//修城
		if(fix_labelidx == 0 || fix_labelidx == 1 || fix_labelidx == 2){
			drawFixInfoTabWall();
		}
		//修复
		else if(fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5){
			drawRepair();
		}
		// The return button is highlighted when fix_mainidx is 1. fix_mainidx 0 leaves focus on
		// the tab content.
		UtilAPI.drawButton(fix_returnBtn[0], fix_returnBtn[1], 40,
					fix_returnBtn[2], 2547, fix_mainidx == 1 ? true : false);
	}
	//修复
	public static void drawFixInfoTabWall(){
		// The list is highlighted only when both its own focus (fixwall_mainidx 1) and the page
		// focus (fix_mainidx 0) point at it.
		CommandList.draw("fixwall",  fixwall_mainidx ==1 && fix_mainidx == 0 ? true : false, false);

		short[] infobookList = InfoPanel.
				getPosInfo("fixwall");
		int infobookListX = infobookList[0];
		int infobookListY = infobookList[1];
		int infobookListWidth = infobookList[2];
		int infobookListHeight = infobookList[3];
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5
				,  UIHandler.NewSUIMainBakPos[4] + 5+UIHandler.LableH,
				UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH);
		int infobookListW = infobookListWidth
				+ (InfoPanel.drawScroll("fixwall",
						infobookListX + infobookListWidth, infobookListY+5, infobookListHeight-10)? 0 : 20);
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(infobookListX, infobookListY, infobookListW, infobookListHeight);
		// fix_turrets, fix_defends and fix_traffics each hold current then maximum, so each needs
		// at least two entries. fixinfo has three entries, so fix_labelidx must be 0 to 2, which
		// drawFixInfo guarantees before calling here.
		String[] fixinfo=new String[]
				{  SentenceExtraction.getSentenceByTitle(2789, "di_炮塔",null)+":"+fix_turrets[0]+"/"+fix_turrets[1],
				SentenceExtraction.getSentenceByTitle(130, "di_城墙",null)+fix_defends[0]+"/"+fix_defends[1],
				SentenceExtraction.getSentenceByTitle(2080, "di_道路",null)+":"+fix_traffics[0]+"/"+fix_traffics[1]};
		UtilAPI.drawString(fixinfo[fix_labelidx], infobookListX + 5, infobookListY+5, 0, 8321219);
		// The description starts two font lines below the panel top, leaving room for the status
		// line. Its height is reduced by the same two lines so it stays inside the panel.
		int defY = infobookListY + (FontH);
		defY += (FontH);
		
			String fixDetail = "";
			// Only tabs 0 to 2 have a description. Any other index draws an empty string.
			if(fix_labelidx == 0){
				fixDetail = SentenceExtraction.getSentenceByTitle(2790, "di_修塔说明",null);
			}
			else if(fix_labelidx == 1){
				fixDetail =  SentenceExtraction.getSentenceByTitle(208, "di_说明修墙",null);
			}
			else if(fix_labelidx == 2){
				fixDetail =  SentenceExtraction.getSentenceByTitle(209, "di_说明修路",null);
			}
			BasePaint.setColor(3328089);
			BasePaint.drawStringRect(fixDetail, infobookListX + 5, defY, infobookListX + 5, defY,
					infobookListW-10, infobookListHeight-FontH*2);
			// Restore the caller's clip saved before the text was drawn.
			BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);  	
	}

  static void drawInfo() {
    // Any other infoStatus value draws nothing. INTOFIEF and SWITCHOWNFIEF draw the same fief
    // list.
    if (infoStatus == INFOSTATUS_APPLY) {
      drawApplyFief();
    } else if (infoStatus == INFOSTATUS_KINGINFO) {
      FriendManage.drawKing();
    } else if (infoStatus == INFOSTATUS_INTOFIEF) {
      FiefManager.drawComListChoose();
    } else if (infoStatus == INFOSTATUS_FIEFCHECK) {
      drawFief();
    } else if (infoStatus == INFOSTATUS_FIX) {
      drawFix();
    } else if (infoStatus == INFOSTATUS_ANNOUNCE) {
      drawInfoAnnounce(8289, null);
    } else if (infoStatus == INFOSTATUS_SWITCHOWNFIEF) {
      FiefManager.drawComListChoose();
    } else if (infoStatus == INFOSTATUS_TOTEM) {
      drawCityTotem();
    }
  }

  static void drawInfoAnnounce(int caption, String info) {
    // A non-null info string takes the place of the caption id as the title.
    if (info != null)
      UIHandler.drawNewSecondUI(info);
    else
      UIHandler.drawNewSecondUI((short) caption);
    UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
        UIHandler.NewSUIMainBakPos[4] + 5,
        UIHandler.NewSUIMainBakPos[2] - 10,
        UIHandler.NewSUIMainBakPos[5] - 10);

    short[] posInfo = InfoPanel.getPosInfo("announce");
    short posX = posInfo[0];
    short posY = posInfo[1];
    short maxW = posInfo[2];
    short maxH = posInfo[3];
    boolean canScroll = InfoPanel.drawScroll("announce", posX + maxW,
        posY + 5, maxH - 10);
    // without a scroll bar the text may use its width too
    int textW = maxW + (canScroll ? 0 : 20);
    String nothing = SentenceExtraction.getSentenceByTitle(197, "di_没有公告", null);
    // A non-zero annoucekindType picks the second placeholder instead of the first.
    nothing = annoucekindType != 0 ? SentenceExtraction.getSentenceByTitle(2269,
        "di_没有宣言", null) : nothing;
    // announce must be non-null because equals is called on it. An empty announce shows the
    // placeholder chosen above.
    UtilAPI.drawStokeTextRect(
        (!announce.equals("")) ? announce : nothing, posX + 5, posY + 5
            - InfoPanel.getPosInfo("announce")[5], posX, posY, textW,
        maxH, 13421772, 0);
    CommandList.draw("announce", Fix_Mainidx == 1, false);
  }

  static void drawJoinBattleListDetail(int idx, int x, int y, int w, int h) {
    // The row is highlighted only when focus index 0 is active and this row is selected.
    boolean isChoose = ((BattleIDx == 0) && (Support_sel == idx));

    // idx must be valid in every prepare array and in prepareCorpsSoAmounts.
    short imgId = UtilAPI.getAsynchronousIcon(prepareRoleHeadIds[idx], 0);
    int imgH = BaseRes.getResHeight(imgId, 0);
    int imgW = BaseRes.getResWidth(imgId, 0);
    // Centres the icon vertically. Example: h 60 and imgH 40 give y + 10.
    BaseRes.drawPng(imgId, x, y + (h - imgH) / 2, 0);
    UtilAPI.drawString(prepareRoleNames[idx] + "(" + (int) prepareRoleLevels[idx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", x + 5 + imgW + GAP_X, y, 0, isChoose ? 8321219 : UIHandler.SysFontColor[2]);

    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(282, "di_支持人数", null) + (int) prepareRolesupporterNums[idx], x + 5 + imgW + GAP_X, y + BasePaint.getFontHeight(),
        0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);

    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(283, "di_参战部队", null) + prepareCorpsSoAmounts[idx], x + 5 + imgW + GAP_X, y + 2 * BasePaint.getFontHeight(),
        0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);
  }

  static void drawKingCityInfo() {
    valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 8279);
    UIHandler.drawSecondComBak(ShowKingCityInfoBakPos[0], ShowKingCityInfoBakPos[1], ShowKingCityInfoBakPos[2], ShowKingCityInfoBakPos[3]);

    short cityIconId = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0);
    int cityIconW = BaseRes.getResWidth(cityIconId, 0);
    int cityIconH = BaseRes.getResHeight(cityIconId, 0);
    // Spreads the spare height over 6 gaps after the icon and four button rows. For a city outside
    // the player's country, 10 px and one type-40 button height are also kept free at the bottom.
    // Example: (300 - 40 - 4*30) / 6 = 23.
    int gap_y = (Country.getName().equals(City_country)) ? ((ShowKingCityInfoBakPos[3] - cityIconH - UtilAPI.getButtonHeight((byte) 8) * 4) / 6) : ((ShowKingCityInfoBakPos[3] - cityIconH - UtilAPI.getButtonHeight((byte) 8) * 4 - 10 - UtilAPI.getButtonHeight((byte) 40)) / 6);

    int drawX = ShowKingCityInfoBakPos[0] + 5;
    int drawY = ShowKingCityInfoBakPos[1] + gap_y;
    BaseRes.drawPng(cityIconId, drawX + 5, drawY, 0);

    UtilAPI.drawString(City_Name, drawX + cityIconW + 10, drawY, 0, 16383799);
    UtilAPI.drawString("(" + City_x + "," + City_y + ")", drawX + cityIconW + 10 + BasePaint.getStringWidth(City_Name), drawY, 0, 16383799);

    drawY += FontH;
    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(190, "di_规模", null), drawX + cityIconW + 10, drawY, 0, 3381657);
    UtilAPI.drawString(valneRen.data.City.getTypeName(City_Scale), drawX + cityIconW + 10 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + " "), drawY, 0, 15204202);

    // drawY is the icon top plus FontH here, so adding cityIconH - FontH lands on the icon's
    // bottom edge before adding the gap.
    drawY = drawY + cityIconH - FontH + gap_y;

    // City_king and City_country must be non-null because equals is called on them. Empty values
    // show the placeholder.
    String strKing = City_king;
    String strCountry = City_country + "(" + City_flag + ")";

    SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
    strKing = (City_king.equals("")) ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : strKing + "(" + City_kinglevel + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")";
    if (City_country.equals("")) {
      strCountry = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
    }
    if (City_defend >= 0 && City_defendMax >= 0) {
      String strGarrison = City_defend + "/" + City_defendMax;
    }

    String strTotem = valneRen.data.City.getTotemName(City_totemId);

    // strShowName and strShowInfo are parallel arrays. Index i of one labels index i of the other,
    // and the loop below depends on their order.
    String[] strShowName = { SentenceExtraction.getSentenceByTitle(2093, "di_国家", null) + ": ",
        SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + " ",
        SentenceExtraction.getSentenceByTitle(193, "di_天赋", null) + " ",
        SentenceExtraction.getSentenceByTitle(194, "di_税率", null) + " ",
        SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ": ",
        SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null) + ": ",
        SentenceExtraction.getSentenceByTitle(2782, "di_图腾", null) + ": " };

    String[] strShowInfo = { strCountry, strKing, valneRen.data.City.getTraitName(City_talentType) + "+" + City_talentVal + "%", City_rate + "%", City_garrisonNum + "/" + City_garrisonMax, City_fiefNum + "/" + City_fiefMax, strTotem };

    drawX += 5;
    int show_y = drawY + (UtilAPI.getButtonHeight((byte) 8) - BasePaint.getFontHeight()) / 2;
    int show_x = drawX;
    int changeLine_y = show_y;
    for (int i = 0; i < strShowName.length; i++) {
      // The last entry is the totem. Its label goes in the right column, one row above the first
      // row. Its value uses show_x, which index 5 (odd) has already moved to the right column, so
      // the entry order must stay as it is.
      if (i == strShowName.length - 1) {
        // the last entry goes one row above the first row, in the right column
        int totemX = ShowKingCityInfoBakPos[0] + ShowKingCityInfoBakPos[2] / 2 + 5;
        int totemY = show_y - UtilAPI.getButtonHeight((byte) 8) - gap_y;
        UtilAPI.drawString(strShowName[i], totemX, totemY, 0, 3381657);
        // Values wider than this go into a RollField keyed by the entry index, so each entry keeps
        // its own field.
        int subWindowW = ShowKingCityInfoBakPos[2] / 2 - 45 - BasePaint.getStringWidth(strShowName[i]) - UtilAPI.getButtonWidth((byte) 8);
        if (BasePaint.getStringWidth(strShowInfo[i]) > subWindowW) {
          RollField.draw("CITYMANAGERSHOW" + i, strShowInfo[i],
              show_x + BasePaint.getStringWidth(strShowName[i]), totemY, subWindowW, true, 15204202);
        } else {
          UtilAPI.drawString(strShowInfo[i], show_x + BasePaint.getStringWidth(strShowName[i]), totemY, 0, 15204202);
        }
      } else {
        // Entries 0 to 5 fill two columns: an even index after 0 starts a new row at the left, and
        // an odd index goes to the right. This gives rows (0,1), (2,3), (4,5).
        if (i % 2 == 0 && i != 0) {
          show_x = drawX;
          changeLine_y += UtilAPI.getButtonHeight((byte) 8) + gap_y;
        } else if (i != 0) show_x = ShowKingCityInfoBakPos[0]
            + ShowKingCityInfoBakPos[2] / 2 + 5;
        UtilAPI.drawString(strShowName[i], show_x, changeLine_y, 0, 3381657);
        int subWindowW = ShowKingCityInfoBakPos[2] / 2 - 45 - BasePaint.getStringWidth(strShowName[i]) - UtilAPI.getButtonWidth((byte) 8);
        if (BasePaint.getStringWidth(strShowInfo[i]) > subWindowW) {
          RollField.draw("CITYMANAGERSHOW" + i, strShowInfo[i],
              show_x + BasePaint.getStringWidth(strShowName[i]), changeLine_y, subWindowW, true, 15204202);
        } else {
          UtilAPI.drawString(strShowInfo[i], show_x + BasePaint.getStringWidth(strShowName[i]), changeLine_y, 0, 15204202);
        }
      }
    }

    int announce_y = changeLine_y + (UtilAPI.getButtonHeight((byte) 8) + gap_y);

    UtilAPI.drawButton(ShowKingCityInfoBakPos[0] + 15, announce_y, 10, ShowKingCityInfoBakPos[2] - 30, "", false);

    // Centres the notice line in the space left below the button. For a foreign city the bottom
    // type-40 button strip is left out of that space.
    announce_y = Country.getName().equals(City_country) ? (announce_y + (ShowKingCityInfoBakPos[1] + ShowKingCityInfoBakPos[3] - announce_y - BasePaint.getFontHeight()) / 2) : (announce_y + (ShowKingCityInfoBakPos[1] + ShowKingCityInfoBakPos[3] - 10 - UtilAPI.getButtonHeight((byte) 40) - announce_y - BasePaint.getFontHeight()) / 2);
    String sz = valneRen.data.City.getNotices(City_ID);
    // A city with no notices shows the placeholder text.
    sz = (sz == null) ? SentenceExtraction.getSentenceByTitle(197, "di_没有公告", null) : sz;
    String caption = SentenceExtraction.getSentenceByTitle(1899, "di_标题公告", null);
    UtilAPI.drawStringInLine(caption + ":" + sz,
        ShowKingCityInfoBakPos[0] + 10, announce_y,
        ShowKingCityInfoBakPos[2] - 20, 3328089);

    byte selectIdx = CommandList.getSelectIdx("cityinfo");

    String[] specialCmds = { "countryinfocheck", "kinginfocheck",
        "cityinfogarrison", "kinginfofiefcheck" };
    for (int k = 0; k < CommandList.getCmdNum("cityinfo"); k++) {
      String cmdTmp = CommandList.getCmdName("cityinfo", k);
      for (int j = 0; j < specialCmds.length; j++) {
        if (cmdTmp.equals(specialCmds[j])) {
          // A command is drawn pressed only while it is selected and the pointer is down.
          CommandList.drawCmd(
              "cityinfo",
              specialCmds[j],
              (selectIdx == k)
                  && (UtilAPI.getIsPointPress()), true);
        }
      }
    }

    // Non-special commands are drawn in a second pass, so they paint over the special ones
    // wherever they overlap.
    for (int k = 0; k < CommandList.getCmdNum("cityinfo"); k++) {
      String cmdTmp = CommandList.getCmdName("cityinfo", k);
      boolean canDrawCmd = true;
      for (int j = 0; j < specialCmds.length; j++) {
        if (cmdTmp.equals(specialCmds[j])) {
          canDrawCmd = false;
          break;
        }
      }
      if (canDrawCmd) {
        CommandList.drawCmd("cityinfo",
            cmdTmp,
            (selectIdx == k)
                && (UtilAPI.getIsPointPress()), true);
      }
    }
  }

  static void drawMainMenu()
  {
    valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9229);
    LablePanel.draw("citymenu");

    // A tab index outside 0 to 4 draws no tab body.
    if (mainTabIdx == 0)
      drawTabIno();
    else if (mainTabIdx == 1)
      FiefManager.drawGarrisonTab();
    else if (mainTabIdx == 2)
      drawTabPlayer();
    else if (mainTabIdx == 3)
      drawTabNeighbor();
    else if (mainTabIdx == 4) {
      drawTabManag();
    }
    String str = valneRen.data.City.getNames(cityId);
    int x = valneRen.data.City.getCoordinateXs(cityId);
    int y = valneRen.data.City.getCoordinateYs(cityId);
    // The name and coordinates are drawn only when both coordinates are not -1.
    if ((x != -1) && (y != -1))
      UtilAPI.drawStokeText(str + "(" + x + "," + y + ")",
          switchButtonPos[0] + switchButtonPos[2] + 10, boxBakPos[1]
              + UIHandler.TitleH + 10, 1125928,
          10452794, 0);
    String strCmdListName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
    int selectCommand = -1;
    if ((strCmdListName != null) &&
        (strCmdListName.equals("CityManagerSwitchCmd"))) {
      selectCommand = valneRen.gameHD.comUI.CommandList.getSelectIdx();
    }
    // The pressed image is used only while command 0 of the switch list is selected.
    BaseRes.drawPng(selectCommand == 0 ? 874 : 873, switchButtonPos[0], switchButtonPos[1], 0);

    UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40, returnButtonPos[2], 2547, mainMenuIdx == 2);
  }

  public static void drawManage() {
    // The listed statuses share the city detail view. Any value not handled here, including the
    // starting value 100, draws nothing.
    if ((ManageStatus == 99) ||
        (ManageStatus == 98) ||
        (ManageStatus == 97) ||
        (ManageStatus == 95) ||
        (ManageStatus == 94) ||
        (ManageStatus == 96) ||
        (ManageStatus == 93)) {
      drawManageExple();
    } else if (ManageStatus == 101)
      drawCityTotem();
    else if (ManageStatus == 88)
      drawNoOwerCity();
    else if (ManageStatus == 75) {
      // The tip is drawn after the detail view, so it appears on top of it.
      drawManageExple();
      UtilAPI.drawComTip();
    } else if (ManageStatus == 73)
      FiefManager.drawProp();
  }

  static void drawManageExple()
  {
    RoleManager.drawCityDetail();
  }

  static void drawManageExpleFief()
  {
  }

  static void drawNeighber()
  {
    // Only status 0 draws anything.
    switch (statusNeighber) {
      case 0:
        drawCity();
    }
  }

  static void drawNoOwerCity()
  {
    UtilAPI.drawComTip();
  }

  static void drawNoReportSupport(int idx, int x, int y, int w, int h)
  {
    boolean isChoose = ((CompDeta_Idx == 2) && (ComSupport_sel == idx));

    // Row CompType is used while campaignStatus is 0, and row 1 otherwise. idx must be valid in
    // all four supporter arrays for that row.
    short imgId = UtilAPI.getAsynchronousIcon(supporterHeadIds[(campaignStatus == 0) ? CompType
        : 1][idx],
        0);
    int imgH = BaseRes.getResHeight(imgId, 0);
    int imgW = BaseRes.getResWidth(imgId, 0);
    BaseRes.drawPng(imgId, x, y + (h - imgH) / 2, 0);
    // Centres two text lines in a row comListPanel high. Example: (50 - 2*16) / 2 = 9.
    UtilAPI.drawString(supporterNames[((campaignStatus == 0) ? CompType : 1)][idx] + "(" + supporterLevels[((campaignStatus == 0) ? CompType : 1)][idx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", x + 5 + imgW + GAP_X, y + (comListPanel - FontH * 2) / 2, 0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);

    String str = SentenceExtraction.getSentenceByTitle(224, "di_官职", null) + Country.getDutyName(supporterDuty[((campaignStatus == 0) ? CompType : 1)][idx]);

    UtilAPI.drawString(str, x + 5 + imgW + GAP_X, y + FontH + (comListPanel - FontH * 2) / 2, 0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);
  }

  private static void drawOpenTotem()
  {
    // The tip is shown only in state 1.
    if (status_totem_open == 1)
      UtilAPI.drawComTip();
  }

  static void drawOtherComp()
  {
    UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40,
        CompReturnButton[2], 2547, OtherComp_Idx == 1);

    // The list is shown only when it has items and no request is pending. Otherwise an empty box
    // with the placeholder is drawn.
    if ((ItemList.getItemNum("OtherCompList") != 0) && (!isReq)) {
      short[] posInfo = ItemList.getPosInfo("OtherCompList");
      short posX = posInfo[0];
      short posY = posInfo[1];
      short maxW = posInfo[2];
      short maxH = posInfo[3];

      boolean canScroll = ItemList.drawScroll("OtherCompList", posX + maxW, posY + 5, maxH - 10);
      // without a scroll bar the list may use its width too
      int listW = maxW + (canScroll ? 0 : 20);
      // The current clip is saved here and restored after the loop, so rows cannot paint outside
      // the list area.
      int[] clip = BasePaint.getClip();
      BasePaint.setClip(posX, posY, listW, maxH);
      for (int i = 0; i < ItemList.getItemNum("OtherCompList"); i++) {
        int deta_y = ItemList.getItemPos("OtherCompList", i) - posInfo[4];
        // Element 5 of the position info divided by the item count gives one item's height. The
        // count was checked non-zero above, so this never divides by zero. Rows at or below maxH +
        // 5 are skipped, and so are rows that end above the top. Example: 300 / 5 = 60; a row at
        // deta_y -57 gives 60 - 57 - 3 = 0 and is skipped.
        if ((deta_y >= posInfo[3] + 5) || (posInfo[5] / ItemList.getItemNum("OtherCompList") + deta_y - 3 <= 0))
          continue;
        UtilAPI.drawBox(5, posX, posY + deta_y, listW, comListPanel);
        // The selection frame extends 3 px past the row on every side.
        if ((ItemListIDx == i) && (OtherComp_Idx == 0)) {
          UtilAPI.drawBox(3, posX - 3, posY - 3 + deta_y, listW + 6,
              comListPanel + 6);
        }
        drawOtherDetail(i, posX + 5, posY + deta_y, listW - 10, comListPanel);
      }
      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

      String str = SentenceExtraction.getSentenceByTitle(272, "di_竞选总数", null) + campaignNum;
      valneRen.gameHD.UtilAPI.drawStokeText(str, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY + (UtilAPI.getButtonHeight((byte) 40) - BasePaint.getFontHeight()) / 2, 1125928, 10452794, 0);
    } else {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 13421772, 0, 0);
    }
  }

   /**
    * Draws other campaigners with a return button and the campaign count.
    */
   static void drawOtherCompSupport() {
    UIHandler.drawNewSecondUI((short)924);
    UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547, OtherComp_Idx==1);
    // The empty message also shows while isReq is set, even if rows exist.
    if(ItemList.getItemNum("OtherCompList")==0||isReq) {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0xCCCCCC, 0, 0);
      return;
    }
    short[] data = ItemList.getPosInfo("OtherCompList");
    int nStartx = data[0];
    int nStarty = data[1];
    int nWidth = data[2];
    int nHeight = data[3];
    int nScrollY = data[4];
    // When drawScroll returns false, the list takes 20 more pixels of width.
    nWidth += (ItemList.drawScroll("OtherCompList", nStartx + nWidth, nStarty + 5, nHeight - 10))?0:20;
    // The clip is saved before row drawing and restored afterwards, so rows cut at the edges do
    // not leak into later drawing. The early return happens before the clip is changed.
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nStartx, nStarty, nWidth, nHeight);
    for(int i=0;i<ItemList.getItemNum("OtherCompList");i++) {
      int nItemY = ItemList.getItemPos("OtherCompList", i);
      // A row is drawn only while part of it is inside the viewport. Its top offset (item position
      // minus scroll, data[4]) must be under the viewport height plus 5. Its bottom, estimated as
      // data[5] divided by the item count minus 3, must be above 0. For example, with data[5]=300
      // and 5 items, a row at offset -50 gives -50+60-3=7, so it is still drawn. The count is
      // never zero here because of the early return above.
      if(nItemY - data[4] < data[3] + 5 && (nItemY - data[4] + data[5] / (ItemList.getItemNum("OtherCompList")) - 3) > 0) {
        UtilAPI.drawBox(5, nStartx, nStarty + nItemY - nScrollY, nWidth, comListPanel);
        if((ItemListIDx == i) && (OtherComp_Idx==0)){
          UtilAPI.drawBox(3, nStartx - 3, nStarty - 3 + nItemY - nScrollY, nWidth + 6, comListPanel + 6);
        }
        drawOtherDetail(i, nStartx + 5, nStarty + nItemY - nScrollY, nWidth - 10, comListPanel);
      }
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    // The count is drawn after the clip is restored, vertically centred on a type-40 button's
    // height.
    valneRen.gameHD.UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(272, "di_竞选总数", null) + campaignNum, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY +(UtilAPI.getButtonHeight(40) - BasePaint.getFontHeight())/2, 0x112E28, 0x9F7F3A, 0);
  }
  
   static void drawOtherDetail(int nIndex, int nStartx, int nStarty, int nw, int nh) {
    // Text colour follows Support_sel, while the frame in the caller follows ItemListIDx. The two
    // indices are kept separately.
    boolean isSel = ((Support_sel == nIndex)&&(OtherComp_Idx==0))?true:false;
		// The campaigner arrays are indexed by list position, so each needs at least
		// getItemNum("OtherCompList") entries.
		short ImgId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[nIndex], 0);
		int imgH = BaseRes.getResHeight(ImgId, 0);
		int imgW = BaseRes.getResWidth(ImgId, 0);
		BaseRes.drawPng(ImgId, nStartx, nStarty + (nh - imgH) / 2, 0);
    // This centres two text lines in the row. With comListPanel 50 and FontH 16, the first line
    // sits 9 px down and the second 25 px down.
    UtilAPI.drawString(campaignerName[nIndex] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + campaignerLevel[nIndex]}}) + ")", nStartx + 5 + imgW + GAP_X, nStarty + (comListPanel - FontH * 2) / 2, 0, isSel?0x7EF8C3:UIHandler.SysFontColor[2]);
    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) +  Country.getDutyName(campaignerDuty[nIndex]), nStartx + 5 + imgW + GAP_X, nStarty + FontH + (comListPanel - FontH * 2) / 2, 0, isSel?0x339999:UIHandler.SysFontColor[2]);
   }

   static void drawPlayer() {
    // Status 0 draws the king; status 1 draws nothing.
    switch (playerStatus) {
      case 0:
        FriendManage.drawKing();
        break;
      case 1:
        break;
    }
  }

   /**
    * Draws the repair wall ranking: page buttons, country/world tabs, the player's own value and
    * the rank rows.
    */
   static void drawRepair() {
    int startX = UIHandler.NewSUIMainBakPos[0] + 5;
    int startY = UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH + box_h + UtilAPI.getButtonHeight(12);
    int w = UIHandler.NewSUIMainBakPos[2] - 10;
    // The height subtracts the label strip, the type-12 button and one mainTabPanel from the main
    // panel height.
    int h = UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(12) - mainTabPanel - UIHandler.LableH;
    UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 10, box_h); // main Top Bkg
    int iStrY = (box_h - UIHandler.FontH) / 2 + UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5;
    int currPage = 0;
    int maxPage = 0;
    UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40, UpPage_button[2], 2612, RepairWall_IDX == 1);
    // Page numbers stay 0/0 unless the label is non-negative and its page row exists.
    if (RepairWallLabel_idx >= 0) {
      if (repair_rankpage != null) {
        if(repair_rankpage[RepairWallLabel_idx]!=null) {
          currPage = repair_rankpage[RepairWallLabel_idx][0];
          maxPage = repair_rankpage[RepairWallLabel_idx][1];
        }
      }
    }
    UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], (short) (currPage), (short) (maxPage));
    UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40, DownPage_button[2], 2617, RepairWall_IDX == 3);
    // fix_labelidx decides which pair of label values lights the country and world buttons: 2/3
    // for 5, 0/1 for 4, and 4/5 otherwise. The lit button also switches to the other icon id.
    if (fix_labelidx == 5) {
      UtilAPI.drawButton(CountryRankRepairWall[0], CountryRankRepairWall[1], 12, CountryRankRepairWall[2], RepairWallLabel_idx == 2 ? 2445 : 2444, RepairWallLabel_idx == 2);
      UtilAPI.drawButton(WorldRankRepairWall[0], WorldRankRepairWall[1], 12, WorldRankRepairWall[2], RepairWallLabel_idx == 3 ? 2455 : 2454, RepairWallLabel_idx == 3);
    } else if (fix_labelidx == 4) {
      UtilAPI.drawButton(CountryRankRepairWall[0], CountryRankRepairWall[1], 12, CountryRankRepairWall[2], RepairWallLabel_idx == 0 ? 2445 : 2444, RepairWallLabel_idx == 0);
      UtilAPI.drawButton(WorldRankRepairWall[0], WorldRankRepairWall[1], 12, WorldRankRepairWall[2], RepairWallLabel_idx == 1 ? 2455 : 2454, RepairWallLabel_idx == 1);
    } else {
      UtilAPI.drawButton(CountryRankRepairWall[0], CountryRankRepairWall[1], 12, CountryRankRepairWall[2], RepairWallLabel_idx == 4 ? 2445 : 2444, RepairWallLabel_idx == 4);
      UtilAPI.drawButton(WorldRankRepairWall[0], WorldRankRepairWall[1], 12, WorldRankRepairWall[2], RepairWallLabel_idx == 5 ? 2455 : 2454, RepairWallLabel_idx == 5);
    }
    // A negative label index falls back to 0. This index picks the request flag and the rank, name
    // and value rows.
    int nLabelIdx = RepairWallLabel_idx >= 0 ? RepairWallLabel_idx : 0;
    if (valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) <= 0) {
      //	list is empty
      UtilAPI.drawBox(5, startX, startY, w, h);
      // While the label's request flag is set, the loading text replaces the empty text.
      UtilAPI.drawStokeText(RepairWall_Req[nLabelIdx] ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), startX + 5, startY + 5, 0x7EF8C3, 0, 0);
      UtilAPI.drawStokeTextRect((RepairWall_Req[nLabelIdx] ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(1903, "di_提示无排名", null)), UIHandler.NewSUIMainBakPos[0] + 10, iStrY, UIHandler.NewSUIMainBakPos[0] + 10, iStrY, UIHandler.NewSUIMainBakPos[2] - 20, BasePaint.getFontHeight(), 0xCCCCCC, 0);
    } else {
      short[] data = valneRen.gameHD.comUI.ItemList.getPosInfo(RepairWall);
      int nStartx = data[0];
      int nStarty = data[1];
      int nWidth = data[2];
      int nHeight = data[3];
      // This line indexes the label array and repair_myContri with RepairWallLabel_idx directly,
      // not the clamped value. So whenever the list has items, the label must already be in 0..5.
      UtilAPI.drawStokeTextRect((new String[]{SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null)})[RepairWallLabel_idx] + repair_myContri[RepairWallLabel_idx], UIHandler.NewSUIMainBakPos[0] + 5, iStrY, UIHandler.NewSUIMainBakPos[0] + 5, iStrY, UIHandler.NewSUIMainBakPos[2] - 10, BasePaint.getFontHeight() + 5, 0xCCCCCC, 0);
      nWidth += (valneRen.gameHD.comUI.ItemList.drawScroll(RepairWall, nStartx + nWidth, nStarty + 5, nHeight - 10))?0:20;
      int[] clip =  BasePaint.getClip();
      BasePaint.setClip(nStartx, nStarty, nWidth, nHeight);
      int nScrollY = data[4];
      for(int i=0;i<valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall);i++) {
        int nItemY = valneRen.gameHD.comUI.ItemList.getItemPos(RepairWall, i);
        // Here the row height is taken as mainTabPanel. A row shows while its bottom is below the
        // viewport top and its top offset is at most data[3].
        if ((mainTabPanel + nItemY - nScrollY) > 0 && ((nItemY - nScrollY) <= data[3])) {
          UtilAPI.drawBox(5, nStartx, nStarty + nItemY - nScrollY, nWidth, mainTabPanel);
          boolean select = (RepairWall_IDX==0 && RepairWallSel==i);
          UtilAPI.drawString(repair_roleRank[nLabelIdx][i] + ". " + repair_roleNm[nLabelIdx][i], nStartx + 5, nStarty + 5 + nItemY - nScrollY, 0, select?UIHandler.SysFontColor[0]:0x7EF8C3);
          UtilAPI.drawString("(" + repair_value[nLabelIdx][i] + ")", nStartx + 5 + BasePaint.getStringWidth((i + 1) + ". " + repair_roleNm[nLabelIdx][i]) + 20, nStarty + 5 + nItemY - nScrollY, 0, select?UIHandler.SysFontColor[0]:0x7EF8C3);
          if(select) {
            // The selection frame extends 3 px past the row on every side.
            UtilAPI.drawBox(3, nStartx - 3, nItemY + nStarty  - 3 - nScrollY, nWidth + 6, mainTabPanel + 6);
          }
        }
      }
      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
   }

   /**
    * Draws the player's own supporters with return and quit buttons.
    */
   static void drawSupport() {
    UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547, ItemList_MainIDx == 2);
    UtilAPI.drawButton(QuitCompButton[0], QuitCompButton[1], 41, QuitCompButton[2], 2666, ItemList_MainIDx == 1);
    if(ItemList.getItemNum("MySupport")==0) {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10, 0xCCCCCC, 0, 0);
      return;
    }
    short[] data = ItemList.getPosInfo("MySupport");
    int nStartx = data[0];
    int nStarty = data[1];
    int nWidth = data[2];
    int nHeight = data[3];
    nWidth += (ItemList.drawScroll("MySupport", nStartx + nWidth, nStarty + 5, nHeight - 10))?0:20;
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nStartx, nStarty, nWidth, nHeight);
    for(int i=0;i<ItemList.getItemNum("MySupport");i++) {
      int nItemY = ItemList.getItemPos("MySupport", i) - data[4];
      // nItemY already has the scroll subtracted. Unlike the other lists, there is no 5-pixel
      // slack at the bottom.
      if(nItemY < data[3] && (nItemY + data[5] / (ItemList.getItemNum("MySupport")) - 3) > 0) {
        UtilAPI.drawBox(5, nStartx, nStarty + nItemY, nWidth, comListPanel);
        if((ItemListIDx == i) && (ItemList_MainIDx==0)){
          UtilAPI.drawBox(3, nStartx - 3, nStarty - 3 + nItemY, nWidth + 6, comListPanel + 6);
        }
        drawSupportInfo(i, nStartx + 5, nStarty + nItemY, nWidth - 10, comListPanel);
      }
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
  }

   static void drawSupportInfo(int nIndex, int nStartx, int nStarty, int nw, int nh) {
     boolean isSel = ((ItemList_MainIDx==0)&&(Support_sel == nIndex))?true:false;
     // Only row 0 of the supporter arrays feeds this list.
     short ImgId = UtilAPI.getAsynchronousIcon(supporterHeadIds[0][nIndex], 0);
     int imgH = BaseRes.getResHeight(ImgId, 0);
     int imgW = BaseRes.getResWidth(ImgId, 0);
     BaseRes.drawPng(ImgId, nStartx, nStarty + (nh - imgH) / 2, 0);
     // The two lines sit FontH/3 and FontH*4/3 below the row top. With FontH 15 that is 5 and 20
     // px.
     UtilAPI.drawString(supporterNames[0][nIndex] +   "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {{ "等级", "" + supporterLevels[0][nIndex] }}) + ")", nStartx + 5 + imgW + GAP_X, nStarty+ (BasePaint.getFontHeight()/3), 0, isSel?0x7EF8C3:UIHandler.SysFontColor[2]);
     UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) + Country.getDutyName(supporterDuty[0][nIndex]), nStartx + 5 + imgW + GAP_X, nStarty+ (BasePaint.getFontHeight()*4/3), 0, isSel?0x339999:UIHandler.SysFontColor[2]);
  }

  /**
   * Draws the supporters list; it shows a separate message when it is empty.
   */
  static void drawSupportList() {
    UIHandler.drawNewSecondUI((short)310);
    UtilAPI.drawButton(ReturnButton[0], ReturnButton[1], 40, ReturnButton[2], 2547, SupportIDx==1);
    if(ItemList.getItemNum("SupportList")==0) {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(276, "di_无支持", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0xCCCCCC, 0, 0);
      return;
    }
    short[] data = ItemList.getPosInfo("SupportList");
    int nStartx = data[0];
    int nStarty = data[1];
    int nWidth = data[2];
    int nHeight = data[3];
    int nScrollY = data[4];
    nWidth += (ItemList.drawScroll("SupportList", nStartx + nWidth, nStarty + 5, nHeight - 10))?0:20;
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nStartx, nStarty, nWidth, nHeight);
    for(int i=0;i<ItemList.getItemNum("SupportList");i++) {
      int nItemY = ItemList.getItemPos("SupportList", i);
      if(nItemY - data[4] < data[3] && (nItemY - data[4] + data[5] / (ItemList.getItemNum("SupportList")) - 3) > 0) {
        UtilAPI.drawBox(5, nStartx, nStarty + nItemY - nScrollY, nWidth, comListPanel);
        if((ItemListIDx == i) && (SupportIDx==0)){
          UtilAPI.drawBox(3, nStartx - 3, nStarty - 3 + nItemY - nScrollY, nWidth + 6, comListPanel + 6);
        }
        drawSupportListDetail(i, nStartx + 5, nStarty + nItemY - nScrollY, nWidth, comListPanel);
      }
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
  }

   static void drawSupportListDetail(int nIndex, int nStartx, int nStarty, int nw, int nh) {
    boolean isSel = ((SupportIDx==0)&&(Support_sel == nIndex))?true:false;
    // Supporter arrays are read from row CompType only while campaignStatus is 0, and from row 1
    // otherwise. The chosen row must hold at least as many entries as the list has items.
    short ImgId = UtilAPI.getAsynchronousIcon(supporterHeadIds[campaignStatus==0?CompType:1][nIndex], 0);
    int imgH = BaseRes.getResHeight(ImgId, 0);
    int imgW = BaseRes.getResWidth(ImgId, 0);
    BaseRes.drawPng(ImgId, nStartx + 5, nStarty + (nh - imgH) / 2, 0);
    UtilAPI.drawString(supporterNames[campaignStatus==0?CompType:1][nIndex] + "(" + supporterLevels[campaignStatus==0?CompType:1][nIndex] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", nStartx + 5 + imgW + GAP_X + 5, nStarty + (comListPanel - FontH * 2) / 2, 0, isSel?0x339999:UIHandler.SysFontColor[2]);
    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) + Country.getDutyName(supporterDuty[campaignStatus==0?CompType:1][nIndex]), nStartx + 5 + imgW + GAP_X + 5, nStarty + FontH + (comListPanel - FontH * 2) / 2, 0, isSel?0x7EF8C3:UIHandler.SysFontColor[2]);
  }

    /**
     * Only index 0 of the toSupporter arrays is read, so each must hold at least one entry before
     * this draws. SupportSB_Idx picks the focused control: 0 is the supporter box, 1 is the more
     * button, 2 is the list and 4 is the compare button.
     */
    static void drawSupportSB() {
        int SBBtnH = UtilAPI.getButtonHeight(8);
        int IconId = 0;
        int w = 0;
        int h = 0;
        IconId = UtilAPI.getAsynchronousIcon(toSupporterHeadId[0], 0);
        h = BaseRes.getResHeight(IconId, 0);
        w = BaseRes.getResWidth(IconId, 0);
        UIHandler.drawNewSecondUI((short) 287);
        BaseRes.drawPng(2527, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, 0);
        int y = BaseRes.getResHeight(2468, 0);
        UtilAPI.drawButton(button_SupportSBComper[0], button_SupportSBComper[1], 40, button_SupportSBComper[2],
                2547, SupportSB_Idx == 4);
        UtilAPI.drawButton(button_SupportSBmore[0], button_SupportSBmore[1], 8, button_SupportSBmore[2], 3254,
                SupportSB_Idx == 1);
        UtilAPI.drawBox(5, button_SupportSBbox[0], button_SupportSBbox[1], button_SupportSBbox[2],
                button_SupportSBbox[3]);
        BaseRes.drawPng(2529, UIHandler.NewSUIMainBakPos[0] + 5,
                UIHandler.NewSUIMainBakPos[4] + 15 + y + button_SupportSBbox[3] + (SBBtnH - y) / 2, 0);
        BaseRes.drawPng(IconId, UIHandler.NewSUIMainBakPos[0] + 10,
                button_SupportSBbox[1] + (button_SupportSBbox[3] - h) / 2, 0);

        String preName = "";
        String HeName = preName + toSupporterName[0] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
                new String[][]{{"等级", "" + toSupporterLevel[0]}}) + ")";
        // (comListPanel - FontH * 2) / 2 centres two text lines in a row of comListPanel height.
        // Example: row 60 and font 16 give an offset of 14, with the second line at 30.
        UtilAPI.drawString(HeName, UIHandler.NewSUIMainBakPos[0] + 10 + w + 10,
                (comListPanel - FontH * 2) / 2 + button_SupportSBbox[1], 0,
                SupportSB_Idx == 0?0x339999:UIHandler.SysFontColor[2]);
        String HeDuty = SentenceExtraction.getSentenceByTitle(224, "di_官职",
                null);
        HeDuty += Country.getDutyName(toSupporterDuty[0]);
        UtilAPI.drawString(HeDuty, UIHandler.NewSUIMainBakPos[0] + 10 + w + 10,
                (comListPanel - FontH * 2) / 2 + button_SupportSBbox[1] + FontH, 0,
                SupportSB_Idx == 0?0x7EF8C3:UIHandler.SysFontColor[2]);
        if (ItemList.getItemNum("SupportSB") == 0) {
            // The empty-list box fills what is left of the panel below the title image, the button
            // row and the supporter box.
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
                    UIHandler.NewSUIMainBakPos[4] + 20 + y + SBBtnH + button_SupportSBbox[3],
                    UIHandler.NewSUIMainBakPos[2] - 10,
                    UIHandler.NewSUIMainBakPos[5] - 25 - y - SBBtnH - button_SupportSBbox[3]
            );

            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
                    UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 25 + y + SBBtnH +
                            button_SupportSBbox[3],
                    0xcccccc, 0, 0);

        } else {
            short[] Info = ItemList.getPosInfo("SupportSB");
            int x = Info[0];
            int y2 = Info[1];
            int w2 = Info[2];
            int h2 = Info[3];
            // without a scrollbar the list takes its width too
            int IftDraw = ItemList.drawScroll("SupportSB", x + w2, y2 + 5, h2 - 10) ? 0 : 20;
            w2 += IftDraw;
            String jingziText = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + Count;

            UtilAPI.drawString(jingziText,
                    UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(jingziText)) / 2, UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40) - BasePaint.getFontHeight()) / 2, 0,
                    0x33FF33);

            // The clip is saved and restored so that rows partly scrolled out are cut at the list
            // bounds, while later drawing on this screen is not clipped.
            int[] clip = BasePaint.getClip();
            int iy = Info[4];
            BasePaint.setClip(x, y2, w2, h2);
            for (int i = 0; i < ItemList.getItemNum("SupportSB"); i++) {
                int iy1 = ItemList.getItemPos("SupportSB", i);
                // A row is drawn only when it overlaps the viewport: its top, shifted by the
                // scroll offset Info[4], lies above the view height Info[3], and its bottom,
                // estimated as total content height Info[5] divided evenly by the item count less
                // 3, lies below the view top. The division is safe because this branch runs only
                // with a nonzero count. Example: Info[5]=300 with 5 items gives 60 per row, so a
                // row at 40 scrolled by 100 gives 40-100+60-3 = -3 and is skipped.
                if (iy1 - Info[4] < Info[3] && iy1 - Info[4] + Info[5] / ItemList.getItemNum("SupportSB") - 3 > 0) {
                    UtilAPI.drawBox(5, x, y2 + iy1 - iy, w2, comListPanel);
                    // The row border follows ItemListIDx, while the text colour in
                    // drawSupportSBDetial follows Support_sel. The two can mark different rows if
                    // they differ.
                    if (ItemListIDx == i && SupportSB_Idx == 2) {
                        UtilAPI.drawBox(3, x - 2, y2 - 3 + iy1 - iy, w2 + 4, comListPanel + 6);
                    }
                    drawSupportSBDetial(i, x + 5, iy1 + y2 - iy, w2 - 10, comListPanel);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        if (SupportSB_Idx == 0) {
            UtilAPI.drawBox(3, button_SupportSBbox[0], button_SupportSBbox[1], button_SupportSBbox[2],
                    button_SupportSBbox[3]);
        }
    }

    /**
     * The campaigner arrays are parallel and indexed by row, so each must be at least as long as
     * the SupportSB item count.
     */
    static void drawSupportSBDetial(int i, int x, int y, int w, int h) {
        boolean isSecond = false;
        // Highlight colours apply only while the list has focus and this row is the selected one.
        if (SupportSB_Idx == 2 && Support_sel == i) {
            isSecond = true;
        }
        int IconId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[i], 0);
        int ih = BaseRes.getResHeight(IconId, 0);
        int wd = BaseRes.getResWidth(IconId, 0);
        BaseRes.drawPng(IconId, x + 5, y + (h - ih) / 2, 0);
        UtilAPI.drawString(campaignerName[i] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
                new String[][]{{"等级", "" + campaignerLevel[i]}}) + ")", x + 5 + wd + GAP_X, y + (comListPanel -
                FontH * 2) / 2, 0, isSecond?0x339999:UIHandler.SysFontColor[2]);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) + Country.getDutyName
                        (campaignerDuty[i]), x + 5 + wd + GAP_X, y + FontH + (comListPanel - FontH * 2) / 2, 0,
                isSecond?0x7EF8C3:UIHandler.SysFontColor[2]);
    }

    static void drawTabAccess() {
        UIHandler.drawNewSecondUI((short) 287);
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
                UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
                UIHandler.NewSUIMainBakPos[2] + 40, 287, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("Access_LabelName");
        // Any value other than 0 or 1 draws only the frame and the labels.
        if (accessTabIdx == 0) {
            drawTabComInfo();
        } else if (accessTabIdx == 1) {
            drawTabBattleInfo();
        }
    }

    static void drawTabBattle() {
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
                UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
                UIHandler.NewSUIMainBakPos[2] + 40, 894, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("battle_lablname");
        if (accessTabIdx == 0) {
            drawTabBattleComInfo();
        } else if (accessTabIdx == 1) {
            drawTabBattleBattleInfo();
        }
    }

    static void drawTabBattleBattleInfo() {
        UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547,
                BattleInfo_Idx == 1);
        if (ItemList.getItemNum("battleinfolist") == 0) {
            UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
                    contentTabPos[0] + 5, contentTabPos[1] + 5, 0xcccccc, 0, 0);
        } else {
            short[] Info = ItemList.getPosInfo("battleinfolist");
            int x = Info[0];
            int w = Info[2];
            int h = comListPanel;
            int IftDraw = ItemList.drawScroll("battleinfolist", x + w, Info[1] + 5, Info[3] - 10) ? 0 : 20;
            w += IftDraw;
            // The scroll offset is subtracted once here, so each row only adds its own position.
            int y = Info[1] - Info[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, Info[1], w, Info[3]);
            for (int i = 0; i < ItemList.getItemNum("battleinfolist"); i++) {
                int iy = ItemList.getItemPos("battleinfolist", i);
                // Same overlap test as the other lists. Rows of both heights share one estimated
                // height from Info[5], so running battles, drawn taller, may be culled slightly
                // early or late at the edges.
                if (iy - Info[4] < Info[3] && iy - Info[4] + Info[5] / ItemList.getItemNum("battleinfolist") - 3 >
                        0) {
                    // battles still running get the taller panel
                    if (!battleIsOvers[i]) {
                        UtilAPI.drawBox(5, x, y + iy, w, comListPanelMax);
                        if (ItemListIDx == i && BattleInfo_Idx == 0) {
                            UtilAPI.drawBox(3, x - 3, y - 3 + iy, w + 6, comListPanelMax + 6);
                        }
                        drawBattleBattleListDetail(i, x + 5, iy + y, w - 10, comListPanelMax);
                    } else {
                        UtilAPI.drawBox(5, x, y + iy, w, h);
                        if (ItemListIDx == i && BattleInfo_Idx == 0) {
                            UtilAPI.drawBox(3, x - 2, y - 3 + iy, w + 4, h + 6);
                        }
                        drawBattleBattleListDetail(i, x + 5, iy + y, w - 10, h);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    static void drawTabBattleComInfo() {
        // This is recomputed every frame. A campaign time of zero or less shows the request text
        // instead of a countdown.
        if (campaignTime <= 0) {
            isReq = true;
        } else {
            isReq = false;
        }
        String fight = "";
        if (isReq) {
            fight += SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
        } else {
            fight += SentenceExtraction.getSentenceByTitle(285, "di_战斗开启",
                    null) + UtilAPI.secondToClockType(getCampaignRemainTime() / 1000) + SentenceExtraction.getSentenceByTitle(286, "di_争取胜利", null);
        }
        UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
        UtilAPI.drawStokeTextRect(fight, contentTabPos[0] + 5, contentTabPos[1] + 5, contentTabPos[0] + 5,
                contentTabPos[1] + 5, contentTabPos[2] - 10, contentTabPos[3] - 10
                , UIHandler.SysFontColor[0], 0);
        UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2],
                2547, Look_MainIDx == 0);
        UtilAPI.drawButton(button_joinSolider[0], button_joinSolider[1], 41, button_joinSolider[2],
                2675, Look_MainIDx == 1);
        UtilAPI.drawButton(button_WatchBattle[0], button_WatchBattle[1], 40, button_WatchBattle[2],
                3255, Look_MainIDx == 2);
    }

    static void drawTabBattleInfo() {
        UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547,
                BattleIDx == 1);
        if (ItemList.getItemNum("JoinBallteList") == 0) {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH,
                    UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
                    UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10 + UIHandler.LableH, 0xcccccc, 0, 0);
        } else {
            short[] Info = ItemList.getPosInfo("JoinBallteList");
            int x = Info[0];
            int y = Info[1];
            int w = Info[2];
            int h = Info[3];
            // The count label shows the list size, and it is drawn only when the list is
            // non-empty.
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(272, "di_竞选总数", null) + ItemList.getItemNum("JoinBallteList"), UIHandler.NewSUIMainBakPos[0],
                    UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40) - BasePaint.getFontHeight()) / 2, 0,
                    0x33FF33);
            int IftDraw = ItemList.drawScroll("JoinBallteList", x + w, y + 5, h - 10) ? 0 : 20;
            w += IftDraw;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            int iy = Info[4];
            for (int i = 0; i < ItemList.getItemNum("JoinBallteList"); i++) {
                int iy1 = ItemList.getItemPos("JoinBallteList", i);
                // Same overlap test as the supporter list. The count is nonzero here because the
                // empty case was handled above.
                if (iy1 - Info[4] < Info[3] && iy1 - Info[4] + Info[5] / ItemList.getItemNum("JoinBallteList") - 3 > 0) {
                    UtilAPI.drawBox(5, x, y + iy1 - iy, w, comListPanel);
                    if (ItemListIDx == i && BattleIDx == 0) {
                        UtilAPI.drawBox(3, x - 2, y - 2 + iy1 - iy, w + 4, comListPanel + 4);
                    }
                    drawJoinBattleListDetail(i, x + 5, iy1 + y - iy, w - 10, comListPanel);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    static void drawTabComInfo() {
        // This follows the same rule as the battle tab: without a positive campaign time, only the
        // requesting text is shown.
        if (campaignTime <= 0) {
            isReq = true;
        } else {
            isReq = false;
        }
        String fight = "";
        if (isReq) {
            fight += SentenceExtraction.getSentenceByTitle(219, "di_请求中", null);
        } else {
            fight += SentenceExtraction.getSentenceByTitle(279, "di_竞选时间", null)
                    + UtilAPI.secondToClockType(getCampaignRemainTime() / 1000) + "\n";
            fight += SentenceExtraction.getSentenceByTitle(281, "di_开始战斗", null)
                    + "\n";
            //绑定守城部队
            fight += SentenceExtraction.getSentenceByTitle(280, "di_守城部队", null)
                    + "\n";
            fight += SentenceExtraction.getSentenceByTitle(129, "di_守方部队", null)
                    + visCityCorpsSoAmount + "\n";
            //绑定城墙信息
            fight += SentenceExtraction.getSentenceByTitle(130, "di_城墙", null)
                    + visCityDef + "\n";
        }
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5,
                UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10);
        UtilAPI.drawStokeTextRect(fight, UIHandler.NewSUIMainBakPos[0] + 10,
                UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10, UIHandler.NewSUIMainBakPos[0] + 10,
                UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10, UIHandler.NewSUIMainBakPos[2] - 20,
                UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 20, UIHandler.SysFontColor[0], 0);
        UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2],
                2547, Look_MainIDx == 0);
        // This button is drawn at twice the stored width, unlike the other buttons, which use
        // their stored widths.
        UtilAPI.drawButton(button_SureComp[0], button_SureComp[1], 41, button_SureComp[2] * 2,
                2675, Look_MainIDx == 1);
    }

	static void drawTabIno() {
		// When the city type is -1, input, command lists and commands are torn down and the page
		// returns before anything is drawn, so nothing below reads data for that city.
		if (valneRen.data.City.getType(cityId) == -1) {
			BaseInput.clearState();
			CommandList.destroy();
			Command.destroy();
			PageMain.invokeReturn();
			return;
		}
		boolean enable = mainMenuIdx == 1;

		BasePaint.getClip();
		String[] infotitl = {
				SentenceExtraction.getSentenceByTitle(192, "di_城主", null),
				SentenceExtraction.getSentenceByTitle(191, "di_属国", null),
				SentenceExtraction.getSentenceByTitle(190, "di_规模", null),
				SentenceExtraction.getSentenceByTitle(193, "di_天赋", null),
				SentenceExtraction.getSentenceByTitle(194, "di_税率", null),
				SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null) + ":",
				SentenceExtraction.getSentenceByTitle(130, "di_城墙", null),
				SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":",
				SentenceExtraction.getSentenceByTitle(196, "di_修路", null) + ":",
				SentenceExtraction.getSentenceByTitle(2782, "di_图腾", null) + ":",
				SentenceExtraction.getSentenceByTitle(2789, "di_炮塔", null) + ":",
		};
		String[] infocont = {
				valneRen.data.City.getCityOwners(cityId),// 城主
				Country.getName(), // 属国
				valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)), // 规模
				valneRen.data.City.getTraitName(valneRen.data.City.getTraitType(cityId)) + "+"+valneRen.data.City.getTraitEffect(cityId)+"%", // 天赋
				valneRen.data.City.getTaxRates(cityId) + "%", // 税率
				valneRen.data.City.getfiefNums(cityId) + "/"
						+ valneRen.data.City.getfiefNumsMax(cityId),
				valneRen.data.City.getDefences(cityId)[0] + "/" + valneRen.data.City.getDefences(cityId)[1],
				valneRen.data.City.getgarrisonNums(cityId) + "/" + valneRen.data.City.getgarrisonNumsMaxs(cityId),
				valneRen.data.City.getTraffics(cityId)[0] + "/" + valneRen.data.City.getTraffics(cityId)[1],
				valneRen.data.City.getCityTotemName(cityId),
				valneRen.data.City.getTurrets(cityId)[0] + "/" + valneRen.data.City.getTurrets(cityId)[1] 
		};

		int btnHeight = UtilAPI.getButtonHeight(40);
		int fontH = BasePaint.getFontHeight();
		// Six button heights and six gaps share the content height, less 5 px per gap. With height
		// 300 and button height 30: (300 - 30 - 150) / 6 - 5 = 15.
		int gap = (contentTabPos[3] - btnHeight - 5 * btnHeight) / 6 - 5;
		int initHeight = contentTabPos[1];
		int posX = contentTabPos[0] + 10;
		// Centres text vertically within a button-height row.
		int posY_1 = initHeight + gap + (btnHeight - fontH) / 2;
		int posX_2 = contentTabPos[0] + contentTabPos[2] / 2 + 10;
		int posY_2 = initHeight + gap + (btnHeight - fontH) / 2;
		int posX_3 = contentTabPos[0] + contentTabPos[2] / 2 + 10;
		// Two rows below posY_2, so the last entry shares row 2 with indices 3 and 4.
		int posY_3 = posY_2 + 2 * (btnHeight + gap);

		// Layout depends on index order. The last two entries sit in the right column, at row 0
		// and row 2. Of the rest, index 0 starts row 0 on the left, each odd index starts a new
		// row on the left, and each even index goes right. infotitl and infocont must keep the
		// same length and order.
		for (int i = 0; i < infotitl.length; i++) {
			if (i >= infotitl.length - 2) {
				if (i == infotitl.length - 1) {
					UtilAPI.drawString(infotitl[i], posX_3, posY_3, 0,
							UIHandler.SysFontColor[2]);
					// 内容过长时滚动显示
					final int MAXWIDTH = contentTabPos[2] / 2
							- UtilAPI.getButtonWidth(8) - 35
							- BasePaint.getStringWidth(infotitl[i]);
					if (BasePaint.getStringWidth(infocont[i]) > MAXWIDTH) {
						RollField.draw("CITYMANAGER_ZIJI" + i, infocont[i],
								posX_3 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_3, MAXWIDTH, true,
								UIHandler.SysFontColor[2]);
					} else {
						UtilAPI.drawString(infocont[i],
								posX_3 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_3, 0, UIHandler.SysFontColor[2]);
					}
				} else if (i == infotitl.length - 2) {
					UtilAPI.drawString(infotitl[i], posX_2, posY_2, 0,
							UIHandler.SysFontColor[2]);
					// 内容过长时滚动显示
					final int MAXWIDTH = contentTabPos[2] / 2
							- UtilAPI.getButtonWidth(8) - 35
							- BasePaint.getStringWidth(infotitl[i]);
					if (BasePaint.getStringWidth(infocont[i]) > MAXWIDTH) {
						RollField.draw("CITYMANAGER_ZIJI" + i, infocont[i],
								posX_2 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_2, MAXWIDTH, true,
								UIHandler.SysFontColor[2]);
					} else {
						UtilAPI.drawString(infocont[i],
								posX_2 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_2, 0, UIHandler.SysFontColor[2]);
					}
				}
			} else {
				if (i % 2 == 1) {
					posX = contentTabPos[0] + 10;
					posY_1 += btnHeight + gap;
				} else if (i != 0) {
					posX = contentTabPos[0] + contentTabPos[2] / 2 + 10;
				}
				// Index 4 shares row 2 with the last entry on the right, so it is pulled in to a
				// quarter of the width.
				if (i == 4) {
					posX = contentTabPos[0] + contentTabPos[2] / 4 + 20;
				}
				UtilAPI.drawString(infotitl[i], posX, posY_1, 0,
						UIHandler.SysFontColor[2]);
				// Width left for the value: half the content width, less a type-8 button, 35 px
				// and the title. Longer values scroll instead of overlapping the buttons.
				final int MAXWIDTH = contentTabPos[2] / 2
						- UtilAPI.getButtonWidth(8) - 35
						- BasePaint.getStringWidth(infotitl[i]);
				// 内容过长时滚动显示
				if (BasePaint.getStringWidth(infocont[i]) > MAXWIDTH) {
					// The roll key carries the index, so each row uses its own key.
					RollField.draw("CITYMANAGER_ZIJI" + i, infocont[i], posX + 5
							+ BasePaint.getStringWidth(infotitl[i]), posY_1,
							MAXWIDTH, true, UIHandler.SysFontColor[2]);
				} else {
					UtilAPI.drawString(infocont[i], posX + 5
							+ BasePaint.getStringWidth(infotitl[i]), posY_1, 0,
							UIHandler.SysFontColor[2]);
				}
			}
		}

		// Buttons are highlighted only when mainMenuIdx is 1. Info_MainIdx 2, 5–12 each map to one
		// button here.
		UtilAPI.drawButton(button_infodetail[0], button_infodetail[1], 8,
				button_infodetail[2], 2618, Info_MainIdx == 2 && enable);
		UtilAPI.getButtonHeight(8);
		UtilAPI.drawButton(button_infocheck[0], button_infocheck[1], 8,
				button_infocheck[2], 2545, Info_MainIdx == 5 && enable);
		UtilAPI.drawButton(button_infocheck1[0], button_infocheck1[1], 8,
				button_infocheck1[2], 2545, Info_MainIdx == 6 && enable);
		UtilAPI.drawButton(button_inforepair[0], button_inforepair[1], 8,
				button_inforepair[2], 2619, Info_MainIdx == 7 && enable);
		UtilAPI.drawButton(button_inforepair1[0], button_inforepair1[1], 8,
				button_inforepair[2], 2619, Info_MainIdx == 8 && enable);
		UtilAPI.drawButton(btnTotemCheckPosInfo[0], btnTotemCheckPosInfo[1], 8,
				btnTotemCheckPosInfo[2], 2545, Info_MainIdx == 11 && enable);
		UtilAPI.drawButton(btnTurretRepairPosInfo[0], btnTurretRepairPosInfo[1], 8,
				btnTurretRepairPosInfo[2], 2619, Info_MainIdx == 12 && enable);

		// Notice bar background is drawn before the detail button so the button paints over it.
		UtilAPI.drawButton(contentTabPos[0] + 15, button_infodetail1[1] - 20,
				10, contentTabPos[2] - 30, "", false);
		UtilAPI.drawButton(button_infodetail1[0], button_infodetail1[1], 8,
				button_infodetail1[2], 2618, Info_MainIdx == 9 && enable);
		// Resource 2049 is used when the city has at least one fief, 2050 otherwise.
		if (Fief.getFiefs(cityId).length > 0) {
			UtilAPI.drawButton(button_intofief[0], button_intofief[1], 41,
					button_intofief[2], 2049, Info_MainIdx == 10 && enable);
		} else {
			UtilAPI.drawButton(button_intofief[0], button_intofief[1], 41,
					button_intofief[2], 2050, Info_MainIdx == 10 && enable);
		}
		String notices = valneRen.data.City.getNotices(cityId);
		UtilAPI.drawStringInLine(
				SentenceExtraction.getSentenceByTitle(1899, "di_标题公告", null) +": "+ notices,
						mainTabPos[0] + 15, button_infodetail1[1]+(button_infodetail1[3]-BasePaint.getFontHeight())/2,
						mainTabPos[2] - 50 - UtilAPI.getButtonWidth(8), 0xF9FF37);
	}

	static void drawTabManag() {
		int ItmNum_0 = CommandList.getCmdNum("manage");
		int posX, posY;
		for (int i = 0; i < ItmNum_0; i++) {
			posX = CommandList.getGroupCmdPosX("manage", "manage" + i);
			posY = CommandList.getGroupCmdPosY("manage", "manage" + i);
			// 绘制按钮
			UtilAPI.drawButton(posX, posY, 49, contentTabPos[2] / 4,
					MANAGE_BUTTONRES[i], Manage_MainIdx == i);
			// 选中 画选框
			if (Manage_MainIdx == i) {
				// The selection box extends 3 px past the button on every side, hence the +6 size.
				posX -= 3;
				posY -= 3;
				UtilAPI.drawBox(3, posX, posY,
						UtilAPI.getButtonWidth(49) + 6,
						UtilAPI.getButtonHeight(49) + 6);
			}
		}
	}

	static void drawTabNeighbor() {
		boolean enable = mainMenuIdx == 1;
		int ItemNum = ItemList.getItemNum("neighbor");
		// A null ID array shows the data-request text; an empty list shows the empty-list text.
		// Returning here also keeps the item count nonzero for the division below.
		if (neighborCity_IDs == null || ItemNum == 0) {
			UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + 5,
					contentTabPos[2] - 10, contentTabPos[3] - 10);
			UtilAPI.drawString(
					neighborCity_IDs == null ? SentenceExtraction
							.getSentenceByTitle(53, "di_联网数据请求", null)
							: (ItemNum == 0 ? SentenceExtraction
									.getSentenceByTitle(5, "di_列表为空", null)
									: SentenceExtraction.getSentenceByTitle(5,
											"di_列表为空", null)),
					contentTabPos[0] + 10, contentTabPos[1] + 10, 0, 0x7EF8C3);
			return;
		}

		short[] posInfo = ItemList.getPosInfo("neighbor");
		short x = posInfo[0];
		short y = posInfo[1];
		short width = posInfo[2];
		short height = posInfo[3];

		int[] clip = BasePaint.getClip();

		boolean showbar = ItemList.drawScroll("neighbor", x + width, y + 5,
				height - 10);
		// Without a scrollbar, rows widen by 20 px into the space the bar would use.
		width += showbar ? 0 : 20;
		// 设置剪切区域
		BasePaint.setClip(x, y, width, height);
		// posInfo[4] is the scroll offset; rows are placed relative to it.
		int posY = y - posInfo[4];
		// 绘制列表
		int DISY = posInfo[5] / ItemList.getItemNum("neighbor") - 3;

		for (int i = 0; i < ItemNum; i++) {
			int temPosY = ItemList.getItemPos("neighbor", i);
			// Skips rows wholly below or above the visible area.
			if (temPosY - posInfo[4] > height
					|| temPosY - posInfo[4] + DISY <= 0) {
				continue;
			}

			UtilAPI.drawBox(5, x, posY + temPosY, width, DISY);
			short infoiteIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City
					.getTypeIcon(neighborCity_scale[i]), 0);
			int resH = BaseRes.getResHeight(infoiteIcon, 0);
			int resW = BaseRes.getResWidth(infoiteIcon, 0);
			BaseRes.drawPng(infoiteIcon, x + 5, posY + temPosY + (DISY - resH) / 2, 0);
			// Only the first character of the type name is shown; an empty name would throw here.
			String type = valneRen.data.City.getTypeName(neighborCity_scale[i]).substring(0, 1);
			UtilAPI.drawString(neighborCity_Name[i] + "(" + type + " "
					+ neighborCity_x[i] + "," + neighborCity_y[i] + ")", x + 10 + resW, posY
					+ temPosY + ((DISY / 2) - FontH), 0, 0xe6bb76);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(191, "di_属国", null)
					+ neighborCity_Country[i] + "(" + neighborCity_flag[i] + ")", x
					+ 10 + resW, posY + temPosY + (DISY / 2), 0, 0xe7ff6a);
			// selected
			if (i == Neighbor_Mainidx && enable) {
				UtilAPI.drawBox(3, x-3, posY + temPosY -3, width+6,DISY+6);
			}
		}

		// Restores the clip taken before drawing so later painting is not cut to the list.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	static void drawTabPlayer() {
		boolean enable = mainMenuIdx == 1;

		// 查询玩家绘制
		BaseRes.drawPng(3309,contentTabPos[0] + 10, contentTabPos[1] + 5, 0);

		int ItemNum_ = ItemList.getItemNum("player");

		if (cityPlayer_IDs == null || ItemNum_ == 0) {
			// Set every frame while no player rows exist, and cleared once they do.
			isReqPlayer = true;
			UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + 10
					+ BaseRes.getResHeight(3309, 0), contentTabPos[2] - 10, contentTabPos[3] - 15
					- BaseRes.getResHeight(3309, 0));
			UtilAPI.drawString(Player_REQRESULT, contentTabPos[0] + 10, contentTabPos[1]
					+ 15 + BaseRes.getResHeight(3309, 0), 0, 0xCCCCCC);
		} else {
			short[] posInfo = ItemList.getPosInfo("player");
			short x = posInfo[0];
			short y = posInfo[1];
			short width = posInfo[2];
			short height = posInfo[3];

			boolean showbar = ItemList.drawScroll("player", x + width, y + 5,
					height - 10);

			width += showbar ? 0 : 20;
			isReqPlayer = false;
			// Safe from division by zero because this branch needs a nonzero item count.
			int DISY = posInfo[5] / ItemList.getItemNum("player") - 3;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, width, height);
			int posY = y - posInfo[4];
			for (int i = 0; i < ItemNum_; i++) {
				int temPosY = ItemList.getItemPos("player", i);
				if (temPosY - posInfo[4] > ItemList.getPosInfo("player")[3]
						|| temPosY - posInfo[4] + DISY <= 0) {
					continue;
				}
				UtilAPI.drawBox(5,x, posY + temPosY, width, DISY);

				short playerInfoIcon = UtilAPI.getAsynchronousIcon(
						cityPlayer_head[i], 0);
				BaseRes.drawPng(playerInfoIcon, x + 5, posY + temPosY
						+ ((DISY - BaseRes.getResHeight(playerInfoIcon, 0)) / 2), 0);
				int resW = BaseRes.getResWidth(playerInfoIcon, 0);
				UtilAPI.drawString(cityPlayer_Names[i], x + 5 + resW + GAP_X, posY
						+ temPosY, 0, 0xccccCC);
				UtilAPI.drawString(
						"(" + (cityPlayer_sex[i] == 0
								? SentenceExtraction.getSentenceByTitle(222, "di_女", null)
								: SentenceExtraction.getSentenceByTitle(221, "di_男", null)) + ")", x + 5 + resW
								+ GAP_X
								+ BasePaint.getStringWidth(cityPlayer_Names[i]), posY
								+ temPosY, 0, 0xF9FF37);

				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(223, "di_等级", null)
								+ ":" + cityPlayer_Levels[i], x + 5 + resW + GAP_X,
								posY + temPosY + 20, 0, 0xe7ff6a);

				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
								+ dutyInCountry[i], resW + (x + 5) + GAP_X, posY
								+ temPosY + 40, 0, 0x339999);

				if (Player_ItemlistIdx == i && enable) {
					UtilAPI.drawBox(3, x-3, posY + temPosY -3, width+6,DISY+6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

		UIHandler.drawPageDou(button_page[0] + button_page[2] / 2,
				button_page[1], curPage, pageMax);
		// Page buttons share the row index space, one and two past the last row.
		UtilAPI.drawButton(button_uppage[0], button_uppage[1], 40,
				button_uppage[2], 2612, Player_ItemlistIdx == ItemNum_ + 1
						&& enable);
		UtilAPI.drawButton(button_downpage[0], button_downpage[1], 40,
				button_downpage[2], 2617, Player_ItemlistIdx == ItemNum_ + 2
						&& enable);
	}

	/**
	 * Draws one totem row: icon, name, description and a right-aligned type-8 button. The button
	 * shows 3818 when no totem is checked (id <= 0), 2579 on the checked totem, and 2548 on
	 * others.
	 */
	private static void drawTotemItem(int posX, int posY, int width, int height, short totemId, int mainIdx) {
		boolean slected = false;
		String totemName = valneRen.data.City.getTotemName(totemId);
		String totemDesc = valneRen.data.City.getTotemDesc(totemId);
		int totemIcon = valneRen.data.City.getTotemIcon(totemId);
		UtilAPI.drawBox(5,posX, posY, width, height);


		short infoiteIcon = UtilAPI.getAsynchronousIcon(
				totemIcon, 0);
		int resW = BaseRes.getResWidth(infoiteIcon, 0);
		int resH = BaseRes.getResHeight(infoiteIcon, 0);
		
		int temp_x,temp_y;
		
		temp_x = posX + 5;
		temp_y = posY + (height-resH)/2;

		BaseRes.drawPng(infoiteIcon, temp_x,temp_y, 0);
		
		// The 16-size font applies only to name and description and is reset before button sizes
		// are measured.
		BasePaint.setFont(-1, 16);
		temp_x += resW + 12;
		UtilAPI.drawString(totemName, temp_x,
				temp_y + 1, 0, 0x52938D);
		// Puts the description's baseline near the icon's bottom edge.
		UtilAPI.drawString(totemDesc, temp_x,
				temp_y + resH - BasePaint.getFontHeight() - 3, 0, 0x98B972);
		BasePaint.resetDefaultFont();
		
		int btnW = UtilAPI.getButtonWidth(8);
		int btnH = UtilAPI.getButtonHeight(8);
		
		temp_x = posX + width - btnW - 15;
		temp_y = posY + (height-btnH)/2;
		
		// Highlighted only while focus index is 4 and this row is the selected item.
		slected = cityTotem_mainIdx == 4
				&& curTotemItemSelectIdx == mainIdx;
		if(nowCheckCityTotemId <= 0){
			UtilAPI.drawButton(temp_x, temp_y, 8,
					btnW, 3818, slected);
		}else{
			if(nowCheckCityTotemId == totemId){
				UtilAPI.drawButton(temp_x, temp_y, 8,
						btnW, 2579, slected);
			}else{
				UtilAPI.drawButton(temp_x, temp_y, 8,
						btnW, 2548, slected);
			}
		}
	}
		
	static {
		STATUS_MAINMENU = 0;
		isReqPoint = false;
		// -1 means no report state, city request result or campaign phase has arrived yet.
		CityManager.reportState = -1;
		CityManager.reqCityResult = -1;
		CityManager.campaignStatus = -1;
		CityManager.isReqCityTotemInfo = false;
	}
	
	private static void drawTotemMain() {
		int i;
		UIHandler.drawNewSecondUI((short) 12042);
		UtilAPI.drawBox(24,
				UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2]
						+ 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40,
				12042, false);
		UIHandler.drawNewSUIReturn();
		UIHandler.drawSecondComBak(totemItemListBoxPos[0], totemItemListBoxPos[1], totemItemListBoxPos[2],
				totemItemListBoxPos[3]);
		// While a totem info request is pending, only the frame and the return button are drawn.
		if (!isReqCityTotemInfo) {
			int k = 0;
			String title = SentenceExtraction.getSentenceByTitle(2783,
					"di_\u5f53\u524d\u5df2\u6fc0\u6d3b\u7684\u56fe\u817e", null);
			BasePaint.setFont(-1, 16);
			k += UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight;
			UtilAPI.drawString(title, UIHandler.NewSUIMainBakPos[0] + 10, k + 15, 0, 2818816);
			k += 15 + BasePaint.getFontHeight() + 10;
			short imgId = UtilAPI.getAsynchronousIcon(
					valneRen.data.City.getTotemIcon(nowCheckCityTotemId), 0);
									
			int imgW = BaseRes.getResWidth(imgId, 0);
			int imgH = BaseRes.getResHeight(imgId, 0);
			BaseRes.drawPng(imgId, UIHandler.NewSUIMainBakPos[0] + 10 + 3, k, 0);
			title = valneRen.data.City.getTotemName(nowCheckCityTotemId);
			int x = UIHandler.NewSUIMainBakPos[0] + 10 + 3 + imgW + 8;
			UtilAPI.drawString(title, x, k - 1, 0, 2818816);
			if (valneRen.data.City.getTotemIdx(nowCheckCityTotemId) >= 0) {
				title = SentenceExtraction.getSentenceByTitle(1805,
						"di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
						+ "\uff1a";
				// The deadline is in milliseconds, and the clock text is built from whole seconds.
				title += UtilAPI.secondToClockType((
						nowCheckTotemLeftTime - PageMain.getCurTime())
						/ 1000L);
				UtilAPI.drawString(title, x, k + imgH - BasePaint.getFontHeight() - 3, 0, 2818816);
			}
			BasePaint.resetDefaultFont();
			short[] totemIds = valneRen.data.City.getTotemIds();
			int len = ItemList.getItemNum("ITEMLIST_CITY_TOTEM");
			short[] listInfo = ItemList.getPosInfo("ITEMLIST_CITY_TOTEM");
			int x2 = listInfo[0];
			int y2 = listInfo[1];
			int w2 = listInfo[2];
			int h2 = listInfo[3];
			int moveH = listInfo[4];
			totemListIsDrawScroll = ItemList.drawScroll(
					"ITEMLIST_CITY_TOTEM", x2 + w2, y2 - 8, h2 + 16);
			// With no scroll bar, the list takes over the 20 pixels the bar would use.
			if (!totemListIsDrawScroll) {
				w2 += 20;
			}
			// The caller's clip is saved and restored so the list clip does not cut off later
			// drawing.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x2, y2, w2, h2);
			for (i = 0; i < len; i++) {
				int y = ItemList.getItemPos("ITEMLIST_CITY_TOTEM", i)
						+ y2 - moveH;
				drawTotemItem(x2, y, w2, totemItemH, totemIds[i], i);
				if (i == curTotemItemSelectIdx) {
					// The selection box is drawn after its item so it overlays it.
					UtilAPI.drawBox(3, x2, y, w2, totemItemH);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// The activate button appears only while the checked totem is in the city's totem
			// list.
			if (nowActiveTotemBtnPos != null
					&& valneRen.data.City.getTotemIdx(nowCheckCityTotemId) >= 0) {
				UtilAPI.drawButton(nowActiveTotemBtnPos[0], nowActiveTotemBtnPos[1],
						40, nowActiveTotemBtnPos[2],
						2579,
						cityTotem_mainIdx == 2);
			}
		}
		if (cityTotemReturnBtnPos != null) {
			UtilAPI.drawButton(cityTotemReturnBtnPos[0], cityTotemReturnBtnPos[1],
					40, cityTotemReturnBtnPos[2],
					2547,
					cityTotem_mainIdx == 1);
		}
	}

	/**
	 * Each fix array is read at [0] and [1], so each needs at least two entries. The local caches
	 * are reset before World gets the new values.
	 */
	static void flushAllRepairInfo(long cityId, int[] fixDefends, int[] fixTraffics,
			int[] fixTurrets, int fixAttDefAdd) {
		resetFixAtr(fixDefends, fixTraffics, fixTurrets, fixAttDefAdd);
		resetComCityFix(fixDefends, fixTraffics, fixTurrets);
		resetCityConnectFix(cityId, fixDefends, fixTraffics,
				fixTurrets);
		FriendManage.resetCityConnectFix(cityId, fixDefends, fixTraffics, fixTurrets);
		// Index 0 and index 1 of each array are passed as a pair.
		World.setCityDefTraffics(cityId, fixDefends[0], fixDefends[1],
				fixTraffics[0], fixTraffics[1], fixTurrets[0], fixTurrets[1]);
	}

	/**
	 * Applies a campaign update only when it is for the city on screen (City_ID); for any other
	 * city the rest of the packet is left unread. Fields must be read in exactly the order the
	 * stream carries them.
	 */
	private static void flushCampaignInfo(String data) {
		long nowTime = PageMain.getCurTime();
		long cityid = BaseIO.readLong(data);
		if (City_ID == cityid) {
			campaignStatus = BaseIO.readByte(data);
			if (campaignStatus == 0) {
					campaign_cityOwner = BaseIO.readUTF(data);
					// The server sends a remaining time in milliseconds, stored here as an
					// absolute deadline. For example, now = 1000 and 30000 remaining give
					// campaignTime = 31000.
					campaignTime = nowTime + BaseIO.readInt(data);
					campaignNum = BaseIO.readShort(data);
					flushCampaignRoleInfo(0, data);
			} else if (campaignStatus == 1) {
					selfCampaignState = BaseIO.readByte(data);
					campaignTime = nowTime + BaseIO.readInt(data);
					visCityCorpsSoAmount = BaseIO.readInt(data);
					visCityDef = BaseIO.readInt(data);
			} else if (campaignStatus == 2) {
					selfCampaignState = BaseIO.readByte(data);
					// This phase gets an extra 2000 ms on top of the sent duration, so 30000 at
					// now = 1000 gives 33000.
					campaignTime = nowTime + BaseIO.readInt(data) + 2000L;
			}
			// All three known phases switch to the election screen (statusCity 12) and differ only
			// in electionStatus. Any other campaignStatus leaves the screen and the pending
			// request flags unchanged.
			if (campaignStatus == 0) {
				statusCity = 12;
				electionStatus = 0;
				initElection(City_Name);
			} else if (campaignStatus == 1) {
				statusCity = 12;
				electionStatus = 12;
				initElection(City_Name);
			} else if (campaignStatus == 2) {
				statusCity = 12;
				electionStatus = 22;
				initElection(City_Name);
			}
			isReqPoint = false;
			UtilAPI.isTip = false;
		}
	}

	/**
	 * index selects slot 0 or 1 of two-slot arrays, so any other value throws.
	 */
	private static void flushCampaignRoleInfo(int index, String data) {
		// All slots are rebuilt when either array is null. initAccessSupportList nulls
		// supporterHeadIds, so the next call here also discards everything held in slot 1.
		if ((campaignSelfStatus == null) || (supporterHeadIds == null)) {
			campaignSelfStatus = new byte[2];
			toSupporterName = new String[2];
			toSupporterHeadId = new short[2];
			toSupporterLevel = new byte[2];
			toSupporterDuty = new short[2];
			supporterNames = new String[2][];
			supporterHeadIds = new short[2][];
			supporterLevels = new byte[2][];
			supporterDuty = new short[2][];
		}
		campaignSelfStatus[index] = BaseIO.readByte(data);

		int i;
		if (index == 0) {
			// Slot 0 is the player's own state and is mirrored into selfCampaignState.
			selfCampaignState = campaignSelfStatus[index];
		}
		// State 1 carries one supported role and state 2 a supporter list; any other state carries
		// no further fields.
		if (campaignSelfStatus[index] == 1) {
			toSupporterName[index] = BaseIO.readUTF(data);
			toSupporterHeadId[index] = BaseIO.readShort(data);
			toSupporterLevel[index] = BaseIO.readByte(data);
			toSupporterDuty[index] = BaseIO.readShort(data);
		} else if (campaignSelfStatus[index] == 2) {
			int len = BaseIO.readShort(data);
			// SupportLength only reflects the slot read most recently.
			SupportLength = len;
			supporterNames[index] = new String[len];
			supporterHeadIds[index] = new short[len];
			supporterLevels[index] = new byte[len];
			supporterDuty[index] = new short[len];
			for (i = 0; i < len; i++) {
				supporterNames[index][i] = BaseIO.readUTF(data);
				supporterHeadIds[index][i] = BaseIO.readShort(data);
				supporterLevels[index][i] = BaseIO.readByte(data);
				supporterDuty[index][i] = BaseIO.readShort(data);
			}
		}
	}

	/**
	 * type picks which set of parallel arrays is replaced. An unknown type reads nothing more and
	 * leaves Count at 0.
	 */
	private static void flushCampaignRoleList(String data) {
		int len = 0;
		byte type = BaseIO.readByte(data);
		int i;
		if (type == 0) {
			len = BaseIO.readShort(data);
			campaignerName = new String[len];
			campaignerHeadIds = new short[len];
			campaignerLevel = new byte[len];
			campaignerDuty = new short[len];
			for (i = 0; i < len; i++) {
				campaignerName[i] = BaseIO.readUTF(data);
				campaignerHeadIds[i] = BaseIO.readShort(data);
				campaignerLevel[i] = BaseIO.readByte(data);
				campaignerDuty[i] = BaseIO.readShort(data);
			}
		} else if (type == 1) {
			len = BaseIO.readShort(data);
			prepareRoleNames = new String[len];
			prepareRoleHeadIds = new short[len];
			prepareRoleLevels = new byte[len];
			prepareRolesupporterNums = new short[len];
			prepareCorpsSoAmounts = new int[len];
			for (i = 0; i < len; i++) {
				prepareRoleNames[i] = BaseIO.readUTF(data);
				prepareRoleHeadIds[i] = BaseIO.readShort(data);
				prepareRoleLevels[i] = BaseIO.readByte(data);
				prepareRolesupporterNums[i] = BaseIO.readShort(data);
				prepareCorpsSoAmounts[i] = BaseIO.readInt(data);
			}
		} else if (type == 2) {
			len = BaseIO.readShort(data);
			battleRoleNames = new String[len];
			battleRoleHeadIds = new short[len];
			battleRoleLevels = new byte[len];
			battleFightId = new long[len];
			battleScores = new long[len];
			battleIsOvers = new boolean[len];
			battleCorpsNums = new short[len];
			battleCityDefs = new int[len];
			battleCitySoNums = new int[len];
			for (i = 0; i < len; i++) {
				battleRoleNames[i] = BaseIO.readUTF(data);
				battleRoleHeadIds[i] = BaseIO.readShort(data);
				battleRoleLevels[i] = BaseIO.readByte(data);
				battleFightId[i] = BaseIO.readLong(data);
				battleScores[i] = BaseIO.readLong(data);
				battleIsOvers[i] = BaseIO.readBoolean(data);
				// Finished battles omit these three fields, so their entries stay 0.
				if (!battleIsOvers[i]) {
					battleCorpsNums[i] = BaseIO.readShort(data);
					battleCityDefs[i] = BaseIO.readInt(data);
					battleCitySoNums[i] = BaseIO.readInt(data);
				}
			}
		}
		Count = len;
		if (type == 0) {
			// Needs campaignSelfStatus to be filled by flushCampaignRoleInfo first, otherwise this
			// throws.
			if (campaignSelfStatus[0] == 0) {
				electionStatus = 4;
				initComptionerList(len);
			} else if (campaignSelfStatus[0] == 1) {
				electionStatus = 6;
				initSupportSB();
			}
		} else if (type == 1) {
			if (selfCampaignState == 0) {
				AccessRoleState = 1;
			} else if (selfCampaignState == 1) {
				AccessRoleState = 2;
			}
		}
	}

	static void flushComptionerList() {
		int len = ReportCompLength;
		ItemList.destroy("ReportCompList");
		// Each row is three font lines tall with a floor of 60. A font height of 18 gives 54,
		// raised to 60; a height of 24 gives 72.
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		// Rows are added only when the list is created (return 0), but focus is set in either
		// case.
		if (ItemList.newItemList(
				"ReportCompList",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem("ReportCompList", comListPanel);
			}
		}
		ItemList.setFocus("ReportCompList", 0);
	}

	static void flushGarrisonList(String data) {
		int i = 0;
		long cityId = BaseIO.readLong(data);
		FiefManager.garrisonAmount = BaseIO.readShort(data);
		FiefManager.garrisonMax = BaseIO.readShort(data);
		FiefManager.soldierAmount = BaseIO.readInt(data);
		FiefManager.pageMax = BaseIO.readByte(data);
		FiefManager.curPage = BaseIO.readByte(data);
		// Count is a single byte and sizes every garrison array below.
		byte count = BaseIO.readByte(data);
		FiefManager.garrisonGenerals = new long[count];
		FiefManager.garrisonNames = new String[count];
		FiefManager.garrisonHead = new int[count];
		FiefManager.garrisonLevels = new byte[count];
		FiefManager.garrisonSoldierTypes = new byte[count];
		FiefManager.garrisonAmounts = new int[count];
		FiefManager.garrisonRoles = new long[count];
		FiefManager.garrisonRoleNames = new String[count];
		FiefManager.garrison_IsEmploy = new byte[count];
		FiefManager.garrison_NameOri = new String[count];
		// The garrison count is copied into the city cache only for cities already known there.
		if (valneRen.data.City.getIdx(cityId) >= 0) {
			valneRen.data.City.setGarrisonNums(cityId, (short) FiefManager.garrisonAmount);
		}
		for (i = 0; i < count; i++) {
			FiefManager.garrisonGenerals[i] = BaseIO.readLong(data);
			FiefManager.garrisonHead[i] = BaseIO.readInt(data);
			FiefManager.garrisonNames[i] = BaseIO.readUTF(data);
			FiefManager.garrisonLevels[i] = BaseIO.readByte(data);
			FiefManager.garrisonSoldierTypes[i] = BaseIO.readByte(data);
			FiefManager.garrisonAmounts[i] = BaseIO.readInt(data);
			FiefManager.garrisonRoles[i] = BaseIO.readLong(data);
			FiefManager.garrisonRoleNames[i] = BaseIO.readUTF(data);
			FiefManager.garrison_IsEmploy[i] = BaseIO.readByte(data);
			FiefManager.garrison_NameOri[i] = BaseIO.readUTF(data);
		}

		// The main menu rebuilds the "garrison" list under the content tab. Any other status
		// rebuilds the generic "itemlist" instead.
		if( status==STATUS_MAINMENU ){
		ItemList.destroy("garrison");
		if (ItemList.newItemList(
				"garrison",
				new short[] {
						(short) (FiefManager.contentTabPos[0] + 5),
						(short) ((FiefManager.contentTabPos[1] + BaseRes
								.getResHeight(2481, 0))
								+ FiefManager.BOX1_H
								+ 20 + UtilAPI
								.getButtonHeight(48)),
						(short) (FiefManager.contentTabPos[2] - 30),
						(short) FiefManager.BOX2_H }) == 0) {
			// For country duty type 5 the garrison data is loaded, but no rows are added, so the
			// list shows empty.
			if (Role.getCountryDutytype() != 5) {
				for (i = 0; i < FiefManager.garrisonGenerals.length; i++) {
					ItemList.addItem("garrison",
							FiefManager.GarrisonItemPanelH);
				}
			}
		}
		}else{
			// Clears the pending-request tip and resets the selection because the list rows are
			// rebuilt from scratch.
			UtilAPI.setIsTip(false);
			FiefManager.ItemListIDx=0;
			ItemList.destroy("itemlist");
			if (ItemList.newItemList(
					"itemlist",
					new short[] {
							(short) (UIHandler.NewSUIMainBakPos[0] + 5),
							(short) (UIHandler.NewSUIMainBakPos[4] + 5),
							(short) (UIHandler.NewSUIMainBakPos[2] - 30),
							(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
				for (i = 0; i < FiefManager.garrisonGenerals.length; i++) {
					ItemList.addItem("itemlist",
							FiefManager.comListPanel);
				}
			}
		}
	}

	static void flushOtherComp() {
		int len = OtherRole;
		ItemList.destroy("OtherCompList");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList(
				"OtherCompList",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5]
								- 10 - UIHandler.LableH) }) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem("OtherCompList", comListPanel);
			}
		}
		ItemList.setFocus("OtherCompList", 0);
	}

	static void flushSupportList() {
		int len = SelfSupport;
		ItemList.destroy("MySupport");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList(
				"MySupport",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5]
								- 10 - UIHandler.LableH) }) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem("MySupport", comListPanel);
			}
		}
		ItemList.setFocus("MySupport", 0);
	}

	/**
	 * Clamped at 0 so the countdown never shows a negative value after the deadline passes.
	 */
	static long getCampaignRemainTime() {
		long time = campaignTime - PageMain.getCurTime();
		if (time >= 0L) {
			return time;
		}
		return 0L;
	}

	static int getCityIsShow() {
		return CityManager.cityInCountryIsShow;
	}

	public static int getFixInfoLabel() {
		return LablePanel.getSelectIdx("fixcity");
	}

	public static int getMainMenuPanel() {
		return LablePanel.getSelectIdx("citymenu");
	}

	public static int getReportState() {
		return reportState;
	}

	public static byte getReqCityResult() {
		return reqCityResult;
	}

	static int getReqDataorRepain() {
		return CityManager.ReqDataorRepain;
	}

	static byte getTempStatus() {
		return TempStatus;
	}

	/**
	 * Existing state is destroyed before the status is set, so the main menu starts from a clean
	 * state.
	 */
	public static void init() {
		destroy();
		setStatus(STATUS_MAINMENU);
		UIHandler.setSecondUIIsAlpha(false);
	}

	static void initAccessItemListSB() {
		// Requires supporterHeadIds[0] to be filled again after initAccessSupportList cleared it,
		// otherwise this throws.
		for (int i = 0; i < supporterHeadIds[0].length; i++) {
			ItemList.addItem("AccessSupportList", comListPanel);
		}
		ItemList.setFocus("AccessSupportList", 0);
	}

	static void initAccessSupportList() {
		// Cleared so that the next supporter packet reallocates the slot arrays. isAccssSupportReq
		// is reset to false along with it.
		supporterHeadIds = (short[][]) null;
		isAccssSupportReq = false;
		int returnW = UtilAPI.getButtonWidth(40);
		UtilAPI.getButtonWidth(41);
		int returnH = UtilAPI.getButtonHeight(40);
		// The return button is right-aligned to the panel's right edge at the shared button row.
		AccessReturnButton = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - returnW, (UIHandler.NewBtnY),
				returnW, returnH };
		ItemListIDx = 0;
		AccessSupportIDx = 0;
		ItemList.destroy("AccessSupportList");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		ItemList.newItemList(
				"AccessSupportList",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) });
	}

	public static void initApplyFief(long cityId,String cityname,byte cityscale,int x,int y) {
		// the cost grows with the number of fiefs already held
		int[] cost = {1000, 2000, 5000, 10000, 20000, 80000, 200000, 500000, 1500000};
		// Index is the number of fiefs held minus one, clamped to 0..8 so it always falls inside
		// the 9-entry table. For example, 0 or 1 fiefs cost 1000, 3 fiefs cost 5000, and 10 or
		// more cost 1500000.
		int c = Fief.getCurFiefs().length - 1;
		if (c < 0) {
			c = 0;
		} else if (c > 8) {
			c = 8;
		}
		applyFiefNeedCoin = cost[c];

		applyCityId = cityId;
		applyCityScale = cityscale;
		applyCityX = x;
		applyCityY = y;
		// The status is reset before the info panel is built, so each application starts fresh.
		ApplyFiefStatus = 0;
		initInfoApplyFief(cityname);
	}
	public static void initApplyFiefInto() {
		// Expects Fief.getFiefs(applyCityId) to hold at least one entry; only the first one names
		// the fief in the tip.
		String fiefName = Fief.getName(Fief.getIdx(Fief.getFiefs(applyCityId)[0]));
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(203, "re_\u63d0\u793a\u8fdb\u5165\u5c01\u5730", new String[][]{{"\u5c01\u5730\u540d", fiefName}}), 0);
	}

	private static void initChangeTotem(short oldTotemId, short newTotemId, long changeTime) {
		// Times are in milliseconds. A change time already passed gives a negative value, which
		// also takes the safe-time branch.
		long leftTime = changeTime - PageMain.getCurTime();
		// too close to the change time: only tell the safe time limit
		if (leftTime < valneRen.data.City.getTotemChangeSafeTime()) {
			// Integer division truncates, so 150000 ms left shows as 2 minutes.
			int leftMinutes = (int) (leftTime / 1000L / 60L);
			int safeMinutes = (int) (valneRen.data.City.getTotemChangeSafeTime() / 1000L / 60L);
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2797, "re_\u5207\u6362\u56fe\u817e\u5b89\u5168\u65f6\u9650",
					new String[][]{{"\u65f6\u95f41", "" + leftMinutes}, {"\u65f6\u95f42", "" + safeMinutes}}));
			// The change is not started, and the target totem ids keep their previous values.
			status_totem = 0;
		} else {
			// The targets are stored before the confirm tip opens, so the confirmation can use
			// them. status_totem_change = 1 marks that confirmation as pending.
			targetOldTotemId = oldTotemId;
			targetNewTotemId = newTotemId;
			String oldTotemName = valneRen.data.City.getTotemName(oldTotemId);
			String newTotemName = valneRen.data.City.getTotemName(newTotemId);
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2785, "re_\u5207\u6362\u56fe\u817e\u8bf4\u660e",
					new String[][]{{"\u56fe\u817e\u540d1", oldTotemName}, {"\u56fe\u817e\u540d2", newTotemName}}), 0);
			status_totem_change = 1;
		}
	}

	static void initCity() {

		initFriendOrEnemy();
	}

	static void initCityData(String name, String king, int Kinglevel, String country, String flag, long Id,
			int traffic, int trafficMax, int defend, int defendMax, short x, short y, int fief, int fiefMax, byte Scale, byte rate, byte talenttype, byte talentVal, int garrisonNum, int garrisonMax, boolean isBattle, String annoice, byte FamousRate, short[] Famous, long[] awards) {

		City_ID = Id;
		City_Scale = Scale;
		City_Name = name;
		City_x = x;
		City_y = y;
		City_rate = rate;
		City_talentType = talenttype;
		City_talentVal = talentVal;
		City_traffic = traffic;
		City_trafficMax = trafficMax;
		City_defend = defend;
		City_defendMax = defendMax;
		City_fiefNum = fief;
		City_fiefMax = fiefMax;
		City_king = king;
		// Narrowed to byte, so levels above 127 wrap to negative values.
		City_kinglevel = (byte)Kinglevel;
		City_country = country;
		City_flag = flag;
		City_garrisonNum = garrisonNum;
		City_garrisonMax = garrisonMax;
		CityManager.isBattle = isBattle;
		City_annoice = annoice;
		// The famous rate, famous amounts and awards are kept in Expedition, not in this class.
		Expedition.CityInfo_FamousResideRate = FamousRate;
		Expedition.CityInfo_FamousAmout = Famous;
		Expedition.CityInfo_Awards = awards;

	}

	static void initCityHomedown() {

		RoleManager.initCityPanel();
		RoleManager.initHomeDown();
	}


	static void initCityOwerComp() {
		int btnW = UtilAPI.getButtonWidth(40);
		int btnW1 = UtilAPI.getButtonWidth(41);
		int btnH = UtilAPI.getButtonHeight(40);
		// Return is right-aligned, confirm is centred and detail is left-aligned, all on the
		// shared button row NewBtnY.
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		button_SureComp = new int[] { UIHandler.NewSUIMainBakPos[0]+(UIHandler.NewSUIMainBakPos[2] - btnW)/2, UIHandler.NewBtnY, btnW, btnH };
		button_CompDetail = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW1, btnH };	
		Look_MainIDx = 0;
		UIHandler.isDrawAlph = true;
		Fix_Mainidx = 0;
	}
	private static void initCityTotem(long Id,int Scale,short TotemId,long lefttime,String cityKingName){
		nowCheckCityId = Id;
		nowCheckCityScale = Scale;
		nowCheckCityKingName = cityKingName;
		nowCheckCityTotemId = TotemId;
		nowCheckTotemLeftTime= lefttime;
		// The info request is sent before the totem status is reset and the main view is built.
		reqCityTotemInfo(nowCheckCityId);
		status_totem = 0;
		initTotemMain();
	}
	static void initCommonTip(String TipStr) {
		Report = TipStr;

		int btnW = UtilAPI.getButtonWidth(40);

		int btnH = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		Look_MainIDx = 0;
		UIHandler.isDrawAlph = true;
	}

	/**
	 * Destroying first keeps repeated opens from adding the two tabs again.
	 */
	static void initCompDetail() {
		LablePanel.destory("compmenu");
		LablePanel.newLablePanel("compmenu", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], 
				UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });
		for(int i=0;i<CompTabs.length;i++){
			LablePanel.addTab("compmenu", CompTabs[i], null, false, (byte)52);
		}
		mainMenuIdx = 0;
		// -1 matches neither tab index, 0 or 1.
		mainTabIdx = -1;
	}

	static void initComptionerDetail() {
		int btnW = UtilAPI.getButtonWidth(40);
		int pay_len = BaseRes.getResHeight(2468, 0);
		int btnH = UtilAPI.getButtonHeight(40);
		// height of one list item
		comListPanel=BasePaint.getFontHeight() * 3;
		button_Comper = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		button_support = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW, btnH };
		// The box is inset 5 px on each side, so its width shrinks by 10, and it is 56 high.
		button_box = new int[] { UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+10+pay_len , UIHandler.NewSUIMainBakPos[2]-10, 56 };
		// Keeps items at least 60 high when three font lines are shorter than that.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		// The list starts below the pay resource, the button row and the 56-high box. The height
		// subtracts the same amounts, so its bottom sits 5 px above the panel bottom: y + 76 + pay
		// + btn, plus h - 81 - pay - btn.
		short[] listRect = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5),
				(short)(UIHandler.NewSUIMainBakPos[4] + 10 + pay_len + 10 + UtilAPI.getButtonHeight(8)+ 56), 
				(short)(UIHandler.NewSUIMainBakPos[2] - 30),
				(short)(UIHandler.NewSUIMainBakPos[5] - 25 -pay_len- UtilAPI.getButtonHeight(8)- 56)};

		button_more = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(8)-10, 
				UIHandler.NewSUIMainBakPos[4] + 15 + 56 + pay_len, btnW,
				btnH };
		// Destroying first means reopening the screen rebuilds the list instead of adding items to
		// the old one.
		ItemList.destroy("ComperDeatilList");
		ItemList.newItemList("ComperDeatilList", listRect);

		// at most 5 items are shown
		int bigLen = SupportLength <= 5 ? SupportLength : 5;
		for (int i = 0; i < bigLen; i ++) {
			ItemList.addItem("ComperDeatilList", comListPanel);
		}
		// Focus is set to 0 even when SupportLength is 0 and no item was added.
		ItemList.setFocus("ComperDeatilList", 0);

		ItemListIDx = 0;

		CompDeta_Idx = 0;
	}

	static void initComptionerList(int len) {
		ReportCompLength = len;

		int btnW = UtilAPI.getButtonWidth(41);
		int btnW1 = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW1, UIHandler.NewBtnY, btnW1, btnH };
		ReportCompButton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW, btnH };
		flushComptionerList();
		ItemListIDx = 0;
		ReportComp_Idx = 0;
	}
	static void initCountryCoolectSure() {
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		Look_MainIDx = 0;
		// Uses City_ID and City_Name, so initCityData must have run for this city first.
		reqCityCountryCollect(City_ID,City_Name);
		UIHandler.isDrawAlph = true;

	}



	static void initCountrycoolce() {

		RoleManager.isROLE = false;
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		button_surebutton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW, btnH };
		button_drenation = new int[] { UIHandler.NewSUIMainBakPos[0]+(UIHandler.NewSUIMainBakPos[2] - btnW)/2, UIHandler.NewBtnY, btnW, btnH };
		
		// Initial focus goes to button index 1 only when no request is pending, CountryCResu is 0
		// and the city is not near the main city.
		if (!isReq&& CountryCResu == 0&&!nearMainCity) {
			Look_MainIDx = 1;
		}else {
			Look_MainIDx = 0;
		}
		
		
		UIHandler.isDrawAlph = true;
	}

	static void initDretination(String str) {
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		Dretinationreturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		dretination_idx = 0;
		UIHandler.isDrawAlph = true;
		dretination = str;

		short[] panelRect = new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4]+5),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),
				(short)(UIHandler.NewSUIMainBakPos[5]-10)};
		InfoPanel.destroy(Infopanel_Common);
		InfoPanel.newInfoPanel(Infopanel_Common, panelRect);
		// The text is wrapped to the same width as the panel rect, panelRect[2], so the scroll
		// size fits the text.
		int dretinationheight = UtilAPI.getStringInRectHeight(str,UIHandler.NewSUIMainBakPos[2]-30);
		InfoPanel.setSize(Infopanel_Common, panelRect[2], dretinationheight);

	}
	public static void initElection(String CityName) {
		isReport = false;
		ELECTIONCITY_NAME = CityName;
		// Only statuses 0, 12 and 22 open a screen. Any other value leaves election_state and the
		// current view unchanged.
		if( electionStatus== 0){ 
			election_state = 0;
			initCityOwerComp();
		}else if(electionStatus== 12){
			election_state = 1;
			initTabAccess();
		}else if(electionStatus== 22){
			election_state = 2;
			initTabBattle();
		}
		
	}

	public static void initElectionerCheck() {
		initComptionerDetail();
	}

	private static void initExtendTotem(short extendTotemId, long piecesPerUse, long endTime) {
		targetExtendTotemId = extendTotemId;
		String totemName = valneRen.data.City.getTotemName(extendTotemId);
		// The end time and current time are in milliseconds, so the difference is divided by 1000
		// to give seconds for the clock text.
		String leftTime = UtilAPI.secondToClockType((endTime - PageMain.getCurTime()) / 1000L);
		// how many times the totem can be extended with the pieces in the depot
		int maxCount = (int) (Depot.getAmount(389L) / piecesPerUse);
		String title = SentenceExtraction.getSentenceByTitle(2788, "di_\u5ef6\u957f\u5206\u949f", null);
		// The adjuster range runs from 0 to maxCount extensions.
		CountryPanel.openAdjustPanel(0L, maxCount,
				SentenceExtraction.getSentenceByTitle(2782, "di_\u56fe\u817e", null) + "\u3010" + totemName
				+ "\u3011" + SentenceExtraction.getSentenceByTitle(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
				+ leftTime + "\n" + SentenceExtraction.getSentenceByTitle(2786, "di_\u56fe\u817e\u788e\u7247\u8bf4\u660e", null)
				+ "\n" + SentenceExtraction.getSentenceByTitle(2787, "re_\u5ef6\u957f\u56fe\u817e\u8bf4\u660e",
				new String[][]{{"\u6570\u91cf", "" + piecesPerUse}}), title);
		status_totem_extend = 1;
	}
	static void initFief(String cityname, byte cityscale, short x, short y,String country,String countryFlag, String fiefname, String king,
			int kingLevel, int kingNpc, long fiefid, byte fieflevel, byte fiefStatus) {
		// statusFief is reset before the fields are stored and initFiefInfo runs.
		statusFief = 0;
		Fief_cityname = cityname;
		Fief_cityscale = cityscale;
		Fief_cityx = x;
		Fief_cityy = y;
		Fief_country = country;
		Fief_countryFlag = countryFlag;
		Fief_fiefid = fiefid;
		Fief_fiefname = fiefname;
		Fief_king = king;
		Fief_kinglevel = kingLevel;
		Fief_fieflevel = fieflevel;
		Fief_fiefstatus = fiefStatus;
		// Narrowed to byte, like the king level in initCityData.
		Fief_kingNpc = (byte)kingNpc;
		initFiefInfo();
	}
	static void initFiefInfo(){
		// Computed once and reused on later calls.
		if(boxBakPos == null){
			boxBakPos = UIHandler.NewUIMainBak();
		}
		infomainpos = new short[]{
				(short)(boxBakPos[0] + 25),
				(short)(boxBakPos[1]+UIHandler.MainBak_DrawSY_None),
				(short)(boxBakPos[2] - 50),
				(short)(boxBakPos[3] - UIHandler.MainBak_DrawSY_None - 15 - 10 - UtilAPI.getButtonHeight(40))
		};
		// Half of the inner width (25 px inset each side) less a 10 px gap between halves: a box
		// 240 wide gives (240 - 60) / 2 = 90.
		RightBlockWidth = (boxBakPos[2] - 50 - 10)/2;
		int H1 = UtilAPI.getButtonHeight(8);
		int W =  UtilAPI.getButtonWidth(40);
		int H = UtilAPI.getButtonHeight(40);
		int W1 = UtilAPI.getButtonWidth(41);
		BOX_W = UIHandler.NewSUIMainBakPos[2];
		BOX_H = 	UIHandler.NewSUIMainBakPos[5];
		String[] btnName = {
				"comfief_detect",//侦查
				"comfief_capture",//出征
				"comfief_collect",//征收
				"comfief_garrison",//驻守
				"comfief_return",//返回
				"comfief_detecting",//侦查中
		};
		short[] res = {
				2051,
				2611,
				2054,
				2544,
				2547,
				864
		};
		short pos_x = infomainpos[0];
		// Bottom button row, 15 px above the lower edge of the box.
		int pos_y = boxBakPos[1] + boxBakPos[3] - 15 - H,pos_w = infomainpos[2];
		int w = UtilAPI.getButtonWidth(8);
		// The group is destroyed and rebuilt on every call, so repeated calls do not stack
		// buttons.
		CommandList.destroy("comfief",true);
		for(int i = 0;i< btnName.length;i++){
			// These three use button style 8 and its width; all others use style 40.
			if(btnName[i].equals("comfief_detect") || btnName[i].equals("comfief_collect") || btnName[i].equals("comfief_garrison")){
				Command.newCmd(btnName[i], 8, res[i], res[i], "", UtilAPI.getButtonWidth(8));
			}else if(LoginNew.isVN() && btnName[i].equals("comfief_detecting")){
				// Vietnamese builds show text instead of an image for this button.
				Command.newCmd(btnName[i], 40,-1,-1, SentenceExtraction.getSentenceByTitle(2775, "di_侦查中", null),W);
			}else{
				Command.newCmd(btnName[i], 40, res[i], res[i], "", W);
			}
		}
		CommandList.newCmdGroup("comfief");
		// Must be read before the branches below, which choose between the detect and detecting
		// buttons from it.
		Fief_ExpType = (byte)ArmyAction.getExpeditionActTypeByAimTypeAndAimId(1, Fief_fiefid);
		if(Country.getCountryRelationShip(Fief_countryFlag) == 1){
			if(valneRen.data.City.getIdx(Fief_cityname)>=0){
				if(Fief.getIdx(Fief_fiefid)>=0){
					// Only one button here, so it is centred: (RightBlockWidth + 5 - w) / 2 from
					// the left edge.
					CommandList.addGroupCmd("comfief", "comfief_garrison", pos_x + (RightBlockWidth+5 - w)/2
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
					CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
				}else{
					// Two buttons share the left block with three equal gaps: with RightBlockWidth
					// 90 and w 30, the gap is (95 - 60) / 3 = 11, so buttons sit at pos_x + 11 and
					// pos_x + 52.
					CommandList.addGroupCmd("comfief", "comfief_garrison", pos_x + (RightBlockWidth+5 - w*2)/3
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
					CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
					CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
					CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
					CommandList.setSelectIdx("comfief", 1);
				}
			}else{
				// Expedition action type 7 shows the "comfief_detecting" command in the detect
				// slot instead of "comfief_detect".
				if(Fief_ExpType == 7){
					CommandList.addGroupCmd("comfief", btnName[5], pos_x + (RightBlockWidth+5 - w*2)/3
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
				}else{
					CommandList.addGroupCmd("comfief", btnName[0], pos_x + (RightBlockWidth+5 - w*2)/3
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
				}
				CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
				CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
				CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
				CommandList.setSelectIdx("comfief", 1);
			}
			
		}else if(Country.getCountryRelationShip(Fief_countryFlag) == 3){
			if(Fief_ExpType == 7){
				CommandList.addGroupCmd("comfief", btnName[5], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}else{
				CommandList.addGroupCmd("comfief", btnName[0], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}
			CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
			CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
					, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
			CommandList.setSelectIdx("comfief", 1);
		}else{
			if(Fief_ExpType == 7){
				CommandList.addGroupCmd("comfief", btnName[5], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}else{
				CommandList.addGroupCmd("comfief", btnName[0], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}
			CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
			CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
					, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
			CommandList.setSelectIdx("comfief", 1);
		}
		Expedition.initRight(1, -1);
	}
	
	static void initFightPop(){
		/** 间隙 */
		GAP_Y = 960 / SCREEN_H;
		int pop_w =  GAP_X*2 + 50 + 10;
		int pop_h  = (UtilAPI.getButtonHeight(7) + GAP_Y + 5)*5;
		Command.newCmd(Command_Name[0], 7,Command_Res[0][0],Command_Res[0][1],"",GAP_X*2+50);
		Command.newCmd(Command_Name[1], 7,Command_Res[1][0],Command_Res[1][1],"",GAP_X*2+50);
		CommandList.destroy(Fightlist_Name, false);
		// Commands are added only when newCmdList returns 0; otherwise the list keeps whatever it
		// holds, but it is still focused below.
		if(CommandList.newCmdList(Fightlist_Name, (SCREEN_W-pop_w)/2,
				(SCREEN_H-pop_h)/2, pop_w, pop_h) == 0){
			CommandList.addCmd(Fightlist_Name, Command_Name[0]);
			CommandList.addCmd(Fightlist_Name, Command_Name[1]);
		}
		CommandList.focusOn(Fightlist_Name);
	}
	
	public static void initFix(int rank,long ID,int []defend,int []restrict,int []trap,int att) {
		fix_cityid = ID;
		// The arrays are kept by reference, so later changes by the caller show up here.
		fix_defends = defend;
		fix_traffics = restrict;
		fix_turrets = trap;
		fix_attDefAdd = att;
		rankType = (byte) rank;
		CityManager.fixStatus = 1;
		initFixInfo();
		// initFixInfo resets fix_labelidx to -1 and fix_mainidx to 0, so the rank-specific label
		// set here must come after it or it would be overwritten.
		setFixInfoLabel(rank);
		reqRepair(fix_cityid, null, 4, 0, 0L);
	}

	public static void initFixInfo() {
		int h1 = UtilAPI.getButtonHeight(40);
		int w1 = UtilAPI.getButtonWidth(40);
		SecondContPos = new short[] {
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2],UIHandler.NewSUIMainBakPos[5]
			};
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = 	UIHandler.NewSUIMainBakPos[5] - 10;
		short[][] labels = { {12039,12039},{2223,2222},{2221,2220},{12040,12040},{3313,3312}
		,{3311,3310}};
		LablePanel.destory("fixcity");
		LablePanel.newLablePanel("fixcity", new short[]{
				UIHandler.NewSUIMainBakPos[0],
				UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2],
				UIHandler.NewSUIMainBakPos[5]
				
		});
		for (int i = 0; i < labels.length; i++){
			// The first three tabs use style 43, the rest style 44.
			if(i < 3){
				LablePanel.addTab("fixcity",labels[i],null,false,(byte)43);
			}else{
			    LablePanel.addTab("fixcity",labels[i],null,false,(byte)44);
			}
		}
		// Right-aligned with the panel edge, on the shared button row.
		fix_returnBtn = new short[]{
				(short)(UIHandler.NewSUIMainBakPos[0]+ 
						UIHandler.NewSUIMainBakPos[2]-w1),
				(short)UIHandler.NewBtnY ,
				(short)w1,
				(short)h1,
		};
		fix_labelidx =  -1;
		fix_mainidx = 0;
	}
	
	public static void initFixInfoTabWall(){
		String btname [] = {
				"fixwall_fix",//修墙
				"fixwall_quick", //一键修墙
		};
		int w = UtilAPI.getButtonWidth(40);
		int w1 = UtilAPI.getButtonWidth(41);
		int h = UtilAPI.getButtonHeight(40);
		CommandList.destroy("fixwall",true);
		Command.newCmd(btname[0], 40, 2619, 2619, "",w);
		Command.newCmd(btname[1], 41, 2674, 2674, "", w1);
		// Buttons are placed only when newCmdGroup returns 0; the quick button sits 10 px right of
		// the fix button.
		if(CommandList.newCmdGroup("fixwall") == 0){
			int posy = UIHandler.NewBtnY;
			CommandList.addGroupCmd("fixwall", btname[0], UIHandler.NewSUIMainBakPos[0], posy);
			CommandList.addGroupCmd("fixwall", btname[1], UIHandler.NewSUIMainBakPos[0]+ 10+w, posy);
		}
		InfoPanel.destroy("fixwall");
		InfoPanel.newInfoPanel("fixwall", new short[]{
				(short)(UIHandler.NewSUIMainBakPos[0]+ 5),
				(short)(UIHandler.NewSUIMainBakPos[4]+ UIHandler.LableH + 5),
			    (short)(UIHandler.NewSUIMainBakPos[2] - 30),
			    (short)(UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH)
		});
		// Stays empty when fix_labelidx is outside 0..2, such as the -1 set by initFixInfo,
		// leaving only the two-line padding as height.
		String str = "";
		if(fix_labelidx == 0){
			str = SentenceExtraction.getSentenceByTitle(2790, "di_修塔说明", null);
		}else if(fix_labelidx == 1){
			str = SentenceExtraction.getSentenceByTitle(208, "di_说明修墙", null);
		}else if(fix_labelidx == 2){
			str = SentenceExtraction.getSentenceByTitle(209, "di_说明修路", null);
		}
		// Text height plus two font lines of padding.
		int h2 = UtilAPI.getStringInRectHeight(str, UIHandler.NewSUIMainBakPos[2] - 30)+FontH*2;
		InfoPanel.setSize("fixwall",
				UIHandler.NewSUIMainBakPos[2] - 30,h2);
		fixwall_mainidx = 1;
	}
	
	public static void initFriendOrEnemy(){
	    // Cleared before the king city info is rebuilt.
	    statusCity = 0;
	    CityManager.initKingCityInfo();
	}
	
	static void initInfoAnnounce(String anoc){
		int h1 = 	UIHandler.NewSUIMainBakPos[5] - 10,size= 0;
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = h1;
		resetAnnounceCmd(0);
		InfoPanel.destroy("announce");
		InfoPanel.newInfoPanel("announce", new short[]{
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short)h1,
			});
        announce = anoc;
		// Panel content height follows the wrapped announcement text.
		size = UtilAPI.getStringInRectHeight(announce,UIHandler.NewSUIMainBakPos[2] - 30);
		InfoPanel.setSize("announce", UIHandler.NewSUIMainBakPos[2] - 30, size);
		BaseInput.clearText("announce");
		announceType = 0;
		annoucekindType = 0;
	}
	 
	static void initInfoApplyFief(String applyCityName){
		String type = valneRen.data.City.getTypeName(applyCityScale);
		type = type.substring(0, 1);
		String str = SentenceExtraction.getSentenceByTitle(200, "re_开辟封地", 
					new String[][]{
					{"数量1", applyFiefNeedCoin+""},
					{"城池名", applyCityName},
					{"城池规模", ""},
					{"城池坐标X",  applyCityX+""},
					{"城池坐标Y",  applyCityY+""},
				});
		UtilAPI.initComBigTip(str,0);
		isReqApply = -1;
	}

static void initKingCityInfo(){
	isReqPoint=false;
	boxBakPos=UIHandler.NewUIMainBak();
	// The info panel is inset 25 px on each side, so the width shrinks by 50. Its height leaves
	// room for two rows of type-40 buttons plus 25 and 10 px of spacing.
	ShowKingCityInfoBakPos = new short[]{
			(short) (boxBakPos[0]+25),
			(short) (boxBakPos[1]+UIHandler.MainBak_DrawSY_None),
			(short) (boxBakPos[2]-50),
			(short) (boxBakPos[3]-UIHandler.MainBak_DrawSY_None-((UtilAPI.getButtonHeight(40)*2+25+10)))};

	short box_x=ShowKingCityInfoBakPos[0];
		 BOX_W=ShowKingCityInfoBakPos[2];

	int resHei=BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(6176, 0), 0);

    int buttonHeight = UtilAPI.getButtonHeight(40);//取出按钮的高度
    int secondRowY = boxBakPos[1]+boxBakPos[3]-15-buttonHeight-10-buttonHeight;

	// vertical gap between the info rows
	int space=(ShowKingCityInfoBakPos[3]-resHei-UtilAPI.getButtonHeight(8)*4)/6;
	// The first row of check buttons sits one gap below the top, the resource icon height, then
	// one more gap.
	int y_Pos_2=ShowKingCityInfoBakPos[1]+space+resHei+space;
	int bw8=UtilAPI.getButtonWidth(8);
	int bw40=UtilAPI.getButtonWidth(40);
	int bw41=UtilAPI.getButtonWidth(41);
    CommandList.destroy("cityinfo", true);
	CommandList.newCmdGroup("cityinfo");
    if(Country.getName().equals(City_country)){
    		// A member city with no fiefs whose player is not the owner gets a fixed "open fief"
    		// slot at the start of the lower row.
    		if(Fief.getFiefs(City_ID).length==0 && !valneRen.data.City.isCityOwner(City_ID)){
    			    // commands and btnRes are parallel arrays, and the layout below picks buttons
    			    // by index. Adding or reordering an entry means updating every commands[n]
    			    // reference, and the two own-country lists do not share the same index order.
    			    final String []commands={"countryinfocheck","kinginfocheck","kinginfofiefcheck","city_levy","country_levy","cityelection","kinginfoopen","intoownercity","cityinforeturn","watchbattle","cityinfogarrison","cityinforepair","cityTotemCheck","treasure"};
    			    final short []btnRes={2545,2545,2545,2832,2672,2840,2050,2048,2547,3255,2544,2667,2545,12084};
    			    Command.newCmd(commands[0], 8, btnRes[0], btnRes[0], "查看", bw8);
    			    Command.newCmd(commands[1], 8, btnRes[1], btnRes[1], "查看", bw8);
    			    Command.newCmd(commands[2], 8, btnRes[2], btnRes[2], "查看", bw8);

    				Command.newCmd(commands[3], 41, btnRes[3], btnRes[3], "城主征收",bw41);
    				Command.newCmd( commands[4], 41, btnRes[4], btnRes[4], "国家征收",bw41);
    				Command.newCmd(commands[5], 41, btnRes[5], btnRes[5], "竞选",bw41);
    				Command.newCmd(commands[6], 41, btnRes[6], btnRes[6], "开辟封地",bw41);
    				Command.newCmd(commands[7], 41, btnRes[7], btnRes[7], "进入城池",bw41);
    				Command.newCmd(commands[8], 41, btnRes[8], btnRes[8], "放回",bw41);
    				Command.newCmd(commands[9], 41, btnRes[9], btnRes[9], "观战",bw41);
    				Command.newCmd(commands[10], 8, btnRes[10], btnRes[10], "驻防",bw8);
    				Command.newCmd(commands[11], 41, btnRes[11], btnRes[11], "修筑城池",bw41);
    				Command.newCmd(commands[12], 8, btnRes[12], btnRes[12], "查看", bw8);
    				Command.newCmd(commands[13], 41, btnRes[13], btnRes[13], "寻宝", bw8);

					int bottomCCX=ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8;

					int bottom2Y=y_Pos_2-space-UtilAPI.getButtonHeight(8);

					CommandList.addGroupCmd("cityinfo", commands[0], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,y_Pos_2);
					CommandList.addGroupCmd("cityinfo", commands[1], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,y_Pos_2);
					int suiY_Pos_2=space*2+UtilAPI.getButtonHeight(8)*2+y_Pos_2;
					CommandList.addGroupCmd("cityinfo", commands[10], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,suiY_Pos_2);
					CommandList.addGroupCmd("cityinfo", commands[2], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,suiY_Pos_2);

					// This is the upper of the two bottom rows: 15 px bottom margin, a button, a
					// 10 px gap, then this button. The lower row is placed at _yo+10+buttonHeight.
					int _yo = boxBakPos[1]+boxBakPos[3]-15-buttonHeight-10-buttonHeight;
					CommandList.addGroupCmd("cityinfo", commands[3], box_x,_yo);
			 		CommandList.addGroupCmd("cityinfo", commands[4], (BOX_W-bw41)/2+box_x,_yo);
			 		// Watching the battle and the election share one slot, so only one of the two
			 		// is added.
			 		if(isBattle){
			 			CommandList.addGroupCmd("cityinfo", commands[9], BOX_W+box_x-bw41,_yo);
			 		}else{
			 			CommandList.addGroupCmd("cityinfo", commands[5], BOX_W+box_x-bw41,_yo);
			 		}
			 		if(UIHandler.btnAdjFlag){
						// This is the gap between four buttons spread across BOX_W, using integer
						// division. For example, BOX_W=400 and bw41=80 give (400-320)/3=26.
						int flx=(BOX_W-bw41*4)/3;
						CommandList.addGroupCmd("cityinfo", commands[6], box_x,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[11], box_x+bw41+flx,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[13], (flx+bw41)*2+box_x,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[8], BOX_W+box_x-bw41,_yo+10+buttonHeight);
			 		}else{
			 			int flx=(BOX_W-bw41*4)/3;
			 			CommandList.addGroupCmd("cityinfo", commands[6], box_x,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[11], box_x+bw41+flx,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[13], (flx+bw41)*2+box_x,_yo+10+buttonHeight);
						CommandList.addGroupCmd("cityinfo", commands[8], BOX_W+box_x-bw41,_yo+10+buttonHeight);
					}

			 		CommandList.addGroupCmd("cityinfo", commands[12], bottomCCX,bottom2Y);
				// The initial selection is a position in the group, so it follows the order of the
				// addGroupCmd calls above, not the commands array index. Reordering those calls
				// changes which button starts selected.
				CommandList.setSelectIdx("cityinfo", 7);
    		}else{
    			final String []commands={"countryinfocheck","kinginfocheck","kinginfofiefcheck","city_levy","country_levy","cityelection","intocityfief","intoownercity","cityinforeturn","watchbattle","cityinfogarrison","cityinforepair","kinginfoopen","cityTotemCheck","treasure"};
    			final short []btnRes={2545,2545,2545,2832,2672,2840,2049,2048,2547,3255,2544,2667,2050,2545,12084};

				Command.newCmd(commands[0], 8, btnRes[0], btnRes[0], "查看", bw8);
				Command.newCmd(commands[1], 8, btnRes[1], btnRes[1], "查看", bw8);
				Command.newCmd(commands[2], 8, btnRes[2], btnRes[2], "查看", bw8);

				Command.newCmd(commands[3], 41, btnRes[3], btnRes[3], "城主征收",bw41);
				Command.newCmd(commands[4], 41, btnRes[4], btnRes[4], "国家征收",bw41);
				Command.newCmd(commands[5], 41, btnRes[5], btnRes[5], "竞选",bw40);
				Command.newCmd(commands[6], 41, btnRes[6], btnRes[6], "进入封地",bw41);
				Command.newCmd(commands[7], 41, btnRes[7], btnRes[7], "进入城池",bw41);
				Command.newCmd(commands[8], 41, btnRes[8], btnRes[8], "返回",bw41);
				Command.newCmd(commands[9], 41, btnRes[9], btnRes[9], "观战",bw41);
				Command.newCmd(commands[10], 8, btnRes[10], btnRes[10], "驻防",bw8);
				Command.newCmd(commands[11], 41, btnRes[11], btnRes[11], "修筑城池",bw41);
				Command.newCmd(commands[12], 41, btnRes[12], btnRes[12], "开辟封地",bw41);
				Command.newCmd(commands[13], 8, btnRes[13], btnRes[13], "查看", bw8);
				Command.newCmd(commands[14], 41, btnRes[14], btnRes[14], "寻宝", bw8);

    			int bottomCCX =  ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8;

				int bottom2Y = y_Pos_2-space-UtilAPI.getButtonHeight(8);
				CommandList.addGroupCmd("cityinfo", commands[0], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,y_Pos_2);
				CommandList.addGroupCmd("cityinfo", commands[1], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,y_Pos_2);
				int sY_Pos_2=space*2+UtilAPI.getButtonHeight(8)*2+y_Pos_2;
				CommandList.addGroupCmd("cityinfo", commands[10], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,sY_Pos_2);
				CommandList.addGroupCmd("cityinfo", commands[2], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,sY_Pos_2);

				int bottomY_2 =boxBakPos[1]+boxBakPos[3]-15-buttonHeight-10-buttonHeight;
				CommandList.addGroupCmd("cityinfo", commands[3], box_x,bottomY_2);
		 		CommandList.addGroupCmd("cityinfo", commands[4], (BOX_W-bw41)/2+box_x,bottomY_2);

		 		if(isBattle){
		 			CommandList.addGroupCmd("cityinfo", commands[9], BOX_W+box_x-bw41,bottomY_2);
		 		}else{
		 			CommandList.addGroupCmd("cityinfo", commands[5], BOX_W+box_x-bw41,bottomY_2);
		 		}
				// For the owner, or when fiefs exist, the first lower slot is "open fief" when
				// there are none and "enter fief" otherwise.
				if(Fief.getFiefs(City_ID).length==0){
					CommandList.addGroupCmd("cityinfo", commands[12], box_x,bottomY_2+10+buttonHeight);
				}else{
					CommandList.addGroupCmd("cityinfo", commands[6], box_x,bottomY_2+10+buttonHeight);
				}
					int flx=(BOX_W-bw41*4)/3;
					CommandList.addGroupCmd("cityinfo", commands[7], box_x+bw41+flx,bottomY_2+10+buttonHeight);
					CommandList.addGroupCmd("cityinfo", commands[14], (flx+bw41)*2+box_x,bottomY_2+10+buttonHeight);
					CommandList.addGroupCmd("cityinfo", commands[8], BOX_W+box_x-bw41,bottomY_2+10+buttonHeight);

				CommandList.addGroupCmd("cityinfo", commands[13], bottomCCX,bottom2Y);
    			CommandList.setSelectIdx("cityinfo", 7);
    		}
    }else{
    	// Another country's city gets only one row of buttons at the bottom, so the panel is
    	// recomputed to reserve one button height plus 25 instead of two rows.
    	ShowKingCityInfoBakPos = new short[]{(short) (boxBakPos[0]+25),
							(short) (boxBakPos[1]+UIHandler.MainBak_DrawSY_None), (short)
							(boxBakPos[2]-50),
							(short) (boxBakPos[3]-UIHandler.MainBak_DrawSY_None-
							(buttonHeight+25))};

     			short box_x_2=ShowKingCityInfoBakPos[0];
				int y_pos = boxBakPos[1]+boxBakPos[3]-15-buttonHeight;//第一行
     			// box_h starts at font height plus 10. From here on it holds this panel's height.
     			box_h=ShowKingCityInfoBakPos[3];

				final String []commands={"countryinfocheck","kinginfocheck","kinginfofiefcheck","detectenemy","attackenemy","citycollect","watchbattle","cityinforeturn","treasure"};
				final short []btnRes={2545,2545,2545,2051,2604,2054,-1,2547,12084};
				for (int i=0;i<commands.length;i++) {
					// Entries 0 to 2 are the small type-8 "check" buttons. Every later entry is a
					// type-40 button with an empty label, sized with bw41.
					if (i>2) {
						Command.newCmd(commands[i], 40, btnRes[i], btnRes[i], "", bw41);
					}else {
						Command.newCmd(commands[i], 8, btnRes[i], btnRes[i], "", bw8);
					}
				}
				// btnRes holds -1 for watchbattle, so its icon is assigned here after the
				// creation loop.
				Command.resetShowRes("watchbattle", 3255, 3255);
				// Five type-40 buttons share the row, leaving four gaps. For example, a width of
				// 500 and bw40=80 give (500-400)/4=25.
				int flx=(ShowKingCityInfoBakPos[2]-bw40*5)/4;

				// This matches the own-country spacing, but also subtracts the single bottom row
				// and its 10 px gap before splitting the height into six parts.
				int space2=(ShowKingCityInfoBakPos[3]-resHei-UtilAPI.getButtonHeight(8)*4-10-buttonHeight)/6;
				int y_Pos2=ShowKingCityInfoBakPos[1]+space2+resHei+space2;
				CommandList.addGroupCmd("cityinfo", commands[0], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,y_Pos2);
				CommandList.addGroupCmd("cityinfo", commands[1], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,y_Pos2);

				int disY_2 =space2*2+(y_Pos2+buttonHeight*2);
				CommandList.addGroupCmd("cityinfo", commands[2], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,disY_2);

				CommandList.addGroupCmd("cityinfo", commands[3], box_x_2,y_pos);
		 		CommandList.addGroupCmd("cityinfo", commands[4], box_x_2+bw40+flx,y_pos);

			 	CommandList.addGroupCmd("cityinfo", commands[8], (bw40+flx)*2+box_x_2,y_pos);
				// Watching the battle and city collection share the fourth slot.
				if(isBattle){
					CommandList.addGroupCmd("cityinfo", commands[6], (flx+bw40)*3+box_x_2,y_pos);
				}else{
					CommandList.addGroupCmd("cityinfo", commands[5], (flx+bw40)*3+box_x_2,y_pos);
				}
		 		CommandList.addGroupCmd("cityinfo", commands[7], ShowKingCityInfoBakPos[2]+box_x_2-UtilAPI.getButtonWidth(40),y_pos);
				CommandList.setSelectIdx("cityinfo", 4);
			}
    }

	static void initMainMenu(){
		boxBakPos=UIHandler.NewUIMainBak();
		mainTabPos=new short[]{
			(short)(boxBakPos[0]+25),
			(short)(boxBakPos[1]+UIHandler.MainBak_DrawSY_OneBtn),
			(short)(boxBakPos[2]-50),
			(short)(boxBakPos[3]-UIHandler.MainBak_DrawSY_OneBtn-(UtilAPI.getButtonHeight(40)+25)),
		};
		// The content area is inset 5 px from the tab area and starts below the tab label height.
		contentTabPos=new short[]{
			(short)(mainTabPos[0]+5),
			(short)(mainTabPos[1]+UIHandler.LableH+5),
			(short)(mainTabPos[2]-10),
			(short)(mainTabPos[3]-UIHandler.LableH-10)
		};
		int bh=UtilAPI.getButtonHeight(40), bw=UtilAPI.getButtonWidth(40);
		switchButtonPos=new short[]{
				(short)(boxBakPos[0]+25),
				(short)(boxBakPos[1]+UIHandler.TitleH+10-(BaseRes.getResHeight(873,0)-BasePaint.getFontHeight())/2),
				(short)BaseRes.getResWidth(873,0),
				(short)BaseRes.getResHeight(873,0)
			};
		valneRen.gameHD.comUI.CommandList.destroy("CityManagerSwitchCmd", true);
		// The button is added only when group creation returns 0, after the previous group has
		// been destroyed.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("CityManagerSwitchCmd")==0){
			// The width fits the switch icon plus a sample four-character base name and 10 px. It
			// is placed at y 0, with its extent reaching the bottom edge of the switch icon.
			valneRen.gameHD.comUI.Command.newCmd("CityManagerSwitchCmdBTN", switchButtonPos[2]+BasePaint.getStringWidth("四个字名的基地")+10, switchButtonPos[1]+switchButtonPos[3]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("CityManagerSwitchCmd", "CityManagerSwitchCmdBTN", switchButtonPos[0], 0);
		}
		IsPressingSwitch=false;
		returnButtonPos=new short[]{
			(short)(boxBakPos[0]+boxBakPos[2]-bw-25),
			(short)(boxBakPos[1]+boxBakPos[3]-15-bh),
			(short)bw,
			(short)bh
		};

		LablePanel.destory("citymenu");
		// The tab panel starts 5 px above mainTabPos and is 5 px taller, so its bottom edge stays
		// the same.
		LablePanel.newLablePanel("citymenu", new short[]{
				mainTabPos[0],
				(short)(mainTabPos[1]-5),
				mainTabPos[2],
				(short)(mainTabPos[3]+5)
		});

		for (int i=0; i<mainTabs.length; ++i)
			LablePanel.addTab("citymenu", mainTabs[i], null, false, (byte)43);

		initTabInfo();

		mainMenuIdx = 0;
		// The tab index is reset to -1 while the menu index starts at 0.
		mainTabIdx = -1;

		UIHandler.initCloseButton();
	}

	static void initManageEXAMCITY(int type){
		RoleManager.isROLE=false;
		UIHandler.isDrawAlph=true;
		RoleManager.initCityPanel();
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		// Type 1 requests data for City_ID/City_Name and type 2 for cityId/cityName. Any other
		// type only sets up the panel and the connection tip.
		if (type==1){
			reqCityCollection(City_ID,City_Name, (byte)0);
		}else if (type==2){
			reqCityCollection(cityId,cityName, (byte)0);
		}
	}

	static void initManageExple(){
		RoleManager.initCityPanel();
		SetFiefStyle(0);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		reqCityFiefList(cityId, null, 1);
	}
	static void initManageExpleFief(){

	}

	static void initManageTalent(){
		RoleManager.initTalent();
	}

	static void initManageTax(){
		RoleManager.initCityPanel();
		// Both branches give the same 5-30 bounds as the displayed text. Macro type "109" keeps
		// each value on its label's line, while other types put it on a new line.
		if (Properties.getMacrosType().equals("109")){
			CountryPanel.openAdjustPanel(5L, 30L,
					SentenceExtraction.getSentenceByTitle(234, "di_税率范围", null)
					+ "   5%-30%\n"+SentenceExtraction.getSentenceByTitle(235, "di_当前税率", null)
					+ "   "+ valneRen.data.City.getTaxRates(cityId)+ "%\n" +SentenceExtraction.getSentenceByTitle(236, "di_税率注意", null)
					,SentenceExtraction.getSentenceByTitle(2184, "di_新税率", null)
			);
		}else{
		CountryPanel.openAdjustPanel(5L, 30L,
				SentenceExtraction.getSentenceByTitle(234, "di_税率范围", null)
				+ "\n 5%-30%\n"+SentenceExtraction.getSentenceByTitle(235, "di_当前税率", null)
				+ "\n "+ valneRen.data.City.getTaxRates(cityId)+ "%\n" +SentenceExtraction.getSentenceByTitle(236, "di_税率注意", null)
				,SentenceExtraction.getSentenceByTitle(2184, "di_新税率", null)
		);
		}
	}
	static void initManagerGassion(){
		RoleManager.initCityPanel();
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		SetCityGeneral(0);
		reqCityGarrisonList(cityId,cityName, 0);
	}
    static void initNeighber(){
    	status = STATUS_NEIGHBOR;
    	statusNeighber = 0;
    }

	static void initNoOwerCity() {
		String noOwner = "";
		if (Manage_MainIdx == 0) {// 驱逐
			noOwner = SentenceExtraction.getSentenceByTitle(227, "di_提示无法驱逐", null);
		} else if (Manage_MainIdx == 1) {// 提升
			noOwner = SentenceExtraction.getSentenceByTitle(228, "di_提示提升天赋", null);
		} else if (Manage_MainIdx == 2) {// 税收
			noOwner = SentenceExtraction.getSentenceByTitle(229, "di_提示调整税率", null);
		} else if (Manage_MainIdx == 3) {// 驻防管理
			noOwner = SentenceExtraction.getSentenceByTitle(230, "di_提示驻防管理", null);
		} else if (Manage_MainIdx == 4) {// 城主让贤
			noOwner = SentenceExtraction.getSentenceByTitle(232, "di_提示城主让贤", null);
		} else if (Manage_MainIdx == 5) {// 城主征收
			noOwner = SentenceExtraction.getSentenceByTitle(233, "di_提示城主征收", null);
		}
		UtilAPI.setIsTip(false);
		UtilAPI.initColorArrayFontTip(noOwner, 1);
	}

	/**
	 * targetOpenToemId is stored before either prompt is shown, so it is always updated.
	 */
	private static void initOpenTotem(short toemId, long num, String playerName) {
		targetOpenToemId = toemId;
		// The detailed prompt with the totem name and count is shown only when playerName matches
		// the current role. A null or different name gets the city-owner prompt instead.
		if (playerName == null || !playerName.equals(Role.getName())) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2798, "di_城主激活图腾", null));
			status_totem = 0;
		} else {
			String[][] str = { { "图腾名", valneRen.data.City.getTotemName(toemId) }, { "数量", num + "" } };
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2784, "re_激活图腾说明", str), 0);
			status_totem_open = 1;
		}
	}

	static void initOtherComp(int indx) {
		OtherRole = indx;
		int bw = UtilAPI.getButtonWidth(40);
		int lw = UtilAPI.getButtonWidth(41);
		int bh = UtilAPI.getButtonHeight(40);
		// Return is right-aligned in the panel, and the second button sits at its left edge.
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bw,
				UIHandler.NewBtnY, bw, bh };
		QuitCompButton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw, bh };
		flushOtherComp();
		ItemListIDx = 0;
		OtherComp_Idx = 0;
	}

	static void initPlayer() {
		FriendManage.initKing(0);
		playerStatus = 0;
	}

	static void initRepair() {
		mainTabPanel = BasePaint.getFontHeight() + 10;
		box_h = BasePaint.getFontHeight() + 10;
		int bw = UtilAPI.getButtonWidth(40);
		int sbw = UtilAPI.getButtonWidth(12);
		int sbh = UtilAPI.getButtonHeight(12);
		int bh = UtilAPI.getButtonHeight(40);
		// The bottom row holds four button-width slots with three gaps. Up-page takes slot 1, the
		// page box slot 2 and down-page slot 3. For example, a width of 480 with bw = 100 gives
		// blank_x = 26, so down-page starts at x + 252.
		int blank_x = (UIHandler.NewSUIMainBakPos[2] - bw * 4) / 3;
		// The list starts below the rank buttons (sbh), the tab strip and the label row. Its
		// height is cut by the same amounts plus 10.
		int panel_y = UIHandler.NewSUIMainBakPos[4] + 5 + sbh + mainTabPanel + UIHandler.LableH;
		short[] panel = new short[4];
		// The old list is destroyed first, so each entry rebuilds it from scratch under the same
		// name.
		valneRen.gameHD.comUI.ItemList.destroy(RepairWall);
		panel[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		panel[1] = (short) panel_y;
		panel[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		panel[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - sbh - mainTabPanel - UIHandler.LableH);
		valneRen.gameHD.comUI.ItemList.newItemList(RepairWall, panel);

		UpPage_button = new short[] { UIHandler.NewSUIMainBakPos[0], (short) UIHandler.NewBtnY, (short) bw,
				(short) bh };
		DownPage_button = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + bw * 2 + blank_x * 2),
				(short) UIHandler.NewBtnY, (short) bw, (short) bh };
		// page number box, centred between the page buttons
		short[] btn = new short[4];
		// This is slot 2's left edge, x + bw + blank_x, plus half the width left over, so the box
		// is centred in that slot.
		btn[0] = (short) ((UIHandler.NewSUIMainBakPos[0] + bw) + blank_x + ((bw - UIHandler.getPageDouW()) / 2));
		btn[1] = (short) (UIHandler.NewBtnY + (bh - UIHandler.getPageH()) / 2);
		btn[2] = (short) UIHandler.getPageDouW();
		btn[3] = (short) UIHandler.getPageH();
		PageIdx_button = btn;

		int taby = UIHandler.NewSUIMainBakPos[4] + 5 + mainTabPanel + UIHandler.LableH;
		short[] pos = new short[4];
		pos[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		pos[1] = (short) taby;
		pos[2] = (short) sbw;
		pos[3] = (short) sbh;
		CountryRankRepairWall = pos;
		pos = new short[4];
		pos[0] = (short) (UIHandler.NewSUIMainBakPos[0] + sbw + 10);
		pos[1] = (short) taby;
		pos[2] = (short) sbw;
		pos[3] = (short) sbh;
		WorldRankRepairWall = pos;
		// This must be set to 0..5 before initTabCountryTop, because that method indexes
		// repair_roleNm and RepairWall_Req with it.
		RepairWallLabel_idx = -1;

		ItemListIDx = 0;
		// The page number input is cleared each time this screen is set up.
		BaseInput.clearText("compage");
	}

	static void initSupport() {
		int bw = UtilAPI.getButtonWidth(40);
		int lw = UtilAPI.getButtonWidth(41);// 按扭
		int bh = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bw,
				UIHandler.NewBtnY, bw, bh };
		QuitCompButton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw, bh };
		flushSupportList();
		ItemListIDx = 0;
		ItemList_MainIDx = 2;
	}

	static void initSupportList() {
		int length = SupportLength;
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int bh = UtilAPI.getButtonHeight(40);
		ReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				bh };
		ItemListIDx = 0;
		SupportIDx = 0;

		ItemList.destroy("SupportList");

		comListPanel = BasePaint.getFontHeight() * 3;// panel
		// Items are never shorter than 60 px, whatever the font height.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] vh = new short[4];
		vh[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		vh[1] = (short) (UIHandler.NewSUIMainBakPos[4] + 5);
		vh[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		vh[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		int y = 0;
		// Items are added only when the list was created; otherwise the list stays empty. Focus is
		// set either way.
		if (ItemList.newItemList("SupportList", vh) == 0) {
			for (int i = 0; i < length; i++) {
				ItemList.addItem("SupportList", comListPanel);
			}
		}
		ItemList.setFocus("SupportList", y);
	}

	static void initSupportSB() {
		int bw = UtilAPI.getButtonWidth(40);
		int lw = UtilAPI.getButtonWidth(41);// 按扭
		int lwidth = UtilAPI.getButtonWidth(8);// more button
		int lheight = UtilAPI.getButtonHeight(8);
		int photo_H = BaseRes.getResHeight(2468, 0);
		int bh = UtilAPI.getButtonHeight(40);
		comListPanel = BasePaint.getFontHeight() * 3;// panel
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		button_SupportSBComper = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bw,
				UIHandler.NewBtnY, bw, bh };
		// The list begins under the photo, the detail box and the more button. Its height runs to
		// the panel bottom less 10.
		int ItemList_y = UIHandler.NewSUIMainBakPos[4] + 20 + photo_H + lheight + comListPanel;
		int ItemList_x = UIHandler.NewSUIMainBakPos[0] + 5;
		int ItemList_H = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 10 - ItemList_y;
		button_SupportSBbox = new int[] { UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + photo_H + 10,
				UIHandler.NewSUIMainBakPos[2] - 10, comListPanel };
		button_SupportSBmore = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lwidth - 10,
				UIHandler.NewSUIMainBakPos[4] + 15 + comListPanel + photo_H, lwidth, lheight };

		short[] vh = { (short) ItemList_x, (short) (ItemList_y + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) ItemList_H };
		// At most five entries are shown. For example, a Count of 8 gives 5 items.
		int length = Count > 5 ? 5 : Count;
		int y = 0;
		ItemList.destroy("SupportSB");
		ItemList.newItemList("SupportSB", vh);
		for (int i = 0; i < length; i++) {
			ItemList.addItem("SupportSB", comListPanel);
		}
		ItemList.setFocus("SupportSB", y);
		ItemListIDx = 0;
		SupportSB_Idx = 0;
	}

	static void initTabAccess() {
		LablePanel.destory("Access_LabelName");
		short[] pos = new short[4];
		pos[0] = UIHandler.NewSUIMainBakPos[0];
		pos[1] = UIHandler.NewSUIMainBakPos[4];
		pos[2] = UIHandler.NewSUIMainBakPos[2];
		pos[3] = UIHandler.NewSUIMainBakPos[5];
		LablePanel.newLablePanel("Access_LabelName", pos);
		for (int i = 0; i < AccessTabs.length; i++) {
			// Each row of AccessTabs becomes one tab, in table order.
			LablePanel.addTab("Access_LabelName", AccessTabs[i], null, false, (byte) 0x2c);
		}
		mainMenuCmdIdx = 0;
		// accessTabIdx starts at -1, outside the tab range 0..1.
		accessTabIdx = -1;
	}

	static void initTabBattle() {
		CompTabPos = new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2],
				UIHandler.NewSUIMainBakPos[5] };
		contentTabPos = new short[] { (short) (CompTabPos[0] + 5), (short) (CompTabPos[1] + UIHandler.LableH + 5),
				(short) (CompTabPos[2] - 10), (short) (CompTabPos[3] - UIHandler.LableH - 10) };

		LablePanel.destory("battle_lablname");
		LablePanel.newLablePanel("battle_lablname", CompTabPos);
		for (int i = 0; i < BattleTabs.length; i++) {
			LablePanel.addTab("battle_lablname", BattleTabs[i], null, false, (byte) 0x2c);
		}
		mainMenuCmdIdx = 0;
		accessTabIdx = -1;
	}

	static void initTabBattleBattleInfo() {
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lh = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				lh };
		flushComptionerList();
		ItemListIDx = 0;
		BattleInfo_Idx = 0;
		int length = Count;
		ItemList.destroy("battleinfolist");

		comListPanel = BasePaint.getFontHeight() * 3;// panel
		comListPanelMax = BasePaint.getFontHeight() * 6;// panel
		// comListPanel gets a 60 px floor, but comListPanelMax does not. With a small font,
		// running battles can get items shorter than finished ones.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] vh = { (short) (contentTabPos[0] + 5), (short) (contentTabPos[1] + 5),
				(short) (contentTabPos[2] - 30), (short) (contentTabPos[3] - 10) };
		int y = 0;
		// battles still running get the taller item
		if (ItemList.newItemList("battleinfolist", vh) == 0) {
			for (int i = 0; i < length; i++) {
				// battleIsOvers needs at least Count entries. Count is read after
				// flushComptionerList, so both describe the same list.
				if (!battleIsOvers[i]) {
					ItemList.addItem("battleinfolist", comListPanelMax);
				} else {
					ItemList.addItem("battleinfolist", comListPanel);
				}
			}
		}
		ItemList.setFocus("battleinfolist", y);
	}

	static void initTabBattleComInfo() {
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lw1 = UtilAPI.getButtonWidth(41);
		int bh = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				bh };
		button_joinSolider = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw1, bh };// 参加
		// This centres the watch button across the panel width, between join and return.
		int x = (UIHandler.NewSUIMainBakPos[2] - lw) / 2;
		button_WatchBattle = new int[] { UIHandler.NewSUIMainBakPos[0] + x, UIHandler.NewBtnY, lw, bh };// 观战
		Look_MainIDx = 0;
	}

	static void initTabBattleInfo() {
		int length = Count;
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lh = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				lh };
		ItemListIDx = 0;
		BattleIDx = 0;
		ItemList.destroy("JoinBallteList");

		comListPanel = BasePaint.getFontHeight() * 3;// panel
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] vh = { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10) };
		int y = 0;
		if (ItemList.newItemList("JoinBallteList", vh) == 0) {
			for (int i = 0; i < length; i++) {
				ItemList.addItem("JoinBallteList", comListPanel);
			}
		}
		ItemList.setFocus("JoinBallteList", y);
	}

	static void initTabComInfo() {
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lw1 = UtilAPI.getButtonWidth(41);
		int bh = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				bh };
		button_SureComp = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw1, bh };// 参加
		Look_MainIDx = 0;
	}

	static void initTabCountryTop() {
		valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
		// The request flag for this rank tab is cleared only when names came back. An empty list
		// leaves the flag as it was.
		if (repair_roleNm != null && repair_roleNm[RepairWallLabel_idx] != null) {
			for (int i = 0; i < repair_roleNm[RepairWallLabel_idx].length; i++) {
				valneRen.gameHD.comUI.ItemList.addItem(RepairWall, mainTabPanel);
			}
			if (repair_roleNm[RepairWallLabel_idx].length != 0)
				RepairWall_Req[RepairWallLabel_idx] = false;
		}
		valneRen.gameHD.comUI.ItemList.setFocus(RepairWall, 0);
	}

	static void initTabInfo() {
		InfoItemlist_panelH = BasePaint.getFontHeight();
		// Info rows are never shorter than 25 px.
		if (InfoItemlist_panelH < 25) {
			InfoItemlist_panelH = 25;
		}
		int lwidth = UtilAPI.getButtonWidth(8);
		int lw = UtilAPI.getButtonWidth(41);
		int lheight = UtilAPI.getButtonHeight(8);
		int tabHeight = UtilAPI.getButtonHeight(40);

		// Six gaps are shared among the rows, each row tabHeight high, with 5 taken off each gap.
		// For example, a height of 420 with tabHeight = 40 gives blank_y = 180 / 6 - 5 = 25, so
		// row 3 lies at y + 25 + 3 * 65 = y + 220.
		int blank_y = (contentTabPos[3] - tabHeight - tabHeight * 5) / 6 - 5;
		// x is the middle column and x_1 is the right column. Both leave 15 px past the button.
		int x = contentTabPos[0] + contentTabPos[2] / 2 - lwidth - 15;
		int x_1 = contentTabPos[0] + contentTabPos[2] - lwidth - 15;
		button_infodetail = new int[] { x, contentTabPos[1] + blank_y, lwidth, lheight };
		button_infocheck = new int[] { x, contentTabPos[1] + blank_y + 3 * (blank_y + tabHeight), lwidth, lheight };
		button_infocheck1 = new int[] { x, contentTabPos[1] + blank_y + 4 * (blank_y + tabHeight), lwidth, lheight };
		button_inforepair = new int[] { x_1, contentTabPos[1] + blank_y + 3 * (blank_y + tabHeight), lwidth,
				lheight };
		button_inforepair1 = new int[] { x_1, contentTabPos[1] + blank_y + 4 * (blank_y + tabHeight), lwidth,
				lheight };
		btnTotemCheckPosInfo = new int[] { x_1, contentTabPos[1] + blank_y + 0 * (blank_y + tabHeight), lwidth,
				lheight };
		btnTurretRepairPosInfo = new int[] { x_1, contentTabPos[1] + blank_y + 2 * (blank_y + tabHeight), lwidth,
				lheight };

		button_infodetail1 = new int[] { contentTabPos[0] + contentTabPos[2] - 15 - lwidth,
				contentTabPos[1] + contentTabPos[3] - lheight - 5, lwidth, lheight };
		// boxBakPos must already be set, and contentTabPos must come from initTabBattle, before
		// this runs.
		button_intofief = new int[] { boxBakPos[0] + 25, boxBakPos[1] + boxBakPos[3] - 15 - tabHeight, lw,
				tabHeight };
		Info_MainIdx = 0;
	}

	static void initTabManage() {
		RoleManager.ISFROMWHERE = 43;
		int h = UtilAPI.getButtonHeight(22);
		int w = UtilAPI.getButtonWidth(49);
		// The grid has two columns with three equal gaps and four rows with five gaps. For
		// example, a width of 400 with w = 120 gives blank_x = (400 - 240) / 3 = 53.
		int blank_x = (contentTabPos[2] - w * 2) / 3;
		int blank_y = (contentTabPos[3] - h * 4) / 5;
		CommandList.destroy("manage", true);
		if (CommandList.newCmdGroup("manage") == 0) {
			Command.newCmd("manage0", w, h);
			Command.newCmd("manage1", w, h);
			Command.newCmd("manage2", w, h);
			Command.newCmd("manage3", w, h);
			Command.newCmd("manage4", w, h);
			Command.newCmd("manage5", w, h);
			Command.newCmd("manage6", w, h);
			// Reading order is manage6 at top left, then manage0 and manage1 to manage5 row by
			// row. manage5 sits alone in the fourth row.
			CommandList.addGroupCmd("manage", "manage6", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y);
			CommandList.addGroupCmd("manage", "manage0", contentTabPos[0] + blank_x * 2 + w, contentTabPos[1] + blank_y);
			CommandList.addGroupCmd("manage", "manage1", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y * 2 + h);
			CommandList.addGroupCmd("manage", "manage2", contentTabPos[0] + blank_x * 2 + w,
					contentTabPos[1] + blank_y * 2 + h);
			CommandList.addGroupCmd("manage", "manage3", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y * 3 + h * 2);
			CommandList.addGroupCmd("manage", "manage4", contentTabPos[0] + blank_x * 2 + w,
					contentTabPos[1] + blank_y * 3 + h * 2);
			CommandList.addGroupCmd("manage", "manage5", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y * 4 + h * 3);
		}
		// Seven commands are added, so on a fresh group this starts at 6. Index 6 is not among the
		// values 0 to 5 that initNoOwerCity maps to a prompt.
		Manage_MainIdx = CommandList.getCmdNum("manage") - 1;
	}
	/**
	 * Rebuilds the neighbor list with one 55-high row per neighbor id. Rows are added only if
	 * creation returned 0 and the ids are loaded.
	 */
	static void initTabNeighbor() {
		ItemList.destroy("neighbor");
		if(ItemList.newItemList( "neighbor",
		new short[] {
		(short)(contentTabPos[0] + 5),
		(short)(contentTabPos[1] + 5),
		(short)(contentTabPos[2] - 30),
		(short)(contentTabPos[3] - 10)
		}) == 0 && neighborCity_IDs !=null)
		{
		        for(int i=0; i < neighborCity_IDs.length; i++) {
		                ItemList.addItem("neighbor", 55);
		        }
		}
		

	}

	static void initTabPlayer() {
		
		// The list starts below the header image plus 10 and is shortened to match.
		int resHeight = BaseRes.getResHeight(3309,0);
		short[] pos = {(short)(contentTabPos[0] + 5),
		(short)(contentTabPos[1] + resHeight + 10),
		(short)(contentTabPos[2] - 30),
		(short)(contentTabPos[3] - resHeight - 15)
		};
		// 初始化列表框内容
		ItemList.destroy("player");	
		if(ItemList.newItemList("player", pos) == 0 && cityPlayer_IDs!=null)
		{
		        for (int i = 0; i < cityPlayer_IDs.length; i++) {
		                ItemList.addItem("player", 60);
		        }
		}
		
		int buttonHeight = UtilAPI.getButtonHeight(40);
		int buttonWidth = UtilAPI.getButtonWidth(40);
		// Four buttons' worth of width are reserved beside the 50 margin. For example, a width of
		// 400 and buttons of 80 give (400-50-80-240)/3 = 10.
		int space = (boxBakPos[2] - 50 - buttonWidth - (buttonWidth * 3))/3;
		int buttonY = boxBakPos[1] + boxBakPos[3] - 15 - buttonHeight;
		button_uppage = new int[] {boxBakPos[0] + 25, buttonY, buttonWidth, buttonHeight};
		// The page indicator is centered horizontally in the second slot and vertically on the
		// button row.
		button_page = new int[] {boxBakPos[0] + 25 + space + buttonWidth + (buttonWidth - UIHandler.getPageDouW()) / 2,
		(buttonHeight - UIHandler.getPageH()) / 2 + buttonY, UIHandler.getPageDouW(), UIHandler.getPageH()};
		button_downpage = new int[] {space * 2 + (boxBakPos[0] + 25) + buttonWidth * 2, buttonY, buttonWidth, buttonHeight};
		// The page index and page input are reset so a rebuilt list starts on the first page.
		Player_ItemlistIdx = 0;
		BaseInput.clearText("compage");

	}
	
	private static void initTotemMain()
	{
		// 初始化列表框
		short x = UIHandler.NewSUIMainBakPos[0];
		// The list area starts 95 below the panel's content top. The inner list is inset 10 and 15
		// and shrunk by 40 and 30.
		int y = UIHandler.NewSUIMainBakPos[4] + 95;
		short w = UIHandler.NewSUIMainBakPos[2];
		int h = UIHandler.NewSUIMainBakPos[5] - 95;
		// 设置列表框位置
		totemItemListBoxPos = new short[]{ x, (short)(y), w, (short)(h)};
		// 初始化列表框内容
		ItemList.destroy("ITEMLIST_CITY_TOTEM");
		ItemList.newItemList("ITEMLIST_CITY_TOTEM", new short[]{ (short)(x + 10), (short)(y + 15), (short)(w - 40), (short)(h - 30)});
		// 初始化所有布局位置
		totemItemH = 60;
		short[] totemIdss = valneRen.data.City.getTotemIds();
		// With no totem ids loaded, the list is created empty.
		int totemLen = totemIdss == null ? 0 : totemIdss.length;
		for(int i = 0; i < totemLen; i++)
		{
			ItemList.addItem("ITEMLIST_CITY_TOTEM", totemItemH);
		}
		// 城池图腾领地奖励返回按钮
		int cityTotemReturnBtnW = UtilAPI.getButtonWidth(40);
		int cityTotemReturnBtnH = UtilAPI.getButtonHeight(40);
		cityTotemReturnBtnPos = new short[] {
			(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - cityTotemReturnBtnW),
			(short)(UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - cityTotemReturnBtnH - 15),
			(short) cityTotemReturnBtnW,
			(short)(cityTotemReturnBtnH)
		};
		// 当前城池为图腾城池
		if(valneRen.data.City.getTotemIdx(nowCheckCityTotemId) >= 0)
		{
			// 设置当前城池所拥有城池图腾激活按钮
			int nowActiveTotemBtnW = cityTotemReturnBtnW;
			int nowActiveTotemBtnH = cityTotemReturnBtnH;
			nowActiveTotemBtnPos = new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - nowActiveTotemBtnW - 10),
				(short)(y - nowActiveTotemBtnH - 20),
				(short) nowActiveTotemBtnW,
				(short)(nowActiveTotemBtnH)
			};
		}
		else 
		{
			nowActiveTotemBtnPos = null;
		}
		totemListIsDrawScroll = false;
		cityTotem_mainIdx = 0;
		curTotemItemSelectIdx = 0;
	}

	/**
	 * Stores one page of repair ranking into slot idx of six parallel slots. The arrays are
	 * created on the first result, so idx must be 0 to 5.
	 */
	public static void repairRankResult(String para) {
		if (repair_myrank == null) {
			repair_myrank = new int[6];
			repair_roleRank = new int[6][];
			repair_myContri = new long[6];
			repair_rankpage = new short[6][2];
			repair_roleId = new long[6][];
			repair_roleNm = new String[6][];
			repair_value = new long[6][];
		}
		byte idx = BaseIO.readByte(para);
		repair_myrank[idx] = BaseIO.readInt(para);
		repair_myContri[idx] = BaseIO.readLong(para);
		// The page fields arrive as [1] first, then [0]; swapping the reads would swap their
		// meaning.
		repair_rankpage[idx][1] = BaseIO.readShort(para);
		repair_rankpage[idx][0] = BaseIO.readShort(para);
		short len = BaseIO.readShort(para);
		// len sizes all four per-slot arrays, so a length of 0 leaves the slot empty but not null.
		repair_roleId[idx] = new long[len];
		repair_roleNm[idx] = new String[len];
		repair_value[idx] = new long[len];
		repair_roleRank[idx] = new int[len];
		for (int i = 0; i < len; i++) {
			repair_roleRank[idx][i] = BaseIO.readInt(para);
			repair_roleId[idx][i] = BaseIO.readLong(para);
			repair_roleNm[idx][i] = BaseIO.readUTF(para);
			repair_value[idx][i] = BaseIO.readLong(para);
		}
		// The list is rebuilt only when the slot is the one on screen. Other slots are just
		// stored.
		if (RepairWallLabel_idx == idx) {
			initTabCountryTop();
		}
		// The pending flag is cleared last, once the slot is fully filled.
		RepairWall_Req[idx] = false;
	}

	/**
	 * Gold, food and offer are always present after the result and city type. The city block of
	 * six ints follows only when the id is not -1.
	 */
	public static void repairResult(String para) {
		byte res = BaseIO.readByte(para);
		byte cityType = BaseIO.readByte(para);
		int defendDurable = BaseIO.readInt(para);
		int curTurretDurable = BaseIO.readInt(para);
		Player.setGold(BaseIO.readLong(para));
		Role.setFood(BaseIO.readLong(para));
		Role.setOffer(BaseIO.readLong(para));
		// 城池id
		long tmpId = BaseIO.readLong(para);
		// 城池id为-1表示血量信息未改变
		if(tmpId != -1)
		{
			int cityTmpIdx = valneRen.data.City.getIdx(tmpId);
			// 当前领地城池血量信息
			int[] defendValAndMax = new int[2];
			int[] trafficValAndMax = new int[2];
			int[] turretValAndMax = new int[2];
			// 城防则0为val，1为max
			defendValAndMax[0] = BaseIO.readInt(para);
			defendValAndMax[1] = BaseIO.readInt(para);
			// 交通则0为val，1为max
			trafficValAndMax[0] = BaseIO.readInt(para);
			trafficValAndMax[1] = BaseIO.readInt(para);
			// 炮塔则0为val，1为max
			turretValAndMax[0] = BaseIO.readInt(para);
			turretValAndMax[1] = BaseIO.readInt(para);
			// Both update paths are given 0 for the attack and defense bonus.
			int attDefPlus = 0;
			// 当前领地血量信息需要更新
			if(cityTmpIdx >= 0)
			{
				valneRen.data.City.setDefences(tmpId, defendValAndMax);
				valneRen.data.City.setTraffics(tmpId, trafficValAndMax);
				valneRen.data.City.setTurrets(tmpId, turretValAndMax);
				valneRen.data.City.setAttDefPlus(tmpId, attDefPlus);
				resetFixAtr(defendValAndMax, trafficValAndMax,
						turretValAndMax, attDefPlus);
			}
			else
			{ //非当前领地血量信息只更新血量
				flushAllRepairInfo(tmpId, defendValAndMax, trafficValAndMax,
						turretValAndMax, attDefPlus);
			}
		}
		UtilAPI.setIsTip(false);
		// 0 is success. -8 reads generals from the rest of the packet before its message; unlisted
		// codes fall back to the generic repair-failed text.
		if (res != 0) {
			String msg;
			if (res == -8) {
				General.loadGenerals(0, para);
				msg = SentenceExtraction.getSentenceByTitle(300,
						"di_提示将领不在", null);
			} else if (res == -4) {
				msg = SentenceExtraction.getSentenceByTitle(301,
						"di_提示将领没体", null);
			} else if (res == -5) {
				msg = SentenceExtraction.getSentenceByTitle(201,
						"di_提示铜钱不足", null);
			} else if (res == -6) {
				msg = SentenceExtraction.getSentenceByTitle(302,
						"di_提示粮食不够", null);
			}else if (res == -9) {
				msg = SentenceExtraction.getSentenceByTitle(68,
						"di_提示未开放", null);
			} else {
				msg = SentenceExtraction.getSentenceByTitle(303,
						"di_提示修理失败", null);
			}
			UtilAPI.initComTip(msg);
		}
	}

	/**
	 * Every request below uses the same city key: flag 1 then the name when cityName is non-null,
	 * else flag 0 then the id. So a name always wins over the id.
	 */
	static void reqApplyFief(int type, long cityId, String cityName) {
		String para = "reqApplyFief";
		BaseIO.openDos(para);
		BaseIO.writeByte(para, (byte) type);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		// The bytes are taken out before the stream is closed. The para string is only the stream
		// key and must match between open, write and close.
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4875, da);
	}
	
	static void reqCityAttDefAddInfo(long cityId, String cityName) {
		String para = "reqCityAttDefAddInfo";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4869, da);
	}

	/**
	 * Only results other than 1 carry the city id and bonus. On 1 nothing more is read.
	 */
	public static void reqCityAttDefAddInfoResult(String para) {
		byte res = BaseIO.readByte(para);
		if (res != 1) {
			long cityId = BaseIO.readLong(para);
			int attDefAdd = BaseIO.readInt(para);
			valneRen.data.City.setAttDefPlus(cityId, attDefAdd);
		}
	}

	static void reqCityChangeShowResidePermission(long cityId,
			String cityName, int permission) {
		String para = "reqCityChangeShowResidePermission";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		BaseIO.writeByte(para, (byte) permission);
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4907, da);
	}
	
	public static void reqCityChangeShowResidePermissionResult(String para){
		byte result = BaseIO.readByte(para);
		UtilAPI.setIsTip(false);
		// On 0, the permission from the packet is stored first, then the one selected in
		// RoleManager for city_sel.
		if(result == 0){
			valneRen.data.City.setShowResidePermission(BaseIO.readLong(para), BaseIO.readByte(para));
			RoleManager.isTaxSuccess = true;
			valneRen.data.City.setShowResidePermission(RoleManager.city_sel, RoleManager.TaxButton);
		}
		
	}

	public static void reqCityCollection(long cityId, String cityName,
			byte collectType) {
		String para = "reqCityCollection";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		BaseIO.writeByte(para, collectType);
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4912, da);
	}

	public static void reqCityCollectionResult(String para) {
		UtilAPI.isTip = false;
		boolean isPass = BaseIO.readBoolean(para);
		String msg = BaseIO.readUTF(para);
		// The read order is fixed: pass flag, message, push, count. A count of 1 means a city base
		// info block follows; otherwise coin and food follow.
		byte push = BaseIO.readByte(para);
		byte cityNum = BaseIO.readByte(para);
		if (cityNum == 1) {
			valneRen.data.City.loadCityBaseInfo(para);
		}else{
			Role.setCoin(BaseIO.readLong(para));
			Role.setFood(BaseIO.readLong(para));
		}
		// A push of 1 only shows a colored tip. Otherwise the exam screen is opened with the pass
		// state and message.
		if (push == 1) {
			UtilAPI.initColorArrayFontTip(msg, 1);
		} else {
			if (isPass) {
				RoleManager.Exam_String = msg;
				RoleManager.isExamSuccess = true;
				RoleManager.initExamCity();
			} else {
				RoleManager.isExamSuccess = false;
				RoleManager.Exam_String = msg;
				RoleManager.initExamCity();
			}
		}
	}

	public static void reqCityConnectCity(long cityId, String cityName) {
		String para = "reqCityConnectCities";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4891, da);
	}

	/**
	 * The reply is read in full before status_nie is checked, so the packet is always consumed,
	 * even in modes that keep none of it. Per city the wire order is id, scale, name, x, y, tax,
	 * talent type and value, traffic, defend, turret, fief, ge, owner name and level, country,
	 * flag, totem id, totem time; note turret comes before fief.
	 */
	public static void reqCityConnectCityResult(String para) {
		byte bOK = BaseIO.readByte(para);
		
		if (bOK == 0) {
			byte city_num = BaseIO.readByte(para);
			long[] city_id = new long[city_num];
			byte[] city_scale = new byte[city_num];
			String[] city_name = new String[city_num];
			short[] x = new short[city_num];
			short[] y = new short[city_num];
			byte[] city_tax = new byte[city_num];
			byte[] city_talenttype = new byte[city_num];
			byte[] city_talentvalue = new byte[city_num];
			int[] city_traffic = new int[city_num];
			int[] city_trafficMax = new int[city_num];
			int[] city_defend = new int[city_num];
			int[] city_defendMax = new int[city_num];
			int[] city_fief = new int[city_num];
			int[] city_fiefMax = new int[city_num];
			short[] city_ge = new short[city_num];
			short[] city_geMax = new short[city_num];
			String[] city_OwnerName = new String[city_num];
			byte[] city_OwnerLevel = new byte[city_num];
			String[] city_Country = new String[city_num];
			String[] city_flag = new String[city_num];
			short[] neighborCity_totemIds = new short[city_num];
			long[] neighborCity_totemLefttimes = new long[city_num];
			int[] city_turret = new int[city_num];
			int[] city_turretMax = new int[city_num];
			for (int i = 0; i < city_num; i++) {
				city_id[i] = BaseIO.readLong(para);
				city_scale[i] = BaseIO.readByte(para);
				city_name[i] = BaseIO.readUTF(para);
				x[i] = BaseIO.readShort(para);
				y[i] = BaseIO.readShort(para);
				city_tax[i] = BaseIO.readByte(para);
				city_talenttype[i] = BaseIO.readByte(para);
				city_talentvalue[i] = BaseIO.readByte(para);
				city_traffic[i] = BaseIO.readInt(para);
				city_trafficMax[i] = BaseIO.readInt(para);
				city_defend[i] = BaseIO.readInt(para);
				city_defendMax[i] = BaseIO.readInt(para);
				city_turret[i] = BaseIO.readInt(para);
				city_turretMax[i] = BaseIO.readInt(para);
				city_fief[i] = BaseIO.readInt(para);
				city_fiefMax[i] = BaseIO.readInt(para);
				city_ge[i] = BaseIO.readShort(para);
				city_geMax[i] = BaseIO.readShort(para);
				city_OwnerName[i] = BaseIO.readUTF(para);
				city_OwnerLevel[i] = BaseIO.readByte(para);
				city_Country[i] = BaseIO.readUTF(para);
				city_flag[i] = BaseIO.readUTF(para);
				neighborCity_totemIds[i] = BaseIO.readShort(para);
				neighborCity_totemLefttimes[i] = BaseIO.readLong(para);
			}
			// Mode 0 decides on the campaign: a neighbor named like City_Name blocks it, a capital
			// type name blocks it, otherwise the role list and campaign info are requested.
			// City_Name must be non-null here.
			if(status_nie == 0) {
			isReqPoint = false;
			for (int i = 0; i < city_num; i++) {
				if (City_Name.equals(city_name[i])) {
					isMainNei = true;
					break;
				}
			}
			if (isMainNei) {
				UtilAPI.isTip = false;
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(298,
						"di_提示门户竞选", null));
				isMainNei = false;
			} else {
				if (valneRen.data.City.getTypeName(City_Scale)
						.equals(SentenceExtraction.getSentenceByTitle(251,
								"di_都城", null))) {
					UtilAPI.isTip = false;
					UtilAPI.initComTip(valneRen.data.City.getTypeName(City_Scale)
							+ SentenceExtraction.getSentenceByTitle(297,
									"di_提示不许竞选", null));
				} else {
					reqCityOwnerCampaignRoleList(City_ID, City_Name);
					reqCityOwnerCampaignInfo(City_ID, City_Name);
				}

			}
			isNie = false;
		}else if(status_nie == 1)
		{
			isReqPoint = false;
			status_nie = 0;
			Nei_Dec = "";
			
			for (int i = 0; i < city_num; i++){
				if (City_Name.equals(city_name[i])) {
					isMainNei = true;
					break;
				}
			}
			if (isMainNei) {
				UtilAPI.isTip = false;
				nearMainCity = true;
				Nei_Dec = SentenceExtraction.getSentenceByTitle(259, "di_提示门户城池", null);
				isMainNei = false;
				UtilAPI.initComTip(Nei_Dec);
			} else {
				nearMainCity = false;
				UtilAPI.isTip = false;
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(253, "di_联网载入中", null));
				reqCityCountryCollectInfo(City_ID, City_Name);
			}
		}else if(status_nie == 2) {
			neighborCity_IDs = city_id;
			neighborCity_scale = city_scale;
			neighborCity_Name = city_name;
			neighborCity_x = x;
			neighborCity_y = y;
			neighborCity_tax = city_tax;
			neighborCity_talenttype = city_talenttype;
			neighborCity_talentvalue = city_talentvalue;
			neighborCity_traffic = city_traffic;
			neighborCity_trafficMax = city_trafficMax;
			neighborCity_defend = city_defend;
			neighborCity_defendMax = city_defendMax;
			neighborCity_fief = city_fief;
			neighborCity_fiefMax = city_fiefMax;
			neighborCity_ge = city_ge;
			neighborCity_geMax = city_geMax;
			
			neighborCity_OwnerName = city_OwnerName;
			neighborCity_OwnerLevel = city_OwnerLevel;
			neighborCity_Country = city_Country;
			neighborCity_flag = city_flag;
			neighborCity_totemId = neighborCity_totemIds;
			neighborCity_totemLeftTime = neighborCity_totemLefttimes;
			neighborCity_turret = city_turret;
			neighborCity_turretMax = city_turretMax;
			UtilAPI.isTip = false;
			initTabNeighbor();
		}
		}else{ 
			if(status_nie == 2) {
				UtilAPI.isTip = false;
				initTabNeighbor();
			}else {
				UtilAPI.initComTip("邻城请求失败！");	
			}
			
		}
	}

	static void reqCityCountryCollect(long cityId, String cityName) {
		String para = "reqCityCountryCollect";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4916, da);

	}

	static void reqCityCountryCollectInfo(long cityId, String cityName) {
		String para = "reqCityCountryCollectInfo";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4914, da);

	}
	/**
	 * When cityName is non-null the server gets marker byte 1 and the name; otherwise it gets
	 * marker 0 and the id. The result is set to -1 only after packet 4888 is queued.
	 */
	public static void reqCityInfo(int infoType,long cityId,String cityName){
		setReqCityInfoExport((byte)0);
		BaseIO.openDos("reqCityInfo");
		if(cityName != null){
			BaseIO.writeByte("reqCityInfo", (byte)1);
			BaseIO.writeUTF("reqCityInfo", cityName);
		}else{
			BaseIO.writeByte("reqCityInfo", (byte)0);
			BaseIO.writeLong("reqCityInfo", cityId);
		}
		BaseIO.writeByte("reqCityInfo", (byte)infoType);
		byte[]	data=BaseIO.dos2DataArray("reqCityInfo");
		BaseIO.closeDos("reqCityInfo");
		PacketBuffer.addSendPacket((short)4888, data);
        setReqCityResult(-1);
   }
	/**
	 * 返回玩家请求城池信息返回值  
	 * @param dis	payload   城池基本信息和城池实力信息
	 */
	public static void reqCityInfoResult(String dis){
		if(PageMain.getStatus() != PageMain.STATUS_LOGINNEW){                
			// A first byte of 1 means the city does not exist, and the result is set to 1;
			// otherwise the result is 0.
			if(BaseIO.readByte(dis)==1){//1 城池不存在
				//	设置系统提示
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60", null));
                setReqCityResult(1);
			}else{
				UtilAPI.setIsTip(false);
                setReqCityResult(0);
				// The second byte selects the payload format. 0 means the data goes through
				// City.flushCity and is then dispatched on reqCityInfoType. Any other value is
				// read inline, but only when the type is 1.
				if(BaseIO.readByte(dis) == 0){
					long cityId=valneRen.data.City.flushCity(dis);
					if(reqCityInfoType == 0){
						init();
						setCurCity(cityId);
						PageMain.setStatus(PageMain.STATUS_CITY);
					}else if(reqCityInfoType == 1){
						UtilAPI.setIsTip(false);
						City_ID = cityId;
                        City_Scale= (byte)valneRen.data.City. getType(City_ID);
                        City_Name=valneRen.data.City.getNames(City_ID);
						City_x = (short) valneRen.data.City. getCoordinateXs (City_ID);
						City_y = (short) valneRen.data.City. getCoordinateYs (City_ID);
						City_rate = (byte)valneRen.data.City. getTaxRates (City_ID);
						City_talentType = (byte)valneRen.data.City. getTraitType (City_ID);
						City_talentVal = (byte)valneRen.data.City. getTraitEffect (City_ID);
						// The traffic, defence and turret getters return a pair: index 0 is the
						// current value and index 1 the maximum.
						City_traffic = valneRen.data.City. getTraffics (City_ID)[0];
						City_trafficMax = valneRen.data.City. getTraffics (City_ID)[1];
						City_defend = valneRen.data.City. getDefences (City_ID)[0];
						City_defendMax = valneRen.data.City. getDefences (City_ID)[1];
						City_fiefNum = (short) valneRen.data.City. getfiefNums (City_ID);
						City_fiefMax = (short) valneRen.data.City. getfiefNumsMax (City_ID);
						// The owner label has the form owner(level + suffix). For example, owner
						// "A" at level 5 gives "A(5" followed by the level sentence and ")".
						City_king = valneRen.data.City. getCityOwners (City_ID)+"("+valneRen.data.City. getCityOwnerLevel (City_ID)+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null)+")";
						City_kinglevel= (byte)valneRen.data.City. getCityOwnerLevel (City_ID);
                        // Country name and flag come from Country, not from the per-city cache.
                        City_country = Country.getName();
                        City_flag = Country.getFlagTitle();
						City_garrisonNum = valneRen.data.City. getgarrisonNums (City_ID);
						City_garrisonMax = valneRen.data.City. getgarrisonNumsMaxs (City_ID);
						City_annoice = valneRen.data.City. getNotices (City_ID);
						City_turretNum=valneRen.data.City. getTurrets (City_ID)[0];
						City_turretMax=valneRen.data.City. getTurrets (City_ID)[1];
						City_totemId = valneRen.data.City.getCityTotemId(City_ID);
                        City_toTemLeftTime = valneRen.data.City.getCityTotemLeftTime(City_ID);
						initCity();
						init();
						setCurCity(City_ID);
						PageMain.setStatus(PageMain.STATUS_CITY);
					}else if(reqCityInfoType == 2){
						RoleManager.prostatus=22;
						PageMain.setStatus(PageMain.STATUS_CITY);
						init();
						setCurCity(RoleManager.city_sel);
						setMainMenuPanel(4);
					}else if(reqCityInfoType == 3){
						City_ID = cityId;
						valneRen.data.City.getIdx(City_ID);
						Expedition.initGarrisonCityInfoData(City_ID, valneRen.data.City. getNames (City_ID), (byte)valneRen.data.City. getType (City_ID), 
								(byte)valneRen.data.City. getTraitType (City_ID), (byte)valneRen.data.City. getTraitEffect (City_ID), (short)valneRen.data.City. getCoordinateXs (City_ID), 
								(short)valneRen.data.City. getCoordinateYs (City_ID), (short)valneRen.data.City.  getfiefNumsMax (City_ID), 
								(short)valneRen.data.City. getfiefNums (City_ID), Country.getName(), Country.getFlagTitle(),
								valneRen.data.City. getCityOwners (City_ID), 
								(short)valneRen.data.City. getCityOwnerLevel (City_ID), valneRen.data.City. getgarrisonNums (City_ID), valneRen.data.City. getgarrisonNumsMaxs (City_ID),
								valneRen.data.City. getDefences (City_ID)[0], 
								valneRen.data.City. getTraffics (City_ID)[0]);
						UIHandler.isDrawAlph=true;
						Expedition.initGarrisonInfo();
						Expedition.statusGarrison=2;
					}
				}else if(reqCityInfoType == 1){
					//开始解析城池实力信息
					UtilAPI.setIsTip(false);
					// This reads the inline strength format. Fields must be read in exactly the
					// server's order: garrison counts are shorts here, while turret and fief
					// counts are ints.
					City_ID = BaseIO.readLong(dis);
					City_Scale= BaseIO.readByte(dis);
					City_Name=BaseIO.readUTF(dis);
					City_x = BaseIO.readShort (dis);
					City_y = BaseIO.readShort (dis);
					City_rate = BaseIO.readByte (dis);
					City_talentType = BaseIO.readByte (dis);
					City_talentVal = BaseIO.readByte (dis);
					City_traffic = BaseIO.readInt(dis);
					City_trafficMax = BaseIO.readInt(dis);
					City_defend = BaseIO.readInt(dis);
					City_defendMax = BaseIO.readInt(dis);
					City_turretNum=BaseIO.readInt(dis);
					City_turretMax=BaseIO.readInt(dis);
					City_fiefNum = BaseIO.readInt(dis);
					City_fiefMax = BaseIO.readInt(dis);
					City_garrisonNum = BaseIO.readShort (dis);
					City_garrisonMax = BaseIO.readShort (dis);
					City_king = BaseIO.readUTF (dis);
					City_kinglevel = BaseIO.readByte (dis);
                    City_country = BaseIO.readUTF(dis);
                    City_flag = BaseIO.readUTF(dis);
					City_totemId = BaseIO.readShort(dis);
                    City_toTemLeftTime = BaseIO.readLong(dis);
					initCity();
					setCityIsShow(1);
				}
			}
			reqCityInfoType = -1;
		}
	}
	/**
	 * A flag byte of 1 reloads only the city base info, leaving the collect fields and statusCity
	 * unchanged. Otherwise three byte counters and four long totals are stored and statusCity
	 * becomes 10.
	 */
	public static void reqCityCountryCollectInfoResult(String dis){
		UtilAPI.isTip = false;
		if(BaseIO.readByte(dis) == 1){
			valneRen.data.City.loadCityBaseInfo(dis);
		}else{
			int countryCResu=BaseIO.readByte(dis);
			int curCollectNum=BaseIO.readByte(dis);
			int maxCollectNum=BaseIO.readByte(dis);
			long curCoin=BaseIO.readLong(dis);
			long maxCoin=BaseIO.readLong(dis);
			long curFood=BaseIO.readLong(dis);
			long maxFood=BaseIO.readLong(dis);
			CountryCResu = countryCResu;
			CurCollectNum = curCollectNum;
			MaxCollectNum = maxCollectNum;
			CurCoin = curCoin;
			MaxCoin = maxCoin;
			CurFood = curFood;
			MaxFood = maxFood;
			statusCity = 10;
			initCountrycoolce() ;
		}
	}
	/**
	 * The success flag and message come before the format byte. Player and country resource totals
	 * are updated only when that byte is not 1. A null message is replaced by the success or
	 * failure sentence.
	 */
	public static void reqCityCountryCollectResult(String dis){
		boolean isSuc = BaseIO.readBoolean(dis);
		String msg = BaseIO.readUTF(dis);
		if(BaseIO.readByte(dis) == 1){
			valneRen.data.City.loadCityBaseInfo(dis);
		}else{
			long coin = BaseIO.readLong(dis);
			long food = BaseIO.readLong(dis);
			long countryCoin = BaseIO.readLong(dis);
			long countryFood = BaseIO.readLong(dis);

			Role.setCoin(coin);
			Role.setFood(food);
			Country.setCountryCoin(countryCoin);
			Country.setCountryFood(countryFood);
		}
		isCountryCoolectSuc = isSuc;
		CountryResultStr = msg;
		if(CountryResultStr == null){
			if(isCountryCoolectSuc){
				CountryResultStr = SentenceExtraction.getSentenceByTitle(324, "di_\u63d0\u793a\u5f81\u6536\u6210\u529f", null);
			}else{
				CountryResultStr = SentenceExtraction.getSentenceByTitle(325, "di_\u63d0\u793a\u5f81\u6536\u5931\u8d25", null);
			}
		}
	}
	/**
	 * Sends packet 4896 with the city selector followed by the fief id.
	 */
	static void reqCityFiefExpel(long cityId,String cityName,long fiefId){
		BaseIO.openDos("reqCityFiefExpel");
		if(cityName != null){
			BaseIO.writeByte("reqCityFiefExpel", (byte)1);
			BaseIO.writeUTF("reqCityFiefExpel", cityName);
		}else{
			BaseIO.writeByte("reqCityFiefExpel", (byte)0);
			BaseIO.writeLong("reqCityFiefExpel", cityId);
		}
		BaseIO.writeLong("reqCityFiefExpel", fiefId);
		byte[]	data=BaseIO.dos2DataArray("reqCityFiefExpel");
		BaseIO.closeDos("reqCityFiefExpel");
		PacketBuffer.addSendPacket((short)4896, data);
	}
	/**
	 * Result codes 0 and -1 to -6 each show their own sentence; any other code shows no tip.
	 * isReqPoint is cleared in every case.
	 */
	public static void reqCityFiefExpelResult(String dis){
		//设置系统提示
		UtilAPI.isTip = false;
		int state = BaseIO.readByte(dis);
		if(state == 0){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(305, "di_\u63d0\u793a\u9a71\u9010\u5c01\u5730", null));
		}else if(state == -1){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(312, "di_\u63d0\u793a\u5206\u914d\u5c01\u5730", null));
		}else if(state == -2){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null));
		}else if(state == -3){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(313, "di_\u63d0\u793a\u7a7a\u95f2\u5c01\u5730", null));
		}else if(state == -4){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", null));
		}else if(state == -5){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(315, "di_\u63d0\u793a\u57fa\u5730\u9a71\u9010", null));
		}else if(state == -6){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(316, "di_\u63d0\u793a\u65e0\u9a71\u9010\u4ee4", null));
		}
		RoleManager.isReqPoint = false;
	}
	/**
	 * A leading 0 byte comes before the city selector, and the page number follows as an int;
	 * packet 4864.
	 */
	public static void reqCityFiefList(long cityId,String cityName,int page){
		BaseIO.openDos("reqCityFiefList");
		BaseIO.writeByte("reqCityFiefList", (byte)0);
		if(cityName != null){
			BaseIO.writeByte("reqCityFiefList", (byte)1);
			BaseIO.writeUTF("reqCityFiefList", cityName);
		}else{
			BaseIO.writeByte("reqCityFiefList", (byte)0);
			BaseIO.writeLong("reqCityFiefList", cityId);
		}
		BaseIO.writeInt("reqCityFiefList", page);
		byte[]	data=BaseIO.dos2DataArray("reqCityFiefList");
		BaseIO.closeDos("reqCityFiefList");
		PacketBuffer.addSendPacket((short)4864, data);
	}
	public static void reqCityFiefListResult(String dis){
		if(BaseIO.readByte(dis)==0){//解析返回值
			CityFief_cityname=BaseIO.readUTF(dis);
			CityFief_cityx=BaseIO.readShort(dis);
			CityFief_cityy=BaseIO.readShort(dis);
			CityFief_country=BaseIO.readUTF(dis);
			CityFief_maxpage=BaseIO.readInt(dis);
			CityFief_curpage=BaseIO.readInt(dis);
			FiefManager.pageMax = CityFief_maxpage;
			FiefManager.curPage = CityFief_curpage;
			// The count is a signed byte, so one page holds at most 127 fiefs. Every per-fief
			// array is reallocated at this size on each successful reply.
			byte num=BaseIO.readByte(dis);
			CityFief_fiefid = new long[num];
			CityFief_fiefname = new String[num];
			CityFief_king = new String[num];
			CityFief_kinglevel = new byte[num];
			CityFief_kingNpc = new byte[num];
			CityFief_fieflevel = new byte[num];
			CityFief_fiefstatus = new byte[num];
			RoleManager.FiefNum = num;
			for(int i=0;i<num;i++){
				CityFief_fiefid[i] =BaseIO.readLong(dis);
				CityFief_fiefname[i] =BaseIO.readUTF(dis);
				CityFief_fieflevel[i] =BaseIO.readByte(dis);
				CityFief_king[i] =BaseIO.readUTF(dis);
				CityFief_kinglevel [i] =BaseIO.readByte(dis);
				CityFief_fiefstatus [i] =BaseIO.readByte(dis);
				//状态值加100表示领主为NPC
				if(CityFief_fiefstatus[i] >=100){
					CityFief_fiefstatus[i] -= 100;
					CityFief_kingNpc[i] = 1;
				}
			}
			UtilAPI.setIsTip(false);
			// FiefStyle decides which screen takes the list: 0 opens the expel panel, 1 the choose
			// list, 2 refreshes the expel panel. Any other value only stores the data.
			if(FiefStyle == 0){
				RoleManager.prostatus = 30;
				RoleManager.initExpelFiel();
			}else if(FiefStyle == 1){
				FiefManager.initComListChoose(0, 1); 
		        UIHandler.isDrawAlph=true;
			}else if(FiefStyle == 2){
				RoleManager.fulishExpelFiel();
			}
		}else{ //失败
			//设置系统提示
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60", null));
		}
		// Cleared on both success and failure, so another list request can be sent.
		RoleManager.isExpelFiefReq = false;
	}
	public static void reqCityForceExpel(long cityId,String cityName,long generalId){
		BaseIO.openDos("reqCityForceExpel");
		if(cityName != null){
			BaseIO.writeByte("reqCityForceExpel", (byte)1);
			BaseIO.writeUTF("reqCityForceExpel", cityName);
		}else{
			BaseIO.writeByte("reqCityForceExpel", (byte)0);
			BaseIO.writeLong("reqCityForceExpel", cityId);
		}
		BaseIO.writeLong("reqCityForceExpel", generalId);
		byte[]	data=BaseIO.dos2DataArray("reqCityForceExpel");
		BaseIO.closeDos("reqCityForceExpel");
		PacketBuffer.addSendPacket((short)4882, data);
	}
	/**
	 * The garrison list follows the result byte and is refreshed before the result is checked,
	 * whatever the outcome.
	 */
	public static void reqCityForceExpelResult(String dis){
		byte count = BaseIO.readByte(dis);
		flushGarrisonList(dis);
		UtilAPI.setIsTip(false);
		if(count == 0){ 
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(305, "di_\u63d0\u793a\u9a71\u9010\u5c01\u5730", null));
			RoleManager.prostatus=60;
			RoleManager.initGarriManage();
		}else{
			UtilAPI.initComTip(count==-1?SentenceExtraction.getSentenceByTitle(306, "di_\u63d0\u793a\u6ca1\u6709\u519b\u961f", null)
					:(count==-2?SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null)
					:(count==-2?SentenceExtraction.getSentenceByTitle(308, "di_\u63d0\u793a\u9a71\u9010\u5931\u8d25", null):"")));
		}
	}
	public static void reqCityForceRecall(long cityId,String cityName,long generalId){
		BaseIO.openDos("reqCityForceRecall");
		if(cityName != null){
			BaseIO.writeByte("reqCityForceRecall", (byte)1);
			BaseIO.writeUTF("reqCityForceRecall", cityName);
		}else{
			BaseIO.writeByte("reqCityForceRecall", (byte)0);
			BaseIO.writeLong("reqCityForceRecall", cityId);
		}
		BaseIO.writeLong("reqCityForceRecall", generalId);
		byte[]	data=BaseIO.dos2DataArray("reqCityForceRecall");
		BaseIO.closeDos("reqCityForceRecall");
		PacketBuffer.addSendPacket((short)4884, data);
	}
	/**
	 * On 0, a general record follows the garrison list and is loaded into list 0.
	 */
	public static void reqCityForceRecallResult(String dis){
		byte count = BaseIO.readByte(dis);
		flushGarrisonList(dis);
		UtilAPI.setIsTip(false);
		if(count == 0){ 
			General. loadGeneral(0, dis);
		}else{
			UtilAPI.initComTip(count==-1?SentenceExtraction.getSentenceByTitle(309, "di_\u63d0\u793a\u65e0\u6b64\u519b\u961f", null)
					:(count==-2?SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null)
					:(count==2?SentenceExtraction.getSentenceByTitle(310, "di_\u63d0\u793a\u53ec\u56de\u5931\u8d25", null):"")));
		}
	}
	/**
	 * The count is cast to a byte while every id is still written, so the count matches the ids
	 * only for arrays shorter than 256.
	 */
	public static void reqCityGarrison(long cityId,String cityName,long[] generals){
		BaseIO.openDos("reqCityGarrison");
		if(cityName != null){
			BaseIO.writeByte("reqCityGarrison", (byte)1);
			BaseIO.writeUTF("reqCityGarrison", cityName);
		}else{
			BaseIO.writeByte("reqCityGarrison", (byte)0);
			BaseIO.writeLong("reqCityGarrison", cityId);
		}
		BaseIO.writeByte("reqCityGarrison", (byte)generals.length);
		for(int i = 0; i < generals.length; i++)
			BaseIO.writeLong("reqCityGarrison", generals[i]);
		byte[]	data=BaseIO.dos2DataArray("reqCityGarrison");
		BaseIO.closeDos("reqCityGarrison");
		PacketBuffer.addSendPacket((short)4886, data);
	}
	/**
	 * The nation is sent as one byte; packet 4866.
	 */
	static void reqCityGarrisonList(long cityId,String cityName,int nation){
		BaseIO.openDos("reqCityGarrisonList");
		if(cityName != null){
			BaseIO.writeByte("reqCityGarrisonList", (byte)1);
			BaseIO.writeUTF("reqCityGarrisonList", cityName);
		}else{
			BaseIO.writeByte("reqCityGarrisonList", (byte)0);
			BaseIO.writeLong("reqCityGarrisonList", cityId);
		}
		BaseIO.writeByte("reqCityGarrisonList", (byte)nation);
		byte[]	data=BaseIO.dos2DataArray("reqCityGarrisonList");
		BaseIO.closeDos("reqCityGarrisonList");
		PacketBuffer.addSendPacket((short)4866, data);
	}
	/**
	 * On success the city id, permission byte and garrison list are read; on failure the garrison
	 * list is emptied. The garrison panel opens only when CityGeneralList is 0.
	 */
	public static void reqCityGarrisonListResult(String dis){
		if(BaseIO.readByte(dis)==0){
			// Java evaluates arguments left to right, so the city id long is read from the stream
			// before the permission byte.
			valneRen.data.City. setShowResidePermission (BaseIO.readLong(dis),BaseIO.readByte(dis));
			flushGarrisonList(dis);
		}else{
			FiefManager.garrisonGenerals = new long[0];
		}
		UtilAPI.setIsTip(false);
		if(CityGeneralList == 0){
			RoleManager.prostatus = 60;
			RoleManager.initGarriManage();
		}
	}
	/**
	 * On type 0, each reported general found in list 0 gets the status byte that follows its id.
	 */
	public static void reqCityGarrisonResult(String dis){
		byte type = BaseIO.readByte(dis);
		flushGarrisonList(dis);
		UtilAPI.setIsTip(false);
		if(type == 0){
			byte count = BaseIO.readByte(dis);
			for(int i = 0; i < count; i++){
				long generalId = BaseIO.readLong(dis);
				int index = General.getIdx(0, generalId);
				if(index >= 0)
					General.setStatus(0, index, BaseIO.readByte(dis));
			}
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(311, "di_\u63d0\u793a\u9a7b\u9632\u5931\u8d25", null));
		}
	}

    static void reqCityOwnerCampaignCtrl(long cityId, String cityName, long roleId, String roleName, int type) {

        BaseIO.openDos("reqCityOwnerCampaignCtrl");

        // The byte before each key tells the server which form follows: 1 for a UTF name, 0 for a
        // long id. A non-null name always wins over the id.
        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignCtrl", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignCtrl", cityId);
        }

        if (roleName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignCtrl", roleName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignCtrl", roleId);
        }

        BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)type);

        // The bytes are taken before the stream under this key is closed.
        byte[] array = BaseIO.dos2DataArray("reqCityOwnerCampaignCtrl");

        BaseIO.closeDos("reqCityOwnerCampaignCtrl");

        PacketBuffer.addSendPacket((short)4934, array);

    }

    public static void reqCityOwnerCampaignCtrlResult(String data) {
        UtilAPI.isTip = false;
        // A result of 1 means the reply carries city base info instead of campaign data, so
        // parsing stops there.
        if (BaseIO.readByte(data) == 1) {
            valneRen.data.City.loadCityBaseInfo(data);
            return;
        }
        // The boolean is read only to move past it; the message follows, and flushCampaignInfo
        // reads the rest of the reply.
        BaseIO.readBoolean(data);
        String msg = BaseIO.readUTF(data);

        int st = campaignStatus;
        flushCampaignInfo(data);
        if (st == campaignStatus) {

        }
        isReport = false;
        electionStatus = 54;
        initCommonTip(msg);
    }

    static void reqCityOwnerCampaignInfo(long cityId, String cityName) {

        BaseIO.openDos("reqCityOwnerCampaignInfo");

        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignInfo", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignInfo", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignInfo", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignInfo", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityOwnerCampaignInfo");

        BaseIO.closeDos("reqCityOwnerCampaignInfo");

        PacketBuffer.addSendPacket((short)4928, array);

    }

    public static void reqCityOwnerCampaignInfoResult(String data) {
        if (BaseIO.readByte(data) == 1) {
            valneRen.data.City.loadCityBaseInfo(data);
            return;
        }
        flushCampaignInfo(data);
    }

    public static void reqCityOwnerCampaignRoleList(long cityId, String cityName) {
        BaseIO.openDos("reqCityOwnerCampaignRoleList");

        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignRoleList", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignRoleList", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignRoleList", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignRoleList", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityOwnerCampaignRoleList");

        BaseIO.closeDos("reqCityOwnerCampaignRoleList");

        PacketBuffer.addSendPacket((short)4932, array);
    }

    public static void reqCityOwnerCampaignRoleListResult(String data) {

        if (BaseIO.readByte(data) == 1) {
            valneRen.data.City.loadCityBaseInfo(data);
        } else {
            int st = campaignStatus;
            // Campaign info has to be read before the role list because both read the same reply
            // in sequence.
            flushCampaignInfo(data);
            flushCampaignRoleList(data);
            if (st != campaignStatus) {

            }
        }
        // These flags are cleared on both branches, so the reply always ends the pending request.
        isReqPoint = false;
        UtilAPI.isTip = false;
    }

    static void reqCityOwnerRoleCampaignInfo(long cityId, String cityName, long roleId, String roleName) {
        BaseIO.openDos("reqCityOwnerRoleCampaignInfo");

        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)1);
            BaseIO.writeUTF("reqCityOwnerRoleCampaignInfo", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)0);
            BaseIO.writeLong("reqCityOwnerRoleCampaignInfo", cityId);
        }

        if (roleName != null) {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)1);
            BaseIO.writeUTF("reqCityOwnerRoleCampaignInfo", roleName);
        } else {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)0);
            BaseIO.writeLong("reqCityOwnerRoleCampaignInfo", roleId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityOwnerRoleCampaignInfo");

        BaseIO.closeDos("reqCityOwnerRoleCampaignInfo");

        PacketBuffer.addSendPacket((short)4930, array);
    }

    public static void reqCityOwnerRoleCampaignInfo(String data) {
        UtilAPI.isTip = false;
        // The second byte is read only when the first is not 1. When the first is 1, nothing more
        // is read, but the election screen below is still switched by campaignStatus.
        if (BaseIO.readByte(data) != 1) {
            if (BaseIO.readByte(data) == 1) {
                valneRen.data.City.loadCityBaseInfo(data);
            } else {
                if (campaignStatus == 0) {
                    flushCampaignRoleInfo(CompType, data);
                } else {
                    // After campaign stage 0, CompType is used only when getReqDataorRepain()
                    // returns 1; otherwise type 1 is forced.
                    if (getReqDataorRepain() == 1) {
                        flushCampaignRoleInfo(CompType, data);
                    } else {
                        flushCampaignRoleInfo(1, data);
                    }

                }
            }
        }
        // Stage 0 always opens screen 52. Stage 1 opens screen 18 only when getReqDataorRepain()
        // is not 1.
        if (campaignStatus == 0) {
            electionStatus = 52;
            initElectionerCheck();
        } else if (campaignStatus == 1) {
            if (getReqDataorRepain() == 1) {

            } else {
                electionStatus = 18;
                initElectionerCheck();
            }

        }
        if (campaignStatus == 2) {

        }
        isReqCompList = false;
        isReqPoint = false;

    }

    static void reqCityResetTax(long cityId, String cityName, int tax) {
        BaseIO.openDos("reqCityResetTax");

        if (cityName != null) {
            BaseIO.writeByte("reqCityResetTax", (byte)1);
            BaseIO.writeUTF("reqCityResetTax", cityName);
        } else {
            BaseIO.writeByte("reqCityResetTax", (byte)0);
            BaseIO.writeLong("reqCityResetTax", cityId);
        }

        BaseIO.writeInt("reqCityResetTax", tax);

        byte[] array = BaseIO.dos2DataArray("reqCityResetTax");

        BaseIO.closeDos("reqCityResetTax");

        PacketBuffer.addSendPacket((short)4902, array);
    }

    public static void reqCityResetTaxResult(String data) {
        UtilAPI.isTip = false;
        byte ret = BaseIO.readByte(data);
        if (ret == 0) {
            // Java evaluates arguments left to right, so the long city id is read before the int
            // tax rate, matching the reply order.
            valneRen.data.City.setTaxRate(BaseIO.readLong(data), BaseIO.readInt(data));
            String t = SentenceExtraction.getSentenceByTitle(320, "di_提示调整成功",
                    null);
            UtilAPI.initComTip(t);

            RoleManager.RateFlag = true;

        } else if (ret == 1) {
            String t = SentenceExtraction.getSentenceByTitle(137, "di_提示没有城池",
                    null);
            UtilAPI.initComTip(t);

        } else if (ret == 2) {
            String t = SentenceExtraction.getSentenceByTitle(307, "di_提示没有权限",
                    null);
            // Result codes other than 0, 1 and 2 show no tip.
            UtilAPI.initComTip(t);

        }

    }

    public static void reqCityRoleList(int curPage, long cityId, String cityName) {
        BaseIO.openDos("reqCityRoleList");

        if (cityName != null) {
            BaseIO.writeByte("reqCityRoleList", (byte)1);
            BaseIO.writeUTF("reqCityRoleList", cityName);
        } else {
            BaseIO.writeByte("reqCityRoleList", (byte)0);
            BaseIO.writeLong("reqCityRoleList", cityId);
        }

        // The page travels as one byte, so only 0 to 127 arrive unchanged; 128 would arrive as
        // -128.
        BaseIO.writeByte("reqCityRoleList", (byte)curPage);

        byte[] array = BaseIO.dos2DataArray("reqCityRoleList");

        BaseIO.closeDos("reqCityRoleList");

        PacketBuffer.addSendPacket((short)4877, array);
    }

    public static void reqCityRoleListResult(String data) {

        if (BaseIO.readByte(data) == 0) {
            pageMax = BaseIO.readInt(data);
            curPage = BaseIO.readInt(data);
            // The player count is a signed byte, so one page holds at most 127 entries; a negative
            // count would make the array allocations below throw.
            byte temp = BaseIO.readByte(data);
            cityPlayer_IDs = new long[temp];
            cityPlayer_Npc = new byte[temp];
            cityPlayer_Names = new String[temp];
            cityPlayer_sex = new byte[temp];
            cityPlayer_Levels = new byte[temp];
            cityPlayer_Country = new String[temp];
            cityPlayer_CountryName = new String[temp];
            popular = new long[temp];
            popularRank = new int[temp];
            dutyInCountry = new String[temp];
            contribution = new long[temp];
            battlePoint = new long[temp];
            ownCityNum = new short[temp];
            ownFiefNum = new byte[temp];
            ownResourceNum = new byte[temp];
            roleStatus = new byte[temp]; // 0在线
            // 1隐身 2不在线
            // 3 国王离线 4当前玩家离线 5配偶离线
            cityPlayer_armyName = new String[temp];
            cityPlayer_inarmyDuty = new byte[temp];
            cityPlayer_head = new short[temp];
            RoleInfoAchieve = new short[temp]; // 角色官衔
            RoleInfoCall = new short[temp]; // 角色爵位

            // Fields are read in the server's wire order, with the NPC flag ahead of the id. Any
            // change in order or width shifts every later field. All these arrays are parallel, so
            // index i is the same player in each.
            for (int i = 0; i < temp; i++) {
                cityPlayer_Npc[i] = BaseIO.readByte(data);
                cityPlayer_IDs[i] = BaseIO.readLong(data);
                cityPlayer_Names[i] = BaseIO.readUTF(data);
                cityPlayer_head[i] = BaseIO.readShort(data);
                cityPlayer_sex[i] = BaseIO.readByte(data);
                cityPlayer_Levels[i] = BaseIO.readByte(data);
                cityPlayer_Country[i] = BaseIO.readUTF(data);
                cityPlayer_CountryName[i] = BaseIO.readUTF(data);
                popular[i] = BaseIO.readLong(data);
                popularRank[i] = BaseIO.readInt(data);
                dutyInCountry[i] = BaseIO.readUTF(data);
                cityPlayer_armyName[i] = BaseIO.readUTF(data);
                cityPlayer_inarmyDuty[i] = BaseIO.readByte(data);
                contribution[i] = BaseIO.readLong(data);
                battlePoint[i] = BaseIO.readLong(data);
                ownCityNum[i] = BaseIO.readShort(data);
                ownFiefNum[i] = BaseIO.readByte(data);
                ownResourceNum[i] = BaseIO.readByte(data);
                roleStatus[i] = BaseIO.readByte(data);
                RoleInfoAchieve[i] = BaseIO.readShort(data);
                RoleInfoCall[i] = BaseIO.readShort(data);
            }

            // The empty-list text is set only when the page has zero entries; on a non-empty page
            // Player_REQRESULT keeps its previous text.
            if (cityPlayer_IDs.length == 0) {
                Player_REQRESULT = SentenceExtraction.getSentenceByTitle(299,
                        "di_提示同城玩家", null);
            }
        } else {
            cityPlayer_IDs = null;
            cityPlayer_Names = null;
            cityPlayer_Levels = null;
            cityPlayer_Country = null;
            cityPlayer_CountryName = null;
            popular = null;
            popularRank = null;
            dutyInCountry = null;
            contribution = null;
            ownCityNum = null;
            ownFiefNum = null;
            ownResourceNum = null;

            Player_REQRESULT = SentenceExtraction.getSentenceByTitle(299,
                    "di_提示同城玩家", null);
        }

        // The tab is rebuilt and the pending flag cleared on both success and failure.
        initTabPlayer();
        isReqPoint = false;
    }

    public static void reqCityTotemCtrl(long cityId, int ctrlType, short totemId, int cost) {

        BaseIO.openDos("REQ_CITY_TOTEM_CTRL");

        BaseIO.writeLong("REQ_CITY_TOTEM_CTRL", cityId);

        BaseIO.writeInt("REQ_CITY_TOTEM_CTRL", ctrlType);

        BaseIO.writeShort("REQ_CITY_TOTEM_CTRL", totemId);
        // 购买时附带花费
        if (ctrlType == 2) {
            BaseIO.writeInt("REQ_CITY_TOTEM_CTRL", cost);
        }
        byte[] array = BaseIO.dos2DataArray("REQ_CITY_TOTEM_CTRL");

        BaseIO.closeDos("REQ_CITY_TOTEM_CTRL");

        PacketBuffer.addSendPacket((short)4917, array);

        isReqCityTotemCtrl = true;

    }

    public static void reqCityTotemCtrlResult(String data) {

        // The silence flag and message come before the result byte for every outcome, so they are
        // always consumed first, even on failure.
        boolean isSilence = BaseIO.readBoolean(data);
        String msg = BaseIO.readUTF(data);

        if (BaseIO.readByte(data) == 1) {
            short totemId = BaseIO.readShort(data);
            long time = BaseIO.readLong(data);
            Depot.setAmount(389L, BaseIO.readInt(data));
            // The cached city is updated only if it is already in City's list;
            // resetAllCityTotemInfo below still runs either way.
            if (valneRen.data.City.getIdx(nowCheckCityId) >= 0) {
                valneRen.data.City.setCityTotemId(nowCheckCityId, totemId);
                valneRen.data.City.setCityTotemLeftTime(nowCheckCityId, time);
            }

            resetAllCityTotemInfo(nowCheckCityId, totemId, time);
            UtilAPI.isTip = false;
            initTotemMain();
            if (!isSilence) {
                UtilAPI.initComTip(msg);
            }
        } else {
            UtilAPI.initComTip(msg);
        }

    }

    public static void reqCityTotemInfo(long cityId) {

        BaseIO.openDos("REQ_CITY_TOTEM_INFO");

        BaseIO.writeLong("REQ_CITY_TOTEM_INFO", cityId);

        byte[] array = BaseIO.dos2DataArray("REQ_CITY_TOTEM_INFO");

        BaseIO.closeDos("REQ_CITY_TOTEM_INFO");

        PacketBuffer.addSendPacket((short)4918, array);

        isReqCityTotemInfo = true;

    }

    public static void reqCityTotemInfoResult(String data) {
        if (BaseIO.readByte(data) == 1) {
            short totemId = BaseIO.readShort(data);
            long time = BaseIO.readLong(data);
            if (valneRen.data.City.getIdx(nowCheckCityId) >= 0) {
                valneRen.data.City.setCityTotemId(nowCheckCityId, totemId);
                valneRen.data.City.setCityTotemLeftTime(nowCheckCityId, time);
            }

            resetAllCityTotemInfo(nowCheckCityId, totemId, time);
            UtilAPI.isTip = false;

            initTotemMain();
        }
        // The flag is cleared whatever the result byte was; a failed reply changes no totem data.
        isReqCityTotemInfo = false;

    }

    static void reqCityTraitInfo(long cityId, String cityName) {
        BaseIO.openDos("reqCityTraitInfo");

        if (cityName != null) {
            BaseIO.writeByte("reqCityTraitInfo", (byte)1);
            BaseIO.writeUTF("reqCityTraitInfo", cityName);
        } else {
            BaseIO.writeByte("reqCityTraitInfo", (byte)0);
            BaseIO.writeLong("reqCityTraitInfo", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityTraitInfo");

        BaseIO.closeDos("reqCityTraitInfo");

        PacketBuffer.addSendPacket((short)4898, array);
    }

    public static void reqCityTraitInfoResult(String data) {
        byte ret = BaseIO.readByte(data);

        if (ret == 0) {
            resetCityTraitInfo(data);
        }
    }

    static void reqCityTraitLevelUp(long cityId, String cityName) {
        BaseIO.openDos("reqCityTraitLevelUp");

        if (cityName != null) {
            BaseIO.writeByte("reqCityTraitLevelUp", (byte)1);
            BaseIO.writeUTF("reqCityTraitLevelUp", cityName);
        } else {
            BaseIO.writeByte("reqCityTraitLevelUp", (byte)0);
            BaseIO.writeLong("reqCityTraitLevelUp", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityTraitLevelUp");

        BaseIO.closeDos("reqCityTraitLevelUp");

        PacketBuffer.addSendPacket((short)4900, array);
    }

    public static void reqCityTraitLevelUpResult(String data) {
        byte ret = BaseIO.readByte(data);
        String msg;
        // When the outer result is nonzero nothing is shown and the tip flag is left as it was.
        if (ret == 0) {
            UtilAPI.setIsTip(false);
            byte cityRet = BaseIO.readByte(data);
            if (cityRet == 0) {
                resetCityTraitInfo(data);
                msg = SentenceExtraction.getSentenceByTitle(317, "di_提示请求成功",
                        null);
                RoleManager.IncreaseTalent = true;
            } else if (cityRet == -1) {
                msg = SentenceExtraction.getSentenceByTitle(318, "di_提示天赋升级",
                        null);
            } else if (cityRet == -2) {
                msg = SentenceExtraction.getSentenceByTitle(319, "di_提示天赋最值",
                        null);
            } else if (cityRet == -3) {
                msg = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
                        null);
            } else if (cityRet == -4) {
                msg = SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足",
                        null);
            } else if (cityRet == -5) {
                msg = SentenceExtraction.getSentenceByTitle(302, "di_提示粮食不够",
                        null);
            } else {
                // An unknown city code still shows a tip, with empty text.
                msg = "";
            }

            UtilAPI.initColorArrayFontTip(msg, 1);
        }

    }

    static void reqCityYield(long cityId, String cityName, long roleId, String roleName) {
        BaseIO.openDos("reqCityYield");

        if (cityName != null) {
            BaseIO.writeByte("reqCityYield", (byte)1);
            BaseIO.writeUTF("reqCityYield", cityName);
        } else {
            BaseIO.writeByte("reqCityYield", (byte)0);
            BaseIO.writeLong("reqCityYield", cityId);
        }

        if (roleName != null) {
            BaseIO.writeByte("reqCityYield", (byte)1);
            BaseIO.writeUTF("reqCityYield", roleName);
        } else {
            BaseIO.writeByte("reqCityYield", (byte)0);
            BaseIO.writeLong("reqCityYield", roleId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityYield");

        BaseIO.closeDos("reqCityYield");

        PacketBuffer.addSendPacket((short)4909, array);
    }

    public static void reqCityYield(String data) {
        UtilAPI.isTip = false;
        byte ret = BaseIO.readByte(data);
        // City base info is loaded before the result is checked, so it is read from every reply,
        // whatever the outcome.
        valneRen.data.City.loadCityBaseInfo(data);
        String msg;
        if (ret == -4) {
            msg = SentenceExtraction.getSentenceByTitle(2129, "di_没有指定君主",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == 1) {
            yielSuccess = true;
            // A successful yield moves to the quit-tip state, value 7.
            status = STATUS_QUITTIP;
            // The nickname is cleared only when it equals the sentence titled 2268, since the
            // player no longer holds the city.
            if (MineAchieve.NICKNAME_TILE != null
                    && MineAchieve.USING_NICKNAMES.equals(SentenceExtraction.getSentenceByTitle(2268,
                    "di_军阀", null))) {
                MineAchieve.USING_NICKNAMES = "";
            }
            msg = SentenceExtraction.getSentenceByTitle(322, "di_提示让贤成功",
                    null)
                    + RoleManager.CityInput[0];
            UtilAPI.initComTip(msg);
            UtilAPI.setIsTip(false);

        } else if (ret == -2) {
            msg = SentenceExtraction.getSentenceByTitle(307, "di_提示没有权限",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == -5) {
            msg = SentenceExtraction.getSentenceByTitle(321, "di_提示指定自己",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == -3) {
            msg = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == -6) {
            msg = SentenceExtraction.getSentenceByTitle(323, "di_提示都城让贤",
                    null);
            UtilAPI.initComTip(msg);
        }
    }

    static void reqModifyNotice(long cityId, String cityName, String notice) {
        BaseIO.openDos("reqModifyNotice");

        if (cityName != null) {
            BaseIO.writeByte("reqModifyNotice", (byte)1);
            BaseIO.writeUTF("reqModifyNotice", cityName);
        } else {
            BaseIO.writeByte("reqModifyNotice", (byte)0);
            BaseIO.writeLong("reqModifyNotice", cityId);
        }

        BaseIO.writeUTF("reqModifyNotice", notice);

        byte[] array = BaseIO.dos2DataArray("reqModifyNotice");

        BaseIO.closeDos("reqModifyNotice");

        PacketBuffer.addSendPacket((short)4872, array);
    }

	public static void reqModifyNoticeResult(String result) {
		// Reads must follow the reply layout: success byte first, then CityId and Notice only when
		// it is 0.
		byte Suc = BaseIO.readByte(result);			//byte	成功(0)/失败(非0)
		// The waiting tip is cleared first so a failure tip can replace it.
		UtilAPI.setIsTip(false);
		if (Suc == 0) {
			long CityId = BaseIO.readLong(result);	//CityId:Long
			announce = BaseIO.readUTF(result);		//Notice:UTF
			valneRen.data.City.setNotice(CityId, announce);
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(304, "di_提示公告失败", null));
		}
	}

    /**
     * The city is sent by name when cityName is non-null (flag 1), otherwise by id (flag 0), never
     * both. pageNo and max are cut to a byte, so values above 127 wrap negative.
     */
    static void reqRepair(long cityId, String cityName, int pageNo,int max, long indexValue){
    	// 城池驻防列表请求
    	BaseIO.openDos("reqCityGarrisonList");
		if (cityName != null) {
			BaseIO.writeByte("reqCityGarrisonList", (byte)1);
			BaseIO.writeUTF("reqCityGarrisonList", cityName); // 城池名
		} else {
			BaseIO.writeByte("reqCityGarrisonList", (byte)0);
			BaseIO.writeLong("reqCityGarrisonList", cityId); // CityId:Long
		}
		BaseIO.writeByte("reqCityGarrisonList", (byte)pageNo); // 分页号
		BaseIO.writeByte("reqCityGarrisonList", (byte)max); // 每页返回最大记录数
		BaseIO.writeLong("reqCityGarrisonList", indexValue); // 查询起始索引标识

		// The bytes must be taken before the stream is closed.
		byte[] bytes = BaseIO.dos2DataArray("reqCityGarrisonList");
		BaseIO.closeDos("reqCityGarrisonList");

		PacketBuffer.addSendPacket((short) 4868, bytes);
    }
    
    static void reqRepairRank(int bType, int indexPage){
    	// 城市资助排行榜
    	BaseIO.openDos("reqRepairRank");
		BaseIO.writeByte("reqRepairRank", (byte)bType);	//RankType:Byte
		// The start index is cut to a short, so it must stay within 32767.
		BaseIO.writeShort("reqRepairRank", (short)indexPage);//要查询的起始索引位置
		byte[] bytes = BaseIO.dos2DataArray("reqRepairRank");
		BaseIO.closeDos("reqRepairRank");

		PacketBuffer.addSendPacket((short) 4870, bytes);
    }
    
    /**
     * One totem change is pushed to every cache that holds it: the checked city, the common city,
     * neighbours, friends and the world map. The parameter hides the field of the same name.
     */
    public static void resetAllCityTotemInfo(long nowCheckCityId, short totemId, long totemLeftTime) {
		resetCityTotemInfo(totemId, totemLeftTime);			//当前城
		resetComCityTotemInfo(totemId, totemLeftTime);		//公共
		resetConnectCityTotem(nowCheckCityId, totemId, totemLeftTime);//邻城
		FriendManage.resetRoleCityTotem(nowCheckCityId, totemId, totemLeftTime);
		World.resetCityTotemInfo(nowCheckCityId, totemId, totemLeftTime);
	}
    
    /**
	 * 重置公告按钮
	 * @param Flags 0-修改公告/返回；1-确定/取消
	 */
	static void resetAnnounceCmd(int Flags){
		int MainBarWid = UIHandler.NewSUIMainBakPos[2];
		String[] NewCmdsName = {
			"announce_repair","announce_return","announce_sure","announce_cancel"
		};
		
		// Both buttons share this width, so the right one is placed at left + MainBarWid - Width,
		// e.g. 10 + 220 - 60 = 170.
		int Width = UtilAPI.getButtonWidth(40);
        // The old group is destroyed first so the rebuilt one holds only the pair for Flags.
        CommandList.destroy("announce", true);
        
        Command.newCmd(NewCmdsName[0],40,2848,2848,"",Width);
        Command.newCmd(NewCmdsName[1],40,2547,2547,"",Width);
        Command.newCmd(NewCmdsName[2],40,2570,2570,"",Width);
        Command.newCmd(NewCmdsName[3],40,2569,2569,"",Width);
        	
        // Buttons are added only when the group was newly created; a Flags value other than 0 or 1
        // leaves it empty.
        if (CommandList.newCmdGroup("announce") == 0) {
        	int y = UIHandler.NewBtnY;
        	if (Flags == 0) {
				CommandList.addGroupCmd("announce", NewCmdsName[0], UIHandler.NewSUIMainBakPos[0], y);
				CommandList.addGroupCmd("announce", NewCmdsName[1], UIHandler.NewSUIMainBakPos[0] + MainBarWid - Width, y);
			} else if (Flags == 1) {
				CommandList.addGroupCmd("announce", NewCmdsName[2], UIHandler.NewSUIMainBakPos[0], y);
				CommandList.addGroupCmd("announce", NewCmdsName[3], UIHandler.NewSUIMainBakPos[0] + MainBarWid - Width, y);
			}
        }
	}
	
	/**
	 * Neighbour arrays run parallel to neighborCity_IDs. In each Fix array, index 0 is the current
	 * value and index 1 the maximum. Nothing changes when there is no neighbour list or the id is
	 * absent.
	 */
	public static void resetCityConnectFix(long connectCityId, int[] Fix_defends, int[] Fix_traffics, int[] Fix_turrets) {
		if (neighborCity_IDs == null) {
			return;
		}

		for (int i = 0; i < neighborCity_IDs.length; i++) {
			if (connectCityId == neighborCity_IDs[i]) {
				neighborCity_defend[i] = Fix_defends[0];
				neighborCity_defendMax[i] = Fix_defends[1];
				neighborCity_traffic[i] = Fix_traffics[0];
				neighborCity_trafficMax[i] = Fix_traffics[1];
				neighborCity_turret[i] = Fix_turrets[0];
				neighborCity_turretMax[i] = Fix_turrets[1];
				// Only the first matching neighbour is updated.
				return;
			}
		}
	}
	
	public static void resetCityTotemInfo(short totemId, long totemLeftTime) {
		nowCheckCityTotemId = totemId;
		nowCheckTotemLeftTime = totemLeftTime;
	}
	
	/**
	 * Read order is the packet layout: id, level byte, coin, food, time and upgrade-to-time ints,
	 * type byte, effect int.
	 */
	static void resetCityTraitInfo(String sourceStream) {
		long resCityId = BaseIO.readLong(sourceStream);
		valneRen.data.City.setTraitEffectLevel(resCityId, BaseIO.readByte(sourceStream));
		valneRen.data.City.setTraitEffectNextCoinNeed(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitEffectNextFoodNeed(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitEffectNextTimeNeed(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitEffectUpgradeToTime(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitType(resCityId, BaseIO.readByte(sourceStream));
		valneRen.data.City.setTraitEffect(resCityId, BaseIO.readInt(sourceStream));
	}
	
	/**
	 * Index 0 is the current value, index 1 the maximum.
	 */
	public static void resetComCityFix(int[] defends, int[] traffics, int[] turrets) {
		City_defend=defends[0];
		City_defendMax=defends[1];
		City_traffic=traffics[0];
		City_trafficMax=traffics[1];
		City_turretNum = turrets[0];
		City_turretMax = turrets[1];
	}
	
	public static void resetComCityTotemInfo(short totemId, long totemLeftTime) {
		City_totemId = totemId;
		City_toTemLeftTime = totemLeftTime;
	}
	
	/**
	 * Unlike resetCityConnectFix, every entry with a matching id is updated. The totem arrays must
	 * be at least as long as neighborCity_IDs.
	 */
	public static void resetConnectCityTotem(long nowCheckCityId, short totemId, long totemLeftTime) {
		if (neighborCity_IDs != null) {
			for (int i = 0; i < neighborCity_IDs.length; i++) {
				if (nowCheckCityId == neighborCity_IDs[i]) {
					neighborCity_totemId[i] = totemId;
					neighborCity_totemLeftTime[i] = totemLeftTime;
				}
			}
		}
	}
	
	/**
	 * Commands are reset only when the expedition action type has changed since the last call.
	 */
	public static void resetFiefInfoCMD() {
		byte expeditionLevelByFiefIdAndCityId = (byte)ArmyAction.getExpeditionActTypeByAimTypeAndAimId(1, Fief_fiefid);
		if (expeditionLevelByFiefIdAndCityId != Fief_ExpType) {
			Fief_ExpType = expeditionLevelByFiefIdAndCityId;
			// Type 7 and every other type pass the two detect commands to resetCmd in opposite
			// order.
			if (Fief_ExpType == 7) {
				CommandList.resetCmd("comfief", "comfief_detect", "comfief_detecting");
			} else {
				CommandList.resetCmd("comfief", "comfief_detecting", "comfief_detect");
			}
		}
	}
	
	/**
	 * The arrays are stored by reference, so later changes by the caller show through.
	 */
	public static void resetFixAtr(int[] defends, int[] traffics, int[] turrets, int attDefAdd) {
		fix_defends=defends;
		fix_traffics=traffics;
		fix_attDefAdd=attDefAdd;
		fix_turrets = turrets;
	}
	
	public static void run(){
		// An open tip takes every frame and blocks status dispatch until it returns 0.
		if(UtilAPI.isTip){
			int status = UtilAPI.runComTip();
			if(status == 0){
				UtilAPI.isTip = false;
			}
			return;
		}

		// 城池数据已更新但找不到当前城池时，提示城池被攻
		if(valneRen.data.City.isUpdated() && valneRen.data.City.getIdx(cityId) < 0){
			if(!yielSuccess){
				status = STATUS_QUITTIP;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(187, "di_提示城池被攻", null), 1);
				return;
			}else{
				yielSuccess = false;
			}
			
		}
		if (status == STATUS_QUITTIP){
			// Any non-negative tip result leaves the page.
			if(UtilAPI.runComTip()>=0){
				PageMain.invokeReturn();
			}
		}else if (status == STATUS_MAINMENU){
			runMainMenu();						//主菜单界面
		}else if (status == STATUS_INFO){
			if (runInfo()==0){
				status = STATUS_MAINMENU;			
			}
		}else if (status == STATUS_GARRISON){
			if (FiefManager.runGarrison()==0){
				setStatus(STATUS_MAINMENU);
			}
		}else if (status == STATUS_PLAYER){
			if (runPlayer()==0){
				status=STATUS_MAINMENU;
			}
		}else if (status == STATUS_NEIGHBOR){
			if (runNeighber()==0){				//邻城
				status=STATUS_MAINMENU;
			}
		}else if (status == STATUS_MANEGE){
			if(runManage()==0){				//管理界面
				status=STATUS_MAINMENU;
			}
		}else if(status==STATUS_CHAGECITY){
			int ret=FiefManager.runComListChoose();
			if(ret==0){
				status=STATUS_MAINMENU;
			}else if(ret==1){
				// A result of 1 means details must be fetched from the network first; 0 means they
				// are loaded and the switch happens at once.
				int loadState = valneRen.data.City.isDetailLoaded(FiefManager.City_IDs[FiefManager.ItemListIDx]);
				//请求联网更新
				if(loadState == 1){
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
					reqCityInfo(0, FiefManager.City_IDs[FiefManager.ItemListIDx], null);
					setReqCityInfoType(0);
				}else if(loadState == 0){
					init();
					setCurCity(FiefManager.City_IDs[FiefManager.ItemListIDx]);
				}
			}
		}else if(status == 77){
			int ret = UtilAPI.runComTip();
			if(ret == 0){
				BaseInput.clearState();				
				CommandList.destroy();
				Command.destroy();
				PageMain.invokeReturn();
			}
		}
	}
	
	static int runAccessSupportList() {
		// Returns 0 for the return button, 1 for a confirmed list item or when runNewSUIReturn
		// gives 0, and -1 while the page is still running.
		int result = 1;
		if (UIHandler.runNewSUIReturn() != 0) {
			// 资助数据到达后初始化列表
			if (supporterHeadIds != null && supporterHeadIds[0] != null && !isAccssSupportReq) {
				valneRen.game.CityManager.initAccessItemListSB();
				isAccssSupportReq = true;
			}
			
			Support_sel = valneRen.game.comUI.ItemList.getSelectIdx("AccessSupportList");
			
			int status = UtilAPI.runButtonSelect();
			boolean sure = false;
			
			if (status == 0) {
				if (BaseInput.isPointerAction(1, AccessReturnButton[0],
						AccessReturnButton[1], AccessReturnButton[2],
						AccessReturnButton[3])) {
					AccessSupportIDx = 1;
					UtilAPI.initButtonSelect(AccessReturnButton[0],
							AccessReturnButton[1], AccessReturnButton[2],
							AccessReturnButton[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					AccessSupportIDx = 1;
					UtilAPI.initButtonSelect();
				}
				if (AccessSupportIDx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (AccessSupportIDx == 1)
							AccessSupportIDx = 0;
						BaseInput.clearState();
					} else if(BaseInput.isSingleKeyPressed(65536)) {
						sure = true;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if(AccessSupportIDx==1)
							AccessSupportIDx = 0;
						BaseInput.clearState();
					}
				}
				
				ItemListIDx = valneRen.game.comUI.ItemList.runItemList("AccessSupportList", 3);
				if(valneRen.game.comUI.ItemList.getItemNum("AccessSupportList") != 0){
					// runItemList codes: 10000 + index confirms an item (10002 gives item 2); the
					// item count means the focus moved past the end and is clamped; -1 moves focus
					// to the return button; -(index + 100) selects without confirming (-103 gives
					// 3).
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						sure = true;
						AccessSupportIDx = 0;
					} else if (ItemListIDx == valneRen.game.comUI.ItemList.getItemNum("AccessSupportList")) {
						ItemListIDx = valneRen.game.comUI.ItemList.getItemNum("AccessSupportList") - 1;
						if (ItemListIDx == valneRen.game.comUI.ItemList.getItemNum("AccessSupportList") - 1)
							AccessSupportIDx = 0;
					} else if (ItemListIDx == -1) {
						ItemListIDx = 1;
						AccessSupportIDx = 1;
					} else if (ItemListIDx <= -100) {
						ItemListIDx = -ItemListIDx - 100;
						AccessSupportIDx = 0;
					}
				}
			}
			// The hourglass shows until the list has been built.
			if(!isAccssSupportReq)UtilAPI.showHourGlass();
			// A button-select result of 2 counts as a confirm.
			if (sure || status == 2) {
				if (AccessSupportIDx == 1)
					return 0;
				if (AccessSupportIDx == 0)
					return result;
			}
			result = -1;
		}
		return result;
	}
	
	public static int runApplyFief(){
		// ApplyFiefStatus 0 shows city info and 1 shows the entry confirm; any other value keeps
		// the page running.
		return ApplyFiefStatus == 0 ? runInfoApplyFief() : ApplyFiefStatus == 1 ? runApplyFiefInto() : -1;
	}
	
	/**
	 * 确认后进入申请城池的领地
	 */
	public static int runApplyFiefInto() {
		int status = UtilAPI.runComTip();
		if (status == 0) {
			long[] fiefIDs = Fief.getFiefs(applyCityId);
			// With no fief list, -1 is passed as the fief id.
			World.enterFief(-1, fiefIDs != null ? fiefIDs[0] : -1L);
		} else if (status == 1) {
			return 0;
		}
		return -1;
	}
	
	static void runCampaign() {
		// The refresh is requested once when the campaign time is reached; zeroing campaignTime
		// keeps it from repeating every frame.
		if (campaignStatus != -1 && campaignTime > 0 && campaignTime <= PageMain.getCurTime()) {
			reqCityOwnerCampaignInfo(cityId, null);
			campaignTime = 0;
		}
	}
	
	private static int runChangeTotem() {
		//图腾更改确认
		int pageReturn = 0;
		// Returns 1 after the change request is sent, 0 on cancel, and -1 while waiting or when no
		// confirm is open.
		if (status_totem_change == 1) {
			int totemResult = UtilAPI.runComTip();
			if (totemResult == 0) {
				reqCityTotemCtrl(nowCheckCityId, 3, targetNewTotemId, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
				return 1;
			} else if (totemResult == 1) {
				return pageReturn;
			}
		}
		return -1;
	}

	/**
	 * Returns -1 to stay on the city page; other values come from the sub-page or leave it.
	 */
	static int runCity() {
		// 城池信息
		int pageReturn = 0;
		
		if(isReqPoint){
			UtilAPI.showHourGlass();
		}
		
		if(UtilAPI.isTip){
			int status = UtilAPI.runComTip();
			if(status == 0){
				UtilAPI.isTip = false;
			}
			return -1;
		}
		
		if (statusCity == 2) {// 出征
			int expedResult = Expedition.runExped();
			// Both a finished expedition (0) and an aborted one (-100) rebuild the city view.
			if (expedResult == pageReturn || expedResult == -100) {
				initCity();
			}
		} else if (statusCity == 0) {// 显示城池数据
			return runKingCityInfo();
		} else if (statusCity == 16) {
			int expedStatus = Expedition.runAttackInfo();
			if (expedStatus == -100) {
				return pageReturn;
			} else if (expedStatus == 0) {
				Expedition.initExped(Expedition.GetExpeditonIds(), 0, City_ID,
						City_Name, City_king);
				statusCity = 2;
			} else if (expedStatus == 1) {
				statusCity = 3;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247, "di_联网侦查信息", null));
				Expedition.reqDetectConsume(Expedition.fiefId, 0, City_ID,City_Name);
			} else if (expedStatus == 2) {
				if (isBattle) {
					ArmyActionManage.enterFight(City_ID, 3);
				} else {
					Expedition.ReqAddFavoriteSpace(1, City_ID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", null));
				}
			}
		} else if (statusCity == 3) {// 侦查耗费提示中
			int status = UtilAPI.runComTip();
			if (status == 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239, "di_联网请求侦查", null));
				Expedition.reqDetect(Expedition.fiefId, 0, City_ID);
				initCity();
			} else if (status == 1) {
				initCity();
			}
		} else if (statusCity == 5) {
			int friendStatus = FriendManage.runKing();
			if (friendStatus == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 6) {// 申请城池
			int status = runApplyFief();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 7) {// 选择领地
			int comtype = FiefManager.runComListChoose();
			if (comtype == 0) {
				statusCity = 0;
				initKingCityInfo();
			} else if (comtype == 1) {
				statusCity = 8;
				int tIdx = FiefManager.ItemListIDx;
				initFief(Expedition.enemycurCity_name, City_Scale,
						Expedition.enemycurCity_x, Expedition.enemycurCity_y,
						Expedition.enemycurCountry_name, City_flag,
						Expedition.enemyFief_name[tIdx],
						Expedition.enemyFief_ownname[tIdx],
						Expedition.enemyFief_ownlevel[tIdx],
						Expedition.enemyFief_npc[tIdx],
						Expedition.enemyFief_ID[tIdx],
						Expedition.enemyFief_level[tIdx],
						Expedition.enemyFief_status[tIdx]);
			}
		} else if (statusCity == 8) {// 领地界面
			int status = runFief();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 9) {
			return runManageExple();
		} else if (statusCity == 10) {
			int doExped = runCountryCoolec();
			return doExped;
		} else if (statusCity == 11) {
			return runCountryCoolectSure();
		} else if (statusCity == 12) {
			return runElection();
		} else if (statusCity == 13) {
			return runDretination();
		} else if (statusCity == 14) {
			int status = runFix();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 17) {
			// 国家详情
			int status = CountryPanel.runCountryDetail();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			} else if (status == 1) {
				return pageReturn;
			}
		} else if (statusCity == 19) {
			// Same as state 16, except -100 goes back to the city info instead of leaving the
			// page.
			int expedStatus = Expedition.runAttackInfo();
			if (expedStatus == -100) {
				statusCity = 0;
			} else if (expedStatus == 0) {
				Expedition.initExped(Expedition.GetExpeditonIds(), 0, City_ID,
						City_Name, City_king);
				statusCity = 2;
			} else if (expedStatus == 1) {
				statusCity = 3;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247, "di_联网侦查信息", null));
				Expedition.reqDetectConsume(Expedition.fiefId, 0, City_ID,City_Name);
			} else if (expedStatus == 2) {
				if (isBattle) {
					ArmyActionManage.enterFight(City_ID, 3);
				} else {
					setExport(1);
					Expedition.ReqAddFavoriteSpace(1,City_ID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", null));
				}
			}
		} else if (statusCity == 20) {
			int status = RoleManager.runComPanel();
			if (status == 1) {
				Expedition.ReqAddFavoriteSpace(1,City_ID, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(248, "di_联网取消收藏1", null));
			} else if (status == 0) {
				statusCity = 0;
			}
		} else if (statusCity == 21) {
			int status = UIHandler.runComPop();
			if (status == 0) {
				statusCity = 0;
			} else if (status == 1) {
				UtilAPI.initComTip("0");
			} else if (status == 2) {
				UtilAPI.initComTip("1");
			}
		} else if (statusCity == 22) {
			// 提示后进入城池领地
			int status = UtilAPI.runComTip();
			if (status == 0) {
				World.enterFief(-1, Fief.getFiefs(City_ID)[0]);
			} else if (status == 1) {
				return pageReturn;
			}
		} else if (statusCity == 23) {
			if (runCityTotem() == 0) {
				statusCity = 0;
			}
		} else if (statusCity == 24) {
			if (Treasure.runDetail_byCity() == 0)
				statusCity = 0;
		}
	    return -1;
	}
	
	static int runCityOwerComp()
	{
		
		// Returns 4 when the panel is not ready, 4 or 5 for the first two buttons, 0–2 for the
		// detail button by campaign status, and -1 while waiting.
		int retSerial = 4;
		if(UIHandler.runNewSUIReturn() != 0)
		{
			int ret = UtilAPI.runButtonSelect();
			boolean keyEnter = false;
			switch (ret) 
			{
			case 0:
				
				// The first four entries of each button array are passed as its pointer hit area.
				if(BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3]))
				{
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect(
							button_LookReturn[0],
							button_LookReturn[1],
							button_LookReturn[2],
							button_LookReturn[3]);
				}
				else if(BaseInput.isSingleKeyPressed(262144))
				{
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect();
				}
				if(BaseInput.isPointerAction(1, button_SureComp[0], button_SureComp[1], button_SureComp[2],
						button_SureComp[3]))
				{
					Look_MainIDx = 1;
					UtilAPI.initButtonSelect(
							button_SureComp[0],
							button_SureComp[1],
							button_SureComp[2],
							button_SureComp[3]);
				}
				if(BaseInput.isPointerAction(1, button_CompDetail[0], button_CompDetail[1], button_CompDetail[2],
						button_CompDetail[3]))
				{
					Look_MainIDx = 2;
					UtilAPI.initButtonSelect(
							button_CompDetail[0],
							button_CompDetail[1],
							button_CompDetail[2],
							button_CompDetail[3]);
				}
				else if(BaseInput.isSingleKeyPressed(131072))
				{
					Look_MainIDx = 2;
					UtilAPI.initButtonSelect();
				}
				
				if(BaseInput.isSingleKeyPressed(8)
						|| BaseInput.isSingleKeyPressed(2))
				{
					if (Look_MainIDx == 1) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 2;
					} else if (Look_MainIDx == 2) {
						Look_MainIDx = 1;
					}
					BaseInput.clearState(); 
				}
				if(BaseInput.isSingleKeyPressed(4)
						|| BaseInput.isSingleKeyPressed(1))
				{
					if (Look_MainIDx == 1) {
						Look_MainIDx = 2;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 1;
					} else if (Look_MainIDx == 2) {
						Look_MainIDx = 0;
					}
					BaseInput.clearState(); 
				}
				
				if(BaseInput.isSingleKeyPressed(65536))
				{
					keyEnter = true;
					BaseInput.clearState();
				}
				break;
				
			case 2:
				break;
			// The cast gives -1, matching the case below in runCompDetail.
			case (byte)-1:
				break;
			}
				
			if(ret == 2 || keyEnter)
			{
				if(Look_MainIDx == 0)
				{
					return 4;
				}
				else if(Look_MainIDx == 1)
				{
					return 5;
				}
				else if(Look_MainIDx == 2)
				{
					// Reads slot 0, so campaignSelfStatus must hold at least one entry. Status 0
					// marks no report yet and starts a point request. If the status is not 0, 1 or
					// 2 and the report state is not 2, nothing is returned here and the frame
					// carries on.
					if(campaignSelfStatus[0] == 0)
					{
						IsNoReport = true;
						SetReportState(0);
						isReqPoint = true;
						return 0;
					}
					else if(campaignSelfStatus[0] == 1)
					{
						SetReportState(1);
						isReqPoint = true;
						IsNoReport = false;
						return 1;
					}
					else if(getReportState() == 2
							|| campaignSelfStatus[0] == 2)
					{
						SetReportState(2);
						IsNoReport = false;
						return 2;
					}
				}
			}
			
			// Once the remaining campaign time reaches 0, the role list and campaign info are
			// requested. isReqPoint makes this happen only once instead of every frame, and keeps
			// the hourglass shown.
			if(getCampaignRemainTime() == 0 && !isReqPoint)
			{
				reqCityOwnerCampaignRoleList(City_ID,City_Name);
				reqCityOwnerCampaignInfo(City_ID,City_Name);
				isReqPoint = true;
			}

			
			if(isReqPoint)
			{
				UtilAPI.showHourGlass();
			}
			retSerial = -1;
		}
		
		
		return retSerial; 
	}
	
	// 城池图腾
    private static int runCityTotem() {
		// 单独处理每次切换
		if (status_totem == 0) {
			int retSerial = runTotemMain();
			if (retSerial == 0) {
				return 0;
			} else if (retSerial == 1) {
				// 点击强化图腾
				int serial = 2; // 打开强化图腾对话框
				short towerId = curSelectTotemId;
				long needMoney = valneRen.data.City.getTotemExtendCost(nowCheckCityScale);
				long timeValue = nowCheckTotemLeftTime;
				status_totem = serial;
				initExtendTotem(towerId, needMoney, timeValue);
			}

			// 点击开启未打开的图腾
			else if (retSerial == 2) {
				int serial = 1; // 打开领取图腾对话框
				short towerId = curSelectTotemId;
				long needMoney = valneRen.data.City.getTotemOpenCost(nowCheckCityScale);
				String kingName = nowCheckCityKingName;
				status_totem = serial;
				initOpenTotem(towerId, needMoney, kingName);
			} else if (retSerial == 3) {
				// 切换图腾操作
				int serial = 3; // 打开切换图腾对话框
				short oldTowerId = nowCheckCityTotemId;
				short newTowerId = curSelectTotemId;
				long timeValue = nowCheckTotemLeftTime;
				status_totem = serial;
				initChangeTotem(oldTowerId, newTowerId, timeValue);
			}
		} else if (status_totem == 1) {
			// 操作打开图腾对话框
			int retSerial = runOpenTotem();
			if (retSerial == 0) {// 点击取消按钮，切换到主图腾菜单
				status_totem = 0;
			} else if (retSerial == 1) {
				status_totem = 0;
				initTotemMain();
			}

		} else if (status_totem == 2) {
			// 操作强化图腾对话框
			int retSerial = runExtendTotem();
			if (retSerial == 0) {// 点击取消按钮，切换到主图腾菜单
				status_totem = 0;
			} else if (retSerial == 1) {
				status_totem = 0;
				initTotemMain();
			}
		} else if (status_totem == 3) {
			// 操作切换图腾对话框
			int retSerial = runChangeTotem();
			if (retSerial == 0) {// 点击取消按钮，切换到主图腾菜单
				status_totem = 0;
			} else if (retSerial == 1) {
				status_totem = 0;
				initTotemMain();
			}
		}
		// Only the menu's result 0 leaves the totem screen. Every other path returns -1.
		int retSerial = -1;
		return retSerial;
	}
	
    // 指令面板
    static String runCommandlist(String commandType)
    {
    	// Reset on every call, so Command_Response only holds a result from this frame.
    	Command_Response = "";
    	String CRet = "";
    	CRet = CommandList.run(commandType,3);
    	
    	   // The last character of the result picks the outcome. A trailing "2" is stripped, e.g.
    	   // "ab2" gives "ab". Results ending in 1, 3, 4 or 5 are kept whole and copied to
    	   // Command_Response. Anything else, including an empty result, becomes "no".
    	   if (CRet.endsWith("2"))
    	    {
    	    	CRet = CRet.substring(0,CRet.length()-1);
    	    }
    	   else if (CRet.endsWith("1"))
  	    {
  	    	Command_Response = CRet;
  	    }
    	   else if (CRet.endsWith("3"))
     	    {
     	    	Command_Response = CRet;
     	    }
    	   else if (CRet.endsWith("4"))
    	    {
    	    	Command_Response = CRet;
    	    }
    	   else if (CRet.endsWith("5"))
      	    {
      	    	Command_Response = CRet;
      	    }
    	      
    	   else
    		   CRet = "no";
    	      
    	return CRet;
    }
    
    
    static int runCommonTip() {
		// Returns 0 when the panel is not ready or the return button is confirmed, and -1
		// otherwise.
		int retSerial = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			boolean keyEnter = false;
			int ret = UtilAPI.runButtonSelect();
			switch (ret) {
			case 0:
				if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3])) {
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1],
							button_LookReturn[2], button_LookReturn[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect();
				}

				if (BaseInput.isSingleKeyPressed(65536)) {
					keyEnter = true;
					BaseInput.clearState();
				}
				break;

			case 2:
				break;
			case (byte) -1:
				break;
			}

			retSerial = -1;
			if ((ret == 2 || keyEnter) && Look_MainIDx == 0) {
				retSerial = 0;
			}
		}
		return retSerial;
	}
	
    static int runComptionerList() {

		int retSerial = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			Support_sel = ItemList.getSelectIdx("ReportCompList");
			OtherCompSel = Support_sel;

			int ret = UtilAPI.runButtonSelect();
			boolean keyEnter = false;
			switch (ret) {
			case 0:

				if (BaseInput.isPointerAction(1, CompReturnButton[0], CompReturnButton[1], CompReturnButton[2],
						CompReturnButton[3])) {
					ReportComp_Idx = 2;
					UtilAPI.initButtonSelect(CompReturnButton[0], CompReturnButton[1],
							CompReturnButton[2], CompReturnButton[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					ReportComp_Idx = 2;
					UtilAPI.initButtonSelect();
				}
				if (BaseInput.isPointerAction(1, ReportCompButton[0], ReportCompButton[1], ReportCompButton[2],
						ReportCompButton[3])) {
					ReportComp_Idx = 1;
					UtilAPI.initButtonSelect(ReportCompButton[0], ReportCompButton[1], ReportCompButton[2],
							ReportCompButton[3]);
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					ReportComp_Idx = 1;
					UtilAPI.initButtonSelect();
				}

				// Arrow keys move between buttons only while a button has focus. With the list
				// focused (0), the list run below handles them. Clearing the key event keeps the
				// list from acting on the same press.
				if (ReportComp_Idx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (ReportComp_Idx == 1) {
							ReportComp_Idx = 0;
						} else if (ReportComp_Idx == 2) {
							ReportComp_Idx = 1;
						}
						BaseInput.clearKeyEvent();
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						keyEnter = true;
						BaseInput.clearKeyEvent();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (ReportComp_Idx == 2) {
							ReportComp_Idx = 0;
						} else if (ReportComp_Idx == 1) {
							ReportComp_Idx = 2;
						}
						BaseInput.clearKeyEvent();
					}
				}

				ItemListIDx = ItemList.runItemList("ReportCompList", 3);
				if (ItemList.getItemNum("ReportCompList") != 0) {
					// 10000 以上表示选中项被确认，-100 及以下表示翻页后的索引
					if (ItemListIDx >= 10000) {

						// A value of 10000 or more means the item was confirmed, e.g. 10003
						// confirms item 3. This is treated as pressing enter with the list
						// focused.
						ItemListIDx -= 10000;
						ReportComp_Idx = 0;
						keyEnter = true;
					} else {
						// The list reports its item count when focus moves below the last item.
						// The index is clamped to the last item and focus moves to the report
						// button (1).
						if (ItemListIDx == ItemList.getItemNum("ReportCompList")) {
							ItemListIDx = ItemList.getItemNum("ReportCompList") - 1;

							if (ItemListIDx == ItemList.getItemNum("ReportCompList") - 1) {
								ReportComp_Idx = 1;
							}
						} else if (ItemListIDx == -1) {
							// -1 means focus left the top of the list, so the return button (2)
							// takes it.
							ItemListIDx = 1;
							ReportComp_Idx = 2;
						} else if (ItemListIDx <= -100) {
							// A value of -100 or below carries the index of the item focused after
							// a page turn, e.g. -103 gives item 3. Focus goes back to the list.
							ItemListIDx = -ItemListIDx - 100;
							ReportComp_Idx = 0;
						}
					}

				}

			// Case 0 runs into case 2, which only breaks, so the effect is the same as breaking
			// here.
			case 2:
				break;
			case (byte) -1:
				break;
			}

			if (ret == 2 || keyEnter) {
				BaseInput.clearState();
				if (ReportComp_Idx == 2) {
					return 0;
				} else if (ReportComp_Idx == 0) {
					return 1;
				} else if (ReportComp_Idx == 1) {
					return 2;
				}
			}

			if (isReqCompList) {
				UtilAPI.showHourGlass();
			}
			retSerial = -1;
		}
		return retSerial;
	}
    
    static int runCompDetail() {
		// When the panel is not ready, electionStatus is reset and 0 returned. Otherwise the
		// result is always -1.
		if (UIHandler.runNewSUIReturn() == 0) {
			electionStatus = 0;
		} else {
			boolean keyEnter = false;
			int retSerial = -1;
			int ret = UtilAPI.runButtonSelect();
			switch (ret) {
			case 0:
				LablePanel.run("compmenu", 3);
				int idx = LablePanel.getSelectIdx("compmenu");
				if (BaseInput.isSingleKeyPressed(65536)) {
					keyEnter = true;
					BaseInput.clearState();
				}
				// Reselecting the current tab runs that tab. Picking another tab switches to it
				// and initialises its content first.
				if (idx == mainTabIdx) {
					int tabResult = -1;
					if (mainTabIdx == 1) {
						tabResult = runSupport();
					} else if (mainTabIdx == 0) {
						tabResult = runOtherComp();
					}
					if (tabResult == 0) {
						mainMenuIdx = 0;
					}
				} else {
					mainTabIdx = idx;

					if (mainTabIdx == 1) {
						initSupport();
					} else if (mainTabIdx == 0) {
						initOtherComp(Count);
					}

				}
				break;
			case 2:
				break;
			case -1:
				break;
			}

			if (ret == 2 || keyEnter) {
				if (mainMenuIdx == 0) {
					if (mainTabIdx == 1) {
						ChooseTabSupport();
					} else if (mainTabIdx == 0) {
						ChooseTabOtherComp();
					}
				}
			}

			if (isReqPoint) {
				UtilAPI.showHourGlass();
			}
			return retSerial;
		}
		return 0;
	}
    
    
    static int runComptionerDetail() {
		boolean keyEnter = false;
		int retSerial = 1;

		if (UIHandler.runNewSUIReturn() == 0) {
			retSerial = 4;
		} else {
			ComSupport_sel = ItemList.getSelectIdx("ComperDeatilList");
			int ret = UtilAPI.runButtonSelect();
			switch (ret) {
			case 0:
				if (IsNoReport) {
					if (BaseInput.isPointerAction(1, button_support[0], button_support[1], button_support[2],
							button_support[3])) {
						CompDeta_Idx = 3;
						UtilAPI.initButtonSelect(
								button_support[0],
								button_support[1],
								button_support[2],
								button_support[3]);
					}
					else if (BaseInput.isSingleKeyPressed(131072)) {
						CompDeta_Idx = 3;
						UtilAPI.initButtonSelect();
					
					}
					
					}
				

				if (BaseInput.isPointerAction(1, button_Comper[0], button_Comper[1], button_Comper[2],
						button_Comper[3])
						|| BaseInput.isSingleKeyPressed(262144)) {
					CompDeta_Idx = 4;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isPointerAction(1, button_more[0], button_more[1], button_more[2],
						button_more[3])) {
					CompDeta_Idx = 1;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isPointerAction(1, button_box[0], button_box[1], button_box[2],
						button_box[3])) {
					CompDeta_Idx = 0;
					UtilAPI.initButtonSelect();
				}

				// While the list has focus (2), arrow keys are left to the list.
				if (CompDeta_Idx == 2) {

				} else {
					// Key 1 steps focus backward and key 2 steps it forward. Slot 2 is skipped
					// when the list is empty, and slot 3 only exists while IsNoReport is set. With
					// both present, forward order is 0→1→2→3→4→0; with neither, it is 0→1→4→0.
					if (BaseInput.isSingleKeyPressed(1)) {
						if (IsNoReport) {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 3;
								}
							} else {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 3;
								}
							}
						} else {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								}
							} else {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								}
							}
						}

					} else if (BaseInput.isSingleKeyPressed(65536)) {
						keyEnter = true;
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (IsNoReport) {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 3;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							} else {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 3;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							}
						} else {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							} else {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							}
						}
					}
					BaseInput.clearKeyEvent();
				}

				ItemListIDx = ItemList.runItemList("ComperDeatilList", 3);
				if (ItemList.getItemNum("ComperDeatilList") == 0) {

				} else {
					// 10000 以上表示选中项被确认，-100 及以下表示翻页后的索引
					if (ItemListIDx >= 10000) {

						ItemListIDx -= 10000;
						CompDeta_Idx = 2;
						keyEnter = true;
					} else {
						if (ItemListIDx == ItemList.getItemNum("ComperDeatilList")) {
							ItemListIDx = ItemList.getItemNum("ComperDeatilList") - 1;

							// At the bottom of the list, focus goes to the last button present:
							// support (3) if shown, otherwise 4.
							if (ItemListIDx == ItemList.getItemNum("ComperDeatilList") - 1) {
								if (IsNoReport) {
									CompDeta_Idx = 3;
								} else {
									CompDeta_Idx = 4;
								}

							}
						} else if (ItemListIDx == -1) {
							ItemListIDx = 1;
							CompDeta_Idx = 1;
						} else if (ItemListIDx <= -100) {
							ItemListIDx = -ItemListIDx - 100;
							CompDeta_Idx = 2;
						}
					}
				}

			}
			// On confirm, the focused slot is returned as is. Returns 4 if the panel is not ready,
			// and -1 while nothing is chosen.
			if (ret == 2 || keyEnter) {
				if (CompDeta_Idx == 3) {
					return 3;
				} else if (CompDeta_Idx == 2) {
					return 2;
				} else if (CompDeta_Idx == 1) {
					return 1;
				} else if (CompDeta_Idx == 0) {
					return 0;
				} else if (CompDeta_Idx == 4) {
					return 4;
				}
			}
			retSerial = -1;

		}
		return retSerial;
	}

    /**
     * Runs the country collection menu and always returns -1; the menu is left by setting
     * statusCity instead. Look_MainIDx selects 0 for return, 1 for confirming the collection and 2
     * for the description page.
     */
    static int runCountryCoolec() {
        // 非都城且未取得征收信息时请求联网数据
        if (!valneRen.data.City.getTypeName(City_Scale)
                .equals(SentenceExtraction.getSentenceByTitle(251, "di_\u90fd\u57ce", null))
                && !nearMainCity && MaxCoin == 0L) {
            // While MaxCoin stays 0 this request is sent again on every call, so it repeats until
            // a nonzero value is stored.
            reqCityCountryCollectInfo(City_ID, City_Name);
        }
        // A zero from the panel closes the menu the same way as choosing item 0.
        if (UIHandler.runNewSUIReturn() == 0) {
            nearMainCity = false;
            statusCity = 0;
        } else {
            int buttonState = UtilAPI.runButtonSelect();
            int keyConfirm;
            if (buttonState == 0) {
                if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
                        button_LookReturn[3])) {
                    Look_MainIDx = 0;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    Look_MainIDx = 0;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                }
                // Item 1 can only be chosen while no request is pending and CountryCResu is 0.
                if (!isReq && CountryCResu == 0 && (BaseInput.isPointerAction(1, button_surebutton[0],
                        button_surebutton[1], button_surebutton[2], button_surebutton[3])
                        || BaseInput.isSingleKeyPressed(131072))) {
                    Look_MainIDx = 1;
                    UtilAPI.initButtonSelect();
                }
                if (BaseInput.isPointerAction(1, button_drenation[0], button_drenation[1], button_drenation[2],
                        button_drenation[3])) {
                    Look_MainIDx = 2;
                    UtilAPI.initButtonSelect();
                }
                // When collection is available, key 1 cycles 1, 0, 2 and back to 1, and key 2
                // cycles the other way. Otherwise only items 0 and 2 swap, and these keys leave an
                // index of 1 unchanged.
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (!isReq && CountryCResu == 0) {
                        if (Look_MainIDx == 1) {
                            Look_MainIDx = 0;
                        } else if (Look_MainIDx == 0) {
                            Look_MainIDx = 2;
                        } else if (Look_MainIDx == 2) {
                            Look_MainIDx = 1;
                        }
                    } else if (Look_MainIDx == 2) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 2;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (!isReq && CountryCResu == 0) {
                        if (Look_MainIDx == 1) {
                            Look_MainIDx = 2;
                        } else if (Look_MainIDx == 0) {
                            Look_MainIDx = 1;
                        } else if (Look_MainIDx == 2) {
                            Look_MainIDx = 0;
                        }
                    } else if (Look_MainIDx == 2) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 2;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(65536)) {
                    keyConfirm = 1;
                    BaseInput.clearState();
                } else {
                    keyConfirm = 0;
                }
            } else {
                keyConfirm = 0;
            }
            // buttonState 2 counts the same as the confirm key, so the selected item runs either
            // way.
            if (keyConfirm != 0 || buttonState == 2) {
                if (Look_MainIDx == 0) {
                    nearMainCity = false;
                    statusCity = 0;
                } else if (Look_MainIDx == 1) {
                    statusCity = 11;
                    initCountryCoolectSure();
                } else if (Look_MainIDx == 2) {
                    statusCity = 13;
                    initDretination(CountryDec);
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 to leave the confirm panel and -1 to stay. It returns 0 when the panel reports 0,
     * or when the confirm key or buttonState 2 arrives while Look_MainIDx is 0.
     */
    static int runCountryCoolectSure() {
        int result = 0;
        int keyConfirm = 1;
        if (UIHandler.runNewSUIReturn() != 0) {
            int buttonState = UtilAPI.runButtonSelect();
            if (buttonState == 0) {
                if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
                        button_LookReturn[3])) {
                    Look_MainIDx = 0;
                    UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
                            button_LookReturn[3]);
                }
                // Keys 1 and 2 both toggle the same two items, 0 and 1.
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (Look_MainIDx == 1) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 1;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (Look_MainIDx == 1) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 1;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                } else {
                    keyConfirm = 0;
                }
            } else {
                keyConfirm = 0;
            }
            // && binds tighter than ||, so any Look_MainIDx other than 0 keeps -1 even after a
            // confirm.
            if (keyConfirm == 0 && buttonState != 2 || Look_MainIDx != 0) {
                result = -1;
            }
        }
        return result;
    }

    /**
     * Description page. Returns 0 only when it closes with RoleManager.isCityManager or isdreation
     * set, and the caller then changes state. Any other close sets RoleManager.prostatus to 20 or
     * statusCity to 0 and still returns -1.
     */
    static int runDretination() {
        int keyConfirm = 1;
        int back = 0;
        // Closing through the panel needs dretination_idx at 0. The same close steps are repeated
        // below for a confirm.
        if (UIHandler.runNewSUIReturn() == 0 && dretination_idx == 0) {
            if (RoleManager.isCityManager) {
                return back;
            }
            if (RoleManager.isROLE) {
                RoleManager.prostatus = 20;
            } else {
                if (isdreation) {
                    return back;
                }
                statusCity = 0;
            }
        }
        // Unless one of the returns above was taken, button handling still runs in this same call.
        int buttonState = UtilAPI.runButtonSelect();
        if (buttonState == 0) {
            if (BaseInput.isPointerAction(1, Dretinationreturn[0], Dretinationreturn[1], Dretinationreturn[2],
                    Dretinationreturn[3])) {
                dretination_idx = 0;
                UtilAPI.initButtonSelect(Dretinationreturn[0], Dretinationreturn[1], Dretinationreturn[2],
                        Dretinationreturn[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                dretination_idx = 0;
                UtilAPI.initButtonSelect();
            }
            // Only key 65536 counts as a confirm, and the info panel is only driven while
            // buttonState is 0.
            if (!BaseInput.isSingleKeyPressed(65536)) {
                keyConfirm = 0;
            }
            InfoPanel.run(Infopanel_Common, 3);
        } else {
            keyConfirm = 0;
        }
        if (keyConfirm != 0 || buttonState == 2) {
            BaseInput.clearState();
            if (dretination_idx == 0) {
                if (RoleManager.isCityManager) {
                    return back;
                }
                if (RoleManager.isROLE) {
                    RoleManager.prostatus = 20;
                } else {
                    if (isdreation) {
                        return back;
                    }
                    statusCity = 0;
                }
            }
        }
        return -1;
    }

    /**
     * Runs one step of the city owner election, chosen by electionStatus. Returns 0 from some
     * sub-pages that hand control to the caller, otherwise -1.
     */
    public static int runElection() {
        if (electionStatus == 0) {
            // Results 0 and 1 both request the candidate list again. 4 leaves to the city page. 5
            // opens the description with isdreation set, so runDretination returns 0 to state 67.
            int nextPage = runCityOwerComp();
            if (nextPage == 0) {
                reqCityOwnerCampaignRoleList(City_ID, City_Name);
            } else if (nextPage == 1) {
                reqCityOwnerCampaignRoleList(City_ID, City_Name);
            } else if (nextPage == 2) {
                SelfSupport = SupportLength;
                electionStatus = 2;
                initCompDetail();
            } else if (nextPage == 4) {
                statusCity = 0;
            } else if (nextPage == 5) {
                isdreation = true;
                electionStatus = 67;
                initDretination(ComDec);
            }

        } else if (electionStatus == 6) {
            int nextPage = runSupportSB();
            if (nextPage == 2) {
                SetEnterBattleStatus(0);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
                        "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));

                // CompType is 0 only when the player's name starts with the chosen candidate's
                // name and ends with ">"; every other case gives 1. For example, candidate "ab"
                // and player "ab>" give 0, and player "ab" gives 1. CompType later picks the
                // supporterNames row, but only while campaignStatus is 0.
                if (Role.getName().startsWith(campaignerName[Support_sel])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);
                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, campaignerName[Support_sel]);
            } else if (nextPage == 1) {
                electionStatus = 8;
                initOtherComp(Count);
            } else if (nextPage == 4) {
                electionStatus = 0;
            } else if (nextPage == 0) {
                // This path passes 2 to SetEnterBattleStatus and looks up toSupporterName[0];
                // state 52 maps enterBattleStatus 2 to that same name.
                SetEnterBattleStatus(2);
                if (Role.getName().startsWith(toSupporterName[0])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);

                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, toSupporterName[0]);

            }

        } else if (electionStatus == 4) {

            int nextPage = runComptionerList();
            if (nextPage == 0) {
                electionStatus = 0;
            } else if (nextPage == 1) {
                isReqCompList = true;
                stateForCom = 0;

                SetEnterBattleStatus(0);

                if (Role.getName().startsWith(campaignerName[Support_sel])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);

                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, campaignerName[Support_sel]);
            } else if (nextPage == 2) {
                // 联网数据请求
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(290,
                        "di_\u8054\u7f51\u62a5\u540d\u4e2d", null));
                reqCityOwnerCampaignCtrl(City_ID, City_Name, 0L, null, 0);
            }
        } else if (electionStatus == 2) {
            runCompDetail();

        } else if (electionStatus == 12) {
            runTabAccess();

        } else if (electionStatus == 14) {
            int nextPage = runAccessSupportList();
            if (nextPage == 0) {
                electionStatus = 12;
            } else if (nextPage == 1) {
                // The player's own name cannot be looked up. A tip is shown and electionStatus
                // stays the same.
                if ((supporterNames[0][Support_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null));
                } else {
                    // State 65 maps RoleInfo_return 0 to 14, 1 to 18, 2 to 52, 3 to 68 and 4 to 2.
                    // The code passed here is the page this lookup starts from.
                    SetRoleInfo_return(0);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, supporterNames[0][Support_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                    electionStatus = 65;
                }
            }

        } else if (electionStatus == 18) {
            int nextPage = runElectionerCheck();
            if (nextPage == 0) {
                if ((prepareRoleNames[Support_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null));
                } else {
                    SetRoleInfo_return(1);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, prepareRoleNames[Support_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                    electionStatus = 65;
                }

            } else if (nextPage == 1) {
                initSupportList();
                electionStatus = 68;
                // Records 18 as the page that opened the support list; state 68 checks for 52 when
                // going back.
                setTempStatus((byte) 18);
            } else if (nextPage == 2) {
                if ((supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null));
                } else {
                    SetRoleInfo_return(1);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                    electionStatus = 65;
                }
            } else if (nextPage == 4) {
                electionStatus = 12;
                initTabAccess();
            }

        } else if (electionStatus == 64) {
            // Results 0 and -100 hand control to the caller by returning 0, which skips the
            // hourglass call at the end.
            int key = Expedition.runExped();
            if (key == 0 || key == -100) {
                return 0;
            }

        } else if (electionStatus == 65) {
            // Polls the role lookup. 0 is still waiting and returns 0. -1 clears the result and
            // stays in 65. 1 runs the king view until it returns 0.
            int role = FriendManage.getFindResult();
            if (role == 0) {
                // 连接中
                return 0;
            } else if (role == -1) {
                // 服务器返回数据为-1
                FriendManage.clearFindResult();
            } else if (role == 1) {
                int re = FriendManage.runKing();
                if (re == 0) {

                    if (RoleInfo_return == 0) {
                        electionStatus = 14;
                    } else if (RoleInfo_return == 1) {
                        electionStatus = 18;
                    } else if (RoleInfo_return == 2) {
                        electionStatus = 52;
                    } else if (RoleInfo_return == 3) {
                        electionStatus = 68;
                    } else if (RoleInfo_return == 4) {
                        electionStatus = 2;
                    } else {
                        // Any other RoleInfo_return leaves electionStatus at 65 and returns 0.
                        return 0;
                    }

                }
            }

        } else if (electionStatus == 22) {
            runTabBattle();

        } else if (electionStatus == 52) {
            int nextPage = runElectionerCheck();
            if (nextPage == 0) {
                String role = campaignerName[Support_sel];
                String realRole = "";
                // enterBattleStatus picks the name to look up: 2 the first toSupporterName entry,
                // 0 campaignerName at OtherCompSel, 1 prepareRoleNames at Support_sel, and
                // anything else campaignerName at Support_sel.
                if (enterBattleStatus == 2) {
                    realRole = toSupporterName[0];
                } else if (enterBattleStatus == 0) {
                    realRole = campaignerName[OtherCompSel];
                } else if (enterBattleStatus == 1) {
                    realRole = prepareRoleNames[Support_sel];
                } else {
                    realRole = campaignerName[Support_sel];
                }

                if (realRole.equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null));
                } else {
                    SetRoleInfo_return(2);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, realRole);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                    electionStatus = 65;
                }
            } else if (nextPage == 1) {
                electionStatus = 68;
                initSupportList();
                setTempStatus((byte) 52);
            } else if (nextPage == 2) {
                if ((supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null));
                } else {
                    SetRoleInfo_return(2);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                    electionStatus = 65;
                }
            } else if (nextPage == 3) {
                reqCityOwnerCampaignCtrl(City_ID, City_Name, 0L, campaignerName[Support_sel], 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
                        "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));

            } else if (nextPage == 4) {
                // Going back depends on the report state. With IsNoReport set or report state 0 it
                // goes to state 4, and state 1 goes to 6. Otherwise, campaignSelfStatus[0] of 1
                // goes to 0, and any other value reopens the detail page.
                if (!IsNoReport && getReportState() != 0) {
                    if (getReportState() == 1) {
                        electionStatus = 6;
                    } else if (campaignSelfStatus[0] == 1) {
                        electionStatus = 0;
                    } else {
                        electionStatus = 2;
                        initCompDetail();
                    }
                } else {
                    electionStatus = 4;
                }

            }

        } else if (electionStatus == 54) {
            int status = runCommonTip();
            // 公共提示
            if (!isReport) {
                return status;
            }
            if (status == 0) {
                electionStatus = 0;
                initElection(City_Name);
            }

        } else if (electionStatus == 66) {
            runFightPop();

        } else if (electionStatus == 67) {
            int status = runDretination();
            if (status == 0) {
                electionStatus = 0;
                isdreation = false;
            }

        } else if (electionStatus == 68) {
            int message = runSupportList();
            if (message == 1) {
                // Going back returns to 52 with Support_sel reset to 0 when either report
                // condition holds. election_state 1 restores Support_sel from accessItem_Sel and
                // returns to 18. Anything else returns to 52 and keeps Support_sel.
                if ((election_state == 0 && getReportState() == 1) || (getTempStatus() == 52 && getReportState() == 2)) {
                    Support_sel = 0;
                    electionStatus = 52;
                } else if (election_state == 1) {
                    Support_sel = accessItem_Sel;
                    electionStatus = 18;
                } else {
                    electionStatus = 52;
                }

            } else if (message == 0) {
                // The three reportState branches do the same lookup. While reportState is still at
                // its initial -1, none of them runs and the page stays put.
                if (reportState == 2) {
                    if ((supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]).equals(Role.getName())) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(291,
                                "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null), 1);
                    } else {
                        FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]);
                        SetRoleInfo_return(3);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                                "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                        electionStatus = 65;
                        FriendManage.setKingShowType(0);
                    }
                } else if (reportState == 1) {
                    if ((supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]).equals(Role.getName())) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(291,
                                "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null), 1);
                    } else {
                        FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]);
                        SetRoleInfo_return(3);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                                "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                        electionStatus = 65;
                        FriendManage.setKingShowType(0);
                    }
                } else if (reportState == 0) {
                    if ((supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]).equals(Role.getName())) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(291,
                                "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", null), 1);
                    } else {
                        FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]);
                        SetRoleInfo_return(3);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                                "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                        electionStatus = 65;
                        FriendManage.setKingShowType(0);
                    }
                }

            }

        } else if (electionStatus == 8) {
            int status = runOtherComp();
            if (status == 1) {
                electionStatus = 6;
            } else if (status == 0) {
                SetEnterBattleStatus(0);
                if (Role.getName().startsWith(campaignerName[Support_sel])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);

                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, campaignerName[Support_sel]);
            }

        }
        // States that return early (64, 65 and 54) never reach this hourglass call.
        if (isReqPoint) {
            UtilAPI.showHourGlass();
        }
        return -1;
    }

    /**
     * 运行竞选者详情界面
     */
    public static int runElectionerCheck() {
        int backpage = runComptionerDetail();
        return backpage;
    }

    /**
     * Returns 0 when the adjust step backs out, 1 once the request is sent, and -1 while adjusting
     * or outside state 1.
     */
    private static int runExtendTotem() {
        if (status_totem_extend == 1) {
            long value = CountryPanel.handleNumberAdjust();
            if (value == -100) {
                return 0;  //返回
            } else if (value >= 0) {
                long adjustVal = CountryPanel.getAdjustValue();
                // The adjusted amount is narrowed to int for the request, with operation code 2
                // and the target totem.
                reqCityTotemCtrl(nowCheckCityId, 2, targetExtendTotemId, (int) adjustVal);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                return 1;
            }
        }
        return -1;
    }

    /**
     * Always returns -1. "popup_pro" enters the battle at battleFightId[Support_sel], so
     * Support_sel must index that array.
     */
    static int runFightPop() {
        String name = runCommandlist(Fightlist_Name);
        if (name.equals(Command_Name[0])) {//前往战场
            ArmyActionManage.enterFight(battleFightId[Support_sel], 0);//前往战场
        }
        if (name.equals(Command_Name[1])) {//仅观察
        }
        return -1;
    }

    /**
     * States: 0 menu, 1 detect-cost tip, 2 expedition, 3 source fief list, 4 unfavourite panel.
     * Returns 0 only for return, -1 otherwise.
     */
    static int runFief() {
        String info;
        if (statusFief == 0) {
            // 侦查、圈地、收藏、驻守
            info = runFiefInfo();
            String[] infoArr = {"comfief_detect", "comfief_capture", "comfief_collect", "comfief_garrison", "comfief_return", "comfief_detecting"};
            if (info == null) {//还未选中索引
            } else if (info.equals(infoArr[0]))//侦查
            {
                // A fief flagged as king NPC cannot be detected; only a tip is shown.
                if (Fief_kingNpc == 1) {
                    String msg = SentenceExtraction.getSentenceByTitle(237, "di_提示无法侦查", null);
                    UtilAPI.initColorArrayFontTip(msg, 1);
                } else {
                    // The source fief is whichever entry the fief list currently selects.
                    fief_fromid = FiefManager.Fief_IDs[FiefManager.ItemListIDx];
                    // Expedition type 0 asks the detect cost first, type 1 opens expedition mode
                    // 1, and type 2 opens mode 6. State 3 uses the same mapping.
                    if (fief_expedtype == 0) {
                        Expedition.reqDetectConsume(fief_fromid, 1, Fief_fiefid, Fief_fiefname);
                        statusFief = 1;
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(240, "di_联网侦查消耗", null));
                    } else if (fief_expedtype == 1) {
                        FiefManager.setCurFiefId(fief_fromid);
                        Expedition.setCurFief(fief_fromid);
                        Expedition.initExped(null, 1, Fief_fiefid, Fief_fiefname);
                        statusFief = FIEF_EXPED;
                    } else if (fief_expedtype == 2) {
                        FiefManager.setCurFiefId(fief_fromid);
                        Expedition.setCurFief(fief_fromid);
                        Expedition.initExped(null, 6, Fief_fiefid, Fief_fiefname);
                        statusFief = FIEF_EXPED;
                    }
                }
            } else if (info.equals(infoArr[1]))//圈地
            {
                if (Expedition.GetExpeditonNum() <= 0) {
                    String msg = SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null);
                    UtilAPI.initColorArrayFontTip(msg, 1);
                } else {
                    // A stored expedition fief that is no longer live is cleared before a new
                    // expedition starts.
                    if (!Expedition.isFiefLive(Expedition.fiefId)) {
                        Expedition.clearExpedFief();
                    }
                    Expedition.initExped(Expedition.GetExpeditonIds(), 1, Fief_fiefid, Fief_fiefname);
                    statusFief = FIEF_EXPED;
                }
            } else if (info.equals(infoArr[2]))//收藏
            {
                setExport(4);
                Expedition.ReqAddFavoriteSpace(2, Fief_fiefid, 0);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(238, "di_联网收藏封地", null));
            } else if (info.equals(infoArr[3]))//驻守
            {
                if (Expedition.GetExpeditonNum() <= 0) {
                    String msg = SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null);
                    UtilAPI.initColorArrayFontTip(msg, 1);
                } else {
                    if (!Expedition.isFiefLive(Expedition.fiefId)) {
                        Expedition.clearExpedFief();
                    }
                    // Garrison checks again after clearing; if still not live it clears once more
                    // and stays on the menu.
                    if (Expedition.isFiefLive(Expedition.fiefId)) {
                        Expedition.initExped(Expedition.GetExpeditonIds(), 6, Fief_fiefid, Fief_fiefname);
                        statusFief = FIEF_EXPED;
                    } else {
                        Expedition.clearExpedFief();
                    }
                }
            } else if (info.equals(infoArr[4]))//返回
            {
                return 0; //返回
            } else if (info.equals(infoArr[5]))//侦查中
            {
                ArmyActionManage.init();
                PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
            }
        } else if (statusFief == 1)//散侦查
        {
            // Tip 0 sends the detect request and tip 1 cancels. Both return to the menu and
            // rebuild the info.
            int value = UtilAPI.runComTip();
            if (value == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239, "di_联网请求侦查", null));
                statusFief = 0;
                Expedition.reqDetect(fief_fromid, 1, Fief_fiefid);
                initFiefInfo();
            } else if (value == 1) {
                statusFief = 0;
                initFiefInfo();
            }

        } else if (statusFief == FIEF_EXPED) {
            int value = Expedition.runExped();//list 选中表

            if (value == 0 || value == -100) {
                statusFief = 0;
                initFiefInfo();

            } else if (value == -100) {
                return 0;
            }
        } else if (statusFief == 3)//切换领地出兵
        {
            int value = FiefManager.runComListChoose();
            if (value == 0) {
                statusFief = 0;
                initFiefInfo();
            } else if (value == 1) {
                fief_fromid = FiefManager.Fief_IDs[FiefManager.ItemListIDx];
                if (fief_expedtype == 0) {
                    Expedition.reqDetectConsume(fief_fromid, 1, Fief_fiefid, Fief_fiefname);
                    statusFief = 1;
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(240, "di_联网侦查消耗", null));
                } else if (fief_expedtype == 1) {
                    FiefManager.setCurFiefId(fief_fromid);
                    Expedition.setCurFief(fief_fromid);
                    Expedition.initExped(null, 1, Fief_fiefid, Fief_fiefname);
                    statusFief = FIEF_EXPED;
                } else if (fief_expedtype == 2) {
                    FiefManager.setCurFiefId(fief_fromid);
                    Expedition.setCurFief(fief_fromid);
                    Expedition.initExped(null, 6, Fief_fiefid, Fief_fiefname);
                    statusFief = FIEF_EXPED;
                }
            }
        } else if (statusFief == 4)//取消收藏
        {
            // Panel result 1 sends the remove request and stays in state 4; only result 0 returns
            // to the menu.
            int value = RoleManager.runComPanel();
            if (value == 1) {
                Expedition.ReqAddFavoriteSpace(2, Fief_fiefid, 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(241, "di_联网取消收藏", null));

            } else if (value == 0) {
                statusFief = 0;
            }
        }
        return -1;    //comman 操作
    }

    static String runFiefInfo() {
        String infos = null;
        if (Expedition.IsShowSwitchFief == true
                && (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)) {
            Expedition.runRight();
        } else {
            // The close button yields the same key as the return command.
            if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                return "comfief_return";
            }

            // The generals' list beside shares the button selection and the fire key: it waits
            // while a command here is pressed or fired, else it takes the press and the key.
            if (UtilAPI.buttonSel_W == 0 && !BaseInput.isSingleKeyPressed(65536)) {
                Expedition.runRight();
            }
            resetFiefInfoCMD();
            // 键盘操作
            if (BaseInput.isSingleKeyPressed(131072)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("comfief", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("comfief", CommandList.getCmdNum("comfief") - 1);
                BaseInput.clearState();
            }
            String key = CommandList.run("comfief", 3);
            // Command keys carry a trailing state digit and only "2" counts as chosen; the digit
            // is cut so "comfief_detect2" becomes "comfief_detect". Any other key leaves the
            // result null.
            if (key.endsWith("2")) {
                infos = key.substring(0, key.length() - 1);
            }
        }
        return infos;
    }

    public static int runFix() {
        int value = -1;
        if (fixStatus == 1) {
            value = runFixInfo();
        } else if (fixStatus == 2) {
            long infovalue = CountryPanel.handleNumberAdjust();
            if (infovalue == -100) {
                fixStatus = 1;
                // The tab index is read before initFixInfo and restored after it, so the panel
                // reopens on the same tab.
                int idx = getFixInfoLabel();
                initFixInfo();
                setFixInfoLabel(idx);
            } else if (infovalue >= 0) {
                String constr = "";
                // Kept so the confirm step in state 3 can send the amount after the tip closes.
                adjustValue = infovalue;
                if (fix_labelidx == 0) {//Fence
                    if (payTypes == 0) {
                        // Food cost is shown with two derived figures by integer division: 6000
                        // gives 100 (/60) and 2 (/3000); values under 60 show 0.
                        constr = SentenceExtraction.getSentenceByTitle(2791, "re_粮食修塔收益", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue / 60}, {"数量3", "" + infovalue / 3000}});
                    } else if (payTypes == 1) {
                        // Gold cost for the tower is scaled by 1000 and by 1000/50, so 3 shows as
                        // 3000 and 60.
                        constr = SentenceExtraction.getSentenceByTitle(2792, "re_黄金修塔收益", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue * 1000}, {"数量3", "" + infovalue * 1000 / 50}});
                    }
                } else if (fix_labelidx == 1) {    //  FenceWall
                    if (payTypes == 0) {
                        constr = SentenceExtraction.getSentenceByTitle(204, "re_粮食城墙", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue / 60}, {"数量3", "" + infovalue / 3000}});
                    } else if (payTypes == 1) {
                        // Gold for the wall uses 1000 and 20 as factors, so 3 shows as 3000 and
                        // 60.
                        constr = SentenceExtraction.getSentenceByTitle(205, "re_黄金城墙", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue * 1000}, {"数量3", "" + infovalue * 20}});
                    }
                } else if (fix_labelidx == 2) {//Fence_monsterRoad  道路
                    if (payTypes == 0) {
                        // Road food uses /300 and /3000, so 6000 shows as 20 and 2.
                        constr = SentenceExtraction.getSentenceByTitle(206, "re_粮食道路", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue / 300}, {"数量3", "" + infovalue / 3000}});
                    } else if (payTypes == 1) {
                        // Road gold uses 500 and 50 as factors, so 3 shows as 1500 and 150.
                        constr = SentenceExtraction.getSentenceByTitle(207, "re_黄金道路", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue * 500}, {"数量3", "" + infovalue * 50}});
                    }
                }
                UtilAPI.initComBigTip(constr, 0);
                fixStatus = 3;
            }

        } else if (fixStatus == 3) {
            int state = UtilAPI.runComTip();
            if (state == 0)//确定
            {
                CommandList.destroy("adjust", true);
                String instr = "";
                if (fix_labelidx == 0) {//Fence
                    instr = SentenceExtraction.getSentenceByTitle(2796, "di_修塔", null);
                } else if (fix_labelidx == 1) {//FenceWall
                    instr = SentenceExtraction.getSentenceByTitle(2186, "di_修墙", null);
                } else if (fix_labelidx == 2) {//Fence_monsterRoad
                    instr = SentenceExtraction.getSentenceByTitle(196, "di_修路", null);
                }
                UtilAPI.initComConnectTip(instr);

                // Tab to repair type: tab 0 sends 3, tab 1 sends 1, tab 2 sends 2; any other tab
                // keeps 1.
                int fix_repairType = 1;
                if (fix_labelidx == 0) {
                    fix_repairType = 3;//Fence 修塔
                } else if (fix_labelidx == 1) {
                    fix_repairType = 1;//Fence 修墙
                } else if (fix_labelidx == 2) {
                    fix_repairType = 2;//Fence 修路
                }
                reqRepair(fix_cityid, null, fix_repairType, payTypes, adjustValue);
                // The screen returns to the info state right after sending, without waiting for a
                // reply.
                fixStatus = 1;
                int idx = getFixInfoLabel();
                initFixInfo();
                setFixInfoLabel(idx);

            } else if (state == 1) {//取消
                // Cancelling the confirm tip goes back to the amount step, not to the info screen.
                fixStatus = 2;
            }
        }
        return value;
    }

    /**
     * Returns 0 when the screen closes or runNewSUIReturn gives 0, and -1 while it stays open.
     */
    public static int runFixInfo() {
        int ret = 0;
        int jump2 = 0;
        if (UIHandler.runNewSUIReturn() != 0) {
            int flg = -1;
            int btn_jump = UtilAPI.runButtonSelect();
            if (btn_jump == 0) {
                LablePanel.run("fixcity", 2);
                int selectlabelIdx = LablePanel.getSelectIdx("fixcity");
                // The four entries of fix_returnBtn go to the pointer test and the button-select
                // init in the same order.
                boolean isTouched = BaseInput.isPointerAction(1, fix_returnBtn[0], fix_returnBtn[1], fix_returnBtn[2], fix_returnBtn[3]);
                if (isTouched) {    //   返回键
                    fix_mainidx = 1;
                    UtilAPI.initButtonSelect(fix_returnBtn[0], fix_returnBtn[1], fix_returnBtn[2], fix_returnBtn[3]);
                    return -1;
                } else {
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        fix_mainidx = 1;
                        UtilAPI.initButtonSelect();
                        BaseInput.clearState();
                        return -1;
                    }
                }
                if (fix_mainidx == 1) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        fix_mainidx = 0;
                        // Leaving focus 1 by key 1 on a repair tab (3 to 5) resets RepairWall_IDX
                        // to 3.
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            RepairWall_IDX = 3;
                        }
                        flg = 0;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        fix_mainidx = 1;
                        flg = 1;
                        BaseInput.clearState();
                    } else {
                        flg = 0;
                    }


                } else {
                    flg = 0;
                }
                //  此时只判断是否选定新的label item
                if (selectlabelIdx == fix_labelidx) {
                    int cont_jump = -1;
                    // Tabs 0 to 2 share the wall panel, tabs 3 to 5 the repair panel, and other
                    // indexes do nothing.
                    if (fix_labelidx != 0 && fix_labelidx != 1 && fix_labelidx != 2) {
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            cont_jump = runRepair();
                        }
                    } else {
                        cont_jump = runFixInfoTabWall();
                    }
                    if (cont_jump >= 0) {
                        fix_mainidx = (byte) cont_jump;
                    }
                } else {
                    fix_labelidx = (byte) selectlabelIdx;
                    if (fix_labelidx != 0 && fix_labelidx != 1 && fix_labelidx != 2) {
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            initRepair();
                        }
                    } else {
                        initFixInfoTabWall();
                    }
                }

            } else {
                flg = 0;
            }
            // A button jump or a key flag acts on the current focus: focus 0 confirms the tab
            // item, focus 1 closes the whole fix screen.
            if (btn_jump == 2 || flg != 0) {
                if (fix_mainidx == 0) {
                    if (fix_labelidx != 0 && fix_labelidx != 1 && fix_labelidx != 2) {
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            choosedTabRepairWallTop();
                        }
                    } else {
                        choosedFixInfoTabWall();
                    }
                } else if (fix_mainidx == 1) {
                    jump2 = 1;
                }
            }
            if (jump2 != 0) {
                // Both command lists and the label panel are destroyed before destoryFix. The
                // method then returns 0, which the caller takes as exit.
                LablePanel.destory("fixcity");
                CommandList.destroy("fixwall", true);
                CommandList.destroy("fixrank", true);
                destoryFix();
                return ret;
            }
            ret = -1;
        }
        return ret;
    }

    /**
     * Returns 1 on the left soft key, 0 on return, and -1 otherwise; the caller stores values of 0
     * or more as the main focus.
     */
    public static int runFixInfoTabWall() {
        int ret = -1;
        byte value = 3;
        byte dstline = 2;
        if (fixwall_mainidx == 0) {
            dstline = 3;
        }
        int status = InfoPanel.run("fixwall", (int) dstline);
        // Focus moves to the command row when the panel jumps (2), or when position entry 7 no
        // longer exceeds entry 3.
        if (status == 2 || (fixwall_mainidx == 0 && InfoPanel.getPosInfo("fixwall")[7] <= InfoPanel.getPosInfo("fixwall")[3])) {//2::跳转
            fixwall_mainidx = 1;
        }
        // Key 8 steps tabs 0, 1, 2 to 1, 2, 3; key 4 steps them to 5, 0, 1, wrapping tab 0 to 5.
        if (BaseInput.isSingleKeyPressed(8)) {
            if (fix_labelidx == 0) {//Fence
                LablePanel.setSelectIdx("fixcity", 1);
            } else if (fix_labelidx == 1) {//FenceWall
                LablePanel.setSelectIdx("fixcity", 2);
            } else if (fix_labelidx == 2) {//Fence_monsterRoad
                LablePanel.setSelectIdx("fixcity", 3);
            }
        } else if (BaseInput.isSingleKeyPressed(4)) {
            if (fix_labelidx == 0) {//Fence
                LablePanel.setSelectIdx("fixcity", 5);
            } else if (fix_labelidx == 1) {//FenceWall
                LablePanel.setSelectIdx("fixcity", 0);
            } else if (fix_labelidx == 2) {//Fence_monsterRoad
                LablePanel.setSelectIdx("fixcity", 1);
            }
        }

        // With focus on the row and command 1 selected, key 1 (pressed or held) returns 1 before
        // the list runs.
        if (fixwall_mainidx == 1 && CommandList.getSelectIdx("fixwall") == 1 &&
                (BaseInput.isSingleKeyPressed(1) ||
                        BaseInput.isSteadyKeyPressed(1))) //LeftSoftKey
        {

            BaseInput.clearState();
            ret = 1;
        } else {

            if (BaseInput.isSingleKeyPressed(131072)) {

                fixwall_mainidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("fixwall", 0);
                BaseInput.clearState();
            }
            // The list runs in mode 2 while focus is 0, otherwise in mode 3.
            String infostr = CommandList.run("fixwall", fixwall_mainidx != 1 ? 2 : value);

            if (infostr.endsWith("2"))//跳转
            {
                choosedFixInfoTabWall();
            } else if (infostr.endsWith("1"))//返回
            {//1
                fixwall_mainidx = 1;
                ret = 0;
            }

        }
        return ret;
    }
	
	/**
	 * Returns 0 when the info view should close and -1 to keep running; unlisted infoStatus values
	 * just keep running.
	 */
	static int runInfo(){
		if (infoStatus==INFOSTATUS_APPLY) {
			return runApplyFief();
		}
		else if (infoStatus==INFOSTATUS_KINGINFO) {
			return FriendManage.runKing();
		}
		else if (infoStatus==INFOSTATUS_INTOFIEF) {
			switch (FiefManager.runComListChoose()) {
			case 0:return 0;
			case 1:{
				// The loop has no break, so held ends true if any owned fief id matches the chosen
				// list entry.
				boolean held=false;
				int idx = FiefManager.ItemListIDx;
				long[] myfiefIds=Fief.getIds();
				for (int i = 0; i < myfiefIds.length; i++) {
					if (myfiefIds[i]==FiefManager.Fief_IDs[idx]) {
						held=true;
					}
				}
				if (held) {
					PageMain.setTempStatus(PageMain.getTempStatus());
					FiefManager.init();
					PageMain.setStatus(PageMain.STATUS_FIEF);
					FiefManager.setCurFiefId(FiefManager.Fief_IDs[idx]);
				}else {
					// The CityFief_* arrays are indexed with the same idx as FiefManager.Fief_IDs,
					// so they must stay parallel to that list.
					infoStatus=INFOSTATUS_FIEFCHECK;
					initFief(
							CityFief_cityname, 
							(byte) valneRen.data.City.getType(cityId), 
							(short) valneRen.data.City.getCoordinateXs(cityId), 
							(short) valneRen.data.City.getCoordinateYs(cityId), 
							CityFief_country,
							Country.getFlagTitle(), 
							CityFief_fiefname[idx], 
							CityFief_king[idx], 
							CityFief_kinglevel[idx], 
							CityFief_kingNpc[idx], 
							CityFief_fiefid[idx], 
							CityFief_fieflevel[idx], 
							CityFief_fiefstatus[idx]);
				}
				break;
			}
			default:break;
			}
		}
		else if (infoStatus==INFOSTATUS_FIEFCHECK) {
			return runFief();
		}
		else if (infoStatus==INFOSTATUS_FIX) {
			return runFix();
		}
		else if (infoStatus==INFOSTATUS_ANNOUNCE) {
			switch (runInfoAnnounce()) {
			case 0:return 0;
			case 1:{
				// Only the city owner, compared by role name, may edit the announcement; anyone
				// else gets a tip and falls back to the main menu.
				if (!valneRen.data.City.getCityOwners(cityId).equals(Role.getName())) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(198, "di_提示修改公告", null));
					status=STATUS_MAINMENU;
				}else {
					BaseInput.showText("announce", SentenceExtraction.getSentenceByTitle(1788, "di_标题修改公告", null), announce, 0, 0, 15,0,false);
				}
				break;
			}
			case 2:{
				// A request is sent only when the text differs from the stored notice, so an
				// unchanged submit costs no round trip.
				if (!announce.equals(valneRen.data.City.getNotices(cityId))) {
					reqModifyNotice(cityId, null, announce);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1788, "di_标题修改公告", null));
					return 0;
				}else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(199, "di_提示公告未改", null));
				}
				break;
			}
			default:break;
			}
		}
		else if (infoStatus==INFOSTATUS_SWITCHOWNFIEF) {
			switch (FiefManager.runComListChoose()) {
			case 0:return 0;
			case 1:{
				PageMain.setTempStatus(PageMain.getTempStatus());
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.setCurFiefId(FiefManager.Fief_IDs[FiefManager.ItemListIDx]);
				FiefManager.init();
				break;
			}
			default:break;
			}
		}else if (infoStatus==INFOSTATUS_TOTEM) {
			if (runCityTotem()==0) {
				return 0;
			}
		}
		return -1;
}

	//0: closed, 1: start editing, 2: submit, -1: keep running
	static int runInfoAnnounce(){
		if (UIHandler.runNewSUIReturn()==0) {
			return 0;
		}
		// Empty input is ignored, so announce keeps its last non-empty value and can never be
		// cleared from here.
		String text=BaseInput.getText("announce");
		if (!text.equals("") && !text.equals(announce)) {
			announce=text;
		}
		// Focus moves to the buttons when the panel reports 2, or while the panel has focus and
		// its position entry 7 is not above entry 3.
		if (InfoPanel.run("announce", Fix_Mainidx==0?3:2)==2
				|| Fix_Mainidx==0 && InfoPanel.getPosInfo("announce")[7]<=InfoPanel.getPosInfo("announce")[3]) {
			Fix_Mainidx=1;
		}
		//moving up from the first button returns focus to the text panel
		if (Fix_Mainidx==1 && CommandList.getSelectIdx("announce")==0
				&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
			Fix_Mainidx=0;
			BaseInput.clearState();
		}
		// These two keys jump straight to the first and the last button, and input is cleared so
		// the key is not handled twice.
		if (BaseInput.isSingleKeyPressed(131072)) {
			Fix_Mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("announce", 0);
			BaseInput.clearState();
		}else if (BaseInput.isSingleKeyPressed(262144)) {
			Fix_Mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("announce", CommandList.getCmdNum("announce")-1);
			BaseInput.clearState();
		}
		// A command name ending in "2" means the selected button was confirmed this frame.
		if (CommandList.run("announce", 3).endsWith("2")) {
			byte selectIdx=CommandList.getSelectIdx("announce");
			if (selectIdx==0) {
				// announceType 0 is viewing and 1 is editing; button 0 enters editing (returns 1)
				// or submits (returns 2), and button 1 closes the view or leaves editing.
				if (announceType==0) {
					announceType=1;
					resetAnnounceCmd(1);
					return 1;
				}
				if (announceType==1) {
					return 2;
				}
			}else if (selectIdx==1) {
				if (announceType==0) {
					CommandList.destroy("announce", true);
					return 0;
				}
				if (announceType==1) {
					announceType=0;
					resetAnnounceCmd(0);
				}
			}
		}
		return -1;
	}
	static int runInfoApplyFief(){
		// isReqApply is -1 while the confirm tip is shown, 0 while the request is pending, 1 on
		// success and 2 on failure.
		if (isReqApply>=0) {
			if (isReqApply==1) {//成功清除状态回主界面
				isReqApply=-1;
				initApplyFiefInto();
				ApplyFiefStatus=1;
				
			}
			else if (isReqApply==2) {
				isReqApply=-1;
				return 0;
			}
		}else {
			switch (UtilAPI.runComTip()) {
			case 0:{
				// Coins are checked before the request, so a player who is short gets a tip and no
				// request is sent.
				if (applyFiefNeedCoin>Role.getCoin()) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", null));
					return 0;
				}
				reqApplyFief(0, applyCityId, null);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(202, "di_联网开辟封地", null));
				isReqApply=0;
				return 0;
			}
			case 1:{
				return 0;
			}
			default:break;
			}
		}
		return -1;
	}
	/**
	 * Returns 0 once the close button or the return command ends the view; every other path
	 * returns -1.
	 */
	static int runKingCityInfo(){
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("cityinfo", CommandList.getCmdNum("cityinfo")-1);
			BaseInput.clearState();
		}
		if (valneRen.gameHD.UtilAPI.runCloseButton()!=0) {
			CommandList.getSelectIdx("cityinfo");
			String cmdName=CommandList.run("cityinfo", 3);
			if (cmdName.endsWith("2")
				){cmdName=cmdName.substring(0, cmdName.length()-1);
				if (cmdName.equals("kinginfocheck")) {    //--君主信息查看

					// A press is ignored when the button's y plus two thirds of a type-8 button
					// height lies above the content top plus 15 plus the city-type icon height.
					if(CommandList.getGroupCmdPosY("cityinfo", "kinginfocheck") + UtilAPI.getButtonHeight(8) * 2/3 <
							(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
						return -1;
					}
					// An empty king name means the city has no owner.
					if(City_king.equals("")){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(249, "di_提示没有城主", null));
					}else if(City_king.equals(Role.getName())){
						PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
						valneRen.gameHD.RoleManager.setInitIdx(0);
						valneRen.gameHD.RoleManager.init();
					}else{
						statusCity=5;
						FriendManage.reqRoleInfo(-1, City_king);
						FriendManage.initKing(0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902, "di_提示查看君主信息", null)); //--联网寻访君主信息
					}
				}else if (cmdName.equals("kinginfoopen")) {//开封地
						// A new fief is opened only while the role holds fewer than its maximum
						// number of fiefs.
						if(Fief.getCurFiefs().length<Role.getFiefNumMax()){
						statusCity=6;
						initApplyFief(City_ID, City_Name, City_Scale, City_x, City_y);
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(250, "re_开辟数量",new String[][]{{"数量",Role.getFiefNumMax()+""}} ));
					}
				}else if (cmdName.equals("intoownercity")){
					// This local status hides the class field. 0 enters the city at once, 1
					// fetches the city data first, and any other value does nothing.
					int status=valneRen.data.City.isDetailLoaded(City_ID);
					if (status==0) {
						PageMain.setStatus(PageMain.STATUS_CITY);
						setStatus(STATUS_MAINMENU);
						UIHandler.setSecondUIIsAlpha(false);
						setCurCity(City_ID);
					}
					else if (status==1) {
						reqCityInfo(0, City_ID, null);
						setReqCityInfoType(1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
					}
				}else if (cmdName.equals("detectenemy")){
					statusCity=3;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,"di_联网侦查信息",null));
					//--联网侦查信息
					Expedition.reqDetectConsume(Expedition.fiefId, 0, City_ID, City_Name);//--请求远征消耗
				}else if (cmdName.equals("attackenemy")){
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
					//--联网数据请求
					Expedition.initMainMenu();
					Expedition.initAttackInfo();
					statusCity=19;
					Expedition.reqCityAttAword(City_ID);
				}else if (cmdName.equals("cityinforeturn")){
					CommandList.destroy("cityinfo",true);
					valneRen.gameHD.UtilAPI.clearPointReleaseState();
					BaseInput.clearState();//--重置指针状态
					return 0;
				}else if (cmdName.equals("citycollect")) {
					setExport(0);
					Expedition.ReqAddFavoriteSpace((byte) 1, City_ID, 0);
					//--收藏城池
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", null));
				}else if (cmdName.equals("city_levy")){
					isCityDetail=true;
					// Both branches set the same state. Only a non-owner also sets
					// RoleManager.IsNoCityOwer.
					if(valneRen.data.City.isCityOwner(City_ID)){
						statusCity=9;
						RoleManager.prostatus = 29;
						RoleManager.isCityManager =true;
						initManageEXAMCITY(1);
					}else{
						statusCity=9;
						RoleManager.prostatus = 29;
						RoleManager.isCityManager =true;
						initManageEXAMCITY(1);
						RoleManager.IsNoCityOwer=true;
					}
					
				 }else if (cmdName.equals("country_levy")){
					 // A capital is detected by comparing the localized type name, so it depends
					 // on sentence 251 matching getTypeName.
					 if(valneRen.data.City.getTypeName(City_Scale).equals(SentenceExtraction.getSentenceByTitle(251, "di_都城", null))){
						 UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(252, "di_提示不能征收", null));
					 }else{
						 UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", null));
						// Levy and election send the same request, and status_nie (1 for levy, 0
						// for election) tells them apart when the reply comes back.
						status_nie=	1;
						reqCityConnectCity(0, Country.getCapitalName());
					 }
				 }else if(cmdName.equals("intocityfief")){//进入城壕对应大地图
					 if(Fief.getFiefs(City_ID).length>0){
						 // Only the first of the city's fiefs is entered.
						 World.enterFief(-1, Fief.getFiefs(City_ID)[0]);
					 }else{
						 UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(254, "di_提示没有封地", null));
					 }
				 }else if(cmdName.equals("cityelection")){//城市竞选
					 // Duty type 5 is barred from running in elections.
					 if(Role.getCountryDutytype()==5){
						 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(255, "di_提示不能竞选", null), 1);
					 }else{
						 UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", null));
						 status_nie=0;
						 reqCityConnectCity(0, Country.getCapitalName());
					 }
				 }else if(cmdName.equals("countryinfocheck")){
					   	if (CommandList.getGroupCmdPosY("cityinfo", "countryinfocheck") + UtilAPI.getButtonHeight(8) * 2/3 <
							(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
								return -1;
					   	}
					   	if(City_country.equals("")){
					   		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(256, "di_提示野城", null));
					   	}else if(Country.getName().equals(City_country)){
					   		CountryPanel.init();
							PageMain.setStatus(PageMain.STATUS_COUNTRY);
							PageMain.setTempStatus(PageMain.STATUS_WORLD);
					   	}else{
							CountryPanel.reqCountryInfo(-1,City_country, 1);
							CountryPanel.setReqCountryStatus(3);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1462, "di_联网国家详细", null));
			   			}
				 }else if(cmdName.equals("kinginfofiefcheck")){
				   	if (CommandList.getGroupCmdPosY("cityinfo", "kinginfofiefcheck") + UtilAPI.getButtonHeight(8) * 2/3 <
						(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
							return -1;
				   	}
				   	
				   		if(City_fiefNum<=0){
				   			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(257, "di_提示无封地", null));
				   		}else{
				   			statusCity=7;
							FiefManager.initComListChoose(0, 4);
							UIHandler.isDrawAlph=true;
						 	Expedition.setFiefListExport(0);
							Expedition.reqCityFiefList(City_Name,1);
							FiefManager.isReq=true;
							Expedition.cityfiefReqType=0;
				   		}
				 }else if(cmdName.equals("watchbattle")){
					 ArmyActionManage.enterFight(City_ID, 3);
				 }else if(cmdName.equals("cityinfogarrison")){
					   	if (CommandList.getGroupCmdPosY("cityinfo", "cityinfogarrison") + UtilAPI.getButtonHeight(8) * 2/3 <
							(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
							return -1;
						}
						Expedition.initExped(null, 5, City_ID, City_Name);
						statusCity=2;
				 }else if(cmdName.equals("cityinforepair")){
				    initFix( 1, City_ID, new int[]{City_defend,City_defendMax}, new int[]{City_traffic,City_trafficMax}, new int[]{City_turretNum,City_turretMax},city_attDefPlus);
				    statusCity=14;
				 }else if(cmdName.equals("cityTotemCheck")){
					 statusCity=23;
					 initCityTotem(City_ID, City_Scale,City_totemId,City_toTemLeftTime,City_king);
				 }else if(cmdName.equals("treasure")){
					 Treasure.initDetail_byCity(City_ID);
					 statusCity=24;
				 }
			}
			return -1;
		}
		return 0;
	}	

    /**
     * Returns 1 after the open request is sent, 0 when cancelled, and -1 while the tip is still
     * open or status_totem_open is not 1.
     */
    private static int runOpenTotem() {
        if (status_totem_open == 1) {
            int returnButton = UtilAPI.runComTip();
            if (returnButton == 0) {
                CityManager.reqCityTotemCtrl(nowCheckCityId, 1, targetOpenToemId, 0);//开孔
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                return 1;
            } else if (returnButton == 1) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Handles one frame of the city screen. mainMenuIdx 0 means change city, 1 means the focus is
     * inside the current tab, and 2 means return.
     */
    static void runMainMenu() {
        int confirm = 0;
        // The switch command is checked first, so a click there wins over every other input in
        // this frame.
        if (valneRen.gameHD.comUI.CommandList.run("CityManagerSwitchCmd") == 0) {
            UIHandler.isDrawAlph = true;
            FiefManager.initComListChoose(2, 0);
            status = STATUS_CHAGECITY;
        } else {
            int buttonSelect = UtilAPI.runButtonSelect();
            if (buttonSelect == 0) {
                if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
                    mainMenuIdx = 2;
                    UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    mainMenuIdx = 2;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                } else if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                    mainMenuIdx = 2;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                } else {
                    // While focus is inside a tab (1), the up, down and confirm keys are left for
                    // that tab's own handler.
                    if (mainMenuIdx != 1) {
                        if (BaseInput.isSingleKeyPressed(1)) {
                            if (mainMenuIdx > 0)
                                mainMenuIdx--;
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            if (mainMenuIdx < 2)
                                mainMenuIdx++;
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(65536)) {//一按右键就切换页面
                            confirm = 1;
                            BaseInput.clearState();
                        }
                    }
                    // The previous tab is kept so that, on the frame the tab changes, the new tab
                    // is initialised instead of run.
                    int oldPageIdx = mainTabIdx;
                    LablePanel.run("citymenu", 3);
                    mainTabIdx = LablePanel.getSelectIdx("citymenu");// 查看标题栏当前选项

                    int returnValue = 0;
                    if (oldPageIdx == mainTabIdx) {
                        if (mainTabIdx == 0) {
                            returnValue = runTabInfo();
                        } else if (mainTabIdx == 1) { //驻军界面
                            returnValue = FiefManager.runGarrisonTab();
                        } else if (mainTabIdx == 2) {
                            returnValue = runTabPlayer();//玩家档案界面
                        } else if (mainTabIdx == 3) {
                            returnValue = runTabNeighbor();//邻国界面
                        } else if (mainTabIdx == 4) {
                            returnValue = (runTabManage() ? 1 : 0);//城池经营情况
                        }

                        //根据副页返回值切换主菜单选项
                        if (returnValue == 1) {
                            mainMenuIdx = 1;
                        } else if (returnValue == 2) {
                            mainMenuIdx = 0;
                        } else if (returnValue == 3) {
                            mainMenuIdx = 2;
                        }
                    } else {
                        UIHandler.resetSecondUIIsAlpha();
                        if (mainTabIdx == 0) {
                            initTabInfo();
                        } else if (mainTabIdx == 1) { //驻军界面
                            // Old generals are dropped before the new garrison request so the
                            // previous city's list is not shown.
                            FiefManager.garrisonGenerals = null;
                            FiefManager.initGarrisonTab(1);
                            //联网访问
                            CityManager.reqCityGarrisonList(cityId, null, 1);
                        } else if (mainTabIdx == 2) {
                            //城主玩家
                            CityManager.reqCityRoleList(1, cityId, valneRen.data.City.getNames(cityId));
                            // Placeholder text and empty IDs stay until the role list response
                            // arrives.
                            Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
                            cityPlayer_IDs = null;
                            initTabPlayer();
                        } else if (mainTabIdx == 3) {
                            //通用网络请求，城内关系图
                            status_nie = 2;
                            CityManager.reqCityConnectCity(cityId, valneRen.data.City.getNames(cityId));
                            initTabNeighbor();
                        } else if (mainTabIdx == 4) {
                            initTabManage();
                        }
                    }
                }
            }

            // Acts on a button-select confirm or on key 65536 from the menu keys above.
            if (buttonSelect == 2 || confirm != 0) {
                if (mainMenuIdx == 0) {
                    //---------------更换城池
                    UIHandler.isDrawAlph = true;
                    FiefManager.initComListChoose(2, 0);
                    status = STATUS_CHAGECITY;
                } else if (mainMenuIdx == 1) {
                    if (mainTabIdx == 0) {//城池信息

                        choosedTabInfo();
                    } else if (mainTabIdx == 1) {
                        UIHandler.isDrawAlph = true;
                        FiefManager.choosedGarrisonTab();
                    } else if (mainTabIdx == 2) {
                        //玩家档案界面
                        choosedTabPlayer();

                    } else if (mainTabIdx == 3) {
                        isNie = false;
                        //邻国内政
                        choosedTabNeighbor();
                    } else if (mainTabIdx == 4) {
                        //资源管理
                        choosedTabManage();

                    }

                } else if (mainMenuIdx == 2) {
                    // Input and command lists are cleared before leaving so nothing carries over
                    // to the next page.
                    BaseInput.clearState();
                    CommandList.destroy();
                    Command.destroy();
                    // When the temporary status is 8, the country page is rebuilt directly instead
                    // of using the generic return.
                    if (PageMain.getTempStatus() == PageMain.STATUS_COUNTRY) {
                        CountryPanel.init();
                        PageMain.setStatus(PageMain.STATUS_COUNTRY);
                    } else {
                        PageMain.invokeReturn();
                    }
                }
            }
        }
    }

    /**
     * ManageStatus picks the sub-page. The default of 100 matches no branch, so -1 is returned.
     */
    public static int runManage() {
        int result = -1;

        if (ManageStatus == 99 ||
                ManageStatus == 98 ||
                ManageStatus == 97 ||
                ManageStatus == 95 ||
                ManageStatus == 94 ||
                ManageStatus == 96 ||
                ManageStatus == 93) {
            result = runManageExple();
        } else if (ManageStatus == 88) {
            // Returns 0 every frame while this tip shows, whatever the tip reports.
            runNoOwerCity();
            result = 0;
        } else if (ManageStatus == 75) {
            int returnStatus = UtilAPI.runComTip();
            // Button 1 switches to the city detail view (94), and button 0 sends the yield request
            // and goes back to the main menu.
            if (returnStatus == 1) {
                ManageStatus = 94;
                RoleManager.prostatus = 80;
                RoleManager.isCityManager = true;
                initCityHomedown();
            } else if (returnStatus == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(226, "di_联网让贤", null));
                CityManager.reqCityYield(cityId, cityName, 0, RoleManager.CityInput[0]);

                status = STATUS_MAINMENU;
            }
            result = -1;
        } else if (ManageStatus == 73) {
            int returnStatus = FiefManager.runProp();
            // runProp results 0 and 1 both close the page, and any other value is passed straight
            // to the caller.
            if (returnStatus == 0) {
                status = STATUS_MAINMENU;
            } else if (returnStatus == 1) {
                status = STATUS_MAINMENU;
            } else {
                return returnStatus;
            }
            result = -1;
        } else if (ManageStatus == 101) {
            result = -1;
            if (runCityTotem() == 0) {
                status = STATUS_MAINMENU;
            }
        }
        return result;
    }

    static int runManageExple() {
        return RoleManager.runCityDetail();
    }

    static int runManageExpleFief() {
        return -1;
    }

    static int runNeighber() {
        return statusNeighber == 0 ? runCity() : -1;
    }

    /**
     * Returns 0 once either tip button is pressed, otherwise -1.
     */
    static int runNoOwerCity() {
        int returnStatus = UtilAPI.runComTip();
        return returnStatus != 1 && returnStatus != 0 ? -1 : 0;
    }

    static int runPlayer() {
        return playerStatus == 0 ? FriendManage.runKing() : -1;
    }

    /**
     * Returns 1 when the page is closed or the return button is chosen, 0 when a list item is
     * confirmed, and -1 while the page stays open. OtherComp_Idx 1 means the return button has
     * focus and 0 means the list has focus.
     */
    static int runOtherComp() {
        int result = 1;
        int index = 0;
        if (UIHandler.runNewSUIReturn() != 0) {
            result = -1;
            Support_sel = ItemList.getSelectIdx("OtherCompList");
            OtherCompSel = Support_sel;

            int buttonSelect = UtilAPI.runButtonSelect();
            if (buttonSelect == 0) {
                if (BaseInput.isPointerAction(1, CompReturnButton[0], CompReturnButton[1], CompReturnButton[2], CompReturnButton[3])) {
                    OtherComp_Idx = 1;
                    UtilAPI.initButtonSelect(CompReturnButton[0], CompReturnButton[1], CompReturnButton[2], CompReturnButton[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    OtherComp_Idx = 1;
                    UtilAPI.initButtonSelect();
                }

                if (OtherComp_Idx != 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (OtherComp_Idx == 1) {
                            OtherComp_Idx = 0;
                        }
                        index = 0;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        index = 1;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (OtherComp_Idx == 0) {
                            OtherComp_Idx = 1;
                        } else if (OtherComp_Idx == 1) {
                            OtherComp_Idx = 0;
                        }
                        index = 0;
                        BaseInput.clearState();
                    }
                    BaseInput.clearKeyEvent();
                }

                ItemListIDx = ItemList.runItemList("OtherCompList", 3);

                int itemListIDx = ItemList.getItemNum("OtherCompList");
                if (itemListIDx != 0) { //竖直滚动条跳转
                    // ItemList return codes: 10000 or more means the item at (code - 10000) was
                    // confirmed; -100 or less means the item at (-code - 100) was touched; -1 and
                    // the item count mean the cursor left the list. For example, 10002 confirms
                    // item 2 and -103 touches item 3.
                    if (ItemListIDx >= 10000) {
                        ItemListIDx -= 10000;
                        index = 1;
                        OtherComp_Idx = 0;
                    } else if (ItemListIDx == ItemList.getItemNum("OtherCompList")) {
                        ItemListIDx = ItemList.getItemNum("OtherCompList") - 1;
                        if (ItemListIDx == ItemList.getItemNum("OtherCompList") - 1) {
                            OtherComp_Idx = 1;
                        }
                    } else if (ItemListIDx == -1) {
                        ItemListIDx = 1;
                        OtherComp_Idx = 1;
                    } else if (ItemListIDx <= -100) {
                        ItemListIDx = -ItemListIDx - 100;
                        OtherComp_Idx = 0;
                    }
                } else {
                    // With an empty list there is nothing to select, so a 0 code sends focus
                    // straight to the return button.
                    if (ItemListIDx == 0) {
                        OtherComp_Idx = 1;
                    }
                }
            }
            if ((index != 0) || (buttonSelect == 2)) {
                if (OtherComp_Idx == 1) {
                    BaseInput.clearState();
                    result = 1;
                } else if (OtherComp_Idx == 0) {
                    result = 0;
                }

            }
        }
        return result;
    }

    /**
     * The rank label index runs from 0 to 5 and picks a slot in RepairWall_Req, repair_roleRank
     * and repair_rankpage. Each fix_labelidx tab owns one pair of slots: tab 3 uses 4 and 5, tab 4
     * uses 0 and 1, and other tabs use 2 and 3. Returns 1 when focus steps down past the last page
     * button, otherwise the confirm result or -1.
     */
    static int runRepair() {
        // Snapshot taken before input so a label change in this frame can be detected below.
        int labelIdx = RepairWallLabel_idx;

        if (BaseInput.isPointerAction(1, UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3])) {
            RepairWall_IDX = 1;
            mainMenuIdx = 0;
            UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3]);
        } else if (BaseInput.isPointerAction(1, PageIdx_button[0], PageIdx_button[1], PageIdx_button[2], PageIdx_button[3])) {
            RepairWall_IDX = 2;
            mainMenuIdx = 0;
            UtilAPI.initButtonSelect(PageIdx_button[0], PageIdx_button[1], PageIdx_button[2], PageIdx_button[3]);
        } else if (BaseInput.isPointerAction(1, DownPage_button[0], DownPage_button[1], DownPage_button[2], DownPage_button[3])) {
            RepairWall_IDX = 3;
            mainMenuIdx = 0;
            UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1], DownPage_button[2], DownPage_button[3]);
        } else if (BaseInput.isPointerAction(1, CountryRankRepairWall[0], CountryRankRepairWall[1], CountryRankRepairWall[2], CountryRankRepairWall[3])) {
            if (fix_labelidx == 3) {
                RepairWallLabel_idx = 4;
            } else if (fix_labelidx == 4) {
                RepairWallLabel_idx = 0;
            } else {
                RepairWallLabel_idx = 2;
            }
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, WorldRankRepairWall[0], WorldRankRepairWall[1], WorldRankRepairWall[2], WorldRankRepairWall[3])) {
            if (fix_labelidx == 3) {
                RepairWallLabel_idx = 5;
            } else if (fix_labelidx == 4) {
                RepairWallLabel_idx = 1;
            } else {
                RepairWallLabel_idx = 3;
            }
            BaseInput.clearState();
        } else {
            // Key 8 on the second slot of a pair moves the "fixcity" panel to the next tab (3 to
            // 4, 4 to 5, 5 to 0) instead of stepping past the pair.
            if (BaseInput.isSingleKeyPressed(8)) {
                if (fix_labelidx == 3) {
                    if (RepairWallLabel_idx == 5) {
                        LablePanel.setSelectIdx("fixcity", 4);
                    } else {
                        RepairWallLabel_idx++;
                    }
                } else if (fix_labelidx == 4) {
                    if (RepairWallLabel_idx == 1) {
                        LablePanel.setSelectIdx("fixcity", 5);
                    } else {
                        RepairWallLabel_idx++;
                    }
                } else if (fix_labelidx == 5) {

                    if (RepairWallLabel_idx == 3) {
                        LablePanel.setSelectIdx("fixcity", 0);
                    } else {
                        RepairWallLabel_idx++;
                    }

                }
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(4)) {
                if (fix_labelidx == 3) {
                    if (RepairWallLabel_idx > 0) {
                        RepairWallLabel_idx--;
                    } else if (RepairWallLabel_idx == 0) {
                        LablePanel.setSelectIdx("fixcity", 2);
                    }
                } else if (fix_labelidx == 4) {
                    if (RepairWallLabel_idx > 0) {
                        RepairWallLabel_idx--;
                    } else if (RepairWallLabel_idx == 0) {
                        LablePanel.setSelectIdx("fixcity", 3);
                    }
                } else if (fix_labelidx == 5) {
                    if (RepairWallLabel_idx > 2) {
                        RepairWallLabel_idx--;
                    } else if (RepairWallLabel_idx == 2) {
                        LablePanel.setSelectIdx("fixcity", 4);
                    }
                }
            }

            // RepairWall_IDX 1 to 3 selects the up, page and down buttons, and 0 means the list
            // has focus. When fix_mainidx is 1, the down key sets it to -1 right away.
            if (RepairWall_IDX != 0) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (fix_mainidx == 1) {
                        RepairWall_IDX = -1;
                    } else {
                        if (RepairWall_IDX < 3) {
                            RepairWall_IDX++;
                        } else if (RepairWall_IDX == 3) {
                            RepairWall_IDX = -1;
                            return 1;
                        }
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {//一按右键就切换页面
                    return choosedTabRepairWallTop();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    if (RepairWall_IDX > 0) {
                        RepairWall_IDX--;

                    }
                    BaseInput.clearState();
                }
            }

            ItemListIDx = valneRen.gameHD.comUI.ItemList.runItemList(RepairWall);
            RepairWallSel = valneRen.gameHD.comUI.ItemList.getSelectIdx(RepairWall);
            if (valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) != 0) { //竖直滚动条跳转
                if (ItemListIDx >= 10000) {
                    ItemListIDx -= 10000;
                    RepairWall_IDX = 0;
                    choosedTabRepairWallTop();
                } else if (ItemListIDx == valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall)) {
                    ItemListIDx = valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) - 1;
                    if (ItemListIDx == valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) - 1) {
                        RepairWall_IDX = 1;
                    }
                } else if (ItemListIDx == -1) {
                    ItemListIDx = 0;
                } else if (ItemListIDx <= -100) {
                    ItemListIDx = -ItemListIDx - 100;
                    RepairWall_IDX = 0;
                }
            }
        }
        //=======================================选项对应
        if (labelIdx != RepairWallLabel_idx || RepairWallLabel_idx == -1) {

            if (fix_labelidx == 3) {
                if (RepairWallLabel_idx == -1) {
                    RepairWallLabel_idx = 4;
                }
            } else if (fix_labelidx == 4) {
                if (RepairWallLabel_idx == -1) {
                    RepairWallLabel_idx = 0;
                }
            } else {
                if (RepairWallLabel_idx == -1) {
                    RepairWallLabel_idx = 2;
                }
            }

            // Rows that are already cached, or a request that is still pending, only need a
            // redraw. Otherwise the list is cleared and page 1 is requested, so each slot is
            // fetched at most once until its flag is reset.
            if (repair_roleRank != null && repair_roleRank[RepairWallLabel_idx] != null && repair_roleRank[RepairWallLabel_idx].length != 0 || RepairWall_Req[RepairWallLabel_idx]) {
                initTabCountryTop();
            } else {
                valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
                if (fix_labelidx == 3) {
                    CityManager.reqRepairRank(RepairWallLabel_idx, 1);
                } else if (fix_labelidx == 4) {
                    CityManager.reqRepairRank(RepairWallLabel_idx, 1);
                } else {
                    CityManager.reqRepairRank(RepairWallLabel_idx, 1);
                }
                RepairWall_Req[RepairWallLabel_idx] = true;
            }
            RepairWall_Req[RepairWallLabel_idx] = true;

            //更新当前文字
            initTabCountryTop();
        }
        //---------------------跳转页面
        String num = BaseInput.getText("compage");
        if (!num.equals("")) {
            if (BaseUtil.isDigital(num)) {
                if (repair_rankpage != null && repair_rankpage[RepairWallLabel_idx] != null && !num.equals("" + repair_rankpage[RepairWallLabel_idx][0])) {
                    if (!RepairWall_Req[RepairWallLabel_idx]) {
                        int page = BaseUtil.intValue(num);
                        if (page >= 1 && page <= repair_rankpage[RepairWallLabel_idx][1]) {
                            valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
                            if (fix_labelidx == 3) {
                                CityManager.reqRepairRank(RepairWallLabel_idx, page);
                            } else if (fix_labelidx == 4) {
                                CityManager.reqRepairRank(RepairWallLabel_idx, page);
                            } else {
                                CityManager.reqRepairRank(RepairWallLabel_idx, page);
                            }
                            RepairWall_Req[RepairWallLabel_idx] = true;
                            BaseInput.clearText("compage");
                        }
                    }
                }
            }
        }
        // The hourglass stays up for as long as the current slot's request flag is set.
        if (RepairWall_Req[RepairWallLabel_idx]) {
            UtilAPI.showHourGlass();
        }
        return -1;
    }

    /**
     * Runs one frame of the "MySupport" list. ItemList_MainIDx holds focus: 0 for the list, 1 for
     * quit, 2 for return. Always returns -1, and callers read ItemList_MainIDx and ItemListIDx
     * instead.
     */
    static int runSupport() {
        Support_sel = ItemList.getSelectIdx("MySupport");
        // The return button, key 262144 and the quit button are tested first. When any of them
        // fires, key and list handling are skipped for this frame.
        if (BaseInput.isPointerAction(1,
                CompReturnButton[0],
                CompReturnButton[1],
                CompReturnButton[2],
                CompReturnButton[3])) {
            //返回
            ItemList_MainIDx = 2;
            UtilAPI.initButtonSelect(CompReturnButton[0],
                    CompReturnButton[1],
                    CompReturnButton[2],
                    CompReturnButton[3]);
        } else
            if (BaseInput.isSingleKeyPressed(262144)) {
                ItemList_MainIDx = 2;
                UtilAPI.initButtonSelect();
            } else if (BaseInput.isPointerAction(1,
                    QuitCompButton[0],
                    QuitCompButton[1],
                    QuitCompButton[2],
                    QuitCompButton[3])) {
                //退出
                ItemList_MainIDx = 1;
                UtilAPI.initButtonSelect();
            } else {
                // 是否按下键盘
                if (ItemList_MainIDx != 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (ItemList.getItemNum("MySupport") == 0) {
                            if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 2;
                            } else if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 1;
                            }
                        } else {
                            if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 0;
                            } else if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 1;
                            }
                        }


                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(2)) {

                        if (ItemList.getItemNum("MySupport") == 0) {
                            if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 2;
                            } else if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 1;
                            }
                        } else {
                            if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 0;
                            } else if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 2;
                            }
                        }
                        BaseInput.clearState();
                    }
                }
                //开启声望列表
                ItemListIDx = ItemList.runItemList("MySupport", ItemList_MainIDx != 0 ? 2 : 3);
                // With an empty list these results are ignored, and focus stays where the keys put
                // it.
                if (ItemList.getItemNum("MySupport") != 0) {
                    //返回列表
                    if (ItemListIDx >= 10000) {
                        ItemListIDx -= 10000;
                        ItemList_MainIDx = 0;
                    } else //移到下方按钮
                        if (ItemListIDx == ItemList.getItemNum("MySupport")) {
                            ItemListIDx = ItemList.getItemNum("MySupport") - 1;
                            if (ItemListIDx == ItemList.getItemNum("MySupport") - 1) {
                                ItemList_MainIDx = 1;
                            }

                        } else
                            //移到上方按钮
                            if (ItemListIDx == -1) {
                                ItemListIDx = 1;
                                ItemList_MainIDx = 2;
                            } else //开启声望详细信息
                                if (ItemListIDx <= -100) {
                                    ItemListIDx = -ItemListIDx - 100;
                                    ItemList_MainIDx = 0;
                                }
                }
            }

        return -1;
    }

    /**
     * Runs one frame of the "SupportList" window. SupportIDx is 0 for the list and 1 for the
     * return button. Returns 1 on timeout or when leaving from the return button, 0 when leaving
     * from the list, and -1 while still open.
     */
    static int runSupportList() {
        boolean isReturn = false;

        //超时关闭
        if (UIHandler.runNewSUIReturn() == 0) {
            AccessSupportIDx = 1;
            SupportIDx = 1;
            return 1;
        }

        //按钮选择更新
        Support_sel = ItemList.getSelectIdx("SupportList");
        int ret = UtilAPI.runButtonSelect();
        // Input is read only when runButtonSelect returns 0. A return of 2 is treated as a confirm
        // below, using the focus set on earlier frames.
        if (ret == 0) {
            if (BaseInput.isPointerAction(1,
                    ReturnButton[0],
                    ReturnButton[1],
                    ReturnButton[2],
                    ReturnButton[3])) {
                AccessSupportIDx = 1;
                SupportIDx = 1;
                UtilAPI.initButtonSelect(ReturnButton[0],
                        ReturnButton[1],
                        ReturnButton[2],
                        ReturnButton[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                AccessSupportIDx = 1;
                SupportIDx = 1;
                UtilAPI.initButtonSelect();
            }
            // 按下键盘
            if (SupportIDx != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (SupportIDx == 1) {
                        SupportIDx = 0;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    isReturn = true;//退出
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (SupportIDx == 1) {
                        SupportIDx = 0;
                    }
                    BaseInput.clearState();
                }

            }
            //开启列表
            ItemListIDx = ItemList.runItemList("SupportList", 3);
            if (ItemList.getItemNum("SupportList") != 0) {
                // Picking an item both focuses the list and sets isReturn, so the method returns 0
                // in the same frame.
                if (ItemListIDx >= 10000) {
                    ItemListIDx -= 10000;
                    SupportIDx = 0;
                    isReturn = true;//退出
                } else if (ItemListIDx == ItemList.getItemNum("SupportList")) {
                    ItemListIDx = ItemList.getItemNum("SupportList") - 1;
                    if (ItemListIDx == ItemList.getItemNum("SupportList") - 1) {
                        SupportIDx = 1;
                    }
                } else if (ItemListIDx == -1) {
                    ItemListIDx = 1;
                    SupportIDx = 1;
                } else if (ItemListIDx <= -100) {
                    ItemListIDx = -ItemListIDx - 100;
                    SupportIDx = 0;
                }
            }
        }
        if (isReturn || ret == 2) {
            if (SupportIDx == 1) {

                return 1;
            } else if (SupportIDx == 0) {
                return 0;//确定
            }
        }
        return -1;
    }

    /**
     * Runs one frame of the "SupportSB" window. In SupportSB_Idx, 0, 1 and 4 are buttons and 2 is
     * the list. Returns 4 on timeout. On a confirm it returns the focus value, with 3 also mapping
     * to 4; otherwise it returns -1.
     */
    static int runSupportSB() {
        boolean isReturn = false;
        int i;
        if (UIHandler.runNewSUIReturn() == 0) {
            i = 4;
        } else {
            //按钮刷新
            Support_sel = ItemList.getSelectIdx("SupportSB");
            OtherCompSel = Support_sel;


            int ret = UtilAPI.runButtonSelect();
            if (ret == 0) {

                // Only one of the three button hits can fire per frame, but keys are still read
                // afterwards in the same frame.
                if (BaseInput.isPointerAction(1,
                        button_SupportSBComper[0],
                        button_SupportSBComper[1],
                        button_SupportSBComper[2],
                        button_SupportSBComper[3])) {
                    SupportSB_Idx = 4;
                    UtilAPI.initButtonSelect(button_SupportSBComper[0],
                            button_SupportSBComper[1],
                            button_SupportSBComper[2],
                            button_SupportSBComper[3]);
                } else if (BaseInput.isPointerAction(1,
                        button_SupportSBmore[0],
                        button_SupportSBmore[1],
                        button_SupportSBmore[2],
                        button_SupportSBmore[3])) {
                    SupportSB_Idx = 1;
                    UtilAPI.initButtonSelect(button_SupportSBmore[0],
                            button_SupportSBmore[1],
                            button_SupportSBmore[2],
                            button_SupportSBmore[3]);
                } else if (BaseInput.isPointerAction(1,
                        button_SupportSBbox[0],
                        button_SupportSBbox[1],
                        button_SupportSBbox[2],
                        button_SupportSBbox[3])) {
                    SupportSB_Idx = 0;
                    UtilAPI.initButtonSelect(button_SupportSBbox[0],
                            button_SupportSBbox[1],
                            button_SupportSBbox[2],
                            button_SupportSBbox[3]);
                }
                //是否按下键盘
                if (SupportSB_Idx != 2) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (SupportSB_Idx == 1) {
                            SupportSB_Idx = 0;
                        } else if (SupportSB_Idx == 2) {
                            SupportSB_Idx = 1;
                        } else if (SupportSB_Idx == 4) {
                            SupportSB_Idx = 2;
                        }
                        // Only the key event is cleared here, while the other screens clear the
                        // whole input state.
                        BaseInput.clearKeyEvent();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                        isReturn = true;//退出
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (SupportSB_Idx == 0) {
                            SupportSB_Idx = 1;
                        } else if (SupportSB_Idx == 1) {
                            SupportSB_Idx = 2;
                        } else if (SupportSB_Idx == 2) {
                            SupportSB_Idx = 4;
                        }

                        BaseInput.clearKeyEvent();
                    }
                }

                //开启列表
                ItemListIDx = ItemList.runItemList("SupportSB", 3);
                if (ItemList.getItemNum("SupportSB") != 0) {
                    //返回列表
                    if (ItemListIDx >= 10000) {
                        ItemListIDx -= 10000;
                        SupportSB_Idx = 2;
                        isReturn = true;//退出
                    } else //移到下方按钮
                        if (ItemListIDx == ItemList.getItemNum("SupportSB")) {
                            ItemListIDx = ItemList.getItemNum("SupportSB") - 1;
                            if (ItemListIDx == ItemList.getItemNum("SupportSB") - 1) {
                                SupportSB_Idx = 4;
                            }
                        } else
                            //移到上方按钮
                            if (ItemListIDx == -1) {
                                ItemListIDx = 1;
                                SupportSB_Idx = 1;

                            } else //开启详细信息
                                if (ItemListIDx <= -100) {
                                    ItemListIDx = -ItemListIDx - 100;
                                    SupportSB_Idx = 2;

                                }

                }

            }
            if (isReturn || ret == 2) {
                if (SupportSB_Idx == 3) {
                    return 4;
                } else if (SupportSB_Idx == 2) {
                    return 2;
                } else if (SupportSB_Idx == 1) {
                    return 1;
                } else if (SupportSB_Idx == 0) {
                    return 0;
                } else if (SupportSB_Idx == 4) {
                    return 4;
                }
            }
            i = -1;
        }
        return i;
    }

    /**
     * Runs one frame of the "Access_LabelName" tabs: tab 0 runs runTabComInfo and tab 1 runs
     * runTabBattleInfo. Always returns -1; on timeout it only sets statusCity to 0.
     */
    static int runTabAccess() {
        boolean isReturn = false;
        if (UIHandler.runNewSUIReturn() == 0) {
            statusCity = 0;
        } else {

            int ret = UtilAPI.runButtonSelect();
            if (ret == 0) {
                LablePanel.run("Access_LabelName", 3);
                int tempChooseIDx = LablePanel.getSelectIdx("Access_LabelName");

                //分页访问的取消按钮
                if (BaseInput.isSingleKeyPressed(65536)) {
                    isReturn = true;
                    BaseInput.clearState();
                }
                // The current tab runs only while the label panel still selects it. On a switch,
                // only the new tab's init runs this frame, so the tab itself first runs on the
                // next frame.
                if (tempChooseIDx == accessTabIdx) {

                    int ChooseIdx = -1;
                    if (accessTabIdx == 0) {
                        ChooseIdx = runTabComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseIdx = runTabBattleInfo();
                    }
                    // A tab result of 0 sets mainMenuCmdIdx, which the confirm below checks before
                    // calling the tab's Choose method.
                    if (ChooseIdx == 0) {
                        mainMenuCmdIdx = 0;
                    }
                } else {
                    accessTabIdx = tempChooseIDx;
                    if (accessTabIdx == 0) {
                        initTabComInfo();
                    } else if (accessTabIdx == 1) {
                        initTabBattleInfo();
                    }
                }
            }
            // On a finished button or the cancel key, the current tab's choice is applied only if
            // mainMenuCmdIdx is 0.
            if (ret == 2 || isReturn) {
                if (mainMenuCmdIdx == 0) {
                    if (accessTabIdx == 0) {
                        ChooseTabComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseTabBallteInfo();
                    }

                }
            }
            //如果已经结束了。
            if (getCampaignRemainTime() == 0 && !isReqPoint) {
                // RelayBoolean lets the start time be recorded only once per wait. Without it
                // ReLayTime would move forward every frame and the delay would never run out.
                if (getCampaignRemainTime() == 0 && !RelayBoolean) {
                    ReLayTime = PageMain.getCurTime();
                    RelayBoolean = true;
                }
                // Integer division drops the remainder, so the requests go out only once the
                // difference reaches 3000; at 2999 the quotient is 2 and the test still fails.
                if ((PageMain.getCurTime() - ReLayTime) / 1000 > 2) {
                    reqCityOwnerCampaignRoleList(City_ID, City_Name);
                    reqCityOwnerCampaignInfo(City_ID, City_Name);
                    // isReqPoint stops both this block and the one in runTabBattle from sending
                    // again. Nothing in this class sets it back to false, so the hourglass below
                    // keeps showing while it stays true.
                    isReqPoint = true;
                    RelayBoolean = false;
                }
            }
            if (isReqPoint) {
                UtilAPI.showHourGlass();
            }

        }
        return -1;
    }

    /**
     * Same flow as runTabAccess for the "battle_lablname" tabs, sharing accessTabIdx and
     * mainMenuCmdIdx with it.
     */
    static int runTabBattle() {
        boolean isReturn = false;
        if (UIHandler.runNewSUIReturn() == 0) {

            statusCity = 0;
        } else {

            int ret = UtilAPI.runButtonSelect();
            if (ret == 0) {
                LablePanel.run("battle_lablname", 3);
                int tempChooseIDx = LablePanel.getSelectIdx("battle_lablname");

                //分页访问的取消按钮
                if (BaseInput.isSingleKeyPressed(65536)) {
                    isReturn = true;
                    BaseInput.clearState();
                }
                if (tempChooseIDx == accessTabIdx) {

                    int ChooseIdx = -1;
                    if (accessTabIdx == 0) {
                        ChooseIdx = runTabBattleComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseIdx = runTabBattleBattleInfo();
                    }
                    if (ChooseIdx == 0) {
                        mainMenuCmdIdx = 0;
                    }
                } else {
                    accessTabIdx = tempChooseIDx;
                    if (accessTabIdx == 0) {
                        initTabBattleComInfo();
                    } else if (accessTabIdx == 1) {
                        initTabBattleBattleInfo();
                    }
                }
            }
            if (ret == 2 || isReturn) {
                if (mainMenuCmdIdx == 0) {
                    if (accessTabIdx == 0) {
                        ChooseTabBattleComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseTabBattleBattleInfo();
                    }

                }
            }
            //如果已经结束了。
            if (getCampaignRemainTime() == 0 && !isReqPoint) {
                reqCityOwnerCampaignRoleList(City_ID, City_Name);
                reqCityOwnerCampaignInfo(City_ID, City_Name);
                isReqPoint = true;
            }
            if (isReqPoint) {
                UtilAPI.showHourGlass();
            }
        }

        return -1;
    }

    /**
     * One frame of the "battleinfolist" list, where BattleInfo_Idx is 0 for the list and 1 for the
     * return button. Always returns -1, so focus is read from BattleInfo_Idx.
     */
    static int runTabBattleBattleInfo() {

        Support_sel = ItemList.getSelectIdx("battleinfolist");
        if (BaseInput.isPointerAction(1,
                CompReturnButton[0],
                CompReturnButton[1],
                CompReturnButton[2],
                CompReturnButton[3])) {
            BattleInfo_Idx = 1;
            UtilAPI.initButtonSelect(CompReturnButton[0],
                    CompReturnButton[1],
                    CompReturnButton[2], CompReturnButton[3]);
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            BattleInfo_Idx = 1;
            UtilAPI.initButtonSelect();
        }
        //按下键盘
        if (BattleInfo_Idx != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
                if (BattleInfo_Idx == 1) {
                    BattleInfo_Idx = 0;
                }
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(2)) {
                if (BattleInfo_Idx == 1) {
                    BattleInfo_Idx = 0;
                }
                BaseInput.clearState();
            }

        }

        //开启军团战列表
        ItemListIDx = ItemList.runItemList("battleinfolist", 3);
        if (ItemList.getItemNum("battleinfolist") != 0) {
            //返回列表
            if (ItemListIDx >= 10000) {
                ItemListIDx -= 10000;
                BattleInfo_Idx = 0;
            } else //移到下方按钮
                if (ItemListIDx == ItemList.getItemNum("battleinfolist")) {
                    ItemListIDx = ItemList.getItemNum("battleinfolist") - 1;
                    if (ItemListIDx == ItemList.getItemNum("battleinfolist") - 1) {
                        BattleInfo_Idx = 1;
                    }
                } else
                    //移到上方按钮
                    if (ItemListIDx == -1) {
                        ItemListIDx = 1;
                        BattleInfo_Idx = 1;
                    } else
                        if (ItemListIDx <= -100) {
                            ItemListIDx = -ItemListIDx - 100;
                            BattleInfo_Idx = 0;
                        }
        }
        return -1;
    }

    /**
     * One frame of a three-button view, where Look_MainIDx is 0 for return, 1 for join and 2 for
     * watch. Clicks and keys 262144 and 131072 only move focus. The focused value is returned only
     * when key 65536 is pressed; otherwise the method returns -1.
     */
    static int runTabBattleComInfo() {

        boolean isReturn = false;
        if (BaseInput.isPointerAction(1,
                button_LookReturn[0],
                button_LookReturn[1],
                button_LookReturn[2],
                button_LookReturn[3])) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect(button_LookReturn[0],
                    button_LookReturn[1],
                    button_LookReturn[2],
                    button_LookReturn[3]);

        } else if (BaseInput.isSingleKeyPressed(262144)) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect();

        } else if (BaseInput.isPointerAction(1,
                button_joinSolider[0],
                button_joinSolider[1],
                button_joinSolider[2],
                button_joinSolider[3])) {
            Look_MainIDx = 1;
            UtilAPI.initButtonSelect(button_joinSolider[0],
                    button_joinSolider[1],
                    button_joinSolider[2],
                    button_joinSolider[3]);
        } else if (BaseInput.isSingleKeyPressed(131072)) {
            Look_MainIDx = 1;
            UtilAPI.initButtonSelect();
        } else if (BaseInput.isPointerAction(1,
                button_WatchBattle[0],
                button_WatchBattle[1],
                button_WatchBattle[2],
                button_WatchBattle[3])) {
            Look_MainIDx = 2;
            UtilAPI.initButtonSelect(button_WatchBattle[0],
                    button_WatchBattle[1],
                    button_WatchBattle[2],
                    button_WatchBattle[3]);

        } else if (BaseInput.isSingleKeyPressed(65536)) {
            BaseInput.clearState();
            isReturn = true;//退出
        } else if (BaseInput.isSingleKeyPressed(2)) {
            if (Look_MainIDx == 0) {

            } else if (Look_MainIDx == 1) {
                Look_MainIDx = 2;
            } else if (Look_MainIDx == 2) {
                Look_MainIDx = 0;
            }
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(1)) {
            if (Look_MainIDx == 0) {
                Look_MainIDx = 2;
            } else if (Look_MainIDx == 1) {
                Look_MainIDx = 1;
            } else if (Look_MainIDx == 2) {
                Look_MainIDx = 1;
            }
            BaseInput.clearState();
        }
        //退出和确定的时候返回索引
        if (isReturn) {
            if (Look_MainIDx == 0) {
                return 0;//关闭窗口
            } else if (Look_MainIDx == 1) {
                return 1;
            } else if (Look_MainIDx == 2) {
                return 2;
            }
        }


        return -1;
    }

    /**
     * One frame of the "JoinBallteList" tab, where BattleIDx is 0 for the list and 1 for the
     * return button. Returns the focus value when leaving by key 65536 or by picking an item, and
     * -1 otherwise.
     */
    static int runTabBattleInfo() {
        boolean isReturn = false;
        Support_sel = ItemList.getSelectIdx("JoinBallteList");
        // accessItem_Sel keeps the same selection as Support_sel.
        accessItem_Sel = Support_sel;
        if (BaseInput.isPointerAction(1,
                CompReturnButton[0],
                CompReturnButton[1],
                CompReturnButton[2],
                CompReturnButton[3])) {
            BattleIDx = 1;
            UtilAPI.initButtonSelect(CompReturnButton[0],
                    CompReturnButton[1],
                    CompReturnButton[2],
                    CompReturnButton[3]);
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            BattleIDx = 1;
            UtilAPI.initButtonSelect();
        }

        if (BattleIDx != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
                if (BattleIDx == 1) {
                    BattleIDx = 0;
                }
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                isReturn = true;//退出
            } else if (BaseInput.isSingleKeyPressed(2)) {
                if (BattleIDx == 1) {
                    BattleIDx = 0;
                }
                BaseInput.clearState();
            }

        }

        //开启军团战列表
        ItemListIDx = ItemList.runItemList("JoinBallteList", 3);
        if (ItemList.getItemNum("JoinBallteList") != 0) {
            //返回列表
            if (ItemListIDx >= 10000) {
                ItemListIDx -= 10000;
                BattleIDx = 0;
                isReturn = true;//退出
            } else //移到下方按钮
                if (ItemListIDx == ItemList.getItemNum("JoinBallteList")) {
                    ItemListIDx = ItemList.getItemNum("JoinBallteList") - 1;
                    if (ItemListIDx == ItemList.getItemNum("JoinBallteList") - 1) {
                        BattleIDx = 1;
                    }

                } else
                    //移到上方按钮
                    if (ItemListIDx == -1) {
                        ItemListIDx = 1;
                        BattleIDx = 1;
                    } else
                        if (ItemListIDx <= -100) {
                            ItemListIDx = -ItemListIDx - 100;
                            BattleIDx = 0;
                        }
        } else {
            // Even with an empty list, a result of 0 puts focus on the list, so a later exit
            // returns 0.
            if (ItemListIDx == 0) {
                BattleIDx = 0;
            }
        }
        if (isReturn) {
            if (BattleIDx == 0) {
                return 0;//确定
            } else if (BattleIDx == 1) {
                return 1;
            }

        }

        return -1;
    }

    /**
     * Returns -1 until key 65536 confirms. It then returns Look_MainIDx, where 0 is return and 1
     * is confirm. Clicks and other keys only move the focus.
     */
    static int runTabComInfo()
    {
        int result = -1;
        boolean bReturn = false;

        if(BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3]))
        {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3]);
        }
        else if(BaseInput.isSingleKeyPressed(262144))
        {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect();
        }
        else if(BaseInput.isPointerAction(1, button_SureComp[0], button_SureComp[1], button_SureComp[2], button_SureComp[3]))
        {
            Look_MainIDx = 1;
            // The highlight uses twice the button width.
            UtilAPI.initButtonSelect(button_SureComp[0], button_SureComp[1], button_SureComp[2] * 2, button_SureComp[3]);
        }
        else if(BaseInput.isSingleKeyPressed(131072))
        {
            Look_MainIDx = 1;
            UtilAPI.initButtonSelect();
        }
        else
        {
            // Keys 1 and 2 both toggle focus between 0 and 1.
            if(BaseInput.isSingleKeyPressed(1))
            {
                if(Look_MainIDx == 1)
                {
                    Look_MainIDx = 0;
                }
                else if(Look_MainIDx == 0)
                {
                    Look_MainIDx = 1;
                }
                BaseInput.clearState();
            }

            if(BaseInput.isSingleKeyPressed(2))
            {
                if(Look_MainIDx == 1)
                {
                    Look_MainIDx = 0;
                }
                else if(Look_MainIDx == 0)
                {
                    Look_MainIDx = 1;
                }
                BaseInput.clearState();
            }

            if(BaseInput.isSingleKeyPressed(65536))
            {
                bReturn = true;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
        }

        if(bReturn && Look_MainIDx == 0)
        {
            result = 0;
        }
        else if(bReturn && Look_MainIDx == 1)
        {
            result = 1;
        }

        return result;
    }

    static int runTabInfo()
    {
        int result = 1;
        boolean bReturn = false;

        int buttonSelectIdx = UtilAPI.runButtonSelect();
        if(buttonSelectIdx == 0)
        {
            if(BaseInput.isPointAction(1, button_infodetail[0], button_infodetail[1], button_infodetail[2], button_infodetail[3]))//详细信息
            {
                Info_MainIdx = 2;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_infodetail[0], button_infodetail[1], button_infodetail[2], button_infodetail[3]);
            }
            else if(BaseInput.isPointAction(1, button_infocheck[0], button_infocheck[1], button_infocheck[2], button_infocheck[3]))
            {
                Info_MainIdx = 5;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_infocheck[0], button_infocheck[1], button_infocheck[2], button_infocheck[3]);
            }
            else if(BaseInput.isPointAction(1, button_infocheck1[0], button_infocheck1[1], button_infocheck1[2], button_infocheck1[3]))
            {
                Info_MainIdx = 6;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_infocheck1[0], button_infocheck1[1], button_infocheck1[2], button_infocheck1[3]);
            }
            else if(BaseInput.isPointAction(1, button_inforepair[0], button_inforepair[1], button_inforepair[2], button_inforepair[3]))
            {
                Info_MainIdx = 7;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_inforepair[0], button_inforepair[1], button_inforepair[2], button_inforepair[3]);
            }
            else if(BaseInput.isPointAction(1, button_inforepair1[0], button_inforepair1[1], button_inforepair1[2], button_inforepair1[3]))
            {
                Info_MainIdx = 8;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_inforepair1[0], button_inforepair1[1], button_inforepair1[2], button_inforepair1[3]);
            }
            else if(BaseInput.isPointerAction(1, button_infodetail1[0], button_infodetail1[1], button_infodetail1[2], button_infodetail1[3]))
            {
                UtilAPI.initButtonSelect(button_infodetail1[0], button_infodetail1[1], button_infodetail1[2], button_infodetail1[3]);
                Info_MainIdx = 9;
                mainMenuIdx = 1;
            }
            else if(BaseInput.isPointerAction(1, button_intofief[0], button_intofief[1], button_intofief[2], button_intofief[3]))//进入城池
            {
                UtilAPI.initButtonSelect(button_intofief[0], button_intofief[1], button_intofief[2], button_intofief[3]);
                mainMenuIdx = 1;
                Info_MainIdx = 10;
            }
            else if(BaseInput.isSingleKeyPressed(131072))
            {
                // This key sets index 10 and returns 1 at once, without the return handling
                // further down.
                UtilAPI.initButtonSelect();
                Info_MainIdx = 10;
                BaseInput.clearState();
                return 1;
            }
            else if(BaseInput.isPointAction(1, btnTotemCheckPosInfo[0], btnTotemCheckPosInfo[1], btnTotemCheckPosInfo[2], btnTotemCheckPosInfo[3]))// 图腾查看
            {
                Info_MainIdx = 11;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(btnTotemCheckPosInfo[0], btnTotemCheckPosInfo[1], btnTotemCheckPosInfo[2], btnTotemCheckPosInfo[3]);
            }
            else if(BaseInput.isPointerAction(1, btnTurretRepairPosInfo[0], btnTurretRepairPosInfo[1], btnTurretRepairPosInfo[2], btnTurretRepairPosInfo[3]))// 炮塔维护
            {
                UtilAPI.initButtonSelect(btnTurretRepairPosInfo[0], btnTurretRepairPosInfo[1], btnTurretRepairPosInfo[2], btnTurretRepairPosInfo[3]);
                Info_MainIdx = 12;
                mainMenuIdx = 1;
            }
        }

        // Indices 9 to 12 form a key-driven row. Key 2 past 12 steps back to 12 and returns 3. Key
        // 1 has no lower bound here, so going below 9 leaves this block until a button sets the
        // index again.
        if(Info_MainIdx >= 9)
        {
            if(BaseInput.isSingleKeyPressed(2))
            {
                Info_MainIdx++;
                BaseInput.clearState();
                if(Info_MainIdx == 13)
                {
                    Info_MainIdx--;
                    return 3;
                }
            }
            else if(BaseInput.isSingleKeyPressed(1))
            {
                Info_MainIdx--;
                BaseInput.clearState();
            }
            else if(BaseInput.isSingleKeyPressed(65536))
            {
                bReturn = true;
                BaseInput.clearState();
            }
        }

        // A button still finishing its selection (state 2) returns 1 before the confirm key is
        // acted on.
        if(buttonSelectIdx == 2)
        {
            return 1;
        }

        // The result is 1 only after choosedTabInfo runs on confirm. Otherwise it is 0.
        if(bReturn)
        {
            choosedTabInfo();
        }
        else
        {
            result = 0;
        }

        return result;
    }

    /**
     * Returns true when a command was hit or the panel closed, and false when nothing was hit.
     * Command names run "manage0" to "manage" + (count - 1).
     */
    static boolean runTabManage()
    {
        boolean protect = true;
        if(valneRen.gameHD.UtilAPI.runCloseButton() != 0)
        {
            int manageNum = CommandList.getCmdNum("manage");
            for(int i = 0; i < manageNum; i++)
            {
                int groupCmdPosX = CommandList.getGroupCmdPosX("manage", "manage" + i);
                int groupCmdPosY = CommandList.getGroupCmdPosY("manage", "manage" + i);
                int widgetW = Command.getCmdWidth("manage" + i);
                int widgetH = Command.getCmdHeight("manage" + i);

                if(BaseInput.isPointerAction(1, groupCmdPosX, groupCmdPosY, widgetW, widgetH))
                {
                    Manage_MainIdx = i;
                    UtilAPI.initButtonSelect(groupCmdPosX, groupCmdPosY, widgetW, widgetH);
                    return protect;
                }
            }
            return false;
        }
        // A zero from the close button leaves the page, and the method still returns true.
        PageMain.invokeReturn();
        return protect;
    }

    static int runTabNeighbor()
    {
        int result = 0;
        String tabName = "neighbor";
        boolean isBack = false;
        int itemNum = ItemList.getItemNum(tabName);

        int buttonSelectIdx = UtilAPI.runButtonSelect();
        if(buttonSelectIdx == 0)
        {
            if(BaseInput.isSingleKeyPressed(131072))
            {
                // This key parks focus on the tail slot and returns 1 at once, skipping the list
                // update for this frame.
                Neighbor_Mainidx = itemNum;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                return 1;
            }
            else
            {
                // Neighbor_Mainidx equal to itemNum means focus is on the slot after the last row.
                // Key 2 there returns 3, and key 1 moves focus to the last row.
                if(Neighbor_Mainidx == itemNum)
                {
                    if(BaseInput.isSingleKeyPressed(2))
                    {
                        BaseInput.clearState();
                        return 3;
                    }
                    else if(BaseInput.isSingleKeyPressed(1))
                    {
                        Neighbor_Mainidx--;
                        BaseInput.clearState();
                    }
                    else if(BaseInput.isSingleKeyPressed(65536))
                    {
                        Neighbor_Mainidx = itemNum;
                        isBack = true;
                        BaseInput.clearState();
                    }
                }
            }
        }

        // runItemList packs its answer into one int. 10000 or more confirms item (value - 10000),
        // so 10003 means item 3. -100 or less picks item (-value - 100), so -102 means item 2. -1
        // means focus left the list at the top. Any other value is the focused index.
        int indexOfItem = ItemList.runItemList(tabName, 3);
        if(indexOfItem >= 10000)
        {
            Neighbor_Mainidx = indexOfItem - 10000;
            isBack = true;
        }
        else if(indexOfItem <= -100)
        {
            Neighbor_Mainidx = -indexOfItem - 100;
            return 1;
        }
        else if(Neighbor_Mainidx < itemNum)
        {
            Neighbor_Mainidx = indexOfItem;
            if(Neighbor_Mainidx == -1)
            {
                return 2;
            }
        }

        if(buttonSelectIdx == 2)
        {
            return 1;
        }

        if(isBack)
        {
            choosedTabNeighbor();
        }

        return result;
    }

    static int runTabPlayer()
    {
        int result = 1;
        String tabName = "player";
        boolean isBack = false;
        int itemNum = ItemList.getItemNum(tabName);
        int buttonSelectIdx = UtilAPI.runButtonSelect();

        if(buttonSelectIdx == 0)
        {
            if(BaseInput.isPointerAction(1, button_page[0], button_page[1], button_page[2], button_page[3]))
            {
                // With an empty list the page buttons only clear input and focus stays put.
                if(itemNum != 0)
                {
                    mainMenuIdx = 1;
                    Player_ItemlistIdx = itemNum;
                    UtilAPI.initButtonSelect(button_page[0], button_page[1], button_page[2], button_page[3]);
                }
                else
                {
                    BaseInput.clearState();
                }
            }
            else if(BaseInput.isPointerAction(1, button_uppage[0], button_uppage[1], button_uppage[2], button_uppage[3]))//上翻页
            {
                if(itemNum != 0)
                {
                    mainMenuIdx = 1;
                    Player_ItemlistIdx = itemNum + 1;
                    UtilAPI.initButtonSelect(button_uppage[0], button_uppage[1], button_uppage[2], button_uppage[3]);
                }
                else
                {
                    BaseInput.clearState();
                }
            }
            else if(BaseInput.isPointerAction(1, button_downpage[0], button_downpage[1], button_downpage[2], button_downpage[3]))//下翻页
            {
                if(itemNum != 0)
                {
                    mainMenuIdx = 1;
                    Player_ItemlistIdx = itemNum + 2;
                    UtilAPI.initButtonSelect(button_downpage[0], button_downpage[1], button_downpage[2], button_downpage[3]);
                }
                else
                {
                    BaseInput.clearState();
                }
            }
        }

        // Indices from itemNum to itemNum + 2 are the page, page-up and page-down buttons after
        // the last row. Key 2 past itemNum + 2 steps back and returns 3. Key 1 only reaches -1
        // when the list is empty, and then it resets to 0 and returns 2.
        if(Player_ItemlistIdx >= itemNum)
        {
            if(BaseInput.isSingleKeyPressed(2))
            {
                Player_ItemlistIdx++;
                BaseInput.clearState();
                if(Player_ItemlistIdx == itemNum + 3)
                {
                    Player_ItemlistIdx--;
                    return 3;
                }
            }
            else if(BaseInput.isSingleKeyPressed(1))
            {
                Player_ItemlistIdx--;
                BaseInput.clearState();
                if(Player_ItemlistIdx == -1)
                {
                    Player_ItemlistIdx = 0;
                    return 2;
                }
            }
            else if(BaseInput.isSingleKeyPressed(65536))
            {
                isBack = true;
                BaseInput.clearState();
            }
        }

        int indexOfItem = ItemList.runItemList(tabName, 3);
        // Same encoding as the neighbour list: 10000 + index confirms an item, -100 - index picks
        // one, and -1 means focus left the top of the list.
        if(indexOfItem >= 10000)
        {
            Player_ItemlistIdx = indexOfItem;
            Player_ItemlistIdx -= 10000;
            isBack = true;
        }
        else if(indexOfItem <= -100)
        {
            Player_ItemlistIdx = -indexOfItem - 100;
            return 1;
        }
        else if(Player_ItemlistIdx < itemNum)
        {
            Player_ItemlistIdx = indexOfItem;
            if(Player_ItemlistIdx == -1)
            {
                return 2;
            }
        }

        String pageNum = BaseInput.getText("compage");
        // A new page is requested only when the text is digits, the page count is known, no
        // request is pending, the list is loaded, and the number differs from curPage and lies in
        // 1..pageMax.
        if(!pageNum.equals("") && BaseUtil.isDigital(pageNum))
        {
            if(pageMax != 0 && !isReqPlayer && cityPlayer_IDs != null)
            {
                if(!pageNum.equals("" + curPage))
                {
                    int newPage = BaseUtil.intValue(pageNum);
                    if(newPage >= 1 && newPage <= pageMax)
                    {
                        reqCityRoleList(newPage, cityId, valneRen.data.City.getNames(cityId));
                        // The old rows are dropped and the text field is cleared, so the same page
                        // number is not requested again on the next frame.
                        ItemList.delAllItem(tabName);
                        Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
                        BaseInput.clearText("compage");
                    }
                }
            }
        }

        // The hourglass stays up until the player id list arrives.
        if(cityPlayer_IDs == null)
        {
            UtilAPI.showHourGlass();
        }

        if(buttonSelectIdx == 2)
        {
            return 1;
        }

        if(isBack)
        {
            choosedTabPlayer();
        }
        else
        {
            result = 0;
        }

        return result;
    }

    /**
     * 图腾主界面操作
     * @return 0表示返回上一界面，-1表示继续处理，1表示选中当前使用中的图腾，
     * 2表示当前没有使用中的图腾时选中了图腾，3表示选中了与使用中不同的图腾
     */
    private static int runTotemMain()
    {
        int result = -1;
        // The remaining time of the active totem is checked every frame, before any input is
        // handled.
        checkTotemTimeOut(nowCheckCityId, nowCheckCityTotemId, nowCheckTotemLeftTime, true);

        // A nonzero value keeps the screen running. Zero means it was closed, and the method
        // returns 0.
        if(UIHandler.runNewSUIReturn() != 0)
        {
            boolean isConfirm = false;
            int buttonSelectIdx = UtilAPI.runButtonSelect();
            if(buttonSelectIdx == 0)
            {
                if(BaseInput.isPointerAction(1, cityTotemReturnBtnPos[0], cityTotemReturnBtnPos[1], cityTotemReturnBtnPos[2], cityTotemReturnBtnPos[3]))
                {
                    cityTotem_mainIdx = 1;
                    UtilAPI.initButtonSelect(cityTotemReturnBtnPos[0], cityTotemReturnBtnPos[1], cityTotemReturnBtnPos[2], cityTotemReturnBtnPos[3]);
                }
                else if(nowActiveTotemBtnPos != null && BaseInput.isPointerAction(1, nowActiveTotemBtnPos[0], nowActiveTotemBtnPos[1], nowActiveTotemBtnPos[2], nowActiveTotemBtnPos[3]))
                {
                    cityTotem_mainIdx = 2;
                    UtilAPI.initButtonSelect(nowActiveTotemBtnPos[0], nowActiveTotemBtnPos[1], nowActiveTotemBtnPos[2], nowActiveTotemBtnPos[3]);
                }
                else
                {
                    String totemList = "ITEMLIST_CITY_TOTEM";
                    int itemCount = ItemList.getItemNum(totemList);
                    short[] posInfo = ItemList.getPosInfo(totemList);
                    int curPosX = posInfo[0];
                    int curPosY = posInfo[1];
                    int curPosW = posInfo[2];
                    int curPosH = totemItemH;
                    int scrollBarW = 20;
                    int yOffset = posInfo[4];
                    // 不绘制滚动条时列表宽度包含滚动条区域
                    if(!totemListIsDrawScroll)
                    {
                        curPosW += scrollBarW;
                    }
                    for(int i = 0; i < itemCount; i++)
                    {
                        // Row y is the list top plus the item's offset minus the scroll offset
                        // (posInfo[4]), so hit tests follow the scrolled rows.
                        int curItemY = curPosY + ItemList.getItemPos(totemList, i) - yOffset;
                        int btnUseW = UtilAPI.getButtonWidth(8);
                        int btnUseH = UtilAPI.getButtonHeight(8);
                        int btnUseX = curPosX + curPosW - btnUseW - 15;
                        int btnUseY = curItemY + (curPosH - btnUseH) / 2;
                        if(BaseInput.isPointerAction(1, btnUseX, btnUseY, btnUseW, btnUseH))//对道具按钮进行使用操作
                        {
                            cityTotem_mainIdx = 4;
                            curTotemItemSelectIdx = i;
                            UtilAPI.initButtonSelect(btnUseX, btnUseY, btnUseW, btnUseH);
                            break;
                        }
                    }
                    // Any confirm code from the list, whether 10000 + index or -100 - index,
                    // becomes mode 3. The chosen row is then read back from ItemList.getSelectIdx
                    // and not decoded from itemIndex.
                    int itemIndex = ItemList.runItemList(totemList, cityTotem_mainIdx == 0 ? 3 : 2);
                    if(itemIndex >= 10000 || itemIndex <= -100)
                    {
                        isConfirm = true;
                        cityTotem_mainIdx = 3;
                        BaseInput.clearState();
                    }
                }
            }

            // Mode 2 with no active totem (id 0 or less) and mode 3 both fall through, so the
            // method returns -1 and the screen stays open.
            if(buttonSelectIdx == 2 || isConfirm)
            {
                if(cityTotem_mainIdx == 1)
                {
                    return 0;
                }
                else if(cityTotem_mainIdx == 2)
                {
                    if(nowCheckCityTotemId > 0)
                    {
                        curSelectTotemId = nowCheckCityTotemId;
                        return 1;
                    }
                }
                else if(cityTotem_mainIdx == 3)
                {
                    curTotemItemSelectIdx = ItemList.getSelectIdx("ITEMLIST_CITY_TOTEM");
                }
                else if(cityTotem_mainIdx == 4)
                {
                    BaseInput.clearState();
                    //图腾道具使用
                    if(nowCheckCityTotemId <= 0)
                    {
                        curSelectTotemId = valneRen.data.City.getTotemId(curTotemItemSelectIdx);
                        return 2;
                    }
                    else
                    {
                        short tmpTotemId = valneRen.data.City.getTotemId(curTotemItemSelectIdx);
                        if(tmpTotemId == nowCheckCityTotemId)
                        {
                            curSelectTotemId = nowCheckCityTotemId;
                            return 1;
                        }
                        else
                        {
                            curSelectTotemId = tmpTotemId;
                            return 3;
                        }
                    }
                }
            }

            if(isReqCityTotemInfo)
            {
                UtilAPI.showHourGlass();
            }
        }
        else
        {
            result = 0;
        }

        return result;
    }

    static void setCityIsShow(int flag)
    {
        cityInCountryIsShow = flag;
    }

    /**
     * Index, name and owner are derived from cityId, so call this whenever the city changes.
     */
    public static void setCurCity(long cityId_)
    {
        cityId = cityId_;
        cityIdx = valneRen.data.City.getIdx(cityId);
        cityName = valneRen.data.City.getNames(cityId);
        cityOwer = valneRen.data.City.getCityOwners(cityId);
    }

    static void setExport(int export)
    {
        EXPORT = export;
    }

    /**
     * The label index always resets to -1. A negative idx leaves the panel selection unchanged.
     */
    public static void setFixInfoLabel(int idx)
    {
        fix_labelidx = -1;
        if(idx >= 0)
        {
            LablePanel.setSelectIdx("fixcity", idx);
        }
    }

    static void setTempStatus(byte temp)
    {
        TempStatus = temp;
    }

    static void setInfoAnnounceStep(int step)
    {
        // The step is narrowed to a byte before the announce commands are rebuilt.
        announceType = (byte)step;
        resetAnnounceCmd(announceType);
    }

    public static void setMainMenuPanel(int idx)
    {
        // The tab index resets to -1 while the panel shows idx.
        mainTabIdx = -1;
        LablePanel.setSelectIdx("citymenu", idx);
    }

    static void setReqCityInfoExport(byte reqCityInfoExport_)
    {
        reqCityInfoExport = reqCityInfoExport_;
    }

    public static void setReqCityInfoType(int reqCityInfoType_)
    {
        reqCityInfoType = reqCityInfoType_;
    }

    public static void setReqCityResult(int result)
    {
        reqCityResult = (byte)result;
    }

    /**
     * The current tab is read before initMainMenu and reapplied afterwards, so a nonzero tab
     * selection is kept. Tab 0 is not reapplied.
     */
    public static void setStatus(int status_)
    {
        status = status_;
        if(status == STATUS_MAINMENU)
        {
            int curIdx = getMainMenuPanel();

            initMainMenu();
            if(curIdx > 0)
            {
                setMainMenuPanel(curIdx);
            }
        }
    }
}
