package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;

/**
 * Static state, constants, layout values and text tables used by the role screens,
 * along with a few small setters.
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
    static int mainMenuIdx = 0;
    /**
     * 主列表上一次下标
     */
    static int LastmainMenuIdx = 0;
    static int RoleStateSel = 0;
    /**
     * 主列表标签名前缀
     */
    final static String mainMenu_LabelName = "role";
    static byte stateStatus = 0;
    static long[] stateIds = null;
    static short[] effectIds = null;
    static long[] effectToTimes = null;
    static String[] effectDecs = null;
    static int totalUseLength = 0;
    final static String list_trends = "trends";
    final static String list_info = "info";
    static int TrendsList_Idx = 0;
    static byte trendsstatus = 0;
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
    static int statusNum = 0;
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
    static int check_foodormoney = 0;
    static long dropThingId = 0;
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
    static byte trealist_mainidx = 0;

    final static byte TREASTATUS_EXPANSUCCESS = 7;
    final static byte TREASTATUS_MALL = 8;
    static int money_mainidx = 0;
    static byte treaStatus = 0;
    static byte treasure_labelidx = 0;
    static byte treasure_mainidx;
    /**
     * Five rows, each holding a pair of resource ids.
     */
    static final short[][] mainTabs = {
            {2201, 2200},
            {2279, 2278},
            {3106, 3105},
            {2264, 2263},
            {2129, 2128}
    };
    static int mNum = 0;
    static short[] returnButtonPos = null;
    static int mainTabIdx = 0;
    static short[] mainTabPos = null;
    static short[] contentTabPos = null;
    static short[] SecondContPos = null;
    static short[] boxBakPos;
    /**
     * 物品列表高度
     */
    static int ItemStateLength;
    static final String TalentList = "talentlist";
    static int TalentList_Idx = 0;
    static int everyLength;
    static final String ItemListName = "itemlists";
    static int ItemList_Idx = 0;
    static int ItemList_MainIDx = 0;
    static int ItemListIDx = 0;
    static short button_id = 0;
    static short TipName_id;
    static String TipName_str;
    static int button_num = 0;
    static String button_str;
    static int[] button_LookReturn = null;
    static int[] button_CitylistReturn = null;
    static int[] button_Return = null;
    static int[] button_ProDrenation = null;
    static int[] button_Drenation = null;
    static int[] button_ItemlistAdd = null;
    static int[] button_ItemlistReturn = null;
    static int[] button_ItemlistReturn1 = null;
    static int[] button_TalentlistAdd = null;
    static int[] button_TalentlistReturn = null;
    static int[] button_CommonlistCreate;
    static int[] button_CommonlistReturn;
    static int[] button_ControReturn;
    static int[] button_Equiement;
    static int[] button_GenerToEquiList;
    static int[] button_RATElistReturn;
    static int[] button_RATElistSRUE;
    static int[] button_ToGeneralTab;
    static int allfood = 0;
    static int allmoney = 0;
    static int allpromoney_height = 32;
    static String Promoney_Drenation = "";
    static String Profood_Drenation = "";

    static int itemIdx;
    static int itemNum = 0;
    static byte[] itemActType = null;

    static int MineProductNum = 0;
    static int PageIdx_button[] = null;
    static int ComPanelIdx = 0;
    static String ComPanelStr;
    static int DownPage_button[] = null;
    static int UpPage_button[] = null;
    static int curPage = 0;
    static int maxPage = 0;
    static int comListPanel = 0;
    static int Minelength = 0;
    static short tempNum[] = null;
    static byte infostatus = 0;
    final static byte INFOSTATUS_PRODUCT = 0;
    final static byte INFOSTATUS_TOP = 1;
    final static byte INFOSTATUS_RESOURCE = 2;
    final static byte INFOSTATUS_FIEF = 4;
    final static byte INFOSTATUS_CITY = 6;
    static int BOX1_H;
    static int BOX_W;
    static int BOX_H;
    /**
     * Read once when the class is first loaded, so SCREEN_W and SCREEN_H and every size derived
     * from them keep their values for the life of the class. The derived fields below depend on
     * textual order: each one must stay after the fields it reads.
     */
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();
    /**
     * Horizontal gap scaled from a 240-wide base, with integer division. A 240 width gives 5 and
     * 480 gives 10. A 320 width gives 1600 / 240, which truncates to 6.
     */
    static int GAP_X = SCREEN_W * 5 / 240;
    /**
     * Vertical gap scaled from a 320-high base the same way. A 320 height gives 5 and 640 gives
     * 10.
     */
    static int GAP_Y = SCREEN_H * 5 / 320;
    /**
     * Button width of two gaps plus 40. With GAP_X = 5 this is 50.
     */
    static int BW = GAP_X * 2 + 40;
    /**
     * Wider button of two gaps plus 60. With GAP_X = 5 this is 70.
     */
    static int BW2 = GAP_X * 2 + 60;
    /**
     * Calls into UtilAPI during class initialization, so UtilAPI must be usable before RoleManager
     * is first touched.
     */
    static int BH = UtilAPI.getButtonHeight(8);
    /**
     * The font height is sampled once at class load and is not updated if the font changes later.
     */
    static int FontH = BasePaint.getFontHeight();
    static int panel = 0;
    static int Panel_height;
    final static String ResourceList = "resourcelist";
    final static String GarrisonList = "garrisonlist";
    final static String CityList = "citylist";
    final static String ExpelList = "expellist";
    public static boolean RefershFlag = false;
    static final byte CITYSTATUS_CITYUP = 13;
    static int CityList_Idx = 0;
    static int ExpelList_Idx = 0;
    static int garrisonlength = 0;
    static int GARRIList_Idx = 0;
    static String CityName = null;
    static String CityOwer = null;
    static boolean IsNoCityOwer;
    static int FiefNum = 0;
    static long[] Fief_IDs;
    static long[] Mine_IDs;
    static int status = 0;
    static byte prostatus = 0;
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
    static boolean isEquiment = false;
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
    static String CitySaystr = SentenceExtraction.getSentenceByTitle(1828, "di_\u8bf4\u660e\u57ce\u6c60\u8bf4\u660e",
            (String[][]) null);
    static String Infopanel_CitySay = "Infopanel_CitySay";
    final static byte PROSTATUS_COMEIN = 21;
    final static byte PROSTATUS_DRETINATION = 31;
    static boolean cityIsReq = false;
    final static byte PROSTATUS_EXAM = 29;
    final static byte PROSTATUS_EXPEL = 30;
    static String ManageListName = "managebutton";
    static short but_CityPageIdx[] = null;
    static short but_CityUpPage[] = null;
    static short but_CityDownPage[] = null;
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
            "di_\u8bf4\u660e\u57ce\u6c60\u5f81\u6536\u8bf4\u660e", (String[][]) null);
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
    static byte ISFROMWHERE = (byte) 0;
    final static byte FROMROLE = (byte) 42;
    final static byte FROMPOLICY = (byte) 43;
    static boolean isFourfont = false;
    static boolean proFlag = false;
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
            SentenceExtraction.getSentenceByTitle(434, "di_\u6e38\u6c11", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(435, "di_\u56fd\u6c11", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1792, "di_\u6807\u9898\u90fd\u5c09", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1793, "di_\u6807\u9898\u4f8d\u90ce", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1794, "di_\u6807\u9898\u864e\u5a01\u5c06\u519b", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1795, "di_\u6807\u9898\u5175\u90e8\u5c1a\u4e66", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1796, "di_\u6807\u9898\u5927\u90fd\u7763", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(381, "di_\u4e1e\u76f8", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", (String[][]) null)
    };
    final static byte PROSTATUS_EXPEFIEF = 24;
    final static byte PROSTATUS_EXPEDITION = 2;

    /**
     * Ten command names. Command_Res also has ten rows.
     */
    static String[] Command_Name = {"popup_pro", "popup_in", "popup_return", "resouup_Garrison", "resouup_giveup",
            "resouup_back", "city_manager", "Garrison_expel", "Garrison_send", "expel_look"};
    static String Commandlist_Name = "proPopup";
    /**
     * Each row repeats one id in both columns.
     */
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
    static String TaxList = "taxList";
    /**
     * Eight resource ids.
     */
    static short[] resIds_TaxButtons = {2723, 2721, 2729, 2725, 2713, 3280, 2716, 2724};
    static boolean FromRoleEqui = false;
    final static byte RESOURCESTATUS_RESOURUP = 12;
    static boolean ResourReq = false;

    static byte EquiementStatus = 0;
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
    static int LabelId = 0;
    static boolean isEqualInFief = false;
    static boolean isCityManager = false;
    static int Garri_sel = 0;
    static boolean isExamSuccess = false;
    static boolean isReqPoint = false;
    static int HomeDownList_Idx = 0;
    static String HomeDownList = "homdownlist";
    static byte equiement_labelidx = 0;
    static byte equiement_mainidx = 0;
    static long[] General_IDs;
    static long[] OWERCITY_IDS;
    // 选中城池ID
    static long city_sel;
    static String Equiment_List = "equiment";
    static short[] Equiement_chargeBtn = null;
    static short treasure_IDS[] = null;
    static short treasure_Expan[] = null;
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
    static int button_GARRIlistReturn[] = null;
    static int button_GARRIlistChange[] = null;
    static int button_GARRIlistGarrison[] = null;
    static int button_Increa[] = null;
    private static boolean isGameInHDMode = false;
    private static int HD_State = 0;

    /**
     * One entry. CityInput also has one entry.
     */
    static String NewCityCmdName[] = {"bInput1"};
    static String CityInput[] = {""};
    static String look_str;
    static int Contro;
    static int ManageButtonW;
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
    static int woundSoldiers = 0;
    static int soldier;
    static int role_hurts = 0;
    static int role_amy = 0;
    static int total_building = 0;
    static int current_building = 0;
    static int total_recruit = 0;
    static int current_recruit = 0;
    static int current_study = 0;
    static int total_study = 0;
    static int current_soldier = 0;
    static int total_soldier = 0;
    static int total_wound = 0;
    static int total_general = 0;
    static int total_prisoner = 0;
    static long dropGeneralId = 0;
    static int dropAmount = 0;
    static int dropThingType = 0;
    /**
     * Fixed at three entries. Array_j has the same length.
     */
    static int[] Array_i = new int[3];
    static int[] Array_j = new int[3];

    /**
     * Six rows, each holding a pair of resource ids.
     */
    static final short[][] TreaseTabs = {{2179,
            3449},
            {2266, 2265}, {2160,
            2159}, {2185, 2184}, {2229,
            2228}, {2239, 2238}};

    static boolean isFirstUI = false;
    static boolean afterOpen = false;
    static boolean isRefreshPress = true;
    static boolean isShow = true;
    static boolean isFirstUI1 = false;
    static boolean[] isSepOpen;
    static boolean isShowDrop;
    /**
     * Five rows, each holding a pair of resource ids.
     */
    static final short[][] EquipTabs = {{2145, 2144}, {2143, 2142}, {2151, 2150}, {2147, 2146}, {2149, 2148}};

    static int[] button_ThrowEqui = null;
    static int[] button_Throw = null;
    static short treasure_moreItemBtn[] = null;
    static int EQUIPMENT_EXPORT;

    static String Infopanel_Look = "infopanel_look";
    static long[] equiementED_IDS = null;
    static int Look_MainIDx = 0;
    static long[] equiement_IDS = null;
    static int sel = 0;
    static int selList = 0;
    static short[] equie_material = null;
    static long lastPressRefresh = 0;
    static short[] moreEquiementBtn = null;
    static int[] buttonSure;
    static int[] buttonCancle;

    static byte LastEquimentIDX = 0;

    static String[] SpeStateTitle = null;
    static String[] SpeStateDec = null;
    static int Expel_sel;
    static boolean IncreaseTalent;
    static int[] button_ExpellistReturn = null;
    static int[] button_HomeDownReturn = null;
    static int[] button_HomeDownSure = null;
    static int button_LookUse[] = null;

    static byte RenameResult = -1;

    static String Command_Response = "responsing";
    static boolean isEffectDisappear = false;

    static boolean stateIsReq = false;

    /**
     * Sets LastEquimentIDX and LastmainMenuIdx in one call, so the two are always written
     * together.
     */
    static void SetEquiment(byte idx1, int idx2) {
        LastEquimentIDX = idx1;
        LastmainMenuIdx = idx2;
    }

    public static void SetEquimentGeneral(int num) {
        EquimentGeneral = num;
    }

    static void SetEquipmentExport(int num) {
        EQUIPMENT_EXPORT = num;
    }

}
