package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Equip;
import valneRen.data.SentenceExtraction;

/**
 * Static state and helper methods for the general management panels, such as the general tab
 * selection and the equipment strengthening choice.
 */
public class GeneralManage {
    static final String GeneralLabelName = "general_labelname";

    static int GeneralMain_Idx = 2;
    static byte GeneralRecruit_MainIdx = 0;
    static String GENERALTABNAME = "generalTabName";
    static int GeneralTab_MainIdx;
    static boolean GenralUP;
    static int GeneralTab_Idx;
    static byte flushType = 0;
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

    static byte GenralDrawStatus;

    static int mainState_Idx = 0;
    static int mainTabIdx;

    static int General_status;

    static final String Infopanel_Train = "infopanel_train";
    static final String ItemList_Recruit = "itemlist_recruit";
    static final String ChangeName_Input = "changename";

    static int ShufflePropNum;

    static int CheckSuccessIdx = 0;

    static long GeneralSoldierNum;
    static int CheckSuccessPanelBuy = 0;
    static int CheckSuccessPanelExchange = 0;
    static int CheckSuccessPanelDetination = 0;

    static short BelongCityCoorX;
    static short BelongCityCoorY;
    static long BelongCityId;
    static String BelongCityName;
    static byte BelongCityType;
    static long BeLongFiefId;
    static String BelongFiefName;
    static short CityCoorX;
    static short CityCoorY;
    static long CityId;
    static String CityName;
    static byte CityType;

    public static long[] General_IDs;
    static byte[] Soldier_IDs;
    static int[][] General_Attribute;
    static String[] General_Names;
    static int[] General_Levels;
    static String[] General_Types;
    static byte General_Property;
    static short[] general_Heads;
    public static int generalIdx;

    static int TrainTime;
    static int AdjustType;//调整兵种  带兵
    static int SoldierType;


    static long equipID[];
    static long[] equipStoreIDs;
    static int page;
    static byte equipStore_mainidx;
    static byte equipStronger_mainidx;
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

    static int GenralFlag;
    static int GenralFlagFirst;
    static int GenralInfoIdx;
    static int GenralDrawIdx = 0;
    static int GeneralRecuitIdx;

    static int CurrenPanel;
    static int PayType;
    static int CurSpaceType;

    static long onehour_increaseExp;
    static long onehour_resumeGold;
    static long onehour_resumeCoin;

    static int GenralDrawLength;

    static int GenralDraw_Sel;
    static int FamousGenral_Sel;

    static int FamousGenralidx;

    static String Famous_Name;
    static byte Famous_Level;
    static short Famous_Leadership;

    static short Famous_Mind;

    static boolean Famous_SelfHave;

    static short Famous_ShowDetailNeedGold;

    static short Famous_ShowDetailNeedItem;

    static short Famous_ShowDetatilNeedItemNum;

    static int FamousGenralListIdx;

    static int AttributeButtonIdx;// 按钮数组索引

    static int FamousGenralListLength;

    static long fiefId;
    static int fiefIdx;


    static boolean GenralUpDown = false;
    /**
     * Screen width and height are read once when the class initializes, and these final fields
     * keep that size from then on. Every gap and button width below is derived from them.
     */
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();

    public static int chooseSkillId;

    static final int FONT_H = BasePaint.getFontHeight();


    /**
     * Horizontal gap scales with screen width against a 240-pixel base, three pixels per 240.
     * Integer division truncates, so 240 gives 3, 320 gives 4 and 480 gives 6. SCREEN_W must stay
     * declared above this line: static fields are initialized in textual order, and a later
     * declaration would still read as 0 here.
     */
    static int GAP_X = SCREEN_W * 3 / 240;


    /**
     * Vertical gap uses a 320-pixel base the same way: 320 high gives 3, 480 gives 4, 640 gives 6.
     * It depends on SCREEN_H being initialized first.
     */
    static int GAP_Y = SCREEN_H * 3 / 320;
    static int BOX_W = 0;
    static int BOX1_H = 0;
    static int BOX2_H = 0;
    static int BH = UtilAPI.getButtonHeight(8); // btnH
    /**
     * Button widths grow with GAP_X. At 240 wide GAP_X is 3, so BW is 46 and BW2 is 66. Both are
     * computed once at class initialization and do not follow later changes to GAP_X.
     */
    static int BW = GAP_X * 2 + 40;
    static int BW2 = GAP_X * 2 + 60;
    public static long chooseLearnGene;
    public static int chooseSkillBookId;

    static String state_choosedCmdNm;
    static boolean isGeneralStatsChange;
    static byte generalFlushReturn;
    static boolean GenralDOWN;
    static int ItemListIDx;
    public static boolean isFamous;
    static byte comgene_mainidx;
    static int comListPanel;
    static boolean isNeedReq;
    public static boolean isLearnSure;
    static byte General_MAX;
    static boolean isReqRecruit;
    public static boolean isReqGeneSkill;
    public static byte statusReqReturn;
    static byte statusGeneralExport;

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

    static int addLoyMax = 0;//满的提示
    static int[] addPoint;

    static short General_ICON_HEAD = 2126;//武将头像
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

    public static long[] RecruitGeneral_IDs;
    public static String[] RecruitGeneral_Names;
    public static byte[] RecruitGeneral_Level;
    public static byte[] RecruitGeneral_Types;
    public static short[][] RecruitGeneral_Attribute;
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
    static String[] Commandlist_Name = new String[]{
            "general_commmandlist_popup",
            "General_SURE_CANCEL",
            "General_AdvanceOneLoyal",
    };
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
    static short[] mainPadPos = new short[4];
    static short[] mainTabPos = new short[4];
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
    static int AttributeListIdx = 0;           // 属性列表索引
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
                    SentenceExtraction.getSentenceByTitle(1259, "di_武力加攻", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(1260, "di_智力加防", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(1261, "di_统帅加兵", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(1262, "di_成长值高", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(1263, "di_在战斗时", (String[][]) null),
                    "",
            };//技能说明

    static String GeneralStateInfo = "generalstateinfo";

    public static int hd_generalState = -1;

    /**
     * Built during class initialization from SentenceExtraction, so later changes to that source
     * do not alter these ten entries. The last entry is a fixed literal rather than a looked-up
     * sentence.
     */
    static String[] GeneralState =
            {
                    SentenceExtraction.getSentenceByTitle(77, "di_空闲" ,(String[][])null),
                    SentenceExtraction.getSentenceByTitle(621, "di_联网出征",(String[][])null),
                    SentenceExtraction.getSentenceByTitle(1269, "di_防守",(String[][])null),
                    SentenceExtraction.getSentenceByTitle(1270, "di_被俘虏",(String[][])null),
                    SentenceExtraction.getSentenceByTitle(1271, "di_死亡",(String[][])null),
                    SentenceExtraction.getSentenceByTitle(1272, "di_修炼",(String[][])null),
                    SentenceExtraction.getSentenceByTitle(1273, "di_作战中",(String[][])null),
                    SentenceExtraction.getSentenceByTitle(1274, "di_待招募",(String[][])null),
                    SentenceExtraction.getSentenceByTitle(167, "di_按钮返回",(String[][])null),
                    "解雇",
            };
    static String newName = "";// 新名字
    static int ChangeNameIdx = 0;
    static short[][][] buttonListChangeName_pos;
    static short[][] buttonListChangeName_res;
    static short[][][] buttonListChangeName_size;
    //强化
    static byte GeneralTrain_MainIdx = 0;

    static String trainTimeStr = "0";
    static int[] button_trainLeft;
    static int[] button_trainRight;


    static byte AddsoldierIdx = 0;
    /**
     * Holds each value from 0 to 3 exactly once, so four positions map onto four distinct slots.
     * For example, position 2 maps to 0.
     */
    static final int[] idxInEquip = new int[]
            {
                    1,
                    2,
                    0,
                    3
            };

    public static short[] comGene_Attr;
    public static byte comGene_level;
    public static byte comGene_pro;
    public static String comGene_Name;
    public static short comGene_icon;

    /**
     * Eight rows of three shorts each.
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
    static short[] strongMetial;
    static String GeneralManDrenation = SentenceExtraction.getSentenceByTitle(1361, "di_说明勇士令", (String[][]) null);

    static String GeneralBelongRole = "";          //将领所属势力

    static short popBoxW;
    static short popBoxH;
    static short popBoxLocx;
    static short popBoxLocy;
    static long popStartTime;
    static long popTime;
    static int mainidx;
    static int equipType;                          //装备类型
    static long equipChooseGeneIds;                //装备 是选择的武将
    static long equipChoosedIds;                   //装备 是强化的装备id
    static byte equipstatus;
    static int EquimentCtype;
    static long levelGeneLoyPoint;

    static short[] equip_head;//     头盔
    static short[] equip_sword;//    宝剑
    static short[] equip_ride;//     骑马
    static short[] equip_cloth;

    static byte[] famous_Levels;//     名将等级
    static short[] famous_PageInfos;// 名将属性
    static boolean[] famous_SelfHave;//              是否是自己方
    static String[] famous_Names;
    static short[] famous_Heads;//                   头像
    static short[] famous_Leaderships;//             统帅
    static short[] famous_Minds;//                   智
    static short[] famous_Forces;//                  武力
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
    static String[] CheckInput = new String[]
            {
                    "",
            };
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
    static String Infopanel_GenralListDraw = "Infopanel_GenralListDraw";
    static String GeralDrawList = "GeralDrawList";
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
    static String[] ownFamousNames;
    static long[] ownFamousToTimes;

    static final short[][] FamousGeneralInfoTabs = new short[][]
            {
                    {3094, 3093},
                    {3106, 3105},
                    {3102, 3101},
            };
    static String FamousGenralItemList = "FamousGenralItemList";

    static short[] recruitButton;
    static short[] SecondContPos;
    public static boolean isExit = false;

    public static final byte PrisonStatus_Info = 0;
    public static final byte PrisonStatus_rescue = 2;
    public static final byte PrisonStatus_giveup = 3;
    public static final byte PrisonStatus_percharse = 4;
    public static final byte PrisonStatus_relieve = 5;
    public static byte PrisonStatus;
    public static long Prison_ID; //俘虏ID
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
                    "di_提示招募将领", (String[][]) null));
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
}
