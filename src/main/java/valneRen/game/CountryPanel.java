package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;

/**
 * All panel state lives in static fields, so it is shared across the whole program and keeps its
 * values between uses of the panel until something resets it.
 */
public class CountryPanel {
    /**
     * Fields without an initializer start as null, 0 or false, and the arrays stay null until
     * something assigns them.
     */
    public static short[] allyIconIds;
    /**
     * The numeric groups (MENU, ROW, ACTION, CMD, POPUP, STEP, FIELD, ICON and others) reuse the
     * same small values. For example, MENU_2, ROW_2 and CMD_2 all equal 2, so compare a value only
     * against constants of its own group.
     */
    public static final byte MENU_22 = 22;
    public static final int ORDER_0 = 0;
    public static final byte ROW_2 = 2;
    public static final byte ACTION_15 = 15;
    public static final byte CMD_18 = 18;
    public static final byte POPUP_7 = 7;
    public static long allyRefreshTime;
    public static int[][][] armyGridData;
    public static int armyCount;
    public static final int TECH_ERROR_4 = -4;
    public static String allyNotice;
    public static final int MERIT_ERROR_1 = -1;
    public static long allyRequestTime;
    public static short[] borderRect;
    public static final byte MENU_4 = 4;
    public static final int ORDER_1 = 1;
    public static final byte ROW_3 = 3;
    public static final byte ACTION_17 = 17;
    public static final byte CMD_19 = 19;
    public static byte battleState;
    public static long battleTime;
    public static int[][] battleStats;
    public static int[] battleValues;
    public static short[][] battleIconIds;
    public static byte bonusType;
    public static final int MERIT_ERROR_2 = -2;
    public static int bonusValue;
    public static final String KEY_COUNTRY = "country";
    public static final byte MENU_6 = 6;
    public static final int ORDER_2 = 2;
    public static final byte ROW_4 = 4;
    public static final String KEY_TRENDS = "trends";
    public static boolean cityListShown;
    public static boolean cityInfoLoaded;
    public static long cityRefreshTime;
    public static int[][] cityStats;
    public static String[] cityNames;
    public static String[][] cityDetailTexts;
    public static byte cityType;
    public static byte cityState;
    public static String cityTip;
    public static int donateValue;
    public static final byte MENU_7 = 7;
    public static final int ORDER_3 = 3;
    public static byte donateType;
    public static byte donateState;
    public static byte donateIndex;
    public static boolean donateConfirmed;
    public static short[] donateIconIds;
    public static int[][] donateLimits;
    public static long donateTime;
    public static long[][] donateRecordIds;
    public static int donateTotal;
    public static String donateTip;
    public static int effectValue;
    public static final byte MENU_9 = 9;
    public static byte effectType;
    public static byte effectState;
    public static short[] effectIconIds;
    public static short effectIconId;
    public static String effectText;
    public static int[][] effectValues;
    public static long effectEndTime;
    public static String[][] effectTexts;
    public static String[] effectNames;
    public static String effectTitle;
    public static final byte MENU_13 = 13;
    public static byte flagType;
    public static short[] flagIconIds;
    public static byte flagIndex;
    public static short flagIconId;
    public static String flagName;
    public static short[][] flagFrames;
    public static long flagTime;
    public static String[][] flagTexts;
    public static long[] flagOwnerIds;
    public static String flagTip;
    public static short[] generalIconIds;
    public static final byte MENU_17 = 17;
    public static byte generalType;
    public static short[] generalLevels;
    public static byte generalIndex;
    public static byte generalState;
    public static String[][] generalTexts;
    public static short[] generalRect;
    public static byte[][] generalFlags;
    public static byte[] generalStates;
    public static String generalName;
    public static short[] headerRect;
    public static final byte MENU_19 = 19;
    public static final byte COLUMN_0 = 0;
    public static short[] headerIconIds;
    public static byte headerIndex;
    public static long[] heroIds;
    public static long heroId;
    public static byte[][] heroFlags;
    public static String[] heroNames;
    public static short[][] heroIconIds;
    public static byte[] heroStates;
    public static String heroTip;
    public static short[] itemIconIds;
    public static final byte MENU_20 = 20;
    public static final byte COLUMN_2 = 2;
    public static short[] itemCounts;
    public static boolean itemListShown;
    public static String[] itemNames;
    public static short[] itemRect;
    public static byte[][] itemFlags;
    public static byte[] itemTypes;
    public static byte itemIndex;
    public static long[] itemIds;
    public static int itemTotal;
    public static final String KEY_SITUATION = "situation";
    public static long joinTime;
    public static int[] joinValues;
    public static final byte COLUMN_3 = 3;
    public static short[] joinIconIds;
    public static byte joinState;
    public static String[] joinNames;
    public static final String KEY_ITEM_INFO_PANEL = "INFOPANEL_OPENMULTI_ITEM_INFO";
    public static short[] joinRect;
    public static byte[] joinStates;
    public static String[][] joinTexts;
    public static long[] joinIds;
    public static int joinCount;
    public static byte kingState;
    public static boolean kingShown;
    public static int kingLevel;
    public static final byte COLUMN_4 = 4;
    public static int kingValue;
    public static boolean kingChanged;
    public static String[] kingNames;
    public static short[] kingIconIds;
    public static long[] kingIds;
    public static String[][] kingTexts;
    public static short[][] kingRects;
    public static int kingCount;
    public static int listTop;
    public static final String KEY_TECH_INFO = "showGetTechInfo";
    public static final byte COLUMN_5 = 5;
    public static boolean listShown;
    public static byte listIndex;
    public static short[] listRect;
    public static String listTitle;
    public static long[] listIds;
    public static long[][] listRowIds;
    public static String[][] listTexts;
    public static int listCount;
    public static int memberCount;
    public static int[] memberValues;
    public static byte memberType;
    public static boolean memberListShown;
    public static byte memberIndex;
    public static byte memberState;
    public static byte memberDuty;
    public static long[] memberIds;
    public static String[] memberNames;
    /**
     * Result codes use 0 for success, and each failure is a distinct negative number. The error
     * numbers are not declared in order, and some groups skip values: RECRUIT_ERROR_5 is declared
     * after RECRUIT_ERROR_9, and JOIN goes from -3 to -10. Test for a named code rather than a
     * numeric range.
     */
    public static final int RECRUIT_OK = 0;
    public static long[][] memberRowIds;
    public static int memberTotal;
    public static byte newsType;
    public static String newsText;
    public static int newsCount;
    public static byte newsIndex;
    public static byte newsState;
    public static byte newsPage;
    public static final byte RANK_0 = 0;
    public static int newsTotal;
    public static byte newsFilter;
    public static byte[] newsTypes;
    public static final int RECRUIT_ERROR_1 = -1;
    public static byte[][] newsFlags;
    public static long newsTime;
    public static final byte STEP_0 = 0;
    public static byte officerType;
    public static long officerId;
    public static final byte FIELD_0 = 0;
    public static final byte FILTER_0 = 0;
    public static byte officerIndex;
    public static final byte RANK_1 = 1;
    public static final int MODE_0 = 0;
    public static final int DONATE_OK = 0;
    public static String[][] officerTexts;
    public static final int RECRUIT_ERROR_2 = -2;
    public static byte[][] officerFlags;
    public static long officerTime;
    public static final byte STEP_2 = 2;
    public static byte pageIndex;
    public static long pageTime;
    public static final byte FIELD_2 = 2;
    public static final byte FILTER_1 = 1;
    public static boolean pageChanged;
    public static final byte RANK_2 = 2;
    public static final int MODE_1 = 1;
    public static final int DONATE_ERROR_1 = -1;
    public static short[][] pageRects;
    public static final int RECRUIT_ERROR_3 = -3;
    public static byte[][] pageFlags;
    public static int pageCount;
    public static final byte STEP_4 = 4;
    public static String questName;
    public static long[] questIds;
    public static final byte FIELD_3 = 3;
    public static byte questState;
    public static boolean questShown;
    public static final byte RANK_3 = 3;
    public static int questCount;
    public static final int DONATE_ERROR_2 = -2;
    public static String[][] questTexts;
    public static final int RECRUIT_ERROR_4 = -4;
    public static long[] questTimes;
    public static long questTime;
    public static final byte STEP_6 = 6;
    public static byte rankType;
    public static long rankTime;
    public static final byte FIELD_4 = 4;
    public static boolean rankShown;
    public static byte rankIndex;
    public static final byte RANK_4 = 4;
    public static int[] rankValues;
    public static final int DONATE_ERROR_3 = -3;
    public static byte[][] rankFlags;
    public static final int RECRUIT_ERROR_6 = -6;
    public static long[] rankIds;
    public static String rankTitle;
    public static final byte STEP_8 = 8;
    public static byte selectType;
    public static long selectId;
    public static final byte FIELD_5 = 5;
    public static long selectTime;
    public static long selectTargetId;
    public static int[] selectValues;
    public static final int DONATE_ERROR_4 = -4;
    public static final int JOIN_OK = 0;
    public static final int RECRUIT_ERROR_7 = -7;
    public static short[] selectRect;
    public static String selectName;
    public static final byte STEP_10 = 10;
    public static byte titleType;
    public static int titleLevel;
    public static byte titleIndex;
    public static byte titleState;
    public static byte titlePage;
    public static int[] titleValues;
    public static final int DONATE_ERROR_5 = -5;
    public static final int JOIN_ERROR_1 = -1;
    public static final int RECRUIT_ERROR_8 = -8;
    public static String[] titleNames;
    public static long titleTime;
    public static final byte STEP_11 = 11;
    public static byte unionType;
    public static int unionLevel;
    public static byte unionIndex;
    public static byte unionState;
    public static final byte DUTY_0 = 0;
    public static int[] unionValues;
    public static final int DONATE_ERROR_6 = -6;
    public static final int JOIN_ERROR_2 = -2;
    public static final int RECRUIT_ERROR_9 = -9;
    public static long[] unionIds;
    public static String unionName;
    public static final byte STEP_12 = 12;
    public static final byte ICON_0 = 0;
    public static long voteTime;
    public static short[] voteIconIds;
    public static int voteCount;
    public static final byte DUTY_1 = 1;
    public static int[] voteValues;
    public static final int DONATE_ERROR_7 = -7;
    public static final int JOIN_ERROR_3 = -3;
    public static final int RECRUIT_ERROR_5 = -5;
    public static byte[] voteStates;
    public static short voteIconId;
    public static final byte STEP_14 = 14;
    public static final byte ICON_2 = 2;
    public static long[] warIds;
    public static short[] warRect;
    public static short[] warIconIds;
    public static int warCount;
    public static final byte DUTY_2 = 2;
    public static short[] warLevels;
    public static final int RENAME_OK = 0;
    public static final int JOIN_ERROR_10 = -10;
    public static short[][] warRects;
    public static byte[] warStates;
    public static short warIconId;
    public static final byte STEP_16 = 16;
    public static final byte ICON_4 = 4;
    public static byte extraType;
    public static byte extraIndex;
    public static short[] extraIconIds;
    public static boolean extraShown;
    public static final byte DUTY_3 = 3;
    public static short[] extraRect;
    public static final int RENAME_ERROR_1 = -1;
    public static short[] extraLevels;
    public static long[][] extraIds;
    public static int extraCount;
    public static long extraTime;
    public static final byte STEP_18 = 18;
    public static final byte ICON_5 = 5;
    public static String yieldText;
    public static byte yieldType;
    public static short[] yieldIconIds;
    public static byte yieldIndex;
    public static final byte DUTY_4 = 4;
    public static short[] yieldRect;
    public static final int RENAME_ERROR_2 = -2;
    public static String[] yieldNames;
    public static String[][] yieldTexts;
    /**
     * LEVEL constants are declared out of order but together cover 1 to 9.
     */
    public static final int LEVEL_6 = 6;
    public static String yieldTitle;
    public static final byte STEP_20 = 20;
    public static final byte ICON_6 = 6;
    public static byte zoneType;
    public static boolean zoneShown;
    public static short[] zoneIconIds;
    /**
     * Equals DUTY_4, the highest duty constant, so duties run from 0 to 4.
     */
    public static final byte DUTY_MAX = 4;
    public static String zoneName;
    public static final int RENAME_ERROR_3 = -3;
    public static byte[] zoneStates;
    public static String[][] zoneTexts;
    public static final int LEVEL_5 = 5;
    public static int zoneCount;
    public static final byte STEP_21 = 21;
    public static final byte ICON_7 = 7;
    public static byte applyType;
    public static short[] applyRect;
    /**
     * Key strings are matched as written, so their spelling must stay exactly as it is.
     */
    public static final String KEY_ARMY_INFO = "amryinfo";
    public static long applyTime;
    public static short applyIconId;
    public static int applyCount;
    public static final int RENAME_ERROR_4 = -4;
    public static byte[] applyStates;
    public static short[][] applyRects;
    public static final int LEVEL_4 = 4;
    public static int applyTotal;
    public static boolean buildShown;
    public static final byte FRAME_8 = 8;
    public static short[] buildIconIds;
    public static short[] buildLevels;
    public static short[] buildRect;
    public static byte buildIndex;
    public static final String KEY_INPUT_NEW_NAME = "input_newName";
    public static final int RENAME_ERROR_5 = -5;
    public static short[] refugeeIds;
    public static short[][] buildRects;
    public static final int LEVEL_3 = 3;
    public static String buildName;
    public static byte chatType;
    public static int chatCount;
    public static final byte FRAME_10 = 10;
    public static short[] chatIconIds;
    public static short[] chatRect;
    public static boolean chatShown;
    public static final int RENAME_ERROR_6 = -6;
    public static String[] refugeeNames;
    public static String[][] chatTexts;
    public static final int LEVEL_2 = 2;
    public static short[][] chatRects;
    public static int dutyIndex;
    public static final byte SORT_0 = 0;
    public static final int LIST_0 = 0;
    public static final byte FRAME_0 = 0;
    public static short[] dutyIconIds;
    public static final String KEY_ALLY = "ally";
    public static final int APPOINT_OK = 0;
    public static byte[] refugeeGenders;
    public static byte[][] dutyFlags;
    public static final int LEVEL_1 = 1;
    public static boolean dutyChanged;
    public static int eventIndex;
    public static final byte SORT_1 = 1;
    public static final int LIST_1 = 1;
    public static final byte FRAME_2 = 2;
    public static final String KEY_ARMY_TAB = "tabarmy";
    public static byte eventType;
    public static final int APPOINT_ERROR_1 = -1;
    public static byte[] refugeeLevels;
    public static byte[][] eventFlags;
    public static final int LEVEL_7 = 7;
    public static short[] eventIconIds;
    public static final byte SORT_2 = 2;
    public static String feedText;
    public static final byte FRAME_4 = 4;
    public static boolean feedShown;
    public static short[] feedIconIds;
    public static final int APPOINT_ERROR_2 = -2;
    public static final int LEVEL_8 = 8;
    public static String[] feedNames;
    public static final byte SORT_3 = 3;
    public static long goldAmount;
    public static final byte FRAME_6 = 6;
    public static boolean goldShown;
    public static boolean goldChanged;
    public static long goldTime;
    public static String[][] goldTexts;
    public static final int APPOINT_ERROR_3 = -3;
    public static String goldTip;
    public static final int VOTE_OK = 0;
    public static final int LEVEL_9 = 9;
    public static byte[] goldStates;
    public static byte honorType;
    public static long honorValue;
    public static final byte FRAME_7 = 7;
    public static byte honorIndex;
    public static byte honorState;
    public static boolean honorShown;
    public static String[][] honorTexts;
    public static final int APPOINT_ERROR_4 = -4;
    public static long honorTime;
    public static final int VOTE_ERROR_1 = -1;
    public static final int UPGRADE_ERROR_1 = -1;
    public static short[] honorIconIds;
    public static String inputText;
    public static final byte FRAME_12 = 12;
    public static final byte CMD_0 = 0;
    public static final byte INPUT_0 = 0;
    public static byte inputType;
    public static short[][] inputRects;
    public static final int APPOINT_ERROR_5 = -5;
    public static long inputTime;
    public static final int VOTE_ERROR_2 = -2;
    public static final int UPGRADE_ERROR_2 = -2;
    public static String[] inputNames;
    public static byte jobType;
    public static long jobTime;
    public static final byte FRAME_14 = 14;
    public static final byte CMD_1 = 1;
    public static final byte INPUT_2 = 2;
    public static byte currentSubPanel;
    public static byte[] jobStates;
    public static final int APPOINT_ERROR_6 = -6;
    public static String[] jobNames;
    public static final int VOTE_ERROR_3 = -3;
    public static final int UPGRADE_ERROR_3 = -3;
    public static byte[] jobFlags;
    public static byte keepType;
    public static boolean keepShown;
    public static byte keepIndex;
    public static int[] keepValues;
    public static final byte CMD_2 = 2;
    public static final byte INPUT_4 = 4;
    public static final byte NEWS_0 = 0;
    public static short[] keepIconIds;
    public static final int DISMISS_OK = 0;
    public static long[] keepIds;
    public static final int VOTE_ERROR_4 = -4;
    public static final int UPGRADE_ERROR_4 = -4;
    public static short[][] keepRects;
    public static boolean lordShown;
    public static short[] lordIconIds;
    public static int lordLevel;
    public static final byte CMD_3 = 3;
    public static final byte INPUT_6 = 6;
    public static final byte NEWS_1 = 1;
    public static short[] lordRect;
    public static final int DISMISS_ERROR_1 = -1;
    public static long[] lordIds;
    public static final int VOTE_ERROR_5 = -5;
    public static final int UPGRADE_ERROR_5 = -5;
    public static String[][] lordTexts;
    public static long mailId;
    public static byte mailType;
    public static byte mailState;
    public static int mailCount;
    public static final byte CMD_4 = 4;
    public static final byte INPUT_7 = 7;
    public static final byte NEWS_2 = 2;
    public static int[] mailValues;
    public static final int DISMISS_ERROR_2 = -2;
    public static final int QUIT_OK = 0;
    public static final int VOTE_ERROR_6 = -6;
    public static final int UPGRADE_ERROR_6 = -6;
    public static short[][] mailRects;
    public static int noticeCount;
    public static short noticeIconId;
    public static short[] noticeIconIds;
    public static boolean noticeShown;
    public static String noticeText;
    public static final byte CMD_5 = 5;
    public static final byte INPUT_8 = 8;
    public static final byte NEWS_3 = 3;
    public static int[] noticeValues;
    public static final int DISMISS_ERROR_3 = -3;
    public static final int QUIT_ERROR_1 = -1;
    public static final int VOTE_ERROR_7 = -7;
    public static final int UPGRADE_ERROR_7 = -7;
    public static short[][] noticeRects;
    public static final int TAB_0 = 0;
    public static int offsetX;
    public static short[] outlineRect;
    public static boolean outlineShown;
    public static final byte CMD_6 = 6;
    public static byte orderType;
    public static final byte NEWS_4 = 4;
    public static byte[] orderStates;
    public static final int DISMISS_ERROR_4 = -4;
    public static final int QUIT_ERROR_2 = -2;
    public static final int VOTE_ERROR_8 = -8;
    public static final int UPGRADE_ERROR_8 = -8;
    public static short[][] orderRects;
    public static final int TAB_1 = 1;
    public static int offsetY;
    public static short[] pointIconIds;
    public static boolean pointShown;
    public static byte pointType;
    public static final byte CMD_7 = 7;
    public static long pointTime;
    public static final byte NEWS_5 = 5;
    public static short[][] pointRects;
    public static short[][] pointFrames;
    public static final int QUIT_ERROR_3 = -3;
    public static long pointValue;
    public static final int UPGRADE_ERROR_9 = -9;
    public static final int TAX_OK = 0;
    public static final int TAB_2 = 2;
    public static short[] queueIconIds;
    public static boolean queueShown;
    public static byte queueType;
    public static final byte CMD_8 = 8;
    public static byte queueIndex;
    public static byte queueState;
    public static String[][] queueTexts;
    public static String[] queueNames;
    public static final int QUIT_ERROR_4 = -4;
    public static String queueTip;
    public static final int UPGRADE_ERROR_10 = -10;
    public static final int TAX_ERROR_1 = -1;
    public static final int TAB_3 = 3;
    public static short[] resourceIconIds;
    public static byte resourceType;
    public static final byte ACTION_0 = 0;
    public static final byte CMD_9 = 9;
    public static byte resourceIndex;
    public static byte resourceState;
    public static byte[][] resourceFlags;
    public static long[] resourceAmounts;
    public static final int QUIT_ERROR_5 = -5;
    public static int resourceCount;
    public static final int UPGRADE_ERROR_11 = -11;
    public static final int TAX_ERROR_2 = -2;
    public static final int TAB_4 = 4;
    public static int[] scrollValues;
    public static short[] scrollRect;
    public static byte scrollIndex;
    public static final byte ACTION_1 = 1;
    public static final byte CMD_10 = 10;
    public static byte scrollState;
    public static String[] scrollNames;
    public static short[][] scrollRects;
    public static String[] scrollTexts;
    public static final int QUIT_ERROR_6 = -6;
    public static String scrollTip;
    public static final int UPGRADE_ERROR_12 = -12;
    public static final int TAX_ERROR_3 = -3;
    public static final int TAB_5 = 5;
    public static short[] taxIconIds;
    public static short[] taxRect;
    public static final byte ACTION_3 = 3;
    public static final byte CMD_11 = 11;
    public static short[] taxLevels;
    public static byte[] taxStates;
    public static short[][] taxRects;
    public static long[] taxAmounts;
    public static final int KICK_OK = 0;
    public static short taxIconId;
    /**
     * UPGRADE error codes jump from -12 to -17 and from -18 to -30, with nothing declared in
     * between.
     */
    public static final int UPGRADE_ERROR_17 = -17;
    public static final int TAX_ERROR_4 = -4;
    public static final int TAB_6 = 6;
    public static short[] upgradeIconIds;
    public static short[] upgradeRect;
    public static final byte ACTION_5 = 5;
    public static final byte CMD_12 = 12;
    public static short upgradeIconId;
    public static String[][] upgradeTexts;
    public static long upgradeTime;
    public static final int KICK_ERROR_1 = -1;
    public static short upgradeLevel;
    public static final int UPGRADE_ERROR_18 = -18;
    public static final int TAX_ERROR_5 = -5;
    public static int viewWidth;
    public static final byte ACTION_19 = 19;
    public static final byte CMD_13 = 13;
    public static byte viewType;
    public static short viewIconId;
    public static short[][] viewRects;
    public static byte viewIndex;
    public static final int KICK_ERROR_2 = -2;
    public static long viewTime;
    public static final int UPGRADE_ERROR_30 = -30;
    public static long viewId;
    public static short[] wallIconIds;
    public static boolean wallShown;
    public static byte wallType;
    public static final byte ACTION_13 = 13;
    public static final byte CMD_14 = 14;
    public static final byte POPUP_0 = 0;
    public static boolean wallChanged;
    public static short[][] wallRects;
    public static String wallName;
    public static final int TECH_OK = 0;
    public static short wallIconId;
    public static final int GIFT_OK = 0;
    public static long wallTime;
    public static short[] exchangeIconIds;
    public static byte exchangeType;
    public static int exchangeCount;
    public static final byte ACTION_7 = 7;
    public static final byte CMD_15 = 15;
    public static final byte POPUP_2 = 2;
    public static byte exchangeIndex;
    public static int[][] exchangeValues;
    public static String exchangeName;
    public static final int TECH_ERROR_1 = -1;
    public static short exchangeIconId;
    public static final int GIFT_ERROR_1 = -1;
    public static int exchangeTotal;
    public static short[] yearIconIds;
    public static final byte MENU_0 = 0;
    public static byte yearType;
    public static final byte ACTION_9 = 9;
    public static final byte CMD_16 = 16;
    public static final byte POPUP_4 = 4;
    public static byte yearIndex;
    public static int[][] yearValues;
    public static final int TECH_ERROR_2 = -2;
    public static short yearIconId;
    public static final int GIFT_ERROR_2 = -2;
    public static String yearText;
    public static short[] zoomRect;
    public static final byte MENU_2 = 2;
    public static final byte ROW_0 = 0;
    public static final byte ACTION_11 = 11;
    public static final byte CMD_17 = 17;
    public static final byte POPUP_6 = 6;
    public static boolean zoomShown;
    public static byte[][][] zoomFlags;
    public static int zoomLevel;
    public static final int TECH_ERROR_3 = -3;
    public static String zoomText;
    public static final int MERIT_OK = 0;
    public static long zoomTime;
    /**
     * Screen size is read once when the class loads. Later changes of screen size do not reach
     * these fields or the margins and tab widths derived from them.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    /**
     * Reads MainFrame.frameHeight at class load, so MainFrame must already hold its final frame
     * height when CountryPanel is first used.
     */
    public static int panelHeight = MainFrame.frameHeight - 10;
    /**
     * Reads screenWidth through the class name, which the compiler accepts even if this line were
     * moved above screenWidth. Static initializers run in textual order, so moving it up would
     * read 0 and give a margin of 0. With width 240 the margin is 240*5/240 = 5. With width 200 it
     * is 1000/240 = 4, because integer division truncates. Multiplying before dividing keeps that
     * precision.
     */
    public static int marginX = CountryPanel.screenWidth * 5 / 240;
    /**
     * Same scaling on height: 320 gives 5, and 480 gives 2400/320 = 7.5, truncated to 7.
     */
    public static int marginY = CountryPanel.screenHeight * 5 / 320;
    public static int spacing = MainFrame.scale(8);
    public static int tabWidth;
    public static int wideTabWidth;
    public static int fontHeight;
    public static boolean initialized;
    public static final short[][] tabImagePairs;
    public static String returnSwitchKey;
    public static short titleImageId;
    public static int[] sortIds;
    public static int selectedRow;
    public static int selectedColumn;
    public static int scrollOffset;
    public static String batchRecruitAdjustKey;
    public static long targetId;
    public static String inputAmount;
    public static String inputPoint;
    public static int cursorX;
    public static int cursorY;
    public static int cursorWidth;
    public static int cursorHeight;
    public static String techResourceInputKey;
    public static int techPoint;
    public static long techResourceAmount;
    public static int techIndex;
    public static short techIconId;
    public static String techName;
    public static byte mainTab;
    public static byte subTab;
    public static byte detailTab;
    public static String meritEffectText;
    public static String meritGainText;
    public static String meritDecayText;
    public static String contributionEffectText;
    public static String contributionGainText;
    public static String contributionDecayText;
    public static String commonInfoKey;
    public static String separator;
    public static final short[][] deputyImagePairs;
    public static String deputyHeaderKey;
    public static String deputyListKey;
    public static String deputyName;
    public static boolean[] deputyLoaded;
    public static String allyName;
    public static String allyLeaderName;
    public static String allyLevelText;
    public static String allyMemberText;
    public static String allyDeclaration;
    public static int leftTab;
    public static int middleTab;
    public static int rightTab;
    public static long lastRequestTime;
    public static String searchText;
    public static int selectedMember;
    public static int memberScroll;
    public static int selectedCity;
    public static int selectedArmy;

    static {
        // Runs after every field initializer above it, so marginX is already set here. With
        // marginX 5, tabWidth is 5*2+40 = 50 and wideTabWidth is 5*2+60 = 70.
        int margin = marginX;
        tabWidth = margin * 2 + 40;
        wideTabWidth = margin * 2 + 60;
        // Font height is taken only once, so BasePaint must have its font set before this class
        // loads.
        fontHeight = BasePaint.getFontHeight();
        initialized = false;
        // final fixes only the outer array reference; the ids inside can still be overwritten.
        // Each entry holds two image ids.
        tabImagePairs = new short[][]{{2285, 2284}, {2287, 2286}, {2278, 2279}, {2168, 2167}, {2172, 2171}};
        returnSwitchKey = "MainMenu_return_switch_Name";
        titleImageId = 8937;
        sortIds = new int[]{115, 114, 113};
        // -1 can never be a valid array index, so row and column start with nothing picked.
        selectedRow = -1;
        selectedColumn = -1;
        scrollOffset = 0;
        batchRecruitAdjustKey = "piliangRequitAdjustCmd";
        // Starts at -1 rather than 0, so an unset value can be told apart from a zero one.
        targetId = -1L;
        // Numeric input is kept as text and starts as "0", so it reads as a number before anything
        // is typed.
        inputAmount = "0";
        inputPoint = "0";
        cursorX = 0;
        cursorY = 0;
        cursorWidth = 0;
        cursorHeight = 0;
        techResourceInputKey = "techResource_input_point";
        techPoint = 0;
        techResourceAmount = 0L;
        techIndex = 0;
        techIconId = 0;
        techName = "";
        mainTab = 0;
        // subTab starts on 1, not 0, unlike mainTab and detailTab.
        subTab = 1;
        detailTab = 0;
        // These texts are fetched once at class load, so a later change of text resources will not
        // update them.
        meritEffectText = TextRes.getText(448, "di_\u8bf4\u660e\u6218\u529f\u4f5c\u7528", null);
        meritGainText = TextRes.getText(450, "di_\u8bf4\u660e\u6218\u529f\u83b7\u53d6", null);
        meritDecayText = TextRes.getText(449, "di_\u8bf4\u660e\u6218\u529f\u8870\u51cf", null);
        contributionEffectText = TextRes.getText(451, "di_\u8bf4\u660e\u8d21\u732e\u4f5c\u7528", null);
        contributionGainText = TextRes.getText(452, "di_\u8bf4\u660e\u8d21\u732e\u83b7\u53d6", null);
        contributionDecayText = TextRes.getText(453, "di_\u8bf4\u660e\u8d21\u732e\u8870\u51cf", null);
        // The trailing space is part of the key, and trimming it yields a different key.
        commonInfoKey = "Infopanel_Common ";
        separator = " ";
        // The first entry uses the same id twice.
        deputyImagePairs = new short[][]{{2368, 2368}, {2387, 2386}};
        deputyHeaderKey = "deputyheadercom";
        deputyListKey = "deputyheaderlist";
        deputyName = "";
        // Holds two flags, as deputyImagePairs has two entries.
        deputyLoaded = new boolean[]{false, false};
        allyName = "";
        allyLeaderName = "";
        allyLevelText = "";
        allyMemberText = "";
        allyDeclaration = "";
        // The three tab positions take the distinct values 0, 1 and 2.
        leftTab = 0;
        middleTab = 1;
        rightTab = 2;
        // Starts at -1 rather than 0, for the same reason as targetId.
        lastRequestTime = -1L;
        searchText = "";
        // Member, city and army picks also start at -1, outside any valid index.
        selectedMember = -1;
        memberScroll = 0;
        selectedCity = -1;
        selectedArmy = -1;
    }

    /**
     * Drops all four refugee arrays together, so none is left over from an older list. After this
     * call readers get null, not an empty array, and must check for it.
     */
    public static void clearRefugeeLists() {
        refugeeIds = null;
        refugeeNames = null;
        refugeeGenders = null;
        refugeeLevels = null;
    }

    // Dispatches to the handler of the sub panel that is currently shown
    public static void updateSubPanel() {
        // Any value outside 0 to 5 matches no branch, and the call then does nothing. Panels 2 and
        // 5 are updated by MainFrame and SidePanel rather than by this class.
        byte panel = currentSubPanel;
        if (panel == 0) {
            updateMainPage();
        } else if (panel == 1) {
            updateMemberPage();
        } else if (panel == 2) {
            MainFrame.updatePanel();
        } else if (panel == 3) {
            updateApplyPage();
        } else if (panel == 4) {
            updateDetailPage();
        } else if (panel == 5) {
            SidePanel.update();
        }
    }

    public static int getSelectedCity() {
        // The key "city" must match the key used for the city list in UiWidgets.scrollPanels.
        return UiWidgets.scrollPanels.getSelected("city");
    }
}
