/*
 * Runs a static activity panel: a paged activity list on the left and, on the right, the page of
 * the selected entry, built from server data that cacheRecordData, applyPacket and the load
 * methods parse. All state lives in static fields, so layout methods (initPanelLayout,
 * dispatchPageType and the init methods it calls) must run before the input and draw methods that
 * read the rectangles they allocate. claimStates holds each entry's index into taskClassNames.
 * dispatchPageType copies it into pageType, which picks one layout method, one input handler in
 * dispatchInput and one drawing in dispatchState. An entry with no known class gets the plain task
 * page of showInfoPanel, handleDetailPanel and drawTaskInfo. dayMode drives the popups:
 * updateState routes input by it each frame and drawPageByType draws the page plus the matching
 * popup. Button handlers record a target on the press phase (0) and report it on the release phase
 * (2).
 */
package valneRen.gameHD;

import app.consumption.TreasurePanel;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import app.rallato.TacticBookPanel;
import ui.HorizontalPanelCache;
import valneRen.PageMain;
import activity.AwardRecordPage;
import app.rallato.RallaTo;
import app.rallato.DrumAwardPage;
import app.scenario.ChallengeNet;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.ScriptTable;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.Recharge;
import valneRen.game.TaskManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.cpData.CpActivity;

/**
 * 累计充值面板：管理活动列表、活动领取、累计奖励选择等子面板。
 */
/**
 * 活动面板
 */
// Activity panel: draws the activity list and the selected task's details with an optional
// activation-code input, and lays out the panel and its exchange list.
public class AccumulateRechargePanel {
    /**
     * Compared with dayMode in drawPageByType, where 23 and MARGIN_LARGE (22) both draw the page,
     * the equipment choice panel and a tip; updateState uses 23 while an equipment exchange
     * request waits for its reply.
     */
    public static final byte TYPE_DAILY_CHARGE = 23;
    /**
     * Per-entry icon ids that loadItemData fills for class 6 entries, parallel to rewardCounts;
     * allocated by initTaskArrays.
     */
    public static short[][] rewardIcons;
    public static String[][] rewardNames;
    public static int selectedRewardIndex;
    public static int[][] rewardGroupTable;
	/**
	 * Third value of each reward-table row read by loadBasicLayout and loadLayoutWithText,
	 * parallel to rewardKeys and rewardFlags.
	 */
	public static int[] chestSlots;
	/**
	 * For each entry and exchange tier, the inclusive lower bound on the equipment level that
	 * loadEquipData accepts; entryFlags22 holds the upper bound.
	 */
	public static int[][] equipRankMins;
    public static final byte PANEL_MARGIN = 24;
    /**
     * Rebuilt by drawRechargeList on every draw, with one label per tier; dispatchInput reads it
     * as the title of the reward detail panel, so it reflects the last frame drawn.
     */
    public static String[] exchangeNames;
    public static byte[] awardFlags;
    /**
     * Which button of the choose-reward dialog is pressed: 0 none, 1 awardRectA, 2 awardRectB.
     * handlePageInput returns it on release, and updateState sends the claim for 1 and closes for
     * 2.
     */
    public static int selectedRewardType;
    public static int[][] chestRequirements;
    /**
     * For each entry and exchange row, item ids with 1000 already taken off by applyPacket;
     * drawExchangeList reads it to test whether a row has any items.
     */
    public static short[][][] exchangeItemIds;
    public static final byte TYPE_SLOT_C = 25;
    public static String[] chooseNames;
    public static short[] bonusSlotIds;
    /**
     * Packed equipment values from the depot that match the tier chosen in loadEquipData;
     * equipLevels and equipIds stay parallel to it, and openEquipInfoPanel sizes equipChecked and
     * equipSlotRects to its length.
     */
    public static long[] equipCodes;
    public static String[][] itemLabels;
    public static String[][] itemNotes;
    public static final byte TYPE_EXCHANGE = 26;
    /**
     * Hit rectangle of each tier's right-arrow slot, rebuilt by drawRechargeList on every draw;
     * handlePanelTouch turns a press on rect i into 20 + i. buildAccumulateLayout resets it to
     * empty until the first draw.
     */
    public static short itemRects[][];
    /**
     * Per-entry amount shown after the recharged label in drawRechargeList, read from the first
     * int of a class 3 reply in applyPacket.
     */
    public static int[] dayIds;
    /**
     * Per-entry flag read first by readEquipEntries; when true the entry has record data, and
     * showInfoPanel creates closeButtonRect, whose tap opens that data in RallaTo.
     */
    public static boolean[] claimed;
    public static String[] weekTexts;
    public static String equipTitleText = "";
    public static short[] itemLevels;
    /**
     * Number of days already claimed for each class 0 entry; loadDayState copies it to
     * claimedCount.
     */
    public static short[] claimedDayCount;
    public static final String chooseEquipCommandKey = "chooseEquipCommandlist";
    public static String[] entryNames;
    public static String[] itemNames;
    public static int[] rewardValues;
    public static short[] itemSize;
  /**
   * Icon for each currency id in drawAwardItem, indexed by |id| - 1 for ids -1 to -10; a negative
   * entry makes drawAwardItem draw the name from currencyNames instead.
   */
  public static short[] iconIds = new short[] { 8238, 8237, 8931, 8933, 5742, 8169, 9198, -1, 12682, 10660 };
    public static final String chooseEquipInfoKey = "chooseEquipInfopanel";
	public static short[][] entryFlags;
    public static int[] equipLevels;
    public static int[][] exchangeCounts;
    public static short[] emptyRect;
    public static short[] extraRect;
	public static short[][][] buttonRects;
    /**
     * Per-entry index into taskClassNames stored by cacheRecordData, or -1 when the class is
     * unknown; 0 or more selects a class page through pageType, and below 0 selects the plain task
     * page.
     */
    public static byte claimStates[];
    public static long[] rewardTimes;
    public static int[][] chooseCounts;
    /**
     * Start time of the current entry copied by loadTimes; set to -1 before a single-option tier
     * claim is sent.
     */
    public static long lastTime;
    /**
     * Zero-based day shown by the single-day popup; drawContinueDayPanel adds 1 for the label and
     * reads continueCounts at this index.
     */
    public static int currentDay;
    public static int currentTab;
    public static int equipTotal;
    public static long[] entryStartTimes;
    /**
     * Bag items that each buy option costs, parallel to costs; handleBuyButton compares
     * bagItemCount with it, and layoutPanel makes one buy slot per entry.
     */
    public static int[] needCounts;
    public static int[][] chooseTimes;
    /**
     * Same text as listName, the list that initActivityList creates; setupListPage, updateListPage
     * and drawActivityList use this key, so the two strings must stay equal.
     */
    public static String activityListKey = "activitylist";
    /** 活动列表区域 */
    public static short[] activityListRect;
    /**
     * Exchange-list row pressed on the press phase, or -1; on release handleEquipmentExchange
     * opens the equipment choice dialog for it.
     */
    public static int selectedEquip;
    /**
     * Fourth field of class 1 and 2 records; restoreSavedState shows it as the server-wide charge
     * target, and loadEquipStats as the server consumption target.
     */
    public static long[] entryExpireTimes;
    public static long[] savedValues;
    public static String[][] awardExtras;
    /**
     * Same text as listNameCom, the command group that initActivityList fills with the page
     * buttons; updateListPage runs the group under this key.
     */
    public static String activityListComKey = "activitylistCom";
    public static short[][] chooseRects;
    public static int rewardCount;
    /**
     * Per-entry flag given to initData. An active entry that needs no code claims directly when
     * its detail command is pressed, and setActivityInfo gives it the claim label as button text.
     */
    public static boolean[] activeFlags;
    public static int[][] entryRewardCounts;
    public static int currentPoints;
    public static String[][] awardRecordNames;
    public static short[] awardRectA;
    public static byte[] chooseKinds;
    public static int panelCount;
    public static short[] awardRectB;
    /**
     * Counts parallel to awardData, indexed the same way by [entry][tier][option][item].
     */
    public static int[][][][] effectValues;
    /**
     * Activity id to focus once the list arrives: selectActivity stores it when no list is loaded,
     * and initData passes it back to selectActivity and then clears it.
     */
    public static long lastRefreshTime;
    public static short[][] entryParams;
    /**
     * Rows on one list page, computed from the list height; setupListPage caps it at the entry
     * count when all entries fit on one page.
     */
    public static int itemsPerPage;
    public static long startTime = 0L;
    public static String activityName;
    public static short[] dayProgress;
    public static long entryTimeSpans[][];
    public static short[][] entryRewardTypes;
    /**
     * Total entries across both activityIds groups, which setupListPage divides into pages.
     */
    public static int listColumnCount;
    public static long durationTotal = 0L;
    public static int[] rewardKeys;
    public static short[] contentRect;
    public static short[] exchangeRect;
    public static int[] saveParam1;
    /**
     * Number of list pages from setupListPage; 1 when all entries fit on one page.
     */
    public static int listPageCount;
    public static int rowCount;
    public static int[][] chooseFlags;
    public static short[] bgRect;
    public static short[] exchangeBounds;
    public static int[] saveParam2;
	public static int itemHeight;//每个元素的高
    public static int equipmentCount;
    public static short[][] slotRects;
    /**
     * Button pressed in the equipment choice dialog: 1 confirm, 2 cancel, 0 none;
     * handleEquipChoice returns it on release.
     */
    public static int selectedButton;
    /**
     * Button at the right of the class 3 header; a press sets clickedIndex to 1, which
     * dispatchInput turns into the rule popup.
     */
    public static short[] backRect;
    public static long rangeStart;
    /**
     * 1-based page of the activity list; the page buttons keep it between 1 and listPageCount.
     */
    public static int currentPage = 1;
    public static int[][] entryIds;
    /**
     * Target of the last press on pages 4 and 8, which pollButtonPress returns on release: 1, 2,
     * 3, 4, 100, or 5 plus the buy slot index; drawPanel2 highlights buttons from it.
     */
    public static int pressedTarget;
	public static short[] entryPriorities;
    public static int[] outCounts;
    public static int exchangeIndex;
    /**
     * Row height of the exchange list, four text lines tall, set by initExchangeList and copied to
     * itemRowHeight.
     */
    public static int listScrollHeight = 0;
    public static long continueTime;
    public static String[][] itemDescriptions;
    public static int[] outIds;
    public static long[] rewardDurations;
    public static String titleText;
    public static int bottomMargin;
    /**
     * When true, drawRechargeList uses the daily wording for the header and for the tier labels.
     */
    public static boolean confirmed;
    public static short[][] choiceRects;
    public static String[] rallaToNames;
    public static long[] endTimes;
    public static int[] outStages;
    /**
     * Index of the focused entry inside its activityIds group: setupListPage subtracts activityId
     * for group 1 entries. Claim and detail requests read activityIds[groupIndex][selectedRow].
     */
    public static int selectedRow = 0;
    /**
     * Horizontal scroll of the choose-reward dialog, changed by half the box width per step in
     * updateState mode 13 and subtracted from item x positions in drawRallaTo.
     */
    public static int frameTick;
    public static int[] outWeights;
    public static int[][] entryStatuses;
    public static long[] savedRewardValues;
	/** 当前选择 index */
	public static int currentIndex = 0;//当前活动索引
    /**
     * Frame counter for the code input cursor in drawTaskInfo, cycling from 0 to 49.
     */
    public static int blinkTick;
    public static int[] savedRewardIds;
    public static long[][] entryConditionValues;
    public static int currentRewardIndex;
    /**
     * 0 for entries in the first activityIds group and 1 for the second; set together with
     * selectedRow.
     */
    public static int groupIndex;
	public static short[][] entryCounts;
    public static int[][] entryStates;
    public static long selectStartTime;
    /**
     * Height of resource 7997, which selectActivity reserves below the list when it computes rows
     * per page.
     */
    public static int rowHeight = 18;
    public static int maxRowHeight;
    /** 任务指引 */
    public static String[] entryGuides;
    public static short[] continueRect;
    /** 活动时间 [开始, 结束] */
    public static long[][] entryRewardValues;
    public static boolean[] itemAvailable;
    public static int pageCount = 12;
    /**
     * Vertical scroll of the class 3 tier list, kept in 0 to maxScroll by handlePanelTouch and
     * subtracted from row and button y when drawing.
     */
    public static int scrollPos;
	public static int[] maxLevels ;
    /**
     * Largest scrollPos, set by buildAccumulateLayout from the content height minus the visible
     * height and never below 0.
     */
    public static int maxScroll;
	public static int[] minLevels ;
	public static int[][] itemStates ;
    /**
     * Same text as infoDetailPanelName, the info panel that showInfoPanel creates;
     * handleDetailPanel and drawTaskInfo use this key.
     */
    public static String infoPanelDetailKey = "infopaneldetail";
    public static short[] arrowPanelRect;
	/**
	 * 1-based current day of a class 0 entry; drawRechargeDays frames cell selectedDay - 1 and
	 * draws the number on the banner.
	 */
	public static short selectedDay;
    public static int bottomRectCount;
    public static long[] timeStamps;
    /**
     * Same text as recodeCommandGroup, the command group that showInfoPanel builds;
     * handleDetailPanel and drawTaskInfo use this key.
     */
    public static String commandListKey = "commandlistrecive";
    public static long lastUpdateTime;
    public static int[] dayPrices;
    public static short[] levelValues;
    /**
     * Award item ids per [entry][tier][option][item] from class 3 replies in applyPacket; a tier
     * with several options is a choose-one reward.
     */
    public static int[][][][] awardData;
    public static long rangeEnd;
    public static short[] closeRect;
    public static int bottomRectTotal;
    /**
     * Accumulation count that each buy option adds, parallel to needCounts; drawn as the number on
     * each buy slot.
     */
    public static int[] costs;
    public static int[][][][] effectGroups;
    /**
     * Number of entries in group 0 of activityIds. List positions below it belong to group 0, the
     * rest to group 1 after subtracting it, and panelVisible is true for group 0 entries.
     */
    public static int activityId;
    public static short[] titleRect;
    public static String panelText = "";
    public static int lastSelectedIndex;
    /**
     * Accumulations made so far, compared with bagCapacity before a buy and shown in the progress
     * text of drawPanel2.
     */
    public static short accumulateCount;
    public static int anchorY;
    public static int[] columnXs;
    /**
     * Number of entries in group 1 of activityIds; together with activityId it sizes the per-entry
     * arrays in initData.
     */
    public static int activityCount;
    public static short[] barBounds;
    public static int currentEquipIndex;
    public static int equipSlotCurrent;
    /**
     * Upper limit for accumulateCount, read from page 4 and 8 data; a buy that would pass it shows
     * the full tip instead.
     */
    public static short bagCapacity;
    public static int continueItemCount;
	public static int[] entryOrders ;
    public static String infoText;
    /**
     * Right content area built by initPanelLayout; packetRect and dialogArea refer to the same
     * array.
     */
    public static short panelRect[];
    public static int[] awardRect;
    public static short[] continueListRect;
	public static int selectedCount;
	//连续充值达成奖励
	public static String[] continueNames;
    public static byte[][] claimFlags;
    public static String shortTime;
    /**
     * Modal state read by updateState and drawPageByType; 1 is the plain page, and most popups set
     * it back to 1 when they close.
     */
    public static byte dayMode;
    public static short[] arrowRects;
    public static short[] buttonRectA;
    public static int contentHeight;
    public static short[] restrictionRows;
    // 各档位状态：0 未达成，1 可领取，2 不显示
    public static byte[][] awardStates;
    /**
     * Activity ids in two groups: [0] with activityId entries and [1] with activityCount entries.
     * List position p maps to group 0 when p < activityId, else to index p - activityId of group
     * 1.
     */
    public static long[][] activityIds;
    public static final byte KIND_ONE = 1;
    public static int[] dayCounts;
    public static int exchangeEntryIndex;
    public static String[][][] entryRewardNames;
    public static String[][] entryStrings;
    public static final byte KIND_TWO = 2;
    public static short[] infoBounds;
    public static long[] dayRewardValues;
    public static int[] dayRewardIds;
	public static int[][] dayRewardAmounts;
    public static String[][] entryNotes;
    public static final byte KIND_THREE = 3;
    public static short[] panelRectWidths;
    /** 按钮 名称 */
    public static String[] entryButtonTexts;
	public static int[] entryProgress;
	public static short[] itemFlags;
    public static long currentSpend;
    public static final byte KIND_FOUR = 4;
    public static short[][] rewardCountRows;
    public static short[] footerRectWidths;
    public static final String continueDayInfoKey = "infopanelContinueDayAwardSingle";
    public static int[][] dayTierCounts;
    /**
     * Start time copied by restoreSavedState and drawn as a date by drawRechargePanel and
     * drawMainPage.
     */
    public static long myRecharge;
    public static final byte KIND_FIVE = 5;
    public static boolean[] claimedFlags;
    public static int[] gainIndexes;
    public static short[] backRectWidths;
    public static short[][][] iconGroups;
    public static int[] slotCounts;
    public static final byte KIND_SIX = 6;
    /**
     * Shared by two flows: handleDialogInput sets it to 1 on a button press, and handleBuyButton
     * stores the accumulation count that updateState mode 19 sends.
     */
    public static int pendingCount;
    /**
     * Bottom strip of the class 3 header, holding the recharged amount and the countdown.
     */
    public static short[] awardRect2;
    public static byte[][] dayClaimFlags;
    public static short[][] iconRows;
    /**
     * Reward ids for each day of the current class 0 entry, copied by loadDayState from
     * dayItemGroups; dayItemValueRows holds the matching counts.
     */
    public static int[][] continueData;
    public static final byte KIND_SEVEN = 7;
    /**
     * Screen rect of each day cell. initRechargeTitle allocates it and drawRechargeDays fills it
     * on every draw, scroll included, so handleMainButtons tests cells where they were last drawn.
     */
    public static short[][] dayCellRects;
    /**
     * 500 by 300 box of the reward detail dialog, set by openInfoPanel; a tap outside it closes
     * the dialog.
     */
    public static short[] dialogRect;
	public static int[][] entryConditionIds ;
    public static byte[][] rewardStates;
    public static short[][] optionRects;
	public static long[][][] dayItemValues;
    public static final byte TYPE_PENDING = 8;
    public static short[] gainValues;
    public static short[] listRect;
    public static short[] arrowBounds;
    public static long[][] dayItemValueRows;
    public static String[][][] reqTimeStrings;
    /**
     * Days reached for the current class 0 entry; while it is below the day count the footer shows
     * today's progress.
     */
    public static short claimableCount;
    public static final byte KIND_NINE = 9;
    /**
     * Image button at the top right of the class 0 page; a press on it returns 5 from
     * handleMainButtons.
     */
    public static short[] arrowRect;
    public static int[] slotSizes;
    /** 任务描述 */
    public static String[] actionLabels;
    public static String[][] awardInfos;
	/**
	 * Days claimed, copied by loadDayState; drawRechargeDays, drawRewardList and
	 * drawContinueDayPanel mark day i as claimed when this is above i.
	 */
	public static short claimedCount;
    public static final byte KIND_TEN = 10;
    /**
     * Left bottom button of pages 0 and 2, with a fifth element that is the style passed to
     * drawButton; the handlers and draw methods return early while it is null.
     */
    public static short claimButtonRect[];
    public static short[] buttonRect;
    public static short[] dialogBounds;
	public static String[] itemTitles ;
    public static int[][][] timeRanges;
    public static short itemCount;
    public static final byte KIND_ELEVEN = 11;
    /**
     * Right bottom button, in the same five-element form as claimButtonRect; what it reports
     * depends on panelVisible.
     */
    public static short[] cancelButtonRect;
    /**
     * Last byte of a class 8 record; when set, drawPanel2 uses the daily wording and adds the
     * daily reset note to the progress text.
     */
    public static boolean resetDaily;
    public static String[] itemSubtitles;
    public static int[][][] countRanges;
    public static int rewardCountTotal;
    public static final byte KIND_TWELVE = 12;
    public static short[] tabRect;
    public static short[] listBounds;
    /**
     * Same text as the literal list name used by initExchangeList, handleEquipmentExchange and
     * drawExchangeList.
     */
    public static final String equipmentExchangeListKey = "equipmentExchageItemList";
    public static String[] itemCaptions;
    public static long[][] itemTimes;
    public static String[] rewardTexts;
    public static final byte KIND_THIRTEEN = 13;
    public static short[] iconSizes;
    public static String[] activityDescs;
    public static long[][] rewardExtraValues;
    /** 任务奖励 */
    public static String[] entryRewards;
    public static final byte KIND_FOURTEEN = 14;
    public static short[] sortKeys;
	public static short[] rewardFlags;
    public static String[] itemFooters;
    public static int[][] entryRankLimits;
    public static String[] entryLinks;
    public static final byte KIND_FIFTEEN = 15;
    public static short[] confirmRect;
    public static short[] scrollRect;
    public static String[] chooseTexts;
    public static int[][] itemIdRows;
    public static int[] minRequirements;
    public static final byte MODE_SIXTEEN = 16;
    public static short[] tipRect;
    public static short[][] tabRects;
    public static int[][] chooseStates;
    public static String[] requestTexts;
    public static int[][] entryFlagRows;
	public static int[][] entryStepCounts;
    public static final byte KIND_SEVENTEEN = 17;
    public static short footerRect[];
    public static short headerRect[];
    public static boolean[] entrySelected;
    public static String[] rewardLabels;
    public static int[][] currentCounts;
    public static String[] exchangeTexts;
    public static final byte KIND_EIGHTEEN = 18;
    public static int lastPointX;
    public static short[] infoRect;
    public static boolean[] itemLocked;
    public static int[][] rewardIdRows;
    public static String[] awardNames;
    public static final byte KIND_NINETEEN = 19;
    public static int[] exchangeConditions;
	/**
	 * Pointer y of the previous frame with contact, which handlePanelTouch uses to get the drag
	 * distance.
	 */
	public static int lastPointY = -1;
    public static String[] chooseLabels;
    public static int[][] countRows;
    public static String[] chooseDescs;
    public static final byte KIND_TWENTY = 20;
    public static String labels[];
    /**
     * Where the current drag began, or -1 with no contact; the area that holds this point decides
     * whether a drag scrolls the content or the bar.
     */
    public static int dragStartX;
    public static String[] awardInfoTexts;
    public static int[][] rewardAmountRows;
    public static String[] activityTitles;
    public static final byte KIND_TWENTY_ONE = 21;
    public static short[] scrollBarRect;
    public static int[][] rewardIdTable;
    public static int[][] stageCounts;
    public static int[] extraIndexes;
	//框架
	public static final byte MARGIN_LARGE = 22;
    public static short[] pageRect;
    public static int[] entryExtraInts;
    public static int[][] rewardCountTable;
	public static int[][] awardSubCounts;
    public static int[][] chooseRequirements;
    /**
     * Task class names whose index is the page kind: cacheRecordData and applyPacket parse by it,
     * claimStates stores it and dispatchPageType copies it to pageType. The order must match the
     * numbered branches of those methods.
     */
    public static String[] taskClassNames = {"DailyContinuousChargeTask", "ChargeTogetherTask", "ConsumeTogetherTask",
            "ChargeMultilevelTask", "JiBaoPenTask", "EquipRecycleV2", "NewTogetherDrawV163", "WarDrumV163",
            "JiBaoPenTaskV163"};
    /**
     * True when the selected entry is in group 0; it switches the results and images of the cancel
     * button and the arrow button of class 0 pages.
     */
    public static boolean panelVisible = false;
    public static int ROW_LIMIT_18 = 18;
    public static int lineSpacing = 12;
    public static String infoContinueKey = "infopanelContinueDetail";
    public static String commandlistContinueDays = "commandlistContinueDays";
	/**
	 * Button pressed on the last press phase of pages 0 to 2, or 0 when none; returned on release
	 * when above 0.
	 */
	public static int pendingResult = -1;
    /**
     * Day cell pressed on a class 0 page, or -1 when none.
     */
    public static int dayCellIndex = -1;
    public static int listOffset = 0;
    /**
     * Info panel of the rule popup, built by showRuleInfoPanel and run by handleFooterInput.
     */
    public static String ruleInfoPanelName = "ruleInfoPanelName";
    public static String ruleText = "";
    public static String ACCUMULATE_RECHARGE_PANEL = "accumulateRechargeInfopanelName";
    public static int lastPointOneX = -1;
    public static int lastPointOneY = -1;
    /**
     * Info panel of the choose-reward dialog built by showRallaTo.
     */
    public static String ACCUMULATE_AWARD_PANEL = "accumulateChooseRallaToName";
    /**
     * Info panel of the reward detail dialog built by openInfoPanel.
     */
    public static String rallaToName = "accumulateShowRallaToName";
    public static String rewardText = "";
    public static long equipTimeStart = 0L;
    public static long equipTimeEnd = 0L;
    public static String cornucopiaRecordPanelName = "cornucopiaRecordPanelName";
    public static String cornucopiaRallaToName = "cornucopiaRallaToName";
    public static int myChargeCount = 0;
    public static String continueDayInfoText = "";
    public static String equipTitleTextAlt = "";
    public static long rechargeTotal = 0L;
    public static short[] iconIdsDefault = {8238, 8237, 8931, 8933, 5742, 8169, 9198, -1, 12682, 10660};
    public static short[] iconIdsAltDefault = {8238, 8237, 10374, 10373, 5742, 8169, 9198, -1, 12682, 10660};
    /**
     * Names for currency ids -1 to -10, indexed by |id| - 1; the name decoders in this class give
     * ids from -11 to -999 an empty name.
     */
    public static String[] currencyNames = {"\u94dc\u94b1", "\u7cae\u98df", "\u767d\u94f6", "\u9ec4\u91d1", "\u58f0\u671b",
            "\u6218\u529f", "\u5c06\u9886\u7ecf\u9a8c", "\u57fa\u5730\u9884\u5907\u5175", "\u8363\u8a89\u503c",
            "\u7ade\u6280\u5e01"};
    /**
     * Item list of the continue receive popup, created by initContinueReceiveList.
     */
    public static String continueReciveItemList = "continueReciveItemList";
    public static int exchangeSelection = 0;
    public static long timeSlotStart = 0L;
    public static long timeSlotEnd = 0L;
    public static int equipSlotIndex = 0;
    public static long selectEndTime = 0L;
    public static long longTimeCompare = 0L;
    public static long refreshTime = 0L;
    public static int rewardSelection = 0;
    public static long savedMyCharge = 0L;
    public static long defaultRankLimit = 3L;

    /**
     * Draws resource 7966 inside panelRect and a frame over it, then restores the caller's clip.
     * The image is clipped to the panel height plus 1 and the frame to the height plus 2, which
     * keeps the frame's bottom edge, drawn 2 taller than the panel, inside the clip.
     */
    public static void drawPanelFrame() {
        int clip[] = BasePaint.getClip();
        BasePaint.setClip(panelRect[0], panelRect[1], panelRect[2], panelRect[3] + 1);
        BaseRes.drawPng(7966, panelRect[0] + 1, panelRect[1] + 1, 0);
        BasePaint.setClip(panelRect[0], panelRect[1], panelRect[2], panelRect[3] + 2);
        UtilAPI.drawBox(10, panelRect[0], panelRect[1], panelRect[2], panelRect[3] + 2);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Runs the reward detail dialog of dayMode 20. A tap outside dialogRect clears input and
     * returns 2. On the press phase a tap on buttonRect arms it through pendingCount and starts
     * the button animation, and other input scrolls the info panel. On the release phase it
     * returns pendingCount when the button was armed, which updateState treats as done; otherwise
     * -1.
     */
    public static int handleDialogInput() {
        // The test needs a pointer action on screen that is not inside the dialog, so presses
        // inside the dialog fall through to the button and the panel.
        if (!BaseInput.isPointerAction(1, dialogRect[0], dialogRect[1], dialogRect[2], dialogRect[3]) && BaseInput
                       .isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
            BaseInput.clearState();
            return 2;
        }
        // The returned phase is read as 0 for a frame that takes new presses and as 2 for the
        // frame that ends a press, as in the other handlers.
        int menuState = valneRen.game.UtilAPI.runButtonSelect();
        short[] panelData = valneRen.gameHD.comUI.InfoPanel.getPosInfo(rallaToName);
        int scrollState;
        if (menuState == 0) {
            // Reset on each press frame, so a later release returns a value only for a press that
            // landed on the button.
            pendingCount = 0;
            if (BaseInput.isPointAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                pendingCount = 1;
                valneRen.game.UtilAPI.initButtonSelect((int)buttonRect[0], (int)buttonRect[1], (int)buttonRect[2], (int)buttonRect[3]);
                return -1;
            }
            scrollState = valneRen.gameHD.comUI.InfoPanel.run(rallaToName);
        } else {
            scrollState = 0;
        }
        int pointX = BaseInput.getPointX();
        int pointY = BaseInput.getPointY();
        // When TacticBookPanel reports a press and the pointer is outside the panel's inner area
        // (40 in from the left, 60 narrower), TacticBookPanel's press and selected rect are
        // cleared.
        if (TacticBookPanel.handlePointerPress(scrollState) == 1 && !BaseUtil.inField(pointX, pointY, panelData[0] + 40, panelData[1], panelData[2] - 20 - 40, panelData[3])) {
            TacticBookPanel.resetPress();
            TacticBookPanel.clearSelectedRect();
        }
        if (menuState == 2 && pendingCount > 0) {
            return pendingCount;
        }
        return -1;
    }

    /**
     * Rebuilds the list rows for currentPage, focuses row bestIndex and loads that entry. Rows per
     * page are the list height minus 10 and bottomMargin, divided by the item height plus a gap of
     * 3: a height of 400 with item height 60 gives 390 / 63 = 6. With 14 entries there are 3 pages
     * and the last holds 14 % 6 = 2 rows; with 12 entries the last page holds a full 6.
     */
    public static void setupListPage(int bestIndex) {
        ItemList.delAllItem(activityListKey);
        BaseRes.getResWidth(2126, 0);
        int resHeight = BaseRes.getResHeight(2126, 0);
        // When both counts are zero the previous listColumnCount is kept.
        if (activityId != 0 || activityCount != 0)
            listColumnCount = activityId + activityCount;
        // Each row is the height of resource 2126 plus 10.
        itemHeight = resHeight + 10;
        itemsPerPage = (barBounds[3] - 10 - bottomMargin) / (itemHeight + 3);
        int rows = itemsPerPage;
        if (itemsPerPage >= listColumnCount) {
            itemsPerPage = listColumnCount;
            listPageCount = 1;
            rows = itemsPerPage;
        } else {
            if ((listColumnCount % itemsPerPage != 0)) {
                listPageCount = listColumnCount / itemsPerPage + 1;
            } else {
                listPageCount = listColumnCount / itemsPerPage;
            } 
            // the last page only holds the remainder of the entries
            if (currentPage == listPageCount && (rows = listColumnCount % itemsPerPage) == 0)
                rows = itemsPerPage;
        } 
        for (int b = 0; b < rows; b++)
            ItemList.addItem(activityListKey, itemHeight);
        // Focus is set before the selection is read back, so selectedRow and currentIndex refer to
        // row bestIndex when the list accepts it.
        ItemList.setFocus(activityListKey, bestIndex);
        ItemList.SetUNMoveAble(activityListKey, true);
        int selected = ItemList.getSelectIdx(activityListKey);
        selectedRow = (currentPage - 1) * itemsPerPage + selected;
        // currentIndex counts across both groups. For example with activityId 4, page 2, 3 rows
        // per page and row 1 focused, currentIndex is 4 and selectedRow becomes 0 in group 1.
        currentIndex = (currentPage - 1) * itemsPerPage + selected;
        if (selectedRow < activityId) {
            groupIndex = 0;
        } else {
            groupIndex = 1;
            selectedRow -= activityId;
        } 
        // A null label means the detail is not loaded, so it is requested; otherwise claimStates
        // picks between a class page and the plain task page.
        if (actionLabels == null || actionLabels.length < 1 || actionLabels[currentIndex] == null) {
            CpActivity.reqActivityDetail(activityIds[groupIndex][selectedRow], currentIndex);
        } else if (claimStates[currentIndex] >= 0) {
            dispatchPageType();
        } else {
            showInfoPanel();
        } 
    }

    /**
     * Forwards input to the stacked reward strips made by initAwardInfoPanels and to
     * TacticBookPanel, and returns -1 in every case. While clearRecordCache has set rallaToNames
     * to null, the loop runs zero times.
     */
    public static int handleRallaToInput(int touchType) {
        String[] arrayOfString = rallaToNames;
        // A null name array is treated as no panels. The panel keys are "awardinfopanelcom"
        // followed by the index, so they must match the order of rallaToNames.
        int count = (arrayOfString == null) ? 0 : arrayOfString.length;
        for (int b = 0; b < count; b++)
            HorizontalPanelCache.handleInput("awardinfopanelcom" + b, 3);
        TacticBookPanel.handleTouch(touchType, null);
        return -1;
    }

    public static int[][] getRewardIdTable() {
        return rewardIdTable;
    }

    /**
     * Runs the continue receive popup of dayMode 8. A tap outside continueRect clears input and
     * returns 0, which closes the popup. Otherwise the list runs, its result becomes an item index
     * in anchorY, each day's award strip takes input and TacticBookPanel gets the button phase.
     */
    public static int handleContinueInput() {
        int menuState = valneRen.game.UtilAPI.runButtonSelect();
        if (!BaseInput.isPointerAction(1, continueRect[0], continueRect[1], continueRect[2], continueRect[3]) && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
            BaseInput.clearState();
            return 0;
        } 
        anchorY = ItemList.runItemList(continueReciveItemList);
        continueItemCount = ItemList.getSelectIdx(continueReciveItemList);
        // map the list's result codes back to an item index
        if ((ItemList.getItemNum(continueReciveItemList) != 0)) {
        // For example 10003 becomes 3, a result equal to the item count becomes the last index, -1
        // becomes 0 and -102 becomes 2.
        if (anchorY >= 10000) {
        anchorY -= 10000;
        } else if (anchorY == ItemList.getItemNum(continueReciveItemList)) {
        anchorY = ((ItemList.getItemNum(continueReciveItemList) - 1));
        } else if (anchorY == -1) {
        anchorY = 0;
        } else if (anchorY <= -100) {
        anchorY = (-anchorY - 100);
        } 
        } 
        int count = (continueNames == null) ? 0 : continueNames.length;
        for (int b = 0; b < count; b++)
            HorizontalPanelCache.handleInput(continueNames[b], 3);
        TacticBookPanel.handleTouch(menuState, null);
        return -1;
    }

    public static int[][] getRewardCountTable() {
        return rewardCountTable;
    }

    /**
     * Input for the class 0 page. On the press phase (0) it records the target in pendingResult: 1
     * for claimButtonRect, 5 for arrowRect, 2 for cancelButtonRect when the entry is in group 1,
     * and a day cell in dayCellIndex when the press is inside the day strip. On the release phase
     * (2) it returns pendingResult when above 0, else 3 for a day cell; otherwise -1.
     */
    public static int handleMainButtons(int touchType) {
        if (claimButtonRect == null)
            return -1;
        // The day strip takes input on every call, before any button test, so dragging it works in
        // both phases.
        HorizontalPanelCache.handleInput(infoContinueKey, 3);
        if (touchType == 0) {
            pendingResult = 0;
            if (BaseInput.isPointAction(1, claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3])) {
                pendingResult = 1;
                valneRen.game.UtilAPI.initButtonSelect((int)claimButtonRect[0], (int)claimButtonRect[1], (int)claimButtonRect[2], (int)claimButtonRect[3]);
            } else if (BaseInput.isPointAction(1, arrowRect[0], arrowRect[1], arrowRect[2], arrowRect[3])) {
                pendingResult = 5;
                valneRen.game.UtilAPI.initButtonSelect((int)arrowRect[0], (int)arrowRect[1], (int)arrowRect[2], (int)arrowRect[3]);
            } else {
                // No return follows this branch, so one press can arm the cancel button and a day
                // cell; on release the cancel result is reported first.
                if (!panelVisible && BaseInput.isPointAction(1, cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3])) {
                    pendingResult = 2;
                    valneRen.game.UtilAPI.initButtonSelect((int)cancelButtonRect[0], (int)cancelButtonRect[1], (int)cancelButtonRect[2], (int)cancelButtonRect[3]);
                } 
                dayCellIndex = -1;
                if (BaseInput.isPointAction(1, gainValues[0], gainValues[1], gainValues[2], gainValues[3])) {
                    int cellCount = (dayCellRects != null) ? dayCellRects.length : 1;
                    // The loop does not stop at a hit, so when cells overlap the last one hit is
                    // kept.
                    for (int b = 0; b < cellCount; b++) {
                        short[] cell = dayCellRects[b];
                        if (BaseInput.isPointAction(1, cell[0], cell[1], cell[2], cell[3])) {
                            dayCellIndex = b;
                            valneRen.game.UtilAPI.initButtonSelect((int)cell[0], (int)cell[1], (int)cell[2], (int)cell[3]);
                        } 
                    } 
                } 
            } 
        } else if (touchType == 2) {
            if (pendingResult > 0)
                return pendingResult;
            if (dayCellIndex >= 0)
                return 3;
        } 
        return -1;
    }

    public static int[][] getRewardGroupTable() {
        return rewardGroupTable;
    }

    /**
     * Runs the rule popup of dayMode 7: a tap outside footerRect clears input and returns 0 to
     * close it, and any other input scrolls the rule panel.
     */
    public static int handleFooterInput() {
        if (!BaseInput.isPointerAction(1, footerRect[0], footerRect[1], footerRect[2], footerRect[3]) && 
                       BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
            BaseInput.clearState();
            return 0;
        } 
        valneRen.gameHD.comUI.InfoPanel.run(ruleInfoPanelName);
        return -1;
    }

    public static String[] getAwardInfoTexts() {
        return awardInfoTexts;
    }

    /**
     * Input for the class 2 page, with the same press and release phases as handleMainButtons.
     * claimButtonRect gives 1; cancelButtonRect gives 2 for group 1 entries and 5 for group 0
     * entries. Calls that return no result also pass input to the reward strips through
     * handleRallaToInput.
     */
    public static int handleButtonInput(int touchType) {
        if (claimButtonRect == null)
            return -1;
        if (touchType == 0) {
            pendingResult = 0;
            if (BaseInput.isPointAction(1, claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3])) {
                pendingResult = 1;
                valneRen.game.UtilAPI.initButtonSelect((int)claimButtonRect[0], (int)claimButtonRect[1], (int)claimButtonRect[2], (int)claimButtonRect[3]);
            } else if (BaseInput.isPointAction(1, cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3])) {
                if (!panelVisible) {
                    pendingResult = 2;
                } else {
                    pendingResult = 5;
                } 
                valneRen.game.UtilAPI.initButtonSelect((int)cancelButtonRect[0], (int)cancelButtonRect[1], (int)cancelButtonRect[2], (int)cancelButtonRect[3]);
            } 
        } else if (touchType == 2 && pendingResult > 0) {
            return pendingResult;
        } 
        handleRallaToInput(touchType);
        return -1;
    }

    public static String[][] getItemLabels() {
        return itemLabels;
    }
	public static String[] tipMessages;
	public static short[][] equipSlotRects;
	public static long pendingActivityId;
	public static int selectedTab;
	public static long[] startTimes ;
	public static int equipCost;
	public static long[] durations;
	public static short[][] chooseRects2;
	public static boolean[] equipChecked;
    public static int[] activityFlags;
	public static short[] chooseEquipRect;
	public static int totalActivityCount;
	public static long endTime;
	public static short[] equipButtonRects;
	public static int clickedIndex;
	public static short[] cancelRect;
    public static int selectedIndex = -1;
	public static int selectedEquipIndex;
	public static boolean autoRefresh;
	public static int dragStartY;
	public static int pageRowCount = 18;
	public static boolean[] claimable;
	public static byte[] claimModes;//1：需要激活码，2：转入活动服
	public static long lastPanelTime;
	public static int groupOneCount;
	public static String activationCode = "";
	public static int groupTwoCount;
	public static short[] dialogArea;
	public static short[] boxRect;
	public static byte pageMode;
	public static short[] rallaToRect;
    public static int[][][] rewardIds;
	public static short[][] awardCheckRects;
	public static boolean[] itemChecked;
	public static int[] continueCounts;
	public static short[] footerRect2;
	public static short[] bottomRect3;

	//活动详情面板：激活码输入与领取
	public static int handleDetailPanel() {
		if (activationRequired[currentIndex] == 1) {
			// Polled every frame; an empty field never replaces the stored code, so clearing the
			// field keeps the previous code.
			String text = BaseInput.getText("codeInput");
			if (!text.equals("") && !text.equals(activationCode)) {
				activationCode = text;
			}
		}
		InfoPanel.run(infoPanelDetailKey);
		int cmd = CommandList.run(commandListKey);
		// Command indexes follow showInfoPanel: for type 1 the code field is 0 and the claim
		// button 1; types 2 and 3 have a single command at 0.
		if (cmd >= 0) {
			int index = currentIndex;
			// An inactive entry whose type is not 1 ignores the command.
			if (activeFlags[index] && activationRequired[index] != 1) {
				// A non-empty tip message blocks the claim: it is shown instead, dayMode becomes
				// 5, and no request is sent.
				if (tipMessages != null && tipMessages[index] != null && !tipMessages[index].equals("")) {
					dayMode = 5;
					valneRen.game.UtilAPI.initComBigTip(tipMessages[currentIndex], 0);
					return -1;
				}
				// updateState then leads from the transfer explanation (mode 3) to a confirm tip
				// (mode 4).
				if (activationRequired[currentIndex] == 2) {
					dayMode = 3;
					UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2733, "di_转入活动服说明", null), 0);
					UtilAPI.setIsTip(false);
				} else {
					TaskManage.setGainAward(3);
					TaskManage.reqGainAward(activityIds[groupIndex][selectedRow], null);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
				}
			} else if (activationRequired[index] == 1) {
				// The code input opens filled with the stored code.
				if (cmd == 0) {
					BaseInput.showText("codeInput", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null), activationCode, 0, 0,
							100, 0, false);
				} else if (cmd == 1) {
					if (tipMessages != null && tipMessages[index] != null && !tipMessages[index].equals("")) {
						dayMode = 5;
						UtilAPI.initNormalTip(tipMessages[currentIndex], 0);
						return -1;
					}
					TaskManage.setGainAward(3);
					TaskManage.reqGainAward(activityIds[groupIndex][selectedRow], activationCode);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
				}
			}
		}
		// closeButtonRect is made only for claimed entries, so only they can return 100, which
		// handleReturnButton turns into the record view.
		if (closeButtonRect != null && BaseInput.isPointAction(1, closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3])) {
			BaseInput.clearState();
			return 100;
		}
		return -1;
	}

	public static String[] getTitles() {
		return chooseNames;
	}

	/**
	 * Input for the activity list. A list event of 10000 or more is taken as a selection of the
	 * focus index read before this run. A missing detail is requested, a class 4 entry has its
	 * label cleared and its detail requested again, and other entries rebuild their page. The page
	 * commands then move one page back (0) or forward (2) within 1 to listPageCount and refocus
	 * row 0.
	 */
	public static int updateListPage() {
		int aheadCount = ItemList.getSelectIdx(activityListKey);
		int event = ItemList.runItemList(activityListKey);
		if (ItemList.getItemNum(activityListKey) != 0 && event >= 10000) {
			selectedRow = (currentPage - 1) * itemsPerPage + aheadCount;
			currentIndex = (currentPage - 1) * itemsPerPage + aheadCount;
			if (selectedRow < activityId) {
				groupIndex = 0;
			} else {
				groupIndex = 1;
				selectedRow -= activityId;
			}
			if (actionLabels == null || actionLabels[currentIndex] == null) {
				CpActivity.reqActivityDetail(activityIds[groupIndex][selectedRow], currentIndex);
			} else if (claimStates[currentIndex] < 0) {
				showInfoPanel();
			} else if (claimStates[currentIndex] == 4) {
				actionLabels[currentIndex] = null;
				CpActivity.reqActivityDetail(activityIds[groupIndex][selectedRow], currentIndex);
			}else{
				dispatchPageType();
			}
		}
		// initActivityList adds the commands as previous, page indicator, next, so 0 and 2 are the
		// arrows.
		int cmdRet = CommandList.run(activityListComKey);
		if (cmdRet == 0) {
			if (currentPage <= listPageCount && currentPage > 1) {
				currentPage--;
				setupListPage(0);
			}
		} else if (cmdRet == 2) {
			if (currentPage < listPageCount && currentPage >= 1) {
				currentPage++;
				setupListPage(0);
			}
		}
		return -1;
	}

	public static int[][] getRewardCounts() {
		return awardSubCounts;
	}

	/**
	 * Input for the class 1 page, with the same protocol and results as handleButtonInput: 1 opens
	 * the rules, 2 opens recharge for group 1 entries, 5 claims for group 0 entries.
	 */
	public static int handleStepClick(int phase) {
		if(claimButtonRect==null)return -1;
		if(phase==0){
			pendingResult=0;
			if(BaseInput.isPointAction(1, claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3])){
				pendingResult=1;//领取
				valneRen.game.UtilAPI.initButtonSelect(claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3]);
			}else if(BaseInput.isPointAction(1, cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3])){
				if(!panelVisible)pendingResult=2;
				else pendingResult=5;
				valneRen.game.UtilAPI.initButtonSelect(cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3]);
			}
		}else if(phase==2&&pendingResult>0){
			return pendingResult;
		}
		handleRallaToInput(phase);
		return -1;
	}

	/**
	 * Focuses the list on activity aid. With no list loaded it keeps aid in lastRefreshTime and
	 * asks for the list, and initData calls back here with it. Otherwise it rebuilds the layout,
	 * finds the list position of aid (group 1 positions start at activityId) and opens the page
	 * that holds it: with 3 rows per page, position 7 is page 7 / 3 + 1 = 3 and row 7 % 3 = 1.
	 */
	public static void selectActivity(long aid) {
		if(activityIds == null) {
			lastRefreshTime=aid;
			resetState();
			return;
		}
		initPanelLayout(); //初始化活动列表位置
		if(activityId!=0||activityCount!=0){
			totalActivityCount=activityId+activityCount;
		}
		BaseRes.getResWidth(2126, 0);
		itemHeight=BaseRes.getResHeight(2126,0)+10;//领取按钮的高 + vgap 10
		rowHeight=BaseRes.getResHeight(7997, 0);//二级标签行高
		// Rows per page here reserve rowHeight below the list instead of bottomMargin;
		// setupListPage then recomputes the value with bottomMargin.
		itemsPerPage=(barBounds[3]-10-rowHeight)/(itemHeight+3);
		int pos=-1;
		for(int i=0;i<activityIds.length;i++){
			for(int j=0;j<activityIds[i].length;j++){
				if(activityIds[i][j]==aid){
					if(i==1){
						pos=activityId+j;
					}else{
						pos=j;
					}
					// This break leaves only the inner loop, so an id present in both groups
					// resolves to its group 1 position.
					break;
				}
			}
		}
		// An unknown id leaves the pending selection set.
		if(pos==-1)return;
		currentPage=pos/itemsPerPage+1;//计算当前页
		setupListPage(pos%itemsPerPage);
		// pendingActivityId is cleared only after a match.
		pendingActivityId=0;
	}

	//返回值：1 返回，20+i 选中条目，2 选中奖励行
	public static int handlePanelTouch(int touchEvent) {
		if(touchEvent==0){
			clickedIndex=-1;
			int ty=scrollPos;
			if (BaseInput.isPointAction(1, backRect[0], backRect[1], backRect[2], backRect[3])) {
				clickedIndex = 1;
				valneRen.game.UtilAPI.initButtonSelect(backRect[0], backRect[1], backRect[2], backRect[3]);
				return -1;
			}
			int size = itemRects == null ? 0 : itemRects.length;
			for(int i=0;i<size;i++){
				short[] rect = itemRects[i];
				if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
					selectedIndex = i;
					clickedIndex = 20 + i;
					valneRen.game.UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
					return -1;
				}
			}
			size = chooseRects2 == null ? 0 : chooseRects2.length;
			for(int i=0;i<size;i++){
				short tx = chooseRects2[i][0];
				int tty = chooseRects2[i][1] - ty;
				short tw = chooseRects2[i][2];
				short th = chooseRects2[i][3];
				if (BaseInput.isPointAction(1, tx, tty, tw, th)) {
					clickedIndex = 2;
					selectedIndex = i;
					valneRen.game.UtilAPI.initButtonSelect(tx, tty, tw, th);
					return -1;
				}
			}
		}
		//右侧滚动条区域
		int tx = chooseRects[0][0] + chooseRects[0][2];
		int ty0 = chooseRects[0][1] - 20;
		int tw = 20;
		// The bar runs from 20 above the first tier's top to 40 below the bottom of dialogArea.
		int th = dialogArea[1] + dialogArea[3] - chooseRects[0][1] + 40;
		int cx = BaseInput.getPointX();
		int cy = BaseInput.getPointY();
		// An x of -1 is taken as no contact and ends the drag.
		if (cx == -1) {
			dragStartX = -1;
			dragStartY = -1;
		} else {
			short px = scrollRect[0];
			short py = scrollRect[1];
			int pw = scrollRect[2] - 20;
			short ph = scrollRect[3];
			// A drag starts only where contact begins; later frames keep testing the start point,
			// so a drag that leaves its area keeps scrolling that area.
			if (dragStartX == -1) {
				if (BaseUtil.inField(cx, cy, px, py, pw, ph)) {
					dragStartX = cx;
					dragStartY = cy;
				}
				if (maxScroll > 0 && BaseUtil.inField(cx, cy, tx, ty0, tw, th)) {
					dragStartX = cx;
					dragStartY = cy;
				}
			} else {
				// lastPointY is updated on every frame with contact, so dy is the movement since
				// the last frame.
				int dy = cy - lastPointY;
				if (BaseUtil.inField(dragStartX, dragStartY, px, py, pw, ph)) {
					scrollPos -= dy;
					if (scrollPos < 0) {
						scrollPos = 0;
					} else if (scrollPos > maxScroll) {
						scrollPos = maxScroll;
					}
				} else if (maxScroll > 0 && BaseUtil.inField(dragStartX, dragStartY, tx, ty0, tw, th)) {
					// hth is the thumb length, and bar movement is scaled by maxScroll / hth. For
					// th 400 and maxScroll 100, hth is 400 * 100 / 500 = 80, so a drag of 8 moves
					// scrollPos by 8 * 100 / 80 = 10.
					int hth = (th * maxScroll) / (th + maxScroll);
					scrollPos += dy * maxScroll / hth;
					if (scrollPos < 0) {
						scrollPos = 0;
					} else if (scrollPos > maxScroll) {
						scrollPos = maxScroll;
					}
				}
			}
			lastPointY = cy;
		}
		// A press outside the inner content area (38 in from the left, 200 narrower) clears
		// TacticBookPanel's press and selected rect.
		if(TacticBookPanel.handlePointerPress(0)==1){
			if(!BaseUtil.inField(cx, cy, scrollRect[0]+38, scrollRect[1], scrollRect[2]-200, scrollRect[3])){
				TacticBookPanel.resetPress();
				TacticBookPanel.clearSelectedRect();
			}
		}
		if(touchEvent==2){
			if(clickedIndex>0){
				return clickedIndex;
			}
		}
		// autoRefresh comes from loadTimes and lastPanelTime from buildAccumulateLayout; when
		// field 5 of the stored and current times differ, the detail is requested again and a
		// notice is shown.
		if(autoRefresh&&lastPanelTime>0L){
			long curTime=PageMain.getCurTime();
			if(BaseUtil.getField(lastPanelTime, 5)!=BaseUtil.getField(curTime, 5)){
				lastPanelTime=curTime;
				CpActivity.reqActivityDetail(activityIds[groupIndex][selectedRow], currentIndex);
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3281, "di_活动已更新", null), 1);
			}
		}
		return -1;
	}

	/**
	 * Returns the panel to dayMode 1 and reloads: it clears awardInfos so the list shows the
	 * requesting text, rebuilds the base layout and asks CpActivity for the list.
	 */
	public static void resetState() {
		dayMode = 1;
		resetCurTime();
		initPanelLayout();
		CpActivity.reqActivityList(); //重新请求数据
	}

	/**
	 * Runs the equipment choice dialog of dayMode 21. It returns 2 to close, the pressed button (1
	 * or 2) on release, else -1. A tap outside the dialog closes it unless TacticBookPanel has a
	 * selected rect. On the press phase a hit on a check box (grown 10 on each side) arms that
	 * slot, and an info panel result of 0 toggles it. Checking needs selectedCount below
	 * equipCost, unchecking is always allowed: with equipCost 3 and 3 checked, an unchecked slot
	 * stays off and a checked one clears, leaving 2.
	 */
	public static int handleEquipChoice() {
		if (!BaseInput.isPointerAction(1, chooseEquipRect[0], chooseEquipRect[1], chooseEquipRect[2], chooseEquipRect[3])
				&& BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)
				&& TacticBookPanel.getSelectedRect() == null) {
			BaseInput.clearState();
			return 2;//关闭当前面板
		}
		int state=valneRen.game.UtilAPI.runButtonSelect();
		short[] pb = InfoPanel.getPosInfo("chooseEquipInfopanel");
		int touch;
		if (state == 0) {
			touch = InfoPanel.run("chooseEquipInfopanel");
			selectedButton = 0;
			if (BaseInput.isPointAction(1, equipButtonRects[0], equipButtonRects[1], equipButtonRects[2], equipButtonRects[3])) {
				selectedButton = 1;
				valneRen.game.UtilAPI.initButtonSelect(equipButtonRects[0], equipButtonRects[1], equipButtonRects[2], equipButtonRects[3]);
				return -1;
			}
			if (BaseInput.isPointAction(1, cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3])) {
				selectedButton = 2;
				valneRen.game.UtilAPI.initButtonSelect(cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3]);
				return -1;
			}
			int len = equipSlotRects == null ? 0 : equipSlotRects.length;
			// An info panel result of 2 or more is treated as a drag: the armed slot is dropped
			// and the drag start time kept in selectStartTime.
			if (touch >= 2) {
				selectedEquipIndex = -1;
				if (selectStartTime == 0L)
					selectStartTime = BaseUtil.getCurTime();
				return -1;
			}
			for (int i = 0; i < len; i++) {
				if (equipSlotRects[i] != null && BaseInput.isPointAction(1, equipSlotRects[i][0] - 10, equipSlotRects[i][1] - 10, equipSlotRects[i][2] + 20, equipSlotRects[i][3] + 20)) {
					selectedEquipIndex = i;
					return -1;
				}
			}
			if (touch == 0 && selectedEquipIndex >= 0 && selectedEquipIndex < len) {
				boolean changed = false;
				// When more than 30 has passed since a drag began, the toggle is dropped and the
				// timer cleared.
				if (selectStartTime > 0L && BaseUtil.getCurTime() - selectStartTime > 30L) {
					selectStartTime = 0L;
					selectedEquipIndex = -1;
					return -1;
				}
				int selIdx = selectedEquipIndex;
				if (selectedCount < equipCost || equipChecked[selIdx]) {
					equipChecked[selIdx] = !equipChecked[selIdx];
					changed = true;
				}
				if (changed) {
					if (equipChecked[selIdx]) {
						selectedCount++;
					} else {
						selectedCount--;
					}
					TacticBookPanel.resetPress();
					TacticBookPanel.clearSelectedRect();
				}
				selectedEquipIndex = -1;
			}
		} else {
			touch = 0;
		}
		int cx = BaseInput.getPointX();
		int cy = BaseInput.getPointY();
		if (TacticBookPanel.handlePointerPress(touch) == 1) {
			if (!BaseUtil.inField(cx, cy, pb[0] + 40, pb[1], pb[2] - 20 - 40, pb[3])) {
				TacticBookPanel.resetPress();
				TacticBookPanel.clearSelectedRect();
			}
		}
		if (state == 2&&selectedButton>0) {
			return selectedButton;
		}
		return -1;
	}

	/**
	 * Builds the choose-reward dialog of dayMode 13 for the selected tier: a 500 by 300 box
	 * centred in dialogArea, an info panel 40 below its top, one check box per option 50 in from
	 * the panel's right, and two buttons 10 below the panel. Each option row is (items * 60 /
	 * panel width + 1) lines of 60: with a 480 wide panel, 9 items give 540 / 480 + 1 = 2 lines,
	 * 120 high. The panel's content height is the total plus 70.
	 */
	public static void showRallaTo() {
		final int boxWidth = 500;
		final int boxHeight = 300;
		final int padding = 10;
		int bx = dialogArea[0] + (dialogArea[2] - boxWidth) / 2;
		int by = dialogArea[1] + (dialogArea[3] - boxHeight) / 2;
		boxRect=new short[]{(short)bx, (short)by, (short)boxWidth, (short)boxHeight};
		InfoPanel.destroy(ACCUMULATE_AWARD_PANEL);
		int listY = by + 30 + 10;
		rallaToRect=new short[]{(short)(bx+padding), (short)listY, (short)480, (short)195};
		InfoPanel.newInfoPanel(ACCUMULATE_AWARD_PANEL, rallaToRect);
		//跳过状态为 2 的条目，找到第 selectedIndex 个可见条目
		int index=selectedIndex;
		int listIndex=-1;
		int listSize=awardStates[currentIndex].length;
		for(int i=0;i<listSize;i++){
			if(awardStates[currentIndex][i]!=2)listIndex++;
			if(listIndex==selectedIndex){
				index=i;
				break;
			}
		}
		int len=0;
		// A tier without award data gets no option rows and no check boxes.
		if(awardData[currentIndex] != null&&awardData[currentIndex][index]!=null)len=awardData[currentIndex][index].length;
		int y=rallaToRect[1]+10;
		awardCheckRects=new short[len][];
		itemChecked=new boolean[len];
		int w=BaseRes.getResWidth(4466, 0);
		int h=BaseRes.getResHeight(4466, 0);
		int tx=rallaToRect[0]+rallaToRect[2]-50;
		short panelWidth=rallaToRect[2];
		int ty=y;
		for(int i=0;i<len;i++){
			int lines=((awardData[currentIndex][index][i]==null?0:awardData[currentIndex][index][i].length)*60/panelWidth+1);
			int height = lines * 60;
			int tmpY=ty+(height-h)/2+5;
			awardCheckRects[i] = new short[]{(short)tx, (short)tmpY, (short)w, (short)h};
			itemChecked[i]=false;
			ty+=height;
		}
		int x=valneRen.game.UtilAPI.getButtonWidth(40);
		int btnH=valneRen.game.UtilAPI.getButtonHeight(40);
		awardRectA=new short[]{(short)(bx+padding*2), (short)(listY+195+10), (short)x, (short)btnH};
		awardRectB=new short[]{(short)(bx+boxWidth-padding*2-x), (short)(listY+195+10), (short)x, (short)btnH};
		InfoPanel.setSize(ACCUMULATE_AWARD_PANEL, rallaToRect[2]-30, ty-y+60+10);
	}

	/**
	 * Runs the single-day popup of dayMode 9: a tap outside emptyRect returns 0 to close it, and
	 * other input scrolls its award strip and reaches TacticBookPanel.
	 */
	public static int handleDayAwardClick() {
		int menuState = valneRen.game.UtilAPI.runButtonSelect();
		if (!BaseInput.isPointerAction(1, emptyRect[0], emptyRect[1], emptyRect[2], emptyRect[3])
				&& BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
			return 0;
		}
		HorizontalPanelCache.handleInput("infopanelContinueDayAwardSingle", 3);
		TacticBookPanel.handleTouch(menuState, null);
		return -1;
	}

	/**
	 * Copies the current entry's times into lastTime and endTime and sets autoRefresh when some
	 * tier's claim flag is 1; a null flag array leaves it false.
	 */
	public static void loadTimes() {
		lastTime=startTimes[currentIndex];
		endTime=durations[currentIndex];
		int len=claimFlags[currentIndex]==null?0:claimFlags[currentIndex].length;
		autoRefresh=false;
		for(int i=0;i<len;i++){
			if(claimFlags[currentIndex][i]==1){
				autoRefresh=true;
				break;
			}
		}
	}
    /**
     * Horizontal scroll of each tier's award rows, subtracted from item x in drawRechargeList; the
     * arrows show while it is above 0 or below the row width minus half the area width.
     */
    public static short[] arrowRectWidths;
    public static byte[][] dayFlags;
    public static short[][] rowRects;
    public static int pendingCost;
    public static int scrollOffset;
    /**
     * Description text built by buildRewardLists and passed to RallaTo.open.
     */
    public static String rawRewardText;
    // 每组奖励的累计次数（0 表示随机奖池）
    public static int[] cumulativeNums;
    public static int pageIndex;
    /**
     * Record values that loadAwards copies into dayCounts, which drawInfoPanel2 and drawRecordList
     * show as dates after multiplying by 1000.
     */
    public static int[] awardIds;
    public static short[][] awardNums;
    public static int[][] awardTypes;
    public static boolean needRefresh;
    public static short[][] rewardIconIds;
    public static int activityIndex;
    public static int scrollY;
    public static int activityGroup;
    public static String[] outNames;
    public static short awardIndex;
    public static short luckyBagCount;
    public static short bagQuantity;
    public static String[][][] stageAwardOptions;
    public static int[] tabOffsets;
    public static short[][][] stageItemRects;
    public static int[] stageValues;
    public static short[] bottomRect2;
    public static short[] rechargeRect;
    public static String[] tabNames;
    /**
     * Buy slot rects, one per needCounts entry, laid out by layoutPanel; a press on slot i gives 5
     * + i in pollButtonPress.
     */
    public static short[][] itemRects3;
    public static short[] helpRect;
    /**
     * Class index of the selected entry, copied from claimStates by dispatchPageType; picks the
     * branch in dispatchInput and dispatchState.
     */
    public static int pageType = 0;
    public static int noSelection = -1;

    /**
     * 按当前面板类型处理点击事件
     */
    public static int dispatchInput(int inputType) {
        int maxRowLength = 0;
        // Class 0: result 1 opens the rules; 5 claims for group 0 entries and opens the continue
        // receive list for group 1 entries; 3 opens the day popup; 2 opens recharge.
        if (pageType == 0) {
            int result = handleMainButtons(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 5) {
                if (panelVisible) {
                    TaskManage.setGainAward(3);
                    TaskManage.reqGainAward(activityIds[groupIndex][selectedRow], null);
                    UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
                } else {
                    initContinueReceiveList();
                    dayMode = 8;
                }
            } else if (result == 3) {
                // A null dayCellRects counts as zero days, so a stale dayCellIndex cannot index
                // continueData or dayItemValueRows.
                int dayCount = dayCellRects == null ? 0 : dayCellRects.length;
                if (dayCellIndex >= 0 && dayCellIndex < dayCount) {
                    int[] dayData = continueData[dayCellIndex];
                    long[] itemData = dayItemValueRows[dayCellIndex];
                    // The popup is 230 wide, so moving it 77 left centres it over a 76 wide cell:
                    // (230 - 76) / 2 = 77.
                    showContinueDayAward(dayCellRects[dayCellIndex][0] - 77, dayCellIndex, dayData, itemData);
                    dayMode = 9;
                }
            } else if (result == 2) {
                // 前往充值
                dayMode = 6;
                Recharge.init();
            }
        } else if (pageType == 1) {
            int result = handleStepClick(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 5) {
                // 点击领取按钮，发送领取请求
                TaskManage.setGainAward(3);
                TaskManage.reqGainAward(activityIds[groupIndex][selectedRow], null);
                UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
            } else if (result == 2) {
                dayMode = 6;
                Recharge.init();
            }
        } else if (pageType == 2) {
            int result = handleButtonInput(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 5) {
                TaskManage.setGainAward(3);
                TaskManage.reqGainAward(activityIds[groupIndex][selectedRow], null);
                UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
            } else if (result == 2) {
                dayMode = 10;
                MallNew.init();
            }
        } else if (pageType == 3) {
            int result = handlePanelTouch(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else {
                if (result == 2) {
                    // 将可见序号换算为档位下标（跳过状态为 2 的档位）
                    int length = awardStates[currentIndex].length;
                    int stageIndex = 0;
                    int visibleIndex = -1;
                    // If the visible index is never reached the loop falls back to tier 0. For
                    // states {2, 0, 1} and selectedIndex 1 it stops at tier 2.
                    while (true) {
                        if (stageIndex >= length) {
                            stageIndex = 0;
                            break;
                        }
                        if (awardStates[currentIndex][stageIndex] != 2) {
                            visibleIndex++;
                        }
                        if (visibleIndex == selectedIndex) {
                            break;
                        }
                        stageIndex++;
                    }
                    byte state = awardStates[currentIndex][stageIndex];
                    if (state == 0) {
                        // 充值
                        dayMode = 14;
                        Recharge.init();
                        return -1;
                    }
                    if (state == 1) {
                        // 领取
                        String[] options = stageAwardOptions[currentIndex][stageIndex];
                        // With one option the claim goes out at once with that option's name and
                        // dayMode 15 waits for the reply; with more, the choose dialog opens in
                        // dayMode 13.
                        if ((options == null ? 0 : options.length) == 1) {
                            dayMode = 15;
                            long activityId = activityIds[groupIndex][selectedRow];
                            String itemName = options[0];
                            lastTime = -1L;
                            ChallengeNet.sendTaskAwardRequest(activityId, itemName);
                            UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
                            UtilAPI.setIsTip(false);
                            return -1;
                        }
                        dayMode = 13;
                        showRallaTo();
                    }
                    return -1;
                }
                // Half the width of the award area, the step for moving a tier's awards.
                int step = itemSize[2] / 2;
                // Results 10 to 19 move tier result - 10 back by one step while its offset is
                // above 0.
                if (result >= 10 && result < 20) {
                    int arrowIndex = result - 10;
                    if (arrowIndex >= 0) {
                        short[] widths = arrowRectWidths;
                        if (widths[arrowIndex] > 0) {
                            widths[arrowIndex] -= step;
                        }
                    }
                } else if (result >= 20) {
                    int stageIndex = selectedIndex;
                    int length = awardStates[currentIndex].length;
                    int visibleIndex = -1;
                    for (int i = 0; i < length; i++) {
                        if (awardStates[currentIndex][i] != 2) {
                            visibleIndex++;
                        }
                        if (visibleIndex == selectedIndex) {
                            stageIndex = i;
                            break;
                        }
                    }
                    String itemName = "";
                    if (exchangeNames != null && stageIndex >= 0 && stageIndex < exchangeNames.length) {
                        itemName = exchangeNames[stageIndex];
                    }
                    int rowTotal;
                    if (awardData[currentIndex] != null && awardData[currentIndex][stageIndex] != null) {
                        rowTotal = awardData[currentIndex][stageIndex].length;
                    } else {
                        rowTotal = 0;
                    }
                    if (rowTotal > 0) {
                        maxRowLength = 0;
                        for (int row = 0; row < rowTotal; row++) {
                            int[] rowData = awardData[currentIndex][stageIndex][row];
                            maxRowLength = BaseMath.max(maxRowLength, rowData == null ? 0 : rowData.length);
                        }
                    }
                    // 奖励超过一行时打开详情面板
                    if (maxRowLength > 4) {
                        dayMode = 20;
                        openInfoPanel(itemName);
                    }
                    return -1;
                }
            }
        } else if (pageType == 4) {
            int result = pollButtonPress(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 2) {
                // 奖励说明
                buildRewardLists();
                // Class 4 passes no stages or names, so RallaTo gets only ids, counts and icons.
                RallaTo.open(rawRewardText, null, outIds, outCounts, outWeights, null, null);
                dayMode = 12;
            } else if (result == 3) {
                // Opens the shop for the bag item; in dayMode 17 a purchase reruns layoutPanel.
                FiefManager.initBuy(bagItemId);
                dayMode = 17;
            } else if (result == 4) {
                drawInfoPanel2();
                dayMode = 11;
            } else if (result >= 5) {
                handleBuyButton(result - 5);
            }
        } else if (pageType == 5) {
            // Class 5 changes dayMode itself inside handleEquipmentExchange.
            handleEquipmentExchange(inputType);
        } else if (pageType == 6) {
            // updatePhase enters the stage of the pressed button and returns 1; a join refused at
            // the limit keeps the mode.
            if (TreasurePanel.updatePhase(inputType) == 1) {
                dayMode = 24;
            }
        } else if (pageType == 7) {
            int result = DrumAwardPage.handleTowerClick(inputType);
            if (result == 2) {
                dayMode = 25;
                DrumAwardPage.onModeClicked(3);
            } else if (result == 1) {
                dayMode = 25;
                DrumAwardPage.onModeClicked(1);
            } else if (result == 3) {
                dayMode = 25;
                DrumAwardPage.onModeClicked(2);
            }
        } else if (pageType == 8) {
            int result = pollButtonPress(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 2) {
                // 奖励说明
                buildRewardLists();
                RallaTo.open(rawRewardText, null, outIds, outCounts, outWeights, outStages, outNames);
                dayMode = 12;
            } else if (result == 3) {
                FiefManager.initBuy(bagItemId);
                dayMode = 17;
            } else if (result == 4) {
                drawInfoPanel2();
                dayMode = 11;
            } else if (result >= 100) {
                // 查看奖励领取记录
                AwardRecordPage.enterPage(activityIds[groupIndex][selectedRow]);
                dayMode = 26;
            } else if (result >= 5) {
                handleBuyButton(result - 5);
            }
        }
        return -1;
    }

    // 生成奖励说明文本，并收集随机奖池（累计次数为 0 的组）中的奖励
    private static void buildRewardLists() {
        rawRewardText = "每次随机获取1件奖品，";
        int groupCount = entryIds == null ? 0 : entryIds.length;
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            if (rewardCounts2[groupIndex] != 0) {
                int n = entryIds[groupIndex] == null ? 0 : entryIds[groupIndex].length;
                for (int itemIdIndex = 0; itemIdIndex < n; itemIdIndex++) {
                    int itemId = entryIds[groupIndex][itemIdIndex];
                    String itemName;
                    if (itemId <= -100000) {
                        int index = ScriptTable.indexOfId((short) (BaseMath.abs(itemId) - 100000));
                        if (index >= 0) {
                            itemName = ScriptTable.getName(index);
                        } else {
                            itemName = "";
                        }
                    } else if (itemId <= -1000) {
                        itemName = Equip.getName((short) (BaseMath.abs(itemId) - 1000));
                    } else if (itemId >= 0) {
                        itemName = Item.getName(itemId);
                    } else {
                        // Ids -1 to -10 index currencyNames from 0. For example, -3 reads
                        // currencyNames[2]. Ids from -11 to -999 get an empty name.
                        int abs = BaseMath.abs(itemId);
                        if (abs <= 10) {
                            abs--;
                            itemName = currencyNames[abs];
                        } else {
                            itemName = "";
                        }
                    }
                    rawRewardText = rawRewardText + "累计" + rewardCounts2[groupIndex] + "次必得【" + itemName + "】";
                    // The separator depends only on the group: each item of an earlier group is
                    // followed by one, while items of the last group get none.
                    if (groupIndex < groupCount - 1) {
                        rawRewardText = rawRewardText + "，";
                    }
                }
            }
        }
        // The outputs are reset on each call, so repeated calls do not pile up entries.
        outIds = new int[0];
        outCounts = new int[0];
        outStages = new int[0];
        outNames = new String[0];
        outWeights = new int[0];
        int indexNum = rewardCounts2 == null ? 0 : rewardCounts2.length;
        for (int i = 0; i < indexNum; i++) {
            if (rewardCounts2[i] == 0) {
                // Each pool item adds one entry to all five output arrays, which keeps them the
                // same length and aligned by index. entryCounts, entryTextTypes, entryTexts and
                // entryFlags must have the same shape as entryIds.
                int n = entryIds[i] == null ? 0 : entryIds[i].length;
                for (int j = 0; j < n; j++) {
                    int showId = entryIds[i][j];
                    short awardNum = entryCounts[i][j];
                    int awardType = entryTextTypes[i][j];
                    String awardName = entryTexts[i][j];
                    short iconId = entryFlags[i][j];
                    outIds = valneRen.game.UtilAPI.mergeGroup(outIds, new int[]{showId});
                    outCounts = valneRen.game.UtilAPI.mergeGroup(outCounts, new int[]{awardNum});
                    // outWeights gets the entryFlags value and outStages the entryTextTypes value.
                    outWeights = valneRen.game.UtilAPI.mergeGroup(outWeights, new int[]{iconId});
                    outStages = valneRen.game.UtilAPI.mergeGroup(outStages, new int[]{awardType});
                    outNames = valneRen.game.UtilAPI.mergeGroup(outNames, new String[]{awardName});
                }
            }
        }
    }

    // 购买聚宝次数
    private static void handleBuyButton(int buttonIndex) {
        int[] counts = costs;
        int[] needs = needCounts;
        if (buttonIndex >= 0 && buttonIndex < counts.length) {
            int count = counts[buttonIndex];
            if (accumulateCount + count > bagCapacity) {
                valneRen.game.UtilAPI.initColorArrayFontTip("聚宝已满", 1);
            } else {
                int need = needs[buttonIndex];
                if (bagItemCount < need) {
                    valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null), 1);
                    FiefManager.initBuy(bagItemId);
                    dayMode = 17;
                } else {
                    pendingCount = count;
                    pendingCost = need;
                    dayMode = 19;
                    valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3275, "re_是否花费福袋聚宝",
                            new String[][]{{"fudainum", "" + pendingCost}, {"jubaocishu", "" + pendingCount}}), 0);
                    valneRen.game.UtilAPI.setIsTip(false);
                }
            }
        }
    }

    /**
     * 打开信息面板（奖励详情）
     */
    public static void openInfoPanel(String title) {
        TacticBookPanel.clearSelectedRect();
        short[] rect = panelRect;
        int panelX = rect[0] + (rect[2] - 500) / 2;
        int panelY = rect[1] + (rect[3] - 300) / 2;
        panelText = title;
        dialogRect = new short[]{(short) panelX, (short) panelY, (short) 500, (short) 300};
        valneRen.gameHD.comUI.InfoPanel.destroy(rallaToName);
        int contentTop = panelY + 40;
        short[] content = contentRect = new short[]{(short) (panelX + 10), (short) contentTop, (short) 480, (short) 195};
        valneRen.gameHD.comUI.InfoPanel.newInfoPanel(rallaToName, content);
        // The visible index is mapped to a tier by skipping state 2 tiers, as drawPanel does, so
        // both show the same tier.
        int selIndex = selectedIndex;
        int n = awardStates[currentIndex].length;
        int count = -1;
        for (int i = 0; i < n; i++) {
            if (awardStates[currentIndex][i] != 2) {
                count++;
            }
            if (count == selectedIndex) {
                selIndex = i;
                break;
            }
        }
        int rowTotal = awardData[currentIndex] != null && awardData[currentIndex][selIndex] != null
                ? awardData[currentIndex][selIndex].length : 0;
        short[] area = contentRect;
        short contentX = area[0];
        int startY = area[1] + 10;
        short contentW = area[2];
        int contentY = startY;
        // 按每行能放下的图标数累计内容高度
        for (int i = 0; i < rowTotal; i++) {
            int[] row = awardData[currentIndex][selIndex][i];
            contentY += ((row == null ? 0 : row.length) * 60 / contentW + 1) * 60;
        }
        int bdW = valneRen.game.UtilAPI.getButtonWidth(40);
        int bdH = valneRen.game.UtilAPI.getButtonHeight(40);
        buttonRect = new short[]{(short) (panelX + (500 - bdW) / 2), (short) (contentTop + 195 + 10), (short) bdW, (short) bdH};
        int w = contentRect[2] - 30;
        valneRen.gameHD.comUI.InfoPanel.setSize(rallaToName, w, contentY - startY + 60 + 10);
    }

    /** 按下时记录按钮，抬起时返回按钮索引 */
    public static int pollButtonPress(int mode) {
        // Checks run in order (rules, description, bag item with its area grown 5 on each side,
        // record, extra, then buy slots); the first hit wins and is highlighted with
        // initButtonSelect.
        if (mode == 0) {
            pressedTarget = -1;
            if (bottomRect2 != null && BaseInput.isPointAction(1, bottomRect2[0], bottomRect2[1], bottomRect2[2], bottomRect2[3])) {
                pressedTarget = 1;
                valneRen.game.UtilAPI.initButtonSelect(bottomRect2[0], bottomRect2[1], bottomRect2[2], bottomRect2[3]);
                return -1;
            }
            if (BaseInput.isPointAction(1, buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3])) {
                pressedTarget = 2;
                valneRen.game.UtilAPI.initButtonSelect(buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3]);
                return -1;
            }
            if (BaseInput.isPointAction(1, bottomRect3[0] - 5, bottomRect3[1] - 5, bottomRect3[2] + 10, bottomRect3[3] + 10)) {
                pressedTarget = 3;
                valneRen.game.UtilAPI.initButtonSelect(bottomRect3[0] - 5, bottomRect3[1] - 5, bottomRect3[2] + 10, bottomRect3[3] + 10);
                return -1;
            }
            if (awardRect != null && BaseInput.isPointerAction(1, awardRect[0], awardRect[1], awardRect[2], awardRect[3])) {
                valneRen.game.UtilAPI.initButtonSelect(awardRect[0], awardRect[1], awardRect[2], awardRect[3]);
                pressedTarget = 100;
                return -1;
            }
            if (extraRect != null && BaseInput.isPointAction(1, extraRect[0], extraRect[1], extraRect[2], extraRect[3])) {
                pressedTarget = 4;
                valneRen.game.UtilAPI.initButtonSelect(extraRect[0], extraRect[1], extraRect[2], extraRect[3]);
                return -1;
            }
            int rectCount = itemRects3 == null ? 0 : itemRects3.length;
            for (int i = 0; i < rectCount; i++) {
                short[] rect = itemRects3[i];
                if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                    pressedTarget = 5 + i;
                    valneRen.game.UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                    return -1;
                }
            }
        }
        if (mode == 2 && pressedTarget > 0) {
            return pressedTarget;
        }
        return -1;
    }
    public static int awardCounts[][];
    public static String chooseListNames[];
    public static String arrowPanelNames[];
    public static short recordPanelRect[];
    public static boolean displayFlags[];
	public static short[] awardRects;
    public static int page = 1;
    public static int detailWidth;
    public static String awardInfoPanelNames[];
    public static int continueWidth;
    /**
     * Per-entry claim type set by setActivityInfo: 1 needs an activation code, 2 goes through the
     * server transfer tips, 3 gets a single claim button in showInfoPanel.
     */
    public static byte[] activationRequired;
    public static int continueHeight;
    public static int selectedColumn;
    public static int selectedLine;
    public static short titleHeight;
    public static String activityInfo;
    public static short cellRects[][][];
    public static byte itemImageData[][];
    public static byte infoImageData[][];
	public static short[] bottomRect;
    public static String entryRewardTexts[];
    public static short equipSlotMasks[];
    public static int slotValues[];
    /** 底部 */
    public static short[] bottomRect4;
    public static int equipmentRects[][];
    public static int exchangeMode;
    /**
     * Same text as infoContinueKey; initRechargeTitle registers the day strip under this name.
     */
    public static String reciptItemName = "infopanelContinueDetail";
    public static String name = "commandlistContinueDays";

    /**
     * Lays out the class 3 page: a header from resource 12839 with the summary strip and back
     * button, then one row per tier stacked 5 apart and (options * 65 + 30) high, so 2 options
     * give 160. Tiers in state 0 or 1 get a claim button 110 in from the row's right, and each
     * tier gets arrow commands and one command list per option with 55 square cells 57 apart. The
     * content height sets maxScroll.
     */
    public static void buildAccumulateLayout()
    {
        // loadTimes sets autoRefresh, which handlePanelTouch reads.
        loadTimes();
        int i = 8;
        int k = valneRen.game.UtilAPI.getButtonWidth(i);
        int l = valneRen.game.UtilAPI.getButtonHeight(i);
        int arrowPanelH = BaseRes.getResHeight(12839, 0);
        arrowPanelRect = new short[4];
        arrowPanelRect[2] = (short)(panelRect[2] - 4);
        arrowPanelRect[0] = (short)(panelRect[0] + (panelRect[2] - arrowPanelRect[2])/2);
        arrowPanelRect[1] = (short) (panelRect[1]+2);
        arrowPanelRect[3] = (short) arrowPanelH;
        awardRect2 = (new short[] {
        	arrowPanelRect[0], (short) ((arrowPanelRect[1]+2 + arrowPanelH) - (l + 5 * 2)), arrowPanelRect[2], (short) (l + 5 * 2)
        });
        backRect = (new short[] {
        		(short) ((arrowPanelRect[0] + arrowPanelRect[2]) - k - 5), (short) (awardRect2[1] + (awardRect2[3] - l) / 2), (short) k, (short) l
        });
        itemRects = new short[0][];
        int margin = 5;
        int rowX = arrowPanelRect[0] + margin;
        int listTop = arrowPanelRect[1] + arrowPanelH + 2;
        int rowW = arrowPanelRect[2] - 24;
        int count = awardData[currentIndex] == null ? 0 : awardData[currentIndex].length;
        chooseRects = new short[count][];
        int rowH = 215;
        int rowY = listTop;
        for(int group = 0; group < count;)
        {
        	int length_hang = awardData[currentIndex][group] == null ? 0 : awardData[currentIndex][group].length;
            rowH = length_hang * 65 + 35 - 5;
            chooseRects[group] = (new short[] { (short) rowX, (short) rowY, (short) rowW, (short) rowH
            });
            rowY += rowH + margin;
            group++;
        }

        // With no tiers a zero rect is stored, so later reads of chooseRects[0] find an array.
        if(count <= 0)
        {
            chooseRects = (new short[1][]);
            chooseRects[0] = (new short[] {
                0, 0, 0, 0
            });
        }
        int chooseButtonH = valneRen.game.UtilAPI.getButtonHeight(41);
        int chooseButtonX = rowX + rowW - 100 - 10;
        int k5 = (rowH - chooseButtonH) / 2;
        int chooseButtonCount = 0;
        for(int group = 0; group < count; group++)
        {
            byte state = awardStates[currentIndex][group];
            // Only tiers in state 0 or 1 get a button, so chooseRects2 is shorter than the tier
            // count when some tiers are in other states; drawRechargeList checks this count
            // against awardStates on every draw.
            if(state == 0 || state == 1)
                chooseButtonCount++;
        }

        chooseRects2 = new short[chooseButtonCount][];
        chooseKinds = new byte[chooseButtonCount];
        int buttonIndex = 0;
        for(int group = 0; group < count; group++)
        {
            byte state = awardStates[currentIndex][group];
            int buttonY = chooseRects[group][1] + (chooseRects[group][3] - chooseButtonH) / 2;
            if(state == 0 || state == 1)
            {
                chooseRects2[buttonIndex] = (new short[] { (short) chooseButtonX, (short) buttonY, 100, (short) chooseButtonH
                });
                chooseKinds[buttonIndex] = state;
                buttonIndex++;
            }
        }
        int arrowX = chooseRects[0][0] + 10;
        int arrowY = chooseRects[0][1] + 30;
        int contentBottom = arrowY;
        int decItemSize = chooseRects[0][2] - 80 - 60;
        int k7 = chooseRects[0][3];
        arrowPanelNames = new String[count];
        arrowRects = new short[count];
        arrowRectWidths = new short[count];
        awardRects = new short[count];
        for(int group = 0; group < count;)
        { 
            int arrowAreaH = chooseRects[group][3] - 40;
            arrowPanelNames[group] = "accumulateRechargeChooseArrowCommand_" + group;
            CommandList.destroy(arrowPanelNames[group], true);
            CommandList.newCmdGroup(arrowPanelNames[group]);
            int arrowW = BaseRes.getResWidth(449, 0);
            int arrowH = BaseRes.getResHeight(449, 0);
            // every group's arrows and award rows are laid out from the first row's top
            int arrowCmdY = arrowY + 40 + (arrowAreaH - arrowH) / 2;
            String arrowCmd = "accumulateRechargeChooseArrowCommand_" + "leftArrow";
            Command.newCmd(arrowCmd, arrowW, arrowH);
            CommandList.addGroupCmd(arrowPanelNames[group], arrowCmd, arrowX - 8, arrowCmdY);
            arrowCmd = "accumulateRechargeChooseArrowCommand_" + "rightArrow";
            Command.newCmd(arrowCmd, arrowW, arrowH);
            CommandList.addGroupCmd(arrowPanelNames[group], arrowCmd, arrowX + decItemSize - 20, arrowCmdY);
            // chooseListNames is replaced for each tier and ends with the last tier's names;
            // drawRechargeList rebuilds list names from the same pattern instead of reading it.
            chooseListNames = new String[awardData[currentIndex][group] == null ? 0 : awardData[currentIndex][group].length];
            int rowTop = arrowY;
            for(int line = 0; line < chooseListNames.length;)
            {
                String awardListName = "accumulateRechargeChooseCommandList_" + group + "_" + line;
                chooseListNames[line] = awardListName;
                CommandList.destroy(chooseListNames[line], true);
                CommandList.newCmdGroup(awardListName);
                int awardCount = awardData[currentIndex][group][line] == null ? 0 : awardData[currentIndex][group][line].length;
                int awardX = arrowX;
                for(int award = 0; award < awardCount;)
                {
                    String awardCmd = "accumulateChooseAward_" + group + "_" + line + "_" + award;
                    Command.newCmd(awardCmd, 55, 55);
                    CommandList.addGroupCmd(awardListName, awardCmd, awardX, rowTop);
                    awardX += 55 + 2;
                    award++;
                }

                // awardRects keeps the widest option row: awardX - arrowX is the item count times
                // 57, so 6 items give 342.
                awardRects[group] = (short)BaseMath.max(awardRects[group], (short)(awardX - arrowX));
                rowTop += 60;
                contentBottom += 60;
                line++;
            }

            // contentBottom grows 60 per award line and 70 more per group, which gives the total content
            // height measured from arrowY.
            contentBottom += 70;
            group++;
        }

        // visibleH spans from the first row's award line to the panel bottom.
        int visibleH = panelRect[1] + panelRect[3] - arrowY;
        // how far the award list can scroll beyond the visible area
        bottomRectCount = contentBottom - arrowY - visibleH;
        itemSize = (new short[] {
            panelRect[0], (short) listTop, panelRect[2], (short) (visibleH + 20)
        });
        TacticBookPanel.clearSelectedRect();
        // Stamp compared by the autoRefresh check in handlePanelTouch.
        lastPanelTime = PageMain.getCurTime();
        if(bottomRectCount < 0)
            bottomRectCount = 0;
        // For two tiers of 2 options the content is 2 * (2 * 60 + 70) = 380, so with visibleH 300
        // maxScroll is 80.
        maxScroll = bottomRectCount;
    
    }

    /**
     * Runs the record popup of dayMode 11; returns 0 to close it and -1 while it stays open.
     */
    public static int handleCloseInput()
    {
        if(!BaseInput.isPointerAction(1, recordPanelRect[0], recordPanelRect[1], recordPanelRect[2], recordPanelRect[3]) && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
        {
            // a tap outside the record panel closes it
            BaseInput.clearState();
            return 0;
        } else
        {
            valneRen.gameHD.comUI.InfoPanel.run(cornucopiaRecordPanelName);
            return -1;
        }
    }

    /**
     * Creates one horizontal strip per row, named awardinfopanelcom plus the row index and stacked
     * height apart, whose scroll range is the row's item count times 55. rallaToNames and
     * awardInfoPanelNames share the new array.
     */
    public static void initAwardInfoPanels(int x, int y, int width, int height, int[] rows, int[][] rowItems, long[][] rowValues)
    {
        int length = rows.length;
        rallaToNames = awardInfoPanelNames = new String[length];
        for(int i = 0; i < length; i++)
        {
            String s = "awardinfopanelcom" + i;
            awardInfoPanelNames[i] = s;
            HorizontalPanelCache.remove(s);
            int itemCount = rowItems[i] == null ? 0 : rowItems[i].length;
            HorizontalPanelCache.addEntry(s, new short[] { (short) x, (short) y, (short) width, (short) height });
            HorizontalPanelCache.setRange(s, itemCount * 55, height);
            y += height;
        }
    }

    /**
     * Input for the class 5 exchange list. On the press phase the list scrolls, and a press on a
     * row's exchange button (rects that drawExchangeList sets for exchangeable rows) or on
     * exchangeRect is armed. On the release phase an armed row opens the equipment choice dialog
     * (dayMode 21) and exchangeRect opens the rules (dayMode 7). It returns -1.
     */
    public static int handleEquipmentExchange(int i) {
		
		if(i == 0){
			ItemList.runItemList("equipmentExchageItemList");
			selectedEquip = -1;
			exchangeMode = -1;
			int[][] rects = equipmentRects;
			int row = rects == null ? 0 : rects.length;
			for(int j =0;j<row;j++){
				int[] rect = equipmentRects[j];
				if(rect != null && BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])){
					valneRen.game.UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
					selectedEquip = j;
					return -1;
				}
			}
			if(BaseInput.isPointAction(1, exchangeRect[0], exchangeRect[1], exchangeRect[2], exchangeRect[3])){//兑换
				exchangeMode = 1;
				valneRen.game.UtilAPI.initButtonSelect(exchangeRect[0], exchangeRect[1], exchangeRect[2], exchangeRect[3]);
				return -1;
			}
		}
		
		if(i == 2){
			if(selectedEquip >= 0){
				dayMode = 21;
                openEquipInfoPanel(selectedEquip);
			}
			
			if(exchangeMode == 1){
				showRuleInfoPanel();
				dayMode = 7;
			}
		}    		
    	
		return -1;
	
	}

    /**
     * Builds the continue receive popup of dayMode 8: a 280 by 320 box centred on panelRect and
     * moved 20 left, a 245 by 280 list with one 88 high row per day, and one award strip per row
     * with a range of 60 per item.
     */
    public static void initContinueReceiveList()
    {
        continueRect = (new short[] {
            (short) ((panelRect[0] + (panelRect[2] - 280) / 2) - 20), (short) (panelRect[1] + (panelRect[3] - 320) / 2), (short) 280, (short) 320
        });
        continueWidth = 235;
        continueHeight = 88;
        continueListRect = (new short[] {
            (short) (continueRect[0] + 10), (short) (continueRect[1] + 30), (short) 245, (short) 280
        });
        ItemList.destroy(continueReciveItemList);
        ItemList.newItemList(continueReciveItemList, continueListRect);
        continueNames = new String[continueData == null ? 0 : continueData.length];
        int i;
        for(i = 0; i < continueNames.length; i++)
        {
            ItemList.addItem(continueReciveItemList, continueHeight);
            continueNames[i] = "continueReciveIInfopanelName" + i;
            HorizontalPanelCache.remove(continueNames[i]);
            HorizontalPanelCache.addEntry(continueNames[i], continueListRect);
            HorizontalPanelCache.setRange(continueNames[i], (continueData[i] == null ? 0 : continueData[i].length) * (55 + 5), continueHeight);
        }

        TacticBookPanel.clearSelectedRect();
      
    }

	/**
	 * Main input for dayMode 1, also run under the result popup of mode 16. The close button or
	 * the return command returns 0 to the caller; command 1 opens recharge for entries marked in
	 * isActivecClose. The list then runs, and once the detail is loaded the button phase goes to
	 * the class handler or, for plain tasks, to handleDetailPanel, whose 100 opens the record data
	 * in RallaTo.
	 */
	public static int handleReturnButton() {

		int position = valneRen.game.UtilAPI.runButtonSelect();
		int aid = UtilAPI.runCloseButton();
		if (aid == 0) {
			return 0;
		}

		int id = CommandList.run("ActivityModule_ReturnBtn");

		// initPanelLayout adds return as command 0 and recharge as command 1.
		if (id == 0)
			return 0;

		if (id == 1) {
			if(isActivecClose != null && currentIndex < isActivecClose.length && isActivecClose[currentIndex] == 1){
				dayMode = 6;
				Recharge.init();
				return -1;
			}
		}

		updateListPage();
		
		if(awardInfos != null && actionLabels != null && actionLabels.length > 0 && actionLabels[currentIndex] != null){
			if(claimStates[currentIndex] >= 0){
				dispatchInput(position);
			}else{
				int result = handleDetailPanel();
				if(result == 100){
						// These arrays come from readEquipEntries for claimed entries.
						RallaTo.open(chooseNames[currentIndex], chooseTexts[currentIndex], chooseTimes[currentIndex], chooseFlags[currentIndex], awardCounts[currentIndex], awardSubCounts[currentIndex], awardRecordNames[currentIndex]);
						dayMode = 12;
				}else if(result == 101){//开启日志
					
					AwardRecordPage.enterPage(activityIds[groupIndex][selectedRow]);
					
					dayMode = 26;
					
				}
			}
		}
		
		return -1;
	
	}

	/**
	 * Lays out the class 0 page: loadDayState first, then the arrow button at the top right, a 48
	 * high footer, the 85 high day strip just above it with a scroll range of column width plus 5
	 * per day, and the two footer buttons. dayCellRects gets one slot per day, filled by
	 * drawRechargeDays.
	 */
	public static void initRechargeTitle() {
        loadDayState();
        int i = 18;
        short word0 = panelRect[1];
        int j = panelRect[0] + 10;
        BasePaint.setFont(-1, i);
        short arrowImage = 12617;
        short arrowImages[] = {
            arrowImage
        };
        int k = BaseRes.getResWidth(arrowImages[0], 0);
        int l = BaseRes.getResHeight(arrowImages[0], 0);
        short arrowX = (short) (panelRect[0]+panelRect[2]-k);
        arrowRect = (new short[] { arrowX, (short) (panelRect[1] + 30), (short) k, (short) l
        });
        BasePaint.setFont(-1, i);
        // Each column is the width of a sample label plus 15, and at least 75. With columnW = 75 and
        // four entries the range is 4 * 80 = 320.
        int columnW = BaseMath.max(BasePaint.getStringWidth("充值999") + 15, 75);
        int count = continueCounts == null ? 0 : continueCounts.length;

        // The strip is registered under reciptItemName, which equals infoContinueKey used by
        // handleMainButtons and drawRechargeDays.
        HorizontalPanelCache.remove(reciptItemName);
        bottomRect = new short[] {
            panelRect[0], (short) ((panelRect[1] + panelRect[3]) - 48), panelRect[2], 48
        };
        gainValues = (new short[] { (short) j, (short) ((bottomRect[1] - 85 - 2)), (short) (panelRect[2]-20), (short) 85
        });
        HorizontalPanelCache.addEntry(reciptItemName, gainValues);
        HorizontalPanelCache.setRange(reciptItemName, (columnW + 5) * count, gainValues[3]);

        int buttonW = valneRen.game.UtilAPI.getButtonWidth(53);
        int buttonH = valneRen.game.UtilAPI.getButtonHeight(53);
        int claimX = bottomRect[0] + 10;
        int claimY = bottomRect[1] + (bottomRect[3] - buttonH) / 2;
        claimButtonRect = (new short[] {
            (short) claimX, (short) claimY, (short) buttonW, (short) buttonH, 53
        });
        cancelButtonRect = (new short[] { (short) ((panelRect[0] + panelRect[2]) - buttonW - 10), claimButtonRect[1], (short) buttonW, (short) buttonH, 53
        });
        dayCellRects = new short[count][];
    
    }

    /**
     * Sets an entry's record button flag; layoutPanel creates awardRect only for flagged entries.
     * Indexes at or above the length are ignored.
     */
    public static void setDisplayFlag(int index, boolean flag)
    {
        boolean[] flags = displayFlags;
        if(index < flags.length)
            flags[index] = flag;
    }

	/**
	 * Builds the rule popup: ruleText joins the entry's description, a title and its guide; the
	 * popup is 450 by 320 centred on panelRect, and the panel height is the text height at width
	 * 430 plus one font height plus 10.
	 */
	public static void showRuleInfoPanel()
    {
        int x = panelRect[0] + (panelRect[2] - 450) / 2;
        int y = panelRect[1] + (panelRect[3] - 320) / 2;
        ruleText = actionLabels[currentIndex]+"\n"
        		+"【"+SentenceExtraction.getSentenceByTitle(3133, "di_活动规则", null)+"】"
        		+"\n"
        		+"\n"+entryGuides[currentIndex]
        		+"\n"; 

        footerRect = new short[]{(short)x , (short)y , (short)(450), (short)(320)};//rule
        valneRen.gameHD.comUI.InfoPanel.destroy(ruleInfoPanelName);
        valneRen.gameHD.comUI.InfoPanel.newInfoPanel(ruleInfoPanelName, footerRect);
        int width = footerRect[2]-20;
        int nameHeight = valneRen.game.UtilAPI.getStringInRectHeight(ruleText, 450-2*10);
        int height = nameHeight + BasePaint.getFontHeight();
        valneRen.gameHD.comUI.InfoPanel.setSize(ruleInfoPanelName, width, height+10);
    }
 
    /**
     * Lays out the class 2 page: loadEquipStats loads the entry's values, then a 60 high footer,
     * the claim button 245 in and above the footer, the cancel button at the right, and
     * clearRecordCache so drawRewardItems builds its strips again.
     */
    public static void initBottomLayout()
	{
		loadEquipStats();

		int j = panelRect[1]+panelRect[3] - 60;
		bottomRect4 = new short[4];
		bottomRect4[0] = panelRect[0];
		bottomRect4[1] = (short)(j);
		bottomRect4[2] = panelRect[2];
		bottomRect4[3] =(short) 60;
		
		int buttonW = valneRen.game.UtilAPI.getButtonWidth(53);
        int buttonH = valneRen.game.UtilAPI.getButtonHeight(53);
        int claimX = bottomRect4[0] + 245;
        int claimY = bottomRect4[1]+(-buttonH - 40);
        claimButtonRect = (new short[] {
            (short) claimX, (short)claimY, (short) buttonW, (short) buttonH, 53
        });
        cancelButtonRect = (new short[] { (short) ((panelRect[0] + panelRect[2]) - buttonW - 10), claimButtonRect[1], (short) buttonW, (short) buttonH, 53
        });
        
		TacticBookPanel.clearSelectedRect();

		clearRecordCache();
	}

    /**
     * Stores a new activity list: ids and names per group and one flag per entry. When there is at
     * least one entry it allocates the per-entry arrays at activityId + activityCount, builds page
     * 1, and refocuses lastRefreshTime when it is set.
     */
    public static void initData(int activityId, int activityCount, String activityName, String activityInfo, long activityIds[][], String awardInfos[][], String awardExtras[][], boolean activeFlags[])
    {
    	
    	AccumulateRechargePanel.activityId = activityId;
    	AccumulateRechargePanel.activityCount = activityCount;
    	AccumulateRechargePanel.activityName = activityName;
    	AccumulateRechargePanel.activityInfo = activityInfo;
    	AccumulateRechargePanel.activityIds = activityIds;
    	AccumulateRechargePanel.awardInfos = awardInfos;
    	AccumulateRechargePanel.awardExtras = awardExtras;
        // With no entries the arrays from the previous list stay.
        if(activityId+activityCount > 0)
        {
            actionLabels = new String[activityId+activityCount];
            activityDescs = new String[activityId+activityCount];
            entryGuides = new String[activityId+activityCount];
            AccumulateRechargePanel.activeFlags = new boolean[activityId+activityCount];
            entryTimeSpans = new long[activityId+activityCount][2];
            activationRequired = new byte[activityId+activityCount];
            entryRewards = new String[activityId+activityCount];
            entryRewardTexts = new String[activityId+activityCount];
            labels = new String[activityId+activityCount];
            // The image caches are kept when their length is unchanged, so loaded images survive a
            // reload of the same list size.
            if(itemImageData == null || itemImageData.length != activityId+activityCount)
                itemImageData = new byte[activityId+activityCount][];
            if(infoImageData == null || infoImageData.length != activityId+activityCount)
                infoImageData = new byte[activityId+activityCount][];
            entryLinks = new String[activityId+activityCount];
            entryButtonTexts = new String[activityId+activityCount];
            entryNames = new String[activityId+activityCount];
            isActivecClose = new byte[activityId+activityCount];
            claimStates = new byte[activityId+activityCount];
            // The array allocated above is replaced by the caller's array.
            AccumulateRechargePanel.activeFlags = activeFlags;
            int record = activityId+activityCount;
            allocateDayArrays(record);
            allocateSlotArrays(record);
            initTaskArrays(record);
            DrumAwardPage.initTitles(record);
            // Runs while actionLabels is fresh and empty, so it requests the focused entry's
            // detail; claimed and the record arrays below are allocated after this call.
            setupListPage(0);
            if(lastRefreshTime != 0L)
            {
                selectActivity(lastRefreshTime);
                lastRefreshTime = 0L;
            }
            
            claimed = new boolean[activityId+activityCount];
            chooseNames = new String[activityId+activityCount];
            chooseTexts = new String[activityId+activityCount];
            chooseTimes = new int[activityId+activityCount][];
            chooseFlags = new int[activityId+activityCount][];
            awardCounts = new int[activityId+activityCount][];
            awardSubCounts = new int[activityId+activityCount][];
            awardRecordNames = new String[activityId+activityCount][];
            displayFlags = new boolean[activityId+activityCount];
        }
    }
    /** 活动关闭 状态 */
    public static byte[] isActivecClose;
    /** 活动类型 */
    public static byte[] activityTypes;
    /** 活动面板 */
    public static String listName = "activitylist";
    /** 活动面板集合 组件 */
    public static String listNameCom = "activitylistCom";
    public static int[][] conditionIds;
    public static byte[] activityMarks;
    public static int listSelectIndex;
	public static short[][] rewardCounts ;
    public static int rowListCount;
    public static short[] progressCounts;
    public static int countTotal;
    public static short[] progressLimits;
    public static short[] progressStates;
    public static int indexCurView2 = 1;
    public static int[] targetIds;
    public static long[] targetValues;
    public static int[][] costItemIds;
    public static long[][] costItemCounts;
    public static int[][] gainItemIds;
    /** 字号 */
    public static int RowCount18 = 18;
    public static long[][] gainItemCounts;
    /** 是否领取状态 */
    public static boolean[] mIsLedStates;
    /** 行距 */
    public static int LineSpacing = 12;
    public static int[][] exchangeIds;
    /** 活动详细信息 */
    public static String infoDetailPanelName = "infopaneldetail";
    public static long[] exchangeValues;
    /**
     * Same text as commandListKey.
     */
    public static String recodeCommandGroup = "commandlistrecive";
    public static int[][][][] dayItemIds;
    public static int[][][][] dayItemCounts;
    public static String myActiveName = "";
    public static int[] loginActivityIds;
    /** 列表区域 */
    public static short[] barRect;
    public static int[][] dayNumbers;
    /** 面板坐标 */
    public static short[] packetRect;
    public static short[] closeIconRect;
    public static short tabIndex;
    public static byte[][] dayStates;
    public static String[][][] dayRewardNames;
    public static int[][] goodsIds;
    public static int[] activityOrder;
    public static short[] activityIcons;
    public static short[][][] goodsItemIds;
    public static int[] activityNotices;
    public static short[][] goodsTypes;
    public static short[][] goodsSubTypes;
    public static String[][][] goodsItemNames;
    public static String[][] goodsNames;
    public static short[] packetCancelBtnRect;
    public static int[][][] goodsItemIcons;
    public static short[] packetCloseBtnRect;
    public static int[][][] goodsItemCounts;
    public static short[] ruleRect;
    public static long[][] goodsStartTimes;
    public static long[][] goodsEndTimes;
    public static int[][] goodsDiscounts;
    public static short[] ruleBtnRect;
    public static short[] helpBtnRect;
    public static int[][] goodsCurrencyTypes;
    public static String[] entryLinks2;
    public static int[][] goodsPrices;
    public static int[][] goodsVipLevels;
    public static boolean[] showCloseIcons;
    public static int[][] goodsTags;
    public static int[][] goodsBoughtCounts;
    public static int[][] goodsBuyLimits;
    public static int[][] goodsStates;
    /** 是否显示面板 */
    public static boolean isShow = false;
    public static int indexCurView = 0;

    /** 更新 信息 */
    public static void showInfoPanel() {
        int itemY = packetRect[1];
        int btnX = packetRect[0] + 10;
        short btnY = (short) (packetRect[1] + 126);
        int curPatForm = BaseExt.getCurPatForm();
        int fontSize = 12;
        if (curPatForm != 3 && BaseExt.getCurPatForm() != 3) {
            fontSize = 18;
        } else {
            RowCount18 = 12;
            btnY = (short) (packetRect[1] + 108);
        }
        itemY += 5;
        int textY = itemY + (RowCount18 + 5);
        BasePaint.setFont(-1, fontSize);
        if (entryTimeSpans != null) {
            // A time line is measured only when a start or end time is set.
            if (entryTimeSpans[currentIndex][0] != 0L || entryTimeSpans[currentIndex][1] != 0L) {
                textY += UtilAPI.getStringInRectHeight("活动时间：" + UtilAPI.getDataString(entryTimeSpans[currentIndex][0]) + "  —  "
                        + UtilAPI.getDataString(entryTimeSpans[currentIndex][1]), packetRect[2] - 170 - 25);
            } else {
                textY += 5;
            }
        } else {
            textY += 5;
        }
        int btnRowY = textY + (RowCount18 + 5);
        CommandList.destroy(recodeCommandGroup, true);
        if (activeFlags[currentIndex]) {
            CommandList.newCmdGroup(recodeCommandGroup);
            int itemHeight;
            if (activationRequired[currentIndex] == 3) {
                String btnName = "lingqu";
                Command.newCmd(btnName, 18, 2639, 2639);
                CommandList.addGroupCmd(recodeCommandGroup, btnName, packetRect[0] + packetRect[2] - 10 - UtilAPI.getButtonWidth(18),
                        btnY - UtilAPI.getButtonHeight(15) - 10);
                itemHeight = UtilAPI.getButtonHeight(18);
                itemHeight += 5;
                btnRowY += itemHeight;
            } else if (activationRequired[currentIndex] == 1) {
                String[] btnNames = {"acitvityMa", "lingqu"};
                int inputHeight = UtilAPI.getspliceButtonHeight(2);
                Command.newCmd(btnNames[0], packetRect[2] - 164 - 25 - UtilAPI.getButtonWidth(18), inputHeight);
                CommandList.addGroupCmd(recodeCommandGroup, btnNames[0], btnX + 164, btnRowY);
                Command.newCmd(btnNames[1], 18, 2639, 2639);
                CommandList.addGroupCmd(recodeCommandGroup, btnNames[1], packetRect[0] + packetRect[2] - 10 - UtilAPI.getButtonWidth(18), btnRowY);
                itemHeight = UtilAPI.getButtonHeight(18);
                itemHeight += 5;
                btnRowY += itemHeight;
            } else if (activationRequired[currentIndex] == 2) {
                String btnName = "changeService";
                Command.newCmd(btnName, 18, 3606, 3606);
                CommandList.addGroupCmd(recodeCommandGroup, btnName, packetRect[0] + packetRect[2] - 10 - UtilAPI.getButtonWidth(18), btnRowY);
                itemHeight = UtilAPI.getButtonHeight(18);
                itemHeight += 5;
                btnRowY += itemHeight;
            }
        } else if (activationRequired[currentIndex] == 1) {
            CommandList.newCmdGroup(recodeCommandGroup);
            String[] btnNames = {"acitvityMa", "lingqu"};
            int inputHeight = UtilAPI.getspliceButtonHeight(2);
            Command.newCmd(btnNames[0], packetRect[2] - 164 - 25 - UtilAPI.getButtonWidth(15), inputHeight);
            CommandList.addGroupCmd(recodeCommandGroup, btnNames[0], btnX + 164, btnRowY);
            Command.newCmd(btnNames[1], 15, 2639, 2639);
            CommandList.addGroupCmd(recodeCommandGroup, btnNames[1], packetRect[0] + packetRect[2] - 10 - UtilAPI.getButtonWidth(15), btnRowY);
            btnRowY += UtilAPI.getButtonHeight(15) + 5;
            myActiveName = "";
        }
        if (btnRowY - packetRect[1] < 94) {
            btnRowY = packetRect[1];
        }
        infoBounds = new short[]{(short) (packetRect[0] + 5), btnY, (short) (packetRect[2] - 10), (short) (packetRect[1] + packetRect[3] - btnY)};
        valneRen.gameHD.comUI.InfoPanel.destroy(infoDetailPanelName);
        short[] detailRect = new short[4];
        detailRect[0] = (short) btnX;
        detailRect[1] = btnY;
        detailRect[2] = (short) (packetRect[2] - 20 - 15);
        detailRect[3] = (short) (packetRect[1] + packetRect[3] - btnY);
        valneRen.gameHD.comUI.InfoPanel.newInfoPanel(infoDetailPanelName, detailRect);
        // The height is measured on the same headings and texts that drawTaskInfo draws, plus one
        // font size.
        int contentHeight = valneRen.game.UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(1912, "di_标题任务描述", null) + "\n" + actionLabels[currentIndex]
                + "【" + SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null) + "】\n" + entryGuides[currentIndex]
                + "【" + SentenceExtraction.getSentenceByTitle(1915, "di_标题任务奖励", null) + "】\n" + entryRewards[currentIndex], detailRect[2]) + fontSize;
        valneRen.gameHD.comUI.InfoPanel.setSize(infoDetailPanelName, detailRect[2], contentHeight);
        BasePaint.resetDefaultFont();
        int closeButtonX = packetRect[0] + packetRect[2] - 60;
        int closeButtonY = packetRect[1] + 15;
        int resWidth = BaseRes.getResWidth(12607, 0);
        int resHeight = BaseRes.getResHeight(12607, 0);
        // closeButtonRect is null when the icon is hidden, so readers must check it. Otherwise it
        // sits 60 from the right edge and 15 from the top.
        if (claimed[currentIndex]) {
            closeButtonRect = new short[]{(short) closeButtonX, (short) closeButtonY, (short) resWidth, (short) resHeight};
        } else {
            closeButtonRect = null;
        }
    }

    /** 设置 活动 文字信息 */
    public static void setActivityInfo(String desc, String actionLabel, String guide, String reward, String buttonText, long startTime,
            long endTime, String rewardText, String label, String link, byte activationType, int index) {
        activityDescs[index] = desc;
        actionLabels[index] = actionLabel;
        entryGuides[index] = guide;
        entryRewards[index] = reward;
        entryButtonTexts[index] = buttonText;
        entryRewardTexts[index] = rewardText;
        labels[index] = label;
        entryLinks[index] = link;
        activationRequired[index] = activationType;
        entryTimeSpans[index][0] = startTime;
        entryTimeSpans[index][1] = endTime;
        if (activeFlags[index]) {
            entryButtonTexts[index] = SentenceExtraction.getSentenceByTitle(2421, "di_领取奖励", null);
        }
        if (claimStates[currentIndex] >= 0) {
            dispatchPageType();
        } else {
            showInfoPanel();
        }
    }

    /** 活动面板 列表视图 */
    public static void initActivityList() {
        rowListCount = 0;
        countTotal = 1;
        indexCurView2 = 1;
        ItemList.destroy(listName);
        CommandList.destroy(listNameCom, true);
        CommandList.newCmdGroup(listNameCom);
        String[] btnNames = {"activityUpPage", "activityImput", "activityDownPage"};
        int resHeight = BaseRes.getResHeight(10250, 0);
        int resWidth = BaseRes.getResWidth(10250, 0);
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                Command.newCmd(btnNames[i], resWidth, resHeight);
                CommandList.addGroupCmd(listNameCom, btnNames[i], barRect[0] + 5, barRect[1] + barRect[3] - 5 - resHeight);
            } else if (i == 1) {
                Command.newCmd(btnNames[i], UIHandler.getPageDanW(), UIHandler.getPageH());
                int inputX = barRect[0] + (barRect[2] - UIHandler.getPageDanW()) / 2;
                CommandList.addGroupCmd(listNameCom, btnNames[i], inputX, barRect[1] + barRect[3] - 5 - resHeight);
            } else if (i == 2) {
                Command.newCmd(btnNames[i], resWidth, resHeight);
                CommandList.addGroupCmd(listNameCom, btnNames[i], barRect[0] + barRect[2] - 5 - resWidth, barRect[1] + barRect[3] - 5 - resHeight);
            }
        }
        short[] listRect = new short[4];
        listRect[0] = (short) (barRect[0] + 3);
        listRect[1] = (short) (barRect[1] + 5);
        listRect[2] = (short) (barRect[2] - 6);
        listRect[3] = (short) (barRect[3] - 10 - resHeight);
        activityListRect = listRect;
        ItemList.newItemList(listName, activityListRect);
    }

    /** 底部 与 按钮 布局 */
    public static void initInfoLayout() {
        restoreSavedState();
        bottomRect4 = new short[]{packetRect[0], (short) (packetRect[1] + packetRect[3] - 60), packetRect[2], 60};
        int itemWidth = valneRen.game.UtilAPI.getButtonWidth(53);
        int itemHeight = valneRen.game.UtilAPI.getButtonHeight(53);
        int btnX = bottomRect4[0] + 245;
        int btnY = bottomRect4[1] + (-itemHeight - 40);
        packetCancelBtnRect = new short[]{(short) btnX, (short) btnY, (short) itemWidth, (short) itemHeight, 53};
        packetCloseBtnRect = new short[]{(short) (packetRect[0] + packetRect[2] - itemWidth - 10), (short) btnY, (short) itemWidth,
            (short) itemHeight, 53};
        TacticBookPanel.clearSelectedRect();
        clearRecordCache();
    }

    /**
     * A state of 1 shows the recharge command for that entry and makes command 1 of the return
     * group open recharge.
     */
    public static void setActiveClose(byte state, int index) {
        isActivecClose[index] = state;
    }

    /**
     * 加载数据, 按 活动类型 读取
     */
    public static void cacheRecordData(String taskClass, String content, int index, long startTime, long endTime) {
        int indexCateytype = indexOfTaskClass(taskClass);
        int k = 0;
        if (indexCateytype == 0) {
            startTimes[index] = BaseIO.readLong(content);
            durations[index] = BaseIO.readLong(content);
            int count = BaseIO.readInt(content);
            dayRewardAmounts[index] = new int[count];
            for (int j = 0; j < count; j++) {
                dayRewardAmounts[index][j] = BaseIO.readInt(content);
            }
            int groupCount = BaseIO.readInt(content);
            dayItemGroups[index] = new int[groupCount][];
            dayItemValues[index] = new long[groupCount][];
            for (int j = 0; j < groupCount; j++) {
                int itemCount = BaseIO.readInt(content);
                dayItemGroups[index][j] = new int[itemCount];
                dayItemValues[index][j] = new long[itemCount];
                for (int l = 0; l < itemCount; l++) {
                    int itemId = BaseIO.readInt(content);
                    long itemNum = BaseIO.readLong(content);
                    dayItemGroups[index][j][l] = itemId;
                    dayItemValues[index][j][l] = itemNum;
                }
            }
            // Class 0 tail: the current day, days reached, days claimed and today's amount, which
            // loadDayState copies to the page fields.
            dayProgress[index] = BaseIO.readShort(content);
            entryPriorities[index] = BaseIO.readShort(content);
            claimedDayCount[index] = BaseIO.readShort(content);
            entryProgress[index] = BaseIO.readInt(content);
            // initRechargeTitle reads currentIndex through loadDayState, so the layout follows the
            // focused entry rather than index.
            initRechargeTitle();
        } else if (indexCateytype == 1) {
            startTimes[index] = BaseIO.readLong(content);
            durations[index] = BaseIO.readLong(content);
            targetIds[index] = BaseIO.readInt(content);
            entryExpireTimes[index] = BaseIO.readLong(content);
            int count = BaseIO.readInt(content);
            entryConditionIds[index] = new int[count];
            entryConditionValues[index] = new long[count];
            for (int j = 0; j < count; j++) {
                entryConditionIds[index][j] = BaseIO.readInt(content);
                entryConditionValues[index][j] = BaseIO.readLong(content);
            }
            int count1 = BaseIO.readInt(content);
            entryRewardCounts[index] = new int[count1];
            entryRewardValues[index] = new long[count1];
            // k starts at 0 from its declaration, and each call runs only one of the loops that
            // use it.
            for (; k < count1; k++) {
                entryRewardCounts[index][k] = BaseIO.readInt(content);
                entryRewardValues[index][k] = BaseIO.readLong(content);
            }
            entryExtraInts[index] = BaseIO.readInt(content);
            entryExtraLongs[index] = BaseIO.readLong(content);
        } else if (indexCateytype == 2) {
            entryOrders[index] = BaseIO.readInt(content);
            startTimes[index] = BaseIO.readLong(content);
            durations[index] = BaseIO.readLong(content);
            targetIds[index] = BaseIO.readInt(content);
            entryExpireTimes[index] = BaseIO.readLong(content);
            int count = BaseIO.readInt(content);
            entryConditionIds[index] = new int[count];
            entryConditionValues[index] = new long[count];
            for (int j = 0; j < count; j++) {
                entryConditionIds[index][j] = BaseIO.readInt(content);
                entryConditionValues[index][j] = BaseIO.readLong(content);
            }
            int count1 = BaseIO.readInt(content);
            entryRewardCounts[index] = new int[count1];
            entryRewardValues[index] = new long[count1];
            for (; k < count1; k++) {
                entryRewardCounts[index][k] = BaseIO.readInt(content);
                entryRewardValues[index][k] = BaseIO.readLong(content);
            }
            entryExtraInts[index] = BaseIO.readInt(content);
            entryExtraLongs[index] = BaseIO.readLong(content);
        } else if (indexCateytype == 3) {
            // From class 3 on, the times come from the arguments instead of the record.
            startTimes[index] = startTime;
            durations[index] = endTime;
            loginActivityIds[index] = BaseIO.readInt(content);
            byte dayCount = BaseIO.readByte(content);
            dayItemIds[index] = new int[dayCount][][];
            dayItemCounts[index] = new int[dayCount][][];
            dayNumbers[index] = new int[dayCount];
            dayRewardNames[index] = new String[dayCount][];
            dayStates[index] = new byte[dayCount];
            dayFlags[index] = new byte[dayCount];
            for (int i = 0; i < dayCount; i++) {
                int day = BaseIO.readInt(content);
                dayNumbers[index][i] = day;
                byte rewardCount = BaseIO.readByte(content);
                dayRewardNames[index][i] = new String[rewardCount];
                dayItemIds[index][i] = new int[rewardCount][];
                dayItemCounts[index][i] = new int[rewardCount][];
                for (int j = 0; j < rewardCount; j++) {
                    String rewardName = BaseIO.readUTF(content);
                    byte itemCount = BaseIO.readByte(content);
                    dayRewardNames[index][i][j] = rewardName;
                    dayItemIds[index][i][j] = new int[itemCount];
                    dayItemCounts[index][i][j] = new int[itemCount];
                    for (int l = 0; l < itemCount; l++) {
                        short itemId = BaseIO.readShort(content);
                        int itemNum = BaseIO.readInt(content);
                        dayItemIds[index][i][j][l] = itemId;
                        dayItemCounts[index][i][j][l] = itemNum;
                    }
                }
                dayStates[index][i] = BaseIO.readByte(content);
                dayFlags[index][i] = BaseIO.readByte(content);
            }
        } else if (indexCateytype == 4) {
            startTimes[index] = startTime;
            durations[index] = endTime;
            loadBasicLayout(content);
        } else if (indexCateytype == 5) {
            startTimes[index] = startTime;
            durations[index] = endTime;
            // Class 5 reads goods rows; each item id has 1000 taken off and gets its equipment
            // name and icon.
            short goodsCount = BaseIO.readShort(content);
            goodsIds[index] = new int[goodsCount];
            goodsItemNames[index] = new String[goodsCount][];
            goodsItemIcons[index] = new int[goodsCount][];
            goodsItemCounts[index] = new int[goodsCount][];
            goodsStartTimes[index] = new long[goodsCount];
            goodsEndTimes[index] = new long[goodsCount];
            goodsDiscounts[index] = new int[goodsCount];
            goodsCurrencyTypes[index] = new int[goodsCount];
            goodsPrices[index] = new int[goodsCount];
            goodsVipLevels[index] = new int[goodsCount];
            goodsTags[index] = new int[goodsCount];
            goodsBoughtCounts[index] = new int[goodsCount];
            goodsBuyLimits[index] = new int[goodsCount];
            goodsStates[index] = new int[goodsCount];
            goodsItemIds[index] = new short[goodsCount][];
            goodsTypes[index] = new short[goodsCount];
            goodsSubTypes[index] = new short[goodsCount];
            goodsNames[index] = new String[goodsCount];
            for (int i = 0; i < goodsCount; i++) {
                goodsIds[index][i] = BaseIO.readInt(content);
                goodsTypes[index][i] = BaseIO.readByte(content);
                goodsSubTypes[index][i] = BaseIO.readByte(content);
                goodsCurrencyTypes[index][i] = BaseIO.readByte(content);
                goodsPrices[index][i] = BaseIO.readByte(content);
                goodsDiscounts[index][i] = BaseIO.readByte(content);
                goodsVipLevels[index][i] = BaseIO.readByte(content);
                goodsTags[index][i] = BaseIO.readByte(content);
                goodsNames[index][i] = BaseIO.readUTF(content);
                goodsBuyLimits[index][i] = BaseIO.readByte(content);
                goodsBoughtCounts[index][i] = BaseIO.readByte(content);
                goodsStartTimes[index][i] = BaseIO.readLong(content);
                goodsEndTimes[index][i] = BaseIO.readLong(content);
                byte itemCount = BaseIO.readByte(content);
                goodsItemIds[index][i] = new short[itemCount];
                goodsItemCounts[index][i] = new int[itemCount];
                goodsItemNames[index][i] = new String[itemCount];
                goodsItemIcons[index][i] = new int[itemCount];
                for (int j = 0; j < itemCount; j++) {
                    // 物品 id 以 1000 为偏移
                    short itemId = (short) (BaseMath.abs(BaseIO.readShort(content)) - 1000);
                    goodsItemIds[index][i][j] = itemId;
                    goodsItemCounts[index][i][j] = BaseIO.readInt(content);
                    goodsItemNames[index][i][j] = Equip.getName(itemId);
                    goodsItemIcons[index][i][j] = Equip.getIconNotInDepot(itemId);
                }
                // 3: 已结束, 2: 未开始, 1: 可购买, 0: 已买完
                long curTime = PageMain.getCurTime();
                // For example a row past its end time is 3 even when purchases remain.
                int state = curTime > goodsEndTimes[index][i] ? 3
                        : curTime < goodsStartTimes[index][i] ? 2 : goodsBoughtCounts[index][i] < goodsBuyLimits[index][i] ? 1 : 0;
                goodsStates[index][i] = state;
            }
        } else if (indexCateytype == 6) {
            startTimes[index] = startTime;
            durations[index] = endTime;
            loadItemData(content, index);
        } else if (indexCateytype == 7) {
            startTimes[index] = startTime;
            durations[index] = endTime;
            DrumAwardPage.readTowerData(content, index);
        } else if (indexCateytype == 8) {
            startTimes[index] = startTime;
            durations[index] = endTime;
            loadLayoutWithText(content);
        }
        // An unknown class stores -1, which selects the plain task page.
        claimStates[index] = (byte) indexCateytype;
    }

    public static void setActivityTitle(String title, int index) {
        activityTitles[index] = title;
    }
	public static long lastUpdateTime2;
	public static int rowIndex;
	public static long[] entryExtraLongs ;
  public static int[][] itemFlags2;
  public static int[][] itemLimits2;
  public static int[] itemFlags3;
	public static String[] itemTitles2 ;
  public static String[] itemTitles3;
	public static String[] itemSubtitles2 ;
	public static String[] itemSubtitles3 ;
  public static String[] itemLabels2;
  public static String[] itemLabels3;
	public static int[] itemIds ;
  public static int[][] itemIds2;
	public static int[][] itemAmounts ;
  public static int[][] itemAmounts2;
	public static String[][] itemNotes2 ;
  public static int[] itemRarities;
	public static int entryCount ;
	public static int[][] entryCounts2 ;
	public static int[][][] entryRewardAmounts ;
	public static short[][] entryRewardCounts2 ;
	public static int[][] entryStates2 ;
	public static int[][] entryHasReward;
	public static int equipLevel;
	public static short[] equipSlotRects2 ;
	public static int equipSlots;
	public static short[] equipListRect;
	public static int[] rewardGroups ;
	public static int[] equipLevels2 ;
  public static String currentTitle = "";
	public static int[] awardValues;
	public static int[][] entryFlags22;
	public static short[] titleBarRect;
	public static int equipLevelCurrent=0;
	public static long equipTimeCurrentStart=0L;
	public static long equipTimeCurrent=0L;


	/**
	 * Reads an entry's record data. A leading flag says whether it exists; if so a name, a text
	 * and a row count follow, then per row an id, a flag, a count byte and text block for ids from
	 * -1000 to -99999, and a type. Text blocks keep the part after <#> on each line: the lines
	 * x<#>Sword and y become Sword and y, each followed by a newline. handleReturnButton passes
	 * these arrays to RallaTo.open.
	 */
	public static void readEquipEntries(String id, int index) {
		boolean isClaimed=BaseIO.readBoolean(id);
		claimed[index]=isClaimed;
		if(isClaimed) {
			String chooseName=BaseIO.readUTF(id);
			String chooseText=BaseIO.readUTF(id);
			int len=BaseIO.readInt(id);
			chooseTimes[index]=new int[len];
			chooseFlags[index]=new int[len];
			awardCounts[index]=new int[len];
			awardSubCounts[index]=new int[len];
			awardRecordNames[index]=new String[len];
			for(int i2=0;i2<len;i2++) {
				int time=BaseIO.readInt(id);
				int flag=BaseIO.readInt(id);
				// entries in this range carry an extra byte and a text block
				if(time<=-1000 && time>=-99999) {
					byte subCount=BaseIO.readByte(id);
					String recordText=BaseIO.readUTF(id);
					String[] sp=ExtAPI.split(recordText, "\n");
					int lineCount=sp.length;
					if(lineCount>0) {
						recordText="";
						for(int v=0;v<lineCount;v++) {
							String[] parts=ExtAPI.split(sp[v], "<#>");
							String item=(parts.length>1?parts[1]:parts[0]);
							recordText+=item+"\n";
						}		
					}
					awardRecordNames[index][i2]=recordText;
					awardSubCounts[index][i2]=subCount;
				}
				int type=BaseIO.readInt(id);
				chooseTimes[index][i2]=time;
				chooseFlags[index][i2]=flag;
				awardCounts[index][i2]=type;
			}
			chooseNames[index]=chooseName;
			chooseTexts[index]=chooseText;
		}
	} 
	/**
	 * Builds the equipment choice dialog for tier i: loadEquipData picks the owned items, then a
	 * 460 by 300 box centred on bgRect holds a 440 by 195 panel with 5 cells of 70 per row and a
	 * gap of (440 - 350) / 6 = 15. Each row advances the cell height (font plus 60) plus 5, the
	 * check box height and 15, with a check box under each cell. The panel height is rows * (cell
	 * + check + 15) + 40.
	 */
	public static void openEquipInfoPanel(int i) {
		loadEquipData(i);
		int boxX = bgRect[0]+(bgRect[2]-460)/2;
		int boxY = bgRect[1]+(bgRect[3]-300)/2;		
		chooseEquipRect=new short[]{(short)boxX,(short)boxY,(short)460,300};
		
		valneRen.gameHD.comUI.InfoPanel.destroy("chooseEquipInfopanel");
		boxY+=40;
		int w = 440;
		int listX = boxX+10;
		int listY = boxY;
		int h = 195;
		equipListRect=new short[]{(short)listX,(short)listY,(short)w,(short)h};
		valneRen.gameHD.comUI.InfoPanel.newInfoPanel("chooseEquipInfopanel",equipListRect);
		int commWidth = 70;
		int  commHeight  = BasePaint.getFontHeight()+60;
		short[] listRect = equipListRect;
		listX = listRect[0];
		listY = listRect[1]+5;
		int len=equipCodes==null?0:equipCodes.length;
		equipSlotRects=new short[len][];
		equipChecked=new boolean[len];
		int checkW=BaseRes.getResWidth(4466,0);
		int checkH=BaseRes.getResHeight(4466,0);
		w = equipListRect[2];
		int g=(equipListRect[2]-commWidth*5)/(5+1);
		// Rows round up: 7 items give 7 / 5 + 1 = 2.
		int row = len/5+((len%5==0)?0:1);
		int rowY=listY;
		int xStart=listX+g;
		int cellX=xStart;
		CommandList.destroy("chooseEquipCommandlist",true);
		for(int i2=0;i2<len;i2++) {
			int w1= commWidth;
			String commName = "chooseEquip_"+i2;
			if(row>0 && i2>0 && i2%5==0) {
				rowY+=commHeight+5+checkH+15;
				cellX=xStart;
			}
			Command.newCmd(commName, w1, commHeight);
			CommandList.addGroupCmd("chooseEquipCommandlist",commName,cellX,rowY);
			int checkX=cellX+(w1-checkW)/2;
			equipSlotRects[i2]= new short[] {(short)(checkX),(short)(rowY+commHeight+5),(short)checkW,(short)checkH};
			equipChecked[i2]=false;
			cellX+=(w1+g);
		}
		
		int buttonW = valneRen.game.UtilAPI.getButtonWidth(40);
		int buttonH = valneRen.game.UtilAPI.getButtonHeight(40);
		int buttonX=boxX+20;
		int buttonY=boxY+h+10;	
		equipButtonRects=new short[]{(short)(buttonX), (short)buttonY, (short)buttonW, (short)buttonH};
		cancelRect=new short[]{(short)(buttonX+460-40-buttonW), (short)buttonY, (short)buttonW, (short)buttonH};

		int ww=equipListRect[2]-30;
		int hh=row*(commHeight+checkH+15)+30+10;
		valneRen.gameHD.comUI.InfoPanel.setSize("chooseEquipInfopanel",ww,hh);
		selectedEquipIndex=-1;
	}

	/**
	 * With rallaToNames null, the next drawRewardItems call creates its strips again.
	 */
	public static void clearRecordCache() {
		rallaToNames = null;
	}

	/**
	 * Fills equipCodes, equipLevels and equipIds, kept parallel, with every owned item that matches the
	 * entry at [currentIndex][i]. To match, the type and kind must be equal, the rank must lie in
	 * equipRankMins..entryFlags22, and the quality must lie in entryCounts2..entryHasReward, with all
	 * bounds inclusive.
	 */
	public static void loadEquipData(int i) {
		currentEquipIndex = i;
		int kind=entryStates2[currentIndex][i];
		int rankMin=equipRankMins[currentIndex][i];
		int rankMax=entryFlags22[currentIndex][i];
		short wantedType=entryRewardCounts2[currentIndex][i];
		int qualityMin=entryCounts2[currentIndex][i];
		int qualityMax=entryHasReward[currentIndex][i];
		equipCost=entryRewardTypes[currentIndex][i];
		short itemId=buttonRects[currentIndex][i][0];
		int itemValue=entryRewardAmounts[currentIndex][i][0];
		// The title names the tier's reward item and its quality; the stored id has 1000 added.
		equipTitleText=Equip.getNameNotInDepot(BaseMath.abs(itemId) - 1000)+"("+Equip.QUALITYSTRS[itemValue]+")";

		long[] data = Equip.getDepotEquip();
		int len=data==null?0:data.length;
		equipLevel = dayTierCounts[currentIndex][i];
		equipCodes=new long[0];
		equipLevels=new int[0];
		equipIds=new int[0];
		for(int j=0;j<len;j++) {
			long v=data[j];
			int level=Equip.getLevel(v);
			// rank reads the same Equip.getLevel value as level.
			int rank=Equip.getLevel(v);
			int equipType=Equip.getType(v);
			int quality=Equip.getEquipQuality(v);
			// Both type tests compare Equip.getType(v), so a match needs entryRewardCounts2 and
			// entryStates2 to hold the same value as the item's type.
			if((wantedType==Equip.getType(v)) && (equipType==kind) && rank>=rankMin && rank<=rankMax && quality>=qualityMin && quality<=qualityMax) {
				equipCodes=valneRen.game.UtilAPI.mergeGroup(equipCodes,new long[]{v});
				equipLevels=valneRen.game.UtilAPI.mergeGroup(equipLevels,new int[]{level});
				equipIds=valneRen.game.UtilAPI.mergeGroup(equipIds,new int[]{Equip.getDefId(v)});
			}
		}
		// The previous checks are dropped along with the old list.
		selectedCount=0;
	}


	/**
	 * Stamps lastUpdateTime2 and clears awardInfos, which drawPage and drawActivityList read as a
	 * list still loading.
	 */
	public static void resetCurTime() {
		lastUpdateTime2 = BaseUtil.getCurTime();
		awardInfos =null;
	}

	/**
	 * Copies the class 2 entry's values into the fields drawMainPage reads: equipLevelCurrent is
	 * the currency id drawn beside the server total, currentSpend and equipTimeCurrent the server
	 * progress, equipSlots and equipSlotCurrent the personal progress, and the reward rows come
	 * from the condition and reward arrays.
	 */
	public static void loadEquipStats() {
		equipLevelCurrent=entryOrders[currentIndex];
		equipTimeStart=startTimes[currentIndex];
		equipTimeCurrentStart=durations[currentIndex];

		equipSlotCurrent=targetIds[currentIndex];
		equipTimeCurrent=entryExpireTimes[currentIndex];

		rewardGroups=entryConditionIds[currentIndex];
		rewardTimes=entryConditionValues[currentIndex];
		equipLevels2=entryRewardCounts[currentIndex];
		rewardDurations=entryRewardValues[currentIndex];

		equipSlots=entryExtraInts[currentIndex]; 
		currentSpend=entryExtraLongs[currentIndex];
	}


	/**
	 * Draws the current dayMode: most modes draw the page and then their popup on top, and a
	 * global tip is drawn last over everything.
	 */
	public static void drawPageByType() {
		// The back buffer is drawn first. Modes 2, 3, 4 and 10 skip drawPage.
		UIHandler.drawBakBufImage();
		if(dayMode==KIND_ONE){
			drawPage();
		}
		else if(dayMode==KIND_TWO){
			UIHandler.drawIllu();
		}
		else if(dayMode==0X3){
			UtilAPI.drawComTip();
		} else if(dayMode==KIND_FOUR){
			UtilAPI.drawComTip();
		} else if(dayMode==KIND_FIVE){
			drawPage();
			valneRen.game.UtilAPI.drawComTip();
		} else if(dayMode==KIND_SIX){
			drawPage();
			Recharge.draw();
		} else if(dayMode==KIND_SEVEN){
			drawPage();
			drawRuleText();
		} else if(dayMode==8){
			drawPage();
			drawRewardList();
		} else if(dayMode==KIND_NINE){
			drawPage();
			drawContinueDayPanel();
		} 
		else if(dayMode==KIND_TEN){
			MallNew.draw();
		} 
		else if(dayMode==11){
			drawPage();
			drawRecordList();
		} else if(dayMode==12){
			drawPage();
			RallaTo.drawPanel();
		} else if(dayMode==13){
			drawPage();
			drawRallaTo();
		} else if(dayMode==20){
			drawPage();
			drawPanel();
		} else if(dayMode==14){
			drawPage();
			Recharge.draw();
		} else if(dayMode==KIND_FIFTEEN){
			drawPage();
			UtilAPI.drawComTip();
		} else if(dayMode==MODE_SIXTEEN){
			// Mode 16 draws the result popup that updateState sized, with currentTitle wrapped
			// inside it.
			drawPage();
			int x=awardValues[0], y=awardValues[1], w=awardValues[2], h=awardValues[3];
			UtilAPI.drawBox(12, x-15, y-15, w+30, h+30);
			UtilAPI.drawBox(26, x, y, w, h);	
			BasePaint.setColor(0xffffff);
			BasePaint.drawStrRect(currentTitle, x+10, y+10, x+10, y+10, w-20, h, 2);
		} else if(dayMode==17){
			drawPage();
			FiefManager.drawBuy();
		} else if(dayMode==18){
			drawPage();
			UtilAPI.drawComTip();
		} else if(dayMode==KIND_NINETEEN){
			drawPage();
			valneRen.game.UtilAPI.drawComTip();
		} else if(dayMode==21){
			drawPage();
			drawChooseEquipPanel();
		} else if(dayMode==TYPE_DAILY_CHARGE || dayMode==MARGIN_LARGE){
			drawPage();
			drawChooseEquipPanel();
			valneRen.game.UtilAPI.drawComTip();
		} else if(dayMode==24){
			drawPage();
			TreasurePanel.drawByStage();
		} else if(dayMode==25){
			drawPage();
			DrumAwardPage.draw();
		} else if(dayMode==26) {
			drawPage();
			AwardRecordPage.render();
		}
		if(UtilAPI.isTip){
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Opens the single-day popup: a 230 by 88 box 96 above the day strip at x, with a scroll range
	 * of 59 per award. It stores the day and the award ids and counts that drawContinueDayPanel
	 * reads.
	 */
	public static void showContinueDayAward(int x, int day, int[] awards, long[] percents) {
		emptyRect = new short[]{(short)x, (short)(gainValues[1]-96), 230, 88 };
		currentDay = day;
		dayRewardIds = awards;
		dayRewardValues = percents;
		TacticBookPanel.clearSelectedRect();
		String panelName="infopanelContinueDayAwardSingle";
		HorizontalPanelCache.remove(panelName);
		HorizontalPanelCache.addEntry(panelName, emptyRect);
		// 列表
		int w=59*(awards==null?0:awards.length);
		HorizontalPanelCache.setRange(panelName, w, emptyRect[3]);
	}
		
	/**
	 * Draws the choose-reward dialog of dayMode 13 over a dimmed page. The title states the option
	 * count; each option row is framed, numbered and filled with award cells that wrap after w2 /
	 * 60 items and move left by frameTick, then its check box is drawn, with the image one id
	 * lower over it when chosen. The two buttons show pressed for selectedRewardType 1 and 2.
	 */
	public static void drawRallaTo() {
		short x = boxRect[0];
		int y = boxRect[1]+5;
		short w = boxRect[2];
		short h = boxRect[3];

		short[] rt=panelRect;
		valneRen.game.UtilAPI.drawBox(MARGIN_LARGE, rt[0],rt[1],rt[2],rt[3]);
		rt=boxRect;
		valneRen.game.UtilAPI.drawBox(31, rt[0],rt[1],rt[2],rt[3]);
		rt=rallaToRect;
		valneRen.game.UtilAPI.drawBox(17, rt[0],rt[1],rt[2],rt[3]);

		// 标题
		rt=valneRen.gameHD.comUI.InfoPanel.getPosInfo(ACCUMULATE_AWARD_PANEL);
		int x2=rt[0]+5;
		int y2=rt[1];
		int w2=rt[2];
		int h2=rt[3];
		// Vertical scroll of the info panel, subtracted from the rows' y.
		int tick=rt[5];
		int[] clip=BasePaint.getClip();
		BasePaint.setColor(0xFDF806);

		// map the selected visible row to its slot, skipping slots in state 2
		int i=selectedIndex;		
		int visibleIndex=-1;
		int size=awardStates[currentIndex].length;
		for(int slot=0;slot<size;slot++) {
			if(awardStates[currentIndex][slot] !=2) {
				visibleIndex++;
			}
			if(visibleIndex==selectedIndex) {
				i=slot;
				break ;
			}
		}

		int len = awardData[currentIndex][i]==null?0:awardData[currentIndex][i].length;
		String str =SentenceExtraction.getSentenceByTitle(3248, "re_选择领取的奖励", new String[][]{{"奖励数",""+len}});
		BasePaint.drawString(str,x2+(w2-BasePaint.getStringWidth(str))/2,y+5,0);
		x=rallaToRect[0];
		y=rallaToRect[1];
		w=rallaToRect[2];
		h=rallaToRect[3];
		x2=x+20;
		y2=y;
		w2=w-60-20;
		h2=h;
		BasePaint.setClip(x2-20,y2+1,w+40,h2-3);

		TacticBookPanel.initGrid(len);

		x2=x+30-frameTick;
		y2=y+15-tick;
		maxRowHeight=0;
		int checkH=BaseRes.getResHeight(4466,0);
		int numW=valneRen.game.UtilAPI.getNumW(1);
		int numH=valneRen.game.UtilAPI.getNumH(1);
		for(int i2=0;i2<len;i2++) {
			int num=w2/60;
			int cellCount=awardData[currentIndex][i][i2]==null?0:awardData[currentIndex][i][i2].length;
			int cellsWidth=cellCount*60;
			// For 5 items, cellsWidth = 300 and rows = 1. For 6 items, cellsWidth = 360 and rows = 2,
			// matching the wrap at j = 5.
			int rows=cellsWidth/w2+1;
			int frameY=y2-8;
			int frameH=rows*60+6;
			valneRen.game.UtilAPI.drawBox(5,x2+frameTick-10,frameY,rallaToRect[2]-30,frameH);
			valneRen.game.UtilAPI.drawNum(1,i2+1,-1,x2+frameTick-10-numW-5,frameY+(frameH-numH)/2,true);
			TacticBookPanel.initRow(i2, len);
			for(int j=0;j<cellCount;j++) {
				int itemId=awardData[currentIndex][i][i2][j];
				int itemValue=effectValues[currentIndex][i][i2][j];
				if(num>0 && (j>0 && j%num==0)) {
					x2=rallaToRect[0]+30-frameTick;
					y2+=60;
				}
				int[] item=drawAwardCell(itemId,itemValue,x2,y2);
				TacticBookPanel.resetAndSetCell(i2,j,item,itemValue,x2,y2);
				x2+=62;
			}
			// The check box y is recomputed here to centre it in the row frame.
			itemRects[i2][1]=(short)(frameY+(frameH-checkH)/2);
			int checkBoxImg=4466;
			BaseRes.drawPng(checkBoxImg,itemRects[i2][0],itemRects[i2][1],0);
			if(itemChecked[i2]) {
				BaseRes.drawPng(checkBoxImg-1,itemRects[i2][0],itemRects[i2][1],0);
			}
			// maxRowHeight keeps the largest cellCount*60 seen in this frame.
			maxRowHeight=BaseMath.max(maxRowHeight,cellsWidth);
			x2=rallaToRect[0]+30-frameTick;
			y2+=75;
		}
		BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);

		int lockIndex = 40;
		rt=awardRectA;
		valneRen.game.UtilAPI.drawButton(rt[0],rt[1],lockIndex,rt[2],2570,selectedRewardType==1);
		rt=awardRectB;
		valneRen.game.UtilAPI.drawButton(rt[0],rt[1],lockIndex,rt[2],2547,selectedRewardType==2);

	
		TacticBookPanel.drawDetailPanel();
	}

	/**
	 * Copies the entry's class into pageType, sets panelVisible for group 0 entries and runs that
	 * class's layout. Classes 4 and 8 share layoutPanel; class 6 hands the entry to TreasurePanel
	 * and class 7 to DrumAwardPage. A negative class runs no layout here.
	 */
	public static void dispatchPageType() {
		int i = currentIndex;
		pageType = claimStates[i];
		panelVisible= currentIndex< activityId;
		if(pageType==0) {
			initRechargeTitle();
		} else if(pageType==1) {
			initInfoLayout();
		} else if(pageType==2) {
			initBottomLayout();
		} else if(pageType==3) {
			buildAccumulateLayout();
		} else if(pageType==4) {
			layoutPanel();
		} else if(pageType==5) {
			initExchangeList();
		} else if(pageType==6) {
			long start = startTimes[i];
			long end = durations[i];
			String p1 = itemTitles[i];
			String p2 = itemTitles2[i];
			String p3 = itemTitles3[i];
			int p4 = dayPrices[i];
			int p5 = itemFlags3[i];
			String p6 = itemSubtitles2[i];
			String p7 = itemLabels2[i];
			String p8 = itemSubtitles3[i];
			String p9 = itemLabels3[i];
			int[] p10 = itemIds2[i];
			int[] p11 = itemAmounts[i];
			int[] p12 = itemStates[i];
			String[] p13 = itemNotes[i];
			String p14 = itemSubtitles[i];
			String p15 = itemFooters[i];
			int[] p16 = itemAmounts2[i];
			int[] p17 = itemLimits2[i];
			int[] p18 = itemFlags2[i];
			String[] p19 = itemNotes2[i];
			short[] p20 = rewardIcons[i];
			short[] p21 = rewardCounts[i];
			int p22 = minLevels[i];
			int p23 = maxLevels[i];
			int p24 = itemRarities[i];
			String[] p25 = itemDescriptions[i];
			TreasurePanel.openActivity(activityIds[groupIndex][selectedRow], panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
		} else if(pageType==7){
			DrumAwardPage.setTowerData(startTimes[i],durations[i],panelRect,activityIds[groupIndex][selectedRow],i);
			DrumAwardPage.layoutTowerButtons();
		} else if(pageType==8) {
			layoutPanel();
		}
	}
    public static short[][][] groupRects;
    public static String[] awardTexts;
    public static byte[] awardShown;
    public static int recordCount;
    public static int[][] stepCounts;
    public static int[] recordIds;


    /**
     * Draws the reward detail dialog of dayMode 20 over a dimmed page: the title from panelText,
     * then each option row framed, numbered and filled with cells that wrap after (width - 20) /
     * 60 items and are scrolled by the panel, and the button below.
     */
    public static void drawPanel() {
        int titleY = dialogRect[1] + 5;

        valneRen.game.UtilAPI.drawBox(22, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
        valneRen.game.UtilAPI.drawBox(31, dialogRect[0], dialogRect[1], dialogRect[2], dialogRect[3]);
        valneRen.game.UtilAPI.drawBox(17, contentRect[0], contentRect[1], contentRect[2], contentRect[3]);

        short[] panel = InfoPanel.getPosInfo(rallaToName);
        int x = panel[0] + 5;
        short w = panel[2];
        short margin = panel[5];

        int[] clip = BasePaint.getClip();
        BasePaint.setColor(0xfdf806);

        // map the selected entry among the unclaimed ones to its real index
        int awardIndex = selectedIndex;
        int r = -1;
        for (int i = 0; i < awardStates[currentIndex].length; i++) {
            if (awardStates[currentIndex][i] != 2) {
                r++;
            }
            if (r == selectedIndex) {
                awardIndex = i;
                break;
            }
        }

        int rowCount = awardData[currentIndex][awardIndex] == null ? 0 : awardData[currentIndex][awardIndex].length;
        String _infTitle = panelText;
        BasePaint.drawString(_infTitle, x + (w - BasePaint.getStringWidth(_infTitle)) / 2, titleY + 5, 0);
        x = contentRect[0] + 20;
        int y = contentRect[1];
        int areaW = contentRect[2] - 20;
        int h = contentRect[3];
        BasePaint.setClip(x - 20, y + 1, contentRect[2] + 40, h - 3);
        TacticBookPanel.initGrid(rowCount);
        x = contentRect[0] + 30;
        y = contentRect[1] + 15 - margin;
        int charWidth = valneRen.game.UtilAPI.getNumW(1);
        int iconHeight = valneRen.game.UtilAPI.getNumH(1);
        for (int i = 0; i < rowCount; i++) {
            int cellWidth = 60;
            int maxItemsInRowHeight = (areaW / cellWidth);
            int itemCount = awardData[currentIndex][awardIndex][i] == null ? 0 : awardData[currentIndex][awardIndex][i].length;
            // Lines for this option: 5 items in a 460 wide area give 300 / 460 + 1 = 1, and 8
            // items give 480 / 460 + 1 = 2.
            int maxRowHeight = (itemCount * cellWidth / areaW + 1);

            int bgY = y - 8;
            int bgHeight = maxRowHeight * cellWidth + 6;
            int bgX = x - 10;
            int bgWidth = contentRect[2] - 30;
            valneRen.game.UtilAPI.drawBox(5, bgX, bgY, bgWidth, bgHeight);

            int numberX = bgX - charWidth - 5;
            int numberY = bgY + (bgHeight - iconHeight) / 2;
            int i2 = i + 1;
            valneRen.game.UtilAPI.drawNum(1, i2, -1, numberX, numberY, true);

            TacticBookPanel.initRow(i, itemCount);
            for (int j = 0; j < itemCount; j++) {
                int itemId = awardData[currentIndex][awardIndex][i][j];
                int itemCount1 = effectValues[currentIndex][awardIndex][i][j];
                if (maxItemsInRowHeight > 0 && j > 0 && j % maxItemsInRowHeight == 0) {
                    x = contentRect[0] + 30;
                    y = y + 60;
                }
                TacticBookPanel.resetAndSetCell(i, j, drawAwardCell(itemId, itemCount1, x, y), itemCount1, x, y);
                x = x + 62;
            }

            x = contentRect[0] + 30;
            y = y + cellWidth + 15;
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        valneRen.game.UtilAPI.drawButton(buttonRect[0], buttonRect[1], 40, buttonRect[2], 2570, equipTotal == 1);
        TacticBookPanel.drawDetailPanel();
    }

    /**
     * Loads the class 4 or 8 times and builds one record line per entry from awardNames[j] and the
     * decoded name of rowIndexes[j]. dayCounts takes awardIds, which drawInfoPanel2 and
     * drawRecordList multiply by 1000 and format as a date, and every line is marked for
     * highlight.
     */
    public static void loadAwards() {
        startTime = startTimes[currentIndex];
        durationTotal = durations[currentIndex];
        // rowIndexes and awardNames are read with the same index, so they must be at least as long
        // as awardIds.
        int l = awardIds == null ? 0 : awardIds.length;
        dayCounts = new int[l];
        awardTexts = new String[l];
        awardShown = new byte[l];
        for (int j = 0; j < l; j++) {
            int itemId = rowIndexes[j];
            String title = "";
            // negative ids encode script entries, items and special awards by range
            if (itemId <= -100000) {
                int serverId = BaseMath.abs(itemId) - 100000;
                int idx = ScriptTable.indexOfId((short) serverId);
                if (idx >= 0) {
                    title = ScriptTable.getName(idx);
                }
            } else if (itemId <= -1000) {
                title = Equip.getName((short) (BaseMath.abs(itemId) - 1000));
            } else if (itemId < 0) {
                String[] equipTitles = currencyNames;
                // Only -1 to -10 map into currencyNames, at indices 0 to 9. Other ids in this
                // range keep an empty title.
                int idxx = BaseMath.abs(itemId);
                if (idxx <= 10) {
                    title = equipTitles[idxx - 1];
                }
            } else {
                title = Item.getName(itemId);
            }
            awardTexts[j] = awardNames[j] + "聚宝，获得大奖【" + title + "】";
            awardShown[j] = 1;
            dayCounts[j] = awardIds[j];
        }
    }

    /**
     * Draws the class 3 page. The header shows the recharged amount and the time left. Each tier
     * row, moved up by scrollPos, gets a tag with its label, numbered option frames and its award
     * cells moved left by the tier's arrowRectWidths entry. Arrows show when the widest row passes
     * half the area, and the right arrow rect becomes itemRects[i] for hit tests. Claim buttons
     * are drawn from chooseRects2.
     */
    public static void drawRechargeList() {
        short x = arrowPanelRect[0];
        short y = arrowPanelRect[1];
        short w = arrowPanelRect[2];
        short h = arrowPanelRect[3];
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(panelRect[0] + 3, panelRect[1] + 3, panelRect[2] - 6, panelRect[3] - 5);
        BaseRes.drawPng(12839, panelRect[0] + 3, panelRect[1] + 3, 0);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        valneRen.game.UtilAPI.drawBox(1, x, y, w, h);
        valneRen.game.UtilAPI.drawBox(10, awardRect2[0], awardRect2[1], awardRect2[2], awardRect2[3]);


        String amountText = "";
        amountText += dayIds[currentIndex];

        String rechargeText = SentenceExtraction.getSentenceByTitle(3280, "di_累计已充值", null);
        if (confirmed) {
            rechargeText = SentenceExtraction.getSentenceByTitle(3125, "di_今日已充值", null);
        }
        rechargeText += "：" + amountText + SentenceExtraction.getSentenceByTitle(2350, "di_黄金", null);

        int lineY = awardRect2[1] + (awardRect2[3] - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(0x00ff00);
        BasePaint.drawString(rechargeText, awardRect2[0] + 5, lineY, 0);

        String s = valneRen.game.UtilAPI.secondToClockType((endTime / 1000) - (PageMain.getCurTime() / 1000)) + SentenceExtraction.getSentenceByTitle(3278, "di_后结束", null);
        int timeX = awardRect2[0] + awardRect2[2] - 80 - BasePaint.getStringWidth(s);
        BasePaint.setColor(UIHandler.SysFontColor[1]);
        BasePaint.drawString(s, timeX, lineY, 0);
        valneRen.game.UtilAPI.drawButton(8, backRect[0], backRect[1], 3671, clickedIndex == 1 ? 2 : 0);

        int j = scrollPos;
        int k = awardData[currentIndex] == null ? 0 : awardData[currentIndex].length;
        // Labels are rebuilt on each draw; a tier with more than one option gets the n-choose-1
        // suffix.
        String[] ss = exchangeNames = new String[k];
        if (chooseRects == null) chooseRects = new short[1][];
        if (chooseRects[0] == null) chooseRects[0] = new short[]{0, 0, 0, 0};
        int zx = chooseRects[0][0];
        int zy = chooseRects[0][1];
        int zw = chooseRects[0][2];
        int m = 0;
        for (int i = 0; i < k; i++) {
            zw = chooseRects[i][2];
            zx = chooseRects[i][0];

            int n = awardData[currentIndex][i] == null ? 0 : awardData[currentIndex][i].length;
            for (int i1 = 0; i1 < n; i1++) m++;
            String countSuffix = "（" + n + SentenceExtraction.getSentenceByTitle(3277, "di_选", null) + "1）";
            if (n <= 1) {
                countSuffix = "";
            }

            String totalLabel = SentenceExtraction.getSentenceByTitle(3279, "di_累计充值", null);
            if (confirmed) {
                totalLabel = SentenceExtraction.getSentenceByTitle(3276, "di_每日", null) + SentenceExtraction.getSentenceByTitle(3279, "di_累计充值", null);
            }
            ss[i] = (totalLabel) + entryStepCounts[currentIndex][i] + SentenceExtraction.getSentenceByTitle(2350, "di_黄金", null) + countSuffix;
        }

        int listH = panelRect[1] + panelRect[3] - zy;
        int ww = zw - 170;
        BasePaint.setClip(zx, zy, zw, listH);
        // m counts option rows over all tiers, and one more grid row is reserved.
        m++;
        TacticBookPanel.initGrid(m);

        int itemW = BaseRes.getResWidth(1876, 0);
        int itemH = BaseRes.getResHeight(1876, 0);
        itemRects = new short[k][];
        int r = 0;
        for (int i = 0; i < k; i++) {

            int y0 = chooseRects[i][1];
            y0 -= j;

            int itemHeight = chooseRects[i][3];
            String panelName = arrowPanelNames[i];
            valneRen.game.UtilAPI.drawBox(17, zx, y0, zw, itemHeight);

            int x2 = CommandList.getGroupCmdPosX(panelName, "accumulateRechargeChooseArrowCommand_leftArrow");
            int y2 = y0 + 20 + (itemHeight - 20 - itemH) / 2;
            int x3 = CommandList.getGroupCmdPosX(panelName, "accumulateRechargeChooseArrowCommand_rightArrow");
            CommandList.setGroupCmdPos(panelName, "accumulateRechargeChooseArrowCommand_leftArrow", x2, y2);
            CommandList.setGroupCmdPos(panelName, "accumulateRechargeChooseArrowCommand_rightArrow", x3, y2);

            int half = itemSize[2] / 2;
            int offset = arrowRectWidths[i];
            // For half 300 and a row of 342, the left arrow shows while the offset is above 0 and
            // the right one while it is below 42.
            boolean needScroll = awardRects[i] > half;
            if (needScroll) {
                if (offset > 0) {
                    BaseRes.drawPng(1876, x2, y2, 0);
                }
                if (offset < awardRects[i] - half) {
                    BaseRes.drawPng(1876, x3, y2, 2);
                }
            }
            itemRects[i] = new short[]{(short) x3, (short) y2, (short) itemW, (short) itemH};
            // Claimed tiers (state 2) show the claimed text right of the arrow slot.
            if (awardStates[currentIndex][i] == 2) {

                x2 = x3;
                x2 += 50;
                int claimedTextY = y2 + (BaseRes.getResHeight(1876, 0) - BasePaint.getFontHeight()) / 2;
                BasePaint.drawString("已领取", x2, claimedTextY, 0);
            }


            int optionCount = awardData[currentIndex][i] == null ? 0 : awardData[currentIndex][i].length;
            String entryLabel = exchangeNames[i];
            int labelW = BasePaint.getStringWidth(entryLabel);
            int tagX = zx - 10;
            int tagY = y0 + 2;
            int panelWidth = BaseRes.getResWidth(8516, 0);
            int panelHeight = BaseRes.getResHeight(8516, 0);
            BaseRes.drawPng(8516, tagX, tagY, 0);
            int textY = tagY + (panelHeight - BasePaint.getFontHeight()) / 2;
            BasePaint.setColor(UIHandler.SysFontColor[1]);
            BasePaint.drawString(entryLabel, tagX + 45, textY, 0);

            int charTitleWidth = valneRen.game.UtilAPI.getNumW(1);
            int iconTitleHeight = valneRen.game.UtilAPI.getNumH(1);

            int cx = zx + 30;
            cx += 5;
            int cy = y0 + 30;
            for (int i1 = 0; i1 < optionCount; i1++) {
                valneRen.game.UtilAPI.drawBox(5, cx - 2, cy - 2, ww - 25 + 4, 61);
                if (optionCount > 1) {
                    int rowNumber = i1 + 1;
                    valneRen.game.UtilAPI.drawNum(1, rowNumber, -1, cx - charTitleWidth - 5, cy + (55 - iconTitleHeight) / 2, true);
                }
                cy += 65;
            }

            int itemDrawY = y0;
            int areaX = zx + 30;
            int val = arrowRectWidths[i];
            // Award cells are clipped to the area between the tag and the button column.
            BasePaint.setClip(zx + 38, zy, ww - 30, listH);
            for (int i1 = 0; i1 < optionCount; i1++) {
                String listName = "accumulateRechargeChooseCommandList_" + i + "_" + i1;
                int itemCount = CommandList.getCmdNum(listName);
                TacticBookPanel.initRow(r, itemCount);
                int rowDrawY = itemDrawY + 35 + i1 * 65;
                for (int j1 = 0; j1 < itemCount; j1++) {
                    String cmdName = CommandList.getCmdName(listName, j1);
                    int itemDrawX = areaX + 10 + j1 * 57 - val;
                    int groupId = awardData[currentIndex][i][i1][j1];
                    int cnt = effectValues[currentIndex][i][i1][j1];
                    int[] cell = drawAwardCell(groupId, cnt, itemDrawX, rowDrawY);
                    CommandList.setGroupCmdPos(listName, cmdName, itemDrawX, rowDrawY);
                    TacticBookPanel.resetAndSetCell(r, j1, cell, cnt, itemDrawX, rowDrawY);
                }
                r++;
            }
            BasePaint.setClip(zx, zy, zw, listH);
        }

        int vx = zx + zw;
        int vy = zy - 20;
        int scrollH = listH + 40;
        if (maxScroll > 0) UtilAPI.drawScroll(0, vx, vy, scrollH, scrollH, maxScroll + scrollH, scrollPos);

        short[][] bs = chooseRects2;
        int l = bs == null ? 0 : bs.length;
        int rows = awardStates[currentIndex] == null ? 0 : awardStates[currentIndex].length;
        int[] buttonStates = new int[l];
        int idx = 0;
        for (int i = 0; i < rows; i++)
            if (awardStates[currentIndex][i] < 2) buttonStates[idx++] = awardStates[currentIndex][i];
        // When the unclaimed tiers no longer match the buttons, the layout is rebuilt and no
        // buttons are drawn this frame.
        if (idx != l) {
            // button layout no longer matches the unclaimed entries
            buildAccumulateLayout();
        } else {
            for (int j2 = 0; j2 < l; j2++) {
                int state = j2 < l ? buttonStates[j2] : 0;
                int index2 = 2639, key = 41;
                // State 0 uses the recharge style and state 1 the claim style.
                if (state == 0) {
                    index2 = 2557;
                    key = 8;
                }
                // Buttons move up by scrollPos like their rows.
                valneRen.game.UtilAPI.drawButton(key, chooseRects2[j2][0], chooseRects2[j2][1] - j, index2, (clickedIndex == 2) && selectedIndex == j2 ? 2 : 0);
            }
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        TacticBookPanel.drawDetailPanel();


    }


    /**
     * Lays out pages 4 and 8: loadAwards first, then a 50 high footer with the rules button at the
     * left and the description button at the right, the bag item image 40 below the top right, and
     * one buy slot per needCounts entry centred just above the footer, 3 apart. For a 600 wide
     * footer and 3 slots of 150, the first starts (600 - 450 - 6) / 2 = 72 in. awardRect is made
     * only when the entry's display flag is set.
     */
    public static void layoutPanel() {
        loadAwards();
        closeRect = new short[]{(short) (panelRect[0] + 3), (short) (panelRect[1] + panelRect[3] - 50), (short) (panelRect[2] - 6), (short) 50};

        int x = panelRect[0] + 3, y = panelRect[1] + panelRect[3] - 50, w = panelRect[2] - 6;
        short sw = (short) valneRen.game.UtilAPI.getButtonWidth(8), sh = (short) valneRen.game.UtilAPI.getButtonHeight(8);

        bottomRect2 = new short[]{(short) (x + 5), (short) (y + 8), sw, sh};
        buttonRectA = new short[]{(short) (x + w - sw - 5), bottomRect2[1], sw, sh};

        int vace_IMG = 9018;
        int imgW = BaseRes.getResWidth(vace_IMG, 0);
        int imgH = BaseRes.getResHeight(vace_IMG, 0);
        // The fifth element holds the image id that drawPanel2 draws.
        bottomRect3 = new short[]{(short) (panelRect[0] + panelRect[2] - 10 - imgW), (short) (panelRect[1] + 40), (short) imgW, (short) imgH, (short) vace_IMG};

        int count = needCounts.length;
        itemRects3 = new short[count][];
        int slotW = BaseRes.getResWidth(12842, 0);
        int slotH = BaseRes.getResHeight(12842, 0);
        int x0 = x + (w - count * slotW - (count - 1) * 3) / 2;
        int y0 = y - 12;
        for (int ix = 0; ix < count; ix++) {
            itemRects3[ix] = new short[]{(short) x0, (short) y0, (short) slotW, (short) slotH};
            x0 += slotW + 3;
        }
        awardRect = null;
        if (displayFlags[currentIndex]) {
            awardRect = new int[]{panelRect[0] + 10, panelRect[1] + 10, 100, 30};
        }
    }

    /**
     * Draws reward columns of 230 by 85 stacked 87 apart, each with header icon ids[i] and the
     * row's award cells 53 apart. The cells of row i are moved left by strip i's scroll offset
     * (element 4) and registered with TacticBookPanel.
     */
    public static void drawRewardItems(int x, int y, int[] ids, int[][] values, long[][] extra) {
        int j = ids.length;
        TacticBookPanel.initGrid(j);
        // Info panels are created only on the first call, and later calls reuse those names, so
        // rallaToNames must be at least as long as ids.
        if (rallaToNames == null) {
            initAwardInfoPanels(x, y, 230, 85, ids, values, extra);
        }
        for (int i = 0; i < j; i++) {
            String panelName = rallaToNames[i];
            short[] panel = HorizontalPanelCache.getEntry(panelName);
            short marginLeft = panel[4];
            int vaceIdx = ids[i];
            valneRen.game.UtilAPI.drawBox(5, x, y, 230, 85);
            BasePaint.setColor(0xf3770e);
            valneRen.game.UtilAPI.drawBox(13, x, y - 2, 230, 32);
            int iconWidth = BaseRes.getResWidth(vaceIdx, 0);
            int iconHeight = BaseRes.getResHeight(vaceIdx, 0);
            BaseRes.drawPng(vaceIdx, x + (230 - iconWidth) / 2, y - 2 + (32 - iconHeight) / 2, 0);
            int itemDrawX = x + 10 - marginLeft;
            int itemDrawY = y + 35;
            int[] row = values[i];
            long[] extraRow = extra[i];
            int k2 = row == null ? 0 : row.length;
            TacticBookPanel.initRow(i, k2);
            itemDrawY -= 3;
            int[] clip = BasePaint.getClip();
            // The clip is 87 times the row count high, starting at the current row's top.
            BasePaint.setClip(x + 2, y, 225, 87 * j);
            for (int j4 = 0; j4 < k2; j4++) {
                int itemId = row[j4];
                int ii = (int) extraRow[j4];
                int[] cell = drawAwardCell(itemId, ii, itemDrawX, itemDrawY);
                TacticBookPanel.resetAndSetCell(i, j4, cell, ii, itemDrawX, itemDrawY);
                itemDrawX += 50 + 3;
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            y += 87;
        }
    }
	
	public static final byte YDXY_SIXTEEN = 16;
	public static short[] backButtonRect;
	public static int currentIndex2 = 0;
	public static short[] footerRect10;
	public static int todayRechargeAmount;
	public static byte[] entryKinds;
	public static String[][][] entryStepNames;
	public static int[][][] dayItemGroups;
	public static String[][] entryExtraStrings;
	public static int[][][] entryRewardIds2;
	public static long[][] entryStartTimes2;
	public static int[][] entryExtraValues;

	
	/**
	 * Prepares the record popup of dayMode 11 rather than drawing it: a 450 by 240 box centred on
	 * panelRect, the lines shared with drawRecordList through recordTexts, recordTimes and
	 * recordHighlights, and a content height summed over the lines.
	 */
	public static void drawInfoPanel2()
	{
		short panelX = panelRect[0];
		short panelY = panelRect[1];
		int width = 450;
		int height = 240;
		short[] rect = new short[4];
		rect[0] = (short) (panelX + (panelRect[2] - width) / 2);
		rect[1] = (short) (panelY + (panelRect[3] - height) / 2);
		rect[2] = (short) width;
		rect[3] = (short) height;
		int totalContent = 0;
		int cells = awardTexts == null ? 0 : awardTexts.length;
		String strAll = "";
		for (int i = 0; i < cells; i++) {
			String contentStr = valneRen.game.UtilAPI.getDataString(dayCounts[i] * 1000L)+awardTexts[i] + "\n";
			strAll+=awardTexts[i]+"\n";
			int lineHeight = valneRen.game.UtilAPI.getStringInRectHeight(contentStr, width - 20);
			totalContent += lineHeight - 5;
			// Long lines are shortened: with a font of 20 and a 60 high line, the sum gains 55 and
			// then loses 60 / 20 * 2 + 2 = 8.
			if(lineHeight>BasePaint.getFontHeight()*2) {
				totalContent -= lineHeight/BasePaint.getFontHeight()*2+2;
			}
		}

		int preSpaceSum = totalContent;
		// With no lines or a zero sum, the whole text is measured at once.
		if(preSpaceSum == 0) {
			preSpaceSum = valneRen.game.UtilAPI.getStringInRectHeight(strAll, width - 20);
		}

		recordPanelRect = rect;
		recordBackRect = panelRect; recordTexts = awardTexts; recordTimes = dayCounts; recordHighlights = awardShown;

		InfoPanel.destroy(cornucopiaRecordPanelName);
		InfoPanel.newInfoPanel(cornucopiaRecordPanelName, rect);
		int contentW = rect[2] - 20;
		InfoPanel.setSize(cornucopiaRecordPanelName, contentW, preSpaceSum);

	}

	/**
	 * 绘制连续充值达成奖励
	 */
	public static void drawRewardList() {
		// 获取面板区域信息
		int x = continueRect[0] + 10;
		int y = continueRect[1] + 10;
		int w = continueRect[2] - 20;
		int h = continueRect[3];

		// 面板底图
		valneRen.game.UtilAPI.drawBox(MARGIN_LARGE, continueRect[0], continueRect[1], continueRect[2],
				continueRect[3]);
		valneRen.game.UtilAPI.drawBox(MARGIN_LARGE, continueRect[0], continueRect[1], continueRect[2],
				continueRect[3]);
		// 标题
		String title = "连续充值达成奖励";
		x += (w - BasePaint.getStringWidth(title)) / 2;
		BasePaint.setColor(0xfdf806);
		BasePaint.drawString(title, x, y - 5, 0);

		int listX = continueListRect[0];
		int listY = continueListRect[1];
		int listW = continueListRect[2];
		int listH = continueListRect[3];

		// An empty list shows the empty text; otherwise each visible day row shows its day number,
		// its target, a claimed mark when claimedCount passes it, and its award cells.
		if (ItemList.getItemNum(continueReciveItemList) <= 0) {
			final String strEmptyList = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			UtilAPI.drawStokeText(strEmptyList, listX + 5, listY + 5, 8321219, 0, 0);
		} else {
			short[] lsData2 = ItemList.getPosInfo(continueReciveItemList);
			listW += 15;
			int[] preClip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, listW, listH);

			int scrollY = lsData2[4];
			int itemCount = ItemList.getItemNum(continueReciveItemList);

			TacticBookPanel.initGrid(itemCount);

			for (int i = 0; i < itemCount; i++) {

				int itemOffsetY = ItemList.getItemPos(continueReciveItemList, i);
				// 跳过不在可视区域内的行
				if (itemOffsetY + continueHeight - scrollY <= 0
						|| itemOffsetY - scrollY > lsData2[3]) {
					continue;
				}

				// For example with a row height of 88 and scrollY 100, a row at offset 0 ends at
				// -12 and is skipped, and a row at offset 88 starts at listY - 12.
				int rowTopY = itemOffsetY + listY - scrollY;
				valneRen.game.UtilAPI.drawBox(19, listX, rowTopY, listW, continueHeight);
				BasePaint.setColor(UIHandler.SysFontColor[0]);

				int innerW = listW - 6;
				int innerX = listX + 3;
				int innerY = rowTopY + 3;
				valneRen.game.UtilAPI.drawBox(10, innerX, innerY, innerW, 25);
				valneRen.game.UtilAPI.drawBox(17, innerX, innerY, 80, 25);
				String title2 = "\u7B2C" + (i + 1) + "\u5929";
				int tw2 = BasePaint.getStringWidth(title2);
				BasePaint.drawString(title2, (80 - tw2) / 2 + innerX,
						innerY + (25 - BasePaint.getFontHeight()) / 2,
						0);

				String title3 = "充值达到"+continueCounts[i]+"黄金";
				int tw3 = BasePaint.getStringWidth(title3);
				BasePaint.drawString(title3, innerX + 80 + (innerW - 80 - tw3) / 2,
						(25 - BasePaint.getFontHeight()) / 2 + innerY,
						0);
				if (claimedCount > i) {
					BaseRes.drawPng(635, listX + listW - BaseRes.getResWidth(635, 0), rowTopY, 0);
				}
				int groupX = listX + 10;
				innerY += 25;
				int groupY = innerY + (continueHeight - 25 - 3 - 48) / 2;

				int inCount = continueData[i]==null?0:continueData[i].length;
				TacticBookPanel.initRow(i, inCount);
				int groupStep = 57;
				// Each row's strip rect is moved to where the row is drawn this frame, so strip
				// input follows the list scroll.
				HorizontalPanelCache.setData(continueNames[i], new short[]{(short)listX,(short)rowTopY,(short)listW,(short)(continueHeight)});
				groupX -= HorizontalPanelCache.getEntry(continueNames[i])[4];

				for (int e = 0; e < inCount; e++) {
					int gain = (int)dayItemValueRows[i][e];
					int[] bRect = drawAwardCell(continueData[i][e], gain, groupX, groupY);
					TacticBookPanel.resetAndSetCell(i, e, bRect, gain, groupX, groupY);
					groupX += groupStep;
				}
			}

			BasePaint.setClip(preClip[0], preClip[1], preClip[2], preClip[3]);

			TacticBookPanel.drawDetailPanel();
		}
	}

	/**
	 * 初始化数据数组
	 */
	public static void allocateDayArrays(int n) {
		// Resets the class 0 and class 3 arrays for n entries, and the class 1 and 2 arrays
		// through initDayArrays.
		startTimes = new long[n];
		durations = new long[n];
		dayRewardAmounts = new int[n][];
		dayItemGroups = new int[n][][];
		dayItemValues = new long[n][][];
		dayProgress = new short[n];
		entryPriorities = new short[n];
		claimedDayCount = new short[n];
		entryProgress = new int[n];
		dayIds = new int[n];
		awardData = new int[n][][][];
		effectValues = new int[n][][][];
		entryStepCounts = new int[n][];
		awardStates = new byte[n][];
		claimFlags = new byte[n][];
		entryStepNames = new String[n][][];
		slotSizes = new int[n];
		slotCounts = new int[n];	
		initDayArrays(n);
	}
	// ==================== 天数信息绘制 ====================
	
	/**
	 * 绘制天数信息
	 */
	public static void drawRechargeDays() {
		
		// Draws the class 0 page, and does nothing until initRechargeTitle has set the strip.
		if(gainValues == null) {
			return;
		}
		short x = gainValues[0];
		short y = gainValues[1];
		short w = gainValues[2];
		short h = gainValues[3];
		
		short[] r =panelRect;
		int px = r[0] + 2;
		int py = r[1] + 2;
		int pw = r[2] - 4;
		int ph = r[3] - 4;
		
		
		int[] clipBeforeBanner = BasePaint.getClip();
		BasePaint.setClip(px, py, pw, ph);
		
		
		
		int resId = 12612;
		int resBg = 0;
		int sprW = BaseRes.getResWidth(resId, resBg);
		int sprH = BaseRes.getResHeight(resId, resBg);
		int bx = px + (pw - sprW) / 2;
		int by = py + (ph - sprH) / 2;
		BaseRes.drawPng(resId, bx, by, 0);
		
		
		int rId = 12616;
		int rbg = 0;
		int rwDf = BaseRes.getResWidth(rId, rbg);
		int rhDf = BaseRes.getResHeight(rId, rbg);
		int bannerX = px - 10 ;
		int ry = py + 0;
		
		BaseRes.drawPng(rId, bannerX  ,  ry , 0);
		
		short elementId = selectedDay;
		int areaW = 60;
		int areaH = rhDf;
		int ih = UtilAPI.getNumH(15);
		int iw = UtilAPI.getNumW(15, elementId);
		// The day number sits in a 60 wide area 230 in from the banner's left.
		int ix = bannerX + 230 + (areaW - iw) / 2;
		int iy = ry + (areaH - ih) / 2;
		UtilAPI.drawNum(15, elementId, -1, ix, iy,
				true);
		
		BasePaint.setClip(clipBeforeBanner[0], clipBeforeBanner[1], clipBeforeBanner[2], clipBeforeBanner[3]);
		
		int[] clipBeforeStrip = BasePaint.getClip();
		BasePaint.setClip(x, y, w, h);
		int cellW = continueCounts == null ? 0 : continueCounts.length;
		int singleW = BaseMath.max(BasePaint.getStringWidth("充值999") + 10, 72);
		int gap = 5;
		int stepStartX = x;

		int scrollX;
		
		short[] stateSt = HorizontalPanelCache.getEntry(infoContinueKey);
		
		scrollX = stateSt[4];
		// 绘制每个天数框
		for (int i = 0; i < cellW; i++) {
			// Cell x: for width 80, gap 5, cell 3 and a scroll of 40 it is x + 255 - 40.
			int cellX = stepStartX + (singleW + gap) * i - scrollX;
			short[] dayRect = new short[4];
			dayRect[0] = (short)(cellX ) ;
			dayRect[1] = y;
			dayRect[2] = (short)singleW;
			dayRect[3] = h;
			// Rects are stored before the visibility test, so cells outside the strip keep a rect
			// for hit tests.
			dayCellRects[i] = dayRect;
			
			
			int cellRight = cellX  + singleW;
			int cellY = y ;
			int cellH = dayRect[3] ;
			if (cellRight < x || cellX > x + w) {
				continue;
			}
			
			
			int d = continueCounts[i];
			
			
			
			valneRen.game.UtilAPI.drawBox(5,(cellX), (cellY),
					singleW, cellH );
			
			valneRen.game.UtilAPI.drawBox(31, (cellX + 3), (cellY + 3),
					singleW - 6, cellH - 6);//背景
			
			BasePaint.setColor(0xd6f151);
			
			BasePaint.setFont(-1, 18);
			String day = SentenceExtraction.getSentenceByTitle(3124, "re_第N天", 
					new String[][] { {"数量1", (i + 1) + ""} });
			int dayW = BasePaint.getStringWidth(day);
			BasePaint.drawString(day, (cellX + (singleW - dayW) / 2), (cellY + 8), 0);
			
			String giftStr = "充值"+d;
			int giftW = BasePaint.getStringWidth(giftStr);
			int giftY = cellY + (cellH - BasePaint.getFontHeight()) / 2;
			
			BasePaint.resetDefaultFont();
			
			BasePaint.setColor(UIHandler.SysFontColor[1]);
			BasePaint.drawString(giftStr, (cellX + (singleW - giftW) / 2), giftY, 0);
			
			int iconId = 10373;
			int iconTrans = 0;
			int iconW = BaseRes.getResWidth(iconId, iconTrans);
			int iconH = BaseRes.getResHeight(iconId, iconTrans);

			BaseRes.drawPng(iconId, (cellX  + (singleW - iconW) / 2),  (cellY + cellH - iconH - 10) , 0);
			

			if(claimedCount > i)
			{

				BaseRes.drawPng(1992, cellRight - BaseRes.getResWidth(1992, 0), y, 0);
				
				valneRen.game.UtilAPI.drawBox(5,(cellX), (cellY),
						singleW, cellH );//背景
				
				
			} 
			
             // selectedDay is 1-based, so its cell is index selectedDay - 1.
             if(selectedDay-1==i)
             {
            	 UtilAPI.drawBox(3,(cellX+2), (cellY+2),
     					singleW-4, cellH - 4 );//选中框
             }
         
		}
		BasePaint.setClip(clipBeforeStrip[0], clipBeforeStrip[1], clipBeforeStrip[2], clipBeforeStrip[3]);
		

		String timeRange = valneRen.game.UtilAPI.getDataString(rangeStart) + "- " + valneRen.game.UtilAPI.getDataString(rangeEnd);
		px = px + 10;
		py = py + 70;
		// The date range sits in a box 40 wider than the text.
		valneRen.game.UtilAPI.drawBox(13,  (px-20), (py - (30 - BasePaint.getFontHeight()) / 2),BasePaint.getStringWidth(timeRange)+40, 30);
		BasePaint.drawString(timeRange, px, py, 0);
		

		// 领取奖励按钮
		valneRen.game.UtilAPI.drawButton(claimButtonRect[4], claimButtonRect[0], claimButtonRect[1], 3671, pendingResult == 1 ? 2 : 0);
		 
		// Group 1 entries also get the recharge button.
		if(!panelVisible)
		{
			 valneRen.game.UtilAPI.drawButton(cancelButtonRect[4], cancelButtonRect[0], cancelButtonRect[1], 2557, pendingResult == 2 ? 2 : 0);
			
		}
		
	
	    BaseRes.drawPng(12617, arrowRect[0], arrowRect[1], 0);
		
	    
	    int lineH = BasePaint.getFontHeight();
		int x2 = bottomRect[0];
		int y2 = bottomRect[1];
		
		int w2 = bottomRect[2];
		int h2 = bottomRect[3];
		 
		int count = cellW;
		String firstLine = null;
		String secondLine = null;
		int dayTarget = 0;
		// dayTarget stays 0 when selectedDay is outside the day list.
		if(selectedDay-1>=0&& selectedDay-1 < continueCounts.length) {
			 dayTarget =continueCounts[selectedDay-1];
		}

		// While fewer days are reached than exist, the footer shows today's amount against the
		// selected day's target; after that it asks the player to claim.
		if(claimableCount < count)
		{
			 firstLine = SentenceExtraction.getSentenceByTitle(3125, "di_今日已充值", null) + todayRechargeAmount+"/"+dayTarget+SentenceExtraction.getSentenceByTitle(2350, "di_黄金", null);
			 secondLine = SentenceExtraction.getSentenceByTitle(3126, "di_未达成则次日重新开始", null);
			 int firstW = BasePaint.getStringWidth(firstLine);
			 int secondW = BasePaint.getStringWidth(secondLine);
			 int hi = lineH;
			 int offset = (h2 - hi*2) / 2;
			 BasePaint.setColor(UIHandler.SysFontColor[1]);
			 BasePaint.drawString(firstLine, (x2+(w2-firstW)/2) , (y2 + offset), 0);
			 BasePaint.drawString(secondLine, (x2+(w2-secondW)/2) , (y2 + offset + hi), 0);
			
		} else {
			int color = 0xff0000;
			firstLine = SentenceExtraction.getSentenceByTitle(3127, "di_请领取已达成的奖励", null);
			secondLine = SentenceExtraction.getSentenceByTitle(3128, "di_活动结束后将不能领取", null);
			int firstW = BasePaint.getStringWidth(firstLine);
			int hi = lineH;
			int secondW = BasePaint.getStringWidth(secondLine);
			int offset = (h2 - hi * 2) / 2;
			BasePaint.setColor(color);
			BasePaint.drawString(firstLine, (x2+(w2-firstW)/2),(y2 + offset), 0);
			BasePaint.drawString(secondLine, (x2+(w2-secondW)/2),(y2 + offset + hi), 0);
		}
		
	}
	
	/**
	 * 加载当前天数状态
	 */
	public static void loadDayState() {
		// Copies the focused class 0 entry's values into the fields the class 0 page draws from.
		int index = currentIndex;//索引
		rangeStart = startTimes[index];//开始时间
		rangeEnd = durations[index];//结束时间
		continueCounts = dayRewardAmounts[index];
		continueData = dayItemGroups[index];
		dayItemValueRows = dayItemValues[index];
		selectedDay = dayProgress[index];
	    claimableCount = entryPriorities[index];
		claimedCount = claimedDayCount[index];//已领取
		todayRechargeAmount = entryProgress[index];//当前充值
	}
	
	/**
	 * Draws the rule popup of dayMode 7 over a dimmed page, with the text moved up by the panel's
	 * scroll offset (element 5) and clipped to the box less 10 on each side.
	 */
	public static void drawRuleText() {
		// 面板底图
		int x = footerRect[0] + 10;
		int y = footerRect[1] + 10;
		int w = footerRect[2] - 20;
		int h = footerRect[3] - 20;
		
		
		valneRen.game.UtilAPI.drawBox(22, panelRect[0],panelRect[1],panelRect[2],
				panelRect[3]);
		
		
		valneRen.game.UtilAPI.drawBox(31, footerRect[0], footerRect[1],
				footerRect[2], footerRect[3]);
		
		
		short[] stData = InfoPanel.getPosInfo(ruleInfoPanelName);
		short contentWidth = stData[0];
		short contentHeightAll = stData[1];
		short visibleWidth = stData[2];
		short visibleHeightAll = stData[3];
		short preSpaceSum0 = stData[5];

		int[] ClipOld = BasePaint.getClip();
		
		BasePaint.setClip(x, y , w ,h);
		BasePaint.setColor(UIHandler.SysFontColor[1]);
		int x2 = x;
		int y2 = y  - preSpaceSum0;
		BasePaint.drawStringRect(ruleText, x2, y2, x2, y, w, h);
		
		BasePaint.setClip(ClipOld[0], ClipOld[1], ClipOld[2], ClipOld[3]);
	}
	
	/**
	 * 初始化槽位数组
	 */
	public static void allocateSlotArrays(int n) {
		// Resets the exchange tier arrays read by loadEquipData for n entries.
		equipRankMins = new int[n][];
		entryFlags22 = new int[n][];
		entryCounts2 = new int[n][];
		entryRankLimits = new int[n][];
		currentCounts = new int[n][];
		entryStatuses = new int[n][];
		entryStartTimes2 = new long[n][];
		endTimes = new long[n];
		entryStates2 = new int[n][];
		buttonRects = new short[n][][];
		entryHasReward = new int[n][];
		entryRewardNames = new String[n][][];
		entryExtraStrings = new String[n][];
		entryRewardIds2 = new int[n][][];
		entryRewardAmounts = new int[n][][];
		entryRewardCounts2 = new short[n][];
		entryExtraValues = new int[n][];
		entryRewardTypes = new short[n][];
	}
	
	
	/**
	 * 绘制主页面
	 */
	public static void drawMainPage() {
		
		// Draws the class 2 page, and does nothing until initBottomLayout has set the buttons.
		if(claimButtonRect == null) {
			return;
		}
		// 获取面板区域信息
		int x = panelRect[0] + 2;
		int y = panelRect[1] + 2;
		int w = panelRect[2] - 4;
		int h = panelRect[3] - 4;
		
		int[] ClipOld4 = BasePaint.getClip();
		BasePaint.setClip(x, y, w, h);
		
		int resId = 12614;
		int resBg = 0;
		int sprW = BaseRes.getResWidth(resId, resBg);
		int sprH = BaseRes.getResHeight(resId, resBg);
		int bx = x + (w - sprW) / 2;
		int by = y + (h - sprH) / 2;
		BaseRes.drawPng(resId, bx, by, 0);
		
		int banID = 12620;
		int sprW2 = BaseRes.getResWidth(banID, resBg);
		int sprH2 = BaseRes.getResHeight(banID, resBg);
		int bx2 = (w - sprW2) / 2;
		
		// Two reward columns: rewardGroups with rewardTimes, and equipLevels2 with
		// rewardDurations.
		drawRewardItems(x + w - 240, y + 45, new int[] { 12627,12626}
				 , new int[][] { rewardGroups,  
					equipLevels2
				}, new long[][] { rewardTimes, rewardDurations
				});
        
		
		BasePaint.setClip(ClipOld4[0], ClipOld4[1], ClipOld4[2], ClipOld4[3]);
		
		// The dates come from myRecharge and rechargeTotal, which restoreSavedState sets.
		String timeRange = valneRen.game.UtilAPI.getDataString(myRecharge) + "- " + valneRen.game.UtilAPI.getDataString(rechargeTotal);
		int px = x + w - 240 +(230-BasePaint.getStringWidth(timeRange))/2;
		int py = y + 45 - 30;
		BasePaint.setColor(UIHandler.SysFontColor[1]);
		valneRen.game.UtilAPI.drawBox(13,(px-20), (py - (30 - BasePaint.getFontHeight()) / 2),BasePaint.getStringWidth(timeRange)+40, 30);
		BasePaint.drawString(timeRange, px, py, 0);
		// 领取奖励按钮
		 
		 if(panelVisible)
		 {
			 // Group 0 entries get the claim style with an animated sprite on the button; group 1
			 // entries get another style.
			 valneRen.game.UtilAPI.drawButton(cancelButtonRect[4], cancelButtonRect[0], cancelButtonRect[1], 2639, pendingResult == 2 ? 2 : 0);
			 String spgImg1 = "lingquTeskAward";
			 int spgNo1 = 1114;
			 int spAct1 = 0;
			 int spX = 0;
			 int spY = 0;
			
			 BaseRes.newSprite(spgImg1, spgNo1, spAct1, 0);
			BaseRes.moveSprite(spgImg1, spX + cancelButtonRect[0] + cancelButtonRect[2] / 2 -3
					, spY + cancelButtonRect[1] + cancelButtonRect[3] / 2 -5);
			BaseRes.playSprite(spgImg1, 0, -1);
			BaseRes.runSprite(spgImg1);
			BaseRes.drawSprite(spgImg1, 0);
		 }else
		 {
			 valneRen.game.UtilAPI.drawButton(cancelButtonRect[4], cancelButtonRect[0], cancelButtonRect[1], 8009, pendingResult == 2 ? 2 : 0);
		 }
		 
		 valneRen.game.UtilAPI.drawButton(claimButtonRect[4], claimButtonRect[0], claimButtonRect[1], 3671, pendingResult == 1 ? 2 : 0);
		
		int x2 = bottomRect4[0]+20;
		int y2 = bottomRect4[1]+12;

		BasePaint.setColor(UIHandler.SysFontColor[1]);
		String msg = SentenceExtraction.getSentenceByTitle(3131, "di_本服累计消耗", null);

		int xNow = x2;
		int yNow = y2;
		String label = msg;
		int stW = BasePaint.getStringWidth(label);
		BasePaint.drawString(label, xNow, y2, 0);
		String amountText =  " "+currentSpend+"/"+equipTimeCurrent;
		BasePaint.drawString(label, xNow, y2, 0);
		int goldCount = equipLevelCurrent;
		xNow += stW;
		//offset是图片宽度用这个将在右边画数字
		int offset = drawAwardItem(goldCount, xNow, yNow);
		BasePaint.drawString(amountText, (xNow + offset), y2, 0);
		// For an item id the first width is not added again on the right; for a currency id the
		// icon is drawn again after the second label.
		if(goldCount >= 0)
			offset = 0;
	    
		label = SentenceExtraction.getSentenceByTitle(3132, "di_我的消耗", null);
		amountText =  equipSlots+"/"+equipSlotCurrent;
		
		xNow = bottomRect4[0]+bottomRect4[2]-BasePaint.getStringWidth(label + amountText)-offset-20;
		stW = BasePaint.getStringWidth(label);
		BasePaint.drawString(label, xNow, yNow, 0);
		
		xNow += stW;
		
		BasePaint.drawString(amountText, xNow + (goldCount < 0 ? drawAwardItem(goldCount, xNow, yNow) : offset), yNow, 0);
		
		x2 = bottomRect4[0]+15;
		y2 = bottomRect4[1]+35;
		int w2 = bottomRect4[2]-30;
		// Percent of the server target, capped at 100: 450 of 1000 gives 45.
		int percent = (int) (currentSpend * 100 / equipTimeCurrent);
		percent = percent > 100 ? 100 : percent;
		valneRen.game.UtilAPI.drawLoading2( x2, y2, w2, percent , 0);
		
		
		TacticBookPanel.drawDetailPanel();
		
	}
    public static short anchorX;
    public static short[] returnButtonBounds;
    public static int[] panelBounds;
    public static short[] closeButtonRect;

    /**
     * For each exchange tier, runs loadEquipData and marks the tier available when the owned
     * matches reach entryRewardTypes. loadEquipData replaces equipCodes, equipLevels, equipIds,
     * currentEquipIndex and selectedCount, so afterwards they hold the last tier's values.
     */
    public static void refreshAvailability() {
        int itemCount = 0;
        if (dayTierCounts[currentIndex] != null) {
            itemCount = dayTierCounts[currentIndex].length;
        }
        itemAvailable = new boolean[itemCount];
        for (int i = 0; i < itemCount; i++) {
            itemAvailable[i] = false;
            loadEquipData(i);
            int equipCount = equipCodes == null ? 0 : equipCodes.length;
            if (entryRewardTypes[currentIndex][i] <= equipCount) {
                itemAvailable[i] = true;
            }
        }
    }

    /**
     * Draws the plain task page: the task image, loaded once from the entry's link and cached in
     * infoImageData, then the title, button text, close icon, record button, detail texts scrolled
     * by the panel, the code input with a blinking cursor for type 1 entries, the commands, and
     * the animated claim sprite for group 0 entries.
     */
    public static void drawTaskInfo() {
        int fontHeight = UIHandler.FontH;

        // Draw the task image preview
        boolean hasTaskImage = false;
        if (infoImageData != null && infoImageData[currentIndex] != null) {
            BasePaint.drawImage(entryLinks[currentIndex], panelRect[0] + 10,
                    panelRect[1] + (infoBounds[1] - panelRect[1] - 100) / 2, 0, 0);
            hasTaskImage = true;
        }
        if (!hasTaskImage) {
            byte[] imgData = null;
            if (entryLinks[currentIndex] != null && !entryLinks[currentIndex].equals("")) {
                String[] linkParts = ExtAPI.split(entryLinks[currentIndex], ",");
                // The link needs at least three comma-separated parts: a folder, a file name and a
                // third part.
                if (linkParts != null && linkParts.length > 2) {
                    String imgPath = linkParts[0] + "/";
                    imgData = BaseRes.getData(imgPath, linkParts[1], linkParts[2], false);
                }
            }
            // Until the image is loaded, resource 2126 is drawn in its place.
            if (imgData != null) {
                infoImageData[currentIndex] = imgData;
                BasePaint.createImage(entryLinks[currentIndex], infoImageData[currentIndex]);
            }
            BaseRes.drawPng(2126, panelRect[0] + 10, panelRect[1] + 5, 0);
        }

        // Task title
        if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
            BasePaint.setFont(-1, 12);
        } else {
            BasePaint.setFont(-1, 18);
        }
        int taskNameX = panelRect[0] + 10 + 165;
        int taskNameY = panelRect[1];
        int taskNameWidth = (panelRect[0] + panelRect[2]) - taskNameX;
        int taskNameHeight = BasePaint.getFontHeight() * 3;
        BasePaint.setColor(15658496);
        String taskNameStr = awardInfos[groupIndex][selectedRow];
        BasePaint.drawStringRect(taskNameStr, taskNameX, taskNameY, taskNameX, taskNameY, taskNameWidth, taskNameHeight);
        BasePaint.drawString("(" + entryButtonTexts[currentIndex] + ")",
                taskNameX, taskNameY + BasePaint.getFontHeight() * 2 + 10, 0);


        if (closeButtonRect != null) {
            BaseRes.drawPng(12607, closeButtonRect[0], closeButtonRect[1], 0);
        }


        // Draw the record button.
        if (arrowRects != null) {
            int btnX = arrowRects[0];
            int btnY = arrowRects[1];
            int btnW = arrowRects[2];
            int btnH = arrowRects[3];
            UtilAPI.drawBox(12, btnX, btnY, btnW, btnH);
            BasePaint.setColor(16777215);
            String recordLabel = "奖励记录";
            int stringWidth = BasePaint.getStringWidth(recordLabel);
            BasePaint.drawString(recordLabel, btnX + (btnW - stringWidth) / 2, btnY + (btnH - fontHeight) / 2, 0);
        }

        /* ---- Draw task details inside the scrolling info list ---- */
        BasePaint.setColor(15794175);
        BasePaint.resetDefaultFont();

        int listX = panelRect[0] + 10;
        int listY = infoBounds[1];
        int listW = panelRect[2] - 20;
        int listH = (panelRect[1] + panelRect[3]) - listY;
        valneRen.game.UtilAPI.drawButton(listX, listY, 10, listW, false);
        UtilAPI.drawBox(2, listX - 5, listY + 5, panelRect[2] - 10, listH - 5);

        int textW = listW - 15;
        InfoPanel.drawScroll(infoPanelDetailKey, panelRect[0] + panelRect[2] - 15 - 10,
                listY + 5, listH - 5);

        String[] taskDetailTexts = {
                "【" + SentenceExtraction.getSentenceByTitle(1912, "di_标题任务描述", null) + "】\n",
                actionLabels[currentIndex],
                "【" + SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null) + "】\n",
                entryGuides[currentIndex],
                "",
                "",
                "【" + SentenceExtraction.getSentenceByTitle(1915, "di_标题任务奖励", null) + "】\n",
                entryRewards[currentIndex]};
        int[] textColors = {3264768, 0xffffff, 3264768, 0xffffff, 3264768, 0xffffff, 3264768, 0xffffff};
        int[] textSizes;
        if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
            textSizes = new int[]{12, 12, 12, 12, 12, 12, 12, 12};
        } else {
            textSizes = new int[]{18, 18, 18, 18, 18, 18, 18, 18};
        }
        boolean[] isLinks = {false, false, false, false, false, false, false, false};
        int anchorX = listX;
        int anchorY = listY + 5;
        // Element 5 of the panel info is its scroll offset.
        int scrolledY = anchorY - InfoPanel.getPosInfo(infoPanelDetailKey)[5];

        UtilAPI.drawColorStrRect(taskDetailTexts, textColors, textSizes, isLinks, listX, scrolledY, anchorX, anchorY,
                textW, (panelRect[1] + panelRect[3]) - (listY + 5) - 10);
        // draw activation code input box
        if (activationRequired[currentIndex] == 1) {
            BasePaint.setColor(14505318);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2734, "di_请输入激活码", null),
                    CommandList.getGroupCmdPosX(commandListKey, "acitvityMa"),
                    CommandList.getGroupCmdPosY(commandListKey, "acitvityMa") - UIHandler.FontH - 2, 0);
            UtilAPI.drawSpliceButton(2, CommandList.getGroupCmdPosX(commandListKey, "acitvityMa"),
                    CommandList.getGroupCmdPosY(commandListKey, "acitvityMa"),
                    (panelRect[2] - 164 - 25 - UtilAPI.getButtonWidth(15)));
            int inputCursorOffset = BasePaint.getStringWidth("" + activationCode);
            int codeFontHeight = UIHandler.FontH;
            int codeInputX = CommandList.getGroupCmdPosX(commandListKey, "acitvityMa");
            int codeInputY = CommandList.getGroupCmdPosY(commandListKey, "acitvityMa");
            int codeInputW = (panelRect[2] - 164 - 25 - UtilAPI.getButtonWidth(15));
            int codeInputH = UtilAPI.getspliceButtonHeight(2);
            BasePaint.setColor(0xffffff);
            valneRen.game.UtilAPI.drawStringInLine(activationCode, codeInputX + 5, codeInputY + (codeInputH - codeFontHeight) / 2, codeInputW - 10, 0xffffff);
            // The cursor shows while blinkTick is 1 to 25 and hides from 26 to 49 and on the frame
            // it wraps to 0, a 50-frame cycle.
            blinkTick = blinkTick + 1;
            if (blinkTick >= 50) {
                blinkTick = 0;
            } else if (blinkTick <= 25) {
                BasePaint.drawString("|", codeInputX + 5 + inputCursorOffset,
                        codeInputY + (codeInputH - codeFontHeight) / 2, 0);
            }
        }
        CommandList.draw(commandListKey);
        // isActivecClose may be shorter than the entry list, so this bounds check keeps the recharge
        // button hidden for entries without a flag.
        if (isActivecClose != null && currentIndex < isActivecClose.length) {
            if (isActivecClose[currentIndex] == 1) {
                CommandList.drawCmd("ActivityModule_ReturnBtn", "activitmodule_rechargebtn");
            }
        }

        // Group 0 entries get the animated sprite centred on the claim command.
        if (currentIndex < activityId) {
            String[] retrieveButtonKeys = {"lingqu"};
            BaseRes.newSprite("lingquTeskAward", 1114, 0, 0);
            int lingquSpriteX = CommandList.getGroupCmdPosX(commandListKey, retrieveButtonKeys[0])
                    + Command.getCmdWidth(retrieveButtonKeys[0]) / 2 - 3;
            int lingquSpriteY = CommandList.getGroupCmdPosY(commandListKey, retrieveButtonKeys[0])
                    + Command.getCmdHeight(retrieveButtonKeys[0]) / 2 - 6;
            BaseRes.moveSprite("lingquTeskAward", lingquSpriteX, lingquSpriteY);
            BaseRes.playSprite("lingquTeskAward", 0, -1);
            BaseRes.runSprite("lingquTeskAward");
            BaseRes.drawSprite("lingquTeskAward", 0);
        }
    }


    /**
     * Lays out the class 5 exchange list: refreshAvailability first, then a list below the title
     * image with one four-line row per tier and the button near the top right. The rects are also
     * stored under the names drawExchangeList reads, and exchangeButtonRects and equipmentRects
     * are the same array.
     */
    public static void initExchangeList() {
        refreshAvailability();

        int titleHeight = BaseRes.getResHeight(12905, 0);
        int listContentX = panelRect[0] + 5;
        int listContentY = panelRect[1] + titleHeight + 3;
        int listContentW = panelRect[2] - 10;
        int listContentH = panelRect[3] - titleHeight - 6;
        listScrollHeight =  (BasePaint.getFontHeight() + 2) * 4;

        int rectX = panelRect[0];
        int rectY = panelRect[1];
        int rectW = panelRect[2];
        int confirmW = valneRen.game.UtilAPI.getButtonWidth(8);
        int confirmH = valneRen.game.UtilAPI.getButtonHeight(8);
        panelBounds = new int[]{rectX, rectY, rectW, titleHeight};
        exchangeRect = new short[]{(short) ((rectX + rectW) - 80), (short) ((rectY + titleHeight) - 45),
                (short) confirmW, (short) confirmH};
        exchangeBounds = new short[]{(short) listContentX, (short) listContentY, (short) listContentW, (short) listContentH};

        ItemList.destroy("equipmentExchageItemList");
        ItemList.newItemList("equipmentExchageItemList", exchangeBounds);
        int taskItemTotal = 0;
        if (dayTierCounts[currentIndex] != null) {
            taskItemTotal = dayTierCounts[currentIndex].length;
        }
        equipmentRects = new int[taskItemTotal][];
        exchangeFrameRect = panelBounds; exchangeListRect = exchangeBounds; backButtonRect = exchangeRect;
        itemRowHeight = listScrollHeight; exchangeButtonRects = equipmentRects; exchangeRedDots = itemAvailable;
        for (int i = 0; i < taskItemTotal; i++) {
            ItemList.addItem("equipmentExchageItemList", listScrollHeight);
        }
    }

    /**
     * Draws the activity list: each row with its image, its label centred in the row, a status
     * image for group 0 rows and a frame on the focused row, then the page arrows, highlighted
     * while selected, and the page indicator.
     */
    public static void drawActivityList() {
        short listX = activityListRect[0];
        short listY = activityListRect[1];
        short listW = activityListRect[2];
        short listH = activityListRect[3];

        int viewItemCount = ItemList.getItemNum(activityListKey);
        if (viewItemCount <= 0) {
            valneRen.game.UtilAPI.drawBox(5, listX, listY, listW, listH);
            String emptyText = null;
            if (awardInfos == null) {
                emptyText = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
            } else {
                emptyText = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            }
            UtilAPI.drawStokeText(emptyText, listX + 5,
                    listY + 10, 8321219, 0, 0);
        } else {
            int scrollY = ItemList.getPosInfo(activityListKey)[4];

            int[] prevClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, listW, listH);
            if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
                BasePaint.setFont(-1, 12);
            } else {
                BasePaint.setFont(-1, 16);
            }

            for (int j = 0; j < ItemList.getItemNum(activityListKey); j++) {
                int itemY = ItemList.getItemPos(activityListKey, j);
                ItemList.getSelectIdx(activityListKey);
                boolean isFocused = ((ItemList.getSelectIdx(activityListKey)) == j);

                boolean isClaimed = false;
                // Rows of group 1 are indexed from activityId.
                int dayIndex = (currentPage - 1) * itemsPerPage + j;
                if (dayIndex >= activityId) {
                    dayIndex -= activityId;
                    isClaimed = true;
                }

                int taskImgW = BaseRes.getResWidth(84, 0);
                int taskImgH = BaseRes.getResHeight(84, 0);
                itemY = listY + itemY - scrollY;
                UtilAPI.drawBox(2, listX, itemY, listW, itemHeight);

                int renderImgW = 0;
                int renderImgH = 0;
                // Images are cached in itemImageData by row position j on the page and named by
                // the link text; until one is loaded, resource 2126 is drawn.
                if (itemImageData[j] == null) {
                    byte[] taskImageBytes = null;
                    if ((awardExtras[isClaimed ? 1 : 0] != null)
                            && !awardExtras[isClaimed ? 1 : 0][dayIndex].equals("")) {
                        String pathInfo = awardExtras[isClaimed ? 1 : 0][dayIndex];
                        String[] infoParts = ExtAPI.split(pathInfo, ",");
                        if ((infoParts != null) && (infoParts.length > 2)) {
                            String pathName = infoParts[0] + "/";
                            String fileName = infoParts[1];
                            taskImageBytes = BaseRes.getData(pathName, fileName, infoParts[2], false);
                        }
                    }
                    if (taskImageBytes != null) {
                        itemImageData[j] = taskImageBytes;
                        BasePaint.createImage(awardExtras[isClaimed ? 1 : 0][dayIndex], itemImageData[j]);
                    }
                    renderImgW = BaseRes.getResWidth(2126, 0);
                    renderImgH = BaseRes.getResHeight(2126, 0);
                    BaseRes.drawPng(2126, listX + 5, itemY + (itemHeight - renderImgH) / 2, 0);
                } else {
                    renderImgW = BasePaint.getImageWidth(awardExtras[isClaimed ? 1 : 0][dayIndex]);
                    renderImgH = BasePaint.getImageHeight(awardExtras[isClaimed ? 1 : 0][dayIndex]);
                    BasePaint.drawImage(awardExtras[isClaimed ? 1 : 0][dayIndex], listX + 5, itemY + (itemHeight - renderImgH) / 2, 0, 0);
                }

                String label = awardInfos[isClaimed ? 1 : 0][dayIndex];
                // First drawn far off screen at y 100 to measure it: the returned y minus 100 is
                // the label height, used to centre it.
                int textWidth = UtilAPI.drawStokeTextRect(label, -2000, 100, -2000, 100,
                        (listW - 20 - renderImgW), itemHeight, 16744272, 0);
                int textHeight = textWidth - 100;
                int labelOffset = (itemHeight - textHeight) / 2;
                if (labelOffset < 0) {
                    labelOffset = 0;
                }
                label = awardInfos[isClaimed ? 1 : 0][dayIndex];
                int labelX = listX + 10 + renderImgW;
                int labelY = itemY + labelOffset;
                UtilAPI.drawStokeTextRect(label, labelX, labelY, labelX, labelY, (listW - 20 - renderImgW), itemHeight,
                        0xffffff, 0);

                if (!isClaimed) {
                    int statusImageId = 1992;
                    int statusW = BaseRes.getResWidth(statusImageId, 0);
                    int statusX = listX + listW - statusW - 5;
                    int statusY = itemY + 4;
                    BaseRes.drawPng(statusImageId, statusX, statusY, 0);
                }

                if (isFocused) {
                    UtilAPI.drawBox(3, listX - 2, itemY - 2, listW + 4, itemHeight + 4);
                }
            }
            BasePaint.setClip(prevClip[0], prevClip[1], prevClip[2], prevClip[3]);

            BasePaint.resetDefaultFont();
            BasePaint.setColor(0xffffff);
        }

        CommandList.draw(activityListComKey);
        int prevW = BaseRes.getResWidth(10250, 0);
        int prevH = BaseRes.getResHeight(10250, 0);
        int prevImageId;
        String cmdName = CommandList.getSelectCmdListName();
        String cmdGroup = activityListComKey;
        if ((cmdName != null) && cmdName.equals(cmdGroup) && (CommandList.getSelectIdx() == 0)) {
            prevImageId = 10251;
        } else {
            prevImageId = 10250;
        }
        BaseRes.drawPng(prevImageId, barBounds[0] + 5, barBounds[1] + barBounds[3] - 5 - prevH, 2);

        int nextImageId;
        if ((cmdName != null) && cmdName.equals(cmdGroup) && (CommandList.getSelectIdx() == 2)) {
            nextImageId = 10251;
        } else {
            nextImageId = 10250;
        }
        BaseRes.drawPng(nextImageId, (barBounds[0] + barBounds[2]) - 5 - prevW, (barBounds[1] + barBounds[3]) - 5 - prevH, 0);
        UIHandler.drawPageDan(barBounds[0] + barBounds[2] / 2, (barBounds[1] + barBounds[3]) - 5 - prevH,
                currentPage, listPageCount);
    }

    /**
     * Builds the base layout from UIHandler's background: a 160 wide list column 25 in, and the
     * content area 3 to its right up to 50 from the right edge. For a background at x 0 and 800
     * wide, the content starts at 188 and is 800 - 53 - 160 = 587 wide. It also builds the list
     * and the return group, with return at the bottom right and recharge at the bottom left.
     */
    public static void initPanelLayout() {
        bgRect = UIHandler.NewUIMainBak();
        barBounds = new short[]{(short) (bgRect[0] + 25), (short) (bgRect[1] + UIHandler.MainBak_DrawSY_None),
                160, (short) ((bgRect[3] - UIHandler.MainBak_DrawSY_None)
                - (15 + UtilAPI.getButtonHeight(17) + 10))};
        panelRect = new short[]{(short) (barBounds[0] + barBounds[2] + 3), barBounds[1],
                (short) ((bgRect[2] - 50 - 3) - barBounds[2]), barBounds[3]};
        packetRect = dialogArea = panelRect;
        barRect = bannerRect = barBounds;
        UIHandler.initCloseButton();
        initActivityList();
        returnButtonBounds = new short[]{-1, (short) (UtilAPI.CloseButton[1] - 10),
                (short) (BaseRes.getResWidth(8000, 0) + 20),
                (short) (BaseRes.getResHeight(8000, 0) + 20)};
        CommandList.destroy("ActivityModule_ReturnBtn", true);
        CommandList.newCmdGroup("ActivityModule_ReturnBtn");
        Command.newCmd("activitmodule_returnbtn", 17, 2547, 2547);
        CommandList.addGroupCmd("ActivityModule_ReturnBtn", "activitmodule_returnbtn", ((bgRect[0] + bgRect[2]) - 25) - UtilAPI.getButtonWidth(17),
                (bgRect[1] + bgRect[3]) - 15 - UtilAPI.getButtonHeight(17));
        Command.newCmd("activitmodule_rechargebtn", 17, 2557, 2557);
        CommandList.addGroupCmd("ActivityModule_ReturnBtn", "activitmodule_rechargebtn", bgRect[0] + 25,
                (bgRect[1] + bgRect[3]) - 15 - UtilAPI.getButtonHeight(17));
    }
  public static int[] savedNeedCounts;
  public static short[] iconIdsAlt = new short[] { 8238, 8237, 10374, 10373, 5742, 8169, 9198, -1, 12682, 10660 };
  public static int savedMyTotalCharge = 0;
  public static long totalChargeTarget2 = 0L;
  //myTotalCharge：全服充值进度，savedMyCharge：个人充值进度
  public static long myTotalCharge;
  public static int[] equipIds;

  // 绘制充值 Tab
  public static void drawRechargePanel() {
    // Draws the class 1 page, and does nothing until claimButtonRect is set. It shows two reward
    // columns, the date range, the buttons, the server total and personal progress with currency
    // icons, and a bar of the server total against its target, capped at 100: 300 of 1200 gives
    // 25.
    if (claimButtonRect == null) {
      return;
    }
    // 界面坐标偏移
    short[] dialogRect = dialogArea;
    int x1 = dialogRect[0] + 2;
    int y1 = dialogRect[1] + 2;
    int w1 = dialogRect[2] - 4;
    int h1 = dialogRect[3] - 4;
    // 保存裁剪区域
    int[] oldClip = BasePaint.getClip();
    // 缩小裁剪区域
    BasePaint.setClip(x1, y1, w1, h1);
    // 绘制背景
    int wh = BaseRes.getResWidth(12613, 0);
    int hh = BaseRes.getResHeight(12613, 0);
    BaseRes.drawPng(12613, (w1 - wh) / 2 + x1, (h1 - hh) / 2 + y1, 0);
    // 计算位置
    int wt = BaseRes.getResWidth(12619, 0);
    int ht = BaseRes.getResHeight(12619, 0);
    int off = (w1 - wt) / 2;
    int x = x1 + w1 - 120 * 2;
    int y = y1 + 45;
    // 绘制奖励列表
    drawRewardItems(x, y, new int[] { 12629, 12628 },
    new int[][] {
          savedRewardIds, savedNeedCounts
    },
    new long[][] {
          savedRewardValues, savedValues
    });
    // 恢复裁剪区域
    BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    // 绘制活动起止时间
    String str = valneRen.game.UtilAPI.getDataString(myRecharge) + "- " +
    valneRen.game.UtilAPI.getDataString(rechargeTotal);
    // 底板 y 坐标 = 面板起始 y 坐标 + 45 - 30
    x = x + (230 - BasePaint.getStringWidth(str)) / 2;
    y = y - 30;
    int ya = (30 - BasePaint.getFontHeight()) / 2;
    BasePaint.setColor(UIHandler.SysFontColor[1]);
    valneRen.game.UtilAPI.drawBox(13, x - 20, y - ya, BasePaint.getStringWidth(str) + 40, 30);
    BasePaint.drawString(str, x, y, 0);
    // 绘制按钮，可领取时播放动画
    if (panelVisible) {
      valneRen.game.UtilAPI.drawButton(cancelButtonRect[4],
      cancelButtonRect[0],
      cancelButtonRect[1],
      2639,
      (pendingResult == 2) ? 2 : 0
      );

      // 播放按钮动画
      BaseRes.newSprite("lingquTeskAward", 1114, 0, 0);
      // 移动到按钮中心
      BaseRes.moveSprite("lingquTeskAward",
      cancelButtonRect[0] + cancelButtonRect[2] / 2 - 3,
      cancelButtonRect[1] + cancelButtonRect[3] / 2 - 5
      );
      BaseRes.playSprite("lingquTeskAward", 0, -1);
      BaseRes.runSprite("lingquTeskAward");
      BaseRes.drawSprite("lingquTeskAward", 0);
    } else {
      valneRen.game.UtilAPI.drawButton(cancelButtonRect[4],
      cancelButtonRect[0],
      cancelButtonRect[1],
      2557,
      (pendingResult == 2) ? 2 : 0
      );
    }
    // 绘制按钮
    valneRen.game.UtilAPI.drawButton(claimButtonRect[4],
    claimButtonRect[0],
    claimButtonRect[1],
    3671,
    (pendingResult == 1) ? 2 : 0
    );
    // 全服充值进度
    int xx = bottomRect4[0] + 20,
    yy = bottomRect4[1] + 12;
    BasePaint.setColor(UIHandler.SysFontColor[1]);
    String chargeBar = SentenceExtraction.getSentenceByTitle(3129, "di_本服累计充值",null);
    int xx01 = BasePaint.getStringWidth(chargeBar);
    BasePaint.drawString(chargeBar, xx, yy, 0);
    String totalCharge = myTotalCharge+"/"+totalChargeTarget2;
    BasePaint.drawString(chargeBar, xx, yy, 0);
    int ww = BaseRes.getResWidth(10373, 0);
    int hhh = BaseRes.getResHeight(10373, 0);
    BaseRes.drawPng(10373, xx + xx01, yy + (BasePaint.getFontHeight() - hhh) / 2, 0);
    BasePaint.drawString(totalCharge, xx + xx01 + ww, yy, 0);
    
    // 个人充值进度
    String myCharge = SentenceExtraction.getSentenceByTitle(3130, "di_我的充值",null);
    String myChargeProgress = savedMyCharge+"/"+savedMyTotalCharge;
    int progressX = bottomRect4[0] + bottomRect4[2] - BasePaint.getStringWidth(myCharge+myChargeProgress)-ww-20;
    int labelW = BasePaint.getStringWidth(myCharge);
    BasePaint.drawString(myCharge, progressX, yy, 0);
    BasePaint.drawString(myCharge, progressX, yy, 0);
    BaseRes.drawPng(10373, progressX + labelW, yy + (BasePaint.getFontHeight() - hhh) / 2, 0);
    BasePaint.drawString(myChargeProgress, progressX + labelW + ww, yy, 0);
    // 进度条
    int barX = bottomRect4[0] + 15, barY = bottomRect4[1] + 35, barW = bottomRect4[2] - 30;
    int factor = (int)(myTotalCharge * 100 / totalChargeTarget2);
    valneRen.game.UtilAPI.drawLoading2(barX, barY,barW, factor>100?100:factor, 0);
    TacticBookPanel.drawDetailPanel();
  }

  /**
   * Allocates the class 6 arrays that loadItemData fills for length entries.
   */
  public static void initTaskArrays(int length) {
    itemTitles = new String[length];
    itemTitles2 = new String[length];
    itemTitles3 = new String[length];
    dayPrices = new int[length];
    itemFlags3 = new int[length];
    itemSubtitles2 = new String[length];
    itemSubtitles3 = new String[length];
    itemRarities = new int[length];
    itemLabels2 = new String[length];
    itemLabels3 = new String[length];
    itemIds2 = new int[length][];
    itemAmounts = new int[length][];
    itemStates = new int[length][];
    itemNotes = new String[length][];
    itemSubtitles = new String[length];
    itemFooters = new String[length];
    itemAmounts2 = new int[length][];
    itemLimits2 = new int[length][];
    itemFlags2 = new int[length][];
    itemNotes2 = new String[length][];
    itemDescriptions = new String[length][];
    rewardIcons = new short[length][];
    rewardCounts = new short[length][];
    minLevels = new int[length];
    maxLevels = new int[length];
  }

  // 绘制一个奖励
  public static int[] drawAwardCell(int id, int count, int x, int y) {
    // Draws one award cell at x, y and returns {kind, image, id} for TacticBookPanel. Ids of -1000
    // or below use the equipment icon, kind 1 and no count. Other negative ids are kind 3 and use
    // iconIdsAlt for -1 to -10, else the default image 2126. Ids of 0 or more are items, kind 2. A
    // negative image draws the name and +count as text instead.
    int image = 2126;
    String mask = "";
    int kind = 2;
    int wi = BaseRes.getResWidth(image, 0),
    hi = BaseRes.getResHeight(image, 0);
    // 装备
    if (id <= -1000) {
      id = BaseMath.abs(id) - 1000;
      image = Equip.getIconNotInDepot(id);
      mask = "";
      count = 1;
      kind = 1;
    }
    // 特殊图标
    else if (id < 0) {
      int midId = BaseMath.abs(id);
      if (midId <= 10) {
        // Ids -1 to -10 map to indexes 0 to 9. An entry of -1 in iconIdsAlt means the cell shows
        // the text label from currencyNames instead of an image.
        image = iconIdsAlt[midId - 1];
        if (image < 0) {
          mask = currencyNames[midId - 1];
        }
      }
      kind = 3;
    }
    // 道具
    else {
      mask = "";
      image = Item.getIcon(id);
      kind = 2;
    }
    BasePaint.setColor(UIHandler.SysFontColor[0]);
    if (image < 0) {
      int wm = BasePaint.getStringWidth(mask);
      int hm = BasePaint.getFontHeight();
      BasePaint.drawString(mask, x, y, 0);
      String str = count + "";
      // hm * 2 - hm equals hm, so the count line sits one font height below the name, raised by 3.
      hm = hm * 2 - hm;
      BasePaint.drawString("+"+str, x, y + hm - 3, 0);
    } else {
      //背景
      valneRen.game.UtilAPI.drawBox(22, x - 3, y - 3, wi + 6, hi + 6);
      int ox = (wi - BaseRes.getResWidth(image, 0)) / 2;
      int oy = (hi - BaseRes.getResHeight(image, 0)) / 2;
      BaseRes.drawPng(image, x + ox, y + oy, 0);
      // The count sits in the bottom right corner, 3 in from both edges.
      int nw = UtilAPI.getNumW(5, count);
      int nh = UtilAPI.getNumH(5);
      int xm = x + wi - nw - 3;
      int ym = y + hi - nh - 3;
      if (kind != 1) {
        UtilAPI.drawNum(5, count, -1, xm, ym, true);
      }
    }
    return new int[] {
          kind, image, id
    };
  }

  /**
   * Allocates the class 1 and 2 arrays for length entries.
   */
  public static void initDayArrays(int length) {
    targetIds = new int[length];
    entryExpireTimes = new long[length];
    entryConditionIds = new int[length][];
    entryConditionValues = new long[length][];
    entryRewardCounts = new int[length][];
    entryRewardValues = new long[length][];
    entryExtraInts = new int[length];
    entryExtraLongs = new long[length];
    entryOrders = new int[length];
  }

  /**
   * Draws the equipment choice dialog of dayModes 21 to 23: the title, the matching items five per
   * row scrolled by the panel, each with its icon, +level, a name coloured by quality and a check
   * box, then the selected count against equipCost and the two buttons.
   */
  public static void drawChooseEquipPanel() {
    //兑换装备弹框
    short[] smallMask = chooseEquipRect;
    int x = smallMask[0];
    int y = smallMask[1] + 5;
    int w = smallMask[2], h = smallMask[3];
    valneRen.game.UtilAPI.drawBox(22, dialogArea[0], dialogArea[1], dialogArea[2], dialogArea[3]);
    //绘制兑换装备弹框
    valneRen.game.UtilAPI.drawBox(31, chooseEquipRect[0], chooseEquipRect[1], chooseEquipRect[2], chooseEquipRect[3]);
    //装备列表框
    valneRen.game.UtilAPI.drawBox(17, equipListRect[0], equipListRect[1], equipListRect[2], equipListRect[3]);
    short[] infoPanelData = InfoPanel.getPosInfo("chooseEquipInfopanel");
    int titleX = infoPanelData[0] + 5;
    int titleY = y + 0;
    int offset = infoPanelData[5];
    int[] savedClip = BasePaint.getClip();
    //绘制标题文字
    BasePaint.setColor(0xfdf806);
    String title = SentenceExtraction.getSentenceByTitle(3300,"di_兑换装备标题",null);
    int fontW = BasePaint.getStringWidth(title);
    int fontX = (infoPanelData[2] - fontW) / 2;
    titleX += fontX;
    BasePaint.setColor(UIHandler.SysFontColor[0]);
    BasePaint.drawString(title, titleX, titleY + 5, 0);
    //用于装备列表框的裁剪区域的确定
    int x1 = equipListRect[0] + 20;
    int y1 = equipListRect[1];
    int w1 = equipListRect[2];
    int h1 = equipListRect[3];
    // 缩小裁剪区域
    BasePaint.setClip(x1 - 20, y1 + 1, equipListRect[2] + 40, h1 - 3);
    //装备集合数目
    int len = equipCodes == null?0:equipCodes.length;
    TacticBookPanel.initGrid(len);
    int gw = 70, gh = BasePaint.getFontHeight() + 60;
    int xi = equipListRect[0] + 5, yi = equipListRect[1] + 5 - offset;
    valneRen.game.UtilAPI.getNumW(8);
    int hs = valneRen.game.UtilAPI.getNumH(8);
    // The gap between the five 70 wide cells.
    int off = (equipListRect[2] - (gw * 5)) / 6;
    xi += off;
    int xt = xi;
    CommandList.destroy("chooseEquipCommandlist", true);
    //勾选框尺寸
    int resWidth = BaseRes.getResWidth(4466, 0);
    int resHeight = BaseRes.getResHeight(4466, 0);
    TacticBookPanel.initShortCube(1, len, 4);
    TacticBookPanel.initNameTables(1, len);
    //没有满足兑换条件的装备提示
    if (len == 0) {
      String str = SentenceExtraction.getSentenceByTitle(3301,"di_无满足兑换条件的装备提示",null);
      int xstr = BasePaint.getStringWidth(str);
      int ystr = BasePaint.getFontHeight();
      BasePaint.drawString(str, equipListRect[0] + ((equipListRect[2] - xstr) / 2), equipListRect[1] +
      ((equipListRect[3] - ystr) / 2),
      0);
    }
    //绘制每一个装备
    for (int i = 0; i < len; i++) {
      //chooseEquip_xxx
      String cmdPrefix = "chooseEquip_" + i;
      //id
      int id = equipIds[i] + 1000;
      int minLevel = Equip.getLevel(equipCodes[i]);
      //换行
      if (i > 0 && 0 == i % 5) {
        yi += gh + resHeight + 15;
        xi = xt;
      }
      //画每个命令的底板
      UtilAPI.drawBox(5, xi, yi, gw, gh);
      //装备名
      String name = Equip.getName(equipCodes[i]);
      String blank = "";
      //装备名显示
      name = blank + name;
      String star = blank;
      //等级字符串
      if (minLevel > 0) {
        star = "+" + minLevel;
      }

      int wstr = BasePaint.getStringWidth(name);
      int xstr = (gw - wstr) / 2 + xi;
      int fontHeight = BasePaint.getFontHeight();
      int ystr = yi + gh - fontHeight - 2;
      int shapeId = Equip.getEquipQuality(equipCodes[i]);
      if (shapeId < 0) {
        shapeId = 0;
      }
      if (shapeId >= Equip.QUALITYSTRS.length) {
        shapeId = Equip.QUALITYSTRS.length - 1;
      }
      int sy = yi + 6;
      int fw = xi + 11;
      //设置命令位置
      CommandList.setGroupCmdPos("chooseEquipCommandlist", cmdPrefix, xi, yi);
      //画装备，装备底板，装备背景框
      int[] c = drawAwardCell(-id, minLevel, fw, sy);
      //画等级数字
      if (minLevel > 0) {
        int ws2 = UtilAPI.getNumW(8, minLevel);
        fw += 48;
        int xs3 = fw - ws2;
        sy += 48;
        int levelY = sy - hs;
        UtilAPI.drawNum(8, minLevel, -1, xs3, levelY, true);
        UtilAPI.drawSign(17, 8, xs3 - UtilAPI.getNumW(8, 1), levelY);
      }
      //装备名
      BasePaint.setColor(new int[] {
            0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00
      }
      [shapeId]);
      BasePaint.drawString(name, xstr, ystr, 0);
      String description = Equip.getEffectDecById(equipCodes[i])+"\n";
      TacticBookPanel.setCellWithText(0,
      i, c, shapeId, xi, yi, star, description+Equip.getFamousDecs(equipCodes[i]));
      short[][] checkRects = equipSlotRects;
      checkRects[i][1] = (short)(yi + gh + 5);
      checkRects[i][0] = (short)((gw - resWidth) / 2 + xi);
      BaseRes.drawPng(4466, checkRects[i][0], checkRects[i][1], 0);
      //当前装备已选中
      if (equipChecked[i]) {
        BaseRes.drawPng(4465, checkRects[i][0], checkRects[i][1], 0);
      }
      xi += gw + off;
    }

    BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    //已选择数量
    short[] data = equipListRect;
    int ox = data[0], oh = data[1] + data[3] - 30, ow = data[2], oe = 30;
    valneRen.game.UtilAPI.drawBox(10, ox, oh, ow, 30);
    valneRen.game.UtilAPI.drawBox(7, ox, oh, ow, 30);
    BasePaint.setColor(0xff00);
    String desc = SentenceExtraction.getSentenceByTitle(3302,"di_已选择",null) + "  " + selectedCount + "/" + equipCost;
    int descX = ox + (ow - BasePaint.getStringWidth(desc)) / 2,
    descY = oh + (oe - BasePaint.getFontHeight()) / 2;
    BasePaint.drawString(desc, descX, descY, 0);

    //绘制按钮
    data = equipButtonRects;
    valneRen.game.UtilAPI.drawButton(data[0],
    data[1],
    40,
    data[2],
    2570,
    selectedButton == 1);
    data = cancelRect;
    valneRen.game.UtilAPI.drawButton(data[0],
    data[1],
    40,
    data[2],
    2547,
    selectedButton == 2);
    TacticBookPanel.drawDetailPanel();
  }

  //切换到当前条目的数据
  public static void restoreSavedState() {
    int idx = currentIndex;
    myRecharge = startTimes[idx];
    rechargeTotal = durations[idx];
    savedMyTotalCharge = targetIds[idx];
    totalChargeTarget2 = entryExpireTimes[idx];
    savedRewardIds = entryConditionIds[idx];
    savedRewardValues = entryConditionValues[idx];

    savedNeedCounts = entryRewardCounts[idx];
    savedValues = entryRewardValues[idx];
    savedMyCharge = entryExtraInts[idx];
    myTotalCharge = entryExtraLongs[idx];
  }

  public static int drawAwardItem(int id, int xx, int yy) {
    String mask = "";
    int image = -1;
    if (id <= -100000) {
      int i = ScriptTable.indexOfId((short)(BaseMath.abs(id) - 100000));
      if (i >= 0) {
        mask = ScriptTable.getName(i);
      }
      image = 8933;
    } else if (id <= -1000) {
      mask = Equip.getNameNotInDepot(BaseMath.abs(id) - 999);
      image = 8933;
    } else if (id >= 0) {
      mask = Item.getName(id);
    } else {
      int ms = BaseMath.abs(id);
      if (ms <= 10) {
        int k = ms - 1;
        image = iconIds[k];
        if (image < 0) {
          mask = currencyNames[k];
        }
      } else {
        image = 8933;
      }
    }
    if (image < 0) {
      BasePaint.drawString(mask, xx, yy, 0);
      return BasePaint.getStringWidth(mask);
    }
    int w = BaseRes.getResWidth(image, 0);
    int h = BaseRes.getResHeight(image, 0);
    int y = (BasePaint.getFontHeight() - h) / 2;
    BaseRes.drawPng(image, xx, yy + y, 0);
    return w;
  }

  public static int indexOfTaskClass(String cls) {
    int length = taskClassNames.length;
    for (int i = 0; i < length; i++) {
      if (taskClassNames[i].equals(cls)) {
        return i;
      }
    }
    return -1;
  }

  //按天充值奖励
  public static void drawContinueDayPanel() {
    // 绘制框架
    short[] data = emptyRect;
    int nx = data[0], nh = data[1], nw = data[2], ne = data[3];
    //背景框架
    valneRen.game.UtilAPI.drawBox(22, nx, nh, nw, ne);
    valneRen.game.UtilAPI.drawBox(22, nx, nh, nw, ne);
    int width = 80, height = 25;
    int x = nx + 3, y = nh + 3, w = nw - 6, h = 25;
    BasePaint.setColor(UIHandler.SysFontColor[0]);
    String ask = "第" + (currentDay + 1) + "天";
    int font_h = BasePaint.getFontHeight();
    valneRen.game.UtilAPI.drawBox(10, x, y, w, h);
    valneRen.game.UtilAPI.drawBox(17, x, y, 80, h);
    int stringWidth = BasePaint.getStringWidth(ask);
    int xh = (width - stringWidth) / 2;
    int yh = (height - font_h) / 2;
    BasePaint.drawString(ask, x + xh, y + yh, 0);
    String reach = "充值达到" + continueCounts[currentDay] + "黄金";
    BasePaint.drawString(reach,
    x + width + (w - width - BasePaint.getStringWidth(reach)) / 2,
    (height - font_h) / 2 + y,
    0);
    if (claimedCount > currentDay) {
      int wi = BaseRes.getResWidth(635, 0);
      // 已领状态
      BaseRes.drawPng(635, x + w - wi, y, 0);
    }
    int hi = (ne - 25);
    xh = nx + 10;
    yh = nh + 2 + 25;
    // 物品
    hi = yh + 1 + (hi - 5 - 48) / 2;
    int[] rewardIds = dayRewardIds;
    int len = rewardIds == null?0:rewardIds.length;
    TacticBookPanel.initRectGrid(1, len);
    w = HorizontalPanelCache.getEntry("infopanelContinueDayAwardSingle")[4];
    w = xh - w;
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nx + 2, nh, nw - 5, ne + 2);
    for (int k = 0; k < len; k++) {
      int id = rewardIds[k];
      int count = (int)(dayRewardValues[k]);
      int[]res=drawAwardCell(id, count, w, hi);
      TacticBookPanel.resetAndSetCell(0, k, res, count, w, hi);
      w += 57;
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    int wi = BaseRes.getResWidth(10265, 0);
    BaseRes.drawPng(10265, nx + ((nw - wi) / 2), nh + ne + 1, 0);
    TacticBookPanel.drawDetailPanel();
  }
	public static int[] rewardCounts2;
	public static int[][] entryTextTypes;
	public static String[][] entryTexts;
	public static short bagItemId;
	public static short bagItemCount;
	public static String[] tipTexts;
	public static byte[][] slotStates;
	public static final byte CODE_ONE = 1;
	public static final byte CODE_TWO = 2;
	public static final byte CODE_FOUR = 4;
	public static final byte CODE_FIVE = 5;
	public static int[] rowIndexes;
	public static short[][][] pageRects;
	public static int[] listValues;
	public static final byte CODE_SEVEN = 7;
	public static final byte CODE_NINE = 9;
	public static final byte CODE_TEN = 10;
	public static int[][] rowData;
	public static int[] rowIds;
	public static final byte CODE_SEVENTEEN = 17;
	public static short[] awardRectsTemp;
	public static final byte CODE_TWENTY = 20;
	
	public static void loadBasicLayout(String path) {
		int count = BaseIO.readShort(path);
		rewardCounts2 = new int[count];
		entryIds = new int[count][];
		entryCounts = new short[count][];
		entryTextTypes = new int[count][];
		entryTexts = new String[count][];
		entryFlags = new short[count][];

		int[] temp = new int[count];
		int[] indices = new int[count];
		short[][] items1 = new short[count][];
		short[][] items2 = new short[count][];
		short[][] items3 = new short[count][];
		for (int item = 0; item < count; ++item) {
			temp[item] = item;
			indices[item] = BaseIO.readShort(path);
			int subCount = BaseIO.readShort(path);
			items1[item] = new short[subCount];
			items2[item] = new short[subCount];
			items3[item] = new short[subCount];
			for (int j = 0; j < subCount; ++j) {
				items1[item][j] = BaseIO.readShort(path);
				items2[item][j] = BaseIO.readShort(path);
				items3[item][j] = BaseIO.readShort(path);
			}
		}
		// bubble sort the entries by their key, keeping the original order indexes alongside
		int item = 0;
		while (item < count - 1) {
			for (int j = 0; j < (count - 1) - item; ++j) {
				if (indices[j] > indices[j + 1]) {
					int tempIdx = indices[j];
					indices[j] = indices[j + 1];
					indices[j + 1] = tempIdx;
					tempIdx = temp[j];
					temp[j] = temp[j + 1];
					temp[j + 1] = tempIdx;
				}
			}
			++item;
		}
		for (item = 0; item < count; ++item) {
			int tmp = temp[item];
			rewardCounts2[item] = indices[item];
			entryIds[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryCounts[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTextTypes[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTexts[item] = new String[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryFlags[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			for (int j = 0; j < entryIds[item].length; ++j) {
				entryIds[item][j] = items1[tmp][j];
				entryCounts[item][j] = items2[tmp][j];
				entryFlags[item][j] = items3[tmp][j];
				entryTextTypes[item][j] = -1;
				entryTexts[item][j] = "";
			}
		}
		bagItemId = BaseIO.readShort(path);
		int len = BaseIO.readShort(path);
		costs = new int[len];
		needCounts = new int[len];
		for (int k = 0; k < len; ++k) {
			costs[k] = BaseIO.readShort(path);
			needCounts[k] = BaseIO.readShort(path);
		}
		bagItemCount = BaseIO.readShort(path);
		bagCapacity = BaseIO.readShort(path);
		accumulateCount = BaseIO.readShort(path);
		currentPoints = BaseIO.readInt(path);
		// read reward items
		len = BaseIO.readShort(path);
		awardIds = new int[len];
		timeStamps = new long[len];
		awardNames = new String[len];
		itemLevels = new short[len];
		rowIndexes = new int[len];
		itemFlags = new short[len];
		for (int i = 0; i < len; ++i) {
			awardIds[i] = BaseIO.readInt(path);
			timeStamps[i] = BaseIO.readLong(path);
			awardNames[i] = BaseIO.readUTF(path);
			itemLevels[i] = BaseIO.readShort(path);
			rowIndexes[i] = BaseIO.readShort(path);
			itemFlags[i] = BaseIO.readShort(path);
		}
		rewardKeys = new int[(len = BaseIO.readShort(path))];
		gainValues = new short[len];
		chestSlots = new int[len];
		rewardFlags = new short[len];
		for (int val = 0; val < len; ++val) {
			rewardKeys[val] = BaseIO.readInt(path);
			gainValues[val] = BaseIO.readShort(path);
			chestSlots[val] = BaseIO.readShort(path);
			rewardFlags[val] = BaseIO.readShort(path);
		}
	}

	public static void dispatchState() {
		if (pageType == 0) {
			drawRechargeDays();
		} else if (pageType == 1) {
			drawRechargePanel();
		} else if (pageType == 2) {
			drawMainPage();
		} else if (pageType == 3) {
			drawRechargeList();
		} else if (pageType == 4) {
			drawPanel2();
		} else if (pageType == 5) {
			drawExchangeList();
		} else if (pageType == 6) {
			TreasurePanel.drawByPhase();
		} else if (pageType == 7) {
			app.rallato.DrumAwardPage.drawTowerInfo();
		} else if (pageType == 8) {
			drawPanel2();
		}
	}
	
	public static void loadLayoutWithText(String path) {
		int count = BaseIO.readShort(path);
		rewardCounts2 = new int[count];
		entryIds = new int[count][];
		entryCounts = new short[count][];
		entryTextTypes = new int[count][];
		entryTexts = new String[count][];
		entryFlags = new short[count][];

		int[] temp = new int[count];
		int[] indices = new int[count];
		int[][] items1 = new int[count][];
		short[][] items2 = new short[count][];
		int[][] items3 = new int[count][];
		String[][] items4 = new String[count][];
		short[][] items5 = new short[count][];
		
		for (int item = 0; item < count; ++item) {
			temp[item] = item;
			indices[item] = BaseIO.readShort(path);
			int subCount = BaseIO.readShort(path);
			items1[item] = new int[subCount];
			items2[item] = new short[subCount];
			items3[item] = new int[subCount];
			items4[item] = new String[subCount];
			items5[item] = new short[subCount];
			for (int j = 0; j < subCount; ++j) {
				int entryId = BaseIO.readInt(path);
				int entryCount = BaseIO.readInt(path);
				items1[item][j] = entryId;
				items2[item][j] = (short)entryCount;
				if (entryId <= -1000 && entryId >= -99999) {
					byte textType = BaseIO.readByte(path);
					String text = BaseIO.readUTF(path);
					items3[item][j] = textType;
					items4[item][j] = text;
				}
				int entryFlag = BaseIO.readInt(path);
				items5[item][j] = (short)entryFlag;
			}
		}
		// bubble sort the entries by their key, keeping the original order indexes alongside
		int item = 0;
		while (item < count - 1) {
			for (int j = 0; j < (count - 1) - item; ++j) {
				if (indices[j] > indices[j + 1]) {
					int tempIdx = indices[j];
					indices[j] = indices[j + 1];
					indices[j + 1] = tempIdx;
					tempIdx = temp[j];
					temp[j] = temp[j + 1];
					temp[j + 1] = tempIdx;
				}
			}
			++item;
		}
		for (item = 0; item < count; ++item) {
			int tmp = temp[item];
			rewardCounts2[item] = indices[item];
			entryIds[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryCounts[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTextTypes[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTexts[item] = new String[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryFlags[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			for (int j = 0; j < entryIds[item].length; ++j) {
				entryIds[item][j] = items1[tmp][j];
				entryCounts[item][j] = items2[tmp][j];
				entryTextTypes[item][j] = items3[tmp][j];
				entryTexts[item][j] = items4[tmp][j];
				entryFlags[item][j] = items5[tmp][j];
			}
		}
		bagItemId = BaseIO.readShort(path);
		int len = BaseIO.readShort(path);
		costs = new int[len];
		needCounts = new int[len];
		for (int k = 0; k < len; ++k) {
			costs[k] = BaseIO.readShort(path);
			needCounts[k] = BaseIO.readShort(path);
		}
		bagItemCount = BaseIO.readShort(path);
		bagCapacity = BaseIO.readShort(path);
		accumulateCount = BaseIO.readShort(path);
		currentPoints = BaseIO.readInt(path);
		// read reward items
		len = BaseIO.readShort(path);
		awardIds = new int[len];
		timeStamps = new long[len];
		awardNames = new String[len];
		itemLevels = new short[len];
		rowIndexes = new int[len];
		itemFlags = new short[len];
		for (int i = 0; i < len; ++i) {
			awardIds[i] = BaseIO.readInt(path);
			timeStamps[i] = BaseIO.readLong(path);
			awardNames[i] = BaseIO.readUTF(path);
			itemLevels[i] = BaseIO.readShort(path);
			rowIndexes[i] = BaseIO.readInt(path);
			itemFlags[i] = BaseIO.readShort(path);
		}
		rewardKeys = new int[(len = BaseIO.readShort(path))];
		gainValues = new short[len];
		chestSlots = new int[len];
		rewardFlags = new short[len];
		for (int val = 0; val < len; ++val) {
			rewardKeys[val] = BaseIO.readInt(path);
			gainValues[val] = BaseIO.readShort(path);
			chestSlots[val] = BaseIO.readInt(path);
			rewardFlags[val] = BaseIO.readShort(path);
		}
		resetDaily = BaseIO.readByte(path) == 1;
	}
	
	public static void drawPanel2() {
		int fontHeight = UIHandler.FontH;
		int[] oldClip = BasePaint.getClip();
		BasePaint.setClip(panelRect[0] + 3, panelRect[1] + 3, panelRect[2] - 6, panelRect[3] - 5);
		BaseRes.drawPng(12841, panelRect[0] + 3, panelRect[1] + 3, 0);
		valneRen.game.UtilAPI.drawBox(5, panelRect[0] + 3, panelRect[1] + 3, panelRect[2] - 6, panelRect[3] - 5);
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		
		// 活动剩余时间
		BasePaint.setColor(0xFFFFFF);
		long curTime = PageMain.getCurTime();
		String expireText = valneRen.game.UtilAPI.secondToClockType(durationTotal / 1000 - curTime / 1000)
				+ "后" + SentenceExtraction.getSentenceByTitle(119, "di_结束", null);
		int textWidth = BasePaint.getStringWidth(expireText);
		BasePaint.drawString(expireText, panelRect[0] + panelRect[2] - 10 - textWidth, panelRect[1] + 8, 0);
		
		final int maxLines = 2;
		String[] texts = awardTexts;
		int visibleLines = BaseMath.min((texts == null ? 0 : texts.length), maxLines);

		int maxWidth = panelRect[2] - 5;
		short lineHeight = panelRect[3];
		
		int totalHeight = 0;
		for (int i = 0; i < visibleLines; ++i)
			totalHeight += UtilAPI.getStringInRectHeight("·" + awardTexts[i], maxWidth);

		if (totalHeight == 0)
			totalHeight = visibleLines * (BasePaint.getFontHeight() + 0);

		int textX = closeRect[0] + 5;
		int startY = closeRect[1] - totalHeight - 70;
		
		awardRectsTemp = new short[] {
			(short)textX,
			(short)startY,
			(short)(panelRect[2] - 20),
			(short)totalHeight
		};
		
		for (int idx = 0; idx < visibleLines; ++idx) {
			BasePaint.setColor(UIHandler.SysFontColor[1]);
			if (awardShown[idx] == 1)
				BasePaint.setColor(0xFFFF00);
			startY = BasePaint.drawStringRect("·" + awardTexts[idx], textX, startY, textX, panelRect[1], maxWidth, lineHeight);
		}

		// find the nearest key above the current points and the name of its first award
		int count = (rewardCounts2 == null) ? 0 : rewardCounts2.length;
		String buf = "";
		int remain = 10000;
		int i;
		for (i = 0; i < count; ++i) {
			int val = rewardCounts2[i];
			if (val > 0 && currentPoints < val) {
				remain = BaseMath.min(remain, val - currentPoints);
				if (remain == val - currentPoints && entryIds[i].length > 0) {
					int itemVal = entryIds[i][0];
					if (itemVal <= -100000) {
						itemVal = BaseMath.abs(itemVal) - 100000;
						itemVal = valneRen.data.ScriptTable.indexOfId((short)itemVal);
						if (itemVal >= 0)
							buf = valneRen.data.ScriptTable.getName(itemVal);
						else
							buf = "";
					} else if (itemVal <= -1000) {
						buf = Equip.getName((short)(BaseMath.abs(itemVal) - 1000));
					} else if (itemVal >= 0) {
						buf = Item.getName(itemVal);
					} else {
						itemVal = BaseMath.abs(itemVal);
						buf = (itemVal > 10 ? "" : currencyNames[itemVal - 1]);
					}
				}
			}
		}

		String bottom = SentenceExtraction.getSentenceByTitle(3250, "re_聚宝盆进度",
						new String[][] { { "累计次数", "" + (int)accumulateCount }, { "限制次数", "" + (int)bagCapacity } });
		if (resetDaily) {
			bottom = SentenceExtraction.getSentenceByTitle(3328, "re_聚宝盆进度1",
					new String[][] { { "累计次数", "" + (int)accumulateCount }, { "限制次数", "" + (int)bagCapacity } }) +
					"（" + SentenceExtraction.getSentenceByTitle(3329, "di_每日0点重置", null) + "）";
		}

		final int barW = BaseRes.getResWidth(8516, 0);
		final int barH = BaseRes.getResHeight(8516, 0);
		final int bx = closeRect[0] + (closeRect[2] - barW) / 2;
		final int by = closeRect[1] - barH - 20;
		valneRen.game.UtilAPI.drawBox(13, closeRect[0], closeRect[1], closeRect[2], closeRect[3] + 5);
		BaseRes.drawPng(8516, bx, by, 0);
		textX = (barW - BasePaint.getStringWidth(bottom)) / 2 + bx;
		startY = (barH - BasePaint.getFontHeight()) / 2 + by;
		BasePaint.setColor(0xFFFF);
		BasePaint.drawString(bottom, textX, startY, 0);

		if (remain != 10000) {
			buf = SentenceExtraction.getSentenceByTitle(3251, "re_聚宝盆再聚宝次数",
						new String[][] { { "remain", "" + remain }, { "award", "【" + buf + "】" } });
			textX = bx + (barW - BasePaint.getStringWidth(buf)) / 2;
			BasePaint.drawString(buf, textX, by - fontHeight, 0);
		}

		valneRen.game.UtilAPI.drawButton(buttonRectA[0], buttonRectA[1], 15, buttonRectA[2], 12832, pressedTarget == 2);
		valneRen.game.UtilAPI.drawButton(bottomRect2[0], bottomRect2[1], 8, bottomRect2[2], 3671, pressedTarget == 1);

		final short[][] rects = itemRects3;
		count = (rects == null) ? 0 : rects.length;
		final int[] pngIds = new int[] { 12834, 12834, 12834 };
		final int[] values = costs;
		final int[] counts = needCounts;
		final int pngWidth = BaseRes.getResWidth(12844, 0);
		final int pngHeight = BaseRes.getResHeight(12844, 0);
		final int twoLineH = valneRen.game.UtilAPI.getNumH(1);

		for (int k = 0; k < count && k < values.length; ++k) {
			final short[] rc = itemRects3[k];
			if (pressedTarget == k + 5)
				valneRen.game.UtilAPI.drawBox(3, rc[0] - 3, rc[1] - 3 - 2, rc[2] + 6, rc[3] + 6 + 2);
			BaseRes.drawPng(12842, rc[0], rc[1], 0);
			int png = pngIds[k];
			int iconW = BaseRes.getResWidth(png, 0);
			int iconH = BaseRes.getResHeight(png, 0);
			int iconX = rc[0] + (rc[2] - iconW) / 2 + 1;
			int iconY = rc[1] + rc[3] / 2 + 1;
			BaseRes.drawPng(png, iconX, iconY, 0);

			int value = values[k];
			int numWidth = valneRen.game.UtilAPI.getNumW(11, value);
			int numHeight = valneRen.game.UtilAPI.getNumH(11);
			int numX = iconX + 36 + (24 - numWidth) / 2;
			int numY = iconY + (iconH - numHeight) / 2;
			valneRen.game.UtilAPI.drawNum(11, value, -1, numX, numY, true);

			value = counts[k];
			numWidth = valneRen.game.UtilAPI.getNumW(1, value);
			final int coinX = rc[0] + (rc[2] - pngWidth - numWidth) / 2;
			final int coinY = rc[1] + rc[3] / 2 - pngHeight + 1;
			BaseRes.drawPng(12844, coinX, coinY, 0);
			valneRen.game.UtilAPI.drawNum(1, value, -1, coinX + pngWidth, coinY + (pngHeight - twoLineH) / 2 + 2, true);
		}

		short bagCount = (short)Depot.getAmount(bagItemId);
		bagItemCount = bagCount;
		int value = valneRen.game.UtilAPI.getNumW(1, bagCount);
		int minWidth = 30;
		if (value >= 30)
			minWidth = value;
		int countX = bottomRect3[0] - 4 - minWidth - pngWidth;
		int countY = bottomRect3[1] + (bottomRect3[3] - pngHeight) / 2;
		valneRen.game.UtilAPI.drawBox(5, countX + 6, countY + 3, bottomRect3[0] - countX, pngHeight - 7);
		BaseRes.drawPng(bottomRect3[4], bottomRect3[0], bottomRect3[1], 0);
		BaseRes.drawPng(12844, countX, countY - 1, 0);

		valneRen.game.UtilAPI.drawNum(1, bagCount, -1, countX + pngWidth + 2 + (minWidth - value) / 2, countY + (pngHeight - twoLineH) / 2, true);

		if (awardRect != null) {
			int frameX = awardRect[0];
			int frameY = awardRect[1];
			int frameW = awardRect[2];
			int frameH = awardRect[3];

			UtilAPI.drawBox(12, frameX, frameY, frameW, frameH);
			String recordTitle = SentenceExtraction.getSentenceByTitle(3336, "di_奖励记录", null);
			BasePaint.setColor(0xFFFFFF);
			BasePaint.drawString(recordTitle, frameX + (frameW - BasePaint.getStringWidth(recordTitle)) / 2, frameY + (frameH - fontHeight) / 2, 0);
		}
	}

    public static String[] recordTexts;
    public static byte[] recordHighlights;
    public static long savedTime;
    public static int requestType;
    public static String requestText;
    public static int firstGroupSize;
    public static int[] progressValues;
    public static short[] bannerRect;
    public static int[][] tierThresholds;
    public static short[] recordBackRect;
    public static byte[][] tierClaimStates;
    public static byte[][] tierFlags;
    public static String[][][] tierRewardNames;
    public static short[][] exchangeCategories;
    public static short[][] exchangeSubCategories;
    public static String[][][] exchangeItemNames;
    public static String[][] exchangeDescriptions;
    public static int[][][] exchangeItemIcons;
    public static int[][][] exchangeItemQualities;
    public static long[][] exchangeStartTimes;
    public static long[][] exchangeEndTimes;
    public static int[] exchangeFrameRect;
    public static int[][] exchangeKinds;
    public static short[] exchangeListRect;
    public static int[][] exchangeMinLevels;
    public static int[][] exchangeButtonRects;
    public static int[][] exchangeMaxLevels;
    public static boolean[] exchangeRedDots;
    public static int[][] exchangeMinVips;
    public static int[][] exchangeMaxVips;
    public static int pressedExchangeIndex;
    public static int[][] exchangedCounts;
    public static int backButtonState;
    public static int[][] exchangeLimits;
    public static int[][] exchangeStates;
    public static int[] recordTimes;
    public static int itemRowHeight = 0;

    public static void loadItemData(String buf, int index) {
        String title = BaseIO.readUTF(buf);
        String title2 = BaseIO.readUTF(buf);
        String title3 = BaseIO.readUTF(buf);
        String footer = BaseIO.readUTF(buf);
        String subtitle = BaseIO.readUTF(buf);
        String label3 = BaseIO.readUTF(buf);
        String label2 = BaseIO.readUTF(buf);
        String subtitle3 = BaseIO.readUTF(buf);
        long startTime = BaseIO.readLong(buf);
        long duration = BaseIO.readLong(buf);
        BaseIO.readShort(buf);
        short rarity = BaseIO.readShort(buf);
        short maxLevel = BaseIO.readShort(buf);
        int iconCount = BaseIO.readInt(buf);
        rewardIcons[index] = new short[iconCount];
        rewardCounts[index] = new short[iconCount];
        for (int k = 0; k < iconCount; k++) {
            short icon = BaseIO.readShort(buf);
            short count = BaseIO.readShort(buf);
            rewardIcons[index][k] = icon;
            rewardCounts[index][k] = count;
        }
        int itemCount = BaseIO.readInt(buf);
        itemIds2[index] = new int[itemCount];
        itemAmounts[index] = new int[itemCount];
        itemStates[index] = new int[itemCount];
        itemNotes[index] = new String[itemCount];
        for (int k = 0; k < itemCount; k++) {
            int itemId = BaseIO.readInt(buf);
            int amount = BaseIO.readInt(buf);
            // ids in this range carry an extra state byte and note
            if (itemId <= -1000 && itemId >= -99999) {
                byte state = BaseIO.readByte(buf);
                String note = BaseIO.readUTF(buf);
                itemStates[index][k] = state;
                itemNotes[index][k] = note;
            } else {
                itemStates[index][k] = -1;
                itemNotes[index][k] = "";
            }
            BaseIO.readInt(buf);
            itemIds2[index][k] = itemId;
            itemAmounts[index][k] = amount;
        }
        int itemCount2 = BaseIO.readInt(buf);
        itemAmounts2[index] = new int[itemCount2];
        itemLimits2[index] = new int[itemCount2];
        itemFlags2[index] = new int[itemCount2];
        itemNotes2[index] = new String[itemCount2];
        for (int k = 0; k < itemCount2; k++) {
            int itemId = BaseIO.readInt(buf);
            int limit = BaseIO.readInt(buf);
            if (itemId <= -1000 && itemId >= -99999) {
                byte flag = BaseIO.readByte(buf);
                String note = BaseIO.readUTF(buf);
                itemFlags2[index][k] = flag;
                itemNotes2[index][k] = note;
            } else {
                itemFlags2[index][k] = -1;
                itemNotes2[index][k] = "";
            }
            BaseIO.readInt(buf);
            itemAmounts2[index][k] = itemId;
            itemLimits2[index][k] = limit;
        }
        short minLevel = BaseIO.readShort(buf);
        byte dayPrice = BaseIO.readByte(buf);
        byte flags = BaseIO.readByte(buf);
        String formulaString = BaseIO.readUTF(buf);
        int descCount = BaseIO.readInt(buf);
        itemDescriptions[index] = new String[descCount];
        for (int k = 0; k < descCount; k++) {
            String desc = BaseIO.readUTF(buf);
            itemDescriptions[index][k] = desc;
        }
        startTimes[index] = startTime;
        durations[index] = duration;
        itemTitles[index] = title;
        itemTitles2[index] = title2;
        itemTitles3[index] = title3;
        itemRarities[index] = rarity;
        itemFooters[index] = footer;
        itemSubtitles[index] = subtitle;
        itemLabels3[index] = label3;
        itemLabels2[index] = label2;
        itemSubtitles3[index] = subtitle3;
        minLevels[index] = minLevel;
        maxLevels[index] = maxLevel;
        dayPrices[index] = dayPrice;
        itemFlags3[index] = flags;
        itemSubtitles2[index] = formulaString;
    }

    public static void drawRecordList() {
        short[] panel = recordPanelRect;
        int x = panel[0] + 10;
        int y = panel[1] + 10;
        int width = panel[2] - 20;
        int height = panel[3] - 20;
        short[] backRect = recordBackRect;
        valneRen.game.UtilAPI.drawBox(22, backRect[0], backRect[1], backRect[2], backRect[3]);
        short[] panel2 = recordPanelRect;
        valneRen.game.UtilAPI.drawBox(31, panel2[0], panel2[1], panel2[2], panel2[3]);
        short[] layout = InfoPanel.getPosInfo(cornucopiaRecordPanelName);
        short scroll = layout[5];
        int[] clip = BasePaint.getClip();
        int clipY = y - 5;
        int clipHeight = height + 10;
        BasePaint.setClip(x, clipY, width, clipHeight);
        BasePaint.setColor(UIHandler.SysFontColor[1]);
        String[] texts = recordTexts;
        int count = texts == null ? 0 : texts.length;
        int lineY = y - scroll;
        for (int k = 0; k < count; k++) {
            String line = valneRen.game.UtilAPI.getDataString(recordTimes[k] * 1000L) + recordTexts[k] + "\n";
            BasePaint.setColor(UIHandler.SysFontColor[1]);
            if (recordHighlights[k] == 1) {
                BasePaint.setColor(16776960);
            }
            lineY = BasePaint.drawStrRect(line, x, lineY, x, clipY, layout[2] - 20, clipHeight, 0)[1] - (BasePaint.getFontHeight() - 5);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void setRequest(long activityId, String responseKind, int taskId, String text, String pageJson) {
        lastUpdateTime = BaseUtil.getCurTime();
        requestType = taskId;
        requestText = text;
        if (taskId != 0) {
            return;
        }
        applyPacket(responseKind, activityId, taskId, text, pageJson);
    }

    public static void drawExchangeList() {
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(exchangeFrameRect[0] + 3, exchangeFrameRect[1] + 3, exchangeFrameRect[2] - 6, exchangeFrameRect[3] - 5);
        BaseRes.drawPng(12905, exchangeFrameRect[0] + 3, exchangeFrameRect[1] + 3, 0);
        valneRen.game.UtilAPI.drawBox(5, exchangeFrameRect[0] + 3, exchangeFrameRect[1] + 3, exchangeFrameRect[2] - 6, exchangeFrameRect[3] - 5);
        valneRen.game.UtilAPI.drawButton(8, backButtonRect[0], backButtonRect[1], 3671, backButtonState == 1 ? 2 : 0);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        BasePaint.setColor(16777215);
        valneRen.game.UtilAPI.drawBox(5, exchangeListRect[0], exchangeListRect[1], exchangeListRect[2], exchangeListRect[3]);
        int itemCount = ItemList.getItemNum("equipmentExchageItemList");
        int scrollY = ItemList.getPosInfo("equipmentExchageItemList")[4];
        short listX = exchangeListRect[0];
        short listY = exchangeListRect[1];
        short listWidth = exchangeListRect[2];
        short listHeight = exchangeListRect[3];
        int iconHeight = BaseRes.getResHeight(12325, 0);
        BasePaint.setClip(listX, listY, listWidth, listHeight);
        for (int k = 0; k < itemCount; k++) {
            int rowY = listY + ItemList.getItemPos("equipmentExchageItemList", k) - scrollY;
            int rowX = listX + 5;
            int rowWidth = listWidth - 10 - 5;
            valneRen.game.UtilAPI.drawBox(5, rowX, rowY, rowWidth, itemRowHeight);
            int iconX = rowX + 5;
            int iconY = rowY + (itemRowHeight - iconHeight) / 2;
            short[][][] itemIds = exchangeItemIds;
            int page = currentIndex;
            if ((itemIds[page][k] == null ? 0 : itemIds[page][k].length) > 0) {
                int icon = exchangeItemIcons[page][k][0];
                int iconWidth = BaseRes.getResWidth(icon, 0);
                BaseRes.drawPng(icon, iconX, iconY, 0);
                int quality = exchangeItemQualities[currentIndex][k][0];
                if (quality < 0) {
                    quality = 0;
                }
                String[] qualityNames = Equip.QUALITYSTRS;
                if (quality >= qualityNames.length) {
                    quality = qualityNames.length - 1;
                }
                BasePaint.setColor((new int[]{14013395, 2342629, 2420745, 16776960})[quality]);
                int textX = iconX + iconWidth + 10;
                int textY = rowY + 2;
                BasePaint.drawString(exchangeItemNames[currentIndex][k][0] + "(" + Equip.QUALITYSTRS[quality] + ")", textX, textY, 0);
                String period = valneRen.game.UtilAPI.getDataString(exchangeStartTimes[currentIndex][k]) + "\u2014" + valneRen.game.UtilAPI.getDataString(exchangeEndTimes[currentIndex][k]);
                int periodY = textY + BasePaint.getFontHeight();
                BasePaint.setColor(16776960);
                BasePaint.drawString(period, textX, periodY, 0);
                BasePaint.setColor(UIHandler.SysFontColor[0]);
                String desc = exchangeDescriptions[currentIndex][k];
                int descY = periodY + BasePaint.getFontHeight();
                int descWidth = rowWidth - 160;
                int descHeight = itemRowHeight - BasePaint.getFontHeight() * 2;
                int descClipY;
                // keep the description clip inside the list area
                if (descY < listY) {
                    descClipY = listY;
                } else {
                    int listBottom = listY + listHeight;
                    if (descY > listBottom) {
                        descClipY = descY;
                        descHeight = 0;
                    } else if (descY + descHeight > listBottom) {
                        descClipY = descY;
                        descHeight = listBottom - descY;
                    } else {
                        descClipY = descY;
                    }
                }
                BasePaint.drawStringRect(desc, textX, descY, textX, descClipY, descWidth, descHeight);
                int state = exchangeStates[currentIndex][k];
                if (state != 1 && state != 0) {
                    if (state == 2) {
                        BasePaint.setColor(UIHandler.SysFontColor[0]);
                        BasePaint.drawString("\u672a\u5f00\u542f", rowX + rowWidth - 70,
                                rowY + (itemRowHeight - BasePaint.getFontHeight()) / 2, 0);
                    } else if (state == 3) {
                        BasePaint.setColor(UIHandler.SysFontColor[0]);
                        BasePaint.drawString("\u5df2\u7ed3\u675f", rowX + rowWidth - 70,
                                (itemRowHeight - BasePaint.getFontHeight()) / 2 + rowY, 0);
                        BasePaint.fillAlphaRect(0, 30, rowX, rowY, rowWidth, itemRowHeight);
                    }
                } else {
                    BasePaint.setColor(65280);
                    int[][] exchanged = exchangedCounts;
                    int currentPage = currentIndex;
                    String progress;
                    if (exchanged[currentPage][k] >= exchangeLimits[currentPage][k]) {
                        progress = "\u5df2\u5151\u6362";
                    } else {
                        progress = exchangedCounts[currentIndex][k] + "/" + exchangeLimits[currentIndex][k];
                    }
                    int buttonX = rowX + rowWidth - 75;
                    int buttonWidth = valneRen.game.UtilAPI.getButtonWidth(5);
                    int buttonHeight = valneRen.game.UtilAPI.getButtonHeight(5);
                    int progressX = (buttonWidth - BasePaint.getStringWidth(progress)) / 2 + buttonX;
                    int progressY = rowY + (itemRowHeight - BasePaint.getFontHeight() - buttonHeight) / 2;
                    BasePaint.drawString(progress, progressX, progressY, 0);
                    exchangeButtonRects[k] = null;
                    if (state == 1) {
                        int buttonY = progressY + BasePaint.getFontHeight();
                        valneRen.game.UtilAPI.drawButton(5, buttonX, buttonY, 12824, pressedExchangeIndex == k ? 2 : 0);
                        if (exchangeRedDots[k]) {
                            BaseRes.drawPng(10691, buttonX + buttonWidth - BaseRes.getResWidth(10691, 0) / 2, buttonY - 5, 0);
                        }
                        exchangeButtonRects[k] = new int[]{buttonX, buttonY, buttonWidth, buttonHeight};
                    }
                }
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void applyPacket(String packetKind, long packetActivityId, int packetTaskId, String param3, String param4) {
        int responseType = indexOfTaskClass(packetKind);
        if (responseType == 3) {
            long[][] ids = activityIds;
            int groupCount = ids == null ? 0 : ids.length;
            int page = currentIndex;
            for (int group = 0; group < groupCount; group++) {
                long[][] groupIds = activityIds;
                int idCount = groupIds[group] == null ? 0 : groupIds[group].length;
                for (int k = 0; k < idCount; k++) {
                    if (activityIds[group][k] == packetActivityId) {
                        if (group == 0) {
                            page = k;
                        } else {
                            page = activityId + k;
                        }
                    }
                }
            }
            dayIds[page] = BaseIO.readInt(param4);
            byte tierCount = BaseIO.readByte(param4);
            awardData[page] = new int[tierCount][][];
            effectValues[page] = new int[tierCount][][];
            entryStepCounts[page] = new int[tierCount];
            entryStepNames[page] = new String[tierCount][];
            awardStates[page] = new byte[tierCount];
            claimFlags[page] = new byte[tierCount];
            for (int tier = 0; tier < tierCount; tier++) {
                int threshold = BaseIO.readInt(param4);
                entryStepCounts[page][tier] = threshold;
                byte rewardCount = BaseIO.readByte(param4);
                entryStepNames[page][tier] = new String[rewardCount];
                awardData[page][tier] = new int[rewardCount][];
                effectValues[page][tier] = new int[rewardCount][];
                for (int reward = 0; reward < rewardCount; reward++) {
                    String name = BaseIO.readUTF(param4);
                    byte entryCount = BaseIO.readByte(param4);
                    entryStepNames[page][tier][reward] = name;
                    awardData[page][tier][reward] = new int[entryCount];
                    effectValues[page][tier][reward] = new int[entryCount];
                    for (int entry = 0; entry < entryCount; entry++) {
                        short type = BaseIO.readShort(param4);
                        int value = BaseIO.readInt(param4);
                        awardData[page][tier][reward][entry] = type;
                        effectValues[page][tier][reward][entry] = value;
                    }
                }
                awardStates[page][tier] = BaseIO.readByte(param4);
                claimFlags[page][tier] = BaseIO.readByte(param4);
            }
        } else if (responseType == 4) {
            loadBasicLayout(param4);
        } else if (responseType == 5) {
            long[][] ids = activityIds;
            int groupCount = ids == null ? 0 : ids.length;
            int page = currentIndex;
            for (int group = 0; group < groupCount; group++) {
                long[][] groupIds = activityIds;
                int idCount = groupIds[group] == null ? 0 : groupIds[group].length;
                for (int k = 0; k < idCount; k++) {
                    if (activityIds[group][k] == packetActivityId) {
                        if (group == 0) {
                            page = k;
                        } else {
                            page = activityId + k;
                        }
                    }
                }
            }
            short entryCount = BaseIO.readShort(param4);
            exchangeIds[page] = new int[entryCount];
            exchangeItemNames[page] = new String[entryCount][];
            exchangeItemIcons[page] = new int[entryCount][];
            exchangeItemQualities[page] = new int[entryCount][];
            exchangeStartTimes[page] = new long[entryCount];
            exchangeEndTimes[page] = new long[entryCount];
            exchangeKinds[page] = new int[entryCount];
            exchangeMinLevels[page] = new int[entryCount];
            exchangeMaxLevels[page] = new int[entryCount];
            exchangeMinVips[page] = new int[entryCount];
            exchangeMaxVips[page] = new int[entryCount];
            exchangedCounts[page] = new int[entryCount];
            exchangeLimits[page] = new int[entryCount];
            exchangeStates[page] = new int[entryCount];
            exchangeItemIds[page] = new short[entryCount][];
            exchangeCategories[page] = new short[entryCount];
            exchangeSubCategories[page] = new short[entryCount];
            exchangeDescriptions[page] = new String[entryCount];
            for (int k = 0; k < entryCount; k++) {
                exchangeIds[page][k] = BaseIO.readInt(param4);
                exchangeCategories[page][k] = BaseIO.readByte(param4);
                exchangeSubCategories[page][k] = BaseIO.readByte(param4);
                exchangeMinLevels[page][k] = BaseIO.readByte(param4);
                exchangeMaxLevels[page][k] = BaseIO.readByte(param4);
                exchangeKinds[page][k] = BaseIO.readByte(param4);
                exchangeMinVips[page][k] = BaseIO.readByte(param4);
                exchangeMaxVips[page][k] = BaseIO.readByte(param4);
                exchangeDescriptions[page][k] = BaseIO.readUTF(param4);
                exchangeLimits[page][k] = BaseIO.readByte(param4);
                exchangedCounts[page][k] = BaseIO.readByte(param4);
                exchangeStartTimes[page][k] = BaseIO.readLong(param4);
                exchangeEndTimes[page][k] = BaseIO.readLong(param4);
                byte itemCount = BaseIO.readByte(param4);
                exchangeItemIds[page][k] = new short[itemCount];
                exchangeItemQualities[page][k] = new int[itemCount];
                exchangeItemNames[page][k] = new String[itemCount];
                exchangeItemIcons[page][k] = new int[itemCount];
                for (int item = 0; item < itemCount; item++) {
                    short itemId = (short) (BaseMath.abs(BaseIO.readShort(param4)) - 1000);
                    exchangeItemIds[page][k][item] = itemId;
                    exchangeItemQualities[page][k][item] = BaseIO.readInt(param4);
                    exchangeItemNames[page][k][item] = Equip.getNameNotInDepot(itemId);
                    exchangeItemIcons[page][k][item] = Equip.getIconNotInDepot(itemId);
                }
                long curTime = PageMain.getCurTime();
                // 3 ended, 2 not started, 1 can exchange, 0 limit reached
                int state = curTime > exchangeEndTimes[page][k] ? 3 : curTime < exchangeStartTimes[page][k] ? 2 : exchangedCounts[page][k] < exchangeLimits[page][k] ? 1 : 0;
                exchangeStates[page][k] = state;
            }
        } else if (responseType == 6) {
            loadItemData(param4, currentIndex);
            dispatchPageType();
        } else if (responseType == 7) {
            DrumAwardPage.readTowerData(param4, currentIndex);
        } else if (responseType == 8) {
            loadLayoutWithText(param4);
        }
    }

    public static void drawBanner() {
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(bannerRect[0], bannerRect[1], bannerRect[2], bannerRect[3] + 1);
        BaseRes.drawPng(7966, bannerRect[0] + 1, bannerRect[1] + 1, 0);
        BasePaint.setClip(bannerRect[0], bannerRect[1], bannerRect[2], bannerRect[3] + 2);
        UtilAPI.drawBox(10, bannerRect[0], bannerRect[1], bannerRect[2], bannerRect[3] + 2);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
    public static String[] tabTitles;
    public static short[] detailRect;
    public static byte[] tabStates;
    public static int listScroll;
    public static long serverTime;
    public static int listCount;
    public static long lastRequestTime;
    public static boolean dataLoaded;
    public static int detailScroll;
    public static int detailHeight;
    public static final byte MODE_MAIN = 1;
    public static final byte MODE_ILLUSTRATION = 2;
    public static final byte MODE_TRANSFER_CONFIRM = 4;
    public static short[][] itemRects2;
    public static final byte MODE_CLAIM_CONFIRM = 5;
    public static int[] itemCounts;
    public static short[][][] awardIconRects;
    public static final byte MODE_CHARGE = 6;
    public static final byte MODE_PROGRESS = 7;
    public static short[] leftArrowRect;
    public static short[] rewardRect;
    public static short[] rightArrowRect;
    public static final byte MODE_GOLD_MALL = 10;
    public static final byte MODE_CLOSE_INPUT = 11;
    public static final byte MODE_CLAIM_WAIT = 15;
    public static final byte MODE_ARMY = 17;
    public static short[] ruleTextRect;
    public static boolean[] awardClaimed;
    public static final byte MODE_EQUIP_CHOICE = 21;
    public static short[] chooseRect;
    public static final byte MODE_EQUIP_CONFIRM = 22;
    public static short[] chooseTitleRect;
    public static int rowGap = 12;
    public static int pressedIndex = -1;
    public static String equipSelection = "";

    // Advances the state machine selected by dayMode.
    public static int updateState() {
        if (UtilAPI.isTip) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.setIsTip(false);
            }
            return -1;
        }
        if (dayMode == 1) {
            return handleReturnButton();
        }
        if (dayMode == 2) {
            if (UIHandler.runIllu() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        int res;
        if (dayMode == 3) {
            res = UtilAPI.runComTip();
            if (res == 0) {
                dayMode = 4;
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2770, "di_提示确定转服", null), 0);
                UtilAPI.setIsTip(false);
            } else if (res == 1) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 4) {
            res = UtilAPI.runComTip();
            if (res == 0) {
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null), 1);
            } else if (res == 1) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 5) {
            res = valneRen.game.UtilAPI.runComTip();
            if (res == 0) {
                if (activeFlags[currentIndex] && activationRequired[currentIndex] != 1) {
                    if (activationRequired[currentIndex] == 2) {
                        dayMode = 3;
                        UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2733, "di_转入活动服说明", null), 0);
                        UtilAPI.setIsTip(false);
                    } else {
                        TaskManage.setGainAward(3);
                        TaskManage.reqGainAward(activityIds[groupIndex][selectedRow], null);
                        UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
                    }
                    dayMode = 1;
                    return -1;
                }
                if (activationRequired[currentIndex] == 1) {
                    TaskManage.setGainAward(3);
                    TaskManage.reqGainAward(activityIds[groupIndex][selectedRow], activationCode);
                    UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
                    dayMode = 1;
                }
            } else if (res == 1) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 6) {
            if (Recharge.run() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 7) {
            if (handleFooterInput() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 8) {
            if (handleContinueInput() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 9) {
            if (handleDayAwardClick() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 10) {
            if (MallNew.run() == 0) {
                return 0;
            }
            return -1;
        }
        if (dayMode == 11) {
            if (handleCloseInput() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        int mallState;
        if (dayMode == 12) {
            mallState = RallaTo.handleInput(true);
            if (mallState == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 13) {
            mallState = handlePageInput();
            if (mallState == 2) {
                dayMode = 1;
            } else if (mallState == 5) {
                if (frameTick > 0) {
                    frameTick -= (boxRect[2] / 2);
                }
            } else if (mallState == 6) {
                if (frameTick < maxRowHeight - (boxRect[2] / 2) * 2) {
                    frameTick += (boxRect[2] / 2);
                }
            } else if (mallState == 1) {
                int count = itemChecked == null ? 0 : itemChecked.length;
                int checkedIx = -1;
                int i;
                for (i = 0; i < count; i++) {
                    if (itemChecked[i]) {
                        checkedIx = i;
                        break;
                    }
                }
                if (checkedIx < 0) {
                    return -1;
                }
                int rawIx = -1;
                int mapped = 0;
                for (i = 0; i < awardStates[currentIndex].length; i++) {
                    if (awardStates[currentIndex][i] != 2) {
                        rawIx++;
                    }
                    if (rawIx == selectedIndex) {
                        mapped = i;
                        break;
                    }
                }
                dayMode = 15;
                long taskId = activityIds[groupIndex][selectedRow];
                String stepName = entryStepNames[currentIndex][mapped][checkedIx];
                lastUpdateTime = -1;
                ChallengeNet.sendTaskAwardRequest(taskId, stepName);
                UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
                UtilAPI.setIsTip(false);
            }
            return -1;
        }

        if (dayMode == 20) {
            if (handleDialogInput() > 0) {
                dayMode = 1;
            }
            return -1;
        }

        if (dayMode == 14) {
            if (Recharge.run() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        String showTitle;
        int showWidth;
        int showHeight;
        int[] arr;
        int s;
        if (dayMode == 15) {
            if (UtilAPI.runComTip() >= 0) {
                dayMode = 1;
            }
            if (BaseUtil.getCurTime() - ChallengeNet.taskAwardRequestTime > 20000) {
                valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
                dayMode = 1;
            }
            if (ChallengeNet.detailReceivedTime > 0) {
                if (ChallengeNet.detailStatus == 0) {
                    showTitle = ChallengeNet.detailMessage;
                    currentTitle = showTitle;
                    // Fit the result popup to the message, at most 400 wide
                    showWidth = BasePaint.getStringWidth(showTitle) + 22;
                    if (showWidth < 400) {
                        showHeight = BasePaint.getFontHeight() + 20;
                    } else {
                        showWidth = 400;
                        showHeight = UtilAPI.getStringInRectHeight(currentTitle, 400 - 20) + 20;
                    }
                    arr = new int[4];
                    arr[0] = panelRect[0] + ((panelRect[2] - showWidth) / 2);
                    arr[1] = panelRect[1] + ((panelRect[3] - showHeight) / 3);
                    arr[2] = showWidth;
                    arr[3] = showHeight;
                    awardValues = arr;
                    dayMode = 16;
                    buildAccumulateLayout();
                } else {
                    valneRen.game.UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
                    dayMode = 1;
                    buildAccumulateLayout();
                }
            }
            return -1;
        }

        if (dayMode == 16) {
            if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
                    && !BaseInput.isPointerAction(1, awardValues[0],
                    awardValues[1], awardValues[2], awardValues[3]))
                dayMode = 1;
            return handleReturnButton();
        }

        if (dayMode == 17) {
            s = FiefManager.runBuy();
            if (s == 0) {
                dayMode = 1;
            } else if (s == 1) {
                dayMode = 1;
                layoutPanel();
            }
            return -1;
        }

        if (dayMode == 18) {
            if (UtilAPI.runComTip() >= 0) {
                dayMode = 1;
            }
            if (BaseUtil.getCurTime() - ChallengeNet.taskAwardRequestTime > 20000) {
                valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
                dayMode = 1;
            }
            if (ChallengeNet.detailReceivedTime > 0) {
                if (ChallengeNet.detailStatus == 0) {
                    showTitle = ChallengeNet.detailMessage;
                    currentTitle = showTitle;
                    showWidth = BasePaint.getStringWidth(currentTitle) + 22;
                    if (showWidth < 400) {
                        showHeight = BasePaint.getFontHeight() + 20;
                    } else {
                        showWidth = 400;
                        showHeight = UtilAPI.getStringInRectHeight(currentTitle, 400 - 20) + 20;
                    }


                    BaseUtil.getScreenW();
                    BaseUtil.getScreenH();
                    arr = new int[4];
                    arr[0] = panelRect[0] + ((panelRect[2] - showWidth) / 2);
                    arr[1] = panelRect[1] + ((panelRect[3] - showHeight) / 3);
                    arr[2] = showWidth;
                    arr[3] = showHeight;
                    awardValues = arr;
                    dayMode = 16;
                    layoutPanel();
                } else {
                    valneRen.game.UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
                    dayMode = 1;
                    layoutPanel();
                }
            }
            return -1;
        }

        if (dayMode == 19) {
            s = valneRen.game.UtilAPI.runComTip();
            if (s == 1) {
                dayMode = 1;
            } else if (s == 0) {
                String param = "" + pendingCount;
                long involvedActivityId = activityIds[groupIndex][selectedRow];
                lastUpdateTime = -1;
                ChallengeNet.sendTaskAwardRequest(involvedActivityId, param);
                dayMode = 18;
                UtilAPI.initConnectTip("聚宝中。。。");
                UtilAPI.setIsTip(false);
            }
            return -1;
        }

        if (dayMode == 21) {
            int state = handleEquipChoice();
            if (state == 2) {
                dayMode = 1;
            } else if (state == 1) {
                if (selectedCount < equipCost)
                    valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3304, "di_请勾选足够的装备", null), 1);
                else {
                    boolean[] checked = equipChecked;
                    int len = checked == null ? 0 : checked.length;
                    equipSelection = equipLevel + ",";
                    showTitle = "";
                    for (int i = 0; i < len; i++) {
                        if (equipChecked[i]) {
                            String lvTag = "";
                            int lv = Equip.getLevel(equipCodes[i]);
                            if (lv > 0) lvTag = "+" + lv;
                            equipSelection += equipCodes[i] + ",";
                            showTitle += Equip.getName(equipCodes[i]) + lvTag + "(" + Equip.getTypeName(equipCodes[i]) + "),";
                        }
                    }
                    String[][] param = new String[][]{{"zhuangbei", "" + showTitle}, {"zhuangbei1", "" + equipTitleText}};
                    valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3303, "re_确定使用兑换", param), 0);
                    dayMode = 22;
                }
            }
            return -1;
        }

        if (dayMode == 23) {
            if (UtilAPI.runComTip() >= 0) dayMode = 21;
            if (BaseUtil.getCurTime() - ChallengeNet.taskAwardRequestTime > 20000) {
                valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
                dayMode = 21;
                return 1;
            }
            if (ChallengeNet.detailReceivedTime > 0) {
                if (ChallengeNet.detailStatus == 0) {
                    showTitle = ChallengeNet.detailMessage;
                    currentTitle = showTitle;
                    showWidth = BasePaint.getStringWidth(currentTitle) + 22;
                    if (showWidth < 400) {
                        showHeight = BasePaint.getFontHeight() + 20;
                    } else {
                        showWidth = 400;
                        showHeight = UtilAPI.getStringInRectHeight(currentTitle, 400 - 20) + 20;
                    }

                    BaseUtil.getScreenW();
                    BaseUtil.getScreenH();
                    arr = new int[4];
                    arr[0] = panelRect[0] + ((panelRect[2] - showWidth) / 2);
                    arr[1] = panelRect[1] + ((panelRect[3] - showHeight) / 3);
                    arr[2] = showWidth;
                    arr[3] = showHeight;
                    awardValues = arr;
                    dayMode = 16;
                    layoutPanel();
                    refreshAvailability();
                } else {
                    valneRen.game.UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
                    dayMode = 21;
                    openEquipInfoPanel(currentEquipIndex);
                }
            }
            return -1;
        }

        if (dayMode == 22) {
            int res2 = valneRen.game.UtilAPI.runComTip();
            if (res2 == 0) {
                ChallengeNet.sendTaskAwardRequest(activityIds[groupIndex][selectedRow], equipSelection);
                dayMode = 23;
                UtilAPI.initConnectTip("装备兑换中。。。");
                UtilAPI.setIsTip(false);
            } else if (res2 == 1) {
                dayMode = 21;
            }
            return -1;
        }

        if (dayMode == 24) {
            res = TreasurePanel.checkStageDone();
            if (res == 0) {
                dayMode = 1;
            } else if (res == 1) {
                lastRefreshTime = TreasurePanel.activityId;
                resetState();
            }
            return -1;
        }

        if (dayMode == 25) {
            mallState = DrumAwardPage.updateMode();
            if (mallState == 0) {
                dayMode = 1;
            } else if (mallState == 1) {
                lastRefreshTime = DrumAwardPage.getPendingTime();
                resetState();
            }
            return -1;
        }

        if (dayMode == 26) {
            s = AwardRecordPage.onTick();
            if (s == 0) dayMode = 1;
            return -1;
        }
        return -1;
    }

    public static void drawPage() {
        UtilAPI.drawCommonBak(bgRect[0], bgRect[1], bgRect[2], bgRect[3], 956);
        drawBanner();
        drawPanelFrame();
        drawActivityList();
        if (awardInfos != null && actionLabels != null && actionLabels.length > 0
                && actionLabels[currentIndex] != null && ItemList.getItemNum(activityListKey) > 0) {
            if (claimStates[currentIndex] >= 0) {
                dispatchState();
            } else {
                drawTaskInfo();
            }
        } else if (ItemList.getItemNum(activityListKey) <= 0) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1593, "di_暂无数据", null), panelRect[0] + 20, panelRect[1] + 20, 0);
        } else {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1459, "di_联网信息加载", null), panelRect[0] + 20, panelRect[1] + 20, 0);
        }

        CommandList.drawCmd("ActivityModule_ReturnBtn",
                "activitmodule_returnbtn");
    }

    public static int handlePageInput() {
        if (!BaseInput.isPointerAction(1, boxRect[0], boxRect[1], boxRect[2], boxRect[3])
                && BaseInput.isPointerAction(1, 0, 0,
                UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
            BaseInput.clearState();
            return 2;
        }
        int act = valneRen.game.UtilAPI.runButtonSelect();
        short[] menuRect = InfoPanel.getPosInfo(ACCUMULATE_AWARD_PANEL);
        int menu = 0;
        int i;
        if (act == 0) {
            int count = awardCheckRects == null ? 0 : awardCheckRects.length;
            int clicked = -1;
            for (i = 0; i < count; i++) {
                if (BaseInput.isPointAction(1, awardCheckRects[i][0],
                        awardCheckRects[i][1], awardCheckRects[i][2],
                        awardCheckRects[i][3])) {
                    valneRen.game.UtilAPI.initButtonSelect(awardCheckRects[i][0], awardCheckRects[i][1], awardCheckRects[i][2], awardCheckRects[i][3]);
                    itemChecked[i] = !itemChecked[i];
                    clicked = i;
                    break;
                }
            }
            if (clicked >= 0) {
                for (i = 0; i < count; i++) {
                    if (clicked != i) {
                        itemChecked[i] = false;
                    }
                }
            }

            selectedRewardType = 0;
            if (BaseInput.isPointAction(1, awardRectA[0], awardRectA[1],
                    awardRectA[2], awardRectA[3])) {
                selectedRewardType = 1;
                valneRen.game.UtilAPI.initButtonSelect(awardRectA[0], awardRectA[1],
                        awardRectA[2], awardRectA[3]);
                return -1;
            } else if (BaseInput.isPointAction(1, awardRectB[0], awardRectB[1],
                    awardRectB[2], awardRectB[3])) {
                selectedRewardType = 2;
                valneRen.game.UtilAPI.initButtonSelect(awardRectB[0], awardRectB[1], awardRectB[2], awardRectB[3]);
                return -1;
            } else {
                menu = InfoPanel.run(ACCUMULATE_AWARD_PANEL);
            }
        }

        i = BaseInput.getPointX();
        int py = BaseInput.getPointY();
        if (TacticBookPanel.handlePointerPress(menu) == 1 && !BaseUtil.inField(i, py, menuRect[0] + 40, menuRect[1], menuRect[2] - 80 - 40, menuRect[3])) {
            TacticBookPanel.resetPress();
            TacticBookPanel.clearSelectedRect();
        }

        return act == 2 && selectedRewardType > 0 ? selectedRewardType : -1;
    }
}
