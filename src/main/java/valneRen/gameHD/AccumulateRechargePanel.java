package valneRen.gameHD;

import activitycache.Cache;
import app.commands.InfoPanels;
import app.commands.ScrollListManager;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import app.rallato.TacticBookPanel;
import ui.HorizontalPanelCache;

/**
 * All state is static and shared by every accumulated-recharge page, so opening one page
 * overwrites the fields of another.
 */
public class AccumulateRechargePanel {
    public static final byte TYPE_DAILY_CHARGE = 23;
    public static short[][] rewardIcons;
    public static String[] rewardNames;
    public static int selectedRewardIndex;
    public static int[][] rewardGroupTable;
    public static int[][] chestSlots;
    public static final byte PANEL_MARGIN = 24;
    public static String[] exchangeNames;
    public static byte[] awardFlags;
    public static int selectedRewardType;
    public static int[][] chestRequirements;
    public static int[][] exchangeItemIds;
    public static final byte TYPE_SLOT_C = 25;
    public static String[] chooseNames;
    public static short[] bonusSlotIds;
    public static long[] equipCodes;
    public static String[][] itemLabels;
    public static String[][] itemNotes;
    public static final byte TYPE_EXCHANGE = 26;
    public static short[][] itemRects;
    public static int[] dayIds;
    public static boolean[] claimed;
    public static String[] weekTexts;
    public static String equipTitleText = "";
    public static short[] itemLevels;
    public static short[] claimedDayCount;
    public static final String chooseEquipCommandKey = "chooseEquipCommandlist";
    public static String[] entryNames;
    public static String[] itemNames;
    public static int[] rewardValues;
    public static short[] itemSize;
    public static short[] iconIds;
    public static final String chooseEquipInfoKey = "chooseEquipInfopanel";
    public static byte[] entryFlags;
    public static int[] equipLevels;
    public static int[][] exchangeCounts;
    public static short[] emptyRect;
    public static short[] extraRect;
    public static short[][] buttonRects;
    public static byte[] claimStates;
    public static long[] rewardTimes;
    public static int[][] chooseCounts;
    public static long lastTime;
    public static int currentDay;
    public static int currentTab;
    public static int equipTotal;
    public static long[] entryStartTimes;
    public static int[] needCounts;
    public static int[][] chooseTimes;
    public static String activityListKey = "activitylist";
    public static short[] activityListRect;
    public static int selectedEquip;
    public static long[] entryExpireTimes;
    public static long[] savedValues;
    public static String[][] awardExtras;
    public static String activityListComKey = "activitylistCom";
    public static short[][] chooseRects;
    public static int rewardCount;
    public static boolean[] activeFlags;
    public static int[][] entryRewardCounts;
    public static int currentPoints;
    public static String[][] awardRecordNames;
    public static short[] awardRectA;
    public static byte[] chooseKinds;
    public static int panelCount;
    public static short[] awardRectB;
    public static int[][][] effectValues;
    public static long lastRefreshTime;
    public static short[][] entryParams;
    public static int itemsPerPage;
    public static long startTime;
    public static String activityName;
    public static short[] dayProgress;
    public static long[][][] entryTimeSpans;
    public static short[][] entryRewardTypes;
    public static int listColumnCount;
    public static long durationTotal;
    public static int[] rewardKeys;
    public static short[] contentRect;
    public static short[] exchangeRect;
    public static int[] saveParam1;
    public static int listPageCount;
    public static int rowCount;
    public static int[][] chooseFlags;
    public static short[] bgRect;
    public static short[] exchangeBounds;
    public static int[] saveParam2;
    public static int itemHeight;
    public static int equipmentCount;
    public static short[][] slotRects;
    public static int selectedButton;
    public static short[] backRect;
    public static long rangeStart;
    /**
     * Pages are 1-based, and the list setup subtracts 1 before multiplying by the page size.
     */
    public static int currentPage = 1;
    public static int[][] entryIds;
    public static int pressedTarget;
    public static int[] entryPriorities;
    public static int[] outCounts;
    public static int exchangeIndex;
    public static int listScrollHeight;
    public static long continueTime;
    public static String[][] itemDescriptions;
    public static int[] outIds;
    public static long[] rewardDurations;
    public static String titleText;
    public static int bottomMargin;
    public static boolean confirmed;
    public static short[][] choiceRects;
    public static String[] rallaToNames;
    public static long[] endTimes;
    public static int[] outStages;
    public static int selectedRow;
    public static int frameTick;
    public static int[] outWeights;
    public static int[][] entryStatuses;
    public static long[] savedRewardValues;
    public static int currentIndex;
    public static int blinkTick;
    public static int[] savedRewardIds;
    public static long[][] entryConditionValues;
    public static int currentRewardIndex;
    public static int groupIndex;
    public static int[] entryCounts;
    public static int[][] entryStates;
    public static long selectStartTime;
    public static int rowHeight = 18;
    public static int maxRowHeight;
    public static String[] entryGuides;
    public static short[] continueRect;
    public static long[][] entryRewardValues;
    public static boolean[] itemAvailable;
    public static int pageCount = 12;
    public static int scrollPos;
    public static int[] maxLevels;
    public static int maxScroll;
    public static int[] minLevels;
    public static byte[] itemStates;
    public static String infoPanelDetailKey = "infopaneldetail";
    public static short[] arrowPanelRect;
    public static short selectedDay;
    public static int bottomRectCount;
    public static long[] timeStamps;
    public static String commandListKey = "commandlistrecive";
    public static long lastUpdateTime;
    public static int[] dayPrices;
    public static short[] levelValues;
    public static int[][][][] awardData;
    public static long rangeEnd;
    public static short[] closeRect;
    public static int bottomRectTotal;
    public static int[] costs;
    public static int[][][][] effectGroups;
    public static int activityId;
    public static short[] titleRect;
    public static String panelText = "";
    public static int lastSelectedIndex;
    public static short accumulateCount;
    public static int anchorY;
    public static int[] columnXs;
    public static int activityCount;
    public static short[] barBounds;
    public static int currentEquipIndex;
    public static int equipSlotCurrent;
    public static short bagCapacity;
    public static int continueItemCount;
    public static int[][] entryOrders;
    public static String infoText;
    public static short[] panelRect;
    public static short[] awardRect;
    public static short[] continueListRect;
    public static short selectedCount;
    public static String[] continueNames;
    public static byte[][] claimFlags;
    public static String shortTime;
    public static byte dayMode;
    public static short[] arrowRects;
    public static short[] buttonRectA;
    public static int contentHeight;
    public static short[] restrictionRows;
    public static byte[][] awardStates;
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
    public static int[] dayRewardAmounts;
    public static String[][] entryNotes;
    public static final byte KIND_THREE = 3;
    public static short[] panelRectWidths;
    public static String[] entryButtonTexts;
    public static long[] entryProgress;
    public static int[] itemFlags;
    public static long currentSpend;
    public static final byte KIND_FOUR = 4;
    public static short[][] rewardCountRows;
    public static short[] footerRectWidths;
    public static final String continueDayInfoKey = "infopanelContinueDayAwardSingle";
    public static int[][] dayTierCounts;
    public static long myRecharge;
    public static final byte KIND_FIVE = 5;
    public static boolean[] claimedFlags;
    public static int[] gainIndexes;
    public static short[] backRectWidths;
    public static short[][][] iconGroups;
    public static int[] slotCounts;
    public static final byte KIND_SIX = 6;
    public static int pendingCount;
    public static short[] awardRect2;
    public static byte[][] dayClaimFlags;
    public static short[][] iconRows;
    public static int[][] continueData;
    public static final byte KIND_SEVEN = 7;
    public static short[][] dayCellRects;
    public static short[] dialogRect;
    public static int[] entryConditionIds;
    public static byte[][] rewardStates;
    public static short[][] optionRects;
    public static long[][] dayItemValues;
    public static final byte TYPE_PENDING = 8;
    public static short[] gainValues;
    public static short[] listRect;
    public static short[] arrowBounds;
    public static long[][] dayItemValueRows;
    public static String[][][] reqTimeStrings;
    public static short claimableCount;
    public static final byte KIND_NINE = 9;
    public static short[] arrowRect;
    public static int[] slotSizes;
    public static String[] actionLabels;
    public static String[][] awardInfos;
    public static short claimedCount;
    public static final byte KIND_TEN = 10;
    public static short[] claimButtonRect;
    public static short[] buttonRect;
    public static short[] dialogBounds;
    public static String[] itemTitles;
    public static int[][][] timeRanges;
    public static short itemCount;
    public static final byte KIND_ELEVEN = 11;
    public static short[] cancelButtonRect;
    public static boolean resetDaily;
    public static String[] itemSubtitles;
    public static int[][][] countRanges;
    public static int rewardCountTotal;
    public static final byte KIND_TWELVE = 12;
    public static short[] tabRect;
    public static short[] listBounds;
    public static final String equipmentExchangeListKey = "equipmentExchageItemList";
    public static String[] itemCaptions;
    public static long[][] itemTimes;
    public static String[] rewardTexts;
    public static final byte KIND_THIRTEEN = 13;
    public static short[] iconSizes;
    public static String[] activityDescs;
    public static long[][] rewardExtraValues;
    public static String[] entryRewards;
    public static final byte KIND_FOURTEEN = 14;
    public static short[] sortKeys;
    public static int[] rewardFlags;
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
    public static int[] entryStepCounts;
    public static final byte KIND_SEVENTEEN = 17;
    public static short[] footerRect;
    public static short[] headerRect;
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
    public static int lastPointY;
    public static String[] chooseLabels;
    public static int[][] countRows;
    public static String[] chooseDescs;
    public static final byte KIND_TWENTY = 20;
    public static String[] labels;
    public static int dragStartX;
    public static String[] awardInfoTexts;
    public static int[][] rewardAmountRows;
    public static String[] activityTitles;
    public static final byte KIND_TWENTY_ONE = 21;
    public static short[] scrollBarRect;
    public static int[][] rewardIdTable;
    public static int[][] stageCounts;
    public static int[] extraIndexes;
    public static final byte MARGIN_LARGE = 22;
    public static short[] pageRect;
    public static int[] entryExtraInts;
    public static int[][] rewardCountTable;
    public static int[] awardSubCounts;
    public static int[][] chooseRequirements;
    public static String[] taskClassNames = {"DailyContinuousChargeTask", "ChargeTogetherTask", "ConsumeTogetherTask",
            "ChargeMultilevelTask", "JiBaoPenTask", "EquipRecycleV2", "NewTogetherDrawV163", "WarDrumV163",
            "JiBaoPenTaskV163"};
    public static boolean panelVisible = false;
    public static int ROW_LIMIT_18 = 18;
    public static int lineSpacing = 12;
    public static String infoContinueKey = "infopanelContinueDetail";
    public static String commandlistContinueDays = "commandlistContinueDays";
    public static int pendingResult = -1;
    /**
     * -1 means no day cell was chosen on the last press.
     */
    public static int dayCellIndex = 0;
    public static int listOffset = 0;
    public static String ruleInfoPanelName = "ruleInfoPanelName";
    public static String ruleText = "";
    public static String ACCUMULATE_RECHARGE_PANEL = "accumulateRechargeInfopanelName";
    public static int lastPointOneX = -1;
    public static int lastPointOneY = -1;
    public static String ACCUMULATE_AWARD_PANEL = "accumulateChooseRallaToName";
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
    public static String[] currencyNames = {"\u94dc\u94b1", "\u7cae\u98df", "\u767d\u94f6", "\u9ec4\u91d1", "\u58f0\u671b",
            "\u6218\u529f", "\u5c06\u9886\u7ecf\u9a8c", "\u57fa\u5730\u9884\u5907\u5175", "\u8363\u8a89\u503c",
            "\u7ade\u6280\u5e01"};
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

    public static void drawPanelFrame() {
        int clip[] = BasePaint.getClip();
        // The background image is clipped one pixel below the panel and the frame two pixels
        // below, so the frame's bottom edge is not cut. The caller's clip is saved first and
        // restored at the end.
        BasePaint.setClip(panelRect[0], panelRect[1], panelRect[2], panelRect[3] + 1);
        BaseRes.drawPng(7966, panelRect[0] + 1, panelRect[1] + 1, 0);
        BasePaint.setClip(panelRect[0], panelRect[1], panelRect[2], panelRect[3] + 2);
        HdRenderer.drawFrameRect(10, panelRect[0], panelRect[1], panelRect[2], panelRect[3] + 2);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static int handleDialogInput() {
        // A press inside the screen but outside the dialog closes it and returns 2, before the
        // button or scrolling is looked at. The input state is cleared so the same press is not
        // handled again.
        if (!BaseInput.isPointerAction(1, dialogRect[0], dialogRect[1], dialogRect[2], dialogRect[3]) && BaseInput
                       .isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            BaseInput.clearState();
            return 2;
        }
        int menuState = TipPanel.getMenuState();
        short[] panelData = InfoPanels.getPanelData(rallaToName);
        int scrollState;
        // The button press is only recorded while the menu is idle (state 0). pendingCount then
        // holds its value until state 2, and only then is 1 returned. The press returns early, so
        // the panel is not scrolled on that frame.
        if (menuState == 0) {
            pendingCount = 0;
            if (BaseInput.isPointAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                pendingCount = 1;
                TipPanel.startPress((int)buttonRect[0], (int)buttonRect[1], (int)buttonRect[2], (int)buttonRect[3]);
                return -1;
            }
            scrollState = InfoPanels.handleScroll(rallaToName);
        } else {
            // Outside the idle state the panel is not scrolled, and 0 is passed on as the scroll
            // state.
            scrollState = 0;
        }
        int pointX = BaseInput.getPointX();
        int pointY = BaseInput.getPointY();
        // A press that the tactic book panel reports as handled is cancelled unless it lies inside
        // the award panel's inner band. That band starts 40 pixels in from the left and ends 20
        // pixels before the right edge. For a panel at x 100 with width 300, the band is x 140
        // with width 240.
        if (TacticBookPanel.handlePointerPress(scrollState) == 1 && !BaseUtil.inField(pointX, pointY, panelData[0] + 40, panelData[1], panelData[2] - 20 - 40, panelData[3])) {
            TacticBookPanel.resetPress();
            TacticBookPanel.clearSelectedRect();
        }
        if (menuState == 2 && pendingCount > 0) {
            return pendingCount;
        }
        return -1;
    }

    public static void setupListPage(int bestIndex) {
        ScrollListManager.clearItems(activityListKey);
        BaseRes.getResWidth(2126, 0);
        int resHeight = BaseRes.getResHeight(2126, 0);
        if (activityId != 0 || activityCount != 0)
            listColumnCount = activityId + activityCount;
        itemHeight = resHeight + 10;
        // Each row takes itemHeight plus a 3 pixel gap, from the bar height less 10 and the bottom
        // margin. For example, bar 300, margin 20 and image height 40 give itemHeight 50 and
        // (300-10-20)/53 = 5 rows per page.
        itemsPerPage = (barBounds[3] - 10 - bottomMargin) / (itemHeight + 3);
        int rows = itemsPerPage;
        if (itemsPerPage >= listColumnCount) {
            itemsPerPage = listColumnCount;
            listPageCount = 1;
            rows = itemsPerPage;
        } else {
            // Page count rounds up, so a partial last page still counts as a page.
            if ((listColumnCount % itemsPerPage != 0)) {
                listPageCount = listColumnCount / itemsPerPage + 1;
            } else {
                listPageCount = listColumnCount / itemsPerPage;
            } 
            // the last page only holds the remainder of the entries
            if (currentPage == listPageCount && (rows = listColumnCount % itemsPerPage) == 0)
                rows = itemsPerPage;
        } 
        // The list is cleared first, so it ends up with exactly one item per row on this page.
        for (int b = 0; b < rows; b++)
            ScrollListManager.addItem(activityListKey, itemHeight);
        ScrollListManager.selectItem(activityListKey, bestIndex);
        // The selection is read back after locking, and every index below is derived from what the
        // list reports rather than from bestIndex.
        ScrollListManager.setListLocked(activityListKey, true);
        int selected = ScrollListManager.getSelected(activityListKey);
        // Turns the row on the current 1-based page into an index across all pages. For example,
        // page 2 with 5 per page and row 1 gives 6.
        selectedRow = (currentPage - 1) * itemsPerPage + selected;
        currentIndex = (currentPage - 1) * itemsPerPage + selected;
        // The first activityId entries form group 0 and the rest form group 1. Group 1 rows are
        // rebased to start at 0, so with activityId 4 the index 6 becomes row 2 of group 1.
        // actionLabels and claimStates stay indexed by currentIndex, not by the rebased row.
        if (selectedRow < activityId) {
            groupIndex = 0;
        } else {
            groupIndex = 1;
            selectedRow -= activityId;
        } 
        // Without a label for this entry, its data is requested from the cache under its activity
        // id and list index. Once the label is present, a non-negative claim state opens the typed
        // page and a negative one shows the info panel.
        if (actionLabels == null || actionLabels.length < 1 || actionLabels[currentIndex] == null) {
            Cache.loadRecord(activityIds[groupIndex][selectedRow], currentIndex);
        } else if (claimStates[currentIndex] >= 0) {
            dispatchPageType();
        } else {
            drawInfoPanel();
        } 
    }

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

    public static int handleContinueInput() {
        int menuState = TipPanel.getMenuState();
        // Unlike the dialog handler, an outside press here returns 0, not 2. The menu state is
        // read before this check and passed to the tactic book panel as the touch type.
        if (!BaseInput.isPointerAction(1, continueRect[0], continueRect[1], continueRect[2], continueRect[3]) && BaseInput.isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            BaseInput.clearState();
            return 0;
        } 
        anchorY = ScrollListManager.processList(continueReciveItemList);
        continueItemCount = ScrollListManager.getSelected(continueReciveItemList);
        // map the list's result codes back to an item index
        if ((ScrollListManager.getItemCount(continueReciveItemList) != 0)) {
        // Worked examples of the mapping: 10003 becomes 3, -103 becomes 3, -1 becomes 0, and a
        // value equal to the item count (say 6) becomes the last index, 5. The tests run in this
        // order, so any other value, for example -50 or 2, is kept as returned. An empty list
        // skips the mapping entirely.
        if (anchorY >= 10000) {
        anchorY -= 10000;
        } else if (anchorY == ScrollListManager.getItemCount(continueReciveItemList)) {
        anchorY = ((ScrollListManager.getItemCount(continueReciveItemList) - 1));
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

    public static int handleMainButtons(int touchType) {
        // Until the buttons are laid out, no input is handled and -1 is returned.
        if (claimButtonRect == null)
            return -1;
        // The detail panel gets input on every call, before and regardless of any button press.
        HorizontalPanelCache.handleInput(infoContinueKey, 3);
        if (touchType == 0) {
            pendingResult = 0;
            if (BaseInput.isPointAction(1, claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3])) {
                pendingResult = 1;
                TipPanel.startPress((int)claimButtonRect[0], (int)claimButtonRect[1], (int)claimButtonRect[2], (int)claimButtonRect[3]);
            } else if (BaseInput.isPointAction(1, arrowRect[0], arrowRect[1], arrowRect[2], arrowRect[3])) {
                pendingResult = 5;
                TipPanel.startPress((int)arrowRect[0], (int)arrowRect[1], (int)arrowRect[2], (int)arrowRect[3]);
            } else {
                // Cancel is only active while the extra panel is hidden. The day cells are checked
                // in the same pass, so a press can set both, and on release the button result
                // takes priority over the cell.
                if (!panelVisible && BaseInput.isPointAction(1, cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3])) {
                    pendingResult = 2;
                    TipPanel.startPress((int)cancelButtonRect[0], (int)cancelButtonRect[1], (int)cancelButtonRect[2], (int)cancelButtonRect[3]);
                } 
                // Reset on every press that misses the claim and arrow buttons, so a cell chosen
                // earlier is not reported again.
                dayCellIndex = -1;
                // Cells are only tested when the press falls inside the whole grid. The loop does
                // not stop at a hit, so with overlapping cells the last match wins.
                if (BaseInput.isPointAction(1, gainValues[0], gainValues[1], gainValues[2], gainValues[3])) {
                    int cellCount = (dayCellRects != null) ? dayCellRects.length : 1;
                    for (int b = 0; b < cellCount; b++) {
                        short[] cell = dayCellRects[b];
                        if (BaseInput.isPointAction(1, cell[0], cell[1], cell[2], cell[3])) {
                            dayCellIndex = b;
                            TipPanel.startPress((int)cell[0], (int)cell[1], (int)cell[2], (int)cell[3]);
                        } 
                    } 
                } 
            } 
        } else if (touchType == 2) {
            // Release phase: a recorded button (1 claim, 2 cancel, 5 arrow) is returned first.
            // Otherwise a chosen day cell yields 3, and dayCellIndex says which one.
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

    public static int handleFooterInput() {
        // An outside press closes the rule panel with 0. Any other input only scrolls the rule
        // text, and -1 is returned.
        if (!BaseInput.isPointerAction(1, footerRect[0], footerRect[1], footerRect[2], footerRect[3]) && 
                       BaseInput.isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            BaseInput.clearState();
            return 0;
        } 
        InfoPanels.handleScroll(ruleInfoPanelName);
        return -1;
    }

    public static String[] getAwardInfoTexts() {
        return awardInfoTexts;
    }

    public static int handleButtonInput(int touchType) {
        if (claimButtonRect == null)
            return -1;
        // On press (touchType 0) only the target is recorded. It is returned on release (touchType
        // 2), so a press that ends off a button still returns its code.
        if (touchType == 0) {
            pendingResult = 0;
            if (BaseInput.isPointAction(1, claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3])) {
                pendingResult = 1;
                TipPanel.startPress((int)claimButtonRect[0], (int)claimButtonRect[1], (int)claimButtonRect[2], (int)claimButtonRect[3]);
            } else if (BaseInput.isPointAction(1, cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3])) {
                // The cancel area returns 2 while the extra panel is hidden and 5 while it is
                // shown.
                if (!panelVisible) {
                    pendingResult = 2;
                } else {
                    pendingResult = 5;
                } 
                TipPanel.startPress((int)cancelButtonRect[0], (int)cancelButtonRect[1], (int)cancelButtonRect[2], (int)cancelButtonRect[3]);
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
}
