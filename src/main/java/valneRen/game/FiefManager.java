package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

/**
 * Every member is static, so one set of fief screen state is shared by all callers. Reopening a
 * screen sees whatever values the last use left behind.
 */
public class FiefManager {

	// ===========================以下是控件信息修改区===========================//
	static final int FONT_H = BasePaint.getFontHeight();
	// 屏幕参数
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();

	// 字体高度
	
	final static int FontH = BasePaint.getFontHeight();
	/**
	 * Static initializers run in textual order, so SCREEN_W and SCREEN_H must stay declared above
	 * this line, or these would read 0. With integer division, a 240-wide screen gives 5, 480
	 * gives 10, and 320 gives 6 (1600/240 truncated).
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	/**
	 * A 320-high screen gives 5, 640 gives 10, and 480 gives 7 (2400/320 truncated).
	 */
	static int GAP_Y = SCREEN_H * 5 / 320;
	/**
	 * These sizes are zero at class load. Nothing in these declarations derives them from the
	 * screen.
	 */
	static int BOX_W = 0;
	static int BOX1_H = 0;
	static int BOX2_H = 0;
	static int TabBOX1_H = 0;
	static int DETAILBOX_H = 0;
	static int BH = UtilAPI.getButtonHeight(8);
	/**
	 * This is computed once from GAP_X at class load, so later writes to GAP_X do not change it. A
	 * 240-wide screen gives 5*2+40 = 50.
	 */
	static int BW = GAP_X * 2 + 40;
	/**
	 * Same rule as BW. A 240-wide screen gives 5*2+60 = 70.
	 */
	static int BW2 = GAP_X * 2 + 60;

	static int panelH;
	/**
	 * This starts at -1, while cityId and sendFiefID start at 0.
	 */
	static long fiefId = -1;
	/**
	 * Along with STATUS_MAINMENU through STATUS_SOLDIER, this takes 0 to 5. Further status codes
	 * declared below reach 11.
	 */
	public static final int STATUS_CUTOVER = 1;
	public static int status;
	static final int STATUS_MAINMENU = 0;
	static final int STATUS_INFO = 2;
	static final int STATUS_BUILD = 3;
	static final int STATUS_GENERAL = 4;
	static final int STATUS_SOLDIER = 5;
	static int mainMenuIdx;
	static int mainTabIdx;
	/**
	 * Each row is a {_0, _1} pair of tab resource ids. Row 0 matches RESID_TAB_FIEF_INFO_0/_1, row
	 * 1 the BUILD pair, row 2 the SOLDIER pair and row 5 the DEF pair. Keep column order and the
	 * matching constants in step when editing.
	 */
	static final short[][] mainTabs = { { 2200, 2201 }, { 2162, 2161 }, { 2197, 2196 }, { 2183, 2182 },
			{ 2283, 2282 }, { 2253, 2252 }

	};

	// ==========================各项信息==================//
	// 信息界面
	static final short RESID_ICON_COPPER = 2002;
	static final short RESID_ICON_SILVER = 2005;
	static final short RESID_ICON_GOLD = 2006;
	static final short RESID_TAB_FIEF_INFO_1 = 2201;
	static final short RESID_TAB_FIEF_INFO_0 = 2200;

	static String bakImageName = "bakImageName";

	static boolean isSetBakImage = false;

	// 信息面板
	static int InfoStatus;
	/**
	 * InfoStatus codes are 0, 2, 4 and 5 to 8. InfoStatus_tempProp starts at -1, outside that set.
	 */
	static final int InfoStatus_ChangeName = 0;
	static final int InfoStatus_Prop = 2;
	static final int InfoStatus_FiefState = 4;
	static final int InfoStatus_ChooseCity = 5;
	static final int InfoStatus_Quit = 6;// 遣散
	static final int InfoStatus_move = 7;// 迁城
	static final int InfoStatus_moveChooseCity = 8;// 迁城主选择城

	static int InfoStatus_tempProp = -1;
	static int infoTabIdx;

	/**
	 * This is the same key string as InfoPanel_ChooseHouse, so both names address one panel.
	 */
	public static final String LablePanel_ChooseHouse = "choosehouse";
	static final String InfoPanel_LevelBuild = "levelbuild";
	static final String InfoPanel_LevelBuild1 = "levelbuild1";
	static final String InfoPanel_ChooseHouse = "choosehouse";
	static final String InfoPanel_BuildCheck = "buildcheck";
	static final String InfoPanel_SoldierDetail1 = "soldierdetail1";
	static final String InfoPanel_Illu = "illu";

	static final String ItemList_ChooseProp = "chooseprop";

	// 修改城主名称参数
	static final String ChangeName_Input = "changename";

	static String newName = "";
	static int isCreate;
	static int ChangeNameIdx = 0;

	// 修改城主名称
	static short[][] buttonListChangeName_res;
	static short[][][] buttonListChangeName_pos;
	static short[][][] buttonListChangeName_size;

	// 领地状态图标
	static short[] switchButtonPos;
	static short[] mainTabPos;
	static short[] contentTabPos;

	static short[] expedButtonPos;

	static short[] sceneButtonPos;
	static short[] fiefstate_returnpos;

	// 加载中按钮坐标
	static short[] loadingBtn;

	static short[] returnButtonPos;

	// 同一框大小
	static int RightBoxWidth;
	static int RightBoxHeight;

	// 离左右边界距离
	static short[] boxBakPos;

	// 具体状态
	static byte buildCheck_MainIdx;

	static int leftBoxHeight;
	static int[] button_imgrate;
	static int[] button_increase1;
	static int[] button_increase2;
	static int[] button_giveup;

	// 弹出框
	public static final byte MILISTATUS_SOLDIERINFO = 7;// 士兵资料
	/**
	 * The MILISTATUS_ codes declared in this class use 0 through 9 with no repeats. A new code has
	 * to avoid all ten, and it must fit in a byte.
	 */
	public static byte MiliStatus;

	public static final byte MILISTATUS_PROP = 4;
	public static final byte MILISTATUS_RECRUIT = 6;

	static long cityId = 0;

	public static final byte MILISTATUS_RECRUITing = 5;

	static final byte MILISTATUS_LEVEL = 1;
	public static byte mili_mainidx = 0;
	static byte upStatus = 0;

	// 属性使用界面
	static int useItemNum = 0;
	/**
	 * Employ counts are short, so they range from -32768 to 32767.
	 */
	public static short CurEmployNum = (short) 0;
	public static short TotalEmployNum = (short) 0;// 总数
	static byte propInitType;
	static byte usePropIntoStatus;

	public static int PropStatus = 0;

	static boolean isItemDown;
	public static boolean IsPressingSwitchBtn = false;

	static long sendFiefID = 0;

	static String sendFiefName;

	// 领地详细信息
	static int FiefStatemainIdx = 0;
	static int fiefStatePanel;

	/**
	 * Buy states step by 2 (0, 2, 4). BUYSTATUS, buyType and buyMallReturn all start at
	 * BUYSTATUS_DES.
	 */
	public static final byte BUYSTATUS_DES = 0;// 购买信息
	public static final byte BUYSTATUS_BUY = 2;// 购买
	public static final byte BUYSTATUS_Charge = 4;

	static final short RESID_LEVELEFFECT_WORD = 2487;
	static final short RESID_LEVELCOST_WORD = 2486;

	static byte buyType = BUYSTATUS_DES;
	public static byte buyMallReturn = BUYSTATUS_DES;
	static boolean isBuyUse = false;
	static String buyResult;

	static boolean isPage = false;

	static int ItemType = 0; // 界面类型

	static int PropType = 0;

	static int UseExpMeoth = 0; // 属性使用方法

	static int ItemValueType = 0;
	public static byte reqItemMallSTA = 0;

	public static int buyGoodId = 0;

	static int em_totalpage = 0;
	static int[] buyItem;
	static boolean isMultiple;
	public static int curPage = 0;
	public static int pageMax = 0;

	// 征召界面
	static final short RESID_TAB_FIEF_SOLDIER_1 = 2196;
	static final short RESID_TAB_FIEF_SOLDIER_0 = 2197;

	static short[] return_btn;
	// 按钮标志位
	static int[] button_access;
	static int[] button_fiefchangename;
	static int[] button_fiefstate;

	static int return_y = 0;
	static short[] employLablePos;
	static long[] longID;

	static short[] ProintDrenationButton;

	static int enterPort;

	static int adjustMax = 0;
	static boolean adjustsure = false;
	static int adjustValue;
	static String adjust_textVal;
	static int em_curpage = 0;
	public static byte average_type = 0;
	static byte em_hire_checkidx = 0;
	static int averValue;

	static int fiefIdx = 0;

	static int buildstatus = 0;
	/**
	 * These codes leave gaps (1, 3 to 6, 10, 12, 20). A new code must not reuse any of them.
	 */
	static final int BUILDSTATUS_POPUPMENU = 1;
	static final int BUILDSTATUS_FARMDETAIL = 3;
	static final int BUILDSTATUS_CREATEHOUSE = 4;
	static final int BUILDSTATUS_CHOOSEPROP = 5;
	static final int BUILDSTATUS_CANCELBUILD = 6;
	static final int BUILDSTATUS_PROPDESC = 10;
	static final int BUILDSTATUS_BUILDSPEEDUP = 12;
	static final int BUILDSTATUS_ATUOUSERPROP = 20;
	static final byte SCHOOLSTATUS_CHECK = 0;
	static final byte SCHOOLSTATUS_LEVEL = 1;
	static final byte SCHOOLSTATUS_REMOVETYPE = 2;
	static final byte SCHOOLSTATUS_REMOVE = 3;
	static final byte SCHOOLSTATUS_PROP = 4;
	static final byte SCHOOLSTATUS_INFO = 5;
	static final byte SCHOOLSTATUS_CANCELLEVEL = 6;// 取消升级
	static final byte SCHOOLSTATUS_GOLDLEVEL = 7;// 元宝升级
	static final byte SCHOOLSTATUS_LEVELSURE = 8;

	static byte SchoolStatus = SCHOOLSTATUS_CHECK;

	// 建筑列表
	static final String MAINTABNAME = "fTab";
	// 内政建筑列表
	static final String ItemListName = "itemlist";

	static final short RESID_TAB_FIEF_BUILD_1 = 2161;
	static final short RESID_TAB_FIEF_BUILD_0 = 2162;
	static final short RESID_TAB_FIEF_DEF_1 = 2252;
	static final short RESID_TAB_FIEF_DEF_0 = 2253;

	static final short RESID_TIP_BUILDHOUSE = 8302;
	/**
	 * RESID_TIP_REMOVEONE and RESID_TIP_REMOVETYPE are both 8850, so these two tips show the same
	 * resource.
	 */
	static final short RESID_TIP_REMOVEONE = 8850;
	static final short RESID_TIP_REMOVETYPE = 8850;
	static final short RESID_TIP_REMOVEALL = 8854;

	static final short RESID_TIP_CHOOSEPROP = 8872;
	static final short RESID_TIP_USEPROP = 233;
	static final short RESID_TIP_PROPDESC = 2751;

	static final short RESID_TIP_BUILDSPEEDUP = 2756;
	static final short RESID_TIP_CANCELBUILD = 321;
	static final short RESID_TIP_LEVELBUILD = 8902;

	static final short RESID_TIP_FARMDETAIL = 8862;
	static final short RESID_TIP_CHOOSEFILF = 8284;

	static int comListPanel = 0;
	public static int buildIdx = 0;
	static int buildLevelUP_MainIdx;
	static int buildLevelUpStatus;
	static int buildRemoveStatus;

	// 建筑更换状态

	static final byte COMBUILDSTATUS_CHECK = 0;
	static final byte COMBUILDSTATUS_LEVEL = 1;
	static final byte COMBUILDSTATUS_REMOVETYPE = 2;
	static final byte COMBUILDSTATUS_REMOVE = 3;
	static final byte COMBUILDSTATUS_PROP = 4;
	static byte comBuildStatus = COMBUILDSTATUS_CHECK;

	// 道具界面
	static final String ItemlistName_Study = "itemlist_study";
	public static int ChooseHouseIdx = 0;
	static final String Itemlist_infoTabName = "infotab";
	static final String Itemlist_SoldierQueName = "soldierque";
	static final String Itemlist_PrisonName = "prison";
	static final String Itemlist_IdleSoldier = "idlesoldier";

	// 撤职状态
	static byte canceltype;

	static int[] RecruitQueue_IDs;
	static byte[] RecruitQueue_State;
	static int recruiting_maindix;
	static int Recruiting_IDx;
	static byte PropUse_MainIdx = 0;

	// 武将添加
	static final String employLable = "EmployLableName";
	static int employstatus;
	static byte[] EM_needlv;
	static int[] EM_needsliver;
	static int[] EM_Refresh_need;
	static boolean IsEM_Refresh_Check = false;
	static int[] button_MoreGeneral;
	static long[][] EM_LeaderID;
	static String[][][] EM_Name;
	static short[][][] EM_SoldNum;
	static int[] EM_TEAM_LEVEL;
	static int[][][] EM_HeadID;
	static byte[][][] EM_SoldTypeID;
	static int[] E_leftpos;
	static int[] E_rightpos;
	static int[] button_Guyong;
	static int[][][] EM_Level;
	static long[] EM_Hired_ID;
	static byte[] EM_Hired_IsBattle;
	static String[][] EM_Hired_Name;
	static short[][] EM_Hired_SoldNum;
	static int[][] EM_Hired_HeadID;
	static byte[][] EM_Hired_SoldTypeID;
	static int[][] EM_Hired_Level;
	static long[] EM_Hired_CDStartTime;
	static long[] EM_Hired_CDTime;
	static boolean IsEM_Hire_Check = false;
	static int[] EM_BoxPos;
	static int EM_BoxWidth;
	static long[] EM_CDStartTime;
	static long[] EM_CDtime;
	static byte[] EM_LV;
	static byte Em_fire_check_idx = 0;
	static int[] button_Garrison;
	static int[] button_ItemlistUP;
	static int[] button_ItemlistDown;
	static int[] button_ItemlistReturn;
	static int[] button_ItemlistGarrison;
	static int[] button_ItemlistPage;
	static long[] GoodIds;

	static int AdjustNum = 0;
	static int AdjustMax = 0;
	static int AdjustSoldierType = 0;
	public static byte AdjustType = 0;
	static byte ExpelType = 0;
	public static byte DetailSoldierId = 0;

	// 伤兵列表
	static final short COMMON_BAK = 1622;
	static int WoundList_Idx = 0;
	static int WoundList_MainIdx = 0;
	static byte SoldierDetail_MainIdx = 0;

	static byte Garrison_MainIdx = 0;

	static final String garrisonTab_itemlistName = "garrison";
	// 调整状态
	static final byte MILISTATUS_CHECK = 0;
	static final byte MILISTATUS_REMOVETYPE = 2;
	static final byte MILISTATUS_REMOVE = 3;

	static final byte MILISTATUS_CANCELRECRUIT = 8;
	static final byte MILISTATUS_AVER_RECRUIT = 9;

	// 研究台
	static byte Study_MainIdx = 0;
	static byte owntech_mainidx;
	static final String itemlist_tech = "owntech";
	static short[] button_studyLevel;
	static short[] button_studyRemove;
	static short[] button_studyreturn;
	static final int STATUS_PRISONER = 8;
	static final int STATUS_WOUND = 7;// 伤兵
	static short PriceGolds[];
	static short PriceSilvers[];
	/**
	 * HealAll is 8 and ExpelAll is 9, declared in reverse of their values. Check the number, not
	 * the order, when adding a code.
	 */
	static final int WoundStatus_GOLDHEAL = 1;
	static final int WoundStatus_Adjust = 2;
	static final int WoundStatus_WoundIllu = 4;
	static final int WoundStatus_Popup = 6;
	static final int WoundStatus_ExpelAll = 9;// 解散所有伤兵
	static final int WoundStatus_HealAll = 8;
	static int WoundStatus;
	static byte wound_disType = 0;// 伤兵类型
	static String wound_comNm;

	static byte wound_healtype = 0;
	static String woundheal_resume;
	static int woundheal_soldierid;
	static int woundhealnum;
	static byte[] Wound_IDs;
	static long[] Prison_IDs;
	static int HouseType = 0;
	static final int STATUS_GARRISON = 6;

	static final int STATUS_EXPED = 9;

	/**
	 * This has the same value 9 as STATUS_EXPED, so the two cannot be separate case labels in one
	 * switch on status.
	 */
	static final int STATUS_RECHARGE = 9;

	static final int STATUS_EMPLOY = 11;

	static final int idleSoldierStatus_DetailSoldier = 6;// 详细士兵信息
	public static final int idleSoldierStatus_Dismiss = 8;// 解散
	public static int idleSoldierStatus = 0;
	static int idleSoldierIdx;
	static int Stages[];

	static short GarrisonItemPanelH = 0;
	static int PrisonPanelH = 0;

	/**
	 * These values are not in declaration order: Popup is 10 and CHOOSEFIEF is 12.
	 */
	static final int GarrisonStatus_Garrison = 0;
	static final int GarrisonStatus_ChooseGeneral = 2;
	static final int GarrisonStatus_More = 4;

	static final int GarrisonStatus_Expel = 6;
	static final int GarrisonStatus_Detail = 8;
	static final int GarrisonStatus_CHOOSEFIEF = 12;
	static final int GarrisonStatus_Popup = 10;

	static int GarrisonStatus = GarrisonStatus_Garrison;

	static long GarrisonPopupId = 0;

	static long GarrisonKingid = 0;

	static short[] PropItemIconRes;
	static int[] PropItemQuan;
	static String[] PropItemName;
	static String[] PropItemDesc;
	static short[] PropItemIdS;

	static byte[] StudeyItem_IDs;
	static byte[] Studying_IDs;

	static final int STATUS_PROINTERDRENATION = 10;
	static int StudyItemList_Idx = 0;
	static short[] StudyDetailPos;
	static int StudyDetailMainIdx = 0;
	static int StudyItem_PanelH = 0;

	static final int TECHSTATUS_MAINMENU = 0;
	static final int TECHSTATUS_DETAIL = 1;
	static int TechStatus;
	static int ChangeNamePropNum = 0;

	static int[] City_FIFFMAX;
	static int[] City_FIEFNUM;
	static String[] City_Name;
	static String[] City_scale;
	static int[][] City_loc;
	static long[] City_IDs;
	static long[] Fief_IDs;
	static long[] Tech_IDS;
	static byte[] City_RATE;

	static byte[][] CITY_TRAITTYPE;
	static int[][] CITY_TRAITVAL;

	/**
	 * Here 0 is success and every other code is negative. The range runs -1 to -12, then jumps to
	 * -20 for BE_LURE.
	 */
	public static final int PRISONERACT_RESULT_SUCCESS = 0;
	public static final int PRISONERACT_RESULT_ROLE_NOT_FOUND = -1;
	public static final int PRISONERACT_RESULT_ROLE_MAX = -2;
	public static final int PRISONERACT_RESULT_LURE_TOO_FAST = -3;
	public static final int PRISONERACT_RESULT_SAVE_TOO_FAST = -4;
	public static final int PRISONERACT_RESULT_COIN_NOT_ENOUGH = -5;
	public static final int PRISONERACT_RESULT_GOLD_NOT_ENOUGH = -6;
	public static final int PRISONERACT_RESULT_LURE_FAIL_ROLE_NOT_ESCAPE = -7;
	public static final int PRISONERACT_RESULT_LURE_FAIL_ROLE_ESCAPE = -8;
	public static final int PRISONERACT_RESULT_SAVE_FAIL_ROLE_NO_EFFECT = -9;
	public static final int PRISONERACT_RESULT_SAVE_FAIL_ROLE_EFFECT = -10;
	public static final int PRISONERACT_RESULT_TIME_OUT = -11;
	public static final int PRISONERACT_RESULT_TIME_NEED = -12;
	public static final int PRISONERACT_RESULT_BE_LURE = -20;

	static int PrisonList_Idx = 0;
	public static long PrisonNeedCoin = 0;
	public static long PrisonNeedGold = 0;

	/**
	 * Codes -1 to -6 are all used once. NO_ENOUGH_PERMISSION takes -2 even though it is listed
	 * last.
	 */
	public static final int FIEFREMOVE_RESULT_SUCCESS = 0;
	public static final int FIEFREMOVE_RESULT_NO_FREE_FIEF = -1;
	public static final int FIEFREMOVE_RESULT_ALREADY_FREE = -3;
	public static final int FIEFREMOVE_RESULT_OTHER_FAIL = -4;
	public static final int FIEFREMOVE_RESULT_BASE_FIEF = -5;
	public static final int FIEFREMOVE_RESULT_FIEF_NULL = -6;
	public static final int FIEFREMOVE_RESULT_NO_ENOUGH_PERMISSION = -2;

	public static byte BUYSTATUS = BUYSTATUS_DES;

	static boolean IsEM_Fire_Check = false;
	public static final int HURT_RESULT_SUCCESS = 0;
	public static final int HURT_RESULT_COIN_NOT_ENOUGH = -1;
	public static final int HURT_RESULT_FAIL = -2;
	public static final int HURT_RESULT_GOLD_NOT_ENOUGH = -3;
	/**
	 * EXPEL_RESULT_FAIL_ROLENULL is positive while the other expel failures are negative. Test for
	 * failure with != EXPEL_RESULT_SUCCESS, not by sign.
	 */
	public static final int EXPEL_RESULT_SUCCESS = 0;
	public static final int EXPEL_RESULT_HAS_NO_THIS_ARMY = -1;
	public static final int EXPEL_RESULT_NO_ENOUGH_PERMISSION = -2;
	public static final int EXPEL_RESULT_FAIL_ROLENULL = 2;
	public static final int GARRISON_RESULT_SUCCESS = 0;
	public static final int GARRISON_RESULT_FAIL = -1;
	public static final int GARRISON_RESULT_CAN_NOT_REACH = -2;

	public static byte[] SoldierKind_IDs;
	/**
	 * Recruit failures are mostly positive (1 to 4), but the fief error is -1. Only 0 means
	 * success.
	 */
	public static final int SOLDIERRECRUIT_RESULT_SUCCESS = 0;

	public static final int SOLDIERRECRUIT_RESULT_RESOURSE_NOENOUGH = 1;
	public static final int SOLDIERRECRUIT_RESULT_QUEUE_FULL = 2;
	public static final int SOLDIERRECRUIT_RESULT_HAS_NO_CAN_TRAIN_BUILDING = 3;
	public static final int SOLDIERRECRUIT_RESULT_TIME_OUT = 4;
	public static final int SOLDIERRECRUIT_RESULT_FIEF_ERROR = -1;
	public static final int SOLDIERRECRUITCANCLE_RESULT_SUCCESS = 0;

	public static final int SOLDIERRECRUITCANCLE_RESULT_NOT_FOUND_QUEUE = -1;
	public static final int SOLDIERRECRUITCANCLE_RESULT_TIME_OUT = -2;
	public static final int SOLDIERRECRUITCANCLE_RESULT_FIEF_ERROR = -3;
	public static final int SOLDIERRECRUITCANCLE_RESULT_BUILD_ERROR = -4;

	public static final int TECHRESEARCHCANCLE_RESULT_SUCCESS = 0;

	public static final int TECHRESEARCHCANCLE_RESULT_NOT_FOUND_QUEUE = -1;
	public static final int TECHRESEARCHCANCLE_RESULT_TIME_OUT = -2;
	public static final int TECHRESEARCHCANCLE_RESULT_FIEF_ERROR = -3;
	public static final int TECHRESEARCHCANCLE_RESULT_BUILD_ERROR = -4;
	public static final int TECHRESEARCHCANCLE_RESULT_TECH_ERROR = -5;

	/**
	 * FAIL_BOX_FAILGAIN and FAIL_TIMEOUT are both 3, so they cannot be told apart. Failures here
	 * are both positive and negative.
	 */
	public static final int USEITEM_RESULT_SUCCESS = 0;
	public static final int USEITEM_RESULT_FAIL_NOENOUGH = 1;
	public static final int USEITEM_RESULT_FAIL_BOX_NOENOUGHCOND = 2;
	public static final int USEITEM_RESULT_FAIL_BOX_FAILGAIN = 3;
	public static final int USEITEM_RESULT_FAIL_TIMEOUT = 3;
	public static final int USEITEM_RESULT_FAIL_FIEFNULL = -1;
	public static final int USEITEM_RESULT_FAIL_BUILDNULL = -2;
	public static final int USEITEM_RESULT_VIPNOUSE = -3;

	/**
	 * Two result families share this block, and their values overlap. RESULT_HAS_NO_ITEM and
	 * RESULT_PREBUILDING_LVL are both -1, and RESULT_ERROR_FIEF and RESULT_AUTO_LURE are both 1. A
	 * code only means something next to the request it answers, and two names with the same value
	 * cannot both be case labels in one switch.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_BUILD_SUCCESS = 0;
	public static final int RESULT_AUTO_LURE = 1;
	public static final int RESULT_ERROR_FIEF = 1;
	public static final int RESULT_ERROR_BUILD = 2;
	public static final int RESULT_ERROR_BUILD_POSITION = 3;
	public static final int RESULT_CONDITION_NOENOUGH = 4;
	public static final int RESULT_QUEUE_FULL = 5;
	public static final int RESULT_CANCEL_CTRL_SUCCESS = 6;
	public static final int RESULT_HAS_NO_ITEM = -1;
	public static final int RESULT_PREBUILDING_LVL = -1;
	public static final int RESULT_HAS_NO_FIEF = -2;
	public static final int RESULT_PRETECH_LVL = -2;
	public static final int RESULT_CITY_NO_FREE_FIEF = -3;
	public static final int RESULT_PRECHAR_LVL = -3;
	public static final int RESULT_HAS_NO_CITY = -4;
	public static final int RESULT_PREPOP_LVL = -4;
	public static final int RESULT_THE_SAME_CITY = -5;
	public static final int RESULT_PRECITY_LVL = -5;
	public static final int RESULT_COIN_LESS = -6;
	public static final int RESULT_OTHER_ERROR = -6;
	public static final int RESULT_CAN_NOT_MOVE_BASEFIEF = -7;
	public static final int RESULT_FOOD_LESS = -7;
	public static final int RESULT_CAN_NOT_FIND_CITY = -8;
	public static final int RESULT_TRAINING = -8;
	public static final int RESULT_ALREADY_HAS_COLLAGE = -9;
	public static final int RESULT_NOT_YOUR_COUNTRY_CITY = -9;

	static int BUILD_COMMANDLIST_TYPE = 0;
	static final String BUILDTABNAME = "buildTabName";

	/**
	 * Like FONT_H, SCREEN_W, SCREEN_H and BH, this is read once when the class initializes. A
	 * later change in screen, font or resource size is not picked up.
	 */
	static final int lrH = BaseRes.getResHeight(1876, 0);
	static int button_Skillreturn[];
	static String IlluTip;
	static String IlluComString;
	static short IlluTipResId;
	static int IlluType;

	static long[] General_IDs;

	public static int[] garrisonAmounts;
	public static String[] garrisonNames;
	public static int garrisonAmount = 0;
	static int garrisonIdx = 0;
	public static String[] garrisonRoleNames;
	public static long[] garrisonRoles;
	public static long[] garrisonGenerals;
	public static byte[] garrisonSoldierTypes;
	public static int[] garrisonHead;
	public static String[] garrison_NameOri;
	public static byte[] garrison_IsEmploy;
	public static byte[] garrisonLevels;
	public static int garrisonMax;
	public static int soldierAmount;
}
