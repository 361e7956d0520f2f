package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;

/**
 * 排行榜主页面。
 */
public class TopListPage {
    // ==== 排行榜类型常量 ====
    public static final byte MODE_NINE = 9;
    public static final byte MODE_THIRTEEN = 13;

    public static int animationTick;
    public static short[] bounds;
    public static int fontLineGap = BasePaint.getFontHeight() + 10;
    public static boolean[] roleLoaded = new boolean[] {
        false,
        false,
        false,
        false
    };
    public static short[] baseRect;
    public static boolean[] famousLoaded = new boolean[] {
        false,
        false,
        false,
        false
    };
    public static boolean[] countryLoaded = new boolean[] {
        false,
        false,
        false,
        false
    };
    public static boolean[] armyLoaded = new boolean[] {
        false,
        false
    };
    public static boolean countryDataLoaded = false;
    public static short[] headerRect;
    public static int[] bottomTabRect;
    public static int[] generalTabRectPos;
    public static int[] countryTabRect;
    public static int activeTab2;
    public static String[] militaryNames;
    public static byte markerKindA;
    public static int currentTab;
    public static long[][] itemIds;
    public static short[][] entryWins;
    public static short[][] entryLosses;
    public static short[][] entryDraws;
    public static int[] colValues;
    public static long[][] countryScoreArrays;
    public static int actionState;
    public static int actionIndex;
    public static int[] rectFirst;
    public static int countryStatus;
    public static short[][] countryIconTable;
    public static short[] bounds2;
    public static String[][] famousNames;
    public static byte drawState;
    public static int roleState;
    public static int selectedIndex;
    public static String[][] entryNames;
    public static byte[][] entryTitles;
    public static byte[][] entryLevels;
    public static boolean[][] rankReadyTable;
    public static short[][] entryIcons;
    public static short[][] rankSlotIcons;
    public static short[][] rankFrameTable;
    public static int selectedRow;
    public static int activeTabState;
    public static int famousIndex;
    public static int colIndex;
    public static int countryIndex;
    public static int blinkTick;
    public static int countryPageIndex;
    public static String countryListKey = "countrytop";
    public static int currentTabIndex;
    public static int internalIndex;
    public static int counts;
    public static int internalSelected;
    public static int famousSelected;
    public static short[][] pageRanges;
    public static short[][] armyPageRanges;
    public static short[] armyIconIds;
    public static String topListKey = "toplist";
    public static String famousListName = "roletopfamous";
    public static int[] itemBounds;

    public static int rowHeight = BasePaint.getFontHeight() + 10;
    public static short[] buttonSizes;
    public static String generalListKey = "StringGenralTop";
    public static short[] entryVictories;
    public static String[] countryNames;
    public static int[] armyRect;
    public static short[][] entryCounts;
    public static int[] colWidths;
    public static String armyKey = "armyquetop";
    public static short[] armyIconTable;
    public static String internalListKey = "Internaltopfamous";
    public static long[] ggzjIds;
    public static String ggzjListKey = "ggzjtopfamous";
    public static String militaryKey = "militarytopfamous";

    public static int militaryRankIndex = 0;
    /**
     * Each row is a pair of frame codes for one ranking item. Row 5 is added with kind 44 and the
     * rest with kind 43 in initLayout.
     */
    public static final short[][] FRAME_CODES = {{2363, 2362}, {2164, 2163}, {2351, 2350}, {2168, 2167}, {12302, 12302},
            {13138, 13138}, {13257, 13257}};

    public static void setMode(int mode) {
        animationTick = mode;
    }

    public static void initLayout() {
        int gap = BaseRes.getResHeight(1876, 0);
        bounds = DialogScreen.computeLayout();
        // The content area is inset 25 pixels on each side (x + 25, width - 50) and stops above
        // the tab row. Coordinates are cast to short, so values past 32767 would wrap.
        baseRect = new short[] {
            (short) (bounds[0] + 25),
            (short) (bounds[1] + DialogScreen.titleTextY),
            (short) (bounds[2] - 50),
            (short) (bounds[3] - DialogScreen.titleTextY - (TipPanel.getItemHeight(40) + 23))
        };
        // The header area is a further 5 pixels inside the content area and is moved down by the
        // resource height read into gap.
        headerRect = new short[] {
            (short) (baseRect[0] + 5),
            (short) (baseRect[1] + 5 + gap),
            (short) (baseRect[2] - 3),
            (short) (baseRect[3] - 3 - gap)
        };

        // The old panel is removed first, so calling initLayout again replaces the panel instead
        // of adding a second one under the same key.
        UiWidgets.ScrollPanelManager.removePanel(topListKey);
        UiWidgets.ScrollPanelManager.addPanel(topListKey, new short[] {
            baseRect[0], baseRect[1], baseRect[2], baseRect[3]
        });
        // One item is added per FRAME_CODES row, in array order, so the row index is also the
        // item's position in the panel.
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
        // Four tabs and the bottom button share the row width, minus the 25-pixel margin on each
        // side. The spare space is split four ways with integer division. For example, width 800,
        // bottom 100 and tab 120 give (800 - 50 - 100 - 480) / 4 = 42, with the remainder of 2
        // dropped.
        int tabGap = (bounds[2] - 50 - bottomGap - tabW * 4) / 4;
        // The tab row sits 15 pixels above the bottom edge of the dialog bounds.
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
        // The last tab is anchored to the right margin, not placed by tabGap, so rounding in
        // tabGap cannot push it past the edge.
        countryTabRect = new int[]{bounds[0] + bounds[2] - 25 - tabW, rectFirst[1], tabW, tabH};
    }

    public static int onPageAction() {
        // Idle state: this returns 0 and does nothing. All other states return -1 after acting.
        if (actionState == 0) {
            return 0;
        }
        if (actionState == 1) {
            // Rule for every paged ranking here: index 1 is the current page and index 0 the last
            // page. Previous is allowed only above page 1, and next only while the current page
            // differs from the last.
            if (!armyLoaded[actionIndex] && armyPageRanges[actionIndex][1] > 1) {
                // The old rows are cleared first, so the list is empty until the new page arrives
                // rather than showing the previous page.
                UiWidgets.ScrollList.clearItems(armyKey);
                // The loaded flag is set before the request goes out. While it stays set, further
                // taps on this tab send nothing, so one tap yields one request.
                armyLoaded[actionIndex] = true;
                requestArmyRankList(actionIndex, armyPageRanges[actionIndex][1] - 1);
                // This empties the typed page number so the page-input box no longer holds a value
                // that no longer matches the current page.
                BaseInput.clearText("compage");
            }
        } else if (actionState == 3) {
            if (!armyLoaded[actionIndex] && armyPageRanges[actionIndex][0] != armyPageRanges[actionIndex][1]) {
                UiWidgets.ScrollList.clearItems(armyKey);
                armyLoaded[actionIndex] = true;
                requestArmyRankList(actionIndex, armyPageRanges[actionIndex][1] + 1);
                BaseInput.clearText("compage");
            }
        } else if (actionState == 4) {
            // The country-corp request needs the score table, so the method bails out while it is
            // still null.
            if (countryScoreArrays == null) {
                return -1;
            }
            CountryPanel.sendCountryCorpInfo(countryScoreArrays[actionIndex][roleState]);
            TipPanel.showMessage(TextRes.getText(1906, "di_\u63d0\u793a\u8bf7\u519b\u4fe1\u606f", null));
            CountryPanel.layoutCountryMenu();
            CountryPanel.initSituationMenu();
        } else if (actionState == 2) {
            // The page-input box opens pre-filled with the current page number.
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
            // Before any ranking data has arrived, the open-detail states do nothing.
            if (itemIds == null) {
                return -1;
            }
            // The player's own country opens the country screen directly, with no network request.
            // Any other id is fetched first, and a waiting message is shown until it arrives.
            if (itemIds[countryIndex][countryStatus] == PlayerData.getCountryId()) {
                CountryPanel.enterOwnCountry();
                drawState = 6;
                CountryPanel.resetScreenSize();
                PageMain.setStatus(8);
            } else {
                CountryPanel.setPendingStep(2);
                // The detail request passes a null second argument, and pending step 2 is set just
                // before it is sent.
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

    public static void buildMilitaryList() {
        UiWidgets.ScrollList.removeList(militaryKey);
        UiWidgets.ScrollList.addList(militaryKey, armyIconTable);
        // A null name array yields an empty list. Selection is still set to row 0.
        int size = militaryNames == null ? 0 : militaryNames.length;
        for (int i = 0; i < size; i++) {
            UiWidgets.ScrollList.addItem(militaryKey, rowHeight);
        }
        UiWidgets.ScrollList.setSelected(militaryKey, 0);
    }

    public static int onRowAction() {
        if (famousSelected == 0) {
            return 0;
        }
        if (famousSelected == 1) {
            // General rankings may have no page info for a tab yet. The null checks make previous
            // and next do nothing in that case.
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
            // States 4 and 5 open the same general detail dialog. Every array is read at the same
            // pair of tab index and column index, so all of them must be filled for that row.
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

    public static void buildGgzjList() {
        UiWidgets.ScrollList.removeList(ggzjListKey);
        UiWidgets.ScrollList.addList(ggzjListKey, buttonSizes);
        // A null id array yields an empty list. Selection is still set to row 0.
        int size = ggzjIds == null ? 0 : ggzjIds.length;
        for (int i = 0; i < size; i++) {
            UiWidgets.ScrollList.addItem(ggzjListKey, rowHeight);
        }
        UiWidgets.ScrollList.setSelected(ggzjListKey, 0);
    }

    public static int onRoleAction() {
        if (internalSelected == 4) {
            closePage();
            return 0;
        } else if (internalSelected == 1) {
            // A negative index means no internal ranking is selected, and in that case paging does
            // nothing.
            if (internalIndex >= 0 && armyIconIds != null) {
                short page = armyIconIds[1];
                // One shared flag covers all internal tabs, unlike the per-tab arrays used by the
                // other rankings.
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

    public static void initMilitaryView() {
        // The row height is re-read from the current font on each entry, instead of keeping the
        // value computed at class load.
        rowHeight = BasePaint.getFontHeight() + 10;
        TipPanel.getItemWidth(5);
        TipPanel.getItemWidth(1);
        TipPanel.getItemHeight(8);
        int labelW = TipPanel.getItemWidth(40);
        int labelH = TipPanel.getItemHeight(40);
        int bottomW = TipPanel.getItemWidth(41);
        // This uses the same tab-row arithmetic as initLayout, so bounds, baseRect and headerRect
        // must already be set by initLayout.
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
        // Items and the highlight are added only when addPanel reports success.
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

        // The list area starts below the header line plus 10 pixels. Width is left for item 45 on
        // the left and item 47 on the right, plus fixed padding.
        armyIconTable = new short[] {
            (short) (headerRect[0] + TipPanel.getItemWidth(45) + 20),
            (short) (headerRect[1] + fontLineGap + 10),
            (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30),
            (short) (headerRect[3] - fontLineGap - 20)
        };
        // The list is built after armyIconTable is assigned, because buildMilitaryList passes that
        // rectangle to addList.
        buildMilitaryList();
    }

    public static int onFamousAction() {
        // State 4 closes the page and returns 0, the same value as the idle state. Every other
        // handled state returns -1.
        if (activeTab2 == 4) {
            closePage();
            return 0;
        } else if (activeTab2 == 1) {
            if (currentTab >= 0 && pageRanges != null && pageRanges[currentTab] != null) {
                short page = pageRanges[currentTab][1];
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
            // The row is matched by role name, not by id. A match opens the player's own army
            // view, and any other name triggers a role-info request with id -1.
            if (famousNames[currentTab][selectedRow].equals(PlayerData.getRoleName())) {
                drawState = 7;
                PageMain.setStatus(75);
                ArmyPanel.setViewMode(0);
                ArmyPanel.initView();
            } else {
                drawState = 2;
                resetNetworkState();
                // The -1 id means the lookup relies only on the name passed with it.
                FightManager.requestRoleInfo(-1L, famousNames[currentTab][selectedRow]);
                FightManager.setInfoTab(0);
                TipPanel.showMessage(TextRes.getText(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                CountryPanel.layoutCountryMenu();
                CountryPanel.initSituationMenu();
            }
        }
        return -1;
    }

    public static void initGgzjView() {
        rowHeight = BasePaint.getFontHeight() + 10;
        TipPanel.getItemWidth(5);
        TipPanel.getItemWidth(1);
        TipPanel.getItemHeight(8);
        int labelW = TipPanel.getItemWidth(40);
        int labelH = TipPanel.getItemHeight(40);
        int bottomW = TipPanel.getItemWidth(41);
        // This uses the same tab-row arithmetic as initLayout and depends on bounds, baseRect and
        // headerRect from it.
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

        // This has the same geometry as the military list area. buildGgzjList reads this
        // rectangle, so it must be assigned before that list is built.
        buttonSizes = new short[] {
            (short) (headerRect[0] + TipPanel.getItemWidth(45) + 20),
            (short) (headerRect[1] + fontLineGap + 10),
            (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30),
            (short) (headerRect[3] - fontLineGap - 20)
        };
    }
}
