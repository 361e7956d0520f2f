package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;

/**
 * Static state and drawing for the ranking screen. currentTabIndex (0 to 6) selects which setup,
 * input handler and action routine processTabAction calls. Per-tab arrays are indexed by the
 * sub-tab index, so that index must be at least 0.
 */
public class TopListPage
{
    public static int[] countryTabRect;
    public static int defaultPageSize;
    public static short[] entryVictories;
    public static int[] itemBounds;
    public static boolean pageChanged;
    public static String[] generalNames;
    public static int[] generalIds;
    public static String militaryName;
    public static long[] cachedTimes;
    public static int[] generalRanks;
    public static short[] baseRect;
    public static long lastScoreKey;
    public static int[] generalCountryRects;
    public static int generalRowCount;
    public static long countryTotalA;
    public static int[] countryScoreArr;
    public static int pendingRankSlot;
    public static short[] bounds;
    public static int internalCount;
    public static short[] emptyHintRect;
    public static String[] armyNames;
    public static int countryPageIndex;
    public static long[] ggzjIds;
    public static int currentTab;
    public static int armyIndex;
    public static long countryTotalB;
    public static int activeTab;
    public static long lastUpdateStamp;
    public static int selectedIndex;
    public static String[] armyIndexName;
    public static boolean detailReady;
    public static long[] countryItemIds;
    public static int selectedRow;
    public static short[] bottomTabRect;
    public static String[] totalArmies;
    public static int countryCount;
    public static short[] armyIconTable;
    public static short[] armyIconIds;
    public static short[][] entryData;
    public static int[] fieldRect;
    public static String[][] entryNames;
    public static int[] innerRect;
    public static long[][] cachedRankLists;
    public static int famousIndex;
    public static int[] countryCounts;
    public static int generalTabState;
    public static long[] countryScores;
    public static short[][] generalPageInfo;
    public static int colIndex;
    public static long[][] cachedScoreLists;
    public static int roleState;
    public static String[][] famousNamesTable;
    public static int countryStatus;
    public static byte[][] entryLevels;
    public static short[] armyLevel;
    public static int internalSelected;
    public static short[][] entryIcons;
    public static short[] armyExp;
    public static boolean hasDetailText;
    public static short[][] entryWins;
    public static short[] headerRect;
    public static byte[][] rankLevelTable;
    public static byte markerKind;
    public static int[] colValues;
    public static boolean[][] rankReadyTable;
    public static int armyQueSelected;
    public static int[] generalExtraInts;
    public static short[][] entryLosses;
    public static int animationTick;
    public static int[] tableColors;
    public static short[][] entryDraws;
    public static byte drawState;
    public static int[] generalCounts;
    public static short[][] entryFlags;
    public static final byte MODE_ONE = 1;
    public static int activeTabState;
    public static short[][] rankSlotIcons;
    public static final byte MODE_DEFAULT = 2;
    public static int countryIndex;
    public static short[][] entryCounts;
    public static final byte MODE_THREE = 3;
    public static short[] armyStatus;
    public static final byte MODE_FOUR = 4;
    public static int internalIndex;
    public static byte[] entryTitles;
    public static final byte MODE_FIVE = 5;
    public static int militaryRankIndex;
    public static short[][] countryIconTable;
    public static final byte MODE_SIX = 6;
    public static int[] countryRankArr;
    public static final byte MODE_SEVEN = 7;
    public static long[][] itemIds;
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
    public static String topListKey = "toplist";
    public static int famousSelected;
    public static int[] rankMax;
    public static int blinkTick;
    public static int armyQueCount;
    public static int[] rankMin;
    public static int currentTabIndex;
    public static int armyQueTotal;
    public static byte[] countryTypes;
    public static short[][] pageRanges;
    public static short detailLeft;
    public static long[][] countryScoreArrays;
    public static int[] rectFirst;
    public static short detailRight;
    public static String[][] countryNameArrays;
    public static int[] generalTabRectPos;
    public static long[][] countryExtraScores;
    /**
     * Margin scales with screen width: 3 pixels at 240 wide, 6 at 480.
     */
    public static int margin = BaseUtil.getScreenW() * 3 / 240;
    public static final short[][] FRAME_CODES = { { 2363, 2362 }, { 2164, 2163 }, { 2351, 2350 }, { 2168, 2167 }, { 12302, 12302 }, { 13138, 13138 }, { 13257, 13257 } };
    /**
     * Line and row heights are the font height plus 10, fixed when the class loads.
     */
    public static int fontLineGap = BasePaint.getFontHeight() + 10;
    public static String famousListName = "roletopfamous";
    public static int rowHeight = BasePaint.getFontHeight() + 10;
    /**
     * Page numbers are 1-based.
     */
    public static int currentPage = 1;
    /**
     * One flag per sub-tab. It is set when a rank request is sent, so the sub-tab is not requested
     * again.
     */
    public static boolean[] roleLoaded = { false, false, false, false };
    public static String generalTopKey = "StringGenralTop";
    public static String generalListKey = "GenralList";
    public static boolean[] famousLoaded = { false, false, false, false };
    public static String countryListKey = "countrytop";
    public static boolean[] countryLoaded = { false, false, false, false };
    /**
     * Titles are looked up once, when the class is initialised.
     */
    public static String[] countryTitles = { TextRes.getText(1888, "di_\u6807\u9898\u5c0f\u56fd", null),
            TextRes.getText(1889, "di_\u6807\u9898\u5019\u56fd", null),
            TextRes.getText(327, "di_\u516c\u56fd", null), TextRes.getText(328, "di_\u738b\u56fd", null),
            TextRes.getText(1890, "di_\u6807\u9898\u5e1d\u56fd", null) };
    public static String armyKey = "armyquetop";
    public static boolean[] armyLoaded = { false, false };
    public static String countryDetailKey = "countrydetail";
    public static String internalListKey = "Internaltopfamous";
    public static String ggzjListKey = "ggzjtopfamous";
    public static String militaryListKey = "militarytopfamous";
    public static int frameCounter = 0;
    public static boolean dataLoaded = false;
    public static boolean countryDataLoaded = false;
    public static boolean dataRequested = false;
    public static String inputText = "";
    public static long lastSearchTime = 0L;
    
    public static void drawCountryTab() {
        // Bounds of the list: x, y, width, height, then the scroll offset at index 4.
        final int[] array = UiWidgets4.ScrollList.getBoundsByName(TopListPage.countryListKey);
        UiWidgets4.ScrollPanelManager.drawPanel("TopList_CountryInfo_Horizol");
        final int n = array[0];
        final int n2 = array[1];
        final int n3 = array[2];
        final int n4 = array[3];
        TipPanel.drawItemSlotRaw(TopListPage.countryTabRect[0], TopListPage.countryTabRect[1], 40, TopListPage.countryTabRect[2], 2547, TopListPage.activeTabState == 0);
        final int n5 = TopListPage.headerRect[1] + 5 + 5;
        TipPanel.drawItemSlotRaw(TopListPage.rectFirst[0], TopListPage.rectFirst[1], 40, TopListPage.rectFirst[2], 2612, TopListPage.activeTabState == 1);
        // Without page info for the sub-tab, the spinner shows 1 of 1.
        if (TopListPage.countryIndex >= 0 && TopListPage.countryIconTable != null && TopListPage.countryIconTable[TopListPage.countryIndex] != null) {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], TopListPage.countryIconTable[TopListPage.countryIndex][1], TopListPage.countryIconTable[TopListPage.countryIndex][0]);
        }
        else {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], 1, 1);
        }
        TipPanel.drawItemSlotRaw(TopListPage.generalTabRectPos[0], TopListPage.generalTabRectPos[1], 40, TopListPage.generalTabRectPos[2], 2617, TopListPage.activeTabState == 3);
        if (UiWidgets4.ScrollList.getItemCountByName(TopListPage.countryListKey) <= 0) {
            // -1 maps to 0 so that countryLoaded can be indexed when no sub-tab is chosen.
            int countryIndex = TopListPage.countryIndex;
            if (TopListPage.countryIndex == -1) {
                countryIndex = 0;
            }
            TipPanel.drawPanelBackground(5, n, n2, n3 + 20, n4);
            // The loaded flag picks which of two hint texts to show while the list is empty.
            TipPanel.drawOutlinedString((TopListPage.countryLoaded[countryIndex] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null)), n + 5, n2 + 10, 8321219, 0, 0);
            TipPanel.drawOutlineRect(TopListPage.countryLoaded[countryIndex] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null), TopListPage.headerRect[0] + 10, n5, TopListPage.headerRect[0] + 10, n5, n3, BasePaint.getFontHeight(), 13421772, 0);
        }
        else {
            final String string = TextRes.getText(2178, "di_\u6211\u7684\u56fd\u6392", null) + TopListPage.countryRankArr[TopListPage.countryIndex];
            TipPanel.drawOutlineRect(string, TopListPage.headerRect[0] + 50, n5, TopListPage.headerRect[0] + 50, n5, n3, TopListPage.fontLineGap, 13421772, 0);
            UiWidgets4.ScrollList.drawList(TopListPage.countryListKey, n + n3, n2, n4);
            // The clip is saved and narrowed to the list so that rows scrolled outside it are cut
            // off. It is restored after the loop.
            final int[] clip = BasePaint.getClip();
            BasePaint.setClip(n, n2, n3, n4);
            final int scrollOffset = array[4];
            for (int i = 0; i < UiWidgets4.ScrollList.getItemCountByName(TopListPage.countryListKey); ++i) {
                // Row y is the item's offset plus the list top, minus the scroll offset.
                int n7 = UiWidgets4.ScrollList.getItemOffsetByName(TopListPage.countryListKey, i) + n2 - scrollOffset;
                TipPanel.drawPanelBackground(5, n, n7, n3, TopListPage.rowHeight);
                if (TopListPage.countryIndex == 0) {
                    drawCountryEntry(i, n, n7, n3, TopListPage.rowHeight);
                }
                else if (TopListPage.countryIndex == 1) {
                    drawCountryRow(i, n, n7, n3, TopListPage.rowHeight);
                }
                else if (TopListPage.countryIndex == 2) {
                    drawFamousGeneralEntry(i, n, n7, n3, TopListPage.rowHeight);
                }
                else if (TopListPage.countryIndex == 3) {
                    drawCountryRow2(i, n, n7, n3, TopListPage.rowHeight);
                }
                // The selection frame is drawn after the row, 3 pixels larger on each side, so it
                // sits on top.
                if (TopListPage.selectedIndex == i) {
                    n7 -= 3;
                    TipPanel.drawPanelBackground(3, n - 3, n7, n3 + 6, TopListPage.rowHeight + 6);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }
    
    /**
     * Handles one tick of the role ranking tab. It returns -1 normally, 1 when the user leaves
     * past the first sub-tab, or the result of onFamousAction.
     */
    public static int updateRoleTab() {
        final int selected = UiWidgets4.ScrollPanelManager.getSelected("TopList_RoleInfo_Horizol");
        UiWidgets4.ScrollPanelManager.handleInput("TopList_RoleInfo_Horizol", 3);
        final int newSelected = UiWidgets4.ScrollPanelManager.getSelected("TopList_RoleInfo_Horizol");
        if (selected != newSelected) {
            TopListPage.currentTab = newSelected;
            if (newSelected == -1) {
                TopListPage.currentTab = 0;
            }
            // Use the cached list if present, or if a request was already sent for this tab.
            // Otherwise clear the list, ask for page 1 and mark the tab as requested, so that
            // re-selecting it does not send a second request.
            if (TopListPage.cachedRankLists != null && TopListPage.cachedRankLists[TopListPage.currentTab] != null || TopListPage.roleLoaded[TopListPage.currentTab]) {
                fillFamousList();
            }
            else {
                UiWidgets4.ScrollList.clearItems(TopListPage.famousListName);
                requestRoleRankList(TopListPage.currentTab, 1);
                TopListPage.roleLoaded[TopListPage.currentTab] = true;
            }
        }
        // Snapshot of the tab before the key handling below. Left and right keys can change
        // currentTab, and the comparison further down then reloads the list.
        final int tab = TopListPage.currentTab;
        if (TipPanel.getMenuState() == 0) {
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
                // On the last of the four role tabs, this key passes selection to item 1 of the
                // outer top-list panel instead of stepping further.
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
                // activeTab is the focus position, kept in 0..4. Value 0 means the list itself,
                // and 1 to 4 mean the buttons. Key 65536 fires the action for the focused
                // position.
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
                TopListPage.selectedIndex = UiWidgets4.ScrollList.handleInput(TopListPage.famousListName, 3);
                TopListPage.selectedRow = UiWidgets4.ScrollList.getSelectedByName(TopListPage.famousListName);
                if (UiWidgets4.ScrollList.getItemCountByName(TopListPage.famousListName) != 0) {
                    // The list's return value encodes more than an index. 10000 or more means the
                    // item at (value - 10000) was activated. A value equal to the item count means
                    // the cursor moved past the last row. -1 means no row. -100 or less encodes
                    // row (-value - 100). The -1 test comes before the <= -100 test, and the two
                    // ranges never overlap.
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
        // -1 is normalised to 0 because currentTab indexes roleLoaded and cachedRankLists.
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
        // A typed page is only requested under all of these conditions: it is a number, page info
        // exists for this tab, it differs from the current page (index 1), and no request is
        // outstanding for the tab.
        if (!text.equals("") && BaseUtil.isDigital(text) && TopListPage.entryData != null && TopListPage.entryData[TopListPage.currentTab] != null && !text.equals("" + (int) TopListPage.entryData[TopListPage.currentTab][1]) && !TopListPage.roleLoaded[TopListPage.currentTab]) {
            final int intValue = BaseUtil.intValue(text);
            // Accept only pages 1 through the page count held at index 0. Out-of-range text stays
            // in the box and is re-checked every frame.
            if (intValue >= 1 && intValue <= TopListPage.entryData[TopListPage.currentTab][0]) {
                UiWidgets4.ScrollList.clearItems(TopListPage.famousListName);
                requestRoleRankList(TopListPage.currentTab, intValue);
                TopListPage.roleLoaded[TopListPage.currentTab] = true;
                BaseInput.clearText("compage");
            }
        }
        // The glass overlay stays on while this tab's request flag is set.
        if (TopListPage.roleLoaded[TopListPage.currentTab]) {
            TipPanel.enableGlass();
        }
        return -1;
    }
    
    /**
     * Draws country row n at x n2, y n3, with width n4 and height n5. It reads column 1 of the
     * name tables and militaryStats[n].
     */
    public static void drawCountryRow(final int n, final int n2, final int n3, final int n4, final int n5) {
        final int color;
        // The row under the list's own selection is drawn in the first colour of colorList.
        if (UiWidgets4.ScrollList.getSelectedByName(TopListPage.countryListKey) == n) {
            color = DialogScreen.colorList[0];
        }
        else {
            color = 8321219;
        }
        final short resIdByName = TipPanel.getResIdByName(BattleScene.toIconId(TopListPage.countryNamesTable[1][n]), 0);
        final int resHeight = BaseRes.getResHeight(resIdByName, 0);
        final int resWidth = BaseRes.getResWidth(resIdByName, 0);
        final int fontHeight = BasePaint.getFontHeight();
        // The digit strip takes 3/10 of the sprite width, and each of the three digit cells is a
        // third of that.
        final int n6 = BaseRes.getResWidth(10368, 0) * 3 / 10;
        final int resHeight2 = BaseRes.getResHeight(10368, 0);
        final int n7 = n2 + 5;
        final int n8 = n3 + (n5 - resHeight2) / 2;
        // rank number drawn digit by digit from the digit sprite
        final int n9 = (TopListPage.countryIconTable[TopListPage.countryIndex][1] - 1) * 10 + n + 1;
        // Sprite frames hold the digits 1 to 9 at frames 0 to 8 and 0 at frame 9, so each digit d
        // draws frame d - 1, and 0 draws frame 9. A one-digit rank is shifted by a third of the
        // strip to centre it; a two-digit rank is shifted by a sixth. Ranks of 1000 or more are
        // not handled; n9 / 100 - 1 would then pass 8.
        if (n9 < 10) {
            drawSpriteFrame(10368, n7 + n6 / 3, n8, n9 - 1, n6 / 3);
        }
        else if (n9 < 100) {
            // The tens digit cannot be 0 here because n9 is at least 10. For 25 this draws frame
            // 1, then frame 4.
            drawSpriteFrame(10368, n7 + n6 / 6, n8, n9 / 10 - 1, n6 / 3);
            drawSpriteFrame(10368, n7 + n6 / 6 + n6 / 3, n8, (n9 % 10 == 0) ? 9 : (n9 % 10 - 1), n6 / 3);
        }
        else {
            drawSpriteFrame(10368, n7, n8, n9 / 100 - 1, n6 / 3);
            drawSpriteFrame(10368, n7 + n6 / 3, n8, (n9 / 10 % 10 == 0) ? 9 : (n9 / 10 % 10 - 1), n6 / 3);
            drawSpriteFrame(10368, n7 + n6 * 2 / 3, n8, (n9 % 10 % 10 == 0) ? 9 : (n9 % 10 % 10 - 1), n6 / 3);
        }
        // The icon column starts 10 pixels after the digit strip. Frame 9005 is drawn 5 pixels
        // further left, behind the icon.
        final int n10 = n7 + (n6 + 10);
        BaseRes.drawPng(9005, n10 - 5, n3 + (n5 - BaseRes.getResHeight(9005, 0)) / 2, 0);
        BaseRes.drawPng(resIdByName, n10, n3 + (n5 - resHeight) / 2, 0);
        final int n11 = n10 + (resWidth + 10);
        // Names wider than the nine-character reference string scroll inside that width less 10
        // pixels. Scroller keys use n % 10, so the 10 rows of a page each own one scroller, and
        // the same keys are reused on every page.
        if (BasePaint.getStringWidth(TopListPage.countryNames2[1][n]) > BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")) {
            UiWidgets4.ScrollText.draw("TOPLISTSHOW" + n % 10, TopListPage.countryNames2[1][n], n11, n3 + (n5 - fontHeight) / 2, BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") - 10, true, color);
        }
        else {
            TipPanel.drawColorString(TopListPage.countryNames2[1][n], n11, n3 + (n5 - fontHeight) / 2, 0, color);
        }
        // The stat column starts 5 pixels after the reference width, so it lines up whether the
        // name scrolled or not.
        TipPanel.drawColorString(TextRes.getText(1892, "di_\u6807\u9898\u79d1\u6280", null) + ":" + (int) TopListPage.militaryStats[n], n11 + (5 + BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")), n3 + (n5 - fontHeight) / 2, 0, color);
    }
    
    /**
     * The tick entry for the screen always passes flag index 0.
     */
    public static int runPageTick() {
        return processTabAction(0);
    }
    
    public static void drawGeneralTab() {
        TipPanel.drawItemSlotRaw(TopListPage.countryTabRect[0], TopListPage.countryTabRect[1], 40, TopListPage.countryTabRect[2], 2547, TopListPage.generalTabState == 0);
        TipPanel.drawItemSlotRaw(TopListPage.rectFirst[0], TopListPage.rectFirst[1], 40, TopListPage.rectFirst[2], 2612, TopListPage.generalTabState == 1);
        TipPanel.drawItemSlotRaw(TopListPage.generalTabRectPos[0], TopListPage.generalTabRectPos[1], 40, TopListPage.generalTabRectPos[2], 2617, TopListPage.generalTabState == 3);
        if (TopListPage.famousIndex >= 0 && TopListPage.generalPageInfo != null && TopListPage.generalPageInfo[TopListPage.famousIndex] != null) {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], TopListPage.generalPageInfo[TopListPage.famousIndex][1], TopListPage.generalPageInfo[TopListPage.famousIndex][0]);
        }
        else {
            DialogScreen.drawCountSpinnerSafe(TopListPage.itemBounds[0] + TopListPage.itemBounds[2] / 2, TopListPage.itemBounds[1], 1, 1);
        }
        final int[] array = UiWidgets4.ScrollList.getBoundsByName(TopListPage.generalTopKey);
        final int n = array[0];
        final int n2 = array[1];
        final int n3 = array[2];
        final int n4 = array[3];
        UiWidgets4.ScrollPanelManager.drawPanel("TopList_FamousGeneralInfo_Horizol");
        if (UiWidgets4.ScrollList.getItemCountByName(TopListPage.generalTopKey) <= 0) {
            int n5;
            // Any negative index falls back to 0 before famousLoaded is indexed.
            if (TopListPage.famousIndex == -1) {
                n5 = 0;
            }
            else if (TopListPage.famousIndex < 0) {
                n5 = 0;
            }
            else {
                n5 = TopListPage.famousIndex;
            }
            TipPanel.drawPanelBackground(5, n, n2, n3 + 20, n4);
            TipPanel.drawOutlinedString((TopListPage.famousLoaded[n5] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1904, "di_\u63d0\u793a\u5c06\u9886\u4fe1\u606f\u4e3a\u7a7a", null)), n + 5, n2, 8321219, 0, 0);
        }
        else {
            int n7;
            // When drawList returns false, rows and the clip are widened by 20 pixels.
            if (UiWidgets4.ScrollList.drawList(TopListPage.generalTopKey, n + n3, n2, n4)) {
                n7 = 0;
            }
            else {
                n7 = 20;
            }
            final int n8 = n3 + n7;
            final int[] clip = BasePaint.getClip();
            BasePaint.setClip(n, n2, n8, n4);
            final int scrollOffset = array[4];
            for (int i = 0; i < UiWidgets4.ScrollList.getItemCountByName(TopListPage.generalTopKey); ++i) {
                int n10 = UiWidgets4.ScrollList.getItemOffsetByName(TopListPage.generalTopKey, i) + n2 - scrollOffset;
                TipPanel.drawPanelBackground(5, n, n10, n8, TopListPage.rowHeight);
                if (TopListPage.famousIndex == 0) {
                    drawGeneralRow(i, n, n10, n8, TopListPage.rowHeight);
                }
                else if (TopListPage.famousIndex == 1) {
                    drawStrongGeneralRow(i, n, n10, n8, TopListPage.rowHeight);
                }
                if (TopListPage.selectedIndex == i) {
                    n10 -= 3;
                    TipPanel.drawPanelBackground(3, n - 3, n10, n8 + 6, TopListPage.rowHeight + 6);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }
    
    public static int processTabAction(final int n) {
        int runPageAction = -1;
        // A zero flag from HdRenderer ends the tick with 0 before any input is read.
        if (HdRenderer.getHdFlag(n) == 0) {
            return 0;
        }
        final int n2 = TipPanel.getMenuState();
        if (n2 == 0) {
            UiWidgets4.ScrollPanelManager.handleInput(TopListPage.topListKey, 2);
            final int selected = UiWidgets4.ScrollPanelManager.getSelected(TopListPage.topListKey);
            // On a tab change, this tick only runs the new tab's setup. That tab's input handler
            // first runs on the next tick, once the selection is unchanged.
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
                    // The corps list is only requested when animationTick is 0. Sub-tab 1 also
                    // clears its list and marks it loaded first.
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
            // A handler result of 0 resets blinkTick, which lets the menu-state-2 dispatch below
            // run.
            if (runPageAction == 0) {
                TopListPage.blinkTick = 0;
            }
        }
        // In menu state 2, with blinkTick at 0, the pending action of the current tab runs and its
        // result is returned in place of the handler result.
        if (n2 == MODE_DEFAULT && TopListPage.blinkTick == 0) {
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
}
