package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.baseAPI.BaseIO;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import scriptAPI.baseAPI.BaseInput;
import valneRen.gameHD.comUI.RollField;
import valneRen.data.ResIdMapping;
import valneRen.data.Army;
import valneRen.data.General;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseMath;
import valneRen.GameDef;
import valneRen.conn.PacketBuffer;
import valneRen.game.comUI.Command;
import valneRen.game.channel.Share;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;
import valneRen.data.ArmyAction;

/**
 * Every member is static, so one set of fief screen state is shared by all callers. Reopening a
 * screen sees whatever values the last use left behind.
 */
/**
 * Draws the fief building screens (upgrade, popup, removal, soldier adjust) from static state.
 * fiefIdx, fiefId and buildIdx must name the selected building before any draw method runs.
 */
/**
 * 封邑操作管理
 * 
 */
/**
 * All state is static, so each of these screens keeps a single shared set of values across frames.
 */
public class FiefManager {

   static final int FONT_H;
   static final int SCREEN_W;
   static final int SCREEN_H;

    // 字体高度
    static final int FontH = BasePaint.getFontHeight();
	/**
	 * These sizes are zero at class load. Nothing in these declarations derives them from the
	 * screen.
	 */
	static int BOX_W=0;
	static int BOX1_H=0;
	static int BOX2_H = 0;
	static int TabBOX1_H = 0;
	static int DETAILBOX_H = 0;
	static int BH = UtilAPI.getButtonHeight(8);

	static int panelH;
	/**
	 * This starts at -1, while cityId and sendFiefID start at 0.
	 */
	// 封地信息
	//封地管理列表
	static long fiefId = -1;
	/**
	 * Along with STATUS_MAINMENU through STATUS_SOLDIER, this takes 0 to 5. Further status codes
	 * declared below reach 11.
	 */
	public static final int STATUS_CUTOVER = 1;
	public static int status;				//0:主界面1:下一个(上一个)2:顶部tab菜单中的信息详细面板3:建筑界面 4:武将界面5:闲置武将6：驻守界面7伤兵营界面8:牢房界面9:远征界面10:插画界面11:雇佣界面
	static final int STATUS_MAINMENU = 0;
	static final int STATUS_INFO = 2;
	static final int STATUS_BUILD = 3;
	static final int STATUS_GENERAL = 4;
	static final int STATUS_SOLDIER = 5;
	//panel type
	static int mainMenuIdx = 0;//1-idle soldier list
    // Lable Panel 选中的Idx
    static int mainTabIdx = 0;
	/**
	 * Each row is a {_0, _1} pair of tab resource ids. Row 0 matches RESID_TAB_FIEF_INFO_0/_1, row
	 * 1 the BUILD pair, row 2 the SOLDIER pair and row 5 the DEF pair. Keep column order and the
	 * matching constants in step when editing.
	 */
	/**
	 * One pair of resource ids per tab. The row count is the number of tabs created.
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
	//----------------------fief info manager--------------------------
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
	/**
     * 辅助变量
     */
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

	//fief change name
	static String newName = "";
	static int isCreate;
	static int ChangeNameIdx = 0;

	// 修改城主名称
	static short[][] buttonListChangeName_res;
	//初始化领地改名的时候的资源
	static short[][][] buttonListChangeName_pos;
	static short[][][] buttonListChangeName_size;

	// 领地状态图标
	/**
     * 按钮变量
     */
	static short[] switchButtonPos;
	static short[] mainTabPos;
  static short[] contentTabPos = null;

	static short[] expedButtonPos;

	static short[] sceneButtonPos;
	static short[] fiefstate_returnpos;

	// 加载中按钮坐标
	static short[] loadingBtn;

	/**
     * 按钮变量
     */
	static short[] returnButtonPos;

	// 同一框大小
	static int RightBoxWidth;
	static int RightBoxHeight;

	// 离左右边界距离
	static short[] boxBakPos;

	// 具体状态
	// ====================== 酒馆
	//选择的主菜单是哪个，是info的还是choice
	static byte buildCheck_MainIdx;

	static int leftBoxHeight;
    /**
     * Each holds four values, passed in order to isPointerAction and initButtonSelect.
     */
    // 按钮标志位
    static int[] button_access, button_increase1, button_increase2,
            button_fiefstate, button_imgrate, button_fiefchangename, button_giveup;

	// 弹出框
	public static final byte MILISTATUS_SOLDIERINFO = 7;// 士兵资料
	/**
	 * The MILISTATUS_ codes declared in this class use 0 through 9 with no repeats. A new code has
	 * to avoid all ten, and it must fit in a byte.
	 */
	/**
     * 兵种状态
     */
	public static byte MiliStatus;

	public static final byte MILISTATUS_PROP = 4;
	public static final byte MILISTATUS_RECRUIT = 6;

	static long cityId;

	public static final byte MILISTATUS_RECRUITing = 5;

	static final byte MILISTATUS_LEVEL = 1;
	public static byte mili_mainidx = 0;
	static byte upStatus = 0;

	// 属性使用界面
	static int useItemNum = 0;
	/**
	 * Employ counts are short, so they range from -32768 to 32767.
	 */
	public static short CurEmployNum = 0;
	public static short TotalEmployNum = 0;// 总数
	static byte propInitType;
	static byte usePropIntoStatus;

	public static int PropStatus;

	static boolean isItemDown;
	public static boolean IsPressingSwitchBtn = false;

    static long sendFiefID;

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
	/**
	 * Raised by the silver mall around its initBuyDIR call.
	 */
	static boolean isSilverMall;
    static boolean isBuyUse;
	static String buyResult;

    static boolean isPage;

    //————————————————————建设类型—————————————————————————
    static int ItemType, ItemValueType;

   // 迁移列表显示下标 0 翻页列表    1  上页按钮   2下页按钮 3页码按钮  4 不选择
   static int PropType;

	static int UseExpMeoth = 0; // 属性使用方法
	public static byte reqItemMallSTA = 0;

	/**
	 * 购买道具
	 */
	//商城买道具
	public static int buyGoodId;

	static int em_totalpage = 0;
	static int[] buyItem;
	static boolean isMultiple;
	public static int curPage = 0;
	public static int pageMax = 0;

	// 征召界面
	static final short RESID_TAB_FIEF_SOLDIER_1 = 2196;
	static final short RESID_TAB_FIEF_SOLDIER_0 = 2197;

	static short[] return_btn;

    static int return_y;
	static short[] employLablePos;
	static long[] longID;

    /* 游说信息 */
    static short[] ProintDrenationButton;

	static int enterPort;

    static int adjustMax;
	static boolean adjustsure;
	static int adjustValue;
	static String adjust_textVal;
	static int em_curpage = 0;
	public static byte average_type = 0;
  static byte em_hire_checkidx;
	static int averValue;

	//========以下ID 刷新数据用

  

	 
	
	 /**
     * Index into Fief's per-fief arrays. fiefId is the separate long id sent in requests.
     */
	 static int fiefIdx;

	/** buildstatus 建筑状态 */
	static int buildstatus;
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

	static byte SchoolStatus;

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

	static int comListPanel;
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
    public static int ChooseHouseIdx;
	static final String Itemlist_infoTabName = "infotab";
	static final String Itemlist_SoldierQueName = "soldierque";
	static final String Itemlist_PrisonName = "prison";
	static final String Itemlist_IdleSoldier = "idlesoldier";

	// 撤职状态
	/**
     * 流程变量
     */
	static byte canceltype;

	static int[] RecruitQueue_IDs;
	/**
     * Index-aligned with Fief.getBarrackIds for the current building; runMilitaryCancel relies on
     * this when mapping a list row to a barrack id.
     */
	static byte[] RecruitQueue_State;
	 //==========================================================征兵
	 static int recruiting_maindix;
	static int Recruiting_IDx;
	static byte PropUse_MainIdx = 0;

	// 武将添加
	static final String employLable = "EmployLableName";
	static int employstatus;
	static byte[] EM_needlv;
	static int[] EM_needsliver;
	static int[] EM_Refresh_need;
	static boolean IsEM_Refresh_Check;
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
	static boolean IsEM_Hire_Check;
	static int[] EM_BoxPos;
	static int EM_BoxWidth;
	static long[] EM_CDStartTime;
	static long[] EM_CDtime;
	static byte[] EM_LV;
  static byte Em_fire_check_idx;
	static int[] button_Garrison;
	static int[] button_ItemlistUP;
	static int[] button_ItemlistDown;
	//hight level fief move
	static int[] button_ItemlistReturn;
	static int[] button_ItemlistGarrison;
	static int[] button_ItemlistPage;
	static long[] GoodIds;

	static int AdjustNum;
	static int AdjustMax = 0;
	static int AdjustSoldierType;
  public static byte AdjustType;
  static byte ExpelType;
	public static byte DetailSoldierId = 0;

	// 伤兵列表
	static final short COMMON_BAK = 1622;
	static int WoundList_Idx = 0;
	/**
	 * 伤员列表，主控菜单分类
	 */
	static int WoundList_MainIdx = 0, fiefMoveType = 0;
	static byte SoldierDetail_MainIdx = 0;

	// selected control: 0 garrison button, 1 general button, 2 garrison list, 3 hire button
	static byte Garrison_MainIdx = 0;

	static final String garrisonTab_itemlistName = "garrison";
	// 调整状态
	static final byte MILISTATUS_CHECK = 0;
	static final byte MILISTATUS_REMOVETYPE = 2;
	static final byte MILISTATUS_REMOVE = 3;

	static final byte MILISTATUS_CANCELRECRUIT = 8;
	static final byte MILISTATUS_AVER_RECRUIT = 9;

    // 研究台
    static byte Study_MainIdx;
	static byte owntech_mainidx;
	static final String itemlist_tech = "owntech";
    //---------按钮坐标-----------
    static short[] button_studyLevel;
	static short[] button_studyRemove;
	static short[] button_studyreturn;
	static final int STATUS_PRISONER = 8;
	static final int STATUS_WOUND = 7;// 伤兵
	/**
	 * 0 here means the item is not offered for that currency.
	 */
	static short[] PriceGolds;
	static short[] PriceSilvers;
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
	/** 伤兵处理状态 */
	static int WoundStatus;
	static byte wound_disType;
	static String wound_comNm;

	static byte wound_healtype = 0;
	static String woundheal_resume;
	static int woundheal_soldierid;
	static int woundhealnum;
	static byte[] Wound_IDs;
	/** 关押埠相关 */
	static long[] Prison_IDs;
	static int HouseType;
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
	public static int idleSoldierStatus;
	static int idleSoldierIdx;
    static int[] Stages;

	// mainPanel
	static short GarrisonItemPanelH;
	static int PrisonPanelH;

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

	/** 驻防部队状态 */
	static int GarrisonStatus;

  static long GarrisonPopupId;

  static long GarrisonKingid;

	static short[] PropItemIconRes;
	static int[] PropItemQuan;
	static String[] PropItemName;
	static String[] PropItemDesc;
	//道具数据
	static short[] PropItemIdS;

	static byte[] StudeyItem_IDs;
	static byte[] Studying_IDs;

	static final int STATUS_PROINTERDRENATION = 10;
	static int StudyItemList_Idx;
	static short[] StudyDetailPos;
	static int StudyDetailMainIdx = 0;
    static int StudyItem_PanelH;

	static final int TECHSTATUS_MAINMENU = 0;
	static final int TECHSTATUS_DETAIL = 1;
	static int TechStatus;
	static int ChangeNamePropNum = 0;

	static int[] City_FIFFMAX;
	static int[] City_FIEFNUM;
    //-------------------绘制城池相关-------------------------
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

	static int PrisonList_Idx;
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

    public static byte BUYSTATUS;

	static boolean IsEM_Fire_Check;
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

	/**
     * Indexed by the selected row of the militay list.
     */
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

   static int BUILD_COMMANDLIST_TYPE;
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
	//illutration
	static int IlluType;

	static long[] General_IDs;

	public static int[] garrisonAmounts;
	public static String[] garrisonNames;
	public static int garrisonAmount = 0;
	static int garrisonIdx;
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
	static byte BuildCancle_Type = 0;

	/***
	 * 选择道具
	 *
	 */
	static int PropIdx = 0;

	static int employLableIdx = -1;

	static void choosedBuildTab() {
		status = 3;
		// The build state must be set up before jumping to the selected building's view.
		initBuild();
		buildStatusJump(fiefId, buildIdx);
	}

	static void choosedGarrisonTab() {
		int i = 3;
		// 游民不可操作
		if (Expedition.GarrisonType == 1 && Role.getCountryDutytype() == 5) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(827,
					"di_\u63d0\u793a\u6e38\u6c11\u64cd\u4f5c", null));
		} else if (Expedition.GarrisonType != 1
				&& Role.getCountryDutytype() == 5
				&& !Fief.isCurFiefOwner(fiefId)) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(827,
					"di_\u63d0\u793a\u6e38\u6c11\u64cd\u4f5c", null));
		} else if (Garrison_MainIdx == 0) {
			// Type 0 garrisons the current fief. Otherwise the city garrison is used, and a fief
			// that is no longer live is cleared before the expedition opens.
			if (Expedition.GarrisonType == 0) {
				status = 6;
				Expedition.setCurFief(fiefId);
				Expedition.initExped(null, 6, fiefId, Fief.getName(Fief.getIdx(fiefId)));
			} else {
				CityManager.status = CityManager.STATUS_GARRISON;
				if (!Expedition.isFiefLive(Expedition.fiefId)) {
					Expedition.clearExpedFief();
				}
				Expedition.initExped(null, 5, CityManager.cityId,
						valneRen.data.City.getNames(CityManager.cityId));
			}
			GarrisonStatus = 0;
		} else if (Garrison_MainIdx == 1) {
			int showResidePermission = valneRen.data.City.getShowResidePermission(CityManager.cityId);

			// 城池驻扎权限换算为所需官职等级
			switch (showResidePermission) {
			case 2:
			case 3:
				showResidePermission = 2;
				break;
			case 4:
			case 5:
				showResidePermission = 3;
				break;
			case 6:
			case 7:
				showResidePermission = 4;
				break;
			case 8:
				showResidePermission = 5;
				break;
			}
			Role.getCountryDutytype();
			// 官职类型对应的官职等级
			int[] dutytypes = { 5, 4, 3, 2, 1, 0 };

			if (Expedition.GarrisonType != 1 || Role.getCountryDutytype() != 5) {
				// For a city garrison, anyone who is not the city owner and whose rank is below
				// the requirement gets a tip. For example, permission 6 needs rank 4, so type 1
				// passes and type 2 fails.
				if (!Role.getName().equals(valneRen.data.City.getCityOwners(CityManager.cityId))
						&& dutytypes[Role.getCountryDutytype()] < showResidePermission
						&& Expedition.GarrisonType == 1
						&& Role.getCountryDutytype() != 5) {// 官职太低
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(828,
							"di_\u63d0\u793a\u5b98\u804c\u592a\u4f4e", null));
				} else if (garrisonGenerals != null) {
					if (Expedition.GarrisonType == 0) {
						status = 6;
					} else {
						CityManager.status = CityManager.STATUS_GARRISON;
					}

					GarrisonStatus = 4;

					initComListChoose(3, 0);
				}
			}
		} else if (Garrison_MainIdx == 2) {
			// A -1 role marks an empty slot, and nothing happens for it.
			if (garrisonRoles[garrisonIdx] != -1L) {
				int showResidePermission = valneRen.data.City.getShowResidePermission(CityManager.cityId);

				// 城池驻扎权限换算为所需官职等级
				switch (showResidePermission) {
				case 2:
				case 3:
					i = 2;
					break;
				case 4:
				case 5:
					break;
				case 6:
				case 7:
					i = 4;
					break;
				case 8:
					i = 5;
					break;
				default:
					i = showResidePermission;
					break;
				}
				Role.getCountryDutytype();
				// 官职类型对应的官职等级
				int[] dutytypes = { 5, 4, 3, 2, 1, 0 };

				if ((Expedition.GarrisonType != 1 || Role.getCountryDutytype() != 5)
						&& (Role.getName().equals(valneRen.data.City.getCityOwners(CityManager.cityId))
								|| dutytypes[Role.getCountryDutytype()] >= i
								|| Expedition.GarrisonType != 1
								|| Role.getCountryDutytype() == 5)) {
					if (Expedition.GarrisonType == 0) {
						status = 6;
					} else {
						CityManager.status = CityManager.STATUS_GARRISON;
					}
					GarrisonStatus = 10;
					sendFiefName = Fief.getName(Fief.getIdx(fiefId));
					initGarrisonPopup(garrisonGenerals[garrisonIdx],
							garrisonRoles[garrisonIdx], 0);
				}
			}
		} else if (Garrison_MainIdx == 3 && PageMain.getStatus() == PageMain.STATUS_FIEF) {
			// The employ tab resets to its first label before the request.
			employLableIdx = 0;
			reqEmployInfo(fiefId);
		}
	}

	static void choosedIdleSoldierTab() {
		status = 5;
		initIdleSoldier();
	}

	static void choosedInfoTab() {
		UIHandler.isDrawAlph = true;
		if (infoTabIdx == 0) {
			long cityId = Fief.getCityId(fiefIdx);
			int detailLoaded = valneRen.data.City.isDetailLoaded(cityId);
			// 0 opens the city page at once. 1 asks the server for the city and shows a connecting
			// tip. Any other value does nothing.
			if (detailLoaded == 0) {
				PageMain.setStatus(PageMain.STATUS_CITY);
				CityManager.init();
				CityManager.setCurCity(cityId);
			} else if (detailLoaded == 1) {
				CityManager.reqCityInfo(0, cityId, null);
				CityManager.setReqCityInfoType(1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188,
						"di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
			}
		} else if (infoTabIdx == 1) {
			status = 2;
			InfoStatus = 2;
			initProp(7, 4610);
		} else if (infoTabIdx == 2) {
			status = 2;
			InfoStatus = 2;
			initProp(8, 4612);
		} else if (infoTabIdx == 3) {
			status = 2;
			initInfo(4);
		} else if (infoTabIdx == 4) {
			// Fief index 0 cannot be moved, renamed or abandoned, so tabs 4–6 show a tip for it
			// instead.
			if (fiefIdx == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(705,
						"di_\u63d0\u793a\u57fa\u5730\u8fc1\u5c01", null), 1);
			} else {
				initProp(10, 4626);
				InfoStatus = 2;
				status = 2;
			}
		} else if (infoTabIdx == 5) {
			if (fiefIdx == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(706,
						"di_\u63d0\u793a\u57fa\u5730\u6539\u540d", null), 1);
			} else {
				status = 2;
				initInfo(0);
			}
		} else if (infoTabIdx == 6) {
			if (fiefIdx == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(707,
						"di_\u63d0\u793a\u57fa\u5730\u653e\u5f03", null), 1);
			} else {
				status = 2;
				InfoStatus = 6;
				initInfoQuit();
			}
		}
	}

	static void choosedPrisonerTab() {
		status = 8;
		GeneralManage.initPrison(Prison_IDs[PrisonList_Idx], 1);
	}

	static void choosedWoundedSoldierTab() {
		if (WoundList_MainIdx == 0) {
			UIHandler.isDrawAlph = true;
			WoundStatus = 6;
			initWoundPopup();
			WoundList_Idx = ItemList.getSelectIdx("woundlist");
			// Wound_IDs holds bytes, and the selected list row picks the soldier id.
			woundheal_soldierid = Wound_IDs[WoundList_Idx];
		} else if (WoundList_MainIdx == 1) {
			if (wound_comNm.equals("woundlist_healall")) {
				wound_healtype = 2;
				WoundStatus = 8;
				// With -1 for both the soldier and the count, the cure applies to all wounded
				// soldiers.
				woundhealnum = -1;
				reqHurtSoldierCurePreInfo(fiefId, -1, -1);
				initWoundHeal(2,
						SentenceExtraction.getSentenceByTitle(836, "di_\u73b0\u6709\u94dc\u94b1", null)
								+ Role.getCoin() + "\n"
								+ SentenceExtraction.getSentenceByTitle(837, "di_\u73b0\u6709\u9ec4\u91d1", null)
								+ Player.getGold() + "\n"
								+ SentenceExtraction.getSentenceByTitle(838, "di_\u6cbb\u7597\u8bf7\u6c42", null));
			} else if (wound_comNm.equals("woundlist_dismissall")) {
				wound_disType = 1;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(839,
						"di_\u63d0\u793a\u9063\u6563\u5168\u90e8", null), 0);
				WoundStatus = 9;
			} else if (wound_comNm.equals("woundlist_illu")) {
				WoundStatus = 4;
				initIllu(1,
						SentenceExtraction.getSentenceByTitle(840, "di_\u8bf4\u660e\u4f24\u5175", null),
						(short) 219);
			}
		}
		// This runs after every branch, so the wound page opens even when no branch matched.
		status = 7;
	}

	public static void coinAddResult(String s) {
		byte result = BaseIO.readByte(s);
		if (result == -1) {
			Fief.loadFiefs(s);
			valneRen.data.City.loadCityBaseInfo(s);
		} else if (result == 0) {
			Depot.loadDepot(s);
			// Depot data comes first in the reply, then the fief id, then the new coin bonus. The
			// bonus and fief state are read only when the id matches a known fief.
			int idx = Fief.getIdx(BaseIO.readLong(s));
			if (idx >= 0) {
				Fief.setCoinAdd(idx, BaseIO.readShort(s));
				Fief.flushFiefState(idx, s);
			}
		}
		// Only result 0 counts as success. Result -1 reloads the fiefs and city base info but
		// still shows the failure tip.
		if (result == 0) {
			// 增产档位：0=25%，1=50%，2=100%
			int plusType = 0;
			String tip = SentenceExtraction.getSentenceByTitle(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7",
					null) + "25%";
			Item.getType(Fief.getCoinPlusItemActType(1));
			// The used prop sets the shown boost. Items 105 and 106 give 50% (plusType 1), 353
			// gives 100% (plusType 2), and any other item gives 25% (plusType 0).
			if (PropItemIdS[PropIdx] != 105 && PropItemIdS[PropIdx] != 106) {
				if (PropItemIdS[PropIdx] == 353) {
					tip = SentenceExtraction.getSentenceByTitle(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7",
							null) + "100%";
					plusType = 2;
				}
			} else {
				tip = SentenceExtraction.getSentenceByTitle(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7",
						null) + "50%";
				plusType = 1;
			}
			UtilAPI.initComTip(tip + "\n" + SentenceExtraction.getSentenceByTitle(1805,
					"di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + ":"
					+ UtilAPI.secondToClockType(Fief.getCoinPlusTime(fiefIdx, plusType)) + "\n");
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(902, "di_\u63d0\u793a\u589e\u4ea7\u5931\u8d25",
					null));
		}
	}

	public static void destroy() {
		valneRen.game.comUI.Command.destroy();
		valneRen.game.comUI.CommandList.destroy();
		ItemList.destroy();
	}

	public static void destroyTech() {
	}

	public static void draw() {
		UIHandler.drawBakBufImage();
		// The main menu (0) and the expedition view (9) draw without the first-level frame.
		if (status != 0 && status != 9) {
			UIHandler.drawFirstLevelUI();
		}
		if (UIHandler.isDrawAlph) {
			// On the main menu the overlay is still drawn this frame, then turned off for the
			// next.
			if (status == 0) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH());
		}
		if (status == 0) {
			drawMainMenu();
		} else if (status == 1) {
			drawComListChoose();
		} else if (status == 2) {
			drawInfo();
		} else if (status == 3) {
			drawBuild();
		} else if (status == 4) {
			GeneralManage.draw();
		} else if (status == 5) {
			drawIdleSoldier();
		} else if (status == 6) {
			drawGarrison();
		} else if (status == 7) {
			drawWound();
		} else if (status == 8) {
			GeneralManage.drawPrison();
		} else if (status == 9) {
			Expedition.draw();
		} else if (status == 10) {
			UIHandler.drawIllu();
		} else if (status == 11) {
			drawEmploy();
		}
		// The tip is drawn last so it covers the page. For status 9 the expedition's bottom tip
		// goes under it.
		if (UtilAPI.isTip) {
			if (status == 9) {
				Expedition.drawTipBottom();
			}
			UtilAPI.drawComTip();
		}
	}

	static void drawBuild() {
		// When the client UI limit is set and the page status is 9, the overlay is skipped.
		if (UIHandler.isDrawAlph && (UIHandler.getClientUiLimite() == 0 || PageMain.getStatus() != PageMain.STATUS_NEWFIEF_MAP)) {
			BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH());
		}
		if (buildstatus == 1) {
			drawBuildPopupMenu();
		} else if (buildstatus == 3) {
			// House types below 3 share one layout, 3 is the school, and types above 3 are
			// military.
			if (HouseType < 3) {
				drawComBuild();
			} else if (HouseType == 3) {
				drawSchool();
			} else {
				drawMilitary();
			}
		} else if (buildstatus == 4) {
			drawBuildHouse();
		} else if (buildstatus == 5) {
			drawProp();
		} else if (buildstatus == 6) {
			drawBuildCancle();
		} else if (buildstatus == 20) {
			UtilAPI.drawComTip();
		}
	}

	static void drawBuildCancle() {
		UIHandler.drawNewSecondUI((short) 321);
		String[] texts = {
				SentenceExtraction.getSentenceByTitle(2229, "di_\u53d6\u6d88\u5347\u7ea7\u5efa\u7b51",
						null),
				SentenceExtraction.getSentenceByTitle(2154, "di_\u53d6\u6d88\u62c6\u9664", null) };
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		BasePaint.setColor(5242587);
		// BuildCancle_Type picks the text: 0 for cancelling an upgrade, 1 for cancelling a
		// demolition. Other values are out of range.
		BasePaint.drawStringRect(texts[BuildCancle_Type], UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20);
		valneRen.game.comUI.CommandList.draw("cancelbuild", true);
	}
    static byte ChooseHouse_MainIdx = 0; //1建造按钮
    /**
     * Building types offered in the build list, in display order. The list position,
     * ChooseHouseIdx, is the index into this array.
     */
    public static short[] ChooseHouseType = new short[]{1, 2, 3, 4, 5, 6, 8};

    /**
     * Draws the detail view of one built building. HouseType must be 0, 1 or 2, because it indexes
     * the three-entry title array and the three-entry add array, and anything else throws. Only
     * those three values get an effect block below the description.
     */
    static void drawBuildCheck() {
        //建筑名称
        UIHandler.drawNewSecondUI(new short[]{8283, 8857, 8862}[HouseType]);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        valneRen.game.comUI.CommandList.draw("checkhouse", (buildCheck_MainIdx == 1));
        // Element 5 of the scroll info is used as the scroll offset. The description is drawn that
        // many pixels higher, and the clip hides what moves above the box.
        short pos = valneRen.game.comUI.InfoPanel.getPosInfo("buildcheck")[5];
        int posY = UIHandler.NewSUIMainBakPos[4] + 5 + 10;
        int posX = UIHandler.NewSUIMainBakPos[0] + 5;
        byte lv = Fief.getBuildLevels(fiefIdx, buildIdx);
        String[] add = {SentenceExtraction.getSentenceByTitle(750, "di_\u589e\u94dc\u91cf", null), // "增铜量"
                SentenceExtraction.getSentenceByTitle(751, "di_\u589e\u4eba\u9650", null), // "增人限"
                SentenceExtraction.getSentenceByTitle(752, "di_\u589e\u7cae\u91cf", null), // "增粮量"
        };
        byte type = Fief.getBuildType(fiefIdx, buildIdx);
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(type, lv), 0);
        int iw = BaseRes.getResWidth(icon, 0);
        int ih = BaseRes.getResHeight(icon, 0);
        BaseRes.drawPng(icon, posX, posY, 0);
        UtilAPI.drawString(Fief.getBuildName(type) + lv + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null), posX + iw + 5, posY, 0, 0xF9FF37);
        // The line is placed so its bottom lines up with the icon's bottom: posY + ih - FONT_H.
        UtilAPI.drawString(add[HouseType], posX + iw + 5, posY + ih - FONT_H, 0, 0xCCCCCC);

        posY += ih + 5;
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + 5, posY - 3, 10, UIHandler.NewSUIMainBakPos[2] - 10, -1, false);
        valneRen.game.comUI.InfoPanel.drawScroll("buildcheck", (UIHandler.NewSUIMainBakPos[2] + UIHandler.NewSUIMainBakPos[0]) - 10, posY, BOX2_H);
        // The caller's clip is saved here and restored at the end. Without the restore, everything
        // painted after this view would stay cut to the text box.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(posX, posY, UIHandler.NewSUIMainBakPos[2] - 10, BOX2_H);
        BasePaint.setColor(0x32C859);
        // The returned y is where the description text ends. The effect lines start there, so they
        // scroll together with the description.
        int y = BasePaint.drawStringRect(Fief.getBuildDec(type), posX, posY - pos, posX, posY, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H - 20 - ih);
        // Every row sits FONT_H below the previous one, starting at y. The coin and grain blocks
        // use six rows and the dormitory block uses four.
        if (HouseType == 0) {//铸币 
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(753, "di_\u5efa\u7b51\u6548\u679c", null), posX, y, 0, 0x32C859); // "建筑效果"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1919, "di_\u6807\u9898\u94dc\u94b1", null) + "+" + Fief.getBuildCoinAdd(HouseType, lv) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", null), posX, y + FONT_H, 0, 0x32C859); // "铜钱"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(754, "di_\u5c01\u5730\u4ea7\u94b1", null), posX, y + FONT_H * 2, 0, 0x32C859); // "封地产钱"
            UtilAPI.drawString(Fief.getCoinAdd(fiefIdx) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", null), posX, y + FONT_H * 3, 0, 0x32C859);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2198, "di_\u603b\u4ea7\u94b1", null), posX, y + FONT_H * 4, 0, 0x32C859); 
            UtilAPI.drawString(Role.getCoinAdd() + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", null), posX, y + FONT_H * 5, 0, 0x32C859);
        } else if (HouseType == 1) {//宿舍 
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(753, "di_\u5efa\u7b51\u6548\u679c", null), posX, y, 0, 0x32C859); // "建筑效果"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2158, "di_\u4eba\u53e3\u4e0a\u9650", null) + "+" + Fief.getBuildPolulationAdd(HouseType, lv), posX, y + FONT_H, 0, 0x32C859); // "人口上限"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(755, "di_\u4eba\u53e3\u5360\u7528", null), posX, y + FONT_H * 2, 0, 0x32C859); // "人口占用"
            UtilAPI.drawString(Role.getPopulation() + "/" + Role.getPopulationMax(), posX, y + FONT_H * 3, 0, 0x32C859);
        } else if (HouseType == 2) {//农场 
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(753, "di_\u5efa\u7b51\u6548\u679c", null), posX, y, 0, 0x32C859); // "建筑效果"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_\u4ea7\u91cf", null) + Fief.getBuildFoodAdd(HouseType, lv) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", null), posX, y + FONT_H, 0, 0x32C859);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(756, "di_\u5c01\u5730\u4ea7\u7cae", null), posX, y + FONT_H * 2, 0, 0x32C859); // "封地产粮"
            UtilAPI.drawString(Fief.getFoodAdd(fiefIdx) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", null), posX, y + FONT_H * 3, 0, 0x32C859);
            UtilAPI.drawString("\u3010" + SentenceExtraction.getSentenceByTitle(1786, "di_\u6807\u9898\u603b\u4ea7\u7cae", null) + "\u3011", posX, y + FONT_H * 4, 0, 0x32C859);
            UtilAPI.drawString(Role.getFoodAdd() + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", null), posX, y + FONT_H * 5, 0, 0x32C859);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Draws the build dialog for the entry selected by ChooseHouseIdx. Every value is shown as it
     * would be at level 1.
     */
    static void drawBuildHouse() {
        UtilAPI.drawBox(0x18, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 0x2907, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("choosehouse");
        int posY = UIHandler.NewSUIMainBakPos[4] + 5;
        int add = UIHandler.LableH;
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, posY + add, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
        InfoPanel.drawScroll("choosehouse", UtilAPI.ComSecondUI_X + BOX_W - 5, posY + add + 5, BOX1_H - 10);
        valneRen.game.comUI.CommandList.draw("buildHouse", (ChooseHouse_MainIdx == 1));
        short pos = valneRen.game.comUI.InfoPanel.getPosInfo("choosehouse")[5];
        int posX = UIHandler.NewSUIMainBakPos[0] + 10;
        int[] clip = BasePaint.getClip();
        //choosehouse
        BasePaint.setClip(UIHandler.NewSUIMainBakPos[0] + 5, posY + add, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H - 10);
        //绘制建造信息
        posY += add + (5 - pos + 5);

        // ChooseHouseIdx must stay within 0..6, the length of ChooseHouseType, or this index
        // throws.
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(ChooseHouseType[ChooseHouseIdx], 1), 0);
        BaseRes.drawPng(icon, posX, posY, 0);
        BasePaint.setColor(UIHandler.SysFontColor[2]);
        short type = ChooseHouseType[ChooseHouseIdx];
        BasePaint.drawStringRect(Fief.getBuildDec(type), BaseRes.getResWidth(icon, 0) + posX + 10,
                posY, BaseRes.getResWidth(icon, 0) + posX + 10, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 20 - BaseRes.getResWidth(icon, 0) - 10, BaseRes.getResHeight(icon, 0) + 10);
        posY += (BaseRes.getResHeight(icon, 0) + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + 10, posY, 10, UIHandler.NewSUIMainBakPos[2] - 20, "", false);
        posY += 10;
        BaseRes.drawPng(2485, posX, posY, 0);
        posY += BaseRes.getResHeight(2485, 0);
        
        String[] costInfo = new String[]{SentenceExtraction.getSentenceByTitle(739, "di_\u9700\u8981\u7cae\u98df", null),
                SentenceExtraction.getSentenceByTitle(740, "di_\u9700\u8981\u94dc\u94b1", null),
                SentenceExtraction.getSentenceByTitle(741, "di_\u524d\u63d0\u5efa\u7b51", null),
                SentenceExtraction.getSentenceByTitle(742, "di_\u5efa\u9020\u65f6\u95f4", null)};
        String noneStr = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null);
        // A prerequisite type of -1 means the building has none, so the "none" text is shown
        // instead of a building name.
        String buildName = Fief.getBuildPreType(type, 1) != -1 ? Fief.getBuildName(Fief.getBuildPreType(type, 1)) : noneStr;
        // This array must stay in the same order and length as costInfo: food, coin, prerequisite,
        // time. The loop at the end pairs needinfo[i] with costInfo[i].
        String[] needinfo = new String[]{
                Fief.getBuildUpgradeNeed_food(type, 1) + "",
                Fief.getBuildUpgradeNeed_coin(type, 1) + "",
                Fief.getBuildPreLevel(type, 1) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + buildName, //级 
                UtilAPI.secondToClockType(Fief.getBuildUpgradeNeed_time(type, 1))
        };
        // Counts the bonus and unlock lines drawn so far. Each line goes one font height lower,
        // and the cost block below is pushed down by the same count.
        byte lineC = 0;
        //建造加成：粮食、铜钱、人口
        if (Fief.getBuildFoodAdd(type, 1) > 0) {
            BasePaint.setColor(0x7EFA83);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(743, "di_\u7cae\u98df\u4ea7\u91cf", null), posX, posY, 0);
            BasePaint.setColor(0xF9FF37);
            BasePaint.drawString(Fief.getBuildFoodAdd(type, 1) + "", posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(743, "di_\u7cae\u98df\u4ea7\u91cf", null)) + 5 + 10, posY, 0);
            ++lineC;
        }

        if (Fief.getBuildCoinAdd(type, 1) > 0) {
            BasePaint.setColor(0x7EFA83);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            BasePaint.setColor(0xF9FF37);
            BasePaint.drawString(Fief.getBuildCoinAdd(type, 1) + "", posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", null)) + 5 + 10, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        }
        if (Fief.getBuildPolulationAdd(type, 1) > 0) {
            BasePaint.setColor(0x7EFA83);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(729, "di_\u4eba\u53e3\u52a0\u6210", null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            BasePaint.setColor(0xF9FF37);
            BasePaint.drawString(Fief.getBuildPolulationAdd(type, 1) + "", posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", null)) + 5 + 10, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        }

        BasePaint.setColor(0x7EFA83);
        // These checks use the list position, not the building type. Positions 2 to 6 each add one
        // unlock line, and positions 0 and 1 add none.
        if (ChooseHouseIdx == 2) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(745, "di_\u63d0\u5347\u79d1\u6280", null) , posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 3) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(746, "di_\u53ef\u62db\u6c11\u5175", null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 4) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(747, "di_\u53ef\u62db\u5f13\u5175", null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 5) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(748, "di_\u53ef\u62db\u5f29\u8f66", null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 6) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(749, "di_\u53ef\u62db\u8f7b\u9a91", null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        }

        BasePaint.setColor(0x7EFA83);
        BaseRes.drawPng(2484, posX, posY + BasePaint.getFontHeight() * lineC + 5, 0);
        // Moves past the divider image, a 10 px gap and all lineC rows, so the cost rows never
        // overlap the bonus rows.
        posY += BaseRes.getResHeight(2485, 0) + 10 + lineC * BasePaint.getFontHeight();
        for (int i = 0; i < costInfo.length; ++i) {
            BasePaint.drawString(costInfo[i], posX, posY + BasePaint.getFontHeight() * i, 0);
        }
        BasePaint.setColor(0xF9FF37);
        for (int i = 0; i < costInfo.length; ++i) {
            // Every value is placed the width of the same label plus 25 px from posX. This puts
            // all cost values in one column, whatever the width of their own labels.
            BasePaint.drawString(needinfo[i], posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", null)) + 5 + 20, posY + BasePaint.getFontHeight() * i, 0);
        }
        // Restores the clip saved before the scrolled content was drawn.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
	
	/**
	 * func void drawBuildLevelBuild()|描述功能|升级建筑页面
	 */
	static void drawBuildLevelBuild() {
		
		byte type = Fief.getBuildType(fiefIdx, buildIdx);
		// Nothing to draw once the building is at its maximum level
		if (Fief.getBuildLvMax(fiefId, type) == Fief.getBuildLevels(fiefIdx,
				buildIdx)) {
			return;
		}
		UIHandler.drawNewSecondUI((short) 8902);
		int fengexian_h = BaseRes.getResHeight(2487, 0);
		BaseRes.drawPng(2487, UIHandler.NewSUIMainBakPos[0]+5,
				UIHandler.NewSUIMainBakPos[4]+5, 0);

		BaseRes.drawPng(2486, UIHandler.NewSUIMainBakPos[0]+5,
				UIHandler.NewSUIMainBakPos[4] + 5 + fengexian_h + BOX1_H
						+ 10, 0);

		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5+fengexian_h+5,
				UIHandler.NewSUIMainBakPos[2]-10,
				BOX1_H);
		
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5+fengexian_h*2+BOX1_H+15,
				UIHandler.NewSUIMainBakPos[2] -10,
				BOX2_H);
		InfoPanel.drawScroll("levelbuild", (UIHandler.NewSUIMainBakPos[0]
				+ UIHandler.NewSUIMainBakPos[2] -10),UIHandler.NewSUIMainBakPos[4]+10+BOX1_H+fengexian_h*2, BOX2_H-10);
		
		InfoPanel.drawScroll("levelbuild1", (UIHandler.NewSUIMainBakPos[0]
				+ UIHandler.NewSUIMainBakPos[2] -10),UIHandler.NewSUIMainBakPos[4]+10+fengexian_h, BOX1_H-10);
		
		valneRen.game.comUI.CommandList.draw("buildlevel", buildLevelUP_MainIdx == 2);
		byte level = Fief.getBuildLevels(fiefIdx, buildIdx);
		// The height left after two text rows is split into three equal gaps (above, between,
		// below). For example, BOX1_H 100 and FONT_H 20 give a gap of 20. If BOX1_H is less than
		// 2*FONT_H, the gap is negative and the rows overlap.
		int lineGap = (BOX1_H - FONT_H * 2) / 3;
		int posX = UIHandler.NewSUIMainBakPos[0] + 10;
		short i_posY1 = InfoPanel.getPosInfo("levelbuild1")[5];
		// Subtracting the scroll offset makes the text move up as the panel scrolls. The clip set
		// below hides whatever leaves the box.
		int posY = UIHandler.NewSUIMainBakPos[4] + 5 +fengexian_h-i_posY1+5;
		// The caller's clip is saved here and restored after the first box is drawn, so later
		// drawing is not cut to this box.
		int[] clip = BasePaint.getClip();
		 BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5+fengexian_h+5,UIHandler.NewSUIMainBakPos[2]-10,BOX1_H);
		// Types 0 to 3 each index one entry of lvs_titles. Any other type is drawn as a training
		// building, showing its queue size and trainable soldiers.
		if (type <= 3) {
			String lvs_titles[] = new String[] {
					SentenceExtraction.getSentenceByTitle(744, "di_铜钱产量",
							null),
					SentenceExtraction.getSentenceByTitle(2158, "di_人口上限",
							null),
					SentenceExtraction.getSentenceByTitle(743, "di_粮食产量",
							null),
					SentenceExtraction.getSentenceByTitle(816, "di_科技限级",
							null) };
			int[] values = new int[] { 0, 0 };
			if (type == 0) {
				values[0] = Fief.getBuildCoinAdd(type, level);
				values[1] = Fief.getBuildCoinAdd(type, level + 1);
			} else if (type == 1) {
				values[0] = Fief.getBuildPolulationAdd(type, level);
				values[1] = Fief
						.getBuildPolulationAdd(type, level + 1);
			} else if (type == 2) {
				values[0] = Fief.getBuildFoodAdd(type, level);
				values[1] = Fief.getBuildFoodAdd(type, level + 1);
			} else if (type == 3) {
				values[0] = level;
				values[1] = level + 1;
			}

			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(817, "di_当前", null),
					posX, posY+lineGap, 0,
					14191691);
			
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(818,
					"di_下级", null), posX, posY+FONT_H+(lineGap*2), 0,
					14191691);
			
			UtilAPI.drawString(lvs_titles[type],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(817, "di_当前", null))
							+5, posY+lineGap, 0, 8321219);

			UtilAPI.drawString(lvs_titles[type],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(818, "di_下级", null))
							+5, posY+FONT_H+(lineGap*2), 0, 8321219);

			UtilAPI.drawString("" + values[0],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(817, "di_当前", null)
									+ lvs_titles[type]) + 15,
					posY+lineGap, 0, 16383799);

			UtilAPI.drawString("" + values[1],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(818, "di_下级", null)
									+ lvs_titles[type]) + 15,
					posY + FONT_H+(lineGap*2), 0, 16383799);
		} else {
			int curX = posX;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(817,
					"di_当前", null), curX, posY+lineGap, 0,
					14191691);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(817, "di_当前", null));

			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1804,
					"di_标题征兵队列", null)
					+ ":"
					+ Fief.getBuildMaxQueueNum(type, level), curX, posY+lineGap, 0,
					8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(1804, "di_标题征兵队列", null)
					+ ":" + Fief.getBuildMaxQueueNum(type, level)) + 20;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(819,
					"di_可招兵种", null)
					+ ":", curX, posY+lineGap, 0, 8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(819, "di_可招兵种", null)
					+ ":") + 5;
			BasePaint.setColor(16383799);
			int count = 0;
			String str_soldier[] = new String[Soldier.getIds().length];
			for (int j = 0; j < Soldier.getIds().length; j++) {
				// A soldier counts when its training building is this type and the current level
				// meets its required level.
				if (level >= Soldier.getTrainBuildingLevel(Soldier.getIds()[j])
						&& type == Soldier.getTrainBuildings(Soldier
								.getIds()[j])) {
					str_soldier[j] = Soldier.getName(Soldier.getIds()[j]);
					++count;
				} else
					str_soldier[j] = null;
			}

			UtilAPI.drawString("" + count, curX, posY+lineGap, 0,
					16383799);

			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(818,
					"di_下级", null), posX, posY+FONT_H+(lineGap*2), 0,
					14191691);
			curX = posX + BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(818, "di_下级", null));

			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1804,
					"di_标题征兵队列", null)
					+ ":"
					+ Fief.getBuildMaxQueueNum(type, level + 1), curX, posY + FONT_H+(lineGap*2), 0,
					8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(1804, "di_标题征兵队列", null)
					+ ":" + Fief.getBuildMaxQueueNum(type, level + 1)) + 20;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(819,
					"di_可招兵种", null)
					+ ":", curX, posY + FONT_H+(lineGap*2), 0,
					8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(819, "di_可招兵种", null)
					+ ":") + 5;
			BasePaint.setColor(16383799);
			 count = 0;
			for (int j = 0; j < Soldier.getIds().length; j++) {
				// Same count as above, but for level+1, to preview what the next level unlocks.
				if (level+1 >= Soldier.getTrainBuildingLevel(Soldier.getIds()[j])
						&& type == Soldier.getTrainBuildings(Soldier
								.getIds()[j])) {
						++count;
						str_soldier[j] = Soldier.getName(Soldier.getIds()[j]);
				}  else
					str_soldier[j] = null;
			}
			UtilAPI.drawString("" + count, curX, posY + FONT_H+(lineGap*2), 0,
					16383799);
		}
		 BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
		 // Scroll offset of the second box, applied to every row drawn in it.
		 int i_posY = InfoPanel.getPosInfo("levelbuild")[5];
		// 需要的资源或条件，及建造时间

		int oposY = UIHandler.NewSUIMainBakPos[4] + 5+fengexian_h*2+BOX1_H + 5 + 15;
		int img_h= BaseRes.getResHeight(1989, 0);
		
		// The order must match content below: row x of need labels row x of content. The clock
		// icon check depends on build time staying at index 4.
		String[] need = new String[] {
				SentenceExtraction.getSentenceByTitle(739, "di_需要粮食", null)
						+ ":",
				SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱", null)
						+ ":",
				SentenceExtraction.getSentenceByTitle(741, "di_前提建筑", null)
						+ ":",
				SentenceExtraction.getSentenceByTitle(820, "di_前提科技", null),
				SentenceExtraction.getSentenceByTitle(742, "di_建造时间", null)
						+ ":" };
		
		int[] clips = BasePaint.getClip();
		BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+5,oposY-5, UIHandler.NewSUIMainBakPos[2]-10,BOX2_H);
		 BasePaint.setColor(8321219);
		for (int s = 0; s < need.length; s++) {
			BasePaint.drawString(need[s],
					posX, (s)
						* FONT_H
						+ oposY- i_posY+5, 0);
		}
		 BasePaint.setColor(16383799);
		// Every requirement is read for level+1, the level being upgraded to. A prerequisite
		// building or tech of -1 is shown as "none".
		String content[] = new String[] {
				"" + Fief.getBuildUpgradeNeed_food(type, level + 1),
				"" + Fief.getBuildUpgradeNeed_coin(type, level + 1),
				(Fief.getBuildPreLevel(type, level + 1) + SentenceExtraction
						.getSentenceByTitle(1586, "di_级", null))
						+ (Fief.getBuildPreType(type, level + 1) != -1 ? Fief
								.getBuildName(Fief.getBuildPreType(type,
										level + 1))
								: SentenceExtraction.getSentenceByTitle(2043,
										"di_标题无", null)),
				(Fief.getBuildPreTechType(type, level + 1) != -1 ? Fief
						.getTechName(Fief.getBuildPreTechType(type,
								level + 1)) : SentenceExtraction
						.getSentenceByTitle(2043, "di_标题无", null)),
				"" + UtilAPI.secondToClockType(Fief
						.getBuildUpgradeNeed_time(type, level + 1))

		};

		for (int x = 0; x < content.length; x++) {
			// the build time row is preceded by a clock icon
			if (x == 4) {
				// The icon is centred vertically in the text row. For example, FONT_H 20 and img_h
				// 16 offset it by 2.
				BaseRes.drawPng(1989, posX+5+BasePaint.getStringWidth(need[x]), oposY+(x)
						* FONT_H-i_posY+5+(FONT_H-img_h)/2, 0);
				
				BasePaint.drawString(content[x], posX+10+BasePaint.getStringWidth(need[x])+BaseRes.getResWidth(1989, 0),
						oposY+(x)
						* FONT_H-i_posY+5,
						0);
			}else{
				BasePaint.drawString(content[x], posX+BasePaint.getStringWidth(need[x]),
						oposY+(x)
						* FONT_H-i_posY+5,
						0);
		}
		}
		 BasePaint.setClip(clips[0],
		 clips[1],clips[2],clips[3]);
	}

	/**
	 * func void drawBuildPopupMenu()|描述功能|建筑弹出对话框
	 */
	static void drawBuildPopupMenu() {
		// The box extends 10 px past the command list on each side: x moves left by 10 and the
		// width grows by 20.
		UtilAPI.drawBox(4, valneRen.game.comUI.CommandList.getPosInfo("buildPop")[0]-10, valneRen.game.comUI.CommandList
				.getPosInfo("buildPop")[1], valneRen.game.comUI.CommandList
				.getPosInfo("buildPop")[2]+20, valneRen.game.comUI.CommandList.getPosInfo("buildPop")[3]);
		
		valneRen.game.comUI.CommandList.draw("buildPop", true, true);
	}

	/**
	 * func void drawBuildRemoveTip()|描述功能|拆除建筑提示
	 */
	static void drawBuildRemoveTip() {
		// Status 0 uses a different page background from the other statuses.
		if(buildRemoveStatus == 0){
			UIHandler.drawNewSecondUI((short) 8850);
		}
		else{
			UIHandler.drawNewSecondUI((short) 8854);
		}
		String len[] = new String[] {
				SentenceExtraction.getSentenceByTitle(824, "di_说明拆除", null),
				SentenceExtraction.getSentenceByTitle(2072, "di_确认彻底", null),
				SentenceExtraction.getSentenceByTitle(2152, "di_缺少火药桶", null) };
		
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-10);
		BasePaint.setColor(5242587);
		// buildRemoveStatus indexes len, so it must be 0, 1 or 2.
		BasePaint.drawStringRect(len[buildRemoveStatus], UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-20);
		valneRen.game.comUI.CommandList.draw("removesure", true);	
	}

	/**
	 * func void drawBuildRemoveType()|描述功能|拆除类型选择
	 */
	static void drawBuildRemoveType() {
		UIHandler.drawNewSecondUI((short) 8850);
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-15-UtilAPI.getButtonHeight(8)*3);
		valneRen.game.comUI.CommandList.draw("removetype", true);
		BasePaint.setColor(16383799);
		// Centred horizontally on the screen and vertically within the box above the buttons.
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(821, "di_拆除类型", null), (SCREEN_W-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(821, "di_拆除类型", null)))/2, UIHandler.NewSUIMainBakPos[4]+(UIHandler.NewSUIMainBakPos[5]-15-UtilAPI.getButtonHeight(8)*3)/2, 0);
		
	}

	/**
	 * func void drawBuildSoldierAdjust()|描述功能|调整征兵资源
	 */
	static void drawBuildSoldierAdjust() {
		CountryPanel.drawAdjustBar();
		// The confirm tip is drawn after the adjust panel so that it sits on top.
		if(adjustsure)
			UtilAPI.drawComTip();
	}
	
  static String infoPanelBuildStudy = "infoPanelBuildstudy";
	
	/*******************************建设信息***************************************/
	static void drawBuildSoldierDetail() {
		UIHandler.drawNewSecondUI((short)8412);
		int offX = UIHandler.NewSUIMainBakPos[0]+10;
		int offY = UIHandler.NewSUIMainBakPos[4]+10;
		short iconID = UtilAPI.getAsynchronousIcon(Soldier.getIcon(DetailSoldierId), 0);
		
		int iconH = BaseRes.getResHeight(iconID, 0);
		int iconW = BaseRes.getResWidth(iconID, 0);
		
		int num = Fief.getSoldierNumBySoldierType(fiefIdx, DetailSoldierId);
		String name = Soldier.getName(DetailSoldierId);
		short[] buttonICons = new short[]{2009,2016,2007,2011,2015,2008};
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		//绘制头像
		BaseRes.drawPng(iconID, offX, offY, 0 );
		UtilAPI.drawString(name, offX+iconW+5, offY, 0, 16383799); 
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(349, "di_数量", null)+num, offX+iconW+5, offY+iconH-FONT_H, 0, 16383799); 
		//绘制分割线
		UtilAPI.drawButton(offX, offY+5+iconH-3, 10, BOX_W-10, -1, false);
		//滚动信息
		short[] soldierInfo1 = InfoPanel.getPosInfo("soldierdetail1");
		short soldierInfoW = soldierInfo1[2];
		// drawScroll reports whether a scrollbar was drawn. Without one, the clip is widened by 20
		// so the text also uses the scrollbar's strip.
		boolean isDraw = InfoPanel.drawScroll("soldierdetail1", soldierInfo1[0] + soldierInfoW, soldierInfo1[1]+5, soldierInfo1[3]-10);
		if(!isDraw)
			soldierInfoW+=20;
		// Keep the caller's clip so it can be restored once the scrolled content is drawn.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(soldierInfo1[0], soldierInfo1[1], soldierInfoW, soldierInfo1[3]);
		// The panel clip is read back and passed to drawStringRect as the wrap bounds for the
		// description.
		int[] clip1 = BasePaint.getClip();
		//绘制描述
		short ScrollY = soldierInfo1[5];//滚动值
		short ItemPos = soldierInfo1[1];//滚动初始值
		//绘制兵种数值 
		int lastItemY = ItemPos - ScrollY;
		offY = lastItemY;
		BaseRes.drawPng(2495, offX, offY, 0 );  
		offY +=BaseRes.getResHeight(2495, 0);
		
	/*读取兵种 获得值*/
	String[] paramLabels = new String[]{SentenceExtraction.getSentenceByTitle(770, "di_攻击力",null),SentenceExtraction.getSentenceByTitle(771, "di_防御力",null),SentenceExtraction.getSentenceByTitle(772, "di_生命力",null),
											SentenceExtraction.getSentenceByTitle(773, "di_攻击速度",null),SentenceExtraction.getSentenceByTitle(774, "di_移动速度",null),SentenceExtraction.getSentenceByTitle(775, "di_占用人口",null)
    	};
    	String[] paramValues = new String[]{Soldier.getAttPoint(DetailSoldierId)+"",Soldier.getDefPoint(DetailSoldierId)+"",Soldier.getHealth(DetailSoldierId)+"",Soldier.getAttSpeed(DetailSoldierId)+"",
    			Soldier.getSpeed(DetailSoldierId)+"",Soldier.getTrainPopulation(DetailSoldierId)+""
    	};
    	
    	// buttonICons and paramLabels are indexed in step with paramValues, so all three need at
    	// least six entries.
    	for(int i=0;i<paramValues.length;i++){
    		//计算图标的宽高
    		int iW = BaseRes.getResWidth(buttonICons[i], 0);
    		int iH = BaseRes.getResHeight(buttonICons[i], 0);
    		//初始化一下
    		iconID = UtilAPI.getAsynchronousIcon(buttonICons[i], 0);
    		//绘制图标  居中处理
    		BaseRes.drawPng(iconID, offX, (FONT_H-iH)/2+offY+FONT_H*i, 0 );  
    		UtilAPI.drawString(paramLabels[i], offX +iW, offY+FONT_H*i, 0, 6280918); 
    		UtilAPI.drawString(paramValues[i], offX+iW+BasePaint.getStringWidth(paramLabels[i]), offY+FONT_H*i, 0, 8321219); 
    	}
    		offY+=FONT_H*paramValues.length;
    	
    	/*绘制兵种说明  滚动部分*/
    	UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(776, "di_兵种说明",null), offX, offY, 0, 3328089); 
    	offY+=FONT_H;//偏移
    	BasePaint.setColor(13421772); 
    	//绘制兵种说明
    	offY = BasePaint.drawStringRect(Soldier.getInfo(DetailSoldierId), offX, offY,
				offX, clip1[1], soldierInfoW -10, clip1[3]);
    	UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(777, "di_兵种成本",null), offX, offY, 0, 3328089); 
    	offY+=FONT_H;
    	
    	String[] buttontitles = new String[]{SentenceExtraction.getSentenceByTitle(739, "di_需要粮食",null)+":",SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱",null)+":",SentenceExtraction.getSentenceByTitle(778, "di_需要时间",null)+":"};
    	String[] buttontexts = new String[]{Soldier.getTrainFood(DetailSoldierId)+"",Soldier.getTrainCoin(DetailSoldierId)+"",UtilAPI.secondToClockType(Soldier.getTrainTime(DetailSoldierId))};
    	for(int i=0;i<buttontexts.length;i++){
    		UtilAPI.drawString(buttontitles[i], offX, offY+FONT_H*i, 0, 6280918); 
    		UtilAPI.drawString(buttontexts[i], offX+BasePaint.getStringWidth(buttontitles[i]), offY+FONT_H*i, 0, 8321219); 
    	}
    	BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    	//绘制按钮
		valneRen.game.comUI.CommandList.draw("kingIntro", SoldierDetail_MainIdx ==1, false);
	}



	/*****************************科技 建设详情 ********************************************/
	static void drawBuildStudyDetail() {
		UIHandler.drawNewSecondUI((short)875);
		
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		valneRen.game.comUI.CommandList.draw("schoollevel", StudyDetailMainIdx ==1, false);
		short p = InfoPanel.getPosInfo(infoPanelBuildStudy)[5];
		int startX = UIHandler.NewSUIMainBakPos[0]+10;
		int startY = UIHandler.NewSUIMainBakPos[4]+10;
		//绘制滚动
		InfoPanel.drawScroll(infoPanelBuildStudy, UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[5]-10);
		int offY = startY - p;
		int offX =startX;

		int[] clip = BasePaint.getClip();
		BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10,  UIHandler.NewSUIMainBakPos[5]-10);
		
		// l is the next level, one above the current one. The current effect is shown for l-1 and
		// the upgrade details for l.
		int l = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx])+1;//等级
		int type = Fief.getTechEffect(StudeyItem_IDs[StudyItemList_Idx]);
		
		
		BaseRes.drawPng(957, offX,offY, 0 );
		offY += BaseRes.getResHeight(957, 0);
		
		BasePaint.setColor(6280918);
		// With no level reached yet there is no current effect, so a placeholder title is shown
		// instead.
		if(l<=1){
			offY = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2043, "di_标题无",null), offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
		}else{
			String textA = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx])+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",(l-1)+""}})+":"
				;
			String text = Fief.getTechEffDec(type, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx],l-1));
			offY = BasePaint.drawStringRect(textA+text, offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
		}
		
		BaseRes.drawPng(2487, offX,offY , 0 );
		offY += BaseRes.getResHeight(2488, 0);
		
		
		// At max level no upgrade is possible, so only the full-level text is shown and the cost
		// rows are skipped. Each branch restores the clip on its own.
		if(Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) >= Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])){
			offY = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2447, "di_已满级",null), offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
			BaseRes.drawPng(958, offX,offY, 0 );
			offY += BaseRes.getResHeight(958, 0);
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2447, "di_已满级",null), offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H);
			//恢复原有的clip
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{
			String textA = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx])+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",""+l}})+":"
			;
			String text = Fief.getTechEffDec(type, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx],l));
			offY = BasePaint.drawStringRect(textA+text, offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
						
			BaseRes.drawPng(958, offX,offY, 0 );
			offY += BaseRes.getResHeight(958, 0);
			String[] titles = new String[]{SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱",null)+":",SentenceExtraction.getSentenceByTitle(2442, "di_需要白银",null)+":",
					SentenceExtraction.getSentenceByTitle(2800, "di_需要玉石",null)+":",SentenceExtraction.getSentenceByTitle(741, "di_前提建筑",null)+":",
					SentenceExtraction.getSentenceByTitle(820, "di_前提科技",null),
					SentenceExtraction.getSentenceByTitle(778, "di_需要时间",null)+":"};
			String[] requirementTexts = new String[]{Fief.getTechtechStudyConsume_coins(StudeyItem_IDs[StudyItemList_Idx],l)+"",
					Fief.getTechtechStudyConsume_foods(StudeyItem_IDs[StudyItemList_Idx],l)+"",//白银
					Fief.getTechtechStudyConsume_items(StudeyItem_IDs[StudyItemList_Idx],l)+"",//玉石
					Fief.getBuildName(Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx],l))+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",Fief.getTechtechStudyCond_preBuildingsLv(StudeyItem_IDs[StudyItemList_Idx],l)+""}})//前提建筑
					,Fief.getTechNameByIdx(Fief.getTechtechStudyCond_preTechs(StudeyItem_IDs[StudyItemList_Idx],l))+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx],l)+""}})//前提科技
					,UtilAPI.secondToClockType(Fief.getTechtechStudyConsume_times(StudeyItem_IDs[StudyItemList_Idx],l))//时间 
					};
		
			for(int i=0;i<requirementTexts.length;i++){
				// Coin, silver and jade rows show only when their cost text is not "0". The
				// building row shows only for a nonzero building id, and the tech row only for a
				// nonzero tech level. The time row always shows.
				if((i==0 && !requirementTexts[i].equals("0"))
					||(i==1 && !requirementTexts[i].equals("0"))
					||(i==2 && !requirementTexts[i].equals("0"))
					||(i==3&& Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx],l)!=0)
					||(i==4 && Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx],l)!=0)
					||(i==5)){
					// The title's Y is not kept. The value, drawn after the title's width, returns
					// the Y that advances to the next row.
					BasePaint.drawStringRect(titles[i], offX, offY,	startX, startY, BOX_W-20, DETAILBOX_H);
					offY = BasePaint.drawStringRect(requirementTexts[i], offX+BasePaint.getStringWidth(titles[i]), offY,
						offX+BasePaint.getStringWidth(titles[i]), startY, BOX_W-20, DETAILBOX_H);
				}
			}
			//恢复原有的clip
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			//提示
			BasePaint.setColor(15204202);
			// The hint appears only when the upgrade needs no items.
			if(Fief.getTechtechStudyConsume_items(StudeyItem_IDs[StudyItemList_Idx],l)<1){
				BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(809, "di_提示如果铜钱",null), offX, offY,
						startX, startY, BOX_W-20, DETAILBOX_H-10);
			}
		}
	}


	static void drawBuildTab()
	{
		int w2= 30;
		
		int[] clip1 = BasePaint.getClip();

		short[] posInfo = ItemList.getPosInfo("buildTabName");
		int x = posInfo[0];
		int y = posInfo[1];
		int w = posInfo[2];
		int h = posInfo[3];
		
		
		boolean ishasscroll =ItemList.drawScroll("buildTabName", x + w, y + 5, h - 10);
		if(!ishasscroll)
			w+=20;
		
		// Vertically centres the counter glyphs, taken as the height of resource 1671, within a
		// 40-high button on the return button's row.
		int startY = returnButtonPos[1] + (UtilAPI.getButtonHeight(40) - BaseRes.getResHeight(1671, 0)) / 2;
		int startX = (SCREEN_W - w2) / 2;
		int buildstr = 1;
		// drawNum and drawSign return the width they drew, so startX advances past the current
		// queue, the sign and the maximum in turn.
		startX += UtilAPI.drawNum(buildstr, Fief.getBuildQueue(fiefIdx), -1, startX, startY, true);
		startX += UtilAPI.drawSign(11, buildstr, startX, startY);
		startX += UtilAPI.drawNum(buildstr, Fief.getBuildQueueMax(fiefIdx), -1, startX, startY, true);

		BasePaint.setClip(x,y, w, h);
		int ScrollY = posInfo[4];//滚动值
		for (int i = 0; i < Fief.getBuildTypes()[fiefIdx].length; i++) {
			int itemY = ItemList.getItemPos("buildTabName", i) + y - ScrollY;
			
			// Draw an entry only if its top is not below the list bottom and its bottom is above
			// the list top. Entries of -1 are 30 high, others panelH. For example, with panelH 50,
			// an entry starting 40 above the list still shows 10 pixels.
			if ((itemY - y) <= h && (Fief.getBuildTypes()[fiefIdx][i] == -1 ? 30 : panelH) + (itemY - y) > 0) {
				drawBuildePane(i, x, itemY, w,Fief.getBuildTypes()[fiefIdx][i] == -1 ? 30 : panelH );
			}
		}
		
		if (mainMenuIdx == 1 ) {
			// The range check keeps a stale buildIdx from indexing past the build list.
			if(buildIdx>=0 && buildIdx<Fief.getBuildTypes()[fiefIdx].length)
			UtilAPI.drawBox(3, x - 3, ItemList.getItemPos("buildTabName", buildIdx) + y - ScrollY - 3, w + 6, (Fief.getBuildTypes()[fiefIdx][buildIdx] != -1
			? panelH : w2) + 6);
		}
		//恢复画布
		BasePaint.setClip(clip1[0],clip1[1], clip1[2], clip1[3]);	
	}
    static byte Propbuy_MainIdx = 0;
    static boolean buy_isSure = false;

    static void drawBuildePane(int i, int cx, int cy, int cw, int ch) {
        byte[] BuildTypes = Fief.getBuildTypes()[fiefIdx];
        int status = Fief.getBuildStatus(fiefIdx, i);
        byte levels = Fief.getBuildLevels(fiefIdx, i);
        cx += 2;
        UtilAPI.drawBox(5, cx, cy, cw, ch);
        cx += 4;
        // Status 0 draws the abandoned text, vertically centred, and skips the icon and everything
        // else.
        if (status == 0) {
            BasePaint.setColor(UIHandler.SysFontColor[2]);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(727, "di_基地放弃", null), cx, (ch - BasePaint.getFontHeight()) / 2 + cy, 0);
            return;
        }
        short img = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(BuildTypes[i], levels), 0);
        int img_w = BaseRes.getResWidth(img, 0);
        int img_h = BaseRes.getResHeight(img, 0);
        int onehalf_H = ch / 2;
        BaseRes.drawPng(img, cx, (ch - img_h) / 2 + cy, 0);
        cx += img_w + 2;
        cy += 3;
        if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
            BasePaint.setColor(8321219);
        } else {
            BasePaint.setColor(UIHandler.SysFontColor[2]);
        }
        BasePaint.drawString(Fief.getBuildName(BuildTypes[i]), cx, cy, 0);
        String[] szBuildAdd = {SentenceExtraction.getSentenceByTitle(728, "di_铜钱加成", null), SentenceExtraction.getSentenceByTitle(729, "di_人口加成", null), SentenceExtraction.getSentenceByTitle(730, "di_粮食加成", null)};
        if (status == 1) {
            String ssszLevel;
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15204202);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            ssszLevel = "(" + levels + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")";
            BasePaint.drawString(ssszLevel, cx + BasePaint.getStringWidth(Fief.getBuildName(BuildTypes[i])) + 1, cy, 0);
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15121270);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            // Type 3 reports research, types above 3 report recruiting, and types 0 to 2 report
            // their bonus.
            if (BuildTypes[i] == 3) {
                // tech being researched in this fief, if any
                byte BuildThingsLevelsTmp;
                String ssszBuild = "";
                for (int j = 0; j < Fief.getTechs().length; j++) {
                    BuildThingsLevelsTmp = Fief.getTechs()[j];
                    // Only the first tech with status 0 bound to this fief is shown. An empty
                    // result falls back to the idle text.
                    if (Fief.getTechStatus(BuildThingsLevelsTmp) == 0 && Fief.getTechTrainFiefID(BuildThingsLevelsTmp) == fiefId) {
                        ssszBuild = SentenceExtraction.getSentenceByTitle(731, "di_正在研究", null) + Fief.getTechName(BuildThingsLevelsTmp);
                        break;
                    }
                }
                if (!ssszBuild.equals("")) {
                    UtilAPI.drawStringInLine(ssszBuild, cx, cy + onehalf_H, cw - img_w - 10, mainMenuIdx == 1 && FiefManager.buildIdx == i ? 15121270 : UIHandler.SysFontColor[2]);
                } else {
                    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(732, "di_空闲中", null), cx, cy + onehalf_H, 0);
                }
            } else if (BuildTypes[i] > 3) {
                if (Fief.getBarrackIds(fiefIdx, i) != null) {
                    // Only the first queued soldier type is named, even when several are queued.
                    String DDSST733 = SentenceExtraction.getSentenceByTitle(733, "re_招募兵中", new String[][]{{"兵种名", "" + Soldier.getName(Fief.getBarrackTrainSoldierType(fiefIdx, i)[0])}});
                    BasePaint.drawString(DDSST733, cx, cy + onehalf_H, 0);
                } else {
                    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(732, "di_空闲中", null), cx, cy + onehalf_H, 0);
                }
            } else if (BuildTypes[i] == 0) {
                // szBuildAdd is indexed directly by build type, so its entries must stay in type
                // order 0, 1, 2.
                String BuildPoint = szBuildAdd[BuildTypes[i]] + Fief.getBuildCoinAdd(BuildTypes[i], levels);
                BasePaint.drawString(BuildPoint, cx, cy + onehalf_H, 0);
            } else if (BuildTypes[i] == 1) {
                String BuildPoint = szBuildAdd[BuildTypes[i]] + Fief.getBuildPolulationAdd(BuildTypes[i], levels);
                BasePaint.drawString(BuildPoint, cx, cy + onehalf_H, 0);
            } else if (BuildTypes[i] == 2) {
                String BuildPoint = szBuildAdd[BuildTypes[i]] + Fief.getBuildFoodAdd(BuildTypes[i], levels);
                BasePaint.drawString(BuildPoint, cx, cy + onehalf_H, 0);
            }
        } else if (status == 2) {
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15204202);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            String ssszLevelUp = SentenceExtraction.getSentenceByTitle(734, "di_升级中", null);
            BasePaint.drawString(ssszLevelUp, cx + BasePaint.getStringWidth(Fief.getBuildName(BuildTypes[i])), cy, 0);

            // The upgrade time is looked up for the next level (current + 1), because that is the
            // level being built.
            int needTime = Fief.getBuildUpgradeNeed_time(BuildTypes[i], Fief.getBuildLevels(fiefIdx, i) + 1);
            int passTime = Fief.getBuildRemainTime(fiefIdx, i) / 1000;

            UtilAPI.drawString(UtilAPI.secondToClockType(passTime), cx, cy + BasePaint.getFontHeight(), 0, mainMenuIdx == 1 && FiefManager.buildIdx == i ? 15121270 : UIHandler.SysFontColor[2]);

            int loadingw = cw - img_w - 15;
            // The value named passTime is the remaining seconds, so this is the elapsed share of
            // the upgrade. Example: needTime 600 with 150 left gives 75.
            UtilAPI.drawLoading4(cx, cy + ch - 3 - 10, loadingw, (needTime - passTime) * 100 / needTime, 1);
        } else if (status == 3) {
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15204202);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            String ssszLevelUp = SentenceExtraction.getSentenceByTitle(735, "di_拆除中", null);
            BasePaint.drawString(ssszLevelUp, cx + BasePaint.getStringWidth(Fief.getBuildName(BuildTypes[i])), cy, 0);

            // Demolition takes half the upgrade time of the current level. Example: 600 halves to
            // 300.
            int needTime = Fief.getBuildUpgradeNeed_time(BuildTypes[i], Fief.getBuildLevels(fiefIdx, i)) / 2;
            int passTime = Fief.getBuildRemainTime(fiefIdx, i) / 1000;

            UtilAPI.drawString(UtilAPI.secondToClockType(passTime), cx, cy + BasePaint.getFontHeight(), 0, mainMenuIdx == 1 && FiefManager.buildIdx == i ? 15121270 : UIHandler.SysFontColor[2]);

            int loadingw = cw - img_w - 15;
            // With needTime 300 and 60 seconds left, the elapsed share is 80, so the bar is drawn
            // at 20.
            int ssNum = 100 - (needTime - passTime) * 100 / needTime;
            UtilAPI.drawLoading4(cx, cy + ch - 3 - 10, loadingw, ssNum, 1);
        }
    }

    public static void drawBuy() {
        // Only states 0, 2 and 4 draw anything here. Any other value leaves the screen untouched.
        if (BUYSTATUS == 0) {
            drawPropDesc();
        } else if (BUYSTATUS == 2) {
            drawBuyAdjust();
            if (UtilAPI.isTip) {
                UtilAPI.drawComTip();
            }
        } else if (BUYSTATUS == 4) {
            Recharge.draw();
        }
    }

    static void drawBuyAdjust() {
        int percent;
        // A non-positive maximum shows a full bar instead of dividing by zero. Otherwise the value
        // is clamped to 100. Example: 3 of 12 gives 25.
        if (adjustMax <= 0) {
            percent = 100;
        } else {
            percent = adjustValue * 100 / adjustMax;
            if (percent > 100) {
                percent = 100;
            }
        }

        UIHandler.drawNewSecondUI((short) 8297);
        int loadingChangeY = BaseRes.getResHeight(8176, 0);
        int loadingChangeX = BaseRes.getResWidth(8176, 0);

        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        int dddy = y, textH = BOX1_H - BOX2_H - 5;

        short[] itemInfo = InfoPanel.getPosInfo("buyadjust");
        x = itemInfo[0];
        y = itemInfo[1];
        int w = itemInfo[2];
        int h = itemInfo[3];
        short scrollY = itemInfo[5];

        boolean drawScroll = InfoPanel.drawScroll("buyadjust", x + w, y + 5, h - 10);
        // With no scroll bar drawn, the content takes back the 20 px gutter.
        w += drawScroll ? 0 : 20;
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(x, y, w, h);

        x += 5;
        y += 5;

        // Content moves up by the scroll offset, and the clip set above hides whatever leaves the
        // box.
        y = y - scrollY;
        short itemPropIcon = UtilAPI.getAsynchronousIcon(Item.getIcon(buyGoodId), 0);
        int tu_h = BaseRes.getResHeight(itemPropIcon, 0);
        int tu_w = BaseRes.getResWidth(itemPropIcon, 0);
        BaseRes.drawPng(itemPropIcon, x, y, 0);

        UtilAPI.drawString(Item.getName(buyGoodId), x + tu_w + 5, y, 0, 8321219);

        String ssszStock = "" + Stages[0];
        // A negative stock value stands for unlimited stock and shows that text instead of the
        // number.
        if (Stages[0] < 0) {
            ssszStock = SentenceExtraction.getSentenceByTitle(866, "di_无限量", null);
        }
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(867, "di_库存", null) + ssszStock, x + tu_w + 5, y + FONT_H, 0, 8321219);

        int itemsH;
        // The header is as tall as the larger of the icon and two text lines, plus a 5 px gap.
        if (tu_h > FONT_H * 2) {
            itemsH = y + tu_h;
        } else
            itemsH = y + FONT_H * 2;
        itemsH += 5;
        drawCommonBuy(x, itemsH); //绘制购买方式

        // The description starts one line below return_y, which is read after drawCommonBuy has
        // run.
        int yy = return_y;
        int xx = x;
        BasePaint.setColor(3328089);
        yy += FONT_H;
        BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(862, "di_道具说明", null) + "\n" + Item.getDec(buyGoodId) + Item.getEffectDec(buyGoodId), xx, yy, xx, dddy, BOX_W - 10 - 10, textH);
        // The clip is restored before the bottom controls, so they are not cut by the scroll area.
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        int y00 = UtilAPI.ComSecondUI_CONTENT_Y + 5 + BOX1_H - BOX2_H;
        UtilAPI.drawButton(x, y00 - 5, 10, BOX_W - 10, -1, false);
        y00 += 5;
        int xMoneyType = valneRen.game.comUI.CommandList.getGroupCmdPosX("buyadjust", "buyadjust_inputadjust");
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(863, "di_购买数", null) + ":", xMoneyType - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(863, "di_购买数", null) + ":"), y00 + 8, 0, 3381657);

        UtilAPI.drawLoading2(loadingBtn[0], loadingBtn[1] + loadingBtn[3] / 3, loadingBtn[2], percent, 2);
        // The knob is centred on the fill edge. Example: a 200-wide bar at 25 puts its centre 50
        // px in from the left.
        BaseRes.drawPng(8176, (loadingBtn[0] + (loadingBtn[2] * percent) / 100 - loadingChangeX / 2), loadingBtn[1] + (loadingBtn[3] - loadingChangeY) / 2 + 1, 0);

        // The input command text is refreshed every frame, so it always shows the current
        // adjustValue.
        valneRen.game.comUI.Command.resetDec("buyadjust_inputadjust", "" + adjustValue);
        // The command list takes focus only when Propbuy_MainIdx is 1.
        valneRen.game.comUI.CommandList.draw("buyadjust", Propbuy_MainIdx == 1, true);

        // The confirmation is drawn last so it sits on top of the adjust panel.
        if (buy_isSure) {
            drawBuyType();
        }
    }

    public static void drawBuyType() {
        if (isBuyUse) {
            UtilAPI.drawComTip();
        } else {
            UIHandler.drawComPop();
        }
    }

    static void drawCheckMilitary() {
        // HouseType must be 4 to 8 to index this five-entry table. The last two types share one
        // title image.
        int handle = HouseType - 4;

        int t = (new short[]{8849, 8858, 8875, 8863, 8863})[handle];
        UIHandler.drawNewSecondUI((short) t);

        int x = UIHandler.NewSUIMainBakPos[0] + 10;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        int loadingChangeY = BaseRes.getResHeight(2500, 0);
        int loadingChangeX = BaseRes.getResWidth(1989, 0);

        int h1, ddx, ddy, ddw, ddh, x1, y1;
        h1 = (BOX1_H - FONT_H * 2) / 3;
        int kuangh = BaseRes.getResHeight(1989, 0);

        ddx = x - 5;
        ddy = y;
        ddw = BOX_W;
        ddh = BOX1_H;
        UtilAPI.drawBox(5, ddx, ddy, ddw, ddh);
        int img = valneRen.data.City.getTypeIcon(0);
        short img1 = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(HouseType, Fief.getBuildLevels(fiefIdx, buildIdx)), 0);
        BaseRes.drawPng(img1, x, y + 2, 0);//头像

        x1 = x + GAP_X + BaseRes.getResWidth(img, 0);
        UtilAPI.drawString(Fief.getBuildName(HouseType), x1, y, 0, 16383799);//名称

        x1 = x + GAP_X * 2 + BaseRes.getResWidth(img, 0) + BasePaint.getStringWidth(Fief.getBuildName(HouseType));
        UtilAPI.drawString(Fief.getBuildLevels(fiefIdx, buildIdx) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null), x1, y, 0, 16383799);//等级

        //描述
        x1 = x + BaseRes.getResWidth(img, 0) + GAP_X;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2227, "di_描述", null) + SentenceExtraction.getSentenceByTitle(766, "di_造兵工厂", null), x1, y + 27, 0, 8321219);

        // box with the soldier currently being recruited
        int recruitY = y + ddh;
        BaseRes.drawPng(2500, x, recruitY, 0);
        recruitY += loadingChangeY;
        UtilAPI.drawBox(5, ddx, recruitY, ddw, ddh);
        // A negative Recruiting_IDx leaves the in-progress box empty.
        if (Recruiting_IDx >= 0 && Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx) != null) {
            short Type = Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx)[Recruiting_IDx];
            Fief.getSoldierNumBySoldierType(fiefIdx, Type);
            int numMax = Fief.getBarrackTrainSoldierNum(fiefIdx, buildIdx)[Recruiting_IDx];
            int numIndex = Fief.getBarrackTrainSoldierNumMax(fiefIdx, buildIdx)[Recruiting_IDx];
            // The value shown is the max-array entry minus the num-array entry, over the max-array
            // entry. Example: 50 and 20 give "30/50".
            UtilAPI.drawString(Soldier.getName(Type) + ":" + (numIndex - numMax) + "/" + numIndex, x, recruitY + h1, 0, 6280918);
            // Barrack status 3 shows the population-limit text in place of the countdown.
            UtilAPI.drawString(Fief.getBarrackStatus(fiefIdx, buildIdx)[Recruiting_IDx] == 3 ? SentenceExtraction.getSentenceByTitle(762, "di_提示人口达到", null) : SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + UtilAPI.secondToClockType(Fief.getBarrackTrainSoldierRemainTime(fiefIdx, buildIdx)[Recruiting_IDx] / 1000), x, recruitY + h1 * 2 + FONT_H, 0, 6280918);
        }


        y1 = recruitY + ddh;//排队等待
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(763, "di_等待招募", null), x, y1, 0, 16383799);
        int truly_num = 0;
        if (RecruitQueue_State != null) {
            // One entry of the state array is not counted as waiting, and the shown limit is also
            // reduced by one. Example: 4 states with a limit of 5 show 3 and 4.
            truly_num = RecruitQueue_State.length - 1;
            if (truly_num < 0) {
                truly_num = 0;
            }
        }
        int strWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(763, "di_等待招募", null));
        int truly = UtilAPI.drawNum(1, truly_num, -1, x + strWidth, y1 + 3, true);
        int po = UtilAPI.drawSign(11, 1, x + strWidth + truly, y1 + 3);
        UtilAPI.drawNum(1, Fief.getBuildMaxQueueNum(HouseType, Fief.getBuildLevels(fiefIdx, buildIdx)) - 1, -1, x + strWidth + truly + po, y1 + 3, true);
        y1 = y1 + BaseRes.getResHeight(1671, 0);
        UtilAPI.drawBox(5, ddx, y1, ddw, BOX2_H);

        if (RecruitQueue_State != null) {
            int[] oldClip = BasePaint.getClip();
            // Clipping to the queue box keeps scrolled rows from spilling out. The clip is
            // restored after the loop.
            BasePaint.setClip(x, y1 - 3, ddw, BOX2_H);

            ItemList.drawScroll("soldierque", ddw + x - 5, y1, BOX2_H);
            short scrollY = ItemList.getPosInfo("soldierque")[4];                  //滚动条

            int statusCount = 0;
            // Only entries in state 1 are listed. i indexes the barrack arrays, while statusCount
            // is the row position in the list.
            for (int i = 0; i < RecruitQueue_State.length; i++) {

                if (RecruitQueue_State[i] == 1) {
                    int posY = ItemList.getItemPos("soldierque", statusCount);
                    // Rows are skipped unless part of their 25 px height falls inside the queue
                    // box.
                    if (posY - scrollY < BOX2_H && posY - scrollY + 25 > 0) {
                        int y2 = (y1 + 25 - scrollY) + posY;
                        UtilAPI.drawButton(x, y2, 10, ddw - 10, -1, false);      //按钮
                        // The list highlight is shown only while focus is on the queue
                        // (recruiting_maindix 0). Value 1 gives focus to the command list below.
                        if (statusCount == ItemList.getSelectIdx("soldierque") && recruiting_maindix == 0) UtilAPI.drawBox(3, x, y1 - scrollY + posY, ddw - 10, 30);
                        short Type = Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx)[i];
                        Fief.getSoldierNumBySoldierType(fiefIdx, Type);
                        int numMax = Fief.getBarrackTrainSoldierNum(fiefIdx, buildIdx)[i];
                        UtilAPI.drawString(Soldier.getName(Type) + "  " + numMax, x + 8, (y1 + 5 - scrollY) + posY, 0, 3328089);       //绘制字
                        String msg = UtilAPI.secondToClockType(Fief.getBarrackTrainSoldierRemainTime(fiefIdx, buildIdx)[i] / 1000);
                        UtilAPI.drawString(msg, ddw + x - BasePaint.getStringWidth(msg) - 15, (y1 + 5 - scrollY) + posY, 0, 0xcccccc);//剩余时间
                        BaseRes.drawPng(1989, ddw + x - BasePaint.getStringWidth(msg) - loadingChangeX - 20, (y1 + 5 - scrollY) + posY + (FONT_H - kuangh) / 2, 0);

                        statusCount++;
                    }

                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

        valneRen.game.comUI.CommandList.draw("recruiting", recruiting_maindix == 1, false);
    }
	//====================================科技
	static int studyTachId = -1;

    static int ItemListIDx = 0;


    public static boolean isReq = false;


  static int ItemList_MainIDx = 0;
	//==========================道具部分
	public static int Prop_MainIdx = 0; 


    /**
     * Draws the school screen: the building header, the current research when there is one, and
     * the scrolling tech list under it.
     */
    static void drawCheckSchool() {
        //底报
        UIHandler.drawNewSecondUI((short) 8868);


        int studyY = UIHandler.NewSUIMainBakPos[0] + 5;
        int r_X = UIHandler.NewSUIMainBakPos[4] + 5;

        UtilAPI.drawBox(5, studyY, r_X, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
        byte buildType = Fief.getBuildType(fiefIdx, buildIdx);
        byte buildGrade = Fief.getBuildLevels(fiefIdx, buildIdx);
        //插画
        short icon_index = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(buildType, buildGrade), 0);
        BaseRes.getResHeight(icon_index, 0);
        int icon_w = BaseRes.getResWidth(icon_index, 0);

        BaseRes.drawPng(icon_index, studyY + 5, r_X + 3, 0);
        //名字
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(804, "di_书院", null) + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", buildGrade + ""}}) + ")", studyY + icon_w + 10, r_X, 0XF9FF37, 0, 0);
        //描述
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(805, "di_研究科技", null), studyY + icon_w + 10, r_X + FONT_H, 0, 0XCCCCCC);

        //进度条
        short tech_id;
        int tachMid_y = r_X + BOX1_H;
        int progress_pic_h = BaseRes.getResHeight(2538, 0);

        // studyTachId is -1 when nothing is being studied; any value of 0 or more adds the
        // current-research panel and pushes the list down by its height.
        if (studyTachId >= 0) {
            BaseRes.drawPng(2538, studyY, r_X + BOX1_H, 0);
            //进度条
            tachMid_y = r_X + BOX1_H + progress_pic_h;
            tech_id = UtilAPI.getAsynchronousIcon(Fief.getTechIcon(studyTachId), 0);
            BaseRes.getResHeight(tech_id, 0);
            int tecw = BaseRes.getResWidth(tech_id, 0);
            int tachmid_x = studyY + 5;

            int tech_level = Fief.getTechLevel(studyTachId);
            // Full time is the study cost of the next level, matching the remaining time read
            // below, so the bar runs from 0 to 100.
            int fullfaith = Fief.getTechtechStudyConsume_times(studyTachId, tech_level + 1);
            int remainFaith = Fief.getTechTrainRemainTime(studyTachId);


            UtilAPI.drawBox(5, studyY, tachMid_y, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
            BaseRes.drawPng(tech_id, tachmid_x, tachMid_y + 3, 0);

            //科技名
            tachmid_x += tecw + 5;
            UtilAPI.drawString(Fief.getTechName(studyTachId), tachmid_x, tachMid_y, 0, 0XF9FF37);
            //等级
            tachmid_x += BasePaint.getStringWidth(Fief.getTechName(studyTachId)) + 5;
            UtilAPI.drawString("(" + tech_level + ">" + (tech_level + 1) + ")", tachmid_x, tachMid_y, 0, UIHandler.SysFontColor[2]);
            //剩余时间
            tachmid_x += BasePaint.getStringWidth("(" + tech_level + ">" + (tech_level + 1) + ")") + 20;
            UtilAPI.drawString(UtilAPI.secondToClockType(remainFaith), tachmid_x, tachMid_y, 0, UIHandler.SysFontColor[2]);

            // Percent done is the elapsed share of the full study time; for example a full time of
            // 3600 with 900 remaining gives 75.
            UtilAPI.drawLoading2(studyY + tecw + 10, tachMid_y + BOX1_H / 2, BaseRes.getResWidth(8174, 0), (fullfaith - remainFaith) * 100 / fullfaith, 1);


            //过程条
            tachMid_y += BOX1_H;
            BaseRes.drawPng(2534, studyY, tachMid_y, 0);

            tachMid_y += progress_pic_h;

            UtilAPI.drawButton(button_studyLevel[0], button_studyLevel[1], 8, button_studyLevel[2], 2585, Study_MainIdx == 0);
            UtilAPI.drawButton(button_studyRemove[0], button_studyRemove[1], 8, button_studyRemove[2], 2569, Study_MainIdx == 1);
            UtilAPI.drawButton(button_studyreturn[0], button_studyreturn[1], 40, button_studyreturn[2], 2547, Study_MainIdx == 3);


        } else {
            BaseRes.drawPng(2534, studyY, r_X + BOX1_H + 5, 0);
            tachMid_y = r_X + BOX1_H + progress_pic_h + 10;

            UtilAPI.drawButton(button_studyLevel[0], button_studyLevel[1], 8, button_studyLevel[2], 2573, Study_MainIdx == 0);
            UtilAPI.drawButton(button_studyRemove[0], button_studyRemove[1], 8, button_studyRemove[2], 2552, Study_MainIdx == 1);
            UtilAPI.drawButton(button_studyreturn[0], button_studyreturn[1], 40, button_studyreturn[2], 2547, Study_MainIdx == 3);
        }


        //研究列表


        int studeyy = tachMid_y;
        boolean fontoffeover = valneRen.gameHD.comUI.ItemList.drawScroll("itemlist_study", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 25, studeyy, BOX2_H);
        // When drawScroll returns false, the 20 pixels kept for the scroll bar are given back to
        // the rows.
        int wcaja = fontoffeover ? 0 : 20;

        // The clip is saved here and restored after the loop so later drawing is not confined to
        // the list area.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(studyY, studeyy, UIHandler.NewSUIMainBakPos[2] - 30 + wcaja, BOX2_H);
        // Index 4 of the position info is the amount the list has been scrolled by.
        int y0 = valneRen.gameHD.comUI.ItemList.getPosInfo("itemlist_study")[4];
        //循环绘制
        int studeyyy = studeyy - y0;
        for (int i = 0; i < StudeyItem_IDs.length; i++) {


            int realPos = valneRen.gameHD.comUI.ItemList.getItemPos("itemlist_study", i);
            int y0Aligh = realPos - y0;
            //判断坐标是否在绘制区
            if ((y0Aligh < BOX2_H) && ((y0Aligh + StudyItem_PanelH) > 0)) {

                UtilAPI.drawBox(5, studyY, studeyyy + realPos, UIHandler.NewSUIMainBakPos[2] - 30 + wcaja, StudyItem_PanelH);//边框


                // The selection frame shows only while focus is on the list (Study_MainIdx 2); 0,
                // 1 and 3 are the level, remove and return buttons.
                boolean isSelect = (i == StudyItemList_Idx) && (Study_MainIdx == 2);
                if (isSelect) {
                    UtilAPI.drawBox(3, studyY - 3, studeyyy + realPos - 3, UIHandler.NewSUIMainBakPos[2] - 30 + wcaja + 6, StudyItem_PanelH + 6);//边框
                }
                short icoid = UtilAPI.getAsynchronousIcon(Fief.getTechIcon(StudeyItem_IDs[i]), 0);
                int h = BaseRes.getResHeight(icoid, 0);

                BaseRes.drawPng(icoid, studyY + 5, (StudyItem_PanelH - h) / 2 + studeyyy + realPos, 0);

                //科技名
                UtilAPI.drawString(Fief.getTechName(StudeyItem_IDs[i]), studyY + 10 + h, studeyyy + realPos, 0, isSelect ? 0X339999 : UIHandler.SysFontColor[2]);
                //等级
                int tech_level = Fief.getTechLevel(StudeyItem_IDs[i]);
                if (Fief.getTechStatus(StudeyItem_IDs[i]) == 0) {//如果在封地研究
                    // This local fiefIdx hides the field of the same name for the rest of this
                    // block; it is the fief doing the research, not the fief being shown.
                    int fiefIdx = Fief.getIdx(Fief.getTechTrainFiefID(StudeyItem_IDs[i]));
                    // A negative index means the researching fief is not in the local fief list,
                    // so only the level is shown, as in the not-researching case.
                    if (fiefIdx < 0) {
                        UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", tech_level + ""}}) + ")", studyY + 10 + h + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])), studeyyy + realPos, 0, isSelect ? 0XF9FF37 : UIHandler.SysFontColor[2]);
                    } else {
                        String fiefName = Fief.getName(fiefIdx);
                        int bufferWidth = BOX_W - 10 - (h + 10 + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])));
                        //判断封地名字过长，需要滚动
                        int sceenW = UIHandler.NewSUIMainBakPos[2] - 35 - (h + 10 + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])));
                        // Whether the fief text scrolls is judged against a width derived from
                        // BOX_W, while the scroll area itself is sized from the panel width.
                        boolean isMore = bufferWidth < BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(806, "re_在封升级", new String[][]{{"封地名", fiefName}}));
                        RollField.draw(fiefName, SentenceExtraction.getSentenceByTitle(806, "re_在封升级", new String[][]{{"封地名", fiefName}}), studyY + 10 + h + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])), studeyyy + realPos, sceenW, isMore, isSelect ? 0XF9FF37 : UIHandler.SysFontColor[2]);
                    }
                } else {//未在封地研究
                    UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", tech_level + ""}}) + ")", studyY + 10 + h + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])), studeyyy + realPos, 0, isSelect ? 0XF9FF37 : UIHandler.SysFontColor[2]);
                }


                //效果
                int TECH_TYPE = Fief.getTechEffect(StudeyItem_IDs[i]);
                // The effect shown is that of the next level, or of the current level once the
                // tech is at its maximum.
                int level = tech_level >= Fief.getTechLevelMax(StudeyItem_IDs[i]) ? tech_level : (tech_level + 1);
                boolean isFulled = tech_level >= Fief.getTechLevelMax(StudeyItem_IDs[i]);
                String tips = Fief.getTechEffDec(TECH_TYPE, Fief.getTechtechEffValue(StudeyItem_IDs[i], level));


                int m = UIHandler.NewSUIMainBakPos[2] / 3;
                int size = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(808, "di_是", null)) * m;
                // Tips longer than size characters are cut to size and end with "...".
                if (size < tips.length()) {
                    tips = tips.substring(0, size) + "...";
                }


                UtilAPI.drawStringInLine(
                        isFulled ? SentenceExtraction.getSentenceByTitle(802, "di_提示已满级", null) + ":" + tips : SentenceExtraction.getSentenceByTitle(807, "di_升级", null) + ":" + tips
                        , studyY + 10 + h, studeyyy + realPos + StudyItem_PanelH / 2, UIHandler.NewSUIMainBakPos[2] - 20 - h - 15, isSelect ? 0X7EF8C3 : UIHandler.SysFontColor[2]);


            }


        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

    }

    /**
     * Draws the prop choice screen, either the scrolling prop list or an empty-list notice, and
     * always the return button.
     */
    static void drawChooseProp() {
        //底报
        UIHandler.drawNewSecondUI((short) 8872);//道具选择画面

        // An empty list shows a notice instead, and this also keeps the row-height division below
        // from dividing by zero.
        if (ItemList.getItemNum("chooseprop") <= 0) {//列表为空显示
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0X7EF8C3, 0, 0);
        } else {
            //列表
            short[] Pos = ItemList.getPosInfo("chooseprop");
            boolean b = ItemList.drawScroll("chooseprop", Pos[0] + Pos[2], Pos[1], Pos[3]);
            int wcaja = b ? 0 : 20;
            int[] clip = BasePaint.getClip();

            int y0 = Pos[4];
            // Row height is the total list height split evenly over the items, less 3 as a gap;
            // for example 300 over 5 items gives 57. The empty-list branch above keeps the item
            // count from being zero here.
            int comItemlistPanel = Pos[5] / ItemList.getItemNum("chooseprop") - 3;
            BasePaint.setClip(Pos[0], Pos[1], Pos[2] + wcaja, Pos[3]);
            //循环绘制
            for (int i = 0; i < PropItemIdS.length; i++) {
                int realPos = ItemList.getItemPos("chooseprop", i);
                int y0Aligh = realPos - y0;
                //判断坐标是否在绘制区
                if ((y0Aligh < Pos[3])
                        && ((y0Aligh + comItemlistPanel) > 0)) {
                    // Row screen y is its list position moved down to the list top and up by the
                    // scroll offset.
                    drawPropItem(i, Pos[0], realPos + Pos[1] - y0, Pos[2] + wcaja, comItemlistPanel, PropIdx == i);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        }
        // The return button is pinned to the lower right of the panel, 15 pixels above its bottom
        // edge.
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40), 40, UtilAPI.getButtonWidth(40), 2547, Prop_MainIdx == 1);


    }

    /**
     * Draws one city row: the icon is centred vertically and three text lines sit at y, y + 18 and
     * y + 36; for example a 60-high row and a 40-high icon leave 10 above the icon.
     */
    private static void drawCityPane(int cityIDx, int x, int y, int w, int comItemlistPanel) {
        short icon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(valneRen.data.City.getType(City_IDs[cityIDx])), 0);
        int iconresw = BaseRes.getResWidth(icon, 0);
        int h = BaseRes.getResHeight(icon, 0);
        int mid_h = (comItemlistPanel - h) / 2;
        BaseRes.drawPng(icon, x, mid_h + y, 0);
        x += GAP_X + iconresw;
        // For value types 0 and 1 the text comes from the City data by ID; for other types it
        // comes from the City_ arrays at cityIDx, which must all hold that index.
        if (ItemValueType != 0 && ItemValueType != 1) {
            // Only the first character of the scale name is shown, so City_scale entries must not
            // be empty.
            String CITY_TYPE = City_scale[cityIDx].substring(0, 1);

            UtilAPI.drawString(City_Name[cityIDx] + "(" + CITY_TYPE +

                    " " + City_loc[cityIDx][0] + City_loc[cityIDx][1] + ")", x, y, 0, 0XF9FF37);
            //税率 天赋
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(194, "di_税率", null) + City_RATE[cityIDx] + "%", x, y + 18, 0, 0X5FD6D6);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(193, "di_天赋", null) + valneRen.data.City.getTraitName(CITY_TRAITTYPE[cityIDx][0]), x + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(194, "di_税率", null) + City_RATE[cityIDx] + "%") + GAP_X, y + 18, 0, 0XE7FF6A);
            //封地数
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null) + City_FIEFNUM[cityIDx] + "/" + City_FIFFMAX[cityIDx], x, y + 36, 0, 0XCCCCCC);
        } else {
            valneRen.data.City.getIdx(City_IDs[cityIDx]);
            UtilAPI.drawString(valneRen.data.City.getNames(City_IDs[cityIDx]), x, y, 0, 0XF9FF37);
            //             城市规模描述   desc
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(190, "di_规模", null) + valneRen.data.City.getTypeName(valneRen.data.City.getType(City_IDs[cityIDx])), x, y + 18, 0, 0X5FD6D6);
            //             城市坐标   desc
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(852, "di_坐标", null) + "(" + valneRen.data.City.getCoordinateXs(City_IDs[cityIDx]) + "," + valneRen.data.City.getCoordinateYs(City_IDs[cityIDx]) + ")", x, y + 36, 0, 0XCCCCCC);

        }


    }

    /**
     * 建设类型画面
     */
    public static void drawComBuild() {


        // Values follow comBuildStatus; any other value draws nothing.
        if (comBuildStatus == COMBUILDSTATUS_CHECK) {
            drawBuildCheck();
        } else if (comBuildStatus == COMBUILDSTATUS_LEVEL) {
            drawBuildLevelBuild();
        } else if (comBuildStatus == COMBUILDSTATUS_REMOVETYPE) {
            drawBuildRemoveType();
        } else if (comBuildStatus == COMBUILDSTATUS_REMOVE) {
            drawBuildRemoveTip();
        } else if (comBuildStatus == COMBUILDSTATUS_PROP) {
            drawProp();
        }
    }


    /**
     * 公共列表选择
     */
    public static void drawComListChoose() {

        //1底报
        if (ItemType == 0) {
            // Fief selection uses a different background when ItemValueType is 5.
            if (ItemValueType == 5) {
                UIHandler.drawNewSecondUI((short) 8319);
            } else {
                UIHandler.drawNewSecondUI((short) 8284);
            }
        } else if (ItemType == 1) {// 将领选择
            UIHandler.drawNewSecondUI((short) 223);
        } else if (ItemType == 2) {//城池选择
            UIHandler.drawNewSecondUI((short) 8853);
        } else if (ItemType == 3) {//驻守武将选择
            UIHandler.drawNewSecondUI((short) 8325);
        }

        //1.返回按钮
        UtilAPI.drawButton(button_ItemlistReturn[0], button_ItemlistReturn[1], 40, button_ItemlistReturn[2], 2547, ItemList_MainIDx == 4);
        //2.上一页 下一页按钮
        if (isPage) {
            // The page buttons light up when the pointer hits their rectangle, not through
            // ItemList_MainIDx.
            UtilAPI.drawButton(button_ItemlistUP[0], button_ItemlistUP[1], 40, button_ItemlistUP[2], 2612, BaseInput.isPointerAction(1, button_ItemlistUP[0], button_ItemlistUP[1], button_ItemlistUP[2], button_ItemlistUP[3]));
            UtilAPI.drawButton(button_ItemlistDown[0], button_ItemlistDown[1], 40, button_ItemlistDown[2], 2617, BaseInput.isPointerAction(1, button_ItemlistDown[0], button_ItemlistDown[1], button_ItemlistDown[2], button_ItemlistDown[3]));

            //页码;
            UIHandler.drawPageDou(button_ItemlistPage[0] + button_ItemlistPage[2] / 2, button_ItemlistPage[1], curPage, pageMax);
        }

        if (ItemType == 1)//3.将领选择
        {
            // The garrison button appears only when choosing generals for a garrison.
            if (ItemValueType == 3) {//驻守
                UtilAPI.drawButton(button_ItemlistGarrison[0], button_ItemlistGarrison[1], 40, button_ItemlistGarrison[2], 2546, ItemList_MainIDx == 1);
            }
        }

        // While a request is pending, the waiting text replaces the list even if it already holds
        // items.
        if ((ItemList.getItemNum("itemlist") == 0) || isReq) {//没有数量
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
            String str = isReq ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            UtilAPI.drawStokeText(str, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0XCCCCCC, 0, 0);
        } else {

            //列表
            short[] Pos = ItemList.getPosInfo("itemlist");
            boolean b = ItemList.drawScroll("itemlist", Pos[0] + Pos[2], Pos[1], Pos[3]);
            int wcaja = b ? 0 : 20;
            int[] clip = BasePaint.getClip();

            int y0 = Pos[4];
            int comItemlistPanel = comListPanel;
            BasePaint.setClip(Pos[0], Pos[1], Pos[2] + wcaja, Pos[3]);
            //循环绘制
            for (int i = 0; i < ItemList.getItemNum("itemlist"); i++) {
                //需要显示的列表类型(封地，将领，城池，驻守)
                int realPos = ItemList.getItemPos("itemlist", i);
                int y0Aligh = realPos - y0;

                //fill
                UtilAPI.drawBox(5, Pos[0], Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);
                //当前选中item需要明显标识
                if (ItemListIDx == i && ItemList_MainIDx == 0) {
                    UtilAPI.drawBox(3, Pos[0] - 3, Pos[1] + y0Aligh - 3, Pos[2] + wcaja + 6, comItemlistPanel + 6);//边框
                }

                // Any other ItemType draws only the empty row box.
                if (ItemType == 0)//封地选择
                {
                    drawFiefPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//封地选择
                } else if (ItemType == 1)//将领选择
                {
                    drawGeneralPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//将领选择
                } else if (ItemType == 2)//城池选择 city
                {
                    drawCityPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//城池选择 city
                } else if (ItemType == 3)//驻守
                {
                    drawGarrisonPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//驻守
                }

            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        }
    }

	/**
	 * Draws the price row (gold, silver or both, only index 0 of each price array), then current
	 * gold and current silver rows, each one FONT_H lower. The y of the last row is left in
	 * return_y for the caller.
	 */
	static void drawCommonBuy(int _x, int _y) {
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(868,
				"di_售价", null) + " ", _x, _y, 0, 0x5FD6D6);
		int x1 = _x
				+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(868,
						"di_售价", null) + " ");
		if (PriceGolds[0] > 0) {
			BaseRes.drawPng(2006, x1, _y + 5, 0);
			BasePaint.drawString(PriceGolds[0] + "", x1
					+ BaseRes.getResWidth(2006, 0) + 2, _y, 0);
		}
		if (PriceSilvers[0] > 0) {
			if (PriceGolds[0] > 0) {
				// When both prices are set, the silver part starts after the label, the gold
				// number, the gold icon and an 8px gap, with the "or" sentence placed before it.
				int ori_x = _x
						+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(
								868, "di_售价", null)
								+ " "
								+ PriceGolds[0])
						+ BaseRes.getResWidth(2006, 0) + 8;
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(869,
						"di_或", null), ori_x, _y, 0);
				ori_x = ori_x
						+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(
								869, "di_或", null)
								+ "  ");
				BaseRes.drawPng(2005, ori_x, _y + 5, 0);
				ori_x = ori_x + BaseRes.getResWidth(2005, 0) + 2;
				BasePaint.drawString(PriceSilvers[0] + "", ori_x, _y, 0);
			} else {
				BaseRes.drawPng(2005, x1, _y + 5, 0);
				BasePaint.drawString(PriceSilvers[0] + "",
						x1 + BaseRes.getResWidth(2006, 0), _y, 0);
			}
		}
		_y = _y + FONT_H;
		x1 = _x
				+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(837,
						"di_现有黄金", null)
						+ " ");
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(837, "di_现有黄金",
				null), _x, _y, 0, 0x5FD6D6);
		BaseRes.drawPng(2006, x1, _y + 5, 0);
		BasePaint.setColor(0x7EF8C3);
		BasePaint.drawString(Player.getGold() + "", x1
				+ BaseRes.getResWidth(2006, 0) + 2, _y, 0);
		_y = _y + FONT_H;
		x1 = _x
				+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(870,
						"di_现有白银", null)
						+ ": ");
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(870, "di_现有白银",
				null)
				+ ":", _x, _y, 0, 0x5FD6D6);
		BaseRes.drawPng(2005, x1, _y + 5, 0);
		BasePaint.setColor(0x7EF8C3);
		BasePaint.drawString(Player.getSilver() + "", x1
				+ BaseRes.getResWidth(2006, 0) + 2, _y, 0);
		// Callers read this to place content below the silver row.
		return_y = _y;
	}
	static int employstatus_intro = 1;

	/**
	 * 雇佣界面
	 */
	static void drawEmploy() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2],
				boxBakPos[3], 0x2974);
		valneRen.gameHD.comUI.CommandList.draw("CMDEmploy");
		LablePanel.draw("EmployLableName");
		String town = SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地",
				null)
				+ "："
				+ Fief.getName(fiefIdx);
		// Right-aligned to the label panel's right edge and centred vertically in a title bar of
		// UIHandler.TitleH.
		UtilAPI.drawStokeText(town,
				employLablePos[0]
						+ employLablePos[2]
						- BasePaint.getStringWidth(town),
				employLablePos[1]
						+ (UIHandler.TitleH - BasePaint.getFontHeight()) / 2,
				0x112E28, 0x9F7F3A, 0);
		String st = null;
		if (EM_Hired_ID == null) {
			st = SentenceExtraction.getSentenceByTitle(2632, "re_雇佣佣兵上限",
					new String[][] { new String[] { "数量", "3" } });
		} else {
			st = SentenceExtraction.getSentenceByTitle(2632, "re_雇佣佣兵上限",
					new String[][] { new String[] { "数量",
							"" + (3 - EM_Hired_ID.length) } });
		}
		UtilAPI.drawStokeText(
				st,
				(boxBakPos[0] + 25 + valneRen.gameHD.UtilAPI.getButtonWidth(18) + 5),
				(boxBakPos[1]
						+ boxBakPos[3]
						- 15 - (valneRen.gameHD.UtilAPI.getButtonHeight(18) + BasePaint
						.getFontHeight()) / 2), 0x112E28,
				0x9F7F3A, 0);
		// Label 0 is the hire page and label 1 is the manage page. Any other index draws neither.
		if (employLableIdx == 0) {
			drawEmployHire();
		} else if (employLableIdx == 1) {
			drawEmployManager();
		}
		if (employstatus == employstatus_intro) {
			UIHandler.drawIllu();
		}

		// Drawn last so the confirmation tip sits on top of the whole screen.
		if (IsEM_Refresh_Check || IsEM_Fire_Check || IsEM_Hire_Check) {
			UtilAPI.drawComTip();
		}

	}
	static int EmployLvSelIdx = -1;

	/**
	 * 雇佣界面
	 */
	static void drawEmployHire() {

		BasePaint.setColor(0xFFFFFF);
		UtilAPI.drawBox(5, E_leftpos[0], E_leftpos[1], E_leftpos[2],
				E_leftpos[3]);
		UtilAPI.drawBox(5, E_rightpos[0], E_rightpos[1], E_rightpos[2],
				E_rightpos[3]);
		int y = E_leftpos[1] + 5;
		// 绘制左侧列表
		int h = BasePaint.getFontHeight();
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2645,
				"di_选择雇佣部队", null), E_leftpos[0] + 10, y, 0, 0xF7C04C);
		short[] info = valneRen.gameHD.comUI.ItemList.getPosInfo("E_Left_ListCmd");
		// The list is clipped to its own area. The previous clip is restored after the loop so
		// later drawing is not cut off.
		int[] clipPrev = BasePaint.getClip();
		BasePaint.setClip(info[0], info[1], info[2], info[3]);
		int level = Role.getLevel();
		int iconW = BaseRes.getResWidth(2005, 0);
		int iconH = BaseRes.getResHeight(2005, 0);
		int numW = BasePaint.getStringWidth(":999");
		int listItemNum = valneRen.gameHD.comUI.ItemList.getItemNum("E_Left_ListCmd");
		int cmdH = 0;
		if (listItemNum <= 0) {
			cmdH = BasePaint.getFontHeight() + 30;
		} else {
			// Each row gets an equal share of info[5], less 3px spacing. For example 300 across 3
			// rows gives 97. The fallback applies only when the list is empty.
			cmdH = info[5] / listItemNum - 3;
		}
		// Item positions are shifted by info[4] so rows move with it inside the clipped area.
		int offY = info[1] - info[4];
		BasePaint.setColor(0x5FD6D6);
		// 列表
		for (int i = 0; i < listItemNum; i++) {
			int itemY = valneRen.gameHD.comUI.ItemList.getItemPos("E_Left_ListCmd", i);
			UtilAPI.drawBox(5, info[0], offY + itemY, info[2], cmdH);
			// EM_needlv, EM_TEAM_LEVEL and EM_needsliver must each hold at least listItemNum
			// entries.
			if (EM_needlv[i] > level) {
				String title = SentenceExtraction.getSentenceByTitle(2646,
						"re_提示君主开放等级", new String[][] { new String[] { "等级", EM_needlv[i] + "" } });
				RollField.draw("EMPLOY_" + i, title, info[0], offY + itemY +
						(cmdH - h) / 2, info[2], BasePaint.getStringWidth(title) > info[2], 0x5FD6D6);
			} else {
					// Vietnamese stacks the level text 10px above centre and the price 10px below.
					// Other languages put the price at the row's right end.
					if (LoginNew.isVN()) {
						//越南语绘制文字
						BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2647, "re_佣兵等级", new String[][]{new String[]{"等级", EM_TEAM_LEVEL[i] + ""}}),
								info[0] + 5, offY + itemY + (cmdH - h) / 2 - 10, 0);
						BaseRes.drawPng(2005, info[0] + 5, offY + itemY + (cmdH - iconH) / 2 + 10, 0);
						BasePaint.drawString("" + EM_needsliver[i], info[0] + 5 + BaseRes.getResWidth(2005, 0), offY + itemY + (cmdH - h) / 2 + 10, 0);
					} else {
						//非越南语绘制文字
						BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2647, "re_佣兵等级", new String[][]{new String[]{"等级", EM_TEAM_LEVEL[i] + ""}}),
								info[0] + 5, offY + itemY + (cmdH - h) / 2, 0);
						//绘制左侧价格
						BaseRes.drawPng(2005, info[0] + info[2] - 5 - numW - iconW, offY + itemY + (cmdH - iconH) / 2, 0);
						// The price is centred in a slot as wide as ":999".
						BasePaint.drawString("" + EM_needsliver[i], info[0] + info[2] - 5 - (numW + BasePaint.getStringWidth(EM_needsliver[i] + "")) / 2, offY + itemY + (cmdH - h) / 2, 0);
					}
			}
			if (EmployLvSelIdx == i) {
				UtilAPI.drawBox(3, info[0] - 3, offY + itemY - 3, info[2] + 6, cmdH + 6);
			}
		}
		BasePaint.setClip(clipPrev[0], clipPrev[1], clipPrev[2], clipPrev[3]);
		//绘制当前白银
		long silver = Player.getSilver();
		int resW = BaseRes.getResWidth(10374, 0);
		int totalW = resW + BasePaint.getStringWidth("  " + silver);
		int orginX = E_leftpos[0] + (E_leftpos[2] - totalW) / 2;
		int orginY = E_leftpos[1] + E_leftpos[3] - 5 - (BaseRes.getResHeight(10374, 0) + h) / 2;
		BaseRes.drawPng(10374, orginX, orginY, 0);
		orginX += resW;
		valneRen.gameHD.UtilAPI.drawBox(4, orginX, E_leftpos[1] + E_leftpos[3] - 5 - h - 5, BasePaint.getStringWidth("    " + silver), h + 10);
		// This lookup needs EmployLvSelIdx set to a valid level index before the screen is drawn.
		// Silver turns red when it is below that level's price.
		UtilAPI.drawString("" + silver, orginX + BasePaint.getStringWidth("  "), E_leftpos[1] + E_leftpos[3] - 5 - h, 0,
				silver >= EM_needsliver[EmployLvSelIdx] ? 0xffffff : 0xff0000);
		//雇佣按钮尺寸
		valneRen.gameHD.UtilAPI.getButtonWidth(2);
		int h1 = valneRen.gameHD.UtilAPI.getButtonHeight(2);
		//绘制右侧部队
		int rx = E_rightpos[0] + 10;
		int ry = E_rightpos[1] + 10;
		int rw = BaseRes.getResWidth(9005, 0);
		int rh = BaseRes.getResHeight(9005, 0);

		String name = null;
		// Height left after the title (h+6), portrait (rh), button (h1), five soldier rows and 5px
		// is split into 6 equal gaps.
		int marge = (RightBoxHeight - h - 6 - rh - h1 - h * 5 - 5) / 6;
		int cmdNum = valneRen.gameHD.comUI.CommandList.getCmdNum("E_Right_CMD");
		if (cmdNum <= 0) {
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2648,
					"di_佣兵全部雇佣等待刷新", null), E_rightpos[0] + 5, E_rightpos[1] + 5, 0, 0xffffff);
		} else {
			for (int i = 0; i < 3; i++) {
				// Pages are 1-based with 3 cards each, so page 2, slot 1 gives index 4.
				int RightIDX = (em_curpage - 1) * 3 + i;
				String levelStr = null;
				// Slots past cmdNum are skipped without drawing a box or advancing rx.
				if (i >= cmdNum) {
					continue;
				}
				UtilAPI.drawBox(5, rx, ry, RightBoxWidth, RightBoxHeight);
				// A card with no data still gets its empty box, and rx still advances so later
				// cards keep their columns.
				if (EM_HeadID == null || EM_HeadID[EmployLvSelIdx] == null
						|| (RightIDX >= EM_HeadID[EmployLvSelIdx].length)
						|| EM_HeadID[EmployLvSelIdx][RightIDX] == null) {
					rx += RightBoxWidth + 10;
					continue;
				}
				UtilAPI.drawBox(1, rx, ry, RightBoxWidth, h + 6);
				name = SentenceExtraction.getSentenceByTitle(2649, "re_佣兵部队",
						new String[][] { new String[] { "部队", EM_Name[EmployLvSelIdx][RightIDX][0] } });
				UtilAPI.drawString(name, rx + (RightBoxWidth - BasePaint.getStringWidth(name)) / 2, ry + 3, 0,
						0xF7C04C);
				BasePaint.setColor(0xADADAD);
				iconH = (ry + (h + 6 + marge));
				BaseRes.drawPng(9005, (rx + (RightBoxWidth - rw) / 2), iconH, 0);
				BaseRes.drawPng(EM_HeadID[EmployLvSelIdx][RightIDX][0], rx + (RightBoxWidth - rw) / 2 + 5,
						iconH + 5, 0);
				levelStr = EM_Level[EmployLvSelIdx][RightIDX][0]
						+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
				int colonWidth = BasePaint.getStringWidth(" : ");
				int x1 = rx + (RightBoxWidth - colonWidth) / 2;
				int x2 = rx + (RightBoxWidth + colonWidth) / 2;
				iconH = (iconH + (rh + marge));
				// EM_SoldTypeID and EM_SoldNum for this card must be at least as long as its
				// EM_Name entry.
				for (int k = 0; k < EM_Name[EmployLvSelIdx][RightIDX].length; k++) {
					BasePaint.drawString(" : ", x1, iconH + (h + marge) * k, 0);
					levelStr = Soldier.getName(EM_SoldTypeID[EmployLvSelIdx][RightIDX][k]);
					BasePaint.drawString(levelStr, x1 - BasePaint.getStringWidth(levelStr), iconH + (h + marge) * k, 0);
					levelStr = EM_SoldNum[EmployLvSelIdx][RightIDX][k] + "";
					// Counts are centred in a field as wide as "2222" to the right of the colon.
					BasePaint.drawString(levelStr,
							x2 + (BasePaint.getStringWidth("2222") - BasePaint.getStringWidth(levelStr)) / 2,
							iconH + (h + marge) * k, 0);
				}
				rx += RightBoxWidth + 10;
			}

		}
		valneRen.gameHD.comUI.CommandList.draw("E_Right_CMD");
		valneRen.gameHD.comUI.CommandList.draw("E_Right_Refresh_CMD");
		//绘制第一个刷新按钮图标
		int selIdx = -1;
		String cmdStr = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
		if (cmdStr != null && cmdStr.equals("E_Right_Refresh_CMD")) {
			selIdx = valneRen.gameHD.comUI.CommandList.getSelectIdx();
		}
		int imgID = 0;
		// The refresh icon is highlighted only while its own button (index 1 here, 3 below) in
		// E_Right_Refresh_CMD is selected.
		imgID = (selIdx == 1 ? 0x280B : 0x280A);
		iconW = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("E_Right_Refresh_CMD", "E_Right_Refresh_CMD1");
		iconH = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("E_Right_Refresh_CMD", "E_Right_Refresh_CMD1");
		BaseRes.drawPng(imgID, iconW, iconH, 2);
		//绘制第三个刷新按钮图标
		imgID = (selIdx == 3 ? 0x280B : 0x280A);
		iconW = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("E_Right_Refresh_CMD", "E_Right_Refresh_CMD3");
		// The y of the first refresh button is reused, so both buttons must sit on one row.
		BaseRes.drawPng(imgID, iconW, iconH, 0);
		//绘制翻页点

		iconW = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("E_Right_Refresh_CMD", "E_Right_Refresh_CMD2");
		UIHandler.drawPageDou((iconW + UIHandler.getPageDouW() / 2), iconH, em_curpage, em_totalpage);
		// 绘制倒计时
		if (EM_CDtime != null && EmployLvSelIdx < EM_CDtime.length) {
			int x = E_rightpos[0] + E_rightpos[2] - 10 - valneRen.gameHD.UtilAPI.getButtonWidth(2)
					- BasePaint.getStringWidth("99:99:99") - 10;
			int y_ = E_rightpos[1] + E_rightpos[3] - 5 - (valneRen.gameHD.UtilAPI.getButtonHeight(2) + BasePaint.getFontHeight()) / 2;
			// Remaining seconds equal the cooldown minus the time elapsed since its start, with ms
			// divided by 1000. For example a 60000ms cooldown started 15000ms ago gives 45.
			long l = (EM_CDtime[EmployLvSelIdx] - (BaseUtil.getCurTime() - EM_CDStartTime[EmployLvSelIdx])) / 1000;
			String timeStr = UtilAPI.secondToClockType(l);

			BasePaint.drawString(timeStr, x, y_, 0);
		}
	}

    static void drawEmployManager() {//征兵页
        int startX = EM_BoxPos[0];//画布起点
        int armyH = BaseRes.getResHeight(9005, 0);//头像底图高
        int buttonH = valneRen.gameHD.UtilAPI.getButtonHeight(2);
        int buttonW = valneRen.gameHD.UtilAPI.getButtonWidth(2);
        int maxEnforceableCount = valneRen.gameHD.comUI.CommandList.getCmdNum("EM_UNEMPLOY");

        // There are always three columns, whatever the hired count. Hired data is read only where
        // idx is below both the opened count and EM_Hired_ID.length.
        for (int idx = 0; idx < 3; idx++) {//遍历出征数
            // startY is reset for each column, because the rows below move it down.
            int startY = EM_BoxPos[1] + 10;

            // 绘制底框
            UtilAPI.drawBox(5, startX, startY, EM_BoxWidth, EM_BoxPos[3] - 20);

            // Columns at or past the opened count of "EM_UNEMPLOY" get only the frame. startX
            // still advances so all three columns keep fixed positions.
            if (idx >= maxEnforceableCount) {// 未开通的队列只画底框
                startX = startX + EM_BoxWidth + 10;
            } else if (EM_Hired_ID != null && idx < EM_Hired_ID.length) {
                // 顶框
                BasePaint.setColor(0xffffff);
                UtilAPI.drawBox(1, startX, startY, EM_BoxWidth, BasePaint.getFontHeight() + 10);
                String squadStr = SentenceExtraction.getSentenceByTitle(2649, "re_佣兵部队", new String[][]{{"部队", EM_Hired_Name[idx][0]}});
                UtilAPI.drawString(squadStr, (EM_BoxWidth - BasePaint.getStringWidth(squadStr)) / 2 + startX, startY + 5, 0, 0xf7c04c);
                BasePaint.setColor(0xFFFFFF);
                startY = startY + (BasePaint.getFontHeight() + 10);
                // Height left in the column after the 20 px margin, the portrait, one button, five
                // text lines, the title line and 10 px, split into 7 equal gaps. Example: 300 - 20
                // - 60 - 30 - 5*12 - 12 - 10 = 108, so each gap is 15.
                int selfTween = (EM_BoxPos[3] - 20 - armyH -
                        valneRen.gameHD.UtilAPI.getButtonHeight(2) - BasePaint.getFontHeight()
                        * 5 - BasePaint.getFontHeight() - 10) / 7;
                startY = startY + selfTween;

                //画头像
                BaseRes.drawPng(9005, (EM_BoxWidth - BaseRes.getResWidth(9005, 0)) / 2 + startX, startY, 0);
                BaseRes.drawPng(EM_Hired_HeadID[idx][0], (EM_BoxWidth - BaseRes.getResWidth(EM_Hired_HeadID[idx][0], 0)) / 2 + startX, startY + 5, 0);
                startY = startY + armyH + selfTween;

                //兵种与数量
                BasePaint.setColor(0xADADAD);
                int wijl = BasePaint.getStringWidth(" : ");
                for (int index = 0; index < EM_Hired_SoldTypeID[idx].length; index++) {
                    BasePaint.drawString(" : ", (EM_BoxWidth - wijl) / 2 + startX, startY, 0);

                    // The soldier name is right-aligned against the left edge of the centred
                    // colon.
                    BasePaint.drawString(Soldier.getName(EM_Hired_SoldTypeID[idx][index]), (EM_BoxWidth - wijl) / 2 + startX - BasePaint.getStringWidth(Soldier.getName(EM_Hired_SoldTypeID[idx][index])), startY, 0);

                    // The count is centred in a field as wide as "2222", just right of the colon,
                    // so numbers of up to four digits line up between rows.
                    BasePaint.drawString("" + (int) EM_Hired_SoldNum[idx][index], (EM_BoxWidth + wijl) / 2 + startX + (BasePaint.getStringWidth("2222") - BasePaint.getStringWidth("" + (int) EM_Hired_SoldNum[idx][index])) / 2, startY, 0);
                    startY = startY + BasePaint.getFontHeight() + selfTween;//切换下一行
                }
                //倒计时
                UtilAPI.drawBox(5, startX, EM_BoxPos[1] + EM_BoxPos[3] - 10 - buttonH, EM_BoxWidth - buttonW, buttonH);
                // Cooldown and start times are in milliseconds, so the sum minus the current time
                // is divided by 1000 to give seconds. Example: start 10000, cooldown 60000, now
                // 40000 gives (70000 - 40000) / 1000 = 30 s. Once the cooldown has passed, the
                // value goes negative.
                String countdownText = UtilAPI.secondToClockType((EM_Hired_CDTime[idx] + EM_Hired_CDStartTime[idx] - BaseUtil.getCurTime()) / 1000);
                BasePaint.drawString(countdownText, (EM_BoxWidth - buttonW - BasePaint.getStringWidth(countdownText)) / 2 + startX, EM_BoxPos[1] + EM_BoxPos[3] - 10 - (BasePaint.getFontHeight() + buttonH) / 2, 0);
                // 出征状态图标
                if (EM_Hired_IsBattle[idx] == 0) {
                    BaseRes.drawPng(10652, EM_BoxWidth + startX - BaseRes.getResWidth(10652, 0), EM_BoxPos[1] + 10, 0);
                } else if (EM_Hired_IsBattle[idx] == 1) {
                    BaseRes.drawPng(10651, EM_BoxWidth + startX - BaseRes.getResWidth(10651, 0), EM_BoxPos[1] + 10, 0);
                }
                startX = startX + EM_BoxWidth + 10;

            } else {
                startX = startX + EM_BoxWidth + 10;//刷新画框x坐标
            }
        }

        valneRen.gameHD.comUI.CommandList.draw("EM_UNEMPLOY");
    }

    private static void drawFiefPane(int fiefIdx, int xPos, int yPos, int cellH, int cellW) {
        short labId = ResIdMapping.mapResId((short) 64);
        int boxH = BaseRes.getResHeight(labId, 0);
        int boxW = BaseRes.getResWidth(labId, 0);
        short drawResIcon;
        // ItemValueType picks which source arrays fiefIdx indexes: CityManager for 1, FriendManage
        // for 3, Expedition for 4, and Fief_IDs otherwise.
        if (ItemValueType == 1) {
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, CityManager.CityFief_fieflevel[fiefIdx]), 0);
            UtilAPI.drawString(
                    CityManager.CityFief_fiefname[fiefIdx] + "(" +
                            SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + CityManager.CityFief_fieflevel[fiefIdx]}}) + ")",
                    xPos + boxW + GAP_X, yPos + (cellW - FontH * 3) / 4, 0, 0xf9ff37);
            UtilAPI.drawString(
                    CityManager.CityFief_king[fiefIdx],
                    xPos + boxW + GAP_X, yPos + (cellW - FontH * 3) * 2 / 4 + FontH, 0, 0xf9ff37);
            // City name and coordinates are single values, the same on every row of this list.
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2171, "di_所在城", null) + "：" + CityManager.CityFief_cityname + "(" +
                            CityManager.CityFief_cityx + "," + CityManager.CityFief_cityy + ")"
                    , xPos + boxW + GAP_X, yPos + (cellW - FontH * 3) * 3 / 4 + FontH * 2, 0, 0x339999);
        } else if (ItemValueType == 3) {
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, FriendManage.PlayerFief_level[fiefIdx]), 0);
            UtilAPI.drawString(
                    FriendManage.PlayerFief_name[fiefIdx] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + FriendManage.PlayerFief_level[fiefIdx]}}) + ")",
                    xPos + boxW + GAP_X, yPos, 0, 0xf9ff37);
            String statusText = SentenceExtraction.getSentenceByTitle(243, "di_正常", null);//默认正常
            // curKingStatus is one value, so every row in this list shows the same status.
            if (FriendManage.curKingStatus == 1) {//免战状态
                statusText = SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
            } else if (FriendManage.curKingStatus == 2) {//新手保护
                statusText = SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
            }
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":" + statusText
                    , xPos + boxW + GAP_X, yPos + cellW / 3, 0, 0xE7FF6A);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2171, "di_所在城", null) + "：" + FriendManage.PlayerFief_city[fiefIdx] + "("
                    + FriendManage.PlayerFief_x[fiefIdx] + "," + FriendManage.PlayerFief_y[fiefIdx] + ")",
                    xPos + boxW + GAP_X, yPos + cellW * 2 / 3, 0, 0x339999);

        } else if (ItemValueType == 4) {
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Expedition.enemyFief_level[fiefIdx]), 0);
            UtilAPI.drawString(Expedition.enemyFief_name[fiefIdx], xPos + boxW + 10, yPos, 0, 0x7EF8C3);
            UtilAPI.drawString(Expedition.enemyFief_ownname[fiefIdx] + "(" + Expedition.enemyFief_ownlevel[fiefIdx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")",
                    xPos + boxW + 10, yPos + 16, 0, 0xf9ff37);
            String statusText = SentenceExtraction.getSentenceByTitle(243, "di_正常", null);//默认正常
            if (Expedition.enemyFief_status[fiefIdx] == 1) {//免战状态
                statusText = SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
            } else if (Expedition.enemyFief_status[fiefIdx] == 2) {//新手保护
                statusText = SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
            }
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":" + statusText
                    , xPos + boxW + 10, yPos + 32, 0, 0xE7FF6A);
        } else {
            // This local cityId shadows the static field of the same name.
            long cityId;
            int cityIdx;
            // Fief_IDs holds IDs, and they are mapped to a Fief table index before any Fief
            // lookup.
            int startFiefIdx = Fief.getIdx(Fief_IDs[fiefIdx]);
            cityId = Fief.getCityId(startFiefIdx);
            cityIdx = valneRen.data.City.getIdx(cityId);
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Fief.getLevel(startFiefIdx)), 0);
            // The 5 px shift also moves the icon drawn after the branches.
            xPos += 5;

            UtilAPI.drawString(Fief.getName(startFiefIdx) + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + Fief.getLevel(startFiefIdx)}}) + ")",
                    xPos + boxW, yPos + 3, 0, 0xcccccc);
            // The city line is drawn only when the city is found in the City table.
            if (cityIdx >= 0) {
                String fiefTypeName = valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId));
                // Only the first character of the type name is shown.
                fiefTypeName = fiefTypeName.substring(0, 1);
                UtilAPI.drawString(valneRen.data.City.getNames(cityId) + "(" + fiefTypeName + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")",
                        xPos + boxW, yPos + cellW / 2, 0, 0x32c859);
            }

        }
        // The icon is drawn after the text, centred vertically over cellW.
        BaseRes.drawPng(drawResIcon, xPos, yPos + (cellW - boxH) / 2, 0, false);
    }

    static void drawFiefState() {//封地状态
        UIHandler.drawNewSecondUI((short) 8286);//基本配置

        int topBarXPos = UIHandler.NewSUIMainBakPos[0] + 10;
        int topBarYpos = UIHandler.NewSUIMainBakPos[4] + 5;
        int loopNum = Fief.getFiefStateFoodPlusNum() + Fief.getFiefStateCoinPlusNum();
        // Index 0 holds the build-queue bonus, then food entries, then coin entries. Example: 2
        // food and 1 coin give length 4, with [0] build, [1]-[2] food and [3] coin.
        long[] times = new long[loopNum + 1];
        String[] values = new String[loopNum + 1];
        times[0] = Fief.getBuildQueuePlusTime(fiefIdx, 0);
        values[0] = SentenceExtraction.getSentenceByTitle(721, "re_提示同时建筑", new String[][]{{"数量", "" + Fief.getBuildQueuePlus(fiefIdx, 0)}});
        for (int idx = 0; idx < Fief.getFiefStateFoodPlusNum(); idx++) {
            times[idx + 1] = Fief.getFoodPlusTime(fiefIdx, idx);
            values[idx + 1] = SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null) + Fief.getFoodPlus(fiefIdx, idx) + "%";
        }
        for (int idx = 0; idx < Fief.getFiefStateCoinPlusNum(); idx++) {
            times[Fief.getFiefStateFoodPlusNum() + 1 + idx] = Fief.getCoinPlusTime(fiefIdx, idx);
            values[Fief.getFiefStateFoodPlusNum() + 1 + idx] = SentenceExtraction.getSentenceByTitle(723, "di_提示铜钱增产", null) + Fief.getCoinPlus(fiefIdx, idx) + "%";
        }

        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
                UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地", null) + ":", topBarXPos, topBarYpos, 0, 0x339999);
        UtilAPI.drawString(Fief.getName(fiefIdx), BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地", null) + ":") + topBarXPos, topBarYpos, 0, 0x7EF8C3);

        //整只裁剪列表
        short[] posInfo = ItemList.getPosInfo("fiefstate");
        short listYPos = posInfo[1];//列表纵y坐标
        short listTotalHeight = posInfo[3];//列表总高
        int model = 3;
        // Per-row height minus 3. Example: a total of 300 over 5 items gives 60 - 3 = 57.
        int fontHMod = ItemList.getPosInfo("fiefstate")[5] / ItemList.getItemNum("fiefstate") - model;//高
        short selectIdx = ItemList.getPosInfo("fiefstate")[4];//列表滚动偏移
        // The clip is saved here and restored once the list is drawn, so rows cannot paint over
        // the return button.
        int[] rrx = BasePaint.getClip();
        BasePaint.setClip(UIHandler.NewSUIMainBakPos[0] + 5, listYPos, UIHandler.NewSUIMainBakPos[2] - 10, listTotalHeight);

        valneRen.game.comUI.CommandList.draw("fiefstate", FiefStatemainIdx == 0, true);

        //当前选中项
        byte wrapListSelectIdx = valneRen.game.comUI.CommandList.getSelectIdx("fiefstate");
        // Row width leaves this much room for the button on the right.
        int backBtmBak = UtilAPI.getButtonWidth(8);//给右侧按钮留出的宽度

        // times[idx] and values[idx] are read for every list item, so the list must hold no more
        // than loopNum + 1 items.
        for (int idx = 0; idx < ItemList.getItemNum("fiefstate"); idx++) {
            int flag = ItemList.getItemPos("fiefstate", idx);
            // Rows are skipped when their bottom is at or above the scroll offset, or their top
            // lies past the visible list height.
            if (flag + fontHMod - selectIdx <= 0 ||
                    flag - selectIdx > listTotalHeight)
                continue;

            //第一件事 画底框
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, listYPos + flag - selectIdx,
                    UIHandler.NewSUIMainBakPos[2] - 20 - backBtmBak, fiefStatePanel);
            // A running bonus takes two lines, text and remaining time. Otherwise the single line
            // is centred vertically in the row.
            if (times[idx] > 0) {//有剩余时间
                //第二件事 画状态
                UtilAPI.drawString(values[idx], topBarXPos, listYPos + flag - selectIdx, 0, 0x339999);
                //第三件事 画状态持续剩余时间
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + UtilAPI.secondToClockType(times[idx]), topBarXPos,
                        listYPos + flag - selectIdx + fiefStatePanel / 2, 0, 0x7EF8C3);
            } else {
                UtilAPI.drawString(values[idx], topBarXPos, listYPos + flag - selectIdx + (fiefStatePanel - BasePaint.getFontHeight()) / 2, 0, 0x339999);
            }

            // The selection frame sits 3 px outside the row on every side, hence the -3 and +6.
            if (wrapListSelectIdx == idx) {
                UtilAPI.drawBox(3, UIHandler.NewSUIMainBakPos[0] + 5 - 3, flag + listYPos - selectIdx - 3,
                        UIHandler.NewSUIMainBakPos[2] - 20 - backBtmBak + 6, fiefStatePanel + 6);
            }
        }
        BasePaint.setClip(rrx[0], rrx[1], rrx[2], rrx[3]);//恢复裁剪区域
        //返回按钮
        UtilAPI.drawButton(fiefstate_returnpos[0], fiefstate_returnpos[1], 40,
                fiefstate_returnpos[2], 2547, FiefStatemainIdx == 1);
    }

    static void drawGarrison() {
        // Only statuses 0, 4, 6, 8, 10 and 12 draw anything. Other values leave the screen
        // untouched here.
        if (GarrisonStatus == 0) {
            Expedition.drawExped();
        } else if (GarrisonStatus == 4) {
            drawComListChoose();
        } else if (GarrisonStatus == 6) {
            drawGarrisonExpel();
        } else if (GarrisonStatus == 8) {
            FriendManage.drawKing();
        } else if (GarrisonStatus == 10) {
            // Status 10 draws the list behind the popup only while upStatus is nonzero.
            if (upStatus != 0) {
                drawComListChoose();
            }
            drawGarrisonPopup();
        } else if (GarrisonStatus == 12) {
            drawComListChoose();
        }
    }

    static void drawGarrisonExpel() {
        UtilAPI.drawComTip();
    }

    static void drawGarrisonGarrison() {//城内驻扎
        UtilAPI.drawComTip();
    }

    private static void drawGarrisonPane(int idx, int xpos, int ypos, int objW, int objH) {
        byte ori_icon_xposetal = 5;

        // A row is highlighted only when it is the selected item and focus is on the list
        // (ItemList_MainIDx 0). Otherwise the system font colour is used.
        boolean highlightedOrNot = idx == ItemListIDx && ItemList_MainIDx == 0;
        short drawResIcon = UtilAPI.getAsynchronousIcon(garrisonHead[idx], 0);
        BaseRes.drawPng(drawResIcon, xpos + 5, ypos + 5, 0);
        int resWidth = BaseRes.getResWidth(drawResIcon, 0);
        UtilAPI.drawString( garrisonNames[idx],
                xpos + ori_icon_xposetal + GAP_X + resWidth, ypos, 0,
                highlightedOrNot ? 0x7EF8C3 : UIHandler.SysFontColor[2]);//名字
        UtilAPI.drawString( "(" +
                        SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + garrisonLevels[idx]}}) +
                        ")",
                xpos + ori_icon_xposetal + GAP_X * 2 + resWidth + BasePaint.getStringWidth(
                        garrisonNames[idx]),
                ypos, 0, highlightedOrNot ? 0xF9FF37 : UIHandler.SysFontColor[2]);//等级
        UtilAPI.drawString(

                SentenceExtraction.getSentenceByTitle(31, "di_带兵", null)
                        + Soldier.getName(garrisonSoldierTypes[idx])
                        + garrisonAmounts[idx], xpos + ori_icon_xposetal + GAP_X + resWidth,
                ypos + 20, 0, highlightedOrNot ? 0x5FD6D6 : UIHandler.SysFontColor[2]);

        String roleJobused;
        // A value of 1 marks a mercenary squad, labelled with its original name. Any other value
        // shows the monarch label with the role name.
        if (garrison_IsEmploy[idx] == 1) {//佣兵 原名加部队名
            roleJobused = garrison_NameOri[idx] + SentenceExtraction.getSentenceByTitle(2769,
                            "di_的佣兵部队", null);
        } else {
            roleJobused = SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + "："
                    + garrisonRoleNames[idx];
        }
        UtilAPI.drawString(roleJobused, resWidth + xpos + ori_icon_xposetal
                        + GAP_X, ypos + 40, 0,
                highlightedOrNot ? 0xF9FF37 : UIHandler.SysFontColor[2]);
    }

    static void drawGarrisonPopup() {
        UIHandler.drawComPop();
    }

		static void drawGarrisonTab() {//城防tab
			int i = contentTabPos[0] + 5;
			int j = contentTabPos[1] + 5;
			
			boolean boFiefTypeGarrison=false;
			// Selection highlights show only while the garrison menu is active in whichever
			// manager owns this view: FiefManager's mainMenuIdx when GarrisonType is 0,
			// CityManager's otherwise.
			if (Expedition.GarrisonType == 0) {
				if (mainMenuIdx==1) {
					boFiefTypeGarrison=true;
				}
			}else {
				if (CityManager.mainMenuIdx==1) {					
					boFiefTypeGarrison=true;
				}
			}
			int itemH = UtilAPI.getButtonHeight(48);
			int itemH2 = BaseRes.getResHeight(2481, 0);
			BaseRes.drawPng(2481, i, j, 0);
			j += itemH2 + 5;
			//是否显示总人数信息
			boolean bShowSoldier=false;
			
			//名称框
			UtilAPI.drawBox(5, i, j, BOX_W, BOX1_H);
			// These two hint conditions are repeated for the list box further down; keep both
			// copies in step.
			if (Expedition.GarrisonType==1&&Role.getCountryDutytype()==5) {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",null), i + 5, (BOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
			}else if (Role.getCountryDutytype()==5&&Expedition.GarrisonType!=1&&!Fief.isCurFiefOwner(fiefId)) {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",null), i + 5, (BOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
			}else {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2195,"di_驻防部队",null)+"："+garrisonAmount+"/"+garrisonMax, i + 5, (TabBOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
				// Mercenary count, the hire button and the mercenary row labels appear only when
				// PageMain status is 12.
				if (PageMain.getStatus()==PageMain.STATUS_FIEF) {
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2767,"佣兵数量",null)+CurEmployNum+"/"+TotalEmployNum,contentTabPos[0]+contentTabPos[2]/2-20, (TabBOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
				}
				bShowSoldier=true;
			}
			
			if (bShowSoldier) {
				String soldierAmountStr=SentenceExtraction.getSentenceByTitle(830,"di_士兵人数",null)+soldierAmount;
				// Right-aligned: the text ends 20 px before the tab's right edge.
				UtilAPI.drawString(soldierAmountStr,contentTabPos[0]+contentTabPos[2]-20-BasePaint.getStringWidth(soldierAmountStr), (TabBOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
			}
			
			UtilAPI.drawButton(button_Garrison[0], button_Garrison[1], 40,
					button_Garrison[2], 2544, Garrison_MainIdx == 0
							&&boFiefTypeGarrison );
			UtilAPI.drawButton(button_MoreGeneral[0], button_MoreGeneral[1], 48,
					button_MoreGeneral[2], 2581, Garrison_MainIdx == 1
							&&boFiefTypeGarrison );
			if (PageMain.getStatus()==PageMain.STATUS_FIEF) {
				UtilAPI.drawButton(button_Guyong[0], button_Guyong[1], 41,button_Guyong[2], 10624, Garrison_MainIdx == 3&&boFiefTypeGarrison);
			}
			// 武将栏
			j += TabBOX1_H + 5;
				BaseRes.drawPng(2482, i, j + (itemH - itemH2) / 2, 0);
				j += itemH+5;
			// map the city's reside permission onto a duty level
			int iOwnFiefPermission=valneRen.data.City.getShowResidePermission(CityManager.cityId);
			if (iOwnFiefPermission==2||iOwnFiefPermission==3) {
				iOwnFiefPermission=2;
			}else if (iOwnFiefPermission==4||iOwnFiefPermission==5) {
				iOwnFiefPermission=3;
			}else if (iOwnFiefPermission==6||iOwnFiefPermission==7) {
				iOwnFiefPermission=4;
			}else if (iOwnFiefPermission==8) {
				iOwnFiefPermission=5;
			}
			Role.getCountryDutytype();
			// 权限 (level of each duty type)
			int[] ai = new int[] { 5, 4, 3, 2, 1, 0 };
			
			if (Expedition.GarrisonType==1&&Role.getCountryDutytype()==5) {
				UtilAPI.drawBox(5, i, j, BOX_W, BOX2_H);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",null), i + 5, j + 3, 0, 6280918);
			}else if (Role.getCountryDutytype()==5&&Expedition.GarrisonType!=1&&!Fief.isCurFiefOwner(fiefId)) {
				UtilAPI.drawBox(5, i, j, BOX_W, BOX2_H);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",null), i + 5, j + 3, 0, 6280918);
			}else if (!Role.getName().equals(valneRen.data.City.getCityOwners(CityManager.cityId)) && ai[Role.getCountryDutytype()] < iOwnFiefPermission&&Expedition.GarrisonType==1&&Role.getCountryDutytype()!=5) {
				UtilAPI.drawBox(5, i, j, BOX_W, BOX2_H);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(828,"di_提示官职太低",null), i + 5, j + 3, 0, 6280918);
			}else {
				short[] posInfo = ItemList.getPosInfo("garrison");
				int lastx=posInfo[0],lasty=j,lastweight=posInfo[2],lastheigh=posInfo[3];
				// When no scrollbar is drawn, the list takes the 20 px the bar would have used.
				if (!ItemList.drawScroll("garrison", lastx+lastweight, lasty+5,lastheigh-10)) {
					lastweight=lastweight+20;
				}
				// The clip is restored at the end; every branch below falls through to that
				// restore.
				int[] originalClip = BasePaint.getClip();
				BasePaint.setClip(lastx, lasty, lastweight, lastheigh);
				
				int itemGap = GarrisonItemPanelH;
				// null means the data has not arrived yet, while an empty array means there are no
				// garrison generals.
				if (garrisonGenerals == null) {
					UtilAPI.drawBox(5, lastx, lasty, lastweight, lastheigh);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(53,"di_联网数据请求",null), lastx + 5, lasty + 5, 0, 8321219);
				} else if (garrisonGenerals.length == 0) {
					UtilAPI.drawBox(5, lastx, lasty, lastweight, lastheigh);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(831,"di_无驻防将",null), lastx + 5, lasty + 5, 0, 8321219);
				} else {
				UtilAPI.drawBox(5, lastx, lasty, lastweight, lastheigh);
				// Draws no more rows than both garrisonHead and the list hold. garrisonNames,
				// garrisonLevels and the other per-row arrays must be at least that long.
				for (int g = 0; g < (garrisonHead.length>=ItemList.getItemNum("garrison")?ItemList.getItemNum("garrison"):garrisonHead.length); g++) {
					int itemPos = ItemList.getItemPos("garrison", g);
					// Row offset is relative to the scroll position posInfo[4], and only rows
					// overlapping the visible box are drawn. Example: itemGap 50, scroll 100,
					// itemPos 60 gives -40; -40 + 50 > 0, so the row is drawn and the clip trims
					// it.
					if (itemPos-posInfo[4]<BOX2_H+3&&itemPos-posInfo[4]+itemGap>0) {
						UtilAPI.drawBox(5, lastx, lasty + itemPos-posInfo[4], lastweight, itemGap);
						boolean bSelect=false;
						if (g == garrisonIdx && Garrison_MainIdx == 2&&boFiefTypeGarrison) {
							bSelect=true;
						}
						short curPicId = UtilAPI.getAsynchronousIcon(garrisonHead[g], 0);
						int curPicW = BaseRes.getResWidth(curPicId, 0);
						BaseRes.drawPng(curPicId, lastx + 5,lasty + itemPos + 5-posInfo[4], 0);
						// Centres a line in the row's top half. Example: itemGap 60, font 16 gives
						// 7.
						int trimY=(itemGap/2-BasePaint.getFontHeight())/2;
						UtilAPI.drawString(garrisonNames[g],lastx + 5+ GAP_X+curPicW,trimY+ (lasty +itemPos-posInfo[4]),0,bSelect ? 8321219 : UIHandler.SysFontColor[2]);
						UtilAPI.drawString(
								"("
										+ SentenceExtraction.getSentenceByTitle(32,"res_将领等级",new String[][] { { "等级", "" + garrisonLevels[g] } })
										+ ")",
								lastx + 5 + GAP_X*2+ curPicW+BasePaint.getStringWidth(garrisonNames[g]), trimY+(lasty + itemPos-posInfo[4]), 0, bSelect ? 16383799 : UIHandler.SysFontColor[2]);
						// Centres the line at three quarters of the row height. Example: (90 - 16)
						// / 2 = 37 for itemGap 60.
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(31,"di_带兵",null)+Soldier.getName(garrisonSoldierTypes[g]) +garrisonAmounts[g],curPicW+ (lastx + 5 +GAP_X), (itemGap*3/2-BasePaint.getFontHeight())/2+(lasty + itemPos-posInfo[4]), 0,bSelect ? 6280918 : UIHandler.SysFontColor[2]);
						String sFiefName="";
						if (PageMain.getStatus()!=PageMain.STATUS_FIEF) {
							sFiefName=SentenceExtraction.getSentenceByTitle(1969,"di_标题君主",null)+"："+garrisonRoleNames[g];
						}else {
							if (garrison_IsEmploy[g]==1) {
								sFiefName=garrison_NameOri[g]+SentenceExtraction.getSentenceByTitle(2769,"di_的佣兵部队",null);
							}else {
								sFiefName=SentenceExtraction.getSentenceByTitle(1969,"di_标题君主",null)+"："+garrisonRoleNames[g];
							}
						}
						UtilAPI.drawString(sFiefName,  lastx+contentTabPos[2] /2,lasty+(itemGap/2-BasePaint.getFontHeight())/2 + (itemPos-posInfo[4]),0, bSelect ? 16383799 : UIHandler.SysFontColor[2]);
						if (bSelect) {
							// The selection frame extends 3 px beyond the row on every side.
							UtilAPI.drawBox(3, lastx -3,lasty+(itemPos -3-posInfo[4]), lastweight + 6, itemGap+6);
						}
					}										
				}
				}
				BasePaint.setClip(originalClip[0], originalClip[1], originalClip[2], originalClip[3]);
			}

		}
	
	private static void drawGeneralPane(int idx, int x,int y,int BoxW, int BoxH) {
		int genidx = General.getIdx(0, General_IDs[idx]);
		short headid = UtilAPI.getAsynchronousIcon(General.getHead(0, genidx), 0);
		int curPicH = BaseRes.getResHeight(headid, 0);
		int curPicW = BaseRes.getResWidth(headid, 0);
		BaseRes.drawPng(headid, x + 5, y + (BoxH - curPicH) / 2, 0);
		if (ItemValueType == 3) {
			// The marker is drawn only for value type 3 with a non-negative longID entry.
			if (longID[idx] >= 0) {
				BaseRes.drawPng(1640, x + 5, y + 5 , 0);
			}
		}
		int tx = x + curPicW + 10;
		BasePaint.setColor(ItemListIDx == idx && ItemList_MainIDx == 0 ? 5242587 :
				 UIHandler.SysFontColor[2]);
		BasePaint.drawString(General.getName(0, genidx),   tx, y, 0);
		BasePaint.setColor(ItemListIDx == idx && ItemList_MainIDx == 0 ? 16383799 :
			  UIHandler.SysFontColor[2]);
		if (General.getStatus(0, genidx)==0) {
			BasePaint.drawString(
					 "(" + SentenceExtraction.getSentenceByTitle(32,"res_将领等级",new String[][] { { "等级", "" + General.getLevel(0, genidx) } })+ General.getProf(0, genidx) + ")",
					 BasePaint.getStringWidth(General.getName(0, genidx)) + tx + GAP_X, y, 0);
		}else {
			// The status value indexes GeneralState directly, so it must lie within that array.
			BasePaint.drawString(
					"(" + GeneralManage.GeneralState[General.getStatus(0, genidx)]+ ")",BasePaint.getStringWidth(General.getName(0, genidx)) + tx + GAP_X, y, 0);							
		}
		if (ItemListIDx == idx) {
		}
		int tempy=y+20;
		BasePaint.setColor(ItemListIDx == idx && ItemList_MainIDx == 0 ? 5242587
				 : UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2004, tx,tempy+4, 0);
		long soldierNum=Army.getSoldierNum(General.getArmys(0, genidx));
		int itm=Army.getSoldierTypeByGeneralId(General_IDs[idx]);
		// A negative soldier count or soldier type shows the "no soldiers assigned" text instead.
		if (soldierNum >= 0 && itm >= 0) {
			BasePaint.drawString(Army.getSoldierNum(General.getArmys(0, genidx))+"/"+General.getArmyMax(0, genidx)+"("+Soldier.getName(itm)+")", tx + BaseRes.getResWidth(2013, 0)+5,tempy, 0);
		}else {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(30,"di_未配兵",null), tx + BaseRes.getResWidth(2013, 0) + 5, tempy, 0);
		}
		tempy+=20;
		BaseRes.drawPng(2007,tx,tempy+3, 0);
		BasePaint.drawString(General.getHealth(0, genidx)+"/"+General.getHealthMax(0, genidx), tx + BaseRes.getResWidth(2013, 0) + GAP_X,tempy, 0);
	}

	private static void drawHightMoveCity(int idx, int x,int y,int BoxW, int BoxH) {
		String[] citytype = { SentenceExtraction.getSentenceByTitle(251,"di_都城",null),
				SentenceExtraction.getSentenceByTitle(897,"di_州城",null),
				SentenceExtraction.getSentenceByTitle(898,"di_郡城",null), 
				SentenceExtraction.getSentenceByTitle(900,"di_县城",null),
				SentenceExtraction.getSentenceByTitle(899,"di_小城",null)};
		int jb=0;
		// The order of citytype must match the index City.getTypeIcon expects. A scale matching
		// none of the five names falls back to index 0.
		for (int i = 0; i < citytype.length; i++) {
			if (City_scale[idx].equals(citytype[i])) {
				jb = i;
				break;
			}
		}
		short typeIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(jb), 0);
		int curPicW = BaseRes.getResWidth(typeIcon, 0);
		int curPicH = BaseRes.getResHeight(typeIcon, 0);
		BaseRes.drawPng(typeIcon, x, y+(BoxH-curPicH)/2, 0);
		int tx = x + GAP_X+curPicW;
		String type="";
		// Takes the first character only, so City_scale entries must be non-empty.
		type=City_scale[idx].substring(0, 1);
		
		UtilAPI.drawString(City_Name[idx]+"("+type+" "+City_loc[idx][0]+" , "+City_loc[idx][1]+")", tx, y + 0, 0,
				16383799);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(194,"di_税率",null)+(int)City_RATE[idx]+"%", tx, y + 18, 0,6280918);
		// Placed right after the tax text, using that text's width plus GAP_X. Only the first
		// trait is shown.
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(193,"di_天赋",null)+valneRen.data.City.getTraitName(CITY_TRAITTYPE[idx][0]), tx+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(194,"di_税率",null)+(int)City_RATE[idx]+"%")+GAP_X, y + 18, 0,15204202);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1984,"di_标题封地",null)+":"+City_FIEFNUM[idx]+"/"+City_FIFFMAX[idx], tx, y + 36, 0,13421772);
	}
	static String ChooseCityName = "";

	//draw
	static void  drawHightMoveFief() {
		UIHandler.drawNewSecondUI((short)8853);
		UtilAPI.drawButton(button_ItemlistReturn[0], button_ItemlistReturn[1], 40, button_ItemlistReturn[2], 2547, ItemList_MainIDx == 4);
		// The page buttons and page indicator are shown only when isPage is set. Up and down are
		// drawn pressed while the pointer is inside them.
		if (isPage) {
			UtilAPI.drawButton(button_ItemlistUP[0], button_ItemlistUP[1], 40, button_ItemlistUP[2], 2612,BaseInput.isPointerAction(1,button_ItemlistUP[0],button_ItemlistUP[1],button_ItemlistUP[2],button_ItemlistUP[3]));
			UtilAPI.drawButton(button_ItemlistDown[0], button_ItemlistDown[1], 40, button_ItemlistDown[2],2617,BaseInput.isPointerAction(1,button_ItemlistDown[0],button_ItemlistDown[1],button_ItemlistDown[2],button_ItemlistDown[3]));	
			UIHandler.drawPageDou(button_ItemlistPage[0] +button_ItemlistPage[2]/2, button_ItemlistPage[1], curPage, pageMax);
		}
		//cityList drawMainPanel
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5 , UIHandler.NewSUIMainBakPos[2]-10, comListPanel);	
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(896, "di_指定城池", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5, 0, UIHandler.SysFontColor[0]);
		// Puts the input box at the bottom of the panel box, one button height plus 2 px above its
		// lower edge.
		UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5+comListPanel-UtilAPI.getButtonHeight(11)-2, UIHandler.NewSUIMainBakPos[2]*3/5, FontH+5, ChooseCityName, true);
		valneRen.game.comUI.CommandList.draw("itemlist",ItemList_MainIDx == 5,false);
		short[] posInfo = ItemList.getPosInfo("itemlist");
		short X = posInfo[0];
		short Y = posInfo[1];
		short W = posInfo[2];
		short H = posInfo[3];
		int h = comListPanel;
		int w = W + (ItemList.drawScroll("itemlist", X+W, Y+5,H-10)?0:20);

		// The list is drawn only when it has items, no request is pending and City_scale is set.
		// Otherwise a placeholder shows the pending-request text or the empty-list text.
		if (ItemList.getItemNum("itemlist") != 0&&!isReq&&City_scale!=null) {
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(X, Y, w, H);
			// Item positions are relative to the list top, and posInfo[4] is the scroll offset.
			int _y = Y-posInfo[4];
			for (int i = 0 ; i < ItemList.getItemNum("itemlist");i++){
				int index = ItemList.getItemPos("itemlist", i) ;
				// Every row uses the panel height comListPanel as its row height.
				if (index-posInfo[4]<posInfo[3] && index-posInfo[4]+h>0) {
					UtilAPI.drawBox(5, X, _y+index, w, h);
					if(ItemListIDx ==i && ItemList_MainIDx==0) {
						UtilAPI.drawBox(3, X-3, _y-3+index, w+6,h+6);
					}

					drawHightMoveCity(i,X+5, _y+index, w, h);
				}
			}	
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, Y, UIHandler.NewSUIMainBakPos[2]-10, comListPanel);
			UtilAPI.drawStokeText(isReq?SentenceExtraction.getSentenceByTitle(53,  "di_联网数据请求",null):SentenceExtraction.getSentenceByTitle(5, "di_列表为空",null), X+5, Y+5, 0xCCCCCC, 0x000000, 0);
		}
	}
	/**
	 * Only statuses 6 and 8 draw anything.
	 */
	static void drawIdleSoldier() {
		if (idleSoldierStatus == 6) {
			drawBuildSoldierDetail();
		} else if (idleSoldierStatus==8) {
			drawBuildSoldierAdjust();
		}
	}

	static void drawIdleSoldierTab() {
		int num = ItemList.getItemNum("idlesoldier");
		if (num<=0) {// no idle soldiers
			UtilAPI.drawBox(5, contentTabPos[0]+5, contentTabPos[1]+5, contentTabPos[2]-10, contentTabPos[3]-10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2087,"di_封地没兵",null), contentTabPos[0]+10, contentTabPos[1]+10, 0x7EF8C3, 0x000000, 0);
		} else {
			short[] posInfo = ItemList.getPosInfo("idlesoldier");
			//itemlist
			short X = posInfo[0];
			short Y = posInfo[1];
			short W = posInfo[2];
			short H = posInfo[3];
			// Rows are 20 px wider whenever drawScroll returns false.
			int w = W + (ItemList.drawScroll("idlesoldier", X+W, Y+5,H-10)?0:20);
			// Row height splits posInfo[5] evenly over num rows, less 3 px for the gap: 300 / 5 -
			// 3 = 57. num is at least 1 here, because the branch above handles an empty list.
			int h = (int)posInfo[5] / num - 3;
			short scrollTop = posInfo[4];
			// The caller's clip is saved and restored after the loop, so later drawing is not cut
			// to the list area.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(X, Y, w, H);
			int _y = Y - scrollTop;
			for (int i = 0 ; i < num; i++) {
				int index = ItemList.getItemPos("idlesoldier", i);
				// Draws only rows that overlap the visible window, between scrollTop and scrollTop
				// + H. Rows wholly above or below are skipped.
				if (index - scrollTop < H && index - scrollTop + h > 0) {
					UtilAPI.drawBox(5, X, _y + index, w, h);
					if (i == idleSoldierIdx&&	mainMenuIdx==1) {
						UtilAPI.drawBox(3, X-2, _y-3+index, w+4, h+6);
					}
					// Row i is read from the fief's soldier type array, so the "idlesoldier" item
					// count must not exceed that array's length.
					byte tag = Fief.getSoldierTypes(fiefIdx)[i];
					short icon = UtilAPI.getAsynchronousIcon(Soldier.getIcon(tag),0);
					int iconF = BaseRes.getResHeight(icon, 0);
					int iconW = BaseRes.getResWidth(icon, 0);
					BaseRes.drawPng(icon, X+5,_y+(h-iconF)/2+index, 0);
					UtilAPI.drawString(Soldier.getName(tag)+"("+SentenceExtraction.getSentenceByTitle(349,"di_数量",null)+Fief.getSoldierNumBySoldierType(fiefIdx, tag)+")", X+iconW+10, _y+index,0,0xCCCCCC);
					int att = Soldier.getAttPoint(tag);
					int def = Soldier.getDefPoint(tag);
					int hp = Soldier.getHealth(tag);
					int speed = Soldier.getAttSpeed(tag);
					int move = Soldier.getSpeed(tag);
					int cost = Soldier.getTrainPopulation(tag);
					//att def hp
					int aX = X + 10 + iconW;
					int aY = _y + index + 20;
					// Each stat column is one icon plus room for a three-digit number. Icon k goes
					// at aX + k*(gea+eage) and its number at aX + (k+1)*gea + k*eage. Longer
					// numbers run into the next icon.
					int gea =  BaseRes.getResWidth(2007, 0) ;
					int gehpmove =  BaseRes.getResHeight(2007, 0) ;
					int eage =  BasePaint.getStringWidth("100")  ;
					// Centres the stat icons on the text line. With a font height of 20 and an
					// icon height of 14, the offset is 3.
					int iconh = (FONT_H-gehpmove)/2;
					BaseRes.drawPng(2009, aX, aY+iconh, 0);
					UtilAPI.drawString(att+"", aX+gea, aY, 0, 0x32C859);
					BaseRes.drawPng(2016,aX+gea+eage,aY+iconh,0);
					UtilAPI.drawString(def+"",aX+gea*2+eage, aY, 0, 0x32C859);
					BaseRes.drawPng(2007,aX+(gea+eage)*2,aY+iconh,0);
					UtilAPI.drawString(hp+"",aX+gea*3+eage*2, aY, 0, 0x32C859);
					//speed moverange cost
					int _aY = aY + 16;
					BaseRes.drawPng(2011, aX, _aY+iconh, 0);
					UtilAPI.drawString(speed+"", aX+gea, _aY, 0, 0x32C859);
					BaseRes.drawPng(2015, aX+gea+eage, _aY+iconh, 0);
					UtilAPI.drawString(move+"",aX+gea*2+eage, _aY, 0, 0x32C859);
					BaseRes.drawPng(2008, aX+(gea+eage)*2, _aY+iconh, 0);
					UtilAPI.drawString(cost+"",aX+gea*3+eage*2, _aY, 0, 0x32C859);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	
	static void drawIllu() {
		// -1 means no title resource, so the text title IlluTip is used.
		if ( IlluTipResId != -1) {
			UIHandler.drawNewSecondUI(IlluTipResId);
		} else {
			UIHandler.drawNewSecondUI(IlluTip);
		}
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		UtilAPI.drawButton(button_Skillreturn[0], button_Skillreturn[1], 40, button_Skillreturn[2], GeneralManage.Command_Res[13][0], true);
		InfoPanel.drawScroll("illu",UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[5]-20);
		int[] clip =	BasePaint.getClip();
		// Only the skill page sets a clip here. The text pages pass their bounds to drawStringRect
		// instead.
		if(IlluType == 0) {
			BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
			drawIlluGeneralSkill();
			BasePaint.setClip(clip[0],clip[1], clip[2],clip[3]);	
		} else if (IlluType == 1||IlluType==2) {
			drawIlluComPane();
		} 
	}
	
	static void drawIlluComPane() {
		BasePaint.setColor(UIHandler.SysFontColor[2]);
		short posX = InfoPanel.getPosInfo("illu")[5];
		BasePaint.drawStringRect(IlluComString, UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+10-posX,UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]-20 );
	}
	
	static void drawIlluGeneralSkill() {
		int[] clip = BasePaint.getClip();
		// Content moves up by the "illu" scroll offset.
		int Y = UIHandler.NewSUIMainBakPos[4]+10-InfoPanel.getPosInfo("illu")[5];
		int X = UIHandler.NewSUIMainBakPos[0]+10;
		BaseRes.drawPng(2490, X, Y, 0);
		int blockY = Y+BaseRes.getResHeight(2490, 0);
		// drawStringRect returns the y below the drawn text, and each block starts there.
		blockY = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(853, "di_1点武力", null), X, blockY,clip[0], clip[1], clip[2],clip[3] );
		BaseRes.drawPng(2491, X, blockY, 0);
		blockY += BaseRes.getResHeight(2491, 0);
		blockY = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(854, "di_1点智力", null), X, blockY,clip[0], clip[1], clip[2],clip[3] );
		BaseRes.drawPng(2489, X, blockY, 0);
		blockY += BaseRes.getResHeight(2489, 0);
		blockY = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(855, "di_1点统帅", null), X, blockY,clip[0], clip[1], clip[2],clip[3] );
		BaseRes.drawPng(2493, X, blockY, 0);
		blockY += BaseRes.getResHeight(2493, 0);
		BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(856, "di_说明成长值", null), X, blockY,clip[0], clip[1], clip[2],clip[3] );
	}
	
	/**
	 * Statuses with no branch here, such as 1 and 3, draw nothing.
	 */
	static void drawInfo() {
		if (InfoStatus == 0) {
			drawInfoChangeName();
		} else if (InfoStatus == 2) {
			drawProp();
		} else if (InfoStatus == 4) {
			drawFiefState();
		}  else if (InfoStatus == 5) {
			drawComListChoose();
		} else if (InfoStatus == 6) {
			drawInfoQuit();
		}else if (InfoStatus == 7) {
			UtilAPI.drawComTip();
		} else if (InfoStatus == 8) {
			drawHightMoveFief();
		} 
	}
	
	static void drawInfoChangeName() {
		UIHandler.drawNewSecondUI((short)8892);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);

		// With no items of the required prop, a tip replaces the name input. The ok and return
		// buttons are still drawn.
		if (ChangeNamePropNum>0) {
			int offsetY = UIHandler.NewSUIMainBakPos[4]+10;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(719, "di_原名字",null)+ Fief.getName(fiefIdx),UIHandler.NewSUIMainBakPos[0]+10, offsetY,0,UIHandler.SysFontColor[2]);				
			offsetY +=BasePaint.getFontHeight()+10;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字",null), UIHandler.NewSUIMainBakPos[0]+10 , offsetY, 0, UIHandler.SysFontColor[2]);
			// On platform 3 the input always shows focus. Elsewhere it shows focus only when it is
			// the selected control.
			UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0]+10+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字",null))+10, offsetY,buttonListChangeName_size[0][0][0] , BasePaint.getFontHeight(), newName, BaseExt.getCurPatForm()==3?true:ChangeNameIdx==0);
		} else {
			BasePaint.setColor(UIHandler.SysFontColor[2]);
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(720, "di_提示缺少旌旗",null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-20);
		}
		UtilAPI.drawButton(buttonListChangeName_pos[1][0][0],buttonListChangeName_pos[1][0][1], 40,buttonListChangeName_size[1][0][0],buttonListChangeName_res[1][0],ChangeNameIdx==1);	
		UtilAPI.drawButton(buttonListChangeName_pos[2][0][0],buttonListChangeName_pos[2][0][1], 40,buttonListChangeName_size[2][0][0],buttonListChangeName_res[2][0],ChangeNameIdx==2);	
	}
	
	
	static void drawInfoQuit() {
		UtilAPI.drawComTip();
	}
	static int PropStatus_Choose = 0;
	static int PropStatus_USE = 2;
	public static int PropStatus_PropUp = 3;
	static int PropStatus_Buy = 4;
	static int PropStatus_someBuy = 5;
 
 
	static void drawInfoTab()
	{
		int fontH = BasePaint.getFontHeight();
		int buttonH = UtilAPI
				.getButtonHeight(8);

		// Six button-high rows share the tab height, less 5 pixels per gap. A height of 300 with
		// 30-pixel buttons gives (300 - 180) / 6 - 5 = 15.
		int gap = (contentTabPos[3] - buttonH - buttonH * 5)
				/ (6) - 5;
		int x = contentTabPos[0] + 10, y;
		y = contentTabPos[1];
		
		String[] strs = new String[] {
				SentenceExtraction.getSentenceByTitle(708,"di_提示所在城池", null) + ": ", // 提示所在城池
				SentenceExtraction.getSentenceByTitle(709,"di_建筑", null) + ": ", // 建筑
				SentenceExtraction.getSentenceByTitle(712,"di_建筑队列", null) + ": ", // 建筑队列
				SentenceExtraction.getSentenceByTitle(711,"di_闲兵", null) + ": ", // 闲兵
				SentenceExtraction.getSentenceByTitle(1804,"di_标题征兵队列", null) + ": ", // 征兵队列
				SentenceExtraction.getSentenceByTitle(710,"di_将领", null) + ": ", // 将领
				SentenceExtraction.getSentenceByTitle(195,"di_驻防", null) + ": ", // 驻防
				SentenceExtraction.getSentenceByTitle(1782,"di_标题产钱", null) + ": ", // 产钱
				SentenceExtraction.getSentenceByTitle(1783,"di_标题产粮", null) + ": " };// 产粮

		String[] names = new String[] {
				valneRen.data.City.getNames(Fief.getCityId(fiefIdx)), // 所在城池名字
				Fief.getBuildNum(fiefIdx) + "/" + Fief.getBuildMaxNum(), // 范例"20/30"
				Fief.getBuildingQueueAmount(fiefIdx) + "/" + Fief.getBuildQueueMax(fiefIdx),
				Fief.getSoldierAmount(fiefIdx)+"",// 闲兵
				Fief.getTrainNum(fiefIdx)+ "/" + Fief.getTrainMax(fiefIdx), // 征兵队列"5/10"
				General.getFiefGenerals(fiefId, 0)
						.length
						+ "/" + Role.getRoleNumMax(), // 将领"15/30"
				Fief.getResideNum(fiefIdx)+ "/" + Fief.getResideMax(fiefIdx), // 驻防"10/20"
				Fief.getCoinAdd(fiefIdx) + "/" + SentenceExtraction.getSentenceByTitle(614,"di_小时", null),// 产钱
				Fief.getFoodAdd(fiefIdx)+ "/" + SentenceExtraction.getSentenceByTitle(614,"di_小时", null)};// 产粮

		// This offsets the text so it sits centred in a button-high row.
		y += gap + (buttonH - fontH) / 2;
		// Nine entries fill five rows. Entry 0 sits alone on the first row, each odd entry starts
		// a new row on the left, and each even entry after it goes to the right half. strs and
		// names must both hold at least nine entries.
		for (int i = 0; i < 9; i++)
		{
			if (i % 2 == 1)
			{
				x = contentTabPos[0] + 10;
				y += buttonH + gap;
			}
			else if ((i) != 0)
			{
				x = contentTabPos[0] + contentTabPos[2] / 2 + 10;
			}
			BasePaint.setColor(UIHandler.SysFontColor[2]);
			BasePaint.drawString(strs[i],x, y, 0);
			BasePaint.drawString(names[i], BasePaint.getStringWidth(strs[i])+x, y, 0);
		}
		// 分割线
		UtilAPI.drawButton(contentTabPos[0] + 15, button_fiefstate[1] - 20, 10 , contentTabPos[2] - 30, -1, false);

		// 访问城市
		UtilAPI.drawButton(button_access[0], button_access[1], 8, button_access[2],
				2047,
				infoTabIdx == 0 && mainMenuIdx == 1);

		// 招募增效
		UtilAPI.drawButton(button_increase1[0], button_increase1[1], 8, button_increase1[2],
				2549,
				infoTabIdx == 1 && mainMenuIdx == 1);
		

		// 建筑增效
		UtilAPI.drawButton(button_increase2[0], button_increase2[1], 8, button_increase2[2],
				2549,
				infoTabIdx == 2 && mainMenuIdx == 1);
		
		
		// 历史
		UtilAPI.drawButton(button_fiefstate[0], button_fiefstate[1], 8, button_fiefstate[2],
				3308, infoTabIdx == 3 && mainMenuIdx == 1);
		// 修改形象
		UtilAPI.drawButton(button_imgrate[0],
				button_imgrate[1], 8, button_imgrate[2], 2763,
						infoTabIdx == 4 && mainMenuIdx == 1);
		// 修改郡名
		UtilAPI.drawButton(button_fiefchangename[0],
				button_fiefchangename[1], 8, button_fiefchangename[2],
				2582,
				infoTabIdx == 5 && mainMenuIdx == 1);
		// 放弃城池
		UtilAPI.drawButton(button_giveup[0], button_giveup[1],
				8, button_giveup[2], 2651,
				infoTabIdx == 6 && mainMenuIdx == 1);

	}

	/**
	 * This draws the strings left to right and wraps to a new line at _x when the next one would
	 * pass _x + _width. The first line starts at _left, and items are 3 pixels apart. Null and
	 * empty strings are skipped. The method returns the y just below the last line. A string wider
	 * than the box still gets drawn on its own line.
	 */
	static int drawItemsIntRect(int _x, int _y, int _left, int _width,
			String[] _name)
	{
		int j = _y, curX = _left;
		for (int i = 0; i < _name.length; i++)
		{
			if ((_name[i] == null) || (_name[i].equals(""))) continue;
			int widthTmp = BasePaint.getStringWidth(_name[i]);
			if (widthTmp + curX > _x + _width)
			{
				j += BasePaint.getFontHeight();
				curX = _x;
			}
			BasePaint.drawString(_name[i], curX, j, 0);
			curX += widthTmp + 3;
		}
		return j + (BasePaint.getFontHeight());
	}
 

	/**
	 * mainTabIdx runs from 0 to 5. Any other value draws only the frame, the name and the buttons.
	 */
	static void drawMainMenu()
	{
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9231);
		LablePanel.draw("fTab");
		if (mainTabIdx == 0)
		{
			drawInfoTab();
		}
		else if (mainTabIdx == 1)// 建筑
		{
			drawBuildTab();

		}
		else if (mainTabIdx == 2)// 闲兵
		{
			drawIdleSoldierTab();
		}
		else if (mainTabIdx == 3)// 伤兵
		{
			drawWoundedSoldierTab();
		}
		else if (mainTabIdx == 4)// 囚犯
		{
			drawPrisonerTab();
		}
		else if (mainTabIdx == 5) // 守军
		{
			drawGarrisonTab();
		}

		final String fiefName = Fief.getName(fiefIdx); // 封地名字
		if (fiefName != null)
		{
			UtilAPI.drawStokeText(fiefName, switchButtonPos[0] + switchButtonPos[2] + 10,
					boxBakPos[1] + UIHandler.TitleH + 10, 0x112e28, 0x9f7f3a, 0);

		}

    	// Image 874 shows while the switch button is held, and 873 otherwise.
    	BaseRes.drawPng(IsPressingSwitchBtn ? 874:873 , switchButtonPos[0], switchButtonPos[1], 0);
		
		// The extra button appears only on the prisoner tab and takes focus index 4; the return
		// button uses 3.
		if (mainTabIdx == 4)// 囚犯
		{
			UtilAPI.drawButton(ProintDrenationButton[0], ProintDrenationButton[1], 40, ProintDrenationButton[2],
					2659, mainMenuIdx ==4);
		}
 
		// The first frame without a layout builds it instead of drawing the return button, so the
		// button appears from the next frame on.
		if (returnButtonPos == null) // 返回
		{
			initMainMenu();
		}
		else
		{
			UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1],
					40, returnButtonPos[2], 2547,
							mainMenuIdx == 3);
		}
	}


	/**
	 * States 5 and 8 share the check view. A state outside 0 to 9 draws nothing.
	 */
	public static void drawMilitary()
	{
		if (MiliStatus == 0)
		{
			// 绘制军队建筑
			drawMilitaryKind();
		}
		else if (MiliStatus == 5)
		{
			drawCheckMilitary();

		}
		else if (MiliStatus == 1)
		{
			drawBuildLevelBuild();
		}
		else if (MiliStatus == 2)
		{
			drawBuildRemoveType(); // 拆除建筑
		}
		else if (MiliStatus == 3)
		{
			drawBuildRemoveTip();
		}
		else if (MiliStatus == 4)
		{
			drawProp(); // 道具
		}
		else if (MiliStatus == 6)
		{
			drawBuildSoldierAdjust();
		}
		else if (MiliStatus == 7)
		{
			drawBuildSoldierDetail();
		}
		else if (MiliStatus == 8)
		{
			// The tip is drawn after the check view so that it lies on top of it.
			drawCheckMilitary();
			drawMilitaryCancel();
		}
		else if (MiliStatus == 9)
		{
			UtilAPI.drawComTip();
		}
	}
 
	public static void drawMilitaryCancel()
	{      
		UtilAPI.drawComTip();
	}

	public static void drawMilitaryKind()
	{
 
		
		// HouseType must lie from 4 to 8, because it indexes the five-entry title array below; the
		// last two types share title 8863.
		final int tag = HouseType - 4;

		final short[] buildTitles = new  short[]
		 { 8849, 8858, 8875, 8863, 8863 };// 各类军队建筑的标题

		UIHandler.drawNewSecondUI(buildTitles[tag]);

		int x = UIHandler.NewSUIMainBakPos[0] + 5; // 起始X坐标
		int y = UIHandler.NewSUIMainBakPos[4] + 5; // 起始Y坐标
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+ 5, y, UIHandler.NewSUIMainBakPos[2]
				- 10, BOX1_H);

		byte level = Fief.getBuildLevels(fiefIdx,
						buildIdx);
		short pngIdx = UtilAPI.getAsynchronousIcon(
						Fief.getBuildIcon(Fief
								.getBuildType(fiefIdx,
										buildIdx),
										level), 0);

		int imgH = BaseRes.getResHeight(pngIdx, 0); // 高
		int imgW = BaseRes.getResWidth(pngIdx, 0); // 宽

		BaseRes.drawPng(pngIdx, x + 5,
				(BOX1_H - imgH) / 2 + y, 0);

		// 描边文字
		UtilAPI.drawStokeText(Fief.getBuildName(HouseType) + "("
						+ SentenceExtraction.getSentenceByTitle(32,"res_将领等级", new String[][] {{"等级",level + ""}})
						+ ")", x + imgW + 10,
						(BOX1_H - UIHandler.FontH * 2) / 2 + y,
						0xf9ff37, 0, 0);
		// 描边文字
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(766,"di_造兵工厂", null)
				, x + imgW + 10,(BOX1_H - UIHandler.FontH * 2) / 2 + y
				+ FONT_H,
				0x5fd6d6, 0, 0);

		y += BOX1_H + 2;
		BaseRes.drawPng(2477, x, y, 0);// 分割线
		y += BaseRes.getResHeight(2477, 0);

		// 按钮：升级
		UtilAPI.drawButton(button_studyLevel[0],
				button_studyLevel[1], 8, button_studyLevel[2],
				2573, mili_mainidx == 0);
		// 按钮：拆除
 
		UtilAPI.drawButton(button_studyRemove[0], button_studyRemove[1],
				8, button_studyRemove[2], 2552, mili_mainidx ==1);

		// 按钮：返回
		UtilAPI.drawButton(button_studyreturn[0], button_studyreturn[1],
				40, button_studyreturn[2], 2547,
						mili_mainidx == 3);
		
		short listX = ItemList.getPosInfo("militay")[0];
		short listY = ItemList.getPosInfo("militay")[1];
		short listW = ItemList.getPosInfo("militay")[2];
		short listH = ItemList.getPosInfo("militay")[3];
		// When no scroll bar is drawn, the list takes its 20-pixel strip as extra width.
		listW += ItemList.drawScroll("militay", listX + listW, listY, listH) ? 0
				: 20;
		int	ITEM_NUM = ItemList.getItemNum("militay");
		// The list must hold at least one item, or this divides by zero. The value at index 5 is
		// split evenly across the items, less 3 pixels, so 300 over 5 items gives 57 each.
		int	itemH =ItemList.getPosInfo("militay")[5] / ITEM_NUM -3;// 每个条目的大小
		int itemPosY;

		final int scrolly = ItemList.getPosInfo("militay")[4];

		// The clip is saved here and restored after the loop, so list items cannot paint outside
		// the list area.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(listX, listY, listW, listH);
		for (int i = 0; i < ITEM_NUM; i++)
		{
			itemPosY = ItemList.getItemPos("militay", i);
			// This draws an item only if part of it lies inside the scrolled viewport; all others
			// are skipped.
			if ((itemPosY + itemH - scrolly > 0)
					&& (itemPosY - scrolly <= listH))
			{

 				// The highlight shows only while focus is on the list (focus 2), not on the
 				// buttons.
 				boolean isSelected = (ItemList.getSelectIdx("militay") == i)
						&& (mili_mainidx == 2); // 当前item是否处于聚焦状态
				UtilAPI.drawBox(5, listX, listY + itemPosY
						- scrolly, listW, itemH);

				int tmp_y = listY+itemPosY-scrolly;

				if (isSelected){
					// This frame reaches 2 pixels past each side and 3 pixels above and below the
					// item.
					UtilAPI.drawBox(3, listX -2, listY+itemPosY-3 -scrolly, listW+4,itemH+6);
				}
  				// 绘制兵种

				pngIdx =UtilAPI.getAsynchronousIcon(
						Soldier.getIcon(SoldierKind_IDs[i]), 0);
				imgH = BaseRes.getResHeight(pngIdx, 0);
				imgW = BaseRes.getResWidth(pngIdx, 0);
				int soldierNum = Fief.getSoldierNumBySoldierType(fiefIdx,SoldierKind_IDs[i]); // 该兵种数量
				int att = Soldier.getAttPoint(SoldierKind_IDs[i]);
				int def = Soldier.getDefPoint(SoldierKind_IDs[i]);
				int hp = Soldier.getHealth(SoldierKind_IDs[i]);
				int atkSpd = Soldier.getAttSpeed(SoldierKind_IDs[i]);
				int moveSpd = Soldier.getSpeed(SoldierKind_IDs[i]);
				int food = Soldier.getTrainPopulation(SoldierKind_IDs[i]);

				int trainBuildingLevel = Soldier.getTrainBuildingLevel(SoldierKind_IDs[i]);
				String soldierName = Soldier.getName(SoldierKind_IDs[i]);

				BaseRes.drawPng(pngIdx, listX + 5,(itemH - imgH) / 2 + tmp_y, 0);

				String content;
				// A soldier kind whose training level is above this building's level shows the
				// requirement in red instead of a count.
				if (trainBuildingLevel > Fief.getBuildLevels(fiefIdx,buildIdx))
				{


						content = SentenceExtraction.getSentenceByTitle(767,"re_需要兵营",new String[][] {{"等级",trainBuildingLevel+""}});

					UtilAPI.drawString(soldierName,listX + 10+ imgW, tmp_y, 0, UIHandler.SysFontColor[2]);
					UtilAPI.drawString(content,
							listX + 10+ imgW + BasePaint.getStringWidth(soldierName), tmp_y, 0,
							0xff0000);
				}
				else
				{
					content = soldierName + "("+SentenceExtraction.getSentenceByTitle(349,"di_数量", null)+ soldierNum + ")";
					UtilAPI.drawString(content,listX + 10+ imgW, tmp_y, 0, 0xcccccc);

				}
				int softWidth = listX + 10+ imgW;

				// The two stat rows sit 16 pixels apart below the name line.
				tmp_y += 16;// 数值基准线
				 
				// All six stat icons are spaced by the size of icon 2007, so they must share its
				// size.
				int _imgW = BaseRes.getResWidth(2007, 0);
				int _imgH = BaseRes.getResHeight(2007,
						0);
				// Each stat column is one icon plus the width of "1000". Column k starts at
				// softWidth + k * (_imgW + w1), so 12-pixel icons and a 28-pixel w1 give columns
				// at 0, 40 and 80.
				int w1 = BasePaint.getStringWidth("1000");
				// This centres each stat icon on the text line.
				int imgDh = (FONT_H - _imgH) / 2; //图片偏移

				// 攻击
				BaseRes.drawPng(2009, softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(att+"", softWidth+_imgW, tmp_y, 0, 0x32c859);			
 
				// 防御
				BaseRes.drawPng(2016, _imgW+w1+softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(def+"", softWidth+_imgW*2+w1, tmp_y, 0, 0x32c859);			

				// 生命
				BaseRes.drawPng(2007, (_imgW+w1)*2+softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(hp+"", softWidth+_imgW*3+w1*2 , tmp_y, 0, 0x32c859);


				 
				tmp_y += 16;// 数值基准线
				 
				// 攻速
				BaseRes.drawPng(2011, softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(atkSpd+"", softWidth+_imgW, tmp_y, 0, 0x32c859);			


				// 移动速度 
				BaseRes.drawPng(2015, _imgW+w1+softWidth, tmp_y+imgDh , 0);

				UtilAPI.drawString(moveSpd+"", softWidth+_imgW*2+w1, tmp_y, 0, 0x32c859);			

				 

				// 训练所需人口
 				BaseRes.drawPng(2008, (_imgW+w1)*2+softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(food+"", (_imgW+w1)*2+softWidth+_imgW, tmp_y, 0, 0x32c859);			

			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

	}

	static void drawPrisonerTab()
	{// 绘制囚犯的页面

		int y = contentTabPos[1] + 5;
		int x = contentTabPos[0] + 5;

		// An empty list returns before the clip is changed, so no restore is needed on that path.
		if (ItemList.getItemNum("prison") <= 0)
		{
			// 暂时没有俘获囚犯！
			UtilAPI.drawBox(5, x, y, contentTabPos[2] - 10, contentTabPos[3] - 10);
			final String title = SentenceExtraction.getSentenceByTitle(848,"di_提示封无俘虏", null);
			x += 5;
			y += 5;
			UtilAPI.drawStokeText(title, x, y, 0x7ef8c3, 0,0);

			return;
		}

		final short[] tab = ItemList.getPosInfo("prison");
		int tmp = ItemList.drawScroll("prison", tab[0] + tab[2], tab[1]
				+ 5, tab[3] - 10) ? 0 : 20;

		int tw = (tab[2] + tmp);
		int tx = tab[0];
		int ty = tab[1];
		int th = tab[3];
		int[] tmp_clip = BasePaint.getClip();
		final int tmp_scrolly = tab[4];
		BasePaint.setClip(tx, ty, tw, th);
		// This loops over Prison_IDs while positions come from the "prison" list, so both must
		// hold the same number of entries.
		for (int i = 0; i < Prison_IDs.length; i++)
		{
			int itemPosY = ItemList.getItemPos("prison", i);
			if ((itemPosY - tab[4] < tab[3])
					&& (itemPosY - tab[4] + PrisonPanelH > 0))
			{
				// The highlight needs focus 1 as well as the matching list index.
				final boolean isSelect = (mainMenuIdx == 1)
						&& (PrisonList_Idx == i); // 当前item是否处于聚焦状态
				UtilAPI.drawBox(5, tx, ty
						+ itemPosY - tmp_scrolly, tw, PrisonPanelH);
				int generalIdx = General.getIdx(
						1, Prison_IDs[i]);

				short imgIdx = UtilAPI.getAsynchronousIcon(
						General
								.getHead(1,
										generalIdx), 0);
				int imgW = BaseRes.getResWidth(imgIdx, 0);
				// 头像
				BaseRes.drawPng(imgIdx, tx + 5, ty
						+ itemPosY + 3 - tmp_scrolly, 0);
				// 名字
				UtilAPI.drawString(General.getName(
						1, generalIdx), imgW + GAP_X + tx + 5, ty
						+ itemPosY - tmp_scrolly, 0,
						isSelect ? 0x339999 : UIHandler.SysFontColor[2]);

				String content = "(" + SentenceExtraction.getSentenceByTitle(32,"res_将领等级", new String[][] {{"等级",
								General.getLevel(1,
										generalIdx)
										+ ""}}) + General.getProf(1,
												generalIdx)+ ")";
				// The level text starts one extra GAP_X after the name, measured by its width.
				UtilAPI.drawString(content, imgW + GAP_X * 2 + tx + 5
						+ BasePaint.getStringWidth(General.getName(1,
								generalIdx)),
								ty + itemPosY - tmp_scrolly, 0,
								isSelect ? 16383799 : UIHandler.SysFontColor[2]);
				// 成长
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(1995,"di_标题成长", null)+ ":"
								+ General.getGrowing(1,
										generalIdx), imgW + GAP_X + tx
								+ 5, ty + itemPosY + PrisonPanelH / 2
								- tmp_scrolly, 0, isSelect ? 0x5fd6d6
												: UIHandler.SysFontColor[2]);
				// 忠诚
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(849,"di_忠诚", null) + General
								.getFealty(1,
										generalIdx),
								imgW
								+ GAP_X * 2
								+ tx
								+ 5
								+ BasePaint
								.getStringWidth(SentenceExtraction.getSentenceByTitle(1995,"di_标题成长", null)
										+ ":"
										+ General.getGrowing(
												1,
												generalIdx)),
												ty
												+ itemPosY
												+ PrisonPanelH
												/ 2
												- tmp_scrolly,
												0,
												isSelect ? 16383799
														: UIHandler.SysFontColor[2]);

				// 选中框
				if (isSelect)
				{
					UtilAPI.drawBox(3, tx - 3, ty + itemPosY
							- tmp_scrolly - 3, tw + 6, PrisonPanelH + 6);
				}
			}
		}
		// 恢复裁剪区
		BasePaint.setClip(tmp_clip[0], tmp_clip[1], tmp_clip[2],
				tmp_clip[3]);
	}

	/**
	 * Only statuses 0, 2, 3, 4 and 5 draw anything. Status 1 and any other value leave the panel
	 * blank.
	 */
	public static void drawProp()
	{
		if (PropStatus == PropStatus_Choose) // 选择道具
		{
			drawChooseProp();
		}
		else if (PropStatus == PropStatus_USE) // 使用道具
 
		{
			drawPropUse();
		}

		else if (PropStatus == PropStatus_Buy) // 购买道具
		{
			drawBuy();
		}
		else if (PropStatus == PropStatus_PropUp)// 道具弹出菜单
		{
			drawPropPopMenu();
		}
		else if (PropStatus == PropStatus_someBuy)
		{
			CountryPanel.drawAdjustBar();
		}

	}
	
	static void drawPropDesc(){
		UIHandler.drawNewSecondUI((short) 2751);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		int _x = UIHandler.NewSUIMainBakPos[0] + 10;
		int _y = UIHandler.NewSUIMainBakPos[4] + 10;
		BasePaint.setColor(0x4FFEDB);
		BasePaint.setColor(0xF9FF37);
		BasePaint.drawString(Item.getName(buyGoodId), _x, _y + FONT_H, 0);
		BasePaint.setColor(0x32C859);
		// The title is on the first line, the name on the second, the description label on the
		// third, and the wrapped text starts on the fourth.
		BasePaint.drawString("【" + SentenceExtraction.getSentenceByTitle(2134, "di_名称", null) + "】", _x, _y, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(862, "di_道具说明", null), _x, _y + BasePaint.getFontHeight() * 2, 0);
		BasePaint.drawStringRect(Item.getDec(buyGoodId) + Item.getEffectDec(buyGoodId), _x, _y + BasePaint.getFontHeight() * 3, _x, _y + BasePaint.getFontHeight() * 3, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.draw("propdec", true);
	}
	
	static void drawPropItem(int i, int _x, int _y, int _w, int _h, boolean isFocus) {
		UtilAPI.drawBox(5, _x, _y, _w, _h);
		// The focus frame shows only while Prop_MainIdx is 0, which is when the list itself holds
		// the focus.
		if (isFocus && Prop_MainIdx == 0) {
			UtilAPI.drawBox(3, _x - 4, _y - 4, _w + 8, _h + 8);
		}
		short icon = UtilAPI.getAsynchronousIcon(PropItemIconRes[i], 0);
		int h = BaseRes.getResHeight(icon, 0);
		int w = BaseRes.getResWidth(icon, 0);
		BaseRes.drawPng(icon, _x + 10, (_h - h) / 2 + _y, 0);
		_x = _x + 10;
		BasePaint.setColor(isFocus ? 0xD8DB8A : UIHandler.SysFontColor[2]);
		// The two text lines are centred as one block within the row height.
		BasePaint.drawString(PropItemName[i], _x + 10 + w, (_h - (UIHandler.FontH * 2)) / 2 + _y, 0);
		// The unit word goes after the full "name(qty)" width, with a further 10 px gap.
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(858, "di_个", null), _x + 20 + w + BasePaint.getStringWidth(PropItemName[i] + "(" + PropItemQuan[i] + ")"), (_h - (UIHandler.FontH * 2)) / 2 + _y, 0);
		// The colour is set again so the quantity gets its own highlight, distinct from the name
		// and unit.
		BasePaint.setColor(isFocus ? 0xFF9537 : UIHandler.SysFontColor[2]);
		BasePaint.drawString("(" + PropItemQuan[i] + ")", _x + 20 + w + BasePaint.getStringWidth(PropItemName[i]), (_h - (UIHandler.FontH * 2)) / 2 + _y, 0);
		String str = SentenceExtraction.getSentenceByTitle(1901, "di_标题说明", null) + ":" + PropItemDesc[i];
		UtilAPI.drawStringInLine(str, _x + 10 + w, (_h - (UIHandler.FontH * 2)) / 2 + _y + BasePaint.getFontHeight(), _w - 15 - w - 20, isFocus ? 0x339999 : UIHandler.SysFontColor[2]);
	}
	
	static void drawPropPopMenu() {
		// The list is drawn first so the pop menu appears on top of it.
		drawChooseProp();
		UIHandler.drawComPop();
	}
	
	static void drawPropUse() {
		UIHandler.drawNewSecondUI((short) 233);
		int _x = UIHandler.NewSUIMainBakPos[0] + 10;
		int _y = UIHandler.NewSUIMainBakPos[4] + 10;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		BaseRes.drawPng(2488, _x, _y, 0);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + 10, _y + BaseRes.getResHeight(2488, 0) + 5, 10, UIHandler.NewSUIMainBakPos[2] - 20, "", false);
		BasePaint.setColor(0x4FFEDB);
		BasePaint.drawStringRect(Item.getEffectDec(PropItemIdS[PropIdx]), _x, _y + BaseRes.getResHeight(2488, 0) + 5 + UtilAPI.getButtonHeight(10), _x, _y + BaseRes.getResHeight(2488, 0)  + 5 + UtilAPI.getButtonHeight(10), BOX_W - GAP_X * 2, BOX1_H);
		// With no effect text, the confirm line sits just under the button. Otherwise it moves to
		// three font heights above the panel bottom so it does not overlap the effect text.
		if (Item.getEffectDec(PropItemIdS[PropIdx]).equals("")) {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(890, "re_确定使用", new String[][] {{"道具名称", "" + PropItemName[PropIdx]}}), _x, _y + BaseRes.getResHeight(2488, 0) + 5 + UtilAPI.getButtonHeight(10), 0);
		}
		else {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(890, "re_确定使用", new String[][] {{"道具名称", "" + PropItemName[PropIdx]}}), _x, UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - BasePaint.getFontHeight() * 3, 0);
		}
		CommandList.draw("propuse", true, true);
	}
	
	public static void drawSchool() {
		// States 6 to 8 draw their base screen and then the tip over it. Any unlisted state draws
		// nothing.
		if (SchoolStatus == 0) {
			drawCheckSchool();
		}
		else if (SchoolStatus == 1) {
			drawBuildLevelBuild();
		}
		else if (SchoolStatus == 2) {
			drawBuildRemoveType();
		}
		else if (SchoolStatus == 3) {
			drawBuildRemoveTip();
		}
		else if (SchoolStatus == 4) {
			drawProp();
		}
		else if (SchoolStatus == 5) {
			drawBuildStudyDetail();
		}
		else if (SchoolStatus == 6) {
			drawCheckSchool();
			UtilAPI.drawComTip();
		}
		else if (SchoolStatus == 7) {
			drawBuildStudyDetail();
			UtilAPI.drawComTip();
		}
		else if (SchoolStatus == 8) {
			drawBuildStudyDetail();
			UtilAPI.drawComTip();
		}
	}
	
	public static void drawTech() {
		// The background buffer goes first, and the tip is drawn last so it stays on top.
		UIHandler.drawBakBufImage();
		if (TechStatus == 0) {
			drawTechMenu();
		}
		else if (TechStatus == 1) {
			drawBuild();
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}
	
	public static void drawTechMenu() {
		UIHandler.drawComSecondUI((short) 2772);
		UtilAPI.drawButton(return_btn[0], return_btn[1], 1, return_btn[2], 2547, owntech_mainidx == 1);
		int _x = UtilAPI.ComSecondUI_X + 5;
		int _y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		int _w = BOX_W;
		int _h = BOX1_H;
		
		if (Tech_IDS != null && Tech_IDS.length != 0) {
			int[] _clip = BasePaint.getClip();
			//先画包含滚动条的方框
			ItemList.drawScroll("owntech", _x + _w - 5, _y, _h);
			UtilAPI.drawButton(_x, _y + _h, 10, _w, -1, false);
			// Clipping keeps scrolled rows from painting outside the box. It must be restored
			// after the loop or later drawing stays clipped.
			BasePaint.setClip(_x, _y - 3, _w, _h);
			// The width is narrowed by 10 so rows do not run under the scroll bar drawn at _x + _w
			// - 5.
			_w = _w - 10;
			// The row height is the list's total height split evenly across its items, minus 3 px
			// as a gap between rows.
			_h = ItemList.getPosInfo("owntech")[5] / ItemList.getItemNum("owntech") - 3;
			short offHeight = ItemList.getPosInfo("owntech")[4];
			for (int i = 0; i < Tech_IDS.length; i++) {
				int tempPos = ItemList.getItemPos("owntech", i);
				
				// A row is drawn only if some part of it, after the scroll offset, falls inside
				// the visible band from 0 to BOX1_H.
				if (tempPos + _h - offHeight > 0 && tempPos - offHeight < BOX1_H) {
					UtilAPI.drawBox(5, _x, _y + tempPos - offHeight, _w, _h);
					if (owntech_mainidx == 0 && ItemList.getSelectIdx("owntech") == i) {
						UtilAPI.drawBox(3, _x - 2, _y + tempPos - offHeight  - 3, _w + 6, _h + 6);
					}
					int _fiefx = _x + 5;
					int fiefID = (int) Fief.getFiefIdByBuildId(Tech_IDS[i], 1);
					long fiefName = Fief.getFiefIdByBuildId(Tech_IDS[i], 0);
					int k = Fief.getBuildIdx(Tech_IDS[i]);
					byte level = Fief.getBuildLevels(fiefID, k);
					int status = Fief.getBuildStatus(fiefID, k);
					short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(3, level), 0);
					int iconW = BaseRes.getResWidth(icon, 0);
					BaseRes.drawPng(icon, _fiefx, (_h - BaseRes.getResHeight(icon, 0)) / 2 + _y + tempPos - offHeight, 0);
					_fiefx += (iconW + 5);
					boolean focus = owntech_mainidx == 0  && i == ItemList.getSelectIdx("owntech");
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(804, "di_书院", null),
							_fiefx, _y + tempPos - offHeight, 0, 0x7EF8C3);
					BasePaint.setColor(0x32C859);
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2092, "di_归属", null) + "：" + Fief.getName(fiefID), _fiefx, _y + 20 + tempPos - offHeight, 0);
					if (status == 1) {
						UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {{"等级", level + ""}}) + ")",
								BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(804, "di_书院", null)) + _fiefx,
								_y + tempPos - offHeight, 0, 0x7EF8C3);
						
						//检查该建筑是否在研究
						String str = "";
						for (int j = 0; j < Fief.getTechs().length; j++) {
							byte techID = Fief.getTechs()[j];
							if (Fief.getTechStatus(techID) == 0) {
								// A tech counts as researched here only if its status is 0 and its
								// training fief equals the value from getFiefIdByBuildId with
								// argument 0.
								if (Fief.getTechTrainFiefID(techID) == fiefName) {
									str = SentenceExtraction.getSentenceByTitle(731, "di_正在研究", null) + Fief.getTechName(techID);
									// Only the first matching tech is shown.
									break;
								}
							}
						}
						
						// An empty string means no research matched, so the idle text is shown
						// instead.
						if (!str.equals("")) {
							UtilAPI.drawStringInLine(str, _fiefx, _y + tempPos - offHeight + 40, _w - iconW - 10, 0x32C859);
						}
						else {
							UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(732, "di_空闲中", null), _fiefx, _y + 40 + tempPos - offHeight, 0, 0x32C859);
						}
					}
					else if (status == 2) {
						// The time is looked up for level + 1 because the build is moving to the
						// next level.
						int needTimes = Fief.getBuildUpgradeNeed_time(3, level + 1);
						// The remaining time is converted from milliseconds to seconds so it
						// matches needTimes.
						int curTimes = Fief.getBuildRemainTime(fiefID, k) / 1000;
						// Progress is the elapsed share of the upgrade time in percent, in whole
						// seconds. For example, 600 s needed with 150 s left gives (600 - 150) *
						// 100 / 600 = 75.
						int per = (needTimes - curTimes) * 100 / needTimes;
						UtilAPI.drawLoading2(_fiefx, _y + 40 + 4 + tempPos - offHeight, _w - iconW - 15, per, 1);
						BasePaint.setColor(focus ? 0xE7FF6A : UIHandler.SysFontColor[2]);
						BasePaint.drawString("(" +
								SentenceExtraction.getSentenceByTitle(734, "di_升级中", null)
								+ ":" + UtilAPI.secondToClockType(curTimes) + ")",
								BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(804, "di_书院", null)) + _fiefx, _y + tempPos - offHeight, 0);
					}
					else if (status == 3) {
						int needTimes = Fief.getBuildUpgradeNeed_time(3, level + 1);
						int curTimes = Fief.getBuildRemainTime(fiefID, k) / 1000;
						// The removal bar uses the same next-level upgrade time as its total, so
						// it fills the same way as the upgrade bar.
						int per = (needTimes - curTimes) * 100 / needTimes;
						UtilAPI.drawLoading2(_fiefx, _y + 40 + 4 + tempPos - offHeight, _w - iconW - 15, per, 1);
						BasePaint.setColor(focus ? 0xE7FF6A : UIHandler.SysFontColor[2]);
						BasePaint.drawString("(" + SentenceExtraction.getSentenceByTitle(893, "di_联网拆除中", null)
								+ ":" + UtilAPI.secondToClockType(curTimes) + ")",
								BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(804, "di_书院", null)) + _fiefx, tempPos + _y - offHeight, 0);
					}
				}
			}
			BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
		}
		else {
			String str = SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null);
			UtilAPI.drawBox(5, _x, _y, _w, _h);
			// A null list shows the initial text, while an empty list shows the list-empty text.
			UtilAPI.drawStokeText((Tech_IDS != null && Tech_IDS.length == 0)? SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null) : str, _x + 5, _y + 10, 0x7EF8C3, 0, 0);
		}
	}
	
	static void drawTencentOpenBuy(int _x, int _y, int _state) {
		if (_state == 0) {
			int _iconH = BasePaint.getImageHeight("vip/qbi");
			BasePaint.drawImage("vip/qbi", _x, _y + (BasePaint.getFontHeight() - _iconH) / 2, 0, 0);
			int _textX = _x + 25;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(871, "di_Q点单价", null), _textX + 5, _y, 0, 0x5FD6D6);
			_textX += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(871, "di_Q点单价", null));
			BasePaint.drawString("" + PriceGolds[0], _textX + 10, _y, 0);
			_y += UIHandler.FontH + 5;
			BasePaint.drawImage("vip/vip1", _x, _y + (BasePaint.getFontHeight() - _iconH) / 2, 0, 0);
			_textX = _x + 25;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(872, "di_黄钻价", null), _textX + 5, _y, 0, 0x5FD6D6);
			_textX += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(872, "di_黄钻价", null));
			// The yellow diamond price is four fifths of the Q point price, with integer division.
			// For example, 25 gives 20 and 7 gives 5.
			BasePaint.drawString("" + PriceGolds[0] * 4 / 5, _textX + 10, _y, 0);
		}
		else if (_state == 1) {
			int _w = BaseRes.getResWidth(2006, 0);
			int _h = BaseRes.getResHeight(2006, 0);
			BaseRes.drawPng(2005, _x, _y + (BasePaint.getFontHeight() - _h) / 2, 0);
			int _textX = _x + (_w + 2);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(873, "di_白银单价", null), _textX, _y, 0, 0x5FD6D6);
			_textX += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(873, "di_白银单价", null));
			BasePaint.drawString("" + PriceSilvers[0], _textX + 2, _y, 0);
			_y += UIHandler.FontH;
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(870, "di_现有白银", null) + Player.getSilver(), BaseRes.getResWidth(2006, 0) + _x + 2, _y, 0);
		}
		// This stores the y of the last text line drawn, so later layout can be placed below it.
		FiefManager.return_y = _y;
	}
	
	static void drawWound() {
		// Only states 1, 2, 4, 6, 8 and 9 draw anything. States 1 and 9 draw only the tip.
		if (WoundStatus == 2) {
			drawBuildSoldierAdjust();
		}
		else if (WoundStatus == 4) {
			drawIllu();
		}
		else if (WoundStatus == 6) {
			drawWoundPopup();
		}
		else if (WoundStatus == 8) {
			drawWoundHeal();
		}
		else if (WoundStatus == 1) {
			UtilAPI.drawComTip();
		}
		else if (WoundStatus == 9) {
			UtilAPI.drawComTip();
		}
	}
	
	static void drawWoundHeal() {
		UIHandler.drawNewSecondUI((short) 225);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		int _x = UIHandler.NewSUIMainBakPos[0] + 10;
		int _y = UIHandler.NewSUIMainBakPos[4] + 10;
		
		BasePaint.setColor(0xCCCCCC);
		UtilAPI.drawStokeTextRect(woundheal_resume, _x, _y, _x, _y, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 20, 0xCCCCCC, 0);
		CommandList.draw("healSoldier", true, false);
	}
	
	static void drawWoundPopup() {
		UIHandler.drawComPop();
	}


	/**
	 * 绘制伤员列表
	 */
	static void drawWoundedSoldierTab() {
		short[] pos = ItemList.getPosInfo("woundlist");

		int curX = pos[0];
		int curY = pos[1];
		int curWidth = pos[2];
		int curHeight = pos[3];

		// 如果没有伤兵
		if (ItemList.getItemNum("woundlist") <= 0) {
			UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + 5,
					contentTabPos[2] - 10, contentTabPos[3] - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(841,
					"di_封无伤兵", null), contentTabPos[0] + 10,
					contentTabPos[1] + 10, 0x7ef8c3, 0x000000, 0);
		}
		// 有士兵数据
		else {
			boolean isScrollBar = ItemList.drawScroll("woundlist", curX
					+ curWidth, curY, curHeight);
			int forceItemHeight = pos[5]
					/ ItemList.getItemNum("woundlist")
					- 3;// 每个item的高度

			int yOff = pos[4];

			int[] oldClip;
			// 绘制每一个士兵
			oldClip = BasePaint.getClip();
			BasePaint.setClip(curX, curY, curWidth
					+ (isScrollBar ? 0 : 20), curHeight);

			for (int i = 0; i < ItemList.getItemNum("woundlist"); i++) {
				int cOff = ItemList.getItemPos("woundlist", i);
				if ((cOff + forceItemHeight - yOff > 0)
						&& (cOff - yOff <= curHeight)) {
					boolean isCur = ItemList.getSelectIdx("woundlist") == i
							&& mainMenuIdx == 1 && WoundList_MainIdx == 0;
					UtilAPI.drawBox(5, curX, curY + cOff - yOff, curWidth
							+ (isScrollBar ? 0 : 20),
							forceItemHeight);
					/**
					 * 加载兵种图标
					 */

					short selPng = UtilAPI.getAsynchronousIcon(Soldier
							.getIcon(Wound_IDs[i]), 0);
					int imgW = BaseRes.getResWidth(selPng, 0);
					BaseRes.drawPng(selPng, curX + 5, curY
							+ ((forceItemHeight - BaseRes.getResHeight(selPng,
									0)) / 2) + cOff - yOff, 0);


					// 绘制士兵名称
					UtilAPI.drawString(SentenceExtraction
							.getSentenceByTitle(843, "di_兵种", null)
							+ Soldier.getName(Wound_IDs[i]), curX + 5 + GAP_Y
							+ imgW, curY + cOff - yOff, 0, isCur ? 0x5fd6d6
							: UIHandler.SysFontColor[2]);
					// 绘制伤兵人数
					UtilAPI.drawString(SentenceExtraction
							.getSentenceByTitle(842, "di_伤兵人数", null)
							+ Fief.getHurtSoldierNums(fiefIdx)[i], curX + 5
							+ imgW + GAP_Y, curY + cOff + 27 - yOff,
							0, isCur ? 0xf9ff37
									: UIHandler.SysFontColor[2]);
					// 绘制选中框
					if (isCur) {
						UtilAPI.drawBox(3, curX - 2, curY + cOff - 3 - yOff,
								curWidth + (isScrollBar ? 0 : 20) + 4, forceItemHeight + 6);
					}
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		}

		/**
		 * 绘制选项
		 */
		valneRen.game.comUI.CommandList.draw("woundlist", WoundList_MainIdx == 1 && mainMenuIdx == 1,false);
	}

	/**
	 * 驱逐武将在封邑中
	 * 
	 * @param cityId
	 *            城市Id
	 * @param fiefId
	 *            封邑Id
	 */
	static void fiefForceExpel(long cityId, long fiefId) {
		BaseIO.openDos("fiefForceExpel");
		BaseIO.writeLong("fiefForceExpel", cityId);
		BaseIO.writeLong("fiefForceExpel", fiefId);
		byte[] b = BaseIO.dos2DataArray("fiefForceExpel");
		BaseIO.closeDos("fiefForceExpel");
		PacketBuffer.addSendPacket((short) 4655, b);
	}

	/**
	 * 封邑驱逐武将结构返回
	 * 
	 * @param resultStr
	 */
	public static void fiefForceExpelResult(String resultStr) {
		byte opreatType = BaseIO.readByte(resultStr);
		long targetId = BaseIO.readLong(resultStr);
		byte result = BaseIO.readByte(resultStr);
		// 成功
		if (result == 0) {
			byte listNum = BaseIO.readByte(resultStr);
			for (int i = 0; i < listNum; i++) {
				long idx = BaseIO.readLong(resultStr);
				byte status = BaseIO.readByte(resultStr);
				int generalIdx = General.getIdx(0, idx);
				if (generalIdx >= 0) {
					General.setStatus(0, generalIdx, status);
				}
			}
			garrisonGenerals = null;
            initGarrisonTab(Expedition.GarrisonType);
			// 刷新列表
			FiefManager.flushGarrisonList(resultStr);
		}
		else {
			// 加载封邑
			Fief.loadFiefs(resultStr);
		}

		UtilAPI.setIsTip(false);
	}

	/**
	 * 驻扎武将
	 * 
	 * @param cityIdx
	 *            驻扎封邑IDs
	 * @param generalIdxs
	 *            武将IDs
	 */
	static void fiefGarrison(long cityIdx, long[] generalIdxs) {
		BaseIO.openDos("generalWithSoldier");
		BaseIO.writeLong("generalWithSoldier", cityIdx);
		// 武将数量
		BaseIO.writeByte("generalWithSoldier", (byte) generalIdxs.length);
		// id
		for (int i = 0; i < generalIdxs.length; i++) {
			BaseIO.writeLong("generalWithSoldier", generalIdxs[i]);
		}
		byte[] b = BaseIO.dos2DataArray("generalWithSoldier");
		BaseIO.closeDos("generalWithSoldier");
		PacketBuffer.addSendPacket((short) 4653, b);
	}

	/**
	 * 武将驻守结果
	 * 
	 * @param resultStr
	 */
	public static void fiefGarrisonResult(String resultStr) {
		byte status = BaseIO.readByte(resultStr);
		long targetId = BaseIO.readLong(resultStr);
		byte type = BaseIO.readByte(resultStr);
		if (status == 0) {
			// 封邑数据包
			if (BaseIO.readByte(resultStr) == 0) {
				flushGarrisonList(resultStr);
			}
			else {
				// 加载封邑
				Fief.loadFiefs(resultStr);
			}

			byte listNum = BaseIO.readByte(resultStr);
			for (int i = 0; i < listNum; i++) {
				long idx = BaseIO.readLong(resultStr);
				int generalIdx = General.getIdx(0, idx);
				// 状态总要读出，否则后续数据错位
				byte generalStatus = BaseIO.readByte(resultStr);
				if (generalIdx >= 0) {
					General.setStatus(0, generalIdx, generalStatus);
				}
			}
		}
		UtilAPI.setIsTip(false);
		initGarrisonTab(Expedition.GarrisonType);
	}

	/**
	 * 道具使用
	 * 
	 * @param op_code
	 * @param fId
	 *            封邑ID
	 * @param iId
	 *            道具ID
	 * @param useNum
	 *            使用道具数量
	 */
	public static void fiefItemUse(int op_code, long fId, int iId, int useNum) {
		BaseIO.openDos("fiefItemUse");
		BaseIO.writeLong("fiefItemUse", fId);// 封邑ID
		BaseIO.writeShort("fiefItemUse", (short) iId);
		if (GameDef.getVersion() >= 1430000) {
			if (op_code == 0x1202 || op_code == 0x1204) {
				BaseIO.writeShort("fiefItemUse", (short) useNum);

			}
		}
		byte[] b = BaseIO.dos2DataArray("fiefItemUse");
		BaseIO.closeDos("fiefItemUse");
		PacketBuffer.addSendPacket((short) op_code, b);
	}

	/**
	 * 建筑道具使用：加速、拆除全部等，op_code 即道具界面的 PropType
	 */
	static void buildItemUse(int op_code, long fId, short iId, long buildId, short useNum) {
		BaseIO.openDos("buildItemUse");
		BaseIO.writeLong("buildItemUse", fId);// 封邑ID
		BaseIO.writeShort("buildItemUse", iId);
		BaseIO.writeLong("buildItemUse", buildId);
		BaseIO.writeShort("buildItemUse", useNum);
		byte[] b = BaseIO.dos2DataArray("buildItemUse");
		BaseIO.closeDos("buildItemUse");
		PacketBuffer.addSendPacket((short) op_code, b);
	}

	/**
	 * 使用拆除道具拆除全部（4621）
	 */
	static void buildCompleteRemove(long fId, long buildId) {
		buildItemUse(4621, fId, Item.getActItems(1)[0], buildId, (short) 1);
	}

	/**
	 * 建筑操作：type 0 建造或升级，1 拆除，2 取消
	 */
	static void buildUpdate(int type, long fId, byte pos, short buildType) {
		BaseIO.openDos("buildUpdate");
		BaseIO.writeByte("buildUpdate", (byte) type);
		BaseIO.writeLong("buildUpdate", fId);// 封邑ID
		BaseIO.writeByte("buildUpdate", pos);
		BaseIO.writeByte("buildUpdate", (byte) buildType);
		byte[] b = BaseIO.dos2DataArray("buildUpdate");
		BaseIO.closeDos("buildUpdate");
		PacketBuffer.addSendPacket((short) 0x1200, b);
	}

	/**
	 * 封邑迁城
	 * 
	 * @param cityId
	 *            城池ID
	 * @param fiefId
	 *            封邑ID
	 * @param type
	 *            迁城类型 0 为本地迁城 ，1为迁都
	 * @param costCityId
	 *            类型为0时发送的ID
	 * @param costCityName
	 *            类型不为0时发送的名称
	 */
	static void fiefMove(long cityId, int fiefId, int type, long costCityId,
			String costCityName) {

		BaseIO.openDos("fiefMove");
		BaseIO.writeLong("fiefMove", cityId);
		BaseIO.writeShort("fiefMove", (short) fiefId);
		BaseIO.writeByte("fiefMove", (byte) type);
		fiefMoveType = type;
		if (type == 0) {
			BaseIO.writeLong("fiefMove", costCityId);
		} else {
			BaseIO.writeUTF("fiefMove", costCityName);
		}
		byte[] b = BaseIO.dos2DataArray("fiefMove");
		BaseIO.closeDos("fiefMove");
		PacketBuffer.addSendPacket((short) 0x1212, b);
	}

	static void fiefMoveAbleCitys(int page) {
		BaseIO.openDos("fiefMoveAbleCitys");
		BaseIO.writeLong("fiefMoveAbleCitys", Role.getCounty());
		BaseIO.writeShort("fiefMoveAbleCitys", (short) page);
		BaseIO.writeLong("fiefMoveAbleCitys", Fief.getCityId(fiefIdx));
		byte[] b = BaseIO.dos2DataArray("fiefMoveAbleCitys");
		BaseIO.closeDos("fiefMoveAbleCitys");
		PacketBuffer.addSendPacket((short) 0x1210, b);
	}

	/**
	 * 可迁封邑
	 * 
	 * @param data
	 */
	public static void fiefMoveAbleCitysResult(String data) {
		byte status = BaseIO.readByte(data);
		if (status != 0) {
            pageMax = BaseIO.readShort(data);
			int num;
            curPage = BaseIO.readShort(data);
            City_IDs = new long[num = BaseIO.readByte(data)];
			City_Name = new String[num];
			City_scale = new String[num];
			City_loc = new int[num][2];
			City_RATE = new byte[num];
			City_FIEFNUM = new int[num];
			City_FIFFMAX = new int[num];
			CITY_TRAITTYPE = new byte[num][];
			CITY_TRAITVAL = new int[num][];
			for (int i = 0; i < num; i++) {
				City_IDs[i] = BaseIO.readLong(data);
				City_Name[i] = BaseIO.readUTF(data);
				City_RATE[i] = BaseIO.readByte(data);
				City_scale[i] = BaseIO.readUTF(data);
				City_loc[i][0] = BaseIO.readInt(data);
				City_loc[i][1] = BaseIO.readInt(data);
				City_FIEFNUM[i] = BaseIO.readInt(data);
				City_FIFFMAX[i] = BaseIO.readInt(data);
				int NUMS = BaseIO.readInt(data);
				CITY_TRAITTYPE[i] = new byte[NUMS];
				CITY_TRAITVAL[i] = new int[NUMS];
				for (int temp = 0; temp < NUMS; temp++) {
					CITY_TRAITTYPE[i][temp] = BaseIO.readByte(data);
					CITY_TRAITVAL[i][temp] = BaseIO.readInt(data);
				}
			}

			for (int i = 0; i < num; i++) {

			}
		}
		UtilAPI.setIsTip(false);
		ItemList.delAllItem("itemlist");

		
		for (int i = 0; i < City_IDs.length; i++) {
			ItemList.addItem("itemlist", comListPanel);
		}
		ItemList.setFocus("itemlist", 0);
		

	}

	public static void fiefMoveResult(String resultStr) {
		byte result = BaseIO.readByte(resultStr);
		if (result == 0) {
			// id
			fiefId = BaseIO.readLong(resultStr);
			// 城市ID
			cityId = BaseIO.readLong(resultStr);
			Fief.setCityId(Fief.getIdx(fiefId), cityId);
			// 更新城市数据结构
			if (BaseIO.readByte(resultStr) == 0) {
				Depot.loadDepot(resultStr);

				if (BaseIO.readBoolean(resultStr)) {
					valneRen.data.City.loadCityBaseInfo(resultStr);
				}
			}
		}
		UtilAPI.setIsTip(false);

		if (result == -1)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(906,
					"di_提示没有指定", null));
		else if (result == -2)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(907,
					"di_提示迁封无效", null));
		else if (result == -3)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(908,
					"di_提示没有空封", null));
		else if (result == -4)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(909,
					"di_提示无可迁城", null));
		else if (result == -5)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(910,
					"di_提示原封地城池", null));
		else if (result == -6)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(314,
					"di_提示其他错误", null));
		else if (result == -7)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(705,
					"di_提示基地迁封", null));
		else if (result == -8)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137,
					"di_提示没有城池", null));
		else if (result == -9)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(911,
					"di_提示不属于您", null));
		else if (result == 0) {
			FriendManage.reqRoleInfo(-1L, Role.getName());
			reqFiefInfo(0, fiefId);
		} else
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(912,
					"di_提示迁封失败", null));
		if (result == 0) {
			status = 0;
			initInfoTab();
		} else if (fiefMoveType == 1)
			InfoStatus = 8;

	}

	/**
	 * 修改封邑名
	 * 
	 * @param fiefId
	 *            封邑ID
	 * @param newName
	 *            新名字
	 */
	static void fiefReName(long fiefId, String newName) {
		BaseIO.openDos("fiefReName");
		BaseIO.writeLong("fiefReName", fiefId);
		// 新名字
		BaseIO.writeUTF("fiefReName", newName);
		byte[] b = BaseIO.dos2DataArray("fiefReName");
		BaseIO.closeDos("fiefReName");
		PacketBuffer.addSendPacket((short) 0x120f, b);
	}

	/**
	 * 修改封邑名结果
	 * 
	 * @param data
	 */
	public static void fiefReNameResult(String data) {
		// result为0为成功
		// 其余为出错类型
		byte result = BaseIO.readByte(data);
		if (result == 0) {
			long id = BaseIO.readLong(data);
			String newName = BaseIO.readUTF(data);
			int idx = Fief.getIdx(id);
			if (idx >= 0) {
				Fief.setName(idx, newName);
			}
		}
		if (result == 0) {
			UtilAPI.isTip = false;
		} else if (result == 1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(904,
					"di_提示名称不符", null));
		} else if (result == 2) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(905,
					"di_提示道具不足", null));
		}

		status = 0;
		initInfoTab();
	}

	/**
	 * 弃城
	 * 
	 * @param cityId
	 *            城市Id
	 */
	static void fiefRemove(long cityId) {
		BaseIO.openDos("fiefRemove");
		BaseIO.writeLong("fiefRemove", cityId);
		byte[] b = BaseIO.dos2DataArray("fiefRemove");
		BaseIO.closeDos("fiefRemove");
		PacketBuffer.addSendPacket((short) 0x1213, b);
	}

	/**
	 * 封邑丢弃结果信息
	 * 
	 * @param resultStr
	 */
	public static void fiefRemoveResult(String resultStr) {
		int result = BaseIO.readByte(resultStr);
		// 原封邑解散信息
		if (result == 0 || result == -6) {
			Fief.loadFiefs(resultStr);

			if (BaseIO.readByte(resultStr) == 0) {
				valneRen.data.City.loadCityBaseInfo(resultStr);
			}

			long[] generalIdxs = General.getGenerals(0);
			if (generalIdxs != null) {
				long[] fiefIds = Fief.getCurFiefs();

				if (fiefIds != null && fiefIds.length > 0) {
					long defaultFiefId = fiefIds[0];
					for (int i = 0, length = generalIdxs.length; i < length; i++) {
						int idx = BaseMath.isContains(General
								.getOwnFiefIds(0, i), fiefIds);
						if (idx < 0) {
							General.setOwnFiefId(0, i, defaultFiefId);
						}
					}
				}
			}
		}
		UtilAPI.setIsTip(false);

		if (result == 0 || result == -6) {

			// 初始化
			BaseRes.clearAllImg();
			if(!Properties.getMacrosOs().equals("j2me"))BaseRes.clearRes();
			SceneLoading.init(2);

			destroy();
			UIHandler.setIsCapturing(true);
			BaseInput.clearState();
			FiefNewScene.setCurFiefId(Fief.getId(0));
			setCurFiefId(Fief.getId(0));
			Expedition.setCurFief(0);

		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(913,
					"di_提示弃封失败", null));
			status = 0;
			initInfoTab();
		}
	}

	/**
	 * 刷新封邑士兵列表及伤兵列表
	 * 
	 * @param resultStr
	 */
	static void flushFiefSoldierList(String resultStr) {
		// 加载封邑信息
		long id = BaseIO.readLong(resultStr);
		int idx = Fief.getIdx(id);
		if (idx >= 0) {
			byte num = BaseIO.readByte(resultStr); // 士兵种类数量
			byte[] soldierTypes = new byte[num];
			int[] soldierNums = new int[num];
			for (int i = 0; i < num; i++) {
				soldierTypes[i] = BaseIO.readByte(resultStr);// 每种士兵的类型
				soldierNums[i] = BaseIO.readInt(resultStr);// 每种士兵的数量
			}
			Fief.setSoldierTypes(idx, soldierTypes);
			Fief.setSoldierNums(idx, soldierNums);

			// 封邑伤兵信息
			byte hurtSoldierType = BaseIO.readByte(resultStr);// 伤兵类型数量
			byte[] hurtSoldierTypes = new byte[hurtSoldierType];
			int[] hurtSoldierNums = new int[hurtSoldierType];
			for (int i = 0; i < hurtSoldierType; i++) {
				hurtSoldierTypes[i] = BaseIO.readByte(resultStr);// 伤兵类型
				hurtSoldierNums[i] = BaseIO.readInt(resultStr);// 伤兵数量
			}
			Fief.setHurtSoldierTypes(idx, hurtSoldierTypes);
			Fief.setHurtSoldierNums(idx, hurtSoldierNums);
		}
	}
   static final short[][] LablePanel_ChooseHouse_TabRes;
   static byte BuildCancle_MainIdx;

   public static void flushGarrisonList(String pp)
   {
      // Fields are read in the exact order the server writes them. Adding, removing or reordering
      // a read shifts every later value, including the per-general records below.
      garrisonAmount = BaseIO.readShort(pp);
      garrisonMax = BaseIO.readShort(pp);
      CurEmployNum = BaseIO.readShort(pp);
      TotalEmployNum = BaseIO.readShort(pp);
      soldierAmount = BaseIO.readInt(pp);
      pageMax = BaseIO.readByte(pp);
      curPage = BaseIO.readByte(pp);
      // The entry count is a single byte, and all ten parallel arrays are reallocated to it. A
      // count of 0 gives empty arrays and no list rows.
      int size = BaseIO.readByte(pp);
      garrisonGenerals = new long[size];
      garrisonHead = new int[size];
      garrisonNames = new String[size];
      garrisonLevels = new byte[size];
      garrisonSoldierTypes = new byte[size];
      garrisonAmounts = new int[size];
      garrisonRoles = new long[size];
      garrisonRoleNames = new String[size];
      garrison_IsEmploy = new byte[size];
      garrison_NameOri = new String[size];

      for(int i=0;i<size;i++)
      {
         garrisonGenerals[i] = BaseIO.readLong(pp);
         garrisonHead[i] = BaseIO.readInt(pp);
         garrisonNames[i] = BaseIO.readUTF(pp);
         garrisonLevels[i] = BaseIO.readByte(pp);
         garrisonSoldierTypes[i] = BaseIO.readByte(pp);
         garrisonAmounts[i] = BaseIO.readInt(pp);
         garrisonRoles[i] = BaseIO.readLong(pp);
         garrisonRoleNames[i] = BaseIO.readUTF(pp);
         garrison_IsEmploy[i] = BaseIO.readByte(pp);
         garrison_NameOri[i] = BaseIO.readUTF(pp);
      }

      // Both branches rebuild the "garrison" list, so a refresh never leaves rows from the
      // previous packet. Rows are added only when the list was created and the player's country
      // duty type is not 5 or the player owns this fief; otherwise the list stays empty.
      if (status == 0)
      {
         ItemList.destroy("garrison");
         if (ItemList.newItemList("garrison", new short[] {
         (short)(contentTabPos[0] + 5), (short)(contentTabPos[1] + 5 + BaseRes.getResHeight(2482, 0) + 5 + 10 + BOX1_H + UtilAPI.getButtonHeight(48)), (short)(contentTabPos[2] - 30), (short)BOX2_H}) == 0 && (Role.getCountryDutytype() != 5 || Fief.isCurFiefOwner(fiefId)))
         {
            for(int i = 0; i < garrisonGenerals.length; ++i)
            {
               ItemList.addItem("garrison", GarrisonItemPanelH);
            }
         }
      }
      else
      {
         // The non-zero status path also rebuilds "itemlist", one row per general. The selection
         // resets to 0 so it cannot point past the new, possibly shorter list.
         UtilAPI.setIsTip(false);
         ItemListIDx = 0;
         ItemList.destroy("itemlist");
         if (ItemList.newItemList("itemlist", new short[] {
         (short)(UtilAPI.ComSecondUI_X + 5), (short)(UtilAPI.ComSecondUI_CONTENT_Y + 5), (short)(UtilAPI.ComSecondUI_W - 30), (short)(UtilAPI.ComSecondUI_CONTENT_H - 15 - BH)}) == 0)
         {
            for(int i = 0; i < garrisonGenerals.length; ++i)
            {
               ItemList.addItem("itemlist", comListPanel);
            }
         }

         ItemList.destroy("garrison");
         if (ItemList.newItemList("garrison", new short[] {
         (short)(contentTabPos[0] + 5), (short)(contentTabPos[1] + 5 + BaseRes.getResHeight(2482, 0) + 5 + 10 + BOX1_H + UtilAPI.getButtonHeight(48)), (short)(contentTabPos[2] - 30), (short)BOX2_H}) == 0 && (Role.getCountryDutytype() != 5 || Fief.isCurFiefOwner(fiefId)))
         {
            for(int i = 0; i < garrisonGenerals.length; ++i)
            {
               ItemList.addItem("garrison", GarrisonItemPanelH);
            }
         }
      }

   }

   static void hurtSoldierDissolve(long fiefId,int cityId,int type)
   {
      // Field order and widths form packet 4658. cityId is narrowed to a byte and type to a short,
      // so larger values wrap.
      BaseIO.openDos("generalWithSoldier");
      BaseIO.writeLong("generalWithSoldier", fiefId);
      BaseIO.writeByte("generalWithSoldier", (byte)cityId);
      BaseIO.writeShort("generalWithSoldier", (short)type);
      byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
      BaseIO.closeDos("generalWithSoldier");
      PacketBuffer.addSendPacket((short)4658, data);
   }

   public static void hurtSoldierDissolveResult(String pp)
   {
      // The soldier list is refreshed only on success. The tip is cleared and the wound list reset
      // on any result.
      if (BaseIO.readByte(pp) == 0)
      {
         flushFiefSoldierList(pp);
      }

      UtilAPI.setIsTip(false);
      resetWoundlist();
   }

   public static void foodAddResult(String pp)
   {
      byte result = BaseIO.readByte(pp);
      // A result of -1 reloads the fief and city data from the same packet. Only a result of 0
      // shows the success tip.
      if (result == -1)
      {
         Fief.loadFiefs(pp);
         valneRen.data.City.loadCityBaseInfo(pp);
      }
      else if (result == 0)
      {
         Depot.loadDepot(pp);
         int fiefIdx = Fief.getIdx(BaseIO.readLong(pp));
         // The food-add value and fief state are read only when the fief id is known locally.
         // Otherwise those bytes stay unread in pp.
         if (fiefIdx >= 0)
         {
            Fief.setFoodAdd(fiefIdx, BaseIO.readShort(pp));
            Fief.flushFiefState(fiefIdx, pp);
         }
      }

      if (result == 0)
      {
         int type = 0;
         String tip = SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null) + "25%";
         // The prop id selects the tip tier. Ids 103 and 104 give 50% (type 1), 352 gives 100%
         // (type 2), and any other prop keeps 25% (type 0).
         if (PropItemIdS[PropIdx] != 103 && PropItemIdS[PropIdx] != 104)
         {
            if (PropItemIdS[PropIdx] == 352)
            {
               tip = SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null) + "100%";
               type = 2;
            }
         }
         else
         {
            tip = SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null) + "50%";
            type = 1;
         }

         // After the else-if block ends, fiefIdx here is the static field for the fief on screen,
         // not the local index read from the packet. The remaining time shown is for that fief,
         // with type picking the boost tier.
         tip = tip + "\n" + SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + ":" + UtilAPI.secondToClockType(Fief.getFoodPlusTime(fiefIdx, type)) + "\n";
         UtilAPI.initComTip(tip);
      }
      else
      {
         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(902, "di_提示增产失败", null));
      }

   }

   static void hurtSoldierCure(long idx, int soldierType, int amount, int gold, int silver)
   {
      // Field order and widths form packet 4656. amount is narrowed to a short and silver to a
      // byte, so values outside those ranges wrap.
      BaseIO.openDos("generalWithSoldier");
      BaseIO.writeLong("generalWithSoldier", idx);
      BaseIO.writeByte("generalWithSoldier", (byte)soldierType);
      BaseIO.writeShort("generalWithSoldier", (short)amount);
      BaseIO.writeInt("generalWithSoldier", gold);
      BaseIO.writeByte("generalWithSoldier", (byte)silver);
      byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
      BaseIO.closeDos("generalWithSoldier");
      PacketBuffer.addSendPacket((short)4656, data);
   }

   public static void hurtSoldierCureResult(String pp)
   {
      byte result = BaseIO.readByte(pp);
      // The two longs are read only to advance past them. They must stay so readType lines up with
      // the packet layout.
      BaseIO.readLong(pp);
      BaseIO.readLong(pp);
      byte readType = BaseIO.readByte(pp);
      // The soldier list is reloaded only when readType is 0. The wound list is reset and the
      // result handled either way.
      if (readType == 0)
      {
         flushFiefSoldierList(pp);
      }

      resetWoundlist();
      if (result == 0)
      {
         UtilAPI.setIsTip(false);
      }
      else
      {
         String tip = "";
         // -1 means not enough copper, -2 means a plain failure and -3 means not enough gold. Any
         // other non-zero result shows an empty tip.
         if (result == -1)
         {
            tip = SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", null) + SentenceExtraction.getSentenceByTitle(929, "di_提示治疗失败", null);
         }
         else if (result == -2)
         {
            tip = SentenceExtraction.getSentenceByTitle(929, "di_提示治疗失败", null);
         }
         else if (result == -3)
         {
            tip = SentenceExtraction.getSentenceByTitle(2098, "di_黄金不足", null) + SentenceExtraction.getSentenceByTitle(929, "di_提示治疗失败", null);
         }

         UtilAPI.initComTip(tip);
      }

   }

   static void initBuildCheck()
   {
      HouseType = Fief.getBuildType(fiefIdx, buildIdx);
      // Below 3 is a common building, exactly 3 is a school, and above 3 is military.
      if (HouseType < 3)
      {
         initComBuild();
      }
      else if (HouseType > 3)
      {
         initMilitary();
      }
      else if (HouseType == 3)
      {
         initSchool();
      }

   }

   static void initBuild()
   {
      valneRen.game.comUI.Command.destroy();
      valneRen.game.comUI.CommandList.destroy();
   }

   static void initBuildData(long fiefIdx, int buildIdx)
   {
      // The parameter holds a fief id, not an index. The index is looked up from it and stored
      // alongside.
      fiefId = fiefIdx;
      FiefManager.fiefIdx = Fief.getIdx(fiefId);
      FiefManager.buildIdx = buildIdx;
   }

   /**
    * Opens the build view that fits the slot's state: an empty slot the build list, a finished
    * building its own page, a slot in work the speed-up and cancel menu.
    */
   public static void buildStatusJump(long fiefId, int buildIdx)
   {
      initBuildData(fiefId, buildIdx);
      UIHandler.isDrawAlph = true;
      int state = Fief.getBuildStatus(fiefIdx, buildIdx);
      if (state == 0)
      {
         buildstatus = 4;
         initBuildHouse();
      }
      else if (state == 1)
      {
         buildstatus = 3;
         initBuildCheck();
      }
      else
      {
         buildstatus = 1;
         initBuildPopMenu();
      }
   }

   /**
    * Returns "yes" when the building type can reach its next level, else the tip that says what
    * is missing. A new building (isCreate 0) is checked at level, an upgrade at level + 1; the
    * needs are those drawBuildHouse and drawBuildLevelBuild show.
    */
   static String canLevelBuild(int type, int level)
   {
      int nextLevel = isCreate == 0 ? level : level + 1;
      if (nextLevel > Fief.getBuildLvMax(fiefId, type))
      {
         return SentenceExtraction.getSentenceByTitle(812, "di_提示建筑满级", null);
      }
      if (Role.getFood() < Fief.getBuildUpgradeNeed_food(type, nextLevel))
      {
         return SentenceExtraction.getSentenceByTitle(2124, "di_粮食不足", null);
      }
      if (Role.getCoin() < Fief.getBuildUpgradeNeed_coin(type, nextLevel))
      {
         return SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", null);
      }
      int preType = Fief.getBuildPreType(type, nextLevel);
      if (preType != -1)
      {
         int preLevel = 0;
         for (int i = 0; i < Fief.getBuildTypes()[fiefIdx].length; i++)
         {
            if (Fief.getBuildType(fiefIdx, i) == preType && Fief.getBuildLevels(fiefIdx, i) > preLevel)
            {
               preLevel = Fief.getBuildLevels(fiefIdx, i);
            }
         }
         if (preLevel < Fief.getBuildPreLevel(type, nextLevel))
         {
            return SentenceExtraction.getSentenceByTitle(741, "di_前提建筑", null) + ":"
                  + Fief.getBuildPreLevel(type, nextLevel) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
                  + Fief.getBuildName(preType);
         }
      }
      int preTech = Fief.getBuildPreTechType(type, nextLevel);
      if (preTech != -1 && Fief.getTechLevel(preTech) < Fief.getBuildPreTechLevel(type, nextLevel))
      {
         return SentenceExtraction.getSentenceByTitle(820, "di_前提科技", null) + Fief.getTechName(preTech);
      }
      return "yes";
   }

   static void initBuildHouse()
   {
      ChooseHouse_MainIdx = 1;
      short mainY = UIHandler.NewSUIMainBakPos[5];
      short mainH = UIHandler.NewSUIMainBakPos[2];
      int btnW = UtilAPI.getButtonWidth(40);
      UtilAPI.getButtonHeight(40);
      // The selected tab is read before the panel is destroyed and restored afterwards, so a
      // rebuild keeps the player's tab.
      int tabS = LablePanel.getSelectIdx("choosehouse");
      LablePanel.destory("choosehouse");
      if (LablePanel.newLablePanel("choosehouse", new short[] {UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]}))
      {
         for(int i = 0; i < LablePanel_ChooseHouse_TabRes.length; ++i)
         {
            LablePanel.addTab("choosehouse", LablePanel_ChooseHouse_TabRes[i], "", false, (byte)43);
         }

         if (tabS >= 0)
         {
            LablePanel.setSelectIdx("choosehouse", tabS);
         }
      }

      BOX1_H = mainY - UIHandler.LableH - 10;
      BOX_W = mainH - 10;
      valneRen.game.comUI.CommandList.destroy("buildHouse", true);
      valneRen.game.comUI.Command.newCmd("buildHouse_create", 40, 2563, 2563, "", btnW);
      valneRen.game.comUI.Command.newCmd("buildHouse_return", 40, 2547, 2547, "", btnW);
      if (valneRen.game.comUI.CommandList.newCmdGroup("buildHouse") == 0)
      {
         valneRen.game.comUI.CommandList.addGroupCmd("buildHouse", "buildHouse_create", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         valneRen.game.comUI.CommandList.addGroupCmd("buildHouse", "buildHouse_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY);
      }

      InfoPanel.destroy("choosehouse");
      InfoPanel.newInfoPanel("choosehouse", new short[] {
      (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)BOX1_H});
      InfoPanel.getPosInfo("choosehouse")[5] = 0;
   }

   static void initBuildLevelBuild()
   {
      int houseH = BaseRes.getResHeight(2487, 0);
      int btnH = UtilAPI.getButtonHeight(40);
      int btnW = UtilAPI.getButtonWidth(40);
      int boxH = btnH * 2;
      BOX1_H = boxH + 15;
      // The lower box takes what is left of the main area. With height 400, houseH 40 and button
      // height 30, BOX1_H is 75 and BOX2_H is 400-10-75-80-15 = 220.
      BOX2_H = UIHandler.NewSUIMainBakPos[5] - 10 - BOX1_H - houseH * 2 - 15;
      BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
      valneRen.game.comUI.CommandList.destroy("buildlevel", true);
      valneRen.game.comUI.Command.newCmd("buildlevel_level", 40, 2573, 2573, "", btnW);
      valneRen.game.comUI.Command.newCmd("buildlevel_return", 40, 2547, 2547, "", btnW);
      if (valneRen.game.comUI.CommandList.newCmdGroup("buildlevel") == 0)
      {
         valneRen.game.comUI.CommandList.addGroupCmd("buildlevel", "buildlevel_level", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         valneRen.game.comUI.CommandList.addGroupCmd("buildlevel", "buildlevel_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY);
      }

      int infoH = FONT_H * 6;
      InfoPanel.destroy("levelbuild");
      InfoPanel.destroy("levelbuild1");
      InfoPanel.newInfoPanel("levelbuild", new short[] {
      (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + houseH + BOX1_H + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)BOX2_H});
      InfoPanel.getPosInfo("levelbuild")[5] = 0;
      HouseType = Fief.getBuildType(fiefIdx, buildIdx);
      // HouseType is refreshed here because initBuildCheck may not have run for the current
      // building.
      int infoH1 = HouseType > 3 ? FONT_H * 4 : FONT_H * 2;
      infoH1 += 6;
      InfoPanel.newInfoPanel("levelbuild1", new short[] {
      (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + houseH + 15), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)BOX1_H});
      InfoPanel.getPosInfo("levelbuild")[5] = 0;
      buildLevelUP_MainIdx = 2;
   }

   static void initBuildPopMenu()
   {
      int state = Fief.getBuildStatus(fiefIdx, buildIdx);
      // Build status maps to a menu. 0 shows create and return. 1 shows level, check and return
      // below max level, or only check and return at max level. 2 and 3 both show speed, cancel
      // and return. Any other status keeps the previous BUILD_COMMANDLIST_TYPE.
      if (state == 0)
      {
         BUILD_COMMANDLIST_TYPE = 1;
      }
      else if (state == 1)
      {
         if (Fief.getBuildLevels(fiefIdx, buildIdx) < Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx)))
         {
            BUILD_COMMANDLIST_TYPE = 0;
         }
         else
         {
            BUILD_COMMANDLIST_TYPE = 11;
         }
      }
      else if (state == 2)
      {
         BUILD_COMMANDLIST_TYPE = 2;
      }
      else if (state == 3)
      {
         BUILD_COMMANDLIST_TYPE = 10;
      }

      // The list height fits four buttons plus 40px padding. The two-button menus subtract one
      // button height, so a 30px button gives 160 or 130.
      int cmdW = UtilAPI.getButtonWidth(8) + 20;
      int clh = UtilAPI.getButtonHeight(7) * 4 + 40;
      String[] cmdKey = new String[] {
         "buildPop_level", "buildPop_check", "buildPop_create", "buildPop_speed", "buildPop_cancel", "buildPop_return", "buildPop_speedremove", "buildPop_PiliangUse"
      };
      short[] resID = new short[] {
         2573, 2545, 2946, 2945, 2937, 2938, 2945, 3315
      };
      short[] resIDOnpress = new short[] {
         2573, 2545, 2946, 2945, 2937, 2938, 2945, 3315
      };
      // Centres the menu on screen. With a 480px screen and cmdW 120, startX is 180.
      int startY = (SCREEN_H - clh) / 2;
      int startX = (SCREEN_W - cmdW) / 2;
      valneRen.game.comUI.CommandList.destroy("buildPop", true);

      // All eight commands are created every time, even those the chosen menu never adds. resID
      // and resIDOnpress must stay the same length as cmdKey.
      for(int i = 0; i < resID.length; ++i)
      {
         valneRen.game.comUI.Command.newCmd(cmdKey[i], 7, resID[i], resIDOnpress[i], "", cmdW - 20);
      }

      if (BUILD_COMMANDLIST_TYPE == 0)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[0]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[1]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 1)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh - UtilAPI.getButtonHeight(7)) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[2]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 2)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[3]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[4]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 10)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[3]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[4]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 11)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh - UtilAPI.getButtonHeight(7)) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[1]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }

   }

   public static void init()
   {
      // destroy runs first so init starts from an empty UI. If no fief is selected, the first fief
      // in the list becomes current.
      destroy();
      if (fiefId == -1)
      {
         setCurFiefId(Fief.getId(0));
      }

      initMainMenu();
      isSetBakImage = false;
      UIHandler.setSecondUIIsAlpha(false);
   }

   static void initBuildCancle(int type)
   {
      BuildCancle_Type = (byte)type;
      BuildCancle_MainIdx = 0;
      valneRen.game.comUI.CommandList.destroy("cancelbuild", true);
      int btnw = UtilAPI.getButtonWidth(40);
      valneRen.game.comUI.Command.newCmd("cancelbuild_sure", 40, 2570, 2570, "", btnw);
      valneRen.game.comUI.Command.newCmd("cancelbuild_return", 40, 2547, 2547, "", btnw);
      if (valneRen.game.comUI.CommandList.newCmdGroup("cancelbuild") == 0)
      {
         valneRen.game.comUI.CommandList.addGroupCmd("cancelbuild", "cancelbuild_sure", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         valneRen.game.comUI.CommandList.addGroupCmd("cancelbuild", "cancelbuild_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnw, UIHandler.NewBtnY);
      }

   }

   public static int getCurFiefIdx()
   {
      return Fief.getIdx(fiefId);
   }

   public static int getTabIdx()
   {
      return LablePanel.getSelectIdx("fTab");
   }

   /**
    * Selects tab idx of "fTab" and builds its content, as runMainMenu does when the player picks
    * a tab. An index past the last tab selects no content.
    */
   public static void changeTabIdx(int idx)
   {
      LablePanel.setSelectIdx(MAINTABNAME, idx);
      mainTabIdx = idx;
      mainMenuIdx = 1;
      if (mainTabIdx == 0)
      {
         initInfoTab();
      }
      else if (mainTabIdx == 1)
      {
         initBuildTab();
      }
      else if (mainTabIdx == 2)
      {
         initIdleSoldierTab();
      }
      else if (mainTabIdx == 3)
      {
         initWoundedSoldierTab();
      }
      else if (mainTabIdx == 4)
      {
         initPrisonerTab();
      }
      else if (mainTabIdx == 5)
      {
         garrisonGenerals = null;
         initGarrisonTab(0);
         reqGarrisonList(fiefId, 1);
      }
   }

   public static long getCurFiefId()
   {
      return fiefId;
   }

   public static int getComListSelIdx()
   {
      return ItemListIDx;
   }

   public static long getComLISTSelCity()
   {
      // Returns -1 when no city ids are loaded. Otherwise ItemListIDx must be within City_IDs.
      return City_IDs != null && City_IDs.length != 0 ? City_IDs[ItemListIDx] : -1L;
   }

   static 
   {
      LablePanel_ChooseHouse_TabRes = new short[][] {{2281, 2280}, {2174, 2173}, {2191, 2190}, {2268, 2267}, {2289, 2288}, {2245, 2244}, {2178, 2177}};
      BuildCancle_MainIdx = 0;
      BuildCancle_Type = 0;
      PropIdx = 0;
      // Screen and font sizes are captured once when the class loads, and all layout math here
      // uses them.
      SCREEN_W = BaseUtil.getScreenW();
      SCREEN_H = BaseUtil.getScreenH();
      FONT_H = BasePaint.getFontHeight();
      BOX_W = 0;
      BOX1_H = 0;
      BOX2_H = 0;
      BH = UtilAPI.getButtonHeight(8);
      // -1 marks that no fief has been chosen yet.
      fiefId = -1L;
      isSetBakImage = false;
      buildIdx = 0;
      ChooseHouse_MainIdx = 0;
   }
    /**
     * The gap scales with screen width at 5 px per 240. Example: a 480-wide screen gives 10.
     */
    /**
	 * Static initializers run in textual order, so SCREEN_W and SCREEN_H must stay declared above
	 * this line, or these would read 0. With integer division, a 240-wide screen gives 5, 480
	 * gives 10, and 320 gives 6 (1600/240 truncated).
	 */
    /**
     * Scales a 5-pixel gap from a 240-wide screen, multiplying before dividing so the fraction is
     * not lost first; for example SCREEN_W 320 gives 1600 / 240 = 6.
     */
    // common
    /**
	 * This scales with screen width: 480 gives 10 and 240 gives 5, in integer division.
	 */
    /**
	 * Integer scaling from a 240x320 base: a 480-wide screen gives GAP_X = 10, and BW2 = 10*2+60 =
	 * 80.
	 */
    static int GAP_X = FiefManager.SCREEN_W * 5 / 240;
	/**
	 * A 320-high screen gives 5, 640 gives 10, and 480 gives 7 (2400/320 truncated).
	 */
	static int GAP_Y = 5 * SCREEN_H / 320;// 间隔
	/**
	 * This is computed once from GAP_X at class load, so later writes to GAP_X do not change it. A
	 * 240-wide screen gives 5*2+40 = 50.
	 */
	static int BW = GAP_X * 2 + 40;
  /**
	 * Same rule as BW. A 240-wide screen gives 5*2+60 = 70.
	 */
  static int BW2 = FiefManager.GAP_X * 2 + 60;

  static void initBuildRemoveTip(int buildRemoveStatus) {
    FiefManager.buildRemoveStatus = buildRemoveStatus;
    // The group is destroyed first so that reopening the tip does not leave stale commands.
    // Buttons are placed only when group creation returns 0.
    valneRen.game.comUI.CommandList.destroy("removesure", true);
    int removeSure_H = UtilAPI.getButtonWidth(40);
    valneRen.game.comUI.Command.newCmd("removesure_sure", 40, 2570, 2570, "", removeSure_H);
    valneRen.game.comUI.Command.newCmd("removesure_return", 40, 2547, 2547, "", removeSure_H);
    if (valneRen.game.comUI.CommandList.newCmdGroup("removesure") == 0) {
      valneRen.game.comUI.CommandList.addGroupCmd("removesure", "removesure_sure", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
      // Return is right-aligned: panel x + panel width - button width.
      valneRen.game.comUI.CommandList.addGroupCmd("removesure", "removesure_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - removeSure_H, UIHandler.NewBtnY);
    } 
  }

  static void initBuildRemoveType() {
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    int BtnH = UtilAPI.getButtonWidth(48);
    valneRen.game.comUI.CommandList.destroy("removetype", true);
    valneRen.game.comUI.Command.newCmd("removetype_one", 48, 2553, 2553, "", BtnH);
    valneRen.game.comUI.Command.newCmd("removetype_all", 48, 2556, 2556, "", BtnH);
    valneRen.game.comUI.Command.newCmd("removetype_return", 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
    if (valneRen.game.comUI.CommandList.newCmdGroup("removetype") == 0) {
      // Buttons sit above the panel's bottom edge with a 5-pixel margin and room for two button
      // heights.
      int btnDownY = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5 - UtilAPI.getButtonHeight(48) * 2;
      // even horizontal spacing for the two remove buttons
      int midX = (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(48) * 2) / 3;
      valneRen.game.comUI.CommandList.addGroupCmd("removetype", "removetype_one", UIHandler.NewSUIMainBakPos[0] + midX, btnDownY);
      // BtnH holds the width of a 48-style button, so this x sits one gap past the first button's
      // right edge.
      valneRen.game.comUI.CommandList.addGroupCmd("removetype", "removetype_all", midX * 2 + UIHandler.NewSUIMainBakPos[0] + BtnH, btnDownY);
      valneRen.game.comUI.CommandList.addGroupCmd("removetype", "removetype_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
    } 
  }

  public static void initBuildSoldierAdjust(int type, int soldierType) {
    AdjustSoldierType = soldierType;
    adjustsure = false;
    if (type == 0) {
      AdjustMax = Soldier.getCanTrainSoldierAmount(AdjustSoldierType, 0);
      String soldierName = Soldier.getName(AdjustSoldierType);
      int soul = Fief.getSoldierNumBySoldierType(fiefIdx, soldierType);
      int rc = (int)(Role.getCoin() / Soldier.getTrainCoin(soldierType));
      int rf = (int)(Role.getFood() / Soldier.getTrainFood(soldierType));
      // The resource cap is whichever of coin or food runs out first. Integer division rounds
      // down, so 1000 coin at 30 each gives 33.
      int rt = (rc < rf) ? rc : rf;
      // Free population is the room left under the cap, divided by the population each soldier
      // takes.
      int rp = (int)((Role.getPopulationMax() - Role.getPopulation()) / Soldier.getTrainPopulation(soldierType));
      CountryPanel.openAdjustPanel(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(779, "di_招募数量", null) + SentenceExtraction.getSentenceByTitle(780, "di_当前空闲", null) + soldierName + " " + soul + "\n" + SentenceExtraction.getSentenceByTitle(781, "di_资源可招", null) + " " + rt + "\n" + SentenceExtraction.getSentenceByTitle(782, "di_人口可招", null) + " " + rp, SentenceExtraction.getSentenceByTitle(783, "di_招募数", null));
    } else if (type == 2) {
      AdjustMax = Soldier.getCanTrainSoldierAmount(AdjustSoldierType, 1);
      String soldierName = Soldier.getName(AdjustSoldierType);
      int soul = Fief.getSoldierNumBySoldierType(fiefIdx, soldierType);
      // Rebuilding costs twice the coin and food of recruiting, so the resource cap halves. For
      // example, 1000 coin at a training cost of 30 gives 1000 / 60 = 16. Population still uses
      // the single per-unit figure.
      int rc = (int)(Role.getCoin() / (Soldier.getTrainCoin(soldierType) * 2));
      int rf = (int)(Role.getFood() / (Soldier.getTrainFood(soldierType) * 2));
      int rt = (rc < rf) ? rc : rf;
      int rp = (int)((Role.getPopulationMax() - Role.getPopulation()) / Soldier.getTrainPopulation(soldierType));
      CountryPanel.openAdjustPanel(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(784, "di_解散数量", null) + "\n" + SentenceExtraction.getSentenceByTitle(780, "di_当前空闲", null) + soldierName + " " + soul + "\n" + SentenceExtraction.getSentenceByTitle(781, "di_资源可招", null) + " " + rt + "\n" + SentenceExtraction.getSentenceByTitle(782, "di_人口可招", null) + " " + rp, SentenceExtraction.getSentenceByTitle(783, "di_招募数", null));
    } else if (type == 1) {
      AdjustMax = Fief.getSoldierNumBySoldierType(fiefIdx, AdjustSoldierType);
      int soul = Fief.getSoldierNumBySoldierType(fiefIdx, soldierType);
      String soldierName = Soldier.getName(soldierType);
      CountryPanel.openAdjustPanel(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(784, "di_解散数量", null) + "\n" + SentenceExtraction.getSentenceByTitle(785, "di_空闲数", null) + soldierName + " " + soul, SentenceExtraction.getSentenceByTitle(786, "di_解散数", null));
    } else if (type == 3) {
      AdjustMax = Fief.getHurtSoldierNum(fiefIdx, WoundList_Idx);
      String soldierName = Soldier.getName(soldierType);
      CountryPanel.openAdjustPanel(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(787, "di_治愈数量", null) + "\n" + SentenceExtraction.getSentenceByTitle(788, "di_当前伤兵", null) + ":" + soldierName + " " + AdjustMax, SentenceExtraction.getSentenceByTitle(789, "di_治疗数", null));
    } 
    // AdjustType is stored even for a type outside 0 to 3. In that case AdjustMax keeps its
    // previous value and no adjust dialog is opened.
    AdjustType = (byte)type;
  }

  public static void initBuildSoldierDetail(byte soldierId, int soldierDataIdx) {
    DetailSoldierId = soldierId;
    int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(Soldier.getIcon(DetailSoldierId), 0), 0);
    BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
    // The text box takes the full box height minus the soldier icon and a 20-pixel gap. Its top is
    // placed 5 + icon height + 10 below the panel top to match.
    BOX2_H = BOX1_H - h - 20;
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    // This local shadows the static BW2, so the centred hurry button uses the real button width.
    int BW2 = UtilAPI.getButtonWidth(40);
    int X = UIHandler.NewSUIMainBakPos[0] + 5;
    valneRen.game.comUI.CommandList.destroy("kingIntro", true);
    String kingIntroCmdGroup = "kingIntro";
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_recruit", 40, 2589, 2589, "", BW2);
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_hurry", 40, 2584, 2584, "", BW2);
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_return", 40, 2547, 2547, "", BW2);
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_dismiss", 40, 2586, 2586, "", BW2);
    if (valneRen.game.comUI.CommandList.newCmdGroup("kingIntro") == 0) {
      // Data index 0 offers recruit and hurry. Any other index offers dismiss. Return is always
      // right-aligned to the panel edge.
      if (soldierDataIdx == 0) {
        valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_recruit", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
        valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_hurry", (SCREEN_W - BW2) / 2, UIHandler.NewBtnY);
      } else {
        valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_dismiss", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
      } 
      valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW2, UIHandler.NewBtnY);
    } 
    String infoPanelName = "soldierdetail1";
    InfoPanel.destroy(infoPanelName);
    short[] S_Pos = { (short)X, (short)(UIHandler.NewSUIMainBakPos[4] + 5 + h + 10), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)BOX2_H };
    InfoPanel.newInfoPanel(infoPanelName, S_Pos);
    // The scroll height is the wrapped info text plus 13 extra font lines for the stat rows drawn
    // below it.
    int h2 = UtilAPI.getStringInRectHeight(Soldier.getInfo(DetailSoldierId), S_Pos[2]) + FONT_H * 13;
    InfoPanel.setSize(infoPanelName, S_Pos[2], h2);
    SoldierDetail_MainIdx = 1;
  }

  static void initBuildStudyDetail() {
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    int BW = UtilAPI.getButtonWidth(40);
    UtilAPI.getButtonHeight(40);
    DETAILBOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
    String[] studyDetailCmd = { "schoollevel_level", "schoollevel_gold", "schoollevel_return" };
    valneRen.game.comUI.CommandList.destroy("schoollevel", true);
    // The level shown is the one to be studied next, one above the current level. The ids array
    // must be set and StudyItemList_Idx must be in range before this runs.
    int level = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1;
    // Level and gold upgrade commands exist only below the tech's max level. At max level only the
    // return button remains.
    if (Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) < Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
      valneRen.game.comUI.Command.newCmd(studyDetailCmd[0], 40, 2573, 2573, "", BW);
      int cls = Fief.getTechtechStudyConsume_items(StudeyItem_IDs[StudyItemList_Idx], level);
      // gold upgrade only when the level needs no items
      if (cls < 1)
        valneRen.game.comUI.Command.newCmd(studyDetailCmd[1], 41, 2875, 2875, SentenceExtraction.getSentenceByTitle(2228, "di_黄金升级", null), UtilAPI.getButtonWidth(41)); 
    } 
    valneRen.game.comUI.Command.newCmd(studyDetailCmd[2], 40, 2547, 2547, "", BW);
    if (valneRen.game.comUI.CommandList.newCmdGroup("schoollevel") == 0) {
      if (Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) < Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
        valneRen.game.comUI.CommandList.addGroupCmd("schoollevel", studyDetailCmd[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
        valneRen.game.comUI.CommandList.addGroupCmd("schoollevel", studyDetailCmd[1], (SCREEN_W - BW2) / 2, UIHandler.NewBtnY);
      } 
      valneRen.game.comUI.CommandList.addGroupCmd("schoollevel", studyDetailCmd[2], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
    } 
    InfoPanel.destroy(infoPanelBuildStudy);
    StudyDetailPos = new short[] { 
        (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)(UIHandler.NewSUIMainBakPos[5] - 10) };
    InfoPanel.newInfoPanel(infoPanelBuildStudy, StudyDetailPos);
    // str and content are parallel arrays: label i is paired with value i, both five long.
    String[] str = { 
        SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱", null) + ":", 
        SentenceExtraction.getSentenceByTitle(2442, "di_需要白银", null) + ":", 
        SentenceExtraction.getSentenceByTitle(741, "di_前提建筑", null) + ":", 
        SentenceExtraction.getSentenceByTitle(820, "di_前提科技", null), 
        SentenceExtraction.getSentenceByTitle(778, "di_需要时间", null) + ":" };
    String[] content = { 
        "" + Fief.getTechtechStudyConsume_coins(StudeyItem_IDs[StudyItemList_Idx], level), 
        "" + Fief.getTechtechStudyConsume_foods(StudeyItem_IDs[StudyItemList_Idx], level), 
        Fief.getBuildName(Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx], level)) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + Fief.getTechtechStudyCond_preBuildingsLv(StudeyItem_IDs[StudyItemList_Idx], level) } }), 
        Fief.getTechNameByIdx(Fief.getTechtechStudyCond_preTechs(StudeyItem_IDs[StudyItemList_Idx], level)) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx], level) } }), 
        UtilAPI.secondToClockType(Fief.getTechtechStudyConsume_times(StudeyItem_IDs[StudyItemList_Idx], level)) };
    String tipstr = "";
    for (int l = 0; l < str.length; l++)
      tipstr = tipstr + str[l] + content[l] + "\n"; 
    tipstr = tipstr + SentenceExtraction.getSentenceByTitle(809, "di_提示如果铜钱", null);
    int TechEff = Fief.getTechEffect(StudeyItem_IDs[StudyItemList_Idx]);
    // total content height of the info panel
    int minLH = 0 + BaseRes.getResHeight(957, 0);
    int o = 0;
    // At level 1 there is no current effect yet, so the placeholder text is measured instead.
    if (level <= 1) {
      o += minLH + UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null), BOX_W - 20);
    } else if (level > 1) {
      String curEff = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + (level - 1) } }) + ":";
      curEff = curEff + Fief.getTechEffDec(TechEff, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx], level - 1));
      o += minLH + UtilAPI.getStringInRectHeight(curEff, BOX_W - 20);
    } 
    o += BaseRes.getResHeight(2488, 0);
    if (Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) < Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
      String nextEff = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + level } }) + ":";
      nextEff = nextEff + Fief.getTechEffDec(TechEff, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx], level));
      o += UtilAPI.getStringInRectHeight(nextEff, BOX_W - 20);
      o += BaseRes.getResHeight(958, 0) + 3;
      // Requirement rows are counted only when they will be drawn. Coin and silver rows count when
      // their string is not "0". Building and tech rows count when their prerequisite value is
      // nonzero. The time row always counts.
      for (int m = 0; m < str.length; m++) {
        if (m == 0 && !content[m].equals("0")) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 1 && !content[m].equals("0")) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 2 && Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx], level) != 0) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 3 && Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx], level) != 0) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 4) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } 
      } 
      o += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(809, "di_提示如果铜钱", null), BOX_W - 20);
    } else {
      o += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2447, "di_已满级", null), BOX_W - 20);
      o += BaseRes.getResHeight(958, 0) + 3;
      o += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2447, "di_已满级", null), BOX_W - 20);
    } 
    InfoPanel.setSize(infoPanelBuildStudy, StudyDetailPos[2], o + UIHandler.FontH);
    StudyDetailMainIdx = 0;
  }

  static void initBuildTab() {
    // Nothing is built until the tab area position has been set.
    if (contentTabPos != null) {
      panelH = BasePaint.getFontHeight() * 2 + 4;
      // Rows are at least 60 high. A 16-pixel font gives 36, which is raised to 60, while a
      // 30-pixel font gives 64.
      if (panelH < 60)
        panelH = 60; 
      ItemList.destroy("buildTabName");
      byte[] buildTypes = Fief.getBuildTypes()[fiefIdx];
      if (ItemList.newItemList("buildTabName", new short[] { (short)(contentTabPos[0] + 5), (short)(contentTabPos[1] + 5), (short)(contentTabPos[2] - 30), (short)(contentTabPos[3] - 10) }) == 0)
        for (int i = 0; i < buildTypes.length; i++) {
          // negative build type gets a short row
          if (buildTypes[i] < 0) {
            ItemList.addItem("buildTabName", 30);
          } else {
            ItemList.addItem("buildTabName", panelH);
          } 
        }  
      // The focus is restored to the last selected building after the list is rebuilt.
      ItemList.setFocus("buildTabName", buildIdx);
    } 
  }

  public static void initBuy(int id) {
    buyGoodId = id;
    // The goods request and connecting tip are started before the adjust dialog is set up for
    // buyGoodId.
    reqItemMallGoods(buyGoodId);
    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(861, "di_联网商品列表", null));
    initBuyAdjust();
  }

	

	static void initBuyAdjust() { // 出的是这个图 中间移动的是调整数字 没数字 没金币 没说明  --BOX1_H=值调整 BOX2_H=买
		String[] ss = new String[] { "buyadjust_inputadjust", "buyadjust_adjustbuy", "buyadjust_adjustcharge", "buyadjust_adjustreturn" };
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10; // 整个窗口的位置
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
		int w = (UIHandler.NewSUIMainBakPos[2] * 17 / 24);//银币盒子的W  H
		int h = BaseRes.getResHeight(1893, 0) * 3;
		// Content height of the scrolling panel is the description text, plus the icon or two font
		// lines, whichever is taller, plus three lines and 5. Example: FONT_H 20 and a 30 px icon
		// give text + 40 + 65.
		int  maxH = UtilAPI.getStringInRectHeight(
				SentenceExtraction.getSentenceByTitle(862, "di_道具说明", null)+
				"\n"+Item.getDec(buyGoodId)
				+Item.getEffectDec(buyGoodId)
				, BOX_W - 20)
				+FONT_H;// 道具说明 
		int maxh =BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(Item.getIcon(buyGoodId), 0),0);//道具图标
		if (maxh > FONT_H*2) maxH+=maxh;
		else maxH+=FONT_H*2;
		maxH +=FONT_H*3+5;
		// The bottom strip is three times the height of resource 1893 plus 35 px. y is its top,
		// measured up from the bottom of the first box.
		BOX2_H = h + 25 + 10;
		int y = UIHandler.NewSUIMainBakPos[4] + 5 + BOX1_H - BOX2_H;
		int nw = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(863, "di_购买数", null));
		final int buy_w = UtilAPI.getButtonWidth(40);
		valneRen.game.comUI.CommandList.destroy("buyadjust", true);
		valneRen.game.comUI.Command.newCmd(ss[0], 11, -1, -1, "", BOX_W / 2);// 购买数说明
		valneRen.game.comUI.Command.newCmd(ss[1], 40, 2560, 2560, SentenceExtraction.getSentenceByTitle(2232, "di_购买", null), buy_w);
		valneRen.game.comUI.Command.newCmd(ss[2], 40, 2557, 2557, "", buy_w);
		valneRen.game.comUI.Command.newCmd(ss[3], 40, 2547, 2547, "", buy_w);
		// Button positions are only added when newCmdGroup returns 0. Otherwise the group keeps
		// the positions it already had.
		if (valneRen.game.comUI.CommandList.newCmdGroup("buyadjust") == 0) {
			int actionY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[0], (SCREEN_W - (BOX_W / 2 + nw)) / 2 + nw, y + 15 + (25 - UtilAPI.getButtonHeight(11)) / 2);// 购买数
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[1], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - buy_w) / 2, actionY);// 购买
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[2], UIHandler.NewSUIMainBakPos[0], actionY);// 调整金额
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - buy_w, actionY);// 返回
		}
		valneRen.game.comUI.CommandList.setSelectIdx("buyadjust", 1);// 默认值1
		// 读条部分数据
		loadingBtn = new short[] { (short) ((SCREEN_W - w) / 2),(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - h - 5), (short)w, (short)h };
		//窗口1
		InfoPanel.destroy("buyadjust");
		// The panel stops 10 px above the bottom strip. setSize then gives it maxH of content,
		// which can be taller than the panel itself.
		short[] a = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),  // 窗口最大值
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (BOX1_H - BOX2_H - 10) 
				};
		InfoPanel.newInfoPanel("buyadjust", a);
		InfoPanel.setSize("buyadjust", a[2],maxH);
		buy_isSure = false;
	}

	/**
	 * Works out how many can be bought. A zero gold price is skipped so it never divides by zero.
	 * The larger of the gold and silver counts wins, then stock and 100 cap it. Example: 250 gold
	 * at 20 each gives 12, silver price 0 gives 0, so adjustMax is 12; stock 5 lowers it to 5.
	 */
	public static void initBuyAdjustData() { // 左中右选择 最大值是多少
		long maxgold = 0;
		long maxsilver = 0;
		if (PriceGolds[0] != 0)
			maxgold = Player.getGold() / PriceGolds[0];
		if (PriceSilvers[0] > 0)
			maxsilver = Player.getSilver() / PriceSilvers[0];
		if (maxgold <= maxsilver)
			adjustMax = (int) maxsilver;
		else
			adjustMax = (int) maxgold;
		// A stock of 0 or below sets no limit here, so only the price and the 100 cap apply.
		if (Stages[0] > 0&& Stages[0] < adjustMax)  
			adjustMax = Stages[0];

		// Starts the count selector on the left choice.
		Propbuy_MainIdx = 1;
		// When nothing is affordable the count starts at 0 rather than 1, so the buy step can see
		// an empty amount.
		if(adjustMax >= 1)
		{
			if (adjustMax >= 100)
				adjustMax = 100;
			adjustValue = 1;
		}else {
			adjustValue = 0;
		}
		
	}
	
	

	
	/**
	 * Wraps one item into one-element arrays so the shared buy code can read index 0. The arrays
	 * and buyGoodId must be set before the two init calls, since initBuyAdjust reads buyGoodId and
	 * initBuyAdjustData reads the price and stock arrays.
	 */
	public static void initBuyDIR(int itemid,long goodId,int num,short priceg,short prices) {
		setEnterPort(0);
		buyGoodId = itemid;
		 GoodIds = new long[] {goodId}; // 道具 IDs
		 Stages = new int[] {num};      // 道具库存
		 PriceGolds = new short[] {priceg};
		 PriceSilvers = new short[] {prices};
		  buy_isSure = false;
		  BUYSTATUS = 2;
		  initBuyAdjust();
		  initBuyAdjustData();
	}
	

	public static void initBuyType() {
		final int obw = UIHandler.OBW;
		String[] ss = new String[] { "buytype_gold", "buytype_silver", "buytype_Return" }; //几种情况
		String[] descrs = new String[] { "", "", "" };//用到的说明
		short[] cs = new short[] {2874, 2853, 2547 };//用到的sentence
		// Both prices above 0, or neither, keep the three-option menu. Only one priced currency
		// drops the other option.
		if (PriceGolds[0] > 0 && PriceSilvers[0] <= 0) {
			ss = new String[] { "buytype_gold", "buytype_Return" };
			cs = new short[] { 2874, 2547 };
		} else if (PriceGolds[0] <= 0 && PriceSilvers[0] > 0) {
			ss = new String[] { "buytype_silver", "buytype_Return" };
			cs = new short[] { 2853, 2547 };
		}
		//购买类型
		UIHandler.initComPop(cs, ss, descrs, 0);// 中文BUTTON 命令 提示说明
		isBuyUse = false;
		buyType = 0;
	}

	 
	static void initCheckAllSchool() {
		// Must come before initCheckSchool, which loops over StudeyItem_IDs.length.
		StudeyItem_IDs = Fief.getTechs();//读所有科技
		studyTachId = -1;
		initCheckSchool();
		
	}
	
	
	
	//=====================================建筑物酒馆
	static  void initCheckComBuild()
	{
		buildCheck_MainIdx = 1;
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
		int h0 = UtilAPI.getButtonHeight(40);
		int w0 = UtilAPI.getButtonWidth(40);
		int w1 = UtilAPI.getButtonWidth(41);
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;

		if (Fief.getBuildLevels(fiefIdx, buildIdx) < Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx))) {}
		int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(HouseType, 1), 0), 0);
		BOX2_H = BOX1_H - h - 10; //算建筑列表框W/H
		
		String[] ss = new String[] {"checkhouse_intoFiefinfo","checkhouse_level","checkhouse_remove","checkhouse_return" };
		valneRen.game.comUI.CommandList.destroy("checkhouse", true);
		valneRen.game.comUI.Command.newCmd(ss[0], 41, 2871, 2871, "管理封地", w1);//管理封地
		valneRen.game.comUI.Command.newCmd(ss[1], 40, 2573, 2573, "", w0);//升级
		valneRen.game.comUI.Command.newCmd(ss[2], 40, 2552, 2552, "", w0);//移除
		valneRen.game.comUI.Command.newCmd(ss[3], 40, 2547, 2547, "", w0);//返回
		
		if (valneRen.game.comUI.CommandList.newCmdGroup("checkhouse") == 0) {
			// The upgrade button is only added while the building is below its max level. At max
			// level only two buttons remain.
			if (Fief.getBuildLevels(fiefIdx, buildIdx) < Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx)))
				valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[1],UIHandler.NewSUIMainBakPos[0],UIHandler.NewBtnY);
			if(HouseType == 0)// 如果是封议 直接进入封地页面
				valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[0], (SCREEN_W -w1)/2, UIHandler.NewBtnY);//窗口3
			else //其他建筑
				valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[2], (SCREEN_W -w0)/2, UIHandler.NewBtnY);//移除
			valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w0,UIHandler.NewBtnY);//返回
		}
		InfoPanel.destroy("buildcheck");//窗口4
		InfoPanel.newInfoPanel("buildcheck", new short[] {(short) x,
				(short) (y + 10 + h), (short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) BOX2_H }); //建筑介绍
		
		int nh = UtilAPI.getStringInRectHeight(Fief.getBuildDec(HouseType),UIHandler.NewSUIMainBakPos[2] - 10);//建筑描述高
		
		// The content height is the description plus six font lines of room for the other text.
		InfoPanel.setSize("buildcheck", UIHandler.NewSUIMainBakPos[2] - 10, nh + FONT_H*6);
		InfoPanel.getPosInfo("buildcheck")[5] = 0;
		
	}
	public static void initCheckMilitary() {
		int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(Fief.getBuildType(fiefIdx, buildIdx), 1), 0), 0);
		int jqh = BaseRes.getResHeight(2500, 0);
		int w0 = UtilAPI.getButtonWidth(40);
		int w1 = UtilAPI.getButtonWidth(8);
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = h + 15;//battext
		// Whatever is left of the window goes to the queue list, after two header rows, the res
		// 2500 bar, the res 1671 bar and 10 px.
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - BOX1_H * 2- jqh- BaseRes.getResHeight(1671, 0)-10;
		String[] ss = new String[] {"recruiting_speed","recruiting_cancel","recruiting_recruit","recruiting_return"};
		valneRen.game.comUI.CommandList.destroy("recruiting", true);
		valneRen.game.comUI.Command.newCmd(ss[0], 8, 2585, 2585, "", w1);//加速
		valneRen.game.comUI.Command.newCmd(ss[1], 8, 2569, 2569, "", w1);//收兵
		valneRen.game.comUI.Command.newCmd(ss[2], 40, 2589, 2589, "", w0);//征兵
		valneRen.game.comUI.Command.newCmd(ss[3], 40, 2547, 2547, "", w0);//返回
		if (valneRen.game.comUI.CommandList.newCmdGroup("recruiting") == 0) {
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[0],UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2]
							- 10 - w1,UIHandler.NewSUIMainBakPos[4] + 5+ BOX1_H+jqh+ (BOX1_H - UtilAPI.getButtonHeight(8)) / 2);
			// Cancel sits one button width plus 10 px left of the speed-up button, on the same
			// row.
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[1],UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2]
							- 20 -2*w1,UIHandler.NewSUIMainBakPos[4] + 5+ BOX1_H+jqh+ (BOX1_H - UtilAPI.getButtonHeight(8)) / 2);
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[2],UIHandler.NewSUIMainBakPos[0],UIHandler.NewBtnY);
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[3],UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- w0,UIHandler.NewBtnY);
		}
		
		
		
		// A null status leaves the list with no rows and Recruiting_IDx at -1.
		RecruitQueue_State = Fief.getBarrackStatus(fiefIdx, buildIdx);
		Recruiting_IDx = -1;
		ItemList.destroy("soldierque");
		if (ItemList.newItemList("soldierque", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),(short) (UIHandler.NewSUIMainBakPos[4] + 2*BOX1_H+jqh+ BaseRes.getResHeight(1671,0)+5), (short) (UIHandler.NewSUIMainBakPos[2] - 20), (short) BOX2_H }) == 0
				&& RecruitQueue_State != null) { // 部队队列
			for (int i = 0; i < RecruitQueue_State.length; i++) {
				// State 1 adds a 22 px row. State 0 or 3 marks the active slot, and if several
				// match, the last index wins.
				if (RecruitQueue_State[i] == 1)
					ItemList.addItem("soldierque", 22);
				else if (RecruitQueue_State[i] == 0|| RecruitQueue_State[i] == 3) // 正在等待或加速
					Recruiting_IDx = i;
			}
		}

		recruiting_maindix = 1;
	}

	static void initCheckSchool() {
		int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(Fief.getBuildType(fiefIdx, buildIdx), 1), 0), 0);
		int w0 = UtilAPI.getButtonWidth(40);
		int h0 = UtilAPI.getButtonHeight(40);
		int w1 = UtilAPI.getButtonWidth(8); 
		int h1 = UtilAPI.getButtonHeight(8);
		int xuezhimaxh =BaseRes.getResHeight(2538, 0); 
		
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = h + 6;//battext
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - BOX1_H - 10-xuezhimaxh-10;
	
		// Each tech row is two font lines high but never under 60 px. Example: a 24 px font gives
		// 48, raised to 60.
		StudyItem_PanelH = BasePaint.getFontHeight() * 2;
		if (StudyItem_PanelH < 60)
			StudyItem_PanelH = 60;
		
		// 三个按钮初始化
		button_studyLevel = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		// Remove sits one button width plus 10 px left of the level button.
		button_studyRemove = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1 * 2- 10),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		button_studyreturn = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
								- w0), (short) (UIHandler.NewBtnY), (short) w0,(short) h0 };
		valneRen.gameHD.comUI.ItemList.destroy("itemlist_study");
		if (valneRen.gameHD.comUI.ItemList.newItemList("itemlist_study", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),(short) (UIHandler.NewSUIMainBakPos[4] + BOX1_H+5+ xuezhimaxh + 10),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) BOX2_H }) == 0) {
			for (int i = 0; i < StudeyItem_IDs.length; i++)
				valneRen.gameHD.comUI.ItemList.addItem("itemlist_study",StudyItem_PanelH);
		}
		Study_MainIdx = 0;
	}

	
	public static void initCheckSchoolLeveling() {
		int buildtypeh = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(Fief.getBuildType(fiefIdx, buildIdx), 1), 0), 0);
		int jqheight = BaseRes.getResHeight(2538, 0); 
		
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = buildtypeh + 10;
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - BOX1_H * 2 - 15 -jqheight*2;
		
		int w0 = UtilAPI.getButtonWidth(40);
		int h0 = UtilAPI.getButtonHeight(40);
		int w1 = UtilAPI.getButtonWidth(8); 
		int h1 = UtilAPI.getButtonHeight(8);
		
		button_studyLevel = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1),
								(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		button_studyRemove = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1 * 2- 10),
								(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		button_studyreturn = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
								- w0), (short) (UIHandler.NewBtnY), (short) w0,(short) h0 };
		//初始化科技列表
        StudeyItem_IDs = Fief.getTechs();
		valneRen.gameHD.comUI.ItemList.destroy("itemlist_study");
		// The list starts below two header rows and two rows of resource 2538's height.
		short[] postion = new short[] { 
				(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
				(short) (jqheight*2+UIHandler.NewSUIMainBakPos[4] + BOX1_H*2),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
				(short) BOX2_H};
		StudyItem_PanelH = BasePaint.getFontHeight() * 2;
		if (StudyItem_PanelH < 60)
			StudyItem_PanelH = 60;
		if (valneRen.gameHD.comUI.ItemList.newItemList("itemlist_study",postion ) == 0)
		{
			for (int i = 0; i < StudeyItem_IDs.length; i++) {
				valneRen.gameHD.comUI.ItemList.addItem("itemlist_study", StudyItem_PanelH);
			}
		}
		Study_MainIdx = 0;	
	 
	}

	//选择道具种类
	static void initChooseProp() {
		int h0 = 55; // min is 55
		// A row fits two font lines plus 4 px but never under 55. Example: a 20 px font gives 44,
		// raised to 55.
		int h = 4 + BasePaint.getFontHeight() * 2;
		int max = h >= h0 ? h : h0;

		// Prop data is only refreshed when an ID list exists. A null list leaves the item list
		// empty.
		if(FiefManager.PropItemIdS!=null)
			initPropData();
		Prop_MainIdx = 0;
		short[] data = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
							(short) (UIHandler.NewSUIMainBakPos[4] + 5),
							(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
							(short) (UIHandler.NewSUIMainBakPos[5] - 10) }; //窗口4
		ItemList.destroy("chooseprop");
		if (ItemList.newItemList("chooseprop", data) == 0
				&& FiefManager.PropItemIdS != null) {
			for (int i = 0; i < FiefManager.PropItemIdS.length; i++) {
				ItemList.addItem("chooseprop", max);
			}
		}

	}


	private static void initCityData() {
		// 0 loads all cities and 1 a filtered set. 3 shows the connect tip and asks for movable
		// cities, with paging on. Any other value leaves City_IDs unchanged.
		if (ItemValueType == 0)
			City_IDs = valneRen.data.City.getIds();
		else if (ItemValueType == 1)
			City_IDs = valneRen.data.City.getCitys(3, 1);
		else if(ItemValueType ==3)
		{
			UtilAPI.initComConnectTip(
					SentenceExtraction.getSentenceByTitle(850,
							"di_联网城池列表", null));
			FiefManager.fiefMoveAbleCitys(1);
			FiefManager.isPage = true;
		}
	}
  static int employstatus_normal = 0;
  
  public static void initComBuild()
  {
    initCheckComBuild();
    comBuildStatus = COMBUILDSTATUS_CHECK;
  }
  
  public static void initComListChoose(int type, int valueType)
  {
    int length = 0;
    ItemType = type;
    ItemValueType = valueType;
    isPage = false;
    if (ItemType == 0)
    {
      initFiefData();
      length = Fief_IDs.length;
    }
    else if (ItemType == 1)
    {
      initGeneralData();
      // For an ItemValueType not handled in initGeneralData, General_IDs keeps whatever it held
      // before.
      length = General_IDs.length;
    }
    else if (ItemType == 2)
    {
      initCityData();
      // A null city list is treated as an empty list.
      length = City_IDs != null ? City_IDs.length : 0;
    }
    else if (ItemType == 3)
    {
      isPage = true;
      // garrisonGenerals must already be set for this type; unlike City_IDs it has no null guard.
      length = garrisonGenerals.length;
    }
    int w = UtilAPI.getButtonWidth(40);
    int h = UtilAPI.getButtonHeight(40);
    // The free width is split into three gaps between four button slots. For example, a width of
    // 400 with w = 80 gives w_space = 26, so the down button starts 212 px in.
    int w_space = (UIHandler.NewSUIMainBakPos[2] - w * 4) / 3;
    int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
    button_ItemlistReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w, y, w, h };
    if (isPage)
    {
      button_ItemlistUP = new int[] { UIHandler.NewSUIMainBakPos[0], y, w, h };
      button_ItemlistDown = new int[] { UIHandler.NewSUIMainBakPos[0] + w * 2 + w_space * 2, y, w, h };
      // The page indicator is centred in the second slot, between the up button in slot one and
      // the down button in slot three.
      button_ItemlistPage = new int[] { UIHandler.NewSUIMainBakPos[0] + w + w_space + (w - UIHandler.getPageDouW()) / 2, y + (h - UIHandler.getPageH()) / 2, UIHandler.getPageDouW(), UIHandler.getPageH() };
    }
    if ((ItemType == 1) && (ItemValueType == 3)) {
      button_ItemlistGarrison = new int[] { UIHandler.NewSUIMainBakPos[0], y, w, h };
    }
    ItemList.destroy("itemlist");
    // Every handled type uses a fixed 60 px row. Any other type gets three text lines, but never
    // less than 60.
    if ((ItemType == 0) || (ItemType == 1) || (ItemType == 2) || (ItemType == 3))
    {
      comListPanel = 60;
    }
    else
    {
      comListPanel = BasePaint.getFontHeight() * 3;
      if (comListPanel < 60) {
        comListPanel = 60;
      }
    }
    // Rows are added only when the list was created, which newItemList reports with 0.
    if (ItemList.newItemList("itemlist", new short[] { (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
      for (int i = 0; i < length; i++) {
        ItemList.addItem("itemlist", comListPanel);
      }
    }
    // The focus and both indexes are reset to the first row even when the list is empty.
    ItemList.setFocus("itemlist", 0);
    ItemListIDx = 0;
    ItemList_MainIDx = 0;
  }
  
  static void initEmploy()
  {
    int w = UtilAPI.getButtonWidth(40);
    int h = UtilAPI.getButtonHeight(40);
    
    valneRen.gameHD.comUI.CommandList.destroy("CMDEmploy", true);
    if (valneRen.gameHD.comUI.CommandList.newCmdGroup("CMDEmploy") == 0)
    {
      valneRen.gameHD.comUI.Command.newCmd("CMDEmploy0", 17, 2547, 2547);
      valneRen.gameHD.comUI.CommandList.addGroupCmd("CMDEmploy", "CMDEmploy0", boxBakPos[0] + boxBakPos[2] - 25 - w, boxBakPos[1] + boxBakPos[3] - 15 - h);
      
      valneRen.gameHD.comUI.Command.newCmd("CMDEmploy1", 18, 10616, 10616);
      valneRen.gameHD.comUI.CommandList.addGroupCmd("CMDEmploy", "CMDEmploy1", boxBakPos[0] + 25, boxBakPos[1] + boxBakPos[3] - 15 - h);
    }
    // From here on, employLablePos and the tabs are derived from this refreshed box.
    boxBakPos = UIHandler.NewUIMainBak();
    employLablePos = new short[] { (short)(boxBakPos[0] + 25), (short)(boxBakPos[1] + UIHandler.MainBak_DrawSY_None), (short)(boxBakPos[2] - 50), (short)(boxBakPos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI.getButtonHeight(40) + 25)) };
    
    LablePanel.destory("EmployLableName");
    LablePanel.newLablePanel("EmployLableName", employLablePos);
    short[][] CityLVText_Pos = { { 10613, 10613 }, { 10614, 10614 } };
    LablePanel.addTab("EmployLableName", CityLVText_Pos[0], "", false, (byte)44);
    LablePanel.addTab("EmployLableName", CityLVText_Pos[1], "", false, (byte)44);
    // A value of -1 means no tab has been chosen yet. Otherwise the last chosen tab is kept when
    // the screen is reopened.
    if (employLableIdx == -1) {
      employLableIdx = 0;
    }
    LablePanel.setSelectIdx("EmployLableName", employLableIdx);
    // Tab 0 is hiring and tab 1 is managing. Any other index falls back to hiring.
    if (employLableIdx == 0) {
      initEmployHire();
    } else if (employLableIdx == 1) {
      initEmployManager();
    } else {
      initEmployHire();
    }
    // Clears all pending confirmations. An index of -1 means nothing is selected for firing or
    // hiring.
    employstatus = employstatus_normal;
    IsEM_Refresh_Check = false;
    IsEM_Hire_Check = false;
    IsEM_Fire_Check = false;
    Em_fire_check_idx = -1;
    em_hire_checkidx = -1;
  }
  
  static void initEmployHire()
  {
    // The left column's width comes from a sample label plus 10 px of padding.
    int pos_x_branch_c = BasePaint.getStringWidth("选择雇佣部队的XXX") + 10;
    E_leftpos = new int[] { employLablePos[0] + 10, employLablePos[1] + UIHandler.TitleH + 5, pos_x_branch_c, employLablePos[3] - UIHandler.TitleH - 10 };
    // The right column starts 5 px after the left one and takes the rest of the label width less
    // the margins.
    E_rightpos = new int[] { employLablePos[0] + 10 + pos_x_branch_c + 5, E_leftpos[1], employLablePos[2] - pos_x_branch_c - 20 - 5, E_leftpos[3] };
    
    valneRen.gameHD.comUI.ItemList.destroy("E_Left_ListCmd");
    if (valneRen.gameHD.comUI.ItemList.newItemList("E_Left_ListCmd", new short[] { (short)(E_leftpos[0] + 5), (short)(E_leftpos[1] + 5 + BasePaint.getFontHeight() + 5), (short)(E_leftpos[2] - 10), (short)(E_leftpos[3] - 15 - BasePaint.getFontHeight() * 2 - 5) }) == 0)
    {
      int combox_w = BasePaint.getFontHeight() + 30;
      for (int i = 0; i < EM_LV.length; i++) {
        valneRen.gameHD.comUI.ItemList.addItem("E_Left_ListCmd", combox_w);
      }
    }
    valneRen.gameHD.comUI.ItemList.SetUNMoveAble("E_Left_ListCmd", true);
    // Keeps the level chosen last time. It starts at the first level only when nothing has been
    // chosen yet.
    if (EmployLvSelIdx == -1) {
      EmployLvSelIdx = 0;
    }
    valneRen.gameHD.comUI.ItemList.setFocus("E_Left_ListCmd", EmployLvSelIdx);
    
    Refresh_HireList(1);
    
    int fresh_h = valneRen.gameHD.UtilAPI.getButtonHeight(2);
    int upBtn_W = BaseRes.getResWidth(10250, 0);
    int upBtn_H = BaseRes.getResHeight(10250, 0);
    
    valneRen.gameHD.comUI.CommandList.destroy("E_Right_Refresh_CMD", true);
    if (valneRen.gameHD.comUI.CommandList.newCmdGroup("E_Right_Refresh_CMD") == 0)
    {
      valneRen.gameHD.comUI.Command.newCmd("E_Right_Refresh_CMD0", 2, 2574, 2574);
      // The refresh button sits in the bottom-right corner of the right column.
      valneRen.gameHD.comUI.CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD0", E_rightpos[0] + E_rightpos[2] - 10 - valneRen.gameHD.UtilAPI.getButtonWidth(2), E_rightpos[1] + E_rightpos[3] - 5 - fresh_h);
      
      valneRen.gameHD.comUI.Command.newCmd("E_Right_Refresh_CMD1", upBtn_W, upBtn_H);
      // The two arrow buttons flank the page indicator with 5 px gaps. All three are centred in
      // the box width and vertically within the refresh button's row.
      valneRen.gameHD.comUI.CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD1", boxBakPos[0] + (boxBakPos[2] - UIHandler.getPageDouW()) / 2 - 5 - upBtn_W, E_rightpos[1] + E_rightpos[3] - 5 - fresh_h + (fresh_h - upBtn_H) / 2);
      
      valneRen.gameHD.comUI.Command.newCmd("E_Right_Refresh_CMD2", UIHandler.getPageDouW(), upBtn_H);
      valneRen.gameHD.comUI.CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD2", boxBakPos[0] + (boxBakPos[2] - UIHandler.getPageDouW()) / 2, E_rightpos[1] + E_rightpos[3] - 5 - fresh_h + (fresh_h - upBtn_H) / 2);
      
      valneRen.gameHD.comUI.Command.newCmd("E_Right_Refresh_CMD3", upBtn_W, upBtn_H);
      valneRen.gameHD.comUI.CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD3", boxBakPos[0] + (boxBakPos[2] + UIHandler.getPageDouW()) / 2 + 5, E_rightpos[1] + E_rightpos[3] - 5 - fresh_h + (fresh_h - upBtn_H) / 2);
    }
    em_hire_checkidx = -1;
  }
  
  static void initEmployManager()
  {
    EM_BoxPos = new int[] { employLablePos[0] + 10, employLablePos[1] + UIHandler.TitleH + 5, employLablePos[2] - 20, employLablePos[3] - UIHandler.TitleH - 10 };
    // Three equal columns share the box width after 20 px of margins. For example, 320 gives
    // columns of 100.
    EM_BoxWidth = (EM_BoxPos[2] - 20) / 3;
    
    // A null hired list is passed as a count of zero.
    Refresh_EM_list(EM_Hired_ID != null ? EM_Hired_ID.length : 0);
    Em_fire_check_idx = -1;
  }
  
  /**
   * Shows page page of the mercenaries of the chosen level: three cards side by side, each with
   * its hire button in "E_Right_CMD".
   */
  static void Refresh_HireList(int page)
  {
    int num = EM_LeaderID[EmployLvSelIdx] == null ? 0 : EM_LeaderID[EmployLvSelIdx].length;
    em_totalpage = num <= 0 ? 1 : (num + 2) / 3;
    em_curpage = page;
    int fresh_h = valneRen.gameHD.UtilAPI.getButtonHeight(2);
    RightBoxWidth = (E_rightpos[2] - 40) / 3;
    RightBoxHeight = E_rightpos[3] - 20 - fresh_h;
    int w = valneRen.gameHD.UtilAPI.getButtonWidth(2);
    int h = valneRen.gameHD.UtilAPI.getButtonHeight(2);
    
    valneRen.gameHD.comUI.CommandList.destroy("E_Right_CMD", true);
    if (valneRen.gameHD.comUI.CommandList.newCmdGroup("E_Right_CMD") == 0)
    {
      for (int i = 0; i < 3 && (page - 1) * 3 + i < num; i++)
      {
        valneRen.gameHD.comUI.Command.newCmd("E_Right_CMD" + i, 2, 10624, 10624);
        valneRen.gameHD.comUI.CommandList.addGroupCmd("E_Right_CMD", "E_Right_CMD" + i, E_rightpos[0] + 10 + (RightBoxWidth + 10) * i + (RightBoxWidth - w) / 2, E_rightpos[1] + 10 + RightBoxHeight - 5 - h);
      }
    }
  }
  
  /**
   * One fire button in "EM_UNEMPLOY" for each of the num hired troops, at the foot of its column.
   */
  static void Refresh_EM_list(int num)
  {
    int w = valneRen.gameHD.UtilAPI.getButtonWidth(2);
    int h = valneRen.gameHD.UtilAPI.getButtonHeight(2);
    valneRen.gameHD.comUI.CommandList.destroy("EM_UNEMPLOY", true);
    if (valneRen.gameHD.comUI.CommandList.newCmdGroup("EM_UNEMPLOY") == 0)
    {
      for (int i = 0; i < num; i++)
      {
        valneRen.gameHD.comUI.Command.newCmd("EM_UNEMPLOY" + i, 2, 2937, 2937);
        valneRen.gameHD.comUI.CommandList.addGroupCmd("EM_UNEMPLOY", "EM_UNEMPLOY" + i, EM_BoxPos[0] + (EM_BoxWidth + 10) * i + EM_BoxWidth - w, EM_BoxPos[1] + EM_BoxPos[3] - 10 - h);
      }
    }
  }
  
  private static void initFiefData()
  {
    if (ItemValueType == 0)
    {
      Fief_IDs = Fief.getCurFiefs();
    }
    else if (ItemValueType == 1)
    {
      isPage = true;
      curPage = CityManager.CityFief_curpage;
      pageMax = CityManager.CityFief_maxpage;
      Fief_IDs = CityManager.CityFief_fiefid;
    }
    else if (ItemValueType == 2)
    {
      isPage = false;
      Fief_IDs = Fief.getFiefs(CityManager.cityId);
    }
    else if (ItemValueType == 3)
    {
      isPage = false;
      // Only the length is used here, to size the list from PlayerFief_name. The entries stay 0.
      Fief_IDs = new long[FriendManage.PlayerFief_name.length];
    }
    else if (ItemValueType == 4)
    {
      curPage = Expedition.pageCur;
      pageMax = Expedition.pageMax;
      // A null enemy list becomes an empty array so that the caller can read its length.
      if (Expedition.enemyFief_ID == null) {
        Fief_IDs = new long[0];
      } else {
        Fief_IDs = Expedition.enemyFief_ID;
      }
      isPage = true;
    }
    else if (ItemValueType == 5)
    {
      // all current fiefs except the expedition's own fief
      Fief_IDs = new long[Fief.getCurFiefs().length - 1];
      // The array was sized one short of the current fiefs, so this copy needs Expedition.fiefId
      // to appear exactly once among them. With no current fiefs the size would be -1 and the
      // allocation throws. c counts the slots filled so far.
      int c = 0;
      for (int j = 0; j < Fief.getCurFiefs().length; j++) {
        if (Fief.getCurFiefs()[j] != Expedition.fiefId)
        {
          Fief_IDs[c] = Fief.getCurFiefs()[j];
          c++;
        }
      }
    }
  }
  
  static void initFiefState()
  {
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
    int foodPlusNum = Fief.getFiefStateFoodPlusNum();
    int plusNum = Fief.getFiefStateCoinPlusNum() + foodPlusNum;
    // Holds plusNum + 2 names, but the loop below never fills the last one, so that slot stays
    // null. Only the first plusNum + 1 names become commands.
    String[] s = new String[plusNum + 2];
    int width_button = UtilAPI.getButtonWidth(8);
    for (int i = 0; i < s.length; i++) {
      if (i != s.length - 1) {
        s[i] = ("increaseopen" + i);
      }
    }
    fiefStatePanel = UtilAPI.getButtonHeight(8) + 10;
    // A row is never shorter than two text lines plus 4 px.
    if (fiefStatePanel < BasePaint.getFontHeight() * 2 + 4) {
      fiefStatePanel = BasePaint.getFontHeight() * 2 + 4;
    }
    ItemList.destroy("fiefstate");
    if (ItemList.newItemList("fiefstate", new short[] { (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + FONT_H + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)(UIHandler.NewSUIMainBakPos[5] - FONT_H - 15) }) == 0) {
      // Adds plusNum + 1 rows, one for each command made below, so each button has a row to line
      // up with.
      for (int i = 0; i <= plusNum; i++) {
        ItemList.addItem("fiefstate", fiefStatePanel);
      }
    }
    // Removes every command before the fief state buttons are rebuilt.
    valneRen.game.comUI.Command.destroy();
    valneRen.game.comUI.CommandList.destroy("fiefstate", true);
    for (int i = 0; i < s.length - 1; i++) {
      valneRen.game.comUI.Command.newCmd(s[i], 8, 2566, 2566, "", width_button);
    }
    if (valneRen.game.comUI.CommandList.newCmdGroup("fiefstate") == 0)
    {
      int by = UIHandler.NewSUIMainBakPos[4] + 10;
      int y = by + FONT_H;
      int x = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - width_button;
      for (int i = 0; i < s.length - 1; i++) {
        // Places each button on the same y as its list row, offset by the header line, so buttons
        // follow the rows they belong to.
        valneRen.game.comUI.CommandList.addGroupCmd("fiefstate", s[i], x, ItemList.getItemPos("fiefstate", i) + y + 5);
      }
    }
    fiefstate_returnpos = new short[] { (short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40)), (short)UIHandler.NewBtnY, (short)UtilAPI.getButtonWidth(40), (short)UtilAPI.getButtonHeight(40) };
  }
  
  static void initGarrison()
  {
    status = 6;
  }
  
  static void initGarrisonExpel(int type)
  {
    ExpelType = ((byte)type);
    // Type 2 is a recall prompt and type 0 is an expel confirmation naming the target fief. Any
    // other type is a send prompt.
    if (ExpelType == 2)
    {
      UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(832, "di_提示召回将领", null), 0);
    }
    else if (ExpelType == 0)
    {
      String s = SentenceExtraction.getSentenceByTitle(833, "re_提示是否操作", new String[][] { { "类型", "" + SentenceExtraction.getSentenceByTitle(2149, "di_驱逐", null) }, { "目标封地名", "" + sendFiefName } });
      UtilAPI.initComBigTip(s, 0);
    }
    else
    {
      SentenceExtraction.getSentenceByTitle(2214, "di_派遣", null);
      UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(46, "di_提示确定派遣", null) + sendFiefName, 0);
    }
  }
  
  static void initGarrisonGarrison()
  {
    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(834, "di_是否驻防", null), 0);
  }
  
  static void initGarrisonPopup(long id, long kingId, int upstatus)
  {
    GarrisonPopupId = id;
    upStatus = ((byte)upstatus);
    GarrisonKingid = kingId;
    Garrison_MainIdx = 3;
    // whether the selected general is one of the player's own generals
    boolean isGarrison = false;
    // Determines whether the general is among General.getGenerals(0), which decides whether call
    // or send is offered.
    for (int i = 0; i < General.getGenerals(0).length; i++) {
      if (General.getGenerals(0)[i] == GarrisonPopupId)
      {
        isGarrison = true;
        break;
      }
    }
    String[] callBoxContent;
    short[] callBoxTitle;
    String[] callBoxButton;
    // The title, button and content arrays must have the same length, one entry per popup button.
    if (Expedition.GarrisonType == 0)
    {
      callBoxContent = new String[] { "", "", "" };
      callBoxTitle = new short[] { isGarrison ? (short)2961 : (short)2934, 2933, 2938 };
      callBoxButton = new String[] { isGarrison ? "call" : "expel", "check", "expel_return" };
    }
    else
    {
      // Send is offered only in mode 1 for a general from getGenerals(0). Every other case gets
      // only check and return.
      if ((Expedition.GarrisonType == 1) && (isGarrison))
      {
        callBoxContent = new String[] { "", "", "" };
        callBoxTitle = new short[] { 3230, 2933, 2938 };
        callBoxButton = new String[] { "send", "check", "expel_return" };
      }
      else
      {
        callBoxContent = new String[] { "", "" };
        callBoxTitle = new short[] { 2933, 2938 };
        callBoxButton = new String[] { "check", "expel_return" };
      }
    }
    UIHandler.initComPop(callBoxTitle, callBoxButton, callBoxContent, 0);
  }
  
  static void initGarrisonTab(int type)
  {
    Expedition.GarrisonType = (byte)type;
    boxBakPos = UIHandler.NewUIMainBak();
    mainTabPos = new short[] { (short)(boxBakPos[0] + 25), (short)(boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn), (short)(boxBakPos[2] - 50), (short)(boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(40) + 25)) };
    
    contentTabPos = new short[] { (short)(mainTabPos[0] + 5), (short)(mainTabPos[1] + UIHandler.LableH + 5), (short)(mainTabPos[2] - 10), (short)(mainTabPos[3] - UIHandler.LableH - 10) };
    
    BOX_W = contentTabPos[2] - 10;
    BOX1_H = BasePaint.getFontHeight() + 10;
    TabBOX1_H = BOX1_H;
    // The list starts below the tab header: 5 px, the height of resource 2481, 5 px, the info box,
    // 10 px and a type 48 button.
    int listY1 = contentTabPos[1] + 5 + BaseRes.getResHeight(2481, 0) + 5 + BOX1_H + 10 + UtilAPI.getButtonHeight(48);
    // The list fills the rest of the content area down to 5 px above its bottom.
    BOX2_H = (contentTabPos[1] + contentTabPos[3] - 5 - listY1);
    ItemList.destroy("garrison");
    short[] itemPos = { (short)(contentTabPos[0] + 5), (short)listY1, (short)(contentTabPos[2] - 30), (short)BOX2_H };
    GarrisonItemPanelH = 60;
    // A null garrisonGenerals leaves the list empty.
    if ((ItemList.newItemList("garrison", itemPos) == 0) && 
      (garrisonGenerals != null)) {
      // When the duty type is 5, rows are listed only for the owner of fiefId.
      if ((Role.getCountryDutytype() != 5) || (Fief.isCurFiefOwner(fiefId)))
      {
        for (int i = 0; i < garrisonGenerals.length; i++) {
          ItemList.addItem("garrison", GarrisonItemPanelH);
        }
      }
    }
    int garrisonButton_W = UtilAPI.getButtonWidth(40);
    int garrisonButton_H = UtilAPI.getButtonHeight(40);
    button_Garrison = new int[] { boxBakPos[0] + 25, boxBakPos[1] + boxBakPos[3] - 15 - garrisonButton_H, garrisonButton_W, garrisonButton_H };
    // This button is right-aligned just below the info box.
    button_MoreGeneral = new int[] { boxBakPos[0] + boxBakPos[2] - UtilAPI.getButtonWidth(48) - 25 - 10, contentTabPos[1] + 5 + BOX1_H + BaseRes.getResHeight(2481, 0) + 5 + 5, UtilAPI.getButtonWidth(48), UtilAPI.getButtonHeight(48) };
    // This button is centred horizontally on the same baseline as the garrison button.
    button_Guyong = new int[] { boxBakPos[0] + (boxBakPos[2] - UtilAPI.getButtonWidth(41)) / 2, boxBakPos[1] + boxBakPos[3] - 15 - garrisonButton_H, UtilAPI.getButtonWidth(41), garrisonButton_H };
    
    Garrison_MainIdx = 0;
  }
  
  private static void initGeneralData()
  {
    if (ItemValueType == 0)
    {
      GeneralManage.initGeneralData((byte)1);
      General_IDs = GeneralManage.General_IDs;
    }
    else if (ItemValueType == 1)
    {
      GeneralManage.initGeneralData((byte)0);
      General_IDs = GeneralManage.General_IDs;
    }
    else if (ItemValueType == 3)
    {
      General_IDs = General.getFiefGenerals(Expedition.fiefId, 0);
      isMultiple = true;
      // longID runs parallel to General_IDs for multiple selection. A value of -1 marks a slot as
      // not chosen yet.
      longID = new long[General_IDs.length];
      for (int j = 0; j < longID.length; j++) {
        longID[j] = -1L;
      }
    }
    else if (ItemValueType == 2)
    {
      General_IDs = Expedition.expedGeneralIDs;
    }
  }
	
	static void initHightMoveFief(){
		isPage=false;
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(850,"di_\u8054\u7f51\u57ce\u6c60\u5217\u8868",null));
		// isPage is false only while the city list is fetched. It is set true straight after, so
		// the page buttons below are always built.
		fiefMoveAbleCitys(1);
		isPage=true;
			
		int button_returnW=UtilAPI.getButtonWidth(40);
		int button_returnH=UtilAPI.getButtonHeight(40);
		int button_moveW=button_returnW;
		// gap between the four bottom buttons
		int button_uplandH=(UIHandler.NewSUIMainBakPos[2]-button_moveW*4)/3;
		
		int FiefCount=0;
		// A null city list gives a list with no rows.
		if (City_IDs!=null) {
			FiefCount=City_IDs.length;
		}
		
		button_ItemlistReturn=new int[]{UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-button_returnW,
				UIHandler.NewBtnY,button_returnW,button_returnH};
		if (isPage) {
			button_ItemlistUP=new int[]{UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY,button_moveW,button_returnH};
			button_ItemlistDown=new int[]{UIHandler.NewSUIMainBakPos[0]+(button_moveW+button_uplandH)*2,
					UIHandler.NewBtnY,button_moveW,button_returnH};
			button_ItemlistPage=new int[]{UIHandler.NewSUIMainBakPos[0]+button_moveW+button_uplandH+(button_moveW-UIHandler.getPageDouW())/2,
					UIHandler.NewBtnY+(button_returnH-UIHandler.getPageH())/2,UIHandler.getPageDouW(),UIHandler.getPageH()};
		}
		
		
		ItemList.destroy("itemlist");
		comListPanel=60;
		
		// -1 for the text input. The confirm command uses 2570 for both of its ids.
		int actIds[]={-1,2570,};
		String cmdNames[]={"selectimput","selectsure",};
		
		
		CommandList.destroy("itemlist",true);
		CommandList.newCmdGroup("itemlist");
		Command.newCmd(cmdNames[0], UIHandler.NewSUIMainBakPos[2]*3/5, FontH);
		Command.newCmd(cmdNames[1],  8, actIds[1], actIds[1], "", UtilAPI.getButtonWidth(8));
		CommandList.addGroupCmd("itemlist", cmdNames[0],
				UIHandler.NewSUIMainBakPos[0]+10,
				UIHandler.NewSUIMainBakPos[4]+5+comListPanel - UtilAPI.getButtonHeight(11)-2);
		CommandList.addGroupCmd("itemlist", cmdNames[1],
				UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10-button_returnW,
				UIHandler.NewSUIMainBakPos[4]+5+(comListPanel-UtilAPI.getButtonHeight(8))/2);
		
		int stat=ItemList.newItemList("itemlist",
				new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),(short)(UIHandler.NewSUIMainBakPos[4]+10+comListPanel),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),(short)(UIHandler.NewSUIMainBakPos[5]-15-comListPanel)});
		// Rows are added only when newItemList returns 0. Otherwise the list stays empty, yet
		// focus and indexes are still reset below.
		if (stat==0) {
			int i;
			for (i = 0; i < FiefCount; i++) {
				ItemList.addItem("itemlist",comListPanel);
			}
		}
		
		ItemList.setFocus("itemlist", 0);
		ItemListIDx=0;
		ItemList_MainIDx=0;
	}
	
	static void initIdleSoldier()
	{
		
		Command.destroy();
		CommandList.destroy();
		status = 5;
		idleSoldierStatus = 6;
		// idleSoldierIdx must be a valid index into this fief's soldier types.
		initBuildSoldierDetail(Fief.getSoldierTypes(fiefIdx)[idleSoldierIdx],1);
		UIHandler.isDrawAlph = true;
	}
	
	public static void initIdleSoldierTab(){
		
		ItemList.destroy("idlesoldier");
		int stat=ItemList.newItemList("idlesoldier",
				new short[]{(short)(contentTabPos[0]+5),(short)(contentTabPos[1]+5),
				(short)(contentTabPos[2]-30),(short)(contentTabPos[3]-10)});
		if (stat==0) {
			for (int i = 0; i <Fief.getSoldierTypes(fiefIdx).length; i++) {
				ItemList.addItem("idlesoldier",60);
			}
		}
	}
	
	
	static void initMainMenu(){
		status = 0;
		boxBakPos = UIHandler.NewUIMainBak();

		mainTabPos = new short[]
				{
				(short)(boxBakPos[0]+25),
				(short)(boxBakPos[1]+UIHandler.MainBak_DrawSY_OneBtn),
				(short)(boxBakPos[2]-50),
				(short)(boxBakPos[3]-UIHandler.MainBak_DrawSY_OneBtn-(UtilAPI.getButtonHeight(40)+25))
				};
		// Derived from mainTabPos, so it must be set after it and before initInfoTab reads it.
		contentTabPos = new short[]
		{
		(short)(mainTabPos[0]+5),
		(short)(mainTabPos[1]+UIHandler.LableH+5),
		(short)(mainTabPos[2]-10),
		(short)(mainTabPos[3]-UIHandler.LableH-10)
		};
		
		int expedButtonSizeH = UtilAPI.getButtonHeight(40);
		int expedButtonSizeW = UtilAPI.getButtonWidth(40);
		
		switchButtonPos = new short[]
		                    		{
		                             (short)(boxBakPos[0] + 25),
		                             (short)(boxBakPos[1]+UIHandler.TitleH + 10 - (BaseRes.getResHeight(873, 0)-BasePaint.getFontHeight())/2) ,
		                             (short)BaseRes.getResWidth(873, 0)  ,
		                             (short)BaseRes.getResHeight(873, 0)
		                    		};
		IsPressingSwitchBtn = false;
		
		expedButtonPos = new short[]{
                                        (short)(mainTabPos[0] + 2),
                                        (short)(mainTabPos[1]+mainTabPos[3]+ ( 45-expedButtonSizeH)/2 ),
                                        (short)expedButtonSizeW,
                                        (short)expedButtonSizeH
                                    };
		
		returnButtonPos = new short[]{
		                                (short)(boxBakPos[0]+boxBakPos[2] - 25 - expedButtonSizeW),
		                                (short)(boxBakPos[1]+boxBakPos[3]-15- expedButtonSizeH),
		                                (short)expedButtonSizeW,
		                                (short)expedButtonSizeH
		                            };
		ProintDrenationButton = new short[]{
		                                (short)(boxBakPos[0]+ (boxBakPos[2] - expedButtonSizeW)/2),
		                                (short)(boxBakPos[1]+boxBakPos[3]-15- expedButtonSizeH),
		                                (short)expedButtonSizeW,
		                                (short)expedButtonSizeH
		                            };
		
		LablePanel.destory("fTab");
		LablePanel.newLablePanel("fTab", new short[]{mainTabPos[0],mainTabPos[1],mainTabPos[2],mainTabPos[3]});
		int i;
		for (i = 0; i < mainTabs.length; i++) {
			LablePanel.addTab("fTab", mainTabs[i], "", false, (byte)43);
		}
		// Read back after the tabs are added, then the info tab layout is built.
		mainTabIdx=LablePanel.getSelectIdx("fTab");
		initInfoTab();	
		mainMenuIdx=1;
		UIHandler.initCloseButton();
	}
	
	
	/**
	 * Only 0 (rename) and 4 (fief state) run any setup. Other values are just stored.
	 */
	static void initInfo(int infoStatus){
		InfoStatus=infoStatus;
		if (InfoStatus==0) {
			initInfoChangeName();
		}else if (InfoStatus==4) {
			initFiefState();
		}
	}
	static void initInfoChangeName(){
		int change_nameOncemove=10;
		int button_namenextH=UtilAPI.getButtonHeight(40);
		int button_namenextW=UtilAPI.getButtonWidth(40);
		BOX_W=UIHandler.NewSUIMainBakPos[2]-10;
		BOX1_H=UIHandler.NewSUIMainBakPos[5]-change_nameOncemove;
		// The depot amount of the first item of type 11 chooses the confirm button picture below:
		// 0 or less (also while the item lists are not loaded) selects the first resource.
		short[] renameProps = Item.getActItems(11);
		ChangeNamePropNum = renameProps == null ? 0 : Depot.getAmount(renameProps[0]);
		// Entry 0 is the name input, entry 1 is the bottom-left button and entry 2 is the
		// bottom-right button. Entry 0 gets no resource, so it stays 0.
		buttonListChangeName_pos=new short[3][1][2];
		buttonListChangeName_res=new short[3][1];
		buttonListChangeName_size=new short[3][1][2];
		int leftW=BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null));
		buttonListChangeName_pos[0][0][0]=(short)(UIHandler.NewSUIMainBakPos[0]+10+10+leftW);
		buttonListChangeName_pos[0][0][1]=(short)(UIHandler.NewSUIMainBakPos[4]+10+BasePaint.getFontHeight()+10);
		// The input box takes 3/4 of the width left over after the label.
		buttonListChangeName_size[0][0][0]=(short)((UIHandler.NewSUIMainBakPos[2]-leftW)*3/4);
		buttonListChangeName_size[0][0][1]=(short)UtilAPI.getButtonHeight(11);
		
		buttonListChangeName_pos[1][0][0]=UIHandler.NewSUIMainBakPos[0];
		buttonListChangeName_pos[1][0][1]=(short)(UIHandler.NewBtnY);
		buttonListChangeName_res[1][0]=(short)(ChangeNamePropNum<=0?2560:2570);
		buttonListChangeName_size[1][0][0]=(short)(button_namenextW);
		buttonListChangeName_size[1][0][1]=(short)(button_namenextH);
		
		buttonListChangeName_pos[2][0][0]=(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-button_namenextW);
		buttonListChangeName_pos[2][0][1]=(short)(UIHandler.NewBtnY);
		buttonListChangeName_res[2][0]=(short)(2547);
		buttonListChangeName_size[2][0][0]=(short)(button_namenextW);
		buttonListChangeName_size[2][0][1]=(short)(button_namenextH);
		
		ChangeNameIdx=1;
	}
	
	static void initInfoQuit(){
		
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(725, "di_\u63d0\u793a\u786e\u5b9a\u5f03\u5c01", null),0);
	}
	
	static void initInfoTab(){
		int inftabBtnH=UtilAPI.getButtonHeight(8);
		int inftabBtnW=UtilAPI.getButtonWidth(8);
		// Gap between four bottom buttons with a 15-pixel margin on each side. For example, a
		// width of 400 with 80-wide buttons gives (400-320-30)/3 = 16.
		int inftabBtnXPlus=(contentTabPos[2]-inftabBtnW*4-30)/3;
		// Splits the content height into six equal gaps around six button rows, then takes 5 off
		// each gap. Row n starts at top + gap + (gap + height) * n, so the increase buttons sit on
		// row 4.
		int inftabBtnYPlus=(contentTabPos[3]-inftabBtnH-inftabBtnH*5)/(5+1)-5;
		button_access=new int[]{contentTabPos[0]+contentTabPos[2]/2-inftabBtnW-15,
								contentTabPos[1]+inftabBtnYPlus,
								inftabBtnW,inftabBtnH};
		button_increase1=new int[]{contentTabPos[0]+contentTabPos[2]/2-inftabBtnW-15,
								contentTabPos[1]+inftabBtnYPlus+(inftabBtnYPlus+inftabBtnH)*4,
						inftabBtnW,inftabBtnH};
		button_increase2=new int[]{contentTabPos[0]+contentTabPos[2]-inftabBtnW-15,
							(inftabBtnYPlus+inftabBtnH)*4+contentTabPos[1]+inftabBtnYPlus,
						inftabBtnW,inftabBtnH};
		// bottom row of buttons
		button_fiefstate=new int[]{contentTabPos[0]+15,
						contentTabPos[1]+contentTabPos[3]-inftabBtnH-5,
						inftabBtnW,inftabBtnH};
		button_imgrate = new int[]{contentTabPos[0]+15+inftabBtnXPlus+inftabBtnW
								,button_fiefstate[1]
				,inftabBtnW,inftabBtnH};
		button_fiefchangename=new int[]{contentTabPos[0]+15+(inftabBtnXPlus+inftabBtnW)*2,
				button_fiefstate[1],
				inftabBtnW,inftabBtnH};
		
		
		button_giveup=new int[]{contentTabPos[0]+contentTabPos[2]-inftabBtnW-15,
				button_fiefstate[1],
				inftabBtnW,inftabBtnH};
	}
	/**
	 * A null text becomes "" so the panel height can still be measured. BOX_W here comes from
	 * ComSecondUI_W, not the main panel width.
	 */
	static void initIllu(int illuType,String comString,short tipStringMegIdx){
		
		int reserveY=UtilAPI.getButtonHeight(40);
		int reserveX=UtilAPI.getButtonWidth(40);
		button_Skillreturn=new int[]{UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-reserveX,
				UIHandler.NewBtnY,
				reserveX,reserveY};
		
		
		BOX_W=UtilAPI.ComSecondUI_W-10;
		
		InfoPanel.destroy("illu");
		InfoPanel.newInfoPanel("illu", new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4]+10),
				(short)(UIHandler.NewSUIMainBakPos[2]-10),
				(short)(UIHandler.NewSUIMainBakPos[5]-20)});
		if (comString==null) {
			comString="";
		}
		int stringHeight=UtilAPI.getStringInRectHeight(comString, BOX_W-10);
		InfoPanel.setSize("illu", BOX_W-10, stringHeight);
		
		IlluType=illuType;
		IlluComString = comString;
		IlluTipResId=tipStringMegIdx;
	}
	static String[] BuildArmy={"choose.mp3","choose.mp3","choose.mp3","choose.mp3"};
	
	public static void initMilitary(){
		
		// A null or empty barrack queue opens soldier-kind selection (MiliStatus 0). A non-empty
		// queue opens the queue view (MiliStatus 5).
		RecruitQueue_State = Fief.getBarrackStatus(fiefIdx,buildIdx);
		if (RecruitQueue_State==null) {
			initMilitaryKind();
			MiliStatus=0;
		}else{
			if (RecruitQueue_State.length>0) {
				Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx);
				initCheckMilitary();
				MiliStatus=5;
				if (HouseType<=8&&HouseType>=4) {
					// Maps HouseType 4..8 onto the four-entry BuildArmy array: 4→0, 5→1, 6→2, 7→3,
					// and 8 is shifted by 5 so it also lands on 3. The guard above keeps the index
					// in range.
					MusicUseList.MusicPlayUtil(1,1,BuildArmy[HouseType-(HouseType==8?5:4)],1);
				}
			}else{
				initMilitaryKind();
				MiliStatus=0;
			}
		}
	}
	public static void initMilitaryCancel(String stateNO,int cancelidx){
		UtilAPI.initComBigTip(stateNO,0);
		canceltype=(byte)cancelidx;
	}
	
	public static void initMilitaryKind()
	{
		byte houseType = Fief.getBuildType(fiefIdx, buildIdx);
		short asynchronousIcon=UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(houseType,Fief.getBuildLevels(fiefIdx, buildIdx)),0);
		// fall back to the level 0 icon when the current level's icon is not loaded yet
		int IconNO=asynchronousIcon<0?
				UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(houseType, 0),0):
					asynchronousIcon
				;
		int ImgH=BaseRes.getResHeight(IconNO, 0);
		int button_studyBtnW=UtilAPI.getButtonWidth(8);
		int button_studyBtnH=UtilAPI.getButtonHeight(8);
		BOX_W=UIHandler.NewSUIMainBakPos[2]-10;
		BOX1_H=button_studyBtnH*2+15;
		BOX1_H=ImgH+10;
		// The list gets the height left after the top box, the 2477 divider and the gaps. Its y
		// below uses the same terms.
		BOX2_H=UIHandler.NewSUIMainBakPos[5]-BOX1_H-10-BaseRes.getResHeight(2477, 0)-2;
		// Centred vertically in the top box. Remove sits one button and a 10-pixel gap to the left
		// of level.
		button_studyLevel=new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10-button_studyBtnW),
							(short)(UIHandler.NewSUIMainBakPos[4]+5+(BOX1_H-button_studyBtnH)/2),
							(short)button_studyBtnW,(short)button_studyBtnH};
		
		button_studyRemove=new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-20-button_studyBtnW*2),
				(short)(UIHandler.NewSUIMainBakPos[4]+5+(BOX1_H-button_studyBtnH)/2),
				(short)button_studyBtnW,(short)button_studyBtnH};
		button_studyreturn=new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-UtilAPI.getButtonWidth(40)),
				(short)(UIHandler.NewBtnY),
				(short)UtilAPI.getButtonWidth(40),
				(short)UtilAPI.getButtonHeight(40)};
		
		SoldierKind_IDs=Soldier.getSoldiersByBuild(Fief.getBuildType(fiefIdx, buildIdx));
		
		ItemList.destroy("militay");
		int stop=ItemList.newItemList("militay",new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4]+5+BOX1_H+BaseRes.getResHeight(2477, 0)+5+2),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),
				(short)BOX2_H});
		
		if (stop==0) {
			// One 55-high row per soldier kind, so SoldierKind_IDs must be non-null.
			for (int i = 0; i < SoldierKind_IDs.length; i++) {
				ItemList.addItem("militay", 55);
			}
		}
		mili_mainidx=0;
	}
	
	public static void initPrisonerTab(){
		ItemList.destroy("prison");
		// Two font lines tall, but never under 60. For example, font 20 gives 40, raised to 60;
		// font 36 gives 72.
		PrisonPanelH=BasePaint.getFontHeight()*2;
		if (PrisonPanelH<60) {
			PrisonPanelH=60;
		}
		// Keyed by fiefId, not fiefIdx. The result must be non-null when the list is created.
		Prison_IDs=General.getFiefGenerals(fiefId, 1);
		int stat=ItemList.newItemList("prison",
				new short[]{(short)(contentTabPos[0]+5),(short)(contentTabPos[1]+5),
				(short)(contentTabPos[2]-30),(short)(contentTabPos[3]-10)});
		if (stat==0) {
			for (int i = 0; i < Prison_IDs.length; i++) {
				ItemList.addItem("prison",PrisonPanelH);
			}
		}
	}
	
	static long buildSpeedUpTimeType = -1;
	
	/**
	 * Two ways in: by item type here (propInitType 0), or by an explicit id list (propInitType 1,
	 * PropItemType -1). If the active item list must be requested first, PropItemIdS stays null,
	 * so initChooseProp has to cope with a null list.
	 */
	public static void initProp(int propItemType,int propType)
	{
		// Cleared on every prop setup, so a speed-up type from an earlier call never carries over.
		buildSpeedUpTimeType=-1L;
		propInitType=0;
		PropItemType=	propItemType;
		PropType = propType;
		PropItemIdS = null;
		PropStatus=PropStatus_Choose;
		
		if (Item.isNeedReqActItemLists()) {
			Item.reqActItemList();
		}else{ 
			PropItemIdS=Item.getActItems(propItemType);
		}
		
		initChooseProp();					
	}
	
	public static int PropItemType = -1;
	/**
	 * Requires PropItemIdS to be non-null. All four arrays share its length and index, and each
	 * description is the item text followed by its effect text.
	 */
	static void initPropData(){
		PropItemQuan=new int[PropItemIdS.length];
		PropItemIconRes=new short[PropItemIdS.length];
		PropItemName=new String[PropItemIdS.length];
		PropItemDesc=new String[PropItemIdS.length];
		for (int i = 0; i < PropItemIdS.length; i++) {
			PropItemQuan[i]=Depot.getAmount(PropItemIdS[i]);
			PropItemName[i]=Item.getName(PropItemIdS[i]);
			PropItemIconRes[i]=Item.getIcon(PropItemIdS[i]);
			PropItemDesc[i]=Item.getDec(PropItemIdS[i])+Item.getEffectDec(PropItemIdS[i]);
		}
	}
	
	public static void initProp(short[] newPropItemIdS,int propType)
	{
		buildSpeedUpTimeType=-1L;
		propInitType = 1;
		PropType = propType;
		PropItemType = -1;
		PropItemIdS = newPropItemIdS;
		PropStatus=PropStatus_Choose;
		
		initChooseProp();					
	}
	
	// 雇佣佣兵部队
	static byte EM_TYPE_REFRESH = 0;
	static byte EM_TYPE_HIRE = 1;
	static byte EM_TYPE_FIRE = 2;
	
	static boolean IsReqEmployInfo = false;

	static String Prop_Command_Name[]=
	{
		"prop_popup_buy",
		"prop_popup_use",
		"prop_popup_return",
		"small_button_sure",
		"small_button_buy",
		"small_button_cancel",
		"big_button_surebuy",
		"small_button_recharge",
		"small_button_return",
		"prop_popup_somesue"
	};	
	
	static void initPropDesc() {
		CommandList.destroy("propdec", false);
		Command.newCmd(Prop_Command_Name[5], 40, 2547,
				2547, "", UtilAPI.getButtonWidth(40));
		Command.newCmd(Prop_Command_Name[4], 40, 2560,
				2560, "", UtilAPI.getButtonWidth(40));
		// Buttons are added only when newCmdGroup returns 0. Cancel is right-aligned and buy sits
		// at the left edge of the main background.
		if (CommandList.newCmdGroup("propdec") == 0) {
			CommandList
					.addGroupCmd(
							"propdec",
							Prop_Command_Name[5],
							UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2]
							- UtilAPI.getButtonWidth(40),
							UIHandler.NewBtnY);
			CommandList.addGroupCmd("propdec",
					Prop_Command_Name[4], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);

		}
	}

	public static void initPropPopMenu() {
		
		GAP_X = SCREEN_W * 5 / 240;
		GAP_Y = SCREEN_H * 5 / 320;
		
		int w = UtilAPI.getButtonWidth(7);
		int h = (UtilAPI.getButtonHeight(7) + GAP_Y) * 3;

		String[] textStr;
		short[] btns;
		String[] files;
		// Types 4 and 6, type 0 other than id 26, and id 115 get the four-button menu, except id
		// 101. Every branch keeps btns, textStr and files the same length.
		if (PropItemIdS[PropIdx] !=101 && (PropItemType == 4
				|| (PropItemType == 0 && PropItemIdS[PropIdx] !=26) || PropItemType == 6 || PropItemIdS[PropIdx] == 115)) {				

			if (PropItemQuan[PropIdx] > 0) {
				btns = new short[] { 2943, 3315, 2940, 2938 };
				files = new String[] { "", "", "", "" };
				textStr = new String[] { Prop_Command_Name[1], Prop_Command_Name[9],
						Prop_Command_Name[0],
						Prop_Command_Name[2],
				};
			} else {
				files = new String[] { "", "" };
				textStr = new String[] { Prop_Command_Name[0],
						Prop_Command_Name[2] };
				btns = new short[] { 2940, 2938 };
			}
		} else if (Item.getType(PropItemIdS[PropIdx]) == 2
				&&  (PropItemIdS[PropIdx] !=0 && PropItemIdS[PropIdx] !=358)
				&& GameDef.getVersion() >= 1430000){
			if (PropItemQuan[PropIdx] > 0) {
				btns = new short[] { 2943, 3315, 2940, 2938 };
				files = new String[] { "", "", "", "" };
				textStr = new String[] { Prop_Command_Name[1], Prop_Command_Name[9],
						Prop_Command_Name[0],
						Prop_Command_Name[2],
				};
			} else {
				files = new String[] { "", "" };
				textStr = new String[] { Prop_Command_Name[0],
						Prop_Command_Name[2] };
				btns = new short[] { 2940, 2938 };
			}
		} else {
			// With a quantity of 0, every branch offers only buy and return.
			if (PropItemQuan[PropIdx] > 0) {
				btns = new short[] { 2943, 2940, 2938 };
				files = new String[] { "", "", "" };
				textStr = new String[] { Prop_Command_Name[1],
						Prop_Command_Name[0],
						Prop_Command_Name[2] };
			} else {
				files = new String[] { "", "" };
				textStr = new String[] { Prop_Command_Name[0],
						Prop_Command_Name[2] };
				btns = new short[] { 2940, 2938 };
			}
		}
		UIHandler.initComPop(btns, textStr, files, 0);
	}

	static void initPropUse() {

		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);

		CommandList.destroy("propuse", true);
		Command.newCmd(Prop_Command_Name[3], 40, 2570, 2570, "", w);
		Command.newCmd(Prop_Command_Name[8], 40, 2547,
				2547, "", w);
		if (CommandList.newCmdGroup("propuse") == 0) {
			// Both buttons sit 15 px above the bottom of the main background, one at each side.
			CommandList.addGroupCmd("propuse", Prop_Command_Name[3],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[1]
							+ UIHandler.NewSUIMainBakPos[3] - 5 - 10 - h);
			CommandList.addGroupCmd("propuse", Prop_Command_Name[8],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- w, UIHandler.NewSUIMainBakPos[1]
							+ UIHandler.NewSUIMainBakPos[3] - 5 - 10 - h);
		}

		// The list box is 10 px narrower than background width index 2 and 10 px shorter than
		// index 5.
		BOX_W = UIHandler.NewSUIMainBakPos[2]-10;
		BOX1_H =UIHandler.NewSUIMainBakPos[5]-10;

		PropUse_MainIdx = 0;

	}

		public static void initSchool() {
			initCheckAllSchool();
			SchoolStatus = 0;
		}

	public static void initTech() {
		initTechMenu();
		TechStatus = 0;
	}

	public static void initTechMenu() {
		Tech_IDS = Fief.getAllCollege();
		// For example, a content height of 200 and a BH of 30 give a list height of 155.
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		short[] boxpos = {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) BOX_W,
				(short) BOX1_H };
		ItemList.destroy("owntech");
		if (ItemList.newItemList("owntech", boxpos) == 0) {
			// A null college list leaves the list empty; otherwise each college gets a 60-high
			// row.
			if (Tech_IDS != null) {
				for (int i = 0; i < Tech_IDS.length; i++) {
					ItemList.addItem("owntech", 60);
				}
			}
		}
		// The return button sits 5 px in from the right edge and 3 px up from the bottom of the
		// second UI.
		return_btn = new short[] {
				(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW2),
				(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH),
				(short) BW2,
				(short) BH };
		owntech_mainidx = 0;
	}

	static void initWoundHeal(int heal_type,String resume) {
		wound_healtype = (byte) heal_type;
		woundheal_resume = resume;		
		int w = UtilAPI.getButtonWidth(40);	
		int w2 = UtilAPI.getButtonWidth(41);
		String[] healSoldier_command = { "healSoldier_heal",
				"healSoldier_gold", "healSoldier_return" };
		CommandList.destroy(
				"healSoldier", true);
		Command.newCmd(
				healSoldier_command[0], 41, 2901,
				2901,
				SentenceExtraction.getSentenceByTitle(2230, "di_\u94DC\u94B1\u6CBB\u7597", null),
				w2);
		Command.newCmd(
				healSoldier_command[1], 41, 2876,
				2876,
				SentenceExtraction.getSentenceByTitle(2231, "di_\u9EC4\u91D1\u6CBB\u7597", null),
				w2);
		Command.newCmd(
				healSoldier_command[2], 40, 2547,
				2547, "", w);
		if (CommandList.newCmdGroup("healSoldier") == 0) {
			int y = UIHandler.NewBtnY;
			CommandList.addGroupCmd(
					"healSoldier", 
					healSoldier_command[0],
					UIHandler.NewSUIMainBakPos[0], y);
			// The gold button is centred on the whole screen, not on the background; the other two
			// align to its left and right edges.
			CommandList.addGroupCmd(
					"healSoldier", 
					healSoldier_command[1], (SCREEN_W
							- w2) / 2, y);
			CommandList.addGroupCmd(
					"healSoldier", 
					healSoldier_command[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - w, y);
		}
	}

	

	static void initWoundPopup() {

		short[] command = { 2598,
				2599, 2596, 2547,
				2776 };
		String[] images = { "", "", "", "", "" };
		String[] text = {
				"woundpop_healall", "woundpop_heal",
				"woundpop_dismiss", "woundpop_return",
				"woundpop_illu" };

		UIHandler.initComPop(command, text, images, 0);
	}

	/**
	 * contentTabPos and boxBakPos must be set before this runs, or the array reads throw.
	 */
	public static void initWoundedSoldierTab() {
		ItemList.destroy("woundlist");
		short[] boxpos = {
				(short) (contentTabPos[0] + 5),
				(short) (contentTabPos[1] + 5),
				(short) (contentTabPos[2] - 30),
				(short) (contentTabPos[3] - 10) };

		Wound_IDs = Fief.getHurtSoldierTypes(Fief.getIdx(fiefId));

		if (ItemList.newItemList("woundlist", boxpos) == 0) {
			if (Wound_IDs != null) {
				for (int i = 0; i < Wound_IDs.length; i++) {
					ItemList.addItem(
							"woundlist",
							55);
				}
			}

		}
		String[] names = {"woundlist_healall", "woundlist_dismissall", "woundlist_illu"};
		int w = UtilAPI.getButtonWidth(41);

		CommandList.destroy("woundlist", true);
		Command.newCmd(names[0], 41,
				2598, 2598, "", w);
		Command.newCmd(names[1], 41,
				2597, 2597, "", w);		
		if (CommandList.newCmdGroup("woundlist") == 0) {
			// The heal-all button sits 25 px in from the left and dismiss-all is centred in
			// boxBakPos.
			CommandList.addGroupCmd("woundlist", names[0], boxBakPos[0]+25,
					boxBakPos[1]+boxBakPos[3] - 5 - 10 - UtilAPI.getButtonHeight(40));
			CommandList.addGroupCmd("woundlist", names[1], boxBakPos[0]+(boxBakPos[2]-w)/2,
					boxBakPos[1]+boxBakPos[3] - 5 - 10 - UtilAPI.getButtonHeight(40));
		}

		// The selection is reset because the row count may have changed.
		WoundList_MainIdx = 0;

		
	}

	/**
	 * The caller picks the packet id, so one layout (long fief id, long general id, byte act)
	 * serves every prisoner action. act is truncated to a byte.
	 */
	static void prisonerAct(int packetId, long fiefId, long genId, int act) {
		BaseIO.openDos("prisonerLure");
		BaseIO.writeLong("prisonerLure", fiefId);
		BaseIO.writeLong("prisonerLure", genId);
		BaseIO.writeByte("prisonerLure", (byte) act);
		byte[] data = BaseIO.dos2DataArray("prisonerLure");
		BaseIO.closeDos("prisonerLure");
		PacketBuffer.addSendPacket((short) packetId, data);
	}

	public static void prisonerGiveUpResult(String msg) {
		int result = BaseIO.readByte(msg);
		// The generals are reloaded from the rest of the message only on success. On failure those
		// bytes are left unread.
		if (result == 0)
			General.loadGenerals(0,
					msg);
		UtilAPI.setIsTip(false);
		if (result != 0)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(702, "di_\u63d0\u793a\u653e\u5f03\u5931\u8d25", null));
		else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(938, "di_\u63d0\u793a\u653e\u5f03\u6210\u529f", null));
		}
		status = 0;
		GeneralManage.initGeneralTab((byte) 0);
		if (RoleManager.isInHD()) {
			int hdstate = RoleManager.getHDState();
			if (hdstate == 1) {
				// Unlike the save handler, the HD reset here receives whether the give-up
				// succeeded.
				GeneralManager_M
						.resetState(result == 0);
			} else if (hdstate == 3) {
				GeneralManager.resetState(result == 0);
			}
		}
	}

	public static void prisonerLureResult(String msg) {
		// A result_type of 0 or 1 reloads both general lists and shows the share tip; any other
		// value reloads only list 1. The colour tip below is shown for every code except 1.
		int result_type = BaseIO.readByte(msg); // 0成功 -1 俘虏不存在 -2武将已到上限
												// -3不能频繁俘降
		String result = BaseIO.readUTF(msg);
		if (result_type == 0 || result_type == 1) {
			General.loadGenerals(0,
					msg);
			General.loadGenerals(1,
					msg);
			Share.initShareTip(Share.di_获得名将);
		} else
			General.loadGenerals(1,
					msg);

		// The server's text is used when present. An empty string is replaced by the local
		// sentence for the code, and any code not listed falls back to the generic failure
		// sentence.
		if (result.equals("")) {
			result = (result_type == -1 ? SentenceExtraction.getSentenceByTitle(930, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u5728", null)
					: result_type == -2 ? SentenceExtraction.getSentenceByTitle(1349, "di_\u63d0\u793a\u6b66\u5c06\u4e0a\u9650", null)
							: result_type == -3 ? SentenceExtraction.getSentenceByTitle(2275, "di_\u63d0\u793a\u529d\u964d\u9891\u7387\u8FC7\u5FEB", null)
									: result_type == -4 ? SentenceExtraction.getSentenceByTitle(2276, "di_\u63d0\u793a\u8425\u6551\u9891\u7387\u8FC7\u5FEB", null)
											: result_type == -5 ? SentenceExtraction.getSentenceByTitle(201, "di_\u63d0\u793a\u94dc\u94b1\u4e0d\u8db3", null)
													: result_type == -6 ? SentenceExtraction.getSentenceByTitle(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null)
															: result_type == -7 ? SentenceExtraction.getSentenceByTitle(2277, "di_\u63d0\u793a\u529d\u964d\u5931\u8d25\u5c06\u9886\u6ca1\u9003", null)
																	: result_type == -8 ? SentenceExtraction.getSentenceByTitle(2278, "di_\u63d0\u793a\u529d\u964d\u5931\u8d25\u5c06\u9886\u9003\u8dd1", null)
																			: result_type == -9 ? SentenceExtraction.getSentenceByTitle(2279, "di_\u63d0\u793a\u8425\u6551\u5931\u8d25\u6ca1\u6709\u7a81\u56f4", null)
																					: result_type == -10 ? SentenceExtraction.getSentenceByTitle(2280, "di_\u63d0\u793a\u8425\u6551\u5931\u8d25\u7a81\u56f4\u5931\u8d25", null)
																							: result_type == -11 ? SentenceExtraction.getSentenceByTitle(2281, "di_\u63d0\u793a\u529d\u964d\u8d85\u65f6", null)																								
																									: result_type == -20 ? SentenceExtraction.getSentenceByTitle(935, "di_\u63d0\u793a\u5df2\u88ab\u529d\u964d", null)
																											: SentenceExtraction.getSentenceByTitle(2282, "di_\u63d0\u793a\u529d\u964d\u5931\u8d25", null));
		}
		if (result_type != 1)
			UtilAPI.initColorArrayFontTip(result, 1);
		UtilAPI.setIsTip(false);
		status = 0;
		initPrisonerTab();
	}

	public static void prisonerReleaseResult(String msg) {
		int result_type = BaseIO.readByte(msg);
		if (result_type == 0) {
			General.loadGenerals(1,
					msg);
		}
		UtilAPI.setIsTip(false);
		UtilAPI.initColorArrayFontTip(
				result_type != 0 ? SentenceExtraction.getSentenceByTitle(933, "di_\u63D0\u793A\u91CA\u653E\u5931\u8D25", null)
						: SentenceExtraction.getSentenceByTitle(934, "di_\u63D0\u793A\u91CA\u653E\u6210\u529F", null),
				1);
		UtilAPI.setIsTip(false);
		status = 0;
	
		initPrisonerTab();

	}

	public static void prisonerSaveResult(String msg) {
		int result = BaseIO.readByte(msg);
		// The boolean read here picks between loadGenerals and loadGeneral on the same stream, so
		// it must be read after the result byte and before either loader runs.
		if (BaseIO.readBoolean(msg))
			General.loadGenerals(0,
					msg);
		else
			General.loadGeneral(0,
					msg);

		boolean get = false;
		UtilAPI.setIsTip(false);
		if (result != 0) {
			if (result == -20) {
				UtilAPI
						.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(935, "di_\u63d0\u793a\u5df2\u88ab\u529d\u964d",
										null),
								1);
			} else if (result != 1) {
				// result 1 shows no tip
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(937, "di_\u63D0\u793A\u8425\u6551\u5931\u8D25",
								null),
						1);
			}
		} else {
			get = true;
			UtilAPI.initColorArrayFontTip(
					SentenceExtraction.getSentenceByTitle(936, "di_\u63D0\u793A\u8425\u6551\u6210\u529F",
							null),
					1);
		}

		status = 0;
		GeneralManage.initGeneralTab((byte) 0);
		if (RoleManager.isInHD()) {
			int hdstate = RoleManager.getHDState();
			if (hdstate == 1) {
				// Both HD views are reset with false whatever the result. Only the share tip,
				// shown last, depends on success.
				GeneralManager_M.resetState(false);
			} else if (hdstate == 3) {
				GeneralManager.resetState(false);
			}
		}
		if (get)
			Share.initShareTip(Share.di_营救成功);
	}

	public static void reqGarrisonListResult(String msg) {
		// long fiefId, byte result
		BaseIO.readLong(msg);
		byte result = BaseIO.readByte(msg);
		if (result == 0) {
			flushGarrisonList(msg);
		} else {
			Fief.loadFiefs(msg);
		}
	}
	
	/**
	 * The packet layout is byte type, byte index, long fief id, long general id. An emType outside
	 * the three constants is still sent, but no connecting tip is shown for it.
	 */
	static void reqEmployCtr(byte emType,byte typeIndex, long fiefid, long genID){
		IsReqEmployInfo = true;
		BaseIO.openDos("reqEmplyCtrl");
		BaseIO.writeByte("reqEmplyCtrl", emType);
		BaseIO.writeByte("reqEmplyCtrl", typeIndex);
		BaseIO.writeLong("reqEmplyCtrl", fiefid);	
		BaseIO.writeLong("reqEmplyCtrl", genID);	
		
		byte[] data = BaseIO.dos2DataArray("reqEmplyCtrl");
		BaseIO.closeDos("reqEmplyCtrl");
		PacketBuffer.addSendPacket((short) 25170, data);
		
		if(emType == EM_TYPE_REFRESH)
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2633, "di_\u5237\u65B0\u4F63\u5175\u90E8\u961F", null));
		else if(emType == EM_TYPE_HIRE)
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2634, "di_\u96C7\u4F63\u4F63\u5175\u90E8\u961F", null));
		else if(emType == EM_TYPE_FIRE)
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2635, "di_\u89E3\u96C7\u4F63\u5175\u90E8\u961F", null));
		
		return;
	}
	/**
	 * The flag is set before sending, the same way as in reqEmployCtr.
	 */
	public static void reqEmployInfo(long fiefid) {
		IsReqEmployInfo = true;
		BaseIO.openDos("reqEmplyInfo");
		BaseIO.writeLong("reqEmplyInfo", fiefid);
		byte[] data = BaseIO.dos2DataArray("reqEmplyInfo");
		BaseIO.closeDos("reqEmplyInfo");
		PacketBuffer.addSendPacket((short) 25168, data);

		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7F51\u6570\u636E\u8BF7\u6C42", null));
		return;
	}

	public static void reqFiefInfo(int camp, long fiefid) {
		BaseIO.openDos("reqFiefInfo");
		// camp is narrowed to a byte, so only values in -128..127 survive.
		BaseIO.writeByte("reqFiefInfo", (byte) camp);
		BaseIO.writeLong("reqFiefInfo", fiefid);
		byte[] data = BaseIO.dos2DataArray("reqFiefInfo");
		BaseIO.closeDos("reqFiefInfo");
		PacketBuffer.addSendPacket((short) 4678, data);
	}

	public static void reqFiefInfoResult(String msg) {
		byte result = BaseIO.readByte(msg);
		if (result == 0) {
			// A negative fief id means nothing follows to load. loadFief and flushBuilds read the
			// same message in turn, so their order must match the server's layout.
			long newFiefId = BaseIO.readLong(msg);
			if (newFiefId >= 0) {
				Fief.loadFief(newFiefId, msg);
				Fief.flushBuilds(newFiefId, msg);
			}
		}
	}

	static void reqGarrisonList(long fiefid, int result_type) {
		BaseIO.openDos("reqGarrisonList");
		BaseIO.writeLong("reqGarrisonList", fiefid);
		// The layout is the long fief id followed by the byte result_type.
		BaseIO.writeByte("reqGarrisonList", (byte) result_type);
		byte[] data = BaseIO.dos2DataArray("reqGarrisonList");
		BaseIO.closeDos("reqGarrisonList");
		PacketBuffer.addSendPacket((short) 4652, data);
	}

	/**
	 * The value stays at -1 until the first cure-price response arrives.
	 */
	public static long cureSolierUseGold = -1;
	/**
	 * -1 is a plain info query; the other three values are actions whose success shows a tip.
	 */
	static byte EM_TYPE_INFO = -1;

	static byte CODE_SUCCESS = 0;
	static byte CODE_ERROE = -1;
	static byte CODE_NOT_SILVER = -2;
	static byte CODE_NOT_GOLD = -3;
	static byte CODE_ERROR_FIEF = -4;
	static byte CODE_ERROR_FIEF_ROLE_MAX = -5;
	static byte CODE_ERROR_MERCENARY = -6;
	static byte CODE_ERROR_CHARACTER_LEVEL = -7;
	static byte CODE_ERROE_BATTLEING = -8;
	static byte CODE_ERROR_FUNCTION = -10;
	
	/**
	 * Fields are written in the order the server reads them. The soldier type is narrowed to a
	 * short.
	 */
	static void reqHurtSoldierCurePreInfo(long generalid, int soldiertype, int number) {
		BaseIO.openDos("reqHurtSoldierCurePreInfo");
		BaseIO.writeLong("reqHurtSoldierCurePreInfo", generalid);
		BaseIO.writeShort("reqHurtSoldierCurePreInfo", (short) soldiertype);
		BaseIO.writeInt("reqHurtSoldierCurePreInfo", number);
		byte[] data = BaseIO.dos2DataArray("reqHurtSoldierCurePreInfo");
		BaseIO.closeDos("reqHurtSoldierCurePreInfo");
		PacketBuffer.addSendPacket((short) 4657, data);
	}

	public static void reqHurtSoldierCurePreInfoResult(String data) {
		// The leading long is read only to advance the stream; every later field depends on it
		// being consumed.
		BaseIO.readLong(data);
		short sType = BaseIO.readShort(data);
		cureSolierUseGold = BaseIO.readLong(data);
		long noFreeNum = BaseIO.readLong(data);
		String soliertype = "";
		if (sType < 0) {
			// A negative type means a cure of all wounded types. That prompt uses only the
			// packet's counts, while the single-type prompt also shows woundhealnum, which is
			// stored before the request rather than read here.
			soliertype = SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n" + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"+ SentenceExtraction.getSentenceByTitle(927,"re_提示治疗全部",new String[][]{{"数量",noFreeNum+""},{"数量1",cureSolierUseGold+""}});
		} else {
			String t_name = Soldier.getName(sType);
			soliertype = SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n" + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"+ SentenceExtraction.getSentenceByTitle(928,"re_提示治疗单兵",new String[][]{{"数量",""+woundhealnum},{"兵种名称",""+t_name},{"数量1",""+noFreeNum},{"数量2",""+cureSolierUseGold}});
		}
		setWoundHealResume(soliertype);
	}
	
	

	/**
	 * 商品列表数据请求
	 */
 static void reqItemMallGoods(int bcitem_page){
		BaseIO.openDos("reqItemMallGoods");
		BaseIO.writeShort("reqItemMallGoods", (short) bcitem_page);
		byte[] data = BaseIO.dos2DataArray("reqItemMallGoods");
		BaseIO.closeDos("reqItemMallGoods");
		PacketBuffer.addSendPacket((short) 4352, data);
	}

	public static void reqItemMallGoodsResult(String data) {
		// The echoed page number is discarded.
		BaseIO.readShort(data);
		int len = BaseIO.readByte(data);
		GoodIds = new long[len];
		Stages = new int[len];
		PriceGolds = new short[len];
		PriceSilvers = new short[len];
		
		for (int i = 0; i < len; i++) {
			GoodIds[i] = BaseIO.readLong(data);
			Stages[i] = BaseIO.readInt(data);
			PriceGolds[i] = BaseIO.readShort(data);
			PriceSilvers[i] = BaseIO.readShort(data);
		}
			//调整商品顺序购买商品在第一位
			if(PriceGolds.length>0&&PriceGolds[0]==0){
				for (int i=0;i<PriceGolds.length;i++) {
					if(PriceGolds[i]>0){
						//交换一
						long swapL=GoodIds[i];
						int swapStage=Stages[i];
						short swapGold=PriceGolds[i];
						short swapSilver=PriceSilvers[i];
						//交换二
						GoodIds[i]=GoodIds[0];
						Stages[i]=Stages[0];
						PriceGolds[i]=PriceGolds[0];
						PriceSilvers[i]=PriceSilvers[0];
						//交换三
						GoodIds[0]=swapL;
						Stages[0]=swapStage;
						PriceGolds[0]=swapGold;
						PriceSilvers[0]=swapSilver;
						break;
					}
				}
			}
		
		UtilAPI.isTip = false;
		if (GoodIds.length <= 0) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(901, "di_提示商品售完",null), 1);
			// reqItemMallSTA chooses where the result goes: 0 is the prop screen, and 1 is the
			// chat menu.
			if (reqItemMallSTA == 0) {
				initPropDesc();
			} else if (reqItemMallSTA == 1) {
				Chat.status = Chat.STATUS_COMMON;
			}
		} else {
			if (reqItemMallSTA == 0) {
				PropStatus = PropStatus_Buy;
			} else if (reqItemMallSTA == 1) {
				Chat.initShowMenu(26);
			}
			BUYSTATUS = 2;
			
			initBuyAdjust();
			initBuyAdjustData();
		}

	}


	

	/**
	 * The operator type is narrowed to a byte, so only values -128 to 127 survive.
	 */
	static void reqPrisonerCtrlInfo(int operatortype, long t_id) {
		BaseIO.openDos("reqPrisonerCtrlInfo");
		BaseIO.writeByte("reqPrisonerCtrlInfo", (byte) operatortype);
		BaseIO.writeLong("reqPrisonerCtrlInfo", t_id);
		byte[] data = BaseIO.dos2DataArray("reqPrisonerCtrlInfo");
		BaseIO.closeDos("reqPrisonerCtrlInfo");
		PacketBuffer.addSendPacket((short) 4659, data);
	}

	public static void reqPrisonerCtrlInfoResult(String data) {
		byte operatortype = BaseIO.readByte(data);
		// Code 1 means the prisoner is absent, and no cost fields are read. Otherwise the costs
		// are read only for operator types 0 and 1; any other type reads nothing further.
		int code = BaseIO.readByte(data);
		if (code==1) {

			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(930, "di_提示俘虏不在", null), 1);
		} else {
		   UtilAPI.setIsTip(false);
			// Type 0 names the general from list 1 and moves to PrisonStatus 4. Type 1 names the
			// general from list 0 and moves to PrisonStatus 2.
			if (operatortype == 0) {
				PrisonNeedCoin = BaseIO.readLong(data);
				PrisonNeedGold = BaseIO.readLong(data);
				GeneralManage.initGeneralResume(SentenceExtraction.getSentenceByTitle(931, "re_提示劝降俘虏",new String[][]{{"将领名",General.getName(1, General.getIdx(1, GeneralManage.Prison_ID))},{"数量",""+PrisonNeedCoin},{"数量1",""+PrisonNeedGold}}));
				GeneralManage.PrisonStatus = 4;
			} else if (operatortype == 1) {
				PrisonNeedCoin = BaseIO.readLong(data);
				PrisonNeedGold = BaseIO.readLong(data);
				GeneralManage.initGeneralResume(SentenceExtraction.getSentenceByTitle(932, "re_提示营救被俘",new String[][]{{"将领名",General.getName(0, General.getIdx(0, GeneralManage.Prison_ID))},{"数量",""+PrisonNeedCoin},{"数量1",""+PrisonNeedGold}}));
				GeneralManage.PrisonStatus = 2;
			}
		}
	}

	/**重置空闲兵种列表*/
	public static void resetIdleSoldierItem() {
		int num = ItemList.getItemNum("idlesoldier");
		int idx = 0;
		// The list is rebuilt only when the number of soldier types changes. The focus and the
		// scroll value at index 4 are saved first and restored afterwards.
		if (num != Fief.getSoldierTypes(fiefIdx).length) {
			idx = ItemList.getSelectIdx("idlesoldier");
			short pos = ItemList.getPosInfo("idlesoldier")[4];
			ItemList.destroy("idlesoldier");
			int listRet = ItemList
					.newItemList(
							"idlesoldier",
							new short[] { (short) (contentTabPos[0] + 5),
									(short) (contentTabPos[1] + 5),
									(short) (contentTabPos[2] - 30),
									(short) (contentTabPos[3] - 10) });
			// Items are added only when creation returns 0; otherwise the new list stays empty.
			if (listRet == 0) {
				for (int i = 0; i < Fief.getSoldierTypes(fiefIdx).length; i++) {
					ItemList.addItem("idlesoldier",
							60);
				}
			}

			if (idx < 0) {
				ItemList.setFocus("idlesoldier", idx);
			} else if (idx >= ItemList.getItemNum("idlesoldier")) {
				ItemList.setFocus("idlesoldier",
						ItemList.getItemNum("idlesoldier") - 1);
			} else {
				ItemList.setFocus("idlesoldier", idx);
				
			}
			ItemList.getPosInfo("idlesoldier")[4] = pos;
		}
	}


	public static void resetPrisonItem() {
		Prison_IDs = General.getFiefGenerals(fiefId,1);
		if (Prison_IDs.length == ItemList.getItemNum("prison")) {
			return;
		}
		int idx = ItemList.getSelectIdx("prison");
		short pos = ItemList.getPosInfo("prison")[4];
		ItemList.destroy("prison");
		// Each row is two font lines high, with a minimum of 60. For example, a font height of 24
		// gives 48, raised to 60, and a height of 32 gives 64.
		PrisonPanelH = BasePaint.getFontHeight() * 2;
		if (PrisonPanelH < 60) {
			PrisonPanelH = 60;
		}
		int listRet = ItemList.newItemList("prison", new short[] {
				(short) (contentTabPos[0] + 5),
				(short) (contentTabPos[1] + 5),
				(short) (contentTabPos[2] - 30),
				(short) (contentTabPos[3] - 10) });
		if (listRet == 0) {
			for (int i = 0; i < Prison_IDs.length; i++) {
				ItemList.addItem("prison", PrisonPanelH);
			}
		}
		// A negative old focus resets to 0. The scroll value is restored only when the old focus
		// is still in range.
		if (idx < 0) {
			ItemList.setFocus("prison", 0);
		} else if (idx >= ItemList.getItemNum("prison")) {
			ItemList.setFocus("prison", ItemList.getItemNum("prison") - 1);
		} else {
			ItemList.setFocus("prison", idx);
			ItemList.getPosInfo("prison")[4] = pos;
		}
	}

	/**
	 * Back from a wound sub-page: the list is rebuilt from the fief and gets the focus again.
	 */
	static void backWoundListFocus() {
		resetWoundlist();
		WoundList_MainIdx = 0;
	}

	static void resetWoundlist() {
		Wound_IDs = Fief.getHurtSoldierTypes(fiefIdx);
		if (Wound_IDs.length != ItemList.getItemNum("woundlist")) {
			int idx = ItemList.getSelectIdx("woundlist");
			short pos = ItemList.getPosInfo("woundlist")[4];
			// The wound list is cleared in place rather than recreated, so its bounds stay
			// unchanged.
			ItemList.delAllItem("woundlist");
			for (int i = 0; i < Wound_IDs.length; i++) {
				ItemList.addItem("woundlist", 55);
			}
			if (idx < 0) {
				ItemList.setFocus("woundlist", idx);
			} else if (idx >= ItemList.getItemNum("woundlist")) {
				ItemList.setFocus("woundlist",
						ItemList.getItemNum("woundlist") - 1);
			} else {
				ItemList.setFocus("woundlist", idx);
				ItemList.getPosInfo("woundlist")[4] = pos;
			}
		}
	}

	public static void respEmployInfo(String data) {
		UtilAPI.setIsTip(false);
		// Only CODE_SUCCESS reads further. Error codes show a tip and leave the previous EM_ data
		// untouched. An unlisted code shows nothing.
		byte code = BaseIO.readByte(data);
		if (code == CODE_ERROE) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",null),1);
		} else if (code == CODE_NOT_SILVER) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(876, "di_提示白银不足",null),1);
		} else if (code == CODE_NOT_GOLD) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2098, "di_黄金不足",null),1);
		} else if (code == CODE_ERROR_FIEF) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2636, "di_提示封地错误",null),1);
		} else if (code == CODE_ERROR_FIEF_ROLE_MAX) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2637, "di_提示驻防空位不足",null),1);
		} else if (code == CODE_ERROR_MERCENARY) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2638, "di_提示佣兵不存在",null),1);
		} else if (code == CODE_ERROR_CHARACTER_LEVEL) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(922, "di_提示君主不足",null),1);
		} else if (code == CODE_ERROE_BATTLEING) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2639, "di_提示佣兵战斗中",null),1);
		} else if (code == CODE_ERROR_FUNCTION) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null),1);
		} else if (code == CODE_SUCCESS) {
			String msg = "";
			byte requestType = BaseIO.readByte(data);
			Player.setGold(BaseIO.readLong(data));
			Player.setSilver(BaseIO.readLong(data));

			// All counts in this packet are single bytes, so each level, leader or soldier list
			// holds at most 127 entries.
			byte LV_LENGTH = BaseIO.readByte(data);
			EM_LV = new byte[LV_LENGTH];
			EM_TEAM_LEVEL = new int[LV_LENGTH];
			EM_needlv = new byte[LV_LENGTH];
			EM_needsliver = new int[LV_LENGTH];
			EM_Refresh_need = new int[LV_LENGTH];
			EM_LeaderID = new long[LV_LENGTH][];
			EM_HeadID = new int[LV_LENGTH][][];
			EM_Level = new int[LV_LENGTH][][];
			EM_Name = new String[LV_LENGTH][][];
			EM_SoldTypeID = new byte[LV_LENGTH][][];
			EM_SoldNum = new short[LV_LENGTH][][];
			EM_CDtime = new long[LV_LENGTH];
			EM_CDStartTime = new long[LV_LENGTH];
			for (byte lvIdx = 0; lvIdx < LV_LENGTH; lvIdx++) {
				EM_LV[lvIdx] = BaseIO.readByte(data);
				EM_TEAM_LEVEL[lvIdx] = BaseIO.readInt(data);
				EM_needlv[lvIdx] = BaseIO.readByte(data);
				EM_needsliver[lvIdx] = BaseIO.readInt(data);
				EM_Refresh_need[lvIdx] = BaseIO.readInt(data);
				EM_CDtime[lvIdx] = BaseIO.readLong(data);
				// The local time at receipt is stored beside each CD value, so elapsed time is
				// measured from when this packet arrived.
				EM_CDStartTime[lvIdx] = BaseUtil.getCurTime();
				byte LEADER_LENGTH = BaseIO.readByte(data);
				// A level with no leaders leaves its EM_LeaderID, EM_HeadID, EM_Level, EM_Name,
				// EM_SoldTypeID and EM_SoldNum rows null, so readers must check for null.
				if (LEADER_LENGTH == 0) {
					continue;
				}
				EM_LeaderID[lvIdx] = new long[LEADER_LENGTH];
				EM_HeadID[lvIdx] = new int[LEADER_LENGTH][];
				EM_Level[lvIdx] = new int[LEADER_LENGTH][];
				EM_Name[lvIdx] = new String[LEADER_LENGTH][];
				EM_SoldTypeID[lvIdx] = new byte[LEADER_LENGTH][];
				EM_SoldNum[lvIdx] = new short[LEADER_LENGTH][];
				for (byte leaderIdx = 0; leaderIdx < LEADER_LENGTH; leaderIdx++) {
					EM_LeaderID[lvIdx][leaderIdx] = BaseIO.readLong(data);
					byte SOLDIER_LENGTH = BaseIO.readByte(data);
					// A leader with no soldiers leaves its inner arrays null while its ID is still
					// stored.
					if (SOLDIER_LENGTH == 0) {
						continue;
					}
					EM_HeadID[lvIdx][leaderIdx] = new int[SOLDIER_LENGTH];
					EM_Level[lvIdx][leaderIdx] = new int[SOLDIER_LENGTH];
					EM_Name[lvIdx][leaderIdx] = new String[SOLDIER_LENGTH];
					EM_SoldTypeID[lvIdx][leaderIdx] = new byte[SOLDIER_LENGTH];
					EM_SoldNum[lvIdx][leaderIdx] = new short[SOLDIER_LENGTH];
					for (byte soldierIdx = 0; soldierIdx < SOLDIER_LENGTH; soldierIdx++) {
						EM_HeadID[lvIdx][leaderIdx][soldierIdx] = BaseIO.readInt(data);
						EM_Level[lvIdx][leaderIdx][soldierIdx] = BaseIO.readInt(data);
						EM_Name[lvIdx][leaderIdx][soldierIdx] = BaseIO.readUTF(data);
						EM_SoldTypeID[lvIdx][leaderIdx][soldierIdx] = BaseIO.readByte(data);
						EM_SoldNum[lvIdx][leaderIdx][soldierIdx] = BaseIO.readShort(data);
					}
				}
			}

			// This long sits between the level section and the hired section and must be read, or
			// the hired fields shift.
			BaseIO.readLong(data);

			byte HIRED_LENGTH = BaseIO.readByte(data);
			// With no hired mercenaries, every EM_Hired_ array is set to null rather than to an
			// empty array.
			if (HIRED_LENGTH > 0) {
				EM_Hired_ID = new long[HIRED_LENGTH];
				EM_Hired_IsBattle = new byte[HIRED_LENGTH];
				EM_Hired_HeadID = new int[HIRED_LENGTH][];
				EM_Hired_Level = new int[HIRED_LENGTH][];
				EM_Hired_Name = new String[HIRED_LENGTH][];
				EM_Hired_SoldTypeID = new byte[HIRED_LENGTH][];
				EM_Hired_SoldNum = new short[HIRED_LENGTH][];
				EM_Hired_CDTime = new long[HIRED_LENGTH];
				EM_Hired_CDStartTime = new long[HIRED_LENGTH];
				for (byte hiredIdx = 0; hiredIdx < HIRED_LENGTH; hiredIdx++) {
					EM_Hired_ID[hiredIdx] = BaseIO.readLong(data);
					EM_Hired_CDTime[hiredIdx] = BaseIO.readLong(data);
					EM_Hired_CDStartTime[hiredIdx] = BaseUtil.getCurTime();
					EM_Hired_IsBattle[hiredIdx] = BaseIO.readByte(data);
					byte SOLDIER_LENGTH = BaseIO.readByte(data);
					if (SOLDIER_LENGTH == 0) {
						continue;
					}
					EM_Hired_HeadID[hiredIdx] = new int[SOLDIER_LENGTH];
					EM_Hired_Level[hiredIdx] = new int[SOLDIER_LENGTH];
					EM_Hired_Name[hiredIdx] = new String[SOLDIER_LENGTH];
					EM_Hired_SoldTypeID[hiredIdx] = new byte[SOLDIER_LENGTH];
					EM_Hired_SoldNum[hiredIdx] = new short[SOLDIER_LENGTH];
					for (byte soldierIdx = 0; soldierIdx < SOLDIER_LENGTH; soldierIdx++) {
						EM_Hired_HeadID[hiredIdx][soldierIdx] = BaseIO.readInt(data);
						EM_Hired_Level[hiredIdx][soldierIdx] = BaseIO.readInt(data);
						EM_Hired_Name[hiredIdx][soldierIdx] = BaseIO.readUTF(data);
						EM_Hired_SoldTypeID[hiredIdx][soldierIdx] = BaseIO.readByte(data);
						EM_Hired_SoldNum[hiredIdx][soldierIdx] = BaseIO.readShort(data);
					}
				}
			} else {
				EM_Hired_ID = null;
				EM_Hired_IsBattle = null;
				EM_Hired_HeadID = null;
				EM_Hired_Level = null;
				EM_Hired_Name = null;
				EM_Hired_SoldTypeID = null;
				EM_Hired_SoldNum = null;
				EM_Hired_CDTime = null;
				EM_Hired_CDStartTime = null;
			}
			if (requestType == EM_TYPE_INFO) {
				msg = "";
			} else if (requestType == EM_TYPE_HIRE) {
				msg = SentenceExtraction.getSentenceByTitle(2640, "di_提示雇佣成功",null);
			} else if (requestType == EM_TYPE_FIRE) {
				msg = SentenceExtraction.getSentenceByTitle(2641, "di_提示解雇成功",null);
			} else if (requestType == EM_TYPE_REFRESH) {
				msg = SentenceExtraction.getSentenceByTitle(2642, "di_提示刷新成功",null);
			}

			// The employ view is initialised before a fire result switches to tab 1 and rebuilds
			// the manager, so the fire step works on the new data.
			status = 11;
			initEmploy();
			
			if (requestType == EM_TYPE_FIRE) {
				 employLableIdx=1;
				LablePanel.setSelectIdx("EmployLableName", employLableIdx);
				initEmployManager();
			}
			// An info request yields an empty message, so no tip is shown.
			if (!msg.equals("")) {
				UtilAPI.initColorArrayFontTip(msg,	1);
			}
		}
		// The pending flag is cleared on every path, including error codes.
		IsReqEmployInfo = false;
	}

	public static void run(){
		// While a tip is up, only the tip runs each frame; the hiring screen (11) is the one
		// status that keeps running underneath it.
		if(!UtilAPI.isTip || status == 11){
			BaseRes.clearPngData();
			switch(status){
				case 0:
					runMainMenu();
					break;
				case 1:
					// Result 0 goes back to the main menu; result 1 switches to the fief chosen in
					// Fief_IDs.
					int result=runComListChoose();
					if(result==0){
						status=0;
					}else if (result==1){
						// The tab index is read before init() so the same tab can be reopened for
						// the newly chosen fief.
						int mainTabIdx=getTabIdx();
						init();
						setCurFiefId(Fief_IDs[ItemListIDx]);
						changeTabIdx(mainTabIdx);
					}
					break;
				case 2:
					if(runInfo()==0){
						status=0;
						initInfoTab();
					}
					break;
				case 3:
					if(runBuild()==0){
						status=0;
						initBuildTab();
					}
					break;
				case 4:
					//武将界面
					
					if(GeneralManage.run()==0 || GeneralManage.getIsExit()){
						status=0;
						if(GeneralManage.GeneralStatus!=0){
							BaseInput.clearState();
							int idx=ItemList.getSelectIdx(GeneralManage.GENERALTABNAME);
							GeneralManage.initGeneralTab(GeneralManage.General_List_Type);
							GeneralManage.generalIdx=idx;
							// The old selection may be past the end of the rebuilt general list,
							// so focus is capped at the last item.
							if(ItemList.getItemNum(GeneralManage.GENERALTABNAME)<=idx){
								ItemList.setFocus(GeneralManage.GENERALTABNAME, ItemList.getItemNum(GeneralManage.GENERALTABNAME)-1);
							}else{
								ItemList.setFocus(GeneralManage.GENERALTABNAME, idx);
							}
						}
					}
					break;
				case 5:
					//闲置武将
					runIdleSoldier();	
					break;
				case 6:
					//驻守武将
					if(runGarrison()==0){
						status=0;
						// The cached garrison list is dropped before asking for it again, so the
						// old fief's generals are not shown.
						garrisonGenerals=null;
						initGarrisonTab(0);
						reqGarrisonList(fiefId, 1);
					}
					break;
				case 7:
					if(runWound()==0){
						status=0;
						backWoundListFocus();
					}
					break;
				case 8:
					if(GeneralManage.runPrison()==0){
						status=0;
					}
					break;
				case 9:
					if(Expedition.run()>=0){
						status=0;
						GeneralManage.initGeneralTab(GeneralManage.General_List_Type);
					}
					break;
				case 10:	//插画页面
					if(UIHandler.runIllu() == 0){
						status = 0;
					}
					break;
				case 11:	//雇佣界面
					if(runEmploy()==0){
						status=0;
					}
					break;
			}
		}else{
			if(UtilAPI.runComTip()>=0){
				UtilAPI.isTip=false;
			}
		}
	}
	//建筑界面建造
	static int runBuild(){
		int result=-1;	
		if(buildstatus == 1){
			//二级菜单
			result=runBuildPopupMenu();
		}else if(buildstatus == 3){
			//根据建筑类型选择操作界面
			if(HouseType<3){
				result=runComBuild();
			}else if(HouseType==3){
				result = runSchool();
			}else
			{
				result = runMilitary();
			}
			//操作界面
		}else if(buildstatus == 4){
			//建造界面
			result=runBuildHouse();
		}else if (buildstatus == 5) {
			int resultProp = runProp();
			if (resultProp==0)
				return 0;
			else if (resultProp==1) {
				// Once an item is used, type 0 goes back to the build screen; any other type, 2
				// included, goes back to the upgrade screen.
				if (usePropIntoStatus==0) {
					buildstatus = 4;
					initBuildHouse();
					UIHandler.isDrawAlph = true;
				}else {
					buildstatus=3;
					initBuildLevelBuild();
				}
			}
		}else if(buildstatus==6){
			return runBuildCancle();
		}else if(buildstatus == 20){
			//新联网增加建造队列,需要确认UI,提示,通知框
			
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0){
				// The queue item is used only if an active item of kind 9 exists and the first one
				// is in stock; otherwise the item screen opens for it.
				if(Item.getActItems(9)!=null && Item.getActItems(9).length!=0){
					if(Depot.getAmount(Item.getActItems(9)[0])>0){
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(736,"di_联网增加建筑", null));
						fiefItemUse(4614, fiefId, Item.getActItems(9)[0], 1);
						// usePropIntoStatus says where to go after the item is used: 0 build
						// screen, 2 leave, anything else upgrade screen.
						if (usePropIntoStatus==0)
							buildstatus = 4;
						else if (usePropIntoStatus==2) {
							return 0;
						}else {
							buildstatus=3;
							initBuildLevelBuild();
						}
					}else{
						buildstatus=5;
						initProp(9, 4614);
					}
				}else{
					buildstatus=5;
					initProp(9, 4614);
				}
			}else if(tipResult ==1){
				// 返回上一个界面
				return 0;
			}			
		}
		return result;
	}
	//取消建设
	static int runBuildCancle(){
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		// These two keys jump straight to the first and the last command.
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("cancelbuild", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("cancelbuild", valneRen.game.comUI.CommandList.getCmdNum("cancelbuild")-1);
			BaseInput.clearState();
		}
		
		
		if(valneRen.game.comUI.CommandList.run("cancelbuild",3).endsWith("2")){
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("cancelbuild");
			valneRen.game.comUI.CommandList.destroy("cancelbuild", true);
			
			// Command 0 confirms and sends operation 2 for the selected slot; command 1 only
			// leaves. Both return 0.
			if(mainIdx==0){
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(825,"di_联网取消操作", null));
				buildUpdate(2, fiefId, Fief.getBuildPos(fiefIdx, buildIdx), Fief.getBuildType(fiefIdx, buildIdx));
				return 0;
			}else if(mainIdx==1){
				return 0;
			}
		}
		return -1;
	}
	//建筑查看状态
	static int runBuildCheck(){
		//即检查 升级 操作 拆除
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		// On the first command, pressing key 1 moves focus back up to the info panel.
		if(valneRen.game.comUI.CommandList.getSelectIdx("checkhouse")==0 && buildCheck_MainIdx==1){
			if(BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)){
				buildCheck_MainIdx=0;
				return -1;
			}
		}	
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("checkhouse", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("checkhouse", valneRen.game.comUI.CommandList.getCmdNum("checkhouse")-1);
			BaseInput.clearState();
		}
		String result=valneRen.game.comUI.CommandList.run("checkhouse",buildCheck_MainIdx==1?3:2);
		if(result.endsWith("2")){
			// The command name is the result without its trailing "2", which marks a confirmed
			// choice.
			String mainIdx=result.substring(0, result.length()-1);
			valneRen.game.comUI.CommandList.destroy("checkhouse", true);
			
			if(mainIdx.equals("checkhouse_level")){
				comBuildStatus=COMBUILDSTATUS_LEVEL;
				initBuildLevelBuild();
			}else if(mainIdx.equals("checkhouse_remove")){
				comBuildStatus=COMBUILDSTATUS_REMOVETYPE;
				initBuildRemoveType();
			}else if(mainIdx.equals("checkhouse_return")){
				return 0;
			}else if(mainIdx.equals("checkhouse_intoFiefinfo")){
				
				PageMain.setStatus(PageMain.STATUS_FIEF);
				init();
			}
		}
		// Focus moves to the commands once the panel is scrolled to the end, or when index 7 is
		// below index 3, so there is nothing to scroll.
		if(InfoPanel.run("buildcheck", buildCheck_MainIdx==0?3:2)==2 || InfoPanel.getPosInfo("buildcheck")[7]<InfoPanel.getPosInfo("buildcheck")[3]&&buildCheck_MainIdx==0){
			buildCheck_MainIdx=1;
		}
		
		
		
		return -1;
	}
	//建造界面
	public static int runBuildHouse(){
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		LablePanel.run("choosehouse", 3);
		
		// Picking another building resets the panel's scroll index and puts focus on the commands.
		if(ChooseHouseIdx!=LablePanel.getSelectIdx("choosehouse")){
			//切换了建筑
			InfoPanel.getPosInfo("choosehouse")[5]=0;
			ChooseHouse_MainIdx=1;
		}
		ChooseHouseIdx=LablePanel.getSelectIdx("choosehouse");
		
		if(InfoPanel.run("choosehouse", ChooseHouse_MainIdx==0?3:2)==2 || InfoPanel.getPosInfo("choosehouse")[7]<InfoPanel.getPosInfo("choosehouse")[3]&&ChooseHouse_MainIdx==0){
			ChooseHouse_MainIdx=1;
			BaseInput.clearState();
		}
		
		if(valneRen.game.comUI.CommandList.getSelectIdx("buildHouse")==0 && ChooseHouse_MainIdx==1){
			if(BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)){
				ChooseHouse_MainIdx=0;
				BaseInput.clearState();
			}
		}	
		if(BaseInput.isSingleKeyPressed(131072)){
			ChooseHouse_MainIdx=1;
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildHouse", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			ChooseHouse_MainIdx=1;
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildHouse", valneRen.game.comUI.CommandList.getCmdNum("buildHouse")-1);
			BaseInput.clearState();
		}
		
		
		
		String result=valneRen.game.comUI.CommandList.run("buildHouse",ChooseHouse_MainIdx==1?3:2);
		if(result.endsWith("2")){
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("buildHouse");
			
			if(mainIdx==0){
				SetIsCreate(0);
				// A new building is checked as level 1 of the chosen type; ChooseHouseType turns
				// the tab index 0..6 into a building type.
				UtilAPI.TipResult=canLevelBuild(ChooseHouseType[ChooseHouseIdx],1);
				
				if(UtilAPI.TipResult.equals("yes")){
					// Operation 0 is sent only while a queue slot is free. New builds and upgrades
					// both use it.
					if(Fief.getBuildQueue(fiefIdx)<Fief.getBuildQueueMax(fiefIdx)){
						buildUpdate(0, fiefId,Fief.getBuildPos(fiefIdx, buildIdx), ChooseHouseType[ChooseHouseIdx]);
					
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(737,"di_建造", null));
						valneRen.game.comUI.CommandList.destroy("buildHouse", true);
						InfoPanel.destroy("choosehouse");
						// The selection sound plays only on j2me.
						if(Properties.getMacrosOs().equals("j2me")){
							MusicUseList.MusicPlayUtil(1, 1, "choose.mp3",1);
						}
						return 0;
					}else{
						
						//建造队列已满
						if(Fief.getBuildQueuePlusTime(fiefIdx, 0)>0){
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(738,"di_提示5个队列", null),1);
						}else{
							usePropIntoStatus=0;
							String title = SentenceExtraction.getSentenceByTitle(2101,"di_使用徕役", null);
							buildstatus=20;
							UtilAPI.initComBigTip(title, 0);
						}
					}
				}else{
					
					UtilAPI.initColorArrayFontTip(UtilAPI.TipResult,1);
				}
			}else if(mainIdx==1){
				valneRen.game.comUI.CommandList.destroy("buildHouse", true);
				InfoPanel.destroy("choosehouse");
				return 0;
			}
		}
		
		return -1;
	}
	static int runBuildLevelBuild() {
		
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		
		
		byte buildType=Fief.getBuildType(fiefIdx, buildIdx);
		// A building at its top level never opens the upgrade panels.
		if(Fief.getBuildLvMax(fiefId, buildType)==Fief.getBuildLevels(fiefIdx, buildIdx)){
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(812,"di_提示建筑满级", null),1);
			return 0;
		}
		
		// These lengths are read before the panels run. A length of 0 or less means that panel has
		// nothing to scroll, so focus skips it.
		int region0Length=InfoPanel.getPosInfo("levelbuild1")[7]-InfoPanel.getPosInfo("levelbuild1")[3];
		int region1Length=InfoPanel.getPosInfo("levelbuild")[7]-InfoPanel.getPosInfo("levelbuild")[3];
		
		int result0=InfoPanel.run("levelbuild1", buildLevelUP_MainIdx==0?3:2);
		int result1=InfoPanel.run("levelbuild", buildLevelUP_MainIdx==1?3:2);
		// Focus moves 0 (levelbuild1), then 1 (levelbuild), then 2 (commands); going back up skips
		// a panel with nothing to scroll.
		if(buildLevelUP_MainIdx==0){
			if(result0==2){
				if( region1Length<=0){
					buildLevelUP_MainIdx =2;				//设置为主选项
					BaseInput.clearState();
				}else{
					buildLevelUP_MainIdx=1;
				}
			}
		}else if(buildLevelUP_MainIdx==1){
			if(result1==2){														//右边的菜单滚动完毕
				buildLevelUP_MainIdx = 2;										//转入命令菜单
				BaseInput.clearState();
			}else if(result1==1){												//右边菜单最上边移回左边
				if(region0Length>0){
					buildLevelUP_MainIdx=0;
				}
			}
		}else if(buildLevelUP_MainIdx==2){
			if(valneRen.game.comUI.CommandList.getSelectIdx("buildlevel")==0){
				if(BaseInput.isSingleKeyPressed(1)){
					if( region1Length>0){
						buildLevelUP_MainIdx=1;
					}else if( region0Length>0){
						buildLevelUP_MainIdx=0;
					}
				}
			}
		} 
			
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildlevel", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildlevel", valneRen.game.comUI.CommandList.getCmdNum("buildlevel")-1);
			BaseInput.clearState();
		}
		
		String result=valneRen.game.comUI.CommandList.run("buildlevel",buildLevelUP_MainIdx==2?3:2);
		if(result.endsWith("2")){
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("buildlevel");
			
			if(mainIdx==0){
				SetIsCreate(1);
				String resultTip = canLevelBuild(Fief.getBuildType(fiefIdx,buildIdx), Fief.getBuildLevels( fiefIdx, buildIdx));
				if(!resultTip.equals("yes")){
					InfoPanel.destroy("levelbuild");
					InfoPanel.destroy("levelbuild1");
					UtilAPI.initComTip(resultTip);
					return 0;
				}
				
				if(Fief.getBuildQueue(fiefIdx)<Fief.getBuildQueueMax(fiefIdx)){
					valneRen.game.comUI.CommandList.destroy("buildlevel", true);
				
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(807,"di_升级", null));
					buildUpdate(0, fiefId,Fief.getBuildPos(fiefIdx, buildIdx), Fief.getBuildType(fiefIdx, buildIdx));
					// Returns 1 rather than 0 after an upgrade request is sent, so the caller can
					// tell it apart from a plain exit.
					return 1;
				}else{
					
					//建造队列已满
					if(Fief.getBuildQueuePlusTime(fiefIdx, 0)>0){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(738,"di_提示5个队列", null));
					}else{
						usePropIntoStatus=1;
						String title = SentenceExtraction.getSentenceByTitle(2101,"di_使用徕役", null);
						buildstatus=20;
						UtilAPI.initComBigTip(title, 0);
					}
					
				}
			}else if(mainIdx==1){
				valneRen.game.comUI.CommandList.destroy("buildlevel", true);
				InfoPanel.destroy("levelbuild");
				InfoPanel.destroy("levelbuild1");
				return 0;
			}
		}else if(result.endsWith("1")){
			buildLevelUP_MainIdx=2;										//转入命令菜单
		}
		
		return -1;
	}
	//建造二级菜单
	static int runBuildPopupMenu(){
		// Index order matters: the checks below use cmdname[0] to cmdname[5] by position. The
		// upgrade entry does nothing here.
		String[] cmdname={"buildPop_level","buildPop_check","buildPop_create","buildPop_speed","buildPop_cancel","buildPop_return"};
		String result=valneRen.game.comUI.CommandList.run("buildPop",3);
		
		if(result.endsWith("2")){
			valneRen.game.comUI.CommandList.destroy("buildPop", true);
			String mainIdx=result.substring(0, result.length()-1);
			if(mainIdx.equals(cmdname[5])){			//返回
				return 0;
			}else if (mainIdx.equals(cmdname[0])) {
				//升级：此处不处理
			}else if(mainIdx.equals(cmdname[1])){	//查看
				UIHandler.isDrawAlph = true;
				initBuildCheck();
				buildstatus=3;
			}else if(mainIdx.equals(cmdname[2])){	//建造
				buildstatus=4;
				initBuildHouse();
				UIHandler.isDrawAlph = true;
			}else if(mainIdx.equals(cmdname[3])){	//加速
				UIHandler.isDrawAlph = true;
				buildstatus=5;
				initProp(0,4616);
				// The speed-up runs through the item screen for kind 0, request 4616, with
				// speed-up type 1.
				buildSpeedUpTimeType = 1;
			}else if(mainIdx.equals(cmdname[4])){	//取消操作
				UIHandler.isDrawAlph = true;
				buildstatus=6;
				// Command list type 10 opens the cancel screen in mode 1; every other type uses
				// mode 0.
				if(BUILD_COMMANDLIST_TYPE==10)
				initBuildCancle(1);
				else
				initBuildCancle(0);
			}
		}
		return -1;
	}
	//拆除确认提示框
	static int runBuildRemoveTip() {
		
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("removesure", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("removesure", valneRen.game.comUI.CommandList.getCmdNum("removesure")-1);
			BaseInput.clearState();
		}
		
		
		if(valneRen.game.comUI.CommandList.run("removesure",3).endsWith("2")){
			
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("removesure");
			if(mainIdx==0){
				
				if(buildRemoveStatus==0){
					valneRen.game.comUI.CommandList.destroy("removesure", true);
					// Removing by request sends operation 1 for the slot's position; removing by
					// item uses the building id instead.
					buildUpdate(1, fiefId,Fief.getBuildPos(fiefIdx, buildIdx), Fief.getBuildType(fiefIdx, buildIdx));
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(822,"di_联网尝试拆除", null));
					return 2;
				}else if(buildRemoveStatus==1){
					//使用拆除道具
					
					short[] removeItem=Item.getActItems(1);
					
					if(removeItem==null){
						initProp(1, 4621);
						return 1;
					}else{
						if(Depot.getAmount(removeItem[0])>0){
							valneRen.game.comUI.CommandList.destroy("removesure", true);
							buildCompleteRemove(fiefId,Fief.getBuildId(fiefIdx, buildIdx));
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(823,"di_联网拆除全部", null));
							return 2;
						}else{
							//没有道具，下次确认时进入道具界面
							buildRemoveStatus=2;
						}
					}
				}else if(buildRemoveStatus==2){
					//进入道具界面
					valneRen.game.comUI.CommandList.destroy("removesure", true);
					initProp(1,4621);
					return 1;
				}
			}else if(mainIdx==1){
				valneRen.game.comUI.CommandList.destroy("removesure", true);
				return 0;
			}
		}
		return -1;
	}


	
	/**
	 * Returns 0 when the UI is closed or "cancel" is chosen, 1 once a removal tip has been opened,
	 * and -1 while the list is still running.
	 */
	static int runBuildRemoveType() {
		int ret = 0;
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			// This key jumps the selection to the last command, the cancel entry, so it can be
			// confirmed directly.
			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				int max = CommandList.getCmdNum("removetype");
				CommandList.setSelectIdx("removetype", max - 1);
				BaseInput.clearState();
			}
			String result = CommandList.run("removetype", 3);

			// A result ending in "2" means the current command was confirmed.
			if (result.endsWith("2")) {
				{
					byte idx = CommandList.getSelectIdx("removetype");
					if (idx == 0) {// 免费拆除
						initBuildRemoveTip(0);

						return 1;
					} else if (idx == 1) {// 购买道具拆除
						initBuildRemoveTip(1);

						return 1;
					} else if (idx == 2) {// 取消行为

						return ret;
					}

				}

			}

		}
		return -1;
	}



	/**
	 * Two phases. While adjustsure is false the amount picker runs. Once an amount is accepted,
	 * the confirm tip runs. Returns 0 to leave, 1 after a request is sent or for AdjustType 3, and
	 * -1 otherwise.
	 */
	static int runBuildSoldierAdjust() {
		if (adjustsure) {
			int tipIDX = UtilAPI.runComTip();
			String command = UtilAPI.getNormalTipCmd(tipIDX);
			if (command.equals(UtilAPI.tipCommandSure)) {
				if (AdjustType == 0) {// 招募
					soldierRecruit(fiefId, Fief.getBuildPos(fiefIdx, buildIdx),
							AdjustSoldierType, AdjustNum, 0);
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(
											757,
											"di_联网正在招募",
											null));
					return 1;
				} else if (AdjustType == 1) {// 解散
					soldierDissolve(fiefId, AdjustSoldierType, AdjustNum);
					UtilAPI
					.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(
									790,
									"di_联网正在解散",
									null));
					return 1;
				} else if (AdjustType == 2) {// 急招
					soldierRecruit(fiefId, Fief.getBuildPos(fiefIdx, buildIdx),
							AdjustSoldierType, AdjustNum, 1);
					UtilAPI
					.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(
									757,
									"di_联网正在招募",
									null));
					return 1;
				} else if (AdjustType == 3) {
					// AdjustType 3 sends nothing and only reports completion.
					return 1;
				}
			} else if (command.equals(UtilAPI.tipCommandReturn)) {
				// Going back drops to the amount picker and keeps the chosen type.
				adjustsure = false;

			} else if (command.equals("allaverage")) {// 全部平均
				// -1 marks all-average mode and -2 marks idle-average mode. The average request
				// passes 1 or 0 for the same choice.
				SetAvervalue(-1);
				int type = 1;
				// Only normal recruit uses average type 0. Hurry and any other type fall back to
				// 1.
				if (AdjustType == 0) {
					type = 0;
				} else if (AdjustType == 2) {
					type = 1;
				}
				average_type = (byte) type;
				soldierAverageRecuit(fiefId, AdjustSoldierType, AdjustNum,
						1, type);
				adjustsure = false;
				UtilAPI
				.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(
								791,
								"di_联网平均招募",
								null));
			} else if (command.equals("idleaverge")) {// 空闲平均
				SetAvervalue(-2);// 表示空闲平均状态
				int type = 1;
				if (AdjustType == 0) {
					type = 0;
				} else if (AdjustType == 2) {
					type = 1;
				}
				average_type = (byte) type;
				soldierAverageRecuit(fiefId, AdjustSoldierType, AdjustNum,
						0, type);
				adjustsure = false;
				UtilAPI
				.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(
								791,
								"di_联网平均招募",
								null));
			}
			return -1;
		} else {
			long ret = CountryPanel.handleNumberAdjust();
			// -100 means the picker was cancelled. Other negative values keep it running.
			if (ret == -100) {
				return 0;
			} else if (ret >= 0) {
				adjustsure = true;
				AdjustNum = (int) ret;

				if (AdjustType == 0) {// 招募
					UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(792,
							"re_提示招募兵种", new String[][] { { "数量", AdjustNum + ""
									, },
									{
											"兵种名",
											Soldier
													.getName(AdjustSoldierType)
									}, }),
									new String[] { UtilAPI.tipCommandSure,
											"allaverage", "idleaverge", UtilAPI.tipCommandReturn },
									new short[] { 3265,
											3270,// 全部平均招募
											3263,// 空闲士兵平均招募
											UtilAPI.tipCommandReturnRes[0] },
									new String[] {
											SentenceExtraction.getSentenceByTitle(793,
													"di_提示普通招募", null),
											SentenceExtraction.getSentenceByTitle(794,
													"di_提示全部平均", null),
											SentenceExtraction.getSentenceByTitle(795,
													"di_提示空闲平均", null),
											SentenceExtraction.getSentenceByTitle(167,
													"di_按钮返回", null), },
									0);
				} else if (AdjustType == 1) {// 解散
					// A dismissal can never exceed AdjustMax, even if the picker returned more.
					if (AdjustNum > AdjustMax)
						AdjustNum = AdjustMax;

					UtilAPI.initComBigTip(SentenceExtraction
							.getSentenceByTitle(796, "re_提示确定解散",
									new String[][] { { "数量", AdjustNum + "", },
											{ "兵种名",
													Soldier
															.getName(AdjustSoldierType) }, }), 0);
					
					// Preselects the second button of the confirm tip.
					CommandList.setSelectIdx(UtilAPI.tipCmdListName,1);
				} else if (AdjustType == 2) {// 急招
					UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(797,
							"re_提示确定急招", new String[][] { { "数量", AdjustNum + "" },
									{ "兵种名", Soldier.getName(AdjustSoldierType)+ "" }, }),
									new String[] { UtilAPI.tipCommandSure,
											"allaverage", "idleaverge", UtilAPI.tipCommandReturn },
									new short[] { 3265,
											3270,// 全部平均招募
											3263,// 空闲士兵平均招募
											UtilAPI.tipCommandReturnRes[0] },
									new String[] {
											SentenceExtraction.getSentenceByTitle(798,
													"di_普通急招", null),
											SentenceExtraction.getSentenceByTitle(794,
													"di_提示全部平均", null),
											SentenceExtraction.getSentenceByTitle(795,
													"di_提示空闲平均", null),
											SentenceExtraction.getSentenceByTitle(167,
													"di_按钮返回", null), },
									0);
				} else if (AdjustType == 3) {

					return 1;
				}

			}

			return -1;
		}

	}
	/**
	 * Returns 0 to leave or when blocked by a warning, 1 for recruit, 2 for hurry, 3 for dismiss,
	 * and -1 while still running.
	 */
	static int runBuildSoldierDetail() {


		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			// Focus moves to the buttons when the panel hands it off, or when its scroll value
			// reaches the limit, so the last page cannot trap focus.
			if (InfoPanel.run("soldierdetail1", SoldierDetail_MainIdx == 0 ? 3
					: 2) == 2
					|| (InfoPanel.getPosInfo("soldierdetail1")[3] >= InfoPanel
					.getPosInfo("soldierdetail1")[7] && SoldierDetail_MainIdx == 0)) {
				SoldierDetail_MainIdx = 1;
				BaseInput.clearState();
			}
			// Up on the first button returns focus to the info panel.
			if (CommandList.getSelectIdx("kingIntro") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput
									.isSteadyKeyPressed(1))// 1表示是上键
					&& SoldierDetail_MainIdx == 1) {
				SoldierDetail_MainIdx = 0;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				SoldierDetail_MainIdx = 1;
				UtilAPI.initButtonSelect();
				CommandList
						.setSelectIdx("kingIntro", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				SoldierDetail_MainIdx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("kingIntro",
						CommandList
								.getCmdNum("kingIntro") - 1);
				BaseInput.clearState();
			}

			String res = CommandList.run("kingIntro",
					SoldierDetail_MainIdx == 1 ? 3 : 2);
			if (res.endsWith("2")) {
				{
					String name = res.substring(0, res.length() - 1);// 必须去掉最后一个2
					// The list is destroyed before any branch, so every confirmed choice leaves it
					// gone.
					CommandList.destroy("kingIntro",
														true);
					if (name.equals("kingIntro_recruit")) {// 训练
						// The building level is checked before the amount, so a low-level building
						// shows the level tip even when resources are short.
						if(Soldier.getTrainBuildingLevel(DetailSoldierId)>Fief.getBuildLevels(fiefIdx,buildIdx)){//招募当前兵种所需要的兵营等级
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(768,"di_提示兵营等级",null),1);
							return 0;
						}
						if (Soldier
								.getCanTrainSoldierAmount(DetailSoldierId, 0) > 0) {
							return 1;
						} else {// 提示人资不足哦
							UtilAPI
									.initColorArrayFontTip(SentenceExtraction
											.getSentenceByTitle(
													769,
													"di_提示人资不足", null), 1);
							return 0;
						}

					} else if (name
							.equals("kingIntro_hurry")) {// 急速训练
						if(Soldier.getTrainBuildingLevel(DetailSoldierId)>Fief.getBuildLevels(fiefIdx,buildIdx)){//招募当前兵种所需要的兵营等级
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(768,"di_提示兵营等级",null),1);
							return 0;
						}
						if (Soldier
								.getCanTrainSoldierAmount(DetailSoldierId, 0) > 0) {
							return 2;
						} else {// 提示人资不足哦
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(769,
											"di_提示人资不足", null));
							return 0;
						}

					} else if (name
							.equals("kingIntro_return")) {// 按钮返回
						return 0;
					} else if (name
							.equals("kingIntro_dismiss")) {
						return 3;
					}

				}

			}

		}
		return -1;
	}
	/**
	 * Returns 0 to leave, including when a tech is already at its max level, and -1 otherwise. The
	 * upgrade cost tip sets SchoolStatus 8, and the gold path sets 7.
	 */
	static int runBuildStudyDetail() {


		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("schoollevel", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("schoollevel", CommandList
						.getCmdNum("schoollevel") - 1);
				BaseInput.clearState();
			} else if (CommandList.getSelectIdx("schoollevel") == 0
					&& (BaseInput.isSingleKeyPressed(1) )) {
				StudyDetailMainIdx = 0;
				CommandList.setSelectIdx("schoollevel", CommandList
						.getCmdNum("schoollevel") - 1);
				BaseInput.clearState();
			}
			int res = InfoPanel
					.run(infoPanelBuildStudy, StudyDetailMainIdx == 0 ? 3
							: 2);
			if (StudyDetailMainIdx == 0 && res == 2) {
				StudyDetailMainIdx = 1;
				BaseInput.clearState();
			}

			String result = CommandList.run("schoollevel", StudyDetailMainIdx == 1 ? 3
					: 2);

			if (result.endsWith("2")) {
				{
					byte idx = CommandList.getSelectIdx("schoollevel");
					if (idx == 0) {// 升级
						if (Fief
								.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) >= Fief
								.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
							return 0;
						} else {
							int lv = Fief
									.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1;
							int coin = Fief.getTechtechStudyConsume_coins(
									StudeyItem_IDs[StudyItemList_Idx], lv);
							int food = Fief.getTechtechStudyConsume_foods(
									StudeyItem_IDs[StudyItemList_Idx], lv);
							int item = Fief.getTechtechStudyConsume_items(
									StudeyItem_IDs[StudyItemList_Idx], lv);
							// Only one cost is shown, checked in the order coins, items, then
							// food.
							if (coin > 0) {// 铜钱
								UtilAPI
								.initComBigTip(SentenceExtraction
										.getSentenceByTitle(
												2444,
												"re_提示升级铜钱消耗",
												new String[][] {
														{
																"科技名",
																Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
														{ "数量", coin + "" } }),
												0);
							} else if (item > 0) {// 玉石
								UtilAPI.initComBigTip(SentenceExtraction
										.getSentenceByTitle(
												2801,
												"re_提示升级玉石消耗",
												new String[][] {
														{
																"科技名",
																Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
														{ "数量", item + "" } }),
														0);
							} else {// 粮草
								UtilAPI
								.initComBigTip(SentenceExtraction
										.getSentenceByTitle(
												2443,
												"re_提示升级白银消耗",
												new String[][] {
														{
																"科技名",
																Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
														{ "数量", food + "" } }),
														0);
							}
							SchoolStatus = 8;
						}
					} else if (idx == 1) {// 研修
						int lv = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1;
						int coin = Fief.getTechtechStudyConsume_coins(
								StudeyItem_IDs[StudyItemList_Idx], lv);

						int food = Fief.getTechtechStudyConsume_foods(
								StudeyItem_IDs[StudyItemList_Idx], lv);
						int itemres;
						
						// 所需黄金数量向上取整
						itemres = food / 10 + (food % 10 > 0 ? 1 : 0);
						if (itemres==0) {//铜钱
							itemres = coin / 10000 + (coin % 10000 > 0 ? 1 : 0);
						}
						if (Player.getGold() >= itemres) {
							SchoolStatus = 7;
							UtilAPI.initComBigTip(SentenceExtraction
									.getSentenceByTitle(811,
											"re_提示升级消耗", new String[][] {
											{ "科技名",
													Fief
															.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
															{ "数量", itemres + "" } }), 0);
						} else {
							// Without enough gold the recharge screen opens instead of the tip.
							TopShow.initSystemRecharge(PageMain.getStatus(), SentenceExtraction.getSentenceByTitle(215,
									"di_提示没有黄金", null));// 进入充值界面
						}
					} else if (idx == 2) {
						return 0;
					}

				}

			}

		}
		return -1;
	}

	/**
	 * buildIdx carries encoded results. -1 returns 2. A value equal to the build type count closes
	 * the UI and returns 3. Values of 10000 and up select tab buildIdx-10000. Values of -100 and
	 * below decode as -buildIdx-100; for example, -103 becomes 3. Both decoded cases return 1, and
	 * any other value returns 0.
	 */
	static int runBuildTab() {
		int ret = 0;
		int[] types = Fief.isBuildRemove();
		// Negative entries are skipped, so only non-negative types update the list.
		for (int i = 0; i < types.length; i++) {
			if (types[i] >= 0)
				ItemList.setItem("buildTabName", types[i], 30);
		}
		buildIdx = ItemList.runItemList("buildTabName", 3);
		if (buildIdx == -1) {
			return 2;
		} else {
			if (buildIdx == Fief.getBuildTypes()[fiefIdx].length) {// 表示关闭UI
				return 3;
			} else {// 其他一些情况，主要是标签页面
				if (buildIdx >= 10000) {
					buildIdx = buildIdx - 10000;
					choosedBuildTab();
					return 1;
				} else if (buildIdx <= -100) {
					buildIdx = -buildIdx - 100;
					return 1;
				} else {
					return ret;
				}
			}

		}
	}
	/**
	 * Returns 1 or 0 only from the view and adjust states. The recharge state always returns -1
	 * and, when it ends, returns to the adjust state with its data reloaded.
	 */
	public static int runBuy() {
		if (BUYSTATUS == 0) {// 道具数量展示
			if(runPropDesc()==0){
				return 0;
			}
		} else if (BUYSTATUS == 2) {// 调整状态
			int ret=runBuyAdjust();
			if(ret==1){
				return 1;
			}else if(ret==0){
				return 0;
			}else if(ret==2){//2表示进入充值
			BUYSTATUS=4;
			Recharge.init();
			}
		}else if(BUYSTATUS==4){
			int ret=Recharge.run();
			if(ret==0){// 充值结束后回到调整状态
				BUYSTATUS=2;
				initBuyAdjust();
				initBuyAdjustData();
			}
		}
		return -1;
	}
	public static boolean isChoiceBuy = false;

	static int runBuyAdjust() {
		if (!buy_isSure) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() >= 0)
					UtilAPI.setIsTip(false);
				return -1;
			}
			
			if (UIHandler.runNewSUIReturn() == 0)
				return 0;

			String iText = BaseInput.getText("buyadjust");
			// Typed text is taken only when it is non-empty, differs from the current amount and
			// is all digits. It is then clamped to 1..100, so "250" becomes 100 and "0" becomes 1.
			if (!iText.equals("") && !iText.equals(adjustValue+"")) {
				if (BaseUtil.isDigital(iText)) {
					adjust_textVal = iText;
					long buyValue = BaseUtil.longValue(adjust_textVal);
					if (buyValue < 1)
						adjustValue = 1;
					else if (buyValue > 100)
						adjustValue = 100;
					else
						adjustValue = (int) buyValue;
					
					// The input buffer is cleared once it is read, so the same text is not parsed
					// again on the next frame.
					BaseInput.clearText("buyadjust");
				}
			}

			if (BaseInput.isPointerAction(1, UtilAPI.ComSecondUI_X + 5, loadingBtn[1], BOX_W, loadingBtn[3])||BaseInput.isPointerAction(8, UtilAPI.ComSecondUI_X + 5, loadingBtn[1], BOX_W, loadingBtn[3])) {
				// The pointer offset inside the bar maps in proportion onto 0..adjustMax,
				// multiplying before dividing so integer division keeps precision. For example, a
				// 200 px bar, adjustMax 50 and an offset of 100 give 25. A press left of the bar
				// gives 0, and one past its end gives adjustMax.
				int buyValue = BaseInput.getPointX() - loadingBtn[0];
				if (buyValue > 0 && buyValue < loadingBtn[2])
					adjustValue = buyValue * adjustMax / loadingBtn[2];
				else if (buyValue <= 0)
					adjustValue = 0;
				else if (buyValue >= loadingBtn[2])
					adjustValue = adjustMax;
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("buyadjust", 1);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("buyadjust", valneRen.game.comUI.CommandList.getCmdNum("buyadjust")-1);
				BaseInput.clearState();
			} else {
				if (BaseInput.isSingleKeyPressed(4)||BaseInput.isSteadyKeyPressed(4)) {
					// Keys step the amount but never below 1 or above adjustMax.
					if (adjustValue > 1)
						adjustValue--;
				} else if (BaseInput.isSingleKeyPressed(8)||BaseInput.isSteadyKeyPressed(8)) {
					if (adjustValue < adjustMax)
						adjustValue++;
				}

				// Focus may return to the info panel only when its content is longer than its
				// visible area. Otherwise focus is forced onto the commands.
				boolean isMoved = (InfoPanel.getPosInfo("buyadjust")[7] > InfoPanel.getPosInfo("buyadjust")[3]) ? true : false;
				if (InfoPanel.run("buyadjust", Propbuy_MainIdx == 0 ? 3 : 2) == 2 || !isMoved)
					Propbuy_MainIdx = 1;

				if (Propbuy_MainIdx == 1 && valneRen.game.comUI.CommandList.getSelectIdx("buyadjust") == 0 && BaseInput.isSingleKeyPressed(1) && isMoved) {
					Propbuy_MainIdx = 0;
					BaseInput.clearState();
					return -1;
				}
				
				String rString = valneRen.game.comUI.CommandList.run("buyadjust", Propbuy_MainIdx == 1 ? 3 : 2);
				
				// A result ending in 2 acts on the selected command, and one ending in 1 only
				// takes focus.
				if( rString.endsWith("2") ){
					Propbuy_MainIdx = 1;
					
					byte selectNum = valneRen.game.comUI.CommandList.getSelectIdx("buyadjust");
					if (selectNum == 0) {
						UIHandler.isDrawAlph = true;
						BaseInput.showText("buyadjust", SentenceExtraction.getSentenceByTitle(865, "di_\u6807\u9898\u8d2d\u4e70\u6570\u91cf", null), adjustValue + "", 0, 0, 10, 1, false);
					} else if (selectNum == 1) {
						// From the next frame on, this method runs runBuyType until that returns
						// 0, which resets this flag, or 1.
						buy_isSure = true;
						initBuyType();
					} else if (selectNum == 2) {
						return 2;
					} else if (selectNum == 3) {
						valneRen.game.comUI.CommandList.destroy("buyadjust", true);
						return 0;
					}
				} else if (rString.endsWith("1")) {
					Propbuy_MainIdx = 1;
				}
			}
		} else if (buy_isSure) {
			int campState = runBuyType();
			if (campState == 0) {
				buy_isSure = false;
			} else if (campState == 1) {
				return 1;
			}
		}
		// Returns 0 to close, 1 after the purchase is sent, 2 for command 2 and -1 to stay open.
		return -1;
	}

	public static int runBuyType() {
		if (isBuyUse) {
			// While the confirm tip is open, 0 sends the purchase and returns 1, and 1 returns 0
			// to the amount screen.
			int state = UtilAPI.runComTip();

			if (state == 0) {
				setBuyMallReturn(0);
				valneRen.gameHD.MallNew.reqBuyGood(GoodIds[0], adjustValue, buyType);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(874, "di_\u8054\u7f51\u8d2d\u4e70\u9053\u5177", null));
				return 1;
			} else if (state == 1)
				return 0;
			return -1;
		}

		// This is true only on a frame where an option was picked and could be paid for.
		isChoiceBuy = false;
		
		String rString = UIHandler.runStrComPop();

		if( rString.endsWith("2") ){
			isChoiceBuy = true;
			// The trailing status digit is stripped to get the option key.
			rString = rString.substring(0, rString.length()-1);
			if (rString.equals("buytype_gold")) {
				// The total is adjustValue times the unit price in int arithmetic, so 5 items at
				// 20 cost 100. Too little gold shows a tip and returns 0, which takes the flow
				// back to the amount screen.
				if (Player.getGold() < adjustValue * PriceGolds[0]) {
					isChoiceBuy = false;
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(215, "di_\u63d0\u793a\u6ca1\u6709\u9ec4\u91d1", null), 1);
					return 0;
				}
				isBuyUse = true;
				buyType = 0;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(875, "re_\u63d0\u793a\u8d2d\u4e70\u603b\u4ef7", new String[][]{ {"\u6570\u91cf", adjustValue + ""}, { "\u9053\u5177\u540d", Item.getName(buyGoodId) + ""},{ "\u6570\u91cf1", adjustValue * PriceGolds[0] + ""} }), 0);
			} else if (rString.equals("buytype_silver")) {
				if (Player.getSilver() < adjustValue * PriceSilvers[0]) {
					isChoiceBuy = false;
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(876, "di_\u63d0\u793a\u767d\u94f6\u4e0d\u8db3", null), 1);
					return 0;
				}
				isBuyUse = true;
				buyType = 1;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(877, "re_\u8d2d\u4e70\u603b\u4ef71", new String[][]{ {"\u6570\u91cf", adjustValue + ""}, { "\u9053\u5177\u540d", Item.getName(buyGoodId) + ""},{ "\u6570\u91cf1", adjustValue * PriceSilvers[0] + ""} }), 0);
			} else if (rString.equals("buytype_Return")) {
				UIHandler.destroyComPop();
				return 0;
			}
		}
		return -1;
	}

	/**
	 * 检测是否空闲学校
	 */
	static int runCheckAllSchool() {
		int LastId = studyTachId;
		studyTachId = -1;
		for (int i = 0; i < StudeyItem_IDs.length; i++) {
			// 需来自本城寨的研究
			if (Fief.getTechStatus(StudeyItem_IDs[i]) == 0  && Fief.getTechTrainFiefID(StudeyItem_IDs[i]) == fiefId) {
				studyTachId = StudeyItem_IDs[i];
				break;
			}
		}
		// The view is rebuilt only when the running research changes between calls, not on every
		// frame.
		if (LastId != studyTachId)
			if (studyTachId >= 0)
				initCheckSchoolLeveling();
			else
				initCheckSchool();
		return runCheckSchool();
	}
	
	static int runCheckMilitary() {

		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		RecruitQueue_State = Fief.getBarrackStatus(fiefIdx, buildIdx);
		int saveListItem = ItemList.getItemNum("soldierque");
		Recruiting_IDx = -1;

		int soldierCurrentNum = saveListItem;
		// With no status array, the screen falls back to choosing a unit kind.
		if (RecruitQueue_State != null) {
			soldierCurrentNum = 0;
			// Entries equal to 1 are counted as queued. The last entry equal to 0 or 3 becomes
			// Recruiting_IDx, which stays -1 when there is none.
			for (int i = 0; i < RecruitQueue_State.length; i++) {
				if (RecruitQueue_State[i] == 1) 
					soldierCurrentNum++;
				else if (RecruitQueue_State[i] == 0 || RecruitQueue_State[i] == 3)
					Recruiting_IDx = i;
			}
			
			// The queue list is rebuilt only when the count changes, so it is not cleared and
			// refilled on every frame.
			if (soldierCurrentNum != saveListItem) {
				ItemList.delAllItem("soldierque");
				for (int i = 0; i < soldierCurrentNum; i++) 
					ItemList.addItem("soldierque", 22);
			}
		} else {
			initMilitaryKind();
			MiliStatus = 0;
		}

		boolean isAction = false;
		int campState = UtilAPI.runButtonSelect();
		
		if (campState == 0) {
			if (BaseInput.isSingleKeyPressed(262144)) {
				recruiting_maindix = 1;
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("recruiting", valneRen.game.comUI.CommandList.getCmdNum("recruiting")-1);
				BaseInput.clearState();
			}

			byte selectIndex = valneRen.game.comUI.CommandList.getSelectIdx("recruiting");
			// Keys move focus from the commands into the queue list only when the queue is not
			// empty.
			if (soldierCurrentNum != 0 && recruiting_maindix == 1) {
				if (selectIndex == 1 && (BaseInput.isSingleKeyPressed(2)||BaseInput.isSteadyKeyPressed(2))) {
					recruiting_maindix = 0;
					BaseInput.clearState();
				} else if (selectIndex == 2 && (BaseInput.isSingleKeyPressed(1)||BaseInput.isSteadyKeyPressed(1))) {
					recruiting_maindix = 0;
					BaseInput.clearState();
				}
			}

			String rString = valneRen.game.comUI.CommandList.run("recruiting", recruiting_maindix == 1 ? 3 : 2);
			
			if( rString.endsWith("2") ){
				isAction = true;
			} else if (rString.endsWith("1")) {
				recruiting_maindix = 1;
				return -1;
			}

			// The same packed result as the study list is used here. -1 hands focus to command 1,
			// and a value equal to the queue length hands it to command 2.
			int value = ItemList.runItemList("soldierque", recruiting_maindix == 0 ? 3 : 2);
			if (recruiting_maindix == 0 && soldierCurrentNum<=0) 
				recruiting_maindix = 1;
			else if (value >= 10000) 
				isAction = true;
			else if (value <= -100)
				recruiting_maindix = 0;
			else if (value == -1) {
				recruiting_maindix = 1;
				valneRen.game.comUI.CommandList.setSelectIdx("recruiting", 1);
				BaseInput.clearState();
			} else if(value == soldierCurrentNum && soldierCurrentNum>0) {
				recruiting_maindix = 1;
				valneRen.game.comUI.CommandList.setSelectIdx("recruiting", 2);
				BaseInput.clearState();
			}
		}

		if (campState == 2 || isAction) {
			if (recruiting_maindix == 0) {
				initMilitaryCancel(SentenceExtraction.getSentenceByTitle(758, "di_\u63d0\u793a\u7b49\u5f85\u62db\u52df", null), 1);
				MiliStatus = 8;
			} else if (recruiting_maindix == 1) {
				byte selectIndex = valneRen.game.comUI.CommandList.getSelectIdx("recruiting");
				if (selectIndex == 0) {
					// The status is read again here. A value of 3 at the recruiting entry shows a
					// tip instead of opening the prop chooser.
					if (Recruiting_IDx >= 0 && Fief.getBarrackStatus(fiefIdx, buildIdx)[Recruiting_IDx] == 3)
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(759, "di_\u63d0\u793a\u4eba\u53e3\u5df2\u6ee1", null), 1);
					else if (Recruiting_IDx >= 0) {
						initProp(6, 4672);
						MiliStatus = 4;
						// This records that the prop chooser was opened from the barracks. The
						// school uses 0, and runChooseProp resets it to -1 when the chooser is
						// left.
						buildSpeedUpTimeType = 2L;
					} else
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(760, "di_\u63d0\u793a\u6b63\u62db\u5175\u79cd", null), 1);
				} else if (selectIndex == 1) {
					if (Recruiting_IDx >= 0) {
						initMilitaryCancel(SentenceExtraction.getSentenceByTitle(761, "di_\u63d0\u793a\u53d6\u6d88\u62db\u52df", null), 0);
						MiliStatus = 8;
					} else
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(760, "di_\u63d0\u793a\u6b63\u62db\u5175\u79cd", null), 1);
				} else if (selectIndex == 2) {
					initMilitaryKind();
					MiliStatus = 0;
				} else if (selectIndex == 3)
					return 0;
			}

		}
		return -1;
	}
	static int runCheckSchool() {
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		boolean isAction = false;
		int campState = UtilAPI.runButtonSelect();
		// 按钮点击
		if (campState == 0) {
			if (BaseInput.isPointerAction(1, button_studyreturn[0],
					button_studyreturn[1], button_studyreturn[2],
					button_studyreturn[3])) {
				Study_MainIdx = 3;
				UtilAPI.initButtonSelect(button_studyreturn[0],
						button_studyreturn[1], button_studyreturn[2],
						button_studyreturn[3]);
			} else if (BaseInput.isPointerAction(1, button_studyLevel[0],
					button_studyLevel[1], button_studyLevel[2],
					button_studyLevel[3])) {
				Study_MainIdx = 0;
				UtilAPI.initButtonSelect(button_studyLevel[0],
						button_studyLevel[1], button_studyLevel[2],
						button_studyLevel[3]);
			} else if (BaseInput.isPointerAction(1, button_studyRemove[0],
					button_studyRemove[1], button_studyRemove[2],
					button_studyRemove[3])) {
				Study_MainIdx = 1;
				UtilAPI.initButtonSelect(button_studyRemove[0],
						button_studyRemove[1], button_studyRemove[2],
						button_studyRemove[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				Study_MainIdx = 3;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else {
				// Keys move between buttons only while focus is outside the study list (index 2).
				// The order is 0 level, 1 remove, 2 list and 3 return.
				if (Study_MainIdx != 2) {
					if (BaseInput.isSingleKeyPressed(2)) {
						if (Study_MainIdx < 3)
							Study_MainIdx++;
					} else if (BaseInput.isSingleKeyPressed(1)) {
						if (Study_MainIdx > 0)
							Study_MainIdx--;
					} else if (BaseInput
							.isSingleKeyPressed(65536)) {
						isAction = true;
					}
					BaseInput.clearKeyEvent();
				}
				StudyItemList_Idx = valneRen.gameHD.comUI.ItemList.runItemList("itemlist_study");
				// The item list packs its result into one int. 10000 plus an index means the entry
				// was activated, and -100 minus an index means focus entered the list, so -103 is
				// entry 3. A value equal to the entry count moves focus past the last entry, and
				// -1 moves it out above the first.
				if (StudyItemList_Idx >= 10000) {
					StudyItemList_Idx -= 10000;
					isAction = true;
				} else if (StudyItemList_Idx <= -100) {
					Study_MainIdx = 2;
					// This decodes the index of the focused entry, so -103 becomes 3.
					StudyItemList_Idx = -StudyItemList_Idx - 100;
				} else if (StudyItemList_Idx == StudeyItem_IDs.length) {
					Study_MainIdx = 3;
				} else if (StudyItemList_Idx == -1) {
					StudyItemList_Idx = 0;
					Study_MainIdx = 1;
				}
			}
		}

		if (campState == 2 || isAction)
			if (Study_MainIdx == 2) {
				// While a research is running, choosing a list entry only shows a tip.
				if (studyTachId >= 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(801, "di_\u63d0\u793a\u540c\u65f6\u79d1\u6280", null), 1);
				} else {
					int curTechLevel = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]);
					int maxTechLevel = Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx]);
					if (curTechLevel >= maxTechLevel){
						SchoolStatus = 5;
						initBuildStudyDetail();
					}
					else {
						SchoolStatus = 5;
						initBuildStudyDetail();
					}
				}
			} else if (Study_MainIdx == 0) {
				// With research running, the left button opens the prop chooser. Otherwise it
				// upgrades the building unless it is already at its maximum level.
				if (studyTachId >= 0) {
					initProp(0, 4619); 
					buildSpeedUpTimeType = 0; 
					SchoolStatus = 4;
				} else {
					int buildMaxLevel = Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx));
					if (buildMaxLevel == Fief.getBuildLevels(fiefIdx, buildIdx)) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(812, "di_\u63d0\u793a\u5efa\u7b51\u6ee1\u7ea7", null), 1);
						return -1;
					}
					SchoolStatus = 1;
					initBuildLevelBuild();
				}
			} else if (Study_MainIdx == 1) {
				// With research running, this button asks to cancel it. Otherwise it opens
				// building removal.
				if (studyTachId >= 0) {
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(803, "di_\u63d0\u793a\u53d6\u6d88\u79d1\u6280", null),  0);
					SchoolStatus = 6;
				} else {
					SchoolStatus = 2;
					initBuildRemoveType();
				}
			} else if (Study_MainIdx == 3) {
				return 0;
			}

		return -1;
	}

	static int runChooseProp() {
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		boolean isAction = false;
		int campState = UtilAPI.runButtonSelect();
		// 按钮点击
		if (campState == 0) {
			// 点击返回按钮
			if (BaseInput.isPointerAction(1, UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]- UtilAPI.getButtonWidth(40), UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40), UtilAPI.getButtonWidth(40),UtilAPI.getButtonHeight(40))) {
				Prop_MainIdx = 1;
				UtilAPI.initButtonSelect(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40), UtilAPI.getButtonWidth(40),UtilAPI.getButtonHeight(40));
			}
			// 键盘相关
			else {
				if (BaseInput.isSingleKeyPressed(262144)) {
					Prop_MainIdx = 1;
					UtilAPI.initButtonSelect();
					BaseInput.clearState();
				}

				if (Prop_MainIdx == 1) {
					if (BaseInput.isSingleKeyPressed(65536)) {
						BaseInput.clearState();
						isAction = true;
					} else if (BaseInput.isSingleKeyPressed(1)) {
						Prop_MainIdx = 0;
					}

					if (BaseInput.isSingleKeyPressed(2)) {}

					BaseInput.clearKeyEvent();
				}
				// 道具选择
				PropIdx = ItemList.runItemList("chooseprop", 3);
				// The count is checked first, so moving past the last prop hands focus to the
				// return button.
				if (PropIdx == ItemList.getItemNum("chooseprop") && Prop_MainIdx == 0) {
					Prop_MainIdx = 1;
				} else if (PropIdx >= 10000) {
					PropIdx = PropIdx - 10000;
					isAction = true;
				} else if (PropIdx <= -100) {
					PropIdx = -PropIdx - 100;
					Prop_MainIdx = 0;
				} else if (PropIdx == -1) {
					PropIdx = 0;
				}
			}
		}

		if (campState == 2 || isAction)
			if (Prop_MainIdx == 0) {
				// This chooses the highlighted prop, at index PropIdx, and opens its pop menu.
				PropStatus = PropStatus_PropUp;
				initPropPopMenu();
			} else if (Prop_MainIdx == 1) {
				buildSpeedUpTimeType = -1;
				return 0;
			}
		return -1;
	}
	/**
	 * Build state machine: 0 checks, 1 builds, 2 picks what to remove, 3 picks the removal level,
	 * 4 counts down the removal. It returns 0 to tell the caller to stop, and -1 to keep calling
	 * it each frame.
	 */
	public static int runComBuild(){
		if(comBuildStatus == COMBUILDSTATUS_CHECK){
			// 程序性检查是否可以建设，可以建设 切换进度条
			return runBuildCheck();
		}else if(comBuildStatus == COMBUILDSTATUS_LEVEL){
			// 建设
			int r = runBuildLevelBuild();
			// A result of 0 from any sub-step sends the flow back to state 0. The check is
			// re-initialised first so it does not reuse old state.
			if(r == 0){
				// 重新运行检查
				comBuildStatus = COMBUILDSTATUS_CHECK;
				initCheckComBuild();
			}else if(r == 1){
				return 0;
			}
		}else if(comBuildStatus == COMBUILDSTATUS_REMOVETYPE){
			// 拆除选择类型
			int r = runBuildRemoveType();
			if(r == 0){
				// 重新运行检查
				comBuildStatus = COMBUILDSTATUS_CHECK;
				initCheckComBuild();
			}else if(r == 1){
				// 选择完成，进入选择拆除级别
				comBuildStatus = COMBUILDSTATUS_REMOVE;
			}
		}else if(comBuildStatus == COMBUILDSTATUS_REMOVE){
			// 选择拆除级别
			int r = runBuildRemoveTip();
			// Backing out of the level choice returns to the type choice, not to the start, and
			// re-initialises that list.
			if(r == 0){
				// 重新选择拆除类型
				comBuildStatus = COMBUILDSTATUS_REMOVETYPE;
				initBuildRemoveType();
			}else if(r == 1){
				// 选择拆除级别完成，进度条逻辑
				comBuildStatus = COMBUILDSTATUS_PROP;
			}else if(r == 2){
				return 0;
			}
		}else if(comBuildStatus == COMBUILDSTATUS_PROP){
			// 拆除建筑倒计时
			int r = runProp();
			if(r == 0){
				// 倒计时完成，重新开始检查
				comBuildStatus = COMBUILDSTATUS_CHECK;
				initCheckComBuild();
			}else if(r == 1){
				// 正在拆除，倒计时中...
				return 0;
			}
		}
		return -1;
	}
	static int runEmploy(){
		if(employstatus == employstatus_normal){
			if(IsEM_Refresh_Check){
				// While any confirm tip is open, only that tip runs and the method returns -1. The
				// rest of the panel gets no input until the tip closes.
				int idx = UtilAPI.runComTip();
				if(idx == 0){
					// 是否有足够白银
					if(Player.getSilver() >= EM_Refresh_need[EmployLvSelIdx]){
						UtilAPI.setIsTip(false);
						reqEmployCtr(EM_TYPE_REFRESH, EM_LV[EmployLvSelIdx], fiefId, 0);
						IsEM_Refresh_Check = false;
					}else{
						UtilAPI.setIsTip(false);
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(876, "di_提示白银不足", null),1);
						IsEM_Refresh_Check = false;
					}
				}else if(idx == 1){
					// 取消刷新
					IsEM_Refresh_Check = false;
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if(IsEM_Hire_Check){
				int idx = UtilAPI.runComTip();
				if(idx == 0){
					// 雇佣
					UtilAPI.setIsTip(false);
					
					// Hire candidates are shown 3 per page, so the flat index is (page-1)*3 +
					// slot. For example, page 2, slot 1 gives index 4. The bounds check drops a
					// click that points past the list.
					if(em_hire_checkidx >= 0 && ((em_curpage-1)*3+em_hire_checkidx) < EM_LeaderID[EmployLvSelIdx].length ){
						reqEmployCtr(EM_TYPE_HIRE, EM_LV[EmployLvSelIdx], fiefId, EM_LeaderID[EmployLvSelIdx][(em_curpage-1)*3+em_hire_checkidx]);
					}
					IsEM_Hire_Check = false;
				}else if(idx == 1){
					// 取消雇佣
					IsEM_Hire_Check = false;
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if(IsEM_Fire_Check){
				int idx = UtilAPI.runComTip();
				if(idx == 0){
					// 解雇
					UtilAPI.setIsTip(false);
					// The fired index comes from the manager list and is checked again here,
					// because the hired list may have been replaced by a newer reply.
					if(Em_fire_check_idx >= 0 && Em_fire_check_idx < EM_Hired_ID.length){
						reqEmployCtr(EM_TYPE_FIRE, (byte)-1, fiefId, EM_Hired_ID[Em_fire_check_idx]);
					}
					IsEM_Fire_Check = false;
				}else if(idx == 1){
					// 取消解雇
					IsEM_Fire_Check = false;
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if(UtilAPI.isTip ){
				if(UtilAPI.runComTip() >= 0){
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			// close按钮响应
			if(valneRen.gameHD.UtilAPI.runCloseButton() == 0){
				return 0;
			}
			// 政务说明
			int indx = valneRen.gameHD.comUI.CommandList.run("CMDEmploy");
			if(indx == 0){
				return 0;
			}else if(indx == 1){
				// The intro text is cached in slot 15. If it is missing, this only requests it and
				// shows a loading tip, so the user must press again once it arrives.
				if(UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[15] != null){
					UIHandler.initIllu(UIHandler.DrenationInfo[15], (short)10623, null, 0);
					employstatus = employstatus_intro;
				}else{
					UIHandler.reqDrenationInfo((byte)15);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1459, "di_联网信息加载", null));
				}
			}
			// 点页签功能响应
			LablePanel.run("EmployLableName", 3);
			int idx = LablePanel.getSelectIdx("EmployLableName");
			// A tab change spends its frame on initialising the new tab. The tab only runs from
			// the next frame.
			if(idx >= 0 && idx != employLableIdx){
				// 初始化选卡
				employLableIdx = idx;
				if(employLableIdx == 0)initEmployHire();
				else if(employLableIdx == 1) initEmployManager();
			}else{
				if(employLableIdx == 0)runEmployHire();
				else if(employLableIdx == 1)runEmployManager();
			}
		}else if(employstatus == employstatus_intro){
			// 说明中
			if(UIHandler.runIllu() == 0){
				employstatus = employstatus_normal;
			}
		}
		return -1;
	}
	static int runEmployHire(){
		EmployLvSelIdx = valneRen.gameHD.comUI.ItemList.runItemList("E_Left_ListCmd");
		// The list encodes events in its return value. Values of 10000 and up mean the entry was
		// chosen (10002 gives entry 2) and the hire list reloads at page 1. Values of -100 and
		// below mean focus moved (-102 gives entry 2).
		if(EmployLvSelIdx >= 10000 ){
			EmployLvSelIdx = EmployLvSelIdx - 10000;
			Refresh_HireList(1);
		}else if(EmployLvSelIdx <= -100){
			EmployLvSelIdx = -EmployLvSelIdx-100;
		}
		// 刷新与翻页按钮
		int cmd = valneRen.gameHD.comUI.CommandList.run("E_Right_Refresh_CMD");
		if(cmd >= 0){
			if(cmd == 0){
				// 刷新
				IsEM_Refresh_Check = true;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2643, "re_提示花费白银刷新", new String[][]{{"白银" , ""+EM_Refresh_need[EmployLvSelIdx]}}),0);
			}else if(cmd == 1){
				// 上页
				if(em_curpage <= 1){
					em_curpage = 1;
				}else{
					em_curpage--;
					Refresh_HireList(em_curpage);
				}
			}else if(cmd == 3){
				// 下页
				if(em_curpage >= em_totalpage){
					em_curpage = em_totalpage;
				}else {
					em_curpage++;
					Refresh_HireList(em_curpage);
				}
			}
		}
		// 雇佣
		int indx = valneRen.gameHD.comUI.CommandList.run("E_Right_CMD");
		if(indx >= 0){
			// 雇佣
			if(Player.getSilver() < EM_needsliver[EmployLvSelIdx]){
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(876, "di_提示白银不足", null), 1);
				return -1;
			}
			if(Role.getLevel() < EM_needlv[EmployLvSelIdx]){
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(922, "di_提示君主不足", null), 1);
				return -1;
			}
			IsEM_Hire_Check = true;
			em_hire_checkidx = (byte)indx;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2644, "re_提示雇佣部队花费", new String[][]{{"部队" , EM_Name[EmployLvSelIdx][indx+(em_curpage-1)*3][0]},{"白银" , ""+EM_needsliver[EmployLvSelIdx]}}),0);
		}
		// Info is requested again only after the cooldown for the selected level has been over for
		// more than 1000 ms, and only if no request is pending.
		if((BaseUtil.getCurTime() - EM_CDStartTime[EmployLvSelIdx] -EM_CDtime[EmployLvSelIdx] > 1000) && IsReqEmployInfo == false){
			reqEmployInfo(fiefId);
		}
		return -1;
	}
	static int runEmployManager(){
		int indx = valneRen.gameHD.comUI.CommandList.run("EM_UNEMPLOY");
		if(indx >= 0){
			// 解雇
			IsEM_Fire_Check = true;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2650, "re_提示解雇部队", new String[][]{{"部队" , EM_Hired_Name[indx][0]}}),0);
			Em_fire_check_idx = (byte)indx;
		}
		if(EM_Hired_ID == null || EM_Hired_ID.length <= 0) return -1;
		// One request covers every hired entry. The loop stops at the first entry whose cooldown
		// has ended, and skips the rest while a request is in flight.
		for(int i = EM_Hired_ID.length-1 ; i >= 0 ; i --){
			if((BaseUtil.getCurTime() - EM_Hired_CDTime[i] -EM_Hired_CDStartTime[i] < 1000) || IsReqEmployInfo) continue;
			reqEmployInfo(fiefId);
			return -1;
		}
		return -1;
	}
	public static int runComListChoose(){
		// Returns 0 to go back, 1 when a choice or the garrison is confirmed, and -1 to keep
		// running.
		int nextRun = -1;// end -1, return0 ...
		if(UIHandler.runNewSUIReturn() == 0){ return 0; }
		int button_ItemlistState = UtilAPI.runButtonSelect();
		boolean isEnter = false;
		boolean isReqItemList = false;
		if(button_ItemlistState == 0){
			// 按钮与按键响应
			if(BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3])) {
				ItemList_MainIDx = 4;
				UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144)){
				ItemList_MainIDx = 4;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}
			else if(isPage){
				// page
				if(BaseInput.isPointerAction(1, button_ItemlistUP[0], button_ItemlistUP[1], button_ItemlistUP[2], button_ItemlistUP[3])){
					// 上页
					if(!isReq) {
						ItemList_MainIDx = 1;
						UtilAPI.initButtonSelect();
					}
				}
				else if(BaseInput.isPointerAction(1, button_ItemlistDown[0], button_ItemlistDown[1], button_ItemlistDown[2], button_ItemlistDown[3])){
					// 下页
					if(!isReq) {
						ItemList_MainIDx = 2;
						UtilAPI.initButtonSelect();
					}
				}
				else if(BaseInput.isPointerAction(1, button_ItemlistPage[0], button_ItemlistPage[1], button_ItemlistPage[2], button_ItemlistPage[3])){
					// 页码
					ItemList_MainIDx = 3;
					UtilAPI.initButtonSelect();
				}
			}else if(ItemType == 1 && ItemValueType == 3 ){
				// 驻军确认按钮
				if(BaseInput.isPointerAction(1, button_ItemlistGarrison[0], button_ItemlistGarrison[1], button_ItemlistGarrison[2], button_ItemlistGarrison[3])){
					ItemList_MainIDx = 1;
					UtilAPI.initButtonSelect();
				}
			}
			
			if(ItemList_MainIDx != 0){
				if(BaseInput.isSingleKeyPressed(1)){
					// 扫滚上
					if(isPage) {
						ItemList_MainIDx--;
					}else if(ItemType == 1  && ItemValueType == 3 ){
						// Without page buttons, focus 2 and 3 have no control here, so moving up
						// from 3 lands on 1.
						if(ItemList_MainIDx == 3) ItemList_MainIDx = 1;
						else ItemList_MainIDx--;
					}else{
						ItemList_MainIDx = 0;
					}
					BaseInput.clearKeyEvent();
				}else if(BaseInput.isSingleKeyPressed(65536)){
					// 回车
					BaseInput.clearKeyEvent();
					isEnter = true;
				}else if(BaseInput.isSingleKeyPressed(2)){
					// 扫滚下
					if(isPage){
						if(ItemList_MainIDx < 4) ItemList_MainIDx++;
					}else if(ItemType == 1  && ItemValueType == 3 ){
						// Moving down from the garrison confirm skips the missing page controls
						// and goes straight to return.
						if(ItemList_MainIDx == 1) ItemList_MainIDx = 4;
					}
					BaseInput.clearKeyEvent();
				}
			}
			
			ItemListIDx = ItemList.runItemList("itemlist" , ItemList_MainIDx == 0 ? 3 : 2);
			if(ItemList.getItemNum("itemlist") != 0){
				if(ItemListIDx >= 10000){
					ItemListIDx = ItemListIDx -10000 ;
					ItemList_MainIDx = 0;
					isEnter = true;
					BaseInput.clearState();
				}else if(ItemListIDx == ItemList.getItemNum("itemlist")){
					ItemListIDx = ItemList.getItemNum("itemlist") -1;
					if(isPage) {
						ItemList_MainIDx = 1;
					}else if( ItemType == 1 && ItemValueType == 3){
						ItemList_MainIDx = 1;
					}else{
						ItemList_MainIDx = 4;
					}
				}else if(ItemListIDx == -1){
					ItemListIDx = 0;
				}else if(ItemListIDx <= -100){
					ItemListIDx = -ItemListIDx-100;
					ItemList_MainIDx = 0;
				}
			}else{
				if(ItemList_MainIDx == 0) ItemList_MainIDx = 4; 
			}
		}
		
		// 页码跳转
		String pageinput = BaseInput.getText("compage");
		int pageget = 0;
		// An empty, non-numeric or unchanged page entry sends no request. A new page is requested
		// only if it lies in 1..pageMax. Out-of-range input is cleared and ignored.
		if(pageinput.equals("") || !BaseUtil.isDigital(pageinput) || pageinput.equals(curPage+"")){
			pageget = 1;
		}else{
			pageget = BaseUtil.intValue(pageinput);
			BaseInput.clearText("compage");
			if(pageget >= 1 && pageget <= pageMax) {
				isReqItemList = true;
			}
		}
		
		if(isEnter || button_ItemlistState == 2){
			if(ItemList_MainIDx == 4){
				// 返回选卡
				BaseInput.clearState();
				return 0;
			}
			// 加载时，不接受回车操作
			if(isReq) return -1;
			// 功能实现
			if(ItemList_MainIDx == 0){
				if(ItemType == 1 && ItemValueType == 3){
					// 驻军
					if(longID[ItemListIDx] >= 0){
						longID[ItemListIDx] = -1;
					}else{
						// 上阵
						// 判断武将状态与兵力
						if(General.getStatus(0, General.getIdx(0, General_IDs[ItemListIDx])) != 0
								|| Army.getSoldierNum(General.getArmys(0, General.getIdx(0, General_IDs[ItemListIDx]))) < 0 ){
							longID[ItemListIDx] = -1;
						}else{
							int count = 0;
							for(int idx = 0 ; idx < longID.length ; idx ++) if(longID[idx] >= 0) count ++;
							// At most 5 generals can be marked at the same time. A sixth only
							// shows the limit tip.
							if(count < 5 ){
								longID[ItemListIDx] = General_IDs[ItemListIDx];
							}else{
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", null));
							}
						}
					}
				}else{
					BaseInput.clearState();
					return 1;
				}
			}else{
				if(isPage){
					if(ItemList_MainIDx == 1){
						// Paging past the first or last page returns without a request, and the
						// page text is left untouched.
						if(curPage <= 1){
							return -1;
						}else{
							curPage -- ;
							pageget = curPage;
							isReqItemList = true;
							BaseInput.clearText("compage");
						}
					}else if(ItemList_MainIDx == 2){
						if(curPage >= pageMax) return -1;
						else {
							curPage ++;
							pageget = curPage;
							isReqItemList = true;
							BaseInput.clearText("compage");
						}
					}else if(ItemList_MainIDx == 3){
						// 页码输入
						BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), ""+curPage, 0, 1, 5, 1, false);
						return -1;
					}
				}else if(ItemType == 1  && ItemValueType == 3){
					if(ItemList_MainIDx == 1){
						// 驻军完成
						BaseInput.clearState();
						return 1;
					}
				}
			}
			BaseInput.clearState();
		}
		
		// 根据列表类型请求对应页
		if(isReqItemList){
			if(ItemType == 3){
				// 驻军
				if(Expedition.GarrisonType == 0 ) reqGarrisonList(fiefId, pageget);
				else CityManager.reqCityGarrisonList(CityManager.cityId, null, pageget);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(102, "di_联网刷新中", null)); 
			}else if(ItemType == 0 ) {
				if(ItemValueType == 1){
					CityManager.SetFiefStyle(1);
					CityManager.reqCityFiefList(CityManager.cityId, CityManager.CityFief_cityname, pageget);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(386, "di_联网翻页中", null));
				}else if(ItemValueType == 4){
					Expedition.setFiefListExport(0);
					Expedition.reqCityFiefList(CityManager.City_Name, pageget);
					Expedition.cityfiefReqType = 0;
					isReq = true;
				}
			}else if(ItemType == 2 && ItemValueType == 3){
				// 迁封，联网请求城池列表
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(851, "di_联网迁封城池", null));
				fiefMoveAbleCitys(pageget);
			}
		}
		
		return nextRun;
	}

    static int runFiefState(){
        // Returns 0 to close the panel and -1 to keep it open.
        int temp = UIHandler.runNewSUIReturn();
        if (temp == 0){
            return 0;
        }
                int mainIdx = UtilAPI.runButtonSelect();
                int firstItmeY = UIHandler.NewSUIMainBakPos[4] + 10;
                int posY = FONT_H + firstItmeY;
                int cmdWidth = UtilAPI.getButtonWidth(8);
                // Right-aligns the button 10 px inside the panel. With x 0, width 400 and a button
                // 80 wide, cmdX is 310.
                int  cmdX = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - cmdWidth;
                int itemNum = Fief.getFiefStateFoodPlusNum() + Fief.getFiefStateCoinPlusNum();
                // index 0: build queue, then food plus items, then coin plus items
                long[] plustime = new long[itemNum + 1];
                plustime[0] = Fief.getBuildQueuePlusTime(fiefIdx, 0);
                for (int i = 0; i < Fief.getFiefStateFoodPlusNum(); i++) {
                    plustime[i + 1] = Fief.getFoodPlusTime(fiefIdx, i);
                }
                for (int i = 0; i < Fief.getFiefStateCoinPlusNum(); i++) {
                    plustime[Fief.getFiefStateFoodPlusNum() + 1 + i] = Fief.getCoinPlusTime(fiefIdx, i);
                }
                // The bound is inclusive because plustime holds itemNum + 1 entries. A row whose
                // time is above 0 gets a different icon resource from an idle one, and the row is
                // pushed back into the list either way.
                for (int i = 0; i <= itemNum; i++) {
                    if (plustime[i] > 0) {
                        valneRen.game.comUI.Command.resetShowRes("increaseopen" + i, 2579, 2579);
                        ItemList.setItem("fiefstate", i, fiefStatePanel);
                    } else {
                        valneRen.game.comUI.Command.resetShowRes("increaseopen" + i, 2566, 2566);
                        ItemList.setItem("fiefstate", i, fiefStatePanel);
                    }
                }


                if (mainIdx == 0) {
                    if (valneRen.game.comUI.CommandList.getSelectIdx("fiefstate")==1){
                        if (BaseInput.isSingleKeyPressed(1)){
                            ItemList.setFocus("fiefstate",0);
                        }

                    }

                    // The 1 << 18 key and a tap on the return area act alike: both consume input
                    // and stay open with focus set to 1.
                    if (BaseInput.isSingleKeyPressed(1 << 18)) {
                        UtilAPI.initButtonSelect();
                        FiefStatemainIdx = 1;
                        BaseInput.clearState();
                        return -1;
                    } else if (BaseInput.isPointerAction(1, fiefstate_returnpos[0], fiefstate_returnpos[1], fiefstate_returnpos[2], fiefstate_returnpos[3])) {
                        FiefStatemainIdx = 1;
                        UtilAPI.initButtonSelect();
                        BaseInput.clearState();
                        return -1;
                    }
                    byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("fiefstate");
                    // FiefStatemainIdx toggles focus: key 2 on the last command sets it to 1, and
                    // key 1 sets it back to 0. It also picks the mode passed to CommandList.run (3
                    // or 2).
                    if (FiefStatemainIdx == 0) {
                        if (selectIdx == valneRen.game.comUI.CommandList.getCmdNum("fiefstate") - 1 && BaseInput.isSingleKeyPressed(2)) {
                            FiefStatemainIdx = 1;
                            BaseInput.clearState();
                        }
                    } else if (FiefStatemainIdx == 1) {
                        if (BaseInput.isSingleKeyPressed(1)) {
                            FiefStatemainIdx = 0;
                            BaseInput.clearState();
                        }
                    }
                    String cmdStr = valneRen.game.comUI.CommandList.run("fiefstate", FiefStatemainIdx == 0 ? 3 : 2);
                    // A command string ending in "2" is acted on in this same frame as mainIdx 2.
                    // One ending in "1" only resets focus and stays.
                    if (cmdStr.endsWith("2")) {
                        mainIdx = 2;
                    } else if (cmdStr.endsWith("1")) {
                        FiefStatemainIdx= 0;
                        return -1;
                    }
                    int ItemListIdx = ItemList.runItemList("fiefstate", 3);
                    // A result of -100 or lower marks a press inside the list. It blocks the
                    // mainIdx 2 action for this frame and is cleared at the end of it.
                    if (ItemListIdx <= -100) {
                        isItemDown = true;
                    }
                    for (int i = 0; i <= itemNum; i++) {
                        int radioPosY = ItemList.getItemPos("fiefstate", i);
                        // The command's y is the list top plus the row's offset minus the list
                        // scroll in getPosInfo()[4]. With FONT_H 20 and NewSUIMainBakPos[4] 40,
                        // posY is 70; a row at 60 scrolled by 30 gives _y 100, and the button sits
                        // at 105.
                        int _y = posY + radioPosY - ItemList.getPosInfo("fiefstate")[4];
                        valneRen.game.comUI.CommandList.setGroupCmdPos("fiefstate", "increaseopen" + i, cmdX, _y + 5);
                    }
                }
                if (mainIdx == 2) {
                    if (FiefStatemainIdx == 0 && !isItemDown) {
                        int sel = valneRen.game.comUI.CommandList.getSelectIdx("fiefstate");
                        status = 2;
                        InfoStatus_tempProp = 4;
                        InfoStatus = 2;
                        // Selection 0 is the build queue, then the food items, then the coin
                        // items. With 2 food items, sel 3 maps to coin item 0 (3 - 1 - 2).
                        if (sel == 0) {
                            initProp(9, 4614);
                        } else if (sel - 1 < Fief.getFiefStateFoodPlusNum()) {
                            initProp(Fief.getFoodPlusItemActType(sel - 1), 4612);
                        } else {
                            initProp(Fief.getCoinPlusItemActType(sel - 1 - Fief.getFiefStateFoodPlusNum()), 4610);
                        }
                    } else if (FiefStatemainIdx == 1 && !isItemDown) {
                        BaseInput.clearState();
                        return 0;
                    }
                    if (isItemDown == true) {
                        isItemDown = false;
                    }
                }

        return -1;
    }

    static int runGarrison() {
        if (GarrisonStatus == 0) {

            int temp = Expedition.runExped();
            // Both 0 and -100 end the expedition view. Page status 10 goes back to the garrison
            // tab, and any other status switches to tab 6.
            if (temp == 0 || temp == -100) {
                if (PageMain.getStatus() == PageMain.STATUS_CITY) {
                    UIHandler.isDrawAlph = true;
                    choosedGarrisonTab();
                    return 0;
                }
                changeTabIdx(6);
                return 0;
            }
        } else if (GarrisonStatus == 4) {
            int temp = runComListChoose();

            if (temp == 1) {
                // A role of -1 marks a row with no owning role, so the selection is ignored.
                if (garrisonRoles[ItemListIDx] == -1) {
                    return -1;
                }
                GarrisonStatus = 10;
                initGarrisonPopup(garrisonGenerals[ItemListIDx], garrisonRoles[ItemListIDx], 1);

            } else if (temp == 0) {
                return 0;
            }

        } else if (GarrisonStatus == 6) {
            return runGarrisonExpel();
        } else if (GarrisonStatus == 8) {
            return FriendManage.runKing();
        } else if (GarrisonStatus == 10) {
            return runGarrisonPopup();
        } else if (GarrisonStatus == 12) {
            int temp = runComListChoose();
            if (temp == 0) {
                return 0;
            } else if (temp == 1) {

                // The target id and name must be stored before initGarrisonExpel(1), because the
                // send request later reads sendFiefID.
                sendFiefID = Fief_IDs[ItemListIDx];
                sendFiefName = Fief.getName(Fief.getIdx(sendFiefID));
                initGarrisonExpel(1);
                GarrisonStatus = 6;
            }
        }
        return -1;
    }
    static int runGarrisonExpel() {
        // 0 means confirmed, so the request is sent. 1 closes the tip with 0, and anything else
        // keeps it running.
        int temp = UtilAPI.runComTip();
        if (temp == 0) { //连网操作
            UtilAPI.initComConnectTip(ExpelType == 0 ? SentenceExtraction.getSentenceByTitle(2149, "di_驱逐", null) : SentenceExtraction.getSentenceByTitle(2214, "di_派遣", null));
            // ExpelType 0 expels, 1 sends the general to sendFiefID, and any other value forces a
            // recall.
            if (ExpelType == 0) {
                if (Expedition.GarrisonType == 0) {
                    fiefForceExpel(fiefId, GarrisonPopupId);
                } else if (Expedition.GarrisonType == 1) {
                    CityManager.reqCityForceExpel(CityManager.cityId, null, GarrisonPopupId);
                }
            } else if (ExpelType == 1) {
                Expedition.expedition(8, new long[]{GarrisonPopupId}, sendFiefID, ((byte) 0), (byte) 0, (byte) 0, -1L);
            } else {
                Expedition.forceRecall(0, new long[]{GarrisonPopupId});
                Expedition.forceRecallType = 6;
            }
        } else if (temp != 1) {
            return -1;
        }
        return 0;
    }

    static int runGarrisonGarrison() {
        int temp = UtilAPI.runComTip();
        if (temp == 0) { //连网操作
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(835, "di_联网驻防此将", null));
            long[] generals = new long[]{GeneralManage.General_IDs[ItemListIDx]};
            // GarrisonType 0 targets the fief, and any other value targets the city.
            if (Expedition.GarrisonType == 0) {
                fiefGarrison(fiefId, generals);
            } else {
                CityManager.reqCityGarrison(CityManager.cityId, null, generals);
            }
        } else if (temp != 1) {
            return -1;
        }
        return 0;
    }

    static int runGarrisonPopup() {
        String temp = UIHandler.runStrComPop();
        // Only entries ending in "2" are chosen; the suffix is stripped to get the command name.
        if (temp.endsWith("2")) {
            String comstr = temp.substring(0, temp.length() - 1);
            if (comstr.equals("expel")) {
                GarrisonStatus = 6;
                initGarrisonExpel(0);
            } else if (comstr.equals("call")) {
                GarrisonStatus = 6;
                initGarrisonExpel(2);
            } else if (comstr.equals("send")) {
                initComListChoose(0, 0);
                ItemList_MainIDx = 0;
                GarrisonStatus = 12;
            } else if (comstr.equals("check")) {
                // The player's own role opens the role page directly, with no request.
                if (Role.getId() == GarrisonKingid) {
                    PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
                    valneRen.gameHD.RoleManager.setInitIdx(0);
                    valneRen.gameHD.RoleManager.init();
                    return -1;
                }

                // A king id of -1 shows a tip and sends no request.
                if (GarrisonKingid == -1) {
                    UtilAPI.initColorArrayFontTip("不存在玩家", 1);
                } else {
                    FriendManage.reqRoleInfo(GarrisonKingid, null);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(158, "di_提示玩家信息", null));

                    GarrisonStatus = 8;
                    FriendManage.initKing(0);
                }
            } else if (comstr.equals("expel_return")) {
                // With upStatus 0 the popup closes the whole flow; otherwise it returns to the
                // list in state 4.
                if (upStatus == 0) {
                    return 0;
                }
                GarrisonStatus = 4;
            } else if (comstr.equals(GeneralManage.Command_Response)) {

            }
        }
        return -1;
    }

    static int runGarrisonTab() {
        int mainIdx = UtilAPI.runButtonSelect();
        boolean isSwitch = false;
        if (mainIdx == 0) {
            if (BaseInput.isPointerAction(1, button_Garrison[0], button_Garrison[1], button_Garrison[2], button_Garrison[3])) {
                // Under page status 10 the menu index lives in CityManager, otherwise here.
                if (PageMain.getStatus() == PageMain.STATUS_CITY) {
                    CityManager.mainMenuIdx = 1;
                } else {
                    mainMenuIdx = 1;
                }
                Garrison_MainIdx = 0;
                UtilAPI.initButtonSelect(button_Garrison[0], button_Garrison[1], button_Garrison[2], button_Garrison[3]);
            } else if (BaseInput.isPointerAction(1, button_MoreGeneral[0], button_MoreGeneral[1], button_MoreGeneral[2], button_MoreGeneral[3])) {
                if (PageMain.getStatus() == PageMain.STATUS_CITY) {
                    CityManager.mainMenuIdx = 1;
                } else {
                    mainMenuIdx = 1;
                }
                Garrison_MainIdx = 1;
                UtilAPI.initButtonSelect(button_MoreGeneral[0], button_MoreGeneral[1], button_MoreGeneral[2], button_MoreGeneral[3]);
            } else if (BaseInput.isPointerAction(1, button_Guyong[0], button_Guyong[1], button_Guyong[2], button_Guyong[3])) {
                if (PageMain.getStatus() == PageMain.STATUS_FIEF) {
                    if (PageMain.getStatus() == PageMain.STATUS_CITY) {
                        CityManager.mainMenuIdx = 1;
                    } else {
                        mainMenuIdx = 1;
                    }
                    Garrison_MainIdx = 3;
                    UtilAPI.initButtonSelect(button_Guyong[0], button_Guyong[1], button_Guyong[2], button_Guyong[3]);
                }
            } else if (Garrison_MainIdx != 2) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    BaseInput.clearState();
                    Garrison_MainIdx++;

                    // Stepping onto the list when it is empty is undone, and 3 is returned
                    // instead.
                    if (Garrison_MainIdx == 2 && ItemList.getItemNum("garrison") == 0) {
                        Garrison_MainIdx--;
                        return 3;
                    }
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    BaseInput.clearState();
                    if (Garrison_MainIdx > 0) {
                        Garrison_MainIdx--;
                    } else if (Garrison_MainIdx == 0) {
                        // Key 1 at the first button hands focus back to the caller with 2.
                        return 2;
                    }
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    isSwitch = true;
                }
            }
        }
        if (ItemList.getItemNum("garrison") > 0) {
            garrisonIdx = ItemList.runItemList("garrison", 3);
            if (garrisonIdx == -1) {
                // -1 from the list returns focus to button 1.
                Garrison_MainIdx = 1;
            } else if (garrisonIdx == ItemList.getItemNum("garrison")) {
                return 3;
            } else if (garrisonIdx >= 10000) {
                garrisonIdx -= 10000;
                Garrison_MainIdx = 2;
                choosedGarrisonTab();
            } else if (garrisonIdx <= -100) {
                // A pressed row comes back as -(100 + row), so -103 means row 3. Focus moves to
                // the list and 1 is returned at once.
                garrisonIdx = -garrisonIdx - 100;
                Garrison_MainIdx = 2;
                return 1;
            }
        }
        // Returns 0 to stay on the tab, or 1 once a button has been confirmed (mainIdx 2).
        if (mainIdx != 2) {
            if (isSwitch) {
                UIHandler.isDrawAlph = true;
                choosedGarrisonTab();
            }
            return 0;
        }
        return 1;
    }
   static String inputCityName = "inputcityname";

   /**
    * Move-target list. Returns 0 when the panel closes or a press lands with focus 4, and 1 when a
    * listed city is confirmed, with its index in ItemListIDx. Returns -1 while it stays open.
    */
   static int runHightMoveFief() {
      int back = 0;
      if (UIHandler.runNewSUIReturn() != 0) {
         boolean isPress = false;
         boolean isCompage = false;
         int page = curPage;
         int btn = UtilAPI.runButtonSelect();
         if (btn == 0) {
            if (BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3])) {
               ItemList_MainIDx = 4;
               UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
               return -1;
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
               ItemList_MainIDx = 4;
               UtilAPI.initButtonSelect();
               BaseInput.clearState();
               return -1;
            }

            if (isPage) {
               if (BaseInput.isPointerAction(1, button_ItemlistUP[0], button_ItemlistUP[1], button_ItemlistUP[2], button_ItemlistUP[3])) {
                  ItemList_MainIDx = 1;
                  UtilAPI.initButtonSelect();
                  BaseInput.clearState();
                  return -1;
               }

               if (BaseInput.isPointerAction(1, button_ItemlistDown[0], button_ItemlistDown[1], button_ItemlistDown[2], button_ItemlistDown[3])) {
                  ItemList_MainIDx = 2;
                  UtilAPI.initButtonSelect();
                  BaseInput.clearState();
                  return -1;
               }

               if (BaseInput.isPointerAction(1, button_ItemlistPage[0], button_ItemlistPage[1], button_ItemlistPage[2], button_ItemlistPage[3])) {
                  ItemList_MainIDx = 3;
                  UtilAPI.initButtonSelect();
                  BaseInput.clearState();
                  return -1;
               }
            }

            // Keys move focus only while it sits on the paging buttons or return (1 to 4). Without
            // paging, key 1 jumps straight to the list and key 2 does nothing, so focus never
            // lands on 1 to 3.
            if (ItemList_MainIDx != 0 && ItemList_MainIDx != 5) {
               if (BaseInput.isSingleKeyPressed(1)) {
                  if (isPage) {
                     ItemList_MainIDx = ItemList_MainIDx - 1;
                  } else {
                     ItemList_MainIDx = 0;
                  }
               } else if (BaseInput.isSingleKeyPressed(65536)) {
                  isPress = true;
               } else if (BaseInput.isSingleKeyPressed(2) && isPage && ItemList_MainIDx < 4) {
                  ItemList_MainIDx = ItemList_MainIDx + 1;
               }

               BaseInput.clearKeyEvent();
            }

            ItemListIDx = ItemList.runItemList("itemlist", ItemList_MainIDx == 0 ? 3 : 2);
            if (ItemList.getItemNum("itemlist") != 0) {
               // Item list result codes work like this. A value of 10000 or more confirms item
               // value - 10000, so 10002 picks item 2. A value equal to the item count means focus
               // moved past the last item. -1 means focus moved before the first item. -100 or
               // less is a pointer touch on item -value - 100, so -103 gives 3.
               if (ItemListIDx >= 10000) {
                  ItemListIDx -= 10000;
                  ItemList_MainIDx = 0;
                  isPress = true;
               } else if (ItemListIDx == ItemList.getItemNum("itemlist")) {
                  ItemListIDx = ItemList.getItemNum("itemlist") - 1;
                  if (isPage) {
                     ItemList_MainIDx = 1;
                  } else {
                     ItemList_MainIDx = 4;
                  }
               } else if (ItemListIDx == -1) {
                  ItemList_MainIDx = 5;
                  valneRen.game.comUI.CommandList.setSelectIdx("itemlist", 1);
                  BaseInput.clearState();
               } else if (ItemListIDx <= -100) {
                  ItemListIDx = 0 - ItemListIDx - 100;
                  ItemList_MainIDx = 0;
                  return -1;
               }
            } else if (ItemList_MainIDx == 0) {
               // An empty list cannot hold focus. Moving focus to 4 stops a press from returning 1
               // with no item to read.
               ItemList_MainIDx = 4;
            }

            // Only a non-empty read replaces ChooseCityName, so an empty read keeps the last typed
            // name.
            String sText = BaseInput.getText(inputCityName);
            if (!sText.equals("")) {
               ChooseCityName = sText;
            }

            if (BaseExt.getCurPatForm() == 3) {
               ItemList_MainIDx = 5;
               ChooseCityName = BaseInput.getText(inputCityName, ChooseCityName);
               BaseInput.showText(1, inputCityName, SentenceExtraction.getSentenceByTitle(892, "di_\u6807\u9898\u8f93\u5165\u57ce\u6c60", null), ChooseCityName, 0, 1, 10, 0, true);
            }

            // On the name row, key 1 on command 0 is swallowed, and key 2 on command 1 moves focus
            // back to the list.
            if (ItemList_MainIDx == 5 && valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 0 && BaseInput.isSingleKeyPressed(1)) {
               BaseInput.clearState();
            } else if (ItemList_MainIDx == 5 && valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 1 && BaseInput.isSingleKeyPressed(2)) {
               ItemList_MainIDx = 0;
               BaseInput.clearState();
            }

            // Command ids ending in 2 act on the name row at once. Ids ending in 1 only move focus
            // to it.
            String btnId = valneRen.game.comUI.CommandList.run("itemlist", ItemList_MainIDx == 5 ? 3 : 2);
            if (btnId.endsWith("2")) {
               ItemList_MainIDx = 5;
               isPress = true;
            } else if (btnId.endsWith("1")) {
               ItemList_MainIDx = 5;
            }
         }

         String str = BaseInput.getText("compage");
         // A typed page is used only if it is all digits, differs from curPage and lies in
         // 1..pageMax. The text is cleared either way, so with pageMax 5 an entry of 7 is dropped
         // without a message.
         if (!str.equals("") && BaseUtil.isDigital(str) && !str.equals("" + curPage)) {
            page = BaseUtil.intValue(str);
            isCompage = true;
            BaseInput.clearText("compage");
            if (page < 1 || page > pageMax) {
               isCompage = false;
            }
         }

         if (isPress || btn == 2) {
            if (ItemList_MainIDx == 4) {
               BaseInput.clearState();
               return back;
            }

            // With focus 5, command 0 opens the city name input unless form 3 already shows it
            // inline. Command 1 checks the typed name.
            if (ItemList_MainIDx == 5) {
               if (valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 0) {
                  if (BaseExt.getCurPatForm() != 3) {
                     BaseInput.showText(inputCityName, SentenceExtraction.getSentenceByTitle(892, "di_\u6807\u9898\u8f93\u5165\u57ce\u6c60", null), ChooseCityName, 0, 1, 10, 0, true);
                  }
               } else if (valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 1) {
                  // The name must have 1 to 10 characters before the confirm tip appears.
                  if (ChooseCityName.length() == 0) {
                     UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(894, "di_\u63d0\u793a\u57ce\u6c60\u540d\u79f0", null));
                  } else if (ChooseCityName.length() > 10) {
                     UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(895, "di_\u63d0\u793a\u975e\u6cd5\u8f93\u5165", null));
                  } else {
                     // InfoStatus becomes 7 here while this method still returns -1, so runInfo
                     // leaves the state alone and the confirm tip runs from the next call.
                     UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(714, "re_\u63d0\u793a\u786e\u5b9a\u8fc1\u5c01", new String[][]{{"\u57ce\u6c60\u540d", ChooseCityName}}), 0);
                     InfoStatus = 7;
                  }
               }
            }

            // While isReq is set, a press goes no further, so no second page request is sent.
            if (isReq) {
               return -1;
            }

            if (ItemList_MainIDx == 0) {
               BaseInput.clearState();
               return 1;
            }

            if (isPage) {
               if (ItemList_MainIDx == 1) {
                  // curPage changes before the request is sent. At the first or last page the
                  // press is ignored.
                  if (curPage <= 1) {
                     return -1;
                  }

                  --curPage;
                  page = curPage;
                  isCompage = true;
               } else if (ItemList_MainIDx == 2) {
                  if (curPage >= pageMax) {
                     return -1;
                  }

                  ++curPage;
                  page = curPage;
                  isCompage = true;
               } else if (ItemList_MainIDx == 3) {
                  // The page entered here is read back by the compage check above on a later call.
                  BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + curPage, 0, 1, 5, 1, false);
                  return -1;
               }
            }

            BaseInput.clearState();
         }

         // A request goes out only when the page changed, either by a step or by a typed number.
         if (isCompage) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(851, "di_\u8054\u7f51\u8fc1\u5c01\u57ce\u6c60", null));
            fiefMoveAbleCitys(page);
         }

         back = -1;
      }

      return back;
   }

   /**
    * Sub-screens are 6 (detail) and 8 (adjust). Closing either sets status 0. Leaving adjust with
    * 0 reopens the detail for the same DetailSoldierId.
    */
   static void runIdleSoldier() {
      if (idleSoldierStatus == 6) {
         int pos = runBuildSoldierDetail();
         if (pos == 0) {
            status = 0;
         } else if (pos == 3) {
            initBuildSoldierAdjust(1, DetailSoldierId);
            idleSoldierStatus = 8;
         }
      } else if (idleSoldierStatus == 8) {
         int flag = runBuildSoldierAdjust();
         if (flag == 1) {
            status = 0;
         } else if (flag == 0) {
            idleSoldierStatus = 6;
            initBuildSoldierDetail(DetailSoldierId, 1);
         }
      }

   }

   /**
    * Returns 0 to stay, 1 on a pointer touch, 2 when focus leaves before the first item, and 3
    * when it leaves past the last.
    */
   static int runIdleSoldierTab() {
      int flag = 0;
      resetIdleSoldierItem();
      // An empty list yields no edge codes, so on menu 1 the two keys return 3 and 2 directly.
      if (ItemList.getItemNum("idlesoldier") <= 0 && mainMenuIdx == 1) {
         if (BaseInput.isSingleKeyPressed(2)) {
            BaseInput.clearState();
            return 3;
         }

         if (BaseInput.isSingleKeyPressed(1)) {
            BaseInput.clearState();
            return 2;
         }
      }

      idleSoldierIdx = ItemList.runItemList("idlesoldier", 3);
      if (ItemList.getItemNum("idlesoldier") > 0) {
         if (idleSoldierIdx >= 10000) {
            idleSoldierIdx -= 10000;
            choosedIdleSoldierTab();
         } else if (idleSoldierIdx == -1) {
            BaseInput.clearState();
            return 2;
         } else if (idleSoldierIdx == ItemList.getItemNum("idlesoldier")) {
            BaseInput.clearState();
            return 3;
         } else if (idleSoldierIdx <= -100) {
            idleSoldierIdx = 0 - idleSoldierIdx - 100;
            BaseInput.clearState();
            return 1;
         }
      }

      return flag;
   }

   /**
    * Returns 0 when closed and -1 while open. Touching return or pressing key 262144 only arms the
    * button; the close comes when runButtonSelect later reports 2.
    */
   static int runIllu() {
      int back = 0;
      if (UIHandler.runNewSUIReturn() != 0) {
         boolean isPress = false;
         int btn = UtilAPI.runButtonSelect();
         if (btn == 0) {
            if (BaseInput.isPointerAction(1, button_Skillreturn[0], button_Skillreturn[1], button_Skillreturn[2], button_Skillreturn[3])) {
               UtilAPI.initButtonSelect(button_Skillreturn[0], button_Skillreturn[1], button_Skillreturn[2], button_Skillreturn[3]);
            }

            InfoPanel.run("illu", 3);
            if (BaseInput.isSingleKeyPressed(262144)) {
               UtilAPI.initButtonSelect();
               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               isPress = true;
            }
         }

         if (btn == 2) {
            isPress = true;
         }

         if (isPress) {
            IlluComString = "";
         } else {
            back = -1;
         }
      }

      return back;
   }

   /**
    * Dispatches on InfoStatus: 0 rename, 2 prop choice, 4 fief state, 5 list choice, 6 quit
    * confirm, 7 move confirm, 8 move-target list. Returns 0 when the screen closes and -1
    * otherwise.
    */
   static int runInfo() {
      int back = 0;
      if (InfoStatus == 0) {
         return runInfoChangeName();
      } else if (InfoStatus == 2) {
         int _val = runProp();
         if (_val == 1) {
            // PropType is tested before InfoStatus_tempProp, so for these types a confirmed prop
            // never returns to the fief state.
            if (PropType == 4626) {
               if (PropItemIdS[PropIdx] == 8) {
                  InfoStatus = 8;
                  initHightMoveFief();
               } else if (PropItemIdS[PropIdx] == 6) {
                  UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(713, "di_\u8054\u7f51\u5c01\u5730\u8fc1\u5c01", null));
                  // This move has no target city: id -1 and a null name.
                  fiefMove(fiefId, PropItemIdS[PropIdx], 0, -1L, null);
               }
            } else if (PropType == 4623) {
               InfoStatus = 0;
               initInfoChangeName();
            } else if (PropType == 4614) {
               InfoStatus = 4;
               initFiefState();
            } else if (InfoStatus_tempProp == 4) {
               InfoStatus_tempProp = -1;
               InfoStatus = 4;
               initFiefState();
            } else {
               return back;
            }
         } else if (_val == 0) {
            // Cancelling closes the screen unless InfoStatus_tempProp is 4, in which case the fief
            // state is reopened.
            if (InfoStatus_tempProp != 4) {
               return back;
            }

            InfoStatus_tempProp = -1;
            InfoStatus = 4;
            initFiefState();
         }
      } else if (InfoStatus == 4) {
         return runFiefState();
      } else if (InfoStatus == 5) {
         int _val = runComListChoose();
         if (_val == 0) {
            return back;
         }

         if (_val == 1) {
            // ItemListIDx must be a valid index into City_Name here.
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(714, "re_\u63d0\u793a\u786e\u5b9a\u8fc1\u5c01", new String[][]{{"\u57ce\u6c60\u540d", "" + City_Name[ItemListIDx]}}), 0);
            InfoStatus = 7;
         }
      } else if (InfoStatus == 6) {
         runInfoQuit();
      } else if (InfoStatus == 7) {
         int btn = UtilAPI.runComTip();
         if (btn == 0) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(713, "di_\u8054\u7f51\u5c01\u5730\u8fc1\u5c01", null));
            // The target comes from the focus left by runHightMoveFief. A listed city (focus 0) is
            // sent by id and name; a typed name (focus 5) is sent with id -1.
            if (ItemList_MainIDx == 0) {
               fiefMove(fiefId, PropItemIdS[PropIdx], 1, City_IDs[ItemListIDx], City_Name[ItemListIDx]);
            } else if (ItemList_MainIDx == 5) {
               fiefMove(fiefId, PropItemIdS[PropIdx], 1, -1L, ChooseCityName);
            }
         } else if (btn == 1) {
            // Cancel always goes back to state 8, even when the confirm was reached from state 5.
            InfoStatus = 8;
         }
      } else if (InfoStatus == 8) {
         int btn = runHightMoveFief();
         if (btn == 0) {
            return back;
         }

         if (btn == 1) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(714, "re_\u63d0\u793a\u786e\u5b9a\u8fc1\u5c01", new String[][]{{"\u57ce\u6c60\u540d", "" + City_Name[ItemListIDx]}}), 0);
            InfoStatus = 7;
         }
      }

      return -1;
   }

   /**
    * Confirm sends the removal and shows the connection tip. Both answers leave the screen with
    * status 0.
    */
   static void runInfoQuit() {
      int btn = UtilAPI.runComTip();
      if (btn == 0) {
         fiefRemove(fiefId);
         UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(726, "di_\u8054\u7f51\u653e\u5f03\u5c01\u5730", null));
         status = 0;
      } else if (btn == 1) {
         status = 0;
      }

   }

   static int runInfoChangeName() {
      if (UIHandler.runNewSUIReturn() == 0) {
         return 0;
      } else {
         if (ChangeNamePropNum <= 0 && ChangeNameIdx == 1 && BaseInput.isSingleKeyPressed(1)) {
            ;
         }

         if (BaseInput.isSingleKeyPressed(131072)) {
            UtilAPI.initButtonSelect();
            ChangeNameIdx = 1;
            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            ChangeNameIdx = 2;
            BaseInput.clearState();
         }

         ChangeNameIdx = UtilAPI.runActionList(ChangeNameIdx, buttonListChangeName_pos, buttonListChangeName_size, 0, 0, 3);
         newName = BaseInput.getText("changename");
         // On form 3 the text field is shown inline on every call, so its text is merged into
         // newName each time.
         if (BaseExt.getCurPatForm() == 3) {
            newName = BaseInput.getText("changename", newName);
            BaseInput.showText(1, "changename", SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null), newName, 0, 3, 10, 0, false);
         }

         // runActionList adds 100 when a button is activated, so 101 means index 1 was activated.
         // It returns -100 or less for a pointer touch, decoded as -value - 100.
         if (ChangeNameIdx >= 100) {
            ChangeNameIdx -= 100;
            if (ChangeNameIdx == 0 && ChangeNamePropNum > 0) {
               BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "changename", SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null), newName, 0, 3, 10, 0, false);
            } else if (ChangeNameIdx == 1) {
               // Without rename props, confirm opens the prop screen with type 4623. A prop chosen
               // there brings runInfo back to this rename screen.
               if (ChangeNamePropNum > 0) {
                  if (newName != null && !newName.equals("")) {
                     // Accepted names are 3 to 10 characters.
                     if (newName.length() < 3) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(716, "di_\u63d0\u793a\u540d\u5b57\u6700\u5c0f", null), 1);
                     } else if (newName.length() > 10) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(717, "di_\u63d0\u793a\u540d\u5b57\u6700\u5927", null), 1);
                     } else {
                        fiefReName(fiefId, newName);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(718, "di_\u63d0\u793a\u5c01\u5730\u6539\u540d", null));
                     }
                  } else {
                     UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", null), 1);
                  }
               } else {
                  initProp(11, 4623);
                  InfoStatus = 2;
               }
            } else if (ChangeNameIdx == 2) {
               return 0;
            }
         } else if (ChangeNameIdx <= -100) {
            ChangeNameIdx = 0 - ChangeNameIdx - 100;
         }

         return -1;
      }
   }

    /**
     * 流程函数
     */

    static int runInfoTab() {
        boolean isSelectOk = false;
        int uiSelect = UtilAPI.runButtonSelect();
        if (uiSelect == 0) {
            if (BaseInput.isPointerAction(1, button_access[0],
                    button_access[1], button_access[2], button_access[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 0;
                UtilAPI.initButtonSelect(button_access[0], button_access[1], button_access[2],
                        button_access[3]);
            } else if (BaseInput.isPointerAction(1, button_increase1[0],
                    button_increase1[1], button_increase1[2], button_increase1[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 1;
                UtilAPI.initButtonSelect(button_increase1[0], button_increase1[1],
                        button_increase1[2], button_increase1[3]);
            } else if (BaseInput.isPointerAction(1, button_increase2[0],
                    button_increase2[1], button_increase2[2], button_increase2[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 2;
                UtilAPI.initButtonSelect(button_increase2[0], button_increase2[1],
                        button_increase2[2], button_increase2[3]);
            } else if (BaseInput.isPointerAction(1, button_fiefstate[0],
                    button_fiefstate[1], button_fiefstate[2], button_fiefstate[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 3;
                UtilAPI.initButtonSelect(button_fiefstate[0], button_fiefstate[1],
                        button_fiefstate[2], button_fiefstate[3]);
            } else if (BaseInput.isPointerAction(1, button_imgrate[0],
                    button_imgrate[1], button_imgrate[2], button_imgrate[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 4;
                UtilAPI.initButtonSelect(button_imgrate[0], button_imgrate[1], button_imgrate[2],
                        button_imgrate[3]);
            } else if (BaseInput.isPointerAction(1, button_fiefchangename[0],
                    button_fiefchangename[1], button_fiefchangename[2],
                    button_fiefchangename[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 5;
                UtilAPI.initButtonSelect(button_fiefchangename[0], button_fiefchangename[1],
                        button_fiefchangename[2], button_fiefchangename[3]);
            } else if (BaseInput.isPointerAction(1, button_giveup[0],
                    button_giveup[1], button_giveup[2], button_giveup[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 6;
                UtilAPI.initButtonSelect(button_giveup[0], button_giveup[1], button_giveup[2],
                        button_giveup[3]);
            } else {
                // Confirm is only read when no button was hit, so a pointer press wins over the
                // key in the same frame.
                if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    isSelectOk = true;
                }

                int infotabitacnum = 3;

                ItemList.runItemList("infotab", infotabitacnum);
                UtilAPI.releaseButtonSelect();
            }
        }
        // 按钮选择完成时返回 1
        if (uiSelect == 2) {
            return 1;
        }
        if (isSelectOk) {
            choosedInfoTab();
        }
        return 0;
    }

    static void runMainMenu() {
        int uiSelect = UtilAPI.runButtonSelect();
        boolean isSelectOk = false;
        if (uiSelect == 0) {
            // Only the prisoner tab has this extra button, and it puts the focus on 4.
            if (mainTabIdx == 4
                    && BaseInput.isPointerAction(1,
                            ProintDrenationButton[0], ProintDrenationButton[1],
                            ProintDrenationButton[2], ProintDrenationButton[3])) {
                mainMenuIdx = 4;
                UtilAPI.initButtonSelect(ProintDrenationButton[0], ProintDrenationButton[1],
                        ProintDrenationButton[2], ProintDrenationButton[3]);
            }
            // The hit area starts at y 0 and reaches the bottom of the switch button. Its width is
            // the button width plus the width of a fixed sample string plus 10, so the fief name
            // drawn beside the button also counts. The press check, the hit check and the select
            // call below must use the same rectangle.
            if (valneRen.gameHD.UtilAPI.isPressingInfield(
                    switchButtonPos[0],
                    0,
                    switchButtonPos[2]
                            + BasePaint.getStringWidth("\u56db\u4e2a\u5b57\u540d\u7684\u57fa\u5730") + 10,
                    switchButtonPos[1] + switchButtonPos[3])) {
                IsPressingSwitchBtn = true;
            } else {
                IsPressingSwitchBtn = false;
            }
            if (BaseInput.isPointerAction(1, switchButtonPos[0], 0,
                    switchButtonPos[2]
                            + BasePaint.getStringWidth("\u56db\u4e2a\u5b57\u540d\u7684\u57fa\u5730") + 10,
                    switchButtonPos[1] + switchButtonPos[3])) {
                mainMenuIdx = 0;
                UtilAPI.initButtonSelect(switchButtonPos[0], 0,
                        switchButtonPos[2]
                                + BasePaint.getStringWidth("\u56db\u4e2a\u5b57\u540d\u7684\u57fa\u5730") + 10,
                        switchButtonPos[1] + switchButtonPos[3]);
            } else if (BaseInput.isPointerAction(1, returnButtonPos[0],
                    returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
                mainMenuIdx = 3;
                UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2],
                        returnButtonPos[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)
                    || valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                mainMenuIdx = 3;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                mainMenuIdx = 2;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            } else {
                // Up and down keys move the focus between 0 switch, 1 tab content, 2 scene and 3
                // return. Focus 1 is skipped here because the tab content handles its own keys.
                // The prison tab also has focus 4, which sits between 3 and 2 in key order.
                if (mainMenuIdx != 1) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (mainTabIdx == 4) {
                            if (mainMenuIdx == 3) {
                                mainMenuIdx = 4;
                            } else if (mainMenuIdx == 4) {
                                mainMenuIdx = 2;
                            } else if (mainMenuIdx == 2) {
                                mainMenuIdx = 1;
                            }
                        } else if (mainTabIdx == 3 && mainMenuIdx == 3) {
                            mainMenuIdx = 1;
                        } else if (mainMenuIdx > 0) {
                            mainMenuIdx--;
                        }
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (mainTabIdx == 4) {
                            if (mainMenuIdx == 2) {
                                mainMenuIdx = 4;
                            } else if (mainMenuIdx == 4) {
                                mainMenuIdx = 3;
                            } else if (mainMenuIdx == 0) {
                                mainMenuIdx = 1;
                            }
                            BaseInput.clearState();
                        } else {
                            if (mainMenuIdx < 3) {
                                mainMenuIdx++;
                            }
                            BaseInput.clearState();
                        }
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        isSelectOk = true;
                        BaseInput.clearState();
                    }
                }
                // The tab content runs only when LablePanel kept the same tab this frame.
                // Otherwise the tab is switched and the content waits until the next frame.
                int currentTab = mainTabIdx;
                LablePanel.run("fTab", 3);
                int selectIdx = LablePanel.getSelectIdx("fTab");
                if (currentTab == selectIdx) {
                    int ret = 0;
                    if (mainTabIdx == 0) {
                        ret = runInfoTab();
                    } else if (mainTabIdx == 1) {
                        ret = runBuildTab();
                    } else if (mainTabIdx == 2) {
                        ret = runIdleSoldierTab();
                    } else if (mainTabIdx == 3) {
                        ret = runWoundedSoldierTab();
                    } else if (mainTabIdx == 4) {
                        ret = runPrisonerTab();
                    } else if (mainTabIdx == 5) {
                        ret = runGarrisonTab();
                    }

                    // Tab results move the focus: 1 moves it into the content, 2 to the switch
                    // button, and 3 to the button below. On the wounded tab the button below is
                    // return.
                    if (ret == 1) {
                        mainMenuIdx = 1;
                    } else if (ret == 2) {
                        mainMenuIdx = 0;
                    } else if (ret == 3) {
                        if (mainTabIdx == 3) {
                            mainMenuIdx = 3;
                        } else {
                            mainMenuIdx = 2;
                        }
                    }
                } else {
                    changeTabIdx(selectIdx);
                }
            }
        }
        // A value of 2 from runButtonSelect means a pointer-started button animation has finished.
        // From here it is handled the same as a confirm key on the focused item.
        if (uiSelect == 2 || isSelectOk) {
            if (mainMenuIdx == 0) {
                UIHandler.isDrawAlph = true;
                initComListChoose(0, 0);
                status = 1;
                BaseInput.clearState();
            } else if (mainMenuIdx == 1) {
                if (mainTabIdx == 0) {
                    choosedInfoTab();
                } else if (mainTabIdx == 1) {
                    choosedBuildTab();
                } else if (mainTabIdx == 2) {
                    choosedIdleSoldierTab();
                } else if (mainTabIdx == 3) {
                    choosedWoundedSoldierTab();
                } else if (mainTabIdx == 4) {
                    choosedPrisonerTab();
                } else if (mainTabIdx == 5) {
                    UIHandler.isDrawAlph = true;
                    choosedGarrisonTab();
                }
            } else if (mainMenuIdx == 2) {
                if (mainTabIdx != 3) {// 伤兵页面不用
                    // When the resource macro count is 3, a tip is shown instead of loading the
                    // scene.
                    if (Properties.getMacrosResNum() == 3) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(704,
                                "di_\u63d0\u793a\u573a\u666f\u4f53\u9a8c", null));
                    } else {
                        SceneLoading.setFiefId(fiefId);
                        SceneLoading.init(0);
                    }
                }
            } else if (mainMenuIdx == 3) {
                mainMenuIdx = 3;
                BaseInput.clearState();
                // The command lists are destroyed before the page returns.
                valneRen.game.comUI.CommandList.destroy();
                valneRen.game.comUI.Command.destroy();
                PageMain.invokeReturn();
            } else if (mainMenuIdx == 4) {
                if (mainTabIdx == 4) {
                    UIHandler.isDrawAlph = true;
                    // Slot 3 caches the prisoner info. When it is empty, a request is sent and the
                    // info is shown only on a later selection after it arrives.
                    if (UIHandler.DrenationInfo == null
                            || UIHandler.DrenationInfo[3] == null) {
                        // 联网请求
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
                                "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                        UIHandler.reqDrenationInfo((byte) 3);
                    } else {
                        status = 10;
                        UIHandler.initIllu(UIHandler.DrenationInfo[3],
                                (short) 8856, null, 0);
                    }
                }
            }
        }
    }

    /**
     * A state machine on MiliStatus: 0 building menu, 5 check, 1 level up, 2 and 3 removal, 4
     * prop, 7 soldier detail, 6 adjust, 8 cancel confirm, 9 recruit confirm. Branches that only
     * change state fall through to -1. The value 0 is returned for the listed sub-results, the
     * same value runMilitaryKind gives when it leaves.
     */
    public static int runMilitary() {
        int retuslut = 0;
        if (MiliStatus == 0) {
            return runMilitaryKind();
        } else if (MiliStatus == 5) {
            return runCheckMilitary();
        } else if (MiliStatus == 1) {
            int buildlevelbuild = runBuildLevelBuild();
            if (buildlevelbuild == 0) {
                MiliStatus = 0;
                initCheckMilitary();
            } else if (buildlevelbuild == 1) {
                return retuslut;
            }
        } else if (MiliStatus == 2) {
            int buildremovetype = runBuildRemoveType();
            if (buildremovetype == 0) {
                MiliStatus = 0;
                initCheckMilitary();
            } else if (buildremovetype == 1) {
                MiliStatus = 3;
            }
        } else if (MiliStatus == 3) {
            int buildprop = runBuildRemoveTip();
            if (buildprop == 0) {
                MiliStatus = 2;
                initBuildRemoveType();
            } else if (buildprop == 1) {
                MiliStatus = 4;
            } else if (buildprop == 2) {
                return retuslut;
            }
        } else if (MiliStatus == 4) {
            int num = runProp();
            if (num == 0) {
                initMilitary();
            } else if (num == 1) {
                return retuslut;
            }
        } else if (MiliStatus == 7) {
            int buildsoldierdetail = runBuildSoldierDetail();
            if (buildsoldierdetail == 0) {
                MiliStatus = 0;
                initCheckMilitary();
            } else if (buildsoldierdetail == 1) {
                MiliStatus = 6;
                // Adjust types 0 and 2 come from the two detail actions. Both keep
                // DetailSoldierId, so leaving adjust can reopen the same detail.
                initBuildSoldierAdjust(0, DetailSoldierId);
            } else if (buildsoldierdetail == 2) {
                MiliStatus = 6;
                initBuildSoldierAdjust(2, DetailSoldierId);
            }
        } else if (MiliStatus == 6) {// 调整兵种
            int buildsoldieradjust = runBuildSoldierAdjust();
            if (buildsoldieradjust == 0) {
                MiliStatus = 7;
                initBuildSoldierDetail(DetailSoldierId, 0);
            } else if (buildsoldieradjust == 1) {
                initCheckMilitary();
                MiliStatus = 5;
            }
        } else if (MiliStatus == 8) {
            runMilitaryCancel();
        } else if (MiliStatus == 9) {
            int handreatract = UtilAPI.runComTip();
            if (handreatract == 0) {
                // 联网招兵
                soldierRecruit(FiefManager.fiefId, averValue, AdjustSoldierType, AdjustNum,
                        (AdjustType != 0) ? 1 : 0);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(757,
                        "di_\u8054\u7f51\u6b63\u5728\u62db\u52df", null));

                initCheckMilitary();
                MiliStatus = 5;
            } else if (handreatract == 1) {
                MiliStatus = 6;
            }
        }
        return -1;
    }

    public static void runMilitaryCancel() {
        int handreatract = UtilAPI.runComTip();
        if (handreatract == 0) {
            if (canceltype == 0) {
                if (Fief.getBarrackIds(fiefIdx, buildIdx) != null) {
                    // The upper bound is checked so a stale index cannot read past the barrack id
                    // array.
                    if (Recruiting_IDx <= Fief.getBarrackIds(fiefIdx, buildIdx).length - 1) {
                        // 联网取消招兵
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(764,
                                "di_\u8054\u7f51\u53d6\u6d88\u62db\u52df", null));
                        soldierRecruitCancle(fiefId, Fief.getBuildId(fiefIdx, buildIdx),
                                Fief.getBarrackIds(fiefIdx, buildIdx)[Recruiting_IDx]);
                    }
                }
            } else {
                int cancelIdx = -1;
                if (RecruitQueue_State != null) {
                    int idx = 0;
                    for (int i = 0; i < RecruitQueue_State.length; i++) {
                        if (RecruitQueue_State[i] == 1) {
                            // 查找选中项在原数组中对应的索引
                            if (ItemList.getSelectIdx("soldierque") == idx) {
                                cancelIdx = i;
                                break;
                            }
                            idx++;
                        }
                    }
                }
                // 取消指定队列
                if (cancelIdx >= 0 && Fief.getBarrackIds(fiefIdx, buildIdx) != null) {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(764,
                            "di_\u8054\u7f51\u53d6\u6d88\u62db\u52df", null));
                    soldierRecruitCancle(fiefId, Fief.getBuildId(fiefIdx, buildIdx),
                            Fief.getBarrackIds(fiefIdx, buildIdx)[cancelIdx]);
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(765,
                            "di_\u63d0\u793a\u6307\u5b9a\u5175\u79cd", null));

                    initMilitary();
                }
            }

            // Confirming always returns to the check screen, whether or not a cancel request was
            // sent.
            MiliStatus = 5;
        } else if (handreatract == 1) {
            MiliStatus = 5;
        }
    }

    public static int runMilitaryKind() {
        // When runNewSUIReturn gives 0, this returns 0 and runMilitary passes that on.
        if (UIHandler.runNewSUIReturn() != 0) {
            int uiSelect = UtilAPI.runButtonSelect();
            boolean isSelectOk = false;
            if (uiSelect == 0) {
                if (BaseInput.isPointerAction(1, button_studyreturn[0],
                        button_studyreturn[1], button_studyreturn[2], button_studyreturn[3])) {
                    mili_mainidx = 3;
                    UtilAPI.initButtonSelect(button_studyreturn[0], button_studyreturn[1],
                            button_studyreturn[2], button_studyreturn[3]);
                } else if (BaseInput.isPointerAction(1, button_studyLevel[0],
                        button_studyLevel[1], button_studyLevel[2], button_studyLevel[3])) {
                    mili_mainidx = 0;
                    UtilAPI.initButtonSelect(button_studyLevel[0], button_studyLevel[1],
                            button_studyLevel[2], button_studyLevel[3]);
                } else if (BaseInput.isPointerAction(1, button_studyRemove[0],
                        button_studyRemove[1], button_studyRemove[2], button_studyRemove[3])) {
                    mili_mainidx = 1;
                    UtilAPI.initButtonSelect(button_studyRemove[0], button_studyRemove[1],
                            button_studyRemove[2], button_studyRemove[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    mili_mainidx = 3;
                    UtilAPI.initButtonSelect();
                } else {
                    // Up and down move the focus over 0 level up, 1 remove, 2 list and 3 return,
                    // except while the focus is in the list, which handles its own keys.
                    if (mili_mainidx != 2) {
                        if (BaseInput.isSingleKeyPressed(2)) {
                            if (mili_mainidx < 3) {
                                mili_mainidx++;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(1)) {
                            if (mili_mainidx > 0) {
                                mili_mainidx--;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(65536)) {
                            isSelectOk = true;
                            BaseInput.clearState();
                        }
                    }

                    // There is one more item while the focus is inside the soldier list.
                    int iItemTotal = 2;
                    if (mili_mainidx == 2) {
                        iItemTotal += 1;
                    }
                    int istudyidx = ItemList.runItemList("militay", iItemTotal);
                    // The return codes follow the same packing as the prison list. The item count
                    // means the focus moved past the last row, which lands on the return button.
                    if (istudyidx >= 10000) {
                        isSelectOk = true;
                    } else if (istudyidx <= -100) {
                        mili_mainidx = 2;
                    } else if (istudyidx == ItemList.getItemNum("militay")) {
                        mili_mainidx = 3;
                    } else if (istudyidx == -1) {
                        mili_mainidx = 1;
                    }
                }
            }
            if (uiSelect == 2 || isSelectOk) {
                if (mili_mainidx == 2) {
                    MiliStatus = 7;
                    // SoldierKind_IDs must be non-null and hold one id for each row of the militay
                    // list.
                    initBuildSoldierDetail(SoldierKind_IDs[ItemList.getSelectIdx("militay")], 0);
                } else if (mili_mainidx == 0) {
                    byte BuildID = Fief.getBuildType(fiefIdx, buildIdx);
                    // The level-up screen opens only below the maximum level. At the maximum, a
                    // tip is shown and the state stays 0.
                    if (Fief.getBuildLvMax(fiefId, BuildID) == Fief.getBuildLevels(fiefIdx,
                            buildIdx)) {
                        UtilAPI.initColorArrayFontTip(
                                SentenceExtraction.getSentenceByTitle(812,
                                        "di_\u63d0\u793a\u5efa\u7b51\u6ee1\u7ea7", null),
                                1);
                    } else {
                        MiliStatus = 1;
                        initBuildLevelBuild();
                    }
                } else if (mili_mainidx == 1) {
                    MiliStatus = 2;
                    initBuildRemoveType();
                } else if (mili_mainidx == 3) {
                    return 0;
                }
            }
            return -1;
        }
        return 0;
    }

    static int runPrisonerTab() {
        int returnval = 0;
        if (Prison_IDs != null && Prison_IDs.length > 0) {
            resetPrisonItem();
            // ItemList packs several outcomes into one int: -1 means moving above the list, the
            // item count means moving below it, 10000 plus a row means that row was chosen, and
            // -100 minus a row means the focus entered that row. For example, 10003 selects row 3
            // and -102 focuses row 2.
            int select = ItemList.runItemList("prison", 3);
            PrisonList_Idx = select;
            if (PrisonList_Idx == -1) {
                returnval = 2;
            } else if (PrisonList_Idx == ItemList.getItemNum("prison")) {
                returnval = 3;
            } else if (PrisonList_Idx >= 10000) {
                PrisonList_Idx -= 10000;
                choosedPrisonerTab();
            } else if (PrisonList_Idx <= -100) {
                // This undoes the -100 offset, so -102 becomes row 2.
                PrisonList_Idx = -(PrisonList_Idx + 100);
                returnval = 1;
            }
        } else {
            // With no prisoners there is no list, so the keys alone move the focus: down acts as
            // result 3 and up as result 2.
            if (BaseInput.isSingleKeyPressed(2)) {
                returnval = 3;
            } else if (BaseInput.isSingleKeyPressed(1)) {
                returnval = 2;
            }
        }
        return returnval;
    }
	
	/**
	 * Per-frame driver for the item screens; returns -1 while still running, 0 to go back, and 1
	 * where the chosen use lets the caller move on.
	 */
	public static int runProp()
	{
		int result = -1;
		// The item list is loaded lazily, only once it is null and no list request is pending;
		// initChooseProp then resets the chooser for the new list.
		if ( PropItemIdS == null 
				&& !Item.isNeedReqActItemLists())//判断是否需要请求道具
		{
			//道具存在，可以显示道具图片
			PropItemIdS = Item.getActItems(FiefManager.PropItemType);
			initChooseProp();
		}
		if(PropStatus == PropStatus_Choose)
		{
			// the amounts follow the depot, which a purchase's reply reloads after the chooser is back
			for (int i = 0; PropItemIdS != null && PropItemQuan != null && i < PropItemQuan.length; i++) {
				PropItemQuan[i] = Depot.getAmount(PropItemIdS[i]);
			}
			result = runChooseProp();
		}
		else if(PropStatus == PropStatus_USE)
		{
			result = runPropUse();
		}
		else if(PropStatus == PropStatus_PropUp)
		{
			runPropPopMenu();
		}
		else if (PropStatus == PropStatus_someBuy)
		{
			// -100 from runAdjust means cancelled; other negative values mean input is still going
			// on, so the method falls through and returns -1.
			long adjustValue = CountryPanel.handleNumberAdjust();
			if(adjustValue==-100)
			{
				PropStatus = PropStatus_Choose;
				return -1;
			}else if(adjustValue>=0)
			{
				useItemNum=(int) adjustValue;
				// Item 115 is tested before PropItemType, so it always goes to the general-status
				// request, whatever the type.
				if(PropItemIdS[PropIdx]==115 )
				{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(887, "di_联网增加状态", null));
						GeneralManage.reqGeneralUseItem(GeneralManage.General_IDs[GeneralManage.generalIdx], PropItemIdS[PropIdx], (short)useItemNum);
						return 0;
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2799, "di_提示令牌数量", null));
						return -1;
					}
				}else if(PropItemType == 0)
				{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(878, "di_联网使用中", null));
						buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short)useItemNum);
						return 0;
					}else{
						UtilAPI.initColorArrayFontTip("您拥有的鲁公数量不够!", 1);
						return -1;
					}
				}else if(PropItemType == 6)
				{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(878, "di_联网使用中", null));
						buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short)useItemNum);
						return 0;
					}else{
						UtilAPI.initColorArrayFontTip("您拥有的招募令数量不够!", 1);
						return -1;
					}
				}else if(Item.getType(PropItemIdS[PropIdx])==2 && (PropItemIdS[PropIdx] != 0) && (PropItemIdS[PropIdx] != 358) && (GameDef.getVersion() >= 1430000))
				{
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
					fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  useItemNum);
					return 0;
				}else{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
						// The id comes from action list 4 at PropIdx, not from PropItemIdS, so
						// PropIdx must also index that list.
						GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(4)[PropIdx], useItemNum);
						return 0;
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(857, "di_提示兵书数量", null));
						return -1;
					}
				}
			}
		}else if (PropStatus == PropStatus_Buy)
		{
			// A result of 1 and a result of 0 both return to the chooser and rebuild it.
			int buyResult = runBuy();
			if(buyResult == 1){
				PropStatus = PropStatus_Choose;
				initChooseProp();
			}else if(buyResult == 0)
			{
				PropStatus = PropStatus_Choose;
				initChooseProp();
			}
		}
		return result;
	}
	
	/**
	 * Returns 0 when the description is closed; choosing entry 1 requests the mall goods for
	 * buyGoodId and keeps returning -1.
	 */
	static int runPropDesc() {
		int result = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			valneRen.game.comUI.CommandList.destroy("propdec",true);
			result = 0;
		}else{
			String common = valneRen.game.comUI.CommandList.run("propdec",3);
			if (common.endsWith("2")) {
				byte select = valneRen.game.comUI.CommandList.getSelectIdx("propdec");
				if (select == 0) {
					valneRen.game.comUI.CommandList.destroy("propdec",true);
					result = 0;}
				else if (select == 1) {
						reqItemMallGoods(buyGoodId);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(861, "di_联网商品列表", null));
				}
			}		
		}
		return result;
	}
	static void runPropPopMenu() {
		String common=UIHandler.runStrComPop();		
	if(common.endsWith("2"))
	{
		// A trailing "2" marks a confirmed command; it is stripped so the name can be matched
		// against Prop_Command_Name.
		String tempd=common.substring(0,common.length()-1);		
		if(tempd.equals(Prop_Command_Name[0]))
		{
			setReqItemMallSTA(0);
			initBuy(PropItemIdS[PropIdx]);
			PropStatus = PropStatus_Choose;
		}else if(tempd.equals(Prop_Command_Name[1]))
		{	
			// Item 80 is refused while the expedition has under 20*60*1000 = 1,200,000 ms left,
			// unless the first passport address equals the hard-coded one.
			if(PropItemIdS[PropIdx]==80&&ArmyAction.getExpeditionRemainTime(ArmyAction.getExpeditionIdx(Expedition.expedArmyId))<20*60*1000&&!(Properties.getPassportUrl()[0].equals("http://203.0.113.10:28020/")) )
			//不能给征伐执行加速
			{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(16, "di_提示不能加速1", null));
				PropStatus = PropStatus_Choose;
			}else{
			UseExpMeothSet(0);
			PropStatus = PropStatus_USE;
			initPropUse();
			}
		}else if(tempd.equals(Prop_Command_Name[2]))
		{
			PropStatus = PropStatus_Choose;
		}else if(tempd.equals(Prop_Command_Name[9]))
		{	
			UseExpMeothSet(1);
			PropStatus = PropStatus_someBuy;
			String des ;
			String adjustTitle ;
			
			if(Item.getType(PropItemIdS[PropIdx])==2)
			{
				des = Item.getDec(PropItemIdS[PropIdx])+Item.getEffectDec(PropItemIdS[PropIdx]);
				 adjustTitle = SentenceExtraction.getSentenceByTitle(2777, "re_宝箱批量开启", new String[][]{{"道具名",Item.getName(PropItemIdS[PropIdx])},{"使用效果",des}});				
			}else{
				des = Item.getDec(PropItemIdS[PropIdx])+Item.getEffectDec(PropItemIdS[PropIdx]);
				String item = Item.getEffectDec(PropItemIdS[PropIdx])+"";
				adjustTitle = SentenceExtraction.getSentenceByTitle(859, "re_使用效果", new String[][]{{"使用效果",item}});								
				
				if(item==null||item.equals("") )
				{
					adjustTitle = des;
				}
			}
			String mainTip = SentenceExtraction.getSentenceByTitle(860, "di_输入道具", null);
			int value = 0;
			// The default count is the number of items that cover the remaining time: quotient
			// plus one, so a remainder still gets an item.
			if(buildSpeedUpTimeType==0)
			{
				long studyLastTime = Fief.getTechTrainRemainTime(studyTachId);
				long effTime = Item.getEffectRealValue(PropItemIdS[PropIdx])[0]*60*60+Item.getEffectRealValue(PropItemIdS[PropIdx])[1]*60;
				value = (int) (studyLastTime/effTime)+1;
			}
			else if(buildSpeedUpTimeType==1)
			{
				// Remaining build time is turned from ms to seconds to match effTime; with
				// 7,200,000 ms left and an effect of [1,30], effTime is 5400, so value = 7200/5400
				// + 1 = 2.
				long upl = Fief.getBuildRemainTime(fiefIdx,buildIdx)/1000;
				long effTime = Item.getEffectRealValue(PropItemIdS[PropIdx])[0]*60*60+Item.getEffectRealValue(PropItemIdS[PropIdx])[1]*60;
				value = (int) (upl/effTime)+1;
			}else if(buildSpeedUpTimeType==2)
			{
				long trainLastTime = Fief.getBarrackTrainSoldierRemainTime(fiefIdx,buildIdx)[Recruiting_IDx]/1000;
				// Only the hours part of the effect counts for recruiting.
				value = (int) (trainLastTime/(Item.getEffectRealValue(PropItemIdS[PropIdx])[0]*60*60))+1;
			}
			// value stays 0 only when buildSpeedUpTimeType is none of 0, 1 or 2; the count then
			// defaults to 100, and it is never above 100.
			if(value==0)				{value=100;}
			else {value = BaseMath.min(100,value);}
			
			// The slider maximum is also capped by the number owned, so it never exceeds
			// PropItemQuan.
			CountryPanel.openAdjustPanel(1, BaseMath.min(value, PropItemQuan[PropIdx]),adjustTitle,mainTip);
			CountryPanel.setAmount(1);
		}
	}
	}
	
	static int runPropUse(){		
		int result= -1;
		if(UIHandler.runNewSUIReturn()==0)
		{
			result = 0;
		}else{
			
			// Each key preselects button 0 or 1; clearState stops CommandList.run from handling
			// the same press again.
			if(BaseInput.isSingleKeyPressed(131072))			
			{
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("propuse", 0);
				BaseInput.clearState();
			}else if(BaseInput.isSingleKeyPressed(262144))
			{
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("propuse", 1);
				BaseInput.clearState();
			}
			String common=valneRen.game.comUI.CommandList.run("propuse",3);
			if(common.endsWith("2"))
			{
				byte npcSel = valneRen.game.comUI.CommandList.getSelectIdx("propuse");
				if(npcSel == 0 )	
				{ 
					// PropType picks the request; result 0 returns to the caller's overview, 1
					// lets it go on, and -1 keeps this screen open.
					if(PropType == 4616)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(878, "di_联网使用中", null));
						buildItemUse(4616, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short) 1);
						result = 0;
					}
					else if(PropType == 4621)//拆除全部
					{
						buildCompleteRemove(fiefId, Fief.getBuildId(fiefIdx, buildIdx));
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(823, "di_联网拆除全部", null));
						result = 1;	
					}
					else if(PropType == 4635)
					{
						// This branch and the next two send a request but leave result at -1.
						GeneralManage.generalFlushList(GeneralManage.flushType);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(879, "di_联网将领列表", null));
					}else if(PropType == 4637)
					{
						GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(3)[PropIdx], 1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(880, "di_联网将领洗点", null));
					}else if(PropType == 4632)
					{
						GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(5)[PropIdx], 1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(881, "di_联网将领加体", null));
					}else if(PropType == 4630)
					{
						// Batch mode (UseExpMeoth 1) sends the count chosen on the slider;
						// otherwise a single item is used.
						if(UseExpMeoth==1)
						{
							GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(4)[PropIdx], useItemNum);
						}else{
							GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(4)[PropIdx], 1);
						}
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(882, "di_联网增加经验", null));
						result = 0;
					}else if(PropType == 4672){
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(883, "di_联网加速招募", null));
						buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short) 1);
						result = 0;
					}else if (PropType == 4619){
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(884, "di_联网科技加速", null));
							buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short) 1);
							result = 0;						
					}else if(PropType == 4623 ||PropType == 4626)
					{
						result =1;		
					}else if(PropType ==4612)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null));
						fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  1);
						result = 1;
					}else if(PropType ==4610)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(723, "di_提示铜钱增产", null));
						fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  1);
						result = 1;
					}else if(PropType ==4614)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(736, "di_联网增加建筑", null));
						fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  1);
						result = 1;
					}else if(PropType == 5412){	
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(885, "di_联网行军加速", null));
						Expedition.expeditionSpeedUp(Expedition.expedArmyId, PropItemIdS[PropIdx]);
						result = 0;
					}else if(PropType == 4418)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(886, "di_联网开启状态", null));
						// The list position is shifted by ItemStateLength minus stateIds.length to
						// index stateIds; with 10, 4 and position 7, the index is 1.
						RoleManager.reqRoleStatusSet((int)valneRen.gameHD.RoleManager.stateIds[valneRen.gameHD.RoleManager.itemlistRolestate-(valneRen.gameHD.RoleManager.ItemStateLength - valneRen.gameHD.RoleManager.stateIds.length)], PropItemIdS[PropIdx], valneRen.gameHD.RoleManager.stateChargeType);
						result = 0;
					}else if(PropType == 4650)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(887, "di_联网增加状态", null));
						GeneralManage.reqGeneralUseItem(GeneralManage.General_IDs[GeneralManage.generalIdx], PropItemIdS[PropIdx], (short)1);
						result = 0;
					}else if(PropType == 4420){
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(888, "di_联网材料包", null));
						RoleManager.reqUseItem(PropItemIdS[PropIdx], (short)1);
						RoleManager.setUseItemStatus(1);					
						result = 0;
					}else if(PropType == 4896)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(889, "di_联网驱逐封地", null));
						CityManager.reqCityFiefExpel(RoleManager.city_sel, null, CityManager.CityFief_fiefid[RoleManager.Expel_sel]);
						result = 0;
					}else if(PropType == 25211 || PropType == 25351)
					{
						result = 1;
					}else{
						result = 0;
					}
				}
				else if(npcSel == 1){
					 PropStatus = PropStatus_Choose;
					 initChooseProp();
				}	
			}
		}			
		return result;		
	}
	
	/**
	 * State machine for the school building: 0 overview, 1 level-up, 2 and 3 removal choice and
	 * confirmation, 4 item use, 5 study detail, 6 to 8 confirmations. A return of 0 leaves the
	 * school; -1 keeps it running.
	 */
	public static int runSchool()
	{
		int result = -1;
		if(SchoolStatus == 0)
		{
			return runCheckAllSchool();
		}
		else if(SchoolStatus == 1)
		{
			int levelResult = runBuildLevelBuild();
			if(levelResult == 0)
			{
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(levelResult == 1)
			{
				return 0;
			}
		}
		else if(SchoolStatus == 2)
		{
			int removeTypeResult = runBuildRemoveType();
			if(removeTypeResult == 0)
			{
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(removeTypeResult == 1)
			{
				// Only a confirmed removal type moves on to the removal tip.
				SchoolStatus = 3;
			}
		}
		else if(SchoolStatus == 3)
		{
			int removeTipResult = runBuildRemoveTip();
			if(removeTipResult == 0)
			{
				SchoolStatus = 2;
				initBuildRemoveType();
			}else if(removeTipResult == 1)
			{
				SchoolStatus = 4;
			}else if(removeTipResult == 2)
			{
				return 0;
			}
		}
		else if(SchoolStatus == 4)
		{
			// Item use from the school ends in the overview on 0 and leaves the school on 1.
			int propResult = runProp();
			if(propResult == 0)
			{
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(propResult == 1)
			{
				return 0;
			}
		}
		else if(SchoolStatus == 5)
		{
			if(runBuildStudyDetail() == 0)
			{
				SchoolStatus = 0;
			}
		}
		else if(SchoolStatus == 6)//取消研究确认
		{
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0)
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(799, "di_提示取消升级", null));
				// SchoolStatus stays 6 after the cancel request is sent.
				techResearchCancle(fiefId, Fief.getBuildId(fiefIdx, buildIdx), studyTachId);
			}else if(tipResult == 1)
			{
				initSchool();
			}
		}
		else if(SchoolStatus == 7 || SchoolStatus == 8)//研究科技确认，最后一个参数 7 为 1，8 为 0
		{
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0)
			{
				// The study request asks for the current tech level plus one.
				techResearch(fiefId, Fief.getBuildPos(fiefIdx, buildIdx), StudeyItem_IDs[StudyItemList_Idx], Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1, 0, SchoolStatus == 7 ? 1 : 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(800, "di_联网研究科技", null));
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(tipResult == 1)
			{
				initBuildStudyDetail();
				SchoolStatus = 5;
			}
		}
		return result;
	}

    /**
     * The common tip is modal: while it is showing, every frame goes to it, and the tech screens
     * resume only after it returns a non-negative result.
     */
    public static int runTech() {
        if (UtilAPI.isTip) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.isTip = false;
            }
            return -1;
        }
        if (TechStatus == 0) return runTechMenu();
        else if (TechStatus == 1) if (runBuild() == 0) {
            TechStatus = 0;
            initTechMenu();
            return -1;
        } else return -1;
        return -1;
    }

    /**
     * owntech_mainidx 0 means the "owntech" list has focus and 1 means the return button has it.
     * Returns 0 only when the return button is confirmed.
     */
    public static int runTechMenu() {
        int re = UtilAPI.runButtonSelect();
        if (re == 0) {
            if (BaseInput.isPointerAction(1, return_btn[0], return_btn[1], return_btn[2],
                    return_btn[3])) {
                owntech_mainidx = 1;
                UtilAPI.initButtonSelect(return_btn[0], return_btn[1], return_btn[2],
                        return_btn[3]);
            } else if (BaseInput.isSingleKeyPressed(262144) == true) {
                owntech_mainidx = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            } else {
                if (owntech_mainidx != 0) if (BaseInput.isSingleKeyPressed(2)) {
                    owntech_mainidx = 1;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    owntech_mainidx = 0;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    re = 2;
                    BaseInput.clearState();
                }
                int techIdx = ItemList.runItemList("owntech", owntech_mainidx != 0 ? 2 : 3);
                // ItemList results: 10000 or more confirms an item, -100 or less moves focus into
                // the list, and a value equal to the item count means focus moved past the last
                // item.
                if (techIdx >= 10000) re = 2;
                else if (techIdx <= -100) owntech_mainidx = 0;
                else if (techIdx == ItemList.getItemNum("owntech"))
                    owntech_mainidx = 1;
            }
        }
        if (re == 2) {
            if (owntech_mainidx == 0) {
                TechStatus = 1;
                int selectIdx = ItemList.getSelectIdx("owntech");
                // Tech_IDS must be in the same order as the "owntech" list, because the list's
                // selected index is used directly as its index. The local buildIdx hides the
                // static field of the same name, so that field is not changed here.
                long FiefId = Fief.getFiefIdByBuildId(Tech_IDS[selectIdx], 0);
                int buildIdx = Fief.getBuildIdx(Tech_IDS[selectIdx]);
                initBuildData(FiefId, buildIdx);
                initBuild();
                buildStatusJump(FiefId, buildIdx);
            } else {
                if (owntech_mainidx == 1) return 0;
            }
        }
        return -1;
    }

    /**
     * WoundStatus values used here: 1 confirms the gold cure, 2 adjusts the count, 4 shows the
     * help text, 6 is the option popup, 8 is the heal dialog, 9 confirms dissolving.
     */
    static int runWound() {
        // The list is refreshed first so the check below sees current data. If the chosen soldier
        // type has left the list, the screen exits with 0. An empty list skips this check.
        resetWoundlist();
        if (WoundStatus == 8 || WoundStatus == 9
                || (WoundStatus == 1 && wound_healtype == 2)
                || (WoundStatus == 9 && wound_disType == 1)) {
            // these states do not need the chosen soldier type to still be in the wound list
        } else if (Wound_IDs.length > 0) {
            boolean has_wounded = false;
            for (int i = 0; i < Wound_IDs.length; i++) {
                if (woundheal_soldierid == Wound_IDs[i]) {
                    has_wounded = true;
                    break;
                }
            }
            if (!has_wounded) return 0;
        }
        if (WoundStatus == 2) {
            int tmpAdjust = runBuildSoldierAdjust();
            if (tmpAdjust == 0) return 0;
            else if (tmpAdjust == 1) {
                woundhealnum = AdjustNum;
                // The number entered is capped at AdjustMax. For example, entering 120 with
                // AdjustMax 80 requests 80.
                if (woundhealnum > AdjustMax) {
                    woundhealnum = AdjustMax;
                }
                reqHurtSoldierCurePreInfo(fiefId, woundheal_soldierid, woundhealnum);
                WoundStatus = 8;
                initWoundHeal(0, SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n"
                        + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"
                        + SentenceExtraction.getSentenceByTitle(838, "di_治疗请求", null));
            }
        } else if (WoundStatus == 4) {
            if (runIllu() == 0) return 0;
        } else if (WoundStatus == 6) {
            return runWoundPopup();
        } else if (WoundStatus == 8) {
            return runWoundHeal();
        } else if (WoundStatus == 1) {
            int runreturnsure = UtilAPI.runComTip();
            if (runreturnsure == 0) {
                valneRen.game.comUI.CommandList.destroy("healSoldier", true);
                // The last argument is 1 on the gold path, after confirmation, and 0 on the direct
                // cure in runWoundHeal. The command list is destroyed first so it is rebuilt on
                // the next open.
                hurtSoldierCure(fiefId, wound_healtype, woundheal_soldierid, woundhealnum, 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(844, "di_联网治愈伤兵", null));
                return 0;
            } else if (runreturnsure == 1) {
                WoundStatus = 8;
            }
        } else if (WoundStatus == 9) {
            int runreturnsure = UtilAPI.runComTip();
            if (runreturnsure == 0) {
                if (wound_disType == 1) {
                    // With wound_disType 1, -1 is sent instead of a soldier type. With 0, the type
                    // at the current list index is sent, not woundheal_soldierid.
                    hurtSoldierDissolve(fiefId, 1, -1);
                } else if (wound_disType == 0) {
                    hurtSoldierDissolve(fiefId, 0, Wound_IDs[WoundList_Idx]);
                }
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(845, "di_\u8054\u7f51\u9063\u6563\u4f24\u5175", null));
                return 0;
            } else if (runreturnsure == 1) {
                return 0;
            }
        }
        return -1;
    }

    static int runWoundHeal() {
        int ReMa = -1;
        // A non-zero result means the dialog is still open. Once it returns 0, this method returns
        // 0.
        if (UIHandler.runNewSUIReturn() != 0) {
            // Key 131072 jumps the selection to the first command and key 262144 jumps it to the
            // last one.
            if (BaseInput.isSingleKeyPressed(131072)) {
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx("healSoldier", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx("healSoldier", valneRen.game.comUI.CommandList.getCmdNum("healSoldier") - 1);
                BaseInput.clearState();
            }
            // A run result ending in "2" marks a confirmed command.
            if (valneRen.game.comUI.CommandList.run("healSoldier", 3).endsWith("2")) {
                byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("healSoldier");
                if (selectIdx == 0) {
                    valneRen.game.comUI.CommandList.destroy("healSoldier", true);
                    hurtSoldierCure(fiefId, wound_healtype, woundheal_soldierid, woundhealnum, 0);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(844, "di_联网治愈伤兵", null));
                    return 0;
                } else if (selectIdx == 1) {
                    if (Player.getGold() >= cureSolierUseGold) {
                        WoundStatus = 1;
                        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(847, "di_提示黄金治愈", null), 0);
                    } else {
                        // If the player has too little gold, the recharge screen opens and
                        // WoundStatus stays 8, so the heal dialog is still there on return.
                        TopShow.initSystemRecharge(PageMain.getStatus(), SentenceExtraction.getSentenceByTitle(2098, "di_黄金不足", null));
                    }
                } else if (selectIdx == 2) {
                    valneRen.game.comUI.CommandList.destroy("healSoldier", true);
                    return 0;
                }
            }
        } else ReMa = 0;
        return ReMa;
    }

    static int runWoundPopup() {
        if (UIHandler.runStrComPop().endsWith("2")) {
            byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("statecompop");
            if (selectIdx == 0) {
                WoundStatus = 8;
                // Option 0 heals every wounded soldier of this type, using the count stored in
                // Fief. Option 1 lets the player pick the count first.
                woundhealnum = Fief.getHurtSoldierNumBySoldierType(fiefIdx, woundheal_soldierid);
                reqHurtSoldierCurePreInfo(fiefId, woundheal_soldierid, woundhealnum);
                initWoundHeal(0, SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n"
                        + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"
                        + SentenceExtraction.getSentenceByTitle(838, "di_治疗请求", null));
                valneRen.game.comUI.CommandList.destroy("woundpop", true);
            } else if (selectIdx == 1) {
                initBuildSoldierAdjust(3, Wound_IDs[WoundList_Idx]);
                WoundStatus = 2;
            } else if (selectIdx == 2) {
                wound_disType = 0;
                // wound_disType 0 limits the dissolve to the selected type. It has to be set
                // before status 9 is confirmed.
                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(846, "re_\u9063\u6563\u5175\u79cd", new String[][]{{"兵种名", "" + Soldier.getName(Wound_IDs[WoundList_Idx])}}), 0);
                WoundStatus = 9;
                valneRen.game.comUI.CommandList.destroy("woundpop", true);
            } else if (selectIdx == 3) {
                valneRen.game.comUI.CommandList.destroy("woundpop", true);
                return 0;
            } else if (selectIdx == 4) {
                WoundStatus = 4;
                initIllu(1, SentenceExtraction.getSentenceByTitle(840, "di_说明伤兵", null), (short) 219);
            }
        }
        return -1;
    }

    /**
     * Returns 0 when the list handled the frame, 1 when a command was taken or focus moved, 2 to
     * leave through the list, and 3 to leave from the last command. WoundList_MainIdx 1 means the
     * command row has focus.
     */
    static int runWoundedSoldierTab() {
        resetWoundlist();
        int techIdx, ReMa;
        byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("woundlist");
        if ((WoundList_MainIdx == 1) && mainMenuIdx == 1) {
            if (selectIdx == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    // With no items, focus cannot move down into the list, so the tab is left
                    // instead.
                    if (ItemList.getItemNum("woundlist") <= 0) return 2;
                    WoundList_MainIdx = 0;
                    BaseInput.clearState();
                } else if (BaseInput.isSteadyKeyPressed(1)) {
                    // A held key is cleared so it does not repeat into the next frame.
                    BaseInput.clearKeyEvent();
                }
            } else if (selectIdx == valneRen.game.comUI.CommandList.getCmdNum("woundlist") - 1) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    BaseInput.clearState();
                    return 3;
                } else if (BaseInput.isSteadyKeyPressed(2)) {
                    BaseInput.clearKeyEvent();
                }
            }
        }
        String m = (WoundList_MainIdx == 1 && mainMenuIdx == 1) ? valneRen.game.comUI.CommandList.run("woundlist", 3) : valneRen.game.comUI.CommandList.run("woundlist", 2);
        if (m.endsWith("2")) {
            // The trailing status digit is removed from the command name, so "heal2" becomes
            // "heal".
            wound_comNm = m.substring(0, m.length() - 1);
            choosedWoundedSoldierTab();
            ReMa = 1;
        } else if (m.endsWith("1")) {
            WoundList_MainIdx = 1;
            wound_comNm = m.substring(0, m.length() - 1);
            ReMa = 1;
        } else {
            techIdx = ItemList.runItemList("woundlist", (WoundList_MainIdx == 0 && mainMenuIdx == 1) ? 3 : 2);
            // When the list is empty, focus is forced back to the command row.
            if (ItemList.getItemNum("woundlist") <= 0) WoundList_MainIdx = 1;
            else if (techIdx == -1) return 2;
            else if (techIdx == ItemList.getItemNum("woundlist") && WoundList_MainIdx == 0) {
                WoundList_MainIdx = 1;
                BaseInput.clearState();
            } else if (techIdx >= 10000) {
                // Subtracting the offset gives the item index, so 10003 becomes item 3.
                techIdx = techIdx - 10000;
                choosedWoundedSoldierTab();
            } else if (techIdx <= -100) {
                mainMenuIdx = 1;
                WoundList_MainIdx = 0;
                return 1;
            }
            ReMa = 0;
        }
        return ReMa;
    }

    public static void setBuyMallReturn(int d) {
        buyMallReturn = (byte) d;
    }

    static void SetIsCreate(int create) {
        isCreate = create;
    }

    static void SetAvervalue(int value) {
        averValue = value;
    }

    static void UseExpMeothSet(int meoth) {
        UseExpMeoth = meoth;
    }

    /**
     * The item id and amount chosen in the item screen (initProp).
     */
    public static short getSelectedItemId() {
        return PropItemIdS[PropIdx];
    }

    public static short getSelectedCount() {
        // Batch mode (UseExpMeoth 1) uses the count chosen on the slider, otherwise one item.
        return (short) (UseExpMeoth == 1 ? useItemNum : 1);
    }

    /**
     * GeneralManage keeps its own copy of the fief id and index. Both must be updated together
     * whenever the fief changes.
     */
    public static void setCurFiefId(long fiefId) {
        FiefManager.fiefId = fiefId;
        fiefIdx = Fief.getIdx(FiefManager.fiefId);
        GeneralManage.fiefId = FiefManager.fiefId;
        GeneralManage.fiefIdx = fiefIdx;
    }

    static void setEnterPort(int e) {
        enterPort = e;
    }

    public static void setPassSoldierAdjustSureBtn() {
        AdjustType = 0;
        adjustsure = true;
        // Four tip buttons, each tied to its own icon id and label in the same order. The quantity
        // shown in the text is the fixed "80".
        UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(792, "re_提示招募兵种",
                        new String[][]{{"数量", "80"}, {"兵种名", Soldier.getName(AdjustSoldierType)}}),
                new String[]{UtilAPI.tipCommandSure, "allaverage", "idleaverge", UtilAPI.tipCommandReturn},
                new short[]{3265, 3270, 3263, UtilAPI.tipCommandReturnRes[0]},
                new String[]{SentenceExtraction.getSentenceByTitle(793, "di_提示普通招募", null),
                        SentenceExtraction.getSentenceByTitle(794, "di_提示全部平均", null),
                        SentenceExtraction.getSentenceByTitle(795, "di_提示空闲平均", null),
                        SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null)},
                0);
    }

    public static void setReqItemMallSTA(int d) {
        reqItemMallSTA = (byte) d;
    }

    static void setWoundHealResume(String s) {
        woundheal_resume = s;
    }

    /**
     * Fields are written in the order and widths the 0x1248 packet expects. Reordering them breaks
     * decoding on the receiving side.
     */
    public static void soldierAverageRecuit(long fiefId, int freenum, int freetime,
                                            int procnum, int proctime) {
        BaseIO.openDos("soldierAverageRecuit");

        BaseIO.writeLong("soldierAverageRecuit", fiefId);
        BaseIO.writeInt("soldierAverageRecuit", freenum);
        BaseIO.writeInt("soldierAverageRecuit", freetime);
        BaseIO.writeInt("soldierAverageRecuit", procnum);
        BaseIO.writeInt("soldierAverageRecuit", proctime);

        byte[] tranDate = BaseIO.dos2DataArray("soldierAverageRecuit");
        BaseIO.closeDos("soldierAverageRecuit");
        PacketBuffer.addSendPacket((short) 0x1248 /* soldierAverageRecuit */, tranDate);
    }

    public static void soldierAverageRecuitResult(String dis) {
        int sis = BaseIO.readInt(dis);
        String desc = BaseIO.readUTF(dis);
        if (sis == 0) {
            UtilAPI.setIsTip(false);
            UtilAPI.initComBigTip(desc, 0);
            MiliStatus = 9;
        } else {
            UtilAPI.setIsTip(true);
            UtilAPI.initComBigTip(desc, 1);
        }
    }

    /**
     * idx goes out as a short and soldierid as an int. Values outside the short range are
     * truncated.
     */
    static void soldierDissolve(long fiefId, int idx, int soldierid) {
        BaseIO.openDos("generalWithSoldier");

        BaseIO.writeLong("generalWithSoldier", fiefId);
        BaseIO.writeShort("generalWithSoldier", (short) idx);
        BaseIO.writeInt("generalWithSoldier", soldierid);
        byte[] tranDate = BaseIO.dos2DataArray("generalWithSoldier");
        BaseIO.closeDos("generalWithSoldier");
        PacketBuffer.addSendPacket((short) 0x122b /* generalWithSoldier */, tranDate);

    }

    public static void soldierDissolveResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        long fiefGUID = BaseIO.readLong(dis);
        int fiefidx = Fief.getIdx(fiefGUID);
        byte size = BaseIO.readByte(dis);
        // size is a signed byte, so at most 127 type/count pairs can be read. The fief's soldier
        // arrays are replaced as a whole.
        byte[] Soldiers = new byte[size];
        int[] SoldierNum = new int[size];
        for (int i = 0; i < size; i++) {
            Soldiers[i] = BaseIO.readByte(dis);
            SoldierNum[i] = BaseIO.readInt(dis);
        }
        Fief.setSoldierTypes(fiefidx, Soldiers);
        Fief.setSoldierNums(fiefidx, SoldierNum);
        if (shu >= 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(944, "di_提示解散失败", null));

        resetIdleSoldierItem();
    }

    /**
     * buildidx and optype are cast to byte and soldierid to short. Values that do not fit wrap
     * silently.
     */
    static void soldierRecruit(long fiefId, int buildidx, int soldierid, int soldiernum,
                               int optype) {
        BaseIO.openDos("soldierRecruit");

        BaseIO.writeLong("soldierRecruit", fiefId);
        BaseIO.writeByte("soldierRecruit", (byte) buildidx);
        BaseIO.writeShort("soldierRecruit", (short) soldierid);
        BaseIO.writeInt("soldierRecruit", soldiernum);
        BaseIO.writeByte("soldierRecruit", (byte) optype);

        byte[] tranDate = BaseIO.dos2DataArray("soldierRecruit");
        BaseIO.closeDos("soldierRecruit");
        PacketBuffer.addSendPacket((short) 0x123d /* soldierRecruit */, tranDate);

    }

    static void soldierRecruitCancle(long fiefId, long itemID, long maskid) {
        BaseIO.openDos("soldierRecruitCancle");

        BaseIO.writeLong("soldierRecruitCancle", fiefId);
        BaseIO.writeLong("soldierRecruitCancle", itemID);
        BaseIO.writeLong("soldierRecruitCancle", maskid);

        byte[] tranDate = BaseIO.dos2DataArray("soldierRecruitCancle");
        BaseIO.closeDos("soldierRecruitCancle");
        PacketBuffer.addSendPacket((short) 0x1242 /* soldierRecruitCancle */, tranDate);

    }

    /**
     * shu -3 reloads all fiefs and city info, -4 refreshes the builds of one fief, and 0 reloads
     * the depot, coin and food. Barrack info follows every variant, so this read order must match
     * the stream.
     */
    public static void soldierRecruitCancleResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        if (shu == -3) {
            Fief.loadFiefs(dis);
            valneRen.data.City.loadCityBaseInfo(dis);
        } else if (shu == -4) {
            Fief.flushBuilds(BaseIO.readLong(dis), dis);
        } else if (shu == 0) {
            Depot.loadDepot(dis);
            Role.setCoin(BaseIO.readLong(dis));
            Role.setFood(BaseIO.readLong(dis));
        }
        Fief.loadBarrackInfo(dis);
        if (shu == 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1346, "di_提示取消失败", null));
        // Whatever the outcome, the view goes back to the build check screen with the updated
        // barrack data.
        buildstatus = 3;
        initBuildCheck();

    }

    public static void soldierRecruitResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        // The fief id in the reply is read only to keep the stream aligned.
        BaseIO.readLong(dis);
        int len = BaseIO.readInt(dis);
        for (int i = 0; i < len; i++) {
            Fief.loadBarrackInfo(dis);
        }
        // Coin and food come after the barrack records even when recruiting fails, so they are
        // always read.
        Role.setCoin(BaseIO.readLong(dis));
        Role.setFood(BaseIO.readLong(dis));
        if (shu == 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(shu == 1 ? SentenceExtraction.getSentenceByTitle(939, "di_提示资源不足", null)
                    : shu == 2 ? SentenceExtraction.getSentenceByTitle(940, "di_提示队列已满1", null)
                    : shu == 3 ? SentenceExtraction.getSentenceByTitle(941, "di_提示兵营已满", null)
                    : shu == 4 ? SentenceExtraction.getSentenceByTitle(942, "di_提示超时", null)
                    : SentenceExtraction.getSentenceByTitle(943, "di_提示招募失败", null));
    }

    public static void soldierRecruitSpeedupResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        if (shu == -1) {
            Fief.loadFiefs(dis);
            valneRen.data.City.loadCityBaseInfo(dis);
        } else if (shu == -2) {
            Fief.flushBuilds(BaseIO.readLong(dis), dis);
        } else if (shu == 0) {
            Fief.loadBarrackInfo(dis);
            Depot.loadDepot(dis);

            byte size = BaseIO.readByte(dis);
            byte[] Soldiers = new byte[size];
            int[] SoldierNum = new int[size];
            for (int i = 0; i < size; i++) {
                Soldiers[i] = BaseIO.readByte(dis);
                SoldierNum[i] = BaseIO.readInt(dis);
            }
            // Unlike soldierDissolveResult, this writes to the current fiefIdx, not to a fief id
            // read from the packet.
            Fief.setSoldierTypes(fiefIdx, Soldiers);
            Fief.setSoldierNums(fiefIdx, SoldierNum);
        }
        if (shu == 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(699, "di_提示加速失败", null));
        buildstatus = 3;
        initBuildCheck();
    }


    /**
     * 科技研发
     * @param fiefid 领地id
     * @param belongId 所属的id
     * @param type 所属的type
     * @param techID 科技id
     * @param isBuilding 是否是建造
     * @param extra 附加参数
     */
	static void techResearch(long fiefid, int belongId, int type, int techID, int isBuilding, int extra) {
		// The field order and widths form the packet layout for 4671; belongId, techID, isBuilding
		// and extra keep only their low byte.
		BaseIO.openDos("techResearch");
		BaseIO.writeLong("techResearch", fiefid);
		BaseIO.writeByte("techResearch", (byte) belongId);
		BaseIO.writeShort("techResearch", (short) type);
		BaseIO.writeByte("techResearch", (byte) techID);
		BaseIO.writeByte("techResearch", (byte) isBuilding);
		BaseIO.writeByte("techResearch", (byte) extra);
		byte[] bs = BaseIO.dos2DataArray("techResearch");
		BaseIO.closeDos("techResearch");
		PacketBuffer.addSendPacket((short) 4671, bs);
	}
	/**
	 * 科技研发取消
	 * @param fiefId 领地id
	 * @param techDate 科技的创建时间
	 * @param belongId 所属的id
	 */
	static void techResearchCancle(long fiefId, long techDate, int belongId) {
		BaseIO.openDos("techResearch");
		BaseIO.writeLong("techResearch", fiefId);
		BaseIO.writeLong("techResearch", techDate);
		// Here belongId is sent as a short, unlike the byte used in the research packet.
		BaseIO.writeShort("techResearch", (short) belongId);
		byte[] bs = BaseIO.dos2DataArray("techResearch");
		BaseIO.closeDos("techResearch");
		PacketBuffer.addSendPacket((short) 4676, bs);
	}
	
	
	/**
	 * 科技取消
	 * @param key
	 */
	public static void techResearchCancleResult(String key) {
		byte result = BaseIO.readByte(key);

		if (result == -3) {
			// 刷新领地，城池
			Fief.loadFiefs(key);
			valneRen.data.City.loadCityBaseInfo(key);
		} else if (result == -4) {
			// 刷新建筑
			Fief.flushBuilds(BaseIO.readLong(key),key);
		} else if (result == 0) {// 0:成功
			Depot.loadDepot(key);
			long coin = BaseIO.readLong(key);
			Role.setCoin(coin);
			long paper = BaseIO.readLong(key);
			Role.setFood(paper);
		}
		// Every code except -5 still carries tech data, failures included, and it follows the
		// branch-specific fields.
		if (result != -5) {
			Fief.flushTech(key);
		}

		if (result == 0) {// 0:成功
			UtilAPI.isTip = false;
			FiefManager.initSchool();
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1346,
					"di_提示取消失败", null));
			FiefManager.initSchool();
		}
	}
	
	/**
	 * 科技研发
	 * @param key
	 */
	public static void techResearchResult(String key) {

		// The message string precedes the tech data in the reply, so it must be read before
		// flushTech even when unused.
		byte result = BaseIO.readByte(key);
		String msg = BaseIO.readUTF(key);

		Fief.flushTech(key);
		if (result == 0) {//成功
			UtilAPI.setIsTip(false);
		} else {//失败，显示返回的提示
			UtilAPI.initComBigTip(msg, 1);
		}
	}
	
	/**
	 * 科技加速
	 * @param key
	 */
	public static void techSpeedUpResult(String key) {
		byte err = BaseIO.readByte(key);
		if (err == -1) {
			//刷新领地，城池
			Fief.loadFiefs(key);
			valneRen.data.City.loadCityBaseInfo(key);
		} else if (err == -2) {
		
			//刷新建筑
			Fief.flushBuilds(BaseIO.readLong(key),key);
		} else if (err == 0) {// 成功
	
			Fief.loadTech(key);
			// Research info follows only when this flag is 0, and the depot data comes after it,
			// so this check decides where the depot read starts.
			byte flag = BaseIO.readByte(key);
			if(flag == 0){
				Fief.flushTechResearchInfo(key);// 刷新科技研发信息

			}
			Depot.loadDepot(key);
		}

		if (err == 0) {
			UtilAPI.isTip = false;
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(914,
					"di_提示使用失败", null));
		}
	}
}
