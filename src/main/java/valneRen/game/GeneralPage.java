package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import ui.LabelManager;
import ui.MenuManager;
import ui.ScrollPanelManager;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HDPageState;
import ui.CommandBuffer;
import ui.ScrollList;
import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.ItemData;
import valneRen.data.CityTable;
import java.lang.reflect.Array;
import valneRen.gameHD.HdPage;
import valneRen.gameHD.HdRenderer;
import valneRen.data.GameSessionData;
import valneRen.gameHD.HDGeneralPage;
import valneRen.data.RecordTable;
import valneRen.gameHD.HDEquipPage;
import task.TaskTrigger;
import valneRen.game.FormModel;
import valneRen.game.ListModel;
import valneRen.data.ResIdCache;
import ui.VerticalPanelCache;
import valneRen.data.BattleDataCodec;
import valneRen.data.TroopTable;
import valneRen.conn.Connection;
import valneRen.data.GeneralData;
import valneRen.data.ServerState;
import valneRen.data.TypeTable;
import valneRen.gameHD.HdInfoPanel;
import valneRen.gameHD.HdListPanel;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.BaseData;
import valneRen.data.EquipData;
import valneRen.data.ResourceData;
import valneRen.data.RoleData;
import valneRen.gameHD.HdEffects;
import valneRen.gameHD.HdLayout;
import ui.AjustPanel;
import ui.BasicPanel;
import ui.ButtonFactory;
import ui.ButtonPanel;

// Handles the general (officer) screen: browsing generals, skills and recruitment.
/**
 * 将领选择详情页面
 */
/**
 * 将领页
 */
/**
 * 将领管理页
 */
/** 武将页。 */
public class GeneralPage {
    public static byte[] generalKinds;
    public static int listTop;
    public static byte[] skillKinds;
    public static boolean skillListOpen;
    public static boolean equipListOpen;
  public static long[] equipIds;
    public static final int RESULT_ERR_1 = -1;
    public static short[] generalLevels;
    public static boolean listLoaded;
    public static int recruitCost;
    public static int recruitCount;
    public static int selectedButton;
    public static boolean[] generalLocks;
    public static final int RESULT_ERR_2 = -2;
    public static byte[] generalStates;
    public static final short ICON_GENERAL_BADGE = 2013;
    public static long recruitTime;
    public static int recruitIndex;
   public static short[] attackValues;
    public static final int RESULT_ERR_3 = -3;
    public static short[][] skillTable;
    public static final short ICON_GENERAL_SMALL = 2012;
    public static int trainIndex;
    public static long trainTime;
   public static short[] defenseValues;
    public static final int RESULT_ERR_4 = -4;
    // 带兵数
    public static int generalCount;
    public static final short ICON_GENERAL_LARGE = 2014;
    public static short[] trainCosts;
    public static boolean trainConfirm;
    public static int[] leadValues;
    public static final int RESULT_ERR_5 = -5;
    public static long lastRequestTime;
    public static final short ICON_GENERAL_FRAME = 2010;
    public static short[] promoteCosts;
    public static byte promoteState;
    public static int[] growthValues;
    public static final short LIST_FORM_ID = 2007;
    public static short[] soldierTypes;
    public static final byte VIEW_26 = 26;
    public static int listFocus;
    public static short[] recruitIds;
    public static short[] soldierCounts;
    public static final byte VIEW_28 = 28;
    public static int pageCount;
    public static short[] recruitLevels;
    public static byte soldierState;
    public static final byte VIEW_30 = 30;
  public static byte pageIndex;
    public static long[] recruitKeys;
    public static final byte VIEW_32 = 32;
    public static int[] famousIds;
    public static int famousIndex;
    public static long famousKey;
    public static final String LABEL_GENERAL_NAME = "general_labelname";
    public static final byte VIEW_34 = 34;
    public static int[] famousLevels;
    public static boolean famousLoaded;
    public static int attributeIndex;
    public static short soldierMax;
    public static final byte VIEW_36 = 36;
    public static int[] famousStates;
    public static boolean famousOpen;
    public static int recruitSelected;
    public static short soldierAdd;
    public static final byte VIEW_38 = 38;
    public static int[] famousCounts;
    public static final String LABEL_FAMOUS_GENERAL = "famousGeneralLable";
    public static final String LIST_RECRUIT = "itemlist_recruit";
    public static short soldierCost;
    public static final byte VIEW_40 = 40;
    public static int famousCount;
    public static short[] recruitIcons;
    public static short soldierTotal;
    public static final byte VIEW_42 = 42;
    public static int famousPage;
    public static int famousSelected;
    public static byte pageState;
    public static short[] recruitNameIds;
    public static long soldierRequestTime;
    public static final byte VIEW_43 = 43;
    public static int famousScroll;
    public static final int CHECK_OK = 0;
    public static final byte STATE_0 = 0;
    public static short[] promoteIds;
    public static long promoteTime;
    public static final byte VIEW_44 = 44;
    public static int famousTotal;
    public static final int CHECK_ERR_1 = -1;
    public static final byte STATE_1 = 1;
    public static short[] promoteLevels;
    public static int[] attributeValues;
    public static long renameTime;
    public static final byte VIEW_45 = 45;
    public static final int CHECK_ERR_2 = -2;
    public static final byte STATE_2 = 2;
    public static short[] promoteCostIds;
    public static long dismissTime;
    public static final byte VIEW_46 = 46;
    public static final int CHECK_ERR_3 = -3;
    public static final byte STATE_3 = 3;
    public static short[] promoteIcons;
    public static int dismissIndex;
    public static final byte VIEW_47 = 47;
    public static final int CHECK_ERR_4 = -4;
    public static final byte STATE_4 = 4;
    public static boolean promoteReady;
    public static String attributeText;
    public static byte dismissState;
    public static final byte VIEW_48 = 48;
    public static final int CHECK_ERR_5 = -5;
    public static final byte STATE_5 = 5;
    public static short attributeId;
    public static final byte STEP_0 = 0;
    public static final byte VIEW_50 = 50;
    public static final int REPLY_FAIL = -1;
    public static final byte STATE_6 = 6;
    public static int[] stateIds;
    public static int stateIndex;
    public static final byte STEP_1 = 1;
    public static final int REPLY_OK = 1;
    public static final byte STATE_7 = 7;
    public static int[] stateTimes;
    public static final byte STEP_2 = 2;
    public static String commandName;
    public static final int REPLY_FAIL_2 = -2;
    public static final byte STATE_8 = 8;
    public static int[] stateValues;
    public static int stateCount;
    public static final byte STEP_3 = 3;
    public static short commandId;
    public static int drawIndex;
    public static final int REPLY_FAIL_3 = -3;
    public static final byte STATE_9 = 9;
    public static byte stateFlag;
    public static final byte STEP_4 = 4;
    public static byte commandState;
    public static int[] drawIds;
    public static byte filterState;
    public static final byte STATE_10 = 10;
    public static String stateText;
    public static final byte STEP_5 = 5;
    public static short commandX;
    public static int drawCount;
    public static final int FILTER_0 = 0;
    public static final byte STATE_11 = 11;
    // 购买后待发送的招募类型
    public static byte pendingAction;
    public static final byte STEP_6 = 6;
    public static short commandY;
    public static int drawScroll;
    public static final int FILTER_1 = 1;
    public static final byte STATE_12 = 12;
    public static byte pendingKind;
    public static final byte STEP_7 = 7;
    public static short commandWidth;
    public static final int FILTER_2 = 2;
    public static final byte STATE_13 = 13;
    public static boolean requestPending;
    public static final String KEY_CHANGE_NAME = "changename";
    public static final byte STEP_8 = 8;
    public static short commandHeight;
    public static int drawTotal;
    public static byte famousKind;
    public static final byte STATE_14 = 14;
    public static short[] skillIds;
    public static short[][][] skillTree;
    public static short strongLevel;
    public static int infoIndex;
    public static byte famousState;
    public static final byte STATE_15 = 15;
    public static short skillCount;
    public static short[][][] skillEffects;
    public static boolean strongOpen;
    public static int infoScroll;
    public static final byte STATE_16 = 16;
    public static int[] skillValues;
    public static short[][] skillCosts;
    public static long[] equipKeys;
    public static boolean strongReady;
    public static int infoCount;
    public static final byte STATE_17 = 17;
    public static long skillKey;
    public static byte skillState;
    public static byte equipState;
    public static long strongTime;
    public static int[] infoValues;
    public static String[] famousNames;
    public static final byte STATE_18 = 18;
    public static byte skillSlot;
    public static int skillIndex;
    public static final String PANEL_EQUIP_STORE = "equipStore_infopanel";
    public static String strongText;
    public static int infoSelected;
    public static short[] famousIcons;
    public static final byte STATE_20 = 20;
    public static byte skillMode;
    public static boolean skillLearned;
    public static int[] equipValues;
    public static long strongKey;
    public static int infoTotal;
    public static short[] famousLevelIds;
    public static final byte STATE_22 = 22;
    public static final byte KIND_0 = 0;
    public static final String PANEL_TRAIN = "infopanel_train";
    public static short[] equipLevels;
    public static String strongName;
    public static byte[] famousFlags;
    public static int equipSlot;
    public static final byte STATE_23 = 23;
    public static final byte KIND_2 = 2;
	/** 装备操作状态 */
	public static byte equipMode;
    public static byte strongState;
    public static short[] detailIds;
    public static long[] famousKeys;
    public static final byte STATE_24 = 24;
    public static final byte KIND_3 = 3;
    public static int skillTotal;
    public static int skillScroll;
    public static short strongCount;
    public static short[] detailValues;
    public static byte listMode;
    public static final byte STATE_26 = 26;
    public static final byte KIND_4 = 4;
    public static short strongCost;
    public static int detailIndex;
    public static long[] generalKeys;
    public static final byte STATE_27 = 27;
    public static final byte KIND_5 = 5;
    public static int[] skillPoints;
    public static short[] equipIcons;
    public static String strongDesc;
    public static int detailCount;
    public static String[] generalNames;
    public static final byte STATE_28 = 28;
    public static final byte KIND_6 = 6;
    public static int[] skillLimits;
    public static short[] generalIcons;
    public static final byte STATE_29 = 29;
    public static boolean listReady;
    public static long skillTime;
    public static final byte SLOT_5 = 5;
    public static long strongExpire;
    public static short[] detailLevels;
    public static short[] generalLevelIds;
    public static int returnState;
    public static byte listKind;
    public static long skillExpire;
    public static short[] equipLevelIds;
    public static String strongHint;
    public static String[] detailNames;
    public static String[] generalTitles;
    public static boolean returnPending;
    public static int listIndex;
    public static long equipTime;
    public static boolean equipReady;
    public static byte strongKind;
    public static short[] detailIcons;
    public static long[] generalIds; // 武将 ID
    public static short listSize;
    public static boolean skillReady;
    public static byte skillBookState;
    public static short strongBonus;
    public static short[] detailCosts;
    public static int[][] generalAttributes;
    public static short listStart;
    public static int[] trainValues;
    public static final byte SLOT_0 = 0;
    public static short strongAdd;
    public static byte[] detailFlags;
    public static short listEnd;
    public static int[] trainLimits;
    public static final byte SLOT_2 = 2;
    public static long strongStart;
    public static short[] detailPrices;
    public static final byte LIST_ROWS = 6;
    public static String listTitle;
    public static int[] trainCounts;
    public static final byte SLOT_4 = 4;
    public static String strongTitle;
    public static short[] detailAmounts;
    public static long[] generalExp;
    public static final String LIST_ADD_SOLDIER = "itemlist_addso";
    public static short[] skillBookItems;
    public static int strongIndex;
    public static short[] detailTypes;
    public static String[] generalDescs;
    public static int currentGeneral;
    public static int currentTab;
    public static String equipName;
    public static String strongMessage;
    public static short[] detailRanks;
    public static int famousTab;
    public static short[] generalSoldiers;
    public static int returnIndex;
    public static int trainTotal;
    public static byte equipKind;
    public static int strongMax;
    public static short[] detailOrders;
    public static final int RESULT_OK = 0;
    /**
     * Static fields are set in text order, so screenWidth and screenHeight must stay above the
     * margins derived from them. The static block below runs after all of these.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int FONT_HEIGHT = BasePaint.getFontHeight();
    /**
     * Integer division truncates here: a screen 240 wide gives 3, and a screen 200 wide gives 2
     * (600 / 240).
     */
    public static int marginX = screenWidth * 3 / 240;
    /**
     * Same scaling on height: a screen 320 high gives 3.
     */
    public static int marginY = screenHeight * 3 / 320;
    public static int originX = 0;
    public static int originY = 0;
    public static int scrollY = 0;
    public static int gap = UIHelper.scale(8);
    public static int narrowWidth;
    public static int wideWidth;
    public static byte pageMode;
    public static short iconFrameRes;
    public static short selectBoxRes;
    public static short selectMarkRes;
    public static short lockRes;
    public static short unlockRes;
    public static short leftArrowRes;
    public static short rightArrowRes;
    public static short upArrowRes;
    public static short downArrowRes;
    public static short cursorRes;
    public static boolean initialized;
    public static short[][] buttonRes;
    public static String[] buttonNames;
    public static String[] popupNames;
    public static String responseKey;
    public static String tabNameKey;
    public static byte tabState;
    public static byte popupState;
    public static int focusRow;
    public static int focusButton;
    public static final short[][] tabRes;
    public static short[] headerRect;
    public static short[] nameRect;
    public static short[] contentRect;
    public static short[] renameButtonRect;
    public static short[] trainButtonRect;
    public static short[] extraButtonRect;
    public static short[] middleButtonRect;
    public static short[] specialButtonRect;
    public static short[] returnButtonRect;
    public static int skillCursor;
    public static short[][][] skillIconTable;
    public static short[][][] skillTextTable;
    public static short[][] skillRowTable;
    public static String attributeListKey;
    public static int attributeCursor;
    public static String[] attributeTips;
    public static String stateInfoKey;
    public static int stateSelected;
    public static String[] stateNames;
    public static String renameText;
    public static int renameState;
    public static byte renameResult;
    public static String soldierText;
    public static byte soldierMode;
    public static final int[] attributeOrder;
    public static byte equipSelected;
    public static long equipRequestTime;
    public static short[][] strongTable;
    public static String strongCmdKey;
    public static String strongCmdDesc;
    public static String inputText;
    public static String listDrawKey;
    public static String buttonListKey;
    public static String[] inputKeys;
    public static String[] inputValues;
    public static final short[] drawListRes;
    public static String drawListText;
    public static String infoIndexKey;
    public static String famousPanelKey;
    public static int famousPanelIndex;
    public static String albumTip;
    public static String albumName;
    public static String albumDesc;
    public static String albumHint;
    public static String drawListName;
    public static String generalInfoKey;
    public static final short[][] famousTabRes;
    public static String famousListKey;
    public static final short[][] famousButtonRes;
    public static boolean famousReady;
    public static byte famousMode;
    public static short[][] famousGroupIds;
    public static String[][] famousGroupNames;
    public static short[][] famousGroupIcons;
    public static short[][] famousGroupLevels;
    public static byte[][] famousGroupFlags;
    public static short[][] famousGroupAttack;
    public static short[][] famousGroupDefense;
    public static short[][] famousGroupLead;
    public static short[][] famousGroupGrowth;
    public static short[][] famousGroupSkills;
    public static short[][] famousGroupCosts;
    public static boolean[][] famousGroupOwned;

    static {
        // Both widths grow with the side margin. On a screen 240 wide marginX is 3, so narrowWidth
        // is 46 and wideWidth is 66.
        int margin = marginX;
        narrowWidth = margin * 2 + 40;
        wideWidth = margin * 2 + 60;
        pageMode = 0;
        iconFrameRes = 2126;
        selectBoxRes = 2759;
        selectMarkRes = 2762;
        lockRes = 8870;
        unlockRes = 8861;
        leftArrowRes = 2746;
        rightArrowRes = 2742;
        upArrowRes = 2747;
        downArrowRes = 2760;
        cursorRes = 2758;
        initialized = false;
        // Each row holds the same id twice. Rows line up by index with buttonNames, and both
        // arrays are 23 long. drawGeneralDetail reads row 19 for rename and row 13 for return,
        // which match "small_changename" and "small_return", so keep the two arrays in the same
        // order.
        buttonRes = new short[][]{{2933, 2933}, {2935, 2935}, {2936, 2936}, {2932, 2932}, {2938, 2938}, {2577, 2577},
                {2580, 2580}, {2562, 2562}, {2578, 2578}, {2565, 2565}, {2551, 2551}, {2572, 2572}, {2569, 2569},
                {2547, 2547}, {2576, 2576}, {2567, 2567}, {2570, 2570}, {2558, 2558}, {2564, 2564}, {2582, 2582},
                {2939, 2939}, {2944, 2944}, {2961, 2961}};
        buttonNames = new String[]{"popup_check", "popup_addhealth", "popup_addsoldier", "popup_fillup", "popup_return",
                "small_shuffle", "small_add", "small_addhealth", "small_train", "small_promote", "small_fillup",
                "small_sure1", "small_cancel", "small_return", "big_advanceone", "big_skillillu", "small_sure",
                "small_adjust", "small_relieve", "small_changename", "popup_recruit", "popup_detail", "popup_callback"};
        popupNames = new String[]{"general_commmandlist_popup", "General_SURE_CANCEL", "General_AdvanceOneLoyal"};
        responseKey = "responsing";
        tabNameKey = "generalTabName";
        tabState = 0;
        popupState = 0;
        focusRow = 0;
        // Starts on index 2, the middle or special button in drawGeneralDetail.
        focusButton = 2;
        // One pair per tab, matching currentTab values 0 to 4 in drawGeneralDetail.
        tabRes = new short[][]{{2251, 2250}, {3105, 3106}, {2176, 2175}, {2128, 2256}, {2158, 2157}};
        headerRect = new short[4];
        nameRect = new short[4];
        contentRect = new short[4];
        renameButtonRect = new short[4];
        trainButtonRect = new short[4];
        extraButtonRect = new short[4];
        middleButtonRect = new short[4];
        specialButtonRect = new short[4];
        returnButtonRect = new short[4];
        skillCursor = 0;
        // Ten slots each, and the inner arrays stay null until assigned.
        skillIconTable = new short[10][][];
        skillTextTable = new short[10][][];
        skillRowTable = new short[10][];
        attributeListKey = "Itemlist_attribute";
        attributeCursor = 0;
        attributeTips = new String[]{valneRen.data.TextRes.getText(1259, "di_\u6b66\u529b\u52a0\u653b", null),
                valneRen.data.TextRes.getText(1260, "di_\u667a\u529b\u52a0\u9632", null),
                valneRen.data.TextRes.getText(1261, "di_\u7edf\u5e05\u52a0\u5175", null),
                valneRen.data.TextRes.getText(1262, "di_\u6210\u957f\u503c\u9ad8", null),
                valneRen.data.TextRes.getText(1263, "di_\u5728\u6218\u6597\u65f6", null), ""};
        stateInfoKey = "generalstateinfo";
        stateSelected = -1;
        stateNames = new String[]{valneRen.data.TextRes.getText(77, "di_\u7a7a\u95f2", null),
                valneRen.data.TextRes.getText(621, "di_\u8054\u7f51\u51fa\u5f81", null),
                valneRen.data.TextRes.getText(1269, "di_\u9632\u5b88", null),
                valneRen.data.TextRes.getText(1270, "di_\u88ab\u4fd8\u864f", null),
                valneRen.data.TextRes.getText(1271, "di_\u6b7b\u4ea1", null),
                valneRen.data.TextRes.getText(1272, "di_\u4fee\u70bc", null),
                valneRen.data.TextRes.getText(1273, "di_\u4f5c\u6218\u4e2d", null),
                valneRen.data.TextRes.getText(1274, "di_\u5f85\u62db\u52df", null),
                valneRen.data.TextRes.getText(167, "di_\u6309\u94ae\u8fd4\u56de", null), "\u89e3\u96c7"};
        renameText = "";
        renameState = 0;
        renameResult = 0;
        soldierText = "0";
        soldierMode = 0;
        attributeOrder = new int[]{1, 2, 0, 3};
        equipSelected = -1;
        equipRequestTime = 0L;
        strongTable = new short[][]{{3, 178, 198}, {34, 179, 199}, {35, 180, 200}, {119, 181, 201}, {120, 182, 202},
                {121, 183, 203}, {122, 184, 204}, {123, 185, 205}};
        strongCmdKey = "strongCmdName";
        strongCmdDesc = valneRen.data.TextRes.getText(1361, "di_\u8bf4\u660e\u52c7\u58eb\u4ee4", null);
        inputText = "";
        listDrawKey = "Infopanel_GenralListDraw";
        buttonListKey = "GeralDrawList";
        inputKeys = new String[]{"bInput2"};
        inputValues = new String[]{""};
        drawListRes = new short[]{2859, 2890, 2889, 2547};
        drawListText = "";
        infoIndexKey = "infopanel_idx";
        famousPanelKey = "infopanel_famousgeneral";
        famousPanelIndex = 0;
        albumTip = valneRen.data.TextRes.getText(1325, "di_\u53d6\u5f97\u5c06\u9886\u753b\u518c", null);
        albumName = "";
        albumDesc = "";
        albumHint = "";
        drawListName = "genraldrawlist";
        generalInfoKey = "generanInfo";
        famousTabRes = new short[][]{{3094, 3093}, {3106, 3105}, {3102, 3101}};
        famousListKey = "FamousGenralItemList";
        famousButtonRes = new short[][]{{12543, 12543}, {12544, 12544}};
        famousReady = false;
        famousMode = 0;
        // Two groups per table, indexed 0 or 1. Each inner array is null until assigned, so a
        // group must be filled before it is indexed.
        famousGroupIds = new short[2][];
        famousGroupNames = new String[2][];
        famousGroupIcons = new short[2][];
        famousGroupLevels = new short[2][];
        famousGroupFlags = new byte[2][];
        famousGroupAttack = new short[2][];
        famousGroupDefense = new short[2][];
        famousGroupLead = new short[2][];
        famousGroupGrowth = new short[2][];
        famousGroupSkills = new short[2][];
        famousGroupCosts = new short[2][];
        famousGroupOwned = new boolean[2][];
    }

    // Draws the selected general's header, the content of the current tab and the button row.
    public static void drawGeneralDetail() {
        short[] frame = headerRect;
        UIHelper.drawFrame(6, frame[0], frame[1], frame[2], frame[3]);
        // currentGeneral must be a valid index into generalIcons, generalNames, generalTitles and
        // generalKeys, because all four are read with it.
        short iconRes = UIHelper.getIcon(generalIcons[currentGeneral], 0);
        short[] iconBox = headerRect;
        BaseRes.drawPng(iconRes, iconBox[0] + 5, iconBox[1] + 5, 0);
        int frameX = headerRect[0] + 10 + BaseRes.getResWidth(iconFrameRes, 0);
        short[] nameBox = headerRect;
        UIHelper.drawFrame(7, frameX, nameBox[1] + 5, nameBox[2] - (BaseRes.getResWidth(iconFrameRes, 0) + 12), BaseRes.getResHeight(iconFrameRes, 0));
        // Splits the spare height of the icon frame into three equal gaps around two text lines.
        // For example, a frame 50 high with a font 14 high gives (50 - 28) / 3 = 7, so the lines
        // start 7 and 28 pixels below the top inset.
        int lineGap = (BaseRes.getResHeight(iconFrameRes, 0) - BasePaint.getFontHeight() * 2) / 3;
        UIHelper.drawString(generalNames[currentGeneral], headerRect[0] + 10 + BaseRes.getResWidth(iconFrameRes, 0) + marginX, headerRect[1] + 5 + lineGap, 0, 8321219);
        UIHelper.drawString(generalTitles[currentGeneral] + "(" + valneRen.data.ArmyTable.getLevel(0, valneRen.data.ArmyTable.findIndex(0, generalKeys[currentGeneral]))
                + valneRen.data.TextRes.getText(1586, "di_\u7ea7", null) + ") ", headerRect[0] + 10 + BaseRes.getResWidth(iconFrameRes, 0) + marginX,
                headerRect[1] + 5 + lineGap * 2 + BasePaint.getFontHeight(), 0, 16383799);
        LabelManager.draw("general_labelname");
        int tab = currentTab;
        if (tab == 0) {
            short[] content = contentRect;
            UIHelper.drawFrame(5, content[0], content[1], content[2], content[3]);
            drawFirstTab();
        } else if (tab == 1) {
            short[] content = contentRect;
            UIHelper.drawFrame(5, content[0], content[1], content[2], content[3]);
            drawSecondTab();
        } else if (tab == 2) {
            short[] content = contentRect;
            UIHelper.drawFrame(5, content[0], content[1], content[2], content[3]);
            drawThirdTab();
        } else if (tab == 3) {
            // Tab 3 gets no content frame here; the frame is left to drawFourthTab.
            drawFourthTab();
        } else if (tab == 4) {
            short[] content = contentRect;
            UIHelper.drawFrame(5, content[0], content[1], content[2], content[3]);
            String tipText = valneRen.data.TextRes.getText(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null);
            short[] tipBox = contentRect;
            UIHelper.drawText(tipText, tipBox[0] + 5, tipBox[1] + 5, 8321219, 0, 0);
        }
        short[] renameBox = renameButtonRect;
        // Focus indexes are 0 for rename, 2 for middle or special, 3 for train, 4 for extra and 5
        // for return. No button drawn here uses 1.
        UIHelper.drawButton(renameBox[0], renameBox[1], 8, renameBox[2], buttonRes[19][0], focusButton == 0);
        // In page mode 2, only the middle and train buttons sit between rename and return,
        // whatever the tab.
        if (pageMode == 2) {
            short[] middleBox = middleButtonRect;
            UIHelper.drawButton(middleBox[0], middleBox[1], 8, middleBox[2], 2593, focusButton == 2);
            short[] trainBox = trainButtonRect;
            UIHelper.drawButton(trainBox[0], trainBox[1], 8, trainBox[2], 2595, focusButton == 3);
        } else {
            int tabIndex = currentTab;
            // Tabs 3 and 4 show a single special button that shares focus index 2 with the middle
            // button, so focus 3 or 4 highlights nothing on these tabs.
            if (tabIndex == 3) {
                short[] specialBox = specialButtonRect;
                UIHelper.drawButton(specialBox[0], specialBox[1], 8, specialBox[2], 2652, focusButton == 2);
            } else if (tabIndex == 4) {
                short[] specialBox = specialButtonRect;
                UIHelper.drawButton(specialBox[0], specialBox[1], 8, specialBox[2], 3133, focusButton == 2);
            } else {
                // A general of grade 5 gets a different train button image, but the focus index
                // stays 3.
                if (valneRen.data.ArmyTable.getGrade(0, valneRen.data.ArmyTable.findIndex(0, generalKeys[currentGeneral])) == 5) {
                    short[] trainBox = trainButtonRect;
                    UIHelper.drawButton(trainBox[0], trainBox[1], 8, trainBox[2], 2904, focusButton == 3);
                } else {
                    short[] trainBox = trainButtonRect;
                    UIHelper.drawButton(trainBox[0], trainBox[1], 8, trainBox[2], 2578, focusButton == 3);
                }
                short[] middleBox = middleButtonRect;
                UIHelper.drawButton(middleBox[0], middleBox[1], 8, middleBox[2], 2546, focusButton == 2);
                short[] extraBox = extraButtonRect;
                UIHelper.drawButton(extraBox[0], extraBox[1], 8, extraBox[2], 2649, focusButton == 4);
            }
        }
        short[] returnBox = returnButtonRect;
        UIHelper.drawButton(returnBox[0], returnBox[1], 8, returnBox[2], buttonRes[13][0], focusButton == 5);
    }

    // Sends a rename request for the general with the given key.
    public static void sendRename(long generalKey, String name) {
        // Everything is written into the stream named "generalRename", and its bytes are taken
        // before that stream is closed. The payload is the key followed by the name; keep that
        // write order.
        BaseIO.openDos("generalRename");
        BaseIO.writeLong("generalRename", generalKey);
        BaseIO.writeUTF("generalRename", name);
        byte[] data = BaseIO.dos2DataArray("generalRename");
        BaseIO.closeDos("generalRename");
        valneRen.conn.Sender.send((short) 4628, data);
    }

    /**
     * Shows a tip when there are no skill books; otherwise it rebuilds the skill book list while
     * keeping the list position.
     */
    public static void openSkillBooks() {
        // The result is stored in skillBookItems and its length is read directly, so getItems must
        // return an array here.
        if ((skillBookItems = valneRen.data.ItemTable.getItems(6)).length <= 0) {
            skillBookState = 0;
        } else {
            skillBookState = 2;
        }
        byte state = skillBookState;
        if (state == 0) {
            UIHelper.showTip(valneRen.data.TextRes.getText(1337, "di_\u63d0\u793a\u65e0\u6280\u80fd\u4e66", null), 0);
        } else if (state == 2) {
            // The position is taken before initSkillBookList and restored after it, so rebuilding
            // the list leaves the view where it was.
            int position = getListPosition();
            initSkillBookList();
            setListPosition(position);
        }
    }

    // Handles input on the general list; returns the chosen button (1-4) or -1 when nothing was chosen.
    public static int handleListInput() {
        // When the status is 0, this returns 4 at once, the same result as button 4, before any
        // input is read.
        if (PageManager.getStatus() == 0) {
            return 4;
        }
        String text = BaseInput.getText(inputKeys[0]);
        // Only a non-empty read overwrites the stored value, so an empty read keeps the previous
        // entry.
        if (!text.equals("")) {
            inputValues[0] = text;
        }
        // In form 3 the edited text is read back on every call and the inline box is redrawn with
        // it, so inputValues[0] follows typing without a confirm step.
        if (BaseExt.getCurPatForm() == 3) {
            String[] values = inputValues;
            values[0] = BaseInput.getText(inputKeys[0], values[0]);
            BaseInput.showText(1, inputKeys[0], valneRen.data.TextRes.getText(710, "di_\u5c06\u9886", null), inputValues[0], 0, 3, 16, 0, false);
        }
        // The list gets mode 3 only while listFocus is 0, and the menu gets mode 3 only while
        // listFocus is 1, so only one of the two takes the active mode in a given call.
        int scrollResult = ScrollPanelManager.update(listDrawKey, listFocus == 0 ? 3 : 2);
        selectedButton = MenuManager.getSelected(buttonListKey);
        // Focus passes from the list to the button row when the panel update returns 2 or when
        // state slot 3 has reached slot 7. Scrolling past the last row therefore lands on the
        // buttons instead of stopping.
        if (scrollResult == 2 || ScrollPanelManager.getState(listDrawKey)[3] >= ScrollPanelManager.getState(listDrawKey)[7]) {
            listFocus = 1;
        }
        // Pressing key 1 while button 0 is selected hands focus back to the list. The input state
        // is cleared before the menu update below reads it.
        if (selectedButton == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
            listFocus = 0;
            BaseInput.clearState();
        }
        // Only a menu result ending in "2" acts on selectedButton. Any other result falls through
        // to the raw key checks.
        if (MenuManager.update(buttonListKey, listFocus == 1 ? 3 : 2).endsWith("2")) {
            int button = selectedButton;
            if (button == 0) {
                // In pattern form 3 the text box is already shown inline on every call, so
                // confirming button 0 opens the input only in other forms.
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText(inputKeys[0], valneRen.data.TextRes.getText(710, "di_\u5c06\u9886", null), inputValues[0], 0, 3, 16, 0,
                            false);
                }
            } else {
                if (button == 1) {
                    return 1;
                }
                if (button == 2) {
                    return 2;
                }
                if (button == 3) {
                    return 3;
                }
                if (button == 4) {
                    return 4;
                }
            }
            // Reached for button 0 or for any index outside 1 to 4. The input state is cleared
            // here so the same confirm is not handled twice.
            BaseInput.clearState();
        }
        // These key checks run even when the menu reported no confirm, and they give the same
        // results as buttons 4 and 2.
        if (BaseInput.isSingleKeyPressed(262144)) {
            return 4;
        }
        if (BaseInput.isSingleKeyPressed(131072)) {
            return 2;
        }
        return -1;
    }
    public static final int fontHeight;
   /**
    * Scales a 240-pixel-wide layout to the screen width with integer division: 240 gives 3, 480
    * gives 6, and 320 gives 4.
    */
   /**
     * Static fields initialise in textual order, so screenWidth must stay above this line. For
     * example, a width of 480 gives 480*3/240=6, with integer division.
     */
   /**
     * Scales with screen width: 3 at a width of 240, 6 at 480.
     */
   /**
    * Integer scaling: a width of 480 gives 6, and 320 gives 4.
    */
   /**
     * Scales with the screen. A width of 240 gives 3, and 480 gives 6.
     */
   /**
    * These are layout spacings scaled from a 240 by 320 base. A 480 pixel wide screen gives scaleX
    * = 6.
    */
   public static int scaleX = screenWidth * 3 / 240;
   /**
    * Scales a 320-pixel-tall layout to the screen height with integer division: 320 gives 3 and
    * 640 gives 6. screenHeight is declared above, so it is set before this runs.
    */
   public static int scaleY = screenHeight * 3 / 320;
   public static int panelWidth = 0;
   public static int panelHeight = 0;
   public static int buttonHeight = TipPanel.getItemHeight(8);
   public static int buttonMargin;
   public static boolean changed;
   public static boolean inDialog;
   public static final byte MODE_NONE = 0;
   public static final byte PAGE_TYPE = 26;
   public static short[] generalIconIds;
   public static int[] generalCounts;
   public static byte[] levelBytes;
   public static String levelText;
   public static short[] pageRanks;
   public static short[] countList;
   public static short[] costList;
   public static String[] dataNames;
   public static String[] titleList;
   public static short[] durationList;
   public static short[] itemIds;
   public static short[] pageLimits;
   public static int currentPageNo;
   public static int focusIndex;
   public static int bookIndex;
   public static int listRowCount;
   public static short[] bonusList;
   public static int drawState;
   public static short[][] cellMatrix;
   public static short[][] gridMatrix;
   public static short[][] buttonTextIds;
   public static short[][] barMatrix;
   public static byte[][] flagMatrix;
   public static short[][] costRectMatrix;
   public static short[][] iconRectMatrix;
   public static short[][] hintMatrix;
   public static String[][] labelNames;
   public static short[][] colorMatrix;
   public static String[] buttonTexts;
   public static String[] buttonKeys;
   public static short[][] pageNumberTables;
   public static short[][] pageLimitTables;
   public static short[][] layoutTable;
   public static short[][][] cardGrid;
   public static short[][][] levelCosts;
   public static short[][] iconRects;
   public static String listKey;
   public static String detailLabel;
   public static String hintKey;
   public static short[] innerRect;
   public static short[] panelRect;
   public static int[] layoutRect;
   public static int[] hintRect;
   public static int[] pageInputRect;
   public static int[] labelRect;
   public static int[] cancelRect;
   public static int[] buttonRect;
   public static byte mode;
   public static String descText;
    public static int selectedIndex; // 选中的索引
   public static byte slotIndex;
   public static short headerResId;
   public static short cursorPos;
   public static int emptyFlag;
   public static int scrollLimit;
   public static int equipCount;
   public static int offsetY;
   public static int curSkillId;
   public static int skillCheckLevel;
   public static long skillCheckSeed;
   public static long curGeneralValue;
   public static byte[] compressedData;
   public static int hintIndex;
   public static String[] labels;
   public static int detailMode;
   public static boolean hasNoRoster;
   public static boolean netRequested;
    // ==================== Static Fields ====================

    public static int curGeneralId;
   public static int armyCount;
   public static short[] generalCosts;

   public static void drawGeneralInfo() {
      DialogScreen.drawIllustration((short)2742);
      TipPanel.drawPanelBackground(5, TipPanel.innerX + 5, TipPanel.innerTop + 5, panelWidth, panelHeight);
      MenuManager.drawGroup(buttonKeys[2], true);
      int left = TipPanel.innerX + 10;
      int lineY = TipPanel.innerTop + 10;
      int armyIndex = ArmyTable.findIndex(slotIndex, generalIds[selectedIndex]);
      BaseRes.drawPng(headerResId, left, lineY, 0);
      TipPanel.drawColorString(generalNames[selectedIndex], scaleX + left + BaseRes.getResWidth(headerResId, 0), lineY, 0, 8321219);
      TipPanel.drawColorString("(" + titleList[selectedIndex] + ArmyTable.getLevel(slotIndex, armyIndex) + TextRes.getText(1586, "di_\u7ea7", null) + ")", scaleX + left + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(generalNames[selectedIndex]), lineY, 0, 16383799);
      String loyaltyLabel = TextRes.getText(1237, "di_\u5fe0\u8bda\u5ea6", null);
      TipPanel.drawColorString(loyaltyLabel, scaleX + left + BaseRes.getResWidth(headerResId, 0), BasePaint.getFontHeight() + lineY, 0, 8321219);
      TipPanel.drawColorString(ArmyTable.getLoyalty(slotIndex, armyIndex) + "", scaleX + left + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(loyaltyLabel), BasePaint.getFontHeight() + lineY, 0, 16383799);
      lineY += BaseRes.getResHeight(headerResId, 0) + scaleY;
      BasePaint.setColor(3381657);
      BasePaint.drawStringRect(TextRes.getText(1286, "di_\u5347\u5fe0\u8bda", null), left, lineY, left, lineY, panelWidth - 10, BasePaint.getFontHeight() * 3);
      // The gold line sits one font line plus 5 pixels above the bottom of the background panel.
      int goldY = TipPanel.innerTop + 5 + panelHeight - BasePaint.getFontHeight() - 5;
      BaseRes.drawPng(2002, left, goldY + 5, 0);
      TipPanel.drawColorString(PlayerData.getGold() + "", left + BaseRes.getResHeight(2002, 0), goldY, 0, 8321219);
   }

   /**
    * The read order must match the reply: status byte, message, then for status 0 the general id
    * and its new name. Any other status shows the message instead. Both paths rebuild the current
    * page kind.
    */
   public static void applyLoadedData(String streamName) {
      byte result = BaseIO.readByte(streamName);
      String message = BaseIO.readUTF(streamName);
      if (result == 0) {
         long renamedId = BaseIO.readLong(streamName);
         String newName = BaseIO.readUTF(streamName);
         // An id not found in the table is skipped, so the stored name stays unchanged.
         int armyIndex = ArmyTable.findIndex(0, renamedId);
         if (armyIndex >= 0) {
            ArmyTable.setName(0, armyIndex, newName);
         }

         TipPanel.waitingFlag = false;
         setPageKind(mode);
      } else {
         TipPanel.showDialog(message, 1);
         setPageKind(mode);
      }
   }

   public static void showSkillCheck(int skillId) {
      curSkillId = skillId;
      skillCheckLevel = ItemTable.getLevel(skillId);
      String[] commandNames = new String[]{"skillcheck_learn", "skillcheck_return"};
      panelWidth = TipPanel.innerWidth - 10;
      panelHeight = TipPanel.innerBottom - 15 - buttonHeight;
      // The old group is removed first so reopening does not add the buttons twice. Items are
      // placed only when addGroup returns 0.
      MenuManager.removeGroup("skillcheck", true);
      CommandBuffer.addCommand(commandNames[0], 1, -1, -1, TextRes.getText(1364, "di_\u6309\u94ae\u5b66\u4e60", null), buttonMargin);
      CommandBuffer.addCommand(commandNames[1], 1, 2547, 2547, "\u8fd4\u56de", buttonMargin);
      if (MenuManager.addGroup("skillcheck") == 0) {
         // Both buttons sit 5 pixels above the inner bottom. The first is 5 pixels from the left
         // edge, and the second ends 5 pixels from the right edge.
         int buttonY = TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight;
         MenuManager.addItemWithPosition("skillcheck", commandNames[0], TipPanel.innerX + 5, buttonY);
         MenuManager.addItemWithPosition("skillcheck", commandNames[1], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonMargin, buttonY);
      }

   }

   /**
    * Returns 0 when the return check reports 0, or when the step is finished: detailMode is 1 and
    * either the menu state is 2 or a finishing input arrived this frame. Otherwise it returns -1.
    * detailMode is never reset here, so once set it stays 1.
    */
   public static int handleSkillCheckInput() {
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      } else {
         int menuState = TipPanel.getMenuState();
         boolean finished = false;
         if (menuState == 0) {
            if (BaseInput.isPointerAction(1, layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3])) {
               emptyFlag = 1;
               TipPanel.startPress(layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
               emptyFlag = 1;
               TipPanel.resetPressTimer();
            }

            ScrollPanelManager.handleInput(hintKey, 3);
            hintIndex = ScrollPanelManager.getSelected(hintKey);
            // The second argument switches from 2 to 3 once detailMode is 1. A result ending in
            // "1" only sets detailMode. A result ending in "2", or key 262144, also finishes this
            // frame.
            String command = MenuManager.handleInput(hintKey, detailMode != 1 ? 2 : 3);
            if (!command.endsWith("2") && !BaseInput.isSingleKeyPressed(262144)) {
               if (command.endsWith("1")) {
                  detailMode = 1;
               }
            } else {
               detailMode = 1;
               finished = true;
            }
         }

         return (menuState == 2 || finished) && detailMode == 1 ? 0 : -1;
      }
   }

   /**
    * target 0 renames the selected general and target 1 renames the player. Other values draw the
    * fields without a title icon or an old name.
    */
   public static void drawRenameDialog(int target) {
      if (target == 0) {
         DialogScreen.drawIconDialog((short)8861);
      } else if (target == 1) {
         DialogScreen.drawIconDialog((short)922);
      }

      // Centres a block four font lines tall, so a 320 screen with 16-pixel fonts gives 128. The
      // old name sits 20 pixels above that block.
      int blockTop = (screenHeight - BasePaint.getFontHeight() * 4) / 2;
      TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, DialogScreen.dialogRect[5] - 10);
      String newNameLabel = TextRes.getText(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null) + "\uff1a";
      String oldNameLabel = TextRes.getText(719, "di_\u539f\u540d\u5b57", null);
      if (target == 0) {
         TipPanel.drawColorString(oldNameLabel + generalNames[selectedIndex], DialogScreen.dialogRect[0] + 15, blockTop - 20, 0, DialogScreen.colorList[2]);
      } else if (target == 1) {
         TipPanel.drawColorString(oldNameLabel + PlayerData.getName(), DialogScreen.dialogRect[0] + 15, blockTop - 20, 0, DialogScreen.colorList[2]);
      }

      TipPanel.drawColorString(newNameLabel, DialogScreen.dialogRect[0] + 15, BasePaint.getFontHeight() + blockTop + (TipPanel.getItemHeight(11) - DialogScreen.fontHeight) / 2, 0, DialogScreen.colorList[2]);
      // The box width is 5/8 of the dialog width. It is drawn focused on platform form 3 or when
      // equipCount is 0. The two slots below light up for equipCount 1 and 2.
      TipPanel.drawInputBox(DialogScreen.dialogRect[0] + 15 + BasePaint.getStringWidth(newNameLabel), blockTop + BasePaint.getFontHeight(), DialogScreen.dialogRect[2] * 5 / 8, BasePaint.getFontHeight(), levelText, BaseExt.getCurPatForm() == 3 || equipCount == 0);
      TipPanel.drawItemSlotRaw(cardGrid[1][0][0], cardGrid[1][0][1], 40, levelCosts[1][0][0], iconRects[1][0], equipCount == 1);
      TipPanel.drawItemSlotRaw(cardGrid[2][0][0], cardGrid[2][0][1], 40, levelCosts[2][0][0], iconRects[2][0], equipCount == 2);
   }

   /**
    * Reply layout: status byte, then a status-specific part, then bag data that is always read.
    * Status 0 carries the army entry, the general id, a byte value and an int value. Status 2
    * carries failure data. Any other status has no extra part.
    */
   public static void onTrainResult(String streamName) {
      TipPanel.loadPopupSprites(buttonTexts, buttonTextIds, scaleX);
      byte result = BaseIO.readByte(streamName);
      if (result == 0) {
         ArmyTable.readEntry(0, streamName);
         long trainedId = BaseIO.readLong(streamName);
         int armyIndex = ArmyTable.findIndex(0, trainedId);
         // The id is read back from the table and used as the key for both SlotTable values.
         trainedId = ArmyTable.getId(0, armyIndex);
         SlotTable.putByteValue(trainedId, BaseIO.readByte(streamName));
         SlotTable.putIntValue(trainedId, BaseIO.readInt(streamName));
         TipPanel.waitingFlag = false;
      } else if (result == 2) {
         ArmyTable.readFailure(0, streamName);
         TipPanel.showConfirm(TextRes.getText(1340, "di_\u63d0\u793a\u83b7\u5c06\u5931\u8d25", null));
      } else {
         TipPanel.showConfirm(TextRes.getText(1341, "di_\u63d0\u793a\u6d17\u70b9\u5931\u8d25", null));
      }

      ItemBag.readData(streamName);
      // Platform form 3 refreshes EquipColorData; every other form refreshes HDPageState.
      if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
         HDPageState.refresh(false);
      } else {
         EquipColorData.refresh(false);
      }

   }

   /**
    * The seed is stored before the panel is built, so it is in place when the panel's input runs.
    */
   public static void openSkillCheck(int skillId, long seed) {
      inDialog = false;
      skillCheckSeed = seed;
      showSkillCheck(skillId);
   }

   /**
    * Returns 0 only when key 65536 was pressed or the menu state is 2, and scrollLimit is 0.
    * Otherwise it returns -1.
    */
   public static int handleSkillInput() {
      int menuState = TipPanel.getMenuState();
      boolean confirmed = false;
      if (menuState == 0) {
         if (BaseInput.isPointerAction(1, hintRect[0], hintRect[1], hintRect[2], hintRect[3])) {
            scrollLimit = 0;
            TipPanel.startPress(hintRect[0], hintRect[1], hintRect[2], hintRect[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            scrollLimit = 0;
            TipPanel.resetPressTimer();
         } else if (BaseInput.isSingleKeyPressed(65536)) {
            confirmed = true;
         }
      }

      return !confirmed && menuState != 2 || scrollLimit != 0 ? -1 : 0;
   }

   /**
    * rowIndex is the row index into the general arrays. x, y, width and height are the row's
    * bounds.
    */
   public static void drawGeneralRow(int rowIndex, int x, int y, int width, int height) {
      TipPanel.drawPanelBackground(5, x, y, width, height);
      boolean focused;
      if (rowIndex == selectedIndex && offsetY == 0 && ArmyOps.focusState == 1) {
         focused = true;
      } else {
         focused = false;
      }

      BaseRes.drawPng(TipPanel.resolveIconRes(generalIconIds[rowIndex], 0), scaleX + x, (height - BaseRes.getResHeight(headerResId, 0)) / 2 + y, 0);
      int textX = BaseRes.getResWidth(headerResId, 0) + x + scaleX * 2;
      int armyIndex = ArmyTable.findIndex(slotIndex, generalIds[rowIndex]);
      BasePaint.setColor(rowIndex == selectedIndex && offsetY == 0 && ArmyOps.focusState == 1 ? 13421772 : DialogScreen.colorList[2]);
      BasePaint.drawString(generalNames[rowIndex], textX, y, 0);
      BasePaint.setColor(rowIndex == selectedIndex && offsetY == 0 && ArmyOps.focusState == 1 ? 13421772 : DialogScreen.colorList[2]);
      // A general missing from the army table rebuilds the layout and draws nothing beyond the
      // name.
      if (armyIndex == -1) {
         initLayout((byte)0);
      } else {
         String levelLabel = TextRes.getText(1586, "di_\u7ea7", null);
         // Status 3 shows the capturing lord's name on the lower half of the row. Other statuses
         // index labels, so every status value must lie within labels.
         if (ArmyTable.getStatus(0, armyIndex) == 3) {
            BasePaint.drawString("(" + generalCounts[rowIndex] + levelLabel + titleList[rowIndex] + ")", BasePaint.getStringWidth(generalNames[rowIndex]) + textX + scaleX, y, 0);
            BasePaint.drawString(TextRes.getText(1208, "re_\u63d0\u793a\u88ab\u4eba\u4fd8\u864f", new String[][]{{"\u541b\u4e3b\u540d", ArmyTable.getLordName(generalIds[rowIndex])}}), textX, y + height / 2, 0);
         } else {
            BasePaint.drawString("(" + generalCounts[rowIndex] + levelLabel + titleList[rowIndex] + ")" + labels[ArmyTable.getStatus(0, armyIndex)], BasePaint.getStringWidth(generalNames[rowIndex]) + textX + scaleX, y, 0);
            int lineY = y + 20;
            BasePaint.setColor(focused ? 3328089 : DialogScreen.colorList[2]);
            SlotTable.getIntValue(ArmyTable.getId(slotIndex, armyIndex));
            int troopIndex = SlotTable.findByteValueByLongValue(generalIds[rowIndex]);
            String troopText;
            // A negative troop index means no troops are assigned. Otherwise the line reads
            // current/capacity(troop name).
            if (troopIndex < 0) {
               troopText = TextRes.getText(30, "di_\u672a\u914d\u5175", null);
            } else {
               troopText = SlotTable.getIntValue(ArmyTable.getId(slotIndex, armyIndex)) + "/" + ArmyTable.getTroopCapacity(slotIndex, armyIndex) + "(" + TroopNames.getName(troopIndex) + ")";
            }

            BaseRes.drawPng(2008, textX, (fontHeight - BaseRes.getResHeight(2008, 0)) / 2 + lineY, 0);
            BasePaint.drawString(troopText, BaseRes.getResWidth(2008, 0) + textX + scaleX, lineY, 0);
            lineY += 16;
            BaseRes.drawPng(2007, textX, (fontHeight - BaseRes.getResHeight(2007, 0)) / 2 + lineY, 0);
            BasePaint.drawString(ArmyTable.getPointValue(slotIndex, armyIndex) + "/" + ArmyTable.getPointLimit(slotIndex, armyIndex), textX + BaseRes.getResWidth(2013, 0) + scaleX, lineY, 0);
            if (troopIndex >= 0) {
               short troopIcon = TipPanel.resolveIconRes(TroopNames.getIconId(troopIndex), 1);
               // The corner icon is anchored 5 pixels in from the bottom-right of the row. Icon
               // 2125 is used when no troops are assigned.
               BaseRes.drawPng(troopIcon, x + width - 5 - BaseRes.getResWidth(troopIcon, 0), y + height - 5 - BaseRes.getResHeight(troopIcon, 0), 0);
            } else {
               BaseRes.drawPng(2125, x + width - 5 - BaseRes.getResWidth(2125, 0), y + height - 5 - BaseRes.getResHeight(2125, 0), 0);
            }
         }

         // The focus frame is drawn last so it lies over the row. It extends 1 pixel past each
         // side and 3 pixels above and below.
         if (focused) {
            TipPanel.drawPanelBackground(3, x - 1, y - 3, width + 2, height + 6);
         }

      }
   }

   /**
    * The payload is only the 8-byte general id, written and closed under one buffer name before
    * sending.
    */
   public static void sendAddPoint(long targetId) {
      BaseIO.openDos("generalAddPoint");
      BaseIO.writeLong("generalAddPoint", targetId);
      byte[] payload = BaseIO.dos2DataArray("generalAddPoint");
      BaseIO.closeDos("generalAddPoint");
      NetSender.send((short)4644, payload);
   }

   public static void showSkillBook() {
      descText3 = TextRes.getText(1360, "di_\u8bf4\u660e\u6280\u80fd\u4e66", null);
      String[] commandNames = new String[]{"skillbook_mall", "skillbook_return"};
      panelWidth = TipPanel.innerWidth - 10;
      // The description panel is as tall as the wrapped text plus 10 pixels. The list below gets
      // whatever height remains after the panel and the buttons.
      panelHeight = TipPanel.measureWrappedHeight(descText3, panelWidth - 10) + 10;
      MenuManager.removeGroup("skillbook", true);
      CommandBuffer.addCommand(commandNames[0], 1, 8009, 8009, "\u5546\u57ce", buttonMargin);
      CommandBuffer.addCommand(commandNames[1], 1, 2547, 2547, "\u8fd4\u56de", buttonMargin);
      if (MenuManager.addGroup("skillbook") == 0) {
         int buttonY = TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight;
         MenuManager.addItemWithPosition("skillbook", commandNames[0], TipPanel.innerX + 5, buttonY);
         MenuManager.addItemWithPosition("skillbook", commandNames[1], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonMargin, buttonY);
      }

      ScrollList.removeList("skillbook");
      // Adds one row per skill book, each one font line plus 6 pixels tall. A null skillBookItems
      // leaves the list empty.
      if (ScrollList.addList("skillbook", new short[]{(short)(TipPanel.innerX + 5), (short)(TipPanel.innerTop + 10), (short)(TipPanel.innerWidth - 15), (short)(TipPanel.innerBottom - 20 - panelHeight - buttonHeight - 10)}) == 0 && skillBookItems != null) {
         for(int i = 0; i < skillBookItems.length; ++i) {
            ScrollList.addItem("skillbook", fontHeight + 6);
         }
      }

      skillBookState = 0;
   }

   public static int updateFamousGeneralPage() {
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      } else {
         ScrollPanelManager.handleInput("famousGeneralLable", 2);
         byte selectedTab = (byte)ScrollPanelManager.getSelected("famousGeneralLable");
         if (currentGeneral != selectedTab) {
            // tab switched: reset and request the first page of the new tab
            currentGeneral = selectedTab;
            clearLists();
            clearSlot(currentGeneral);
            ScrollList.removeList(detailLabel);
            sendGeneralFamousList(currentGeneral, 1);
         } else {
            // Copies the cached arrays of the current tab into the working fields the page draws
            // from. netRequested is cleared so page changes are accepted again.
            if (labelNames[currentGeneral] != null) {
               listRowCount = labelNames[currentGeneral].length;
               itemIds = pageNumberTables[currentGeneral];
               dataNames = labelNames[currentGeneral];
               costList = iconRectMatrix[currentGeneral];
               countList = costRectMatrix[currentGeneral];
               levelBytes = flagMatrix[currentGeneral];
               attackValues = cellMatrix[currentGeneral];
               defenseValues = gridMatrix[currentGeneral];
               pageRanks = barMatrix[currentGeneral];
               bonusList = hintMatrix[currentGeneral];
               durationList = colorMatrix[currentGeneral];
               pageLimits = pageLimitTables[currentGeneral];
               layoutDetailLabel();
               clearSlot(currentGeneral);
               netRequested = false;
            }

            int menuState = TipPanel.getMenuState();
            boolean confirmed = false;
            if (menuState == 0) {
               if (BaseInput.isPointerAction(1, cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3])) {
                  drawState = 0;
                  TipPanel.startPress(cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3]);
               } else if (BaseInput.isSingleKeyPressed(262144)) {
                  drawState = 0;
                  TipPanel.resetPressTimer();
               } else if (BaseInput.isPointerAction(1, labelRect[0], labelRect[1], labelRect[2], labelRect[3])) {
                  drawState = 1;
                  TipPanel.startPress(labelRect[0], labelRect[1], labelRect[2], labelRect[3]);
               } else if (BaseInput.isPointerAction(1, pageInputRect[0], pageInputRect[1], pageInputRect[2], pageInputRect[3])) {
                  drawState = 2;
                  TipPanel.startPress(pageInputRect[0], pageInputRect[1], pageInputRect[2], pageInputRect[3]);
               } else if (BaseInput.isPointerAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                  drawState = 3;
                  TipPanel.startPress(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3]);
               } else {
                  // Keys 1 and 2 move focus only while it is outside the list. Key 1 steps
                  // 0→3→2→1→4. Key 2 steps 1→2→3→0 and leaves 0 where it is. State 4 belongs to
                  // the list, so no key here moves it.
                  if (drawState != 4) {
                     if (BaseInput.isSingleKeyPressed(65536)) {
                        confirmed = true;
                        BaseInput.clearState();
                     } else if (BaseInput.isSingleKeyPressed(1)) {
                        if (drawState == 0) {
                           drawState = 3;
                        } else if (drawState == 1) {
                           drawState = 4;
                        } else {
                           --drawState;
                        }

                        BaseInput.clearState();
                     } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (drawState != 0) {
                           if (drawState == 3) {
                              drawState = 0;
                           } else {
                              ++drawState;
                           }
                        }

                        BaseInput.clearState();
                     }
                  }

                  bookIndex = ScrollList.handleInput(detailLabel, 3);
                  focusIndex = ScrollList.getSelectedByName(detailLabel);
                  if (ScrollList.getItemCountByName(detailLabel) != 0) {
                     // large and very negative values encode a selection made in the list
                     if (bookIndex >= 10000) {
                        bookIndex -= 10000;
                        drawState = 4;
                        confirmed = true;
                     } else if (bookIndex == ScrollList.getItemCountByName(detailLabel)) {
                        bookIndex = ScrollList.getItemCountByName(detailLabel) - 1;
                        if (bookIndex == ScrollList.getItemCountByName(detailLabel) - 1) {
                           drawState = 1;
                        }
                     } else if (bookIndex == -1) {
                        bookIndex = 0;
                     } else if (bookIndex <= -100) {
                        bookIndex = -bookIndex - 100;
                        drawState = 4;
                     }
                  }
               }
            }

            String pageText = BaseInput.getText("famousGeneralPage");
            // itemIds[0] is used as the page count and itemIds[1] as the shown page. With {5, 2},
            // typing "4" requests page 4. "2" is ignored because it is already shown, and "7" is
            // out of range and stays in the box. netRequested blocks a second request until the
            // reply has been copied in.
            if (!pageText.equals("") && BaseUtil.isDigital(pageText) && itemIds != null && !pageText.equals(itemIds[1] + "") && !netRequested) {
               int pageNo = BaseUtil.intValue(pageText);
               if (pageNo >= 1 && pageNo <= itemIds[0]) {
                  currentPageNo = pageNo;
                  netRequested = true;
                  sendGeneralFamousList(currentGeneral, currentPageNo);
                  BaseInput.clearText("famousGeneralPage");
               }
            }

            if (hasNoRoster) {
               TipPanel.enableGlass();
            }

            // Return codes: 4 search, 3 next page, 2 page entry, 1 previous page, 0 cancel, -1
            // nothing done. With hasNoRoster set, states 3 and 1 fall through to -1, and state 2
            // returns 2 without opening the input.
            if (menuState == 2 || confirmed) {
               if (drawState == 4) {
                  // Uses dataNames, so this state is reachable only after a tab's data has been
                  // copied in.
                  requestFamousSearch(dataNames[focusIndex]);
                  TipPanel.showMessage(TextRes.getText(1356, "di_\u8054\u7f51\u67e5\u8be2\u4e2d", null));
                  return 4;
               }

               if (drawState == 3) {
                  if (!hasNoRoster) {
                     // The page number changes only within 1..itemIds[0]. At the last page the
                     // call still returns 3 but sends nothing.
                     if (currentPageNo < itemIds[0] && !hasNoRoster) {
                        netRequested = true;
                        ++currentPageNo;
                        sendGeneralFamousList(currentGeneral, currentPageNo);
                        BaseInput.clearText("famousGeneralPage");
                     }

                     return 3;
                  }
               }

               if (drawState == 2) {
                  if (!hasNoRoster) {
                     BaseInput.showText("famousGeneralPage", TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), itemIds[1] + "", 0, 1, 5, 1, false);
                  }

                  return 2;
               }

               if (drawState == 1) {
                  if (!hasNoRoster) {
                     if (currentPageNo > 1 && !hasNoRoster) {
                        netRequested = true;
                        --currentPageNo;
                        sendGeneralFamousList(currentGeneral, currentPageNo);
                        BaseInput.clearText("famousGeneralPage");
                     }

                     return 1;
                  }
               }

               if (drawState == 0) {
                  return 0;
               }
            }
         }

         return -1;
      }
   }


    // ==================== Constants ====================

    public static final short TEXT_FORM_ID = 2010;
    public static final short ADD_FORM_ID = 2014;
    public static final byte LIMIT = 26;

    public static final String ITEM_RECRUIT_KEY = "itemlist_recruit";
    public static final String EQUIP_INFO_PANEL = "equipStore_infopanel";

    public static final byte STATE_CONFIRM = 3;
    public static final byte STATE_TAB_COUNT = 4;
    public static final byte STATE_LIST = 5;
    public static final byte STATE_SIX = 6;
    public static final byte STATE_SEVEN = 7;
    public static byte stage; // 当前阶段
    public static byte actionState;

    public static byte cursorPos2;
    public static byte actionMode;

    public static int[] addRect;
    public static int[] removeRect;
    public static int[] levelSlots;
    public static int generalId;
    public static int selectedIndex3;
    public static int confirmMode;
    public static int barColor = 0;
    public static long playerId;
    public static long fiefSeed;
    public static byte heroType;
    public static byte dropFlag;
    public static int activeTab2;
    public static byte[] saveBuffer;
    public static short[] boxRect;
    public static short[] buttonRect2;
    public static short[] cancelRect2;
    public static short[] midButtonRect;
    public static short[] barRect;
    public static short[] cellRect;
    public static short[] footerRect;

    /**
     * Draws the framed button group named by the first button key.
     */
    public static void drawActionSelection() {
        // The background is inset 5 pixels on every side of the group's layout. For example, a
        // layout of (10,20,100,40) gives (5,15,110,50).
        TipPanel.drawPanelBackground(4, DataStore.FormModel.getLayout(buttonKeys[0])[0] - 5, DataStore.FormModel.getLayout(buttonKeys[0])[1] - 5, DataStore.FormModel.getLayout(buttonKeys[0])[2] + 10, DataStore.FormModel.getLayout(buttonKeys[0])[3]+ 10);
        DataStore.FormModel.drawGroup(buttonKeys[0], true);
    }

	public static void loadSaveData(String filePath) 
	{
		// Fields are read in a fixed order: two bytes, then five longs, the second of which is
		// discarded. The later reads depend on the first two bytes.
		final byte LHK = BaseIO.readByte(filePath);
		final byte is = BaseIO.readByte(filePath);
		final long mainId = BaseIO.readLong(filePath);
		BaseIO.readLong(filePath);
		
		final long u = BaseIO.readLong(filePath);
		final long lastCompBy = BaseIO.readLong(filePath);
		final long saveTime = BaseIO.readLong(filePath);
		RoleData.syncValue(u);
		ResourceData.syncPrimary(lastCompBy);
		ResourceData.syncSecondary(saveTime);
		
		// When the first byte is 2, nothing more is read and requestPending is not cleared. Page
		// kind and stage are still set below.
		if (LHK == 2)
		{
			TipPanel.showConfirm(BaseData.getText(1342,"di_提示忠增失败", null));			
		}
		else
		{
			if(is==2)
			{
				// Batch result: a count byte, followed by that many general ids, each followed by
				// loyalty and max loyalty.
				byte size=BaseIO.readByte(filePath);
				for(int i=0;i<size;i++)
				{
					long _id=BaseIO.readLong(filePath);
					int idx = GeneralData.indexOf(0, _id);
					short loyalty = BaseIO.readShort(filePath);
					short maxLoyalty = BaseIO.readShort(filePath);
					if (idx >= 0)
					{
						GeneralData.setLoyalty(0, idx, loyalty);
						GeneralData.setMaxLoyalty(0, idx, maxLoyalty);			
					}
				}
				TipPanel.setTipText(BaseData.getText(2617, "di_将领忠诚已全加满", null), 1);
			}
			else
			{
				int idx = GeneralData.indexOf(0, mainId);
				if (idx >= 0)
				{
					GeneralData.setLoyalty(0, idx, BaseIO.readShort(filePath));
					GeneralData.setMaxLoyalty(0, idx, BaseIO.readShort(filePath));			
				}					
			}
			
			TipPanel.requestPending = false;
		}		
		
		setPageKind(mode);
		stage=2;
	}

    /**
     * Lays out the troop panel buttons and fills the list with the troop types the general holds.
     */
    public static void initLayout() {
        // The content starts below two text lines. For example, panelRect[1]=100 and font height
        // 12 give 100+5+24=129.
        int contentY = panelRect[1] + 5 + (BasePaint.getFontHeight() << 1);
        // For example, scaleY=12 gives a button width of 12*2+40=64.
        int shrunkW = scaleY * 2 + 40;
        levelSlots = new int[]{panelRect[0] + 5, contentY, shrunkW, TipPanel.getItemHeight(8)};
        addRect = new int[]{(screenWidth - (scaleX * 2 + 40)) / 2, contentY, shrunkW, TipPanel.getItemHeight(8)};
        removeRect = new int[]{panelRect[0] + panelRect[2] - 5 - (scaleY * 2 + 40), contentY, shrunkW, TipPanel.getItemHeight(8)};
        cursorPos2 = 3;
        activeTab2 = 1;
        int count = 0;
        // Two passes are used: the first counts the troop types this general holds so saveBuffer
        // can be sized exactly, and the second fills it in the same order. With no troops the
        // buffer is empty and the list gets no rows.
        for (int i = 0; i < TroopNames.getNames().length; i++) {
            if (ArmyData.countOf(generalId, TroopNames.getNames()[i]) > 0) {
                count++;
            }
        }
        saveBuffer = new byte[count];
        int idx = 0;
        for (int i = 0; i < TroopNames.getNames().length; i++) {
            if (ArmyData.countOf(generalId, TroopNames.getNames()[i]) > 0) {
                saveBuffer[idx++] = TroopNames.getNames()[i];
            }
        }
        // The list is removed before being added again, so repeated calls rebuild it rather than
        // append rows.
        DataStore.ListModel.removeList("itemlist_addso");
        short[] listBounds = new short[]{(short) (panelRect[0] + 5),
                (short) (removeRect[1] + BasePaint.getFontHeight() + TipPanel.getItemHeight(8)),
                (short) (panelRect[2] - 15),
                (short) (panelRect[1] + panelRect[3] - 10 - (removeRect[1] + removeRect[3] + BasePaint.getFontHeight()))};
        // Rows are added only when addList returns 0. One row is added per held troop type.
        if (DataStore.ListModel.addList("itemlist_addso", listBounds) == 0) {
            for (int i = 0; i < saveBuffer.length; i++) {
                DataStore.ListModel.addItem("itemlist_addso", TipPanel.getItemHeight(12) - 3);
            }
        }
        // selectedIndex3 must index generalIds. The general is looked up in slot table slotIndex.
        int gIdx = ArmyTable.indexOfArmy(slotIndex, generalIds[selectedIndex3]);
        curGeneralId = SlotTable.getByteValue(ArmyTable.getArmyKey(slotIndex, gIdx));
        curGeneralValue = SlotTable.getIntValue(ArmyTable.getArmyKey(slotIndex, gIdx));
    }

    /**
     * Handles pointer and key input of the general panel and runs the chosen action.
     *
     * @return 0 when the panel is to be closed, -1 otherwise
     */
    public static int handleInput2() {
        int touchResult = TipPanel.getMenuState();
        int keyConfirmed = 0;
        if (touchResult == 0) {
            // In confirm modes 3 and 4 only the bar is hit-tested in this group, so footer, cancel
            // and middle button hits are ignored there.
            if (confirmMode == 3 || confirmMode == 4) {
                if (BaseInput.isPointerAction(1, barRect[0], barRect[1], barRect[2], barRect[3])) {
                    TipPanel.startPress(barRect[0], barRect[1], barRect[2], barRect[3]);
                    activeTab2 = 2;
                }
            } else if (BaseInput.isPointerAction(1, footerRect[0], footerRect[1], footerRect[2], footerRect[3])) {
                TipPanel.startPress(footerRect[0], footerRect[1], footerRect[2], footerRect[3]);
                activeTab2 = 2;
            } else if (BaseInput.isPointerAction(1, cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3])) {
                TipPanel.startPress(cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3]);
                activeTab2 = 3;
            } else if (BaseInput.isPointerAction(1, midButtonRect[0], midButtonRect[1], midButtonRect[2], midButtonRect[3]) && mode != 2) {
                TipPanel.startPress(midButtonRect[0], midButtonRect[1], midButtonRect[2], midButtonRect[3]);
                activeTab2 = 4;
            }
            // This chain runs after the one above, so a hit on buttonRect2 or cellRect overrides
            // focus set by the first group.
            if (BaseInput.isPointerAction(1, buttonRect2[0], buttonRect2[1], buttonRect2[2], buttonRect2[3])) {
                TipPanel.startPress(buttonRect2[0], buttonRect2[1], buttonRect2[2], buttonRect2[3]);
                activeTab2 = 0;
            } else if (BaseInput.isPointerAction(1, cellRect[0], cellRect[1], cellRect[2], cellRect[3])) {
                TipPanel.startPress(cellRect[0], cellRect[1], cellRect[2], cellRect[3]);
                activeTab2 = 5;
            } else {
                if (BaseInput.isSingleKeyPressed(262144)) {
                    TipPanel.resetPressTimer();
                    activeTab2 = 5;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    TipPanel.resetPressTimer();
                    activeTab2 = 2;
                    BaseInput.clearState();
                } else {
                    // Key navigation and confirm are ignored while the cursor is on the sub-panel
                    if (activeTab2 != 1) {
                        // Focus runs from 0 to 5. In confirm modes 3 and 4, key 2 jumps from 2
                        // straight to 5 and key 1 jumps back, so 3 and 4 are never reached by
                        // keys.
                        if (confirmMode == 3 || confirmMode == 4) {
                            if (BaseInput.isSingleKeyPressed(2)) {
                                if (activeTab2 == 2) {
                                    activeTab2 = 5;
                                } else if (activeTab2 < 5) {
                                    activeTab2++;
                                }
                                BaseInput.clearState();
                            } else if (BaseInput.isSingleKeyPressed(1)) {
                                if (activeTab2 == 5) {
                                    activeTab2 = 2;
                                } else if (activeTab2 > 0) {
                                    activeTab2--;
                                }
                                BaseInput.clearState();
                            }
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            // In mode 2 the middle button (focus 4) is disabled, so key navigation
                            // jumps between 3 and 5.
                            if (mode == 2 && activeTab2 == 3) {
                                activeTab2 = 5;
                            } else if (activeTab2 < 5) {
                                activeTab2++;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(1)) {
                            if (mode == 2 && activeTab2 == 5) {
                                activeTab2 = 3;
                            } else if (activeTab2 > 0) {
                                activeTab2--;
                            }
                            BaseInput.clearState();
                        }
                        if (BaseInput.isSingleKeyPressed(65536)) {
                            BaseInput.clearState();
                            keyConfirmed = 1;
                        }
                    }
                    // The sub-panel's input is handled only when the label selection is unchanged
                    // this frame. A changed selection instead lays out the new sub-panel and puts
                    // focus on 2, so its first input waits for the next frame.
                    int oldCT = confirmMode;
                    DataStore.ScrollPanelManager.handleInput("general_labelname", 3);
                    confirmMode = DataStore.ScrollPanelManager.getSelected("general_labelname");
                    int subPos = activeTab2;
                    if (oldCT == confirmMode) {
                        if (confirmMode == 0) {
                            subPos = handleInputChoice();
                        } else if (confirmMode == 1) {
                            subPos = pollInfoPanel();
                        } else if (confirmMode == 2) {
                            subPos = handleSelectInput2();
                        } else if (confirmMode == 3) {
                            subPos = handleTabInput();
                        } else if (confirmMode == 4) {
                            subPos = pollKeyChoice();
                        }
                        // A sub-handler returns -1 to keep the current focus, or the focus index
                        // to move to.
                        if (subPos != -1) {
                            activeTab2 = subPos;
                        }
                    } else {
                        activeTab2 = 2;
                        if (confirmMode == 0) {
                            initRecruitLayout();
                        } else if (confirmMode == 1) {
                            showInfoPanel();
                        } else if (confirmMode == 2) {
                            initLayout();
                        } else if (confirmMode == 3) {
                            layoutSkillRects();
                        } else if (confirmMode == 4) {
                            initSkillTab();
                        }
                    }
                }
            }
        }
        // A confirm acts on the focused control. Focus 5 is the only path that returns 0 and
        // closes the panel. Combinations with no branch, such as focus 1 in confirm mode 4, do
        // nothing.
        if (touchResult == 2 || keyConfirmed != 0) {
            if (activeTab2 == 0) {
                if (mode == 2) {
                    TipPanel.showConfirm(TextRes.getText(1248, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u540d", null));
                } else {
                    stage = 7;
                    layoutSlots();
                }
            } else if (activeTab2 == 1) {
                if (confirmMode == 0) {
                    onClick();
                } else if (confirmMode == 1) {
                    runSelectedCommand();
                } else if (confirmMode == 2) {
                    applyTroopChange();
                } else if (confirmMode == 3) {
                    upgradeEquipment();
                }
            } else if (activeTab2 == 2) {
                if (confirmMode == 3) {
                    stage = 18;
                    actionMode = 7;
                    valneRen.gameHD.HDGeneralPanel.open();
                    valneRen.gameHD.HDGeneralPanel.refresh();
                } else if (confirmMode == 4) {
                    TipPanel.showConfirm(TextRes.getText(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                } else if (mode != 2) {
                    // goodsRequested is a one-shot flag. It is cleared after the single order it
                    // triggers.
                    if (ArmyEquipPage.goodsRequested) {
                        ArmyEquipPage.listCount = 12;
                        DialogHelper.sendArmyOrder(ArmyTable.pickArmy(0, ArmyTable.indexOfArmy(0, generalIds[selectedIndex3])));
                        ArmyEquipPage.goodsRequested = false;
                    } else {
                        ArmyOps.pageState = 9;
                        DialogHelper.sendArmyOrder(ArmyOps.pendingCmd);
                    }
                }
            } else if (activeTab2 == 3) {
                if (mode != 2) {
                    showPrisonMenu();
                } else {
                    ArmyOps.sendAction(4662, playerId, ArmyOps.listItems[ArmyOps.listCursor], 0);
                    TipPanel.showMessage(TextRes.getText(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", null));
                }
            } else if (activeTab2 == 4) {
                if (mode != 2) {
                    dismissGeneral();
                }
            } else if (activeTab2 == 5) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Draws the detail dialog of the selected general: icon, title lines and the attribute table.
     */
    public static void getItemCountLabels() {
        // heroType 0 and any other value choose different dialog icons, and they select the
        // branches used below.
        if (heroType == 0) {
            DialogScreen.drawIconDialog((short) 324);
        } else {
            DialogScreen.drawIconDialog((short) 8893);
        }
        short[] infoBounds = DialogScreen.dialogRect;
        TipPanel.drawPanelBackground(5, infoBounds[0] + 5, infoBounds[4] + 5, infoBounds[2] - 10, infoBounds[5] - 10);
        DataStore.FormModel.drawGroupFull("GeneralPrison", true, false);
        short[] infoScrollbar = DataStore.PanelLayout.getEntry("GeneralPrison");
        short infoX = infoScrollbar[0];
        short infoY = infoScrollbar[1];
        short infoW = infoScrollbar[2];
        short infoH = infoScrollbar[3];
        // The clip is widened by 20 pixels unless drawEntry returns true.
        int infoHeight = 20;
        if (DataStore.PanelLayout.drawEntry("GeneralPrison", infoX + infoW, infoY + 5, infoH - 10)) {
            infoHeight = 0;
        }
        // The previous clip is saved here and restored after the table is drawn. Any early return
        // added in between would leave the clip narrowed.
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(infoX, infoY, infoW + infoHeight, infoH);
        // Drawing starts above the panel top by the scroll offset held in entry 5, so scrolled-off
        // lines fall outside the clip.
        int infoLine = infoY - infoScrollbar[5];
        // Left side: army icon
        int infoIdx = ArmyTable.indexOfArmy(heroType, fiefSeed);
        short infoIconId = TipPanel.resolveIconRes(ArmyTable.getArmyIconId(heroType, infoIdx), 0);
        int infoIconH = BaseRes.getResHeight(infoIconId, 0);
        int infoIconW = BaseRes.getResWidth(infoIconId, 0);
        int infoLineH = fontHeight;
        // The icon is centred vertically over the first three text lines. For example, line height
        // 12 and icon height 30 give an offset of (36-30)/2=3.
        BaseRes.drawPng(infoIconId, infoX, infoLine + (3 * infoLineH - infoIconH) / 2, 0);
        // Right side: info text
        String lvUnit = TextRes.getText(1586, "di_\u7ea7", null);
        String labelTitle = TextRes.getText(1984, "di_\u6807\u9898\u5c01\u5730", null) + ":";
        String labelCity = TextRes.getText(2171, "di_\u6240\u5728\u57ce", null) + ":";
        String labelExp = TextRes.getText(1236, "di_\u7ecf\u9a8c", null);
        String labelLoyal = TextRes.getText(1237, "di_\u5fe0\u8bda\u5ea6", null);
        String labelGrowth = TextRes.getText(1238, "di_\u6210\u957f\u503c", null);
        String labelForce = TextRes.getText(1221, "di_\u6b66\u529b", null) + ":";
        String labelWisdom = TextRes.getText(1222, "di_\u667a\u529b", null) + ":";
        String labelLead = TextRes.getText(1223, "di_\u7edf\u5e05", null) + ":";
        String labelCaptured = TextRes.getText(1239, "di_\u88ab\u529d\u6b21\u6570", null);
        String labelHeal = TextRes.getText(1240, "di_\u8425\u6551\u6b21\u6570", null);
        String labelHealLeft = TextRes.getText(1241, "di_\u8425\u6551\u5269\u4f59", null);
        String labelFreed = TextRes.getText(1244, "di_\u529d\u964d\u6b21\u6570", null);
        String labelSupervise = TextRes.getText(1242, "di_\u5c06\u9886\u541b\u4e3b", null);
        String labelFreeLeft = TextRes.getText(1243, "di_\u529d\u964d\u5269\u4f59", null);
        String labelRescue = TextRes.getText(1245, "di_\u88ab\u6551\u6b21\u6570", null);
        String infoLabel = ArmyTable.getArmyName(heroType, infoIdx) + "("
                + ArmyTable.getArmyLevel(heroType, infoIdx) + lvUnit
                + ArmyTable.getArmyStatus(heroType, infoIdx) + ")";
        int paramSize = infoIconW + infoX + 5;
        TipPanel.drawColorString(infoLabel, paramSize, infoLine, 0, 8321219);
        infoLine += infoLineH;
        int infoSoldierCount = ArmyData.getSlotNum(generalId);
        if (heroType == 0) {
            TipPanel.drawColorString(labelTitle + ArmyTable.getFiefName(fiefSeed), paramSize, infoLine, 0, 6280918);
        } else {
            TipPanel.drawColorString(labelTitle + ArmyData.getSubTitle(generalId) + "(" + infoSoldierCount + lvUnit + ")", paramSize, infoLine, 0, 6280918);
        }
        infoLine += infoLineH;
        long infoKey = ArmyData.getHeroKey(generalId);
        String infoCityName = CityTable.getName(infoKey);
        // The kind name must be non-empty, because substring(0, 1) throws otherwise.
        String infoKindName = CityTable.getKind(CityTable.getKindId(infoKey)).substring(0, 1);
        if (heroType == 0) {
            TipPanel.drawColorString(labelCity + ArmyTable.getCityName(fiefSeed) + '(' + infoKindName + ',' + (int) ArmyTable.getPosition(fiefSeed)[0] + ',' + (int) ArmyTable.getPosition(fiefSeed)[1] + ')', paramSize, infoLine, 0, 6280918);
        } else {
            TipPanel.drawColorString(labelCity + infoCityName + '(' + infoKindName + ' ' + CityTable.getKeyMajor(infoKey) + ',' + CityTable.getKeyMinor(infoKey) + ')', paramSize, infoLine, 0, 6280918);
        }
        infoLine += infoLineH;
        BaseRes.drawPng(2524, infoX, infoLine, 0);
        infoLine += BaseRes.getResHeight(2524, 0);
        if (heroType == 0) {
            // The duration is converted from milliseconds to whole seconds. For example, 90500
            // becomes 90.
            long infoDuration = ArmyTable.getDuration(infoIdx) / 1000;
            String[] infoLabels = {labelExp, labelLoyal, labelGrowth, labelForce, labelWisdom, labelLead, labelCaptured, labelHeal, labelHealLeft, ""};
            String[] infoValues = {ArmyTable.getSoldierCur(0, infoIdx) + "/" + ArmyTable.getSoldierMax(0, infoIdx),
                    ArmyTable.getHpCur(0, infoIdx) + "/" + ArmyTable.getHpMax(0, infoIdx),
                    ArmyTable.getExp(0, infoIdx) + "",
                    ArmyTable.getLoyalty(0, infoIdx) + "",
                    ArmyTable.getGrowth(0, infoIdx) + "",
                    ArmyTable.getHealth(0, infoIdx) + "",
                    ArmyTable.getStamina(0, infoIdx) + "",
                    ArmyTable.getTrainLevel(0, infoIdx) + "",
                    "", TipPanel.formatHms(infoDuration)};
            // The last two rows (remaining time) are only shown while time is left
            for (int i = 0; i < 10 - (infoDuration > 0 ? 0 : 2); i++) {
                TipPanel.drawColorString(infoLabels[i], infoX, fontHeight * i + infoLine, 0, 3381657);
                TipPanel.drawColorString(infoValues[i], BasePaint.getStringWidth(infoLabels[i]) + infoX, fontHeight * i + infoLine, 0, 8321219);
            }
        } else {
            long infoDuration = ArmyTable.getRemainTime(infoIdx) / 1000;
            String infoParam8 = ArmyTable.getTitle(infoIdx);
            // An empty title is replaced by the text resource 2043.
            if (infoParam8.equals("")) {
                infoParam8 = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
            }
            String[] infoLabels = {labelSupervise, labelExp, labelLoyal, labelGrowth, labelForce, labelWisdom, labelLead, labelFreed, labelRescue, labelFreeLeft, ""};
            String[] infoValues = {infoParam8,
                    ArmyTable.getSoldierCur(1, infoIdx) + "/" + ArmyTable.getSoldierMax(1, infoIdx),
                    ArmyTable.getHpCur(1, infoIdx) + "/" + ArmyTable.getHpMax(1, infoIdx),
                    ArmyTable.getExp(1, infoIdx) + "",
                    ArmyTable.getLoyalty(1, infoIdx) + "",
                    ArmyTable.getGrowth(1, infoIdx) + "",
                    ArmyTable.getHealth(1, infoIdx) + "",
                    ArmyTable.getStamina(1, infoIdx) + "",
                    ArmyTable.getTrainLevel(1, infoIdx) + "",
                    "", TipPanel.formatHms(infoDuration)};
            // Eleven rows are drawn, or nine when no time is left. As above, the last two rows
            // carry the remaining time.
            for (int i = 0; i < 11 - (infoDuration > 0 ? 0 : 2); i++) {
                TipPanel.drawColorString(infoLabels[i], infoX, fontHeight * i + infoLine, 0, 3381657);
                TipPanel.drawColorString(infoValues[i], BasePaint.getStringWidth(infoLabels[i]) + infoX, fontHeight * i + infoLine, 0, 8321219);
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

    /**
     * Sends command 4646 with a long, a byte, a short and an int, in that order.
     */
    public static void sendGeneralWithSoldier(long fiefKey, int soldierCount, int troopSlotId, int soldierType) {
        BaseIO.openDos("generalWithSoldier");
        BaseIO.writeLong("generalWithSoldier", fiefKey);
        // Only the low 8 bits of soldierCount are sent. For example, 200 goes out as the signed
        // byte -56.
        BaseIO.writeByte("generalWithSoldier", (byte) soldierCount);
        // troopSlotId keeps only its low 16 bits.
        BaseIO.writeShort("generalWithSoldier", (short) troopSlotId);
        BaseIO.writeInt("generalWithSoldier", soldierType);
        // The payload is taken before the stream is closed, and it is sent only after the close.
        byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
        BaseIO.closeDos("generalWithSoldier");
        NetSender.send((short) 4646, data);
    }

  public static final byte MODE_TRANSFER = 16;
  public static final byte MODE_ITEM2 = 6;
  public static long currentUnitId;
  public static short columnX;
  public static short columnY;
    public static short[] buttonRectA;
    public static short[] buttonRectA2;
    public static short[] buttonRectB;
    public static short[] buttonRectB2;
    public static short[] buttonRectC;
    public static short[] buttonRectD;

  public static int[] buttonRect5;
  public static int[] boundsCache;
  public static int[] firstItemBounds;
  public static short[] recruitItems;
  public static short[] levyRect;
  public static short[] dismissSlots;
  public static short[] hpValues;
  public static long[] equipIds2;
  public static short[] iconIds;
  public static short[] skillLevels;
  public static boolean busyFlag;

  public static boolean confirmPending;
  public static int selectedIndex2;
  public static int pageIndex2;
    // 当前选中的按钮 (2=将领列表)
    public static byte activeTab;
    public static short[][][] formationGrid;
    public static short[][][] hoverRegions;
  public static String pendingName;
  public static int[] attrPoints;
  public static short[] cachedShortsC, rectA, panelRect3;
  public static short[][] rowOffsets;
    public static int panelHeight2;

  public static final byte STATE_IDLE = 0;

  /**
   * Precondition: formationGrid, hoverRegions and rowOffsets must already hold at least ten rows,
   * and panelRect and buttonTextIds[5] must be set. Rows 0, 1 and 5 to 9 get one-point
   * placeholders.
   */
  public static void initRecruitLayout() {
    Class<?> shortType = short.class;
    formationGrid[0] = new short[1][2];
    hoverRegions[0] = new short[1][2];
    rowOffsets[0] = new short[1];
    formationGrid[1] = new short[1][2];
    hoverRegions[1] = new short[1][2];
    rowOffsets[1] = new short[1];
    // Row 5 is made here and then replaced by the two-column arrays of the loop below.
    for (int row = 5; row < 10; row++) {
      formationGrid[row] = new short[1][2];
      hoverRegions[row] = new short[1][2];
      rowOffsets[row] = new short[1];
    }
    int pointY = panelRect[1] + 5 + fontHeight * 2;
    // The value column starts after the label plus the width of "100", so a three-digit count fits
    // before it.
    int pointX = panelRect[0] + 5 + BasePaint.getStringWidth(TextRes.getText(405, "di_\u53ef\u914d\u70b9\u6570", null) + "100");
    formationGrid[2] = new short[1][2];
    hoverRegions[2] = new short[1][2];
    rowOffsets[2] = new short[1];
    formationGrid[2][0][0] = (short) pointX;
    formationGrid[2][0][1] = (short) pointY;
    hoverRegions[2][0][0] = (short) (2 * scaleX + 40);
    hoverRegions[2][0][1] = (short) TipPanel.getItemHeight(8);
    rowOffsets[2][0] = buttonTextIds[5][0];

    // rows 3 to 5 each hold a pair of buttons placed after the point value
    for(int row = 3; row < 6; ++row) {
      formationGrid[row] = (short[][])Array.newInstance(shortType, 2, 2);
      hoverRegions[row] = (short[][])Array.newInstance(shortType, 2, 2);
      rowOffsets[row] = new short[2];

      for(int col = 0; col < formationGrid[row].length; ++col) {
        // Buttons in a row are spaced by the image width plus 5. With a width of 30, column 1 sits
        // at pointX + 35.
        formationGrid[row][col][0] = (short)(pointX + (BaseRes.getResWidth(2089, 0) + 5) * col);
        // Each button row is two row steps apart. With rowHeight 20, row 4 is at panelRect[1] + 92
        // + 46 + 3 = panelRect[1] + 141.
        formationGrid[row][col][1] = (short)(panelRect[1] + (DialogScreen.rowHeight + 3) * 4 + (row - 3) * 2 * (DialogScreen.rowHeight + 3) + 3);
        hoverRegions[row][col][0] = (short)BaseRes.getResWidth(2089, 0);
        hoverRegions[row][col][1] = (short)BaseRes.getResHeight(2089, 0);
      }
    }

    byte itemCount;
    if (mode == 2) {
      itemCount = 12;
    } else {
      itemCount = 10;
    }

    short[] listRect = new short[]{panelRect[0], panelRect[1], panelRect[2], (short)(panelRect[3] - 10)};
    // The old list is removed first so the items are not appended twice. Items are added only when
    // addList returns 0.
    DataStore.ListModel.removeList(listKey);
    if (DataStore.ListModel.addList(listKey, listRect) == 0) {
      for(int i = 0; i < itemCount; ++i) {
        if (i == 2) {
          // Item 2 is twice a normal row, e.g. 40 for a rowHeight of 20.
          DataStore.ListModel.addItem(listKey, DialogScreen.rowHeight * 4 / 2);
        } else {
          DataStore.ListModel.addItem(listKey, DialogScreen.rowHeight);
        }
      }
    }

    // Opening the layout resets the selection and the three pending attribute points, and reloads
    // the free point count.
    selectedIndex = 0;
    pageIndex2 = ArmyTable.getFreePoints(slotIndex, ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]));
    attrPoints = new int[]{0, 0, 0};
  }

  /**
   * Returns 0 when the dialog closes or a nameType 1 entry is cancelled, and 1 when a nameType 1
   * name of two or more characters is accepted. Returns -1 while input is still running, including
   * after a nameType 0 rename is sent.
   */
  public static int handleChangeNameInput(int nameType) {
    if (DialogScreen.checkReturnOnly() == 0) {
      return 0;
    } else {
      if (BaseInput.isSingleKeyPressed(131072)) {
        TipPanel.resetPressTimer();
        equipCount = 1;
        BaseInput.clearState();
      } else if (BaseInput.isSingleKeyPressed(262144)) {
        TipPanel.resetPressTimer();
        equipCount = 2;
        BaseInput.clearState();
      }

      equipCount = TipPanel.pollSelection(equipCount, cardGrid, levelCosts, 0, 0, 3);
      levelText = BaseInput.getText("changename");
      String title;
      // Only when getCurPatForm() is 3 is the text field shown again on every call. Otherwise it
      // opens only when entry 0 is confirmed.
      if (BaseExt.getCurPatForm() == 3) {
        levelText = BaseInput.getText("changename", levelText);
        title = TextRes.getText(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
        if (nameType == 0) {
          BaseInput.showText(1, "changename", title, levelText, 0, 1, 4, 0, false);
        } else if (nameType == 1) {
          BaseInput.showText(1, "changename", title, levelText, 0, 2, 10, 0, false);
        }
      }

      // values of 100 and above mark a confirmed choice, -100 and below a cancelled one
      if (equipCount >= 100) {
        // Strip the marker to get the entry index, e.g. 101 becomes entry 1, the confirm entry.
        equipCount -= 100;
        switch(equipCount) {
        case 0:
          title = TextRes.getText(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
          if (nameType == 0) {
            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "changename", title, levelText, 0, 1, 4, 0, false);
          } else if (nameType == 1) {
            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "changename", title, levelText, 0, 2, 10, 0, false);
          }
          break;
        case 1:
          if (levelText != null && !levelText.equals("")) {
            if (nameType == 0) {
              // For nameType 0, names over four characters are refused and nothing is sent. A
              // shorter name is sent and the page returns to stage 2.
              if (levelText.length() > 4) {
                TipPanel.showConfirm(TextRes.getText(1287, "di_\u5c06\u540d\u5b57\u957f", null));
              } else {
                TipPanel.showMessage(TextRes.getText(1288, "di_\u63d0\u793a\u5c06\u9886\u6539\u540d", null));
                sendRename(generalIds[selectedIndex3], levelText);
                stage = 2;
              }
            } else if (nameType == 1) {
              // For nameType 1, the limit is a minimum of two characters, and the caller sends the
              // name on return value 1.
              if (levelText.length() < 2) {
                TipPanel.showConfirm(TextRes.getText(1289, "di_\u8054\u7f51\u5c0f\u4e8e2\u4f4d", null));
                break;
              }

              return 1;
            }
          } else {
            TipPanel.showConfirm(TextRes.getText(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", null));
          }
          break;
        case 2:
          if (nameType == 0) {
            stage = 2;
          } else if (nameType == 1) {
            return 0;
          }
        }
      } else if (equipCount <= -100) {
        // A cancelled value keeps its entry highlighted, e.g. -102 becomes 2.
        equipCount = -equipCount - 100;
      }

      return -1;
    }
  }

  public static void closeProUseType() {
    // The background extends 5 pixels past the layout on each side, so width and height grow by
    // 10.
    TipPanel.drawPanelBackground(4, DataStore.FormModel.getLayout("prousetype")[0] - 5, DataStore.FormModel.getLayout("prousetype")[1] - 5, DataStore.FormModel.getLayout("prousetype")[2] + 10, DataStore.FormModel.getLayout("prousetype")[3] + 10);
    DataStore.FormModel.drawGroupFull("prousetype", true, true);
  }

  /**
   * Reads one reply from the stream under key in a fixed order: result byte, unit key, two skipped
   * shorts, troop type and troop count. When the result is 1, an attribute count and that many
   * type/value pairs follow. Changing the read order misaligns every later field.
   */
  public static void loadRecruitState(String key) {
    byte result = BaseIO.readByte(key);
    long unitKey = BaseIO.readLong(key);
    BaseIO.readShort(key);
    BaseIO.readShort(key);
    short troopType = BaseIO.readShort(key);
    short troopCount = BaseIO.readShort(key);
    // The slot is updated with the new key, troop type and count whether or not the result is 1.
    int index = ArmyTable.indexOf(0, unitKey);
    long slotKey = ArmyTable.getSlotKey(0, index);
    SlotTable.putLongValue(slotKey, unitKey);
    SlotTable.putByteValue(slotKey, troopType);
    SlotTable.putIntValue(slotKey, troopCount);
    if (result == 1) {
      int armyIndex = ArmyData.indexOf(ArmyTable.getUnitId(0, index));
      byte attrCount = BaseIO.readByte(key);
      // A negative attribute count makes this allocation throw NegativeArraySizeException. A count
      // of zero stores empty arrays.
      byte[] attrTypes = new byte[attrCount];
      int[] attrValues = new int[attrCount];

      for(int i = 0; i < attrCount; ++i) {
        attrTypes[i] = BaseIO.readByte(key);
        attrValues[i] = BaseIO.readInt(key);
      }

      ArmyData.setAttrTypes(armyIndex, attrTypes);
      ArmyData.setAttrValues(armyIndex, attrValues);
    }

    if (result == 1) {
      TipPanel.flagH = false;
      if (ArmyEquipPage.isBagFlagSet()) {
        int cursor = ArmyEquipPage.getCursor();
        if (cursor == 1) {
          EquipColorData.refresh(false);
        } else if (cursor == 3) {
          HDPageState.refresh(false);
        }
      } else {
        // Screen mode 1 always takes the dropFlag 1 path.
        if (getScreenMode() == 1 && dropFlag == 0) {
          dropFlag = 1;
        }

        if (dropFlag == 1) {
          ArmyOps.resetSelection();
          ArmyOps.selectUnit(ArmyTable.getUnitId(0, ArmyEquipPage.lastResult));
          HDPageState.open();
        } else {
          setPageKind(mode);
          markDirty();
        }
      }
    } else {
      TipPanel.showConfirm(TextRes.getText(1348, "di_\u63d0\u793a\u914d\u5175\u5931\u8d25", null));
      initLayout();
      stage = 2;
    }

  }

  public static void layoutSkillRects() {
    int boardWidth = BaseRes.getResWidth(2119, 0);
    int boardHeight = BaseRes.getResHeight(2119, 0);
    // Screens under 320 pixels high shrink the board to the inner height minus 30 and pin it to
    // the panel top.
    if (screenHeight < 320) {
      boardHeight = innerRect[3] - 30;
    }

    int buttonWidth = BaseRes.getResWidth(2121, 0);
    int buttonHeight = BaseRes.getResHeight(2121, 0);
    int left = (screenWidth - boardWidth) / 2;
    int top = panelRect[1] + (panelRect[3] - boardHeight) / 2;
    if (screenHeight < 320) {
      top = panelRect[1];
    }

    short width = (short)buttonWidth;
    short height = (short)buttonHeight;
    // Button positions are fractions of the board. A 300-wide board puts this button at left + 100
    // and the next at left + 60.
    recruitItems = new short[]{(short)(left + boardWidth / 3), (short)top, width, height};
    levyRect = new short[]{(short)(left + boardWidth / 5), (short)(top + boardHeight / 3), width, height};
    dismissSlots = new short[]{(short)(left + boardWidth - buttonWidth), (short)(top + boardHeight / 2), width, height};
    hpValues = new short[]{(short)(left + (boardWidth - buttonWidth) / 2), (short)(top + boardHeight - buttonHeight), width, height};
    pageIndex = 0;
    currentUnitId = generalIds[selectedIndex3];
    equipIds = ArmyTable.getEquipList(generalIds[selectedIndex3]);
    // A missing equipment list triggers a request. equipIds stays null until the reply arrives.
    if (equipIds == null) {
      requestGeneralEquipInfo(generalIds[selectedIndex3]);
    }

  }

  /**
   * Returns 0 for entries handled in place or refused, and -1 otherwise, including after a recruit
   * request.
   */
  public static int handleSkillMenuInput() {
    String command = DataStore.FormModel.handleInput(buttonKeys[0], 3);
    if (BaseInput.isSingleKeyPressed(262144)) {
      TipPanel.resetPressTimer();
      // This key moves the highlight straight to the last used entry, one below getFreeIndex.
      DataStore.FormModel.setSelectedIndex(buttonKeys[0], DataStore.FormModel.getFreeIndex(buttonKeys[0]) - 1);
      BaseInput.clearState();
    }

    // a trailing "2" marks a confirmed menu entry
    if (command.endsWith("2")) {
      command = command.substring(0, command.length() - 1);
      if (command.equals(buttonTexts[0])) {
        DialogScreen.isScrolling = true;
        stage = 2;
        setSortOrder((byte)0);
        layoutGeneralPanel();
      } else if (command.equals(buttonTexts[1])) {
        int index = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
        // Stamina at or above its maximum refuses this entry and returns 0 before the stage
        // changes.
        if (ArmyTable.getStamina(slotIndex, index) >= ArmyTable.getMaxStamina(slotIndex, index)) {
          TipPanel.showConfirm(TextRes.getText(1268, "di_\u63d0\u793a\u4f53\u529b\u5df2\u6ee1", null));
          return 0;
        }

        DialogScreen.isScrolling = true;
        stage = 12;
        ArmyOps.openPage(5, 4632);
        DialogScreen.isScrolling = true;
      } else if (command.equals(buttonTexts[2])) {
        stage = 2;
        setSortOrder((byte)0);
        layoutGeneralPanel();
        DialogScreen.isScrolling = true;
        setGeneralLabel(2);
      } else {
        if (command.equals(buttonTexts[3])) {
          int index = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
          curGeneralId = SlotTable.getByteValue(ArmyTable.getSlotKey(slotIndex, index));
          curGeneralValue = SlotTable.getIntValue(ArmyTable.getSlotKey(slotIndex, index));
          // Refill is capped at current troops plus available troops. For example, capacity 500,
          // current 200 and available 100 send 300. The sum is taken as long so it cannot overflow
          // int.
          int troops = ArmyTable.getTroopCapacity(slotIndex, index);
          int available = ArmyData.getAvailableTroops(generalId, curGeneralId);
          if (troops > curGeneralValue + (long)available) {
            troops = (int)(curGeneralValue + (long)available);
          }

          // A negative troop type blocks the request, and so does having no available troops.
          // Either case still returns 0.
          if (curGeneralId < 0) {
            TipPanel.showConfirm(TextRes.getText(1297, "di_\u63d0\u793a\u5148\u914d\u5175", null));
          } else if (available <= 0) {
            TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
          } else {
            sendGeneralWithSoldier(generalIds[selectedIndex3], 0, curGeneralId, troops);
            TipPanel.showMessage(TextRes.getText(1247, "di_\u8054\u7f51\u8865\u6ee1\u5175\u529b", null));
          }
          return 0;
        } else if (command.equals(buttonTexts[4])) {
          return 0;
        } else if (command.equals(buttonTexts[20])) {
          TipPanel.showMessage(TextRes.getText(1194, "di_\u8054\u7f51\u62db\u52df\u5c06\u9886", null));
          sendRecruitGeneral(playerId, generalKeys[selectedIndex2]);
        } else if (command.equals(buttonTexts[22])) {
          TipPanel.showMessage(TextRes.getText(1204, "di_\u8054\u7f51\u53ec\u56de\u5c06\u9886", null));
          DialogHelper.recallGenerals(0, new long[] {generalIds[selectedIndex3]}, false);
          return 0;
        }
      }
    }

    return -1;
  }

  public static void drawRecruitPanel() {
    DialogScreen.drawIconDialog((short)8876);
    int tokenCount = ItemBag.getCount(20L);
    int listCount = ItemBag.getCount(172L);
    int itemCount = ItemBag.getCount(364L);
    TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, panelHeight2);
    // A slot uses image 2899 when the matching item count is above zero and 2560 otherwise.
    TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], 8, buttonRectA[2], tokenCount > 0 ? 2899 : 2560, activeTab == 1);
    TipPanel.drawItemSlotRaw(buttonRectB[0], buttonRectB[1], 8, buttonRectB[2], listCount > 0 ? 2899 : 2560, activeTab == 0);
    TipPanel.drawItemSlotRaw(buttonRectA2[0], buttonRectA2[1], 8, buttonRectA2[2], itemCount > 0 ? 2899 : 2560, activeTab == 6);
    TipPanel.drawItemSlotRaw(buttonRectB2[0], buttonRectB2[1], 41, buttonRectB2[2], 2889, activeTab == 3);
    TipPanel.drawItemSlotRaw(buttonRectD[0], buttonRectD[1], 41, buttonRectD[2], 8770, activeTab == 4);
    TipPanel.drawItemSlotRaw(buttonRectC[0], buttonRectC[1], 40, buttonRectC[2], 2547, activeTab == 5);
    String[] values;
    String[] labels = new String[] {TextRes.getText(1209, "di_\u5c06\u9886\u6570", null) + ":", TextRes.getText(1810, "di_\u6807\u9898\u5237\u65b0", null) + ":", TextRes.getText(1210, "di_\u62db\u8d24\u91d1\u699c", null), TextRes.getText(1211, "di_\u62db\u8d24\u4ee4", null), "\u3010" + ItemTable.getTitle(364) + "\u3011"};
    values = new String[] {ArmyTable.getGeneralList(0).length + "/" + PlayerData.getMaxGenerals(), TipPanel.formatHms((int)PlayerData.getRefreshTime()), listCount + TextRes.getText(858, "di_\u4e2a", null), tokenCount + TextRes.getText(858, "di_\u4e2a", null), itemCount + TextRes.getText(858, "di_\u4e2a", null)};
    BasePaint.setColor(3381657);
    int textY = DialogScreen.dialogRect[4] + 5 + 2;
    BasePaint.drawString(labels[0] + values[0], DialogScreen.dialogRect[0] + 10, textY, 0);
    BasePaint.drawString(labels[1] + values[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 10 - BasePaint.getStringWidth(labels[1] + values[1]), textY, 0);
    textY += BasePaint.getFontHeight() + 2 + (TipPanel.getItemHeight(8) - BasePaint.getFontHeight()) / 2;
    BasePaint.drawString(labels[2] + values[2], buttonRectB[0] - BasePaint.getStringWidth(labels[2] + values[2]) - 10, textY, 0);
    BasePaint.drawString(labels[4], DialogScreen.dialogRect[0] + 15, textY, 0);
    textY += TipPanel.getItemHeight(8) + 2;
    BasePaint.drawString("" + values[4], DialogScreen.dialogRect[0] + 15 + (BasePaint.getStringWidth(labels[4]) - BasePaint.getStringWidth(values[4])) / 2, textY, 0);
    BasePaint.drawString(labels[3] + values[3], buttonRectA[0] - BasePaint.getStringWidth(labels[3] + values[3]) - 10, textY, 0);
    // Both rectangles are computed only on the first draw while boundsCache is null. They keep the
    // text widths of that draw until reset.
    if (boundsCache == null) {
      boundsCache = new int[]{DialogScreen.dialogRect[0] + 10 - 3, DialogScreen.dialogRect[4] + 5 + 2 - 3, BasePaint.getStringWidth(labels[0] + values[0]) + 6, BasePaint.getFontHeight() + 2 + 4};
      buttonRect5 = new int[]{DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 10 - BasePaint.getStringWidth(labels[1] + values[1]) - 3, DialogScreen.dialogRect[4] + 5 + 2 - 3, BasePaint.getStringWidth(labels[1] + values[1]) + 6, BasePaint.getFontHeight() + 2 + 4};
    }

    if (DataStore.ListModel.getItemCountByName("itemlist_recruit") <= 0) {
      TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5 + panelHeight2 + 5, DialogScreen.dialogRect[2] - 10, barColor);
      String emptyTitle = !confirmPending ? TextRes.getText(1213, "di_\u53ef\u62db\u5c06\u9886", null) : TextRes.getText(1212, "di_\u62db\u52df\u5217\u8868", null);
      TipPanel.drawOutlinedString(emptyTitle, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 5 + panelHeight2 + 5 + 5, 8321219, 0, 0);
    } else {
      int[] bounds = DataStore.ListModel.getBoundsByName("itemlist_recruit");
      int listX = bounds[0];
      int listY = bounds[1];
      int listWidth = bounds[2];
      int listHeight = bounds[3];
      // the scroll bar takes no room when drawList reports it as shown
      listWidth += DataStore.ListModel.drawList("itemlist_recruit", listX + listWidth, listY + 5, listHeight - 10) ? 0 : 20;
      int scroll = bounds[4];
      // The count is above zero in this branch, so the division is defined. Each row uses its
      // share of the total height minus 3.
      int rowHeight = bounds[5] / DataStore.ListModel.getItemCountByName("itemlist_recruit") - 3;
      // The caller's clip is saved and restored after the rows so later drawing is not clipped to
      // the list.
      int[] clip = BasePaint.getClip();
      BasePaint.setClip(listX, listY, listWidth, listHeight);

      for(int row = 0; row < DataStore.ListModel.getItemCountByName("itemlist_recruit"); ++row) {
        int offset = DataStore.ListModel.getItemOffsetByName("itemlist_recruit", row);
        // A row is drawn only if part of it lies between 0 and barColor after scrolling.
        if (offset - scroll < barColor && offset - scroll + rowHeight > 0) {
          int rowY = offset + listY - scroll;
          drawItemRow(row, listX, rowY, listWidth, rowHeight);
          if (row == 0 && firstItemBounds == null) {
            firstItemBounds = new int[]{listX - 3, rowY - 3, listWidth + 6, rowHeight + 6};
          }
        }
      }

      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    BasePaint.setColor(8321219);
    if (TipPanel.checkPanelActive()) {
      TipPanel.drawDefaultPanel();
    }

  }

  /**
   * Time left until endTime, clamped so a past end gives 0. For example, end 5000 at time 7000
   * returns 0.
   */
  public static long remainingTime(long endTime) {
    endTime = endTime - PageMain.getCurTime();
    if (endTime < 0L) {
      endTime = 0L;
    }

    return endTime;
  }

  public static void initSkillTab() {
    skillLevels = ArmyTable.getSkillLevels(generalIds[selectedIndex3]);
    // busyFlag allows only one outstanding request. Five -1 levels stand in until the reply
    // arrives. While a request is pending, skillLevels stays null on later calls.
    if (skillLevels == null && !busyFlag) {
      busyFlag = true;
      sendSkillInfoRequest(generalIds[selectedIndex3]);
      skillLevels = new short[]{-1, -1, -1, -1, -1};
    }

    DataStore.ListModel.removeList("skilltab");
    if (DataStore.ListModel.addList("skilltab", new short[]{panelRect[0], panelRect[1], (short)(panelRect[2] - 5), panelRect[3]}) == 0) {
      // The skill tab always holds five rows of height 60.
      for(int i = 0; i < 5; ++i) {
        DataStore.ListModel.addItem("skilltab", 60);
      }
    }

  }


    public static byte[] generalFlags;
    public static short[][] generalStats;
    public static short[] buttonRect3;
    public static byte generalState;
    public static long lastTime;
    public static final String LABEL_NAME_KEY = "general_labelname";
    public static int selected;
    public static short itemIndex;
    public static final byte MODE_STUDY = 4;
    public static int[] bounds;
    public static int[] cellRect2;
    public static int[] buttonRect4;
    public static long[] expireTimes;
    public static final byte DEFAULT_TYPE = 26;
    public static byte lastResult;
    public static boolean needRefresh;
    public static String currentLabel;
    public static String[] generalNames2;
    public static short cursorX;
    public static short cursorY;
    public static short cursorW;
    public static short cursorH;
    public static String fallbackKey;
    public static String fiefLabelName;
    public static int itemCount;
    public static int[] buttonRect6;
    public static String currentPanelName;
    public static String statusText;
    public static final int[] BASE_VALUES;

    /**
     * 处理囚牢菜单交互
     */
    public static int processPrisonMenu() {
        int result = -1;
        if (UiDialog.checkReturnOnly() == 0) {
            return 0;
        }
        // --- 处理静态囚牢框 (GeneralPrison) ---
        int retOfArea = UiMenu.VerticalPanelCache.handleInput("GeneralPrison", (lastResult == 0) ? 3 : 2);
        // Focus goes to the menu when the panel reports 2 or when its scroll position has reached
        // its limit.
        if (retOfArea == 2 || UiMenu.VerticalPanelCache.getEntry("GeneralPrison")[3] >= UiMenu.VerticalPanelCache.getEntry("GeneralPrison")[7]) {
            lastResult = 1;
            if (retOfArea == 2) BaseInput.clearKeyEvent();
        }
        // 软键处理
        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.onSoftKey();
            UiMenu.MenuManager.setSelectedIndex("GeneralPrison", 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.onSoftKey();
            UiMenu.MenuManager.setSelectedIndex("GeneralPrison", UiMenu.MenuManager.getFreeIndex("GeneralPrison") - 1);
            BaseInput.clearState();
        }
        // Pressing up on the first menu item sends focus back to the panel.
        if (lastResult == 1 && UiMenu.MenuManager.getSelectedIndex("GeneralPrison") == 0 && BaseInput.isSingleKeyPressed(1)) {
            lastResult = 0;
            BaseInput.clearState();
        }
        // --- 处理菜单选择 ---
        String retOfGroup = UiMenu.MenuManager.handleInput("GeneralPrison", (lastResult == 1) ? 3 : 2);

        // A result ending in "2" means an item was confirmed; the suffix is removed before
        // matching the item names.
        if (retOfGroup.endsWith("2")) {
            String[] group = {"GeneralPrison_rescue", "GeneralPrison_giveup", "GeneralPrison_return", "GeneralPrison_purchase", "GeneralPrison_rescue_relieve"};
            retOfGroup = retOfGroup.substring(0, retOfGroup.length() - 1);
            int type = ArmyTable.indexOf(heroType, fiefSeed);

            if (retOfGroup.equals(group[0])) {
                reviveGeneral(type);
            } else if (retOfGroup.equals(group[1])) {
                TipPanel.showDialog(TextRes.get(1232, "re_放弃被俘", new String[][]{{"name", ArmyTable.getName(heroType, type)}}), 0);
                // actionState records which confirm dialog is open: 3 after giving up, 5 after
                // releasing.
                actionState = 3;
            } else if (retOfGroup.equals(group[2])) {
                UiMenu.MenuManager.removeGroup("GeneralPrison", true);
                return 0;
            } else if (retOfGroup.equals(group[3])) {
                // Blocks persuading once the owned general count equals the player's limit.
                if (ArmyTable.listByOwner(playerId, 0).length == PlayerData.getGeneralLimit()) {
                    TipPanel.showDialog(TextRes.get(1233, "di_提示将领上限", null), 1);
                    TipPanel.setDialogFlag(true);
                } else if (ArmyTable.getCooldown(type) > 0) {
                    // The cooldown is in milliseconds, so it is divided by 1000 before formatting
                    // as hours, minutes and seconds.
                    TipPanel.showDialog(TextRes.get(1234, "di_再次劝降", null) + TipPanel.formatHms(ArmyTable.getCooldown(type) / 1000), 1); // 再次劝降
                    TipPanel.setDialogFlag(true);
                } else {
                    ArmyOps.requestPersuade(0, fiefSeed);
                    TipPanel.showMessage(TextRes.get(1235, "di_联网劝降消耗", null));
                }
            } else if (retOfGroup.equals(group[4])) {
                TipPanel.showDialog(TextRes.get(2163, "re_放弃俘虏", new String[][]{{"name", "" + ArmyTable.getName(heroType, type)}}), 0); // 放弃俘虏
                actionState = 5;
            }
        }

        // Returns 0 only when the dialog or the return item closes the page; otherwise it always
        // returns -1.
        return result;
    }

    /**
     * 绘制 resumutype 菜单面板
     */
    public static void drawResumeLabel() {
        UiDialog.drawIconDialog((itemCount == 1) ? (short) 8968 : (short) 10558);
        short[] staticsDialogRect = UiDialog.dialogRect;
        // Background is inset 5 px in the dialog and text is inset 10 px.
        TipPanel.drawPanelBackground(5, staticsDialogRect[0] + 5, staticsDialogRect[4] + 5, staticsDialogRect[2] - 10, staticsDialogRect[5] - 10);
        UiMenu.MenuManager.drawGroupFull("resumutype", true, true);
        BasePaint.setColor(0x7ef8c3);
        BasePaint.drawStringRect(currentLabel, staticsDialogRect[0] + 10, staticsDialogRect[4] + 10, staticsDialogRect[0] + 10, staticsDialogRect[4] + 10, staticsDialogRect[2] - 20, staticsDialogRect[5] - 20);
    }

    public static int[] getRecruitIds() {
        return firstItemBounds;
    }

    public static void showInfoPanel() {
        String[] COMCOMMAND = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
        UiMenu.MenuManager.removeGroup("Infopanel_State", true);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[0], 8, 2580, 2580, "增加", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[1], 8, 2650, 2650, "提升", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[2], 8, 2562, 2562, "加体", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[3], 8, 2912, 2912, "召回", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[4], 8, 2566, 2566, "开启", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[5], 8, 2579, 2579, "延期", buttonMargin);
        showInfoPanelState(0, 0);
        if (mode == 2) {
            // The old entry is removed first so the new rectangle and range replace it.
            UiMenu.VerticalPanelCache.remove("Infopanel_State");
            // Mode 2 uses the fixed panel name with content 13 font lines high; other modes use
            // currentPanelName. Both leave room for a bottom row of type 8 items.
            UiMenu.VerticalPanelCache.addEntry("Infopanel_State", new short[]{
                    panelRect[0], panelRect[1], panelRect[2], (short) (panelRect[3] - TipPanel.getItemHeight(8))});
            UiMenu.VerticalPanelCache.setRange("Infopanel_State", panelRect[2], BasePaint.getFontHeight() * 13);
        } else {
            UiMenu.VerticalPanelCache.remove(currentPanelName);
            UiMenu.VerticalPanelCache.addEntry(currentPanelName, new short[]{
                    panelRect[0], panelRect[1], panelRect[2], (short) (panelRect[3] - TipPanel.getItemHeight(8))});
            UiMenu.VerticalPanelCache.setRange(currentPanelName, panelRect[2], UiDialog.gapSize * 5 + UiDialog.fontHeight);
        }

    }

    /**
     * 读取 prousetype 菜单的选择
     */
    public static int readProUseType() {
        String ret = UiMenu.MenuManager.handleInput("prousetype", 3);
        // The group is removed on any confirm. Index 0 maps to 2 and index 2 maps to 0, in reverse
        // order. Any other index falls through to -1.
        if (ret.endsWith("2")) {
            // 获取选中索引
            byte index = UiMenu.MenuManager.getSelectedIndex("prousetype");
            UiMenu.MenuManager.removeGroup("prousetype", true);
            if (index == 0) {
                return 2;
            } else if (index == 1) {
                return 1;
            } else if (index == 2) {
                return 0;
            }
        }
        return -1;
    }

    public static int[] getBounds() {
        return bounds;
    }

    public static boolean containsFief(long target)
    {
        long[] items;
        // View mode 1 searches the alternate item list instead of the main one.
        if (ArmyEquipPage.viewMode == 1)
        {
            items = ItemData.getAltIds();
        }
        else
        {
            items = ItemData.getIds();
        }
        if ((items != null) && (items.length > 0))
        {
            for (int i = 0; i < items.length; i++)
            {
                if (items[i] == target)
                {
                    return true;
                }
            }
        }
        // Also refreshes equipIds with the current unit's ids as a side effect, even when the item
        // lists already matched.
        equipIds = ArmyTable.listIds(currentUnitId);
        if ((equipIds != null) && (equipIds.length > 0))
        {
            for (int i = 0; i < equipIds.length; i++)
            {
                if (equipIds[i] == target)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理招募界面的输入
     */
    public static int processRecruitSelection() {
        if (UiDialog.checkReturnOnly() == 0) {
            return 0;
        }
        if (TipPanel.checkPanelActive()) {
            TipPanel.waitForResult();
            return -1;
        }
        int retOfGroup = 0;
        // Sends the point request once while points are zero or less; confirmPending blocks
        // repeats on later frames.
        if (PlayerData.getPoints() <= 0L && !confirmPending) {
            confirmPending = true;
            sendPointCommand(0);
        }

        int resultOfMenu = TipPanel.getMenuState();
        // 第一阶段：按键和选中测试
        if (resultOfMenu == 0) {
            if (BaseInput.isPointerAction(1, buttonRectB[0], buttonRectB[1], buttonRectB[2], buttonRectB[3])) {
                TipPanel.startPress(buttonRectB[0], buttonRectB[1], buttonRectB[2], buttonRectB[3]);
                activeTab = 0;
            } else if (BaseInput.isPointerAction(1, buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3])) {
                TipPanel.startPress(buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3]);
                activeTab = 1;
            } else if (BaseInput.isPointerAction(1, buttonRectA2[0], buttonRectA2[1], buttonRectA2[2], buttonRectA2[3])) {
                TipPanel.startPress(buttonRectA2[0], buttonRectA2[1], buttonRectA2[2], buttonRectA2[3]);
                activeTab = 6;
            } else if (BaseInput.isPointerAction(1, buttonRectC[0], buttonRectC[1], buttonRectC[2], buttonRectC[3])) {
                TipPanel.startPress(buttonRectC[0], buttonRectC[1], buttonRectC[2], buttonRectC[3]);
                activeTab = 5;
            } else if (BaseInput.isPointerAction(1, buttonRectD[0], buttonRectD[1], buttonRectD[2], buttonRectD[3])) {
                TipPanel.startPress(buttonRectD[0], buttonRectD[1], buttonRectD[2], buttonRectD[3]);
                activeTab = 4;
            } else if (BaseInput.isPointerAction(1, buttonRectB2[0], buttonRectB2[1], buttonRectB2[2], buttonRectB2[3])) {
                TipPanel.startPress(buttonRectB2[0], buttonRectB2[1], buttonRectB2[2], buttonRectB2[3]);
                activeTab = 3;

            } else if (BaseInput.isSingleKeyPressed(131072)) {
                TipPanel.onSoftKey();
                activeTab = 3;
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.onSoftKey();
                activeTab = 5;
                BaseInput.clearState();
            }


            // Outside the list, up and down step through tabs 0 to 5 and stop at both ends; tab 6
            // can only be reached by pointer.
            if (activeTab != 2) {
                // 非列表区域，按键选中各按键
                if (BaseInput.isSingleKeyPressed(1)) {
                    // 向上
                    if (activeTab > 0) {
                        activeTab--;
                    }
                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    // 向下
                    if (activeTab < 5) {
                        activeTab++;
                    }
                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    // 确定
                    retOfGroup = 1;
                }
                BaseInput.clearKeyEvent();
            }

            if (UiMenu.ScrollList.getItemCountByName("itemlist_recruit") <= 0) {
                // 无将领时-按键选中各按键
                if (activeTab == 2) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        // 向上
                        activeTab--;
                        BaseInput.clearKeyEvent();
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        // 向下
                        activeTab++;
                        BaseInput.clearKeyEvent();
                    }
                }
            } else if (UiMenu.ScrollList.getItemCountByName("itemlist_recruit") > 0) {
                // 有将领时，处理将领列表
                selectedIndex2 = UiMenu.ScrollList.handleInput("itemlist_recruit", (activeTab == 2) ? 3 : 2);
                // Scroll list return codes: -1 means focus moved up past the first row and length
                // means moved down past the last. A value of 10000 or more is a confirmed row
                // (10003 selects row 3), and -100 or less is a focused row (-103 gives row 3).
                if (selectedIndex2 == -1) {
                    // up
                    activeTab = 1;
                } else if (selectedIndex2 == generalKeys.length) {
                    activeTab = 3;
                } else if (selectedIndex2 >= 10000) {
                    selectedIndex2 = selectedIndex2 - 10000;
                    retOfGroup = 1;
                } else if (selectedIndex2 <= -100) {
                    selectedIndex2 = (-selectedIndex2) - 100;
                    activeTab = 2;
                }
            }
        }

        // 第二阶段：按键和点击执行动作
        if (resultOfMenu == 2 || retOfGroup != 0) {
            switch (activeTab) {
                case 0:
                    int[] bagIds = new int[]{172};
                    int count = ItemBag.getCount(bagIds[0]);
                    if (count > 0) {
                        sendPointCommand(2);
                        TipPanel.showMessage(TextRes.get(879, "di_联网将领列表", null));
                    } else {
                        // With no item in the bag, the recruit type is kept in pendingAction so it
                        // can be sent once the purchase completes.
                        pendingAction = 2;
                        stage = 12;
                        ArmyOps.buyItems(new short[]{172}, 4635); // 购买
                        ArmyOps.buyMode = 2;
                    }
                    break;
                case 1:
                    short[] ids = ItemTable.getItemIds(2);
                    // After loading the table, ids is still null in this frame, so the count stays
                    // 0 and the purchase path is taken.
                    if (ids == null) {
                        ItemTable.load();
                    }

                    if (ids != null) {
                        count = ItemBag.getCount(ids[0]);
                    } else {
                        count = 0;
                    }
                    if (count > 0) {
                        sendPointCommand(1);
                        TipPanel.showMessage(TextRes.get(879, "di_联网将领列表", null));
                    } else {
                        pendingAction = 1;
                        stage = 12;
                        ArmyOps.buyItemType(2, 4635); // 购买
                    }
                    break;
                case 6:
                    if (ItemBag.getCount(364L) > 0) {
                        sendPointCommand(3);
                        TipPanel.showMessage(TextRes.get(879, "di_联网将领列表", null));
                    } else {
                        pendingAction = 3;
                        stage = 12;
                        ArmyOps.buyMode = 2;
                        ArmyOps.buyItems(new short[]{364}, 4635); // 购买
                    }
                    break;
                case 2:
                    // 打开选中将领的详情
                    stage = 17;
                    // Stats are passed in the order 3, 0, 1, 2, 4, not in storage order.
                    setDialogData(generalNames[selectedIndex2], compressedData[selectedIndex2], generalFlags[selectedIndex2], false, new short[]{generalStats[selectedIndex2][3], generalStats[selectedIndex2][0], generalStats[selectedIndex2][1], generalStats[selectedIndex2][2], generalStats[selectedIndex2][4]}, generalCosts[selectedIndex2]);
                    layoutRecruitPanel(1);
                    break;
                case 3:
                    stage = 24;
                    resetPanelFont();
                    break;
                case 4:
                    HdPage.open();
                    break;
                case 5:
                    // 返回
                    return 0;
            }
            BaseInput.clearState();
        }

        return -1;
    }

    /**
     * 绘制提示框，超出屏幕时调整位置
     */
    public static void drawTooltip(int realX, int realY, int w, int h, String detail) {
        int SL = w - 10;
        int SS = TipPanel.measureWrappedHeight(detail, SL);
        // Height is the wrapped text height plus 10 px of padding when the text is taller than h -
        // 10; otherwise the given h is used.
        if (SS > h - 10) {
            SS += 10;
        } else {
            SS = h;
        }
        // If the tip would overflow the right edge it flips to the left of the point; if that goes
        // negative it is centred. With screen 240, x 200 and w 80, x becomes 120.
        if ((realX + w) > screenWidth) {
            realX = realX - w;
            if (realX < 0) {
                realX = (screenWidth - w) / 2;
            }
        }
        // Overflowing the bottom flips the tip above the point and also shifts it left by w.
        if ((realY + SS) > screenHeight) {
            realY = realY - SS;
            if (realY < 0) {
                realY = (screenHeight - SS) / 2;
            }
            realX = realX - w;
            if (realX < 0) {
                realX = (screenWidth - w) / 2;
            }
        }
        if (checkRepeatPress(realX, realY, w, SS, w / 5, SS / 5, 30)) {
            // Text is inset 5 px and wrapped to w - 10.
            realX += 5;
            realY += 5;
            TipPanel.drawOutlineRect(detail, realX, realY, realX, realY, SL, SS - 10, 0x7ef8c3, 0);
        }
    }

    public static int[] getFiefTeamIds() {
        return boundsCache;
    }

    public static boolean isPendingRefresh() {
        return changed;
    }

    /**
     * 处理 resumutype 菜单输入
     */
    public static int resuMenu() {
        if (UiDialog.checkReturnOnly() == 0) {
            return 0;
        }
        String ret = UiMenu.MenuManager.handleInput("resumutype", 3);
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.onSoftKey();
            UiMenu.MenuManager.setSelectedIndex("resumutype", UiMenu.MenuManager.getFreeIndex("resumutype") - 1);
            BaseInput.clearState();
        }
        // Index 0 returns 1 and index 1 returns 2, and in both cases the group stays open; only
        // index 2 removes it and returns 0.
        if (ret.endsWith("2")) {
            byte index = UiMenu.MenuManager.getSelectedIndex("resumutype");
            if (index == 0) {
                return 1;
            }
            if (index == 1) {
                return 2;
            }
            if (index == 2) {
                UiMenu.MenuManager.removeGroup("resumutype", true);
                return 0;
            }
        }
        return -1;
    }

    public static void resetState() {
        ArmyOps.reset();
    }

    public static int[] getComGeneralBounds() {
        // Computed on the first call only, from the recruit item with a 3 px margin on each side
        // (so width and height grow by 6), then reused.
        if (cellRect2 == null)
        {
            cellRect2 = new int[]{
                    UiMenu.MenuManager.getItemX("comGeneral", "comGeneral_recruit") - 3,
                    UiMenu.MenuManager.getItemY("comGeneral", "comGeneral_recruit") - 3,
                    UiMenu.CommandBuffer.getArgValueByName("comGeneral_recruit") + 6,
                    UiMenu.CommandBuffer.getCachedValueByName("comGeneral_recruit") + 6};
        }

        return cellRect2;
    }

    public static boolean isCooldownExpired() {
        long time = PageMain.getCurTime();
        // With no expiry table, the cooldown counts as expired; otherwise one passed entry is
        // enough.
        if (expireTimes == null) {
            return true;
        }
        for (int i = 0; i < expireTimes.length; i++) {
            if (time >= expireTimes[i]) {
                return true;
            }
        }
        return false;
    }

    public static void handleStateCommand() {
        // 获取选中按钮对应的操作码
        String result = resolveGeneralPage(buttonKeys[1]);

        if (result.equals(buttonTexts[11])) {
            stage = 12;
            ArmyOps.buyItemType(3, 4637);
        } else if (result.equals(buttonTexts[12])) {
            stage = 2;
        } else {
            result.equals(fallbackKey);
        }
    }

    public static void drawFiefList() {
        String label = fiefLabelName;
        UiMenu.ScrollList.drawList(label, iconIds[0] + iconIds[2] - 3, iconIds[1], iconIds[3] - TipPanel.getItemHeight(8));
        int scrollY = UiMenu.ScrollList.getBoundsByName(label)[4];
        int itemCount = UiMenu.ScrollList.getItemCountByName(label);

        if (itemCount <= 0) {
            TipPanel.drawPanelBackground(5, iconIds[0], iconIds[1], iconIds[2], iconIds[3] - TipPanel.getItemHeight(8));
            TipPanel.drawOutlinedString(TextRes.get(1206, "di_封地无将", null), iconIds[0] + 5, iconIds[1] + 10, 0x7ef8c3, 0, 0);
        } else if (itemCount > 0) {
            // Row height is the list's total height divided by the item count, less 3 px of
            // spacing.
            int itemHeight = UiMenu.ScrollList.getBoundsByName(label)[5] / UiMenu.ScrollList.getItemCountByName(label) - 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(iconIds[0], iconIds[1] - 3, iconIds[2], iconIds[3] - TipPanel.getItemHeight(8));
            for (int j = 0; j < generalIds.length; j++) {
                int itemOffset = UiMenu.ScrollList.getItemOffsetByName(label, j);
                int itemY = itemOffset - scrollY;
                // Rows wholly above or below the visible area are skipped; the clip is restored
                // afterwards.
                if (itemY >= iconIds[3] - TipPanel.getItemHeight(8) || itemY + itemHeight <= 0) {
                    continue;
                }
                drawGeneralRow(j, iconIds[0] + scaleX, iconIds[1] + itemOffset - scrollY, iconIds[2] - scaleX * 2, itemHeight);
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        String mes = TextRes.get(1207, "di_本封将数", null) + ArmyTable.listByOwner(playerId, 0).length + "/" + ArmyTable.listByType(0).length;
        short x = iconIds[0];
        // The text scrolls only when it is wider than the space left of the button.
        UiMenu.ScrollText.draw("selfFiefGeneralNum", mes, x, buttonRect3[1], buttonRect3[0] - (TipPanel.innerX + 5) - 5, (BasePaint.getStringWidth("本封地将领数:" + ArmyTable.listByOwner(playerId, 0).length + "/" + ArmyTable.listByType(0).length) > buttonRect3[0] - (TipPanel.innerX + 5) - 5), 0xf9ff37);
        TipPanel.drawLabel(iconIds[0], buttonRect3[1] - 3, 10, iconIds[2], "", false);
        TipPanel.drawItemSlotRaw(buttonRect3[0], buttonRect3[1], 8, buttonRect3[2], 2766, (offsetY == 1 && ArmyOps.focusFlag == 1));
    }

    public static int refreshGeneralCount() {
        byte counterType = slotIndex;
        long generalKey = generalIds[selectedIndex3];
        int nPos = ArmyTable.indexOf(counterType, generalKey);
        // Stores the lead count in generalCount as well as returning it.
        return generalCount = ArmyTable.getLeadCount(counterType, nPos);
    }

    public static void sendFamousBuy(String statesInfoPanel, int i) {
        // Packet layout: byte 1, the general's name as UTF, then i cut to one byte, sent as
        // message 4724.
        BaseIO.openDos("reqFamousBuy");
        BaseIO.writeByte("reqFamousBuy", (byte) 0x01);
        BaseIO.writeUTF("reqFamousBuy", statesInfoPanel); // 武将名
        BaseIO.writeByte("reqFamousBuy", (byte) i);
        byte[] byteArray = BaseIO.dos2DataArray("reqFamousBuy");
        BaseIO.closeDos("reqFamousBuy");
        NetSender.send((short) 4724, byteArray);
    }

    public static void resetIfNoneAvailable() {
        if (ArmyOps.getAvailableCount() == 0) {
            stage = 2;
        }
    }


    public static byte buttonRow;
    public static short[] listButtonRect;
    public static boolean dirty;
    public static int[] arrowRect;
    public static long lastSaveTime;

    public static long rewardId;

    public static final byte MODE_MAIN = 0;
    public static final byte MODE_SECOND = 2;
    public static final byte MODE_SIXTH = 6;
    public static final byte MODE_TRADE = 20;

    public static byte screenMode;
    public static String trainTimeText;
    public static String famousDesc;
    public static String famousNote;
    public static String famousTag;
    public static long famousTime;

    public static int fiefType;

    public static boolean dirtyFlag;

    public static int resultCode;
    public static short[][][] pressRegions;

    public static int[] levelCounts;
    public static short[] generalSprites; // 武将 Sprite ID

    public static byte famousRank;
    public static short itemId; // 道具id
    public static short albumCount;

    public static String generalName;
    public static String fiefName;
    public static String cityName;
    public static short cityX;
    public static short cityY;
    public static long famousLevel;
    public static long reqCost;
    public static byte reqTier;
    public static short reqArg1;
    public static short reqArg2;
    public static String reqTitle;
    public static String reqNote;
    public static long famousId;

    public static short[] tabRect;
    public static short[] listRect;
	public static int[] closeRect;

    public static short historyFlag;
    public static short buttonId;
    public static short cancelButtonId;
    public static long lastSourceId;
    public static long lastMoveTime;
    public static short[][] famousEntries;
    public static byte trainMode;
    public static long[] recordIds;
    public static short iconResId;
    public static short frameResId;

    public static void drawTrainPanel() {
        DialogScreen.drawIconDialog((short) 8870);
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5,
                DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);
        UiControls.menu.drawGroup("train", trainMode == 1);

        int ix = DialogScreen.dialogRect[0] + 10;
        int iy = DialogScreen.dialogRect[4] + 10;
        short headerResIdx = TipPanel.resolveIconRes(generalIconIds[selectedIndex], 0);
        BaseRes.drawPng(headerResIdx, ix, iy, 0);
        if (generalSprites[selectedIndex] > 0) {
            int imgId = DialogScreen.getSpriteImageId(generalSprites[selectedIndex]);
            if (imgId > 0) {
                int spX = ix + BaseRes.getResWidth(headerResIdx, 0) / 2;
                int spY = iy + BaseRes.getResHeight(headerResIdx, 0) / 2;

                // The sprite key includes the general's name, so each general keeps its own sprite
                // instance across frames.
                String id = "TrainGeneralGuanhuan" + "_" + generalNames[selectedIndex];
                BaseRes.newSprite(id, imgId, spX, spY);
                if (BaseRes.isPlaying(id) == 1) {
                    BaseRes.playSprite(id, 0, -1);
                }
                // The position is reapplied every frame so the sprite follows the dialog if its
                // rect changes.
                BaseRes.setSpriteX(id, spX);
                BaseRes.setSpriteY(id, spY);
                BaseRes.runSprite(id);
                BaseRes.drawSprite(id, 0);
            }
        }
        int trainLevel = ArmyTable.getTrainLevel(slotIndex, generalIds[selectedIndex]);
        TipPanel.drawColorString(generalNames[selectedIndex],
                scaleX + ix + BaseRes.getResWidth(headerResId, 0), iy, 0,
                0x7EF8C3);

        TipPanel.drawColorString("(" + titleList[selectedIndex]
                + ArmyTable.getTrainValue(slotIndex, trainLevel) + TextRes.getText(1586, "di_级", null) + ")",
                scaleX + ix + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(generalNames[selectedIndex]),
                iy, 0, 0xF9FF37);

        String expStr = TextRes.getText(1236, "di_经验", null);
        String trainTimeStr = TextRes.getText(1292, "di_修炼时间", null);
        iy += BasePaint.getFontHeight();
        TipPanel.drawColorString(expStr, scaleX + ix + BaseRes.getResWidth(headerResId, 0), iy,
                0, 0x7EF8C3);
        TipPanel.drawColorString(
                ArmyTable.getTrainCurrent(slotIndex, trainLevel) + " / " + ArmyTable.getTrainMax(slotIndex, trainLevel),
                scaleX + ix + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(expStr), iy,
                0, 0xF9FF37);

        String gold = TextRes.getText(1919, "di_标题铜钱", null) + "：";
        iy += BasePaint.getFontHeight();
        TipPanel.drawColorString(gold, scaleX + ix + BaseRes.getResWidth(headerResId, 0), iy,
                0, 0x7EF8C3);
        TipPanel.drawColorString("" + PlayerData.getMoney(), scaleX + ix + BaseRes.getResWidth(headerResId, 0)
                + BasePaint.getStringWidth(expStr), iy, 0, 0xF9FF37);

        iy += BasePaint.getFontHeight();
        TipPanel.drawColorString(trainTimeStr, scaleX + ix - 8,
                iy + (TipPanel.getItemHeight(11) - DialogScreen.fontHeight) / 2 + 3,
                0, 0x7EF8C3);

        String trainTimeString = trainTimeText;
        // Platform 3 appends the HdRenderer suffix to the time text.
        if (BaseExt.getCurPatForm() == 3) {
            trainTimeString += HdRenderer.getSuffix();
        }

        TipPanel.drawLabel(levelCounts[0] + levelCounts[2], iy + 3, 11,
                BasePaint.getStringWidth(trainTimeStr), trainTimeString, false);

        BaseRes.drawPng(1876, levelCounts[0] + levelCounts[2] / 3, levelCounts[1], 0);
        BaseRes.drawPng(1876, arrowRect[0] + arrowRect[2] / 3, arrowRect[1], 2);

        iy += TipPanel.getItemHeight(11) + 5;
        TipPanel.drawLabel(DialogScreen.dialogRect[0] + 5, iy, 10, DialogScreen.dialogRect[2] - 10, "", false);
        iy += BaseRes.getResHeight(1997, 0);
        BasePaint.setColor(DialogScreen.colorList[2]);
        // A negative lastSaveTime puts the "di_内容获取" text into all three placeholders instead of
        // numbers.
        if (lastSaveTime >= 0) {
            String instructions = TextRes.getText(1293, "re_说明修炼一时", new String[][] {
                    { "数量", lastSaveTime + "" }, { "数量1", rewardId + "" },
                    { "数量2", lastSourceId + "" } }
            );
            BasePaint.drawStringRect(instructions, ix, iy, DialogScreen.dialogRect[0] + 10,
                    DialogScreen.dialogRect[4] + 10 - 5, DialogScreen.dialogRect[2] - 10 - 10,
                    DialogScreen.dialogRect[5] - 10);
        } else {
            String conten = TextRes.getText(133, "di_内容获取", null);
            String instructions = TextRes.getText(1293, "re_说明修炼一时", new String[][] {
                    { "数量", conten }, { "数量1", conten }, { "数量2", conten } }
            );
            BasePaint.drawStringRect(instructions, ix, iy, DialogScreen.dialogRect[0] + 10,
                    DialogScreen.dialogRect[4] + 10 - 5, DialogScreen.dialogRect[2] - 10 - 10,
                    DialogScreen.dialogRect[5] - 10);
        }
    }

    public static byte getScreenMode() {
        return screenMode;
    }

    public static void handleTrainResult(String str) {
        TipPanel.flagH = false;
        // The byte status and the UTF message are read before any branch, so every status code
        // must carry both in this order.
        byte result = BaseIO.readByte(str);
        String message = BaseIO.readUTF(str);
        // On success the bag items are read before this page's own list, matching their order in
        // the stream.
        if (result == 0) {
            ItemBag.loadItemList(str);
            readItemList(str);
            // buttonRow 46, 48 and 32 all route dispatchScreenState to ArmyEquipPage.drawTitle for
            // the popup.
            if (resultCode == 1) {
                buttonRow = 46;
                ArmyEquipPage.showPopup(message, (short) 0xC3E, null,
                        null, historyFlag > 0 ? (short) 319 : (short) 8895, true);
            } else if (resultCode == 0) {
                buttonRow = 48;
                ArmyEquipPage.showPopup(message, (short) 0xC3E, null,
                        null, (short) 319, true);
            }

        } else if (result == -1 || result == -2) {

        } else if (result == -3) {
            buttonRow = 32;
            String conten = TextRes.getText(1321, "re_交换画册", new String[][] {
                    { "名将", generalName }, { "数量", albumCount + "" } }
            );
            if (historyFlag > 0) {
                conten = TextRes.getText(3073, "re_交换史诗名将画册道具不足",
                        new String[][] { { "名将", generalName },
                        { "数量", albumCount + "" },
                                { "道具", ItemTable.getTitle(itemId) } }
                );
                ArmyEquipPage.showPopup(conten, (short) 0, null, null,
                        (short) 8896, false);
            } else {
                ArmyEquipPage.showPopup(conten, (short) 0xC3F, null, null,
                        (short) 918, false);
            }

        } else if (result == -4) {

        } else {
            TipPanel.showConfirm(message);
        }
    }

    /**
     * Returns 1 when the list button is pressed or an entry is activated, 2 to leave (empty list
     * or back), 3 on key 2 while offsetY is set, and 0 otherwise.
     */
    public static int updateTrainInput() {
        if (BaseInput.isPointerAction(1,
                listButtonRect[0], listButtonRect[1], listButtonRect[2], listButtonRect[3])) {
            offsetY = 1;
            TipPanel.startPress(listButtonRect[0], listButtonRect[1], listButtonRect[2], listButtonRect[3]);
            BaseInput.clearState();
            return 1;
        }
        boolean reloadList = false;
        // Keys are only read here while offsetY is nonzero. With an empty list, offsetY is forced
        // to 1, so only these keys stay live.
        if (offsetY != 0) {
            if (BaseInput.isSingleKeyPressed(2)) {
                return 3;
            } else if (BaseInput.isSingleKeyPressed(1)) {
                if (generalIds.length == 0) {
                    return 2;
                }
                offsetY = 0;
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
                reloadList = true;
            }
        }
        if (generalIds.length == 0) {
            offsetY = 1;
        } else {
            // The scroll list packs several outcomes into one int. -1 means leave.
            // generalIds.length means focus moved past the last entry. 10000+i means entry i was
            // picked. -100-i means entry i was activated. So 10003 and -103 both select index 3.
            int result = UiControls.scrollList.handleInput(fiefLabelName, 3);
            // selectedIndex takes the raw result first and is decoded below. For -1 and
            // generalIds.length it is left outside the array bounds.
            selectedIndex = result;
            if (result == -1) {
                return 2;
            } else if (result == generalIds.length) {
                offsetY = 1;
            } else if (result >= 10000) {
                // a newly picked entry also triggers the pending action
                selectedIndex = result - 10000;
                reloadList = true;
            } else if (result <= -100) {
                selectedIndex = -result - 100;
                offsetY = 0;
                return 1;
            }
        }

        // A pick (10000+i) or key 65536 both run the pending action after the new selectedIndex
        // has been stored.
        if (reloadList) {
            onPendingAction();
        }
        return 0;
    }

    public static void drawTrainConfirm() {
        DialogScreen.drawIconDialog((short) 8870);
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5,
                DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);

        BasePaint.setColor(0x7EF8C3);
        long costLeft = 1;
        // The total cost is rewardId * recruitCount. It is divided by 10000 and rounded up, and
        // the result is never below 1. For example, 25000 gives 3, 20000 gives 2, and 10000 or
        // less stays 1.
        if (rewardId * recruitCount > 10000) {
            costLeft = rewardId * recruitCount / 10000;
            if (rewardId * recruitCount % 10000 > 0) {
                costLeft++;
            }
        }
        // consumeLeft fills "数量2", and twice that amount fills "数量4". Both scale linearly with
        // recruitCount.
        long consumeLeft = lastSaveTime * recruitCount;
        String reward = TextRes.getText(1295, "re_提示确定修炼", new String[][] {
                { "数量", recruitCount + "" },
                { "数量1", rewardId * recruitCount + "" },
                { "数量2", consumeLeft + "" },
                { "数量3", costLeft + "" },
                { "数量4", consumeLeft * 2 + "" } });
        BasePaint.drawStringRect(reward, DialogScreen.dialogRect[0] + 10,
                DialogScreen.dialogRect[4] + 10, DialogScreen.dialogRect[0] + 10,
                DialogScreen.dialogRect[4] + 10, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 20);

        UiControls.menu.drawGroupFull("trainsure", true, false);

        if (confirmPending) {
            ArmyOps.confirmTrain();
        }
    }

    /**
     * This is a one-shot read: it returns true at most once per setting of dirty, then clears it.
     */
    public static boolean consumeResultPending() {
        if (dirty) {
            dirty = false;
            return true;
        }
        return false;
    }

    /**
     * Packet layout for message 4726 is a byte 1 followed by com as UTF. Only com is written.
     */
    public static void requestFamousDetail(long dIndex, String com) {
        BaseIO.openDos("reqFamousDetail");
        BaseIO.writeByte("reqFamousDetail", (byte) 1);
        BaseIO.writeUTF("reqFamousDetail", com);
        byte[] bytes = BaseIO.dos2DataArray("reqFamousDetail");
        BaseIO.closeDos("reqFamousDetail");
        NetSender.send((short) 4726, bytes);

    }

    /**
     * Returns 0 once a request has been sent and -1 while the dialog stays open. While
     * confirmPending is set, all input is ignored until ArmyOps.pollTrainState() reports 0.
     */
    public static int updateConfirmTrain() {
        if (confirmPending) {
            if (ArmyOps.pollTrainState() != 0) {
                confirmPending = true;
            } else {
                confirmPending = false;
            }
            return -1;
        }
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiControls.menu.setSelectedIndex("trainsure",
                    2);
        } else if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            UiControls.menu.setSelectedIndex("trainsure",
                    0);
        }
        // The menu reports activation with a result ending in "2". Any other result leaves the
        // selection unchanged.
        boolean endsWith = UiControls.menu.handleInput("trainsure", 3).endsWith("2");
        if (endsWith) {
            byte selected = UiControls.menu.getSelectedIndex("trainsure");
            if (selected == 0) {
                long cost = rewardId * recruitCount;
                // Only option 0 is checked against the player's money. A shortfall sets
                // confirmPending, and drawTrainConfirm then calls ArmyOps.confirmTrain each frame
                // until it clears.
                if (PlayerData.getMoney() < cost) {
                    confirmPending = true;
                    ArmyOps.setTrainState(0);
                    return -1;
                }
                sendAddPoint(generalIds[selectedIndex], recruitCount, 0);
                TipPanel.showMessage(TextRes.getText(1294, "di_联网修炼请求", null));
                return 0;
            }
            // Option 1 sends mode 1 with no money check.
            if (selected == 1) {
                sendAddPoint(generalIds[selectedIndex], recruitCount, 1);
                TipPanel.showMessage(TextRes.getText(1294, "di_联网修炼请求", null));
                return 0;
            }
            // Option 2 goes back to stage 10. The menu group is removed only on this path or an
            // unknown selection, because the send paths return first.
            if (selected == 2) {
                stage = (10);
                initTrainPage();
            }
            UiControls.menu.removeGroup("trainsure", true);
        }
        return -1;
    }

    public static void drawTrainProgress() {
        DialogScreen.drawIconDialog((short) 0xde);
        int ix = DialogScreen.dialogRect[0] + 5;
        int iy = DialogScreen.dialogRect[4] + 5;
        TipPanel.drawPanelBackground(5, ix, iy, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);

        ix += 5;
        iy += 5;
        int trainLevel = ArmyTable.getTrainLevel(0, generalIds[selectedIndex]);
        TipPanel.drawColorString(
                generalNames[selectedIndex] + "(" + generalCounts[selectedIndex] + TextRes.getText(1586, "di_级", null) + ")",
                ix, iy, 0, 0xF9FF37);

        iy += BasePaint.getFontHeight() + 5;
        String surplus = TextRes.getText(1805, "di_标题剩余时间", null) + "：";
        TipPanel.drawColorString(surplus, ix, iy, 0, 0x32C859);
        // Milliseconds are cut to whole seconds before formatting, so 3725999 ms shows as 3725 s.
        long trainRemain = ArmyTable.getTrainRemainMs(0, trainLevel) / 1000;
        TipPanel.drawColorString(TipPanel.formatHms(trainRemain), ix + BasePaint.getStringWidth(surplus), iy,
                0, 0x7EF8C3);

        UiControls.menu.drawGroupFull("trainning", true, false);
        if (dirtyFlag) {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * Returns {0, 0} when no entry matches. There is no break, so if several entries share the id,
     * the last one wins.
     */
    public static short[] findFamousEntry(int famousId) {
        short[] entry = {
                0, 0,
        };
        for (int i = 0; i < famousEntries.length; i++) {
            if (famousEntries[i][0] == famousId) {
                entry[0] = famousEntries[i][1];
                entry[1] = famousEntries[i][2];
            }
        }
        return entry;
    }

    /**
     * Fields must be read in exactly the order written. Each branch consumes a different layout,
     * and a wrong read shifts every later field.
     */
    public static void handleFamousDetail(String str) {
        TipPanel.flagH = false;
        byte status = BaseIO.readByte(str);
        // Status 1 means no result. It shows a tip and returns before famousId or any other field
        // is touched.
        if (status == 1) {
            TipPanel.setTipText(TextRes.getText(1350, "di_提示查将不在", null), 1);
            return;
        }
        String title = BaseIO.readUTF(str);
        famousId = BaseIO.readLong(str);
        // When famousId is -1, the location block is absent from the stream. fiefName,
        // famousLevel, cityName, famousRank, cityX and cityY then keep their previous values.
        if (famousId != -1) {
            String fiefName0TO10 = BaseIO.readUTF(str);
            long rank = BaseIO.readLong(str);
            String cityName = BaseIO.readUTF(str);
            byte tier = BaseIO.readByte(str);
            short x = BaseIO.readShort(str);
            short y = BaseIO.readShort(str);
            GeneralPage.fiefName = fiefName0TO10;
            famousLevel = rank;
            GeneralPage.cityName = cityName;
            famousRank = tier;
            cityX = x;
            cityY = y;
        }
        String not = BaseIO.readUTF(str);
        String tag = BaseIO.readUTF(str);
        byte type = BaseIO.readByte(str);
        if (type == 0) {
            long level = BaseIO.readLong(str);
            String note = BaseIO.readUTF(str);
            byte tier = BaseIO.readByte(str);
            short arg1 = BaseIO.readShort(str);
            short arg2 = BaseIO.readShort(str);
            reqCost = level;
            reqNote = note;
            reqTier = tier;
            reqArg1 = arg1;
            reqArg2 = arg2;
        } else if (type == 1) {
            long cost = BaseIO.readLong(str);
            String item = BaseIO.readUTF(str);
            long time = BaseIO.readLong(str);
            String quality = BaseIO.readUTF(str);
            byte tier = BaseIO.readByte(str);
            short arg1 = BaseIO.readShort(str);
            short arg2 = BaseIO.readShort(str);
            reqCost = time;
            reqNote = quality;
            reqTier = tier;
            reqArg1 = arg1;
            reqArg2 = arg2;
            famousTime = cost;
            famousTag = item;
        } else if (type == 2) {
            long level = BaseIO.readLong(str);
            String note = BaseIO.readUTF(str);
            short arg1 = BaseIO.readShort(str);
            short arg2 = BaseIO.readShort(str);
            reqCost = level;
            reqNote = note;
            reqArg1 = arg1;
            reqArg2 = arg2;
        }
        reqTitle = title;
        famousDesc = not;
        famousNote = tag;
        fiefType = type;
        // 42 makes dispatchScreenState draw the famous detail page.
        buttonRow = 42;
    }

    /**
     * Returns 0 to leave (back pressed, cancel sent, or option 1) and -1 to stay.
     */
    public static int updateTrainProgress() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        // dirtyFlag means the cancel-confirm dialog is open. Choice 0 sends the cancel, choice 1
        // closes the dialog, and no answer keeps waiting.
        if (dirtyFlag) {
            int sel = TipPanel.waitForResult();
            if (sel == 0) {
                sendPracticeCancel(generalIds[selectedIndex]);
                TipPanel.showMessage(TextRes.getText(1290, "di_联网取消修炼", null));
                return 0;
            } else if (sel == 1) {
                dirtyFlag = false;
            }
            return -1;
        } else {
            if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();
                UiControls.menu.setSelectedIndex("trainning", 1);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                TipPanel.resetPressTimer();
                UiControls.menu.setSelectedIndex("trainning", 0);
                BaseInput.clearState();
            }
            boolean toTrain = UiControls.menu.handleInput("trainning", 3)
                    .endsWith("2");
            if (toTrain) {
                int selected = UiControls.menu.getSelectedIndex("trainning");
                // Option 0 does not cancel yet. It only opens the confirm dialog handled above on
                // later frames.
                if (selected == 0) {
                    dirtyFlag = true;
                    TipPanel.showDialog(TextRes.getText(1291, "di_提示取消修炼", null), 0);
                } else if (selected == 1) {
                    return 0;
                }
            }
            return -1;
        }
    }

    /**
     * buttonRow selects what is drawn this frame. 50 runs ChargeState.update instead of drawing,
     * and unlisted values draw nothing.
     */
    public static void dispatchScreenState() {
        switch (buttonRow) {
            case 24:
                drawInfoPanel();
                break;
            case 26:
                ArmyEquipPage.drawTitle();
                break;
            case 28:
                drawGeneralDetail();
                break;
            case 30:
                ArmyEquipPage.drawTitle();
                break;
            case 32:
                ArmyEquipPage.drawTitle();
                break;
            case 34:
                ArmyEquipPage.drawTitle();
                break;
            case 38:
                ArmyEquipPage.drawTitle();
                break;
            case 40:
                ArmyEquipPage.drawTitle();
                break;
            case 42:
                drawFamousDetail();
                break;
            case 43:
                drawEquipDetail();
                break;
            case 44:
                drawPage();
                break;
            case 45:
                ArmyEquipPage.drawTitle();
                break;
            case 46:
                ArmyEquipPage.drawTitle();
                break;
            case 47:
                ArmyEquipPage.drawTitle();
                break;
            case 48:
                ArmyEquipPage.drawTitle();
                break;
            case 50:
                ChargeState.update();
                break;
            default:
                break;
        }
    }

    public static int getSkillBookCount() {
        return UiControls.scrollList.getSelectedByName("skillbook");
    }

    /**
     * Packet layout for message 4722 is a byte 1 followed by the search term as UTF.
     */
    public static void requestFamousSearch(String searchTerm) {
        BaseIO.openDos("reqFamousSearch");
        BaseIO.writeByte("reqFamousSearch", (byte) 1);
        BaseIO.writeUTF("reqFamousSearch", searchTerm);
        byte[] bytes = BaseIO.dos2DataArray("reqFamousSearch");
        BaseIO.closeDos("reqFamousSearch");
        NetSender.send((short) 4722, bytes);
    }


    // 修炼，查看功能
    public static void updateTrainPage() {
        // When the dialog reports a return, the page leaves editing mode and skips all other input
        // this frame.
        if (DialogScreen.checkReturnOnly() == 0) {
            trainMode = 0x01;
            return;
        }

        String input = BaseInput.getText("trainTime", trainTimeText);
        if (!input.equals("") && BaseUtil.isDigital(input)) {
            // Only values of at most five digits and below 32768 are accepted, so the count fits
            // in a positive short. Any other input leaves the previous text and count unchanged.
            if (input.length() <= 5
                    && BaseUtil.intValue(input) < 32768) {
                trainTimeText = input;
                recruitCount = BaseUtil.intValue(input);
            }

        }

        if (BaseExt.getCurPatForm() == 3) {
            // On pattern form 3 the field is re-read and kept on screen every frame, bypassing the
            // digit and range filter above.
            trainTimeText = BaseInput.getText("trainTime",
                    trainTimeText);
            BaseInput.showText(1, "trainTime", "", trainTimeText, 0, 0, 4, 1, false);
        }

        if (BaseInput.isSingleKeyPressed(4)
                || BaseInput.isPointerAction(1, levelCounts[0], levelCounts[1], levelCounts[2], levelCounts[3])) {
            if (BaseUtil.isDigital(trainTimeText)) {
                // This button never lowers the count below 1.
                if (recruitCount > 1)
                    recruitCount--;

                trainTimeText = String.valueOf(recruitCount);
                BaseInput.clearText("trainTime");
            }
        } else if (BaseInput.isSingleKeyPressed(8)
                || BaseInput.isPointerAction(1, buttonRect6[0], buttonRect6[1], buttonRect6[2], buttonRect6[3])) {
            if (BaseUtil.isDigital(trainTimeText)) {
                if (rewardId > 0 && lastSourceId > 0) {
                    // The upper bound is the larger of the two quotients. For example, 1000 / 100
                    // = 10 and 50 / 10 = 5 give 10, so the count rises to 10 at most and a count
                    // of 12 drops back to 10. Both divisors are checked above, so neither division
                    // is by zero.
                    long now = valneRen.data.PlayerData.getResourceAmount() / rewardId;
                    long base = valneRen.data.GameSessionData.getLastLoginTime() / lastSourceId;
                    int data = (int) (base > now ? base : now);
                    if (data > recruitCount) {
                        recruitCount++;
                    } else {
                        recruitCount = data;
                    }
                } else {
                    // With either divisor at zero there is no upper bound and the count simply
                    // increases.
                    recruitCount++;
                }

                trainTimeText = String.valueOf(recruitCount);
                BaseInput.clearText("trainTime");
            }
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            trainMode = 0x01;
            UiWidgets.MenuManager.setSelectedIndex("train", 1);
            TipPanel.resetPressTimer();
            BaseInput.clearState();
        } else {
            if (BaseInput.isSingleKeyPressed(131072)) {
                trainMode = 0x01;
                UiWidgets.MenuManager.setSelectedIndex("train", 0);
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }
        }

        // Key 1 on the first entry takes input away from the menu by clearing trainMode.
        if (UiWidgets.MenuManager.getSelectedIndex("train") == 0
                && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
            trainMode = 0;
        }

        // trainMode chooses how the menu handles input: mode 3 while trainMode is 1, otherwise
        // mode 2.
        String event = UiWidgets.MenuManager.handleInput("train", trainMode == 1 ? 3 : 2);

        // An event ending in "2" confirms the selected entry. One ending in "1" only puts the menu
        // back into mode 1.
        if (event.endsWith("2")) {
            byte selected = UiWidgets.MenuManager.getSelectedIndex("train");

            if (selected == 0) { //修炼
                if (BaseUtil.isDigital(trainTimeText)) {
                    recruitCount = BaseUtil.intValue(trainTimeText);

                    // trainTimeText can also be set straight from the text field on pattern form 3
                    // without the five-digit filter, so the range is checked again before training
                    // starts. 32768 is one past the largest positive short.
                    if (recruitCount >= 32768) {
                        TipPanel.setTipText(valneRen.data.TextRes.getText(2446, "re_提示修炼时间超过上限", null), 0x01);
                        return;
                    }

                    stage = 15;
                    // Stage 15 is set before the menu is shown, and only when the time is within
                    // range.
                    showTrainMenu();
                }
            } else if (selected == 1) {
                stage = 2;
                UiWidgets.MenuManager.removeGroup("train", true);
            } else if (selected == 2) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "trainTime", valneRen.data.TextRes.getText(1292, "di_修炼时间", null), trainTimeText, 0, 1, 8, 1, false);
            }
        } else {
            if (event.endsWith("1"))
                trainMode = 0x01;
        }
    }


    public static final byte FLAG_ONE = 1;
    public static final byte KIND_EXTRA = 2;

    /**
     * With menuIndex 10 this is true only in stage 26; otherwise it is true in every stage except
     * 2.
     */
    public static boolean isNpcLike() {
        return (menuIndex == 10)
                ? (stage == 26)
                : (stage != 2);
    }

    public static boolean lastCheckOk;
    public static byte lastAction;
    public static int exchangeCount;
    public static byte generalRank;
    public static int trainLevel;
    public static long generalId2;
    public static boolean alreadyOwned;
    public static short banCount;
    public static short tradeType;
    public static String rewardMessage;
    public static short panelOffset;
    public static int menuIndex; // 菜单索引
    public static String[] buttonLabels;
    public static long lastCheckTime;
    public static byte[] cachedBytes;
    public static String[] cachedNames;
    public static short[] cachedShorts;
    public static short[] cachedShortsB;
	public static int scrollOffset;

    // 解析名将查询结果
    public static void onSearchResponse(String key) {
        // The waiting flag is cleared first so that waiting ends on both the not-found and the
        // found path.
        TipPanel.isWaiting = false;
        if (BaseIO.readByte(key) == 1) {
            DialogScreen.isScrolling = true;
            String message = valneRen.data.TextRes.getText(1331, "di_未找到名将", null);
            // Row 26 shows the not-found dialog. A result of 0 there returns to row 24, and any
            // other result is passed to the caller.
            buttonRow = 26;
            ArmyEquipPage.showDialog(message, (short) 0, null, null, (short) 8851, false);
        } else {
            // Fields must be read in exactly this order to match the response layout. The unused
            // short is still read so the following fields stay aligned.
            String name = BaseIO.readUTF(key);
            short history = BaseIO.readShort(key);
            byte rank = BaseIO.readByte(key);
            BaseIO.readShort(key); // 未使用的字段
            short type = BaseIO.readShort(key);
            short offset = BaseIO.readShort(key);
            short item = BaseIO.readShort(key);
            short album = BaseIO.readShort(key);
            short ban = BaseIO.readShort(key);
            alreadyOwned = BaseIO.readBoolean(key);
            generalName = name;
            historyFlag = history;
            generalRank = rank;
            tradeType = type;
            panelOffset = offset;
            itemId = item;
            albumCount = album;
            banCount = ban;
            // Row 28 is the detail page handled by runStateMachine.
            buttonRow = 28;
            initDetailPage();
        }
    }

    // 名将页面按钮操作
    public static int runStateMachine() {

        // Each value of buttonRow is one page or dialog. Returning -1 keeps this page open, and
        // any other value is passed to the caller. An unknown row does nothing and returns -1.
        switch (buttonRow) {
            case 28:// 名将页面
                int confirm = handlePointerInput();
                if (confirm == 1) {
                    // The gold path checks a different stock by kind: with historyFlag 0 it
                    // compares the value from getLastLoginTime, otherwise merit, each against
                    // banCount. If the stock is short, row 38 opens, which offers recharge through
                    // row 50.
                    if (historyFlag == 0 && valneRen.data.GameSessionData.getLastLoginTime() < banCount) {
                        DialogScreen.isScrolling = true;
                        buttonRow = 38;
                        String shu = valneRen.data.TextRes.getText(1318, "re_画册黄金", new String[][]{{"名将", generalName}, {"数量", String.valueOf(albumCount)}});
                        ArmyEquipPage.showDialog(shu, (short) 2557, null, null, (short) 918, false);
                    } else if (historyFlag > 0 && valneRen.data.PlayerData.getMerit() < banCount) {
                        DialogScreen.isScrolling = true;
                        buttonRow = 38;
                        String shu = valneRen.data.TextRes.getText(3072, "re_交换史诗名将画册战功不足", new String[][]{{"名将", generalName}, {"数量", String.valueOf(banCount)}});
                        ArmyEquipPage.showDialog(shu, (short) 0, null, null, (short) 918, false);
                    } else {
                        DialogScreen.isScrolling = true;
                        // If the album is already owned, a warning is shown first (row 40).
                        // Confirming it leads to the same purchase confirmation, row 45.
                        if (alreadyOwned) {
                            buttonRow = 40;
                            String shua = valneRen.data.TextRes.getText(1319, "re_已有画册", new String[][]{{"名将", generalName}});
                            int help = 2560;
                            int colour = 896;
                            if (historyFlag > 0) {
                                shua = valneRen.data.TextRes.getText(3071, "re_已有画册_史诗名将", new String[][]{{"名将", generalName}});
                                help = 2570;
                                colour = 320;
                            }
                            ArmyEquipPage.showDialog(shua, (short) help, null, null, (short) colour, false);
                        } else {
                            buttonRow = 45;
                            String sararu = valneRen.data.TextRes.getText(1320, "re_确定黄金画册", new String[][]{{"数量", String.valueOf(banCount)}, {"数量1", generalName}});
                            int help2 = 2570;
                            if (historyFlag > 0) {
                                sararu = valneRen.data.TextRes.getText(3069, "re_史诗名将战功交换确认", new String[][]{{"数量", String.valueOf(banCount)}, {"名将", generalName}});
                                help2 = 320;
                            }
                            ArmyEquipPage.showDialog(sararu, (short) 2570, null, null, (short) help2, false);
                        }

                    }
                } else if (confirm == 2) {
                    DialogScreen.isScrolling = true;
                    buttonRow = 30;
                    ArmyEquipPage.showDialog(rewardMessage, (short) 0, null, null, (short) 8900, false);
                } else if (confirm == 3) {
                    // 返回名将列表
                    buttonRow = 24;
                } else if (confirm == 0) {
                    // The item path needs albumCount of itemId in the bag. If the items are short
                    // it goes to row 32; if the album is owned it goes to row 34, which can
                    // continue to the exchange confirmation, row 47.
                    if (albumCount > valneRen.data.ItemBag.getItemCount(itemId)) {
                        DialogScreen.isScrolling = true;
                        buttonRow = 32;
                        String brawls = valneRen.data.TextRes.getText(1321, "re_交换画册", new String[][]{{"名将", generalName}, {"数量", String.valueOf(albumCount)}});
                        int help3 = 3135;
                        int colour = 8896;
                        if (historyFlag > 0) {
                            brawls = valneRen.data.TextRes.getText(3073, "re_交换史诗名将画册道具不足", new String[][]{{"名将", generalName}, {"数量", String.valueOf(albumCount)}, {"道具", valneRen.data.ItemTable.getTitle(itemId)}});
                            help3 = 0;
                        }
                        ArmyEquipPage.showDialog(brawls, (short) help3, null, null, (short) colour, false);
                    } else {
                        DialogScreen.isScrolling = true;
                        if (alreadyOwned) {// 判断原状态为已拥有
                            buttonRow = 34;
                            String ingame = valneRen.data.TextRes.getText(1319, "re_已有画册", new String[][]{{"名将", generalName}});
                            if (historyFlag > 0) {
                                ingame = valneRen.data.TextRes.getText(3071, "re_已有画册_史诗名将", new String[][]{{"名将", generalName}});
                            }
                            ArmyEquipPage.showDialog(ingame, (short) 2570, null, null, (short) 320, false);
                        } else {
                            buttonRow = 47;
                            String civil = valneRen.data.TextRes.getText(1322, "re_确定交换画册", new String[][]{{"数量", String.valueOf(albumCount)}, {"名将", generalName}});
                            if (historyFlag > 0) {
                                civil = valneRen.data.TextRes.getText(3068, "re_史诗名将道具交换确认", new String[][]{{"数量", String.valueOf(albumCount)}, {"道具", valneRen.data.ItemTable.getTitle(itemId)}, {"名将", generalName}});
                            }
                            ArmyEquipPage.showDialog(civil, (short) 2570, null, null, (short) 320, false);
                        }
                    }

                }
                break;

            case 30: // 显示名将信息
                int iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    buttonRow = 28;
                } else {
                    return -1;
                }
                break;

            // Rows 46 and 48 behave the same way. Confirming sends the request only once the
            // cooldown has expired; otherwise row 42 is opened.
            case 46:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                if (iconSelect == 0) {
                    // 返回
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    // 确定
                    lastCheckOk = isCooldownExpired();
                    if (lastCheckOk) {
                        sendRequestPacket();
                    } else {
                        buttonRow = 42;
                        initPage();
                    }
                }
                break;

            case 48:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                if (iconSelect == 0) {
                    // 返回
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    // 确定
                    lastCheckOk = isCooldownExpired();
                    if (lastCheckOk) {
                        sendRequestPacket();
                    } else {
                        buttonRow = 42;
                        initPage();
                    }
                }
                break;

            // Result 4 returns 0, which leaves the page; results outside 1 to 4 other than -1 are
            // passed up unchanged.
            case 24:
                // 显示名将子命令
                iconSelect = handleInput();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                if (iconSelect == 1) {
                    // 搜索
                    requestFamousSearch(buttonLabels[0]);
                    // "联网查询中"
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1356, "di_联网查询中", null));
                } else if (iconSelect == 2) {
                    // 显示名将列表
                    buttonRow = 44;
                    layoutFamousList();
                } else if (iconSelect == 3) {
                    lastCheckOk = isCooldownExpired();
                    if (lastCheckOk) {
                        sendRequestPacket();
                    } else {
                        buttonRow = 42;
                        initPage();
                    }
                } else if (iconSelect == 4) {
                    // 返回
                    return 0;
                } else {
                    return iconSelect;
                }
                break;

            case 44:
                // 显示名将列表状态
                iconSelect = updateFamousGeneralPage();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                // Results 1 to 4 keep the list open, and 0 goes back to the command row 24.
                if (iconSelect == 1 || iconSelect == 2 || iconSelect == 3
                        || iconSelect == 4) {
                } else if (iconSelect == 0) {
                    buttonRow = 24;
                } else {
                    return iconSelect;
                }
                break;
            case 26:// 未找到名将的提示
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect != 0) {
                    return iconSelect;
                }
                buttonRow = 24;
                break;
            case 42:

                iconSelect = handleSelectInput();
                if (iconSelect == -1) {
                    return -1;
                }

                if (iconSelect == 1) {
                    initCommands();
                } else if (iconSelect == 0) {
                    TipPanel.showMessage(valneRen.data.TextRes.getText(53, "di_联网数据请求", null));
                    // Result 0 requests the detail of the general under currentIndex by name, with
                    // an id of 0.
                    requestFamousDetail(0L, cachedNames[currentIndex]);
                } else {
                    return iconSelect;
                }
                break;
            case 34:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 1) {
                    // 交换画册的确认
                    buttonRow = 47;
                    String text12 = valneRen.data.TextRes
                            .getText(1322, "re_确定交换画册",
                                    new String[][]{
                                            {"数量", String.valueOf(albumCount)},
                                            {"名将", generalName}
                                    });

                    if (historyFlag > 0) {
                        text12 = valneRen.data.TextRes
                                .getText(3068, "re_史诗名将道具交换确认",
                                        new String[][]{
                                                {"数量", String.valueOf(albumCount)},
                                                {"道具", valneRen.data.ItemTable.getTitle(itemId)},
                                                {"名将", generalName}
                                        });
                    }
                    ArmyEquipPage.showDialog(text12, (short) 2570,
                            null, null, (short) 320, false);


                } else if (iconSelect == 0) {
                    // 返回按钮
                    buttonRow = 28;
                } else {
                    return iconSelect;
                }
                break;

            case 32:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    //道具不足，返回按钮
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    buttonRow = 30;
                    ArmyEquipPage.showDialog(rewardMessage, (short) 0, null, null,
                            (short) 8900, false);
                } else {
                    return iconSelect;
                }
                break;

            case 40:// 已有画册时的确认
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    // 返回按钮
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    // 确定
                    buttonRow = 45;
                    String text22 = valneRen.data.TextRes
                            .getText(1320, "re_确定黄金画册",
                                    new String[][]{
                                            {"数量", String
                                                    .valueOf(banCount)},
                                            {"数量1", generalName}
                                    });

                    int poiuyt = 8899;
                    if (historyFlag > 0) {
                        text22 = valneRen.data.TextRes
                                .getText(3069, "re_史诗名将战功交换确认",
                                        new String[][]{
                                                {"数量", String.valueOf(banCount)},
                                                {"名将", generalName}
                                        });
                        poiuyt = 320;
                    }
                    ArmyEquipPage.showDialog(text22, (short) 2570, null,
                            null, (short) poiuyt, false);

                } else {
                    return iconSelect;
                }
                break;
            case 47:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 1) {
                    // 交换画册的确认 发送协议
                    setTradeMode(0); // 设置交换0，购买1
                    sendFamousBuy(generalName, 0);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1357, "di_联网交换中", null));
                } else if (iconSelect == 0) {
                    // 返回
                    buttonRow = 28;
                }

                break;
            case 38:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    // 返回按钮
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    buttonRow = 50;
                    ChargeState.open();
                } else {
                    return iconSelect;
                }
                break;
            case 45:// 名将确定
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 1) {
                    // 发送购买协议
                    setTradeMode(1); // 设置交换0，购买1
                    sendFamousBuy(generalName, 1);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1358, "di_联网购买中", null));
                } else if (iconSelect == 0) {
                    // 关闭
                    buttonRow = 28;
                }
                break;
            case 50:
                // A nonzero result from the recharge screen is passed up; 0 returns to the detail
                // row 28.
                iconSelect = ChargeState.update();
                if (iconSelect != 0) {
                    return iconSelect;
                }
                buttonRow = 28;
                break;
            case 43:
                iconSelect = handleSkillCheckInput();
                if (iconSelect != 0) {
                    return iconSelect;
                }
                // Row 43 goes back to row 42 once its input yields 0.
                buttonRow = 42;
                break;
        }

        return -1;
    }
    public static int currentIndex; // 当前索引
   public static long[] generalRecords;
   public static final byte MODE_FIRST = 1;
   public static final byte MODE_THIRD = 3;
   public static int equipFilterId;
   public static int listLength;
   public static byte menuType;
   public static int highlightColor;
   public static final byte MAX_ENTRIES = 26;
   public static boolean buttonsReady;
   public static int pendingCount;
   public static int listOffset;
   public static String[] pageNames;
   public static final int[] layoutBounds;
   public static String listKey2;

   public static void drawDetailPanel2() {
      int panelX = DialogScreen.dialogRect1[0] - 20;
      int panelY = DialogScreen.dialogRect1[1] + DialogScreen.rowHeight - 5;
      TipPanel.drawPanelBackground(24, panelX, panelY, DialogScreen.dialogRect1[2] + 40, DialogScreen.dialogRect1[3] - DialogScreen.rowHeight + 5);
      TipPanel.drawItemSlotRaw(DialogScreen.dialogRect1[0] - 20, DialogScreen.dialogRect1[1], DialogScreen.titleHeight, DialogScreen.dialogRect1[2] + 40, 8906, false);
      // The left column fits the resource-9005 icon, a four-character sample string and 45 px of
      // padding.
      int leftWidth = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("\u516d\u5b57\u5b57\u5b57") + 30;
      DialogScreen.drawFramedArea(DialogScreen.dialogRect1[0], DialogScreen.dialogRect1[4], leftWidth, DialogScreen.dialogRect1[5]);
      DialogScreen.drawReturnButton();
      DialogScreen.drawFramedArea(DialogScreen.dialogRect1[0] + leftWidth + 5, DialogScreen.dialogRect1[4], DialogScreen.dialogRect1[2] - 5 - leftWidth, DialogScreen.dialogRect1[5]);
      // With an empty list only the placeholder text is drawn. The cached arrays and currentIndex
      // are read only in the other branch, so they must be valid whenever the list has items.
      if (UiWidgets.ScrollList.getItemCountByName(listKey2) <= 0) {
         String emptyText = TextRes.getText(1326, "di_\u65e0\u753b\u518c", null);
         TipPanel.drawOutlinedString(emptyText, DialogScreen.dialogRect1[0] + 10, DialogScreen.dialogRect1[4] + 10, 13421772, 0, 0);
      } else {
         int[] bounds = UiWidgets.ScrollList.getBoundsByName(listKey2);
         int listX = bounds[0];
         int listY = bounds[1];
         int listWidth = bounds[2];
         int listHeight = bounds[3];
         int scrollY = bounds[4];
         // rows take the scrollbar's width when no scrollbar is drawn
         int rowWidth = listWidth + (UiWidgets.ScrollList.drawList(listKey2, listX + listWidth, listY + 5, listHeight - 10) ? 0 : 20);
         // The clip is saved so that rows scrolled partly out of view are cut at the list edges.
         // It is restored before the info panel is drawn.
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(listX, listY, rowWidth, listHeight);
         for (int row = 0; row < UiWidgets.ScrollList.getItemCountByName(listKey2); row++) {
            int offset = UiWidgets.ScrollList.getItemOffsetByName(listKey2, row);
            // A row is drawn only if it overlaps the visible window. Its top must be above the
            // list bottom, and its estimated bottom must be below the list top. The row height is
            // estimated as bounds[5] / itemCount - 3. For example, 300 / 10 - 3 gives 27, so a row
            // with offset - scroll of -27 or less is skipped. The count is above zero in this
            // branch, so the division cannot fail.
            if (offset - bounds[4] < bounds[3] && offset - bounds[4] + bounds[5] / UiWidgets.ScrollList.getItemCountByName(listKey2) - 3 > 0) {
               int rowY = listY + offset - scrollY;
               // highlightColor is passed where the other calls pass a height, so it sets each
               // row's height here. The focus frame below is 3 px larger on every side, so it is 6
               // px wider and 6 px taller than the row.
               TipPanel.drawPanelBackground(5, listX, rowY, rowWidth, highlightColor);
               if (currentIndex == row) {
                  TipPanel.drawPanelBackground(3, listX - 3, listY - 3 + offset - scrollY, rowWidth + 6, highlightColor + 6);
               }
               drawSelectableRow(row, listX + 5, rowY, rowWidth - 10, highlightColor);
            }
         }
         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
         int infoX = DialogScreen.dialogRect1[0] + leftWidth + 10;
         int infoWidth = DialogScreen.dialogRect1[2] - leftWidth - 15;
         int infoY = DialogScreen.dialogRect1[4] + 5;
         int infoHeight = DialogScreen.dialogRect1[5] - 10;
         TipPanel.drawPanelBackground(5, infoX, infoY, infoWidth, 60);
         // The icon is centred in the 60 px header. For an icon 40 px high, the top is at infoY +
         // 10.
         short iconRes = TipPanel.resolveIconRes(cachedShorts[currentIndex], 0);
         int iconHeight = BaseRes.getResHeight(iconRes, 0);
         int iconWidth = BaseRes.getResWidth(iconRes, 0);
         int iconX = infoX + 5;
         BaseRes.drawPng(iconRes, iconX, (60 - iconHeight) / 2 + infoY, 0);
         BasePaint.setColor(13421772);
         String nameText = cachedNames[currentIndex] + "(" + (int) cachedBytes[currentIndex] + TextRes.getText(1586, "di_\u7ea7", null) + ")";
         int textX = infoX + 10 + iconWidth;
         int textY = infoY + 5;
         BasePaint.drawString(nameText, textX, textY, 0);
         // The remaining value is divided by 1000 before formatting. For example, 3723000 is
         // formatted as 3723.
         long remaining = remainingTime(expireTimes[currentIndex]);
         String expireText = TextRes.getText(1327, "di_\u5931\u6548\u65f6\u95f4", null) + TipPanel.formatHms(remaining / 1000L);
         int textWidth = infoWidth - 15 - iconWidth;
         // The expiry text scrolls only when it is wider than the space left beside the icon.
         UiWidgets.ScrollText.draw("GENERALDRAWLIST", expireText, textX, textY + 30, textWidth, BasePaint.getStringWidth(expireText) > textWidth, 13421772);
         // The header took 60 px plus a 5 px gap, so 65 px are removed from the area below it.
         infoY += 65;
         infoHeight -= 65;
         TipPanel.drawPanelBackground(5, infoX, infoY, infoWidth, infoHeight);
         String title = reqTitle;
         // A null or empty reqTitle means the details have not arrived yet, so only the loading
         // line is drawn.
         if (title != null && !title.equals("")) {
            String ownerLabel = TextRes.getText(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ": ";
            String cityLabel = TextRes.getText(148, "di_\u57ce\u6c60", null) + ": ";
            String fiefLabel = TextRes.getText(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ";
            String ownerHeader = "\u3010" + TextRes.getText(2092, "di_\u5f52\u5c5e", null) + "\u3011";
            String stateHeader = "\u3010" + TextRes.getText(2576, "di_\u72b6\u6001", null) + "\u3011";
            String positionHeader = "\u3010" + TextRes.getText(1328, "di_\u4f4d\u7f6e", null) + "\u3011";
            String text = ownerHeader + "\n";
            // famousId of -1 means there is no owner, and only the no-owner text follows the
            // header.
            text = (famousId == -1L ? text + TextRes.getText(1329, "di_\u65e0\u5f52\u5c5e", null)
                  : text + cityLabel + cityName + "(" + CityTable.getCityName(famousRank) + (int) cityX + "," + (int) cityY + ")\n" + fiefLabel
                  + fiefName + "\n" + ownerLabel + famousNote) + "\n";
            text = text + stateHeader + "\n";
            text = text + famousDesc + "\n";
            text = text + positionHeader + "\n";
            // For type 0 a city line is shown. Type 1 adds a fief line, and type 2 uses the
            // resource-point label instead of the city label. Any other value replaces the
            // location with one fixed text.
            int type = fiefType;
            String fullText = type == 0
                  ? text + cityLabel + reqNote + "(" + CityTable.getCityName(reqTier) + (int) reqArg1 + "," + (int) reqArg2 + ")"
                  : type == 1
                  ? text + cityLabel + reqNote + "(" + CityTable.getCityName(reqTier) + (int) reqArg1 + "," + (int) reqArg2 + ")\n" + fiefLabel
                  + famousTag
                  : type == 2
                  ? text + TextRes.getText(1784, "di_\u6807\u9898\u8d44\u6e90\u70b9", null) + ": " + reqNote + "("
                  + CityTable.getCityName(reqTier) + (int) reqArg1 + "," + (int) reqArg2 + ")"
                  : text + TextRes.getText(2073, "di_\u51fa\u5f81\u4e2d", null) + "\uff01";
            int rectY = infoY + 5;
            // The start y is moved up by entry [5] of the "MINGJIANGHUACHE" panel, which
            // handleSelectInput scrolls each frame.
            BasePaint.drawStringRect(fullText, iconX, rectY - UiWidgets.VerticalPanelCache.getEntry("MINGJIANGHUACHE")[5], iconX, rectY, infoWidth - 10, infoHeight - 10);
         } else {
            BasePaint.drawString(TextRes.getText(1459, "di_\u8054\u7f51\u4fe1\u606f\u52a0\u8f7d", null), iconX, infoY + 5, 0);
         }
      }
      // The bottom button is drawn pressed while it holds the focus.
      TipPanel.drawItemSlotRaw(layoutRect[0], layoutRect[1], 40, layoutRect[2], 2547, emptyFlag == 1);
   }

   /**
    * Stage 7 marks the page as finished.
    */
   public static boolean isFinished() {
      return stage == 7;
   }

   /**
    * ctrlType is kept in pendingCount before the request goes out. The payload is two longs and
    * one byte, 17 bytes in total. The byte cast keeps only the low 8 bits, so a ctrlType of 256
    * would be sent as 0.
    */
   public static void sendEquipCtrl(long generalId, long equipId, int ctrlType) {
      pendingCount = ctrlType;
      BaseIO.openDos("reqGeneralEquipCtrl");
      BaseIO.writeLong("reqGeneralEquipCtrl", generalId);
      BaseIO.writeLong("reqGeneralEquipCtrl", equipId);
      BaseIO.writeByte("reqGeneralEquipCtrl", (byte) ctrlType);
      byte[] data = BaseIO.dos2DataArray("reqGeneralEquipCtrl");
      BaseIO.closeDos("reqGeneralEquipCtrl");
      NetSender.send((short) 4690, data);
   }

   /**
    * Returns 1 to leave (the return key, or a confirm while the bottom button has focus), 0 when a
    * list row is confirmed, and -1 to stay on this page. emptyFlag holds the focus: 1 means the
    * bottom button, 0 means the list.
    */
   public static int handleSelectInput() {
      if (DialogScreen.checkReturnOnly() == 0) {
         return 1;
      }
      UiWidgets.VerticalPanelCache.handleInput("MINGJIANGHUACHE", 3);
      int menuState = TipPanel.getMenuState();
      int confirmed;
      if (menuState == 0) {
         if (BaseInput.isPointerAction(1, layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3])) {
            emptyFlag = 1;
            TipPanel.startPress(layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            emptyFlag = 1;
            TipPanel.resetPressTimer();
         }
         if (emptyFlag != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
               int flag = emptyFlag;
               if (flag == 1) {
                  // The focus moves onto the list only when listLength is positive, so with an
                  // empty list the button keeps the focus.
                  if (listLength > 0) {
                     emptyFlag = 0;
                  }
               } else if (flag == 0) {
                  emptyFlag = 1;
               }
               confirmed = 0;
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               confirmed = 1;
            } else {
               if (BaseInput.isSingleKeyPressed(2)) {
                  int flag = emptyFlag;
                  if (flag == 0) {
                     emptyFlag = 1;
                  } else if (flag == 1) {
                     emptyFlag = 0;
                  }
               }
               confirmed = 0;
            }
            BaseInput.clearKeyEvent();
         } else {
            confirmed = 0;
         }
         bookIndex = UiWidgets.ScrollList.handleInput(listKey2, 3);
         if (UiWidgets.ScrollList.getItemCountByName(listKey2) != 0) {
            int index = bookIndex;
            // values from 10000 up mark a confirmed row, values from -100 down a touched one
            if (index >= 10000) {
               bookIndex = index - 10000;
               emptyFlag = 0;
               currentIndex = UiWidgets.ScrollList.getSelectedByName(listKey2);
               confirmed = 1;
            } else if (index == UiWidgets.ScrollList.getItemCountByName(listKey2)) {
               if ((bookIndex = UiWidgets.ScrollList.getItemCountByName(listKey2) - 1) == UiWidgets.ScrollList.getItemCountByName(listKey2) - 1) {
                  emptyFlag = 1;
               }
            } else {
               int current = bookIndex;
               // -1 means the cursor moved above the first row, so it is clamped to row 0.
               if (current == -1) {
                  bookIndex = 0;
               } else if (current <= -100) {
                  // Touch codes are decoded by undoing the -100 shift. For example, -103 becomes
                  // row 3, just as 10004 becomes row 4 above.
                  bookIndex = -current - 100;
                  currentIndex = UiWidgets.ScrollList.getSelectedByName(listKey2);
                  emptyFlag = 0;
               }
            }
         }
      } else {
         confirmed = 0;
      }
      // Menu state 2 acts like a confirm key and uses the same focus rule.
      if (confirmed != 0 || menuState == 2) {
         int flag = emptyFlag;
         if (flag == 1) {
            return 1;
         }
         if (flag == 0) {
            // Clearing reqTitle makes drawDetailPanel2 show the loading text until new details
            // arrive.
            reqTitle = "";
            return 0;
         }
      }
      return -1;
   }

   /**
    * The row is highlighted only in drawState 4 when focusIndex is this row. Each stats array
    * falls back to 0 when null, and costList falls back to icon 2126.
    */
   public static void drawEntryRow(int index, int x, int y, int width, int height) {
      int highlighted;
      if (drawState == 4 && focusIndex == index) {
         highlighted = 1;
      } else {
         highlighted = 0;
      }
      short[] costs = costList;
      short iconRes = TipPanel.resolveIconRes(costs != null ? (int) costs[index] : 2126, 0);
      int iconHeight = BaseRes.getResHeight(iconRes, 0);
      int iconWidth = BaseRes.getResWidth(iconRes, 0);
      int statHeight = BaseRes.getResHeight(2013, 0);
      int statWidth = BaseRes.getResWidth(2013, 0);
      int statOffsetY = (BasePaint.getFontHeight() - statHeight) / 2;
      int iconY = y + (height - iconHeight) / 2;
      BaseRes.drawPng(iconRes, x, iconY, 0);
      short halo = countList[index];
      if (halo > 0) {
         int spriteId = DialogScreen.getImageIdA(halo);
         if (spriteId > 0) {
            int spriteX = iconWidth / 2 + x;
            int spriteY = iconY + iconHeight / 2;
            // The name ties the sprite to the row's costList value, so the same sprite is found
            // again every frame. costList must be set whenever countList gives a positive value.
            String spriteName = "famousGuanhuan_" + (int) costList[index];
            BaseRes.newSprite(spriteName, spriteId, spriteX, spriteY);
            if (1 == BaseRes.isPlaying(spriteName)) {
               BaseRes.playSprite(spriteName, 0, -1);
            }
            BaseRes.setSpriteX(spriteName, spriteX);
            BaseRes.setSpriteY(spriteName, spriteY);
            BaseRes.runSprite(spriteName);
            BaseRes.drawSprite(spriteName, 0);
         }
      }
      int textX = x + 5;
      // Numbering starts at 1. A pending text is shown until both names and levels are present.
      String label = new StringBuilder().append(index + 1).append(". ")
            .append(dataNames != null && levelBytes != null
            ? dataNames[index] + "(" + (int) levelBytes[index] + TextRes.getText(1586, "di_\u7ea7", null) + ")"
            : TextRes.getText(219, "di_\u8bf7\u6c42\u4e2d", null)).toString();
      int nameX = textX + iconWidth;
      // Two text lines are centred vertically. For a height of 60 and a font of 20, the first line
      // starts 10 px down.
      TipPanel.drawColorString(label, scaleX + nameX, y + (height - BasePaint.getFontHeight() * 2) / 2, 0, highlighted != 0 ? 8321219 : DialogScreen.colorList[2]);
      // statOffsetY centres the stat icon on the second text line. For a font of 20 and an icon of
      // 14, it is 3.
      BaseRes.drawPng(2013, scaleX + nameX, y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight() + statOffsetY, 0);
      String attackText = ": " + (attackValues == null ? 0 : (int) attackValues[index]);
      int statRowY = y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight();
      int white = 16777215;
      TipPanel.drawColorString(attackText, nameX + scaleX + statWidth, statRowY, 0, highlighted != 0 ? 16777215 : DialogScreen.colorList[2]);
      textX += 5;
      int secondX = textX + iconWidth;
      BaseRes.drawPng(2012, scaleX + secondX + statWidth + BasePaint.getStringWidth(": " + (attackValues == null ? 0 : (int) attackValues[index])),
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight() + statOffsetY, 0);
      String defenseText = ": " + (defenseValues == null ? 0 : (int) defenseValues[index]);
      int doubleStatWidth = statWidth * 2;
      TipPanel.drawColorString(defenseText, secondX + scaleX + doubleStatWidth + BasePaint.getStringWidth(": " + (defenseValues == null ? 0 : (int) defenseValues[index])),
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight(), 0,
            highlighted != 0 ? 16777215 : DialogScreen.colorList[2]);
      textX += 5;
      int thirdX = textX + iconWidth;
      BaseRes.drawPng(2014, scaleX + thirdX + doubleStatWidth + BasePaint.getStringWidth(": " + (defenseValues == null ? 0 : (int) defenseValues[index])) * 2,
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight() + statOffsetY, 0);
      String rankText = ": " + (pageRanks == null ? 0 : (int) pageRanks[index]);
      int rankX = thirdX + scaleX + statWidth * 3;
      TipPanel.drawColorString(rankText, rankX + BasePaint.getStringWidth(": " + (pageRanks == null ? 0 : (int) pageRanks[index])) * 2,
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight(), 0,
            highlighted == 0 ? DialogScreen.colorList[2] : white);
   }

   /**
    * A non-zero check result stops the exchange with a message. Otherwise the equipment list for
    * equipFilterId is loaded, and the store opens (stage 18) only if that list is non-empty.
    */
   public static void exchangeEquip(int index, long equipId, byte equipType) {
      menuIndex = 11;
      setPageKind((byte) 1);
      selectedIndex3 = index;
      // generalCount keeps the raw check result as well.
      int result = generalCount = ArmyTable.checkExchange(slotIndex, index);
      stage = 2;
      if (result != 0) {
         TipPanel.showConfirm(TextRes.getText(2136, "di_\u65e0\u7a7a\u95f2\u4e0d\u6362", null));
      } else {
         setExchangeTarget(equipId, equipType, generalIds[index], 0);
         if ((equipIds2 = ItemData.listEquips(1, equipFilterId)).length <= 0) {
            TipPanel.showConfirm(TextRes.getText(2130, "di_\u6ca1\u88c5\u5907\u53ef\u6362", null));
         } else {
            stage = 18;
            initEquipStore();
            actionMode = 1;
         }
      }
   }

   /**
    * Reads must follow the payload order: boolean, UTF text, a mode byte, then the army data,
    * items and slots. Mode 0 reads a full list plus entries, and any other mode reads an update
    * only.
    */
   public static void onLoadResponse(String msg) {
      boolean ok = BaseIO.readBoolean(msg);
      String info = BaseIO.readUTF(msg);
      if (BaseIO.readByte(msg) == 0) {
         ArmyTable.readList(msg);
         ArmyTable.readEntries(0, msg);
      } else {
         ArmyTable.readUpdate(0, msg);
      }
      ItemBag.readItems(msg);
      SlotTable.load(msg);
      // The records are fetched only after the tables above have been refreshed.
      generalRecords = ArmyTable.getRecords(currentUnitId);
      // While the bag flag is set, the result goes only to the handler of cursor tab 0, 1 or 3.
      // Any other tab ignores it.
      if (ArmyEquipPage.isBagFlagSet()) {
         int tab = ArmyEquipPage.getCursor();
         if (tab == 0) {
            HDGeneralPage.onLoadResult(ok, info);
         } else if (tab == 1) {
            EquipColorData.onLoadResult(ok, info);
         } else if (tab == 3) {
            HDPageState.onLoadResult(ok, info);
         }
      } else if (ok) {
         // When the bag flag is off, dropFlag decides the reaction. 1 reloads the item list and
         // shows a notice on success, and 0 only shows the text.
         byte action = dropFlag;
         if (action == 1) {
            if (generalIds == null) {
               setPageKind((byte) 1);
            }
            TipPanel.setPanelFlag(false);
            ArmyEquipPage.reloadItemList();
            ArmyEquipPage.actionState2 = 6;
            ArmyEquipPage.setNoticeText(info);
         } else if (action == 0) {
            TipPanel.showDialog(info, 1);
         }
      } else {
         byte action = dropFlag;
         if (action == 1) {
            ArmyEquipPage.actionState2 = 8;
            TipPanel.showDialog(info, 1);
         } else if (action == 0) {
            TipPanel.showConfirm(info);
         }
      }
   }

   public static int updateAction() {
      // While a recharge screen opened below is showing, no other state runs. It returns -1 until
      // updateRecharge reports 0.
      if (buttonsReady) {
         if (ArmyOps.updateRecharge() == 0) {
            buttonsReady = false;
         }
         return -1;
      }
      // If the general is no longer in the table, a tip is shown and 0 is returned.
      if (ArmyTable.findIndex(heroType, fiefSeed) < 0) {
         TipPanel.setTipText(TextRes.getText(2076, "di_\u5c06\u9886\u4e0d\u5b58\u5728", null), 1);
         return 0;
      }
      byte state = actionState;
      if (state == 0) {
         return processPrisonMenu();
      }
      // States 2 and 4 share one flow. Choice 0 backs out, choice 1 pays with orders and opens
      // recharge when they fall short, and choice 2 pays with gold. The two states differ only in
      // message id and text.
      if (state == 2) {
         int choice = processResumeMenu();
         if (choice == 0) {
            actionState = 0;
         } else if (choice == 1) {
            if (ArmyOps.orderCost > PlayerData.getOrderCount()) {
               buttonsReady = true;
               ArmyOps.openRecharge(0);
            } else {
               ArmyOps.sendPrisonerAction(4664, playerId, fiefSeed, 0);
               TipPanel.showMessage(TextRes.getText(1226, "di_\u8054\u7f51\u8425\u6551\u4fd8\u864f", null));
            }
         } else if (choice == 2) {
            if (ArmyOps.goldCost > GameSessionData.getLastLoginTime()) {
               TipPanel.setTipText(TextRes.getText(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null), 1);
            } else {
               ArmyOps.sendPrisonerAction(4664, playerId, fiefSeed, 1);
               TipPanel.showMessage(TextRes.getText(1226, "di_\u8054\u7f51\u8425\u6551\u4fd8\u864f", null));
            }
         }
      } else if (state == 3) {
         int result = TipPanel.waitForResult();
         if (result == 0) {
            ArmyOps.sendPrisonerAction(4667, playerId, fiefSeed, 0);
            TipPanel.showMessage(TextRes.getText(1227, "di_\u8054\u7f51\u653e\u5f03\u5c06\u9886", null));
            actionState = 0;
         } else if (result == 1) {
            actionState = 0;
         }
      } else if (state == 4) {
         int choice = processResumeMenu();
         if (choice == 0) {
            actionState = 0;
         } else if (choice == 1) {
            if (ArmyOps.orderCost > PlayerData.getOrderCount()) {
               buttonsReady = true;
               ArmyOps.openRecharge(0);
            } else {
               ArmyOps.sendPrisonerAction(4660, playerId, fiefSeed, 0);
               TipPanel.showMessage(TextRes.getText(1228, "di_\u8054\u7f51\u529d\u964d\u4fd8\u864f", null));
            }
         } else if (choice == 2) {
            if (ArmyOps.goldCost > GameSessionData.getLastLoginTime()) {
               TipPanel.setTipText(TextRes.getText(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null), 1);
            } else {
               ArmyOps.sendPrisonerAction(4660, playerId, fiefSeed, 1);
               TipPanel.showMessage(TextRes.getText(1228, "di_\u8054\u7f51\u529d\u964d\u4fd8\u864f", null));
            }
         }
      } else if (state == 5) {
         int result = TipPanel.waitForResult();
         if (result == 0) {
            int heroIndex = ArmyTable.findIndex(1, fiefSeed);
            // A growth value of 90 or more needs a second confirmation in state 6. For example, 95
            // asks again, while 89 sends the release at once.
            if ((heroIndex >= 0 && ArmyTable.getGrowth(1, heroIndex) >= 90 ? 1 : 0) != 0) {
               TipPanel.showDialog(TextRes.getText(3292, "re_\u653e\u5f03\u6210\u957f\u4fd8\u864f",
                     new String[][]{{"chengzhangzhi", "" + 90}}), 0);
               actionState = 6;
            } else {
               ArmyOps.sendPrisonerAction(4662, playerId, fiefSeed, 0);
               TipPanel.showMessage(TextRes.getText(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", null));
               actionState = 0;
            }
         } else if (result == 1) {
            actionState = 0;
         }
      } else if (state == 6) {
         int result = TipPanel.waitForResult();
         if (result == 0) {
            ArmyOps.sendPrisonerAction(4662, playerId, fiefSeed, 0);
            TipPanel.showMessage(TextRes.getText(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", null));
            actionState = 0;
         } else if (result == 1) {
            actionState = 0;
         }
      }
      return -1;
   }
	public static int cardId;
	public static long recordTime;
	public static int[] slotPosA;
	public static int[] scrollRect;
	public static short accumulatedX;
	public static int layoutTop;
	public static short accumulatedY;
	public static int layoutBottom;
	public static long lastStepTime;
	public static int layoutRemain;
	public static long curCheckTime;
	public static final byte STATE_LOAD = 4;
	public static boolean pageActive;
	public static final byte STATE_TRADE = 5;
	public static short packetId;
	public static final byte STATE_NONE = 0;
	public static final byte STATE_RESUME2 = 6;
	public static int selectedValue;
	public static final byte STATE_MAIN = 1;
	public static final byte STATE_GENERAL = 7;
	public static final byte STATE_SKILL = 2;
	public static final byte STATE_SHOW = 8;
	public static int[] listBounds;
	/** 对话框状态：0 按钮选择，1、2 等待兑换确认 */
	public static int scrollExtra;
	public static final byte MAX_LEVEL = 9;
	public static String dialogTitle;
	public static byte dialogKind;
	public static byte loadFlag;
	public static boolean dialogFlag;
	public static short[] dialogItems;
	public static short[][][] statTable;
	public static short dialogValue;
	public static byte subState;
	public static final byte STATE_FORGET = 2;
	public static final byte STATE_TRADE1 = 26;
	public static int generalId3;
	public static String descText3;
	public static byte skillBookState2;
	public static short pageCode;
	public static byte viewMode;
	public static short[] regionData;
	public static int lastCommand;
	public static String tipText;
	public static String descText2;
	public static String tipFooterText;
	public static boolean loadedFlag;
	public static byte loadPhase;

	/**
	 * 位置不变并停留 1s 后，每隔 timeThreshold 毫秒按 stepX/stepY 放大面板，最大不超过 limitX/limitY。
	 * @return true 面板已放大到上限
	 */
	public static boolean checkRepeatPress(int curIndex, int curCursor,
			int limitX, int limitY, int stepX, int stepY, int timeThreshold) {
		// 位置变化时重置
		if (itemIndex != curIndex || cursorX != curCursor) {
			// Any change of index or cursor restarts both timers and resets the sizes to one step,
			// so growth never carries over to a new position.
			itemIndex = (short) curIndex;
			cursorX = (short) curCursor;
			lastStepTime = PageMain.getCurTime();
			accumulatedX = (short) stepX;
			accumulatedY = (short) stepY;
			curCheckTime = PageMain.getCurTime();
		}
		// 位置变化后 1s 内不绘制
		if (PageMain.getCurTime() - curCheckTime < 1000L) {
			return false;
		}
		// 已达到上限时直接绘制并返回
		if (accumulatedX >= limitX && accumulatedY >= limitY) {
			TipPanel.drawPanelBackground(8, curIndex, curCursor, accumulatedX, accumulatedY);
			return true;
		}
		// lastStepTime is also set on reset, so with a threshold of 1000 or less the first step
		// happens as soon as the 1 s hold ends.
		if (PageMain.getCurTime() - lastStepTime >= timeThreshold) {
			lastStepTime = PageMain.getCurTime();
			accumulatedX += stepX;
			accumulatedY += stepY;
			// 累积不超过上限
			if (accumulatedX > limitX) {
				// The sums are stored as short, so limits and steps must stay within short range.
				accumulatedX = (short) limitX;
			}
			if (accumulatedY > limitY) {
				accumulatedY = (short) limitY;
			}
		}
		TipPanel.drawPanelBackground(8, curIndex, curCursor, accumulatedX, accumulatedY);
		return false;
	}

	/**
	 * Dispatches one menu command for the general in the given slot. Codes 0 to 5 index opNames,
	 * so a negative code throws. Codes above 15 only set the shared fields above.
	 */
	public static void enterState(int status, int slot) {
		lastCommand = status;
		setMode((byte) 1);
		GeneralPage.selectedIndex3 = slot;
		int count = ArmyTable.getState(slotIndex, GeneralPage.selectedIndex3);
		GeneralPage.generalCount = count;
		GeneralPage.stage = 2;
		if (status < 6) {
			String[] opNames = { "addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay" };
			pendingName = opNames[status];
			runSelectedCommand();
		} else if (status == 6) {
			selectedIndex = 2;
			onClick();
		} else if (status == 7) {
			onActionTap();
		} else if (status == 8) {
			dismissGeneral();
		} else if (status == 9) {
			GeneralPage.stage = 14;
			int[] colors;
			if (ArmyEquipPage.getCursor() == 1) {
				colors = EquipColorData.getAddedPoints();
			} else {
				colors = HDPageState.getAddedPoints();
			}
			// Each branch fires when the three added points together equal one of them, meaning
			// the other two are zero. Example: {5,0,0,0} matches the first branch. An all-zero
			// tally also matches the first branch.
			int maxLv = colors[0];
			int maxSt = colors[1];
			int maxCo = colors[2];
			int curSum = colors[0] + colors[1] + colors[2];
			if (colors[3] == 0) {
				if (curSum == maxLv) {
					TipPanel.showDialog(
							TextRes.getText(1253, "re_\u63d0\u793a\u5168\u52a0\u5c5e\u6027",
									new String[][] { { "\u5c5e\u6027\u7c7b\u522b", TextRes.getText(1221, "di_\u6b66\u529b", null) } }),
							0);
				} else if (curSum == maxSt) {
					TipPanel.showDialog(
							TextRes.getText(1253, "re_\u63d0\u793a\u5168\u52a0\u5c5e\u6027",
									new String[][] { { "\u5c5e\u6027\u7c7b\u522b", TextRes.getText(1222, "di_\u667a\u529b", null) } }),
							0);
				} else if (curSum == maxCo) {
					TipPanel.showDialog(
							TextRes.getText(1253, "re_\u63d0\u793a\u5168\u52a0\u5c5e\u6027",
									new String[][] { { "\u5c5e\u6027\u7c7b\u522b", TextRes.getText(1223, "di_\u7edf\u5e05", null) } }),
							0);
				} else {
					TipPanel.showDialog(TextRes.getText(2288, "di_\u786e\u5b9a\u52a0\u70b9", null), 0);
				}
			} else {
				TipPanel.showDialog(TextRes.getText(2288, "di_\u786e\u5b9a\u52a0\u70b9", null), 0);
			}
		} else if (status == 10) {
			GeneralPage.stage = 26;
			long gid = generalIds[GeneralPage.selectedIndex3];
			enterPage(gid, 0);
		} else if (status >= 11 && status <= 14) {
			GeneralPage.generalId = ArmyData.getGeneralType(ArmyTable.getGeneralId(slotIndex, GeneralPage.selectedIndex3));
			GeneralPage.mode = 1;
			// Code 14 always uses cursor 0. It keeps the stored value only when the slot's stored
			// type equals the type now selected; otherwise the value starts at 0.
			if (status == 14) {
				cursorPos2 = 0;
				if (ArmyEquipPage.getCursor() == 1) {
					curGeneralId = EquipColorData.getSelectedType();
				} else {
					curGeneralId = HDPageState.getSelectedType();
				}
				long comp = ArmyTable.getEquipValue(slotIndex, GeneralPage.selectedIndex3);
				if (SlotTable.getType(comp) == curGeneralId) {
					curGeneralValue = SlotTable.getValue(comp);
				} else {
					curGeneralValue = 0L;
				}
			} else {
				// Codes 11 to 13 map to cursor 0 to 2 and take type and value from the slot.
				cursorPos2 = (byte) (status - 11);
				long comp = ArmyTable.getEquipValue(slotIndex, GeneralPage.selectedIndex3);
				curGeneralId = SlotTable.getType(comp);
				curGeneralValue = SlotTable.getValue(comp);
			}
			applyTroopChange();
		} else if (status == 15) {
			GeneralPage.stage = 29;
			TipPanel.showDialog(
					TextRes.getText(2445, "re_\u63d0\u793a\u786e\u5b9a\u590d\u804c\u5c06\u9886", null), 0);
			// Presets the confirm dialog's highlighted button to index 1.
			FormModel.setIndex(TipPanel.commandKey, 1);
		}
	}

	public static void requestGeneralEquipInfo(long colorEquipId) {
		// The payload is one long of 8 bytes. The bytes are taken before the stream is closed.
		BaseIO.openDos("reqGeneralEquipInfo");
		BaseIO.writeLong("reqGeneralEquipInfo", colorEquipId);
		byte[] data = BaseIO.dos2DataArray("reqGeneralEquipInfo");
		BaseIO.closeDos("reqGeneralEquipInfo");
		NetSender.send((short) 4688, data);
	}

	public static int dispatchMode() {
		// Returns 0 once the dialog is answered with 0 or 1, otherwise -1. State 4 runs
		// checkSkillBooks after a study answer but still returns -1.
		if (skillBookState == 0) {
			int dialogResult = TipPanel.waitForResult();
			if (dialogResult == 0) {
				return 0;
			}
			if (dialogResult == 1) {
				return 0;
			}
		} else {
			if (skillBookState == 2) {
				return pollSkillBook();
			}
			if (skillBookState == 4 && pollSkillStudy() >= 0) {
				checkSkillBooks();
			}
		}
		return -1;
	}

	public static void updateState() {
		// State 1 draws nothing here; only the buttons may be drawn.
		if (actionState == 0) {
			drawGeneralDetail();
		} else if (actionState == 2) {
			drawResumeLabel();
		} else if (actionState == 3) {
			TipPanel.drawDefaultPanel();
		} else if (actionState == 4) {
			drawResumeLabel();
		} else if (actionState == 5) {
			drawGeneralDetail();
			TipPanel.drawDefaultPanel();
		} else if (actionState == 6) {
			drawGeneralDetail();
			TipPanel.drawPanel(16776960);
		}
		if (buttonsReady) {
			ArmyOps.drawButtons();
		}
	}

	public static void prepareState(int status) {
		setMode((byte) 1);
		GeneralPage.selectedIndex3 = status;
		GeneralPage.stage = 7;
	}

	public static void loadSave(String dos) {
		// Flag 0 replaces the whole list; any other value applies an update. equipIds is rebuilt
		// afterwards because it is read from that table.
		int forceFlag = BaseIO.readByte(dos);
		if (forceFlag == 0) {
			ArmyTable.readList(dos);
		} else {
			ArmyTable.readUpdate(0, dos);
		}
		equipIds = ArmyTable.getEquipIds(currentUnitId);
	}

	public static int pollSkillCheck() {
		// Same soft-key codes as in pollSkillBook: the first moves focus to the first button, the
		// second to the last one.
		if (BaseInput.isSingleKeyPressed(131072)) {
			TipPanel.onSoftKey();
			FormModel.setIndex("skillcheck", 0);
			BaseInput.clearState();
			return -1;
		}
		if (BaseInput.isSingleKeyPressed(262144)) {
			TipPanel.onSoftKey();
			FormModel.setIndex("skillcheck", FormModel.getCount("skillcheck") - 1);
			BaseInput.clearState();
			return -1;
		}
		if (FormModel.getKeyState("skillcheck", 3).endsWith("2")) {
			int selected = FormModel.getSelected("skillcheck");
			if (selected == 0) {
				// Setting inDialog makes pollSkillStudy wait on the confirm dialog instead of this
				// form.
				inDialog = true;
				TipPanel.showDialog(
						TextRes.getText(1338, "re_\u63d0\u793a\u7528\u6280\u80fd\u4e66",
								new String[][] { { "\u6280\u80fd\u540d", ItemTable.getTitle(curSkillId) } }),
						0);
			} else if (selected == 1) {
				FormModel.close("skillcheck", true);
				return 0;
			}
		}
		return -1;
	}

	public static void drawItemRow(int index, int x, int y, int w, int h) {
		TipPanel.drawPanelBackground(5, x, y, w, h);
		// The highlight is drawn 1 px wider on each side and 3 px above, only while tab 2 is
		// active.
		if (index == selectedIndex2 && activeTab == 2) {
			TipPanel.drawPanelBackground(3, x - 1, y - 3, w + 2, h + 4);
		}
		short iconRes = iconIds[index];
		iconRes = TipPanel.resolveIconRes(iconRes, 0);
		BaseRes.drawPng(iconRes, x + scaleX, y + (h - BaseRes.getResHeight(iconRes, 0)) / 2, 0);
		int rightX = x + scaleX * 2 + BaseRes.getResWidth(iconRes, 0);
		int topY = y + 3;
		int shenyiW = BaseRes.getResWidth(2013, 0);
		// Each stat column is as wide as icon 2013 plus the text "100" plus a scaleX gap. The same
		// width is used for all three icons.
		int maxW = BasePaint.getStringWidth("100");
		String name = titleList[index] + "[" + ArmyTable.getGradeText(compressedData[index]) + "]";
		TipPanel.drawColorString(name, rightX, topY, 0, 3381657);
		topY += 20;
		BaseRes.drawPng(2010, rightX, topY + 3, 0);
		String rankStr;
		// Column 3 holds the rating: below 60, 60 to 69, 70 to 79, and 80 or more. Example: 72
		// falls in the third tier and is drawn as "72(" plus that tier's text plus ")".
		if (generalStats[index][3] < 60) {
			BasePaint.setColor(8321219);
			rankStr = TextRes.getText(1214, "di_\u666e\u901a", null);
		} else if (generalStats[index][3] >= 60 && generalStats[index][3] < 70) {
			BasePaint.setColor(6280918);
			rankStr = TextRes.getText(1215, "di_\u826f\u597d", null);
		} else if (generalStats[index][3] >= 70 && generalStats[index][3] < 80) {
			BasePaint.setColor(15121270);
			rankStr = TextRes.getText(1216, "di_\u4f18\u79c0", null);
		} else if (generalStats[index][3] >= 80) {
			BasePaint.setColor(16383799);
			rankStr = TextRes.getText(1217, "di_\u5353\u8d8a", null);
		} else {
			rankStr = "";
		}
		String rankLine = generalStats[index][3] + "(" + rankStr + ")";
		BasePaint.drawString(rankLine, rightX + shenyiW + scaleX, topY, 0);
		topY += 16;
		BaseRes.drawPng(2013, rightX, topY + 3, 0);
		TipPanel.drawColorString(generalStats[index][0] + "", rightX + shenyiW + scaleX, topY, 0,
				DialogScreen.colorList[2]);
		BaseRes.drawPng(2012, rightX + shenyiW + maxW + scaleX * 2, topY + 3, 0);
		TipPanel.drawColorString(generalStats[index][1] + "", rightX + shenyiW * 2 + maxW + scaleX * 3, topY, 0,
				DialogScreen.colorList[2]);
		BaseRes.drawPng(2014, rightX + shenyiW * 2 + maxW * 2 + scaleX * 3, topY + 3, 0);
		TipPanel.drawColorString(generalStats[index][2] + "",
				rightX + shenyiW * 3 + maxW * 2 + scaleX * 4, topY, 0, DialogScreen.colorList[2]);
	}

	public static void refreshLayout() {
		screenWidth = BaseUtil.getScreenW();
		screenHeight = BaseUtil.getScreenH();
		int index = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
		int genStatus = ArmyTable.getState(slotIndex, index);
		// State 3 opens the page directly at stage 26, the same as command 10. Any other state
		// rebuilds the popup with the current scaleX.
		if (genStatus == 3) {
			DialogScreen.isScrolling = true;
			enterPage(generalIds[selectedIndex3], 0);
			stage = 26;
		} else {
			TipPanel.loadPopupSprites(buttonTexts, buttonTextIds, scaleX);
			stage = 0;
			drawActionMenu(0);
		}
		dirty = false;
		DialogScreen.setCompactMode(false);
	}

	public static void requestEquipLevelup(long equipId, long keepId, int consumed) {
		BaseIO.openDos("reqGeneralEquipLevelup");
		BaseIO.writeLong("reqGeneralEquipLevelup", equipId);
		BaseIO.writeLong("reqGeneralEquipLevelup", keepId);
		// The payload is 17 bytes: two longs and one byte, so consumed is cut to 8 bits (300
		// becomes 44). loadGameState later sets loadPhase to 1.
		BaseIO.writeByte("reqGeneralEquipLevelup", (byte) consumed);
		byte[] data = BaseIO.dos2DataArray("reqGeneralEquipLevelup");
		BaseIO.closeDos("reqGeneralEquipLevelup");
		NetSender.send((short) 4692, data);
		GeneralPage.loadPhase = 0;
	}

	public static int pollSkillStudy() {
		if (!inDialog) {
			return pollSkillCheck();
		}
		int dialogResult = TipPanel.waitForResult();
		if (dialogResult == 0) {
			// inDialog stays true after sending; 1 tells the caller that a request is in flight.
			sendSkillRequest(0, skillCheckSeed, curSkillId);
			TipPanel.showWaiting(TextRes.getText(1355, "di_\u8054\u7f51\u5b66\u4e60\u6280\u80fd", null));
			return 1;
		} else if (dialogResult == 1) {
			inDialog = false;
		}
		return -1;
	}

	public static void updateModes() {
		if (skillBookState == 0) {
			TipPanel.drawDefaultPanel();
		} else if (skillBookState == 2) {
			drawSkillBook();
		} else if (skillBookState == 4) {
			updatePage();
		}
	}

	public static void buildTradeTexts() {
		String tradeStr = TextRes.getText(1323, "re_\u67e5\u5c06\u4ea4\u6362",
				new String[][] { { "\u540d\u5c06", generalName }, { "\u6570\u91cf", albumCount + "" } });
		String exchangeStr = TextRes.getText(1324, "re_\u65e0\u52c7\u58eb\u4ee4",
				new String[][] { { "\u6570\u91cf", banCount + "" } });
		String reward = "\n" + TextRes.getText(1325, "di_\u53d6\u5f97\u5c06\u9886\u753b\u518c", null);
		// A positive historyFlag swaps all three texts for variants that also name the item.
		if (historyFlag > 0) {
			tradeStr = TextRes.getText(3066, "re_\u53f2\u8bd7\u540d\u5c06\u67e5\u5c06\u9053\u5177\u4ea4\u6362\u8bf4\u660e",
					new String[][] { { "\u540d\u5c06", generalName }, { "\u6570\u91cf", albumCount + "" },
							{ "\u9053\u5177", ItemTable.getTitle(itemId) } });
			exchangeStr = TextRes.getText(3067, "re_\u53f2\u8bd7\u540d\u5c06\u67e5\u5c06\u6218\u529f\u4ea4\u6362\u8bf4\u660e",
					new String[][] { { "\u9053\u5177", ItemTable.getTitle(itemId) }, { "\u6570\u91cf", banCount + "" } });
			reward = "\n" + TextRes.getText(3070, "di_\u53f2\u8bd7\u540d\u5c06\u53d6\u5f97\u753b\u518c\u8bf4\u660e", null);
		}
		tipText = tradeStr;
		descText2 = exchangeStr;
		tipFooterText = reward;
		int decW = TipPanel.getItemWidth(40);
		int yesW = TipPanel.getItemWidth(48);
		int btnH = TipPanel.getItemHeight(40);
		int yesH = TipPanel.getItemHeight(48);
		// The text width leaves room for a 10 px margin, a 5 px gap and the button on the right.
		int tipH = TipPanel.measureWrappedHeight(
				tipText, DialogScreen.dialogRect[2] - 10 - 5 - yesW);
		int descH = TipPanel.measureWrappedHeight(
				descText2, DialogScreen.dialogRect[2] - 10 - 5 - yesW);
		TipPanel.measureWrappedHeight(
				tipFooterText, DialogScreen.dialogRect[2] - 10);
		layoutTop = tipH + 15;
		layoutBottom = descH + 15;
		// Example: dialogRect[5] 300, tipH 45 and descH 30 give top 60, bottom 45 and remain 175.
		layoutRemain = DialogScreen.dialogRect[5] - layoutTop - layoutBottom - 20;
		// Each button sits at the bottom right of its text block. The second block is offset by an
		// extra 5 px.
		buttonRect4 = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 5 - yesW,
				DialogScreen.dialogRect[4] + 5 + layoutTop - yesH - 5, yesW, yesH };
		slotPosA = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 5 - yesW,
				DialogScreen.dialogRect[4] + 10 + layoutTop + layoutBottom - yesH - 5, yesW, yesH };
		scrollRect = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - decW,
				DialogScreen.buttonY, decW, btnH };
		closeRect = new int[] { DialogScreen.dialogRect[0], DialogScreen.buttonY, TipPanel.getItemWidth(41),
				btnH };
		scrollOffset = 0;
		scrollExtra = 0;
	}

	public static void loadGameState(String dos) {
		// Reads must follow the stream order: boolean, text, flag, army data, bag. A flag other
		// than 0 or 1 reads no army data, so the bag is read right after the flag.
		loadPhase = 1;
		loadedFlag = BaseIO.readBoolean(dos);
		String tipText = BaseIO.readUTF(dos);
		int forceFlag = BaseIO.readByte(dos);
		if (forceFlag == 0) {
			ArmyTable.readList(dos);
			ArmyTable.readExtra(0, dos);
		} else if (forceFlag == 1) {
			ArmyTable.readUpdate(0, dos);
		}
		ItemBag.read(dos);
		equipIds = ArmyTable.getEquipIds(currentUnitId);
		if (ArmyEquipPage.isBagFlagSet()) {
			int cursor = ArmyEquipPage.getCursor();
			// Cursor 0 reloads equipment even when the boolean is false. Level-up handlers run
			// only when it is true.
			if (cursor == 0) {
				HDEquipPage.reloadEquip();
				if (loadedFlag) {
					HDEquipPage.onLevelUp();
				}
			} else if (cursor == 1) {
				if (loadedFlag) {
					EquipColorData.onLevelUp();
				}
			} else if (cursor == 3) {
				if (loadedFlag) {
					HDPageState.onLevelUp();
				}
			}
		}
		if (!loadedFlag) {
			TipPanel.setFlagH2(false);
			TipPanel.setTipText(tipText, 1);
		} else {
			TipPanel.setFlagH2(false);
			TipPanel.setTipText(tipText, 1);
			// The task fires only on success, and only when the marker occurs at an index above 0,
			// so a match at the very start is ignored.
			if (tipText.indexOf("\u5f3a\u5316\u7b49\u7ea7\u219220") > 0) {
				TaskTrigger.trigger(TaskTrigger.equipLevelEvent);
			}
		}
	}

	/** 技能书列表的输入处理；关闭时返回 0，否则返回 -1。 */
	public static int pollSkillBook() {
		boolean confirmed = false;
		// skillBookState2 0 means the list has focus and 1 means the buttons do.
		int dialogResult = TipPanel.getMenuState();
		if (dialogResult == 0) {
			// 软键切换到按钮栏
			if (BaseInput.isSingleKeyPressed(131072)) {
				skillBookState2 = 1;
				TipPanel.onSoftKey();
				FormModel.setIndex("skillbook", 0);
				BaseInput.clearState();
				return -1;
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				skillBookState2 = 1;
				TipPanel.onSoftKey();
				FormModel.setIndex("skillbook", FormModel.getCount("skillbook") - 1);
				BaseInput.clearState();
				return -1;
			}
			// 在第一个按钮上按上键时回到列表
			if (FormModel.getSelected("skillbook") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
					&& skillBookState2 == 1) {
				skillBookState2 = 0;
				BaseInput.clearState();
				return -1;
			}
			String selectedStr = FormModel.getKeyState("skillbook", 3);
			if (selectedStr.endsWith("2")) {
				BaseInput.clearState();
				confirmed = true;
			} else if (selectedStr.endsWith("1")) {
				skillBookState2 = 1;
				return -1;
			}
			// Return codes: the item count means the cursor moved past the last row, so focus goes
			// to the buttons; -100 or less returns focus to the list; 10000 or more confirms the
			// row.
			int refreshChild = ListModel.update("skillbook", skillBookState2 != 0 ? 2 : 3);
			if (ListModel.getCount("skillbook") > 0 || skillBookState2 != 0) {
				if (refreshChild == ListModel.getCount("skillbook") && skillBookState2 == 0) {
					skillBookState2 = 1;
					BaseInput.clearState();
				} else if (refreshChild <= -100) {
					skillBookState2 = 0;
				} else if (refreshChild >= 10000) {
					skillBookState2 = 0;
					confirmed = true;
				}
			}
		}
		if (dialogResult == 2 || confirmed) {
			if (skillBookState2 == 0) {
				skillBookState = 4;
				// Confirming a row switches to the skill check for that book and the current
				// general.
				openSkillCheck(skillBookItems[ListModel.getSelected("skillbook")], generalIds[selectedIndex3]);
			} else if (skillBookState2 == 1) {
				int confirmResult = FormModel.getSelected("skillbook");
				if (confirmResult == 0) {
					TipPanel.showNotice(TextRes.getText(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
				} else if (confirmResult == 1) {
					descText3 = null;
					FormModel.close("skillbook", true);
					return 0;
				}
			}
		}
		return -1;
	}

	public static void drawSkillCheck() {
		DialogScreen.drawIllu2((short) 2545);
		FormModel.draw("skillcheck", true, true);
		int x = TipPanel.innerX + 5;
		int y = TipPanel.innerTop + 5;
		TipPanel.drawPanelBackground(5, x, y, panelWidth, panelHeight2);
		// xx holds the icon height and yy its width.
		int xx = BaseRes.getResHeight(2126, 0);
		int yy = BaseRes.getResWidth(2126, 0);
		BaseRes.drawPng(2126, x + 5, y + 5, 0);
		TipPanel.drawColorString(ItemTable.getTitle(curSkillId), x + 10 + yy, y + 5, 0, 8321219);
		BasePaint.setColor(6280918);
		int endY = BasePaint.drawStringRect(ItemTable.getName(curSkillId), x + 10 + yy, y + 5 + fontHeight,
				x + 10 + yy, y + 5 + fontHeight, panelWidth - yy - 15, panelHeight2);
		// Continues below whichever is lower: the wrapped name text, or the icon plus 10 px.
		// Example: y 20 and icon height 30 give 60 unless the text ends past 55.
		if (y + 5 + xx < endY) {
			y = endY;
		} else {
			y = y + 10 + xx;
		}
		TipPanel.drawLabel(x, y, 10, panelWidth - 10, "", false);
		y += 3;
		TipPanel.drawColorString(TextRes.getText(1317, "di_\u6280\u80fd\u6548\u679c", null), x, y, 0, 3328089);
		y += fontHeight;
		BasePaint.setColor(6280918);
		// The effect text gets the panel height minus what the name text used.
		BasePaint.drawStringRect(RecordTable.getName(GeneralPage.cardId), x + 5, y, x + 5, y, panelWidth - 10,
				panelHeight2 - (endY - (TipPanel.innerTop + 5)));
	}

	public static void setDialogData(String title, byte ctrl, byte ctrl2, boolean range, short[] data,
			short val) {
		dialogTitle = title;
		dialogKind = ctrl;
		GeneralPage.loadFlag = ctrl2;
		dialogFlag = range;
		// Stores the array as passed.
		dialogItems = data;
		dialogValue = val;
	}


    public static final byte PAGE_SKILLBOOK = 8;
    public static final byte PAGE_PRACTICE = 9;
    public static final byte TAB_TROOPS = 3;
    public static final byte TAB_RECRUIT = 4;
    public static final byte TAB_FAMOUS = 5;
    public static final byte BUTTON_ROWS = 8;
    public static final byte MAX_GENERAL_SLOTS = 26;
    public static boolean hasSkills;
    public static int actionCode;
    public static int[] slotBounds;
    public static int[] itemBounds;
    public static byte pendingFlag;

    static {
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        fontHeight = BasePaint.getFontHeight();
        // UI scale relative to a 240x320 layout. Multiplying before dividing keeps precision, so a
        // 480-wide screen gives 6 and a 240-wide screen gives 3.
        scaleX = 3 * screenWidth / 240;
        scaleY = 3 * screenHeight / 320;
        panelWidth = 0;
        panelHeight = 0;
    }

    public static void sendGeneralFamousList(int famOrder, int showAll) {
        // The wire order is the short showAll followed by the byte famOrder, sent as request 4720.
        // The receiver reads the fields in this order.
        BaseIO.openDos("reqGeneralFamousList");
        BaseIO.writeShort("reqGeneralFamousList", (short) showAll);
        BaseIO.writeByte("reqGeneralFamousList", (byte) famOrder);
        byte[] send = BaseIO.dos2DataArray("reqGeneralFamousList");
        BaseIO.closeDos("reqGeneralFamousList");
        NetSender.send((short) 4720, send);
    }

    /**
     * Handles input for the troop panel. Returns -1 to stay, 0 when moving back past the first
     * control, 1 when a button was pressed or a list row was chosen, and 2 when moving forward
     * past the last control or the end of the list.
     */
    public static int handleSelectInput2() {
        // The same restriction lookup as drawTroopPanel, so input and drawing agree on whether the
        // panel is usable.
        int bcount = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
        int reLevel = ArmyTable.getTroopRestriction(slotIndex, bcount);
        // A restricted general has no controls. The panel only takes focus, and no further input
        // is read this frame.
        if (reLevel != 0) {
            if (activeTab2 == 0) {
                activeTab2 = 1;
            }
            return -1;
        }

        boolean confirmPressed = false;
        if (BaseInput.isPointerAction(1, levelSlots[0], levelSlots[1], levelSlots[2], levelSlots[3])) {
            TipPanel.startPress(levelSlots[0], levelSlots[1], levelSlots[2], levelSlots[3]);
            cursorPos2 = 0;
            BaseInput.clearState();
            return 1;
        } else if (BaseInput.isPointerAction(1, addRect[0], addRect[1], addRect[2], addRect[3])) {
            TipPanel.startPress(addRect[0], addRect[1], addRect[2], addRect[3]);
            cursorPos2 = 1;
            BaseInput.clearState();
            return 1;
        } else if (BaseInput.isPointerAction(1, removeRect[0], removeRect[1], removeRect[2], removeRect[3])) {
            TipPanel.startPress(removeRect[0], removeRect[1], removeRect[2], removeRect[3]);
            cursorPos2 = 2;
            BaseInput.clearState();
            return 1;
        } else if (activeTab2 == 1) {
            // cursorPos2 runs 0 to 2 for the three buttons, and 3 once focus is inside the troop
            // list. While in the list, the keys go to ScrollList below.
            if (cursorPos2 != 3) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (cursorPos2 < 3) {
                        cursorPos2 = (byte) (cursorPos2 + 1);
                    }

                    // With an empty troop list there is nothing to enter. Focus stays on the last
                    // button, and the move is reported as leaving forward.
                    if (saveBuffer.length == 0) {
                        if (cursorPos2 == 3) {
                            cursorPos2 = 2;
                            return 2;
                        }
                    }

                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    if (cursorPos2 <= 0) {
                        return 0;
                    }

                    --cursorPos2;
                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSteadyKeyPressed(65536)) {
                    BaseInput.clearState();
                    confirmPressed = true;
                }
            }
        }
        int i;
        // i is the ScrollList input mode. It is 3 while focus is in the list and 2 otherwise. It
        // is 0 for type "109", and then the list gets no input at all.
        if (activeTab2 == 1 && cursorPos2 == 3) {
            i = 3;
        } else {
            if (!GameConfig.getTypeNum().equals("109")) {
                i = 2;
            } else {
                i = 0;
            }
        }

        if (i != 0) {
            actionCode = ScrollList.handleInput("itemlist_addso", i);

            // If the list emptied while focus was inside it, focus is pulled back to the last
            // button.
            if (saveBuffer.length == 0 && cursorPos2 == 3 && confirmMode == 1) {
                if (activeTab2 == 1 && cursorPos2 == 3) {
                    cursorPos2 = 2;
                }
            } else if (actionCode == -1) {
                if (activeTab2 == 1 && cursorPos2 == 3) {
                    cursorPos2 = 2;
                }
            } else {
                // A result equal to the item count means moving forward past the last row.
                if (actionCode == saveBuffer.length && saveBuffer.length > 0) {
                    return 2;
                }

                // ScrollList packs a chosen row as index + 10000, or as -(index + 100). So 10003
                // and -103 both mean row 3.
                if (actionCode >= 10000) {
                    actionCode -= 10000;
                    applyTroopSelection();
                } else if (actionCode <= -100) {
                    // The negative form only moves focus onto that row. It does not apply it.
                    actionCode = -actionCode - 100;
                    cursorPos2 = 3;
                    return 1;
                }
            }
        }

        if (confirmPressed) {
            applyTroopSelection();
        }

        return -1;

    }

    public static void updatePage() {
        if (!inDialog) {
            updateNormal();
        } else {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * Rebuilds the recruit dialog's buttons and scroll area. showRecruit == 1 adds the recruit
     * button, and the return button is always added at the right edge.
     */
    public static void layoutRecruitPanel(int showRecruit) {
        String[] commandNames = new String[]{"comGeneral_recruit", "comGeneral_return"};
        int buttonWidth = TipPanel.getItemWidth(40);
        TipPanel.getItemHeight(40);
        panelWidth = DialogScreen.dialogRect[2] - 10;
        panelHeight = DialogScreen.dialogRect[5] - 10;
        // The old group and panel entry are removed first, so calling this again does not leave
        // duplicate buttons or entries.
        MenuManager.removeGroup("comGeneral", true);
        CommandBuffer.addCommand(commandNames[0], 40, 2589, 2589, "", buttonWidth);
        CommandBuffer.addCommand(commandNames[1], 40, 2547, 2547, "", buttonWidth);
        int var4 = MenuManager.addGroup("comGeneral");
        // Items are placed only when addGroup returns 0.
        if (var4 == 0) {
            if (showRecruit == 1) {
                MenuManager.addItemWithPosition("comGeneral", commandNames[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            }

            MenuManager.addItemWithPosition("comGeneral", commandNames[1],
                    DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - buttonWidth, DialogScreen.buttonY);
        }

        VerticalPanelCache.remove("comGeneral");
        short[] panelBounds = new short[4];
        panelBounds[0] = (short) (DialogScreen.dialogRect[0] + 5);
        // The scroll area starts 60 below the dialog top plus a 5 margin, and its height is
        // reduced by the same amount.
        panelBounds[1] = (short) (DialogScreen.dialogRect[4] + 5 + 60);
        panelBounds[2] = (short) (DialogScreen.dialogRect[2] - 30);
        panelBounds[3] = (short) (DialogScreen.dialogRect[5] - 10 - 60);
        VerticalPanelCache.addEntry("comGeneral", panelBounds);
        var4 = BaseRes.getResHeight(dialogValue, 0);
        String infoText = ResIdCache.getCachedTextId(1218, "di_说明将领", null);
        // Content height is the resource height plus 5, plus seven lines of text, plus the wrapped
        // description. With a font height of 12 the seven lines add 84.
        var4 += 5 + fontHeight * 7 + TipPanel.measureWrappedHeight(infoText, DialogScreen.dialogRect[2] - 30);
        VerticalPanelCache.setRange("comGeneral", DialogScreen.dialogRect[2] - 30, var4);
        loadPhase = 1;
    }

    /**
     * Reads one unit page from streamName and stores it under the page index read first. That
     * index must lie within every table below.
     */
    public static void loadUnitData(String streamName) {
        TipPanel.flagH = false;
        byte tab = BaseIO.readByte(streamName);
        short totalPages = BaseIO.readShort(streamName);
        short shownPage = BaseIO.readShort(streamName);
        // The row count is a signed byte, so it must be 0 to 127. A negative value makes the array
        // allocation throw, and the tables are left unchanged.
        byte rowCount = BaseIO.readByte(streamName);
        String[] rowNames = new String[rowCount];
        short[] var7 = new short[rowCount];
        short[] var8 = new short[rowCount];
        byte[] var9 = new byte[rowCount];
        short[] var10 = new short[rowCount];
        short[] var11 = new short[rowCount];
        short[] var12 = new short[rowCount];
        short[] var13 = new short[rowCount];
        short[] var14 = new short[rowCount];
        short[] var15 = new short[rowCount];

        for (int i = 0; i < rowCount; ++i) {
            rowNames[i] = BaseIO.readUTF(streamName);
            // Within each row the cost value comes before the icon value. These reads must follow
            // the stream's field order exactly.
            var8[i] = BaseIO.readShort(streamName);
            var7[i] = BaseIO.readShort(streamName);
            var9[i] = BaseIO.readByte(streamName);
            var10[i] = BaseIO.readShort(streamName);
            var11[i] = BaseIO.readShort(streamName);
            var12[i] = BaseIO.readShort(streamName);
            var13[i] = BaseIO.readShort(streamName);
            var14[i] = BaseIO.readShort(streamName);
            var15[i] = BaseIO.readShort(streamName);
        }

        // Every table for this index is replaced as a whole, so rows from an earlier, longer page
        // do not remain.
        pageNumberTables[tab] = new short[]{totalPages, shownPage};
        labelNames[tab] = rowNames;
        iconRectMatrix[tab] = var7;
        costRectMatrix[tab] = var8;
        flagMatrix[tab] = var9;
        cellMatrix[tab] = var10;
        gridMatrix[tab] = var11;
        barMatrix[tab] = var12;
        hintMatrix[tab] = var13;
        colorMatrix[tab] = var14;
        pageLimitTables[tab] = var15;
    }

    public static int handleInputChoice() {
        if (mode == 2) {
            // -1: back, item count: next, >= 10000 or <= -100: an item was chosen
            exchangeCount = ScrollList.handleInput(listKey, 3);
            if (exchangeCount == -1) {
                BaseInput.clearState();
                return 0;
            } else if (exchangeCount == ScrollList.getItemCountByName(listKey)) {
                BaseInput.clearState();
                return 2;
            } else if (exchangeCount >= 10000) {
                exchangeCount -= 10000;
                BaseInput.clearState();
                return 1;
            } else if (exchangeCount <= -100) {
                exchangeCount = -exchangeCount - 100;
                BaseInput.clearState();
                return 1;
            } else {
                BaseInput.clearState();
                return -1;
            }
        } else {
            // grid positions shifted by the list's scroll offset
            short[][][] shiftedGrid = new short[formationGrid.length][][];
            int listScroll = ScrollList.getBoundsByName(listKey)[4];

            for (int i = 0; i < formationGrid.length; ++i) {
                shiftedGrid[i] = new short[formationGrid[i].length][2];

                for (int j = 0; j < formationGrid[i].length; ++j) {
                    shiftedGrid[i][j][1] = (short) (formationGrid[i][j][1] - listScroll);
                    shiftedGrid[i][j][0] = formationGrid[i][j][0];
                }
            }

            // selectedIndex 0 and 12 are the first and last grid cells. Moving past either one
            // leaves the grid, returning 0 or 2.
            if (selectedIndex == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    return 0;
                }
            } else if (selectedIndex == 12 && BaseInput.isSingleKeyPressed(2)) {
                return 2;
            }

            int previousIndex = selectedIndex;
            // pollSelection packs its result like ScrollList: cell + 100 for a click, -(cell +
            // 100) for a confirm, and the plain cell index for a hover move.
            int pollResult = TipPanel.pollSelection(previousIndex, shiftedGrid, hoverRegions, 0, 1, 3);
            selectedIndex = pollResult;
            if (pollResult >= 100) {
                selectedIndex = pollResult - 100;
                onClick();
            } else {
                if (pollResult <= -100) {
                    selectedIndex = -pollResult - 100;
                    exchangeCount = findGroupIndex(selectedIndex, formationGrid);
                    // Only group indexes 0 to 9 are mirrored into the list selection.
                    if (exchangeCount < 10 && exchangeCount != -1) {
                        ScrollList.setSelected(listKey, exchangeCount);
                    }

                    return 1;
                }

                if (previousIndex != pollResult) {
                    exchangeCount = findGroupIndex(pollResult, formationGrid);
                    if (exchangeCount < 10 && exchangeCount != -1) {
                        ScrollList.setSelected(listKey, exchangeCount);
                    }
                }
            }

            int listResult = ScrollList.handleInput(listKey, 2);
            if (listResult <= -100) {
                exchangeCount = -listResult - 100;
                // A row chosen in the list is converted back into a grid cell, so both views keep
                // the same selection.
                selectedIndex = countEntries(exchangeCount, formationGrid);
                TipPanel.resetPressState();
                return 1;
            }

            return -1;
        }
    }

    /**
     * Read-and-clear: each pending flag is returned once, and later calls return 0 until it is set
     * again.
     */
    public static byte takePendingFlag() {
        byte flag = pendingFlag;
        pendingFlag = 0;
        return flag;
    }

    public static void drawSkillBook() {
        DialogScreen.drawTitle(ResIdCache.getCachedTextId(1355, "di_联网学习技能", null));
        MenuManager.drawGroupFull("skillbook", skillBookState2 == 1, true);
        int listX = ScrollList.getBoundsByName("skillbook")[0];
        int listY = ScrollList.getBoundsByName("skillbook")[1];
        int listWidth = ScrollList.getBoundsByName("skillbook")[2];
        int listHeight = ScrollList.getBoundsByName("skillbook")[3];
        // An empty list shows a single message instead, chosen by hasSkills.
        if (ScrollList.getItemCountByName("skillbook") <= 0) {
            TipPanel.drawPanelBackground(5, listX, listY - 5, panelWidth, listHeight + 10);
            int textId;
            String textTitle;
            if (hasSkills) {
                textId = 1315;
                textTitle = "di_技能书";
            } else {
                textId = 1316;
                textTitle = "di_没有技能";
            }

            TipPanel.drawOutlinedString(ResIdCache.getCachedTextId(textId, textTitle, null), listX + 5, listY + 10, 8321219, 0, 0);
        } else {
            TipPanel.drawPanelBackground(5, listX, listY - 5, panelWidth, listHeight + 10);
            ScrollList.drawList("skillbook", listX + listWidth, listY, listHeight);
            // Row height is the list's total height divided by the row count, minus 3. This
            // division only happens in this branch, where the count is above 0.
            int itemHeight = ScrollList.getBoundsByName("skillbook")[5] / ScrollList.getItemCountByName("skillbook") - 3;
            int scrollTop = ScrollList.getBoundsByName("skillbook")[4];
            int[] oldClip = BasePaint.getClip();
            // Rows are clipped to the list area, and the previous clip is restored after the loop.
            BasePaint.setClip(listX, listY - 3, listWidth, listHeight);

            for (int i = 0; i < ScrollList.getItemCountByName("skillbook"); ++i) {
                int rowOffset = ScrollList.getItemOffsetByName("skillbook", i);
                // A row is skipped unless some part of it lies within the visible height after
                // scrolling.
                if (rowOffset + itemHeight - scrollTop > 0 && rowOffset - scrollTop <= listHeight) {
                    int highlighted;
                    if (ScrollList.getSelectedByName("skillbook") == i && skillBookState2 == 0) {
                        highlighted = 1;
                    } else {
                        highlighted = 0;
                    }

                    int rowY = listY - scrollTop + rowOffset;
                    TipPanel.drawLabel(listX + 5, rowY + itemHeight, 10, listWidth - 10, "", false);
                    int iconWidth = BaseRes.getResWidth(2127, 0);
                    int iconHeight = BaseRes.getResHeight(2127, 0);
                    BaseRes.drawPng(2127, listX + 5, rowY + (itemHeight - iconHeight) / 2, 0);
                    String itemText = ItemTable.getName(skillBookItems[i])
                            + " x "
                            + ItemBag.getCount(skillBookItems[i]);
                    TipPanel.drawColorString(itemText, listX + 10 + iconWidth, rowY + 3, 0, 8321219);
                    if (highlighted != 0) {
                        TipPanel.drawPanelBackground(3, listX - 2, listY - 3 - scrollTop + rowOffset, listWidth + 4, itemHeight + 6);
                    }
                }
            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

        // The description panel sits 10 below the list.
        listY += listHeight + 10;
        TipPanel.drawPanelBackground(5, listX, listY, panelWidth, panelHeight);
        BasePaint.drawStringRect(descText3, listX + 5, listY + 5, listX + 5, listY, panelWidth - 10, panelHeight);
    }

    public static void setPracticeTarget(long practiceItemId, int slotId, long unitId, int button) {
        generalId2 = practiceItemId;
        currentUnitId = unitId;
        equipSlot = slotId;
        // -1 means no item. Otherwise the slot given by slotId is replaced with the item's type id.
        if (practiceItemId != -1L) {
            equipSlot = ItemData.getTypeId(practiceItemId);
        }

        onButton(button);
    }

    /**
     * Sends request 4645 to cancel a general's practice.
     */
    public static void sendPracticeCancel(long id) {
        BaseIO.openDos("reqGeneralPracticeCancel");
        BaseIO.writeLong("reqGeneralPracticeCancel", id);
        byte[] send = BaseIO.dos2DataArray("reqGeneralPracticeCancel");
        BaseIO.closeDos("reqGeneralPracticeCancel");
        NetSender.send((short) 4645, send);
    }

    /**
     * Returns -1 to stay, 0 when moving back from page 0, and 2 when moving forward from page 3. A
     * tap sets the page directly and gives the panel focus.
     */
    public static int handleTabInput() {
        if (BaseInput.isPointerAction(1, levyRect[0], levyRect[1], levyRect[2], levyRect[3])) {
            activeTab2 = 1;
            pageIndex = 0;
            TipPanel.startPress(levyRect[0], levyRect[1], levyRect[2], levyRect[3]);
        } else if (BaseInput.isPointerAction(1, dismissSlots[0], dismissSlots[1], dismissSlots[2], dismissSlots[3])) {
            activeTab2 = 1;
            pageIndex = 1;
            TipPanel.startPress(dismissSlots[0], dismissSlots[1], dismissSlots[2], dismissSlots[3]);
        } else if (BaseInput.isPointerAction(1, hpValues[0], hpValues[1], hpValues[2], hpValues[3])) {
            activeTab2 = 1;
            pageIndex = 2;
            TipPanel.startPress(hpValues[0], hpValues[1], hpValues[2], hpValues[3]);
        } else if (BaseInput.isPointerAction(1, recruitItems[0], recruitItems[1], recruitItems[2], recruitItems[3])) {
            activeTab2 = 1;
            pageIndex = 3;
            TipPanel.startPress(recruitItems[0], recruitItems[1], recruitItems[2], recruitItems[3]);
        } else if (BaseInput.isSingleKeyPressed(2)) {
            if (pageIndex >= 3) {
                return 2;
            }

            ++pageIndex;
        } else if (BaseInput.isSingleKeyPressed(1)) {
            if (pageIndex <= 0) {
                return 0;
            }

            --pageIndex;
        } else if (BaseInput.isSingleKeyPressed(65536)) {
            BaseInput.clearState();
            upgradeEquipment();
        }

        return -1;
    }

    public static void onPendingAction() {
        // offsetY is used here as a mode flag, not as a coordinate. 1 sends the point command and
        // shows a tip, 0 switches to army state 4 and relayouts.
        if (offsetY == 1) {
            sendPointCommand(0);
            TipPanel.showMessage(ResIdCache.getCachedTextId(51, "di_提示招募将领", null));
        } else if (offsetY == 0) {
            ArmyOps.state = 4;
            refreshLayout();
            DialogScreen.isScrolling = true;
        }
    }

    public static void drawTroopPanel() {
        int armyIndex = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
        int restriction = ArmyTable.getTroopRestriction(slotIndex, armyIndex);
        // Restriction 3 has its own message. Every other non-zero restriction shares the generic
        // one.
        if (restriction != 0) {

            TipPanel.drawPanelBackground(5, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
            if (restriction == 3) {
                String message = ResIdCache.getCachedTextId(1296, "di_提示俘虏不配", null);
                TipPanel.drawColorString(message, panelRect[0] + 5, panelRect[1] + 10, 0, 8321219);
            } else {
                String message = ResIdCache.getCachedTextId(1301, "di_无法配兵", null);
                TipPanel.drawColorString(message, panelRect[0] + 5, panelRect[1] + 10, 0, 8321219);
            }
        } else {
            String troopLabel = ResIdCache.getCachedTextId(31, "di_带兵", null);
            String countLabel = ResIdCache.getCachedTextId(2257, "di_兵数", null) + "：";
            TipPanel.drawColorString(troopLabel, panelRect[0] + 5, panelRect[1] + 5, 0, 3381657);
            String troopName = TroopNames.getName(curGeneralId);
            if (troopName == null || troopName.equals("")) {
                troopName = ResIdCache.getCachedTextId(2043, "di_标题无", null);
            }

            TipPanel.drawColorString(troopName, panelRect[0] + 5 + BasePaint.getStringWidth(troopLabel), panelRect[1] + 5, 0, 3381657);
            TipPanel.drawColorString(countLabel, panelRect[0] + 5, panelRect[1] + 5 + BasePaint.getFontHeight(), 0, 3381657);
            // A negative troop value means no troops are assigned. Otherwise the count is shown
            // against the maximum for this general.
            if (curGeneralValue < 0L) {
                TipPanel.drawColorString(ResIdCache.getCachedTextId(30, "di_未配兵", null), panelRect[0] + 5 + BasePaint.getStringWidth(countLabel), panelRect[1] + 5 + BasePaint.getFontHeight(), 0, 8321219);
            } else {
                TipPanel.drawColorString(curGeneralValue + "/" + ArmyTable.getMaxTroops(slotIndex, armyIndex), panelRect[0] + 5 + BasePaint.getStringWidth(countLabel), panelRect[1] + 5 + BasePaint.getFontHeight(), 0, 8321219);
            }

            TipPanel.drawItemSlotRaw(levelSlots[0], levelSlots[1], 8, levelSlots[2], buttonTextIds[10][0], cursorPos2 == 0 && activeTab2 == 1);
            TipPanel.drawItemSlotRaw(addRect[0], addRect[1], 8, addRect[2], buttonTextIds[18][0], cursorPos2 == 1 && activeTab2 == 1);
            TipPanel.drawItemSlotRaw(removeRect[0], removeRect[1], 8, removeRect[2], buttonTextIds[17][0], cursorPos2 == 2 && activeTab2 == 1);
            int rowX = levelSlots[0];
            int var7 = removeRect[1] + removeRect[3];
            TipPanel.drawLabel(rowX, var7, 10, panelRect[2] - 10, "", false);
            String changeLabel = ResIdCache.getCachedTextId(1302, "di_更换兵种", null);
            TipPanel.drawColorString(changeLabel, panelRect[0] + 5, var7 + 5, 0, DialogScreen.colorList[2]);
            int listY = removeRect[1] + removeRect[3] + 5 + BasePaint.getFontHeight();
            rowX = panelRect[0] + 5 + scaleX;
            int scrollTop = ScrollList.getBoundsByName("itemlist_addso")[4];
            int[] oldClip = BasePaint.getClip();
            // The clip is at least one icon height plus 10, so an icon stays visible even when the
            // list is shorter than that.
            BasePaint.setClip(panelRect[0], listY - 3, panelRect[2], ScrollList.getBoundsByName("itemlist_addso")[3] < BaseRes.getResHeight(2127, 0) + 10 ? BaseRes.getResHeight(2127, 0) + 10 : ScrollList.getBoundsByName("itemlist_addso")[3]);
            ScrollList.drawList("itemlist_addso", panelRect[0] + panelRect[2] - 10, listY, ScrollList.getBoundsByName("itemlist_addso")[3]);
            if (activeTab2 == 1 && cursorPos2 == 3) {
                TipPanel.drawLabel(panelRect[0] + 5, ScrollList.getItemOffsetByName("itemlist_addso", actionCode) + listY - scrollTop, 12, panelRect[2] - 15, "", false);
            }

            for (var7 = 0; var7 < saveBuffer.length; ++var7) {
                int rowOffset = ScrollList.getItemOffsetByName("itemlist_addso", var7);
                // Only rows that overlap the visible list height are drawn.
                if (rowOffset - scrollTop < ScrollList.getBoundsByName("itemlist_addso")[3] && rowOffset - scrollTop + TipPanel.getItemHeight(12) > 0) {
                    short troopIcon = TipPanel.resolveIconRes(TroopNames.getIcon(saveBuffer[var7]), 1);
                    int rowY = rowOffset + listY - scrollTop;
                    BaseRes.drawPng(troopIcon, rowX, rowY, 0);
                    String rowName = TroopNames.getName(saveBuffer[var7]);
                    int textX = scaleX + rowX + BaseRes.getResWidth(troopIcon, 0);
                    // The focused row is drawn in the highlight color, and its stat below uses the
                    // same rule.
                    int textColor = var7 == actionCode && activeTab2 == 1 && cursorPos2 == 3 ? 8321219 : 3381657;
                    TipPanel.drawColorString(rowName, textX, rowY, 0, textColor);
                    String statText = "" + ArmyData.getTroopStat(generalId, saveBuffer[var7]);
                    textX = scaleX * 3 + rowX + BaseRes.getResWidth(troopIcon, 0) + BasePaint.getStringWidth(TroopNames.getName(saveBuffer[var7]));
                    textColor = var7 == actionCode && activeTab2 == 1 && cursorPos2 == 3 ? 8321219 : DialogScreen.colorList[2];
                    TipPanel.drawColorString(statText, textX, rowY, 0, textColor);
                }
            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }
    }
    public static final byte OP_RECRUIT = 0x0D;
    public static int marginUnit = screenWidth * 3 / 240;
    public static short selectedItemId;
    public static int storeButtonWidth;
    public static int popupWidth;
    public static String titleText;
    public static int titleValue;
    public static String noteText;

    /**
     * Reads a byte, a string and a byte in that order from the stream named by key; the order must
     * match the reply layout or every later field shifts. Army slot 0 is cleared only when the
     * third byte is 0.
     */
    public static void handleServerResult(String key) {
        byte ok = BaseIO.readByte(key);
        String msg = BaseIO.readUTF(key);
        byte cancelFlag = BaseIO.readByte(key);
        if (cancelFlag == 0) {
            ArmyTable.clearArmy(0, key);
        } else {
            TipPanel.showConfirm(TextRes.getText(1345, "di_\u63d0\u793a\u5c06\u9886\u4e3a\u7a7a", null));
        }
        // A zero status shows the server's own message; any other value shows the fixed failure
        // text instead.
        if (ok == 0) {
            TipPanel.showDialog(msg, 1);
        } else {
            TipPanel.showConfirm(TextRes.getText(1346, "di_\u63d0\u793a\u53d6\u6d88\u5931\u8d25", null));
        }
    }

    /**
     * Type 0 builds a two-row popup (equip, return); any other type builds four rows (change,
     * strengthen, unload, return). Each row is the item height plus 10, e.g. 30 becomes 40, giving
     * 80 or 160 pixels. The popup is centred on the screen.
     */
    public static void showEquipPopup(int type) {
        int itemHeight = TipPanel.getItemHeight(7);
        int popupHeight;
        if (type == 0) {
            itemHeight += 10;
            popupHeight = itemHeight * 2;
        } else {
            itemHeight += 10;
            popupHeight = itemHeight * 4;
        }
        int width = popupWidth;
        // Dropping the old group first lets the popup be reopened without stacking duplicate
        // entries; commands are attached only when the new group is created (return value 0).
        DataStore.FormModel.removeGroup("equippop", true);
        if (DataStore.FormModel.addGroupAt("equippop", (screenWidth - width) / 2, (screenHeight - popupHeight) / 2, width, popupHeight) == 0) {
            if (type == 0) {
                DataStore.CommandBuffer.addCommand("equippop_equip", 8, 2967, 2967, "\u88c5\u5907", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_return", 8, 2938, 2938, "", popupWidth);
                DataStore.FormModel.addItem("equippop", "equippop_equip");
                DataStore.FormModel.addItem("equippop", "equippop_return");
            } else {
                DataStore.CommandBuffer.addCommand("equippop_change", 8, 2923, 2923, "\u66f4\u6362", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_stronger", 8, 2965, 2965, "\u5f3a\u5316", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_dropoff", 8, 2966, 2966, "\u5378\u8f7d", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_return", 8, 2938, 2938, "", popupWidth);
                DataStore.FormModel.addItem("equippop", "equippop_change");
                DataStore.FormModel.addItem("equippop", "equippop_stronger");
                DataStore.FormModel.addItem("equippop", "equippop_dropoff");
                DataStore.FormModel.addItem("equippop", "equippop_return");
            }
        }
    }
    public static long[] storeItemIds;

    public static final int[] defaultRect = attributeOrder;

    public static void initEquipStore() {
        String[] menuItems = {"equipstore_mall", "equipstore_return"};

        // 1. 设置面板尺寸
        short[] dialogBg = DialogScreen.dialogRect;
        panelWidth = dialogBg[2] - 10;
        // panelHeight2 and barColor both get the dialog height less 10; barColor is used below as
        // the list height source.
        panelHeight2 = barColor = dialogBg[5] - 10;

        storeButtonWidth = TipPanel.getItemWidth(40);
        DataStore.FormModel.removeGroup("equip_store", true);
        DataStore.CommandBuffer.addCommand(menuItems[0], 40, 8009, 8009, "\u5546\u57ce", storeButtonWidth);
        DataStore.CommandBuffer.addCommand(menuItems[1], 40, 2547, 2547, "", storeButtonWidth);

        if (DataStore.FormModel.addGroup("equip_store") == 0) {
            DataStore.FormModel.addItemWithPosition("equip_store", menuItems[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            DataStore.FormModel.addItemWithPosition("equip_store", menuItems[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - storeButtonWidth, DialogScreen.buttonY);
        }

        DataStore.ListModel.removeList("equip_store");
        // Two text lines plus padding, floored at 25, e.g. a 12 px font gives 34, a 7 px font
        // gives 24 and is raised to 25.
        int listItemHeight = 2 * fontHeight + 10;
        if (listItemHeight < 25) listItemHeight = 25;

        short[] listRect = new short[4];
        listRect[0] = (short)(DialogScreen.dialogRect[0] + 5);
        listRect[1] = (short)(DialogScreen.dialogRect[4] + 10);
        listRect[2] = 160;
        listRect[3] = (short)(barColor - 10);
        // One list row per store item; with no item ids the list is created empty.
        if (DataStore.ListModel.addList("equip_store", listRect) == 0 && equipIds2 != null) {
            for (int i = 0; i < equipIds2.length; i++) DataStore.ListModel.addItem("equip_store", listItemHeight);
        }
        DataStore.PanelLayout.remove("equipStore_infopanel");

        // The info panel sits 10 px right of the fixed 160 px list and is 60 px shorter, leaving
        // room for the image placed below it.
        int kx = listRect[0] + listRect[2] + 10;
        int ky = listRect[1];
        int kw = panelWidth - listRect[2];
        int kh = listRect[3] - 60;

        short[] monthlyRect = new short[4];
        monthlyRect[0] = (short)kx;
        monthlyRect[1] = (short)ky;
        monthlyRect[2] = (short)kw;
        monthlyRect[3] = (short)kh;
        DataStore.PanelLayout.addEntry("equipStore_infopanel", monthlyRect);

        int tw = HdRenderer.getWidth(3);
        int th = HdRenderer.getHeight(3);

        equipPanelRect = new int[5];
        // The image is centred horizontally under the info panel, 20 px below it; slot 4 keeps the
        // same renderer index (3) used for its size.
        equipPanelRect[0] = monthlyRect[0] + (monthlyRect[2] - tw) / 2;
        equipPanelRect[1] = monthlyRect[1] + monthlyRect[3] + 20;
        equipPanelRect[2] = tw;
        equipPanelRect[3] = th;
        equipPanelRect[4] = 3;

        equipMode = 0;
    }

    public static void sendPracticeRequest(long generalKey) {
        byte[] data;
        // The same stream name keys open, write, export and close; the bytes must be taken before
        // the stream is closed.
        BaseIO.openDos("reqGeneralPracticeNeedInfo");
        BaseIO.writeLong("reqGeneralPracticeNeedInfo", generalKey);
        data = BaseIO.dos2DataArray("reqGeneralPracticeNeedInfo");
        BaseIO.closeDos("reqGeneralPracticeNeedInfo");
        NetSender.sendBytes((short) 4643, data);
    }

    public static void drawStatsPanel() {
        // Slot 4 of the list bounds is the scroll offset; every row position below subtracts it.
        int scrollY = DataStore.ListModel.getBoundsByName(listKey)[4];

        String key = listKey;
        DataStore.ListModel.drawList(key, panelRect[0] + panelRect[2] - 7, panelRect[1] + 5, DataStore.ListModel.getBoundsByName(key)[3]);

        // The clip is saved here and restored after the rows are drawn, so later drawing is not
        // cut to the list area.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(panelRect[0], panelRect[1] + 5, panelRect[2], DataStore.ListModel.getBoundsByName(listKey)[3]);

        int focusedRow = exchangeCount;
        // The focus bar is shown only on rows 0, 1 and 6 to 9, or on any row in mode 2.
        boolean showFocus = focusedRow == 0 || focusedRow == 1 || (focusedRow > 5 && focusedRow < 10) || mode == 2;
        if (showFocus && activeTab2 == 1) {
            int focusX = panelRect[0] + 5;
            int focusY = panelRect[1] + 5 + DataStore.ListModel.getItemOffsetByName(listKey, focusedRow) - scrollY;
            TipPanel.drawLabel(focusX, focusY, 12, panelRect[2] - 15, "", false);
        }

        // Needs generalIds set and selectedIndex3 inside it.
        int armyIndex = ArmyTable.findEntryIndex(slotIndex, generalIds[selectedIndex3]);

        if (mode != 2) {
            TipPanel.drawItemSlotRaw(formationGrid[2][0][0], formationGrid[2][0][1] - scrollY, 8, hoverRegions[2][0][0], rowOffsets[2][0], selectedIndex == 2);

            short[][] iconAnim = {{2090, 2088}, {2094, 2093}};
            int iw = BaseRes.getResWidth(2089, 0);
            int ih = BaseRes.getResHeight(2089, 0);
            // Rows 3 to 5 of the formation grid each hold two cells. The cell for row r, column c
            // has selection index (r-3)*2+c+3, so the cells run from 3 (r=3, c=0) to 8 (r=5, c=1).
            for (int r = 3; r < 6; r++) {
                for (int c = 0; c < formationGrid[r].length; c++) {
                    BaseRes.drawPng(2089, formationGrid[r][c][0],
                            formationGrid[r][c][1] - scrollY, 0);

                    // Column c uses iconAnim[c]: entry 1 when selected, entry 0 otherwise, centred
                    // inside the 2089 frame.
                    int aw = BaseRes.getResWidth(iconAnim[c][1], 0);
                    int ah = BaseRes.getResHeight(iconAnim[c][1], 0);
                    int gridIndex = (r - 3) * 2 + c + 3;

                    if (gridIndex == selectedIndex) {
                        BaseRes.drawPng(iconAnim[c][1],
                                formationGrid[r][c][0] + (iw - aw) / 2,
                                formationGrid[r][c][1] + (ih - ah) / 2 - scrollY, 0);
                    } else {
                        BaseRes.drawPng(iconAnim[c][0],
                                formationGrid[r][c][0] + (iw - aw) / 2,
                                formationGrid[r][c][1] + (ih - ah) / 2 - scrollY, 0);
                    }
                }
            }
        }

        String[] proprty = {
            TextRes.getText(1254, "di_\u7a81\u56f4\u80fd\u529b", null),
            TextRes.getText(1238, "di_\u6210\u957f\u503c", null),
            TextRes.getText(405, "di_\u53ef\u914d\u70b9\u6570", null),
            TextRes.getText(1221, "di_\u6b66\u529b", null) + ":",
            TextRes.getText(2089, "di_\u653b\u51fb", null) + ":",
            TextRes.getText(1222, "di_\u667a\u529b", null)+":",
            TextRes.getText(2083, "di_\u9632\u5fa1", null)+":",
            TextRes.getText(1223, "di_\u7edf\u5e05", null)+":",
            TextRes.getText(1255, "di_\u914d\u5175\u4e0a\u9650", null),
            TextRes.getText(1256, "di_\u4ff8\u7984", null),
            TextRes.getText(1257, "di_\u5f52\u5c5e\u541b\u4e3b", null),
            TextRes.getText(1258, "di_\u6240\u5c5e\u56fd", null)
        };
        String[] data = {
            "" + ArmyTable.getSiege(slotIndex, armyIndex),
            "" + ArmyTable.getGrowth(slotIndex, armyIndex),
            "" + pageIndex2,
            "" + ArmyTable.getMartial(slotIndex, armyIndex),
            "" + ArmyTable.getAttack(slotIndex, armyIndex),
            "" + ArmyTable.getIntellect(slotIndex, armyIndex),
            "" + ArmyTable.getDefense(slotIndex, armyIndex),
            "" + ArmyTable.getCommand(slotIndex, armyIndex),
            "" + ArmyTable.getMaxTroops(slotIndex, armyIndex),
            ArmyTable.getSalary(slotIndex, armyIndex) + TextRes.getText(1919, "di_\u6807\u9898\u94dc\u94b1", null),
            ArmyTable.getOwnerName(armyIndex),
            ArmyTable.getCountryName(armyIndex)
        };

        int x = panelRect[0] + 5;
        int y = panelRect[1] + 5;

        int strX = 0;
        // Outside mode 2 only the first 10 rows are drawn, so the owner and country rows appear
        // only in mode 2.
        int propertyLen = 12-(mode!=2?2:0);
        for(int i = 0; i < propertyLen; i++){
            if(i>2) {
                TipPanel.drawColorString(proprty[i], x, y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x339999);
                TipPanel.drawColorString(data[i], x+BasePaint.getStringWidth(proprty[i]), y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x7EF8C3);
            }
            else {
                TipPanel.drawColorString(proprty[i], x, y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x339999);
                TipPanel.drawColorString(data[i], x+BasePaint.getStringWidth(proprty[i]), y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x7EF8C3);
            }
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        // Tooltips map row 1 to pageNames[3], row 6 to pageNames[4], and rows 3 to 5 to
        // pageNames[0..2]; the last group is anchored to column 1 of that grid row instead of to
        // the list.
        if (activeTab2 == 1) {
            if (exchangeCount == 1) {
                int index = exchangeCount;
                int tipX = panelRect[0] + 5 + 10;
                int tipY = panelRect[1] + 5 + DataStore.ListModel.getItemOffsetByName(listKey, index) - scrollY;
                drawTooltip(tipX, tipY, panelRect[2] / 2, panelRect[3] / 4, pageNames[3]);
            } else if (exchangeCount == 6) {
                int index = exchangeCount;
                int tipX = panelRect[0] + 5 + 10;
                int tipY = panelRect[1] + 5 + DataStore.ListModel.getItemOffsetByName(listKey, index) - scrollY;
                drawTooltip(tipX, tipY, panelRect[2] / 2, panelRect[3] / 4, pageNames[4]);
            } else if (exchangeCount >= 3 && exchangeCount <= 5) {
                int index = exchangeCount;
                int basePos = index - 3;
                int tipX = formationGrid[index][1][0] + 20;
                int tipY = formationGrid[index][1][1];
                drawTooltip(tipX, tipY, panelRect[2] / 2, panelRect[3] / 4, pageNames[basePos]);
            }
        }
    }
    public static void drawHeader() {
        // 绘制顶部装备
        int resId = 2119, rw = BaseRes.getResWidth(resId, 0), rh = BaseRes.getResHeight(resId, 0);
        int dx = (screenWidth - rw) / 2;
        int dy = panelRect[1] + (panelRect[3] - rh) / 2;
        // Screens shorter than 320 px draw the frame at the panel top instead of centring it
        // vertically.
        BaseRes.drawPng(resId, dx, screenHeight < 320 ? panelRect[1] : dy, 0);

        // Slot order differs from equipIds order: slot 0 shows equipIds[1], slot 1 [2], slot 2
        // [0], slot 3 [3]. An id of -1, or an id with no resource, falls back to the slot's
        // default icon.
        for (int j = 0; j < 4; j++) {
            int icon;
            short px, py;
            if (j == 0) {
                icon = 2121;
                if (equipIds != null && equipIds[1] != -1) {
                    int equipRes = ItemData.getResId(equipIds[1]);
                    if (BaseRes.isResExist(equipRes))
                        icon = equipRes;
                }
                px = recruitItems[0];
                py = recruitItems[1];
            } else if (j == 1) {
                icon = 2124;
                if (equipIds != null && equipIds[2] != -1) {
                    int equipRes = ItemData.getResId(equipIds[2]);
                    if (BaseRes.isResExist(equipRes))
                        icon = equipRes;
                }
                px = levyRect[0];
                py = levyRect[1];
            } else if (j == 2) {
                icon = 2122;
                if (equipIds != null && equipIds[0] != -1) {
                    int equipRes = ItemData.getResId(equipIds[0]);
                    if (BaseRes.isResExist(equipRes))
                        icon = equipRes;
                }
                px = dismissSlots[0];
                py = dismissSlots[1];
            } else {
                icon = 2123;
                if (equipIds != null && equipIds[3] != -1) {
                    int equipRes = ItemData.getResId(equipIds[3]);
                    if (BaseRes.isResExist(equipRes))
                        icon = equipRes;
                }
                px = hpValues[0];
                py = hpValues[1];
            }
            BaseRes.drawPng(TipPanel.resolveIconRes(icon, 0), px, py, 0);
        }

        // tips
        if (activeTab2 == 1) {
            // The anchor defaults to (50, 50) when the page has no position array; the highlight
            // frame is drawn only when x is beyond 50. Its size comes from recruitItems on every
            // page.
            int anchorX = 50, anchorY = 50;
            if (pageIndex == 0 && recruitItems != null) {
                anchorX = recruitItems[0];
                anchorY = recruitItems[1];
            } else if (pageIndex == 1 && levyRect != null) {
                anchorX = levyRect[0];
                anchorY = levyRect[1];
            } else if (pageIndex == 2 && dismissSlots != null) {
                anchorX = dismissSlots[0];
                anchorY = dismissSlots[1];
            } else if (pageIndex == 3 && hpValues != null) {
                anchorX = hpValues[0];
                anchorY = hpValues[1];
            }

            if (anchorX > 50) {
                TipPanel.drawPanelBackground(3, anchorX - 4, anchorY - 4,
                        recruitItems[2] + 8, recruitItems[3] + 8);
            }
            if (equipIds != null) {
                // defaultRect converts the page index into an equipIds index.
                String cnName = ItemData.getName(equipIds[defaultRect[pageIndex]]);
                int level = ItemData.getGrade(equipIds[defaultRect[pageIndex]]);
                int position = ItemData.getQuality(equipIds[defaultRect[pageIndex]]);
                int price = ItemData.getPrice(equipIds[defaultRect[pageIndex]]);
                String text = ItemData.getDescription(equipIds[defaultRect[pageIndex]]);
                String part = ItemData.getPrefix(equipIds[defaultRect[pageIndex]]) + ItemData.suffixText;
                drawItemTooltip(anchorX, anchorY + levyRect[3], cnName, level, part, position, text, price);
            }
            else {
                // With no equipment data the tooltip is drawn with null and -1 placeholders.
                drawItemTooltip(anchorX, anchorY + levyRect[3], null, -1, null, -1, null, -1);
            }
        }
    }

    /**
     * Returns 2 for key 2 and 0 for key 1, only while tab 1 is active, and -1 otherwise. Clearing
     * the input stops the same press from being read again next frame.
     */
    public static int pollKeyChoice() {
        if (activeTab2 == 1) {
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

    public static short[] item;

    public static void openDetailPage() {
        // Uses only the first item id of generalId2.
        short[] entry = findFamousEntry(ItemData.getItemIds(generalId2)[0]);
        ArmyOps.sendCommand(entry, 4420);
        actionMode = 3;
        ArmyOps.pendingAmount = 100;
        ArmyOps.refreshState();
    }
    public static int[] equipPanelRect;
    public static int saveIndex;
    /**
     * cursorPos2 picks the action: 0 fills troops to the cap, 1 releases them, 2 opens a count
     * editor for the assigned type, 3 opens one for the type chosen from saveBuffer. A negative
     * curGeneralId means no troop type is assigned.
     */
    public static void applyTroopChange() {
        int unitCount = ArmyData.getAvailableCount(generalId, curGeneralId);
        int armyIndex = ArmyTable.findEntryIndex(slotIndex, generalIds[selectedIndex3]);
        if (mode == 2) {
            TipPanel.showConfirm(TextRes.getText(1296, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u914d", null));
            BaseInput.clearState();
        }
        if (cursorPos2 == 0) {
            int maxTroops = ArmyTable.getMaxTroops(slotIndex, armyIndex);
            // The cap is the lower of the general's maximum and the troops held plus free units,
            // e.g. max 500, held 120, free 200 gives 320. The cast cannot overflow because the
            // result is below an int.
            if (maxTroops > curGeneralValue + unitCount) {
                maxTroops = (int) (curGeneralValue + unitCount);
            }
            if (curGeneralId < 0) {
                TipPanel.showConfirm(TextRes.getText(1297, "di_\u63d0\u793a\u5148\u914d\u5175", null));
            } else if (maxTroops == 0) {
                TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
            } else {
                sendGeneralWithSoldier(generalIds[selectedIndex3], 0, curGeneralId, maxTroops);
                TipPanel.showMessage(TextRes.getText(1247, "di_\u8054\u7f51\u8865\u6ee1\u5175\u529b", null));
            }
        } else if (cursorPos2 == 1) {
            if (curGeneralId < 0) {
                TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
            } else {
                // A count of 0 releases all troops of the current type.
                sendGeneralWithSoldier(generalIds[selectedIndex3], 0, curGeneralId, 0);
                TipPanel.showMessage(TextRes.getText(1298, "di_\u8054\u7f51\u89e3\u9664\u5175\u529b", null));
            }
        } else if (cursorPos2 == 2) {
            if (curGeneralValue == 0 && unitCount == 0) {
                TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
            } else if (curGeneralId < 0) {
                TipPanel.showConfirm(TextRes.getText(2102, "di_\u5c06\u9886\u672a\u914d", null));
            } else {
                // stage and armyCount record the pending recruit and its troop type for when the
                // editor returns. The editor range is 0 to min(max, held plus free).
                stage = OP_RECRUIT;
                armyCount = curGeneralId;
                long max = ArmyTable.getMaxTroops(slotIndex, armyIndex);
                long total = curGeneralValue + unitCount;
                long editMax = (max > total) ? total : max;
                String editHint = TextRes.getText(1299, "di_\u5e26\u5175\u6570\u91cf", null) + (curGeneralValue + unitCount);
                String title = TextRes.getText(2078, "di_\u5e26\u5175\u6570", null);
                CountryPanel.openAdjustPanel(0L, editMax, editHint, title);
                BaseInput.clearState();
            }
        } else if (cursorPos2 == 3) {
            // Skipped entirely when saveBuffer is null or empty; saveIndex must be inside it.
            if (saveBuffer != null && saveBuffer.length > 0) {
                int cur = ArmyData.getAvailableCount(generalId, saveBuffer[saveIndex]);
                int max = ArmyTable.getMaxTroops(slotIndex, armyIndex);
                if (cur <= 0) {
                    TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
                } else {
                    stage = OP_RECRUIT;
                    armyCount = saveBuffer[saveIndex];
                    String name = TroopNames.getTroopName(saveBuffer[saveIndex]);
                    String curname = TroopNames.getTroopName(curGeneralId);
                    String str = "";
                    if (curname == null || curname.equals(str))
                        str = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
                    else
                        str = curname + " " + curGeneralValue + "/" + max;
                    String com = "\u3010" + TextRes.getText(2081, "di_\u8c03\u6574\u5e26\u5175\u6570", null) + "\u3011"
                            + "\n" + TextRes.getText(780, "di_\u5f53\u524d\u7a7a\u95f2", null) + name + " "
                            + cur + "\n" + TextRes.getText(1300, "di_\u5c06\u9886\u5e26\u5175", null) + ":"
                            + str;
                    String title = TextRes.getText(2078, "di_\u5e26\u5175\u6570", null);
                    // The editor's upper bound is the lower of free units of the chosen type and
                    // the general's maximum.
                    CountryPanel.openAdjustPanel(0L, cur < max ? (long) cur : max, com, title);
                    BaseInput.clearState();
                }
            }
        }
    }

    /**
     * Returns 0 for back, 2 for forward, 1 when the chosen option's value ends in "1", and -1
     * otherwise.
     */
    public static int pollInfoPanel() {
        int menuValue;
        if (mode == 2) {
            // In mode 2 the panel's own input result decides directly; no key or option checks
            // follow.
            menuValue = DataStore.PanelLayout.handleInput("Infopanel_State", 3);
            if (menuValue == 1)
                return 0;
            if (menuValue == 2)
                return 2;
        } else {
            byte currIdx = DataStore.FormModel.getSelectedIndex("Infopanel_State");
            if (isPendingRefresh()) {
                showInfoPanelState(0, currIdx);
            }
            menuValue = DataStore.PanelLayout.handleInput(currentPanelName, 3);
            if (menuValue == 2) {
                // Forward is accepted only on the entry just below getFreeIndex, and back only on
                // entry 0, so the ends of the row act as exits.
                if (currIdx == DataStore.FormModel.getFreeIndex("Infopanel_State") - 1) {
                    return 2;
                }
            } else if (menuValue == 1) {
                if (currIdx == 0) {
                    return 0;
                }
            }

            if (currIdx == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    BaseInput.clearState();
                    return 0;
                }
            } else if (currIdx == DataStore.FormModel.getFreeIndex("Infopanel_State") - 1) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    BaseInput.clearState();
                    return 2;
                }
            }

            if (TipPanel.getMenuState() == 0) {
                String optionValue = DataStore.FormModel.getItemValue("Infopanel_State", 3);
                // The last character of the option value selects the action and is stripped into
                // pendingName. A "2" runs the command in place and still returns -1.
                if (optionValue.endsWith("2")) {
                    pendingName = optionValue.substring(0, optionValue.length() - 1);
                    runSelectedCommand();
                } else if (optionValue.endsWith("1")) {
                    pendingName = optionValue.substring(0, optionValue.length() - 1);
                    return 1;
                }
            }
        }

        return -1;
    }
	public static int menuShown ;
	public static int menuReady;
	public static byte ctrlFlag;
	public static final String changeNameKey = "changename";
	public static final byte MAX_RANK = 8;
	public static short[] strengthenRect;
	public static final byte MODE_DETAIL2 = 24;
	public static byte armyKind;
	public static int hintShown;
	public static short[] infoBounds;
	public static final short[][] defaultLayout;
	public static final int[] slotOrder = attributeOrder;
	public static short[][] buttonRects2;
	public static String equipMenuKey;
	public static String strengthPanelKey;
	public static String menuKey;
	public static String[] commandKeys;
	public static final short[] buttonRects = drawListRes;
	public static final short[][] hintRects = famousTabRes;
	
	public static void openStrengthen() {
		// 弹框区域
		final short[] rectSpan = new short[4];// x y w h
		final short[] dialogRect = ScreenState.dialogRect;
		// The popup is the dialog inset by 10 on each side, taken from indices 0, 4, 2 and 5 of
		// dialogRect: with x 20 and width 200 it starts at 30 and is 180 wide.
		rectSpan[0] = (short) (dialogRect[0] + 10);
		rectSpan[1] = (short) (dialogRect[4] + 10);
		rectSpan[2] = (short) (dialogRect[2] - 20);
		rectSpan[3] = (short) (dialogRect[5] - 20);
		strengthenRect = rectSpan;
		int width = TipPanel.getItemWidth(40);
		TipPanel.getItemWidth(41);
		int height = TipPanel.getItemHeight(40);
		final String[] cmdKeys = {"equipstrongermany_str",
				"equipstronger_str", "equipstronger_illu", "equipstronger_return"};
		equipMenuKey = cmdKeys[0];
		MenuManager.menuInit("equipstronger", true);
		CommandBuffer.addCommand(cmdKeys[0], 40, 12610, 12610, "强化20次", width);
		CommandBuffer.addCommand(cmdKeys[1], 40, 2655, 2655, "强化", width);
		CommandBuffer.addCommand(cmdKeys[2], 40, 2659, 2659, "说明", width);
		CommandBuffer.addCommand(cmdKeys[3], 40, 2547, 2547, "", width);
		// Positions are only set when measuring the panel returns 0, so an existing layout is
		// kept.
		if (MenuManager.menuMeasurePanelHeight("equipstronger") == 0) {
			short[] rect = ScreenState.dialogRect;
			int buttonY = rect[1] + rect[3] - 15 - height;
			short x = rect[0];
			// 强化间隔
			int gap = (rect[2] - 4 * width) / 3;
			MenuManager.menuSetCommandPos("equipstronger", cmdKeys[0], x, buttonY);
			MenuManager.menuSetCommandPos("equipstronger", cmdKeys[1], x + gap + width, buttonY);
			MenuManager.menuSetCommandPos("equipstronger", cmdKeys[2], x + (gap + width) * 2, buttonY);
			String returnKey = cmdKeys[3];
			short[] rightRect = ScreenState.dialogRect;
			MenuManager.menuSetCommandPos("equipstronger", returnKey, rightRect[0] + rightRect[2] - width, buttonY);
		}
		
		final short[] infoRect = new short[4];
		short[] baseRect = strengthenRect;
		infoRect[0] = (short) (baseRect[0] + 100 + 5);
		// Starts 10 below the vertical middle of the popup. With top 50 and height 170: 50 + 80 +
		// 10 = 140.
		infoRect[1] = (short) (baseRect[1] + (baseRect[3] - 10) / 2 + 10);
		infoRect[2] = (short) (baseRect[2] / 2);
		infoRect[3] = (short) TipPanel.getItemHeight(11);
		infoBounds = infoRect;
		lastAction = 1;
		resetState2();
	}

	public static void loadSave2(String strKey) {
		byte headerValue = BaseIO.readByte(strKey);
		// The three fields follow only when the header byte is 0. Any other header reads nothing
		// more, and the previous values stay.
		if (headerValue == 0) {

			generalId2 = BaseIO.readLong(strKey);
			currentUnitId = BaseIO.readLong(strKey);
			// Stored as an int in the stream and widened to long.
			lastSaveTime = BaseIO.readInt(strKey);
		}
	}
	public static void onButton(int index) {
		actionMode = (byte)index;
		if (actionMode == 0) {
			actionMode = 0;
			// -1 marks no general in the slot, which opens the other variant of the popup.
			if (generalId2 == -1L) {
				showEquipPopup(0);
				return;
			} 
			showEquipPopup(1);
			return;
		} 
		if (actionMode == 2){
			openStrengthen();
			return;
		}
		
		if (actionMode == 1) {
			equipIds2 = ItemData.loadEquipIds(1, equipSlot);
			initEquipStore();
			return;
		} 
	}
	
	public static void onClick() {
		if (selectedIndex == 12) {
			stage = 9;
			clearRecruits();
			return;
		} 
		if (selectedIndex == 2) {
			stage = 12;
			ArmyOps.showPage(3, 4637);
			return;
		} 
		// 偶数偏移：单项加一点；奇数偏移：提示全加该属性
		if ((selectedIndex - 3) % 2 == 0){
			if ((((selectedIndex - 3) / 2 < 0) || (((selectedIndex - 3) / 2 >= 3)))
			 || pageIndex2 <= 0){
				return;
			}
			attrPoints[(selectedIndex - 3) / 2]++;
			pageIndex2--;
			// The three running totals are sent, not the single point just added, and the tip
			// appears right after sending.
			sendAddPoint(generalIds[selectedIndex3],
					attrPoints[0],
					attrPoints[1],
					attrPoints[2]);
			TipPanel.showTip(TextRes.get(1203, "di_联网将领加点", null));
			return;
		} 
		if((((selectedIndex - 3) % 2 == 1)
				&&((selectedIndex - 3) / 2 >= 0))
				&&((selectedIndex - 3) / 2 < 3)){
			if (pageIndex2 > 0) {
				stage = 14;
				String[] attrNames = { TextRes.get(1252, "di_此", null), "",
						TextRes.get(1221, "di_武力", null),
						TextRes.get(1222, "di_智力", null),
						TextRes.get(1223, "di_统帅", null), "", "" };
				// selectedIndex / 2 picks the name here, so 4 gives index 2, 6 gives 3 and 8 gives
				// 4; anything outside 1..4 falls back to entry 0.
				final String[][] params = { { "属性类别",
						attrNames[(selectedIndex / 2) > 0
								&& (selectedIndex / 2) <= 4 ? (selectedIndex / 2)
								: 0] } };

				TipPanel.showDialog(TextRes.get(1253, "re_提示全加属性", params),
						0);
				MenuManager.menuSetFocus(TipPanel.dialogKey, 1);
			}
		}
	}

	public static void drawSkillTable() {
	    int x = ScrollList.getBounds("skilltab")[0];
	    int y = ScrollList.getBounds("skilltab")[1];
	    int w = ScrollList.getBounds("skilltab")[2];
	    int h = ScrollList.getBounds("skilltab")[3];
	    if(ScrollList.getItemCount("skilltab") <= 0) {
	        TipPanel.drawFrame(5, x, y, w, h);
	        TipPanel.drawTextBlock(TextRes.get(5, "di_列表为空", null), x + 5, y + 10, 8321219, 0, 0);
	    }
	    else {
	    	// 右边滚轮
	    	ScrollList.drawScrollBar("skilltab", x + w, y, h);
	        // Every row gets an equal share of the content height minus 3 pixels of spacing.
	        // Content 300 with 5 items gives 57.
	        int itemHeight = ScrollList.getBounds("skilltab")[5] / ScrollList.getItemCount("skilltab") - 3;
	        int scrollY = ScrollList.getBounds("skilltab")[4];
	        int[] clip = BasePaint.getClip();
	        // The clip starts 3 pixels above the list so the highlight frame, which is raised by
	        // 3, is not cut off on the first row.
	        BasePaint.setClip(x, y - 3, w, h);
	        for(int i = 0; i < ScrollList.getItemCount("skilltab"); i++) {
	            int itemY = ScrollList.getItemY("skilltab", i);
	            // Rows wholly above or below the visible window are skipped.
	            if(itemY + itemHeight - scrollY > 0 && itemY - scrollY <= h) {
	                boolean selected = ScrollList.getSelectedIndex("skilltab") == i && activeTab2 == 1;
	                int frameY = y + itemY;
	                TipPanel.drawFrame(5, x, frameY - scrollY, w, itemHeight);
	                int top = y - scrollY + itemY;
	                int iconWidth = BaseRes.getResWidth(2120, 0);
	                int iconHeight = BaseRes.getResHeight(2120, 0);
	                short[] skills = skillLevels;
	                // A negative entry marks a locked skill. skillLevels must hold at least as
	                // many entries as the list has items.
	                if(skills[i] < 0) {
	                    BaseRes.drawPng(2120, x + 5, top + (itemHeight - iconHeight) / 2, 0);
	                    int lineHeight = fontHeight;
	                    // Two text lines with three equal gaps around them: height 57 and font 16
	                    // give (57 - 32) / 3 = 8.
	                    int gap = (itemHeight - lineHeight * 2) / 3;
	                    String lockedText = TextRes.get(2177, "di_未解锁", null);
	                    int textX = x + iconWidth + 10;
	                    TipPanel.drawString(lockedText, textX, top + gap, 0, 16711680);
	                    TipPanel.drawString(TextRes.get(1311, "di_学技解锁", null), textX, top + gap * 2 + lineHeight,
	                            0, ScreenState.colorList[2]);
	                }
	                else {
	                    short skill = skills[i];
	                    // Levels 0 and 1 both show the initial name, and the last entry is empty.
	                    String[] levelNames = new String[]{ TextRes.get(1312, "di_初级", null),
	                    		TextRes.get(1312, "di_初级", null),
	                    		TextRes.get(1313, "di_中级", null),
	                    		TextRes.get(1314, "di_高级", null),"" };
	                    
	                    String title = RecordTable.getName(skill) + "(" + levelNames[RecordTable.getLevel(skill)] + ")";

	                    BaseRes.drawPng(2126, x + 5, (itemHeight - iconHeight) / 2 + top, 0);
	                    int lineHeight = fontHeight;
	                    int gap = (itemHeight - lineHeight * 2) / 3;

	                    TipPanel.drawString(title, x + iconWidth + 10, top + gap, 0, 8321219);

	                    TipPanel.drawStringInWidth(RecordTable.getDescription(skill), x + 10 + iconWidth,
	                            top + gap * 2 + lineHeight, w - 15 - iconWidth, 3328089);
	                }
	                // The highlight is drawn after the row content so it sits on top, 2 pixels
	                // wider on each side and 3 taller at each end.
	                if(selected){
	                	frameY -= 3;
	                	TipPanel.drawFrame(3, x - 2, frameY - scrollY, w + 4, itemHeight + 6);
	                }
	            }
	        }
	        // Restores the clip saved before the loop so later drawing is not confined to the
	        // list.
	        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	    }
	}

	
	public static void initCommands() {
	//初始化 界面指令
		descText = TextRes.get(1362, "re_说明包打听",  
				new String[][] { { "君主名", PlayerData.getLordName() } });
		buttonRow = MODE_DETAIL2;
		// 创建菜单
		MenuManager.menuInit(menuKey, false);
		VerticalPanelCache.reset(menuKey);
		int width10 = TipPanel.getItemWidth(41);
		int width11 = TipPanel.getItemWidth(40);
		int cmdX = ScreenState.dialogRect[2] - 15 - TipPanel.getItemWidth(8);
		int cmdY = TipPanel.getItemHeight(11);
		int panelHeight = ScreenState.dialogRect[5] - 5
				- TipPanel.getItemHeight(8) - 40;
		// 多行面板尺 x y w h
		short[] rectA = new short[4];
		short[] dialogRect = ScreenState.dialogRect;
		rectA[0] = (short) (dialogRect[0] + 5);
		rectA[1] = (short) (dialogRect[4] + 5);
		rectA[2] = (short) (dialogRect[2] - 30);
		rectA[3] = (short) panelHeight;
		VerticalPanelCache.setRect(strengthPanelKey, rectA); 
		// Content height is the measured description height, so the panel scrolls once the text is
		// taller than the panel.
		int textHeight = TipPanel.measureTextHeight(descText, rectA[2]);
		VerticalPanelCache.setContentSize(strengthPanelKey, rectA[2], textHeight);
		MenuManager.menuMeasurePanelHeight(menuKey);
		CommandBuffer.setCommandSize(commandKeys[0], cmdX, cmdY);
		// Bottom left, centred vertically against a type 8 button in the same row as "cmd".
		MenuManager.menuSetCommandPos(menuKey, commandKeys[0], ScreenState.dialogRect[0] + 5,
				ScreenState.dialogRect[4] + ScreenState.dialogRect[5] - 20
						- TipPanel.getItemHeight(8)
						+ (TipPanel.getItemHeight(8) - TipPanel
								.getItemHeight(11)) / 2);
		short[] icons = buttonRects;
		CommandBuffer.addCommand("cmd", 8, icons[0],
				icons[0], null,
				TipPanel.getItemWidth(8));
		MenuManager.menuSetCommandPos(menuKey, "cmd", ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - 5
				- TipPanel.getItemWidth(8),
				ScreenState.dialogRect[4] + ScreenState.dialogRect[5] - 20
						- TipPanel.getItemHeight(8));
		// cmd1 <<<  左
		CommandBuffer.addCommand("cmd1", 41, icons[1],
				icons[1], null, width10);
		MenuManager.menuSetCommandPos(menuKey, "cmd1", ScreenState.dialogRect[0], ScreenState.buttonY);
		// cmd2 <<<  中
		CommandBuffer.addCommand("cmd2", 41, icons[2],
				icons[2], null, width10);
		// Centred: dialog x plus half of the width left over beside the button.
		MenuManager.menuSetCommandPos(menuKey, "cmd2", ScreenState.dialogRect[0]
				+ (ScreenState.dialogRect[2] - width10) / 2, ScreenState.buttonY);
		// cmd3 <<<  右
		CommandBuffer.addCommand("cmd3", 40, icons[3],
				icons[3], null, width11);
		MenuManager.menuSetCommandPos(menuKey, "cmd3",
				ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - width11,
				ScreenState.buttonY);
		// Both flags are set only after every command is placed.
		menuShown = 1;
		menuReady = 1;
	}
	/**
	 * Payload is one byte op, an eight-byte general id and a two-byte skill id, 11 bytes in all.
	 * Skill ids above the short range are truncated.
	 */
	public static void sendSkillRequest(int op, long generalId, int skillId) {
		BaseIO.openDos("reqGeneralSkillCtrl");
		BaseIO.writeByte("reqGeneralSkillCtrl", (byte) op);
		BaseIO.writeLong("reqGeneralSkillCtrl", generalId);
		BaseIO.writeShort("reqGeneralSkillCtrl", (short) skillId);
		final byte[] data = BaseIO
				.dos2DataArray("reqGeneralSkillCtrl");
		// The buffer is copied out before the stream is closed.
		BaseIO.closeDos("reqGeneralSkillCtrl");
		NetSender.send((short) 4706, data);
	}
	
	
	public static void upgradeEquipment() {
		long[] ids = equipIds;
		// A null array means equipment data has not arrived yet.
		if (ids == null) {
            TipPanel.showMessage(TextRes.get(2096, "di_更新装备中", null));
        }
        else if(generalCount != 0) {
            TipPanel.showMessage(TextRes.get(2136, "di_无空闲不换", null));
        }
        else {
            stage = 18;
        	int[] equips = slotOrder;
            // slotOrder turns the page index into the position in equipIds. generalId2 is set
            // before the two calls below, which read it.
            generalId2 = ids[equips[pageIndex]];
            setDetailState(1);
            setPracticeTarget(generalId2, equips[pageIndex], currentUnitId, 0);
        }
    }
	
	public static void drawInfoPanel() {
	    final int textTop = panelRect[1] + 5;
	    final int textLeft = panelRect[0] + 5;
	    int lineY;
	    short scrollY;
	    if(mode == 2) {
	        scrollY = VerticalPanelCache.getScrollInfo("Infopanel_State")[5];
	        // All lines are drawn shifted up by the scroll offset of the active panel.
	        lineY = textTop - scrollY;
	        VerticalPanelCache.drawScrollBar("Infopanel_State", panelRect[0] + panelRect[2] - 7, panelRect[1] + 3, panelRect[3] - 6);
	    }
	    else {
	        scrollY = VerticalPanelCache.getScrollInfo(currentPanelName)[5];
	        lineY = textTop - scrollY;
	        VerticalPanelCache.drawScrollBar(currentPanelName, panelRect[0] + panelRect[2] - 7, panelRect[1] + 3, panelRect[3] - 6);
	    }
	    int[] clip = BasePaint.getClip();
	    /** 裁剪 */
	    int screenHeight = ScreenState.screenHeight;
	    // On screens taller than 240 the clip is inset 5 pixels at top and bottom; on smaller
	    // screens the whole panel is used.
	    BasePaint.setClip(panelRect[0], panelRect[1] + (screenHeight <= 240 ? 0 : 5), panelRect[2], panelRect[3] - (screenHeight <= 240 ? 0 : 10));
	    int armyIndex = ArmyTable.findIndex(armyKind, generalIds[selectedIndex3]);
	    int marchType = BattleDataCodec.getMarchType(generalIds[selectedIndex3]);
	    int targetKind = BattleDataCodec.getTargetKind(generalIds[selectedIndex3]);
	    String captureText = TextRes.get(2088, "di_攻占", null);
	    String kindName;
	    // A negative kind has no name and falls back to the capture text.
	    if(targetKind >= 0) {
	        kindName = BattleDataCodec.getKindName(BattleDataCodec.getKindKey(targetKind));
	    }
	    else {
	        kindName = captureText;
	    }

	    String targetName = BattleDataCodec.getTargetName(generalIds[selectedIndex3]);
	    String marchText;
	    if(marchType == 3) {
	        marchText = TextRes.get(1275, "re_消灭途中", new String[][]{{"目标", targetName}});
	    }
	    else if(marchType == 4) {
	        marchText = TextRes.get(1276, "re_阻击途中", new String[][]{{"目标", targetName}});
	    }
	    else {
	        marchText = TextRes.get(1277, "re_在途中", new String[][]{{"类型", kindName}, {"目标", targetName}});
	    }

	    // 将领状态
	    String[] stateTexts = new String[]{
	    		// 营救剩余
	    		TextRes.get(1278, "re_营救剩余", new String[][]{{"封地名", ArmyData.getFiefName(generalId)}}),
	    		marchText, 
	    		// 在驻防
	    		TextRes.get(1281, "re_在驻防", new String[][]{{"地名", BattleDataCodec.getGarrisonName(generalIds[selectedIndex3])}}),
	    		TextRes.get(1270, "di_被俘虏", null), TextRes.get(1279, "di_已死亡", null),
	    		TextRes.get(1280, "di_修炼中", null),
	    		TextRes.get(1273, "di_作战中", null), TextRes.get(1274, "di_待招募", null),
	    		TextRes.get(167, "di_按钮返回", null)

	    };

	    // generalCount indexes nine state texts, so it must be 0..8 whenever this panel is drawn.
	    TipPanel.drawString(stateTexts[generalCount], textLeft, lineY, 0, 6280918);
	    int troopY = lineY + ScreenState.gapSize;
	    String troopLabel = TextRes.get(31, "di_带兵", null);
	    TipPanel.drawString(troopLabel, textLeft, troopY, 0, 3381657);
	    if(SlotTable.getTroopType(generalIds[selectedIndex3]) < 0) {
	        TipPanel.drawString(TextRes.get(2043, "di_标题无", null), BasePaint.getStringWidth(troopLabel) + textLeft, troopY, 0, 8321219);
	    }
	    else {
	        TipPanel.drawString(TroopTable.getName(SlotTable.getTroopType(generalIds[selectedIndex3])) + SlotTable.getTroopCount(generalIds[selectedIndex3]) + "/" + ArmyTable.getMaxTroops(armyKind, armyIndex), BasePaint.getStringWidth("带兵：") + textLeft, troopY, 0, 8321219);
	    }

	    int rowsY = troopY + ScreenState.gapSize;
	    String expLabel = TextRes.get(1236, "di_经验", null);
	    String loyaltyLabel = TextRes.get(1237, "di_忠诚度", null);
	    String staminaLabel = TextRes.get(2172, "di_体力", null);
	    String fiefLabel = TextRes.get(1282, "di_收押封地", null);
	    TextRes.get(1283, "di_封地归属", null);
	    String cityLabel = TextRes.get(708, "di_提示所在城池", null) + "：";
	    String persuadeLabel = TextRes.get(1244, "di_劝降次数", null);
	    String rescueLabel = TextRes.get(1240, "di_营救次数", null);
	    TextRes.get(1243, "di_劝降剩余", null);
	    String[] labels;
	    String[] values;
	    if(mode == 2) {
	        // Mode 2 shows nine rows; labels and values must stay the same length because the loop
	        // below reads both by row.
	        labels = new String[]{expLabel, loyaltyLabel, staminaLabel, fiefLabel, fiefLabel, cityLabel, persuadeLabel, rescueLabel, rescueLabel};
	        values = new String[]{
	        		ArmyTable.getExp(armyKind, armyIndex) + "/" + ArmyTable.getMaxExp(armyKind, armyIndex),
	        		ArmyTable.getLoyalty(armyKind, armyIndex) + "/" + ArmyTable.getMaxLoyalty(armyKind, armyIndex),
	        		ArmyTable.getStamina(armyKind, armyIndex) + "/" + ArmyTable.getMaxStamina(armyKind, armyIndex), 
	        		ArmyData.getFiefName(generalId), 
	        		PlayerData.getLordName(),
	        		CityTable.getCityName(ArmyData.getCityId(generalId)), 
	        		"" + ArmyTable.getPersuadeCount(1, armyIndex), 
	        		"" + ArmyTable.getRescueCount(1, armyIndex), 
	        		TipPanel.formatTime(ArmyTable.getRescueTime(armyIndex) / 1000)};
	    }
	    else {
	        String commandText = TextRes.get(1284, "di_提示统帅未开", null);
	        int commandSkill = ArmyTable.getCommandSkill(selectedIndex3);
	        if(commandSkill >= 0) {
	            int[][] effects = ItemTable.getEffects(commandSkill);
	            if(effects != null && effects.length > 0 && effects[0].length > 0) {
	                // Only the first value of the first effect is shown, as a percentage.
	                commandText = TextRes.get(1285, "di_统帅能力", null) + "+" + effects[0][0] + "%";
	            }
	        }

	        long trainSeconds = ArmyTable.getTrainTimeLeft(ArmyTable.findIndex(armyKind, generalIds[selectedIndex3])) / 1000;
	        // Training time appears only while time is left.
	        String trainText = trainSeconds > 0L ? TextRes.get(1805, "di_标题剩余时间", null) + "：" + TipPanel.formatTime(trainSeconds) : "";
	        labels = new String[]{expLabel, loyaltyLabel, staminaLabel, commandText, ""};
	        values = new String[]{
	        	ArmyTable.getExp(armyKind, armyIndex) + "/" + ArmyTable.getMaxExp(armyKind, armyIndex), 
	        	ArmyTable.getLoyalty(armyKind, armyIndex) + "/" + ArmyTable.getMaxLoyalty(armyKind, armyIndex),
	            ArmyTable.getStamina(armyKind, armyIndex) + "/" + ArmyTable.getMaxStamina(armyKind, armyIndex), "", trainText};
	    }

	    for(int row = 0; row < labels.length; ++row) {
	        TipPanel.drawString(labels[row], panelRect[0] + 5, ScreenState.gapSize * row + rowsY, 0, 3381657);
	        TipPanel.drawString(values[row], BasePaint.getStringWidth(labels[row]) + textLeft, ScreenState.gapSize * row + rowsY, 0, 8321219);
	    }

	    showInfoPanelState(scrollY, MenuManager.menuGetState("Infopanel_State"));
	    // The state menu is drawn only outside mode 2.
	    if(mode != 2) {
	        MenuManager.menuDraw("Infopanel_State", activeTab2 == 1, false);
	    }
	    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

	}
	
	public static void initHintPanel() {
		final String[] imgNames = {"up","page","down","return"};
		ScrollPanelManager.reset(hintKey);
		final short[] rectA = new short[4];
		final short[] dialogRect = ScreenState.dialogRect;
		rectA[0] = dialogRect[0];
		// The list starts 75 pixels below the dialog top and loses the same 75 from its height.
		rectA[1] = (short)(dialogRect[4] + 15 + 60);
		rectA[2] = dialogRect[2];
		rectA[3] = (short)(dialogRect[5] - 15 - 60);
		ScrollPanelManager.setRect(hintKey, rectA);
		// 上下页
		for(int i=0;i<3;i++) {
			ScrollPanelManager.addItem(hintKey, hintRects[i], null, false, (byte)43);
		}
		// 清除指令队列
		CommandBuffer.clear();
		// 创建提示指令
		MenuManager.menuInit(hintKey, false);
		CommandBuffer.addCommand(imgNames[3], 40, 2547,2547, "", TipPanel.getItemWidth(40));
		if(MenuManager.menuMeasurePanelHeight(hintKey) == 0) {
			short[] rightRect = ScreenState.dialogRect;
			MenuManager.menuSetCommandPos(hintKey, imgNames[3], rightRect[0] + rightRect[2] - TipPanel.getItemWidth(40), ScreenState.buttonY);
		}
		hintShown = 1;
		// Each opening starts at the first hint.
		hintIndex = 0;
	}

	
	public static void loadState(String strKey) {
		// The leading byte is read only to advance the stream.
		BaseIO.readByte(strKey);
		String message = BaseIO.readUTF(strKey);
		byte fullFlag = BaseIO.readByte(strKey);
		// Flag 1 carries the full general record; otherwise a short record and an extra block
		// follow. The item bag must be read after either, to keep the stream order.
		if (fullFlag == 1) {
			ArmyTable.parseGeneralFull(0, strKey);
		} else {
			ArmyTable.parseGeneral(0, strKey);
			ArmyTable.parseGeneralExtra(strKey);
		}

		ItemBag.parse(strKey);
		TipPanel.showDialog(message, 1);
		// The skill tab and skill books are refreshed only after all records have been parsed.
		initSkillTab();
		checkSkillBooks();
	}

	public static int action_type;
	public static short[] famousPrices;
	public static boolean stateChanged;
	public static long locationId;
	public static int famousSelectedIndex;
	public static int needPrice;
	public static boolean blocked;
	public static String selectedCommand;
	public static int loyaltyGap;
	public static int listEmpty;
	public static int rowHeight;
	public static byte viewType;
	public static short[][][] slotPositions;
	public static short[][][] slotSizes;
	public static final byte STATE_STOP_TRAIN = 16;
	public static int[] pageOffsets;
	public static short[][] slotImages;
	public static long[] infoIds;
	public static final byte STATE_TRAIN_STOPPED = 17;
	public static byte infoState;
	public static byte infoType;
	public static int[] panelButtonRect;
	public static String[] itemNames;
	public static byte infoTab;
	public static int panelTopMargin;
	public static short[] itemLevels;
	public static final byte STATE_RECALL = 20;
	public static byte infoMode;
	public static boolean infoLoaded;
	public static int panelScroll;
	public static short[] itemTypes;
	public static final byte MODE_DEFAULT = 0;
	public static byte[] itemFlags;
	public static long[] itemExpireTimes;
	public static byte armyType;
	public static final byte STATE_GENERAL_INFO = 26;
	public static long[] general_ids;
	public static String[] general_names;
	public static short[] general_icons;
	public static long trainTargetId;
	public static short[] general_faces;
	public static String[] general_titles;
	public static boolean adjustDone;
	public static long trainItemId;
	public static boolean skillLoading;
	public static int[] general_types_text;
	public static short trainDuration;
	public static short[] famousFaces;
	public static int[][] general_types;
	public static byte[] famousTypes;
	public static short[] famousForce;
	public static short[] famousIntellect;
	public static short[] famousLeadership;
	public static short[] famousAgility;
	public static boolean refreshPending;
	public static short[][] buttonImages;
	public static int panelState;
	public static final short[][] generalLabels = tabRes;
	public static int slotFocus;
	public static String itemListKey;
	public static final short[][] DEFAULT_RECTS = famousButtonRes;
	public static short[][] slotIds;
	public static String[][] slotNames;
	public static short[][] slotIcons;
	public static short[][] slotFaces;
	public static byte[][] slotTypes;
	public static short[][] slotLevels;
	public static short[][] slotForce;
	public static short[][] slotIntellect;
	public static short[][] slotLeadership;
	public static short[][] slotAgility;
	public static short[][] slotPrices;

	/**
	 * Does nothing when there are no generals. Otherwise it requires selectedIndex3 to be a valid
	 * position in general_ids.
	 */
	public static void refreshActionState() {
		long[] ids = general_ids;
		if (ids.length == 0) {
			return;
		}
		stateChanged = false;
		int index = valneRen.data.ArmyTable.findIndex(armyType, ids[selectedIndex3]);
		int previous = action_type;
		// action_type is overwritten on every call. stateChanged becomes true only when the new
		// value differs from the previous one.
		if ((action_type = valneRen.data.ArmyTable.getActionState(armyType, index)) != previous) {
			stateChanged = true;
		}
	}

	public static void requestRefresh() {
		refreshPending = true;
	}

	public static void layoutPanel() {
		// The width grows with scaleX. A scaleX of 3 gives 3 * 2 + 40 = 46.
		int wO = scaleX * 2 + 40;
		int height = TipPanel.getItemHeight(8);
		int space = BasePaint.getFontHeight();
		panelButtonRect = new int[] {
				TipPanel.innerX + TipPanel.innerWidth - wO - 5,
				TipPanel.innerY + TipPanel.innerHeight - 2 - height, wO, height };
		// A row is three font lines but never less than 60. A 16-pixel font gives 48, which is
		// raised to 60.
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60) {
			rowHeight = 60;
		}
		// Centres the content vertically. The subtraction removes the row, three lines of text,
		// the button and fixed gaps of 20, 25 and 15, then halves the rest. The result goes
		// negative when the inner panel is shorter than that content.
		panelTopMargin = (TipPanel.innerHeight - 20 - rowHeight - 25 - space * 3 - height - 15) / 2;
		panelScroll = 0;
	}

	/**
	 * The byte array must be taken before closeDos releases the stream.
	 */
	public static void sendSkillInfoRequest(long cardId) {
		BaseIO.openDos("reqGeneralSkillInfo");
		BaseIO.writeLong("reqGeneralSkillInfo", cardId);
		byte[] data = BaseIO.dos2DataArray("reqGeneralSkillInfo");
		BaseIO.closeDos("reqGeneralSkillInfo");
		valneRen.conn.NetSender.send((short) 4704, data);
	}

	public static void setViewType(byte type) {
		viewType = type;
	}

	/**
	 * Dispatches on selectedCommand against the KEY table, and a value not in the table does
	 * nothing. Every command except loyalty and recall needs action_type 0; otherwise text 1264 is
	 * shown.
	 */
	public static void runSelectedCommand() {
		// trueTypeId is the row in the army table, not the position in general_ids.
		int trueTypeId = valneRen.data.ArmyTable.findIndex(armyType,
				general_ids[selectedIndex3]);
		String KEY[] = { "addExp", "addLoyal", "addEnergy", "callback", "opencommand",
				"commanddelay" };
		if (selectedCommand.equals(KEY[0])) {
			if (action_type == 0) {
				subState = 12;
				ArmyOps.openItemSelect(4, 4630);
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1264, "di_\u63d0\u793a\u76ee\u524d\u8be5\u5c06",
						null));
			}
		} else if (selectedCommand.equals(KEY[1])) {
			// The gap is maximum minus current loyalty. Max 100 and current 70 gives 30 and opens
			// the adjust panel. A gap of zero or less shows text 1267 instead.
			loyaltyGap = valneRen.data.ArmyTable.getMaxLoyalty(armyType, trueTypeId)
					- valneRen.data.ArmyTable.getLoyalty(armyType, trueTypeId);
			if (loyaltyGap > 0) {
				subState = 6;
				CountryPanel.openAdjustPanel(1L, loyaltyGap,
						valneRen.data.TextRes.get(1265, "re_\u5fe0\u8bda\u94dc\u94b1",
								new String[][] { { "\u6570\u91cf", "" + valneRen.data.ArmyTable.getLoyaltyCost(armyType, trueTypeId, 1) } })
								+ "\n"
								+ valneRen.data.TextRes.get(1237, "di_\u5fe0\u8bda\u5ea6",
										null)
								+ valneRen.data.ArmyTable.getLoyalty(armyType, trueTypeId) + "/"
								+ valneRen.data.ArmyTable.getMaxLoyalty(armyType, trueTypeId) + "\n"
								+ valneRen.data.TextRes.get(836, "di_\u73b0\u6709\u94dc\u94b1", null)
								+ valneRen.data.PlayerData.getCopper() + "\n"
								+ valneRen.data.TextRes.get(837, "di_\u73b0\u6709\u9ec4\u91d1",
										null)
								+ valneRen.data.GameSessionData.getGold(),
						valneRen.data.TextRes.get(1266, "di_\u63d0\u5347\u6570", null));
				adjustDone = false;
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1267, "di_\u63d0\u793a\u5fe0\u8bda\u5df2\u6ee1",
						null));
			}
		} else if (selectedCommand.equals(KEY[2])) {
			if (action_type == 0) {
				// Energy items are offered only while energy is below its maximum.
				if (valneRen.data.ArmyTable.getEnergy(armyType, trueTypeId) < valneRen.data.ArmyTable.getMaxEnergy(armyType,
						trueTypeId)) {
					subState = 12;
					ArmyOps.openItemSelect(5, 4632);
				} else {
					TipPanel.showConfirm(valneRen.data.TextRes.get(1268, "di_\u63d0\u793a\u4f53\u529b\u5df2\u6ee1",
							null));
				}
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1264, "di_\u63d0\u793a\u76ee\u524d\u8be5\u5c06",
						null));
			}
		} else if (selectedCommand.equals(KEY[3])) {
			TipPanel.showDialog(valneRen.data.TextRes.get(638, "re_\u63d0\u793a\u786e\u5b9a\u53ec\u56de",
					new String[][] { { "\u5c06\u9886\u540d", general_names[selectedIndex3] } }), 0);
			// subState is set to STATE_RECALL after the confirmation dialog is opened.
			subState = 20;
		} else if (selectedCommand.equals(KEY[4]) || selectedCommand.equals(KEY[5])) {
			if (action_type == 0) {
				subState = 12;
				int heroTypeID = valneRen.data.ArmyTable.getCommandItemType(selectedIndex3);
				// A negative item type means none is specific to this general, so the generic item
				// kind is offered instead.
				if (heroTypeID >= 0) {
					ArmyOps.openItemSelectByTypes(new short[] { (short) heroTypeID }, 4650);
				} else {
					ArmyOps.openItemSelect(valneRen.data.ArmyTable.getCommandItemKind(), 4650);
				}
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1264, "di_\u63d0\u793a\u76ee\u524d\u8be5\u5c06",
						null));
			}
		}
	}

	/**
	 * Rows are added only when setRect returns 0. listEmpty is set to 1 for an empty list, but
	 * nothing here sets it back.
	 */
	public static void layoutButtons() {
		int count = listLength;
		UiWidgets.ScrollList.reset(itemListKey);
		rowHeight = BasePaint.getFontHeight() * 3;
		int width = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("\u516d\u5b57\u5b57\u5b57") - 20;
		rowHeight = rowHeight < 60 ? 60 : rowHeight;
		short[] rect = new short[] { (short) (DialogScreen.dialogRect[0] + 5),
				(short) (DialogScreen.dialogRect[4] + 5), (short) (width + 20),
				(short) (DialogScreen.dialogRect[5] - 10) };
		if (UiWidgets.ScrollList.setRect(itemListKey, rect) == 0) {
			for (int row = 0; row < count; row++) {
				UiWidgets.ScrollList.addRow(itemListKey, rowHeight);
			}
		}
		if (count > 0) {
			UiWidgets.ScrollList.select(itemListKey, 0);
		} else {
			listEmpty = 1;
		}
		UiWidgets.VerticalPanelCache.create("MINGJIANGHUACHE");
		// The detail panel starts to the right of the list, 70 below the dialog's content top.
		rect = new short[] { (short) (DialogScreen.dialogRect[0] + width + 10),
				(short) (DialogScreen.dialogRect[4] + 70),
				(short) (DialogScreen.dialogRect[2] - width - 15),
				(short) (DialogScreen.dialogRect[5] - 75) };
		UiWidgets.VerticalPanelCache.setRect("MINGJIANGHUACHE", rect);
		// The content is eleven font lines tall.
		int contentHeight = BasePaint.getFontHeight() * 11;
		UiWidgets.VerticalPanelCache.setContentSize("MINGJIANGHUACHE", DialogScreen.dialogRect[2] - width - 15, contentHeight);
	}

	public static void layoutFamousList() {
		short[] tabRect = new short[] { DialogScreen.dialogRect[0],
				(short) (DialogScreen.dialogRect[4] + 5), DialogScreen.dialogRect[2],
				(short) (DialogScreen.dialogRect[5] - 5) };
		UiWidgets.ScrollPanelManager.create("famousGeneralLable");
		UiWidgets.ScrollPanelManager.setRect("famousGeneralLable", tabRect);
		// Adds one tab per DEFAULT_RECTS entry. The lists and both slots are cleared before
		// enterState runs.
		for (int tab = 0; tab < DEFAULT_RECTS.length; tab++) {
			UiWidgets.ScrollPanelManager.addTab("famousGeneralLable", DEFAULT_RECTS[tab], "", false,
					(byte) 44);
		}
		needPrice = 0;
		clearLists();
		clearSlot(0);
		clearSlot(1);
		famousTab = 1;
		enterState(0, 1);
		int height = TipPanel.getItemHeight(40);
		int width = TipPanel.getItemWidth(40);
		// Four buttons of width w share the dialog width W, leaving three equal gaps. With W = 300
		// and w = 60 the gap is (300 - 240) / 3 = 20. Relative to the dialog's left edge, the
		// cells start at 0, 80, 160 and 240.
		int gap = (DialogScreen.dialogRect[2] - width * 4) / 3;
		int buttonY = DialogScreen.buttonY;
		labelRect = new int[] { DialogScreen.dialogRect[0], buttonY, width, height };
		// buttonRect takes the third cell. cancelRect is right-aligned, which matches the fourth
		// cell only when the gap arithmetic divides evenly.
		buttonRect = new int[] { DialogScreen.dialogRect[0] + (width + gap) * 2, buttonY, width, height };
		cancelRect = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - width, DialogScreen.buttonY, width, height };
		// The hint is centred inside the second cell.
		hintRect = new int[] { DialogScreen.dialogRect[0] + width + gap
				+ (width - DialogScreen.getTripleWidth()) / 2,
				DialogScreen.buttonY + (height - DialogScreen.getReturnHeight()) / 2, DialogScreen.getTripleWidth(),
				DialogScreen.getReturnHeight() };
		UiWidgets.ScrollList.reset(famousListKey);
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60) {
			rowHeight = 60;
		}
		UiWidgets.ScrollList.select(famousListKey, 0);
		famousPage = 0;
		famousSelectedIndex = 0;
	}

	/**
	 * A leading byte of 1 adds a single general. Any other value loads the whole list. In both
	 * cases skill tabs are rebuilt before skillLoading is cleared.
	 */
	public static void loadFromFile(String dataName) {
		int result = BaseIO.readByte(dataName);
		if (result == 1) {
			valneRen.data.ArmyTable.addGeneral(0, dataName);
		} else {
			valneRen.data.ArmyTable.loadGenerals(dataName);
		}
		initSkillTab();
		skillLoading = false;
	}

	/**
	 * Dismissal is allowed only when action_type is 0. The command menu's selection is moved to
	 * entry 1.
	 */
	public static void dismissGeneral() {
		if (action_type == 0) {
			subState = 11;
			TipPanel.showDialog(valneRen.data.TextRes.get(1250, "di_\u63d0\u793a\u6839\u636e\u5c06\u9886",
					null), 0);
			UiWidgets.MenuManager.setSelection(TipPanel.commandKey, 1);
		} else {
			TipPanel.showConfirm(valneRen.data.TextRes.get(1251, "di_\u63d0\u793a\u4e0d\u80fd\u89e3\u96c7",
					null));
		}
	}

	/**
	 * Only slots 0 and 1 are cleared in this file. The outer slot arrays must already exist.
	 */
	public static void clearSlot(int slot) {
		slotIds[slot] = null;
		slotNames[slot] = null;
		slotIcons[slot] = null;
		slotFaces[slot] = null;
		slotTypes[slot] = null;
		slotLevels[slot] = null;
		slotForce[slot] = null;
		slotIntellect[slot] = null;
		slotLeadership[slot] = null;
		slotAgility[slot] = null;
		slotPrices[slot] = null;
	}

	/**
	 * The list area is inset from the dialog. With needPrice 1 it loses one more font line plus 10
	 * so the price fits below.
	 */
	public static void layoutDetailLabel() {
		int xO = 10;
		int yO = 50;
		int wO = -35;
		int hO = -55;
		short rect[] = new short[4];
		rect[0] = (short) (DialogScreen.dialogRect[0] + xO);
		rect[1] = (short) (DialogScreen.dialogRect[4] + yO);
		rect[2] = (short) (DialogScreen.dialogRect[2] + wO);
		rect[3] = (short) (DialogScreen.dialogRect[5] + hO);
		if (needPrice == 1) {
			rect[3] -= BasePaint.getFontHeight() + 10;
		}
		UiWidgets.ScrollList.setRect(famousListKey, rect);
		// Clearing the rows first keeps repeated layouts from adding rows on top of the old ones.
		UiWidgets.ScrollList.clearRows(famousListKey);
		for (int row = 0; row < listRowCount; row++) {
			UiWidgets.ScrollList.addRow(famousListKey, rowHeight);
		}
	}

	/**
	 * Screens shorter than 320 use the full screen height for the panel. Taller screens scale it
	 * as (h + 208) * 195 / 340, so h = 480 gives 688 * 195 / 340 = 394 after integer division.
	 */
	public static void layoutGeneralPanel() {
		int panelHeight;
		if (DialogScreen.getScreenClass() == 0) {
			panelHeight = screenHeight;
			if (panelHeight >= 320) {
				panelHeight = (DialogScreen.screenHeight + 208) * 195 / 340;
			}
		} else {
			panelHeight = screenHeight;
			if (panelHeight >= 320) {
				panelHeight = (DialogScreen.getMaxHeight() + 208) * 195 / 340;
			}
		}
		// The panel is centred vertically. With a 480 screen and a 394 panel the top is (480 -
		// 394) / 2 = 43.
		headerRect = new short[] { (short) TipPanel.innerX, (short) ((screenHeight - panelHeight) / 2),
				(short) (TipPanel.innerWidth), (short) (panelHeight) };
		innerRect = new short[] { headerRect[0],
				(short) (headerRect[1] + BaseRes.getResHeight(headerResId, 0) + 10),
				headerRect[2],
				(short) (headerRect[3] - (BaseRes.getResHeight(headerResId, 0) + 10)) };
		panelRect = new short[] { (short) (innerRect[0] + 5),
				(short) (innerRect[1] + BaseRes.getResHeight(1876, 0) + 5),
				(short) (innerRect[2] - 10),
				(short) (innerRect[3] - BaseRes.getResHeight(1876, 0) - 12 - TipPanel.getItemHeight(8)) };
		UiWidgets.ScrollPanelManager.create("general_labelname");
		UiWidgets.ScrollPanelManager.setRect("general_labelname", innerRect);
		int labelCount = generalLabels.length;
		// Mode 2 shows only the first two labels.
		if (mode == 2) {
			labelCount = 2;
		}
		for (int label = 0; label < labelCount; label++) {
			UiWidgets.ScrollPanelManager.addLabel("general_labelname", generalLabels[label], null);
		}
		buttonRect2 = new short[] { (short) (headerRect[0] + headerRect[2] - (scaleX * 2 + 40) - 5),
				(short) (headerRect[1] + 10), (short) (scaleX * 2 + 40),
				(short) TipPanel.getItemHeight(8) };
		// The bottom row holds three cells of width buttonMargin from the left, 5 apart, plus one
		// right-aligned cell. All sit 5 above the panel's bottom edge.
		footerRect = new short[] { (short) (headerRect[0] + 5),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		cancelRect2 = new short[] { (short) (headerRect[0] + 10 + buttonMargin),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		midButtonRect = new short[] { (short) (headerRect[0] + 15 + buttonMargin * 2),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		cellRect = new short[] { (short) (headerRect[0] + headerRect[2] - buttonMargin - 5),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		barRect = new short[] { (short) (headerRect[0] + 5),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5),
				(short) (2 * scaleX + 70), (short) buttonHeight };
		// A focusIndex of -1 means no element has focus after layout.
		panelState = 2;
		focusIndex = -1;
		ListPopup.shown = false;
	}

	/**
	 * Writes the long id, then the type and the count as shorts, in that order. A type outside the
	 * short range wraps when cast.
	 */
	public static void sendUseItem(long generalId, int itemType, short count) {
		BaseIO.openDos("reqGeneralUseItem");
		BaseIO.writeLong("reqGeneralUseItem", generalId);
		BaseIO.writeShort("reqGeneralUseItem", (short) itemType);
		BaseIO.writeShort("reqGeneralUseItem", count);
		byte[] data = BaseIO.dos2DataArray("reqGeneralUseItem");
		BaseIO.closeDos("reqGeneralUseItem");
		valneRen.conn.NetSender.send((short) 4650, data);
	}

	/**
	 * action_type 5 asks to stop training (STATE_STOP_TRAIN). Action type 0 clears the target and
	 * item ids to -1 before building the page and requesting data.
	 */
	public static void onActionTap() {
		if (action_type == 5) {
			subState = 16;
			showTrainCancel();
		} else if (action_type == 0) {
			subState = 10;
			trainTargetId = -1L;
			trainItemId = -1L;
			initTrainPage();
			sendPracticeRequest(general_ids[selectedIndex3]);
		} else {
			TipPanel.showConfirm(valneRen.data.TextRes.get(1249, "di_\u63d0\u793a\u5c06\u975e\u7a7a\u95f2",
					null));
		}
	}

	public static void resetAll() {
		clearLists();
		clearSlot(0);
		clearSlot(1);
		clearCaches();
	}

	/**
	 * All parallel arrays are sized from a short count. A negative count makes array creation
	 * throw NegativeArraySizeException. Each item's fields must be read in the order they were
	 * written.
	 */
	public static void readItemList(String dataName) {
		long cur = PageMain.getCurTime();
		short size = BaseIO.readShort(dataName);
		itemNames = new String[size];
		itemTypes = new short[size];
		itemLevels = new short[size];
		itemFlags = new byte[size];
		itemExpireTimes = new long[size];
		listLength = size;
		for (int item = 0; item < size; item++) {
			itemNames[item] = BaseIO.readUTF(dataName);
			itemTypes[item] = BaseIO.readShort(dataName);
			itemLevels[item] = BaseIO.readShort(dataName);
			itemFlags[item] = BaseIO.readByte(dataName);
			// expiry arrives as a remaining time and is stored as an absolute time
			itemExpireTimes[item] = BaseIO.readLong(dataName) + cur;
		}
	}

	/**
	 * Builds three slots, each with one (x, y) position and one (w, h) size. Array.newInstance
	 * fills them with zeros, so slot 0 keeps image 0 because only slots 1 and 2 get an image.
	 */
	public static void layoutSlots() {
		Class shortType = short.class;
		int width = TipPanel.getItemWidth(40);
		int height = TipPanel.getItemHeight(40);
		slotPositions = (short[][][]) Array.newInstance(shortType, 3, 1, 2);
		slotSizes = (short[][][]) Array.newInstance(shortType, 3, 1, 2);
		slotImages = (short[][]) Array.newInstance(shortType, 3, 1);
		String title = valneRen.data.TextRes.get(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
		slotPositions[0][0][0] = (short) (DialogScreen.dialogRect[0] + 15
				+ BasePaint.getStringWidth(title));
		// Slot 0 sits just right of the title text and a little above the vertical centre. With
		// screen height 480 and font height 16, y = (480 - 64) / 2 + 16 = 224.
		slotPositions[0][0][1] = (short) ((screenHeight - BasePaint.getFontHeight() * 4)
				/ 2 + BasePaint.getFontHeight());
		slotSizes[0][0][0] = (short) (DialogScreen.dialogRect[2] * 5 / 8);
		slotSizes[0][0][1] = (short) TipPanel.getItemHeight(40);
		slotPositions[1][0][0] = DialogScreen.dialogRect[0];
		slotPositions[1][0][1] = (short) (DialogScreen.dialogRect[1] + DialogScreen.dialogRect[3] - 15
				- height);
		slotImages[1][0] = buttonImages[16][0];
		slotSizes[1][0][0] = (short) width;
		slotSizes[1][0][1] = (short) height;
		slotPositions[2][0][0] = (short) (DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - width);
		slotPositions[2][0][1] = (short) (DialogScreen.dialogRect[1] + DialogScreen.dialogRect[3] - 15
				- height);
		slotImages[2][0] = buttonImages[13][0];
		slotSizes[2][0][0] = (short) width;
		slotSizes[2][0][1] = (short) height;
		slotFocus = 0;
	}

	/**
	 * The first byte is read and discarded. The item bag must be read before the add/update flag,
	 * because that is the stream order.
	 */
	public static void loadGeneralFile(String dataName) {
		BaseIO.readByte(dataName);
		valneRen.data.ItemBag.read(dataName);
		if (BaseIO.readByte(dataName) == 0) {
			valneRen.data.ArmyTable.updateGeneral(0, dataName);
		} else {
			valneRen.data.ArmyTable.addGeneral(0, dataName);
		}
		TipPanel.setBlocking(false);
		setPageKind(mode);
	}

	/**
	 * The cooldown is in milliseconds and is shown as seconds. The dialog blocks until it is
	 * closed.
	 */
	public static void reviveGeneral(int type) {
		if (valneRen.data.ArmyTable.getReviveCooldown(type) > 0) {
			TipPanel.showDialog(valneRen.data.TextRes.get(1230, "di_\u518d\u6b21\u8425\u6551",
					null) + TipPanel.formatHms(valneRen.data.ArmyTable.getReviveCooldown(type) / 1000), 1);
			TipPanel.setBlocking(true);
		} else {
			ArmyOps.sendGeneralAction(1, fiefSeed);
			TipPanel.showMessage(valneRen.data.TextRes.get(1231, "di_\u8054\u7f51\u8425\u6551\u6d88\u8017",
					null));
		}
	}

	public static void clearLists() {
		famousIds = null;
		famousNames = null;
		famousFaces = null;
		famousIcons = null;
		famousTypes = null;
		famousLevels = null;
		famousForce = null;
		famousIntellect = null;
		famousLeadership = null;
		famousAgility = null;
		famousPrices = null;
	}

	/**
	 * The stream is read in a fixed order: the result byte, then the item bag, which is read
	 * whatever the result is. A general id follows only when the result is 0.
	 */
	public static void applyItemResult(String dataName) {
		byte result = BaseIO.readByte(dataName);
		valneRen.data.ItemBag.read(dataName);
		if (result == 0) {
			// The general is updated only if its id is already in the army table.
			if (valneRen.data.ArmyTable.findIndex(0, BaseIO.readLong(dataName)) >= 0) {
				valneRen.data.ArmyTable.updateGeneral(0, dataName);
			}
			TipPanel.blocking = false;
		} else {
			TipPanel.showConfirm(valneRen.data.TextRes.get(1339, "di_\u63d0\u793a\u589e\u52a0\u5931\u8d25",
					null));
		}
		if (ConfigStore.getUiMode() == 1 && ArmyOps.useMode == 1) {
			valneRen.gameHD.HdItemPanel.refresh(false);
		}
		setPageKind(mode);
		if (ArmyOps.useMode == 1) {
			setPageKind(mode);
			selectGeneral(0, valneRen.gameHD.HdGeneralPanel.selectedIndex);
			// The count offered is capped at 100, so 250 items offers 100 and 40 items offers 40.
			CountryPanel.openAdjustPanel(0L,
					(ArmyOps.itemCounts[ArmyOps.selectedItem] >= 100 ? 100L
							: ArmyOps.itemCounts[ArmyOps.selectedItem]),
					valneRen.data.TextRes.get(859, "re_\u4f7f\u7528\u6548\u679c",
							new String[][] { { "\u4f7f\u7528\u6548\u679c", "" + valneRen.data.ItemTable.getDescription(ArmyOps.itemIds[ArmyOps.selectedItem]) } }),
					valneRen.data.TextRes.get(860, "di_\u8f93\u5165\u9053\u5177", null));
		} else {
			setPageKind(mode);
		}
	}

	/**
	 * Mode 0 lists generals at locationId, mode 1 lists every general, and both use army type 0.
	 * Mode 2 uses army type 1 at locationId. Any other mode keeps the previous ids and armyType.
	 */
	public static void setPageKind(byte type) {
		mode = type;
		if (mode == 0) {
			general_ids = valneRen.data.ArmyTable.getGeneralIds(locationId, 0);
			armyType = 0;
		} else if (mode == 1) {
			general_ids = valneRen.data.ArmyTable.getAllGeneralIds(0);
			armyType = 0;
		} else if (mode == 2) {
			general_ids = valneRen.data.ArmyTable.getGeneralIds(locationId, 1);
			armyType = 1;
		}
		int len = general_ids.length;
		general_names = new String[len];
		general_icons = new short[len];
		general_faces = new short[len];
		// Each row holds force, intellect, leadership and agility, in that order.
		general_types = new int[len][4];
		general_titles = new String[len];
		general_types_text = new int[len];
		for (int general = 0; general < len; general++) {
			int index = valneRen.data.ArmyTable.findIndex(armyType, general_ids[general]);
			general_icons[general] = valneRen.data.ArmyTable.getIcon(armyType, index);
			general_faces[general] = valneRen.data.ArmyTable.getFace(armyType, index);
			general_names[general] = valneRen.data.ArmyTable.getName(armyType, index);
			general_titles[general] = valneRen.data.ArmyTable.getTitle(armyType, index);
			general_types_text[general] = valneRen.data.ArmyTable.getLevel(armyType, index);
			general_types[general][0] = valneRen.data.ArmyTable.getForce(armyType, index);
			general_types[general][1] = valneRen.data.ArmyTable.getIntellect(armyType, index);
			general_types[general][2] = valneRen.data.ArmyTable.getLeadership(armyType, index);
			general_types[general][3] = valneRen.data.ArmyTable.getAgility(armyType, index);
		}
	}


    public static byte[] flagBytes;
    public static int typeIndex;
    public static byte[] extraFlags;
    public static final byte STATE_EMPTY = 5;
    public static short panelY;
    public static final byte STATE_RENAME = 7;
    public static int[] extraValues;
    public static byte menuFocus;
    public static byte addPointStep;
    public static byte generalLevel;
    public static final byte STATE_TRAIN_PROGRESS = 16;
    public static long[] extraIds;
    public static byte confirmState;
    public static String[] equipDesc;
    public static byte prisonMode;
    public static short[] equipTypes;
    public static final byte STATE_POPUP = 20;
    public static short[] equipNames;
    public static final byte SUB_IDLE = 0;
    public static final String TRAIN_PANEL_KEY = "infopanel_train";
    public static short[] slotValues;
    public static final byte STATE_MODES = 23;
    public static final byte SUB_DETAIL = 2;
    public static byte listFlag;
    public static long[] equipMap;
    public static final byte STATE_SCREEN = 24;
    public static int selectedCount;
    public static int pageParam;
    public static final byte STATE_UPDATE = 26;
    public static final byte SUB_CLOSE = 4;
    public static String[] labelTexts;
    public static byte prisonMenuState;
    public static boolean needsRefresh;
    public static int selectedLabel;
    public static short headIcon;
    public static short frameIcon;
    public static short badgeIcon;
    public static short starIcon;
    public static short markIcon;
    public static short tagIcon;
    public static short[] infoRect;
    public static byte sendFlag;
    public static String noticeText;
    public static short[][] slotTable;

    public static void onGeneralResponse(String data)
    {
        parseGeneralData(data);
        pendingAction = 42;
        refreshPanels();
    }

    /**
     * 设置将领标签
     */
    public static void setGeneralLabel(int labelIndex)
    {
        // Resets selectedLabel to -1 before the scroll panel selection moves.
        selectedLabel = -1;
        ScrollPanelManager.selectItem("general_labelname", labelIndex);
    }

    /**
     * 清理将领数据缓存
     */
    public static void clearCaches()
    {
        // After this, all five equipment arrays are null until reloaded, so readers must allow
        // null.
        equipDesc = null;
        equipTypes = null;
        equipNames = null;
        equipLevels = null;
        equipMap = null;
    }

    public static void onLoadResult(String servData)
    {
        // Reads are taken in order from the same reply: a status byte, then whatever
        // ServerState.update consumes, then on success a long id and two shorts. Moving a read
        // changes which field each call gets.
        byte readFlag = BaseIO.readByte(servData);
        ServerState.update(servData);
        if (readFlag == 0)
        {
            int index = GeneralData.indexOf(0, BaseIO.readLong(servData));
            // An id not found in list 0 skips both value updates, but the page refresh below still
            // runs.
            if (index >= 0)
            {
                GeneralData.setPrimaryValue(0, index, BaseIO.readShort(servData));
                GeneralData.setSecondaryValue(0, index, BaseIO.readShort(servData));
            }
            // Only the success path clears waitingResponse. The failure branch leaves it as it
            // was.
            DrawUtil.waitingResponse = false;
            setPageKind(mode);
            markDirty();
            // Cursor 1 refreshes the list panel and 3 the info panel. Other cursor values refresh
            // neither.
            if (ArmyEquipPage.isBagFlagSet())
            {
                int popCursor = ArmyEquipPage.getCursor();
                if (popCursor == 1)
                {
                    HdListPanel.refresh(false);
                } else if (popCursor == 3)
                {
                    HdInfoPanel.refresh(false);
                }
            }
        } else
        {
            DrawUtil.loadPopupSprites(buttonTexts, buttonTextIds, scaleX);
            DrawUtil.showConfirm(TextRes.get(1339, "di_提示增加失败", null));
            // Stage 2 makes runStateMachine2 draw the detail panel on the next pass.
            stage = 2;
            setSortOrder((byte) 0);
            layoutGeneralPanel();
            initRecruitLayout();
        }
    }

    /**
     * 显示将领操作菜单
     */
    public static void drawActionMenu(int menuType)
    {
        // Overwrites the start-up value of scaleY with integer division, so every later reader of
        // this shared field sees the new value. For example, 320 high gives 3, 480 gives 2, and
        // anything above 960 gives 0.
        scaleY = 960 / screenHeight;
        int itemHeight = DrawUtil.getItemHeight(7);
        int menuHeight;
        if (menuType == 0)
        {
            // Five rows cover the largest case: state 0 with a usable item adds five entries. For
            // example, itemHeight 20 and scaleY 3 give (20+3+5)*5 = 140.
            menuHeight = (itemHeight + scaleY + 5) * 5;
        } else
        {
            CommandBuffer.removeCommand(buttonTexts[20]);
            CommandBuffer.removeCommand(buttonTexts[4]);
            // The command width scaleX*2+50 is ten less than menuWidth, leaving a 5-pixel margin
            // on each side.
            CommandBuffer.addCommand(buttonTexts[20], 7, buttonTextIds[20][0], buttonTextIds[20][1], "", scaleX * 2 + 50);
            CommandBuffer.addCommand(buttonTexts[4], 7, buttonTextIds[4][0], buttonTextIds[4][1], "", scaleX * 2 + 50);
            menuHeight = (itemHeight + scaleY + 5) * 2;
        }

        int menuWidth = scaleX * 2 + 50 + 10;
        MenuManager.removeGroup(buttonKeys[0], false);
        // The menu is centred. With screenWidth 240 and scaleX 3, menuWidth is 66 and x is 87.
        if (MenuManager.addMenuGroup(buttonKeys[0], (screenWidth - menuWidth) / 2, (screenHeight - menuHeight) / 2, menuWidth, menuHeight) == 0)
        {
            if (menuType == 0)
            {
                // selectedIndex must be a valid index into generalIds. slotIndex chooses which
                // general list is searched.
                int generalKey = GeneralData.indexOf(slotIndex, generalIds[selectedIndex]);
                generalState = GeneralData.getState(slotIndex, generalKey);
                int typeId = typeIndex = TypeTable.lookup(GeneralData.getTypeId(slotIndex, generalKey));
                int itemCount = ItemData.count(generalId, typeId);
                int state = generalState;
                // Add order fixes each entry's menu index. State 2 puts entry 22 first, and state
                // 0 offers entry 3 only when a type was found and the item count is positive.
                if (state != 0) {
                    if (state == 2) {
                        MenuManager.addItem(buttonKeys[0], buttonTexts[22]);
                    }
                    MenuManager.addItem(buttonKeys[0], buttonTexts[1]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[0]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[4]);
                } else {
                    if (typeIndex >= 0 && itemCount > 0) {
                        MenuManager.addItem(buttonKeys[0], buttonTexts[3]);
                    }
                    MenuManager.addItem(buttonKeys[0], buttonTexts[2]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[1]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[0]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[4]);
                }
            } else {
                MenuManager.addItem(buttonKeys[0], buttonTexts[20]);
                MenuManager.addItem(buttonKeys[0], buttonTexts[4]);
            }
        }
    }

    public static void sendRequestPacket()
    {
        // Request 4728 carries a single zero byte as its payload.
        Connection.send((short) 4728, new byte[] { 0 });
    }

    public static void setResultCode(int y)
    {
        resultCode = y;
    }

    public static void runStateMachine2()
    {
        // The mask is filled before the stage switch so the stage content draws on top of it.
        if(DialogScreen.maskVisible){
            BasePaint.fillAlphaRect(DialogScreen.colorTable[DialogScreen.getLayoutMode()][0], DialogScreen.colorTable[DialogScreen.getLayoutMode()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        // Stage 5 and any value not listed draw nothing beyond the mask.
        switch (stage) {
            case 0:
                highlightWidget();
                break;
            case 1:
                drawRecruitPanel();
                break;
            case 2:
                drawDetailPanel();
                break;
            case 5:
                break;
            case 6:
                DialogHelper.draw();
                if (needsRefresh)
                {
                    ArmyOps.drawTip();
                }
                break;
            case 7:
                drawRenameDialog(0);
                break;
            case 8:
                reset();
                break;
            case 9:
                resetState();
                break;
            case 10:
                drawTrainPanel();
                break;
            case 11:
                DrawUtil.drawPopup();
                break;
            case 12:
                ArmyOps.drawPanel();
                break;
            case 13:
                DialogHelper.draw();
                break;
            case 22:
                DialogHelper.draw();
                // A confirmState of -1, which showUseTypeMenu sets, routes to closeProUseType
                // instead of drawing the popup.
                if (confirmState == -1)
                {
                    closeProUseType();
                } else
                {
                    DrawUtil.drawPopup();
                }
                break;
            case 15:
                drawTrainConfirm();
                break;
            case 16:
                drawTrainProgress();
                break;
            case 17:
                drawGeneralInfo2();
                break;
            case 18:
                dispatchStage();
                break;
            case 20:
                DrawUtil.drawPopup();
                break;
            case 14:
                DrawUtil.drawPopup();
                break;
            case 23:
                updateModes();
                break;
            case 24:
                dispatchScreenState();
                break;
            case 26:
                updateState();
                break;
            case 27:
                DrawUtil.drawPopup();
                break;
            case 29:
                DrawUtil.drawPopup();
                break;
        }
    }

    /**
     * 发送加点命令
     * 格式: long 将领ID + 三个 short 加点值
     */
    public static void sendAddPoint(long generalId, int zhili, int wuli, int tongshuai)
    {
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeLong("generalAddPoint", generalId);
        // Each int is narrowed to short. Values outside -32768..32767 wrap, so 40000 is sent as
        // -25536.
        BaseIO.writeShort("generalAddPoint", (short) zhili);
        BaseIO.writeShort("generalAddPoint", (short) wuli);
        BaseIO.writeShort("generalAddPoint", (short) tongshuai);
        byte[] packet = BaseIO.dos2DataArray("generalAddPoint");
        // The stream is closed before sending, which frees the shared "generalAddPoint" name for
        // sendPointCommand.
        BaseIO.closeDos("generalAddPoint");
        Connection.send((short) 4640, packet);
    }

    /**
     * 俘虏管理菜单
     */
    public static void showPrisonMenu()
    {
        // This local array shadows the static buttonKeys field, so the prison buttons never touch
        // the keys used by drawActionMenu.
        java.lang.String[] buttonKeys = {
                "GeneralPrison_rescue", "GeneralPrison_giveup",
                "GeneralPrison_return", "GeneralPrison_purchase", "GeneralPrison_rescue_relieve"
        };

        int weightY = DrawUtil.getItemWidth(40);
        int giveUpWidth = DrawUtil.getItemWidth(41);

        MenuManager.removeGroup("GeneralPrison", true);
        // 注册俘虏相关按钮
        CommandBuffer.addCommand(buttonKeys[0], 41, 8968, 8968, "", weightY);
        CommandBuffer.addCommand(buttonKeys[1], 41, 3212, 3212, "", giveUpWidth);      // 放弃
        CommandBuffer.addCommand(buttonKeys[2], 40, 2547, 2547, "返回", weightY);      // 返回
        CommandBuffer.addCommand(buttonKeys[3], 40, 2593, 2593, "劝降", weightY);      // 劝降
        CommandBuffer.addCommand(buttonKeys[4], 40, 2595, 2595, "释放", weightY);      // 释放
        if (MenuManager.addGroup("GeneralPrison") == 0)
        {
            int buttonY = DialogScreen.buttonY;
            // prisonMode 0 shows rescue on the left and give-up centred. Any other value shows
            // purchase and relieve instead.
            if (prisonMode == 0)
            {
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[0], DialogScreen.dialogRect[0], buttonY);
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[1], (screenWidth - giveUpWidth) / 2, buttonY);
            } else
            {
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[3], DialogScreen.dialogRect[0], buttonY);
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[4], (screenWidth - weightY) / 2, buttonY);
            }
            // The return button is always right-aligned: dialog left plus dialog width minus the
            // button width.
            MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - weightY, buttonY);
        }
        VerticalPanelCache.remove("GeneralPrison");
        short[] textRect = new short[4];
        // The text area is inset 10 from the left and top and narrowed by 30 and 20. Values are
        // narrowed to short.
        textRect[0] = (short) (DialogScreen.dialogRect[0] + 10);
        textRect[1] = (short) (DialogScreen.dialogRect[4] + 10);
        textRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
        textRect[3] = (short) (DialogScreen.dialogRect[5] - 20);
        VerticalPanelCache.addEntry("GeneralPrison", textRect);
        // The scroll range is fifteen lines tall, e.g. 240 when fontHeight is 16.
        int rangeHeight = fontHeight * 15;
        VerticalPanelCache.setRange("GeneralPrison", textRect[2], rangeHeight);

        // Set only after the buttons and text panel are registered.
        prisonMenuState = 1;
    }

    /**
     * 设置招募将领面板的滚动列表数据
     */
    public static void showRecruitList()
    {
        // barColor is passed as the list height.
        short[] listRect = {
                (short) (DrawUtil.innerX + scaleX),
                (short) (DrawUtil.innerTop + panelHeight + 10),
                (short) (DrawUtil.innerWidth - 20),
                (short) barColor
        };
        ScrollList.removeList("itemlist_recruit");
        // Adds one 60-high row per entry in generalKeys. A null generalKeys leaves the list empty,
        // yet selection 0 is still set.
        if (ScrollList.addList("itemlist_recruit", listRect) == 0 && generalKeys != null)
        {
            for (int i = 0; i < generalKeys.length; ++i)
            {
                ScrollList.addItem("itemlist_recruit", 60);
            }
        }
        ScrollList.setSelected("itemlist_recruit", 0);
    }

    public static void useSkillBook(int index)
    {
        // An index of 0 or below leaves the selection unchanged. An index past the end clamps to
        // the last item, so 5 items and index 7 select 4.
        if (index <= 0)
        {
            return;
        }
        if (ScrollList.getItemCountByName("skillbook") <= index)
        {
            ScrollList.setSelected("skillbook", ScrollList.getItemCountByName("skillbook") - 1);
        } else
        {
            ScrollList.setSelected("skillbook", index);
        }
    }

    public static void drawGeneralDetail2()
    {
        DialogScreen.drawIconDialog((short) 8851);

        int panelX = DialogScreen.dialogRect[0] + 5;
        int panelTop = DialogScreen.dialogRect[4] + 5;
        int iconWidth = DrawUtil.getItemWidth(48);
        DrawUtil.getItemHeight(48);

        java.lang.String firstText = tipText;
        java.lang.String secondText = descText2;
        java.lang.String thirdText = tipFooterText;

        // The three panels stack with a 5-pixel gap. With dialogRect[4] at 50 and layoutTop at 40,
        // the second panel starts at 55+45 = 100.
        DrawUtil.drawPanelBackground(5, panelX, panelTop, DialogScreen.dialogRect[2] - 10, layoutTop);
        int textX = panelX + 5;
        int textY = panelTop + 5;
        // The first two text blocks leave room for iconWidth. The third uses the full width minus
        // 20.
        DrawUtil.drawOutlineRect(firstText, textX, textY, textX, textY, DialogScreen.dialogRect[2] - 10 - 5 - iconWidth, layoutTop, 16777215, 0);

        panelTop = panelTop + (layoutTop + 5);
        DrawUtil.drawPanelBackground(5, panelX, panelTop, DialogScreen.dialogRect[2] - 10, layoutBottom);
        textY = panelTop + 5;
        DrawUtil.drawOutlineRect(secondText, textX, textY, textX, textY,
                DialogScreen.dialogRect[2] - 10 - 5 - iconWidth, layoutBottom, 16777215, 0);

        panelTop = panelTop + (layoutBottom + 5);
        DrawUtil.drawPanelBackground(5, panelX, panelTop, DialogScreen.dialogRect[2] - 10, layoutRemain);
        textY = panelTop + 5;
        DrawUtil.drawOutlineRect(thirdText, textX, textY, textX, textY,
                DialogScreen.dialogRect[2] - 20, layoutRemain, 16777215, 0);

        // 按钮
        DrawUtil.drawItemSlotRaw(slotPosA[0], slotPosA[1], 48, slotPosA[2],
                historyFlag == 0 ? 2571 : 2896, focusIndex == 1);
        DrawUtil.drawItemSlotRaw(buttonRect4[0], buttonRect4[1], 48, buttonRect4[2],
                2896, focusIndex == 0);
        DrawUtil.drawItemSlotRaw(scrollRect[0], scrollRect[1], 40, scrollRect[2],
                2547, focusIndex == 3);

        if (historyFlag == 0)
        {
            DrawUtil.drawItemSlotRaw(closeRect[0], closeRect[1], 41, closeRect[2],
                    2877, focusIndex == 2);
        }

        // 根据状态绘制弹窗
        if (scrollExtra == 1)
        {
            DrawUtil.drawPopup();
        } else if (scrollExtra == 2)
        {
            DrawUtil.drawPopup();
        }
    }

    public static void onAddPointResult(java.lang.String servData)
    {
        byte readFlag = BaseIO.readByte(servData);
        if (readFlag == 0)
        {
            GeneralData.readUpdate(0, servData);
            DrawUtil.waitingResponse = false;
        } else
        {
            DrawUtil.showConfirm(TextRes.get(549, "di_提示加点失败", null));
        }
        // These run after both success and failure. waitingResponse is cleared only on success.
        setPageKind(mode);
        initRecruitLayout();
    }

    public static void showUseTypeMenu()
    {
        int weightX = DrawUtil.getItemWidth(8);
        // Set to -1 before the menu is built. Stage 22 in runStateMachine2 tests for that value.
        confirmState = -1;
        java.lang.String[] texts = new java.lang.String[3];
        texts[0] = "prousetype_gold";
        texts[1] = "prousetype_coin";
        texts[2] = "prousetype_return";
        int menuHeight = (DrawUtil.getItemHeight(7) + 10) * 3;
        MenuManager.removeGroup("prousetype", true);
        // 选择支付方式弹窗
        CommandBuffer.addCommand(texts[0], 8, 3217, 3217, "使用黄金", weightX);  // 使用黄金
        CommandBuffer.addCommand(texts[1], 8, 3218, 3218, "使用铜钱", weightX);  // 使用铜钱
        CommandBuffer.addCommand(texts[2], 8, 2547, 2547, "返回", weightX);      // 返回
        // The x position is shifted 10 left and the width widened by 20, which keeps the wider box
        // centred.
        if (MenuManager.addMenuGroup("prousetype", (screenWidth - weightX) / 2 - 10, (screenHeight - menuHeight) / 2, weightX + 20, menuHeight) == 0)
        {
            MenuManager.addItem("prousetype", texts[0]);
            MenuManager.addItem("prousetype", texts[1]);
            MenuManager.addItem("prousetype", texts[2]);
        }
    }

    /**
     * 显示将领信息面板的增长属性菜单
     */
    public static void showInfoPanelState(int offsetY, int selected)
    {
        java.lang.String[] texts = {"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
        MenuManager.removeGroup("Infopanel_State", false);

        // Items are right-aligned inside panelRect with width scaleX*2+40 and a 5-pixel margin.
        int itemX = panelRect[0] + panelRect[2] - (scaleX * 2 + 40) - 5;

        // States 1, 2 and 7 add callback on the top line and start the other items two lines down.
        // Other states begin two lines lower with no callback.
        if (generalState == 1 || generalState == 2 || generalState == 7)
        {
            panelY = (short) (panelRect[1] + 5 - offsetY);
            if (MenuManager.addGroup("Infopanel_State") == 0)
            {
                MenuManager.addItemWithPosition("Infopanel_State", texts[3], itemX, panelY);
                MenuManager.addItemWithPosition("Infopanel_State", texts[0], itemX, panelY + DialogScreen.lineHeight * 2);
                MenuManager.addItemWithPosition("Infopanel_State", texts[1], itemX, panelY + DialogScreen.lineHeight * 3);
                MenuManager.addItemWithPosition("Infopanel_State", texts[2], itemX, panelY + DialogScreen.lineHeight * 4);
                // A positive command delay shows commanddelay in place of opencommand in the same
                // row.
                if (GeneralData.getCommandDelay(GeneralData.indexOf(slotIndex, generalIds[selectedIndex])) > 0)
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[5], itemX, panelY + DialogScreen.lineHeight * 5);
                } else
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[4], itemX, panelY + DialogScreen.lineHeight * 5);
                }
            }
        } else
        {
            panelY = (short) (panelRect[1] + 5 + DialogScreen.lineHeight * 2 - offsetY);
            // Screens 240 or less high raise the items 5 pixels.
            if (DialogScreen.screenHeight <= 240)
            {
                panelY -= 5;
            }
            if (MenuManager.addGroup("Infopanel_State") == 0)
            {
                MenuManager.addItemWithPosition("Infopanel_State", texts[0], itemX, panelY);
                MenuManager.addItemWithPosition("Infopanel_State", texts[1], itemX, panelY + DialogScreen.lineHeight);
                MenuManager.addItemWithPosition("Infopanel_State", texts[2], itemX, panelY + DialogScreen.lineHeight * 2);
                if (GeneralData.getCommandDelay(GeneralData.indexOf(slotIndex, generalIds[selectedIndex])) > 0)
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[5], itemX, panelY + DialogScreen.lineHeight * 3);
                } else
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[4], itemX, panelY + DialogScreen.lineHeight * 3);
                }
            }
        }

        // The selection is applied even when the group could not be added.
        MenuManager.setSelectedIndex("Infopanel_State", selected);
    }

    public static void setPageParam(int value)
    {
        pageParam = value;
    }

    public static void drawGeneralInfo2()
    {
        DialogScreen.drawIconDialog((short) 8301);
        MenuManager.drawGroupFull("comGeneral", menuFocus == 1, false);
        int panelX = DialogScreen.dialogRect[0] + 5;
        int panelTop = DialogScreen.dialogRect[4] + 5;
        DrawUtil.drawPanelBackground(5, panelX, panelTop, panelWidth, panelHeight);
        int iconX = panelX + 5;
        int iconY = panelTop + 5;
        short icon = dialogValue;
        int iconHeight = BaseRes.getResHeight(icon, 0);
        int iconWidth = BaseRes.getResWidth(icon, 0);
        java.lang.String famousSuffix = "";
        if (dialogFlag)
        {
            famousSuffix = "(" + TextRes.get(1219, "di_名将", null) + ")";
        }

        BaseRes.drawPng(icon, iconX, iconY, 0);
        java.lang.String title = dialogTitle + famousSuffix;
        int textX = iconWidth + iconX + 5;
        DrawUtil.drawColorString(title, textX, iconY + 3, 0, 16383799);
        DrawUtil.drawColorString(TextRes.get(1220, "di_职业", null) + ":" + GeneralData.getJobName(dialogKind), textX, iconHeight / 2 + iconY, 0, 13421772);
        DrawUtil.drawLabel(iconX - 2, iconY + (iconHeight + 5) - 2, 10, panelWidth - 4, "", false);
        short[] entry = VerticalPanelCache.getEntry("comGeneral");
        short left = entry[0];
        short top = entry[1];
        short width = entry[2];
        short height = entry[3];
        // When drawEntry returns false, 20 more pixels go to the clip width.
        int clipWidth = width + (VerticalPanelCache.drawEntry("comGeneral", left + width, top + 5, height - 10) ? 0 : 20);
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(left, top, clipWidth, height);
        // Rows move up by entry[5] so the block follows the stored vertical offset.
        int rowY = top - entry[5];
        short[] rowIcons = {-1, 2010, 2013, 2012, 2014, -1};

        java.lang.String[] labels = new java.lang.String[] {TextRes.get(223, "di_等级", null) + ":", TextRes.get(1995, "di_标题成长", null) + ":", TextRes.get(1221, "di_武力", null) + ":", TextRes.get(1222, "di_智力", null) + ":", TextRes.get(1223, "di_统帅", null) + ":", TextRes.get(1224, "di_突围", null) + ":"};

        // labels and values are parallel six-entry arrays, so dialogItems needs at least five
        // entries.
        java.lang.String[] values = new java.lang.String[] {generalLevel + TextRes.get(1586, "di_级", null), "" + dialogItems[0], "" + dialogItems[1], "" + dialogItems[2], "" + dialogItems[3], "" + dialogItems[4]};

        for (int i = 0; i < rowIcons.length; ++i)
        {
            short rowIcon = rowIcons[i];
            java.lang.String label = labels[i];

            DrawUtil.drawColorString(label, left + 0 + 3, rowY + i * fontHeight, 0, 3381657);
            DrawUtil.drawColorString(values[i], BasePaint.getStringWidth(labels[i]) + left + 0 + 3, fontHeight * i + rowY, 0, 8321219);
        }

        // The description starts below the six rows, e.g. 96 pixels down with fontHeight 16.
        int descY = rowY + 6 * fontHeight;
        BasePaint.setColor(3328089);
        java.lang.String description = TextRes.get(1225, "di_将领说明", null) + "\n" + TextRes.get(1218, "di_说明将领", null);
        int descX = left + 5;
        BasePaint.drawStringRect(description, descX, descY, descX, top, clipWidth - 10, height);
        // Restores the clip saved before the rows were drawn, so later drawing is not cut off.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void sendPointCommand(int pointType)
    {
        // The step is reset before the request is sent. pointType is narrowed to one byte under
        // opcode 4635.
        addPointStep = 0;
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeByte("generalAddPoint", (byte) pointType);
        byte[] packet = BaseIO.dos2DataArray("generalAddPoint");
        BaseIO.closeDos("generalAddPoint");
        Connection.send((short) 4635, packet);
    }
   public static final short INFO_FORM_ID = 2012;
   public static long recruitSourceId;
   public static final byte MODE_SUB = 4;
   public static int loyaltyLimit;
   public static byte playMode;
   public static final byte MODE_ARMY = 16;
   public static long[] recordTimes;
   public static byte tabIndex;
   public static int currentGroup;
   public static short[] pageRect;
   public static short[] tabWidths;
   public static final byte MODE_28 = 28;
   public static final byte MODE_6 = 6;
   public static int[] armyValues;
   public static short[] rankIds;
   public static final byte MODE_29 = 29;
   public static short[] armySizes;
   public static int buttonIndex;
   public static byte enhanceCount;
   public static long requestTime;
   public static int panelBodyHeight = 0;
   public static boolean recruitPending;
   public static short[][] popupRects;
   public static byte pendingPoint;
   public static long elapsedTime;

   /**
    * This lays out the recruit dialog. A header of one text line plus two arrow buttons sits above
    * a scrollable list that fills the rest of the dialog, and the bottom buttons sit at the left,
    * centre and right on DialogScreen.buttonY.
    */
   public static void initLayout2() {
      selectedIndex2 = 0;
      activeTab = 2;
      panelWidth = DialogScreen.dialogRect[2] - 10;
      panelHeight = BasePaint.getFontHeight() + 8 + TipPanel.getItemHeight(8) * 2;
      panelBodyHeight = DialogScreen.dialogRect[5] - 15 - panelHeight;
      int backWidth = TipPanel.getItemWidth(40);
      short[] listBounds = new short[]{(short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + 10 + panelHeight + 5), (short)(DialogScreen.dialogRect[2] - 30), (short)(panelBodyHeight - 10)};
      DataStore.listStore.set("itemlist_recruit");
      // Rows are added only when init returns 0, with one row of height 60 per general, so calling
      // this again does not append duplicate rows.
      if (DataStore.listStore.init("itemlist_recruit", listBounds) == 0 && generalKeys != null) {
         for(int i = 0; i < generalKeys.length; ++i) {
            DataStore.listStore.unpack("itemlist_recruit", 60);
         }
      }

      int buttonHeight = TipPanel.getItemHeight(40);
      int wideWidth = TipPanel.getItemWidth(41);
      int arrowWidth = TipPanel.getItemWidth(8);
      int arrowHeight = TipPanel.getItemHeight(8);
      DataStore.listStore.setScrollBarVisible("itemlist_recruit", 0);
      buttonRectB = new short[]{(short)(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - arrowWidth - 10), (short)(DialogScreen.dialogRect[4] + 5 + 2 + BasePaint.getFontHeight()), (short)arrowWidth, (short)arrowHeight};
      // The second arrow sits one arrow height plus 2 pixels below the first, stacking the two in
      // the header's right corner.
      buttonRectA = new short[]{(short)(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - arrowWidth - 10), (short)(DialogScreen.dialogRect[4] + 5 + 4 + BasePaint.getFontHeight() + arrowHeight), (short)arrowWidth, (short)arrowHeight};
      buttonRectA2 = new short[]{(short)(DialogScreen.dialogRect[0] + 20 + BasePaint.getStringWidth("五五五五")), (short)(DialogScreen.dialogRect[4] + 5 + 2 + BasePaint.getFontHeight()), (short)arrowWidth, (short)arrowHeight};
      buttonRectB2 = new short[]{DialogScreen.dialogRect[0], (short)DialogScreen.buttonY, (short)wideWidth, (short)buttonHeight};
      buttonRectC = new short[]{(short)(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - backWidth), (short)DialogScreen.buttonY, (short)backWidth, (short)buttonHeight};
      buttonRectD = new short[]{(short)(DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - wideWidth) / 2), (short)DialogScreen.buttonY, (short)wideWidth, (short)buttonHeight};
      dirty = false;
   }

   /**
    * This sums the sizes of the first groupCount groups. groupCount must not exceed groups.length.
    */
   public static int countEntries(int groupCount, short[][][] groups) {
      int total = 0;

      for(int i = 0; i < groupCount; ++i) {
         total += groups[i].length;
      }

      return total;
   }

   public static void resetState2() {
      // -1 marks that no attribute point is pending.
      pendingPoint = -1;
      elapsedTime = 0L;
      DataStore.commandStore.setImages(equipMenuKey, 12610, 12610);
      DataStore.commandStore.setLabel(equipMenuKey, "强化20次");
   }

   public static void dispatchStage() {
      // Values of actionMode outside 0 to 8 draw nothing.
      byte mode = actionMode;
      if (mode == 0) {
         drawEquipPop();
      } else if (mode == 1) {
         drawEquipStore();
      } else if (mode == 2) {
         refreshEquipStronger();
      } else if (mode == 3) {
         ArmyOps.drawView();
      } else if (mode == 3) {
         ArmyOps.drawView();
      } else if (mode == 4) {
         CountryPanel.drawInput(null, (short)8313);
      } else if (mode == 5) {
         TipPanel.drawDefaultPanel();
      } else if (mode == 6) {
         TipPanel.drawDefaultPanel();
      } else if (mode == 7) {
         ArmyEquipPage.updateFrame();
      } else if (mode == 8) {
         SilverMall.updateFrame();
      }

   }

   /**
    * Fields are read in the exact order the server writes them. Within each general, stat slot 4
    * comes before the cost and slots 0 to 3 come after the compressed byte, so reordering any read
    * shifts everything that follows.
    */
   public static void loadData(String stream) {
      // The leading byte and string are read only to advance the stream.
      BaseIO.readByte(stream);
      BaseIO.readUTF(stream);
      long remaining = BaseIO.readLong(stream);
      // The server sends the remaining time as a duration, and it is turned into an absolute end
      // time against the current clock.
      PlayerData.setEndTime(PageMain.getCurTime() + remaining);
      ItemBag.readBag(stream);
      // count comes from a signed byte, and every per-general array is sized from it.
      byte count = BaseIO.readByte(stream);
      generalKeys = new long[count];
      generalNames = new String[count];
      generalLevels = new short[count];
      generalFlags = new byte[count];
      generalCosts = new short[count];
      compressedData = new byte[count];
      generalStats = new short[count][5];

      for(int i = 0; i < count; ++i) {
         generalKeys[i] = BaseIO.readLong(stream);
         generalNames[i] = BaseIO.readUTF(stream);
         generalLevels[i] = BaseIO.readShort(stream);
         generalFlags[i] = BaseIO.readByte(stream);
         generalStats[i][4] = (short)BaseIO.readByte(stream);
         generalCosts[i] = BaseIO.readShort(stream);
         compressedData[i] = BaseIO.readByte(stream);
         generalStats[i][0] = BaseIO.readShort(stream);
         generalStats[i][1] = BaseIO.readShort(stream);
         generalStats[i][2] = BaseIO.readShort(stream);
         generalStats[i][3] = BaseIO.readShort(stream);
      }

      TipPanel.flagH = false;
      recruitPending = false;
      if (playMode == 1) {
         CityMapPage.pendingAction = 1;
         CityMapPage.currentAction = 10;
      } else {
         ArmyOps.state = 4;
      }

      // The page opens on the recruit list, and the list widgets are rebuilt with the new entry
      // count.
      stage = 1;
      initLayout2();
   }

   /**
    * This builds the currency choice form, with copper at the left, gold in the centre and return
    * at the right of the button row.
    */
   public static void showResumeMenu(String label, int count) {
      currentLabel = label;
      itemCount = count;
      String[] keys = new String[]{"resumutype_gold", "resumutype_coin", "resumutype_return"};
      int wideWidth = TipPanel.getItemWidth(41);
      int backWidth = TipPanel.getItemWidth(40);
      DataStore.FormModel.createForm("resumutype", true);
      DataStore.commandStore.defineCommand(keys[0], 41, 3217, 3217, "", wideWidth);
      DataStore.commandStore.defineCommand(keys[1], 41, 3218, 3218, "", wideWidth);
      DataStore.commandStore.defineCommand(keys[2], 40, 2547, 2547, "返回", backWidth);
      // Buttons are placed only while the form has no commands, so showing the menu again does not
      // place them twice.
      if (DataStore.FormModel.getCommandCount("resumutype") == 0) {
         int buttonY = DialogScreen.buttonY;
         DataStore.FormModel.placeCommand("resumutype", keys[1], DialogScreen.dialogRect[0], buttonY);
         DataStore.FormModel.placeCommand("resumutype", keys[0], DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - wideWidth) / 2, buttonY);
         DataStore.FormModel.placeCommand("resumutype", keys[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - backWidth, buttonY);
      }

   }

   /**
    * This maps an index in the flattened list of all entries to the group that holds it, and
    * returns -1 for a negative or out-of-range index. With group sizes 3 and 2, flat index 4 gives
    * group 1.
    */
   public static int findGroupIndex(int flatIndex, short[][][] groups) {
      int found = -1;
      int position = 0;

      for(int group = 0; group < groups.length; ++group) {
         for(int entry = 0; entry < groups[group].length; ++entry) {
            if (position == flatIndex) {
               found = group;
            }

            ++position;
         }

         // The loop breaks only after finishing the group that matched, so the rest of that group
         // is still counted.
         if (found >= 0) {
            break;
         }
      }

      return found;
   }

   /**
    * The tooltip width is fixed to the widest possible quality line, so every tooltip has the same
    * width whatever its contents.
    */
   public static void drawItemTooltip(int x, int y, String name, int plus, String desc, int level, String qualityName, int stars) {
      int width = BasePaint.getStringWidth(TextRes.getText(1813, "di_标题品质", null) + "：★★★★(" + TextRes.getText(1217, "di_卓越", null) + ")");
      int descHeight = desc != null ? TipPanel.measureWrappedHeight(desc, width - 10) : 0;
      short[] bounds = panelRect;
      short left = bounds[0];
      short top = bounds[1];
      short boundsWidth = bounds[2];
      short boundsHeight = bounds[3];
      int height = fontHeight * 2 + 10 + descHeight;
      int right = boundsWidth + left;
      // The box is pulled back inside panelRect. When it is wider or taller than the panel, the
      // left or top edge wins.
      if (x + width > right) {
         x = right - width;
         if (x < left) {
            x = left;
         }
      }

      int bottom = boundsHeight + top;
      if (y + height > bottom) {
         y = bottom - height;
         if (y < top) {
            y = top;
         }
      }

      if (checkRepeatPress(x, y, width, height, width / 5, height / 5, 30)) {
         int textX = x + 5;
         int textY = y + 5;
         // A null name shows the "updating" text and an empty name shows "no equipment". Only
         // other names read equipIds.
         if (name == null) {
            TipPanel.drawColorString(TextRes.getText(1351, "di_联网装备更新", null), textX, textY, 0, 8321219);
         } else if (name.equals("")) {
            TipPanel.drawColorString(TextRes.getText(1303, "di_没有装备", null), textX, textY, 0, 8321219);
         } else {
            int quality = ItemData.getQuality(equipIds[defaultRect[pageIndex]]);
            if (quality < 0) {
               quality = 0;
            }

            String[] qualityNames = ItemData.qualityNames;
            // The quality is clamped to 0 to length - 1 of the quality names, and the title colour
            // cycles through four colours by quality modulo 4.
            int clampedQuality = quality >= qualityNames.length ? qualityNames.length - 1 : quality;
            int[] colors = new int[]{14013395, 2342629, 2420745, 16776960};
            String title = name + "+" + plus + "(" + level + TextRes.getText(1586, "di_级", null) + ")";
            int colorIndex = clampedQuality % 4;
            TipPanel.drawColorString(title, textX, textY, 0, colors[colorIndex]);
            String starText = "★";
            // The star string starts with one star and adds one more per star, so stars = 2 draws
            // three stars and stars of 0 or less draws one.
            if (stars > 0) {
               starText = "★";

               for(int i = 0; i < stars; ++i) {
                  starText = starText + "★";
               }
            }

            String qualityLine = TextRes.getText(1813, "di_标题品质", null) + ":" + starText + "(" + qualityName + ")";
            int lineHeight = fontHeight;
            TipPanel.drawColorString(qualityLine, textX, textY + lineHeight, 0, colors[colorIndex]);
            BasePaint.drawStringRect(desc, textX, textY + lineHeight * 2, textX, textY, width - 5, height);
         }
      }

   }

   public static void setPlayMode(int mode) {
      playMode = (byte)mode;
   }

   public static void initButtons() {
      DataStore.FormModel.createForm(buttonKeys[1], false);
      int buttonWidth = DataStore.commandStore.getWidth(buttonTexts[11]);
      int areaHeight = (TipPanel.getItemHeight(8) + scaleY) * 2;
      // The two-row button form is centred horizontally above the inner bottom edge. Its commands
      // are appended only when setBounds returns 0, so they are not duplicated.
      if (DataStore.FormModel.setBounds(buttonKeys[1], (screenWidth - buttonWidth) / 2, TipPanel.innerY + TipPanel.innerHeight - scaleY - 5 - areaHeight, buttonWidth, areaHeight) == 0) {
         DataStore.FormModel.appendCommand(buttonKeys[1], buttonTexts[11]);
         DataStore.FormModel.appendCommand(buttonKeys[1], buttonTexts[12]);
      }

      panelWidth = TipPanel.innerWidth - 10;
      panelHeight = TipPanel.innerBottom - 10 - scaleY * 2 - areaHeight;
      currentGroup = ItemBag.countOf(ItemTable.getGroupEntries(3)[0]);
   }

   public static int updateState2() {
      byte currentStage = stage;
      if (currentStage == 1) {
         return updateRecruitList();
      }

      if (currentStage == 17) {
         String[] commands = new String[]{"comGeneral_recruit", "comGeneral_return"};
         String command = getSelectedCommand();
         // Stage 17 returns 0 once the recruit request is sent. Every other path through this
         // method returns -1 unless a sub-view returns its own result.
         if (command.equals(commands[0])) {
            TipPanel.flagH = true;
            TipPanel.showMessage(TextRes.getText(1194, "di_联网招募将领", null));
            sendRecruit(recruitSourceId, generalKeys[selectedIndex2]);
            return 0;
         }

         if (command.equals(commands[1])) {
            stage = 1;
            initLayout2();
         } else {
            command.equals("");
         }
      } else if (currentStage == 12) {
         if (ArmyOps.updateDialog() == 0) {
            // Command 4635 from the army dialog returns to the recruit list. Any other command
            // opens the general detail tabs.
            if (ArmyOps.lastCommand == 4635) {
               stage = 1;
            } else {
               TipPanel.loadPopupSprites(buttonTexts, popupRects, scaleX);
               stage = 2;
               int labelIndex = DataStore.labelStore.getLabelIndex("general_labelname");
               setTab((byte)0);
               refreshList();
               // The previously selected label is restored only for indexes above 0, since the
               // page already starts on tab 0.
               if (labelIndex > 0) {
                  selectLabel(labelIndex);
               }
            }
         }
      } else {
         if (currentStage == 26) {
            return updateLimitView();
         }

         if (currentStage == 24) {
            return updateDetailView();
         }

         updateTimers();
         // Status 3 is checked before any stage handling, so a captured general closes the detail
         // view and any open bag page whatever stage is active.
         if (getGeneralStatus() == 3) {
            closeDetail();
            TipPanel.showConfirm(TextRes.getText(1195, "di_提示将领被俘", null));
            if (ArmyEquipPage.isBagFlagSet()) {
               int cursor = ArmyEquipPage.getCursor();
               if (cursor == 1) {
                  EquipColorData.close(true);
               } else if (cursor == 3) {
                  HDPageState.close(true);
               }
            }

            return -1;
         }

         byte nextStage = stage;
         if (nextStage == 0) {
            return updateList();
         }

         if (nextStage == 2) {
            return updateDetail();
         }

         if (nextStage == 6) {
            if (needsRefresh) {
               if (ArmyOps.updateWaiting() == 0) {
                  needsRefresh = false;
               }

               return -1;
            }

            long value = CountryPanel.handleNumberAdjust();
            // -100 is the cancel result from the number input. Any other negative value means no
            // input yet, so the stage stays the same.
            if (value == -100L) {
               stage = 2;
            } else if (value >= 0L) {
               int limit = loyaltyLimit;
               // The entered loyalty amount is capped at loyaltyLimit. For example, input 150 with
               // a limit of 100 stores 100.
               lastTime = value > limit ? limit : value;
               initLoyaltyChoice();
               stage = 22;
            }
         } else if (nextStage == 22) {
            // A confirmState of -1 means the payment choice is still open. Once a dialog is shown
            // it holds 0 for copper or 1 for gold, and that value is sent as the pay mode.
            if (confirmState == -1) {
               int choice = updateLoyaltyChoice();
               if (choice == 0) {
                  stage = 2;
               } else if (choice == 1) {
                  int armyIndex = ArmyTable.findIndex(slotIndex, generalIds[selectedIndex3]);
                  String generalName = ArmyTable.getName(slotIndex, armyIndex);
                  int cost = ArmyTable.getLoyaltyCost(slotIndex, armyIndex, (int)lastTime);
                  // The comparison is strict here too, so having exactly the copper cost counts as
                  // not enough and opens the recharge page instead.
                  if (PlayerData.getCoins() > cost) {
                     confirmState = 0;
                     TipPanel.showDialog(TextRes.getText(1196, "re_提示铜钱提忠", new String[][]{{"数量", "" + cost}, {"将领名", generalName}, {"数量1", "" + lastTime}}), 0);
                  } else {
                     confirmState = -1;
                     needsRefresh = true;
                     ArmyOps.openRecharge(0);
                     // Going back to stage 6 with needsRefresh set makes the amount input wait on
                     // ArmyOps.updateWaiting until the recharge page finishes.
                     stage = 6;
                  }
               } else if (choice == 2) {
                  int armyIndex = ArmyTable.findIndex(slotIndex, generalIds[selectedIndex3]);
                  String generalName = ArmyTable.getName(slotIndex, armyIndex);
                  int cost = ArmyTable.getLoyaltyCost(slotIndex, armyIndex, (int)lastTime);
                  // 铜钱换算为黄金，不足一万按一万计
                  int goldCost = cost / 10000 + (cost % 10000 > 0 ? 1 : 0);
                  if (goldCost <= 0) {
                     goldCost = 1;
                  }

                  // The balance must be strictly greater than the cost, so a gold balance exactly
                  // equal to it is treated as not enough.
                  if (GameSessionData.getGold() > goldCost) {
                     confirmState = 1;
                     TipPanel.showDialog(TextRes.getText(1198, "re_提示黄金提忠", new String[][]{{"数量", "" + goldCost}, {"将领名", generalName}, {"数量1", "" + lastTime}}), 0);
                  } else {
                     confirmState = -1;
                     stage = 2;
                     TipPanel.setFlagH2(true);
                     TipPanel.showDialog(TextRes.getText(1199, "re_提示花费黄金", new String[][]{{"将领名", generalName}, {"数量", "" + lastTime}, {"数量1", "" + goldCost}}), 1);
                  }
               }
            } else {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  // The amount is sent as a short and the pay mode as a byte, so lastTime must fit
                  // in a short.
                  sendQueueAdd(generalIds[selectedIndex3], 0, (int)lastTime, confirmState);
                  TipPanel.showMessage(TextRes.getText(1200, "di_联网增加忠诚", null));
               } else if (result == 1) {
                  stage = 6;
               }
            }
         } else {
            if (nextStage == 7) {
               return updateEquipState(0);
            }

            if (nextStage == 8) {
               updateArrange();
            } else if (nextStage == 9) {
               updateTrain();
            } else if (nextStage == 10) {
               updateReward();
            } else if (nextStage == 11) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  stage = 27;
                  TipPanel.showDialog(TextRes.getText(1201, "di_提示解雇将领", null), 0);
                  // The second dismiss confirmation preselects option 1, so that option is what
                  // the confirm dialog starts on.
                  DataStore.FormModel.setSelected(TipPanel.commandKey, 1);
               } else if (result == 1) {
                  stage = 2;
               }
            } else if (nextStage == 13) {
               long value = CountryPanel.handleNumberAdjust();
               if (value == -100L) {
                  stage = 2;
               } else if (value >= 0L) {
                  sendGeneralWithSoldier(generalIds[selectedIndex3], 0, armyCount, (int)value);
                  TipPanel.showMessage(TextRes.getText(1202, "di_联网调整兵力", null));
               }
            } else if (nextStage == 14) {
               int result = TipPanel.waitForResult();
               if (result == 1) {
                  stage = 2;
                  HDPageState.resetPoints();
               } else if (result == 0) {
                  if (ArmyEquipPage.isBagFlagSet()) {
                     int[] points;
                     if (ArmyEquipPage.getCursor() == 1) {
                        points = EquipColorData.getPoints();
                     } else {
                        points = HDPageState.getPoints();
                     }

                     sendAddPoint(generalIds[selectedIndex3], points[0], points[1], points[2]);
                     TipPanel.showMessage(TextRes.getText(1203, "di_联网将领加点", null));
                     stage = 2;
                  } else {
                     int[] points = attrPoints;
                     // (selectedIndex - 3) / 2 maps the selected row to an attribute slot: 3 gives
                     // 0, 5 gives 1 and 7 gives 2. The pending amount is then cleared so it cannot
                     // be added twice.
                     points[(selectedIndex - 3) / 2] += pageIndex2;
                     pageIndex2 = 0;
                     sendAddPoint(generalIds[selectedIndex3], points[0], points[1], points[2]);
                     TipPanel.showMessage(TextRes.getText(1203, "di_联网将领加点", null));
                     stage = 2;
                  }
               }
            } else if (nextStage == 15) {
               if (updateSkillPanel() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 16) {
               if (updateArmyPanel() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 18) {
               if (processState() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 20) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  GeneralOps.sendRecall(0, new long[]{generalIds[selectedIndex3]}, false);
                  TipPanel.showMessage(TextRes.getText(1204, "di_联网召回将领", null));
                  stage = 2;
               } else if (result == 1) {
                  stage = 2;
               }
            } else if (nextStage == 23) {
               if (updateTreasure() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 27) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  sendDismiss(generalIds[selectedIndex3]);
                  TipPanel.showMessage(TextRes.getText(1205, "di_联网解雇将领", null));
                  stage = 2;
                  AppControllers.noticeBox.setText("");
               } else if (result == 1) {
                  stage = 2;
               }
            } else if (nextStage == 29) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  // Stage 29 stays active after sending the reinstate request. Only option 1
                  // returns to the detail view.
                  sendPacket(generalIds[selectedIndex3]);
                  TipPanel.showMessage("正在请求将领复职...");
               } else if (result == 1) {
                  stage = 2;
               }
            }
         }
      }

      return -1;
   }

   public static void drawEquipPop() {
      TipPanel.drawPanelBackground(4, DataStore.FormModel.getBounds("equippop")[0] - 5, DataStore.FormModel.getBounds("equippop")[1] - 5, DataStore.FormModel.getBounds("equippop")[2] + 10, DataStore.FormModel.getBounds("equippop")[3] + 10);
      DataStore.FormModel.draw("equippop", true, false);
   }

   /**
    * Packet 4639 carries, in this order, the general id as a long, the type as a byte, the amount
    * as a short and the pay mode as a byte. Values wider than those types are truncated.
    */
   public static void sendQueueAdd(long generalId, int type, int amount, int payMode) {
      BaseIO.openDos("buildQueueAdd");
      BaseIO.writeLong("buildQueueAdd", generalId);
      BaseIO.writeByte("buildQueueAdd", (byte)type);
      BaseIO.writeShort("buildQueueAdd", (short)amount);
      BaseIO.writeByte("buildQueueAdd", (byte)payMode);
      byte[] data = BaseIO.dos2DataArray("buildQueueAdd");
      BaseIO.closeDos("buildQueueAdd");
      NetSender.send((short)4639, data);
   }

   public static void clearRecruits() {
      ArmyOps.openPage(0, null, (short)2762);
   }
	public static int itemBarHeight = 0;	
	
	public static short[] effectPanelRect;

	/** 当前按下的按钮序号 */
	public static int pressedButton;
	
	public static byte exchangeStep;

	/**
	 * 按钮与兑换确认的输入处理
	 */
	public static int handlePointerInput()
	{
		switch (scrollExtra) 
		{					
			case 0:
			{				
				if (Dialog.checkReturnOnly() == 0)
				{
					return 3;//返回
				}					
				int menuState = TipPanel.getMenuState();
				
				if(menuState==0)				
				{						
					// Only one target is taken per call, in this order. Both key codes select the
					// same actions as the close and scroll rectangles but start no press at a
					// rectangle.
					if(BaseInput.isPointerAction(1, buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3]))
					{
						TipPanel.startPress(buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3]);
						pressedButton = 0;						
					}		
					else if(BaseInput.isPointerAction(1, slotPosA[0], slotPosA[1], slotPosA[2], slotPosA[3]))
					{
						TipPanel.startPress(slotPosA[0], slotPosA[1], slotPosA[2], slotPosA[3]);
						pressedButton = 1;						
					}			
					else if(BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3]))
					{
						TipPanel.startPress(closeRect[0], closeRect[1], closeRect[2], closeRect[3]);
						pressedButton = 2;						
					}				
					else if(BaseInput.isSingleKeyPressed(131072))
					{
						TipPanel.resetPressTimer();
						pressedButton = 2;						
					}	
					else if(BaseInput.isPointerAction(1, scrollRect[0], scrollRect[1], scrollRect[2], scrollRect[3]))	
					{
						TipPanel.startPress(scrollRect[0], scrollRect[1], scrollRect[2], scrollRect[3]);
						pressedButton = 3;						
					}
					else if(BaseInput.isSingleKeyPressed(262144))
					{
						TipPanel.resetPressTimer();
						pressedButton = 3;					
					}	
				}													
				
				if(menuState==2)
				{
					// pressedButton keeps its last value between presses, so a completed press
					// reports whichever button was chosen most recently.
					switch(pressedButton)
					{
						case 0:
							return 0;
						case 1:
							return 1;	
						case 2:
							return 2;
						case 3:
							return 3;
						default:
							break;							
					}							
				}							
			}
			break;
		/////////////////////////////兑换/////////////////////////////////				
			case 1:
			{
				// Any result other than 0 or 1 keeps the dialog waiting in this state on later
				// calls.
				int result = TipPanel.waitForResult();	
				
				if( result== 0)
				{
					// Exchange type 0 belongs to state 1 and type 1 to state 2. The type is set
					// before the request is sent, and the dialog returns to button selection at
					// once without waiting for the reply.
					setExchangeType(0);
					sendFamousBuy(generalName, 0);
					TipPanel.showMessage(BaseData.getText(1357,"di_联网交换中", null));
					scrollExtra=0;	
				}
				else if( result== 1)
				{
					scrollExtra=0;
				}												
			}
			break;
			
			case 2:
			{
				int result = TipPanel.waitForResult();			
				if( result== 0)
				{
					setExchangeType(1);
					sendFamousBuy(generalName, 1);
					TipPanel.showMessage(BaseData.getText(1357,"di_联网交换中", null));
					scrollExtra=0;	
				}
				else if( result== 1)
				{
					scrollExtra=0;
				}										
			}
			break;
		}
			
		return -1;
	}

	 /**
	  * 装备仓库界面
	  */
	 public static void drawEquipStore()   
	{
		Dialog.drawIconDialog((short)209);	
		
	//////////////////////对比面板//////////////////////////////////////
		final int leftX = Dialog.dialogRect[0];
		final int rightX = Dialog.dialogRect[4];
		final int uiLX = leftX+160+5;
		final int uiY = rightX+5;
		
		if(AjustPanel.getItemCount("equip_store")<=0)
		{
			int X = uiLX+5;
			int Y = uiY+5;
			String hint = BaseData.getText(1304,"di_没有对比", null);
			TipPanel.drawColorString(hint, X, Y,0,0x00CCCCCC);			
		}
		else
		{
			int idx = AjustPanel.getSelectedIndex("equip_store");
			BaseRes.getResHeight(TipPanel.resolveIconRes(EquipData.getIconId(equipIds2[idx]), 0),0);	
			
			String eName = EquipData.getName(equipIds2[idx]);
			int eBaseV = EquipData.getEnhanceLevel(equipIds2[idx]);
			int eStarNum = EquipData.getRequiredLevel(equipIds2[idx]);
			String type = EquipData.getAttrName(equipIds2[idx]);
			String typeName = EquipData.getQualityName(equipIds2[idx]);
						
			String attrChange;
			
			// A positive generalId2 means something is equipped, so the difference from it is
			// shown. A negative comparison value is shown as a gain, with its magnitude after the
			// arrow.
			if (generalId2 > 0)
			{						
				int oldV = EquipData.compareValue(generalId2,equipIds2[idx]);
								
				if (oldV<0)
				{
					attrChange = type + "↑" + BaseMath.abs(oldV);
				}
				else
				{
					attrChange = type + "↓" + BaseMath.abs(oldV);
				}
			}
			else
			{
				attrChange =  type + "↑" + EquipData.getAttrValue(equipIds2[idx]);	
			}
			
			short infoPanelH = BasicPanel.getItemRect("equipStore_infopanel")[5];	
			
			int quality = EquipData.getQuality(equipIds2[idx]);
			// Clamped to the quality-name range. The colour index then uses quality%4, so it stays
			// inside the four colours even if there are more quality names.
			if(quality<0) quality=0;
			if(quality>=EquipData.qualityNames.length) quality=EquipData.qualityNames.length-1;
			int[] colorStore = new int[]{0x00D5D3D3, 0x0023BEE5, 0x0024F009, 0x00FFFF00};
			
			int top = uiY-infoPanelH;
			int sY = top+5;
			
			if(sY >uiY)
			{
				String name = eName+"+"+eBaseV+"("+eStarNum+BaseData.getText(1586, "di_级", null)+")";
				TipPanel.drawColorString(name, uiLX+28, sY, 0, colorStore[quality%4]);
			}
			
			String starTxt = BaseData.getText(1813, "di_标题品质", null);
			int sX = uiLX+28;
			sY = uiY+5-infoPanelH+fontHeight;
			if(sY >uiY)
			{
				String stars="";
				int starV = EquipData.getQuality(equipIds2[idx]);
				for(int i=0;i<starV;i++)
				{
					stars+="★";
				}
				TipPanel.drawColorString(starTxt+"："+stars+"（"+typeName+"）", sX, sY, 0, colorStore[quality%4]);
			}
			
			BasePaint.setColor(colorStore[quality%4]);	
			
			sY =fontHeight+sY;	
			int w=panelWidth-160-28;				
			
			int startY = BasePaint.drawStringRect(attrChange, sX, sY,sX , uiY, w,panelHeight2);
			
			long nameId=equipIds2[idx];
			
			String typeV=""+EquipData.getAttrText(nameId);
			String baseNeed =""+EquipData.getBaseValue(nameId);
			String strenNeed =""+EquipData.getEnhanceValue(nameId);
			String need=EquipData.getDescription(nameId);
			String[] multiLines =ExtAPI.split( need, "\n");
			int line = multiLines.length;
			// From each description line, the part after the first "<#>" is kept, or the whole
			// line if there is none. Every kept line ends with a newline.
			if(line>0)
			{
				need="";
				for(int i=0;i<line;i++)
				{
					String[] description=ExtAPI.split(multiLines[i], "<#>");
					int index=1;
					if(description.length>index)
					{
						need+=description[index]+"\n";
					}
					else
					{
						need+=description[0]+"\n";
					}
				}							
			}
						
			need = typeV+ "(基础值"+baseNeed+"+强化值"+strenNeed+")\n"+need;
		
			int drawY = BasePaint.drawStringRect(need, sX, startY,sX , uiY, w,panelHeight2-60);	
			short[] item=BasicPanel.getItemRect("equipStore_infopanel");
			// The info panel is rebuilt only when the measured text height differs from its stored
			// height, so a steady frame does not rebuild it again.
			if(item[7]!=drawY-top)
			{
				BasicPanel.buildPanel("equipStore_infopanel", w,drawY-top);
			}	
			
			int[] tRect=equipPanelRect;
			HdEffects.drawAnimatedFrame(tRect[4], tRect[0], tRect[1],9010, equipMode == 2 ? 1 : 0);
		}
		
		/////////////////////////////////底部装备信息//////////////////////////////////////////////////////
		int jx=Dialog.dialogRect[0] + 5;
		ButtonPanel.drawPageCheckbox("equip_store", equipMode == 1, false);
		int vH = AjustPanel.getFrameBounds("equip_store")[2];				
		int vW= AjustPanel.getFrameBounds("equip_store")[3];
		
		if(AjustPanel.getItemCount("equip_store")<=0)//"di_仓库没装备"
		{
			TipPanel.drawPanelBackground(5, jx, uiY, vH, itemBarHeight);	
			String empty = BaseData.getText(1305,"di_仓库没装", null);
			TipPanel.drawOutlinedString(empty, jx+5, uiY+10, 0x007EF8C3, 0,0);
		}
		else
		{	//列表内容布局
			TipPanel.drawPanelBackground(5, jx, uiY, vH, itemBarHeight);	
			AjustPanel.drawScrollBar("equip_store", jx+vH,uiY+3,vW);	
			// Row height is the frame's content height shared evenly among the items, minus 3.
			// This branch runs only when the item count is above zero, so the division always has
			// a nonzero divisor.
			int ch=AjustPanel.getFrameBounds("equip_store")[5]/AjustPanel.getItemCount("equip_store")-3;
			int offsetY = AjustPanel.getFrameBounds("equip_store")[4];
			
			// The clip is saved here and restored after the loop, so the list clipping does not
			// affect later drawing.
			int[] old=BasePaint.getClip();
			int y=AjustPanel.getFrameBounds("equip_store")[1];
			int x=jx+5;
			int clipX=x-5;
			BasePaint.setClip(clipX, y-3, vH+15, vW);
			
			for (int i = 0; i < AjustPanel.getItemCount("equip_store"); i++)
			{
				int drawY=AjustPanel.getItemOffset("equip_store", i);	
				// A row is drawn only if some part of it lies inside the visible window after
				// scrolling.
				if (drawY+ch-offsetY> 0 && drawY-offsetY <= vW)
				{	
					boolean isSelected=AjustPanel.getSelectedIndex("equip_store") == i&&equipMode==0;
					
					int rowY=drawY+y-offsetY;
					int itemY=rowY+1;
					int itemX=x-4;
					TipPanel.drawPanelBackground(7, itemX, itemY, vH-4, ch);
					
					String eName = EquipData.getName(equipIds2[i]);
					int iconId = EquipData.getIconId(equipIds2[i]);					
					int eneedV = EquipData.getEnhanceLevel(equipIds2[i]);
					int eStarNum = EquipData.getRequiredLevel(equipIds2[i]);
					String type = EquipData.getQualityName(equipIds2[i]);
					int quality = EquipData.getQuality(equipIds2[i]);
					if(quality<0) quality=0;
					if(quality>=EquipData.qualityNames.length) quality=EquipData.qualityNames.length-1;
					int[] colorStore = new int[]{0x00D5D3D3, 0x0023BEE5, 0x0024F009, 0x00FFFF00};
					
					itemX=itemX+5;
					
					int vHeight = BaseRes.getResHeight(iconId,0);
					int vWidth = BaseRes.getResWidth(iconId,0);
					int oY=itemY+(ch-vHeight)/2+1;	
					
					BaseRes.drawPng(iconId, itemX, oY, 0);
					
					if(eneedV>0)
					{
						int numW = TipPanel.getCharWidth(8);
						int numH = TipPanel.getIconHeight(8);	
						int numX = itemX + vWidth - TipPanel.measureNumberWidth(8,eneedV)-5;											
						int numY = oY + vHeight - numH-3;			
																
						TipPanel.drawDigit(17, 8, numX-numW, numY);
						TipPanel.drawNumber(8, eneedV, -1, numX, numY, true);																												
					}
					
					int textX=itemX+vWidth+10;    	
					
					TipPanel.drawColorString(eName, textX,oY,0, colorStore[quality%4]);
					
					TipPanel.drawColorString(eStarNum+BaseData.getText(1586, "di_级", null)+type, textX,oY+BasePaint.getFontHeight(),0, colorStore[quality%4]);
					
					if (isSelected)
					{
						rowY-=2;
						TipPanel.drawPanelBackground(3, clipX, rowY, vH-2, ch+4);
					}						
				}
			}
			BasePaint.setClip(old[0], old[1], old[2], old[3]);
		}														
	}
	
	/**
	 *布局初始化
	 */
	public static void initLayout(byte who)
	{
		setPageKind(who);
		// This replaces the value set at class load. For example, screenHeight 320 gives 4 here,
		// where the load-time formula gave 3.
		scaleY =screenHeight*3/240;
		scrollOffset = 0;
		offsetY = 0;
	
		// The screen, body and content rectangles are built only once. Later calls reuse them even
		// if screen size fields change.
		if(ScreenState.contentRect==null)
		{
			final int panelHeight = screenHeight;
			final int totalWidth = screenWidth;
			final int bodyWidth = totalWidth - 20;
			// The width never goes below 240. For example, screenWidth 480 gives width 460 and x
			// 10, while screenWidth 200 gives width 240 and x -20. The y position is always 0.
			final int PIXEL_WIDTH = bodyWidth < 240 ? 240 : bodyWidth;

			final int panelX = (totalWidth - PIXEL_WIDTH) / 2;
			final int panelY = (panelHeight - panelHeight) / 2;
			
			ScreenState.screenRect = new short[]
			{ 
				(short)panelX, 
				(short)panelY,
				(short)PIXEL_WIDTH,
				(short)panelHeight
			};
			
			ScreenState.bodyRect = new short[]
			{ (short)(ScreenState.screenRect[0] + 10),
				          (short)(ScreenState.screenRect[1] + 35),
				          (short)(ScreenState.screenRect[2] - 20), 
				          (short)(ScreenState.screenRect[3] - 70)};

			ScreenState.contentRect= new short[]
			{ (short)(ScreenState.bodyRect[0] + 5),
				          (short)(ScreenState.bodyRect[1]+ScreenState.titleHeight+ 5),
				          (short)(ScreenState.bodyRect[2] - 10), 
				          (short)(ScreenState.bodyRect[3] - ScreenState.titleHeight-10)};
		}
			
		// iconIds refers to the same array as contentRect, not a copy.
		iconIds = ScreenState.contentRect;

		/*************************************************************/
		{
			AjustPanel.beginLayout(fiefLabelName);
			// Items are added only when initList returns 0, one row of height 60 per general.
			if (AjustPanel.initList(fiefLabelName, iconIds) == 0)
			{
				for (int i = 0; i < generalIds.length; i++)
				{
					AjustPanel.addItem(fiefLabelName, 60);
				}
			}
			
			// The list is shortened by one button height, which leaves room for buttonRect3 in the
			// bottom-right corner, 80 wide and 2 pixels from the body's right edge.
			AjustPanel.getFrameBounds(fiefLabelName)[3] -= TipPanel.getItemHeight(8);
						
			buttonRect3 = new short[4];
			buttonRect3[0] = (short)(ScreenState.bodyRect[0] + ScreenState.bodyRect[2] - 80 - 2);
			buttonRect3[1] = (short)(ScreenState.bodyRect[1] + ScreenState.bodyRect[3] -scaleY- TipPanel.getItemHeight(8));
			buttonRect3[2] = 80;
			buttonRect3[3] = (short)(TipPanel.getItemHeight(8));
		}

		HdLayout.reset();
	}
	
	/**
	 * 武将界面
	 */
	public static String updateGeneralPanel()
	{
		if(Dialog.checkReturnOnly()==0)
			return "comGeneral_return";
				
		int on =BasicPanel.handleScroll("comGeneral",  generalState==STATE_IDLE? 3 : 2);		
		// Focus moves from scrolling to the buttons when the scroll handler returns 2, or when the
		// content already fits in the visible height.
		if (on ==2|| (BasicPanel.getItemRect("comGeneral")[3] >= BasicPanel.getItemRect("comGeneral")[7] && generalState== STATE_IDLE))
		{
			generalState = 1;
			BaseInput.clearState();
		}
		
		if (generalState == 1 && ButtonPanel.getPressState("comGeneral") == 0)
		{
			// Key 1 returns focus to scrolling only while no button is held.
			if(BaseInput.isSingleKeyPressed(1)||BaseInput.isSteadyKeyPressed(1))
			{
				generalState = STATE_IDLE;	
				BaseInput.clearState();
			}		
		}	
		
		if (BaseInput.isSingleKeyPressed(262144))
		{
			generalState = 1;		
			TipPanel.resetPressTimer();
			ButtonPanel.selectButton("comGeneral", "comGeneral_return");
			BaseInput.clearState();
		}
		else if (BaseInput.isSingleKeyPressed(131072))
		{
			generalState = 1;		
			TipPanel.resetPressTimer();
			ButtonPanel.selectButton("comGeneral", "comGeneral_recruit");
			BaseInput.clearState();
		}
			
		String v  = ButtonPanel.pollButton("comGeneral", generalState==1? 3 : 2);		
		// Only results ending in "2" are reported, with that suffix removed. Everything else
		// yields an empty string.
		if (v .endsWith("2")==true)/** 右软键*/
		{
			v = v.substring( 0,v.length() - 1);
			return v;
		}	
		return "";
	}
	
	/**
	 * 绘制武将的装备效果
	 */
	public static void drawEquipEffect()
	{
		// Only the upper half of the effect rectangle, minus 10, gets a background.
		TipPanel.drawPanelBackground(5, effectPanelRect[0], effectPanelRect[1], effectPanelRect[2], (effectPanelRect[3] - 10)/2);
		
		int x = effectPanelRect[0] + 5;
		int y = effectPanelRect[1] + 5;
		
		//绘制有装备效果的
		short resId = TipPanel.resolveIconRes(EquipData.getIconId(generalId2), 0);		
		int iconHeight = BaseRes.getResHeight(resId,0);		
		int iconWidth = BaseRes.getResWidth(resId,0);			
				
		BaseRes.drawPng(resId, x,y,0);		
		
		final int effectId = EquipData.getEffectId(generalId2);
		// A negative effect id means there is no animation, and only the icon and text are drawn.
		if (effectId >= 0)
		{
			String spiteName = "equipEffect" + effectId;
			BaseRes.newSprite(spiteName, effectId, -1, -1);
			BaseRes.playSprite( spiteName, 0, -1);
			BaseRes.runSprite(spiteName);
			BaseRes.moveSprite( spiteName, (iconHeight/2)+x,(iconWidth/2)+y);
			BaseRes.drawSprite( spiteName, 0);
		}
		
		String eName = EquipData.getName(generalId2);
		int eBaseV = EquipData.getEnhanceLevel(generalId2);
		int eStarNum = EquipData.getRequiredLevel(generalId2);
		String type = EquipData.getAttrText(generalId2);
	
		y=y+iconWidth+5;
		String typeName = EquipData.getQualityName(generalId2);
		int starV = EquipData.getQuality(generalId2);
		String stars="★";	 
		if(starV>0)
		{
			for(int i=0;i<starV;i++)
			{
				stars+="★";
			}
		}
		int quality = EquipData.getQuality(generalId2);
		if(quality<0) quality=0;
		if(quality>=EquipData.qualityNames.length) quality=EquipData.qualityNames.length-1;
		int[] colorStore = new int[]{0x00D5D3D3, 0x0023BEE5, 0x0024F009, 0x00FFFF00};
		
		String name = eName+"+"+eBaseV+"("+eStarNum+BaseData.getText(1586, "di_级", null)+")";
		TipPanel.drawColorString(name, x, y, 0, colorStore[quality%4]);
		
		y=y+BasePaint.getFontHeight()+5;
		TipPanel.drawColorString(type, x,y, 0, colorStore[quality%4]);	
		y=y+BasePaint.getFontHeight()+5;
		TipPanel.drawColorString(BaseData.getText(1813, "di_标题品质", null)+":"+stars+"("+typeName+")", x, y,0, colorStore[quality%4]);	
	}

	/** 将领道具使用请求*/
	public static void sendItemUse(int msgId , long _id, int idx, int useGiftbag)
	{
		BaseIO.openDos("generalItemUse");
		// Field order is the long id, then idx and useGiftbag. Both ints are cast to short, so
		// values outside the short range wrap.
		BaseIO.writeLong("generalItemUse", _id);
		BaseIO.writeShort("generalItemUse", (short)idx);
		BaseIO.writeShort("generalItemUse", (short)useGiftbag);
		byte[] sendData=BaseIO.dos2DataArray("generalItemUse");
		BaseIO.closeDos("generalItemUse");
		NetSender.send((short)msgId , sendData);
	}

	/**
	 * 修炼界面初始化
	 */
	public static void initTrainPage()
	{
		final String[] names=new String[]
		{
			"train_sure",
			"train_return",	
			"train_setTime"
		};
		ButtonPanel.setup("train", true);
		
		int vW= TipPanel.getItemWidth(40);	
		int vH = TipPanel.getItemHeight(40);
		
		int vY = Dialog.dialogRect[1]+Dialog.dialogRect[3]-15-vH;	
		
		ButtonFactory.createButton(names[0], 40, 2570, 2570,"",vW);
		ButtonFactory.createButton(names[1], 40, 2547, 2547,"",vW);
		// The sure and return buttons are placed only on the first setup. The set-time button is
		// resized and placed on every call.
		if (ButtonPanel.getButtonCount("train") == 0)
		{
			ButtonPanel.placeButton("train", names[0], Dialog.dialogRect[0], vY);
			
			ButtonPanel.placeButton("train", names[1],Dialog.dialogRect[0] + Dialog.dialogRect[2] - vW, vY);
		}
		
		String max = BaseData.getText(133, "di_内容获取", null);
		BaseData.getText(1293, "re_说明修炼一时",new String[][]{{"数量",max},{"数量1",max},{"数量2",max}});
		String timeLabel = BaseData.getText(1292, "di_修炼时间", null);		
			
		trainMode=1;
		// Training starts at mode 1 with a count of 5, and the text shows the same number.
		recruitCount = 5;
		trainTimeText="5";
		
		int iw=BaseRes.getResWidth(1876,0);//等级星级
		int ih=BaseRes.getResHeight(1876,0);
		levelCounts = new int[4];
		levelCounts[0] = Dialog.dialogRect[0] + 10 + BasePaint.getStringWidth(timeLabel);
		levelCounts[1] = Dialog.dialogRect[4] + 10+ BasePaint.getFontHeight() * 3+3+(TipPanel.getItemHeight(11)-ih)/2;
		// The level area is three icons wide. buttonRect6 sits to its right, offset by the width
		// of the time label.
		levelCounts[2] = iw*3;
		levelCounts[3] = ih;
		
		buttonRect6 = new int[4];
		buttonRect6[0] = levelCounts[0] + levelCounts[2]+BasePaint.getStringWidth(timeLabel);
		buttonRect6[1] = levelCounts[1];
		buttonRect6[2] = levelCounts[2];
		buttonRect6[3] = levelCounts[3];
		
		ButtonFactory.setButtonSize(names[2], BasePaint.getStringWidth(timeLabel), buttonRect6[3]);
		ButtonPanel.placeButton("train", names[2], levelCounts[0] + levelCounts[2], levelCounts[1]);
	}
	
	/**
	 * 将领界面
	 */
	public static String resolveGeneralPage(String name)
	{
		// Cleared on every call, so it holds a key only when this call's key ended in "1".
		fallbackKey = "";
		String key = ButtonPanel.pollButton(name, 3);
		// A "2" suffix is removed before the key is returned. A "1" suffix is kept and the key is
		// also stored in fallbackKey. Any other key yields "no".
		if (key.endsWith("2"))
		{
			key = key.substring(0, key.length() - 1);
			return key;
		}
		else if (key.endsWith("1"))
		{
			fallbackKey = key;
			return key;
		}
		else
		{
			return "no";
		}
	}
    public static short[] valueTable;
    public static short[] itemList;
    public static long curEquipId;
    public static int pointValue;
    public static byte changeResult;
    public static int selectedItem;
    public static long[] storeEquipIds;
    public static byte storeFocus;
    public static long ownerCityId;
    public static short[] itemIcons;
    public static boolean trainingMenuFlag;
    public static int[] storeButtonRect;
    public static final byte DEFAULT_MODE = 0;
    public static byte strengthenFocus;
    public static byte cityRegion;
    public static final byte LIST_SIZE = 26;
    public static int groupFocus;
    public static short[] materialRect;
    public static String targetName;
    public static byte targetRegion;
    public static boolean trainConfirmFlag;
    public static short targetX;
    public static int[][] gridValues;
    public static short markStart;
    public static int[] areaRect;
    public static short targetY;
    public static short markEnd;
    public static final byte ROW_COUNT = 6;
    public static String targetFief;
    public static long[] idList;
    public static int targetKind;
    public static byte returnPage;
    public static short[][] tableData;
    public static short[] extraIcons;
    public static int counter;
    public static byte autoStrengthenLeft;
    public static String lordName;
    public static String noticeGroup;
    public static String[] noticeOptions;
    public static String infoGroup;

    /**
     * Draws the material, effect and success-rate block in the lower half of strengthenRect, below
     * the equipment info drawn by drawEquipInfo.
     */
    public static void drawStrengthenInfo() {
        short[] rect1 = strengthenRect;
        // The lower half starts 10 px below the upper one. For a height of 210 the upper half is
        // 100 px, this frame starts at y+110 and is 100 px tall.
        GameUi.fillFrame(5, rect1[0], rect1[1] + (rect1[3] - 10) / 2 + 10, rect1[2], (rect1[3] - 10) / 2);
        short[] rect2 = strengthenRect;
        int x = rect2[0] + 5;
        int y = rect2[1] + (rect2[3] - 10) / 2 + 10 + 5;
        short[] material = valneRen.data.EquipData.getStrengthenMaterial(curEquipId);
        String materialName = valneRen.data.ItemData.getName(material[0]);
        long owned = valneRen.data.BagData.getCount(material[0]);
        // The owned/required count uses the first colour only when the bag holds at least
        // material[1] of material[0].
        int countColor = owned >= material[1] ? 3328089 : 15204202;
        GameUi.drawText(valneRen.data.TextRes.get(1306, "di_\u5f3a\u5316\u6750\u6599", null), x, y, 0, 6280918);
        short[] boxRect1 = materialRect;
        GameUi.drawBox(boxRect1[0], boxRect1[1], 11, boxRect1[2], "", strengthenFocus == 0);
        String materialText = materialName + " " + owned + "/" + (int) material[1];
        short[] boxRect2 = materialRect;
        // The count colour shows only while the material box has focus (strengthenFocus 0);
        // otherwise a fixed colour is used.
        GameUi.drawText(materialText, boxRect2[0] + 5, boxRect2[1] + (boxRect2[3] - FONT_HEIGHT) / 2, 0,
                strengthenFocus != 0 ? 8321219 : countColor);
        int effectY = y + (BasePaint.getFontHeight() + 5);
        int rate = valneRen.data.EquipData.getSuccessRate(curEquipId);
        // The rate is split at 100: 1250 gives "12.50%" and 1200 gives "12%", because a zero
        // remainder drops the decimal part.
        int rateInteger = rate / 100;
        int rateFraction = rate % 100;
        String decimalRate = rateInteger + "." + (rateFraction < 10 ? "0" : "") + rateFraction + "%";
        String rateText = rateFraction <= 0 ? rateInteger + "%" : decimalRate;
        GameUi.drawText(valneRen.data.TextRes.get(1307, "di_\u5f3a\u5316\u6548\u679c", null)
                + valneRen.data.EquipData.getCurrentEffect(curEquipId) + "\u2191"
                + valneRen.data.EquipData.getNextEffect(curEquipId), x, effectY, 0, 13421772);
        int lineY = effectY + (BasePaint.getFontHeight() + 5);
        String rateLine = valneRen.data.TextRes.get(1308, "di_\u5f3a\u5316\u6210\u529f\u7387", null) + rateText;
        // The measured width places the guarantee counter directly after the rate text on the same
        // line.
        int stringWidth = BasePaint.getStringWidth(rateLine);
        GameUi.drawText(rateLine, x, lineY, 0, 13421772);
        int guaranteeCount = valneRen.data.EquipData.getGuaranteeCount(curEquipId);
        int guaranteeMax = valneRen.data.EquipData.getGuaranteeMax(curEquipId);
        GameUi.drawText("(" + valneRen.data.TextRes.get(2781, "di_\u5f3a\u5316\u4fdd\u5e95\u6b21\u6570", null)
                + guaranteeCount + "/" + guaranteeMax + ")", stringWidth + x, lineY, 0, 13421772);
        // The failure line appears only from strengthen level 10 and only with a non-zero drop
        // rate. At level 20 and above, text 1310 replaces text 1309.
        if (valneRen.data.EquipData.getFailDropRate(curEquipId, false) > 0
                && valneRen.data.EquipData.getStrengthenLevel(curEquipId) >= 10) {
            String dropLabel = valneRen.data.TextRes.get(1309, "di_\u5931\u8d25\u6389\u7ea7\u7387", null);
            String failLabel = valneRen.data.EquipData.getStrengthenLevel(curEquipId) >= 20
                    ? valneRen.data.TextRes.get(1310, "di_\u5931\u8d25\u635f\u6bc1\u7387", null) : dropLabel;
            int nextY = BasePaint.getFontHeight() + 5 + lineY;
            GameUi.drawText(failLabel + valneRen.data.EquipData.getFailDropRate(curEquipId, false) + "%", x,
                    lineY + BasePaint.getFontHeight() + 5, 0, 13421772);
            // lineY moves down one row so the auto-strengthen counter sits below the failure line
            // rather than on top of it.
            lineY = nextY;
        }
        if (autoStrengthenLeft > 0) {
            int counterY = lineY + (BasePaint.getFontHeight() + 5);
            GameUi.fillFrame(7, x, counterY, 150, 25);
            // The counter shows 21 minus the remaining runs: 20 left shows "1/20" and 1 left shows
            // "20/20".
            GameUi.drawText(valneRen.data.TextRes.get(3134, "re_\u7b2cN\u6b21\u5f3a\u5316",
                    new String[][]{{"\u6570\u91cf1", 21 - autoStrengthenLeft + "/20"}}), x + 10, counterY + 2, 0, 16776960);
        }
    }

    /**
     * Message 4642 carries the general id as a long, then points as a short, then type as a byte.
     * Values outside those widths are truncated by the casts.
     */
    public static void sendAddPoint(long generalId, int points, int type) {
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeLong("generalAddPoint", generalId);
        BaseIO.writeShort("generalAddPoint", (short) points);
        BaseIO.writeByte("generalAddPoint", (byte) type);
        byte[] data = BaseIO.dos2DataArray("generalAddPoint");
        // The stream is closed before sending so the same key can be opened again by the next
        // request.
        BaseIO.closeDos("generalAddPoint");
        valneRen.conn.Sender.send((short) 4642, data);
    }

    /**
     * Builds the three-button training confirm row. The old group is removed first so reopening
     * the menu does not stack duplicate groups.
     */
    public static void initTrainConfirmMenu() {
        int trainWidth = GameUi.getButtonWidth(41);
        int returnWidth = GameUi.getButtonWidth(40);
        int returnHeight = GameUi.getButtonHeight(40);
        String[] buttons = {"cointrain", "goldtrain", "trainreturn"};
        ui.MenuGroup.remove("trainsure", true);
        ui.ButtonRegistry.add(buttons[0], 41, 2661, 2661, "\u94dc\u94b1\u4fee\u70bc", trainWidth);
        ui.ButtonRegistry.add(buttons[1], 41, 2654, 2654, "\u9ec4\u91d1\u4fee\u70bc", trainWidth);
        ui.ButtonRegistry.add(buttons[2], 40, 2547, 2547, "\u8fd4\u56de", returnWidth);
        ui.MenuGroup.create("trainsure");
        short[] rect1 = PageFrame.contentRect;
        // All three buttons share one row, placed 15 px above the bottom of the content area.
        int buttonY = rect1[1] + rect1[3] - 15 - returnHeight;
        ui.MenuGroup.addItem("trainsure", buttons[0], rect1[0], buttonY);
        String goldButton = buttons[1];
        short[] rect2 = PageFrame.contentRect;
        // The gold button is centred, the copper button is left-aligned and the return button is
        // right-aligned.
        ui.MenuGroup.addItem("trainsure", goldButton, rect2[0] + (rect2[2] - trainWidth) / 2, buttonY);
        String returnButton = buttons[2];
        short[] rect3 = PageFrame.contentRect;
        ui.MenuGroup.addItem("trainsure", returnButton, rect3[0] + rect3[2] - returnWidth, buttonY);
        trainConfirmFlag = false;
    }

    /**
     * Returns 0 when the equipment flow should close and -1 while it should keep running.
     * equipState selects the active sub-screen.
     */
    public static int runEquipState() {
        byte state = equipState;
        if (state == 0) {
            return runEquipPopup();
        }
        if (state == 1) {
            return runEquipStore();
        }
        if (state == 2) {
            return runStrengthen();
        }
        if (state == 3) {
            if (BuyPage.run() == 0) {
                equipState = 2;
            }
        } else if (state == 4) {
            if (SubPage.run() == 0) {
                equipState = 2;
                PageFrame.dirty = true;
            }
        } else if (state == 5) {
            int result = GameUi.getConfirmResult();
            if (result == 0) {
                // Opens the buy page for the strengthen material with a default quantity of 100.
                // State 3 then returns to strengthening once the buy page finishes.
                BuyPage.open(getBuyItems(valneRen.data.EquipData.getStrengthenMaterial(curEquipId)[0]), 4420);
                BuyPage.buyCount = 100;
                equipState = 3;
                BuyPage.show();
            } else if (result == 1) {
                equipState = 2;
            }
        } else if (state == 6) {
            int result = GameUi.getConfirmResult();
            if (result == 0) {
                // Request type 1 is sent, and the state returns to strengthening at once while the
                // waiting notice covers the reply.
                sendSpecialStrengthen(curGeneralId, curEquipId, 1);
                GameUi.showWaiting(valneRen.data.TextRes.get(1833, "di_\u63d0\u793a\u7279\u6b8a\u5f3a\u5316\u4e2d", null));
                equipState = 2;
            } else if (result == 1) {
                equipState = 2;
            }
        } else if (state == 7) {
            if (PopupPage.run() == 0) {
                valneRen.gameHD.EquipScreen.close();
                return 0;
            }
        } else if (state == 8) {
            // The shop page result is ignored, so state 8 only leaves when something else changes
            // equipState.
            ShopPage.run();
        }
        return -1;
    }

    public static void drawEquipStrengthen() {
        // Nothing is drawn, not even the frame, for an invalid equipment id.
        if (!isEquipValid(curEquipId)) {
            return;
        }
        PageFrame.drawFrame((short) 8864);
        ui.MenuGroup.draw("equipstronger", strengthenFocus == 1, false);
        drawEquipInfo();
        drawStrengthenInfo();
    }

    /**
     * Fields must be read in the exact order the reply was written. The unused int is still read
     * to keep the stream aligned.
     */
    public static void onTrainResponse(String key) {
        byte result = BaseIO.readByte(key);
        byte costType = BaseIO.readByte(key);
        long generalId = BaseIO.readLong(key);
        BaseIO.readInt(key);
        long duration = BaseIO.readLong(key);
        long balance = BaseIO.readLong(key);
        // The general's state byte is read only when this flag is 0 and the general is found in
        // list 0.
        if (BaseIO.readByte(key) == 0) {
            int index = valneRen.data.GeneralData.indexOf(0, generalId);
            if (index >= 0) {
                valneRen.data.GeneralData.setState(0, index, BaseIO.readByte(key));
                // The stored end time is the current client time plus the duration sent in the
                // reply.
                valneRen.data.GeneralData.setEndTime(0, index, PageMain.getCurTime() + duration);
                // Cost type 0 updates the copper balance; any other value updates the gold
                // balance.
                if (costType == 0) {
                    valneRen.data.CopperData.setAmount(balance);
                } else {
                    valneRen.data.GoldData.setAmount(balance);
                }
            }
            // The waiting flag is cleared only on the branch where the flag byte was 0.
            GameUi.waitingReply = false;
        }
        // Result 0 enters page state 16 with the training menu. Negative codes map to messages,
        // and unknown codes, or -2 with an unknown cost type, show an empty message.
        if (result == 0) {
            pageState = 16;
            initTrainingMenu();
        } else {
            String message;
            if (result == -1) {
                message = valneRen.data.TextRes.get(1343, "di_\u63d0\u793a\u4f53\u529b\u4e0d\u8db3", null);
            } else if (result == -2) {
                if (costType == 0) {
                    message = valneRen.data.TextRes.get(201, "di_\u63d0\u793a\u94dc\u94b1\u4e0d\u8db3", null);
                } else if (costType == 1) {
                    message = valneRen.data.TextRes.get(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null);
                } else {
                    message = "";
                }
            } else if (result == -3) {
                message = valneRen.data.TextRes.get(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null);
            } else if (result == -4) {
                message = valneRen.data.TextRes.get(300, "di_\u63d0\u793a\u5c06\u9886\u4e0d\u5728", null);
            } else if (result == -5) {
                message = valneRen.data.TextRes.get(2070, "di_\u4e0d\u7a7a\u95f2", null);
            } else if (result == -6) {
                message = valneRen.data.TextRes.get(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", null);
            } else if (result == -7) {
                message = valneRen.data.TextRes.get(1344, "di_\u63d0\u793a\u65e0\u6cd5\u7eed\u7ec3", null);
            } else {
                message = "";
            }
            GameUi.showMessage(message, 1);
        }
        // The page always returns to returnPage, whether the reply succeeded or failed.
        showPage(returnPage);
    }

    public static void initTrainingMenu() {
        String[] buttons = {"canceltrain", "trainreturn"};
        int returnWidth = GameUi.getButtonWidth(40);
        int cancelWidth = GameUi.getButtonWidth(41);
        // The group is removed first so rebuilding it does not leave stale or duplicate buttons.
        ui.MenuGroup.remove("trainning", true);
        ui.ButtonRegistry.add(buttons[0], 41, 2657, 2657, "\u53d6\u6d88\u4fee\u70bc", cancelWidth);
        ui.ButtonRegistry.add(buttons[1], 40, 2547, 2547, "\u8fd4\u56de", returnWidth);
        ui.MenuGroup.create("trainning");
        ui.MenuGroup.addItem("trainning", buttons[0], PageFrame.contentRect[0], PageFrame.buttonY);
        String returnButton = buttons[1];
        short[] rect = PageFrame.contentRect;
        ui.MenuGroup.addItem("trainning", returnButton, rect[0] + rect[2] - returnWidth, PageFrame.buttonY);
        trainingMenuFlag = false;
    }

    public static int runEquipPopup() {
        // A command ending in "2" is an activation. Stripping the last character gives the item
        // name.
        String command = ui.MenuGroup.handle("equippop", 3);
        if (command.endsWith("2")) {
            String item = command.substring(0, command.length() - 1);
            // The popup group is removed before any branch runs, so tips and early returns also
            // leave it closed.
            ui.MenuGroup.remove("equippop", true);
            if (item.equals("equippop_equip")) {
                // Equip and change share the same path. Both load the stored items for equipSlot
                // and return 0 with a tip when there are none.
                if ((equipIds2 = valneRen.data.EquipData.getEquipIds(1, equipSlot)).length <= 0) {
                    GameUi.showTip(valneRen.data.TextRes.get(2130, "di_\u6ca1\u88c5\u5907\u53ef\u6362", null));
                    return 0;
                }
                initEquipStore();
                equipState = 1;
            } else if (item.equals("equippop_change")) {
                if ((equipIds2 = valneRen.data.EquipData.getEquipIds(1, equipSlot)).length <= 0) {
                    GameUi.showTip(valneRen.data.TextRes.get(2130, "di_\u6ca1\u88c5\u5907\u53ef\u6362", null));
                    return 0;
                }
                initEquipStore();
                equipState = 1;
            } else if (item.equals("equippop_stronger")) {
                // Strengthening is refused from level 30 upward.
                if (valneRen.data.EquipData.getStrengthenLevel(curEquipId) >= 30) {
                    GameUi.showTip(valneRen.data.TextRes.get(2188, "di_\u5f3a\u5230\u6700\u9ad8", null));
                    return 0;
                }
                equipState = 2;
                initStrengthen();
                setStrengthenState(1);
                PageFrame.dirty = true;
            } else {
                if (item.equals("equippop_dropoff")) {
                    changeResult = 0;
                    // Change type 1 unequips; runEquipStore uses type 0 to equip a stored item.
                    sendEquipChange(curGeneralId, curEquipId, 1);
                    GameUi.showWaiting(valneRen.data.TextRes.get(1352, "di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
                    return 0;
                }
                if (item.equals("equippop_return")) {
                    return 0;
                }
            }
        }
        return -1;
    }

    public static void drawNotice() {
        PageFrame.drawFrame((short) 8851);
        int buttonHeight = GameUi.getButtonHeight(8);
        int buttonWidth = GameUi.getButtonWidth(8);
        short[] rect = PageFrame.contentRect;
        // contentRect[4] and [5] are used as the inner top and inner height. The text area leaves
        // room for the button row plus 40 px.
        int textHeight = rect[5] - 5 - buttonHeight - 40;
        GameUi.fillFrame(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, textHeight - 10);
        String text = noticeText;
        short[] rect1 = PageFrame.contentRect;
        GameUi.drawWrappedText(text, rect1[0] + 10, rect1[4] + 10, rect1[0] + 10, rect1[4] + 10, rect1[2] - 20,
                textHeight - 20, 16777215, 0);
        short[] rect2 = PageFrame.contentRect;
        GameUi.drawCheckBox(rect2[0] + 5, rect2[4] + 5 + textHeight + 20 + (buttonHeight - GameUi.getButtonHeight(11)) / 2,
                PageFrame.contentRect[2] - 15 - buttonWidth, GameUi.getButtonHeight(11), noticeOptions[0],
                BaseExt.getCurPatForm() == 3 || confirmMode == 0);
        ui.MenuGroup.draw(noticeGroup, true, false);
    }

    /**
     * This request reuses the "generalAddPoint" stream key but sends only the general id, as
     * message 4684.
     */
    public static void sendGeneralCommand(long generalId) {
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeLong("generalAddPoint", generalId);
        byte[] data = BaseIO.dos2DataArray("generalAddPoint");
        BaseIO.closeDos("generalAddPoint");
        valneRen.conn.Sender.send((short) 4684, data);
    }

    /**
     * storeFocus is 0 for the list, 1 for the menu buttons and 2 for the store button area.
     * inputState 2 marks an activation.
     */
    public static int runEquipStore() {
        if (PageFrame.update() == 0) {
            return 0;
        }
        int inputState = GameUi.getInputState();
        if (inputState == 0) {
            ui.InfoPanel.update("equipStore_infopanel", 3);
            if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
                    && ui.MenuGroup.getFocus("equip_store") == 0 && storeFocus == 1) {
                storeFocus = 0;
                // The input state is cleared so the same key press is not handled again by the
                // menu or list in this frame.
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                storeFocus = 1;
                GameUi.playClick();
                ui.MenuGroup.setFocus("equip_store", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                storeFocus = 1;
                GameUi.playClick();
                ui.MenuGroup.setFocus("equip_store", ui.MenuGroup.getCount("equip_store") - 1);
                BaseInput.clearState();
            }
            String command = ui.MenuGroup.handle("equip_store", storeFocus == 1 ? 3 : 2);
            if (command.endsWith("1")) {
                storeFocus = 1;
                return -1;
            }
            if (command.endsWith("2")) {
                inputState = 2;
            }
            int listResult = ui.ListView.handleInput("equip_store", storeFocus == 0 ? 3 : 2);
            // An empty list cannot hold focus, so focus moves to the menu.
            if (storeFocus == 0 && ui.ListView.getCount("equip_store") <= 0) {
                storeFocus = 1;
            } else if (listResult <= -100) {
                storeFocus = 0;
            } else if (listResult >= 10000) {
                inputState = 2;
            } else if (listResult == ui.ListView.getCount("equip_store")) {
                storeFocus = 1;
                BaseInput.clearState();
            }
            int[] buttonRect = storeButtonRect;
            if (BaseInput.isPointAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                storeFocus = 2;
                int[] pressedRect = storeButtonRect;
                GameUi.markPressed(pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3]);
                inputState = 2;
            }
        }
        if (inputState == 2) {
            byte focus = storeFocus;
            if (focus != 0) {
                if (focus == 1) {
                    byte menuFocus = ui.MenuGroup.getFocus("equip_store");
                    if (menuFocus == 0) {
                        // Menu button 0 sets status 77 and opens the store screen; button 1 closes
                        // this group and returns 0.
                        PageMain.setStatus(77);
                        valneRen.gameHD.StoreScreen.open();
                    } else if (menuFocus == 1) {
                        ui.MenuGroup.remove("equip_store", true);
                        return 0;
                    }
                } else if (focus == 2) {
                    changeResult = 0;
                    // Change type 0 equips the stored item under the current list selection onto
                    // curGeneralId.
                    sendEquipChange(curGeneralId, equipIds2[ui.ListView.getSelected("equip_store")], 0);
                    GameUi.showWaiting(valneRen.data.TextRes.get(1353, "di_\u8054\u7f51\u6362\u88c5", null));
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * selectedItem indexes the parallel arrays itemIcons, itemNames, itemLevels and
     * itemExpireTimes, so all of them must hold that index.
     */
    public static void drawItemInfo() {
        short[] rect = PageFrame.contentRect;
        // The background extends 20 px past the content area on each side, which is why the width
        // gets 40 px.
        int bgX = rect[0] - 20;
        int bgY = rect[1] + PageFrame.headerHeight - 5;
        short[] rect1 = PageFrame.contentRect;
        GameUi.fillFrame(24, bgX, bgY, rect1[2] + 40, rect1[3] - PageFrame.headerHeight + 5);
        short[] rect2 = PageFrame.contentRect;
        GameUi.drawTitleBar(rect2[0] - 20, rect2[1], PageFrame.titleBarHeight, PageFrame.contentRect[2] + 40, 216, false);
        PageFrame.drawHeader();
        short[] rect3 = PageFrame.contentRect;
        int left = rect3[0] + 5;
        int top = rect3[4] + 5;
        int detailHeight = rect3[5] - 25 - 60 - PageFrame.tabHeight;
        int detailWidth = PageFrame.contentRect[2] - 10;
        ui.GroupPainter.drawBackground(infoGroup);
        ui.MenuGroup.draw(infoGroup, groupFocus == 1, false);
        short[] rect4 = PageFrame.contentRect;
        PageFrame.drawInfoBox(rect4[0], rect4[4], rect4[2], 70);
        short[] rect5 = PageFrame.contentRect;
        GameUi.fillFrame(5, rect5[0] + 5, rect5[4] + 5, rect5[2] - 10, 60);
        short[] rect6 = PageFrame.contentRect;
        GameUi.fillFrame(5, rect6[0] + 5, rect6[4] + 15 + 60 + PageFrame.tabHeight + 5, PageFrame.contentRect[2] - 10,
                detailHeight);
        short iconId = GameUi.getIconResId(itemIcons[selectedItem], 0);
        int iconHeight = BaseRes.getResHeight(iconId, 0);
        int iconWidth = BaseRes.getResWidth(iconId, 0) + 5;
        short[] rect7 = PageFrame.contentRect;
        BaseRes.drawPng(iconId, rect7[0] + 10, rect7[4] + 5 + (60 - iconHeight) / 2, 0);
        String title = itemNames[selectedItem] + "(" + (int) itemLevels[selectedItem]
                + valneRen.data.TextRes.get(1586, "di_\u7ea7", null) + ")";
        int textX = iconWidth + left + 10;
        GameUi.drawText(title, textX, top + 5, 0, 8321219);
        String expireText = valneRen.data.TextRes.get(1327, "di_\u5931\u6548\u65f6\u95f4", null)
                + GameUi.formatDuration(getRemainingTime(itemExpireTimes[selectedItem]) / 1000L);
        top += 35;
        GameUi.drawText(expireText, textX, top, 0, 16777215);
        String cityLabel = valneRen.data.TextRes.get(148, "di_\u57ce\u6c60", null) + ": ";
        String fiefLabel = valneRen.data.TextRes.get(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ";
        String lordLabel = valneRen.data.TextRes.get(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ": ";
        int detailY = PageFrame.contentRect[4] + 15 + 60 + PageFrame.tabHeight;
        int mode = infoMode;
        if (mode == 0) {
            // An ownerCityId of -1 shows the no-owner text instead of city details.
            if (ownerCityId == -1L) {
                String detail = valneRen.data.TextRes.get(1329, "di_\u65e0\u5f52\u5c5e", null);
                int textLeft = left + 5;
                int textTop = detailY + 5;
                GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                        16777215, 0);
            } else {
                String detail = cityLabel + cityName + "(" + valneRen.data.MapData.getRegionName(cityRegion)
                        + (int) cityX + "," + (int) cityY + ")\n" + fiefLabel + fiefName
                        + "\n" + lordLabel + lordName;
                int textLeft = left + 5;
                int textTop = detailY + 5;
                GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                        16777215, 0);
            }
        } else if (mode == 1) {
            String detail = statusText;
            int textLeft = left + 5;
            int textTop = 5 + detailY;
            GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                    16777215, 0);
        } else if (mode == 2) {
            int kind = targetKind;
            // Kind 0 shows the city, kind 1 adds the fief line and kind 2 shows text 1784. Any
            // other kind shows text 2073.
            String detail = kind == 0
                    ? cityLabel + targetName + "(" + valneRen.data.MapData.getRegionName(targetRegion) + (int) targetX
                    + "," + (int) targetY + ")"
                    : kind == 1
                    ? cityLabel + targetName + "(" + valneRen.data.MapData.getRegionName(targetRegion) + (int) targetX
                    + "," + (int) targetY + ")\n" + fiefLabel + targetFief
                    : kind == 2
                    ? valneRen.data.TextRes.get(1784, "di_\u6807\u9898\u8d44\u6e90\u70b9", null) + ": " + targetName + "("
                    + valneRen.data.MapData.getRegionName(targetRegion) + (int) targetX + "," + (int) targetY + ")"
                    : valneRen.data.TextRes.get(2073, "di_\u51fa\u5f81\u4e2d", null) + "\uff01";
            int textLeft = left + 5;
            int textTop = detailY + 5;
            GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                    16777215, 0);
        }
    }

    public static final String ITEM_ADD_SO_KEY = "itemlist_addso";
    public static final byte PAGE_TAB_ATTR = 17;
    public static boolean albumRequested;
    public static boolean waitingForData;
    public static int loyaltyGain;
    public static int[] titleRect;
    public static short[] stateSlots;

    public static void onRecruitReply(String body) {
        // The reply is read in wire order: a result byte, the tip text, the unit id and the fief
        // id. The fief id is stored whatever the result.
        byte success = BaseIO.readByte(body);
        String tip = BaseIO.readUTF(body);
        long unitId = BaseIO.readLong(body);
        long fiefId = BaseIO.readLong(body);
        valneRen.data.PlayerData.setFiefId(fiefId);
        if (success == 0) {
            valneRen.data.ItemData.removeGeneral(unitId);
            // The army list must be read before the item bag, because both read the same body in
            // sequence.
            valneRen.data.ArmyTable.readList(0, body);
            valneRen.data.ItemBag.readItems(body);
            valneRen.data.SlotTable.remove(unitId);
            TipPanel.showDialog(tip, 1);
        } else {
            TipPanel.showConfirm(valneRen.data.TextRes.get(1347, "di_提示解雇失败", null));
        }
        // In screen mode 1 the drop flag is raised and never lowered here, so the reply closes the
        // HD page instead of rebuilding the layout.
        if (getScreenMode() == 1) {
            if (dropFlag == 0) {
                dropFlag = 1;
            }
        }
        if (dropFlag == 1) {
            if (getScreenMode() == 1) {
                PageMain.setStatus(12);
                TipPanel.showDialog(tip, 1);
                valneRen.gameHD.HDPageState.close();
            } else {
                ArmyOps.state = 0;
                initLayout(mode);
            }
        } else {
            ArmyOps.state = 0;
            initLayout(mode);
        }
        // Only cursor 1 or 3 in the bag view is told the outcome. Other cursors get no callback.
        if (ArmyEquipPage.isBagFlagSet()) {
            int sel = ArmyEquipPage.getCursor();
            if (sel == 1) {
                valneRen.gameHD.EquipColorData.handleDismiss(success == 0);
            } else if (sel == 3) {
                valneRen.gameHD.HDPageState.onDismissResult(success == 0);
            }
        }
    }

    public static void initPage() {
        layoutRect = new int[4];
        // The button is anchored to the right edge of the dialog: left + width - button width.
        layoutRect[0] = DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getButtonWidth(40);
        layoutRect[1] = DialogScreen.dialogTop;
        layoutRect[2] = TipPanel.getButtonWidth(40);
        layoutRect[3] = TipPanel.getButtonHeight(40);
        emptyFlag = 0;
        currentIndex = 0;
        layoutButtons();
        bookIndex = 0;
        reqTitle = "";
        // Details are requested only for the first cached name, and only when the list is not
        // empty.
        if (cachedNames != null && cachedNames.length > 0) {
            requestFamousDetail(0L, cachedNames[0]);
        }
    }

    public static void drawTitleBar() {
        DialogScreen.drawIllu3Text(valneRen.data.TextRes.get(1365, "di_标题名将信息", null));
        int itemH = TipPanel.getButtonHeight(8);
        BaseUtil.getScreenW();
        int fullY = TipPanel.innerTop + 5;
        BasePaint.getFontHeight();
        int panelX = TipPanel.innerX + 10 - 5;
        TipPanel.drawPanelBackground(5, panelX, TipPanel.innerTop + 5, BaseUtil.getScreenW() - TipPanel.innerX * 2 - 10, highlightColor);
        // The second panel starts 10 pixels below the first, which is highlightColor tall. Its
        // height leaves room for the first panel, an item row and margins.
        TipPanel.drawPanelBackground(5, panelX, fullY + highlightColor + 10, BaseUtil.getScreenW() - TipPanel.innerX * 2 - 10, TipPanel.innerHeight - highlightColor - 5 - itemH - 10 - 30);
        TipPanel.drawItemSlotRaw(titleRect[0], titleRect[1] - 3, 8, titleRect[2], 2547, scrollLimit == 0);
    }

    public static void sendGeneralWithSoldier(long generalId, long previousSoldierId) {
        // The two ids are written in this order under one stream key. The bytes are taken before
        // the stream is closed, then sent as message 4648.
        BaseIO.openDos("generalWithSoldier");
        BaseIO.writeLong("generalWithSoldier", generalId);
        BaseIO.writeLong("generalWithSoldier", previousSoldierId);
        byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
        BaseIO.closeDos("generalWithSoldier");
        valneRen.conn.NetSender.send((short) 4648, data);
    }

    public static void enterPage(long id, int type) {
        // The target must be set before the prison menu is built.
        setTarget(id, type);
        showPrisonMenu();
        actionCode = 0;
        DialogScreen.dirty = true;
        refreshPending = false;
    }

    /**
     * Returns 1 when key 2 confirms, otherwise -1.
     */
    public static int handleKeys() {
        if (BaseInput.isPointerAction(1, infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3])) {
            TipPanel.startPress(infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3]);
            lastAction = 0;
        } else if (BaseInput.isSingleKeyPressed(2) && lastAction == 0) {
            BaseInput.clearState();
            lastAction = 1;
            return 1;
        } else if (BaseInput.isSingleKeyPressed(65536)) {
            lastAction = 0;
            openDetailPage();
            BaseInput.clearState();
        }
        return -1;
    }

    public static void drawPage() {
        boolean firstDraw = dataNames == null;
        waitingForData = firstDraw;
        DialogScreen.drawIconDialog((short) 8898);
        UiWidgets.ScrollPanelManager.drawPanel("famousGeneralLable");
        short targetState = 0;
        short currentState = 0;
        // Without slot data the spinner shows 0 of 0.
        if (stateSlots != null) {
            targetState = stateSlots[1];
            currentState = stateSlots[0];
        }
        if (UiWidgets.ScrollList.getItemCountByName(detailLabel) <= 0) {
            int hintKey;
            String hint;
            // The no-album text appears only once data has arrived and no album request is
            // pending. Otherwise the loading text is shown.
            if (!firstDraw && !albumRequested) {
                hintKey = 1326;
                hint = "di_无画册";
            } else {
                hintKey = 53;
                hint = "di_联网数据请求";
            }
            hint = valneRen.data.TextRes.get(hintKey, hint, null);
            TipPanel.drawOutlinedString(hint, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 50, 13421772, 0, 0);
        } else {
            int[] rect = UiWidgets.ScrollList.getBoundsByName(detailLabel);
            int ix = rect[0];
            int iy = rect[1];
            int iw = rect[2];
            int ih = rect[3];
            int offset = rect[4];
            // When drawList returns false, the rows are 20 pixels wider.
            int panelW = iw + (UiWidgets.ScrollList.drawList(detailLabel, ix + iw, iy + 5, ih - 10) ? 0 : 20);
            // The caller's clip is saved and restored after the rows, so later drawing is not cut
            // to the list area.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(ix, iy, panelW, ih);
            int innerBottom = iy + ih;
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(detailLabel); i++) {
                int y = UiWidgets.ScrollList.getItemOffsetByName(detailLabel, i) + iy - offset;
                // Rows whose top lies up to one row height above the list are still drawn, so a
                // row cut off at the top stays visible under the clip.
                if (y <= innerBottom && y >= iy - highlightColor) {
                    TipPanel.drawPanelBackground(5, ix, y, panelW, highlightColor);
                    if (bookIndex == i && drawState == 4) {
                        TipPanel.drawPanelBackground(3, ix - 3, y - 3, panelW + 6, highlightColor + 6);
                    }
                    drawEntryRow(i, ix + 5, y, panelW - 10, highlightColor);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            if (currentGeneral == 1) {
                short[] tipRect = {DialogScreen.dialogRect[0], (short) (DialogScreen.dialogRect[4] + 5), DialogScreen.dialogRect[2], (short) (DialogScreen.dialogRect[5] - 5)};
                String tip = valneRen.data.TextRes.get(3079, "di_史诗名将劝降说明", null);
                short boxW = tipRect[2];
                int fontHeight = BasePaint.getFontHeight();
                int boxH = fontHeight + 15;
                short boxX = tipRect[0];
                // The tip box sits at the bottom of the dialog area, one font height plus 15
                // pixels tall.
                int boxY = tipRect[1] + tipRect[3] - boxH;
                TipPanel.drawPanelBackground(5, boxX, boxY, boxW, boxH);
                // 255<<16 | 255<<8 is 0xFFFF00, full red plus full green.
                BasePaint.setColor(255 << 16 | 255 << 8);
                BasePaint.drawString(tip, boxX + (boxW - BasePaint.getStringWidth(tip)) / 2, boxY + (boxH - fontHeight) / 2, 0);
            }
        }
        DialogScreen.drawCountSpinnerSafe(hintRect[0] + hintRect[2] / 2, hintRect[1], targetState, currentState);
        TipPanel.drawItemSlotRaw(cancelRect[0], cancelRect[1], 40, cancelRect[2], 2547, drawState == 0);
        TipPanel.drawItemSlotRaw(labelRect[0], labelRect[1], 40, labelRect[2], 2612, drawState == 1);
        TipPanel.drawItemSlotRaw(buttonRect[0], buttonRect[1], 40, buttonRect[2], 2617, drawState == 3);
    }

    public static void onCommandReply(String body) {
        // The army list follows in the body only on success. Result 1 means the general limit was
        // reached, and any other non-zero value is a plain failure.
        byte success = BaseIO.readByte(body);
        if (success == 0) {
            valneRen.data.ArmyTable.readList(0, body);
        }
        if (success == 0) {
            TipPanel.busy = false;
            ArmyOps.state = 0;
            initLayout(mode);
        } else if (success == 1) {
            TipPanel.showConfirm(valneRen.data.TextRes.get(1349, "di_提示武将上限", null));
            activeTab = 2;
        } else {
            TipPanel.showConfirm(valneRen.data.TextRes.get(943, "di_提示招募失败", null));
            activeTab = 2;
        }
    }

    public static void setTarget(long id, int type) {
        fiefSeed = id;
        heroType = (byte) type;
    }

    /**
     * Returns 0 to leave the page and -1 to stay on it.
     */
    public static int updateStrengthen() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        if (!containsFief(generalId2)) {
            return 0;
        }
        int state = TipPanel.getMenuState();
        if (state == 0) {
            if (lastAction == 1 && UiWidgets.MenuManager.getSelectedIndex("equipstronger") == 0 && BaseInput.isSingleKeyPressed(1)) {
                lastAction = 0;
                BaseInput.clearState();
                return -1;
            }
            // These keys jump to the first and the last menu entry, which is one below
            // getFreeIndex.
            if (BaseInput.isSingleKeyPressed(0x00020000)) {
                lastAction = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("equipstronger", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(0x00040000)) {
                lastAction = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("equipstronger", UiWidgets.MenuManager.getFreeIndex("equipstronger") - 1);
                BaseInput.clearState();
            }
            String equipMenuSelectedKey = UiWidgets.MenuManager.handleInput("equipstronger", lastAction == 1 ? 3 : 2);
            // A key ending in "2" goes on to the action handling below within this same call.
            if (equipMenuSelectedKey.endsWith("2")) {
                lastAction = 1;
                state = 2;
            } else if (equipMenuSelectedKey.endsWith("1")) {
                lastAction = 1;
                return -1;
            }
            int key = handleKeys();
            if (key >= 0) {
                lastAction = (byte) key;
            }
            // repeated strengthening: one request every 800 ms while items last
            if (enhanceCount > 0) {
                if (elapsedTime > 0) {
                    // elapsedTime doubles as a flag: zero means no request is waiting, otherwise a
                    // request is sent once more than 800 ms have passed since the item check. The
                    // loop stops after a send when at most one repeat is left or the strength
                    // level has reached the cap of 30.
                    if (BaseUtil.getCurTime() - elapsedTime > 800) {
                        elapsedTime = 0;
                        requestEquipLevelup(currentUnitId, generalId2, 0);
                        int strengthLevel = valneRen.data.ItemData.getStrengthLevel(generalId2);
                        if (enhanceCount <= 1 || strengthLevel >= 30) {
                            resetState2();
                        }
                    }
                } else if (takePendingFlag() == 1) {
                    boolean isOK = false;
                    short[] itemCosts = valneRen.data.ItemData.getStrengthenCost(generalId2);
                    if (itemCosts != null && itemCosts.length > 0) {
                        // When there are enough items, one repeat is used up and the timestamp is
                        // set, so the send above waits the 800 ms.
                        if ((long) valneRen.data.ItemBag.getCount(itemCosts[0]) >= itemCosts[1]) {
                            isOK = true;
                            enhanceCount--;
                            elapsedTime = BaseUtil.getCurTime();
                        }
                    } else {
                        resetState2();
                    }
                    if (!isOK) {
                        resetState2();
                        TipPanel.showDialog(valneRen.data.TextRes.get(905, "di_提示道具不足", null), 0);
                        actionMode = 5;
                    }
                }
            }
        }
        if (state == 2) {
            if (lastAction == 1) {
                byte sel = UiWidgets.MenuManager.getSelectedIndex("equipstronger");
                if (sel == 0 || sel == 1) {
                    setStrengthenMode(0);
                    int count = valneRen.data.ItemBag.getCount(valneRen.data.ItemData.getStrengthenCost(generalId2)[0]);
                    // A zero count is refused even when the required count is zero.
                    if (count < valneRen.data.ItemData.getStrengthenCost(generalId2)[1] || count == 0) {
                        TipPanel.showDialog(valneRen.data.TextRes.get(905, "di_提示道具不足", null), 0);
                        actionMode = 5;
                        return -1;
                    }
                    if (valneRen.data.ItemData.getStrengthLevel(generalId2) >= 30) {
                        TipPanel.showConfirm(valneRen.data.TextRes.get(2188, "di_强到最高", null));
                    } else {
                        if (sel == 1) {
                            requestEquipLevelup(currentUnitId, generalId2, 0);
                            TipPanel.showMessage(valneRen.data.TextRes.get(1354, "di_联网普通强化", null));
                            startNormalStrengthen(1);
                        } else if (enhanceCount <= 0) {
                            requestEquipLevelup(currentUnitId, generalId2, 0);
                            enhanceCount = 20;
                            UiWidgets.CommandBuffer.setArgPair(equipMenuKey, 12611, 12611);
                            UiWidgets.CommandBuffer.setLabel(equipMenuKey, "中止强化");
                        } else {
                            resetState2();
                        }
                    }
                } else if (sel == 2) {
                    CountryPanel.showIllustration(valneRen.data.TextRes.get(1359, "di_说明强化", null));
                    actionMode = 4;
                } else if (sel == 3) {
                    return 0;
                }
            } else {
                openDetailPage();
            }
        }
        return -1;
    }

    public static void reset() {}

    public static void startNormalStrengthen(int nmsStrengthenCount) {}

    public static void clearState() {}

    public static void release() {}

    public static int getPageType() {
        return 1;
    }
}
