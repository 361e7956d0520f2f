package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.Role;
import scriptAPI.baseAPI.BaseExt;
import valneRen.data.Soldier;
import valneRen.data.Mine;
import valneRen.data.Player;
import valneRen.game.comUI.RollField;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.conn.PacketBuffer;
import valneRen.GameDef;
import valneRen.gameHD.DepotManage;
import valneRen.gameHD.GeneralManager;

/**
 * Static state, constants, layout values and text tables used by the role screens,
 * along with a few small setters.
 */
/**
 * All state is static, so only one city-description panel, pop-up box and common list can be shown
 * at a time.
 */
/**
 * Draws the role panels: talent, tax change, treasure depot and trends. All state is static, so
 * only one of each panel can be active at a time.
 */
/**
 * Holds the shared static layout and list state for the role screens: main tabs, fief production
 * list, mine panel, equipment and treasure lists, home-down dialog and state popups.
 */
/**
 * Screen state shared by the equipment list, city inspection and garrison screens; each run method
 * is called once per frame and returns -1 while its screen stays open.
 */
/**
 * 个人管理，包括游戏角色的属性、资源、状态、高级资源、事件记录等
 * 
 */
public class RoleManager {
    /**
     * 接收角色状态操作请求结果标识：找不到该状态效果类型
     */
    public static final int REQROLESTATUSSET_RESULT_NOT_FOUND_EFFECT = -1;
    /**
     * 接收角色状态操作请求结果标识：其他错误
     */
    public static final int REQROLESTATUSSET_RESULT_OTHER_FAIL = -2;

    /**
     * Screen states are distinct even numbers. They are not declared in numeric order:
     * STATUS_TREASURE (8) is below STATUS_EQUIEMENT (10).
     */
    final static int STATUS_MAINMENU = 0;
    final static int STATUS_INFO = 2;
    final static int STATUS_TRENDS = 4;
    final static int STATUS_STATE = 6;
    final static int STATUS_EQUIEMENT = 10;
    final static int STATUS_TREASURE = 8;
    final static int STATUS_EXPED = 12;
	/**
     * 主列表下标
     */
	static int mainMenuIdx;//主菜单里索引
    /**
     * 主列表上一次下标
     */
    static int LastmainMenuIdx = 0;
    /**特殊状态的选择索引 */
    static int RoleStateSel;
    /**
     * 主列表标签名前缀
     */
    final static String mainMenu_LabelName = "role";
    /** 各种时候状态 */
    static byte stateStatus;
	/**
	 * roleState 人物状态
	 */
	static long[] stateIds;
    static short[] effectIds = null;
	static long[] effectToTimes;
	static String[] effectDecs;
	static int totalUseLength;
    final static String list_trends = "trends";
    final static String list_info = "info";
	static int TrendsList_Idx;
	static byte trendsstatus;
    /**
     * 状态之弹出
     */
    final static byte STATESTATUS_POP = 0;
    /**
     * 状态之道具
     */
    final static byte STATESTATUS_ITEM = 1;
    /**
     * 使用状态显示
     */
    final static byte STATESTATUS_USE = 111;
    /**
     * 取消状态显示
     */
    final static byte STATESTATUS_CANCLE = 112;
    /**
     * Zero means success. The failure reasons that follow are the positive values 1 to 5.
     */
    public final static int REQROLESTATUSSET_USEITEM_RESULT_SUCCESS = 0;
    /**
     * 道具使用结果，失败ID：道具数量不足
     */
    public final static int REQROLESTATUSSET_USEITEM_RESULT_FAIL_NOENOUGH = 1;
    /**
     * 道具使用结果，失败ID：道具使用条件不够
     */
    public final static int REQROLESTATUSSET_USEITEM_RESULT_FAIL_BOX_NOENOUGHCOND = 2;
    /**
     * 道具使用结果，失败ID：宝箱开启失败
     */
    public final static int REQROLESTATUSSET_USEITEM_RESULT_FAIL_BOX_FAILGAIN = 3;
    /**
     * 道具使用结果，失败ID：道具使用时间到期
     */
    public final static int REQROLESTATUSSET_USEITEM_RESULT_FAIL_TIMEOUT = 4;
    /**
     * 道具使用结果，失败ID：道具的使用对象错误
     */
    public final static int REQROLESTATUSSET_USEITEM_RESULT_FAIL_AIM_WRONG = 5;
    /**
     * The byte state codes here run up to 113. Any new code must stay within the byte range of
     * -128 to 127.
     */
    final static byte STATESTATUS_DRENATION = 113;
	static int statusNum;
    static int RateList_Idx = 0;
    /**
     * These share numbers with the REQROLESTATUSSET_RESULT_* codes. -1 and -2 appear in both sets,
     * so a raw int alone does not show which set produced it.
     */
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_SUCCESS = 0;
    /**
     * 道具不能使用，因为道具当前效果的使用和现在使用的效果不符合
     */
    public static final int RESULT_CAN_NOT_USE_THIS_DUR_EFFECT_ITEM = -2;
    /**捐献信息的种类索引 */
    static int check_foodormoney;
	static long dropThingId;
    static int dropThingStatus = 0;
    /**
     * Trend states are distinct even numbers from 0 to 28, and 20 is unused. They are not declared
     * in numeric order: SOLIDERIN (24) follows WOUNDIN (26).
     */
    final static byte TRENDSSTATUS_BUILDING = 0;
    final static byte TRENDSSTATUS_RECRUIT = 2;
    final static byte TRENDSSTATUS_STUDY = 4;
    static final byte TRENDSSTATUS_GENERAL = 6;
    static final byte TRENDSSTATUS_PRISONER = 8;
    static final byte TRENDSSTATUS_SOLDIER = 10;
    static final byte TRENDSTATUS_WOUND = 12;
    static final byte TRENDSTATUS_BUILDLIST = 14;
    static final byte TRENDSTATUS_GENERALLIST = 16;
    static final byte TRENDSTATUS_POSIONERLIST = 18;
    static final byte TRENDSTATUS_FIEFTOSTUDY = 22;
    static final byte TRENDSTATUS_WOUNDIN = 26;
    static final byte TRENDSTATUS_SOLIDERIN = 24;
    static final byte TRENDSTATUS_STUDYDETAIL = 28;
    static int flushTreaseState;
    /**
     * 当前恢复类型
     */
    static byte stateChargeType;
	/**
	 * 弹出菜单类型
	 * 0代表使用
	 * 1代表打开
	 * 2代表仅查看
	 */
	static byte statePopType;
    static int UseItemStatus;

    /**
     * Treasure screen states. All values are distinct, but they are not declared in numeric order.
     */
    final static byte TREASTATUS_LIST = 0;
    final static byte TREASTATUS_POP = 1;
    final static byte TREASTATUS_RECHARGE = 10;
    final static byte TREASTATUS_LOOK = 2;
    final static byte TREASTATUS_ROLECHANGENAME = 11;
    final static byte TREASTATUS_RESULTLOOK = 3;
    /**
     * 没有积分的时候
     */
    final static byte TREASTATUS_NOMONEY = 6;
    final static byte TREASTATUS_DROP = 4;
    /**
     * 开启背包
     */
    final static byte TREASTATUS_EXPAN = 5;
	/**宝箱道具列表中选中道具的下标*/
	static byte trealist_mainidx;

    final static byte TREASTATUS_EXPANSUCCESS = 7;
    final static byte TREASTATUS_MALL = 8;
    static int money_mainidx = 0;
    /**背包状态 */
    static byte treaStatus;
	/**宝箱道具列表的类型*/
	static byte treasure_labelidx;
    static byte treasure_mainidx;
    /**
     * Five rows, each holding a pair of resource ids.
     */
    /**
	 * Each pair of resource ids becomes one LablePanel tab in initMainMenu, so this table sets the
	 * tab count.
	 */
    static final short[][] mainTabs = {
            {2201, 2200},
            {2279, 2278},
            {3106, 3105},
            {2264, 2263},
            {2129, 2128}
    };
    static int mNum = 0;
    static short returnButtonPos[];
    /**当前标签页索引，0-4 */
    static int mainTabIdx = 0;
    static short[] mainTabPos = null;
    static short[] contentTabPos = null;
	/**宝箱道具列表的容器的位置矩形信息*/
	static short[] SecondContPos;
    static short[] boxBakPos;
    /**
     * 物品列表高度
     */
    static int ItemStateLength;
    static final String TalentList = "talentlist";
    static int TalentList_Idx;
    static int everyLength;
    static final String ItemListName = "itemlists";
	static int ItemList_Idx;
    static int ItemList_MainIDx = 0;
    // 列表控件ID
    static int ItemListIDx = 0;
	static short button_id;
    static short TipName_id;
    static String TipName_str;
    static int button_num = 0;
    static String button_str;
	static int[] button_LookReturn;
	static int[] button_CitylistReturn;
    static int[] button_Return;
	static int[] button_ProDrenation;
	static int[] button_Drenation;
    static int[] button_ItemlistAdd = null;
	static int[] button_ItemlistReturn;
	static int[] button_ItemlistReturn1;
    static int[] button_TalentlistAdd;
    static int[] button_TalentlistReturn;
    static int[] button_CommonlistCreate;
    static int[] button_CommonlistReturn;
    static int[] button_ControReturn;
    static int[] button_Equiement;
    static int[] button_GenerToEquiList;
    static int[] button_RATElistReturn;
    static int[] button_RATElistSRUE;
    static int[] button_ToGeneralTab;
	static int allfood;
	static int allmoney;
    static int allpromoney_height = 32;
    static String Promoney_Drenation = "";
    static String Profood_Drenation = "";

    static int itemIdx;
    static int itemNum = 0;
	static byte[] itemActType;

    static int MineProductNum = 0;
	static int[] PageIdx_button;
	static int ComPanelIdx;
    static String ComPanelStr;
	static int[] DownPage_button;
	static int[] UpPage_button;
	static int curPage;
	static int maxPage;
	static int comListPanel;
    static int Minelength = 0;
    static short tempNum[] = null;
	static byte infostatus;
    final static byte INFOSTATUS_PRODUCT = 0;
    final static byte INFOSTATUS_TOP = 1;
    final static byte INFOSTATUS_RESOURCE = 2;
    final static byte INFOSTATUS_FIEF = 4;
    final static byte INFOSTATUS_CITY = 6;
	// 数据盒子高
	static int	  BOX1_H;
	// 数据盒子的宽
	//物品界面BOX
	//UI
	static int	  BOX_W;
    static int BOX_H;
    /**
     * Read once when the class is first loaded, so SCREEN_W and SCREEN_H and every size derived
     * from them keep their values for the life of the class. The derived fields below depend on
     * textual order: each one must stay after the fields it reads.
     */
    static int SCREEN_W = BaseUtil.getScreenW();
	// 屏幕高度
	static int	  SCREEN_H					  = BaseUtil.getScreenH();
	/**
	 * Computed once when the class loads, so later changes to SCREEN_W do not move it; a width of
	 * 240 gives 5 and 480 gives 10.
	 */
	/**
     * Horizontal gap scaled from a 240-wide base, with integer division. A 240 width gives 5 and
     * 480 gives 10. A 320 width gives 1600 / 240, which truncates to 6.
     */
	/**
	 * This scales a 5-pixel gap from a 240-wide screen. For example, 480 gives 10, and 320 gives 6
	 * after integer division.
	 */
	/**
	 * The gap scales with screen width in integer steps: 240 px gives 5 and 480 px gives 10.
	 */
	// 水平间距
	/**
	 * The gap scales with screen width: 240 px gives 5, 480 px gives 10.
	 */
	/**
	 * The gap scales with screen width: 240 pixels wide gives 5 and 480 gives 10.
	 */
	static int GAP_X = RoleManager.SCREEN_W * 5 / 240;
	// 垂直间距
	/**
     * Vertical gap scaled from a 320-high base the same way. A 320 height gives 5 and 640 gives
     * 10.
     */
	static int	  GAP_Y						  = 5 * SCREEN_H / 320;
	// 指令按钮宽度
	/**
     * Button width of two gaps plus 40. With GAP_X = 5 this is 50.
     */
	/**宝箱道具按钮的宽度*/
	//常量
	static int	  BW						  = GAP_X * 2 + 40;
    /**
     * Wider button of two gaps plus 60. With GAP_X = 5 this is 70.
     */
    static int BW2 = GAP_X * 2 + 60;
	//TAB button
	/**
     * Calls into UtilAPI during class initialization, so UtilAPI must be usable before RoleManager
     * is first touched.
     */
	/**
	 * Both values are fixed once when the class is initialised. GAP_X gives 5 pixels per 240 of
	 * screen width, so a width of 480 gives 10.
	 */
	/**
     * These are computed once when the class loads, so later changes in font or button size are
     * not picked up.
     */
	// 指令按钮高度
	/**宝箱道具按钮的高度*/
	static int BH=UtilAPI.getButtonHeight(8);
    /**
     * The font height is sampled once at class load and is not updated if the font changes later.
     */
    static int FontH = BasePaint.getFontHeight();
    static int panel;
    static int Panel_height;
    final static String ResourceList = "resourcelist";
    final static String GarrisonList = "garrisonlist";
    final static String CityList = "citylist";
    final static String ExpelList = "expellist";
    public static boolean RefershFlag = false;
    static final byte CITYSTATUS_CITYUP = 13;
	static int CityList_Idx;
    static int ExpelList_Idx = 0;
    static int garrisonlength = 0;
	//加护玩法
	static int GARRIList_Idx;
	static String CityName;
	static String CityOwer;
    static boolean IsNoCityOwer;
	static int FiefNum;
    //里城城池信息
    static long[] Fief_IDs;
    static long[] Mine_IDs;
    // 游戏的所有状态
    static int status = 0;
    /**资源界面状态 */
    static byte prostatus;
    static int PRO_MainIDx;
    final static byte PROSTATUS_FIEFLIST = 0;
    final static byte PROSTATUS_POPUP = 1;
    final static byte PROSTATUS_RESOURCE = 2;
    final static byte PROSTATUS_RESOURCEDELATE = 3;
    final static byte PROSTATUS_RESOURCECALL = 4;
    final static byte PrOSTATUS_RESOURCEMENU = 5;
    final static byte PROSTATUS_CITY = 6;
    final static byte PROSTATUS_SAY = 7;

    static int flag = 0;
    final static byte PROSTATUS_INCREATE = 11;
	static boolean isEquiment;
    /**
     * 102 to 104 sit near the byte limit of 127. New PROSTATUS codes above 127 will not fit in a
     * byte.
     */
    final static byte PROSTATUS_STATE = 102;
    final static byte PROSTATUS_PROMOTHO = 103;
    final static byte PROSTATUS_DRNATION = 104;
    static boolean DeleteFlag = false;
    final static byte PROSTATUS_MANAGECITY = 20;
    final static byte PROSTATUS_LINKCITYMANAGER = 22;
    final static byte PROSTATUS_GARRISONUP = 23;
    /**
     * The sentence is looked up once at class initialization. The text stays fixed afterwards.
     */
    /**
	 * The description text is loaded once, when the class initialises.
	 */
    static String CitySaystr = SentenceExtraction.getSentenceByTitle(1828, "di_\u8bf4\u660e\u57ce\u6c60\u8bf4\u660e",
            null);
    static String Infopanel_CitySay = "Infopanel_CitySay";
    final static byte PROSTATUS_COMEIN = 21;
    final static byte PROSTATUS_DRETINATION = 31;
    static boolean cityIsReq = false;
    final static byte PROSTATUS_EXAM = 29;
    final static byte PROSTATUS_EXPEL = 30;
    static String ManageListName = "managebutton";
	static short[] but_CityPageIdx;
	static short[] but_CityUpPage;
	static short[] but_CityDownPage;
	/** 检查城池 **/
	static String Exam_String = "";
    static String Infopanel_City = "InfoPanel_City ";
    static final byte PROSTATUS_ExpelUP = 53;
    final static byte PROSTATUS_TALENT = 40;
    final static byte PROSTATUS_RATE = 50;
    final static byte PROSTATUS_GARRIMANAGER = 60;
    static final byte PROSTATUS_ANNOUNCE = 61;
    final static byte PROSTATUS_SENDARMY = 63;
    final static byte PROSTATUS_SENDARMYTO = 64;
    final static byte PROSTATUS_TAX = 70;
    final static byte PROSTATUS_HOMEDOWN = 80;
    static final short RESID_CITY_MENU = 2031;
    static final short RESID_TIP_ADDTALEN = 2732;
    static final short RESID_TIP_CHNGETAX = 2720;
    static final short RESID_TIP_DEFENDMANAGE = 6762;
    static final short RESID_TIP_EDITNOTICE = 2677;
    static final short RESID_TIP_EXPELFIEF = 2727;
    static final short RESID_TIP_HOMEDOWN = 2717;
    /**
     * Looked up once at class initialization, like CitySaystr.
     */
    static String CityDec = SentenceExtraction.getSentenceByTitle(1829,
            "di_\u8bf4\u660e\u57ce\u6c60\u5f81\u6536\u8bf4\u660e", null);
    static String ExpelListUp = "expellistup";
    static boolean isExpelFiefReq = false;
    static int sel_pro;
    static int count = 0;
    static boolean RateFlag = false;
    static int TempId;
    static String[] DrinationDec;

    /**
     * Starts at 0, which matches neither FROMROLE (42) nor FROMPOLICY (43). A comparison against
     * either one is false until it is set.
     */
    static byte ISFROMWHERE = 0;
    final static byte FROMROLE = 42;
    final static byte FROMPOLICY = 43;
	static boolean isFourfont;
	static boolean proFlag;
    static boolean isROLE = false;
    static boolean isReq;
    static boolean canClick;
    final static byte PROSTATUS_FIEFEXPLE = 32;
    final static byte PROSTATUS_EXPELSUCCESS = 34;
    /**
     * Nine entries, indices 0 to 8. Callers use the array position as the lookup key, so entries
     * must not be reordered or removed.
     */
    public static final String[] DUTYNAME = {
            SentenceExtraction.getSentenceByTitle(434, "di_\u6e38\u6c11", null),
            SentenceExtraction.getSentenceByTitle(435, "di_\u56fd\u6c11", null),
            SentenceExtraction.getSentenceByTitle(1792, "di_\u6807\u9898\u90fd\u5c09", null),
            SentenceExtraction.getSentenceByTitle(1793, "di_\u6807\u9898\u4f8d\u90ce", null),
            SentenceExtraction.getSentenceByTitle(1794, "di_\u6807\u9898\u864e\u5a01\u5c06\u519b", null),
            SentenceExtraction.getSentenceByTitle(1795, "di_\u6807\u9898\u5175\u90e8\u5c1a\u4e66", null),
            SentenceExtraction.getSentenceByTitle(1796, "di_\u6807\u9898\u5927\u90fd\u7763", null),
            SentenceExtraction.getSentenceByTitle(381, "di_\u4e1e\u76f8", null),
            SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", null)
    };
    final static byte PROSTATUS_EXPEFIEF = 24;
    final static byte PROSTATUS_EXPEDITION = 2;

	/**
     * Ten command names. Command_Res also has ten rows.
     */
	// 指令名称
	/**
	 * runExpelUp matches confirmed commands against these entries by index: 2 returns, 7 expels, 9
	 * looks.
	 */
	static String Command_Name[] = {"popup_pro", "popup_in", "popup_return",
			"resouup_Garrison", "resouup_giveup", "resouup_back",
			"city_manager", "Garrison_expel", "Garrison_send", "expel_look"};
    static String Commandlist_Name = "proPopup";
    /**
     * Each row repeats one id in both columns.
     */
    // 指令图标
    static short[][] Command_Res = {{2549, 2549}, {2942, 2942}, {2938, 2938}, {2544, 2544}, {2544, 2544},
            {2933, 2933}, {2823, 2823}, {2934, 2934}, {3230, 3230}, {2933, 2933}};

    /**
     * Equipment states run 0 to 10, then 12 and 14.
     */
    final static byte EQUIEMENT_LIST = 0;
    public final static byte EQUIEMENT_POP = 1;
    final static byte EQUIEMENT_LOOK = 2;
    final static byte EQUIEMENT_CONTRO = 3;
    public final static byte GENERALTOEQUI = 4;
    final static byte GENERALTOEQUSUCCESS = 5;
    final static byte GENERALTOEQUCHOOSE = 6;
    final static byte GENERALTOEQULINK = 7;
    final static byte GENERALTOEQUWARN = 8;
    final static byte EQUIEMENT_CHECK = 9;
    final static byte EQUIEMENT_DROP = 10;
    final static byte EQUIPMENT_CHARGE = 12;
    final static byte EQUIPMENT_STRONGLIST = 14;
    static String GarrisonListUp = "garrisonlistup";
	/**征税容器名*/
	static String TaxList = "taxList";
	/**领土征收税收选择按钮资源id*/
	/**
     * Eight resource ids.
     */
	static short[] resIds_TaxButtons =
		{2723,
		2721,
		2729,
		2725,
		2713,
		3280,
		2716,
		2724,
		};
    static boolean FromRoleEqui = false;
    final static byte RESOURCESTATUS_RESOURUP = 12;
    /**为真时显示等待图标 */
    static boolean ResourReq;  

	static byte EquiementStatus;
    static short Strong_btn[] = null;
    static int EquiNum = 0;
    static int EquListIdx;
    static int EquimentSel;
    static int EquipSel;
    static int GenerToEqui_IDx;
    static int GeneralSel_idx;
    static int GeneralThrowEqu_Idx;
    static String EquiementLabel = "equiementLabeList";
    static final String GenerToEquiList = "genertoequilist";
    static int EquimentGeneral;
    public static long General_FiefId = 0;
    static int LabelId;
    static boolean isEqualInFief = false;
	//城池开关
	static boolean isCityManager;
	static int Garri_sel;
    static boolean isExamSuccess = false;
	static boolean isReqPoint;
	static int HomeDownList_Idx;
    static String HomeDownList = "homdownlist";
	// 城池装备
	static byte equiement_labelidx;
	static byte equiement_mainidx;
    static long[] General_IDs;
    static long[] OWERCITY_IDS;
    // 选中城池ID
    static long city_sel;
    //--------------------角色------------------------//
    //装备
    static String Equiment_List = "equiment";
    static short[] Equiement_chargeBtn = null;
	// 城池宝物
	static short[] treasure_IDS;
    /**装备的扩充按钮 */
    static short[] treasure_Expan;
    static short[] treasure_chargeBtn;
    static short[] treasure_shop;
    static boolean isTaxSuccess = false;
    static boolean isExpeFromRole = false;
    /**
     * Two resource ids. The array is private to this class.
     */
    private static final short[] resIds_buttons = {
            2547,
            2570,
    };

    static int TaxButton = 0;
	static int[] button_GARRIlistReturn;
	static int[] button_GARRIlistChange;
	static int[] button_GARRIlistGarrison;
	static int[] button_Increa;
    private static boolean isGameInHDMode = false;
    private static int HD_State = 0;

	/**
     * One entry. CityInput also has one entry.
     */
	static String[] NewCityCmdName = { "bInput1" };
	static String[] CityInput = { "" };
    static String look_str;
    static int Contro;
    static int ManageButtonW;
	/**征税按钮宽*/
	static int TaxButtonW;
    static int studyQ = 0;
    static int studyQMAX = 0;
    static int armsAllNum = 0;
    static String BulidList = "bulidlist";
    static String RecruitList = "recruitlist";
    static String StudyList = "studylist";
    static String GeneralList = "generallist";
    static String PrisonerList = "Prisonerlist";
    static String SoldierList = "soldierlist";
    static String WoundList = "woundlist";
    static boolean isHaveStudy = false;
    static int woundSoldiers;
    static int soldier;
    static int role_hurts = 0;
    static int role_amy = 0;
    //建筑队列
    static int total_building = 0;
    static int current_building = 0;
    //征兵队列
    static int total_recruit = 0;
    static int current_recruit = 0;
    static int current_study = 0;
    static int total_study = 0;
    static int current_soldier = 0;
    static int total_soldier = 0;
    static int total_wound = 0;
    static int total_general = 0;
    static int total_prisoner = 0;
	static long dropGeneralId;	
	static int dropAmount;
	static int dropThingType;
    /**
     * Fixed at three entries. Array_j has the same length.
     */
    static int[] Array_i = new int[3];
    static int[] Array_j = new int[3];

	/**
	 * 宝箱道具列表的标签资源
	 */
	
	/**
     * Six rows, each holding a pair of resource ids.
     */
	final static short[][] TreaseTabs = {
		{2179 , 3449},//全部
		{2266 , 2265},//宝物
		{2160 , 2159},//加速
		{2185 , 2184},//生产
		{2229 , 2228},//宝箱
		{2239 , 2238},//标题任务
	};

    static boolean isFirstUI = false;
    static boolean afterOpen = false;
    // 刷新的按钮
    static boolean isRefreshPress = true;
    static boolean isShow = true;
    static boolean isFirstUI1 = false;
    static boolean[] isSepOpen;
    static boolean isShowDrop;
    /**
     * Five rows, each holding a pair of resource ids.
     */
    static final short[][] EquipTabs = {{2145, 2144}, {2143, 2142}, {2151, 2150}, {2147, 2146}, {2149, 2148}};

	static int[] button_ThrowEqui;
    static int[] button_Throw;
    static short[] treasure_moreItemBtn;
    static int EQUIPMENT_EXPORT;

    static String Infopanel_Look = "infopanel_look";
	static long[] equiementED_IDS;
	static int Look_MainIDx;
	static long[] equiement_IDS;
    //UI
    static int sel = 0;
	static int selList;
    static short[] equie_material = null;
    static long lastPressRefresh;
    /**更多装备 */
    static short moreEquiementBtn[];
    static int[] buttonSure;
    static int[] buttonCancle;

    static byte LastEquimentIDX = 0;

	static String[] SpeStateTitle;
	static String[] SpeStateDec;
    static int Expel_sel;
    static boolean IncreaseTalent;
	static int[] button_ExpellistReturn;
    static int[] button_HomeDownReturn = null;
    static int[] button_HomeDownSure = null;
    static int[] button_LookUse;

	/* 更改角色名的结果，0为更改成功 */
	static byte RenameResult = -1;

    static String Command_Response = "responsing";
    static boolean isEffectDisappear = false;

    static boolean stateIsReq;

    /**
     * Sets LastEquimentIDX and LastmainMenuIdx in one call, so the two are always written
     * together.
     */
    static void SetEquiment(byte equimentIdx, int menuIdx) {
        LastEquimentIDX = equimentIdx;
        LastmainMenuIdx = menuIdx;
    }

    public static void SetEquimentGeneral(int num) {
        EquimentGeneral = num;
    }

    static void SetEquipmentExport(int num) {
        EQUIPMENT_EXPORT = num;
    }

	static void choosedTabEquiement() {
		if (equiement_mainidx == 0) {
			status = 10;
			EquiementStatus = 12;
			SetEquipmentExport(0);
			initEquiement();
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 1) {
			status = 10;
			EquiementStatus = 0;
			SetEquipmentExport(0);
			initEquiement();
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 2) {
			status = 10;
			EquiementStatus = 3;
			isFirstUI1 = true;

			String str = "★";
			long equipID;
			// The equipment list shows depot items first and loaded items after them. An index
			// past the depot length maps into the loaded array: with 5 depot items, selection 7
			// reads loaded[2].
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				equipID = Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)];
			} else {
				equipID = Equip.getLoadedEquip()[ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length];
			}
			// The string starts with one star and gains one per quality level, so quality 3 gives
			// four stars.
			for (int i = 0; i < Equip.getEquipQuality(equipID); i++) {
				str = str + "★";
			}

			String[][] menudes = {
					{ "数量", Equip.getLevel(equipID) + "" },
					{ "效果", Equip.getEffectDecById(equipID) + "" },
					{ "基础", Equip.getBaseParmById(equipID) + "" },
					{ "强化", Equip.getStrongParamById(equipID) + "" },
					{ "星值", str },
					{ "品质名", Equip.getEquipQualityName(equipID) } };
			String text = SentenceExtraction.getSentenceByTitle(1823, "re_提示装备说明", menudes);

			int idx = General.getIdx(0, Equip.getEquipGeneralId(equipID));
			String detailText;
			// Only loaded equipment gets the general's name appended; depot items show the plain
			// description.
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				detailText = text;
			} else {
				detailText = text + "\n" + SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null) + General.getName(0, idx);
			}
			initEquiementContro(detailText);
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 3) {
			// 背包扩容
			if (Depot.getCurDepotMax() >= Depot.getDepotMax()) {
				String Beibao = SentenceExtraction.getSentenceByTitle(1851, "di_提示背包已上限", null);
				UtilAPI.initComTip(Beibao);
			} else {
				status = 8;
				treaStatus = 5;
				String explain = SentenceExtraction.getSentenceByTitle(1852, "di_说明背包扩容", null);
				initComPanel(explain, (short) 2887, null, null, (short) 8848, false);
			}
			// Unlike the treasure tab, the overlay flag is set here even when only the capacity
			// tip appears.
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 4) {
			status = 10;
			EquiementStatus = 0;
			SetEquipmentExport(1);
			initEquiement();
			UIHandler.isDrawAlph = true;
			// 从第2项返回时，按所选装备的类型恢复标签选中项
			if (LastEquimentIDX == 2 && LastmainMenuIdx == 0) {
				long equipID;
				// This uses the same depot-then-loaded index split as above, applied to the saved
				// EquimentSel.
				if (EquimentSel < Equip.getDepotEquip().length) {
					equipID = Equip.getDepotEquip()[EquimentSel];
				} else {
					equipID = Equip.getLoadedEquip()[EquimentSel - Equip.getDepotEquip().length];
				}
				int type = Equip.getType(equipID);
				LablePanel.setSelectIdx(EquiementLabel, type);
			}
		}
	}

	public static void choosedTabInfo() {
		// Indices 3 to 5 and any value above 10 fall through with no change.
		int idx = ItemList.getSelectIdx("info");
		if (idx == 0) {
			status = 2;
			infostatus = 1;
			TopListView.init();
			UIHandler.isDrawAlph = true;
		} else if (idx == 1) {
			PageMain.setStatus(66);
			MineAchieve.setCallStatus(0);
			MineAchieve.init(0);
		} else if (idx == 2) {
			PageMain.setStatus(66);
			MineAchieve.init(1);
			MineAchieve.setCallStatus(0);
			UIHandler.isDrawAlph = true;
		} else if (idx == 6) {
			status = 2;
			infostatus = 0;
			initInfoPro(1);
			UIHandler.isDrawAlph = true;
		} else if (idx == 7) {
			status = 2;
			infostatus = 0;
			initInfoPro(2);
			UIHandler.isDrawAlph = true;
		} else if (idx == 8) {
			status = 2;
			infostatus = 2;
			initInfoResource();
			UIHandler.isDrawAlph = true;
		} else if (idx == 9) {
			status = 2;
			infostatus = 4;
			FiefManager.initComListChoose(0, 0);
			UIHandler.isDrawAlph = true;
		} else if (idx == 10) {
			status = 2;
			infostatus = 6;
			initCityDetail();
			UIHandler.isDrawAlph = true;
		}
	}

	public static void choosedTabState() {
		int selIdx = ItemList.getSelectIdx("roleStatusList");
		RoleStateSel = selIdx;
		// initState runs before stateIds is read below, since destroyStates leaves it null.
		initState();
		stateStatus = 0;
		// The first ItemStateLength - stateIds.length rows are not states. For example, with 8
		// rows and 3 states, row 6 maps to stateIds[1].
		if (selIdx < (ItemStateLength - stateIds.length)) {
			initStatePop(3);
		} else {
			int idx = selIdx - (ItemStateLength - stateIds.length);
			if (stateIds[idx] > 0) {
				if (stateIds[idx] == 21) {
					initStatePop(1);
				} else {
					initStatePop(1);
				}
			} else {
				initStatePop(0);
			}
		}
	}


	public static void choosedTabTreasure() {
		if (treasure_mainidx == 0) {
			status = 8;
			treaStatus = 10;
			Recharge.init();
			UIHandler.isDrawAlph = true;
		} else if (treasure_mainidx == 1) {
			status = 8;
			treaStatus = 0;
			initTreasure();
		} else if (treasure_mainidx == 2) {
			status = 8;
			isFirstUI = true;
			treaStatus = 2;

			// The treasure selection index is used directly as an index into Depot.getIds().
			String str = Item.getDec(Depot.getIds()[ItemList.getSelectIdx("treasure")]) + Item.getEffectDec(Depot.getIds()[ItemList.getSelectIdx("treasure")]);
			initlook(str, true);
			UIHandler.isDrawAlph = true;
		} else if (treasure_mainidx == 4) {
			// 背包扩容
			if (Depot.getCurDepotMax() >= Depot.getDepotMax()) {
				String Beibao = SentenceExtraction.getSentenceByTitle(1851, "di_提示背包已上限", null);
				UtilAPI.initComTip(Beibao);
			} else {
				status = 8;
				treaStatus = 5;
				String explain = SentenceExtraction.getSentenceByTitle(1852, "di_说明背包扩容", null);
				initComPanel(explain, (short) 2887, null, null, (short) 8848, false);
				UIHandler.isDrawAlph = true;
			}
		} else if (treasure_mainidx == 3) {
			PageMain.setStatus(28);
			Mall.init();
		}
	}

	public static void choosedTabTrends() {
		int selIdx = ItemList.getSelectIdx("trends");
		// trendsstatus and the initCommon argument are always twice the selected index.
		if (selIdx == 0) {
			status = 4;
			trendsstatus = 0;
			initCommon(0);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 1) {
			status = 4;
			trendsstatus = 2;
			initCommon(2);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 2) {
			status = 4;
			trendsstatus = 4;
			initCommon(4);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 3) {
			status = 4;
			trendsstatus = 6;
			initCommon(6);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 4) {
			status = 4;
			trendsstatus = 8;
			initCommon(8);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 5) {
			status = 4;
			trendsstatus = 10;
			initCommon(10);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 6) {
			status = 4;
			trendsstatus = 12;
			initCommon(12);
			UIHandler.isDrawAlph = true;
		}
	}


	public static void destroy() {
		ItemList.destroy();
		CommandList.destroy();
		Command.destroy();
		InfoPanel.destroy();
		LablePanel.destroy();
		destroyStates();
	}

	static void destroyStates() {
		stateIds = null;
		effectIds = null;
		itemActType = null;
		effectDecs = null;
		effectToTimes = null;
	}

	public static void draw() {
		UIHandler.drawBakBufImage();
		if (status != 0) {
			// The first-level UI is skipped whenever TopListView.statusTop is 6.
			if (TopListView.statusTop != 6) {
				UIHandler.drawFirstLevelUI();
			}
		}
		if (UIHandler.isDrawAlph) {
			// At the main menu the flag is cleared, but the overlay is still filled for this
			// frame.
			if (status == 0) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1],
					0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());

		}

		if (status == 0) {
			drawMainMenu();
		} else if (status == 2) {
			drawInfo();
		} else if (status == 4) {
			drawTrends();
		} else if (status == 6) {
			drawState();
		} else if (status == 8) {
			drawTreasure();
		} else if (status == 10) {
			// 装备背包主菜单
			drawEquiement();
		} else if (status == 12) {
			// 征途
			Expedition.draw();
		}
		
		// The common tip is drawn last so it stays above every sub-screen.
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}
	
	public static void drawBuilding(int i, int x, int y, int width, int height,
			int type) {
		boolean select;
		// The row is highlighted only while focus is on the list, which is index 0.
		if( TrendsList_Idx == 0 && selList == i)
			select = true;
		else
			select = false;
		
		// fief_idx indexes the per-fief arrays and the queue getters below.
		int fief_idx = Fief.getIdx(Fief_IDs[i]);
		short icon = UtilAPI.getAsynchronousIcon(Fief
				.getBuildIcon(0, Fief.getLevel(fief_idx)), 0);
		int icon_height = BaseRes.getResHeight(icon, 0);
		int icon_width = BaseRes.getResWidth(icon, 0);
		BaseRes.drawPng(icon, x, (height - icon_height) / 2 + y, 0);
		
		int[] Wounded_Num = Fief.getHurtSoldierNums()[fief_idx];
		int[] Soldier_Num = Fief.getSoldierNums()[fief_idx];
		int Wound_soldier = 0;
		int temp = 0;
		// The array is sized by studyQ, so studyQ must be at least the number of technologies
		// whose status is 0.
		int[] studyQidx = new int[studyQ];
		int trainIdx = 0;
		int isStudy = 0;
		for (int k = 0; k < Fief.getTechs().length; k++) {
			if (Fief.getTechStatus(Fief.getTechs()[k]) == 0) {
				studyQidx[trainIdx] = k;
				trainIdx++;
			}
		}
		byte techIndex = 0;
		for (int m = 0; m < studyQidx.length; m++) {
			techIndex = Fief.getTechs()[studyQidx[m]];
			if (Fief.getTechTrainFiefID(techIndex) == Fief_IDs[i]) {
				isStudy = 1;
				// Stopping here leaves techIndex on the matching technology, which the type 4
				// branch reads for its name and remaining time.
				break;
			}
		}
		int odering = 0;
		int total = 0;
		// Only types 0, 2 and 4 set odering and total. Types 10 and 12 sum soldier arrays instead.
		// Any type outside the listed branches falls to the final else and shows odering/total.
		if (type == 0) {
			odering = Fief.getBuildingQueueAmount(fief_idx);
			total = Fief.getBuildQueueMax(fief_idx);
		} else if (type == 2) {
			odering = Fief.getTrainNum(fief_idx);
			total = Fief.getTrainMax(fief_idx);
		} else if (type == 4) {
			odering = Fief.getTechResearchingNum();
			total = Fief.getTechResearchingMax();
		} else if (type == 10) {
			for (int n = 0; n < Soldier_Num.length; n++) {
				temp += Soldier_Num[n];
			}
		} else if (type == 12) {
			Wound_soldier = 0;
			for (int b = 0; b < Wounded_Num.length; b++) {
				Wound_soldier += Wounded_Num[b];
			}
		}
		int captain = 0;

		// This runs on every draw of the row, before the general lookups below.
		GeneralManage.initGeneralData((byte) 0);

		// This adds up the soldiers of the army of each general in this fief.
		for (int a = 0; a < General.getFiefGenerals(Fief_IDs[i], (byte) 0).length; a++) {
			captain = (int) (captain + Army.getSoldierNum(Army
					.getArmyId(General.getFiefGenerals(Fief_IDs[i], (byte) 0)[a])));
		}
		int xx = x + 5;
		int fontH = 0;
		// Since xx is x + 5, this reduces to width - 5 - icon_width - GAP_X. For example, width
		// 200, icon 40 and GAP_X 5 leave 150 pixels for text.
		int xForText = xx - 5 + width - xx - icon_width - GAP_X;
		String c = SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
		int twidth = BasePaint.getStringWidth(Fief.getName(fief_idx) + "("
				+ Fief.getLevel(fief_idx) + c + ")");
		int textY = 0;
		if (xForText >= twidth) {
			// Type 10 stacks three lines centred in the row. For example, height 60 and font
			// height 16 put the top line at y + 6.
			if (type == 10) {
			UtilAPI.drawString(Fief.getName(fief_idx), xx + icon_width, y
					+ (height - BasePaint.getFontHeight() * 3) / 2, 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					"(" + Fief.getLevel(fief_idx) + c + ")", xx + icon_width
							+ BasePaint.getStringWidth(Fief.getName(fief_idx)),
					y + (height - BasePaint.getFontHeight() * 3) / 2, 0,
					select ? 0xf9ff37 : UIHandler.SysFontColor[2]);
			}
			else {

			UtilAPI.drawString(Fief.getName(fief_idx), xx + icon_width, y
					+ (height - icon_height) / 2, 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					"(" + Fief.getLevel(fief_idx) + c + ")", xx + icon_width
							+ BasePaint.getStringWidth(Fief.getName(fief_idx)),
					y + (height - icon_height) / 2, 0,
					select ? 0xf9ff37 : UIHandler.SysFontColor[2]);

			}
			// textY and fontH place the second line directly under the name line.
			fontH = BasePaint.getFontHeight();
			textY = (height - icon_height) / 2 + y;
		} else if (xForText < twidth) {
			UtilAPI.drawString(Fief.getName(fief_idx), xx + icon_width, y
					+ (height - icon_height) / 2, 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);

			UtilAPI.drawString(
					"(" + Fief.getLevel(fief_idx) + c + ")",
					xx
							+ icon_width
							+ BasePaint.getStringWidth(Fief.getName(fief_idx)),
					y + (height - icon_height) / 2, 0,
					select ? 0xf9ff37 : UIHandler.SysFontColor[2]);

			fontH = BasePaint.getFontHeight();

			textY = (height - icon_height) / 2 + y;
		}
		if (type == 10) {

			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(1300,
							"di_\u5c06\u9886\u5e26\u5175", null)
							+ ":", xx + icon_width,
					y + (height - BasePaint.getFontHeight() * 3) / 2 + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);

			UtilAPI
					.drawString(
							captain
									+ "",
							xx
									+ icon_width
									+ BasePaint
											.getStringWidth(SentenceExtraction
													.getSentenceByTitle(1300,
															"di_\u5c06\u9886\u5e26\u5175",
															null) + ":"),
							y
									+ (height - BasePaint.getFontHeight() * 3)
									/ 2 + fontH, 0,
							select ? UIHandler.SysFontColor[0]
									: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(1800,
							"di_\u6807\u9898\u9884\u5907\u5175", null)
							+ ": ", xx + icon_width,
							y + (height - BasePaint.getFontHeight() * 3) / 2 + fontH +
							BasePaint.getFontHeight(), 0, select ? 0x339999
							: UIHandler.SysFontColor[2]);

			UtilAPI
					.drawString(
							Fief.getSoldierAmount(fief_idx) + "",
							xx
									+ icon_width
									+ BasePaint
											.getStringWidth(SentenceExtraction
													.getSentenceByTitle(1800,
															"di_\u6807\u9898\u9884\u5907\u5175",
															null)
													+ ": "), y
									+ (height - BasePaint.getFontHeight() * 3)
									/ 2 + fontH + BasePaint.getFontHeight(), 0,
							select ? UIHandler.SysFontColor[0]
									: UIHandler.SysFontColor[2]);
		} else if (type == 12) {
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(945, "di_\u4f24\u5175",
							null)
							+ ":", xx + icon_width, textY + fontH, 0, select ? 0x339999
							: UIHandler.SysFontColor[2]);
			UtilAPI
					.drawString(
							Wound_soldier
									+ "",
							xx
									+ icon_width
									+ BasePaint
											.getStringWidth(SentenceExtraction
													.getSentenceByTitle(945,
															"di_\u4f24\u5175",
															null)
													+ ":"), textY + fontH, 0,
							select ? UIHandler.SysFontColor[0]
									: UIHandler.SysFontColor[2]);
		} else if (type == 4) {
			// A college value of -1 selects the sentence for a fief without one.
			if (Fief.getCollege(Fief.getIdx(Fief_IDs[i])) == -1)
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1801,
										"di_\u6807\u9898\u65e0\u4e66\u9662", null),
								xx + icon_width, textY + fontH, 0,
								select ? 0x339999 : UIHandler.SysFontColor[2]);
			else if (isStudy == 1)
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1827,"re_\u63d0\u793a\u7814\u7a76\u79d1\u6280",
										new String[][] {
												{ "科技", Fief.getTechName(techIndex) },
												{ "时间", UtilAPI.secondToClockType(Fief.getTechTrainRemainTime(techIndex))}
										 }),
								xx + icon_width, textY + fontH, 0,
								select ? UIHandler.SysFontColor[0]
										: UIHandler.SysFontColor[2]);
			else if (Fief.getBuildStatus(Fief.getIdx(Fief_IDs[i]), Fief
					.getBuildIdx(Fief.getCollege(Fief.getIdx(Fief_IDs[i])))) == 2)
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1802,
										"di_\u6807\u9898\u4e66\u9662\u6b63\u5728\u5347\u7ea7\u4e2d",
										null), xx + icon_width, textY + fontH, 0,
								select ? UIHandler.SysFontColor[0]
										: UIHandler.SysFontColor[2]);
			else
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1803,
										"di_\u6807\u9898\u65e0\u7814\u7a76\u961f\u5217",
										null), xx + icon_width, textY + fontH, 0,
								select ? UIHandler.SysFontColor[0]
										: UIHandler.SysFontColor[2]);
		} else if (type == 6) {
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(710,
							"di_\u5c06\u9886", null)
							+ ": ", xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			
			UtilAPI.drawString(
					General.getFiefGenerals(Fief_IDs[i], (byte) 0).length
							+ "",
					xx
							+ icon_width
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(710, "di_\u5c06\u9886",
											null)
									+ ": "), textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		} else if (type == 8) {
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(1982,
							"di_\u6807\u9898\u4fd8\u864f", null)
							+ ":", xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					General.getFiefGenerals(Fief_IDs[i], (byte) 1).length
							+ "",
					xx
							+ icon_width
							+ BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(1982,
													"di_\u6807\u9898\u4fd8\u864f",
													null)
											+ ":"), textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		} else if (type == 0) {
			String sk = SentenceExtraction.getSentenceByTitle(712,
					"di_\u5efa\u7b51\u961f\u5217", null)
					+ ":";
			UtilAPI.drawString(sk, xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					odering + "/" + total,
					xx + icon_width + BasePaint.getStringWidth(sk),
					textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		} else {
			String s = SentenceExtraction.getSentenceByTitle(1804,"di_\u6807\u9898\u5f81\u5175\u961f\u5217", null)
					+ ":";
			UtilAPI.drawString(s, xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					odering + "/" + total,
					xx + icon_width + BasePaint.getStringWidth(s),
					textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		}
	}

	public static void drawCityContent(int i, int x, int y, int width, int height) {
		// The row index is curPage * everyLength + i. For example, page 2 with 5 rows per page and
		// row 3 gives 13. The ids are rebuilt first when that index is past the end of the array.
		if (OWERCITY_IDS.length <= curPage * everyLength + i) {
			initCityDetail();
		}
		long cityID = OWERCITY_IDS[curPage * everyLength + i];
		boolean select = CityList_Idx == 0 && sel == i;
		short icon = UtilAPI.getAsynchronousIcon(
				City.getTypeIcon(City.getType(cityID)), 0);
		int icon_height = BaseRes.getResHeight(icon, 0);
		int icon_width = BaseRes.getResWidth(icon, 0);
		BaseRes.drawPng(icon, x + 5, (height - icon_height) / 2 + y, 0);
		// This is the same text budget as in drawBuilding: width - 5 - icon_width - GAP_X.
		int tatolWidth = x - 5 + width - x - icon_width - GAP_X;
		String cityName = City.getNames(cityID)+ "(" + City.getTypeName(City.getType(cityID))+ "  " + City.getCoordinateXs(cityID)+ "," + City.getCoordinateYs(cityID) + ")";
		int stringWidth = BasePaint.getStringWidth(City.getNames(cityID)+ "(" + City.getTypeName(City.getType(cityID))+ "  " + City.getCoordinateXs(cityID)+ "," + City.getCoordinateYs(cityID) + ")");
		int fontHeight = BasePaint.getFontHeight();
		// h1 is used for the single-line layout and h2 centres two lines. For example, height 60
		// and font height 16 give h1 = 4 and h2 = 14.
		int h1=(height - BasePaint.getFontHeight() * 3) / 3;
		int h2=(height - FontH * 2) / 2;
		int x1=x + 5;
		if (tatolWidth >= stringWidth) {
			UtilAPI.drawString(
					City.getNames(cityID) + "(" 
					+ City.getTypeName(City.getType(cityID)) + "  "
					+ City.getCoordinateXs(cityID) + ", "
					+ City.getCoordinateYs(cityID) + ")", x1 + icon_width + GAP_X,
					y + h1
							+ BasePaint.getFontHeight(), 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
		} else if (tatolWidth < stringWidth) {
			// When the name does not fit, it wraps into two lines. The width is reduced by one "0"
			// as a margin.
			BasePaint.drawStringRect(cityName, x1 + icon_width + GAP_X,
					y + h2, x1 + icon_width + GAP_X, y + h2,
					tatolWidth - BasePaint.getStringWidth("0"), fontHeight * 2);
		}
	}

	/**
	 * Each prostatus value picks one screen. For 23 and 53, a base panel is drawn first and an
	 * overlay on top of it, so their order matters.
	 */
	public static void drawCityDetail() {
		if (prostatus == 6) {
			drawCityPanel();
		} else if (prostatus == 7) {
			drawCitySay();
		} else if (prostatus == 29) {
			drawExamCity();
		} else if (prostatus == 31) {
			CityManager.drawDretination();
		} else if (prostatus == 30) {
			drawExpelFiel();
		} else if (prostatus == 34) {
			UtilAPI.drawComTip();
		} else if (prostatus == 32 ) {
			FiefManager.drawProp();
		} else if (prostatus == 40) {
			drawTalent();
		} else if (prostatus == 50) {
			CountryPanel.drawAdjustBar();
		} else if (prostatus == 60) {
			drawGarriManage();
		} else if (prostatus == 61) {
			CityManager.drawInfoAnnounce(8289, null);
		} else if (prostatus == 23) {
			drawGarriManage();
			drawGarrisonUp();
		} else if (prostatus == 70) {
			drawTaxChange();
		} else if (prostatus == 80){
			drawHomeDown();
		}else if (prostatus == 53) {
			drawExpelFiel();
			drawExpelUp();
		}else if(prostatus == 21){
			CityManager.drawMainMenu();
		}else if (prostatus == 24 ) {
			FiefManager.drawComListChoose();
		} else if (prostatus == 2) {
			Expedition.drawExped();
		} else if (prostatus == 63) {
			FiefManager.drawComListChoose();
		} else if (prostatus == 22 ) {
			CityManager.draw();
		} else if (prostatus == 64) {
			Expedition.drawExped();
		}
		
	}

	public static void drawCityPanel() {
		// The panel layout is rebuilt whenever the number of owned cities changes.
		if (totalUseLength != City.getCurOwnerIds().length) {
			initCityPanel();
		}
		UIHandler.drawNewSecondUI((short) 8279);

		UtilAPI
				.drawButton(
						button_CitylistReturn[0],
						button_CitylistReturn[1],
						40,
						button_CitylistReturn[2],
						2547,
						CityList_Idx == 4);

		UtilAPI
				.drawButton(
						but_CityUpPage[0],
						but_CityUpPage[1],
						40,
						but_CityUpPage[2],
						2612,
						CityList_Idx == 1);

		UtilAPI
				.drawButton(
						but_CityDownPage[0],
						but_CityDownPage[1],
						40,
						but_CityDownPage[2],
						2617,
						CityList_Idx == 3);

		// The page number is shown 1-based, as curPage + 1 of maxPage.
		UIHandler.drawPageDou(but_CityPageIdx[0] + but_CityPageIdx[2] / 2,
				but_CityPageIdx[1], curPage + 1, maxPage);

		// An empty list draws a box and sentence 5 in place of rows.
		if (ItemList.getItemNum("citylist") == 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_\u5217\u8868\u4e3a\u7a7a", null),
					UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10, 0xcccccc, 0, 0);
		}

		if (ItemList.getItemNum("citylist") != 0) {
			short[] comlstInfo = ItemList.getPosInfo("citylist");
			int x = comlstInfo[0];
			int y = comlstInfo[1];
			int w = comlstInfo[2];
			int h = comListPanel;
			// The rows are widened by 20 when drawScroll returns false.
			w = w
					+ (ItemList.drawScroll("citylist", x + w, y, comlstInfo[3]) ? 0
							: 20);
			// The previous clip is saved, so rows that are positioned outside the list area are
			// cut off. It is restored at the end so later drawing is not limited to the list.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, w, comlstInfo[3]);
			for (int k = 0; k < ItemList.getItemNum("citylist"); k++) {
				int cy = ItemList.getItemPos("citylist", k);
				// A row's y is its item position minus comlstInfo[4].
				UtilAPI.drawBox(5, x, y + cy - comlstInfo[4], w, h);
				// The highlight frame extends 2 pixels left and right and 3 pixels above, only
				// while list focus is index 0. Indexes 1, 3 and 4 belong to the buttons.
				if (ItemListIDx == k && CityList_Idx == 0) {
					UtilAPI.drawBox(3, x - 2, y - 3 + cy - comlstInfo[4],
							w + 4, h + 6);
				}
				drawCityContent(k, x + 5, cy + y - comlstInfo[4], w - 10, h);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	public static void drawCitySay() {

		UIHandler.drawNewSecondUI((short) 8969);
		short[] pos = InfoPanel.getPosInfo(Infopanel_CitySay);

		short offsety = pos[5];

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);

		// Scroll the bar; text area is wider when no scroll bar is drawn
		int Scroll_start = pos[2];
		// pos[2] is the base text width; if drawScroll returns false, 20 is added. For example,
		// 200 becomes 220, and the text rect below gets 210 after the -10 margin.
		Scroll_start = Scroll_start + (InfoPanel.drawScroll(
				Infopanel_CitySay, pos[0] + Scroll_start, pos[1] + 5, pos[3] - 10) ? 0
				: 20);

		// Draw text
		BasePaint.setColor(UIHandler.SysFontColor[0]);
		// The text is shifted up by pos[5] while the rect origin stays at pos[1]+5, so scrolling
		// moves the text under a fixed window.
		BasePaint.drawStringRect(CitySaystr, pos[0] + 5, pos[1] + 5 - offsety,
				pos[0] + 5, pos[1] + 5, Scroll_start - 10, pos[3] - 10);
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40,
				button_LookReturn[2], 2547, Look_MainIDx == 0);
	}

	/**
	 * Common pop-up box buttons
	 */
	public static void drawComPanel() {
		// A null TipName_str means the title comes from the TipName_id resource; otherwise the
		// string is used as the title.
		if (TipName_str == null)
			UIHandler.drawNewSecondUI(TipName_id);
		else
			drawSmallSecondUI(TipName_str);

		UtilAPI.drawStokeTextRect(ComPanelStr,
				UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20,
				0x7EF8C3, 0);

		// ComPanelIdx 0 highlights cancel and 1 highlights confirm.
		UtilAPI.drawButton(buttonCancle[0], buttonCancle[1], 40, buttonCancle[2], 2547, ComPanelIdx == 0);

		// The confirm button is drawn only when exactly one of button_str and button_id is set. If
		// both or neither are set, only the cancel button appears.
		if (button_str == null && button_id != 0)
			UtilAPI.drawButton(buttonSure[0], buttonSure[1], isFourfont ? 41 : 40, buttonSure[2], button_id,
					ComPanelIdx == 1);
		else if (button_str != null && button_id == 0) {
			UtilAPI.drawButton(buttonSure[0], buttonSure[1], 40, buttonSure[2], button_str, ComPanelIdx == 1);
		}
	}

	/**
	 * The state selects the header icon and counter. Only 0, 2, 4, 6, 8, 10 and 12 draw a header;
	 * any other value draws just the list, scroll bar and return button.
	 */
	public static void drawCommon(int state) {

		int numW = UtilAPI.getNumW(5);
		int numH = UtilAPI.getNumH(5);
		int genW = BaseRes.getResWidth(2726, 0);
		int genH = BaseRes.getResHeight(2726, 0);

		int start_y = UtilAPI.getButtonHeight(9);
		if (state == 0) {
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2470, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2726, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);

			// genW now holds the x where the digits start. With X=0, W=200, icon 40 and numW 8,
			// the block is 40+10+40=90 wide and starts at 55, so the icon sits at 60 and digits
			// start at 105.
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			// The opening sign sits one digit width left of the number.
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

			UtilAPI.drawNum(5, current_building, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			UtilAPI.drawSign(11, 5, genW + numW * 2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, total_building, -1, genW + numW * 3 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2),
					true);
			UtilAPI.drawSign(15, 5, genW + numW * 5 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

		} else if (state == 2) {
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2473, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2590, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, current_recruit, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			// Shift the rest right when the current count has three digits
			int xx = 0;
			if (current_recruit / 100 != 0)
				xx = numW;
			UtilAPI.drawSign(11, 5, xx + genW + numW * 2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, total_recruit, -1, xx + genW + numW * 3 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			// A three-digit total shifts the closing sign one more digit width. Four or more
			// digits are not accounted for.
			UtilAPI.drawSign(15, 5, (total_recruit / 100 != 0 ? numW : 0) + xx + genW + numW * 5 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		} else if (state == 4) {
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2472, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2733, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, studyQMAX, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			// A two-digit studyQMAX pushes the closing sign one digit width right.
			UtilAPI.drawSign(15, 5, (studyQMAX / 10 > 0 ? numW : 0) + genW + numW + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		} else if (state == 10) {
			UIHandler.drawComSecondUI("");
			int genW2 = BaseRes.getResWidth(2737, 0);
			int genH2 = BaseRes.getResHeight(2737, 0);
			BaseRes.drawPng(2466, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2737, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW2 + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH2) / 2), 0);
			genW2 = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW2 + 10 + numW * 5)) / 2 + genW2 + 10;
			UtilAPI.drawSign(14, 5, genW2 - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			// The value returned by drawNum is added to the x, so the closing sign follows the
			// number whatever its length.
			genW2 = UtilAPI.drawNum(5, role_amy + soldier, -1, genW2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true) + genW2;
			UtilAPI.drawSign(15, 5, genW2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		} else if (state == 6) {
			genW = BaseRes.getResWidth(2838, 0);
			genH = BaseRes.getResHeight(2838, 0);
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2476, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2838, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);

			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

			UtilAPI.drawNum(5, General.getGenerals(0).length, -1, genW + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			UtilAPI.drawSign(11, 5, genW + numW * 2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, Role.getRoleNumMax(), -1, genW + numW * 3 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			UtilAPI.drawSign(15, 5, genW + numW * 5 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

		} else if (state == 8) {
			genW = BaseRes.getResWidth(2838, 0);
			genH = BaseRes.getResHeight(2838, 0);
			UIHandler.drawComSecondUI("");

			BaseRes.drawPng(2475, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2834, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);

			// The extra numW shifts this counter one digit width further right than the other
			// states.
			genW = numW + UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			genW = UtilAPI.drawNum(5, General.getGenerals(1).length, -1, genW + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true) + genW;
			UtilAPI.drawSign(15, 5, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

		} else if (state == 12) {
			genW = BaseRes.getResWidth(2838, 0);
			genH = BaseRes.getResHeight(2838, 0);
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2471, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2728, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			genW = UtilAPI.drawNum(5, role_hurts, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true)
					+ genW;
			UtilAPI.drawSign(15, 5, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		}
		// numH is reused as the header image height, which places the list below it.
		numH = BaseRes.getResHeight(2470, 0);
		ItemList.drawScroll(BulidList, UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 10,
				UtilAPI.ComSecondUI_CONTENT_Y + numH + 5 + 5,
				ItemList.getPosInfo(BulidList)[3]);

		UtilAPI.drawButton(button_CommonlistReturn[0], button_CommonlistReturn[1], 8, button_CommonlistReturn[2], 2547,
				TrendsList_Idx == 1);

		genW = UtilAPI.ComSecondUI_X + 10;
		// genH is the list top minus the scroll offset pos[4]. Item y values are added to it.
		genH = UtilAPI.ComSecondUI_CONTENT_Y + 5 + numH + 5 - ItemList.getPosInfo(BulidList)[4];
		int Widrh = ItemList.getPosInfo(BulidList)[2] - 10;
		int panelHeight = comListPanel;

		// An empty list draws a framed placeholder message instead of items.
		if (ItemList.getItemNum(BulidList) == 0) {
			UtilAPI.drawBox(5, genW - 5, UtilAPI.ComSecondUI_CONTENT_Y + numH + 5 + 5, Widrh + 15,
					ItemList.getPosInfo(BulidList)[3]);

			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), genW,
					UtilAPI.ComSecondUI_CONTENT_Y + numH + 5 + 10, 0xCCCCCC, 0, 0);

		} else {
			UIHandler.drawDownLine();
			// The previous clip is saved and restored after the loop, so later drawing is not
			// limited to the list area.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(genW - 5, numH + UtilAPI.ComSecondUI_CONTENT_Y + 5 - 3, Widrh,
					ItemList.getPosInfo(BulidList)[3]);
			for (int i = 0; i < ItemList.getItemNum(BulidList); i++) {
				// Item height is estimated as pos[5] divided by the item count. The count is
				// non-zero here because the empty case is handled above.
				int y = ItemList.getItemPos(BulidList, i);
				// Skip items outside the visible list area
				if ((y - ItemList.getPosInfo(BulidList)[4] >= ItemList.getPosInfo(BulidList)[3])
						|| (y - ItemList.getPosInfo(BulidList)[4]
								+ (ItemList.getPosInfo(BulidList)[5] / ItemList.getItemNum(BulidList)) - 3 <= 0))
					continue;
				UtilAPI.drawBox(5, genW - 5, genH - 5 + y, Widrh, panelHeight);
				// The selection frame shows only while focus is on the list (TrendsList_Idx 0).
				// Index 1 highlights the return button instead.
				if (ItemListIDx == i && TrendsList_Idx == 0)
					UtilAPI.drawBox(3, genW - 7, genH - 8 + y, Widrh + 4, panelHeight + 6);

				drawBuilding(i, genW, genH - 5 + y, Widrh, panelHeight, state);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	public static void drawEquiement() {
		// States 2, 5 and 11 draw nothing here; 8 and 9 both show the shared tip.
		if (EquiementStatus == 0) {
			drawEquiementList();
		} else if (EquiementStatus == 1) {
			GeneralManage.drawEquip();
		} else if (EquiementStatus == 3) {
			drawEquiementContro();
		} else if (EquiementStatus == 4) {
			FiefManager.drawComListChoose();
		} else if (EquiementStatus == 6) {
			drawToEquiReturn();
		} else if (EquiementStatus == 7) {
			GeneralManage.draw();
		} else if (EquiementStatus == 8) {
			UtilAPI.drawComTip();
		} else if (EquiementStatus == 9) {
			UtilAPI.drawComTip();
		} else if (EquiementStatus == 10) {
			drawThingDrop();
		} else if (EquiementStatus == 12) {
			Recharge.draw();
		}
	}

	static void drawEquiementContro() {
		drawSmallSecondUI((short) 2545);

		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2545, 0)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2;
		long id;
		if (isFirstUI1) {
			// The selection index covers depot gear first and loaded gear after it; with 5 depot
			// items, index 7 maps to loaded index 2.
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				id = Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)];
			} else {
				int t = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
				id = Equip.getLoadedEquip()[t];
			}

		} else {
			// Same split as the list rows: indices past equiement_IDS.length point into
			// equiementED_IDS, so both arrays must stay in the order they were listed in.
			if (EquipSel < equiement_IDS.length) {
				id = equiement_IDS[EquipSel];
			} else {
				int t = EquipSel - equiement_IDS.length;
				id = equiementED_IDS[t];
			}
		}
		int quality = Equip.getEquipQuality(id);
		if (quality < 0) {
			quality = 0;
		}
		// Clamped to the quality range, then taken modulo 4 for the four-color table below, so a
		// quality of 4 or more wraps back to the first color.
		if (quality >= Equip.QUALITYSTRS.length) {
			quality = Equip.QUALITYSTRS.length - 1;
		}

		UtilAPI.drawBox(5, x, y, BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2, (UtilAPI.ComSecondUI_H * 3 / 4
				- UtilAPI.getButtonHeight(9) - BH-8));
		UtilAPI.drawStokeTextRect(look_str, x + 5, y + 5, x + 5, y + 5, BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2 - 10, BaseUtil
				.getScreenH() / 2 - 15, new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 }[quality % 4], 0);
		// Contro picks the highlighted button: 0 equip, 1 increase, 2 return, 3 throw.
		UtilAPI.drawButton(button_ControReturn[0], button_ControReturn[1], 8, button_ControReturn[2], 2547, Contro == 2);
		UtilAPI.drawButton(button_Increa[0], button_Increa[1], 8, button_Increa[2], 2655, Contro == 1);

		// Only unequipped items get the throw button; equipped items reuse the equip slot with a
		// different label.
		if (isFirstUI1) {
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				UtilAPI.drawButton(button_ThrowEqui[0], button_ThrowEqui[1], 8, button_ThrowEqui[2], 2865, Contro == 3);
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 2918, Contro == 0);

			} else {
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 3304, Contro == 0);
			}
		} else {
			if (EquipSel < equiement_IDS.length) {
				UtilAPI.drawButton(button_ThrowEqui[0], button_ThrowEqui[1], 8, button_ThrowEqui[2], 2865, Contro == 3);
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 2918, Contro == 0);
			} else {
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 3304, Contro == 0);
			}
		}

	}

	static void drawEquiementList() {
		String listName = EquiementLabel;
		if (EQUIPMENT_EXPORT == 1) {
			UIHandler.drawComSecondUItitle((short) 3305);
		} else {
			UIHandler.drawComSecondUItitle((short) 2648);
		}

		LablePanel.draw(listName);
		CommandList.draw(listName, equiement_mainidx == 1, false);

		short x = ItemList.getPosInfo(listName)[0];
		short y = ItemList.getPosInfo(listName)[1];
		short w = ItemList.getPosInfo(listName)[2];
		short h = ItemList.getPosInfo(listName)[3];
		if (ItemList.getItemNum(listName) <= 0) {
			UtilAPI.drawBox(5, x, y, w, h);
			boolean isRe = false;
			// isReq is also set by drawExamCity, so the empty list shows the request text whenever
			// that screen's result is still empty.
			isRe = isReq;
			UtilAPI.drawStokeText(isRe ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
					: SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 0x7ef8c3, 0, 0);
		} else {
			UIHandler.drawDownLine();
			ItemList.drawScroll(listName, x + w, y, h);
			// Row height is the scrolled content height shared evenly, minus a 3 px gap; 300 px
			// over 5 rows gives 57.
			int itemH = ItemList.getPosInfo(listName)[5] / ItemList.getItemNum(listName) - 3;
			short drawX = x;
			short drawY = y;
			short offY = ItemList.getPosInfo(listName)[4];
			int itemy = 0;
			int[] clip = BasePaint.getClip();
			// The clip starts 3 px above the list so the selection box, drawn 3 px outside the
			// row, is not cut off at the top.
			BasePaint.setClip(drawX, drawY - 3, w, h);
			for (int i = 0; i < ItemList.getItemNum(listName); i++) {
				itemy = ItemList.getItemPos(listName, i);
				// Skips rows entirely above or below the visible window; partly visible rows are
				// drawn and trimmed by the clip.
				if (itemy + itemH - offY <= 0 || itemy - offY > h)
					continue;
				// The row highlight shows only while focus is on the list (main index 0), not on
				// the command list.
				boolean isdraw = ItemList.getSelectIdx(listName) == i && equiement_mainidx == 0;
				UtilAPI.drawBox(5, drawX, drawY + itemy - offY, w, itemH);
				int picW = 0;
				int picH = 0;
				short picid = 0;
				// Default icon per label tab, used until the item's own icon resource exists.
				if (equiement_labelidx == 0) {
					picid = 2122;
				} else if (equiement_labelidx == 1) {
					picid = 2121;
				} else if (equiement_labelidx == 2) {
					picid = 2124;
				} else if (equiement_labelidx == 3) {
					picid = 2123;
				}

				// label 4 lists materials; the others list unequipped gear first, then equipped gear
				if (4 == equiement_labelidx) {
					short idid = UtilAPI.getAsynchronousIcon(Item.getIcon(equie_material[i]), 0);
					if (BaseRes.isResExist(idid)) {
						picid = idid;
					}
					picW = BaseRes.getResWidth(picid, 0);
					picH = BaseRes.getResHeight(picid, 0);
					if (picid == -1) {
						picW = 48;
						picH = 48;
					}

					BaseRes.drawPng(picid, drawX + 5, drawY + itemy - offY + (itemH - picH) / 2, 0);
					UtilAPI.drawString(Item.getName(equie_material[i]), drawX + 10 + picW, drawY + itemy - offY
							+ (itemH - picH) / 2, 0, 0xe7ff6a);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null)
							+ (int) Depot.getSelTypeItemAmounts(4)[i], picW + (drawX + 10), picH + (drawY + itemy - offY - FontH), 0,
							0xe7ff6a);

				} else {
					if (i < equiement_IDS.length) {
						short idid = UtilAPI.getAsynchronousIcon(Equip.getIcon(equiement_IDS[i]), 0);
						if (BaseRes.isResExist(idid)) {
							picid = idid;
						}
						picW = BaseRes.getResWidth(picid, 0);
						picH = BaseRes.getResHeight(picid, 0);
						if (picid == -1) {
							picW = 48;
							picH = 48;
						}

						long id = equiement_IDS[i];
						String name = Equip.getName(id);
						String quality = "★";
						// One star plus one per quality level: quality 2 shows three stars.
						for (int l = 0; l < Equip.getEquipQuality(id); l++) {
							quality += "★";
						}
						// The enhancement count is appended only when positive, so unenhanced gear
						// shows its bare name.
						if (Equip.getEquipEnhancedNum(id) > 0) {
							name = name + "+" + Equip.getEquipEnhancedNum(id);
						}
						int colorIdx = Equip.getEquipQuality(id);
						if (colorIdx < 0)
							colorIdx = 0;
						if (colorIdx >= Equip.QUALITYSTRS.length)
							colorIdx = Equip.QUALITYSTRS.length - 1;
						int[] colors = new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 };
						BaseRes.drawPng(picid, drawX + 5, drawY + itemy - offY + (itemH - picH) / 2, 0);
						UtilAPI.drawString(name + "(" + Equip.getLevel(equiement_IDS[i])
								+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
								+ ")", drawX + 10 + picW, drawY + itemy - offY + (itemH - picH) / 2, 0, colors[colorIdx % 4]);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ":" + quality + "(" + Equip.getEquipQualityName(id) + ")", picW + (drawX + 10), picH + (drawY + itemy - offY - FontH),
								0, colors[colorIdx % 4]);

					} else {
						// Equipped gear follows the unequipped entries in the list, so the row
						// index is shifted back by their count.
						int j = i - equiement_IDS.length;
						short idid = UtilAPI.getAsynchronousIcon(Equip.getIcon(equiementED_IDS[j]), 0);
						if (BaseRes.isResExist(idid)) {
							picid = idid;
						}
						picW = BaseRes.getResWidth(picid, 0);
						picH = BaseRes.getResHeight(picid, 0);
						if (picid == -1) {
							picW = 48;
							picH = 48;
						}

						long id = equiementED_IDS[j];
						String name = Equip.getName(id);
						String quality = "★";
						for (int l = 0; l < Equip.getEquipQuality(id); l++) {
							quality += "★";
						}

						if (Equip.getEquipEnhancedNum(id) > 0) {
							name = name + "+" + Equip.getEquipEnhancedNum(id);
						}
						int colorIdx = Equip.getEquipQuality(id);
						if (colorIdx < 0)
							colorIdx = 0;
						if (colorIdx >= Equip.QUALITYSTRS.length)
							colorIdx = Equip.QUALITYSTRS.length - 1;
						int[] colors = new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 };
						BaseRes.drawPng(picid, drawX + 5, drawY + itemy - offY + (itemH - picH) / 2, 0);
						// Equipped rows hold three text lines (name, quality, general), centered
						// as a block of 3 * FontH.
						UtilAPI.drawString(name + "(" + Equip.getLevel(equiementED_IDS[j])
								+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
								+ ")", drawX + 10 + picW, drawY + itemy - offY + (itemH - FontH * 3) / 2, 0, colors[colorIdx % 4]);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ":" + quality + "(" + Equip.getEquipQualityName(id) + ")", drawX + 10 + picW, drawY + itemy - offY
								+ (itemH - FontH * 3) / 2 + FontH, 0, colors[colorIdx % 4]);
						// Looks up the general wearing this item so its name can be shown on the
						// third line.
						int idx = General.getIdx(0, Equip.getEquipGeneralId(equiementED_IDS[j]));
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null)
								+ General.getName(0, idx), drawX + 10 + picW, drawY + itemy - offY + (itemH - FontH * 3) / 2 + FontH * 2, 0,
								colors[colorIdx % 4]);

					}

				}
				if (isdraw) {
					UtilAPI.drawBox(3, drawX - 2, drawY + itemy - 3 - offY, w + 4, itemH + 6);
				}

			}
			// Restores the caller's clip; leaving the list clip would cut off everything drawn
			// after the list.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}

	}

	static void drawExamCity() {
		UIHandler.drawNewSecondUI((short) 8281);
		// An empty result string is treated as a request still in flight.
		if (Exam_String.equals("")) {
			isReq = true;
		} else {
			isReq = false;
		}
		String s = isReq ? SentenceExtraction.getSentenceByTitle(219, "di_请求中", null)
				: (isExamSuccess) ? SentenceExtraction.getSentenceByTitle(324, "di_提示征收成功", null) + "\n" + Exam_String
						: Exam_String;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		UtilAPI.drawStokeTextRect(s, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 20, UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2], 2547, Look_MainIDx == 0);
		UtilAPI.drawButton(button_Drenation[0], button_Drenation[1], 40, button_Drenation[2], 2659, Look_MainIDx == 1);

	}

	public static void drawExpelFiel() {
		UIHandler.drawNewSecondUI((short) 218);

		boolean isRe = false;
		isRe = isExpelFiefReq;
		if (ItemList.getItemNum("expellist") <= 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(isRe ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
					: SentenceExtraction.getSentenceByTitle(1857, "di_提示封地空", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0xcccccc, 0, 0);

		} else {
			short x = ItemList.getPosInfo("expellist")[0];
			short y = ItemList.getPosInfo("expellist")[1];
			short w = ItemList.getPosInfo("expellist")[2];
			short h = ItemList.getPosInfo("expellist")[3];
			// Rows are drawn at comListPanel height, while the visibility test below spreads the
			// content height over the rows instead.
			int itemH = comListPanel;
			// without a scroll bar the rows take its width too
			if (!ItemList.drawScroll("expellist", x + w, y + 5, h - 10)) {
				w += 20;
			}
			int itemy = 0;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, w, h);
			for (int i = 0; i < ItemList.getItemNum("expellist"); i++) {
				itemy = ItemList.getItemPos("expellist", i);
				if (itemy - ItemList.getPosInfo("expellist")[4] >= ItemList.getPosInfo("expellist")[3]
						|| itemy - ItemList.getPosInfo("expellist")[4] + ItemList.getPosInfo("expellist")[5] / ItemList.getItemNum("expellist") - 3 <= 0)
					continue;
				UtilAPI.drawBox(5, x, y - ItemList.getPosInfo("expellist")[4] + itemy, w, itemH);
				// The highlight follows ItemListIDx only while focus is on the list; ExpelList_Idx
				// 1 to 3 moves focus to the return, up and down buttons.
				if (ItemListIDx == i && ExpelList_Idx == 0) {
					UtilAPI.drawBox(3, x - 3, y - ItemList.getPosInfo("expellist")[4] - 3 + itemy, w + 6, itemH + 6);
				}
				drawExpleContent(i, x + 5, itemy + (y - ItemList.getPosInfo("expellist")[4]), w - 10, itemH);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// Page dots are centered on the page button and read the fief paging kept by CityManager.
		UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], CityManager.CityFief_curpage, CityManager.CityFief_maxpage);
		UtilAPI.drawButton(button_ExpellistReturn[0], button_ExpellistReturn[1], 40, button_ExpellistReturn[2], 2547, ExpelList_Idx == 1);
		UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40, UpPage_button[2], 2612, ExpelList_Idx == 2);
		UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40, DownPage_button[2], 2617, ExpelList_Idx == 3);

	}



	public static void drawExpelUp() {
		UIHandler.drawComPop();
	}

	// 下级封臣[地主视图]
	public static void drawExpleContent(int i, int x, int y, int w, int h) {
		// A row is highlighted only while focus is on the list (ExpelList_Idx 0) and this row is
		// the selected one.
		boolean isfocus = (RoleManager.ExpelList_Idx == 0) && (RoleManager.Expel_sel == i);

		// With Expel_sel at -1 the row is left blank.
		if (RoleManager.Expel_sel != -1) {
			short bfIn = UtilAPI.getAsynchronousIcon(Fief
					.getBuildIcon(0, CityManager.CityFief_fieflevel[i]), 0);

			int icoH = BaseRes.getResHeight(bfIn, 0);
			int icoW = BaseRes.getResWidth(bfIn, 0);

			// 绘制图标
			BaseRes.drawPng(bfIn, x, y + (h - icoH) / 2, 0);
			// Text starts 5 px right of the icon, then GAP_X further in.
			x += (5 + icoW);
			UtilAPI.drawString(CityManager.CityFief_fiefname[i] + "("
					+ CityManager.CityFief_fieflevel[i]
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")",
					x + RoleManager.GAP_X, y + (h - icoH) / 2, 0, isfocus ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(SentenceExtraction
					.getSentenceByTitle(1969, "di_标题君主", null)
					+ "："
					+ CityManager.CityFief_king[i], x + RoleManager.GAP_X, y
					+ (h - icoH) / 2 + BasePaint.getFontHeight(), 0,
					isfocus ? 0x339999 : UIHandler.SysFontColor[2]);
		}
	}

	public static void drawFiefState() {
		UIHandler.drawComSecondUI((short) 8286);

		int rStartX = UtilAPI.ComSecondUI_X + 10;
		int rStartY = UtilAPI.ComSecondUI_CONTENT_Y + 10;

		int fplN = 0;
		// Only 1 (coin) and 2 (food) fill the lists; any other value leaves both arrays empty.
		if (check_foodormoney == 1)
			fplN = Fief.getFiefStateCoinPlusNum();
		if (check_foodormoney == 2)
			fplN = Fief.getFiefStateFoodPlusNum();

		long[] tim = new long[fplN];
		String[] tex = new String[fplN];
		// sel_pro indexes Fief_IDs, and the id is then mapped to Fief's own index.
		int idx = Fief.getIdx(RoleManager.Fief_IDs[RoleManager.sel_pro]);

		if (check_foodormoney == 1) {
			for (int i = 0; i < Fief.getFiefStateCoinPlusNum(); i++) {
				tim[i] = Fief.getCoinPlusTime(idx, i);
				tex[i] = SentenceExtraction.getSentenceByTitle(723, "di_提示铜钱增产", null) + Fief.getCoinPlus(idx, i) + "%";
			}
		} else if (check_foodormoney == 2) {
			for (int i = 0; i < Fief.getFiefStateFoodPlusNum(); i++) {
				tim[i] = Fief.getFoodPlusTime(idx, i);
				tex[i] = SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null) + Fief.getFoodPlus(idx, i) + "%";
			}
		}
		UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
				RoleManager.BOX_W, RoleManager.BOX1_H);
		String s = SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地", null) + "：";
		UtilAPI.drawString(s, rStartX, rStartY, 0, 0x339999);
		UtilAPI.drawString(Fief.getName(idx), rStartX
				+ BasePaint.getStringWidth(s), rStartY, 0, 0x7ef8c3);

		int px = ItemList.getPosInfo("status")[1];
		short sh = ItemList.getPosInfo("status")[3];
		int scrlly = ItemList.getPosInfo("status")[4];

		int[] olor;
		// The clip is saved here and restored after the loop so that later drawing is not cut to
		// this box.
		olor = BasePaint.getClip();
		BasePaint.setClip(rStartX, px, RoleManager.BOX_W, sh + 50);

		// Rows drawn are the "status" item count minus one, and each indexes tex and tim, so that
		// count must not exceed fplN.
		for (int i = 0; i < ItemList.getItemNum("status") - 1; i++) {
			int yy = ItemList.getItemPos("status", i);

			UtilAPI.drawString(tex[i], rStartX, px + yy - scrlly, 0, 0x339999);

			CommandList.draw("status", true, false);
			// A row with time left gets a second line showing the remaining time as a clock.
			if (tim[i] > 0) {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(
						1805, "di_标题剩余时间", null)
						+ "："
						+ UtilAPI.secondToClockType(tim[i]), rStartX, yy + px
						- scrlly + BasePaint.getFontHeight(), 0, 0x7ef8c3);
				px += BasePaint.getFontHeight();
				scrlly += BasePaint.getFontHeight();
				// proFlag ends up reflecting only the last row drawn.
				RoleManager.proFlag = true;
			} else {
				RoleManager.proFlag = false;
			}
		}
		BasePaint.setClip(olor[0], olor[1], olor[2], olor[3]);
	}

	public static void drawGarriManage() {
		// A null garrisonGenerals means the data has not arrived, so the panel shows the
		// requesting text.
		if (FiefManager.garrisonGenerals == null)
			RoleManager.isReq = true;
		else
			RoleManager.isReq = false;
		long selCityId = RoleManager.city_sel;
		UIHandler.drawNewSecondUI((short) 226);

		int setW = BaseRes.getResHeight(2468, 0);
		int py = UIHandler.NewSUIMainBakPos[4] + 5;
		BaseRes.drawPng(3491, UIHandler.NewSUIMainBakPos[0] + 5, py, 0);

		// 绘制按钮
		UtilAPI.drawButton(RoleManager.button_GARRIlistReturn[0],
				RoleManager.button_GARRIlistReturn[1], 40,
				RoleManager.button_GARRIlistReturn[2], 2547,
				RoleManager.GARRIList_Idx == 3);
		UtilAPI.drawButton(RoleManager.button_GARRIlistGarrison[0],
				RoleManager.button_GARRIlistGarrison[1], 41,
				RoleManager.button_GARRIlistGarrison[2], 3279,
				RoleManager.GARRIList_Idx == 2);
		UtilAPI.drawButton(RoleManager.button_GARRIlistChange[0],
				RoleManager.button_GARRIlistChange[1], 8,
				RoleManager.button_GARRIlistChange[2], 3281,
				RoleManager.GARRIList_Idx == 0);

		int px = UIHandler.NewSUIMainBakPos[0] + 5;

		int setCD;
		int setD;
		// State 96 reads the permission of the current city, and any other state reads the one in
		// city_sel.
		if (CityManager.ManageStatus == 96) {
			setCD = valneRen.data.City
					.getShowResidePermission(CityManager.cityId);
		} else {
			setCD = valneRen.data.City.getShowResidePermission(selCityId);
		}
		// Values of zero or below are clamped to 1 so that DUTYNAME[setD] stays in range.
		if (setCD <= 0) {
			setD = 1;
		} else {
			setD = setCD;
		}
		py += (setW + 5);

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
				UIHandler.NewSUIMainBakPos[2] - 10
						- UtilAPI.getButtonWidth(8) - 10, BasePaint
						.getFontHeight()
						+ 10);
		// -1 shows the fetching-permission text instead of a duty name.
		if (setCD == -1) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1853,
					"di_提示权限获取", null), px + 5, py + 5, 8321219, 0, 0);
		} else {
			UtilAPI.drawStokeText(DUTYNAME[setD], px + 5, py + 5, 8321219, 0,
					0);
		}
		py += (BasePaint.getFontHeight() + 10 + 5);

		BaseRes.drawPng(2482, px, py, 0);
		py += (setW + 5);

		// Duty type 5 shows the key 829 text in place of the garrison list.
		if (Role.getCountryDutytype() == 5) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[4]
							+ UIHandler.NewSUIMainBakPos[5] - 5 - py);
			String sex = (SentenceExtraction.getSentenceByTitle(829,
					"di_提示游民查看", null));
			UtilAPI.drawStokeText(sex, px + 5,
					py + 5, 0xCCCCCC, 0, 0);
		} else {
			// The requesting text takes priority over the empty-list text.
			if (ItemList.getItemNum("garrisonlist") == 0 || RoleManager.isReq) {
				UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
						UIHandler.NewSUIMainBakPos[2] - 10,
						UIHandler.NewSUIMainBakPos[4]
								+ UIHandler.NewSUIMainBakPos[5] - 5 - py);
				String s;
				if (RoleManager.isReq)
					s = SentenceExtraction.getSentenceByTitle(219, "di_请求中",
							null);
				else
					s = SentenceExtraction.getSentenceByTitle(5, "di_列表为空",
							null);
				UtilAPI.drawStokeText(s, px + 5,
						py + 5, 0xCCCCCC, 0, 0);
			} else {
				short[] turnTimePos = ItemList.getPosInfo("garrisonlist");
				short startx = turnTimePos[0];
				short starty = turnTimePos[1];
				short turnTimeW = turnTimePos[2];
				short turnTimeH = turnTimePos[3];

				int sX, sY, sW, sH;
				int tw = RoleManager.comListPanel;
				boolean isFill = ItemList.drawScroll("garrisonlist", startx
						+ turnTimeW, starty + 5, turnTimeH - 10);
				// When drawScroll returns false, rows widen by 20 px into the space the bar would
				// use.
				int w0 = turnTimeW + (isFill ? 0 : 20);
				int[] olor = BasePaint.getClip();
				BasePaint.setClip(startx, starty, w0, turnTimeH);

				int yy;
				for (int i = 0; i < ItemList.getItemNum("garrisonlist"); i++) {
					yy = ItemList.getItemPos("garrisonlist", i);
					// Rows starting at or below the bottom of the visible area are skipped. Rows
					// above it are still drawn and cut by the clip.
					if (yy - turnTimePos[4] >= ItemList.getPosInfo("garrisonlist")[3]
							|| yy - turnTimePos[4] > ItemList
									.getPosInfo("garrisonlist")[3]) {
						continue;
					}
					UtilAPI.drawBox(5, startx, starty + yy - turnTimePos[4],
							w0, tw);
					// The selection frame sits 3 px outside the row on every side.
					if (RoleManager.ItemListIDx == i
							&& RoleManager.GARRIList_Idx == 1)
						UtilAPI.drawBox(3, startx - 3, starty - 3 + yy
								- turnTimePos[4], w0 + 6, tw + 6);

					sX = startx + 5;
					sY = starty + yy - turnTimePos[4];
					sW = w0 - 10;
					sH = tw;
					// Every FiefManager.garrison* array must hold at least as many entries as
					// "garrisonlist" has items.
					drawGarrison(i, sX, sY, sW, sH);
				}
				BasePaint.setClip(olor[0], olor[1], olor[2], olor[3]);

			}
		}
	}

	public static void drawGarrison(int i, int x, int y, int w, int h) {
		// 头像
		boolean isfocus = (RoleManager.GARRIList_Idx == 1)
				&& (RoleManager.Garri_sel == i);
		short bfIn = UtilAPI.getAsynchronousIcon(FiefManager.garrisonHead[i], 0);

		int icoH = BaseRes.getResHeight(bfIn, 0);
		int icoW = BaseRes.getResWidth(bfIn, 0);

		// 绘制图标
		BaseRes.drawPng(bfIn, x, y + (h - icoH) / 2, 0);
		x += (5 + icoW);

		UtilAPI.drawString(FiefManager.garrisonNames[i] + "("
				+ FiefManager.garrisonLevels[i]
				+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
				+ SentenceExtraction.getSentenceByTitle(1820, "re_提示职业将",
						new String[][] { { "职业",
								General.getProf((int) FiefManager.garrisonGenerals[i]) } })
				+ ")", x + RoleManager.GAP_X, y,
				0,
				isfocus ? 0x7ef8c3 : UIHandler.SysFontColor[2]);

		UtilAPI.drawString(Soldier.getName(FiefManager.garrisonSoldierTypes[i])
				+ ":" + FiefManager.garrisonAmounts[i], x
				+ RoleManager.GAP_X, y + BasePaint.getFontHeight(), 0,
				isfocus ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);

		String s = SentenceExtraction.getSentenceByTitle(1969, "di_标题君主",
				null) + ":";
		UtilAPI.drawString(s, x + RoleManager.GAP_X, y
				+ BasePaint.getFontHeight() * 2, 0,
				isfocus ? 0x339999 : UIHandler.SysFontColor[2]);

		UtilAPI.drawString(FiefManager.garrisonRoleNames[i], x
				+ RoleManager.GAP_X + BasePaint.getStringWidth(s), y
				+ BasePaint.getFontHeight() * 2, 0,
				isfocus ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);

	}

	public static void drawGarrisonUp() {
		UIHandler.drawComPop();
	}

	static void drawGenerToEqui() {
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1843,
				"di_提示选择装备将领", null));
		ItemList.drawScroll("genertoequilist", UtilAPI.ComSecondUI_X
				+ UtilAPI.ComSecondUI_W - 10,
				UtilAPI.ComSecondUI_CONTENT_Y + 5, ItemList
						.getPosInfo("genertoequilist")[3]);

		UtilAPI.drawButton(RoleManager.button_GenerToEquiList[0],
				RoleManager.button_GenerToEquiList[1], 8,
				RoleManager.button_GenerToEquiList[2], 2547,
				RoleManager.GenerToEqui_IDx == 1);

		int px = UtilAPI.ComSecondUI_X + 10;
		// List rows start below Panel_height and move up by the scroll offset.
		int py = UtilAPI.ComSecondUI_CONTENT_Y + 10 + RoleManager.Panel_height
				- ItemList.getPosInfo("genertoequilist")[4];

		int lw = ItemList.getPosInfo("genertoequilist")[2] - 10;
		int lh = RoleManager.comListPanel;
		if (ItemList.getItemNum("genertoequilist") == 0) {
			int rX = px - 5;
			int rY = UtilAPI.ComSecondUI_CONTENT_Y + 5;
			int rW = lw + 15;
			int rH = ItemList.getPosInfo("genertoequilist")[3];
			UtilAPI.drawBox(5, rX, rY, rW, rH);
			rX = px;
			rY = UtilAPI.ComSecondUI_CONTENT_Y + 10;
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), rX, rY, 0xCCCCCC, 0, 0);
		} else {
			// item list
			int[] olor;
			olor = BasePaint.getClip();
			BasePaint.setClip(px - 5, UtilAPI.ComSecondUI_CONTENT_Y
					+ RoleManager.Panel_height + 5 - 3, lw,
					ItemList.getPosInfo("genertoequilist")[3]);
			for (int i = 0; i < ItemList.getItemNum("genertoequilist"); i++) {
				int yy = ItemList.getItemPos("genertoequilist", i);
				// A row is skipped if it starts past the visible height, or if its bottom,
				// estimated as the average row height (total height over item count, minus 3), is
				// above the top. For example, height 300 with 5 items gives 60, so a row at 0
				// scrolled by 58 gives -1 and is skipped. The item count is non-zero in this
				// branch.
				if (yy - ItemList.getPosInfo("genertoequilist")[4] >= ItemList
						.getPosInfo("genertoequilist")[3]
						|| yy
								- ItemList.getPosInfo("genertoequilist")[4]
								+ ItemList.getPosInfo("genertoequilist")[5]
								/ ItemList.getItemNum("genertoequilist") - 3 <= 0) {
					continue;
				}
				UtilAPI.drawBox(5, px - 5, py - 5 + yy, lw, lh);
				if (RoleManager.ItemListIDx == i
						&& RoleManager.GenerToEqui_IDx == 0)
					UtilAPI.drawBox(3, px - 7, py - 8 + yy, lw + 4, lh + 6);
			}
			BasePaint.setClip(olor[0], olor[1], olor[2], olor[3]);

		}
	}

	public static void drawHomeDown() {
		int py;
		UIHandler.drawNewSecondUI((short) 207);
		int px = UIHandler.NewSUIMainBakPos[0] + 5;
		py = (int) UIHandler.NewSUIMainBakPos[4] + 5;

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
				UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);

		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1798,
				"di_标题请输入新城主名", null) + " ：", px + 5,
				py + BasePaint.getFontHeight(), 0x7ef8c3, 0, 0);

		// The field is drawn focused on touch form 3 or when HomeDownList_Idx is 0. Its width is
		// the panel width minus 30.
		UtilAPI.drawInput(px + 5, py + BasePaint.getFontHeight() * 3,
				UIHandler.NewSUIMainBakPos[2] - 5 - 5 - 5 - 5 - 5 - 5,
				BasePaint.getFontHeight() + 6, CityInput[0], BaseExt.getCurPatForm() == 3 || 0 == RoleManager.HomeDownList_Idx);
		CommandList.draw(RoleManager.HomeDownList, true, false);

	}

	static void drawIncrePop() {
		// The box extends 10 px beyond the command list on every side.
		UtilAPI.drawBox(4, CommandList.getPosInfo("EquiIncrePop")[0] - 10,
				CommandList.getPosInfo("EquiIncrePop")[1] - 10,
				CommandList.getPosInfo("EquiIncrePop")[2] + 20,
				CommandList.getPosInfo("EquiIncrePop")[3] + 20);
		CommandList.draw("EquiIncrePop", true, false);
	}

	public static void drawInfo() {
		if (RoleManager.infostatus == 0) {
			drawInfoPro();
		} else if (RoleManager.infostatus != 0) {
			if (RoleManager.infostatus == 4) {
				// With exactly one fief there is nothing to choose, so nothing is drawn.
				if (Fief.getCurFiefs().length == 1)
					return;
				FiefManager.drawComListChoose();
			} else if (RoleManager.infostatus == 2) {
				RoleManager.drawResource();
			} else if (RoleManager.infostatus == 6) {
				RoleManager.drawCityDetail();
			} else if (infostatus == 1) {
				TopListView.drawTopAll();
			}
		}
	}

	public static void drawInfoPro() {
		if (prostatus == 0) {
			RoleManager.drawInfoProFief();
		} else if (RoleManager.prostatus == 11) {
			FiefManager.drawProp();
		} else if (RoleManager.prostatus == 102) {
			RoleManager.drawFiefState();
		} else if (RoleManager.prostatus == 103) {
			FiefManager.drawProp();
		} else if (RoleManager.prostatus == 104) {
			UIHandler.drawIllu();
		}
	}
	
	public static void drawInfoProFief(){
		// Only 1 (money) and 2 (food) draw a title, icon, header and rows. Any other value leaves
		// those parts blank, while the scroll bar and buttons are still drawn.
		if (check_foodormoney == 1) {
			UIHandler.drawComSecondUI((short)2715);
		}else if (check_foodormoney == 2) {
			UIHandler.drawComSecondUI((short)2714);
		}
		
		int icon_e_exp_h_2468 = BaseRes.getResHeight(2468,0);
		// Panel_height must be set before ItemListy and the clip use it. It is the header height
		// plus the money or food icon height.
		Panel_height = allpromoney_height  + icon_e_exp_h_2468;

		if (check_foodormoney == 1) {
			BaseRes.drawPng( 2468,UtilAPI.ComSecondUI_X + 5,UtilAPI.ComSecondUI_CONTENT_Y + allpromoney_height,0);
		}else if (check_foodormoney == 2 ) {
			BaseRes.drawPng( 2467,UtilAPI.ComSecondUI_X + 5,UtilAPI.ComSecondUI_CONTENT_Y + allpromoney_height,0);
		}
		
		int ItemList_X = UtilAPI.ComSecondUI_X + 10;
		// The list's top edge is pulled up by the scroll offset in getPosInfo(...)[4], so rows
		// scroll with it.
		int ItemListy = UtilAPI.ComSecondUI_CONTENT_Y + 10 + Panel_height
				- ItemList.getPosInfo("itemlists")[4];
		
		int ItemList_ListWidth = ItemList.getPosInfo("itemlists")[2] - 10;
		
		int rowH = RoleManager.comListPanel;
		
		UtilAPI.getButtonHeight(8);
		
		if (check_foodormoney == 1) {
			UtilAPI.drawBox(5, ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
					ItemList_ListWidth + 15, 25);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2198,"di_\u603b\u4ea7\u94b1",null)+" :"+allmoney+"/"+SentenceExtraction.getSentenceByTitle(1785,"di_\u6807\u9898\u65f6",null), ItemList_X,
					UtilAPI.ComSecondUI_CONTENT_Y + 5 + 12 - BasePaint.getFontHeight() / 2, 0x7EF8C3, 0, 0);
																					
		}else if (check_foodormoney == 2 ) {
			UtilAPI.drawBox(5, ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
					ItemList_ListWidth + 15, 25);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1786,"di_\u6807\u9898\u603b\u4ea7\u7cae",null)+" :"+allfood+"/"+SentenceExtraction.getSentenceByTitle(1785,"di_\u6807\u9898\u65f6",null), ItemList_X,
					UtilAPI.ComSecondUI_CONTENT_Y + 5 + 12 - BasePaint.getFontHeight() / 2, 0x7EF8C3, 0, 0);
		}
		ItemList.drawScroll("itemlists", UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 10,
				UtilAPI.ComSecondUI_CONTENT_Y + allpromoney_height + icon_e_exp_h_2468 + 5,
				ItemList.getPosInfo("itemlists")[3]);
		
		UtilAPI.drawButton(button_ItemlistReturn[0],
				button_ItemlistReturn[1],
				8, button_ItemlistReturn[2], 2547,
				ItemList_MainIDx == 2);
		
		
		UtilAPI.drawButton(button_ProDrenation[0],
				button_ProDrenation[1],
				8, button_ProDrenation[2], 2659,
				ItemList_MainIDx == 1);
		
		if (ItemList.getItemNum("itemlists") == 0) {
			// 空列表
			UtilAPI.drawBox(5, ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
					ItemList_ListWidth + 15, ItemList.getPosInfo("itemlists")[3]);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_\u5217\u8868\u4e3a\u7a7a",null), ItemList_X, UtilAPI.ComSecondUI_CONTENT_Y + 10,
					0xCCCCCC, 0, 0);
		} else {
			UIHandler.drawDownLine();
			
			// The caller's clip is saved here and restored after the loop, so later drawing is not
			// confined to the list area.
			int cci[] = BasePaint.getClip();
			BasePaint.setClip(ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + Panel_height + 5 - 3,
					ItemList_ListWidth, ItemList.getPosInfo("itemlists")[3]);
			
			for (int i = 0; i < ItemList.getItemNum("itemlists"); i++)
			{
				int y = ItemList.getItemPos("itemlists", i);
				// 跳过不可见的项
				if (y - ItemList.getPosInfo("itemlists")[4] >= ItemList.getPosInfo("itemlists")[3]
						|| y - ItemList.getPosInfo("itemlists")[4] + rowH <= 0) {
					continue;
				}
				
				UtilAPI.drawBox(5, ItemList_X - 5, ItemListy - 5 + y,
						ItemList_ListWidth, rowH);
				
				// The selection frame shows only while focus is on the list (ItemList_MainIDx 0).
				// Values 1 and 2 highlight the two buttons instead.
				if (ItemListIDx == i && ItemList_MainIDx == 0) {
					UtilAPI.drawBox(3, ItemList_X - 7, ItemListy - 8 + y,
							ItemList_ListWidth + 4, rowH + 6);
				}
				if (check_foodormoney == 1) {
					drawpromoney(i, ItemList_X, y + ItemListy - 5, ItemList_ListWidth,
							rowH);
					
				}else if (check_foodormoney == 2) {
					drawprofood(i, ItemList_X, y + ItemListy - 5, ItemList_ListWidth,
							rowH);
				}
				
			}
			BasePaint.setClip(cci[0], cci[1], cci[2], cci[3]);
		}
		
	}

	public static void drawInfoResoPanel(){
		UIHandler.drawNewSecondUI((short) 8327);
		// A null Mine_IDs means the mine data has not arrived yet. isReq then shows the requesting
		// text instead of the list, and ResourReq keeps the same flag.
		if (Mine_IDs == null) {
			isReq = true;
		} else {
			isReq = false;
		}
		ResourReq = isReq;
		
		int numw_5 = UtilAPI.getNumW(5);
		// The counter is laid out from the right edge, reserving six digit widths. Example: width
		// 8 and right edge 200 give numw = 200 - 5 - 48 = 147. The sign, count, separator, max and
		// closing sign follow at steps of one width.
		int numw = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]-5 - numw_5 * 6;
		
		int iconH = BaseRes.getResHeight(2474, 0);
		
		// This centres the digits on the icon. An icon 20 high with digits 10 high puts the digits
		// 5 pixels lower.
		int numY = UIHandler.NewSUIMainBakPos[4] + 5 + (iconH - UtilAPI.getNumH(5)) / 2;
		
		BaseRes.drawPng(2474, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5, 0);

		UtilAPI.drawSign(14, 5,numw, numY);
		
		UtilAPI.drawNum(5, Role.getMineNum(), -1,numw + numw_5,numY,true);
		
		UtilAPI.drawSign(11, 5,numw_5 * 2 + numw, numY);
		
		UtilAPI.drawNum(5, Role.getMineMax(), -1,numw_5 * 3 + numw,numY,true);
		
		UtilAPI.drawSign(15, 5,numw_5 * 4 + numw, numY);

		UtilAPI.drawButton(button_ItemlistReturn1[0],
				button_ItemlistReturn1[1],
				40, button_ItemlistReturn1[2], 2547,
				ItemList_Idx == 1);

		int ItemList_X = UIHandler.NewSUIMainBakPos[0] + 5;
		int rowH = RoleManager.comListPanel;
		
		// An empty list and a pending request share one box. The message is the requesting text
		// whenever isReq is set.
		if (ItemList.getItemNum("resourcelist") <= 0 || isReq) {
			
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + 5 + iconH + 5,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10 - iconH - 5);
			UtilAPI.drawStokeText(isReq?SentenceExtraction.getSentenceByTitle(219,"di_\u8bf7\u6c42\u4e2d",null): SentenceExtraction.getSentenceByTitle(1856,"di_\u63d0\u793a\u672a\u5360\u9886\u8d44\u6e90\u70b9",null),
					ItemList_X,
					UIHandler.NewSUIMainBakPos[4] + 15 + iconH, 0xCCCCCC,
					0, 0);
		} else {
			short xx[] = ItemList.getPosInfo("resourcelist");
			
			short itemListX = xx[0];
			short itemListY = xx[1];
			short itemListW = xx[2];
			short itemListH = xx[3];
			
			// 无滚动条时列表加宽
			itemListW += ItemList.drawScroll("resourcelist", itemListX + itemListW,
					itemListY + 5, itemListH - 10) ? 0 : 20;
			int cci[] = BasePaint.getClip();
			BasePaint.setClip(itemListX, itemListY, itemListW, itemListH);
			
			for (int i = 0; i < ItemList.getItemNum("resourcelist"); i++)
			{
				int y = ItemList.getItemPos("resourcelist", i)- xx[4];
				
				// The item count is above zero here, so the division is safe. xx[5] divided by the
				// count gives the row step used to test whether a row has scrolled off the top.
				if (y >= xx[3] || xx[5] / ItemList.getItemNum("resourcelist") + y - 3 <= 0) {
					continue;
				}
				UtilAPI.drawBox(5, itemListX, itemListY + y, itemListW, rowH);
				
				// The selection frame shows only while ItemList_Idx is 0. A value of 1 highlights
				// the return button.
				if (ItemListIDx == i && ItemList_Idx == 0) {
					UtilAPI.drawBox(3, itemListX - 2, itemListY - 3 + y, itemListW + 4, rowH + 6);
				}
				drawResourceDetial(i, itemListX + 5, y + itemListY, itemListW - 10,
						rowH);
			}
			BasePaint.setClip(cci[0], cci[1], cci[2], cci[3]);
		}
		
	}

	public static void drawMainMenu(){
		UIHandler.drawComBak();
		UtilAPI.drawBox(1, boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3]);
		UtilAPI.drawBox(6, mainTabPos[0], boxBakPos[1] + 8, mainTabPos[2], contentTabPos[1] - boxBakPos[1] - 10);
		UtilAPI.drawBox(6, mainTabPos[0], mainTabPos[1] + mainTabPos[3] - 3, mainTabPos[2], BH + 9);
		UIHandler.drawCloseButton();
		LablePanel.draw("role");
		String roleName = Role.getName();
		String roleLevel = "" + Role.getLevel();
		if (mainTabIdx == 0) {
			drawTabInfo();
		} else if (mainTabIdx == 1) {
			drawTabTrends();
		} else if (mainTabIdx == 2) {
			drawTabState();
		} else if (mainTabIdx == 3) {
			drawTabTreasure();
		} else if (mainTabIdx == 4) {
			drawTabEquiement();
		}
		if (mainTabIdx == 3) {
			// Used capacity counts depot items plus equipment in the depot, shown against the
			// current depot maximum.
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1777,"di_\u6807\u9898\u80cc\u5305\u4e0a\u9650",null)+": "
					+ (Depot.getIds().length + Equip.getDepotEquipNum()) + "/" + Depot.getCurDepotMax(),
					mainTabPos[0] + 2, boxBakPos[1] + 10, 0x7EF8C3, 0, 0);
		} else if (mainTabIdx == 4) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1777,"di_\u6807\u9898\u80cc\u5305\u4e0a\u9650",null)+": "
					+ (Depot.getIds().length + Equip.getDepotEquipNum()) + "/" + Depot.getCurDepotMax(),
					mainTabPos[0] + 2, boxBakPos[1] + 10, 0x7EF8C3, 0, 0);
		} else if (mainTabIdx == 2) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1778,"di_\u6807\u9898\u541b\u4e3b\u72b6\u6001",null)+": "
					+ statusNum + "/" + ItemStateLength, mainTabPos[0] + 2, boxBakPos[1] + 10, 0x7EF8C3, 0, 0);
		} else {
			int colorIdx;
			if (MineAchieve.NICKNAME_ID != null) {
				colorIdx = (int) MineAchieve.getCallQuaue(MineAchieve.USING_ID);
			} else {
				colorIdx = 0;
			}
			UtilAPI.drawString(roleName, mainTabPos[0] + 2, boxBakPos[1] + 10, 0, 0x7EF8C3);
			String noneTitle = SentenceExtraction.getSentenceByTitle(2043,"di_\u6807\u9898\u65e0",null);
			// 称号：未使用或为空时不显示
			String nickname = MineAchieve.NICKNAME_TILE != null && !MineAchieve.USING_NICKNAMES.equals(noneTitle)
					&& !MineAchieve.USING_NICKNAMES.equals("") ? "<" + MineAchieve.USING_NICKNAMES + ">" : "";
			int nickX = mainTabPos[0] + 2 + BasePaint.getStringWidth(roleName);
			int nickY = boxBakPos[1] + 10;
			int[] fontColors = MineAchieve.FontColor;
			// Values above zero are shifted down by one, so 3 selects fontColors[2]. Zero or less
			// uses fontColors[0].
			if (colorIdx <= 0) {
				colorIdx = 0;
			} else {
				colorIdx--;
			}
			UtilAPI.drawString(nickname, nickX, nickY, 0, fontColors[colorIdx]);
			String levelStr = "(" + roleLevel + SentenceExtraction.getSentenceByTitle(1586,"di_\u7ea7",null) + ")";
			int levelX = mainTabPos[0] + 2;
			// The level follows the name and any nickname. With no nickname it sits right after
			// the name.
			UtilAPI.drawString(levelStr, BasePaint.getStringWidth(roleName + nickname) + levelX,
					boxBakPos[1] + 10, 0, 0x7EF8C3);
		}
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 8, GAP_X * 2 + 40, 2547, mainMenuIdx == 1);
	}

	public static void drawResource() {
		// States 2 and 5 both draw the source view. Any state other than 2, 3 or 5 draws nothing.
		if (prostatus == 2) {
			Expedition.drawSource();
		} else if (prostatus == 3) {
			UtilAPI.drawComTip();
		} else if (prostatus == 5) {
			Expedition.drawSource();
		}
	}

	public static void drawResourceDetial(int index, int x, int y, int width, int height) {
		boolean selected;
		// Highlighting here depends on CityList_Idx and sel, not on the list focus used for the
		// frame.
		if (CityList_Idx == 0 && sel == index) {
			selected = true;
		} else {
			selected = false;
		}
		// index must be below Mine_IDs.length. MineProductNum is overwritten for every drawn row,
		// so afterwards it holds the last drawn row's reserves.
		int idx = Mine.getIdx(Mine_IDs[index]);
		MineProductNum = Mine.getReserves(idx);
		short icon = UtilAPI.getAsynchronousIcon(Mine.getMineResId(Mine.getType(idx)), 0);
		int iconH = BaseRes.getResHeight(icon, 0);
		int iconW = BaseRes.getResWidth(icon, 0);
		// The icon is centred vertically within the row height.
		BaseRes.drawPng(icon, x, (height - iconH) / 2 + y, 0);
		int textX = x + 5;
		String outputTitle = SentenceExtraction.getSentenceByTitle(613,"di_\u4ea7\u91cf",null);
		String levelTitle = SentenceExtraction.getSentenceByTitle(1586,"di_\u7ea7",null);
		String hourTitle = SentenceExtraction.getSentenceByTitle(1785,"di_\u6807\u9898\u65f6",null);
		String reservesTitle = SentenceExtraction.getSentenceByTitle(1787,"di_\u6807\u9898\u50a8\u91cf",null) + "\uff1a";
		UtilAPI.drawString(Mine.getLevel(idx) + levelTitle + Mine.getName(idx), GAP_X + (textX + iconW), y, 0,
				selected ? 0x7EF8C3 : UIHandler.SysFontColor[2]);
		UtilAPI.drawString(outputTitle, GAP_X + (textX + iconW), y + BasePaint.getFontHeight(), 0,
				selected ? 3381657 : UIHandler.SysFontColor[2]);
		String output = Mine.getProductivity(idx) + "/" + hourTitle;
		int outputX = textX + iconW + GAP_X;
		UtilAPI.drawString(output, BasePaint.getStringWidth(outputTitle) + outputX, y + BasePaint.getFontHeight(), 0,
				selected ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);
		UtilAPI.drawString(reservesTitle, GAP_X + (textX + iconW), y + BasePaint.getFontHeight() * 2, 0,
				selected ? 3381657 : UIHandler.SysFontColor[2]);
		String reserves = "" + Mine.getReserves(idx);
		int reservesX = textX + iconW + GAP_X;
		UtilAPI.drawString(reserves, BasePaint.getStringWidth(reservesTitle) + reservesX, y + BasePaint.getFontHeight() * 2, 0,
				selected ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);
	}

	public static void drawRoleChangeName() {
		GeneralManage.drawGeneralChangeName(1);
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

	static void drawSmallSecondUI(String title) {
		// The title bar is centred in the top quarter, and the box fills the rest. Example: H 200
		// and button height 20 put the title at Y+35 and the box at Y+55, 130 high.
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, 9,
				UtilAPI.ComSecondUI_W, title, false);
		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9));
	}

	/**
	 * This is the same layout as the String version, with the title given as a short.
	 */
	static void drawSmallSecondUI(short title) {
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, 9,
				UtilAPI.ComSecondUI_W, title, false);
		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9));
	}
	public static void drawState() {
		// States 1 and 111 both draw the prop view. Any other unlisted state draws nothing.
		if (stateStatus == 0) {
			drawStatePop();
		} else if (stateStatus == 1) {
			FiefManager.drawProp();
		} else if (stateStatus == 111) {
			FiefManager.drawProp();
		} else if (stateStatus == 112) {
			UtilAPI.drawComTip();
		} else if (stateStatus == 113) {
			// The illustration is picked by matching the selected title text against localised
			// sentences, and anything unmatched gets 8313. RoleStateSel must index SpeStateTitle.
			if (SpeStateTitle[RoleStateSel].equals(SentenceExtraction.getSentenceByTitle(1807,"di_\u6807\u9898\u5e08\u5f92\u52a0\u6210",null))) {
				CountryPanel.drawIllustration(null, (short)231);
			}else if (SpeStateTitle[RoleStateSel].equals(SentenceExtraction.getSentenceByTitle(245,"di_\u65b0\u624b\u4fdd\u62a4",null))) {
				CountryPanel.drawIllustration(null, (short)8911);
			}else if (SpeStateTitle[RoleStateSel].equals(SentenceExtraction.getSentenceByTitle(1816,"di_\u6807\u9898\u738b\u8005\u4e4b\u5e08",null))) {
				CountryPanel.drawIllustration(null, (short)281);
			} else {
				CountryPanel.drawIllustration(null, (short)8313);
			}
		}
	}

	
	//角色 摘要
	public static void drawStatePop(){
		// The box extends 10 px beyond the command area on every side.
		UtilAPI.drawBox(4, 
				CommandList.getPosInfo("statepop")[0]-10, 
				CommandList.getPosInfo("statepop")[1]-10, 
				CommandList.getPosInfo("statepop")[2]+20, 
				CommandList.getPosInfo("statepop")[3]+20);
		CommandList.draw("statepop", true, false);
	}
	static void drawTabEquiement() {
		//--------绘制装备------------------------------------------
		final short tabY = contentTabPos[1];
		final short tabX = contentTabPos[0];
		final int coinW=BaseRes.getResWidth(2005, 0);
		final int coinH=BaseRes.getResHeight(2005, 0);
		int numH = UtilAPI.getNumH(5);
		BaseRes.drawPng(2479, tabX, tabY, 0);
		int G=BOX_H;
		//钱框
		final int Y = tabY+FontH;
		UtilAPI.drawBox(5, tabX, Y, BOX_W, G);
		//金币
		final int Y2=Y+(BOX_H-coinH*2)/3;
		BaseRes.drawPng(2006, tabX+5, Y2, 0);
 
		UtilAPI.drawNum(5,(int)Player.getGold(), -1, tabX+coinW+10, Y2+(coinH-numH)/2, true);
		//铜币
		final int Y3=Y2+(BOX_H-coinH*2)/3+coinH;
		BaseRes.drawPng(2005, tabX+5, Y3, 0);
		UtilAPI.drawNum(6,(int)Player.getSilver()
				, -1, tabX+coinW+10, Y3+(coinH-numH)/2, true);
		
		//list 顺便算出一些常用值
		final int Y4=Y+G;
		final int Y5=contentTabPos[1]+FontH+5/*5像素的间距*/+FontH+5/*5像素的间距*/;
		//绘图角标
		final int Y6=(Y4+Y4+BH-coinH)/2;
		BaseRes.drawPng(2480, tabX, Y6, 0);
		final short listY = ItemList.getPosInfo(Equiment_List)[1];
		final short listW = ItemList.getPosInfo(Equiment_List)[2];
		final short listH = ItemList.getPosInfo(Equiment_List)[3]; 
		final int numW = UtilAPI.getNumW(5);
		final int TEXT_W = tabX+5+BaseRes.getResWidth(2478, 0);
		final int TEXT_Y = (Y6+Y6+BaseRes.getResHeight(2478, 0)-UtilAPI.getNumH(5))/2;
		UtilAPI.drawSign(14, 5,TEXT_W,TEXT_Y);
		// The depot count is drawn as two separate digits between signs 14 and 15, so 7 shows as 0
		// and 7, and 37 shows as 3 and 7.
		UtilAPI.drawNum(5,Equip.getDepotEquipNum()/10, -1, TEXT_W+numW,TEXT_Y, true);
		UtilAPI.drawNum(5,Equip.getDepotEquipNum()%10, -1, TEXT_W+numW*2,TEXT_Y, true);
		UtilAPI.drawSign(15, 5,TEXT_W+numW*3,TEXT_Y);
		
		
		if(ItemList.getItemNum(Equiment_List) > 0)
		{
			//画滚动条
			ItemList.drawScroll(Equiment_List, tabX + 5+listW, listY, listH);
			
			
			//将列表拆分为多个区域进行绘制
			final int h = ItemList.getPosInfo(Equiment_List)[5] / ItemList.getItemNum(Equiment_List) - 3;//当前item的高
			final short pos = ItemList.getPosInfo(Equiment_List)[4];         //总的滚动量的位置
			//设置裁剪区
			final int [] clip = BasePaint.getClip();
			// The clip starts 3 px above the list so the selection box, drawn 3 px above its row,
			// is not cut off. The previous clip is restored after the loop.
			BasePaint.setClip(tabX,listY-3, listW, listH);
			//画出所有物品
			for (int i = 0; i < ItemList.getItemNum(Equiment_List); i++)
			{
				final int y = ItemList.getItemPos(Equiment_List, i);
				
				// A row is drawn only if part of it falls inside the scrolled viewport from 0 to
				// listH.
				if (y + h - pos > 0 && y - pos <= listH)
				{
					// The highlight is shown only while focus is on the list (index 2) and the
					// main menu is 0.
					final boolean band = (ItemList.getSelectIdx(Equiment_List) == i) && (equiement_mainidx==2) && mainMenuIdx==0;//isSelect
					final int ybtn = listY + y - pos;
					
					//画一个背景框
					UtilAPI.drawBox(5, tabX, listY + y - pos, listW, h);
					// List rows come from depot items first, then loaded items. With 5 depot
					// items, row 7 maps to loaded index 2.
					if(i<Equip.getDepotEquip().length){
						// Types outside 0 to 3 keep image id 0. An icon that has already loaded
						// replaces the type default.
						short imgid=0;
						if(Equip.getType(Equip.getDepotEquip()[i])==0)
							imgid=2122;
						else if(Equip.getType(Equip.getDepotEquip()[i])==1)
							imgid=2121;
						else if(Equip.getType(Equip.getDepotEquip()[i])==2)
							imgid=2124;
						else if(Equip.getType(Equip.getDepotEquip()[i])==3)
							imgid=2125;
						short iconId = UtilAPI.getAsynchronousIcon(Equip.getIcon(Equip.getDepotEquip()[i]), 0);
						if(BaseRes.isResExist(iconId)){
							imgid = iconId;
						}
						int w = BaseRes.getResWidth(imgid, 0);
						int icoH = BaseRes.getResHeight(imgid, 0);
						// An image id of -1 gets a fixed 48x48 size so the text column still lines
						// up.
						if(imgid==-1){
							w=48;
							icoH=48;
						}
						final int Y4btn = ybtn+(h-icoH)/2;
						//画装备图标
						BaseRes.drawPng(imgid, tabX+5, Y4btn, 0);
						long tmpEquip = Equip.getDepotEquip()[i];

						//品阶
						String Q = "\u2605";
						for (int j = 0;j<Equip.getEquipQuality(tmpEquip); j++){
							Q+="\u2605";	
						}
						
						String name = Equip.getName(tmpEquip);// 装备名
						if(Equip.getEquipEnhancedNum(tmpEquip)>0)
							name += "+"+Equip.getEquipEnhancedNum(tmpEquip);
						//画 品阶/名字
						int qualityI = Equip.getEquipQuality(tmpEquip);

						// Quality is clamped to the range of QUALITYSTRS, and the colour index
						// wraps with %4 because there are only four colours.
						if(qualityI<0)
							qualityI=0;
						if( qualityI>=Equip.QUALITYSTRS.length)
							qualityI=Equip.QUALITYSTRS.length-1;
						int [] QUALITY_COLOR = {0x00D5D3D3,0x0023BEE5,0x0024F009,0x00FFFF00};
						// The two text lines are centred in the row with (h - 2*FontH)/2.
						UtilAPI.drawString(name+"(" +  Equip.getLevel(tmpEquip) +SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")", tabX+10+w, ybtn+(h-FontH*2)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]);
						//画品质  
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)+":"+
								Q+"("+Equip.getEquipQualityName(tmpEquip)+")", 
								tabX+10+w, 
								ybtn+FontH+(h-FontH*2)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]);
					}else{
						int idx=i-Equip.getDepotEquip().length;
						short imgid=0;
						if(Equip.getType(Equip.getLoadedEquip()[idx])==0)
							imgid=2122;
						else if(Equip.getType(Equip.getLoadedEquip()[idx])==1)
							imgid=2121;
						else if(Equip.getType(Equip.getLoadedEquip()[idx])==2)
							imgid=2124;
						else if(Equip.getType(Equip.getLoadedEquip()[idx])==3)
							imgid=2125;
						//容错 如果取到的图标资源ID无效,使用默认资源ID
						short iconId = UtilAPI.getAsynchronousIcon(Equip.getIcon(Equip.getLoadedEquip()[idx]), 0);
						if(BaseRes.isResExist(iconId)){
							imgid = iconId;
						}
						int w = BaseRes.getResWidth(imgid, 0);
						int icoH = BaseRes.getResHeight(imgid, 0);
						if(imgid==-1){
							w=48;
							icoH=48;
						}
						final int X4btn = tabX+5;
						final int Y4btn = listY + y - pos+(h-icoH)/2;
						//画装备图标
						BaseRes.drawPng(imgid, X4btn, Y4btn, 0);
						long tmpEquip = Equip.getLoadedEquip()[idx];
						
						//品阶
						String Q = "\u2605";
						for (int j = 0;j<Equip.getEquipQuality(tmpEquip); j++){
							Q+="\u2605";	
						}
						String name = Equip.getName(tmpEquip);// 装备名
						if(Equip.getEquipEnhancedNum(tmpEquip)>0)
							name += "+"+Equip.getEquipEnhancedNum(tmpEquip);
						int qualityI = Equip.getEquipQuality(tmpEquip);
						// Loaded items use three lines, the third naming the general who holds the
						// equipment, so centring uses 3*FontH.
						int idxG= General.getIdx(0, Equip.getEquipGeneralId(tmpEquip));
						if(qualityI<0)
							qualityI=0;
						if( qualityI>=Equip.QUALITYSTRS.length)
							qualityI=Equip.QUALITYSTRS.length-1;
						int [] QUALITY_COLOR = {0x00D5D3D3,0x0023BEE5,0x0024F009,0x00FFFF00};
						UtilAPI.drawString(name+"(" +  Equip.getLevel(tmpEquip) +SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")", tabX+10+w, ybtn+(h-FontH*3)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]);
						//画品质  
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)+":"+
								Q+"("+Equip.getEquipQualityName(tmpEquip)+")", 
										tabX+10+w, 
										ybtn+FontH+(h-FontH*3)/2, 
										0, 
										QUALITY_COLOR[qualityI%4]
								);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null)+
								General.getName(0, idxG), 
								tabX+10+w, 
								ybtn+FontH*2+(h-FontH*3)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]
						);
					}
					if (band)
						UtilAPI.drawBox(3, tabX-2, listY + y-3 - pos, listW+4, h+6);
				}
			}

			//恢复裁剪区
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{//列表为空
			UtilAPI.drawBox(5, tabX, listY,contentTabPos[2], listH);

			// When the list is empty, a pending request shows the loading text; otherwise the
			// empty-list text is shown.
			if(isReq){UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), tabX+ 5,  listY+10, 0x7EF8C3, 0, 0);}
			else UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), tabX+ 5,  listY+10, 0x7EF8C3, 0, 0);
		}
		//更换按钮----------------------------------------------------------------------------------
		UtilAPI.drawButton(Equiement_chargeBtn[0], Equiement_chargeBtn[1], 8, Equiement_chargeBtn[2], 		2557,equiement_mainidx==0 && mainMenuIdx==0);
		UtilAPI.drawButton(moreEquiementBtn[0], moreEquiementBtn[1], 8, moreEquiementBtn[2], 		2648,equiement_mainidx==1 && mainMenuIdx==0);
		UtilAPI.drawButton(treasure_Expan[0], treasure_Expan[1], 8, treasure_Expan[2], 		2887,equiement_mainidx==3 && mainMenuIdx==0);
		UtilAPI.drawButton(Strong_btn[0], Strong_btn[1], 8, Strong_btn[2], 		2655,equiement_mainidx==4 && mainMenuIdx==0);
	}

	//--------绘制信息-----------------------------------------
	public static void drawTabInfo() {
		//绘制滚动条
		ItemList.drawScroll("info", 
				contentTabPos[0]+contentTabPos[2]-5, 
				contentTabPos[1], 
				contentTabPos[3]);
		//设置裁剪区
		final int [] clip = BasePaint.getClip();
		int CLEAR_CLIP_MARGIN=3;
		BasePaint.setClip(contentTabPos[0], contentTabPos[1]-CLEAR_CLIP_MARGIN, contentTabPos[2], contentTabPos[3]);
		final short tabX = contentTabPos[0];
		final short tabY = contentTabPos[1];
		// With a tab width of 200 and GAP_X 5, this gives 200 - 10 - 50 = 140.
		int w = (contentTabPos[2] - 10 - (2 * GAP_X + 40));
		int h = ItemList.getPosInfo("info")[5] / ItemList.getItemNum("info") -3;
		short pos = ItemList.getPosInfo("info")[4];
		int selectItemIdx = ItemList.getSelectIdx("info");
		// This shows "0/0" until the achievement data is present.
		String MaxNpc = MineAchieve.ACHIEVEMENT_ID==null?"0/0":(MineAchieve.DONE_ACHIEVEMENT+"/"+MineAchieve.MAX_ACHIEVEMENT);
		String MAX_GENERALTILE = MineAchieve.NICKNAME_TILE==null?"0/0":MineAchieve.NICKNAME_ID.length+"/"+MineAchieve.MAX_NICKNAME;
		// 个人信息
			String head_string[] = new String [] {
				SentenceExtraction.getSentenceByTitle(1920, "di_标题声望", null)+":",//声望
				SentenceExtraction.getSentenceByTitle(1779, "di_标题成就", null)+":",//成就
				SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null)+":",//称号
				SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)+":",//铜钱
				SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null)+":",//粮食
				SentenceExtraction.getSentenceByTitle(1781, "di_标题人口", null)+":",//人口
				SentenceExtraction.getSentenceByTitle(1782, "di_标题产钱", null)+":",//产铜币
				SentenceExtraction.getSentenceByTitle(1783, "di_标题产粮", null)+":",//产粮 :        	 
				SentenceExtraction.getSentenceByTitle(1784, "di_标题资源点", null)+":",//资源点 :
				SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null)+"",//封地：
				SentenceExtraction.getSentenceByTitle(148, "di_城池", null)+":",//城池
			};
			
			// The entries must stay in the same order as head_string, because each row i reads
			// both arrays at index i.
			String headInfo[] = new String [] {
				Role.getHonorPoint()+"",
				MaxNpc,
				MAX_GENERALTILE,
				Role.getCoin()+"", 
				Role.getFood()+"", 
				Role.getPopulation()+"/"+Role.getPopulationMax(), 
				Role.getCoinAdd()+"/"+SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null), 
				Role.getFoodAdd()+"/"+SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null),
				Role.getMineNum()+"/"+Role.getMineMax(), 
				Fief.getCurFiefs().length+"/"+Role.getFiefNumMax(),
				valneRen.data.City.getCurOwnerIds().length+""
			};
			

			for(int i=0;i<ItemList.getItemNum("info");i++){
				//绘制各个物品
				final int y = ItemList.getItemPos("info", i);// 起始高度
				if (y - pos <= contentTabPos[3] && y -pos + h > 0)
				{
					UtilAPI.drawBox(5, tabX, tabY+y-pos,w, h);
					boolean flag =  mainMenuIdx==0 && selectItemIdx==i;
					UtilAPI.drawString(head_string[i], tabX+5, tabY+y-pos+(h-FontH)/2, 0, flag?0x00F9FF37:0x007EF8C3);
					UtilAPI.drawString(headInfo[i], tabX+5+BasePaint.getStringWidth(head_string[i]), 
							tabY+y-pos+(h-FontH)/2, 0, flag?0x00F9FF37:0x007EF8C3);
				}
			}
		// Commands are active only for rows 0 to 2 and rows 6 and above. Rows 3 to 5 get none.
		boolean isActiveItem = ((selectItemIdx>=6||selectItemIdx<=2)&&(mainMenuIdx==0));
		
		CommandList.draw("info", isActiveItem, false);
		//恢复裁剪区
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

    public static void drawTabState() {
        // A null stateIds means the state data has not arrived, so an empty list reads as
        // requesting rather than empty.
        if (stateIds == null) {
            stateIsReq = true;
        } else {
            stateIsReq = false;
        }
        short x = ItemList.getPosInfo("roleStatusList")[0];
        short y = ItemList.getPosInfo("roleStatusList")[1];
        short w = ItemList.getPosInfo("roleStatusList")[2];
        short h = ItemList.getPosInfo("roleStatusList")[3];
        if (ItemList.getItemNum("roleStatusList") <= 0) {//判断列表的长度是否大于0
            UtilAPI.drawBox(5, x, y, w, h);//0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
            UtilAPI.drawStokeText(stateIsReq ? SentenceExtraction.getSentenceByTitle(219, "di_请求中", null) :
                    SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 0x7ef8c3, 0, 0);//绘制带描框的文字   font=0：小字体（16）font=1：中字体（20）font=2：大字体（24）

        } else {
            ItemList.drawScroll("roleStatusList", x + w + 5, y, h);//绘制滑动条
            panel = FontH + 6;
            short scrollPos = ItemList.getPosInfo("roleStatusList")[4];//对滚动条坐标得到数组
            int i, j;
            int[] clip = BasePaint.getClip();
            // Drawing is clipped to the list area and the previous clip is restored afterwards, so
            // rows scrolled past the edges do not paint over other UI.
            BasePaint.setClip(x, y - 3, w, h);//设置剪切区域
            for (i = 0; i < ItemList.getItemNum("roleStatusList"); i++) {
                panel = FontH + 6;
                int itemPos = ItemList.getItemPos("roleStatusList", i);
                int selected = mainMenuIdx == 0 && ItemList.getSelectIdx("roleStatusList") == i ? 1 : 0;
                // The visibility test allows up to two lines of height above the top edge, so a
                // tall effect row that is partly scrolled off is still drawn.
                if (panel * 2 + itemPos - scrollPos > 0 && itemPos - scrollPos <= h) {
                    int selectedFlag = ItemList.getSelectIdx("roleStatusList") == i && mainMenuIdx == 0 ? 1 : 0;//给selectedFlag赋值
                    int itemY = y + itemPos - scrollPos;
                    int h1 = panel;
                    if (y > itemY) {
                        itemY = y;
                    }
                    if (y + h < itemY + h1) {
                        h1 = y + h - itemY;
                    }
                    // Rows before k show the fixed titles in SpeStateTitle; later rows map to
                    // effectIds[i - k]. Numbering stays continuous because j + k + 1 equals i + 1.
                    int k = ItemStateLength - stateIds.length;
                    if (i < k) {
                        UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, panel + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                        UtilAPI.drawString(i + 1 + "、" + SpeStateTitle[i], x + 5,
                                (panel + 6 - BasePaint.getFontHeight()) / 2 + y + itemPos - scrollPos, 0, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);//绘制文字

                        if (selectedFlag != 0) {
                            UtilAPI.drawBox(3, x - 2, y + itemPos - 3 - scrollPos, w + 4, panel + 6 + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                        }
                    } else {
                        j = i - k;
                        if (getEffectRemainTime(effectIds[j]) > 0) {
                            // An active effect takes two text lines, so panel doubles to 2 *
                            // (FontH + 6). It is reset at the top of each pass so the growth does
                            // not carry into the next row.
                            panel += FontH + 6;
                            UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, panel + 6 + 6);
                            // The remaining time is divided by 1000 to give the seconds that
                            // secondToClockType formats.
                            String remainingT = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + "：" + UtilAPI.secondToClockType(getEffectRemainTime(effectIds[j]) / 1000);
                            UtilAPI.drawString(remainingT, x + 5 + BasePaint.getStringWidth(j + "、"), y + itemPos - scrollPos + (panel + 6 + 6 - (BasePaint.getFontHeight() * 2)) / 2 + BasePaint.getFontHeight(), 0, selected != 0 ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);//绘制剩余时间
                            if (selected != 0 && BasePaint.getStringWidth((j + k + 1) + "、" + effectDecs[j]) >= w - 10) {//字符串滚动显示
                                RollField.draw((j + k + 1) + "、", (j + k + 1) + "、" + effectDecs[j], x + 5, y + itemPos - scrollPos + (panel + 6 + 6 - (BasePaint.getFontHeight() * 2)) / 2, w - 10, BasePaint.getStringWidth((j + k + 1) + "、" + effectDecs[j] + "(未开启)") > w - 10, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            } else {
                                UtilAPI.drawStringInLine((j + k + 1) + "、" + effectDecs[j], x + 5, y + itemPos - scrollPos + (panel + 6 + 6 - (BasePaint.getFontHeight() * 2)) / 2, w - 5, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            }
                        } else {
                            UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, panel + 6);
                            String remainingT = (j + k + 1) + "、" + effectDecs[j] + "(" + SentenceExtraction.getSentenceByTitle(1924, "di_标题未开启", null) + ")";
                            if (selected != 0 && BasePaint.getStringWidth(remainingT) >= w - 10) {
                                RollField.draw((j + k + 1) + "、", remainingT, x + 5, y + itemPos - scrollPos + (panel + 6 - BasePaint.getFontHeight()) / 2, w - 10, BasePaint.getStringWidth(remainingT) > w - 10, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            } else {
                                UtilAPI.drawStringInLine(remainingT, x + 5, (panel + 6 - BasePaint.getFontHeight()) / 2 + y + itemPos - scrollPos, w - 5, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            }
                        }

              /*绘制被选中道具的外框*/
                        if (selectedFlag != 0) {
                            if (getEffectRemainTime(effectIds[j]) > 0) {
                                // With panel doubled, FontH * 2 + 18 + 6 equals panel + 6 + 6. For
                                // example, FontH 16 gives 56 either way.
                                UtilAPI.drawBox(3, x - 2, y + itemPos - 3 - scrollPos, w + 4, FontH * 2 + 18 + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                            } else {
                                UtilAPI.drawBox(3, x - 2, y + itemPos - 3 - scrollPos, w + 4, panel + 6 + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                            }
                        }

                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }


    }

    //绘制宝物标签
    public static void drawTabTreasure() {
         /*开关，一旦开启道具列表就会变化，然后返回在次从新就可以刷新列表*/
        if (Depot.getIsRefresh()) {
            setFlushTrease(0);
            initTabTreasure();
        }


        short y = contentTabPos[1];
        short x = contentTabPos[0];
        int rw = BaseRes.getResWidth(2005, 0);
        int rh = BaseRes.getResHeight(2005, 0);
        int NODH = UtilAPI.getNumH(5);
        /*货币*/
        BaseRes.drawPng(2479, x, y, 0);
        y += FontH;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX_H);
        // Three equal gaps surround two coin rows. For example, BOX_H 100 and rh 20 give s = 20,
        // so gold sits at +20, silver at +60, and 20 is left below.
        int s = (BOX_H - rh * 2) / 3;
        y += s;//金币初始化位置
        BaseRes.drawPng(2006, x + 5, y, 0);
        UtilAPI.drawNum(5, (int) Player.getGold(), -1, x + rw + 10, y + (rh - NODH) / 2, true);
        y += (rh + s);//银币初始化位置
        BaseRes.drawPng(2005, x + 5, y, 0);
        UtilAPI.drawNum(6, (int) Player.getSilver(), -1, x + rw + 10, y + (rh - NODH) / 2, true);
        // At this point y is the silver row top, which is box top + 2s + rh, so y1 works out to
        // box top + BOX_H, the bottom of the currency box.
        int y1 = BOX_H + y - rh - s * 2;//货币框底部y轴位置
        int UIY = contentTabPos[1] + FontH + 5 + FontH + 5;
        // This centres a height-rh image in a BH band starting at y1: y1 + (BH - rh) / 2.
        int yy = (y1 + y1 + BH - rh) / 2;
        BaseRes.drawPng(2478, x, yy, 0);
        int NODW = UtilAPI.getNumW(5);
        int x1 = x + 5 + BaseRes.getResWidth(2478, 0);//数字初始x轴位置
        /*数字高度*/
        NODH = UtilAPI.getNumH(5);
        int y3 = (yy + yy + BaseRes.getResHeight(2478, 0) - NODH) / 2;
        UtilAPI.drawSign(14, 5, x1, y3);
        // The depot count is split into two digit slots between signs 14 and 15. For example, 27
        // draws 2 then 7.
        UtilAPI.drawNum(5, Depot.getIds().length / 10, -1, x1 + NODW, y3, true);
        UtilAPI.drawNum(5, Depot.getIds().length % 10, -1, x1 + NODW * 2, y3, true);
        UtilAPI.drawSign(15, 5, x1 + NODW * 3, y3);

        if (ItemList.getItemNum("treasure") <= 0) {//判断列表的长度是否大于0
            /*绘制宝物*/
            UtilAPI.drawBox(5, x, ItemList.getPosInfo("treasure")[1], contentTabPos[2], ItemList.getPosInfo("treasure")[3]);//0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
            UtilAPI.drawStokeText(isReq ? SentenceExtraction.getSentenceByTitle(219, "di_请求中", null) :
                    SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, ItemList.getPosInfo("treasure")[1] + 10, 0x7ef8c3, 0, 0);//绘制带描框的文字   font=0：小字体（16）font=1：中字体（20）font=2：大字体（24）

        } else {
            ItemList.drawScroll("treasure", x + ItemList.getPosInfo("treasure")[2], ItemList.getPosInfo("treasure")[1], ItemList.getPosInfo("treasure")[3]);//绘制滑动条
            // All rows are assumed to be the same height: total content height / row count, minus
            // 3 for spacing. For example, 300 / 5 - 3 = 57. The count is above 0 in this branch.
            int ItemH = ItemList.getPosInfo("treasure")[5] / ItemList.getItemNum("treasure") - 3;
            short scrollPos = ItemList.getPosInfo("treasure")[4];
            int i;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, ItemList.getPosInfo("treasure")[1] - 3, ItemList.getPosInfo("treasure")[2] - 5, ItemList.getPosInfo("treasure")[3]);//设置剪切区域
            for (i = 0; i < ItemList.getItemNum("treasure"); i++) {
                int itemPos = ItemList.getItemPos("treasure", i);
                if (itemPos + ItemH - scrollPos > 0 && itemPos - scrollPos <= ItemList.getPosInfo("treasure")[3]) {
                    // treasure_mainidx 2 is the list itself; the buttons below use 0, 1, 3 and 4.
                    int selected = ItemList.getSelectIdx("treasure") == i && treasure_mainidx == 2 && mainMenuIdx == 0 ? 1 : 0;

                    UtilAPI.drawBox(5, x, ItemList.getPosInfo("treasure")[1] + itemPos - scrollPos, ItemList.getPosInfo("treasure")[2] - 5, ItemH);
                    // Row i reads Depot.getIds()[i] and getAmounts()[i] directly, so the list row
                    // count must not exceed the depot arrays.
                    short iconId = UtilAPI.getAsynchronousIcon(Item.getIcon(Depot.getIds()[i]), 0);//设置异步加载宝物图标图
                    int iconW = BaseRes.getResWidth(iconId, 0);
                    int iconH = BaseRes.getResHeight(iconId, 0);
                    // An icon that is not loaded yet reports -1, so a 48 by 48 size keeps the name
                    // and count text in place.
                    if (iconId == -1) {
                        iconW = 48;
                        iconH = 48;
                    }
                    BaseRes.drawPng(iconId, x + 5, ItemList.getPosInfo("treasure")[1] + itemPos - scrollPos + (ItemH - iconH) / 2, 0);//绘制宝物图标

                    UtilAPI.drawString(Item.getName(Depot.getIds()[i]), x + 10 + iconW, ItemList.getPosInfo("treasure")[1] + itemPos - scrollPos +
                            (ItemH - iconH) / 2, 0, 0xe7ff6a);//绘制宝物名

                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null) +
                            Depot.getAmounts()[i], x + 10 + iconW, ItemList.getPosInfo("treasure")[1] + itemPos - FontH - scrollPos + iconH, 0, 0xe7ff6a);//绘制宝物个数

                    if (selected != 0) {
                        UtilAPI.drawBox(3, x - 2, ItemList.getPosInfo("treasure")[1] + itemPos - 3 - scrollPos, ItemList.getPosInfo("treasure")[2] - 5 + 4, ItemH + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);//重置剪切区域
        }
        /*充值*/
        UtilAPI.drawButton(treasure_chargeBtn[0], treasure_chargeBtn[1], 8, treasure_chargeBtn[2], 2557, treasure_mainidx == 0 && mainMenuIdx == 0);
        /*获取更多道具*/
        UtilAPI.drawButton(treasure_moreItemBtn[0], treasure_moreItemBtn[1], 8, treasure_moreItemBtn[2], 2648, treasure_mainidx == 1 && mainMenuIdx == 0);
        /*商店*/
        UtilAPI.drawButton(treasure_shop[0], treasure_shop[1], 8, treasure_shop[2], 2839, treasure_mainidx == 3 && mainMenuIdx == 0);
        /*扩容*/
        UtilAPI.drawButton(treasure_Expan[0], treasure_Expan[1], 8, treasure_Expan[2], 2887, treasure_mainidx == 4 && mainMenuIdx == 0);


    }

    /*绘制动态*/
    public static void drawTabTrends() {
        ItemList.drawScroll("trends", contentTabPos[0] + contentTabPos[2] - 5, contentTabPos[1], contentTabPos[3]);//绘制滑动条
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);//设置剪切区域
        short x = contentTabPos[0];
        short y = contentTabPos[1];
        // The row width leaves GAP_X * 2 + 40 free on the right of the content area.
        int w = contentTabPos[2] - 10 - (GAP_X * 2 + 40);//动态宽
        int ItemH = ItemList.getPosInfo("trends")[5] / ItemList.getItemNum("trends") - 3;
        short scrollPos = ItemList.getPosInfo("trends")[4];
        int select = ItemList.getSelectIdx("trends");

        int j;
        int buildQ = 0;
        int buildQMax = 0;
        int trainNum = 0;
        int trainMax = 0;
        int woundTotal = 0;
        // These statics are reset every frame because the loop below adds into them.
        studyQ=0;
        studyQMAX = 0;
        armsAllNum=0;
        long[] curIds = Fief.getCurIds();//获取所有领地
        int idx;
        armsAllNum = 0;
        for (int i = 0; i < curIds.length; i++) {
            // Negative fief ids are skipped.
            if (curIds[i] >= 0) {
                idx = Fief.getIdx(curIds[i]);//领地索引
                buildQ += Fief.getBuildQueue(idx);//这个领地建造队伍
                buildQMax += Fief.getBuildQueueMax(idx);//这个领地最大建造队伍
                trainNum += Fief.getTrainNum(idx);//*领地_募兵队伍数量*
                trainMax += Fief.getTrainMax(idx);//*领地_募兵队伍*
                // The tech research queue is assigned rather than summed, so it is read once for
                // the role and stays 0 when there is no valid fief.
                studyQ = Fief.getTechResearchingNum();
                studyQMAX =  Fief.getTechResearchingMax();//*领地_科技研究队列上限
                int[] hurtSoldierNums=Fief.getHurtSoldierNums(idx);/*领地_伤兵数量*/
                for (j=0;j<hurtSoldierNums.length;j++){
                    woundTotal+=hurtSoldierNums[j];
                }
                // getSoldierNums holds one row of troop counts per fief index.
                int[] is = Fief.getSoldierNums()[idx];//获取兵力数量
                for (j = 0; j < is.length; j++) {
                    armsAllNum += is[j];
                }
            }

        }
        // This local shadows the static field; the static is set from it below.
        int soldier = 0;/*军队所有兵力数量*/
        for (j = 0; j < General.getGenerals(0).length; j++) {
            // Troops led by the generals in list 0 are counted separately from fief troops; the
            // strength row shows their sum.
            soldier += Army.getSoldierNumByGeneralId(General.getGenerals(0)[j]);
        }
        RoleManager.soldier = soldier;
        RoleManager.woundSoldiers = woundTotal;

        /*动态标题*/
        String[] trendsTiTxt = {
                //建筑队列
                SentenceExtraction.getSentenceByTitle(712, "di_建筑队列", null) + "：",
                //征兵队列
                SentenceExtraction.getSentenceByTitle(1804, "di_标题征兵队列", null) + "：",
                //研究队列
                SentenceExtraction.getSentenceByTitle(1799, "di_标题研究队列", null) + "：",
                //将领
                SentenceExtraction.getSentenceByTitle(710, "di_将领", null) + "：",
                //俘虏
                SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", null) + "：",
                /*兵力*/
                SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + "：",
                /*伤兵*/
                SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null) + "："
        };
        /*动态内容*/
        String[] trendsTxt = {
                buildQ + "/" + buildQMax,
                trainNum + "/" + trainMax,
                studyQ + "/" + studyQMAX,
                General.getGenerals(0).length + "/" + Role.getRoleNumMax(),
                General.getGenerals(1).length + "/" + Role.getRoleNumMax(),
                (soldier + armsAllNum) + "",
                woundTotal + ""
        };
        for (int i = 0; i < ItemList.getItemNum("trends"); i++) {
            int itemPos = ItemList.getItemPos("trends", i);
            if (itemPos - scrollPos <= contentTabPos[3] && itemPos - scrollPos + ItemH > 0) {
                UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, ItemH);
                int selected = mainMenuIdx == 0 && select == i ? 1 : 0;
                UtilAPI.drawString(trendsTiTxt[i], x + 5, y + itemPos - scrollPos + (ItemH - FontH) / 2, 0, selected != 0 ? 0xf9ff37 : 0x7ef8c3);//绘制string
                UtilAPI.drawString(trendsTxt[i], x + 5 + BasePaint.getStringWidth(trendsTiTxt[i]), y + itemPos - scrollPos + (ItemH - FontH) / 2, 0, selected != 0 ? 0xf9ff37 : 0x7ef8c3);
            }
        }

        //绘制指定位置，指定二级菜单数量和位置可选按钮
        CommandList.draw("trends", mainMenuIdx == 0, false);
        // The clip is restored only after CommandList.draw, so the command list is also kept
        // inside the content area.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);//重设剪切区域大小
    }

    public static void drawTalent() {
        // A remaining upgrade time of zero or less means no trait upgrade is running. The cost
        // panel and Add button are then shown instead of the countdown.
        if (valneRen.data.City.getTraitEffectUpgradeRemainTime(city_sel) <= 0) {
            IncreaseTalent = false;
        } else {
            IncreaseTalent = true;
        }
        int sd = BasePaint.getStringWidth("天");
        int btnH = 40;
        UIHandler.drawNewSecondUI((short) 221);
        BaseRes.getResHeight(2467, 0);
        int baseResHeight = BaseRes.getResHeight(2002, 0);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        int UIMainBakPosY = UIHandler.NewSUIMainBakPos[4] + 10;
        int fontH = BasePaint.getFontHeight();
        UtilAPI.drawString("【" + SentenceExtraction.getSentenceByTitle(1789, "di_标题当前天赋", null) + "】", UIHandler.NewSUIMainBakPos[0] + 5 + 5, UIMainBakPosY, 0, 10092339);
        int _y = UIMainBakPosY + fontH + 5;
        UtilAPI.drawStokeText(valneRen.data.City.getTraitName(valneRen.data.City.getTraitType(city_sel)) + SentenceExtraction.getSentenceByTitle(1790, "di_标题增长", null), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y, 8321219, 0, 0);
        UtilAPI.drawStokeText(valneRen.data.City.getTraitEffect(city_sel) + "%", UIHandler.NewSUIMainBakPos[0] + 5 + BasePaint.getStringWidth(valneRen.data.City.getTraitName(valneRen.data.City.getTraitType(city_sel)) + SentenceExtraction.getSentenceByTitle(1790, "di_标题增长", null)) + 5 + 5, _y, 8321219, 0, 0);
        int _y2 = _y + fontH + 5;
        if (IncreaseTalent) {
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(318, "di_提示天赋升级", null), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y2, 8321219, 0, 0);
            int _y3 = _y2 + fontH + 5;
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + ": ", UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y3, UIHandler.SysFontColor[0], 0, 0);
            // The remaining time is divided by 1000 before it is formatted, so 90000 becomes 90.
            // The x offset reserves five widths of one CJK glyph for the label.
            UtilAPI.drawStokeText(UtilAPI.secondToClockType(valneRen.data.City.getTraitEffectUpgradeRemainTime(city_sel) / 1000), UIHandler.NewSUIMainBakPos[0] + 5 + (sd * 5), _y3, UIHandler.SysFontColor[0], 0, 0);
        } else {
            UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(1822, "re_提示提升铜钱", new String[][]{new String[]{"数量", "" + valneRen.data.City.getTraitEffectNextCoinNeeds(city_sel)}}), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y2, UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y2, UIHandler.NewSUIMainBakPos[2] - 10, BasePaint.getFontHeight() * 2, 8321219, 0);
            int _y4 = _y2 + (BasePaint.getFontHeight() * 2);
            // The icon is centred in a text line: (font height - icon height) / 2. For example,
            // (20 - 16) / 2 = 2 px down.
            BaseRes.drawPng(2002, UIHandler.NewSUIMainBakPos[0] + 5 + 5, ((BasePaint.getFontHeight() - baseResHeight) / 2) + _y4, 0);
            UtilAPI.drawStokeText(": " + Role.getCoin(), UIHandler.NewSUIMainBakPos[0] + baseResHeight + 5 + 5, _y4, UIHandler.SysFontColor[0], 0, 0);
            int _y5 = _y4 + fontH + 5;
            BaseRes.drawPng(2003, UIHandler.NewSUIMainBakPos[0] + 5 + 5, ((BasePaint.getFontHeight() - baseResHeight) / 2) + _y5, 0);
            UtilAPI.drawStokeText(": " + Role.getFood(), UIHandler.NewSUIMainBakPos[0] + baseResHeight + 5 + 5, _y5, UIHandler.SysFontColor[0], 0, 0);
            int _y6 = fontH + 5 + _y5;
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1791, "di_标题升级时间", null), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y6, UIHandler.SysFontColor[0], 0, 0);
            UtilAPI.drawStokeText(UtilAPI.secondToClockType(valneRen.data.City.getTraitEffectNextTimeNeed(city_sel) / 1000), BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1791, "di_标题升级时间", null)) + 5 + UIHandler.NewSUIMainBakPos[0] + 25, _y6, UIHandler.SysFontColor[0], 0, 0);
        }
        // TalentList_Idx 1 highlights Return and 0 highlights Add. Add exists only while no
        // upgrade is running.
        UtilAPI.drawButton(button_TalentlistReturn[0], button_TalentlistReturn[1], btnH, button_TalentlistReturn[2], 2547, TalentList_Idx == 1);
        if (!IncreaseTalent) {
            UtilAPI.drawButton(button_TalentlistAdd[0], button_TalentlistAdd[1], btnH, button_TalentlistAdd[2], 2573, TalentList_Idx == 0);
        }
    }

    public static void drawTaxChange() {
        UIHandler.drawNewSecondUI((short) 291);
        CommandList.draw(TaxList, true, false);
        valneRen.gameHD.comUI.CommandList.draw("taxlistreturn");
    }

    public static void drawThingDrop() {
        UtilAPI.drawComTip();
    }


    static void drawToEquiReturn() {
        drawSmallSecondUI((short) 237);
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2, (BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2), ((UtilAPI.ComSecondUI_H * 3) / 4) - UtilAPI.getButtonHeight(9) - 8 - BH);
        UtilAPI.drawString("", UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2, 0, UIHandler.SysFontColor[0]);
        BasePaint.drawStringRect(look_str, UtilAPI.ComSecondUI_X + 5 + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2 + 5, UtilAPI.ComSecondUI_X + 5 + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2 + 5, ((BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2)) - 10, (BaseUtil.getScreenH() / 2) - 15);
        UtilAPI.drawButton(button_Return[0], button_Return[1], 8, button_Return[2], 2547, Contro == 1);
        UtilAPI.drawButton(button_ToGeneralTab[0], button_ToGeneralTab[1], 8, button_ToGeneralTab[2], 2856, Contro == 0);
    }

    public static void drawTreasure() {
        // State 9 draws nothing. States 5, 6 and 7 share the common panel.
        if (treaStatus == 0) {
            drawTreasureList();
        } else if (treaStatus == 1) {
            drawTreasurePop();
        } else if (treaStatus == 2) {
            drawlook();
        } else if (treaStatus == 3) {
            UtilAPI.drawComTip();
        } else if (treaStatus == 4) {
            drawThingDrop();
        } else if (treaStatus == 5) {
            drawComPanel();
        } else if (treaStatus == 7) {
            drawComPanel();
        } else if (treaStatus == 6) {
            drawComPanel();
        } else if (treaStatus == 8) {
            Mall.draw();
        } else if (treaStatus == 10) {
            Recharge.draw();
        } else if (treaStatus == 11) {
            drawRoleChangeName();
        }
    }

    public static void drawTreasureList() {
        // When the depot is flagged as refreshed, the list is rebuilt before drawing. This keeps
        // treasure_IDS and the item count in step.
        if (Depot.getIsRefresh()) {
            setFlushTrease(0);
            flushTreasureList();
        }
        UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y, 9, UtilAPI.ComSecondUI_W, 2648, false);
        LablePanel.draw("treasureList");
        CommandList.draw("treasureList", trealist_mainidx == 1, false);
        // Height is cut by 15 px plus one button height to leave room for the buttons under the
        // list.
        short[] tre_Pos = new short[]{SecondContPos[0], SecondContPos[1], SecondContPos[2], (short) ((SecondContPos[3] - 5) - 10 - BH)};
        int tre_pos_x = tre_Pos[0];
        int tre_pos_y = tre_Pos[1];
        int tre_pos_w = tre_Pos[2];
        int tre_pos_h = tre_Pos[3];
        if (ItemList.getItemNum("treasureList") <= 0) {
            UtilAPI.drawBox(5, tre_pos_x, tre_pos_y, tre_pos_w, tre_pos_h);
            // An empty list shows "requesting" while a request or refresh is pending, and "empty"
            // otherwise.
            UtilAPI.drawStokeText(!isReq && !RefershFlag
                    ? SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null)
                    : SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), tre_pos_x + 5, tre_pos_y + 10, 8321219, 0, 0);
        } else {
            UIHandler.drawDownLine();
            ItemList.drawScroll("treasureList", tre_pos_x + tre_pos_w, tre_pos_y, tre_pos_h);
            // Row height is the list's total content height split evenly across the items, minus a
            // 3 px gap. For example, 300 split over 5 items gives 57. The item count is above zero
            // in this branch, so the division is safe.
            int itemheight = (ItemList.getPosInfo("treasureList")[5] / ItemList.getItemNum("treasureList")) - 3;
            int ypos = ItemList.getPosInfo("treasureList")[4];
            // The clip is saved here and restored after the loop. Rows scrolled past the list
            // edges are cut off and do not paint over the rest of the screen.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(tre_pos_x, tre_pos_y - 3, tre_pos_w, tre_pos_h);
            for (int i = 0; i < ItemList.getItemNum("treasureList"); i++) {
                int pos_y = ItemList.getItemPos("treasureList", i);
                int pos_H = itemheight;
                // A row is drawn only if it overlaps the visible window from ypos to ypos +
                // tre_pos_h. Rows fully above or below it are skipped.
                if ((pos_y + pos_H) - ypos > 0 && pos_y - ypos <= tre_pos_h) {
                    // Row highlight shows only while focus is on the list (trealist_mainidx 0).
                    // Value 1 gives focus to the command list drawn above.
                    boolean select = ItemList.getSelectIdx("treasureList") == i && trealist_mainidx == 0;
                    UtilAPI.drawBox(5, tre_pos_x, ((tre_pos_y + pos_y) - ypos) - 0, tre_pos_w - 5, itemheight);
                    short icon = UtilAPI.getAsynchronousIcon(Item.getIcon(treasure_IDS[i]), 0);
                    int resW = BaseRes.getResWidth(icon, 0);
                    int resH = BaseRes.getResHeight(icon, 0);
                    // -1 means the async icon is not available yet. A 48x48 size is assumed so the
                    // name and count text sit where they will once the icon arrives.
                    if (icon == -1) {
                        resW = 48;
                        resH = 48;
                    }
                    BaseRes.drawPng(icon, tre_pos_x + 5, ((tre_pos_y + pos_y) - ypos) + ((itemheight - resH) / 2), 0);
                    UtilAPI.drawString(Item.getName(treasure_IDS[i]), tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + ((itemheight - resH) / 2), 0, 15204202);
                    // Label 0 reads the amounts for all items and label 5 reads type 5. Every
                    // other label reads type labelidx - 1. Each amounts array must be in the same
                    // order as treasure_IDS, or counts show against the wrong item.
                    if (treasure_labelidx == 0) {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null) + Depot.getAmounts()[i], tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + resH + (0 - FontH), 0, 15204202);
                    } else if (treasure_labelidx == 5) {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null) + Depot.getSelTypeItemAmounts(5)[i], tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + resH + (0 - FontH), 0, 15204202);
                    } else {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null) + Depot.getSelTypeItemAmounts(treasure_labelidx - 1)[i], tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + resH + (0 - FontH), 0, 15204202);
                    }
                    if (select) {
                        // The selection frame reaches 2 px to the left and 3 px above and below
                        // the row box.
                        UtilAPI.drawBox(3, tre_pos_x - 2, (tre_pos_y + pos_y) - 3 - ypos, (tre_pos_w - 5) + 4, itemheight + 3 + 3);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void drawTreasurePop() {
        UtilAPI.drawBox(4, CommandList.getPosInfo("treasurepop")[0] - 10, CommandList.getPosInfo("treasurepop")[1] - 10, CommandList.getPosInfo("treasurepop")[2] + 20, CommandList.getPosInfo("treasurepop")[3] + 20);
        CommandList.draw("treasurepop", true, false);
    }

    public static void drawTrends() {
        // Only the even states listed draw anything. States 14 and 22 and any unlisted value leave
        // the screen untouched.
        if (trendsstatus == 0) {
            drawCommon(0);
        } else if (trendsstatus == 2) {
            drawCommon(2);
        } else if (trendsstatus == 4) {
            drawCommon(4);
        } else if (trendsstatus == 6) {
            drawCommon(6);
        } else if (trendsstatus == 8) {
            drawCommon(8);
        } else if (trendsstatus == 10) {
            drawCommon(10);
        } else if (trendsstatus == 12) {
            drawCommon(12);
        } else if (trendsstatus == 14) {
            // nothing is drawn in this state
        } else if (trendsstatus == 16) {
            // The fief chooser is skipped when exactly one fief exists.
            if (Fief.getCurFiefs().length != 1) {
                FiefManager.drawComListChoose();
            }
        } else if (trendsstatus == 22) {
            // nothing is drawn in this state
        } else if (trendsstatus == 28) {
            FiefManager.drawBuild();
        }
    }

    static void drawlook() {
        int _x = UtilAPI.ComSecondUI_X + 5;
        drawSmallSecondUI((short) 2545);
        int _y = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2545, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2;
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2545, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2, (BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2), (((UtilAPI.ComSecondUI_H * 3) / 4) - UtilAPI.getButtonHeight(9)) - BH - 5 - 4);
        // Look_MainIDx 0 is Return, 1 is Use and 2 is Throw. The highlight follows whichever of
        // these is focused.
        UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 8, button_LookReturn[2], 2547, Look_MainIDx == 0);
        if (isShowDrop) {
            UtilAPI.drawButton(button_Throw[0], button_Throw[1], 8, button_Throw[2], 2865, Look_MainIDx == 2);
        }
        if (canClick && isShow) {
            // The Use button needs both canClick and isShow. LabelId 1 swaps its image.
            UtilAPI.drawButton(button_LookUse[0], button_LookUse[1], 8, button_LookUse[2], LabelId == 1 ? 2899 : 2566, Look_MainIDx == 1);
        }
        // The panel's scroll offset moves the text up while the clip top stays at _y + 5. Scrolled
        // lines disappear under the box top instead of overlapping it.
        short yAdd = InfoPanel.getPosInfo(Infopanel_Look)[5];
        UtilAPI.drawStokeTextRect(look_str, _x + 5, (_y + 5) - yAdd, _x + 5, _y + 5, (((BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2)) - 10), (BaseUtil.getScreenH() / 2) - 15, UIHandler.SysFontColor[0], 0);
        InfoPanel.drawScroll(Infopanel_Look, (((BaseUtil.getScreenW() + _x) - 10) - (UtilAPI.ComSecondUI_X * 2)) - 8 + 3, _y + 3, (BaseUtil.getScreenH() / 2) - 4);
    }


    /**
     * x indexes Fief_IDs and is compared with sel_pro. y is used as the horizontal position, pos_x
     * as the vertical one, and h as the row height the icon is centred in.
     */
    public static void drawprofood(int x, int y, int pos_x, int pos_y, int h) {
        boolean bsel;
        int txtSelColor;
        // Highlighting needs both the item list to have focus (ItemList_MainIDx 0) and this row to
        // be the selected one.
        if (ItemList_MainIDx == 0 && sel_pro == x) {
            bsel = true;
        } else {
            bsel = false;
        }
        if (bsel) {
            txtSelColor = 8321219;
        } else {
            txtSelColor = 8421504;
        }
        int level = Fief.getLevel(Fief.getIdx(Fief_IDs[x]));
        // Food rows use build icon kind 2, and money rows use kind 0. Both are chosen by the
        // fief's level.
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(2, level), 0);
        int res_h = BaseRes.getResHeight(icon, 0);
        BaseRes.drawPng(icon, y, pos_x + ((h - res_h) / 2), 0);
        UtilAPI.drawString(Fief.getName(Fief.getIdx(Fief_IDs[x])), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x, 0, bsel ? 8321219 : 8421504);
        int foodNum = Fief.getFoodAdd(Fief.getIdx(Fief_IDs[x]));
        UtilAPI.drawString(foodNum + "/" + SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x + BasePaint.getFontHeight(), 0, bsel ? UIHandler.SysFontColor[0] : txtSelColor);
    }

    public static void drawpromoney(int x, int y, int pos_x, int pos_y, int h) {
        boolean bsel;
        // Uses the same selection rule as drawprofood: list focus plus a matching row.
        if (ItemList_MainIDx == 0 && sel_pro == x) {
            bsel = true;
        } else {
            bsel = false;
        }
        int level = Fief.getLevel(Fief.getIdx(Fief_IDs[x]));
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, level), 0);
        int res_h = BaseRes.getResHeight(icon, 0);
        BaseRes.drawPng(icon, y, pos_x + ((h - res_h) / 2), 0);
        UtilAPI.drawString(Fief.getName(Fief.getIdx(Fief_IDs[x])), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x, 0, bsel ? 8321219 : UIHandler.SysFontColor[2]);
        int coinNum = Fief.getCoinAdd(Fief.getIdx(Fief_IDs[x]));
        UtilAPI.drawString(coinNum + "/" + SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x + BasePaint.getFontHeight(), 0, bsel ? UIHandler.SysFontColor[0] : 8421504);
    }

	public static void flushEquiementList() {

		ItemList.delAllItem(EquiementLabel);
		equiement_IDS = null;
		equie_material = null;
		equiementED_IDS = null;
		// Tab 4 lists material items from the depot. Every other tab lists equipment of kinds 1
		// and 2 in a single list.
		if (4 == equiement_labelidx) {
			equie_material = Depot.getSelTypeItems(4);
			if (equie_material != null) {
				for (int i = 0; i < Depot.getSelTypeItems(4).length; i++) {
					ItemList.addItem(EquiementLabel, 60);
				}
			}
		} else {
			equiement_IDS = Equip.getDepotEquip(1, equiement_labelidx);
			equiementED_IDS = Equip.getDepotEquip(2, equiement_labelidx);
			if (equiement_IDS != null) {
				for (int i = 0; i < equiement_IDS.length + equiementED_IDS.length; i++) {
					ItemList.addItem(EquiementLabel, 60);
				}
			}
		}
		// The focus is clamped to the last row. For example, 3 equipped plus 2 stored items give 5
		// rows, so an EquListIdx of 7 becomes 4. The clamp always uses the equipment counts, even
		// for the material tab.
		if (EquListIdx > Equip.getDepotEquip(1, equiement_labelidx).length
				+ Equip.getDepotEquip(2, equiement_labelidx).length - 1) {
			ItemList.setFocus(EquiementLabel, Equip.getDepotEquip(1,
					equiement_labelidx).length
					+ Equip.getDepotEquip(2, equiement_labelidx).length - 1);
		} else {
			ItemList.setFocus(EquiementLabel, EquListIdx);
		}
		equiement_mainidx = 0;
	}

	static void flushGarrisonList() {

		int h = BaseRes.getResHeight(2468, 0);
		
		if (FiefManager.garrisonGenerals != null) {
			comListPanel = BasePaint.getFontHeight() * 3; //三行文字高度
			if (comListPanel < 60) {  //最小值是60
				comListPanel = 60;
			}
			short[] rect = new short[4];
			rect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
			// The list starts below two resource-height strips, one text line and a margin. Its
			// height shrinks by the same amounts.
			rect[1] = (short) (UIHandler.NewSUIMainBakPos[4] + 2*h + 20 + BasePaint
					.getFontHeight() + 10);
			rect[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
			rect[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 25 - 2*h - BasePaint
					.getFontHeight() - 10);
			// The old list is dropped so that repeated calls never stack rows.
			ItemList.destroy("garrisonlist");
			ItemList.newItemList("garrisonlist", rect); //初始化itemList
			int i;
			for (i = 0; i < FiefManager.garrisonGenerals.length; i++) { //为 itemlist添加自定义长度行
				ItemList.addItem("garrisonlist", comListPanel);
			}
			ItemList.setFocus("garrisonlist", 0);
			ItemListIDx = 0;
			GARRIList_Idx = 0;
		}
	}

 
	// 读取状态：效果图标id，类型，状态描述，状态id，到期时间
	static void flushRoleStatusList(String msg) {
		long curTime = PageMain.getCurTime();
		byte stateCount = BaseIO.readByte(msg);
		stateIds = new long[stateCount];
		effectIds = new short[stateCount];
		effectDecs = new String[stateCount];
		effectToTimes = new long[stateCount];
		itemActType = new byte[stateCount];
		for (int i = 0; i < stateCount; i++) {
			effectIds[i] = BaseIO.readShort(msg);
			itemActType[i] = BaseIO.readByte(msg);
			effectDecs[i] = BaseIO.readUTF(msg);
			stateIds[i] = BaseIO.readLong(msg);
			if (stateIds[i] != -1) {
				// The server sends a remaining duration, so it is turned into an absolute deadline
				// here. Rows whose id is -1 carry no time field and keep a deadline of 0.
				effectToTimes[i] = BaseIO.readLong(msg) + curTime;
			}
		}
		byte state = BaseIO.readByte(msg);
		isSepOpen = new boolean[state];
		DrinationDec = new String[state];
		String Sp[] = new String[] {
				SentenceExtraction.getSentenceByTitle(245, "di_新手保护",
						null),
				SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师",
						null),
				SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成",
						null) };
		// Each special flag t takes its title from Sp[t], so the server's count must not exceed
		// the three titles in Sp.
		for (int i = 0; i < state; i++) {
			isSepOpen[i] = BaseIO.readBoolean(msg);
			DrinationDec[i] = BaseIO.readUTF(msg);
		}
		int k = 0;
		for (int j = 0; j < isSepOpen.length; j++) {
			if (isSepOpen[j])
				k++;
		}
		SpeStateDec = new String[k];

		SpeStateTitle = new String[k];
		int r = 0;
		for (int t = 0; t < isSepOpen.length; t++) {
			if (isSepOpen[t]) {
				SpeStateDec[r] = DrinationDec[t];
				SpeStateTitle[r] = Sp[t];
				r++;
			}
		}

	}

	static void flushStateList() {
		// The selection is saved before the list is rebuilt, then restored if it was valid.
		int SelectIdx = ItemList.getSelectIdx("roleStatusList");
		ItemList.destroy("roleStatusList");
		ItemList
				.newItemList(
						"roleStatusList",
						new short[] { contentTabPos[0], contentTabPos[1],
								(short) (contentTabPos[2] - 10),
								contentTabPos[3] });
		if (stateIds != null) {
			statusNum = 0;
			int	Select = 0;
			int itemCount = stateIds.length;
			if (isSepOpen != null) {
				for (int j = 0; j < isSepOpen.length; j++) {
					if (isSepOpen[j]) {
						itemCount += 1;
					}
				}
			} else {
				itemCount = stateIds.length;
			}
			ItemStateLength = itemCount;
			// The list has the open special states first, then one row per effect. For example, 2
			// open specials and 3 effects give 5 rows, and row 3 maps to effect 1.
			for (int i = 0; i < itemCount; i++) {
				//多出来的  就是新手保护  师徒加成  王者之师
				int height = BasePaint.getFontHeight();
				if (i < itemCount - stateIds.length){
					height += 12;
				}else{
					Select = i -(itemCount - stateIds.length);
					// This can expire the effect as a side effect. An active effect gets a taller
					// row and is counted in statusNum.
					if (getEffectRemainTime(effectIds[Select])>0){ 
						height +=(FontH+18) ;
						statusNum++;
					}else{
						height += 12;
					}
				}
				ItemList.addItem("roleStatusList", height);
			}
			if (SelectIdx >= 0) {
				ItemList.setFocus("roleStatusList", SelectIdx);
			}
		}
	}

	public static void flushTreasureList() {

		ItemList.delAllItem("treasureList");
		treasure_IDS = null;
		// Tab 5 reads type 5, tab 0 reads every depot id, and any other tab n reads type n-1.
		if (treasure_labelidx == 5) {
			treasure_IDS = Depot.getSelTypeItems(5);
			if (treasure_IDS != null) {
				for (int i = 0; i < Depot.getSelTypeItems(5).length; i++) {
					ItemList.addItem("treasureList", 60);
				}
			}
		}else if(treasure_labelidx == 0){
			treasure_IDS = Depot.getIds();
			if (treasure_IDS != null) {
				for (int i = 0; i < treasure_IDS.length; i++) {
					ItemList.addItem("treasureList", 60);
				}
			}
		} else {

			treasure_IDS = Depot.getSelTypeItems(treasure_labelidx - 1);
			if (treasure_IDS != null) {
				for (int i = 0; i < Depot.getSelTypeItems(treasure_labelidx - 1).length; i++) {
					ItemList.addItem("treasureList", 60);
				}
			}
		}
		if (!afterOpen) {
			ItemList.setFocus("treasureList", 0);
		} else {
			afterOpen = false;
		}
		// The saved itemIdx is clamped to the last row of the current tab.
		if(treasure_labelidx==0)
		{
				if (itemIdx > treasure_IDS.length - 1) {
					ItemList.setFocus("treasureList", treasure_IDS.length - 1);
				} else {
					ItemList.setFocus("treasureList", itemIdx);
		          }
		}else{
				if (itemIdx > treasure_IDS.length-1 ) {
						ItemList.setFocus("treasureList", treasure_IDS.length-1);
					} else {
						ItemList.setFocus("treasureList", itemIdx);
	          }
		 }
		// Any nonzero flush state resets the main index to 0.
		if (getFlushTrease() != 0) {
			if (getFlushTrease() == 1) {
				trealist_mainidx = 0;
			} else {
				trealist_mainidx = 0;
				
			}
		}
	}

	static void fulishExpelFiel() {
		
			//按标准的领地列表面板高度创建领地列表面板
		if (CityManager.CityFief_fiefname != null) { 
			  ItemList.destroy("expellist");
				comListPanel = BasePaint.getFontHeight() * 3;
				if (comListPanel < 60) {
					comListPanel = 60;
				}
				if (ItemList.newItemList("expellist", new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
					int i;
					// Rows are added only if the list was created successfully, and their number
					// comes from FiefNum.
					for (i = 0; i < FiefNum; i++) {
						ItemList.addItem("expellist", comListPanel);
					}
				}
				ItemList.setFocus("expellist", 0);
		}
	}
	
	static void fulishMine() {
		int h = UtilAPI.getButtonHeight(8);
		int h2 = BaseRes.getResHeight(2474, 0);
			ItemList.destroy("resourcelist");
			comListPanel = BasePaint.getFontHeight() * 3;
			if (comListPanel < 60) {
				comListPanel = 60;
			}
			if (ItemList.newItemList("resourcelist", new short[] {
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + h2+10),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - h2 - 15) }) == 0) {
			}
			
			// Rows are added whatever newItemList returned, with one row per Minelength entry when
			// Mine_IDs is set.
			if(Mine_IDs != null){
				for (int i = 0; i < Minelength; i++) {
					ItemList.addItem("resourcelist", comListPanel);
				}
				ItemList.setFocus("resourcelist", 0);
			}
	}
		
  /**
   * Returns 0 for an unknown effect or one whose id is -1. An expired effect is marked -1 here,
   * its time is cleared and isEffectDisappear is raised, so even a read can change state.
   */
  public static long getEffectRemainTime(long effectStateId){
	  for(int i = 0; i<effectIds.length;i++){
		  if(effectStateId == effectIds[i] ){
				if(stateIds[i]!=-1){
					long leftTime = effectToTimes[i] - PageMain.getCurTime();
					if(leftTime < 0){
						stateIds[i] = -1;
						effectToTimes[i] = 0;
						isEffectDisappear = true;
						return 0;
					}else{
						return leftTime;
					}
				}
		  }
	  }
	  return 0;
  }
  
  
	static int getFlushTrease() {
		return flushTreaseState;
	}
	public static void initCityDetail() { 
		isCityManager = false;
		CityManager.ManageStatus = 100;
		CityManager.statusCity = 100; 
		int lengh =valneRen.data.City.getCurIds().length;
		int i = 0;
		int j = 0;
		// Owned cities are counted first so that OWERCITY_IDS is sized exactly.
		for(i=0;i<lengh;i++){
			if (valneRen.data.City.isCityOwner(valneRen.data.City.getIds()[i]))
				j++;
		}
		// With no owned city, the explanation text panel (prostatus 7) is shown instead of the
		// city list (prostatus 6).
		if(j==0){
			prostatus = 7;
			initCitySay();
		}else{
			OWERCITY_IDS = new long[j];
			int k = 0;
			for(i=0;i<lengh;i++){
				if(valneRen.data.City.isCityOwner(valneRen.data.City.getIds()[i])){
					OWERCITY_IDS[k++] = valneRen.data.City.getCurIds()[i];
				} 
			}
			prostatus = 6;
			curPage = 0;
			initCityPanel(); 
		} 
	}
	public static int getHDState() {
		return HD_State;
	}

	public static void init() {
		// Earlier state is cleared before the main menu is built.
		RoleManager.destroy();
		initMainMenu();

		status = 0;
		UIHandler.setSecondUIIsAlpha(false);
	}

	public static void initCityPanel() {
		IsNoCityOwer = false;
		everyLength = 10;
		// This is a ceiling division. For example, 23 cities at 10 per page gives 3 pages.
		if (valneRen.data.City.getCurOwnerIds().length % everyLength == 0) {
			maxPage = valneRen.data.City.getCurOwnerIds().length / everyLength;
		} else {
			maxPage = valneRen.data.City.getCurOwnerIds().length / everyLength + 1;
		}
		// The row count is capped at the total, so 4 cities give 4 rows instead of 10.
		if (everyLength > valneRen.data.City.getCurOwnerIds().length) {
			everyLength = valneRen.data.City.getCurOwnerIds().length;
		}
		totalUseLength = valneRen.data.City.getCurOwnerIds().length;
		int Width = UtilAPI.getButtonWidth(40);
		int Height = UtilAPI.getButtonHeight(40);
		// This is the gap between four buttons spread across the panel width.
		int space = (UIHandler.NewSUIMainBakPos[2] - Width * 4) / 3;
		button_CitylistReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2]
						- Width,
				UIHandler.NewBtnY, Width, Height };
		but_CityUpPage = new short[] { UIHandler.NewSUIMainBakPos[0],
				(short) UIHandler.NewBtnY, (short) Width, (short) Height };
		but_CityDownPage = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + Width * 2 + space * 2),
				(short) UIHandler.NewBtnY, (short) Width, (short) Height };
		but_CityPageIdx = new short[] {
				(short) (space + (UIHandler.NewSUIMainBakPos[0] + Width) + (Width - UIHandler
						.getPageDouW()) / 2),
				(short) (UIHandler.NewBtnY + (Height - UIHandler.getPageH()) / 2),
				(short) Width, (short) Height };
		ItemList.destroy("citylist");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList("citylist", new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			int i;
			// Rows are added only if the list was created successfully (a return of 0).
			for (i = 0; i < everyLength; i++) {
				ItemList.addItem("citylist", comListPanel);
			}
		}
		ItemList.setFocus("citylist", 0);
		CityList_Idx = 0;
		ItemListIDx = 0;
		BaseInput.clearText("compage");
	}

	public static void initCitySay() {
		InfoPanel.destroy(Infopanel_CitySay);
		int ButWidth = UtilAPI.getButtonWidth(40), ButH = UtilAPI
				.getButtonHeight(40);
		button_LookReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - ButWidth,
				UIHandler.NewBtnY,
				ButWidth,
				ButH, };
		Look_MainIDx = 0;
		short[] rec = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		InfoPanel.newInfoPanel(Infopanel_CitySay, rec);
		// The panel content height is the height the text needs when wrapped to the panel width.
		int strlengh = UtilAPI.getStringInRectHeight(CitySaystr, rec[2]);
		InfoPanel.setSize(Infopanel_CitySay, rec[2], strlengh);
	}

	public static void initComPanel(String str, short but_id,
			String but_Andstr, String But_tipstr, short but_tipid,
			boolean longBut) {
		// The buttons sit 15 pixels above the bottom edge of the main panel.
		int WIDTH_buSure = UtilAPI.getButtonWidth(40),WIDTH_BuCan = UtilAPI.getButtonWidth(41), HEIGHT_bu = UtilAPI
				.getButtonHeight(40), h = UIHandler.NewSUIMainBakPos[1]
				+ UIHandler.NewSUIMainBakPos[3] - HEIGHT_bu - 15;
		ComPanelStr = str;
		button_str = but_Andstr;
		button_id = but_id;
		TipName_id = but_tipid;
		TipName_str = But_tipstr;
		buttonCancle = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - WIDTH_buSure,
				h, WIDTH_buSure, HEIGHT_bu };
		// longBut uses the width of button 41 for this button. The other button always uses the
		// width of button 40 and is right-aligned.
		buttonSure = new int[] { UIHandler.NewSUIMainBakPos[0], h,
				longBut ? WIDTH_BuCan :WIDTH_buSure, HEIGHT_bu };
		ComPanelIdx = 1;
		isFourfont =longBut;
	}
		
	public static void initCommon(int index) {
		int com_title_h = BaseRes.getResHeight(2470, 0);
		current_building = 0;
		total_building = 0;
		current_recruit = 0;
		total_recruit = 0;
		current_study = 0;
		total_study = 0;
		total_prisoner = 0;
		total_general = 0;
		//当前领地信息
		Fief_IDs = Fief.getCurFiefs();
		// With no fiefs both loops are skipped and every counter stays 0.
		int fiefSize = Fief_IDs.length;
		role_amy = 0;
		role_hurts = 0;
		for (int j = 0; j < fiefSize; j++) {
			int fief_idx = Fief.getIdx(Fief_IDs[j]);
			// index picks which per-fief counter is summed: 0 building queue, 2 recruits, 4
			// research, 6 generals, 8 prisoners; 10 and 12 sum nothing.
			if (index == 0) {
				current_building += Fief.getBuildingQueueAmount(fief_idx);
				total_building += Fief.getBuildQueueMax(fief_idx);
			} else if (index == 2) {
				current_recruit += Fief.getTrainNum(fief_idx);
				total_recruit += Fief.getTrainMax(fief_idx);
			} else if (index == 4) {
				current_study += Fief.getTechResearchingNum();
				total_study += Fief.getTechResearchingMax();
			} else if (index == 10||index == 12) {

			} else if (index == 8) {
				total_prisoner += General.getGenerals(1).length;
			} else if (index == 6) {
				total_general += General.getGenerals(0).length;
			}
		}
		// isHaveStudy follows studyQMAX, which this method never changes.
		if (index == 4) {
			if (studyQMAX < 1) {
				isHaveStudy = true;
			} else {
				isHaveStudy = false;
			}
		}
		int _w = GAP_X * 8 + 40;
		int w = GAP_X * 2 + 40;// 指令按钮的宽
		int h = UtilAPI.getButtonHeight(8);
		// Return button sits at the bottom-right of the second UI, 5 pixels from the right edge
		// and 2 from the bottom.
		button_CommonlistReturn = new int[] { UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5, UtilAPI.ComSecondUI_Y
				+ UtilAPI.ComSecondUI_H - 2 - h, w, h };
		// The old list is destroyed first so re-entering the screen builds a fresh one.
		ItemList.destroy(BulidList);
		comListPanel = BasePaint.getFontHeight() * 3;
		// Row height is three font lines but at least 60; a 16-pixel font gives 48, raised to 60.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] rect = { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + com_title_h + 5 + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - h - com_title_h - 15) };
		int status = ItemList.newItemList(BulidList, rect);
		// Soldier totals are summed only when the list was created, so role_amy and role_hurts
		// stay 0 if newItemList fails.
		if (status == 0) {
			for (int j = 0; j < fiefSize; j++) {
				// One row per fief, in Fief_IDs order, so row j shows Fief_IDs[j].
				ItemList.addItem(BulidList, comListPanel);
				int fief_idx = Fief.getIdx(Fief_IDs[j]);
				// Both tables are indexed by fief index; each fief's counts are summed over all
				// entries of its row.
				int[] hurt = Fief.getHurtSoldierNums()[fief_idx];
				int[] amy = Fief.getSoldierNums()[fief_idx];
				int hurtCount = 0;
				for (int k = 0; k < hurt.length; k++) {
					hurtCount += hurt[k];
				}
				int amyCount = 0;
				for (int k = 0; k < amy.length; k++) {
					amyCount += amy[k];
				}
				role_amy += amyCount;
				role_hurts += hurtCount;
			}
		}
		// Focus and both list indices restart at the first row on every call.
		ItemList.setFocus(BulidList, 0);
		ItemListIDx = 0;
		TrendsList_Idx = 0;
	}
	//Trends:装备列表界面
	static void initEquiement(){
		if (EquiementStatus == 0) {
			initEquiementList();
		} else if (EquiementStatus == 3) {
			
		} else if (EquiementStatus == 12) {
			Recharge.init();
		}
	}  
	static void initEquiementContro(String attrkey){
		int w = 2 * GAP_X + 40;
		// Four-button row (three actions plus return) split across three equal gaps w1; the
		// three-button row uses two gaps w2. With ComSecondUI_W 230 and w 50: w1 = (220 - 200) / 3
		// = 6, w2 = (220 - 150) / 2 = 35.
		int w1 = (UtilAPI.ComSecondUI_W - 5 - 5 - w * 4) / 3;
		int w2 = (UtilAPI.ComSecondUI_W - 5 - 5 - w * 3) / 2;
		int h = UtilAPI.getButtonHeight(8);
		look_str = attrkey;
		int com_title_h = BaseRes.getResHeight(2933, 0);
		int i_y = (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2;
		int ii_y = UtilAPI.ComSecondUI_Y + com_title_h + i_y + UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9)
				- BaseRes.getResHeight(2933, 0) - 3 - 3;
		button_ControReturn = new int[] { UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5, ii_y, w, h };
		if (isFirstUI1) {
			// Rows below the depot count are depot items with three actions; rows past it get only
			// two, and the throw button becomes a zero-size rectangle.
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				isEquiment = false;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w1, ii_y, w, h };
				button_ThrowEqui = new int[] { UtilAPI.ComSecondUI_X + 5 + w * 2 + w1 * 2, ii_y, w, h };				
			} else {
				isEquiment = true;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w2, ii_y, w, h };
				button_ThrowEqui = new int[] { 0, 0, 0, 0 };
			}
		} else {
			if (EquipSel < equiement_IDS.length) {
				isEquiment = false;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w1, ii_y, w, h };
				button_ThrowEqui = new int[] { UtilAPI.ComSecondUI_X + 5 + w * 2 + w1 * 2, ii_y, w, h };
			} else {
				isEquiment = true;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w2, ii_y, w, h };
				button_ThrowEqui = new int[] { 0, 0, 0, 0 };
			}

		}
		// Control focus restarts at the first button.
		Contro = 0;
	}
	static void initEquiementList(){
		String key = EquiementLabel;
		String[] CommandNames = { "up", "page", "down", "return" };
		int bt_h = BaseRes.getResHeight(1876, 0) + 5 * 2;
		SecondContPos = new short[] { (short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + bt_h + 5), (short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - bt_h - 20) };
		LablePanel.destory(key);
		short[] rect = { (short) (UtilAPI.ComSecondUI_X), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 10),
				(short) (UtilAPI.ComSecondUI_W), (short) (UtilAPI.ComSecondUI_CONTENT_H - 45) };
		LablePanel.newLablePanel(key, rect);
		if (EQUIPMENT_EXPORT == 1) {
			// When EQUIPMENT_EXPORT is 1 the last tab pair is left out, giving four tabs instead
			// of five.
			for (int i = 0; i < EquipTabs.length - 1; i++) {
				short tabLabel[] = EquipTabs[i];
				LablePanel.addTab(key, tabLabel, null);
			}
		} else {
			for (int i = 0; i < EquipTabs.length; i++) {
				short tabLabel[] = EquipTabs[i];
				LablePanel.addTab(key, tabLabel, null);
			}
		}
		Command.destroy();
		CommandList.destroy(key, false);
		Command.newCmd(CommandNames[3], 1, 2547, 2547, "", UIHandler.OBW);// 增加一个return按钮
		int status = CommandList.newCmdGroup(key);
		if (status == 0) {
			int x = UtilAPI.ComSecondUI_X + 5;
			int y = UtilAPI.ComSecondUI_CONTENT_Y + UtilAPI.ComSecondUI_CONTENT_H - 5 - UIHandler.OBH;
			int w = (UtilAPI.ComSecondUI_W - 5 - 5 - UIHandler.OBW * 4) / 3;
			// Return is right-aligned inside the panel rectangle with a 3-pixel margin.
			CommandList.addGroupCmd(key, CommandNames[3], x + rect[2] - UIHandler.OBW - 3, y);
		}
		ItemList.destroy(key);
		// List height leaves room for the button row below it.
		ItemList.newItemList(key, new short[] { SecondContPos[0], SecondContPos[1], SecondContPos[2],
				(short) (SecondContPos[3] - 5 - 10 - BH) });
		equiement_labelidx = -1;
	}
	static void initExamCity(){
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(41);
		// city_sel and CityName are replaced only in these two states; otherwise the previous
		// selection is kept.
		if (CityManager.ManageStatus == 93||CityManager.statusCity==9) {
			city_sel = CityManager.City_ID;
			CityName = CityManager.cityName;
		}
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w, UIHandler.NewBtnY, w, h };
		// Return at the right edge, the second button centred.
		button_Drenation = new int[] { UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - w) / 2, UIHandler.NewBtnY, w, h };
		Look_MainIDx = 0;
		UIHandler.isDrawAlph = true;
	}
	public static void initExpelFiel(){
				int[] pageButton;
				int W = UtilAPI.getButtonWidth(40);
				// Four button slots of width W with three equal gaps: width 200 and W 40 give w
				// 13, so the down button starts at x0 + 106.
				int w = (UIHandler.NewSUIMainBakPos[2] - W * 4) / 3;
				long cityid = 0;
				// Outside state 99 the city comes from sel, which must be a valid index into
				// City.getIds().
				if (CityManager.ManageStatus == 99) {
					cityid = CityManager.cityId;
					city_sel = CityManager.cityId;
					CityName = CityManager.cityName;
					
				} else {
					cityid = valneRen.data.City.getIds()[sel];
				}
				valneRen.data.City.getfiefNums(cityid);
				int h = UtilAPI.getButtonHeight(40);
				button_ExpellistReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, UIHandler.NewBtnY, W, h };
				UpPage_button = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, W, h };
				DownPage_button = new int[] { UIHandler.NewSUIMainBakPos[0] + W * 2 + w * 2, UIHandler.NewBtnY, W, h };			
				pageButton = new int[4];
				// Page indicator is centred inside the second slot, between up and down.
				pageButton[0] = UIHandler.NewSUIMainBakPos[0] + W + w + (W - UIHandler.getPageDouW()) / 2;
				pageButton[1] = UIHandler.NewBtnY + (h - UIHandler.getPageH()) / 2;
				pageButton[2] = UIHandler.getPageDouW();
				pageButton[3] = UIHandler.getPageH();
				PageIdx_button = pageButton;
				fulishExpelFiel();
				ItemListIDx = 0;
				ExpelList_Idx = 1;
	}
	public static void initExpelUp(){
		// Overwrites the scaled GAP_Y for every later reader; 960 / SCREEN_H gives 3 at a height
		// of 320 and 1 at 640.
		GAP_Y = 960 / SCREEN_H;
		int h = UtilAPI.getButtonHeight(7);
		int W1 = UtilAPI.getButtonWidth(7) + 20;
		int h3 = (h + 5) * 3;
		String[] popText;
		String[] popName;
		short[] popImgIDs;
		String cityOwer;
		if (CityManager.ManageStatus == 99) {
			cityOwer = CityManager.cityOwer;
		} else {
			cityOwer = valneRen.data.City.getCityOwners(city_sel);
		}
		// Command_Name and Command_Res are parallel, so index 9 or 7 picks both name and icon;
		// entry 2 is always the second popup entry. Expel_sel must index CityFief_king and the
		// owner must be non-null.
		if (cityOwer.equals(CityManager.CityFief_king[Expel_sel])) {
			popName = new String[] { Command_Name[9], Command_Name[2] };
			popText = new String[] { "", "" };
			popImgIDs = new short[] { Command_Res[9][0], Command_Res[2][0] };
		} else {
			popName = new String[] { Command_Name[7], Command_Name[2] };
			popText = new String[] { "", "" };
			popImgIDs = new short[] { Command_Res[7][0], Command_Res[2][0] };
		}
		UIHandler.initComPop(popImgIDs, popName, popText, 0);
	}
	//浏览封地管理信息
	public static void initFiefState() {
		int fiefSize;
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		fiefSize = check_foodormoney == 2 ? Fief.getFiefStateFoodPlusNum() : Fief.getFiefStateCoinPlusNum();
		// One extra name for the return command; with no rows only return is built.
		String rsNames[] = new String[fiefSize + 1];
		for (int i = 0; i < rsNames.length; i++) {
			if (i == rsNames.length - 1) {
				rsNames[i] = "return";
			} else {
				rsNames[i] = "open" + i;
			}
		}
		ItemList.destroy("status");
		int status = ItemList.newItemList("status", new short[] { (short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 10 + BasePaint.getFontHeight()), (short) BOX_W,
				(short) (BOX1_H - 10 - BasePaint.getFontHeight()) });
		if (status == 0) {
			for (int i = 0; i < fiefSize; i++) {
				ItemList.addItem("status", UIHandler.BH);
			}
		}
		Command.destroy("status");
		CommandList.destroy("status", true);
		for (int i = 0; i < rsNames.length - 1; i++) {
			Command.newCmd(rsNames[i], 8, 2566, 2566, "", BW);// 折叠图标
		}
		Command.newCmd(rsNames[rsNames.length - 1], 8, 2547, 2547, "", BW);// return图标
		status = CommandList.newCmdGroup("status");
		if (status == 0) {
			int x = UtilAPI.ComSecondUI_X + BOX_W - BW;
			int listY = ItemList.getPosInfo("status")[1];
			short listOffY = ItemList.getPosInfo("status")[4];
			for (int i = 0; i < rsNames.length - 1; i++) {
				int itemY = ItemList.getItemPos("status", i);
				// Each command is aligned with its row, corrected by the list scroll offset.
				CommandList.addGroupCmd("status", rsNames[i], x, listY + itemY - listOffY);
				// With proFlag set, each later command moves down one more font height, so the
				// shift grows row by row.
				if (proFlag) {
					listY += BasePaint.getFontHeight();
				}
			}
			CommandList.addGroupCmd("status", rsNames[rsNames.length - 1], x, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
		}
	}
	public static void initGarriManage(){
		// The city changes only in state 96.
		if (CityManager.ManageStatus == 96) {
			city_sel = CityManager.cityId;
			CityName = CityManager.cityName;
		}
		int bt_w = UtilAPI.getButtonWidth(40);
		int bt_w1 = UtilAPI.getButtonWidth(41);
		int h = BaseRes.getResHeight(2468, 0);
		int bt_h = UtilAPI.getButtonHeight(8);
		button_GARRIlistReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bt_w, UIHandler.NewBtnY,
				bt_w, bt_h };
		button_GARRIlistGarrison = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, bt_w1, bt_h };
		// Vertically centred within a block of two resource heights plus 20, a font line and 6.
		button_GARRIlistChange = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10
				- UtilAPI.getButtonWidth(8),
				UIHandler.NewSUIMainBakPos[4] + (h * 2 + 20 + BasePaint.getFontHeight() + 6 - bt_h) / 2,
				UtilAPI.getButtonWidth(8), bt_h };
		flushGarrisonList();
	}
	public static void initGarrisonUp(){
		// Same GAP_Y overwrite as in initExpelUp.
		GAP_Y = 960/SCREEN_H;
			String[] panelCommandText;
			String[] panelCommandName;
			short[] panelCommandImg;
			int h = UtilAPI.getButtonHeight(7);
			int panel_W = UtilAPI.getButtonWidth(7);
			int pbPg_H = (h + 5) * 3;
			// sel must index garrisonRoleNames; a garrison not owned by the role offers command 7,
			// one owned by the role offers command 8.
			if (!Role.getName().equals(FiefManager.garrisonRoleNames[sel])) {
				panelCommandName = new String[] { Command_Name[7], Command_Name[2] };
				panelCommandText = new String[] { "", "" };
				panelCommandImg = new short[] { Command_Res[7][0], Command_Res[2][0] };
			} else {
				panelCommandName = new String[] { Command_Name[8], Command_Name[2] };
				panelCommandText = new String[] { "", "" };
				panelCommandImg = new short[] { Command_Res[8][0], Command_Res[2][0] };
			}
			UIHandler.initComPop(panelCommandImg, panelCommandName, panelCommandText, 0);
	}

	static void initGenerToEqui() {

		General_IDs = General.getGenerals((short) 0);
		int GenerToEquilength = General.getGenerals((short) 0).length;
		// Button width is two gaps plus 40, so on a 240 px screen it is 50.
		int w = GAP_X * 2 + 40;
		int h = UtilAPI.getButtonHeight(8);
		// Anchored to the bottom-right of the second-level UI, 5 px in from the right and 2 px
		// above the bottom edge.
		button_GenerToEquiList = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - h, w, h };

		ItemList.destroy("genertoequilist");
		// Each row is three font lines high but never under 60 px: a 12 px font gives 36, raised
		// to 60.
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60)
			comListPanel = 60;
		if (ItemList.newItemList("genertoequilist", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + comListPanel / 2 + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - h * 3 - 30) }) == 0) {
			// Rows and totals are added only when the list was newly created (newItemList returned
			// 0).
			for (int i = 0; i < GenerToEquilength; i++) {
				allmoney = allmoney + Role.getCoinAdd();
				allfood = allfood + Role.getFoodAdd();
				ItemList.addItem("genertoequilist", comListPanel);
			}
		}
		ItemList.setFocus("genertoequilist", 0);
		ItemListIDx = 0;
		GenerToEqui_IDx = 2;
	}

	public static void initHomeDown() {
		// Only in manage status 94 is the city taken from CityManager; otherwise the earlier
		// city_sel and CityName stay.
		if (CityManager.ManageStatus == 94) {
			city_sel = CityManager.cityId;
			CityName = CityManager.cityName;
		}

		int bw = UtilAPI.getButtonWidth(40);
		int bh = UtilAPI.getButtonHeight(40);
		button_HomeDownSure = new int[] { UIHandler.NewSUIMainBakPos[0],
				UIHandler.NewBtnY, bw, bh };

		button_HomeDownReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- bw, UIHandler.NewBtnY, bw, bh };
		CommandList.destroy(HomeDownList, true);
		CommandList.newCmdGroup(HomeDownList);
		int w = UIHandler.NewSUIMainBakPos[2] - 30;
		int h = BasePaint.getFontHeight() * 2 + 5;
		Command.newCmd(NewCityCmdName[0], w, h);
		CommandList.addGroupCmd(HomeDownList, NewCityCmdName[0],
				UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + BasePaint.getFontHeight() * 3
						+ 5);
		Command.newCmd("cmd_list", 40, resIds_buttons[0], resIds_buttons[0],
				null, button_HomeDownReturn[2]);
		CommandList.addGroupCmd(HomeDownList, "cmd_list",
				button_HomeDownReturn[0], button_HomeDownReturn[1]);
		Command.newCmd("cmd_return", 40, resIds_buttons[1], resIds_buttons[1],
				null, button_HomeDownSure[2]);
		CommandList.addGroupCmd(HomeDownList, "cmd_return",
				button_HomeDownSure[0], button_HomeDownSure[1]);
		HomeDownList_Idx = 0;

	}

	static void initIncrePop() {
		String[] cmds = new String[] { "Spe", "com", "return", };
		short[] imgUpID = new short[] { -1, -1, 2938, };
		short[] imgDownID = new short[] { -1, -1, 2938, };
		// 弹出菜单高度
		int height = cmds.length * (UtilAPI.getButtonHeight(7) + 10);
		int width = GAP_X * 2 + 50;
		CommandList.destroy("EquiIncrePop", true);
		// Commands with these names are removed first, so each opening builds them fresh.
		for (int i = 0; i < cmds.length; i++) {
			Command.destroy(cmds[i]);
		}
		Command.newCmd(cmds[0], 7, -1, -1, "特殊", width);
		Command.newCmd(cmds[1], 7, -1, -1, "普通", width);
		Command.newCmd(cmds[2], 7, imgUpID[2], imgDownID[2], "", width);
		if (CommandList.newCmdList("EquiIncrePop", (SCREEN_W - width) / 2,
				(SCREEN_H - height) / 2, width, height) == 0) {
			for (int i = 0; i < cmds.length; i++) {
				CommandList.addCmd("EquiIncrePop", cmds[i]);
			}
		}

	}

	public static void initInfo() {

	}

	public static void initInfoPro(int foodormoney) {
		prostatus = 0;
		initInfoProFief(foodormoney);

		UIHandler.isDrawAlph = true;
	}

	public static void initInfoProFief(int foodormoney)
	{
		// Totals restart at zero and then become the sums of coin and food added by every current
		// fief.
		allmoney = allfood = 0;
		check_foodormoney = foodormoney;
		Fief_IDs = Fief.getCurFiefs();
		int curFiefslength = Fief_IDs.length;
		int w = GAP_X * 2 + 40;
		int h = UtilAPI.getButtonHeight(8);
		int qualityHeight = BaseRes.getResHeight(2468, 0);
		// The fixed 32 px money line plus the quality image height; the item list starts below
		// this band.
		Panel_height = allpromoney_height + qualityHeight;
		button_ItemlistReturn = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - h, w, h };
		button_ProDrenation = new int[] {
				UtilAPI.ComSecondUI_X + 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - h, w, h };
		ItemList.destroy("itemlists");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60)
			comListPanel = 60;
		// List height leaves room for the bottom button row, the quality band and fixed margins.
		if (ItemList.newItemList("itemlists", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + Panel_height + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - h - qualityHeight
						- 25 - 15) }) == 0) {
			for (int i = 0; i < curFiefslength; i++) {
				int index = Fief.getIdx(Fief_IDs[i]);
				allmoney = allmoney + Fief.getCoinAdd(index);
				allfood = allfood + Fief.getFoodAdd(index);
				ItemList.addItem("itemlists", comListPanel);
			}
		}
		ItemList.setFocus("itemlists", 0);
		ItemListIDx = 0;
		ItemList_MainIDx = 0;
	}

	public static void initInfoResoPanel() {
		mNum = Role.getMineNum();
		Mine_IDs = Mine.getIds();
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		button_ItemlistReturn1 = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- w, UIHandler.NewBtnY, w, h };
		// A null id array counts as zero mines.
		if (Mine_IDs == null)
			Minelength = 0;
		else
			Minelength = Mine_IDs.length;
		fulishMine();

		ItemList_Idx = 1;
		ItemListIDx = 0;
	}

	public static void initInfoResource() {
		prostatus = 2;
		Expedition.initSource();
	}

	public static void initMainMenu() {
		mNum = Role.getMineNum();
		int tabh = BaseRes.getResHeight(1876, 0);
		short[] bgSize = UIHandler.setMainBak();
		short w = bgSize[0], h = bgSize[1];
		// Centres the background box on screen.
		boxBakPos = new short[] { (short) ((SCREEN_W - w) / 2),
				(short) ((SCREEN_H - h) / 2), w, h };
		// Tab area is inset 10 px on each side and 35 px from the top, and is 70 px shorter than
		// the box so the bottom row of buttons fits below it.
		mainTabPos = new short[] { (short) (boxBakPos[0] + 10),
				(short) (boxBakPos[1] + 35), (short) (boxBakPos[2] - 20),
				(short) (boxBakPos[3] - 70) };
		// Content sits below the tab strip with a further 5 px inset.
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + tabh + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - tabh - 10) };

		int h1 = UtilAPI.getButtonHeight(8);
		int g = GAP_X * 2 + 40;
		// Return button is right-aligned under the tab area, 2 px from its right edge and 3 px
		// below it.
		returnButtonPos = new short[] {
				(short) (mainTabPos[0] + mainTabPos[2] - g - 2),
				(short) (mainTabPos[1] + mainTabPos[3] + 3), (short) g,
				(short) h1 };
		LablePanel.destory("role");
		LablePanel.newLablePanel("role", mainTabPos);

		for (int i = 0; i < mainTabs.length; ++i) {
			LablePanel.addTab("role", mainTabs[i], null);
		}

		mainMenuIdx = 0;
		mainTabIdx = -1;

		MineAchieve.RoleReqAchieve = true;
		MineAchieve.RoleReqCall = true;

		UIHandler.initCloseButton();
	}

	public static void initRoleChangeName() {
		GeneralManage.initGeneralChangeName();
	}

	public static void initState() {
		status = 6;
	}

	public static void initStatePop(int type) {
		String[] cmds;
		short[] imgUpID;
		short[] imgDownID;
		// Types 0 to 3 each pick a button set; the layout below reads cmds.length, so callers pass
		// one of these four.
		statePopType = (byte) type;
		if (statePopType == 0) {
			cmds = new String[] { "stateopen", "statereturn" };
			imgUpID = new short[] { 2957, 2938 };
			imgDownID = new short[] { 2957, 2938 };
		} else if (statePopType == 1) {
			cmds = new String[] { "statedelay", "statecancel", "statereturn" };
			imgUpID = new short[] { 2959, 2937, 2938 };
			imgDownID = new short[] { 2959, 2937, 2938 };
		} else if (statePopType == 2) {
			cmds = new String[] { "statedelay", "statereturn" };
			imgUpID = new short[] { 2959, 2938 };
			imgDownID = new short[] { 2959, 2938 };
		} else if (statePopType == 3) {
			cmds = new String[] { "drenation", "statereturn" };
			imgUpID = new short[] { 3316, 2938 };
			imgDownID = new short[] { 3316, 2938 };
		} else {
			cmds = null;
			imgUpID = null;
			imgDownID = null;
		}
		// 弹出菜单高度
		int height = cmds.length * (UtilAPI.getButtonHeight(7) + 10);
		int width = GAP_X * 2 + 50;
		CommandList.destroy("statepop", true);
		for (int i = 0; i < cmds.length; i++) {
			Command.destroy(cmds[i]);
		}
		for (int i = 0; i < cmds.length; i++) {
			Command.newCmd(cmds[i], 7, imgUpID[i], imgDownID[i], "", width);
		}
		if (CommandList.newCmdList("statepop", (SCREEN_W - width) / 2,
				(SCREEN_H - height) / 2, width, height) == 0) {
			for (int i = 0; i < cmds.length; i++) {
				CommandList.addCmd("statepop", cmds[i]);
			}
		}
	}

	static void initTabEquiement() {
		FromRoleEqui = true;
		BOX_W = contentTabPos[2];
		int suithight = BaseRes.getResHeight(2005, 0);
		int btnHeight = UtilAPI.getButtonHeight(8);
		int btnW = GAP_X * 2 + 40;
		int btnMoreW = GAP_X * 2 + 60;
		int btn_more_x = contentTabPos[0] + contentTabPos[2];
		int _y = contentTabPos[1] + FontH;
		int off_y = btnHeight;

		// Top box fits two suit images plus 12 px: a 40 px image gives 92. BOX1_H is the height
		// left for the list below.
		BOX_H = suithight * 2 + 12;
		BOX1_H = contentTabPos[3] - FontH - off_y - BOX_H;

		// Charge button is centred vertically inside the top box.
		Equiement_chargeBtn = new short[] {
				(short) (btn_more_x - btnW - 5),
				(short) (_y + (BOX_H - btnHeight) / 2),
				(short) btnW,
				(short) UtilAPI.getButtonHeight(8) };
		// Steps past the top box to the row of the "more" button, then past that button to where
		// the list starts.
		_y += BOX_H + 1;
		moreEquiementBtn = new short[] { (short) (btn_more_x - btnMoreW),
				(short) _y, (short) btnMoreW,
				(short) UtilAPI.getButtonHeight(8) };
		_y += off_y + 1;

		treasure_Expan = new short[] { (short) (btn_more_x - btnW - 5),
				(short) (boxBakPos[1] + 10), (short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		Strong_btn = new short[] { (short) (contentTabPos[0] - 3),
				(short) (mainTabPos[1] + mainTabPos[3] + 3), (short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		ItemList.destroy(Equiment_List);
		short[] b = new short[] { contentTabPos[0], (short) (_y),
				(short) (contentTabPos[2] - 15), (short) BOX1_H };
		// Rows are at least 60 px; with a 24 px font they are 72 + 4 = 76.
		int itemH = FontH * 3 < 60 ? 60 : FontH * 3 + 4;
		ItemList.newItemList(Equiment_List, b);
		int itemListLen = Equip.getLoadedEquip().length
				+ Equip.getDepotEquipNum();
		for (int i = 0; i < itemListLen; i++) {
			ItemList.addItem(Equiment_List, itemH);
		}
		equiement_mainidx = 2;
		// The remembered index is clamped to the last row, since the equipment count can shrink
		// between openings.
		if(EquListIdx > itemListLen - 1){
			ItemList.setFocus(Equiment_List, itemListLen - 1);
		}else{
			ItemList.setFocus(Equiment_List, EquListIdx);
		}
	}

	public static void initTabInfo() {
		int tabh = BaseRes.getResHeight(1876, 0);
		short[] bgSize = UIHandler.setMainBak();
		short w = bgSize[0], h = bgSize[1];
		boxBakPos = new short[] { (short) ((SCREEN_W - w) / 2),
				(short) ((SCREEN_H - h) / 2), w, h };
		mainTabPos = new short[] { (short) (boxBakPos[0] + 10),
				(short) (boxBakPos[1] + 35), (short) (boxBakPos[2] - 20),
				(short) (boxBakPos[3] - 70) };
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + tabh + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - tabh - 10) };
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + tabh + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - tabh - 10) };
		mNum = Role.getMineNum();
		String[] cmds = new String[] {"inforank",
				"infoCheckAchi", "infoCheckAchiName", "infocheck1",
				"infocheck2", "infocheck3", "infoaccess", "infomana"

		};
		short[][] imgids = new short[][] { { 2891, 2891 }, { 2545, 2545 },
				{ 2545, 2545 }, { 2545, 2545 }, { 2545, 2545 },
				{ 2545, 2545 }, { 2545, 2545 }, { 2823, 2823 } };

		int btnH = UtilAPI.getButtonHeight(8);
		int btnW = GAP_X * 2 + 40;
		ItemList.destroy("info");
		if (ItemList.newItemList("info", new short[] { contentTabPos[0],
				contentTabPos[1], contentTabPos[2], contentTabPos[3], }) == 0) {
			// Three rows more than there are commands; command i is placed on row i + 4, so the
			// first four rows carry no button.
			for (int i = 0; i < cmds.length + 3; ++i) {
				ItemList.addItem("info", btnH + 6);
			}
		}
		Command.destroy();
		for (int i = 0; i < cmds.length; i++) {
			if (i == 0)
				Command.newCmd(cmds[i], 8, imgids[i][0], imgids[i][1],
						"", btnW);
			else
				Command.newCmd(cmds[i], 8, imgids[i][0], imgids[i][1], "",
						btnW);

		}
		if (CommandList.newCmdGroup("info") == 0) {
			for (int i = 0; i < cmds.length; i++) {
				// Buttons are right-aligned 10 px inside the content area, at the screen y of
				// their row.
				CommandList.addGroupCmd("info", cmds[i], contentTabPos[0]
						+ contentTabPos[2] - 10 - btnW, ItemList.getItemPos(
						"info", i + 4)
						+ contentTabPos[1]);
			}
		}
		// Focus starts on the second row.
		ItemList.setFocus("info", 1);
	}

	public static void initTabState() {

		// The status list is requested only while no ids are held; the list is rebuilt either way
		// from whatever is present.
		if (stateIds == null) {
			reqRoleStatusList();
			stateIsReq = true;
		}

		flushStateList();
	}

	public static void initTabTreasure() {

		BOX_W = contentTabPos[2];
		int suithight = BaseRes.getResHeight(2005, 0);

		int btnHeight = UtilAPI.getButtonHeight(8);

		BOX_H = suithight * 2 + 12;
		BOX1_H = contentTabPos[3] - FontH - btnHeight - BOX_H;

		int btnW = GAP_X * 2 + 40;
		int btnMoreW = GAP_X * 2 + 60;
		int btn_more_x = contentTabPos[0] + contentTabPos[2];
		int _y = contentTabPos[1] + FontH;

		treasure_chargeBtn = new short[] {
				(short) (btn_more_x - btnW - 5),
				(short) (_y + (BOX_H - btnHeight) / 2),
				(short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		_y += BOX_H + 1;

		treasure_moreItemBtn = new short[] { (short) (btn_more_x - btnMoreW),
				(short) _y, (short) btnMoreW,
				(short) UtilAPI.getButtonHeight(8) };

		treasure_shop = new short[] { (short) (contentTabPos[0] - 3),
				(short) (mainTabPos[1] + mainTabPos[3] + 3), (short) btnMoreW,
				(short) UtilAPI.getButtonHeight(8) };

		treasure_Expan = new short[] { (short) (btn_more_x - btnW - 5),
				(short) (boxBakPos[1] + 10), (short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		// The selection is read before the list is destroyed so it can be restored on the rebuilt
		// list.
		int selectIdx = ItemList.getSelectIdx("treasure");
		ItemList.destroy("treasure");

		ItemList.newItemList("treasure", new short[] { contentTabPos[0],
				(short) (btnHeight + _y + 1), (short) (contentTabPos[2] - 10),
				(short) BOX1_H });
		for (int i = 0; i < Depot.getIds().length; i++) {
			ItemList.addItem("treasure", 60);
		}
		treasure_mainidx = 2;
		// The old selection is restored only when isFirstUI is set, clamped to the last depot
		// entry.
		if (isFirstUI == true) {
			if (selectIdx > Depot.getIds().length - 1) {
				ItemList.setFocus("treasure", Depot.getIds().length - 1);
			} else {
				ItemList.setFocus("treasure", selectIdx);
			}
		}
	}	

	public static void initThingDrop(int dropThingType, long dropThingId, int dropAmount, long dropGeneralId ){
		RoleManager.dropThingType = dropThingType;
		RoleManager.dropThingId = dropThingId;
		RoleManager.dropAmount = dropAmount;
		RoleManager.dropGeneralId = dropGeneralId;
		String[][] replaceStrings = null;
		String title = null;
		int titleId = 0;
		// Type 0 means an item and its id is cast to int. Any other type is treated as equipment.
		if(dropThingType == 0){
			titleId = 1824;
			title = "re_提示丢弃道具";
			replaceStrings = (new String[][]{{"数量", "" + dropAmount}, {"道具", Item.getName((int) dropThingId)},});
		}else{
			titleId = 1825;
			title = "re_提示丢弃装备";
			replaceStrings = (new String[][]{{"装备", Equip.getName(dropThingId)},});
		}
		title = SentenceExtraction.getSentenceByTitle(titleId, title, replaceStrings);
		UtilAPI.initComBigTip(title, 0);
	}
	
	public static void initTabTrends() {
		String[] commandName = { "trendscheck1", "trendscheck2",
				"trendscheck3", "trendscheck4", "trendscheck5",
				"trendscheck6", "trendscheck7",};
		
		int btnHeight = UtilAPI.getButtonHeight(8);
		int btnWidth = GAP_X * 2 + 40;

		Command.destroy();
		CommandList.destroy();
		
		
		CommandList.newCmdGroup("trends");
		
		ItemList.destroy("trends");
		int into = ItemList.newItemList("trends", new short[] { contentTabPos[0], contentTabPos[1],
				contentTabPos[2], contentTabPos[3] });
				
		// Rows and buttons are added only when the list was newly created (result 0).
		if (into == 0) {
			for (int i = 0; i < 7; i++) {
				ItemList.addItem("trends", btnHeight + 6);

				Command.newCmd(commandName[i], 8, 2545,
						2545, "", btnWidth);
				
				
				// Buttons are right-aligned with a 10-pixel margin, at each row's y plus the list
				// top.
				CommandList.addGroupCmd("trends", commandName[i],
						contentTabPos[0] + contentTabPos[2] - 10 - btnWidth,
						ItemList.getItemPos("trends", i) + contentTabPos[1]);
			}
		}

	}
	
	
	
	
	public static void initTalent() {
		// Source 43 copies the city from CityManager. Source 42 keeps the city_sel already set.
		if (ISFROMWHERE == 43) {
			city_sel = CityManager.cityId;
			CityName = CityManager.cityName;
			CityOwer = CityManager.cityOwer;
		} else if (ISFROMWHERE == 42) {
		}
		CityManager.reqCityTraitInfo(city_sel,
				valneRen.data.City.getNames(city_sel));
		int butw = UtilAPI.getButtonWidth(40);
		int buth = UtilAPI.getButtonHeight(40);

		button_TalentlistAdd = new int[] { UIHandler.NewSUIMainBakPos[0],
				UIHandler.NewBtnY, butw, buth };
		button_TalentlistReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- butw, UIHandler.NewBtnY, butw, buth };
	}
	
    /** 
     * 初始化征税选择按钮
     */ 
    public static void initTaxChange() { 
    	TaxButtonW = UtilAPI.getButtonWidth(48);

        CommandList.destroy(TaxList, true); 
        CommandList.newCmdGroup(TaxList); 
        int size = resIds_TaxButtons.length; 
        int btnWidth = UtilAPI.getButtonWidth(48);
        int btnHeight = UtilAPI.getButtonHeight(48);
        // Two columns with three equal gaps and four rows with five gaps. For example, a width of
        // 200 and buttons 60 wide give hGap (200-120)/3 = 26.
        int hGap = (UIHandler.NewSUIMainBakPos[2] - btnWidth * 2)/ 3; 
        int vGap = (UIHandler.NewSUIMainBakPos[5] - btnHeight * 4)/ 5; 
        int xPos = UIHandler.NewSUIMainBakPos[0] + hGap;
        int yPos = UIHandler.NewSUIMainBakPos[4] + vGap;
        for (int i = 0; i < size; i++) {
        	
            String s = "helpCmd1" + i; 
            // Only the last two buttons carry a text label; the others show just their image.
            if (i == 7) {
                Command.newCmd(s, 48, resIds_TaxButtons[i], resIds_TaxButtons[i], "丞相", TaxButtonW);
            } else if (i == 6) {
                Command.newCmd(s, 48, resIds_TaxButtons[i], resIds_TaxButtons[i], "大都督", TaxButtonW);
            } else {
                Command.newCmd(s, 48, resIds_TaxButtons[i], resIds_TaxButtons[i], null, TaxButtonW);
            }
            CommandList.addGroupCmd(TaxList, s, xPos, yPos); 
            
            // 每行两个按钮
            if (i % 2 == 1) {
            	xPos = UIHandler.NewSUIMainBakPos[0] + hGap;
            	yPos = btnHeight + vGap + yPos;
            } else {
            	xPos += hGap + btnWidth;
            }
        } 
        
        
        valneRen.gameHD.comUI.CommandList.destroy("taxlistreturn", true);
		// The return button belongs to the gameHD command lists, not the list above.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("taxlistreturn") == 0) {
	        valneRen.gameHD.comUI.Command.newCmd("taxlistreturn0", 17, 2547, 2547);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("taxlistreturn", "taxlistreturn0", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
    } 
    
	public static void initTrends(){
	}
	
	public static void initTreasure() {
		if (treaStatus == 0) {
			UIHandler.isDrawAlph = true;
			initTreasureList();
		}
	}
	

	public static void initTreasureList(){
		String[] commandName = {"up", "page", "down", "return","refresh"};
		int h = BaseRes.getResHeight(1876, 0);
		
		SecondContPos = new short[] { (short) (UtilAPI.ComSecondUI_X +5), (short) (UtilAPI.ComSecondUI_CONTENT_Y+h+5),
				(short) (UtilAPI.ComSecondUI_W - 15), (short) (UtilAPI.ComSecondUI_CONTENT_H-h-10) }; 

		String[] TreaTabName = {
				SentenceExtraction.getSentenceByTitle(1395, "di_全部", null),
				SentenceExtraction.getSentenceByTitle(1651, "di_宝物", null),
				SentenceExtraction.getSentenceByTitle(1650, "di_加速", null),
				SentenceExtraction.getSentenceByTitle(1649, "di_生产", null),
				SentenceExtraction.getSentenceByTitle(660, "di_宝箱", null),
				SentenceExtraction.getSentenceByTitle(1809, "di_标题任务", null),
			};
		
		
		// 原来的选中项
		int currIndex = LablePanel.getSelectIdx("treasureList");
		LablePanel.destory("treasureList");
		ItemList.destroy("treasureList");
		
		LablePanel.newLablePanel( "treasureList", new short[] {(short) UtilAPI.ComSecondUI_X, 
				(short) UtilAPI.ComSecondUI_CONTENT_Y, (short) UtilAPI.ComSecondUI_W,
				(short) UtilAPI.ComSecondUI_CONTENT_H, });
		
		// The loop runs over TreaTabName but indexes TreaseTabs, so both arrays must keep the same
		// length (six).
		for (int i = 0; i < TreaTabName.length; i++)  
			LablePanel.addTab("treasureList", TreaseTabs[i], null); //宝箱类型
		
		Command.destroy();
		CommandList.destroy("treasureList", false);

		Command.newCmd(commandName[4], 8, 2574, 2574, "刷新", BW);
		Command.newCmd(commandName[3], 8, 2547,	2547, "", BW);

		if(CommandList.newCmdGroup("treasureList")==0){
			int x = UtilAPI.ComSecondUI_X + 5;
			int y = UtilAPI.ComSecondUI_CONTENT_Y+UtilAPI.ComSecondUI_CONTENT_H-5-BH;
			// Room for four buttons with three gaps. Refresh takes slot 0 and return takes slot 3.
			int gap = (UtilAPI.ComSecondUI_W-10 - BW * 4) / 3;
			
			CommandList.addGroupCmd("treasureList", commandName[4], x + 5, y);
			
			
			CommandList.addGroupCmd("treasureList", commandName[3], x + (gap + BW) * 3, y);
		}

		// 初始化道具列表
		ItemList.newItemList("treasureList", new short[] {							
				SecondContPos[0], SecondContPos[1], SecondContPos[2],
				(short) (SecondContPos[3] - 5 - 10 - BH)});
		
		// -1 matches no tab index.
		treasure_labelidx = -1;
		// After an open action the selected row is kept. Otherwise selection goes back to the
		// first row.
		if(!afterOpen) {
			trealist_mainidx = 0;
		}
		
		if(currIndex == -1) {
			LablePanel.setSelectIdx("treasureList", 0);
		} else {
			LablePanel.setSelectIdx("treasureList", currIndex);
		}

	}

	/**
	 * 初始化宝箱的弹出菜单
	 * 
	 * @param type
	 *            ： 0代表使用，1代表打开，2代表仅查看
	 */
	public static void initTreasurePop(int type) {
		// type must be 0, 1 or 2. Any other value leaves commandName null, and the height
		// computation below then throws a NullPointerException.
		statePopType = (byte) type;
		String[] commandName;
		short[] normalIds;
		short[] pressIds;
		if (statePopType == 0) {
			commandName = new String[] { "treasurelook", "treasureuse",
					"treasurereturn", };

			normalIds = new short[] { 2933, 2943, 2938, };
			pressIds = new short[] { 2933, 2943, 2938, };
		} else if (statePopType == 1) {
			commandName = new String[] { "treasurelook", "treasureopen",
					"treasurereturn", };

			normalIds = new short[] { 2933, 2957, 2938, };
			pressIds = new short[] { 2933, 2957, 2938, };
		} else if(statePopType == 2) {
			commandName = new String[] { "treasurelook", "treasurereturn", };

			normalIds = new short[] { 2933, 2938, };
			pressIds = new short[] { 2933, 2938, };
		} else {
			commandName = null;
			normalIds = null;
			pressIds = null;
		}

		/* 命令多出来的空隙 */
		int gap = 10;
		// 命令宽
		int btnWidth = GAP_X * 2 + 50;
		// 弹出菜单总高
		int btnHeight = commandName.length * (UtilAPI.getButtonHeight(7) + gap);
		
		// Old commands with these names are destroyed first so the new ones replace them.
		CommandList.destroy("treasurepop", true);
		for (int i = 0; i < commandName.length; i++) {
			Command.destroy(commandName[i]);
		}

		for (int i = 0; i < commandName.length; i++) {
			Command.newCmd(commandName[i], 7, normalIds[i], pressIds[i], "", btnWidth);
		}
		
		// 新建弹出命令的外框
		if (CommandList.newCmdList("treasurepop", (SCREEN_W - btnWidth) / 2,
				(SCREEN_H - btnHeight) / 2, btnWidth, btnHeight) == 0) {		
			for (int i = 0; i < commandName.length; i++) {
				CommandList.addCmd("treasurepop", commandName[i]);
			}
		}
	}
	
	static void initToEquiReturn(String look_str){
				
		int btnWidth = GAP_X * 8 + 40; 
		int rBtnWidth = GAP_X * 2 + 40;
		int btnHeight = UtilAPI.getButtonHeight(8);
		RoleManager.look_str = look_str;

		/* 返回 */
		button_Return = new int[] { UtilAPI.ComSecondUI_X
				+ UtilAPI.ComSecondUI_W - rBtnWidth - 5,
				UtilAPI.ComSecondUI_Y
				+ BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2
				+ UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9) 
				- BaseRes.getResHeight(2933, 0)
				- 6, rBtnWidth, btnHeight, 
				};
		
		/* 回到武将页 */
		button_ToGeneralTab = new int[] { UtilAPI.ComSecondUI_X
				+ 10 - 5,
				UtilAPI.ComSecondUI_Y
				+ BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2
				+ UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9) 
				- BaseRes.getResHeight(2933, 0)
				- 6, rBtnWidth * 2, btnHeight, 
				};
		
		Contro = 1;
		
		UIHandler.isDrawAlph = true;
		
		isExpeFromRole = false;
	}

	/**
	 * 查看道具的信息
	 * @param str
	 */
	 static void initlook(String str, boolean isthing) { 
		 
		isShowDrop = isthing;
		
		canClick = false;
		int smallBtnWidth = GAP_X * 2 + 40;
		int rBtnWidth = GAP_X * 2 + 40;
		/* 按钮区的 y 坐标 */
		int btnY = UtilAPI.ComSecondUI_Y
				+ BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2
				+ UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9) 
				- BaseRes.getResHeight(2933, 0)
				- 3;
		
		int clo = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2;
		
		int rBtnHeight = UtilAPI.getButtonHeight(8);
		look_str = str;

		/* 返回 */
		button_LookReturn = new int[] { UtilAPI.ComSecondUI_X
				+ UtilAPI.ComSecondUI_W - rBtnWidth - 5, btnY - 3,
				rBtnWidth, rBtnHeight, };
		
		// The x value centres the button within the panel. For example, X=10, W=220 and width 50
		// give (60+10+220-100)/2 = 95, so the button spans 95 to 145 around centre 120.
		button_Throw = new int[] { 
				((smallBtnWidth + UtilAPI.ComSecondUI_X)
				+ UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W
				- smallBtnWidth - smallBtnWidth) / 2, btnY - 3, smallBtnWidth, rBtnHeight };
		
		// With no selection the first row is used.
		int select = ItemList.getSelectIdx(isFirstUI ? "treasure" : "treasureList");
		if(select < 0) select = 0;
		
		// 取得道具是否可使用
		if(Item.getUseProp(isFirstUI ? (int)Depot.getIds()[select] : (int)treasure_IDS[select])==1) {
			canClick = true;
			button_LookUse = new int[] { UtilAPI.ComSecondUI_X + 5,
					btnY - 3, smallBtnWidth, rBtnHeight, };
		}
		
		// The use button is the default focus only when the item can be used and the UI is shown.
		if (canClick && isShow) {
			// 道具可使用，UI是否隐藏

				Look_MainIDx = 1;
				
		} else {
				Look_MainIDx = 0;
		}
		
		InfoPanel.destroy(Infopanel_Look);

		short[] rect = { (short) (UtilAPI.ComSecondUI_X+5), (short) clo,
				(short) (BaseUtil.getScreenW() - (10 + UtilAPI.ComSecondUI_X * 2)-10),
				(short) ((btnY - UtilAPI.ComSecondUI_Y)-10 - rBtnHeight-5),
				};
		InfoPanel.newInfoPanel(Infopanel_Look, rect);
		// The height is measured with a leading newline, and 35 is added for padding.
		int dh = UtilAPI.getStringInRectHeight(
				"\n" + look_str,
				BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2+5);
		InfoPanel.setSize(Infopanel_Look, rect[2], dh + 35);

	}
	
	public static void reqRoleRename(String str) {
		BaseIO.openDos("reqRoleRename");
        BaseIO.writeUTF("reqRoleRename", str);
		byte[] data = BaseIO.dos2DataArray("reqRoleRename");
		BaseIO.closeDos("reqRoleRename");
		PacketBuffer.addSendPacket((short) 4424, data);
	}
	public static void reqRoleRenameResult(String result) {
		UtilAPI.setIsTip(false);
		// Fields are read in order: result, tip, and then the new name only when the result is 0.
		// Reading the name on a failed result would run past the packet.
		RenameResult = BaseIO.readByte(result);
		String tip = BaseIO.readUTF(result);
		if (RenameResult == 0) {
			String roleName = BaseIO.readUTF(result);
			Role.setName(roleName);

			Fief.setName(0, SentenceExtraction.getSentenceByTitle(1817, "re_提示基地名",
					new String[][] { { "基地名", roleName }, }));
		}

		UtilAPI.initComTip(tip);
	}

	/**角色状态列表*/
	static void reqRoleStatusList() {
		// This request carries a single zero byte as its body.
		PacketBuffer.addSendPacket((short) 4416, new byte[]{0});
	}
	public static void reqRoleStatusListResult(String result) {

		//设置最新的角色状态列表
		flushRoleStatusList(result);
			
		//刷新状态列表
		flushStateList();

		stateIsReq = false;
	}
	
	
	public static void reqRoleStatusSet(int lab ,int highlightIds , int type) {
		BaseIO.openDos("reqRoleStatusSet");
		
		// lab is sent as an 8-byte long. highlightIds is cut to a short and type to a byte, so
		// values outside those ranges wrap.
		BaseIO.writeLong("reqRoleStatusSet", lab);
		BaseIO.writeShort("reqRoleStatusSet", (short)highlightIds);
		BaseIO.writeByte("reqRoleStatusSet", (byte)type);
		
		byte[] data = BaseIO.dos2DataArray("reqRoleStatusSet");
		
		BaseIO.closeDos("reqRoleStatusSet");
		
		PacketBuffer.addSendPacket((short) 4418, data);
	}
	
	public static void reqRoleStatusSetResult(String s) {
		// The result byte comes first, then the depot block, then the status list, all from the
		// same stream. This read order must match the server's packet layout.
		byte result = BaseIO.readByte(s);
		Depot.loadDepot(s);

		//重新刷新角色状态
		flushRoleStatusList(s);
		if(result == 0) {
			UtilAPI.setIsTip(false);
		} else if(result == 5){

			//网络超时
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null));

		} else {
			
			// Result codes not listed here, such as 3, give an empty tip.
			String tip = 
				result == 1 ? SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null) :
				result == 2 ? SentenceExtraction.getSentenceByTitle(1830, "di_提示开启条件不足", null) :
				result == 4 ? SentenceExtraction.getSentenceByTitle(1831, "di_提示开启失败", null) :
				result == 5 ? SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null) :
				result == -1 ? SentenceExtraction.getSentenceByTitle(1832, "di_提示没有指定效果", null) :
				result == -2 ? SentenceExtraction.getSentenceByTitle(1859, "di_提示拥有状态", null) : "";
			
			UtilAPI.initComTip(tip);
		}
	}
	
	public static void reqDepotSpaceUp() {
		
		PacketBuffer.addSendPacket((short) 4448, new byte[]{0});
	}
	public static void reqDepotSpaceUpResult(String result) {
		String tip = BaseIO.readUTF(result);
		
		Depot.loadDepot(result);
		
		UtilAPI.isTip = false;
		// Status 7 marks the panel shown after depot expansion.
		treaStatus = 7;
		initComPanel(tip, (short)3293, null, null, (short)8897, true);
	}
	
	/**
	 * Read-and-clear flag: a true value is reported to one caller only, and later calls return
	 * false until the flag is set again.
	 */
	public static boolean isEffectDisappear(){
		boolean ret = RoleManager.isEffectDisappear;
		if(RoleManager.isEffectDisappear){
			RoleManager.isEffectDisappear = false;
		}
		return ret;
	}
	
	
	/**
	 * 是否有宝箱扩容
	 * @return
	 */
	public static boolean isExistTreasureExpan(){
		// True only while status is 0.
		return status == 0;
	}
	
	public static boolean isInHD() {
		return isGameInHDMode;
	}

	/**
	 * The status byte is kept in dropThingStatus so reqThingDropResult knows which list to
	 * rebuild. 0 is the treasure list and any other value the equipment list.
	 */
	public static void reqThingDrop(int status, long cate, int id, long number) {
		dropThingStatus = status;
		BaseIO.openDos("reqUseItem");
		BaseIO.writeByte("reqUseItem", (byte) status);// 打开界面的类型
		BaseIO.writeLong("reqUseItem", cate);// 道具或装备类别
		BaseIO.writeInt("reqUseItem", id);
		BaseIO.writeLong("reqUseItem", number);// 数量
		byte[] data = BaseIO.dos2DataArray("reqUseItem");
		BaseIO.closeDos("reqUseItem");
		PacketBuffer.addSendPacket((short) 4355, data);
	}

	public static void reqThingDropResult(String result) {
		// Reads must follow the reply layout: a byte that is skipped, the tip text, then the depot
		// block.
		BaseIO.readByte(result);
		String short_info = BaseIO.readUTF(result);
		Depot.loadDepot(result);
		if (isGameInHDMode) {

			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(short_info, 1);
			if (HD_State == 0) {
				valneRen.gameHD.DepotManage.refreshBackground();
			}
		} else {
			if (dropThingStatus == 0) {

				if (!RoleManager.isFirstUI) {
					// The selection is read before the list is rebuilt, because the flush replaces
					// the list it comes from.
					itemIdx = ItemList
						.getSelectIdx("treasureList");
					RoleManager.flushTreasureList();
					RoleManager.initTreasureList();
				} else {
					RoleManager.initTabTreasure();
				}

			} else {
				RoleManager.flushEquiementList();
				RoleManager.initTabEquiement();
				if (RoleManager.isFirstUI1) {
					EquiementStatus = 6;
				} else {
					EquiementStatus = 0;
				}
			}
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(short_info, 1);
		}
	}
	public static void reqUseItem(int itemId,short itemLevel) {
		BaseIO.openDos("reqUseItem");
		BaseIO.writeShort("reqUseItem", (short) itemId);
		// The level field exists only for version 1430000 and later, so the packet length depends
		// on the client version. The id is sent as a 16-bit value.
		if(GameDef.getVersion() >= 1430000 ) BaseIO.writeShort("reqUseItem", itemLevel);		
		byte[] data = BaseIO.dos2DataArray("reqUseItem");
		BaseIO.closeDos("reqUseItem");
		PacketBuffer.addSendPacket((short) 4420, data);
	}
	public static void reqUseItemResult(String result) {

		UtilAPI.isTip = false;
		// The reply must be read as state, tip text, depot, coin, food. A role status block
		// follows only when UseItemStatus is 0.
		byte state = BaseIO.readByte(result);
		if (state == 0) {
			UtilAPI.setIsTip(false);
		} else if (state == -1) {
			UtilAPI.setIsTip(false);
		}
		String shortinfo = BaseIO.readUTF(result);
		Depot.loadDepot(result);
		Role.setCoin(BaseIO.readLong(result));
		Role.setFood(BaseIO.readLong(result));
		// UseItemStatus 0 is the treasure view and 1 shows a tip only. 2 and 3 also redraw the HD
		// depot background.
		if (UseItemStatus == 0) {
			flushRoleStatusList(result);
			if (!RoleManager.isFirstUI) {
				itemIdx = ItemList
					.getSelectIdx("treasureList");
				RoleManager.flushTreasureList();
			} else {
				RoleManager.initTabTreasure();
			}
			treaStatus = 2;
			isShow = false;
			RoleManager.initlook(shortinfo, false);
		} else if (UseItemStatus == 1) {
			UtilAPI.initComBigTip(shortinfo, 1);
		} else if (UseItemStatus == 2 || UseItemStatus == 3) {
			UtilAPI.initComBigTip(shortinfo, 1);
			valneRen.gameHD.DepotManage.refreshBackground();
		}

	}


	public static int run() {
		int returnCode = -1;

		// An open tip takes every frame before any panel runs, except while EquiementStatus is 8.
		if ((UtilAPI.isTip) && (EquiementStatus != 8)) {
			int stipReturn = UtilAPI.runComTip();
			if (stipReturn >= 0) {
				UtilAPI.isTip = false;
				// After the tip following a successful rename closes, control returns to the main
				// menu (first UI) or to the treasure list.
				if (status == 8 && treaStatus == 11 && RenameResult == 0) {
					if (isFirstUI) {
						status = 0;
						treaStatus = -1;
					} else {
						treaStatus = 0;
					}
				}
			}
		} else {
			// Each sub-panel returns 0 to close, which sends control back to the main menu.
			// returnCode leaves -1 only through runMainMenu or Expedition.run.
			if (status == 0) {
				returnCode = runMainMenu();

			} else if (status == 2) {
			
				if (runInfo() == 0) {
					status = 0;
				}
			} else if (status == 4) {
				
				if (runTrends() == 0) {
					status = 0;
				}
			} else if (status == 6) {
				
				if (runState() == 0) {
					status = 0;
				}
			} else if (status == 8) {
				
				if (runTreasure() == 0) {
					status = 0;
				}
			} else if (status == 10) {
				if (runEquiement() == 0) {
					initTabEquiement();
					status = 0;
				}
			} else if (status == 12) {

				returnCode = Expedition.run();
			}
		}

		return returnCode;
	}


	public static int runCityDetail() {
		int result = -1;
		// 城市面板
		if (prostatus == 6) {
			result = runCityPanel();
		}
		// 城市公告面板
		else if (prostatus == 7) {
			result = runCitySay();
		}
		// 查阅城池
		else if (prostatus == 29) {
			if ((runExamCity() == 0)) {
				if (CityManager.ManageStatus == 93) {
					result = 0;
				}
				result = 0;

			}
		}
		// 开除镇守
		else if (prostatus == 30) {
			result = runExpelFiel();
		}
		// 官职
		else if (prostatus == 31) {
			if (CityManager.runDretination() == 0) {
				prostatus = 29;
			}
		}
		// 刷新城市城镇列表
		else if (prostatus == 34) {
			// The refresh request goes out only once the pending tip reports 0. Until then its
			// result is passed straight to the caller.
			result = UtilAPI.runComTip();
			if (result != 0) {
				return result;
			}
			UtilAPI.initComConnectTip(
					//联网刷新中
					SentenceExtraction.getSentenceByTitle(
							102, "di_\u8054\u7f51\u5237\u65b0\u4e2d",
							null));
			CityManager.reqCityFiefList(city_sel, CityName, 1);
			result = -1;
		}
		else if (prostatus == 32) {
			result = FiefManager.runProp();
			// A result of 1 from runProp is turned into -1 so the caller keeps this screen.
			if (result == 1) {
				result = -1;
			}
			return result;
		}
		else if (prostatus == 40) {
			runTalent();
		} else if (prostatus == 50) {
			long curTax = CountryPanel.handleNumberAdjust();
			if (CityManager.ManageStatus == 97) {
				// -100 means cancel and 0 or more is the new tax rate. Under ManageStatus 97 both
				// outcomes return to the city main menu.
				if (curTax == -100) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else if (curTax >= 0) {

					// 提交税率调整
					UtilAPI.initComConnectTip(
							SentenceExtraction.getSentenceByTitle(
									1858,
									"di_\u63d0\u793a\u7a0e\u7387\u8c03\u6574",
									null));
					CityManager.reqCityResetTax(CityManager.cityId,
							CityManager.cityName, (int) curTax);
					CityManager.status = CityManager.STATUS_MAINMENU;
				}
			} else {
				if (curTax == -100) {
					prostatus = 20;
				} else if (curTax >= 0) {
					CityManager.reqCityResetTax(city_sel, valneRen.data.City
							.getNames(city_sel), (int) curTax);
					// Outside manage mode the panel closes after a submit only when RateFlag is
					// set.
					if (RateFlag) {
						prostatus = 20;
					}
				}
			}
		}
		// 城防守备
		else if (prostatus == 60) {
			runGarriManage();
		} else if (prostatus == 61) {
			int announceResult = CityManager.runInfoAnnounce();
			// 0 cancels and 1 confirms. A modify request goes out only when the text differs from
			// the stored notice.
			if (announceResult == 0) {
				if (CityManager.ManageStatus == 95) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else {
					prostatus = 20;
				}
			} else if (announceResult == 1) {
				if (!CityManager.announce.equals(valneRen.data.City
						.getNotices(CityManager.cityId))) {
					CityManager.reqModifyNotice(CityManager.cityId, null,
							CityManager.announce);
					UtilAPI.initComConnectTip(
							//标题修改公告
							SentenceExtraction.getSentenceByTitle(
									1788,
									"di_\u6807\u9898\u4fee\u6539\u516c\u544a", null));
				}
				if (CityManager.ManageStatus == 95) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else {
					prostatus = 20;
				}
			}
		}
		// 城防守备
		else if (prostatus == 23) {
			runGarrisonUp();
		}
		// 税率调整
		else if (prostatus == 70) {
			runTaxChange();
		}
		// 下野
		else if (prostatus == 80) {
			runHomeDown();
		}
		// 开除守备
		else if (prostatus == 53) {
			runExpelUp();
		}
		// 返回到世界地图
		else if (prostatus == 21) {
			CityManager.setCurCity(city_sel);
			PageMain.setStatus(10);
		}
		// 出征
		else if (prostatus == 24) {
			int status = FiefManager.runComListChoose();
			if (status == 0) {
				return 0;
			}
			if (status == 1) {
				// 采邑集合
				prostatus = 2;
				Expedition.initExped(null, 5, city_sel, CityName);
			}
		} else if (prostatus == 2) {
			int exposelect = Expedition.runExped();
			if (exposelect == 0 || exposelect == -100) {
				return 0;
			}
		}
		// 镇守集合
		else if (prostatus == 63) {
			int status = FiefManager.runComListChoose();
			// 1 starts an expedition with the one garrison general at index sel. 0 goes back to
			// garrison management, and other values are passed up.
			if (status == 1) {
				prostatus = 64;
				long[] generlas = {FiefManager.garrisonGenerals[sel]};
				Expedition.fiefIdx = Fief.getIdx((int) FiefManager
					.Fief_IDs[FiefManager.ItemListIDx]);
				Expedition.initExped(generlas, 8, FiefManager.Fief_IDs[FiefManager.ItemListIDx], Fief.getName(Expedition.fiefIdx));
			} else if (status != 0) {
				return status;
			} else {
				prostatus = 60;
			}
		}
		// 返回到首个面板
		else if (prostatus == 22) {
			CityManager.run();
		} 
		
		else if (prostatus == 64) {
			result = Expedition.runExped();
			// -100 from the expedition is reported to the caller as 0.
			if (result == -100) {
				return 0;
			}
			return result;
		}
		return result;
	}


	public static int runCityPanel() {
		int selcode = 0;
		int returnCode = -1;

		if (UIHandler.runNewSUIReturn() != 0) {

			// The owned-city count can change while the panel is open, so the panel is rebuilt
			// before OWERCITY_IDS is indexed with the old paging.
			if (totalUseLength != valneRen.data.City.getCurOwnerIds().length) {
				initCityPanel();
			}
			sel = ItemList.getSelectIdx("citylist");
			// 获取列表
			long city_id = OWERCITY_IDS[curPage * everyLength + sel];
			CityName = valneRen.data.City.getNames(city_id);
			CityOwer = valneRen.data.City.getCityOwners(city_id);
			city_sel = city_id;
			int touchCode = UtilAPI.runButtonSelect();
			int movekey = 0;
			if (touchCode == 0) {
				if (BaseInput.isPointerAction(1, button_CitylistReturn[0],
						button_CitylistReturn[1], button_CitylistReturn[2],
						button_CitylistReturn[3])) {
					// CityList_Idx selects the focused control: 0 list, 1 previous page, 2 page
					// input, 3 next page, 4 return. Keys 1 and 2 step it within 0..4.
					CityList_Idx = 4;
					UtilAPI.initButtonSelect(button_CitylistReturn[0],
							button_CitylistReturn[1],
							button_CitylistReturn[2],
							button_CitylistReturn[3]);
					return returnCode;

				} else if (BaseInput.isPointerAction(1, but_CityUpPage[0],
						but_CityUpPage[1], but_CityUpPage[2],
						but_CityUpPage[3])) {
					CityList_Idx = 1;
					UtilAPI.initButtonSelect(but_CityUpPage[0],
							but_CityUpPage[1], but_CityUpPage[2],
							but_CityUpPage[3]);
					return returnCode;
				} else if (BaseInput.isPointerAction(1,
						but_CityDownPage[0],
						but_CityDownPage[1], but_CityDownPage[2],
						but_CityDownPage[3])) {
					CityList_Idx = 3;
					UtilAPI.initButtonSelect(
							but_CityDownPage[0],
							but_CityDownPage[1], but_CityDownPage[2],
							but_CityDownPage[3]);
					return returnCode;
				} else if (BaseInput.isPointerAction(1,
						but_CityPageIdx[0], but_CityPageIdx[1],
						but_CityPageIdx[2], but_CityPageIdx[3])) {
					CityList_Idx = 2;
					UtilAPI.initButtonSelect(but_CityPageIdx[0],
							but_CityPageIdx[1], but_CityPageIdx[2],
							but_CityPageIdx[3]);
					return returnCode;
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					CityList_Idx = 4;
					UtilAPI.initButtonSelect();
					return returnCode;
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					CityList_Idx = 1;
					UtilAPI.initButtonSelect();
					return returnCode;
				} else if (CityList_Idx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (CityList_Idx >= 1) {
							CityList_Idx--;
						}
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						movekey = 1;

					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (CityList_Idx < 4) {
							CityList_Idx++;
						}
					}
					BaseInput.clearKeyEvent();
				}
				// The list gets size 3 while it has focus (CityList_Idx 0) and 2 otherwise.
				short szie = 2;
				if (CityList_Idx == 0) {
					szie = 3;
				}
				ItemListIDx = ItemList.runItemList("citylist",
						szie);
				if (ItemList.getItemNum("citylist") != 0) {

					// Values of 10000 and above carry a chosen row plus 10000. 10002 selects row
					// 2, moves focus back to the list and acts as a confirm.
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						CityList_Idx = 0;

						movekey = 1;
					} else if (ItemListIDx == ItemList
						.getItemNum("citylist")) {
						ItemListIDx = ItemList
							.getItemNum("citylist") - 1;
						if (ItemListIDx == ItemList
							.getItemNum("citylist") - 1) {
							CityList_Idx = 1;
						}
					} else if (ItemListIDx <= -100) {

						ItemListIDx = -ItemListIDx - 100;

						CityList_Idx = 0;
					}
				} else {
					if (ItemListIDx == 0) {
						CityList_Idx = 1;
					}
				}

			}
			String pageStr = BaseInput.getText("compage");
			// Typed page text is used only if it is digits, a page count exists and it differs
			// from the current 1-based page. Accepted values run 1..maxPage and are stored
			// 0-based, so "3" shows page index 2.
			if (pageStr.equals("") == false && BaseUtil.isDigital(pageStr)
				&& maxPage != 0 && pageStr.equals("" + (curPage + 1)) == false) {
				int pagei = BaseUtil.intValue(pageStr);
				if (pagei >= 1 && pagei <= maxPage) {
					pagei -= 1;
					setPage(pagei);
					BaseInput.clearText("compage");
				}

			}
			// The focused control acts only on the confirm key or a touch result of 2. Other
			// frames return -1 and the panel stays open.
			if (!(movekey == 0 && touchCode != 2)) {
				if (CityList_Idx == 4) {
					BaseInput.clearState();
					return 0;
				} else if (CityList_Idx == 0) {
					selcode = valneRen.data.City.isDetailLoaded(city_id);

					// 0 means the city detail is already loaded and the city view opens at once. 1
					// sends a request and shows a waiting tip instead.
					if (selcode == 0) {
						prostatus = 22;
						CityManager.setCurCity(city_id);
						CityManager.init();
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(10);
						CityManager.setMainMenuPanel(4);
					} else if (selcode == 1) {

						PageMain.setTempStatus(PageMain.getStatus());
						CityManager.setReqCityInfoType(2);
						CityManager.reqCityInfo(0,
								city_id, null);
						UtilAPI.initComConnectTip(
								//联网城池数据
								SentenceExtraction.getSentenceByTitle(
										188,
										"di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
					}

				} else if (CityList_Idx == 1) {
					if (curPage + 1 > 1) {
						curPage--;
					}
					setPage(curPage);

				} else if (CityList_Idx == 2) {
					BaseInput.showText(
						"compage",
							//标题输入页码
							SentenceExtraction.getSentenceByTitle(
									115,
									"di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
							(curPage + 1) + "", 0, 1, 5, 1, false);

				} else if (CityList_Idx == 3) {
					if (curPage < maxPage - 1) {
						curPage++;
					}
					setPage(curPage);
				}
			}
		} else {
			returnCode = 0;
		}
		return returnCode;
	}

	public static int runCitySay() {
		boolean isClear = false;
		int returnCode = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			int touchCode = UtilAPI.runButtonSelect();
			if (touchCode == 0) {
				if (BaseInput.isPointerAction(1, button_LookReturn[0],
						button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3])) {

					Look_MainIDx = 0;
					UtilAPI.initButtonSelect(button_LookReturn[0],
							button_LookReturn[1], button_LookReturn[2],
							button_LookReturn[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect();
				}
				isClear = BaseInput.isSingleKeyPressed(65536);
				InfoPanel.run(Infopanel_CitySay, 3);
			}
			// Returns 0 only when confirm (key or touch) happens while the return control is
			// focused. Otherwise it returns -1 and stays open.
			if ((!isClear && touchCode != 2) || Look_MainIDx != 0) {
				returnCode = -1;
			}
		}

		return returnCode;
	}


	public static int runComPanel() {
		boolean movekey = false;
		int returnCode = -1;
		if (UIHandler.runNewSUIReturn() != 0) {
			int touchCode = UtilAPI.runButtonSelect();
			if (touchCode == 0) {
				if (BaseInput.isPointerAction(1, buttonCancle[0],
						buttonCancle[1], buttonCancle[2], buttonCancle[3])) {
					ComPanelIdx = 0;
					UtilAPI.initButtonSelect(buttonCancle[0],
							buttonCancle[1], buttonCancle[2], buttonCancle[3]);
				} else if (BaseInput.isPointerAction(1, buttonSure[0],
						buttonSure[1], buttonSure[2], buttonSure[3])) {
					ComPanelIdx = 1;
					UtilAPI.initButtonSelect(buttonSure[0],
						buttonSure[1], buttonSure[2], buttonSure[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					ComPanelIdx = 0;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					ComPanelIdx = 1;
					UtilAPI.initButtonSelect();
				} else {
					// Keys 1 and 2 both toggle between the two buttons, since only two exist.
					if (BaseInput.isSingleKeyPressed(1)) {
						if (ComPanelIdx == 0) {
							ComPanelIdx = 1;
						} else if (ComPanelIdx == 1) {
							ComPanelIdx = 0;
						}
						BaseInput.clearState();
					}
					if (BaseInput.isSingleKeyPressed(2)) {
						if (ComPanelIdx == 0) {
							ComPanelIdx = 1;
						} else if (ComPanelIdx == 1) {
							ComPanelIdx = 0;
						}
						BaseInput.clearState();
					}
					if (BaseInput.isSingleKeyPressed(65536)) {
						movekey = true;
						BaseInput.clearState();
					}
				}
			}
			// Returns 0 for cancel, 1 for confirm and -1 while nothing is chosen. A 0 from
			// runNewSUIReturn also yields 0.
			if (movekey || touchCode == 2) {
				if (ComPanelIdx == 0) {
					return 0;
				} else if (ComPanelIdx == 1) {
					return 1;
				}
			}
		} else {
			returnCode = 0;
		}
		return returnCode;
	}

	// A trailing "2" is stripped; results ending in "1", "3", "4" or "5" are kept whole and also stored as the response.
	static String runCommandlist(String str)
	{
		String rtnStr;
		// Cleared first so that a result ending in "2", or one mapped to "no", leaves no old
		// response behind.
		Command_Response = "";
	  			rtnStr= CommandList.run(str,3);
	       if(rtnStr.endsWith("2"))
	       {
	           rtnStr = rtnStr.substring(0,rtnStr.length() - 1);
	       }
	       else if(rtnStr.endsWith("1"))
	       {
	           Command_Response = rtnStr;
	       }
	       else if(rtnStr.endsWith("3"))
	       {
	           Command_Response = rtnStr;
	       }
		       else if( rtnStr.endsWith("4"))
		       {
		           Command_Response = rtnStr;
		       }
			       else if( rtnStr.endsWith("5") )
			       {
			            Command_Response = rtnStr;
			       }
			       else
			       {
			    	   // A result with none of the listed endings is reported as "no".
			    	   rtnStr = "no";
			       }
	   
		return rtnStr;
	}
	/**
	 * Runs the build list with its return button. fromBuild picks the next trendsstatus: 0 and 2
	 * give 14, 6 gives 16, 8 gives 18, 10 gives 24 and 12 gives 26. For 4, 28 is used only when
	 * the fief has a college whose build status is not 2, and 14 otherwise.
	 */
	public static int runCommon(int fromBuild )
	{
		boolean isCallBack = false;
			int touch = UtilAPI.runButtonSelect();
			if( touch == 0 )
	    	{
	    		// The return button and key 262144 both move the focus to return, and the press is
	    		// handled on a later frame when touch becomes 2.
	    		if(BaseInput.isPointerAction(1, button_CommonlistReturn[0], button_CommonlistReturn[1],
	    	            button_CommonlistReturn[2], button_CommonlistReturn[3]))
	    	    {
	    			TrendsList_Idx = 1;
	    			UtilAPI.initButtonSelect(button_CommonlistReturn[0], button_CommonlistReturn[1],
	    	                button_CommonlistReturn[2], button_CommonlistReturn[3]);
	    	    }
	    		else if(BaseInput.isSingleKeyPressed(262144))
	            {
	    			TrendsList_Idx = 1;
	                UtilAPI.initButtonSelect();
	            }
	    	    
	    	    
	    	    // TrendsList_Idx 0 puts the focus in the list and 1 on the return button; keys 1
	    	    // and 2 toggle between them, and key 65536 confirms.
	    	    if( TrendsList_Idx != 0 )
	       		{
	    	    if(BaseInput.isSingleKeyPressed(1))
	            {
	    	    	if( TrendsList_Idx == 1 )
	    	    	{
	    	    		TrendsList_Idx = 0;
	    	    		
	    	    		BaseInput.clearState();
	    	    	}
	    	    	else if( TrendsList_Idx == 0 )
	    	    	{
	    	    		TrendsList_Idx = 1;
	    	    		
	    	    		BaseInput.clearState();
	    	    	}
	            }
	    	    else if(BaseInput.isSingleKeyPressed(65536)) 
	            {
	                BaseInput.clearState();
	                isCallBack = true;
	            }
	    	    else if(BaseInput.isSingleKeyPressed(2)) 
	            {
	                if( TrendsList_Idx == 0 )
	                {
	                    TrendsList_Idx = 1;
	                }
	                else if( TrendsList_Idx == 1 )
	                {
	                	TrendsList_Idx = 0;
	                }
	                BaseInput.clearState();
	            }
	       		}
	    	    
	    	    ItemListIDx = ItemList.runItemList(BulidList, 3);
	        	
	    	    selList = ItemList.getSelectIdx( BulidList );
	    	    if(ItemList.getItemNum(BulidList) != 0)
	    	    {
	    	    	// Codes of 10000 and up mean a row was confirmed, with the row index added to
	    	    	// 10000; 10004 confirms row 4 and acts as a confirm press.
	    	    	if( ItemListIDx >= 10000 )
	                {
	                   
	    	    		ItemListIDx = ItemListIDx - 10000;
	                   
	                    TrendsList_Idx = 0;
	                    isCallBack = true;
	                   
	                }
	                else if(ItemListIDx == (ItemList.getItemNum(BulidList))) //下翻
	                {
	           
	                	ItemListIDx = (ItemList.getItemNum(BulidList) - 1);
	                	if( ItemListIDx == (ItemList.getItemNum(BulidList) - 1)  )
	                	{
	                		TrendsList_Idx = 1;
	                	}
	                	
	                    
	                   
	                }
	                else if(ItemListIDx == (-1))
	                {
	                	ItemListIDx = 0;
	                	
	                	
	                }
	                else if(ItemListIDx <= -100)
	                {
	                	// Codes of -100 or less carry a row index as -(index + 100), so -103
	                	// restores row 3 and moves focus back to the list.
	                	ItemListIDx = (-ItemListIDx)-100;
	                	
	                  
	                    TrendsList_Idx = 0;
	                }
	    	    }
	           else
	           {
	        	   // An empty list has no row to focus, so focus is forced onto the return button.
	        	   if( TrendsList_Idx == 0 )
	            	{
	            		TrendsList_Idx = 1;
	                   
	            	}
	           }
	                
	    	}
			
			
	   if(isCallBack || touch == 2)
		 {
			// TrendsList_Idx 1 means the return button, so 0 goes back to the caller; a row choice
			// instead switches trendsstatus and still returns -1.
			if( TrendsList_Idx == 1 )
			{
				BaseInput.clearState();
				return 0;
			}
			else if( TrendsList_Idx == 0 )
			{
				if( fromBuild == 0 )
				{
					trendsstatus = 14;
				}
				else if(  fromBuild == 2 )
				{
					trendsstatus = 14;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 6 )
				{
					trendsstatus = 16;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 8 )
				{
					trendsstatus = 18;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 10 )
				{
					trendsstatus = 24;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 12 )
				{
					trendsstatus = 26;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 4 )
				{
					// Fief_IDs must line up with the rows of the build list, because the selected
					// row indexes it directly.
					if( Fief.getCollege(Fief.getIdx(Fief_IDs[selList])) != -1)
					{
						
						if(Fief.getBuildStatus(Fief.getIdx(Fief_IDs[selList]), 
								Fief.getBuildIdx(Fief.getCollege(Fief.getIdx(Fief_IDs[selList])))) != 2) //未建设
						{
							trendsstatus = 28;
							FiefManager.setCurFiefId(Fief_IDs[selList]);
							FiefManager.buildIdx = Fief.getBuildIdx(Fief.getCollege(Fief.getIdx(Fief_IDs[selList])));
							FiefManager.buildstatus = 3;
							FiefManager.HouseType = 3;
							FiefManager.initSchool();
						}
						else
						{
							trendsstatus = 14;
							FiefManager.initComListChoose(0 ,0 );
						}
					}
					else
					{
						trendsstatus = 14;
						FiefManager.initComListChoose(0 ,0 );
					}
				}
			}
		 }
		return -1;
	}
	
	/**
	 * Dispatches one frame to the handler of the current EquiementStatus. The default is -1, and
	 * an hourglass is drawn while a point request is pending.
	 */
	public static int runEquiement() 
	{

		int runStatus = -1;
		int status_equ = -1;
		if (EquiementStatus == 0) {
			status_equ = runEquiementList();
			return status_equ;
		} else if (EquiementStatus == 1) {
			status_equ = GeneralManage.runEquip();
			if( status_equ == 0 )
			{
				return 0;
			}
			else if( status_equ == -1 )
			{
				return -1;
			}
		}
		else if( EquiementStatus == 3 )
		{
			return runEquiementContro();
		}
		else if( EquiementStatus == 4 )
		{
			status_equ = FiefManager.runComListChoose();
			if( status_equ == 1 )
			{
				
				
					// The chooser index addresses FiefManager.General_IDs, so the two must have
					// been filled together by initComListChoose.
					int GeneralIDx = FiefManager.getComListSelIdx();
					long GeneralID = FiefManager.General_IDs[GeneralIDx];
					
					GeneralSel_idx = General.getIdx(0, GeneralID);
						int generalStatus = General.getStatus(0, GeneralSel_idx);
						// Only a general in status 0 can take equipment; every other status shows
						// a tip and leaves the chooser open, with -1 returned below.
						if( generalStatus == 0 )
						{
							

							
							
							GeneralManage.statusReqReturn = 1;
							if( isGameInHDMode )
							{
								if(HD_State == 0)
								{
									long EquipID = DepotManage.getCurActionEquipID();
									GeneralManage.statusReqReturn = 1;
						
									UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
											"di_提示装备中", null));
								
									// The last argument 0 marks the equip request here, while the
									// removal requests in runEquiementContro pass 1.
									GeneralManage.reqGeneralEquipCtrl(GeneralID, EquipID, 0);
								}
							}
							else
							{
								if( isFirstUI1 )
								{
									if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
									{
										GeneralManage.statusReqReturn = 1;
						
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)], 0);
									}
									else
									{
										int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
										GeneralManage.statusReqReturn = 1;
				
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, Equip.getDepotEquip()[selIdx], 0);
								
									}
								}
								else
								{
									if(EquipSel < equiement_IDS.length)
									{
										GeneralManage.statusReqReturn = 1;
						
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, equiement_IDS[EquipSel], 0);
									}
									else
									{
										int selIdx = EquipSel - equiement_IDS.length;
										GeneralManage.statusReqReturn = 1;
				
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, equiementED_IDS[selIdx], 0);
								
									}

								}
							}
							return 0;
						}
						else if( generalStatus == 3 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1837, "di_提示俘将装备", null), 1);
						}
						else if( generalStatus == 6 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1838, "di_提示作战不装备", null), 1);
						}
						else if( generalStatus == 5 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1839, "di_提示修炼不装备", null), 1);
						}
						else if( generalStatus == 1 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1840, "di_提示出征不装备", null), 1);
						}
						else if( generalStatus == 2 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1841, "di_提示防守中不装备", null), 1);
						}
						else
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1842, "di_提示在忙不装备", null), 1);
						}
					if(isGameInHDMode && HD_State == 0)
					{
						DepotManage.equipActionCallBack();
					}
					
				
			}
			else
			{
				if(isGameInHDMode && status_equ == 0 && HD_State == 0)
				{
					DepotManage.equipActionCallBack();
				}
				return status_equ;
			}
		}
		else if( EquiementStatus == 6 )
		{
			return runToEquiReturn();
		}
		else if( EquiementStatus == 7 )
		{
			status_equ = GeneralManage.run();
			return status_equ;
		}
		else if( EquiementStatus == 8 )
		{
			status_equ = UtilAPI.runComTip();
			return status_equ;
		}
		else if( EquiementStatus == 9 )
		{
			status_equ = UtilAPI.runComTip();
			if( status_equ == 0 )
			{
				// Once the tip is closed the screen falls back to the equipment list.
				EquiementStatus = 0;
			}
		}
		else if( EquiementStatus == 10 )
		{
			return runThingDrop();
		}
		else if( EquiementStatus == 12 )
		{
			return Recharge.run();
		}
		
		
		if( isReqPoint )
		{
			UtilAPI.showHourGlass();
		}
		return runStatus;
	}
	
	
	
	/**
	 * Runs the action menu for one selected item; it returns 0 only when return is chosen in the
	 * isFirstUI1 layout, and -1 otherwise.
	 */
	static int runEquiementContro() {
		int runStatus = -1;
		// Cleared on every frame of this menu, so the hourglass from an earlier request is not
		// shown here.
		isReqPoint = false;
		int touch = UtilAPI.runButtonSelect();
		boolean isStrong = false;
		// Input is read only while no button press is still running; touch 0 means idle.
		if( touch == 0 )
    	{
    		if(BaseInput.isPointerAction(1, button_Equiement[0], button_Equiement[1],
    	            button_Equiement[2], button_Equiement[3]))
    	    {
    			Contro = 0;
    			UtilAPI.initButtonSelect(button_Equiement[0], button_Equiement[1],
    	                button_Equiement[2], button_Equiement[3]);
    	    }
    		else if(BaseInput.isSingleKeyPressed(131072))
            {
    			Contro = 0;
                UtilAPI.initButtonSelect();
            }
    		
    		if(BaseInput.isPointerAction(1, button_Increa[0], button_Increa[1],
    	            button_Increa[2], button_Increa[3]))
    	    {
    			Contro = 1;
    			UtilAPI.initButtonSelect(button_Increa[0], button_Increa[1],
    	                button_Increa[2], button_Increa[3]);
    	    }
    		
    		
    		if(BaseInput.isPointerAction(1, button_ControReturn[0], button_ControReturn[1],
    	            button_ControReturn[2], button_ControReturn[3]))
    	    {
    			Contro = 2;
    			UtilAPI.initButtonSelect(button_ControReturn[0], button_ControReturn[1],
    	                button_ControReturn[2], button_ControReturn[3]);
    	    }
    		else if(BaseInput.isSingleKeyPressed(262144))
            {
    			Contro = 2;
                UtilAPI.initButtonSelect();
            }
    		
    		
    		
    		if(BaseInput.isPointerAction(1, button_ThrowEqui[0], button_ThrowEqui[1],
    	            button_ThrowEqui[2], button_ThrowEqui[3]))
    	    {
    			Contro = 3;
    			UtilAPI.initButtonSelect();
    	    }
    		
    		if(BaseInput.isSingleKeyPressed(65536)) 
            {
                BaseInput.clearState();
                isStrong = true;
            }
    	    
    		
    		// With isEquiment the focus cycle skips 3, the throw option: key 1 steps 0 to 2, 2 to
    		// 1 and 1 to 0. Otherwise it steps 0 to 2, 2 to 3, 3 to 1 and 1 to 0.
    		if(BaseInput.isSingleKeyPressed(1)) 
            {
    			if(isEquiment)
    			{
    				if( Contro == 0 )
        			{
        				Contro = 2;
        			}
        			else if( Contro == 1 )
        			{
        				Contro = 0;
        			}
        			else if( Contro == 2 )
        			{
        				Contro = 1;
        			}
    			}
    			else
    			{
    				if( Contro == 0 )
        			{
        				Contro = 2;
        			}
        			else if( Contro == 1 )
        			{
        				Contro = 0;
        			}
    				else if( Contro == 2 )
        			{
        				Contro = 3;
        			}
    				else if( Contro == 3 )
        			{
        				Contro = 1;
        			}
    			}
    			
                BaseInput.clearState();
            }
    	    
    		
    		
    		// Key 2 runs the reverse cycle: 0 to 1 to 2 to 0 with isEquiment, otherwise 0 to 1 to
    		// 3 to 2 to 0.
    		if(BaseInput.isSingleKeyPressed(2)) 
            {
    			if(isEquiment)
    			{
    				if( Contro == 0 )
        			{
        				Contro =  1;
        			}
        			else if( Contro == 1 )
        			{
        				Contro =  2;
        			}
        			else if( Contro == 2 )
        			{
        				Contro = 0;
        			}
    			}
    			else
    			{
    				if( Contro == 0 )
        			{
        				Contro =  1;
        			}
        			else if( Contro == 1 )
        			{
        				Contro =  3;
        			}
    				else if( Contro == 3 )
        			{
        				Contro =  2;
        			}
        			else if( Contro == 2 )
        			{
        				Contro = 0;
        			}
    			}
                BaseInput.clearState();
            }
    	    
    	}
		
		// Contro 0 is equip or remove, 1 is strengthen, 2 is return and 3 is throw away. A confirm
		// key or a finished button press (touch 2) acts on the current focus.
		if( isStrong || touch == 2 )
		{
			// In the isFirstUI1 layout, return hands control back to the caller; otherwise it goes
			// back to the equipment list.
			if( Contro == 2 )
			{
				if( isFirstUI1 )
				{
					return 0;
				}
				
				
				EquiementStatus = 0;
			}
			else if( Contro == 1 )
			{
				EquiementStatus = 1;
				
				if( isFirstUI1 )
				{
					// The selection index covers one combined list with depot equipment first and
					// loaded equipment after it; with 5 depot items, index 7 picks loaded item 2.
					if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
					{
						SetEquimentGeneral(0);
						GeneralManage.initEquip( Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)], -1, -1, 2 );
					}
					else
					{
						int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
						SetEquimentGeneral(1);
						GeneralManage.initEquip( Equip.getLoadedEquip()[selIdx], -1, Equip.getEquipGeneralId(Equip.getLoadedEquip()[selIdx]), 2 );
					}
				}
				else
				{
					if(EquipSel < equiement_IDS.length)
					{
						SetEquimentGeneral(0);
						GeneralManage.initEquip( equiement_IDS[EquipSel], -1, -1, 2 );
					}
					else
					{
						int selIdx = EquipSel - equiement_IDS.length;
						long GeneralID = Equip.getEquipGeneralId(equiementED_IDS[selIdx]);
						SetEquimentGeneral(1);
						GeneralManage.initEquip( equiementED_IDS[selIdx], -1, Equip.getEquipGeneralId(equiementED_IDS[selIdx]), 2 );
					}
				}
				// Strengthening always opens the equipment view with the strengthen mode and its
				// label selected.
				GeneralManage.setStronger( 1 );
				GeneralManage.setEquipStrLabelIdx( 1 );	
			}
			else if( Contro == 0 )
			{
				// A depot item opens the general chooser in status 4. A loaded item is removed
				// from its current general at once, using mode 1.
				if( isFirstUI1 )
				{
					if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
					{
						EquiementStatus = 4;
						FiefManager.initComListChoose(1 ,0 );
					}
					else
					{
						int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
						GeneralThrowEqu_Idx = General.getIdx(0, Equip.getEquipGeneralId(Equip.getLoadedEquip()[selIdx]));
						GeneralManage.statusReqReturn = 1;
						GeneralManage.reqGeneralEquipCtrl( Equip.getEquipGeneralId(Equip.getLoadedEquip()[selIdx]), Equip.getLoadedEquip()[selIdx], 1);
						
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, 
								"di_联网卸载装备", null));
					}
				}
				else
				{
					if(EquipSel < equiement_IDS.length)
					{
						EquiementStatus = 4;
						FiefManager.initComListChoose(1 ,0 );
					}
					else
					{
						int selIdx = EquipSel - equiement_IDS.length;
						GeneralManage.statusReqReturn = 1;
						GeneralManage.reqGeneralEquipCtrl( Equip.getEquipGeneralId(equiementED_IDS[selIdx]), equiementED_IDS[selIdx], 1);
						
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, 
								"di_联网卸载装备", null));
					}
				}
				
						
			}
			else if(Contro == 3)
			{
				
				// stays 0 when a loaded equipment is thrown away
				int equipIDR = 0;
				long equipID;
				if( isFirstUI1 )
				{
					if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
					{
						equipIDR = ItemList.getSelectIdx(Equiment_List);
						equipID = Equip.getDepotEquip()[equipIDR];
					}
					else
					{
						int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
						equipID = Equip.getLoadedEquip()[selIdx];
					}
					
					// equipIDR keeps the depot row for a depot item and stays 0 for a loaded one,
					// so this index is always a depot position.
					EquListIdx = equipIDR;
				}
				else
				{
					if(EquipSel < equiement_IDS.length)
					{
						equipID = equiement_IDS[EquipSel];
					}
					else
					{
						int selIdx = EquipSel - equiement_IDS.length;
						equipID = equiementED_IDS[selIdx];
					}
					
					// The label list position is kept so the same entry can be found again once
					// the drop flow in status 10 ends.
					EquListIdx = ItemList.getSelectIdx(EquiementLabel);
				}
				
				EquiementStatus = 10;
				
				initThingDrop( 1, equipID, 1, -1  );
			}
		}
		return runStatus;
	}

	/** 运行装备清单 **/
	static int runEquiementList() {

		int equRet;
		String list_label = EquiementLabel;
		int ret = 0;
		int btnRet = UtilAPI.runButtonSelect();

		LablePanel.run(list_label, 3);
		int labelIdx = LablePanel.getSelectIdx(list_label);
		EquipSel = ItemList.getSelectIdx(list_label);
		if (btnRet == 0) {
			if (equiement_labelidx == labelIdx) {
				int shiftOfl1 = 2;
				if (equiement_mainidx == 0) {
					shiftOfl1 = 3;
				}
				// ItemList codes: 10000 or more confirms an item, -100 or less and other negatives
				// only move focus, and a value equal to the item count means the cursor left the
				// last item.
				equRet = ItemList.runItemList(list_label, shiftOfl1);
				// An empty list cannot hold focus, so it passes straight to the commands.
				if (ItemList.getItemNum(list_label) == 0 && equiement_mainidx == 0) {
					ret = 0;
					equiement_mainidx = 1;
				} else if (equRet == ItemList.getItemNum(list_label) && equiement_mainidx == 0) {
					ret = 0;
					equiement_mainidx = 1;
					BaseInput.clearState();
				} else if (equRet <= -100) {
					ret = 0;
					equiement_mainidx = 0;
				} else if (equRet >= 10000) {
					ret = 1;
					equiement_mainidx = 0;
				} else if (equRet <= -1) {
					equiement_mainidx = 1;
				}
				btnRet = UtilAPI.runButtonSelect();
				if (btnRet == 0) {
					if (BaseInput.isSingleKeyPressed(1)
							&& CommandList.getSelectIdx(list_label) == 0) {
						equiement_mainidx = 0;
						BaseInput.clearState();
					}
					int comand_Shift = 2;
					if (equiement_mainidx == 1) {
						comand_Shift = 3;
					}
					String commandStr = CommandList.run(list_label, comand_Shift);
					if (commandStr.endsWith("2") || BaseInput.isSingleKeyPressed(262144)) {
						ret = 1;
						equiement_mainidx = 1;
					} else if (commandStr.endsWith("1")) {
						equiement_mainidx = 1;
					}
				}
			} else if (equiement_labelidx != labelIdx) {
				ret = 0;
				equiement_labelidx = (byte) labelIdx;
				// Switching tabs rebuilds the list before anything uses EquipSel again.
				flushEquiementList();
			}
		}

		if (btnRet == 2 || ret != 0) {
			ret = 0;
			if (equiement_mainidx == 0) {
				// Tab 4 lists materials, so EquipSel indexes equie_material, not the equipment
				// IDs.
				if (4 == equiement_labelidx) {
					EquiementStatus = 9;
					UtilAPI.initComBigTip(Item.getDec(equie_material[EquipSel]), 1);
				} else if (EQUIPMENT_EXPORT == 1) {
					status = 10;
					EquiementStatus = 1;
					// EquipSel spans two lists in a row: equiement_IDS, then equiementED_IDS. With
					// 5 IDs, EquipSel 7 means equiementED_IDS[2].
					if (EquipSel < equiement_IDS.length) {
						GeneralManage.initEquip(equiement_IDS[EquipSel], -1, -1L, 2);
						SetEquimentGeneral(0);
					} else {
						GeneralManage.initEquip(equiementED_IDS[EquipSel - equiement_IDS.length], -1, Equip
								.getEquipGeneralId(equiementED_IDS[EquipSel - equiement_IDS.length]), 2);
						SetEquimentGeneral(1);
					}
					GeneralManage.setStronger(1);
					GeneralManage.setEquipStrLabelIdx(1);
				} else {
					EquiementStatus = 3;
					isFirstUI1 = false;
					String str = "";
					String EquimentText;
					String[] EquiemenLevel = new String[] {
							SentenceExtraction.getSentenceByTitle(1214, "di_普通", null),
							SentenceExtraction.getSentenceByTitle(1215, "di_良好", null),
							SentenceExtraction.getSentenceByTitle(1216, "di_优秀", null),
							SentenceExtraction.getSentenceByTitle(1217, "di_卓越", null) };
					// Stars come from comparing the localized quality name; a name matching none
					// of the four levels leaves str empty and shows no stars.
					if (EquipSel < equiement_IDS.length) {
						if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								(EquiemenLevel[0]))) {
							str = "★";
						} else if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								(EquiemenLevel[1]))) {
							str = "★★";
						} else if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								EquiemenLevel[2])) {
							str = "★★★";
						} else if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								EquiemenLevel[3])) {
							str = "★★★★";
						}
						EquimentText = SentenceExtraction.getSentenceByTitle(223, "di_等级", null)
								+ ": "
								+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
										new String[][] { { "等级", Equip.getLevel(equiement_IDS[EquipSel]) + "" } }) + "\n"
								+ Equip.getEffectDecById(equiement_IDS[EquipSel]) + Equip.BaseValeStr
								+ "\n"
								+ SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ": "
								+ str
								+ "("
								+ Equip.getEquipQualityName(equiement_IDS[EquipSel])
								+ ")";
					} else {
						int edIdx = EquipSel - equiement_IDS.length;
						if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[0])))

						{
							str = "★";

						} else if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[1]))) {
							str = "★★";

						} else if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[2]))) {
							str = "★★★";

						} else if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[3]))) {
							str = "★★★★";

						}
						// str is reused here: the star text is appended first, then replaced by
						// the whole description, which also names the equipped general.
						str = SentenceExtraction.getSentenceByTitle(223, "di_等级", null)
								+ ": "
								+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
										new String[][] { { "等级", Equip.getLevel(equiementED_IDS[edIdx]) + "" } }) + "\n"
								+ Equip.getEffectDecById(equiementED_IDS[edIdx]) + Equip.BaseValeStr
								+ "\n"
								+ SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ": "
								+ str
								+ "("
								+ Equip.getEquipQualityName(equiementED_IDS[edIdx])
								+ ")\n"
								+ SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null)
								+ General.getName(
										0,
										General.getIdx(0, Equip
												.getEquipGeneralId(equiementED_IDS[edIdx]))
								);
						EquimentText = str;
					}
					initEquiementContro(EquimentText);
					UIHandler.isDrawAlph = true;
				}
			} else if (equiement_mainidx == 1) {
				return ret;
			}
		}
		return -1;
	}

	/*** 运行检查城池 ***/
	static int runExamCity() {

		/** 检查城池 **/
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;
		// The collection request repeats on every call while Exam_String is still empty.
		if (Exam_String.equals("")) {
			CityManager.reqCityCollection(city_sel, CityName, (byte) 0);
		}
		int ret = 0;
		int btnRet = UtilAPI.runButtonSelect();
		if (btnRet == 0) {
			if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
					button_LookReturn[3])) {
				Look_MainIDx = 0;
				UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3]);
				ret = 0;
			} else if (BaseInput.isPointerAction(1, button_Drenation[0], button_Drenation[1], button_Drenation[2],
					button_Drenation[3])) {
				Look_MainIDx = 1;
				UtilAPI.initButtonSelect(button_Drenation[0], button_Drenation[1], button_Drenation[2],
						button_Drenation[3]);
				ret = 0;

			} else if (BaseInput.isSingleKeyPressed(262144)) {
				Look_MainIDx = 0;
				UtilAPI.initButtonSelect();

			} else {

				// Keys 1 and 2 both toggle between the two buttons: 0 returns, 1 opens the
				// collection screen.
				if (BaseInput.isSingleKeyPressed(1)) {
					if (Look_MainIDx == 1) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 1;
					}
				}
				if (BaseInput.isSingleKeyPressed(2)) {
					if (Look_MainIDx == 1) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 1;
					}
				}
				if (BaseInput.isSingleKeyPressed(65536)) {
					ret = 1;
				} else {
					ret = 0;
				}

			}

		}
		// This if has no braces; the whole if/else-if chain below is its body.
		if (ret != 0 || btnRet == 2)
			if (Look_MainIDx == 0) {
				// Returns 0 to close only when not inside the city detail view; otherwise it
				// leaves the detail view.
				if (!CityManager.isCityDetail) {
					return 0;
				} else {
					CityManager.statusCity = 0;
					CityManager.isCityDetail = false;
				}
			} else if (Look_MainIDx == 1) {
				prostatus = 31;
				CityManager.initDretination(CityDec);
			}
		return -1;
	}

	/** 运行驻守城池 **/
	public static int runExpelFiel() {
		/** 驻守城池 **/
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;
		int ret = 0;
		int btnRet = UtilAPI.runButtonSelect();
		int BiIDx;
		if (btnRet == 0) {
			if (BaseInput.isPointerAction(1, button_ExpellistReturn[0], button_ExpellistReturn[1],
					button_ExpellistReturn[2], button_ExpellistReturn[3])) {
				ExpelList_Idx = 1;
				UtilAPI.initButtonSelect(button_ExpellistReturn[0], button_ExpellistReturn[1],
						button_ExpellistReturn[2], button_ExpellistReturn[3]);
			} else if (BaseInput.isPointerAction(1, UpPage_button[0], UpPage_button[1], UpPage_button[2],
					UpPage_button[3])) {
				ExpelList_Idx = 2;
				UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3]);
			} else if (BaseInput.isPointerAction(1, DownPage_button[0], DownPage_button[1], DownPage_button[2],
					DownPage_button[3])) {
				ExpelList_Idx = 3;
				UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1], DownPage_button[2],
						DownPage_button[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				ExpelList_Idx = 1;
				UtilAPI.initButtonSelect();

			}
			// 0: 列表, 1: 返回, 2: 上一页, 3: 下一页
			if (ExpelList_Idx != 0) {

				// Key 1 cycles focus return, next page, previous page, list; key 2 runs the other
				// way. Neither key acts while focus is on the list.
				if (BaseInput.isSingleKeyPressed(1)) {
					if (ExpelList_Idx == 1) {
						ExpelList_Idx = 3;

					} else if (ExpelList_Idx == 3) {
						ExpelList_Idx = 2;

					} else if (ExpelList_Idx == 2) {
						ExpelList_Idx = 0;
					}
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					ret = 1;

				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (ExpelList_Idx == 3) {
						ExpelList_Idx = 1;

					} else if (ExpelList_Idx == 1) {
						ExpelList_Idx = 0;

					} else if (ExpelList_Idx == 2) {
						ExpelList_Idx = 3;
					}
				}
				// Keys are cleared before the list runs, so one press is not handled twice in the
				// same frame.
				BaseInput.clearKeyEvent();
			}

			BiIDx = ItemList.runItemList("expellist", 3);
			ItemListIDx = BiIDx;
			Expel_sel = ItemList.getSelectIdx("expellist");
			// List results are ignored while it is empty, so ItemListIDx and the focus keep their
			// old values.
			if (ItemList.getItemNum("expellist") != 0) {
				if (BiIDx >= 10000) {
					// 10003 means item 3 was confirmed; -102 means item 2 gained focus.
					ItemListIDx = BiIDx - 10000;
					ExpelList_Idx = 0;
					ret = 1;

				} else if (BiIDx == ItemList.getItemNum("expellist")) {
					ItemListIDx = (ItemList.getItemNum("expellist")) - 1;
					if (ItemListIDx == ItemList.getItemNum("expellist") - 1)
						ExpelList_Idx = 2;
				} else if (BiIDx == -1) {
					ItemListIDx = 0;
				} else if (BiIDx <= -100) {
					ItemListIDx = -BiIDx - 100;
					ExpelList_Idx = 0;
				}
			}

		}
		if (ret != 0 || btnRet == 2) {
			if (ExpelList_Idx == 1) {
				BaseInput.clearState();
				if (CityManager.ManageStatus == 99) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else {
					prostatus = 20;
				}
			} else if (ExpelList_Idx == 0) {
				prostatus = 53;
				initExpelUp();
			} else if (ExpelList_Idx == 2) {
				CityManager.SetFiefStyle(2);
				// isExpelFiefReq blocks a second page request until the pending one is handled;
				// pages stay within 1 and CityFief_maxpage.
				if (!isExpelFiefReq) {
					CityManager.CityFief_cityname = null;
					if (CityManager.CityFief_curpage > 1) {
						ItemList.delAllItem("expellist");
						isExpelFiefReq = true;
						CityManager.reqCityFiefList(city_sel, CityName, CityManager.CityFief_curpage - 1);
					}
				}
			} else if (ExpelList_Idx == 3) {
				CityManager.SetFiefStyle(2);
				if (!isExpelFiefReq) {
					CityManager.CityFief_cityname = null;
					if (CityManager.CityFief_curpage < CityManager.CityFief_maxpage) {
						ItemList.delAllItem("expellist");
						isExpelFiefReq = true;
						CityManager.reqCityFiefList(city_sel, CityName, CityManager.CityFief_curpage + 1);
					}
				}

			}
		}
		// The list is filled once when fief names arrive. With zero names flag stays 0, so this
		// repeats on every call.
		if (flag == 0 && CityManager.CityFief_fiefname != null) {
			FiefNum = CityManager.CityFief_fiefname.length;
			flag = FiefNum;
			fulishExpelFiel();
		}
		return -1;
	}

	/** 运行驻守城池确认页面 **/
	public static int runExpelUp() {
		String cityOer = CityManager.ManageStatus == 99 ? CityManager.cityOwer : valneRen.data.City
				.getCityOwners(city_sel);
		String command = UIHandler.runStrComPop();
		// Only commands ending in "2" count as confirmed; the suffix is removed before matching
		// Command_Name.
		if (command.endsWith("2")) {
			command = command.substring(0, command.length() - 1);
			// Fiefs held by the city owner can only be looked at; other fiefs can only be
			// expelled.
			if (cityOer.equals(CityManager.CityFief_king[Expel_sel])) {
				if (command.equals(Command_Name[2])) {
					prostatus = 30;
				} else if (command.equals(Command_Name[9])) {
					FiefManager.init();
					FiefManager.setCurFiefId(CityManager.CityFief_fiefid[Expel_sel]);
					PageMain.setStatus(12);
				}
			} else {
				if (command.equals(Command_Name[2])) {
					prostatus = 30;
				} else if (command.equals(Command_Name[7])) {
					FiefManager.setBuyMallReturn(0);
					CityManager.ManageStatus = 73;
					FiefManager
							.initProp(new short[] { 101 }, 4896);
				}
			}
		}
		return -1;
	}

	/*** 进入封地管理 **/
	public static void runFief(int idx) {
		// With one fief Fief_IDs[0] is opened; otherwise selList picks the entry.
		if (Fief.getCurFiefs().length == 1) {
			FiefManager.init();
			FiefManager.setCurFiefId(Fief_IDs[0]);
			PageMain.setStatus(12);
			// Trend status 0x10 also resets the general manager when entering the fief screen.
			if (trendsstatus == 0x10)
				GeneralManager.init();
		} else {
			FiefManager.init();
			PageMain.setStatus(12);
			FiefManager.setCurFiefId(Fief_IDs[selList]);
			if (trendsstatus == 0x10)
				GeneralManager.init();
		}
	}

	//查看状态
	public static int runFiefState() {
		int ret = 0;

		int font_h = UtilAPI.ComSecondUI_CONTENT_Y + 10 + BasePaint.getFontHeight();
		int status_x = UtilAPI.ComSecondUI_X + BOX_W - BW;

		long[] package_nums;
		int num = 0;
		if(check_foodormoney == 1){
			num = Fief.getFiefStateCoinPlusNum();
		}else if(check_foodormoney == 2){
			num = Fief.getFiefStateFoodPlusNum();
		}
		// Sized num + 1 because the row loops below run from 0 to num inclusive, one row more than
		// the plus-item count.
		package_nums = new long[1+num];
		int city_idx = Fief.getIdx(Fief_IDs[sel_pro]);
		package_nums[0] = Fief.getBuildQueuePlusTime(city_idx, 0);
		if(check_foodormoney == 2){
			for(int i=0; i<Fief.getFiefStateFoodPlusNum(); i++){
				package_nums[i] = Fief.getFoodPlusTime(city_idx, i);
			}
		}else if(check_foodormoney == 1){
			for(int i=0; i<Fief.getFiefStateCoinPlusNum(); i++){
				package_nums[i] = Fief.getCoinPlusTime(city_idx, i);
			}
		}
		// Rows with a positive time get resource 2579 and a two-line height; rows at zero or less
		// get 2566 and the standard height UIHandler.BH.
		for(int i=0; i<=num; i++){
			if(package_nums[i]  > 0)
			{
				Command.resetShowRes("open" + i, 2579, 2579);
				ItemList.setItem("status", i, BasePaint.getFontHeight() * 2 - 6);
			}else{
				Command.resetShowRes("open" + i, 2566, 2566);
				ItemList.setItem("status", i, UIHandler.BH);
			}
		}
		String actStr = CommandList.run("status", 3);
		int select = CommandList.getSelectIdx("status");
		// A command string ending in "2" is a confirm. The last row (select == num) closes the
		// list and returns 0, and every other row moves to prop state 103.
		if (actStr.endsWith("2")) {
			if(select == num){
				BaseInput.clearState();
				CommandList.destroy("status", true);
				return ret;
			}else{
				// runInfoPro runs FiefManager.runProp in state 103 and returns to this view (102)
				// once it returns 0 or 1.
				prostatus = 103;
			}
			FiefManager.initMainMenu();
			FiefManager.setCurFiefId(Fief_IDs[sel_pro]);
			// Only rows 0 to 2 open a prop page: coin items use 4610, food items use 4612.
			if(check_foodormoney == 1){
				if( select == 0 ){
					FiefManager.initProp(Fief.getCoinPlusItemActType( 0 ) , 4610 );
				}else if(select == 1){
					FiefManager.initProp(Fief.getCoinPlusItemActType( 1 ) , 4610 );
				}else if(select == 2){
					FiefManager.initProp(Fief.getCoinPlusItemActType( 2 ) , 4610 );
				}
			}else if(check_foodormoney == 2){
				if( select == 0 ){
					FiefManager.initProp(Fief.getFoodPlusItemActType( 0 ) , 4612 );
				}else if(select == 1){
					FiefManager.initProp(Fief.getFoodPlusItemActType( 1 ) , 4612 );
				}else if(select == 2){
					FiefManager.initProp(Fief.getFoodPlusItemActType( 2 ) , 4612 );
				}	
			}
			BaseInput.clearState();
		}

		// Refocus only on a row that exists (0 to num).
		if (select <= num) {
			ItemList.setFocus("status", select);
		}

		ItemList.runItemList("status", 2);
		for(int i=0; i<=num; i++){
			// Buttons are placed after runItemList, so they follow this frame's item positions.
			CommandList.setGroupCmdPos("status", "open" + i, status_x, ItemList.getItemPos("status", i) + font_h);
		}

		// Returns 0 when key 262144 closes the view; -1 keeps this page running next frame.
		if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			CommandList.destroy("status", true);
		} else {
			ret = -1;
		}
		return ret;
	}

	public static int runGarriManage() {
		if(UIHandler.runNewSUIReturn() == 0 && CityManager.ManageStatus == 96)	//按派往远征的时候
		{
			CityManager.status = CityManager.STATUS_MAINMENU;
		}
		
		// Builds the list once, on the first frame that has garrison data.
		if(garrisonlength == 0 && FiefManager.garrisonAmount != 0)
		{
			garrisonlength = FiefManager.garrisonGenerals.length;
			flushGarrisonList();
		}
		
		Garri_sel = ItemList.getSelectIdx("garrisonlist");
		int ret_sel = 0;
		int runButtonSelect = UtilAPI.runButtonSelect();
		
		// Keys and pointer are read only when runButtonSelect returns 0; a return of 2 is handled
		// as confirm further down.
		if(runButtonSelect == 0x00)
		{
			//点“派遣”
			if(BaseInput.isPointerAction(1, button_GARRIlistGarrison[0], button_GARRIlistGarrison[1], button_GARRIlistGarrison[2], button_GARRIlistGarrison[3]))
			{
				GARRIList_Idx = 2;
				UtilAPI.initButtonSelect(button_GARRIlistGarrison[0], button_GARRIlistGarrison[1], button_GARRIlistGarrison[2], button_GARRIlistGarrison[3]);
				// Leaves at once. The dispatch below runs on a later frame, when runButtonSelect
				// reports 2.
				return -1;
			}
			else if(BaseInput.isSingleKeyPressed(131072))
			{
				GARRIList_Idx = 2;
				UtilAPI.initButtonSelect();
				return -1;
			}
			//点“返回”
			else if(BaseInput.isPointerAction(1, button_GARRIlistReturn[0], button_GARRIlistReturn[1], button_GARRIlistReturn[2], button_GARRIlistReturn[3]))
			{
				GARRIList_Idx = 3;
				UtilAPI.initButtonSelect(button_GARRIlistReturn[0], button_GARRIlistReturn[1], button_GARRIlistReturn[2], button_GARRIlistReturn[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				GARRIList_Idx = 3;
				UtilAPI.initButtonSelect();
			}		
			//点“变更”
			else if(BaseInput.isPointerAction(1, button_GARRIlistChange[0], button_GARRIlistChange[1], button_GARRIlistChange[2], button_GARRIlistChange[3]))
			{
				GARRIList_Idx = 0;
				UtilAPI.initButtonSelect(button_GARRIlistChange[0], button_GARRIlistChange[1], button_GARRIlistChange[2], button_GARRIlistChange[3]);
			}
		
			//向左
			if(GARRIList_Idx != 1)
			{
				if (BaseInput.isSingleKeyPressed(1))
				{
					if(GARRIList_Idx == 1)
					{
						GARRIList_Idx = 0;
					}
					else if(GARRIList_Idx == 2)
					{
						GARRIList_Idx = 1;
					}
					else if(GARRIList_Idx == 3)
					{
						GARRIList_Idx = 2;
					}
					else if(GARRIList_Idx == 0)
					{
						GARRIList_Idx = 3;
					}
				}
				else if(BaseInput.isSingleKeyPressed(65536))
				{
					ret_sel = 1;
				}
				//向右
				else if(BaseInput.isSingleKeyPressed(2))
				{
					if(GARRIList_Idx == 0)
					{
						GARRIList_Idx = 1;
					}
					else if(GARRIList_Idx == 1)
					{
						GARRIList_Idx = 2;
					}
					else if(GARRIList_Idx == 2)
					{
						GARRIList_Idx = 3;
					}
					else if(GARRIList_Idx == 3)
					{
						GARRIList_Idx = 0;
					}
				}
				// Clears the key so the item list below does not read it again this frame.
				BaseInput.clearKeyEvent();
			}
			sel = ItemList.getSelectIdx("garrisonlist");
			ItemListIDx = ItemList.runItemList("garrisonlist", 3);
			if(ItemList.getItemNum("garrisonlist") != 0)
			{
				// runItemList encodes edge moves in its return. 10000 or more leaves rightward
				// (10005 → row 5). A value equal to the count or -1 hits a border. -100 or less
				// leaves leftward as -(row + 100), so -103 → row 3.
				if(ItemListIDx >= 10000){ 		//右移
					ItemListIDx -= 10000;		
					GARRIList_Idx = 1;
					ret_sel = 1;
				}else if(ItemListIDx == ItemList.getItemNum("garrisonlist")){     		//加边框处理   左
					ItemListIDx = ItemList.getItemNum("garrisonlist") - 1;
					
					if(ItemListIDx == ItemList.getItemNum("garrisonlist") - 1)
					{
						GARRIList_Idx = 2;
					}
				}else if(ItemListIDx == -1 ){                        	 //加边框处理   右
					ItemListIDx = 1;
					GARRIList_Idx = 0;
				}else if(ItemListIDx <= -100 ){                        	 //左移
					ItemListIDx = -ItemListIDx - 100 ;	
					GARRIList_Idx = 1;
				}
			}

		}
		//点“确定”   
		if(ret_sel != 0 || runButtonSelect == 0x02)
		{

			if(GARRIList_Idx == 3)
			{
				if(CityManager.ManageStatus == 96)   //远征返回
				{
					CityManager.status = CityManager.STATUS_MAINMENU;
				}
				
			}
			else if(GARRIList_Idx == 2)
			{
				prostatus = 2;
				Expedition.initExped(null, 5, city_sel, CityName);
			}
			else if(GARRIList_Idx == 1)
			{
				// Only the role whose name matches the selected garrison entry can manage that
				// general.
				if(Role.getName().equals(FiefManager.garrisonRoleNames[sel]))
				{
					prostatus = 23;
					initGarrisonUp();
				}
			}
			else if(GARRIList_Idx == 0)
			{
				prostatus = 70;
				initTaxChange();
			}

		}
		return -1;
	}
	
	public static int runGarrisonUp() {
		String cmd = UIHandler.runStrComPop();
		if (cmd.endsWith("2")) {
			// Drops the trailing "2" so the name can be compared with Command_Name: index 2
			// returns, 7 expels, 8 sends.
			cmd = cmd.substring(0, cmd.length() - 1);
			if (cmd.equals(Command_Name[2])) {
				prostatus = 60;
			} else if (cmd.equals(Command_Name[7])) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1854, 
						"di_提示驱逐中", null));
				CityManager.reqCityForceExpel(city_sel, null, FiefManager.garrisonGenerals[sel]);
				valneRen.data.City.getNames(city_sel);
				prostatus = 60;
			} else if (cmd.equals(Command_Name[8])) {
				prostatus = 63;
				FiefManager.initComListChoose(0,0);
			}
		}
		return -1;
	}

	public static int runInfo() {
		int ret = -1;
		if (infostatus == 0) {
			ret = runInfoPro();
		}else if(infostatus == 4){
			// With exactly one fief, the chooser is skipped and that fief opens directly in page
			// status 12.
			if(Fief.getCurFiefs().length==1){
				FiefManager.init();
				FiefManager.setCurFiefId(FiefManager.Fief_IDs[0]);
				PageMain.setStatus( 12 );
			}else{
				int fief_idx = FiefManager.runComListChoose();	
				// 0 goes back; 1 opens the fief at FiefManager.ItemListIDx.
				if(fief_idx == 0)
				{
					ret = 0;
				}
				else if(fief_idx == 1)
				{
					FiefManager.init();
					FiefManager.setCurFiefId(FiefManager.Fief_IDs[FiefManager.ItemListIDx]);
					PageMain.setStatus( 12 );
				}	
			}
		}else if(infostatus == 2){
			ret = runResource();
		}
		else if(infostatus == 6){
			ret = runCityDetail();
		}
		else if(infostatus == 1){
			ret = TopListView.runTopAll();
		}	
		return ret;
	}
	
	public static int runInfoPro() {
		int ret = 0;
		
		if (prostatus == 0) {
			ret = runInfoProFief();
		}else{
			if(prostatus == 11){
				if(FiefManager.runProp() == 0){
					return 0;
				}
			}else if(prostatus == 102){
				return runFiefState();
			}else if (prostatus == 103) {
				int res = FiefManager.runProp();
				// Any runProp result of 0 or 1 returns to the state view (102).
				if ( res == 1 || res == 0 )
				{
					  prostatus = 102;
				}					
			}else if (prostatus == 104) {
				if (UIHandler.runIllu() == 0) {
					prostatus = 0;
				}
			}
			ret = -1;
		}
		return ret;
	}
	
	public static int runHomeDown() {
		if(UIHandler.runNewSUIReturn() == 0)
		{
			if(CityManager.ManageStatus == 94)
			{
				CityManager.status = CityManager.STATUS_MAINMENU;
			}
			else
			{
				prostatus = 20;
			}
		}
		else
		{
			String Text = BaseInput.getText( NewCityCmdName[0] );
			// An empty read keeps the name entered earlier.
			if ( !Text.equals( "" ) )
			{
				CityInput[0] = Text;
			}
			// On platform 3 the input field is drawn inline every frame. Elsewhere it opens only
			// when row 0 is confirmed.
			if ( BaseExt.getCurPatForm() == 3 ) { //newsui触屏
				//获取新城主姓名
				CityInput[0] = BaseInput.getText( NewCityCmdName[0] , CityInput[0] );
				BaseInput.showText(1, NewCityCmdName[0], SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字" , null), 
						CityInput[0], 0, 3, 16, 0, false );
			}
			HomeDownList_Idx = CommandList.getSelectIdx(HomeDownList);
			if (CommandList.run(HomeDownList, 3).endsWith("2"))
			{
				if (HomeDownList_Idx == 0)
				{
					if(BaseExt.getCurPatForm() !=3){
						BaseInput.showText(NewCityCmdName[0], SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字" , null), 
								CityInput[0], 0, 3, 16, 0, false );
					}
			
				}
				else if(HomeDownList_Idx == 2)
				{
					// In manage status 94 no yield request is sent here. A tip is shown with the
					// typed name, and ManageStatus moves to 75.
					if(CityManager.ManageStatus == 94)
					{
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1821, "re_提示城池让贤", new String[][]{{"城池名", CityName}, {"君主名", CityInput[0]}}), 0);
						CityManager.ManageStatus = 75;
					}
					else
					{
						CityManager.reqCityYield(city_sel, CityName, 0, Text);
					}
					prostatus = 20;
					prostatus = 80;
					isCityManager = true;
				}
				else if(HomeDownList_Idx == 1)
				{
					if(CityManager.ManageStatus == 94)
					{
						CityManager.status = CityManager.STATUS_MAINMENU;
					}
					else
					{
						prostatus = 20;
					}
				}
				BaseInput.clearState();
			}

		}
		return -1;
	}

	static int runGenerToEqui() {
		int ret = 0;
		int IDx = 0;
		ItemList.getSelectIdx("genertoequilist");
		int runButtonSelect = UtilAPI.runButtonSelect();
		
		if(runButtonSelect == 0x00)
		{
			if(BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]))
			{
				GenerToEqui_IDx = 1;
				UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
			}
			
			ItemListIDx = ItemList.runItemList("itemlists", 3);
			if(GenerToEqui_IDx != 0)
			{
				if(BaseInput.isSingleKeyPressed(1))
				{
					if(ItemListIDx == 1)
					{
						GenerToEqui_IDx = 0;
					}
					BaseInput.clearState();
					IDx = 0;			
				}
				else if(BaseInput.isSingleKeyPressed(65536))
				{
				
					BaseInput.clearState();
					IDx = 1;
				}
				else if(BaseInput.isSingleKeyPressed(2))
				{
					if(GenerToEqui_IDx == 1)
					{
						GenerToEqui_IDx = 0;
					}
					IDx = 0;
					BaseInput.clearState();
				}
			} 
			
			if(ItemList.getItemNum("genertoequilist")!= 0)
			{
				if(GenerToEqui_IDx >= 10000){ 		//右移
					GenerToEqui_IDx -= 10000;
					GenerToEqui_IDx = 0;
					BaseInput.clearState();
					IDx = 1;
				}else if(ItemListIDx == ItemList.getItemNum("genertoequilist")){     		//加边框处理   左
					ItemListIDx = ItemList.getItemNum("genertoequilist") - 1;
					if(ItemListIDx == ItemList.getItemNum("genertoequilist") - 1)
					{
						GenerToEqui_IDx = 1;
						BaseInput.clearState();
					}
				}else if(ItemListIDx == -1 ){                        	 //加边框处理   右
					ItemListIDx = 0;
					BaseInput.clearState();
				}else if(ItemListIDx <= -100 ){                        	 //左移
					// Same leftward encoding as the garrison list: -(row + 100) gives row.
					ItemListIDx = -ItemListIDx - 100 ;
					GenerToEqui_IDx = 0;
					BaseInput.clearState();
				}
			
			
			}
			
		}

		//点“确定”   
		if(IDx != 0 || runButtonSelect == 0x02)
		{
			if(GenerToEqui_IDx == 1)
			{
				BaseInput.clearState();
				return ret;
			}
			else if(GenerToEqui_IDx == 0)
			{
			}
		}
		return -1;
	}
	
	
	/**加强**/
	static int runIncrePop() {
		int ret = -1;
		String actStr = CommandList.run("EquiIncrePop", 3);
		
		if (actStr.endsWith("2"))
		{
			actStr = actStr.substring(0, actStr.length() - 1);
			if (actStr.startsWith("Spe"))
			{
				// Special strengthening sends two requests for the same equipment, type 0x00 then
				// 0x01. Common strengthening sends only 0x00.
				GeneralManage.reqGeneralEquipLevelup(-1 , equiement_IDS[EquipSel] , 0x00);
				GeneralManage.reqGeneralEquipLevelup(-1 , equiement_IDS[EquipSel] , 0x01);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1833, "di_提示特殊强化中", null));
				// isFirstUI1 decides whether the caller gets 0 and leaves, or this view stays open
				// with EquiementStatus reset to 0.
				if(isFirstUI1)
				{
					ret = 0;
					BaseInput.clearState();
				}
				else
				{
					BaseInput.clearState();
					EquiementStatus = 0;
				}
			}
			else if (actStr.startsWith("com"))
			{
				GeneralManage.reqGeneralEquipLevelup(-1 , equiement_IDS[EquipSel] , 0x00);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1834, "di_提示普通强化中", null));
				if(isFirstUI1)
				{
					ret = 0;
					BaseInput.clearState();
				}
				else
				{
					EquiementStatus = 0;
					BaseInput.clearState();
				}
			}
			else if(actStr.startsWith("return"))
			{
				ret = 0;
				BaseInput.clearState();
			}
		}
		return ret;
	}

    /**
     * Focus slots: 0 is the item list, 1 the donation button, 2 the return button. Returns 0 only
     * when return is confirmed, otherwise -1.
     */
    public static int runInfoProFief()
    {
        int ret = 0;
        boolean key = false;
        sel_pro = ItemList.getSelectIdx("itemlists");
        int Idx = UtilAPI.runButtonSelect();
        if (Idx == 0)
        {
            //返回
            if (BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]))
            {
                // Tapping return only moves focus here; the exit itself happens when the button
                // select later reports 2.
                ItemList_MainIDx = 2;
                UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
            }
            else if (BaseInput.isSingleKeyPressed(262144))
            {
                ItemList_MainIDx = 2;
                UtilAPI.initButtonSelect();
            }

            if (BaseInput.isPointerAction(1, button_ProDrenation[0], button_ProDrenation[1], button_ProDrenation[2], button_ProDrenation[3])
                    || BaseInput.isSingleKeyPressed(131072))
            {
                ItemList_MainIDx = 1;
                UtilAPI.initButtonSelect();
            }

            // Key code 1 moves focus back one slot and key code 2 forward, capped at slot 2. Slot
            // 0 is excluded so the list handles its own keys.
            if (ItemList_MainIDx != 0)
            {
                if (BaseInput.isSingleKeyPressed(1))
                {
                    if (ItemList_MainIDx != 0)
                    {
                        ItemList_MainIDx--;
                    }
                }
                else if (BaseInput.isSingleKeyPressed(65536))
                {
                    key = true;
                }
                else if (BaseInput.isSingleKeyPressed(2))
                {
                    if (ItemList_MainIDx != 2)
                    {
                        ItemList_MainIDx++;
                    }
                }
                BaseInput.clearKeyEvent();
            }

            // Codes from runItemList as decoded below: 10000 or more confirms the item at value
            // minus 10000 (10003 means item 3). A value equal to the item count means focus went
            // past the last row, which moves it to the donation button. -1 keeps row 0. -100 or
            // less is row -(value)-100 (-103 means row 3).
            ItemListIDx = ItemList.runItemList("itemlists", 3);
            if (ItemList.getItemNum("itemlists") != 0)
            {
                if (ItemListIDx >= 1 * 10000)
                {
                    ItemListIDx = ItemListIDx - 1 * 10000;
                    key = true;
                    ItemList_MainIDx = 0;
                }
                else
                    if (ItemListIDx == ItemList.getItemNum("itemlists"))
                    {
                        ItemListIDx = ItemList.getItemNum("itemlists") - 1;
                        if (ItemListIDx == ItemList.getItemNum("itemlists") - 1)
                        {
                            ItemList_MainIDx = 1;
                        }
                    }
                    else
                        if (ItemListIDx == -1)
                        {
                            ItemListIDx = 0;
                        }
                        else if (ItemListIDx <= -100)
                        {
                            ItemListIDx = -ItemListIDx - 100;
                            ItemList_MainIDx = 0;
                        }
            }
            else
            {
                // An empty list cannot hold focus, so it moves to the donation button.
                if (ItemList_MainIDx == 0)
                    ItemList_MainIDx = 1;
            }

        }
        if (key || Idx == 2)
        {
            if (ItemList_MainIDx == 2)
            {
                //返回界面
                BaseInput.clearState();
                return ret;
            }
            else if (ItemList_MainIDx == 1)
            {
                // check_foodormoney indexes DrenationInfo, so it must be a valid index. When that
                // entry is not cached yet, only a request is sent and the illustration opens on a
                // later entry.
                if(UIHandler.DrenationInfo == null || UIHandler.DrenationInfo[check_foodormoney] == null)
                {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                    UIHandler.reqDrenationInfo((byte) check_foodormoney);
                }
                else
                {
                    // The sentence id depends on the donation kind; kind 1 uses the first id.
                    UIHandler.initIllu( UIHandler.DrenationInfo[check_foodormoney], (check_foodormoney == 1 ? (short) 3674 : (short) 3675), null, 0);
                    prostatus = 104;
                }
            }
            else if (ItemList_MainIDx == 0)
            {
                BaseInput.clearState();
                prostatus = 102;
                initFiefState();
            }
        }
        return -1;
    }

    /**
     * Returns 0 when the panel's own return reports 0 or the return button is confirmed; -1 keeps
     * it running. Focus 0 is the resource list, 1 the return button.
     */
    static public int runInfoResoPanel()
    {
        int ret = 0;
        if(UIHandler.runNewSUIReturn() != 0)
        {
            int Idx = UtilAPI.runButtonSelect();
            boolean key = false;
            if (Idx == 0)
            {
                //返回
                if (BaseInput.isPointerAction(1, button_ItemlistReturn1[0], button_ItemlistReturn1[1], button_ItemlistReturn1[2], button_ItemlistReturn1[3]))
                {
                    ItemList_Idx = 1;
                    UtilAPI.initButtonSelect(button_ItemlistReturn1[0], button_ItemlistReturn1[1], button_ItemlistReturn1[2], button_ItemlistReturn1[3]);
                    return ret = -1;
                }
                else if (BaseInput.isSingleKeyPressed(262144))
                {
                    ItemList_Idx = 1;
                    UtilAPI.initButtonSelect();
                    return ret = -1;
                }
                if (ItemList_Idx != 0)
                {
                    if (BaseInput.isSingleKeyPressed(1))
                    {
                        if (ItemList_Idx == 1)
                            ItemList_Idx = 0;
                    }
                    else if (BaseInput.isSingleKeyPressed(65536))
                    {
                        key = true;
                    }
                    else if (BaseInput.isSingleKeyPressed(2))
                    {
                        if (ItemList_Idx == 1)
                            ItemList_Idx = 0;
                    }
                    BaseInput.clearKeyEvent();
                }

                // Same runItemList return codes as the fief item list above.
                ItemListIDx = ItemList.runItemList("resourcelist", 3);
                if (ItemList.getItemNum("resourcelist") != 0)
                {
                    if (ItemListIDx >= 1 * 10000)
                    {
                        ItemListIDx = ItemListIDx - 1 * 10000;
                        key = true;
                        ItemList_Idx = 0;
                    }
                    else
                        if (ItemListIDx == ItemList.getItemNum("resourcelist"))
                        {
                            ItemListIDx = ItemList.getItemNum("resourcelist") - 1;
                            if (ItemListIDx == ItemList.getItemNum("resourcelist") - 1)
                            {
                                ItemList_Idx = 1;
                            }
                        }
                        else
                            if (ItemListIDx == -1)
                            {
                                ItemListIDx = 1;
                            }
                            else if (ItemListIDx <= -100)
                            {
                                ItemListIDx = -ItemListIDx - 100;
                                ItemList_Idx = 0;
                            }
                }
            }
            
            if (ResourReq)
            {
                UtilAPI.showHourGlass();
            }

            // sel is read every frame, and runResource later uses it as the resource to give up.
            sel = ItemList.getSelectIdx("resourcelist");

            if (key || Idx == 2)
            {
                if (ItemList_Idx == 1)
                {
                    BaseInput.clearState();
                    initTabInfo();
                    return ret;
                }
                else
                    if (ItemList_Idx == 0)
                    {
                        // sel must be a valid index into Mine.getIds().
                        Expedition.initSourceDetail(Mine.getIds()[sel], sel);
                        Expedition.SourceStatus = 1;
                    }
            }
            ret = -1;
        }
        return ret;
    }

    /** 运行菜单 */
    public static int runMainMenu()
    {
        int status = 0;
        boolean key = false;
        MineAchieve.getDoneAchievement();
        MineAchieve.getDoneCallName();

        int Idx = UtilAPI.runButtonSelect();
        if (Idx == 0)
        {
            if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]))
            {
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
            }
            else
                if (BaseInput.isSingleKeyPressed(262144) || UIHandler.runCloseButton() == 1)
                {
                    mainMenuIdx = 1;
                    BaseInput.clearState();
                    key = true;
                }
                else
                {
                    if (mainMenuIdx != 0)
                    {
                        if (BaseInput.isSingleKeyPressed(1))
                        {
                            mainMenuIdx--;
                            BaseInput.clearState();
                        }
                        else if (BaseInput.isSingleKeyPressed(65536))
                        {
                            key = true;
                            BaseInput.clearState();
                        }

                    }

                    LablePanel.run("role", 3);
                    int SelIdx = LablePanel.getSelectIdx("role");
                    // A tab runs only once the label panel agrees with mainTabIdx. A new selection
                    // first goes through the init branch below, so each tab is initialised before
                    // its first run.
                    if (SelIdx == mainTabIdx)
                    {
                        int TempIdx = -1;
                        if (mainTabIdx == 0)
                        {
                            TempIdx = runTabInfo();
                        }
                        else if (mainTabIdx == 1)
                        {
                            TempIdx = runTabTrends();
                        }
                        else if (mainTabIdx == 2)
                        {
                            TempIdx = runTabState();
                        }
                        else if (mainTabIdx == 3)
                            TempIdx = runTabTreasure();
                        else if (mainTabIdx == 4)
                        {
                            TempIdx = runTabEquiement();                            
                        }
                        // TempIdx 2 comes only from runTabEquiement when focus leaves for return.
                        // That path returns before runTabEquiement calls SetEquiment, so it is
                        // called here instead.
                        if (TempIdx==0)
                        {
                            mainMenuIdx = 0;
                        }
                        else if(TempIdx==2)
                        {
                        	mainMenuIdx=1;
                        	SetEquiment(equiement_mainidx, mainMenuIdx);                       	
                        }
                    }
                    else
                    {
                        mainTabIdx = SelIdx;
                        if (mainTabIdx == 0)
                        {
                            initTabInfo();
                        }
                        else if (mainTabIdx == 1)
                            initTabTrends();
                        else if (mainTabIdx == 2)
                            initTabState();
                        else if (mainTabIdx == 3)
                            valneRen.gameHD.DepotManage.init();
                        else if(mainTabIdx==4)
                        {
                        	valneRen.gameHD.DepotManage.init();
                        	valneRen.gameHD.DepotManage.setInEquip();
                        }                                           
                        
                    }
                }
        }

        if (Idx == 2 || key)
        {
            if (mainMenuIdx == 0)
            {
                if (mainTabIdx == 0)
                    choosedTabInfo();
                else if (mainTabIdx == 1)
                    choosedTabTrends();
                else if (mainTabIdx == 2)
                    choosedTabState();
                else if (mainTabIdx == 3)
                    choosedTabTreasure();
                else if (mainTabIdx == 4)
                    choosedTabEquiement();

            }
            else if (mainMenuIdx == 1)
            {
                BaseInput.clearState();
                // Command lists are destroyed before leaving so no stale commands remain.
                CommandList.destroy();
                Command.destroy();
                return status;
            }
        }

        // The hourglass stays up while a status list request is pending, but only on the state
        // tab.
        if (stateIsReq&&mainTabIdx==2)
        {
            UtilAPI.showHourGlass();
        }

        return -1;
    }

    /** 运行资源信息 */
    static public int runResource()
    {
        int ret = -1;
        if (prostatus == 2)
        {
            ret = Expedition.runSource();

        }
        else
            if (prostatus == 3)
            {
                int Idx = UtilAPI.runComTip();
                if (Idx == 0)
                {
                    //此处加入放弃资源的协议
                    Expedition.reqGiveUpResource(Mine.getIds()[sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(651, "di_提示放弃资源", null));
                    mNum--;
                    ret = 0;
                }
                else
                    if (Idx == 1)
                    {
                        // Cancelling the confirmation returns to the source screen.
                        prostatus = 2;
                    }
            }
            else if (prostatus == 5)
            {
                ret = Expedition.runSource();
            }
        return ret;
    }

    /** -------------------------------更改名字---------------------------------*/
    public static int runRoleChangeName()
    {
        int ret = 0;
        int dic = -1;
        // An open tip is run first and closed once it gives an answer (any value of 0 or more).
        if (UtilAPI.isTip)
        {
            dic = UtilAPI.runComTip();
            if (dic >= 0)
                UtilAPI.isTip = false;
        }

        dic = GeneralManage.runGeneralChangeName(1);
        switch (dic)
        {
            case 0:
                // Closing the rename UI reports 0 only in HD or first-UI mode. Otherwise the bag
                // status is reset and -1 keeps the caller running.
                if(isGameInHDMode || isFirstUI)
                 return ret;
                treaStatus = 0;
                break;
            case 1://发送请求
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1835, "di_提示君主改名", null));
                reqRoleRename(GeneralManage.newName);
                if(isGameInHDMode)
                 return 1;
                break;
        }
        return -1;
    }

    /**
     * Dispatches on stateStatus: 0 popup, 1 and 111 prop dialog, 112 cancel confirmation, 113
     * illustration. Returns 0 when the sub-screen closes.
     */
    static public int runState()
    {
        int ret = -1;
        if (stateStatus == 0)
            ret = runStatePop();
        else if (stateStatus == 1)
        {
            ret = FiefManager.runProp();
        }
        else if (stateStatus == 111)
        {
            ret = FiefManager.runProp();
            // Closing the prop dialog opened from the popup refreshes the status list.
            if (ret == 0)
                reqRoleStatusList();
        }
        else
            if (stateStatus == 112)
            {
                //取消状态
                int tip = UtilAPI.runComTip();
                if (tip == 0)
                {
                    // Charge type 1 marks a cancel; open and delay set 0.
                    stateChargeType = 1;
                    //确认后请求服务器
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1806, "di_标题取消状态", null));
                    // The status list shows the special states first. Subtracting
                    // SpeStateTitle.length maps a row to stateIds: with 2 special titles, row 5
                    // gives stateIds[3].
                    reqRoleStatusSet((int) stateIds[ ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], stateChargeType);
                    
                    ret = 0;
                }
                else if (tip == 1)
                    ret = 0;

            }
            else if (stateStatus == 113)
            {
                if (CountryPanel.updateIllustration() == 0)
                {
                    BaseInput.clearState();
                    ret = 0;
                }
            }
        return ret;
    }
    
    public static int runStatePop() 
    {
    	int ret=0;
        // This key code moves the selection to the last command before the list is read again.
        String com = CommandList.run("statepop", 3);
        if(BaseInput.isSingleKeyPressed(262144))
        {
        	UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("statepop", CommandList.getCmdNum("statepop")-1);
            BaseInput.clearState();
        }
        // A command name ending in "2" counts as activated; the suffix is stripped before the
        // prefix match, so "statecancel2" matches "statecancel".
        if(com.endsWith("2"))
        {
        	com=com.substring(0,com.length()-1);
        	if(com.startsWith("stateopen"))
        	{
        		FiefManager.initProp(itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], 4418);
        		stateStatus=111;
        		stateChargeType=0;
        		BaseInput.clearState();
        		
        	}
        	else if(com.startsWith("statedelay"))
        	{
        		byte dat=itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length];
        		FiefManager.initProp(itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], 4418);
        		stateStatus=111;
        		stateChargeType=0;
        		BaseInput.clearState();
        		
        	}
        	else if(com.startsWith("statecancel"))
        	{
        		BaseInput.clearState();
        		stateStatus=112;
        		// The remaining time is divided by 1000 before clock formatting, so 90000 gives 90
        		// seconds.
        		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1826, "re_提示取消状态", new String[][]{{"时间",UtilAPI.secondToClockType(getEffectRemainTime(effectIds[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length])/1000L)},{"状态名",effectDecs[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length]}}),0);
        		
        	}
        	else if(com.startsWith("drenation"))
        	{
        		UIHandler.isDrawAlph = true;
				stateStatus = 113;
				CountryPanel.showIllustration(SpeStateDec[RoleStateSel]);
        	}
        	else if(com.startsWith("statereturn"))
        	{
        		BaseInput.clearState();
        		return ret;
        		
        	}
        	
        	
        	
        }
        return -1;
    }
    
    /**
     * Focus values of equiement_mainidx: 0 charge, 1 more equipment, 2 list, 3 expansion, 4
     * strengthen. Returns 2 when focus leaves for the menu's return button, otherwise -1.
     */
    static int runTabEquiement()
    {
    	int status=2;
        if(BaseInput.isPointerAction(1, Equiement_chargeBtn[0], Equiement_chargeBtn[1], Equiement_chargeBtn[2], Equiement_chargeBtn[3]))
        {
        	equiement_mainidx=0;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(Equiement_chargeBtn[0], Equiement_chargeBtn[1], Equiement_chargeBtn[2], Equiement_chargeBtn[3]);
        }
        else if(BaseInput.isPointerAction(1, moreEquiementBtn[0], moreEquiementBtn[1], moreEquiementBtn[2], moreEquiementBtn[3]))
        {
        	equiement_mainidx=1;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(moreEquiementBtn[0], moreEquiementBtn[1], moreEquiementBtn[2], moreEquiementBtn[3]);
        }
        else if(BaseInput.isPointerAction(1, treasure_Expan[0], treasure_Expan[1], treasure_Expan[2], treasure_Expan[3]))
        {
        	equiement_mainidx=3;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(treasure_Expan[0], treasure_Expan[1], treasure_Expan[2], treasure_Expan[3]);
        }
        else if(BaseInput.isPointerAction(1, Strong_btn[0], Strong_btn[1], Strong_btn[2], Strong_btn[3]))
        {
        	equiement_mainidx=4;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(Strong_btn[0], Strong_btn[1], Strong_btn[2], Strong_btn[3]);
        }
        else if(BaseInput.isSingleKeyPressed(131072))
        {
        	equiement_mainidx=4;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect();
        	BaseInput.clearState();
        }
        else
        {
        	// While the list has focus (2) the list handles the keys itself.
        	if(equiement_mainidx!=2)
        	{
        		if(BaseInput.isSingleKeyPressed(2))
        		{
        			// With key code 2, 3 wraps to 0, 4 hands focus to return, and 0 or 1 advance
        			// by one.
        			if(equiement_mainidx==3)
        				equiement_mainidx=0;
        			else if(equiement_mainidx==4)
        			{
        				equiement_mainidx=4;
        				mainMenuIdx=1;
        				return status;
        			}
        			else
        				equiement_mainidx++;

        			BaseInput.clearState();
        		}
        		else if(BaseInput.isSingleKeyPressed(1))
        		{
        			// With key code 1, 3 has no entry here and stays put.
        			if(equiement_mainidx==1)
        				equiement_mainidx=0;
        			else if(equiement_mainidx==0)
        				equiement_mainidx=3;
        			else if(equiement_mainidx==4)        		
        				equiement_mainidx=2;                    		

        			BaseInput.clearState();
        		}
        		else if(BaseInput.isSingleKeyPressed(65536))
        		{
        			choosedTabEquiement();
        			BaseInput.clearState();
        		}
        	}

            int	dir = ItemList.runItemList(Equiment_List, 3);
            EquimentSel = ItemList.getSelectIdx(Equiment_List);
            // A value of -100 or less means the list was touched, so it takes focus.
            if(dir<=-100)
        	{        		
        		mainMenuIdx=0;
        		equiement_mainidx=2;
        		BaseInput.clearState();
        	}        	
            if(equiement_mainidx==2)
            {
            	// An empty list cannot keep focus, so it moves to the more-equipment button.
            	if(ItemList.getItemNum(Equiment_List)<=0&&mainMenuIdx==0&&equiement_mainidx==2)
    				{
    					equiement_mainidx=1;
    					BaseInput.clearState();
    				}
    			else    			
            	{
            		if(dir>=10000)
            			choosedTabEquiement();
            		else if(dir<=-100)
            		{
            			mainMenuIdx=0;
                		equiement_mainidx=2;
                		BaseInput.clearState();
            		}
            		else if(dir==ItemList.getItemNum(Equiment_List)&&mainMenuIdx==0&&equiement_mainidx==2){
            			mainMenuIdx=0;
            			equiement_mainidx=4;
            			BaseInput.clearState();
            		}
            		else if(dir==-1)
            		{
                		mainMenuIdx=0;
                		equiement_mainidx=1;
                		BaseInput.clearState();
                	}            		 
            	}
            }
    	
        }
        
        
        // SetEquiment is skipped for focus 4. On the return path that index is passed on, and
        // runMainMenu calls SetEquiment.
        if(equiement_mainidx!=4)
        	SetEquiment(equiement_mainidx, mainMenuIdx);
        	
        return -1;
    }

	public static int runTabInfo()
	{
		int result = 2;
		// The second argument is 2 while money_mainidx is 1 and 3 otherwise, so the list's mode
		// follows the money focus.
		int runItemList = ItemList.runItemList("info", money_mainidx == 1 ? 2 : 3);
		// Buttons follow their list rows: y = row pos - (posInfo[4] - 3) + contentTabPos[1]; e.g.
		// posInfo[4] 10, row 40, tab y 100 gives 133.
		int itemOffset = ItemList.getPosInfo("info")[4] - 3;
		int groupCmdPosX = CommandList.getGroupCmdPosX("info", "infocheck1");
		//让各个按钮跟随列表条目的位置
		CommandList.setGroupCmdPos("info", "inforank", groupCmdPosX,
				ItemList.getItemPos("info", 0) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infoCheckAchi", groupCmdPosX,
				ItemList.getItemPos("info", 1) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infoCheckAchiName", groupCmdPosX,
				ItemList.getItemPos("info", 2) - itemOffset + contentTabPos[1]);
		// Rows 3 to 5 have no button, so rows 6 to 10 map to the group's later commands.
		CommandList.setGroupCmdPos("info", "infocheck1", groupCmdPosX,
				ItemList.getItemPos("info", 6) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infocheck2", groupCmdPosX,
				ItemList.getItemPos("info", 7) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infocheck3", groupCmdPosX,
				ItemList.getItemPos("info", 8) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infoaccess", groupCmdPosX,
				ItemList.getItemPos("info", 9) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infomana", groupCmdPosX,
				ItemList.getItemPos("info", 10) - itemOffset + contentTabPos[1]);
		// Returns 2 only when the list reports its item count with no menu open, or reports -1.
		// Every other frame returns -1.
		if(runItemList == ItemList.getItemNum("info") && mainMenuIdx == 0)
		{
			BaseInput.clearState();
		}
		else
		{
			if(runItemList <= -100)
			{
				mainMenuIdx = 0;
				BaseInput.clearState();
			}
			else
			{
				if(runItemList == -1)
				{
					BaseInput.clearState();
					return result;
				}
				if(runItemList >= 10000)
				{
					choosedTabInfo();
				}
			}
			int selectIdx = ItemList.getSelectIdx("info");
			CommandList.getSelectIdx("info");
			// Rows 0 and 1 share their index with the command list. Rows 3 to 5 have no command.
			// Later rows are shifted down by 3, so row 6 selects command 3.
			if(selectIdx < 2)
			{
				CommandList.setSelectIdx("info", selectIdx);
				money_mainidx = 0;
			}
			else if(selectIdx != 3 && selectIdx != 4 && selectIdx != 5)
			{
				if(selectIdx == 2)
				{
					CommandList.setSelectIdx("info", selectIdx);
					money_mainidx = 1;
					if(BaseInput.isSingleKeyPressed(2))
					{
						ItemList.setFocus("info", 6);
						// Here selectIdx is 2, so the command selection is cleared to -1 while
						// focus jumps to row 6.
						if(selectIdx >= 3)
						{
							selectIdx -= 3;
						}
						else
						{
							selectIdx = -1;
						}
						CommandList.setSelectIdx("info", selectIdx);
						BaseInput.clearState();
					}
					else if(BaseInput.isSingleKeyPressed(1))
					{
						ItemList.setFocus("info", 1);
						CommandList.setSelectIdx("info", 1);
						money_mainidx = 1;
					}
					else if(BaseInput.isSingleKeyPressed(65536))
					{
						BaseInput.clearState();
						choosedTabInfo();
					}
				}
				else if(selectIdx == 6)
				{
					// Here selectIdx is 6, so the command selection becomes 3.
					if(selectIdx >= 3)
					{
						selectIdx -= 3;
					}
					else
					{
						selectIdx = -1;
					}
					CommandList.setSelectIdx("info", selectIdx);
					money_mainidx = 1;
					if(BaseInput.isSingleKeyPressed(1))
					{
						ItemList.setFocus("info", 2);
						CommandList.setSelectIdx("info", 2);
						BaseInput.clearState();
					}
					else if(BaseInput.isSingleKeyPressed(2))
					{
						money_mainidx = 0;
						ItemList.setFocus("info", 7);
						BaseInput.clearState();
					}
					else if(BaseInput.isSingleKeyPressed(65536))
					{
						BaseInput.clearState();
						choosedTabInfo();
					}
				}
				else
				{
					money_mainidx = 0;
					if(selectIdx >= 3)
					{
						selectIdx -= 3;
					}
					else
					{
						selectIdx = -1;
					}
					CommandList.setSelectIdx("info", selectIdx);
				}
			}
			else
			{
				money_mainidx = 0;
			}
			result = -1;
		}
		return result;
	}

	public static int runTabState()
	{
		int result = 0;
		if(isEffectDisappear())
		{
			flushStateList();
		}
		int runItemList = ItemList.runItemList("roleStatusList", 3);
		// An empty status list with no menu open returns 0 without acting on the list result.
		if(ItemList.getItemNum("roleStatusList") > 0 || mainMenuIdx != 0)
		{
			if(runItemList >= 10000)
			{
				choosedTabState();
			}
			else if(runItemList <= -100)
			{
				mainMenuIdx = 0;
				BaseInput.clearState();
			}
			else if(runItemList == ItemList.getItemNum("roleStatusList") && mainMenuIdx == 0)
			{
				return 2;
			}
			result = -1;
		}
		return result;
	}

	public static int runTabTreasure()
	{
		int result = 2;
		if(Depot.getIsRefresh())
		{
			// A depot refresh rebuilds the treasure tab before any input is read this frame.
			setFlushTrease(0);
			initTabTreasure();
		}
		// Pointer hits are checked in a fixed order, and only the first matching button is
		// handled.
		if(BaseInput.isPointerAction(1, treasure_chargeBtn[0], treasure_chargeBtn[1], treasure_chargeBtn[2],
				treasure_chargeBtn[3]))
		{
			treasure_mainidx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(treasure_chargeBtn[0], treasure_chargeBtn[1], treasure_chargeBtn[2],
					treasure_chargeBtn[3]);
		}
		else if(BaseInput.isPointerAction(1, treasure_moreItemBtn[0], treasure_moreItemBtn[1],
				treasure_moreItemBtn[2], treasure_moreItemBtn[3]))
		{
			treasure_mainidx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(treasure_moreItemBtn[0], treasure_moreItemBtn[1], treasure_moreItemBtn[2],
					treasure_moreItemBtn[3]);
		}
		else if(BaseInput.isPointerAction(1, treasure_shop[0], treasure_shop[1], treasure_shop[2], treasure_shop[3]))
		{
			treasure_mainidx = 3;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(treasure_shop[0], treasure_shop[1], treasure_shop[2], treasure_shop[3]);
		}
		else if(BaseInput.isSingleKeyPressed(131072))
		{
			treasure_mainidx = 3;
			choosedTabTreasure();
			BaseInput.clearState();
		}
		else if(BaseInput.isPointerAction(1, treasure_Expan[0], treasure_Expan[1], treasure_Expan[2],
				treasure_Expan[3]))
		{
			treasure_mainidx = 4;
			UtilAPI.initButtonSelect(treasure_Expan[0], treasure_Expan[1], treasure_Expan[2], treasure_Expan[3]);
			BaseInput.clearState();
		}
		else
		{
			//焦点在按钮上时由按键切换按钮
			if(treasure_mainidx != 2)
			{
				if(BaseInput.isSingleKeyPressed(2))
				{
					if(treasure_mainidx == 2 && ItemList.getItemNum("treasure") <= 0)
					{
						treasure_mainidx = 3;
					}
					else
					{
						if(treasure_mainidx == 3)
						{
							// From the shop button this key leaves the tab and returns 2. Every
							// other path returns -1.
							return result;
						}
						if(treasure_mainidx == 4)
						{
							// This key steps 4 to 0 to 1 to 2, ending on the list.
							treasure_mainidx = 0;
						}
						else if(treasure_mainidx == 0)
						{
							treasure_mainidx = 1;
						}
						else if(treasure_mainidx == 1)
						{
							treasure_mainidx = 2;
						}
						else if(mainMenuIdx == 1)
						{
							treasure_mainidx = 0;
						}
					}
					BaseInput.clearState();
				}
				else if(BaseInput.isSingleKeyPressed(1))
				{
					if(treasure_mainidx == 1)
					{
						// This key steps 1 to 0 to 4, and 3 back to 2.
						treasure_mainidx = 0;
					}
					else if(treasure_mainidx == 0)
					{
						BaseInput.clearState();
						treasure_mainidx = 4;
					}
					else if(treasure_mainidx == 3)
					{
						treasure_mainidx = 2;
					}
					else if(mainMenuIdx == 1)
					{
						treasure_mainidx = 3;
					}
					BaseInput.clearState();
				}
				else if(BaseInput.isSingleKeyPressed(65536))
				{
					choosedTabTreasure();
					BaseInput.clearState();
				}
			}
			// The list gets 3 only while it holds focus, and 2 otherwise.
			int runItemList = ItemList.runItemList("treasure", treasure_mainidx == 2 ? 3 : 2);
			// This is checked before the focus test below, so a result at or below -100 always
			// hands focus back to the list.
			if(runItemList <= -100)
			{
				mainMenuIdx = 0;
				treasure_mainidx = 2;
				BaseInput.clearState();
			}
			if(treasure_mainidx == 2)
			{
				// An empty list with no menu open moves focus to the button above it.
				if(ItemList.getItemNum("treasure") <= 0 && mainMenuIdx == 0 && treasure_mainidx == 2)
				{
					treasure_mainidx = 1;
				}
				else if(runItemList >= 10000)
				{
					choosedTabTreasure();
				}
				else if(runItemList <= -100)
				{
					mainMenuIdx = 0;
					treasure_mainidx = 2;
					BaseInput.clearState();
				}
				else if(runItemList == ItemList.getItemNum("treasure") && mainMenuIdx == 0 && treasure_mainidx == 2)
				{
					treasure_mainidx = 3;
				}
				else if(runItemList == -1)
				{
					mainMenuIdx = 0;
					treasure_mainidx = 1;
					BaseInput.clearState();
				}
			}
		}
		return -1;
	}

	public static int runTabTrends()
	{
		int cmdIdx = 0;
		int runItemList = ItemList.runItemList("trends", 3);
		int result;
		if(runItemList == ItemList.getItemNum("trends") && mainMenuIdx == 0)
		{
			result = 2;
		}
		else
		{
			if(runItemList <= -100)
			{
				mainMenuIdx = 0;
			}
			else if(runItemList >= 10000)
			{
				choosedTabTrends();
			}
			String[] trendsCmds = {"trendscheck1", "trendscheck2", "trendscheck3", "trendscheck4", "trendscheck5",
					"trendscheck6", "trendscheck7"};
			int itemOffset = ItemList.getPosInfo("trends")[4] - 3;
			int groupCmdPosX = CommandList.getGroupCmdPosX("trends", trendsCmds[0]);
			for(; cmdIdx < trendsCmds.length; cmdIdx++)
			{
				CommandList.setGroupCmdPos("trends", trendsCmds[cmdIdx], groupCmdPosX,
						ItemList.getItemPos("trends", cmdIdx) - itemOffset + contentTabPos[1]);
			}
			CommandList.setSelectIdx("trends", ItemList.getSelectIdx("trends"));
			result = -1;
		}
		return result;
	}

	public static int runTalent()
	{
		int confirm = 0;
		if(UIHandler.runNewSUIReturn() == 0)
		{
			// Status 98 goes back to the city main menu. Any other status returns to progress
			// state 20.
			if(CityManager.ManageStatus == 98)
			{
				CityManager.status = CityManager.STATUS_MAINMENU;
			}
			else
			{
				prostatus = 20;
			}
		}
		else
		{
			// While an upgrade time remains, only the return button reacts, and the upgrade choice
			// is locked out.
			if(valneRen.data.City.getTraitEffectUpgradeRemainTime(city_sel) <= 0)
			{
				IncreaseTalent = false;
			}
			else
			{
				IncreaseTalent = true;
			}
			int runButtonSelect = UtilAPI.runButtonSelect();
			if(runButtonSelect == 0)
			{
				if(BaseInput.isPointerAction(1, button_TalentlistReturn[0], button_TalentlistReturn[1],
						button_TalentlistReturn[2], button_TalentlistReturn[3]))
				{
					TalentList_Idx = 1;
					UtilAPI.initButtonSelect(button_TalentlistReturn[0], button_TalentlistReturn[1],
							button_TalentlistReturn[2], button_TalentlistReturn[3]);
				}
				else if(BaseInput.isSingleKeyPressed(262144))
				{
					TalentList_Idx = 1;
					UtilAPI.initButtonSelect();
				}
				//升级进行中时不响应其他操作
				if(!IncreaseTalent)
				{
					if(BaseInput.isPointerAction(1, button_TalentlistAdd[0], button_TalentlistAdd[1],
							button_TalentlistAdd[2], button_TalentlistAdd[3]))
					{
						TalentList_Idx = 0;
						UtilAPI.initButtonSelect();
					}
					if(BaseInput.isSingleKeyPressed(1))
					{
						if(TalentList_Idx == 1)
						{
							TalentList_Idx = 0;
						}
						else if(TalentList_Idx == 0)
						{
							TalentList_Idx = 1;
						}
					}
					else if(BaseInput.isSingleKeyPressed(65536))
					{
						confirm = 1;
					}
					else if(BaseInput.isSingleKeyPressed(2))
					{
						if(TalentList_Idx == 0)
						{
							TalentList_Idx = 1;
						}
						else if(TalentList_Idx == 1)
						{
							TalentList_Idx = 0;
						}
						BaseInput.clearKeyEvent();
					}
				}
			}
			// TalentList_Idx 1 means return and 0 means upgrade. runButtonSelect 2 confirms like
			// the key press.
			if(confirm != 0 || runButtonSelect == 2)
			{
				if(TalentList_Idx == 1)
				{
					BaseInput.clearState();
					if(CityManager.ManageStatus == 98)
					{
						CityManager.status = CityManager.STATUS_MAINMENU;
					}
					else
					{
						prostatus = 20;
					}
				}
				else if(TalentList_Idx == 0)
				{
					BaseInput.clearState();
					if(CityManager.ManageStatus == 98)
					{
						// Under status 98 the request uses CityManager's own city. Otherwise it
						// uses the selected city.
						CityManager.reqCityTraitLevelUp(CityManager.cityId, CityManager.cityName);
					}
					else
					{
						CityManager.reqCityTraitLevelUp(city_sel, CityName);
					}
					// The talent view is rebuilt right after the request so it shows the new
					// state.
					prostatus = 40;
					initTalent();
				}
			}
		}
		return -1;
	}

	public static int runTaxChange()
	{
		int result;
		if(UIHandler.runNewSUIReturn() == 0)
		{
			prostatus = 60;
			result = 0;
		}
		else if(valneRen.gameHD.comUI.CommandList.run("taxlistreturn") == 0)
		{
			prostatus = 60;
			result = 0;
		}
		else
		{
			long cityId;
			// Status 96 uses CityManager's current city. Any other status uses the selected city.
			if(CityManager.ManageStatus == 96)
			{
				cityId = CityManager.cityId;
			}
			else
			{
				cityId = city_sel;
			}
			// TaxButton is one-based. Selected index 0 is sent as 1.
			TaxButton = CommandList.getSelectIdx(TaxList) + 1;
			// The request is sent only when the command result ends with "2". The view then
			// returns to progress state 60.
			if(CommandList.run(TaxList, 3).endsWith("2"))
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1855,
						"di_\u63d0\u793a\u6743\u9650\u8bbe\u7f6e\u4e2d", null));
				CityManager.reqCityChangeShowResidePermission(valneRen.data.City.getIdx(cityId),
						valneRen.data.City.getNames(cityId), TaxButton);
				if(isTaxSuccess)
				{
					isTaxSuccess = false;
				}
				prostatus = 60;
			}
			result = -1;
		}
		return result;
	}

	public static int runThingDrop()
	{
		int runComTip = UtilAPI.runComTip();
		if(runComTip == 0)
		{
			afterOpen = true;
			// The drop request is sent before any early return, so every confirm path sends it.
			reqThingDrop(dropThingType, dropThingId, dropAmount, dropGeneralId);
			// In HD mode both tip results return at once and leave the treasure and equipment
			// states alone.
			if(isGameInHDMode)
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1850,
						"di_\u63d0\u793a\u7269\u54c1\u4e22\u5f03", null));
				return 0;
			}
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1850,
					"di_\u63d0\u793a\u7269\u54c1\u4e22\u5f03", null));
			// Type 0 drops return to the treasure list, which is rebuilt. Other types return to
			// the equipment view.
			if(dropThingType == 0)
			{
				// With isFirstUI or isFirstUI1 set, 0 is returned and the state is left for the
				// caller to reset.
				if(isFirstUI)
				{
					return 0;
				}
				treaStatus = 0;
				initTabTreasure();
			}
			else
			{
				if(isFirstUI1)
				{
					return 0;
				}
				EquiementStatus = 0;
			}
		}
		else if(runComTip == 1)
		{
			if(isGameInHDMode)
			{
				return 1;
			}
			// A cancel resets the same state as a confirm but sends nothing and keeps the treasure
			// list as it is.
			if(dropThingType == 0)
			{
				if(isFirstUI)
				{
					return 0;
				}
				treaStatus = 0;
			}
			else
			{
				if(isFirstUI1)
				{
					return 0;
				}
				EquiementStatus = 0;
			}
		}
		return -1;
	}

	static int runToEquiReturn()
	{
		int runButtonSelect = UtilAPI.runButtonSelect();
		int confirm;
		// Contro 0 opens the general view and Contro 1 returns. Pointer or action keys pick one,
		// and keys 1 and 2 toggle between them.
		if(runButtonSelect == 0)
		{
			if(BaseInput.isPointerAction(1, button_ToGeneralTab[0], button_ToGeneralTab[1], button_ToGeneralTab[2],
					button_ToGeneralTab[3]))
			{
				Contro = 0;
				UtilAPI.initButtonSelect(button_ToGeneralTab[0], button_ToGeneralTab[1], button_ToGeneralTab[2],
						button_ToGeneralTab[3]);
			}
			else if(BaseInput.isSingleKeyPressed(131072))
			{
				Contro = 0;
				UtilAPI.initButtonSelect();
			}
			if(BaseInput.isPointerAction(1, button_Return[0], button_Return[1], button_Return[2], button_Return[3]))
			{
				Contro = 1;
				UtilAPI.initButtonSelect(button_Return[0], button_Return[1], button_Return[2], button_Return[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				Contro = 1;
				UtilAPI.initButtonSelect();
			}
			// This is read after the button picks above, so a confirm applies to the Contro just
			// chosen.
			if(BaseInput.isSingleKeyPressed(65536))
			{
				confirm = 1;
				BaseInput.clearState();
			}
			else
			{
				confirm = 0;
			}
			if(BaseInput.isSingleKeyPressed(1))
			{
				if(Contro == 0)
				{
					Contro = 1;
				}
				else if(Contro == 1)
				{
					Contro = 0;
				}
				BaseInput.clearState();
			}
			if(BaseInput.isSingleKeyPressed(2))
			{
				if(Contro == 0)
				{
					Contro = 1;
				}
				else if(Contro == 1)
				{
					Contro = 0;
				}
				BaseInput.clearState();
			}
		}
		else
		{
			confirm = 0;
		}
		if(confirm != 0 || runButtonSelect == 2)
		{
			if(Contro == 1)
			{
				BaseInput.clearState();
				// Returns 0 only for return. Opening the general view returns -1, like idle
				// frames.
				return 0;
			}
			if(Contro == 0)
			{
				//转到武将界面
				General_FiefId = General.getOwnFiefIds(0, GeneralSel_idx);
				EquiementStatus = 7;
				GeneralManage.GeneralStatus = 2;
				GeneralManage.setGeneralExport((byte) 1);
				GeneralManage.initGeneral();
				// Ctype 1 reopens the general chosen for the equipment drop. Every other type uses
				// the fief list selection.
				if(GeneralManage.EquimentCtype == 1)
				{
					GeneralManage.generalIdx = GeneralThrowEqu_Idx;
				}
				else if(GeneralManage.EquimentCtype == 0)
				{
					GeneralManage.generalIdx = FiefManager.getComListSelIdx();
				}
				else
				{
					GeneralManage.generalIdx = FiefManager.getComListSelIdx();
				}
				// This marks that the general view was entered from here.
				isExpeFromRole = true;
				BaseInput.clearState();
			}
		}
		return -1;
	}
    
    public static int runTreasure() {
		int ret = -1;
		// treaStatus drives the bag screens: 0 list, 1 popup, 2 item view, 3 tip, 4 drop, 5
		// expansion confirm, 6 low-gold prompt, 7 expansion entry, 8 mall, 10 recharge, 11 rename.
		if (treaStatus == 0) {
			ret = RoleManager.runTreasureList();
			if (ret == 0) {
				RoleManager.initTabTreasure();
				return 0;
			} else if (ret == 1) {
				isFirstUI = false;
				treaStatus = 2;
				RoleManager.initlook(Item.getDec(treasure_IDS[ItemList.getSelectIdx("treasureList")]) 
		    			+ Item.getEffectDec(treasure_IDS[ItemList.getSelectIdx("treasureList")]), true);
				UIHandler.isDrawAlph = true;
			} else if (ret == 2) {
				long currentTime = PageMain.getCurTime() / 1000;
				// Both stamps are divided by 1000 before subtracting, so the 5 is in those
				// truncated units. Stamps 12999 and 17000 become 12 and 17 and pass.
				if ((currentTime - lastPressRefresh) >= 5) {
					isRefreshPress = true;
				}
				// isRefreshPress starts true, so the first refresh is never throttled. After that
				// it is only set again once the gap has passed.
				if (isRefreshPress == true) {
					isRefreshPress = false;
					RefershFlag = true;
					lastPressRefresh = PageMain.getCurTime() / 1000;
					// The list is emptied before the request. It is rebuilt when Depot reports a
					// refresh in runTreasureList.
					ItemList.delAllItem("treasureList");
					// 请求列表
					Depot.reqFlushDepot();
				} else {
					// 仓库刷新过快
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快",  null)); 
				}
			}
		} else if (treaStatus == 1) {
			return RoleManager.runTreasurePop();
		} else if (treaStatus == 2) {
			return RoleManager.runlook();
		} else if (treaStatus == 3) {
			ret = UtilAPI.runComTip();
			// Result 1 is ignored and the tip stays open.
			if (ret == 1) {

			} else if (ret == 0) {
				// isFirstUI means the bag was opened over another screen, so closing returns 0 to
				// that caller instead of going back to the list.
				if (isFirstUI == true) {
					return 0;
				} else {
					
					treaStatus = 0;
				}
			}

		} else if (treaStatus == 4) {
			return RoleManager.runThingDrop();
		} else if (treaStatus == 5) {
			ret = RoleManager.runComPanel();
			
			if (ret == 1) {
				//先判断金币够不够
				if (Player.getGold() < 10) {
					String str = SentenceExtraction.getSentenceByTitle(1845, "di_提示金不足扩容",  null);
					 treaStatus = 6;
					RoleManager.initComPanel(str, (short) 2557, null, null, (short) 8848, false);
				} else {
					
					reqDepotSpaceUp();
					String str = SentenceExtraction.getSentenceByTitle(1846, "di_提示请扩容中",  null);
					UtilAPI.initComConnectTip(str);
					
				}
				
			} else {
				return ret;
			}
		} else if (treaStatus == 7) {
			ret = RoleManager.runComPanel();
			if (ret == 1) {
				// Once the current capacity reaches the depot maximum, only a tip is shown and the
				// state stays 7.
				if (Depot.getCurDepotMax() >= Depot.getDepotMax()) {
					String str = SentenceExtraction.getSentenceByTitle(1851, "di_提示背包已上限",  null);
					UtilAPI.initComTip(str);
				} else {
					status = 8;
					treaStatus = 5;
					String str = SentenceExtraction.getSentenceByTitle(1852, "di_说明背包扩容",  null);
					RoleManager.initComPanel(str, (short) 2887, null, null, (short) 8848, false);
				}
			} else {
				return ret;
			}
		} else if(treaStatus == 6) {
			ret = RoleManager.runComPanel();
			if (ret == 1) {
				status = 8;
				treaStatus = 10;
				Recharge.init();
			} else {
				return ret;
			}
		}else if (treaStatus == 8){
			// The result of the mall is ignored and this returns -1.
			Mall.run();
		}  else if (treaStatus == 10){
			ret = Recharge.run();
			if (ret == 0) {
				// Only status is reset, and treaStatus stays 10.
				status = 0;
			} else {
				return ret;
			}
		}	else if(treaStatus == 11){
			return runRoleChangeName();
		}
		return -1;
	}



    public static int runTreasureList(){
        int TreasureRet = 1;
        boolean bo = false;
        int result = UtilAPI.runButtonSelect();
        LablePanel.run("treasureList", 3);
        int curLable = LablePanel.getSelectIdx("treasureList");
        LabelId = curLable;
        //刷新标签，显示
        if (Depot.getIsRefresh()) {
            setFlushTrease(0);
            flushTreasureList();
        }
        if (result == 0) {
            if (treasure_labelidx == curLable) {
                // trealist_mainidx 0 means focus is in the item list and 1 means it is on the
                // command buttons. The second argument to runItemList and CommandList.run follows
                // that focus.
                TempId = ItemList.runItemList("treasureList", (trealist_mainidx == 0 ? 3 : 2));
                // An empty list, or the cursor moving past the last item (TempId equal to the
                // count), hands focus to the commands.
                if (ItemList.getItemNum("treasureList") == 0 && (trealist_mainidx == 0 )) {
                    trealist_mainidx = 1;
                    BaseInput.clearState();
                    bo = false;
                } else if (TempId == ItemList.getItemNum("treasureList") && (trealist_mainidx == 0 )) {
                    trealist_mainidx = 1;
                    BaseInput.clearState();
                    CommandList.setSelectIdx("treasureList", 0);
                } else if (TempId <= -100) {
                    trealist_mainidx = 0;
                    bo = false;
                } else if (TempId >= 10000) {
                    bo = true;
                    trealist_mainidx = 0;
                }
                result = UtilAPI.runButtonSelect();
                if (result == 0) {
                	if (CommandList.getSelectIdx("treasureList") == 0 && BaseInput.isSingleKeyPressed(1)) {
						trealist_mainidx = 0;
						BaseInput.clearState();
					}
                    String Treas = CommandList.run("treasureList", (trealist_mainidx == 1) ? 3 : 2);
                    // A finished command keeps its own selection. Key 262144 selects button 1,
                    // which returns 0. Key 131072 selects button 0, which returns 2.
                    if (Treas.endsWith("2")) {
                        trealist_mainidx = 1;
                        bo = true;
                    } else if (BaseInput.isSingleKeyPressed(262144)) {
                        trealist_mainidx = 1;
                        CommandList.setSelectIdx("treasureList", 1); bo = true;
                    } else if (BaseInput.isSingleKeyPressed(131072)) {
                        trealist_mainidx = 1;
                        CommandList.setSelectIdx("treasureList", 0);
                        bo = true;
                    } else if (Treas.endsWith("1")) {
                        trealist_mainidx = 1;
                    }
                }
            } else if (treasure_labelidx != curLable) {
                // Switching labels reloads the list, unless a depot refresh is pending and will
                // reload it anyway.
                treasure_labelidx = (byte) curLable;
    			if (!Depot.getIsRefresh()) {
    				setFlushTrease(1);
    				flushTreasureList();
    			}
    			bo = false;
            }
        }

        // Return codes: 1 views the selected item, 2 requests a refresh, 0 is the second command
        // (the caller runs initTabTreasure), and -1 means nothing chosen.
        if (result == 2 || bo) {
            if (trealist_mainidx == 0) {
                 return 1;
            }
            if (trealist_mainidx == 1) {
                byte idx = CommandList.getSelectIdx("treasureList");
                if (idx == 0) {
                    return 2;
                } else if (idx == 1) {
                    return 0;
                }
            }
        }
        // The hourglass shows while a depot refresh is outstanding.
        if (Depot.getIsRefresh()) {
            UtilAPI.showHourGlass();
        }
        TreasureRet = -1;
        return TreasureRet;
    }

    //宝物列表的选择弹出框
    public static int runTreasurePop(){
        String Treas = CommandList.run("treasurepop", 3);
        // Popup commands end in "2" when confirmed. The suffix is removed so the prefix match sees
        // only the command name.
        if (Treas.endsWith("2")){
            Treas = Treas.substring(0, Treas.length() - 1);
            if (Treas.startsWith("treasureuse")) {
            	setUseItemStatus(0);
                reqUseItem(treasure_IDS[ItemList.getSelectIdx("treasureList")], (short) 1);
                String str = SentenceExtraction.getSentenceByTitle(1812, "di_标题使用道具",  null);
        		UtilAPI.initComConnectTip(str);
                treaStatus = 0;
                BaseInput.clearState();
            } else if (Treas.startsWith("treasureopen")){
            	setUseItemStatus(0);
                reqUseItem(treasure_IDS[ItemList.getSelectIdx("treasureList")], (short) 1);
                String str = SentenceExtraction.getSentenceByTitle(1811, "di_标题打开礼包",  null);
        		UtilAPI.initComConnectTip(str);
                treaStatus = 0;
                BaseInput.clearState();
            } else if (Treas.startsWith("treasurereturn")) {
                if (isFirstUI) {
                    return 0;
                } else {
                    treaStatus = 0;
                    BaseInput.clearState();
                }

            } else if (Treas.startsWith("treasurelook")) {
                treaStatus = 2;
                // The description comes from Depot ids through the "treasure" list when isFirstUI
                // is set, and from treasure_IDS otherwise.
                initlook(isFirstUI ? Item.getDec(Depot.getIds()[ItemList.getSelectIdx("treasure")]) : Item.getDec(treasure_IDS[ItemList.getSelectIdx("treasureList")]), true);
                BaseInput.clearState();
            }
        }

        return -1;
    }


public static int runTrends(){
	int ret = -1;
	
	
	if (trendsstatus == 0) {
		// Even states 0 to 12 pass their own number to runCommon.
		ret = runCommon(0);
	} else {

		if (trendsstatus == 2) {
			ret = runCommon(2);
		} else if (trendsstatus == 4) {
			ret = runCommon(4);
		} else if (trendsstatus == 6) {
			ret = runCommon(6);
		} else if (trendsstatus == 8) {
			ret = runCommon(8);
		} else if (trendsstatus == 10) {
			ret = runCommon(10);
		} else if (trendsstatus == 12) {
			ret = runCommon(12);
		} else if (trendsstatus == 14) {
			// The result of runFief is ignored, so these states return -1.
			runFief(-1);
		} else if (trendsstatus == 16) {
			runFief(-1);

		} else if (trendsstatus == 18) {
			runFief(-1);
		} else if (trendsstatus == 22) {
			runFief(-1);
		} else if (trendsstatus == 24) {
			runFief(-1);
		} else if (trendsstatus == 26) {
			runFief(-1);
		} else if (trendsstatus == 28) {
			ret = FiefManager.runBuild();
			// Leaving the build screen goes back to state 4.
			if (ret == 0) {
				trendsstatus = 4;
			}
		}
	}


	return ret;
}


//查看
static int runlook(){
    int lookRet = -1;
    int addHpButton = 0;
    int result = UtilAPI.runButtonSelect();
    if (result == 0) {
        //分两种情况  是否可以丢弃
        if (isShowDrop == false) {
            InfoPanel.run(Infopanel_Look, 3);
        } else {
        	if (canClick && isShow) {
                int selectCommand = InfoPanel.run(Infopanel_Look, Look_MainIDx == 4 ? 3 : 2);
                // Focus leaves the info panel (4) when the panel returns 2 or when position entry
                // 3 reaches entry 7 while the panel holds focus. It lands on use (1) here and on
                // drop (2) in the branch below.
                if (selectCommand == 2 || (InfoPanel.getPosInfo(Infopanel_Look)[3] >= InfoPanel.getPosInfo(Infopanel_Look)[7] && Look_MainIDx == 4)) {
                	Look_MainIDx = 1 ;
                }
                
                if (Look_MainIDx == 1) {
	                // From the use or drop button, key 1 moves focus into the info panel (4) and
	                // clears input so the same press is not handled twice.
	                if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
	                    Look_MainIDx = 4;
	                    BaseInput.clearState();
	                }
                }
			} else {
				int selectCommand = InfoPanel.run(Infopanel_Look, Look_MainIDx == 4 ? 3 : 2);
	            if (selectCommand == 2 || (InfoPanel.getPosInfo(Infopanel_Look)[3] >= InfoPanel.getPosInfo(Infopanel_Look)[7] && Look_MainIDx == 4)) {
	            	Look_MainIDx = 2 ;
	            }
                
                if (Look_MainIDx == 2) {
	                if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
	                    Look_MainIDx = 4;
	                    BaseInput.clearState();
	                }
                }
			}
        }


        if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3])) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3]);
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect();
        }
        if (isShowDrop) {
	        if (BaseInput.isPointerAction(1, button_Throw[0], button_Throw[1], button_Throw[2], button_Throw[3])) {
	            Look_MainIDx = 2;
	            UtilAPI.initButtonSelect(button_Throw[0], button_Throw[1], button_Throw[2], button_Throw[3]);
	        }
        }
        if (canClick && isShow) {
	        if (BaseInput.isPointerAction(1, button_LookUse[0], button_LookUse[1], button_LookUse[2], button_LookUse[3])) {
	            Look_MainIDx = 1;
	            UtilAPI.initButtonSelect(button_LookUse[0], button_LookUse[1], button_LookUse[2], button_LookUse[3]);
	        } else if (BaseInput.isSingleKeyPressed(131072)) {
	            Look_MainIDx = 1;
	            UtilAPI.initButtonSelect();
	        }
        }
        // Key 1 cycles the buttons 1→0→2→1 when use is offered, and 2↔0 when it is not.
        if (BaseInput.isSingleKeyPressed(1)) {
        	if (canClick && isShow) {
	        	if (Look_MainIDx == 1) {
	                Look_MainIDx = 0;
	            } else if (Look_MainIDx == 0) {
	                Look_MainIDx = 2;
	            } else if (Look_MainIDx == 2) {
	                Look_MainIDx = 1;
	            }
        	} else {
	        	if (Look_MainIDx == 2) {
	                Look_MainIDx = 0;
	            } else if (Look_MainIDx == 0) {
	                Look_MainIDx = 2;
	            }
			}
            BaseInput.clearState();
        }
        // Key 2 steps 1→2→0, and 2→0 when use is offered only as drop.
        if (BaseInput.isSingleKeyPressed(2)) {
        	if (canClick && isShow) {
                if (Look_MainIDx == 1) {
                    Look_MainIDx = 2;
                } else if (Look_MainIDx == 2) {
                    Look_MainIDx = 0;
                }
        	} else {
	            if (Look_MainIDx == 2) {
	                Look_MainIDx = 0;
	            }
			}
            BaseInput.clearState();
        }
        if (BaseInput.isSingleKeyPressed(65536)) {
        	addHpButton = 1;
        	BaseInput.clearState();	
        }
    }
    // A pointer or confirm on a button (result 2) or key 65536 acts on the focused button: 0
    // returns, 1 uses, 2 drops. Which branch runs depends on whether use is offered (canClick and
    // isShow).
    if (addHpButton != 0 || result == 2) {
    	if (canClick && isShow) {
	        if (Look_MainIDx == 0) {
	        	if (isFirstUI) {
	            	return 0;
	            } else {
	                treaStatus = 0;
				}
	        } else if (Look_MainIDx == 1) {
	        	// 使用
	        	if (isFirstUI) {
	        		
	        		// Item id 31 opens the rename flow (state 11) and sends no use request.
	        		if (Depot.getIds()[ItemList.getSelectIdx("treasure")]  == 31) {
                		treaStatus = 11;
                		initRoleChangeName();
                		
                	} else {
		        		setUseItemStatus(0);
		        		reqUseItem(Depot.getIds()[ItemList.getSelectIdx("treasure")], (short) 1);
		        		if (LabelId == 1) {
		        			String str = SentenceExtraction.getSentenceByTitle(1847, "di_提示使用道具",  null);
		        			UtilAPI.initComConnectTip(str);
		        		} else {
		        			String str = SentenceExtraction.getSentenceByTitle(1848, "di_提示开启宝箱",  null);
		        			UtilAPI.initComConnectTip(str);
		        		}
		        		afterOpen = true;
		                
                	}
	        	} else {
	        		if (treasure_IDS[ItemList.getSelectIdx("treasureList")] == 31) {
	        			treaStatus = 11;
	        			initRoleChangeName();
	        			
	        		} else {
	        			setUseItemStatus(0);
	        			reqUseItem(treasure_IDS[ItemList.getSelectIdx("treasureList")], (short) 1);
	        			if (LabelId == 1) {
	        				String str = SentenceExtraction.getSentenceByTitle(1847, "di_提示使用道具",  null);
	        				UtilAPI.initComConnectTip(str);
		        		} else {
		        			String str = SentenceExtraction.getSentenceByTitle(1848, "di_提示开启宝箱",  null);
		        			UtilAPI.initComConnectTip(str);
		        		}
		        		afterOpen = true;
	        			
	        		}
	        		
	        	}
	        } else if (Look_MainIDx == 2) {
	            // 丢弃物品
	            if (isShowDrop) {
	                int slotIdx = ItemList.getSelectIdx("treasure");
	                int id = 0;
	                if (isFirstUI) {
	                    slotIdx = ItemList.getSelectIdx("treasure");
	                    id = Depot.getIds()[slotIdx];
	                } else {
	                    slotIdx = ItemList.getSelectIdx("treasureList");
	                    id = treasure_IDS[slotIdx];
	                }
	                // With isFirstUI the drop reads Depot.getIds and the "treasure" list.
	                // Otherwise it reads treasure_IDS and "treasureList". Label 0 reads all
	                // amounts, and any other label reads item type label - 1.
	                byte depotType = isFirstUI ? 0 : treasure_labelidx;
	                short stack = 1;
	                if (isFirstUI) {
	                    stack = Depot.getAmounts()[slotIdx];
	                } else {
	                    if (depotType == 0) {
	                        stack = Depot.getAmounts()[slotIdx];
	                    } else {
	                        stack = Depot.getSelTypeItemAmounts(depotType - 1)[slotIdx];
	                    }
	                }
	                treaStatus = 4;
	                initThingDrop(0, id, stack, -1);
	            } else {
					// 拒绝丢弃
					
					String strf = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",  null);
					UtilAPI.initComTip(strf);
					
				}

	        }
        } else {
        	if (Look_MainIDx == 0) {
	            if (isFirstUI) {
	            
					isShow = true;
	            	return 0;
	            } else {
					isShow = true;
	                treaStatus = 0;
				}
	        } else if (Look_MainIDx == 2) {
            // 丢弃物品
            if (isShowDrop) {
                int slotIdx = ItemList.getSelectIdx("treasure");
                int id = 0;
                if (isFirstUI) {
                    slotIdx = ItemList.getSelectIdx("treasure");
                    id = Depot.getIds()[slotIdx];
                } else {
                    slotIdx = ItemList.getSelectIdx("treasureList");
                    id = treasure_IDS[slotIdx];
                }
                byte depotType = isFirstUI ? 0 : treasure_labelidx;
                short stack = 1;
                if (isFirstUI) {
                    stack = Depot.getAmounts()[slotIdx];
                } else {
                    if (depotType == 0) {
                        stack = Depot.getAmounts()[slotIdx];
                    } else if (depotType == 5) {
                        stack = Depot.getSelTypeItemAmounts(5)[slotIdx];
                    } else {
                        stack = Depot.getSelTypeItemAmounts(depotType - 1)[slotIdx];
                    }
                }
                treaStatus = 4;
                initThingDrop(0, id, stack, -1);
            } else {
            	String str = SentenceExtraction.getSentenceByTitle(1849, "di_提示丢弃",  null);
            	UtilAPI.initComTip(str);
			}

        }
		
		}
        
    }
    

    return lookRet;

}


    public static void setTreasureInExpan() {
        treasure_mainidx = 4;
        RoleManager.choosedTabTreasure();
    }
    
    static void setPage(int curPage) {
		RoleManager.curPage = curPage;
		int len = everyLength == 0 ? 1 : everyLength;
		// With 23 cities, everyLength 10 and maxPage 3, pages 0 and 1 get 10 rows and page 2 gets
		// 23 % 10 = 3. If the count divides evenly, every page gets everyLength. An everyLength of
		// 0 gives no rows, and len keeps that first modulo from dividing by zero.
		int idx = (valneRen.data.City.getCurOwnerIds().length % len == 0) ? everyLength
				: (((RoleManager.curPage + 1) == maxPage) ? (valneRen.data.City
						.getCurOwnerIds().length % everyLength) : everyLength);
		ItemList.destroy("citylist");
		comListPanel = BasePaint.getFontHeight() * 3;
		// Rows are three font lines high but never less than 60. A 16-pixel font gives 48, which
		// is raised to 60.
		if (comListPanel < 60)
			comListPanel = 60;
		// Rows are added only when the list is created and returns 0. Otherwise the focus is still
		// set on the list.
		if (ItemList.newItemList("citylist",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			for (int i = 0; i < idx; i++) {
				ItemList.addItem("citylist", comListPanel);
			}
		}
		ItemList.setFocus("citylist",0);
	}
    
    public static void setEquiementStatus(byte equiementStatus) {
		EquiementStatus = equiementStatus;
	}
    
    public static void setUseItemStatus(int useItemStatus) {
		UseItemStatus = useItemStatus;
	}
    
    static void setFlushTrease(int flush) {
		flushTreaseState = flush;
	}
    
	public static void setMainMenuPanel(int index) {
		mainTabIdx = -1;
		LablePanel.setSelectIdx("role", index);
	}
    
    public static void setHDState(int state) {
		HD_State = state;
		// A state of -1 turns HD mode off, and any other value turns it on.
		isGameInHDMode = (state != -1);
	}

}
