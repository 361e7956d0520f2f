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

// Handles the general (officer) screen: browsing generals, skills and recruitment.
public class GeneralPage {
    public static byte[] generalKinds;
    public static int listTop;
    public static byte[] skillKinds;
    public static boolean skillListOpen;
    public static boolean equipListOpen;
    public static short[] equipIds;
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
    public static int[] attackValues;
    public static final int RESULT_ERR_3 = -3;
    public static short[][] skillTable;
    public static final short ICON_GENERAL_SMALL = 2012;
    public static int trainIndex;
    public static long trainTime;
    public static int[] defenseValues;
    public static final int RESULT_ERR_4 = -4;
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
    public static int pageIndex;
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
    public static byte equipSlot;
    public static final byte STATE_23 = 23;
    public static final byte KIND_2 = 2;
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
    public static short listIndex;
    public static long equipTime;
    public static boolean equipReady;
    public static byte strongKind;
    public static short[] detailIcons;
    public static int[] generalIds;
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
}
