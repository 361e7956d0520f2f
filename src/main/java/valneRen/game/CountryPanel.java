package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import java.lang.reflect.Array;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.TimerData;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.data.City;
import valneRen.data.Country;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

/**
 * All panel state lives in static fields, so it is shared across the whole program and keeps its
 * values between uses of the panel until something resets it.
 */
/**
 * Static panel state for country and army screens. The update methods are polled each tick and
 * step through numbered states held in actionCode and menuAction.
 */
// Country and army panels: prepare-tool list, recruit setup, donation and resource assignment.
/**
 * All state is static, so only one country panel can be active at a time. Each run method returns
 * -1 to stay open; runStorePage and runArmyMember also return 0 to close.
 */
/**
 * Static state and drawing and request helpers for the country panels. Every field is shared, so
 * the draw and input methods only read and write these fields and the named ui lists and menus.
 */
/**
 * 建国流程面板模块
 * 负责建国准备页、建国注册页、成员列表与管理页的布局、输入处理及相关请求
 */
/**
 * Screen state, server replies and input handling for the country panels, all kept in static
 * fields, so every method acts on one shared panel state.
 */
// Used here, declared in other sections of this class:
//   public static void sendApplyRoleRequest(int index)
//   public static void sendLivelihoodRequest(long id, String name)
//   public static void sendCreateOwnItemRole(int level, int type)
//   public static void sendCountryRoleRequest(long id, String name, int index)
//   public static void openMemberRankPanel()
//   public static void layoutPrepareTool()
//   public static void showApplyOptions()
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
	public static String[][] allyNames, dutyTitles, dutyContents, cityNames, pointDescs;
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
    public static short[][] itemCounts;
    public static boolean itemListShown;
    public static String[][] itemNames;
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
   public static long[][] memberIds;
  public static String[][] memberNames; //玩家名列表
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
     * Reads UtilAPI.ComSecondUI_H at class load, so UtilAPI must already hold its final panel
     * height when CountryPanel is first used.
     */
    public static int panelHeight = UtilAPI.ComSecondUI_H - 10;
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
    public static int spacing = UtilAPI.getButtonHeight(8);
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
	public static int inputAmount;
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
        lineSpacing = fontHeight = BasePaint.getFontHeight();
        initialized = false;
        // final fixes only the outer array reference; the ids inside can still be overwritten.
        // Each entry holds two image ids.
        tabImagePairs = new short[][]{{2285, 2284}, {2287, 2286}, {2278, 2279}, {2168, 2167}, {2172, 2171}};
        returnSwitchKey = "MainMenu_return_switch_Name";
        titleImageId = 8937;
        armyIdTable = sortIds = new int[]{115, 114, 113};
        // -1 can never be a valid array index, so row and column start with nothing picked.
        selectedRow = -1;
        selectedColumn = -1;
        scrollOffset = 0;
        pointPopKey = batchRecruitAdjustKey = "piliangRequitAdjustCmd";
        // Starts at -1 rather than 0, so an unset value can be told apart from a zero one.
        targetId = -1L;
        // Numeric input is kept as text and starts as "0", so it reads as a number before anything
        // is typed.
        inputAmount = 0;
        inputPoint = "0";
        cursorX = 0;
        cursorY = 0;
        cursorWidth = 0;
        cursorHeight = 0;
        amountInputKey = techResourceInputKey = "techResource_input_point";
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
        meritEffectText = SentenceExtraction.getSentenceByTitle(448, "di_\u8bf4\u660e\u6218\u529f\u4f5c\u7528", null);
        meritGainText = SentenceExtraction.getSentenceByTitle(450, "di_\u8bf4\u660e\u6218\u529f\u83b7\u53d6", null);
        meritDecayText = SentenceExtraction.getSentenceByTitle(449, "di_\u8bf4\u660e\u6218\u529f\u8870\u51cf", null);
        contributionEffectText = SentenceExtraction.getSentenceByTitle(451, "di_\u8bf4\u660e\u8d21\u732e\u4f5c\u7528", null);
        contributionGainText = SentenceExtraction.getSentenceByTitle(452, "di_\u8bf4\u660e\u8d21\u732e\u83b7\u53d6", null);
        contributionDecayText = SentenceExtraction.getSentenceByTitle(453, "di_\u8bf4\u660e\u8d21\u732e\u8870\u51cf", null);
        // The trailing space is part of the key, and trimming it yields a different key.
        infoKey = commonInfoKey = "Infopanel_Common ";
        separator = " ";
        // The first entry uses the same id twice.
        armyDefaultBounds = deputyImagePairs = new short[][]{{2368, 2368}, {2387, 2386}};
        armyKey = deputyHeaderKey = "deputyheadercom";
        armyListKey = deputyListKey = "deputyheaderlist";
        deputyName = "";
        // Holds two flags, as deputyImagePairs has two entries.
        allyDoneFlags = deputyLoaded = new boolean[]{false, false};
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
        // Any value outside 0 to 5 matches no branch, and the call then does nothing. Panel 2 is the
        // manage page and 5 the text page.
        byte panel = currentSubPanel;
        if (panel == 0) {
            handleCountryPage();
        } else if (panel == 1) {
            handleMemberRank();
        } else if (panel == 2) {
            updateManage();
        } else if (panel == 3) {
            updateAllyApply();
        } else if (panel == 4) {
            runCountryDetail();
        } else if (panel == 5) {
            updateIllustration();
        }
    }

    public static int getSelectedCity() {
        // The key "city" must match the key used for the city list in UiWidgets.scrollPanels.
        return LablePanel.getSelectIdx("city");
    }


	public static final byte ACTION_CREATE_ARMY = 2;

	public static final byte RET_NO_RIGHT = 15;

	public static final byte RET_BAD_ACTION = 18;

	public static final byte RET_ALLY_CLOSE = 7;

    public static long startTime;            // 请求发出时间

	public static long cityTimeLeft;

	public static short[] resourceIds;

	public static final byte ACT_CONFIRM = 4;

	public static final int ACT_FIRST = 1;

	public static final byte ACTION_ESCORT = 3;

	public static final byte ALLOC_STATE = 17;

	public static final byte ACT_LAST = 19;

    public static short allyPage;

	public static long endTime;

	public static short[][] allyAssignRes;

	public static int cityTimeLeftSec;

	public static final String COUNTRY_KEY = "country";

	public static String cityTipText;

	public static byte RANK_TYPE;

	public static long[][] allyAssignTimes;

	public static short[][] countryStats;

	public static String[][] countryTexts;

	public static byte[][] countryFlagRows;

	public static byte[][] countryLevelRows;

	public static byte[] recruitLevels;

	public static short[] countryTroops;

	public static long[] countryIds;

	public static long[] countryValues;

	public static long[] countryTimes;

	public static short[] recruitIcons;

	public static String[] recruitNames;

	public static byte[] recruitGenders;

	public static int[] dutyRows;

	public static byte normalState;

	public static String[][] allyApplyNames;

	public static int maxPage;

	public static boolean allyBusy;

	public static int[] armyRect3;

	public static boolean allyDone;

	public static int recruitSelection;

	public static int countryFrame;

	public static long techInfoId;

	public static long techInfoTime;

	public static long[] techInfoValues;

	public static byte renameType;

	public static long lastReqTime;

   public static byte cityListEmpty;

	public static int[] iconRect;

	public static int menuIndex;

	public static int[] buttonRowRects;

	public static long lastTick;

	public static int[] countryButtonRect2;

	public static long[] rewardTimes;

	public static short[] coordsList;

	public static long cdEnd;

	public static short[] cacheB;

	public static boolean listLoaded;

	public static String cityNameInput;

	public static short[] resourceCounts;

	public static int nameEditMode;

	public static byte allyPopNext;

	public static String[][] detailTexts;

	public static byte toolPage;

	public static short[][] countryRes;

	public static byte corpsState;

	public static String[] cachedNamesA;

	public static byte allyFilterMode;

	public static byte pendingAction;

	public static long[] countryIds2;

	public static final int BUTTON_COUNT = 4;

	public static byte allyAction2;

	public static String[] actionNames;

	public static String[] cachedNamesB;

	public static short[] allyApplyRect;

	public static long[] cachedLongs;

	public static final byte ACT_NEXT = 5;

	public static final byte ACT_MENU = 13;

	public static long cityTimeEnd;

	public static byte armyState3;

	public static byte requestMode;

	public static int cityTimeSec;

	public static byte armyType;

	public static String cityTipTextAlt;

	public static final byte ACTION_NONE2 = 0;

	public static int cityY, pointCount, actionStep, amountValue, dutyTab, cityX2, lineSpacing;

	public static boolean[] allyDoneFlags;

	public static int assignTipIndex;

	public static void prepareMemMenu(int action) {
		pendingAction = (byte) action;
		selectResourceSet();
		String[] idList = {"prepareMem_up", "prepareMem_page", "prepareMem_down", "prepareMem_return"};
		CommandList.destroy("prepareMem", true);
		int width = UtilAPI.getButtonWidth(40);
		int height = UtilAPI.getButtonHeight(40);
		Command.newCmd(idList[0], 40, 2612, 2612, "\u4e0a\u4e00\u9875", width);
		Command.newCmd(idList[1], UIHandler.getPageDouW(), UIHandler.getPageH());
		Command.newCmd(idList[2], 40, 2617, 2617, "\u4e0b\u4e00\u9875", width);
		Command.newCmd(idList[3], 40, 2547, 2547, "", width);
		// Positions are set only when addGroup returns 0.
		int result = CommandList.newCmdGroup("prepareMem");
		if (result == 0) {
			// Four buttons of equal width spread over the screen with three equal gaps; for a 480
			// px width and 80 px buttons, gap = (480 - 320) / 3 = 53.
			int gap = (UIHandler.NewSUIMainBakPos[2] - width * 4) / 3;
			int rowY = UIHandler.NewBtnY;
			CommandList.addGroupCmd("prepareMem", idList[0], UIHandler.NewSUIMainBakPos[0], rowY);
			// The page button is smaller, so it is centred both ways inside the second slot.
			CommandList.addGroupCmd("prepareMem", idList[1], UIHandler.NewSUIMainBakPos[0] + width + gap + (width - UIHandler.getPageDouW()) / 2, (height - UIHandler.getPageH()) / 2 + rowY);
			CommandList.addGroupCmd("prepareMem", idList[2], UIHandler.NewSUIMainBakPos[0] + (gap + width) * 2, rowY);
			CommandList.addGroupCmd("prepareMem", idList[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width, rowY);
		}
		ItemList.destroy("prepareMem");
		short[] bounds = new short[4];
		// The list is inset 5 px on each side and ends 30 px short on the right.
		bounds[0] = (short)(UIHandler.NewSUIMainBakPos[0] + 5);
		bounds[1] = (short)(UIHandler.NewSUIMainBakPos[4] + 5);
		bounds[2] = (short)(UIHandler.NewSUIMainBakPos[2] - 30);
		bounds[3] = (short)(UIHandler.NewSUIMainBakPos[5] - 10);
		if (ItemList.newItemList("prepareMem", bounds) == 0) {
			if (actionNames != null) {
				int i = 0;
				while (i < actionNames.length) {
					// One row per action name, each lineSpacing + 6 px high; a null actionNames
					// leaves the list empty.
					ItemList.addItem("prepareMem", lineSpacing + 6);
					i += 1;
				}
			}
		}
	}

	public static void handleAssignResult(String data) {
		// The reads must stay in this order (flag, text, then timers) to match the layout of the
		// reply stream.
		byte flag = BaseIO.readByte(data);
		String text = BaseIO.readUTF(data);
		UtilAPI.setIsTip(false);
		Country.flushTodayInfo(data);
		// Only flag 0 shows the text sent by the server; -1 to -6 show fixed prompts, and any
		// other value shows nothing.
		if (flag == 0) {
			UtilAPI.initComBigTip(text, 1);
		} else if (flag == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(566, "di_\u63d0\u793a\u541b\u4e3b\u4e0d\u5728", null));
		} else if (flag == -2) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(567, "di_\u63d0\u793a\u56fd\u5e93\u6ca1\u94b1", null));
		} else if (flag == -3) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(569, "di_\u63d0\u793a\u94dc\u94b1\u8d85\u8fc7", null));
		} else if (flag == -4) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(570, "di_\u63d0\u793a\u7cae\u98df\u8d85\u8fc7", null));
		} else if (flag == -5) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(571, "di_\u63d0\u793a\u5206\u914d\u6743\u9650", null));
		} else if (flag == -6) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(572, "di_\u63d0\u793a\u5206\u914d\u5931\u8d25", null));
		}
		// This runs for every flag, including unknown ones, so the panel always moves to state 17
		// (the value of ALLOC_STATE) after a reply.
		armyState3 = 17;
	}

    public static void readCountryInfo(String ds) {
        // The status byte and message are always read. The country id follows only on status 0, so
        // the read order must match.
        byte suc = BaseIO.readByte(ds);
        String msg = BaseIO.readUTF(ds);
        if (suc == 0) {
            Role.setCounty(BaseIO.readLong(ds));
            UtilAPI.setIsTip(false);
    	    connectState = 4;
            UtilAPI.initComBigTip(msg + SentenceExtraction.getSentenceByTitle(592, "di_建国查看", null), 0);
        } else {
            UtilAPI.initComBigTip(msg, 1);
        }
    }

	public static int updateAllyApply() {
		boolean flag = false;
		if (UIHandler.runNewSUIReturn() == 0) {
			allyDoneFlags = new boolean[]{false, false};
			return 0;
		}
		int state = UtilAPI.runButtonSelect();
		LablePanel.run("allyapply", 3);
		int index = LablePanel.getSelectIdx("allyapply");
		if (state == 0) {
			if (allyAction2 == index) {
				int filter = ItemList.runItemList("allyapply", allyFilterMode == 0 ? 3 : 2);
				if (ItemList.getItemNum("allyapply") <= 0 && allyFilterMode == 0) {
					allyFilterMode = 1;
					flag = false;
				} else if (filter == ItemList.getItemNum("allyapply") && allyFilterMode == 0) {
					allyFilterMode = 1;
					flag = false;
				} else if (filter <= -100) {
					allyFilterMode = 0;
					return -1;
				} else if (filter >= 10000) {
					allyFilterMode = 0;
					flag = true;
				}
				if (BaseInput.isPointerAction(1, allyApplyRect[0], allyApplyRect[1], allyApplyRect[2], allyApplyRect[3])) {
					allyFilterMode = 1;
					UtilAPI.initButtonSelect(allyApplyRect[0], allyApplyRect[1], allyApplyRect[2], allyApplyRect[3]);
				} else if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && allyFilterMode == 1) {
					allyFilterMode = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536) && allyFilterMode == 1) {
					flag = true;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					allyFilterMode = 1;
					UtilAPI.initButtonSelect();
					BaseInput.clearState();
				}
			} else if (allyAction2 != index) {
				// On a tab switch, that tab's list is cleared and requested only the first time;
				// allyDoneFlags has two entries, so index must be 0 or 1.
				allyListType = allyAction2 = (byte)index;
				if (!allyDoneFlags[allyAction2]) {
					ItemList.delAllItem("allyapply");
					reqCountryAlliance(allyAction2);
					allyDoneFlags[allyAction2] = true;
				}
			}
		}
		// allyAction2 can be negative before any tab is chosen, so it is clamped to 0 before
		// indexing allyDoneFlags.
		byte shownTab = allyAction2;
		if (shownTab < 0) {
			shownTab = 0;
		}
		if (allyDoneFlags[shownTab]) {
			UtilAPI.showHourGlass();
		}
		// Returns 1 to confirm when the list has focus and 0 to close when the button row has
		// focus; the flags are reset only on close, so reopening requests the lists again.
		if (state == 2 || flag == true) {
			if (allyFilterMode == 0) {
				return 1;
			}
			if (allyFilterMode == 1) {
				allyDoneFlags = new boolean[]{false, false};
				return 0;
			}
		}
		return -1;
	}

	public static int updateRename() {
		if (countryFrame == 0) {
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			String text = BaseInput.getText("input_newName");
			String text2 = "";
			// An empty field keeps the previous cityNameInput, so an empty result from the input
			// box does not overwrite it.
			if (!text.equals("")) {
				cityNameInput = text;
			}
			int state = UtilAPI.runButtonSelect();
			if (state == 0) {
				// On press (state 0) only the touched rect is recorded in inputAmount; the action
				// runs on release (state 2), and inputAmount is reset to -1 after it.
				if (BaseInput.isPointerAction(1, iconRect[0], iconRect[1], iconRect[2], iconRect[3])) {
					UtilAPI.initButtonSelect(iconRect[0], iconRect[1], iconRect[2], iconRect[3]);
					inputAmount = 0;
				} else if (BaseInput.isPointerAction(1, buttonRowRects[0], buttonRowRects[1], buttonRowRects[2], buttonRowRects[3])) {
					UtilAPI.initButtonSelect(buttonRowRects[0], buttonRowRects[1], buttonRowRects[2], buttonRowRects[3]);
					inputAmount = 1;
				} else if (BaseInput.isPointerAction(1, countryButtonRect2[0], countryButtonRect2[1], countryButtonRect2[2], countryButtonRect2[3])) {
					UtilAPI.initButtonSelect(countryButtonRect2[0], countryButtonRect2[1], countryButtonRect2[2], countryButtonRect2[3]);
					inputAmount = 2;
				} else if (nameEditMode == 0 || nameEditMode == 1) {
					if (BaseInput.isPointerAction(1, coordsList[0], coordsList[1], coordsList[2], coordsList[3])) {
						UtilAPI.initButtonSelect(coordsList[0], coordsList[1], coordsList[2], coordsList[3]);
						inputAmount = 3;
					} else if (BaseInput.isPointerAction(1, cacheB[0], cacheB[1], cacheB[2], cacheB[3])) {
						UtilAPI.initButtonSelect(cacheB[0], cacheB[1], cacheB[2], cacheB[3]);
						inputAmount = 4;
					}
				} else {
					inputAmount = -1;
				}
			} else if (state == 2) {
				if (inputAmount == 0) {
					int maxLen = 0;
					int minLen = 0;
					if (nameEditMode == 1) {
						minLen = 1;
						maxLen = 1;
					} else {
						minLen = 3;
						maxLen = 16;
					}
					int inputMode = 0;
					// Only this platform value sets the first showText argument to 1.
					if (BaseExt.getCurPatForm() == 3) {
						inputMode = 1;
					}
					BaseInput.showText(inputMode, "input_newName", SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null), cityNameInput, 0, minLen, maxLen, 0, false);
				} else if (inputAmount == 1) {
					String text3 = null;
					if (cityNameInput.equals("")) {
						text3 = SentenceExtraction.getSentenceByTitle(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", null);
					} else {
						if (nameEditMode == 0) {
							text2 = Country.getName();
						} else if (nameEditMode == 1) {
							text2 = Country.getFlagTitle();
						} else if (nameEditMode == 2) {
							text2 = Country.getCorpsName();
						}
						// A name equal to the current one is rejected locally, so no request is
						// sent.
						if (cityNameInput.equals(text2)) {
							text3 = SentenceExtraction.getSentenceByTitle(3042, "di_\u4fee\u6539\u540d\u5b57\u540c\u540d\u63d0\u793a", null);
						}
					}
					if (text3 != null) {
						UtilAPI.initColorArrayFontTip(text3, 1);
					} else {
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
						UtilAPI.setIsTimeoutRetip(false);
						UtilAPI.setIsTip(false);
						if (nameEditMode == 0) {
							sendCountryRename(0, cityNameInput);
						} else if (nameEditMode == 1) {
							sendCountryRename(1, cityNameInput);
						} else if (nameEditMode == 2) {
							sendCorpsRename(Country.getCurCountryCorpsId(), cityNameInput);
						}
						// Frame 1 waits for the reply; a result of 0 goes back to input.
						countryFrame = 1;
					}
				} else if (inputAmount == 2) {
					BaseInput.clearText("input_newName");
					BaseInput.clearState();
					return 0;
				} else if (inputAmount == 3) {
					nameEditMode = 0;
				} else if (inputAmount == 4) {
					nameEditMode = 1;
				}
				inputAmount = -1;
				BaseInput.clearState();
			}
		} else if (countryFrame == 1) {
			if (UtilAPI.runComTip() == 0) {
				countryFrame = 0;
			} else if (nameEditMode == 0 || nameEditMode == 1) {
				// The cooldown tip is shown once a timer has been set; while the seconds count is
				// not negative the panel closes, otherwise it goes back to input.
				if (cityTimeEnd > 0) {
					UtilAPI.initColorArrayFontTip(cityTipTextAlt, 1);
					if (cityTimeSec >= 0) {
						return 0;
					}
					countryFrame = 0;
				}
			} else if (cityTimeLeft > 0) {
				UtilAPI.initColorArrayFontTip(cityTipText, 1);
				if (cityTimeLeftSec >= 0) {
					return 0;
				}
				countryFrame = 0;
			}
		}
		return -1;
	}

	public static void clearNameLists() {
		recruitIcons = null;
		recruitNames = null;
		recruitLevels = null;
		recruitGenders = null;
	}

	public static void refreshMain() {
		UIHandler.setClientUiLimite();
	}

	public static long getRemainingTime() {
		// The remaining time is clamped to 0, so an expired cooldown never reads as negative.
		long remaining = cdEnd - PageMain.getCurTime();
		if (remaining < 0L) {
			remaining = 0L;
		}
		return remaining;
	}

	public static void prepareToolMenu() {
		String[] idList = {"preparetool_up", "preparetool_page", "preparetool_down", "preparetool_return"};
		// Each of the three panel items takes a pair of icon ids.
		short[][] iconList = {{3783, 3782}, {3784, 3780}, {3785, 3781}};
		LablePanel.destory("preparetool");
		short[] bounds = new short[4];
		bounds[0] = UIHandler.NewSUIMainBakPos[0];
		bounds[1] = UIHandler.NewSUIMainBakPos[4];
		bounds[2] = UIHandler.NewSUIMainBakPos[2];
		bounds[3] = UIHandler.NewSUIMainBakPos[5];
		LablePanel.newLablePanel("preparetool", bounds);
		int i = 0;
		while (i < 3) {
			LablePanel.addTab("preparetool", iconList[i], null, false, (byte)43);
			i += 1;
		}
		int width = UtilAPI.getButtonWidth(40);
		CommandList.destroy("preparetool", true);
		Command.newCmd(idList[0], 40, 2612, 2612, "\u4e0a\u4e00\u9875", width);
		Command.newCmd(idList[1], UIHandler.getPageDouW(), UIHandler.getPageH());
		Command.newCmd(idList[2], 40, 2617, 2617, "\u4e0b\u4e00\u9875", width);
		Command.newCmd(idList[3], 40, 2547, 2547, "", width);
		int result = CommandList.newCmdGroup("preparetool");
		if (result == 0) {
			int rowY = UIHandler.NewBtnY;
			int x = UIHandler.NewSUIMainBakPos[0];
			int spacing = (UIHandler.NewSUIMainBakPos[2] - width * 4) / 3;
			CommandList.addGroupCmd("preparetool", idList[0], x, rowY);
			CommandList.addGroupCmd("preparetool", idList[1], x + width + spacing + (width - UIHandler.getPageDouW()) / 2, rowY + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2);
			CommandList.addGroupCmd("preparetool", idList[2], x + (spacing + width) * 2, rowY);
			CommandList.addGroupCmd("preparetool", idList[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width, rowY);
		}
		initPrepareTool();
		// requestMode and armyType are reset each time the tool menu is built.
		requestMode = 0;
		armyType = -1;
	}

	public static void reqCountryAssignResourceTip(int tipIndex, String[] names) {
		assignTipIndex = tipIndex;
		BaseIO.openDos("reqCountryAssignResourceTip");
		int count;
		// A null list is sent as a count of 0 with no strings, so the server always receives a
		// count.
		if (names == null) {
			count = 0;
		} else {
			count = names.length;
		}
		BaseIO.writeInt("reqCountryAssignResourceTip", count);
		int index = 0;
		while (index < count) {
			BaseIO.writeUTF("reqCountryAssignResourceTip", names[index]);
			index += 1;
		}
		// The bytes are taken before the named stream is closed.
		byte[] data = BaseIO.dos2DataArray("reqCountryAssignResourceTip");
		BaseIO.closeDos("reqCountryAssignResourceTip");
		PacketBuffer.addSendPacket((short)8194, data);
	}

	public static void sendCountryNoticeModify(int noticeType, String notice) {
		BaseIO.openDos("reqCountryNoticeModify");
		BaseIO.writeByte("reqCountryNoticeModify", (byte)noticeType);
		BaseIO.writeUTF("reqCountryNoticeModify", notice);
		byte[] data = BaseIO.dos2DataArray("reqCountryNoticeModify");
		BaseIO.closeDos("reqCountryNoticeModify");
		PacketBuffer.addSendPacket((short)5134, data);
	}

	public static int handleAllyPop() {
		String text = CommandList.run("ally_pop", 3);
		// Only ids ending in "2" act; the last character is stripped so the prefix tests run on
		// the base id.
		if (!text.endsWith("2")) {
			return -1;
		}
		String substring = text.substring(0, text.length() - 1);
		if (!substring.startsWith("release")) {
			if (substring.startsWith("checkadd")) {
				setReqCountryStatus(5);
				reqCountryInfo(allyAssignTimes[1][ItemList.getSelectIdx("allyadd")], allyNames[1][ItemList.getSelectIdx("allyadd")], 1);
			} else if (substring.startsWith("ally")) {
				sendNormalCountry(1, allyNames[1][ItemList.getSelectIdx("allyadd")], allyAssignRes[1][0]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(492, "di_\u8054\u7f51\u8bf7\u6c42\u540c\u76df", null));
				allyPopNext = 0;
			} else if (substring.startsWith("checkmyapl")) {
				setReqCountryStatus(6);
				reqCountryInfo(-1L, allyApplyNames[allyAction2][ItemList.getSelectIdx("allyapply")], 1);
			} else if (substring.startsWith("removeapply")) {
				// Withdrawing an application reads row 0 of allyApplyNames, while agree and reject
				// read row 1.
				sendNormalCountry(5, allyApplyNames[0][ItemList.getSelectIdx("allyapply")], 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(493, "di_\u8054\u7f51\u64a4\u9500\u7533\u8bf7", null));
				// Returning 0 closes the popup once the request is sent; -1 keeps it open.
				return 0;
			} else if (!substring.startsWith("checkallyapl")) {
				if (substring.startsWith("agreeally")) {
					sendNormalCountry(2, allyApplyNames[1][ItemList.getSelectIdx("allyapply")], 1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(494, "di_\u8054\u7f51\u540c\u610f\u7533\u8bf7", null));
					return 0;
				}
				if (substring.startsWith("rejust")) {
					sendNormalCountry(4, allyApplyNames[1][ItemList.getSelectIdx("allyapply")], 1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(495, "di_\u8054\u7f51\u62d2\u7edd\u7533\u8bf7", null));
					return 0;
				}
				if (substring.startsWith("pop_return1")) {
					return 0;
				}
				if (substring.startsWith("pop_return2")) {
					allyPopNext = 0;
				} else if (substring.startsWith("pop_return3")) {
					allyPopNext = 2;
				}
			} else {
				setReqCountryStatus(6);
				reqCountryInfo(-1L, allyApplyNames[allyAction2][ItemList.getSelectIdx("allyapply")], 1);
				return -1;
			}
			return -1;
		}
		// Releasing an alliance only asks for confirmation here; allyPopNext = 8 holds the step
		// for the next frame.
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2764, "di_\u63d0\u793a\u786e\u5b9a\u89e3\u9664\u540c\u76df", null), 0);
		allyPopNext = 8;
		return -1;
	}

	public static int updateTechInfo() {
		if (maxPage == 0) {
			if (UtilAPI.runComTip() >= 0) {
				return 0;
			}
			// The wait ends after 10000 ms (10 s) with no reply, counted from lastRequestTime.
			if (BaseUtil.getCurTime() - lastRequestTime > 10000L) {
				return 0;
			}
			// lastReqTime becomes positive once a reply has arrived; a nonzero pendingPage means
			// the request failed.
			if (lastReqTime > 0L) {
				if (pendingPage != 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1526, "di_\u63d0\u793a\u83b7\u53d6\u5931\u8d25", null), 1);
					return 0;
				}
				techInfoId = menuIndex;
				techInfoTime = lastTick;
				// This is an array reference, so later changes to rewardTimes also show up here.
				techInfoValues = pendingIds;
				int titleHeight = UIHandler.FontH;
				int width = 400;
				int indH = 270;
				// The 400x270 box is centred and moved down 10 px; on a 480x320 screen x = 40 and
				// y = 25 + 10 = 35.
				int x = (BaseUtil.getScreenW() - width) / 2;
				int y = (BaseUtil.getScreenH() - indH) / 2 + 10;
				dutyRows = new int[]{x, y, width, indH};
				int indW = BaseRes.getResWidth(10266, 0);
				// The close icon sits in the top-right corner, inset by 2 px.
				int indX = x + width - indW - 2;
				int indY = y + 2;
				armyRect3 = new int[]{indX, indY, indW, BaseRes.getResHeight(10266, 0), 10266, 10352};
				InfoPanel.destroy("showGetTechInfo");
				int infoY = y + titleHeight + 20;
				InfoPanel.newInfoPanel("showGetTechInfo", x + 5, infoY, width - 10, indH - (infoY - y) - 2);
				int itemCount = techInfoValues.length;
				if (itemCount > 0) {
					// Each entry takes two text lines plus 2 px; for example, 5 entries with a 20
					// px line height need 5 * 42 = 210 px of scroll range.
					int itemHeight = titleHeight * 2 + 2;
					int itemTotalHeight = itemCount * itemHeight;
					InfoPanel.setSize("showGetTechInfo", width, itemTotalHeight);
				}
				maxPage = 1;
			}
		} else if (maxPage == 1) {
			int state = UtilAPI.runButtonSelect();
			if (state == 0) {
				// The selection is cleared on every press frame, so a release closes only if the
				// press was on the close icon.
				recruitSelection = 0;
				if (BaseInput.isPointerAction(1, armyRect3[0], armyRect3[1], armyRect3[2], armyRect3[3])) {
					UtilAPI.initButtonSelect(armyRect3[0], armyRect3[1], armyRect3[2], armyRect3[3]);
					recruitSelection = 1;
				}
				InfoPanel.run("showGetTechInfo", 3);
			} else if (state == 2 && recruitSelection == 1) {
				return 0;
			}
		}
		return -1;
	}

	public static void clearCountryLists() {
		countryStats = null;
		countryTexts = null;
		countryFlagRows = null;
		countryLevelRows = null;
		countryTroops = null;
		countryIds = null;
		countryValues = null;
		countryTimes = null;
	}


	public static final int ZERO_STATE = 0;
	public static long maxValue;
	public static final byte STATE_FINISH = 6;
	public static final int MODE_PLAIN = 2;
	public static final byte ACTION_CHANGE = 4;
	public static final String trendsKey = "trends";
	public static boolean needRefresh;
	public static boolean busyFlag;
	public static long currentValue, newsValueA, attackRemain, guardRemain, countryKey, lastRequestValue;
	public static int allyStep;
	public static byte lastKeyCode;
	public static byte ITEM_TYPE;
	public static short[] armyLevels4;
	public static byte selectedTab;
	public static short lineHeight2;
	public static short[] memberLevels;
	public static long[] amountList;
	public static byte allocMode;
	public static String[] countryNames;
	public static String[] changeCountryIds;
	public static String[] armyNames2;
	public static short[][] armyLevels2;
	public static String[][] armyNames3;
	public static boolean allyMode;
	public static byte dialogState;
	public static long[] armyIds;
	public static byte menuAction;
  /* ========== 常量 ========= */
  public static final byte ACTION_NONE = 0;
	public static final byte MODE_NONE2 = 0;
	public static final int INITIAL_STATE = 0;
	public static final byte MODE_MANAGE2 = 4;
	public static long armyId;
	public static final byte ACTION_PROMOTE = 1;
	public static long[] pendingIds;
	public static String allocMessage;
	public static byte dialogState2;
   public static byte[][] memberRanks;
	public static String[] cacheNames;
	public static byte[] cacheBytes;
	public static int lineHeight;
	public static int eventCount;
	public static byte[] cacheBytes2;
    // --- 数据展示与业务变量 ---
    public static final String INPUT_NEW_NAME_KEY = "input_newName";
	public static String donateTarget;
	public static byte actionCode;
	public static long amountOne;
	public static byte createStep;
	public static long amountTwo;
	public static String[] memberNameList;
	public static long[] memberPointList;
	public static long[] memberAmountList;
	public static byte isAdmin;
	public static final int ROW_COUNT = 4;
	public static byte currentMode;
	public static byte[] armyGenders, armyLevels, slotFlagsA, cityFlags, nameFlags, byteValues, activeFlags;
	public static short activeX, activeY;
	public static final byte EVENT_NONE = 0;
	public static boolean armyCreating;
	public static boolean armyLoaded2;
    public static final byte MODE_MAIN = 0;
    public static final byte MODE_LIST2 = 2;
	public static int applyResult;

	public static void drawMemberList() {
		if (pendingAction == 0) {
			UIHandler.drawNewSecondUI((short)919);
		}
		else if (pendingAction == 1) {
			UIHandler.drawNewSecondUI((short)8901);
		}

		String param = "";
		Command.resetDec("prepareMem_page", param);
		CommandList.draw("prepareMem", (isAdmin == 1), false);
		int px = CommandList.getGroupCmdPosX("prepareMem", "prepareMem_page") 
				+ (UIHandler.getPageDouW() / 2);
		int py = CommandList.getGroupCmdPosY("prepareMem", "prepareMem_page");
		UIHandler.drawPageDou(px, py, activeX, activeY);
		// An empty list, or armyCreating, shows a message box in place of rows. The text depends
		// on pendingAction and armyCreating.
		if (ItemList.getItemNum("prepareMem") > 0 && !armyCreating) {
			short[] listInfo = ItemList.getPosInfo("prepareMem");
			int bx = listInfo[0];
			int by = listInfo[1];
			int bw = listInfo[2];
			int bh = listInfo[3];
			boolean drawItem = ItemList.drawScroll("prepareMem", bx + bw, by, bh);
			// Rows widen by 20 when drawList returns false.
			int rowWidth = bw + (drawItem ? 0 : 20);
			// Row height is the list's total height split evenly across items, minus 3. For
			// example, 300 over 10 items gives 27.
			int step = listInfo[5] / ItemList.getItemNum("prepareMem") - 3;
			int scrollY = listInfo[4];
			// The previous clip is saved here and restored after the loop, so later drawing is not
			// confined to the list.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(bx, by, rowWidth, bh);

			for (int i = 0; i < ItemList.getItemNum("prepareMem"); i++) {
				int offY = ItemList.getItemPos("prepareMem", i);
				// Skips rows lying wholly above or wholly below the visible band, so only rows
				// that overlap it are drawn.
				if ((offY + step - scrollY <= 0) || ((offY - scrollY) > bh)) {
					continue;
				}

				// The highlight shows only when isAdmin is 0.
				boolean selected = ((ItemList.getSelectIdx("prepareMem") == i) 
						&& (isAdmin == 0));
				UtilAPI.drawBox(5, bx, by + offY - scrollY, rowWidth, step);
				int ty = (by - scrollY) + offY;
				// actionNames and activeFlags need at least as many entries as the list has items.
				String txt = (i + 1) + "." + actionNames[i] + "("
						+ SentenceExtraction.getSentenceByTitle(32, "res_\u5C06\u9886\u7B49\u7EA7", new String[][]{{"\u7B49\u7EA7", "" + activeFlags[i]}}) + ")";
				UtilAPI.drawString(txt, (bx + 5), ty + 3, 0, selected ? 0xCCCCCC : 0x339999);
				if (selected) {
					UtilAPI.drawBox(3, bx - 2, ty - 3, rowWidth + 4, step + 6);
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		else {
			short[] rect = UIHandler.NewSUIMainBakPos;
			UtilAPI.drawBox(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
			if (pendingAction == 0) {
				String msg = (armyCreating ? SentenceExtraction.getSentenceByTitle(534, "di_\u5EFA\u56FD\u6210\u5458", null) : SentenceExtraction.getSentenceByTitle(535, "di_\u6CA1\u5EFA\u6210\u5458", null));
				short[] textRect = UIHandler.NewSUIMainBakPos;
				UtilAPI.drawStokeText(msg, textRect[0] + 10, textRect[4] + 10, 0x7EF8C3, 0, 0);
			}
			else if (pendingAction == 1) {
				String msg = (armyCreating ? SentenceExtraction.getSentenceByTitle(536, "di_\u7533\u8BF7\u5217\u8868", null) : SentenceExtraction.getSentenceByTitle(537, "di_\u6CA1\u5EFA\u7533\u8BF7", null));
				short[] textRect = UIHandler.NewSUIMainBakPos;
				UtilAPI.drawStokeText(msg, textRect[0] + 10, textRect[4] + 10, 0x7EF8C3, 0, 0);
			}
		}
	}

	public static byte getOfficeDenation() {
		return dialogState2;
	}

	public static void dispatchMode() {
		// MODE_MAIN is tested first, so if both mode fields hold the same value, only
		// initRecruitPanel runs.
		if (currentMode == MODE_MAIN) {
			initRecruitPanel(applyResult);
		}
		else if (currentMode == MODE_LIST2) {
			showPopMenu();
		}
	}

	public static void loadMemberList(String data) {
		int count = BaseIO.readInt(data);
		if (count > 0) {
			memberNameList = new String[count];
			memberPointList = new long[count];
			memberAmountList = new long[count];
			for (int i = 0; i < count; i++) {
				// Fields are read in stream order: status byte, mode byte, then name and two
				// longs. Only mode 0 reads the fields. Other entries keep null and 0.
				int ok = BaseIO.readByte(data);
				if (ok == 0) {
					byte mode = BaseIO.readByte(data);
					if (mode == 0) {
						memberNameList[i] = BaseIO.readUTF(data);
						memberPointList[i] = BaseIO.readLong(data);
						memberAmountList[i] = BaseIO.readLong(data);
					}
					// For one target (tip index 0) the first entry's values are copied back on each pass, so the
					// message always reflects entry 0.
					if (assignTipIndex == 0) {
						if (memberNameList != null && memberNameList.length > 0) {
							donateTarget = memberNameList[0];
							amountOne = memberPointList[0];
							amountTwo = memberAmountList[0];
						}
						String[][] parts = {
							{"\u541B\u4E3B\u540D", donateTarget},
							{"\u541B\u4E3B\u540D", donateTarget},
							{"\u6570\u91CF1", amountOne + ""},
							{"\u6570\u91CF2", amountTwo + ""},
							{"\u6570\u91CF3", Country.getCountryCoin() + ""},
							{"\u6570\u91CF4", Country.getCountryFood() + ""},
							{"\u6570\u91CF5", Country.getcanAssignCoin() + ""},
							{"\u6570\u91CF6", Country.getcanAssignFoods() + ""}
						};
						allocMessage = SentenceExtraction.getSentenceByTitle(565, "re_\u5206\u914D\u5BF9\u8C61", parts);
						
						// The text is measured against the dialog width minus 30, and that result
						// is passed to showDonateButton.
						int total = UtilAPI.getStringInRectHeight((allocMessage = "\u5206\u914D\u5BF9\u8C61\uff1A" + donateTarget + "\n" + donateTarget + "\u4ECA\u65E5\u8FD8\u53EF\u4EE5\u63A5\u53D7\uff1A\n" + 
								amountOne + "\u94DC\u94B1\u548C" + amountTwo + "\u7CAE\u98DF" + "\n\u3010\u56FD\u5E93\u8D44\u6E90\u3011\n\u94DC\u94B1\uff1A" + Country.getCountryCoin() + "\n\u7CAE\u98DF\uff1A" + Country.getCountryFood() + 
								"\n\u3010\u5206\u914D\u4EBA\u5206\u914D\u989D\u5EA6\u3011\n\u4F60\u4ECA\u65E5\u53EF\u4EE5\u5206\u914D\u94DC\u94B1" + Country.getcanAssignCoin() + 
								"\u548C\u7CAE\u98DF" + Country.getcanAssignFoods() + "\n"), (UIHandler.NewSUIMainBakPos[2] - 30));
						initDonate(allocMessage, new short[]{10522, 10523, 2547},
								new String[]{"\u5206\u914d\u94dc\u94b1", "\u5206\u914d\u7cae\u98df", "\u8fd4\u56de"});
						showDonateButton(total);
						armyState3 = 6;
						storeStatus = 6;
					}
					else {
						AllocationPage.setItemValues(memberNameList, memberPointList, memberAmountList);
						AllocationPage.initDonate(AllocationPage.getSelectedCategoryNames());
						armyState3 = 20;
					}
				}
				else {
					String msg = SentenceExtraction.getSentenceByTitle(566, "di_\u63D0\u793A\u541B\u4E3B\u4E0D\u5728", null);
					UtilAPI.initComTip(msg);
				}
			}
		}
		else if (count == 1) {
			String msg = SentenceExtraction.getSentenceByTitle(543, "di_\u63D0\u793A\u56FD\u5BB6\u4E0D\u5728", null);
			UtilAPI.initComTip(msg);
		}
		else if (count == 2) {
			String msg = SentenceExtraction.getSentenceByTitle(566, "di_\u63D0\u793A\u541B\u4E3B\u4E0D\u5728", null);
			UtilAPI.initComTip(msg);
		}
		else {
			String msg = SentenceExtraction.getSentenceByTitle(543, "di_\u63D0\u793A\u56FD\u5BB6\u4E0D\u5728", null);
			UtilAPI.initComTip(msg);
		}

		// Loading is cleared on every path, including when count is not positive.
		UtilAPI.setIsTip(false);
	}

	public static void readAnnounceResult(String data) {
		// Code, type and text are read in this fixed order whatever the code is, so the stream
		// stays in step.
		byte code = BaseIO.readByte(data);
		byte type = BaseIO.readByte(data);
		String text = BaseIO.readUTF(data);
		if (code == 0) {
			// Type 0 updates the city name and type 1 the owner name. Both also copy the text into
			// the editor.
			if (type == 0) {
				CityManager.announce = text;
				Country.setNotice(text);
			}
			else if (type == 1) {
				CityManager.announce = text;
				Country.setEnounce(text);
			}

			// Loading is cleared only on success. On error a tip is shown, and a code outside -1
			// to -4 shows an empty message.
			UtilAPI.setIsTip(false);
		}
		else {
			String msg = "";
			if (code == -1) {
				msg = SentenceExtraction.getSentenceByTitle(498, "di_\u6CA1\u6709\u56FD\u5BB6", null);
			}
			else if (code == -2) {
				msg = SentenceExtraction.getSentenceByTitle(307, "di_\u63D0\u793A\u6CA1\u6709\u6743\u9650", null);
			}
			else if (code == -3) {
				msg = SentenceExtraction.getSentenceByTitle(558, "di_\u63D0\u793A\u64CD\u4F5C\u5931\u8D25", null);
			}
			else if (code == -4) {
				msg = SentenceExtraction.getSentenceByTitle(556, "di_\u63D0\u793A\u8D85\u51FA\u8303\u56F4", null);
			}

			UtilAPI.initComTip(msg);
		}
	}

	/**
	 * Polled once per tick: -1 means still running, 0 means this flow is finished. While a
	 * recharge is open, it is polled until it returns 0 and every other step waits.
	 */
	public static int updateNetworkState() {
		if (needRefresh) {
			if (Recharge.run() == 0) {
				needRefresh = false;
			}

			return -1;
		}
		else if (actionCode == 0) {
			return handleArmyCreation();
		}
		else if (actionCode == 1) {
			return joinArmyNet();
		}
		else if (Country.getCurCountryCorpsId() < 0L) {
			String msg = SentenceExtraction.getSentenceByTitle(589, "di_\u63D0\u793A\u519B\u56E2\u4E0D\u5728", null);
			UtilAPI.initComTip(msg);
			return 0;
		}
		else if (UtilAPI.isTip() && (actionCode == 2 || actionCode == 5 || actionCode == 6)) {
			// the member, applicants' and join rule pages wait for their replies (loadArmyData,
			// applyRecoverResult) and close their tips here
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
			}
			return -1;
		}
		else if (actionCode == 2) {
			return runArmyMember();
		}
		else if (actionCode == 3) {
			dispatchArmyCommand();
			return -1;
		}
		else if (actionCode == 4) {
			// The menu action's outcome is routed by dialogState: 0 ends the flow, 1 returns to
			// step 2, 2 moves to step 5. The player's information is waited for (an unknown one
			// goes back with its tip).
			int found = FriendManage.getFindResult();
			if (found == -1) {
				FriendManage.clearFindResult();
			}
			if (found == -1 || found == 1 && FriendManage.runKing() == 0) {
				if (dialogState == 0) {
					return 0;
				}
				else if (dialogState == 1) {
					actionCode = 2;
				}
				else if (dialogState == 2) {
					actionCode = 5;
				}
			}

			return -1;
		}
		else if (actionCode == 5) {
			// back on the member page, laid out again (the manage page's layout took its commands), or on
			// the information panel that opened it
			if (updateArmyMembers() == 0) {
				if (recruitFromInfo) {
					return 0;
				}
				actionCode = 2;
				showArmyMembers((byte) 0);
			}

			return -1;
		}
		else if (actionCode == 6) {
			int petition = handleApplyResult();
			String msg = "";
			// -100 returns to step 5. Results 0, 1 and 2 send control values 2, 1 and 0 in that
			// reversed order. Any other negative result keeps waiting.
			if (petition == -100) {
				actionCode = 5;
			}
			else if (petition >= 0) {
				if (petition == 0) {
					sendCorpMemberCtrl(armyId, 2);
					msg = SentenceExtraction.getSentenceByTitle(416, "di_\u8054\u7F51\u81EA\u7531\u52A0\u5165", null);
				}
				else if (petition == 1) {
					sendCorpMemberCtrl(armyId, 1);
					msg = SentenceExtraction.getSentenceByTitle(417, "di_\u8054\u7F51\u5BA1\u6279\u52A0\u5165", null);
				}
				else if (petition == 2) {
					sendCorpMemberCtrl(armyId, 0);
					msg = SentenceExtraction.getSentenceByTitle(418, "di_\u8054\u7F51\u62D2\u7EDD\u52A0\u5165", null);
				}

				UtilAPI.initComConnectTip(msg);
			}

			return -1;
		}
		else if (actionCode == 7) {
			handleArmyManaPop();
			return -1;
		}
		else if (actionCode == 8) {
			int pick = pollMemberPick();
			if (pick == 0) {
				actionCode = 5;
			}
			else if (pick == 1) {
				// Uses the current "choosemember" selection as an index into row 0 of armyNames3.
				// That row must be at least as long as the list.
				String msg = SentenceExtraction.getSentenceByTitle(473, "re_\u63D0\u793A\u786E\u5B9A\u4EFB\u547D", new String[][] 
					{{"\u541B\u4E3B\u540D", armyNames3[0][ItemList.getSelectIdx("choosemember")]}});
				UtilAPI.initComBigTip(msg, 0);
				actionCode = 9;
			}

			return -1;
		}
		else if (actionCode == 9) {
			int confirm = UtilAPI.runComTip();
			if (confirm == 0) {
				actionCode = 8;
			}
			else if (confirm == 1) {
				// Mode 0 sends request 7 with the amount chosen in the "point" list. Mode 1 sends
				// request 5 with -1 in place of an amount. Any other mode sends nothing but still
				// returns to step 5.
				if (allocMode == 0) {
					long recruiter = armyId;
					long amount = amountList[ItemList.getSelectIdx("point")];
					long target = armyMemberIds[0][ItemList.getSelectIdx("choosemember")];
					sendCorpMemberRequest(recruiter, 7, amount, target, 1, armyLevels2[0][0], armyLevels2[1][0]);
					String msg = SentenceExtraction.getSentenceByTitle(474, "di_\u8054\u7F51\u4EFB\u547D\u526F\u56E2", null);
					UtilAPI.initComConnectTip(msg);
				}
				else if (allocMode == 1) {
					long recruiter = armyId;
					long target = armyMemberIds[0][ItemList.getSelectIdx("choosemember")];
					sendCorpMemberRequest(recruiter, 5, -1L, target, 1, armyLevels2[0][0], armyLevels2[1][0]);
					String msg = SentenceExtraction.getSentenceByTitle(474, "di_\u8054\u7F51\u4EFB\u547D\u526F\u56E2", null);
					UtilAPI.initComConnectTip(msg);
				}

				actionCode = 5;
			}

			return -1;
		}
		else if (actionCode == 10) {
			int op = CityManager.runInfoAnnounce();
			if (op == 0) {
				return 0;
			}
			else if (op == 1) {
				if (Country.getSelfCorpsDuty() != 2) {
					BaseInput.showText("announce", SentenceExtraction.getSentenceByTitle(475, "di_\u4FEE\u6539", null) + (ITEM_TYPE == 0 ? SentenceExtraction.getSentenceByTitle(1899, "di_\u6807\u9898\u516C\u544A", null) : SentenceExtraction.getSentenceByTitle(1900, "di_\u6807\u9898\u5BA3\u8A00", null)), CityManager.announce, 0, 0, 50, 0, false);
				}
				else {
					CityManager.announceType = 0;
					CityManager.setInfoAnnounceStep(0);
					String msg = SentenceExtraction.getSentenceByTitle(476, "di_\u56E2\u957F\u4FEE\u6539", null) + (ITEM_TYPE == 0 ? SentenceExtraction.getSentenceByTitle(1899, "di_\u6807\u9898\u516C\u544A", null) : SentenceExtraction.getSentenceByTitle(1900, "di_\u6807\u9898\u5BA3\u8A00", null));
					UtilAPI.initComTip(msg);
				}
			}
			else if (op == 2) {
				sendNoticeModify(ITEM_TYPE, CityManager.announce);
				String msg = SentenceExtraction.getSentenceByTitle(475, "di_\u4FEE\u6539", null) + (ITEM_TYPE == 0 ? SentenceExtraction.getSentenceByTitle(1899, "di_\u6807\u9898\u516C\u544A", null) : SentenceExtraction.getSentenceByTitle(1900, "di_\u6807\u9898\u5BA3\u8A00", null));
				UtilAPI.initComConnectTip(msg);
				return 0;
			}

			return -1;
		}
		else if (actionCode == 11) {
			int transfer = UtilAPI.runComTip();
			if (transfer == 0) {
				// The row limit is checked before money, so a full list never opens the recharge.
				// A balance below 300000 sets needRefresh, and the next ticks poll the recharge at
				// the top of this method.
				if (Country.getCorpsMemMax() >= 100) {
					String msg = SentenceExtraction.getSentenceByTitle(471, "di_\u63D0\u793A\u4EBA\u6570\u4E0A\u9650", null);
					UtilAPI.initComTip(msg);
					actionCode = 2;
				}
				else if (Role.getCoin() < 300000L) {
					actionCode = 2;
					needRefresh = true;
					Recharge.init();
				}
				else {
					sendStatusQuery();
					String msg = SentenceExtraction.getSentenceByTitle(472, "di_\u8054\u7F51\u8BF7\u6C42\u6269\u56E2", null);
					UtilAPI.initComConnectTip(msg);
					actionCode = 2;
				}
			}
			else if (transfer == 1) {
				actionCode = 2;
			}

			return -1;
		}
		else if (actionCode == 12) {
			int leader = UtilAPI.runComTip();
			if (leader == 0) {
				// Uses the current request id with -1 for both ids and zeros for both levels.
				sendCorpMemberRequest(Country.getCurCountryCorpsId(), 3, -1L, -1L, 0, 0, 0);
				
				String msg = SentenceExtraction.getSentenceByTitle(477, "di_\u8054\u7F51\u79BB\u5F00\u519B\u56E2", null);
				UtilAPI.initComConnectTip(msg);
				return 0;
			}
			else if (leader == 1) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 13) {
			if (TopListView.runTopAll() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 14) {
			return updateArmyMembers2();
		}
		else if (actionCode == 15) {
			if (FriendManage.runKing() == 0) {
				actionCode = 14;
			}

			return -1;
		}
		else if (actionCode == 16) {
			if (Escorts.run() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 17) {
			if (ArmyMall.run() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 18) {
			if (updateRename() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 19) {
			if (pollNetworkRequest() == 0) {
				actionCode = 2;
			}

			return -1;
		}
		else {
			return -1;
		}
	}

	/**
	 * Returns 0 when the current menu flow ends and -1 while it continues.
	 */
	public static int updateStateMachine() {
		if (menuAction == 21) {
			if (updateRename() == 0) {
				return 0;
			}
			
			return -1;
		}
		else if (menuAction == 0) {
			return -1;
		}
		else if (menuAction == 2) {
			// The king view waits for the king's information (FriendManage.reqRoleInfoResult), then
			// runs its info menu and the pages that menu opens; an unknown king goes back with its tip.
			if (FriendManage.getFindResult() == -1) {
				FriendManage.clearFindResult();
				return 0;
			}
			if (FriendManage.getFindResult() == 1 && FriendManage.runKing() == 0) {
				return 0;
			}

			return -1;
		}
		else if (menuAction == 4) {
			// the ranking list, with the detail pages its rows open, as drawTopAll draws them
			return TopListView.runTopAll();
		}
		else if (menuAction == 6) {
			return updateCityList();
		}
		else if (menuAction == 18) {
			int op = CityManager.runCity();
			if (op == 0) {
				menuAction = 6;
			}
			else if (op == 1) {
				if (CityManager.runCommonTip() == 0) {
					// The index is read before initCityMenu rebuilds the menu and then reselected
					// afterwards.
					int city = getSelectedCity();
					initCityMenu();
					selectCity(city);
					menuAction = 6;
				}
			}

			return -1;
		}
		else if (menuAction == 8) {
			return updateAllianceState();
		}
		else if (menuAction == 10) {
			return updateDonate();
		}
		else if (menuAction == 11) {
			if (updateSendState() == 0) {
				return 0;
			}

			return -1;
		}
		else if (menuAction == 12) {
			int op = CityManager.runInfoAnnounce();
			if (op == 0) {
				return 0;
			}
			else if (op == 1) {
				// Editing needs flag 4 here and flag 5 in the declaration branch. Without it the
				// editor step is reset and a tip is shown.
				if (Country.isHasPermission(4)) {
					BaseInput.showText("announce", SentenceExtraction.getSentenceByTitle(334, "di_\u6807\u9898\u56FD\u5BB6\u516C\u544A", null), CityManager.announce, 0, 0, 15, 0, false);
				}
				else {
					CityManager.setInfoAnnounceStep(0);
					String msg = SentenceExtraction.getSentenceByTitle(335, "di_\u63D0\u793A\u516C\u544A\u6743\u9650", null);
					UtilAPI.initComTip(msg);
				}
			}
			else if (op == 2) {
				// Sends only when the text differs from the stored value. Unchanged text shows a
				// tip and leaves the editor open.
				if (!(CityManager.announce.equals(Country.getNotice()))) {
					sendCountryNoticeModify(0, CityManager.announce);
					String msg = SentenceExtraction.getSentenceByTitle(334, "di_\u6807\u9898\u56FD\u5BB6\u516C\u544A", null);
					UtilAPI.initComConnectTip(msg);
					return 0;
				}
				else {
					String msg = SentenceExtraction.getSentenceByTitle(336, "di_\u63D0\u793A\u672A\u6539\u516C\u544A", null);
					UtilAPI.initComTip(msg);
				}
			}

			return -1;
		}
		else if (menuAction == 16) {
			int op = CityManager.runInfoAnnounce();
			if (op == 0) {
				return 0;
			}
			else if (op == 1) {
				if (Country.isHasPermission(5)) {
					BaseInput.showText("announce", SentenceExtraction.getSentenceByTitle(337, "di_\u6807\u9898\u56FD\u5BB6\u5BA3\u8A00", null), CityManager.announce, 0, 0, 15, 0, false);
				}
				else {
					CityManager.setInfoAnnounceStep(0);
					String msg = SentenceExtraction.getSentenceByTitle(338, "di_\u63D0\u793A\u5BA3\u8A00\u6743\u9650", null);
					UtilAPI.initComTip(msg);
				}
			}
			else if (op == 2) {
				if (!(CityManager.announce.equals(Country.getEnounce()))) {
					sendCountryNoticeModify(1, CityManager.announce);
					String msg = SentenceExtraction.getSentenceByTitle(337, "di_\u6807\u9898\u56FD\u5BB6\u5BA3\u8A00", null);
					UtilAPI.initComConnectTip(msg);
					return 0;
				}
				else {
					String msg = SentenceExtraction.getSentenceByTitle(339, "di_\u63D0\u793A\u672A\u6539\u5BA3\u8A00", null);
					UtilAPI.initComTip(msg);
				}
			}

			return -1;
		}
		else if (menuAction == 14) {
			return updateExchangeState();
		}
		else if (menuAction == 20) {
			return updateState2();
		}
		else {
			return -1;
		}
	}

	/**
	 * Drops the cached arrays so they can be rebuilt on next use.
	 */
	public static void clearCache() {
		cacheB = null;
		cacheNames = null;
		cacheBytes = null;
		cacheBytes2 = null;
	}


    public static final byte RANK_LOW = 4;

    public static final int COL_EVENT_B = 1;
    public static final byte TYPE_HEAT_CHECK = ((byte)17);

    public static final byte PAGE_STEP = 17;

    public static byte SELECTED_TAB;

    public static byte listMode;

    public static short selectedIndex;

    public static int curPhase;

    public static short[] btnRects;

    public static int baseY;

    public static int tickCount;

   /**
    * Both widths are read once at class load, so later screen changes are not picked up.
    */
   /**
    * Read once when the class loads; later changes to the screen size are not picked up here.
    */
   public static int screenW = BaseUtil.getScreenW();
    public static int screenH = BaseUtil.getScreenH();

    public static short[] pageRect;

    public static final byte ACTION_CONFIRM2 = 4;

    /**
     * These fields are filled from UtilAPI when the class loads, before any layout; later layout
     * methods overwrite panelWidth.
     */
    /**
    * layoutApplyPage overwrites this with the dialog width minus 10.
    */
    /**
     * This is computed once at class initialization. Later changes to UtilAPI.ComSecondUI_W do not
     * update it.
     */
    /**
     * This is the inner width less a 5-pixel margin on each side.
     */
    /**
     * Computed once when the class loads, so later changes to UtilAPI.ComSecondUI_W do not change
     * it.
     */
    public static int panelWidth = UtilAPI.ComSecondUI_W - 10;  // 通用面板宽

    public static final int MAX_VISIBLE_ROWS = 3;
    public static final byte STATE_CONFIRM = 9;

    public static final byte DONATE_COIN_STEP = 2;
   public static final byte ACTION_CONFIRM3 = 2;

    public static final byte KIND_11 = 11;

    public static final byte KIND_TWELVE = 12;

    public static String[][] allyNames2;

    public static byte tabIndex;

    public static int bottomH = UtilAPI.getButtonHeight(8);

    public static short[] adjustRect;
    public static int hoverRow;
    public static String adjustHint;
    public static String[][] allyDetailList;
    public static long lastBlinkTime;

    public static long cooldownMs;

    public static String amountText;

    public static long donateAmount;

    public static int netStateWaiting;

    public static boolean exchangeLocked;
    public static int leaderCount;

    public static String corpsHeadName;

    public static long[][] armyCosts;

    public static short[][] armyLimits;

    public static final byte KIND_CAPITAL = 7;

    public static long donateAmount2;

    public static String[] memberNames2;

    public static byte modeRecruit;
    public static byte modePop;

	public static short[] cityRect, slotDataA, nameSizes, cityPowers, cityPopulations, shortValues;

    public static long[][] allyExpireTimes;
    public static int[] cityMilitary;
    public static short[][] cityCoords;
    public static final byte KIND_RANK_SUB = 13;
   public static String[] armyNames;

    public static long[] recruitIds;
    /** The applicants' page was opened by the corps information panel's 查看, which its return goes back to. */
    public static boolean recruitFromInfo;

    public static byte ACTION_KIND;

    public static int[] cityRevenues;
    public static short[][] pageCoords;

    public static short[] levelRanges;

    public static void drawPrepareToolPanel() {
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, (UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight) + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 920, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("preparetool");
        short resNumY, resNumX;
        // Page coordinates are used only when armyType is valid and its row is loaded; otherwise
        // the spinner is given 0, 0.
        if ((armyType >= 0) && (pageCoords != null) && (pageCoords[armyType] != null)) {
            Command.resetDec("preparetool_page", "");
            resNumY = pageCoords[armyType][1];
            resNumX = pageCoords[armyType][0];
        } else {
            resNumX = 0;
            resNumY = 0;
        }
        CommandList.draw("preparetool", requestMode == 1, true);
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("preparetool", "preparetool_page") + (UIHandler.getPageDouW() / 2), CommandList.getGroupCmdPosY("preparetool", "preparetool_page"), resNumY, resNumX);
        String letotal = SentenceExtraction.getSentenceByTitle(538, "di_道具总量", null);
        UtilAPI.drawString(letotal, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, 0, 0xF9FF37);
        // A note is drawn instead of the list when the list is empty, armyLoaded2 is set or
        // armyType is negative. armyLoaded2 chooses text 539, and otherwise text 540 is used.
        if ((ItemList.getItemNum("preparetool") <= 0) || armyLoaded2 || (armyType < 0)) {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10) + lineSpacing, UIHandler.NewSUIMainBakPos[2] - 10, ((UIHandler.NewSUIMainBakPos[5] - 15) - UIHandler.LableH) - lineSpacing);
            String note = SentenceExtraction.getSentenceByTitle(armyLoaded2 ? 539 : 540, armyLoaded2 ? "di_道具列表" : "di_无该道具", null);
            UtilAPI.drawStokeText(note, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 15 + lineSpacing, 0x7EF8C3, 0, 0);
        } else {
            short[] lxywhp = ItemList.getPosInfo("preparetool");
            int lineX = lxywhp[0];
            int lineY = lxywhp[1];
            int lineWidth = lxywhp[2];
            int lineHeight = lxywhp[3];
            // When drawList returns false the list is widened by 20 pixels to use the space on its
            // right.
            lineWidth += ItemList.drawScroll("preparetool", lineX + lineWidth, lineY + 5, lineHeight - 10) ? 0 : 20;
            // Row height is the list's total content height split evenly over its items. The else
            // branch only runs when the item count is above zero, so this division never divides
            // by zero.
            int li = lxywhp[5] / ItemList.getItemNum("preparetool");
            int lo = lxywhp[4];
            // Each row is drawn 3 pixels shorter than its slot, which leaves a gap between rows.
            li += -3;
            int countTotal = 0;
            // The clip is saved here and restored after the loop, so rows cannot draw outside the
            // list and later drawing is not clipped.
            int oldClip[] = BasePaint.getClip();
            BasePaint.setClip(lineX, lineY, lineWidth, lineHeight);
            for (int i = 0; i < ItemList.getItemNum("preparetool"); ++i) {
                int io = ItemList.getItemPos("preparetool", i);
                // only rows inside the visible area are drawn and counted
                if ((io + li - lo) <= 0) {
                    continue;
                }
                // Rows whose top lies below the list's bottom edge are skipped. Skipped rows are
                // left out of countTotal, so the total covers only the rows drawn.
                if (((io - lo) > lineHeight)) {
                    continue;
                }
                boolean selected = false;
                if ((ItemList.getSelectIdx("preparetool") == i) && (requestMode == 0)) {
                    selected = true;
                }
                UtilAPI.drawBox(5, lineX, (lineY + io) - lo, lineWidth, li);
                String context = (i + 1) + "." + itemNames[armyType][i] + SentenceExtraction.getSentenceByTitle(541, "di_道具数", null) + itemCounts[armyType][i];
                UtilAPI.drawString(context, lineX + 5, (((lineY - lo) + io) + 3), 0, selected ? 0xCCCCCC : 0x339999);
                // The highlight is drawn after the text and extends 2 pixels left and right and 3
                // pixels up and down beyond the row.
                if (selected) UtilAPI.drawBox(3, lineX - 2, ((lineY + io) - 3) - lo, lineWidth + 4, li + 6);
                countTotal += itemCounts[armyType][i];
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
            int tm = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5;
            // This centres resource 1671 vertically in a line of height lineSpacing. A taller
            // resource makes the offset negative.
            tm += (lineSpacing - BaseRes.getResHeight(1671, 0)) / 2;
            int fn = btnRects[0], fw = btnRects[2];
            // The total is drawn starting ten character widths left of the right edge of btnRects.
            int ti = fn + fw - (UtilAPI.getNumW(1) * 10);
            ti += UtilAPI.drawNum(1, countTotal, -1, ti, tm, true);
            ti += UtilAPI.drawSign(11, 1, ti, tm);
            // The second number is 10 to the power armyType + 1: armyType 0 shows 10 and armyType
            // 2 shows 1000.
            ti += UtilAPI.drawNum(1, BaseMath.pow(10, armyType + 1), -1, ti, tm, true);
        }
    }

    public static void init() {
        screenW = BaseUtil.getScreenW();
        screenH = BaseUtil.getScreenH();
        baseY = UtilAPI.getButtonWidth(40);
        tickCount = UtilAPI.getButtonWidth(41);
        bottomH = UtilAPI.getButtonHeight(40);
        // Screen size and item sizes are re-read before destroy and initMainMenu, so both work
        // from the new values.
        destroy();
        valneRen.gameHD.UtilAPI.destroyCloseButton();
        clearCityInput();
        actionStep = 0;
        initMainMenu();
        // The first input frame opens the tab.
        setMainMenuIdx(0);
        UIHandler.setSecondUIIsAlpha(false);
    }

    // The name input of the rename panel starts empty.
    public static void clearCityInput() {
        cityNameInput = "";
        BaseInput.clearText("input_newName");
    }

    public static void showPopMenu() {
        String[] pops = {"popagree", "popdel", "popreturn"};
        // The height covers three item rows plus 60 pixels, and the group is centred on the
        // screen.
        int i = UtilAPI.getButtonHeight(48), h = i * 3 + 60, w = UtilAPI.getButtonWidth(48);
        CommandList.destroy("pop", true);
        Command.newCmd(pops[0], 48, 3277, 3277, "批准", w);
        Command.newCmd(pops[1], 48, 3278, 3278, "删除", w);
        Command.newCmd(pops[2], 48, 2938, 2938, "返回", w);
        i = CommandList.newCmdList("pop", (screenW - w) / 2, (screenH - h) / 2, w, h);
        // Items are added only when addMenuGroup returns 0. The commands above are registered
        // either way.
        if (i == 0) {
            CommandList.addCmd("pop", pops[0]);
            CommandList.addCmd("pop", pops[1]);
            CommandList.addCmd("pop", pops[2]);
        }
    }

    public static void sendAllianceRequest() {
        // The packet body is a single zero byte.
        PacketBuffer.addSendPacket((short)5165, new byte[] {
            (byte)0});
    }

    public static void requestCountryRank(int tab_17, int subtype) {
        String IO_KEY = "reqCountryRank";
        BaseIO.openDos(IO_KEY);
        // tab_17 is truncated to a byte and subtype to a short, so values outside those ranges
        // wrap.
        BaseIO.writeByte(IO_KEY, (byte)tab_17);
        BaseIO.writeShort(IO_KEY, (short)subtype);
        byte b[] = BaseIO.dos2DataArray(IO_KEY);
        BaseIO.closeDos(IO_KEY);
        PacketBuffer.addSendPacket((short)5122, b);
        // requestState is set to 1 only after the request has been sent.
        AllocationPage.stage = 1;
    }

    /**
     * Returns 0 when a component whose text ends in "2" reports index 0 or 1; returns -1
     * otherwise. Only index 0 sends a request.
     */
    public static int joinArmyNet() {
        String lc = UIHandler.runStrComPop();
        if (lc.endsWith("2")) {
            switch (UIHandler.getComPopSel()) {
                case 0:
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(484, "di_联网加入军团", null));
                sendCorpMemberRequest(armyCosts[0][ItemList.getSelectIdx("tabarmy")], 0, -1L, -1L, armyLimits[tabIndex][0], 1, 1);
                return 0;
                case 1: return 0;
                default: break;
            }
        }
        return -1;
    }

    /**
     * While a purchase is open, every state is frozen until updatePurchase returns 0. Apart from
     * state 0, which returns runStorePage's result, this always returns -1.
     */
    public static int updateExchangeState() {
        if (exchangeLocked) {
            if (FiefManager.runBuy() == 0) exchangeLocked = false;
            return -1;
        }

        // The tips the store pages open (a refusal, a donation's result) are run here; state 22
        // runs its own confirm.
        if (UtilAPI.isTip() && armyState3 != 22) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.setIsTip(false);
            }
            return -1;
        }
        switch (armyState3) {
            case 0:
            return runStorePage();

            case 2: {
                int select = handleDonateInput();
                if (select == 0) {
                    donateType = 1;
                    armyState3 = 13;
                    String title = SentenceExtraction.getSentenceByTitle(348, "di_兑换比例", null)
                            + SentenceExtraction.getSentenceByTitle(1917, "di_标题黄金", null) + ":"
                            + Player.getGold();
                    // The gold amount is limited to the coin stock divided by 10000, the same
                    // ratio shown in the confirmation in state 13.
                    openAdjustPanel(0, Country.getCountryCoin() / 10000L, title,
                            SentenceExtraction.getSentenceByTitle(349, "di_数量", null));
                } else if (select == 1) {
                    armyState3 = 0;
                    buildStoreInfoView();
                }
            }
            break;

            case 4: {
                int select = handleDonateInput();
                if (select == 0) {
                    // When the player has no coins, the purchase screen opens and the state stays
                    // at 4. Food below works the same way.
                    if (Role.getCoin() <= 0) {
                        exchangeLocked = true;
                        FiefManager.initBuy(0);
                    } else {
                        donateType = 0;
                        armyState3 = 13;
                        String title = SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)
                                + ":" + Role.getCoin();
                        openAdjustPanel(0, Country.getcanSubscribeCoinMax(), title,
                                SentenceExtraction.getSentenceByTitle(349, "di_数量", null));
                        // Only the coin donation presets the current amount; the food donation
                        // does not.
                        setAmount(Country.getcanSubscribeCoinMax());
                    }
                } else if (select == 1) {
                    if (Role.getFood() <= 0) {
                        exchangeLocked = true;
                        FiefManager.initBuy(1);
                    } else {
                        donateType = 2;
                        armyState3 = 13;
                        String title = SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null)
                                + ":" + Role.getFood();
                        openAdjustPanel(0, Country.getcanSubscribeFoodMax(), title,
                                SentenceExtraction.getSentenceByTitle(349, "di_数量", null));
                    }
                } else if (select == 2) {
                    armyState3 = 0;
                    buildStoreInfoView();
                }
            }
            break;

            // donateType 0 is coin, 1 is gold and 2 is food, matching the argument positions in
            // sendDonateResource.
            case 13: {
                long num = handleNumberAdjust();
                // -100 means cancel. Coin and food return to state 4 with three buttons; gold
                // returns to state 2 with two buttons.
                if (num == -100) {
                    if (donateType == 0) {
                        initDonate(allocMessage,
                                new short[] {
                                        10520, 3119, 2547
                                },
                                new String[] {
                                        "捐献铜钱",
                                        "捐献粮食",
                                        "返回"
                                });
                        armyState3 = 4;
                    } else if (donateType == 2) {
                        initDonate(allocMessage,
                                new short[] {
                                        10520, 3119, 2547
                                },
                                new String[] {
                                        "捐献铜钱",
                                        "捐献粮食",
                                        "返回"
                                });
                        armyState3 = 4;
                    } else if (donateType == 1) {
                        initDonate(allocMessage,
                                new short[] {
                                        10521, 2547
                                },
                                new String[] {
                                        "捐献黄金",
                                        "返回"
                                });
                        armyState3 = 2;
                    }
                } else if (num == 0) {
                    if (donateType == 0) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2270, "di_捐献铜钱不能为零", null));
                    } else if (donateType == 2) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2271, "di_捐献粮食不能为零", null));
                    } else if (donateType == 1) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2272, "di_捐献黄金不能为零", null));
                    }
                } else if (num > 0) {
                    if (donateType == 0) {
                        sendDonateResource(num, 0, 0);
                        String message = SentenceExtraction.getSentenceByTitle(350, "di_联网捐献铜钱", null);
                        armyState3 = 0;
                        buildStoreInfoView();
                        UtilAPI.initComConnectTip(message);
                    } else if (donateType == 2) {
                        sendDonateResource(0, num, 0);
                        String message = SentenceExtraction.getSentenceByTitle(351, "di_联网捐献粮食", null);
                        armyState3 = 0;
                        buildStoreInfoView();
                        UtilAPI.initComConnectTip(message);
                    } else if (donateType == 1) {
                        // Gold is not sent yet. The amount is kept for state 22, and the dialog
                        // shows it with its coin value, e.g. 3 gold shown as 30000.
                        donateAmount2 = num;
                        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2450, "re_提示快速捐献", new String[][] {
                                new String[] {"数量", "" + donateAmount2},
                                new String[] {"铜钱", String.valueOf(donateAmount2 * 10000L)}
                        }), 0);
                        armyState3 = 22;
                    }
                }
            }
            break;

            case 22: {
                // Choice 0 sends the donation and choice 1 returns to the gold page. Any other
                // value keeps waiting in this state.
                int choice = UtilAPI.runComTip();
                if (choice == 0) {
                    sendDonateResource(0, 0, donateAmount2);
                    String message = SentenceExtraction.getSentenceByTitle(352, "di_联网捐献黄金", null);
                    armyState3 = 0;
                    buildStoreInfoView();
                    UtilAPI.initComConnectTip(message);
                } else if (choice == 1) {
                    initDonate(allocMessage,
                            new short[] {
                                    10521, 2547
                            },
                            new String[] {
                                    "捐献黄金",
                                    "返回"
                            });
                    armyState3 = 2;
                }
            }
            break;

            case 17: {
                int ri = AllocationPage.handleMemberInput();
                if (ri == 0) {
                    armyState3 = 0;
                    buildStoreInfoView();
                } else if (ri == 2) {
                    String[] names = AllocationPage.getSelectedCategoryNames();
                    // With no names selected this only leaves the switch: the state stays 17 and
                    // nothing is sent.
                    if ((names == null) || (names.length <= 0)) break;
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(353, "di_联网分配信息", null));
                    reqCountryAssignResourceTip(1, names);
                }
            }
            break;

            case 7:
            runTakeAid();
            break;

            case 9: {
                if (handleApplyInput() == 0) {
                    armyState3 = 0;
                    buildStoreInfoView();
                }
            }
            break;

            case 6:
            case 19: {
                // States 6 and 19 both move to 17 once runStoreContri returns 0.
                if (runStoreContri() == 0) armyState3 = 17;
            }
            break;

            case 20: {
                int mode = AllocationPage.handleDonateInput();
                if (mode == 1) {
                    armyState3 = 17;
                } else if (mode == 0) {
                    int tab_17 = AllocationPage.getResourceType();
                    sendAssignResource(-1, AllocationPage.getSelectedNames(), tab_17, AllocationPage.getSelectedAmounts());
                    String coinMessage = SentenceExtraction.getSentenceByTitle(362, "di_联网分配铜钱", null);
                    UtilAPI.initComConnectTip(tab_17 == 1 ? SentenceExtraction.getSentenceByTitle(363, "di_联网分配粮食", null) : coinMessage);
                }
            }
            break;

        }
        return -1;
    }

    public static void clearCaches() {
        allyApplyNames = null;
        allyNames2 = null;
        allyExpireTimes = null;
    }

    public static void dispatchState() {
        // Recruit is checked first, so if modeRecruit and modePop are equal only the recruit panel
        // is drawn.
        if (currentMode == modeRecruit) {
            drawRecruitPanel();
        } else if (currentMode == modePop) {
            showPopPanel();
        }
    }

    public static void confirmLeaderTransfer(long cooldown, String name) {
        cooldownMs = cooldown;
        // The cooldown and phase are stored before the dialog opens, so they are already set when
        // its result is handled.
        curPhase = netStateWaiting;
        UtilAPI.initComBigTip("确定要将团长禅让给" + name, 0);
    }

    public static void initRecruitPanel(int reason) {
        String[] recruitset = {"freeadd", "applyadd", "rejustadd", "recruit_return2"};
        int w = UtilAPI.getButtonWidth(48), lw = UtilAPI.getButtonWidth(40);
        int li = UtilAPI.getButtonHeight(48);
        CommandList.destroy("recruitSet", true);
        // The reason argument is overwritten here and used as scratch, so its incoming value is
        // never read.
        reason = CommandList.newCmdGroup("recruitSet");
        if (reason == 0) {
            Command.newCmd(recruitset[0], 48, 2710, 2710, "", w);
            Command.newCmd(recruitset[1], 48, 2704, 2704, "", w);
            Command.newCmd(recruitset[2], 48, 2692, 2692, "", w);
            Command.newCmd(recruitset[3], 40, 2547, 2547, "", lw);
            // Three buttons are stacked upward from the dialog bottom with 5 pixels between them,
            // plus a 15 pixel margin. For example, with li 40 and bottom 400, rows start at 265,
            // 310 and 355.
            reason = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - li * 3;
            reason -= 15;
            CommandList.addGroupCmd("recruitSet", recruitset[0], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - w) / 2, reason);
            CommandList.addGroupCmd("recruitSet", recruitset[1], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - w) / 2, reason + (5 + li));
            CommandList.addGroupCmd("recruitSet", recruitset[2], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - w) / 2, reason + (10 + li * 2));
            CommandList.addGroupCmd("recruitSet", recruitset[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY);
        }
        int resHeight = BaseRes.getResHeight(2464, 0);
        // The panel size is recomputed even when addGroup does not return 0 and no buttons are
        // added.
        panelWidth = UIHandler.NewSUIMainBakPos[2] - 10;
        panelHeight = UIHandler.NewSUIMainBakPos[5] - 35 - resHeight * 2 - li * 3;
    }

    public static void handleCancelResponse(String packet) {
        UtilAPI.setIsTip(false);
        // Fields must be read in packet order: int, UTF, long. The alliance name and score are
        // updated whatever the result code.
        int cancel_tmp = BaseIO.readInt(packet);
        String cancel_tmp_2 = BaseIO.readUTF(packet);
        long cancel_tmp_3 = BaseIO.readLong(packet);
        Country.setAbdicatePreKing(cancel_tmp_2);
        Country.setAbdicateRemainTime(cancel_tmp_3);
        if (cancel_tmp == 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(593, "di_提示取消成功", null));
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(677, "di_提示徒弟资源", null));
        }
    }

    /**
     * Only a leading byte of 0 is handled. The next byte selects one of four tables, so it must be
     * 0 to 3.
     */
    public static void readTableData(String packet) {
        int count = 0, tr;
        tr = BaseIO.readByte(packet);
        if (tr == 0) {
            count = BaseIO.readByte(packet);
            // The four-slot tables are allocated on the first call and reused, so each call
            // replaces only the table it names.
            if (cityNames == null) {
                cityNames = new String[4][];
                allyDetailList = new String[4][];
                cityCoords = (short[][]) Array.newInstance(
                        Short.TYPE, 4, 2);
            }
            cityCoords[count][0] = BaseIO.readShort(packet);
            cityCoords[count][1] = BaseIO.readShort(packet);
            tr = BaseIO.readByte(packet);
            // A row count of zero leaves that table's arrays empty.
            cityNames[count] = new String[tr];
            allyDetailList[count] = new String[tr];
            switch (count) {
                case 0:
                cityFlags = new byte[tr];
                cityPowers = new short[tr];
                break;
                case 1:
                cityPopulations = new short[tr];
                break;
                case 2:
                cityRevenues = new int[tr];
                break;
                case 3:
                cityMilitary = new int[tr];
                byteValues = new byte[tr];
                break;
            }
            // Each row is read as name, detail, then the fields of that table, and this order must
            // match the packet.
            for (tr = 0; tr < cityNames[count].length; ++tr) {
                cityNames[count][tr] = BaseIO.readUTF(packet);
                allyDetailList[count][tr] = BaseIO.readUTF(packet);
                switch (count) {
                    case 0:
                    cityFlags[tr] = BaseIO.readByte(packet);
                    cityPowers[tr] = BaseIO.readShort(packet);
                    break;
                    case 1:
                    cityPopulations[tr] = BaseIO.readShort(packet);
                    break;
                    case 2:
                    cityRevenues[tr] = BaseIO.readInt(packet);
                    break;
                    case 3:
                    cityMilitary[tr] = BaseIO.readInt(packet);
                    byteValues[tr] = BaseIO.readByte(packet);
                    break;
                }
            }
        }
    }

    public static void handleArmyManaPop() {
        String itemName = CommandList.run("armymana_pop", 3);
        // Only names ending in "2" are acted on; the last character is removed before the prefix
        // tests.
        if (itemName.endsWith("2")) {
            itemName = itemName.substring(0, itemName.length() - 1);
            // "checkapply", "agree" and "remove_apply" use the selection in the "recruit" list;
            // the later branches use the "point" list.
            if (itemName.startsWith("checkapply")) {
                dialogState = 2;
                FriendManage.reqRoleInfo(-1L, recruitNames[ItemList.getSelectIdx("recruit")]);
                FriendManage.setKingShowType(0);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                actionCode = 4;
            } else if (itemName.startsWith("agree")) {
                actionCode = 5;
                sendCorpMemberRequest(armyId, 1, -1, recruitIds[ItemList.getSelectIdx("recruit")], recruitPageInfo[0], 1, 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1152, "di_加入", null));
            } else if (itemName.startsWith("remove_apply")) {
                actionCode = 5;
                sendCorpMemberRequest(armyId, 4, -1, recruitIds[ItemList.getSelectIdx("recruit")], recruitPageInfo[0], 1, 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1152, "di_加入", null));
            } else if (itemName.startsWith("checkvice")) {
                // Selecting the player's own name opens the army page through status 75 instead of
                // requesting player info.
                if (memberNames2[ItemList.getSelectIdx("point")].equals(Role.getName())) {
                    PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
                    valneRen.gameHD.RoleManager.setInitIdx(0);
                    valneRen.gameHD.RoleManager.init();
                } else {
                    dialogState = 2;
                    FriendManage.reqRoleInfo(-1L, memberNames2[ItemList.getSelectIdx("point")]);
                    FriendManage.setKingShowType(0);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                }
            } else if (itemName.startsWith("recharge")) {
            } else if (itemName.startsWith("remove")) {
                actionCode = 5;
                sendCorpMemberRequest(armyId, 6, -1, amountList[ItemList.getSelectIdx("point")], 1, 1, 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(479, "di_联网撤除副团", null));
            } else if (itemName.startsWith("point")) {
            } else if (itemName.startsWith("pop_return")) {
                actionCode = 5;
            }
        }
    }

   public static final byte ACTION_SELECT1 = 2;
   public static final byte ACTION_DONATE = 4;
   public static final byte ACTION_RECALL = 7;
   public static final byte ACTION_SEND = 11;
   public static final byte ACTION_ANNOUNCES = 17;
   public static final byte HELP_STEP = 7;

   public static final byte PANEL_TYPE_A = 13;
   public static byte menuState;
   public static byte gameState;

   public static byte cityStep;

   public static byte allyCmdType;
   public static byte helpStep;

   public static String reasonText;
   public static String titleText = "countryTitleCmd";
   public static byte armyState;
   public static byte countrySide;
   public static byte navState;
   public static byte storeStatus;
   public static long[] armyMerits;
   public static long[] armyPrestiges;
   public static String adjustTitle;
   public static byte actionKind;
   public static long minValue;
   public static boolean moveLocked;
   public static short countryCount;
   public static byte recruitMode;
   public static byte subState;
   public static short[] cityBtnRect;
   public static short[] announceRect;
   public static short[] corpRect;
   public static short[] adjustRectCopy;
   public static short[] btnRectThird;
    public static boolean readyFlag;         // 管理页标签 3 请求中
   public static String applyInput1;
   public static String applyInput2;
   public static int applyResultDefault;

   /**
    * Resets the army lists to empty; memberNames2 is left as is.
    */
   public static void clearData() {
      pointCount = 0;
      armyNames = null;
      amountList = null;
      armyGenders = null;
      armyLevels = null;
      armyMerits = null;
      armyPrestiges = null;
   }

   public static void showPopPanel() {
      // The frame extends 10 px past the "pop" layout on the left, right and top, and 0 px below,
      // e.g. (50,60,100,80) gives (40,50,120,90).
      UtilAPI.drawBox(4,
            CommandList.getPosInfo("pop")[0] - 10,
            CommandList.getPosInfo("pop")[1] - 10,
            CommandList.getPosInfo("pop")[2] + 20,
            CommandList.getPosInfo("pop")[3] + 10);
      CommandList.draw("pop", true, false);
   }



   public static int handleApplyInput() {

      if (UIHandler.runNewSUIReturn() == 0) {
         CommandList.destroy("apply", true);
         return 0;
      }

      String coinInput = BaseInput.getText("coin");
      String foodInput = BaseInput.getText("food");
      String reasonInput = BaseInput.getText("reason");

      // Only non-empty, changed, all-digit text is taken; the "" + prefix lets the comparison run
      // while applyInput1 is still null.
      if (!coinInput.equals("") && !coinInput.equals("" + applyInput1) && BaseUtil.isDigital(coinInput)) {
         // Digits are cut to 9 characters so the amount stays within 999999999 and fits an int,
         // e.g. "12345678901" becomes "123456789".
         applyInput1 = coinInput.length() > 9 ? coinInput.substring(0, 9) : coinInput;
         Command.resetDec("coin", "" + applyInput1);
      }
      if (!foodInput.equals("") && !foodInput.equals("" + applyInput2) && BaseUtil.isDigital(foodInput)) {
         applyInput2 = foodInput.length() > 9 ? foodInput.substring(0, 9) : foodInput;
         Command.resetDec("food", "" + applyInput2);
      }
      if (!reasonInput.equals("") && !reasonInput.equals(reasonText)) {
         reasonText = reasonInput;
         Command.resetDec("reason", reasonInput);
      }

      // On form 3 the stored values are refreshed and the edit box for the highlighted row is
      // reopened every frame in mode 1; on other forms it opens only when a row is activated
      // below.
      if (BaseExt.getCurPatForm() == 3) {
         applyInput1 = BaseInput.getText("coin", applyInput1);
         applyInput2 = BaseInput.getText("food", applyInput2);
         reasonText = BaseInput.getText("reason", reasonText);

         byte selIdx = CommandList.getSelectIdx("apply");
         if (selIdx == 0) {
            BaseInput.showText(1, "coin",
                  SentenceExtraction.getSentenceByTitle(364, "di_\u6807\u9898\u7533\u8bf7\u94dc\u94b1", null),
                  (applyInput1 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 1) {
            BaseInput.showText(1, "food",
                  SentenceExtraction.getSentenceByTitle(365, "di_\u6807\u9898\u7533\u8bf7\u7cae\u98df", null),
                  (applyInput2 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 2) {
            BaseInput.showText(1, "reason",
                  SentenceExtraction.getSentenceByTitle(366, "di_\u6807\u9898\u7533\u8bf7\u7406\u7531", null),
                  reasonText, 0, 0, 16, 0, false);
         }
      }

      // 快捷键：跳到确定或上一项
      if (BaseInput.isSingleKeyPressed(131072)) {
         UtilAPI.initButtonSelect();
         CommandList.setSelectIdx("apply", 3);
         BaseInput.clearState();
      } else {
         if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("apply", CommandList.getCmdNum("apply") - 1);
            BaseInput.clearState();
         }
      }

      // A result ending in "2" means the highlighted row was activated. Rows are 0 coin, 1 food, 2
      // reason, 3 submit, 4 close.
      String result = CommandList.run("apply", 3);
      if (result.endsWith("2")) {
         String errMsg = "";
         byte selIdx = CommandList.getSelectIdx("apply");
         if (selIdx == 0) {
            BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "coin",
                  SentenceExtraction.getSentenceByTitle(364, "di_\u6807\u9898\u7533\u8bf7\u94dc\u94b1", null),
                  (applyInput1 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 1) {
            BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "food",
                  SentenceExtraction.getSentenceByTitle(365, "di_\u6807\u9898\u7533\u8bf7\u7cae\u98df", null),
                  (applyInput2 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 2) {
            BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "reason",
                  SentenceExtraction.getSentenceByTitle(366, "di_\u6807\u9898\u7533\u8bf7\u7406\u7531", null),
                  reasonText, 0, 0, 16, 0, false);
         } else if (selIdx == 3) {
            // Both fields must be numeric and at least one must be positive, e.g. coin "0" with
            // food "50" passes.
            if (!BaseUtil.isDigital(applyInput1)
                  || !BaseUtil.isDigital(applyInput2)
                  || ((BaseUtil.intValue(applyInput1) <= 0)
                  && (BaseUtil.intValue(applyInput2) <= 0))) {
               errMsg = SentenceExtraction.getSentenceByTitle(367, "di_\u63d0\u793a\u7533\u8bf7\u4e3a\u7a7a", null);
               UtilAPI.initComTip(errMsg);
               return -1;
            }
            if (BaseUtil.intValue(applyInput1) > 999999999
                  || BaseUtil.intValue(applyInput2) > 999999999) {
               errMsg = "\u8f93\u5165\u6570\u5b57\u8fc7\u5927";
               UtilAPI.initComTip(errMsg);
               return -1;
            }
            // Without country flag 10 the request is refused, and the message names the player's
            // office.
            if (!Country.isHasPermission(10)) {
               errMsg = SentenceExtraction.getSentenceByTitle(368, "re_\u63d0\u793a\u4e0d\u80fd\u7533\u8bf7", new String[][]{
                     new String[]{"\u5b98\u804c", Country.getDutyName(Role.getCountryDuty())}});
               UtilAPI.initComTip(errMsg);
               return -1;
            }

            // The dialog is removed before the request is sent, so it closes whatever the reply
            // is.
            CommandList.destroy("apply", true);
            String safeReason = (reasonText);
            sendApplyResource(BaseUtil.intValue(applyInput1), BaseUtil.intValue(applyInput2), safeReason);
            errMsg = SentenceExtraction.getSentenceByTitle(369, "di_\u8054\u7f51\u7533\u8bf7\u8d44\u6e90", null);
            UtilAPI.initComConnectTip(errMsg);
            // 0 tells the caller the dialog is finished; -1 keeps it open.
            return 0;
         } else {
            if (selIdx == 4) {
               CommandList.destroy("apply", true);
               return 0;
            }
            return -1;
         }
      }
      return -1;
   }

   public static void openAdjustPanel(long minVal, long maxVal, String title, String hint) {
      minValue = minVal;
      maxValue = maxVal;
      // The adjuster opens at the maximum, and the text copy is kept in step with it.
      currentValue = maxVal;
      amountText = "" + currentValue;
      BaseInput.clearText("adjust");
      adjustTitle = title;
      adjustHint = hint + "：";
      String[] cmdNames = {"inputadjust", "adjustmax", "adjustsure", "adjustreturn"};
      int btnW = UtilAPI.getButtonWidth(40);
      int btnH = UtilAPI.getButtonHeight(40);
      // The info box takes 17/24 of the frame width, e.g. 240 gives 170.
      int finalW = (UIHandler.NewSUIMainBakPos[2] * 17) / 24;
      int imgH = BaseRes.getResHeight(1893, 0);
      int totalH = imgH * 3;
      adjustRectCopy = new short[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]};
      int btnRowY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - btnH;
      int labelW = BasePaint.getStringWidth(adjustHint);

      CommandList.destroy("adjust", true);
      Command.newCmd(cmdNames[0], 11, -1, -1, "", (panelWidth / 2));
      Command.newCmd(cmdNames[1], 40, 2663, 2663, "", btnW);
      Command.newCmd(cmdNames[2], 40, 2570, 2570, "", btnW);
      Command.newCmd(cmdNames[3], 40, 2547, 2547, "", btnW);

      // Items are added only when the group is newly created; it was removed just above so this
      // runs on every open.
      if (CommandList.newCmdGroup("adjust") == 0) {
         // Centres the label plus the half-width input as one block and places the input after the
         // label, e.g. screenW 240, panelWidth 200, labelW 40 gives x = 90.
         CommandList.addGroupCmd("adjust", cmdNames[0],
               (screenW - (panelWidth / 2 + labelW)) / 2 + labelW,
               UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] / 2 + 40);
         // The three buttons sit on one row 15 px above the frame bottom: confirm on the left, max
         // centred, return on the right.
         CommandList.addGroupCmd("adjust", cmdNames[2],
               UIHandler.NewSUIMainBakPos[0], btnRowY);
         CommandList.addGroupCmd("adjust", cmdNames[1], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - btnW) / 2, btnRowY);
         CommandList.addGroupCmd("adjust", cmdNames[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, btnRowY);
      }

      CommandList.setSelectIdx("adjust", 1);
      // The info box starts 10 px below the input row, which sits 40 px below the frame's vertical
      // middle.
      adjustRect = new short[]{(short) ((screenW - finalW) / 2),
            (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] / 2 + 40 + UtilAPI.getButtonHeight(11) + 10),
            (short) finalW, (short) totalH};
      InfoPanel.destroy("INFOPANEL_OPENMULTI_ITEM_INFO");
      short[] panelRect = {(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
            (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] / 2 - 9)};
      InfoPanel.newInfoPanel("INFOPANEL_OPENMULTI_ITEM_INFO", panelRect);
      int textLines = UtilAPI.getStringInRectHeight(title, panelRect[2]);
      // Scroll range is the title's wrapped text height plus 10 px of padding.
      int entryH = textLines + 10;
      InfoPanel.setSize("INFOPANEL_OPENMULTI_ITEM_INFO", panelRect[2], entryH);
   }

   /**
    * Draws the number adjuster that openAdjustPanel lays out and handleNumberAdjust runs: the title
    * text, the hint and the value box, the bar filled to currentValue of maxValue, the buttons.
    */
   public static void drawAdjustBar() {
      UIHandler.drawNewSecondUI(SentenceExtraction.getSentenceByTitle(542, "di_\u6807\u9898\u8c03\u6574\u6570\u503c", null));
      short[] info = InfoPanel.getPosInfo("INFOPANEL_OPENMULTI_ITEM_INFO");
      int x = info[0];
      int y = info[1];
      int w = info[2];
      int h = info[3];
      UtilAPI.drawBox(5, x, y, w + 20, h);
      // With no scroll bar drawn, the text takes back the 20 px gutter.
      int textW = w + (InfoPanel.drawScroll("INFOPANEL_OPENMULTI_ITEM_INFO", x + w, y + 5, h - 10) ? 0 : 20);
      BasePaint.setColor(3328089);
      BasePaint.drawStringRect(adjustTitle, x + 5, y + 5 - info[5], x + 5, y + 5, textW - 10, h - 10);
      int inputX = CommandList.getGroupCmdPosX("adjust", "inputadjust");
      int inputY = CommandList.getGroupCmdPosY("adjust", "inputadjust");
      UtilAPI.drawString(adjustHint, inputX - BasePaint.getStringWidth(adjustHint),
            inputY + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2, 0, 3381657);
      Command.resetDec("inputadjust", amountText);
      // The knob sits on the fill edge, e.g. a 200 wide bar at 25 percent puts it 50 px in.
      int percent = maxValue > 0 ? (int) (currentValue * 100L / maxValue) : 0;
      UtilAPI.drawLoading2(adjustRect[0], adjustRect[1] + adjustRect[3] / 3, adjustRect[2], percent, 2);
      BaseRes.drawPng(8176, adjustRect[0] + adjustRect[2] * percent / 100 - BaseRes.getResWidth(8176, 0) / 2,
            adjustRect[1] + (adjustRect[3] - BaseRes.getResHeight(8176, 0)) / 2 + 1, 0);
      CommandList.draw("adjust", true, true);
   }

   // The value the adjuster shows while it is open.
   public static long getAdjustValue() {
      return currentValue;
   }

   public static void onHelpOption() {
      byte helpSel = refugeeMenuState;
      // Only refugee steps 0, 2 and 4 do anything; other values are ignored.
      if (helpSel == 0) {
         String helpPng = SentenceExtraction.getSentenceByTitle(3244, "di_\u8bf4\u660e\u7ec6\u4f5c", null);
         CountryPanel.showIllustration(helpPng);
      } else {
         if (helpSel == 2) {
            CountryPanel.openMemberRankPanel();
         } else if (helpSel == 4) {
            CountryPanel.openRefugeeRecover();
         }
      }
   }

   public static void openRefugeeRecover() {
      String[] items = {"refugeeerrecover_rec", "refugeeerrecover_return"};
      String[] actions = new String[]{"", ""};
      short[] textIds = {3318, 2938};
      UIHandler.initComPop(textIds, items, actions, 0);
   }

   /**
    * Writes the long then the byte; the receiver reads this fixed order under message 5180.
    */
   public static void sendCorpMemberCtrl(long corpId, int flag) {
      BaseIO.openDos("reqCountryCorpMemCtrl");
      BaseIO.writeLong("reqCountryCorpMemCtrl", corpId);
      BaseIO.writeByte("reqCountryCorpMemCtrl", (byte) flag);
      byte[] data = BaseIO.dos2DataArray("reqCountryCorpMemCtrl");
      BaseIO.closeDos("reqCountryCorpMemCtrl");
      PacketBuffer.addSendPacket((short) 5180, data);
   }

   public static void applyRecoverResult(String data) {
      // Flag and result are read in this order even when the flag is an error, so the whole reply
      // is consumed either way.
      byte flag = BaseIO.readByte(data);
      byte result = BaseIO.readByte(data);
      UtilAPI.setTipIsAlph(false);
      // Maps the server's result byte to the index of the status text drawn in drawRecruitPanel: 0
      // becomes 2, 1 stays 1, 2 becomes 0.
      byte[] resultMap = {2, 1, 0};
      String msg;
      if (flag == -1) {
         // On either error flag the status goes back to its default instead of keeping a stale
         // result.
         applyResult = applyResultDefault;
         msg = SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null);
         UtilAPI.initComTip(msg);
      } else if (flag == -2) {
         applyResult = applyResultDefault;
         msg = SentenceExtraction.getSentenceByTitle(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null);
         UtilAPI.initComTip(msg);
      } else {
         // Only results 0 to 2 are accepted by this lookup; any other byte throws
         // ArrayIndexOutOfBoundsException. The rule is set: its wait tip closes.
         applyResult = resultMap[result];
         UtilAPI.setIsTip(false);
      }
   }

   public static void sendRefugeeList(int pageIndex) {
      BaseIO.openDos("reqCountryRefugeeList");
      // The page index is narrowed to a short for the wire.
      BaseIO.writeShort("reqCountryRefugeeList", (short) pageIndex);
      byte[] data = BaseIO.dos2DataArray("reqCountryRefugeeList");
      BaseIO.closeDos("reqCountryRefugeeList");
      PacketBuffer.addSendPacket((short) 5153, data);
   }

   public static int updatePointPanel() {
      boolean needRefresh = false;
      int popMenuState = UtilAPI.runButtonSelect();

      if (popMenuState == 0) {

         // allyCmdType 0 means the list has focus and 1 means the menu does; an empty list or
         // scrolling past its last item hands focus to the menu.
         int sel = allyCmdType == 0 ? 3 : 2;
         int scrollOffset = ItemList.runItemList("point", sel);
         if (0 == ItemList.getItemNum("point") && 0 == allyCmdType) {
            allyCmdType = 1;
         } else if (scrollOffset == ItemList.getItemNum("point") && 0 == allyCmdType) {
            allyCmdType = 1;
            needRefresh = false;
         } else if (scrollOffset <= -100) {
            allyCmdType = 0;
            needRefresh = false;
         } else if (scrollOffset >= 10000) {
            allyCmdType = 0;
            needRefresh = true;
         }

         // Re-read because the list input may have opened a popup; menu input is skipped in that
         // case.
         popMenuState = UtilAPI.runButtonSelect();

         if (popMenuState == 0) {
            if (0 == CommandList.getSelectIdx("point")) {
               if (BaseInput.isSingleKeyPressed(1)
                     || BaseInput.isSteadyKeyPressed(1)) {
                  allyCmdType = 0;
                  BaseInput.clearState();
               }
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
               UtilAPI.initButtonSelect();
               CommandList.setSelectIdx("point", CommandList.getCmdNum("point") - 1);
               BaseInput.clearState();
            }

            sel = allyCmdType == 1 ? 3 : 2;
            String result = CommandList.run("point", sel);
            if (result.endsWith("2")) {
               needRefresh = true;
               BaseInput.clearState();
            } else if (result.endsWith("1")) {
               allyCmdType = 1;
            }
         }
      }

      if (popMenuState == 2 || needRefresh) {

         // Only a confirm while the menu has focus clears the names and returns 0; a confirm on
         // the list returns -1.
         if (0 != allyCmdType) {
            if (1 == allyCmdType) {
               memberNames2 = null;
               armyNames = null;
               return 0;
            }
         }
      }
      return -1;
   }

   public static int runStoreContri() {
      if (storeStatus == 6) {
         int action = handleDonateInput();
         String info;
         if (action == 0) {
            donateType = 0;
            info = SentenceExtraction.getSentenceByTitle(354, "di_\u53ef\u914d\u94dc\u94b1", null) + Country.getcanAssignCoin() + "\n"
                  + SentenceExtraction.getSentenceByTitle(355, "di_\u53ef\u6536\u94dc\u94b1", null) + amountOne + "\n";
            long maxAmt = Country.getcanAssignCoin();
            // The amount cannot exceed what is collectable or what is available, e.g. collectable
            // 500 with 300 available gives 300.
            long limit = amountOne < maxAmt ? amountOne : maxAmt;
            // A zero collectable amount is reported before zero availability; the adjuster opens
            // only when both are positive.
            if (amountOne <= 0L) {
               UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(356, "di_\u63d0\u793a\u5206\u914d\u4e0a\u9650", null));
            } else if (Country.getcanAssignCoin() <= 0L) {
               UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(357, "di_\u63d0\u793a\u94b1\u5206\u914d\u4e0a\u9650", null));
            } else {
               storeStatus = 19;
               openAdjustPanel(0L, limit, info, SentenceExtraction.getSentenceByTitle(349, "di_\u6570\u91cf", null));
               CommandList.destroy("sui_donate", true);
            }
         } else if (action == 1) {
            donateType = 2;
            info = SentenceExtraction.getSentenceByTitle(358, "di_\u53ef\u914d\u7cae\u98df", null) + Country.getcanAssignFoods() + "\n"
                  + SentenceExtraction.getSentenceByTitle(359, "di_\u53ef\u6536\u7cae\u98df", null) + amountTwo + "\n";
            long maxAmt = Country.getcanAssignFoods();
            long limit = amountTwo < maxAmt ? amountTwo : maxAmt;
            if (amountTwo <= 0L) {
               UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(360, "di_\u63d0\u793a\u7cae\u98df\u4e0a\u9650", null));
            } else if (Country.getcanAssignFoods() <= 0L) {
               UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(361, "di_\u63d0\u793a\u53ef\u6536\u4e0a\u9650", null));
            } else {
               storeStatus = 19;
               openAdjustPanel(0L, limit, info, SentenceExtraction.getSentenceByTitle(349, "di_\u6570\u91cf", null));
               CommandList.destroy("sui_donate", true);
            }
         } else if (action == 2) {
            CommandList.destroy("sui_donate", true);
            return 0;
         }
      } else if (storeStatus == 19) {
         long adjusted = handleNumberAdjust();
         // -100 means the adjuster was backed out of, so the selection page is rebuilt; any other
         // negative value keeps the adjuster open.
         if (adjusted == -100L) {
            storeStatus = 6;
            initDonate(allocMessage,
                  new short[]{10522, 10523, 2547},
                  new String[]{"\u5206\u914d\u94dc\u94b1", "\u5206\u914d\u7cae\u98df", "\u8fd4\u56de"});
         } else if (adjusted >= 0L) {
            if (donateType == 0) {
               // donateType 0 sends resource kind 0 and donateType 2 sends kind 1, one amount for
               // the single target.
               sendAssignResource(-1L, new String[]{donateTarget}, 0, new long[]{adjusted});
               String msg = SentenceExtraction.getSentenceByTitle(362, "di_\u8054\u7f51\u5206\u914d\u94dc\u94b1", null);
               UtilAPI.initComConnectTip(msg);
            } else {
               if (donateType == 2) {
                  sendAssignResource(-1L, new String[]{donateTarget}, 1, new long[]{adjusted});
                  String msg = SentenceExtraction.getSentenceByTitle(363, "di_\u8054\u7f51\u5206\u914d\u7cae\u98df", null);
                  UtilAPI.initComConnectTip(msg);
               }
            }
            // Any non-negative amount, zero included, is sent and ends the flow.
            return 0;
         }
      }
      return -1;
   }

   public static void resetDonateState() {
      donateTarget = null;
      amountOne = 0L;
      amountTwo = 0L;
   }


   public static void onRecruitResponse(String recvParam) {
      // Only an origin of 0 carries refugee data; readyFlag is cleared in every case.
      byte ori = BaseIO.readByte(recvParam);
      if (ori == 0) {
         readRefugeeData(recvParam);
      }
      readyFlag = false;
   }

   public static void drawRecruitPanel() {
      UIHandler.drawNewSecondUI((short) 224);
      CommandList.draw("recruitSet", true, false);
      short panelMarginX = 5;
      int nextY = UIHandler.NewSUIMainBakPos[4] + 5;

      int imgH = BaseRes.getResHeight(2464, 0);
      BaseRes.drawPng(2464, UIHandler.NewSUIMainBakPos[0] + 5, nextY, 0);
      nextY += imgH + 5;

      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + panelMarginX, nextY,
            panelWidth, panelHeight);

      // A negative applyResult means no reply yet, so the pending text is shown; 0 to 2 index the
      // three status strings.
      if (applyResult >= 0) {
         String statusText = ((new String[]{
               SentenceExtraction.getSentenceByTitle(419, "di_\u81ea\u7531\u52a0\u5165", null),
               SentenceExtraction.getSentenceByTitle(420, "di_\u5ba1\u6279\u52a0\u5165", null),
               SentenceExtraction.getSentenceByTitle(421, "di_\u62d2\u7edd\u52a0\u5165", null)})[applyResult]);
         UtilAPI.drawStokeText(statusText,
               UIHandler.NewSUIMainBakPos[0] + panelMarginX + 5, nextY + 5,
               8321219, 0, 0);
      } else {
         UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null),
               UIHandler.NewSUIMainBakPos[0] + panelMarginX + 5, nextY + 5,
               8321219, 0, 0);
      }

      // The image sits 5 px below the status frame.
      BaseRes.drawPng(3490, UIHandler.NewSUIMainBakPos[0] + panelMarginX, nextY + (panelHeight + 5), 0);
   }

   public static int updateRecruitPanel() {
      boolean paramB = false;
      int popMenuState = UtilAPI.runButtonSelect();

      if (popMenuState == 0) {
         // Same focus scheme as the point panel: recruitMode 0 is the list and 1 is the menu.
         int sel = CountryPanel.recruitMode == 0 ? 3 : 2;
         int scrollOffset = ItemList.runItemList("recruit", sel);


         if (0 == ItemList.getItemNum("recruit") && 0 == CountryPanel.recruitMode) {
            CountryPanel.recruitMode = 1;
         } else if (scrollOffset == ItemList.getItemNum("recruit") && 0 == CountryPanel.recruitMode) {
            CountryPanel.recruitMode = 1;
            BaseInput.clearState();
         } else if (scrollOffset <= -100) {
            CountryPanel.recruitMode = 0;
         } else if (scrollOffset >= 10000) {
            CountryPanel.recruitMode = 0;
            paramB = true;
         }

         popMenuState = UtilAPI.runButtonSelect();

         if (popMenuState == 0) {
            if (0 == CommandList.getSelectIdx("recruit")) {
               if (BaseInput.isSingleKeyPressed(1)
                     || BaseInput.isSteadyKeyPressed(1)) {
                  CountryPanel.recruitMode = 0;
                  BaseInput.clearState();
               }
            }


            if (BaseInput.isSingleKeyPressed(262144)) {
               CountryPanel.recruitMode = 1;
               UtilAPI.initButtonSelect();
               CommandList.setSelectIdx("recruit", CommandList.getCmdNum("recruit") - 1);
               BaseInput.clearState();
            }

            sel = CountryPanel.recruitMode == 1 ? 3 : 2;
            String result = CommandList.run("recruit", sel);
            if (result.endsWith("2")) {
               paramB = true;
            } else if (result.endsWith("1")) {
               CountryPanel.recruitMode = 1;
            }
         }
      }

      if (popMenuState == 2 || paramB) {
         if (CountryPanel.recruitMode == 0) {
            // A confirm on the list opens the entry popup and sets actionCode 7.
            showArmyPopup(0);
            CountryPanel.actionCode = 7;
         } else if (CountryPanel.recruitMode == 1) {
            byte selectedIdx = CommandList.getSelectIdx("recruit");
            if (selectedIdx == 0) {
               sendCorpMemberRequest(CountryPanel.armyId, 8, -1L, -1L, 1, 1, 1);
               String msg = SentenceExtraction.getSentenceByTitle(411, "di_\u8054\u7f51\u5168\u90e8\u6279\u51c6", null);
               UtilAPI.initComConnectTip(msg);
            } else if (selectedIdx == 1) {
               sendCorpMemberRequest(CountryPanel.armyId, 9, -1L, -1L, 1, 1, 1);
               String msg = SentenceExtraction.getSentenceByTitle(412, "di_\u8054\u7f51\u5168\u90e8\u5220\u9664", null);
               UtilAPI.initComConnectTip(msg);
            } else if (selectedIdx == 2) {
               actionCode = 6;
               initRecruitPanel(applyResult);
            } else if (selectedIdx == 3) {
               // recruitPageInfo[1] is the current page, counted from 1, and recruitPageInfo[0] the
               // page count; moveLocked allows only one page request until it is cleared.
               if (CountryPanel.recruitPageInfo[1] > 1 && !CountryPanel.moveLocked) {
                  CountryPanel.sendCountryCorpRequest(CountryPanel.recruitPageInfo[1] - 1);
                  CountryPanel.moveLocked = true;
               }
            } else if (selectedIdx == 5) {
               if (CountryPanel.recruitPageInfo[1] < CountryPanel.recruitPageInfo[0] && !CountryPanel.moveLocked) {
                  CountryPanel.sendCountryCorpRequest(CountryPanel.recruitPageInfo[1] + 1);
                  CountryPanel.moveLocked = true;
               }
            } else if (selectedIdx == 6) {
               armyNames = null;
               memberNames2 = null;
               return 0;
            }
         }
      }

      // The loading indicator stays while a page request is outstanding.
      if (CountryPanel.moveLocked) {
         UtilAPI.drawComTip();
      }

      return -1;
   }
	public static short[] armyRect;
	public static final byte KIND_NINETEEN = 19;
	public static final byte MODE_NONE = 0;
	public static short[] enterKuRect;
  public static byte dispatchState; //绘制状态
	public static long cachedTime;
	public static short[] infoRect;
	public static final byte MODE_ARMY = 20;
	public static final byte MODE_ALLY = 2;
	public static byte armyState1;
	public static byte armyIdx;
	public static final byte MODE_A = 0;
	public static byte takeAddFocus;
	public static final byte MODE_B = 0;
	public static byte armyStep;
	public static byte storeFocus;
	public static final byte ACTION_ALT = 2;
	public static boolean armyDirty0;
	public static String countryLabel;
	public static final byte SUB_THREE = 3;
	public static boolean armyDirty1;
	public static byte armyMode;
	public static final byte ACTION_RETURN = 5;
	public static final byte LAYOUT_H = 16;
	public static boolean hasAllyData;
	public static boolean pendingRefresh;
	public static final int STEP_ONE = 1;
	public static byte menuState2;
	public static byte armySelMode;
	public static byte armyIndex;
	public static short[][] armyNames5;
	public static final byte KIND_ELEVEN = 11;
	/**
	 * Integer division applies here, so a screenH of 640 gives 10 and a screenH below 64 gives 0.
	 */
	/**
     * The height scales the same way: a 320-high screen gives 5 and a 640-high screen gives 10.
     */
	public static int rowUnit = screenH * 5 / 320;
	public static int[] armyIdTable;
	public static int lastCount;
	public static short barW;
	public static byte layerMode;
	public static int memberRank;
	public static int armyState2;

	public static int runStorePage() {
		if (UIHandler.runNewSUIReturn() == 0) {
			countryLabel = null;
			Command.destroy();
			CommandList.destroy();
			return 0;
		}
		// Focus moves to the buttons (storeFocus 1) once the info panel reports 2 or its entry [3]
		// reaches entry [7]. Nothing in this method moves it back.
		if (InfoPanel.run("storeinfo", storeFocus == 0 ? 3 : 2) == 2
				|| InfoPanel.getPosInfo("storeinfo")[3] >= InfoPanel.getPosInfo("storeinfo")[7]) {
			storeFocus = 1;
		}
		// This key jumps the selection to the last item of the group.
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("storeinfo", CommandList.getCmdNum("storeinfo") - 1);
			BaseInput.clearState();
		}
		// An action runs only when the form result ends in "2".
		if (CommandList.run("storeinfo", storeFocus == 1 ? 3 : 2).endsWith("2")) {
			byte storeAction = CommandList.getSelectIdx("storeinfo");
			if (storeAction == 3) {
				// Both donate pages, actions 3 and 0, need a donate total of at least 30. Below
				// that, only a modal notice is shown.
				if (Role.getLevel() < 30) {
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(377, "di_提示君主捐献", null), 1);
				} else {
					initDonate(
							SentenceExtraction.getSentenceByTitle(378, "di_国库资源", null) + SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":"
									+ Country.getCountryCoin() + "\n" + SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":"
									+ Country.getCountryFood() + "\n【" + SentenceExtraction.getSentenceByTitle(352, "di_联网捐献黄金", null) + "】\n"
									+ SentenceExtraction.getSentenceByTitle(379, "di_捐献比例", null) + SentenceExtraction.getSentenceByTitle(380, "di_捐献剩余", null) + "\n"
									+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":" + Country.getcanGainSubscribeCoin() + "\n"
									+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":" + Country.getcanGainSubscribeFood(),
							new short[] { 10521, 2547 },
							new String[] { "使用黄金捐献", "返回" });
					armyState3 = 2;
				}
			} else if (storeAction == 1) {
				Country.getDutyName(Role.getCountryDutytype());
				// Only a rank level of 1 or lower may open the member rank page.
				if (Role.getCountryDutytype() <= 1) {
					AllocationPage.initMemberRank();
					setMemberRankTab(1);
					armyState3 = 17;
				} else {
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(383, "di_提示多多努力", null), 1);
				}
			} else if (storeAction == 2) {
				// Office rank 1 cannot apply, and the tip names that office.
				if (Role.getCountryDutytype() == 1) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(368, "re_提示不能申请",
							new String[][] {
									{ "官职", Country.getDutyName(Role.getCountryDutytype()) } }),
							1);
				} else {
					layoutApplyPage();
					armyState3 = 9;
				}
			} else if (storeAction == 0) {
				if (Role.getLevel() < 30) {
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(377, "di_提示君主捐献", null), 1);
				} else {
					initDonate(
							SentenceExtraction.getSentenceByTitle(378, "di_国库资源", null) + SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":"
									+ Country.getCountryCoin() + "\n" + SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":"
									+ Country.getCountryFood() + "\n" + SentenceExtraction.getSentenceByTitle(384, "di_个人资源", null)
									+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":" + Role.getCoin() + "\n"
									+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":" + Role.getFood() + "\n"
									+ SentenceExtraction.getSentenceByTitle(380, "di_捐献剩余", null) + "\n" + SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)
									+ ":" + Country.getcanGainSubscribeCoin() + "\n" + SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":"
									+ Country.getcanGainSubscribeFood() + "\n" + SentenceExtraction.getSentenceByTitle(385, "di_您还可捐", null)
									+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":" + Country.getcanSubscribeCoinMax() + "\n"
									+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":" + Country.getcanSubscribeFoodMax() + "\n",
							new short[] { 10520, 3119, 2547 },
							new String[] { "捐献铜钱", "捐献粮食", "返回" });
					armyState3 = 4;
				}
			} else if (storeAction == 4) {
				showTakeAdd();
				armyState3 = 7;
			} else if (storeAction == 5) {
				// This is the same teardown as the return path at the top of the method; keep the
				// two in step.
				countryLabel = null;
				Command.destroy();
				CommandList.destroy();
				return 0;
			}
		}
		return -1;
	}

	public static void draw() {
		UIHandler.drawBakBufImage();
		// hasAllyData is true only during a frame drawn in step 0.
		if (actionStep != MODE_NONE) {
			hasAllyData = false;
			UIHandler.drawFirstLevelUI();
		}
		// The scroll flag is cleared only once the step is back to 0, but the hook still runs for
		// this frame.
		if (UIHandler.isDrawAlph) {
			if (actionStep == MODE_NONE) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][MODE_NONE],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][STEP_ONE], MODE_NONE, MODE_NONE,
					BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		if (actionStep == MODE_NONE) {
			hasAllyData = true;
			drawMainMenu();
		} else if (actionStep == STEP_ONE) {
			dispatchPageState();
		} else if (actionStep == ACTION_ALT) {
			drawPerson();
		} else if (actionStep == SUB_THREE) {
			updateByMode();
		} else if (actionStep == ACTION_DONATE) {
			dispatchScreenState();
		} else if (actionStep == ACTION_RETURN) {
			dispatchState2();
		} else if (actionStep == 6) {
			drawChoose();
		}
		// The tip panel is drawn last so it covers whichever page was drawn.
		if (UtilAPI.isTip()) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * The input of the country screen, step by step as draw draws it. A page that returns 0 goes
	 * back to the main menu (step 0), whose own return leaves the screen.
	 */
	public static void update() {
		int result = -1;
		if (actionStep == MODE_NONE) {
			// The main menu's tips; the pages run their own.
			if (UtilAPI.isTip()) {
				if (UtilAPI.runComTip() >= 0) {
					UtilAPI.setIsTip(false);
				}
				return;
			}
			handleCountryPage();
			return;
		} else if (actionStep == STEP_ONE) {
			result = updateStateMachine();
		} else if (actionStep == ACTION_ALT) {
			result = runPerson();
		} else if (actionStep == SUB_THREE) {
			result = pollViewMode();
		} else if (actionStep == ACTION_DONATE) {
			result = updateNetworkState();
		} else if (actionStep == ACTION_RETURN) {
			result = updateAllyState();
		} else if (actionStep == 6) {
			result = updateChoose();
		}
		if (result == 0) {
			actionStep = MODE_NONE;
			UIHandler.isDrawAlph = true;
			CommandList.destroy();
			Command.destroy();
			// The main menu is built again on the tab it was left on.
			int tab = situationTab;
			initMainMenu();
			setMainMenuIdx(tab);
		}
	}

	// Draws the alliance pages that updateAllyState runs (step 5), by allyPopNext.
	public static void dispatchState2() {
		if (allyPopNext == 0) {
			drawAllyAddList();
		} else if (allyPopNext == 2) {
			drawAllyApplyPanel();
		} else if (allyPopNext == 4) {
			// The row menu opens over the list it was picked from.
			if (allyPopupType == 0) {
				drawMainMenu();
			} else if (allyPopupType == 1) {
				drawAllyAddList();
			} else {
				drawAllyApplyPanel();
			}
			showAllyPop();
		} else if (allyPopNext == 6 || allyPopNext == 7) {
			drawCountryDetail();
		} else if (allyPopNext == 8) {
			drawMainMenu();
		}
	}

	public static void runSubAction() {
		// Step 1 and any value without a case draw nothing.
		switch (refugeeMenuState) {
			case MODE_NONE:
				drawIllustration(null, (short) 8313);
				break;
			case ACTION_ALT:
				drawMemberRank();
				break;
			case SUB_THREE:
				UtilAPI.drawComTip();
				break;
			case ACTION_DONATE:
				refreshMain2();
				break;
		}
	}

	public static void showAllyOptions() {
		String[] allyOptionNames = new String[] { "up", "page", "down", "return" };
		int dialogW = UtilAPI.getButtonWidth(40);
		Command.destroy();
		CommandList.destroy("allyadd", false);
		Command.newCmd(allyOptionNames[MODE_NONE], 40, 2612, 2612, "", dialogW);
		Command.newCmd(allyOptionNames[STEP_ONE], UIHandler.getPageDouW(),
				UIHandler.getPageH());
		Command.newCmd(allyOptionNames[ACTION_ALT], 40, 2617, 2617, "", dialogW);
		Command.newCmd(allyOptionNames[SUB_THREE], 40, 2547, 2547, "", dialogW);
		short centerX;
		int y;
		int dy;
		int pageY;
		// Positions are assigned only when addGroup returns 0.
		if (CommandList.newCmdGroup("allyadd") == MODE_NONE) {
			centerX = UIHandler.NewSUIMainBakPos[MODE_NONE];
			y = UIHandler.NewBtnY;
			// dy is the gap between four equal buttons across the dialog. With a width of 240 and
			// buttons 40 wide, dy = (240 - 160) / 3 = 26.
			dy = (UIHandler.NewSUIMainBakPos[2] - dialogW * ROW_COUNT) / SUB_THREE;
			CommandList.addGroupCmd("allyadd", allyOptionNames[MODE_NONE], centerX, y);
			// The page button is shorter, so it is centred vertically on the row and horizontally
			// in its slot.
			pageY = (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / ACTION_ALT + y;
			CommandList.addGroupCmd("allyadd", allyOptionNames[STEP_ONE],
					centerX + dialogW + dy + (dialogW - UIHandler.getPageDouW()) / ACTION_ALT, pageY);
			CommandList.addGroupCmd("allyadd", allyOptionNames[ACTION_ALT],
					centerX + (dy + dialogW) * ACTION_ALT, y);
			CommandList.addGroupCmd("allyadd", allyOptionNames[SUB_THREE],
					UIHandler.NewSUIMainBakPos[MODE_NONE] + UIHandler.NewSUIMainBakPos[2] - dialogW, y);
		}
		ItemList.destroy("allyadd");
		short areaX = (short) (UIHandler.NewSUIMainBakPos[MODE_NONE] + 5);
		short areaY = (short) (UIHandler.NewSUIMainBakPos[4] + 5);
		short areaW = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		short areaH = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		if (ItemList.newItemList("allyadd", new short[] { areaX, areaY, areaW, areaH }) == MODE_NONE) {
			// The list gets one row, 60 high, per entry of allyNames[1]. allyNames must therefore
			// be non-null and have at least two rows.
			for (int i = MODE_NONE; i < allyNames[1].length; i++) {
				ItemList.addItem("allyadd", 60);
			}
		}
		allyPage = MODE_NONE;
	}

	public static void showRequiArmy(int idx) {
		// The index is stored as a byte, so values above 127 wrap.
		armyIndex = (byte) idx;
		String[] requiArmyNames = new String[] { "requiArmy_illu", "requiArmy_return" };
		CommandList.destroy("requiArmy", true);
		Command.newCmd(requiArmyNames[MODE_NONE], 41, 2914, 2914, "征调说明",
				UtilAPI.getButtonWidth(41));
		Command.newCmd(requiArmyNames[STEP_ONE], 40, 2547, 2547, "",
				UtilAPI.getButtonWidth(40));
		if (CommandList.newCmdGroup("requiArmy") == MODE_NONE) {
			CommandList.addGroupCmd("requiArmy", requiArmyNames[MODE_NONE],
					UIHandler.NewSUIMainBakPos[MODE_NONE], UIHandler.NewBtnY);
			CommandList.addGroupCmd("requiArmy", requiArmyNames[STEP_ONE],
					UIHandler.NewSUIMainBakPos[MODE_NONE] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40),
					UIHandler.NewBtnY);
		}
		int resHeight = BaseRes.getResHeight(2550, MODE_NONE);
		ItemList.destroy("requiArmy");
		short listX = (short) (UIHandler.NewSUIMainBakPos[MODE_NONE] + 5);
		// The list starts below the image whose height is read into resHeight.
		short listY = (short) (UIHandler.NewSUIMainBakPos[4] + 10 + resHeight);
		short listW = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		short listH = (short) (UIHandler.NewSUIMainBakPos[5] - 15 - resHeight);
		if (ItemList.newItemList("requiArmy", new short[] { listX, listY, listW, listH }) == MODE_NONE) {
			// A null pointTableIds or a null entry for this index leaves the list empty.
			if (pointTableIds != null) {
				if (pointTableIds[armyIndex] != null) {
					for (int i = MODE_NONE; i < pointTableIds[armyIndex].length; i++) {
						ItemList.addItem("requiArmy", 25);
					}
				}
			}
		}
		armySelMode = MODE_NONE;
	}

	public static void sendCorpCreateRequest(String corpName) {
		BaseIO.openDos("reqCountryCorpCreate");
		BaseIO.writeUTF("reqCountryCorpCreate", corpName);
		byte[] data = BaseIO.dos2DataArray("reqCountryCorpCreate");
		BaseIO.closeDos("reqCountryCorpCreate");
		PacketBuffer.addSendPacket((short) 5170, data);
		// armyState2 stays -1 from sending until handleCreateResult overwrites it with the reply
		// code.
		armyState2 = -1;
	}

	// Asks for the info of a corps; loadCountries reads the reply.
	public static void reqCountryCorpInfo(long corpsId) {
		BaseIO.openDos("reqCountryCorpInfo");
		BaseIO.writeLong("reqCountryCorpInfo", corpsId);
		byte[] data = BaseIO.dos2DataArray("reqCountryCorpInfo");
		BaseIO.closeDos("reqCountryCorpInfo");
		PacketBuffer.addSendPacket((short) 5172, data);
	}

	public static void sendRefugeeSetRequest(int setType, long roleId, String roleName, int value1, int value2,
			int value3, int value4, int value5, int value6) {
		BaseIO.openDos("reqCountryRefugeeSet");
		BaseIO.writeByte("reqCountryRefugeeSet", (byte) setType);
		// the target is sent by id when no name is given, else by name
		if (roleName == null) {
			BaseIO.writeByte("reqCountryRefugeeSet", (byte) 0);
			BaseIO.writeLong("reqCountryRefugeeSet", roleId);
		} else {
			BaseIO.writeByte("reqCountryRefugeeSet", (byte) 1);
			BaseIO.writeUTF("reqCountryRefugeeSet", roleName);
		}
		// Each value is cut to 16 bits, so anything outside -32768..32767 wraps. For example,
		// 40000 goes out as -25536. The write order here is the wire layout.
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value1);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value2);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value3);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value4);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value5);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value6);
		byte[] data = BaseIO.dos2DataArray("reqCountryRefugeeSet");
		BaseIO.closeDos("reqCountryRefugeeSet");
		PacketBuffer.addSendPacket((short) 5155, data);
	}

	public static int runArmyMember() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return MODE_NONE;
		}
		int inputAction = UtilAPI.runButtonSelect();
		int confirmAction = 3;
		LablePanel.run("armymember", 3);
		int selectedIndex = LablePanel.getSelectIdx("armymember");
		int confirmResult = 0;
		if (inputAction == 0) {
			byte armyIdxState = armyIdx;
			if (armyIdxState == selectedIndex) {
				int scrollPosition = ItemList.runItemList("armymember",
						armyStep == MODE_NONE ? 3 : ACTION_ALT);
				// An empty member list moves focus straight to the buttons, since there is nothing
				// to scroll.
				if (ItemList.getItemNum("armymember") == MODE_NONE && armyStep == MODE_NONE) {
					armyStep = STEP_ONE;
				} else if (scrollPosition == ItemList.getItemNum("armymember")
						&& armyStep == MODE_NONE) {
					armyStep = STEP_ONE;
				} else if (scrollPosition <= -100) {
					armyStep = MODE_NONE;
					confirmResult = MODE_NONE;
				} else if (scrollPosition >= 10000) {
					armyStep = MODE_NONE;
					confirmResult = STEP_ONE;
				}
				// The menu state is read again because the list handling above can change it
				// within the same frame.
				inputAction = UtilAPI.runButtonSelect();
				if (inputAction == MODE_NONE) {
					if (BaseInput.isSingleKeyPressed(1)
							|| BaseInput.isSteadyKeyPressed(1)) {
						if (CommandList.getSelectIdx("armymember") == MODE_NONE && armyStep == STEP_ONE) {
							armyStep = MODE_NONE;
							BaseInput.clearState();
						}
					}
					if (BaseInput.isSingleKeyPressed(262144)) {
						armyStep = STEP_ONE;
						UtilAPI.initButtonSelect();
						CommandList.setSelectIdx("armymember",
								CommandList.getCmdNum("armymember") - 1);
						BaseInput.clearState();
					}
					String armyChoice = CommandList.run("armymember",
							armyStep == STEP_ONE ? confirmAction : ACTION_ALT);
					if (armyChoice.endsWith("2")) {
						armyStep = STEP_ONE;
						confirmResult = STEP_ONE;
					} else if (armyChoice.endsWith("1")) {
						armyStep = STEP_ONE;
					}
				}
			} else if (armyIdxState != selectedIndex) {
				armyIdx = (byte) selectedIndex;
				if (selectedIndex == 0 ? !armyDirty0 : !armyDirty1) {
					ItemList.delAllItem("armymember");
					armyStep = STEP_ONE;
					if (armyIdx == MODE_NONE) {
						armyDirty0 = true;
					} else {
						armyDirty1 = true;
					}
					if (armyMode == MODE_NONE) {
						// The server is asked for corp index 1 unless armyLevels2 holds a positive
						// index for this tab.
						int corpIndex = 1;
						if (armyLevels2 != null) {
							if (armyLevels2[selectedIndex][1] > MODE_NONE) {
								corpIndex = armyLevels2[selectedIndex][1];
							}
						}
						sendCountryCorpRoleRequest(armyIdx, corpIndex);
					} else if (armyMode == STEP_ONE) {
						initArmyMemberList();
					}
				}
			}
		}
		if (inputAction == ACTION_ALT || confirmResult != 0) {
			if (armyMode == MODE_NONE) {
				return handleArmyInput2();
			}
			if (armyMode == STEP_ONE && armyStep != MODE_NONE && armyStep == STEP_ONE
					&& CommandList.getSelectIdx("armymember") == MODE_NONE) {
				return MODE_NONE;
			}
		}
		return -1;
	}

	/**
	 * Runs the corps manage page (actionCode 5) that initArmyMemberManager lays out: its tab lists
	 * the players asking to join (updateRecruitPanel); the list is asked for when the tab opens.
	 */
	public static int updateArmyMembers() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		LablePanel.run("armymembermana", 3);
		byte tab = (byte) LablePanel.getSelectIdx("armymembermana");
		if (tab != armyCmdState) {
			armyCmdState = tab;
			initRecruitPanel();
			moveLocked = true;
			sendCountryCorpRequest(1);
			return -1;
		}
		return updateRecruitPanel();
	}

	public static int runTakeAid() {
		// Going back here returns -1 and rebuilds the store info view instead of closing the
		// panel.
		if (UIHandler.runNewSUIReturn() == 0) {
			CommandList.destroy("takeadd", true);
			armyState3 = MODE_NONE;
			buildStoreInfoView();
			return -1;
		}
		// Focus goes to the buttons when the panel reports 2 or its entry [7] is below entry [3].
		// Key 1 gives focus back to the panel only while [7] is above [3].
		if (InfoPanel.run("takeadd", takeAddFocus == 0 ? 3 : 2) == 2
				|| InfoPanel.getPosInfo("takeadd")[7] < InfoPanel.getPosInfo("takeadd")[3]) {
			takeAddFocus = 1;
		}
		if (takeAddFocus == 1 && BaseInput.isSingleKeyPressed(1)) {
			if (InfoPanel.getPosInfo("takeadd")[7] > InfoPanel.getPosInfo("takeadd")[3]) {
				takeAddFocus = MODE_NONE;
				BaseInput.clearState();
			}
		}
		// These two keys select the first and the last button of the group.
		if (BaseInput.isSingleKeyPressed(131072)) {
			takeAddFocus = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("takeadd", MODE_NONE);
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			takeAddFocus = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("takeadd", CommandList.getCmdNum("takeadd") - 1);
			BaseInput.clearState();
		}
		if (CommandList.run("takeadd", takeAddFocus == 1 ? 3 : 2).endsWith("2")) {
			byte takeAction = CommandList.getSelectIdx("takeadd");
			if (takeAction == MODE_NONE) {
				if (Country.getcanGainSubsidyCoin() > MODE_NONE || Country.getcanGainSubsidyFood() > MODE_NONE) {
					CommandList.destroy("takeadd", true);
					reqCountryGetSubsidy(MODE_NONE);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(373, "di_联网领取援助", null));
					armyState3 = MODE_NONE;
					buildStoreInfoView();
				} else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(374, "di_提示没有援助", null));
				}
			} else if (takeAction == STEP_ONE) {
				CommandList.destroy("takeadd", true);
				armyState3 = MODE_NONE;
				buildStoreInfoView();
			}
		}
		return -1;
	}

	public static void handleCurrentPhase() {
		if (curPhase == netStateWaiting) {
			UtilAPI.drawComTip();
		} else if (curPhase == memberRank) {
			UtilAPI.drawComTip();
		}
	}

	public static void refreshMain2() {
		UIHandler.drawComPop();
	}

	public static void showAllyApply() {
		short[][] applyText = new short[][] { { 2225, 2224 }, { 2227, 2226 } };
		LablePanel.destory("allyapply");
		short panelX = UIHandler.NewSUIMainBakPos[MODE_NONE];
		short panelY = UIHandler.NewSUIMainBakPos[4];
		short panelW = UIHandler.NewSUIMainBakPos[2];
		short panelH = UIHandler.NewSUIMainBakPos[5];
		LablePanel.newLablePanel("allyapply", new short[] { panelX, panelY, panelW, panelH });
		for (int i = MODE_NONE; i < 2; i++) {
			LablePanel.addTab("allyapply", applyText[i], "", false, (byte) 44);
		}
		// The return button sits at the dialog's right edge on the button row.
		allyApplyRect = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[MODE_NONE] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40)),
				(short) UIHandler.NewBtnY, (short) UtilAPI.getButtonWidth(40), (short) UtilAPI.getButtonHeight(40) };
		ItemList.destroy("allyapply");
		short listX = (short) (UIHandler.NewSUIMainBakPos[MODE_NONE] + 5);
		short listY = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
		short listW = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		short listH = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
		ItemList.newItemList("allyapply", new short[] { listX, listY, listW, listH });
		allyFilterMode = MODE_NONE;
		// No ally action is set when the page opens.
		allyAction2 = -1;
	}

	public static void showRequiTool() {
		panelWidth = UIHandler.NewSUIMainBakPos[2] - 10;
		// This overwrites the shared panel size. With a dialog height of 400, the height becomes
		// 400 - 190 = 210.
		panelHeight = UIHandler.NewSUIMainBakPos[5] - 15 - 165 - 10;
		String[] requiToolNames = new String[] { "requitool_return" };
		CommandList.destroy("requitool", true);
		Command.newCmd(requiToolNames[MODE_NONE], 40, 2547, 2547, "",
				UtilAPI.getButtonWidth(40));
		if (CommandList.newCmdGroup("requitool") == MODE_NONE) {
			CommandList.addGroupCmd("requitool", requiToolNames[MODE_NONE],
					UIHandler.NewSUIMainBakPos[MODE_NONE] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40),
					UIHandler.NewBtnY);
		}
		ItemList.destroy("requitool");
		short listX = (short) (UIHandler.NewSUIMainBakPos[MODE_NONE] + 5);
		// The list starts below that panel area and has a fixed height of 180.
		short listY = (short) (UIHandler.NewSUIMainBakPos[4] + 10 + panelHeight);
		short listW = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		short listH = 180;
		if (ItemList.newItemList("requitool", new short[] { listX, listY, listW, listH }) == MODE_NONE) {
			// The list gets one row per entry of armyIdTable, which must be non-null here.
			for (int i = MODE_NONE; i < armyIdTable.length; i++) {
				ItemList.addItem("requitool", 55);
			}
		}
		menuState2 = MODE_NONE;
	}

	public static void handleCreateResult(String data) {
		// The reads must follow the reply layout exactly. On success a boolean is read and dropped
		// so that the core state and country list start at the right offset.
		byte resultCode = BaseIO.readByte(data);
		armyState2 = resultCode;
		if (resultCode == MODE_NONE) {
			// This value is unused but must still be consumed to keep the stream aligned.
			BaseIO.readBoolean(data);
			Country.flushCorpInfo(data);
			loadCountries(data);
			UtilAPI.setIsTip(false);
			armyId = Country.getCurCountryCorpsId();
			// An id of -1 sends the player to the tab layout instead of an army's info page.
			if (armyId == -1L) {
				initArmyTabLayout();
			} else {
				drawArmyInfo();
			}
		} else {
			String messageText = "";
			if (resultCode == -1) {
				messageText = SentenceExtraction.getSentenceByTitle(581, "di_提示创建失败", null);
			} else if (resultCode == -2) {
				messageText = SentenceExtraction.getSentenceByTitle(582, "di_提示创建失败1", null);
			} else if (resultCode == -3) {
				messageText = SentenceExtraction.getSentenceByTitle(583, "di_提示创建失败2", null);
			} else if (resultCode == -4) {
				messageText = SentenceExtraction.getSentenceByTitle(584, "di_提示创建失败3", null);
			} else if (resultCode == -5) {
				messageText = SentenceExtraction.getSentenceByTitle(585, "di_提示创建失败4", null);
			} else if (resultCode == -6) {
				// Code -6 shows no message. It flags a refresh, resets the army mode and returns
				// before the confirm dialog.
				pendingRefresh = true;
				FiefManager.initInfo(MODE_NONE);
				UtilAPI.setIsTip(false);
				return;
			} else if (resultCode == -7) {
				messageText = SentenceExtraction.getSentenceByTitle(587, "di_提示创建失败6", null);
			} else if (resultCode == -8) {
				messageText = SentenceExtraction.getSentenceByTitle(588, "di_提示创建失败7", null);
			}
			// A code not listed above, such as -9 or any positive value, shows a confirm with an
			// empty message.
			UtilAPI.initComTip(messageText);
		}
	}

   public static String corpEnounce;
   public static short[][] allyPageInfo;
   public static byte savedFlagA;
   public static byte savedFlagB;
   public static int touchMode;
   public static String[][] allyCodes;
   public static String[][] allyKings;
   public static short[] armyButtonRect2;
   public static short[][] allyCityCounts;
   public static short[] armyButtonRect4;
   public static short[] armyButtonRect3;
   public static int pageStep;
   public static final byte STATE_IDLE2 = 4;
   public static boolean joinPending;
   public static short[] amountRect;
   public static short[][] cardLevels;
   public static int exchange;
   public static final String TECH_INFO_KEY = "showGetTechInfo";
   public static final byte ACTION_MALL = 5;
   public static boolean armyRefreshed;
   public static byte allyPopupType;
   public static short[] buttonRect;
   public static boolean canQuit;
  /**
   * Several action codes share a value: CONFIRM2, CONFIRM3, ALT, SELECT, BACK and ADD are all 2,
   * CANCEL and DONATE are both 4, and CONFIRM and ALT2 are both 1. A comparison cannot tell them
   * apart, and a switch can list only one name per value.
   */
  public static final byte ACTION_CONFIRM = 1;
   public static final byte STATE_WAIT = 3;
   public static int focusIndex;
  /* ============================ */
  public static int[] dialogRect;
   public static int[] innerRect;
   public static byte requisitionStep;
   public static byte countdownFlag;
   public static byte armyFocus;
   public static final byte MODE_LIST = 0;
   public static short[] nationNameBoxRect;
   public static short[][] tabPageInfo;
   public static short[] armyButtonRect1;
   public static byte subPage;
   public static short[] firstTabRect;
   public static int count;
   public static short[] secondTabRect;
   public static boolean closeWithDialog;
   public static boolean firstTabLoaded;
   public static boolean secondTabLoaded;
   public static short[][] slotAData;
   public static boolean dirty;
   public static final byte RANK_HIGH = 7;
   public static final byte MODE_FOUR = 4;
   public static long cooldownMillis;
   public static long allyIdRead;
   public static byte listFocusMode;
   public static String countryName2;
   public static int level;
   public static short corpsMemNum;
   public static short corpsMemMax;
   public static byte panelState;
   public static long corpsFigCredit;
   public static boolean showTechInfo;
   public static short corpsCountryRank;
   public static short corpsWorldRank;
   public static String slogan;
   public static boolean loadingRequest;
   public static String techInfo;
   public static int exchange2;

   public static void initLayout(int mode) {
      nameEditMode = mode;
      countryFrame = 0;
      focusIndex = -1;
      cityNameInput = "";
      int screenW = BaseUtil.getScreenW();
      int screenH = BaseUtil.getScreenH();
      // The 400x220 dialog is centred on the screen. On 800x480 it sits at 200,130 and its inner
      // area at 215,145.
      int x = (screenW - 400) / 2;
      int y = (screenH - 220) / 2;
      int innerX = x + 15;
      int innerY = y + 15;
      dialogRect = new int[]{x, y, 400, 220};
      innerRect = new int[]{innerX, innerY, 370, 140};
      int iconW = BaseRes.getResWidth(8550, 0);
      int iconH = BaseRes.getResHeight(8550, 0);
      iconRect = new int[]{innerX + (370 - iconW) / 2, innerY + 30, iconW, iconH};
      int f41w = UtilAPI.getButtonWidth(41);
      int f41h = UtilAPI.getButtonHeight(41);
      buttonRowRects = new int[]{innerX, innerY + 140 + 12, f41w, f41h, 41};
      countryButtonRect2 = new int[]{innerX + 370 - f41w, buttonRowRects[1], UtilAPI.getButtonWidth(41), UtilAPI.getButtonWidth(41), 41};
      // Only modes 0 and 1 rebuild the name boxes; other modes keep whatever rectangles were set
      // before.
      if (nameEditMode == 0 || nameEditMode == 1) {
         int rowY = innerY + 140 - 36;
         nationNameBoxRect = new short[]{(short)innerX, (short)rowY, (short)370, (short)36};
         int wName = 100;
         int wCity = 100;
         int gap = 30;
         // The two 100 px boxes and the 30 px gap take 230 px, so they start (370 - 230) / 2 = 70
         // px into the inner area, and the second box starts 200 px in.
         int centerX = innerX + (370 - wName - gap - wCity) / 2;
         coordsList = new short[]{(short)centerX, (short)rowY, (short)wName, (short)36};
         cacheB = new short[]{(short)(centerX + wName + gap), (short)rowY, (short)wCity, (short)36};
      }

   }

   public static void loadCountries(String countryData) {
      UtilAPI.setIsTip(false);
      // Fields are read one after another from the same data, so every read below must follow the
      // sender's field order exactly. Busy is cleared first so a failed result does not leave the
      // panel waiting.
      byte type = BaseIO.readByte(countryData);
      if (type == 0) {
         boolean isAlly = BaseIO.readBoolean(countryData);

         TopListView.isOwn = isAlly;

         // true means the full state follows. false means a flat list of fields follows, and it is
         // read into the static fields in order.
         if (isAlly) {
            Country.flushCorpInfo(countryData);
            readArmyMembers(countryData);
            // and its vice heads, which the vice heads' page (initDepHeadPanel) waits for
            readPointList(countryData);
            joinPending = false;
         } else {
            allyIdRead = BaseIO.readLong(countryData);
            countryName2 = BaseIO.readUTF(countryData);
            level = BaseIO.readShort(countryData);
            corpsHeadName = BaseIO.readUTF(countryData);
            corpsMemNum = BaseIO.readShort(countryData);
            corpsMemMax = BaseIO.readShort(countryData);
            corpsFigCredit = BaseIO.readLong(countryData);
            corpsCountryRank = BaseIO.readShort(countryData);
            corpsWorldRank = BaseIO.readShort(countryData);
            slogan = BaseIO.readUTF(countryData);
            corpEnounce = BaseIO.readUTF(countryData);
            savedFlagA = BaseIO.readByte(countryData);
            savedFlagB = BaseIO.readByte(countryData);
         }

         TopListView.statusTop = 5;
         TopListView.initComArmy();
      } else {
         // On any non-zero type only the tip is shown and TopListPage keeps its current state.
         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(589, "di_\u63d0\u793a\u519b\u56e2\u4e0d\u5728", null));
      }

   }

   public static void readJoinCtrlResult(String data) {
      byte result = BaseIO.readByte(data);
      byte listType = BaseIO.readByte(data);
      if (listType == 0) {
         readAllyApplyData(0, data);
      } else if (listType == 1) {
         readAllyApplyData(1, data);
      } else if (listType == 2) {
         flushAllianceCountryList(0, data);
      }

      // The cooldown is read after any list data, so for list types 0 to 2 the list must be fully
      // read first. It is stored whatever the result is.
      long cooldown = BaseIO.readLong(data);
      cooldownMillis = cooldown;
      if (result == 0) {
         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(574, "di_\u63d0\u793a\u64cd\u4f5c\u6210\u529f", null));
      } else {
         String tip;
         if (result == -1) {
            tip = SentenceExtraction.getSentenceByTitle(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null);
         } else if (result == -2) {
            tip = SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null);
         } else if (result == -3) {
            tip = SentenceExtraction.getSentenceByTitle(575, "di_\u63d0\u793aID\u65e0\u6548", null);
         } else if (result == -4) {
            tip = SentenceExtraction.getSentenceByTitle(576, "di_\u63d0\u793a\u76ee\u6807\u4e0d\u5728", null);
         } else if (result == -6) {
            tip = SentenceExtraction.getSentenceByTitle(577, "di_\u63d0\u793a\u76ee\u6807\u56fd\u5bb6", null);
         } else if (result == -7) {
            tip = SentenceExtraction.getSentenceByTitle(578, "di_\u63d0\u793a\u8054\u76df\u5173\u7cfb", null);
         } else if (result == -8) {
            tip = SentenceExtraction.getSentenceByTitle(579, "di_\u63d0\u793a\u4e0d\u540c\u8054\u76df", null);
         } else if (result == -9) {
            tip = SentenceExtraction.getSentenceByTitle(580, "di_\u63d0\u793a\u4e0d\u662f\u8054\u76df", null);
         } else if (result == -10) {
            // alliance cooldown: remaining time is sent in milliseconds
            if (cooldown > 0L) {
               tip = "\u5f53\u524d\u65e0\u6cd5\u7ed3\u76df\uff0c\u7ed3\u76df\u51b7\u5374\u65f6\u95f4\n"
                     + UtilAPI.secondToClockType(cooldown / 1000L);
            } else {
               tip = "";
            }
         } else if (result == -11) {
            tip = SentenceExtraction.getSentenceByTitle(2452, "di_\u4e0d\u80fd\u7533\u8bf7\u7ed3\u76df", null);
         } else if (result == -12) {
            tip = SentenceExtraction.getSentenceByTitle(2453, "di_\u4e0d\u80fd\u64cd\u4f5c\u7ed3\u76df", null);
         } else if (result == -5) {
            tip = SentenceExtraction.getSentenceByTitle(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null);
         } else {
            tip = "";
         }

         UtilAPI.initComTip(tip);
      }

   }

   public static void dispatchArmyCommand() {
      String popCmd = UIHandler.runStrComPop();
      // Only commands ending in "2" are handled. The suffix is removed before comparing against
      // the popup keys.
      if (popCmd.endsWith("2")) {
         popCmd = popCmd.substring(0, popCmd.length() - 1);
         String[] t = new String[]{"memberpop_check", "memberpop_remove", "memberpop_pointvice", "memberpop_kick", "popmember_return", "popmember_abdication"};
         if (popCmd.equals(t[0])) {
            // The selected row of "armymember" indexes the armyIdx row of armyMemberNames and armyMemberIds.
            // Checking oneself opens the own army panel instead of requesting info.
            if (armyMemberNames[armyIdx][ItemList.getSelectIdx("armymember")].equals(Role.getName())) {
               PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
               valneRen.gameHD.RoleManager.setInitIdx(0);
               valneRen.gameHD.RoleManager.init();
            } else {
               dialogState = 1;
               FriendManage.reqRoleInfo(-1L, armyMemberNames[armyIdx][ItemList.getSelectIdx("armymember")]);
               FriendManage.setKingShowType(0);
               UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
               // actionCode records the pending request: 4 for an info request, 2 for a member
               // change, 19 for a leader transfer.
               actionCode = 4;
            }
         } else if (popCmd.equals(t[1])) {
            actionCode = 2;
            // Operation codes 6, 5 and 2 go with the remove, appoint-vice and kick entries
            // respectively.
            sendCorpMemberRequest(armyId, 6, -1L, armyMemberIds[armyIdx][ItemList.getSelectIdx("armymember")], 1, cardLevels[0][0], cardLevels[1][0]);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(479, "di_\u8054\u7f51\u64a4\u9664\u526f\u56e2", null));
         } else if (popCmd.equals(t[2])) {
            sendCorpMemberRequest(armyId, 5, -1L, armyMemberIds[armyIdx][ItemList.getSelectIdx("armymember")], 1, cardLevels[0][0], cardLevels[1][0]);
            String sName = armyMemberNames[armyIdx][ItemList.getSelectIdx("armymember")];
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(474, "di_\u8054\u7f51\u4efb\u547d\u526f\u56e2", null));
            actionCode = 2;
         } else if (popCmd.equals(t[3])) {
            sendCorpMemberRequest(armyId, 2, -1L, armyMemberIds[armyIdx][ItemList.getSelectIdx("armymember")], 1, cardLevels[0][0], cardLevels[1][0]);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(480, "di_\u8054\u7f51\u5254\u9664", null));
            actionCode = 2;
         } else if (popCmd.equals(t[4])) {
            // This entry only sets actionCode and sends nothing.
            actionCode = 2;
         } else if (popCmd.equals(t[5])) {
            actionCode = 19;
            confirmLeaderTransfer(armyMemberIds[armyIdx][ItemList.getSelectIdx("armymember")], armyMemberNames[armyIdx][ItemList.getSelectIdx("armymember")]);
         }
      }

   }

   /**
    * Returns 0 to leave through the list, 2 to leave past the last button, and -1 to stay.
    * armyFocus 0 means the list has focus; 1 to 4 are the buttons.
    */
   public static int updateArmyTabs() {
      byte oldTab = tabIndex;
      // Pointer hits are tested in order and the first match wins. Tab taps clear the input so the
      // same press is not handled again.
      if (BaseInput.isPointerAction(1, firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3])) {
         tabIndex = 0;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, secondTabRect[0], secondTabRect[1], secondTabRect[2], secondTabRect[3])) {
         tabIndex = 1;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, armyButtonRect1[0], armyButtonRect1[1], armyButtonRect1[2], armyButtonRect1[3])) {
         armyFocus = 1;
         touchMode = 1;
         UtilAPI.initButtonSelect(armyButtonRect1[0], armyButtonRect1[1], armyButtonRect1[2], armyButtonRect1[3]);
      } else if (BaseInput.isPointerAction(1, armyButtonRect2[0], armyButtonRect2[1], armyButtonRect2[2], armyButtonRect2[3])) {
         armyFocus = 2;
         touchMode = 1;
         UtilAPI.initButtonSelect(armyButtonRect2[0], armyButtonRect2[1], armyButtonRect2[2], armyButtonRect2[3]);
      } else if (BaseInput.isPointerAction(1, armyButtonRect3[0], armyButtonRect3[1], armyButtonRect3[2], armyButtonRect3[3])) {
         armyFocus = 3;
         touchMode = 1;
         UtilAPI.initButtonSelect(armyButtonRect3[0], armyButtonRect3[1], armyButtonRect3[2], armyButtonRect3[3]);
      } else if (BaseInput.isPointerAction(1, armyButtonRect4[0], armyButtonRect4[1], armyButtonRect4[2], armyButtonRect4[3])) {
         armyFocus = 4;
         touchMode = 1;
         UtilAPI.initButtonSelect(armyButtonRect4[0], armyButtonRect4[1], armyButtonRect4[2], armyButtonRect4[3]);
      } else {
         // switch between the two tabs, leaving the panel past either end
         if (BaseInput.isSingleKeyPressed(8)) {
            if (tabIndex == 1) {
               LablePanel.run("country", 4);
               BaseInput.clearState();
            } else {
               tabIndex = (byte)(tabIndex + 1);
            }
         } else if (BaseInput.isSingleKeyPressed(4)) {
            if (tabIndex == 0) {
               LablePanel.run("country", 2);
               BaseInput.clearState();
            } else {
               tabIndex = (byte)(tabIndex - 1);
            }
         }

         if (armyFocus != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
               // Moving up from button 1 reaches the list. If the list is empty the method leaves
               // instead.
               if (--armyFocus == 0 && ItemList.getItemNum("tabarmy") == 0) {
                  return 0;
               }

               BaseInput.clearKeyEvent();
            } else if (BaseInput.isSingleKeyPressed(2)) {
               if (armyFocus >= 4) {
                  return 2;
               }

               armyFocus = (byte)(armyFocus + 1);
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               handleArmyTabAction();
            }
         }

         // Update mode is 3 only when the list was reached by touch and the list has focus;
         // otherwise it is 2.
         int selected = ItemList.runItemList("tabarmy", touchMode == 1 && armyFocus == 0 ? 3 : 2);
         // An empty list cannot hold focus, so focus moves to button 1. A result of 10000 or more
         // opens the menu, and -100 or less is a touch inside the list.
         if (ItemList.getItemNum("tabarmy") == 0 && armyFocus == 0) {
            armyFocus = 1;
         } else if (selected >= 10000) {
            handleArmyTabAction();
         } else if (selected <= -100) {
            touchMode = 1;
            armyFocus = 0;
         } else if (selected == ItemList.getItemNum("tabarmy") && touchMode == 1 && ItemList.getItemNum("tabarmy") != 0) {
            armyFocus = 1;
         } else if (selected == -1) {
            return 0;
         }
      }

      byte newTab = tabIndex;
      // A tabIndex of -1 forces this check even without a change, and it is then handled as tab 0.
      if (oldTab != newTab || newTab == -1) {
         if (newTab != 0 && newTab != -1) {
            if (newTab == 1) {
               if (!secondTabLoaded) {
                  ItemList.delAllItem("tabarmy");
                  secondTabLoaded = true;
                  // Each tab is requested once, on its first visit, at its saved page if that is
                  // above 0 and otherwise at page 1. Later visits only refresh.
                  sendCountryCorpRoleRequest(1, armyLimits != null && armyLimits[1][1] > 0 ? armyLimits[1][1] : 1);
               } else {
                  resetArmyTab();
               }
            }
         } else {
            tabIndex = 0;
            if (!firstTabLoaded) {
               ItemList.delAllItem("tabarmy");
               sendCountryCorpRoleRequest(0, armyLimits != null && armyLimits[0][1] > 0 ? armyLimits[0][1] : 1);
               firstTabLoaded = true;
            } else {
               resetArmyTab2();
            }
         }
      }

      // The hourglass stays on while the shown tab is loading.
      if (tabIndex == 0 && firstTabLoaded || tabIndex == 1 && secondTabLoaded) {
         UtilAPI.showHourGlass();
      }

      return -1;
   }

   public static void drawAllyAddList() {
      UIHandler.drawComSecondUI((short)8903);
      if (allyAssignRes != null) {
         Command.resetDec("page", "");
      }

      CommandList.draw("allyadd", allyPage == 1, false);
      int pagerX = CommandList.getGroupCmdPosX("allyadd", "page") + UIHandler.getPageDouW() / 2;
      int pagerY = CommandList.getGroupCmdPosY("allyadd", "page");
      UIHandler.drawPageDou(pagerX, pagerY, allyAssignRes[1][1], allyAssignRes[1][0]);
      if (ItemList.getItemNum("allyadd") <= 0) {
         short[] frame = UIHandler.NewSUIMainBakPos;
         UtilAPI.drawBox(5, frame[0] + 5, frame[4] + 5, frame[2] - 10, frame[5] - 10);
         String tip = loadingRequest ? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
               : SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
         short[] textArea = UIHandler.NewSUIMainBakPos;
         UtilAPI.drawStokeText(tip, textArea[0] + 10, textArea[4] + 10, 8321219, 0, 0);
      } else {
         short[] listRect = ItemList.getPosInfo("allyadd");
         int x = listRect[0];
         int y = listRect[1];
         int w = listRect[2];
         int h = listRect[3];
         // Without a scroll bar the rows take the extra 20 px of width.
         int width = w + (ItemList.drawScroll("allyadd", x + w, y + 5, h - 10) ? 0 : 20);
         // Row height is the whole content height shared by the rows, minus 3. For example 300 / 5
         // - 3 = 57.
         int rowH = listRect[5] / ItemList.getItemNum("allyadd") - 3;
         int scrollY = listRect[4];
         int[] clip = BasePaint.getClip();
         // The previous clip is saved here and restored after the loop.
         BasePaint.setClip(x, y, width, h);

         for(int row = 0; row < ItemList.getItemNum("allyadd"); ++row) {
            int itemY = ItemList.getItemPos("allyadd", row);
            // only rows inside the visible area are drawn
            if (itemY + rowH - scrollY > 0 && itemY - scrollY <= h) {
               boolean selected = ItemList.getSelectIdx("allyadd") == row && allyPage == 0;
               int top = y + itemY - scrollY;
               UtilAPI.drawBox(5, x, top, width, rowH);
               short flagId = World.getSystemCountryIcon(allyCodes[1][row]);
               // Flag id 1360 is drawn with id 2126 instead.
               if (flagId == 1360) {
                  flagId = 2126;
               }

               short iconId = UtilAPI.getAsynchronousIcon(flagId, 0);
               int iconW = BaseRes.getResWidth(iconId, 0);
               BaseRes.drawPng(iconId, x + 5, y + (rowH - BaseRes.getResHeight(iconId, 0)) / 2 + itemY - scrollY, 0);
               String title = allyNames[1][row] + "(" + allyCodes[1][row] + ")";
               int textX = x + 10 + iconW;
               UtilAPI.drawString(title, textX, top, 0, 8321219);
               UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", null) + ":" + allyKings[1][row], textX, top + 20, 0,
                     3328089);
               String cities = SentenceExtraction.getSentenceByTitle(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ":"
                     + allyCityCounts[1][row];
               UtilAPI.drawString(cities, textX, top + 40, 0, 3328089);
               if (selected) {
                  // The highlight frame sits 3 px outside the row on every side.
                  UtilAPI.drawBox(3, x - 3, y + itemY - 3 - scrollY, width + 6, rowH + 6);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      }

   }

   public static void updateSubPage() {
      // Sub pages other than 0 to 3 are not updated.
      if (subPage == 0) {
         updateSendState();
      } else if (subPage == 1) {
         handleMemberRank();
      } else if (subPage == 2) {
         updateIllustration();
      } else if (subPage == 3) {
         TopListView.runComArmy();
      }

   }

   public static void showAddPop() {
      String[] keys = new String[]{"addPop", "addPop_return"};
      String[] values = new String[]{"", ""};
      UIHandler.initComPop(new short[]{6299, 2938}, keys, values, 0);
   }

   // The menu on an application to join the founding: agree, reject, back (handleUnionReply).
   public static void showApplyOptions() {
      UIHandler.initComPop(new short[]{3494, 3493, 2938}, new String[]{"applyPop_agree", "applyPop_reject", "applyPop_return"},
            new String[]{"", "", ""}, 0);
   }

   public static void resetCountryPage() {
      // The waiting tip is shown and then busy is cleared, and the prepare flags are reset before
      // the page step returns to 0.
      UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
      UtilAPI.setIsTip(false);
      resetPrepareFlags();
      pageStep = 0;
   }

   public static void readCountryUpdate(String data) {
      String message = BaseIO.readUTF(data);
      // The && short-circuits, so the boolean is read only when the byte is 0. Detail is loaded
      // only when both checks pass; the message is always shown.
      if (BaseIO.readByte(data) == 0 && BaseIO.readBoolean(data)) {
         Country.flushCorpInfo(data);
         readArmyMembers(data);
      }

      UtilAPI.initComBigTip(message, 1);
   }

   public static void writeJoinRequest(int operate, long countryId, String countryName, int select) {
      // The message is operate, then a tag byte (0 for an id, 1 for a name), then the id or the
      // name, then select as a short. select is cut to 16 bits.
      setScrollOffset(operate);
      BaseIO.openDos("reqCountryReqJoinCtrl");
      BaseIO.writeByte("reqCountryReqJoinCtrl", (byte)operate);
      // the target is sent by id when no name is given
      if (countryName == null) {
         BaseIO.writeByte("reqCountryReqJoinCtrl", (byte)0);
         BaseIO.writeLong("reqCountryReqJoinCtrl", countryId);
      } else {
         BaseIO.writeByte("reqCountryReqJoinCtrl", (byte)1);
         BaseIO.writeUTF("reqCountryReqJoinCtrl", countryName);
      }

      BaseIO.writeShort("reqCountryReqJoinCtrl", (short)select);
      // The bytes are copied out before the stream is closed.
      byte[] b = BaseIO.dos2DataArray("reqCountryReqJoinCtrl");
      BaseIO.closeDos("reqCountryReqJoinCtrl");
      PacketBuffer.addSendPacket((short)5140, b);
   }

   /**
    * A child view that returns 0 goes back to the main view, and one that returns 1 makes this
    * return 0. States not listed here do nothing and return -1.
    */
   public static int updatePanelState() {
      byte current = panelState;
      if (current == 0) {
         return updateStateMachine();
      }

      if (current == 2) {
         int result = runPerson();
         if (result == 0) {
            panelState = 0;
         } else if (result == 1) {
            return 0;
         }
      } else if (current == 4) {
         int result = updateAllyApply();
         if (result == 0) {
            panelState = 0;
         } else if (result == 1) {
            return 0;
         }
      } else if (current == 6) {
         if (updateIllustration() == 0) {
            // With closeWithDialog set, closing the info view closes the whole panel instead of
            // going back to the main view.
            if (closeWithDialog) {
               return 0;
            }

            panelState = 0;
         }
      } else if (current == 7 && handleMemberRank() == 0) {
         panelState = 0;
      }

      return -1;
   }

	public static short[] allyBounds;
	public static byte countryMode;
	public static boolean busy;
	public static int focusActive;
	public static final byte CODE_THREE = 3;
	public static final byte CODE_FOUR = 4;
	public static String infoText;
	public static int pageState;
	public static int[] layoutValues;
	public static byte menuStep;
	public static boolean dataReady;
	public static byte pageTab;
	public static byte subMode;
	public static short[] regionBounds;
	public static byte selectedButton;
	public static int reqCountryCode;
	public static byte stateCode;
	public static byte pageType;
	public static byte ackState;
	public static short[] allyRectA;
	public static short[] inputBounds;
	// --- 坐标与尺寸缓存 (Rect) ---
	public static short[] countryBounds;
	public static boolean refreshNeeded;
	public static final byte CODE_ZERO = 0;
	public static String[][] textTable;
	public static final byte CODE_FOURTEEN = 14;
	public static byte[] flagBytes;
	public static byte viewMode;
	public static byte actionType;
	public static byte applyFocus;
	public static final int SIZE_FOUR = 4;
	public static short[] tabRect;
	public static short[] applyButtonRect;
	public static int lastErrorCode;
	public static final byte CODE_THIRTEEN = 13;
	public static byte cdState;
	public static int frameCounter;
	public static boolean[] allyLoading;

	/**
	 * 处理区域按钮的触屏与按键输入
	 *
	 * @return -1表示继续
	 */
	public static int pollRegionInput() {
		// Pointer hits are checked before keys, so a touch in a button area wins over key input in
		// the same frame. Each hit gives the input focus and selects that button.
		if (BaseInput.isPointerAction(1, identityRect[0], identityRect[1], identityRect[2], identityRect[3])) {
			focusArea = 1;
			infoFocus = 0;
			UtilAPI.initButtonSelect(identityRect[0], identityRect[1], identityRect[2], identityRect[3]);
		} else if (BaseInput.isPointerAction(1, enterKuRect[0], enterKuRect[1], enterKuRect[2],
				enterKuRect[3])) {
			focusArea = 1;
			infoFocus = 1;
			UtilAPI.initButtonSelect(enterKuRect[0], enterKuRect[1], enterKuRect[2], enterKuRect[3]);
		} else if (BaseInput.isSingleKeyPressed(131072)) {
			focusArea = 1;
			infoFocus = 1;
			UtilAPI.initButtonSelect();
		} else if (BaseInput.isPointerAction(1, meritRect[0], meritRect[1], meritRect[2],
				meritRect[3])) {
			focusArea = 1;
			infoFocus = 2;
			UtilAPI.initButtonSelect(meritRect[0], meritRect[1], meritRect[2], meritRect[3]);
		} else if (BaseInput.isPointerAction(1, contributionRect[0], contributionRect[1], contributionRect[2],
				contributionRect[3])) {
			focusArea = 1;
			infoFocus = 3;
			UtilAPI.initButtonSelect(contributionRect[0], contributionRect[1], contributionRect[2], contributionRect[3]);
		} else if (BaseInput.isPointerAction(1, electionRect[0], electionRect[1],
				electionRect[2], electionRect[3])) {
			focusArea = 1;
			infoFocus = 4;
			UtilAPI.initButtonSelect(electionRect[0], electionRect[1], electionRect[2], electionRect[3]);
		} else if (focusArea == 1) {
			if (BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
				byte type = infoFocus;
				if (type == 1) {
					return 2;
				}
				if (type == 0) {
					infoFocus = 4;
				} else if (type == 2) {
					infoFocus = 3;
				} else if (type == 3) {
					infoFocus = 0;
				} else if (type == 4) {
					infoFocus = 1;
				}
			} else if (BaseInput.isSingleKeyPressed(1)) {
				BaseInput.clearState();
				byte type = infoFocus;
				if (type == 0) {
					infoFocus = 3;
				} else if (type == 3) {
					infoFocus = 2;
				} else if (type == 2) {
					return 0;
				} else if (type == 1) {
					infoFocus = 4;
				} else if (type == 4) {
					infoFocus = 0;
				}
			} else if (BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearState();
				handleAction();
			}
		}
		return -1;
	}

	/**
	 * 绘制结盟申请列表面板
	 */
	public static void drawAllyApplyPanel() {
		// 面板背景
		UtilAPI.drawBox(
				24,
				UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
				UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);

		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, 8901, false);
		// 绘制返回

		UIHandler.drawNewSUIReturn();

		LablePanel.draw("allyapply");

		UtilAPI.drawButton(allyApplyRect[0], allyApplyRect[1], 40, allyApplyRect[2], 2547,
				allyFilterMode == 1);

		if (ItemList.getItemNum("allyapply") > 0) {
			// 获取通用列表配置
			short[] current = ItemList.getPosInfo("allyapply");
			int listX = current[0];
			int listY = current[1]; // 列表内容区域起始Y坐标
			int listWidth = current[2];
			int listHeight = current[3];
			if (!ItemList.drawScroll("allyapply",
					listX + listWidth, listY + 5, listHeight - 10))
				listWidth += 20; // 如果没显示滚动条，调整宽度
			// Row height is the content height split over the rows, minus 3. For example, 300 over
			// 5 rows gives 57. Dividing here is fine because this branch needs at least one row.
			int rowHeightX = (current[5] / ItemList.getItemNum("allyapply")) - 3;
			int offsetY = current[4];
			// The old clip is saved and restored after the loop so rows cut at the list edge don't
			// change drawing for the rest of the frame.
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(current[0], current[1], listWidth, current[3]);
			for (int i = 0; i < ItemList.getItemNum("allyapply"); i++) {
				int currentY = ItemList.getItemPos("allyapply", i);
				// A row is skipped when its bottom is at or above the top edge, or its top is
				// below the visible height.
				if ((currentY + rowHeightX - offsetY <= 0) || (currentY - offsetY > listHeight))
					continue;
				// 如果在显示范围内才绘制
				// 是否选中状态
				int isSelected = ((ItemList.getSelectIdx("allyapply") == i) && (allyFilterMode == 0))
						? 1
						: 0;
				int itemY = current[1] + currentY - offsetY;
				// 条目背景
				UtilAPI.drawBox(
						5,
						current[0], itemY,
						listWidth, rowHeightX);
				// 图标
				short iconId = UtilAPI.getAsynchronousIcon(
						World.getSystemCountryIcon(allyNames2[allyAction2][i]), 0);

				int width = BaseRes.getResWidth(iconId, 0);
				int height = BaseRes.getResHeight(iconId, 0);
				BaseRes.drawPng(iconId, current[0] + 5, current[1] - 3 + currentY - offsetY + (rowHeightX - height) / 2,
						0);
				String name = allyApplyNames[allyAction2][i] + "(" + allyNames2[allyAction2][i] + ")";
				UtilAPI.drawString(name, current[0] + 10 + width, itemY, 0, 8321219);
				// 结盟时间:
				String maxDaysText = SentenceExtraction.getSentenceByTitle(496, "di_结盟时间", null);
				UtilAPI.drawString(maxDaysText, current[0] + 10 + width, itemY + 20, 0, 8321219);
				// 日期
				maxDaysText = UtilAPI.getDataString(allyExpireTimes[allyAction2][i]);
				UtilAPI.drawString(maxDaysText, current[0] + 10 + width, itemY + 40, 0, 8321219);
				// 选中状态则绘制边框
				if (isSelected != 0) {
					UtilAPI.drawBox(
							3,
							current[0] - 2, current[1] - 3 + currentY - offsetY,
							listWidth + 4, rowHeightX + 6);
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		} else {
			// 列表为空提示
			UtilAPI.drawBox(
					5,
					UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5,
					UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
			// A negative tab index falls back to slot 0 for the loading flag.
			int listIndex = allyAction2 < 0 ? 0 : allyAction2;
			// 数据请求中显示联网提示，否则显示列表为空
			String listEmpty = allyDoneFlags[listIndex]
					? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
					: SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			UtilAPI.drawStokeText(listEmpty, UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 15,
					8321219, 0, 0);
		}
	}

	/**
	 * 绘制修改国名、国号或军团名的面板
	 */
	public static void drawCountryNamePanel() {
		int fontHeight = BasePaint.getFontHeight();
		UtilAPI.drawBox(0, dialogRect[0], dialogRect[1], dialogRect[2],
				dialogRect[3]);
		// 外边框
		UtilAPI.drawBox(26, innerRect[0], innerRect[1], innerRect[2],
				innerRect[3]);
		// 输入框图标
		BaseRes.drawPng(8550, iconRect[0], iconRect[1], 0);
		// 输入框内：输入内容
		String inputText = cityNameInput;
		int inputColor = UIHandler.SysFontColor[0];
		// An empty input shows a gray placeholder. Edit mode 1 uses its own placeholder.
		if (cityNameInput.equals("")) {
			inputText = SentenceExtraction.getSentenceByTitle(3043, "di_字符限制1", null); // 字符限制1
			inputColor = 3158064;
			if (nameEditMode == 1) {
				inputText = SentenceExtraction.getSentenceByTitle(3044, "di_字符限制2", null); // 字符限制2
			}
		}
		BasePaint.setColor(inputColor);
		BasePaint.drawString(inputText, iconRect[0] + (iconRect[2] - BasePaint.getStringWidth(inputText)) / 2,
				iconRect[1] + (iconRect[3] - fontHeight) / 2, 0);
		// 图标下方
		inputText = SentenceExtraction.getSentenceByTitle(3047, "di_修改军团名提示描述", null);
		if (nameEditMode == 0) {
			inputText = SentenceExtraction.getSentenceByTitle(3045, "di_修改国名提示描述", null);
		} else if (nameEditMode == 1) {
			inputText = SentenceExtraction.getSentenceByTitle(3046, "di_修改国号提示描述", null);
		}
		BasePaint.setColor(13421772);
		BasePaint.drawString(inputText, innerRect[0] + (innerRect[2] - BasePaint.getStringWidth(inputText)) / 2,
				iconRect[1] + iconRect[3] + 8, 0);
		// 绘制复选框国名
		if (nameEditMode == 0 || nameEditMode == 1) {
			UtilAPI.drawBox(5, nationNameBoxRect[0],
					nationNameBoxRect[1], nationNameBoxRect[2], nationNameBoxRect[3]);
			inputText = SentenceExtraction.getSentenceByTitle(3048, "di_国名1", null);
			int width = BaseRes.getResWidth(1749, 0);
			int height = BaseRes.getResHeight(1749, 0);
			// 国名 居中
			int textX = coordsList[0] + (coordsList[2] - width - 5
					- BasePaint.getStringWidth(inputText)) / 2;
			UtilAPI.drawCheckBox(textX, coordsList[1] + (coordsList[3] - height) / 2,
					(nameEditMode == 0) ? true : false);
			BasePaint.drawString(inputText, textX + width + 5,
					coordsList[1] + (coordsList[3] - fontHeight) / 2, 0);
			// 国号 居中
			inputText = SentenceExtraction.getSentenceByTitle(3049, "di_国号1", null);
			textX = cacheB[0] + (cacheB[2] - width - 5
					- BasePaint.getStringWidth(inputText)) / 2;
			UtilAPI.drawCheckBox(textX, cacheB[1] + (cacheB[3] - height) / 2,
					(nameEditMode == 1) ? true : false);
			BasePaint.drawString(inputText, textX + width + 5,
					cacheB[1] + (cacheB[3] - fontHeight) / 2, 0);
		}
		// 绘制按钮
		UtilAPI.drawButton(buttonRowRects[0], buttonRowRects[1], buttonRowRects[4], buttonRowRects[2],
				2570, (inputAmount == 1) ? true : false); // 绘制确定
		UtilAPI.drawButton(
				countryButtonRect2[0], countryButtonRect2[1], countryButtonRect2[4], countryButtonRect2[2],
				2547, (inputAmount == 2) ? true : false); // 绘制取消
		// This is drawn last so it sits on top of the panel.
		if (countryFrame == 1) {
			UtilAPI.drawComTip();
		}
	}

	// 初始化军团成员列表
	public static void initArmyMemberList() {
		// Row height is (lineSpacing + 3) * 2 with a floor of 50. For example, 20 gives 46,
		// raised to 50, and 30 gives 66.
		int itemHeight = (lineSpacing + 3) * 2;
		// 最小高度50
		itemHeight = itemHeight < 50 ? 50 : itemHeight;
		// 清空旧列表
		ItemList.destroy("armymember");
		// 添加列表容器
		short[] menu = new short[4];
		menu[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		menu[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
		menu[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		// The list height leaves room below it for the footer gap, margins and a 40-high button
		// row.
		menu[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH - 10
				- UtilAPI.getButtonHeight(40));

		ItemList.newItemList("armymember", menu);

		// 构建4个成员项
		for (int i = 0; i < 4; i++) {
			ItemList.addItem("armymember", itemHeight);
		}
	}

	public static void handlePageAction() {
		// Set before the dispatch, so it is 1 even when menuAction matches no case.
		actionStep = 1;
		switch (menuAction) {
			case 21:
				initLayout(0);
				break;
			case 0:
				long worldTime = Country.getCapitalId();
				int code = City.isDetailLoaded(worldTime);
				// Status 0 means the region is ready and the map opens at once. Status 1 sends a
				// request and shows a wait message. Any other status does nothing.
				if (code == 0) {
					CityManager.setCurCity(worldTime);
					CityManager.init();
					// The current status is stored as the return target before the switch to
					// status 10.
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_CITY);
				} else if (code == 1) {
					CityManager.reqCityInfo(0, worldTime, null);
					CityManager.setReqCityInfoType(0);
					PageMain.setTempStatus(PageMain.getStatus());
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
				}
				break;
			case 2:
				// The monarch sees the army panel. Everyone else sees the monarch's info.
				if (Country.getKingId() == Role.getId()) {
					PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
					valneRen.gameHD.RoleManager.setInitIdx(0);
					valneRen.gameHD.RoleManager.init();
				} else {
					// 查看君主信息
					FriendManage.reqRoleInfo(Country.getKingId(),
							null);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902, "di_提示查看君主信息", null));
				}
				break;
			case 4:
				UIHandler.isDrawAlph = true;
				TopListView.init();
				TopListView.setMainMenuPanel(2);
				break;
			case 6:
				UIHandler.isDrawAlph = true;
				initCityMenu();
				break;
			case 8:
				UIHandler.isDrawAlph = true;
				onJoinCountry();
				break;
			case 10:
				UIHandler.isDrawAlph = true;
				resetState();
				break;
			case 11:
				UIHandler.isDrawAlph = true;
				showLoadingData();
				break;
			case 12:
				UIHandler.isDrawAlph = true;
				CityManager.initInfoAnnounce(Country.getNotice());
				break;
			case 16:
				UIHandler.isDrawAlph = true;
				CityManager.initInfoAnnounce(Country.getEnounce());
				// Only the declaration sets the second placeholder text.
				CityManager.annoucekindType = 1;
				break;
			case 14:
				UIHandler.isDrawAlph = true;
				resetCity();
				break;
			case 20:
				UIHandler.isDrawAlph = true;
				showRequiTool();
				break;
			default:
				break;
		}
	}

	/**
	 * Packet layout, in write order: long uid, byte code, long arg1, long arg2, then three shorts,
	 * 31 bytes in all. code is cut to a byte and para1..para3 to shorts, so values outside those
	 * ranges wrap. The receiver must read the fields in this same order.
	 */
	public static void sendCorpMemberRequest(long uid, int code, long arg1, long arg2, int para1, int para2,
			int para3) {
		// The request code is kept so later code can see which operation this reply belongs to.
		reqCountryCode = code;
		BaseIO.openDos("reqCountryCorpMemCtrl");
		BaseIO.writeLong("reqCountryCorpMemCtrl", uid);
		BaseIO.writeByte("reqCountryCorpMemCtrl", (byte) code);
		BaseIO.writeLong("reqCountryCorpMemCtrl", arg1);
		BaseIO.writeLong("reqCountryCorpMemCtrl", arg2);
		BaseIO.writeShort("reqCountryCorpMemCtrl", (short) para1);
		BaseIO.writeShort("reqCountryCorpMemCtrl", (short) para2);
		BaseIO.writeShort("reqCountryCorpMemCtrl", (short) para3);
		// The bytes are taken before the stream is closed, and every call uses the same stream
		// name.
		byte[] bytes = BaseIO.dos2DataArray("reqCountryCorpMemCtrl");
		BaseIO.closeDos("reqCountryCorpMemCtrl");
		PacketBuffer.addSendPacket((short) 5178, bytes);
	}

	/**
	 * 处理国家军团成员操作的回复
	 */
	public static void handleCountryReply(String messageContent) {
		// 解析子指令
		byte subCode = BaseIO.readByte(messageContent);
		byte resultCode = BaseIO.readByte(messageContent);
		if (resultCode == 0) {
			// 应用国家数据
			readRecruitList(messageContent);
			UtilAPI.setIsTip(false);
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(543, "di_提示国家不在", null));
		}
		// 更新数据后刷新界面
		if (subCode == 0) {
			ackState = 0;
			initManagePanel();
			UIHandler.isDrawAlph = true;
		} else {
			// Any nonzero sub code shows a failure prompt, even when the result code was 0. The
			// prompt is chosen by lastErrorCode, which this reply does not set.
			if (lastErrorCode == 0) {
				// 弹出“批准失败”的提示框
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(560, "di_提示批准失败", null));
			} else if (lastErrorCode == 1) {
				// 弹出“删除失败”的提示框
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(561, "di_提示删除失败", null));
			} else if (lastErrorCode == 2) {
				// 弹出“单体批准”的提示框
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(562, "di_提示单体批准", null));
			} else if (lastErrorCode == 3) {
				// 弹出“单体删除”的提示框
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(563, "di_提示单体删除", null));
			} else {
				// 弹出“操作失败”的提示框
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null));
			}
		}
	}

	/**
	 * 处理国家/军团切换页面的输入
	 *
	 * @return -1表示继续，0表示关闭
	 */
	public static int updateCountryPage() {
		int returnOnly = UIHandler.runNewSUIReturn();
		if (returnOnly == 0)
			return 0;
		int status = UtilAPI.runButtonSelect();
		byte confirmed = 0;
		if (status == 0) {
			// The old side is saved before the list takes input, so a side change made this frame
			// sends a data request instead of being handled as list input.
			byte localSide = countrySide;
			LablePanel.run("changecountry", 3);
			byte newSide = (byte) LablePanel.getSelectIdx("changecountry");
			countrySide = newSide;
			if (localSide == newSide) {
				// 同侧：按分页键则设置 countryMode=1（切换到按钮焦点区域）
				if (BaseInput.isSingleKeyPressed(262144)) {
					countryMode = 1;
					UtilAPI.initButtonSelect();
					// Focus moves to the last button, which is the free index minus one.
					CommandList.setSelectIdx("changecountry", CommandList.getCmdNum("changecountry") - 1);
					BaseInput.clearState();
					return -1;
				}
				// 按钮焦点区域左键则回到列表焦点（countryMode=0，恢复列表操作）
				if (countryMode == 1 && CommandList.getSelectIdx("changecountry") == 0) {
					if (BaseInput.isSingleKeyPressed(1)
							|| BaseInput.isSteadyKeyPressed(1)) {
						countryMode = 0;
						BaseInput.clearState();
					}
				}
				// The group that has focus gets mode 3 and the other gets mode 2. The list below
				// uses the opposite mapping.
				int uiMode = countryMode == 1 ? 3 : 2;

				// 右侧按钮的交互
				String tag = CommandList.run("changecountry", uiMode);
				if (tag.endsWith("2")) {
					BaseInput.clearState();
					confirmed = 1;
				} else if (tag.endsWith("1")) {
					countryMode = 1;
					return -1;
				}

				// An empty list can't hold focus, so the buttons take it.
				if (ItemList.getItemNum("changecountry") <= 0) {
					countryMode = 1;
				} else {
					// 左侧国家/军团列表的交互
					int mode = (countryMode == 0) ? 3 : 2;
					int selected = ItemList.runItemList("changecountry", mode);
					// A result equal to the item count means the cursor has moved past the last
					// row, which hands focus to the buttons. A result of -100 or less gives focus
					// back to the list. A result of 10000 or more confirms the selected row.
					if ((selected == ItemList.getItemNum("changecountry")) && (countryMode == 0)) {
						countryMode = 1;
					} else if (selected <= -100) {
						countryMode = 0;
					} else if (selected >= 10000) {
						countryMode = 0;
						confirmed = 1;
					}
				}
			} else {
				// 异侧：切换国家列表请求数据
				if ((newSide == 0) && (!busy)) {
					ItemList.delAllItem("changecountry");
					busy = true;
					setSubState(1);
					sendCountryAction(1, 0);
				} else if ((newSide == 1) && (!busyFlag)) {
					ItemList.delAllItem("changecountry");
					busyFlag = true;
					setSubState(1);
					sendCountryAction(1, 2);
				}
			}
		}
		if (status == 2 || confirmed != 0) {
			byte mode = countryMode;
			if (mode == 0) {
				// The selected row index is used directly as an index into countryIds or
				// founderNames.
				int listIndex = ItemList.getSelectIdx("changecountry");
				if (countrySide == 0) {
					setReqCountryStatus(1);
					reqCountryInfo(countryIds[listIndex], null, 1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1905, "di_提示请国详情", null));
				} else if (countrySide == 1) {
					reqChooseCountry(-1L, founderNames[listIndex]); // 请求军团详情
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1905, "di_提示请国详情", null));
				}
			} else if (mode == 1) {
				byte tagIndex = CommandList.getSelectIdx("changecountry");
				if (tagIndex == 0) {
					checkCityRequirement();
				} else if (tagIndex == 1) {
					// Pages only move between 1 and countryCount. Previous is ignored on page 1,
					// and next is ignored on the last page.
					if (selectedIndex > 1) {
						if (countrySide == 0) {
							ItemList.delAllItem("changecountry");
							busy = true;
							setSubState(1);
							sendCountryAction(selectedIndex - 1, 0);
						} else {
							ItemList.delAllItem("changecountry");
							busyFlag = true;
							setSubState(1);
							sendCountryAction(selectedIndex - 1, 2);
						}
					}
				} else if (tagIndex == 2) {
					if (selectedIndex < countryCount) {
						if (countrySide == 0) {
							ItemList.delAllItem("changecountry");
							busy = true;
							setSubState(1);
							sendCountryAction(selectedIndex + 1, 0);
						} else {
							ItemList.delAllItem("changecountry");
							busyFlag = true;
							setSubState(1);
							sendCountryAction(selectedIndex + 1, 2);
						}
					}
				} else if (tagIndex == 3) {
					clearChangeCountry();
					return 0;
				} else if (tagIndex == 4) {
					showCreateCountryHelp();
					cdState = 7;
				}
			}
		}
		// 强制本国/军团的请求提示
		if ((busy && countrySide == 0) || (busyFlag && countrySide == 1)) {
			UtilAPI.showHourGlass();
		}
		return -1;
	}

	/**
	 * 绘制结盟弹出菜单
	 */
	public static void showAllyPop() {
		// The background extends 10 px past the menu on every side, so it is 20 px wider and
		// taller than the menu.
		UtilAPI.drawBox(4,
				CommandList.getPosInfo("ally_pop")[0] - 10,
				CommandList.getPosInfo("ally_pop")[1] - 10,
				CommandList.getPosInfo("ally_pop")[2] + 20,
				CommandList.getPosInfo("ally_pop")[3] + 20);

		CommandList.draw("ally_pop", true, false);

	}

	/**
	 * Opens the menu on an alliance row: 0 an ally (end the alliance), 1 a country of the list (view,
	 * ask for an alliance), 2 an own application (view, withdraw), 3 an application received (view,
	 * agree, reject). handleAllyPop runs it and showAllyPop() draws it.
	 */
	public static void showAllyPop(int type) {
		allyPopupType = (byte) type;
		String[] command;
		short[] res;
		String[] text;
		if (type == 0) {
			command = new String[] { "release", "pop_return1" };
			res = new short[] { 2930, 2938 };
			text = new String[] { "解除", "返回" };
		} else if (type == 1) {
			command = new String[] { "checkadd", "ally", "pop_return2" };
			res = new short[] { 2933, 3494, 2938 };
			text = new String[] { "查看", "结盟", "返回" };
		} else if (type == 2) {
			command = new String[] { "checkmyapl", "removeapply", "pop_return3" };
			res = new short[] { 2933, 2930, 2938 };
			text = new String[] { "查看", "撤消", "返回" };
		} else {
			command = new String[] { "checkallyapl", "agreeally", "rejust", "pop_return3" };
			res = new short[] { 2933, 3494, 3493, 2938 };
			text = new String[] { "查看", "同意", "拒绝", "返回" };
		}
		int width = UtilAPI.getButtonWidth(7);
		int height = command.length * (UtilAPI.getButtonHeight(7) + 10);
		CommandList.destroy("ally_pop", true);
		for (int i = MODE_NONE; i < command.length; i++) {
			Command.destroy(command[i]);
			Command.newCmd(command[i], 7, res[i], res[i], text[i], width);
		}
		if (CommandList.newCmdList("ally_pop", (screenW - width) / 2, (screenH - height) / 2, width + 10, height) == MODE_NONE) {
			for (int i = MODE_NONE; i < command.length; i++) {
				CommandList.addCmd("ally_pop", command[i]);
			}
		}
	}
   public static int trendListActive;
   public static byte trendTab;
   public static byte pageMode;
   public static byte trendFocus;
   public static short[] trendTab0Rect;
   public static final byte LIST_STYLE = 17;
   public static short[] trendTab1Rect;
   public static short[] trendButton1Rect;
   public static short[] trendButton3Rect;
   public static int[] techPanelRect;
   public static short[] trendButton2Rect;
   public static boolean trendPage0Loading;
   public static byte armyPopupType;
   public static int[] techIconInfo;
   public static boolean trendPage1Loading;
   public static String cityPageLabelText;
   public static final byte TAB_APPLY = 0;
   public static final byte PAGE_NONE = 0;
   public static byte recruitState;
   public static final byte MODE_DEFAULT = 0;
   public static final byte PAGE_FIGHT = 2;
   public static byte popupState;
   public static long reqTime;
   public static final byte SUB_MODE_POINT = 2;
   public static final byte PAGE_TOP_LIST = 4;
   public static long[] techGainTimes;
   public static byte cityFocus;
   public static byte cityFlag;
   public static final byte PAGE_ALLY = 10;
   public static final byte PAGE_ARMY_INFO = 11;
   public static byte tabState;
   public static final byte PAGE_MAP = 12;
   public static final byte PAGE_STAGE = 14;
   public static final byte PAGE_APPLY = 20;
   public static final byte POPUP_STYLE = 7;
   public static final byte SUB_MODE_APPLY = 0;
  /* ========== 国家信息相关页 ========= */
  public static int cellHeight; //说明区域高度
   public static byte listState;
   public static short[] trendRect;
   public static short[] memberRect;
   public static short[][] cityLevels;
   public static short[][] countryPages;
   public static String[][] cityNames2;
   public static final int TAB_COUNT = 4;
   public static String[][] cityMessages;
   public static final byte TITLE_STYLE = 17;
   public static short pointCode;
   public static byte viewState;

   public static void drawTechPoints() {
      int lineHeight = UIHandler.FontH;
      // 0 draws the default panel and 1 draws the tech list; any other value draws nothing.
      int mode = maxPage;
      if (mode == 0) {
         UtilAPI.drawComTip();
      } else if (mode == 1) {
         int[] rect = dutyRows;
         int x = rect[0];
         int y = rect[1];
         int width = rect[2];
         UtilAPI.drawBox(0, x, y, width, rect[3]);
         String title = "当前未分配点数：" + techInfoId;
         BasePaint.setColor(16776960);
         BasePaint.drawString(title, x + (width - BasePaint.getStringWidth(title)) / 2, y + 10, 0);
         int[] icon = armyRect3;
         BaseRes.drawPng(recruitSelection == 1 ? icon[5] : icon[4], icon[0], icon[1], 0);
         short[] area = InfoPanel.getPosInfo("showGetTechInfo");
         short areaX = area[0];
         short areaY = area[1];
         short areaW = area[2];
         short areaH = area[3];
         short scroll = area[5];
         int count = techInfoValues.length;
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(areaX, areaY, areaW, areaH);
         long now = PageMain.getCurTime();
         // Rows start above the area by the scroll amount. Rows outside the clip are still drawn
         // but are cut off.
         int lineY = areaY - scroll;
         BasePaint.setColor(16777215);

         for(int index = 0; index < count; ++index) {
            long gainTime = techInfoValues[index];
            String timeText = UtilAPI.getDataString(gainTime);
            // time left until the point is assigned automatically
            long remaining = gainTime + techInfoTime - now;
            if (remaining < 0L) {
               // Overdue points show zero instead of a negative time.
               remaining = 0L;
            }

            // The remaining time is divided by 1000 and truncated, so 90500 becomes 90.
            String info = "获得1点科技，" + UtilAPI.secondToClockType(remaining / 1000L) + "后系统将自动分配";
            BasePaint.drawString(timeText, areaX, lineY, 0);
            BasePaint.drawString(info, areaX, lineY + lineHeight, 0);
            // Each entry takes two text lines plus 2 pixels. With lineHeight 20, the next entry
            // starts 42 pixels lower.
            lineY += lineHeight * 2 + 2;
         }

         // Restores the caller's clip, so later drawing is not confined to the list area.
         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      }

   }

   public static void showArmyPopup(int type) {
      armyPopupType = (byte)type;
      String[] command = null;
      short[] par2 = null;
      short[] par3 = null;
      String[] par4 = null;
      // Only types 0, 1 and 2 fill the arrays. Any other type leaves command null, and the length
      // read below then throws.
      if (armyPopupType == 0) {
         command = new String[]{"checkapply", "agree", "remove_apply", "pop_return"};
         par2 = new short[]{2933, 3494, 3493, 2938};
         par3 = new short[]{2933, 3494, 3493, 2938};
         par4 = new String[]{"查看", "同意", "拒绝", "返回"};
      } else if (armyPopupType == 1) {
         command = new String[]{"checkvice", "recharge", "remove", "pop_return"};
         par2 = new short[]{2933, 2923, 2930, 2938};
         par3 = new short[]{2933, 2923, 2930, 2938};
         par4 = new String[]{"查看", "更换", "撤消", "返回"};
      } else if (armyPopupType == 2) {
         command = new String[]{"point", "pop_return"};
         par2 = new short[]{2926, 2938};
         par3 = new short[]{2926, 2938};
         par4 = new String[]{"任命", "返回"};
      }

      int width = UtilAPI.getButtonWidth(7);
      int height = command.length * (UtilAPI.getButtonHeight(7) + 10);
      CommandList.destroy("armymana_pop", true);

      // Commands with these names are removed first, so repeated calls do not add duplicates.
      for(int index = 0; index < command.length; ++index) {
         Command.destroy(command[index]);
      }

      for(int index = 0; index < command.length; ++index) {
         Command.newCmd(command[index], 7, par3[index], par2[index], par4[index], width);
      }

      // Centring uses the unpadded width, and the group then gets 10 extra pixels, so the padding
      // falls on the right. The commands themselves keep the unpadded width.
      int x = (screenW - width) / 2;
      int y = (screenH - height) / 2;
      width += 10;
      // Items are added only when addMenuGroup returns 0.
      if (CommandList.newCmdList("armymana_pop", x, y, width, height) == 0) {
         for(int index = 0; index < command.length; ++index) {
            CommandList.addCmd("armymana_pop", command[index]);
         }
      }

   }

   public static void resetCity() {
      armyState3 = 0;
      buildStoreInfoView();
      exchangeLocked = false;
   }

   public static void loadArmyData(String stream) {
      // The leading byte is read and discarded. Every read below must follow the stream's field
      // order, so skipping or reordering one read shifts all later fields.
      BaseIO.readByte(stream);
      String message = BaseIO.readUTF(stream);
      // Only a status of 0 changes any state; for any other status only the message is shown.
      if (BaseIO.readByte(stream) == 0) {
         if (BaseIO.readByte(stream) == 1) {
            Country.setCurCountryCorpsId(-1L);
            armyId = Country.getCurCountryCorpsId();
            if (reqCountryCode == 3) {
               initArmyTabLayout();
            }

            resetArmyTab2();
         } else {
            if (BaseIO.readBoolean(stream)) {
               Country.flushCountryInfo(stream);
               loadCountries(stream);
            }

            // Bit 2 means two army lists follow back to back, and bit 4 means recruit info
            // follows. With both bits clear nothing more is read.
            byte flags = BaseIO.readByte(stream);
            if ((flags & 2) == 2) {
               readArmyList(stream);
               readArmyList(stream);
            }

            if ((flags & 4) == 4) {
               readRecruitList(stream);
            }
         }

         // Flips armyIdx between 0 and 1; any other value is left as it is.
         if (armyIdx == 0) {
            armyIdx = 1;
         } else if (armyIdx == 1) {
            armyIdx = 0;
         }

         ItemList.delAllItem("armymember");
      }

      // The server message is shown whatever the status was.
      UtilAPI.initComBigTip(message, 1);
   }

   public static void sendCountryJoinRequest(int page) {
      BaseIO.openDos("reqCountryReqJoinList");
      // The page is written as a short, so values above 32767 wrap.
      BaseIO.writeShort("reqCountryReqJoinList", (short)page);
      byte[] data = BaseIO.dos2DataArray("reqCountryReqJoinList");
      BaseIO.closeDos("reqCountryReqJoinList");
      PacketBuffer.addSendPacket((short)5136, data);
   }

   public static int updateCityList() {
      // A frame result of 0 closes the page at once. Otherwise the method returns -1 to keep it
      // open.
      int frameState = UIHandler.runNewSUIReturn();
      if (frameState == 0) {
         return 0;
      }

      byte oldCity = cityFlag;
      LablePanel.run("city", 3);
      cityFlag = (byte)LablePanel.getSelectIdx("city");
      Command.resetDec("page", "");
      // On a tab change the list is rebuilt, and no other input is handled this frame.
      if (oldCity != cityFlag) {
         ItemList.delAllItem("city");
         short[] rect;
         // Cached names for the tab fill the list with 60-pixel rows. Without them the list stays
         // empty and page 1 is requested.
         if (cityNames2 != null && cityNames2[cityFlag] != null) {
            rect = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10)};
            ItemList.destroy("city");
            ItemList.newItemList("city", rect);

            for(int index = 0; index < cityNames2[cityFlag].length; ++index) {
               ItemList.addItem("city", 60);
            }
         } else {
            rect = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10)};
            ItemList.destroy("city");
            ItemList.newItemList("city", rect);
            cityListEmpty = 0;
            requestCityList(cityFlag, 1);
         }

         BaseInput.clearText("compage");
      } else {
         int menuState = UtilAPI.runButtonSelect();
         int confirm;
         if (menuState == 0) {
            // From the first menu button, moving up hands focus back to the list.
            if (cityFocus == 1 && CommandList.getSelectIdx("city") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
               cityFocus = 0;
               BaseInput.clearState();
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
               cityFocus = 1;
               UtilAPI.initButtonSelect();
               CommandList.setSelectIdx("city", CommandList.getCmdNum("city") - 1);
               BaseInput.clearState();
            }

            // The menu gets mode 3 only while it holds focus. A result ending in "2" counts as a
            // confirm, and one ending in "1" moves focus to the menu.
            String result = CommandList.run("city", cityFocus == 1 ? 3 : 2);
            if (result.endsWith("2")) {
               BaseInput.clearState();
               confirm = 1;
            } else {
               if (result.endsWith("1")) {
                  cityFocus = 1;
               }

               confirm = 0;
            }

            menuState = UtilAPI.runButtonSelect();
            if (menuState == 0) {
               // A result equal to the item count means focus moved past the last row to the menu.
               // -100 or less means focus returned to the list, and 10000 or more confirms a row.
               // An empty list forces focus onto the menu.
               int listResult = ItemList.runItemList("city", cityFocus == 0 ? 3 : 2);
               if (ItemList.getItemNum("city") == 0 && cityFocus == 0) {
                  cityFocus = 1;
               } else if (listResult != -1) {
                  if (listResult == ItemList.getItemNum("city")) {
                     cityFocus = 1;
                  } else if (listResult <= -100) {
                     cityFocus = 0;
                  } else if (listResult >= 10000) {
                     cityFocus = 0;
                     confirm = 1;
                  }
               }
            }
         } else {
            confirm = 0;
         }

         String text = BaseInput.getText("compage");
         // A typed page is used only if it is numeric, differs from the current page and lies
         // within 1 to the page count. cityLevels[tab] holds {page count, current page}.
         if (!text.equals("") && BaseUtil.isDigital(text) && cityLevels != null && cityLevels[cityFlag] != null && !text.equals("" + (int)cityLevels[cityFlag][1])) {
            int page = BaseUtil.intValue(text);
            if (page >= 1 && page <= cityLevels[cityFlag][0]) {
               ItemList.delAllItem("city");
               cityListEmpty = 0;
               requestCityList(cityFlag, page);
               UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(386, "di_联网翻页中", null));
               BaseInput.clearText("compage");
            }
         }

         if (menuState == 2 || confirm != 0) {
            if (cityFocus == 1) {
               byte selected = CommandList.getSelectIdx("city");
               // Button 0 goes to the previous page, 1 opens page entry and 2 goes to the next
               // page. Button 3 closes the page and drops the cached names.
               if (selected == 0) {
                  short page;
                  if (cityLevels != null) {
                     page = cityLevels[cityFlag][1];
                  } else {
                     page = 1;
                  }

                  if (page > 1) {
                     ItemList.setOffY("city", 0);
                     ItemList.delAllItem("city");
                     cityListEmpty = 0;
                     requestCityList(cityFlag, page - 1);
                     UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(386, "di_联网翻页中", null));
                     BaseInput.clearText("compage");
                  }
               } else if (selected == 1) {
                  BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "" + (int)cityLevels[cityFlag][1], 0, 1, 5, 1, false);
               } else if (selected == 2) {
                  if (cityLevels != null) {
                     short page = cityLevels[cityFlag][1];
                     if (page < cityLevels[cityFlag][0]) {
                        ItemList.setOffY("city", 0);
                        ItemList.delAllItem("city");
                        cityListEmpty = 0;
                        requestCityList(cityFlag, page + 1);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(386, "di_联网翻页中", null));
                        BaseInput.clearText("compage");
                     }
                  }
               } else if (selected == 3) {
                  cityNames2 = null;
                  return 0;
               }
            } else if (cityFocus == 0) {
               int row = ItemList.getSelectIdx("city");
               // The first argument is 1 only when the row's cityMessages entry differs from the
               // player's name and the player has no army entries for that city.
               CityManager.reqCityInfo(!cityMessages[cityFlag][row].equals(Role.getName()) && Fief.getFiefs(cityNames2[cityFlag][row]).length <= 0 ? 1 : 0, -1L, cityNames2[cityFlag][row]);
               CityManager.setReqCityInfoExport((byte)1);
               CityManager.setReqCityInfoType(1);
               PageMain.setTempStatus(PageMain.getStatus());
               UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(387, "di_联网城池信息", null));
               // Value 18 shows the city page (CityManager.runCity and drawCity).
               menuAction = 18;
               CityManager.setReqCityResult(0);
            }
         }
      }

      return -1;
   }

   public static int updateCountryTrendPage() {
      byte oldTab = trendTab;
      int menuState = UtilAPI.runButtonSelect();
      // Pointer hits on tabs or buttons take priority. Keys are handled only when none was hit.
      if (BaseInput.isPointerAction(1, trendTab0Rect[0], trendTab0Rect[1], trendTab0Rect[2], trendTab0Rect[3])) {
         trendTab = 0;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, trendTab1Rect[0], trendTab1Rect[1], trendTab1Rect[2], trendTab1Rect[3])) {
         trendTab = 1;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, trendButton1Rect[0], trendButton1Rect[1], trendButton1Rect[2], trendButton1Rect[3])) {
         trendFocus = 1;
         trendListActive = 1;
         UtilAPI.initButtonSelect(trendButton1Rect[0], trendButton1Rect[1], trendButton1Rect[2], trendButton1Rect[3]);
      } else if (BaseInput.isPointerAction(1, trendButton2Rect[0], trendButton2Rect[1], trendButton2Rect[2], trendButton2Rect[3])) {
         trendFocus = 2;
         trendListActive = 1;
         UtilAPI.initButtonSelect(trendButton2Rect[0], trendButton2Rect[1], trendButton2Rect[2], trendButton2Rect[3]);
      } else if (BaseInput.isPointerAction(1, trendButton3Rect[0], trendButton3Rect[1], trendButton3Rect[2], trendButton3Rect[3])) {
         trendFocus = 3;
         trendListActive = 1;
         UtilAPI.initButtonSelect(trendButton3Rect[0], trendButton3Rect[1], trendButton3Rect[2], trendButton3Rect[3]);
      } else {
         // Moving past either end of the two tabs passes selection to the outer country panel:
         // item 3 after tab 1, item 1 before tab 0.
         if (BaseInput.isSingleKeyPressed(8)) {
            if (trendTab == 1) {
               LablePanel.setSelectIdx("country", 3);
               BaseInput.clearState();
            } else {
               ++trendTab;
            }
         } else if (BaseInput.isSingleKeyPressed(4)) {
            if (trendTab == 0) {
               LablePanel.setSelectIdx("country", 1);
               BaseInput.clearState();
            } else {
               --trendTab;
            }
         }

         // trendFocus 0 is the list and 1 to 3 are the buttons. Moving up from button 1 onto an
         // empty list returns 0, and moving down past button 3 returns 2.
         if (trendFocus != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
               --trendFocus;
               if (ItemList.getItemNum("trends") == 0 && trendFocus == 0) {
                  return 0;
               }

               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(2)) {
               if (trendFocus >= 3) {
                  return 2;
               }

               ++trendFocus;
               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               handlePagingClick();
               BaseInput.clearState();
            }
         }

         int listResult = ItemList.runItemList("trends", trendListActive == 1 ? 3 : 2);
         // An empty list cannot hold focus, so focus moves to the first button. A list result of
         // -1 returns 0.
         if (ItemList.getItemNum("trends") == 0 && trendFocus == 0) {
            trendFocus = 1;
         } else if (listResult >= 10000) {
            handlePagingClick();
         } else if (listResult <= -100) {
            trendListActive = 1;
            trendFocus = 0;
         } else if (listResult == ItemList.getItemNum("trends") && trendListActive == 1 && menuState != 0) {
            trendFocus = 1;
         } else if (listResult == -1) {
            return 0;
         }
      }

      byte tab = trendTab;
      // Paging is rebuilt when the tab changed this frame or when the tab is -1.
      if (oldTab != tab || tab == -1) {
         handleTrendPaging();
      }

      String text = BaseInput.getText("CountryTrepage");
      // countryPages[tab] holds {page count, current page}. Typed pages are ignored while that tab
      // is still loading, so each tab has at most one request in flight. This method only sets the
      // loading flags and never clears them.
      if (!text.equals("") && BaseUtil.isDigital(text) && countryPages != null && countryPages[trendTab] != null && !text.equals("" + (int)countryPages[trendTab][1]) && (trendTab == 0 ? !allyBusy : !allyDone)) {
         int page = BaseUtil.intValue(text);
         if (page >= 1 && page <= countryPages[trendTab][0]) {
            ItemList.delAllItem("trends");
            sendCountryNews(trendTab, page);
            if (trendTab == 0) {
               allyBusy = true;
            } else if (trendTab == 1) {
               allyDone = true;
            }

            BaseInput.clearText("CountryTrepage");
         }
      }

      // The glass overlay stays on while the shown tab is loading.
      if (trendTab == 0 && allyBusy || trendTab == 1 && allyDone) {
         UtilAPI.showHourGlass();
      }

      return -1;
   }

   /**
    * Composite states draw the base page first, so the second call paints over it.
    */
   public static void dispatchScreenState() {
      byte state = actionCode;
      if (state == 0) {
         drawArmyName();
      } else if (state == 1) {
         showPanel();
      } else if (state == 2) {
         drawArmyPage();
      } else if (state == 3) {
         drawArmyPage();
         resetScreen();
      } else if (state == 4) {
         if (FriendManage.getFindResult() == 1) {
            FriendManage.drawKing();
         }
      } else if (state == 5) {
         drawArmyMembers();
      } else if (state == 6) {
         drawRecruitPanel();
      } else if (state == 7) {
         drawArmyMembers();
         showArmyPopup();
      } else if (state == 8) {
         drawChooseMember();
      } else if (state == 9) {
         UtilAPI.drawComTip();
      } else if (state == 10) {
         // pageMode 0 uses the fixed screen 8289; any other mode uses the stored pointCode.
         if (pageMode == 0) {
            CityManager.drawInfoAnnounce(8289, null);
         } else {
            CityManager.drawInfoAnnounce(pointCode, null);
         }
      } else if (state == 11) {
         drawArmyPage();
         UtilAPI.drawComTip();
      } else if (state == 12) {
         UtilAPI.drawComTip();
      } else if (state == 13) {
         TopListView.drawTopAll();
      } else if (state == 14) {
         drawArmyList2();
      } else if (state == 15) {
         FriendManage.drawKing();
      } else if (state == 16) {
         Escorts.draw();
      } else if (state == 17) {
         ArmyMall.draw();
      } else if (state == 18) {
         drawCountryNamePanel();
      } else if (state == 19) {
         drawArmyPage();
         handleCurrentPhase();
      }

      // The overlay is drawn last, so it sits above every state.
      if (needRefresh) {
         Recharge.draw();
      }

   }

   public static void dispatchPageState() {
      byte state = menuAction;
      // 0, and any value without a branch, does nothing.
      if (state == 21) {
         drawCountryNamePanel();
      } else if (state != 0) {
         if (state == 2) {
            if (FriendManage.getFindResult() == 1) {
               FriendManage.drawKing();
            }
         } else if (state == 4) {
            TopListView.drawTopAll();
         } else if (state == 6) {
            drawCityList();
         } else if (state == 18) {
            CityManager.drawCity();
         } else if (state == 8) {
            dispatchState4();
         } else if (state == 10) {
            drawTechPage();
         } else if (state == 11) {
            if (pendingPage == 1) {
               UIHandler.drawIllu();
            }
         } else if (state == 12) {
            CityManager.drawInfoAnnounce(8289, null);
         } else if (state == 16) {
            CityManager.drawInfoAnnounce(8294, null);
         } else if (state == 14) {
            dispatchAction();
         } else if (state == 20) {
            drawApplyPage();
         }
      }

   }

   public static void showPointMenu() {
      String[] command = new String[]{"point_return"};
      CommandList.destroy("point", true);
      Command.destroy(command[0]);
      // The return button's width is baseY, which is why its x subtracts baseY from the inner
      // right edge.
      Command.newCmd(command[0], 1, 2547, 2547, "", baseY);
      if (CommandList.newCmdGroup("point") == 0) {
         CommandList.addGroupCmd("point", command[0], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - baseY, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - bottomH);
      }

      ItemList.destroy("point");
      // The list starts one lineSpacing below the top of the button area and ends bottomH + 5
      // above its bottom.
      short[] rect = new short[]{btnRects[0], (short)(btnRects[1] + lineSpacing), btnRects[2], (short)(btnRects[3] - bottomH - 5 - lineSpacing)};
      ItemList.newItemList("point", rect);

      // One row of lineSpacing + 6 pixels per point.
      for(int index = 0; index < pointCount; ++index) {
         ItemList.addItem("point", lineSpacing + 6);
      }

      allyCmdType = 0;
   }

   public static void layoutApplyPage() {
      // Header space for three text lines plus 6 pixels.
      panelHeight = lineSpacing * 3 + 6;
      short[] dialog = UIHandler.NewSUIMainBakPos;
      cellHeight = dialog[5] - 15 - panelHeight;
      panelWidth = dialog[2] - 10;
      int itemHeight = UtilAPI.getButtonHeight(11);
      // The three input rows share the leftover height with four equal gaps. For example,
      // cellHeight 200 and itemHeight 30 give gap (200 - 90) / 4 = 27.
      int gap = (cellHeight - itemHeight * 3) / 4;
      // Inputs line up after the width of the copper label plus its padding spaces.
      int inputX = UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":    ");
      int inputY = UIHandler.NewSUIMainBakPos[4] + 5 + panelHeight + 5 + gap;
      String[] command = new String[]{"input1", "input2", "input3", "sureapply", "applyreturn"};
      CommandList.destroy("apply", true);
      // Input fields are half the panel width.
      Command.newCmd(command[0], 11, -1, -1, "", panelWidth / 2);
      Command.newCmd(command[1], 11, -1, -1, "", panelWidth / 2);
      Command.newCmd(command[2], 11, -1, -1, "", panelWidth / 2);
      Command.newCmd(command[3], 41, 2841, 2841, "", UtilAPI.getButtonWidth(41));
      Command.newCmd(command[4], 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
      if (CommandList.newCmdGroup("apply") == 0) {
         CommandList.addGroupCmd("apply", command[0], inputX, inputY);
         CommandList.addGroupCmd("apply", command[1], inputX, inputY + itemHeight + gap);
         CommandList.addGroupCmd("apply", command[2], inputX, inputY + (itemHeight + gap) * 2);
         CommandList.addGroupCmd("apply", command[3], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         // The return button is right-aligned to the dialog, and confirm sits at its left edge.
         CommandList.addGroupCmd("apply", command[4], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
      }

      // Entered amounts reset to "0" and the reason to empty each time the page is laid out.
      applyInput1 = "0";
      applyInput2 = "0";
      reasonText = "";
   }
  public static final byte ACTION_CANCEL = 4;
  public static final byte ACTION_ALT2 = 1;
  public static final byte ACTION_SELECT = 2;
  public static final byte ACTION_BACK = 2;

  public static final byte ACTION_CLOSE = 0;

  public static final byte ACTION_ADD = 2;

  /* ========== 常量 ========= */
  public static final int MODE_ONE = 1;

  /* ============================ */
  public static final int CODE_OK = 0; //成功
	public static final String situationKey = "situation";
  public static String countryFlag2;

    /* ========== 官职相关页 ========= */
    public static byte appointState;
  public static byte selectedIndex2;
  public static String cityTitle;
  public static String cityPageLabel; //禅让对象玩家名
  public static byte allySubTab;
  public static byte storeInfoState;
  public static int lastWidth; //按下的按钮
  public static int countryTab;
  public static byte selectedBonus; //科技加分
  public static long donateAmount3; //已选择的数额

  public static byte appointState2;
  public static String amountInputKey; //数量输入框key
  public static int countryCost; //换国需金数量
  public static long cachedGrain;
  public static boolean busy3;
  public static boolean busy4;

  public static short[] btnRectPrimary;
  public static short[] btnRectSecondary;
  public static short[] btnRectFourth;
  public static short[] btnRectFifth;
  public static short[] btnRectZero;
  public static short[] btnRectSixth;

  public static void showPanel() {
    UIHandler.drawComPop();



  }

  public static void dispatchAction() {
    if (armyState3 == 0) {
      drawStorePanel();
    } else if (armyState3 == 2) {
      drawSuiDonate((short) 215);
    } else if (armyState3 == 4) {
      drawSuiDonate((short) 240);
    } else if (armyState3 == 7) {
      drawTakeAddPanel();
    } else if (armyState3 == 6 || armyState3 == 19) {
      drawStoreCountri();
    } else if (armyState3 == 9) {
      //国家信息

      drawCountryInfo();
    } else if (armyState3 == 13) {
      drawAdjustBar();

    } else if (armyState3 == 17) {
      AllocationPage.drawMemberRankPage();
    } else if (armyState3 == 20) {
      AllocationPage.drawDonatePage((short) 895);
    } else if (armyState3 == 22) {
      UtilAPI.drawComTip();

    }

    // This runs after whichever state was drawn, including states with no drawing branch.
    if (exchangeLocked) {
      FiefManager.drawBuy();
    }

  }


  public static void sendNoticeModify(int flag, String newName2) {
    // The same key opens, fills, serialises and closes the stream. The bytes must be taken before
    // closeDos.
    BaseIO.openDos("reqCountryCorpNoticeModify");
    // Only the low 8 bits of flag are sent.
    BaseIO.writeByte("reqCountryCorpNoticeModify", (byte) flag);
    BaseIO.writeUTF("reqCountryCorpNoticeModify", newName2);

    byte[] reqCountryCorpNoticeModify = BaseIO.dos2DataArray("reqCountryCorpNoticeModify");

    BaseIO.closeDos("reqCountryCorpNoticeModify");
    PacketBuffer.addSendPacket((short) 5182, reqCountryCorpNoticeModify);
  }


  /**
   * This steps the change-country dialog sequence through the states listed for countdownFlag. It
   * returns 1 only in the frame the request is sent, 0 when the choice page is closed, and -1
   * while still in progress.
   */
  public static int runCountryDetail() {
    if (countdownFlag == 0) {
      int changeCountryState = Login.runCountryDetail();
      if (changeCountryState == 0) {
        return 0;
      } else if (changeCountryState == 1) { //申请换国
        // A cost of zero or less skips the gold prompt and asks for confirmation to apply straight
        // away.
        if (countryCost <= 0) {
          //提示申请换国
          countdownFlag = 1;
          UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(500, "di_提示申请换国", null), 0);

        } else {
          //换国需金数
          countdownFlag = 2;
          UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(501, "re_提示换国需金",
              new String[][] {{"数量", countryCost + ""}}), 0);

        }

      } else if (changeCountryState == 2) {
        World.initForce(cachedGrain);

        countdownFlag = 4;
      }
    } else if (countdownFlag == 1) {
      int waitForResult = UtilAPI.runComTip();
      if (waitForResult == 0) {
        //提示确定更换国家
        countdownFlag = 3;
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(502, "di_确定换国", null), 0);
      } else if (waitForResult == 1) {
        countdownFlag = 0;

      }

    } else if (countdownFlag == 2) {
      int waitForResult = UtilAPI.runComTip();
      if (waitForResult == 0) {

        // A fixed threshold of 10 gold decides between going on to the apply prompt and showing
        // the no-gold notice.
        if (Player.getGold() >= 10) {
          //提示申请换国
          countdownFlag = 1;
          UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(500, "di_提示申请换国", null), 0);
        } else {
          //提示没有黄金
          countdownFlag = 0;
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(215, "di_提示没有黄金", null));
        }



      } else if (waitForResult == 1) {
        countdownFlag = 0;
      }


    } else if (countdownFlag == 3) {//去更换国家
      //返回1 表示已发送换国请求
      int waitForResult = UtilAPI.runComTip();
      if (waitForResult == 0) {
        sendChooseCountry(cachedGrain);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(503, "di_联网加入国家", null));//已发送请求

        // The flag is reset before returning 1 so that the next call starts again at the choice
        // step.
        countdownFlag = 0;
        return 1;
      } else if (waitForResult == 1) {
        countdownFlag = 0;
      }
    } else if (countdownFlag == 4) {
      // State 4 holds until the battle state reports 0, then plays the effect once and returns to
      // the choice step.
      if (World.runForceMap() == 0) {
        countdownFlag = 0;
        UIHandler.fillAlphaRect(1714690, 80, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
      }
    }
    return -1;
  }

  /**
   * This drives the donate and tech-point flow through donateState. It returns handleTechInfo's
   * result in state 0 and -1 in every other state.
   */
  public static int updateDonate() {
    // While busy3 is set, all input is ignored until the wait message reports state 0.
    if (busy3) {
      if (Recharge.run() == 0) {
        busy3 = false;
      }
      return -1;
    }
    if (donateState == 0) {
      return handleTechInfo();
    } else if (donateState == 2) {
      int updateDonateSelection = handleDonateInput();
      // The selection returns 0 for copper, 1 for gold and 2 for back.
      if (updateDonateSelection == 0) {
        //0 铜钱积分
        if (Role.getCoin() <= 0) {
          busy3 = true;
          Recharge.init();
        } else {
          //点开数量选择
          openAdjustPanel(
              0, Country.getcanAddCouExpCoin(), SentenceExtraction.getSentenceByTitle(2263, "di_铜钱积分", null)
                  + SentenceExtraction.getSentenceByTitle(2264, "di_拥有铜钱", null) + Role.getCoin(),
              SentenceExtraction.getSentenceByTitle(349, "di_数量", null));
          donateState = 4;
          donateType = 0;
        }

      } else if (updateDonateSelection == 1) {
        //1 黄金积分
        if (Player.getGold() <= 0) {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(215, "di_提示没有黄金", null));
        } else {
          openAdjustPanel(
              0, Player.getGold(), SentenceExtraction.getSentenceByTitle(390, "di_黄金积分", null)
                  + SentenceExtraction.getSentenceByTitle(391, "di_拥有黄金", null) + Player.getGold(),
              SentenceExtraction.getSentenceByTitle(349, "di_数量", null));
          donateState = 4;
          donateType = 1;
        }


      } else if (updateDonateSelection == 2) {
        //返回
        CommandList.destroy("sui_donate", true);//清空数据
        donateState = 0;
        initTechInfoButtons();
      }
    } else if (donateState == 4) {
      long handleNumberAdjust = handleNumberAdjust();
      // -100 means the picker was cancelled and returns to the donate menu. Any other negative
      // value means no choice yet, so the step stays in state 4.
      if (handleNumberAdjust == -100) {
        donateState = 2;
        initDonate(allocMessage, new short[] {10520, 10521, 2547},
            new String[] {"捐献铜钱", "捐献黄金", "返回"});
      } else if (handleNumberAdjust >= 0) {
        donateAmount3 = handleNumberAdjust;
        if (donateType == 0) {
          //0 铜钱积分提示额度
          if (Role.getCoin() < donateAmount3) {
            busy3 = true;
            Recharge.init();
            return -1;
          }
          UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(392, "re_提示铜钱积分",
              new String[][] {{"数量1", donateAmount3 + ""},
                  {"积分", (donateAmount3 / 100) + ""}}),
              0);
        } else {
          //1 黄金积分提示额度
          UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(393, "re_提示黄金积分",
              new String[][] {{"数量1", donateAmount3 + ""},
                  {"积分", (donateAmount3 * 100) + ""}}),
              0);
        }
        donateState = 6;
      }
    } else if (donateState == 6) {
      int waitForResult = UtilAPI.runComTip();
      if (waitForResult == 0) {//点击确认 向服务器发送协议
        // The long amount is narrowed to int here. A value above Integer.MAX_VALUE wraps before it
        // is sent.
        sendDonateIntegral(donateType, (int) donateAmount3);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(394, "di_联网捐献积分", null));//已发送请求
        donateState = 2;
        initDonate(allocMessage, new short[] {10520, 10521, 2547},
            new String[] {"捐献铜钱", "捐献黄金", "返回"});
      } else if (waitForResult == 1) {
        //点击取消 回退
        donateState = 2;
        initDonate(allocMessage, new short[] {10520, 10521, 2547},
            new String[] {"捐献铜钱", "捐献黄金", "返回"});
      }
    } else if (donateState == 5) {
      int waitForResult = UtilAPI.runComTip();
      if (waitForResult == 0) {
        // Only the three listed offices may add a tech point. Anyone else gets the notice instead.
        if (Country.getDutyName(Role.getCountryDuty())
            .equals(SentenceExtraction.getSentenceByTitle(382, "di_大都督", null))
            || Country.getDutyName(Role.getCountryDuty())
                .equals(SentenceExtraction.getSentenceByTitle(381, "di_丞相", null))
            || Country.getDutyName(Role.getCountryDuty())
                .equals(SentenceExtraction.getSentenceByTitle(330, "di_国王", null))) {
          sendPointAdd(selectedBonus, 1);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(395, "di_联网科技加点", null));
        } else {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(396, "di_提示国王加点", null));
        }
        // Either outcome returns to state 0. The server reply is not awaited here.
        donateState = 0;
      } else if (waitForResult == 1) {
        donateState = 0;
      }
    } else if (donateState == 7) {
      if (updateTransfer() == 0) {
        donateState = 0;
      }
    }

    return -1;

  }

  public static void readCountryState(String key) {
    int resultCode = BaseIO.readByte(key);
    if (resultCode == CODE_OK) {
      applyResult = BaseIO.readByte(key);
      readRecruitList(key);

    }
    // busy4 is cleared on every reply, success or not, so anything waiting on it is released even
    // when the code is not CODE_OK.
    busy4 = false;
  }

  public static void buildRecruitView() {
    String[] recruitCmds = new String[] {"allagree", "alldelete",
        "recruitset", "up", "page", "down", "recruit_return"};
    // The old group and commands are removed first so that repeated calls do not stack duplicate
    // buttons.
    CommandList.destroy("recruit", true);//清空数据
    for (int i = 0; i < recruitCmds.length; i++) {
      Command.destroy(recruitCmds[i]);
    }

    int labelWidth = UtilAPI.getButtonWidth(41);
    int PAGE_BTN_WIDTH = UtilAPI.getButtonWidth(40);
    int PAGE_BTN_HEIGHT = UtilAPI.getButtonHeight(40);
    //创建命令
    Command.newCmd(recruitCmds[0], 41, 2701, 2701,
        "", labelWidth); //全部同意
    Command.newCmd(recruitCmds[1], 41, 2640, 2640,
        "", labelWidth); //全部删除
    Command.newCmd(recruitCmds[2], 41, 2709, 2709,
        "", labelWidth); //招募设置
    Command.newCmd(recruitCmds[3], 40, 2612, 2612,
        "", PAGE_BTN_WIDTH); //上一页
    Command.newCmd(recruitCmds[4], UIHandler.getPageDouW(),
        UIHandler.getPageH()); //页码
    Command.newCmd(recruitCmds[5], 40, 2617, 2617,
        "", PAGE_BTN_WIDTH); //下一页
    Command.newCmd(recruitCmds[6], 40, 2547, 2547,
        "", PAGE_BTN_WIDTH); //返回
    //建立页面
    if (CommandList.newCmdGroup("recruit") == 0) {

      // The bottom row is laid out as four slots with three gaps. With a frame width of 300 and a
      // button width of 60, spaceX is 20. Up sits at x0, the page label is centred in the second
      // slot at x0+80, down is at x0+160 and return is right-aligned at x0+240.
      int spaceX = (UIHandler.NewSUIMainBakPos[2] - PAGE_BTN_WIDTH * 4) / 3;
      int bottomY =
          UIHandler.NewBtnY - 10 - PAGE_BTN_HEIGHT;

      CommandList.addGroupCmd("recruit", recruitCmds[0],
          UIHandler.NewSUIMainBakPos[0], bottomY);
      CommandList.addGroupCmd("recruit", recruitCmds[1],
          UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - labelWidth) / 2,
          bottomY);
      CommandList.addGroupCmd("recruit", recruitCmds[2],
          UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - labelWidth,
          bottomY);

      bottomY = UIHandler.NewBtnY;
      CommandList.addGroupCmd("recruit", recruitCmds[3],
          UIHandler.NewSUIMainBakPos[0], bottomY);
      CommandList.addGroupCmd("recruit", recruitCmds[4],
          UIHandler.NewSUIMainBakPos[0] + PAGE_BTN_WIDTH + spaceX
              + (PAGE_BTN_WIDTH - UIHandler.getPageDouW()) / 2,
          bottomY + (PAGE_BTN_HEIGHT - UIHandler.getPageH()) / 2);
      CommandList.addGroupCmd("recruit", recruitCmds[5],
          UIHandler.NewSUIMainBakPos[0] + PAGE_BTN_WIDTH * 2 + spaceX * 2, bottomY);
      CommandList.addGroupCmd("recruit", recruitCmds[6],
          UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - PAGE_BTN_WIDTH,
          bottomY);
    }
    //添加列表
    ItemList.destroy("recruit");
    // This is the list area, inset 5 px from the left and 30 px narrower than the frame. Its
    // height leaves out the title, one paging-button height and 20 px of margins. Each value is
    // cast to short.
    short[] panelRect = new short[] {(short) (UIHandler.NewSUIMainBakPos[0] + 5),
        (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.SUITHeight + 5),
        (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5]
            - 10 - UIHandler.SUITHeight
            - 10 - UtilAPI.getButtonHeight(40))};
    ItemList.newItemList("recruit", panelRect);
    // The list gets one row per name, each lineSpacing + 6 high. A null array leaves the list
    // empty.
    if (memberNames2 != null) {
      for (int i = 0; i < memberNames2.length; i++) {
        ItemList.addItem("recruit", lineSpacing + 6);
      }
    }
    recruitMode = 0;

  }


  public static void buildStoreInfoView() {
    int buttonSize = UtilAPI.getButtonWidth(41);
    int btnHeight = UtilAPI.getButtonHeight(41);
    String[] storeCmds = new String[] {"speeddo", "distri", "apply",
        "donate", "add", "return"};
    panelWidth = UIHandler.NewSUIMainBakPos[2] - 10;
    panelHeight = UIHandler.NewSUIMainBakPos[5] - 10 - btnHeight;
    countryLabel = null;
    // This wipes every command and form, not only the store ones, so any other page built before
    // this call loses its buttons.
    Command.destroy();
    CommandList.destroy();

    Command.newCmd(storeCmds[0], 41,
        2697, 2697, "", buttonSize);
    Command.newCmd(storeCmds[1], 41,
        2682, 2682, "", buttonSize);
    Command.newCmd(storeCmds[2], 41,
        2703, 2703, "", buttonSize);
    Command.newCmd(storeCmds[3], 41,
        2694, 2694, "", buttonSize);
    Command.newCmd(storeCmds[4], 41,
        2688, 2688, "", buttonSize);
    Command.newCmd(storeCmds[5], 41,
        2547, 2547, "", buttonSize);

    if (CommandList.newCmdGroup("storeinfo") == 0) {
      int startX = UIHandler.NewSUIMainBakPos[0];
      int rowY = UIHandler.NewBtnY - btnHeight - 10;
      // There are three columns with two equal gaps. With a frame width of 300 and a button width
      // of 80, rowGap is 30 and the columns start at x0, x0+110 and x0+220.
      int rowGap = (UIHandler.NewSUIMainBakPos[2] - buttonSize * 3) / 2;

      CommandList.addGroupCmd("storeinfo", storeCmds[3],
          startX, rowY);
      CommandList.addGroupCmd("storeinfo", storeCmds[1],
          startX + buttonSize + rowGap, rowY);
      CommandList.addGroupCmd("storeinfo", storeCmds[2],
          startX + (buttonSize + rowGap) * 2, rowY);

      CommandList.addGroupCmd("storeinfo", storeCmds[0],
          startX, UIHandler.NewBtnY);
      CommandList.addGroupCmd("storeinfo", storeCmds[4],
          startX + buttonSize + rowGap, UIHandler.NewBtnY);
      CommandList.addGroupCmd("storeinfo", storeCmds[5],
          startX + (buttonSize + rowGap) * 2, UIHandler.NewBtnY);
    }
    InfoPanel.destroy("storeinfo");
    // The text region is the frame height minus a 10 px margin, the button row, two text lines and
    // another 10 px. With a frame height of 400, a button height of 40 and lineSpacing 20, that is
    // 400-10-40-20-20-10 = 300.
    cellHeight = UIHandler.NewSUIMainBakPos[5]
        - 10 - btnHeight - lineSpacing
        - lineSpacing - 10;
    short[] regionRect = new short[] {(short) (UIHandler.NewSUIMainBakPos[0] + 5),
        (short) (UIHandler.NewSUIMainBakPos[4] + 5 + lineSpacing * 2),
        (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) cellHeight};

    InfoPanel.newInfoPanel("storeinfo", regionRect);
    countryLabel = SentenceExtraction.getSentenceByTitle(376, "di_说明国库", null);
    int wrappedHeight = UtilAPI.getStringInRectHeight(countryLabel,
        regionRect[2]);
    InfoPanel.setSize("storeinfo", regionRect[2],
        wrappedHeight + 10);
    storeInfoState = 1;


  }


  /**
   * This reads the notice-modify reply. A type of 0 updates the player name and any other type
   * updates the server tag.
   */
  public static void handleCountryReply2(String wrapKey) {
    // 获取code
    int resultCode = BaseIO.readByte(wrapKey);
    if (resultCode == 0) {
      byte modifyType = BaseIO.readByte(wrapKey);
      String modifyResult = BaseIO.readUTF(wrapKey);
      if (modifyType == 0) {
        Country.setCorpsNotice(modifyResult);
      } else {
        Country.setCorpsEnounce(modifyResult);
      }
      UtilAPI.setIsTip(false);
    } else {
      String resultMessage = "";
      // Only -1 and -2 have messages. Any other failure code shows an empty confirm.
      if (resultCode == -1) {
        resultMessage = SentenceExtraction.getSentenceByTitle(307, "di_提示没有权限", null);
      } else if (resultCode == -2) {
        resultMessage = SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null);
      }
      UtilAPI.initComTip(resultMessage);
    }
  }

  public static void sendJoinSet(int mode) {
    BaseIO.openDos("reqCountryReqJoinSet");
    // Only the low 8 bits of mode are sent.
    BaseIO.writeByte("reqCountryReqJoinSet", (byte) mode);

    byte[] buildReqJoinSet = BaseIO.dos2DataArray("reqCountryReqJoinSet");

    BaseIO.closeDos("reqCountryReqJoinSet");
    PacketBuffer.addSendPacket((short) 5138, buildReqJoinSet);
  }

  /**
   * This runs the appoint and abdicate dialogs through appointState. It returns 0 when the flow
   * ends and -1 while it is still waiting.
   */
  public static int updateAppoint() {
    if (appointState == 7) {
      int waitDialogResult = UtilAPI.runComTip();
      switch (waitDialogResult) {
        case 0:
          UIHandler.isDrawAlph = true;
          actionStep = 2;
          appointState = 9;
          openMemberRankPanel();
          break;
        case 1:
          return 0;
      }
    } else if (appointState == 9) {
      // 处理列表选择返回
      int position = handleMemberRank();
      if (position == 0) {
        return 0;
      } else if (position == 1) {
        // An empty name in the selected slot shows no dialog, and the state stays at 9.
        if (memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")].equals("")) {
          //玩家名为空 不弹出框
        } else {
          UIHandler.isDrawAlph = true;
          appointState = 11;
          UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(456, "re_提示让位对象", new String[][] {
              {"君主名",
                  memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")]}}),
              0);
        }

      }
    } else if (appointState == 11) { //弹出框点击  确定禅位给某人

      int dialogResult = UtilAPI.runComTip();
      if (dialogResult == 0) {
        cityPageLabel = memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")];
        // The name is read again from the list at confirm time. An empty one shows a notice
        // instead of being sent.
        if (cityPageLabel.equals("")) {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2273, "di_禅让对象玩家不能为空", null));
        } else {
          sendAbdicate(memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")]);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(458, "di_联网让位中", null));
        }
        // It returns 0 whether or not the request was sent.
        return 0;
      } else {
        if (dialogResult == 1) {
          appointState = 9;
        }
      }
    } else if (appointState == 15) {
      int waitForResult = RoleManager.runComPanel();
      if (waitForResult == 0) {
        return 0;
      } else if (waitForResult == 1) {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(459, "di_联网取消中", null));

        sendAllianceRequest();
        return 0;
      }
    } else if (appointState == 17) {
      int waitForResult = UtilAPI.runComTip();
      if (waitForResult == 0) {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(459, "di_联网取消中", null));
        sendAllianceRequest();
        return 0;
      } else if (waitForResult == 1) {
        return 0;
      }

    }
    return -1;
  }


  /**
   * This handles the amount picker. It returns 0 when the panel closes or the fifth button is
   * released, 1 when the fourth is released, and -1 otherwise.
   */
  public static int updateAmountInput() {
    if (UIHandler.runNewSUIReturn() == 0) {

      return 0;
    }
    String pointerText = BaseInput.getText(amountInputKey);
    // Typed text is applied only when it differs from the current value. It is then cleared so the
    // same text is not read again next frame.
    if (!pointerText.equals("") && !pointerText.equals(amountValue + "")) {
      if (BaseUtil.isDigital(pointerText)) {
        //获取当前数值
        amountValue = BaseUtil.intValue(pointerText);
        // Typed values are capped at the garrison size. Non-digit text is discarded without
        // changing the value.
        if (amountValue > Country.getProductPlus()) {
          amountValue = Country.getProductPlus();
        }
      }
      BaseInput.clearText(amountInputKey);
    }

    int menuState = UtilAPI.runButtonSelect();
    // On press, lastWidth records which button was hit, and the first match in this order wins.
    // The zero and sixth buttons set countryTab instead, so lastWidth stays 0 and nothing happens
    // on release.
    if (menuState == 0) {
      lastWidth = 0;
      if (BaseInput.isPointerAction(1,
          btnRectPrimary[0], btnRectPrimary[1], btnRectPrimary[2],
          btnRectPrimary[3])) {
        UtilAPI.initButtonSelect(btnRectPrimary[0], btnRectPrimary[1],
            btnRectPrimary[2], btnRectPrimary[3]);
        lastWidth = 1;
      }

      else if (BaseInput.isPointerAction(1,
          btnRectSecondary[0], btnRectSecondary[1], btnRectSecondary[2],
          btnRectSecondary[3])) {
        UtilAPI.initButtonSelect(btnRectSecondary[0], btnRectSecondary[1],
            btnRectSecondary[2], btnRectSecondary[3]);
        lastWidth = 2;

      }

      else if (BaseInput.isPointerAction(1,
          btnRectThird[0], btnRectThird[1], btnRectThird[2],
          btnRectThird[3])) {
        UtilAPI.initButtonSelect(btnRectThird[0], btnRectThird[1],
            btnRectThird[2], btnRectThird[3]);
        lastWidth = 5;

      }

      else if (BaseInput.isPointerAction(1,
          btnRectFourth[0], btnRectFourth[1], btnRectFourth[2],
          btnRectFourth[3])) {
        UtilAPI.initButtonSelect(btnRectFourth[0], btnRectFourth[1],
            btnRectFourth[2], btnRectFourth[3]);
        lastWidth = 3;

      }


      else if (BaseInput.isPointerAction(1,
          btnRectFifth[0], btnRectFifth[1], btnRectFifth[2],
          btnRectFifth[3])) {
        UtilAPI.initButtonSelect(btnRectFifth[0], btnRectFifth[1],
            btnRectFifth[2], btnRectFifth[3]);
        lastWidth = 4;

      } else if (BaseInput.isPointerAction(1,
          btnRectZero[0], btnRectZero[1], btnRectZero[2],
          btnRectZero[3])) {
        UtilAPI.initButtonSelect(btnRectZero[0], btnRectZero[1], btnRectZero[2],
            btnRectZero[3]);
        countryTab = 1;
      }

      else if (BaseInput.isPointerAction(1,
          btnRectSixth[0], btnRectSixth[1], btnRectSixth[2],
          btnRectSixth[3])) {
        UtilAPI.initButtonSelect(btnRectSixth[0], btnRectSixth[1],
            btnRectSixth[2], btnRectSixth[3]);
        countryTab = 2;
      }
    }

    // Actions run on release (menu state 2) using the button recorded at press.
    if (menuState == 2) {
      if (lastWidth == 1) {
        // Decrement stops at 0 and increment stops at the garrison size.
        amountValue--;
        if (amountValue < 0) {
          amountValue = 0;
        }
      } else if (lastWidth == 2) {
        amountValue++;
        if (amountValue > Country.getProductPlus()) {
          amountValue = Country.getProductPlus();
        }
      } else if (lastWidth == 3) {
        return 1;
      } else if (lastWidth == 4) {
        return 0;
      } else if (lastWidth == 5) {
        String showText = SentenceExtraction.getSentenceByTitle(3399, "di_请输入数量", null);
        BaseInput.showText(amountInputKey, showText, amountValue + "",
            0, 0, 10, 1, false);
      }
    }
    return -1;
  }

  public static void showArmyPopup() {
    // The background extends 10 px beyond the popup layout on every side. A layout of
    // (50,60,200,100) draws at (40,50,220,120).
    UtilAPI.drawBox(4,
        CommandList.getPosInfo("armymana_pop")[0] - 10,
        CommandList.getPosInfo("armymana_pop")[1] - 10,
        CommandList.getPosInfo("armymana_pop")[2] + 20,
        CommandList.getPosInfo("armymana_pop")[3] + 20);
    CommandList.draw("armymana_pop", true, false);
  }
	public static byte lastActionType;
	public static short[] altRect;
	public static byte pointFocus;
	public static String[][] memberChoices;
	public static byte allyState;
	public static String countryNote;
	public static byte armyFlag;
	public static final byte STEP_THREE = 3;
	public static final byte MODE_SIX = 6;
	public static final byte ROLE_LEADER = 4;
	public static byte connectState;
	public static boolean allyDirty;
	public static short[] allyCenterButton;
	public static long countryId2;
	public static short[] pointTitleRect;
	public static long elapsedTicks;
	public static short[] armyPanelRect2;
	public static short[] allyPanelBounds;
	public static int chooseBarWidth;
	public static int lastError;
	public static String pendingAlly;
	public static String nextTitle;
	public static short[][] armyDefaultBounds;
	public static String cityInput;
	public static String armyInput;
	public static String countryAnnounce;

	public static void drawCountryInfo()
	{
		UIHandler.drawNewSecondUI((short) 8312);
		short[] dialogRect = UIHandler.NewSUIMainBakPos;
		int x = dialogRect[0] + 5;
		int i = dialogRect[4] + 5;
		UtilAPI.drawBox(5, x, i, panelWidth, panelHeight);

		String scienceRemain = SentenceExtraction.getSentenceByTitle(370, "di_还可分配", null);
		UtilAPI.drawString(scienceRemain, x + 5, i, 0, 8321219);

		String arcReward = SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":" + Country.getwantAssignCoin();
		i += lineHeight;
		UtilAPI.drawString(arcReward, x + 5, i, 0, 8321219);
		String tactReward = SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":"+ Country.getwantAssignFood();
		i += lineHeight;
		UtilAPI.drawString(tactReward, x + 5, i, 0, 8321219);

		// The second panel sits 5 px below the first, which is panelHeight tall.
		UtilAPI.drawBox(5, x, dialogRect[4] + 5 + panelHeight + 5, panelWidth, cellHeight);

		CommandList.draw("apply", true, true);

		// Centres text vertically in an input row. For example, a row height of 40 and a font
		// height of 20 gives an offset of 10.
		int labelYOff = (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2;
		byte selection = CommandList.getSelectIdx("apply");
		int applyX = CommandList.getGroupCmdPosX("apply", "input1");
		i = CommandList.getGroupCmdPosY("apply", "input1");
		// The cursor is only drawn on form 3, and only in the field whose index is selected: 0, 1
		// or 2.
		boolean showCursor = BaseExt.getCurPatForm() == 3;
		String input1Text = applyInput1;
		if (showCursor && selection == 0) {
			input1Text = input1Text + valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		String selName = SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":";
		UtilAPI.drawString(selName,
				x + 5,
				i + labelYOff,
				0, 13421772);
		UtilAPI.drawString(input1Text + "", applyX + 5, i + labelYOff, 0, 15204202);

		i = CommandList.getGroupCmdPosY("apply", "input2");
		input1Text = applyInput2;
		if (showCursor && selection == 1) {
			input1Text = input1Text + valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		selName = SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":";
		UtilAPI.drawString(selName, x + 5, i + labelYOff,0, 13421772);
		UtilAPI.drawString(input1Text + "", applyX + 5, i + labelYOff, 0, 15204202);

		i = CommandList.getGroupCmdPosY("apply", "input3");
		String reasonLine = reasonText;
		if (showCursor && selection == 2) {
			reasonLine = reasonLine + valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		selName = SentenceExtraction.getSentenceByTitle(371, "di_理由", null);
		UtilAPI.drawString(selName, x + 5, i + labelYOff,	0, 13421772);
		// An empty reason draws nothing. Otherwise it is clipped to half the panel width less 10.
		if (!reasonLine.equals("")) {
			UtilAPI.drawStringInLine(reasonLine,
					(applyX + 5), i + labelYOff, panelWidth / 2 - 10, 15204202);
		}
	}

	/**
	 * mode must be 0 or 1; any other value leaves names null and fails at the loop below.
	 */
	public static void showArmyMembers(byte mode) {
		armyMode = mode;
		// the rows draw their words at countryMode 0, which the change-country page leaves at its buttons (1)
		countryMode = 0;
		String[] names = null;
		if(mode == 0) {
			names = new String[] {"armymember", "up", "page", "down", "armymember_return", "addmemebercont"};
		}else if(mode == 1)
		{
			names = new String[]{"armyfu_return"};
		}

		int wideWidth = UtilAPI.getButtonWidth(41);
		int narrowWidth = UtilAPI.getButtonWidth(40);
		int buttonHeight = UtilAPI.getButtonHeight(40);
		LablePanel.destory("armymember");
		short[] panelRect = new short[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], (short)(UIHandler.NewSUIMainBakPos[5] - 10 - buttonHeight)};
		LablePanel.newLablePanel("armymember", panelRect);

		// armyDefaultBounds must hold at least two entries.
		for(int index = 0; index < 2; ++index) {
			LablePanel.addTab("armymember", armyDefaultBounds[index], null, false, (byte)43);
		}

		CommandList.destroy("armymember", false);

		int gap;
		// Commands with these names are removed first, so they can be added again with the current
		// widths.
		for(gap = 0; gap < names.length; ++gap) {
			Command.destroy(names[gap]);
		}

		if(armyMode == 0)
		{
			Command.newCmd(names[0], 41, 2678, 2678, "", wideWidth);
			Command.newCmd(names[1], 40, 2612, 2612, "", narrowWidth);
			Command.newCmd(names[2], UIHandler.getPageDouW(), UIHandler.getPageH());
			Command.newCmd(names[3], 40, 2617, 2617, "", narrowWidth);
			Command.newCmd(names[4], 40, 2547, 2547, "", narrowWidth);
			Command.newCmd(names[5], 41, 10532, 10532, "提升成员上限", wideWidth);
			if(CommandList.newCmdGroup("armymember") == 0) {
				// Splits the free width into three equal gaps around two wide buttons. For
				// example, a width of 300 with buttons of 90 gives a gap of 40.
				gap = (UIHandler.NewSUIMainBakPos[2] - wideWidth * 2) / 3;
				CommandList.addGroupCmd("armymember", names[5], UIHandler.NewSUIMainBakPos[0] + gap, UIHandler.NewBtnY - 10 - buttonHeight);
				CommandList.addGroupCmd("armymember", names[0], UIHandler.NewSUIMainBakPos[0] + gap * 2 + wideWidth, UIHandler.NewBtnY - 10 - buttonHeight);
				// Four narrow buttons span the full width: the first sits flush left and the last
				// flush right.
				gap = (UIHandler.NewSUIMainBakPos[2] - narrowWidth * 4) / 3;
				CommandList.addGroupCmd("armymember", names[1], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
				// The page label is centred both ways inside its narrow slot.
				CommandList.addGroupCmd("armymember", names[2], UIHandler.NewSUIMainBakPos[0] + gap + narrowWidth + (narrowWidth - UIHandler.getPageDouW()) / 2, UIHandler.NewBtnY + (buttonHeight - UIHandler.getPageH()) / 2);
				CommandList.addGroupCmd("armymember", names[3], UIHandler.NewSUIMainBakPos[0] + (gap + narrowWidth) * 2, UIHandler.NewBtnY);
				CommandList.addGroupCmd("armymember", names[4], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - narrowWidth, UIHandler.NewBtnY);
			}
		}
		else if(armyMode == 1)
		{
			Command.newCmd(names[0], 40, 2547, 2547, "", narrowWidth);
			if(CommandList.newCmdGroup("armymember") == 0)
			{
				CommandList.addGroupCmd(
						"armymember", names[0],UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - narrowWidth,UIHandler.NewBtnY);
			}
		}


		ItemList.destroy("armymember");
		short[] listBounds = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH - 10 - buttonHeight)};
		ItemList.newItemList("armymember", listBounds);

		// Clears the list state so the next update starts from step 1.
		armyIdx = -1;
		armyStep = 1;
		armyDirty0 = false;
		armyDirty1 = false;
	}






	public static void showTakeAdd() {
		String[] names = new String[]{"takeadd", "takeadd_return"};
		panelWidth = UIHandler.NewSUIMainBakPos[2] - 10;
		// Three text lines plus 6 px of padding. For example, a lineHeight of 20 gives 66.
		cellHeight = lineHeight * 3 + 6;
		// The text panel takes what is left of the dialog height after the cell and 15 px of
		// margins.
		panelHeight = UIHandler.NewSUIMainBakPos[5] - cellHeight - 15;
		CommandList.destroy("takeadd", true);
		Command.newCmd(names[0], 41, 2698, 2698, "", UtilAPI.getButtonWidth(41));
		Command.newCmd(names[1], 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
		if(CommandList.newCmdGroup("takeadd") == 0) {
			CommandList.addGroupCmd("takeadd", names[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("takeadd", names[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}

		InfoPanel.destroy("takeadd");
		short[] textRect = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 10), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)(panelHeight - 10)};
		InfoPanel.newInfoPanel("takeadd", textRect);
		SentenceExtraction.getSentenceByTitle(372, "di_说明国家援助", null);
		InfoPanel.setSize("takeadd", UIHandler.NewSUIMainBakPos[2] - 10, panelHeight - 10);
		allyState = 1;
	}






	public static void sendCountryCorpRequest(int page) {
		BaseIO.openDos("ReqCountryCorpReqList");
		BaseIO.writeShort("ReqCountryCorpReqList", (short)page);
		byte[] data = BaseIO.dos2DataArray("ReqCountryCorpReqList");
		BaseIO.closeDos("ReqCountryCorpReqList");
		PacketBuffer.addSendPacket((short)5176, data);
	}



	public static void readCountryReply(String reply) {
		// The fields are read in stream order: result, then applyResult, then the message, and on
		// success the page of applicants.
		byte result = BaseIO.readByte(reply);
		applyResult = BaseIO.readByte(reply);
		String message = BaseIO.readUTF(reply);
		// the page's wait for the list is over
		moveLocked = false;
		if(result == 0) {
			readRecruitList(reply);
			UtilAPI.setIsTip(false);
			initRecruitPanel(applyResult);
		}else {
			UtilAPI.initComTip(message);
		}

	}

	/**
	 * Returns -1 while still running and 1 when the state-4 dialog is declined. State 0 hands its
	 * result straight through from the register form.
	 */
	public static int updateConnectState() {
		int result;
		if(connectState == 0) {
			return updateRegistForm();
		}else if(connectState == 3) {
			result = FiefManager.runComListChoose();
			if(result == 0) {
				connectState = 0;
			}else if(result == 1) {
				// Only a pick (result 1) stores the id and its name; result 0 just returns to the
				// form.
				countryId2 = FiefManager.getComLISTSelCity();
				armyInput = City.getNames(countryId2);
				connectState = 0;
			}
		}else if(connectState == 1) {
			result = UtilAPI.runComTip();
			if(result == 0) {
				
					// Creation takes two confirms: the first shows the cost dialog, and only the
					// second sends the request and resets both steps.
					if(createStep == 0) {
					createStep = 1;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(507, "di_提示建国消耗", null), 0);
					}else if(createStep == 1) {
					connectState = 0;
					createStep = 0;
					reqCreateCountry(countryId2, cityInput, countryFlag2, countryAnnounce);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(508, "di_联网建国申请", null));
					}

			}else if(result == 1) {
				connectState = 0;
			}
		}else if(connectState == 4) {
			result = UtilAPI.runComTip();
			if(result == 0) {
			
					// An id of -1 makes the request go by the player's name. connectState is left
					// at 4 afterwards.
					reqChooseCountry(-1L, Role.getName());
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(509, "di_联网建国信息", null));
				
			}else if(result == 1) {
				return 1;
			}
		}


		return -1;
	}



	/**
	 * Steps through leaderCount: 0 enters the amount, 2 confirms it, 1 waits for the server and 3
	 * runs the item shop. It returns 0 when the input or shop step returns 0, and -1 to keep
	 * running.
	 */
	public static int updateTransfer() {
		int result;
		if(leaderCount == 0) {
			result = updateAmountInput();
			if(result == 0) {
				return 0;
			}else if(result == 1) {
				// Zero or negative amounts never reach the confirm dialog.
				if(amountValue <= 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3398, "di_请选中转移点数", null),1);
				}else {

						leaderCount = 2;
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3397, "re_确认国家科技消耗转移", new String[][]{{"num", ""
							+ amountValue}}), 0);
				}
			}
		}else if (leaderCount == 1) {
			// Any answered dialog ends the wait. Otherwise a zero donateAmount means a reply has
			// come, and lastError picks where to go next: 1 resets the page, -4 opens the shop.
			if (UtilAPI.runComTip() >= 0) {
				leaderCount = 0;
		
			}else if (donateAmount == 0L) {
				if (lastError == 1) {
					resetPageState();
				} else if (lastError == -4) {
					FiefManager.initBuy(barW);
					leaderCount = 3;
				} else {
					leaderCount = 0;
				}
				UtilAPI.initColorArrayFontTip(pendingAlly, 1);
			}
		}else if(leaderCount == 2)
		{
			result = UtilAPI.runComTip();
			if(result == 1)
			{
				leaderCount = 0;
			}
			else if(result == 0)
			{
					// The item count is checked again after confirming. If it is short, the shop
					// opens instead of sending the request.
					if(Depot.getAmount(744L) < amountValue) {
						UtilAPI.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null), 1);
						FiefManager.initBuy(744);
						leaderCount = 3;
					}else{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));

						UtilAPI.setIsTip(false);
						UtilAPI.setIsTimeoutRetip(false);
						// The tab is shifted by two to give the request type, so tab 0 sends 2.
						// The amount is narrowed to a short, so it must fit in 16 bits.
						sendCountryTechTransfer((byte)(countryTab + 2), (short) amountValue);
						leaderCount = 1;
					}
			}

		}else if(leaderCount == 3){
			
			result = FiefManager.runBuy();
			if(result == 0)
			{
				return 0;
			}
			else if(result == 1)
			{
				leaderCount = 0;
			}
		}
		
		return -1;
	}

	// Opens the tech transfer page (updateTransfer) on its input step.
	public static void resetPageState() {
		leaderCount = 0;
		initLayout();
	}

	/**
	 * The manage panel's office tab: each office group (readPointData) with its holders out of its
	 * places, as CountryPage drew it.
	 */
	public static void drawPointGroups() {
		CommandList.draw("point", pointFlag == 1, false);
		short[] bounds = ItemList.getPosInfo("point");
		int listX = bounds[0];
		int listY = bounds[1];
		int listW = bounds[2];
		int listH = bounds[3];
		if (ItemList.getItemNum("point") <= 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, listY, UIHandler.NewSUIMainBakPos[2] - 10, listH);
			// While dutyActive is set, the empty list shows the request text rather than the empty
			// text.
			UtilAPI.drawStokeText(dutyActive ? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), listX + 5, listY + 5, 8321219, 0, 0);
		} else {
			int itemW = listW + (ItemList.drawScroll("point", listX + listW, listY + 5, listH - 10) ? 0 : 20);
			int itemH = bounds[5] / ItemList.getItemNum("point") - 3;
			int scrollOffset = bounds[4];
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, itemW, listH);
			for (int i = 0; i < ItemList.getItemNum("point"); i++) {
				int offset = ItemList.getItemPos("point", i);
				if (!(offset + itemH - scrollOffset <= 0 || offset - scrollOffset > listH)) {
					boolean itemSelected = ItemList.getSelectIdx("point") == i && pointFlag == 0;
					UtilAPI.drawBox(5, listX, listY + offset - scrollOffset, itemW, itemH);
					// Only non-null holders count as filled.
					int filled = 0;
					for (int j = 0; j < pointExtras[i].length; j++) {
						if (pointExtras[i][j] != null) {
							filled++;
						}
					}
					UtilAPI.drawString(pointNames[i], listX + 5, listY + offset - scrollOffset, 0, 3328089);
					// Occupied places out of the group's maximum
					int countX = listX + 5 + BasePaint.getStringWidth(pointNames[i]);
					UtilAPI.drawString(" " + filled + " / " + ((int) cityMaxCounts[i]), countX, listY + offset - scrollOffset, 0, 3381657);
					if (itemSelected) {
						UtilAPI.drawBox(3, listX - 3, listY + offset - 3 - scrollOffset, itemW + 6, itemH + 6);
					}
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		}
	}

	public static void drawPointList()
	{

		CommandList.draw("point", pointFocus == 1, false);
			
		
		if(armyNames != null)
		{
			String mainTitle = SentenceExtraction.getSentenceByTitle(1894,"di_标题副团长",null) +":" +armyNames.length+"/"+pointCount;
			UtilAPI.drawStokeText(
					mainTitle, UtilAPI.ComSecondUI_X + 5, pointTitleRect[1], 16383799, 0, 0);
		}
		int listX = ItemList.getPosInfo("point")[0];
		int listY = ItemList.getPosInfo("point")[1];
		int listW = ItemList.getPosInfo("point")[2];
		int listH = ItemList.getPosInfo("point")[3];
		if(ItemList.getItemNum("point") > 0 && !joinPending) {
			ItemList.drawScroll("point", listX + listW, listY, listH);
			// Row height is the list's total content height split evenly, minus a 3 px gap. For
			// example, 300 over 4 rows gives 72.
			int rowH = ItemList.getPosInfo("point")[5] / ItemList.getItemNum("point") - 3;
			int scroll = ItemList.getPosInfo("point")[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY-3, listW, listH);

			for(int index = 0; index < ItemList.getItemNum("point"); ++index) {
				int offset = ItemList.getItemPos("point", index);
				// Only rows that overlap the visible window after scrolling are drawn.
				if(offset + rowH - scroll > 0 && offset - scroll <= listH) {
					boolean selected = ItemList.getSelectIdx("point") == index && pointFocus == 0;
					int itemY = listY + offset;
					int rowY = itemY - scroll;
					UtilAPI.drawBox(5, listX, rowY, listW, rowH);
					// The list may hold more rows than names, and the extra rows show the "none
					// appointed" text.
					if(index < armyNames.length) {
						int sexId;
						String sexKey;
						// Gender 0 is shown as female; every other value is shown as male.
						if(armyGenders[index] == 0) {
							sexId = 222;
							sexKey = "di_女";
						}else {
							sexId = 221;
							sexKey = "di_男";
						}
						String sex = SentenceExtraction.getSentenceByTitle(sexId, sexKey, null);
						UtilAPI.drawString(armyNames[index] + "(" + sex + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + (int) armyLevels[index]}}) + ")",
								listX + 5, rowY + (rowH - lineHeight) / 2, 0, 3381657);
					} else {
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(478, "di_没有任命", null), listX + 5,
								rowY + (rowH - lineHeight) / 2, 0, 3381657);
					}
					if(selected) {
						itemY -= 3;
						// The highlight starts 3 px above the row and is 4 px wider and 6 px
						// taller, so it frames the row.
						UtilAPI.drawBox(3, listX - 2, itemY - scroll, listW + 4, rowH + 6);
					}
				}
			}

			// Restores the caller's clip, which was narrowed for the list.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			UtilAPI.drawButton(listX - 2, listY + listH, 10, listW + 10, "", false);
		} else {
			UtilAPI.drawBox(5, listX, listY, listW, listH);
			String emptyText;
			// While joinPending is set, the list is hidden and a loading text takes its place,
			// even if it has rows.
			if(joinPending) {
				emptyText = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
			} else {
				emptyText = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			}

			UtilAPI.drawStokeText(emptyText, listX + 5, listY + 10, 8321219, 0, 0);
		}

	
	}




	public static void drawStoreCountri() {
		// Only store steps 6 and 19 draw anything here.
		if(storeStatus == 6) {
			drawSuiDonate((short)895);
		} else if(storeStatus == 19) {
			drawAdjustBar();
		}

	}

	public static void showChooseMember() {
		ItemList.destroy("choosemember");
		short[] listBounds = new short[]{(short)(UtilAPI.ComSecondUI_X + 5), (short)(UtilAPI.ComSecondUI_CONTENT_Y + 5), (short)(UtilAPI.ComSecondUI_W - 15), (short)(UtilAPI.ComSecondUI_CONTENT_H - 15 - bottomH)};
		if(ItemList.newItemList("choosemember", listBounds) == 0) {
			// One row per entry in memberChoices[0], each lineHeight plus 6 px tall.
			for(int index = 0; index < memberChoices[0].length; ++index) {
				ItemList.addItem("choosemember", lineHeight + 6);
			}
		}

		// The bar is centred on the screen: (screenW - chooseBarWidth) / 2.
		short[] barRect = new short[]{(short)((screenW - chooseBarWidth) / 2), (short)(UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - bottomH), (short)chooseBarWidth, (short)bottomH};
		levelRanges = altRect = barRect;
		gameState = 1;
	}

	// Runs the member picker that showChooseMember lays out: 0 back, 1 a member was picked.
	public static int pollMemberPick() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		int state = UtilAPI.runButtonSelect();
		if (state == 0) {
			if (BaseInput.isPointerAction(1, altRect[0], altRect[1], altRect[2], altRect[3])) {
				UtilAPI.initButtonSelect(altRect[0], altRect[1], altRect[2], altRect[3]);
			} else if (ItemList.runItemList("choosemember", 3) >= 10000) {
				return 1;
			}
		} else if (state == 2) {
			// the bar below the list goes back
			return 0;
		}
		return -1;
	}

	public static void showAlly() {
		// row height: three units, at least 60
		int rowHeight = UIHandler.FontH * 3;
		if(rowHeight < 60) {
			rowHeight = 60;
		}
		int wideWidth = UtilAPI.getButtonWidth(41);
		int itemHeight = UtilAPI.getButtonHeight(41);
		ItemList.destroy("ally");
		// The layout is worked out only on the first call. armyPanelRect2 and allyPanelBounds are
		// set only here and then reused.
		if(listRect == null) {
			
			int resHeight = BaseRes.getResHeight(1876, 0);
			armyPanelRect2 = UIHandler.NewUIMainBak();
			allyPanelBounds = new short[]{(short)(armyPanelRect2[0] + 25), (short)(armyPanelRect2[1] + 35), (short)(armyPanelRect2[2] - 25 - 25), (short)(armyPanelRect2[3] - 35 - 35)};
			// The list starts below the header image, whose height comes from resource 1876.
			listRect = new short[]{(short)(allyPanelBounds[0] + 5), (short)(allyPanelBounds[1] + resHeight + 5), (short)(allyPanelBounds[2] - 10), (short)(allyPanelBounds[3] - resHeight - 10)};
		}

		short[] listBounds = new short[]{(short)(listRect[0] + 10), (short)(listRect[1] + 5), (short)(listRect[2] - 40), (short)(listRect[3] - 10)};
		if(ItemList.newItemList("ally", listBounds) == 0) {
			// Rows are only added when the group is new and names are present; otherwise the list
			// stays empty.
			if(allyNames != null && allyNames[0] != null) {
				for(int index = 0; index < allyNames[0].length; ++index) {
					ItemList.addItem("ally", rowHeight);
				}
			}

		}

		allyBounds = new short[]{(short)(armyPanelRect2[0] + 25), (short)(armyPanelRect2[1] + armyPanelRect2[3] - 15 - itemHeight), (short)wideWidth, (short)itemHeight};
		// Same y as allyBounds, centred horizontally in the panel.
		altRect = allyCenterButton = new short[]{(short)(allyPanelBounds[0] + (allyPanelBounds[2] - wideWidth) / 2), allyBounds[1], (short)wideWidth, (short)itemHeight};
		allyStep = 1;
	}


	public static void readRenameReply(String reply) {
		byte result = BaseIO.readByte(reply);
		if(result == 0) {
			// The byte read here indexes a three-entry table, so the server must send 0, 1 or 2;
			// any other value, including a negative byte, throws. For example 0 becomes 2 and 2
			// becomes 0.
			byte index = (byte) (applyResult = BaseIO.readByte(reply));
			// server order is reversed relative to the local one
			applyResult = (new byte[]{2, 1, 0})[index];
			// The recruit data is only read after a zero result, so on failure the rest of the
			// reply is left unread.
			readRecruitList(reply);
		}

	}
	public static void sendCountryRename(int type, String name) {
		// Marks when the request was sent and clears the previous end time.
		elapsedTicks = BaseUtil.getCurTime();
		cityTimeEnd = 0L;
		// The stream is opened, written, turned into bytes and closed under one key before the
		// bytes are sent.
		BaseIO.openDos("REQ_COUNTRY_RENAME");
		BaseIO.writeByte("REQ_COUNTRY_RENAME", (byte)type);
		BaseIO.writeUTF("REQ_COUNTRY_RENAME", name);
		byte[] data = BaseIO.dos2DataArray("REQ_COUNTRY_RENAME");
		BaseIO.closeDos("REQ_COUNTRY_RENAME");
		PacketBuffer.addSendPacket((short)5205, data);
	}

    public static final byte PAGE_SIZE = 8;
    public static short[] armyBtnRect;
    public static String armyName;
    public static short[] armyNameBounds;
    public static byte confirmState;
    /**
     * This must equal the literal group key used in drawArmyInfo, including its spelling.
     */
    public static final String armyInfoScope = "amryinfo";
    public static long cdStart;
    public static short[] declarationLabelRect;
    public static long prepareCountryId;
    public static long cityPoolId;
    public static byte armyCmdState;
    public static byte armyInfoFocus;
    public static boolean listRefreshFlag;
    public static short[] armyInfoRect;
    public static byte[] memberGenders;

    public static int handleArmyCreation() {
        // While a refresh is pending, input is ignored and the dialog stays open until
        // FiefManager.runBuy() returns 0.
        if (pendingRefresh) {
            if (FiefManager.runBuy() == 0) {
                pendingRefresh = false;
            }
            return -1;
        }
        // A state of 0 is consumed once. It becomes -1 and this call returns 0 without reading any
        // input.
        if (armyState2 == 0) {
            armyState2 = -1;
            return 0;
        }
        // the page's tips (no name, the refusal) are closed here
        if (UtilAPI.isTip()) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.setIsTip(false);
            }
            return -1;
        }
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        armyName = BaseInput.getText("army");
        // On pattern form 3 the text box is redrawn every frame with the current name. The later
        // showText call is skipped for that form so the box is not opened twice.
        if (BaseExt.getCurPatForm() == 3) {
            armyName = BaseInput.getText("army", armyName);
            BaseInput.showText(1, "army", SentenceExtraction.getSentenceByTitle(486, "di_标题军团名称", null), armyName, 0, 3, 16, 0, false);
        }
        int menuState = UtilAPI.runButtonSelect();
        if (menuState == 0) {
            if (BaseInput.isPointerAction(1, armyNameBounds[0], armyNameBounds[1], armyNameBounds[2], armyNameBounds[3])) {
                armyFlag = 0;
                UtilAPI.initButtonSelect(armyNameBounds[0], armyNameBounds[1], armyNameBounds[2], armyNameBounds[3]);
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                armyFlag = 2;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("army", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                armyFlag = 2;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("army", CommandList.getCmdNum("army") - 1);
                BaseInput.clearState();
            } else {
                if (armyFlag == 0) {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        armyFlag = 1;
                        // When the createarmy panel's [7] value is below its [3] value, focus
                        // skips the detail panel and goes straight to the menu.
                        if (InfoPanel.getPosInfo("createarmy")[7] < InfoPanel.getPosInfo("createarmy")[3]) {
                            armyFlag = 2;
                        }
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                        menuState = 2;
                    }
                } else if (armyFlag == 2 && CommandList.getSelectIdx("army") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    armyFlag = 1;
                    // The reverse move uses the same [7] below [3] test, so focus skips the detail
                    // panel and lands back on the name field.
                    if (InfoPanel.getPosInfo("createarmy")[7] < InfoPanel.getPosInfo("createarmy")[3]) {
                        armyFlag = 0;
                    }
                    BaseInput.clearState();
                }
                // The menu takes active input mode 3 only while it has focus (flag 2). A result
                // ending in "1" moves focus to the menu, and one ending in "2" confirms the
                // selection.
                String event1Action = CommandList.run("army", armyFlag == 2 ? 3 : 2);
                if (event1Action.endsWith("1")) {
                    armyFlag = 2;
                } else if (event1Action.endsWith("2")) {
                    menuState = 2;
                }
                int detailAction = InfoPanel.run("createarmy", armyFlag == 1 ? 3 : 2);
                if (detailAction == 1) {
                    armyFlag = 0;
                } else if (detailAction == 2) {
                    armyFlag = 2;
                }
            }
        }
        if (menuState == 2) {
            if (armyFlag == 0) {
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("army", SentenceExtraction.getSentenceByTitle(486, "di_标题军团名称", null), armyName, 0, 3, 16, 0, false);
                }
            } else if (armyFlag == 2) {
                byte selectedIndex = CommandList.getSelectIdx("army");
                if (selectedIndex == 0) {
                    // An empty name only raises a prompt, and no create request is sent.
                    if (armyName.equals("")) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(487, "di_提示军团无名", null));
                    } else {
                        sendCorpCreateRequest(armyName);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(488, "di_联网创建军团", null));
                    }
                } else if (selectedIndex == 1) {
                    return 0;
                }
            }
        }
        // -1 keeps the dialog open. Only the paths that return 0 close it.
        return -1;
    }

    public static int handleTechInfo() {
        // The tech data must finish updating before the item list is polled. Each flag is cleared
        // only once its update call returns 0.
        if (dirty) {
            if (updateTechInfo() != 0) {
                return -1;
            }
            dirty = false;
        }
        if (listRefreshFlag) {
            if (ItemDrawer.update() != 0) {
                return -1;
            }
            listRefreshFlag = false;
        }
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        if (BaseInput.isSingleKeyPressed(131072)) {
            UtilAPI.initButtonSelect();
            // This jump key selects entry 3, not entry 0.
            CommandList.setSelectIdx("techinfo", 3);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("techinfo", CommandList.getCmdNum("techinfo") - 1);
            BaseInput.clearState();
        }
        if (!CommandList.run("techinfo", 3).endsWith("2")) {
            return -1;
        }
        byte selectedIndex = CommandList.getSelectIdx("techinfo");
        // Entries 0 to 2 spend bonus points. They are allowed only when the office title text
        // equals one of the three localized title names, and only when the city level is above 0.
        if (selectedIndex < 3) {
            String titleName = Country.getDutyName(Role.getCountryDuty());
            if (!titleName.equals(SentenceExtraction.getSentenceByTitle(330, "di_国王", null)) && !titleName.equals(SentenceExtraction.getSentenceByTitle(381, "di_丞相", null)) && !titleName.equals(SentenceExtraction.getSentenceByTitle(382, "di_大都督", null))) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(401, "di_提示官职等级", null));
            } else if (Country.getTechPoint() > 0) {
                // The chosen bonus index is kept for the confirmation step handled under
                // donateState 5.
                selectedBonus = selectedIndex;
                if (selectedIndex == 0) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(397, "di_提示攻击加成", null), 0);
                } else if (selectedIndex == 1) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(398, "di_提示防御加成", null), 0);
                } else if (selectedIndex == 2) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(399, "di_提示资源加成一点", null), 0);
                }
                donateState = 5;
            } else {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(400, "di_提示没有点数", null));
            }
        } else if (selectedIndex == 3) {
            if (Role.getLevel() < 30) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(402, "di_提示等级不够", null));
            } else {
                donateState = 2;
                // The remaining points are next minus current. For example, next 500 and current
                // 320 give 180.
                initDonate(SentenceExtraction.getSentenceByTitle(403, "re_国家科技", new String[][]{{"等级", "" + Country.getLevel()}, {"积分", "" + Country.getExp()}, {"下级积分", "" + Country.getNextExp()}, {"还需积分", "" + (Country.getNextExp() - Country.getExp())}, {"可接受积分", "" + Country.getcanAddCouExpCoin()}, {"铜钱", "" + Country.getcanGainExpCoin()}}), new short[]{10520, 10521, 2547}, new String[]{"捐献铜钱", "捐献黄金", "返回"});
            }
        } else {
            // Entry 4 closes the page, and the menu group and command buffer are cleared first so
            // the next open starts empty.
            if (selectedIndex == 4) {
                CommandList.destroy("techinfo", true);
                Command.destroy();
                return 0;
            }
            if (selectedIndex == 5) {
                ItemDrawer.open(35, 0);
                listRefreshFlag = true;
            } else if (selectedIndex == 6) {
                resetAllyRequest();
                dirty = true;
            } else if (selectedIndex == 7) {
                // This gate uses the office rank, not the title names checked for entries 0 to 2.
                if (Role.getCountryDutytype() > 1) {
                    UtilAPI.initColorArrayFontTip("国王、大都督、丞相拥有转移功能", 1);
                } else {
                    resetPageState();
                    donateState = 7;
                }
            }
        }
        return -1;
    }

    public static void drawRecruitList() {
        short pageX = 0;
        short pageY = 0;
        // Without the page pair, the spinner is given 0, 0 as its pages.
        if (recruitPageInfo != null) {
            Command.resetDec("page", "");
            pageY = recruitPageInfo[1];
            pageX = recruitPageInfo[0];
        }
        CommandList.draw("recruit", recruitMode == 1, false);
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("recruit", "page") + (UIHandler.getPageDouW() / 2), CommandList.getGroupCmdPosY("recruit", "page"), pageY, pageX);
        if (ItemList.getItemNum("recruit") <= 0 || moveLocked) {
            short[] dialog = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, dialog[0] + 5, dialog[4] + UIHandler.LableH + 5, dialog[2] - 10, (dialog[5] - 10) - UIHandler.LableH - 10 - UtilAPI.getButtonHeight(41));
            // While moveLocked is set, the request-in-progress text replaces the empty-list text
            // even if rows exist.
            UtilAPI.drawStokeText(moveLocked ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), dialog[0] + 10, dialog[4] + UIHandler.LableH + 10, 8321219, 0, 0);
            return;
        }
        short[] bounds = ItemList.getPosInfo("recruit");
        int listX = bounds[0];
        int listY = bounds[1];
        int listW = bounds[2];
        int listH = bounds[3];
        // When drawList returns false, the list width grows by 20, so the rows also cover that
        // strip.
        int listW2 = listW + (!ItemList.drawScroll("recruit", (listX + listW) - 0, listY + 5, listH - 10) ? 20 : 0);
        // The count is above 0 here because of the early return above. For example, 240 / 8 - 3
        // gives 27 per row.
        int rowHeight = (bounds[5] / ItemList.getItemNum("recruit")) - 3;
        int scrollY = bounds[4];
        // The early return happens before the clip changes, so every path that alters the clip
        // restores it below.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(listX, listY, listW2, listH);
        for (int i = 0; i < ItemList.getItemNum("recruit"); i++) {
            int offset = ItemList.getItemPos("recruit", i);
            // Only rows that overlap the visible window after scrolling are drawn.
            if ((offset + rowHeight) - scrollY > 0 && offset - scrollY <= listH) {
                boolean selected = ItemList.getSelectIdx("recruit") == i && recruitMode == 0;
                int y = offset + listY;
                int drawY = y - scrollY;
                UtilAPI.drawBox(5, listX, drawY, listW2, rowHeight);
                // Gender 0 shows the female text, and any other value shows the male text. The
                // member name, gender and level arrays must hold at least as many entries as the
                // list's item count.
                String genderText = recruitGenders[i] == 0 ? SentenceExtraction.getSentenceByTitle(222, "di_女", null) : SentenceExtraction.getSentenceByTitle(221, "di_男", null);
                UtilAPI.drawString(recruitNames[i] + "(" + genderText + " " + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + ((int) recruitLevels[i])}}) + ")", listX + 5, drawY, 0, 3381657);
                if (selected) {
                    // The highlight is drawn after the row and extends 2 px sideways and 3 px
                    // vertically past it, so it overlays the row edges.
                    UtilAPI.drawBox(3, listX - 2, (y - 3) - scrollY, listW2 + 4, rowHeight + 6);
                }
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void drawStorePanel() {
        short[] dialog = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawBox(24, dialog[0] - 20, dialog[1] + UIHandler.SUITHeight - 5, dialog[2] + 40, dialog[3] - UIHandler.SUITHeight + 5);
        short[] dialog2 = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawButton(dialog2[0] - 20, dialog2[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8296, false);
        short[] dialog3 = UIHandler.NewSUIMainBakPos;
        UIHandler.drawSecondComBak(dialog3[0], dialog3[4], dialog3[2], (dialog3[5] - 10) - UtilAPI.getButtonHeight(40));
        UIHandler.drawNewSUIReturn();
        short[] dialog4 = UIHandler.NewSUIMainBakPos;
        int panelX = dialog4[0] + 5;
        int panelY = dialog4[4] + 5;
        UtilAPI.drawBox(5, panelX, panelY, dialog4[2] - 10, panelHeight - 10);
        String title = SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + ":" + Country.getCountryCoin();
        int textX = panelX + 5;
        int textY = panelY + 5;
        UtilAPI.drawStokeText(title, textX, textY, 8321219, 0, 0);
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + ":" + Country.getCountryFood(), textX, textY + lineSpacing, 8321219, 0, 0);
        UtilAPI.drawButton(textX, textY + (lineSpacing * 2), 10, panelWidth - 15, -1, false);
        short[] rect = InfoPanel.getPosInfo("storeinfo");
        short rx = rect[0];
        short ry = rect[1];
        short rw = rect[2];
        short rh = rect[3];
        short scrollY = rect[5];
        int drawY = ry + 5;
        int drawH = rh - 10;
        int drawW = rw + (!InfoPanel.drawScroll("storeinfo", (rx + rw) - 0, drawY, drawH) ? 20 : 0);
        BasePaint.setColor(3328089);
        String text = SentenceExtraction.getSentenceByTitle(376, "di_说明国库", null);
        // The note is refreshed on every draw from the text resource.
        countryNote = text;
        // The text is shifted by the scroll offset and clipped to the visible rectangle.
        BasePaint.drawStringRect(text, rx + 5, drawY - scrollY, rx + 5, drawY, drawW - 10, drawH);
        CommandList.draw("storeinfo", storeFocus == 1, false);
    }

    public static void initArmyMemberManager() {
        short[][] armyDefaultLabel = {{2247, 2246}};
        // The old panel is removed first, so repeated calls do not stack duplicate panels.
        LablePanel.destory("armymembermana");
        short[] panelRect = new short[4];
        short[] dialog = UIHandler.NewSUIMainBakPos;
        panelRect[0] = dialog[0];
        panelRect[1] = dialog[4];
        panelRect[2] = dialog[2];
        panelRect[3] = (short) ((dialog[5] - 10) - UtilAPI.getButtonHeight(40));
        LablePanel.newLablePanel("armymembermana", panelRect);
        // The loop runs once, matching the single label pair above.
        for (int i = 0; i < 1; i++) {
            LablePanel.addTab("armymembermana", armyDefaultLabel[i], "", false, (byte) 43);
        }
        armyCmdState = -1;
    }

    public static void drawArmyInfo() {
        int btnHeight = UtilAPI.getButtonHeight(41);
        int tabWidth = UtilAPI.getButtonWidth(8);
        // The value is cast to short before being stored, so it wraps if the height exceeds the
        // short range.
        lineHeight = (short) (UtilAPI.getButtonHeight(8) + 6);
        // The group is rebuilt on every call. Commands are added only when addGroup returns 0.
        valneRen.gameHD.comUI.CommandList.destroy("amryinfo", true);
        int addResult = valneRen.gameHD.comUI.CommandList.newCmdGroup("amryinfo");
        if (addResult == 0) {
            // Integer division spreads the leftover height over five gaps. For example, with
            // height 300, item height 20 and lineHeight 26: (300 - 30 - 40 - 104) / 5 = 25.
            int spacing = ((listRect[3] - 30) - (UtilAPI.getButtonHeight(8) * 2) - (lineHeight * 4)) / 5;
            String[] commands = new String[]{"armycheck0", "armycheck1", "armycheck2", "armycheck3", "armycheck4", "armygonggao", "armyxuanyan", "armytuichujieshang", "army_escort", "army_mall", "army_resetName"};
            // Only the first seven commands share the 2545 icon. The rest are registered one by
            // one below.
            for (int i = 0; i < 7; i++) {
                valneRen.gameHD.comUI.Command.newCmd(commands[i], 2, 2545, 2545);
            }
            int iconId;
            // The owner check compares the mailbox note text with the player's role name. Both
            // this icon choice and the rename button placement depend on it.
            if (Country.getCorpHead().equals(Role.getName())) {
                iconId = 2825;
            } else {
                iconId = 3122;
            }
            valneRen.gameHD.comUI.Command.newCmd(commands[7], 18, iconId, iconId);
            int y = listRect[1] + spacing + spacing + lineHeight + ((lineHeight - UtilAPI.getButtonHeight(8)) / 2);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[0], (listRect[0] + listRect[2]) - tabWidth - 10, y);
            int y2 = y + lineHeight + spacing;
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[1], (listRect[0] + (listRect[2] / 2)) - tabWidth - 10, y2);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[2], (listRect[0] + listRect[2]) - tabWidth - 10, y2);
            int y3 = y2 + lineHeight + spacing;
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[3], (listRect[0] + (listRect[2] / 2)) - tabWidth - 10, y3);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[4], (listRect[0] + listRect[2]) - tabWidth - 10, y3);
            int y4 = y3 + spacing + 10 + lineHeight + 10;
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[5], (listRect[0] + listRect[2]) - tabWidth - 10, y4);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[6], (listRect[0] + listRect[2]) - tabWidth - 10, y4 + UtilAPI.getButtonHeight(8) + 10);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", commands[7], allyPanelBounds[0], (armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight);
            String command = commands[8];
            valneRen.gameHD.comUI.Command.newCmd(command, 18, 12077, 12077);
            int cmdWidth = valneRen.gameHD.comUI.Command.getCmdWidth(command);
            // The mall button is placed two widths of the escort button away, so both use the
            // escort button's width.
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", command, allyPanelBounds[0] + cmdWidth + 15, (armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight);
            String command2 = commands[9];
            valneRen.gameHD.comUI.Command.newCmd(command2, 18, 12080, 12080);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", command2, allyPanelBounds[0] + ((cmdWidth + 15) * 2), (armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight);
            String command3 = commands[10];
            valneRen.gameHD.comUI.Command.newCmd(command3, 2, 2582, 2582);
            int x = (listRect[0] + (listRect[2] / 2)) - tabWidth - 10;
            int y5 = listRect[1] + spacing + ((lineHeight - UtilAPI.getButtonHeight(8)) / 2);
            // The rename button is moved off screen for anyone but the owner
            if (!Country.getCorpHead().equals(Role.getName())) {
                x = -100;
                y5 = -100;
            }
            valneRen.gameHD.comUI.CommandList.addGroupCmd("amryinfo", command3, x, y5);
        }
        armyInfoFocus = -1;
        // Corp info is requested only when no amounts are cached and a request id is known.
        if (amountList == null && Country.getCurCountryCorpsId() > 0) {
            reqCountryCorpInfo(Country.getCurCountryCorpsId());
        }
    }

    /**
     * Runs the own corps' buttons that drawArmyInfo lays out: members, the head, the vice heads,
     * the world ranking, applicants, notice and declaration, escort, the corps shop and the rename
     * each open their corps page; leaving (dissolving, for the head) asks first.
     */
    public static void handleInfoPanelOption() {
        int index = valneRen.gameHD.comUI.CommandList.run(armyInfoScope);
        if (index < 0) {
            return;
        }
        String cmd = valneRen.gameHD.comUI.CommandList.getCmdName(armyInfoScope, index);
        actionStep = 4;
        if (cmd.equals("armycheck0")) {
            actionCode = 2;
            showArmyMembers((byte) 0);
        } else if (cmd.equals("armycheck1") && Country.getCorpHead().equals(Role.getName())) {
            actionStep = 0;
            PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
            valneRen.gameHD.RoleManager.setInitIdx(0);
            valneRen.gameHD.RoleManager.init();
        } else if (cmd.equals("armycheck1")) {
            // the head's information, back to this panel when closed (dialogState 0)
            dialogState = 0;
            actionCode = 4;
            FriendManage.reqRoleInfo(-1L, Country.getCorpHead());
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902, "di_提示查看君主信息", null));
        } else if (cmd.equals("armycheck2")) {
            // the vice heads, asked for with the corps' information (loadCountries)
            actionCode = 14;
            armyNames = null;
            initDepHeadPanel();
        } else if (cmd.equals("armycheck3")) {
            actionCode = 13;
            UIHandler.isDrawAlph = true;
            TopListView.init();
            TopListView.setMainMenuPanel(3);
        } else if (cmd.equals("armycheck4")) {
            actionCode = 5;
            recruitFromInfo = true;
            initArmyMemberManager();
        } else if (cmd.equals("armygonggao") || cmd.equals("armyxuanyan")) {
            actionCode = 10;
            ITEM_TYPE = (byte) (cmd.equals("armygonggao") ? 0 : 1);
            pageMode = ITEM_TYPE;
            pointCode = 8294;
            CityManager.initInfoAnnounce(ITEM_TYPE == 0 ? Country.getCorpsNotice() : Country.getCorpsEnounce());
            // the declaration's own empty text, as the country's declaration sets it
            CityManager.annoucekindType = ITEM_TYPE;
        } else if (cmd.equals("armytuichujieshang")) {
            // leaving the corps (the head's dissolves it), once confirmed
            actionCode = 12;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(477, "di_联网离开军团", null), 0);
        } else if (cmd.equals("army_escort")) {
            actionCode = 16;
            Escorts.init();
        } else if (cmd.equals("army_mall")) {
            actionCode = 17;
            ArmyMall.init();
        } else if (cmd.equals("army_resetName")) {
            actionCode = 18;
            initLayout(2);
        } else {
            actionStep = 0;
        }
    }

    public static void sendCountryCorpRoleRequest(int role1, int role2) {
        BaseIO.openDos("reqCountryCorpRoleList");
        // role1 is truncated to a byte and role2 to a short. This byte-then-short order is the
        // payload of message 5174.
        BaseIO.writeByte("reqCountryCorpRoleList", (byte) role1);
        BaseIO.writeShort("reqCountryCorpRoleList", (short) role2);
        byte[] data = BaseIO.dos2DataArray("reqCountryCorpRoleList");
        BaseIO.closeDos("reqCountryCorpRoleList");
        PacketBuffer.addSendPacket((short) 5174, data);
    }

    public static void sendCountryTechTransfer(byte transferType, short amount) {
        BaseIO.openDos("reqCountryTechTransfer");
        BaseIO.writeByte("reqCountryTechTransfer", transferType);
        BaseIO.writeShort("reqCountryTechTransfer", amount);
        byte[] data = BaseIO.dos2DataArray("reqCountryTechTransfer");
        BaseIO.closeDos("reqCountryTechTransfer");
        PacketBuffer.addSendPacket((short) 5129, data);
        // The send time is recorded only after the message has been queued: updateTransfer waits
        // until readTransferResult clears it.
        donateAmount = BaseUtil.getCurTime();
    }

    public static int handlePrepareMenu() {
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("prepare", true);
            return 0;
        }
        String[] menuIds = new String[]{"prepare_city", "prepare_mana", "prepare_apply", "prepare_tool", "prepare_join", "prepare_return", "prepare_quit"};
        if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("prepare", CommandList.getCmdNum("prepare") - 1);
            BaseInput.clearState();
        }
        String result = CommandList.run("prepare", 3);
        if (!result.endsWith("2")) {
            return -1;
        }
        // The last character is the event code, and the rest is the menu id.
        String action = result.substring(0, result.length() - 1);
        if (action.equals(menuIds[0])) {
            long poolId = cityPoolId;
            // A city view opens directly only when quitting is allowed and the record has status
            // 0. Status 1 requests data in mode 0, and other statuses do nothing.
            if (canQuit) {
                if (City.getIdx(poolId) >= 0) {
                    int status = City.isDetailLoaded(poolId);
                    if (status == 0) {
                        CityManager.setCurCity(poolId);
                        CityManager.init();
                        PageMain.setStatus(PageMain.STATUS_CITY);
                    } else if (status == 1) {
                        CityManager.setReqCityInfoType(0);
                        CityManager.reqCityInfo(0, poolId, null);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
                    }
                } else {
                    CityManager.setReqCityInfoType(1);
                    CityManager.reqCityInfo(1, poolId, null);
                    CityManager.setReqCityInfoExport((byte) 1);
                    confirmState = 5;
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
                }
            } else {
                // This path is identical to the missing-record branch above. It asks for a mode 1
                // fetch and sets confirmState 5 so the reply is handled.
                CityManager.setReqCityInfoType(1);
                CityManager.reqCityInfo(1, poolId, null);
                CityManager.setReqCityInfoExport((byte) 1);
                confirmState = 5;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
            }
        } else if (action.equals(menuIds[1])) {
            armyCreating = true;
            requestCountryCreateRoleList(prepareCountryId, null, 1);
            confirmState = 1;
            isAdmin = 0;
            prepareMemMenu(0);
        } else if (action.equals(menuIds[2])) {
            sendReqCreateApplyRoleList(1);
            armyCreating = true;
            confirmState = 1;
            prepareMemMenu(1);
        } else if (action.equals(menuIds[3])) {
            confirmState = 3;
            prepareToolMenu();
        } else if (action.equals(menuIds[4])) {
            // Join and quit close the menu after sending without removing the "prepare" group.
            // Only the return entry removes it.
            sendChooseCountry(prepareCountryId);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(523, "di_提示参与建国", null));
            return 0;
        } else if (action.equals(menuIds[5])) {
            CommandList.destroy("prepare", true);
            return 0;
        } else if (action.equals(menuIds[6])) {
            sendCreateMemberRequest(-1L, Role.getName(), 1);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(524, "di_提示退出建国", null));
            return 0;
        }
        return -1;
    }
    public static int armyTabRowHeight;
    public static short[][] militaryData;
    public static String[][] militaryNames;
    public static byte selectedArmyIndex;
    public static byte[][] militaryLevels;
    public static byte[][] militaryRanks;
    public static byte[][] militaryTitles;
    public static long[] resourceData;
    public static boolean busy2;
    public static long[] countryStates;
    public static int[] rowIds;
    public static final byte PAGE_LIST = 10;
    public static byte popupStep;
    public static byte battleEventState;
    public static int[] rowValues;
    public static final byte PAGE_DETAIL = 11;
    public static byte battleEventFlag;
    public static int[] rowCounts;
    public static long[][] costData;
    // --- 状态标识符 ---
    public static byte registFlag;
    public static int takeAddDescHeight;
    public static int takeAddInfoHeight;
    public static boolean allyNetPending;
    public static boolean canDonate;
    public static final int LEFT_PRESSED = 4;
    public static final byte FOOTER_RESERVE = 15;
    public static String cityName2;
    /**
     * Evaluated once when the class initializes. A later change to UtilAPI.ComSecondUI_W does not
     * update takeAddBoxWidth.
     */
    public static int takeAddBoxWidth = UtilAPI.ComSecondUI_W - 10;
    public static String titleLabel;

    /**
     * Dispatches to the handler for the current viewMode and passes through 0 (closed) and 100
     * (map scrolled to a city). Any other result, or a viewMode other than 0 or 1, gives -1 so the
     * caller stays on this view.
     */
    public static int pollViewMode() {
        if (CountryPanel.viewMode == 0) {
            int result = updateEnemyTrends();
            if (result == 0) {
                return 0;
            }
            if (result == 100) {
                return 100;
            }
        } else if (CountryPanel.viewMode == 1) {
            int result = updateTrendsEnemy();
            if (result == 0) {
                return 0;
            }
            if (result == 100) {
                return 100;
            }
        }
        // The glass overlay stays on while a military request sent from updateTrendsEnemy is
        // pending, because busy2 is set there and not cleared here.
        if (busy2) {
            UtilAPI.showHourGlass();
        }
        return -1;
    }

    public static void drawArmyPage() {
        int a = UIHandler.NewSUIMainBakPos[0] - 20;
        int b = (UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight) - 5;
        int c = UIHandler.NewSUIMainBakPos[2] + 40;
        int d = (UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight) + 5;
        UtilAPI.drawBox(24, a, b, c, d);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 211, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("armymember");
        short pageTotal = 0;
        short pageCurrent = 0;
        // Page numbers stay 0 of 0 unless a list is selected and countryMode is 0.
        if (militaryData != null && armyIdx != -1 && CountryPanel.countryMode == 0) {
            Command.resetDec("page", "");
            pageCurrent = militaryData[armyIdx][1];
            pageTotal = militaryData[armyIdx][0];
        }
        String groupName = "armymember";
        boolean focused = armyStep == 1;
        CommandList.draw(groupName, focused, false);
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("armymember", "page") + UIHandler.getPageDouW() / 2, CommandList.getGroupCmdPosY("armymember", "page"), pageCurrent, pageTotal);
        if (ItemList.getItemNum("armymember") <= 0) {
            a = UIHandler.NewSUIMainBakPos[0] + 5;
            b = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5;
            c = UIHandler.NewSUIMainBakPos[2] - 10;
            d = UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH - 10 - UtilAPI.getButtonHeight(40);
            UtilAPI.drawBox(5, a, b, c, d);
            // The pending flag is kept per army list: index 0 uses armyDirty0 and any other index
            // uses armyDirty1.
            boolean netPending = armyIdx == 0 ? armyDirty0 : armyDirty1;
            String message;
            if (netPending) {
                message = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
            } else {
                message = SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            }

            int textX = UIHandler.NewSUIMainBakPos[0] + 10;
            int textY = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10;
            UtilAPI.drawStokeText(message, textX, textY, 8321219, 0, 0);
        } else {
            short[] bounds = ItemList.getPosInfo("armymember");
            int listX = bounds[0];
            String listName = "armymember";
            boolean scrolled = ItemList.drawScroll(listName, listX + bounds[2], bounds[1] + 5, bounds[3] - 10);
            // When drawList returns false, rows extend 20 pixels further into the space the bar
            // would take.
            int barSpace = scrolled ? 0 : 20;
            int rowWidth = bounds[2] + barSpace;
            // Each row is an even share of the total list height minus a 3-pixel gap; for example
            // 120 over 3 items gives rows of 37. The empty-list branch above means the count is
            // never zero here.
            int rowHeight = bounds[5] / ItemList.getItemNum("armymember") - 3;
            int scrollY = bounds[4];
            // The clip is saved before narrowing to the list and restored after the loop, so
            // drawing after this method is not cut off.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, bounds[1], rowWidth, bounds[3]);

            for (int i = 0; i < ItemList.getItemNum("armymember"); i++) {
                int offset = ItemList.getItemPos("armymember", i);
                // A row is drawn only if some part of it lies inside the visible window from
                // scrollY to scrollY + bounds[3].
                if (offset + rowHeight - scrollY > 0 && offset - scrollY <= bounds[3]) {
                    boolean selected = ItemList.getSelectIdx("armymember") == i && armyStep == 0;
                    int rowTop = offset + bounds[1];
                    int rowY = rowTop - scrollY;
                    UtilAPI.drawBox(5, listX, rowY, rowWidth, rowHeight);
                    // In any countryMode other than 0, rows get only their background and no text.
                    if (countryMode == 0) {
                        String gender;
                        if (militaryLevels[armyIdx][i] == 0) {
                            gender = SentenceExtraction.getSentenceByTitle(222, "di_\u5973", null);
                        } else {
                            gender = SentenceExtraction.getSentenceByTitle(221, "di_\u7537", null);
                        }

                        StringBuffer sb = new StringBuffer();
                        sb.append(militaryNames[armyIdx][i]);
                        sb.append("(");
                        sb.append(gender);
                        sb.append(" ");
                        String[][] params = new String[1][];
                        String[] levelParam = new String[2];
                        levelParam[0] = "等级";
                        levelParam[1] = "" + (int) militaryRanks[armyIdx][i];
                        params[0] = levelParam;
                        sb.append(SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", params));
                        sb.append(Country.getCorpsDutyName(militaryTitles[armyIdx][i]));
                        sb.append(")");
                        String label = sb.toString();
                        int textX = listX + 5;
                        UtilAPI.drawString(label, textX, rowY, 0, 6280918);
                        // The second line shows resourceData for list 0 and countryStates for list
                        // 1. Both are indexed by row position, so they must be at least as long as
                        // the list.
                        if (armyIdx == 0) {
                            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1920, "di_\u6807\u9898\u58f0\u671b", null) + ":" + resourceData[i], textX, rowY + lineHeight, 0, 8321219);
                        } else if (armyIdx == 1) {
                            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null) + ":" + countryStates[i], textX, rowY + lineHeight, 0, 8321219);
                        }
                    }

                    // The selection frame is drawn after the row content so it sits on top. It
                    // reaches 3 pixels above and below the row and 2 pixels past each side.
                    if (selected) {
                        rowTop -= 3;
                        UtilAPI.drawBox(3, listX - 2, rowTop - scrollY, rowWidth + 4, rowHeight + 6);
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws the aid panel: a scrolling description box, then below it the remaining aid amounts
     * and the action menu.
     */
    public static void drawTakeAddPanel() {
        UIHandler.drawNewSecondUI((short) 8306);
        int a = UIHandler.NewSUIMainBakPos[0] + 5;
        int b = UIHandler.NewSUIMainBakPos[4] + 5;
        // Element 5 of the cached panel entry is its scroll offset. Subtracting it shifts the text
        // up while drawStringRect keeps it inside the box.
        short scrollOffset = InfoPanel.getPosInfo("takeadd")[5];
        UtilAPI.drawBox(5, a, b, takeAddBoxWidth, takeAddDescHeight);
        int c = CountryPanel.takeAddBoxWidth + a - 5;
        int f = b + 3;
        int d = CountryPanel.takeAddDescHeight - 6;
        InfoPanel.drawScroll("takeadd", c, f, d);
        String description = SentenceExtraction.getSentenceByTitle(372, "di_\u8bf4\u660e\u56fd\u5bb6\u63f4\u52a9", null);
        BasePaint.setColor(UIHandler.SysFontColor[2]);
        int g = a + 5;
        BasePaint.drawStringRect(description, g, b - scrollOffset + 5, g, b + 5, takeAddBoxWidth - 15, takeAddDescHeight - 10);
        // The info box starts 5 pixels below the description box and holds three lines spaced by
        // lineHeight.
        int infoY = b + (CountryPanel.takeAddDescHeight + 5);
        UtilAPI.drawBox(5, a, infoY, takeAddBoxWidth, takeAddInfoHeight);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(375, "di_\u8fd8\u53ef\u63f4\u52a9", null), g, infoY, 0, 13421772);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1919, "di_\u6807\u9898\u94dc\u94b1", null) + ":" + Country.getcanGainSubsidyCoin(), g, lineHeight + infoY, 0, 13421772);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1918, "di_\u6807\u9898\u7cae\u98df", null) + ":" + Country.getcanGainSubsidyFood(), g, infoY + lineHeight * 2, 0, 13421772);
        CommandList.draw("takeadd", allyState == 1, false);
    }

    /**
     * Builds the member action popup. Type 0 offers two actions, and types 1 and 2 offer five that
     * differ only in the third entry and its icon. Any other type passes null arrays on.
     */
    public static void showMemberPopup(int type) {
        String[] keys = new String[]{"memberpop_check", "memberpop_remove", "memberpop_pointvice", "memberpop_kick", "popmember_return", "popmember_abdication"};
        UtilAPI.getButtonWidth(7);
        UtilAPI.getButtonHeight(7);
        short[] icons = null;
        String[] items = null;
        String[] labels = null;
        if (type == 0) {
            items = new String[]{keys[0], keys[4]};
            labels = new String[]{"", ""};
            // Icons pair with items by position, so both arrays must stay the same length and
            // order.
            icons = new short[]{2933, 2938};
        } else if (type == 1) {
            items = new String[]{keys[0], keys[5], keys[2], keys[3], keys[4]};
            labels = new String[]{"", "", "", "", ""};
            icons = new short[]{2933, 12706, 2927, 2928, 2938};
        } else if (type == 2) {
            items = new String[]{keys[0], keys[5], keys[1], keys[3], keys[4]};
            labels = new String[]{"", "", "", "", ""};
            icons = new short[]{2933, 12706, 2930, 2928, 2938};
        }

        UIHandler.initComPop(icons, items, labels, 0);
    }

    /**
     * Rebuilds the army tab with one row per entry of armyCosts[1]. When that is null the list
     * stays empty, but the selection is still set to 0.
     */
    public static void resetArmyTab() {
        ItemList.delAllItem("tabarmy");
        if (armyCosts != null && armyCosts[1] != null) {
            for (int i = 0; i < armyCosts[1].length; i++) {
                ItemList.addItem("tabarmy", lineHeight);
            }
        }

        ItemList.setFocus("tabarmy", 0);
    }

    /**
     * A stored byte of 0 opens the army list. Any other value resets actionStep and shows a notice
     * instead.
     */
    public static void checkAndOpen(String name) {
        byte state = BaseIO.readByte(name);
        if (state == 0) {
            readArmyList(name);
        } else {
            actionStep = 0;
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(589, "di_\u63d0\u793a\u519b\u56e2\u4e0d\u5728", null));
        }
    }

    /**
     * Serializes the page into the named stream and closes it before sending. The page is written
     * as a short, so values outside that range wrap.
     */
    public static void requestVagrantList(int page) {
        BaseIO.openDos("reqCountryVagrantList");
        BaseIO.writeShort("reqCountryVagrantList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryVagrantList");
        BaseIO.closeDos("reqCountryVagrantList");
        PacketBuffer.addSendPacket((short) 5146, data);
    }

    /**
     * Runs one frame of the country registration form. It returns 0 when the form closes and its
     * menu group is removed, and -1 while it stays open.
     */
    public static int updateRegistForm() {
        // While the recharge screen opened from the create step is showing, all form input is
        // skipped. The form resumes once updateRecharge reports 0.
        if (canDonate) {
            int result = Recharge.run();
            if (result == 0) {
                canDonate = false;
            }

            return -1;
        } else {
            if (UIHandler.runNewSUIReturn() == 0) {
                CommandList.destroy("regist", true);
                return 0;
            } else {
                // registFlag picks which widget gets input mode 3. At 1 the scroll panel has it
                // and the menu gets 2; at 0 it is the other way round.
                int panelAction = InfoPanel.run("regist", registFlag == 1 ? 3 : 2);
                if (panelAction == 1) {
                    registFlag = 0;
                    CommandList.setSelectIdx("regist", 3);
                    BaseInput.clearState();
                } else if (panelAction == 2) {
                    registFlag = 0;
                    CommandList.setSelectIdx("regist", 4);
                    BaseInput.clearState();
                }

                // Scrolling into the panel is only offered when entry[3] is less than entry[7] in
                // the panel cache.
                boolean canScroll = InfoPanel.getPosInfo("regist")[3] < InfoPanel.getPosInfo("regist")[7];
                String nameText = BaseInput.getText("name");
                String flagText = BaseInput.getText("flag");
                String announceText = BaseInput.getText("annoice");
                // Only non-empty input buffers overwrite the stored fields, so an empty buffer
                // never clears a value already entered.
                if (!nameText.equals("")) {
                    cityInput = nameText;
                }

                if (!flagText.equals("")) {
                    countryFlag2 = flagText;
                }

                if (!announceText.equals("")) {
                    countryAnnounce = announceText;
                }

                // On pattern form 3 the text box for the focused field is shown in place every
                // frame. Item 2 has no box because it opens a city picker instead.
                if (BaseExt.getCurPatForm() == 3) {
                    cityInput = BaseInput.getText("name", cityInput);
                    countryFlag2 = BaseInput.getText("flag", countryFlag2);
                    countryAnnounce = BaseInput.getText("annoice", countryAnnounce);
                    byte focus = CommandList.getSelectIdx("regist");
                    if (focus == 0) {
                        BaseInput.showText(1, "name", SentenceExtraction.getSentenceByTitle(512, "di_\u6807\u9898\u8f93\u5165\u56fd\u540d", null), cityInput, 0, 3, 16, 0, false);
                    } else if (focus == 1) {
                        BaseInput.showText(1, "flag", SentenceExtraction.getSentenceByTitle(2169, "di_\u8f93\u5165\u56fd\u53f7", null), countryFlag2, 0, 0, 1, 0, false);
                    } else if (focus == 3) {
                        BaseInput.showText(1, "annoice", SentenceExtraction.getSentenceByTitle(513, "di_\u6807\u9898\u5efa\u56fd\u5ba3\u8a00", null), countryAnnounce, 0, 0, 25, 0, false);
                    }
                }

                byte selected = CommandList.getSelectIdx("regist");
                // Moving from item 3 with key 2, or from item 4 with key 1, hands focus to the
                // panel. This happens only when the panel can scroll and focus is not already
                // there.
                if (registFlag == 0 && canScroll) {
                    if (selected == 3 && BaseInput.isSingleKeyPressed(2)) {
                        registFlag = 1;
                    } else if (selected == 4 && BaseInput.isSingleKeyPressed(1)) {
                        registFlag = 1;
                    }
                }

                // These two key codes jump straight to the last two entries before the menu's free
                // index and swallow the key. The form then stays open.
                if (BaseInput.isSingleKeyPressed(131072)) {
                    int freeIndex = CommandList.getCmdNum("regist");
                    CommandList.setSelectIdx("regist", freeIndex - 2);
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                    return -1;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    int freeIndex = CommandList.getCmdNum("regist");
                    CommandList.setSelectIdx("regist", freeIndex - 1);
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                    return -1;
                } else {
                    String action = CommandList.run("regist", registFlag == 0 ? 3 : 2);
                    // A menu result ending in "2" is a confirm. Anything else only moves the
                    // cursor.
                    boolean confirmed = action.endsWith("2");
                    if (!confirmed) {
                        return -1;
                    } else {
                        if (selected == 0) {
                            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "name", SentenceExtraction.getSentenceByTitle(512, "di_\u6807\u9898\u8f93\u5165\u56fd\u540d", null), cityInput, 0, 3, 16, 0, false);
                        } else if (selected == 1) {
                            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "flag", SentenceExtraction.getSentenceByTitle(2169, "di_\u8f93\u5165\u56fd\u53f7", null), countryFlag2, 0, 0, 1, 0, false);
                        } else if (selected == 2) {
                            FiefManager.initComListChoose(2, 1);
                            connectState = 3;
                        } else if (selected == 3) {
                            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "annoice", SentenceExtraction.getSentenceByTitle(513, "di_\u6807\u9898\u5efa\u56fd\u5ba3\u8a00", null), countryAnnounce, 0, 0, 25, 0, false);
                        } else if (selected == 4) {
                            // The create checks run in this order: funds first (opening recharge),
                            // then empty name, empty flag, name shorter than 3 characters, no
                            // county chosen, and a county kind above 3. Only the first failing
                            // check is reported.
                            if (Role.getCoin() < 10000000L) {
                                canDonate = true;
                                Recharge.init();
                            } else if (cityInput.equals("")) {
                                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(514, "di_\u63d0\u793a\u56fd\u540d\u4e3a\u7a7a", null));
                            } else if (countryFlag2.equals("")) {
                                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(515, "di_\u63d0\u793a\u56fd\u53f7\u4e3a\u7a7a", null));
                            } else if (cityInput.length() < 3) {
                                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2266, "di_\u56fd\u540d\u957f\u5ea6", null));
                            } else if (countryId2 < 0L) {
                                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(516, "di_\u63d0\u793a\u9009\u62e9\u53bf\u57ce", null));
                            } else if (City.getType(countryId2) > 3) {
                                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(516, "di_\u63d0\u793a\u9009\u62e9\u53bf\u57ce", null));
                            } else {
                                // All checks passed. Resetting createStep and setting connectState
                                // to 1 starts the creation exchange behind the confirm dialog.
                                createStep = 0;
                                connectState = 1;
                                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(517, "di_\u63d0\u793a\u5efa\u56fd\u65f6\u95f4", null), 0);
                            }
                        } else if (selected == 5) {
                            CommandList.destroy("regist", true);
                            return 0;
                        }

                        return -1;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the menu closes, 100 after the map has been scrolled to the enemy city, and
     * -1 otherwise.
     */
    public static int updateTrendsEnemy() {
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("trendsEnemy", true);
            return 0;
        } else {
            if (BaseInput.isSingleKeyPressed(262144)) {
                int freeIndex = CommandList.getCmdNum("trendsEnemy");
                CommandList.setSelectIdx("trendsEnemy", freeIndex - 1);
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }

            int inputMode = navState == 0 ? 3 : 2;
            String action = CommandList.run("trendsEnemy", inputMode);
            boolean confirmed = action.endsWith("2");
            if (confirmed) {
                byte selected = CommandList.getSelectIdx("trendsEnemy");
                if (selected == 0) {
                    // City coordinates are scaled by 64 for the map; for example cityX2 = 5
                    // scrolls to x = 320.
                    World.exchangeCoor(cityX2 * 64, cityY * 64);
                    return 100;
                }

                if (selected == 1) {
                    // Sending the request leaves the menu open. busy2 keeps the glass overlay up
                    // in pollViewMode.
                    busy2 = true;
                    sendMilitaryRequest(countryKey, cityName2, 0);
                } else if (selected == 2) {
                    CommandList.destroy("trendsEnemy", true);
                    return 0;
                }
            }

            return -1;
        }
    }

    /**
     * Lists candidates from military list 0 only. resourceData is indexed by the same row
     * position.
     */
    public static void drawChooseMember() {
        UIHandler.drawComSecondUI((short) 2707);
        UtilAPI.drawButton(levelRanges[0], levelRanges[1], 8, levelRanges[2], 2547, gameState == 1);
        int a = ItemList.getPosInfo("choosemember")[0];
        int c = ItemList.getPosInfo("choosemember")[1];
        int d = ItemList.getPosInfo("choosemember")[2];
        int listH = ItemList.getPosInfo("choosemember")[3];
        if (ItemList.getItemNum("choosemember") <= 0) {
            UtilAPI.drawBox(5, a, c, d, listH);
            String message;
            if (loadingRequest) {
                message = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
            } else {
                message = SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            }

            int textX = a + 5;
            int textY = c + 10;
            UtilAPI.drawStokeText(message, textX, textY, 8321219, 0, 0);
        } else {
            ItemList.drawScroll("choosemember", a + d, c, listH);
            int itemsHeight = ItemList.getPosInfo("choosemember")[5];
            int rowHeight = itemsHeight / ItemList.getItemNum("choosemember") - 3;
            int scrollY = ItemList.getPosInfo("choosemember")[4];
            int[] clip = BasePaint.getClip();
            // The clip starts 3 pixels above the list because each row background is drawn 3
            // pixels above its offset.
            BasePaint.setClip(a, c - 3, d, listH);

            for (int i = 0; i < ItemList.getItemNum("choosemember"); i++) {
                int offset = ItemList.getItemPos("choosemember", i);
                if (offset + rowHeight - scrollY > 0 && offset - scrollY <= listH) {
                    boolean selected = ItemList.getSelectIdx("choosemember") == i;
                    int rowTop = offset + c;
                    int rowY = rowTop - scrollY;
                    UtilAPI.drawBox(5, a, rowY - 3, d, rowHeight);
                    int genderId;
                    String genderKey;
                    if (militaryLevels[0][i] == 0) {
                        genderId = 222;
                        genderKey = "di_\u5973";
                    } else {
                        genderId = 221;
                        genderKey = "di_\u7537";
                    }

                    String genderText = SentenceExtraction.getSentenceByTitle(genderId, genderKey, null);
                    StringBuffer sb = new StringBuffer();
                    sb.append(militaryNames[0][i]);
                    sb.append("(");
                    sb.append(genderText);
                    sb.append(" ");
                    sb.append(SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"等级", "" + (int) militaryRanks[0][i]}}));
                    sb.append(Country.getCorpsDutyName(militaryTitles[0][i]));
                    sb.append(")");
                    String label = sb.toString();
                    int textX = a + 5;
                    UtilAPI.drawString(label, textX, rowY, 0, 6280918);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1920, "di_\u6807\u9898\u58f0\u671b", null) + ":" + resourceData[i], textX, rowY + lineHeight, 0, 8321219);
                    if (selected) {
                        rowTop -= 3;
                        UtilAPI.drawBox(3, a - 2, rowTop - scrollY, d + 4, rowHeight + 6);
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * allyNetPending is recomputed every frame from whether ally names have arrived. It only
     * chooses between the loading and empty messages.
     */
    public static void drawAllyPanel() {
        int left = listRect[0] + 10;
        int top = listRect[1] + 5;
        if (allyNames == null || allyNames[0] == null) {
            allyNetPending = true;
        } else {
            allyNetPending = false;
        }

        int barSpace = 20;
        if (ItemList.getItemNum("ally") <= 0) {
            UtilAPI.drawBox(5, left, top, listRect[2] - 20, listRect[3] - 10);
            String message;
            if (allyNetPending) {
                message = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
            } else {
                message = SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            }

            int textX = left + 5;
            int textY = top + 10;
            UtilAPI.drawStokeText(message, textX, textY, 8321219, 0, 0);
        } else {
            short[] bounds = ItemList.getPosInfo("ally");
            int listX = bounds[0];
            int listY = bounds[1];
            int listW = bounds[2];
            int listH = bounds[3];
            int rowWidth = listW + (ItemList.drawScroll("ally", listX + listW, listY + 5, listH - 10) ? 0 : barSpace);
            int scrollY = bounds[4];
            int rowHeight = bounds[5] / ItemList.getItemNum("ally") - 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, rowWidth, listH);

            for (int i = 0; i < ItemList.getItemNum("ally"); i++) {
                int offset = ItemList.getItemPos("ally", i);
                if (offset + rowHeight - scrollY > 0 && offset - scrollY <= listRect[3]) {
                    // A row shows as selected only while the list has focus (allyStep 1, sub-tab
                    // 0). Sub-tabs 1 and 2 highlight the two buttons below instead.
                    boolean selected = allyStep == 1 && ItemList.getSelectIdx("ally") == i && allySubTab == 0;
                    int rowTop = listY + offset;
                    int rowY = rowTop - scrollY;
                    UtilAPI.drawBox(5, listX, rowY, rowWidth, rowHeight);
                    short flagRes = World.getSystemCountryIcon(allyCodes[0][i]);
                    // Flag resource 1360 is swapped for 2126 before the icon is resolved.
                    if (flagRes == 1360) {
                        flagRes = 2126;
                    }

                    short iconRes = UtilAPI.getAsynchronousIcon(flagRes, 0);
                    int resHeight = BaseRes.getResHeight(iconRes, 0);
                    int resWidth = BaseRes.getResWidth(iconRes, 0);
                    // The icon is centred vertically in the row. The text starts 10 pixels right
                    // of the list edge plus the icon width.
                    BaseRes.drawPng(iconRes, listX + 5, (rowHeight - resHeight) / 2 + listY + offset - scrollY, 0);
                    String title = allyNames[0][i] + "(" + allyCodes[0][i] + ")";
                    int textX = listX + 10 + resWidth;
                    UtilAPI.drawString(title, textX, rowY, 0, 16383799);
                    // The king line sits at one third of the row height and the city count at two
                    // thirds.
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", null) + ":" + allyKings[0][i], textX, rowHeight / 3 + listY + offset - scrollY, 0, 8321219);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ":" + (int) allyCityCounts[0][i], textX, rowHeight * 2 / 3 + listY + offset - scrollY, 0, 15121270);
                    if (selected) {
                        rowTop -= 3;
                        UtilAPI.drawBox(3, listX - 3, rowTop - scrollY, rowWidth + 6, rowHeight + 6);
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

        UtilAPI.drawButton(allyBounds[0], allyBounds[1], 41, allyBounds[2], 2821, allyStep == 1 && allySubTab == 1);
        UtilAPI.drawButton(altRect[0], altRect[1], 41, altRect[2], 2829, allyStep == 1 && allySubTab == 2);
    }

    public static final byte MODE_ALT2 = 2;
    public static int[] newsValues;
    public static String[] newsTexts;
    public static byte armyCountryFlag;
    public static byte armyTabState;
    public static final byte MODE_NONE3 = 0;
    public static final byte MODE_H = 12;
    public static int initDone;
    public static final byte MODE_ACTIVE = 1;
    public static int pageOffset;
    public static boolean connectReady;
    public static final byte ACTION_REPLY = 3;
    public static long countryId;
    public static int countryFlag;
    public static short[] armyPanelRect;
    public static short[] leftRect;
    public static boolean armyLoaded;        // 管理页标签 2 已请求
    public static short[] rectDown;
    public static final byte MODE_ALT = 2;
    public static boolean armyDirty;
    public static boolean stateRequestPending;
    public static short[] armyFrameRect;
    public static short[] armyButtonRect;
    public static long country_battle;
    public static final byte ACTION_VIEW_LORD = 15;
    public static short[] armyTabRect;
    public static short cityX;
    public static byte armyViewMode;
    public static String armyKey;
    public static String armyListKey;

    /**
     * Enters the change-country view, or the cooldown view while the cooldown has not run out.
     */
    public static void enterCountry() {
        UIHandler.isDrawAlph = true;
        actionStep = MODE_SIX;
        // The cooldown view is shown only while a cooldown start has been recorded (cdStart not
        // negative) and cdEnd is still in the future. Otherwise the country list is requested and
        // the change-country UI is rebuilt.
        if (cdStart >= 0 && cdEnd > PageMain.getCurTime()) {
            cdState = MODE_SIX;
            resetState3();
        } else {
            cdState = MODE_LIST;
            // busy stays set until the list reply is handled.
            busy = true;
            setSubState(1);
            sendCountryAction(1, 0);
            initChangeCountryUi();
        }
    }

    /**
     * Refills the "tabarmy" list with one row per army entry.
     */
    public static void resetArmyTab2() {
        ItemList.delAllItem("tabarmy");
        if (armyCosts != null) {
            // One row per entry of armyCosts[0]. With no costs the list stays empty, but selection
            // is still reset to 0.
            for (int i = 0; i < armyCosts[0].length; i++) {
                ItemList.addItem("tabarmy", lineHeight);
            }
        }
        ItemList.setFocus("tabarmy", 0);
    }

    /**
     * Sends the create-role list request, addressed by name when one is given, else by id.
     */
    public static void sendCreateRoleList(int value, long id, String sName, int count) {
        String key;
        key = "reqCountryCreateRoleList";
        BaseIO.openDos(key);
        BaseIO.writeByte(key, (byte) value);

        // Request layout: value as a byte, then either 1 and the name or 0 and the long id, then
        // count as a short. value and count are cut to 8 and 16 bits.
        if (sName != null) {
            BaseIO.writeByte(key, (byte) 1);
            BaseIO.writeUTF(key, sName);
        } else {
            BaseIO.writeByte(key, (byte) 0);
            BaseIO.writeLong(key, id);
        }
        BaseIO.writeShort(key, (short) count);
        byte[] dataArray = BaseIO.dos2DataArray(key);
        BaseIO.closeDos(key);
        PacketBuffer.addSendPacket((short) 5197, dataArray);
    }

    /**
     * Reads the country state reply; the body follows only on success.
     */
    public static void readCountryState2(String key) {
        byte flag = BaseIO.readByte(key);
        // The body is read only when the status byte is 0. The pending flag clears either way, so
        // a failed reply still frees the next request.
        if (flag == 0) {
            Country.flushCountryInfo(key);
        }
        stateRequestPending = false;
    }

    public static int checkCountryReady() {
        // 0 once the illustration update reports 0; -1 while it is still running.
        if (updateIllustration() == 0) return 0;
        return -1;
    }

    /**
     * Handles input on the enemy trends page.
     *
     * @return 0 when closed, 100 after jumping to the map position, -1 otherwise
     */
    public static int updateEnemyTrends() {
        // Closing always drops the menu group, the list and the page data, so the next open starts
        // empty.
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("trendsEnemy", true);
            ItemList.destroy("trendsEnemy");
            newsValues = null;
            newsTexts = null;
            return 0;
        }
        int menuState = UtilAPI.runButtonSelect();
        int returnFlag = 0;
        if (menuState == 0) {
            if (BaseInput.isSingleKeyPressed(262144)) {
                // The last menu item is at getFreeIndex() - 1.
                CommandList.setSelectIdx("trendsEnemy", CommandList.getCmdNum("trendsEnemy") - 1);
                UtilAPI.initButtonSelect();
                // navState 0 gives input focus to the menu buttons and 1 gives it to the scroll
                // list. It also picks which of the two widgets gets the active mode (3) in
                // handleInput.
                navState = 0;
                BaseInput.clearState();
            }
            int idx = CommandList.getSelectIdx("trendsEnemy");

            if (idx == 1 && BaseInput.isSingleKeyPressed(1) && navState == 0) {
                navState = 1;
                CommandList.setSelectIdx("trendsEnemy", 0);
                BaseInput.clearKeyEvent();
            } else if (idx == 0 && BaseInput.isSingleKeyPressed(2) && navState == 0) {
                navState = 1;
                CommandList.setSelectIdx("trendsEnemy", 1);
                BaseInput.clearKeyEvent();
            }
            String btnName = CommandList.run("trendsEnemy", navState == 0 ? 3 : 2);
            if (btnName.endsWith("2")) {
                returnFlag = 1;
            } else if (btnName.endsWith("1")) {
                navState = 0;
            }

            if (ItemList.getItemNum("trendsEnemy") <= 0) {
                navState = 0;
            } else {
                int selectedIdx = ItemList.runItemList("trendsEnemy", navState == 1 ? 3 : 2);
                // Scroll list results: the item count means focus left the end of the list and
                // moves to menu item 1. -100 or less keeps focus in the list. 10000 or more
                // activates the row. -1 returns focus to menu item 0.
                if (selectedIdx == ItemList.getItemNum("trendsEnemy")) {
                    navState = 0;
                    CommandList.setSelectIdx("trendsEnemy", 1);
                    BaseInput.clearKeyEvent();
                } else if (selectedIdx <= -100) {
                    navState = 1;
                } else if (selectedIdx >= 10000) {
                    navState = 1;
                    returnFlag = 1;
                } else if (selectedIdx == -1) {
                    navState = 0;
                    CommandList.setSelectIdx("trendsEnemy", 0);
                    BaseInput.clearKeyEvent();
                }
            }
        }
        if (menuState == 2 || returnFlag != 0) {
            if (navState == 0) {
                byte selIdx = CommandList.getSelectIdx("trendsEnemy");
                if (selIdx == 0) {
                    // City coordinates are cells 64 units wide, so cell (3, 5) moves the view to
                    // (192, 320). The caller gets 100 instead of 0 to tell this exit from a plain
                    // close.
                    World.exchangeCoor(cityX * 64, cityY * 64);
                    CommandList.destroy("trendsEnemy", true);
                    ItemList.destroy("trendsEnemy");
                    newsValues = null;
                    newsTexts = null;
                    return 100;
                } else if (selIdx == 1) {
                    // busy2 blocks a second page request while one is pending. Item 1 asks again
                    // for the current page (newsValues[0]).
                    if (newsValues != null && !busy2) {
                        sendMilitaryRequest(countryKey, cityName2, newsValues[0]);
                        busy2 = true;
                    }
                } else if (selIdx == 2) {
                    // Items 2 and 4 step one page and stay within 1..newsValues[1]. For example,
                    // on page 1 of 3, only item 4 sends, and it asks for page 2.
                    if (newsValues != null && newsValues[0] > 1 && !busy2) {
                        sendMilitaryRequest(countryKey, cityName2, newsValues[0] - 1);
                        busy2 = true;
                    }
                } else if (selIdx == 3) {
                    if (newsValues != null && !busy2) {
                        BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), "" + newsValues[0], 0, 1, 5, 1, false);
                    }
                } else if (selIdx == 4) {
                    if (newsValues != null && newsValues[0] < newsValues[1] && !busy2) {
                        sendMilitaryRequest(countryKey, cityName2, newsValues[0] + 1);
                        busy2 = true;
                    }
                } else if (selIdx == 5) {
                    CommandList.destroy("trendsEnemy", true);
                    ItemList.destroy("trendsEnemy");
                    newsValues = null;
                    newsTexts = null;
                    return 0;
                }
            }
        }
        String inputText = BaseInput.getText("compage");
        // A typed page number is sent only when it is digits, differs from the current page and
        // lies in 1..newsValues[1]. Out-of-range text stays in the field; it is cleared only after
        // a send.
        if (!inputText.equals("") && BaseUtil.isDigital(inputText) && newsValues != null && !inputText.equals("" + newsValues[0])) {
            int inputNum = BaseUtil.intValue(inputText);
            if (inputNum >= 1 && inputNum <= newsValues[1]) {
                sendMilitaryRequest(countryKey, cityName2, inputNum);
                busy2 = true;
                BaseInput.clearText("compage");
            }
        }
        return -1;
    }

    /**
     * Draws the army member management frame and the sub view chosen by armyCmdState.
     */
    public static void drawArmyMembers() {
        // The frame is 20 pixels wider on each side than the dialog and begins just above its
        // second row.
        int[] rect = new int[]{UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
                UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5};
        UtilAPI.drawBox(24, rect[0], rect[1], rect[2], rect[3]);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 211, false);
        UIHandler.drawNewSUIReturn();

        LablePanel.draw("armymembermana");
        // armyCmdState 0 shows the recruit list and 1 the member list; other values draw only the
        // frame.
        if (armyCmdState == 0) {
            drawRecruitList();
        } else if (armyCmdState == 1) {
            drawPointList();
        }
    }

    /**
     * Draws the army info tab: name, merit, level with progress bar, members, leaders, rankings,
     * notice and declaration.
     */
    public static void drawArmyInfo2() {
        int itemH = UtilAPI.getButtonHeight(8);
        // The height left after the 30-pixel margin, two item rows and four text lines is split
        // into five equal gaps. For example, height 400, itemH 40 and lineHeight 50 give
        // (400-30-80-200)/5 = 18.
        int gap = (armyTabRect[3] - 30 - itemH * 2 - lineHeight * 4) / 5;
        String[] labels = {
                SentenceExtraction.getSentenceByTitle(468, "di_军团名", null), SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + "：", SentenceExtraction.getSentenceByTitle(223, "di_等级", null) + "：",
                SentenceExtraction.getSentenceByTitle(1895, "di_标题成员", null) + "：", SentenceExtraction.getSentenceByTitle(469, "di_军团长", null),
                SentenceExtraction.getSentenceByTitle(1894, "di_标题副团长", null) + "：", SentenceExtraction.getSentenceByTitle(470, "di_世界排名", null) + "：",
                SentenceExtraction.getSentenceByTitle(2095, "di_国家无排名", null) + "："
        };
        String[] values = {
                Country.getCorpsName(), " " + Country.getCorpsFigCredit(),
                Country.getCorpsLevel() + SentenceExtraction.getSentenceByTitle(1586, "di_级", null), " " + Country.getCorpsMemNum() + "/" + Country.getCorpsMemMax(),
                Country.getCorpHead(), " " + (amountList == null ? 0 : amountList.length) + "/" + pointCount,
                " " + Country.getCorpsWorldRank(), "" + Country.getCorpsCountryRank()
        };
        int x0 = armyTabRect[0] + 10;
        int xM = armyTabRect[0] + 10 + armyTabRect[2] / 2;
        int y0 = armyTabRect[1] + gap;
        int halfRowOff = (lineHeight - BasePaint.getFontHeight()) / 2;
        int maxW = armyTabRect[2] / 2 - UtilAPI.getButtonWidth(8) - 10 - BasePaint.getStringWidth(labels[0]) - 20;
        UtilAPI.drawString(labels[0], x0, y0 + halfRowOff, 0, 13421772);
        // A value wider than the space beside its label scrolls instead of overflowing. Each
        // scrolling text uses its own key (TABARMYMSG0, TABARMYMSG2).
        if (BasePaint.getStringWidth(values[0]) > maxW) {
            RollField.draw("TABARMYMSG0", values[0], x0 + BasePaint.getStringWidth(labels[0]), y0 + halfRowOff, maxW, true, 13421772);
        } else {
            UtilAPI.drawString(values[0], BasePaint.getStringWidth(labels[0]) + x0, y0 + halfRowOff, 0, 13421772);
        }
        // Merit starts at the half-width column, or 10 pixels after the name if the name reaches
        // past that column.
        UtilAPI.drawString(labels[1] + values[1], xM > BasePaint.getStringWidth(labels[0] + values[0]) + x0 + 10 ? xM : BasePaint.getStringWidth(labels[0] + values[0]) + x0 + 10,
                y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight;
        UtilAPI.drawString(labels[2] + values[2], x0, y0 + halfRowOff, 0, 13421772);
        int currentHp = Country.getCorpsLevel_exp();
        int maxHp = Country.getCorpsLevel_expMax();
        int px = x0 + 110;
        int py = y0 + halfRowOff + BasePaint.getFontHeight() - 5;
        // Fill percentage, clamped to 100 and 0 when maxHp is 0. For example, 30/120 gives 25.
        int percent = maxHp > 0 ? (currentHp * 100) / maxHp : 0;
        if (percent > 100) percent = 100;
        UtilAPI.drawLoading2(px, py, 180, percent, 3);
        String hpStr = currentHp + "/" + maxHp;
        UtilAPI.drawString(hpStr, px + 180 - BasePaint.getStringWidth(hpStr) - 2, py - BasePaint.getFontHeight(), 0, 13421772);
        UtilAPI.drawString(labels[3] + values[3], xM, y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight;
        maxW = armyTabRect[2] / 2 - UtilAPI.getButtonWidth(8) - 10 - BasePaint.getStringWidth(labels[4]) - 20;
        UtilAPI.drawString(labels[4], x0, y0 + halfRowOff, 0, 13421772);
        if (BasePaint.getStringWidth(values[4]) > maxW) {
            RollField.draw("TABARMYMSG" + 2, values[4], x0 + BasePaint.getStringWidth(labels[4]), y0 + halfRowOff, maxW, true, 13421772);
        } else {
            UtilAPI.drawString(values[4], BasePaint.getStringWidth(labels[4]) + x0, y0 + halfRowOff, 0, 13421772);
        }
        UtilAPI.drawString(labels[5] + values[5], xM, y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight;
        UtilAPI.drawString(labels[6] + values[6], x0, y0 + halfRowOff, 0, 13421772);
        UtilAPI.drawString(labels[7] + values[7], xM, y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight + 20;
        UtilAPI.drawButton(armyTabRect[0] + 10, y0 - 10, 10, armyTabRect[2] - 20, "", false);
        int textW = armyTabRect[2] - UtilAPI.getButtonWidth(8) - 20;
        UtilAPI.drawStringInLine(SentenceExtraction.getSentenceByTitle(1899, "di_标题公告", null) + ":" + Country.getCorpsNotice(), armyTabRect[0] + 5, y0 + (itemH - BasePaint.getFontHeight()) / 2, textW, 16383799);
        y0 += UtilAPI.getButtonHeight(8) + 10;
        UtilAPI.drawStringInLine(SentenceExtraction.getSentenceByTitle(1900, "di_标题宣言", null) + ":" + Country.getCorpsEnounce(), armyTabRect[0] + 5, y0 + (itemH - BasePaint.getFontHeight()) / 2, textW, 16383799);
        valneRen.gameHD.comUI.CommandList.draw("amryinfo");
    }

    /**
     * Builds the change-country panel, its buttons and its list, and resets the selection.
     */
    public static void initChangeCountryUi() {
        String[] idx = {"changecountry_create", "changecountry_up", "changecountry_down", "changecountry_return", "changecountry_createRule"};
        int imgH = BaseRes.getResHeight(1876, 0);

        btnRects = new short[]{
                (short) (UtilAPI.ComSecondUI_X + 5),
                (short) (UtilAPI.ComSecondUI_Y + imgH + 5),
                (short) (UtilAPI.ComSecondUI_W - 15),
                (short) (UtilAPI.ComSecondUI_H - imgH - 10)
        };
        short[][] iconList = new short[][]{
                new short[]{2381, 2380},
                new short[]{2355, 2354}
        };
        // Each panel, group and list is removed before it is added again, so rebuilding does not
        // duplicate them.
        LablePanel.destory("changecountry");
        LablePanel.newLablePanel("changecountry", new short[]{
                UIHandler.NewSUIMainBakPos[0],
                UIHandler.NewSUIMainBakPos[4],
                UIHandler.NewSUIMainBakPos[2],
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(40))
        });
        for (int i = 0; i < iconList.length; i++) {
            LablePanel.addTab("changecountry", iconList[i], "", false, (byte) 52);
        }
        int btnW42 = UtilAPI.getButtonWidth(40);
        int btnW41 = UtilAPI.getButtonWidth(41);
        int btnH = UtilAPI.getButtonHeight(40);
        CommandList.destroy("changecountry", true);
        Command.newCmd(idx[0], 41, 3114, 3114, "", btnW41);
        Command.newCmd(idx[1], 40, 2612, 2612, "", btnW42);
        Command.newCmd(idx[2], 40, 2617, 2617, "", btnW42);
        Command.newCmd(idx[3], 40, 2547, 2547, "", btnW42);
        Command.newCmd(idx[4], 41, 12398, 12398, "", btnW41);
        // Buttons are positioned only when the group is newly added (0).
        if (CommandList.newCmdGroup("changecountry") == 0) {
            // Space between four buttons of width btnW42. The down button takes the third slot and
            // return is right-aligned; create and createRule sit one row above.
            int gap = (UIHandler.NewSUIMainBakPos[2] - 4 * btnW42) / 3;
            CommandList.addGroupCmd("changecountry", idx[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY - 10 - btnH);
            CommandList.addGroupCmd("changecountry", idx[1], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd("changecountry", idx[2], UIHandler.NewSUIMainBakPos[0] + 2 * (gap + btnW42), UIHandler.NewBtnY);
            CommandList.addGroupCmd("changecountry", idx[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW42, UIHandler.NewBtnY);
            CommandList.addGroupCmd("changecountry", idx[4], UIHandler.NewSUIMainBakPos[0] + btnW41 + 10, UIHandler.NewBtnY - 10 - btnH);
        }

        ItemList.destroy("changecountry");
        ItemList.newItemList("changecountry", new short[]{
                (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(40) - 10 - UIHandler.LableH)
        });
        countrySide = 0;
        selectedIndex = 0;
        countryCount = 0;
        // -1 leaves no army state selected.
        armyState = -1;
    }

    /**
     * Lays out the army tab: row height, list area, page arrows and the bottom buttons.
     */
    public static void initArmyTabLayout() {
        // Row height is the larger of 50 and (lineSpacing + 2) * 2. For example, spacing 20 gives
        // 44, so the height is 50; spacing 30 gives 64.
        int lineH = (short) ((lineSpacing + 2) * 2);
        lineHeight = 50;
        if (lineH >= 50) {
            lineHeight = lineH;
        }
        int arrowW = UtilAPI.getButtonWidth(12);
        int btnW = UtilAPI.getButtonWidth(40);
        int arrowH = UtilAPI.getButtonHeight(8);
        int h48 = UtilAPI.getButtonHeight(40);
        // Space between four buttons of width btnW across the tab. The three bottom controls sit
        // at slots 0, 1 and 2, each (total40 + btnW) apart.
        int total40 = (armyTabRect[2] - btnW * 4) / 3;
        ItemList.destroy("tabarmy");

        ItemList.newItemList("tabarmy", new short[]{
                (short) (armyTabRect[0] + 10),
                (short) (armyTabRect[1] + UtilAPI.getButtonHeight(12) + 10),
                (short) (armyTabRect[2] - 40),
                (short) (armyTabRect[3] - UtilAPI.getButtonHeight(12) - h48 - 20)});
        armyButtonRect1 = actionButtonRect = armyPanelRect = new short[]{
                (short) ((screenW - arrowW) / 2),
                (short) (armyTabRect[1] + armyTabRect[3] - h48 + 2),
                (short) UtilAPI.getButtonWidth(48),
                (short) h48
        };
        firstTabRect = leftRect = new short[]{
                (short) (armyTabRect[0] + 5),
                armyTabRect[1],
                (short) arrowW,
                (short) arrowH
        };
        secondTabRect = rectDown = new short[]{
                (short) (armyTabRect[0] + 5 + arrowW + 10),
                armyTabRect[1],
                (short) arrowW,
                (short) arrowH
        };
        // armyTabRect, armyFrameRect and armyButtonRect must already be set before this layout
        // runs.
        short y1 = (short) (armyFrameRect[1] + armyFrameRect[3] - 15 - h48);
        armyButtonRect2 = upButtonRect = declarationLabelRect = new short[]{
                armyButtonRect[0],
                y1,
                (short) btnW,
                (short) h48
        };
        // The info icon is centred horizontally in slot 1 and vertically in the button row.
        armyButtonRect3 = pageRect = armyInfoRect = new short[]{
                (short) (armyButtonRect[0] + total40 + btnW + (btnW - UIHandler.getPageDanW()) / 2),
                (short) ((h48 - UIHandler.getPageH()) / 2 + y1),
                (short) UIHandler.getPageDanW(),
                (short) UIHandler.getPageH(),};
        armyButtonRect4 = downButtonRect = armyRect = new short[]{
                (short) (armyButtonRect[0] + (total40 + btnW) * 2),
                y1,
                (short) btnW,
                (short) h48
        };
        // -1 means no tab is selected yet; the dirty and refreshed flags start cleared for the new
        // layout.
        tabIndex = -1;
        firstTabLoaded = false;
        secondTabLoaded = false;
    }

    /**
     * Reads the country data reply, shows its message and reopens the member menu when pending.
     */
    public static void loadCountryData(String key) {
        // Reads must follow the reply layout. The leading byte is skipped, and the message is
        // shown even when the status byte is not 0 and the name list, id and flag are left unread.
        BaseIO.readByte(key);
        String str = BaseIO.readUTF(key);

        if (BaseIO.readByte(key) == 0) {
            readNameList(key);
            countryId = BaseIO.readInt(key);
            countryFlag = BaseIO.readShort(key);
        }
        UtilAPI.initComBigTip(str, 1);
        // A pending action of 1 reopens the member menu after the reply.
        if (pendingAction == 1) {
            prepareMemMenu(1);
        }
    }

    /**
     * Sends the vagrant settings, addressed by name when one is given, else by id.
     */
    public static void sendVagrantSet(int type, long id, String name, int value1, int value2, int value3, int value4, int value5, int value6) {
        String key = "reqCountryVagrantSet";
        BaseIO.openDos(key);

        BaseIO.writeByte(key, (byte) type);
        // Same addressing as the create-role request: 0 and the long id, or 1 and the name. It is
        // followed by six values, each cut to 16 bits.
        if (name == null) {
            BaseIO.writeByte(key, (byte) 0);
            BaseIO.writeLong(key, id);
        } else {
            BaseIO.writeByte(key, (byte) 1);
            BaseIO.writeUTF(key, name);
        }
        BaseIO.writeShort(key, (short) value1);
        BaseIO.writeShort(key, (short) value2);
        BaseIO.writeShort(key, (short) value3);
        BaseIO.writeShort(key, (short) value4);
        BaseIO.writeShort(key, (short) value5);
        BaseIO.writeShort(key, (short) value6);
        byte[] data = BaseIO.dos2DataArray(key);
        BaseIO.closeDos(key);
        PacketBuffer.addSendPacket((short) 5148, data);
    }

    /**
     * Handles input on the army member list; picking a member opens either the own page or
     * that member's lord info.
     *
     * @return 0 when closed, -1 otherwise
     */
    public static int updateArmyMembers2() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        // The head panel is built once, after the names have arrived and connectReady is set; the
        // flag is cleared so later frames skip the build.
        if (armyNames != null && connectReady) {
            initDepHeadPanel();
            connectReady = false;
        }
        int menuState = UtilAPI.runButtonSelect();
        int unUsed_Dialog2 = 0;
        if (menuState == 0) {
            // pageOffset follows the list selection every frame, so a later confirm uses the
            // current row.
            pageOffset = ItemList.getSelectIdx(armyListKey);
            if (initDone == 1 && BaseInput.isSingleKeyPressed(1)) {
                initDone = 0;
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                initDone = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            // initDone works as a focus flag here: 1 means the menu has focus and 0 means the list
            // has focus. The same flag decides which widget gets mode 3.
            String curMenu = CommandList.run(armyKey, initDone == 1 ? 3 : 2);
            if (curMenu.endsWith("2")) {
                initDone = 1;
                unUsed_Dialog2 = 1;
            } else if (curMenu.endsWith("1")) {
                initDone = 1;
            }
            int selIdx = ItemList.runItemList(armyListKey, initDone != 0 ? 2 : 3);
            if (ItemList.getItemNum(armyListKey) == 0 && initDone == 0) {
                initDone = 1;
            } else if (selIdx == ItemList.getItemNum(armyListKey) && initDone == 0) {
                initDone = 1;
            } else if (selIdx <= -100) {
                initDone = 0;
            } else if (selIdx >= 10000) {
                initDone = 0;
                unUsed_Dialog2 = 1;
            }
        }
        if (menuState == 2 || unUsed_Dialog2 != 0) {
            if (initDone == 0) {
                // armyNames and amountList are indexed in parallel by pageOffset. The player's own
                // entry opens the local army page; any other entry requests that lord's info by
                // its amountList value.
                if (armyNames[pageOffset].equals(Role.getName())) {
                    PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
                    valneRen.gameHD.RoleManager.setInitIdx(0);
                    valneRen.gameHD.RoleManager.init();
                } else {
                    // 15 equals ACTION_VIEW_LORD.
                    actionCode = 15;
                    long value = amountList[pageOffset];
                    String name = armyNames[pageOffset];
                    FriendManage.reqRoleInfo(value, name);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902, "di_提示查看君主信息", null));
                }
            } else if (initDone == 1) {
                return 0;
            }
        }
        if (connectReady) {
            UtilAPI.showHourGlass();
        }
        return -1;
    }

    public static final byte MENU_ID_ARMY = 22;
    public static int focusArea;
    // Per tab: [page count, current page]
    public static short[][] armyStats;       // [0][0] 总页数，[0][1] 当前页
    public static short[] declarationRect;
    public static short[] upButtonRect;
    public static short[] conscriptRect;
    public static short[] downButtonRect;
    public static int situationTab;
    public static int armyRowHeight;
    public static int rowHeight;
    public static byte detailState;
    public static long detailId;
    public static byte armyTab;
    public static int pendingCount;
    public static final byte LAYOUT_W = 14;
    public static final byte STATE_LIST = 2;
    public static short[] identityRect;
    public static short[] memberListRect;
    public static int memberPage;
    public static short[] memberPageRect;
    public static short[][] armyPages;
    public static final byte MENU_STATE_COUNTER = 4;
    public static byte memberMode;
    public static byte infoFocus;
    public static short[] memberTitleRect;
    public static short[] walkerTypes;
    public static final byte LAYOUT_X = 18;
    public static String[] walkerNames;
    public static byte donateMode;
    public static boolean showPageHost;
    public static String[][] armyTypes;
    public static short[] meritRect;
    public static short[][] armyCounts;
    public static short[] contributionRect;
    public static short[] actionButtonRect;
    public static short[][] armyMax;
    public static short[] electionRect;
    public static String[][] armyLeaders;
    public static byte[][] leaderGenders;
    public static byte[][] leaderLevels;
    public static boolean firstTabLoading;
    public static boolean secondTabLoading;
    public static final int act_walk = 4;
    public static short[] walkerRect;
    public static short[] panelRect;
    public static int electionWidth;
   public static short[] walkerPage;
    public static String declarationText;

    /**
     * This dispatches on menuState. State 0 is the illustration, STATE_LIST is the rank list,
     * STEP_THREE waits for the confirm dialog, and state 4 is the restore prompt. It returns 0
     * when the step finishes and -1 while it is still running or the state is unknown.
     */
    public static int processStateMachine() {
        if (menuState == 0) {
            return updateIllustration();
        }
        if (menuState == STATE_LIST) {
            int rankResult = handleMemberRank();
            if (rankResult == 1) {
                // The name is taken from the selectedIndex2 row and the selected "memberrank"
                // entry. The same pair is read again when the player confirms, so neither
                // selection may change while the dialog is open.
                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(432, "re_提示添加游民", new String[][]{{"君主名", memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")]}}), 0);
                menuState = STEP_THREE;
            } else if (rankResult == 0) {
                UIHandler.isDrawAlph = true;
                return 0;
            }
        } else if (menuState == STEP_THREE) {
            int selection = UtilAPI.runComTip();
            if (selection == 1) {
                menuState = STATE_LIST;
            } else if (selection == 0) {
                // Confirming sends operation 2 with the first element of each of the four
                // armyStats rows, then returns 0. Cancelling (result 1) returns to the list state
                // without sending anything.
                sendVagrantSet(2, -1, memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")], 1, armyStats[0][0], armyStats[1][0], armyStats[2][0], armyStats[3][0], -1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2173, "di_添加游民", null));
                return 0;
            }
        } else if (menuState == 4) {
            return handleNetworkRestore();
        }
        return -1;
    }

    public static void resetScreen() {
        UIHandler.drawComPop();
    }

    public static void drawArmyTab() {
        int titleHeight = UtilAPI.getButtonHeight(12);
        int rowSpace = UtilAPI.getButtonHeight(8);
        int x = listRect[0] + 10;
        int y = listRect[1] + titleHeight + 10;
        if (ItemList.getItemNum("tabarmy") <= 0) {
            UtilAPI.drawBox(5, x, y, listRect[2] - 20, listRect[3] - titleHeight - UtilAPI.getButtonHeight(41) - 20);
            // Either still waiting for the server or the list is really empty
            UtilAPI.drawStokeText(tabIndex == 0 && firstTabLoaded || tabIndex == 1 && secondTabLoaded
                    ? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
                    : SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), x + 5, y + 10, 8321219, 0, 0);
        } else {
            // A tabIndex of -1 is only switched to the first tab once rows exist. The page
            // indicator below checks for -1 separately.
            if (tabIndex == -1) {
                tabIndex = 0;
            }
            short[] scroll = ItemList.getPosInfo("tabarmy");
            int listX = scroll[0];
            int listY = scroll[1];
            int listW = scroll[2];
            int listH = scroll[3];
            int offset = scroll[4];
            // When drawScrollBar returns false, the rows also take the 20 pixels that would
            // otherwise be left for the bar.
            int width = listW + (ItemList.drawScroll("tabarmy", listX + listW, listY + 5, listH - 10) ? 0 : 20);
            // The caller's clip is saved here and restored after the rows are drawn, so rows
            // cannot paint outside the list.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, width, listH);
            for (int row = 0; row < ItemList.getItemNum("tabarmy"); row++) {
                int itemY = ItemList.getItemPos("tabarmy", row);
                // Only rows inside the visible area are drawn
                if (itemY + lineHeight - offset > 0 && itemY - offset <= listRect[3] - titleHeight - rowSpace) {
                    boolean selected = focusArea == 1 && ItemList.getSelectIdx("tabarmy") == row && armyFocus == 0;
                    int rowTop = listY + itemY;
                    int drawY = rowTop - offset;
                    UtilAPI.drawBox(5, listX, drawY, width, lineHeight);
                    String name = armyNames4[tabIndex][row];
                    String type = armyLevels5[tabIndex][row];
                    short count = armyCur[tabIndex][row];
                    short max = armyMax[tabIndex][row];
                    String leader = armyLeaders[tabIndex][row];
                    String gender;
                    if (armySex[tabIndex][row] == 0) {
                        gender = SentenceExtraction.getSentenceByTitle(222, "di_\u5973", null);
                    } else {
                        gender = SentenceExtraction.getSentenceByTitle(221, "di_\u7537", null);
                    }
                    byte level = armyLevel[tabIndex][row];
                    String title = name + "(" + type + " " + (int) count + "/" + (int) max + ")";
                    int textX = listX + 5;
                    UtilAPI.drawString(title, textX, drawY, 0, 13421772);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(469, "di_\u519b\u56e2\u957f", null) + leader + "(" + gender + " "
                            + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7",
                            new String[][]{{"\u7b49\u7ea7", "" + (int) level}}) + ")", textX, lineSpacing + listY + itemY - offset, 0,
                            13421772);
                    if (selected) {
                        UtilAPI.drawBox(3, listX - 2, rowTop - 3 - offset, listRect[2] - 6 - 20, lineHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            UtilAPI.drawButton(listX, listY + listRect[3] - UtilAPI.getButtonHeight(41) - titleHeight - 15, 10, width, "", false);
        }
        UtilAPI.drawButton(firstTabRect[0], firstTabRect[1], 12, firstTabRect[2], tabIndex == 0 ? 2433 : 2432, tabIndex == 0);
        UtilAPI.drawButton(secondTabRect[0], secondTabRect[1], 12, secondTabRect[2], tabIndex == 1 ? 2435 : 2434, tabIndex == 1);
        UtilAPI.drawButton(actionButtonRect[0], actionButtonRect[1], 48, actionButtonRect[2], 2820, armyFocus == 1 && focusArea == 1);
        UtilAPI.drawButton(upButtonRect[0], upButtonRect[1], 40, upButtonRect[2], 2612, armyFocus == 2 && focusArea == 1);
        short currentPage;
        short totalPages;
        // armyLimits[tab] holds the total page count at index 0 and the current page at index 1.
        // Before any tab or page data exists, this falls back to 0 of 0.
        if (tabIndex != -1 && armyLimits != null) {
            currentPage = armyLimits[tabIndex][1];
            totalPages = armyLimits[tabIndex][0];
        } else {
            totalPages = 0;
            currentPage = 0;
        }
        UIHandler.drawPageDou(pageRect[0] + pageRect[2] / 2, pageRect[1], currentPage, totalPages);
        UtilAPI.drawButton(downButtonRect[0], downButtonRect[1], 40, downButtonRect[2], 2617, armyFocus == 4 && focusArea == 1);
    }

    public static void initCityMenu() {
        String[] strArr = {"up", "page", "down", "return"};
        short in = UIHandler.NewSUIMainBakPos[0];
        int width1 = UtilAPI.getButtonWidth(40);
        // Four buttons of equal width share three gaps across the dialog. For example, with a
        // width of 400 and buttons of 70, each gap is (400 - 280) / 3 = 40.
        int gap = (UIHandler.NewSUIMainBakPos[2] - width1 * 4) / 3;
        short[][] ss = {{3450, 3450}, {2231, 2230}, {2243, 2242}, {2237, 2236}, {2199, 2198}, {2241, 2240}};
        Command.destroy();
        CommandList.destroy("city",true);
        Command.newCmd(strArr[0], 40, 2612, 2612, "", width1);
        Command.newCmd(strArr[1], width1, UIHandler.getPageH());
        Command.newCmd(strArr[2], 40, 2617, 2617, "", width1);
        Command.newCmd(strArr[3], 40, 2547, 2547, "", width1);
        // Positions are only added when addGroup returns 0.
        if(CommandList.newCmdGroup("city")==0){
            CommandList.addGroupCmd("city", strArr[0], in, UIHandler.NewBtnY);
            // The page label is narrower than a button, so it is centred inside the second slot
            // both across and down.
            CommandList.addGroupCmd("city", strArr[1], in + width1 + gap + (width1 - UIHandler.getPageDouW()) / 2, UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40)-UIHandler.getPageH())/2);
            CommandList.addGroupCmd("city", strArr[2], in + (gap + width1) * 2, UIHandler.NewBtnY);
            // The return button is aligned to the dialog's right edge instead of using the
            // computed gap.
            CommandList.addGroupCmd("city", strArr[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width1, UIHandler.NewBtnY);
        }
        LablePanel.destory("city");
        LablePanel.newLablePanel("city", new short[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]});
        for (int i = 0; i < 6; i++) {
            LablePanel.addTab("city", ss[i], "", false, (byte) 43);
        }
        ItemList.destroy("city");
        ItemList.newItemList("city", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10)});
        // cityFlag is 0 while the first-page city list request is sent and is set to -1
        // afterwards.
        cityFlag = 0;
        cityListEmpty = 0;
        requestCityList(0, 1);
        cityFocus = 1;
        cityFlag = -1;
    }

    public static void layoutPanels() {
        int ih = UtilAPI.getButtonHeight(8);
        int ih2 = UtilAPI.getButtonHeight(41);
        int l = UtilAPI.getButtonWidth(8);
        // Five button rows share six gaps. For example, with a list height of 300 and buttons of
        // 30, each gap is (300 - 150) / 6 = 25. Each rectangle then sits k gaps and k-1 buttons
        // down, raised by 10.
        int i1 = ((listRect[3] - (ih * 5)) / 6);
        rowHeight = i1;
        meritRect = new short[]{(short) (listRect[0] + listRect[2] - l - 10 - 80), (short) (listRect[1] + i1 - 10), (short) l, (short) ih};
        contributionRect = new short[]{meritRect[0], (short) (listRect[1] + i1 * 2 + ih - 10), (short) l, (short) ih};
        identityRect = new short[]{meritRect[0], (short) (listRect[1] + i1 * 3 + ih * 2 - 10), (short) l, (short) ih};
        electionRect = new short[]{meritRect[0], (short) (listRect[1] + i1 * 4 + ih * 3 - 10), (short) electionWidth, (short) ih};
        enterKuRect = new short[]{(short) (panelRect[0] + 25), (short) ((panelRect[1] + panelRect[3]) - 15 - ih2), (short) UtilAPI.getButtonWidth(41), (short) ih2};
        infoFocus = 1;
        focusArea = 1;
        // The share button is offered for every role type except 4 and 5, which get none.
        if (Role.getCountryDutytype() != 5 && Role.getCountryDutytype() != 4) {
            valneRen.game.channel.Share.initShareBtn(valneRen.game.channel.Share.di_获得官职);
        } else {
            valneRen.game.channel.Share.initShareBtn("");
        }
    }

    public static void sendReqCreateApplyRoleList(int page) {
        // The same stream key has to be used for open, write, convert and close. The stream is
        // closed before the data is sent as message 5192.
        BaseIO.openDos("reqCountryCreateApplyRoleList");
        // The page number is narrowed to a short.
        BaseIO.writeShort("reqCountryCreateApplyRoleList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateApplyRoleList");
        BaseIO.closeDos("reqCountryCreateApplyRoleList");
        PacketBuffer.addSendPacket((short) 5192, data);
    }

    public static void onCountryActionResult(String key) {
        // A leading byte of 0 means the country exists. Any other value shows only the "country
        // not present" tip and reads nothing more.
        if (BaseIO.readByte(key) == 0) {
            // The result byte is read before the country and member blocks, and all four member
            // blocks are always read, so the packet is consumed in the same order whatever the
            // result is.
            byte result = BaseIO.readByte(key);
            Country.flushCountryInfo(key);
            readGroupData(key);
            readGroupData(key);
            readGroupData(key);
            readGroupData(key);
            boolean failed = false;
            if (result == 0) {
                UtilAPI.setIsTip(false);
            } else {
                failed = true;
            }
            if (failed) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null));
            }
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null));
        }
    }

    public static int handleDonateInput() {
        // When checkReturnOnly gives 0, this answers with the last menu index, the same index the
        // 262144 key selects.
        if (UIHandler.runNewSUIReturn() == 0) {
            return CommandList.getCmdNum("sui_donate") - 1;
        }
        InfoPanel.run("sui_donate", 3);
        // Pressing key 1 on the first item switches donateMode back to 0 when entry[7] is greater
        // than entry[3]. The input state is cleared so the key is not handled again.
        if (CommandList.getSelectIdx("sui_donate") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
                && InfoPanel.getPosInfo("sui_donate")[7] > InfoPanel.getPosInfo("sui_donate")[3]) {
            donateMode = 0;
            BaseInput.clearState();
        }
        if (BaseInput.isSingleKeyPressed(262144)) {
            donateMode = 1;
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("sui_donate", CommandList.getCmdNum("sui_donate") - 1);
            BaseInput.clearState();
        }
        // Menu input uses mode 3 while donateMode is 1 and mode 2 otherwise. A selection counts
        // only when the result ends with "2".
        if (CommandList.run("sui_donate", donateMode != 1 ? 2 : 3).endsWith("2")) {
            return CommandList.getSelectIdx("sui_donate");
        }
        return -1;
    }

    public static int handleNetworkRestore() {
        // The popup group is removed before the choice is acted on. Choice 0 sends operation 0 for
        // the selected walker, and choice 1 closes without sending.
        if (UIHandler.runStrComPop().endsWith("2")) {
            byte sel = CommandList.getSelectIdx("statecompop");
            CommandList.destroy("statecompop", true);
            if (sel == 0) {
                // Only walkerTypes[0] is sent, whichever walker row is selected.
                sendVagrantSet(0, -1, walkerNames[ItemList.getSelectIdx("walker")], walkerTypes[0], -1, -1, -1, -1, -1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(433, "di_联网恢复国民", null));
                return 0;
            }
            if (sel == 1) {
                return 0;
            }
        }
        return -1;
    }

    public static void dispatchSubState() {
        // Sub-states 1, 3, 5 and any other value not listed here do nothing.
        byte mode = subState;
        if (mode == 0) {
            updateCityList();
        } else if (mode == 2) {
            handleMemberRank();
        } else if (mode == 4) {
            runArmyMember();
        } else if (mode == 6) {
            runCountryDetail();
        } else if (mode == 7) {
            updateExchangeState();
        }
    }

    public static void drawSituationInfo() {
        int fontHeight = BasePaint.getFontHeight();
        // The abdication notice appears only while time remains. For example, 90500 ms is passed
        // to formatTime as 90 seconds.
        if (Country.getAbdicateRemainTime() > 0L) {
            int y = electionRect[1] + rowHeight + electionRect[3];
            int x = listRect[0] + 10;
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(446, "di_\u56fd\u738b\u8ba9\u4f4d", null) + Country.getAbdicatePreKing(), x, y,
                    8321219, 0, 0);
            int nextY = y + lineSpacing;
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(447, "di_\u8fd8\u5269\u4f59", null) + UtilAPI.secondToClockType(Country.getAbdicateRemainTime() / 1000L),
                    x, nextY, 6280918, 0, 0);
        }
        String merit = SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null) + ":" + Role.getExploits();
        UtilAPI.drawStokeText(merit, listRect[0] + 10, meritRect[1] + (meritRect[3] - fontHeight) / 2, 8321219, 0, 0);
        // The focus values are 0 for identity, 1 for the bottom button, 2 for merit, 3 for
        // contribution and 4 for election. Highlights appear only when focusArea is 1.
        UtilAPI.drawButton(meritRect[0], meritRect[1], 8, meritRect[2], 2659, infoFocus == 2 && focusArea == 1);
        String contribution = SentenceExtraction.getSentenceByTitle(444, "di_\u8d21\u732e", null) + ":" + Role.getFigCredit();
        UtilAPI.drawStokeText(contribution, listRect[0] + 10, contributionRect[1] + (contributionRect[3] - fontHeight) / 2, 8321219, 0, 0);
        UtilAPI.drawButton(contributionRect[0], contributionRect[1], 8, contributionRect[2], 2659, infoFocus == 3 && focusArea == 1);
        String identity = SentenceExtraction.getSentenceByTitle(3252, "di_\u8eab\u4efd", null) + ":"
                + Country.getDutyName(Role.getCountryDuty());
        UtilAPI.drawStokeText(identity, listRect[0] + 10, identityRect[1] + (identityRect[3] - fontHeight) / 2, 8321219, 0, 0);
        UtilAPI.drawButton(identityRect[0], identityRect[1], 8, identityRect[2], 2545, infoFocus == 0 && focusArea == 1);
        String electionLabel = SentenceExtraction.getSentenceByTitle(445, "di_\u8f6e\u9009\u65f6\u95f4", null);
        UtilAPI.drawStokeText(electionLabel, listRect[0] + 10, electionRect[1] + (electionRect[3] - fontHeight) / 2, 8321219, 0, 0);
        String electionTime = UtilAPI.secondToClockType(Country.getChangeDutyRemainTime());
        int timeX = listRect[0] + 10 + BasePaint.getStringWidth(electionLabel);
        UtilAPI.drawStokeText(electionTime, timeX, electionRect[1] + (electionRect[3] - fontHeight) / 2, 6280918, 0, 0);
        UtilAPI.drawButton(electionRect[0], electionRect[1], 8, electionRect[2], 2659, infoFocus == 4 && focusArea == 1);
        // The bottom button depends on whether the player is the king and is abdicating
        if (Country.getDutyName(Role.getCountryDuty()).equals(SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", null))) {
            if (Country.getAbdicateRemainTime() > 0L) {
                UtilAPI.drawButton(enterKuRect[0], enterKuRect[1], 41, enterKuRect[2], 3268, infoFocus == 1 && focusArea == 1);
            } else {
                UtilAPI.drawButton(enterKuRect[0], enterKuRect[1], 41, enterKuRect[2], 2862, infoFocus == 1 && focusArea == 1);
            }
        } else {
            UtilAPI.drawButton(enterKuRect[0], enterKuRect[1], 41, enterKuRect[2], 2828, infoFocus == 1 && focusArea == 1);
        }
        // The share button is centred horizontally using the width of resource 10800 and is aligned
        // with the top of the bottom button.
        valneRen.game.channel.Share.drawShareBtn((BaseUtil.getScreenW() - BaseRes.getResWidth(10800, 0)) / 2, enterKuRect[1], showPageHost);
    }

    public static void openDetail(long id) {
        detailId = id;
        // The id is stored before the detail view is reset, and its state then starts at 0.
        FiefManager.initInfo(0);
        detailState = 0;
    }

    public static void initTabSituation() {
        int buttonW = UtilAPI.getButtonWidth(8);
        int buttonH = UtilAPI.getButtonHeight(8);
        int bottomH = UtilAPI.getButtonHeight(41);
        int buttonX = listRect[0] + listRect[2] - 15 - buttonW;
        // Six button rows share seven equal gaps. For example, with a height of 330 and buttons of
        // 30, each gap is (330 - 180) / 7 = 21.
        rowHeight = (listRect[3] - buttonH * 6) / 7;
        String[] cmds = {"ts_guoming", "ts_guodu", "ts_guowang", "ts_paiming", "ts_chengchi", "ts_chengyuan", "ts_kejilv",
                "ts_minsheng", "ts_gonggao", "ts_xuanyan", "ts_enterguoku", "ts_zhengdiaobm"};
        CommandList.destroy("Tab_Situation_CmdList", true);
        int rowY = listRect[1] + rowHeight - 10;
        if (CommandList.newCmdGroup("Tab_Situation_CmdList") == 0) {
            // Only the first eight commands go into the two-column grid, which makes four rows.
            // The later commands are placed at fixed rectangles.
            for (int idx = 0; idx < 8; idx++) {
                String cmd = cmds[idx];
                int res;
                if (idx == 0) {
                    res = 2582;
                } else {
                    res = 2545;
                }
                // For anyone other than the king, the first entry becomes a 1x1 simple command but
                // still takes its grid slot.
                if (idx == 0 && Country.getKingId() != Role.getId()) {
                    Command.newCmd(cmds[idx], 1, 1);
                } else {
                    Command.newCmd(cmds[idx], 8, res, res, "\u67e5\u770b", buttonW);
                }
                int margin = UIHandler.getClientUiLimite() == UIHandler.CLIENT_UI_LIMITE_小屏 ? 30 : 80;
                // Two buttons per row: even indices on the left half, odd ones on the right
                if (idx % 2 == 0) {
                    CommandList.addGroupCmd("Tab_Situation_CmdList", cmd, listRect[0] + listRect[2] / 2 - buttonW - 10 - margin, rowY);
                } else {
                    CommandList.addGroupCmd("Tab_Situation_CmdList", cmd, listRect[0] + listRect[2] - buttonW - 10 - margin, rowY);
                    rowY += rowHeight + buttonH;
                }
            }
        }
        // The announcement and declaration rectangles sit on rows five and six of the same grid:
        // each top is that many gaps plus one fewer button heights below the list top.
        announceRect = new short[]{(short) buttonX, (short) (listRect[1] + rowHeight * 5 + buttonH * 4), (short) buttonW, (short) buttonH};
        declarationRect = new short[]{(short) buttonX, (short) (listRect[1] + rowHeight * 6 + buttonH * 5), (short) buttonW, (short) buttonH};
        Command.newCmd(cmds[8], 8, 2618, 2618, "\u516c\u544a", buttonW);
        CommandList.addGroupCmd("Tab_Situation_CmdList", cmds[8], announceRect[0], announceRect[1] + 10);
        Command.newCmd(cmds[9], 8, 2618, 2618, "\u5ba3\u8a00", buttonW);
        CommandList.addGroupCmd("Tab_Situation_CmdList", cmds[9], declarationRect[0], declarationRect[1] + 10);
        enterKuRect = new short[]{(short) (panelRect[0] + 25), (short) (panelRect[1] + panelRect[3] - 15 - bottomH), (short) UtilAPI.getButtonWidth(41), (short) bottomH};
        // The conscript button sits 15 pixels to the right of the treasury button, at the same
        // height and with the same size.
        conscriptRect = new short[]{(short) (enterKuRect[0] + enterKuRect[2] + 15), enterKuRect[1], (short) UtilAPI.getButtonWidth(41), (short) bottomH};
        Command.newCmd(cmds[10], 41, 2827, 2827, "\u8fdb\u5165\u56fd\u5e93", enterKuRect[2]);
        CommandList.addGroupCmd("Tab_Situation_CmdList", cmds[10], enterKuRect[0], enterKuRect[1]);
        Command.newCmd(cmds[11], 41, 2913, 2913, "\u5f81\u8c03\u5175\u9a6c", conscriptRect[2]);
        CommandList.addGroupCmd("Tab_Situation_CmdList", cmds[11], conscriptRect[0], conscriptRect[1]);
        situationRow = 3;
        focusArea = 1;
    }

    public static void handleLoadResult(String str) {
        // Names are read unless the first byte is 1. armyCreating is cleared in either case.
        if (BaseIO.readByte(str) != 1) {
            readNameList(str);
        }
        armyCreating = false;
        // The member menu is only opened again when pendingAction is 1.
        if (pendingAction == 1) {
            prepareMemMenu(1);
        }
    }
    public static int[][][] bonusPercent;
    public static byte changeCountryFocus;
    public static int[][] cellIds;
    public static boolean cityModePending;
    public static int[][] cellFlags;
    public static int situationFocus;
    public static byte trendsSelected;
    public static boolean founderModePending;
    public static int[][] cellLevels;
    public static byte trendsFocus;
    public static short changeCountryPage;
    public static int[][] cellOwners;
    public static short[] trendsFilterRect1;
    public static short changeCountryPageCount;
    public static short[] trendsFilterRect2;
    public static byte changeCountryMode;
    public static short[] trendsPrevRect;
    public static short[] trendsNextRect;
    public static short[] trendsPagerRect;
    public static String[] founderNames;
    public static byte situationSubFocus;
    public static int trendsPageSize;
    public static int situationRow;
    public static boolean trendsLoading;
    public static short[] countryCityCounts;
    public static String illuText;
    public static boolean trendsLoaded;
    public static byte illuFlag;
    public static boolean creationEnabled;
    public static short[] illustrationRect;
    public static final byte STATE_LIMIT = 18;
    public static final byte STATE_TECH = 5;
    public static String createCountryName;
    public static short[] createRect;
    public static byte createMode;
    public static final byte STATE_DAILY = 4;
    public static short[] illustrationTextRect;
    public static final byte LABEL_W = 20;
    public static short[][] cityPages;
    public static byte[][] cityByteGrid;
    public static final int TREND_BUTTON_COUNT = 4;
    public static short[][] cityShortGrid;
    public static short[][] cityShortGrid2;
    public static short[] contentRect;
    public static short[] buttonRowRect;
    public static int[][] cityIntGrid;
    public static int[][] cityIntGrid2;
    public static short[] mainRect;
    public static byte[][][] bonusTypes;
    public static int trendsRowCount;

    /**
     * The long and three UTF strings are written in a fixed order: city id, name, short name,
     * declaration. The receiver reads them in the same order, so reordering or adding a field
     * changes message 5184's layout.
     */
    public static void reqCreateCountry(long cityId, String name, String shortName, String declaration) {
        BaseIO.openDos("reqCreateCountry");
        BaseIO.writeLong("reqCreateCountry", cityId);
        BaseIO.writeUTF("reqCreateCountry", name);
        BaseIO.writeUTF("reqCreateCountry", shortName);
        BaseIO.writeUTF("reqCreateCountry", declaration);
        // The bytes are taken before the stream is closed, as in every request in this class.
        byte[] data = BaseIO.dos2DataArray("reqCreateCountry");
        BaseIO.closeDos("reqCreateCountry");
        PacketBuffer.addSendPacket((short) 5184, data);
    }

    public static int updateIllustration() {
        return handleIllustration(0);
    }

    /**
     * Clamps into [minValue, maxValue]. With min 1 and max 100, 250 becomes 100 and -5 becomes 1.
     * The max check runs second, so if minValue exceeds maxValue the result is maxValue.
     */
    public static void setAmount(long value) {
        currentValue = value;
        if (value < minValue) {
            currentValue = minValue;
        }
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        // The displayed text always follows the clamped value, not the argument.
        amountText = "" + currentValue;
        BaseInput.clearText("adjust");
    }

    /**
     * The backdrop extends 20 px beyond panelRect on each side, matching drawCityList.
     */
    public static void drawChangeCountry() {
        short[] region = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawBox(24, region[0] - 20, region[1] + UIHandler.LableH - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.LableH + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8293, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("changecountry");
        CommandList.draw("changecountry", countryMode == 1, false);
        short[] pagerRegion = UIHandler.NewSUIMainBakPos;
        UIHandler.drawPageDou(pagerRegion[0] + (pagerRegion[2] - UtilAPI.getButtonWidth(40)) / 3 + UtilAPI.getButtonWidth(40) / 2, UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2, selectedIndex, countryCount);
        short[] area = ItemList.getPosInfo("changecountry");
        int x = area[0];
        int y = area[1];
        int w2 = area[2];
        int h2 = area[3];
        if (ItemList.getItemNum("changecountry") <= 0) {
            short[] emptyRegion = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, emptyRegion[0] + 5, y, emptyRegion[2] - 10, h2);
            int hintId;
            String hintKey;
            // && binds tighter than ||. Hint 497 shows when the pending flag for the current mode
            // is set (city for mode 0, founder for mode 1); every other case shows 498.
            if (busy && countrySide == 0 || busyFlag && countrySide == 1) {
                hintId = 497;
                hintKey = "di_\u56fd\u5bb6\u5217\u8868";
            } else {
                hintId = 498;
                hintKey = "di_\u6ca1\u6709\u56fd\u5bb6";
            }
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(hintId, hintKey, null), x + 5, y + 5, 8321219, 0, 0);
        } else {
            // When no scroll bar is drawn, rows widen by the 20 px it would use.
            int listWidth = w2 + (ItemList.drawScroll("changecountry", x + w2, y + 5, h2 - 10) ? 0 : 20);
            // The row height rule is the same as in drawCityList: an even split with a 3 px gap,
            // and the list is non-empty here.
            int lineHeight = area[5] / ItemList.getItemNum("changecountry") - 3;
            int scrollY = area[4];
            // The caller's clip is saved and restored after the loop.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, listWidth, h2);
            for (int i = 0; i < ItemList.getItemNum("changecountry"); i++) {
                int itemY = ItemList.getItemPos("changecountry", i);
                if (itemY + lineHeight - scrollY > 0 && itemY - scrollY <= h2) {
                    boolean selected = ItemList.getSelectIdx("changecountry") == i && countryMode == 0;
                    UtilAPI.drawBox(5, x, y + itemY - scrollY, listWidth, lineHeight);
                    int rowY = y - scrollY + itemY;
                    short flagIcon = World.getSystemCountryIcon(changeCountryIds[i]);
                    if (flagIcon == 1360) {
                        flagIcon = 2126;
                    }
                    short flagImg = UtilAPI.getAsynchronousIcon(flagIcon, 0);
                    int iconW = BaseRes.getResWidth(flagImg, 0);
                    BaseRes.drawPng(flagImg, x + 5, rowY + (lineHeight - BaseRes.getResHeight(flagImg, 0)) / 2, 0);
                    // countryNames, changeCountryIds, countryCityCounts and founderNames are read
                    // at index i, so each needs at least the item count.
                    String title = countryNames[i] + "(" + changeCountryIds[i] + ")";
                    int textX = iconW + x + 10;
                    UtilAPI.drawString(title, textX, rowY + 5, 0, 8321219);
                    // Mode 0 shows the city count on the second line; any other mode shows the
                    // founder.
                    if (countrySide == 0) {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ":"
                                + countryCityCounts[i], textX, lineHeight / 2 + rowY, 0, 3381657);
                    } else {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(499, "di_\u5efa\u56fd\u8005", null) + founderNames[i], textX, lineHeight / 2 + rowY, 0,
                                3381657);
                    }
                    // The selection frame sits 3 px outside the row on every side.
                    if (selected) {
                        rowY -= 3;
                        UtilAPI.drawBox(3, x - 3, rowY, listWidth + 6, lineHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * labels and values are parallel arrays of eight entries. Each row holds two entries: even
     * indices on the left, odd on the right.
     */
    public static void drawSituation() {
        String[] labels = {SentenceExtraction.getSentenceByTitle(518, "di_\u56fd\u540d", null) + " ",
                SentenceExtraction.getSentenceByTitle(329, "di_\u56fd\u90fd", null) + " ",
                SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", null) + ": ",
                SentenceExtraction.getSentenceByTitle(332, "di_\u6392\u540d", null) + " ",
                SentenceExtraction.getSentenceByTitle(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ": ",
                SentenceExtraction.getSentenceByTitle(1895, "di_\u6807\u9898\u6210\u5458", null) + ": ",
                SentenceExtraction.getSentenceByTitle(333, "di_\u79d1\u6280\u7b49\u7ea7", null) + " ",
                SentenceExtraction.getSentenceByTitle(2835, "di_\u6c11\u751f\u503c", null)};
        // Entry 7 carries its own full-width colon because its label has none.
        String[] values = {Country.getName() + "(" + Country.getId() + ")", Country.getCapitalName(),
                Country.getKingName(), "" + Country.getLvlRank(),
                Country.getCurCityNum() + "/" + Country.getCityMax(), "" + Country.getCurMemNum(),
                "" + Country.getLevel(), "\uff1a" + Country.getMinsheng()};
        int rowY = mainRect[1] + rowHeight - 10;
        int rowH = UtilAPI.getButtonHeight(8);
        for (int i = 0; i < 8; i++) {
            boolean focused = situationFocus == 1 && situationSubFocus == 0 && situationRow == i;
            // Entries 0 and 2 also sit on the left, but their width is bounded by a menu button on
            // the same row, so they get their own branch. rowY advances only after odd entries,
            // which gives four rows.
            if (i != 0 && i != 2) {
                // Two entries per row: even index on the left, odd index on the right
                if (i % 2 == 0) {
                    UtilAPI.drawString(labels[i] + values[i], mainRect[0] + 10, rowY + (rowH - BasePaint.getFontHeight()) / 2, 0,
                            focused ? 16383799 : 8321219);
                } else {
                    String text = labels[i] + values[i];
                    UtilAPI.drawString(text, mainRect[0] + 10 + mainRect[2] / 2, (rowH - BasePaint.getFontHeight()) / 2 + rowY, 0,
                            focused ? 16383799 : 8321219);
                    rowY += rowHeight + rowH;
                }
            } else {
                // Free width runs from the text start to the x of the "ts_guoming" or "ts_guowang"
                // menu item, minus the label width. A value at least that wide scrolls instead of
                // running under the button.
                int maxWidth = CommandList.getGroupCmdPosX("Tab_Situation_CmdList", i == 2 ? "ts_guowang" : "ts_guoming") - (mainRect[0] + 10)
                        - BasePaint.getStringWidth(labels[i]);
                if (BasePaint.getStringWidth(values[i]) >= maxWidth) {
                    UtilAPI.drawString(labels[i], mainRect[0] + 10, rowY + (rowH - BasePaint.getFontHeight()) / 2, 0,
                            focused ? 16383799 : 8321219);
                    // The marquee key includes i, so the values of entries 0 and 2 keep separate
                    // scroll state.
                    RollField.draw("TABSHITUKINGNAME" + i, values[i], mainRect[0] + 10 + BasePaint.getStringWidth(labels[i]),
                            rowY + (rowH - BasePaint.getFontHeight()) / 2, maxWidth, true, focused ? 16383799 : 8321219);
                } else {
                    UtilAPI.drawString(labels[i] + values[i], mainRect[0] + 10, (rowH - BasePaint.getFontHeight()) / 2 + rowY, 0,
                            focused ? 16383799 : 8321219);
                }
            }
        }
        CommandList.draw("Tab_Situation_CmdList", true, true);
        String announcement = SentenceExtraction.getSentenceByTitle(1899, "di_\u6807\u9898\u516c\u544a", null) + ": " + Country.getNotice();
        int announceX = mainRect[0] + 10;
        // Text width is the panel width less 20 px margin and less the announce rect's own width.
        UtilAPI.drawStringInLine(announcement, announceX, announceRect[1] + (announceRect[3] - BasePaint.getFontHeight()) / 2 + 10, mainRect[2] - 20 - announceRect[2], 16383799);
        UtilAPI.drawButton(mainRect[0] + 15, announceRect[1] - 5, 10, mainRect[2] - 30, -1, false);
        String declaration = SentenceExtraction.getSentenceByTitle(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ": " + Country.getEnounce();
        int declarationX = mainRect[0] + 10;
        UtilAPI.drawStringInLine(declaration, declarationX, declarationRect[1] + (declarationRect[3] - BasePaint.getFontHeight()) / 3 + 10, mainRect[2] - 20 - declarationRect[2], 16383799);
    }

    /**
     * Type 1 sets state 17 and type 0 sets state 7, each with its own tip. Any other type changes
     * nothing.
     */
    public static void showExpelConfirm(int type) {
        if (type == 1) {
            appointState = 17;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(454, "di_\u63d0\u793a\u53d6\u6d88\u7985\u8ba9", null), 0);
        } else if (type == 0) {
            appointState = 7;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(455, "di_\u63d0\u793a\u786e\u5b9a\u7985\u8ba9", null), 0);
        }
    }

    /**
     * Builds the trends list and button row, then resets trends focus, selection and loading
     * state.
     */
    public static void initTrendsLayout() {
        // The page size is (rows + 2) * 2; 3 rows give 10.
        trendsPageSize = (short) ((trendsRowCount + 2) * 2);
        // Clears every scroll list, not only "trends", so any other list must be created again
        // afterwards.
        ItemList.destroy();
        int headerH = UtilAPI.getButtonHeight(5);
        short[] listArea = new short[4];
        listArea[0] = (short) (mainRect[0] + 10);
        listArea[1] = (short) (mainRect[1] + headerH + 10);
        listArea[2] = (short) (mainRect[2] - 40);
        listArea[3] = (short) (mainRect[3] - headerH - 10);
        ItemList.newItemList("trends", listArea);
        int btnW = UtilAPI.getButtonWidth(40);
        int btnH = UtilAPI.getButtonHeight(40);
        int tabW = UtilAPI.getButtonWidth(5);
        // Four button widths share the panel width with three gaps. Width 400 and button 80 give a
        // gap of (400 - 320) / 3 = 26.
        int gap = (mainRect[2] - btnW * 4) / 3;
        trendTab0Rect = corpRect = trendsFilterRect1 = new short[]{(short) (mainRect[0] + 5), mainRect[1], (short) tabW, (short) btnH};
        trendTab1Rect = cityBtnRect = trendsFilterRect2 = new short[]{(short) (mainRect[0] + 5 + tabW + 10), mainRect[1], (short) tabW, (short) btnH};
        short buttonY = (short) (contentRect[1] + contentRect[3] - 15 - btnH);
        trendButton1Rect = declarationLabelRect = trendsPrevRect = new short[]{buttonRowRect[0], buttonY, (short) btnW, (short) btnH};
        // The pager is centred in the second button slot. Prev uses slot 0 and next uses slot 2 at
        // (gap + btnW) * 2.
        trendButton2Rect = armyInfoRect = trendsPagerRect = new short[]{(short) (buttonRowRect[0] + gap + btnW + (btnW - UIHandler.getPageDouW()) / 2), (short) ((btnH - UIHandler.getPageH()) / 2 + buttonY),
                (short) UIHandler.getPageDouW(), (short) UIHandler.getPageH()};
        trendButton3Rect = armyRect = trendsNextRect = new short[]{(short) (buttonRowRect[0] + (gap + btnW) * 2), buttonY, (short) btnW, (short) btnH};
        trendFocus = 0;
        // -1 means no tab is shown yet, so the first input asks for tab 0.
        trendTab = -1;
        allyBusy = false;
        allyDone = false;
        BaseInput.clearText("CountryTrepage");
    }

    public static void reqCountryCreateCanConverSoldiers(int type) {
        BaseIO.openDos("reqCountryCreateCanConverSoldiers");
        BaseIO.writeByte("reqCountryCreateCanConverSoldiers", (byte) type);
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateCanConverSoldiers");
        BaseIO.closeDos("reqCountryCreateCanConverSoldiers");
        PacketBuffer.addSendPacket((short) 5202, data);
    }

    /**
     * The request shares the stream key "reqCreateCountry" with reqCreateCountry. This works only
     * because each method opens and closes the stream before returning.
     */
    public static void reqChooseCountry(long countryId, String name) {
        BaseIO.openDos("reqCreateCountry");
        // The request carries either the name or the numeric id, marked by the leading byte
        if (name != null) {
            BaseIO.writeByte("reqCreateCountry", (byte) 1);
            BaseIO.writeUTF("reqCreateCountry", name);
        } else {
            BaseIO.writeByte("reqCreateCountry", (byte) 0);
            BaseIO.writeLong("reqCreateCountry", countryId);
        }
        byte[] data = BaseIO.dos2DataArray("reqCreateCountry");
        BaseIO.closeDos("reqCreateCountry");
        PacketBuffer.addSendPacket((short) 5186, data);
    }

    /**
     * Returns 0 when the frame update returns 0, or when the "illu" menu result ends in "2"
     * (illuText is then cleared). Otherwise it returns -1.
     */
    public static int handleIllustration(int mode) {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        // illuFlag picks the scroll mode (3 while 0, 2 while 1) and, below, the menu input mode.
        int scrollState = InfoPanel.run("illu", illuFlag == 0 ? 3 : 2);
        // illuFlag becomes 1 once the scroll call reports 2 or state entry 3 reaches entry 7.
        // Input is cleared only in the first case.
        if (scrollState == 2 || InfoPanel.getPosInfo("illu")[3] >= InfoPanel.getPosInfo("illu")[7]) {
            illuFlag = 1;
            if (scrollState == 2) {
                BaseInput.clearState();
            }
        }
        // Key 1 returns illuFlag to 0, but only after it has been set to 1.
        if (BaseInput.isSingleKeyPressed(1) && illuFlag == 1) {
            illuFlag = 0;
            BaseInput.clearState();
        }
        // Key 262144 moves the "illu" menu selection back by one and plays the key sound.
        if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("illu", CommandList.getCmdNum("illu") - 1);
            BaseInput.clearState();
        }
        if (CommandList.run("illu", illuFlag == 1 ? 3 : 2).endsWith("2")) {
            illuText = null;
            return 0;
        }
        return -1;
    }

    /**
     * A cityFlag of -1 makes the next drawCityList show page 0 of 0 and reset cityFlag to 0.
     */
    public static void selectCity(int index) {
        cityFlag = -1;
        LablePanel.setSelectIdx("city", index);
    }

    /**
     * Each row reads the parallel grids at [cityFlag][i], so every grid needs at least as many
     * entries per flag as the "city" list has items.
     */
    public static void drawCityList() {
        short[] region = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawBox(24, region[0] - 20, region[1] + UIHandler.LableH - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.LableH + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8295, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("city");
        short[] area = ItemList.getPosInfo("city");
        int x = area[0];
        int y = area[1];
        int w2 = area[2];
        int h2 = area[3];
        short currentPage;
        if (ItemList.getItemNum("city") == 0) {
            short[] emptyRegion = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, emptyRegion[0] + 5, y, emptyRegion[2] - 10, h2);
            // Which empty text is shown depends only on cityListEmpty being -1.
            UtilAPI.drawStokeText(cityListEmpty == -1 ? SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null)
                    : SentenceExtraction.getSentenceByTitle(1683, "di_\u8054\u7f51\u8bf7\u6c42\u5185\u5bb9", null), x + 5, y + 5,
                    8321219, 0, 0);
            currentPage = 0;
        } else {
            // When no scroll bar is drawn, rows widen by the 20 px it would use.
            int listWidth = w2 + (ItemList.drawScroll("city", x + w2, y + 5, h2 - 10) ? 0 : 20);
            int scrollY = area[4];
            // Rows split the content height evenly with a 3 px gap. A height of 300 over 5 items
            // gives 57. The list is non-empty here, so there is no division by zero.
            int lineHeight = area[5] / ItemList.getItemNum("city") - 3;
            // The caller's clip is restored after the loop, so later drawing is not cut to the
            // list.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, listWidth, h2);
            String ownerLabel = SentenceExtraction.getSentenceByTitle(192, "di_\u57ce\u4e3b", null);
            int badgeW = BaseRes.getResWidth(13154, 0);
            int badgeH = BaseRes.getResHeight(13154, 0);
            for (int i = 0; i < ItemList.getItemNum("city"); i++) {
                int itemY = ItemList.getItemPos("city", i);
                // Only rows that overlap the visible window are drawn.
                if (itemY + lineHeight - scrollY > 0 && itemY - scrollY <= h2) {
                    boolean selected = cityFocus == 0 && ItemList.getSelectIdx("city") == i;
                    int rowTop = itemY + y;
                    int rowY = rowTop - scrollY;
                    UtilAPI.drawBox(5, x, rowY, listWidth, lineHeight);
                    short picImg = UtilAPI.getAsynchronousIcon(City.getTypeIcon(cityByteGrid[cityFlag][i]), 0);
                    int iconW = BaseRes.getResWidth(picImg, 0);
                    BaseRes.drawPng(picImg, x + 5, rowY + (lineHeight - BaseRes.getResHeight(picImg, 0)) / 2, 0);
                    // Only the first character of the type name is shown, so the name must not be
                    // empty.
                    String typeInitial = City.getTypeName(cityByteGrid[cityFlag][i]).substring(0, 1);
                    String cityName = cityNames2[cityFlag][i] + "(" + typeInitial + " " + cityShortGrid[cityFlag][i] + ","
                            + cityShortGrid2[cityFlag][i] + ")";
                    int textX = x + 10 + iconW;
                    int halfH = lineHeight / 2;
                    UtilAPI.drawString(cityName, textX, (halfH - BasePaint.getFontHeight()) / 2 + rowY, 0, 13421772);
                    // The owner column starts halfway across the text area. With listWidth 300 and
                    // iconW 40, it starts at x + 170.
                    int ownerX = (listWidth + iconW) / 2 + x;
                    UtilAPI.drawString(ownerLabel, ownerX, (halfH - BasePaint.getFontHeight()) / 2 + rowY, 0, 6280918);
                    // The space left after the owner label; longer messages scroll as a marquee
                    // keyed by row.
                    int remaining = (listWidth - iconW) / 2 - BasePaint.getStringWidth(ownerLabel) - 10;
                    if (BasePaint.getStringWidth(cityMessages[cityFlag][i]) > remaining) {
                        RollField.draw("DRAWCITYMSG" + i, cityMessages[cityFlag][i], ownerX + BasePaint.getStringWidth(ownerLabel),
                                rowY + (halfH - BasePaint.getFontHeight()) / 2, remaining, true, 6280918);
                    } else {
                        UtilAPI.drawString(cityMessages[cityFlag][i], BasePaint.getStringWidth(ownerLabel) + ownerX,
                                rowY + (halfH - BasePaint.getFontHeight()) / 2, 0, 6280918);
                    }
                    String fiefText = SentenceExtraction.getSentenceByTitle(388, "di_\u5c01\u5730\u6570", null) + cityIntGrid[cityFlag][i] + "/"
                            + cityIntGrid2[cityFlag][i];
                    int secondRowY = rowY + halfH;
                    UtilAPI.drawString(fiefText, textX, (halfH - BasePaint.getFontHeight()) / 2 + secondRowY, 0, 3381657);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(193, "di_\u5929\u8d4b", null) + City.getTraitName(bonusTypes[cityFlag][i][0])
                            + "+" + bonusPercent[cityFlag][i][0] + "%", ownerX, secondRowY + (halfH - BasePaint.getFontHeight()) / 2, 0, 3381657);
                    int self = cellIds[cityFlag][i];
                    int epoch = cellFlags[cityFlag][i];
                    int tech = cellLevels[cityFlag][i];
                    int garrison = cellOwners[cityFlag][i];
                    // The badge is drawn when either pair is below its second value: cellIds under
                    // cellFlags, or cellLevels under cellOwners.
                    if (self < epoch || tech < garrison) {
                        BaseRes.drawPng(13154, x + listWidth - badgeW - 8, rowY + lineHeight - badgeH - 5, 0);
                    }
                    if (selected) {
                        rowTop -= 3;
                        UtilAPI.drawBox(3, x - 3, rowTop - scrollY, listWidth - 6, lineHeight + 6);
                    }
                }
            }
            currentPage = 0;
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        CommandList.draw("city", cityFocus == 1, false);
        short totalPages;
        // cityPages[flag] holds the total pages at index 0 and the current page at index 1.
        if (cityFlag != -1 && cityPages != null) {
            currentPage = cityPages[cityFlag][1];
            totalPages = cityPages[cityFlag][0];
        } else {
            cityFlag = 0;
            totalPages = 0;
        }
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("city", "page") + UIHandler.getPageDouW() / 2, CommandList.getGroupCmdPosY("city", "page"), currentPage, totalPages);
    }

    public static int focusRow;
    public static byte trendsTab;
    public static byte trendsButton;
    public static final String infoPanelKey = "INFOPANEL_OPENMULTI_ITEM_INFO";
    public static byte pageFlag;
    public static int pendingPage;
    public static byte dirtyFlag;
    public static final byte STEP_FOUR = 4;
    public static int timerValue;
    public static byte armyFlag2;
    public static byte inputFocus;
    public static final byte MODE_J = 6;
    public static byte appointFlag;
    public static short[] rectFirst;
    public static final byte MODE_K = 7;
    public static final byte MODE_L = 10;
    public static final byte KIND_FOUR = 4;
    public static short[] infoBounds;
    public static final byte KIND_ONE = 1;
    public static short[] targetBox;
    public static short[][] pointTableIds;
    public static short[][] pointTableValues;
    public static short[] leftArrowPos;
    public static short[] rightArrowPos;
    public static short[] pointsBox;
    public static String[] tabLabels;
    public static final byte KIND_THREE = 3;
    public static byte createState;
    public static short pointTarget;
    public static int panelTop;
    public static int transferTarget;
    public static int transferPoints;
    public static String cityModify;

    public static void drawTrendsPanel() {
        int h = UtilAPI.getButtonHeight(5);
        int x = listRect[0] + 10, y = listRect[1] + h + 10;
        int count = ItemList.getItemNum("trends");
        byte barWidth = 20;
        // An empty list shows the "requesting" text while the shown tab's request is pending (tab
        // 0 with allyBusy, tab 1 with allyDone), otherwise the empty-list text.
        if (count <= 0) {
            UtilAPI.drawBox(5, x, y, listRect[2] - barWidth, listRect[3] - h - 10);
            UtilAPI.drawStokeText(trendTab == 0 && allyBusy || trendTab == 1 && allyDone ?
            		SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 5, 8321219, 0, 0);
        } else {
            short[] r = ItemList.getPosInfo("trends");
            int tx = r[0], ty = r[1], tw = r[2], th = r[3];
            boolean bf = ItemList.drawScroll("trends", tx + tw, ty + 5, th - 10);
            // without a scroll bar the rows use the bar's width too
            int fw = tw + (bf ? 0 : 20);
            // The clip is saved here and restored after the loop so rows cannot paint outside the
            // list box.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(tx, ty, fw, th);
            int offsetY = r[4];
            for (int i = 0; i < ItemList.getItemNum("trends"); i++) {
                int iy = ItemList.getItemPos("trends", i);
                // Rows lying wholly above the scroll offset or below the visible height are
                // skipped. Row i covers iy to iy + lineHeight in list coordinates, and r[4] is
                // subtracted to get screen position.
                if (iy + lineHeight - offsetY <= 0 || iy - offsetY > listRect[3] - h) {
                	continue;
                }
                boolean sel = focusRow == 1 && trendFocus == 0 && ItemList.getSelectIdx("trends") == i;
                int py = ty + iy;
                int ry = py - offsetY;
                UtilAPI.drawBox(5, tx, ry, fw, lineSpacing * 2 + 6);
                int dh = lineHeight;
                // A row scrolled partly above the top still draws its text rectangle from the list
                // top, not from its own y.
                int drawY = ry < ty ? ty : ry;
                // This trims the text height so it stops at the list bottom. With ty = 100,
                // visible height 200, drawY = 280 and dh = 30, the row would end at 310, so dh
                // becomes 20.
                if (drawY + dh > ty + listRect[3] - h)
                    dh -= drawY + dh - (ty + listRect[3] - h);
                // Tab 0 reads cachedNamesA, and tab 1 reads cachedLongs and cachedNamesB, all by
                // row index. The rows were added one per entry of the matching array by
                // resetTrendsList or clearTrendsList.
                if (trendTab == 0) {
                    BasePaint.setColor(8321219);
                    BasePaint.drawStringRect(cachedNamesA[i], tx + 5, ry + 3, tx, drawY, fw - 10, dh);
                } else {
                    String ts = UtilAPI.getDataString(cachedLongs[i]);
                    UtilAPI.drawString(ts, tx + 5, ry + 3, 0, 8321219);
                    // Each row has its own scroll-text key, "eventcontent" plus the row index. The
                    // text scrolls only when it is wider than the row's inner width.
                    RollField.draw("eventcontent" + i, cachedNamesB[i],
                    		tx + 5, ry + lineSpacing + 3, fw - 10, BasePaint.getStringWidth(cachedNamesB[i]) > fw - 10, 6280918);
                }
                // The selection frame starts 3 pixels above the row and is 6 pixels taller, so it
                // surrounds the row frame.
                if (sel) {
                    py -= 3;
                    UtilAPI.drawBox(3, tx - 2, py - offsetY,
                    		fw + 4, lineSpacing * 2 + 6 + 6);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        UtilAPI.drawButton(corpRect[0], corpRect[1], 5, corpRect[2],
        		trendTab == 0 ? 2313 : 2312, trendTab == 0);
        UtilAPI.drawButton(cityBtnRect[0], cityBtnRect[1], 5, cityBtnRect[2],
        		trendTab == 1 ? 2317 : 2316, trendTab == 1);
        UtilAPI.drawButton(declarationLabelRect[0], declarationLabelRect[1],
        		40, declarationLabelRect[2], 2612, trendFocus == 1 && focusRow == 1);
        // With no page data, or tab -1, the dots show a single page. Otherwise entries 1 and 0 of
        // the current tab's pair are passed in that order.
        if (countryPages == null || trendTab == -1)
            UIHandler.drawPageDan(armyInfoRect[0] + armyInfoRect[2] / 2, armyInfoRect[1], 1, 1);
        else
            UIHandler.drawPageDan(armyInfoRect[0] + armyInfoRect[2] / 2,
            		armyInfoRect[1], countryPages[trendTab][1], countryPages[trendTab][0]);
        UtilAPI.drawButton(armyRect[0], armyRect[1], 40, armyRect[2], 2617, trendFocus == 3 && focusRow == 1);
    }
    public static void checkCityRequirement() {
        // The office is compared by its display text against text 330, so both must come from the
        // same text table.
        if (Country.getDutyName(Role.getCountryDuty()).equals(SentenceExtraction.getSentenceByTitle(330, "di_国王", null))) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(504, "di_提示已是国王", null));
            return;
        }
        // The checks run in order: already king, then item 112 held, then at least one record from
        // CityTable.findRecords(3, 1). The first failure shows its message and stops. Only a
        // player who passes all three moves on to the create step.
        if (Depot.getAmount(112L) <= 0) {
            UtilAPI.setIsTip(true);
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(505, "di_提示没有玉玺", null), 1);
            return;
        }
        if (City.getCitys(3, 1).length <= 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(506, "di_提示需要县城", null));
            return;
        }
        // cdState and connectState are both set before the key handler runs, because it reads
        // them on this same call.
        cdState = 2;
        connectState = 0;
        buildRegistPage();
    }
    public static void resetTrendsList() {
        // The list is rebuilt with one fixed-height row per cached name. The height, lineSpacing *
        // 2 + 6, matches the frame drawn for each row. The selection goes back to 0 even when the
        // list is empty.
        ItemList.delAllItem("trends");
        if (cachedNamesA != null) {
            for (int i = 0; i < cachedNamesA.length; i++)
                ItemList.addItem("trends", lineSpacing * 2 + 6);
        }
        ItemList.setFocus("trends", 0);
    }
    public static void readPointTables(String ds) {
        // The wire format is a table index byte, a count byte, then count pairs of shorts (id,
        // value). The index must be 0 to 2, since both tables hold three slots.
        byte idx = BaseIO.readByte(ds);
        // Both tables are allocated once. Later calls replace only the slot named by idx and keep
        // the other two.
        if (pointTableIds == null) {
            pointTableIds = new short[3][];
            pointTableValues = new short[3][];
        }
        // The count is a signed byte, so a table holds at most 127 pairs.
        byte len = BaseIO.readByte(ds);
        pointTableIds[idx] = new short[len];
        pointTableValues[idx] = new short[len];
        for (int i = 0; i < len; i++) {
            pointTableIds[idx][i] = BaseIO.readShort(ds);
            pointTableValues[idx][i] = BaseIO.readShort(ds);
        }
        showRequiArmy(idx);
    }
    public static void readRefreshState(String ds) {
        // Flag 1 only resets cdStart and reads nothing more. Any other value is followed by a
        // boolean and the country state, in that order.
        if (BaseIO.readByte(ds) == 1) {
            cdStart = -1L;
        } else {
            canQuit = BaseIO.readBoolean(ds);
            readCountryState(ds);
        }
        // Waiting is cleared and the ally view is shown on both branches.
        UtilAPI.setIsTip(false);
        showAlly();
    }
    public static void handleCountryPage() {
        // Both exit paths clear input, menus and command buttons before returning, so nothing
        // carries over to the previous page.
        if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
            BaseInput.clearState();
            CommandList.destroy();
            Command.destroy();
            PageMain.invokeReturn();
            return;
        }
        int r = valneRen.gameHD.comUI.CommandList.run(titleText);
        if (r == 0) {
            BaseInput.clearState();
            CommandList.destroy();
            Command.destroy();
            PageMain.invokeReturn();
            return;
        }
        if (r == 1) {
            // Id -1 with the player's own name requests the player's country by name.
            reqChooseCountry(-1L, Role.getName());
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(326, "di_联网换国信息", null));
            return;
        }
        boolean td = false;
        // On the situation tab, a menu item 3 whose key ends in "2" moves straight to row 1 and
        // runs the menu step, bypassing the normal key handling this frame.
        if (situationTab == 0 && CommandList.run("Tab_Situation_CmdList", 3).endsWith("2")) {
            focusRow = 1;
            layerMode = 0;
            count = CommandList.getSelectIdx("Tab_Situation_CmdList");
            handleMenuStep();
            return;
        }
        // The army tab polls the last requested id every frame. When it changes, the tab is
        // rebuilt as empty (-1) or as info. Otherwise only its input is handled.
        if (situationTab == 3) {
            long ot = armyId;
            armyId = Country.getCurCountryCorpsId();
            if (ot != armyId) {
                if (armyId == -1L)
                    initArmyTabLayout();
                else
                    drawArmyInfo();
            }
            else {
                if (armyId == -1L)
                    updateArmyTabs();
                else
                    handleInfoPanelOption();
            }
        }
        int ms = UtilAPI.runButtonSelect();
        if (ms == 0) {
            // Keys 1 and 2 move the focus row, clamped to 0 to 2. While row 1 has focus they are
            // left to the tab's own handler. Key 65536 sets td, which fires the row action below
            // in this same frame.
            if (focusRow != 1) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (focusRow > 0)
                        focusRow--;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (focusRow < 2)
                        focusRow++;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    td = true;
                    BaseInput.clearState();
                }
            }
            LablePanel.run("country", 2);
            int sp = LablePanel.getSelectIdx("country");
            // The tab handlers return 0, 1 or 2 to move focus to that row. Any other value leaves
            // focus where it is.
            if (sp == situationTab) {
                int pr = -1;
                if (situationTab == 0) {
                    LablePanel.run("country", 1);
                    pr = pollAllyPick();
                } else if (situationTab == 1) {
                    LablePanel.run("country", 1);
                    pr = pollRegionInput();
                } else if (situationTab == 2) {
                    pr = updateCountryTrendPage();
                } else if (situationTab == 4) {
                    LablePanel.run("country", 1);
                    pr = updateDutyState();
                }
                if (pr == 1)
                    focusRow = 1;
                else if (pr == 0)
                    focusRow = 0;
                else if (pr == 2)
                    focusRow = 2;
            } else {
                // Switching tabs runs that tab's setup once. Tab 4 also resets its phase to 1
                // before laying out.
                situationTab = sp;
                if (situationTab == 0)
                    initTabSituation();
                else if (situationTab == 1)
                    layoutPanels();
                else if (situationTab == 2)
                    initTrendsLayout();
                else if (situationTab == 3) {
                    armyId = Country.getCurCountryCorpsId();
                    if (armyId == -1L)
                        initArmyTabLayout();
                    else
                        drawArmyInfo();
                }
                else if (situationTab == 4) {
                    actionStep2 = 1;
                    showAlly();
                }
            }
        }
        // Actions fire only on row 1. Tab 3 has no action here because its input is handled above.
        if (ms == 2 || td) {
            if (focusRow == 1) {
                if (situationTab == 0) {
                    handleMenuStep();
                } else if (situationTab == 1) {
                    handleAction();
                } else if (situationTab == 2) {
                    handlePagingClick();
                } else if (situationTab == 4) {
                    handleWarPhase();
                }
            }
        }
    }

    // Tab 0 (the situation): its buttons run above; key up on the first one gives the focus back to
    // the tab row.
    public static int pollAllyPick() {
        if (CommandList.getSelectIdx("Tab_Situation_CmdList") == 0 && BaseInput.isSingleKeyPressed(1)) {
            BaseInput.clearState();
            return 0;
        }
        return -1;
    }
    public static void refreshCountryId() {
        countryId = Country.getId();
    }
    public static long[] getMemberPoints() {
        return memberPointList;
    }
    public static void drawCountryDetail() {
        // States 1 to 3 draw the same page with a mask over it. State 4 draws the battle scene
        // instead. Other values draw nothing.
        if (countdownFlag == 0) {
            Login.drawCountryDetail();
        } else if (countdownFlag == 1) {
            Login.drawCountryDetail();
            UtilAPI.drawComTip();
        } else if (countdownFlag == 2) {
            Login.drawCountryDetail();
            UtilAPI.drawComTip();
        } else if (countdownFlag == 3) {
            Login.drawCountryDetail();
            UtilAPI.drawComTip();
        } else if (countdownFlag == 4) {
            World.drawForceMap();
        }
    }
    public static void drawChoose() {
        if (cdState == 0)
            drawChangeCountry();
        else if (cdState == 2)
            dispatchTab();
        else if (cdState == 4)
            drawCountryDetail();
        else if (cdState == 5) {
            drawChangeCountry();
            UtilAPI.drawComTip();
        } else if (cdState == 6) {
            drawPreparePage();
        } else if (cdState == 7) {
            dispatchState3();
        }
    	// The overlay is drawn last so it sits above whichever step was drawn.
    	if (busy3) {
        	Recharge.draw();
        }
    }

    /**
     * Runs the change-country page that enterCountry opens (the choose-country status, and step 6 of
     * the country screen); drawChoose draws it. Returns 0 when the page is left.
     */
    public static int updateChoose() {
        if (cdState == 0) {
            if (updateCountryPage() == 0) {
                return 0;
            }
        } else if (cdState == 2) {
            // the form to found a country
            if (updateConnectState() >= 0) {
                cdState = 0;
            }
        } else if (cdState == 4) {
            if (runCountryDetail() == 0) {
                cdState = 0;
            }
        } else if (cdState == 5) {
            if (UtilAPI.runComTip() >= 0) {
                cdState = 0;
            }
        } else if (cdState == 6) {
            // a country being founded
            if (tickState() == 0) {
                return 0;
            }
        } else if (cdState == 7) {
            if (updateIllustration() == 0) {
                cdState = 0;
            }
        }
        return -1;
    }

    // Draws the page of a country being founded, by the step tickState runs.
    public static void drawPreparePage() {
        if (confirmState == 0 || confirmState == 5) {
            drawPrepareScreen();
        } else if (confirmState == 1 || confirmState == 2) {
            drawMemberList();
        } else if (confirmState == 3) {
            drawPrepareToolPanel();
        } else if (confirmState == 4) {
            drawMemberList();
            UIHandler.drawComPop();
        }
    }
    public static void initLayoutMetrics() {
        inputFocus = 0;
        // panelHeight is one text line plus 9 plus an input row. cellHeight is whatever is left of
        // UIHandler.NewSUIMainBakPos[5] after 15 pixels and that panel.
        panelHeight = BasePaint.getFontHeight() + 9 + UtilAPI.getButtonHeight(11);
        cellHeight = UIHandler.NewSUIMainBakPos[5] - 15 - panelHeight;
        panelWidth = UIHandler.NewSUIMainBakPos[2] - 10;
        int w = UtilAPI.getButtonWidth(40);
        Command.destroy();
        CommandList.destroy();
        String[] keys = {"sure", "return"};
        // Commands are registered before the menu group, which refers to them by key.
        Command.newCmd(keys[0], 40, 2570, 2570, "", w);
        Command.newCmd(keys[1], 40, 2547, 2547, "", w);
        Command.newCmd("input", 11, -1, -1, "", panelWidth / 2);
        // Items are placed only when addGroup returns 0.
        if (CommandList.newCmdGroup("army") == 0) {
            CommandList.addGroupCmd("army", keys[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd("army", keys[1],
            		UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w, UIHandler.NewBtnY);
        }
        // The name field starts right after the width of its label text.
        armyNameBounds = new short[] {
        		(short) (UIHandler.NewSUIMainBakPos[0] + 5 + BasePaint.getStringWidth("军团名称：：：")),
        		(short) (UIHandler.NewSUIMainBakPos[4] + 5 + 6 + BasePaint.getFontHeight()),
        		(short) (UIHandler.NewSUIMainBakPos[2] / 2), (short) UtilAPI.getButtonHeight(11)
        };
        short[] textRect = new short[] {
        		(short) (UIHandler.NewSUIMainBakPos[0] + 5),
        		(short) (UIHandler.NewSUIMainBakPos[4] + 10 + panelHeight + 5),
        		(short) (UIHandler.NewSUIMainBakPos[2] - 20), (short) (cellHeight - 10)
        };
        InfoPanel.newInfoPanel("createarmy", textRect);
        // The scroll range is measured by wrapping the text at the same width as the text box,
        // UIHandler.NewSUIMainBakPos[2] - 20.
        int h = UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(485, "di_说明军团", null), UIHandler.NewSUIMainBakPos[2] - 20);
        InfoPanel.setSize("createarmy", UIHandler.NewSUIMainBakPos[2] - 20, h);
        pendingRefresh = false;
        armyState2 = -1;
    }
    public static void clearTrendsList() {
        ItemList.delAllItem("trends");
        if (cachedNamesB != null) {
            for (int i = 0; i < cachedNamesB.length; i++)
                ItemList.addItem("trends", lineSpacing * 2 + 6);
        }
        ItemList.setFocus("trends", 0);
        // Per-row scroll texts are keyed by row index, so they are dropped here along with the old
        // rows.
        RollField.destroy();
    }
    public static void sendRequestPacket() {
        PacketBuffer.addSendPacket((short) 5199, new byte[] { 0 });
    }
    public static int updateAllianceState() {
        // State 8 hands the whole update to the input handler and returns its result.
        if (ackState == 8) {
            return handleCountryInput();
        }
        if (ackState == 0) {
            if (updateManage() == 0) {
                ackState = 8;
                openMemberManaPanel();
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2261, "di_请求国家成员", null));
                sendRolesList(4, 1);
                dirtyFlag = 0;
            }
        } else if (ackState == 2) {
            int r = handleJoinResult();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 4) {
            int r = updateDutyState();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 6) {
            int r = processStateMachine();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 7) {
            int r = updateAddSpy();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 10) {
            int rd = handleMemberRank();
            if (rd == 0) {
                return 0;
            } else if (rd == 1) {
                // Choosing your own name opens your own info page. For other names a request is
                // sent, except for an empty entry in group 0. State 12 waits for the reply, then
                // goes back to 10 and reopens the rank panel.
                if (memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")]
                		.equals(Role.getName())) {
                    PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
                    valneRen.gameHD.RoleManager.setInitIdx(0);
                    valneRen.gameHD.RoleManager.init();
                } else {
                    if (!(selectedIndex2 == 0 && memberNames[selectedIndex2]
                    		[ItemList.getSelectIdx("memberrank")].equals(""))) {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902, "di_提示查看君主信息", null));
                        FriendManage.reqRoleInfo(-1L, memberNames[selectedIndex2]
                        		[ItemList.getSelectIdx("memberrank")]);
                        FriendManage.setKingShowType(0);
                        ackState = 12;
                    }
                }
            }
        } else if (ackState == 12) {
            int r = FriendManage.runKing();
            if (r == 0) {
                ackState = 10;
                openMemberRankPanel();
            }
        } else if (ackState == 14) {
            int ret = UIHandler.runIllu();
            if (ret == 0)
                ackState = 0;
        }
        return -1;
    }
    public static void setAllocMessage(String message) {
        allocMessage = message;
    }
    public static long[] getMemberAmounts() {
        return memberAmountList;
    }
    public static void drawStatePanel() {
        if (appointState == 7)
            UtilAPI.drawComTip();
        else if (appointState == 9)
            drawMemberRank();
        else if (appointState == 11)
            UtilAPI.drawComTip();
        else if (appointState == 15)
            RoleManager.drawComPanel();
        else if (appointState == 17)
            UtilAPI.drawComTip();
    }
    public static void drawCountryAmounts() {
        UIHandler.drawNewSecondUI((short) 8292);
        String bonusText = SentenceExtraction.getSentenceByTitle(817, "di_当前", null);
        // The last character of text 817 is dropped before the bonus text and percentage are
        // appended.
        bonusText = bonusText.substring(0, bonusText.length() - 1) +
        		SentenceExtraction.getSentenceByTitle(408, "di_资源加成", null) + (int) Country.getProductPlus() + "%";
        int bonusTextW = BasePaint.getStringWidth(bonusText);
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        BasePaint.drawString(bonusText, UIHandler.NewSUIMainBakPos[0] +
        		(UIHandler.NewSUIMainBakPos[2] - bonusTextW) / 2,
        		UIHandler.NewSUIMainBakPos[4] + 20, 0);
        UtilAPI.drawBox(7, targetBox[0], targetBox[1], targetBox[2], targetBox[3]);
        // Arrows light up for lastWidth 1 and 2, and the two buttons below for 3 and 4.
        BaseRes.drawPng(lastWidth == 1 ? 10251 : 10250,
        		leftArrowPos[0], leftArrowPos[1], 2);
        BaseRes.drawPng(lastWidth == 2 ? 10251 : 10250,
        		rightArrowPos[0], rightArrowPos[1], 0);
        UtilAPI.drawBox(7, pointsBox[0], pointsBox[1], pointsBox[2], pointsBox[3]);
        String msg3 = "" + amountValue;
        BasePaint.drawString(msg3, pointsBox[0]
        		+ (pointsBox[2] - BasePaint.getStringWidth(msg3)) / 2, pointsBox[1]
        				+ (pointsBox[3] - BasePaint.getFontHeight()) / 2, 0);
        int w1 = BaseRes.getResWidth(1656, 0);
        int h1 = BaseRes.getResHeight(1656, 0);
        BaseRes.getResWidth(1657, 0);
        BaseRes.getResHeight(1657, 0);
        short x1 = btnRectZero[0];
        short y1 = btnRectZero[1];
        short x2 = btnRectSixth[0];
        short y2 = btnRectSixth[1];
        BaseRes.drawPng(1656, x1, y1, 0);
        BasePaint.setColor(11431173);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3391, "di_转移目标", null),
        		targetBox[0] + 15, y1, 0);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3392, "di_转移点数", null),
        		targetBox[0] + 15, pointsBox[1], 0);
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(406, "di_攻击加成", null),
        		x1 + w1 + 5, y1 + (h1 - BasePaint.getFontHeight()) / 2, 0);
        BaseRes.drawPng(1656, x2, y2, 0);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(407, "di_防御加成", null),
        		x2 + w1 + 5, y2 + (h1 - BasePaint.getFontHeight()) / 2, 0);

        // the marker sits on the attack icon unless defense is the chosen target
        short x3 = x1;
        short y3 = y1;
    	if (countryTab == 2) {
    		x3 = x2;
    		y3 = y2;
    	}
        BaseRes.drawPng(1657, x3, y3, 0);
        UtilAPI.drawButton(48, btnRectFourth[0], btnRectFourth[1],
        		13155, lastWidth == 3 ? 2 : 0);
        UtilAPI.drawButton(40, btnRectFifth[0], btnRectFifth[1], 2547,
        		lastWidth == 4 ? 2 : 0);
    }


    // --- 常量 ---
    public static final byte PAGE_MARGIN = 8;
    public static final byte GAP = 10;
    public static final byte KIND_FIVE = 4;
    public static final byte MODE_JOIN = 2;
    public static final byte MODE_RETURN = 8;
    public static byte manageTab;            // 管理页当前选中的标签
    public static boolean dutyActive;        // 管理页标签 1 已请求
    public static boolean waitingReply;
    public static short[] armyBounds;
    public static short[] rightRect;
    public static String[] pointNames;
    public static long elapsedTime;
    public static long lastBlinkTime2;       // 光标闪烁计时
    public static String currentCountryName;
    public static String flagText;
    public static int extraWidth;

    public static void buildPreparePage() {
        // 准备页面菜单
        int btnW = UtilAPI.getButtonWidth(8);
        int btnH = UtilAPI.getButtonHeight(8);
        int btnWBig = UtilAPI.getButtonWidth(41);
        String[] prepareLangs = {"prepare_city", "prepare_mana", "prepare_apply", "prepare_tool", "prepare_join",
                "prepare_return", "prepare_quit"};

        // The list height is what remains after five button rows, two text lines plus 9, and 40
        // px. For example, 300 - 5*30 - (2*16+9) - 40 = 69.
        panelHeight = UIHandler.NewSUIMainBakPos[5] - btnH * 5
                     - (BasePaint.getFontHeight() * 2 + 9)
                     - 40;
        panelWidth = UIHandler.NewSUIMainBakPos[2] - 20 - btnW;
        // btn
        CommandList.destroy("prepare", true);
        Command.newCmd(prepareLangs[0], 8, 2545, 2545, "查看", btnW);
        Command.newCmd(prepareLangs[1], 8, 2823, 2823, "管理", btnW);
        Command.newCmd(prepareLangs[2], 8, 2898, 2898, "审核", btnW);
        Command.newCmd(prepareLangs[3], 8, 2545, 2545, "查看", btnW);
        Command.newCmd(prepareLangs[4], 41, 3274, 3274, "参与建国", btnWBig);
        Command.newCmd(prepareLangs[6], 41, 3676, 3676, "退出建国", btnWBig);
        Command.newCmd(prepareLangs[5], 40, 2547, 2547, "返回", UtilAPI.getButtonWidth(40));
        // 设置按钮位置
        if (CommandList.newCmdGroup("prepare") == 0) {
            int x = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - btnW;
            int y = UIHandler.NewSUIMainBakPos[4] + 5;
            CommandList.addGroupCmd("prepare", prepareLangs[0], x, y);
            // Only the player whose name matches currentCountryName gets the manage, review and
            // tool buttons. Other players get join or quit, and a null name adds neither.
            if (currentCountryName != null && currentCountryName.equals(Role.getName())) {
                y = y + (btnH * 3 + 15);
                CommandList.addGroupCmd("prepare", prepareLangs[1], x, y);
                y = y + (btnH + 5);
                CommandList.addGroupCmd("prepare", prepareLangs[2], x, y);
                // This centres the tool button in a block two lines high. With lineSpacing 20 and
                // btnH 30, the offset is (49-30)/2 = 9.
                y = y + (btnH + 5)
                    + (lineSpacing * 2 + 9 - btnH) / 2;
                CommandList.addGroupCmd("prepare", prepareLangs[3], x, y);
            }
            if (currentCountryName != null && !currentCountryName.equals(Role.getName())) {
                if (canQuit) {
                    CommandList.addGroupCmd("prepare", prepareLangs[6], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
                } else {
                    CommandList.addGroupCmd("prepare", prepareLangs[4], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
                }
            }
            CommandList.addGroupCmd("prepare", prepareLangs[5], UIHandler.NewSUIMainBakPos[0]
                                                                                  + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }
        CommandList.setSelectIdx("prepare", prepareLangs[4]);
    }

    public static void resetState() {
        gameState = 0;
        donateState = 0;
        initTechInfoButtons();
        waitingReply = false;
    }

    public static void requestLivelihoodInfo(long countryId, String countryName) {
        startTime = BaseUtil.getCurTime();
        elapsedTime = 0L;
        BaseIO.openDos("REQ_COUNTRY_LIVELIHOOD_INFO");
        // 有 ID 时按 ID 查询，否则按名称查询
        if (countryId >= 0L) {
            BaseIO.writeByte("REQ_COUNTRY_LIVELIHOOD_INFO", (byte) 0);
            BaseIO.writeLong("REQ_COUNTRY_LIVELIHOOD_INFO", countryId);
        } else {
            BaseIO.writeByte("REQ_COUNTRY_LIVELIHOOD_INFO", (byte) 1);
            BaseIO.writeUTF("REQ_COUNTRY_LIVELIHOOD_INFO", countryName);
        }
        byte[] data = BaseIO.dos2DataArray("REQ_COUNTRY_LIVELIHOOD_INFO");
        // The bytes are taken before the named stream is closed, so the next request with this key
        // starts empty.
        BaseIO.closeDos("REQ_COUNTRY_LIVELIHOOD_INFO");
        PacketBuffer.addSendPacket((short) 25218, data);
    }

    public static int updateManage() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        } else {
            int prevTab = manageTab;
            LablePanel.run("manage", 3);
            manageTab = (byte) LablePanel.getSelectIdx("manage");
            int result = -1;
            // 切换标签时先发起对应请求，未切换时交给当前标签处理
            if (prevTab != manageTab || prevTab == -1) {
                if (manageTab == 0 && !busy4) {
                    // The page number is never below 1: countryTroops[0] is used only when the
                    // array exists and holds more than 1.
                    short page = countryTroops != null && countryTroops[0] > 1 ? countryTroops[0] : 1;
                    sendCountryJoinRequest(page);
                    busy4 = true;
                    initRecruitPanel();
                } else if (manageTab == 1 && !dutyActive) {
                    // pointNames is cleared before layout, and the request is sent only if
                    // layoutPointPanel leaves it null; dutyActive is set only when that request
                    // goes out.
                    pointNames = null;
                    initPointPanel();
                    if (pointNames == null) {
                        ItemList.delAllItem("point");
                        sendDefaultRequest();
                        dutyActive = true;
                    }
                } else if (manageTab == 2 && !armyLoaded) {
                    short page = armyLevels4 != null && armyLevels4[1] > 1 ? armyLevels4[1] : 1;
                    // The flag is set before the request, so a tab switch in a later frame cannot
                    // send the vagrant list request twice.
                    armyLoaded = true;
                    requestVagrantList(page);
                    initWalkerPanel();
                } else if (manageTab == 3 && !readyFlag) {
                    short page = refugeeIds != null && refugeeIds[1] > 1 ? refugeeIds[1] : 1;
                    // readyFlag is set and then cleared in the same call, so unlike the other
                    // three tabs, tab 3 sends its request again every time it is entered.
                    readyFlag = true;
                    sendRefugeeList(page);
                    initRefugeePanel();
                    readyFlag = false;
                }

            } else if (prevTab == 0) {
                result = handleRecruitInput();
            } else if (prevTab == 1) {
                result = handlePointInput();
            } else if (prevTab == 2) {
                result = updateWalkerMenu();
            } else if (prevTab == 3) {
                result = updateRefugeeMenu();
            }

            return result;
        }
    }

    public static void showDonateButton(int y) {
        short[] rect = UIHandler.NewSUIMainBakPos;
        // This only sets the scroll range for "sui_donate", with y as the content height; nothing
        // is drawn here.
        InfoPanel.setSize("sui_donate", rect[2] - 30, y);
    }

    public static String[] getMenuItems() {
        return memberNameList;
    }

    /**
     * States 1 and 4 draw the panel with a waiting overlay, and state 3 draws only the confirm
     * dialog. Any other value draws nothing.
     */
    public static void dispatchTab() {
        byte state = connectState;
        if (state == 0) {
            drawRegistPage();
        } else if (state == 3) {
            FiefManager.drawComListChoose();
        } else if (state == 1) {
            drawRegistPage();
            UtilAPI.drawComTip();
        } else if (state == 4) {
            drawRegistPage();
            UtilAPI.drawComTip();
        }
    }

    /**
     * Detail states 1 and 2 add a waiting overlay, and state 3 replaces the detail with the army
     * info.
     */
    public static void dispatchState3() {
        int state = detailState;
        if (state == 0) {
            drawIllustration(null, (short) 8313);
        } else if (state == 1) {
            drawIllustration(null, (short) 8313);
            UtilAPI.drawComTip();
        } else if (state == 2) {
            drawIllustration(null, (short) 8313);
            UtilAPI.drawComTip();
        } else if (state == 3) {
            FiefManager.drawInfo();
        }

    }

    public static void buildRegistPage() {
        String[] langs = {"regist_name", "regist_flag", "regist_city", "regist_annoice", "regist_create", "regist_return"};
        panelWidth = UIHandler.NewSUIMainBakPos[2] - GAP;
        cellHeight = UIHandler.NewSUIMainBakPos[5] - GAP;
        // Each row is at least as tall as lineSpacing, a type-11 box and bottomH, whichever is
        // largest.
        lineHeight2 = (short) lineSpacing;
        if (lineHeight2 < UtilAPI.getButtonHeight(11))
            lineHeight2 = (short) UtilAPI.getButtonHeight(11);
        if (lineHeight2 < bottomH)
            lineHeight2 = (short) bottomH;
        // Five rows and two gaps are taken from the usable height. With a dialog height of 300 and
        // rows of 30, this gives 290 - 10 - 150 - 10 = 120.
        panelHeight = cellHeight - GAP - lineHeight2 * 5 - GAP;

        int labelHeight = UtilAPI.getButtonHeight(11);
        int cmdSureW = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(510, "di_建国宣言", null));
        int cmdWidth;
        // The input width is the space after the label, less extraWidth and 25 px. With panelWidth
        // 230 and a label width of 60, cmdWidth is 160 and inW2 is 135 when extraWidth is 0.
        int inW2 = (cmdWidth = panelWidth - GAP - cmdSureW) - extraWidth - 5 - 20;

        CommandList.destroy("regist", true);
        // btn
        Command.newCmd(langs[0], 11, -1, -1, "", inW2);
        Command.newCmd(langs[1], 11, -1, -1, "", inW2);
        Command.newCmd(langs[2], 8, 3250, 3250, "城池", UtilAPI.getButtonWidth(8));
        Command.newCmd(langs[3], 11, -1, -1, "", cmdWidth);
        Command.newCmd(langs[4], 41, 2895, 2895, "确定建国", UtilAPI.getButtonWidth(41));
        Command.newCmd(langs[5], 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
        // 设置按钮位置
        if (CommandList.newCmdGroup("regist") == 0) {
            int dx = UIHandler.NewSUIMainBakPos[0] + GAP + cmdSureW;
            int dy = UIHandler.NewSUIMainBakPos[4] + 5;
            // This offset centres a type-11 box vertically inside a row of height lineHeight2.
            int dl = (lineHeight2 - labelHeight) / 2;
            CommandList.addGroupCmd("regist", langs[0], dx, dy + dl);
            CommandList.addGroupCmd("regist", langs[1], dx, dy + lineHeight2 + dl);
            CommandList.addGroupCmd("regist", langs[2], UIHandler.NewSUIMainBakPos[0]
                                                                          + UIHandler.NewSUIMainBakPos[2] - GAP -
                                                                          UtilAPI.getButtonWidth(8), dy + (lineHeight2 * 2));
            CommandList.addGroupCmd("regist", langs[3], dx, dy + (lineHeight2 * 3) + dl);
            CommandList.addGroupCmd("regist", langs[4], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd("regist", langs[5], UIHandler.NewSUIMainBakPos[0]
                                                                          + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }
        InfoPanel.destroy("regist");
        short[] entry = new short[4];
        entry[0] = (short) (UIHandler.NewSUIMainBakPos[0] + GAP / 2);
        // The scrolling text area starts below the five input rows.
        entry[1] = (short) (UIHandler.NewSUIMainBakPos[4] + GAP + (lineHeight2 * 5));
        entry[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
        entry[3] = (short) panelHeight;
        InfoPanel.newInfoPanel("regist", entry);
        // 设置建国国都说明文本的滚动范围
        int textHeight = lineSpacing * 3 + UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(511, "di_建国国都", null),
                UIHandler.NewSUIMainBakPos[2] - 30);
        InfoPanel.setSize("regist", UIHandler.NewSUIMainBakPos[2] - 30, textHeight);
        // 重置输入内容
        registFlag = 0;
        cityInput = "";
        countryAnnounce = "";
        armyInput = "";
        armyKey = "";
        countryId2 = -1;
        canDonate = false;
    }

    public static void initLayout() {
        int padding = GAP;
        int x = UIHandler.NewSUIMainBakPos[0] + padding + 95 + 15;
        int y = UIHandler.NewSUIMainBakPos[4] + 60;
        int w = UIHandler.NewSUIMainBakPos[2] - padding * 2;
        int h = UIHandler.NewSUIMainBakPos[5] - 120;

        // 主面板区域
        targetBox = countryBounds = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + padding), (short) y, (short) w, (short) h};
        // The height left after two font lines is split into three rows. With h=200 and a font
        // height of 20, rowH = 160/3 = 53.
        int rowH = (h - BasePaint.getFontHeight() * 2) / 3;

        // the attack and defence choices, the arrows with the points between them and the confirm
        // button, under the names drawCountryAmounts and updateAmountInput use
        btnRectZero = inputBounds = new short[]{(short) x, (short) (y + rowH), (short) 95,
            (short) BasePaint.getFontHeight()};
        btnRectSixth = armyPanelRect = new short[]{(short) (x + 95 + 30),
            inputBounds[1], inputBounds[2], (short) BasePaint.getFontHeight()};

        int rowY = y + rowH + BasePaint.getFontHeight();
        int f1W = BaseRes.getResWidth(10250, 0);
        int f1H = BaseRes.getResHeight(10250, 0);
        btnRectPrimary = leftArrowPos = leftRect = new short[]{(short) (x), (short) (rowY), (short) f1W, (short) f1H};
        btnRectThird = pointsBox = armyBounds = new short[]{(short) (x + f1W + 10), (short) (rowY),
            (short) 70,
            (short) f1H};
        btnRectSecondary = rightArrowPos = rightRect = new short[]{(short) (x + f1W + 10 + 70 + 10), (short) (rowY),
            (short) f1W,
            (short) f1H};
        int btnW = UtilAPI.getButtonWidth(48);
        int btnH = UtilAPI.getButtonHeight(48);
        // The button is centred horizontally and also vertically in the 6*GAP (60 px) strip below
        // the main panel.
        btnRectFourth = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - btnW) / 2),
            (short) (y + h + (GAP * 6 - btnH) / 2), (short) btnW, (short) btnH};
        int f2w = UtilAPI.getButtonWidth(40);
        int f2h = UtilAPI.getButtonHeight(40);
        btnRectFifth = new short[]{
            (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - f2w),
            (short) (UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - f2h - 15),
            (short) f2w, (short) f2h};

        // The page opens on tab 1 with an amount of 1.
        countryTab = 1;
        amountValue = 1;
    }

    public static void sendCreateMemberRequest(long countryId, String countryName, int pageNo) {
        // 有名称时按名称发送，否则按 ID 发送
        BaseIO.openDos("reqCountryCreateMemCtrl");
        // The priority is the reverse of requestLivelihoodInfo: a non-null name wins even when an
        // id is given. Mode byte 1 is name and 0 is id, and the page number follows both.
        if (countryName != null) {
            BaseIO.writeByte("reqCountryCreateMemCtrl", (byte) 1);
            BaseIO.writeUTF("reqCountryCreateMemCtrl", countryName);
        } else {
            BaseIO.writeByte("reqCountryCreateMemCtrl", (byte) 0);
            BaseIO.writeLong("reqCountryCreateMemCtrl", countryId);
        }
        BaseIO.writeShort("reqCountryCreateMemCtrl", (short) pageNo);
        byte[] d = BaseIO.dos2DataArray("reqCountryCreateMemCtrl");
        BaseIO.closeDos("reqCountryCreateMemCtrl");
        PacketBuffer.addSendPacket((short) 5200, d);
    }

    /**
     * This shares the stream key "reqNormalCountry" with sendCountryCommand but writes short then
     * byte and sends message 5158. The stream is opened and closed within the call, so the two
     * never overlap.
     */
    public static void sendCountryAction(int pageNo, int listType) {

        BaseIO.openDos("reqNormalCountry");
        BaseIO.writeShort("reqNormalCountry", (short) pageNo);
        BaseIO.writeByte("reqNormalCountry", (byte) listType);
        byte[] data = BaseIO.dos2DataArray("reqNormalCountry");
        BaseIO.closeDos("reqNormalCountry");
        PacketBuffer.addSendPacket((short) 5158, data);

    }

    public static int handleCountryInput() {
        if (UIHandler.runNewSUIReturn() == 0) {
            // 释放资源
            Command.destroy();
            CommandList.destroy();
            return 0;
        } else {
            int buttonState = UtilAPI.runButtonSelect();
            int confirmed = 0;
            if (buttonState == 0) {
                // Mode 3 lets the list take input while it has focus; mode 2 is used while the
                // buttons hold it.
                int listResult = ItemList.runItemList("member", memberMode == 0 ? 3 : 2);
                // Focus rules: an empty list, or a result equal to the item count (moved past the
                // last row), hands focus to the buttons. A result of -100 or below returns it to
                // the list, and 10000 or above confirms.
                if (ItemList.getItemNum("member") == 0 && memberMode == 0) {
                    memberMode = 1;
                } else if (listResult == ItemList.getItemNum("member") && memberMode == 0) {
                    memberMode = 1;
                    BaseInput.clearState();
                } else if (listResult <= -100) {
                    memberMode = 0;
                } else if (listResult >= 10000) {
                    memberMode = 0;
                    confirmed = 1;
                }
                buttonState = UtilAPI.runButtonSelect();
                if (buttonState == 0) {
                    if (CommandList.getSelectIdx("member") == 0 && (BaseInput.isSingleKeyPressed(1)
                            || BaseInput.isSteadyKeyPressed(1))) {
                        memberMode = 0;
                        BaseInput.clearState();
                    }
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        memberMode = 1;
                        UtilAPI.initButtonSelect();
                        // Key 262144 moves focus to the last button, at free index minus one.
                        CommandList.setSelectIdx("member", CommandList.getCmdNum("member") - 1);
                        BaseInput.clearState();
                    }
                    String cmdResult = CommandList.run("member", memberMode == 1 ? 3 : 2);
                    // A result ending in "2" confirms the button; one ending in "1" keeps focus on
                    // the buttons.
                    if (cmdResult.endsWith("2")) {
                        BaseInput.clearState();
                        confirmed = 1;
                    } else if (cmdResult.endsWith("1")) {
                        memberMode = 1;
                    }
                }

            }
            // 处理输入的跳转页码
            int page;
            String pageText;
            // A typed page is used only if it is all digits, differs from the current page
            // armyStats[0][1], and lies in 1..armyStats[0][0].
            if (!(pageText = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(pageText) && armyStats != null) {
                if (armyStats[0] != null && !pageText.equals("" + armyStats[0][1]) && (page = BaseUtil.intValue(pageText)) >= 1 && page <= armyStats[0][0]) {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(386, "di_联网翻页中", null));
                    sendRolesList(4, page);
                    dirtyFlag = 0;
                    BaseInput.clearText("compage");
                }
            }
            if (buttonState == 2 || confirmed != 0) {
                // The test reduces to memberMode == 1, so a confirm only acts while focus is on
                // the buttons; with focus on the list nothing below runs.
                if (memberMode == 0 || memberMode != 1)
                    ;
                else {
                    byte selected = CommandList.getSelectIdx("member");
                    // Button 0 closes the page, 1 goes to the previous page, 2 opens page entry, 3
                    // goes to the next page, and 4 releases the menu and returns 0.
                    if (selected == 0) {
                        ackState = 0;
                        initManagePanel();
                        UIHandler.isDrawAlph = true;
                    } else if (selected == 1) {
                        // Paging stays inside 1..total, so no request is sent past either end.
                        if (armyStats[0][1] > 1) {
                            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(413, "di_联网上一页", null));
                            sendRolesList(4, armyStats[0][1] - 1);
                            dirtyFlag = 0;
                        }
                    } else if (selected == 2) {
                        BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null),
                                "" + armyStats[0][1], 0, 1, 5, 1, false);
                    } else if (selected == 3) {
                        if (armyStats[0][1] < armyStats[0][0]) {
                            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(410, "di_联网下一页", null));
                            sendRolesList(4, armyStats[0][1] + 1);
                            dirtyFlag = 0;
                        }
                    } else if (selected == 4) {
                        Command.destroy();
                        CommandList.destroy();
                        return 0;
                    }
                }
            }
            // -1 keeps the member page open; 0 tells the caller to close it.
            return -1;
        }
    }

    public static void setMainMenuIdx(int idx) {
        situationTab = -1;
        LablePanel.setSelectIdx("country", idx);

    }

    // Opens the own country from another page (the top list): leaving the country screen goes back
    // to that page.
    public static void setCountry() {
        PageMain.setTempStatus(PageMain.getStatus());
    }

    /**
     * The field order is byte then short, the reverse of sendCountryAction, and the message id is
     * 5168.
     */
    public static void sendCountryCommand(int Int1, int Int2) {

        BaseIO.openDos("reqNormalCountry");
        BaseIO.writeByte("reqNormalCountry", (byte) Int1);
        BaseIO.writeShort("reqNormalCountry", (short) Int2);
        byte[] data = BaseIO.dos2DataArray("reqNormalCountry");
        BaseIO.closeDos("reqNormalCountry");
        PacketBuffer.addSendPacket((short) 5168, data);

    }

    // 军团名称输入与说明
    public static void drawArmyName() {
        UIHandler.drawComSecondUI((short) 8891);
        // Name
        short[] rect = UIHandler.NewSUIMainBakPos;
        int x = rect[0] + 5;
        int y = rect[4] + 5;
        UtilAPI.drawBox(5, x, y, panelWidth, panelHeight);
        String pointLabel = SentenceExtraction.getSentenceByTitle(489, "di_军团名称", null);
        UtilAPI.drawString(pointLabel, x + 5, y + 3, 0, 13421772);
        // 平台 3 上自绘输入框与闪烁光标
        if (BaseExt.getCurPatForm() == 3) {
            UtilAPI.drawInput(armyNameBounds[0], armyNameBounds[1], 11, armyNameBounds[2], "", false);
            String armyName1 = "" + armyName;
            long elapsed, now;
            now = BaseUtil.getCurTime();
            // The cursor blinks on a 1000 ms cycle and is visible for the first 500 ms. At 700 ms
            // a space is drawn instead.
            if ((elapsed = now - lastBlinkTime2) >= 1000) {
                lastBlinkTime2 = now;
                elapsed = 0;
            }
            if (elapsed <= 500) {
                // 光标闪烁
                armyName1 += "|";
            } else
                armyName1 += " ";

            int[] textClip = BasePaint.getClip();
            // The clip keeps the text 5 px inside each edge of the box; the clip in force before
            // is restored afterwards.
            BasePaint.setClip(armyNameBounds[0] + 5, armyNameBounds[1], armyNameBounds[2] - 10, 30);
            int width = BasePaint.getStringWidth(armyName1);
            // When the text is wider than the visible width, it is shifted left so the end stays
            // in view. With a box 110 wide and text 130 wide, it starts 30 px left of the inner
            // edge.
            int different = width - (armyNameBounds[2] - 10);
            int lineHeight12 = different > 0 ? armyNameBounds[0] + 5 - different
                               :
                               armyNameBounds[0] + 5;
            BasePaint.drawString(armyName1,
                    lineHeight12,
                    armyNameBounds[1] + (armyNameBounds[3] - BasePaint.getFontHeight()) / 2,
                    0);
            BasePaint.setClip(textClip[0], textClip[1], textClip[2], textClip[3]);
        } else {
            int width;
            // A name wider than the box is drawn in a bounded rectangle over an empty box; a
            // shorter one goes straight into the box.
            if ((width = BasePaint.getStringWidth(armyName)) > armyNameBounds[2]) {
                UtilAPI.drawInput(armyNameBounds[0], armyNameBounds[1], 11, armyNameBounds[2], "", false);
                BasePaint.drawStringRect(armyName, armyNameBounds[0] + 5, armyNameBounds[1],
                        armyNameBounds[0] + 5, armyNameBounds[1], armyNameBounds[2] - 10, armyNameBounds[3]);
            } else
                UtilAPI.drawInput(armyNameBounds[0], armyNameBounds[1], 11, armyNameBounds[2], armyName, false);
            // The frame marks the name box as focused when armyFlag is 0; the army menu is active
            // when armyFlag is 2.
            if (armyFlag == 0)
                UtilAPI.drawBox(3, armyNameBounds[0] - 2, armyNameBounds[1] - 4, armyNameBounds[2] + 4,
                        armyNameBounds[3] + 8);
        }

        // Explainer
        int lineHeight1;
        lineHeight1 = y + (panelHeight + 5);
        UtilAPI.drawBox(5, x, lineHeight1, panelWidth, cellHeight);
        pointLabel = SentenceExtraction.getSentenceByTitle(485, "di_说明军团", null);
        short scrollOffset;
        // Element 5 of the cache entry is the scroll offset, and the explanation text is drawn
        // raised by that amount.
        scrollOffset = InfoPanel.getPosInfo("createarmy")[5];
        InfoPanel.drawScroll("createarmy", x + panelWidth - 10, lineHeight1 + 3,
                cellHeight - 6);
        BasePaint.setColor(UIHandler.SysFontColor[2]);
        BasePaint.drawStringRect(pointLabel, x + 5, lineHeight1 - scrollOffset, x + 5, lineHeight1 + 3,
                panelWidth - 20, cellHeight - 6);

        CommandList.draw("army", armyFlag == 2, false);
        if (pendingRefresh) {
            FiefManager.drawBuy();
        }

    }

    public static final String ALLY_TAG = "ally";
    public static final String ARMY_TAB_KEY = "tabarmy";

    public static final byte MODE_NONE4 = 0;

    public static final byte RECRUIT_STEP = 7;
    public static final byte ACTION_APPOINT = 4;
    public static final byte ACTION_REMOVE = 8;

    public static void drawTechInfo() {
        UIHandler.drawNewSecondUI((short) 8292);
        short[] rect = UIHandler.NewSUIMainBakPos;
        int x = rect[0] + 5;
        int y = rect[4] + 5;
        UtilAPI.drawBox(5, x, y, rect[2] - 10, rect[5] - 10);
        int textX = x + 5;
        int rowStep = UtilAPI.getButtonHeight(8) + 5;
        // Rows: tech level and points use font height, and later rows use rowStep. The resource
        // bonus row is drawn one rowStep below defense without moving y.
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(333, "di_科技等级", null) + Country.getLevel(), textX, y,
                8321219, 0, 0);
        y += BasePaint.getFontHeight();
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(404, "di_科技积分", null) + Country.getExp() + "/"
                + Country.getNextExp(), textX, y, 8321219, 0, 0);
        y += BasePaint.getFontHeight() + ((UtilAPI.getButtonHeight(8) - BasePaint.getFontHeight()) / 2 + 5);
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(405, "di_可配点数", null) + (int) Country.getTechPoint(), textX,
                y, 8321219, 0, 0);
        y += rowStep;
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(406, "di_攻击加成", null) + "：" + (int) Country.getAttPlus()
                + "%", textX, y, 8321219, 0, 0);
        y += rowStep;
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(407, "di_防御加成", null) + "：" + (int) Country.getDefPlus()
                + "%", textX, y, 8321219, 0, 0);
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(408, "di_资源加成", null) + (int) Country.getProductPlus() + "%",
                textX, y + rowStep, 8321219, 0, 0);
        CommandList.draw("techinfo", true, false);
        // The dialog and wait overlay are drawn after the menu so they appear on top of it.
        if (dirty) {
            drawTechPoints();
        }
        if (listRefreshFlag) {
            ItemDrawer.draw();
        }
    }

    // Draws the tech page that updateDonate runs, by donateState.
    public static void drawTechPage() {
        if (donateState == 2) {
            drawSuiDonate((short) 8292);
        } else if (donateState == 4) {
            drawAdjustBar();
        } else if (donateState == 7) {
            drawCountryAmounts();
            // the transfer's confirmation and the shop of its item (updateTransfer's steps 2 and 3)
            if (leaderCount == 2) {
                UtilAPI.drawComTip();
            } else if (leaderCount == 3) {
                FiefManager.drawBuy();
            }
        } else {
            drawTechInfo();
        }
        if (busy3) {
            Recharge.draw();
        }
    }

    public static void showCreateCountryHelp() {
        showIllustration(SentenceExtraction.getSentenceByTitle(2887, "di_建国说明", null));
    }

    public static void resetActionStep() {
        actionStep = 0;
        initMainMenu();
    }

    /**
     * The reply is read in order: result byte, message, then a second status byte that decides
     * whether the prepare block, country id and flag follow. Reading out of order would shift
     * every later field.
     */
    public static void onPrepareInfoResponse(String data) {
        byte result = BaseIO.readByte(data);
        String message = BaseIO.readUTF(data);
        if (BaseIO.readByte(data) == 0) {
            readCityInfo(data);
            countryId = BaseIO.readInt(data);
            countryFlag = BaseIO.readShort(data);
        }
        // A zero result leaves the waiting state, and the stage opens only when no other action is
        // pending. Any other result shows the server message.
        if (result == 0) {
            UtilAPI.setIsTip(false);
            if (actionStep == MODE_NONE && PageMain.getStatus() == PageMain.STATUS_COUNTRY) {
                // the main page's switch button: the change of country, or the founding in its countdown
                enterCountry();
            } else if (pendingAction == 0) {
                cdState = 6;
                resetState3();
            }
        } else {
            UtilAPI.initComBigTip(message, 1);
        }
    }

    /**
     * The list is always read into slot 1. In stage 1 it is copied to the current arrays only when
     * it matches the open sub tab: sub tab 0 takes list type 0, sub tab 1 takes list type 2.
     */
    public static void onAllyListResponse(String data) {
        byte listType = BaseIO.readByte(data);
        flushAllianceCountryList(1, data);
        UtilAPI.setIsTip(false);
        byte stage = stageState;
        if (stage == 0) {
            showAllyOptions();
            allyPopNext = 0;
            actionStep = 5;
            UIHandler.isDrawAlph = true;
        } else if (stage == 1) {
            byte subTab = countrySide;
            if (subTab == 0 && listType == 0 || subTab == 1 && listType == 2) {
                short[][] pages = allyAssignRes;
                selectedIndex = pages[1][1];
                countryCount = pages[1][0];
                countryIds = allyAssignTimes[1];
                countryNames = allyNames[1];
                changeCountryIds = allyCodes[1];
                countryCityCounts = allyCityCounts[1];
                founderNames = allyKings[1];
                initChangeCountryList();
            }
            // The busy flag for the list type is cleared even when the list was not shown, so a
            // later request for that type is not blocked.
            if (listType == 0) {
                busy = false;
            } else if (listType == 2) {
                busyFlag = false;
            }
        }
    }

    /**
     * Returns 0 when there is no state or the panel is closed, 1 when a confirm happens with
     * armyAction 0, and -1 otherwise.
     */
    public static int handleMemberRank() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        boolean rankActionConfirm = false;
        // Capture the current menu state before processing input.
        int menuState = UtilAPI.runButtonSelect();
        LablePanel.run("memberrank", 3);
        int selectedRankTabIndex = LablePanel.getSelectIdx("memberrank");
        if (menuState == 0) {
            byte currentTab = selectedIndex2;
            if (currentTab == selectedRankTabIndex) {
                // armyAction 0 hands input to the list and 1 hands it to the menu buttons. The
                // list gets mode 3 or 2 to match.
                int listIndex = ItemList.runItemList("memberrank", armyAction == 0 ? 3 : 2);
                if (ItemList.getItemNum("memberrank") == 0 && armyAction == 0) {
                    armyAction = 1;
                } else if (listIndex == ItemList.getItemNum("memberrank") && armyAction == 0) {
                    armyAction = 1;
                } else if (listIndex <= -100) {
                    armyAction = 0;
                } else if (listIndex >= 10000) {
                    armyAction = 0;
                    rankActionConfirm = true;
                }
                // Read again because the list input above may have changed the menu state.
                menuState = UtilAPI.runButtonSelect();
                if (menuState == 0) {
                    if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
                            && CommandList.getSelectIdx("memberrank") == 0) {
                        armyAction = 0;
                        BaseInput.clearState();
                    }
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        armyAction = 1;
                        UtilAPI.initButtonSelect();
                        CommandList.setSelectIdx("memberrank", CommandList.getCmdNum("memberrank") - 1);
                        BaseInput.clearState();
                    }
                    String command = CommandList.run("memberrank", armyAction == 1 ? 3 : 2);
                    if (command.endsWith("2")) {
                        armyAction = 1;
                        BaseInput.clearState();
                        rankActionConfirm = true;
                    } else if (command.endsWith("1")) {
                        armyAction = 1;
                    }
                }
            } else {
                if (currentTab != selectedRankTabIndex) {
                    selectedIndex2 = (byte) selectedRankTabIndex;
                    dirtyFlag = 1;
                    // Bit 2^tab marks a request already in flight for that tab, so switching back
                    // before the reply does not send it twice. With no stats for the tab, page 1
                    // is requested.
                    if (((armyStats == null) || (armyStats[selectedRankTabIndex] == null) || (memberNames != null)) && !hasFlag((byte) BaseMath.pow(2, selectedRankTabIndex))) {
                        ItemList.delAllItem("memberrank");
                        addFlagBits((byte) BaseMath.pow(2, selectedRankTabIndex));
                        sendRolesList(selectedRankTabIndex, ((armyStats == null) || (armyStats[selectedRankTabIndex] == null) || (armyStats[selectedRankTabIndex][1] <= 0)) ? 1 : (armyStats[selectedRankTabIndex][1]));
                    }
                }
            }
        }
        String text = BaseInput.getText("compage");
        // Only all-digit input is used. It must differ from the current page and lie within
        // 1..page count. With armyStats[tab] = {5, 2}, typing "4" requests page 4, while "7" or
        // "2" is ignored.
        if (!text.equals("") && BaseUtil.isDigital(text)) {
            if ((armyStats != null) && (armyStats[selectedIndex2] != null) && !text.equals(armyStats[selectedIndex2][1] + "") && !hasFlag((byte) BaseMath.pow(2, selectedRankTabIndex))) {
                int page = BaseUtil.intValue(text);
                if ((page >= 1) && (page <= (armyStats[selectedIndex2][0]))) {
                    sendRolesList(selectedIndex2, page);
                    addFlagBits((byte) BaseMath.pow(2, selectedRankTabIndex));
                    dirtyFlag = 1;
                    BaseInput.clearText("compage");
                }
            }
        }
        // Menu items 0..3 act as previous page, page input, next page and close. Previous and next
        // are skipped at the first and last page, or while that tab's request bit is set.
        if ((menuState == 2) || rankActionConfirm) {
            if (armyAction == 0) return 1;
            if (armyAction == 1) {
                byte index = CommandList.getSelectIdx("memberrank");
                if (index == 0) {
                    if (armyStats != null) {
                        if (((selectedIndex2 != -1) && (armyStats[selectedIndex2][1] > 1)) && !hasFlag((byte) BaseMath.pow(2, selectedIndex2))) {
                            dirtyFlag = 1;
                            sendRolesList(selectedIndex2, (armyStats[selectedIndex2][1] - 1));
                            addFlagBits((byte) BaseMath.pow(2, selectedRankTabIndex));
                            BaseInput.clearText("compage");
                        }
                    }
                } else {
                    switch (index) {
                        case 1:
                            // The input box starts with the current page number.
                            BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), armyStats[selectedIndex2][1] + "", 0, 1, 5, 1, false);
                            break;
                        case 2:
                            if (armyStats != null) {
                                if ((armyStats[selectedIndex2][1] < armyStats[selectedIndex2][0]) && !hasFlag((byte) BaseMath.pow(2, selectedIndex2))) {
                                    dirtyFlag = 1;
                                    sendRolesList(selectedIndex2, (armyStats[selectedIndex2][1] + 1));
                                    addFlagBits((byte) BaseMath.pow(2, selectedRankTabIndex));
                                    BaseInput.clearText("compage");
                                }
                            }
                            break;
                        case 3:
                            // Closing drops the cached member data so the next open requests it
                            // again.
                            memberNames = null;
                            armyStats = null;
                            return 0;
                        default:
                            break;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * actionStep2 is always reset. A negative tab keeps the current selection.
     */
    public static void setManageTab(int tab) {
        actionStep2 = -1;
        if (tab >= 0) {
            LablePanel.setSelectIdx("manage", tab);
        }
    }

    /**
     * A leading status byte of 0 means a table follows. Any other value only clears both refresh
     * flags.
     */
    public static void readCountryTable(String data) {
        if (BaseIO.readByte(data) == 0) {
            // the own corps' member page asks with the same request, for its members
            if (actionStep == ACTION_DONATE && actionCode == 2 && armyMode == 0) {
                readArmyMembers(data);
            } else {
                readArmyList(data);
            }
        } else {
            firstTabLoaded = false;
            secondTabLoaded = false;
        }
    }

    /**
     * Reads one corps list (by type) into the tables drawArmyTab shows; readCountryTable reads it
     * after its status byte and loadArmyData reads two of them back to back.
     */
    public static void readArmyList(String data) {
        // All per-type arrays are created together the first time, with two slots, so the type
        // byte read next must be 0 or 1.
        if (armyCosts == null) {
            armyLimits = new short[2][2];
            armyCosts = new long[2][];
            armyNames4 = new String[2][];
            armyLevels5 = new String[2][];
            armyCur = new short[2][];
            armyMax = new short[2][];
            armyLeaders = new String[2][];
            armySex = new byte[2][];
            armyLevel = new byte[2][];
        }
        byte type = BaseIO.readByte(data);
        armyLimits[type][0] = BaseIO.readShort(data);
        armyLimits[type][1] = BaseIO.readShort(data);
        // The count is a byte, so one type holds at most 127 entries. The arrays for that type
        // are replaced, not appended to.
        byte count = BaseIO.readByte(data);

        armyCosts[type] = new long[count];
        armyNames4[type] = new String[count];
        armyLevels5[type] = new String[count];
        armyCur[type] = new short[count];
        armyMax[type] = new short[count];
        armyLeaders[type] = new String[count];
        armySex[type] = new byte[count];
        armyLevel[type] = new byte[count];

        // Each entry's fields are read in this fixed order: cost, two strings, current, max,
        // leader, sex, level.
        for (int index = MODE_NONE4; index < count; ++index) {
            armyCosts[type][index] = BaseIO.readLong(data);
            armyNames4[type][index] = BaseIO.readUTF(data);
            armyLevels5[type][index] = BaseIO.readUTF(data);
            armyCur[type][index] = BaseIO.readShort(data);
            armyMax[type][index] = BaseIO.readShort(data);
            armyLeaders[type][index] = BaseIO.readUTF(data);
            armySex[type][index] = BaseIO.readByte(data);
            armyLevel[type][index] = BaseIO.readByte(data);
        }
        // Only the type shown in the open tab clears its refresh flag. Its tab is rebuilt only
        // when no army is selected (armyId == -1).
        if (type == tabIndex) {
            if (type == 0) {
                firstTabLoaded = false;
                if (armyId == -1) {
                    resetArmyTab2();
                }
            } else if (type == 1) {
                secondTabLoaded = false;
                if (armyId == -1) {
                    resetArmyTab();
                }
            }
        }
    }

    public static void drawPrepareScreen() {
        int y;
        int textWidth;
        UIHandler.drawNewSecondUI((short) 921);
        CommandList.draw("prepare", true, true);
        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        y = UIHandler.NewSUIMainBakPos[4] + 5;
        int itemHeight = UtilAPI.getButtonHeight(8);
        String[] itemKeys = {SentenceExtraction.getSentenceByTitle(518, "di_国名", null), SentenceExtraction.getSentenceByTitle(329, "di_国都", null), SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null), SentenceExtraction.getSentenceByTitle(499, "di_建国者", null), SentenceExtraction.getSentenceByTitle(525, "di_参与人数", null), SentenceExtraction.getSentenceByTitle(526, "di_申请人数", null)};
        // The remaining time is in milliseconds and is divided by 1000 for the h:m:s format.
        String[] values = {countryName, cityName + "(" + cityX + "," + cityY2 + ")", UtilAPI.secondToClockType(getRemainingTime() / 1000), currentCountryName, "" + countryId, countryFlag + ""};
        int textYOffset = (itemHeight - lineSpacing) / 2;
        for (int index = 0; index < 6; index++) {
            // Row 1 is drawn without its own panel at half width, on the same line as row 0,
            // because y does not advance after row 0. The six labels therefore take five lines.
            if (index == 1) {
                UtilAPI.drawString(itemKeys[index], x + panelWidth / 2 + 0, y + textYOffset, 0, 6280918);
                UtilAPI.drawString(values[index], BasePaint.getStringWidth(itemKeys[index]) + x + panelWidth / 2 + 0, y + textYOffset, 0, 13421772);
            } else {
                UtilAPI.drawBox(5, x + 0, y + 0, panelWidth, itemHeight);
                if (index == 0) {
                    textWidth = panelWidth / 2 - BasePaint.getStringWidth(itemKeys[index]) - 10;
                    UtilAPI.drawString(itemKeys[index], x + 0 + 5, y + (itemHeight - lineSpacing) / 2 + 0, 0, 6280918);
                    // A country name wider than the space left of the half-width column scrolls
                    // instead of being clipped.
                    if (BasePaint.getStringWidth(values[index]) > textWidth) {
                        RollField.draw("CREATECOUNTRYPREPARE", values[0], BasePaint.getStringWidth(itemKeys[index]) + x + 0 + 5, y + 0 + textYOffset, textWidth, true, 13421772);
                    } else {
                        UtilAPI.drawString(values[index], BasePaint.getStringWidth(itemKeys[index]) + x + 0 + 5, y + 0 + textYOffset, 0, 13421772);
                    }
                } else {
                    UtilAPI.drawString(itemKeys[index], x + 0 + 5, (itemHeight - lineSpacing) / 2 + y + 0, 0, 6280918);
                    UtilAPI.drawString(values[index], BasePaint.getStringWidth(itemKeys[index]) + x + 0 + 5, y + 0 + textYOffset, 0, 13421772);
                }
            }
            if (index != 0) {
                y += itemHeight + 5;
            }
        }
        UtilAPI.drawBox(5, x + 0, y + 0, panelWidth, BasePaint.getFontHeight() * 2 + 9);
        // Four resources in a 2x2 grid, each shown as resourceTable[i][1] / resourceTable[i][0].
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(527, "di_玉玺", null) + (int) resourceTable[0][1] + "/" + (int) resourceTable[0][0], x + 0 + 5, y + 0 + 3, 0, 6280918);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(528, "di_虎符", null) + (int) resourceTable[1][1] + "/" + (int) resourceTable[1][0], panelWidth / 2 + x + 0, y + 0 + 3, 0, 6280918);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(529, "di_印绶", null) + (int) resourceTable[2][1] + "/" + (int) resourceTable[2][0], x + 0 + 5, y + 0 + 6 + lineSpacing, 0, 6280918);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(530, "di_令牌", null) + (int) resourceTable[3][1] + "/" + (int) resourceTable[3][0], panelWidth / 2 + x + 0, y + 0 + 6 + lineSpacing, 0, 6280918);
        int txt_y = y + 0 + BasePaint.getFontHeight() * 2 + 9 + 5;
        if (panelHeight >= 0) {
            UtilAPI.drawBox(5, x + 0, txt_y + 0, UIHandler.NewSUIMainBakPos[2] - 10, panelHeight);
        }

        String str = SentenceExtraction.getSentenceByTitle(510, "di_建国宣言", null);
        int declarationWidth = UtilAPI.getStringInRectHeight(str + declaration, UIHandler.NewSUIMainBakPos[2] - 20);
        // The measured wrapped height of label plus declaration decides the layout. If it does not
        // fit in panelHeight - 10, the declaration scrolls on one line beside the label. Otherwise
        // it wraps inside the panel.
        if (declarationWidth > panelHeight - 10) {
            UtilAPI.drawString(str, UIHandler.NewSUIMainBakPos[0] + 10 + 0, txt_y + (panelHeight - BasePaint.getFontHeight()) / 2 + 0, 0, 3328089);
            RollField.draw("CREATECOUNTRYPREPARE1", declaration, UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(str) + 0, txt_y + 0 + (panelHeight - BasePaint.getFontHeight()) / 2, UIHandler.NewSUIMainBakPos[2] - 10 - 10 - BasePaint.getStringWidth(str), true, 3328089);
        } else {
            BasePaint.setColor(3328089);
            str += declaration;
            BasePaint.drawStringRect(str, UIHandler.NewSUIMainBakPos[0] + 10 + 0, txt_y + 5 + 0, UIHandler.NewSUIMainBakPos[0] + 10 + 0, txt_y + 5 + 0, UIHandler.NewSUIMainBakPos[2] - 10 - 10, panelHeight - 10);
        }
    }

    public static void updateByMode() {
        if (viewMode == 0) {
            drawPrepareToolPanel();
        } else if (viewMode == 1) {
            drawCityPage();
        }
    }

    public static void initDepHeadPanel() {
        int itemCount = 0;
        int itemWidth = lineSpacing * 3;
        // Minimum item height is 70. For example, lineSpacing 20 gives 60, which is raised to 70.
        itemWidth = (itemWidth < 70) ? 70 : itemWidth;
        CommandList.destroy(armyKey, false);
        Command.newCmd("depheadreturn", 40, 2547, 2547, "提升成员上限", UtilAPI.getButtonWidth(40));
        if (CommandList.newCmdGroup(armyKey) == 0) {
            CommandList.addGroupCmd(armyKey, "depheadreturn", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }
        ItemList.destroy(armyListKey);
        short[] rect = new short[4];
        rect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
        rect[1] = (short) (UIHandler.NewSUIMainBakPos[4] + 5);
        rect[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
        rect[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
        // With no army names yet, the data is requested and the list is built empty. Its items are
        // added once amountList is known.
        if (armyNames == null) {
            reqCountryCorpInfo(armyId);
            connectReady = true;
        } else if (amountList != null) {
            itemCount = amountList.length;
        }
        ItemList.newItemList(armyListKey, rect);
        int index = MODE_NONE4;
        while (index < itemCount) {
            ItemList.addItem(armyListKey, itemWidth);
            index += STEP_ONE;
        }
        // Marks the panel as built.
        initDone = STEP_ONE;
    }

    public static void initTechInfoButtons() {
        String[] items = {"add1", "add2", "add3", "donate", "return", "techInfo_rule", "checkTechPointInfo", "resChange"};
        int buttonWidth40 = UtilAPI.getButtonWidth(40);
        int buttonWidth41 = UtilAPI.getButtonWidth(41);
        int buttonWidth8 = UtilAPI.getButtonWidth(8);
        int rowHeight = UtilAPI.getButtonHeight(8);
        // Clears all commands before rebuilding, so the "techinfo" buttons never hold stale
        // entries.
        Command.destroy();
        CommandList.destroy("techinfo", true);
        Command.newCmd(items[0], 8, 2580, 2580, "", buttonWidth8);
        Command.newCmd(items[1], 8, 2580, 2580, "", buttonWidth8);
        Command.newCmd(items[2], 8, 2580, 2580, "", buttonWidth8);
        Command.newCmd(items[3], 41, 2693, 2693, "", buttonWidth41);
        Command.newCmd(items[4], 40, 2547, 2547, "", buttonWidth40);
        Command.newCmd(items[5], 40, 3671, 3671, "", buttonWidth40);
        Command.newCmd(items[6], 8, 2545, 2545, "", buttonWidth8);
        Command.newCmd(items[7], 8, 13155, 13155, "", buttonWidth8);
        if (CommandList.newCmdGroup("techinfo") == 0) {
            // add1..add3 sit at the right edge, one per stat row, starting a row below the two
            // header lines. resChange sits to the left of add3.
            int x = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - buttonWidth8;
            int y = UIHandler.NewSUIMainBakPos[4] + 5 + BasePaint.getFontHeight() * 2 + 5;
            int buttonRowY = UIHandler.NewBtnY;
            CommandList.addGroupCmd("techinfo", items[0], x, y + rowHeight + 5);
            CommandList.addGroupCmd("techinfo", items[1], x, y + (rowHeight + 5) * 2);
            int thirdRowY = y + (rowHeight + 5) * 3;
            CommandList.addGroupCmd("techinfo", items[2], x, thirdRowY);
            CommandList.addGroupCmd("techinfo", items[3], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - buttonWidth41) / 2, buttonRowY);
            CommandList.addGroupCmd("techinfo", items[4], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - buttonWidth40, buttonRowY);
            CommandList.addGroupCmd("techinfo", items[5], UIHandler.NewSUIMainBakPos[0], buttonRowY);
            // The check button is moved off screen once the value reaches 100.
            long techValue = Country.getId();
            int checkX = -100;
            int checkY = y;
            if (techValue < 100L) {
                checkX = x;
            } else {
                checkY = -100;
            }
            CommandList.addGroupCmd("techinfo", items[6], checkX, checkY);
            CommandList.addGroupCmd("techinfo", items[7], x - buttonWidth8 - 15, thirdRowY);
        }
        // Rebuilding the buttons drops any pending network wait overlay.
        listRefreshFlag = false;
    }

    /**
     * Both values are cut to 16 bits before they are written.
     */
    public static void sendCreateOwnItemRole(int itemType, int id) {
        BaseIO.openDos("reqCountryCreateOwnItemRoleList");
        BaseIO.writeShort("reqCountryCreateOwnItemRoleList", (short) itemType);
        BaseIO.writeShort("reqCountryCreateOwnItemRoleList", (short) id);
        // The stream is turned into bytes and closed before sending, so the named buffer can be
        // reused by the next request.
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateOwnItemRoleList");
        BaseIO.closeDos("reqCountryCreateOwnItemRoleList");
        PacketBuffer.addSendPacket((short) 5195, data);
    }

    public static void sendPointAdd(int type, int flag) {
        // flag is sent as a short, so values outside the 16-bit range wrap.
        short level = (short) flag;
        BaseIO.openDos("reqPointAdd");
        BaseIO.writeByte("reqPointAdd", (byte) type);
        BaseIO.writeShort("reqPointAdd", level);
        byte[] data = BaseIO.dos2DataArray("reqPointAdd");
        BaseIO.closeDos("reqPointAdd");
        PacketBuffer.addSendPacket((short) 5128, data);
    }
    public static long[][] allyIds;
    public static short allyPageCount;
    public static long[] currentAllyIds;
    public static String[] currentAllyNames;
    public static byte stageState;
    public static String[] currentAllyKings;
    public static String[] currentAllyCodes;
    public static short[] currentAllyCityCounts;
    public static String countryName;
    public static byte armyAction;
    public static String cityName;
    public static short cityY2;
    public static String[][] armyNames4;
    public static String[][] armyLevels5;
    public static short[][] armyCur;
    public static String declaration;
    public static short[][] resourceTable;
    public static short[] battleIds;
    public static byte[][] armySex;
    public static byte[][] armyLevel;
    public static boolean techDialogVisible;
    public static byte actionStep2;
    public static int stateStep;
    public static int emptyFlag;
    public static byte[][] armyExtra;
    public static byte donateDone;
    public static byte nextState;
    public static byte pointFlag;
    public static String enemyTitle;
    public static int pointIndex;
    public static byte pointStep;
     //屏幕缩放比例计算
    public static int scaleX = CountryPanel.screenW * 5 / 240;
    public static int buttonWidth;
    public static byte altState;
    public static byte prevState;
    public static byte flagBits;
    public static int countryIndex2;
    public static long lastUpdateTime;
    public static String enemyFactionName;

    public static int handlePointInput()
    {
        int key = UtilAPI.runButtonSelect();
        boolean direct = false;

        if (key == 0)
        {
            pointIndex = ItemList.getSelectIdx("point");
            // pointFlag 0 gives focus to the list and 1 to the button row. The value passed tells
            // the list whether it has focus.
            int pick = ItemList.runItemList("point", pointFlag == 0 ? 3 : 2);
            // An empty list hands focus straight to the buttons.
            if (ItemList.getItemNum("point") == 0 && pointFlag == 0)
            {
                pointFlag = 1;
            }
            else if (pick == ItemList.getItemNum("point") && pointFlag == 0)
            {
                pointFlag = 1;
                BaseInput.clearState();
            }
            else if (pick <= -100)
            {
                pointFlag = 0;
            }
            else if (pick >= 10000)
            {
                direct = true;
                pointFlag = 0;
            }
            // The menu state is read again because the list input above may have opened a menu.
            key = UtilAPI.runButtonSelect();
            if (key == 0)
            {
                int sel = CommandList.getSelectIdx("point");

                if (sel == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)))
                {
                    pointFlag = 0;
                    BaseInput.clearState();
                }

                if (BaseInput.isSingleKeyPressed(262144))
                {
                    pointFlag = 1;
                    UtilAPI.initButtonSelect();
                    // This selects the last button, one below the group's free index.
                    CommandList.setSelectIdx("point", CommandList.getCmdNum("point") - 1);
                    BaseInput.clearState();
                }
                String dir = CommandList.run("point", pointFlag == 1 ? 3 : 2);

                if (dir.endsWith("2"))
                {
                    direct = true;
                }
                else if (dir.endsWith("1"))
                {
                    pointFlag = 1;
                }
            }
        }

        if (key == 2 || direct)
        {
            if (pointFlag == 0)
            {
                pageState = 4;
                pointStep = 2;
                dutyIndex = dutyGroup = dutyTab = countryIndex2 = ItemList.getSelectIdx("point");
                showPointPop(0);
            }
            else if (pointFlag == 1)
            {
                byte btn = CommandList.getSelectIdx("point");

                if (btn == 0)
                {
                    String[] args = UIHandler.DrenationInfo;
                    // args must hold at least six entries. Without args[5], a request message is
                    // shown instead of opening the entry.
                    if (args != null && args[5] != null)
                    {
                        ackState = 14;
                        UIHandler.initIllu(args[5], (short)8299, null, 0);
                    }
                    else
                    {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                        UIHandler.reqDrenationInfo((byte)5);
                        setOfficeDenation((byte)4);
                    }
                }
                else if (btn == 1)
                {
                    // Button 1 is the only path that returns 0. Every other path returns -1.
                    return 0;
                }
            }
        }

        return -1;
    }
    
    public static void addFlagBits(int flag) {
		// Bits are only ever added here and never cleared.
		flagBits |= flag;
	}
    public static void setSelectedRow(int index) {
		selectedRow = index;
	}
    public static void openArmyPage()
    {
        drawIllustration(null, (short)8313);
    }
    
    public static void drawRegistPage()
    {
        UIHandler.drawNewSecondUI((short)208);
        short[] rect = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawBox(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
        CommandList.draw("regist", registFlag == 0, true);
        short[] rect2 = UIHandler.NewSUIMainBakPos;
        int x = rect2[0] + 5;
        int y = rect2[4] + 5;
        int h = BasePaint.getFontHeight();
        // This centres the text vertically in a row. For example, a row of 24 with a 16-pixel font
        // gives an offset of 4.
        int textOffset = (lineHeight2 - h) / 2;
        int yPos = y + textOffset;
        // The width of this label sets the column where every value starts, so all values line up.
        int textW = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(510, "di_建国宣言", null));
        int w = Command.getCmdWidth("regist_name");
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(518, "di_国名", null), x, yPos, 0, 0xCCCCCC);
        // The caret is drawn only on platform form 3, and only on the editable rows 0, 1 and 3.
        // Row 2 is drawn as a label with no caret.
        boolean v = BaseExt.getCurPatForm() == 3;
        int selIndex = CommandList.getSelectIdx("regist");
        String name = cityInput;
        if (v && selIndex == 0)
        {
            name = name + valneRen.gameHD.UtilAPI.getInputCountDec();
        }
        UtilAPI.drawStringInLine(name, x + textW + 10, yPos, Command.getCmdWidth("regist_name") - 10, 0xff0000);
        yPos += lineHeight2;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(519, "di_国号", null), x, yPos, 0, 0xCCCCCC);
        name = countryFlag2;
        if (v && selIndex == 1)
        {
            name = name + valneRen.gameHD.UtilAPI.getInputCountDec();
        }
        UtilAPI.drawString(name, x + textW + 10, yPos, 0, 0xff0000);
        yPos += lineHeight2;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(329, "di_国都", null), x, yPos, 0, 0xCCCCCC);
        UtilAPI.drawButton(x + textW + 5, yPos - textOffset + (lineHeight2 - UtilAPI.getButtonHeight(11)) / 2, 11, w, "", false);
        UtilAPI.drawString(armyInput, x + textW + 10, yPos, 0, 0xff0000);
        yPos += lineHeight2;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(510, "di_建国宣言", null), x, yPos, 0, 0xCCCCCC);
        name = countryAnnounce;
        if (v && selIndex == 3)
        {
            name = name + valneRen.gameHD.UtilAPI.getInputCountDec();
        }
        UtilAPI.drawStringInLine(name, x + textW + 10, yPos, Command.getCmdWidth("regist_annoice") - 10, 0xff0000);
        yPos += lineHeight2;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(520, "di_建国资金", null), x, yPos, 0, 0xCCCCCC);
        yPos += lineHeight2;
        UtilAPI.drawButton(x, yPos, 10, panelWidth - 10, "", false);
        yPos += 10;
        x += 5;
        int ly = InfoPanel.getPosInfo("regist")[5];
        BasePaint.setColor(0x32C859);
        BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(521, "di_建国备注", null), x, yPos - ly, x, yPos, UIHandler.NewSUIMainBakPos[2] - 20, panelHeight);
        if (canDonate)
        {
            Recharge.draw();
        }
    }
    
    public static void drawCityPage()
    {
        UIHandler.drawNewSecondUI((short)8315);
        short[] rect = UIHandler.NewSUIMainBakPos;
        int x = rect[0] + 5;
        int y = rect[4] + 5;
        UtilAPI.drawBox(5, x, y, rect[2] - 10, panelHeight);

        UtilAPI.drawString(enemyTitle, x + 5, y + 3, 0, 0x7EF8C3);
        // enemyFactionName must be non-null and at least one character long, or substring throws.
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(461, "di_地点", null) + cityName2 + "(" + enemyFactionName.substring(0, 1) + " " + cityX2 + "," + cityY + ")", x + 5, y + 3 + lineSpacing, 0, 0x7EF8C3);
        y += panelHeight + 5;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(463, "di_目前战况", null), x + 5, y, 0, 0xF9FF37);
        y += lineSpacing + 5;
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, cellHeight);
        // While busy2 is set, a refresh notice replaces the three counters.
        if (busy2)
        {
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(102, "di_联网刷新中", null), x + 5, y + 5, 0, 0x0CCCCC);
        }
        else
        {
            int textY = y + 5;
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(127, "di_城墙剩余", null) + newsValueA, x + 5, textY, 0, 0x0CCCCC);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(125, "di_攻防剩余", null) + attackRemain, x + 5, textY + lineSpacing, 0, 0xCCCCCC);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(126, "di_守方剩余", null) + guardRemain, x + 5, textY + lineSpacing * 2, 0, 0xCCCCCC);
        }
        CommandList.draw("trendsEnemy", true, true);
    }
    
    public static void initDonate(String message, short[] ids, String[] labels)
    {
        allocMessage = message;
        int h = UtilAPI.getButtonHeight(8);
        buttonWidth = UtilAPI.getButtonWidth(40);
        panelWidth = UIHandler.NewSUIMainBakPos[2] - 5*2;
        panelHeight = h + 10*4;
        cellHeight = UIHandler.NewSUIMainBakPos[5] - 15 - panelHeight;
        CommandList.destroy("sui_donate", true);
        // This only removes commands up to the new ids.length. Old commands with higher indices
        // stay in the buffer.
        for (int i = 0; i < ids.length; ++i)
        {
            Command.destroy("sui_donate" + i);
        }

        // The last entry of ids is always the bottom-right button. Only the entries before it
        // become item buttons, so labels needs at least ids.length - 1 entries and ids must not be
        // empty.
        for (int i = 0; i < ids.length - 1; ++i)
        {
            Command.newCmd("sui_donate" + i, 48, ids[i], ids[i], labels[i],
                    UtilAPI.getButtonWidth(8));
        }

        Command.newCmd("sui_donate" + (ids.length - 1), 40, 2547, 2547, "",
                buttonWidth);

        // Positions are only assigned when addGroup returns 0. Any other result leaves the items
        // where they already were.
        if (CommandList.newCmdGroup("sui_donate") == 0)
        {
            // h is reused here as the row's y: dialog bottom minus 5, minus the item height, minus
            // 20.
            h = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5 - h - 20;

            for (int i = 0; i < ids.length - 1; ++i)
            {
                // With exactly two ids there is a single item button, and it is centred on the
                // screen rather than in the dialog.
                if (ids.length == 2)
                {
                    CommandList.addGroupCmd("sui_donate", "sui_donate" + i,
                            (screenW - UtilAPI.getButtonWidth(8)) / 2, h);
                }
                else
                {
                    // With more than two item buttons the row is laid out as two buttons with
                    // three equal gaps: gap = (dialog width - 2 * item width) / 3, x = left + gap
                    // * (i + 1) + item width * i. For a dialog 200 wide and items 50 wide the gap
                    // is 33, so the buttons sit at left + 33 and left + 116.
                    CommandList.addGroupCmd("sui_donate", "sui_donate" + i,
                            UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(8) * 2) / 3
                                    * (i + 1) + UtilAPI.getButtonWidth(8) * i,
                            h);
                }
            }

            CommandList.addGroupCmd("sui_donate", "sui_donate" + (ids.length - 1),
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }

        InfoPanel.destroy("sui_donate");
        short[] pos = new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (cellHeight - 10)
        };
        InfoPanel.newInfoPanel("sui_donate", pos);
        // The scroll range is the wrapped message height plus 10 pixels of padding, measured at
        // the panel width.
        int len = UtilAPI.getStringInRectHeight(allocMessage, pos[2]) + 10;
        InfoPanel.setSize("sui_donate", pos[2], len);
        donateDone = 1;
    }
    
    
    
    public static void loadSlots(String data) {

		byte slot = BaseIO.readByte(data);
		// The three slot arrays are created once, on the first load, and later loads overwrite
		// only their own slot.
		if (pageCoords == null) {
			pageCoords = new short[3][];
			itemNames = new String[3][];
			itemCounts = new short[3][];
		}
		// The order of the reads must match the data stream exactly: slot, two coordinates, count,
		// then count pairs of name and number. slot must be 0, 1 or 2.
		pageCoords[slot] = new short[] { BaseIO.readShort(data), BaseIO.readShort(data) };
		byte count = BaseIO.readByte(data);
		itemNames[slot] = new String[count];
		itemCounts[slot] = new short[count];
		for (int i = 0; i < count; i++) {
			itemNames[slot][i] = BaseIO.readUTF(data);
			itemCounts[slot][i] = BaseIO.readShort(data);
		}
		// Only a reload of the slot currently shown clears armyLoaded2 and redoes the layout.
		if (slot == armyType) {
			armyLoaded2 = false;
			initPrepareTool();
		}
	}
    
    public static void handleDonateReply(String data) {
		byte result = BaseIO.readByte(data);
		String msg = BaseIO.readUTF(data);
		// The saved state is read before the flag byte whatever the result, so the stream stays
		// aligned.
		readSavedState(data);
		// When the flag is 0 the player stats follow and result picks the message. Any other value
		// skips the stats and shows a single fixed message.
		if (BaseIO.readByte(data) == 0) {
			readPlayerStats(data);
			UtilAPI.setIsTip(false);
			if (result == 0) {
				UtilAPI.initColorArrayFontTip("增加成功", 1);
			}
			if (result == -1) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(544, "di_提示国家不在1", null));
			} else if (result == -2) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(545, "di_提示升级权限", null));
			} else if (result == -3) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(546, "di_提示点数不够", null));
			} else if (result == -4) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(547, "di_提示铜钱不够", null));
			} else if (result == -5) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(548, "di_提示粮不够加点", null));
			} else if (result == -6) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(549, "di_提示加点失败", null));
			} else if (result == -7) {
				UtilAPI.initComTip(msg);
			}
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(543, "di_提示国家不在", null));
		}

	}
    
    public static int handleRecruitInput()
    {
        int key = UtilAPI.runButtonSelect();
        boolean direct = false;

        if (key == 0)
        {
            int pick = ItemList.runItemList("recruit", recruitMode == 0 ? 3 : 2);
            if (ItemList.getItemNum("recruit") == 0 && recruitMode == 0)
            {
                recruitMode = 1;
            }
            else if (pick == ItemList.getItemNum("recruit") && recruitMode == 0)
            {
                recruitMode = 1;
                BaseInput.clearState();
            }
            else if (pick <= -100)
            {
                recruitMode = 0;
            }
            else if (pick >= 10000)
            {
                direct = true;
                recruitMode = 0;
            }
            key = UtilAPI.runButtonSelect();
            if (key == 0)
            {
                int sel = CommandList.getSelectIdx("recruit");

                if (sel == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)))
                {
                    recruitMode = 0;
                    BaseInput.clearState();
                }

                if (BaseInput.isSingleKeyPressed(262144))
                {
                    recruitMode = 1;
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx("recruit", CommandList.getCmdNum("recruit") - 1);
                    BaseInput.clearState();
                }
                String dir = CommandList.run("recruit", recruitMode == 1 ? 3 : 2);

                if (dir.endsWith("2"))
                {
                    direct = true;
                }
                else if (dir.endsWith("1"))
                {
                    recruitMode = 1;
                }
            }
        }

        // recruitMode 0 leaves the list and restores prevState. Button 2 switches to altState
        // instead.
        if (key == 2 || direct)
        {
            if (recruitMode == 0)
            {
                pageState = 2;
                nextState = prevState;
                dispatchMode();
                return -1;
            }

            if (recruitMode == 1)
            {
                byte btn = CommandList.getSelectIdx("recruit");

                if (btn == 0)
                {
                    // Buttons 0 and 1 act on the current page, countryTroops[0].
                    writeJoinRequest(0, -1L, null, countryTroops[0]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(411, "di_联网全部批准", null));
                }
                else if (btn == 1)
                {
                    writeJoinRequest(1, -1L, null, countryTroops[0]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(412, "di_联网全部删除", null));
                }
                else if (btn == 2)
                {
                    pageState = 2;
                    nextState = altState;
                    dispatchMode();
                    return -1;
                }
                else if (btn == 3)
                {
                    // countryTroops[0] is the current page and countryTroops[1] the page count.
                    // Paging is only requested inside 1..count, and loadingRequest marks the reply
                    // as pending.
                    if (countryTroops[0] > 1)
                    {
                        sendCountryJoinRequest(countryTroops[0] - 1);
                        loadingRequest = true;
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(413, "di_联网上一页", null));
                    }
                }
                else if (btn != 4)
                {
                    if (btn == 5)
                    {
                        if (countryTroops[0] < countryTroops[1])
                        {
                            sendCountryJoinRequest(countryTroops[0] + 1);
                            loadingRequest = true;
                            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(410, "di_联网下一页", null));
                        }
                    }
                    else if (btn == 6)
                    {
                        return 0;
                    }
                }
            }
        }

        return -1;
    }
    
    public static void setMemberRankTab(int rank)
    {
        // Ranks outside 0..3 are ignored and leave the selection unchanged.
        if (rank < 0 || rank > 3)return;
        LablePanel.setSelectIdx("memberrank", rank);
    }
    
    public static int handleArmyInput2() {
		int tab = LablePanel.getSelectIdx("armymember");

		if (armyStep == 0) {
			// While the cooldown is running, popup 0 is shown whatever the member kind. Otherwise
			// the kind chooses the popup, and the list row must be a valid index into
			// armyExtra[armyIdx].
			if (Country.getSelfCorpsDuty() != 0) {
				showMemberPopup(0);
			} else {
				int row = ItemList.getSelectIdx("armymember");
				byte kind = armyExtra[armyIdx][row];
				if (kind == 0) {
					showMemberPopup(0);
				} else if (kind == 1) {
					showMemberPopup(2);
				} else if (kind == 2) {
					showMemberPopup(1);
				}
			}

			// actionCode is set to 3 even when the kind matched none of the cases.
			actionCode = 3;
		} else if (armyStep == 1) {
			byte btn = CommandList.getSelectIdx("armymember");
			if (btn == 0) {
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(481, "di_成员上限", null) + Country.getCorpsMemMax() + "\n"
						+ SentenceExtraction.getSentenceByTitle(482, "di_提升花费", null), 0);
				actionCode = 11;
			} else if (btn == 1) {
				UIHandler.isDrawAlph = true;
				initArmyMemberManager();
				actionCode = 5;
				recruitFromInfo = false;
			} else {
				boolean pending;
				if (btn == 2) {
					// Each tab has its own pending flag. While it is set, no further role change
					// is sent for that tab, and the list is cleared until the reply refills it.
					pending = tab == 0 ? armyDirty0 : armyDirty1;
					// The level stays within 1..armyLevels2[armyIdx][0]. Index 1 is the current
					// level and index 0 the maximum.
					if (armyLevels2[armyIdx][1] > 1 && !pending) {
						sendCountryCorpRoleRequest(armyIdx, armyLevels2[armyIdx][1] - 1);
						if (tab == 0) {
							armyDirty0 = true;
						} else {
							armyDirty1 = true;
						}

						ItemList.delAllItem("armymember");
					}
				} else if (btn != 3) {
					if (btn == 4) {
						pending = tab == 0 ? armyDirty0 : armyDirty1;
						if (armyLevels2[armyIdx][1] < armyLevels2[armyIdx][0] && !pending) {
							sendCountryCorpRoleRequest(armyIdx, armyLevels2[armyIdx][1] + 1);
							if (tab == 0) {
								armyDirty0 = true;
							} else {
								armyDirty1 = true;
							}

							ItemList.delAllItem("armymember");
						}
					} else if (btn == 5) {
						// Closing tears down the names, the view, the menu group and the list
						// before returning 0.
						armyNames3 = null;
						LablePanel.destory("armymember");
						CommandList.destroy("armymember", true);
						ItemList.destroy("armymember");
						return 0;
					}
				}
			}
		}

		return -1;
	}
    public static byte pendingStep;
    public static byte walkerState;
    public static byte refugeeState;
    public static byte refugeeMenuState;
    public static final byte ROLE_OFFICER = 6;
    public static long refreshTime;
    public static byte armyPopNext;
    public static int[] barRect;
    public static String infoTitle;
    public static boolean refugeeLoading;
    public static int buttonHeight = UtilAPI.getButtonHeight(8);
    public static int animPhase;
    public static String contribGainText;
    public static String contribLossText;
    public static String contribBuffText;
    public static String infoKey;

    public static void drawTrendsEnemy() {
        UIHandler.drawNewSecondUI((short) 8315);
        int pageCurrent;
        int pageTotal;
        if (newsValues != null) {
            Command.resetDec("trendsEnemy_page", "");
            // newsValues holds the current page at [0] and the page total at [1]. Without data the
            // spinner shows 0 of 0.
            int[] pageInfo = newsValues;
            pageCurrent = pageInfo[0];
            pageTotal = pageInfo[1];
        } else {
            pageTotal = 0;
            pageCurrent = 0;
        }
        short[] rect = UIHandler.NewSUIMainBakPos;
        int headerX = rect[0] + 5;
        int headerY = rect[4] + 5;
        UtilAPI.drawBox(5, headerX, headerY, rect[2] - 10, panelHeight);
        String title = enemyTitle;
        int textX = headerX + 5;
        int textY = headerY + 3;
        UtilAPI.drawString(title, textX, textY, 0, 8321219);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(461, "di_地点", null) + cityName2 + "(" + enemyFactionName.substring(0, 1) + " " + cityX2 + "," + cityY
                + ")", textX, textY + lineSpacing, 0, 8321219);
        int listTitleY = headerY + (panelHeight + 5);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(462, "di_入侵敌军", null), textX, listTitleY, 0, 16383799);
        if (ItemList.getItemNum("trendsEnemy") > 0 && !busy2) {
            short[] listRect = ItemList.getPosInfo("trendsEnemy");
            int listX = listRect[0];
            int listY = listRect[1];
            int listW = listRect[2];
            int listH = listRect[3];
            // widen the rows when no scroll bar takes the right edge
            int rowW = listW + (ItemList.drawScroll("trendsEnemy", listX + listW, listY + 5, listH - 10) ? 0 : 20);
            int scrollY = listRect[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, rowW, listH);
            for (int row = 0; row < ItemList.getItemNum("trendsEnemy"); row++) {
                int rowH = ItemList.getItemH("trendsEnemy", row);
                int rowTop = ItemList.getItemPos("trendsEnemy", row);
                // A row is drawn when any part of it overlaps the viewport after scrolling. Rows
                // fully above or below are skipped.
                if (rowTop + rowH - scrollY > 0 && rowTop - scrollY <= listH) {
                    boolean selected = ItemList.getSelectIdx("trendsEnemy") == row && navState == 1;
                    int itemY = listY + rowTop;
                    int drawY = itemY - scrollY;
                    UtilAPI.drawBox(5, listX, drawY, rowW, rowH);
                    int visibleY;
                    // The text rectangle is clamped to the list's top and bottom edges, so partly
                    // hidden rows only paint their visible part.
                    if (drawY < listY) {
                        visibleY = listY;
                    } else {
                        visibleY = drawY;
                    }
                    int listBottom = listY + listH;
                    int visibleH = visibleY + rowH > listBottom ? listBottom - visibleY : rowH;
                    BasePaint.setColor(3328089);
                    // newsTexts needs an entry for every list row, in the same order.
                    String text = newsTexts[row];
                    int rowTextX = listX + 5;
                    BasePaint.drawStringRect(text, rowTextX, drawY, rowTextX, visibleY, rowW - 10, visibleH);
                    // The highlight frame is drawn after the text and grows 3 pixels above and
                    // below the row, so it frames the text without covering it.
                    if (selected) {
                        itemY -= 3;
                        rowH += 6;
                        UtilAPI.drawBox(3, listX - 2, itemY - scrollY, rowW + 4, rowH);
                    }
                }
            }
            // The caller's clip is restored, so later drawing is not cut to the list area.
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        } else {
            int boxX = UIHandler.NewSUIMainBakPos[0] + 5;
            int boxY = BasePaint.getFontHeight() + listTitleY + 5;
            short[] boxRect = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, boxX, boxY, boxRect[2] - 10, boxRect[5] - 20 - BasePaint.getFontHeight() - panelHeight);
            UtilAPI.drawStokeText(busy2 ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
                    : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), textX,
                    listTitleY + BasePaint.getFontHeight() + 5 + 5, 8321219, 0, 0);
        }
        CommandList.draw("trendsEnemy", navState == 0, true);
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("trendsEnemy", "trendsEnemy_page") + UIHandler.getPageDouW() / 2,
                CommandList.getGroupCmdPosY("trendsEnemy", "trendsEnemy_page"), pageCurrent, pageTotal);
    }

    public static void showInfoDialog(String text) {
        int itemWidth = UtilAPI.getButtonWidth(40);
        int itemHeight = UtilAPI.getButtonHeight(40);
        short[] rect = UIHandler.NewSUIMainBakPos;
        barRect = new int[]{rect[0] + rect[2] - itemWidth, UIHandler.NewBtnY, itemWidth, itemHeight};
        emptyFlag = 0;
        infoTitle = text;
        // The old cache entry is dropped first so the new area and range replace it rather than
        // adding to it.
        InfoPanel.destroy(infoKey);
        short[] dialogRect = UIHandler.NewSUIMainBakPos;
        short[] area = {(short) (dialogRect[0] + 5), (short) (dialogRect[4] + 5), (short) (dialogRect[2] - 30), (short) (dialogRect[5] - 10)};
        InfoPanel.newInfoPanel(infoKey, area);
        // Content height is the wrapped text height plus 10 pixels of padding. The range sets how
        // far the panel can scroll.
        int contentHeight = UtilAPI.getStringInRectHeight(text, area[2]) + 10;
        InfoPanel.setSize(infoKey, area[2], contentHeight);
    }

    // Runs the text page that showInfoDialog opens: 0 once its return button is used.
    public static int updateInfoDialog() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        InfoPanel.run(infoKey, 3);
        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            if (BaseInput.isPointerAction(1, barRect[0], barRect[1], barRect[2], barRect[3])) {
                UtilAPI.initButtonSelect(barRect[0], barRect[1], barRect[2], barRect[3]);
            }
        } else if (state == 2) {
            return 0;
        }
        return -1;
    }

    public static void initTrendsButtons() {
        // The header holds two text lines (title and location) plus 6 pixels of padding. For
        // example, lineSpacing 20 gives 46.
        panelHeight = lineSpacing * 2 + 6;
        // The list gets whatever dialog height remains below the header and the list title line.
        cellHeight = UIHandler.NewSUIMainBakPos[5] - 20 - panelHeight - BasePaint.getFontHeight();
        String[] keys = {"trendsEnemy_jumpto", "trendsEnemy_flush", "trendsEnemy_return"};
        int itemWidth = UtilAPI.getButtonWidth(40);
        CommandList.destroy("trendsEnemy", true);
        Command.newCmd(keys[0], 8, 13024, 13024, "跳转", UtilAPI.getButtonWidth(8));
        Command.newCmd(keys[1], 8, 2574, 2574, "刷新", itemWidth);
        Command.newCmd(keys[2], 40, 2547, 2547, "返回", itemWidth);
        // Commands are re-registered on every call, but positions are only added when the group is
        // newly created, which gives a result of 0.
        if (CommandList.newCmdGroup("trendsEnemy") == 0) {
            // The jump and refresh buttons are centred vertically in the header band and
            // right-aligned. The return button sits on the dialog's button row.
            CommandList.addGroupCmd("trendsEnemy", keys[0], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - itemWidth * 2 - 20, UIHandler.NewSUIMainBakPos[4] + 5 + (panelHeight - UtilAPI.getButtonHeight(8)) / 2);
            CommandList.addGroupCmd("trendsEnemy", keys[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - itemWidth - 10, UIHandler.NewSUIMainBakPos[4] + 5 + (panelHeight - UtilAPI.getButtonHeight(8)) / 2);
            CommandList.addGroupCmd("trendsEnemy", keys[2], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - itemWidth, UIHandler.NewBtnY);
        }
        // Clearing busy2 lets the list draw instead of the request-pending message.
        busy2 = false;
    }

    public static void requestCountryCreateRoleList(long roleId, String roleName, int page) {
        BaseIO.openDos("reqCountryCreateRoleList");
        // A non-null name takes precedence. The flag byte tells the receiver whether a UTF name
        // (1) or a long id (0) follows.
        if (roleName != null) {
            BaseIO.writeByte("reqCountryCreateRoleList", (byte) 1);
            BaseIO.writeUTF("reqCountryCreateRoleList", roleName);
        } else {
            BaseIO.writeByte("reqCountryCreateRoleList", (byte) 0);
            BaseIO.writeLong("reqCountryCreateRoleList", roleId);
        }
        // The page is narrowed to a short, so values above 32767 wrap.
        BaseIO.writeShort("reqCountryCreateRoleList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateRoleList");
        BaseIO.closeDos("reqCountryCreateRoleList");
        PacketBuffer.addSendPacket((short) 5190, data);
    }

    public static void sendStopRequest() {
        PacketBuffer.addSendPacket((short) 4427, new byte[]{0});
    }

    public static int updateRefugeeMenu() {
        int tipState = UtilAPI.runButtonSelect();
        int confirmed;
        if (tipState == 0) {
            int listResult = ItemList.runItemList("refugeeer", refugeeState == 0 ? 3 : 2);
            // With an empty list and recruitMode 0 there is nothing to focus, so the buttons take
            // focus.
            if (ItemList.getItemNum("refugeeer") == 0 && recruitMode == 0) {
                refugeeState = 1;
                confirmed = 0;
            } else if (listResult == ItemList.getItemNum("refugeeer") && refugeeState == 0) {
                refugeeState = 1;
                BaseInput.clearState();
                confirmed = 0;
            } else if (listResult <= -100) {
                refugeeState = 0;
                confirmed = 0;
            } else if (listResult >= 10000) {
                refugeeState = 0;
                confirmed = 1;
            } else {
                confirmed = 0;
            }
            // The tip state is read again because the list step may have opened a tip. Buttons are
            // only handled while no tip is showing.
            tipState = UtilAPI.runButtonSelect();
            if (tipState == 0) {
                if (CommandList.getSelectIdx("refugeeer") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    refugeeState = 0;
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    refugeeState = 1;
                    UtilAPI.initButtonSelect();
                    // This key jumps focus to the last added button of the group.
                    CommandList.setSelectIdx("refugeeer", CommandList.getCmdNum("refugeeer") - 1);
                    BaseInput.clearState();
                }
                String command = CommandList.run("refugeeer", refugeeState == 1 ? 3 : 2);
                if (command.endsWith("2")) {
                    confirmed = 1;
                } else if (command.endsWith("1")) {
                    refugeeState = 1;
                }
            }
        } else {
            confirmed = 0;
        }
        // A tip state of 2 also runs the current action, just like an explicit confirm.
        if (tipState == 2 || confirmed != 0) {
            byte state = refugeeState;
            if (state == 0) {
                ackState = 7;
                refugeeMenuState = 4;
                onHelpOption();
            } else if (state == 1) {
                byte selected = CommandList.getSelectIdx("refugeeer");
                // only the king may use the first two buttons
                if ((selected == 0 || selected == 1) && !Country.getDutyName(Role.getCountryDuty())
                        .equals(SentenceExtraction.getSentenceByTitle(330, "di_国王", null))) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(307, "di_提示没有权限", null), 1);
                    // A refused permission returns -1 like every other case. Only button 6 returns
                    // 0, which tells the caller to leave the menu.
                    return -1;
                }
                if (selected == 0) {
                    ackState = 7;
                    refugeeMenuState = 2;
                    onHelpOption();
                } else if (selected == 1) {
                    sendRefugeeSetRequest(1, -1L, null, -1, -1, -1, -1, -1, refugeeIds[0]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(428, "di_联网全部恢复", null));
                } else if (selected == 2) {
                    ackState = 7;
                    refugeeMenuState = 0;
                    onHelpOption();
                } else if (selected == 3) {
                    // refugeeIds[1] is the current page and refugeeIds[0] the upper bound. Paging
                    // back happens only from page 2 onward and paging forward only below the
                    // bound. The list is cleared and marked loading until the reply arrives.
                    if (refugeeIds[1] > 1) {
                        ItemList.delAllItem("refugeeer");
                        refugeeLoading = true;
                        sendRefugeeList(refugeeIds[1] - 1);
                    }
                } else if (selected != 4) {
                    if (selected == 5) {
                        short[] pageInfo = refugeeIds;
                        if (pageInfo[1] < pageInfo[0]) {
                            ItemList.delAllItem("refugeeer");
                            refugeeLoading = true;
                            sendRefugeeList(refugeeIds[1] + 1);
                        }
                    } else if (selected == 6) {
                        return 0;
                    }
                }
            }
        }
        return -1;
    }

    public static void setOfficeDenation(byte mode) {
        dialogState2 = mode;
    }

    public static void handleWarPhase() {
        byte tab = allySubTab;
        // Sub tab 0 opens the alliance pop-up, 1 sends an action request and shows a waiting
        // message, and 2 opens the application list with scrolling on.
        if (tab == 0) {
            actionStep = 5;
            allyPopNext = 4;
            showAllyPop(0);
        } else if (tab == 1) {
            setSubState(0);
            sendCountryAction(1, 0);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(490, "di_联网所有国家", null));
        } else if (tab == 2) {
            actionStep = 5;
            allyPopNext = 2;
            showAllyApply();
            UIHandler.isDrawAlph = true;
        }
    }

    public static void drawArmyList2() {
        UIHandler.drawNewSecondUI((short) 212);
        // The buttons are active while armyState is 1. Rows are highlighted only while armyState
        // is 0, so exactly one of the two has focus.
        CommandList.draw(armyKey, armyState == 1, false);
        if (ItemList.getItemNum(armyListKey) <= 0) {
            short[] rect = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
            // While connectReady is set, an empty list shows the request-pending text instead of
            // the empty-list text.
            String message = connectReady ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(483, "di_副团信息", null);
            UtilAPI.drawString(message, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0, UIHandler.SysFontColor[0]);
            return;
        }
        short[] listRect = ItemList.getPosInfo(armyListKey);
        int listX = listRect[0];
        int listY = listRect[1];
        int listW = listRect[2];
        int listH = listRect[3];
        int rowW = listW + (ItemList.drawScroll(armyListKey, listX + listW, listY + 5, listH - 10) ? 0 : 20);
        // Each row gets an equal share of the list's total height (listRect[5]) minus 3 for the
        // gap, so 300 over 5 items gives rows of 57. The division needs at least one item, which
        // the early return above guarantees.
        int rowH = listRect[5] / ItemList.getItemNum(armyListKey) - 3;
        int scrollY = listRect[4];
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(listX, listY, rowW, listH);
        for (int row = 0; row < ItemList.getItemNum(armyListKey); row++) {
            int rowTop = ItemList.getItemPos(armyListKey, row);
            if (rowTop + rowH - scrollY > 0 && rowTop - scrollY <= listH) {
                boolean selected = ItemList.getSelectIdx(armyListKey) == row && armyState == 0;
                int itemY = rowTop + listY;
                int drawY = itemY - scrollY;
                UtilAPI.drawBox(5, listX, drawY, rowW, rowH);
                // The armyGenders value indexes this pair directly, so 0 shows the first text and
                // 1 the second. Any other value falls outside the array.
                String[] genders = {SentenceExtraction.getSentenceByTitle(222, "di_女", null), SentenceExtraction.getSentenceByTitle(221, "di_男", null)};
                String name = armyNames[row] + "(" + genders[armyGenders[row]] + SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
                        new String[][]{{"等级", "" + (int) armyLevels[row]}}) + ")";
                int textX = listX + 5;
                // The three lines are spread with equal gaps of (rowH - 3 * lineSpacing) / 4. With
                // rowH 57 and lineSpacing 15 the gap is 3, so the lines sit at drawY+3, drawY+21
                // and drawY+39.
                UtilAPI.drawString(name, textX, (rowH - lineSpacing * 3) / 4 + drawY, 0, 6280918);
                String merit = SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + ":" + armyMerits[row];
                UtilAPI.drawString(merit, textX, (rowH - lineSpacing * 3) * 2 / 4 + drawY + lineSpacing, 0, 8321219);
                String prestige = SentenceExtraction.getSentenceByTitle(1920, "di_标题声望", null) + ":" + armyPrestiges[row];
                UtilAPI.drawString(prestige, textX, drawY + (rowH - lineSpacing * 3) * 3 / 4 + lineSpacing * 2, 0, 8321219);
                if (selected) {
                    itemY -= 3;
                    UtilAPI.drawBox(3, listX - 2, itemY - scrollY, rowW + 4, rowH + 6);
                }
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void runNextState() {
        byte state = menuState;
        // menuState 1 and values above 4 draw nothing here.
        if (state == 0) {
            drawIllustration(null, (short) 8313);
        } else if (state == 2) {
            drawMemberRank();
        } else if (state == 3) {
            UtilAPI.drawComTip();
        } else if (state == 4) {
            refreshMain3();
        }
    }

    public static void showIllustration(String text) {
        illuText = text;
        short[] rect = UIHandler.NewSUIMainBakPos;
        // This also overwrites the shared panelWidth and panelHeight used by other panels.
        int width = panelWidth = rect[2] - 10;
        panelHeight = rect[5] - 10;
        // The text wraps 20 pixels narrower than the panel, and one extra line of height keeps the
        // last line clear of the bottom edge.
        int contentHeight = UtilAPI.getStringInRectHeight(illuText, width - 20) + lineSpacing;
        int itemWidth = UtilAPI.getButtonWidth(40);
        int itemHeight = UtilAPI.getButtonHeight(40);
        InfoPanel.destroy("illu");
        short[] dialogRect = UIHandler.NewSUIMainBakPos;
        short[] area = {(short) (dialogRect[0] + 5), (short) (dialogRect[4] + 5), (short) (dialogRect[2] - 10), (short) (dialogRect[5] - 10)};
        InfoPanel.newInfoPanel("illu", area);
        InfoPanel.setSize("illu", panelWidth, contentHeight);
        CommandList.destroy("illu", true);
        Command.newCmd("illureturn", 40, 2547, 2547, "", itemWidth);
        short[] buttonRect = UIHandler.NewSUIMainBakPos;
        // The return button sits at the dialog's bottom-right corner, 15 pixels above its lower
        // edge.
        if (CommandList.newCmdList("illu", buttonRect[0] + buttonRect[2] - itemWidth, buttonRect[1] + buttonRect[3] - 15 - itemHeight, itemWidth, itemHeight) == 0) {
            CommandList.addCmd("illu", "illureturn");
        }
        // illuFlag is set only after the cache and buttons are built.
        illuFlag = 1;
    }

    public static void switchInfoMode(int mode) {
        // Mode 2 selects the panel layout (viewMode 0). Every other mode builds the trends buttons
        // (viewMode 1).
        if (mode == 2) {
            layoutTrendsPanel();
            viewMode = 0;
        } else {
            initTrendsButtons();
            viewMode = 1;
        }
    }

    public static void loadSaveState(String key) {
        // A leading byte of 1 means no title list follows in the stream. Any other value means the
        // title list is read from the same key.
        if (BaseIO.readByte(key) != 1) {
            readTitleList(key);
        }
        armyCreating = false;
        // The member menu is rebuilt only when no other action is pending.
        if (pendingAction == 0) {
            prepareMemMenu(0);
        }
    }

    public static void openScriptPage(String page) {
        Role.loadRoleAllBaseInfo(page);
        Login.reqOtherBaseInfo();
    }

    public static int updateWalkerMenu() {
        int tipState = UtilAPI.runButtonSelect();
        int confirmed;
        if (tipState == 0) {
            int listResult = ItemList.runItemList("walker", walkerState == 0 ? 3 : 2);
            if (ItemList.getItemNum("walker") == 0 && recruitMode == 0) {
                walkerState = 1;
                confirmed = 0;
            } else if (listResult == ItemList.getItemNum("walker") && walkerState == 0) {
                walkerState = 1;
                BaseInput.clearState();
                confirmed = 0;
            } else if (listResult <= -100) {
                walkerState = 0;
                confirmed = 0;
            } else if (listResult >= 10000) {
                walkerState = 0;
                confirmed = 1;
            } else {
                confirmed = 0;
            }
            // This is the same input flow as the refugee menu, with walkerState as the focus flag.
            // No title check applies to any button.
            tipState = UtilAPI.runButtonSelect();
            if (tipState == 0) {
                if (CommandList.getSelectIdx("walker") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    walkerState = 0;
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    walkerState = 1;
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx("walker", CommandList.getCmdNum("walker") - 1);
                    BaseInput.clearState();
                }
                String command = CommandList.run("walker", walkerState == 1 ? 3 : 2);
                if (command.endsWith("2")) {
                    confirmed = 1;
                } else if (command.endsWith("1")) {
                    walkerState = 1;
                }
            }
        } else {
            confirmed = 0;
        }
        if (tipState == 2 || confirmed != 0) {
            byte state = walkerState;
            if (state == 0) {
                ackState = 6;
                menuState = 4;
                handleRecoverClick();
            } else if (state == 1) {
                byte selected = CommandList.getSelectIdx("walker");
                if (selected == 0) {
                    ackState = 6;
                    menuState = 2;
                    handleRecoverClick();
                } else if (selected == 1) {
                    sendVagrantSet(1, -1L, null, armyLevels4[0], -1, -1, -1, -1, -1);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(428, "di_联网全部恢复", null));
                } else if (selected == 2) {
                    ackState = 6;
                    menuState = 0;
                    handleRecoverClick();
                } else if (selected == 3) {
                    // armyLevels4[1] is the current page and armyLevels4[0] the last page.
                    // Requests stay inside 1..last.
                    if (armyLevels4[1] > 1) {
                        ItemList.delAllItem("walker");
                        armyLoaded = true;
                        requestVagrantList(armyLevels4[1] - 1);
                    }
                } else if (selected != 4) {
                    if (selected == 5) {
                        short[] pageInfo = armyLevels4;
                        if (pageInfo[1] < pageInfo[0]) {
                            ItemList.delAllItem("walker");
                            armyLoaded = true;
                            requestVagrantList(armyLevels4[1] + 1);
                        }
                    } else if (selected == 6) {
                        return 0;
                    }
                }
            }
        }
        return -1;
    }

    public static void setReqCountryStatus(int step) {
        pendingStep = (byte) step;
    }

    public static void handleArmyTabAction() {
        byte command = armyFocus;
        if (command == 0) {
            if (tabIndex == 0) {
                actionStep = 4;
                armyPopNext = 1;
                openArmyDialog();
            }
        } else if (command == 1) {
            actionStep = 4;
            armyPopNext = 0;
            openArmyDialog();
        } else if (command == 2) {
            // armyLimits[tab][1] is the current page of the tab and [0] its upper bound. Only tabs
            // 0 and 1 raise a loading flag. Command 3 does nothing.
            if (armyLimits[tabIndex][1] > 1) {
                ItemList.delAllItem("tabarmy");
                byte tab = tabIndex;
                if (tab == 0) {
                    firstTabLoaded = true;
                } else if (tab == 1) {
                    secondTabLoaded = true;
                }
                sendCountryCorpRoleRequest(tab, armyLimits[tab][1] - 1);
            }
        } else if (command != 3 && command == 4) {
            short[][] limits = armyLimits;
            byte tab = tabIndex;
            if (limits[tab][1] < limits[tab][0]) {
                ItemList.delAllItem("tabarmy");
                byte currentTab = tabIndex;
                if (currentTab == 0) {
                    firstTabLoaded = true;
                } else if (currentTab == 1) {
                    secondTabLoaded = true;
                }
                sendCountryCorpRoleRequest(currentTab, armyLimits[currentTab][1] + 1);
            }
        }
    }

	// Opens the corps step picked on the army tab: armyPopNext 0 founds a corps, 1 asks to join the
	// selected one.
	public static void openArmyDialog() {
		actionCode = armyPopNext;
		if (armyPopNext == 0) {
			armyName = "";
			initLayoutMetrics();
		} else {
			UIHandler.initComPop(new short[] { 3494, 2938 }, new String[] { "joinPop_join", "joinPop_return" },
					new String[] { "", "" }, 0);
		}
	}

    public static void drawSuiDonate(short iconId) {
        UIHandler.drawNewSecondUI(iconId);
        short[] rect = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawBox(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
        short[] entry = InfoPanel.getPosInfo("sui_donate");
        short entryX = entry[0];
        short entryY = entry[1];
        short entryW = entry[2];
        short entryH = entry[3];
        // entry[5] is the scroll offset. The text is shifted up by it while the clip stays at the
        // panel's fixed top.
        short scrollY = entry[5];
        int textTop = entryY + 5;
        int textHeight = entryH - 10;
        // The text gets 20 more pixels of width when no scroll bar is drawn.
        int textWidth = entryW + (InfoPanel.drawScroll("sui_donate", entryX + entryW, textTop, textHeight) ? 0 : 20);
        BasePaint.setColor(3328089);
        String message = allocMessage;
        int textX = entryX + 5;
        BasePaint.drawStringRect(message, textX, textTop - scrollY, textX, textTop, textWidth - 10, textHeight);
        // The buttons take focus only while donateDone is 1.
        CommandList.draw("sui_donate", donateDone == 1, true);
    }

    public static void refreshMain3() {
        UIHandler.drawComPop();
    }

    public static short[] returnBtnRect;
    public static int selectedCountryTab;
    public static int pressedCountryTab;
    public static byte[][] allyFlags;
    public static byte illuScrollMode;
    public static final byte KIND_TWO = 2;
    public static String enemyKingName;
    public static String pendingKey;
    public static final byte FLAG_NONE = 0;
    public static final byte CODE_ALLY = 14;
    public static final byte MODE_TWO = 2;
    public static byte cityFlag2;
    public static short[] switchBtnRect;
    // The five country pages that NewMenu's country popup opens (its row 7 labels), in its order.
    public static final short[][] buttonSets = {{10320, 10320}, {10321, 10321}, {10322, 10322}, {10323, 10323}, {10324, 10324}};
    public static String errorTitle;
    public static String memberLabel;
    public static long lastActionTime;

    public static void initMainMenu() {
        armyPanelRect2 = UIHandler.NewUIMainBak();
        // Rects are x, y, width, height. The width loses 25 on each side. The height leaves room
        // for one button row plus 25.
        panelRect = contentRect = armyFrameRect = armyPanelRect2;
        allyPanelBounds = new short[]{(short) (armyPanelRect2[0] + 25), (short) (armyPanelRect2[1] + UIHandler.MainBak_DrawSY_OneWord), (short) (armyPanelRect2[2] - 50), (short) ((armyPanelRect2[3] - UIHandler.MainBak_DrawSY_OneWord) - (25 + UtilAPI.getButtonHeight(40)))};
        listRect = new short[]{(short) (allyPanelBounds[0] + 5), (short) ((allyPanelBounds[1] + UIHandler.LableH) + 5), (short) (allyPanelBounds[2] - 10), (short) ((allyPanelBounds[3] - UIHandler.LableH) - 10)};
        buttonRowRect = armyButtonRect = allyPanelBounds;
        mainRect = armyTabRect = listRect;
        int btnHeight = UtilAPI.getButtonHeight(40);
        int btnWidth = UtilAPI.getButtonWidth(40);
        LablePanel.destory("country");
        // The scroll bounds start 5 above the panel and grow 5 in height.
        LablePanel.newLablePanel("country", new short[]{allyPanelBounds[0], (short) (allyPanelBounds[1] - 5), allyPanelBounds[2], (short) (allyPanelBounds[3] + 5)});
        for (int i = 0; i < buttonSets.length; i++) {
            LablePanel.addTab("country", buttonSets[i], "", false, (byte) 43);
        }
        selectedCountryTab = 0;
        // -1 means no tab is pressed.
        pressedCountryTab = -1;
        UIHandler.initCloseButton();
        // Both buttons share the same x, 25 in from the right edge. The return button sits 15
        // above the bottom.
        switchBtnRect = new short[]{(short) ((armyPanelRect2[0] + armyPanelRect2[2]) - btnWidth - 25), (short) (armyPanelRect2[1] + UIHandler.TitleH + 20), (short) btnWidth, (short) btnHeight};
        returnBtnRect = new short[]{(short) ((armyPanelRect2[0] + armyPanelRect2[2]) - 25 - btnWidth), (short) ((armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight), (short) btnWidth, (short) btnHeight};
        valneRen.gameHD.comUI.CommandList.destroy(titleText, true);
        // Commands are registered and placed only while the layout is empty. Later calls keep the
        // first positions even if the rects change.
        if (valneRen.gameHD.comUI.CommandList.newCmdGroup(titleText) == 0) {
            valneRen.gameHD.comUI.Command.newCmd("CM_return_btn", 17, 2547, 2547);
            valneRen.gameHD.comUI.Command.newCmd("CM_switch_btn", 17, 2824, 2824);
            valneRen.gameHD.comUI.CommandList.addGroupCmd(titleText, "CM_return_btn", returnBtnRect[0], returnBtnRect[1]);
            valneRen.gameHD.comUI.CommandList.addGroupCmd(titleText, "CM_switch_btn", switchBtnRect[0], switchBtnRect[1]);
        }
    }

    public static void layoutTrendsPanel() {
        // Two font lines plus 6. With a 16-pixel font this is 38.
        cellHeight = (BasePaint.getFontHeight() * 2) + 6;
        panelHeight = ((UIHandler.NewSUIMainBakPos[5] - 20) - cellHeight) - BasePaint.getFontHeight();
        String[] buttonIds = new String[]{"trendsEnemy_jumpto", "trendsEnemy_flush", "trendsEnemy_up", "trendsEnemy_page", "trendsEnemy_down", "trendsEnemy_return"};
        int arrowItemWidth = UtilAPI.getButtonWidth(40);
        CommandList.destroy("trendsEnemy", true);
        Command.newCmd(buttonIds[0], 8, 13024, 13024, "\u8df3\u8f6c", UtilAPI.getButtonWidth(8));
        Command.newCmd(buttonIds[1], 8, 2574, 2574, "\u5237\u65b0", UtilAPI.getButtonWidth(8));
        Command.newCmd(buttonIds[2], 40, 2612, 2612, "\u4e0a\u4e00\u9875", arrowItemWidth);
        Command.newCmd(buttonIds[3], UIHandler.getPageDouW(), UIHandler.getPageH());
        Command.newCmd(buttonIds[4], 40, 2617, 2617, "\u4e0b\u4e00\u9875", arrowItemWidth);
        Command.newCmd(buttonIds[5], 40, 2547, 2547, "\u8fd4\u56de", arrowItemWidth);
        // Buttons are added only once; the size and image setup above runs on every call.
        if (CommandList.newCmdGroup("trendsEnemy") == 0) {
            CommandList.addGroupCmd("trendsEnemy", buttonIds[0], (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]) - (arrowItemWidth * 2) - 20, (UIHandler.NewSUIMainBakPos[4] + 5) + ((cellHeight - UtilAPI.getButtonHeight(8)) / 2));
            CommandList.addGroupCmd("trendsEnemy", buttonIds[1], (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]) - arrowItemWidth - 10, (UIHandler.NewSUIMainBakPos[4] + 5) + ((cellHeight - UtilAPI.getButtonHeight(8)) / 2));
            short firstButtonX = UIHandler.NewSUIMainBakPos[0];
            // Four arrow-sized slots are spread across the dialog width. For example, with width
            // 400 and item width 70, gap = (400-280)/3 = 40 and step = 110. The slots start at 0,
            // 110, 220 and 330, and the return button lands on the last one.
            int buttonGap = (UIHandler.NewSUIMainBakPos[2] - (arrowItemWidth * 4)) / 3;
            CommandList.addGroupCmd("trendsEnemy", buttonIds[2], firstButtonX, UIHandler.NewBtnY);
            int buttonStep = buttonGap + arrowItemWidth;
            // The page label is centred inside the second slot.
            CommandList.addGroupCmd("trendsEnemy", buttonIds[3], firstButtonX + buttonStep + ((arrowItemWidth - UIHandler.getPageDouW()) / 2), UIHandler.NewBtnY + ((UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2));
            CommandList.addGroupCmd("trendsEnemy", buttonIds[4], firstButtonX + buttonStep * 2, UIHandler.NewBtnY);
            CommandList.addGroupCmd("trendsEnemy", buttonIds[5], (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]) - arrowItemWidth, UIHandler.NewBtnY);
        }
        ItemList.destroy("trendsEnemy");
        short[] trendsRect = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (((UIHandler.NewSUIMainBakPos[4] + 15) + cellHeight) + BasePaint.getFontHeight()), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) panelHeight};
        // Rows are added only when init returns 0 and there is news. Each row is its wrapped text
        // height plus 10.
        if (ItemList.newItemList("trendsEnemy", trendsRect) == 0 && newsTexts != null && newsTexts.length > 0) {
            int i = 0;
            while (true) {
                if (i >= newsTexts.length) {
                    break;
                }
                ItemList.addItem("trendsEnemy", UtilAPI.getStringInRectHeight(newsTexts[i], trendsRect[2]) + 10);
                i++;
            }
        }
        hoverRow = 0;
        busy2 = false;
    }

    /**
     * Fields must stay in this order and size: byte, short, int, long. soldierCount is cut to 16
     * bits, so values above 32767 wrap.
     */
    public static void sendConvertArmy(int armyType, int soldierCount, int integral, long simple) {
        BaseIO.openDos("reqCountryCreateUseItemConverArmy");
        BaseIO.writeByte("reqCountryCreateUseItemConverArmy", (byte) armyType);
        BaseIO.writeShort("reqCountryCreateUseItemConverArmy", (short) soldierCount);
        BaseIO.writeInt("reqCountryCreateUseItemConverArmy", integral);
        BaseIO.writeLong("reqCountryCreateUseItemConverArmy", simple);
        byte[] sdata = BaseIO.dos2DataArray("reqCountryCreateUseItemConverArmy");
        BaseIO.closeDos("reqCountryCreateUseItemConverArmy");
        PacketBuffer.addSendPacket((short) 5204, sdata);
    }

    /**
     * This is a two-phase wait driven by pendingPage. In phase 0 it returns 0 while the tip
     * reports a value of 0 or more. Once the tip ends, it opens the confirm dialog only if
     * elapsedTime is positive; if not, it stays in phase 0. In phase 1 it returns 0 once the
     * dialog does. Every other case returns -1. pendingPage is never reset here.
     */
    public static int updateSendState() {
        if (pendingPage == 0) {
            if (UtilAPI.runComTip() >= 0) {
                return 0;
            }
            if (elapsedTime > 0L) {
                pendingKey = noticeText;
                UIHandler.initIllu(pendingKey, (short) 2659, null, 0);
                pendingPage = 1;
            }
        } else if (pendingPage == 1 && UIHandler.runIllu() == 0) {
            return 0;
        }
        return -1;
    }

    public static void setScrollOffset(int offset) {
        lastErrorCode = offset;
    }

    /**
     * Handles infoFocus 0 to 4; other values do nothing. The cityFlag2 values set here choose the
     * branch that updateActionState runs next.
     */
    public static void handleAction() {
        if (infoFocus == 0) {
            actionStep = 2;
            cityFlag2 = 0;
            initPerson();
            setMemberRankTab(0);
        } else if (infoFocus == 1) {
            String tempSubItem = Country.getDutyName(Role.getCountryDuty());
            // The title is compared against localized texts, so these SentenceExtraction entries
            // must match what Country.getDutyName returns.
            if (tempSubItem.equals(SentenceExtraction.getSentenceByTitle(434, "di_\u6e38\u6c11", null)) || tempSubItem.equals(SentenceExtraction.getSentenceByTitle(435, "di_\u56fd\u6c11", null))) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(436, "di_\u63d0\u793a\u5b98\u5458\u9886\u53d6", null));
            } else if (tempSubItem.equals(SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", null))) {
                UIHandler.isDrawAlph = true;
                actionStep = 2;
                cityFlag2 = 13;
                // A positive appoint target picks the second form of the expel confirm.
                if (Country.getAbdicateRemainTime() > 0L) {
                    showExpelConfirm(1);
                } else {
                    showExpelConfirm(0);
                }
            } else {
                reqCountryGetSubsidy(1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(437, "di_\u9886\u53d6\u4ff8\u7984", null));
            }
        } else if (infoFocus == 2) {
            actionStep = 2;
            cityFlag2 = 3;
            setSelectedRow(1);
            showInfoDialog(SentenceExtraction.getSentenceByTitle(438, "di_\u6218\u529f\u4f5c\u7528", null) + "\n" + meritEffectText + SentenceExtraction.getSentenceByTitle(439, "di_\u6218\u529f\u83b7\u53d6", null) + meritGainText + SentenceExtraction.getSentenceByTitle(440, "di_\u6218\u529f\u8870\u51cf", null) + meritDecayText);
        } else if (infoFocus == 3) {
            actionStep = 2;
            cityFlag2 = 5;
            setSelectedRow(2);
            showInfoDialog(SentenceExtraction.getSentenceByTitle(441, "di_\u8d21\u732e\u4f5c\u7528", null) + "\n" + contributionEffectText + SentenceExtraction.getSentenceByTitle(442, "di_\u8d21\u732e\u83b7\u53d6", null) + contributionGainText + SentenceExtraction.getSentenceByTitle(443, "di_\u8d21\u732e\u8870\u51cf", null) + contributionDecayText);
        } else if (infoFocus == 4) {
            UIHandler.isDrawAlph = true;
            // When reply text 5 is missing, it is requested and a wait message is shown instead of
            // the dialog. A non-null replyTexts must hold at least six entries.
            if (UIHandler.DrenationInfo == null || UIHandler.DrenationInfo[5] == null) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                UIHandler.reqDrenationInfo((byte) 5);
                setOfficeDenation((byte) 0);
            } else {
                actionStep = 2;
                cityFlag2 = 19;
                UIHandler.initIllu(UIHandler.DrenationInfo[5], (short) 8299, null, 0);
            }
        }
    }

    public static void drawActionPanel() {
        if (armyCount == 1) {
            UIHandler.drawNewSecondUI((short) 8324);
        } else if (armyCount == 2) {
            UIHandler.drawNewSecondUI((short) 8298);
        }
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        // The entry is read before drawing; its fields give the position and size used below.
        short[] entry = InfoPanel.getPosInfo(infoKey);
        // Without a scroll bar the text may use 20 more pixels of width.
        int textWidth = entry[2] + (InfoPanel.drawScroll(infoKey, entry[0] + entry[2], entry[1] + 5, entry[3] - 10) ? 0 : 20);
        // Only counts 1 and 2 draw the header and the outline; other values draw the body alone.
        if (armyCount == 1) {
            UtilAPI.drawStokeTextRect(infoTitle, entry[0], (entry[1] - entry[5]), entry[0], entry[1], textWidth, entry[3], 8321219, 0);
        } else if (armyCount == 2) {
            UtilAPI.drawStokeTextRect(infoTitle, entry[0], (entry[1] - entry[5]), entry[0], entry[1], textWidth, entry[3], 8321219, 0);
        }
        // The last argument is true only while emptyFlag is 0.
        UtilAPI.drawButton(barRect[0], barRect[1], 40, barRect[2], 2547, emptyFlag == 0);
    }

    public static void sendStatusQuery() {
        // The payload is a single zero byte.
        PacketBuffer.addSendPacket((short) 5183, new byte[]{(byte) 0});
    }

    public static void onJoinCountry() {
        // The title name is fetched here but not used.
        Country.getDutyName(Role.getCountryDuty());
        // Post levels 1 and below get the member list, requested as type 4, index 1. Higher levels
        // get the rank panel.
        if (Role.getCountryDutytype() <= 1) {
            ackState = 8;
            openMemberManaPanel();
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2261, "di_\u8bf7\u6c42\u56fd\u5bb6\u6210\u5458", null));
            sendRolesList(4, 1);
            dirtyFlag = 0;
            return;
        }
        UIHandler.isDrawAlph = true;
        ackState = 10;
        openMemberRankPanel();
    }

    public static void handleRecoverClick() {
        // Only menu states 0, 2 and 4 react; other states do nothing.
        if (menuState == (byte) 0) {
            showIllustration(SentenceExtraction.getSentenceByTitle(431, "di_\u8bf4\u660e\u6e38\u6c11", null));
        } else if (menuState == 2) {
            openMemberRankPanel();
        } else if (menuState == 4) {
            openWalkerRecover();
        }
    }

    /**
     * The status byte and the message are always read first. The rest of the reply is read only
     * when the status is 0, and the message is shown whatever the status.
     */
    public static void readCountryData2(String p_readBuf) {
        byte readByte = BaseIO.readByte(p_readBuf);
        String readUTF = BaseIO.readUTF(p_readBuf);
        if (readByte == 0) {
            Country.setCanConverSoldierTimes(BaseIO.readByte(p_readBuf));
            Depot.loadDepot(p_readBuf);
            Player.setGold(BaseIO.readLong(p_readBuf));
            Role.setFood(BaseIO.readLong(p_readBuf));
            // The soldier list is parsed only when the army id matches a local army. Otherwise
            // nothing after the id is read.
            int armyIndex = Fief.getIdx(BaseIO.readLong(p_readBuf));
            if (armyIndex >= 0) {
                // A negative count from this signed byte makes the array allocations throw.
                byte typeCount = BaseIO.readByte(p_readBuf);
                byte[] soldierTypes = new byte[typeCount];
                int[] soldierCounts = new int[typeCount];
                for (int i = 0; i < typeCount; i++) {
                    soldierTypes[i] = BaseIO.readByte(p_readBuf);
                    soldierCounts[i] = BaseIO.readInt(p_readBuf);
                }
                Fief.setSoldierTypes(armyIndex, soldierTypes);
                Fief.setSoldierNums(armyIndex, soldierCounts);
            }
        }
        UtilAPI.initComBigTip(readUTF, 1);
    }

    public static void readExchangeTip(String p_readBuf) {
        long readLong = BaseIO.readLong(p_readBuf);
        // The text is read only to move past it; its value is dropped.
        BaseIO.readUTF(p_readBuf);
        Country.setId(readLong);
        PageMain.initCountryExchangeTip(1);
    }

    /**
     * Dispatches on the cityFlag2 value set by handleAction or by this method: 0, 1, 3, 5, 13 or
     * 19. Any other value returns -1.
     */
    public static int runPerson() {
        if (cityFlag2 == (byte) 0) {
            int handleMemberRank = handleMemberRank();
            if (handleMemberRank == 0) {
                return 0;
            }
            // Result 1 means a row was picked. The player's own row opens the army panel, and an
            // empty name in group 0 is ignored. Any other row requests that lord's info and moves
            // to state 1.
            if (handleMemberRank == 1) {
                if (Role.getName().equals(memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")])) {
                    PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
                    valneRen.gameHD.RoleManager.setInitIdx(0);
                    valneRen.gameHD.RoleManager.init();
                } else if (selectedIndex2 == 0 && memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")].equals("")) {
                    return -1;
                } else {
                    cityFlag2 = 1;
                    FriendManage.reqRoleInfo(-1L, memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")]);
                    FriendManage.setKingShowType(0);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                    return -1;
                }
            }
            return -1;
        } else if (cityFlag2 == 1) {
            // A load state of -1 closes the view and goes back to the member list instead of
            // updating it.
            if (FriendManage.getFindResult() == -1) {
                FriendManage.clearFindResult();
                cityFlag2 = 0;
                return -1;
            }
            if (FriendManage.runKing() == 0) {
                cityFlag2 = 0;
            }
            return -1;
        } else if (cityFlag2 == (byte) 3) {
            int result = updateInfoDialog();
            // A non-zero dialog result is passed to the caller unchanged. Only 0 clears
            // actionStep.
            if (result != 0) {
                return result;
            }
            actionStep = 0;
            return -1;
        } else if (cityFlag2 == (byte) 5) {
            int result = updateInfoDialog();
            if (result != 0) {
                return result;
            }
            actionStep = 0;
            return -1;
        } else {
            if (cityFlag2 == (byte) 13) {
                if (updateAppoint() == 0) {
                    actionStep = 0;
                }
                return -1;
            }
            if (cityFlag2 == (byte) 19) {
                int result = UIHandler.runIllu();
                if (result != 0) {
                    return result;
                }
                actionStep = 0;
                return -1;
            }
            return -1;
        }
    }

    public static void setSubState(int state) {
        stageState = (byte) state;
    }

    /**
     * Maps counts 0 to 11 to menu action codes, and only while layerMode is 0. Counts 8 to 11 set
     * actionStep to 1 before the dispatch, and count 3 clears it. Any other count is ignored.
     */
    public static void handleMenuStep() {
        if (layerMode == (byte) 0) {
            if (count == 0) {
                menuAction = 21;
                handlePageAction();
            } else if (count == 1) {
                menuAction = 0;
                handlePageAction();
            } else if (count == 2) {
                menuAction = 2;
                handlePageAction();
                UIHandler.isDrawAlph = true;
            } else if (count == 3) {
                menuAction = 4;
                actionStep = 0;
                handlePageAction();
            } else if (count == 4) {
                menuAction = 6;
                handlePageAction();
            } else if (count == 5) {
                menuAction = 8;
                handlePageAction();
            } else if (count == 6) {
                menuAction = 10;
                handlePageAction();
            } else if (count == 7) {
                menuAction = 11;
                handlePageAction();
            } else if (count == 8) {
                actionStep = 1;
                menuAction = 12;
                handlePageAction();
            } else if (count == 9) {
                actionStep = 1;
                menuAction = 16;
                handlePageAction();
            } else if (count == 10) {
                actionStep = 1;
                menuAction = 14;
                handlePageAction();
            } else if (count == 11) {
                actionStep = 1;
                menuAction = 20;
                handlePageAction();
            }
        }
    }

    /**
     * A non-null text takes priority over the image id.
     */
    public static void drawIllustration(String text, short imgId) {
        if (text != null) {
            UIHandler.drawNewSecondUI(text);
        } else {
            UIHandler.drawNewSecondUI(imgId);
        }
        CommandList.draw("illu", illuFlag == 1, false);
        int infoLeft = UIHandler.NewSUIMainBakPos[0] + 5;
        int infoTop = UIHandler.NewSUIMainBakPos[4] + 5;
        short lineHeight = InfoPanel.getPosInfo("illu")[5];
        UtilAPI.drawBox(5, infoLeft, infoTop, panelWidth, panelHeight);
        // The scroll bar is drawn at the right edge of the info panel.
        InfoPanel.drawScroll("illu", panelWidth + infoLeft - 5, infoTop + 3, panelHeight - 6);
        BasePaint.setColor(6280918);
        int textX = infoLeft + 5;
        int textY = infoTop + 5;
        // The text rect is inset 5 on each side, with 15 less width, leaving room for the scroll
        // bar.
        BasePaint.drawStringRect(illuText, textX, textY - lineHeight, textX, textY, panelWidth - 15, panelHeight - 10);
    }

    /**
     * Slot i must be 0 or 1, because the tables are created with two slots on first use. Only
     * allyAssignRes is checked, so the other ally tables must always be allocated together with
     * it. Each call replaces every array of slot i.
     */
    public static void flushAllianceCountryList(int i, String p_readBuf) {
        if (allyAssignRes == null) {
            allyAssignRes = (short[][]) Array.newInstance(short.class, 2, 2);
            allyNames = new String[2][];
            allyAssignTimes = new long[2][];
            allyCodes = new String[2][];
            allyKings = new String[2][];
            allyCityCounts = new short[2][];
            allyFlags = new byte[2][];
        }
        allyAssignRes[i][0] = BaseIO.readShort(p_readBuf);
        allyAssignRes[i][1] = BaseIO.readShort(p_readBuf);
        // The entry count is a signed byte, so at most 127 entries fit. A negative value makes the
        // array allocations below throw.
        byte readByte = BaseIO.readByte(p_readBuf);
        allyNames[i] = new String[readByte];
        allyAssignTimes[i] = new long[readByte];
        allyCodes[i] = new String[readByte];
        allyKings[i] = new String[readByte];
        allyCityCounts[i] = new short[readByte];
        allyFlags[i] = new byte[readByte];
        for (int i2 = 0; i2 < readByte; i2++) {
            // A leading 0 means a filled record, read in the order time, name, code, king, flag,
            // city count. Any other value means the slot is empty and reads nothing more.
            if (BaseIO.readByte(p_readBuf) == 0) {
                allyAssignTimes[i][i2] = BaseIO.readLong(p_readBuf);
                allyNames[i][i2] = BaseIO.readUTF(p_readBuf);
                allyCodes[i][i2] = BaseIO.readUTF(p_readBuf);
                allyKings[i][i2] = BaseIO.readUTF(p_readBuf);
                allyFlags[i][i2] = BaseIO.readByte(p_readBuf);
                allyCityCounts[i][i2] = BaseIO.readShort(p_readBuf);
            } else {
                // Empty slot: fill with placeholder values.
                allyAssignTimes[i][i2] = -1L;
                allyNames[i][i2] = "";
                allyCodes[i][i2] = "";
                allyKings[i][i2] = "";
                allyFlags[i][i2] = 0;
                allyCityCounts[i][i2] = 0;
            }
        }
        // showAlly runs only after slot 0 is read. Reading slot 1 alone never shows the panel.
        if (i == 0) {
            showAlly();
        }
    }

    public static void initManagePanel() {
        short[][] smenuRects = new short[][]{
        		{(short) 2247, (short) 2246},
        		{(short) 2181, (short) 2180},
        		{(short) 2207, (short) 2206},
        		{(short) 12892, (short) 12892}
        };
        
        LablePanel.destory("manage");
        // The height leaves room for one button row plus 10.
        LablePanel.newLablePanel("manage", new short[]{
        		UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], 
        		(short) ((UIHandler.NewSUIMainBakPos[5] - 10) - UtilAPI.getButtonHeight(40))
        });
        
        // Fixed at 4 to match the four rows of smenuRects.
        for (int idx = 0; idx < 4; idx++) {
            LablePanel.addTab("manage", smenuRects[idx], "", false, (byte) 43);
        }
        
        manageTab = -1;
        busy4 = false;
        dutyActive = false;
        armyLoaded = false;
    }

    public static void openWalkerRecover() {
        String[] comNamess = new String[]{"walkerrecover_rec", "walkerrecover_return"};
        String[] comTexts = new String[]{"", ""};
        // Image ids and command names are paired by index.
        UIHandler.initComPop(new short[]{3318, 2938}, comNamess, comTexts, 0);
    }

    /**
     * Payload is a type byte followed by an int count.
     */
    public static void sendDonateIntegral(int integralType, int integralCount) {
        BaseIO.openDos("reqCountryDonateIntegral");
        BaseIO.writeByte("reqCountryDonateIntegral", (byte) integralType);
        BaseIO.writeInt("reqCountryDonateIntegral", integralCount);
        byte[] sdata = BaseIO.dos2DataArray("reqCountryDonateIntegral");
        BaseIO.closeDos("reqCountryDonateIntegral");
        PacketBuffer.addSendPacket((short) 5130, sdata);
    }

    /**
     * Payload is the country id, a type byte and a short index. AllocationPage.stage is set to 1
     * after the send.
     */
    public static void sendRolesList(int rolesType, int rolesIndex) {
        BaseIO.openDos("reqRolesList");
        BaseIO.writeLong("reqRolesList", Country.getId());
        BaseIO.writeByte("reqRolesList", (byte) rolesType);
        BaseIO.writeShort("reqRolesList", (short) rolesIndex);
        byte[] sdata = BaseIO.dos2DataArray("reqRolesList");
        BaseIO.closeDos("reqRolesList");
        PacketBuffer.addSendPacket((short) 5126, sdata);
        AllocationPage.stage = 1;
    }
  public static byte ACTION_SUB;
  public static final byte MODE_LIMIT_A = 19;
  public static short[][] dutyTable;
  public static byte ACTION_SUB2;
  public static byte RANK_PAGE;
  public static final byte KEY_NONE = 0;
  public static final byte STATE_RANK = 4;
  public static final byte STATE_ALLY = 6;
  public static boolean allyBusy2;
  public static boolean allyDone2;
  public static final byte DUTY_ADMIN = 3;
  public static final byte DUTY_LEADER = 6;
  public static long timeOffset;
  public static final byte RANK_MID = 2;
    public static int countryLevel;
  public static final byte DUTY_OFFICER = 3;
  public static final byte DUTY_MINISTER = 6;
  public static boolean inputMode;
  public static final byte ERROR_CODE = 15;
  public static final byte ACTION_VIEW = 17;
  public static int maxRequit;
  public static int itemQuantity;
  public static String pointPopKey;
  public static int listPage;


  /**
   * Runs one frame of the batch-use quantity dialog. Returns -1 while the dialog stays open, 0
   * when it is closed with return, and otherwise the menu index kept in maxRequit.
   */
  public static int updateRequitCount() {
    // Waiting for the target army to be chosen
    if (inputMode) {
      // A poll result of 0 or 1 ends the chooser. Any other value keeps waiting.
      int pollResult = FiefManager.runComListChoose();
      if (pollResult == 0) {
        inputMode = false;
      } else if (pollResult == 1) {
        inputMode = false;
        int chosenIndex = FiefManager.getComListSelIdx();
        long defaultPower = Fief.getId(0);
        // If the chosen index is past the end of the army slots, the power of army 0 is used
        // instead.
        cachedTime = chosenIndex < Fief.getIds().length ? Fief.getId(chosenIndex) : defaultPower;
      }
      return -1;
    } else {
      String inputText = BaseInput.getText("piliangrequitInput");
      // Empty text and text equal to the current quantity are ignored, so an unchanged field does
      // nothing.
      if (!inputText.equals("") && !inputText.equals("" + itemQuantity)) {
        if (BaseUtil.isDigital(inputText)) {
          int value = BaseUtil.intValue(inputText);
          // The quantity is capped at the smaller of the bag count and the misc count. For
          // example, bag 5 and misc 3 with input 9 gives 3.
          int maxCount = BaseMath.min(Depot.getAmount(countryLevel), Country.getCanConverSoldierTimes());
          if (value > maxCount) {
            value = maxCount;
          }
          // Zero or negative input becomes 1, so the quantity never drops below 1, even when the
          // cap is 0.
          itemQuantity = value <= 0 ? 1 : value;
        }
        // The text is cleared so the same entry is not applied again on the next frame.
        BaseInput.clearText("piliangrequitInput");
      }
      if (UIHandler.runNewSUIReturn() == 0) {
        CommandList.destroy("piliangItemRequitCmd", true);
        return 0;
      } else {
        int menuState = UtilAPI.runButtonSelect();
        if (menuState == 0) {
          String command = CommandList.run("piliangItemRequitCmd", lastCount == 1 ? 3 : 2);
          // Ending in "2" resets lastCount. Ending in "1" records the selected index, and index 2
          // marks that an army must be chosen first.
          if (command.endsWith("2")) {
            lastCount = 0;
          } else if (command.endsWith("1")) {
            lastCount = 1;
            if ((maxRequit = CommandList.getSelectIdx("piliangItemRequitCmd")) == 2) {
              lastCount = 2;
            }
            // Returning here skips the plus/minus touch handling for this frame.
            return -1;
          }

          // Touch 0 decrements, 1 opens text entry and 2 increments. The cap is recomputed here
          // because the counts can change while the dialog is open.
          int touched = valneRen.gameHD.comUI.CommandList.run(pointPopKey);
          if (touched == 0) {
            int current = itemQuantity;
            if (current > 1) {
              itemQuantity = current - 1;
            }
          } else if (touched == 1) {
            BaseInput.showText("piliangrequitInput", "\u4f7f\u7528\u7684\u6570\u91cf", "" + itemQuantity, 0, 0, 10, 1, false);
          } else if (touched == 2) {
            int maxCount = BaseMath.min(Depot.getAmount(countryLevel), Country.getCanConverSoldierTimes());
            int current = itemQuantity;
            if (current < maxCount) {
              itemQuantity = current + 1;
            }
          }
        }

        // Menu state 2 confirms. When lastCount is 2, it opens the army chooser instead of
        // returning, and the result is read through the inputMode branch on later frames.
        if (menuState == 2) {
          if (lastCount != 2) {
            return maxRequit;
          }

          inputMode = true;
          FiefManager.initComListChoose(0, 0);
        }

        return -1;
      }
    }
  }

  /**
   * The first visit to each tab requests page 1 and sets the tab's busy flag. Later visits show
   * the cached list.
   */
  public static void handleTrendPaging() {
    switch (trendTab) {
      case 0:
      // A type of -1 is treated as tab 0 and normalised to 0.
      case -1:
        trendTab = 0;
        if (!allyBusy) {
          allyBusy = true;
          ItemList.delAllItem("trends");
          sendCountryNews(0, 1);
        } else {
          resetTrendsList();
        }
        break;
      case 1:
        if (!allyDone) {
          allyDone = true;
          ItemList.delAllItem("trends");
          sendCountryNews(1, 1);
        } else {
          clearTrendsList();
        }
    }
  }

  /**
   * countryPages[type][0] holds the page total and [1] holds the current page. trendFocus 0
   * requests details for the selected row, 1 goes back a page, 2 asks for a page number and 3 goes
   * forward a page.
   */
  public static void handlePagingClick() {
    if (trendTab == 0) {
      if (trendFocus == 0) {
        sendMilitaryRequest(countryIds2[ItemList.getSelectIdx("trends")], "", 1);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(460, "di_\u8054\u7f51\u8bf7\u6c42\u519b\u60c5", null));
      } else if (trendFocus == 1) {
        // The page must stay within 1 to the total. No new request is sent while the tab's busy
        // flag is set, which prevents duplicate requests.
        if (countryPages[0][1] > 1 && !allyBusy) {
          allyBusy = true;
          sendCountryNews(0, countryPages[0][1] - 1);
          ItemList.delAllItem("trends");
        }
      } else if (trendFocus == 2) {
        BaseInput.showText("CountryTrepage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + countryPages[trendTab][1], 0, 1, 5, 1, false);
      } else if (trendFocus == 3 && countryPages[0][1] < countryPages[0][0] && !allyBusy) {
        allyBusy = true;
        sendCountryNews(0, countryPages[0][1] + 1);
        ItemList.delAllItem("trends");
      }
    } else if (trendTab == 1) {
      // Tab 1 has no details action for a selected row.
      if (trendFocus == 0) {
        return;
      }

      if (trendFocus == 1) {
        if (countryPages[1][1] > 1 && !allyDone) {
          allyDone = true;
          sendCountryNews(1, countryPages[1][1] - 1);
          ItemList.delAllItem("trends");
        }
      } else if (trendFocus == 2) {
        BaseInput.showText("CountryTrepage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + countryPages[trendTab][1], 0, 1, 5, 1, false);
      } else if (trendFocus == 3 && countryPages[1][1] < countryPages[1][0] && !allyDone) {
        allyDone = true;
        sendCountryNews(1, countryPages[1][1] + 1);
        ItemList.delAllItem("trends");
      }
    }
  }

  public static void drawMainMenu() {
    UIHandler.drawComBak();
    valneRen.gameHD.UtilAPI.drawCommonBak(panelRect[0], panelRect[1], panelRect[2], panelRect[3], 8097);
    LablePanel.draw("country");
    // situationTab chooses which of the five tab bodies is drawn under the panel.
    if (situationTab == 0) {
      drawSituation();
    } else if (situationTab == 1) {
      drawSituationInfo();
    } else if (situationTab == 2) {
      drawTrendsPanel();
    } else if (situationTab == 3) {
      // An armyId of -1 means no army is open, so the army list is drawn instead of one army's
      // details.
      if (armyId == -1L) {
        drawArmyTab();
      } else {
        drawArmyInfo2();
      }
    } else if (situationTab == 4) {
      drawAllyPanel();
    }

    String countryName = Country.getName();
    String countryTitle = Country.getFlagTitle();
    // getGuildRank indexes this five-entry array, so it must be in the range 0 to 4.
    String[] countryRankNames = new String[] { SentenceExtraction.getSentenceByTitle(1888, "di_\u6807\u9898\u5c0f\u56fd", null), SentenceExtraction.getSentenceByTitle(1889, "di_\u6807\u9898\u5019\u56fd", null), SentenceExtraction.getSentenceByTitle(327, "di_\u516c\u56fd", null), SentenceExtraction.getSentenceByTitle(328, "di_\u738b\u56fd", null), SentenceExtraction.getSentenceByTitle(1890, "di_\u6807\u9898\u5e1d\u56fd", null) };
    String efficiencyText = SentenceExtraction.getSentenceByTitle(331, "di_\u6548\u7387", null) + " " + Country.getEfficiency() + "%";
    UtilAPI.drawStokeText(countryName + "(" + countryTitle + "," + countryRankNames[Country.getCountryScale()] + ")     " + efficiencyText, allyPanelBounds[0] + 10, panelRect[1] + UIHandler.LableH + 10, 1125928, 10452794, 0);
    valneRen.gameHD.comUI.CommandList.draw(titleText);
  }

  /**
   * Parses one of two ally apply lists (state 0 or 1). The fields must be read in exactly the
   * order the sender wrote them.
   */
  public static void readAllyApplies(int state, String data) {
    // The arrays are allocated on first use with one slot per state.
    if (allyApplyNames == null) {
      allyApplyNames = new String[2][];
      allyNames2 = new String[2][];
      allyExpireTimes = new long[2][];
    }

    byte count = BaseIO.readByte(data);
    allyApplyNames[state] = new String[count];
    allyNames2[state] = new String[count];
    allyExpireTimes[state] = new long[count];
    for (int i = 0; i < count; ++i) {
      // A leading 0 means a full entry. It holds two names, a skipped string and an expiry time.
      // Any other value becomes a placeholder row with expiry 0.
      if (BaseIO.readByte(data) == 0) {
        allyApplyNames[state][i] = BaseIO.readUTF(data);
        allyNames2[state][i] = BaseIO.readUTF(data);
        BaseIO.readUTF(data);
        allyExpireTimes[state][i] = BaseIO.readLong(data);
      } else {
        allyApplyNames[state][i] = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null);
        allyNames2[state][i] = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null);
        allyExpireTimes[state][i] = 0L;
      }
    }

    // The visible list is rebuilt only when the parsed state is the tab currently shown.
    if (state == allyAction2) {
      ItemList.delAllItem("allyapply");
      for (int i = 0; i < allyApplyNames[state].length; ++i) {
        ItemList.addItem("allyapply", 60);
      }

      ItemList.setFocus("allyapply", 0);
    }

    // allyDoneFlags must already hold at least two entries.
    allyDoneFlags[state] = false;
  }

  public static void openMemberManaPanel() {
    String[] commandNames = new String[] { "membermana", "up", "page", "down", "return" };
    int buttonW = UtilAPI.getButtonWidth(40);
    int wideButtonW = UtilAPI.getButtonWidth(41);
    Command.destroy();
    CommandList.destroy("member", true);
    Command.newCmd(commandNames[0], 41, 2678, 2678, "", wideButtonW);
    Command.newCmd(commandNames[1], 40, 2612, 2612, "", buttonW);
    Command.newCmd(commandNames[2], UIHandler.getPageDouW(), UIHandler.getPageH());
    Command.newCmd(commandNames[3], 40, 2617, 2617, "", buttonW);
    Command.newCmd(commandNames[4], 40, 2547, 2547, "", buttonW);
    String commandName;
    if (CommandList.newCmdGroup("member") == 0) {
      commandName = commandNames[0];
      // The wide manage button is centred horizontally one row above the bottom buttons.
      int x = (screenW - wideButtonW) / 2;
      int y = UIHandler.NewBtnY - 10 - bottomH;
      CommandList.addGroupCmd("member", commandName, x, y);
      commandName = commandNames[1];
      short left = UIHandler.NewSUIMainBakPos[0];
      int buttonY = UIHandler.NewBtnY;
      CommandList.addGroupCmd("member", commandName, left, buttonY);
      // The four bottom buttons are spread evenly. The gap is (width - 4*buttonW)/3 and each step
      // is buttonW plus that gap. For example, width 400 and buttonW 80 give a gap of 26, a step
      // of 106, and x offsets 0, 106, 212 and 318. The page label is centred in slot 2.
      x = UIHandler.NewSUIMainBakPos[0] + buttonW + (UIHandler.NewSUIMainBakPos[2] - buttonW * 4) / 3 + (buttonW - UIHandler.getPageDouW()) / 2;
      y = buttonY + ((UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2);
      CommandList.addGroupCmd("member", commandNames[2], x, y);
      commandName = commandNames[3];
      short rowLeft = UIHandler.NewSUIMainBakPos[0];
      int step = buttonW + (UIHandler.NewSUIMainBakPos[2] - buttonW * 4) / 3;
      CommandList.addGroupCmd("member", commandName, rowLeft + step * 2, buttonY);
      CommandList.addGroupCmd("member", commandNames[4], UIHandler.NewSUIMainBakPos[0] + step * 3, buttonY);
    }

    ItemList.destroy("member");
    short[] listRect = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10 - bottomH - 10) };
    // Rows are added only when the list is created and member data for page 0 is present.
    if (ItemList.newItemList("member", listRect) == 0 && memberNames != null && memberNames[0] != null) {
      for (int i = 0; i < memberNames[0].length; ++i) {
        ItemList.addItem("member", lineSpacing + 6);
      }
    }

    memberMode = 1;
    BaseInput.clearText("compage");
  }

  public static boolean hasFlag(int flags) {
    // Returns true when any bit in flags is also set in armyCountryFlag. After clearStateMask it
    // is false for every flag.
    return (flags & armyCountryFlag) > 0;
  }

  /**
   * Every field is read before the result is acted on, so the stream stays aligned whatever the
   * outcome.
   */
  public static void readCountryTechResult(String data) {
    byte result = BaseIO.readByte(data);
    readSavedState(data);
    Role.setCreateTm(BaseIO.readLong(data));
    // Stats and timers are present only when this byte is 0.
    if (BaseIO.readByte(data) == 0) {
      readPlayerStats(data);
      Country.flushTodayInfo(data);
    }

    String message = "";
    if (result == 0) {
      UtilAPI.setIsTip(false);
      initDonate(SentenceExtraction.getSentenceByTitle(403, "re_\u56fd\u5bb6\u79d1\u6280", new String[][] { { "\u7b49\u7ea7", "" + Country.getLevel() }, { "\u79ef\u5206", "" + Country.getExp() }, { "\u4e0b\u7ea7\u79ef\u5206", "" + Country.getNextExp() }, { "\u8fd8\u9700\u79ef\u5206", "" + Country.getNextExp() }, { "\u79ef\u5206", "" + Country.getExp() }, { "\u53ef\u63a5\u53d7\u79ef\u5206", "" + Country.getcanGainExpCoin() }, { "\u94dc\u94b1", "" + Country.getcanAddCouExpCoin() } }),
          new short[] {10520, 10521, 2547}, new String[] {"\u6350\u732e\u94dc\u94b1", "\u6350\u732e\u9ec4\u91d1", "\u8fd4\u56de"});
    } else {
      // Each negative code maps to its own message. Any other non-zero code shows the confirm with
      // an empty message.
      if (result == -1) {
        message = SentenceExtraction.getSentenceByTitle(201, "di_\u63d0\u793a\u94dc\u94b1\u4e0d\u8db3", null);
      } else if (result == -2) {
        message = SentenceExtraction.getSentenceByTitle(552, "di_\u63d0\u793a\u6350\u732e\u5931\u8d25", null);
      } else if (result == -3) {
        message = SentenceExtraction.getSentenceByTitle(551, "di_\u63d0\u793a\u65b0\u624b\u6350\u732e", null);
      } else if (result == -4) {
        message = SentenceExtraction.getSentenceByTitle(2120, "di_\u6350\u732e\u989d\u5ea6", null);
      } else if (result == -5) {
        message = SentenceExtraction.getSentenceByTitle(215, "di_\u63d0\u793a\u6ca1\u6709\u9ec4\u91d1", null);
      } else if (result == -6) {
        message = SentenceExtraction.getSentenceByTitle(2094, "di_\u56fd\u5bb6\u65e0\u79ef\u5206", null);
      }

      UtilAPI.initComTip(message);
    }

  }

  public static void readCountryJoinResult(String data) {
    if (BaseIO.readByte(data) == 0) {
      readGroupData(data);
      UtilAPI.setIsTip(false);
    } else {
      UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null));
    }
  }

  /**
   * Advances the duty-management steps and returns -1 unless step 0 or 2 returns a value.
   */
  public static int updateDutyState() {
    switch (actionStep2) {
      case 0:
        return updateIllustration();
      case 1:
      case 5:
      default:
        break;
      case 2:
        return handleDutyManage();
      case 3:
        int confirmResult = updateDutyConfirm();
        // Both confirm outcomes go back to the page step. Only outcome 1 refreshes the list.
        if (confirmResult == 0) {
          actionStep2 = 2;
        } else if (confirmResult == 1) {
          actionStep2 = 2;
          sendDefaultRequest();
        }
        break;
      case 4:
        int appointResult = handleMemberRank();
        if (appointResult == 0) {
          actionStep2 = 2;
        } else if (appointResult == 1) {
          // The duty id comes from the two current list selections, and the member name from the
          // selected rank page and row.
          requestJoinControl(dutyTable[ItemList.getSelectIdx("point")][ItemList.getSelectIdx("dutymana")], -1L, memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")]);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(425, "di_\u8054\u7f51\u5b98\u804c\u64cd\u4f5c", null));
          actionStep2 = 2;
        }
        break;
      case 6:
    }

    return -1;
  }

  /**
   * Opens the step of the duty picked on the duty list: 0 an empty post, whose holder is picked on
   * the member list; 1 a filled post, whose holder is dismissed after a confirm.
   */
  public static void openDutyDialog(int kind) {
    if (kind == 0) {
      actionStep2 = 4;
      openMemberRankPanel();
    } else {
      actionStep2 = 3;
      UtilAPI.initComBigTip(dutyHolders[dutyGroup][ItemList.getSelectIdx("dutymana")], 0);
    }
  }

  // The confirm of a dismissal: 1 once it is sent, 0 when it is cancelled.
  public static int updateDutyConfirm() {
    int result = UtilAPI.runComTip();
    if (result == 0) {
      requestJoinControl(dutyTable[dutyGroup][ItemList.getSelectIdx("dutymana")], -1L, "");
      UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(425, "di_\u8054\u7f51\u5b98\u804c\u64cd\u4f5c", null));
      return 1;
    } else if (result == 1) {
      return 0;
    }
    return -1;
  }

  public static void clearStateMask() {
    armyCountryFlag = 0;
  }

  public static void dispatchState4() {
    switch (ackState) {
      case 0:
        drawSubPage();
        break;
      case 1:
      case 3:
      case 5:
      default:
        break;
      case 2:
        dispatchState();
        break;
      case 4:
        dispatchPendingAction();
        break;
      case 6:
        drawSubPage();
        runNextState();
        break;
      case 7:
        drawSubPage();
        runSubAction();
        break;
      case 8:
        drawMemberList2();
        break;
      case 9:
      case 11:
      case 13:
        break;
      case 10:
        drawMemberRank();
        break;
      case 12:
        FriendManage.drawKing();
        break;
      case 14:
        UIHandler.drawIllu();
    }

  }

  public static void readAllyApplyData(int state, String data) {
    if (allyApplyNames == null) {
      allyApplyNames = new String[2][];
      allyNames2 = new String[2][];
      allyExpireTimes = new long[2][];
    }

    byte count = BaseIO.readByte(data);
    allyApplyNames[state] = new String[count];
    allyNames2[state] = new String[count];
    allyExpireTimes[state] = new long[count];
    for (int i = 0; i < count; ++i) {
      if (BaseIO.readByte(data) == 0) {
        allyApplyNames[state][i] = BaseIO.readUTF(data);
        allyNames2[state][i] = BaseIO.readUTF(data);
        BaseIO.readUTF(data);
        allyExpireTimes[state][i] = BaseIO.readLong(data);
      } else {
        allyApplyNames[state][i] = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null);
        allyNames2[state][i] = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null);
        allyExpireTimes[state][i] = 0L;
      }
    }

    if (state == allyAction2) {
      ItemList.delAllItem("allyapply");
      for (int i = 0; i < allyApplyNames[state].length; ++i) {
        ItemList.addItem("allyapply", 60);
      }
      ItemList.setFocus("allyapply", 0);
    }

    allyDoneFlags[state] = false;
  }

  public static void openMemberRankPanel() {
    String[] commandNames = new String[] { "up", "page", "down", "return" };
    int footerGap = UIHandler.LableH;
    // The list area starts below the footer gap and is 30 narrower than the dialog.
    btnRects = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + footerGap + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - footerGap - 10) };
    int buttonW = UtilAPI.getButtonWidth(40);
    short[][] tabIcons = new short[][] { { 2349, 2348 }, { 2369, 2368 }, { 2345, 2344 }, { 2387, 2386 } };
    LablePanel.destory("memberrank");
    LablePanel.newLablePanel("memberrank", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });

    for (int i = 0; i < 4; ++i) {
      LablePanel.addTab("memberrank", tabIcons[i], "", false, (byte) 43);
    }

    // The second of the four tabs is selected on open.
    LablePanel.setSelectIdx("memberrank", 1);
    CommandList.destroy("memberrank", false);

    // Commands are removed before being added again so that reopening the panel does not duplicate
    // them.
    for (int i = 0; i < 4; ++i) {
      Command.destroy(commandNames[i]);
    }

    Command.newCmd(commandNames[0], 40, 2612, 2612, "", buttonW);
    Command.newCmd(commandNames[1], UIHandler.getPageDouW(), UIHandler.getPageH());
    Command.newCmd(commandNames[2], 40, 2617, 2617, "", buttonW);
    Command.newCmd(commandNames[3], 40, 2547, 2547, "", buttonW);
    String commandName;
    if (CommandList.newCmdGroup("memberrank") == 0) {
      commandName = commandNames[0];
      short left = UIHandler.NewSUIMainBakPos[0];
      int buttonY = UIHandler.NewBtnY;
      CommandList.addGroupCmd("memberrank", commandName, left, buttonY);
      int step = buttonW + (UIHandler.NewSUIMainBakPos[2] - buttonW * 4) / 3;
      int x = UIHandler.NewSUIMainBakPos[0] + step + (buttonW - UIHandler.getPageDouW()) / 2;
      int y = buttonY + ((UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2);
      CommandList.addGroupCmd("memberrank", commandNames[1], x, y);
      commandName = commandNames[2];
      short rowLeft = UIHandler.NewSUIMainBakPos[0];
      CommandList.addGroupCmd("memberrank", commandName, rowLeft + step * 2, buttonY);
      CommandList.addGroupCmd("memberrank", commandNames[3], UIHandler.NewSUIMainBakPos[0] + step * 3, buttonY);
    }

    ItemList.destroy("memberrank");
    ItemList.newItemList("memberrank", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), btnRects[1], (short) (UIHandler.NewSUIMainBakPos[2] - 30), btnRects[3] });
    // -1 means no rank page row is chosen yet.
    selectedIndex2 = -1;
    RANK_PAGE = 1;
    clearStateMask();
    BaseInput.clearText("compage");
  }

  public static void sendChooseCountry(long countryId) {
    BaseIO.openDos("reqChooseCountry");
    BaseIO.writeLong("reqChooseCountry", countryId);
    byte[] payload = BaseIO.dos2DataArray("reqChooseCountry");
    BaseIO.closeDos("reqChooseCountry");
    // Each sender opens a named stream, writes its fields, copies the bytes, closes the stream and
    // then sends the bytes under its message id.
    PacketBuffer.addSendPacket((short) 4107, payload);
  }

  public static void sendDonateResource(long first, long second, long third) {
    BaseIO.openDos("REQ_COUNTRY_DONATE_RESOUTCE");
    // The three values are written in argument order, and the receiver reads them in that order.
    BaseIO.writeLong("REQ_COUNTRY_DONATE_RESOUTCE", first);
    BaseIO.writeLong("REQ_COUNTRY_DONATE_RESOUTCE", second);
    BaseIO.writeLong("REQ_COUNTRY_DONATE_RESOUTCE", third);
    byte[] payload = BaseIO.dos2DataArray("REQ_COUNTRY_DONATE_RESOUTCE");
    BaseIO.closeDos("REQ_COUNTRY_DONATE_RESOUTCE");
    PacketBuffer.addSendPacket((short) 5132, payload);
  }

  public static void sendTechInfoRequest() {
    // The send time is recorded before the request so it can be compared with the reply.
    lastRequestTime = BaseUtil.getCurTime();
    BaseIO.openDos("reqTechGetInfo");
    byte[] payload = BaseIO.dos2DataArray("reqTechGetInfo");
    BaseIO.closeDos("reqTechGetInfo");
    PacketBuffer.addSendPacket((short) 4108, payload);
  }

  // Asks again for the tech points gained; updateTechInfo waits until readArmyInfo has the reply.
  public static void resetAllyRequest() {
    maxPage = 0;
    lastReqTime = 0L;
    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
    sendTechInfoRequest();
  }


	public static byte dutyFocus;
	public static short changeCountryTotal;
	public static short[][] memberPageInfo;
	public static byte[][] memberSexes;
	public static boolean recruitLoading;
	public static String[] changeCountryNames;
	public static short[] memberDuties;
	public static String[] changeCountryInfos;
	public static short[][] armyMemberPages;
	public static String[][] armyMemberNames;
	public static long[][] armyMemberIds;
	public static byte armyMemberTab;
	public static byte[][] armyMemberSexes;
	public static byte[][] armyMemberLevels;
	public static boolean armyList0Loading;
	public static byte[][] armyMemberStates;
	public static boolean armyList1Loading;
	public static String[][] dutyHolders;
	public static long[] armyMemberExtra0;
	public static long[] armyMemberExtra1;
	public static short[] recruitPageInfo;
	public static byte[] recruitSexes;
	public static boolean countryRefresh;
	public static byte memberFocus;
	public static final byte STATE_TWO = 2;
	public static short pointPage;
	public static short[] pointIds;
	public static boolean pointRefresh;
	public static String country_scale;
	public static final byte STATE_FIVE = 5;
	public static final byte STATE_EIGHT = 8;
	public static final byte STATE_THREE = 3;
	public static final int STATE_ZERO = 0;
	public static boolean recruitRefresh;
	public static final byte STATE_SIX = 6;
	public static byte manageState;
	public static short[] dutyIds;
	public static byte recruitFocus;
	public static final int STATE_FOUR = 4;
	public static int[] cityIds;
	public static final byte STATE_THIRTEEN = 13;
	public static int dutyGroup;
	public static byte dutyAction;
	public static boolean memberLoading;

	/**
	 * Returns 0 when the panel should close and -1 to stay open. dutyFocus 0 means the duty list
	 * has focus, 1 means the button menu.
	 */
	public static int handleDutyManage() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		int state = UtilAPI.runButtonSelect();
		int confirmed;
		if (state == 0) {
			int listResult = ItemList.runItemList("dutymana", dutyFocus == 0 ? 3 : 2);
			// An empty list cannot hold focus, so focus moves to the menu.
			if (ItemList.getItemNum("dutymana") == 0 && dutyFocus == 0) {
				dutyFocus = 1;
				confirmed = 0;
			} else if (listResult == ItemList.getItemNum("dutymana") && dutyFocus == 0) {
				dutyFocus = 1;
				BaseInput.clearState();
				confirmed = 0;
			} else if (listResult <= -100) {
				dutyFocus = 0;
				BaseInput.clearState();
				confirmed = 0;
			} else if (listResult >= 10000) {
				dutyFocus = 0;
				confirmed = 1;
			} else {
				confirmed = 0;
			}
			// The state is read again because the list input above may have opened a popup.
			state = UtilAPI.runButtonSelect();
			if (state == 0) {
				if (CommandList.getSelectIdx("dutymana") == 0
						&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
					dutyFocus = 0;
					BaseInput.clearState();
				}
				if (BaseInput.isSingleKeyPressed(262144)) {
					dutyFocus = 1;
					UtilAPI.releaseButtonSelect();
					CommandList.setSelectIdx("dutymana", CommandList.getCmdNum("dutymana") - 1);
					BaseInput.clearState();
				}
				String menuState = CommandList.run("dutymana", dutyFocus == 1 ? 3 : 2);
				if (menuState.endsWith("2")) {
					confirmed = 1;
				} else if (menuState.endsWith("1")) {
					dutyFocus = 1;
				}
			}
		} else {
			confirmed = 0;
		}
		// Popup state 2 triggers the same action as a confirm from the list or menu.
		if (state == 2 || confirmed != 0) {
			byte focus = dutyFocus;
			if (focus == 0) {
				//只有国王可以任命官员
				if (Country.getDutyName(Role.getCountryDuty())
						.equals(SentenceExtraction.getSentenceByTitle(330, "di_\u56fd\u738b", null))) {
					// The holder comes from the current duty group at the selected row. An empty
					// post opens dialog mode 0, and a filled one opens mode 1.
					String holder = dutyHolders[dutyGroup][ItemList.getSelectIdx("dutymana")];
					dutyAction = 3;
					if (holder == null) {
						openDutyDialog(0);
					} else {
						openDutyDialog(1);
					}
				} else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(427, "di_\u63d0\u793a\u56fd\u738b\u4efb\u547d", null));
				}
			} else if (focus == 1) {
				BaseInput.clearState();
				return 0;
			}
		}
		return -1;
	}

	public static void clearChangeCountry() {
		changeCountryPage = 0;
		changeCountryTotal = 0;
		changeCountryNames = null;
		changeCountryInfos = null;
		changeCountryIds = null;
		LablePanel.destory("changecountry");
		ItemList.destroy("changecountry");
		CommandList.destroy("changecountry", true);
	}

	public static void drawSubPage() {
		int dialogX = UIHandler.NewSUIMainBakPos[0] - 20; 
		int dialogY = UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5;
		int dialogW = UIHandler.NewSUIMainBakPos[2] + 40;
		int dialogH = UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight+5;
		
		UtilAPI.drawBox(24, dialogX, dialogY, dialogW, dialogH);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 239, false);
		
		UIHandler.drawNewSUIReturn();
		
		//绘制管理的滑块面板
		LablePanel.draw("manage");
		// manageTab values outside 0 to 3 draw only the frame and the panel.
		if(manageTab==0) {
			drawRecruitList2();
		}else if(manageTab==1) {
			drawPointGroups();
		}else if(manageTab==2) {
			drawWalkerList();
		}else if(manageTab==3) {
			drawRefugeeList();
		}
	}

   public static void readRecruitList(String data) {
      // The first short on the wire ends up in recruitPage[1] and the second in recruitPage[0].
      // readWalkerList keeps wire order instead.
      // The corps' page (drawRecruitList) keeps wire order in recruitPageInfo.
      short secondValue = BaseIO.readShort(data);
      countryTroops = recruitPage = new short[]{BaseIO.readShort(data), secondValue};
      recruitPageInfo = new short[]{secondValue, recruitPage[0]};
      byte count = BaseIO.readByte(data);
      recruitNames = new String[count];
      recruitIds = new long[count];
      recruitGenders = new byte[count];
      recruitLevels = new byte[count];

      for(int i = 0; i < count; ++i) {
         recruitNames[i] = BaseIO.readUTF(data);
         // An empty name is an empty slot with no further fields; its id is -1.
         recruitIds[i] = -1L;
         if (!recruitNames[i].equals("")) {
            recruitIds[i] = BaseIO.readLong(data);
            recruitGenders[i] = BaseIO.readByte(data);
            recruitLevels[i] = BaseIO.readByte(data);
         }
      }

      // The list rows are rebuilt after the arrays so that row indexes match array indexes, each a
      // line of text high as the page's own layout adds them (rowHeight is the tabs' layout gap).
      ItemList.delAllItem("recruit");

      for(int i = 0; i < recruitNames.length; ++i) {
         ItemList.addItem("recruit", lineSpacing + 6);
      }

      UtilAPI.setTipIsAlph(false);
   }

	public static void initPointPanel() {
		String[] buttonKeys = {"dutymana", "return"};
		int btnH = UtilAPI.getButtonHeight(40);
		int btnWShort = UtilAPI.getButtonWidth(40);
		int btnWLong = UtilAPI.getButtonWidth(41);
		Command.destroy();
		CommandList.destroy("point", true);
		Command.newCmd(buttonKeys[0], 41, 2822, 2822, "", btnWLong);
		Command.newCmd(buttonKeys[1], 40, 2547, 2547, "", btnWShort);
		// Items are positioned only when the group was created here.
		if (CommandList.newCmdGroup("point") == 0) {
			int buttonY = UIHandler.NewBtnY;
			CommandList.addGroupCmd("point", buttonKeys[0], UIHandler.NewSUIMainBakPos[0], buttonY);
			CommandList.addGroupCmd("point", buttonKeys[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnWShort, buttonY);
		}
		ItemList.destroy("point");
		short[] listRect = new short[4];
		listRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		listRect[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
		listRect[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		listRect[3] = (short) (UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 15 - btnH - 5);
		// Rows are added only when the list was created and point names exist.
		if (ItemList.newItemList("point", listRect) == 0 && pointNames != null) {
			for (int i = 0; i < pointNames.length; i++) {
				ItemList.addItem("point", lineSpacing);
			}
		}
		pointFocus = 1;
	}

	/**
	 * All three fields are read before any branching so that the stream position stays consistent.
	 */
	public static void readChangeCountryReply(String data) {
		byte result = BaseIO.readByte(data);
		String message = BaseIO.readUTF(data);
		long countryId = BaseIO.readLong(data);
		// On success the new country data is requested and player data reset at once, except on
		// platform 3 with one of the listed channels.
		if (result == 0 && (BaseExt.getCurPatForm() != 3
				|| !Properties.getChannelSecondId().startsWith("tencentOpenPf") && !Properties.getChannelSecondId().equals("RXDW")
						&& !Properties.getChannelSecondId().equals("GMFive"))) {
			reqCountryInfo(countryId, null, 0);
			Role.destroyAllData();
			refresh();
		}
		if (result == 0) {
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(591, "di_\u8054\u7f51\u66f4\u6362\u56fd\u5bb6", null));
			// Mode 0 returns to the main screen with status 4; any other mode goes to the world
			// screen with status 71.
			if (GameManager.getClientUiLevel() == 0) {
				Login.init();
				PageMain.setStatus(PageMain.STATUS_LOGIN);
			} else {
				LoginNew.init();
				PageMain.setStatus(PageMain.STATUS_LOGINNEW);
			}
		} else {
			UtilAPI.initComBigTip(message, 1);
		}
	}

	/**
	 * After a change of country the lists kept for the old one are dropped, and the country info
	 * asked for with it is only stored (no detail page opens for it).
	 */
	public static void refresh() {
		setReqCountryStatus(-1);
		destroy();
	}

	/**
	 * The reply order is result, treasury, money, then a flag byte. Duty list and country info
	 * follow only when that flag is 0.
	 */
	public static void readDonateReply(String data) {
		byte result = BaseIO.readByte(data);
		readSavedState(data);
		Role.setCoin(BaseIO.readLong(data));
		if (BaseIO.readByte(data) == 0) {
			readPlayerStats(data);
			Country.flushCountryInfo(data);
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null));
		}
		if (result == 0) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2119, "di_\u6350\u94b1\u6210\u529f", null) + "!");
		} else {
			// Results -1 to -6 each map to their own tip. Any other nonzero result shows an empty
			// tip.
			UtilAPI.initComTip(result == -1 ? SentenceExtraction.getSentenceByTitle(552, "di_\u63d0\u793a\u6350\u732e\u5931\u8d25", null)
					: result == -2 ? SentenceExtraction.getSentenceByTitle(551, "di_\u63d0\u793a\u65b0\u624b\u6350\u732e", null)
					: result == -3 ? SentenceExtraction.getSentenceByTitle(553, "di_\u63d0\u793a\u6350\u732e\u6700\u503c", null)
					: result == -4 ? SentenceExtraction.getSentenceByTitle(554, "di_\u63d0\u793a\u6350\u732e\u8d85\u8fc7", null)
					: result == -5 ? SentenceExtraction.getSentenceByTitle(555, "di_\u63d0\u793a\u65e0\u6cd5\u63a5\u53d7\u7cae", null)
					: result == -6 ? SentenceExtraction.getSentenceByTitle(215, "di_\u63d0\u793a\u6ca1\u6709\u9ec4\u91d1", null) : "");
		}
	}

	public static void initChangeCountryList() {
		// The selection is read before the list is removed, because removal discards it.
		int selected = ItemList.getSelectIdx("changecountry");
		ItemList.destroy("changecountry");
		short[] listRect = new short[4];
		listRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		listRect[1] = (short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH);
		listRect[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		listRect[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(40) - 10 - UIHandler.LableH);
		ItemList.newItemList("changecountry", listRect);
		if (countryNames != null) {
			for (int i = 0; i < countryNames.length; i++) {
				ItemList.addItem("changecountry", 60);
			}
			// A previous selection is restored. Only when it is at or below 0 and also at or past
			// the last row is the last row selected instead.
			if (selected <= 0 && selected >= ItemList.getItemNum("changecountry") - 1) {
				if (selected >= ItemList.getItemNum("changecountry") - 1) {
					ItemList.setFocus("changecountry", ItemList.getItemNum("changecountry") - 1);
				}
			} else {
				ItemList.setFocus("changecountry", selected);
			}
		}
	}

	public static int handlePointPopup() {
		String result = UIHandler.runStrComPop();
		if (result.endsWith("2")) {
			String key = result.substring(0, result.length() - 1);
			if (key.startsWith("pointPop_remove")) {
				// Removal sends action 0 with the holder's name. The holder is looked up by the
				// "point" selection as group and the "dutymana" selection as row.
				requestJoinControl(0, -1L, dutyHolders[ItemList.getSelectIdx("point")][ItemList.getSelectIdx("dutymana")]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(426, "di_\u8054\u7f51\u64a4\u9664\u5b98\u5458", null));
				return 0;
			}
			if (key.startsWith("pointPop_recharge")) {
				dutyAction = 4;
				initDutyMenu();
			} else if (key.startsWith("pointPop_Point")) {
				dutyAction = 4;
				initDutyMenu();
			} else if (key.startsWith("pointPop_return")) {
				return 0;
			}
		}
		return -1;
	}

    public static void clearFlag(byte item) {
        // The int mask flips every bit of item, so only the bits set in item are cleared and the
        // result is narrowed back to a byte. Example: flag 0b0110 with item 0b0010 leaves 0b0100.
        countryFlag &= item ^ 0xffffffff;
    }

	/**
	 * The reply order is fixed: member count, member limit, tab, two page shorts, entry count,
	 * then the entries. Tab must be 0 or 1, since both per-tab arrays are sized 2.
	 */
	public static void readArmyMembers(String data) {
		Country.setCorpsMemNum(BaseIO.readShort(data));
		Country.setCorpsMemMax(BaseIO.readShort(data));
		// The arrays for both tabs are created on the first reply only, so a later reply for one
		// tab keeps the other tab's rows.
		if (armyMemberNames == null) {
			cardLevels = armyLevels2 = militaryData = armyMemberPages = new short[2][2];
			memberChoices = armyNames3 = militaryNames = armyMemberNames = new String[2][];
			armyMemberIds = new long[2][];
			militaryLevels = armyMemberSexes = new byte[2][];
			militaryRanks = armyMemberLevels = new byte[2][];
			armyExtra = militaryTitles = armyMemberStates = new byte[2][];
		}
		byte tab = BaseIO.readByte(data);
		armyMemberPages[tab][0] = BaseIO.readShort(data);
		armyMemberPages[tab][1] = BaseIO.readShort(data);
		byte count = BaseIO.readByte(data);
		armyMemberNames[tab] = new String[count];
		armyMemberIds[tab] = new long[count];
		armyMemberSexes[tab] = new byte[count];
		armyMemberLevels[tab] = new byte[count];
		armyMemberStates[tab] = new byte[count];
		if (tab == 0) {
			resourceData = armyMemberExtra0 = new long[count];
		} else {
			countryStates = armyMemberExtra1 = new long[count];
		}
		for (int i = 0; i < count; i++) {
			armyMemberNames[tab][i] = BaseIO.readUTF(data);
			// An empty name is an empty slot with no further fields. Its id, sex, level, state and
			// extra value stay at their zero defaults, unlike recruits, which get -1.
			if (!armyMemberNames[tab][i].equals("")) {
				armyMemberIds[tab][i] = BaseIO.readLong(data);
				armyMemberSexes[tab][i] = BaseIO.readByte(data);
				armyMemberLevels[tab][i] = BaseIO.readByte(data);
				armyMemberStates[tab][i] = BaseIO.readByte(data);
				if (tab == 0) {
					armyMemberExtra0[i] = BaseIO.readLong(data);
				} else {
					armyMemberExtra1[i] = BaseIO.readLong(data);
				}
			}
		}
		//当前显示的页签才重建列表
		if (tab == armyIdx) {
			// Each row holds two text lines, with a floor of 50. Example: lineSpacing 20 gives 46
			// and is raised to 50, while 25 gives 56.
			int itemH = (lineSpacing + 3) * 2;
			if (itemH < 50) {
				itemH = 50;
			}
			ItemList.destroy("armymember");
			short[] listRect = new short[4];
			listRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
			listRect[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
			listRect[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
			listRect[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH - 10 - UtilAPI.getButtonHeight(40));
			ItemList.newItemList("armymember", listRect);
			for (int i = 0; i < armyMemberNames[tab].length; i++) {
				ItemList.addItem("armymember", itemH);
			}
		}
		// the member page's wait for this tab is over
		if (tab == 0) {
			armyDirty0 = false;
		} else if (tab == 1) {
			armyDirty1 = false;
		}
	}

	public static void initRecruitPanel() {
		String[] buttonKeys = {"allagree", "alldelete", "recruitset", "up", "page", "down", "recruit_return"};
		int btnH = UtilAPI.getButtonHeight(40);
		int btnWLong = UtilAPI.getButtonWidth(41);
		int btnWShort = UtilAPI.getButtonWidth(40);
		
		Command.destroy();
		CommandList.destroy("recruit", true);
		Command.newCmd(buttonKeys[0], 41, 2701, 2701, "", btnWLong);
		Command.newCmd(buttonKeys[1], 41, 2640, 2640, "", btnWLong);
		Command.newCmd(buttonKeys[2], 41, 2709, 2709, "", btnWLong);
		Command.newCmd(buttonKeys[3], 40, 2612, 2612, "", btnWShort);
		Command.newCmd(buttonKeys[4], UIHandler.getPageDouW(), UIHandler.getPageH());
		Command.newCmd(buttonKeys[5], 40, 2617, 2617, "", btnWShort);
		Command.newCmd(buttonKeys[6], 40, 2547, 2547, "", btnWShort);
		
		// Button positions are added only when the group is newly created, which happens when
		// addGroup returns 0.
		if(CommandList.newCmdGroup("recruit")==0) {
			int left = UIHandler.NewSUIMainBakPos[0];
			// The three long buttons sit on the upper row, with the width left over split into two
			// gaps. Example: width 300 and button 80 give gaps of 30.
			int spaceLong = (UIHandler.NewSUIMainBakPos[2] - btnWLong * 3) / 2;
			// The four short slots on the lower row share three gaps. The page indicator is
			// centered in the second slot.
			int spaceShort = (UIHandler.NewSUIMainBakPos[2] - btnWShort * 4) / 3;
			int line1_buttonY = UIHandler.NewBtnY - 10 - btnH;
			CommandList.addGroupCmd("recruit", buttonKeys[0], left, line1_buttonY);
			CommandList.addGroupCmd("recruit", buttonKeys[1], left + btnWLong + spaceLong, line1_buttonY);
			CommandList.addGroupCmd("recruit", buttonKeys[2], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnWLong, line1_buttonY);
			CommandList.addGroupCmd("recruit", buttonKeys[3], left, UIHandler.NewBtnY);
			CommandList.addGroupCmd("recruit", buttonKeys[4], left + btnWShort + spaceShort + (btnWShort - UIHandler.getPageDouW()) / 2,
					UIHandler.NewBtnY + (btnH - UIHandler.getPageH()) / 2);
			CommandList.addGroupCmd("recruit", buttonKeys[5], left + (spaceShort + btnWShort) * 2, UIHandler.NewBtnY);
			CommandList.addGroupCmd("recruit", buttonKeys[6], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnWShort, UIHandler.NewBtnY);
		}
		
		ItemList.destroy("recruit");
		short[] listRect = new short[4];
		listRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		listRect[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
		listRect[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		listRect[3] = (short) (UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 15 - btnH - 5);
		ItemList.newItemList("recruit", listRect);
		recruitFocus = 0;
	}

	public static void requestCityList(int type, int page) {
		BaseIO.openDos("reqCityList");
		BaseIO.writeLong("reqCityList", Country.getId());
		BaseIO.writeByte("reqCityList", (byte) type);
		BaseIO.writeShort("reqCityList", (short) page);
		byte[] data = BaseIO.dos2DataArray("reqCityList");
		BaseIO.closeDos("reqCityList");
		PacketBuffer.addSendPacket((short) 5124, data);
	}

	public static void requestJoinControl(int action, long playerId, String playerName) {
		BaseIO.openDos("reqCountryReqJoinCtrl");
		BaseIO.writeShort("reqCountryReqJoinCtrl", (short) action);
		//没有名字时按编号发送
		if (playerName == null) {
			BaseIO.writeByte("reqCountryReqJoinCtrl", (byte) 0);
			BaseIO.writeLong("reqCountryReqJoinCtrl", playerId);
		} else {
			BaseIO.writeByte("reqCountryReqJoinCtrl", (byte) 1);
			BaseIO.writeUTF("reqCountryReqJoinCtrl", playerName);
		}
		byte[] data = BaseIO.dos2DataArray("reqCountryReqJoinCtrl");
		BaseIO.closeDos("reqCountryReqJoinCtrl");
		PacketBuffer.addSendPacket((short) 5144, data);
	}

	public static void initPrepareTool() {

		ItemList.destroy("preparetool");
		ItemList.newItemList("preparetool", 
				new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5), (short)(UIHandler.NewSUIMainBakPos[4]+UIHandler.LableH+lineSpacing+10), 
							(short)(UIHandler.NewSUIMainBakPos[2]-30), (short)(UIHandler.NewSUIMainBakPos[5]-UIHandler.LableH-lineSpacing-15)});
		// The list is always rebuilt, but rows are added only for a nonnegative armyType that has
		// item names.
		if(armyType<0)return;
		if (itemNames != null && itemNames[armyType] != null) {
			for (int i = 0; i < itemNames[armyType].length; i++) {
				ItemList.addItem("preparetool", lineSpacing + 6);
			}
		}
	}
    public static byte[] cityMaxCounts;
    public static String[][] pointExtras;
    public static byte[][] pointFlags;
    public static String[][] armyLevelNames;
    public static byte allyAction;
    public static final int ROW_LIMIT = 3;
    public static final byte MODE_DETAIL = 9;
    public static int[] listLayout;
    public static final byte MODE_ITEM = 1;
    public static final byte MODE_EXTRA = 10;
    public static short[][] cityFlags2;
    public static short[][] cityShortGrid3;
    public static byte armyType2;
    public static byte[][][] cityByteCube;
    public static long reqStartTime;

    public static void sendCorpsRename(long corpsId, String newName) {
        // The send time is recorded and cityTimeLeft is cleared before the request goes out.
        reqStartTime = BaseUtil.getCurTime();
        cityTimeLeft = 0L;
        // The same stream key must be used from open to close. The long is written before the
        // string to match the request layout.
        BaseIO.openDos("REQ_COUNTRY_CORPS_RENAME");
        BaseIO.writeLong("REQ_COUNTRY_CORPS_RENAME", corpsId);
        BaseIO.writeUTF("REQ_COUNTRY_CORPS_RENAME", newName);
        byte[] data = BaseIO.dos2DataArray("REQ_COUNTRY_CORPS_RENAME");
        BaseIO.closeDos("REQ_COUNTRY_CORPS_RENAME");
        PacketBuffer.addSendPacket((short) 5206, data);
    }

    public static void sendDefaultRequest() {
        // The payload is a single zero byte.
        byte[] data = new byte[]{0};
        PacketBuffer.addSendPacket((short) 5142, data);
    }

    public static void loadCountryInfo(String key) {
        elapsedTicks = 0L;
        cityTimeEnd = BaseUtil.getCurTime();
        cityTimeSec = BaseIO.readByte(key);
        cityTipTextAlt = BaseIO.readUTF(key);
        // A negative count byte means no country name or title follows, so the stored ones are
        // kept.
        if (cityTimeSec >= 0) {
            String countryName = BaseIO.readUTF(key);
            String countryTitle = BaseIO.readUTF(key);
            Country.setName(countryName);
            Country.setFlagTitle(countryTitle);
        }
    }

    /**
     * Returns 0 once the panel is closed and its menu and list are released, and -1 while it stays
     * open.
     */
    public static int updatePrepareMem() {
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("prepareMem", true);
            ItemList.destroy("prepareMem");
            return 0;
        }

        int action = UtilAPI.runButtonSelect();

        if (action == 0) {
            // isAdmin records which widget has focus: 1 for the bottom menu, 0 for the list. This
            // press on menu item 0 gives focus back to the list.
            if (isAdmin == 1) {
                byte choice = CommandList.getSelectIdx("prepareMem");
                if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && choice == 0) {
                    isAdmin = 0;
                    BaseInput.clearState();
                }
            }

            // This key jumps focus to the last menu item. That item is choice 3, which closes the
            // panel. Returning at once keeps the same press from reaching the menu or list updates
            // below.
            if (BaseInput.isSingleKeyPressed(262144)) {
                isAdmin = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("prepareMem", CommandList.getCmdNum("prepareMem") - 1);
                BaseInput.clearState();
                return -1;
            }

            String memState = CommandList.run("prepareMem", isAdmin == 1 ? 3 : 2);
            if (memState.endsWith("2")) {
                action = 2;
            } else if (memState.endsWith("1")) {
                isAdmin = 1;
            }

            // The list reports navigation through its return value. A value equal to the item
            // count means focus moved past the last row, so focus passes to the menu. A value of
            // -100 or below returns focus to the list, and 10000 or above is taken as a confirm on
            // the selected row.
            int scroll = ItemList.runItemList("prepareMem", isAdmin == 0 ? 3 : 2);
            // An empty list cannot hold focus, so focus is forced onto the menu.
            if (ItemList.getItemNum("prepareMem") <= 0 && isAdmin == 0) {
                isAdmin = 1;
            } else if (scroll == ItemList.getItemNum("prepareMem") && isAdmin == 0) {
                isAdmin = 1;
                BaseInput.clearState();
            } else if (scroll <= -100) {
                isAdmin = 0;
            } else if (scroll >= 10000) {
                isAdmin = 0;
                action = 2;
            }
        }

        if (action == 2) {
            byte mode = isAdmin;
            if (mode == 0) {
                // index comes from the list selection and is used directly into actionNames, so
                // the list must hold exactly one row per name.
                int index = ItemList.getSelectIdx("prepareMem");
                byte type = pendingAction;
                // pendingAction 0 asks to confirm removing the selected name (confirmState 2).
                // pendingAction 1 opens the apply options (confirmState 4) only when there are
                // names.
                if (type == 0) {
                    confirmState = 2;
                    UtilAPI.initComBigTip(
                            SentenceExtraction.getSentenceByTitle(533, "re_\u63d0\u793a\u786e\u5b9a\u5254\u9664",
                                    new String[][]{ {"\u541b\u4e3b\u540d", actionNames[index]}
                                    }),
                            0
                    );
                } else if (type == 1) {
                    String[] names = actionNames;
                    if (names != null && names.length > 0) {
                        showApplyOptions();
                        confirmState = 4;
                        return -1;
                    }
                    return -1;
                } else {
                    return -1;
                }
            } else if (mode == 1) {
                byte choice = CommandList.getSelectIdx("prepareMem");

                if (choice == 0) {
                    // Choices 0 and 2 step activeX down or up within 1..activeY. armyCreating
                    // blocks a second request until it is cleared. The list is emptied while the
                    // new page is requested.
                    if (activeX > 1 && !armyCreating) {
                        armyCreating = true;
                        ItemList.delAllItem("prepareMem");
                        byte type = pendingAction;
                        if (type == 0) {
                            requestCountryCreateRoleList(cdStart, null, activeX - 1);
                            return -1;
                        }
                        if (type == 1) {
                            sendReqCreateApplyRoleList(activeX - 1);
                            return -1;
                        }
                    }
                    return -1;
                }

                if (choice == 1) {
                    return -1;
                }

                if (choice == 2) {
                    if (activeX < activeY && !armyCreating) {
                        armyCreating = true;
                        ItemList.delAllItem("prepareMem");
                        byte type = pendingAction;
                        if (type == 0) {
                            requestCountryCreateRoleList(cdStart, null, activeX + 1);
                            return -1;
                        }
                        if (type == 1) {
                            sendReqCreateApplyRoleList(activeX + 1);
                            return -1;
                        }
                    }
                    return -1;
                }

                if (choice == 3) {
                    CommandList.destroy("prepareMem", true);
                    ItemList.destroy("prepareMem");
                    return 0;
                }
                return -1;
            }
        }

        return -1;
    }

    /**
     * Everything the city view reads is dropped, so it must be read again before it is drawn.
     */
    public static void clearGrids() {
        cityLevels = null;
        cityNames2 = null;
        cityByteGrid = null;
        cityShortGrid = null;
        cityShortGrid2 = null;
        cityMessages = null;
        cityFlags2 = null;
        cityShortGrid3 = null;
        cityIntGrid = null;
        cityIntGrid2 = null;
        cityByteCube = null;
        bonusTypes = null;
        cellIds = null;
        cellLevels = null;
        cellFlags = null;
        cellOwners = null;
    }

    public static void drawRecruitList2() {
        short originX;
        short originY;
        // countryTroops holds the page pair in [0] and [1]. Without it the pair is 0, 0.
        if (countryTroops != null) {
            Command.resetDec("page", "");
            short[] pos = countryTroops;
            originX = pos[0];
            originY = pos[1];
        } else {
            originY = 0;
            originX = 0;
        }

        CommandList.draw("recruit", recruitMode == 1, false);
        UIHandler.drawPageDou(
                CommandList.getGroupCmdPosX("recruit", "page") + UIHandler.getPageDouW() / 2,
                CommandList.getGroupCmdPosY("recruit", "page"),
                originX, originY
        );

        short[] bounds = ItemList.getPosInfo("recruit");
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2];
        int height = bounds[3];

        if (ItemList.getItemNum("recruit") <= 0) {
            short[] dialogRect = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, dialogRect[0] + 5, top, dialogRect[2] - 10, height);

            int textId;
            String label;
            if (busy4) {
                textId = 414;
                label = "di_\u62db\u6536\u5217\u8868";
            } else {
                textId = 415;
                label = "di_\u52a0\u5165\u8bf7\u6c42";
            }

            UtilAPI.drawStokeText(
                    SentenceExtraction.getSentenceByTitle(textId, label, null),
                    left + 5,
                    top + 5,
                    8321219,
                    0,
                    0
            );
            return;
        }

        // When no scroll bar is drawn, its 20 pixels go to the rows. For example, width 200 gives
        // 220.
        int contentWidth = width + (ItemList.drawScroll("recruit", left + width, top + 5, height - 10) ? 0 : 20);
        // Row height is the total content height split evenly, minus a 3 pixel gap. For example,
        // 300 over 10 rows gives 27.
        int rowHeight = bounds[5] / ItemList.getItemNum("recruit") - 3;
        int scrollY = bounds[4];
        // The caller's clip is saved here and restored after the rows are drawn.
        int[] savedClip = BasePaint.getClip();

        BasePaint.setClip(left, top, contentWidth, height);

        // recruitNames, recruitGenders and recruitLevels must each hold at least as many entries
        // as the list has rows.
        for (int row = 0; row < ItemList.getItemNum("recruit"); row++) {
            int rowY = ItemList.getItemPos("recruit", row);
            // Rows wholly above or below the visible window are skipped.
            if (rowY + rowHeight - scrollY <= 0 || rowY - scrollY > height) {
                continue;
            }

            int selected = ItemList.getSelectIdx("recruit") == row && recruitMode == 0 ? 1 : 0;
            int rowTop = top + rowY;

            UtilAPI.drawBox(5, left, rowTop - scrollY, contentWidth, rowHeight);

            int genderTextId;
            String genderKey;
            if (recruitGenders[row] == 0) {
                genderTextId = 222;
                genderKey = "di_\u5973";
            } else {
                genderTextId = 221;
                genderKey = "di_\u7537";
            }

            String genderText = SentenceExtraction.getSentenceByTitle(genderTextId, genderKey, null);
            String levelText = SentenceExtraction.getSentenceByTitle(
                    32,
                    "res_\u5c06\u9886\u7b49\u7ea7",
                    new String[][]{
                            {"\u7b49\u7ea7", "" + recruitLevels[row]}
                    }
            );

            UtilAPI.drawString(
                    recruitNames[row] + " (" + genderText + " " + levelText + ")",
                    left,
                    top + 3 + rowY - scrollY,
                    0,
                    3381657
            );

            // The highlight is drawn after the row and 3 pixels larger on every side, so it frames
            // the row.
            if (selected != 0) {
                rowTop -= 3;
                UtilAPI.drawBox(3, left - 3, rowTop - scrollY, contentWidth + 6, rowHeight + 6);
            }
        }

        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        UtilAPI.drawButton(left, top + height, 10, contentWidth, "", false);
    }

    public static void readPlayerStats(String key) {
        // The read order and widths must match the sender: int, long, long, int, long, long, then
        // four shorts.
        Country.setLevel(BaseIO.readInt(key));
        Country.setExp(BaseIO.readLong(key));
        Country.setNextExp(BaseIO.readLong(key));
        Country.setExpTop(BaseIO.readInt(key));
        Country.setCountryCoin(BaseIO.readLong(key));
        Country.setCountryFood(BaseIO.readLong(key));
        Country.setTechPoint(BaseIO.readShort(key));
        Country.setAttPlus(BaseIO.readShort(key));
        Country.setDefPlus(BaseIO.readShort(key));
        Country.setProductPlus(BaseIO.readShort(key));
    }

    public static void showLoadingData() {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        requestLivelihoodInfo(Country.getId(), Country.getName());
        // The page is reset only after the request is sent.
        pendingPage = 0;
    }

    public static void sendAbdicate(String name) {
        BaseIO.openDos("reqCountryAbdicate");
        BaseIO.writeUTF("reqCountryAbdicate", name);
        byte[] data = BaseIO.dos2DataArray("reqCountryAbdicate");
        BaseIO.closeDos("reqCountryAbdicate");
        PacketBuffer.addSendPacket((short) 5167, data);
    }

    public static void readPointData(String key) {
        // A leading 0 means the point payload follows. Any other value skips it and only clears
        // dutyActive.
        if (BaseIO.readByte(key) == 0) {
            // Counts are signed bytes, so a list can hold at most 127 entries. A negative count
            // makes the array allocation throw.
            byte count = BaseIO.readByte(key);
            defaultDutyTitles = pointNames = new String[count];
            cityMaxCounts = new byte[count];
            dutyTitles = pointDescs = new String[count][];
            dutyTable = new short[count][];
            dutyHolders = dutyContents = pointExtras = new String[count][];
            pointFlags = new byte[count][];

            for (int i = 0; i < count; i++) {
                pointNames[i] = BaseIO.readUTF(key);
                cityMaxCounts[i] = BaseIO.readByte(key);
                byte subCount = BaseIO.readByte(key);
                pointDescs[i] = new String[subCount];
                dutyTable[i] = new short[subCount];
                pointExtras[i] = new String[subCount];
                pointFlags[i] = new byte[subCount];

                for (int j = 0; j < subCount; j++) {
                    dutyTable[i][j] = BaseIO.readShort(key);
                    pointDescs[i][j] = BaseIO.readUTF(key);
                    // The extra text and flag are present only when this byte is 0. Otherwise
                    // pointExtras stays null and pointFlags stays 0 for that entry.
                    if (BaseIO.readByte(key) == 0) {
                        pointExtras[i][j] = BaseIO.readUTF(key);
                        pointFlags[i][j] = BaseIO.readByte(key);
                    }
                }
            }

            ItemList.delAllItem("point");
            if (pointNames != null) {
                for (int i = 0; i < pointNames.length; i++) {
                    ItemList.addItem("point", lineSpacing);
                }
            }

            ItemList.destroy("dutymana");
            // The list area is the inner panel inset by 5, leaving room for a scroll bar on the
            // right and bottomH at the foot.
            short[] rect = new short[]{
                    (short) (UtilAPI.ComSecondUI_X + 5),
                    (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
                    (short) (UtilAPI.ComSecondUI_W - 30),
                    (short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - bottomH)
            };

            // The duty list is rebuilt from the entry at countryIndex2, which must be below the
            // point count just read.
            if (ItemList.newItemList("dutymana", rect) == 0 && dutyTable != null && dutyTable[countryIndex2] != null) {
                for (int i = 0; i < dutyTable[countryIndex2].length; i++) {
                    ItemList.addItem("dutymana", lineSpacing + 6);
                }
            }
        }

        dutyActive = false;
    }

    public static void readTransferResult(String key) {
        // donateAmount is reset before the result is applied.
        donateAmount = 0L;
        lastError = BaseIO.readByte(key);
        pendingAlly = BaseIO.readUTF(key);
        barW = BaseIO.readShort(key);

        // A 0 here means three updated counts follow. On success (lastError 0), the server text is
        // replaced by the local success text.
        if (BaseIO.readByte(key) == 0) {
            short landArea = BaseIO.readShort(key);
            short shipCount = BaseIO.readShort(key);
            short garrisonSize = BaseIO.readShort(key);
            Country.setAttPlus(landArea);
            Country.setDefPlus(shipCount);
            Country.setProductPlus(garrisonSize);
            if (lastError == 0) {
                pendingAlly = SentenceExtraction.getSentenceByTitle(3400, "di_\u8f6c\u79fb\u6210\u529f", null);
            }
        }
    }

    /**
     * Returns 0 after closing and dropping the cached page names and coordinates, and -1
     * otherwise.
     */
    public static int updatePrepareTool() {
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("preparetool", true);
            LablePanel.destory("preparetool");
            ItemList.destroy("preparetool");
            itemNames = null;
            pageCoords = null;
            return 0;
        }

        int action = UtilAPI.runButtonSelect();
        int advance = 0;

        if (action == 0) {
            byte oldType = armyType;
            LablePanel.run("preparetool", 3);
            byte newType = (byte) LablePanel.getSelectIdx("preparetool");
            armyType = newType;

            // Menu and list input are handled only when the tab did not change this frame, so a
            // tab switch does not also act on a row.
            if (oldType == newType) {
                if (requestMode == 1 && CommandList.getSelectIdx("preparetool") == 0 &&
                        (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    requestMode = 0;
                    BaseInput.clearState();
                }

                if (BaseInput.isSingleKeyPressed(262144)) {
                    requestMode = 1;
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx("preparetool", CommandList.getCmdNum("preparetool") - 1);
                    BaseInput.clearState();
                    return -1;
                }

                String toolState = CommandList.run("preparetool", requestMode == 1 ? 3 : 2);
                // A menu state ending in "2" confirms the focused item, the same as action 2 from
                // the tip panel.
                if (toolState.endsWith("2")) {
                    advance = 1;
                    BaseInput.clearState();
                } else if (toolState.endsWith("1")) {
                    requestMode = 1;
                    return -1;
                }

                int scrollVal = ItemList.runItemList("preparetool", requestMode == 0 ? 3 : 2);
                if (ItemList.getItemNum("preparetool") > 0 || requestMode != 0) {
                    if (scrollVal == ItemList.getItemNum("preparetool") && requestMode == 0) {
                        requestMode = 1;
                        BaseInput.clearState();
                    } else if (scrollVal <= -100) {
                        requestMode = 0;
                    } else if (scrollVal >= 10000) {
                        requestMode = 0;
                    }
                }
            } else {
                // On a tab change, a page that is already loaded is only laid out again. Otherwise
                // it is requested at its stored level, or at level 1 if none is stored.
                // armyLoaded2 stays true while that request is outstanding.
                String[][] names = itemNames;
                if (names != null && names[newType] != null) {
                    initPrepareTool();
                    armyLoaded2 = false;
                } else {
                    short[][] coords = pageCoords;
                    sendCreateOwnItemRole(coords != null && coords[newType] != null ? coords[newType][1] : 1, newType);
                    armyLoaded2 = true;
                    ItemList.delAllItem("preparetool");
                }

                byte currentType = armyType;
            }
        }

        if (action == 2 || advance != 0) {
            if (requestMode == 1) {
                byte choice = CommandList.getSelectIdx("preparetool");
                if (choice == 0) {
                    short[][] coords = pageCoords;
                    if (coords != null) {
                        byte type = armyType;
                        // pageCoords[type] holds the maximum level in [0] and the current level in
                        // [1]. The level steps keep within 1..[0].
                        short level = coords[type][1];
                        if (level > 1) {
                            sendCreateOwnItemRole(level - 1, type);
                            armyLoaded2 = true;
                            ItemList.delAllItem("preparetool");
                        }
                        return -1;
                    }
                }

                if (choice == 1) {
                    return -1;
                }

                if (choice == 2) {
                    short[][] coords = pageCoords;
                    if (coords != null) {
                        byte type = armyType;
                        short level = coords[type][1];
                        if (level < coords[type][0]) {
                            sendCreateOwnItemRole(level + 1, type);
                            armyLoaded2 = true;
                            ItemList.delAllItem("preparetool");
                        }
                        return -1;
                    }
                }

                if (choice == 3) {
                    CommandList.destroy("preparetool", true);
                    LablePanel.destory("preparetool");
                    ItemList.destroy("preparetool");
                    itemNames = null;
                    pageCoords = null;
                    return 0;
                }
            }
            return -1;
        }

        return -1;
    }

    /**
     * The army tab data is dropped and must be read again before the tab is used.
     */
    public static void clearTabs() {
        armyLimits = null;
        armyCosts = null;
        armyNames4 = null;
        armyLevels5 = null;
        armyCur = null;
        armyMax = null;
        armyLeaders = null;
        armySex = null;
        armyLevel = null;
    }

    public static void drawRefugeeList() {
        short originY;
        short originX;
        if (refugeeIds != null) {
            Command.resetDec("page", "");
            short[] pos = refugeeIds;
            originY = pos[1];
            originX = pos[0];
        } else {
            originX = 0;
            originY = 0;
        }

        CommandList.draw("refugeeer", refugeeState == 1, false);
        UIHandler.drawPageDou(
                CommandList.getGroupCmdPosX("refugeeer", "page") + UIHandler.getPageDouW() / 2,
                CommandList.getGroupCmdPosY("refugeeer", "page"),
                originY, originX
        );

        short[] bounds = ItemList.getPosInfo("refugeeer");
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2];
        int height = bounds[3];

        if (ItemList.getItemNum("refugeeer") <= 0) {
            short[] dialogRect = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, dialogRect[0] + 5, top, dialogRect[2] - 10, height);

            int textId;
            String label;
            if (readyFlag) {
                textId = 3246;
                label = "di_\u7ec6\u4f5c\u5217\u8868";
            } else {
                textId = 3245;
                label = "di_\u6ca1\u6709\u7ec6\u4f5c";
            }

            UtilAPI.drawStokeText(
                    SentenceExtraction.getSentenceByTitle(textId, label, null),
                    left + 5,
                    top + 5,
                    8321219,
                    0,
                    0
            );
            return;
        }

        int contentWidth = width + (ItemList.drawScroll("refugeeer", left + width, top + 5, height - 10) ? 0 : 20);
        int rowHeight = bounds[5] / ItemList.getItemNum("refugeeer") - 3;
        int scrollY = bounds[4];
        int[] savedClip = BasePaint.getClip();

        BasePaint.setClip(left, top, contentWidth, height);

        for (int row = 0; row < ItemList.getItemNum("refugeeer"); row++) {
            int rowY = ItemList.getItemPos("refugeeer", row);
            if (rowY + rowHeight - scrollY <= 0 || rowY - scrollY > height) {
                continue;
            }

            int selected = ItemList.getSelectIdx("refugeeer") == row && refugeeState == 0 ? 1 : 0;
            int rowTop = top + rowY;

            UtilAPI.drawBox(5, left, rowTop - scrollY, contentWidth, rowHeight);

            int genderTextId;
            String genderKey;
            if (refugeeGenders[row] == 0) {
                genderTextId = 222;
                genderKey = "di_\u5973";
            } else {
                genderTextId = 221;
                genderKey = "di_\u7537";
            }

            String genderText = SentenceExtraction.getSentenceByTitle(genderTextId, genderKey, null);
            String levelText = SentenceExtraction.getSentenceByTitle(
                    32,
                    "res_\u5c06\u9886\u7b49\u7ea7",
                    new String[][]{
                            {"\u7b49\u7ea7", "" + refugeeLevels[row]}
                    }
            );

            UtilAPI.drawString(
                    refugeeNames[row] + " (" + genderText + " " + levelText + ")",
                    left + 5,
                    top + 3 + rowY - scrollY,
                    0,
                    3381657
            );

            if (selected != 0) {
                rowTop -= 3;
                UtilAPI.drawBox(3, left - 3, rowTop - scrollY, contentWidth + 6, rowHeight + 6);
            }
        }

        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    public static void readRefugeeData(String key) {
        // The page pair comes before the entry count. It is stored in refugeeIds, which the list
        // drawer reads as its origin.
        short[] origin = new short[2];
        short originX = BaseIO.readShort(key);
        origin[0] = originX;
        origin[1] = BaseIO.readShort(key);
        refugeeIds = origin;

        byte count = BaseIO.readByte(key);
        refugeeNames = new String[count];
        refugeeGenders = new byte[count];
        refugeeLevels = new byte[count];

        for (int i = 0; i < count; i++) {
            refugeeNames[i] = BaseIO.readUTF(key);
            refugeeGenders[i] = BaseIO.readByte(key);
            refugeeLevels[i] = BaseIO.readByte(key);
        }

        // readyFlag is cleared and the list is rebuilt with one row per name.
        readyFlag = false;
        ItemList.delAllItem("refugeeer");
        for (int i = 0; i < refugeeNames.length; i++) {
            ItemList.addItem("refugeeer", lineSpacing + 6);
        }
    }

    public static void initPerson() {
        // The screen is marked for redraw before the rank panel opens.
        UIHandler.isDrawAlph = true;
        cityFlag2 = 0;
        CountryPanel.openMemberRankPanel();
    }

    public static void readTitleNotice(String key) {
        UtilAPI.setIsTip(false);
        byte flag = BaseIO.readByte(key);
        String title = BaseIO.readUTF(key);

        // Flag 0 carries alliance data and a timed notice. Any other value shows only the title as
        // a confirm.
        if (flag == 0) {
            String body = BaseIO.readUTF(key);
            // The remaining time arrives in milliseconds and is shown in seconds. For example,
            // 90000 becomes 90.
            long remaining = BaseIO.readLong(key);

            Country.setAbdicatePreKing(body);
            Country.setAbdicateRemainTime(remaining);

            actionStep = 2;
            appointState = 15;

            RoleManager.initComPanel(
                    title + "\n" + SentenceExtraction.getSentenceByTitle(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
                            + UtilAPI.secondToClockType(Country.getAbdicateRemainTime() / 1000L),
                    (short) 3268,
                    null,
                    null,
                    (short) 314,
                    true
            );
        } else {
            UtilAPI.initComTip(title);
        }
    }

    public static void readFollowUpNotice(String key) {
        // The byte and the two longs are read and dropped to keep later fields aligned.
        BaseIO.readByte(key);
        String message = BaseIO.readUTF(key);
        BaseIO.readLong(key);
        BaseIO.readLong(key);
        TimerData.setActiveTimer1(BaseIO.readLong(key));
        TimerData.setActiveTimer2(BaseIO.readLong(key));
        // loadTimers reads further from the same stream, so it must follow the two timer reads.
        Country.flushTodayInfo(key);

        UtilAPI.initComBigTip(message, 1);
    }

    public static void readNotice(String key) {
        elapsedTime = BaseUtil.getCurTime();
        noticeText = BaseIO.readUTF(key);
    }


   public static boolean allianceReady;
   public static long allianceTime;
   public static byte walkerFocus;
   public static short[][] memberStats;
   public static String[][] rankMemberNames;
   public static short[] recruitPage;
   public static boolean applyLoaded;
   public static byte addSpyStep;
   public static byte[][] memberFlags;
   public static boolean recruitOpen;
   public static byte[][] memberStates;
   public static String[][] dutyDescs;
   public static long[] ownArmyIds;
   public static long[] otherArmyIds;
   public static int[] optionValues;
   public static short[] applyLevels;
   public static String cityLabel;
   public static byte rankTab;
   public static String[] applyNames;
   public static long[] applyIds;
   public static byte[] applyGenders;
   public static byte[] applyFlags;
   public static final byte ACTION_FOUR = 4;
   public static byte[] walkerGenders;
   public static byte[] walkerLevels;
   public static int[] inputRect;
   public static short[] costTable;
   public static int inputResult;
   public static int itemCount;
   public static boolean walkerLoading;
   public static String[] optionNames;
   public static short[] titleRect;
   public static final byte ACTION_THREE = 3;
   public static byte[] optionFlags;
   public static short[] armyRect4;
   public static short selectedDuty;
   public static int dutyCount;
   public static final byte ACTION_NINETEEN = 19;
   public static final byte KIND_THIRTEEN = 13;
   public static byte tipState;
   public static boolean spyMode;
   public static final byte ACTION_DISBAND = 4;
   public static short buildLevel;
   public static int lastPanelId;
   public static String requitGroupName;
   public static int inputValue;
   public static String inputKey;
   public static int recruitChoice;
   public static int confirmedChoice;


   public static int handleJoinResult() {
      if(walkerState != MODE_MAIN) {
         if(walkerState == MODE_LIST2) {
            return pollRecruitState();
         }
      } else {
         int res = handleApplyResult();
         // -100 means nothing was chosen, or choice 3 was made, and the panel closes. For modes 0
         // to 2, the request is sent and the panel stays open. A pending choice of -1 also keeps
         // it open.
         if(res == -100) {
            return 0;
         }

         if(res >= 0) {
            if(res == 0) {
               UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(416, "di_联网自由加入", null));
               sendJoinSet(0);
            } else if(res == 1) {
               UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(417, "di_联网审批加入", null));
               sendJoinSet(1);
            } else if(res == 2) {
               UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(418, "di_联网拒绝加入", null));
               sendJoinSet(2);
            }
         }
      }

      // Also reached when walkerState matches neither mode.
      return -1;
   }

   public static void clearApplyList() {
      applyLevels = null;
      applyNames = null;
      applyIds = null;
      applyGenders = null;
      applyFlags = null;
      // The loaded flag is reset together with the arrays, so the flag never reports data that has
      // been dropped.
      applyLoaded = false;
   }

   public static void drawWalkerList() {
      short pageTotal;
      short pageCurrent;
      if(walkerPage != null) {
         Command.resetDec("page", "");
         pageTotal = walkerPage[1];
         pageCurrent = walkerPage[0];
      } else {
         pageCurrent = 0;
         pageTotal = 0;
      }

      CommandList.draw("walker", walkerFocus == 1, false);
      UIHandler.drawPageDou(CommandList.getGroupCmdPosX("walker", "page") + UIHandler.getPageDouW() / 2, CommandList.getGroupCmdPosY("walker", "page"), pageTotal, pageCurrent);
      short[] bounds = ItemList.getPosInfo("walker");
      int x = bounds[0];
      int y = bounds[1];
      int width = bounds[2];
      int height = bounds[3];
      if(ItemList.getItemNum("walker") <= 0) {
         short[] content = UIHandler.NewSUIMainBakPos;
         UtilAPI.drawBox(5, content[0] + 5, y, content[2] - 10, height);
         int textId;
         String textKey;
         if(walkerLoading) {
            textId = 429;
            textKey = "di_\u6e38\u6c11\u5217\u8868";
         } else {
            textId = 430;
            textKey = "di_\u6ca1\u6709\u6e38\u6c11";
         }

         UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(textId, textKey, null), x + 5, y + 5, 8321219, 0, 0);
      } else {
         // narrower rows leave room for the scroll bar when it is drawn
         int listWidth = width + (ItemList.drawScroll("walker", x + width, y + 5, height - 10) ? 0 : 20);
         // Each row gets an equal share of the total content height minus a 3 px gap. For example,
         // 300 across 5 rows gives 57.
         int itemHeight = bounds[5] / ItemList.getItemNum("walker") - 3;
         int scroll = bounds[4];
         // The caller's clip is saved here and restored after the rows are drawn, so rows cannot
         // paint outside the list.
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(x, y, listWidth, height);

         for(int i = 0; i < ItemList.getItemNum("walker"); ++i) {
            int itemY = ItemList.getItemPos("walker", i);
            // A row is drawn only if some part of it falls inside the visible window after
            // scrolling.
            if(itemY + itemHeight - scroll > 0 && itemY - scroll <= height) {
               boolean selected = ItemList.getSelectIdx("walker") == i && walkerFocus == 0;
               int rowY = y + itemY;
               UtilAPI.drawBox(5, x, rowY - scroll, listWidth, itemHeight);
               int genderId;
               String genderKey;
               // Gender 0 selects one text, and any other value selects the other.
               if(walkerGenders[i] == 0) {
                  genderId = 222;
                  genderKey = "di_\u5973";
               } else {
                  genderId = 221;
                  genderKey = "di_\u7537";
               }

               String gender = SentenceExtraction.getSentenceByTitle(genderId, genderKey, null);
               UtilAPI.drawString(walkerNames[i] + " (" + gender + " " + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7",
                       new String[][]{{"\u7b49\u7ea7", "" + (int)walkerLevels[i]}}) + ")", x + 5, y + 3 + itemY - scroll,
                       0, 3381657);
               if(selected) {
                  rowY -= 3;
                  // The selection frame extends 3 px past the row on every side.
                  UtilAPI.drawBox(3, x - 3, rowY - scroll, listWidth + 6, itemHeight + 6);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      }

   }

   public static void openBatchRequitPanel(short battleId, int beginTime, int cmdIndex) {
      actionStep = battleId;
      pendingCount = beginTime;
      itemCount = cmdIndex;
      String[] pageName = new String[]{"piliangItemRequit_sure", "piliangItemRequit_return", "piliangItemRequit_resetFief"};
      CommandList.destroy("piliangItemRequitCmd", true);
      Command.newCmd(pageName[0], 40, 2570, 2570, "", UtilAPI.getButtonWidth(40));
      Command.newCmd(pageName[1], 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
      Command.newCmd(pageName[2], 8, 2548, 2548, "", UtilAPI.getButtonWidth(8));
      // Menu items are placed only when addGroup returns 0.
      if(CommandList.newCmdGroup("piliangItemRequitCmd") == 0) {
         CommandList.addGroupCmd("piliangItemRequitCmd", pageName[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         CommandList.addGroupCmd("piliangItemRequitCmd", pageName[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
         CommandList.addGroupCmd("piliangItemRequitCmd", pageName[2], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40) - 5, UIHandler.NewSUIMainBakPos[4] + 5);
      }

      short tmpX = UIHandler.NewSUIMainBakPos[0];
      short tmpY = UIHandler.NewSUIMainBakPos[4];
      short tmpW = UIHandler.NewSUIMainBakPos[2];
      short tmpH = UIHandler.NewSUIMainBakPos[5];
      innerRect = new int[]{tmpX + 5, tmpY + tmpH - 70 - 5, tmpW - 10, 70};
      int w = BaseRes.getResHeight(10250, 0);
      int h = BaseRes.getResWidth(10250, 0);
      // Centres the up button, the 120-wide input and the down button across the content width.
      // With tmpW 240 and a resource width of 30, tmpW1 is 60, so the row starts 30 px in and the
      // down button sits at x + 150.
      int tmpW1 = tmpW - 120 - h * 2;
      int x = tmpX + tmpW1 / 2;
      // Puts the page buttons 45 px above the top of the 70-high inner box, which itself keeps a 5
      // px bottom margin.
      int y = tmpY + tmpH - 70 - 5 - 45;
      pageRect = new short[]{(short)x, (short)y, (short)h, (short)w};
      armyRect4 = new short[]{(short)(pageRect[0] + pageRect[2] + 120), pageRect[1], (short)h, (short)w};
      // The group is reset right after it is added so the three page commands are registered fresh
      // each time the panel opens.
      valneRen.gameHD.comUI.CommandList.destroy(requitGroupName, true);
      valneRen.gameHD.comUI.CommandList.newCmdGroup(requitGroupName);
      String[] cmdNames = new String[]{"piliangRequitUpPage", "piliangRequitImput", "piliangRequitDownPage"};

      for(int executeCommand = 0; executeCommand < cmdNames.length; ++executeCommand) {
         if(executeCommand == 0) {
            valneRen.gameHD.comUI.Command.newCmd(cmdNames[executeCommand], h, w);
            valneRen.gameHD.comUI.CommandList.addGroupCmd(requitGroupName, cmdNames[executeCommand], pageRect[0], pageRect[1]);
         } else if(executeCommand == 1) {
            valneRen.gameHD.comUI.Command.newCmd(cmdNames[executeCommand], 120, w);
            valneRen.gameHD.comUI.CommandList.addGroupCmd(requitGroupName, cmdNames[executeCommand], pageRect[0] + pageRect[2], pageRect[1]);
         } else if(executeCommand == 2) {
            valneRen.gameHD.comUI.Command.newCmd(cmdNames[executeCommand], h, w);
            valneRen.gameHD.comUI.CommandList.addGroupCmd(requitGroupName, cmdNames[executeCommand], armyRect4[0], armyRect4[1]);
         }
      }

      lastPanelId = 1;
      long[] armyIds = Fief.getIds();
      // The cached id falls back to the first army whenever it is unset (-1) or no longer among
      // the player's armies. This needs at least one army id.
      if(cachedTime == -1L || BaseMath.isContains(cachedTime, armyIds) < 0) {
         cachedTime = armyIds[0];
      }

      inputMode = false;
   }

   public static void reqCountryAlliance(int type) {
      // The payload is taken and the named stream closed before sending, so the same name can be
      // opened again for the next request. The type is sent as one byte, so only its low 8 bits
      // reach the server.
      BaseIO.openDos("reqCountryAlliance");
      BaseIO.writeByte("reqCountryAlliance", (byte)type);
      byte[] payload = BaseIO.dos2DataArray("reqCountryAlliance");
      BaseIO.closeDos("reqCountryAlliance");
      PacketBuffer.addSendPacket((short)5156, payload);
   }

   public static void reqCountryGetSubsidy(int type) {
      BaseIO.openDos("reqCountryGetSubsidy");
      BaseIO.writeByte("reqCountryGetSubsidy", (byte)type);
      byte[] payload = BaseIO.dos2DataArray("reqCountryGetSubsidy");
      BaseIO.closeDos("reqCountryGetSubsidy");
      PacketBuffer.addSendPacket((short)5152, payload);
   }

   public static void readArmyInfo(String data) {
      lastReqTime = BaseUtil.getCurTime();
      UtilAPI.setIsTip(false);
      pendingPage = BaseIO.readByte(data);
      // Only reply kind 0 is parsed. Other kinds leave the previous page data in place, but the
      // request time is still updated.
      if(pendingPage == 0) {
         // These values are read and dropped only to move past them in the stream. Removing a read
         // would shift every later field.
         BaseIO.readInt(data);
         BaseIO.readLong(data);
         BaseIO.readLong(data);
         int count = BaseIO.readShort(data);
         BaseIO.readShort(data);
         BaseIO.readShort(data);
         BaseIO.readShort(data);
         menuIndex = count;
         lastTick = BaseIO.readLong(data);
         int len = BaseIO.readInt(data);
         pendingIds = new long[len];

         for(int j = 0; j < len; ++j) {
            pendingIds[j] = BaseIO.readLong(data);
         }
      }

   }

   public static int pollRecruitState() {
      // A menu state ending in "2" means the popup was confirmed. Until then this keeps returning
      // -1.
      if(CommandList.run("pop", 3).endsWith("2")) {
         byte choice = CommandList.getSelectIdx("pop");
         if(choice == 0) {
            // Uses the selected recruit row, so the recruit list must be non-empty at this point.
            // Choice 0 sends action 2, choice 1 sends action 3, and choice 2 closes without a
            // request.
            writeJoinRequest(2, -1L, recruitNames[ItemList.getSelectIdx("recruit")], recruitPage[0]);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(422, "di_\u8054\u7f51\u6279\u51c6\u52a0\u5165", null));
            return 0;
         }

         if(choice == 1) {
            writeJoinRequest(3, -1L, recruitNames[ItemList.getSelectIdx("recruit")], recruitPage[0]);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(423, "di_\u8054\u7f51\u5355\u4f53\u5220\u9664", null));
            return 0;
         }

         if(choice == 2) {
            return 0;
         }
      }

      return -1;
   }

   public static void clearArmyLists() {
      armyStats = (short[][])null;
      memberNames = null;
      memberIds = (long[][])null;
      memberFlags = (byte[][])null;
      memberRanks = (byte[][])null;
      memberStates = (byte[][])null;
      ownArmyIds = null;
      otherArmyIds = null;
   }

   public static void drawPendingPage() {
      if(cityStep == 0) {
         UtilAPI.drawComTip();
      } else if(cityStep == 1) {
         UIHandler.drawFirstLevelUI();
      }

   }

   public static void readWalkerList(String data) {
      short[] page = new short[2];
      page[0] = BaseIO.readShort(data);
      page[1] = BaseIO.readShort(data);
      armyLevels4 = walkerTypes = walkerPage = page;
      // The count is a signed byte, so one reply carries at most 127 entries. Each entry is a UTF
      // name, then a gender byte, then a level byte, in that order.
      byte count = BaseIO.readByte(data);
      walkerNames = new String[count];
      walkerGenders = new byte[count];
      walkerLevels = new byte[count];

      for(int i = 0; i < count; ++i) {
         walkerNames[i] = BaseIO.readUTF(data);
         walkerGenders[i] = BaseIO.readByte(data);
         walkerLevels[i] = BaseIO.readByte(data);
      }

      // The loading flag is cleared before the rows are rebuilt, so an empty reply shows the
      // empty-list text instead of the loading text.
      walkerLoading = false;
      ItemList.delAllItem("walker");

      for(int i = 0; i < walkerNames.length; ++i) {
         ItemList.addItem("walker", rowHeight + 6);
      }

   }

   public static void handleOfficeInfo() {
      if(armySelMode == 0) {
         showIllustration(SentenceExtraction.getSentenceByTitle(424, "di_说明官职", null));
      } else if(armySelMode == 2) {
         initDutyMenu();
      }

   }

   // The office explanation page (World, FiefNewScene) in the shared text page.
   public static void initPoint() {
      showIllustration(SentenceExtraction.getSentenceByTitle(424, "di_说明官职", null));
   }

   public static void drawPoint() {
      drawIllustration(null, (short)8299);
   }

   // 0 once the text page is closed.
   public static int runPoint() {
      return updateIllustration();
   }

   public static void reqNormalCountry(int type, int value) {
      BaseIO.openDos("reqNormalCountry");
      BaseIO.writeByte("reqNormalCountry", (byte)type);
      // The value is sent as a short, so only its low 16 bits reach the server.
      BaseIO.writeShort("reqNormalCountry", (short)value);
      byte[] payload = BaseIO.dos2DataArray("reqNormalCountry");
      BaseIO.closeDos("reqNormalCountry");
      PacketBuffer.addSendPacket((short)5162, payload);
   }

   /**
    * An alliance operation on the country named: 1 ask for an alliance, 2 agree, 3 end it, 4
    * reject, 5 withdraw an application; page is the list page the reply lists (readJoinCtrlResult).
    */
   public static void sendNormalCountry(int type, String name, int page) {
      BaseIO.openDos("reqNormalCountry");
      BaseIO.writeByte("reqNormalCountry", (byte)type);
      BaseIO.writeUTF("reqNormalCountry", name);
      BaseIO.writeShort("reqNormalCountry", (short)page);
      byte[] payload = BaseIO.dos2DataArray("reqNormalCountry");
      BaseIO.closeDos("reqNormalCountry");
      PacketBuffer.addSendPacket((short)5160, payload);
   }

   public static void readSubsidyResult(String data) {
      BaseIO.readByte(data);
      String message = BaseIO.readUTF(data);
      BaseIO.readLong(data);
      BaseIO.readLong(data);
      // The fields must be read in wire order. The two skipped longs come before money and gold,
      // and the rewards follow them.
      Role.setCoin(BaseIO.readLong(data));
      Player.setGold(BaseIO.readLong(data));
      Depot.loadDepot(data);
      // The dialog opens only after balances and rewards are applied, so it reflects the new
      // state.
      UtilAPI.initComBigTip(message, 1);
   }

   public static int updateTextInput() {
      if(UIHandler.runNewSUIReturn() == 0) {
         return 0;
      }

      int state = UtilAPI.runButtonSelect();
      boolean confirmed = false;
      if(state == 0) {
         // A tap inside the input rectangle or the 262144 soft key opens the editor, and both
         // reset the input result first.
         if(BaseInput.isPointerAction(1, inputRect[0], inputRect[1], inputRect[2], inputRect[3])) {
            inputResult = 0;
            UtilAPI.initButtonSelect(inputRect[0], inputRect[1], inputRect[2], inputRect[3]);
         } else if(BaseInput.isSingleKeyPressed(262144)) {
            inputResult = 0;
            UtilAPI.initButtonSelect();
         }

         if(BaseInput.isSingleKeyPressed(65536)) {
            BaseInput.clearState();
            confirmed = true;
         }

         CommandList.run(inputKey, 3);
      }

      // Returns 0 only if a confirm key was pressed or the input state is 2, and the input result
      // is still 0. Otherwise it returns -1.
      if(!confirmed && state != 2 || inputResult != 0) {
         return -1;
      }

      return 0;
   }

   // returns -100 when nothing was chosen, else the selected join mode
   public static int handleApplyResult() {
      if(UIHandler.runNewSUIReturn() == 0) {
         return -100;
      }

      if(BaseInput.isSingleKeyPressed(262144)) {
         UtilAPI.initButtonSelect();
         // The 262144 soft key moves menu focus back by one entry.
         CommandList.setSelectIdx("recruitSet", CommandList.getCmdNum("recruitSet") - 1);
         BaseInput.clearState();
      }

      if(CommandList.run("recruitSet", 3).endsWith("2")) {
         // The pending choice is copied as soon as the menu confirms, even when that choice turns
         // out to be 3.
         confirmedChoice = recruitChoice;
         byte choice = CommandList.getSelectIdx("recruitSet");
         if(choice == 3) {
            return -100;
         }

         return choice;
      }

      return -1;
   }

   public static void resetRecruitChoice() {
      recruitChoice = -1;
   }

   public static void drawPerson() {
      if(cityFlag2 == 0) {
         drawMemberRank();
      } else if(cityFlag2 == 1) {
         FriendManage.drawKing();
      } else if(cityFlag2 != ACTION_THREE && cityFlag2 != ACT_NEXT) {
         if(cityFlag2 == KIND_THIRTEEN) {
            drawStatePanel();
         } else if(cityFlag2 == ACTION_NINETEEN) {
            UIHandler.drawIllu();
         }
      } else {
         drawActionPanel();
      }

   }

   public static void readCityInfo(String data) {
      cdStart = BaseIO.readLong(data);
      // A negative value means the reply ends here, and every other city field keeps its previous
      // value.
      if(cdStart >= 0L) {
         countryName = BaseIO.readUTF(data);
         cityLabel = BaseIO.readUTF(data);
         cityPoolId = BaseIO.readLong(data);
         cityName = BaseIO.readUTF(data);
         cityX = BaseIO.readShort(data);
         cityY2 = BaseIO.readShort(data);
         // The reply gives the remaining time, and adding the local clock turns it into an
         // absolute end time.
         cdEnd = PageMain.getCurTime() + BaseIO.readLong(data);
         currentCountryName = BaseIO.readUTF(data);
         countryId = BaseIO.readInt(data);
         countryFlag = BaseIO.readShort(data);
         resourceTable = new short[4][];

         // Always exactly four pairs of shorts, read in row order.
         for(int obtainBuffer = 0; obtainBuffer < resourceTable.length; ++obtainBuffer) {
            resourceTable[obtainBuffer] = new short[]{BaseIO.readShort(data), BaseIO.readShort(data)};
         }

         declaration = BaseIO.readUTF(data);
      }

   }

   public static void initDutyMenu() {
      int itemWidth = UtilAPI.getButtonWidth(40);
      CommandList.destroy("dutymana", true);
      if(CommandList.newCmdGroup("dutymana") == 0) {
         Command.newCmd("manareturn", 40, 2547, 2547, "", itemWidth);
         short[] content = UIHandler.NewSUIMainBakPos;
         CommandList.addGroupCmd("dutymana", "manareturn", content[0] + content[2] - itemWidth, UIHandler.NewBtnY);
      }

      ItemList.destroy("dutymana");
      short[] listArea = new short[4];
      short[] content = UIHandler.NewSUIMainBakPos;
      listArea[0] = (short)(content[0] + 5);
      listArea[1] = (short)(content[4] + 5);
      // The list is 30 px narrower than the content area, which leaves room at the right edge.
      listArea[2] = (short)(content[2] - 30);
      listArea[3] = (short)(content[5] - 10);
      if(ItemList.newItemList("dutymana", listArea) == 0) {
         // One row per entry of the selected duty row, so dutyIndex must index dutyTable. Rows are
         // only added when createList returns 0.
         for(int i = 0; i < dutyTable[dutyIndex].length; ++i) {
            ItemList.addItem("dutymana", rowHeight + 6);
         }
      }

   }

   public static void readCountryInfoResult(String data) {
      applyCountryState(data, BaseIO.readByte(data));
      UtilAPI.setTipIsAlph(false);
   }

   public static void reqCountryInfo(long countryKey, String name, int type) {
      BaseIO.openDos("reqCountryInfo");
      // look up by id when no name is given
      if(name == null) {
         BaseIO.writeByte("reqCountryInfo", (byte)0);
         BaseIO.writeLong("reqCountryInfo", countryKey);
      } else {
         BaseIO.writeByte("reqCountryInfo", (byte)1);
         BaseIO.writeUTF("reqCountryInfo", name);
      }

      BaseIO.writeByte("reqCountryInfo", (byte)type);
      byte[] payload = BaseIO.dos2DataArray("reqCountryInfo");
      BaseIO.closeDos("reqCountryInfo");
      PacketBuffer.addSendPacket((short)4106, payload);
   }

   public static void updateCountryPages() {
      // An open dialog blocks every page update until it is dismissed.
      if(UtilAPI.isTip()) {
         if(UtilAPI.runComTip() == 0) {
            UtilAPI.setTipIsAlph(false);
         }
      } else if(pageState == 0) {
         handleCountryPage();
      } else if(pageState == 1) {
         if(updateSendState() == 0) {
            pageState = 0;
            Command.destroy();
            CommandList.destroy();
            initMainMenu();
         }
      } else if(pageState == 2) {
         if(handleMemberRank() == 0) {
            pageState = 0;
            Command.destroy();
            CommandList.destroy();
         }
      } else if(pageState == 3) {
         int result = TopListView.runComArmy();
         if(result == 0) {
            pageState = 0;
            initMainMenu();
            Command.destroy();
            CommandList.destroy();
         } else if(result == 100) {
            BaseInput.clearState();
            CommandList.destroy();
            Command.destroy();
            PageMain.invokeReturn();
            return;
         }
      } else if(pageState == 4) {
         // Pages 4 to 6 return to the main menu without clearing the command buffer or menus.
         if(updateAllyState() == 0) {
            pageState = 0;
         }
      } else if(pageState == 5) {
         if(updateExchangeState() == 0) {
            pageState = 0;
         }
      } else if(pageState == 6 && updateStateMachine() == 0) {
         pageState = 0;
      }

   }

   public static int updateAddSpy() {
      byte step = refugeeMenuState;
      if(step == 0) {
         return updateIllustration();
      }

      if(step == 2) {
         int result = handleMemberRank();
         if(result == 1) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3247, "re_\u63d0\u793a\u6dfb\u52a0\u7ec6\u4f5c",
                    new String[][]{{"\u541b\u4e3b\u540d", memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")]}}), 0);
            refugeeMenuState = 3;
         } else if(result == 0) {
            UIHandler.isDrawAlph = true;
            return 0;
         }
      } else if(step == 3) {
         // Answer 1 returns to member choice. Answer 0 sends the request with the name of the row
         // selected at that moment and the first entry of each of the four stat rows.
         int answer = UtilAPI.runComTip();
         if(answer == 1) {
            refugeeMenuState = 2;
         } else if(answer == 0) {
            String name = memberNames[selectedIndex2][ItemList.getSelectIdx("memberrank")];
            short[][] stats = armyStats;
            sendRefugeeSetRequest(2, -1L, name, -1, stats[0][0], stats[1][0], stats[2][0], stats[3][0], 1);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2173, "di_\u6dfb\u52a0\u6e38\u6c11", null));
            return 0;
         }
      } else if(step == 4) {
         return checkRestoreRefugees();
      }

      // Step 1 and any unlisted step keep the flow running.
      return -1;
   }

   public static void clearDutyLists() {
      dutyTitles = null;
      dutyHolders = null;
      dutyTable = (short[][])null;
      dutyDescs = null;
      dutyFlags = (byte[][])null;
   }
    public static final int STATUS_OK = 0;
    public static short[] iconBounds;
    public static final byte ARMY_CODE_13 = 13;
    public static final byte ARMY_CODE_14 = 14;
    /**
     * ACTION_OPEN and ACTION_CONFIRM3 are both 2, so a test against either matches the same step.
     */
    public static final byte ACTION_OPEN = 2;

    public static final byte ARMY_CODE_8 = 8;
    public static final byte ARMY_CODE_7 = 7;
    public static final byte PHASE_7 = 7;
    public static final int GROUP_COUNT = 4;
    public static String country_flag;
    public static String country_king;
    public static String country_declaration;
    public static int country_rank;
    public static int country_tech;
    public static int country_cityNum;
    public static int country_memNum;
    public static String country_name;
    public static int country_rate;
    public static long countryFunds;
    public static byte[][] countryFlags;
    public static byte[][] countryLevels;
    public static short[] countryGridPos;
    public static long[] countryCounts;
    public static boolean countryLoaded;
    public static short requisitionItemId;
    public static short[][] itemCounts2;
    public static boolean rankLoaded;
    public static short[] prepareRect;
    public static int commandFocus;
    public static void drawRecruitPanel2() {
        // While text input is active, only the input view is drawn.
        if (inputMode)
        {
            FiefManager.drawComListChoose();
            return;
        }
        int fontHeight = UIHandler.FontH;
        UIHandler.drawNewSecondUI((short) (5488 + 2835));
        // The total shown is the per-time amount times the number of times: 3 per time over 5
        // times shows 15.
        String str = SentenceExtraction.getSentenceByTitle(345, "re_征调消耗",
                new String[][] {{"道具数", "" + itemQuantity},
                        {"道具名", Item.getName(requisitionItemId)},
                        {"数量", "" + itemCount * itemQuantity},
                        {"兵种名", Soldier.getName(pendingCount)}});
        int x = UIHandler.NewSUIMainBakPos[0];
        int y = UIHandler.NewSUIMainBakPos[4];
        int width = UIHandler.NewSUIMainBakPos[2];
        int strx = x + (width - BasePaint.getStringWidth(str)) / 2;
        int strY = y + UIHandler.NewSUIMainBakPos[5] / 2 - 60;
        BasePaint.setColor(439701);
        BasePaint.drawString(str, strx, strY, 0);
        int armyIndex = Fief.getIdx(cachedTime);
        // The fief row is drawn only when the cached army time matches an army.
        if (armyIndex >= 0) {
            int itemH = UtilAPI.getButtonHeight(8) + 10;
            UtilAPI.drawBox(5, x, y, width, itemH);
            String fiefName = Fief.getName(armyIndex);
            x += 10;
            y += (itemH - fontHeight) / 2;
            str = "征入封地：";
            BasePaint.setColor(439701);
            BasePaint.drawString(str, x, y, 0);
            x += BasePaint.getStringWidth(str);
            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawString(fiefName, x, y, 0);
        }
        int iconWidth = BaseRes.getResWidth(10250, 0);
        int iconHeight = BaseRes.getResHeight(10250, 0);
        String group = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
        // The two arrow buttons light up only while the command bar focus is in the pointPopKey
        // group, at index 0 and index 2 respectively.
        boolean focused = group != null && group.equals(pointPopKey) && valneRen.gameHD.comUI.CommandList.getSelectIdx() == 0;
        BaseRes.drawPng(focused ? 10250 + 1 : 10250, iconBounds[0], iconBounds[1], 2);
        boolean focused2 = group != null && group.equals(pointPopKey) && valneRen.gameHD.comUI.CommandList.getSelectIdx() == 2;
        BaseRes.drawPng(focused2 ? 10250 + 1 : 10250, armyRect4[0], armyRect4[1], 0);
        UtilAPI.drawBox(5, iconBounds[0] + iconWidth + 5, iconBounds[1], 110,
                iconHeight);
        BasePaint.setColor(0xCCCCCC);

        str = SentenceExtraction.getSentenceByTitle(3187, "di_选择征调次数", null);
        BasePaint.drawString(str, iconBounds[0] + iconWidth + 5 + (110 - BasePaint.getStringWidth(str)) / 2,
                iconBounds[1] - BasePaint.getFontHeight() - 10, 0);
        strx = iconBounds[0] + iconWidth + 5 + (120 - BasePaint.getStringWidth(itemQuantity + "")) / 2;
        int textY = iconBounds[1] + (iconBounds[3] - BasePaint.getFontHeight()) / 2;
        BasePaint.drawString(itemQuantity + "", strx, textY, 0);

        UtilAPI.drawBox(5, listLayout[0], listLayout[1], listLayout[2], listLayout[3]);
        str = SentenceExtraction.getSentenceByTitle(3189, "di_当前剩余征调次数", null) + "："
                + Country.getCanConverSoldierTimes();
        strx = listLayout[0] + (listLayout[2] - BasePaint.getStringWidth(str)) / 2;
        // Centres two text lines with a 5-pixel gap inside the box. The second line is drawn one
        // font height plus 5 lower.
        textY = listLayout[1]
                + (listLayout[3] - BasePaint.getFontHeight() * 2 - 10) / 2;
        BasePaint.drawString(str, strx, textY, 0);

        textY += BasePaint.getFontHeight() + 5;
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3188, "di_当前拥有", null)
                + Item.getName(requisitionItemId)
                + SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null)
                + Depot.getAmount(requisitionItemId), strx, textY, 0);
        CommandList.draw("piliangItemRequitCmd", commandFocus == 1, true);
    }

    // Draws the requisition page (menuAction 20) by the step updateState2 runs.
    public static void drawApplyPage() {
        if (requisitionStep == 2) {
            drawRecruitPanel2();
            return;
        } else if (requisitionStep == 3) {
            drawIllustration(null, (short) 8313);
            return;
        }
        UIHandler.drawNewSecondUI((short) (5488 + 2835));
        String key = requisitionStep == 0 ? "requitool" : "requiArmy";
        String str = SentenceExtraction.getSentenceByTitle(3189, "di_\u5f53\u524d\u5269\u4f59\u5f81\u8c03\u6b21\u6570", null) + "\uff1a"
                + Country.getCanConverSoldierTimes();
        UtilAPI.drawString(str, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0, 8321219);
        CommandList.draw(key, (requisitionStep == 0 ? menuState2 : armySelMode) == 1, false);
        short[] pos = ItemList.getPosInfo(key);
        int count = ItemList.getItemNum(key);
        if (count <= 0) {
            UtilAPI.drawBox(5, pos[0], pos[1], pos[2], pos[3]);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), pos[0] + 5, pos[1] + 5, 8321219, 0, 0);
            return;
        }
        int rowW = pos[2] + (ItemList.drawScroll(key, pos[0] + pos[2], pos[1] + 5, pos[3] - 10) ? 0 : 20);
        int rowH = pos[5] / count - 3;
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(pos[0], pos[1], rowW, pos[3]);
        for (int i = 0; i < count; i++) {
            int rowY = pos[1] + ItemList.getItemPos(key, i) - pos[4];
            if (rowY + rowH > pos[1] && rowY < pos[1] + pos[3]) {
                UtilAPI.drawBox(5, pos[0], rowY, rowW, rowH);
                String text;
                if (requisitionStep == 0) {
                    // rows name the soldier kinds in reverse order, as updateRequisition reads them
                    text = Soldier.getName(armyIdTable[2 - i]);
                } else {
                    text = Item.getName(pointTableIds[armyIndex][i]) + " x" + pointTableValues[armyIndex][i];
                }
                UtilAPI.drawString(text, pos[0] + 5, rowY + (rowH - BasePaint.getFontHeight()) / 2, 0, 13421772);
                if (ItemList.getSelectIdx(key) == i && (requisitionStep == 0 ? menuState2 : armySelMode) == 0) {
                    UtilAPI.drawBox(3, pos[0] - 2, rowY - 3, rowW + 4, rowH + 6);
                }
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Three longs are read in a fixed order: player id, server time, last login time. The writer
     * must use the same order.
     */
    public static void readSavedState(String slotId) {
        Role.setCoin(BaseIO.readLong(slotId));
        Role.setFood(BaseIO.readLong(slotId));
        Player.setGold(BaseIO.readLong(slotId));
    }


    /** type=0 时显示 Point/return，否则显示 remove/recharge/return。 */
    public static void showPointPop(int type) {
        ACTION_KIND = (byte) type;
        String[] items = {"pointPop_remove", "pointPop_recharge", "pointPop_return"};
        String[] descrs = {"", "", ""};
        short[] titles = {2930, 2923, 2938};
        if (type == 0) {
            items = new String[]{"pointPop_Point", "pointPop_return"};
            descrs = new String[]{"", ""};
            titles = new short[]{2926, 2938};
        }
        UIHandler.initComPop(titles, items, descrs, 0);
    }

    public static void readStateFile(String slotId){
        flushAllianceCountryList(0, slotId);
    }

    /**
     * The field order must match the order in which the data was written. The date is read even
     * when it is not used so the stream stays aligned. Only mode 0 acts on pendingStep, and any
     * other mode just shows a prompt.
     */
    public static void applyCountryState(String dirId, int mode){
        country_name = BaseIO.readUTF(dirId);
        country_flag = BaseIO.readUTF(dirId);
        country_king = BaseIO.readUTF(dirId);
        country_declaration = BaseIO.readUTF(dirId);
        country_scale = BaseIO.readUTF(dirId);
        country_rate = BaseIO.readInt(dirId);
        country_rank = BaseIO.readInt(dirId);
        country_tech = BaseIO.readShort(dirId);
        country_cityNum = BaseIO.readShort(dirId);
        country_memNum = BaseIO.readInt(dirId);
        country_battle = BaseIO.readLong(dirId);
        countryFunds = BaseIO.readLong(dirId);
        countryCost = BaseIO.readInt(dirId);
        long date = BaseIO.readLong(dirId);
        if (mode == 0) {
            // each page that shows the detail runs on the commands and panel Login lays out
            if (pendingStep >= 0) {
                Login.initCountryDetail();
            }
            if (pendingStep == 1) {
                UtilAPI.setIsTip(false);
                setCountdownTime(date);
                cdState = 4;
            } else if (pendingStep == 2) {
                UtilAPI.setIsTip(false);
                setCountdownTime(date);
                TopListView.statusTop = 4;
            } else if (pendingStep == 3) {
                UtilAPI.setIsTip(false);
                setCountdownTime(date);
                CityManager.statusCity = 17;
            } else if (pendingStep == 5) {
                // Step 5 takes its countdown from the selected "allyadd" row and ignores the date
                // read above.
                setCountdownTime(allyAssignTimes[1][ItemList.getSelectIdx("allyadd")]);
                allyPopNext = 6;
            } else if (pendingStep == 6) {
                setCountdownTime(date);
                allyPopNext = 7;
            }
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(590, "di_提示国家加载", null));
        }
    }

    // The country the detail shows: its id for the force map and the change request.
    public static void setCountdownTime(long countryId) {
        cachedGrain = countryId;
        countdownFlag = 0;
    }

    /**
     * Two-phase wait. Confirming in the waiting phase switches to memberRank before sending the
     * member request, so the next poll waits for its reply. STATUS_OK means the step finished or
     * was declined, and -1 means keep polling.
     */
    public static int pollNetworkRequest() {
        if (curPhase == netStateWaiting) {
            int result = UtilAPI.runComTip();
            if (result == 0) {
                curPhase = memberRank;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
                        "di_联网数据请求", null));
                sendCorpMemberRequest(armyId, 11, -1, cooldownMs,
                        1, armyLevels2[0][0], armyLevels2[1][0]);
                return STATUS_OK;
            } else if (result == 1) {
                return STATUS_OK;
            }
        } else if (curPhase == memberRank) {
            if (UtilAPI.runComTip() == 0) {
                return STATUS_OK;
            }
        }
        return -1;
    }

    /**
     * Acts only when the popup reports a selection event, meaning its text ends in "2". The popup
     * is removed before the choice is checked, so both answers close it. Returns 0 once closed and
     * -1 otherwise.
     */
    public static int checkRestoreRefugees() {
        if (UIHandler.runStrComPop().endsWith("2")) {
            byte selected = CommandList.getSelectIdx("statecompop");
            CommandList.destroy("statecompop", true);
            if (selected == 0) {
                // Uses the name of the selected "refugeeer" row, but always the first entry of
                // refugeeIds.
                sendRefugeeSetRequest(STATUS_OK, -1,
                        refugeeNames[
                                ItemList.getSelectIdx("refugeeer")], -1, -1, -1, -1, -1,
                        refugeeIds[STATUS_OK]);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(433, "di_联网恢复国民", null));
                return STATUS_OK;
            } else if (selected == 1) {
                return STATUS_OK;
            }
        }
        return -1;
    }

    /**
     * Drops the cached page data so it is built again on next use.
     */
    public static void clearCaches3() {
        countryPages = null;
        cachedNamesA = null;
        cachedNamesB = null;
        cachedLongs = null;
    }

    /**
     * actionStep2 values 0, 2, 3 and 4 each draw a view. Any other value, including 1, draws
     * nothing.
     */
    public static void dispatchPendingAction() {
        if (actionStep2 == STATUS_OK) {
            drawIllustration(null, (short) (5488 + 2825));
        } else if (actionStep2 == ACTION_OPEN) {
            drawDutyList();
        } else if (actionStep2 == 3) {
            resetView();
        } else if (actionStep2 == 4) {
            drawMemberRank();
        }
    }

    /**
     * Group type must be 0..3 after type 4 is folded into 0, or the four-slot arrays overflow.
     * Each record holds two shorts, a count byte, then per entry a UTF name, two bytes, and one
     * extra field: a short for type 0, or a long for types 1 to 3.
     */
    public static void readGroupData(String idString){
        byte type = BaseIO.readByte(idString);
        // 类型 4 按类型 0 处理
        if (type == 4) {
            type = 0;
        }
        // The four per-type slots are allocated only once. Later calls replace just the slot for
        // the type being read.
        if (memberNames == null) {
            memberNames = new String[4][];
            countryFlags = new byte[4][];
            countryLevels = new byte[4][];
            armyStats = new short[4][2];
        }
        armyStats[type][0] = BaseIO.readShort(idString);
        armyStats[type][1] = BaseIO.readShort(idString);
        byte count = BaseIO.readByte(idString);
        if (type == 0) {
            countryGridPos = new short[count];
        } else if (type == 1) {
            countryTimes = new long[count];
        } else if (type == 2) {
            countryValues = new long[count];
        } else if (type == 3) {
            countryCounts = new long[count];
        }
        memberNames[type] = new String[count];
        countryFlags[type] = new byte[count];
        countryLevels[type] = new byte[count];
        for (int i = 0; i < count; i++) {
            memberNames[type][i] = BaseIO.readUTF(idString);
            countryFlags[type][i] = BaseIO.readByte(idString);
            countryLevels[type][i] = BaseIO.readByte(idString);
            if (type == 0) {
                countryGridPos[i] = BaseIO.readShort(idString);
            } else if (type == 1) {
                countryTimes[i] = BaseIO.readLong(idString);
            } else if (type == 2) {
                countryValues[i] = BaseIO.readLong(idString);
            } else if (type == 3) {
                countryCounts[i] = BaseIO.readLong(idString);
            }
        }
        // With dirtyFlag 0 the "member" list is rebuilt from group 0 only. With 1 the "memberrank"
        // list is rebuilt only when this type is the selected tab.
        if (dirtyFlag == 0) {
            if (memberNames == null || memberNames[0] == null) {
                return;
            }
            ItemList.destroy("member");
            short[] rect = {
                    (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                    (short) (UIHandler.NewSUIMainBakPos[4] + 5),
                    (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                    (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(40) - 10)
            };
            ItemList.newItemList("member", rect);
            for (int i = 0; i < memberNames[0].length; i++) {
                ItemList.addItem("member", lineSpacing + 6);
            }
        } else if (dirtyFlag == 1) {
            if (type == selectedIndex2) {
                ItemList.destroy("memberrank");
                short[] rect = {
                        (short) (UIHandler.NewSUIMainBakPos[0] + 5), btnRects[1],
                        (short) (UIHandler.NewSUIMainBakPos[2] - 30), btnRects[3]
                };
                ItemList.newItemList("memberrank", rect);
                for (int i = 0; i < memberNames[type].length; i++) {
                    ItemList.addItem("memberrank", lineSpacing + 6);
                }
            }
            // Clears this type's bit: type 2 clears 4, and type 0 clears 1.
            clearFlag((byte) BaseMath.pow(2, type));
        }
    }

    public static void resetState3() {
        confirmState = 0;
        buildPreparePage();
    }

    /**
     * Sends an army id, a cost and a name in that order. The same stream name must be used for
     * open, every write, the byte copy and close.
     */
    public static void sendApplyResource(long armyId, long cost, String armyName) {
        BaseIO.openDos("reqCountryApplyResource"); // 申请资源
        BaseIO.writeLong("reqCountryApplyResource", armyId);
        BaseIO.writeLong("reqCountryApplyResource", cost);
        BaseIO.writeUTF("reqCountryApplyResource",
                armyName);
        byte[] s = BaseIO.dos2DataArray(
                "reqCountryApplyResource");
        BaseIO.closeDos("reqCountryApplyResource");
        PacketBuffer.addSendPacket((short) (2891 + 2263), s); // 联网发送
    }

    /**
     * Same pattern as the resource request, but the cost is written as an int rather than a long.
     */
    public static void sendMilitaryRequest(long armyId, String armyName, int cost) {
        BaseIO.openDos("reqCountryMilitary"); // 发军令
        BaseIO.writeLong("reqCountryMilitary", armyId);
        BaseIO.writeInt("reqCountryMilitary", cost);
        BaseIO.writeUTF("reqCountryMilitary",
                armyName);
        byte[] s = BaseIO.dos2DataArray(
                "reqCountryMilitary");
        BaseIO.closeDos("reqCountryMilitary");
        PacketBuffer.addSendPacket((short) (2891 + 2275), s); // 联网发送
    }

    /**
     * Returns -100 when the dialog is closed or cancelled, -1 while the user is still adjusting,
     * and the chosen value once confirmed. Any typed, tapped or stepped value is kept at or above
     * minValue.
     */
    public static long handleNumberAdjust(){
        if (UIHandler.runNewSUIReturn() == 0) {
            return -100;
        }
        String str = BaseInput.getText("adjust");
        if (!str.equals("") && !str.equals(currentValue + "") && BaseUtil.isDigital(str)) {
            // Typed input is cut to 14 digits so BaseUtil.longValue always stays well inside the
            // long range, which holds 19 digits.
            if (str.length() > 14) {
                str = str.substring(0, 14);
            }
            amountText = str;
            long reads = BaseUtil.longValue(str);
            if (reads < minValue) {
                currentValue = minValue;
            } else if (reads > maxValue) {
                currentValue = maxValue;
            } else {
                currentValue = reads;
            }
            BaseInput.clearText("adjust");
        }
        // On platform form 3 the text box is shown every frame instead of on demand, so the typed
        // text is read and redrawn on each call.
        if (BaseExt.getCurPatForm() == 3) {
            amountText = BaseInput.getText("adjust", amountText);

            if (amountText.length() > 14) {
                amountText = amountText.substring(0, 14);
            }
            if (BaseUtil.isDigital(amountText)) {
                long reads = BaseUtil.longValue(amountText);
                if (reads < minValue) {
                    currentValue = minValue;
                } else if (reads > maxValue) {
                    currentValue = maxValue;
                } else {
                    currentValue = reads;
                }
                amountText = currentValue + "";
            }
            BaseInput.showText(1,
                    "adjust",
                    SentenceExtraction.getSentenceByTitle(542, "di_标题调整数值", null),
                    amountText,
                    0,
                    0,
                    10, 1, false);
        }
        InfoPanel.run("INFOPANEL_OPENMULTI_ITEM_INFO", 3);
        if (BaseInput.isPointerAction(1, adjustRectCopy[0] + 5,
                adjustRect[1], panelWidth, adjustRect[3])
                || BaseInput.isPointerAction(8, adjustRectCopy[0] + 5,
                adjustRect[1], panelWidth, adjustRect[3])) {
            int moveX = BaseInput.getPointX() - adjustRect[0];
            // 只能点在数量有效范围内
            if (maxValue > 0 && moveX > minValue * adjustRect[2] / maxValue && moveX < adjustRect[2]) {
                currentValue = maxValue * moveX / adjustRect[2];
            } else if (moveX >= adjustRect[2]) {
                currentValue = maxValue;
            }
            amountText = currentValue + "";
            BaseInput.clearText("adjust");
            return -1;
        }
        // These two keys only move focus within the "adjust" menu, to index 1 or to its last
        // entry. They change no value, and clearing the state keeps the same press from also
        // acting below.
        if (BaseInput.isSingleKeyPressed(131072)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("adjust", 1);
            BaseInput.clearState();
            return -1;
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("adjust",
                    CommandList.getCmdNum("adjust") - 1);
            BaseInput.clearState();
            return -1;
        }
        // Single or held presses step the value by one and never cross minValue or maxValue. The
        // pending text is cleared so a stale entry does not overwrite the new value on the next
        // frame.
        if (BaseInput.isSingleKeyPressed(4) || BaseInput.isSteadyKeyPressed(4)) {
            if (currentValue > minValue) {
                currentValue--;
            }
            amountText = currentValue + "";
            BaseInput.clearText("adjust");
        } else if (BaseInput.isSingleKeyPressed(8) || BaseInput.isSteadyKeyPressed(8)) {
            if (currentValue < maxValue) {
                currentValue++;
            }
            amountText = currentValue + "";
            BaseInput.clearText("adjust");
        }
        String s = CommandList.run("adjust", 3);
        if (s.endsWith("2")) {
            byte selected = CommandList.getSelectIdx("adjust");
            if (selected == 0) {
                // On platform form 3 the input box is already open, so choosing option 0 needs no
                // further action there.
                if (BaseExt.getCurPatForm() == 3) {
                    // 自动进入输入框
                } else {
                    UIHandler.isDrawAlph = true;
                    BaseInput.showText("adjust", SentenceExtraction.getSentenceByTitle(542, "di_标题调整数值", null), currentValue + "",
                            0, 0, 10, 1, false);
                    return -1;
                }
            } else if (selected == 1) {
                return currentValue;
            } else if (selected == 2) {
                currentValue = maxValue;
                amountText = currentValue + "";
                BaseInput.clearText("adjust");
            } else if (selected == 3) {
                // 取消
                CommandList.destroy("adjust", true);
                return -100;
            }
        }
        return -1;
    }
    /**
     * armySelMode switches focus between the army list (0) and the command menu (1). Returns 0
     * when the dialog closes and -1 while it stays open.
     */
    public static int handleRequisitionInput() {
        // 兵种列表和命令的选择
        int state = 0;
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("requiArmy", true);
            return 0;
        }
        state = UtilAPI.runButtonSelect();
        int selected = 0; // 1 选中，根据 armySelMode 决定处理列表还是命令
        if (state == 0) {
            if (armySelMode == 1) {
                // Pressing up on the first command hands focus back to the list.
                if (BaseInput.isSingleKeyPressed(1)
                        || BaseInput.isSteadyKeyPressed(1)) {
                    if (CommandList.getSelectIdx("requiArmy") == 0) {
                        armySelMode = 0;
                        BaseInput.clearState();
                    }
                }
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("requiArmy", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("requiArmy",
                        CommandList.getCmdNum("requiArmy") - 1);
                BaseInput.clearState();
            }
            String s = CommandList.run("requiArmy",
                    armySelMode == 1 ? 3 : 2);
            if (s.endsWith("2")) {
                selected = 1;
            } else if (s.endsWith("1")) {
                armySelMode = 1;
                return -1;
            }

            int index = ItemList.runItemList("requiArmy",
                    armySelMode == 0 ? 3 : 2);
            if (ItemList.getItemNum("requiArmy") > 0
                    || armySelMode != 0) {
                // An index equal to the item count means focus moved past the last row, so it
                // passes to the commands. Values of -100 or below mean back, and 10000 or above
                // mean a row was chosen.
                if (index == ItemList.getItemNum("requiArmy")
                        && armySelMode == 0) {
                    armySelMode = 1;
                    BaseInput.clearState();
                } else if (index <= -100) {
                    armySelMode = 0;
                } else if (index >= 10000) {
                    armySelMode = 0;
                    selected = 1;
                }
            }
        }
        // State 2 from the menu acts like a confirm, so a selection is applied the same way either
        // way.
        if (state == 2 || selected != STATUS_OK) {
            if (armySelMode == 0) {
                // Reverses the order of armyIndex: index 0 reads armyIdTable[2], and index 2 reads
                // armyIdTable[0].
                short[] id = {2, 1, 0};
                int opcode = ItemList.getSelectIdx("requiArmy");

                applyArmyChoice(
                        (short) armyIdTable[id[armyIndex]],
                        pointTableIds[armyIndex][opcode],
                        pointTableValues[armyIndex][opcode]);
                requisitionStep = 3;
                CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
            } else if (armySelMode == 1) {
                byte opcode = CommandList.getSelectIdx("requiArmy");
                if (opcode == 0) {
                    showIllustration(SentenceExtraction.getSentenceByTitle(346,
                            "di_说明征调兵马",
                            null));
                    requisitionStep = 2;
                } else if (opcode == 1) {
                    CommandList.destroy("requiArmy", true);
                    return STATUS_OK;
                }
            }
        }
        return -1;
    }

    /**
     * Keeps the requisition picked on the army list (soldier type, item and amount per time) for
     * sendConvertArmy and shows what it costs; the confirm is the text page (requisitionStep 3).
     */
    public static void applyArmyChoice(short soldierType, short itemId, short itemAmount) {
        pendingCount = soldierType;
        requisitionItemId = itemId;
        itemCount = itemAmount;
        itemQuantity = 1;
        requisitionMode = itemId;
        amountValue = itemAmount;
        lastRequestValue = cachedTime;
        showIllustration(SentenceExtraction.getSentenceByTitle(345, "re_\u5f81\u8c03\u6d88\u8017",
                new String[][] {{"\u9053\u5177\u6570", "" + itemQuantity},
                        {"\u9053\u5177\u540d", Item.getName(requisitionItemId)},
                        {"\u6570\u91cf", "" + itemCount * itemQuantity},
                        {"\u5175\u79cd\u540d", Soldier.getName(pendingCount)}}));
    }

    public static void resetPrepareFlags() {
        CommandList.destroy("prepare", true);
        CommandList.destroy("prepareMem", true);
        CommandList.destroy("preparetool", true);
        ItemList.destroy("prepareMem");
        ItemList.destroy("preparetool");
        LablePanel.destory("preparetool");
    }

	public static final byte REQUI_STEP_MENU = 0, REQUI_STEP_ARMY = 1, REQUI_STEP_COUNT = 2, REQUI_STEP_CONFIRM = 3;
	public static final byte ALLY_STATE_LIST = 0, ALLY_STATE_DATA = 2, ALLY_STATE_POP = 4, ALLY_STATE_SWITCH = 6,
			ALLY_STATE_SWITCH_BACK = 7;
	public static final byte FOCUS_LIST = 0, MODE_NORMAL = 0, PAGE_START = 0, TAB_DUTY = 0;
	public static final byte PANEL_NEWS = 9, PANEL_NEWS_DETAIL = 11, PANEL_ALLY = 16, PANEL_ALLY_DETAIL = 17;
	public static byte allyListType;
	public static byte newsKind;
	public static int requisitionMode, amountInputId, listOffset;
	public static String[] defaultDutyTitles, slotNamesA, nameList;

	public static void drawDutyList() {
		UIHandler.drawNewSecondUI((short) 316);
		CommandList.draw("dutymana", dutyFocus == 1, false);
		short[] bounds = ItemList.getPosInfo("dutymana");
		int x = bounds[0];
		int y = bounds[1];
		int w = bounds[2];
		int h = bounds[3];
		// without a scroll bar the rows take its room too
		int width = w + (ItemList.drawScroll("dutymana", x + w, y + 5, h - 10) ? 0 : 20);
		// Row height is the content height divided by the row count, less 3 for the gap. For
		// example, 300 / 10 - 3 = 27. The list must hold at least one item here, since this is an
		// integer division.
		int rowH = bounds[5] / ItemList.getItemNum("dutymana") - 3;
		int offset = bounds[4];
		// The caller's clip is saved here and restored after the loop, so the narrowed clip does
		// not leak.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(x, y, width, h);
		for (int i = 0; i < ItemList.getItemNum("dutymana"); i++) {
			int itemY = ItemList.getItemPos("dutymana", i);
			// Only rows overlapping the visible window, after subtracting the scroll offset, are
			// drawn.
			if (itemY + rowH - offset > 0 && itemY - offset <= h) {
				boolean selected = ItemList.getSelectIdx("dutymana") == i && dutyFocus == 0;
				int rowY = itemY + y;
				int drawY = rowY - offset;
				UtilAPI.drawBox(5, x, drawY, width, rowH);
				String title = dutyTitles[dutyTab][i];
				String content = dutyContents[dutyTab][i];
				if (title == null || title.equals("")) {
					title = defaultDutyTitles[dutyTab];
				}
				UtilAPI.drawString(title + "\uff1a", x + 5, drawY, 0, 16383799);
				if (content != null) {
					UtilAPI.drawString(content, x + 10 + BasePaint.getStringWidth(title + "\uff1a"), drawY, 0,
							UIHandler.SysFontColor[2]);
				} else {
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null),
							x + 10 + BasePaint.getStringWidth(title + "\uff1a"), drawY, 0, UIHandler.SysFontColor[2]);
				}
				if (selected) {
					// The highlight frame extends 3 px past the row on every side, which is why it
					// adds 6 to width and height.
					rowY -= 3;
					UtilAPI.drawBox(3, x - 3, rowY - offset, width + 6, rowH + 6);
				}
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	public static void readPointList(String msg) {
		pointCount = BaseIO.readByte(msg);
		byte num = BaseIO.readByte(msg);
		armyNames = new String[num];
		amountList = armyIds = new long[num];
		armyGenders = new byte[num];
		armyLevels = new byte[num];
		armyMerits = new long[num];
		armyPrestiges = new long[num];
		for (int i = 0; i < num; i++) {
			armyNames[i] = BaseIO.readUTF(msg);
			// An empty name marks an empty slot. Only the name is sent for it, so the five detail
			// fields are skipped and armyIds gets -1 as the marker. The read order must match the
			// sender's layout.
			if (!armyNames[i].equals("")) {
				armyIds[i] = BaseIO.readLong(msg);
				armyGenders[i] = BaseIO.readByte(msg);
				armyLevels[i] = BaseIO.readByte(msg);
				armyMerits[i] = BaseIO.readLong(msg);
				armyPrestiges[i] = BaseIO.readLong(msg);
			} else {
				armyIds[i] = -1L;
			}
		}
		ItemList.delAllItem("point");
		// Rows are built from pointCount, the first byte, not from num. The two counts can differ.
		for (int i = 0; i < pointCount; i++) {
			ItemList.addItem("point", lineSpacing + 6);
		}
	}

	public static void showApplyMenu() {
		String[] keys = {"prepareapply_agree", "prepareapply_rejust", "prepareapply_return"};
		String[] labels = {"\u540c\u610f", "\u62d2\u7edd", "\u8fd4\u56de"};
		UIHandler.initComPop(new short[]{3494, 3493, 2938}, keys, labels, 0);
	}

	public static void readApplyResult(String msg) {
		if (BaseIO.readByte(msg) == 0) {
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(573, "di_\u63d0\u793a\u7533\u8bf7\u63d0\u4ea4", null), 1);
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(296, "di_\u63d0\u793a\u7533\u8bf7\u5931\u8d25", null));
		}
	}

	public static void readCountryNews(String msg) {
		int code = BaseIO.readInt(msg);
		UtilAPI.setIsTip(false);
		if (code == 0) {
			countryKey = BaseIO.readLong(msg);
			newsKind = BaseIO.readByte(msg);
			enemyTitle = BaseIO.readUTF(msg);
			cityName2 = BaseIO.readUTF(msg);
			enemyFactionName = BaseIO.readUTF(msg);
			cityX2 = BaseIO.readInt(msg);
			cityY = BaseIO.readInt(msg);
			// Kind 2 carries two ints and a counted text list. Every other kind carries three
			// longs. The branch must mirror the message layout.
			if (newsKind == 2) {
				// The buffer is allocated once and reused by later messages.
				if (newsValues == null)
					newsValues = new int[2];
				newsValues[0] = BaseIO.readInt(msg);
				newsValues[1] = BaseIO.readInt(msg);
				int num = BaseIO.readInt(msg);
				newsTexts = new String[num];
				for (int i = 0; i < num; i++) {
					newsTexts[i] = BaseIO.readUTF(msg);
				}
			} else {
				newsValueA = BaseIO.readLong(msg);
				attackRemain = BaseIO.readLong(msg);
				guardRemain = BaseIO.readLong(msg);
			}
			actionStep = 3;
			switchInfoMode(newsKind);
		} else {
			actionStep = 0;
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(559, "di_\u63d0\u793a\u519b\u60c5\u4e0d\u5728", null));
			// When the news is gone, the trends list is emptied and re-requested from position 1
			// for the current rank type.
			ItemList.delAllItem("trends");
			sendCountryNews(trendTab, 1);
			// Only rank types 0 and 1 set a flag. Any other value sets neither.
			if (trendTab == 0) {
				allyBusy = true;
			} else if (trendTab == 1) {
				allyDone = true;
			}
		}
		// Cleared on both paths, so a failed reply also ends the busy state.
		busy2 = false;
	}

	public static int updateAllyState() {
		// Returns 0 to close the panel and -1 to stay. States 0–7 follow the ALLY_STATE_* values.
		// State 8 waits on a confirmation.
		if (allyPopNext == 0) {
			int result = updateAllyPaging();
			if (result == 0)
				return 0;
			if (result == 1) {
				allyPopNext = 4;
				showAllyPop(1);
			}
		} else if (allyPopNext == 2) {
			int result = updateAllyApply();
			if (result == 0)
				return 0;
			else if (result == 1) {
				allyPopNext = 4;
				if (allyListType == 0) {
					showAllyPop(2);
				} else {
					showAllyPop(3);
				}
			}
		} else if (allyPopNext == 4) {
			return handleAllyPop();
		} else if (allyPopNext == 6) {
			int op = runCountryDetail();
			// 0 returns to the list, 1 closes, and any other value keeps switching.
			if (op == 0) {
				allyPopNext = 0;
			} else if (op == 1) {
				return 0;
			}
		} else if (allyPopNext == 7) {
			if (runCountryDetail() == 0) {
				allyPopNext = 2;
			}
		} else if (allyPopNext == 8) {
			int result = UtilAPI.runComTip();
			// Confirming sends action 3 for the selected ally and closes. Cancelling goes back to
			// the popup.
			if (result == 0) {
				sendNormalCountry(3, allyNames[0][ItemList.getSelectIdx("ally")],
						allyAssignRes[0][0]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(491, "di_\u8054\u7f51\u89e3\u9664\u540c\u76df", null));
				return 0;
			} else if (result == 1) {
				allyPopNext = 4;
			}
		}
		return -1;
	}

	public static int updateRequisition() {
		if (UIHandler.runNewSUIReturn() == 0) {
			CommandList.destroy("requitool", true);
			return 0;
		}
		// menuState2 0 means focus is on the list. 1 means focus is on the menu bar.
		int index_UI = UtilAPI.runButtonSelect();
		boolean mask00 = false;
		if (index_UI == 0) {
			if (menuState2 == 1) {
				// Pressing key 1 on the first menu entry moves focus back to the list.
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
					if (CommandList.getSelectIdx("requitool") == 0) {
						menuState2 = 0;
						BaseInput.clearState();
					}
				}
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("requitool",
						CommandList.getCmdNum("requitool") - 1);
				BaseInput.clearState();
			}
			String actionName = CommandList.run("requitool", menuState2 == 1 ? 3 : 2);
			// An action name ending in "2" confirms. One ending in "1" moves focus to the menu and
			// ends this frame.
			if (actionName.endsWith("2"))
				mask00 = true;
			else if (actionName.endsWith("1")) {
				menuState2 = 1;
				return -1;
			}
			int p = ItemList.runItemList("requitool", menuState2 != 0 ? 2 : 3);
			if (ItemList.getItemNum("requitool") > 0 || menuState2 != 0) {
				// A result equal to the row count means moving past the last row, so focus goes to
				// the menu. Results of -100 or less return to the list. Results of 10000 or more
				// confirm the row.
				if (p == ItemList.getItemNum("requitool") && menuState2 == 0) {
					menuState2 = 1;
					BaseInput.clearState();
				} else if (p <= -100) {
					menuState2 = 0;
				} else if (p >= 10000) {
					menuState2 = 0;
					mask00 = true;
				}
			}
		}
		if (index_UI == 2 || mask00) {
			if (menuState2 == 0) {
				if (Country.getCanConverSoldierTimes() <= 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(341, "di_\u63d0\u793a\u4e0d\u80fd\u5f81\u8c03", null));
				} else {
					int sel = ItemList.getSelectIdx("requitool");
					// The row order is the reverse of the army type: row 0 opens type 2 and row 2
					// opens type 0.
					switch (sel) {
					case 0:
						showRequiArmy(2);
						reqCountryCreateCanConverSoldiers(2);
						break;
					case 1:
						showRequiArmy(1);
						reqCountryCreateCanConverSoldiers(1);
						break;
					case 2:
						showRequiArmy(0);
						reqCountryCreateCanConverSoldiers(0);
						break;
					default:
						break;
					}
					// Only reached after an army view was opened. With no misc count the step
					// stays at 0.
					requisitionStep = 1;
				}
			} else if (menuState2 == 1) {
				if (CommandList.getSelectIdx("requitool") == 0) {
					CommandList.destroy("requitool", true);
					return 0;
				}
			}
		}
		return -1;
	}

	public static void clearCountryData() {
		cityNames = null;
		pointDescs = null;
		cityCoords = null;
		cityFlags = null;
		cityPowers = null;
		cityPopulations = null;
		cityRevenues = null;
		cityMilitary = null;
		byteValues = null;
	}

	public static void resetView() {
		UIHandler.destroy();
	}

	public static long getNewsTimestamp() {
		return currentValue;
	}

	public static void selectResourceSet() {
		if (pendingAction == 0) {
			actionNames = slotNamesA;
			activeFlags = slotFlagsA;
			if (slotDataA != null) {
				// Element 1 feeds X and element 0 feeds Y. A null array gives 0,0, and any other
				// pendingAction leaves the previous set in place.
				activeX = slotDataA[1];
				activeY = slotDataA[0];
			} else {
				activeX = 0;
				activeY = 0;
			}
		} else if (pendingAction == 1) {
			actionNames = nameList;
			activeFlags = nameFlags;
			if (nameSizes != null) {
				activeX = nameSizes[1];
				activeY = nameSizes[0];
			} else {
				activeX = 0;
				activeY = 0;
			}
		}
	}

	public static void sendAssignResource(long targetId, String[] names, int index, long[] amounts) {
		BaseIO.openDos("reqCountryAssignResource");
		BaseIO.writeByte("reqCountryAssignResource", (byte) index);
		// A null names array sends a count of 0. Otherwise amounts must be at least as long as
		// names.
		int num = (names != null) ? names.length : 0;
		BaseIO.writeInt("reqCountryAssignResource", num);
		for (int i = 0; i < num; i++) {
			BaseIO.writeUTF("reqCountryAssignResource", names[i]);
			BaseIO.writeLong("reqCountryAssignResource", amounts[i]);
		}
		// The bytes are taken out before the stream is closed.
		byte[] data = BaseIO.dos2DataArray("reqCountryAssignResource");
		BaseIO.closeDos("reqCountryAssignResource");
		PacketBuffer.addSendPacket((short) 8193, data);
	}

	public static void sendCountryNews(int index, int targetPos) {
		BaseIO.openDos("reqCountryNews");
		BaseIO.writeByte("reqCountryNews", (byte) index);
		BaseIO.writeShort("reqCountryNews", (short) targetPos);
		byte[] data = BaseIO.dos2DataArray("reqCountryNews");
		BaseIO.closeDos("reqCountryNews");
		PacketBuffer.addSendPacket((short) 5164, data);
	}

	public static int updateAllyPaging() {
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;
		int index_UI = UtilAPI.runButtonSelect();
		boolean mask00 = false;
		if (index_UI == 0) {
			if (CommandList.getSelectIdx("allyadd") == 0 && allyPage == 1
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
				if (ItemList.getItemNum("allyadd") > 0) {
					allyPage = 0;
					BaseInput.clearState();
				}
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				allyPage = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("allyadd", CommandList.getCmdNum("allyadd") - 1);
				BaseInput.clearState();
			}
			String actionName = CommandList.run("allyadd", allyPage == 1 ? 3 : 2);
			if (actionName.endsWith("1")) {
				allyPage = 1;
			} else if (actionName.endsWith("2")) {
				allyPage = 1;
				BaseInput.clearState();
				mask00 = true;
			}
			// Re-read because the menu input above can change the menu state.
			index_UI = UtilAPI.runButtonSelect();
			if (index_UI == 0) {
				int p = ItemList.runItemList("allyadd", allyPage == 0 ? 3 : 2);
				if (ItemList.getItemNum("allyadd") == p && allyPage == 0) {
					allyPage = 1;
				} else if (p <= -100) {
					allyPage = 0;
				} else if (p >= 10000) {
					mask00 = true;
				}
			}
		}
		if (mask00 || index_UI == 2) {
			if (allyPage == 0) {
				showAllyPop(1);
				allyPopNext = 4;
			} else if (allyPage == 1) {
				byte selIndex = CommandList.getSelectIdx("allyadd");
				switch (selIndex) {
				case 0: // 上一页
					// [1][1] is the current page and [1][0] the page count. Previous only goes
					// above page 1, and next only goes below the last page.
					if (allyAssignRes[1][1] > 1) {
						setSubState(0);
						sendCountryAction(allyAssignRes[1][1] - 1, 0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(413, "di_\u8054\u7f51\u4e0a\u4e00\u9875", null));
					}
					break;
				case 2: // 下一页
					if (allyAssignRes[1][1] < allyAssignRes[1][0]) {
						setSubState(0);
						sendCountryAction(allyAssignRes[1][1] + 1, 0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(410, "di_\u8054\u7f51\u4e0b\u4e00\u9875", null));
					}
					break;
				case 3: // 返回
					return 0;
				}
			}
		}
		return -1;
	}

	public static int updateState2() {
		// Steps run from menu to army to count to confirm. A confirmed conversion is sent and the
		// flow returns to the menu.
		if (requisitionStep == 0) {
			return updateRequisition();
		} else if (requisitionStep == 1) {
			if (handleRequisitionInput() == 0) {
				requisitionStep = 0;
				showRequiTool();
			}
		} else if (requisitionStep == 2) {
			if (updateRequitCount() == 0) {
				requisitionStep = 1;
			}
		} else if (requisitionStep == 3) {
			int result = updateIllustration();
			if (result == 0) {
				sendConvertArmy(armyIndex, amountValue, requisitionMode, lastRequestValue);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(340, "di_\u8054\u7f51\u5f81\u8c03\u5175\u9a6c", null));
				requisitionStep = 0;
				showRequiTool();
			} else if (result == 1) {
				requisitionStep = 1;
			}
		}
		return -1;
	}

	public static void clearHook() {
	}

	public static int idleState() {
		return -1;
	}

	public static void onPause() {
	}

	public static void onExit() {
	}

    public static short[][] nameList3;
    public static byte[][] byteGridG;
    public static byte[][] byteGridR;
    public static final int MODE_ONE2 = 1;
    public static byte armyIndexA;
    public static final byte STATE_SEVEN = 7;
    public static short[][] cityLevels2;
    public static byte armyIndexB;
    public static short[][] cityShortGrid4;
    public static short[] shortListZ;

    public static int tickState() {
        // confirmState drives the page: 0 is the menu, 1 and 3 are sub-screens that fall back to 0
        // when they return 0, 2 is a remove-member confirm, 4 is a join reply and 5 is a pending
        // map request. Only state 0 returns a value other than -1.
        if (CountryPanel.confirmState == (byte) 0) {
            return handlePrepareMenu();
        }
        if (CountryPanel.confirmState == (byte) 1) {
            if (updatePrepareMem() == 0) {
                CountryPanel.confirmState = 0;
            }
        } else if (CountryPanel.confirmState == (byte) 2) {
            // Result 0 sends the removal and 1 cancels, and both return to state 1. Any other
            // result keeps waiting in state 2.
            int result = UtilAPI.runComTip();
            if (result == 0) {
                sendCreateMemberRequest(-1L, CountryPanel.actionNames[ItemList.getSelectIdx("prepareMem")], CountryPanel.activeX);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(522, "di_\u8054\u7f51\u5254\u9664\u6210\u5458", null));
                CountryPanel.confirmState = 1;
            } else if (result == 1) {
                CountryPanel.confirmState = 1;
            }
        } else if (CountryPanel.confirmState == (byte) 3) {
            if (updatePrepareTool() == 0) {
                CountryPanel.confirmState = 0;
            }
        } else if (CountryPanel.confirmState == (byte) 4) {
            if (handleUnionReply() == 0) {
                CountryPanel.confirmState = 1;
            }
        } else if (CountryPanel.confirmState == (byte) 5) {
            // A cancel wins for this tick and skips pollRequest.
            if (CityManager.getReqCityResult() == 1) {
                CountryPanel.confirmState = 0;
                return -1;
            } else if (CityManager.getReqCityResult() == 0) {
                CountryPanel.confirmState = 0;
            }
        }
        return -1;
    }

    /**
     * Clears the shared DataStore models first, then every cache of this page.
     */
    public static void destroy() {
        ItemList.destroy();
        CommandList.destroy();
        Command.destroy();
        InfoPanel.destroy();
        LablePanel.destroy();
        clearCaches2();
        clearCaches();
        clearGrids();
        clearTabs();
        clearApplyList();
        clearRefugeeLists();
        clearData();
        clearDutyLists();
        clearArmyLists();
        clearCaches3();
        clearCountryData();
        clearNameLists();
        clearCountryLists();
        clearCache();
        clearChangeCountry();
        resetDonateState();
    }

    /**
     * selectedIndex2 picks one of four tabs. armyAction 0 highlights the selected row, and
     * MODE_ONE2 passes true to drawGroupFull instead.
     */
    public static void drawMemberRank() {
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.LableH - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.LableH + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8291, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("memberrank");
        int mgTotal = 0;
        int mgCurrent = 0;
        // With no tab selected or no stats, the spinner shows 0 of 0.
        if (!(CountryPanel.armyStats == null || CountryPanel.selectedIndex2 == (byte) -1)) {
            Command.resetDec("page", "");
            mgCurrent = CountryPanel.armyStats[CountryPanel.selectedIndex2][1];
            mgTotal = CountryPanel.armyStats[CountryPanel.selectedIndex2][0];
        }
        CommandList.draw("memberrank", CountryPanel.armyAction == MODE_ONE2, false);
        UIHandler.drawPageDou((CommandList.getGroupCmdPosX("memberrank", "page") + (UIHandler.getPageDouW() / 2)), CommandList.getGroupCmdPosY("memberrank", "page"), mgCurrent, mgTotal);
        int listX = ItemList.getPosInfo("memberrank")[0];
        int listY = ItemList.getPosInfo("memberrank")[1];
        int listW = ItemList.getPosInfo("memberrank")[2];
        int listH = ItemList.getPosInfo("memberrank")[3];
        // Each tab has its own bit, 2 to the power of the tab index. While that bit is set, the
        // request text is shown instead of the rows.
        if (ItemList.getItemNum("memberrank") <= 0 || hasFlag((byte) BaseMath.pow(2, CountryPanel.selectedIndex2))) {
            short[] dialogRect = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, (dialogRect[0] + 5), listY, (dialogRect[2] - 10), listH);
            UtilAPI.drawStokeText(hasFlag((byte) BaseMath.pow(2, CountryPanel.selectedIndex2)) ? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), (listX + 5), (listY + 5), 8321219, 0, 0);
        } else {
            // When drawList returns false, the rows take 20 more pixels of width.
            int itemW = listW + (ItemList.drawScroll("memberrank", (listX + listW), (listY + 5), (listH - 10)) ? 0 : 20);
            // The item count is at least 1 in this branch, so this never divides by zero. Example:
            // content height 300 over 5 items gives rows 57 high.
            int itemH = (ItemList.getPosInfo("memberrank")[5] / ItemList.getItemNum("memberrank")) - 3;
            int scrollOffset = ItemList.getPosInfo("memberrank")[4];
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, itemW, listH);
            for (int i = 0; i < ItemList.getItemNum("memberrank"); i++) {
                int offset = ItemList.getItemPos("memberrank", i);
                // Rows lying wholly above or below the visible window are skipped.
                if (!((offset + itemH) - scrollOffset <= 0 || offset - scrollOffset > listH)) {
                    boolean itemSelected = ItemList.getSelectIdx("memberrank") == i && CountryPanel.armyAction == 0;
                    UtilAPI.drawBox(5, listX, ((listY + offset) - scrollOffset), (itemW - 5), itemH);
                    // memberNames, countryGridPos and the tab's value array need an entry for
                    // every list item.
                    String memName = memberNames[CountryPanel.selectedIndex2][i];

                    if (CountryPanel.selectedIndex2 == 0) {
                        // First tab: sub-item name followed by the member name, or a placeholder when empty
                        String countryName = Country.getDutyName(countryGridPos[i]);
                        UtilAPI.drawString(countryName, listX + 5, (listY + 3 + offset) - scrollOffset, 0, 15204202);

                        int nameX = listX + 5 + BasePaint.getStringWidth(Country.getDutyName(countryGridPos[i]));
                        String kingName = memName.equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null) : (" " + memName);
                        UtilAPI.drawString(kingName, nameX, (listY + 3 + offset) - scrollOffset, 0, 6280918);
                    } else {
                        UtilAPI.drawString(memName, listX + 5, (listY + offset) - scrollOffset, 0, 6280918);

                        // Tabs 1 to 3 append the row's time, value or count in brackets.
                        if (CountryPanel.selectedIndex2 == 1) {
                            UtilAPI.drawString(("(" + countryTimes[i] + ")"), listX + 10 + BasePaint.getStringWidth(memName), (listY + offset) - scrollOffset, 0, 15204202);
                        } else if (CountryPanel.selectedIndex2 == 2) {
                            UtilAPI.drawString(("(" + countryValues[i] + ")"), listX + 10 + BasePaint.getStringWidth(memName), (listY + offset) - scrollOffset, 0, 15204202);
                        } else if (CountryPanel.selectedIndex2 == 3) {
                            UtilAPI.drawString(("(" + countryCounts[i] + ")"), listX + 10 + BasePaint.getStringWidth(memName), (listY + offset) - scrollOffset, 0, 15204202);
                        }
                    }

                    // The highlight is drawn after the text, 2 pixels wider on each side and 3
                    // taller at top and bottom.
                    if (itemSelected) {
                        UtilAPI.drawBox(3, listX - 2, (((listY + offset) - 3) - scrollOffset), ((itemW - 5) + 4), itemH + 6);
                    }
                }

            }

            // Restore the caller's clip, since the rows above were clipped to the list.
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        }

    }

    /**
     * Draws the member list that openMemberManaPanel lays out and handleCountryInput runs: the first
     * group of the member lists, each row a duty and its holder.
     */
    public static void drawMemberList2() {
        UIHandler.drawNewSecondUI((short) 8291);
        int current = 0;
        int total = 0;
        if (armyStats != null) {
            Command.resetDec("page", "");
            current = armyStats[0][1];
            total = armyStats[0][0];
        }
        CommandList.draw("member", memberMode == 1, false);
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("member", "page") + UIHandler.getPageDouW() / 2, CommandList.getGroupCmdPosY("member", "page"), current, total);
        short[] pos = ItemList.getPosInfo("member");
        int count = ItemList.getItemNum("member");
        if (count <= 0) {
            UtilAPI.drawBox(5, pos[0], pos[1], pos[2], pos[3]);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), pos[0] + 5, pos[1] + 5, 8321219, 0, 0);
            return;
        }
        int itemW = pos[2] + (ItemList.drawScroll("member", pos[0] + pos[2], pos[1] + 5, pos[3] - 10) ? 0 : 20);
        int itemH = pos[5] / count - 3;
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(pos[0], pos[1], itemW, pos[3]);
        for (int i = 0; i < count; i++) {
            int rowY = pos[1] + ItemList.getItemPos("member", i) - pos[4];
            if (rowY + itemH > pos[1] && rowY < pos[1] + pos[3]) {
                UtilAPI.drawBox(5, pos[0], rowY, itemW - 5, itemH);
                String name = memberNames[0][i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null) : memberNames[0][i];
                UtilAPI.drawString(Country.getDutyName(countryGridPos[i]) + " " + name, pos[0] + 5, rowY + 3, 0, 6280918);
                if (ItemList.getSelectIdx("member") == i && memberMode == 0) {
                    UtilAPI.drawBox(3, pos[0] - 2, rowY - 3, itemW - 1, itemH + 6);
                }
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

    public static void readNameList(String path) {
        // Two header shorts come first, and nameSizes is replaced as a whole.
        short[] sizes = new short[2];
        sizes[0] = BaseIO.readShort(path);
        sizes[1] = BaseIO.readShort(path);
        nameSizes = sizes;
        // Signed byte, so there are at most 127 names, and a negative count throws. Each name is
        // followed by its flag byte.
        int count = BaseIO.readByte(path);
        nameList = new String[count];
        nameFlags = new byte[count];
        for (int i = 0; i < count; i++) {
            nameList[i] = BaseIO.readUTF(path);
            nameFlags[i] = BaseIO.readByte(path);
        }
    }

    public static void initRefugeePanel() {
        String[] cmd = new String[]{"add", "recover", "refugeeerillu", "up", "page", "down", "return"};
        int tabTitleH = UtilAPI.getButtonHeight(40);
        int btnW40 = UtilAPI.getButtonWidth(40);
        int btnW41 = UtilAPI.getButtonWidth(41);
        Command.destroy();
        CommandList.destroy("refugeeer", true);
        Command.newCmd(cmd[0], 41, 12893, 12893, "\u6dfb\u52a0\u6e38\u6c11", btnW41);
        Command.newCmd(cmd[1], 41, 3269, 3269, "\u5168\u90e8\u6062\u590d", btnW41);
        Command.newCmd(cmd[2], 41, 12894, 12894, "", btnW41);
        Command.newCmd(cmd[3], 40, 2612, 2612, "", btnW40);
        Command.newCmd(cmd[4], UIHandler.getPageDouW(), UIHandler.getPageH());
        Command.newCmd(cmd[5], 40, 2617, 2617, "", btnW40);
        Command.newCmd(cmd[6], 40, 2547, 2547, "", btnW40);
        // Positions are set only when addGroup returns 0.
        if (CommandList.newCmdGroup("refugeeer") == 0) {
            short baseX = UIHandler.NewSUIMainBakPos[0];
            int rowY1 = UIHandler.NewBtnY - 10 - tabTitleH;
            int bottomY = UIHandler.NewBtnY;
            // Three buttons spread across the width at the left edge, the middle and the right
            // edge. Example: width 240 and button 60 give a gap of 30 and x at 0, 90 and 180.
            int spacingA = (UIHandler.NewSUIMainBakPos[2] - (btnW41 * 3)) / 2;
            // Four slots with three equal gaps. Example: width 240 and button 45 give a gap of 20
            // and slots at 0, 65, 130 and 195.
            int spacingB = (UIHandler.NewSUIMainBakPos[2] - (btnW40 * 4)) / 3;
            CommandList.addGroupCmd("refugeeer", cmd[0], baseX, rowY1);
            CommandList.addGroupCmd("refugeeer", cmd[1], (baseX + btnW41 + spacingA), rowY1);
            CommandList.addGroupCmd("refugeeer", cmd[2], ((baseX + UIHandler.NewSUIMainBakPos[2]) - btnW41), rowY1);
            CommandList.addGroupCmd("refugeeer", cmd[3], baseX, bottomY);
            // The page label sits centred in the second slot, both across and within the button
            // height.
            CommandList.addGroupCmd("refugeeer", cmd[4], ((baseX + btnW40 + spacingB + ((btnW40 - UIHandler.getPageDouW()) / 2))), ((tabTitleH - UIHandler.getPageH()) / 2) + bottomY);
            CommandList.addGroupCmd("refugeeer", cmd[5], (baseX + ((btnW40 + spacingB) * 2)), bottomY);
            CommandList.addGroupCmd("refugeeer", cmd[6], ((baseX + UIHandler.NewSUIMainBakPos[2]) - btnW40), bottomY);
        }
        ItemList.destroy("refugeeer");
        short[] bounds1 = new short[4];
        bounds1[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
        bounds1[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
        bounds1[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
        // List height leaves room for the footer gap, the upper button row and margins.
        bounds1[3] = (short) ((((UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH) - 15) - tabTitleH) - 5);
        ItemList.newItemList("refugeeer", bounds1);
        CountryPanel.refugeeState = 0;
    }

    public static void readCityPages(String path) {
        // A nonzero leading byte means no page follows, and nothing else is read.
        if (BaseIO.readByte(path) == 0) {
            // Tab index into six-slot tables, so it must be 0 to 5.
            byte tabIdx = BaseIO.readByte(path);
            // All per-tab tables are allocated together on the first page, so a non-null
            // cityNames2 means the others exist too. A page for one tab leaves the cached rows of
            // the other tabs alone.
            if (cityNames2 == null) {
                cityNames2 = new String[6][];
                cityByteGrid = new byte[6][];
                cityShortGrid = new short[6][];
                cityShortGrid2 = new short[6][];
                cityMessages = new String[6][];
                cityShortGrid3 = new short[6][];
                cityShortGrid4 = new short[6][];
                cityIntGrid = new int[6][];
                cityIntGrid2 = new int[6][];
                cityPages = cityLevels = cityLevels2 = new short[6][2];
                bonusTypes = new byte[6][][];
                bonusPercent = new int[6][][];
                cellIds = new int[6][];
                cellFlags = new int[6][];
                cellLevels = new int[6][];
                cellOwners = new int[6][];
            }
            cityLevels2[tabIdx][0] = BaseIO.readShort(path);
            cityLevels2[tabIdx][1] = BaseIO.readShort(path);
            // readByte is signed, so there are at most 127 cities, and a negative count throws
            // when the arrays are allocated.
            byte cityCount = BaseIO.readByte(path);
            cityNames2[tabIdx] = new String[cityCount];
            cityByteGrid[tabIdx] = new byte[cityCount];
            cityShortGrid[tabIdx] = new short[cityCount];
            cityShortGrid2[tabIdx] = new short[cityCount];
            cityMessages[tabIdx] = new String[cityCount];
            cityShortGrid3[tabIdx] = new short[cityCount];
            cityShortGrid4[tabIdx] = new short[cityCount];
            cityIntGrid[tabIdx] = new int[cityCount];
            cityIntGrid2[tabIdx] = new int[cityCount];
            bonusTypes[tabIdx] = new byte[cityCount][];
            bonusPercent[tabIdx] = new int[cityCount][];
            cellIds[tabIdx] = new int[cityCount];
            cellFlags[tabIdx] = new int[cityCount];
            cellLevels[tabIdx] = new int[cityCount];
            cellOwners[tabIdx] = new int[cityCount];
            // Field order per city must match the stream exactly: name, byte, two shorts, message,
            // two shorts, two ints, the bonus pairs, then four cell ints.
            for (int c = 0; c < cityCount; c++) {
                cityNames2[tabIdx][c] = BaseIO.readUTF(path);
                cityByteGrid[tabIdx][c] = BaseIO.readByte(path);
                cityShortGrid[tabIdx][c] = BaseIO.readShort(path);
                cityShortGrid2[tabIdx][c] = BaseIO.readShort(path);
                cityMessages[tabIdx][c] = BaseIO.readUTF(path);
                cityShortGrid3[tabIdx][c] = BaseIO.readShort(path);
                cityShortGrid4[tabIdx][c] = BaseIO.readShort(path);
                cityIntGrid[tabIdx][c] = BaseIO.readInt(path);
                cityIntGrid2[tabIdx][c] = BaseIO.readInt(path);
                // Each bonus is a byte type followed by an int percent. A count of zero leaves
                // empty arrays, not null.
                byte typeCount = BaseIO.readByte(path);
                bonusTypes[tabIdx][c] = new byte[typeCount];
                bonusPercent[tabIdx][c] = new int[typeCount];
                for (int t = 0; t < typeCount; t++) {
                    bonusTypes[tabIdx][c][t] = BaseIO.readByte(path);
                    bonusPercent[tabIdx][c][t] = BaseIO.readInt(path);
                }
                cellIds[tabIdx][c] = BaseIO.readInt(path);
                cellFlags[tabIdx][c] = BaseIO.readInt(path);
                cellLevels[tabIdx][c] = BaseIO.readInt(path);
                cellOwners[tabIdx][c] = BaseIO.readInt(path);
            }
            // Only the tab on screen rebuilds the visible list, with one 60-high item per city.
            // The label shows the second short over the first, e.g. 5 and 2 give "2/5".
            if (tabIdx == CountryPanel.cityFlag) {
                ItemList.delAllItem("city");
                for (int c = 0; c < cityCount; c++) {
                    ItemList.addItem("city", 60);
                }
                Command.resetDec("page", (int) cityLevels2[tabIdx][1] + "/" + ((int) cityLevels2[tabIdx][0]));
                CountryPanel.cityListEmpty = -1;
                UtilAPI.setIsTip(false);
            }
        }
    }

    public static void readOfficeResult(String path) {
        String msg;
        // Status code: 0 carries an update, and -1, -2, -3 and -10 each pick a prompt text. Any
        // other value shows the confirm with an empty message.
        byte msgLen = BaseIO.readByte(path);
        msg = "";
        if (msgLen == (byte) 0) {
            short idA = BaseIO.readShort(path);
            // In each row, only the first entry with the matching id takes the new name and flag
            for (int tabIdx = 0; tabIdx < dutyTable.length; tabIdx++) {
                for (int c = 0; c < dutyTable[tabIdx].length; c++) {
                    // Each row stops at its first column whose id matches, but every matching row
                    // reads one name and one flag from the stream. The reply must therefore carry
                    // one pair for each row that holds the id, in row order.
                    if (idA == dutyTable[tabIdx][c]) {
                        msg = BaseIO.readUTF(path);
                        String[] strArr = pointExtras[tabIdx];
                        // An empty name is stored as null, which drawPointList counts as a free
                        // slot.
                        if (msg.equals("")) {
                            msg = null;
                        }
                        strArr[c] = msg;
                        pointFlags[tabIdx][c] = BaseIO.readByte(path);
                        break;
                    }
                }
            }
            UtilAPI.setIsTip(false);
            return;
        }
        if (msgLen == (byte) -1) {
            msg = SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null);
        } else if (msgLen == (byte) -2) {
            msg = SentenceExtraction.getSentenceByTitle(564, "di_\u63d0\u793a\u804c\u4f4d\u5df2\u6ee1", null);
        } else if (msgLen == (byte) -3) {
            msg = SentenceExtraction.getSentenceByTitle(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null);
        } else if (msgLen == (byte) -10) {
            msg = SentenceExtraction.getSentenceByTitle(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null);
        }
        UtilAPI.initComTip(msg);
    }

    public static void readConnectInfo(String path) {
        CountryPanel.reqStartTime = 0L;
        // Time the reply arrived, not a duration.
        CountryPanel.cityTimeLeft = BaseUtil.getCurTime();
        // Signed byte. A title string follows only when it is zero or more, so a negative value
        // leaves the title unchanged and the stream one string shorter.
        CountryPanel.cityTimeLeftSec = BaseIO.readByte(path);
        CountryPanel.cityTipText = BaseIO.readUTF(path);
        if (CountryPanel.cityTimeLeftSec >= 0) {
            Country.setCorpsName(BaseIO.readUTF(path));
        }
    }

    public static int handleUnionReply() {
        // Only a popup whose text ends in "2" is answered here. Anything else returns -1, so
        // tickState stays in state 4.
        if (UIHandler.runStrComPop().endsWith("2")) {
            int selected = UIHandler.getComPopSel();
            // Choices 0 and 1 send accept or reject with the same action and position, and 2
            // closes the popup without sending. All three return 0, which moves tickState to state
            // 1.
            if (selected == 0) {
                sendCreateRoleList(0, -1L, CountryPanel.actionNames[ItemList.getSelectIdx("prepareMem")], CountryPanel.activeX);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(531, "di_\u8054\u7f51\u540c\u610f\u53c2\u4e0e", null));
                return 0;
            } else if (selected == 1) {
                sendCreateRoleList(1, -1L, CountryPanel.actionNames[ItemList.getSelectIdx("prepareMem")], CountryPanel.activeX);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(532, "di_\u8054\u7f51\u62d2\u7edd\u53c2\u4e0e", null));
                return 0;
            } else if (selected == 2) {
                UIHandler.destroyComPop();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Drops all ally tables together.
     */
    public static void clearCaches2() {
        allyAssignRes = null;
        allyNames = null;
        allyCodes = null;
        allyKings = null;
        allyCityCounts = null;
        allyAssignTimes = null;
        allyFlags = null;
    }

    public static void readTitleList(String path) {
        short[] data = new short[2];
        data[0] = BaseIO.readShort(path);
        data[1] = BaseIO.readShort(path);
        slotDataA = data;
        // Same stream layout as readNameList: two shorts, a count byte, then name and flag pairs.
        int count = BaseIO.readByte(path);
        slotNamesA = new String[count];
        slotFlagsA = new byte[count];
        for (int i = 0; i < count; i++) {
            slotNamesA[i] = BaseIO.readUTF(path);
            slotFlagsA[i] = BaseIO.readByte(path);
        }
    }

    /**
     * Same layout as initRefugeePanel, with its own group and list name and different icon ids, so
     * positions in both must be changed together.
     */
    public static void initWalkerPanel() {
        String[] cmd = new String[]{"add", "recover", "walkerillu", "up", "page", "down", "return"};
        int tabTitleH = UtilAPI.getButtonHeight(40);
        int btnW40 = UtilAPI.getButtonWidth(40);
        int btnW41 = UtilAPI.getButtonWidth(41);
        Command.destroy();
        CommandList.destroy("walker", true);
        Command.newCmd(cmd[0], 41, 3272, 3272, "\u6dfb\u52a0\u6e38\u6c11", btnW41);
        Command.newCmd(cmd[1], 41, 3269, 3269, "\u5168\u90e8\u6062\u590d", btnW41);
        Command.newCmd(cmd[2], 41, 2708, 2708, "", btnW41);
        Command.newCmd(cmd[3], 40, 2612, 2612, "", btnW40);
        Command.newCmd(cmd[4], UIHandler.getPageDouW(), UIHandler.getPageH());
        Command.newCmd(cmd[5], 40, 2617, 2617, "", btnW40);
        Command.newCmd(cmd[6], 40, 2547, 2547, "", btnW40);
        if (CommandList.newCmdGroup("walker") == 0) {
            short baseX = UIHandler.NewSUIMainBakPos[0];
            int rowY1 = UIHandler.NewBtnY - 10 - tabTitleH;
            int bottomY = UIHandler.NewBtnY;
            int spacingA = (UIHandler.NewSUIMainBakPos[2] - (btnW41 * 3)) / 2;
            int spacingB = (UIHandler.NewSUIMainBakPos[2] - (btnW40 * 4)) / 3;
            CommandList.addGroupCmd("walker", cmd[0], baseX, rowY1);
            CommandList.addGroupCmd("walker", cmd[1], (baseX + btnW41 + spacingA), rowY1);
            CommandList.addGroupCmd("walker", cmd[2], ((baseX + UIHandler.NewSUIMainBakPos[2]) - btnW41), rowY1);
            CommandList.addGroupCmd("walker", cmd[3], baseX, bottomY);
            CommandList.addGroupCmd("walker", cmd[4], ((baseX + btnW40 + spacingB + ((btnW40 - UIHandler.getPageDouW()) / 2))), ((tabTitleH - UIHandler.getPageH()) / 2) + bottomY);
            CommandList.addGroupCmd("walker", cmd[5], (baseX + ((btnW40 + spacingB) * 2)), bottomY);
            CommandList.addGroupCmd("walker", cmd[6], ((baseX + UIHandler.NewSUIMainBakPos[2]) - btnW40), bottomY);
        }
        ItemList.destroy("walker");
        short[] bounds2 = new short[4];
        bounds2[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
        bounds2[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
        bounds2[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
        bounds2[3] = (short) ((((UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH) - 15) - tabTitleH) - 5);
        ItemList.newItemList("walker", bounds2);
        CountryPanel.walkerState = MODE_MAIN;
    }

}
