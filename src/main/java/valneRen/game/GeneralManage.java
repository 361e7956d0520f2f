package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Equip;
import valneRen.data.SentenceExtraction;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import scriptAPI.baseAPI.BaseExt;
import valneRen.game.comUI.LablePanel;
import valneRen.data.Army;
import valneRen.game.comUI.RollField;
import valneRen.PageMain;
import valneRen.data.Skill;
import scriptAPI.baseAPI.BaseIO;
import valneRen.data.ArmyAction;
import valneRen.conn.PacketBuffer;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;
import valneRen.game.comUI.Command;
import valneRen.game.channel.Share;
import valneRen.gameHD.MallNew;
import valneRen.gameHD.FamosGeneralManager;

/**
 * Static state and helper methods for the general management panels, such as the general tab
 * selection and the equipment strengthening choice.
 */
/**
 * Static state and drawing code for the general detail screen and the equipment screens. Every
 * field is static, so all of these screens share one set of focus and selection values.
 */
/**
 * General-management screen: skill book list, the tabs for adding soldiers, attributes,
 * equipment, skills and state, and the famous-general requests and their results.
 */
/**
 * Screen handlers here return 0 to leave the screen and -1 to stay; some return other codes that
 * are listed at each method.
 */
public class GeneralManage {
    static final String GeneralLabelName = "general_labelname";

//tab1 征兵//
    static int GeneralMain_Idx = 2;
	//招贤标题索引
	// 武将招募项
	static byte GeneralRecruit_MainIdx = 0;
    static String GENERALTABNAME = "generalTabName";
	//切换小标题索引
	static int GeneralTab_MainIdx;
    static boolean GenralUP;
    static int GeneralTab_Idx;
	// 武将招募刷新列表类型
	static byte flushType = 0;
	// 武将界面状态
	// 将领界面
	static byte GeneralStatus;

    static final byte GeneralStatus_Popup = 0;
    static final byte GeneralStatus_Recruit = 1;
    static final byte GeneralStatus_Detail = 2;
    static final byte GeneralStatus_AddHealth = 3;
    static final byte GeneralStatus_AddSoldier = 4;
    static final byte GeneralStatus_AddExperience = 5;
    static final byte GeneralStatus_AddLoyalty = 6;
    static final byte GeneralStatus_ChangeName = 7;
    static final byte GeneralStatus_Shuffle = 8;
    static final byte GeneralStatus_SkillIllu = 9;
    static final byte GeneralStatus_Train = 10;
    static final byte GeneralStatus_Promote = 11;
    static final byte GeneralStatus_Prop = 12;
    static final byte GeneralStatus_AdjustSoldier = 13;
    static final byte GeneralStatus_ALLADD = 14;
    static final byte GeneralStatus_TrainSure = 15;
    static final byte GeneralStatus_Trainning = 16;
    static final byte GeneralStatus_RecruitSure = 17;
    static final byte GeneralStatus_EUIQP = 18;
    static final byte GeneralStatus_CALLBACK = 20;// 回乡
    static final byte GeneralStatus_ADDLOYALTYSURE = 22;
    static final byte GeneralStatus_SKILL = 23;
    static final byte GeneralStatus_GeneralDraw = 24;
    static final byte GeneralStatus_Prison = 26;
    static final byte GeneralStatus_CheckGeneralFail = 26;
    static final byte GeneralStatus_SecondPromote = 27;
    static final byte GeneralStatus_refired = 28;
    static final byte GeneralStatus_CheckGeneralSuccess = 28;
    static final byte GeneralStatus_SecondRefired = 29;
    static final byte GeneralStatus_GeneralManDrena = 30;
    static final byte GeneralStatus_GeneralChangeFail = 32;
    static final byte GeneralStatus_GeneralChangeSure = 34;
    static final byte GeneralStatus_GeneralChangeSureNO = 36;
    static final byte GeneralStatus_GeneralPayFail = 38;
    static final byte GeneralStatus_GeneralPaySure = 40;
    static final byte GeneralStatus_GeneralDrawList = 42;
    static final byte GeneralStatus_GeneralDrawInfo = 43;
    static final byte GeneralStatus_FamousGeneralList = 44;

    /**
     * Draw sub-status values start at 45, above the highest GeneralStatus value of 44, so none of
     * them equals a GeneralStatus constant. The value 49 is not assigned.
     */
    static final byte GenralDrawStatus_SureAgain = 45;
    static final byte GenralDrawStatus_BuySuccess = 46;
    static final byte GenralDrawStatus_ChangeSureAgain = 47;
    static final byte GenralDrawStatus_ChangeSuccess = 48;
    static final byte GenralDrawStatus_Recharge = 50;

    //武将model内的状态//
    static byte GenralDrawStatus;

    static int mainState_Idx = 0;
	static int mainTabIdx;// 标示武将历史标签簿

    static int General_status;

    static final String Infopanel_Train = "infopanel_train";
    static final String ItemList_Recruit = "itemlist_recruit";
    static final String ChangeName_Input = "changename";

    static int ShufflePropNum;

	static int CheckSuccessIdx;

    static long GeneralSoldierNum;
    static int CheckSuccessPanelBuy = 0;
    static int CheckSuccessPanelExchange = 0;
    static int CheckSuccessPanelDetination = 0;

    static short BelongCityCoorX;
    static short BelongCityCoorY;
    //武将归属//
    static long BelongCityId;                //武将所在城池id
    static String BelongCityName;
    static byte BelongCityType;
    static long BeLongFiefId;
    static String BelongFiefName;
    static short CityCoorX;
    static short CityCoorY;
    static long CityId;
    static String CityName;
    static byte CityType;

	//存放武将ID的数组
	//武将信息//
	/**武将的IDs*/
	public static long[] General_IDs;
    static byte[] Soldier_IDs;
    static int[][] General_Attribute;
    static String[] General_Names;
    static int[] General_Levels;
    static String[] General_Types;
    /*0初始状态
     * 2选择指令
     * 7改名
     * 14确定加点
     * 18装备仓库
     * 26监狱
     * 29确定复职*/

    static byte General_Property;
    static short[] general_Heads;
//武将model内的武将ID//
    public static int generalIdx;

    static int TrainTime;
	static int AdjustType;
    static int SoldierType;


    /**
     * Indexed through idxInEquip, so it needs at least four entries.
     */
    //装备
    static long[] equipID;
    /**
     * Entry i belongs to row i of the "equip_store" list, so it must be at least as long as the
     * list.
     */
    static long[] equipStoreIDs;
    static int page;
    /**装备仓库界面焦点，0：仓库列表 1：选项**/
    static byte equipStore_mainidx;
    /**装备强化界面焦点，0：强化材料 1：选项**/
    static byte equipStronger_mainidx;
    /**装备栏当前选中位置**/
    static byte equip_mainidx;

    /**
     * Recruit results run from 0 to 2 and are never negative, unlike the RESULT_ codes below.
     */
    public static final int RECRUIT_RESULT_SUCCESS = 0;
    public static final int RECRUIT_RESULT_FULL = 1;
    public static final int RECRUIT_RESULT_OTHER_ERROR = 2;

    /**
     * Success is 0 and every failure is negative, so a sign test separates them. The FAMOUSBUY
     * codes reuse the same numbers with other meanings (-4 is a missing role here but short gold
     * there), so compare only against constants of the matching set.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_HEALTH_NOT_ENOUGH = -1;// 体力不足
    public static final int RESULT_NO_ENOUGH_COIN = -2; // "现金不够"
    public static final int RESULT_NO_ENOUGH_GOLD = -3; // "元宝不够"
    public static final int RESULT_ROLE_NOT_EXIST = -4; // 名将不存在
    public static final int RESULT_NO_FREE = -5; // "该名将已有势力"

    public static final int FAMOUSBUY_RESULT_SUCCESS = 0; // "招募名将成功"
    public static final int FAMOUSBUY_RESULT_CAN_NOT_FIND_ROLE = -1; // 找不到该名将
    public static final int FAMOUSBUY_RESULT_ROLE_NOT_FAMOUS = -2; // 该武将不是名将
    public static final int FAMOUSBUY_RESULT_ITEM_NOT_ENOUGH = -3; // 道具不足
    public static final int FAMOUSBUY_RESULT_GOLD_NOT_ENOUGH = -4; // 元宝不足
    public static final int FAMOUSBUY_RESULT_OTHER_FAIL = -5; // 招募名将失败

    /**
     * Unlike the other result sets in this class, success here is 1 and failures are negative. A
     * test for 0 never matches any of these codes.
     */
    public static final int GENERALWITHSOLDIER_RESULT_SUCCESS = 1; // 领将带兵成功
    public static final int GENERALWITHSOLDIER_RESULT_ERROR = -1; // 领将带兵失败
    public static final int GENERALWITHSOLDIER_RESULT_ROLE_NO_FREE = -2; // 该名将已名花有主
    public static final int GENERALWITHSOLDIER_RESULT_ROLE_NULL = -3; // 该名将不存在

    static int SoldierKindIdx;

    static final short Growth = 2010;
    static final short Intelligence = 2012;
    static final short Stamina = 2007;
    static final short Sword = 2013;
    static final short Commander = 2014;

    static long Fief1;
    static String FiefName1;

    static int FamousGeneralIdx;

    static int Stronger_From;

	//武将招贤变量
	//武将管理界面
	static int GenralFlag;
    //武将管理界面
    static int GenralFlagFirst;
    static int GenralInfoIdx;
	/** 抽卡 */
	static int GenralDrawIdx = 0, GenralDraw_Sel = 0;
    static int GeneralRecuitIdx;

    ///
    static int CurrenPanel;
    //-----------------------------------------------------------------------------
    //商品消费类型
    static int PayType;
    static int CurSpaceType;

    static long onehour_increaseExp;
    static long onehour_resumeGold;
    static long onehour_resumeCoin;

    static int GenralDrawLength;
    static int FamousGenral_Sel;

    static int FamousGenralidx;

//名将//----------------------------------------------------------------
   
    static String Famous_Name;
    static byte Famous_Level;
    /** Above 0 for an epic famous general: its album is exchanged for an item or for merit instead of gold. */
    static short Famous_History;
    static short Famous_Leadership;

    static short Famous_Mind;

    static boolean Famous_SelfHave;

    static short Famous_ShowDetailNeedGold;

    static short Famous_ShowDetailNeedItem;

    static short Famous_ShowDetatilNeedItemNum;

    static int FamousGenralListIdx;

	//tab1 属性//
	static int AttributeButtonIdx;

    //武将管理界面
    static int FamousGenralListLength;

	//名将囚禁相关
	public static long fiefId;
    static int fiefIdx;


    static boolean GenralUpDown = false;
    /**
     * Screen width and height are read once when the class initializes, and these final fields
     * keep that size from then on. Every gap and button width below is derived from them.
     */
    //各种坐标尺寸
    static final int SCREEN_W = BaseUtil.getScreenW();
	/**
	 * Read once when the class loads, so later changes to screen height or font are not picked up.
	 */
	static final int SCREEN_H = BaseUtil.getScreenH(), FONT_H = BasePaint.getFontHeight();

    public static int chooseSkillId;


    /**
     * Horizontal gap scales with screen width against a 240-pixel base, three pixels per 240.
     * Integer division truncates, so 240 gives 3, 320 gives 4 and 480 gives 6. SCREEN_W must stay
     * declared above this line: static fields are initialized in textual order, and a later
     * declaration would still read as 0 here.
     */
    /**
	 * Gaps scale 3 px per 240 px of screen width with integer division, so 480 gives 6.
	 */
    /**
	 * Integer division scales the gap with screen width: 240 gives 3, 480 gives 6.
	 */
    /**
	 * The gap scales with the screen width through integer division: 240 gives 3 and 480 gives 6.
	 */
    // 使用类名限定，避免对其他部分中声明的 SCREEN_W 的前向引用
    /**
	 * Integer division: a 240-pixel screen gives 3 and a 480-pixel one gives 6.
	 */
    /**
     * Gap scales with screen width: 3 px per 240 px, e.g. 480 wide gives 6.
     */
    /**
     * Scaled from a 240 px wide reference: 3 on 240 px, 6 on 480 px.
     */
    /**
     * Gaps scale with the screen: 3 px per 240 of width and 3 px per 320 of height. A 480-wide
     * screen gives GAP_X 6.
     */
    /**
	 * Integer division on the screen width. For example, 240 gives 3, 320 gives 4 and 480 gives 6.
	 */
    /**
   * Integer scaling from the screen width. For example, 240 gives 3, 320 gives 4, and 480 gives 6.
   */
    static int GAP_X = SCREEN_W * 3 / 240;


    /**
     * Vertical gap uses a 320-pixel base the same way: 320 high gives 3, 480 gives 4, 640 gives 6.
     * It depends on SCREEN_H being initialized first.
     */
    /**
	 * 3 px per 320 px of screen height, so 640 gives 6.
	 */
    static int GAP_Y = SCREEN_H * 3 / 320;
    /**
     * Button width is two gaps plus 40, so 46 on a 240-wide screen.
     */
    /**
     * Button widths grow with GAP_X. At 240 wide GAP_X is 3, so BW is 46 and BW2 is 66. Both are
     * computed once at class initialization and do not follow later changes to GAP_X.
     */
    /**
	    * These sizes start at 0 and are only read in this class. Boxes drawn before they are
	    * assigned have zero size.
	    */
    /**
     * On a 240 px wide screen this is 3 * 2 + 40 = 46.
     */
    static int BOX_W = 0, BOX1_H = 0, BH = UtilAPI.getButtonHeight(8), BW = GAP_X * 2 + 40;
    static int BOX2_H = 0;
    static int BW2 = 60 + GAP_X * 2;
	//技能
	public static long chooseLearnGene;
    public static int chooseSkillBookId;

    //                            6:属性加点
    //                            7:历练
    //                            8:免职
    //                            9:确定加点
    //                            10:监狱
    //                            11~14:配兵
    //                            15:复职将领

    static String state_choosedCmdNm;
    static boolean isGeneralStatsChange = false;
    static byte generalFlushReturn;
    static boolean GenralDOWN;
	static int ItemListIDx = 0;
	/**能否显示名将标识*/
	public static boolean isFamous = false;
    /**武将详情界面焦点，1表示焦点在选项列表**/
    static byte comgene_mainidx;
    ///
    static int comListPanel;
    public static boolean isNeedReq;
    public static boolean isLearnSure;
    static byte General_MAX;
	/** 防止重复请求可招募武将列表 */
	static boolean isReqRecruit;
    public static boolean isReqGeneSkill;
    public static byte statusReqReturn;
    static byte statusGeneralExport;

	/** true 表示取消修炼 */
	public static boolean isTrainCancel;

    static byte General_List_Type = 0;
    public static short[] SKILL_IDS;
    public static short[] SKILLBOOK_IDS;

    public static String SKILLILLU;

    public static byte skillStatus;
    public static byte skilllist_mainidx;

    /**
     * Status values are 0, 2 and 4; odd values are not defined here.
     */
    public static final byte SKILLSTATUS_NOSKILL = 0; //没武功
    public static final byte SKILLSTATUS_SKILLLIST = 2; //武功列表
    public static final byte SKILLSTATUS_SKILLCHECK = 4;//查看武功技能里列表

    public static final byte SKILL_MAX = 5;//默认的武功数量

	static int addLoyMax;
    static int[] addPoint;

	static short General_ICON_HEAD = 2126;
    static short General_Tip_Shuffle = 2759;//洗点提示
    static short General_Tip_SkillIllu = 2762;//技能说明
    static short General_Tip_Train = 8870;//强化
    static short General_Tip_ChangeName = 8861;//更名
    static short General_Tip_AddExperience = 2746;//升级
    static short General_Tip_AddLoyalty = 2742;//忠诚
    static short General_Tip_AddHealth = 2747;//体力
    static short General_Tip_Promote = 2760;//晋升
    static short General_Tip_AddSoldier = 2758;//带兵
    public static String resumeStr;
    public static byte resumeType;
    public static short resumeBoxX;
    public static short resumeBoxY;
    public static short resumeBoxW;
    public static short resumeBoxH;

    public static final byte RecruitGenenral_Max = 6;//招募名将的数量

	/**可招募的武将IDs*/
	/////////////////////
	public static long[] RecruitGeneral_IDs;
	/**可招募的武将名字*/
	public static String[] RecruitGeneral_Names;
	/**可招募的武将等级*/
	public static byte[] RecruitGeneral_Level;
	/**可招募的武将类型*/
	public static byte[] RecruitGeneral_Types;
	/**可招募的武将属性*/
	public static short[][] RecruitGeneral_Attribute;
	/**可招募的武将头像ID*/
	public static short[] recruiteGeneral_Heads;
    static short[] RecruitFamous;
    static short[] RecruitPropButton;
    static short[] RecruitPropButton1;
    static short[] RecruitPropButton2;

    /**
     * Twenty-three rows grouped 5, 5, 6 and 7, matching the count and grouping of Command_Name
     * below. Each row holds the same ID twice.
     */
    static short[][] Command_Res = new short[][]{
            {2933, 2933},
            {2935, 2935},
            {2936, 2936},
            {2932, 2932},
            {2938, 2938},

            {2577, 2577},
            {2580, 2580},
            {2562, 2562},
            {2578, 2578},
            {2565, 2565},

            {2551, 2551},
            {2572, 2572},
            {2569, 2569},
            {2547, 2547},
            {2576, 2576},
            {2567, 2567},

            {2570, 2570},
            {2558, 2558},
            {2564, 2564},
            {2582, 2582},
            {2939, 2939},
            {2944, 2944},
            {2961, 2961},
    };

    static String[] Command_Name = new String[]{
            "popup_check",
            "popup_addhealth",
            "popup_addsoldier",
            "popup_fillup",
            "popup_return",

            "small_shuffle",
            "small_add",
            "small_addhealth",
            "small_train",
            "small_promote",

            "small_fillup",
            "small_sure1",
            "small_cancel",
            "small_return",
            "big_advanceone",
            "big_skillillu",

            "small_sure",
            "small_adjust",
            "small_relieve",
            "small_changename",
            "popup_recruit",
            "popup_detail",
            "popup_callback",
    };
    /////////////////////
    //技能学习
    static String[] Commandlist_Name = new String[]{
            "general_commmandlist_popup",
            "General_SURE_CANCEL",
            "General_AdvanceOneLoyal",
    };
  /**
   * Replaced on the first runCommandlist call.
   */
  static String Command_Response = "responsing";

    static String StatusInfo;
    static String Name;

    static final String Itemlist_Addsoldier = "itemlist_addso";

    static final short[][] GeneralTabLabel = new short[][]{
            {2251, 2250},
            {3105, 3106},
            {2176, 2175},
            {2128, 2256},
            {2158, 2157},

    };
    static short[] generalTabPos;
    static short[] contentTabPos;

    /**
     * Each of these holds four shorts from the start. The position arrays declared without an
     * initializer stay null until assigned.
     */
    /**
	 * mainPadPos is x, y, width, height.
	 */
    static short[] mainPadPos = new short[4];
    static short[] mainTabPos = new short[4];
    //装备页面主栏的位置
    //将领相关列表
    static short[] mainTabContentPos = new short[4];
    static short[] button_changename = new short[4];
    static short[] button_train = new short[4];
    static short[] button_promote = new short[4];
    static short[] button_exped = new short[4];
    static short[] button_checkequip = new short[4];
    static short[] button_return = new short[4];
    /**
     * These int arrays start as null and must be assigned before any index is read.
     */
    static int[] button_adjust;
    static int[] button_fillup;
    static int[] button_relieve;
    static int[] button_sureChange;
    static int[] button_surePay;
    static int[] button_CheckSuccessReturn;
    static int[] button_GetDrenation;
	static int AttributeListIdx = 0;
    static int potention = 0;
    static short state_clLoxy;
    /**
     * Ten outer slots are allocated, but each inner array stays null until assigned. Any index
     * from 0 to 9 must be filled before its rows are read.
     */
    static short[][][] AttributeButtonlist_pos = new short[10][][];
    static short[][][] AttributeButtonlist_size = new short[10][][];
    static short[][] AttributeButtonlist_res = new short[10][];
    static String attributeListName = "Itemlist_attribute";

    static short[] returnButtonPos;
    static short[] visitButtonPos;
    static short[] boxBakPos;

    /**
     * Six entries, filled once when the class initializes.
     */
    static String[] skillIllu = new String[]
            {
                    SentenceExtraction.getSentenceByTitle(1259, "di_武力加攻", null),
                    SentenceExtraction.getSentenceByTitle(1260, "di_智力加防", null),
                    SentenceExtraction.getSentenceByTitle(1261, "di_统帅加兵", null),
                    SentenceExtraction.getSentenceByTitle(1262, "di_成长值高", null),
                    SentenceExtraction.getSentenceByTitle(1263, "di_在战斗时", null),
                    "",
            };//技能说明

//tab1 状态//------------------------------------------------------------------
    static String GeneralStateInfo = "generalstateinfo";

    /**
     * -1 means no stage has been set yet.
     */
    public static int hd_generalState = -1; //界面阶段 0~5:状态指令(addExp/addLoyal/addEnergy/callback/opencommand/commanddelay)

    /**
     * Built during class initialization from SentenceExtraction, so later changes to that source
     * do not alter these ten entries. The last entry is a fixed literal rather than a looked-up
     * sentence.
     */
    static String[] GeneralState =
            {
                    SentenceExtraction.getSentenceByTitle(77, "di_空闲" ,null),
                    SentenceExtraction.getSentenceByTitle(621, "di_联网出征",null),
                    SentenceExtraction.getSentenceByTitle(1269, "di_防守",null),
                    SentenceExtraction.getSentenceByTitle(1270, "di_被俘虏",null),
                    SentenceExtraction.getSentenceByTitle(1271, "di_死亡",null),
                    SentenceExtraction.getSentenceByTitle(1272, "di_修炼",null),
                    SentenceExtraction.getSentenceByTitle(1273, "di_作战中",null),
                    SentenceExtraction.getSentenceByTitle(1274, "di_待招募",null),
                    SentenceExtraction.getSentenceByTitle(167, "di_按钮返回",null),
                    "解雇",
            };
	static String newName = "";
    static int ChangeNameIdx = 0;
    //
    static short[][][] buttonListChangeName_pos;
    static short[][] buttonListChangeName_res;
    static short[][][] buttonListChangeName_size;
    //强化
    //武将培训标题索引
    /** 修炼界面焦点项 */
    static byte GeneralTrain_MainIdx = 0;

    static String trainTimeStr = "0";
	/** 训练 */
	static int[] button_trainLeft;
    static int[] button_trainRight;


    static byte AddsoldierIdx = 0;
    /**
     * Holds each value from 0 to 3 exactly once, so four positions map onto four distinct slots.
     * For example, position 2 maps to 0.
     */
    //第四个标签页有四个位置如下
    /**
     * Slot 0 reads equipID[1], slot 1 reads [2], slot 2 reads [0] and slot 3 reads [3].
     * equip_mainidx must stay within 0 to 3.
     */
    // 界面上的装备格（头盔、衣服、武器、坐骑）在 equipID 中对应的下标
    static final int[] idxInEquip = new int[]
            {
                    1,
                    2,
                    0,
                    3
            };

	/**
	 * Index 0 pairs with the growth title and indexes 1 to 4 with the four titles after it.
	 * drawComGeneralDetail reads all five, so the array needs at least five entries.
	 */
	public static short[] comGene_Attr;
    public static byte comGene_level;
    public static byte comGene_pro;
	// 武将信息
	public static String comGene_Name;
    public static short comGene_icon;

    /**
     * Eight rows of three shorts each.
     */
    /**
     * Each row is {material type, first item, second item}; see getMerialItem.
     */
    static short[][] metrial = new short[][]{
            {3, 178, 198},
            {34, 179, 199},
            {35, 180, 200},

            {119, 181, 201},
            {120, 182, 202},
            {121, 183, 203},
            {122, 184, 204},
            {123, 185, 205},
    };
    /**
     * Read as x, y, width and height of the strengthening material button, at indexes 0 to 3.
     */
    static short[] strongMetial;
	/**
	 * This sentence is looked up once, when the class loads.
	 */
	static String GeneralManDrenation = SentenceExtraction.getSentenceByTitle(1361,"di_说明勇士令",null);

    static String GeneralBelongRole = "";          //将领所属势力

    static short popBoxW;
    static short popBoxH;
    static short popBoxLocx;
    static short popBoxLocy;
    static long popStartTime;
	// 弹出框使用时间
	static long	popTime;
    //////武将装备强化开始//////
    static int mainidx;
  static int equipType;
	/***将领装备变量***/ 
	static long equipChooseGeneIds;
    /**
     * A value above 0 counts as a chosen item. The store screen compares against it, and the
     * strengthening screens read everything from it.
     */
    static long equipChoosedIds;
    /**装备界面状态 0=装备弹出菜单，1=装备仓库，2=强化*/
    static byte equipstatus;
    static int EquimentCtype;
    static long levelGeneLoyPoint;

    //tab1 装备//
    static short[] equip_head;
    static short[] equip_sword;//    宝剑
    static short[] equip_ride;//     骑马
    static short[] equip_cloth;

	static byte[] famous_Levels;
	static short[] famous_PageInfos;
    static boolean[] famous_SelfHave;//              是否是自己方
    static String[] famous_Names;
	static short[] famous_Heads;
	static short[] famous_Leaderships;
	static short[] famous_Minds;
	static short[] famous_Forces;
    static short[] famous_ShowDetailNeedGolds;
    static short[] famous_ShowDetailNeedItems;
    static short[] famous_ShowDetailNeedItemNums;


    static final byte EQUIPSTATUS_POP = 0;//带弹框状态
    static final byte EQUIPSTATUS_EQUIPSTORE = 1;//装备仓库
    public static final byte EQUIPSTATUS_EUIQPSTRONGER = 2;//装备强化
    static final byte EQUIPSTATUS_PROP = 3;//道具仓库
    static final byte EQUIPSTATUS_ILLU = 4;//说明状态
    static final byte EQUIPSTATUS_STRONGERTIP = 5;//强化说明
    static final byte EQUIPSTATUS_SpecialTIP = 6;//传奇说明
    static final byte EQUIPSTATUS_CheckEquip = 7;//查看装备信息
    static final byte EQUIPSTATUS_Mall = 8;

    /**
     * One command name and one input slot; these two arrays have the same length.
     */
    static String[] CheckCmdName = new String[]
            {
                    "bInput2",
            };
	/**
	 * This is a one-element array that holds the search text sent with the famous-general search
	 * request.
	 */
	static String CheckInput[] = {""};
    private static final short[] resIds_buttons = new short[]
            {
                    2859,
                    2890,
                    2889,
                    2547,
            };

    public static boolean isReqBook;
    static String FamousGeneralInfo = "";
    static String InfoPanel_Check = "infopanel_idx";
    static String InfoPanel_FamousGeneral = "infopanel_famousgeneral";
    static int CheckMain_Idx = 0;//查阅主状态
    static String Check_Drenation = SentenceExtraction.getSentenceByTitle(1325, "di_取得将领画册", (String[]
            []) null);

    static String GenralDrawList = "genraldrawlist";
    static String generanInfo = "generanInfo";
    ///武将装备强化结束////

    static String Infopanel_GenralListDraw = "Infopanel_GenralListDraw";
    static String GeralDrawList = "GeralDrawList";
    /**
	 * Button arrays hold x at [0], y at [1] and width at [2].
	 */
    static int[] GenralInfobutton_return;
    static int[] HaveGenralDrawButton;
    static int[] FamousGenralListReturn_button;
    static int[] PageIdx_button;
    static int[] UpPage_button;
    static int[] DownPage_button;
    private static int[] drawGeneralNumPos;
    private static int[] drawGeneralRecruitPos;
    private static int[] drawFirstGeneralPos;
    private static int[] drawFlushTimePos;
    static byte prison_mainidx;

    static short[] ownFamousHeads;
    static byte[] ownFamousLevels;
	//拥有的名将名称
	static String[] ownFamousNames;
    //名将属性//
    static long[] ownFamousToTimes;

    static final short[][] FamousGeneralInfoTabs = new short[][]
            {
                    {3094, 3093},
                    {3106, 3105},
                    {3102, 3101},
            };
    ///
    static String FamousGenralItemList = "FamousGenralItemList";

    static short[] recruitButton;
    /**强化界面内容区位置**/
    static short[] SecondContPos;
    public static boolean isExit = false;

    public static final byte PrisonStatus_Info = 0;
    public static final byte PrisonStatus_rescue = 2;
    public static final byte PrisonStatus_giveup = 3;
    public static final byte PrisonStatus_percharse = 4;
    public static final byte PrisonStatus_relieve = 5;
    public static byte PrisonStatus;
    /** Runs left of the 20-times enhancement (0: none), the time of the last reply's material check, and whether a reply came since. */
    static byte enhanceCount;
    static long enhanceTime;
    static boolean enhanceReplied;
	/** 监狱 */
	public static long Prison_ID;
    public static byte isPrisonOwn;


    /**
     * Reacts to the selected general tab. Tab 1 refreshes the list with flush type 0 and then
     * shows a connection tip. Tab 0 sets FiefManager.status to 4 before init() runs and sets
     * UIHandler.isDrawAlph only after init() returns. Any other tab index changes nothing here.
     */
    static void chooseGeneralTab() {
        if (GeneralTab_MainIdx == 1) {
            generalFlushList(0);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(51,
                    "di_提示招募将领", null));
        } else if (GeneralTab_MainIdx == 0) {
            FiefManager.status = 4;
            init();
            UIHandler.isDrawAlph = true;
        }
    }

    /**
     * Opens the prop chooser with materials for the equipment in equipChoosedIds. Only the first
     * entry returned by Equip.getEnhancedMaterialItems is used, so that call must return at least
     * one element for this ID; an empty array throws ArrayIndexOutOfBoundsException. equipstatus
     * and FiefManager.PropItemType are both assigned before FiefManager.initChooseProp runs, so
     * they already hold the new values during that call.
     */
    public static void choosedEquipStrTabStr() {
        FiefManager.initProp(getMerialItem(Equip.getEnhancedMaterialItems(equipChoosedIds)[0]), 4420);
        equipstatus = EQUIPSTATUS_PROP;

        FiefManager.PropItemType = 100;

        FiefManager.initChooseProp();
    }
	/**
	 * Handles the chosen troop option: 0 fills, 1 releases, 2 adjusts the count, 3 changes the
	 * soldier kind. Server calls show a connecting tip.
	 */
	static void choosedTabAddSoldier(){
		int fiefSoldierNum = Fief.getSoldierNumBySoldierType(fiefIdx, SoldierType);
		int General_IDIdx = General.getIdx(General_Property, General_IDs[generalIdx]);


		// A type 2 list shows the prisoner tip and clears input, and execution still continues
		// into the branches below.
		if (General_List_Type == 2) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1296,"di_提示俘虏不配",null));
			BaseInput.clearState();
		}

		if (AddsoldierIdx == 0) // 补满兵力
		{
			int maxGeneralSoldier = General.getArmyMax(General_Property, General_IDIdx);
			// Cap the fill target at what the general holds plus what the fief has idle. For
			// example, army max 1000 with 200 held and 300 idle gives 500.
			if(maxGeneralSoldier > GeneralSoldierNum + fiefSoldierNum){
				maxGeneralSoldier = (int)(GeneralSoldierNum + fiefSoldierNum);
			}
			if (SoldierType < 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1297, "di_提示先配兵", null));
			else if (maxGeneralSoldier == 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
			else {
				generalWithSoldier(General_IDs[generalIdx], 0, SoldierType, maxGeneralSoldier);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1247, "di_联网补满兵力", null));
			}
		} else if (AddsoldierIdx == 1) // 解除兵力
		{
			if (SoldierType < 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
			else {
				// A target count of 0 removes all of the general's soldiers of this kind.
				generalWithSoldier(General_IDs[generalIdx], 0, SoldierType, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1298, "di_联网解除兵力", null));
			}
		} else if (AddsoldierIdx == 2) // 调整兵力
		{
			if (GeneralSoldierNum == 0 && fiefSoldierNum==0)//将领兵力/城内兵力
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
			else if (SoldierType < 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2102, "di_将领未配", null));
			else {
				// State 13 makes draw() show the CountryManager adjust panel. AdjustType records
				// which soldier kind the result applies to.
				GeneralStatus = 13;
				AdjustType = SoldierType;
				long tmpMax = General.getArmyMax(General_Property, General_IDIdx);

				// The adjuster's upper bound is the smaller of the army max and held plus idle
				// soldiers.
				CountryPanel.openAdjustPanel(0, tmpMax>GeneralSoldierNum + fiefSoldierNum?GeneralSoldierNum + fiefSoldierNum:tmpMax, SentenceExtraction.getSentenceByTitle(1299, "di_带兵数量", null)
						+ (fiefSoldierNum + GeneralSoldierNum), SentenceExtraction.getSentenceByTitle(2078, "di_带兵数", null));
				BaseInput.clearState();
			}

		} else if (AddsoldierIdx == 3) {
			// With no soldier kinds listed, option 3 does nothing at all, not even a tip.
			if ((Soldier_IDs != null) && Soldier_IDs.length > 0) {
				// Only idle soldiers of the newly chosen kind count here. The general's current
				// troops are not added, unlike the adjust branch.
				int cityMax = Fief.getSoldierNumBySoldierType(fiefIdx, Soldier_IDs[SoldierKindIdx]);
				int maxGeneralSoldier =General.getArmyMax(General_Property, General_IDIdx);
				if (cityMax <= 0)
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
				else {
					GeneralStatus = 13;

					AdjustType = Soldier_IDs[SoldierKindIdx];
					String freeKindName=Soldier.getName(Soldier_IDs[SoldierKindIdx]);//取得兵种名
					String ledKindText =Soldier.getName(SoldierType);

					// A missing or empty current kind is shown as "none". Otherwise it reads "name
					// held/max".
					if(ledKindText==null ||(ledKindText!=null && ledKindText.equals(""))){
						ledKindText = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
					}else{
						ledKindText = ledKindText+" "+GeneralSoldierNum+"/"+maxGeneralSoldier;
					}

					CountryPanel.openAdjustPanel(
									0,
									cityMax < maxGeneralSoldier ? cityMax
											: maxGeneralSoldier,
									"【"
											+ SentenceExtraction.getSentenceByTitle(2081, "di_调整带兵数", null)
											+ "】"
											+ "\n"
											+ SentenceExtraction.getSentenceByTitle(780, "di_当前空闲", null)+freeKindName+" "+cityMax+ "\n"
											+ SentenceExtraction.getSentenceByTitle(1300, "di_将领带兵", null)
											+":"+ledKindText
											,
									SentenceExtraction.getSentenceByTitle(2078, "di_带兵数", null));

					BaseInput.clearState();
				}
			}
		}

	}
	/**
	 * Button 12 opens skill illustrations and 2 opens the item panel. Buttons 3..8 add one point
	 * or ask to add all points to one attribute.
	 */
	static void choosedTabAttribute(){
		if (AttributeButtonIdx == 12)  {
			GeneralStatus = 9;
			initGeneralSkillIllu();
		} else if (AttributeButtonIdx == 2)
		{
			GeneralStatus = 12;
			FiefManager.initProp(3, 4637);

		} else if(((AttributeButtonIdx - 3) % 2 == 0) && ((AttributeButtonIdx - 3) / 2 >= 0) && ((AttributeButtonIdx - 3) / 2 < 3)) {
			// Nothing happens when no potential points remain, so potention never goes below zero
			// here.
			if (potention > 0) {
				addPoint[(AttributeButtonIdx - 3) / 2] += 1;
				potention -= 1;

				// Sends the running totals in addPoint, not this single increment, so addPoint
				// must keep earlier presses until the point session is reset.
				generalAddPoint(General_IDs[generalIdx], addPoint[0],addPoint[1],addPoint[2]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_联网将领加点", null));
			}

		} else if(((AttributeButtonIdx - 3) % 2 == 1)&& ((AttributeButtonIdx - 3) / 2 >= 0) &&  ((AttributeButtonIdx - 3) / 2 < 3) ) // 全加属性
		{
			if (potention > 0) {
				GeneralStatus = 14;
				String[] tmpComs = new String[6];
				tmpComs[0] = SentenceExtraction.getSentenceByTitle(1252, "di_此", null);
				tmpComs[1] = "";
				tmpComs[2] = SentenceExtraction.getSentenceByTitle(1221, "di_武力", null);
				tmpComs[3] = SentenceExtraction.getSentenceByTitle(1222, "di_智力", null);
				tmpComs[4] = SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null);
				tmpComs[5] = "";

				UtilAPI
						.initComBigTip(
								SentenceExtraction.getSentenceByTitle(1253,
										"re_提示全加属性", new String[][] { { "属性类别",
												tmpComs[(AttributeButtonIdx / 2 > 0 && AttributeButtonIdx / 2 <= 4) ? AttributeButtonIdx / 2
														: 0] } }), 0);
				// Preselects the second entry of the tip's command list.
				CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
			}

		}
	}

	/**
	 * A null equipID means equipment data has not arrived yet. Only a general with status 0 may
	 * change gear.
	 */
	static void choosedTabEquip(){
		if(equipID==null){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2096, "di_更新装备中", null));
		} else if(General_status!=0){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2136, "di_无空闲不换", null));
		} else{
			GeneralStatus = 18;
			// idxInEquip maps the tab position to an equipID slot (0→1, 1→2, 2→0, 3→3).
			// equip_mainidx must stay within 0..3.
			equipChoosedIds= equipID[idxInEquip[equip_mainidx]];
			setStronger(1);
			initEquip(equipChoosedIds,idxInEquip[equip_mainidx],equipChooseGeneIds,0) ;
		}


	}
	static void choosedTabSkill(){

	}
	/**
	 * state_choosedCmdNm must be non-null and match one of tmpCmd's names. Unknown names do
	 * nothing.
	 */
	static void choosedTabState(){
		int General_IDIdx = General.getIdx(General_Property, General_IDs[generalIdx]);
		// Entry order matters: indexes 0..5 are tested below by position.
		String[] tmpCmd = {"addExp","addLoyal","addEnergy","callback","opencommand","commanddelay"};



		if(state_choosedCmdNm.equals(tmpCmd[0])){
			if(General_status!=0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1264, "di_提示目前该将", null));
			else{
				GeneralStatus = 12;
				FiefManager.initProp(4,4630);
			}
		} else if(state_choosedCmdNm.equals(tmpCmd[1])){
			// Loyalty headroom becomes the adjuster range. For example, max 100 and current 80
			// allow raising by up to 20.
			addLoyMax =General.getFealtyMax(General_Property, General_IDIdx)
					-General.getFealty(General_Property, General_IDIdx);
			if( addLoyMax>0){
				GeneralStatus = 6;
				CountryPanel.openAdjustPanel(1,
								addLoyMax,
								SentenceExtraction
										.getSentenceByTitle(
												1265,
												"re_忠诚铜钱",
												new String[][] { { 
													"数量",
														"" + General.getFealtyUpgradeNeed(General_Property,General_IDIdx,1) } })
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(1237, "di_忠诚度", null)
										+ General.getFealty(General_Property, General_IDIdx)
										+ "/"
										+ General.getFealtyMax(General_Property, General_IDIdx)
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null)
										+ Role.getCoin()
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null)
										+ Player.getGold(),
								SentenceExtraction.getSentenceByTitle(1266, "di_提升数", null));
			}
			else{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1267, "di_提示忠诚已满", null));
			}
		}  else if(state_choosedCmdNm.equals(tmpCmd[2])){
			if(General_status!=0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1264, "di_提示目前该将", null));
			else{
				if(General.getHealth(General_Property, General_IDIdx)
						<General.getHealthMax(General_Property, General_IDIdx)){
					GeneralStatus = 12;
					FiefManager.initProp(5,4632);
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1268, "di_提示体力已满", null));
				}
			}
		}  else if(state_choosedCmdNm.equals(tmpCmd[3])){
			UtilAPI
					.initComBigTip(
							SentenceExtraction
									.getSentenceByTitle(
											638,
											"re_提示确定召回",
											new String[][] { { "将领名",
												General_Names[generalIdx]
														}}),
							0);
			GeneralStatus=20;
		}  else if(state_choosedCmdNm.equals(tmpCmd[4])  ||
			state_choosedCmdNm.equals(tmpCmd[5])){
			if(General_status!=0){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1264,
						"di_提示目前该将", null));
			}else{
				GeneralStatus = 12;
				// A non-negative item id restricts the panel to that one item. Otherwise the item
				// type list is offered.
				int commandItemId = General.getLeadershipUseItem(generalIdx);
				if(commandItemId>=0) {
					FiefManager.initProp(new short[] {(short) commandItemId},
							4650);
				} else {
					FiefManager.initProp(General.getLeadershipStateActItemType(),
							4650);
				}
			}
		}
	}

	/**
	 * Releases both famous-general list caches so they are rebuilt on next use.
	 */
	public static void destroy() {
		destroyFamousList();
		destroyOwnFamous();
	}

	static void destroyFamousList() {
		famous_PageInfos = null;
		famous_Names = null;
		famous_Heads = null;
		famous_Levels = null;
		famous_Forces = null;
		famous_Minds = null;
		famous_Leaderships = null;
		famous_ShowDetailNeedItems = null;
		famous_ShowDetailNeedItemNums = null;
		famous_ShowDetailNeedGolds = null;
	}

	static void destroyOwnFamous() {
		ownFamousNames = null;
		ownFamousHeads = null;
		ownFamousLevels = null;
		ownFamousToTimes = null;
	}


	public static void draw() {
		if (UIHandler.isDrawAlph) {
			// Darkens the whole screen before the active panel is drawn on top.
			BasePaint.fillAlphaRect(
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}

		// Dispatches on GeneralStatus. States 6 and 13 share the adjust panel, while 11, 14, 20,
		// 27 and 29 show a plain tip. Unlisted states draw nothing.
		if (GeneralStatus == 0)
			drawGeneralPopup();
		else if (GeneralStatus == 1)
			drawGeneralRecuit();
		else if (GeneralStatus == 2)
			drawGeneral();
		else if (GeneralStatus == 5)
		{
					
				}
		else if (GeneralStatus == 6)
			CountryPanel.drawAdjustBar();
		else if (GeneralStatus == 7)
			drawGeneralChangeName(0);
		else if (GeneralStatus == 8)
			drawGeneralShuffle();
		else if (GeneralStatus == 9)
			drawGeneralSkillIllu();
		else if (GeneralStatus == 10)
			drawGeneralTrain();
		else if (GeneralStatus == 11)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 12)
			FiefManager.drawProp();
		else if (GeneralStatus == 13)
			CountryPanel.drawAdjustBar();
		else if(GeneralStatus == 22){
			// Status 22 with resumeType -1 shows the type chooser. Any other resumeType shows the
			// tip.
			if (resumeType == -1)
				drawGeneralProType();
			else
				UtilAPI.drawComTip();
			}
		else if(GeneralStatus ==15)
			drawGeneralTrainSure();
		else if(GeneralStatus ==16)
			drawGeneralTrainning();
		else if(GeneralStatus == 17)
			drawComGeneralDetail();
		else if(GeneralStatus == 18)
			drawEquip();
		else if(GeneralStatus == 20)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 14)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 23)
			drawSkill();
		else if (GeneralStatus == 24)
			drawGenralDraw();
		else if (GeneralStatus == 26)
			drawPrison();
		else if (GeneralStatus == 27)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 29)
			UtilAPI.drawComTip();
	}



	/**
	 * Draws three boxes stacked vertically (exchange, buy, collection), then the four buttons.
	 * CheckSuccessIdx selects 0 exchange, 1 pay, 2 get, 3 return.
	 */
	static void drawCheckSuccess(){

		UIHandler.drawNewSecondUI((short) 8851);

		int comInnerBakX = UIHandler.NewSUIMainBakPos[0] + 5;
		int comInnerBakY =  UIHandler.NewSUIMainBakPos[4] + 5;

		int paddingH = 5;
		int padding = 5;

		int tmpButtonW = UtilAPI.getButtonWidth(48);
		int tmpButtonH = UtilAPI.getButtonHeight(48);

		UtilAPI.drawBox(paddingH, comInnerBakX, comInnerBakY,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelExchange);

		String tmpExtra = checkSuccessText(0);

		// The first two text areas are narrowed by one button width so the text clears the button
		// beside it.
		UtilAPI.drawStokeTextRect(tmpExtra,
				comInnerBakX+paddingH,
				comInnerBakY ,
				comInnerBakX+paddingH,
				comInnerBakY ,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH-padding-tmpButtonW,
				CheckSuccessPanelExchange,
				0xFFFFFF,
				0);


		UtilAPI.drawBox(paddingH, comInnerBakX, comInnerBakY+ CheckSuccessPanelExchange + padding,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelBuy
				);



		tmpExtra = checkSuccessText(1);

		UtilAPI.drawStokeTextRect(tmpExtra,
				comInnerBakX+paddingH,
				comInnerBakY+ CheckSuccessPanelExchange + padding  ,
				comInnerBakX+paddingH,
				comInnerBakY+  CheckSuccessPanelExchange  + padding ,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH-padding-tmpButtonW,
				CheckSuccessPanelBuy,
				0xFFFFFF,
				0);



		// Each box starts below the earlier ones plus padding. With heights 40 and 30 and padding
		// 5, the third starts 80 below comInnerBakY.
		UtilAPI.drawBox(paddingH, comInnerBakX, comInnerBakY + CheckSuccessPanelExchange+ CheckSuccessPanelBuy + 2*padding,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelDetination
				);

		// The leading newline drops the text one line inside its box.
		tmpExtra = checkSuccessText(2);

		UtilAPI.drawStokeTextRect(tmpExtra,
				comInnerBakX + paddingH,
				comInnerBakY + CheckSuccessPanelExchange+ CheckSuccessPanelBuy + 2*padding,
				comInnerBakX + paddingH  ,
				comInnerBakY + CheckSuccessPanelExchange+ CheckSuccessPanelBuy + 2*padding,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelDetination,
				0xFFFFFF,
				0);



		UtilAPI.drawButton(button_surePay[0], button_surePay[1], 48,
				button_surePay[2],
				2571,
				CheckSuccessIdx == 1);


		UtilAPI.drawButton(button_sureChange[0], button_sureChange[1],
				48,
				button_sureChange[2],
				2896,
				CheckSuccessIdx == 0);

		UtilAPI.drawButton(button_CheckSuccessReturn[0], button_CheckSuccessReturn[1],
				40,
				button_CheckSuccessReturn[2],
				2547,
				CheckSuccessIdx==3);

		UtilAPI.drawButton(button_GetDrenation[0], button_GetDrenation[1],
				41,
				button_GetDrenation[2],
				2877,
				CheckSuccessIdx==2);
	}
    
    
    /**
     * 绘制选中武将的详情
     */
    public static void drawComGeneralDetail() {
        UIHandler.drawNewSecondUI((short) 8301);
        /**选项部分**/
        CommandList.draw("comGeneral", comgene_mainidx == 1, false);
        
        /**武将信息**/
        int posX = UIHandler.NewSUIMainBakPos[0] + 5;
        int posY = UIHandler.NewSUIMainBakPos[4] + 5; 
        UtilAPI.drawBox(5, posX, posY, BOX_W, BOX1_H);
        /**输出图标 头部位置 */
        posX+= 5;posY+= 5;
        short iconIndex = comGene_icon;
        int icon_h = BaseRes.getResHeight(iconIndex, 0), icon_w = BaseRes.getResWidth(iconIndex, 0);
        /**能否显示名将标识*/
        String name=comGene_Name+(isFamous?"("+SentenceExtraction.getSentenceByTitle(1219, "di_名将", null)+")":"");
        BaseRes.drawPng(iconIndex, posX,posY, 0);
        UtilAPI.drawString(name,
                posX+ icon_w + 5, posY+ 3,0,0xf9ff37);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1220, "di_职业", null)+":"+General.getProf(comGene_pro),
        		posX+ icon_w + 5, posY+ icon_h/2,0,0xcccccc);
        posX-=2;posY+=(icon_h+5)-2;
        UtilAPI.drawButton(posX, posY, 10, BOX_W-4, "", false);
        
        /**主栏内容**/
        /**滚动条*/ 
        short[] posInfo=InfoPanel.getPosInfo("comGeneral");
        int cFx=posInfo[0];
        int yS=posInfo[1];
        int wC=posInfo[2];
        int hC=posInfo[3];
        int wCT=wC;
        // The clip is widened by 20 pixels when drawScroll returns false.
        wCT+= (InfoPanel.drawScroll("comGeneral", cFx+wC, yS+5, hC-10))?0:20;
        /**画文字内容*/ 
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(cFx, yS, wCT, hC);
        
        // 减去滚动偏移
        yS=posInfo[1]-posInfo[5];
        // Only the length of this array is used: six rows, one per title.
        short[] iiS={-1,2010,2013,2012,2014,-1}; 
        String[] titles={SentenceExtraction.getSentenceByTitle(223, "di_等级", null)+":",
        		SentenceExtraction.getSentenceByTitle(1995, "di_标题成长", null)+":",
        		SentenceExtraction.getSentenceByTitle(1221, "di_武力", null)+":",
        		SentenceExtraction.getSentenceByTitle(1222, "di_智力", null)+":",
        		SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null)+":",
        		SentenceExtraction.getSentenceByTitle(1224, "di_突围", null)+":"};
        // The loop indexes titles and values by the same i, so both must keep the same length and
        // order.
        String[] values={(int)comGene_level+SentenceExtraction.getSentenceByTitle(1586, "di_级", null),
        		""+comGene_Attr[0],
        		""+comGene_Attr[1],
        		""+comGene_Attr[2],
        		""+comGene_Attr[3],
        		""+comGene_Attr[4]};
        for(int i=0;i<titles.length;i++){
        	UtilAPI.drawString(titles[i],
                    cFx + 0+3, yS+i*FONT_H, 0, 0x339999);
        	UtilAPI.drawString(values[i],
                    0+3 + BasePaint.getStringWidth(titles[i])+cFx, yS+i*FONT_H, 0, 0x7ef8c3);
        }
        // Moves below the six rows, for example 6 * 16 = 96 pixels when FONT_H is 16. Adding a row
        // means changing titles, values and iiS together.
        yS+=iiS.length*FONT_H;
        BasePaint.setColor(0x32c859);
        String si=SentenceExtraction.getSentenceByTitle(1225, "di_将领说明", null)+"\n"+SentenceExtraction.getSentenceByTitle(1218, "di_说明将领", null);
        BasePaint.drawStringRect(si, cFx+5, yS,cFx+5,  posInfo[1], wCT-10, hC);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
  
    /**
     * 按equipstatus绘制对应的装备相关界面
     */
    public static void drawEquip() {
    	 // A status with no branch here draws nothing.
    	 if(equipstatus==0){
    		 drawEquipPop();
    	 }else if(equipstatus==1){
    		 drawEquipStore();
    	 }else if(equipstatus==2){
    		 drawEquipStronger();
    	 }else if(equipstatus==EQUIPSTATUS_PROP){
    		 FiefManager.drawProp();
    	 }else if(equipstatus==EQUIPSTATUS_PROP){
    		 FiefManager.drawProp();
    	 }else if(equipstatus==4){
    		 CountryPanel.drawIllustration(null, (short) 8313);
    	 }else if(equipstatus==5){
    		 UtilAPI.drawComTip();
    	 }else if(equipstatus==6){
    		 UtilAPI.drawComTip();
    	 }else if(equipstatus==7){
    		 RoleManager.draw();
    	 }else if(equipstatus==8){
    		 Mall.draw();
    	 }
		
	}
    
    /**
     * 绘制装备信息弹框
     * @param x
     * @param y
     * @param equipname 装备名称，为null时显示联网更新提示，为""时显示没有装备
     * @param realequipEnhanceNum 强化次数
     * @param effectDec 效果描述
     * @param levgre 装备等级
     * @param qulify 装备品质
     * @param starsnums 装备星星个数
     */
    static void drawEquipBox(int x, int y, String equipname,int realequipEnhanceNum
			  ,String effectDec,int levgre, String qulify, int starsnums) {
    	 // Width comes from a sample string with four stars and the 卓越 label, so the popup width
    	 // does not depend on the item shown.
    	 String strs=SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null);
    	 strs=strs+"："+"★★★★"+"("+SentenceExtraction.getSentenceByTitle(1217, "di_卓越", null)+")";
    	 int width =BasePaint.getStringWidth(strs);
    	 
		 // With no effect text the height stays at two lines plus 10. For example, FONT_H 16 with
		 // a 40-pixel effect gives 82.
		 int height =0;
    	 if(effectDec!=null)
    	 height =UtilAPI.getStringInRectHeight(effectDec, width-10);
    		 
		short[] infos=mainTabContentPos;
		// 限制在主栏范围内
		height =FONT_H*2+10+height;
		// Keeps the popup inside mainTabContentPos (x, y, w, h). If the popup is wider than the
		// area, the left edge wins.
		if( x+width>infos[0]+ infos[2]){
		    x =infos[0]+infos[2]-width;
		    if(x<infos[0]) x =infos[0];
		}
		if(y+height <= infos[1]+infos[3]);
		else{
		    // Moved up to fit. If it is still taller than the area, the top edge wins.
		    y=infos[1]+infos[3]-height;
		    if(y<infos[1])
		        y=infos[1];
		}
		// The text is drawn only when drawPopBox returns true.
		if(drawPopBox(x, y, width, height, width/5, height/5, 30)){
		    x+=5;y+=5;
		    if(equipname==null){
			String lastInit=SentenceExtraction.getSentenceByTitle(1351, "di_联网装备更新", null);
			UtilAPI.drawString(lastInit,
			        x, y,0,0x7ef8c3);
		    }else if(equipname.equals("")){
			String lastInit=SentenceExtraction.getSentenceByTitle(1303, "di_没有装备", null);
			UtilAPI.drawString(lastInit,
			        x, y,0,0x7ef8c3);
		    }
		    else{
		    	// Quality comes from the selected slot, not from equipname.
		    	int qualityId=Equip.getEquipQuality(equipID[idxInEquip[equip_mainidx]]);
		    	// Clamped to the QUALITYSTRS range before the color lookup. For example, 5 with
		    	// four quality strings becomes 3.
		    	if(qualityId<0){
		    		qualityId=0;
		    	}if(qualityId>=Equip.QUALITYSTRS.length){
		    		qualityId=Equip.QUALITYSTRS.length-1;
		    	}
		    	int[] EquipColors={0xd5d3d3,
		    			0x23bee5,
		    			0x24f009,
		    			0xffff00
		    	};
			UtilAPI.drawString(equipname+"+"+realequipEnhanceNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")",
			        x, y,0,EquipColors[qualityId%(EquipColors.length)]);
			String starsDec=SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null);
			starsDec+=":";
			// Starts with one star and adds starsnums more: 2 gives three stars, and 0 or less
			// gives one.
			String starsD="★";
			if(starsnums>0){
			    int starLen=starsnums;
			    for(int i=0; i<starLen; i+=1)
			        starsD+="★";
			}
			starsDec+=starsD;
			starsDec+=("("+qulify+")");
			UtilAPI.drawString(starsDec,
				x, y+FONT_H,0,EquipColors[qualityId%(EquipColors.length)]);
			BasePaint.drawStringRect(effectDec, x, y + 2*FONT_H, x, y, width-5, height);
				
		}
	}
    }

    /**
     * 绘制装备弹出菜单
     */
	static void drawEquipPop() {
		 // The frame extends 5 pixels beyond the command list area on every side.
		 UtilAPI.drawBox(4,
		     CommandList.getPosInfo("equippop")[0]-5,
		     CommandList.getPosInfo("equippop")[1]-5,
		     CommandList.getPosInfo("equippop")[2]+10,
		     CommandList.getPosInfo("equippop")[3]+10);
				CommandList.draw("equippop", true, false);
	}
    /**
     * 绘制装备仓库页面
     */
    public static void drawEquipStore() {
		 UIHandler.drawNewSecondUI((short) 209);
		 int infox, infoy, info0, info1;
		 infox = UIHandler.NewSUIMainBakPos[0] + 5;
		 infoy = UIHandler.NewSUIMainBakPos[4] + 5;
		 info0 = UIHandler.NewSUIMainBakPos[2]
		     - 10;
		 info1 = UIHandler.NewSUIMainBakPos[5]
		     - 10;
		 UtilAPI.drawBox(5, infox, infoy, info0,
		     info1);
		 // With an empty list, only text is drawn and equipStoreIDs is never indexed.
		 if (ItemList.getItemNum("equip_store") <= 0) {
		 	  UtilAPI.drawString(
		     	SentenceExtraction.getSentenceByTitle(1304, "di_没有对比", null),
		         infox + 5,infoy + 5,0, 0xcccccc);
		
		 } else {/**装备对比**/
		    short iconIndex ;
		    int iw,iw1;
		    int selectIdx = ItemList.getSelectIdx("equip_store");
		    /**显示选中的装备 **/	    
		    iconIndex = UtilAPI.getAsynchronousIcon(Equip
					    .getIcon(equipStoreIDs[selectIdx]), 
					    0);
						
		    iw = BaseRes.getResWidth(iconIndex, 0);
		    iw1 = BaseRes.getResHeight(iconIndex, 0);
		    // The icon is centered vertically within BOX1_H.
		    BaseRes.drawPng(iconIndex, infox + 5, infoy+(BOX1_H-iw1)/2,
		        0);
		    /**输出装备信息 **/
		    String name=Equip.getName(equipStoreIDs[selectIdx]),
		    equipEnhancedNum=(Equip.getEquipEnhancedNum(equipStoreIDs[selectIdx])+""),
		    levgre=(Equip.getLevel(equipStoreIDs[selectIdx])+""),
		    effectDec = Equip.getEquipTypeEffectName(equipStoreIDs[selectIdx]),
		    qulify=Equip.getEquipQualityName(equipStoreIDs[selectIdx]);
		    /**选择了就要相对比较 **/
		    if (equipChoosedIds> 0) {
			// A negative diff gets ↑ and anything else gets ↓, both followed by the magnitude. So
			// -3 appends "↑3" and 0 appends "↓0".
			int diff=Equip.getEquipCompareValue(
			    equipChoosedIds, equipStoreIDs[selectIdx]);
			if (diff< 0) {
			    effectDec += "↑" + BaseMath.abs(diff);
							} else {
			    effectDec += "↓" + BaseMath.abs(diff);
							}
		    } else {
			// Without a chosen item there is nothing to compare, so the raw effect value is shown
			// instead.
			effectDec += "↑"
			    + Equip
				    .getEffectValue(equipStoreIDs[selectIdx]);	
		    }
		    /**装备品质 **/
		    int qualityId=Equip.getEquipQuality(equipStoreIDs[selectIdx]);
		    if(qualityId<0){
		    	qualityId=0;
		    }if(qualityId>=Equip.QUALITYSTRS.length){
		    	qualityId=Equip.QUALITYSTRS.length-1;
		    }
			UtilAPI.drawString(name+"+"+equipEnhancedNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+qulify+")",
 		infox + 10 + iw, infoy + 5,0,
			(new int[]{0xd5d3d3,
				0x23bee5,
				0x24f009,
				0xffff00
			})[(qualityId%4)]);
		    BasePaint.drawStringRect(effectDec, infox + 10 + iw, infoy + 5 + FONT_H, infox + 10 + iw, infoy, BOX_W - iw - 10, BOX1_H);
		 }
		    
		 /**仓库列表 **/
		 int x, iconY;
		 short w3R, h3R;
		 iconY=infoy+(BOX1_H+5);
		 CommandList.draw("equip_store",
			    equipStore_mainidx == 1, false);
		 w3R = ItemList.getPosInfo("equip_store")[2];
		 h3R = ItemList.getPosInfo("equip_store")[3];
		 if (ItemList.getItemNum("equip_store") <= 0) {
			UtilAPI.drawBox(5, infox, iconY, BOX_W, BOX2_H);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1305, "di_仓库没装", null)
				,infox + 5, iconY+10,0x7ef8c3,0,0);
		 } else {
		    UtilAPI.drawBox(5, infox, iconY, BOX_W, BOX2_H);
		    ItemList.drawScroll("equip_store", infox + w3R, iconY+3, h3R);
		    // Average row height minus 3. The item count is above 0 in this branch. For example,
		    // 150 over 5 items gives 27.
		    int fontHeightNum=ItemList.getPosInfo("equip_store")[5]/ItemList.getItemNum("equip_store")-3;
		    short scrollY=ItemList.getPosInfo("equip_store")[4];
		    int[] clip = BasePaint.getClip();
		    short listY=ItemList.getPosInfo("equip_store")[1];
		    x=infox+5;
		    BasePaint.setClip(x, listY-3, w3R, h3R);
		    for ( int i = 0; i < ItemList.getItemNum("equip_store"); i++) {
		    	int sfull = ItemList.getItemPos("equip_store",i);
		        // Rows that lie fully above or below the visible window are skipped.
		        if(sfull+fontHeightNum-scrollY<=0) continue;
		        if(sfull-scrollY>h3R) continue;
		    
				// The highlight shows only while focus is on the list.
				if (ItemList.getSelectIdx("equip_store") == i && equipStore_mainidx == 0) {
					UtilAPI.drawButton(x, listY + sfull - scrollY + 1, 25, w3R - 10, "", false);
				}
				String name=Equip.getName(equipStoreIDs[i]);
				int equipEnhancedNum=Equip.getEquipEnhancedNum(equipStoreIDs[i]);
				int levgre=Equip.getLevel(equipStoreIDs[i]);
				String qulify=Equip.getEquipQualityName(equipStoreIDs[i]);
				int qualityId=Equip.getEquipQuality(equipStoreIDs[i]);
				if(qualityId<0){
					qualityId=0;
				}if(qualityId>=Equip.QUALITYSTRS.length){
					qualityId=Equip.QUALITYSTRS.length-1;
				}
				 UtilAPI.drawString(name+"+"+equipEnhancedNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+qulify+")",
		         x, listY + sfull - scrollY,0,
					(new int[]{0xd5d3d3,
						0x23bee5,
						0x24f009,
						0xffff00
					})[(qualityId%4)]);
		    }
		    BasePaint.setClip(clip[0], clip[1], clip[2],
		        clip[3]);
		 }
	}
    
    /**
     * 绘制装备强化的装备信息
     */
	public static void drawEquipStrTabInfo() {
		// The upper box takes (h-10)/2 and the lower box starts 10 pixels below it. For h=210,
		// both are 100 high and the lower one starts at y+110.
		UtilAPI.drawBox(5,
		    SecondContPos[0],
		    SecondContPos[1],
		    SecondContPos[2],(SecondContPos[3]-10)/2);
		short  iconIndex ;
		
		int ch0, low=5;
		int iconX = SecondContPos[0] +  low,
		iconY = SecondContPos[1]+  low;
		iconIndex = UtilAPI.getAsynchronousIcon(Equip
				.getIcon(equipChoosedIds), 0);
		ch0 = BaseRes.getResHeight(iconIndex, 0);
		BaseRes.drawPng(iconIndex, iconX,iconY,0);
		String name=Equip.getName(equipChoosedIds),equipEnhancedNum=""+Equip.getEquipEnhancedNum(equipChoosedIds),levgre=""+Equip.getLevel(equipChoosedIds),effctDec=Equip.getEffectDecById(equipChoosedIds),qulifity;
		String starsDec=SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null);
		qulifity=Equip.getEquipQualityName(equipChoosedIds);
		int equipQualityNum=Equip.getEquipQuality(equipChoosedIds);
		// Star count is the raw quality plus one. The color index below is clamped separately.
		String starsD="★";
		if(equipQualityNum>0){
		    int starLen=equipQualityNum;
		    for(int i=0; i<starLen; i+=1)
		        starsD+="★";
		}
		
		int equipQualityId=Equip.getEquipQuality(equipChoosedIds);
	    if(equipQualityId<0){
	    	equipQualityId=0;
	    }if(equipQualityId>=Equip.QUALITYSTRS.length){
	    	equipQualityId=Equip.QUALITYSTRS.length-1;
	    }
	    int[] EquipColors={0xd5d3d3,
    			0x23bee5,
    			0x24f009,
    			0xffff00
    	};
		UtilAPI.drawString(name+"+"+equipEnhancedNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")",
		     iconX,iconY+ch0+low,
		     0,EquipColors[equipQualityId%(EquipColors.length)]);
		UtilAPI.drawString(effctDec,
		     iconX,iconY+ch0+low+BasePaint.getFontHeight()+low,
		     0,EquipColors[equipQualityId%(EquipColors.length)]);
		starsDec=starsDec+":"+starsD+"("+qulifity+")";
		UtilAPI.drawString(starsDec,
				     iconX,iconY+ch0+low+(BasePaint.getFontHeight()+low)*2,
				     0,EquipColors[equipQualityId%(EquipColors.length)]);
	}
    /**
     * 绘制装备强化界面的强化信息部分
     */
	public static void drawEquipStrTabStr() {
		UtilAPI.drawBox(5,
		    SecondContPos[0],
		    SecondContPos[1]+(SecondContPos[3]-10)/2+10,
		    SecondContPos[2],(SecondContPos[3]-10)/2);
		int low=5;
		int iconX =SecondContPos[0] +  low,
		iconY = (SecondContPos[1]+(SecondContPos[3]-10)/2+10)+  low;
		// Index 0 is the material item id and index 1 the required amount. The color changes once
		// the depot amount reaches that requirement.
		short[] strmetias=Equip.getEnhancedMaterialItems(equipChoosedIds);
		String nameS=Item.getName(strmetias[0]);
		long amount=Depot.getAmount(strmetias[0]);
		int colorT=amount>=strmetias[1]?0x32c859:0xe7ff6a;
		 UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1306, "di_强化材料", null),
			     iconX,iconY,0,0x5fd6d6);
		UtilAPI.drawButton(strongMetial[0], strongMetial[1], 11, strongMetial[2], "", equipStronger_mainidx==0);
		UtilAPI.drawString(nameS+ " "+amount+"/"+strmetias[1],
				strongMetial[0]+5, strongMetial[1]+(strongMetial[3]-FONT_H)/2,0,
				
				(equipStronger_mainidx!=0)?0x7ef8c3:colorT);
		iconY+=+(UtilAPI.getButtonHeight(11)+low+BasePaint.getFontHeight()+low);
		// The rate is in hundredths of a percent: 1234 shows "12.34%" and 5000 shows "50%".
		int sucRate=Equip.getEquipEnhancedSucRate(equipChoosedIds);
		int sucRatePercent=sucRate/100;
		int sucRateHundredths=sucRate%100;
		String sucRateText=sucRatePercent+"."+(sucRateHundredths<10?"0":"")+sucRateHundredths+"%";
		if(sucRateHundredths<=0){
			sucRateText=sucRatePercent+"%";
		}
		String starsDec=	SentenceExtraction.getSentenceByTitle(1307, "di_强化效果", null)+
				Equip.getEnhancedTypeName(equipChoosedIds)
				+"↑"+
				Equip.getEnhancedPromoteValue(equipChoosedIds);
		
		 UtilAPI.drawString(starsDec,
			     iconX,iconY,0,0xcccccc);
		 iconY+=(BasePaint.getFontHeight()+low);
		 starsDec=SentenceExtraction.getSentenceByTitle(1308, "di_强化成功率", null)+
				 sucRateText;
		 // The guarantee count is drawn right after this text.
		 int stringWidth=BasePaint.getStringWidth(starsDec);
		 UtilAPI.drawString(starsDec,
			     iconX,iconY,0,0xcccccc);
		 int curSafeTimes = Equip.getEquipEnhancedCurSafeTimes(equipChoosedIds);
         int allSafeTimes = Equip.getEquipEnhancedAllSafeTimes(equipChoosedIds);
         UtilAPI.drawString(
                 "("  +SentenceExtraction.getSentenceByTitle(2781, "di_强化保底次数", null)
                 +curSafeTimes+ "/"+allSafeTimes+")",
         stringWidth+iconX,iconY,0,0xcccccc);
         int failRate=Equip.getEquipEnhancedFailRate(equipChoosedIds,false);
		// The failure line appears only when the fail rate is above 0 and the item has been
		// enhanced at least 10 times. From 20 enhancements on, the label switches to 损毁.
		if(failRate>0&&Equip.getEquipEnhancedNum(equipChoosedIds)>=10){
			iconY+=(BasePaint.getFontHeight()+low);
			
			String ex_Fail=SentenceExtraction.getSentenceByTitle(1309, "di_失败掉级率",null);
			if(Equip.getEquipEnhancedNum(equipChoosedIds)>=20){
				ex_Fail=SentenceExtraction.getSentenceByTitle(1310,"di_失败损毁率",null); 
				 
			}
			 UtilAPI.drawString(ex_Fail+
					 Equip.getEquipEnhancedFailRate(equipChoosedIds,false)+"%",
				     iconX,iconY,0,0xcccccc);
		}
		// The counter shows 21 minus the remaining runs: 20 left shows "1/20", 1 left "20/20".
		if (enhanceCount > 0) {
			iconY += BasePaint.getFontHeight() + low;
			UtilAPI.drawBox(7, iconX, iconY, 150, 25);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(3134, "re_\u7b2cN\u6b21\u5f3a\u5316",
					new String[][] { { "\u6570\u91cf1", 21 - enhanceCount + "/20" } }), iconX + 10, iconY + 2, 0, 0xFFFF00);
		}
	}
    /**
     * 显示装备强化界面
     */
	public static void drawEquipStronger() {
		// Nothing is drawn, not even the screen frame, when isEquipExist returns false.
		if(isEquipExist(equipChoosedIds)){
			
			 UIHandler.drawNewSecondUI((short)8864);
		       CommandList.draw("equipstronger", equipStronger_mainidx==1, false);
		       drawEquipStrTabInfo();
		       drawEquipStrTabStr();
		         
		}
	}
	
	public static void drawFamousGeneral(){
		UIHandler.drawNewSecondUI((short)8851);
		int btnHeight = UtilAPI.getButtonHeight(8);
		int btnWidth = UtilAPI.getButtonWidth(8);
		// room left for the info text above the input row
		int infoBoxH = UIHandler.NewSUIMainBakPos[5] - 5 - btnHeight - 40;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5,
				UIHandler.NewSUIMainBakPos[2]-10, infoBoxH-10);
		UtilAPI.drawStokeTextRect(FamousGeneralInfo, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[2]-20, infoBoxH-20, 0xffffff, 0);
		// The input is centred vertically inside a button-height row 20 px below the info box.
		UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0]+5,
				UIHandler.NewSUIMainBakPos[4]+5+infoBoxH+20+(btnHeight-UtilAPI.getButtonHeight(11))/2,
				UIHandler.NewSUIMainBakPos[2]-15-btnWidth, UtilAPI.getButtonHeight(11), CheckInput[0],
				BaseExt.getCurPatForm()==3 ? true : FamousGeneralIdx==0);
		CommandList.draw(GeralDrawList, true, false);
	}
	
		static void drawFamousGenral(){
			UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5,
					UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
			UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
					UIHandler.NewSUIMainBakPos[2]+40,216,false);
			
			UIHandler. drawNewSUIReturn();
			int strBegX=UIHandler.NewSUIMainBakPos[0] + 5;
			int strBegY=UIHandler.NewSUIMainBakPos[4] + 5;
			int strBoxW=UIHandler.NewSUIMainBakPos[2] - 10;
			// This is the height left below the 60 px header box and the label row, less 25 px of
			// margins.
			int strBoxH=UIHandler.NewSUIMainBakPos[5] - 25 - 60 - UIHandler.LableH;
			LablePanel.draw(generanInfo);
			// The command list takes focus only when FamousGenralidx is 1.
			CommandList.draw(generanInfo, FamousGenralidx==1, false);
	 
			UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],
					UIHandler.NewSUIMainBakPos[2] ,
		    		70 );
			 
					UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, 60);
			 
			 
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4] + 60 + UIHandler.LableH +20,
					UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-25-60-UIHandler.LableH);
			// ownFamousHeads, ownFamousNames, ownFamousLevels and ownFamousToTimes are read at the
			// same GenralDraw_Sel. They must be non-null and at least that long.
			short deadLineIcon=UtilAPI.getAsynchronousIcon(ownFamousHeads[GenralDraw_Sel],0);
			int defaultHigh = BaseRes.getResHeight(deadLineIcon,0);
			int liftTopy = 5;
			int headWidth = 5;
			BaseRes.drawPng(deadLineIcon,UIHandler.NewSUIMainBakPos[0]+10,
					UIHandler.NewSUIMainBakPos[4]+liftTopy+(60-defaultHigh)/2,0);
			headWidth += BaseRes.getResWidth(deadLineIcon, 0);
			UtilAPI.drawString(ownFamousNames[GenralDraw_Sel]+"("+ownFamousLevels[GenralDraw_Sel]+SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+")",   
					strBegX + headWidth + 10, strBegY+5, 0, 0x7EF8C3);
			
			long timeRemain = getCampaignRemainTime(ownFamousToTimes[GenralDraw_Sel]);
			// The remaining time is divided by 1000 before formatting, so it is handled as
			// milliseconds.
			String endTime = SentenceExtraction.getSentenceByTitle(1327,"di_失效时间",null) + UtilAPI.secondToClockType(timeRemain/ 1000);
			UtilAPI.drawString( endTime, strBegX + headWidth + 10, strBegY + 35 , 0, 0xffffff);
			String BelongCityNameStr=SentenceExtraction.getSentenceByTitle(148,"di_城池",null)+": ";
			String BelongFiefNameStr=SentenceExtraction.getSentenceByTitle(1984,"di_标题封地",null)+": ";
			String BelongRoleStr=SentenceExtraction.getSentenceByTitle(1969,"di_标题君主",null)+": ";
			// This equals the lower box's top edge, 60 + LableH + 20 below the content top, so the
			// text starts at that edge, inset 5 px horizontally.
			int textHigh = UIHandler.NewSUIMainBakPos[4] + 60 + UIHandler.LableH +15 +5;
			int textWidth=UIHandler.NewSUIMainBakPos[0] + 10;
			// detail text below the labels depends on the selected tab
			if(mainTabIdx==0){
				// A fief id of -1 means the general has no owner. Only the no-owner text is shown.
				if(BeLongFiefId==-1){
					 UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(1329,"di_无归属",null),
							 strBegX+5,textHigh, textWidth, textHigh, strBoxW - 10,strBoxH-10, 0xffffff, 0);
				}else{
					String text1 = BelongCityNameStr+BelongCityName+"("+valneRen.data.City.getTypeName(BelongCityType)
	    			+(int)BelongCityCoorX+","+(int)BelongCityCoorY+")"+"\n"+BelongFiefNameStr+BelongFiefName+"\n"+BelongRoleStr+GeneralBelongRole;
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
				}
			}else if(mainTabIdx==1){
				String text1 = StatusInfo;
				 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
						 0xffffff, 0);
				
			}else if(mainTabIdx==2){
				// CurSpaceType 1 shows city and fief, 2 a resource point, and 0 the city only. Any
				// other value shows the on-expedition text.
				if(1==CurSpaceType){
					String text1 = BelongCityNameStr+CityName+"("+valneRen.data.City.getTypeName(CityType)
							+(int)CityCoorX+","+(int)CityCoorY+")"+"\n"+BelongFiefNameStr+FiefName1;
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
				}else if(2==CurSpaceType){
					String text1 = SentenceExtraction.getSentenceByTitle(1784,"di_标题资源点",null)+": "
    				+CityName+"("+valneRen.data.City.getTypeName(CityType)+(int)CityCoorX+","+(int)CityCoorY+")";
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
				}else if(0==CurSpaceType){
					String text1=BelongCityNameStr+CityName+"("+valneRen.data.City.getTypeName(CityType)
							+(int)CityCoorX+","+(int)CityCoorY+")";
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
			    }else{
			    	String text1 =SentenceExtraction.getSentenceByTitle(2073,"di_出征中",null)+"！";
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10,strBoxH-10,
							 0xffffff, 0);
			    }
			}
		}
	
	static void drawFamousGenralInfo(){
		
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1365,"di_标题名将信息",null));
		int btnHeight = UtilAPI.getButtonHeight(8);
		int listX = UtilAPI.ComSecondUI_X + 10;
		int listY = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		int listWidth = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 20;
		// comListPanel is both this panel's height and the per-item height in the famous list.
		int listHeitht = comListPanel;
		int textHeight = BasePaint.getFontHeight();
		
		int drawboxw=BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 10;
		int drawboxh=comListPanel;
		
		UtilAPI.drawBox(5, listX -5, UtilAPI.ComSecondUI_CONTENT_Y + 5, drawboxw, drawboxh);
		// The lower box fills what is left after the list, the return button row and fixed
		// margins.
		UtilAPI.drawBox(5, listX - 5, listY + listHeitht + 10, BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 10,
				UtilAPI.ComSecondUI_H - listHeitht - 5 - btnHeight - 10 - 30);
		
		
		UtilAPI.drawButton(GenralInfobutton_return[0], GenralInfobutton_return[1]-3, 8, GenralInfobutton_return[2], 0x9F3, GenralInfoIdx == 0);
	}
	
	
	static void drawFamousGenralList(){
		// GenralUP is true while famous_Names is still null, so an empty list shows the
		// network-request text until data arrives. The "no album" text appears only when neither
		// GenralUP nor GenralUpDown is set.
		GenralUP = famous_Names == null ? true : false;
		UIHandler.drawNewSecondUI((short)8898) ;
		short pageSum=0, curPage = 0;
		// Without page info, the page dot is drawn with 0 pages and page 0.
		if(famous_PageInfos != null) {
			pageSum = famous_PageInfos[1];
			curPage = famous_PageInfos[0];
		}
		
	if(ItemList.getItemNum(FamousGenralItemList)<=0) {
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5,  UIHandler.NewSUIMainBakPos[4]+5, 
			UIHandler.NewSUIMainBakPos[2]-10,  UIHandler.NewSUIMainBakPos[5]-10);
		UtilAPI.drawStokeText(  (!GenralUP && !GenralUpDown) ? SentenceExtraction.getSentenceByTitle(1326,"di_无画册",null):
			SentenceExtraction.getSentenceByTitle(53,"di_联网数据请求",null), UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+10,
				0xCCCCCC, 0x00000000, 0);
	} else {
		short[] PosInfo = ItemList.getPosInfo(FamousGenralItemList) ;
		int x =PosInfo[0], y=PosInfo[1], w=PosInfo[2], h= PosInfo[3];
		int curListIdx = PosInfo[4];
		boolean isScrollShow = ItemList.drawScroll(FamousGenralItemList, x+w, y+5, h-10);
		// When no scrollbar is shown, items widen by 20 to take over its lane.
		int itemSpaceW = isScrollShow ? 0: 20;
		w+=itemSpaceW;
		// The clip is saved and later restored so that items scrolled past the list bounds are not
		// drawn over the page dot and buttons below. It must be restored before those are drawn.
		int clip[] = BasePaint.getClip();
		BasePaint.setClip(x, y, w, h);
		for (int i = 0; i < ItemList.getItemNum(FamousGenralItemList); i++) {
			int offY = ItemList.getItemPos(FamousGenralItemList, i);
			// The item top is the list top plus the item's offset minus curListIdx, so curListIdx
			// acts as a pixel scroll offset. Each item is comListPanel tall.
			UtilAPI.drawBox(5, x, y+offY-curListIdx, w, comListPanel);
			// The highlight frame is drawn only while focus is on the list, which is
			// FamousGenralListIdx 4.
			if(ItemListIDx == i && FamousGenralListIdx==4)
			    UtilAPI.drawBox(3, x-3, y+offY-3-curListIdx, w+6, comListPanel+6);
			drawGenralDrawListContent(i,x+5, y+offY-curListIdx,w-10,comListPanel);}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UIHandler.drawPageDou(PageIdx_button[0]+PageIdx_button[2]/2, PageIdx_button[1], pageSum, curPage);
		UtilAPI.drawButton(FamousGenralListReturn_button[0],FamousGenralListReturn_button[1],40,FamousGenralListReturn_button[2],0x9F3,FamousGenralListIdx==0);
		UtilAPI.drawButton(UpPage_button[0],UpPage_button[1],40,UpPage_button[2],0xa34,FamousGenralListIdx==1);
		UtilAPI.drawButton(DownPage_button[0],DownPage_button[1],40,DownPage_button[2],0xa39,FamousGenralListIdx==3);
	}
	

		 static void drawGeneral(){
		     UtilAPI.drawBox(6, mainPadPos[0], mainPadPos[1], mainPadPos[2], mainPadPos[3]);
		     BaseRes.drawPng(UtilAPI.getAsynchronousIcon(general_Heads[generalIdx], 0), mainPadPos[0]+5, mainPadPos[1]+5, 0);
		     // Layout uses General_ICON_HEAD as a fixed slot size, whatever head icon is drawn at
		     // 243.
		     UtilAPI.drawBox(7, mainPadPos[0]+10+BaseRes.getResWidth(General_ICON_HEAD, 0), mainPadPos[1]+5,(mainPadPos[2]-(BaseRes.getResWidth(General_ICON_HEAD, 0)+12)), BaseRes.getResHeight(General_ICON_HEAD, 0));
			// The icon height left over after two font lines is split into three equal gaps. With
			// a 60 px icon and a 16 px font, (60-32)/3 = 10, so the second line sits at +10*2+16.
			int baseSpaceH = (BaseRes.getResHeight(General_ICON_HEAD, 0) - BasePaint.getFontHeight()*2)/3;
		     UtilAPI.drawString(General_Names[generalIdx],mainPadPos[0]+10+BaseRes.getResWidth(General_ICON_HEAD, 0) + GAP_X,mainPadPos[1]+5 + baseSpaceH ,0,0x7EF8C3);
		     UtilAPI.drawString(General_Types[generalIdx] + "("+ General.getLevel(0, General.getIdx(0, General_IDs[generalIdx])) 
		    		 +SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+") ",mainPadPos[0]+10+BaseRes.getResWidth(General_ICON_HEAD, 0) + GAP_X, (mainPadPos[1]+5) + baseSpaceH*2 + BasePaint.getFontHeight() ,0,0xF9FF37);
			 LablePanel.draw("general_labelname");
			 // Tab 3 is the only tab that gets no background box here. Tab 4 shows only the
			 // not-open notice.
			 if(GeneralTab_Idx==0) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);
					drawTabAttribute();
				}else if(GeneralTab_Idx==1) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);					
					drawTabState();
				}else if(GeneralTab_Idx==2) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);					
					drawTabAddsoldier();
				}else if(GeneralTab_Idx==3) {
					drawTabEquip();
				}else if(GeneralTab_Idx==4) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);					
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(68,"di_提示未开放",null),
							mainTabContentPos[0]+5, mainTabContentPos[1]+5, 0x7EF8C3, 0, 0);
				} 
			 // GeneralMain_Idx focus values: 0 rename, 2 expedition or equip, 3 train, 4 promote,
			 // 5 return.
			 UtilAPI.drawButton(button_changename[0], button_changename[1], 8, button_changename[2], Command_Res[19][0], GeneralMain_Idx==0);	
				// List type 2 shows only the expedition and train buttons, with their own icons.
				// Otherwise the right-side buttons depend on the tab, and promote appears only on
				// tabs 0 to 2.
				if(General_List_Type == 2) {
					
					UtilAPI.drawButton(button_exped[0], button_exped[1], 8, button_exped[2], 0xa21, GeneralMain_Idx==2);	
					UtilAPI.drawButton(button_train[0], button_train[1], 8, button_train[2], 0xa23, GeneralMain_Idx==3);	
				} else {
					if(GeneralTab_Idx == 3){
						UtilAPI.drawButton(button_checkequip[0], button_checkequip[1], 8, button_checkequip[2], 0xa5c, GeneralMain_Idx==2);
					} else if(GeneralTab_Idx ==4){
						UtilAPI.drawButton(button_checkequip[0], button_checkequip[1], 8, button_checkequip[2], 0xc3d, GeneralMain_Idx==2);
					} else{
						// Status 5 swaps the train button icon.
						if(General.getStatus(0, General.getIdx(0, General_IDs[generalIdx])) == 5)
							UtilAPI.drawButton(button_train[0], button_train[1], 8, button_train[2], 0xb58, GeneralMain_Idx==3);
						else UtilAPI.drawButton(button_train[0], button_train[1], 8, button_train[2], 0xa12, GeneralMain_Idx==3);
						UtilAPI.drawButton(button_exped[0], button_exped[1], 8, button_exped[2], 0x9f2, GeneralMain_Idx==2);	
							UtilAPI.drawButton(button_promote[0], button_promote[1], 8, button_promote[2], 0xa59, GeneralMain_Idx==4);	
					}
					
				}
				UtilAPI.drawButton(button_return[0], button_return[1], 8, button_return[2], Command_Res[13][0], GeneralMain_Idx==5);	

		}
	
	static void drawGeneralAddLoyalty(){
		UIHandler.drawComSecondUI((short)2742);
		UtilAPI.drawBox(5,UtilAPI.ComSecondUI_X + 5,UtilAPI.ComSecondUI_CONTENT_Y + 5,BOX_W,BOX1_H);
		CommandList.draw(Commandlist_Name[2],true);
		int index = General.getIdx(General_Property, General_IDs[generalIdx]);
		int x,y;
		x=UtilAPI.ComSecondUI_X + 10;
		y=UtilAPI.ComSecondUI_CONTENT_Y + 10;

		BaseRes.drawPng(General_ICON_HEAD, x , y , 0 );
		UtilAPI.drawString(General_Names[generalIdx],  x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD,0), y , 0, 0x7EF8C3);
		// The level text starts right after the measured width of the name.
		UtilAPI.drawString("(" + General_Types[generalIdx] + General.getLevel(General_Property, index)+
				SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+")",  x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(General_Names[generalIdx]), y, 0, 0xF9FF37);
		
		// loyalty line sits one font height below the name line
		String text = SentenceExtraction.getSentenceByTitle(1237,"di_忠诚度",null);
		UtilAPI.drawString(text, x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD, 0), BasePaint.getFontHeight() + y , 0, 0x7EF8C3);
		String fealty = "" + General.getFealty(General_Property, index);
		UtilAPI.drawString(fealty, x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(text), BasePaint.getFontHeight() + y , 0, 0xF9FF37);
		// Step below the head icon before drawing the description.
		y += BaseRes.getResHeight(General_ICON_HEAD, 0) + GAP_Y;
		text = SentenceExtraction.getSentenceByTitle(1286,"di_升忠诚",null);
		
		BasePaint.setColor(0x339999);
		BasePaint.drawStringRect(text, x, y, x, y, BOX_W - 10, BasePaint.getFontHeight()*3);
		
		// The coin line is anchored to the bottom of the box: box top + BOX1_H - font height - 5.
		y =UtilAPI.ComSecondUI_CONTENT_Y + 5 + BOX1_H - BasePaint.getFontHeight() - 5;
		BaseRes.drawPng(0x7d2, x, y + 5, 0); 
		UtilAPI.drawString(Role.getCoin()+"", x + BaseRes.getResHeight(0x7d2, 0), y, 0, 0x7EF8C3);

	}

	/**
	 * generalType 0 renames the selected general, 1 renames the role; other values skip the header
	 * and original name but still draw the rest.
	 */
	public static void drawGeneralChangeName(int generalType) {
		if (generalType == 0) {
			UIHandler.drawNewSecondUI((short) 8861);
		} else if (generalType == 1) {
			UIHandler.drawNewSecondUI((short) 922);
		}

		// Centres a block four font lines high on the screen.
		int y = (SCREEN_H - BasePaint.getFontHeight() * 4) / 2;
		// 底框
		String labelTitle, labelNm;

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		// 标题
		labelNm = SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字", null) +"：";
		labelTitle = SentenceExtraction.getSentenceByTitle(719, "di_原名字", null);
		if (generalType == 0) {
			UtilAPI.drawString(labelTitle + General_Names[generalIdx], UIHandler.NewSUIMainBakPos[0] + 15, y-20, 0, UIHandler.SysFontColor[2]);
		} else if (generalType == 1) {
			UtilAPI.drawString(labelTitle + Role.getName(), UIHandler.NewSUIMainBakPos[0] + 15, y-20, 0, UIHandler.SysFontColor[2]);
		}
		UtilAPI.drawString(labelNm, UIHandler.NewSUIMainBakPos[0] + 15, y+BasePaint.getFontHeight()+(UtilAPI.getButtonHeight(11)-UIHandler.FontH)/2, 0, UIHandler.SysFontColor[2]);

		// 输入框
		UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0] + 15 + BasePaint.getStringWidth(labelNm), y + BasePaint.getFontHeight(),
				UIHandler.NewSUIMainBakPos[2] * 5 / 8, BasePaint.getFontHeight(), newName, BaseExt.getCurPatForm() == 3 ? true
						: ChangeNameIdx == 0);

		// 确定、取消
		UtilAPI.drawButton(buttonListChangeName_pos[1][0][0], buttonListChangeName_pos[1][0][1], 40,
				buttonListChangeName_size[1][0][0], buttonListChangeName_res[1][0], ChangeNameIdx == 1);
		// ChangeNameIdx 0 is the input field, 1 and 2 are the two buttons; each is highlighted
		// only when it matches. On platform form 3 the input always draws as active.
		UtilAPI.drawButton(buttonListChangeName_pos[2][0][0], buttonListChangeName_pos[2][0][1], 40,
				buttonListChangeName_size[2][0][0], buttonListChangeName_res[2][0], ChangeNameIdx == 2);
	}

	static void drawGeneralItem(int i, int x, int y, int w, int h) {
		UtilAPI.drawBox(5, x, y, w, h);

		// A row is highlighted only when it is the current general, the tab's main index is 0 and
		// the fief main menu index is 1.
		boolean select = (i == generalIdx && GeneralTab_MainIdx == 0 && FiefManager.mainMenuIdx == 1);

		BaseRes.drawPng(UtilAPI.getAsynchronousIcon(general_Heads[i], 0), GAP_X + x, y + (h - BaseRes.getResHeight(General_ICON_HEAD, 0)) / 2, 0);
		// Text starts after the width of resource 2126 plus two gaps, whatever size the actual
		// head icon has.
		int textX = x + BaseRes.getResWidth(General_ICON_HEAD, 0) + GAP_X * 2;
		int n = General.getIdx(General_Property, General_IDs[i]);
		BasePaint.setColor(select ? 0xCCCCCC : UIHandler.SysFontColor[2]);
		BasePaint.drawString(General_Names[i], textX, y, 0);
		BasePaint.setColor(select ? 0xCCCCCC : UIHandler.SysFontColor[2]);

		// The general is no longer found in this property's list, so the tab is rebuilt and the
		// row stops after its name; no stats and no selection frame are drawn for it on this
		// frame.
		if (n == -1) {
			initGeneralTab((byte) 0);
			return;
		}
		/** 1586级 */
		String level_ = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		// 是否被俘
		if (General.getStatus(0, n) == 3) {
			// Status 3 is captured: the second line names the capturing lord in place of troops
			// and health.
			BasePaint.drawString("(" + General_Levels[i] + level_ + General_Types[i] + ")", textX + BasePaint.getStringWidth(General_Names[i]) + GAP_X, y, 0);
			// 俘虏该武将的君主
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1208, "re_提示被人俘虏",
					new String[][] { { "君主名", General.getBeCaptureRoleNm(General_IDs[i]) } }), textX, y + h / 2, 0);
		} else {
			// The status indexes GeneralState directly, so every non-captured status must be a
			// valid index there.
			BasePaint.drawString("(" + General_Levels[i] + level_ + General_Types[i] + ")"
					+ GeneralState[General.getStatus(0, n)], textX + BasePaint.getStringWidth(General_Names[i]) + GAP_X, y, 0);

			// Lines below the name use fixed steps of 20 and then 16 pixels, not the font height.
			int lineY = y + 20;
			BasePaint.setColor(select ? 0x32C859 : UIHandler.SysFontColor[2]);
			// 兵士
			Army.getSoldierNum(General.getArmys(General_Property, n));
			// A negative type means no soldiers are assigned: the text becomes the unassigned
			// label and icon 2125 replaces the soldier icon.
			int type = Army.getSoldierTypeByGeneralId(General_IDs[i]);
			// For example 120 soldiers of a max of 200 reads "120/200(name)".
			String number = type < 0 ? SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null) : Army.getSoldierNum(General.getArmys(
					General_Property, n))
					+ "/"
					+ General.getArmyMax(General_Property, n)
					+ "("
					+ Soldier.getName(type) + ")";
			BaseRes.drawPng(2008, textX, lineY + (FONT_H - BaseRes.getResHeight(2008, 0)) / 2, 0);
			BasePaint.drawString(number, textX + BaseRes.getResWidth(2008, 0) + GAP_X, lineY, 0);
			lineY += 16;
			// 健康
			BaseRes.drawPng(2007, textX, lineY + (FONT_H - BaseRes.getResHeight(2007, 0)) / 2, 0);
			BasePaint.drawString(General.getHealth(General_Property, n) + "/" + General.getHealthMax(General_Property, n), textX
					+ BaseRes.getResWidth(2013, 0) + GAP_X, lineY, 0);

			if (type >= 0) {
				short smallSoldiericon = Soldier.getSmallIcon(type);
				smallSoldiericon = UtilAPI.getAsynchronousIcon(smallSoldiericon, 1);
				BaseRes.drawPng(smallSoldiericon, x + w - 5 - BaseRes.getResWidth(smallSoldiericon, 0), y + h - 5
						- BaseRes.getResHeight(smallSoldiericon, 0), 0);
			} else {
				BaseRes.drawPng(2125, x + w - 5 - BaseRes.getResWidth(2125, 0), y + h - 5 - BaseRes.getResHeight(2125, 0), 0);
			}
		}
		// Drawn last so the frame overlaps the row box: 1 pixel wider on each side and 3 pixels
		// taller top and bottom.
		if (select)
			UtilAPI.drawBox(3, x - 1, y - 3, w + 2, h + 6);
	}

	static void drawGeneralPopup() {
		// The box extends 5 pixels past the command list on every side.
		UtilAPI.drawBox(4, CommandList.getPosInfo(Commandlist_Name[0])[0] - 5, CommandList.getPosInfo(Commandlist_Name[0])[1] - 5,
				CommandList.getPosInfo(Commandlist_Name[0])[2] + 10, CommandList.getPosInfo(Commandlist_Name[0])[3] + 10);
		CommandList.draw(Commandlist_Name[0], true);
	}

	/**
	 * isPrisonOwn 0 shows the capturing side's fief, city and rescue countdown; any other value
	 * shows this fief's own city, the owning lord and the persuasion countdown.
	 */
	static void drawGeneralPrison() {
		if (isPrisonOwn == 0) {
			UIHandler.drawNewSecondUI((short) 324);
		} else {
			UIHandler.drawNewSecondUI((short) 8893);
		}

		// 底
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);

		CommandList.draw("GeneralPrison", true, false);

		short msg[] = InfoPanel.getPosInfo("GeneralPrison");
		int[] clip = new int[] { msg[0], msg[1], msg[2], msg[3] };
		boolean isShowScrollBar = InfoPanel.drawScroll("GeneralPrison", clip[0] + clip[2], clip[1] + 5, clip[3] - 10);
		// With no scrollbar the clip grows by 20 so text can use the space the bar would take.
		clip[2] += isShowScrollBar ? 0 : 20;

		// The caller's clip is saved here and put back at the end; the method has no early return,
		// so the restore always runs.
		int clip_[] = BasePaint.getClip();
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		// Every row is drawn relative to this start, offset by msg[5], and the clip set above
		// hides rows that fall outside the panel.
		int y = clip[1] - msg[5];
		int nIdx = General.getIdx(isPrisonOwn, Prison_ID);
		// 头像
		short head = General.getHead(isPrisonOwn, nIdx);
		head = UtilAPI.getAsynchronousIcon(head, 0);
		int size = BaseRes.getResHeight(head, 0);
		int headWidth = BaseRes.getResWidth(head, 0);
		// The head is centred in three text lines, e.g. FONT_H 16 and head 40 gives (48 - 40) / 2
		// = 4.
		BaseRes.drawPng(head, clip[0], y + (FONT_H * 3 - size) / 2, 0);
		// 级
		String ji = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		// 标题：封地
		String LabelTitleFief = SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null) + ":";
		// 标题：所在城
		String LabelTitleCity = SentenceExtraction.getSentenceByTitle(2171, "di_所在城", null) + ":";
		// 标题：经验
		String LabelTitleExp = SentenceExtraction.getSentenceByTitle(1236, "di_经验", null);
		// 标题：忠诚
		String LabelTitleFeal = SentenceExtraction.getSentenceByTitle(1237, "di_忠诚度", null);
		// 标题：成长
		String LabelTitleGrow = SentenceExtraction.getSentenceByTitle(1238, "di_成长值", null);
		// 标题：武力
		String LabelTitleForce = SentenceExtraction.getSentenceByTitle(1221, "di_武力", null) + ":";
		// 标题：智力
		String LabelTitleMind = SentenceExtraction.getSentenceByTitle(1222, "di_智力", null) + ":";
		// 标题：统帅
		String LabelTitleLead = SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null) + ":";
		// 标题：被劝次数
		String LabelTitleBePrison = SentenceExtraction.getSentenceByTitle(1239, "di_被劝次数", null);
		// 标题：营救次数
		String LabelTitleKill = SentenceExtraction.getSentenceByTitle(1240, "di_营救次数", null);
		// 标题：营救剩余
		String LabelTitleKillRemain = SentenceExtraction.getSentenceByTitle(1241, "di_营救剩余", null);
		// 标题：劝降次数
		String LabelTitleProTimes = SentenceExtraction.getSentenceByTitle(1244, "di_劝降次数", null);
		// 标题：将领君主
		String LabelTitleRole = SentenceExtraction.getSentenceByTitle(1242, "di_将领君主", null);
		// 标题：劝降剩余
		String LabelTitleProRemain = SentenceExtraction.getSentenceByTitle(1243, "di_劝降剩余", null);
		// 标题：被救次数
		String LabelTitleBeCaptureTimes = SentenceExtraction.getSentenceByTitle(1245, "di_被救次数", null);

		// 武将名|职业
		UtilAPI.drawString(General.getName(isPrisonOwn, nIdx) + "(" + General.getLevel(isPrisonOwn, nIdx) + ji
				+ General.getProf(isPrisonOwn, nIdx) + ")", 5 + headWidth + clip[0], y, 0, 0x7EF8C3);

		y += FONT_H;

		// 封地
		int levFief = Fief.getLevel(fiefIdx);
		if (isPrisonOwn == 0) {
			UtilAPI.drawString(LabelTitleFief + General.getBeCaptureFiefNm(Prison_ID), 5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		} else {
			UtilAPI.drawString(LabelTitleFief + Fief.getName(fiefIdx) + ("(" + levFief + ji + ")"), 5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		}

		y += FONT_H;

		long id = Fief.getCityId(fiefIdx);
		String cityNm = valneRen.data.City.getNames(id);
		// Only the first character of the city type name is shown; an empty type name would throw
		// StringIndexOutOfBoundsException.
		String cityKind = valneRen.data.City.getTypeName(valneRen.data.City.getType(id)).substring(0, 1);
		// 所在城
		if (isPrisonOwn == 0) {
			UtilAPI.drawString(LabelTitleCity + General.getBeCaptureCityNm(Prison_ID) + "(" + cityKind + "," + (int) General.getBeCaptureCityLoc(Prison_ID)[0]
					+ "," + (int) General.getBeCaptureCityLoc(Prison_ID)[1] + ")", 5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		} else {
			UtilAPI.drawString(LabelTitleCity + cityNm + ("(" + cityKind + " " + valneRen.data.City.getCoordinateXs(id) + "," + valneRen.data.City.getCoordinateYs(id) + ")"),
					5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		}
		y += FONT_H;

		BaseRes.drawPng(2524, clip[0], y, 0);

		y += BaseRes.getResHeight(2524, 0);

		if (isPrisonOwn == 0) {
			// Remaining time comes in milliseconds and is shown as whole seconds.
			long time = General.getSaveRemainTime(nIdx) / 1000;
			String[] prisonLabel = { LabelTitleExp, LabelTitleFeal, LabelTitleGrow, LabelTitleForce, LabelTitleMind, LabelTitleLead, LabelTitleBePrison,
					LabelTitleKill, LabelTitleKillRemain, "", };
			String[] prisonData = { General.getExp(0, nIdx) + "/" + General.getExpMax(0, nIdx),
					General.getFealty(0, nIdx) + "/" + General.getFealtyMax(0, nIdx), General.getGrowing(0, nIdx) + "", General.getForce(0, nIdx) + "",
					General.getMind(0, nIdx) + "", General.getLeadership(0, nIdx) + "", General.getLureTimes(0, nIdx) + "", General.getSaveTimes(0, nIdx)
							+ "", "", UtilAPI.secondToClockType(time) };

			int len = prisonLabel.length;
			// When the countdown is zero or less, the last two rows are dropped: the
			// remaining-time title with its empty value, and the unlabelled clock. Labels and data
			// must stay the same length and in the same order, or rows pair wrongly or overrun.
			if (time <= 0)
				len -= 2;
			for (int i = 0; i < len; i++) {
				UtilAPI.drawString(prisonLabel[i], clip[0], y + FONT_H * i, 0, 0x339999);
				UtilAPI.drawString(prisonData[i], BasePaint.getStringWidth(prisonLabel[i]) + clip[0], y + FONT_H * i, 0, 0x7EF8C3);

			}
		} else {
			// 劝降信息

			long time = General.getLureRemainTime(nIdx) / 1000;
			String OwnRoleName = General.getOwnRoleName(nIdx);
			// An empty owner name is replaced by the "none" sentence.
			String ownRoleName = OwnRoleName.equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : OwnRoleName;
			String[] prisonedLabel = { LabelTitleRole, LabelTitleExp, LabelTitleFeal, LabelTitleGrow, LabelTitleForce, LabelTitleMind, LabelTitleLead,
					LabelTitleProTimes, LabelTitleBeCaptureTimes, LabelTitleProRemain, "", };
			String[] prisonedData = { ownRoleName, General.getExp(1, nIdx) + "/" + General.getExpMax(1, nIdx),
					General.getFealty(1, nIdx) + "/" + General.getFealtyMax(1, nIdx), General.getGrowing(1, nIdx) + "", General.getForce(1, nIdx) + "",
					General.getMind(1, nIdx) + "", General.getLeadership(1, nIdx) + "", General.getLureTimes(1, nIdx) + "", General.getSaveTimes(1, nIdx)
							+ "", "", UtilAPI.secondToClockType(time) };

			int len = prisonedLabel.length;
			// Same rule as the captured branch: 11 rows shrink to 9 when no persuasion time
			// remains.
			if (time <= 0)
				len -= 2;
			for (int i = 0; i < len; i++) {
				UtilAPI.drawString(prisonedLabel[i], clip[0], y + FONT_H * i, 0, 0x339999);
				UtilAPI.drawString(prisonedData[i], BasePaint.getStringWidth(prisonedLabel[i]) + clip[0], y + FONT_H * i, 0, 0x7EF8C3);
			}
		}
		BasePaint.setClip(clip_[0], clip_[1], clip_[2], clip_[3]);
	}

	public static void drawGeneralProType() {
		// Same 5-pixel padding around the command list as the general popup.
		UtilAPI.drawBox(4, CommandList.getPosInfo("prousetype")[0] - 5, CommandList.getPosInfo("prousetype")[1] - 5,
				CommandList.getPosInfo("prousetype")[2] + 10, CommandList.getPosInfo("prousetype")[3] + 10);
		CommandList.draw("prousetype", true, true);
	}

	/*招贤UI*/
	public static void drawGeneralRecuit()
	{
		UIHandler.drawNewSecondUI((short)8876);
		int itemNum = Depot.getAmount(20L);
		int itemNum2 = Depot.getAmount(172L);
		int itemNum3 = Depot.getAmount(364L);
		/*箱子左上角为起点*/
		UtilAPI.drawBox(5,
				UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2]-10,
				BOX1_H);
		// The highlight index for each button is fixed: RecruitPropButton matches index 1,
		// RecruitPropButton1 matches 0, RecruitPropButton2 matches 6, the famous button 3, visit 4
		// and return 5. The button graphic changes when that item is held.
		UtilAPI.drawButton(RecruitPropButton[0], RecruitPropButton[1],
                8, RecruitPropButton[2],
                itemNum > 0 ? 2899 : 2560, GeneralRecruit_MainIdx == 1);
		UtilAPI.drawButton(RecruitPropButton1[0], RecruitPropButton1[1],
                8, RecruitPropButton1[2],
                itemNum2 > 0 ? 2899 : 2560, GeneralRecruit_MainIdx == 0);
		UtilAPI.drawButton(RecruitPropButton2[0], RecruitPropButton2[1],
                8, RecruitPropButton2[2],
                itemNum3 > 0 ? 2899 : 2560, GeneralRecruit_MainIdx == 6);
		UtilAPI.drawButton(RecruitFamous[0], RecruitFamous[1],
                41, RecruitFamous[2],
                2889, GeneralRecruit_MainIdx == 3);
		UtilAPI.drawButton(visitButtonPos[0], visitButtonPos[1],
                41, visitButtonPos[2],
                8770, GeneralRecruit_MainIdx == 4);
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1],
                40, returnButtonPos[2],
                2547, GeneralRecruit_MainIdx == 5);
		String strs[] =
			{
				SentenceExtraction.getSentenceByTitle(1209, "di_将领数", null)+":",
				SentenceExtraction.getSentenceByTitle(1810, "di_标题刷新", null)+":",
				SentenceExtraction.getSentenceByTitle(1210, "di_招贤金榜", null),
				SentenceExtraction.getSentenceByTitle(1211, "di_招贤令", null),
				"【"+Item.getName(364)+"】",
			};
       // The order here follows strs, not the item ids. str[2] holds the stock of item 172 and
       // str[3] holds item 20, so each label sits beside its own button.
       String str[] =
               {
            	   General.getGenerals(0).length + "/" + Role.getRoleNumMax(),
                   UtilAPI.secondToClockType((int)Role.getFlushPrepRsRemainTime()),
                   itemNum2 + SentenceExtraction.getSentenceByTitle(858, "di_个", null),
                   itemNum + SentenceExtraction.getSentenceByTitle(858, "di_个", null),
                   itemNum3 + SentenceExtraction.getSentenceByTitle(858, "di_个", null),
               }; 
			BasePaint.setColor(3381657);
			final int fontH=BasePaint.getFontHeight(),
			S_X = UIHandler.NewSUIMainBakPos[0]+10,
			S_Y = UIHandler.NewSUIMainBakPos[4]+5+2;
			BasePaint.drawString(strs[0]+str[0], S_X,
					S_Y, 0);
			BasePaint.drawString(strs[1]+str[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]-10 - BasePaint.getStringWidth(strs[1]+str[1]),
					S_Y, 0);
			// The labels are right-aligned 10 px left of their buttons and centred vertically
			// within a type-8 button height. The second row sits one button height plus 2 px
			// lower.
			BasePaint.drawString(strs[2]+str[2], RecruitPropButton1[0]-BasePaint.getStringWidth(strs[2]+str[2])-10, S_Y+fontH+2+(
			(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2), 0);
			BasePaint.drawString(strs[4]+"", S_X+5,
			S_Y+fontH+2+(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2, 0);
			// The count is centred horizontally under the item name label above it.
			BasePaint.drawString(str[4]+"", S_X+5+(BasePaint.getStringWidth(strs[4])-BasePaint.getStringWidth(str[4]))/2,
			S_Y+fontH+2+(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2+(UtilAPI.getButtonHeight(8)+2), 0);
			BasePaint.drawString(strs[3]+str[3], RecruitPropButton[0]-BasePaint.getStringWidth(strs[3]+str[3])-10, S_Y+fontH+2+(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2+(UtilAPI.getButtonHeight(8)+2), 0);
		// These touch rectangles are built on the first draw only and reused afterwards. Their
		// widths come from the text of that frame, with 3 px of padding on every side.
		if(drawGeneralNumPos == null)
		{
			drawGeneralNumPos = new int[] {S_X - 3,S_Y-3,BasePaint.getStringWidth(strs[0]+str[0])+6,fontH+6};
			drawFlushTimePos = new int[] {UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - BasePaint.getStringWidth(strs[1]+str[1]) - 3,
					S_Y-3, BasePaint.getStringWidth(strs[1]+str[1])+6, fontH+6};
		}
		// An empty recruit list shows only a heading, and which heading depends on isReqRecruit.
		if(ItemList.getItemNum("itemlist_recruit") <= 0)
		{
			//可招将领文字框
			UtilAPI.drawBox(5, 
					UIHandler.NewSUIMainBakPos[0]+5, 
					UIHandler.NewSUIMainBakPos[4]+5+BOX1_H+5, 
					UIHandler.NewSUIMainBakPos[2]-10, 
					BOX2_H);
			String s;
			if(isReqRecruit)
			{
				s = SentenceExtraction.getSentenceByTitle(1212,"di_招募列表", null);
			}
			else
			{
				s = SentenceExtraction.getSentenceByTitle(1213,"di_可招将领", null);
			}
			UtilAPI.drawStokeText(s, 
					UIHandler.NewSUIMainBakPos[0]+10, 
					UIHandler.NewSUIMainBakPos[4]+5+BOX1_H+5+5, 
					8321219, 0, 0);
		}
		else
		{
			short[] itemListPos = ItemList.getPosInfo("itemlist_recruit");
			short itemList_X = itemListPos[0];
			short itemList_Y = itemListPos[1];
			int itemList_W = itemListPos[2];
			short itemList_H = itemListPos[3];
			boolean isDrawScroll = ItemList.drawScroll("itemlist_recruit",  itemList_X+itemList_W, itemList_Y+5, itemList_H-10);
			// The scrollbar is drawn first, at the unwidened right edge. When no scrollbar is
			// drawn, the rows take its 20 px as well.
			itemList_W = itemList_W + (isDrawScroll ? 0 : 20);
			short listScrollPos = itemListPos[4];
			// Each row's height is the list's total height split evenly by the row count, minus 3
			// px of spacing, e.g. 300/5-3 = 57. This branch only runs when the count is above
			// zero, so the division cannot be by zero.
			int itemHeight = itemListPos[5]/ItemList.getItemNum("itemlist_recruit")-3;
	        // The caller's clip is saved here so that it can be restored after the rows, which are
	        // clipped to the list area.
	        int[] clip = BasePaint.getClip();
			BasePaint.setClip(itemList_X,itemList_Y,itemList_W,itemList_H);
			for (int i = 0; i < ItemList.getItemNum("itemlist_recruit"); i++) {
				int item_Y = ItemList.getItemPos("itemlist_recruit", i);
				// Rows that lie wholly below the box height or above the top are skipped. Their
				// positions are list offsets minus the scroll position.
				if(item_Y - listScrollPos >=BOX2_H
						|| item_Y - listScrollPos + itemHeight <= 0)
					continue;
				
				drawRecruitGeneralPane(i,
						itemList_X,
						itemList_Y + item_Y - listScrollPos,
                        itemList_W,
                        itemHeight);
				// Only row 0 records its rectangle, and only the first time it is visible. The y
				// value is in screen terms, after scrolling.
				if(i == 0 && drawFirstGeneralPos == null)
				{
					drawFirstGeneralPos = new int[] 
						        			{
												itemList_X - 3,
												item_Y + itemList_Y - listScrollPos - 3,
												itemList_W+6,
												itemHeight+6
											};
				}
			}
			BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);  //裁剪设置回原值
		}
		BasePaint.setColor(8321219);
        // The tip is drawn last so that it sits on top of the recruit panel.
        if(UtilAPI.isHaveTip())
        	UtilAPI.drawComTip();
	}

	/*武将简历*/
	public static void drawGeneralResume()
	{
		UIHandler.drawNewSecondUI((short)10558);
		UtilAPI.drawBox(5, 
				UIHandler.NewSUIMainBakPos[0]+5, 
				UIHandler.NewSUIMainBakPos[4]+5, 
				UIHandler.NewSUIMainBakPos[2]-10, 
				UIHandler.NewSUIMainBakPos[5]-10);
		CommandList.draw("resumutype",true, true);
		BasePaint.setColor(8321219);
		BasePaint.drawStringRect(resumeStr, 
				UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[2]-20, 
				UIHandler.NewSUIMainBakPos[5]-20);
	}

	static void drawGeneralShuffle()
	{
	}
	/*技能解析*/
	static void drawGeneralSkill(int x,int y,int w,int h,String sentences)
	{
		// The box grows taller when the wrapped text needs more than h-10 px, and never shrinks.
		int _h = UtilAPI.getStringInRectHeight(sentences, w-10);
		if(_h > h-10)
			h = _h+10;
		// A box that overflows the right edge is moved to end at x. If that makes x negative, it
		// is centred instead. For example, with SCREEN_W 240, x 80 and w 200, x becomes -120 and
		// so is set to 20.
		if(x+w > SCREEN_W)
		{
			x -= w;
			x = x < 0 ? (SCREEN_W-w)/2 : x;
		}
		// A box that overflows the bottom moves above y, or is centred if that goes negative. It
		// is also moved left in the same way.
		if(y+h> SCREEN_H)
		{
			y -= h;
			y = y < 0 ? (SCREEN_H-h)/2 : y;
			x -= w;
			x = x < 0 ? (SCREEN_W-w)/2 : x;
		}
		// The text is drawn only when drawPopBox returns true.
		if(drawPopBox(x, y, 
				w, h,
				w/5,h/5,
				30))
		{
			// The text is inset by 5 px. The height is passed as h-10 instead of reducing h
			// itself.
			x+=5;
			y+=5;
			w-=10;
			UtilAPI.drawStokeTextRect(sentences, 
					x, 
					y, 
					x, 
					y, 
					w, h-10, 
					8321219, 0);
		}
	}
	/*解析*/
	static void drawGeneralSkillIllu()
	{
		FiefManager.drawIllu();
	}
	/*武将列表*/
		static void drawGeneralTab()
		{
		ItemList.drawScroll(GENERALTABNAME,
				generalTabPos[0]+generalTabPos[2]-3,
				generalTabPos[1],
				generalTabPos[3]-UtilAPI.getButtonHeight(8));
		short listScrollPos = ItemList.getPosInfo(GENERALTABNAME)[4];
		int itemsLength = ItemList.getItemNum(GENERALTABNAME);
				if(itemsLength<=0)
		{
			UtilAPI.drawBox(5, 
					generalTabPos[0], 
					generalTabPos[1], 
					generalTabPos[2], 
					generalTabPos[3]-UtilAPI.getButtonHeight(8));
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1206, "di_封地无将", null),
					generalTabPos[0]+5,
					generalTabPos[1]+10,
	                8321219,
					0,
					0);
			
		}
			else if(itemsLength>0)
			{
				// This is the same per-row height rule as the recruit list, guarded by itemsLength
				// being above zero.
				int itemHeight = ItemList.getPosInfo(GENERALTABNAME)[5]/ItemList.getItemNum(GENERALTABNAME)- 3;
		        int[] clip = BasePaint.getClip();
		        // The clip starts 3 px above the tab so that the top row's border stays visible.
		        // The saved clip is restored after the loop.
		        BasePaint.setClip(generalTabPos[0],
		        		generalTabPos[1]-3, 
		        		generalTabPos[2], 
		        		generalTabPos[3]-UtilAPI.getButtonHeight(8));
				// The loop runs over General_IDs, so each index i is also looked up as a row of
				// GENERALTABNAME.
				for (int i = 0; i < General_IDs.length; i++) {
					
					int item_Y = ItemList.getItemPos(GENERALTABNAME, i);
					// Rows fully outside the visible height, which is the tab height minus one
					// type-8 button, are skipped.
					if(item_Y - listScrollPos >= generalTabPos[3]-UtilAPI.getButtonHeight(8)
							|| item_Y - listScrollPos + itemHeight <= 0)
						continue;
					drawGeneralItem(i,
							generalTabPos[0]+GAP_X,
							item_Y + generalTabPos[1] - listScrollPos,
	                        generalTabPos[2]-GAP_X*2,
	                        itemHeight);
				}
				BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
			}
			RollField.draw("selfFiefGeneralNum",
					SentenceExtraction.getSentenceByTitle(1207, "di_本封将数", null)+General.getFiefGenerals(fiefId, 0).length+"/"+General.getGenerals(0).length,
					generalTabPos[0],
					recruitButton[1],
	                recruitButton[0]-(UtilAPI.ComSecondUI_X+5)-5,
	                BasePaint.getStringWidth("本封地将领数:"+General.getFiefGenerals(fiefId, 0).length+"/"+General.getGenerals(0).length)>recruitButton[0]-(UtilAPI.ComSecondUI_X+5)-5,
	                16383799);
			UtilAPI.drawButton(generalTabPos[0], recruitButton[1]-3, 10, 
					generalTabPos[2],
	                "", false);
			//召贤
			UtilAPI.drawButton(recruitButton[0],recruitButton[1], 8, recruitButton[2], 2766, GeneralTab_MainIdx == 1 && FiefManager.mainMenuIdx == 1);
	}
	//训练
	static void drawGeneralTrain()
	{
		UIHandler.drawNewSecondUI((short)8870);
		UtilAPI.drawBox(5, 
				UIHandler.NewSUIMainBakPos[0]+5, 
				UIHandler.NewSUIMainBakPos[4]+5, 
				UIHandler.NewSUIMainBakPos[2]-10, 
				UIHandler.NewSUIMainBakPos[5]-10);
		CommandList.draw("train", GeneralTrain_MainIdx == 1);
		int x = UIHandler.NewSUIMainBakPos[0]+10;
		int y = UIHandler.NewSUIMainBakPos[4]+10;
		BaseRes.drawPng(UtilAPI.getAsynchronousIcon(general_Heads[generalIdx], 0),
				x,
				y,
				0);
		// The level and exp shown below are read by this index within General_Property, not by
		// generalIdx.
		int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		UtilAPI.drawString(General_Names[generalIdx],
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0), 
				y, 
				0, 
                8321219);
		String s = "("+General_Types[generalIdx]+General.getLevel(General_Property, idx)+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")";
		UtilAPI.drawString(s,
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(General_Names[generalIdx]), 
				y, 
				0, 
                16383799);
		String exp = SentenceExtraction.getSentenceByTitle(1236, "di_经验", null);
		String trainTimeLabel = SentenceExtraction.getSentenceByTitle(1292, "di_修炼时间", null);
		y += BasePaint.getFontHeight();
		UtilAPI.drawString(exp, 
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0), 
				y, 0, 
                8321219);
		UtilAPI.drawString(General.getExp(General_Property, idx) + " / " + General.getExpMax(General_Property, idx), 
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(exp), 
				y, 0, 
                16383799);
		y += BasePaint.getFontHeight();
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)+"：",
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0), 
				y, 0, 
                8321219);
		UtilAPI.drawString("" + Role.getCoin(), 
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(exp), 
				y, 0, 
                16383799);
		y += BasePaint.getFontHeight();
		UtilAPI.drawString(trainTimeLabel, 
				GAP_X+x-8, 
				(UtilAPI.getButtonHeight(11)-UIHandler.FontH)/2+y+3, 0, 
                8321219);
		
		String str = trainTimeStr;
		// On platform 3 the input count text is appended to the training time.
		if(BaseExt.getCurPatForm() == 3)
			str += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(button_trainLeft[0]+button_trainLeft[2],
				y+3, 
				11, 
				BasePaint.getStringWidth(trainTimeLabel), 
				str,
				false);
		BaseRes.drawPng(1876, 
			button_trainLeft[0]+button_trainLeft[2]/3, 
			button_trainLeft[1], 
			0);	
		BaseRes.drawPng(1876, 
			button_trainRight[0]+button_trainRight[2]/3, 
			button_trainRight[1], 
			2);
		
		/*修炼说明*/
		int _drawy = y + (UtilAPI.getButtonHeight(11)+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]+5,
				_drawy, 
				10,
                UIHandler.NewSUIMainBakPos[2]-10,
                "", false);
        _drawy += BaseRes.getResHeight(1997, 0);
		BasePaint.setColor(UIHandler.SysFontColor[2]);
		// A negative hourly exp means all three amounts are replaced by the same sentence 133
		// text.
		if(onehour_increaseExp>=0)
		{
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1293, "re_说明修炼一时", new String[][] { {"数量",onehour_increaseExp
			+""},{"数量1",onehour_resumeCoin+""},{"数量2",onehour_resumeGold+""}}), 
					x, 
					_drawy, 
					UIHandler.NewSUIMainBakPos[0]+10, 
					UIHandler.NewSUIMainBakPos[4]+5, 
					UIHandler.NewSUIMainBakPos[2]-20, 
					UIHandler.NewSUIMainBakPos[5]-10);
		}
		else
		{
			String item = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", null);
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1293, "re_说明修炼一时", new String[][] {
				{"数量",item},{"数量1",item},{"数量2",item}}), 
					x, 
					_drawy, 
					UIHandler.NewSUIMainBakPos[0]+10, 
					UIHandler.NewSUIMainBakPos[4]+5, 
					UIHandler.NewSUIMainBakPos[2]-20, 
					UIHandler.NewSUIMainBakPos[5]-10);
		}
	}

	//培训确认
	public static void drawGeneralTrainSure()
	{
		UIHandler.drawNewSecondUI((short)8870);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		BasePaint.setColor(8321219);
		// The cost item count is at least 1 and is otherwise the total coin cost divided by 10000,
		// plus 1. For example, 300 coins per hour for 50 hours is 15000, which gives 2, and
		// exactly 20000 gives 3. The product is a long because onehour_resumeCoin is a long.
		long item = ((onehour_resumeCoin*TrainTime <= 10000) ? 1 : onehour_resumeCoin*TrainTime/10000+1);
		BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1295, "re_提示确定修炼", new String[][] { {"数量",""
				+TrainTime},{"数量1",""+onehour_resumeCoin*TrainTime},{"数量2",""+item},{"数量3",""+onehour_increaseExp*TrainTime}}),
				UIHandler.NewSUIMainBakPos[0]+10,
				UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[0]+10,
				UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-20);
		CommandList.draw("trainsure",true,false);
	}
	
	//修炼中
	public static void drawGeneralTrainning()
	{
		UIHandler.drawNewSecondUI((short)222);
		int _x = UIHandler.NewSUIMainBakPos[0]+5;
		int _y = UIHandler.NewSUIMainBakPos[4]+5;
		UtilAPI.drawBox(5, _x, _y, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		_x += 5;
		_y += 5;
		int item = General.getIdx(0, General_IDs[generalIdx]);
		UtilAPI.drawString(General_Names[generalIdx]+"("+General_Levels[generalIdx]+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")", _x, _y, 0, 16383799);
		_y += BasePaint.getFontHeight()+5;
		String str = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null)+"：";
		UtilAPI.drawString(str, _x, _y, 0, 3328089);
		// The remaining time is divided by 1000 before formatting, and integer division drops the
		// remainder, e.g. 90500 becomes 90.
		UtilAPI.drawString(UtilAPI.secondToClockType(General.getTrainRemainTime(0,item)/1000L),
				BasePaint.getStringWidth(str)+_x, 
				_y, 
				0, 8321219);
		CommandList.draw("trainning",true,false);
		// The common tip is drawn over the training view only while isTrainCancel is set.
		if(isTrainCancel)
			UtilAPI.drawComTip();
	}

	static void drawGenralDraw()
	{
		// Statuses not listed here draw nothing.
		if (GenralDrawStatus == 24)
		{
			drawFamousGeneral();
		}
		else if (GenralDrawStatus == 26)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 28)
		{
			drawCheckSuccess();
		}
		else if (GenralDrawStatus == 30)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 32)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 34)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 38)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 40)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 42)
		{
			drawGenralDrawList();
		}
		else if (GenralDrawStatus == 43)
		{
			drawFamousGenral();
		}
		else if (GenralDrawStatus == 44)
		{
			drawFamousGenralList();
		}
		else if (GenralDrawStatus == 45)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 46)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 47)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 48)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 50)
		{
			Recharge.draw();
		}
	}

	/**
	 * 内容栏
	 *
	 */
	static void drawGenralDrawContent(int i, int x, int y, int w, int h)
	{
		int color;
		if (GenralDraw_Sel == i)
			color = 8321219;
		else
			color = UIHandler.SysFontColor[2];
		int png = UtilAPI.getAsynchronousIcon(ownFamousHeads[i], 0);
		int height = BaseRes.getResHeight(png, 0);
		int width = BaseRes.getResWidth(png, 0);

		BaseRes.drawPng(png, x, (h - height) / 2 + y, 0);
		getCampaignRemainTime(ownFamousToTimes[i]);
		/* 名称 */
		x += 5;
		String name = ownFamousNames[i];
		// The name is centred in the upper half of the row, right of the portrait; the level is
		// centred in the lower half.
		UtilAPI.drawString(name, x + width + (w - width - 10 - BasePaint.getStringWidth(name)) / 2, (h / 2 - BasePaint.getFontHeight()) / 2 + y, 0, color);
		/* 等级 */
		String desc = ownFamousLevels[i] + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
		UtilAPI.drawString(desc, x + width + (w - width - 10 - BasePaint.getStringWidth(desc)) / 2, h / 2 + y + (h / 2 - BasePaint.getFontHeight()) / 2, 0, color);
	}

	static void drawGenralDrawList()
	{
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
				UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, 8906, false);
		/* 左侧列表宽度 */
		int listW = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("\u516d\u5b57\u5b57\u5b57") + 30;
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], listW,
				UIHandler.NewSUIMainBakPos[5]);
		UIHandler.drawNewSUIReturn();
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0] + listW + 5, UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2] - 5 - listW, UIHandler.NewSUIMainBakPos[5]);
		// With no entries, a placeholder text replaces both the list and the detail panel, but the
		// button below is still drawn.
		if (ItemList.getItemNum(GenralDrawList) <= 0)
		{
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1326, "di_\u65e0\u753b\u518c", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 13421772, 0, 0);
		}
		else
		{
			short[] posInfo = ItemList.getPosInfo(GenralDrawList);
			short listX = posInfo[0];
			short listY = posInfo[1];
			short listWidth = posInfo[2];
			short listH = posInfo[3];
			short scrollY = posInfo[4];
			// When drawScroll returns false, the rows also take the 20 pixels beside the list.
			int itemW = listWidth + (ItemList.drawScroll(GenralDrawList, listX + listWidth, listY + 5, listH - 10) ? 0 : 20);
			int[] clip = BasePaint.getClip();
			// Rows are clipped to the list area. The previous clip is restored before the detail
			// panel, or that panel would be cut off as well.
			BasePaint.setClip(listX, listY, itemW, listH);
			for (int i = 0; i < ItemList.getItemNum(GenralDrawList); i++)
			{
				int itemPos = ItemList.getItemPos(GenralDrawList, i);
				// A row is drawn only if it overlaps the visible window: its top must be above the
				// list bottom, and its bottom must be below the top. The row height is posInfo[5]
				// shared evenly by the item count, less 3. The count is never zero here, because
				// the empty case is handled above.
				if (itemPos - posInfo[4] < posInfo[3]
						&& itemPos - posInfo[4] + posInfo[5] / ItemList.getItemNum(GenralDrawList) - 3 > 0)
				{
					UtilAPI.drawBox(5, listX, listY + itemPos - scrollY, itemW, comListPanel);
					if (GenralDraw_Sel == i)
					{
						// The selection frame is drawn 3 pixels outside the row box, so it
						// surrounds it.
						UtilAPI.drawBox(3, listX - 3, listY - 3 + itemPos - scrollY, itemW + 6, comListPanel + 6);
					}
					drawGenralDrawContent(i, listX + 5, itemPos + listY - scrollY, itemW - 10, comListPanel);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			int infoX = UIHandler.NewSUIMainBakPos[0] + listW + 10;
			int infoW = UIHandler.NewSUIMainBakPos[2] - listW - 15;
			int infoY = UIHandler.NewSUIMainBakPos[4] + 5;
			int infoH = UIHandler.NewSUIMainBakPos[5] - 10;
			UtilAPI.drawBox(5, infoX, infoY, infoW, 60);
			// GenralDraw_Sel indexes the own-famous arrays directly, so it must stay within the
			// list size whenever the list has entries.
			int png = UtilAPI.getAsynchronousIcon(ownFamousHeads[GenralDraw_Sel], 0);
			int height = BaseRes.getResHeight(png, 0);
			int width = BaseRes.getResWidth(png, 0);
			BaseRes.drawPng(png, infoX + 5, (60 - height) / 2 + infoY, 0);
			BasePaint.setColor(13421772);
			BasePaint.drawString(ownFamousNames[GenralDraw_Sel] + "(" + ownFamousLevels[GenralDraw_Sel]
					+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")",
					infoX + 10 + width, infoY + 5, 0);
			// The remaining time is divided by 1000 before formatting, so it is treated as
			// milliseconds.
			long remTime = getCampaignRemainTime(ownFamousToTimes[GenralDraw_Sel]);
			String timeStr = SentenceExtraction.getSentenceByTitle(1327, "di_\u5931\u6548\u65f6\u95f4", null)
					+ UtilAPI.secondToClockType(remTime / 1000L);
			// The text scrolls only when it is wider than the space right of the portrait.
			RollField.draw("GENERALDRAWLIST", timeStr, infoX + 10 + width, infoY + 5 + 30, infoW - 15 - width,
					BasePaint.getStringWidth(timeStr) > infoW - 15 - width, 13421772);
			int descY = infoY + 65;
			int descH = infoH - 65;
			UtilAPI.drawBox(5, infoX, descY, infoW, descH);
			// The detail text waits until Name is filled in; until then a loading message is
			// shown.
			if (Name != null && !Name.equals(""))
			{
				String lord = SentenceExtraction.getSentenceByTitle(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ": ";
				String city = SentenceExtraction.getSentenceByTitle(148, "di_\u57ce\u6c60", null) + ": ";
				String fief = SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ";
				String belongTitle = "\u3010" + SentenceExtraction.getSentenceByTitle(2092, "di_\u5f52\u5c5e", null) + "\u3011";
				String statusTitle = "\u3010" + SentenceExtraction.getSentenceByTitle(2576, "di_\u72b6\u6001", null) + "\u3011";
				String posTitle = "\u3010" + SentenceExtraction.getSentenceByTitle(1328, "di_\u4f4d\u7f6e", null) + "\u3011";
				/* 归属 */
				String desc = belongTitle + "\n";
				// A fief id of -1 means the general belongs to no one.
				if (BeLongFiefId == -1L)
				{
					desc += SentenceExtraction.getSentenceByTitle(1329, "di_\u65e0\u5f52\u5c5e", null);
				}
				else
				{
					desc += city + BelongCityName + "(" + valneRen.data.City.getTypeName(BelongCityType)
							+ BelongCityCoorX + "," + BelongCityCoorY + ")\n" + fief + BelongFiefName + "\n" + lord
							+ GeneralBelongRole;
				}
				desc += "\n";
				/* 状态 */
				desc += statusTitle + "\n";
				desc += StatusInfo + "\n";
				/* 位置 */
				desc += posTitle + "\n";
				// Space types 0 to 2 give a location. Any other value is shown as away on
				// campaign.
				if (CurSpaceType == 0)
				{
					desc += city + CityName + "(" + valneRen.data.City.getTypeName(CityType) + CityCoorX + ","
							+ CityCoorY + ")";
				}
				else if (CurSpaceType == 1)
				{
					desc += city + CityName + "(" + valneRen.data.City.getTypeName(CityType) + CityCoorX + ","
							+ CityCoorY + ")\n" + fief + FiefName1;
				}
				else if (CurSpaceType == 2)
				{
					desc += SentenceExtraction.getSentenceByTitle(1784, "di_\u6807\u9898\u8d44\u6e90\u70b9", null)
							+ ": " + CityName + "(" + valneRen.data.City.getTypeName(CityType) + CityCoorX + ","
							+ CityCoorY + ")";
				}
				else
				{
					desc += SentenceExtraction.getSentenceByTitle(2073, "di_\u51fa\u5f81\u4e2d", null) + "\uff01";
				}
				// Shifting the start up by the panel's scroll offset lets the text scroll, while
				// drawStringRect keeps it clipped to the description box.
				int textY = descY + 5 - InfoPanel.getPosInfo("MINGJIANGHUACHE")[5];
				BasePaint.drawStringRect(desc, infoX + 5, textY, infoX + 5, descY + 5, infoW - 10, descH - 10);
			}
			else
			{
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1459,
						"di_\u8054\u7f51\u4fe1\u606f\u52a0\u8f7d", null), infoX + 5, descY + 5, 0);
			}
		}
		UtilAPI.drawButton(HaveGenralDrawButton[0], HaveGenralDrawButton[1], 40, HaveGenralDrawButton[2], 2547,
				GenralDrawIdx == 1);
	}

	static void drawGenralDrawListContent(int index, int x,
			int y, int w, int h)
	{
		int xgap = GAP_X;
		boolean cebian = false;
		// The highlight colour is used only for the selected row, and only while
		// FamousGenralListIdx is 4.
		if (FamousGenralListIdx == 4)
		{
			if (FamousGenral_Sel == index)
			{
				cebian = true;
			}
		}
		// Until the famous-general arrays arrive, each row shows a default icon, a requesting text
		// and zero for every stat.
		int png = UtilAPI.getAsynchronousIcon(famous_Heads != null ? famous_Heads[index] : 2126, 0);
		int pngH = BaseRes.getResHeight(png, 0);
		int pngW = BaseRes.getResWidth(png, 0);
		int picHeight = BaseRes.getResHeight(2013, 0);
		int picWidth = BaseRes.getResWidth(2013, 0);
		// This offset centres a stat icon on a text line.
		int preTyOffset = (BasePaint.getFontHeight() - picHeight) / 2;
		BaseRes.drawPng(png, x, (h - pngH) / 2 + y, 0);
		x += 5;
		String name = new StringBuilder().append(index + 1).append(". ")
				.append(famous_Names != null && famous_Levels != null
						? famous_Names[index] + "(" + famous_Levels[index]
								+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")"
						: SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null))
				.toString();

		// The name and the stats form two text lines, centred together in the row height.
		UtilAPI.drawString(name, xgap + x + pngW, y + (h - BasePaint.getFontHeight() * 2) / 2,
				0, cebian ? 8321219 : UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2013, x + pngW + xgap, preTyOffset
				+ (h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight(), 0);
		String force = new StringBuilder().append(": ").append(famous_Forces == null ? 0 : famous_Forces[index]).toString();
		UtilAPI.drawString(force, x + pngW + xgap + picWidth,
				BasePaint.getFontHeight() + (h - BasePaint.getFontHeight() * 2) / 2 + y, 0,
				cebian ? 16777215 : UIHandler.SysFontColor[2]);
		x += 5;
		BaseRes.drawPng(2012, x + pngW + xgap + picWidth + BasePaint.getStringWidth(force), preTyOffset
				+ (h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight(), 0);
		String mind = new StringBuilder().append(": ").append(famous_Minds == null ? 0 : famous_Minds[index]).toString();
		UtilAPI.drawString(mind, x + pngW + xgap + picWidth * 2 + BasePaint.getStringWidth(mind), (h - BasePaint.getFontHeight() * 2) / 2
				+ y
				+ BasePaint.getFontHeight(), 0, cebian ? 16777215 : UIHandler.SysFontColor[2]);
		x += 5;
		BaseRes.drawPng(2014, x + pngW + xgap + picWidth * 2 + BasePaint.getStringWidth(mind) * 2,
				preTyOffset + (h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight(), 0);
		String leadership = new StringBuilder().append(": ")
				.append(famous_Leaderships == null ? 0 : famous_Leaderships[index]).toString();
		UtilAPI.drawString(leadership, x + pngW + xgap + picWidth * 3 + BasePaint.getStringWidth(leadership) * 2,
				(h - BasePaint.getFontHeight() * 2) / 2
				+ y
				+ BasePaint.getFontHeight(), 0, cebian ? 16777215 : UIHandler.SysFontColor[2]);

	}

	public static boolean drawPopBox(int x, int y, int w, int h, int stepW, int stepH, int interval)
	{
		boolean ret = false;
		// The animation is keyed on position only. Any change of x or y restarts it from one step,
		// so a caller must pass the same x and y every frame or the box never grows.
		if (popBoxLocx != x || popBoxLocy != y)
		{
			// Position and size are stored as short, so values above 32767 wrap.
			popBoxLocx = (short) x;
			popBoxLocy = (short) y;
			popTime = PageMain.getCurTime();
			popBoxW = (short) stepW;
			popBoxH = (short) stepH;
			popStartTime = PageMain.getCurTime();
		}
		// Nothing is drawn during the first 1000 ms after a restart.
		if (PageMain.getCurTime() - popStartTime >= 1000)
		{
			if (popBoxW >= w && popBoxH >= h)
			{
				UtilAPI.drawBox(8, x, y, popBoxW, popBoxH);
				ret = true;
			}
			else
			{
				// The box grows by one step every interval ms and is clamped to w and h. With w =
				// 100 and stepW = 30, the width goes 30, 60, 90, 100. The method returns true only
				// once both sizes have reached w and h.
				if (PageMain.getCurTime() - popTime >= interval)
				{
					popTime = PageMain.getCurTime();
					popBoxW += stepW;
					popBoxH += stepH;
					if (popBoxW > w)
					{
						popBoxW = (short) w;
					}
					if (popBoxH > h)
					{
						popBoxH = (short) h;
					}
				}
				UtilAPI.drawBox(8, x, y, popBoxW, popBoxH);
			}
		}
		return ret;
	}

	public static void drawPrison()
	{
		if (PrisonStatus == 0)
		{
			drawGeneralPrison();
		}
		else if (PrisonStatus == 2)
		{
			drawGeneralResume();
		}
		else if (PrisonStatus == 3)
		{
			UtilAPI.drawComTip();
		}
		else if (PrisonStatus == 4)
		{
			drawGeneralResume();
		}
		else if (PrisonStatus == 5 || PrisonStatus == 6)
		{
			// The tip is drawn after the prison screen so that it lies on top.
			drawGeneralPrison();
			UtilAPI.drawComTip();
		}
	}

	static void drawRecruitGeneralPane(int i, int x, int y, int w, int h)
	{
		int color;
		int iconId;
		int heightRes;
		int widthRes;

		color = 3381657;

		UtilAPI.drawBox(5, x, y, w, h);

		// The frame marks the chosen pane only while GeneralRecruit_MainIdx is 2.
		if (i == GeneralRecuitIdx && GeneralRecruit_MainIdx == 2)
		{
			UtilAPI.drawBox(3, x - 1, y - 3, w + 2, h + 4);
		}

		iconId = UtilAPI.getAsynchronousIcon(recruiteGeneral_Heads[i], 0);
		heightRes = BaseRes.getResHeight(iconId, 0);
		widthRes = BaseRes.getResWidth(iconId, 0);
		BaseRes.drawPng(iconId, x + GAP_X, (h - heightRes) / 2 + y, 0);
		int ximg = x + GAP_X * 2 + widthRes;
		int yimg = y + 3;
		int widthAtr = BaseRes.getResWidth(2013, 0);
		// Each stat column reserves the width of the text "100" between its icon and the next one.
		int atr = BasePaint.getStringWidth("100");
		String tipname = new StringBuilder().append(RecruitGeneral_Names[i]).append("[").append(General.getProf(RecruitGeneral_Types[i])).append("]").toString();

		UtilAPI.drawString(tipname, ximg, yimg, 0, color);
		yimg += 20;
		BaseRes.drawPng(2010, ximg, yimg + 3, 0);
		String temp = "";
		// Index 3 picks the quality tier: below 60, 60 to 69, 70 to 79, and 80 or more, each with
		// its own colour and label. Each row of RecruitGeneral_Attribute therefore needs at least
		// four entries.
		if (RecruitGeneral_Attribute[i][3] < 60)
		{
			BasePaint.setColor(8321219);
			temp = SentenceExtraction.getSentenceByTitle(1214, "di_\u666e\u901a", null);
		}
		else if (RecruitGeneral_Attribute[i][3] >= 60 && RecruitGeneral_Attribute[i][3] < 70)
		{
			BasePaint.setColor(6280918);
			temp = SentenceExtraction.getSentenceByTitle(1215, "di_\u826f\u597d", null);
		}
		else if (RecruitGeneral_Attribute[i][3] >= 70 && RecruitGeneral_Attribute[i][3] < 80)
		{
			BasePaint.setColor(15121270);
			temp = SentenceExtraction.getSentenceByTitle(1216, "di_\u4f18\u79c0", null);
		}
		else if (RecruitGeneral_Attribute[i][3] >= 80)
		{
			BasePaint.setColor(16383799);
			temp = SentenceExtraction.getSentenceByTitle(1217, "di_\u5353\u8d8a", null);
		}
		BasePaint.drawString(RecruitGeneral_Attribute[i][3] + "(" + temp + ")", ximg + widthAtr + GAP_X, yimg, 0);
		yimg += 16;
		BaseRes.drawPng(2013, ximg, yimg + 3, 0);
		UtilAPI.drawString(RecruitGeneral_Attribute[i][0] + "", ximg + widthAtr + GAP_X, yimg, 0, UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2012, ximg + widthAtr + atr + GAP_X * 2, yimg + 3, 0);

		UtilAPI.drawString(RecruitGeneral_Attribute[i][1] + "", ximg + widthAtr * 2 + atr + GAP_X * 3, yimg, 0, UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2014, ximg + widthAtr * 2 + atr * 2 + GAP_X * 3, yimg + 3, 0);
		UtilAPI.drawString(RecruitGeneral_Attribute[i][2] + "", ximg + widthAtr * 3 + atr * 2 + GAP_X * 4, yimg, 0, UIHandler.SysFontColor[2]);
	}
	public static void drawSkill() {
		// Only skillStatus 0, 2 and 4 draw anything; any other value leaves this screen blank.
		if (skillStatus == 0) {
			UtilAPI.drawComTip();
		}else if(skillStatus == 2){
			drawSkillList();
		}else if(skillStatus == 4){
		    drawSkillLearn();
		}
	}
    public static void drawSkillCheck() {
		UIHandler.drawComSecondUI((short)2545);
		CommandList.draw("skillcheck", true, true);
        int x = UtilAPI.ComSecondUI_X + 5;
        int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        int PngIconH = BaseRes.getResHeight(2126, 0);
        int PngIconW = BaseRes.getResWidth(2126, 0);
        /*技能书*/
        BaseRes.drawPng(2126, x + 5, y +5, 0);
        UtilAPI.drawString(Item.getName(chooseSkillBookId), x + 10 + PngIconW, y + 5,
    			0, 0x7EF8C3);
		BasePaint.setColor(0x5FD6D6);
		int bookEndY = BasePaint.drawStringRect(Item.getDec(chooseSkillBookId), x + 10 + PngIconW,
				y + 5 + FONT_H, x + 10 + PngIconW, y + 5 + FONT_H, BOX_W - PngIconW - 15, BOX1_H);
		/*提示文字*/
		y = (y + 5 + PngIconH) < bookEndY ? bookEndY : (y + 5 + PngIconH + 5);
		UtilAPI.drawButton(x, y, 10,  BOX_W - 10, "", false);
		y = y + 3;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1317, "di_技能效果", null), x, y,
    			0, 0x32C859);
        /*显示效果*/
        int effYpos = y + FONT_H;
        BasePaint.setColor(0x5FD6D6);
		// The effect text gets whatever of BOX1_H the book description did not use. The measure
		// starts from the same top as the box, content y plus 5.
		int effBoxHeigt = BOX1_H - (bookEndY - (UtilAPI.ComSecondUI_CONTENT_Y + 5));
		BasePaint.drawStringRect(Skill.getEffectDec(chooseSkillId), 
				x + 5, effYpos, x + 5, effYpos, BOX_W - 10, effBoxHeigt);
		
    }
    public static void drawSkillLearn(){
		// The check screen stays up until learning is confirmed; after that the common tip is
		// drawn.
		if(!isLearnSure){
			drawSkillCheck();
		}else{
			UtilAPI.drawComTip();
		}
    }
	public static void drawSkillList() {
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1355, "di_联网学习技能", null));
        CommandList.draw("skillbook", (skilllist_mainidx == 1), true);
		
		final short listX = ItemList.getPosInfo("skillbook")[0];
		final short listY = ItemList.getPosInfo("skillbook")[1];
		final short listW = ItemList.getPosInfo("skillbook")[2];
		final short listH = ItemList.getPosInfo("skillbook")[3];
		// An empty list shows only a message. isReqBook chooses between sentence 1315 and sentence
		// 1316.
		if (ItemList.getItemNum("skillbook") <= 0) {
			// draw box
			UtilAPI.drawBox(5, listX, listY - 5, BOX_W, listH + 10);
			// draw text
			UtilAPI.drawStokeText(isReqBook?
					SentenceExtraction.getSentenceByTitle(1315, "di_技能书", null) :
						SentenceExtraction.getSentenceByTitle(1316, "di_没有技能", null),
					listX + 5, listY + 10, 0x7EF8C3,
					0, 0);
		} else {
			
			UtilAPI.drawBox(5, listX, listY - 5, BOX_W, listH + 10);
			ItemList.drawScroll("skillbook", listX + listW, listY, listH);
			// This runs only when the list has items, so the division is never by zero. Row height
			// is entry 5 of the list's position info split evenly over the rows, less 3; for
			// example, 300 over 10 rows gives 27.
			int itemH = ItemList.getPosInfo("skillbook")[5] / ItemList.getItemNum("skillbook") - 3;
			int listScroll = ItemList.getPosInfo("skillbook")[4];
			
			// The clip is saved here and restored after the loop so rows cannot paint outside the
			// list window.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY - 3, listW, listH);
            for (int i = 0; i < ItemList.getItemNum("skillbook"); i++) {
				boolean selected = false;
				int offY = ItemList.getItemPos("skillbook", i);
				// A row is drawn only if some part of it falls between 0 and listH after
				// scrolling. Rows wholly above or below the window are skipped.
				if (offY + itemH - listScroll > 0
						&& offY - listScroll <= listH) {
					// The row highlight appears only while skilllist_mainidx is 0. When it is 1
					// the command list above holds the focus instead.
					if (ItemList.getSelectIdx("skillbook") == i
							&& skilllist_mainidx == 0) {
						selected = true;
					}
					// From here on offY is a screen y rather than an offset inside the list.
					offY += listY - listScroll;
					// draw background
					UtilAPI.drawButton(listX + 5, offY + itemH, 10, listW - 10, "", false);
		            /*技能书图标*/
		            int PngIconW = BaseRes.getResWidth(2127, 0);
					BaseRes.drawPng(2127, listX + 5, offY + (itemH - BaseRes.getResHeight(2127, 0)) / 2, 0);
					// SKILLBOOK_IDS must have at least as many entries as the "skillbook" list has
					// items, or this index goes out of range.
					UtilAPI.drawString(Item.getName(SKILLBOOK_IDS[i])+" x "+Depot.getAmount(SKILLBOOK_IDS[i]), 
							listX + 10 + PngIconW, offY + 3, 
			    			0, 0x7EF8C3);
					
					if (selected) {
						UtilAPI.drawBox(3, listX - 2, offY - 3, listW + 4, itemH + 6);
					}
				}
			}
	        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
			
		int bottomY = listY + listH + 10;
		UtilAPI.drawBox(5, listX, bottomY, BOX_W, BOX1_H);
		BasePaint.drawStringRect(SKILLILLU, listX + 5, bottomY + 5, listX + 5, bottomY, BOX_W - 10, BOX1_H);
	}

	
	static void drawTabAddsoldier() {
		final int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		final int status = General.getStatus(General_Property, idx);
		// Any nonzero status replaces the whole tab with one message and returns early. Status 3
		// has its own sentence; every other nonzero status shares sentence 1301.
		if (status != 0) {
			UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1],
					mainTabContentPos[2], mainTabContentPos[3]);
			if (status == 3) {
				String waitTips = SentenceExtraction.getSentenceByTitle(1296, "di_提示俘虏不配", null);
				UtilAPI.drawString(waitTips, mainTabContentPos[0] + 5, mainTabContentPos[1] + 10, 0, 0x7EF8C3);
			} else {
				String distributeTips = SentenceExtraction.getSentenceByTitle(1301, "di_无法配兵", null);
				UtilAPI.drawString(distributeTips, mainTabContentPos[0] + 5, mainTabContentPos[1] + 10, 0, 0x7EF8C3);
			}
			return;
		}
		String soldierTipsString = SentenceExtraction.getSentenceByTitle(31, "di_带兵", null);
		String soldierDataString = SentenceExtraction.getSentenceByTitle(2257, "di_兵数", null)+"：";
		UtilAPI.drawString(soldierTipsString, mainTabContentPos[0] + 5, mainTabContentPos[1] + 5, 0, 0x339999);
		String soldierName = Soldier.getName(SoldierType);
		// A null or empty soldier name falls back to sentence 2043.
		if(null == soldierName || soldierName.equals("")) {
			soldierName = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		}
		/*取兵的名字*/
		UtilAPI.drawString(soldierName, mainTabContentPos[0] + 5 + BasePaint.getStringWidth(soldierTipsString),
						mainTabContentPos[1] + 5, 0, 0x339999);
		/*兵数文本*/
		UtilAPI.drawString(soldierDataString, mainTabContentPos[0] + 5, mainTabContentPos[1] + 5 + BasePaint.getFontHeight(), 0, 0x339999);
		/*武将数量*/
		if (GeneralSoldierNum < 0) {
	        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null),
		            mainTabContentPos[0] + 5 + BasePaint.getStringWidth(soldierDataString), 
		            mainTabContentPos[1] + 5 + BasePaint.getFontHeight(),
		            0, 0X7EF8C3);
		}else {
	        UtilAPI.drawString(GeneralSoldierNum + "/" + General.getArmyMax(General_Property, idx),
		            mainTabContentPos[0] + 5 + BasePaint.getStringWidth(soldierDataString), 
		            mainTabContentPos[1] + 5 + BasePaint.getFontHeight(),
		            0, 0X7EF8C3);
		}
		
		
		/*补充*/
		UtilAPI.drawButton(button_fillup[0], button_fillup[1], 8, button_fillup[2], Command_Res[10][0], (AddsoldierIdx == 0 && GeneralMain_Idx == 1));
		/*解雇*/
		UtilAPI.drawButton(button_relieve[0], button_relieve[1], 8, button_relieve[2], Command_Res[18][0], (AddsoldierIdx == 1 && GeneralMain_Idx == 1));
		/*调整*/
		UtilAPI.drawButton(button_adjust[0], button_adjust[1], 8, button_adjust[2], Command_Res[17][0], (AddsoldierIdx == 2 && GeneralMain_Idx == 1));
		/*更换兵种*/
		UtilAPI.drawButton(button_fillup[0], (button_adjust[1] + button_adjust[3]),
							10, mainTabContentPos[2] - 10, "",false);

		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1302, "di_更换兵种", null), mainTabContentPos[0] + 5 ,
						(button_adjust[1] + button_adjust[3] + 5 ), 0, UIHandler.SysFontColor[2]);
		
		int listOffY = (button_adjust[1] + button_adjust[3] + 5 + BasePaint.getFontHeight());
		int ListICON_X = mainTabContentPos[0] + 5 + GAP_X;
		int listScroll = ItemList.getPosInfo("itemlist_addso")[4];
		
		int[] clips = BasePaint.getClip();
		// The clip is at least one icon height plus 10 tall, so one row still shows when the list
		// height is smaller.
		BasePaint.setClip(mainTabContentPos[0], listOffY - 3, mainTabContentPos[2],
				ItemList.getPosInfo("itemlist_addso")[3] < BaseRes.getResHeight(2127, 0) + 10
				? BaseRes.getResHeight(2127, 0) + 10 : ItemList.getPosInfo("itemlist_addso")[3]);
		ItemList.drawScroll("itemlist_addso", mainTabContentPos[0] + mainTabContentPos[2] - 10, listOffY, 
				ItemList.getPosInfo("itemlist_addso")[3]);
		/*绘制更换兵种焦点*/
		if(GeneralMain_Idx == 1){
			// The focus bar is drawn before the rows so the row text paints over it.
			if(AddsoldierIdx == 3){
				UtilAPI.drawButton(mainTabContentPos[0] + 5, listOffY + ItemList.getItemPos("itemlist_addso", SoldierKindIdx) - listScroll , 12, mainTabContentPos[2] - 15, "", false);
			}
		}

		// Soldier_IDs sets the row count, so the "itemlist_addso" list must have a position for
		// every entry.
		for (int i = 0; i < Soldier_IDs.length; i++) {
			int itemOffY = ItemList.getItemPos("itemlist_addso", i);
			// Rows entirely outside the window are skipped. The type-12 button height serves as
			// the row height.
			if(itemOffY - listScroll >= ItemList.getPosInfo("itemlist_addso")[3]
					|| ((itemOffY - listScroll) + UtilAPI.getButtonHeight(12) <= 0)) 
				continue;
			/*兵种的小图标*/
			short picId = UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Soldier_IDs[i]), 1);
			BaseRes.drawPng(picId, ListICON_X, listOffY + itemOffY - listScroll , 0);
			/*兵种名字*/
			String soldierName_ = Soldier.getName(Soldier_IDs[i]);
			UtilAPI.drawString(soldierName_, BaseRes.getResWidth(picId, 0) + GAP_X + ListICON_X,
					listOffY + itemOffY - listScroll , 0,
					(i == SoldierKindIdx && GeneralMain_Idx == 1
							&& AddsoldierIdx == 3) ?
							0x7EF8C3 : 0x339999);
			/*兵种数量*/
			String soldierNum = "" + Fief.getSoldierNumBySoldierType(fiefIdx, Soldier_IDs[i]);
			UtilAPI.drawString(soldierNum, GAP_X * 3 + BaseRes.getResWidth(picId, 0) + ListICON_X
					+ BasePaint.getStringWidth(Soldier.getName(Soldier_IDs[i])),
					listOffY + itemOffY - listScroll , 0,
					(i == SoldierKindIdx && GeneralMain_Idx == 1
							&& AddsoldierIdx == 3) ?
							0x7EF8C3 : UIHandler.SysFontColor[2]);
		}
		BasePaint.setClip(clips[0], clips[1], clips[2], clips[3]);
		
	}
	static void drawTabAttribute() {
		final int scroll = ItemList.getPosInfo(attributeListName)[4];
		ItemList.drawScroll(attributeListName,
				mainTabContentPos[0] + mainTabContentPos[2] - 7,
				mainTabContentPos[1] + 5,
				ItemList.getPosInfo(attributeListName)[3]);

		int[] clip = BasePaint.getClip();
		BasePaint.setClip(mainTabContentPos[0], mainTabContentPos[1] + 5, mainTabContentPos[2],
						ItemList.getPosInfo(attributeListName)[3]);
		// Rows 0, 1 and 6 to 9 always get a focus bar; with list type 2 every row does. Outside
		// list type 2, rows 2 to 5 carry the buttons drawn below.
		if (AttributeListIdx == 0 || AttributeListIdx == 1
				|| (AttributeListIdx > 5 && AttributeListIdx < 10)
				|| (General_List_Type == 2)) {
			if (GeneralMain_Idx == 1) {
				// focus bar on the selected row
				UtilAPI.drawButton(mainTabContentPos[0] + 5,
						mainTabContentPos[1] + 5
								+ ItemList.getItemPos(attributeListName, AttributeListIdx)
								- scroll,
						12, mainTabContentPos[2] - 15, "", false);
			}
		}
		int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		// List type 2 draws no buttons at all and instead shows the last two label rows.
		if (General_List_Type != 2) {
			int aa_y = AttributeButtonlist_pos[2][0][1];
			UtilAPI.drawButton(AttributeButtonlist_pos[2][0][0],// x
					aa_y - scroll, // y
					8, // type
					AttributeButtonlist_size[2][0][0], // w
					AttributeButtonlist_res[2][0],
					AttributeButtonIdx == 2);// if has focus
			short[][] button_pic = new short[][] {
			{
				2090,
				2088
			}, { 2094,
				2093
				}, };
	
			// potential dis +/- button
			int button_w = BaseRes.getResWidth(2089, 0), button_h = BaseRes.getResHeight(2089, 0);
			for (int i = 3; i < 6; i++) {
				// button_pic has two pairs indexed by j, so each of rows 3 to 5 may hold at most
				// two buttons.
				for (int j = 0; j < AttributeButtonlist_pos[i].length; j++) {
					BaseRes.drawPng(2089, AttributeButtonlist_pos[i][j][0], AttributeButtonlist_pos[i][j][1] - scroll, 0);
					int pic_w = BaseRes.getResWidth(button_pic[j][1], 0);
					int pic_h = BaseRes.getResHeight(button_pic[j][1], 0);
					// focused icon
					if (((i - 3) * 2 + j + 3) == AttributeButtonIdx) {
						BaseRes.drawPng(button_pic[j][1], AttributeButtonlist_pos[i][j][0] + (button_w - pic_w) / 2, AttributeButtonlist_pos[i][j][1] + (button_h - pic_h) / 2 - scroll, 0);
					} else {
						BaseRes.drawPng(button_pic[j][0], AttributeButtonlist_pos[i][j][0] + (button_w - pic_w) / 2, AttributeButtonlist_pos[i][j][1] + (button_h - pic_h) / 2 - scroll, 0);
					}
				}
			}
		}
		String[] labelString = new String[] {
				SentenceExtraction.getSentenceByTitle(1254, "di_突围能力",null), SentenceExtraction.getSentenceByTitle(1238, "di_成长值", null),
				SentenceExtraction.getSentenceByTitle(405, "di_可配点数", null),SentenceExtraction.getSentenceByTitle(1221, "di_武力", null) + ":",
				SentenceExtraction.getSentenceByTitle(2089, "di_攻击", null) + ":", SentenceExtraction.getSentenceByTitle(1222, "di_智力", null)
						+ ":", SentenceExtraction.getSentenceByTitle(2083, "di_防御", null) + ":", SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null)
						+ ":", SentenceExtraction.getSentenceByTitle(1255, "di_配兵上限", null),SentenceExtraction.getSentenceByTitle(1256, "di_俸禄", null), 
						SentenceExtraction.getSentenceByTitle(1257, "di_归属君主", null), SentenceExtraction.getSentenceByTitle(1258, "di_所属国", null) 
			};
			
		// contentString must stay parallel to labelString, twelve entries, same order.
		String[] contentString = new String[] { General.getEscapeAbility(General_Property, idx) + "", 
				General.getGrowing(General_Property, idx)+ "",
				potention + "",General.getForce(General_Property, idx) + "", 
				General.getAttPlus(General_Property, idx) + "",General.getMind(General_Property, idx) + "", 
				General.getDefPlus(General_Property, idx) + "",General.getLeadership(General_Property, idx) + "", 
				General.getArmyMax(General_Property, idx) + "",General.getSalary(General_Property, idx)+ 
				SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null),
				General.getOwnRoleName(idx),General.getOwnCityNames(idx)};

		int offX = mainTabContentPos[0] + 5, offY = mainTabContentPos[1] + 5;

		// the last two rows are only shown for list type 2
		for (int i = 0; i < labelString.length - (General_List_Type != 2 ? 2 : 0); i++) {
				if (i > 2){
					UtilAPI.drawString(labelString[i], offX, offY + ItemList.getItemPos(attributeListName, i)-scroll, 0, 0x339999);
					UtilAPI.drawString(contentString[i], BasePaint.getStringWidth(labelString[i]) + offX,
							offY + ItemList.getItemPos(attributeListName, i) - scroll, 0,
							0x7EF8C3);
				}else
				{
				UtilAPI.drawString(labelString[i], offX, offY + ItemList.getItemPos(attributeListName, i)-scroll, 0, 0x339999);
				UtilAPI.drawString(contentString[i], BasePaint.getStringWidth(labelString[i]) + offX,
						offY + ItemList.getItemPos(attributeListName, i) - scroll, 0,
						0x7EF8C3);
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		// The tooltip shows only while the tab has focus. Row 1 uses skillIllu[3], row 6 uses
		// skillIllu[4], and rows 3 to 5 use skillIllu[0] to [2].
		if(GeneralMain_Idx == 1){
			if(AttributeListIdx == 1){
				drawGeneralSkill(mainTabContentPos[0] + 5 + 10,
						mainTabContentPos[1] + 5 + ItemList.getItemPos(attributeListName, AttributeListIdx) - scroll,
						mainTabContentPos[2]/2,
						mainTabContentPos[3]/4, skillIllu[3]);
			}else if(AttributeListIdx == 6){
				drawGeneralSkill(mainTabContentPos[0] + 5 + 10,
						mainTabContentPos[1] + 5 + ItemList.getItemPos(attributeListName, AttributeListIdx) - scroll,
						mainTabContentPos[2]/2,
						mainTabContentPos[3]/4, skillIllu[4]);
			}else if((AttributeListIdx >= 3) && (AttributeListIdx <= 5)){
				drawGeneralSkill(AttributeButtonlist_pos[AttributeListIdx][1][0] + 20,
						AttributeButtonlist_pos[AttributeListIdx][1][1],
						mainTabContentPos[2]/2,
						mainTabContentPos[3]/4, skillIllu[AttributeListIdx - 3]);
			}
		}

	}

	public static void exit() {
		isExit = true;
	}

	static void flushGenral() {
		short[] pos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10)};
		if (ItemList.newItemList(FamousGenralItemList, pos) == 0) {
			// With GenralFlagFirst at 0 the row count comes from FamousGenralListLength, otherwise
			// from GenralFlag. Rows are added only when newItemList returns 0.
			for (int i = 0; i < ((GenralFlagFirst == 0) ? FamousGenralListLength : GenralFlag); i++) {
				ItemList.addItem(FamousGenralItemList, comListPanel);
			}
		}
	}

	static void flushGenralDrawList() {
		int len = GenralDrawLength;
		ItemList.destroy(GenralDrawList);
		// Each row is three font heights tall. The next step raises it to at least 60 pixels for
		// small fonts.
		comListPanel = BasePaint.getFontHeight() * 3;
		// aa is the width of the list column: the icon width of resource 9005 plus the width of
		// the sample text, minus 5. The info panel starts just right of it, at aa + 10.
		int aa = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("六字字字") - 20;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList(GenralDrawList, new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (aa + 20), (short) (UIHandler.NewSUIMainBakPos[5] - 10)}) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem(GenralDrawList, comListPanel);
			}
		}
		// With no entries no row can take focus, so GenralDrawIdx is set to 1 instead.
		if (len > 0) {
			ItemList.setFocus(GenralDrawList, 0);
		} else {
			GenralDrawIdx = 1;
		}
		InfoPanel.destroy("MINGJIANGHUACHE");
		InfoPanel.newInfoPanel("MINGJIANGHUACHE", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + aa + 10), (short) (UIHandler.NewSUIMainBakPos[4] + 70), (short) (UIHandler.NewSUIMainBakPos[2] - aa - 15), (short) (UIHandler.NewSUIMainBakPos[5] - 75)});
		int h1 = BasePaint.getFontHeight() * 11;
		InfoPanel.setSize("MINGJIANGHUACHE", UIHandler.NewSUIMainBakPos[2] - aa - 15, h1);
	}

	static void flushOwnFamous(String stream) {
		long curTime = PageMain.getCurTime();
		// The stream is read in a fixed order: a short count, then name, head, level and remaining
		// time for each entry. Changing the order here desynchronises every later read.
		short len = BaseIO.readShort(stream);
		ownFamousNames = new String[len];
		ownFamousHeads = new short[len];
		ownFamousLevels = new byte[len];
		ownFamousToTimes = new long[len];
		// flushGenralDrawList builds one row per entry from this count, so it has to run after
		// this method.
		GenralDrawLength = len;
		for (int i = 0; i < len; i++) {
			ownFamousNames[i] = BaseIO.readUTF(stream);
			ownFamousHeads[i] = BaseIO.readShort(stream);
			ownFamousLevels[i] = BaseIO.readByte(stream);
			// The stored value is an absolute deadline. With curTime 1000 and a remaining 500 the
			// entry expires at 1500.
			ownFamousToTimes[i] = BaseIO.readLong(stream) + curTime;//剩余时长加当前时间，得到到期时刻
		}
	}

	static void drawTabEquip() {
		int imgw = BaseRes.getResWidth(2119, 0), imgh = BaseRes.getResHeight(2119, 0);
		int easyIdx = 0;
		int slotX, slotY = mainTabContentPos[1] + (((mainTabContentPos[3]) - imgh) / 2);
		// On screens shorter than 320 pixels the background sits at the top of the content area
		// instead of being centred vertically.
		BaseRes.drawPng(2119, (SCREEN_W - imgw) / 2, SCREEN_H < 320 ? mainTabContentPos[1] : slotY, 0);

		// Each of the four slots starts with its own default icon. The icon is replaced only when
		// equipID exists, the slot's entry is not -1 and the equipment icon resource exists.
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				easyIdx = 2121;
				if (equipID != null) {
					if ((equipID[idxInEquip[0]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[0]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[0]]);
						}
					}
				}
				slotX = equip_head[0];
				slotY = equip_head[1];
			} else if (i == 1) {
				easyIdx = 2124;
				if (equipID != null) {
					if ((equipID[idxInEquip[1]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[1]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[1]]);
						}
					}
				}
				slotX = equip_cloth[0];
				slotY = equip_cloth[1];
			} else if (i == 2) {
				easyIdx = 2122;
				if (equipID != null) {
					if ((equipID[idxInEquip[2]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[2]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[2]]);
						}
					}
				}
				slotX = equip_sword[0];
				slotY = equip_sword[1];
			} else {
				easyIdx = 2123;
				if (equipID != null) {
					if ((equipID[idxInEquip[3]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[3]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[3]]);
						}
					}
				}
				slotX = equip_ride[0];
				slotY = equip_ride[1];
			}
			BaseRes.drawPng(UtilAPI.getAsynchronousIcon(easyIdx, 0), slotX, slotY, 0);
		}
		int equipidx = equip_mainidx;

		// The highlight and detail box are drawn only while GeneralMain_Idx is 1.
		if (GeneralMain_Idx == 1) {
			// 50 is a sentinel. If no slot matched, px stays 50 and the highlight box below is
			// skipped.
			short px = 50, py = 50;
			if (equipidx == 0 && equip_head != null) {
				px = equip_head[0];
				py = equip_head[1];
			} else if (equipidx == 1 && equip_cloth != null) {
				px = equip_cloth[0];
				py = equip_cloth[1];
			} else if (equipidx == 2 && equip_sword != null) {
				px = equip_sword[0];
				py = equip_sword[1];
			} else if (equipidx == 3 && equip_ride != null) {
				px = equip_ride[0];
				py = equip_ride[1];
			}
			if (px > 50) {
				// The box size is taken from the head slot for every slot, so all four slots are
				// expected to share one size.
				UtilAPI.drawBox(3, px - 4, py - 4, equip_head[2] + 8, equip_head[3] + 8);
			}
			String name;
			int enlv, lvl, quality;
			String qualityName;
			String effectDec;

			// Without equipID the detail box gets null texts and -1 values.
			if (equipID != null) {
				name = Equip.getName(equipID[idxInEquip[equipidx]]);
				enlv = Equip.getEquipEnhancedNum(equipID[idxInEquip[equipidx]]);
				lvl = Equip.getLevel(equipID[idxInEquip[equipidx]]);
				quality = Equip.getEquipQuality(equipID[idxInEquip[equipidx]]);
				qualityName = Equip.getEquipQualityName(equipID[idxInEquip[equipidx]]);
				effectDec = Equip.getEffectDecById(equipID[idxInEquip[equipidx]]);
				effectDec += Equip.BaseValeStr;
			} else {
				name = null;
				enlv = -1;
				lvl = -1;
				quality = -1;
				qualityName = null;
				effectDec = null;
			}
			// The detail box is placed one slot height below the selected slot.
			drawEquipBox(px, py + equip_cloth[3], name, enlv, effectDec, lvl, qualityName, quality);
		}
	}

	static void drawTabSkill() {
		short x = ItemList.getPosInfo("skilltab")[0], y = ItemList.getPosInfo("skilltab")[1], w = ItemList.getPosInfo("skilltab")[2], h = ItemList.getPosInfo("skilltab")[3];
		if (ItemList.getItemNum("skilltab") <= 0) {//没有技能
			UtilAPI.drawBox(5, (int) x, (int) y, (int) w, (int) h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 8321219, 0, 0);
		} else {
			ItemList.drawScroll("skilltab", x + w, y, h);
			// Row height is the list's total content height divided by the row count, minus 3. For
			// example, 300 over 5 rows gives 57.
			int ih = ItemList.getPosInfo("skilltab")[5] / ItemList.getItemNum("skilltab") - 3;
			short sy = ItemList.getPosInfo("skilltab")[4];
			int[] ol = BasePaint.getClip();

			// Drawing is clipped to the list area. The previous clip is restored after the loop.
			BasePaint.setClip(x, y - 3, w, h);
			for (int i = 0; i < ItemList.getItemNum("skilltab"); i++) {
				int iy = ItemList.getItemPos("skilltab", i);
				// Only rows that overlap the visible window after scrolling are drawn.
				if ((iy + ih - sy > 0) && (iy - sy <= h)) {
					boolean isFocus = ItemList.getSelectIdx("skilltab") == i && GeneralMain_Idx == 1;
					UtilAPI.drawBox(5, (int) x, y + iy - sy, (int) w, ih);
					int py = y - sy + iy;
					int skill_width = BaseRes.getResWidth(2120, 0);
					int skill_height = BaseRes.getResHeight(2120, 0);
					String skill_DescData = null;
					// SKILL_IDS is indexed by list row, so it must hold at least as many entries
					// as the list. A negative id marks a locked slot.
					if (SKILL_IDS[i] < 0) {
						skill_DescData = SentenceExtraction.getSentenceByTitle(1311, "di_学技解锁", null);
						BaseRes.drawPng(2120, x + 5, py + (ih - skill_height) / 2, 0);
						// The two text lines are spaced evenly. With ih 57 and FONT_H 12, spacing
						// is (57 - 24) / 3 = 11.
						int spacing = (ih - FONT_H * 2) / 3;
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2177, "di_未解锁", null), x + skill_width + 10, py + spacing, 0, 16711680);
						UtilAPI.drawString(skill_DescData, x + skill_width + 10, py + spacing * 2 + FONT_H, 0, UIHandler.SysFontColor[2]);
					} else {
						skill_DescData = Skill.getEffectDec(SKILL_IDS[i]);
						String sst = Skill.getName(SKILL_IDS[i]);
						// Levels 0 and 1 both read as the first level, and level 4 shows no
						// suffix. Skill.getLevel must return 0 to 4.
						String[] slevels = {
								SentenceExtraction.getSentenceByTitle(1312, "di_初级", null),
								SentenceExtraction.getSentenceByTitle(1312, "di_初级", null),
								SentenceExtraction.getSentenceByTitle(1313, "di_中级", null),
								SentenceExtraction.getSentenceByTitle(1314, "di_高级", null),
								""
						};
						sst += "(" + slevels[Skill.getLevel(SKILL_IDS[i])] + ")";
						BaseRes.drawPng(2126, x + 5, py + (ih - skill_height) / 2, 0);
						int spacing = (ih - FONT_H * 2) / 3;
						UtilAPI.drawString(sst, x + skill_width + 10, py + spacing, 0, 8321219);
						UtilAPI.drawStringInLine(skill_DescData, x + 10 + skill_width, py + spacing * 2 + FONT_H, w - 15 - skill_width, 3328089);
					}
					if (isFocus) {
						UtilAPI.drawBox(3, (int) x - 2, iy + y - 3 - sy, w + 4, ih + 6);
					}
				}
			}
			BasePaint.setClip(ol[0], ol[1], ol[2], ol[3]);
		}
	}

	static void drawTabState() {
		int y = mainTabContentPos[1] + 5, ix = mainTabContentPos[0] + 5, offd = 0;
		// List type 2 scrolls the "Infopanel_State" panel, other types scroll GeneralStateInfo.
		// offd is that panel's scroll offset and shifts all rows up.
		if (General_List_Type == 2) {
			offd = InfoPanel.getPosInfo("Infopanel_State")[5];
			y -= offd;
			InfoPanel.drawScroll("Infopanel_State", mainTabContentPos[0] + mainTabContentPos[2] - 7, mainTabContentPos[1] + 3, mainTabContentPos[3] - 6);
		} else {
			offd = InfoPanel.getPosInfo(GeneralStateInfo)[5];
			y -= offd;
			InfoPanel.drawScroll(GeneralStateInfo, mainTabContentPos[0] + mainTabContentPos[2] - 7, mainTabContentPos[1] + 3, mainTabContentPos[3] - 6);
		}

		int[] ol = BasePaint.getClip();

		// On screens 240 pixels high or less the clip has no 5-pixel inset.
		BasePaint.setClip(mainTabContentPos[0], mainTabContentPos[1] + ((UIHandler.SCREEN_H <= 240) ? 0 : 5), mainTabContentPos[2], mainTabContentPos[3] - ((UIHandler.SCREEN_H <= 240) ? 0 : 10));
		int indexInUserinfo = General.getIdx(General_Property, General_IDs[generalIdx]);
		String ks;
		{

			int qu = ArmyAction.getExpeditionAimTypeByGeneralId(General_IDs[generalIdx]);
			int ber = ArmyAction.getExpeditionIdxByGeneralId(General_IDs[generalIdx]);
			String attacks = SentenceExtraction.getSentenceByTitle(2088, "di_攻占", null);
			String action = attacks;
			// Without an expedition index the action text stays the default one.
			if (ber >= 0) {
				action = ArmyAction.getExpeditionTypeDec(ArmyAction.getExpeditionActType(ber));
			}
			String city = ArmyAction.getExpeditionAimNameByGeneralId(General_IDs[generalIdx]);
			if (qu == 3) {
				ks = SentenceExtraction.getSentenceByTitle(1275, "re_消灭途中", new String[][]{{"目标", city}});
			} else if (qu == 4) {
				ks = SentenceExtraction.getSentenceByTitle(1276, "re_阻击途中", new String[][]{{"目标", city}});

			} else {
				ks = SentenceExtraction.getSentenceByTitle(1277, "re_在途中", new String[][]{{"类型", action}, {"目标", city}});

			}
		}
		// The order of this array must match the General_status values 0 to 8, because the status
		// picks the entry directly.
		String[] GeneralStateInfoStringData = {
				SentenceExtraction.getSentenceByTitle(1278, "re_营救剩余", new String[][]{{"封地名", Fief.getName(fiefIdx)}}),
				ks,
				SentenceExtraction.getSentenceByTitle(1281, "re_在驻防", new String[][]{{"地名", ArmyAction.getGarrisonAimNameByGeneralId(General_IDs[generalIdx])}}),
				SentenceExtraction.getSentenceByTitle(1270, "di_被俘虏", null),
				SentenceExtraction.getSentenceByTitle(1279, "di_已死亡", null),
				SentenceExtraction.getSentenceByTitle(1280, "di_修炼中", null),
				SentenceExtraction.getSentenceByTitle(1273, "di_作战中", null),
				SentenceExtraction.getSentenceByTitle(1274, "di_待招募", null),
				SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null)
		};

		UtilAPI.drawString(GeneralStateInfoStringData[General_status], ix, y, 0, 6280918);
		y += UIHandler.BH;
		String troopsLabel = SentenceExtraction.getSentenceByTitle(31, "di_带兵", null);
		UtilAPI.drawString(troopsLabel, ix, y, 0, 3381657);

		if (Army.getSoldierTypeByGeneralId(General_IDs[generalIdx]) < 0) {
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null), ix + BasePaint.getStringWidth(troopsLabel), y, 0, 8321219);
		} else {
			String sol = Soldier.getName(Army.getSoldierTypeByGeneralId(General_IDs[generalIdx])) + Army.getSoldierNumByGeneralId(General_IDs[generalIdx]) + "/" + General.getArmyMax(General_Property, indexInUserinfo);
			UtilAPI.drawString(sol, ix + BasePaint.getStringWidth("带兵：") + 0, y, 0, 8321219);
		}
		y += UIHandler.BH;
		String[] sa, sb;

		String expLabel = SentenceExtraction.getSentenceByTitle(1236, "di_经验", null);
		String loyaltyLabel = SentenceExtraction.getSentenceByTitle(1237, "di_忠诚度", null);
		String staminaLabel = SentenceExtraction.getSentenceByTitle(2172, "di_体力", null);
		String prisonFiefLabel = SentenceExtraction.getSentenceByTitle(1282, "di_收押封地", null);
		String fiefOwnerLabel = SentenceExtraction.getSentenceByTitle(1283, "di_封地归属", null);
		String cityLabel = SentenceExtraction.getSentenceByTitle(708, "di_提示所在城池", null) + "：";
		String lureTimesLabel = SentenceExtraction.getSentenceByTitle(1244, "di_劝降次数", null);
		String saveTimesLabel = SentenceExtraction.getSentenceByTitle(1240, "di_营救次数", null);
		String lureRemainLabel = SentenceExtraction.getSentenceByTitle(1243, "di_劝降剩余", null);
		// sa and sb are drawn pairwise, so the two arrays must always have the same length.
		if (General_List_Type == 2) {
			sa = new String[]{expLabel, loyaltyLabel, staminaLabel, prisonFiefLabel, fiefOwnerLabel, cityLabel, lureTimesLabel, saveTimesLabel, lureRemainLabel};
			sb = new String[]{
					General.getExp(General_Property, indexInUserinfo) + "/" + General.getExpMax(General_Property, indexInUserinfo),
					General.getFealty(General_Property, indexInUserinfo) + "/" + General.getFealtyMax(General_Property, indexInUserinfo),
					General.getHealth(General_Property, indexInUserinfo) + "/" + General.getHealthMax(General_Property, indexInUserinfo),
					Fief.getName(fiefIdx),
					Role.getName(),
					valneRen.data.City.getNames(Fief.getCityId(fiefIdx)),
					General.getLureTimes(1, indexInUserinfo) + "",
					General.getSaveTimes(1, indexInUserinfo) + "",
					UtilAPI.secondToClockType(General.getLureRemainTime(indexInUserinfo) / 1000)//由秒转换成倒计时的形式
			};
		} else {//统帅武将
			String leadershipLabel = SentenceExtraction.getSentenceByTitle(1284, "di_提示统帅未开", null);
			int usId = General.getLeadershipUseItem(generalIdx);
			if (usId >= 0) {
				int[][] effectValue = Item.getEffectValue(usId);
				// The bonus text is used only when the item has at least one effect value.
				// Otherwise the default leadership text stays.
				if (effectValue != null && effectValue.length > 0 && effectValue[0].length > 0) {
					leadershipLabel = SentenceExtraction.getSentenceByTitle(1285, "di_统帅能力", null) + "+" + effectValue[0][0] + "%";
				}
			}
			String remainTimeText = "";
			// The time is divided by 1000 for display in seconds. A value of 0 or less leaves the
			// remaining-time row empty.
			long c = General.getLeadershipStateTime(General.getIdx(General_Property, General_IDs[generalIdx])) / 1000;
			if (c > 0) {
				remainTimeText = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + "：" + UtilAPI.secondToClockType(c);
			}

			// The fourth row shows only its label and the fifth only the time text.
			sa = new String[]{expLabel, loyaltyLabel, staminaLabel, leadershipLabel, ""};
			sb = new String[]{
					General.getExp(General_Property, indexInUserinfo) + "/" + General.getExpMax(General_Property, indexInUserinfo),
					General.getFealty(General_Property, indexInUserinfo) + "/" + General.getFealtyMax(General_Property, indexInUserinfo),
					General.getHealth(General_Property, indexInUserinfo) + "/" + General.getHealthMax(General_Property, indexInUserinfo),
					"",
					remainTimeText
			};
		}

		final int SIZE_1 = sa.length;
		for (int i = 0; i < SIZE_1; i++) {
			UtilAPI.drawString(sa[i], mainTabContentPos[0] + 5, y + UIHandler.BH * i, 0, 3381657);
			UtilAPI.drawString(sb[i], ix + BasePaint.getStringWidth(sa[i]) + 0, y + UIHandler.BH * i, 0, 8321219);
		}
		// The scroll offset is passed on so the command list moves with the scrolled content.
		resetStateCommand(offd, CommandList.getSelectIdx("Infopanel_State"));
		// The command list is drawn only for list types other than 2. It is drawn inside the clip,
		// before the clip is restored.
		if (General_List_Type != 2) {
			CommandList.draw("Infopanel_State", GeneralMain_Idx == 1, false);
		}
		BasePaint.setClip(ol[0], ol[1], ol[2], ol[3]);
	}

	public static void generalAddExpResult(String data) {

		byte result = BaseIO.readByte(data);
		// The depot block follows the result byte whether or not the call succeeded, so it is
		// loaded before the result is checked.
		Depot.loadDepot(data);
		if (result == 0) {
			// The general id is always read. The general block after it is parsed only when that
			// general is known locally.
			if (General.getIdx(0, BaseIO.readLong(data)) >= 0) {
				General.loadGeneral(0, data);
			}
			UtilAPI.isTip = false;
		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1339, "di_提示增加失败", null));
		}

		if (GameManager.getClientUiLevel() == 1) {
			if (FiefManager.UseExpMeoth == 1) {
				GeneralManager_M.resetState(false);
			}
		}
		initGeneralData(General_List_Type);
		if (FiefManager.UseExpMeoth == 1) {
			initGeneralData(General_List_Type);
			hd_setInCmdNmChoosedTabState(0,
					GeneralManager.managerDataIndex);
			// The adjust range is capped at 100. A stack of 250 offers 0 to 100, and a stack of 40
			// offers 0 to 40.
			CountryPanel.openAdjustPanel(0L,
					FiefManager.PropItemQuan[FiefManager.PropIdx] >= 100
					? 100L
					: FiefManager.PropItemQuan[FiefManager.PropIdx],
					SentenceExtraction.getSentenceByTitle(
							859, "re_使用效果",
							new String[][]{{"使用效果",
									"" + Item.getEffectDec(FiefManager.PropItemIdS[FiefManager.PropIdx])}}),
					SentenceExtraction.getSentenceByTitle(
							860, "di_输入道具", null));

		} else {
			initGeneralData(General_List_Type);
		}
	}

	public static void generalAddHealthResult(String data) {
		byte result = BaseIO.readByte(data);

		Depot.loadDepot(data);

		// On success the reply carries the general id, new health and max health as shorts.
		if (result == 0) {
			int i = General.getIdx(0, BaseIO.readLong(data));
			if (i >= 0) {
				General.setHealth(0, i, BaseIO.readShort(data));
				General.setHealthMax(0, i, BaseIO.readShort(data));
			}
			UtilAPI.isTip = false;
			initGeneralData(General_List_Type); // 刷新
			exit();
			// Only HD states 1 and 3 have a manager to reset. Other states leave the HD view as it
			// is.
			if (RoleManager.isInHD()) {
				int hdState = RoleManager.getHDState();
				if (hdState == 1) {
					GeneralManager_M.resetState(false);
				} else {
					if (hdState == 3) {
						GeneralManager.resetState(false);
					}
				}
			}
		} else {
			UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1339, "di_提示增加失败", null));
			// A failed reply rebuilds the command bar and returns to general status 2 with export
			// mode 0.
			GeneralStatus = 2;
			setGeneralExport((byte) 0);
			initGeneral();
			initTabAttribute();
		}

	}

	public static void generalAddPointResult(String data) {
		byte result = BaseIO.readByte(data);

		if (result == 0) {
			General.loadGeneral(0, data);
			UtilAPI.isTip = false;
		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(549, "di_提示加点失败", null));
		}
		initGeneralData(General_List_Type);
		initTabAttribute();
	}

	public static void generalFlushList(int type) {
		generalFlushReturn = 0;

		// The stream name is only a key into BaseIO. It must match across open, write, convert and
		// close.
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeByte("generalAddPoint", (byte) type);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x121B, dosByte);
	}

	public static void generalFlushListResult(String data) {
		BaseIO.readByte(data);
		BaseIO.readUTF(data);

		long countdown = BaseIO.readLong(data);
		// The server sends a countdown relative to now, and it is stored as an absolute time. For
		// example, a countdown of 60000 at current time 1000000 is stored as 1060000, in the units
		// of PageMain.getCurTime().
		Role.setFlushGeneralTime(countdown + PageMain.getCurTime());

		Depot.loadDepot(data);

		// The count is a signed byte, so the list holds at most 127 recruits. A value above that
		// reads as negative, and the array allocations below would then throw.
		byte generalNum = BaseIO.readByte(data);
		// Each refresh replaces all recruit arrays, so indexes from an earlier list are no longer
		// valid.
		RecruitGeneral_IDs = new long[generalNum];
		RecruitGeneral_Names = new String[generalNum];
		RecruitGeneral_Level = new byte[generalNum];
		recruiteGeneral_Heads = new short[generalNum];
		RecruitGeneral_Types = new byte[generalNum];
		// Each recruit has five attribute slots, indexes 0 to 4.
		RecruitGeneral_Attribute = new short[generalNum][5];

		for (int i = 0; i < generalNum; i++) {
			RecruitGeneral_IDs[i] = BaseIO.readLong(data);
			RecruitGeneral_Names[i] = BaseIO.readUTF(data);
			RecruitGeneral_Level[i] = BaseIO.readByte(data);
			// Wire order differs from index order: attribute slot 4 arrives as a byte right after
			// the level. Slots 0 to 3 are shorts that come after the type, so keep these reads in
			// this sequence.
			RecruitGeneral_Attribute[i][4] = BaseIO.readByte(data);
			recruiteGeneral_Heads[i] = BaseIO.readShort(data);
			RecruitGeneral_Types[i] = BaseIO.readByte(data);

			RecruitGeneral_Attribute[i][0] = BaseIO.readShort(data);
			RecruitGeneral_Attribute[i][1] = BaseIO.readShort(data);
			RecruitGeneral_Attribute[i][2] = BaseIO.readShort(data);
			RecruitGeneral_Attribute[i][3] = BaseIO.readShort(data);
		}
		UtilAPI.isTip = false;
		isExit = false;
		// generalFlushList resets this flag to 0 before sending. A caller that wants the
		// FiefNewScene route must call generalFlushReturn(1) after sending and before this reply
		// arrives.
		if (generalFlushReturn == 1) {
			FiefNewScene.status = 1;
			FiefNewScene.UI_status = 10;
		} else {
			FiefManager.status = 4;
		}
		GeneralStatus = 1;
		initGeneralRecuit();
	}

	public static void generalFlushReturn(int i) {
		generalFlushReturn = (byte) i;
	}

	/**
	 * 基础属性练习
	 * @param general_id
	 * @param attack_point
	 * @param defend_point
	 * @param tech_point
	 */
	public static void generalAddPoint(long general_id, int attack_point,
			int defend_point, int tech_point) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		// The points are narrowed to short, so values outside -32768..32767 wrap before sending.
		BaseIO.writeShort("generalAddPoint", (short) attack_point);
		BaseIO.writeShort("generalAddPoint", (short) defend_point);
		BaseIO.writeShort("generalAddPoint", (short) tech_point);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x1220, dosByte);
	}

	/**
	 * 将领忠诚度增长
	 * @param general_id
	 * @param Loyalty_type
	 * @param gold_num
	 * @param itemNum
	 */
	public static void generalIncreaseFealty(long general_id, int Loyalty_type,
			int gold_num, int itemNum) {
		BaseIO.openDos("buildQueueAdd");
		BaseIO.writeLong("buildQueueAdd", general_id);
		// The type and item count are narrowed to a byte and the gold to a short. Out-of-range
		// values wrap.
		BaseIO.writeByte("buildQueueAdd", (byte) Loyalty_type);
		BaseIO.writeShort("buildQueueAdd", (short) gold_num);
		BaseIO.writeByte("buildQueueAdd", (byte) itemNum);

		byte[] dosByte = BaseIO.dos2DataArray("buildQueueAdd");
		BaseIO.closeDos("buildQueueAdd");
		PacketBuffer.addSendPacket((short) 0x121F, dosByte);
	}

	/**
	 * 将领训练
	 * @param general_id
	 * @param item_type
	 * @param is_IncreaseSpeed
	 */
	static void generalPractice(long general_id, int item_type,
			int is_IncreaseSpeed) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		BaseIO.writeShort("generalAddPoint", (short) item_type);
		BaseIO.writeByte("generalAddPoint", (byte) is_IncreaseSpeed);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x1222, dosByte);
	}

	/**
	 * 将领重生
	 * @param general_id
	 */
	static void generalREgain(long general_id) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x124C, dosByte);

	}

	/**
	 * 将领招募
	 * @param generalToRecruitID
	 * @param garrisonFiefID
	 */
	static void generalRecruit(long generalToRecruitID, long garrisonFiefID) {
		BaseIO.openDos("generalWithSoldier");
		BaseIO.writeLong("generalWithSoldier", generalToRecruitID);
		BaseIO.writeLong("generalWithSoldier", garrisonFiefID);
		byte[] dosByte = BaseIO.dos2DataArray("generalWithSoldier");
		BaseIO.closeDos("generalWithSoldier");
		PacketBuffer.addSendPacket((short) 0x1228, dosByte);
	}

	/**
	 * 将领命名
	 * @param general_id
	 * @param generalName
	 */
	static void generalRename(long general_id, String generalName) {
		BaseIO.openDos("generalRename");
		BaseIO.writeLong("generalRename", general_id);
		BaseIO.writeUTF("generalRename", generalName);
		byte[] dosByte = BaseIO.dos2DataArray("generalRename");
		BaseIO.closeDos("generalRename");
		PacketBuffer.addSendPacket((short) 0x1214, dosByte);
	}

	/**
	 * 将领携带兵
	 * @param generalID
	 * @param arms_type
	 * @param arms_num
	 * @param arms_num2
	 */
	public static void generalWithSoldier(long generalID, int arms_type,
			int arms_num, int arms_num2) {
		BaseIO.openDos("generalWithSoldier");
		BaseIO.writeLong("generalWithSoldier", generalID);
		BaseIO.writeByte("generalWithSoldier", (byte) arms_type);
		// The first soldier count is narrowed to a short, while the second is sent as a full int.
		BaseIO.writeShort("generalWithSoldier", (short) arms_num);
		BaseIO.writeInt("generalWithSoldier", arms_num2);

		byte[] dosByte = BaseIO.dos2DataArray("generalWithSoldier");
		BaseIO.closeDos("generalWithSoldier");
		PacketBuffer.addSendPacket((short) 0x1226, dosByte);
	}

	/**
	 * 将领道具使用
	 * @param cmd_id
	 * @param general_id
	 * @param item_id
	 * @param item_num
	 */
	static void generalItemUse(int cmd_id, long general_id, int item_id,
			int item_num) {
		BaseIO.openDos("generalItemUse");
		BaseIO.writeLong("generalItemUse", general_id);
		BaseIO.writeShort("generalItemUse", (short) item_id);
		BaseIO.writeShort("generalItemUse", (short) item_num);

		byte[] dosByte = BaseIO.dos2DataArray("generalItemUse");
		BaseIO.closeDos("generalItemUse");
		// The caller supplies the packet code, so one builder serves several item commands.
		PacketBuffer.addSendPacket((short) cmd_id, dosByte);
	}

	/**
	 * 将领解雇
	 * @param general_id
	 */
	static void generalThrow(long general_id) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x1224, dosByte);
	}

	public static void generalResetPoint(final String data) {
		UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
		final byte returnState = BaseIO.readByte(data);

		if (returnState == 0) {// 0 洗点成功
			General.loadGeneral(0, data);
			// In this reply the general block comes first, then the general id, soldier type and
			// soldier count. The id is read only after loadGeneral has consumed its block.
			long tempArmy = General.getArmys(0,
					General.getIdx(0, BaseIO.readLong(data)));
			Army.setSoldierType(tempArmy, BaseIO.readByte(data));
			Army.setSoldierNum(tempArmy, BaseIO.readInt(data));
			UtilAPI.isTip = false;
		} else if (returnState == 2) {// 2 获将失败
			General.loadGenerals(0, data);

			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1340, "di_提示获将失败", null));

		} else { // 洗点失败
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1341, "di_提示洗点失败", null));
		}
		// The depot block follows the branch-specific fields in every outcome, so it must be read
		// after them.
		Depot.loadDepot(data);
		if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
			GeneralManager_M.resetState(false);
		} else {
			GeneralManager.resetState(false);
		}
	}

	public static void generalIncreaseFealtyResult(String data) {
		// These header fields are present whatever the result. One long is read and discarded to
		// stay aligned, and the balances are updated even on failure.
		final byte returnState = BaseIO.readByte(data);
		final byte increaseType = BaseIO.readByte(data);
		final long generalID = BaseIO.readLong(data);
		BaseIO.readLong(data);
		Role.setCoin(BaseIO.readLong(data));
		Player.setGold(BaseIO.readLong(data));
		Player.setSilver(BaseIO.readLong(data));

		String tips = "";
		if (returnState == 2) {// 增忠诚失败
			tips = SentenceExtraction.getSentenceByTitle(1342, "di_提示忠增失败", null);
			UtilAPI.initComTip(tips);
		} else {
			if (increaseType == 2) {
				byte temNum = BaseIO.readByte(data);
				// Type 2 updates many generals. Each entry is an id followed by fealty and max
				// fealty as shorts.
				for (int i = 0; i < temNum; i++) {
					int k = General.getIdx(0, BaseIO.readLong(data));
					short fealty = BaseIO.readShort(data);
					short fealtyMax = BaseIO.readShort(data);
					if (k >= 0) {
						General.setFealty(0, k, fealty);
						General.setFealtyMax(0, k, fealtyMax);
					}
				}
				tips = SentenceExtraction.getSentenceByTitle(2617, "di_将领忠诚已全加满", null);
				UtilAPI.initColorArrayFontTip(tips, 1);
			} else {
				int k = General.getIdx(0, generalID);
				if (k >= 0) {
					General.setFealty(0, k, BaseIO.readShort(data));
					General.setFealtyMax(0, k, BaseIO.readShort(data));
				}
			}
			UtilAPI.isTip = false;
		}

		initGeneralData(General_List_Type);
		GeneralStatus = 2;
	}

	public static void generalRenameResult(final String data) {

		final byte returnState = BaseIO.readByte(data);
		// This text is always present but is shown only when the rename fails.
		String tips = BaseIO.readUTF(data);

		if (returnState == 0) {// 成功
			long general_id = BaseIO.readLong(data);
			String new_name = BaseIO.readUTF(data);
			int temp = General.getIdx(0, general_id);
			if (temp >= 0) {
				General.setName(0, temp, new_name);
			}
			UtilAPI.isTip = false;
			initGeneralData(General_List_Type);
		} else {
			UtilAPI.initComBigTip(tips, 1);
			initGeneralData(General_List_Type);
		}

	}

	public static void generalPracticeResult(final String data) {

		byte result = BaseIO.readByte(data);
		// The flag picks the currency: 0 means curvalue is the new coin balance, anything else
		// means it is the new gold balance. The same flag picks the tip for result -2.
		byte flag = BaseIO.readByte(data);
		long general_id = BaseIO.readLong(data);
		BaseIO.readInt(data);
		// The training duration is relative and is added to the current time, like the recruit
		// refresh countdown.
		long livetime = BaseIO.readLong(data);
		long curvalue = BaseIO.readLong(data);

		// This second status byte is separate from the result code. The general's new status byte
		// follows only when it is 0, so the updated state can be applied even when the result
		// reports an error.
		if (BaseIO.readByte(data) == 0) {
			int k = General.getIdx(0, general_id);
			if (k >= 0) {
				General.setStatus(0, k, BaseIO.readByte(data));
				General.setTrainToTime(0, k,
						PageMain.getCurTime() + livetime);
				if (flag == 0) {
					Role.setCoin(curvalue);
				} else {
					Player.setGold(curvalue);
				}
			}
			UtilAPI.isTip = false;
		}

		if (result == 0) {// 0 训练成功
			GeneralStatus = 16;
			initGeneralTrainning();
		} else {
			String tipstr;
			if (result == -1) {// -1 体力不足
				tipstr = SentenceExtraction.getSentenceByTitle(1343,
						"di_提示体力不足", null);
			} else if (result == -2) {// -2 钱不足
				if (flag == 0) {// 铜钱
					tipstr = SentenceExtraction.getSentenceByTitle(201,
							"di_提示铜钱不足", null);
				} else if (flag == 1) {// 黄金
					tipstr = SentenceExtraction.getSentenceByTitle(2098,
							"di_黄金不足", null);
				} else {
					tipstr = "";
				}
			} else if (result == -3) {// -3 黄金不足
				tipstr = SentenceExtraction.getSentenceByTitle(2098,
						"di_黄金不足", null);
			} else if (result == -4) {// -4 将领不存在
				tipstr = SentenceExtraction.getSentenceByTitle(300,
						"di_提示将领不在", null);
			} else if (result == -5) {// -5 将领忙
				tipstr = SentenceExtraction.getSentenceByTitle(2070,
						"di_不空闲", null);
			} else if (result == -6) {// -6 其他错误
				tipstr = SentenceExtraction.getSentenceByTitle(314,
						"di_提示其他错误", null);
			} else if (result == -7) {// -7 无法续练
				tipstr = SentenceExtraction.getSentenceByTitle(1344,
						"di_提示无法续练", null);
			} else {
				// Unknown result codes show an empty tip.
				tipstr = "";
			}
			UtilAPI.initColorArrayFontTip(tipstr, 1);
		}

		initGeneralData(General_List_Type);
	}

	public static void generalRecruitResult(final String data) {
		final byte result = BaseIO.readByte(data);
		// The general list is in the reply only on success.
		if (result == 0) {
			General.loadGenerals(0, data);
		}
		if (result == 0) {// 0 招募成功
			UtilAPI.isTip = false;
			FiefManager.status = 0;
			initGeneralTab(General_List_Type);
		} else if (result == 1) {// 1 武将数量已达上限
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1349,
					"di_提示武将上限", null));
			// Failure paths only show a tip and set the recruit index, so FiefManager.status stays
			// as it was.
			GeneralRecruit_MainIdx = 2;
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(943,
					"di_提示招募失败", null));
			GeneralRecruit_MainIdx = 2;
		}
	}

	public static void generalREgainResult(final String data) {

		final byte result = BaseIO.readByte(data);
		final String price_str = BaseIO.readUTF(data);
		final long general_id = BaseIO.readLong(data);

		Role.setCoin(BaseIO.readLong(data));

		if (result == 0) {
			Equip.delGeneral(general_id);
			General.loadGenerals(0, data);
			Depot.loadDepot(data);
			Army.delGeneral(general_id);

			UtilAPI.initComBigTip(price_str, 1);

		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1347, "di_提示解雇失败", null));
		}
		// Export mode 1 latches statusReqReturn to 1. Nothing here resets it, so later replies
		// keep taking the page-12 path while export stays 1.
		if ((GeneralManage.getGeneralExport() == 1)
				&& (GeneralManage.statusReqReturn == 0)) {
			GeneralManage.statusReqReturn = 1;
		}
		if (GeneralManage.statusReqReturn == 1) {
			if (GeneralManage.getGeneralExport() == 1) {
				PageMain.setStatus(12);
				UtilAPI.initComBigTip(price_str, 1);
				GeneralManager.init();
			} else {
				FiefManager.status = 0;
				initGeneralTab(General_List_Type);
			}
		} else {
			FiefManager.status = 0;
			initGeneralTab(General_List_Type);
		}
		if (RoleManager.isInHD()) {
			int hd_state = RoleManager.getHDState();
			if (hd_state == 1) {
				// Only a successful reply passes true to the HD manager reset.
				GeneralManager_M.resetState(result == 0 ? true : false);
			} else if (hd_state == 3) {
				GeneralManager.resetState(result == 0 ? true : false);
			}
		}
	}

	public static void generalThrowResult(final String data) {

		final byte result = BaseIO.readByte(data);
		final String price_str = BaseIO.readUTF(data);
		final long general_id = BaseIO.readLong(data);

		Role.setCoin(BaseIO.readLong(data));

		if (result == 0) { // 解雇成功
			Equip.delGeneral(general_id);
			General.removeTeamGen(general_id);
			General.loadGenerals(0, data);
			Depot.loadDepot(data);
			Army.delGeneral(general_id);

			// On success the fief id comes after the depot block, followed by its soldier list.
			// Each type arrives as an int and is narrowed to a byte.
			final int idx = Fief.getIdx(BaseIO.readLong(data));

			final byte armNum = BaseIO.readByte(data);
			// A count of zero or less, or an unknown fief, leaves the fief's soldier arrays
			// unchanged.
			if (armNum > 0) {
				if (idx >= 0) {
					byte[] types = new byte[armNum];
					int[] nums = new int[armNum];

					for (int i = 0; i < armNum; i++) {
						types[i] = (byte) BaseIO.readInt(data);
						nums[i] = BaseIO.readInt(data);
					}

					Fief.setSoldierTypes(idx, types);
					Fief.setSoldierNums(idx, nums);
				}
			}
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(price_str, 1);
		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1347, "di_提示解雇失败", null));
		}

		if ((GeneralManage.getGeneralExport() == 1)
				&& (GeneralManage.statusReqReturn == 0)) {
			GeneralManage.statusReqReturn = 1;
		}
		if (GeneralManage.statusReqReturn == 1) {
			if (GeneralManage.getGeneralExport() == 1) {
				PageMain.setStatus(12);
				UtilAPI.initComBigTip(price_str, 1);
				GeneralManager.init();
			} else {
				FiefManager.status = 0;
				initGeneralTab(General_List_Type);
			}
		} else {
			FiefManager.status = 0;
			initGeneralTab(General_List_Type);
		}
		if (RoleManager.isInHD()) {
			int hd_state = RoleManager.getHDState();
			if (hd_state == 1) {
				GeneralManager_M.resetState(result == 0 ? true : false);
			} else if (hd_state == 3) {
				GeneralManager.resetState(result == 0 ? true : false);
			}
		}
	}

    public static void generalWithSoldierResult(String s) { //配兵结果
        // Fields are read in a fixed order, so the reads must match the message layout. The two
        // shorts after the general id are read and dropped only to reach the soldier fields.
        byte result = BaseIO.readByte(s);
        long generalId = BaseIO.readLong(s);
        BaseIO.readShort(s);
        BaseIO.readShort(s);
        short soldierType = BaseIO.readShort(s);
        short soldierNum = BaseIO.readShort(s);
        int idx = General.getIdx(0, generalId);
        // The army is updated before the result is checked, so the general's army gets the
        // returned type and count even when the assignment failed.
        long armyid = General.getArmys(0, idx);
        Army.setGeneral(armyid, generalId);
        Army.setSoldierType(armyid, soldierType);
        Army.setSoldierNum(armyid, soldierNum);
        if (result == 1) { //更新城池兵种与兵力
            int fIdx = Fief.getIdx(General.getOwnFiefIds(0, idx));
            // The fief soldier list (a count, then one type byte and one int count per entry) is
            // present only when the result is 1; reading it otherwise would misalign the stream.
            byte typeNum = BaseIO.readByte(s);
            byte[] types = new byte[typeNum];
            int[] nums = new int[typeNum];
            for (int i = 0; i < typeNum; i++) {
                types[i] = BaseIO.readByte(s);
                nums[i] = BaseIO.readInt(s);
            }
            Fief.setSoldierTypes(fIdx, types);
            Fief.setSoldierNums(fIdx, nums);
        }
        if (result == 1) {
            UtilAPI.isTip = false;
            if (RoleManager.isInHD()) {
                int hdState = RoleManager.getHDState();
                if (hdState == 1) {
                    GeneralManager_M.resetState(false);
                } else if (hdState == 3) {
                    GeneralManager.resetState(false);
                }
            } else {
                // Outside HD, an export state of 1 forces the return path, so the fief screen and
                // general manager are rebuilt instead of this screen just closing.
                if (getGeneralExport() == 1 && statusReqReturn == 0) {
                    statusReqReturn = 1;
                }
                if (statusReqReturn == 1) {
                    FiefManager.init();
                    FiefManager.setCurFiefId(General.getOwnFiefIds(0, RoleManager.GeneralSel_idx));
                    GeneralManager.init();
                } else {
                    initGeneralData(General_List_Type);
                    exit();
                }
            }
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1348, "di_提示配兵失败", null));
            initTabAddsoldier();
            GeneralStatus = 2;
            // The HD pages go back to their own page, as on success: left in their troop state
            // they would draw GeneralManage's tabs, which they never build.
            if (RoleManager.isInHD()) {
                if (RoleManager.getHDState() == 1) {
                    GeneralManager_M.resetState(false);
                } else if (RoleManager.getHDState() == 3) {
                    GeneralManager.resetState(false);
                }
            }
        }
    }

    /**
     * Clamped so a past end time yields 0, e.g. end 1000 at time 1500 gives 0 instead of -500.
     */
    static long getCampaignRemainTime(long endTime) { //剩余时间，不小于0
        long remain = endTime - PageMain.getCurTime();
        return remain >= 0L ? remain : 0L;
    }

    public static int[] getDrawFirstGeneralPos() {
        return drawFirstGeneralPos;
    }

    public static int[] getDrawFlushTimePos() {
        return drawFlushTimePos;
    }

    public static int[] getDrawGeneralNumPos() {
        return drawGeneralNumPos;
    }

    public static int[] getDrawGeneralRecruitPos() {
        // Computed once and cached, so later changes to the recruit command's position or size are
        // not picked up. The rectangle has a 3 px margin on each side, so width and height grow by
        // 6.
        if (drawGeneralRecruitPos == null) {
            drawGeneralRecruitPos = new int[]{CommandList.getGroupCmdPosX("comGeneral", "comGeneral_recruit") - 3,
                    CommandList.getGroupCmdPosY("comGeneral", "comGeneral_recruit") - 3,
                    Command.getCmdWidth("comGeneral_recruit") + 6, Command.getCmdHeight("comGeneral_recruit") + 6};
        }
        return drawGeneralRecruitPos;
    }

    /**
     * Returns {0, 0} when no row matches the type; if several rows match, the last one wins. E.g.
     * type 34 gives {179, 199}.
     */
    public static short[] getMerialItem(int type) { //材料对应的两个道具
        short[] items = new short[2];
        for (int i = 0; i < metrial.length; i++) {
            if (metrial[i][0] == type) {
                items[0] = metrial[i][1];
                items[1] = metrial[i][2];
            }
        }
        return items;
    }

    public static boolean hd_isInCmdNmChoosedTabState() {
        boolean inState = true;
        // In the prison stage this is true only on the prison screen (26). In other stages it is
        // false only while choosing a command (2).
        if (hd_generalState == 10) { //监狱
            if (GeneralStatus != 26) {
                inState = false;
            }
        } else if (GeneralStatus == 2) {
            inState = false;
        }
        return inState;
    }

    public static boolean hd_isInGeneralChangeName() {
        return GeneralStatus == 7;
    }

    public static void initComGeneralData(String name, byte pro, byte level, boolean isFamous, short[] attr, short icon) {
        comGene_Name = name;
        comGene_pro = pro;
        comGene_level = level;
        GeneralManage.isFamous = isFamous;
        comGene_Attr = attr;
        comGene_icon = icon;
    }

    public static void initComGeneralDetail(int onlyReturn) {   //1:可招募
        final String[] cmds = new String[]{"comGeneral_recruit", "comGeneral_return"};
        int buttonW = UtilAPI.getButtonWidth(40);
        UtilAPI.getButtonHeight(40);
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
        CommandList.destroy("comGeneral", true);
        Command.newCmd(cmds[0], 40, 2589, 2589, "", buttonW);
        Command.newCmd(cmds[1], 40, 2547, 2547, "", buttonW);
        // Buttons are added only when the group is newly created (0). The recruit button appears
        // only when onlyReturn is 1; the return button is always added.
        if (CommandList.newCmdGroup("comGeneral") == 0) {
            if (onlyReturn == 1) {
                CommandList.addGroupCmd("comGeneral", cmds[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            }
            CommandList.addGroupCmd("comGeneral", cmds[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - buttonW, UIHandler.NewBtnY);
        }
        InfoPanel.destroy("comGeneral");
        InfoPanel.newInfoPanel("comGeneral", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5 + 60), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10 - 60)});
        // Panel height: icon height, 5 px, seven text lines, then the wrapped description height.
        int INFO_H = BaseRes.getResHeight(comGene_icon, 0) + 5 + FONT_H * 7;
        String content = SentenceExtraction.getSentenceByTitle(1218, "di_说明将领", null);
        INFO_H += UtilAPI.getStringInRectHeight(content, UIHandler.NewSUIMainBakPos[2] - 30);
        InfoPanel.setSize("comGeneral", UIHandler.NewSUIMainBakPos[2] - 30, INFO_H);
        comgene_mainidx = 1;

    }

    public static int getGeneStaus() {
        int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
        // Also refreshes the cached General_status as a side effect.
        General_status = General.getStatus(General_Property, idx);
        return General_status;
    }

    static void init() {
        int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
        // Status 3 opens the prison screen (26). Any other status opens the normal popup (0).
        if (General.getStatus(General_Property, idx) == 3) {
            UIHandler.isDrawAlph = true;
            initPrison(General_IDs[generalIdx], 0);
            GeneralStatus = 26;
        } else {
            UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
            GeneralStatus = 0;
            initGeneralPopup(0);
        }
        isExit = false;
        UIHandler.setSecondUIIsAlpha(false);
    }

    public static boolean getIsExit() {
        // One-shot read: returns true at most once per exit and clears the flag.
        boolean tmp = false;
        if (isExit) {
            isExit = false;
            tmp = true;
        }
        return tmp;
    }

    public static void hd_setInGeneralChangeName(int i) {  //改名界面
        initGeneralData((byte) 1);
        generalIdx = i;
        GeneralStatus = 7;
    }

    public static void hd_setInCmdNmChoosedTabState(int cmdNmRes, int i) {
        hd_generalState = cmdNmRes;
        initGeneralData((byte) 1);
        
        generalIdx = i;
        General_status = General.getStatus(General_Property, generalIdx);
        GeneralStatus = 2;
        // States 0 to 5 index cmdNms directly, so hd_generalState must be in that range here.
        if (hd_generalState < 6) {
            String[] cmdNms = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
            state_choosedCmdNm = cmdNms[hd_generalState];
            choosedTabState();
        } else if (hd_generalState == 6) { //加点
            AttributeButtonIdx = 2;
            choosedTabAttribute();
        } else if (hd_generalState == 7) { //历练
            setInPractice();
        } else if (hd_generalState == 8) { //免职
            setInFire();
        } else if (hd_generalState == 9) {//确定加点
            GeneralStatus = 14;
            int[] val;
            if (RoleManager.getHDState() == 1) {
                val = GeneralManager_M.ATB_getPoint();
            } else {
                val = GeneralManager.ATB_getPoint();
            }
            // With no points in val[3], a sum equal to a single attribute means every point went
            // to that attribute, e.g. {5,0,0,0} gives 5 == val[0] and shows the all-force tip. An
            // all-zero spread also matches the first branch.
            int val_sum = val[0] + val[1] + val[2];

            if (val[3] == 0) {
                if (val_sum == val[0]) {//全加武力
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1253, "re_提示全加属性", new String[][]{{"属性类别", SentenceExtraction.getSentenceByTitle(1221, "di_武力", null)}}), 0);
                } else if (val_sum == val[1]) {//全加智力
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1253, "re_提示全加属性", new String[][]{{"属性类别", SentenceExtraction.getSentenceByTitle(1222, "di_智力", null)}}), 0);
                } else if (val_sum == val[2]) {//全加统帅
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1253, "re_提示全加属性", new String[][]{{"属性类别", SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null)}}), 0);
                } else {
                    String content = SentenceExtraction.getSentenceByTitle(2288, "di_确定加点", null);
                    UtilAPI.initComBigTip(content, 0);
                }

            } else {
                String content = SentenceExtraction.getSentenceByTitle(2288, "di_确定加点", null);
                UtilAPI.initComBigTip(content, 0);
            }
        } else if (hd_generalState == 10) {
            GeneralStatus = 26;
            initPrison(General_IDs[generalIdx], 0);
        } else if ((hd_generalState >= 11 && hd_generalState <= 14)) {
            fiefIdx = Fief.getIdx(General.getOwnFiefIds(General_Property, generalIdx));
            General_List_Type = 1;
            if (hd_generalState == 14) {
                AddsoldierIdx = 0;
                if (RoleManager.getHDState() == 1) {
                    SoldierType = GeneralManager_M.CL_Soldier_getChangeSoliderType();
                } else {
                    SoldierType = GeneralManager.CL_Soldier_getChangeSoliderType();
                }
                long armyid = General.getArmys(General_Property, generalIdx);
                // The current count is kept only if the army already holds the chosen soldier
                // type; a new type starts from 0.
                if (Army.getSoldierType(armyid) == SoldierType) {
                    GeneralSoldierNum = Army.getSoldierNum(armyid);
                } else {
                    GeneralSoldierNum = 0;
                }
            } else {
                // States 11 to 13 map to add-soldier tabs 0 to 2.
                AddsoldierIdx = (byte) (hd_generalState - 11);
                long armyid = General.getArmys(General_Property, generalIdx);
                SoldierType = Army.getSoldierType(armyid);
                GeneralSoldierNum = Army.getSoldierNum(armyid);
            }
            choosedTabAddSoldier();
        } else if (hd_generalState == 15) {
            GeneralStatus = 29;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2445, "re_提示确定复职将领", null), 0);
            // Preselects the second command of the tip list.
            CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
        }
    }

    public static void hd_setInCmdNmChangeEquip(int idx, long equipId, byte equipStatus) {  //装备界面
        hd_generalState = 11;
        initGeneralData((byte) 1);
        generalIdx = idx;
        General_status = General.getStatus(General_Property, generalIdx);
        GeneralStatus = 2;
        // Equipment can only be changed on an idle general (status 0). Otherwise only a tip is
        // shown and the state stays at 2.
        if (General_status != 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2136, "di_无空闲不换", null));
        } else {
            initEquip(equipId, equipStatus, General_IDs[idx], 0);
            equipStoreIDs = Equip.getDepotEquip(1, equipType);
            // With an empty depot the screen does not move to the store (18).
            if (equipStoreIDs.length <= 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2130, "di_没装备可换", null));
            } else {
                GeneralStatus = 18;
                initEquipStore();
                equipstatus = 1;
            }

        }
    }

    public static int getSkillListItemIdx() {
        return ItemList.getSelectIdx("skillbook");
    }

    static byte getGeneralExport() {
        return statusGeneralExport;
    }

    public static void initEquip(long status, int Type, long id, int useOrIsUsing) {
        equipChoosedIds = status;
        equipChooseGeneIds = id;
        equipType = Type;
        // -1 means no equipment is chosen, so the passed Type is used. Otherwise the type comes
        // from the chosen equipment and the argument is ignored.
        if (equipChoosedIds != -1) {
            equipType = Equip.getType(equipChoosedIds);
        }
        setEquipStatus(useOrIsUsing);

    }
    //二级弹出装备界面

    static void initEquipPop(int Type) {//0:可装备界面 1:已装备界面
        // Each row is one button height plus 10. Type 0 has two rows (equip, return), any other
        // type four (change, strengthen, unload, return). The list is centred on screen.
        int IH = UtilAPI.getButtonHeight(7);
        int IH2 = 0;
        if (Type == 0) {
            IH2 = IH + 10;
            IH = IH2 * 2;
        } else {
            IH2 = IH + 10;
            IH = IH2 * 4;
        }
        int IW = BW2;
        CommandList.destroy("equippop", true);
        // Commands are created only when the list is newly made (0).
        if (CommandList.newCmdList("equippop", (SCREEN_W - IW) / 2, (SCREEN_H - IH) / 2, IW, IH) == 0) {
            if (Type == 0) {
                Command.newCmd("equippop_equip", 8, 2967, 2967, "装备", IW);
                Command.newCmd("equippop_return", 8, 2938, 2938, "", IW);
                CommandList.addCmd("equippop", "equippop_equip");
                CommandList.addCmd("equippop", "equippop_return");
            } else {
                Command.newCmd("equippop_change", 8, 2923, 2923, "更换", IW);
                Command.newCmd("equippop_stronger", 8, 2965, 2965, "强化", IW);
                Command.newCmd("equippop_dropoff", 8, 2966, 2966, "卸载", IW);
                Command.newCmd("equippop_return", 8, 2938, 2938, "", IW);
                CommandList.addCmd("equippop", "equippop_change");
                CommandList.addCmd("equippop", "equippop_stronger");
                CommandList.addCmd("equippop", "equippop_dropoff");
                CommandList.addCmd("equippop", "equippop_return");
            }
        }
    }

    public static void initEquipStore() {
        final String[] cmds = new String[]{"equipstore_mall", "equipstore_return"
        };
        // A fixed 55 px info area sits above the list, and the list takes the rest of the main box
        // less 20.
        BOX1_H = 55;  //装备信息展示区高度 
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX2_H = UIHandler.NewSUIMainBakPos[5] - 20 - BOX1_H;
        // This overwrites the shared BW, so later readers get the button width instead of 40 + 2 *
        // GAP_X.
        BW = UtilAPI.getButtonWidth(40);
        CommandList.destroy("equip_store", true);
        Command.newCmd(cmds[0], 40, 8009, 8009, "商城", BW);
        Command.newCmd(cmds[1], 40, 2547, 2547, "", BW);
        if (CommandList.newCmdGroup("equip_store") == 0) {
            CommandList.addGroupCmd("equip_store", cmds[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd("equip_store", cmds[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        }
        ItemList.destroy("equip_store");
        int FSize = FONT_H;
        // Item height never goes below 25 px, even with smaller fonts.
        if (FSize < 25) {
            FSize = 25; //最小25
        }
        if (ItemList.newItemList("equip_store",
                new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 15 + BOX1_H), (short) (BOX_W - 20), (short) (BOX2_H - 10)}) == 0) {
            // One list item per depot equipment; a null array leaves the list empty.
            if (equipStoreIDs != null) {
                for (int i = 0; i < equipStoreIDs.length; i++) {
                    ItemList.addItem("equip_store", FSize);
                }
            }
        }
        equipStore_mainidx = 0;
    }

    static void initCheckSuccess() {
        final String content_exchange = checkSuccessText(0);
        final String content_buy = checkSuccessText(1);
        final String content_detination = checkSuccessText(2);
        int w1 = 0;
        int w2 = 0;
        int h1 = 0;
        int h2 = 0;
        w1 = UtilAPI.getButtonWidth(40);
        w2 = UtilAPI.getButtonWidth(48);
        h1 = UtilAPI.getButtonHeight(40);
        h2 = UtilAPI.getButtonHeight(48);
        int exchangeTextH = 0;
        int buyTextH = 0;
        exchangeTextH = UtilAPI.getStringInRectHeight(content_exchange, UIHandler.NewSUIMainBakPos[2] - 10 - 5 - w2);
        buyTextH = UtilAPI.getStringInRectHeight(content_buy, UIHandler.NewSUIMainBakPos[2] - 10 - 5 - w2);
        UtilAPI.getStringInRectHeight(content_detination, UIHandler.NewSUIMainBakPos[2] - 10);

        // Each panel is its text height plus one large button and 5 px. The text wraps in the
        // width left after a button column (w2) and 15 px of padding. The bottom area gets
        // whatever height remains, less 20.
        CheckSuccessPanelExchange = exchangeTextH + h2 + 5;
        CheckSuccessPanelBuy = buyTextH + h2 + 5;
        CheckSuccessPanelDetination = UIHandler.NewSUIMainBakPos[5] - CheckSuccessPanelExchange - CheckSuccessPanelBuy - 20;

        // Buttons sit at the bottom right of their panel. E.g. panel top T, height 75, h2 = 30
        // gives y = T + 5 + 75 - 30 - 5 = T + 45.
        button_sureChange = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - w2, UIHandler.NewSUIMainBakPos[4] + 5 + CheckSuccessPanelExchange - h2 - 5, w2, h2};
        button_surePay = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - w2, UIHandler.NewSUIMainBakPos[4] + 5 + CheckSuccessPanelExchange + CheckSuccessPanelBuy + 5 - h2 - 5, w2, h2};
        button_CheckSuccessReturn = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w1, UIHandler.NewBtnY, w1, h1};
        button_GetDrenation = new int[]{UIHandler.NewSUIMainBakPos[0] + 0, UIHandler.NewBtnY, UtilAPI.getButtonWidth(41), h1};

        CheckSuccessIdx = 0;
    }

    /**
     * The three texts of the album page: item exchange, gold (merit for an epic general) and how to
     * get albums. An epic general's texts also name the item.
     */
    static String checkSuccessText(int i) {
        if (Famous_History > 0) {
            String item = Item.getName(Famous_ShowDetailNeedItem);
            return i == 0 ? SentenceExtraction.getSentenceByTitle(3066, "re_史诗名将查将道具交换说明", new String[][]{{"名将", Famous_Name},
                        {"数量", Famous_ShowDetatilNeedItemNum + ""}, {"道具", item}})
                    : i == 1 ? SentenceExtraction.getSentenceByTitle(3067, "re_史诗名将查将战功交换说明", new String[][]{{"道具", item},
                        {"数量", Famous_ShowDetailNeedGold + ""}})
                    : "\n" + SentenceExtraction.getSentenceByTitle(3070, "di_史诗名将取得画册说明", null);
        }
        return i == 0 ? SentenceExtraction.getSentenceByTitle(1323, "re_查将交换", new String[][]{{"名将", Famous_Name},
                    {"数量", Famous_ShowDetatilNeedItemNum + ""}})
                : i == 1 ? SentenceExtraction.getSentenceByTitle(1324, "re_无勇士令", new String[][]{{"数量", Famous_ShowDetailNeedGold + ""}})
                : "\n" + SentenceExtraction.getSentenceByTitle(1325, "di_取得将领画册", null);
    }

    /** Album already owned (the epic general's own text). */
    static String ownAlbumText() {
        return Famous_History > 0 ? SentenceExtraction.getSentenceByTitle(3071, "re_已有画册_史诗名将", new String[][]{{"名将", Famous_Name}})
                : SentenceExtraction.getSentenceByTitle(1319, "re_已有画册", new String[][]{{"名将", Famous_Name}});
    }

    /** Confirms the gold exchange, or the merit exchange of an epic general. */
    static String goldAlbumText() {
        return Famous_History > 0 ? SentenceExtraction.getSentenceByTitle(3069, "re_史诗名将战功交换确认", new String[][]{{"数量", "" + Famous_ShowDetailNeedGold}, {"名将", Famous_Name}})
                : SentenceExtraction.getSentenceByTitle(1320, "re_确定黄金画册", new String[][]{{"数量", "" + Famous_ShowDetailNeedGold}, {"数量1", Famous_Name}});
    }

    /** Confirms the item exchange; an epic general's text names the item. */
    static String itemAlbumText() {
        return Famous_History > 0 ? SentenceExtraction.getSentenceByTitle(3068, "re_史诗名将道具交换确认", new String[][]{{"数量", "" + Famous_ShowDetatilNeedItemNum},
                    {"道具", Item.getName(Famous_ShowDetailNeedItem)}, {"名将", Famous_Name}})
                : SentenceExtraction.getSentenceByTitle(1322, "re_确定交换画册", new String[][]{{"数量", "" + Famous_ShowDetatilNeedItemNum}, {"名将", Famous_Name}});
    }

    /** Too few items for the exchange. */
    static String lackItemText() {
        return Famous_History > 0 ? SentenceExtraction.getSentenceByTitle(3073, "re_交换史诗名将画册道具不足", new String[][]{{"名将", Famous_Name},
                    {"数量", "" + Famous_ShowDetatilNeedItemNum}, {"道具", Item.getName(Famous_ShowDetailNeedItem)}})
                : SentenceExtraction.getSentenceByTitle(1321, "re_交换画册", new String[][]{{"名将", Famous_Name}, {"数量", "" + Famous_ShowDetatilNeedItemNum}});
    }

    public static void initEquipStronger() {
        // Inset 10 px on each side. Indexes 4 and 5, not 1 and 3, supply the vertical values.
        SecondContPos = new short[]{
                (short) (UIHandler.NewSUIMainBakPos[0] + 10),
                (short) (UIHandler.NewSUIMainBakPos[4] + 10),
                (short) (UIHandler.NewSUIMainBakPos[2] - 20),
                (short) (UIHandler.NewSUIMainBakPos[5] - 20)};
        // 初始化控件
        int cmdsSize_x = UtilAPI.getButtonWidth(40);
        int cmdsSize_Spec = UtilAPI.getButtonWidth(41);
        int cmdsSize_y = UtilAPI.getButtonHeight(40);
        String[] Cmds_Name = new String[]{"equipstronger_str", "equipstronger_illu", "equipstronger_return"};
        CommandList.destroy("equipstronger", true);
        Command.newCmd("equipstrongermany_str", 40, 12610, 12610, "\u5f3a\u531620\u6b21", cmdsSize_x);
        Command.newCmd(Cmds_Name[0], 40, 2655,
                2655, "\u5f3a\u5316", cmdsSize_x);
        Command.newCmd(Cmds_Name[1], 40, 2659,
                2659, "\u8bf4\u660e", cmdsSize_x);
        Command.newCmd(Cmds_Name[2], 40, 2547,
                2547, "", cmdsSize_x);
        //
        if (CommandList.newCmdGroup("equipstronger") == 0) {
            // Positions are assigned only when newCmdGroup returns 0.
            int cmds_y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - cmdsSize_y;

            short cmds_x = UIHandler.NewSUIMainBakPos[0];
            // Gap left after three normal buttons and one wider one, split three ways. Width 200,
            // buttons 40 and spec 50: (200 - 120 - 50) / 3 = 10.
            int agent = (UIHandler.NewSUIMainBakPos[2] - cmdsSize_x * 4) / 3;
            CommandList.addGroupCmd("equipstronger", "equipstrongermany_str", cmds_x, cmds_y);
            CommandList.addGroupCmd("equipstronger", Cmds_Name[0], cmds_x + agent + cmdsSize_x, cmds_y);
            CommandList.addGroupCmd("equipstronger", Cmds_Name[1],
                    cmds_x + (agent + cmdsSize_x) * 2, cmds_y);
            CommandList.addGroupCmd("equipstronger", Cmds_Name[2],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - cmdsSize_x, cmds_y);
        }
        //
        strongMetial = new short[]{
                (short) (SecondContPos[0] + 5),
                (short) (SecondContPos[1]
                        + (SecondContPos[3] - 10) / 2 + 10 + BasePaint.getFontHeight() + 10),
                (short) (SecondContPos[2] / 2),
                (short) UtilAPI.getButtonHeight(11)
        };

        equipStronger_mainidx = 1;
        stopEnhance();
    }

    /** Ends the 20-times enhancement: the count is cleared and the button reads "enhance 20 times" again. */
    static void stopEnhance() {
        enhanceCount = 0;
        enhanceTime = 0;
        Command.resetShowRes("equipstrongermany_str", 12610, 12610);
        Command.resetDec("equipstrongermany_str", "\u5f3a\u531620\u6b21");
    }

    public static void initFamousGeneral() {
        FamousGeneralInfo =
                SentenceExtraction.getSentenceByTitle(1362, "re_\u8bf4\u660e\u5305\u6253\u542c",
                        new String[][]{{"\u541b\u4e3b\u540d", Role.getName()}});
        GenralDrawStatus = 24;
        CommandList.destroy(GeralDrawList, false);
        InfoPanel.destroy(GeralDrawList);
        //
        int button41W = UtilAPI.getButtonWidth(41);
        int button40W = UtilAPI.getButtonWidth(40);
        int cmd_width = UIHandler.NewSUIMainBakPos[2] - 15 - UtilAPI.getButtonWidth(8);
        int HCmp = UtilAPI.getButtonHeight(11);
        int height_info = UIHandler.NewSUIMainBakPos[5] - 5 - UtilAPI.getButtonHeight(8) - 40;
        short[] pos_info = new short[]{
                (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (height_info)
        };
        InfoPanel.newInfoPanel(Infopanel_GenralListDraw, pos_info);
        int textHeight = UtilAPI.getStringInRectHeight(FamousGeneralInfo, pos_info[2]);
        // The panel's content size is set to the text height measured at the panel's own width.
        InfoPanel.setSize(Infopanel_GenralListDraw, pos_info[2], textHeight);
        //
        CommandList.newCmdGroup(GeralDrawList);
        Command.newCmd(CheckCmdName[0], cmd_width, HCmp);
        CommandList.addGroupCmd(GeralDrawList, CheckCmdName[0],
                UIHandler.NewSUIMainBakPos[0] + 5,
                UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 20 - UtilAPI.getButtonHeight(8) +
                        (UtilAPI.getButtonHeight(8) - UtilAPI.getButtonHeight(11)) / 2);
        Command.newCmd("cmd", 8, resIds_buttons[0], resIds_buttons[0], null, UtilAPI.getButtonWidth(8));
        CommandList.addGroupCmd(GeralDrawList, "cmd", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - UtilAPI.getButtonWidth(8),
                UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 20 - UtilAPI.getButtonHeight(8));
        Command.newCmd("cmd1", 41, resIds_buttons[1], resIds_buttons[1], null, button41W);
        CommandList.addGroupCmd(GeralDrawList, "cmd1", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
        Command.newCmd("cmd2", 41, resIds_buttons[2], resIds_buttons[2], null, button41W);
        CommandList.addGroupCmd(GeralDrawList,
                "cmd2", UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - button41W) / 2, UIHandler.NewBtnY);
        Command.newCmd("cmd3", 40, resIds_buttons[3], resIds_buttons[3], null, button40W);
        CommandList.addGroupCmd(GeralDrawList, "cmd3", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - button40W, UIHandler.NewBtnY);
        FamousGeneralIdx = 1;
        mainidx = 1;
    }

    static void initFamousGenral() {
        String[] Cmds_Name = new String[]{"up", "page", "down", "return"};
        String[] Labels = new String[]{"\u5f52\u5c5e", "\u72b6\u6001", "\u4f4d\u7f6e"};
        LablePanel.destory(generanInfo);
        short[] pos_tab = new short[]{
                UIHandler.NewSUIMainBakPos[0],
                (short) (UIHandler.NewSUIMainBakPos[4] + 15 + 60),
                UIHandler.NewSUIMainBakPos[2],
                (short) (UIHandler.NewSUIMainBakPos[5] - 15 - 60)
        };
        LablePanel.newLablePanel(generanInfo, pos_tab);
        // The loop count comes from Labels, but the label strings are never passed, so
        // FamousGeneralInfoTabs needs at least three rows.
        for (int i = 0; i < Labels.length; i++) {
            LablePanel.addTab(generanInfo, FamousGeneralInfoTabs[i], null, false, (byte) 43);
        }
        Command.destroy();
        CommandList.destroy(generanInfo, false);
        Command.newCmd(Cmds_Name[3], 40, 2547, 2547,
                "", UtilAPI.getButtonWidth(40));
        if (CommandList.newCmdGroup(generanInfo) == 0) {
            CommandList.addGroupCmd(generanInfo, Cmds_Name[3],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }
        FamousGenralidx = 1;
        mainTabIdx = 0;
    }

    static void initFamousGenralInfo() {
        int width = GAP_X * 2 + 40;
        int height = UtilAPI.getButtonHeight(8);
        int h_comList = BasePaint.getFontHeight();

        GenralInfobutton_return = new int[]{
                UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - width - 5,
                UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - height,
                width,
                height
        };
        // At least 60 px. A 16 px font gives 48, which is raised to 60.
        comListPanel = BasePaint.getFontHeight() * 3;
        comListPanel = comListPanel < 60 ? 60 : comListPanel;
        // Half of the height left over. With a second UI 300 high, a 16 px font and a button 30
        // high: (300 - 198) / 2 = 51. Small screens can make this negative.
        CurrenPanel = (UtilAPI.ComSecondUI_H - 20 - comListPanel - 25 - h_comList * 3 - height - 15) / 2;
        GenralInfoIdx = 0;
    }


    static void initGeneral() {
        int panelH;
        // Screens under 320 px high use the full height. Otherwise, with a height of 320: (320 +
        // 208) * 195 / 340 = 302.
        if (UIHandler.getClientUiLimite() == 0) {
            if (SCREEN_H < 320) {
                panelH = SCREEN_H;
            } else {
                panelH = (UIHandler.SCREEN_H + 208) * 195 / 340;
            }
        } else {
            if (SCREEN_H < 320) {
                panelH = SCREEN_H;
            } else {
                panelH = (UIHandler.getLimiteH() + 208) * 195 / 340;
            }
        }
        // Centres the panel vertically. A 302 px panel on a 320 px screen starts at y = 9.
        mainPadPos = new short[]{(short) UtilAPI.ComSecondUI_X, (short) ((SCREEN_H - panelH) / 2),
                (short) UtilAPI.ComSecondUI_W, (short) panelH};

        // The tab area starts below the head icon plus a 10 px gap and shrinks by the same amount,
        // so its bottom edge stays put.
        mainTabPos = new short[]{mainPadPos[0],
                (short) (mainPadPos[1] + BaseRes.getResHeight(General_ICON_HEAD, 0) + 10),
                mainPadPos[2],
                (short) (mainPadPos[3] - (BaseRes.getResHeight(General_ICON_HEAD, 0) + 10))};
        // The content is inset 5 px and sits below the tab image 1876. The bottom keeps 12 px plus
        // one type-8 button height for the button row.
        mainTabContentPos = new short[]{(short) (mainTabPos[0] + 5),
                (short) (mainTabPos[1] + BaseRes.getResHeight(1876, 0) + 5),
                (short) (mainTabPos[2] - 10),
                (short) (mainTabPos[3] - BaseRes.getResHeight(1876, 0) - 12 - UtilAPI.getButtonHeight(8))};

        String cmdlable = "general_labelname";
        LablePanel.destory(cmdlable);
        LablePanel.newLablePanel(cmdlable, mainTabPos);
        int max = GeneralTabLabel.length;
        if (General_List_Type == 2)// 列表类型 2 只显示前两个标签
            max = 2;
        for (int i = 0; i < max; i++) {
            LablePanel.addTab(cmdlable, GeneralTabLabel[i], null);
        }
        //
        int BTW = GAP_X * 2 + 40;
        button_changename = new short[]{
                (short) (mainPadPos[0] + mainPadPos[2] - BTW - 5),
                (short) (mainPadPos[1] + 10),
                (short) (BTW),
                (short) (UtilAPI.getButtonHeight(8))
        };


        // button_exped and button_checkequip share the same position and differ only in width.
        button_exped = new short[]{(short) (mainPadPos[0] + 5),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};
        // The bottom buttons run left to right with 5 px gaps: x + 5, x + 10 + BW, x + 15 + 2 *
        // BW.
        button_train = new short[]{(short) (mainPadPos[0] + 10 + BW),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};
        button_promote = new short[]{(short) (mainPadPos[0] + 15 + BW + BW),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};
        button_return = new short[]{(short) (mainPadPos[0] + mainPadPos[2] - BW - 5),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};

        button_checkequip = new short[]{(short) (mainPadPos[0] + 5),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) (GAP_X * 2 + 70), (short) BH};
        GeneralMain_Idx = 2;

        // Starts at -1, outside every tab index.
        GeneralTab_Idx = -1;

        RoleManager.isExpeFromRole = false;
    }

    public static void initGeneralChangeName() {
        int width = UtilAPI.getButtonWidth(40);
        int height = UtilAPI.getButtonHeight(40);

        // Slot 0 is the name field, and slots 1 and 2 are the bottom-left and bottom-right
        // buttons. buttonListChangeName_res[0][0] stays 0.
        buttonListChangeName_pos = new short[3][1][2];
        buttonListChangeName_size = new short[3][1][2];
        buttonListChangeName_res = new short[3][1];

        short pos_x, pos_y;
        String str = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
        pos_x = (short) (UIHandler.NewSUIMainBakPos[0] + 15 + BasePaint.getStringWidth(str));
        // Centres a four-line block, then drops one line. Screen 320 and font 16: (320 - 64) / 2 +
        // 16 = 144.
        pos_y = (short) ((SCREEN_H - BasePaint.getFontHeight() * 4) / 2 + BasePaint.getFontHeight());
        buttonListChangeName_pos[0][0][0] = pos_x;
        buttonListChangeName_pos[0][0][1] = pos_y;
        // Five eighths of the background width.
        buttonListChangeName_size[0][0][0] = (short) (UIHandler.NewSUIMainBakPos[2] * 5 / 8);
        buttonListChangeName_size[0][0][1] = (short) UtilAPI.getButtonHeight(40);
        //
        buttonListChangeName_pos[1][0][0] = UIHandler.NewSUIMainBakPos[0];
        buttonListChangeName_pos[1][0][1] = (short) (UIHandler.NewSUIMainBakPos[1] +
                UIHandler.NewSUIMainBakPos[3] - 15 - height);
        buttonListChangeName_res[1][0] = Command_Res[16][0];
        buttonListChangeName_size[1][0][0] = (short) width;
        buttonListChangeName_size[1][0][1] = (short) height;

        buttonListChangeName_pos[2][0][0] = (short) (UIHandler.NewSUIMainBakPos[0] +
                UIHandler.NewSUIMainBakPos[2] - width);
        buttonListChangeName_pos[2][0][1] = (short) (UIHandler.NewSUIMainBakPos[1] +
                UIHandler.NewSUIMainBakPos[3] - 15 - height);
        buttonListChangeName_res[2][0] = Command_Res[13][0];
        buttonListChangeName_size[2][0][0] = (short) width;
        buttonListChangeName_size[2][0][1] = (short) height;
        ChangeNameIdx = 0;
    }

    static void initGeneralData(byte type) {
        // initGeneral reads this to decide how many tabs to show, so set it here before
        // initGeneral runs.
        General_List_Type = type;

        if (General_List_Type == 0) {
            General_IDs = General.getFiefGenerals(fiefId, 0);
            General_Property = 0;
        } else if (General_List_Type == 1) {
            General_IDs = General.getGenerals(0);
            General_Property = 0;
        } else if (General_List_Type == 2) {
            General_IDs = General.getFiefGenerals(fiefId, 1);
            General_Property = 1;
        }
        // For a type other than 0, 1 or 2, General_IDs and General_Property keep their previous
        // values. If General_IDs was never set, this length read throws NullPointerException.
        int num = General_IDs.length;
        General_Names = new String[num];
        general_Heads = new short[num];
        // The columns are force, mind, leadership and growing, in that order.
        General_Attribute = new int[num][4];
        General_Types = new String[num];
        General_Levels = new int[num];
        for (int i = 0; i < num; i++) {
            // The list position is turned into a General index under the same property (1 for type
            // 2, else 0) that the getters below use.
            int index = General.getIdx(General_Property, General_IDs[i]);
            general_Heads[i] = General.getHead(General_Property, index);
            General_Names[i] = General.getName(General_Property, index);
            General_Types[i] = General.getProf(General_Property, index);
            General_Levels[i] = General.getLevel(General_Property, index);
            General_Attribute[i][0] = General.getForce(General_Property, index);
            General_Attribute[i][1] = General.getMind(General_Property, index);
            General_Attribute[i][2] = General.getLeadership(General_Property, index);
            General_Attribute[i][3] = General.getGrowing(General_Property, index);
        }
    }

    // type 0: 按武将状态列出命令；其他: 只列出两个命令
    static void initGeneralPopup(int type) {
        // This replaces the value set at class load, and every later use of GAP_Y sees it. Integer
        // division gives 3 on a 320 px screen, 2 on 480 px, and 0 above 960 px.
        GAP_Y = 960 / SCREEN_H;
        int btnH = UtilAPI.getButtonHeight(7);
        int listH;
        if (type == 0) {
            // Room for five rows. With GAP_Y 3 and btnH 20 this gives (3 + 20 + 5) * 5 = 140.
            listH = (GAP_Y + btnH + 5) * 5;
        } else {
            // Commands 20 and 4 are rebuilt at GAP_X * 2 + 50 wide, which is listW minus its 10 px
            // margin.
            Command.destroy(Command_Name[20]);
            Command.destroy(Command_Name[4]);
            Command.newCmd(Command_Name[20], 7, Command_Res[20][0], Command_Res[20][1], "", GAP_X * 2 + 50);
            Command.newCmd(Command_Name[4], 7, Command_Res[4][0], Command_Res[4][1], "", GAP_X * 2 + 50);
            listH = (GAP_Y + btnH + 5) * 2;
        }
        int listW = GAP_X * 2 + 50 + 10;
        CommandList.destroy(Commandlist_Name[0], false);
        // Commands are added only when newCmdList returns 0.
        if (CommandList.newCmdList(Commandlist_Name[0], (SCREEN_W - listW) / 2, (SCREEN_H - listH) / 2, listW, listH) == 0) {
            if (type == 0) {
                // This reads General_IDs[generalIdx], so initGeneralData must have filled
                // General_IDs first and generalIdx must be inside it.
                int index = General.getIdx(General_Property, General_IDs[generalIdx]);
                General_status = General.getStatus(General_Property, index);
                SoldierType = Army.getSoldierType(General.getArmys(General_Property, index));
                int soldierNum = Fief.getSoldierNumBySoldierType(fiefIdx, SoldierType);
                // Entries are added in this order. Status 2 puts Command_Name[22] first, and any
                // non-zero status gets three entries.
                if (General_status != 0) {
                    if (General_status == 2) {
                        CommandList.addCmd(Commandlist_Name[0], Command_Name[22]);
                    }
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[1]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[0]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[4]);
                } else {
                    // Command_Name[3] is listed only when the soldier type is known (>= 0) and the
                    // fief holds soldiers of that type.
                    if (SoldierType >= 0 && soldierNum > 0) {
                        CommandList.addCmd(Commandlist_Name[0], Command_Name[3]);
                    }
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[2]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[1]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[0]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[4]);
                }
            } else {
                CommandList.addCmd(Commandlist_Name[0], Command_Name[20]);
                CommandList.addCmd(Commandlist_Name[0], Command_Name[4]);
            }
        }
    }

    static void initFamousGenralList() {
        // GenralFlagFirst resets only when no names are loaded yet. The page comes from
        // famous_PageInfos[0] when it exists, else 1.
        if (famous_Names == null)
            GenralFlagFirst = 0;
        if (famous_PageInfos == null)
            page = 1;
        else
            page = famous_PageInfos[0];

        // The type-40 button height serves as the height of every button below.
        int buttonH = UtilAPI.getButtonHeight(40);
        int buttonW = UtilAPI.getButtonWidth(40);
        // Gap between four equal slots. Width 240 and buttons 50 give (240 - 200) / 3 = 13. Down
        // takes slot three, the page index is centred in slot two, and return is right aligned.
        int dis = (UIHandler.NewSUIMainBakPos[2] - buttonW * 4) / 3;
        int BTnX = UIHandler.NewSUIMainBakPos[0];
        int BTnY = UIHandler.NewBtnY;

        UpPage_button = new int[]{BTnX, BTnY, buttonW, buttonH};
        DownPage_button = new int[]{BTnX + (buttonW + dis) * 2, BTnY, buttonW, buttonH};
        FamousGenralListReturn_button = new int[]{BTnX + UIHandler.NewSUIMainBakPos[2] - buttonW, UIHandler.NewBtnY, buttonW, buttonH};
        PageIdx_button = new int[]{
                BTnX + dis + buttonW + ((buttonW - UIHandler.getPageDouW()) / 2),
                BTnY + (buttonH - UIHandler.getPageH()) / 2, UIHandler.getPageDouW(), UIHandler.getPageH()};
        ItemList.destroy(FamousGenralItemList);
        comListPanel = BasePaint.getFontHeight() * 3;
        comListPanel = comListPanel < 60 ? 60 : comListPanel;
        ItemListIDx = 0;
        FamousGenralListIdx = 0;
        ItemList.setFocus(FamousGenralItemList, 0);
    }
	/////////
	static void initGenralDraw(){
	}
	static void initGenralDrawList(){
		HaveGenralDrawButton =  new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), 
				UIHandler.NewBtnY , UtilAPI.getButtonWidth(40), UtilAPI.getButtonHeight(40)};
		GenralDrawIdx = 0; GenralDraw_Sel = 0;
		flushGenralDrawList();
        ItemListIDx = 0;
        Name = "";
        // Details are requested only for the first owned famous general, and only when the list is
        // not empty.
        if( ownFamousNames != null && ownFamousNames.length > 0 )
        	reqFamousDetail(0, ownFamousNames[0]);
	}
	public static void initGeneralProType(){
		int width_button = UtilAPI.getButtonWidth(8);
		int com_num = 0;
		// Each time the menu is built, resumeType starts again at -1.
		resumeType = -1;
		String[] btnsName = { "prousetype_gold","prousetype_coin", "prousetype_return" };
		// The list is three rows tall, each one button height plus 10 of spacing.
		int cmdlist_h = (UtilAPI.getButtonHeight(7) + 10) * 3;
		CommandList.destroy("prousetype", true );
		Command.newCmd(btnsName[com_num++], 8, 3217, 3217, "使用黄金", width_button );
		Command.newCmd(btnsName[com_num++], 8, 3218, 3218, "使用铜钱", width_button );
		Command.newCmd(btnsName[com_num++], 8, 2547, 2547, "返回", width_button );
		// The list is 20 wider than the buttons and shifted 10 left, so the buttons end up
		// centred. For example, SCREEN_W 480 and width 100 give x = 180 and w = 120.
		int w_s = (SCREEN_W - width_button) / 2 - 10;
		int list_h_s = (SCREEN_H - cmdlist_h) / 2;
		// Commands are added only when the list is created (return value 0), so a list that
		// already exists never gets them twice.
		if( CommandList.newCmdList("prousetype", w_s, list_h_s, width_button + 20, cmdlist_h ) == 0 ){
			CommandList.addCmd("prousetype", btnsName[0]);
			CommandList.addCmd("prousetype", btnsName[1]);
			CommandList.addCmd("prousetype", btnsName[2]);
		}
	}
	
	
	public static void initGeneralResume(String strings){
		resumeStr = strings;
		int com_num = 0, w_l = 0;
		String[] btnsName = { "resumutype_gold","resumutype_coin", "resumutype_return" };
		w_l = UtilAPI.getButtonWidth(41);
		int width_button = UtilAPI.getButtonWidth(40);
		CommandList.destroy("resumutype", true );
		Command.newCmd(btnsName[com_num++], 41, 3217, 3217, "", w_l );
		Command.newCmd(btnsName[com_num++], 41, 3218, 3218, "", w_l );
		Command.newCmd(btnsName[com_num++], 40, 2547, 2547, "返回", width_button );
		if( CommandList.newCmdGroup("resumutype") == 0 ){
			int h = UIHandler.NewBtnY;
			// The coin button goes on the left, gold in the centre and return on the right.
			CommandList.addGroupCmd("resumutype", btnsName[1], UIHandler.NewSUIMainBakPos[0],
					h );
			CommandList.addGroupCmd("resumutype", btnsName[0], UIHandler.NewSUIMainBakPos[0] +
					(UIHandler.NewSUIMainBakPos[2] - w_l) / 2, h );
			CommandList.addGroupCmd("resumutype", btnsName[2], UIHandler.NewSUIMainBakPos[0] +
					UIHandler.NewSUIMainBakPos[2] - width_button, h );
		}
		
	}
	public static void initGeneralRecuit(){
		//武将招募
		GeneralRecuitIdx = 0; GeneralRecruit_MainIdx = 2;
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		// The top box holds one text line, 4+4 of padding and the two stacked prop buttons. With
		// font 16 and button 30 that is 16+8+60 = 84.
		BOX1_H = BasePaint.getFontHeight() + 4 + 4 + UtilAPI.getButtonHeight(8) * 2;
		// The lower box gets whatever content height remains after the top box and 15 of margins.
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - 10 - 5 - BOX1_H;
		int width_button = UtilAPI.getButtonWidth(40);
		short[] position = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4]
				+ 5 +5 + BOX1_H), (short)(UIHandler.NewSUIMainBakPos[2] - 20 - 10), (short)(BOX2_H - 10)};
		ItemList.destroy("itemlist_recruit");
		if( ItemList.newItemList("itemlist_recruit", position) == 0 ){
			if(RecruitGeneral_IDs != null)
				for(int i = 0; i < RecruitGeneral_IDs.length; i++)
					ItemList.addItem("itemlist_recruit", 60);
		}
		int h_b = UtilAPI.getButtonHeight(40);
		int g_w = UtilAPI.getButtonWidth(41);
		int w_c = UtilAPI.getButtonWidth(8);
		int h_c = UtilAPI.getButtonHeight(8);
		ItemList.setFocus("itemlist_recruit", 0);
		short[] button1 = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w_c - 10), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + 2 + FONT_H),
				(short)w_c, (short)h_c};
		// The second button sits one button height plus 2 below the first.
		short[] button2 = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w_c - 10), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + 2 + h_c + FONT_H + 2),
				(short)w_c, (short)h_c};
		RecruitPropButton1 = button1;
		RecruitPropButton = button2;
		// This button is offset by the width of a four-character label, so it lands just after
		// that label.
		RecruitPropButton2 = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 20 + BasePaint.getStringWidth("五五五五")), 
				(short)(UIHandler.NewSUIMainBakPos[4] + 5 + 2 + FONT_H), (short)w_c, (short)h_c};
		RecruitFamous = new short[]{UIHandler.NewSUIMainBakPos[0], (short)UIHandler.NewBtnY,
				(short)g_w, (short)h_b};
		returnButtonPos = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width_button),
				(short)UIHandler.NewBtnY, (short)width_button, (short)h_b};
		visitButtonPos = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - g_w) / 2), (short)UIHandler.NewBtnY,
				(short)g_w, (short)h_b};
		isReqRecruit = false;
	}
	static void initGeneralShuffle(){
		//武将洗牌
		CommandList.destroy(Commandlist_Name[1],false);
		int width = Command.getCmdWidth(Command_Name[11]);

		int cmdlist_h = (UtilAPI.getButtonHeight(8) + GAP_Y) * 2;
		if( CommandList.newCmdList(Commandlist_Name[1],(SCREEN_W - width) / 2 , UtilAPI.ComSecondUI_Y + 
				UtilAPI.ComSecondUI_H - GAP_Y - 5 - cmdlist_h, width, cmdlist_h) == 0 ){
			CommandList.addCmd(Commandlist_Name[1], Command_Name[11]);
			CommandList.addCmd(Commandlist_Name[1], Command_Name[12]);
		}
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 10 - GAP_Y * 2 - cmdlist_h;
		// This assumes getActItems(3) returns at least one item id.
		ShufflePropNum = Depot.getAmount(Item.getActItems(3)[0]);
	}
	static void initGeneralTab(byte isRecuit){
		initGeneralData(isRecuit);
		// This overwrites the 320-based GAP_Y set at class load with a larger 240-based gap that
		// later layouts also use. For example, SCREEN_H 480 gives 480*3/240 = 6 instead of 4.
		GAP_Y = SCREEN_H * 3 / 240;
		generalIdx = 0; GeneralTab_MainIdx = 0;
		int c_h = SCREEN_H;
		int c_w = SCREEN_W - 20;
		// The panel is never narrower than 240, even on screens where SCREEN_W - 20 is smaller.
		if( c_w < 240 ) c_w = 240;
		// The tab layout is built only once, while contentTabPos is still null. Later calls reuse
		// the shared FiefManager arrays, so changing one box here shifts every screen that uses
		// them.
		if( FiefManager.contentTabPos == null ){
			FiefManager.boxBakPos = new short[]{(short)((SCREEN_W - c_w) / 2),
					(short) (( SCREEN_H - c_h) / 2), (short)c_w, (short)c_h };
			FiefManager.mainTabPos = new short[]{(short)( FiefManager.boxBakPos[0] + 10),
					(short)(FiefManager.boxBakPos[1] + 35), (short)(FiefManager.boxBakPos[2] - 20),
					(short)(FiefManager.boxBakPos[3] - 70) };
			FiefManager.contentTabPos = new short[]{(short)( FiefManager.mainTabPos[0] + 5),
					(short)(FiefManager.mainTabPos[1] + FiefManager.lrH + 5), (short)(FiefManager.mainTabPos[2] - 10),
					(short)(FiefManager.mainTabPos[3] - FiefManager.lrH - 10) };
		}
		generalTabPos = FiefManager.contentTabPos;
		ItemList.destroy(GENERALTABNAME);
		if( ItemList.newItemList(GENERALTABNAME, generalTabPos) == 0 ){
			// General_IDs is read here without a null check, so initGeneralData at the top must
			// leave it set.
			for (int i = 0; i < General_IDs.length; i++) {
				ItemList.addItem(GENERALTABNAME, 60);
			}
		}
		// This takes one button height off the list height, leaving a band at the bottom where
		// recruitButton (below) is drawn.
		ItemList.getPosInfo(GENERALTABNAME)[3] -= UtilAPI.getButtonHeight(8);
		// The recruit button is 80 wide and sits 2 in from the tab's right edge, with GAP_Y of
		// space under it at the bottom.
		recruitButton = new short[]{ (short)( FiefManager.mainTabPos[0] + FiefManager.mainTabPos[2] - 80 - 2 ),
				(short)( FiefManager.mainTabPos[1]
						+ FiefManager.mainTabPos[3] - GAP_Y - UtilAPI.getButtonHeight(8)), 80,
				(short)UtilAPI.getButtonHeight(8) };
		GeneralManager_M.init();
	}
	static void initGeneralTrain(){
		//武将训练
		String[] btnsName = { "train_sure","train_return", "train_setTime"  };
		CommandList.destroy("train", true);
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
		Command.newCmd(btnsName[0], 40, 2570, 2570, "", w);
		Command.newCmd(btnsName[1], 40, 2547, 2547, "", w);
		if( CommandList.newCmdGroup("train") == 0 ){
			CommandList.addGroupCmd("train", btnsName[0], UIHandler.NewSUIMainBakPos[0],
					y);
			CommandList.addGroupCmd("train", btnsName[1], UIHandler.NewSUIMainBakPos[0] +
					UIHandler.NewSUIMainBakPos[2] - w, y);
		}
		String trainalldesc = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", null);
		SentenceExtraction.getSentenceByTitle(1293, "re_说明修炼一时", new String[][]{{"数量", trainalldesc}
		,{"数量1", trainalldesc},{"数量2", trainalldesc}});
		String trainTimedesc = SentenceExtraction.getSentenceByTitle(1292, "di_修炼时间", null);
		GeneralTrain_MainIdx = 1;
		// The default training time is 5, and trainTimeStr must be kept equal to TrainTime.
		TrainTime = 5;
		trainTimeStr = "5";
	    int w1 = BaseRes.getResWidth(1876, 0);
	    int h1 = BaseRes.getResHeight(1876, 0);
	    // The left arrow starts right after the time label and is centred vertically within a
	    // button-height row; it is three resource frames wide.
	    button_trainLeft = new int[]{UIHandler.NewSUIMainBakPos[0] + 
	    		10 + BasePaint.getStringWidth(trainTimedesc), (UIHandler.NewSUIMainBakPos[4] + 10 + FONT_H * 3
	    				+ 3 + (UtilAPI.getButtonHeight(11) - h1) / 2)
		, w1 * 3, h1};
	    // The right arrow is one label width past the end of the left arrow, and the time setter
	    // added below fills that gap.
	    button_trainRight = new int[] {button_trainLeft[0] + button_trainLeft[2] + BasePaint.getStringWidth(trainTimedesc), button_trainLeft[1]
		, button_trainLeft[2], button_trainLeft[3]};
		Command.newCmd(btnsName[2], BasePaint.getStringWidth(trainTimedesc), button_trainRight[3]);
		// This is added to the "train" group after it was created above, so it relies on that
		// group already existing.
		CommandList.addGroupCmd("train", btnsName[2], button_trainLeft[0] + button_trainLeft[2],
				button_trainLeft[1]);
	}
	public static void initGeneralTrainSure(){
		//武将训练的三个按钮
		//钱币修炼（2661）
		//黄金修炼（2654）
		int width_l = UtilAPI.getButtonWidth(41);
		int width_button = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		String[] button_train = { "cointrain","goldtrain", "trainreturn"};
		CommandList.destroy("trainsure", true);
		Command.newCmd(button_train[0], 41, 2661, 2661, "铜钱修炼", width_l);
    	Command.newCmd(button_train[1], 41, 2654, 2654, "黄金修炼", width_l);
    	Command.newCmd(button_train[2], 40, 2547, 2547, "返回", width_button);
    	CommandList.newCmdGroup("trainsure");
    	int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
    	CommandList.addGroupCmd("trainsure", button_train[0], UIHandler.NewSUIMainBakPos[0], 
    			y);
    	CommandList.addGroupCmd("trainsure", button_train[1], UIHandler.NewSUIMainBakPos[0] + 
    			(UIHandler.NewSUIMainBakPos[2] - width_l) / 2, y);
    	CommandList.addGroupCmd("trainsure", button_train[2], UIHandler.NewSUIMainBakPos[0] + 
    			UIHandler.NewSUIMainBakPos[2] - width_button, y);
	}
	public static void initGeneralTrainning(){
		int width_button = UtilAPI.getButtonWidth(40);
		int width_l = UtilAPI.getButtonWidth(41);
		String[] button_trainning = { "canceltrain", "trainreturn" };
		CommandList.destroy("trainning", true);
		Command.newCmd( button_trainning[0], 41, 2657, 2657, "取消修炼", width_l );
		Command.newCmd( button_trainning[1], 40, 2547, 2547, "返回", width_button );
		CommandList.newCmdGroup("trainning");
		CommandList.addGroupCmd("trainning", button_trainning[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		CommandList.addGroupCmd("trainning", button_trainning[1],
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width_button, UIHandler.NewBtnY);
		isTrainCancel = false;
	}
	
	public static void initPrison(long ID, int isOwn){
		// The prison data must be stored before initGeneralPrison runs, because the button layout
		// there reads isPrisonOwn.
		initPrisonData(ID, isOwn);
		initGeneralPrison();
		PrisonStatus = 0;
		UIHandler.isDrawAlph = true;
	}
	public static void initPrisonData(long ID, int isOwn){
		Prison_ID = ID;
		isPrisonOwn = (byte) isOwn;
	}
	static void initGeneralPrison(){
		String[] btnsName = { "GeneralPrison_rescue","GeneralPrison_giveup", "GeneralPrison_return", "GeneralPrison_purchase",
				"GeneralPrison_rescue_relieve" };
		int width_button = UtilAPI.getButtonWidth(40);
		int width_lable = UtilAPI.getButtonWidth(41);
		CommandList.destroy("GeneralPrison", true);
		Command.newCmd(btnsName[0], 41, 8968, 8968, "", width_button);
		Command.newCmd(btnsName[1], 41, 3212, 3212, "", width_lable);
		Command.newCmd(btnsName[2], 40, 2547, 2547, "返回", width_button);
		Command.newCmd(btnsName[3], 40, 2593, 2593, "劝降", width_button);
		Command.newCmd(btnsName[4], 40, 2595, 2595, "释放", width_button);
		if( CommandList.newCmdGroup("GeneralPrison") == 0 ){
			int h = UIHandler.NewBtnY;
			// The left and centre buttons depend on ownership, but the return button on the right
			// is always added.
			if( isPrisonOwn == 0 ){
				CommandList.addGroupCmd("GeneralPrison", btnsName[0], UIHandler.NewSUIMainBakPos[0], 
						h);
				CommandList.addGroupCmd("GeneralPrison", btnsName[1], (SCREEN_W - width_lable) / 2, 
						h);
			}else{
				CommandList.addGroupCmd("GeneralPrison", btnsName[3], UIHandler.NewSUIMainBakPos[0 ], 
						h);
				CommandList.addGroupCmd("GeneralPrison", btnsName[4], (SCREEN_W - width_button) / 2, 
						h);
			}
			CommandList.addGroupCmd("GeneralPrison", btnsName[2], UIHandler.NewSUIMainBakPos[0] + 
					UIHandler.NewSUIMainBakPos[2] - width_button , h);
		}
		InfoPanel.destroy("GeneralPrison");
		short[] position = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 10), (short)(UIHandler.NewSUIMainBakPos[4] + 10),
				(short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - 20)};
		InfoPanel.newInfoPanel("GeneralPrison", position);
		// The panel's content height is fixed at fifteen text lines.
		int w = FONT_H * 15;
		InfoPanel.setSize("GeneralPrison", position[2], w);
		prison_mainidx = 1;
	}
	//技能学习
	public static void initSkill(){
		SKILLBOOK_IDS = Depot.getSelTypeItems(6);
		// With no skill books the status is 0 and a tip is shown; otherwise the status is 2 and
		// the list is built.
		if( SKILLBOOK_IDS.length <= 0 )
			skillStatus = 0;
		else
			skillStatus = 2;
		if(skillStatus == 0){
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1337, "di_提示无技能书", null), 0);
		}else if( skillStatus == 2 ){
			// The selected index is read before initSkillList and restored after it, so rebuilding
			// the list keeps the player's place.
			int idx = getSkillListItemIdx();
			initSkillList();
			setSkillListItemIdx(idx);
		}
	}
	/** 初始化技能检查界面 */
	public static void initSkillCheck( int skillbookId ){
		chooseSkillBookId = skillbookId;
		chooseSkillId = Item.getSkill(chooseSkillBookId);
		String[] btnsName = { "skillcheck_learn", "skillcheck_return" };
		//更新显示
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		// The content box leaves 15 plus one button height at the bottom for the command row.
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		//更新CommandList
		int i = 0;
		CommandList.destroy("skillcheck", true);
		Command.newCmd(btnsName[i++], 1, -1, -1, SentenceExtraction.getSentenceByTitle(1364, "di_按钮学习",
				null) , BW);
		Command.newCmd(btnsName[i++], 1, 2547, 2547, "返回" , BW);
		if(CommandList.newCmdGroup("skillcheck") == 0)
		{
			int x = UtilAPI.ComSecondUI_X + 5;
			int y = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH;

			CommandList.addGroupCmd("skillcheck", btnsName[0], x, y);
			CommandList.addGroupCmd("skillcheck", btnsName[1],
					x + UtilAPI.ComSecondUI_W - 10 - BW, y);

		}
	}
	
	/** 初始化技能学习数据 */
	public static void initSkillLearn( int skillbookId, long G_id ){
		// The confirmation flag is cleared before the check screen is built, so a choice from an
		// earlier session does not carry over.
		isLearnSure = false;
		chooseLearnGene = G_id;
		initSkillCheck(skillbookId);
	}
	/** 初始化技能插画 */
	static void initGeneralSkillIllu(){
		FiefManager.initIllu(0, null, (short) 2762);
	}


    /**
     * Builds the add-soldier tab with three buttons placed left, centred and right-aligned on one
     * row, above the soldier list.
     */
    static void initTabAddsoldier() {
        int y = mainTabContentPos[1] + 5 + BasePaint.getFontHeight() * 2;
        button_fillup = new int[]{mainTabContentPos[0] + 5, y, GAP_Y * 2 + 40, UtilAPI.getButtonHeight(8)};

        button_relieve = new int[]{(SCREEN_W - (GAP_X * 2 + 40)) / 2, y, GAP_Y * 2 + 40, UtilAPI.getButtonHeight(8)};
        button_adjust = new int[]{mainTabContentPos[0] + mainTabContentPos[2] - 5 - (GAP_Y * 2 + 40), y, GAP_Y * 2 + 40, UtilAPI.getButtonHeight(8)};

        AddsoldierIdx = 3;

        GeneralMain_Idx = 1;

        // First pass counts the soldier types this fief holds, so the array can be sized exactly.
        // The second pass fills it in the order of Soldier.getIds(). Types with zero soldiers are
        // left out.
        int Soldiercount = 0;

        for (int i = 0; i < Soldier.getIds().length; i++) {
            if (Fief.getSoldierNumBySoldierType(fiefIdx, Soldier.getIds()[i]) > 0) {
                Soldiercount++;
            }
        }

        Soldier_IDs = new byte[Soldiercount];

        int id = 0;
        for (int i = 0; i < Soldier.getIds().length; i++) {
            if (Fief.getSoldierNumBySoldierType(fiefIdx, Soldier.getIds()[i]) > 0) {
                Soldier_IDs[id] = Soldier.getIds()[i];
                id++;
            }
        }

        ItemList.destroy("itemlist_addso");
        // The list starts below the button row, with one row per soldier type held.
        if (ItemList.newItemList("itemlist_addso", new short[]{(short) (mainTabContentPos[0] + 5), (short) (button_adjust[1] + BasePaint.getFontHeight() + UtilAPI.getButtonHeight(8)),
                    (short) (mainTabContentPos[2] - 15), (short) (mainTabContentPos[1] + mainTabContentPos[3] - 10 - (button_adjust[1] + button_adjust[3] + BasePaint.getFontHeight()))}) == 0) {
                for (int i = 0; i < Soldier_IDs.length; i++) {

                    ItemList.addItem("itemlist_addso", UtilAPI.getButtonHeight(12) - 3);
                }
        }

        int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
        SoldierType = Army.getSoldierType(General.getArmys(General_Property, idx));
        GeneralSoldierNum = Army.getSoldierNum(General.getArmys(General_Property, idx));
    }
    /**
     * Sets up the attribute tab. Slots 0, 1 and 5-9 get a single entry, slot 2 holds the
     * potential-points button, and slots 3-5 get two buttons each.
     */
    static void initTabAttribute() {
        int y = mainTabContentPos[1] + 5;
        int x = mainTabContentPos[0] + 5;
        AttributeButtonlist_pos[0] = new short[1][2];
        AttributeButtonlist_size[0] = new short[1][2];
        AttributeButtonlist_res[0] = new short[1];

        AttributeButtonlist_pos[1] = new short[1][2];
        AttributeButtonlist_size[1] = new short[1][2];
        AttributeButtonlist_res[1] = new short[1];
        // This runs before the 3..5 loop, so slot 5 is replaced there by a two-entry array.
        for (int i = 5; i < 10; i++) {
            AttributeButtonlist_pos[i] = new short[1][2];
            AttributeButtonlist_size[i] = new short[1][2];
            AttributeButtonlist_res[i] = new short[1];
        }
        y = mainTabContentPos[1] + 5;

        y = y + FONT_H * 2;
        // The button starts after the label plus the width of "100", so a three-digit value does
        // not overlap it.
        x = mainTabContentPos[0] + 5 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(405, "di_可配点数", null) + "100");
        //可配点数
        AttributeButtonlist_pos[2] = new short[1][2];
        AttributeButtonlist_size[2] = new short[1][2];
        AttributeButtonlist_res[2] = new short[1];
        AttributeButtonlist_pos[2][0][0] = (short) x;
        AttributeButtonlist_pos[2][0][1] = (short) y;
        AttributeButtonlist_size[2][0][0] = (short) (GAP_X * 2 + 40);
        AttributeButtonlist_size[2][0][1] = (short) UtilAPI.getButtonHeight(8);
        AttributeButtonlist_res[2][0] = Command_Res[5][0];

        //三个按钮
        y += UIHandler.BH + 5;
        for (int i = 3; i < 6; i++) {
            AttributeButtonlist_pos[i] = new short[2][2];
            AttributeButtonlist_size[i] = new short[2][2];
            AttributeButtonlist_res[i] = new short[2];
            for (int j = 0; j < AttributeButtonlist_pos[i].length; j++) {
                // The second button of a row sits one icon width plus 5 to the right of the first.
                AttributeButtonlist_pos[i][j][0] = (short) (x + j * (5 + BaseRes.getResWidth(2089, 0)));
                // Each attribute row is two lines of FontH+3, starting four lines down plus 3.
                // With FontH 12 the rows sit at top+63, top+93 and top+123.
                AttributeButtonlist_pos[i][j][1] = (short) (mainTabContentPos[1] + (i-3) * 2 * (UIHandler.FontH + 3) + 3 + (UIHandler.FontH + 3) * 4);
                AttributeButtonlist_size[i][j][0] = (short) BaseRes.getResWidth(2089, 0);
                AttributeButtonlist_size[i][j][1] = (short) BaseRes.getResHeight(2089, 0);
            }
        }



        // List type 2 gets two extra rows. Row 2 is twice the font height.
        int count = 10;
        if( General_List_Type == 2 ){
            count = 12;
        }

        short[] itemlist_coord = new short[]{mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], (short) (mainTabContentPos[3] - 10)};
        ItemList.destroy(attributeListName);
        if (ItemList.newItemList(attributeListName, itemlist_coord) == 0) {
            for (int i = 0; i < count; i++) {
                if( i == 2 )
                    ItemList.addItem(attributeListName, UIHandler.FontH * 4/2);
                else
                    ItemList.addItem(attributeListName, UIHandler.FontH);
            }
        }

        AttributeButtonIdx = 0;
        // Points are reset every time the tab is opened, so unsaved allocations are dropped.
        potention = General.getPotentialPoint(General_Property, General.getIdx( General_Property, General_IDs[generalIdx] ));
        addPoint = new int[]{0, 0, 0};
    }
    /**
     * Places the four equipment slots over the backdrop image. On screens under 320 tall, the
     * backdrop height becomes the tab height minus 30 and the slots are top-aligned.
     */
    static void initTabEquip() {
        final int w = BaseRes.getResWidth(2119, 0), h = BaseRes.getResHeight(2119, 0);
        int h1 = h;
        if( SCREEN_H < 320 )
            h1 = mainTabPos[3]-30;
        final int w1 = BaseRes.getResWidth(2121, 0), h2 = BaseRes.getResHeight(2121, 0);

        final int x = (SCREEN_W - w) / 2, y = mainTabContentPos[1] + (mainTabContentPos[3] - h1) / 2;;
        int y1 = y;
        if( SCREEN_H < 320 )
            y1 = mainTabContentPos[1];

        // With w=180 and w1=40, head sits at x+60, cloth at x+36, sword at x+140 and ride at x+70.
        equip_head = new short[]{ ( short ) ( x + w / 3 ), ( short ) y1, ( short ) w1, ( short ) h2 };
        equip_cloth = new short[]{ ( short ) ( x + w / 5 ), ( short ) ( y1 + h1 / 3 ), ( short ) w1, ( short ) h2 };
        equip_sword = new short[]{ ( short ) ( x + w - w1 ), ( short ) ( y1 + h1 / 2 ), ( short ) w1, ( short ) h2 };
        equip_ride = new short[]{ ( short ) ( x + ( w - w1 ) / 2 ), ( short ) ( y1 + h1 - h2 ), ( short ) w1, ( short ) h2 };
        equip_mainidx = 0;
        // Remembered so isEquipExist checks this general even after the selection changes.
        equipChooseGeneIds = General_IDs[generalIdx];
        equipID = General.getEquip( General_IDs[generalIdx] );
        // Equipment is requested only when nothing is cached for this general.
        if( equipID == null )
            reqGeneralEquipInfo( General_IDs[generalIdx] );
    }
    /**
     * The skill request is sent at most once while isReqGeneSkill stays true. Five -1 entries
     * stand in until the reply arrives.
     */
    static void initTabSkill() {
        SKILL_IDS = General.getSkill( General_IDs[generalIdx] );  
        //技能未取得时先请求，并用空技能占位
        if( SKILL_IDS == null && isReqGeneSkill == false ){
            isReqGeneSkill = true;
            reqGeneralSkillInfo( General_IDs[generalIdx] );
            SKILL_IDS = new short[]{-1, -1, -1, -1, -1};
        }
        ItemList.destroy( "skilltab" );
        // Always five rows of height 60, whatever the length of SKILL_IDS.
        if( ItemList.newItemList( "skilltab", new short[]{mainTabContentPos[0], mainTabContentPos[1], ( short ) ( mainTabContentPos[2] - 5 ), mainTabContentPos[3]})==0 ){
            for( int i = 0; i < 5; i++ ){
                ItemList.addItem( "skilltab", 60 );
            }
        }
    }
    /**
     * Commands are created before the panel. List type 2 uses its own panel, 13 font lines tall.
     * Otherwise the panel is one font line plus five button heights.
     */
    static void initTabState() {
        String[] command = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
        CommandList.destroy( "Infopanel_State", true );
        Command.newCmd( command[0], 8, 2580, 2580, "增加", BW );
        Command.newCmd( command[1], 8, 2650, 2650, "提升", BW );
        Command.newCmd( command[2], 8, 2562, 2562, "加体", BW );
        Command.newCmd( command[3], 8, 2912, 2912, "召回", BW );
        Command.newCmd( command[4], 8, 2566, 2566, "开启", BW );
        Command.newCmd( command[5], 8, 2579, 2579, "延期", BW );

        resetStateCommand( 0, 0 );
        if( General_List_Type == 2 ){
            InfoPanel.destroy( "Infopanel_State" );
            InfoPanel.newInfoPanel( "Infopanel_State", new short[]{mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2],(short) ( mainTabContentPos[3] - UtilAPI.getButtonHeight( 8 ))});
            InfoPanel.setSize( "Infopanel_State", mainTabContentPos[2], BasePaint.getFontHeight() * 13);
        }else{
            InfoPanel.destroy( GeneralStateInfo );
            short[] info_coord = new short[]{mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2],(short) ( mainTabContentPos[3] - UtilAPI.getButtonHeight( 8 ))};
            int info_w = mainTabContentPos[2];
            InfoPanel.newInfoPanel( GeneralStateInfo, info_coord);
            InfoPanel.setSize( GeneralStateInfo, info_w, UIHandler.FontH + UIHandler.BH * 5);
        }


    }
    /**
     * Looks first in the loaded or the depot equipment, chosen by RoleManager.EquimentGeneral, and
     * then on the chosen general. As a side effect, equipID is refreshed.
     */
    public static boolean isEquipExist(long id) {
        //先往背包里面找
        long[] tem;
        if( RoleManager.EquimentGeneral == 1 )
            tem = Equip.getLoadedEquip();
        else
            tem = Equip.getDepotEquip();
        if( tem != null && tem.length > 0 ){
            for( int i = 0; i < tem.length; i++ ){
                if( tem[i] == id )
                    return true;
            }
        }
        //在往身上找
        equipID = General.getEquip( equipChooseGeneIds );
        if( equipID != null && equipID.length > 0 ){
            for( int i = 0; i < equipID.length; i++ ){
                if( equipID[i] == id )
                    return true;
            }
        }
        return false;
    }
    public static boolean isGeneStatusChange() {
        return isGeneralStatsChange;
    }
    /**
     * Builds the skill-book window. The description box height comes from the wrapped text plus
     * 10.
     */
    public static void initSkillList() {
        SKILLILLU = SentenceExtraction.getSentenceByTitle( 1360, "di_说明技能书", null );
        String[] skill_cmds = new String[]{"skillbook_mall", "skillbook_return"};
        BOX_W = ( UtilAPI.ComSecondUI_W - 10 );
        BOX1_H = UtilAPI.getStringInRectHeight( SKILLILLU, BOX_W - 10 ) + 10;
        CommandList.destroy( "skillbook", true );
        Command.newCmd( skill_cmds[0], 1, 8009, 8009, "商城", BW );
        Command.newCmd( skill_cmds[1], 1, 2547, 2547, "返回", BW );
        if( CommandList.newCmdGroup( "skillbook" ) == 0 ){
            // Both commands sit on the bottom row, one left-aligned and one right-aligned.
            int y = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH;
            CommandList.addGroupCmd( "skillbook", skill_cmds[0], UtilAPI.ComSecondUI_X + 5, y );
            CommandList.addGroupCmd( "skillbook", skill_cmds[1], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, y );
        }
        //描述
        ItemList.destroy( "skillbook" );
        // The list height leaves room for the description box, the buttons and the margins. A null
        // SKILLBOOK_IDS gives an empty list.
        if( ItemList.newItemList( "skillbook", new short[]{( short ) ( UtilAPI.ComSecondUI_X + 5 ), ( short ) ( UtilAPI.ComSecondUI_CONTENT_Y + 10 ), ( short ) ( UtilAPI.ComSecondUI_W - 15 ), ( short ) ( UtilAPI.ComSecondUI_CONTENT_H - 20 - BOX1_H - BH - 10 )}) == 0 ){
            if( SKILLBOOK_IDS != null ){
                for( int i = 0; i < SKILLBOOK_IDS.length; i++ ){
                    ItemList.addItem( "skillbook", FONT_H + 6 );
                }
            }
        }
        skilllist_mainidx = 0;
    }
    /**
     * Payload is a byte 1 and then the name, sent as packet 4722.
     */
    static void reqFamousSearch(String famousName) {
        BaseIO.openDos( "reqFamousSearch" );
        BaseIO.writeByte( "reqFamousSearch", ( byte ) 1 );
        BaseIO.writeUTF( "reqFamousSearch", famousName );
        byte[] data = BaseIO.dos2DataArray( "reqFamousSearch" );
        BaseIO.closeDos( "reqFamousSearch" );
        PacketBuffer.addSendPacket( ( short ) 4722, data );
    }
    /**
     * Payload is the same byte 1 and name as the search, sent as packet 4726.
     */
    static void reqFamousDetail(long fiefId, String famousName) {
        BaseIO.openDos( "reqFamousDetail" );
        BaseIO.writeByte( "reqFamousDetail", ( byte ) 1 );
        BaseIO.writeUTF( "reqFamousDetail", famousName );
        byte[] data = BaseIO.dos2DataArray( "reqFamousDetail" );
        BaseIO.closeDos( "reqFamousDetail" );
        PacketBuffer.addSendPacket( ( short ) 4726, data );
    }
    /**
     * Parses the famous-general detail reply. Every field is read in a fixed order, so a read can
     * only be moved together with the matching server layout.
     */
    public static void reqFamousDetailResult(String answerString) {
        // Cleared on every reply, whatever the outcome.
        UtilAPI.isTip = false;

        byte isExist = BaseIO.readByte( answerString );
        //不存在
        if( isExist == 1 ){
            String str = SentenceExtraction.getSentenceByTitle( 1350, "di_提示查将不在", null );
            UtilAPI.initColorArrayFontTip( str, 1 );
        }else{
            // These locals shadow the static fields of the same names, which is why the stores
            // below use the class-qualified names.
            String Name, StatusInfo, GeneralBelongName;
            byte CurSpaceType;

            Name = BaseIO.readUTF( answerString );
            BeLongFiefId = BaseIO.readLong( answerString );
            // A fief id of -1 means the fief and city block is absent from the reply.
            if( BeLongFiefId != -1 ){
                String FiefName = BaseIO.readUTF( answerString );
                long BelongCityId = BaseIO.readLong( answerString );
                String BelongCityName = BaseIO.readUTF( answerString );
                byte BelongCityType = BaseIO.readByte( answerString );
                short BelongCityCoorX = BaseIO.readShort( answerString );
                short BelongCityCoorY = BaseIO.readShort( answerString );

                BelongFiefName = FiefName;
                GeneralManage.BelongCityId = BelongCityId;
                GeneralManage.BelongCityName = BelongCityName;
                GeneralManage.BelongCityType = BelongCityType;
                GeneralManage.BelongCityCoorX = BelongCityCoorX;
                GeneralManage.BelongCityCoorY = BelongCityCoorY;
            }

            StatusInfo = BaseIO.readUTF( answerString );
            GeneralBelongName = BaseIO.readUTF( answerString );
            CurSpaceType = BaseIO.readByte( answerString );

            // Each space type has its own trailing block. Type 1 adds a fief before the city, and
            // type 2 has no city type byte. Any other value reads nothing more.
            if( CurSpaceType == 0 ){
                long CityId = BaseIO.readLong( answerString );
                String CityName = BaseIO.readUTF( answerString );
                byte CityType = BaseIO.readByte( answerString );
                short CityCoorX = BaseIO.readShort( answerString );
                short CityCoorY = BaseIO.readShort( answerString );

                GeneralManage.CityId = CityId;
                GeneralManage.CityName = CityName;
                GeneralManage.CityType = CityType;
                GeneralManage.CityCoorX = CityCoorX;
                GeneralManage.CityCoorY = CityCoorY;
            }
            else if( CurSpaceType == 1 ){
                long FiefId = BaseIO.readLong( answerString );
                String FiefName = BaseIO.readUTF( answerString );
                long CityId = BaseIO.readLong( answerString );
                String CityName = BaseIO.readUTF( answerString );
                byte CityType = BaseIO.readByte( answerString );
                short CityCoorX = BaseIO.readShort( answerString );
                short CityCoorY = BaseIO.readShort( answerString );

                GeneralManage.CityId = CityId;
                GeneralManage.CityName = CityName;
                GeneralManage.CityType = CityType;
                GeneralManage.CityCoorX = CityCoorX;
                GeneralManage.CityCoorY = CityCoorY;

                GeneralManage.Fief1 = FiefId;
                GeneralManage.FiefName1 = FiefName;
            }else if( CurSpaceType == 2 ){
                long CityId = BaseIO.readLong( answerString );
                String CityName = BaseIO.readUTF( answerString );
                short CityCoorX = BaseIO.readShort( answerString );
                short CityCoorY = BaseIO.readShort( answerString );

                GeneralManage.CityId = CityId;
                GeneralManage.CityName = CityName;
                GeneralManage.CityCoorX = CityCoorX;
                GeneralManage.CityCoorY = CityCoorY;
            }

            // The shared fields are stored only after every read has succeeded, and then the
            // detail screen is shown.
            GeneralManage.Name = Name;
            GeneralManage.StatusInfo = StatusInfo;
            GeneralManage.GeneralBelongRole = GeneralBelongName;
            GeneralManage.CurSpaceType = CurSpaceType;

            //画图
            GeneralManage.GenralDrawStatus = 42;
        }
    }
    /**
     * Result of a famous-general purchase. Status 0 is success, -3 opens the exchange panel, and
     * -1, -2 and -4 only clear the tip. Any other value shows the generic error.
     */
    public static void reqFamousBuyResult(String answerString) {
        UtilAPI.isTip = false;

        byte isSucces = BaseIO.readByte( answerString );
        String str = BaseIO.readUTF( answerString );

        // On success the reply carries depot data and then the owned-famous data, so these two
        // reads must stay in this order.
        if( isSucces == 0 ){
            Depot.loadDepot( answerString );
            flushOwnFamous( answerString );
            // Only pay types 1 and 0 open a result panel, each with its own draw status and icon.
            // Any other value leaves the screen unchanged.
            if( GeneralManage.PayType == 1 ){
                GeneralManage.GenralDrawStatus = 46;
                RoleManager.initComPanel( str, ( short ) 3134, null, null, ( short ) (Famous_History > 0 ? 319 : 8895), true );
            }else if( GeneralManage.PayType == 0 ){
                GeneralManage.GenralDrawStatus = 48;
                RoleManager.initComPanel( str, ( short ) 3134, null, null, ( short ) 319, true );
            }
        }
        else if( isSucces == -1 || isSucces == -2 ){
        }
        else if( isSucces == -3 ){
            GeneralManage.GenralDrawStatus = 32;
            // The exchange panel needs the famous name and the required item count, both kept from
            // the detail screen.
            if (Famous_History > 0) {
                RoleManager.initComPanel( lackItemText(), ( short ) 0, null, null, ( short ) 8896, false );
            } else {
            String info = SentenceExtraction.getSentenceByTitle( 1321, "re_交换画册", new String[][]{{ "名将", GeneralManage.Famous_Name },{"数量", "" + GeneralManage.Famous_ShowDetatilNeedItemNum }});
            RoleManager.initComPanel( info, ( short ) 3135, null, null, ( short ) 918, false );
            }
        }
        else if( isSucces == -4 ){
        }
        else{
            String info = SentenceExtraction.getSentenceByTitle( 314, "di_提示其他错误", null );
            UtilAPI.initComTip( info );
        }
    }
    /**
     * The space type is written as one byte, so values outside -128..127 wrap.
     */
    static void reqFamousBuy(String FamousName, int CurSpaceType) {
        BaseIO.openDos( "reqFamousBuy" );
        BaseIO.writeByte( "reqFamousBuy", ( byte ) 1 );
        BaseIO.writeUTF( "reqFamousBuy", FamousName );
        BaseIO.writeByte( "reqFamousBuy", ( byte ) CurSpaceType );
        byte[] data = BaseIO.dos2DataArray( "reqFamousBuy" );
        BaseIO.closeDos( "reqFamousBuy" );
        PacketBuffer.addSendPacket( ( short ) 4724, data );
    }
    /**
     * True when no expiry times are held or when any expiry time has been reached. An empty array
     * gives false.
     */
    static boolean isNeedReqUpdate() {
        long nowTime = PageMain.getCurTime();
        if( ownFamousToTimes != null ){
            for( int i = 0; i < ownFamousToTimes.length; i++ ){
                if( nowTime >= ownFamousToTimes[i] )
                    return true;
            }
        }else 
            return true;
        return false;
    }

	public static void reqFamousSearchResult(String data) {
		UtilAPI.isTip = false;
		byte isnameRight = BaseIO.readByte(data);
		// A flag of 1 shows the not-found panel. Any other value means a full record follows.
		if (isnameRight==1) {
			UIHandler.isDrawAlph = true;
			String title = SentenceExtraction.getSentenceByTitle(1331, "di_未找到名将", null);
			GenralDrawStatus = 26;
			RoleManager.initComPanel(title, (short) 0, null, null, (short) 8851, false); 
		}else {
			String name = BaseIO.readUTF(data);
			Famous_History = BaseIO.readShort(data);
			byte level = BaseIO.readByte(data);
			// This short is read and dropped so that mind and the later fields stay aligned with
			// the packet.
			BaseIO.readShort(data);
			short mind = BaseIO.readShort(data);
			short leadership = BaseIO.readShort(data);
			
			short needItem = BaseIO.readShort(data);
			short needItemNum = BaseIO.readShort(data);
			short needGold = BaseIO.readShort(data);
			
			boolean isHave = BaseIO.readBoolean(data);
			
			Famous_Name = name;
			Famous_Level = level;
			Famous_Mind = mind;
			Famous_Leadership = leadership;
			
			Famous_ShowDetatilNeedItemNum = needItemNum;
			Famous_ShowDetailNeedGold = needGold;
			Famous_ShowDetailNeedItem = needItem;
			Famous_SelfHave = isHave;
			// Set before initCheckSuccess, which runs with the new fields in place.
			GenralDrawStatus = 28;
			initCheckSuccess();
		}
	}
			
	public static void reqGeneralEquipCtrl(long generalID,long armyID,int ctype){
		// Keeps the last control type. The packet is two longs and ctype truncated to a byte.
		EquimentCtype = ctype;
		BaseIO.openDos("reqGeneralEquipCtrl");
		BaseIO.writeLong("reqGeneralEquipCtrl", generalID);
		BaseIO.writeLong("reqGeneralEquipCtrl", armyID);
		BaseIO.writeByte("reqGeneralEquipCtrl", (byte)ctype);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralEquipCtrl");
		BaseIO.closeDos("reqGeneralEquipCtrl");
		PacketBuffer.addSendPacket((short) 4690, sendData);
	}
	
	/**武将交换装备请求结果*/
	public static void reqGeneralEquipCtrlResult(String data){
		// The fields are read in packet order: result, info, updateType, then general data, depot
		// and army. Reordering the reads shifts every later field.
		boolean handleResult = BaseIO.readBoolean(data);
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		if(updateType == 0){
			General.loadGeneralEquip(data);
			General.loadGeneral(0, data);
		}else{
			General.loadGenerals(0, data);
		}
		Depot.loadDepot(data);
		Army.loadArmy(data);
		// Refreshed after the loads so it reflects the new equipment of the chosen general.
		equipID = General.getEquip(equipChooseGeneIds);
		// In HD mode, only hdType 0, 1 and 3 get feedback, and statusReqReturn is ignored. Outside
		// HD, only statusReqReturn 0 and 1 show anything.
		if(RoleManager.isInHD()){
			int hdType = RoleManager.getHDState();
			if(hdType == 0){
				valneRen.gameHD.DepotManage.equipActionResult(handleResult,info);
			}
			else if(hdType == 1){
				GeneralManager_M.equipActionResult(handleResult,info);
			}
			else if(hdType == 3){
				GeneralManager.equipActionResult(handleResult,info);
			}
		}else{
			if(handleResult){
				if(statusReqReturn ==1){
					// Builds the list when it is still empty, before returning to the equipment
					// panel.
					if(General_IDs == null){
						initGeneralData((byte)1);
					}
					UtilAPI.setIsTip(false);
					RoleManager. flushEquiementList();
					RoleManager.EquiementStatus = 6;
					RoleManager.initToEquiReturn(info);
				}else if(statusReqReturn==0){
					UtilAPI.initComBigTip(info,1);
				}
			}else{
				if(statusReqReturn==1){
					RoleManager.EquiementStatus = 8;
					UtilAPI.initComBigTip(info,1);
				}else if(statusReqReturn==0){
					UtilAPI.initComTip(info);
				}
			}
		}
	}
	
	public static void reqGeneralEquipInfo(long maxId){
		BaseIO.openDos("reqGeneralEquipInfo");
		BaseIO.writeLong("reqGeneralEquipInfo", maxId);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralEquipInfo");
		BaseIO.closeDos("reqGeneralEquipInfo");
		PacketBuffer.addSendPacket((short) 4688, sendData);
	}
	/**武将装备信息结果函数*/
	public static void reqGeneralEquipInfoResult(String data){
		byte updateType = BaseIO.readByte(data);
		if(updateType == 0){
			General.loadGeneralEquip(data);
		}else{
			General.loadGenerals(0, data);
		}
		equipID = General.getEquip(equipChooseGeneIds);
	}
	
	/**将领强化请求*/
	public static void reqGeneralEquipLevelup(long generalID,long armyID,int ctype){
		BaseIO.openDos("reqGeneralEquipLevelup");
		BaseIO.writeLong("reqGeneralEquipLevelup", generalID);
		BaseIO.writeLong("reqGeneralEquipLevelup", armyID);
		BaseIO.writeByte("reqGeneralEquipLevelup", (byte)ctype);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralEquipLevelup");
		BaseIO.closeDos("reqGeneralEquipLevelup");
		PacketBuffer.addSendPacket((short) 4692, sendData);
	}
	
	/**将领强化结果数据*/
	public static void reqGeneralEquipLevelupReuslt(String data){
		boolean handleResult = BaseIO.readBoolean(data);
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		// Only types 0 and 1 load general data. The depot is read in every case.
		if(updateType == 0){
			General.loadGeneralEquip(data);
			General.loadGeneral(0, data);
		}else if(updateType == 1){
			General.loadGenerals(0, data);
		}
		Depot.loadDepot(data);
		enhanceReplied = enhanceCount > 0;
		equipID = General.getEquip(equipChooseGeneIds);
		if(RoleManager.isInHD()){//如果是横屏下
			int hdType = RoleManager.getHDState();
			if(hdType == 0){
				valneRen.gameHD.DepotManage.refreshBackground();
				if(handleResult){
					valneRen.gameHD.DepotManage.playLevelUpSuccessEffect();
				}
			}else if(hdType == 1){
				if(handleResult){
					GeneralManager_M.playLevelUpSuccessEffect();
				}
			}else if(hdType == 3){
				if(handleResult){
					GeneralManager.playLevelUpSuccessEffect();
				}
			}
		}
		if(!handleResult){
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(info,1);
		}else{
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(info,1);
			// The share tip fires only when the marker text is found after the first character of
			// info. A match at position 0, or no match, gives no share tip.
			int index = info.indexOf("强化等级→20");
			if(index > 0){//只有强化到20级才启动游戏分享提示
				Share.initShareTip(Share.di_强化);
			}
		}
		
	}
	
	/**请求名将列表*/
	static void reqGeneralFamousList(int pageIndex) {
		BaseIO.openDos("reqGeneralFamousList");
		// The page index is truncated to a short.
		BaseIO.writeShort("reqGeneralFamousList", (short) pageIndex);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralFamousList");
		BaseIO.closeDos("reqGeneralFamousList");
		PacketBuffer.addSendPacket((short) 4720, sendData);
	}
	
	/**名将展示结果数据*/
	public static void reqGeneralFamousListResult(String data) {
		UtilAPI.isTip = false;
		int pageIndex = BaseIO.readShort(data);
		int pageNum = BaseIO.readShort(data);
		famous_PageInfos = new short[] {(short)pageIndex, (short)pageNum};
		// The count is a signed byte, so a page holds at most 127 entries. All nine arrays share
		// this length and index.
		int size = BaseIO.readByte(data);
		famous_Names = new String[size];
		famous_Heads = new short[famous_Names.length];
		famous_Levels = new byte[famous_Names.length];
		famous_Forces = new short[famous_Names.length];
		famous_Minds = new short[famous_Names.length];
		famous_Leaderships = new short[famous_Names.length];
		famous_ShowDetailNeedItems = new short[famous_Names.length];
		famous_ShowDetailNeedItemNums = new short[famous_Names.length];
		famous_ShowDetailNeedGolds = new short[famous_Names.length];
		FamousGenralListLength = size;
		for (int i = 0; i < famous_Names.length; i++) {
			String naemStr = BaseIO.readUTF(data);
			short headId = BaseIO.readShort(data);
			byte level = BaseIO.readByte(data);
			short force = BaseIO.readShort(data);
			short mind = BaseIO.readShort(data);
			short leadership = BaseIO.readShort(data);
			short needItem = BaseIO.readShort(data);
			short needItemNum = BaseIO.readShort(data);
			short needGold = BaseIO.readShort(data);
			
			famous_Names[i] = naemStr;
			famous_Heads[i] = headId;
			famous_Levels[i] = level;
			famous_Forces[i] = force;
			famous_Minds[i] = mind;
			famous_Leaderships[i] = leadership;
			
			famous_ShowDetailNeedItems[i] = needItem;
			famous_ShowDetailNeedItemNums[i] = needItemNum;
			famous_ShowDetailNeedGolds[i] = needGold;
			
		}
		// Set before flushGenral so the list is built with the new count.
		GenralFlag = FamousGenralListLength;
		flushGenral();
		GenralUpDown = false;
	}
	
	/**取消某将领训练*/
	static void reqGeneralPracticeCancel(long generalID) {
		BaseIO.openDos("reqGeneralPracticeCancel");
		BaseIO.writeLong("reqGeneralPracticeCancel", generalID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralPracticeCancel");
		BaseIO.closeDos("reqGeneralPracticeCancel");
		PacketBuffer.addSendPacket((short) 4645, sendData);
	}
	
	/**取消某将领训练结果*/
	public static void reqGeneralPracticeCancelResult(String data) {
		byte cFlag = BaseIO.readByte(data);
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		// Any updateType other than 0 shows the empty-general tip. This tip can be followed by a
		// second tip from cFlag.
		if (updateType == 0) {
			General.loadGeneral(0, data);
		}
		else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1345, "di_提示将领为空", null));
		}
		if (cFlag == 0) {
			UtilAPI.initComBigTip(info,1);
		}else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1346, "di_提示取消失败", null));
		}
		
		
	}
	
	/***某武将的训练需求信息请求*/
	static void reqGeneralPracticeNeedInfo(long generalID) {
		BaseIO.openDos("reqGeneralPracticeNeedInfo");
		BaseIO.writeLong("reqGeneralPracticeNeedInfo", generalID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralPracticeNeedInfo");
		BaseIO.closeDos("reqGeneralPracticeNeedInfo");
		PacketBuffer.addSendPacket((short) 4643, sendData);
	}
	
	/***某武将的训练需求信息结果*/
	public static void reqGeneralPracticeNeedInfoResult(String data) {
		byte cFlag = BaseIO.readByte(data);
		// The costs are replaced only on success. Otherwise the previous values stay.
		if (cFlag == 0) {
			onehour_resumeCoin = BaseIO.readLong(data);
			onehour_resumeGold = BaseIO.readLong(data);
			// A 32-bit int on the wire, widened into a long.
			onehour_increaseExp = BaseIO.readInt(data);
		}
	}
	
	/***遗忘和学习技能请求*/
	public static void reqGeneralSkillCtrl(int ctrlType, long generalID, int skillID) {
		BaseIO.openDos("reqGeneralSkillCtrl");
		BaseIO.writeByte("reqGeneralSkillCtrl", (byte) ctrlType);
		BaseIO.writeLong("reqGeneralSkillCtrl", generalID);
		// The layout is type byte, general long, then skill id truncated to a short.
		BaseIO.writeShort("reqGeneralSkillCtrl", (short) skillID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralSkillCtrl");
		BaseIO.closeDos("reqGeneralSkillCtrl");
		PacketBuffer.addSendPacket((short) 4706, sendData);
	}
	
	/***遗忘和学习技能结果*/
	public static void reqGeneralSkillCtrlResult(String data) {
		// info is still shown and the data still loaded whatever the flag holds.
		BaseIO.readByte(data);//结果标志，此处不使用
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		if (updateType == 1) {
			General.loadGenerals(0, data);
		} else {
			General.loadGeneral(0, data);
			General.loadGeneralSkill(data);
		}
		Depot.loadDepot(data);
		UtilAPI.initComBigTip(info,1);
		// Both panels are rebuilt after the load so they show the updated skills.
		initTabSkill();
		initSkill();
	}
	
	/***获取技能信息请求*/
	public static void reqGeneralSkillInfo(long generalID) {
		BaseIO.openDos("reqGeneralSkillInfo");
		BaseIO.writeLong("reqGeneralSkillInfo", generalID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralSkillInfo");
		BaseIO.closeDos("reqGeneralSkillInfo");
		PacketBuffer.addSendPacket((short) 4704, sendData);
	}
	
	/***获取技能信息结果请求*/
	public static void reqGeneralSkillInfoResult(String data) {
		byte updateType = BaseIO.readByte(data);
		if (updateType == 1) {
			General.loadGenerals(0, data);
		} else {
			General.loadGeneralSkill(data);
		}
		initTabSkill();
		// Cleared only once the reply has been applied.
		isReqGeneSkill = false;
	}
	
	/***将领道具使用请求*/
	static void reqGeneralUseItem(long generalID, int itemID, short valueNum) {
		BaseIO.openDos("reqGeneralUseItem");
		BaseIO.writeLong("reqGeneralUseItem", generalID);
		BaseIO.writeShort("reqGeneralUseItem", (short) itemID);
		BaseIO.writeShort("reqGeneralUseItem", valueNum);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralUseItem");
		BaseIO.closeDos("reqGeneralUseItem");
		PacketBuffer.addSendPacket((short) 4650, sendData);
	}
	
	/***将领道具使用结果*/
	public static void reqGeneralUseItemResult(String data) {
		BaseIO.readByte(data);//使用类型，此处不使用
		Depot.loadDepot(data);
		// Here the depot comes before updateType, unlike the other result handlers.
		byte updateType = BaseIO.readByte(data);
		if (updateType == 0) {
			General.loadGeneral(0, data);
		} else {
			General.loadGenerals(0, data);
		}
		UtilAPI.setIsTip(false);
		initGeneralData(General_List_Type);
		
		
		
	}
	
	/***自己的名将列表结果*/
	public static void reqOwnFamousList(String data){					
		flushOwnFamous(data);
		GenralDrawStatus = 42;
		initGenralDrawList();
	}
	
	/***自己的名将列表请求*/
	static void reqOwnFamousLst(){			
		// The body is a single zero byte.
		PacketBuffer.addSendPacket((short) 4728, new byte[] {0});
	}
	
	/** 重置招募武将底部的将领列表 */
	public static void resetRecruitGeneralItemList(){
		// Sits below the first box with a 10-pixel gap and is 20 narrower than the panel.
		short[] rect = new short[]{(short)(UtilAPI.ComSecondUI_X + GAP_X), (short)(UtilAPI.ComSecondUI_CONTENT_Y + BOX1_H + 10), (short)(UtilAPI.ComSecondUI_W - 20), (short)(BOX2_H)};
		// Destroyed first so rebuilding does not leave the old list behind.
		ItemList.destroy("itemlist_recruit");
		// Rows of height 60 are added only when creation returns 0. Focus is set either way.
		if(ItemList.newItemList("itemlist_recruit", rect) == 0){
			if(RecruitGeneral_IDs != null){
				for(int i=0;i<RecruitGeneral_IDs.length;i++){
					ItemList.addItem("itemlist_recruit", 60);
				}
			}
		}
		ItemList.setFocus("itemlist_recruit", 0);
	}
	
	public static void resetStateCommand(int allHeight, int curFocus){
		String[] comStr = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
		CommandList.destroy("Infopanel_State",false);
		// Right edge of the tab content minus the button width and a margin. For example, with
		// x=10, w=220 and GAP_X=3: 10+220-46-5 = 179.
		int comX = mainTabContentPos[0] + mainTabContentPos[2] - (2*GAP_X + 40) - 5;
		//状态1、2、7时多出召回按钮
		if(General_status == 1|| General_status == 2|| General_status == 7){
			state_clLoxy = (short)(mainTabContentPos[1] + 5 - allHeight);
			if(CommandList.newCmdGroup("Infopanel_State") == 0){
				CommandList.addGroupCmd("Infopanel_State", comStr[3], comX, state_clLoxy);
				// Callback takes the top row and one row is left blank. This puts addExp at base +
				// 2*BH, the same y as in the other layout (462 adds 2*BH to the base). Only the
				// group index of each button differs between the two layouts.
				CommandList.addGroupCmd("Infopanel_State", comStr[0], comX, (state_clLoxy + 2*UIHandler.BH));
				CommandList.addGroupCmd("Infopanel_State", comStr[1], comX, (state_clLoxy + 3*UIHandler.BH));
				CommandList.addGroupCmd("Infopanel_State", comStr[2], comX, (state_clLoxy + 4*UIHandler.BH));
				// The last button is commanddelay while the leadership state time is above zero,
				// otherwise opencommand. This needs General_IDs to be non-null and generalIdx to
				// be in range.
				if(General.getLeadershipStateTime(General.getIdx(General_Property, General_IDs[generalIdx])) > 0){
					CommandList.addGroupCmd("Infopanel_State", comStr[5], comX, (state_clLoxy + 5*UIHandler.BH));
				}else{
					CommandList.addGroupCmd("Infopanel_State", comStr[4], comX, (state_clLoxy + 5*UIHandler.BH));
				}
			}
		}else{
			state_clLoxy = (short)(mainTabContentPos[1] + 5 + UIHandler.BH*2 - allHeight);
			// Screens 240 high or less move the buttons up 5 pixels.
			if(UIHandler.SCREEN_H <= 240){//QVGA
				state_clLoxy-=5;
			}
			if(CommandList.newCmdGroup("Infopanel_State") == 0){
				CommandList.addGroupCmd("Infopanel_State", comStr[0], comX, state_clLoxy);
				CommandList.addGroupCmd("Infopanel_State", comStr[1], comX, (state_clLoxy + UIHandler.BH));
				CommandList.addGroupCmd("Infopanel_State", comStr[2], comX, (state_clLoxy + 2*UIHandler.BH));
				if(General.getLeadershipStateTime(General.getIdx(General_Property, General_IDs[generalIdx])) > 0){
					CommandList.addGroupCmd("Infopanel_State", comStr[5], comX, (state_clLoxy + 3*UIHandler.BH));		
				}else{
					CommandList.addGroupCmd("Infopanel_State", comStr[4], comX, (state_clLoxy + 3*UIHandler.BH));
				}
			}
		}
		// curFocus is a group index. With callback present, index 0 is callback. Otherwise index 0
		// is addExp.
		CommandList.setSelectIdx("Infopanel_State", curFocus);
	}
	
	//取按钮序列
	static int returnButtonIdx(int idx, short[][][] buttons){
		// Flat index of the first button in row idx, the sum of the lengths of the earlier rows.
		// For example, rows of 3, 2 and 4 with idx 2 give 5. idx must not exceed buttons.length.
		int index = 0;
		for(int i=0;i<idx;i++){
			index += buttons[i].length;
		}
		return index;
	}
	//取按钮序号所在的行
	static int returnButtonListRow(int idx, short[][][] buttons){
		// Inverse of returnButtonIdx. For example, rows of 3, 2 and 4: flat 4 gives row 1 and flat
		// 5 gives row 2. A negative or too-large index gives -1.
		int returnIndex = -1;
		int index = 0;
		for(int i=0;i<buttons.length;i++){
			for(int j=0;j<buttons[i].length;j++){
				if(index == idx){
					returnIndex = i;
				}
				index++;
			}
			if(returnIndex >= 0)break;
		}
		return returnIndex;
	}
  
  /**
   * Dispatches one frame by GeneralStatus. It returns -1 while the module stays open and passes
   * through the sub-screen result otherwise.
   */
  public static int run()
  {
    if (GeneralStatus == 1) {
      return runGeneralRecuit();
    }
    if (GeneralStatus == 17)
    {
      String[] menuTextID = { "comGeneral_recruit", "comGeneral_return" };
      String idx = runComGeneralDetail();
      if (idx.equals(menuTextID[0]))
      {
        UtilAPI.isTip = true;
        
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1194, "di_联网招募将领", null));
        generalRecruit(fiefId, RecruitGeneral_IDs[GeneralRecuitIdx]);
        return 0;
      }
      else if (idx.equals(menuTextID[1]))
      {
        GeneralStatus = 1;
        initGeneralRecuit();
      }
      return -1;
    }
    if (GeneralStatus == 12)
    {
      if (FiefManager.runProp() == 0)
      {
        // Prop type 4635 returns to the recruit list. Any other type rebuilds the general main
        // screen.
        if (FiefManager.PropType == 4635)
        {
          GeneralStatus = 1;
        }
        else
        {
          UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
          GeneralStatus = 2;
          // The label selection is read before initGeneral and reapplied only when it is above 0.
          int cmdidx = LablePanel.getSelectIdx("general_labelname");
          setGeneralExport((byte)0);
          initGeneral();
          if (cmdidx > 0) {
            setMainMenuIdx(cmdidx);
          }
        }
      }
      return -1;
    }
    if (GeneralStatus == 26) {
      return runPrison();
    }
    if (GeneralStatus == 24) {
      return runGenralDraw();
    }
    // The states handled above skip the captured check. From here on, a general in state 3 closes
    // the screen whatever the current step.
    setGeneStatus();
    if (getGeneStaus() == 3)
    {
      exit();
      UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1195, "di_提示将领被俘", null));
      // Only HD states 1 and 3 have a panel to reset.
      if (RoleManager.isInHD()) {
        switch (RoleManager.getHDState())
        {
        case 1: 
          GeneralManager_M.resetState(true);
          break;
        case 3: 
          GeneralManager.resetState(true);
        }
      }
      return -1;
    }
    if (GeneralStatus == 0) {
      return runGeneralPopup();
    }
    if (GeneralStatus == 2) {
      return runGeneral();
    }
    if (GeneralStatus == 6)
    {
      long result = CountryPanel.handleNumberAdjust();
      // A result of -100 means cancelled. Other negative values mean the adjuster is still open.
      if (result == -100L) {
        GeneralStatus = 2;
      } else if (result >= 0L)
      {
        // The adjusted amount is clamped to addLoyMax. For example, 50 with a cap of 30 stores 30.
        levelGeneLoyPoint = (result > addLoyMax ? addLoyMax : result);
        initGeneralProType();
        GeneralStatus = 22;
      }
    }
    else if (GeneralStatus == 22)
    {
      // A value of -1 means the payment kind is still being chosen. Otherwise 0 (coin) or 1 (gold)
      // is waiting for confirmation and is passed to generalIncreaseFealty as the payment kind.
      if (resumeType == -1)
      {
        int result = runGeneralProType();
        if (result == 0) {
          GeneralStatus = 2;
        } else if (result == 1)
        {
          int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
          String name = General.getName(General_Property, idx);
          int goldgap = General.getFealtyUpgradeNeed(General_Property, idx, (int)levelGeneLoyPoint);
          // The check is strict, so a balance exactly equal to the price takes the not-enough
          // branch.
          if (Role.getCoin() > goldgap)
          {
            resumeType = 0;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1196, "re_提示铜钱提忠", new String[][] { { "数量", goldgap + "" }, { "将领名", name }, { "数量1", levelGeneLoyPoint + "" } }), 0);
          }
          else
          {
            resumeType = -1;
            GeneralStatus = 2;
            UtilAPI.setIsTip(true);
            
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1197, "re_提示花费铜钱", new String[][] { { "将领名", name }, { "数量", levelGeneLoyPoint + "" }, { "数量1", goldgap + "" } }), 1);
          }
        }
        else if (result == 2)
        {
          int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
          String name = General.getName(General_Property, idx);
          int goldgap = General.getFealtyUpgradeNeed(General_Property, idx, (int)levelGeneLoyPoint);
          // Rounds the price up to whole units of 10000 and charges at least 1. For example, 25000
          // gives 3, 10000 gives 1, and 0 gives 0 before the floor below raises it to 1.
          int goldgap1 = goldgap / 10000 + (goldgap % 10000 > 0 ? 1 : 0);
          if (goldgap1 <= 0) {
            goldgap1 = 1;
          }
          if (Player.getGold() > goldgap1)
          {
            resumeType = 1;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1198, "re_提示黄金提忠", new String[][] { { "数量", goldgap1 + "" }, { "将领名", name }, { "数量1", levelGeneLoyPoint + "" } }), 0);
          }
          else
          {
            resumeType = -1;
            GeneralStatus = 2;
            UtilAPI.setIsTip(true);
            
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1199, "re_提示花费黄金", new String[][] { { "将领名", name }, { "数量", levelGeneLoyPoint + "" }, { "数量1", goldgap1 + "" } }), 1);
          }
        }
      }
      else
      {
        int result = UtilAPI.runComTip();
        if (result == 0)
        {
          // The confirmed amount is sent with the chosen payment kind.
          generalIncreaseFealty(General_IDs[generalIdx], 0, (int)levelGeneLoyPoint, resumeType);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1200, "di_联网增加忠诚", null));
        }
        else if (result == 1)
        {
          GeneralStatus = 6;
        }
      }
    }
    else if (GeneralStatus == 7) {
      return runGeneralChangeName(0);
    }
    else if (GeneralStatus == 8) {
      runGeneralShuffle();
    } else if (GeneralStatus == 9) {
      runGeneralSkillIllu();
    } else if (GeneralStatus == 10) {
      runGeneralTrian();
    } else if (GeneralStatus == 11)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        // Dismissal needs a second confirmation. The second tip starts on index 1.
        GeneralStatus = 27;
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1201, "di_提示解雇将领", null), 0);
        CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 13)
    {
      long result = CountryPanel.handleNumberAdjust();
      if (result == -100L) {
        GeneralStatus = 2;
      } else if (result >= 0L)
      {
        generalWithSoldier(General_IDs[generalIdx], 0, AdjustType, (int)result);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1202, "di_联网调整兵力", null));
      }
    }
    else if (GeneralStatus == 14)
    {
      int result = UtilAPI.runComTip();
      if (result == 1)
      {
        GeneralStatus = 2;
        // Cancelling also refreshes the HD add-point panel.
        GeneralManager.refresh_addpoint();
      }
      else if (result == 0)
      {
        if (RoleManager.isInHD())
        {
          int[] points;
          // HD state 1 reads points from GeneralManager_M, and every other HD state reads them
          // from GeneralManager.
          if (RoleManager.getHDState() == 1) {
            points = GeneralManager_M.ATB_getPoint();
          } else {
            points = GeneralManager.ATB_getPoint();
          }
          generalAddPoint(General_IDs[generalIdx], points[0], points[1], points[2]);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_联网将领加点", null));
          GeneralStatus = 2;
        }
        else
        {
          // Buttons 3 and 4 map to slot 0, 5 and 6 to slot 1, and 7 and 8 to slot 2. The pending
          // points are folded into that slot and zeroed before the request, so they are never sent
          // twice.
          addPoint[((AttributeButtonIdx - 3) / 2)] += potention;
          potention = 0;
          generalAddPoint(General_IDs[generalIdx], addPoint[0], addPoint[1], addPoint[2]);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_联网将领加点", null));
          
          GeneralStatus = 2;
        }
      }
    }
    else if (GeneralStatus == 15)
    {
      if (runGeneralTrainSure() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 16)
    {
      if (runGeneralTrainning() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 18)
    {
      if (runEquip() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 20)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        Expedition.forceRecall(0, new long[] { General_IDs[generalIdx] });
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1204, "di_联网召回将领", null));
        GeneralStatus = 2;
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 23)
    {
      if (runSkill() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 27)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        generalThrow(General_IDs[generalIdx]);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1205, "di_联网解雇将领", null));
        GeneralStatus = 2;
        Share.initShareBtn("");
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 29)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        generalREgain(General_IDs[generalIdx]);
        UtilAPI.initComConnectTip("正在请求将领复职...");
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    return -1;
  }
  
  /**
   * Runs in two phases. When runButtonSelect gives 0, a tap or key records the chosen button. When
   * it gives 2, that recorded index 0 to 3 is returned. Key 131072 acts as button 2 and key 262144
   * acts as button 3. It returns -1 while nothing is settled.
   */
  static int runCheckSuccess()
  {
    if (UIHandler.runNewSUIReturn() != 0)
    {
      int result = UtilAPI.runButtonSelect();
      if (result == 0) {
        if (BaseInput.isPointerAction(1, button_sureChange[0], button_sureChange[1], button_sureChange[2], button_sureChange[3]))
        {
          UtilAPI.initButtonSelect(button_sureChange[0], button_sureChange[1], button_sureChange[2], button_sureChange[3]);
          
          CheckSuccessIdx = 0;
        }
        else if (BaseInput.isPointerAction(1, button_surePay[0], button_surePay[1], button_surePay[2], button_surePay[3]))
        {
          UtilAPI.initButtonSelect(button_surePay[0], button_surePay[1], button_surePay[2], button_surePay[3]);
          
          CheckSuccessIdx = 1;
        }
        else if (BaseInput.isPointerAction(1, button_GetDrenation[0], button_GetDrenation[1], button_GetDrenation[2], button_GetDrenation[3]))
        {
          UtilAPI.initButtonSelect(button_GetDrenation[0], button_GetDrenation[1], button_GetDrenation[2], button_GetDrenation[3]);
          
          CheckSuccessIdx = 2;
        }
        else if (BaseInput.isSingleKeyPressed(131072))
        {
          UtilAPI.initButtonSelect();
          CheckSuccessIdx = 2;
        }
        else if (BaseInput.isPointerAction(1, button_CheckSuccessReturn[0], button_CheckSuccessReturn[1], button_CheckSuccessReturn[2], button_CheckSuccessReturn[3]))
        {
          UtilAPI.initButtonSelect(button_CheckSuccessReturn[0], button_CheckSuccessReturn[1], button_CheckSuccessReturn[2], button_CheckSuccessReturn[3]);
          
          CheckSuccessIdx = 3;
        }
        else if (BaseInput.isSingleKeyPressed(262144))
        {
          UtilAPI.initButtonSelect();
          CheckSuccessIdx = 3;
        }
      }
      if (result == 2) {
        if (CheckSuccessIdx == 0) {
          return 0;
        }
        if (CheckSuccessIdx == 1) {
          return 1;
        }
        if (CheckSuccessIdx == 2) {
          return 2;
        }
        if (CheckSuccessIdx == 3) {
          return 3;
        }
      }
      return -1;
    }
    // the return key of the panel counts as the return button
    return 3;
  }
  
  /**
   * comgene_mainidx 0 gives focus to the info panel (state 3) and 1 gives it to the command list.
   * It returns the chosen command name, or "" when nothing is confirmed.
   */
  public static String runComGeneralDetail()
  {
    if (UIHandler.runNewSUIReturn() == 0) {
      return "comGeneral_return";
    }
    int state = 2;
    if (comgene_mainidx == 0) {
      state = 3;
    }
    String CMDReturn = "";
    int idx = InfoPanel.run("comGeneral", state);
    // Focus moves to the list when the panel reports 2, or when its scroll value at index 3
    // reaches the limit at index 7.
    if ((idx == 2) || ((InfoPanel.getPosInfo("comGeneral")[3] >= InfoPanel.getPosInfo("comGeneral")[7]) && (comgene_mainidx == 0)))
    {
      comgene_mainidx = 1;
      BaseInput.clearState();
    }
    // Pressing key 1 on the first list entry hands focus back to the panel.
    if ((comgene_mainidx == 1) && (CommandList.getSelectIdx("comGeneral") == 0) && ((BaseInput.isSingleKeyPressed(1)) || (BaseInput.isSteadyKeyPressed(1))))
    {
      comgene_mainidx = 0;
      BaseInput.clearState();
    }
    if (BaseInput.isSingleKeyPressed(262144))
    {
      comgene_mainidx = 1;
      UtilAPI.initButtonSelect();
      CommandList.setSelectIdx("comGeneral", "comGeneral_return");
      BaseInput.clearState();
    }
    else if (BaseInput.isSingleKeyPressed(131072))
    {
      comgene_mainidx = 1;
      UtilAPI.initButtonSelect();
      CommandList.setSelectIdx("comGeneral", "comGeneral_recruit");
      BaseInput.clearState();
    }
    int mode = 2;
    if (comgene_mainidx == 1) {
      mode = 3;
    }
    CMDReturn = CommandList.run("comGeneral", mode);
    // Only a result ending in "2" is a confirmed choice. The suffix is stripped and anything else
    // becomes "".
    if (CMDReturn.endsWith("2")) {
      CMDReturn = CMDReturn.substring(0, CMDReturn.length() - 1);
    } else {
      CMDReturn = "";
    }
    return CMDReturn;
  }
  
  /**
   * Returns the command name for a confirmed choice and "no" when idle. A result ending in "1" is
   * returned raw, suffix included, and also kept in Command_Response, which is cleared on every
   * call.
   */
  static String runCommandlist(String cmdListName)
  {
    Command_Response = "";
    String idx = "no";
    String CMDReturn = CommandList.run(cmdListName, 3);
    if (CMDReturn.endsWith("2"))
    {
      idx = CMDReturn.substring(0, CMDReturn.length() - 1);
    }
    else if (CMDReturn.endsWith("1"))
    {
      Command_Response = CMDReturn;
      return Command_Response;
    }
    return idx;
  }
  
  /**
   * Dispatches the equipment sub-screen by equipstatus. It returns 0 to close, otherwise -1.
   */
  public static int runEquip()
  {
    if (equipstatus == 0) {
      return runEquipPop();
    }
    if (equipstatus == 1) {
      return runEquipStore();
    }
    if (equipstatus == 2) {
      return runEquipStronger();
    }
    if (equipstatus == EQUIPSTATUS_PROP)
    {
      if (FiefManager.runProp() == 0) {
        equipstatus = 2;
      }
    }
    else if (equipstatus == 4)
    {
      if (CountryPanel.updateIllustration() == 0)
      {
        equipstatus = 2;
        // Alpha drawing is switched back on when leaving the illustration.
        UIHandler.isDrawAlph = true;
      }
    }
    else if (equipstatus == 5)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        short[] materials = Equip.getEnhancedMaterialItems(equipChoosedIds);
        // Only the first enhancement material is offered for selection.
        short[] material = getMerialItem(materials[0]);
        FiefManager.initProp(material, 4420);
        FiefManager.PropItemType = 100;
        
        equipstatus = EQUIPSTATUS_PROP;
        FiefManager.initChooseProp();
      }
      else if (result == 1)
      {
        equipstatus = 2;
      }
    }
    else if (equipstatus == 6)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        reqGeneralEquipLevelup(equipChooseGeneIds, equipChoosedIds, 1);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1833, "di_提示特殊强化中", null));
        equipstatus = 2;
      }
      else if (result == 1)
      {
        equipstatus = 2;
      }
    }
    else if (equipstatus == 7)
    {
      // Once the role screen closes, the HD general manager is reinitialised and the equipment
      // screen closes.
      if (RoleManager.run() == 0) {
        GeneralManager.init();
        return 0;
      }
    }
    else if (equipstatus == 8) {
      Mall.run();
    }
    return -1;
  }
  
  static int runEquipPop()
  {
    String ReturnCMD = "";
    ReturnCMD = CommandList.run("equippop", 3);
    if (ReturnCMD.endsWith("2"))
    {
      String idx = ReturnCMD.substring(0, ReturnCMD.length() - 1);
      // The pop-up list is destroyed before any branch runs. Commands that match no branch still
      // return -1.
      CommandList.destroy("equippop", true);
      if (idx.equals("equippop_equip"))
      {
        equipStoreIDs = Equip.getDepotEquip(1, equipType);
        // With no depot equipment of this type, a tip is shown and the screen closes instead of
        // opening an empty store.
        if (equipStoreIDs.length <= 0)
        {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2130, "di_没装备可换", null));
          return 0;
        }
        initEquipStore();
        equipstatus = 1;
      }
      else if (idx.equals("equippop_change"))
      {
        equipStoreIDs = Equip.getDepotEquip(1, equipType);
        if (equipStoreIDs.length <= 0)
        {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2130, "di_没装备可换", null));
          return 0;
        }
        initEquipStore();
        equipstatus = 1;
      }
      else if (idx.equals("equippop_stronger"))
      {
        // Equipment enhanced 30 or more times cannot be opened for enhancing.
        if (Equip.getEquipEnhancedNum(equipChoosedIds) >= 30)
        {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2188, "di_强到最高", null));
          return 0;
        }
        equipstatus = 2;
        initEquipStronger();
        setEquipStrLabelIdx(1);
        UIHandler.isDrawAlph = true;
      }
      else if (idx.equals("equippop_dropoff"))
      {
        // This is cleared before the unequip request is sent.
        statusReqReturn = 0;
        reqGeneralEquipCtrl(equipChooseGeneIds, equipChoosedIds, 1);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, "di_联网卸载装备", null));
        return 0;
      }
      if (idx.equals("equippop_return")) {
        return 0;
      }
    }
    return -1;
  }

	/**
	 * 装备仓库界面
	 */
	public static int runEquipStore() {
		// While the new-style UI layer reports 0, the screen closes before any input is read.
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}

		// Widgets only get input when no on-screen button is being confirmed (ret == 0); a
		// confirmed button arrives as ret == 2.
		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {
			// Focus value 0 means the item list has focus and 1 means the command list does. Key 1
			// on the first command hands focus back to the list.
			if ((BaseInput.isSingleKeyPressed(1) || BaseInput
					.isSteadyKeyPressed(1))
					&& CommandList.getSelectIdx("equip_store") == 0
					&& equipStore_mainidx == 1) {
				equipStore_mainidx = 0;
				BaseInput.clearState();
			}
			// 切换按钮判断
			if (BaseInput.isSingleKeyPressed(131072)) {
				equipStore_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equip_store", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				equipStore_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equip_store", CommandList
						.getCmdNum("equip_store") - 1);
				BaseInput.clearState();
			}

			// Whichever widget has focus runs in mode 3, and the other runs in mode 2.
			String cmdRet = CommandList.run("equip_store",
					equipStore_mainidx == 1 ? 3 : 2);
			if (cmdRet.endsWith("1")) {
				equipStore_mainidx = 1;
				return -1;
			}
			if (cmdRet.endsWith("2")) {
				ret = 2;
			}

			int listRet = ItemList.runItemList("equip_store",
					equipStore_mainidx != 0 ? 2 : 3);
			// An empty list can never keep focus, so it is pushed to the commands every frame.
			if (equipStore_mainidx == 0
					&& ItemList.getItemNum("equip_store") <= 0) {
				equipStore_mainidx = 1;
			} else if (listRet <= -100) {
				equipStore_mainidx = 0;
			} else if (listRet >= 10000) {
				ret = 2;
			} else if (listRet == ItemList.getItemNum("equip_store")) {
				equipStore_mainidx = 1;
				BaseInput.clearState();
			}
		}

		if (ret == 2) {
			if (equipStore_mainidx == 0) {
				statusReqReturn = 0;
				// This assumes equipStoreIDs is aligned with the "equip_store" item list rows.
				reqGeneralEquipCtrl(equipChooseGeneIds,
						equipStoreIDs[ItemList.getSelectIdx("equip_store")], 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1353, "di_\u8054\u7f51\u6362\u88c5", null));
				return 0;
			}
			if (equipStore_mainidx == 1) {
				int idx = CommandList.getSelectIdx("equip_store");
				if (idx == 0) {
					PageMain.setStatus(77);
					MallNew.init();
				} else if (idx == 1) {
					CommandList.destroy("equip_store", true);
					return 0;
				}
			}
		}
		return -1;
	}

	public static int runEquipStrTabStr() {
		// 升级按钮的判断
		if (BaseInput.isPointerAction(1, strongMetial[0], strongMetial[1],
				strongMetial[2], strongMetial[3])) {
			UtilAPI.initButtonSelect(strongMetial[0], strongMetial[1],
					strongMetial[2], strongMetial[3]);
			equipStronger_mainidx = 0;
		} else if (BaseInput.isSingleKeyPressed(2)
				&& equipStronger_mainidx == 0) {
			BaseInput.clearState();
			equipStronger_mainidx = 1;
			return 1;
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			equipStronger_mainidx = 0;
			choosedEquipStrTabStr();
			BaseInput.clearState();
		}
		return -1;
	}

	public static int runEquipStrTabInfo() {
		return 1;
	}

	/**
	 * 强化栏界面
	 */
	public static int runEquipStronger() {

		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		// If the chosen equipment no longer exists, the screen closes before any widget runs.
		if (!GeneralManage.isEquipExist(equipChoosedIds)) {
			return 0;
		}

		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {

			// Only a fresh key 1 press counts here, unlike the store screen, which also accepts a
			// held key.
			if (equipStronger_mainidx == 1
					&& CommandList.getSelectIdx("equipstronger") == 0
					&& BaseInput.isSingleKeyPressed(1)) {
				equipStronger_mainidx = 0;
				BaseInput.clearState();
				return -1;
			}
			// 切换按钮判断
			if (BaseInput.isSingleKeyPressed(131072)) {
				equipStronger_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equipstronger", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				equipStronger_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equipstronger", CommandList
						.getCmdNum("equipstronger") - 1);
				BaseInput.clearState();
			}

			String cmdRet = CommandList.run("equipstronger",
					equipStronger_mainidx == 1 ? 3 : 2);

			if (cmdRet.endsWith("2")) {
				equipStronger_mainidx = 1;
				ret = 2;
			} else if (cmdRet.endsWith("1")) {
				equipStronger_mainidx = 1;
				return -1;
			}

			// A non-negative sub-result becomes the new focus value.
			int subRet = runEquipStrTabStr();
			if (subRet >= 0) {
				equipStronger_mainidx = (byte) subRet;
			}
			// 20-times enhancement: after each reply, the next request goes 800 ms later while the
			// material lasts.
			if (enhanceCount > 0) {
				if (enhanceTime > 0) {
					if (BaseUtil.getCurTime() - enhanceTime > 800) {
						enhanceTime = 0;
						reqGeneralEquipLevelup(equipChooseGeneIds, equipChoosedIds, 0);
						if (enhanceCount <= 1 || Equip.getEquipEnhancedNum(equipChoosedIds) >= 30) {
							stopEnhance();
						}
					}
				} else if (enhanceReplied) {
					enhanceReplied = false;
					short[] materials = Equip.getEnhancedMaterialItems(equipChoosedIds);
					if (Depot.getAmount(materials[0]) >= materials[1]) {
						enhanceCount--;
						enhanceTime = BaseUtil.getCurTime();
					} else {
						stopEnhance();
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(905,
								"di_\u63d0\u793a\u9053\u5177\u4e0d\u8db3", null), 0);
						equipstatus = 5;
					}
				}
			}

		}

		if (ret == 2) {
			if (equipStronger_mainidx == 1) {
				int idx = CommandList.getSelectIdx("equipstronger") - 1;
				if (idx == -1 && enhanceCount > 0) {
					stopEnhance();
				} else if (idx <= 0) {
					setStronger(0);
					// Element [0] of the material pair is passed to Depot.getAmount and element
					// [1] is the required count. A stock of 0 is rejected even when the
					// requirement is 0.
					int amount = Depot.getAmount(Equip
							.getEnhancedMaterialItems(equipChoosedIds)[0]);
					if (amount < Equip.getEnhancedMaterialItems(equipChoosedIds)[1]
							|| amount == 0) {
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
								905, "di_\u63d0\u793a\u9053\u5177\u4e0d\u8db3",
								null), 0);
						equipstatus = 5;
					} else {
						// An enhancement count of 30 or more is treated as the cap, and no request
						// is sent.
						if (Equip.getEquipEnhancedNum(equipChoosedIds) >= 30) {
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
									2188, "di_\u5f3a\u5230\u6700\u9ad8",
									null));
						} else {
							reqGeneralEquipLevelup(equipChooseGeneIds, equipChoosedIds, 0);
							if (idx == -1) {
								enhanceCount = 20;
								Command.resetShowRes("equipstrongermany_str", 12611, 12611);
								Command.resetDec("equipstrongermany_str", "\u4e2d\u6b62\u5f3a\u5316");
							} else {
							UtilAPI.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1354,
											"di_\u8054\u7f51\u666e\u901a\u5f3a\u5316",
											null));
							}
							setEquipStrLabelIdx(1);
						}
					}
				} else if (idx == 1) {
					CountryPanel.showIllustration(SentenceExtraction.getSentenceByTitle(
							1359, "di_\u8bf4\u660e\u5f3a\u5316", null));
					equipstatus = 4;
				} else if (idx == 2) {
					return 0;
				}
			} else {
				choosedEquipStrTabStr();
			}

		}

		return -1;
	}

	public static int runFamousGeneral() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 4;
		}
		String sDes = BaseInput.getText(CheckCmdName[0]);

		// An empty read keeps the last non-empty text, so a blank frame does not wipe the entry.
		if (!sDes.equals("")) {
			CheckInput[0] = sDes;
		}

		// On platform form 3 the input box is redrawn every frame. Elsewhere it opens only when
		// command 0 is confirmed.
		if (BaseExt.getCurPatForm() == 3) {
			CheckInput[0] = BaseInput.getText(CheckCmdName[0],
					CheckInput[0]);
			BaseInput.showText(
					1,
					CheckCmdName[0],
					SentenceExtraction.getSentenceByTitle(710,
							"di_\u5c06\u9886", null),
					CheckInput[0], 0, 3, 16, 0, false);
		}
		int sel = InfoPanel.run(Infopanel_GenralListDraw, mainidx == 0 ? 3
				: 2);
		FamousGeneralIdx = CommandList.getSelectIdx(GeralDrawList);

		// Focus is forced to the command list once position [3] reaches [7].
		if (sel == 2
				|| InfoPanel.getPosInfo(Infopanel_GenralListDraw)[3] >= InfoPanel
						.getPosInfo(Infopanel_GenralListDraw)[7]) {
			mainidx = 1;
		}
		if (FamousGeneralIdx == 0) {
			if (BaseInput.isSingleKeyPressed(1)
					|| BaseInput.isSteadyKeyPressed(1)) {
				mainidx = 0;
				BaseInput.clearState();
			}
		}
		String selIdx = CommandList.run(GeralDrawList, mainidx == 1 ? 3 : 2);
		if (selIdx.endsWith("2")) {
			if (FamousGeneralIdx == 0) {
				if (BaseExt.getCurPatForm() != 3) {
					BaseInput.showText(
							CheckCmdName[0],
							SentenceExtraction.getSentenceByTitle(710,
									"di_\u5c06\u9886", null),
							CheckInput[0], 0, 3, 16, 0,
							false);
				}
			} else if (FamousGeneralIdx == 1) {
				// Confirming command 1–4 returns that index to the caller.
				return 1;
			} else if (FamousGeneralIdx == 2) {
				return 2;
			} else if (FamousGeneralIdx == 3) {
				return 3;
			} else if (FamousGeneralIdx == 4) {
				return 4;
			}
			BaseInput.clearState();
		}

		if (BaseInput.isSingleKeyPressed(262144)) {
			return 4;
		}
		if (BaseInput.isSingleKeyPressed(131072)) {
			return 2;
		}
		return -1;
	}

	static int runFamousGenral() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		boolean useIt = false;
		int buttIdx = UtilAPI.runButtonSelect();
		if (buttIdx == 0) {
			if (BaseInput.isPointerAction(1, HaveGenralDrawButton[0],
					HaveGenralDrawButton[1], HaveGenralDrawButton[2],
					HaveGenralDrawButton[3])) {
				GenralDrawIdx = 1;
				UtilAPI.initButtonSelect(HaveGenralDrawButton[0],
						HaveGenralDrawButton[1], HaveGenralDrawButton[2],
						HaveGenralDrawButton[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				GenralDrawIdx = 1;
				UtilAPI.initButtonSelect();
			}
			LablePanel.run(generanInfo, 3);
			mainTabIdx = LablePanel.getSelectIdx(generanInfo);
			String ret = CommandList.run(generanInfo,
					FamousGenralidx == 1 ? 3 : 2);
			if (ret.endsWith("2") || BaseInput.isSingleKeyPressed(262144)) {
				FamousGenralidx = 1;
				useIt = true;
			} else if (ret.endsWith("1")) {
				FamousGenralidx = 1;
			}
		}
		// This returns 0 only when a confirm happened (button or key) and FamousGenralidx is 1;
		// otherwise it stays on -1.
		if ((buttIdx != 2 && !useIt) || FamousGenralidx != 1) {
			return -1;// 不跳转回去
		}
		return 0;
	}

	static int runFamousGenralInfo() {
		int gotoDefine = -1;
		boolean return_judge = false;
		int buttIdx = UtilAPI.runButtonSelect();
		if (buttIdx == 0) {
			if (BaseInput.isPointerAction(1,
					GenralInfobutton_return[0],
					GenralInfobutton_return[1],
					GenralInfobutton_return[2],
					GenralInfobutton_return[3])) {
				GenralInfoIdx = 0;
				UtilAPI.initButtonSelect(GenralInfobutton_return[0],
						GenralInfobutton_return[1],
						GenralInfobutton_return[2],
						GenralInfobutton_return[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				GenralInfoIdx = 0;
				UtilAPI.initButtonSelect();
			} else if (BaseInput.isSingleKeyPressed(65536)) {
				return_judge = true;
			} else
				return gotoDefine;
		}
		// This returns 0 only when the return target (index 0) is confirmed, either through the
		// button or through key 65536.
		if ((buttIdx != 2 && !return_judge) || GenralInfoIdx != 0) {
			return -1;// 不跳转回去
		} else {
			gotoDefine = 0;
		}
		return gotoDefine;

	}

	// 名将之中的列表 招募
	static int runFamousGenralList() {
		int gotoDefine = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		// With no names loaded the refresh flag is cleared. The first request goes out only while
		// GenralFlagFirst is still 0.
		if (famous_Names == null) {
			GenralFlag = 0;
		}
		if (famous_Names == null && GenralFlagFirst == 0) {
			reqGeneralFamousList(1);
		} else {
			// A non-zero GenralFlag refreshes the list once and copies the list length into both
			// flags.
			if (GenralFlag != 0) {

				GenralFlagFirst = FamousGenralListLength;
				GenralFlag = FamousGenralListLength;
				flushGenral();
			}
		}

		boolean keyFlag = false;
		int buttIdx = UtilAPI.runButtonSelect();
		if (buttIdx == 0) {
			if (BaseInput.isPointerAction(1,
					FamousGenralListReturn_button[0],
					FamousGenralListReturn_button[1],
					FamousGenralListReturn_button[2],
					FamousGenralListReturn_button[3])) {
				FamousGenralListIdx = 0;
				UtilAPI.initButtonSelect(
						FamousGenralListReturn_button[0],
						FamousGenralListReturn_button[1],
						FamousGenralListReturn_button[2],
						FamousGenralListReturn_button[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				FamousGenralListIdx = 0;
				UtilAPI.initButtonSelect();
			} else if (BaseInput.isPointerAction(1,
					UpPage_button[0], UpPage_button[1], UpPage_button[2],
					UpPage_button[3])) {
				FamousGenralListIdx = 1;
				UtilAPI.initButtonSelect(UpPage_button[0],
						UpPage_button[1], UpPage_button[2],
						UpPage_button[3]);
			} else if (BaseInput.isPointerAction(1,
					PageIdx_button[0], PageIdx_button[1],
					PageIdx_button[2], PageIdx_button[3])) {
				FamousGenralListIdx = 2;
				UtilAPI.initButtonSelect(PageIdx_button[0],
						PageIdx_button[1], PageIdx_button[2],
						PageIdx_button[3]);
			} else if (BaseInput.isPointerAction(1,
					DownPage_button[0], DownPage_button[1],
					DownPage_button[2], DownPage_button[3])) {
				FamousGenralListIdx = 3;
				UtilAPI.initButtonSelect(DownPage_button[0],
						DownPage_button[1], DownPage_button[2],
						DownPage_button[3]);
			} else {
				// FamousGenralListIdx values are 0 return, 1 previous page, 2 page input, 3 next
				// page and 4 item list. While the list has focus, keys 1 and 2 are left to the
				// list.
				if (FamousGenralListIdx != 4) {
					if (BaseInput.isSingleKeyPressed(65536)
							&& !keyFlag) {
						keyFlag = true;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(1)
							&& !keyFlag) {
						// Key 1 wraps 0 to 3 and sends 1 into the list (4). Key 2 wraps 3 to 0 and
						// leaves 0 in place.
						if (FamousGenralListIdx == 0) {
							FamousGenralListIdx = 3;
						} else if (FamousGenralListIdx == 1) {
							FamousGenralListIdx = 4;
						} else {
							FamousGenralListIdx -= 1;
						}
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(2)
							&& !keyFlag) {
						if (FamousGenralListIdx == 0) {
						} else if (FamousGenralListIdx == 3) {
							FamousGenralListIdx = 0;
						} else {
							FamousGenralListIdx += 1;
						}
						BaseInput.clearState();
					}
				}
				ItemListIDx = ItemList.runItemList(FamousGenralItemList, 3);
				FamousGenral_Sel = ItemList
						.getSelectIdx(FamousGenralItemList);
				if (ItemList.getItemNum(FamousGenralItemList) != 0) {
					// A result of 10000 plus the index confirms a row, so 10002 selects row 2 and
					// confirms at once through keyFlag.
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						FamousGenralListIdx = 4;
						keyFlag = true;
					} else if (ItemListIDx == ItemList
							.getItemNum(FamousGenralItemList)) {
						ItemListIDx = ItemList
								.getItemNum(FamousGenralItemList) - 1;
						if (ItemListIDx == ItemList
								.getItemNum(FamousGenralItemList) - 1) {
							FamousGenralListIdx = 1;
						}
					} else if (ItemListIDx == -1) {
						ItemListIDx = 0;
					} else if (ItemListIDx <= -100) {
						ItemListIDx = -ItemListIDx - 100;
						FamousGenralListIdx = 4;

					}
				}

			}
		}

		String inputTest = BaseInput.getText("famousGeneralPage");
		// A typed page counts only if it is all digits, differs from the current page [0], and
		// lies within 1..[1]. Nothing further is accepted while GenralUpDown stays true.
		if (!inputTest.equals("") && BaseUtil.isDigital(inputTest)
				&& famous_PageInfos != null) {
			if (!inputTest.equals((int) famous_PageInfos[0] + "")) {
				if (!GenralUpDown) {
					int temp = BaseUtil.intValue(inputTest);
					if (temp >= 1 && temp <= famous_PageInfos[1]) {
						page = temp;
						GeneralManage.destroyFamousList();
						ItemList.destroy(FamousGenralItemList);
						GenralUpDown = true;
						GeneralManage.reqGeneralFamousList(temp);
						BaseInput.clearText("famousGeneralPage");
					}
				}
			}
		}
		// While GenralUP is set, the hourglass shows and the page-step branches below fall through
		// to -1.
		if (GenralUP) {
			UtilAPI.showHourGlass();
		}
		// The return codes 0–4 mirror the focused control. Paging stays within
		// 1..famous_PageInfos[1].
		if (buttIdx == 2 || keyFlag) {
			if (FamousGenralListIdx == 4) {
				// FamousGenral_Sel must index a valid entry of famous_Names.
				reqFamousSearch(famous_Names[FamousGenral_Sel]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1356, "di_\u8054\u7f51\u67e5\u8be2\u4e2d",
						null));
				return 4;
			} else if (FamousGenralListIdx == 3) {
				if (!GenralUP) {
					if (page < famous_PageInfos[1] && !GenralUP) {
						GeneralManage.destroyFamousList();
						ItemList.destroy(FamousGenralItemList);
						GenralUpDown = true;
						page = page + 1;
						GeneralManage.reqGeneralFamousList(page);
						BaseInput.clearText("famousGeneralPage");
					}
					return 3;
				}
			} else if (FamousGenralListIdx == 2) {
				if (!GenralUP) {
					BaseInput.showText("famousGeneralPage",
							SentenceExtraction.getSentenceByTitle(115,
									"di_\u6807\u9898\u8f93\u5165\u9875\u7801",
									null),
							(int) famous_PageInfos[0] + "", 0, 1,
							5, 1, false);
				}
				return 2;
			} else if (FamousGenralListIdx == 1) {
				if (!GenralUP) {
					if (page > 1 && !GenralUP) {
						GeneralManage.destroyFamousList();
						ItemList.destroy(FamousGenralItemList);
						GenralUpDown = true;
						page = page - 1;
						GeneralManage.reqGeneralFamousList(page);
						BaseInput.clearText("famousGeneralPage");
					}

					return 1;
				}
			} else if (FamousGenralListIdx == 0) {
				return 0;
			}
		}
		return gotoDefine;
	}

	/**
	 * Runs one frame of the general detail screen. It returns 0 to leave the screen and -1 to stay
	 * on it.
	 */
	static int runGeneral() {
		boolean isYesPressed = false;
		int keyflag = UtilAPI.runButtonSelect();
		if (keyflag == 0) {
			if (GeneralTab_Idx != 3 && GeneralTab_Idx != 4) {
				if (BaseInput.isPointerAction(1, button_exped[0], button_exped[1], button_exped[2], button_exped[3])) {
					UtilAPI.initButtonSelect(button_exped[0], button_exped[1], button_exped[2], button_exped[3]);
					GeneralMain_Idx = 2;
				} else if (BaseInput.isPointerAction(1, button_train[0], button_train[1], button_train[2], button_train[3])) {// 训练将领
					UtilAPI.initButtonSelect(button_train[0], button_train[1], button_train[2], button_train[3]);
					GeneralMain_Idx = 3;
				} else if (BaseInput.isPointerAction(1, button_promote[0], button_promote[1], button_promote[2], button_promote[3]) && General_List_Type != 2) {
					UtilAPI.initButtonSelect(button_promote[0], button_promote[1], button_promote[2], button_promote[3]);
					GeneralMain_Idx = 4;
				}
			} else if (BaseInput.isPointerAction(1, button_checkequip[0], button_checkequip[1], button_checkequip[2], button_checkequip[3])) {// 装备或技能标签
				UtilAPI.initButtonSelect(button_checkequip[0], button_checkequip[1], button_checkequip[2], button_checkequip[3]);
				GeneralMain_Idx = 2;
			}
			// 将领改名
			if (BaseInput.isPointerAction(1, button_changename[0], button_changename[1], button_changename[2], button_changename[3])) {
				UtilAPI.initButtonSelect(button_changename[0], button_changename[1], button_changename[2], button_changename[3]);
				GeneralMain_Idx = 0;
			} else if (BaseInput.isPointerAction(1, button_return[0], button_return[1], button_return[2], button_return[3])) {// 返回
				UtilAPI.initButtonSelect(button_return[0], button_return[1], button_return[2], button_return[3]);
				GeneralMain_Idx = 5;
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				GeneralMain_Idx = 5;
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				GeneralMain_Idx = 2;
				BaseInput.clearState();
			} else {
				// Value 1 hands the keys to the current tab, so the navigation keys step this
				// index only when it is not 1.
				if (GeneralMain_Idx != 1) {
					// On the equipment and skill tabs only indices 2 and 5 have buttons, so
					// stepping skips 3 and 4: key 2 moves 2 to 5, and key 1 moves 5 back to 2.
					if (GeneralTab_Idx == 3 || GeneralTab_Idx == 4) {
						if (BaseInput.isSingleKeyPressed(2)) {
							if (GeneralMain_Idx == 2) {
								GeneralMain_Idx = 5;
							} else {
								if (GeneralMain_Idx < 5) {
									GeneralMain_Idx = (GeneralMain_Idx + 1);
								}
							}
							BaseInput.clearState();
						} else if (BaseInput.isSingleKeyPressed(1)) {
							if (GeneralMain_Idx == 5) {
								GeneralMain_Idx = 2;
							} else {
								if (GeneralMain_Idx > 0) {
									GeneralMain_Idx = (GeneralMain_Idx - 1);
								}
							}
							BaseInput.clearState();
						}
					} else {
						if (BaseInput.isSingleKeyPressed(2)) {
							// When General_List_Type is 2 there is no promote entry, so stepping
							// jumps between 3 and 5 in both directions. This matches the promote
							// button being ignored above.
							if (General_List_Type == 2 && GeneralMain_Idx == 3) {
								GeneralMain_Idx = 5;
							} else {
								if (GeneralMain_Idx < 5) {
									GeneralMain_Idx = (GeneralMain_Idx + 1);
								}
							}
							BaseInput.clearState();
						} else if (BaseInput.isSingleKeyPressed(1)) {
							if (General_List_Type == 2 && GeneralMain_Idx == 5) {
								GeneralMain_Idx = 3;
							} else {
								if (GeneralMain_Idx > 0) {
									GeneralMain_Idx = (GeneralMain_Idx - 1);
								}
							}
							BaseInput.clearState();
						}
					}
					if (BaseInput.isSingleKeyPressed(65536)) {
						isYesPressed = true;
						BaseInput.clearState();
					}
				}

				int idx = GeneralTab_Idx;// 标签
				LablePanel.run("general_labelname", 3);
				GeneralTab_Idx = LablePanel.getSelectIdx("general_labelname");
				int result = GeneralMain_Idx;
				// The tab is compared with its value from before LablePanel.run. On a switch, the
				// new tab is only initialised this frame and the selection resets to 2, so a tab's
				// run method never runs before its init.
				if (idx == GeneralTab_Idx) {
					if (GeneralTab_Idx == 0) {
						result = runTabAttribute();
					} else if (GeneralTab_Idx == 1) {
						result = runTabState();
					} else if (GeneralTab_Idx == 2) {
						result = runTabAddsoldier();
					} else if (GeneralTab_Idx == 3) {
						result = runTabEquip();
					} else if (GeneralTab_Idx == 4) {
						result = runTabSkill();
					}
					// A tab run method returns -1 to leave the selection alone; any other value
					// becomes the new GeneralMain_Idx.
					if (result != -1)
						GeneralMain_Idx = result;

				} else {
					GeneralMain_Idx = 2;
					if (GeneralTab_Idx == 0) {
						initTabAttribute();
					} else if (GeneralTab_Idx == 1) {
						initTabState();
					} else if (GeneralTab_Idx == 2) {
						initTabAddsoldier();
					} else if (GeneralTab_Idx == 3) {
						initTabEquip();
					} else if (GeneralTab_Idx == 4) {
						initTabSkill();
					}
				}
			}
		}

		// keyflag 2 or key 65536 confirms the current selection. Only selection 5 returns 0; every
		// other branch returns -1 and stays on this screen.
		if (keyflag == 2 || isYesPressed) {
			if (GeneralMain_Idx == 0) {
				// Renaming is refused when General_List_Type is 2.
				if (General_List_Type == 2 )
				{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1248, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u540d", null));
				} else {
					GeneralStatus = 7;
					initGeneralChangeName();
				}
			} else if (GeneralMain_Idx == 1) {
				if (GeneralTab_Idx == 0) {
					choosedTabAttribute();
				} else if (GeneralTab_Idx == 1) {
					choosedTabState();
				} else if (GeneralTab_Idx == 2) {
					choosedTabAddSoldier();
				} else if (GeneralTab_Idx == 3) {
					choosedTabEquip();
				} else if (GeneralTab_Idx == 4) {
				}
			} else if (GeneralMain_Idx == 2) {
				if (GeneralTab_Idx == 3) {
					GeneralStatus = 18;
					equipstatus = 7;
					valneRen.gameHD.DepotManage.init();
					valneRen.gameHD.DepotManage.setInEquip();
				} else if (GeneralTab_Idx == 4) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
				} else {
					if (General_List_Type != 2) {
						if (RoleManager.isExpeFromRole) {
							RoleManager.status = 12;
							Expedition.init(General.getOwnFiefIds(0, General.getIdx(0, General_IDs[generalIdx])));
							// The flag is cleared after one use, so the next expedition from here
							// starts from FiefManager.fiefId unless the flag is set again.
							RoleManager.isExpeFromRole = false;
						} else {
							FiefManager.status = 9;
							Expedition.init(FiefManager.fiefId);
						}
					}
				}
			} else if (GeneralMain_Idx == 3) {
				// For General_List_Type 2 the training slot releases the prisoner instead, taking
				// the id from FiefManager.Prison_IDs at PrisonList_Idx rather than from
				// General_IDs.
				if (General_List_Type != 2) {
					setInPractice();
				} else {
					FiefManager.prisonerAct(4662, fiefId, FiefManager.Prison_IDs[FiefManager.PrisonList_Idx], 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", null));
				}
			} else if (GeneralMain_Idx == 4) {// 晋阶
				if (General_List_Type != 2) {
					setInFire();
				}
			} else if (GeneralMain_Idx == 5) {
				return 0;
			}
		}

		return -1;

	}

	/**
	 * Returns 1 when a tag 1 name is accepted, 0 when leaving, and -1 while still editing.
	 */
	public static int runGeneralChangeName(int tag) {
		if (UIHandler.runNewSUIReturn() != 0) {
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
			// On platform form 3 the input field is shown every frame in mode 1, so the text stays
			// editable without pressing button 0.
			if (BaseExt.getCurPatForm() == 3) {
				newName = BaseInput.getText("changename", newName);
				String strTitle = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
				if (tag == 0) {
					BaseInput.showText(1, "changename", strTitle, newName, 0, 1, 4, 0, false);
				} else if (tag == 1) {
					BaseInput.showText(1, "changename", strTitle, newName, 0, 2, 10, 0,false);
				}

			}

			// runActionList reports a confirmed button as its index plus 100, for example 101
			// confirms index 1. A value at or below -100 only moves the highlight, so -102 becomes
			// 2.
			if (ChangeNameIdx >= 100) {
				ChangeNameIdx -= 100;
				if (ChangeNameIdx == 0) {
					String strTitle = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
					if (tag == 0) {
						BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "changename", strTitle, newName, 0, 1, 4, 0, false);
					} else if (tag == 1) {
						BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "changename", strTitle, newName, 0, 2, 10, 0, false);
					}
				} else if (ChangeNameIdx == 1) {
					if (newName == null || newName.equals("")) {// 为空
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", null));
					} else {
						// Tag 0 renames a general and allows at most 4 characters. Tag 1 needs at
						// least 2 characters and returns 1 so the caller handles the name.
						if (tag == 0) {
							if (newName.length() > 4) {// 将领改名长度
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1287, "di_\u5c06\u540d\u5b57\u957f", null));
							} else {
								UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1288, "di_\u63d0\u793a\u5c06\u9886\u6539\u540d", null));
								generalRename(General_IDs[generalIdx], newName);
								GeneralStatus = 2;
							}
						} else if (tag == 1) {
							if (newName.length() < 2) {
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1289, "di_\u8054\u7f51\u5c0f\u4e8e2\u4f4d", null));
							} else {
								return 1;
							}
						}
					}
				} else if (ChangeNameIdx == 2) {
					// With tag 0, cancel goes back to the general screen through GeneralStatus 2;
					// with tag 1 it returns 0 to the caller.
					if (tag == 0) {
						GeneralStatus = 2;
					} else if (tag == 1) {
						return 0;
					}
				}

			} else if (ChangeNameIdx <= -100) {
				ChangeNameIdx = -ChangeNameIdx - 100;
			}
		} else {
			return 0;
		}
		return -1;
	}

	/**
	 * Returns 0 for commands that close the popup here and -1 otherwise.
	 */
	static int runGeneralPopup() {
		String selCmd = CommandList.run(Commandlist_Name[0], 3);

		if (BaseInput.isSingleKeyPressed(262144)) {// 返回关闭
			UtilAPI.initButtonSelect();
			// Key 262144 moves the selection to the last command instead of acting on a command.
			CommandList.setSelectIdx(Commandlist_Name[0], CommandList.getCmdNum(Commandlist_Name[0]) - 1);
			BaseInput.clearState();
		}

		// A trailing "2" on the name from CommandList.run marks a confirmed command. The suffix is
		// cut off before the names are matched.
		if (selCmd.endsWith("2")) {
			String cmdName = selCmd.substring(0, selCmd.length() - 1);

			if (cmdName.equals(Command_Name[0])) {// 武将导出cmd0是武将导出
				UIHandler.isDrawAlph = true;
				GeneralStatus = 2;
				setGeneralExport((byte) 0);
				initGeneral();
			} else if (cmdName.equals(Command_Name[1])) {
				int index = General.getIdx(General_Property, General_IDs[generalIdx]);
				// Healing is refused when health is already at its maximum; otherwise status 12
				// opens the item list.
				if (General.getHealth(General_Property, index) >= General.getHealthMax(General_Property, index)) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1268, "di_\u63d0\u793a\u4f53\u529b\u5df2\u6ee1", null));
					return 0;
				} else {
					UIHandler.isDrawAlph = true;
					GeneralStatus = 12;
					FiefManager.initProp(5, 4632);
					UIHandler.isDrawAlph = true;
				}
			} else if (cmdName.equals(Command_Name[2])) {
				GeneralStatus = 2;
				setGeneralExport((byte) 0);
				initGeneral();
				UIHandler.isDrawAlph = true;
				setMainMenuIdx(2);
			} else if (cmdName.equals(Command_Name[3])) {
				int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
				SoldierType = Army.getSoldierType(General.getArmys(General_Property, idx));
				GeneralSoldierNum = Army.getSoldierNum(General.getArmys(General_Property, idx));
				long tempMyNum = General.getArmyMax(General_Property, idx);
				long tempTheyNum = Fief.getSoldierNumBySoldierType(fiefIdx, SoldierType);
				// The fill amount is the smaller of the army maximum and the current soldiers plus
				// those of this type in the fief. With a maximum of 1000 and 300 current soldiers,
				// a fief with 500 gives 800, and a fief with 900 gives 1000.
				long SoldierNum = tempMyNum > GeneralSoldierNum + tempTheyNum ? GeneralSoldierNum + tempTheyNum : tempMyNum;
				if (SoldierType < 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1297, "di_\u63d0\u793a\u5148\u914d\u5175", null));
				} else if (tempTheyNum <= 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
				} else {
					// The amount is narrowed to int for the request.
					generalWithSoldier(General_IDs[generalIdx], 0, SoldierType, (int) SoldierNum);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1247, "di_\u8054\u7f51\u8865\u6ee1\u5175\u529b", null));
				}
				return 0;
			} else if (cmdName.equals(Command_Name[4])) {// 取消
				return 0;
			} else if (cmdName.equals(Command_Name[20])) {// 招募将领
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1194, "di_\u8054\u7f51\u62db\u52df\u5c06\u9886", null));
				generalRecruit(fiefId, RecruitGeneral_IDs[GeneralRecuitIdx]);
			} else if (cmdName.equals(Command_Name[22])) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1204, "di_\u8054\u7f51\u53ec\u56de\u5c06\u9886", null));
				Expedition.forceRecall(0, new long[] { General_IDs[generalIdx] });
				return 0;
			}
		}
		return -1;
	}

	public static int runGeneralProType() {
		int nResult = 2;
		String selCmd = CommandList.run("prousetype", 3);
		// Selections 0, 1 and 2 map to results 2, 1 and 0, and -1 means nothing has been confirmed
		// yet. The list is destroyed before returning, so it must be built again before this runs
		// once more.
		if (selCmd.endsWith("2")) {
			byte idx = CommandList.getSelectIdx("prousetype");
			CommandList.destroy("prousetype", true);
			if (idx == 0) {
				return nResult;
			} else if (idx == 1) {
				return 1;
			} else if (idx == 2) {
				return 0;
			}
		}
		return -1;
	}

	// 俘虏将领界面
	static int runGeneralPrison() {
		if (UIHandler.runNewSUIReturn() != 0) {
			// prison_mainidx 0 gives the info panel mode 3 and 1 gives it mode 2, the reverse of
			// the modes given to the command list below.
			int curChooseIdx = !(prison_mainidx == 0) ? 2 : 3;
			int groupValue = InfoPanel.run("GeneralPrison", curChooseIdx);
			// Focus passes to the command list when the panel returns 2 or when its position entry
			// 3 reaches entry 7. In the first case the key event is cleared, so the same press
			// does not also act on the list.
			if (groupValue == 2 || InfoPanel.getPosInfo("GeneralPrison")[3] >= InfoPanel.getPosInfo("GeneralPrison")[7]) {
				prison_mainidx = 1;
				if (groupValue == 2) {
					BaseInput.clearKeyEvent();
				}
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("GeneralPrison", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("GeneralPrison", CommandList.getCmdNum("GeneralPrison") - 1);
				BaseInput.clearState();
			}

			// Key 1 on the first command hands focus back to the info panel.
			if (prison_mainidx == 1 && CommandList.getSelectIdx("GeneralPrison") == 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					prison_mainidx = 0;
					BaseInput.clearState();
				}
			}

			String selCmd = CommandList.run("GeneralPrison", prison_mainidx == 1 ? 3 : 2);
			if (selCmd.endsWith("2")) {
				String[] mCmdNames = { "GeneralPrison_rescue", "GeneralPrison_giveup", "GeneralPrison_return", "GeneralPrison_purchase", "GeneralPrison_rescue_relieve" };
				selCmd = selCmd.substring(0, selCmd.length() - 1);
				// This local generalIdx indexes the isPrisonOwn general list and hides the static
				// field of the same name.
				int generalIdx = General.getIdx(isPrisonOwn, Prison_ID);
				if (selCmd.equals(mCmdNames[0])) {
					setInPrison(generalIdx);
				} else if (selCmd.equals(mCmdNames[1])) {// 放弃
					String text = SentenceExtraction.getSentenceByTitle(1232, "di_\u653e\u5f03\u88ab\u4fd8", null);
					String strGeneralName = General.getName(isPrisonOwn, generalIdx);
					UtilAPI.initComBigTip(text + strGeneralName, 0);
					PrisonStatus = 3;
				} else if (selCmd.equals(mCmdNames[2])) {// 返回
					CommandList.destroy("GeneralPrison", true);
					return 0;
				} else if (selCmd.equals(mCmdNames[3])) {
					// Persuading is blocked when the fief already holds Role.getRoleNumMax
					// generals, and then while the lure time remains. That time is in
					// milliseconds, so 90000 is shown as 90 seconds.
					if (General.getFiefGenerals(fiefId, 0).length == Role.getRoleNumMax()) {
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1233, "di_\u63d0\u793a\u5c06\u9886\u4e0a\u9650", null), 1);
						UtilAPI.setIsTip(true);
					} else if (General.getLureRemainTime(generalIdx) > 0) {
						String text = SentenceExtraction.getSentenceByTitle(1234, "di_\u518d\u6b21\u529d\u964d", null);
						UtilAPI.initComBigTip(text + UtilAPI.secondToClockType(General.getLureRemainTime(generalIdx) / 1000), 1);
						UtilAPI.setIsTip(true);
					} else {
						FiefManager.reqPrisonerCtrlInfo(0, Prison_ID);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1235, "di_\u8054\u7f51\u529d\u964d\u6d88\u8017", null));
					}
				} else if (selCmd.equals(mCmdNames[4])) {
					String[][] params = { { "\u5c06\u9886\u540d", "" + General.getName(isPrisonOwn, generalIdx) } };
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2163, "re_\u653e\u5f03\u4fd8\u864f", params), 0);
					PrisonStatus = 5;

				}
			}
		} else {
			return 0;
		}

		return -1;
	}

	static int runGeneralRecuit() {
		int result = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			// 有提示时只处理提示
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				result = -1;
			} else {
				// 时间已到 并且 防止在请求过程中连续发送协议
				if (Role.getFlushPrepRsRemainTime() <= 0
						&& GeneralManage.isReqRecruit == false) {
					// The flag is set before the request so later frames do not send it again
					// while it stays set.
					GeneralManage.isReqRecruit = true;
					// 请求可招募的武将数据 直接访问
					GeneralManage.generalFlushList(0);
				}
				// 选项选中 选中后禁止操作
				int selectIdx = UtilAPI.runButtonSelect();
				boolean isPress = false;
				if (selectIdx == 0) {
					// 鼠标选中
					if (BaseInput.isPointerAction(1,
								RecruitPropButton1[0],
								RecruitPropButton1[1],
								RecruitPropButton1[2],
								RecruitPropButton1[3])) {
						UtilAPI.initButtonSelect(RecruitPropButton1[0],
								RecruitPropButton1[1],
								RecruitPropButton1[2],
								RecruitPropButton1[3]);
						GeneralRecruit_MainIdx = 0;
					} else if (BaseInput.isPointerAction(1,
								RecruitPropButton[0],
								RecruitPropButton[1],
								RecruitPropButton[2],
								RecruitPropButton[3])) {
						UtilAPI.initButtonSelect(RecruitPropButton[0],
								RecruitPropButton[1],
								RecruitPropButton[2],
								RecruitPropButton[3]);
						GeneralRecruit_MainIdx = 1;
					} else if (BaseInput.isPointerAction(1,
								RecruitPropButton2[0],
								RecruitPropButton2[1],
								RecruitPropButton2[2],
								RecruitPropButton2[3])) {
						UtilAPI.initButtonSelect(RecruitPropButton2[0],
								RecruitPropButton2[1],
								RecruitPropButton2[2],
								RecruitPropButton2[3]);
						GeneralRecruit_MainIdx = 6;
					} else if (BaseInput.isPointerAction(1,
								returnButtonPos[0],
								returnButtonPos[1],
								returnButtonPos[2],
								returnButtonPos[3])) {
						UtilAPI.initButtonSelect(returnButtonPos[0],
								returnButtonPos[1],
								returnButtonPos[2],
								returnButtonPos[3]);
						GeneralRecruit_MainIdx = 5;
					} else if (BaseInput.isPointerAction(1,
								visitButtonPos[0],
								visitButtonPos[1],
								visitButtonPos[2],
								visitButtonPos[3])) {
						UtilAPI.initButtonSelect(visitButtonPos[0],
								visitButtonPos[1],
								visitButtonPos[2],
								visitButtonPos[3]);
						GeneralRecruit_MainIdx = 4;
					} else if (BaseInput.isPointerAction(1,
								RecruitFamous[0],
								RecruitFamous[1],
								RecruitFamous[2],
								RecruitFamous[3])) {
						UtilAPI.initButtonSelect(RecruitFamous[0],
								RecruitFamous[1],
								RecruitFamous[2],
								RecruitFamous[3]);
						GeneralRecruit_MainIdx = 3;
					} else if (BaseInput.isSingleKeyPressed(131072)) {
						UtilAPI.initButtonSelect();
						GeneralRecruit_MainIdx = 3;

						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(262144)) {
						UtilAPI.initButtonSelect();
						GeneralRecruit_MainIdx = 5;

						BaseInput.clearState();
					}
					// 键盘选中
					if (GeneralRecruit_MainIdx != 2) {
						if (BaseInput.isSingleKeyPressed(1)) {
							if (GeneralRecruit_MainIdx > 0)
								GeneralRecruit_MainIdx--;

							BaseInput.clearKeyEvent();
						} else if (BaseInput.isSingleKeyPressed(2)) {
							if (GeneralRecruit_MainIdx < 5)
								GeneralRecruit_MainIdx++;

							BaseInput.clearKeyEvent();
						} else if (BaseInput.isSingleKeyPressed(65536)) {
							isPress = true;
						}

						BaseInput.clearKeyEvent();
					}
					// With no recruitable rows, focus can still land on index 2, so up and down
					// must step past it here.
					if (ItemList.getItemNum("itemlist_recruit") <= 0) {
						if (GeneralRecruit_MainIdx == 2) {
							// 移动焦点
							if (BaseInput.isSingleKeyPressed(1)) {
								GeneralRecruit_MainIdx--;
								BaseInput.clearKeyEvent();
							} else if (BaseInput.isSingleKeyPressed(2)) {
								GeneralRecruit_MainIdx++;
								BaseInput.clearKeyEvent();
							}
						}
					} else {
						if (ItemList.getItemNum("itemlist_recruit") > 0) {
							// runItemList packs its answer into one int: -1 leaves the list
							// upward, the list length means moving past the last row, 10000 plus a
							// row means that row was pressed (10003 is row 3), and -100 minus a
							// row means focus sits on that row (-102 is row 2).
							GeneralRecuitIdx = ItemList.runItemList("itemlist_recruit",
																	GeneralRecruit_MainIdx == 2 ? 3 : 2);
							if (GeneralRecuitIdx == -1) {
								GeneralRecruit_MainIdx = 1;
							} else if (GeneralRecuitIdx == RecruitGeneral_IDs.length) {
								GeneralRecruit_MainIdx = 3;
							} else if (GeneralRecuitIdx >= 10000) {
								GeneralRecuitIdx -= 10000;
								isPress = true;
							} else if (GeneralRecuitIdx <= -100) {
								GeneralRecuitIdx = -GeneralRecuitIdx - 100;
								GeneralRecruit_MainIdx = 2;
							}

						}
					}
				}
				// An action runs on a confirmed button (selectIdx 2) or on a press from the keys
				// or the list.
				if (selectIdx == 2 || isPress) {
					if (GeneralRecruit_MainIdx == 0) {

						// With none of item 172 held, flushType records which refresh was asked
						// for, and status 12 opens the purchase screen instead.
						if (Depot.getAmount(172) > 0) {
							GeneralManage.generalFlushList(2);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(879,
																							"di_联网将领列表",
																							null));
						} else {
							GeneralManage.flushType = 2;
							GeneralManage.GeneralStatus = 12;
							// 进道具购买
							FiefManager.initProp(new short[] { 172 },
												 4635);
							FiefManager.PropItemType = 2;
						}
					} else if (GeneralRecruit_MainIdx == 1) {
						short[] recuitItem = Item.getActItems(2);
						int recuitItemNum = 0;
						// With the list not yet loaded, it is requested and the count stays 0, so
						// the purchase screen opens on this frame.
						if (recuitItem == null)
							Item.reqActItemList();
						else
							recuitItemNum = Depot.getAmount(recuitItem[0]);
						if (recuitItemNum > 0) {
							GeneralManage.generalFlushList(1);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(879,
																							"di_联网将领列表",
																							null));
						} else {
							GeneralManage.flushType = 1;
							GeneralManage.GeneralStatus = 12;
							// 进道具购买
							FiefManager.initProp(2, 4635);
						}
					} else if (GeneralRecruit_MainIdx == 4) {
						// 进名城武将界面
						FamosGeneralManager.init();
					} else if (GeneralRecruit_MainIdx == 5) {
						// Returns 0 to leave the page and skips the clearState below.
						return result;
					} else if (GeneralRecruit_MainIdx == 2) {
						// 进详细界面
						GeneralManage.GeneralStatus = 17;
						// 初始化数据
						GeneralManage.initComGeneralData(GeneralManage.RecruitGeneral_Names[GeneralRecuitIdx],
														 GeneralManage.RecruitGeneral_Types[GeneralRecuitIdx],
														 GeneralManage.RecruitGeneral_Level[GeneralRecuitIdx],
														 false,
														 new short[] {
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][3],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][0],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][1],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][2],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][4]
														 },
														 GeneralManage.recruiteGeneral_Heads[GeneralRecuitIdx]);
						// 初始化详细页面
						GeneralManage.initComGeneralDetail(1);
					} else if (GeneralRecruit_MainIdx == 3) {
						// 进名将界面
						GeneralManage.GeneralStatus = 24;
						// 初始化名将数据
						GeneralManage.initFamousGeneral();
					} else if (GeneralRecruit_MainIdx == 6) {
						if (Depot.getAmount(364) > 0) {
							GeneralManage.generalFlushList(3);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(879,
																							"di_联网将领列表",
																							null));
						} else {
							GeneralManage.flushType = 3;
							GeneralManage.GeneralStatus = 12;
							// 进道具购买
							FiefManager.PropItemType = 2;
							FiefManager.initProp(new short[] { 364 },
												 4635);
						}
					}
					BaseInput.clearState();
				}
				// -1 keeps the page open for the next frame.
				result = -1;
			}
		}
		return result;
	}

	public static int runGeneralResume() {
		int result = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			// Returns 1 or 2 for the first two commands, 0 for the third (back), and -1 while
			// waiting.
			String execI = CommandList.run("resumutype", 3);
			byte selectIdx = -1;
			// The back key moves the selection to the last command, so a later confirm acts as
			// "back".
			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("resumutype",
										 CommandList.getCmdNum("resumutype") - 1);
				BaseInput.clearState();
			}
			if (execI.endsWith("2")) {
				selectIdx = CommandList.getSelectIdx("resumutype");
				if (selectIdx == 0) {
					return 1;
				} else if (selectIdx == 1) {
					return 2;
				} else if (selectIdx == 2) {
					// "返回"
					CommandList.destroy("resumutype", true);
					return result;
				}
			}
			result = -1;
		}
		return result;
	}

	// //////// 将领替换 ////////
	static void runGeneralShuffle() {
		// 军贴替换和取消
		String command = runCommandlist(Commandlist_Name[1]);
		if (command.equals(Command_Name[11])) {
			// 军贴替换
			GeneralStatus = 12;
			FiefManager.initProp(3, 4637);
		} else if (command.equals(Command_Name[12])) {
			// 取消军贴替换 进入武将说明页面
			GeneralStatus = 2;
		} else if (command.equals(Command_Response)) {
			// 相应了命令
		}
	}

	static void runGeneralSkillIllu() {
		int command = FiefManager.runIllu();
		if (command == 0) {
			GeneralStatus = 2;
		}
	}

	/**
	 * Returns 1 on a pointer hit on the recruit button, 3 when down is pressed while the recruit
	 * button has focus, 2 when there are no generals or the list is left upward, and 0 otherwise.
	 */
	static int runGeneralTab() {
		int result = 1;
		// 鼠标选中
		if (BaseInput.isPointerAction(1,
					recruitButton[0],
					recruitButton[1],
					recruitButton[2],
					recruitButton[3])) {
			GeneralManage.GeneralTab_MainIdx = 1;
			UtilAPI.initButtonSelect(recruitButton[0], recruitButton[1],
									 recruitButton[2], recruitButton[3]);
			BaseInput.clearState();
		} else {
			boolean isPress = false;
			if (GeneralManage.GeneralTab_MainIdx != 0) {
				// 键盘选中
				if (BaseInput.isSingleKeyPressed(2))
					return 3;
				if (BaseInput.isSingleKeyPressed(1)) {
					// 没有武将
					if (General_IDs.length == 0)
						return 2;
					GeneralTab_MainIdx = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					isPress = true;
				}
			}
			// With no generals, focus stays on the recruit button.
			if (General_IDs.length == 0) {
				GeneralManage.GeneralTab_MainIdx = 1;
			} else {
				generalIdx = ItemList.runItemList(GENERALTABNAME, 3);
				if (generalIdx == -1) {
					return 2;
				}
				if (generalIdx == General_IDs.length) {
					GeneralManage.GeneralTab_MainIdx = 1;
				} else if (generalIdx >= 10000) {
					generalIdx -= 10000;
					isPress = true;
				} else if (generalIdx <= -100) {
					generalIdx = -generalIdx - 100;
					GeneralManage.GeneralTab_MainIdx = 0;
					return result;
				}
			}
			if (isPress)
				chooseGeneralTab();
			result = 0;
		}
		return result;
	}

	public static int runGeneralTrainSure() {
		// The back key selects index 2 (return) and the other soft key selects index 0.
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("trainsure", 2);
		} else if (BaseInput.isSingleKeyPressed(131072)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("trainsure", 0);
		}
		String execI = CommandList.run("trainsure", 3);
		byte selectIdx = -1;
		if (execI.endsWith("2")) {
			selectIdx = CommandList.getSelectIdx("trainsure");
			if (selectIdx == 0) {
				// Both confirm choices send the same request and differ only in the last argument
				// (0 or 1).
				generalPractice(General_IDs[generalIdx], TrainTime, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1294,
																				"di_联网修炼请求",
																				null));
				return 0;
			} else if (selectIdx == 1) {
				generalPractice(General_IDs[generalIdx], TrainTime, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1294,
																				"di_联网修炼请求",
																				null));
				return 0;
			} else if (selectIdx == 2) {
				GeneralStatus = 10;
				initGeneralTrain();
			}
			CommandList.destroy("trainsure", true);
		}
		return -1;
	}

	public static int runGeneralTrainning() {
		int result = -1;
		// 0 closes the page, and -1 keeps it open.
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			// While the cancel tip is up, only the tip is run. Tip result 0 sends the cancel
			// request, and 1 dismisses the tip.
			if (isTrainCancel) {
				int execI = UtilAPI.runComTip();
				if (execI == -1) {
					return result;
				} else if (execI == 0) {
					reqGeneralPracticeCancel(General_IDs[generalIdx]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1290,
																					"di_联网取消修炼",
																					null));
					return 0;
				} else if (execI == 1) {
					isTrainCancel = false;
				}
			} else {
				if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("trainning", 1);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("trainning", 0);
					BaseInput.clearState();
				}
				String execI = CommandList.run("trainning", 3);
				if (execI.endsWith("2")) {
					byte selectIdx = CommandList.getSelectIdx("trainning");
					if (selectIdx == 0) {
						isTrainCancel = true;
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1291,
																					"di_提示取消修炼",
																					null),
											  0);
					} else if (selectIdx == 1)
						return 0;
				}
			}
		}
		return result;
	}

	static void runGeneralTrian() {
		if (UIHandler.runNewSUIReturn() == 0)
			GeneralTrain_MainIdx = 1;
		else {
			String trainTime = BaseInput.getText("trainTime", trainTimeStr);
			// The text is kept only if it is non-empty digits, no more than five characters and
			// below 32768, so it fits a short. "40000" passes the length check but is refused.
			if (!trainTime.equals("") && BaseUtil.isDigital(trainTime)
					&& trainTime.length() <= 5
					&& BaseUtil.intValue(trainTime) < 32768) {
				trainTimeStr = trainTime;
				TrainTime = BaseUtil.intValue(trainTimeStr);
			}
			// On platform 3 the text is taken unchecked and shown inline, so the value can still
			// reach 32768 or more. The check at confirm catches that.
			if (BaseExt.getCurPatForm() == 3) {
				trainTimeStr = BaseInput.getText("trainTime", trainTimeStr);
				BaseInput.showText(1, "trainTime",
								   "", trainTimeStr,
								   0, 0,
								   4,
								   1, false);
			}
			if (BaseInput.isSingleKeyPressed(4)
					|| BaseInput.isPointerAction(1,
								button_trainLeft[0], button_trainLeft[1],
								button_trainLeft[2], button_trainLeft[3]))

			{
				if (BaseUtil.isDigital(trainTimeStr)) {
					// The value never drops below 1 by this key.
					if (TrainTime > 1)
						TrainTime--;
					trainTimeStr = "" + TrainTime;
					BaseInput.clearText("trainTime");
				}
			} else if (BaseInput.isSingleKeyPressed(8)
					   || BaseInput.isPointerAction(1,
								   button_trainRight[0], button_trainRight[1],
								   button_trainRight[2], button_trainRight[3])) {
				if (BaseUtil.isDigital(trainTimeStr)) {
					// The increase is capped by the larger of coin/cost and gold/cost. For
					// example, 500 coin at 100 per hour gives 5 and 30 gold at 10 per hour gives
					// 3, so the cap is 5. At or above the cap, the time is set to the cap. A zero
					// cost skips the cap and avoids dividing by zero.
					if (onehour_resumeCoin > 0 && onehour_resumeGold > 0) {
						long coinTimes = Role.getCoin() / onehour_resumeCoin;
						long goldTimes = Player.getGold()
										 / onehour_resumeGold;

						int maxTime = (int) (goldTimes > coinTimes ? goldTimes
																   : coinTimes);
						if (maxTime > TrainTime)
							TrainTime++;
						else
							TrainTime = maxTime;
					} else {
						TrainTime++;
					}
					trainTimeStr = "" + TrainTime;
					BaseInput.clearText("trainTime");
				}
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				GeneralTrain_MainIdx = 1;
				CommandList.setSelectIdx("train", 1);
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				GeneralTrain_MainIdx = 1;
				CommandList.setSelectIdx("train", 0);
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}

			// Up while the first command is selected moves focus to the time field, and the
			// command list then runs in mode 2.
			if (CommandList.getSelectIdx("train") == 0) {
				if (BaseInput.isSingleKeyPressed(1)
						|| BaseInput.isSteadyKeyPressed(1)) {
					GeneralTrain_MainIdx = 0;
				}
			}
			final String execI = CommandList.run("train",
											  GeneralTrain_MainIdx == 1 ? 3
														: 2);

			byte selectIdx = -1;
			if (execI.endsWith("2")) {
				selectIdx = CommandList.getSelectIdx("train");
				if (selectIdx == 0) {
					if (BaseUtil.isDigital(trainTimeStr)) {
						TrainTime = BaseUtil.intValue(trainTimeStr);
						// This repeats the bound because the platform 3 path can store a larger
						// value.
						if (TrainTime >= 32768) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2446,
																								"re_提示修炼时间超过上限",
																								null),
														  1);
						} else {
							GeneralStatus = 15;
							initGeneralTrainSure();
						}
					}
				} else if (selectIdx == 1) {
					GeneralStatus = 2;
					CommandList.destroy("train", true);
				} else if (selectIdx == 2) {
					final String title = SentenceExtraction.getSentenceByTitle(1292,
																			   "di_修炼时间",
																			   null);
					// Platform 3 uses input mode 1, and the other platforms use mode 0.
					final int mode = BaseExt.getCurPatForm() == 3 ? 1
																	: 0;
					BaseInput.showText(mode, "trainTime",
									   title,
									   trainTimeStr,
									   0, 1,
									   8,
									   1,
									   false);
				}
			} else if (execI.endsWith("1"))

			{
				// A result ending in "1" returns focus to the command list.
				GeneralTrain_MainIdx = 1;
			}
		}
	}

	/**
	 * Drives the famous-general album screens from GenralDrawStatus. It returns -1 while the
	 * screen keeps running. Any other value is a panel result passed up to the caller. Status 24
	 * is the search screen, and a result of 4 from it closes the whole flow with 0.
	 */
	static int runGenralDraw(){
		int data = 0;
		if (GenralDrawStatus == 24) {
			data = runFamousGeneral();
			if(data == 4){
				return 0;
			}
			if(data == 1){
				reqFamousSearch(CheckInput[0]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1356,"di_联网查询中",null));
			}else if (data == 2) {
				GenralDrawStatus = 44;
				initFamousGenralList();
			}else if(data == 3){
				//收藏名将
				isNeedReq = isNeedReqUpdate();
				if(isNeedReq){
					reqOwnFamousLst();
				}else{
					GenralDrawStatus = 42;
					initGenralDrawList();
				}
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 26) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 24;
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 28) {
			data = runCheckSuccess();
			if(data == 1){
				//使用黄金 (史诗名将用战功)
				if(Famous_History == 0 && Player.getGold() < Famous_ShowDetailNeedGold){
					UIHandler.isDrawAlph = true;
					GenralDrawStatus = 38;
					RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1318,"re_画册黄金",new String[][]{{"名将",Famous_Name},{"数量",""+Famous_ShowDetailNeedGold}}), (short)2557, null, null, (short)918, false);
				}else if(Famous_History > 0 && Role.getFigCredit() < Famous_ShowDetailNeedGold){
					UIHandler.isDrawAlph = true;
					GenralDrawStatus = 38;
					RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(3072,"re_交换史诗名将画册战功不足",new String[][]{{"名将",Famous_Name},{"数量",""+Famous_ShowDetailNeedGold}}), (short)0, null, null, (short)918, false);
				}else{
					UIHandler.isDrawAlph = true;
					if(Famous_SelfHave){
						GenralDrawStatus = 40;
						RoleManager.initComPanel(ownAlbumText(), (short)(Famous_History > 0 ? 2570 : 2560), null, null, (short)(Famous_History > 0 ? 320 : 896), false);
					}else{
						GenralDrawStatus = 45;
						RoleManager.initComPanel(goldAlbumText(), (short)2570, null, null, (short)(Famous_History > 0 ? 320 : 8899), false);
					}
				}
			}else if(data == 2){
				UIHandler.isDrawAlph = true;
				GenralDrawStatus = 30;
				RoleManager.initComPanel(GeneralManDrenation, (short)0, null, null, (short)8900, false);
			}else if(data == 3){
				GenralDrawStatus = 24;
			}else if(data == 0){
				//使用道具交换
				if(Famous_ShowDetatilNeedItemNum > Depot.getAmount(Famous_ShowDetailNeedItem)){
					UIHandler.isDrawAlph = true;
					GenralDrawStatus = 32;
					RoleManager.initComPanel(lackItemText(), (short)(Famous_History > 0 ? 0 : 3135), null, null, (short)8896, false);
				}else{
					UIHandler.isDrawAlph = true;
					if(Famous_SelfHave){
						GenralDrawStatus = 34;
						RoleManager.initComPanel(ownAlbumText(), (short)2570, null, null, (short)320, false);
					}else{
						GenralDrawStatus = 47;
						RoleManager.initComPanel(itemAlbumText(), (short)2570, null, null, (short)320, false);
					}
				}
			}
		}else if (GenralDrawStatus == 30) {
			// Only a result of 0 leaves this explanation panel and returns to the detail view at
			// 28. Every other result keeps showing it.
			if(RoleManager.runComPanel() != 0){
				return -1;
			}
			GenralDrawStatus = 28;
		}else if (GenralDrawStatus == 32) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				GenralDrawStatus = 30;
				RoleManager.initComPanel(GeneralManDrenation, (short)0, null, null, (short)8900, false);
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 34) {
			data = RoleManager.runComPanel();
			if(data == 1){
				GenralDrawStatus = 47;
				RoleManager.initComPanel(itemAlbumText(), (short)2570, null, null, (short)320, false);
			}else if(data == 0){
				GenralDrawStatus = 28;
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 38) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				GenralDrawStatus = 50;
				Recharge.init();
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 40) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				GenralDrawStatus = 45;
				RoleManager.initComPanel(goldAlbumText(), (short)2570, null, null, (short)(Famous_History > 0 ? 320 : 8899), false);
			}else{
				return data;
			}
		}else if(GenralDrawStatus == 42){
			data = runGenralDrawList();
			if(data == 1){
				//返回查询界面
				initFamousGeneral();
			}else if (data == 0) {
				//联网获取当前所看的这个人的信息
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,"di_联网数据请求",null));
				// GenralDraw_Sel comes from the list's selected index, so ownFamousNames must hold
				// at least as many names as the list shows.
				reqFamousDetail(0, ownFamousNames[GenralDraw_Sel]);
				
			}else {
				return data;
			}
		}else if(GenralDrawStatus == 43){
			data = runFamousGenral();
			if(data == 0){
				//返回图册列表
				GenralDrawStatus = 42;
			}else {
				return data;
			}
		}else if (GenralDrawStatus == 44) {
			data = runFamousGenralList();
			// Results 1 to 4 are handled inside the list screen and keep this state. Only 0 goes
			// back to search, and any other value is passed up.
			if(data != 1 && data != 2 && data != 3 && data != 4){
				if(data == 0){
					//返回查询界面
					GenralDrawStatus = 24;
				}else {
					return data;
				}
			}
		}else if (GenralDrawStatus == 45) {
			data = RoleManager.runComPanel();
			if(data == 1){
				// The gold path always ends here with pay type 1. The item-exchange path ends in
				// status 47 with pay type 0. The status is not changed after the request is sent.
				setPayType(1);
				reqFamousBuy(Famous_Name, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1358,"di_联网购买中",null));
			}else if(data == 0){
				GenralDrawStatus = 28;
			}
		}else if (GenralDrawStatus == 46) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				isNeedReq = isNeedReqUpdate();
				if(isNeedReq){
					reqOwnFamousLst();
				}else{
					GenralDrawStatus = 42;
					initGenralDrawList();
				}
			}
		}else if (GenralDrawStatus == 47) {
			data = RoleManager.runComPanel();
			if(data == 1){
				setPayType(0);
				reqFamousBuy(Famous_Name, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1357,"di_联网交换中",null));
			}else if(data == 0){
				GenralDrawStatus = 28;
			}
		}else if (GenralDrawStatus == 48) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				isNeedReq = isNeedReqUpdate();
				if(isNeedReq){
					reqOwnFamousLst();
				}else{
					GenralDrawStatus = 42;
					initGenralDrawList();
				}
			}
		}else if (GenralDrawStatus == 50) {
			data = Recharge.run();
			if(data == 0){
				GenralDrawStatus = 28;
			}else {
				return data;
			}
		}
		return -1;
	}

	static int runGenralDrawList(){
		int data=-1;
		boolean flag = false;
		
		// A zero from runNewSUIReturn is treated like the button and returns 1.
		if(UIHandler.runNewSUIReturn() != 0){
			InfoPanel.run("MINGJIANGHUACHE",3);
			int buttonState = UtilAPI.runButtonSelect();
			if(buttonState == 0){
				if(BaseInput.isPointerAction(1,HaveGenralDrawButton[0],HaveGenralDrawButton[1],HaveGenralDrawButton[2],HaveGenralDrawButton[3])){
					GenralDrawIdx = 1;
					UtilAPI.initButtonSelect(HaveGenralDrawButton[0],HaveGenralDrawButton[1],HaveGenralDrawButton[2],HaveGenralDrawButton[3]);
				}else if(BaseInput.isSingleKeyPressed(262144)){
					GenralDrawIdx = 1;
					UtilAPI.initButtonSelect();
				}
				// Up and down keys only toggle focus between the button and the list. Focus moves
				// to the list only when GenralDrawLength is above zero.
				if(GenralDrawIdx != 0){
					if(BaseInput.isSingleKeyPressed(1)){
						if(GenralDrawIdx == 1){
							if(GenralDrawLength > 0){
								GenralDrawIdx = 0;
							}
						}else if(GenralDrawIdx == 0){
							GenralDrawIdx = 1;
							//上一个项为描述项
							
						}
					}else if(BaseInput.isSingleKeyPressed(65536)){
						//选中
						flag = true;
					}else if(BaseInput.isSingleKeyPressed(2)){
						if(GenralDrawIdx == 0){
							GenralDrawIdx = 1;
							//下一个项为描述项
						}else if(GenralDrawIdx == 1){
							GenralDrawIdx = 0;
						}
						
					}
					BaseInput.clearKeyEvent();
				}
				ItemListIDx = ItemList.runItemList(GenralDrawList,3);
				if(ItemList.getItemNum(GenralDrawList) != 0){
					// runItemList packs events into its return value. A value of 10000 or more is
					// a pick at index value-10000, so 10004 picks item 4. A value equal to the
					// item count means the cursor moved past the last item, and focus passes to
					// the button. A value of -1 is clamped to 0. A value of -100 or less is a
					// pointer pick encoded as -(idx+100), so -103 gives 3.
					if(ItemListIDx >= 10000){
						GenralDrawIdx = 0;
						ItemListIDx = ItemListIDx - 10000;
						GenralDraw_Sel = ItemList.getSelectIdx(GenralDrawList);
						flag = true;
					}else if(ItemListIDx == ItemList.getItemNum(GenralDrawList)){
						ItemListIDx = ItemList.getItemNum(GenralDrawList) -1;
						if(ItemListIDx == ItemList.getItemNum(GenralDrawList) -1){
							GenralDrawIdx = 1;
						}
					}else if(ItemListIDx == -1){
						ItemListIDx = 0;
					}else if(ItemListIDx <= -100){
						ItemListIDx = -ItemListIDx - 100;
						GenralDraw_Sel = ItemList.getSelectIdx(GenralDrawList);								 
						GenralDrawIdx = 0;	
					}
				}
			}
			
			// Focus on the button (1) makes the caller go back to the search screen. Focus on the
			// list (0) makes the caller request details for GenralDraw_Sel.
			if(flag || buttonState == 2){
				if(GenralDrawIdx == 1){
					return 1;
				}else if(GenralDrawIdx == 0){
					//返回查找界面
					Name ="";
					return 0;
				}
			}
		}else{
			data = 1;
		}
		
		return data;
	}
	
	public static int runPrison(){
		// If the general can no longer be found, a tip is shown and 0 ends the prison screen.
		// Otherwise the screen returns -1 while it runs.
		if(General.getIdx(isPrisonOwn,Prison_ID)<0){
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2076,"di_将领不存在",null),1);
		}else{
			if(PrisonStatus == 0){
				return runGeneralPrison();
			}else if(PrisonStatus == 2){
				int data = runGeneralResume();
				if(data == 0){
					PrisonStatus = 0;
				}else if(data == 1){
					// The cost is checked against local copper or gold before any request. The
					// last argument is 0 for copper and 1 for gold.
					if(FiefManager.PrisonNeedCoin>Role.getCoin()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(201,"di_提示铜钱不足",null),1);
					}else{
						
						FiefManager.prisonerAct(4664, fiefId, Prison_ID,0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1226,"di_联网营救俘虏",null));
					}
				}else if(data == 2){
					if(FiefManager.PrisonNeedGold>Player.getGold()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2098,"di_黄金不足",null),1);
					}else{
						FiefManager.prisonerAct(4664, fiefId, Prison_ID,1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1226,"di_联网营救俘虏",null));
					}
				}
			}else if(PrisonStatus == 3){
				int data = UtilAPI.runComTip();
				if(data ==0){
					FiefManager.prisonerAct(4667, fiefId, Prison_ID,0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1227,"di_联网放弃将领",null));
					// Abandon and release go back to state 0 as soon as the request is sent. The
					// rescue and persuade states stay as they are.
					PrisonStatus = 0;
				}else if(data ==1){
					PrisonStatus = 0;
				}
			}else if(PrisonStatus == 4){
				int data = runGeneralResume();
				if(data == 0){
					PrisonStatus = 0;
				}else if(data == 1){
					if(FiefManager.PrisonNeedCoin>Role.getCoin()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(201,"di_提示铜钱不足",null),1);
					}else{
						FiefManager.prisonerAct(4660, fiefId,Prison_ID, 0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1228,"di_联网劝降俘虏",null));
					}
				}else if(data == 2){
					if(FiefManager.PrisonNeedGold>Player.getGold()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2098,"di_黄金不足",null),1);
					}else{
						FiefManager.prisonerAct(4660, fiefId,Prison_ID, 1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1228,"di_联网劝降俘虏",null));
					}
				}
			}else if(PrisonStatus == 5 && General.getGrowing(isPrisonOwn, General.getIdx(isPrisonOwn, Prison_ID)) >= 90){
				// A prisoner of growth 90 or more asks a second time before it is given up.
				int data = UtilAPI.runComTip();
				if(data == 0){
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3292, "re_放弃成长俘虏",
							new String[][]{{"chengzhangzhi", "" + 90}}), 0);
					PrisonStatus = 6;
				}else if(data == 1){
					PrisonStatus = 0;
				}
			}else if(PrisonStatus == 5 || PrisonStatus == 6){
				int data = UtilAPI.runComTip();
				if(data == 0){
					FiefManager.prisonerAct(4662, fiefId,Prison_ID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1229,"di_联网释放俘虏",null));
					PrisonStatus = 0;
				}else if(data == 1){
						PrisonStatus = 0;
				}
			}
			return -1;
		}
		return 0;
	}
	/**
	 * 技能界面 -1 继续运行 其他值退出
	 * @return
	 */
	public static int runSkill(){
		// In state 0 both tip buttons close the skill screen.
		if(skillStatus == 0){
			int data = UtilAPI.runComTip();
			if(data == 0){
				return 0;
			}else if(data == 1){
				return 0;
			}
		}else if(skillStatus == 2){
			return runSkillList();
		}else if (skillStatus == 4) {
			// Any non-negative result means the request was sent or the list was closed, so the
			// skill view is set up again.
			if(runSkillLearn()>=0){
				initSkill();
			}
		}
		return -1;
	}
	
	public static int runSkillCheck(){
		// These keys jump the selection to the first or last command. Clearing the input state
		// keeps CommandList.run from acting on the same press.
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("skillcheck",0);
			BaseInput.clearState();
		}else if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("skillcheck",CommandList.getCmdNum("skillcheck")-1);
			BaseInput.clearState();
		}else{
			String result = CommandList.run("skillcheck",3);
			// Only a result ending in "2" is a confirm. Index 0 opens the confirm tip and index 1
			// closes the list.
			if(result.endsWith("2")){
				byte idx = CommandList.getSelectIdx("skillcheck");
				if(idx == 0){
					isLearnSure = true;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1338,"re_提示用技能书",new String[][]{{"技能名",Item.getName(chooseSkillBookId)}}),0);
				}else if(idx == 1){
					CommandList.destroy("skillcheck",true);
					return 0;
				}
			}
		}
		return -1;
	}
	
	public static int runSkillLearn(){
		
		// Learning takes two steps: the command list first, then a confirm tip. Cancelling the tip
		// only resets isLearnSure, so the command list shows again without being rebuilt.
		if(!isLearnSure){
			return runSkillCheck();
		}else{
			int data =UtilAPI.runComTip();
			if(data == 0){
				reqGeneralSkillCtrl(0, GeneralManage.chooseLearnGene, GeneralManage.chooseSkillBookId);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1355,"di_联网学习技能",null));
				return 1;
			}else if(data == 1){
				isLearnSure = false;
			}
		}
		return -1;
	}

	/**
	 * Runs the skill-book screen: a book list (skilllist_mainidx 0) and a command bar under it
	 * (skilllist_mainidx 1). Returns 0 once the screen closes and -1 while it stays open.
	 */
	public static int runSkillList() {
		int buttonSelect = UtilAPI.runButtonSelect();
		boolean confirmed;
		if (buttonSelect == 0) {
			if (BaseInput.isSingleKeyPressed(131072)) {
				skilllist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("skillbook", 0);
				BaseInput.clearState();
				return -1;
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				skilllist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("skillbook", CommandList.getCmdNum("skillbook") - 1);
				BaseInput.clearState();
				return -1;
			}
			// 从命令栏首项返回到技能书列表
			if (CommandList.getSelectIdx("skillbook") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && skilllist_mainidx == 1) {
				skilllist_mainidx = 0;
				BaseInput.clearState();
				return -1;
			}
			// The last character of a command name gives its action: "2" confirms at once, and "1"
			// only moves focus to the bar.
			String cmd = CommandList.run("skillbook", 3);
			if (cmd.endsWith("2")) {
				BaseInput.clearState();
				confirmed = true;
			} else {
				if (cmd.endsWith("1")) {
					skilllist_mainidx = 1;
					return -1;
				}
				confirmed = false;
			}
			// The list runs with mode 2 while the bar has focus and mode 3 while the list has it.
			// Results use this screen's encoding: the item count means focus moved past the last
			// item, -100 or less means a pointer focus, and 10000 or more means a confirm.
			int itemResult = ItemList.runItemList("skillbook", skilllist_mainidx != 0 ? 2 : 3);
			if (ItemList.getItemNum("skillbook") > 0 || skilllist_mainidx != 0) {
				if (itemResult == ItemList.getItemNum("skillbook") && skilllist_mainidx == 0) {
					skilllist_mainidx = 1;
					BaseInput.clearState();
				} else if (itemResult <= -100) {
					skilllist_mainidx = 0;
				} else if (itemResult >= 10000) {
					skilllist_mainidx = 0;
					confirmed = true;
				}
			}
		} else {
			confirmed = false;
		}
		if (buttonSelect == 2 || confirmed) {
			if (skilllist_mainidx == 0) {
				skillStatus = 4;
				// SKILLBOOK_IDS must be in the same order as the "skillbook" list, since the list
				// selection indexes it.
				initSkillLearn(SKILLBOOK_IDS[ItemList.getSelectIdx("skillbook")], General_IDs[generalIdx]);
			} else if (skilllist_mainidx == 1) {
				byte selectIdx = CommandList.getSelectIdx("skillbook");
				if (selectIdx == 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
				} else if (selectIdx == 1) {
					SKILLILLU = null;
					CommandList.destroy("skillbook", true);
					return 0;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns 0 or 2 when focus leaves the tab to the left or right, 1 when a soldier kind gets
	 * pointer focus, and -1 otherwise. While the general's status is not 0, the tab only reports
	 * -1.
	 */
	static int runTabAddsoldier() {
		boolean confirmed = false;
		int result = 1;
		int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		if (General.getStatus(General_Property, idx) != 0) {
			if (GeneralMain_Idx == 0) {
				GeneralMain_Idx = 1;
			}
			result = -1;
		} else if (BaseInput.isPointerAction(1, button_fillup[0], button_fillup[1], button_fillup[2], button_fillup[3])) {
			UtilAPI.initButtonSelect(button_fillup[0], button_fillup[1], button_fillup[2], button_fillup[3]);
			AddsoldierIdx = 0;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, button_relieve[0], button_relieve[1], button_relieve[2], button_relieve[3])) {
			UtilAPI.initButtonSelect(button_relieve[0], button_relieve[1], button_relieve[2], button_relieve[3]);
			AddsoldierIdx = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, button_adjust[0], button_adjust[1], button_adjust[2], button_adjust[3])) {
			UtilAPI.initButtonSelect(button_adjust[0], button_adjust[1], button_adjust[2], button_adjust[3]);
			AddsoldierIdx = 2;
			BaseInput.clearState();
		} else {
			// AddsoldierIdx runs from 0 to 3: the fill-up, relieve and adjust buttons, then the
			// soldier kind list.
			if (GeneralMain_Idx == 1 && AddsoldierIdx != 3) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (AddsoldierIdx < 3) {
						AddsoldierIdx++;
					}
					// 没有士兵种类时不进入种类列表
					if (Soldier_IDs.length == 0 && AddsoldierIdx == 3) {
						AddsoldierIdx = 2;
						return 2;
					}
					BaseInput.clearKeyEvent();
				} else if (BaseInput.isSingleKeyPressed(1)) {
					if (AddsoldierIdx <= 0) {
						return 0;
					}
					AddsoldierIdx--;
					BaseInput.clearKeyEvent();
				} else if (BaseInput.isSteadyKeyPressed(65536)) {
					BaseInput.clearState();
					confirmed = true;
				}
			}
			// && binds tighter than ||, so the kind list runs when it has focus or, for any macro
			// type other than "109", on every frame.
			if (GeneralMain_Idx == 1 && AddsoldierIdx == 3 || !Properties.getMacrosType().equals("109")) {
				SoldierKindIdx = ItemList.runItemList("itemlist_addso",
						GeneralMain_Idx == 1 && AddsoldierIdx == 3 ? 3 : 2);
				if (Soldier_IDs.length == 0 && AddsoldierIdx == 3 && GeneralTab_Idx == 1) {
					if (GeneralMain_Idx == 1 && AddsoldierIdx == 3) {
						AddsoldierIdx = 2;
					}
				} else if (SoldierKindIdx == -1) {
					if (GeneralMain_Idx == 1 && AddsoldierIdx == 3) {
						AddsoldierIdx = 2;
					}
				} else {
					// A result equal to the kind count means focus moved past the last kind, so it
					// leaves the tab.
					if (SoldierKindIdx == Soldier_IDs.length && Soldier_IDs.length > 0) {
						return 2;
					}
					if (SoldierKindIdx >= 10000) {
						SoldierKindIdx -= 10000;
						choosedTabAddSoldier();
					} else if (SoldierKindIdx <= -100) {
						// A pointer result decodes to an index, for example -102 becomes kind 2.
						SoldierKindIdx = -SoldierKindIdx - 100;
						AddsoldierIdx = 3;
						return result;
					}
				}
			}
			if (confirmed) {
				choosedTabAddSoldier();
			}
			result = -1;
		}
		return result;
	}

	/**
	 * Returns 0 or 2 when focus leaves the tab to the left or right, and -1 or 1 while it stays.
	 */
	static int runTabAttribute() {
		int result = 1;
		if (General_List_Type == 2) {
			AttributeListIdx = ItemList.runItemList(attributeListName, 3);
			if (AttributeListIdx == -1) {
				BaseInput.clearState();
				result = 0;
			} else if (AttributeListIdx == ItemList.getItemNum(attributeListName)) {
				BaseInput.clearState();
				result = 2;
			} else if (AttributeListIdx >= 10000) {
				AttributeListIdx -= 10000;
				BaseInput.clearState();
			} else if (AttributeListIdx <= -100) {
				AttributeListIdx = -AttributeListIdx - 100;
				BaseInput.clearState();
			} else {
				BaseInput.clearState();
				result = -1;
			}
		} else {
			// 按钮坐标按列表滚动量偏移
			short[][][] buttonPos = new short[AttributeButtonlist_pos.length][][];
			// Every one of the 10 rows of AttributeButtonlist_pos must be filled before this runs,
			// because each row's length is read.
			short scrollY = ItemList.getPosInfo(attributeListName)[4];
			for (int row = 0; row < AttributeButtonlist_pos.length; row++) {
				buttonPos[row] = new short[AttributeButtonlist_pos[row].length][2];
				for (int col = 0; col < AttributeButtonlist_pos[row].length; col++) {
					// Only y is shifted. A button at y 250 with a scroll of 40 is hit-tested at y
					// 210.
					buttonPos[row][col][1] = (short) (AttributeButtonlist_pos[row][col][1] - scrollY);
					buttonPos[row][col][0] = AttributeButtonlist_pos[row][col][0];
				}
			}
			if (AttributeButtonIdx == 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					return 0;
				}
			} else if (AttributeButtonIdx == 12 && BaseInput.isSingleKeyPressed(2)) {
				return 2;
			}
			int prevButtonIdx = AttributeButtonIdx;
			AttributeButtonIdx = UtilAPI.runActionList(AttributeButtonIdx, buttonPos, AttributeButtonlist_size, 0, 1, 3);
			// runActionList adds 100 to a confirmed index and gives -100 minus the index for a
			// pointer focus.
			if (AttributeButtonIdx >= 100) {
				AttributeButtonIdx -= 100;
				choosedTabAttribute();
			} else {
				if (AttributeButtonIdx <= -100) {
					AttributeButtonIdx = -AttributeButtonIdx - 100;
					AttributeListIdx = returnButtonListRow(AttributeButtonIdx, AttributeButtonlist_pos);
					// Rows 10 and above, and -1, have no list item to focus.
					if (AttributeListIdx < 10 && AttributeListIdx != -1) {
						ItemList.setFocus(attributeListName, AttributeListIdx);
					}
					return result;
				}
				if (prevButtonIdx != AttributeButtonIdx) {
					AttributeListIdx = returnButtonListRow(AttributeButtonIdx, AttributeButtonlist_pos);
					if (AttributeListIdx < 10 && AttributeListIdx != -1) {
						ItemList.setFocus(attributeListName, AttributeListIdx);
					}
				}
			}
			int itemResult = ItemList.runItemList(attributeListName, 2);
			if (itemResult <= -100) {
				AttributeListIdx = -itemResult - 100;
				AttributeButtonIdx = returnButtonIdx(AttributeListIdx, AttributeButtonlist_pos);
				UtilAPI.releaseButtonSelect();
			} else {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * equip_mainidx 0 to 3 follows the head, cloth, sword and ride slots. Moving left past the
	 * first slot returns 0, and moving right past the last returns 2.
	 */
	static int runTabEquip() {
		if (BaseInput.isPointerAction(1, equip_head[0], equip_head[1], equip_head[2], equip_head[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 0;
			UtilAPI.initButtonSelect(equip_head[0], equip_head[1], equip_head[2], equip_head[3]);
		} else if (BaseInput.isPointerAction(1, equip_cloth[0], equip_cloth[1], equip_cloth[2], equip_cloth[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 1;
			UtilAPI.initButtonSelect(equip_cloth[0], equip_cloth[1], equip_cloth[2], equip_cloth[3]);
		} else if (BaseInput.isPointerAction(1, equip_sword[0], equip_sword[1], equip_sword[2], equip_sword[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 2;
			UtilAPI.initButtonSelect(equip_sword[0], equip_sword[1], equip_sword[2], equip_sword[3]);
		} else if (BaseInput.isPointerAction(1, equip_ride[0], equip_ride[1], equip_ride[2], equip_ride[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 3;
			UtilAPI.initButtonSelect(equip_ride[0], equip_ride[1], equip_ride[2], equip_ride[3]);
		} else if (BaseInput.isSingleKeyPressed(2)) {
			if (equip_mainidx >= 3) {
				return 2;
			}
			equip_mainidx++;
		} else if (BaseInput.isSingleKeyPressed(1)) {
			if (equip_mainidx <= 0) {
				return 0;
			}
			equip_mainidx--;
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			BaseInput.clearState();
			choosedTabEquip();
		}
		return -1;
	}

	static int runTabSkill() {
		if (GeneralMain_Idx == 1) {
			if (BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
				return 2;
			}
			if (BaseInput.isSingleKeyPressed(1)) {
				BaseInput.clearState();
				return 0;
			}
		}
		return -1;
	}

	static int runTabState() {
		int result = 0;
		// List type 2 uses a plain info panel without the command list.
		if (General_List_Type == 2) {
			int run = InfoPanel.run("Infopanel_State", 3);
			if (run != 1) {
				result = run == 2 ? 2 : -1;
			}
		} else {
			byte selectIdx = CommandList.getSelectIdx("Infopanel_State");
			if (isGeneStatusChange()) {
				resetStateCommand(0, selectIdx);
			}
			int run = InfoPanel.run(GeneralStateInfo, 3);
			if (run == 2) {
				if (selectIdx == CommandList.getCmdNum("Infopanel_State") - 1) {
					return 2;
				}
			} else if (run == 1 && selectIdx == 0) {
				return result;
			}
			if (selectIdx == 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					BaseInput.clearState();
					return result;
				}
			} else if (selectIdx == CommandList.getCmdNum("Infopanel_State") - 1 && BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
				return 2;
			}
			if (UtilAPI.runButtonSelect() == 0) {
				String cmd = CommandList.run("Infopanel_State", 3);
				// 命令名末位字符表示操作类型
				if (cmd.endsWith("2")) {
					// The action character is dropped, so "name2" is stored as "name".
					state_choosedCmdNm = cmd.substring(0, cmd.length() - 1);
					choosedTabState();
				} else if (cmd.endsWith("1")) {
					state_choosedCmdNm = cmd.substring(0, cmd.length() - 1);
					return 1;
				}
			}
			result = -1;
		}
		return result;
	}

private static void setInFire() {
		if(General_status == 0) {
			GeneralStatus = 11;

			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1250, "di_\u63d0\u793a\u6839\u636e\u5c06\u9886", null), 0);
			CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
		}else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1251, "di_\u63d0\u793a\u4e0d\u80fd\u89e3\u96c7", null));
		}
	}
private static void setInPractice() {
		if(General_status == 5) {
			GeneralStatus = 16;
			initGeneralTrainning();
		}else if(General_status == 0) {
			GeneralStatus = 10;
			// The hourly values are set to -1 until the practice info request answers.
			onehour_increaseExp = -1;
			onehour_resumeGold = -1;
			initGeneralTrain();
			reqGeneralPracticeNeedInfo(General_IDs[generalIdx]);
		}else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1249, "di_\u63d0\u793a\u5c06\u975e\u7a7a\u95f2", null));
		}
	}
private static void setInPrison(int index) {
		if(General.getSaveRemainTime(index) > 0) {
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1230, "di_\u518d\u6b21\u8425\u6551", null) + 
				UtilAPI.secondToClockType(General.getSaveRemainTime(index)/1000), 1);
			UtilAPI.setIsTip(true);
		}else {
			FiefManager.reqPrisonerCtrlInfo(1, Prison_ID);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1231, "di_\u8054\u7f51\u8425\u6551\u6d88\u8017", null));
		}
	}
	
	public static void setPayType(int i){
		PayType = i;
	}
	public static void setMainMenuIdx(int idx) {
		GeneralTab_Idx = -1;
		LablePanel.setSelectIdx("general_labelname", idx);
	}

	static void setGeneralExport(byte generalExport) {
		GeneralManage.statusGeneralExport = generalExport;
	}
public static void setStronger(int from) {
		Stronger_From = from;
	}
	public static void setEquipStrLabelIdx(int equipStrLabelIdx) {

	}
	public static void setEquipStatus(int status) {
		equipstatus = (byte) status;
		if (equipstatus == 0) {
			equipstatus = 0;
			// An equipChoosedIds of -1 means no equipment is chosen, and the popup then opens in
			// mode 0.
			if (equipChoosedIds == -1)
				initEquipPop(0);
			else
				initEquipPop(1);
		} else if (equipstatus == 2)
			initEquipStronger();
		else if(equipstatus == 1){
			equipStoreIDs = Equip.getDepotEquip(1, equipType);
			initEquipStore();
		}
	}
	// 刷新当前将领状态，并记录状态是否发生变化
	public static void setGeneStatus() {
		if (General_IDs.length != 0) {
			isGeneralStatsChange = false;
			// This local generalIdx hides the field of the same name, which is why the field is
			// qualified here.
			int generalIdx = General.getIdx(General_Property, General_IDs[GeneralManage.generalIdx]);
			int prevStatus = General_status;
			General_status = General.getStatus(General_Property, generalIdx);
			if (General_status != prevStatus)
				isGeneralStatsChange = true;
		}
	}
	/**
	 * An idx of 0 or less is ignored. A larger idx is clamped to the last item, so with 5 books an
	 * idx of 7 focuses item 4.
	 */
	public static void setSkillListItemIdx(int idx) {
		if (idx > 0) {
			if (ItemList.getItemNum("skillbook") <= idx)
				ItemList.setFocus("skillbook", ItemList.getItemNum("skillbook") - 1);
			else
				ItemList.setFocus("skillbook", idx);
		}
	}
}
