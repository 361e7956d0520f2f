/*
 * Runs a leaderboard screen of seven top-level tabs, each drawn by its own draw method and driven
 * by its own input handler, with a side panel of sub-tabs, a paged list of ranked rows and bottom
 * buttons for previous page, page number, next page and close. update(boolean) draws according to
 * drawState, while updateState and processTabAction route input to the active tab. Handlers either
 * rebuild a list from cached per-tab arrays or send a paged request through BaseIO and NetSender.
 * The read methods parse replies, clear that tab's in-flight flag and refresh the list when the
 * tab is on screen. initLayout must run before any setup or draw method.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;
import valneRen.data.ArmyTable;
import valneRen.PageMain;
import valneRen.gameHD.ScreenInfo;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.gameHD.ArmyPanel;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.NetSender;
import valneRen.data.LegionData;

/**
 * 排行榜主页面。
 */
public class TopListPage {
    /**
     * Rect {x, y, width, height} of the rightmost bottom button, 25 px in from the dialog's right
     * edge. initLayout and the setup methods rebuild it. A tap on it sets the focus to 4 in the
     * role, ggzj and internal handlers, but to 0 in the country and famous-general handlers.
     */
    public static int[] countryTabRect;
    /**
     * Page asked for when a country or famous-general sub-tab has no cached rows;
     * setupFamousGeneralInfo resets it to 1 each time that tab opens.
     */
    public static int defaultPageSize = 1;
    /**
     * Victory count per row of a non-zero general tab. readGeneralRankList allocates it only when
     * the arriving tab is not 0, so it holds the rows of the latest such page.
     */
    public static short[] entryVictories;
    /**
     * Rect of the page-number spinner, sized to the spinner and centred in the second button slot.
     * Draw methods place the spinner at its horizontal centre, and a tap on it selects focus 2,
     * which opens the page input box.
     */
    public static int[] itemBounds;
    /**
     * Set when a typed page is requested on famous-general sub-tab 0 or 1; readGeneralRankList
     * clears it when any general page arrives.
     */
    public static boolean pageChanged;
	/**
	 * General names indexed [tab][row]; readGeneralRankList allocates the two tabs lazily and
	 * replaces one tab's row array per reply.
	 */
	public static String[][] generalNames;
	/**
	 * General ids indexed [tab][row]; the row drawers append the id to the halo sprite name so
	 * each general's animation keeps its own state.
	 */
	public static long[][] generalIds;
    /**
     * Title appended to the military header label; null or empty shows the literal "无" instead.
     */
    public static String militaryName = "";
    public static long[] cachedTimes;
    public static int[] generalRanks;
    public static short[] baseRect;
    /**
     * Value appended to the ggzj header label; 0 is shown as "无" rather than a number.
     */
    public static long lastScoreKey;
    public static int[] generalCountryRects;
    /**
     * Row count of general tab 1, written by readGeneralRankList and used by fillGeneralList to
     * size the list.
     */
    public static int generalRowCount;
    public static long countryTotalA;
    public static int[] countryScoreArr;
    public static int pendingRankSlot;
    public static short[] bounds;
    public static int internalCount;
    public static short[] emptyHintRect;
    public static String[][] armyNames;
    /**
     * Selected ggzj sub-tab. initGgzjView sets -1 so the first panel selection counts as a change;
     * the handlers map -1 back to 0 before using it as an index.
     */
    public static int countryPageIndex;
    /**
     * Values shown in the ggzj rows, divided by 1000 and passed to formatDhmsShort. While this is
     * null and no request is pending, handleGgzjInput requests page 1 instead of building the
     * list.
     */
    public static long[] ggzjIds;
    /**
     * Role sub-tab 0..3, the index into every per-tab role array. setupRoleInfo sets -1 so the
     * first frame treats the panel selection as a change and loads sub-tab 0.
     */
    public static int currentTab;
    public static int armyIndex;
    public static long countryTotalB;
    /**
     * Button focus of the role and ggzj tabs: 0 is the list and 1 to 4 are the bottom buttons in
     * left-to-right order, as set by taps.
     */
    public static int activeTab;
    public static long lastUpdateStamp;
    // =========================================================================
    //  国榜分页
    // =========================================================================
    public static int selectedIndex;
    public static String[] armyIndexName;
  /**
   * Set to 1 by setupCountryDetail once the return command, the text panel and its scroll range
   * exist.
   */
  public static int detailReady;
    public static long[] countryItemIds;
	public static int selectedRow;//当前选中序号
  public static int[] bottomTabRect;
    public static String[] totalArmies;
    /**
     * Row count of the most recent country page, written by readCountryRankList.
     */
    public static int countryCount;
    public static short[] armyIconTable;
    public static short[] armyIconIds;
    /**
     * Per role sub-tab {total pages, current page}. drawRoleTop feeds it to the spinner and uses
     * the current page for rank numbers; the typed-page checks bound a request by its total.
     */
    public static short[][] entryData;
    public static int[] fieldRect;
    public static String[][] entryNames;
    public static int[] innerRect;
    /**
     * Per role sub-tab row values drawn beside the names. A non-null entry lets a sub-tab switch
     * refill the list without a new request.
     */
    public static long[][] cachedRankLists;
    /**
     * Famous-general sub-tab, 0 or 1. setupFamousGeneralInfo sets -1 so the first selection
     * triggers a load, and drawGeneralTab treats any negative value as 0.
     */
    public static int famousIndex;
    public static int[] countryCounts;
    /**
     * Button drawGeneralTab highlights: 0 lights the right button, 1 the left button and 3 the
     * third slot.
     */
    public static int generalTabState;
    public static long[] countryScores;
    public static short[][] generalPageInfo;
    public static int colIndex;
    public static long[][] cachedScoreLists;
    public static int roleState;
    public static String[][] famousNamesTable;
    /**
     * Column used with countryIndex to pick the country id from itemIds when onListAction opens a
     * country.
     */
    public static int countryStatus;
    public static byte[][] entryLevels;
    public static short[] armyLevel;
    public static int internalSelected;
    public static short[][] entryIcons;
    public static short[] armyExp;
    public static boolean hasDetailText;
    public static short[][] entryWins;
    // =========================================================================
    //  武将榜 / 武将列表
    // =========================================================================
    public static short[] headerRect;
    public static byte[][] rankLevelTable;
    public static byte markerKind;
    public static int[] colValues;
    public static boolean[][] rankReadyTable;
    public static int armyQueSelected;
    public static int[] generalExtraInts;
    public static short[][] entryLosses;
    /**
     * Reset to 0 by every bottom-button press in several handlers and written by setMode.
     * processTabAction sends the first corps request on entering tab 3 only while it is 0.
     */
    public static int animationTick;
    public static int[] tableColors;
    public static short[][] entryDraws;
    /**
     * Screen state read by update and updateState: 1 list only, 2 FightManager screen, 3 list plus
     * GeneralPage, 4 list plus CountryPanel popup, 5 list plus legion detail, 6 CountryPanel tick,
     * 7 ArmyEquipPage frame.
     */
    public static byte drawState;
    public static int[] generalCounts;
    public static short[][] entryFlags;
    /**
     * Of these numbered modes, only MODE_DEFAULT is compared in the shown code: processTabAction
     * runs a tab's action when the menu state equals it.
     */
    public static final byte MODE_ONE = 1;
    public static int activeTabState;
    public static short[][] rankSlotIcons;
    public static final byte MODE_DEFAULT = 2;
    /**
     * Country sub-tab 0..3. It picks the row drawer and indexes countryIconTable, countryLoaded
     * and itemIds; setupCountryInfo sets -1 so the first selection counts as a change.
     */
    public static int countryIndex;
    // =========================================================================
    //  武将信息榜
    // =========================================================================
    public static short[][] entryCounts;
    public static final byte MODE_THREE = 3;
    public static short[] armyStatus;
    public static final byte MODE_FOUR = 4;
    public static int internalIndex;
    public static byte[][] entryTitles;
    public static final byte MODE_FIVE = 5;
	public static int militaryRankIndex = 0;
    // =========================================================================
    //  国榜
    // =========================================================================
    public static short[][] countryIconTable;
    public static final byte MODE_SIX = 6;
    public static int[] countryRankArr;
    public static final byte MODE_SEVEN = 7;
    public static long[][] itemIds;
    // ==== 排行榜类型常量 ====
    public static final byte MODE_NINE = 9;
    public static int[] rankIconIds;
    public static String[][] countryNames2;
    public static final byte MODE_ELEVEN = 11;
    public static int[] rankScores;
    public static String[][] countryNamesTable;
    public static final byte MODE_THIRTEEN = 13;
    public static byte[] entryWinRates;
    public static final byte MODE_FIFTEEN = 15;
    public static int focusIndex;
    public static short[] rankFrameIds;
    public static short[] tableIds;
    public static int actionIndex;
    public static short[] militaryStats;
    /**
     * Name of the outer seven-item tab panel; sub-tab handlers select items on it to pass focus to
     * a neighbouring top tab.
     */
    public static String topListKey = "toplist";
    public static int famousSelected;
    public static int[] rankMax;
    /**
     * Reset to 0 by a button press or when a tab handler returns 0. processTabAction runs the
     * tab's action only while the menu state is MODE_DEFAULT and this is 0.
     */
    public static int blinkTick;
    public static int armyQueCount;
    public static int[] rankMin;
    // =========================================================================
    //  状态字段
    // =========================================================================
    public static int currentTabIndex;
    public static int armyQueTotal;
    public static byte[] countryTypes;
    /**
     * Per tab {total pages, current page} read by onFamousAction for previous and next page and by
     * onRoleAction as the page box's default.
     */
    public static short[][] pageRanges;
    public static short detailLeft;
    public static long[][] countryScoreArrays;
    public static int[] rectFirst;
    public static short detailRight;
    public static String[][] countryNameArrays;
    public static int[] generalTabRectPos;
    public static long[][] countryExtraScores;
    /**
     * Margin of 3/240 of the screen width; a 480 px wide screen gives 6 px.
     */
    public static int margin = BaseUtil.getScreenW() * 3 / 240;
    /**
     * One icon pair per top tab, added in this order by initLayout; the entry at index 5 uses item
     * kind 44, the others 43.
     */
    public static final short[][] FRAME_CODES = {{2363, 2362}, {2164, 2163}, {2351, 2350}, {2168, 2167}, {12302, 12302},
            {13138, 13138}, {13257, 13257}};
    /**
     * Font height plus 10, used as the header line height and as the offset of side panels and
     * lists below the header.
     */
    public static int fontLineGap = BasePaint.getFontHeight() + 10;
    public static String famousListName = "roletopfamous";
    /**
     * Initial row height only; every setup method overwrites it with either font height plus 10 or
     * three font heights but at least 60.
     */
    public static int rowHeight = BasePaint.getFontHeight() + 10;
    public static int currentPage = 1;
    /**
     * In-flight flag per role sub-tab: set when a page is requested and cleared by
     * readRoleRankList. While set, typed pages are ignored, the glass overlay is on and an empty
     * list shows the requesting text.
     */
    public static boolean[] roleLoaded = new boolean[] {
        false,
        false,
        false,
        false
    };
    public static String generalTopKey = "StringGenralTop";
    public static String generalListKey = "GenralList";
    /**
     * In-flight flag per famous-general sub-tab, cleared by readGeneralRankList after it refreshes
     * the visible list.
     */
    public static boolean[] famousLoaded = new boolean[] {
        false,
        false,
        false,
        false
    };
    public static String countryListKey = "countrytop";
    /**
     * In-flight flag per country sub-tab, set on request and cleared by readCountryRankList; it
     * also picks the empty-list hint.
     */
    public static boolean[] countryLoaded = new boolean[] {
        false,
        false,
        false,
        false
    };
    /**
     * Country rank titles, indexed by a row's countryTypes byte in drawCountryEntry and shown in
     * brackets after the name.
     */
    public static String[] countryTitles = { TextRes.getText(1888, "di_\u6807\u9898\u5c0f\u56fd", null),
            TextRes.getText(1889, "di_\u6807\u9898\u5019\u56fd", null),
            TextRes.getText(327, "di_\u516c\u56fd", null), TextRes.getText(328, "di_\u738b\u56fd", null),
            TextRes.getText(1890, "di_\u6807\u9898\u5e1d\u56fd", null) };
    public static String armyKey = "armyquetop";
    /**
     * In-flight flags of the two corps sub-tabs, cleared by readCorpsRankList; onPageAction sends
     * no page request while the flag is set.
     */
    public static boolean[] armyLoaded = new boolean[] {
        false,
        false
    };
    public static String countryDetailKey = "countrydetail";
    public static String internalListKey = "Internaltopfamous";
    public static String ggzjListKey = "ggzjtopfamous";
    public static String militaryListKey = "militarytopfamous";
  public static int frameCounter;
    /**
     * In-flight flag of the military list: set on request, cleared by clearRankData, and shows the
     * loading indicator while set.
     */
    public static boolean dataLoaded = false;
    /**
     * In-flight flag of the internal list; while set, handleInternalListInput keeps the glass
     * overlay on and skips the first-page request.
     */
    public static boolean countryDataLoaded = false;
    /**
     * In-flight flag of the ggzj list; it picks the empty-list hint and turns on the glass
     * overlay.
     */
    public static boolean dataRequested = false;
    public static String inputText = "";
    /**
     * Number shown after the military merit label; clearRoleSummary resets it to 0.
     */
    public static long lastSearchTime = 0L;
    
    /**
     * Draws the country tab: sub-tab panel, three bottom buttons highlighted by activeTabState,
     * the page spinner, then either an empty-list hint or a header with the player's rank and the
     * clipped rows of the current sub-tab. Each row is drawn at its list offset plus the list top
     * minus the scroll offset, so only rows inside the clip appear.
     */
    public static void drawCountryTab() {
        final int[] listRect = UiWidgets4.ScrollList.getBoundsByName(TopListPage.countryListKey);
        UiWidgets4.ScrollPanelManager.drawPanel("TopList_CountryInfo_Horizol");
        final int x = listRect[0];
        final int y = listRect[1];
        final int width = listRect[2];
        final int height = listRect[3];
        // Highlight mapping: the right button lights for state 0, the left for 1 and the third
        // slot for 3; the spinner has no highlight.
        TipPanel.drawItemSlotRaw(TopListPage.countryTabRect[0], TopListPage.countryTabRect[1], 40, TopListPage.countryTabRect[2], 2547, TopListPage.activeTabState == 0);
        final int headerTextY = TopListPage.headerRect[1] + 5 + 5;
        TipPanel.drawItemSlotRaw(TopListPage.rectFirst[0], TopListPage.rectFirst[1], 40, TopListPage.rectFirst[2], 2612, TopListPage.activeTabState == 1);
        // The spinner gets (current page, total) from the sub-tab's page info; with no sub-tab
        // chosen or no page info yet it shows 1 of 1.
        if (TopListPage.countryIndex >= 0 && TopListPage.countryIconTable != null && TopListPage.countryIconTable[TopListPage.countryIndex] != null) {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], TopListPage.countryIconTable[TopListPage.countryIndex][1], TopListPage.countryIconTable[TopListPage.countryIndex][0]);
        }
        else {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], 1, 1);
        }
        TipPanel.drawItemSlotRaw(TopListPage.generalTabRectPos[0], TopListPage.generalTabRectPos[1], 40, TopListPage.generalTabRectPos[2], 2617, TopListPage.activeTabState == 3);
        // An empty list means either a request is in flight or the server sent no rows;
        // countryLoaded tells these apart for the hint text.
        if (UiWidgets4.ScrollList.getItemCountByName(TopListPage.countryListKey) <= 0) {
            int countryIndex = TopListPage.countryIndex;
            // -1 means no sub-tab chosen yet and is not a valid index into countryLoaded, so the
            // hint reads flag 0.
            if (TopListPage.countryIndex == -1) {
                countryIndex = 0;
            }
            // The backdrop is 20 px wider than the list so it also covers the scroll bar column.
            TipPanel.drawPanelBackground(5, x, y, width + 20, height);
            TipPanel.drawOutlinedString((TopListPage.countryLoaded[countryIndex] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null)), x + 5, y + 10, 8321219, 0, 0);
            TipPanel.drawOutlineRect(TopListPage.countryLoaded[countryIndex] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null), TopListPage.headerRect[0] + 10, headerTextY, TopListPage.headerRect[0] + 10, headerTextY, width, BasePaint.getFontHeight(), 13421772, 0);
        }
        else {
            // Header text is the fixed label followed by the rank stored in countryRankArr for
            // this sub-tab.
            final String rankText = TextRes.getText(2178, "di_\u6211\u7684\u56fd\u6392", null) + TopListPage.countryRankArr[TopListPage.countryIndex];
            TipPanel.drawOutlineRect(rankText, TopListPage.headerRect[0] + 50, headerTextY, TopListPage.headerRect[0] + 50, headerTextY, width, TopListPage.fontLineGap, 13421772, 0);
            UiWidgets4.ScrollList.drawList(TopListPage.countryListKey, x + width, y, height);
            final int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, width, height);
            // Element 4 of the list bounds is the scroll offset subtracted from every row's y.
            final int scrollOffset = listRect[4];
            for (int i = 0; i < UiWidgets4.ScrollList.getItemCountByName(TopListPage.countryListKey); ++i) {
                int rowY = UiWidgets4.ScrollList.getItemOffsetByName(TopListPage.countryListKey, i) + y - scrollOffset;
                TipPanel.drawPanelBackground(5, x, rowY, width, TopListPage.rowHeight);
                // Sub-tab picks the row drawer: 0 drawCountryEntry, 1 drawCountryRow, 2
                // drawFamousGeneralEntry, 3 drawCountryRow2; other values draw only the backdrop.
                if (TopListPage.countryIndex == 0) {
                    drawCountryEntry(i, x, rowY, width, TopListPage.rowHeight);
                }
                else if (TopListPage.countryIndex == 1) {
                    drawCountryRow(i, x, rowY, width, TopListPage.rowHeight);
                }
                else if (TopListPage.countryIndex == 2) {
                    drawFamousGeneralEntry(i, x, rowY, width, TopListPage.rowHeight);
                }
                else if (TopListPage.countryIndex == 3) {
                    drawCountryRow2(i, x, rowY, width, TopListPage.rowHeight);
                }
                // The selected row gets a second frame 3 px larger on every side, drawn after its
                // content so it lies on top.
                if (TopListPage.selectedIndex == i) {
                    rowY -= 3;
                    TipPanel.drawPanelBackground(3, x - 3, rowY, width + 6, TopListPage.rowHeight + 6);
                }
            }
            // Restore the caller's clip so later drawing is not confined to the list.
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }
    
    /**
     * Handles one frame of role-tab input. Returns 1 when focus moves to the previous top tab,
     * onFamousAction's result when the confirm key hits a focused button, and -1 otherwise. Order:
     * detect a sub-tab change from the panel, then (with no menu open) taps, keys and list input,
     * then reload after a key-driven sub-tab change, then the typed page box.
     */
    public static int updateRoleTab() {
        // Reading the selection before and after handleInput detects a change made by this frame's
        // input so the list reloads at once.
        final int selected = UiWidgets4.ScrollPanelManager.getSelected("TopList_RoleInfo_Horizol");
        UiWidgets4.ScrollPanelManager.handleInput("TopList_RoleInfo_Horizol", 3);
        final int newSelected = UiWidgets4.ScrollPanelManager.getSelected("TopList_RoleInfo_Horizol");
        if (selected != newSelected) {
            TopListPage.currentTab = newSelected;
            if (newSelected == -1) {
                TopListPage.currentTab = 0;
            }
            // Refill from cache when the sub-tab has cached values or a request is already
            // pending; otherwise clear the list, ask for page 1 and mark it in flight so it is not
            // asked twice.
            if (TopListPage.cachedRankLists != null && TopListPage.cachedRankLists[TopListPage.currentTab] != null || TopListPage.roleLoaded[TopListPage.currentTab]) {
                fillFamousList();
            }
            else {
                UiWidgets4.ScrollList.clearItems(TopListPage.famousListName);
                requestRoleRankList(TopListPage.currentTab, 1);
                TopListPage.roleLoaded[TopListPage.currentTab] = true;
            }
        }
        // Snapshot after the panel check; keys below may change currentTab, and the comparison
        // further down reloads when they do.
        final int tab = TopListPage.currentTab;
        if (TipPanel.getMenuState() == 0) {
            // Taps on the four bottom buttons set focus 1 to 4 in left-to-right order and start
            // the press effect on that rect.
            if (BaseInput.isPointerAction(1, TopListPage.rectFirst[0], TopListPage.rectFirst[1], TopListPage.rectFirst[2], TopListPage.rectFirst[3])) {
                TopListPage.activeTab = 1;
                TopListPage.blinkTick = 0;
                TipPanel.startPress(TopListPage.rectFirst[0], TopListPage.rectFirst[1], TopListPage.rectFirst[2], TopListPage.rectFirst[3]);
            }
            else if (BaseInput.isPointerAction(1, TopListPage.itemBounds[0], TopListPage.itemBounds[1], TopListPage.itemBounds[2], TopListPage.itemBounds[3])) {
                TopListPage.activeTab = 2;
                TopListPage.blinkTick = 0;
                TipPanel.startPress(TopListPage.itemBounds[0], TopListPage.itemBounds[1], TopListPage.itemBounds[2], TopListPage.itemBounds[3]);
            }
            else if (BaseInput.isPointerAction(1, TopListPage.generalTabRectPos[0], TopListPage.generalTabRectPos[1], TopListPage.generalTabRectPos[2], TopListPage.generalTabRectPos[3])) {
                TopListPage.activeTab = 3;
                TopListPage.blinkTick = 0;
                TipPanel.startPress(TopListPage.generalTabRectPos[0], TopListPage.generalTabRectPos[1], TopListPage.generalTabRectPos[2], TopListPage.generalTabRectPos[3]);
            }
            else if (BaseInput.isPointerAction(1, TopListPage.countryTabRect[0], TopListPage.countryTabRect[1], TopListPage.countryTabRect[2], TopListPage.countryTabRect[3])) {
                TopListPage.activeTab = 4;
                TopListPage.blinkTick = 0;
                TipPanel.startPress(TopListPage.countryTabRect[0], TopListPage.countryTabRect[1], TopListPage.countryTabRect[2], TopListPage.countryTabRect[3]);
            }
            else if (BaseInput.isSingleKeyPressed(262144)) {
                TopListPage.activeTab = 4;
                TopListPage.blinkTick = 0;
                TipPanel.resetPressTimer();
            }
            else {
                // Key 8 steps to the next sub-tab; on sub-tab 3 it selects item 1 of the outer
                // panel instead of wrapping.
                if (BaseInput.isSingleKeyPressed(8)) {
                    if (TopListPage.currentTab == 3) {
                        UiWidgets4.ScrollPanelManager.selectItem(TopListPage.topListKey, 1);
                    }
                    else {
                        ++TopListPage.currentTab;
                    }
                    BaseInput.clearState();
                }
                else if (BaseInput.isSingleKeyPressed(4)) {
                    if (TopListPage.currentTab > 0) {
                        --TopListPage.currentTab;
                    }
                    else if (TopListPage.currentTab == 0) {
                        UiWidgets4.ScrollPanelManager.selectItem(TopListPage.topListKey, 3);
                        BaseInput.clearState();
                        return 1;
                    }
                }
                // While a button has focus, key 2 raises the focus by one up to 4, key 1 lowers it
                // down to 0 (the list), and key 65536 runs the focused button's action.
                if (TopListPage.activeTab != 0) {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        if (TopListPage.activeTab < 4) {
                            ++TopListPage.activeTab;
                        }
                        BaseInput.clearState();
                    }
                    else {
                        if (BaseInput.isSingleKeyPressed(65536)) {
                            return onFamousAction();
                        }
                        if (BaseInput.isSingleKeyPressed(1)) {
                            if (TopListPage.activeTab > 0) {
                                --TopListPage.activeTab;
                            }
                            BaseInput.clearState();
                        }
                    }
                }
                // The list returns a coded value: at least 10000 confirms row value - 10000, the
                // item count means it ran past the last row, -1 is clamped to row 0, and at most
                // -100 selects row -value - 100 and gives the list focus. For example 10003
                // confirms row 3 and -105 selects row 5.
                TopListPage.selectedIndex = UiWidgets4.ScrollList.handleInput(TopListPage.famousListName, 3);
                TopListPage.selectedRow = UiWidgets4.ScrollList.getSelectedByName(TopListPage.famousListName);
                if (UiWidgets4.ScrollList.getItemCountByName(TopListPage.famousListName) != 0) {
                    if (TopListPage.selectedIndex >= 10000) {
                        TopListPage.selectedIndex -= 10000;
                        TopListPage.activeTab = 0;
                        onFamousAction();
                    }
                    else if (TopListPage.selectedIndex == UiWidgets4.ScrollList.getItemCountByName(TopListPage.famousListName)) {
                        TopListPage.selectedIndex = UiWidgets4.ScrollList.getItemCountByName(TopListPage.famousListName) - 1;
                        if (TopListPage.selectedIndex == UiWidgets4.ScrollList.getItemCountByName(TopListPage.famousListName) - 1) {
                            TopListPage.activeTab = 1;
                        }
                    }
                    else if (TopListPage.selectedIndex == -1) {
                        TopListPage.selectedIndex = 0;
                    }
                    else if (TopListPage.selectedIndex <= -100) {
                        TopListPage.selectedIndex = -TopListPage.selectedIndex - 100;
                        TopListPage.activeTab = 0;
                    }
                }
                else if (TopListPage.activeTab == 0) {
                    TopListPage.activeTab = 4;
                }
            }
        }
        // Reload also when currentTab is still -1, so the first frame after setupRoleInfo loads
        // sub-tab 0.
        if (tab != TopListPage.currentTab || TopListPage.currentTab == -1) {
            if (TopListPage.currentTab == -1) {
                TopListPage.currentTab = 0;
            }
            if (TopListPage.cachedRankLists != null && TopListPage.cachedRankLists[TopListPage.currentTab] != null || TopListPage.roleLoaded[TopListPage.currentTab]) {
                fillFamousList();
            }
            else {
                UiWidgets4.ScrollList.clearItems(TopListPage.famousListName);
                requestRoleRankList(TopListPage.currentTab, 1);
                TopListPage.roleLoaded[TopListPage.currentTab] = true;
            }
        }
        // page number typed into the page input box
        final String text = BaseInput.getText("compage");
        // A typed page is used only when it is numeric, the sub-tab has page info, it differs from
        // the current page and nothing is in flight; it must also lie in 1..total. With total 7
        // and current 3, "5" requests page 5 and clears the box, while "9" is ignored and stays in
        // the box.
        if (!text.equals("") && BaseUtil.isDigital(text) && TopListPage.entryData != null && TopListPage.entryData[TopListPage.currentTab] != null && !text.equals("" + (int) TopListPage.entryData[TopListPage.currentTab][1]) && !TopListPage.roleLoaded[TopListPage.currentTab]) {
            final int intValue = BaseUtil.intValue(text);
            if (intValue >= 1 && intValue <= TopListPage.entryData[TopListPage.currentTab][0]) {
                UiWidgets4.ScrollList.clearItems(TopListPage.famousListName);
                requestRoleRankList(TopListPage.currentTab, intValue);
                TopListPage.roleLoaded[TopListPage.currentTab] = true;
                BaseInput.clearText("compage");
            }
        }
        // Keep the glass overlay up while this sub-tab's request is in flight.
        if (TopListPage.roleLoaded[TopListPage.currentTab]) {
            TipPanel.enableGlass();
        }
        return -1;
    }
    
    /**
     * Draws one row from the tab-3 country arrays: rank digits, a framed icon resolved from the
     * row's icon key, the name (scrolling when wider than a nine-character reference), the win
     * count and the win rate, all in the highlight colour when the row is the list's selection.
     */
    public static void drawCountryRow(int row, int x, int y, int width, int height) {
        int color;
        if (UiWidgets.ScrollList.getSelectedIndex(countryListKey) == row) {
            color = ScreenState.highlightColors[0];
        } else {
            color = 8321219;
        }
        short iconRes = DrawUtil.resolveIconRes(BattleEndHandler.resolveIconKey(countryIconKeys[3][row]), 0);
        int iconHeight = BaseRes.getResHeight(iconRes, 0);
        int iconWidth = BaseRes.getResWidth(iconRes, 0);
        int fontHeight = BasePaint.getFontHeight();
        // The digit resource is ten equal frames; 3/10 of its width holds three digit slots. A 200
        // px strip gives a 60 px area and 20 px per digit.
        int digitsWidth = BaseRes.getResWidth(10368, 0) * 3 / 10;
        int digitHeight = BaseRes.getResHeight(10368, 0);
        int left = x + 5;
        int digitY = y + (height - digitHeight) / 2;
        // Pages hold ten rows, so row 4 on page 3 is rank (3 - 1) * 10 + 4 + 1 = 25.
        int rank = (countryPages[countryTabIndex][1] - 1) * 10 + row + 1;
        // the digit strip holds the frames for 1..9 followed by 0
        if (rank < 10) {
            // One digit sits in the middle slot; rank 7 draws frame 6.
            int digitWidth = digitsWidth / 3;
            drawDigit(10368, left + digitWidth, digitY, rank - 1, digitWidth);
        } else if (rank < 100) {
            // Two digits are shifted half a slot to stay centred; rank 40 draws tens frame 3 and,
            // since its ones digit is 0, frame 9.
            int digitX = digitsWidth / 6 + left;
            int tensFrame = rank / 10 - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10368, digitX, digitY, tensFrame, digitWidth);
            int ones = rank % 10;
            drawDigit(10368, digitX + digitWidth, digitY, ones == 0 ? 9 : ones - 1, digitWidth);
        } else {
            // Three digits fill all slots; rank 105 draws frames 0, 9 (tens digit 0) and 4.
            int hundredsFrame = rank / 100 - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10368, left, digitY, hundredsFrame, digitWidth);
            int tens = rank / 10 % 10;
            drawDigit(10368, left + digitWidth, digitY, tens == 0 ? 9 : tens - 1, digitWidth);
            int onesX = digitsWidth * 2 / 3 + left;
            int ones = rank % 10 % 10;
            drawDigit(10368, onesX, digitY, ones == 0 ? 9 : ones - 1, digitWidth);
        }
        int iconX = left + (digitsWidth + 10);
        BaseRes.drawPng(9005, iconX - 5, y + (height - BaseRes.getResHeight(9005, 0)) / 2, 0);
        BaseRes.drawPng(iconRes, iconX, y + (height - iconHeight) / 2, 0);
        int nameX = iconX + (iconWidth + 10);
        // Names wider than the reference string scroll in a box 10 px narrower; the key uses row %
        // 10, so the ten rows of a page get distinct keys.
        if (BasePaint.getStringWidth(countryNames[3][row])
                > BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")) {
            UiWidgets.MessageLabel.drawScrolling("TOPLISTSHOW" + row % 10, countryNames[3][row], nameX, y + (height - fontHeight) / 2,
                    BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") - 10, true, color);
        } else {
            DrawUtil.drawText(countryNames[3][row], nameX, y + (height - fontHeight) / 2, 0, color);
        }
        // Columns are placed by reference-string widths rather than the actual text so every row
        // lines up.
        int winsX = nameX + (5 + BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09"));
        String wins = TextRes.getText(1886, "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":" + winCounts[row];
        int textY = y + (height - fontHeight) / 2;
        DrawUtil.drawText(wins, winsX, textY, 0, color);
        // The rate column leaves room for the wins label followed by a five-digit count.
        int rateX = winsX + (5 + BasePaint.getStringWidth(TextRes.getText(1886,
                "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":10000"));
        DrawUtil.drawText(TextRes.getText(1887, "di_\u6807\u9898\u80dc\u7387", null) + ":" + (int) winRates[row] + "%", rateX, textY, 0,
                color);
    }
    
    /**
     * Per-frame entry that runs tab input with HD flag index 0.
     */
    public static int runPageTick() {
        return processTabAction(0);
    }
    
    /**
     * Draws the famous-general tab: three bottom buttons by generalTabState, the spinner from
     * generalPageInfo, the sub-tab panel, then either an empty hint or the clipped rows of sub-tab
     * 0 or 1 with a highlight frame around the selected row.
     */
    public static void drawGeneralTab() {
        TipPanel.drawItemSlotRaw(TopListPage.countryTabRect[0], TopListPage.countryTabRect[1], 40, TopListPage.countryTabRect[2], 2547, TopListPage.generalTabState == 0);
        TipPanel.drawItemSlotRaw(TopListPage.rectFirst[0], TopListPage.rectFirst[1], 40, TopListPage.rectFirst[2], 2612, TopListPage.generalTabState == 1);
        TipPanel.drawItemSlotRaw(TopListPage.generalTabRectPos[0], TopListPage.generalTabRectPos[1], 40, TopListPage.generalTabRectPos[2], 2617, TopListPage.generalTabState == 3);
        // Spinner takes (current, total) from the sub-tab's page info and falls back to 1 of 1
        // before a sub-tab or page exists.
        if (TopListPage.famousIndex >= 0 && TopListPage.generalPageInfo != null && TopListPage.generalPageInfo[TopListPage.famousIndex] != null) {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], TopListPage.generalPageInfo[TopListPage.famousIndex][1], TopListPage.generalPageInfo[TopListPage.famousIndex][0]);
        }
        else {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], 1, 1);
        }
        final int[] listRect = UiWidgets4.ScrollList.getBoundsByName(TopListPage.generalTopKey);
        final int x = listRect[0];
        final int y = listRect[1];
        final int width = listRect[2];
        final int height = listRect[3];
        UiWidgets4.ScrollPanelManager.drawPanel("TopList_FamousGeneralInfo_Horizol");
        if (UiWidgets4.ScrollList.getItemCountByName(TopListPage.generalTopKey) <= 0) {
            int famousTab;
            // Any negative index, -1 included, maps to 0 so famousLoaded can be indexed for the
            // hint.
            if (TopListPage.famousIndex == -1) {
                famousTab = 0;
            }
            else if (TopListPage.famousIndex < 0) {
                famousTab = 0;
            }
            else {
                famousTab = TopListPage.famousIndex;
            }
            TipPanel.drawPanelBackground(5, x, y, width + 20, height);
            TipPanel.drawOutlinedString((TopListPage.famousLoaded[famousTab] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1904, "di_\u63d0\u793a\u5c06\u9886\u4fe1\u606f\u4e3a\u7a7a", null)), x + 5, y, 8321219, 0, 0);
        }
        else {
            int extraWidth;
            // When drawList returns false the rows widen by 20 px into the column the scroll bar
            // would use.
            if (UiWidgets4.ScrollList.drawList(TopListPage.generalTopKey, x + width, y, height)) {
                extraWidth = 0;
            }
            else {
                extraWidth = 20;
            }
            final int rowWidth = width + extraWidth;
            final int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, rowWidth, height);
            final int scrollOffset = listRect[4];
            for (int i = 0; i < UiWidgets4.ScrollList.getItemCountByName(TopListPage.generalTopKey); ++i) {
                int rowY = UiWidgets4.ScrollList.getItemOffsetByName(TopListPage.generalTopKey, i) + y - scrollOffset;
                TipPanel.drawPanelBackground(5, x, rowY, rowWidth, TopListPage.rowHeight);
                // Sub-tab 0 draws with drawGeneralRow and sub-tab 1 with drawStrongGeneralRow;
                // other values draw only the backdrop.
                if (TopListPage.famousIndex == 0) {
                    drawGeneralRow(i, x, rowY, rowWidth, TopListPage.rowHeight);
                }
                else if (TopListPage.famousIndex == 1) {
                    drawStrongGeneralRow(i, x, rowY, rowWidth, TopListPage.rowHeight);
                }
                if (TopListPage.selectedIndex == i) {
                    rowY -= 3;
                    TipPanel.drawPanelBackground(3, x - 3, rowY, rowWidth + 6, TopListPage.rowHeight + 6);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }
    
    /**
     * Runs one frame of the list page. With the HD flag for n at 0 it returns 0 at once. With no
     * menu open it runs outer-panel input and then either the new tab's setup (on a change) or the
     * current tab's handler, never both. Then, if the menu state is MODE_DEFAULT and blinkTick is
     * 0, it returns the tab's action result; otherwise the handler's result.
     */
    public static int processTabAction(final int n) {
        int runPageAction = -1;
        if (HdRenderer.getHdFlag(n) == 0) {
            return 0;
        }
        final int menuState = TipPanel.getMenuState();
        if (menuState == 0) {
            UiWidgets4.ScrollPanelManager.handleInput(TopListPage.topListKey, 2);
            final int selected = UiWidgets4.ScrollPanelManager.getSelected(TopListPage.topListKey);
            // A change of outer tab runs that tab's setup instead of its handler this frame.
            if (selected != TopListPage.currentTabIndex) {
                TopListPage.currentTabIndex = selected;
                if (TopListPage.currentTabIndex == 0) {
                    setupRoleInfo();
                }
                else if (TopListPage.currentTabIndex == 1) {
                    setupFamousGeneralInfo();
                }
                else if (TopListPage.currentTabIndex == 2) {
                    setupCountryInfo();
                }
                else if (TopListPage.currentTabIndex == 3) {
                    setupArmyQueInfo();
                    // animationTick 0 marks a first entry: the remembered corps sub-tab is
                    // requested (sub-tab 1 also clears the list and marks it in flight),
                    // setMode(1) stops repeat requests and setPendingState(-1) forgets the
                    // remembered sub-tab.
                    if (TopListPage.animationTick == 0) {
                        if (TopListPage.armyQueSelected == 0) {
                            requestCountryCorpsRankList(0, 1);
                        }
                        else if (TopListPage.armyQueSelected == 1) {
                            TopListPage.actionIndex = 1;
                            UiWidgets4.ScrollList.clearItems(TopListPage.armyKey);
                            TopListPage.armyLoaded[1] = true;
                            requestCountryCorpsRankList(1, 1);
                        }
                        setMode(1);
                        setPendingState(-1);
                    }
                }
                else if (TopListPage.currentTabIndex == 4) {
                    setupMilitaryInfo();
                }
                else if (TopListPage.currentTabIndex == 5) {
                    initGgzjView();
                }
                else if (TopListPage.currentTabIndex == 6) {
                    initMilitaryView();
                }
            }
            else if (TopListPage.currentTabIndex == 0) {
                runPageAction = updateRoleTab();
            }
            else if (TopListPage.currentTabIndex == 1) {
                runPageAction = handleFamousGeneralInput();
            }
            else if (TopListPage.currentTabIndex == 2) {
                runPageAction = handleCountryInput();
            }
            else if (TopListPage.currentTabIndex == 3) {
                runPageAction = handleInput3();
            }
            else if (TopListPage.currentTabIndex == 4) {
                runPageAction = handleInternalListInput();
            }
            else if (TopListPage.currentTabIndex == 5) {
                runPageAction = handleInput2();
            }
            else if (TopListPage.currentTabIndex == 6) {
                runPageAction = handleInput();
            }
            // A handler returning 0 resets blinkTick, which allows the action dispatch below to
            // run.
            if (runPageAction == 0) {
                TopListPage.blinkTick = 0;
            }
        }
        // Action dispatch follows the same tab order as the handlers above.
        if (menuState == MODE_DEFAULT && TopListPage.blinkTick == 0) {
            if (TopListPage.currentTabIndex == 0) {
                return onFamousAction();
            }
            if (TopListPage.currentTabIndex == 1) {
                return onRowAction();
            }
            if (TopListPage.currentTabIndex == 2) {
                return onListAction();
            }
            if (TopListPage.currentTabIndex == 3) {
                return onPageAction();
            }
            if (TopListPage.currentTabIndex == 4) {
                return onRoleAction();
            }
            if (TopListPage.currentTabIndex == 5) {
                return handleListAction();
            }
            if (TopListPage.currentTabIndex == 6) {
                return handleAction();
            }
        }
        return runPageAction;
    }

	/**
	 * Rect of the close button in the internal list, highlighted when internalFocus is 4.
	 */
	public static int[] returnButtonRect;
	/**
	 * Page numbers are 1-based.
	 */
	// Page info arrays hold {total pages, current page}.
	public static short[] internalPageInfo;//[0]总页数 [1]当前页
	/**
	 * Rect of the page indicator in the internal and military tabs; a tap on it sets militaryFocus
	 * 2.
	 */
	public static int[] pageRect;
	public static String[] internalNames;
	public static String infoText;
	public static long[] internalValues;
	public static int[] infoRect;
	public static short[] emptyPanelRect;
	/**
	 * Value appended to the internal header label.
	 */
	public static long myRankValue;
	/**
	 * Index into the one-element internal header label array; a negative value shows the empty
	 * hint and a 1 of 1 indicator.
	 */
	public static int myRankType;
	public static int[] footerRect;
	/**
	 * Button highlighted by drawInternalList: 1 the first button, 3 the second, 4 the close
	 * button.
	 */
	public static int internalFocus;
	public static int militarySelected;
    public static String[] militaryNames;
	/**
	 * Focus of the military tab: 0 the list, 1 first button, 2 page indicator, 3 second button, 4
	 * close.
	 */
	public static int militaryFocus;
	public static short[][] militaryPageInfo;//[0]总页数 [1]当前页
	public static int generalTabIndex;
    public static short[][] generalLevels;
	public static short[][] generalHalos;
	public static short[][] generalIcons;
	public static short[] titleRect;
	public static byte[][] generalJobs;
	public static byte listMode;
	public static int[] listBounds;
	public static short[][] firstStats;
	public static int stepCount;
	public static short[][] secondStats;
	public static short[][] thirdStats;
	public static short[] winCounts;
	public static byte[] winRates;
	public static int[] selectionRect;
	public static short[] tabValues;
	/**
	 * Reset to 0 whenever a military button is tapped or the close key is pressed.
	 */
	public static int blinkTime;
	public static int listOffset;
	public static int[] firstButtonRect;
	public static int[] secondButtonRect;
	public static int titleLineHeight = BasePaint.getFontHeight()+10;
	/**
	 * Per military sub-tab flag checked before acting on a typed page; a set flag blocks the
	 * request.
	 */
	public static boolean[] pageLoaded = {false, false, false, false};
	public static String strongGeneralKey = "StringGenralTop";
	public static boolean[] synListLoading = {false, false};
	public static String famousInCountyname = "Internaltopfamous";
	public static String militarykey = "militarytopfamous";
	public static boolean isRequesting = false;//正在联网请求数据

	/**
	 * Draws one row of general tab 1: rank digits, head icon in a frame with an optional halo
	 * animation, name, level, job, wins and win rate, in the highlight colour when the row matches
	 * the list selection.
	 */
	public static void drawArmyGeneralItem(int index, int x, int y, int width, int height) {
		int color;
		if (Components.scrollList.getSelected(strongGeneralKey) == index) {
			color = CommonDraw.highlightColors[0];
		} else {
			color = 8321219;
		}
		short icon = DrawUtil.getHeadIcon(generalIcons[1][index], 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int fontHeight = BasePaint.getFontHeight();
		int numberWidth = BaseRes.getResWidth(10368, 0) * 3 / 10;
		int numberHeight = BaseRes.getResHeight(10368, 0);
		int numberX = x + 5;
		int numberY = y + (height - numberHeight) / 2;
		// Ten rows per page; row 2 on page 2 is rank 13.
		int rank = (generalPageInfo[generalTabIndex][1] - 1) * 10 + index + 1;
		//排名逐位绘制，第9帧为数字0
		if (rank < 10) {
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX + digitWidth, numberY, rank - 1, digitWidth);
		} else if (rank < 100) {
			int digitX = numberWidth / 6 + numberX;
			int tens = rank / 10 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, digitX, numberY, tens, digitWidth);
			int ones = rank % 10;
			drawNumberFrame(10368, digitX + digitWidth, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		} else {
			int hundreds = rank / 100 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX, numberY, hundreds, digitWidth);
			int tens = rank / 10 % 10;
			drawNumberFrame(10368, numberX + digitWidth, numberY, tens == 0 ? 9 : tens - 1, digitWidth);
			int lastX = numberWidth * 2 / 3 + numberX;
			int ones = rank % 10 % 10;
			drawNumberFrame(10368, lastX, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		}
		int iconX = numberX + (numberWidth + 10);
		int frameX = iconX - 5;
		int iconY = y + (height - iconHeight) / 2;
		BaseRes.drawPng(9005, frameX, iconY - 5, 0);
		BaseRes.drawPng(icon, iconX, iconY, 0);
		// A halo value above 0 is mapped to an effect id, and only a positive effect creates the
		// animation.
		short halo = generalHalos[1][index];
		if (halo > 0) {
			int effect = CommonDraw.getHaloEffect(halo);
			if (effect > 0) {
				int centerX = iconWidth / 2 + iconX;
				int centerY = iconY + iconHeight / 2;
				// Sprite name carries the general id, so each row keeps its own sprite across
				// frames; newSprite is called every frame with the current centre.
				String spriteName = "topListArmyGeneralGuanhuan_" + generalIds[1][index];
				BaseRes.newSprite(spriteName, effect, centerX, centerY);
				if (1 == BaseRes.isPlaying(spriteName)) {
					BaseRes.playSprite(spriteName, 0, -1);
				}
				// Position is set each frame because the row moves with scrolling; runSprite
				// advances the animation before it is drawn.
				BaseRes.setSpriteX(spriteName, centerX);
				BaseRes.setSpriteY(spriteName, centerY);
				BaseRes.runSprite(spriteName);
				BaseRes.drawSprite(spriteName, 0);
			}
		}
		int textX = iconX + (10 + iconWidth);
		String name = generalNames[1][index];
		int textY = y + (height - fontHeight) / 2;
		BasePaint.drawString(name, textX, textY, 0);
		DrawUtil.drawText(generalNames[1][index], textX, textY, 0, color);
		// Job column starts after room for a five-character name and "99级"; the level is drawn
		// right-aligned 5 px before it.
		int jobX = textX + (5 + BasePaint.getStringWidth("\u4e00\u4e00\u4e00\u4e00\u4e00"))
				+ (5 + BasePaint.getStringWidth("99\u7ea7"));
		String level = (int) generalLevels[1][index] + TextRes.getText(1586, "di_\u7ea7", null);
		DrawUtil.drawText(level, jobX - BasePaint.getStringWidth(level) - 5, textY, 0, color);
		DrawUtil.drawText(ArmyTable.getJobName(generalJobs[1][index]), jobX, textY, 0, color);
		// Wins column starts after room for a four-character job name.
		int winsX = jobX + (5 + BasePaint.getStringWidth("\u56db\u5b57\u4e1a"));
		DrawUtil.drawText(TextRes.getText(1886, "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":" + (int) winCounts[index], winsX,
				textY, 0, color);
		int rateX = winsX + (5 + BasePaint.getStringWidth(TextRes.getText(1886,
				"di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":10000"));
		DrawUtil.drawText(TextRes.getText(1887, "di_\u6807\u9898\u80dc\u7387", null) + ":" + (int) winRates[index] + "%", rateX, textY, 0,
				color);
	}

	/**
	 * Per-frame entry that runs updateState with tab index 0.
	 */
	public static int update() {
		return updateState(0);
	}

	/**
	 * Draws one row of general tab 0: rank, framed head icon with halo, name, level, job, then
	 * three stat values each after its own icon, all in the highlight colour when the row is
	 * selected.
	 */
	public static void drawStrongGeneralItem(int index, int x, int y, int width, int height) {
		int selected;
		if (Components.scrollList.getSelected(strongGeneralKey) == index) {
			selected = 1;
		} else {
			selected = 0;
		}
		short icon = DrawUtil.getHeadIcon(generalIcons[0][index], 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int statIconHeight = BaseRes.getResHeight(2013, 0);
		int statIconWidth = BaseRes.getResWidth(2013, 0);
		int numberWidth = BaseRes.getResWidth(10368, 0) * 3 / 10;
		int numberHeight = BaseRes.getResHeight(10368, 0);
		int numberX = x + 5;
		int numberY = y + (height - numberHeight) / 2;
		// Same rank formula as the other rows; row 0 on page 1 is rank 1.
		int rank = index + (generalPageInfo[generalTabIndex][1] - 1) * 10 + 1;
		//排名逐位绘制，第9帧为数字0
		if (rank < 10) {
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX + digitWidth, numberY, rank - 1, digitWidth);
		} else if (rank < 100) {
			int digitX = numberWidth / 6 + numberX;
			int tens = rank / 10 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, digitX, numberY, tens, digitWidth);
			int ones = rank % 10;
			drawNumberFrame(10368, digitX + digitWidth, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		} else {
			int hundreds = rank / 100 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX, numberY, hundreds, digitWidth);
			int tensX = numberX + digitWidth;
			int tens = rank / 10 % 10;
			// Tens digit 0 uses frame 9; rank 205 draws 1, then 9, then 4.
			if (tens == 0) {
				tens = 9;
			} else {
				tens--;
			}
			drawNumberFrame(10368, tensX, numberY, tens, digitWidth);
			int lastX = numberWidth * 2 / 3 + numberX;
			int ones = rank % 10 % 10;
			drawNumberFrame(10368, lastX, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		}
		int iconX = numberX + (numberWidth + 10);
		BaseRes.drawPng(9005, iconX - 5, y + (height - BaseRes.getResHeight(9005, 0)) / 2, 0);
		int iconY = y + (height - iconHeight) / 2;
		BaseRes.drawPng(icon, iconX, iconY, 0);
		short halo = generalHalos[0][index];
		if (halo > 0) {
			int effect = CommonDraw.getHaloEffect(halo);
			if (effect > 0) {
				int centerX = iconWidth / 2 + iconX;
				int centerY = iconY + iconHeight / 2;
				String spriteName = "topListStrongGeneralGuanhuan_" + generalIds[0][index];
				BaseRes.newSprite(spriteName, effect, centerX, centerY);
				if (1 == BaseRes.isPlaying(spriteName)) {
					BaseRes.playSprite(spriteName, 0, -1);
				}
				BaseRes.setSpriteX(spriteName, centerX);
				BaseRes.setSpriteY(spriteName, centerY);
				BaseRes.runSprite(spriteName);
				BaseRes.drawSprite(spriteName, 0);
			}
		}
		int textX = iconX + (10 + iconWidth);
		String name = generalNames[0][index];
		int textY = y + (height - BasePaint.getFontHeight()) / 2;
		int normalColor = 8321219;
		DrawUtil.drawText(name, textX, textY, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		int jobX = textX + (5 + BasePaint.getStringWidth("\u4e00\u4e00\u4e00\u4e00\u4e00\u4e00"))
				+ (5 + BasePaint.getStringWidth("99\u7ea7"));
		String level = (int) generalLevels[0][index] + TextRes.getText(1586, "di_\u7ea7", null);
		DrawUtil.drawText(level, jobX - BasePaint.getStringWidth(level) - 5, y + (height - BasePaint.getFontHeight()) / 2, 0,
				selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		DrawUtil.drawText(ArmyTable.getJobName(generalJobs[0][index]), jobX, y + (height - BasePaint.getFontHeight()) / 2, 0,
				selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		// Stat block starts after room for a four-character job name.
		int statX = jobX + (BasePaint.getStringWidth("\u56db\u5b57\u804c\u4e1a") + 5);
		int statY = y + (height - statIconHeight) / 2;
		BaseRes.drawPng(2013, statX, statY, 0);
		int firstValueX = statX + statIconWidth;
		DrawUtil.drawText("" + (int) firstStats[0][index], firstValueX, y + (height - BasePaint.getFontHeight()) / 2, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		// Each stat value reserves the width of "8888" plus 5 px before the next icon.
		int secondIconX = firstValueX + (BasePaint.getStringWidth("8888") + 5);
		BaseRes.drawPng(2012, secondIconX, statY, 0);
		int secondValueX = secondIconX + statIconWidth;
		DrawUtil.drawText("" + (int) secondStats[0][index], secondValueX, y + (height - BasePaint.getFontHeight()) / 2, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		int thirdIconX = secondValueX + (BasePaint.getStringWidth("8888") + 5);
		BaseRes.drawPng(2014, thirdIconX, statY, 0);
		DrawUtil.drawText("" + (int) thirdStats[0][index], thirdIconX + statIconWidth, y + (height - BasePaint.getFontHeight()) / 2, 0,
				selected != 0 ? CommonDraw.highlightColors[0] : normalColor);
	}

	/**
	 * Runs one frame of input for the current drawState and returns what that screen returns, or
	 * -1. An active DrawUtil popup takes priority over every state until updatePopup returns a
	 * value of 0 or more.
	 */
	public static int updateState(int tabIndex)
	{
		if (DrawUtil.popupActive) {
			if (DrawUtil.updatePopup() >= 0) {
				DrawUtil.popupActive = false;
			}
		} else {
			byte state = drawState;
			if (state == 1) {//页面绘制
				return processTabAction(tabIndex);
			}
			if (state == 2) {//弹出框
				// Dialog result 0 is passed up; -1 resets the dialog but stays in state 2; 1
				// returns to the list only when no dialog is still pending.
				int result = DialogHandler.getResult();
				if (result == 0) {
					return 0;
				}
				if (result == -1) {
					DialogHandler.reset();
				} else if (result == 1 && DialogHandler.getPendingCount() == 0) {
					drawState = 1;
				}
			} else if (state == 3) {//关闭军团进入,返回
				// The general dialog closes only when its last action is "comGeneral_return".
				if (ItemActions.getLastAction().equals("comGeneral_return")) {
					drawState = 1;
				}
			} else if (state == 4) {//弹出查看按钮
				// Either choice 0 or 1 closes the popup; any other value keeps it open.
				int choice = DialogHelper.getChoice();
				if (choice == 0) {
					drawState = 1;
				} else if (choice == 1) {
					drawState = 1;
				}
			} else if (state == 5) {//查看军团详情
				// A non-zero detail result is passed up and the state kept; 0 returns to the list.
				int result = updateDetailState();
				if (result != 0) {
					return result;
				}
				drawState = 1;
			} else if (state == 6) {
				DialogHelper.update();
			} else if (state == 7) {
				// In state 7 the selection panel's result is returned as is.
				return SelectionPanel.getSelectionResult();
			}
		}
		return -1;
	}

	/**
	 * Draws the internal tab: sub-tab panel, return and first/second buttons, page indicator, then
	 * either the ranked rows with the player's value in the header or an empty hint, and finally
	 * the close button.
	 */
	public static void drawInternalList() {
		Components.tabBar.draw("TopList_Internal_Horizol");
		short titleWidth = titleRect[2];
		int fontHeight = BasePaint.getFontHeight();
		int[] returnRect = returnButtonRect;
		DrawUtil.drawButton(returnRect[0], returnRect[1], 40, returnRect[2], 2547, internalFocus == 4);
		int titleY = titleRect[1] + 5 + 5;
		int[] firstRect = firstButtonRect;
		DrawUtil.drawButton(firstRect[0], firstRect[1], 40, firstRect[2], 2612, internalFocus == 1);
		short[] pageInfo;
		// Indicator shows internalPageInfo {total, current} only when a rank type is set and page
		// info exists; otherwise 1 of 1.
		if (myRankType >= 0 && (pageInfo = internalPageInfo) != null) {
			int[] indicator = pageRect;
			CommonDraw.drawPageIndicator(indicator[0] + indicator[2] / 2, indicator[1], pageInfo[1], pageInfo[0]);
		} else {
			int[] indicator = pageRect;
			CommonDraw.drawPageIndicator(indicator[0] + indicator[2] / 2, indicator[1], 1, 1);
		}
		int[] secondRect = secondButtonRect;
		DrawUtil.drawButton(secondRect[0], secondRect[1], 40, secondRect[2], 2617, internalFocus == 3);
		// Rows are drawn only when the list has items and myRankType is not negative.
		if (Components.scrollList.getItemCount(famousInCountyname) > 0 && myRankType >= 0) {
			int[] bounds = Components.scrollList.getBounds(famousInCountyname);
			int listX = bounds[0];
			int listY = bounds[1];
			int listW = bounds[2];
			int listH = bounds[3];
			// The label array has a single entry, so myRankType 0 is the only index it accepts
			// here.
			String myRank = (new String[]{"\u6211\u7684\u4ff8\u7984\u6392\u540d:"})[myRankType] + myRankValue;
			short[] title = titleRect;
			DrawUtil.drawScrollingText(myRank, title[0] + 50, titleY, title[0] + 10, titleY, titleWidth, titleLineHeight, 13421772, 0);
			//没有滚动条时加宽剪切区
			int clipWidth = listW + (Components.scrollList.drawScrollBar(famousInCountyname, listX + listW, listY, listH) ? 0 : 20);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, clipWidth, listH);
			int scrollY = Components.scrollList.getBounds(famousInCountyname)[4];
			// Digit resource 10367 is split the same way: a tenth of its width per digit frame.
			int numberWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
			int numberHeight = BaseRes.getResHeight(10367, 0);
			for (int i = 0; i < Components.scrollList.getItemCount(famousInCountyname); i++) {
				int itemOffset = Components.scrollList.getItemY(famousInCountyname, i);
				int itemY = listY + itemOffset;
				int rowY = itemY - scrollY;
				DrawUtil.drawBox(5, listX, rowY, clipWidth, rowHeight);
				int selected;
				if (selectedRow == i) {
					selected = 1;
				} else {
					selected = 0;
				}
				int numberX = listX + 5;
				int numberY = rowY + (rowHeight - numberHeight) / 2;
				// Rank from the internal page info; row 0 on page 3 is rank 21.
				int rank = i + (internalPageInfo[1] - 1) * 10 + 1;
				//排名逐位绘制，第9帧为数字0
				if (rank < 10) {
					int digitWidth = numberWidth / 3;
					rank--;
					drawNumberFrame(10367, numberX + digitWidth, numberY, rank, digitWidth);
				} else if (rank < 100) {
					int digitX = numberWidth / 6 + numberX;
					int tens = rank / 10;
					if (tens == 0) {
						tens = rank;
					}
					tens--;
					int digitWidth = numberWidth / 3;
					drawNumberFrame(10367, digitX, numberY, tens, digitWidth);
					rank--;
					drawNumberFrame(10367, digitX + digitWidth, numberY, rank % 10, digitWidth);
				} else {
					int hundreds = rank / 100 - 1;
					int digitWidth = numberWidth / 3;
					drawNumberFrame(10367, numberX, numberY, hundreds, digitWidth);
					int tensX = numberX + digitWidth;
					int tens = rank / 10 % 10;
					if (tens == 0) {
						tens = 9;
					} else {
						tens--;
					}
					drawNumberFrame(10367, tensX, numberY, tens, digitWidth);
					int lastX = numberWidth * 2 / 3 + numberX;
					int ones = rank % 10 % 10;
					drawNumberFrame(10367, lastX, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
				}
				int nameX = numberX + (10 + numberWidth);
				String name = internalNames[i];
				// Text sits 5 px below the row's top.
				int textY = listY + 5 + itemOffset - scrollY;
				int valueColor = 8321219;
				DrawUtil.drawText(name, nameX, textY, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
				// Value column starts after room for a twenty-character name.
				int valueX = nameX
						+ (BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341")
						+ 5);
				String value = "" + internalValues[i];
				if (selected != 0) {
					valueColor = CommonDraw.highlightColors[0];
				}
				DrawUtil.drawText(value, valueX, textY, 0, valueColor);
				// Selected row frame: 2 px wider each side and 6 px taller, raised 3 px.
				if (selected != 0) {
					itemY -= 3;
					DrawUtil.drawBox(3, listX - 2, itemY - scrollY, clipWidth + 4, rowHeight + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			// Empty-state panel is inset 5 px top and bottom and widened 20 px over the scroll bar
			// column.
			short[] panel = emptyPanelRect;
			DrawUtil.drawBox(5, panel[0], panel[1] + 5, panel[2] + 20, panel[3] - 10);
			String hint = isRequesting ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null);
			short[] hintPanel = emptyPanelRect;
			DrawUtil.drawLabel(hint, hintPanel[0] + 10, hintPanel[1] + 10, 8321219, 0, 0);
			String titleHint = isRequesting ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null);
			short[] title = titleRect;
			DrawUtil.drawScrollingText(titleHint, title[0] + 10, titleY, title[0] + 10, titleY, titleWidth, fontHeight, 13421772, 0);
		}
		// Close button anchored at the frame's right edge, 37 px above frame element 4.
		short[] frame = CommonDraw.frameRect;
		Widgets.closeButton.draw(frame[0] + frame[2], frame[4] - 37);
	}

	/**
	 * Handles one frame of military-rank input, mirroring the role handler with militaryFocus as
	 * button focus. Returns 1 when key 4 leaves to the previous top tab, onFamousAction's result
	 * on the confirm key, and -1 otherwise.
	 */
	public static int handleInput() {
		int lastPosition = Components.tabBar.getSelected("TopList_militaryRank_Horizol");
		Components.tabBar.handleInput("TopList_militaryRank_Horizol", 3);
		int nowPosition = Components.tabBar.getSelected("TopList_militaryRank_Horizol");
		if (lastPosition != nowPosition) {
			militaryRankIndex = nowPosition;
			if (nowPosition == -1) {
				militaryRankIndex = 0;
			}
			// The first request goes out only when no names are cached and none is pending;
			// otherwise the list is rebuilt from the cached names.
			if (militaryNames == null && !dataLoaded) {
				Components.scrollList.clearItems(militarykey);
				requestMilitaryRankList(1);
				dataLoaded = true;
			} else {
				buildMilitaryList();
			}
		}
		// Snapshot before keys can change the sub-tab, so the reload check below sees key-driven
		// changes.
		int previousIndex = militaryRankIndex;
		if (DrawUtil.getMenuState() == 0) {
			//判断当前焦点 通过触屏点选 或者 通过按键选择
			int[] firstRect = firstButtonRect;
			if (BaseInput.isPointerAction(1, firstRect[0], firstRect[1], firstRect[2], firstRect[3])) {
				militaryFocus = 1;
				blinkTime = 0;
				int[] pressRect = firstButtonRect;
				DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);//设置焦点效果
			} else {
				int[] indicator = pageRect;
				if (BaseInput.isPointerAction(1, indicator[0], indicator[1], indicator[2], indicator[3])) {
					militaryFocus = 2;
					blinkTime = 0;
					int[] pressRect = pageRect;
					DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
				} else {
					int[] secondRect = secondButtonRect;
					if (BaseInput.isPointerAction(1, secondRect[0], secondRect[1], secondRect[2], secondRect[3])) {
						militaryFocus = 3;
						blinkTime = 0;
						int[] pressRect = secondButtonRect;
						DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
					} else {
						int[] returnRect = returnButtonRect;
						if (BaseInput.isPointerAction(1, returnRect[0], returnRect[1], returnRect[2], returnRect[3])) {
							militaryFocus = 4;
							blinkTime = 0;
							int[] pressRect = returnButtonRect;
							DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
						} else if (BaseInput.isSingleKeyPressed(262144)) {
							militaryFocus = 4;
							blinkTime = 0;
							DrawUtil.resetPressTimer();
						} else {
							if (BaseInput.isSingleKeyPressed(8)) {
								int index = militaryRankIndex;
								// Stepping right past the last rank tab (0) moves the outer tab
								// bar instead of wrapping.
								if (index == 0) {//页面选中了在最后
									Components.tabBar.setSelected(topListKey, 1);
								} else {
									militaryRankIndex = index + 1;
								}
								BaseInput.clearState();
							} else if (BaseInput.isSingleKeyPressed(4)) {
								int index = militaryRankIndex;
								if (index > 0) {
									militaryRankIndex = index - 1;
								} else if (index == 0) {//最开始
									Components.tabBar.setSelected(topListKey, 3);
									BaseInput.clearState();
									return 1;
								}
							}
							// While a button has focus, key 2 raises it up to 4, key 1 lowers it
							// down to 0, and key 65536 runs onFamousAction.
							if (militaryFocus != 0) {
								if (BaseInput.isSingleKeyPressed(2)) {
									int focus = militaryFocus;
									if (focus < 4) {
										militaryFocus = focus + 1;
									}
									BaseInput.clearState();
								} else {
									if (BaseInput.isSingleKeyPressed(65536)) {
										return onFamousAction();
									}
									if (BaseInput.isSingleKeyPressed(1)) {
										int focus = militaryFocus;
										if (focus > 0) {
											militaryFocus = focus - 1;
										}
										BaseInput.clearState();
									}
								}
							}
							// Same coded list result as the role tab: at least 10000 confirms a
							// row, the item count runs past the end, -1 clamps to 0, at most -100
							// selects a row and focuses the list.
							militarySelected = Components.scrollList.handleInput(militarykey, 3);
							selectedRow = Components.scrollList.getSelected(militarykey);
							if (Components.scrollList.getItemCount(militarykey) != 0) {
								int selected = militarySelected;
								if (selected >= 10000) {
									militarySelected = selected - 10000;
									militaryFocus = 0;
									onFamousAction();
								} else if (selected == Components.scrollList.getItemCount(militarykey)) {
									if ((militarySelected = Components.scrollList.getItemCount(militarykey) - 1) == Components.scrollList.getItemCount(militarykey) - 1) {
										militaryFocus = 1;
									}
								} else {
									int current = militarySelected;
									if (current == -1) {
										militarySelected = 0;
									} else if (current <= -100) {
										militarySelected = -current - 100;
										militaryFocus = 0;
									}
								}
							} else if (militaryFocus == 0) {
								militaryFocus = 4;
							}
						}
					}
				}
			}
		}
		int currentIndex = militaryRankIndex;
		// Reload after a key-driven sub-tab change or while the index is still -1.
		if (previousIndex != currentIndex || currentIndex == -1) {
			if (currentIndex == -1) {
				militaryRankIndex = 0;
			}
			if (militaryNames == null && !dataLoaded) {
				Components.scrollList.clearItems(militarykey);
				requestMilitaryRankList(1);
				dataLoaded = true;
			} else {
				buildMilitaryList();
			}
		}
		//判断文本框输入的页码合法性
		String compage = BaseInput.getText("compage");
		if (!compage.equals("") && BaseUtil.isDigital(compage)) {
			short[][] pages = militaryPageInfo;
			//输入的数字不是当前页码，页码合法，当前页码数据也还未请求，重新请求页面数据
			if (pages != null && pages[militaryRankIndex] != null && !compage.equals("" + (int) militaryPageInfo[militaryRankIndex][1]) && !pageLoaded[militaryRankIndex]) {
				int page = BaseUtil.intValue(compage);
				// Page must be within 1..total; out-of-range text stays in the box.
				if (page >= 1 && page <= militaryPageInfo[militaryRankIndex][0]) {
					Components.scrollList.clearItems(militarykey);
					requestMilitaryRankList(page);
					dataLoaded = true;
					BaseInput.clearText("compage");
				}
			}
		}
		// Loading indicator while the military request is in flight.
		if (dataLoaded) {
			DrawUtil.showLoading();
		}
		return -1;
	}

    /**
     * Digit resource used for rank numbers in the role, ggzj, internal and military lists.
     */
    private static final short SCROLL_LIST_RES_ID = 10367;
    private static final String PANEL_ROLE_HORIZONTAL = "TopList_RoleInfo_Horizol";
    private static final String PANEL_GGZJ_HORIZONTAL = "TopList_ggzj_Horizol";
    private static final String PANEL_MILITARY_RANK = "TopList_militaryRank_Horizol";
    public static int listHeight;
    public static short[] pageState;
    /**
     * Button highlight and action slot of the role tab, read by drawRoleTop and onFamousAction.
     */
    public static int activeTab2;
    /**
     * Picks the military empty hint: set shows the requesting text, clear shows the no-ranking
     * text.
     */
    public static boolean detailLoaded;
    /**
     * Values drawn in the military list's middle column, one per row.
     */
    public static long[] entryIds;
    /**
     * Military page info {total, current}, used for the spinner, rank numbers and previous/next
     * bounds.
     */
    public static short[] headerPosition;
    /**
     * Rect of the empty hint panel in drawRoleTop.
     */
    public static short[] emptyTipRect;
    /**
     * Role names indexed [tab][row]; fillFamousList sizes the list from them and onFamousAction
     * compares the selected name with the player's.
     */
    public static String[][] famousNames;
    /**
     * Per role sub-tab value appended to that sub-tab's header label.
     */
    public static int[] pageSizes;
    public static int[] rowValues;
    public static int requestType;
    public static short[] pageCounts;
    public static int padding = BaseUtil.getScreenW() * 3 / 240;
    public static String militaryKey = "militarytopfamous";

    /**
     * Draws the dialog background and outer tab panel, then the page of the current top tab; with
     * currentTabIndex -1 only the frame and panel appear.
     */
    public static void drawCurrentPage() {
        ScreenInfo.drawBackground(bounds[0], bounds[1], bounds[2], bounds[3], 8308);
        UiWidgets.ScrollPanelManager.drawPanel(topListKey);
        if (currentTabIndex == 0) {
            drawRoleTop();
        } else if (currentTabIndex == 1) {
            drawGeneralTab();
        } else if (currentTabIndex == 2) {
            drawCountryTab();
        } else if (currentTabIndex == 3) {
            drawArmyQueue();
        } else if (currentTabIndex == 4) {
            drawList();
        } else if (currentTabIndex == 5) {
            drawTopList();
        } else if (currentTabIndex == 6) {
            drawMilitaryTop();
        }
    }

    /**
     * Remembers the corps sub-tab for setupArmyQueInfo and the first corps request; -1 means none.
     */
    public static void setPendingState(int selected) {
        armyQueSelected = selected;
    }

    /**
     * Per-frame draw with the back-buffer check enabled.
     */
    public static void updateScreen() {
        update(true);
    }

    /**
     * Selects an outer tab and sets currentTabIndex to -1, so the next processTabAction sees a
     * change and runs that tab's setup.
     */
    public static void storeListState(int scroll) {
        currentTabIndex = -1;
        UiWidgets.ScrollPanelManager.selectItem(topListKey, scroll);
    }

    /**
     * Draws one frame: optionally the back buffer (temp status 6 or 9), a full-screen translucent
     * fill on screen class 0 with touch on, then the list page and any overlay chosen by
     * drawState. State 2 calls FightManager.handleInput and returns to the list on -1.
     */
    public static void update(boolean checkMenuOpen) {
        if (checkMenuOpen && (PageMain.getTempStatus() == 6 || PageMain.getTempStatus() == 9)) {
            ScreenState.drawBackBuffer();
        }
        if (ScreenState.getScreenClass() == 0 && ConfigData.touch() == 1) {
            BasePaint.fillAlphaRect(ScreenState.colorTable[2][0], ScreenState.colorTable[2][1], 0, 0, ScreenState.screenWidth, ScreenState.screenHeight);
        }
        if (drawState == 1) {
            drawCurrentPage();
        } else if (drawState == 2) {
            int fightState = FightManager.handleInput();
            if (fightState == -1) {
                drawState = 1;
            } else if (fightState == 1) {
                FightManager.draw();
            }
        } else if (drawState == 3) {
            drawCurrentPage();
            GeneralPage.draw();
        } else if (drawState == 4) {
            drawCurrentPage();
            CountryPanel.drawPopup();
        } else if (drawState == 5) {
            drawCurrentPage();
            drawDetail();
        } else if (drawState == 6) {
            CountryPanel.tick();
        } else if (drawState == 7) {
            ArmyEquipPage.updateFrame();
        }
        if (DrawUtil.flagH && PageMain.getStatus() == 34) {
            DrawUtil.drawDefaultPanel();
        }
    }

    /**
     * Draws the role tab: sub-tab panel, bottom buttons by activeTab2, spinner from entryData,
     * then either an empty hint or a header with the player's value and the clipped rows of names
     * and values, ending with the close area at the dialog's right edge.
     */
    public static void drawRoleTop() {
        UiWidgets.ScrollPanelManager.drawPanel(PANEL_ROLE_HORIZONTAL);
        int colWidth = headerRect[2];
        int fontHeight = BasePaint.getFontHeight();
        final int iconW = 40;

        DrawUtil.drawItemSlotRaw(countryTabRect[0], countryTabRect[1],
                iconW, countryTabRect[2], 2547, activeTab2 == 4);
        int centerY = headerRect[1] + 5 + 5;
        DrawUtil.drawItemSlotRaw(rectFirst[0], rectFirst[1],
                iconW, rectFirst[2], 2612, activeTab2 == 1);

        final int centerX = itemBounds[0] + itemBounds[2] / 2;
        // No sub-tab or page info yet shows a 1 of 1 spinner.
        if (currentTab < 0 || entryData == null || entryData[currentTab] == null) {
            ScreenState.drawCountSpinnerSafe(centerX, itemBounds[1], 1, 1);
        } else {
            ScreenState.drawCountSpinnerSafe(
                    centerX, itemBounds[1],
                    entryData[currentTab][1], entryData[currentTab][0]);
        }

        DrawUtil.drawItemSlotRaw(generalTabRectPos[0], generalTabRectPos[1],
                iconW, generalTabRectPos[2], 2617, activeTab2 == 3);


        int famousItemCount = UiWidgets.ScrollList.getItemCountByName(famousListName);
        if (famousItemCount <= 0) {
            // Negative sub-tab reads the in-flight flag of sub-tab 0.
            int tabIndex = currentTab >= 0 ? currentTab : 0;

            DrawUtil.drawPanelBackground(5,
                    emptyTipRect[0], emptyTipRect[1] + 5,
                    emptyTipRect[2] + 20, emptyTipRect[3] - 10);


            String emptyTip;
            if (roleLoaded[tabIndex]) {
                emptyTip = TextRes.getText(53, "di_联网数据请求", null);
            } else {
                emptyTip = TextRes.getText(1903, "di_提示无排名", null);
            }
            DrawUtil.drawOutlinedString(emptyTip, emptyTipRect[0] + 10, emptyTipRect[1] + 10, 0x7EF8C3, 0, 0);
            if (roleLoaded[tabIndex]) {
                emptyTip = TextRes.getText(53, "di_联网数据请求", null);
            } else {
                emptyTip = TextRes.getText(1903, "di_提示无排名", null);
            }
            DrawUtil.drawOutlineRect(emptyTip,
                    headerRect[0] + 10, centerY, headerRect[0] + 10, centerY,
                    colWidth, fontHeight, 0xCCCCCC, 0x000000);

        } else {

            int[] bounds = UiWidgets.ScrollList.getBoundsByName(famousListName);
            final int listX = bounds[0], listY = bounds[1], listW = bounds[2], listH = bounds[3];


            // One header label per role sub-tab, each followed by that sub-tab's pageSizes value.
            String[] headerLabels = {
                    TextRes.getText(1882, "di_标题我的声望排名", null) + ": ",
                    TextRes.getText(1883, "di_标题我的发展排名", null) + ": ",
                    TextRes.getText(1884, "di_标题我的军事排名", null) + ": ",
                    TextRes.getText(1885, "di_标题我的城池排名", null) + ": "
            };
            String headerText = headerLabels[currentTab] + pageSizes[currentTab];

            DrawUtil.drawOutlineRect(headerText,
                    headerRect[0] + 50, centerY,
                    headerRect[0] + 10, centerY,
                    colWidth, fontLineGap, 0xCCCCCC, 0x000000);

            boolean scrollable = UiWidgets.ScrollList.drawList(
                    famousListName, listX + listW, listY, listH);

            // Without a scroll bar the rows widen 20 px into its column.
            int clipW = listW + (scrollable ? 0 : 20);
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, clipW, listH);
            int scrollOffset = UiWidgets.ScrollList.getBoundsByName(famousListName)[4];
            int spriteW = BaseRes.getResWidth(SCROLL_LIST_RES_ID, 0) * 3 / 10;

            int digitH = BaseRes.getResHeight(SCROLL_LIST_RES_ID, 0);

            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(famousListName); i++) {
                int itemOffset = listY + UiWidgets.ScrollList.getItemOffsetByName(famousListName, i);


                DrawUtil.drawPanelBackground(5,
                        listX, itemOffset - scrollOffset, clipW, rowHeight);
                boolean selected = selectedIndex == i;

                int digitX = listX + 5;
                int digitY = itemOffset - scrollOffset + (rowHeight - digitH) / 2;

                // rank number is drawn digit by digit from sprite frames
                int rank = i + 1 + 10 * (entryData[currentTab][1] - 1);
                if (rank < 10) {

                    int digitIdx = rank - 1;
                    int digitW = spriteW / 3;

                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + digitW, digitY, digitIdx, digitW);

                } else if (rank < 100) {
                    // rank is at least 10 here, so tens is never 0; rank 40 draws frames 3 and 9,
                    // rank 45 frames 3 and 4.
                    int tens = rank / 10;
                    if (tens == 0) tens = rank;
                    int t = tens - 1;
                    int o = rank - 1;
                    int w = spriteW / 3;

                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW / 6, digitY, t, w);
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW / 6 + w, digitY, o % 10, w);

                } else {

                    // Three digits: 0 in tens or ones uses frame 9; rank 100 draws frames 0, 9, 9.
                    int hundreds = rank / 100 - 1;
                    int secondDigit = (rank / 10) % 10;
                    if (secondDigit == 0) secondDigit = 10 - 1;
                    else secondDigit -= 1;
                    int third = rank % 10;
                    if (third == 0) third = 10 - 1;
                    else third -= 1;
                    int w = spriteW / 3;
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX, digitY, hundreds, w);
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + w, digitY, secondDigit, w);
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW * 2 / 3, digitY, third, w);
                }

                // Row i reads name and value from the current sub-tab's arrays, which must have at
                // least as many entries as list items.
                String name = famousNames[currentTab][i];

                int nameX = digitX + (10 + spriteW);
                int nameColor = selected ? ScreenState.highlightColors[0] : 0x7EF8C3;
                DrawUtil.drawColorString(name,
                        nameX,
                        itemOffset - scrollOffset + 5, 0, nameColor);


                // Value column starts after room for a twenty-character name.
                int scoreX = nameX +
                        (BasePaint.getStringWidth("一二三四五六七八九十一二三四五六七八九十") + 5);
                DrawUtil.drawColorString(
                        cachedRankLists[currentTab][i] + "",
                        scoreX,
                        itemOffset - scrollOffset + 5, 0, nameColor);

                int scoreBarY = itemOffset - 3 - scrollOffset;
                int scoreBarW = clipW + 4;
                int scoreBarH = rowHeight + 2 * 3;
                if (selected) {

                    DrawUtil.drawPanelBackground(3,
                            listX - 2, scoreBarY, scoreBarW, scoreBarH);
                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

        CommonUi.staticArea.draw(ScreenState.dialogRect[0] + ScreenState.dialogRect[2],
                ScreenState.dialogRect[4] - 37);
    }

    /**
     * Handles ggzj input in the same pattern as the role handler, with activeTab as focus and
     * countryPageIndex as sub-tab. Returns 1 when key 4 leaves to the previous top tab,
     * onFamousAction's result on key 65536, and -1 otherwise.
     */
    public static int handleGgzjInput() {
        int oldSel = UiWidgets.ScrollPanelManager.getSelected(PANEL_GGZJ_HORIZONTAL);
        UiWidgets.ScrollPanelManager.handleInput(PANEL_GGZJ_HORIZONTAL, 3);
        int newSel = UiWidgets.ScrollPanelManager.getSelected(PANEL_GGZJ_HORIZONTAL);
        if (oldSel != newSel) {
            countryPageIndex = newSel;
            if (newSel == -1) countryPageIndex = 0;
            // First request only while no values are cached and none is pending; otherwise the
            // list is rebuilt.
            if (ggzjIds == null && !dataRequested) {
                UiWidgets.ScrollList.clearItems(ggzjListKey);
                requestGgzjRankList(countryPageIndex, 1);
                dataRequested = true;
            } else {
                buildGgzjList();
            }
        }
        int oldTab;
        oldTab = countryPageIndex;
        if (DrawUtil.getMenuState() == 0) {

            if (BaseInput.isPointerAction(1, rectFirst[0],
                    rectFirst[1], rectFirst[2],
                    rectFirst[3])) {
                activeTab = 1;
                animationTick = 0;
                DrawUtil.startPress(rectFirst[0],
                        rectFirst[1], rectFirst[2],
                        rectFirst[3]);
            } else if (BaseInput.isPointerAction(1, itemBounds[0],
                    itemBounds[1], itemBounds[2],
                    itemBounds[3])) {
                activeTab = 2;
                animationTick = 0;
                DrawUtil.startPress(itemBounds[0],
                        itemBounds[1], itemBounds[2],
                        itemBounds[3]);
            } else if (BaseInput.isPointerAction(1, generalTabRectPos[0],
                    generalTabRectPos[1], generalTabRectPos[2],
                    generalTabRectPos[3])) {
                activeTab = 3;
                animationTick = 0;
                DrawUtil.startPress(generalTabRectPos[0],
                        generalTabRectPos[1], generalTabRectPos[2],
                        generalTabRectPos[3]);
            } else if (BaseInput.isPointerAction(1, countryTabRect[0],
                    countryTabRect[1], countryTabRect[2],
                    countryTabRect[3])) {
                activeTab = 4;
                animationTick = 0;
                DrawUtil.startPress(countryTabRect[0],
                        countryTabRect[1], countryTabRect[2],
                        countryTabRect[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                activeTab = 4;
                animationTick = 0;
                DrawUtil.resetPressTimer();
            } else {
                // Key 8 on sub-tab 3 selects outer item 1; otherwise it steps to the next sub-tab.
                if (BaseInput.isSingleKeyPressed(8)) {
                    if (countryPageIndex == 3) {
                        UiWidgets.ScrollPanelManager.selectItem(topListKey, 1);
                    } else
                        countryPageIndex++;
                    BaseInput.clearState();
                } else {
                    if (BaseInput.isSingleKeyPressed(4)) {
                        if (countryPageIndex > 0) {
                            countryPageIndex--;
                        } else if (countryPageIndex == 0) {
                            UiWidgets.ScrollPanelManager.selectItem(topListKey, 3);
                            BaseInput.clearState();
                            return 1;
                        }
                    }
                }
                if (activeTab != 0) {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        if (activeTab < 4) {
                            activeTab++;
                        }
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        return onFamousAction();
                    } else if (BaseInput.isSingleKeyPressed(1)) {
                        if (activeTab > 0) {
                            activeTab--;
                        }
                        BaseInput.clearState();
                    }
                }
                // Here the coded list result goes into selectedRow and the selection into
                // selectedIndex, the reverse of the role handler.
                selectedRow = UiWidgets.ScrollList.handleInput(ggzjListKey, 3);
                selectedIndex = UiWidgets.ScrollList.getSelectedByName(ggzjListKey);
                if (UiWidgets.ScrollList.getItemCountByName(ggzjListKey) != 0) {
                    if (selectedRow >= 10000) {
                        selectedRow -= 10000;
                        activeTab = 0;
                        onFamousAction();
                    } else if (selectedRow == UiWidgets.ScrollList.getItemCountByName(ggzjListKey)) {
                        selectedRow = UiWidgets.ScrollList.getItemCountByName(ggzjListKey) - 1;
                        if (selectedRow == UiWidgets.ScrollList.getItemCountByName(ggzjListKey) - 1) {
                            activeTab = 1;
                        }
                    } else if (selectedRow == -1) {
                        selectedRow = 0;
                    } else if (selectedRow <= -100) {
                        selectedRow = -selectedRow - 100;
                        activeTab = 0;
                    }
                } else if (activeTab == 0) {
                    activeTab = 4;
                }
            }
        }
        if (oldTab != countryPageIndex || countryPageIndex == -1) {
            if (countryPageIndex == -1) {
                countryPageIndex = 0;
            }
            if (ggzjIds == null && !dataRequested) {
                UiWidgets.ScrollList.clearItems(ggzjListKey);
                requestGgzjRankList(countryPageIndex, 1);
                dataRequested = true;
            } else {
                buildGgzjList();
            }
        }
        // page number typed by the player
        String inputText = BaseInput.getText("compage");
        if (!inputText.equals("") && BaseUtil.isDigital(inputText)) {
            // The typed page is checked against entryData and roleLoaded of this sub-tab index,
            // then sent as a ggzj request.
            if (entryData != null && entryData[countryPageIndex] != null &&
                    !inputText.equals(entryData[countryPageIndex][1] + "") &&
                    !roleLoaded[countryPageIndex]) {
                int page = BaseUtil.intValue(inputText);
                if (page >= 1 && page <= entryData[countryPageIndex][0]) {
                    UiWidgets.ScrollList.clearItems(ggzjListKey);
                    requestGgzjRankList(countryPageIndex, page);
                    dataRequested = true;
                    BaseInput.clearText("compage");
                }
            }
        }

        // Glass overlay while the ggzj request is pending.
        if (dataRequested) {
            DrawUtil.enableGlass();
        }
        return -1;
    }

    /**
     * Draws the military tab: panel, buttons by focusIndex, spinner from headerPosition, then
     * either a header with merit and title plus the clipped rows, or an empty hint.
     */
    public static void drawMilitaryTop() {
        UiWidgets.ScrollPanelManager.drawPanel(PANEL_MILITARY_RANK);
        int colWidth = headerRect[2];
        int fontHeight = BasePaint.getFontHeight();
        final int iconW = 40;

        DrawUtil.drawItemSlotRaw(countryTabRect[0], countryTabRect[1],
                iconW, countryTabRect[2], 2547,
                focusIndex == 4);
        int centerY = headerRect[1] + 5 + 5;
        DrawUtil.drawItemSlotRaw(rectFirst[0], rectFirst[1],
                iconW, rectFirst[2], 2612,
                focusIndex == 1);

        final int centerX = itemBounds[0] + itemBounds[2] / 2;
        // Spinner falls back to 1 of 1 without a sub-tab or page info.
        if (militaryRankIndex < 0 || headerPosition == null) {
            ScreenState.drawCountSpinnerSafe(centerX, itemBounds[1], 1, 1);
        } else {
            ScreenState.drawCountSpinnerSafe(
                    centerX, itemBounds[1],
                    headerPosition[1],
                    headerPosition[0]);
        }

        DrawUtil.drawItemSlotRaw(generalTabRectPos[0], generalTabRectPos[1],
                iconW, generalTabRectPos[2], 2617,
                focusIndex == 3);

        int militaryItemCount = UiWidgets.ScrollList.getItemCountByName(militaryKey);
        if (militaryItemCount > 0 && militaryRankIndex >= 0) {
            int[] bounds = UiWidgets.ScrollList.getBoundsByName(militaryKey);
            final int listX = bounds[0], listY = bounds[1], listW = bounds[2], listH = bounds[3];

            // Single label, so militaryRankIndex 0 is the only index read here.
            String[] headerLabels = {
                    "我的头衔："
            };

            String headerText = headerLabels[militaryRankIndex];
            // Merit text is measured so the title can follow it on the same line.
            String meritText = "我的功勋:" + lastSearchTime;
            int meritWidth = BasePaint.getStringWidth(meritText);
            if (militaryName == null || militaryName.equals("")) {
                headerText += "无";
            } else {
                headerText += militaryName;
            }

            DrawUtil.drawOutlineRect(meritText,
                    headerRect[0] + 50, centerY,
                    headerRect[0] + 10, centerY,
                    colWidth, fontLineGap, 0xCCCCCC, 0x000000);

            // The title starts meritWidth + 50 px right of the merit text, so both share one header
            // line.
            DrawUtil.drawOutlineRect(headerText,
                    headerRect[0] + 50 + meritWidth + 50, centerY,
                    headerRect[0] + 10, centerY,
                    colWidth, fontLineGap, 0xCCCCCC, 0x000000);

            boolean scrollable = UiWidgets.ScrollList.drawList(
                    militaryKey, listX + listW, listY, listH);

            int clipW = listW + (scrollable ? 0 : 20);
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, clipW, listH);
            int scrollOffset = UiWidgets.ScrollList.getBoundsByName(militaryKey)[4];
            int spriteW = BaseRes.getResWidth(SCROLL_LIST_RES_ID, 0) * 3 / 10;

            int digitH = BaseRes.getResHeight(SCROLL_LIST_RES_ID, 0);

            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(militaryKey); i++) {
                int itemOffset = listY + UiWidgets.ScrollList.getItemOffsetByName(militaryKey, i);

                DrawUtil.drawPanelBackground(5,
                        listX, itemOffset - scrollOffset, clipW, rowHeight);
                boolean selected = selectedIndex == i;

                int digitX = listX + 5;
                int digitY = itemOffset - scrollOffset + (rowHeight - digitH) / 2;

                // rank number is drawn digit by digit from sprite frames
                int rank = i + 1 + 10 * (headerPosition[1] - 1);
                if (rank < 10) {

                    int digitIdx = rank - 1;
                    int digitW = spriteW / 3;

                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + digitW, digitY, digitIdx, digitW);

                } else if (rank < 100) {
                    int tens = rank / 10;
                    if (tens == 0) tens = rank;
                    int t = tens - 1;
                    int o = rank - 1;
                    int w = spriteW / 3;

                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW / 6, digitY, t, w);
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW / 6 + w, digitY, o % 10, w);

                } else {

                    int hundreds = rank / 100 - 1;
                    int secondDigit = (rank / 10) % 10;
                    if (secondDigit == 0) secondDigit = 10 - 1;
                    else secondDigit -= 1;
                    int third = rank % 10;
                    if (third == 0) third = 10 - 1;
                    else third -= 1;
                    int w = spriteW / 3;
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX, digitY, hundreds, w);
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + w, digitY, secondDigit, w);
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW * 2 / 3, digitY, third, w);
                }

                String name = militaryNames[i];

                int nameX = digitX + (10 + spriteW);
                int nameColor = selected ? ScreenState.highlightColors[0] : 0x7EF8C3;
                DrawUtil.drawColorString(name,
                        nameX,
                        itemOffset - scrollOffset + 5, 0, nameColor);


                // Id and army-name columns sit at fixed offsets 200 and 350 px from the name start
                // plus 5, not at measured widths.
                int scoreX = nameX + 5;
                DrawUtil.drawColorString(
                        entryIds[i] + "",
                        scoreX + 200,
                        itemOffset - scrollOffset + 5, 0, nameColor);


                DrawUtil.drawColorString(
                        armyNames[i],
                        scoreX + 350,
                        itemOffset - scrollOffset + 5, 0, nameColor);

                int scoreBarY = itemOffset - 3 - scrollOffset;
                int scoreBarW = clipW + 4;
                int scoreBarH = rowHeight + 2 * 3;
                if (selected) {

                    DrawUtil.drawPanelBackground(3,
                            listX - 2, scoreBarY, scoreBarW, scoreBarH);
                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        } else {
            // Empty state uses the list rect built by initMilitaryView as its panel.
            DrawUtil.drawPanelBackground(5,
                    armyIconTable[0], armyIconTable[1] + 5,
                    armyIconTable[2] + 20, armyIconTable[3] - 10);

            String emptyTip;
            if (detailLoaded) {
                emptyTip = TextRes.getText(53, "di_联网数据请求", null);
            } else {
                emptyTip = TextRes.getText(1903, "di_提示无排名", null);
            }
            DrawUtil.drawOutlinedString(emptyTip,
                    armyIconTable[0] + 10, armyIconTable[1] + 10, 0x7EF8C3, 0, 0);
            if (detailLoaded) {
                emptyTip = TextRes.getText(53, "di_联网数据请求", null);
            } else {
                emptyTip = TextRes.getText(1903, "di_提示无排名", null);
            }
            DrawUtil.drawOutlineRect(emptyTip,
                    headerRect[0] + 10, centerY, 10 + headerRect[0], centerY,
                    colWidth, fontHeight, 0xCCCCCC, 0x000000);

        }

        CommonUi.staticArea.draw(ScreenState.dialogRect[0] + ScreenState.dialogRect[2],
                ScreenState.dialogRect[4] - 37);

    }

  public static final byte MODE_GENERAL_AWARD = 2;
  public static int columnCount = 0;
  /**
   * List rect of the role tab, built by setupRoleInfo.
   */
  public static short[] roleListRect;
  public static int[] colWidths;
  /**
   * Focus slot of the corps tab read by onPageAction: 0 none, 1 previous, 2 page box, 3 next, 4
   * and 5 request corps info.
   */
  public static int actionState;
  public static short[] buttonSizes;
  public static int[] armyRect;
  /**
   * Text shown in the country detail panel: the server tag when hasDetailText is set, otherwise
   * the CountryPanel slogan.
   */
  public static String currentTopName;
  public static short detailBottom;
  /**
   * Ggzj page info {total, current} used by drawTopList for the spinner and rank numbers.
   */
  public static short[] militaryPageRange;
  /**
   * Row count of corps tab 0, written by readCorpsRankList and used by fillArmyQueTopList.
   */
  public static int armyQueCountAlt;
    public static long[][] countryIds;

  /**
   * Resets the page: clears data, rebuilds the layout that later setup and draw calls read,
   * returns to the list state and turns off compact mode.
   */
  public static void refresh() {
    clearAllData();
    initLayout();
    drawState = 1;
    DialogScreen.setCompactMode(false);
  }

  /**
   * Prepares the corps tab: row height, focus, page box, a two-item side panel, and the list to
   * its right; then reselects the remembered sub-tab if any.
   */
  public static void setupArmyQueInfo() {
    rowHeight = BasePaint.getFontHeight() + 10;
    actionState = 0;
    actionIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_ArmyQueInfo_Horizol");
    // Side panel sits one header line below headerRect and is 10 px narrower.
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_ArmyQueInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10277, 10277}, {10278, 10278}};
      String[] labels = {"世界排行", "国家排行"};
      for (int i = 0; i < 2; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_ArmyQueInfo_Horizol", iconIds[i], labels[i], true, (byte) 47);
      }
      Widgets.scrollPanelManager.highlight("TopList_ArmyQueInfo_Horizol");
    }
    // All registered scroll lists are cleared before this tab's list is added.
    Widgets.scrollList.clearAll();
    // List starts 20 px right of the side panel's item width and loses that width plus 50 px.
    short[] listRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(47) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.addList(armyKey, listRect);
    // Restore the remembered corps sub-tab; -1 leaves the panel's own selection.
    if (armyQueSelected >= 0) {
      Widgets.scrollPanelManager.selectItem("TopList_ArmyQueInfo_Horizol", armyQueSelected);
    }
  }

  /**
   * Builds the country detail view: a return command, a vertical text panel below two header
   * lines, and a scroll range covering an image, eight text lines and the wrapped texts.
   */
  public static void setupCountryDetail() {
    String listId = countryDetailKey;
    String[] actions = {"countrydetail_return"};
    int itemWidth = TipPanel.getItemWidth(40);
    short width = (short) (DialogScreen.dialogRect[2] - 10);
    short bottom = (short) (DialogScreen.dialogRect[5] - 10);
    detailRight = width;
    detailBottom = bottom;
    Widgets.menuManager.removeGroup(listId, true);
    int padding = 0;
    Widgets.commandBuffer.addCommand(actions[0], 40, 2547, 2547, "", itemWidth);
    int groupId = Widgets.menuManager.addGroup(listId);
    // The return command is placed at the dialog's right edge only when addGroup returns 0.
    if (groupId == 0) {
      Widgets.menuManager.addItemWithPosition(listId, actions[0], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - itemWidth, DialogScreen.buttonY);
    }
    Widgets.verticalPanelCache.remove(listId);
    short[] panelRect = new short[]{(short) (DialogScreen.dialogRect[0] + 5), (short) (DialogScreen.dialogRect[4] + BasePaint.getFontHeight() * 2 + 20), (short) (DialogScreen.dialogRect[2] - 30), (short) (detailBottom - BasePaint.getFontHeight() * 2 - 20)};
    Widgets.verticalPanelCache.addEntry(listId, panelRect);
    int imgH = BaseRes.getResHeight(2126, 0);
    // With hasDetailText the server tag is shown and its wrapped height is also added as extra
    // padding; otherwise the slogan is shown.
    if (hasDetailText) {
      currentTopName = CountryState.getServerTag();
      padding = TipPanel.measureWrappedHeight(CountryState.getServerTag(), detailRight - 20);
    } else {
      currentTopName = CountryPanel.slogan;
    }
    // Content height: image 40, font 20, wrapped heights 20 (tag), 20 (padding) and 40 (text) give
    // 40 + 5 + 160 + 20 + 20 + 40 = 285.
    int totalHeight = imgH + 5 + BasePaint.getFontHeight() * 8 + TipPanel.measureWrappedHeight(CountryState.getServerTag(), panelRect[2]) + padding + TipPanel.measureWrappedHeight(currentTopName, panelRect[2]);
    Widgets.verticalPanelCache.setRange(listId, detailRight, totalHeight);
    // Flag that the detail view has been built.
    detailReady = 1;
  }

  /**
   * Prepares the country tab: taller rows, four column rects, focus on the close slot, no sub-tab
   * yet, a four-item side panel and a fresh list.
   */
  public static void setupCountryInfo() {
    // Row height is three font lines but at least 60: font 16 gives 60, font 24 gives 72.
    rowHeight = BasePaint.getFontHeight() * 3 > 60 ? BasePaint.getFontHeight() * 3 : 60;
    int colSpan = TipPanel.getItemWidth(1);
    int colHeight = TipPanel.getItemHeight(1);
    int centerColSpan = TipPanel.getItemWidth(5);
    int gapOneBTwo = (TipPanel.innerWidth - 10 - colSpan * 4) / 3;
    BaseUtil.getScreenW();
    int startColX = TipPanel.innerX;
    int startY = headerRect[1] + fontLineGap + 10;
    // Wide dialogs add 8 px between the four column rects.
    int startYSmall = DialogScreen.isWide() ? 8 : 0;
    colValues = new int[]{startColX + 5, startY, centerColSpan, colHeight};
    generalRanks = new int[]{startColX + 5 + centerColSpan + startYSmall, startY, centerColSpan, colHeight};
    colWidths = new int[]{startColX + 5 + centerColSpan + startYSmall * 2 + centerColSpan, startY, centerColSpan, colHeight};
    armyRect = new int[]{startColX + 5 + centerColSpan + startYSmall * 3 + centerColSpan * 2, startY, centerColSpan, colHeight};
    // Focus starts on the close slot and the sub-tab at -1 so the first selection loads data.
    activeTabState = 4;
    countryIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_CountryInfo_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_CountryInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10537, 10537}, {10538, 10538}, {10539, 10539}, {10275, 10275}};
      String[] labels = {"规模", "科技", "成员", "军事"};
      for (int i = 0; i < 4; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_CountryInfo_Horizol", iconIds[i], labels[i], true, (byte) 45);
      }
      Widgets.scrollPanelManager.highlight("TopList_CountryInfo_Horizol");
    }
    Widgets.scrollList.removeList(countryListKey);
    // List sits to the right of the side panel items, same rule as the other tabs.
    short[] listRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(45) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(45) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.addList(countryListKey, listRect);
  }

  /**
   * Prepares the famous-general tab: taller rows, reset focus and sub-tab, page 1 as default, a
   * two-item side panel and a fresh list.
   */
  public static void setupFamousGeneralInfo() {
    rowHeight = BasePaint.getFontHeight() * 3 > 60 ? BasePaint.getFontHeight() * 3 : 60;
    famousSelected = 0;
    famousIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    int pageSize = 1;
    defaultPageSize = pageSize;
    Widgets.scrollPanelManager.removePanel("TopList_FamousGeneralInfo_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_FamousGeneralInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10535, 10535}, {10536, 10536}};
      String[] labels = {"综合实力", "军事战绩"};
      for (int i = 0; i < 2; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_FamousGeneralInfo_Horizol", iconIds[i], labels[i], true, (byte) 47);
      }
      Widgets.scrollPanelManager.highlight("TopList_FamousGeneralInfo_Horizol");
    }
    Widgets.scrollList.removeList(generalTopKey);
    short[] listRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(47) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.addList(generalTopKey, listRect);
  }

  /**
   * Prepares the internal tab: bottom button rects, no sub-tab, a one-item side panel and the list
   * rect later used by populateInternalList.
   */
  public static void setupInternalInfo() {
    rowHeight = BasePaint.getFontHeight() + 10;
    TipPanel.getItemWidth(5);
    TipPanel.getItemWidth(1);
    TipPanel.getItemHeight(8);
    int btnWidth = TipPanel.getItemWidth(40);
    int btnHeight = TipPanel.getItemHeight(40);
    int imageWidth = TipPanel.getItemWidth(41);
    // Gap between bottom buttons: with a 800 px dialog, a 100 px image slot and 120 px buttons,
    // (800 - 50 - 100 - 480) / 4 = 42.
    int gapOneBTwo = (bounds[2] - 50 - imageWidth - btnWidth * 4) / 4;
    short headerY = headerRect[1];
    DialogScreen.isWide();
    int iconY = bounds[1] + bounds[3] - 15 - btnHeight;
    bottomTabRect = new int[]{baseRect[0], iconY, imageWidth, btnHeight};
    rectFirst = new int[]{baseRect[0] + imageWidth + gapOneBTwo, iconY, btnWidth, btnHeight};
    // Spinner rect is centred inside the second button slot, after the first button and one gap.
    itemBounds = new int[]{rectFirst[0] + gapOneBTwo + btnWidth + (btnWidth - DialogScreen.getTripleWidth()) / 2, rectFirst[1] + (btnHeight - DialogScreen.getReturnHeight()) / 2, DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight()};
    generalTabRectPos = new int[]{itemBounds[0] + gapOneBTwo + btnWidth, rectFirst[1], btnWidth, btnHeight};
    // Right button is 25 px in from the dialog's right edge.
    countryTabRect = new int[]{bounds[0] + bounds[2] - 25 - btnWidth, rectFirst[1], btnWidth, btnHeight};
    internalIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_Internal_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_Internal_Horizol", panelRect)) {
      short[][] iconIds = {{12429, 12429}};
      String[] labels = {"俸禄"};
      for (int i = 0; i < 1; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_Internal_Horizol", iconIds[i], labels[i], true, (byte) 45);
      }
      Widgets.scrollPanelManager.highlight("TopList_Internal_Horizol");
    }
    // Stored rect doubles as the internal list's bounds in populateInternalList.
    emptyHintRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(45) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
  }

  /**
   * Recreates the internal list with one row per countryScores entry (none when null) and selects
   * row 0.
   */
  public static void populateInternalList() {
    Widgets.scrollList.removeList(internalListKey);
    Widgets.scrollList.addList(internalListKey, emptyHintRect);
    int itemCount = countryScores == null ? 0 : countryScores.length;
    for (int i = 0; i < itemCount; i++) {
      Widgets.scrollList.addItem(internalListKey, rowHeight);
    }
    Widgets.scrollList.setSelected(internalListKey, 0);
  }

  /**
   * Prepares the role tab: bottom button rects, focus 4, no sub-tab, a four-item side panel and
   * the role list.
   */
  public static void setupRoleInfo() {
    rowHeight = BasePaint.getFontHeight() + 10;
    TipPanel.getItemWidth(5);
    TipPanel.getItemWidth(1);
    TipPanel.getItemHeight(8);
    int btnWidth = TipPanel.getItemWidth(40);
    int btnHeight = TipPanel.getItemHeight(40);
    int imageWidth = TipPanel.getItemWidth(41);
    int gapOneBTwo = (bounds[2] - 50 - imageWidth - btnWidth * 4) / 4;
    short headerY = headerRect[1];
    DialogScreen.isWide();
    int iconY = bounds[1] + bounds[3] - 15 - btnHeight;
    bottomTabRect = new int[]{baseRect[0], iconY, imageWidth, btnHeight};
    rectFirst = new int[]{baseRect[0] + imageWidth + gapOneBTwo, iconY, btnWidth, btnHeight};
    itemBounds = new int[]{rectFirst[0] + gapOneBTwo + btnWidth + (btnWidth - DialogScreen.getTripleWidth()) / 2, rectFirst[1] + (btnHeight - DialogScreen.getReturnHeight()) / 2, DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight()};
    generalTabRectPos = new int[]{itemBounds[0] + gapOneBTwo + btnWidth, rectFirst[1], btnWidth, btnHeight};
    countryTabRect = new int[]{bounds[0] + bounds[2] - 25 - btnWidth, rectFirst[1], btnWidth, btnHeight};
    // Close slot has focus first.
    frameCounter = 4;
    currentTab = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_RoleInfo_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_RoleInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10273, 10273}, {10274, 10274}, {10275, 10275}, {10276, 10276}};
      String[] labels = {"声望", "发展", "军事", "城池"};
      for (int i = 0; i < 4; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_RoleInfo_Horizol", iconIds[i], labels[i], true, (byte) 45);
      }
      Widgets.scrollPanelManager.highlight("TopList_RoleInfo_Horizol");
    }
    roleListRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(45) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.removeList(famousListName);
    Widgets.scrollList.addList(famousListName, roleListRect);
  }

  /**
   * Rebuilds the general list with generalRowCount rows and selects row 0; the other fill methods
   * follow the same clear, add, select pattern.
   */
  public static void fillGeneralList() {
    Widgets.scrollList.clearItems(generalTopKey);
    int count = generalRowCount;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(generalTopKey, rowHeight);
    }
    Widgets.scrollList.setSelected(generalTopKey, 0);
  }

  public static void fillArmyQueList() {
    Widgets.scrollList.clearItems(armyKey);
    int count = armyQueCount;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(armyKey, rowHeight);
    }
    Widgets.scrollList.setSelected(armyKey, 0);
  }

  /**
   * Row count is the country id array of the current sub-tab, 0 when missing.
   */
  public static void fillCountryList() {
    Widgets.scrollList.clearItems(countryListKey);
    int count = (itemIds == null || itemIds[countryIndex] == null) ? 0 : itemIds[countryIndex].length;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(countryListKey, rowHeight);
    }
    Widgets.scrollList.setSelected(countryListKey, 0);
  }

  /**
   * Rebuilds the role list from the current sub-tab's names and sets the menu title for sub-tabs
   * 0, 2 and 3, empty for others.
   */
  public static void fillFamousList() {
    Widgets.scrollList.clearItems(famousListName);
    if (famousNames != null && famousNames[currentTab] != null) {
      for (int i = 0; i < famousNames[currentTab].length; i++) {
        Widgets.scrollList.addItem(famousListName, rowHeight);
      }
    }
    Widgets.scrollList.setSelected(famousListName, 0);
    if (currentTab == 0) {
      Menus.menuHost.setTitle(Menus.menuHost.TAB_ONE);
    } else if (currentTab == 2) {
      Menus.menuHost.setTitle(Menus.menuHost.TAB_TWO);
    } else if (currentTab == 3) {
      Menus.menuHost.setTitle(Menus.menuHost.TAB_THREE);
    } else {
      Menus.menuHost.setTitle("");
    }
  }

  /**
   * Fills the general list key using internalCount as the row count.
   */
  public static void fillInternalList() {
    Widgets.scrollList.clearItems(generalTopKey);
    int count = internalCount;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(generalTopKey, rowHeight);
    }
    Widgets.scrollList.setSelected(generalTopKey, 0);
  }

  public static void fillArmyQueTopList() {
    Widgets.scrollList.clearItems(armyKey);
    int count = armyQueCountAlt;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(armyKey, rowHeight);
    }
    Widgets.scrollList.setSelected(armyKey, 0);
  }

  /**
   * Draws the ggzj tab: panel, buttons by activeTab, spinner, then a header with the player's
   * value and rows of name and formatted value, or an empty hint.
   */
  public static void drawTopList() {
    Widgets.scrollPanelManager.drawPanel("TopList_ggzj_Horizol");
    short panelWidth = headerRect[2];
    int lineHeight = BasePaint.getFontHeight();
    TipPanel.drawItemSlotRaw(countryTabRect[0], countryTabRect[1], 40, countryTabRect[2], 2547, activeTab == 4);
    int rightAlignX = headerRect[1] + 5 + 5;
    TipPanel.drawItemSlotRaw(rectFirst[0], rectFirst[1], 40, rectFirst[2], 2612, activeTab == 1);
    // Spinner falls back to 1 of 1 without a sub-tab or page info.
    if (countryPageIndex >= 0 && militaryPageRange != null) {
      DialogScreen.drawCountSpinnerSafe(itemBounds[0] + itemBounds[2] / 2, itemBounds[1], militaryPageRange[1], militaryPageRange[0]);
    } else {
      DialogScreen.drawCountSpinnerSafe(itemBounds[0] + itemBounds[2] / 2, itemBounds[1], 1, 1);
    }
    TipPanel.drawItemSlotRaw(generalTabRectPos[0], generalTabRectPos[1], 40, generalTabRectPos[2], 2617, activeTab == 3);
    if (Widgets.scrollList.getItemCountByName(ggzjListKey) > 0 && countryPageIndex >= 0) {
      int[] listBounds = Widgets.scrollList.getBoundsByName(ggzjListKey);
      int listX = listBounds[0];
      int listY = listBounds[1];
      int listWidth = listBounds[2];
      int listHeight = listBounds[3];
      String[] labels = new String[] {"我的通关排名:"};
      // Single label, so sub-tab 0 is the only index read.
      String label = labels[countryPageIndex];
      String text = lastScoreKey == 0 ? label + "无" : label + lastScoreKey;
      TipPanel.drawOutlineRect(text, headerRect[0] + 50, rightAlignX, headerRect[0] + 10, rightAlignX, panelWidth, fontLineGap, 0xCCCCCC, 0);
      boolean hasScroll = Widgets.scrollList.drawList(ggzjListKey, listX + listWidth, listY, listHeight);
      int rowWidth = listWidth + (hasScroll ? 0 : 20);
      int[] oldClip = BasePaint.getClip();
      BasePaint.setClip(listX, listY, rowWidth, listHeight);
      int scrollOffset = Widgets.scrollList.getBoundsByName(ggzjListKey)[4];
      int pad = 5;
      int rankWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
      int rankTileHeight = BaseRes.getResHeight(10367, 0);
      for (int i = 0; i < Widgets.scrollList.getItemCountByName(ggzjListKey); i++) {
        int rowOffset = Widgets.scrollList.getItemOffsetByName(ggzjListKey, i);
        int rowTop = listY + rowOffset;
        int rowDrawY = rowTop - scrollOffset;
        TipPanel.drawPanelBackground(5, listX, rowDrawY, rowWidth, rowHeight);
        boolean isSelected = selectedRow == i;
        int numX = listX + pad;
        int numY = rowDrawY + (rowHeight - rankTileHeight) / 2;
        // Ten rows per page; row 0 on page 2 is rank 11.
        int rank = i + (militaryPageRange[1] - 1) * 10 + 1;
        // Digit sprite frames 0-8 show 1-9, frame 9 shows 0
        if (rank < 10) {
          int digitW = rankWidth / 3;
          int unit = rank - 1;
          drawSpriteFrame(10367, numX + digitW, numY, unit, digitW);
        } else if (rank < 100) {
          int digitW = rankWidth / 3;
          int xOffset = rankWidth / 6;
          // rank is at least 10, so tens is never 0; rank 30 draws frames 2 and 9.
          int tens = rank / 10;
          if (tens == 0) {
            tens = rank;
          }
          drawSpriteFrame(10367, numX + xOffset, numY, tens - 1, digitW);
          int units = rank - 1;
          drawSpriteFrame(10367, numX + xOffset + digitW, numY, units % 10, digitW);
        } else {
          int digitW = rankWidth / 3;
          int hundreds = rank / 100 - 1;
          drawSpriteFrame(10367, numX, numY, hundreds, digitW);
          int tens = rank / 10 % 10;
          if (tens == 0) {
            tens = 9;
          } else {
            tens -= 1;
          }
          drawSpriteFrame(10367, numX + digitW, numY, tens, digitW);
          int units = rank % 10;
          if (units == 0) {
            units = 9;
          } else {
            units -= 1;
          }
          drawSpriteFrame(10367, numX + rankWidth * 2 / 3, numY, units, digitW);
        }
        numX += 10 + rankWidth;
        // ggzjNames and ggzjIds are indexed by row, so both need at least as many entries as
        // the list has items.
        String generalName = ggzjNames[i];
        int textY = (rowTop + 5) - scrollOffset;
        String tag = "一二三四五六七八九十一二三四五六七八九十";
        TipPanel.drawColorString(generalName, numX, textY, 0,
            isSelected ? DialogScreen.colorList[0] : 0x7EF8C3);
        numX += BasePaint.getStringWidth(tag) + pad;
        // Value is divided by 1000 before formatting; 90000 becomes 90.
        String timeText = TipPanel.formatDhmsShort(ggzjIds[i] / 1000L);
        TipPanel.drawColorString(timeText, numX, textY, 0,
            isSelected ? DialogScreen.colorList[0] : 0x7EF8C3);
        if (isSelected) {
          TipPanel.drawPanelBackground(3, listX - 2, (rowTop - 3) - scrollOffset, rowWidth + 4, rowHeight + 6);
        }
      }
      BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    } else {
      // Empty-state panel uses the list rect built by initGgzjView.
      TipPanel.drawPanelBackground(5, buttonSizes[0], buttonSizes[1] + 5, buttonSizes[2] + 20, buttonSizes[3] - 10);
      String text = dataRequested ? TextRes.getText(53, "di_联网数据请求", null) : TextRes.getText(1903, "di_提示无排名", null);
      TipPanel.drawOutlinedString(text, buttonSizes[0] + 10, buttonSizes[1] + 10, 0x7EF8C3, 0, 0);
      text = dataRequested ? TextRes.getText(53, "di_联网数据请求", null) : TextRes.getText(1903, "di_提示无排名", null);
      TipPanel.drawOutlineRect(text, headerRect[0] + 10, rightAlignX, headerRect[0] + 10, rightAlignX, panelWidth, lineHeight, 0xCCCCCC, 0);
    }
    // Menu host placed at the dialog's right edge, 37 px above element 4.
    Menus.menuHost.moveTo(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2], DialogScreen.dialogRect[4] - 37);
  }
    public static byte markerKindA;
    public static short[] bounds2;
    public static short[][] rankFrameTable;
    public static int counts;
    public static short[][] armyPageRanges;
    public static String[][] countryNames;

    /**
     * Stores mode in animationTick; a non-zero value stops the first corps request in
     * processTabAction.
     */
    public static void setMode(int mode) {
        animationTick = mode;
    }

    /**
     * Builds the shared layout: dialog bounds, baseRect under the title, headerRect inside it, the
     * seven-item outer panel and the four bottom button rects. Sets currentTabIndex to -1 so the
     * first processTabAction runs the selected tab's setup.
     */
    public static void initLayout() {
        // Gap between baseRect's top and the header is resource 1876's height.
        int gap = BaseRes.getResHeight(1876, 0);
        bounds = DialogScreen.computeLayout();
        // baseRect is inset 25 px per side and leaves the button height plus 23 px at the bottom.
        baseRect = new short[] {
            (short) (bounds[0] + 25),
            (short) (bounds[1] + DialogScreen.titleTextY),
            (short) (bounds[2] - 50),
            (short) (bounds[3] - DialogScreen.titleTextY - (TipPanel.getItemHeight(40) + 23))
        };
        headerRect = new short[] {
            (short) (baseRect[0] + 5),
            (short) (baseRect[1] + 5 + gap),
            (short) (baseRect[2] - 3),
            (short) (baseRect[3] - 3 - gap)
        };

        // Panel is removed first so repeated calls do not add items twice.
        UiWidgets.ScrollPanelManager.removePanel(topListKey);
        UiWidgets.ScrollPanelManager.addPanel(topListKey, new short[] {
            baseRect[0], baseRect[1], baseRect[2], baseRect[3]
        });
        for (int i = 0; i < FRAME_CODES.length; i++) {
            int kind = 43;
            if (i == 5) {
                kind = 44; // 特殊标签使用另一类图标。
            }
            UiWidgets.ScrollPanelManager.addItemFlagged(topListKey, FRAME_CODES[i], null, false, (byte) kind);
        }

        blinkTick = 0;
        currentTabIndex = -1;
        int tabW = TipPanel.getItemWidth(40);
        int tabH = TipPanel.getItemHeight(40);
        int bottomGap = TipPanel.getItemWidth(41);
        // Same gap rule as the setups: four buttons and an image slot share the width minus 50.
        int tabGap = (bounds[2] - 50 - bottomGap - tabW * 4) / 4;
        int tabY = bounds[1] + bounds[3] - 15 - tabH;

        bottomTabRect = new int[]{baseRect[0], tabY, bottomGap, tabH};
        rectFirst = new int[]{baseRect[0] + tabGap + bottomGap, tabY, tabW, tabH};
        itemBounds = new int[]{
            rectFirst[0] + tabGap + tabW + (tabW - DialogScreen.getTripleWidth()) / 2,
            rectFirst[1] + (tabH - DialogScreen.getReturnHeight()) / 2,
            DialogScreen.getTripleWidth(),
            DialogScreen.getReturnHeight()
        };
        generalTabRectPos = new int[]{itemBounds[0] + tabGap + tabW, rectFirst[1], tabW, tabH};
        countryTabRect = new int[]{bounds[0] + bounds[2] - 25 - tabW, rectFirst[1], tabW, tabH};
    }

    /**
     * Runs the corps tab action chosen by actionState: 0 returns 0, 1 and 3 request the previous
     * or next page, 2 opens the page box, 4 and 5 request corps info for the selected entry.
     * Others return -1.
     */
    public static int onPageAction() {
        if (actionState == 0) {
            return 0;
        }
        if (actionState == 1) {
            // Previous page only when not in flight and the current page is above 1; page 3
            // requests page 2.
            if (!armyLoaded[actionIndex] && armyPageRanges[actionIndex][1] > 1) {
                UiWidgets.ScrollList.clearItems(armyKey);
                armyLoaded[actionIndex] = true;
                requestArmyRankList(actionIndex, armyPageRanges[actionIndex][1] - 1);
                BaseInput.clearText("compage");
            }
        } else if (actionState == 3) {
            // Next page only when not in flight and the current page is not the last.
            if (!armyLoaded[actionIndex] && armyPageRanges[actionIndex][0] != armyPageRanges[actionIndex][1]) {
                UiWidgets.ScrollList.clearItems(armyKey);
                armyLoaded[actionIndex] = true;
                requestArmyRankList(actionIndex, armyPageRanges[actionIndex][1] + 1);
                BaseInput.clearText("compage");
            }
        } else if (actionState == 4) {
            // Without score data nothing is sent.
            if (countryScoreArrays == null) {
                return -1;
            }
            CountryPanel.sendCountryCorpInfo(countryScoreArrays[actionIndex][roleState]);
            TipPanel.showMessage(TextRes.getText(1906, "di_\u63d0\u793a\u8bf7\u519b\u4fe1\u606f", null));
            CountryPanel.layoutCountryMenu();
            CountryPanel.initSituationMenu();
        } else if (actionState == 2) {
            // Page box prefilled with the current page; the handler reads and validates it in a
            // later frame.
            BaseInput.showText("compage",
                TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
                "" + armyPageRanges[actionIndex][1],
                0, 1, 5, 1, false);
        } else if (actionState == 5) {
            if (countryScoreArrays == null) {
                return -1;
            }
            CountryPanel.sendCountryCorpInfo(countryScoreArrays[actionIndex][roleState]);
            TipPanel.showMessage(TextRes.getText(1906, "di_\u63d0\u793a\u8bf7\u519b\u4fe1\u606f", null));
            CountryPanel.layoutCountryMenu();
            CountryPanel.initSituationMenu();
        }
        return -1;
    }

    /**
     * Runs the country tab action chosen by activeTabState: 0 returns 0, 1 and 3 move a page, 2
     * opens the page box, 4 and 5 open the selected country. Others return -1.
     */
    public static int onListAction() {
        if (activeTabState == 0) {
            return 0;
        }
        if (activeTabState == 1) {
            if (!countryLoaded[countryIndex] && countryIconTable[countryIndex][1] > 1) {
                UiWidgets.ScrollList.clearItems(countryListKey);
                countryLoaded[countryIndex] = true;
                requestCountryRankList(countryIndex, countryIconTable[countryIndex][1] - 1);
                BaseInput.clearText("compage");
            }
        } else if (activeTabState == 2) {
            BaseInput.showText("compage",
                TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
                "" + countryIconTable[countryIndex][1],
                0, 1, 5, 1, false);
        } else if (activeTabState == 3) {
            if (!countryLoaded[countryIndex] && countryIconTable[countryIndex][1] != countryIconTable[countryIndex][0]) {
                UiWidgets.ScrollList.clearItems(countryListKey);
                countryLoaded[countryIndex] = true;
                requestCountryRankList(countryIndex, countryIconTable[countryIndex][1] + 1);
                BaseInput.clearText("compage");
            }
        } else if (activeTabState == 4) {
            if (itemIds == null) {
                return -1;
            }
            // The player's own country opens the own-country view (state 6, status 8); any other
            // id requests its detail and shows a waiting message.
            if (itemIds[countryIndex][countryStatus] == PlayerData.getCountryId()) {
                CountryPanel.enterOwnCountry();
                drawState = 6;
                CountryPanel.resetScreenSize();
                PageMain.setStatus(8);
            } else {
                CountryPanel.setPendingStep(2);
                CountryPanel.requestCountryDetail(itemIds[countryIndex][countryStatus], null, 1);
                TipPanel.showMessage(TextRes.getText(1905, "di_\u63d0\u793a\u8bf7\u56fd\u8be6\u60c5", null));
                CountryPanel.layoutCountryMenu();
                CountryPanel.initSituationMenu();
            }
        } else if (activeTabState == 5) {
            if (itemIds == null) {
                return -1;
            }
            if (itemIds[countryIndex][countryStatus] == PlayerData.getCountryId()) {
                CountryPanel.enterOwnCountry();
                drawState = 6;
                CountryPanel.resetScreenSize();
                PageMain.setStatus(8);
            } else {
                CountryPanel.setPendingStep(2);
                CountryPanel.requestCountryDetail(itemIds[countryIndex][countryStatus], null, 1);
                TipPanel.showMessage(TextRes.getText(1905, "di_\u63d0\u793a\u8bf7\u56fd\u8be6\u60c5", null));
                CountryPanel.layoutCountryMenu();
                CountryPanel.initSituationMenu();
            }
        }
        return -1;
    }

    /**
     * Recreates the military list in the rect from initMilitaryView with one row per name and
     * selects row 0.
     */
    public static void buildMilitaryList() {
        UiWidgets.ScrollList.removeList(militaryKey);
        UiWidgets.ScrollList.addList(militaryKey, armyIconTable);
        int size = militaryNames == null ? 0 : militaryNames.length;
        for (int i = 0; i < size; i++) {
            UiWidgets.ScrollList.addItem(militaryKey, rowHeight);
        }
        UiWidgets.ScrollList.setSelected(militaryKey, 0);
    }

    /**
     * Runs the famous-general action chosen by famousSelected: 0 returns 0, 1 and 3 move a page, 2
     * opens the page box, 4 and 5 open the general dialog. Others return -1.
     */
    public static int onRowAction() {
        if (famousSelected == 0) {
            return 0;
        }
        if (famousSelected == 1) {
            // Page moves need page info for the sub-tab and no pending request.
            if (entryCounts != null && entryCounts[famousIndex] != null) {
                short page = entryCounts[famousIndex][1];
                if (!famousLoaded[famousIndex] && page > 1) {
                    famousLoaded[famousIndex] = true;
                    UiWidgets.ScrollList.clearItems(generalListKey);
                    requestGeneralRankList(famousIndex, page - 1);
                    BaseInput.clearText("compage");
                }
            }
        } else if (famousSelected == 3) {
            if (entryCounts != null && entryCounts[famousIndex] != null) {
                short page = entryCounts[famousIndex][1];
                if (!famousLoaded[famousIndex] && entryCounts[famousIndex][0] != page) {
                    famousLoaded[famousIndex] = true;
                    UiWidgets.ScrollList.clearItems(generalListKey);
                    requestGeneralRankList(famousIndex, page + 1);
                    BaseInput.clearText("compage");
                }
            }
        } else if (famousSelected == 4) {
            // Opens the general dialog for the entry at colIndex and switches to state 3, where
            // updateState waits for "comGeneral_return".
            drawState = 3;
            GeneralPage.setDialogData(
                entryNames[famousIndex][colIndex],
                entryTitles[famousIndex][colIndex],
                entryLevels[famousIndex][colIndex],
                rankReadyTable[famousIndex][colIndex],
                new short[] {
                    rankSlotIcons[famousIndex][colIndex],
                    entryWins[famousIndex][colIndex],
                    entryLosses[famousIndex][colIndex],
                    entryDraws[famousIndex][colIndex],
                    rankFrameTable[famousIndex][colIndex]
                },
                entryIcons[famousIndex][colIndex]
            );
            GeneralPage.layoutRecruitPanel(2);
        } else if (famousSelected == 2) {
            BaseInput.showText("compage",
                TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
                "" + entryCounts[famousIndex][1],
                0, 1, 5, 1, false);
        } else if (famousSelected == 5) {
            drawState = 3;
            GeneralPage.setDialogData(
                entryNames[famousIndex][colIndex],
                entryTitles[famousIndex][colIndex],
                entryLevels[famousIndex][colIndex],
                rankReadyTable[famousIndex][colIndex],
                new short[] {
                    rankSlotIcons[famousIndex][colIndex],
                    entryWins[famousIndex][colIndex],
                    entryLosses[famousIndex][colIndex],
                    entryDraws[famousIndex][colIndex],
                    rankFrameTable[famousIndex][colIndex]
                },
                entryIcons[famousIndex][colIndex]
            );
            GeneralPage.layoutRecruitPanel(2);
        }
        return -1;
    }

    /**
     * Recreates the ggzj list in its rect with one row per value and selects row 0.
     */
    public static void buildGgzjList() {
        UiWidgets.ScrollList.removeList(ggzjListKey);
        UiWidgets.ScrollList.addList(ggzjListKey, buttonSizes);
        int size = ggzjIds == null ? 0 : ggzjIds.length;
        for (int i = 0; i < size; i++) {
            UiWidgets.ScrollList.addItem(ggzjListKey, rowHeight);
        }
        UiWidgets.ScrollList.setSelected(ggzjListKey, 0);
    }

    /**
     * Runs the internal action chosen by internalSelected: 4 closes and returns 0, 1 and 3 move a
     * page, 2 opens the page box, 0 shows the selected name's info. Others return -1.
     */
    public static int onRoleAction() {
        if (internalSelected == 4) {
            closePage();
            return 0;
        } else if (internalSelected == 1) {
            if (internalIndex >= 0 && armyIconIds != null) {
                short page = armyIconIds[1];
                if (page > 1 && !countryDataLoaded) {
                    UiWidgets.ScrollList.clearItems(internalListKey);
                    requestInternalRankList(internalIndex, page - 1);
                    countryDataLoaded = true;
                    BaseInput.clearText("compage");
                }
            }
        } else if (internalSelected == 3) {
            if (internalIndex >= 0 && armyIconIds != null) {
                short page = armyIconIds[1];
                if (page < armyIconIds[0] && !countryDataLoaded) {
                    UiWidgets.ScrollList.clearItems(internalListKey);
                    requestInternalRankList(internalIndex, page + 1);
                    countryDataLoaded = true;
                    BaseInput.clearText("compage");
                }
            }
        } else if (internalSelected == 2) {
            BaseInput.showText("compage",
                TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
                "" + pageRanges[internalIndex][1],
                0, 1, 5, 1, false);
        } else if (internalSelected == 0 && famousNames != null) {
            // The player's own name opens the army panel (state 7); any other name requests that
            // role's info and shows a waiting message (state 2).
            if (countryNames[selectedRow].equals(PlayerData.getRoleName())) {
                drawState = 7;
                PageMain.setStatus(75);
                ArmyPanel.setViewMode(0);
                ArmyPanel.initView();
            } else {
                drawState = 2;
                resetNetworkState();
                FightManager.requestRoleInfo(-1L, countryNames[selectedRow]);
                FightManager.setInfoTab(0);
                TipPanel.showMessage(TextRes.getText(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                CountryPanel.layoutCountryMenu();
                CountryPanel.initSituationMenu();
            }
        }
        return -1;
    }

    /**
     * Prepares the military tab: bottom button rects, no sub-tab, a one-item side panel, the list
     * rect and the list itself.
     */
    public static void initMilitaryView() {
        rowHeight = BasePaint.getFontHeight() + 10;
        TipPanel.getItemWidth(5);
        TipPanel.getItemWidth(1);
        TipPanel.getItemHeight(8);
        int labelW = TipPanel.getItemWidth(40);
        int labelH = TipPanel.getItemHeight(40);
        int bottomW = TipPanel.getItemWidth(41);
        int tabGap = (bounds[2] - 50 - bottomW - labelW * 4) / 4;
        short headerTop = headerRect[1];
        DialogScreen.isWide();
        int tabY = bounds[1] + bounds[3] - 15 - labelH;
        bottomTabRect = new int[] {baseRect[0], tabY, bottomW, labelH};
        rectFirst = new int[] {baseRect[0] + tabGap + bottomW, tabY, labelW, labelH};
        itemBounds = new int[] {
            rectFirst[0] + tabGap + labelW + (labelW - DialogScreen.getTripleWidth()) / 2,
            rectFirst[1] + (labelH - DialogScreen.getReturnHeight()) / 2,
            DialogScreen.getTripleWidth(),
            DialogScreen.getReturnHeight()
        };
        generalTabRectPos = new int[] {itemBounds[0] + tabGap + labelW, rectFirst[1], labelW, labelH};
        countryTabRect = new int[] {bounds[0] + bounds[2] - 25 - labelW, rectFirst[1], labelW, labelH};

        militaryRankIndex = -1;
        selectedIndex = 0;
        BaseInput.clearText("compage");
        UiWidgets.ScrollPanelManager.removePanel("TopList_militaryRank_Horizol");
        if (UiWidgets.ScrollPanelManager.addPanel("TopList_militaryRank_Horizol", new short[] {
            (short) (headerRect[0] + 5),
            (short) (headerRect[1] + fontLineGap),
            (short) (headerRect[2] - 10),
            (short) (headerRect[3] - fontLineGap)
        })) {
            short[][] frames = new short[][]{
                {13258, 13258}
            };
            String[] labels = new String[] {"\u593a\u65d7\u5934\u8854"};
            for (int i = 0; i < frames.length; i++) {
                UiWidgets.ScrollPanelManager.addItemFlagged("TopList_militaryRank_Horizol", frames[i], labels[i], true, (byte) 47);
            }
            UiWidgets.ScrollPanelManager.highlight("TopList_militaryRank_Horizol");
        }

        armyIconTable = new short[] {
            (short) (headerRect[0] + TipPanel.getItemWidth(45) + 20),
            (short) (headerRect[1] + fontLineGap + 10),
            (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30),
            (short) (headerRect[3] - fontLineGap - 20)
        };
        buildMilitaryList();
    }

    /**
     * Runs the role action chosen by activeTab2: 4 closes and returns 0, 1 and 3 move a page, 2
     * opens the page box, 0 shows the selected role. Others return -1.
     */
    public static int onFamousAction() {
        if (activeTab2 == 4) {
            closePage();
            return 0;
        } else if (activeTab2 == 1) {
            if (currentTab >= 0 && pageRanges != null && pageRanges[currentTab] != null) {
                short page = pageRanges[currentTab][1];
                // Previous page only from page 2 or higher with nothing in flight.
                if (page > 1 && !roleLoaded[currentTab]) {
                    UiWidgets.ScrollList.clearItems(famousListName);
                    requestRoleRankList(currentTab, page - 1);
                    roleLoaded[currentTab] = true;
                    BaseInput.clearText("compage");
                }
            }
        } else if (activeTab2 == 3) {
            if (currentTab >= 0 && pageRanges != null && pageRanges[currentTab] != null) {
                short page = pageRanges[currentTab][1];
                if (page < pageRanges[currentTab][0] && !roleLoaded[currentTab]) {
                    UiWidgets.ScrollList.clearItems(famousListName);
                    requestRoleRankList(currentTab, page + 1);
                    roleLoaded[currentTab] = true;
                    BaseInput.clearText("compage");
                }
            }
        } else if (activeTab2 == 2) {
            BaseInput.showText("compage",
                TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
                "" + pageRanges[currentTab][1],
                0, 1, 5, 1, false);
        } else if (activeTab2 == 0 && famousNames != null) {
            // Own name opens the army panel; any other name requests that role's info.
            if (famousNames[currentTab][selectedRow].equals(PlayerData.getRoleName())) {
                drawState = 7;
                PageMain.setStatus(75);
                ArmyPanel.setViewMode(0);
                ArmyPanel.initView();
            } else {
                drawState = 2;
                resetNetworkState();
                FightManager.requestRoleInfo(-1L, famousNames[currentTab][selectedRow]);
                FightManager.setInfoTab(0);
                TipPanel.showMessage(TextRes.getText(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                CountryPanel.layoutCountryMenu();
                CountryPanel.initSituationMenu();
            }
        }
        return -1;
    }

    /**
     * Prepares the ggzj tab: bottom button rects, no sub-tab, a one-item side panel and the list
     * rect.
     */
    public static void initGgzjView() {
        rowHeight = BasePaint.getFontHeight() + 10;
        TipPanel.getItemWidth(5);
        TipPanel.getItemWidth(1);
        TipPanel.getItemHeight(8);
        int labelW = TipPanel.getItemWidth(40);
        int labelH = TipPanel.getItemHeight(40);
        int bottomW = TipPanel.getItemWidth(41);
        int tabGap = (bounds[2] - 50 - bottomW - labelW * 4) / 4;
        short headerTop = headerRect[1];
        DialogScreen.isWide();
        int tabY = bounds[1] + bounds[3] - 15 - labelH;
        bottomTabRect = new int[] {baseRect[0], tabY, bottomW, labelH};
        rectFirst = new int[] {baseRect[0] + tabGap + bottomW, tabY, labelW, labelH};
        itemBounds = new int[] {
            rectFirst[0] + tabGap + labelW + (labelW - DialogScreen.getTripleWidth()) / 2,
            rectFirst[1] + (labelH - DialogScreen.getReturnHeight()) / 2,
            DialogScreen.getTripleWidth(),
            DialogScreen.getReturnHeight()
        };
        generalTabRectPos = new int[] {itemBounds[0] + tabGap + labelW, rectFirst[1], labelW, labelH};
        countryTabRect = new int[] {bounds[0] + bounds[2] - 25 - labelW, rectFirst[1], labelW, labelH};

        countryPageIndex = -1;
        selectedIndex = 0;
        BaseInput.clearText("compage");
        UiWidgets.ScrollPanelManager.removePanel("TopList_ggzj_Horizol");
        if (UiWidgets.ScrollPanelManager.addPanel("TopList_ggzj_Horizol", new short[] {
            (short) (headerRect[0] + 5),
            (short) (headerRect[1] + fontLineGap),
            (short) (headerRect[2] - 10),
            (short) (headerRect[3] - fontLineGap)
        })) {
            short[][] frames = new short[][]{
                {13139, 13139}
            };
            String[] labels = new String[] {"\u901a\u5173\u65f6\u95f4"};
            for (int i = 0; i < frames.length; i++) {
                UiWidgets.ScrollPanelManager.addItemFlagged("TopList_ggzj_Horizol", frames[i], labels[i], true, (byte) 47);
            }
            UiWidgets.ScrollPanelManager.highlight("TopList_ggzj_Horizol");
        }

        buttonSizes = new short[] {
            (short) (headerRect[0] + TipPanel.getItemWidth(45) + 20),
            (short) (headerRect[1] + fontLineGap + 10),
            (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30),
            (short) (headerRect[3] - fontLineGap - 20)
        };
    }
    public static long internalSelfValue;
    public static long internalSelfRank;
    public static short[] ggzjPageInfo;
    public static String[] ggzjNames;
    public static int ggzjTab;
    public static long[] ggzjValues;
    public static int roleTab;
    public static int ggzjAction;
    public static long ggzjSelfValue;
    public static long ggzjSelfRank;
    public static long[] militaryValues;
    public static String[] militaryTitles;
    public static int militaryAction;
    public static short[][] rolePageInfo;
    public static int[] roleListBounds;
    public static String[][] roleNames;
    public static long[][] roleValues;
    public static int generalTab;
    public static int[] roleSelfRanks;
    public static int generalScrollTop;
    public static long[] roleSelfValues;
    public static int generalSelectedRow;
    public static int generalCount;
    public static byte[][] generalQualities;
    public static byte[][] generalGrades;
    public static int[] generalListBounds;
    public static boolean[][] generalFlags;
    public static short[][] generalAttack;
    public static short[][] generalDefense;
    /**
     * Screen state used by the action handlers and refreshIfPending; values match the STATUS
     * constants below.
     */
    public static byte pageStatus;
    public static int[] countryListBounds;
    public static short[][] generalStrategy;
    public static final byte STATUS_LIST = 1;
    public static int countryScrollTop;
    public static short[][] generalSpeed;
    public static final byte STATUS_ROLE_INFO = 2;
    public static short[][] generalTroops;
    public static final byte STATUS_PAGE_INPUT = 3;
    public static int countrySelectedRow;
    public static short[][] countryPageInfo;
    public static final byte STATUS_GENERAL_INFO = 6;
    public static int[] countrySelfRanks;
    public static final byte STATUS_OWN_INFO = 7;
    public static final byte STATUS_COUNTRY_INFO = 9;
    public static final byte STATUS_CORPS_INFO = 11;
    public static int[] corpsListBounds;
    public static String[][] countryKingNames;
    public static final byte STATUS_INTERNAL_INFO = 13;
    public static final byte STATUS_MILITARY_INFO = 15;
    public static int corpsScrollTop;
    public static short[] countryLevels;
    public static short[] countryCityCounts;
    public static int[] countryPowers;
    public static int[] countryWealth;
    public static int corpsSelectedRow;
    public static byte[] countryGrades;
    public static short[][] corpsPageInfo;
    public static long[][] corpsIds;
    public static String[][] corpsNames;
    public static long[][] corpsMerits;
    public static int militaryTab = 0;
    public static boolean internalLoading = false;
    public static boolean ggzjLoading = false;

    /**
     * Runs the military action chosen by militaryAction: 4 clears rank data and returns 0, 1 and 3
     * move a page, 2 opens the page box, 0 shows the selected role. Returns -1 otherwise.
     */
    public static int handleAction() {
        int result = -1;
        if (militaryAction != 4) {
            if (militaryAction == 1) {
                if (militaryTab >= 0) {
                    if (headerPosition != null) {
                        // Previous page only from page 2 or higher with nothing in flight.
                        if (headerPosition[1] > 1) {
                            if (!dataLoaded) {
                                UiWidgets.ScrollList.clearItems(militaryKey);
                                requestMilitaryRankList(headerPosition[1] - 1);
                                dataLoaded = true;
                                BaseInput.clearText("compage");
                            }
                        }
                    }
                }
            } else {
                if (militaryAction == 3) {
                    if (militaryTab >= 0) {
                        if (headerPosition != null) {
                            if (headerPosition[1] < headerPosition[0]) {
                                if (!dataLoaded) {
                                    UiWidgets.ScrollList.clearItems(militaryKey);
                                    requestMilitaryRankList(headerPosition[1] + 1);
                                    dataLoaded = true;
                                    BaseInput.clearText("compage");
                                }
                            }
                        }
                    }
                } else {
                    if (militaryAction == 2) {
                        BaseInput.showText("compage", TextRes.get(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (int) rolePageInfo[ggzjTab][1], 0, 1, 5, 1, false);
                    } else {
                        if (militaryAction == 0) {
                            if (militaryNames != null) {
                                if (militaryNames[selectedRow].equals(PlayerData.getRoleName())) {
                                    pageStatus = 7;
                                    PageMain.setStatus(75);
                                    ArmyPanel.selectTab(0);
                                    ArmyPanel.open();
                                } else {
                                    pageStatus = 2;
                                    resetRoleInfoText();
                                    DialogHandler.requestRoleInfo(-1L, militaryNames[selectedRow]);
                                    DialogHandler.selectTab(0);
                                    DrawUtil.showMessage(TextRes.get(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                                    DialogHelper.resetState();
                                    DialogHelper.refreshView();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            clearRankData();
            result = 0;
        }
        return result;
    }

    /**
     * Sends a corps page request: payload is a byte tab and a short page, built in the named
     * BaseIO buffer and closed before sending with code 4470.
     */
    public static void requestCorpsRankList(int tab, int page) {
        BaseIO.openDos("reqCountryCorpsRankList");
        BaseIO.writeByte("reqCountryCorpsRankList", (byte) tab);
        BaseIO.writeShort("reqCountryCorpsRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryCorpsRankList");
        BaseIO.closeDos("reqCountryCorpsRankList");
        NetSender.send((short) 4470, data);
    }

    /**
     * Runs the ggzj action chosen by ggzjAction with the same slot meanings as handleAction.
     */
    public static int handleGgzjAction() {
        int action = ggzjAction;
        if (action == 4) {
            clearRankData();
            return 0;
        }
        if (action == 1) {
            if (ggzjTab >= 0) {
                short[] pageInfo = ggzjPageInfo;
                if (pageInfo != null) {
                    short currentPage = pageInfo[1];
                    if (currentPage > 1 && !ggzjLoading) {
                        UiWidgets.ScrollList.clearItems(ggzjListKey);
                        requestGgzjRankList(ggzjTab, currentPage - 1);
                        ggzjLoading = true;
                        BaseInput.clearText("compage");
                    }
                }
            }
        } else if (action == 3) {
            if (ggzjTab >= 0) {
                short[] pageInfo = ggzjPageInfo;
                if (pageInfo != null) {
                    short currentPage = pageInfo[1];
                    if (currentPage < pageInfo[0] && !ggzjLoading) {
                        UiWidgets.ScrollList.clearItems(ggzjListKey);
                        requestGgzjRankList(ggzjTab, currentPage + 1);
                        ggzjLoading = true;
                        BaseInput.clearText("compage");
                    }
                }
            }
        } else if (action == 2) {
            BaseInput.showText("compage", TextRes.get(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
                    "" + (int) rolePageInfo[ggzjTab][1], 0, 1, 5, 1, false);
        } else if (action == 0 && roleNames != null) {
            if (ggzjNames[selectedRow].equals(PlayerData.getRoleName())) {
                pageStatus = 7;
                PageMain.setStatus(75);
                ArmyPanel.selectTab(0);
                ArmyPanel.open();
            } else {
                pageStatus = 2;
                resetRoleInfoText();
                DialogHandler.requestRoleInfo(-1L, ggzjNames[selectedRow]);
                DialogHandler.selectTab(0);
                DrawUtil.showMessage(TextRes.get(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                DialogHelper.resetState();
                DialogHelper.refreshView();
            }
        }
        return -1;
    }

    /**
     * Parses a corps page: tab byte, page info, count, then id, name and merit per row. Allocates
     * both tabs on first use, stores the count, clears the tab's flag and refreshes the visible
     * list.
     */
    public static void readCorpsRankList(String key) {
        if (corpsPageInfo == null) {
            corpsPageInfo = new short[2][];
            corpsIds = new long[2][];
            corpsNames = new String[2][];
            corpsMerits = new long[2][];
        }
        byte tab = BaseIO.readByte(key);
        // An unknown tab ends parsing before anything is stored.
        if (tab < 0 || tab >= corpsPageInfo.length) {
            return;
        }
        corpsPageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        // Count is a signed byte, so at most 127 rows; a negative value is treated as 0.
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        corpsIds[tab] = new long[count];
        corpsNames[tab] = new String[count];
        corpsMerits[tab] = new long[count];
        for (int i = 0; i < count; i++) {
            corpsIds[tab][i] = BaseIO.readLong(key);
            corpsNames[tab][i] = BaseIO.readUTF(key);
            corpsMerits[tab][i] = BaseIO.readLong(key);
        }
        // Tab 0's count sizes fillArmyQueTopList and tab 1's sizes fillArmyQueList.
        if (tab == 0) {
            armyQueCountAlt = count;
        } else if (tab == 1) {
            armyQueCount = count;
        }
        // The loading flag cleared here belongs to the arriving tab. The list is rebuilt only
        // when the arriving tab is the one on screen.
        int currentTab = actionIndex;
        armyLoaded[tab] = false;
        if (currentTab == tab) {
            if (tab == 0) {
                refreshCorpsList();
            } else if (tab == 1) {
                refreshCorpsMeritList();
            }
        }
    }

    /**
     * Clears the role, general, country and corps data.
     */
    public static void clearAll() {
        clearRankData();
        clearGeneralData();
        clearCountryData();
        clearCorpsData();
    }

    /**
     * Sends a country page request: byte tab and short page, code 4468.
     */
    public static void requestCountryRankList(int tab, int page) {
        BaseIO.openDos("reqCountryRankList");
        BaseIO.writeByte("reqCountryRankList", (byte) tab);
        BaseIO.writeShort("reqCountryRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryRankList");
        BaseIO.closeDos("reqCountryRankList");
        NetSender.send((short) 4468, data);
    }

    public static void clearCorpsData() {
        corpsPageInfo = null;
        corpsIds = null;
        corpsNames = null;
        corpsMerits = null;
    }

    /**
     * Parses a country page: tab, page info, count, the player's rank, then per row id, name, king
     * name and tab-specific fields. Allocates four tabs on first use, clears the tab's flag and
     * refreshes when the tab is on screen.
     */
    public static void readCountryRankList(String key) {
        if (countryPageInfo == null) {
            countryPageInfo = new short[4][];
            countryIds = new long[4][];
            countryNames = new String[4][];
            countryKingNames = new String[4][];
            countrySelfRanks = new int[4];
        }
        byte tab = BaseIO.readByte(key);
        if (tab < 0 || tab >= countryPageInfo.length) {
            return;
        }
        countryPageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        countryIds[tab] = new long[count];
        countryNames[tab] = new String[count];
        countryKingNames[tab] = new String[count];
        // Each extra array belongs to one tab only and is replaced by that tab's next page.
        if (tab == 0) {
            countryTypes = new byte[count];
            countryLevels = new short[count];
        } else if (tab == 1) {
            countryCityCounts = new short[count];
        } else if (tab == 2) {
            countryPowers = new int[count];
        } else if (tab == 3) {
            countryWealth = new int[count];
            countryGrades = new byte[count];
        }

        // Player's rank comes before the rows in the stream, so the order of reads must not
        // change.
        countrySelfRanks[tab] = BaseIO.readInt(key);
        for (int i = 0; i < count; i++) {
            countryIds[tab][i] = BaseIO.readLong(key);
            countryNames[tab][i] = BaseIO.readUTF(key);
            countryKingNames[tab][i] = BaseIO.readUTF(key);
            if (tab == 0) {
                countryTypes[i] = BaseIO.readByte(key);
                countryLevels[i] = BaseIO.readShort(key);
            } else if (tab == 1) {
                countryCityCounts[i] = BaseIO.readShort(key);
            } else if (tab == 2) {
                countryPowers[i] = BaseIO.readInt(key);
            } else if (tab == 3) {
                countryWealth[i] = BaseIO.readInt(key);
                countryGrades[i] = BaseIO.readByte(key);
            }
        }

        countryCount = count;
        countryLoaded[tab] = false;
        if (countryIndex == tab) {
            refreshCountryList();
        }
    }

    /**
     * Drops all country tables so the next reply reallocates them.
     */
    public static void clearCountryData() {
        countryPageInfo = null;
        countrySelfRanks = null;
        countryIds = null;
        countryNames = null;
        countryKingNames = null;
        countryTypes = null;
        countryLevels = null;
        countryCityCounts = null;
        countryPowers = null;
        countryWealth = null;
        countryGrades = null;
    }

    /**
     * Parses a general page: tab, page info, count, then shared fields per row and either stats
     * (tab 0) or victories and win rate followed by stats (other tabs). Stores counts, refreshes
     * the visible tab, then clears its flag.
     */
    public static void readGeneralRankList(String key) {
        if (generalPageInfo == null) {
            generalPageInfo = new short[2][];
            generalIds = new long[2][];
            generalNames = new String[2][];
            generalQualities = new byte[2][];
            generalLevels = new short[2][];
            generalIcons = new short[2][];
            generalGrades = new byte[2][];
            generalFlags = new boolean[2][];
            generalAttack = new short[2][];
            generalDefense = new short[2][];
            generalStrategy = new short[2][];
            generalTroops = new short[2][];
            generalSpeed = new short[2][];
        }

        byte tab = BaseIO.readByte(key);
        if (tab < 0 || tab >= generalPageInfo.length) {
            return;
        }
        generalPageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        generalIds[tab] = new long[count];
        generalNames[tab] = new String[count];
        generalQualities[tab] = new byte[count];
        generalLevels[tab] = new short[count];
        generalIcons[tab] = new short[count];
        generalGrades[tab] = new byte[count];
        generalFlags[tab] = new boolean[count];
        generalAttack[tab] = new short[count];
        generalDefense[tab] = new short[count];
        generalStrategy[tab] = new short[count];
        generalTroops[tab] = new short[count];
        generalSpeed[tab] = new short[count];
        // Victory arrays exist only for non-zero tabs, matching the extra fields read below.
        if (tab != 0) {
            entryVictories = new short[count];
            entryWinRates = new byte[count];
        }

        for (int i = 0; i < count; i++) {
            generalIds[tab][i] = BaseIO.readLong(key);
            generalNames[tab][i] = BaseIO.readUTF(key);
            generalLevels[tab][i] = BaseIO.readShort(key);
            generalQualities[tab][i] = BaseIO.readByte(key);
            generalIcons[tab][i] = BaseIO.readShort(key);
            generalGrades[tab][i] = BaseIO.readByte(key);
            generalFlags[tab][i] = BaseIO.readBoolean(key);
            // Stat read order is attack, defense, strategy, speed, troops in both branches.
            if (tab == 0) {
                generalAttack[tab][i] = BaseIO.readShort(key);
                generalDefense[tab][i] = BaseIO.readShort(key);
                generalStrategy[tab][i] = BaseIO.readShort(key);
                generalSpeed[tab][i] = BaseIO.readShort(key);
                generalTroops[tab][i] = BaseIO.readShort(key);
            } else {
                entryVictories[i] = BaseIO.readShort(key);
                entryWinRates[i] = BaseIO.readByte(key);
                generalAttack[tab][i] = BaseIO.readShort(key);
                generalDefense[tab][i] = BaseIO.readShort(key);
                generalStrategy[tab][i] = BaseIO.readShort(key);
                generalSpeed[tab][i] = BaseIO.readShort(key);
                generalTroops[tab][i] = BaseIO.readShort(key);
            }
        }

        // Tab 0's count goes to generalCount and tab 1's to generalRowCount.
        if (tab != 0) {
            if (tab == 1) {
                generalRowCount = count;
            }
        } else {
            generalCount = count;
        }

        pageChanged = false;

        if (generalTab == tab) {
            if (tab != 0) {
                if (tab == 1) {
                    refreshGeneralVictoryList();
                }
            } else {
                refreshGeneralList();
            }
        }

        famousLoaded[tab] = false;
    }

    public static void clearGeneralData() {
        generalPageInfo = null;
        generalIds = null;
        generalNames = null;
        generalQualities = null;
        generalLevels = null;
        generalIcons = null;
        generalGrades = null;
        generalFlags = null;
        generalAttack = null;
        generalDefense = null;
        generalStrategy = null;
        entryVictories = null;
        entryWinRates = null;
    }

    /**
     * Sends a general page request: byte tab and short page, code 4466.
     */
    public static void requestGeneralRankList(int tab, int page) {
        BaseIO.openDos("reqGeneralRankList");
        BaseIO.writeByte("reqGeneralRankList", (byte) tab);
        BaseIO.writeShort("reqGeneralRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqGeneralRankList");
        BaseIO.closeDos("reqGeneralRankList");
        NetSender.send((short) 4466, data);
    }

    public static void clearCountrySummary() {
        internalPageInfo = null;
        internalNames = null;
        internalValues = null;
        internalSelfValue = 0L;
        internalSelfRank = 0L;
    }

    /**
     * Sends an internal page request: byte tab and short page, code 4471.
     */
    public static void requestInternalRankList(int tab, int page) {
        BaseIO.openDos("reqInternalRankList");
        BaseIO.writeByte("reqInternalRankList", (byte) tab);
        BaseIO.writeShort("reqInternalRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqInternalRankList");
        BaseIO.closeDos("reqInternalRankList");
        NetSender.send((short) 4471, data);
    }

    public static void clearRoleSummary() {
        militaryNames = null;
        militaryValues = null;
        militaryTitles = null;
        headerPosition = null;
        militaryName = "";
        lastSearchTime = 0L;
    }

    /**
     * Parses an internal page: result code, page info, count, then, only for result 0, the
     * player's rank, value and rows. Refreshes the list and clears the in-flight flag.
     */
    public static void readInternalRankList(String key) {
        // First call gives empty placeholders before the reply overwrites them.
        if (internalPageInfo == null) {
            internalPageInfo = new short[0];
            internalNames = new String[0];
            internalValues = new long[0];
            internalSelfValue = 0L;
            internalSelfRank = 0L;
        }
        byte resultCode = BaseIO.readByte(key);
        internalPageInfo = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        internalNames = new String[count];
        internalValues = new long[count];
        // For a non-zero result the arrays keep count slots with null names and 0 values.
        if (resultCode == 0) {
            internalSelfRank = BaseIO.readLong(key);
            internalSelfValue = BaseIO.readLong(key);
            for (int i = 0; i < count; i++) {
                internalNames[i] = BaseIO.readUTF(key);
                internalValues[i] = BaseIO.readLong(key);
            }
        }
        refreshInternalList();
        internalLoading = false;
    }

    /**
     * Clears role and list data and the military in-flight flag.
     */
    public static void clearRankData() {
        rolePageInfo = null;
        roleNames = null;
        roleValues = null;
        roleSelfRanks = null;
        roleSelfValues = null;
        internalValues = null;
        ggzjValues = null;
        militaryNames = null;
        dataLoaded = false;
    }

    /**
     * Sends a ggzj page request: byte tab and short page, code 4472.
     */
    public static void requestGgzjRankList(int tab, int page) {
        BaseIO.openDos("reqRankList_ggzj");
        BaseIO.writeByte("reqRankList_ggzj", (byte) tab);
        BaseIO.writeShort("reqRankList_ggzj", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqRankList_ggzj");
        BaseIO.closeDos("reqRankList_ggzj");
        NetSender.send((short) 4472, data);
    }

    public static void clearMilitarySummary() {
        ggzjPageInfo = null;
        ggzjNames = null;
        ggzjValues = null;
        ggzjSelfValue = 0L;
        ggzjSelfRank = 0L;
    }

    /**
     * Military request carries only an int page, no tab, and uses code 4474.
     */
    public static void requestMilitaryRankList(int page) {
        BaseIO.openDos("reqRankList_military");
        BaseIO.writeInt("reqRankList_military", page);
        byte[] data = BaseIO.dos2DataArray("reqRankList_military");
        BaseIO.closeDos("reqRankList_military");
        NetSender.send((short) 4474, data);
    }

    /**
     * Fills the role info fields with the requesting text and zeros until the reply arrives.
     */
    public static void resetRoleInfoText() {
        DialogHandler.roleNameText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
        DialogHandler.roleTitleText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
        DialogHandler.roleLevel = 0;
        DialogHandler.roleCountryText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
        DialogHandler.roleId = 0L;
        DialogHandler.roleCorpsId = 0L;
        DialogHandler.roleRank = 0;
        DialogHandler.roleMerit = 0L;
        DialogHandler.roleCorpsText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
    }

    /**
     * Sends a role page request: byte tab and short page, code 4464.
     */
    public static void requestRoleRankList(int tab, int page) {
        BaseIO.openDos("reqRoleRankList");
        BaseIO.writeByte("reqRoleRankList", (byte) tab);
        BaseIO.writeShort("reqRoleRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqRoleRankList");
        BaseIO.closeDos("reqRoleRankList");
        NetSender.send((short) 4464, data);
    }

    /**
     * Rebuilds the list only while the page status is 1.
     */
    public static void refreshIfPending() {
        if (pageStatus == 1) {
            rebuildList();
        }
    }

    /**
     * Parses a role page: tab, page info, count, the player's value then rank, then name and value
     * per row. Refreshes the visible tab, then clears its flag.
     */
    public static void readRoleRankList(String key) {
        if (rolePageInfo == null) {
            rolePageInfo = new short[4][];
            roleNames = new String[4][];
            roleValues = new long[4][];
            roleSelfRanks = new int[4];
            roleSelfValues = new long[4];
        }
        byte tab = BaseIO.readByte(key);
        if (tab < 0 || tab >= rolePageInfo.length) {
            return;
        }
        rolePageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        // Value is read before rank; swapping the reads would misparse the row data.
        roleSelfValues[tab] = BaseIO.readLong(key);
        roleSelfRanks[tab] = BaseIO.readInt(key);
        roleNames[tab] = new String[count];
        roleValues[tab] = new long[count];
        for (int i = 0; i < count; i++) {
            roleNames[tab][i] = BaseIO.readUTF(key);
            roleValues[tab][i] = BaseIO.readLong(key);
        }

        if (roleTab == tab) {
            refreshRoleList();
        }

        roleLoaded[tab] = false;
    }

    /**
     * Draws one row of corps tab 1: rank digits, name and merit, highlighted when it matches the
     * list selection.
     */
    public static void drawRankBadge(int row, int x, int y, int width, int height) {
        int color;
        if (UiWidgets.ScrollList.getSelectedIndex(armyKey) == row) {
            color = ScreenState.colorList[0];
        } else {
            color = 8321219;
        }
        int badgeWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
        int resHeight = BaseRes.getResHeight(10367, 0);
        int left = x + 5;
        int top = y + (height - resHeight) / 2;
        // Rank from corps page info of the shown sub-tab; row 9 on page 1 is rank 10.
        int rank = (corpsPageInfo[actionIndex][1] - 1) * 10 + row + 1;
        // Digit frames 0-8 show 1-9, frame 9 shows 0.
        if (rank < 10) {
            int digitWidth = badgeWidth / 3;
            drawSpriteFrame(10367, left + digitWidth, top, rank - 1, digitWidth);
        } else if (rank < 100) {
            int digitX = badgeWidth / 6 + left;
            int tens = rank / 10;
            int tensFrame = (tens == 0 ? rank : tens) - 1;
            int digitWidth = badgeWidth / 3;
            drawSpriteFrame(10367, digitX, top, tensFrame, digitWidth);
            drawSpriteFrame(10367, digitX + digitWidth, top, (rank - 1) % 10, digitWidth);
        } else {
            int hundredsFrame = rank / 100 - 1;
            int digitWidth = badgeWidth / 3;
            drawSpriteFrame(10367, left, top, hundredsFrame, digitWidth);
            int tens = rank / 10 % 10;
            drawSpriteFrame(10367, left + digitWidth, top, tens == 0 ? 9 : tens - 1, digitWidth);
            int unitsX = badgeWidth * 2 / 3 + left;
            int units = rank % 10 % 10;
            drawSpriteFrame(10367, unitsX, top, units != 0 ? units - 1 : 9, digitWidth);
        }
        int nameX = left + (10 + badgeWidth);
        DrawUtil.drawColorString(corpsNames[1][row], nameX, y + (height - BasePaint.getFontHeight()) / 2, 0, color);
        int meritX = nameX + (5
                + BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341"));
        DrawUtil.drawColorString(TextRes.get(1896, "di_\u6807\u9898\u6218\u529f", null) + ": " + corpsMerits[1][row], meritX,
                y + (height - BasePaint.getFontHeight()) / 2, 0, color);
    }

    /**
     * Parses a ggzj page like readInternalRankList: rows only for result 0, then refresh and clear
     * the flag.
     */
    public static void readGgzjRankList(String key) {
        if (ggzjPageInfo == null) {
            ggzjPageInfo = new short[0];
            ggzjNames = new String[0];
            ggzjValues = new long[0];
            ggzjSelfValue = 0L;
            ggzjSelfRank = 0L;
        }
        byte resultCode = BaseIO.readByte(key);
        ggzjPageInfo = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        ggzjNames = new String[count];
        ggzjValues = new long[count];
        if (resultCode == 0) {
            ggzjSelfRank = BaseIO.readLong(key);
            ggzjSelfValue = BaseIO.readLong(key);
            for (int i = 0; i < count; i++) {
                ggzjNames[i] = BaseIO.readUTF(key);
                ggzjValues[i] = BaseIO.readLong(key);
            }
        }
        refreshGgzjList();
        ggzjLoading = false;
    }
    public static int detailFocus;
    public static int[] pageButtonRect;
    /**
     * When set, the detail view shows the player's own legion data instead of the viewed legion.
     */
    public static boolean showOwnLegion;
    public static short[] auxShorts;
    public static String[] memberNames;
    public static long[] memberValues;
    public static String[] memberNotes;
    public static short[] memberPageInfo;
    public static int auxValue;
    public static int auxIndex;
    public static short[] shortBuffer;
    /**
     * Popup kind; updatePopup handles only 1.
     */
    public static byte popupMode;
    public static int[] intBuffer;
    public static int countryTabIndex;
    public static short[] countryShorts;
    public static short[][] countryPages;
    public static String[][] countryIconKeys;
    /**
     * Focus of the corps list: 0 first button, 1 second, 2 page, 3 last, 4 the list.
     */
    public static int focus;
    /**
     * Corps sub-tab, 0 world and 1 country, indexing armyPages, armyNames and pageLoading.
     */
    public static int tabIndex;
    public static int tabState;
    public static int buttonState;
    public static int extraState;
    public static int extraCounter;
    public static int selectedArmy;
    /**
     * Corps page info per sub-tab {total, current}.
     */
    public static short[][] armyPages;
    public static short detailWidth;
    public static short detailHeight;
    public static int[] lastButtonRect;
    public static long[][] armyMerits;
    public static final short[][] iconPairs = {{2363, 2362}, {2164, 2163}, {2351, 2350}, {2168, 2167}, {12302, 12302},
            {13138, 13138}, {13257, 13257}};
    /**
     * Page requested when a corps sub-tab has no cached names.
     */
    public static int firstPage = 1;
    public static String armyListKey = "armyquetop";
    /**
     * In-flight flag per corps sub-tab; while set, typed pages are ignored and a waiting indicator
     * shows.
     */
    public static boolean[] pageLoading = {false, false};
    public static String detailKey = "countrydetail";
    public static boolean detailLoading = false;
    public static String legionName = "";
    public static long legionId = 0L;

    /**
     * Draws the corps tab: panel, buttons by focus, page number, then either a per-sub-tab empty
     * hint or the clipped rows of the world or country drawer with a selection frame.
     */
    public static void drawArmyList() {
        UiWidgets.ScrollPanelManager.drawPanel("TopList_ArmyQueInfo_Horizol");
        int[] listRect = UiWidgets.ScrollList.getRect(armyListKey);
        int tab = 0;
        int listX = listRect[0];
        int listY = listRect[1];
        int listW = listRect[2];
        int listH = listRect[3];
        int[] first = firstButtonRect;
        DrawUtil.drawButton(first[0], first[1], 40, first[2], 2547, focus == 0);
        int[] second = secondButtonRect;
        DrawUtil.drawButton(second[0], second[1], 40, second[2], 2612, focus == 1);
        int currentTab = tabIndex;
        short[][] pages;
        if (currentTab >= 0 && (pages = armyPages) != null && pages[currentTab] != null) {
            int[] pageRect = pageButtonRect;
            ScreenState.drawPageNumber(pageRect[0] + pageRect[2] / 2, pageRect[1], pages[currentTab][1], pages[currentTab][0]);
        } else {
            int[] pageRect = pageButtonRect;
            ScreenState.drawPageNumber(pageRect[0] + pageRect[2] / 2, pageRect[1], 1, 1);
        }
        int[] last = lastButtonRect;
        DrawUtil.drawButton(last[0], last[1], 40, last[2], 2617, focus == 3);
        int count = UiWidgets.ScrollList.getItemCount(armyListKey);
        int scrollBarWidth = 20;
        // Empty hint reads the in-flight flag of sub-tab 0 when tabIndex is -1.
        if (count <= 0) {
            int tabNow = tabIndex;
            if (tabNow != -1) {
                tab = tabNow;
            }
            DrawUtil.drawPanelBackground(5, listX, listY, listW + 20, listH);
            int shownTab = tabIndex;
            if (shownTab == 0) {
                DrawUtil.drawWrappedText(pageLoading[tab] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
                        : TextRes.getText(1907, "di_\u63d0\u793a\u519b\u4e16\u6392\u7a7a", null), listX + 5, listY + 10,
                        8321219, 0, 0);
            } else if (shownTab == 1) {
                DrawUtil.drawWrappedText(pageLoading[tab] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
                        : TextRes.getText(1908, "di_\u63d0\u793a\u519b\u56fd\u6392\u7a7a", null), listX + 5, listY + 10,
                        8321219, 0, 0);
            }
        } else {
            // Scroll bar is inset 5 px top and bottom; without it rows widen 20 px.
            int width = listW + (UiWidgets.ScrollList.drawScrollBar(armyListKey, listX + listW, listY + 5, listH - 10) ? 0 : scrollBarWidth);
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, width, listH);
            int scrollY = listRect[4];
            for (int row = 0; row < UiWidgets.ScrollList.getItemCount(armyListKey); row++) {
                int itemY = UiWidgets.ScrollList.getItemY(armyListKey, row) + listY;
                int rowY = itemY - scrollY;
                DrawUtil.drawPanelBackground(5, listX, rowY, width, rowHeight);
                int tabNow = tabIndex;
                if (tabNow == 0) {
                    drawWorldArmyRow(row, listX, rowY, width, rowHeight);
                } else if (tabNow == 1) {
                    drawCountryArmyRow(row, listX, rowY, width, rowHeight);
                }
                if (selectedRow == row) {
                    itemY -= 3;
                    DrawUtil.drawPanelBackground(3, listX - 3, itemY - scrollY, width + 6, rowHeight + 6);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Parses a legion detail: id, a skipped byte, name, page info, row count, then per row a
     * skipped long and int, name, value, a skipped byte and note. Clears the loading flag and
     * opens the detail view.
     */
    public static void readLegionDetail(String data) {
        if (memberNotes == null) {
            memberNames = new String[0];
            memberNotes = new String[0];
            memberValues = new long[0];
        }
        // Skipped fields are still read so later fields stay aligned in the stream.
        legionId = BaseIO.readLong(data);
        BaseIO.readByte(data);
        legionName = BaseIO.readUTF(data);
        memberPageInfo = new short[]{BaseIO.readShort(data), BaseIO.readShort(data)};
        byte rows = BaseIO.readByte(data);
        memberNames = new String[rows];
        memberValues = new long[rows];
        memberNotes = new String[rows];
        for (int i = 0; i < rows; i++) {
            BaseIO.readLong(data);
            BaseIO.readInt(data);
            memberNames[i] = BaseIO.readUTF(data);
            long value = BaseIO.readLong(data);
            memberValues[i] = value;
            BaseIO.readByte(data);
            memberNotes[i] = BaseIO.readUTF(data);
        }
        detailLoading = false;
        openDetail();
    }

    /**
     * Draws one world corps row: rank digits, name and merit from sub-tab 0 arrays, highlighted
     * when selected.
     */
    public static void drawWorldArmyRow(int row, int x, int y, int width, int height) {
        int color;
        if (UiWidgets.ScrollList.getSelectedIndex(armyListKey) == row) {
            color = ScreenState.highlightColors[0];
        } else {
            color = 8321219;
        }
        int digitsWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
        int digitHeight = BaseRes.getResHeight(10367, 0);
        int left = x + 5;
        int digitY = y + (height - digitHeight) / 2;
        int rank = (armyPages[tabIndex][1] - 1) * 10 + row + 1;
        // the digit strip holds the frames for 1..9 followed by 0
        if (rank < 10) {
            int digitWidth = digitsWidth / 3;
            drawDigit(10367, left + digitWidth, digitY, rank - 1, digitWidth);
        } else if (rank < 100) {
            int digitX = digitsWidth / 6 + left;
            int tens = rank / 10;
            int tensFrame = (tens == 0 ? rank : tens) - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10367, digitX, digitY, tensFrame, digitWidth);
            drawDigit(10367, digitX + digitWidth, digitY, (rank - 1) % 10, digitWidth);
        } else {
            int hundredsFrame = rank / 100 - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10367, left, digitY, hundredsFrame, digitWidth);
            int tens = rank / 10 % 10;
            drawDigit(10367, left + digitWidth, digitY, tens == 0 ? 9 : tens - 1, digitWidth);
            int onesX = digitsWidth * 2 / 3 + left;
            int ones = rank % 10 % 10;
            drawDigit(10367, onesX, digitY, ones != 0 ? ones - 1 : 9, digitWidth);
        }
        int nameX = left + (10 + digitsWidth);
        DrawUtil.drawText(armyNames[0][row], nameX, y + (height - BasePaint.getFontHeight()) / 2, 0, color);
        int meritX = nameX + (5
                + BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341"));
        DrawUtil.drawText(TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ": " + armyMerits[0][row], meritX,
                y + (height - BasePaint.getFontHeight()) / 2, 0, color);
    }

    /**
     * Only popup mode 1 is handled; other modes return -1.
     */
    public static int updatePopup() {
        if (popupMode == 1) {
            return updateLegionPopup();
        }
        return -1;
    }

    /**
     * Draws one digit by clipping a frame-wide slice at x = frame * frameWidth; frame 3 of a 20 px
     * frame reads source x 60 to 80.
     */
    public static void drawDigit(int resId, int x, int y, int frame, int frameWidth) {
        BaseRes.drawPng(resId, x, y, frame * frameWidth, 0, frameWidth, BaseRes.getResHeight(resId, 0), 0, false);
    }

    /**
     * Handles corps input: sub-tab changes, taps, keys, list input, reload on change and the typed
     * page box. Returns 1 when key 4 leaves to the previous top tab, confirmSelection's result on
     * key 65536, -1 otherwise.
     */
    public static int updateArmyList() {
        int previousTab = tabIndex;
        int oldSelection = UiWidgets.ScrollPanelManager.getSelected("TopList_ArmyQueInfo_Horizol");
        UiWidgets.ScrollPanelManager.handleInput("TopList_ArmyQueInfo_Horizol", 3);
        int newSelection = UiWidgets.ScrollPanelManager.getSelected("TopList_ArmyQueInfo_Horizol");
        if (oldSelection != newSelection) {
            tabIndex = newSelection;
        }
        int[] second = secondButtonRect;
        if (BaseInput.isPointerAction(1, second[0], second[1], second[2], second[3])) {
            focus = 1;
            buttonState = 0;
            int[] pressed = secondButtonRect;
            DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
        } else {
            int[] pageRect = pageButtonRect;
            if (BaseInput.isPointerAction(1, pageRect[0], pageRect[1], pageRect[2], pageRect[3])) {
                focus = 2;
                buttonState = 0;
                int[] pressed = pageButtonRect;
                DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else {
                int[] last = lastButtonRect;
                if (BaseInput.isPointerAction(1, last[0], last[1], last[2], last[3])) {
                    focus = 3;
                    buttonState = 0;
                    int[] pressed = lastButtonRect;
                    DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
                } else {
                    int[] first = firstButtonRect;
                    if (BaseInput.isPointerAction(1, first[0], first[1], first[2], first[3])) {
                        focus = 0;
                        buttonState = 0;
                        int[] pressed = firstButtonRect;
                        DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
                    } else if (BaseInput.isSingleKeyPressed(262144)) {
                        focus = 0;
                        buttonState = 0;
                        DrawUtil.markKeyPressed();
                    } else {
                        // Key 8 on sub-tab 1 selects outer item 0; otherwise it steps to the next
                        // sub-tab.
                        if (BaseInput.isSingleKeyPressed(8)) {
                            int currentTab = tabIndex;
                            if (currentTab == 1) {
                                UiWidgets.ScrollPanelManager.setSelected(topListKey, 0);
                                BaseInput.clearState();
                            } else {
                                tabIndex = currentTab + 1;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(4)) {
                            int currentTab = tabIndex;
                            if (currentTab == 0) {
                                UiWidgets.ScrollPanelManager.setSelected(topListKey, 2);
                                return 1;
                            }
                            tabIndex = currentTab - 1;
                            BaseInput.clearState();
                        }
                        // With focus off the list, key 2 steps 1, 2, 3, 0, 4 and key 1 steps 0, 3,
                        // 2, 1, 4; once focus is 4 neither key moves it here.
                        if (focus != 4) {
                            if (BaseInput.isSingleKeyPressed(2)) {
                                int currentFocus = focus;
                                if (currentFocus == 3) {
                                    focus = 0;
                                } else if (currentFocus == 0) {
                                    focus = 4;
                                } else if (currentFocus == 1) {
                                    focus = 2;
                                } else if (currentFocus == 2) {
                                    focus = 3;
                                } else {
                                    focus = currentFocus + 1;
                                }
                                BaseInput.clearState();
                            } else {
                                if (BaseInput.isSingleKeyPressed(65536)) {
                                    return confirmSelection();
                                }
                                if (BaseInput.isSingleKeyPressed(1)) {
                                    int currentFocus = focus;
                                    if (currentFocus == 0) {
                                        focus = 3;
                                    } else if (currentFocus == 1) {
                                        focus = 4;
                                    } else if (currentFocus == 3) {
                                        focus = 2;
                                    } else if (currentFocus == 2) {
                                        focus = 1;
                                    } else {
                                        focus = currentFocus - 1;
                                    }
                                    BaseInput.clearState();
                                }
                            }
                        }
                        // Same coded list result as the other tabs, but -1 also moves focus to the
                        // first button.
                        selectedRow = UiWidgets.ScrollList.handleInput(armyListKey, 3);
                        selectedArmy = UiWidgets.ScrollList.getSelectedIndex(armyListKey);
                        if (UiWidgets.ScrollList.getItemCount(armyListKey) != 0) {
                            int row = selectedRow;
                            if (row >= 10000) {
                                selectedRow = row - 10000;
                                focus = 4;
                                confirmSelection();
                            } else if (row == UiWidgets.ScrollList.getItemCount(armyListKey)) {
                                if ((selectedRow = UiWidgets.ScrollList.getItemCount(armyListKey) - 1)
                                        == UiWidgets.ScrollList.getItemCount(armyListKey) - 1) {
                                    focus = 1;
                                }
                            } else {
                                int currentRow = selectedRow;
                                if (currentRow == -1) {
                                    selectedRow = 0;
                                    focus = 0;
                                } else if (currentRow <= -100) {
                                    selectedRow = -currentRow - 100;
                                    focus = 4;
                                }
                            }
                        }
                    }
                }
            }
        }
        int tabNow = tabIndex;
        // On a change, cached names refresh the list and clear the flag; otherwise the list is
        // cleared and firstPage requested.
        if (previousTab != tabNow || tabNow == -1) {
            if (tabNow == -1) {
                tabIndex = 0;
            }
            String[][] names = armyNames;
            if (names != null && names[tabIndex] != null) {
                int tab = tabIndex;
                pageLoading[tab] = false;
                if (tab == 0) {
                    refreshWorldList();
                } else {
                    refreshCountryList();
                }
            } else {
                UiWidgets.ScrollList.clear(armyListKey);
                boolean[] loading = pageLoading;
                int tab = tabIndex;
                loading[tab] = true;
                requestArmyPage(tab, firstPage);
            }
        }
        String text = BaseInput.getText("compage");
        if (!text.equals("") && BaseUtil.isDigital(text)) {
            short[][] pages = armyPages;
            // Typed page must differ from the current page, nothing in flight, and lie within
            // 1..total.
            if (pages != null && pages[tabIndex] != null && !text.equals("" + (int) armyPages[tabIndex][1]) && !pageLoading[tabIndex]) {
                int page = BaseUtil.intValue(text);
                if (page >= 1 && page <= armyPages[tabIndex][0]) {
                    UiWidgets.ScrollList.clear(armyListKey);
                    requestArmyPage(tabIndex, page);
                    pageLoading[tabIndex] = true;
                    BaseInput.clearText("compage");
                }
            }
        }
        if (pageLoading[tabIndex]) {
            DrawUtil.showWaiting();
        }
        return -1;
    }

    /**
     * Draws the legion detail: background, menu, a panel with name and leader, a divider, then
     * label/value lines in a clipped scroll area. Own legion data adds a notice line.
     */
    public static void drawDetail() {
        ScreenState.drawBoardBG((short) 8304);
        UiWidgets.MenuManager.draw("countrydetail", detailFocus == 1, false);
        short[] content = ScreenState.contentRect;
        int panelX = content[0] + 5;
        int panelY = content[4] + 5;
        DrawUtil.drawPanelBackground(5, panelX, panelY, detailWidth, detailHeight);
        int innerX = panelX + 5;
        int innerY = panelY + 5;
        // Title uses the selected corps row of the shown sub-tab.
        String title = TextRes.getText(486, "di_\u6807\u9898\u519b\u56e2\u540d\u79f0", null) + ":" + armyNames[tabIndex][selectedArmy];
        int textX = innerX + 5;
        int textY = innerY + 3;
        DrawUtil.drawText(title, textX, textY, 0, 16383799);
        DrawUtil.drawText(TextRes.getText(1893, "di_\u6807\u9898\u56e2\u4e3b", null) + ": "
                + (showOwnLegion ? LegionData.getLeaderName() : LegionView.leaderName), textX, textY + BasePaint.getFontHeight(), 0,
                13421772);
        DrawUtil.drawDivider(innerX, innerY + (BasePaint.getFontHeight() * 2 + 5) - 2, 10, detailWidth - 10, "", false);
        short[] textRect = UiWidgets.ScrollText.getRect("countrydetail");
        short rectX = textRect[0];
        short rectY = textRect[1];
        short rectW = textRect[2];
        short rectH = textRect[3];
        int width = rectW + (UiWidgets.ScrollText.drawScrollBar("countrydetail", rectX + rectW, rectY + 5, rectH - 10) ? 0 : 20);
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(rectX, rectY, width, rectH);
        // Lines start at the area's top minus element 5, the scroll offset.
        int lineY = rectY - textRect[5];
        String[] labels;
        String[] values;
        if (showOwnLegion) {
            labels = new String[]{TextRes.getText(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
                    TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ":",
                    TextRes.getText(1897, "di_\u6807\u9898\u4e16\u754c\u6392\u884c", null) + ":",
                    TextRes.getText(1898, "di_\u6807\u9898\u56fd\u5bb6\u6392\u884c", null) + ":",
                    TextRes.getText(1899, "di_\u6807\u9898\u516c\u544a", null) + ":",
                    TextRes.getText(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ":"};
            values = new String[]{LegionData.getMemberCount() + "/" + LegionData.getMemberLimit(), "" + armyMerits[tabIndex][selectedArmy],
                    "" + LegionData.getWorldRank(), "" + LegionData.getCountryRank(), "" + LegionData.getNotice(),
                    "" + LegionData.getDeclaration()};
        } else {
            labels = new String[]{TextRes.getText(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
                    TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ":",
                    TextRes.getText(1897, "di_\u6807\u9898\u4e16\u754c\u6392\u884c", null) + ":",
                    TextRes.getText(1898, "di_\u6807\u9898\u56fd\u5bb6\u6392\u884c", null) + ":",
                    TextRes.getText(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ":"};
            values = new String[]{(int) LegionView.memberCount + "/" + (int) LegionView.memberLimit, "" + LegionView.merit,
                    "" + (int) LegionView.worldRank, "" + (int) LegionView.countryRank, "" + LegionView.declaration};
        }
        for (int i = 0; i < labels.length; i++) {
            int lineHeight;
            if (i != 4 && i != 5) {
                DrawUtil.drawText(labels[i], rectX + 5, lineY, 0, 3381657);
                DrawUtil.drawText(values[i], BasePaint.getStringWidth(labels[i]) + rectX + 5, lineY, 0, 8321219);
                lineHeight = ScreenState.lineHeight;
            } else {
                // long texts wrap inside the panel
                String label = labels[i];
                int labelX = rectX + 5;
                DrawUtil.drawText(label, labelX, lineY, 0, 3381657);
                BasePaint.setColor(8321219);
                BasePaint.drawStringRect(values[i], labelX + BasePaint.getStringWidth(labels[i]), lineY, labelX, rectY, width - 10, rectH);
                // Advance by the wrapped height of label plus value.
                lineHeight = DrawUtil.getTextHeight(labels[i] + values[i], width);
            }
            lineY += lineHeight;
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Handles detail input: returns 0 when back is pressed or the first menu item is confirmed, -1
     * otherwise, moving focus between the text and the menu.
     */
    public static int updateDetail() {
        if (ScreenState.checkBack() == 0) {
            return 0;
        }
        String key = detailKey;
        int currentFocus = detailFocus;
        int menuFocus = 3;
        // Focus moves to the menu when the text reports 2 or, with focus on the text, when its
        // visible height covers the content.
        if (UiWidgets.ScrollText.handleInput(key, currentFocus == 0 ? 3 : 2) == 2
                || UiWidgets.ScrollText.getRect(key)[3] >= UiWidgets.ScrollText.getRect(key)[7] && detailFocus == 0) {
            detailFocus = 1;
            BaseInput.clearState();
        }
        if (detailFocus == 1 && UiWidgets.MenuManager.getSelectedIndex(key) == 0 && BaseInput.isSingleKeyPressed(1)) {
            detailFocus = 0;
            BaseInput.clearState();
        }
        // Keys 131072 and 262144 jump to the first and last menu items.
        if (BaseInput.isSingleKeyPressed(131072)) {
            detailFocus = 1;
            DrawUtil.markKeyPressed();
            UiWidgets.MenuManager.setSelectedIndex(key, 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            detailFocus = 1;
            DrawUtil.markKeyPressed();
            UiWidgets.MenuManager.setSelectedIndex(key, UiWidgets.MenuManager.getItemCount(key) - 1);
            BaseInput.clearState();
        }
        // Confirming the first menu item (handle result ending in "2") returns 0.
        if (UiWidgets.MenuManager.handleInput(key, detailFocus != 1 ? 2 : menuFocus).endsWith("2")
                && UiWidgets.MenuManager.getSelectedIndex(key) == 0) {
            return 0;
        }
        return -1;
    }

    // =========================================================================
    //  列表键名
    // =========================================================================
    public static String TOP_LIST_PANEL_SPRITE_KEY = "toplist";
    public static String GENRAL_TOP_PANEL_SPRITE_KEY = "StringGenralTop";
    public static String GENRAL_LIST_PANEL_SPRITE_KEY = "GenralList";
    public static String COUNTRY_TOP_LIST_SPRITE_KEY = "countrytop";
    public static String COUNTRY_DETAIL_LIST_SPRITE_KEY = "countrydetail";
    public static String INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY = "Internaltopfamous";
    public static short[] cityCounts;
    public static int[] memberCounts;
    public static int famousRow;
    public static int internalRow;

    // =========================================================================
    //  国榜输入
    // =========================================================================
    public static int handleCountryInput() {
        // Handles country input. Returns 2 when key 4 leaves to the previous top tab,
        // onListAction's result on key 65536, -1 otherwise; reloads on sub-tab change and handles
        // the typed page box.
        int count;
        String text;
        int prevIndex = countryIndex;
        int oldSel = UiWidgets.scrollPanel.getSelected("TopList_CountryInfo_Horizol");
        UiWidgets.scrollPanel.handleInput("TopList_CountryInfo_Horizol", 3);
        int newSel = UiWidgets.scrollPanel.getSelected("TopList_CountryInfo_Horizol");
        if (oldSel != newSel) {
            countryIndex = newSel;
            if (countryIndex == -1) {
                countryIndex = 0;
            }
        }
        if (BaseInput.isPointerAction(1, rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3])) {
            activeTabState = 1;
            animationTick = 0;
            DrawUtilTip.startPress(rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3]);
        } else {
            if (BaseInput.isPointerAction(1, itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3])) {
                activeTabState = 2;
                animationTick = 0;
                DrawUtilTip.startPress(itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3]);
            } else {
                if (BaseInput.isPointerAction(1, generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3])) {
                    activeTabState = 3;
                    animationTick = 0;
                    DrawUtilTip.startPress(generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3]);
                } else {
                    if (BaseInput.isPointerAction(1, countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3])) {
                        activeTabState = 0;
                        animationTick = 0;
                        DrawUtilTip.startPress(countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3]);
                    } else {
                        if (BaseInput.isSingleKeyPressed(262144)) {
                            activeTabState = 0;
                            animationTick = 0;
                            DrawUtilTip.resetPressTimer();
                        } else {
                            // Key 8 on sub-tab 3 selects outer item 3; otherwise it steps forward.
                            if (BaseInput.isSingleKeyPressed(8)) {
                                if (countryIndex == 3) {
                                    UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 3);
                                } else {
                                    countryIndex++;
                                }
                                BaseInput.clearState();
                            } else {
                                if (BaseInput.isSingleKeyPressed(4)) {
                                    if (countryIndex == 0) {
                                        UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 1);
                                        return 2;
                                    }
                                    countryIndex--;
                                    BaseInput.clearState();
                                }
                            }
                            // With focus off the list, key 2 steps 1, 2, 3, 0, 4 and key 1 steps
                            // 0, 3, 2, 1, 4.
                            if (activeTabState != 4) {
                                if (BaseInput.isSingleKeyPressed(2)) {
                                    if (activeTabState == 3) {
                                        activeTabState = 0;
                                    } else if (activeTabState == 0) {
                                        activeTabState = 4;
                                    } else if (activeTabState == 1) {
                                        activeTabState = 2;
                                    } else if (activeTabState == 2) {
                                        activeTabState = 3;
                                    } else {
                                        activeTabState++;
                                    }
                                    BaseInput.clearState();
                                } else {
                                    if (BaseInput.isSingleKeyPressed(65536)) {
                                        BaseInput.clearState();
                                        return onListAction();
                                    }
                                    if (BaseInput.isSingleKeyPressed(1)) {
                                        if (activeTabState == 0) {
                                            activeTabState = 3;
                                        } else if (activeTabState == 1) {
                                            activeTabState = 4;
                                        } else if (activeTabState == 3) {
                                            activeTabState = 2;
                                        } else if (activeTabState == 2) {
                                            activeTabState = 1;
                                        } else {
                                            activeTabState--;
                                        }
                                        BaseInput.clearKeyEvent();
                                    }
                                }
                            }
                            selectedIndex = UiWidgets.scrollList.handleInput(COUNTRY_TOP_LIST_SPRITE_KEY, 3);
                            selectedRow = UiWidgets.scrollList.getSelectedByName(COUNTRY_TOP_LIST_SPRITE_KEY);
                            if (UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY) != 0) {
                                // 返回值 >= 10000 表示确认当前项
                                if (selectedIndex >= 10000) {
                                    selectedIndex -= 10000;
                                    activeTabState = 4;
                                    onListAction();
                                } else {
                                    if (selectedIndex == UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY)) {
                                        selectedIndex = UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY) - 1;
                                        if (selectedIndex == UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY) - 1) {
                                            activeTabState = 1;
                                        }
                                    } else if (selectedIndex == -1) {
                                        selectedIndex = 0;
                                    } else if (selectedIndex <= -100) {
                                        selectedIndex = -selectedIndex - 100;
                                        activeTabState = 4;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (prevIndex != countryIndex || countryIndex == -1) {
            if (countryIndex == -1) {
                countryIndex = 0;
            }
            // Missing cached names trigger a request with defaultPageSize; cached names clear the
            // flag and refill.
            if (countryNames2 == null || countryNames2[countryIndex] == null) {
                UiWidgets.scrollList.clearItems(COUNTRY_TOP_LIST_SPRITE_KEY);
                countryLoaded[countryIndex] = true;
                requestCountryRankList(countryIndex, defaultPageSize);
            } else {
                countryLoaded[countryIndex] = false;
                fillCountryList();
            }
        }
        // Typed page uses the same checks as the role tab against this sub-tab's page info and
        // flag.
        if (!(text = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(text) && countryIconTable != null && countryIconTable[countryIndex] != null && !text.equals("" + (int) countryIconTable[countryIndex][1]) && !countryLoaded[countryIndex] && (count = BaseUtil.intValue(text)) >= 1 && count <= countryIconTable[countryIndex][0]) {
            UiWidgets.scrollList.clearItems(COUNTRY_TOP_LIST_SPRITE_KEY);
            requestCountryRankList(countryIndex, count);
            countryLoaded[countryIndex] = true;
            BaseInput.clearText("compage");
        }
        // Glass overlay while the sub-tab's request is pending.
        if (countryLoaded[countryIndex]) {
            DrawUtilTip.enableGlass();
        }
        return -1;
    }

    /**
     * Draws one row of country sub-tab 0: rank digits, framed icon, name with rank title in
     * brackets (scrolling when wide) and the city count.
     */
    public static void drawCountryEntry(int index, int col, int row, int width, int height) {
        int color = UiWidgets.scrollList.getSelectedByName(COUNTRY_TOP_LIST_SPRITE_KEY) == index ? DialogScreen.colorList[0] : 8321219;
        short picId = DrawUtilTip.resolveIconRes(BattleScene.getIconIndex(countryNamesTable[0][index]), 0);
        int picH = BaseRes.getResHeight(picId, 0);
        int picW = BaseRes.getResWidth(picId, 0);
        int strH = BasePaint.getFontHeight();
        int midW = BaseRes.getResWidth(10368, 0) * 3 / 10;
        int midH = BaseRes.getResHeight(10368, 0);
        int x = col + 5;
        int y = row + (height - midH) / 2;
        int number = (countryIconTable[countryIndex][1] - 1) * 10 + index + 1;
        if (number < 10) {
            int cw = midW / 3;
            drawDigitFrame(10368, x + cw, y, number - 1, cw);
        } else if (number < 100) {
            // Two digits: rank 20 gives tens frame 1 and ones -1, mapped to frame 9.
            int tensFrame = number / 10 - 1;
            int onesFrame = number % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x + midW / 6, y, tensFrame, cw);
            drawDigitFrame(10368, x + midW / 6 + midW / 3, y, onesFrame == -1 ? 9 : onesFrame, cw);
        } else {
            int hundredsFrame = number / 100 - 1;
            int tensFrame = number / 10 % 10 - 1;
            int onesFrame = number % 10 % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x, y, hundredsFrame, cw);
            drawDigitFrame(10368, x + midW / 3, y, tensFrame == -1 ? 9 : tensFrame, cw);
            drawDigitFrame(10368, x + midW * 2 / 3, y, onesFrame == -1 ? 9 : onesFrame, cw);
        }
        x += midW + 10;
        BaseRes.drawPng(9005, x - 5, row + (height - BaseRes.getResHeight(9005, 0)) / 2, 0);
        BaseRes.drawPng(picId, x, row + (height - picH) / 2, 0);
        // Name and bracketed title are measured together against the nine-character reference.
        if (BasePaint.getStringWidth(countryNames2[0][index] + "(" + countryTitles[countryTypes[index]] + ")") > BasePaint.getStringWidth("一二三四五六一二三")) {
            x += picW + 10;
            UiWidgets.scrollText.draw("TOPLISTSHOW" + index % 10, countryNames2[0][index] + "(" + countryTitles[countryTypes[index]] + ")", x, row + (height - strH) / 2, BasePaint.getStringWidth("一二三四五六一二三") - 10, true, color);
        } else {
            x += picW + 10;
            DrawUtilTip.drawColorString(countryNames2[0][index] + "(" + countryTitles[countryTypes[index]] + ")", x, row + (height - strH) / 2, 0, color);
        }
        DrawUtilTip.drawColorString(TextRes.getText(1891, "di_标题城池数", null) + ":" + (int) cityCounts[index], x + 5 + BasePaint.getStringWidth("一二三四五六一二三"), row + (height - strH) / 2, 0, color);
    }

    // =========================================================================
    //  武将榜输入
    // =========================================================================
    public static int handleFamousGeneralInput() {
        int count;
        String text;
        int prevIndex = famousIndex;
        int ivalue = UiWidgets.scrollPanel.getSelected("TopList_FamousGeneralInfo_Horizol");
        UiWidgets.scrollPanel.handleInput("TopList_FamousGeneralInfo_Horizol", 3);
        int ivalue1 = UiWidgets.scrollPanel.getSelected("TopList_FamousGeneralInfo_Horizol");
        if (ivalue != ivalue1) {
            famousIndex = ivalue1;
            if (famousIndex == -1) {
                famousIndex = 0;
            }
        }
        if (BaseInput.isPointerAction(1, rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3])) {
            famousSelected = 1;
            animationTick = 0;
            DrawUtilTip.startPress(rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3]);
        } else {
            if (BaseInput.isPointerAction(1, itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3])) {
                famousSelected = 2;
                animationTick = 0;
                DrawUtilTip.startPress(itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3]);
            } else {
                if (BaseInput.isPointerAction(1, generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3])) {
                    famousSelected = 3;
                    animationTick = 0;
                    DrawUtilTip.startPress(generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3]);
                } else {
                    if (BaseInput.isPointerAction(1, countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3])) {
                        famousSelected = 0;
                        animationTick = 0;
                        DrawUtilTip.startPress(countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3]);
                    } else {
                        if (BaseInput.isSingleKeyPressed(262144)) {
                            famousSelected = 0;
                            animationTick = 0;
                            DrawUtilTip.resetPressTimer();
                        } else {
                            if (BaseInput.isSingleKeyPressed(8)) {
                                // Key 8 on sub-tab 1 selects outer item 2; otherwise it steps
                                // forward.
                                if (famousIndex == 1) {
                                    UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 2);
                                } else {
                                    famousIndex++;
                                }
                                BaseInput.clearState();
                            } else {
                                if (BaseInput.isSingleKeyPressed(4)) {
                                    // Sub-tab -1 is treated like 0 when stepping back.
                                    if (famousIndex == 0 || famousIndex == -1) {
                                        UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 0);
                                        return 1;
                                    }
                                    famousIndex--;
                                    BaseInput.clearState();
                                }
                            }
                            // With focus off the list, key 2 steps 1, 2, 3, 0, 4 and key 1 steps
                            // 0, 3, 2, 1, 4.
                            if (famousSelected != 4) {
                                if (BaseInput.isSingleKeyPressed(2)) {
                                    if (famousSelected == 3) {
                                        famousSelected = 0;
                                    } else if (famousSelected == 0) {
                                        famousSelected = 4;
                                    } else {
                                        famousSelected++;
                                    }
                                    BaseInput.clearState();
                                } else {
                                    if (BaseInput.isSingleKeyPressed(65536)) {
                                        BaseInput.clearState();
                                        return onRowAction();
                                    }
                                    if (BaseInput.isSingleKeyPressed(1)) {
                                        if (famousSelected == 0) {
                                            famousSelected = 3;
                                        } else if (famousSelected == 1) {
                                            famousSelected = 4;
                                        } else {
                                            famousSelected--;
                                        }
                                        BaseInput.clearState();
                                    }
                                }
                            }
                            selectedIndex = UiWidgets.scrollList.handleInput(GENRAL_TOP_PANEL_SPRITE_KEY, 3);
                            famousRow = UiWidgets.scrollList.getSelectedByName(GENRAL_TOP_PANEL_SPRITE_KEY);
                            if (UiWidgets.scrollList.getItemCountByName(GENRAL_TOP_PANEL_SPRITE_KEY) != 0) {
                                if (selectedIndex >= 10000) {
                                    selectedIndex -= 10000;
                                    famousSelected = 4;
                                    onRowAction();
                                } else {
                                    if (selectedIndex == UiWidgets.scrollList.getItemCountByName(GENRAL_TOP_PANEL_SPRITE_KEY)) {
                                        selectedIndex = UiWidgets.scrollList.getItemCountByName(GENRAL_TOP_PANEL_SPRITE_KEY) - 1;
                                        if (selectedIndex == UiWidgets.scrollList.getItemCountByName(GENRAL_TOP_PANEL_SPRITE_KEY) - 1) {
                                            famousSelected = 1;
                                        }
                                    } else if (selectedIndex == -1) {
                                        selectedIndex = 0;
                                    } else if (selectedIndex <= -100) {
                                        selectedIndex = -selectedIndex - 100;
                                        famousSelected = 4;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (prevIndex != famousIndex || famousIndex == -1) {
            if (famousIndex == -1) {
                famousIndex = 0;
            }
            // Cached names or a pending request refill from internalCount; otherwise the list
            // clears and defaultPageSize is requested.
            if (entryNames != null && entryNames[famousIndex] != null || famousLoaded[famousIndex]) {
                famousLoaded[famousIndex] = false;
                fillInternalList();
            } else {
                UiWidgets.scrollList.clearItems(GENRAL_TOP_PANEL_SPRITE_KEY);
                requestGeneralRankList(famousIndex, defaultPageSize);
                famousLoaded[famousIndex] = true;
            }
        }
        if (!(text = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(text) && entryCounts != null && entryCounts[famousIndex] != null && !text.equals("" + (int) entryCounts[famousIndex][1]) && !famousLoaded[famousIndex] && (count = BaseUtil.intValue(text)) >= 1 && count <= entryCounts[famousIndex][0]) {
            UiWidgets.scrollList.clearItems(GENRAL_TOP_PANEL_SPRITE_KEY);
            requestGeneralRankList(famousIndex, count);
            // Only sub-tabs 0 and 1 mark the request in flight and set pageChanged.
            if (famousIndex == 0) {
                pageChanged = true;
                famousLoaded[famousIndex] = true;
            } else if (famousIndex == 1) {
                pageChanged = true;
                famousLoaded[famousIndex] = true;
            }
            BaseInput.clearText("compage");
        }
        if (famousIndex == 0 && famousLoaded[famousIndex] || famousIndex == 1 && famousLoaded[famousIndex]) {
            DrawUtilTip.enableGlass();
        }
        return -1;
    }

    /**
     * Draws one row of country sub-tab 2: rank digits, framed icon, name (scrolling when wide) and
     * member count.
     */
    public static void drawFamousGeneralEntry(int index, int col, int row, int width, int height) {
        int color = UiWidgets.scrollList.getSelectedByName(COUNTRY_TOP_LIST_SPRITE_KEY) == index ? DialogScreen.colorList[0] : 8321219;
        short picId = DrawUtilTip.resolveIconRes(BattleScene.getIconIndex(countryNamesTable[2][index]), 0);
        int picH = BaseRes.getResHeight(picId, 0);
        int picW = BaseRes.getResWidth(picId, 0);
        int strH = BasePaint.getFontHeight();
        int midW = BaseRes.getResWidth(10368, 0) * 3 / 10;
        int midH = BaseRes.getResHeight(10368, 0);
        int x = col + 5;
        int y = row + (height - midH) / 2;
        int number = (countryIconTable[countryIndex][1] - 1) * 10 + index + 1;
        if (number < 10) {
            int cw = midW / 3;
            drawDigitFrame(10368, x + cw, y, number - 1, cw);
        } else if (number < 100) {
            int tensFrame = number / 10 - 1;
            int onesFrame = number % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x + midW / 6, y, tensFrame, cw);
            drawDigitFrame(10368, x + midW / 6 + midW / 3, y, onesFrame == -1 ? 9 : onesFrame, cw);
        } else {
            int hundredsFrame = number / 100 - 1;
            int tensFrame = number / 10 % 10 - 1;
            int onesFrame = number % 10 % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x, y, hundredsFrame, cw);
            drawDigitFrame(10368, x + midW / 3, y, tensFrame == -1 ? 9 : tensFrame, cw);
            drawDigitFrame(10368, x + midW * 2 / 3, y, onesFrame == -1 ? 9 : onesFrame, cw);
        }
        x += midW + 10;
        BaseRes.drawPng(9005, x - 5, row + (height - BaseRes.getResHeight(9005, 0)) / 2, 0);
        BaseRes.drawPng(picId, x, row + (height - picH) / 2, 0);
        if (BasePaint.getStringWidth(countryNames2[2][index]) > BasePaint.getStringWidth("一二三四五六一二三")) {
            x += picW + 10;
            UiWidgets.scrollText.draw("TOPLISTSHOW" + index % 10, countryNames2[2][index], x, row + (height - strH) / 2, BasePaint.getStringWidth("一二三四五六一二三") - 10, true, color);
        } else {
            x += picW + 10;
            DrawUtilTip.drawColorString(countryNames2[2][index], x, row + (height - strH) / 2, 0, color);
        }
        DrawUtilTip.drawColorString(TextRes.getText(1895, "di_标题成员", null) + ": " + memberCounts[index], x + 5 + BasePaint.getStringWidth("一二三四五六一二三"), row + (height - strH) / 2, 0, color);
    }

    // =========================================================================
    //  内部名人榜输入
    // =========================================================================
    public static int handleInternalListInput() {
        int count;
        String text;
        int ivalue1 = UiWidgets.scrollPanel.getSelected("TopList_Internal_Horizol");
        UiWidgets.scrollPanel.handleInput("TopList_Internal_Horizol", 3);
        int ivalue = UiWidgets.scrollPanel.getSelected("TopList_Internal_Horizol");
        if (ivalue1 != ivalue) {
            internalIndex = ivalue;
            if (internalIndex == -1) {
                internalIndex = 0;
            }
            // First request only when no scores are cached and none is pending.
            if (countryScores == null && !countryDataLoaded) {
                UiWidgets.scrollList.clearItems(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY);
                requestInternalRankList(internalIndex, 1);
                countryDataLoaded = true;
            } else {
                populateInternalList();
            }
        }
        int prevIndex = internalIndex;
        if (DrawUtilTip.getPopupState() == 0) {
            if (BaseInput.isPointerAction(1, rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3])) {
                internalSelected = 1;
                animationTick = 0;
                DrawUtilTip.startPress(rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3]);
            } else {
                if (BaseInput.isPointerAction(1, itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3])) {
                    internalSelected = 2;
                    animationTick = 0;
                    DrawUtilTip.startPress(itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3]);
                } else {
                    if (BaseInput.isPointerAction(1, generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3])) {
                        internalSelected = 3;
                        animationTick = 0;
                        DrawUtilTip.startPress(generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3]);
                    } else {
                        if (BaseInput.isPointerAction(1, countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3])) {
                            internalSelected = 4;
                            animationTick = 0;
                            DrawUtilTip.startPress(countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3]);
                        } else {
                            if (BaseInput.isSingleKeyPressed(262144)) {
                                internalSelected = 4;
                                animationTick = 0;
                                DrawUtilTip.resetPressTimer();
                            } else {
                                if (BaseInput.isSingleKeyPressed(8)) {
                                    if (internalIndex == 3) {
                                        UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 1);
                                    } else {
                                        internalIndex++;
                                    }
                                    BaseInput.clearState();
                                } else {
                                    if (BaseInput.isSingleKeyPressed(4)) {
                                        if (internalIndex > 0) {
                                            internalIndex--;
                                        } else if (internalIndex == 0) {
                                            UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 3);
                                            BaseInput.clearState();
                                            return 1;
                                        }
                                    }
                                }
                                // While a button has focus, key 2 raises it up to 4 and key 1
                                // lowers it down to 0.
                                if (internalSelected != 0) {
                                    if (BaseInput.isSingleKeyPressed(2)) {
                                        if (internalSelected < 4) {
                                            internalSelected++;
                                        }
                                        BaseInput.clearState();
                                    } else {
                                        if (BaseInput.isSingleKeyPressed(65536)) {
                                            return onRoleAction();
                                        }
                                        if (BaseInput.isSingleKeyPressed(1)) {
                                            if (internalSelected > 0) {
                                                internalSelected -= 1;
                                            }
                                            BaseInput.clearState();
                                        }
                                    }
                                }
                                selectedIndex = UiWidgets.scrollList.handleInput(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY, 3);
                                internalRow = UiWidgets.scrollList.getSelectedByName(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY);
                                if (UiWidgets.scrollList.getItemCountByName(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY) != 0) {
                                    if (selectedIndex >= 10000) {
                                        selectedIndex -= 10000;
                                        internalSelected = 0;
                                        onRoleAction();
                                    } else {
                                        if (selectedIndex == UiWidgets.scrollList.getItemCountByName(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY)) {
                                            selectedIndex = UiWidgets.scrollList.getItemCountByName(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY) - 1;
                                            if (selectedIndex == UiWidgets.scrollList.getItemCountByName(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY) - 1) {
                                                internalSelected = 1;
                                            }
                                        } else if (selectedIndex == -1) {
                                            selectedIndex = 0;
                                        } else if (selectedIndex <= -100) {
                                            selectedIndex = -selectedIndex - 100;
                                            internalSelected = 0;
                                        }
                                    }
                                } else if (internalSelected == 0) {
                                    internalSelected = 4;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (prevIndex != internalIndex || internalIndex == -1) {
            if (internalIndex == -1) {
                internalIndex = 0;
            }
            if (countryScores == null && !countryDataLoaded) {
                UiWidgets.scrollList.clearItems(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY);
                requestInternalRankList(internalIndex, 1);
                countryDataLoaded = true;
            } else {
                populateInternalList();
            }
        }
        // Typed page is checked against entryData and roleLoaded of this index before the internal
        // request is sent.
        if (!(text = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(text) && entryData != null && entryData[internalIndex] != null && !text.equals("" + (int) entryData[internalIndex][1]) && !roleLoaded[internalIndex] && (count = BaseUtil.intValue(text)) >= 1 && count <= entryData[internalIndex][0]) {
            UiWidgets.scrollList.clearItems(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY);
            requestInternalRankList(internalIndex, count);
            countryDataLoaded = true;
            BaseInput.clearText("compage");
        }
        if (countryDataLoaded) {
            DrawUtilTip.enableGlass();
        }
        return -1;
    }

    /**
     * Empty; calling it changes nothing.
     */
    public static void reset() {}
}
