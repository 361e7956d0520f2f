package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.TextRes;
import valneRen.gameHD.ScreenInfo;

public class TopListPage {
    private static final short SCROLL_LIST_RES_ID = 10367;
    private static final String PANEL_ROLE_HORIZONTAL = "TopList_RoleInfo_Horizol";
    private static final String PANEL_GGZJ_HORIZONTAL = "TopList_ggzj_Horizol";
    private static final String PANEL_MILITARY_RANK = "TopList_militaryRank_Horizol";
    public static int[] countryTabRect;
    public static int[] itemBounds;
    public static int[] infoRect;
    public static int[] titleRect;
    public static int listHeight;
    public static short[] pageState;
    public static int countryPageIndex;
    public static long[] ggzjIds;
    public static int currentTab;
    public static int activeTab;
    public static int activeTab2;
    public static int selectedRow;
    public static String[] militaryNames;
    public static boolean detailLoaded;
    public static long[] entryIds;
    public static int selectedIndex;
    public static short[] armyIconTable;
    public static String[] armyNames;
    public static int focusIndex;
    public static short[] headerPosition;
    public static short[] emptyTipRect;
    public static short[][] entryData;
    public static String[][] famousNames;
    public static long[][] cachedRankLists;
    public static int[] pageSizes;
    public static short[] bounds;
    public static short[] headerRect;
    public static int[] rowValues;
    public static int armyQueSelected;
    public static int requestType;
    public static byte drawState;
    public static short[] pageCounts;
    public static String topListKey = "toplist";
    public static int animationTick;
    public static int currentTabIndex;
    public static int[] rectFirst;
    public static int[] generalTabRectPos;
    /**
     * Evaluated once at class load; a screen width of 480 gives 6.
     */
    public static int padding = BaseUtil.getScreenW() * 3 / 240;
    public static int fontLineGap = BasePaint.getFontHeight() + 10;
    public static String famousListName = "roletopfamous";
    /**
     * Font height plus 10, read once at class load.
     */
    public static int rowHeight = BasePaint.getFontHeight() + 10;
    /**
     * One flag per tab 0 to 3, matching the four header labels in drawRoleTop.
     */
    public static boolean[] roleLoaded = {false, false, false, false};
    public static String internalListKey = "Internaltopfamous";
    public static String ggzjListKey = "ggzjtopfamous";
    public static String militaryKey = "militarytopfamous";
    public static int militaryRankIndex = 0;
    public static boolean dataRequested = false;
    public static String militaryName = "";
    public static long lastSearchTime = 0L;

    /**
     * Draws content for currentTabIndex 0 to 6. Any other value, such as the -1 set by
     * storeListState, leaves only the background and outer panel.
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

    public static void setPendingState(int selected) {
        armyQueSelected = selected;
    }

    public static void updateScreen() {
        update(true);
    }

    public static void storeListState(int scroll) {
        // -1 stops drawCurrentPage from drawing any tab content.
        currentTabIndex = -1;
        UiWidgets.ScrollPanelManager.selectItem(topListKey, scroll);
    }

    /**
     * drawState picks the layer: 1 is the page alone, 2 the fight screen, 3 to 5 the page plus an
     * overlay, and 6 and 7 hand the frame to CountryPanel or ArmyEquipPage. The default panel is
     * drawn last so it sits on top.
     */
    public static void update(boolean checkMenuOpen) {
        // Temp status 6 or 9 redraws the saved back buffer first, so this page draws over it.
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
            // -1 from the fight handler returns to the plain page.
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
        // With no tab or no page data, the spinner shows page 1 of 1.
        if (currentTab < 0 || entryData == null || entryData[currentTab] == null) {
            ScreenState.drawCountSpinnerSafe(centerX, itemBounds[1], 1, 1);
        } else {
            // Index 1 is the current page and index 0 the page count, the same pair the typed-page
            // check uses.
            ScreenState.drawCountSpinnerSafe(
                    centerX, itemBounds[1],
                    entryData[currentTab][1], entryData[currentTab][0]);
        }

        DrawUtil.drawItemSlotRaw(generalTabRectPos[0], generalTabRectPos[1],
                iconW, generalTabRectPos[2], 2617, activeTab2 == 3);


        int famousItemCount = UiWidgets.ScrollList.getItemCountByName(famousListName);
        if (famousItemCount <= 0) {
            // roleLoaded has one flag per tab, so a negative tab falls back to flag 0.
            int tabIndex = currentTab >= 0 ? currentTab : 0;

            DrawUtil.drawPanelBackground(5,
                    emptyTipRect[0], emptyTipRect[1] + 5,
                    emptyTipRect[2] + 20, emptyTipRect[3] - 10);


            String emptyTip;
            // The tip depends on roleLoaded for the tab; the same text fills both the tip box and
            // the header line.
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


            // Four labels, one per tab. This branch indexes them with currentTab directly, so
            // currentTab must be 0 to 3 whenever the list has items.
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

            // drawList returns whether it drew a scroll bar; without one, rows take the 20 pixels
            // the bar would have used.
            int clipW = listW + (scrollable ? 0 : 20);
            // The clip keeps scrolled rows inside the list area. It is restored after the loop so
            // the static area drawn afterwards is not cut.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, clipW, listH);
            // Element 4 of the bounds is the scroll offset, subtracted from every row's y.
            int scrollOffset = UiWidgets.ScrollList.getBoundsByName(famousListName)[4];
            // spriteW is three tenths of the sheet width, split into three slots of spriteW / 3.
            // One digit goes in the middle slot and two are shifted by half a slot, so ranks stay
            // centred in the column.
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
                // Rank is i + 1 + 10 * (page - 1), so each page holds ten rows; row i = 4 on page
                // 3 gets rank 25.
                if (rank < 10) {

                    // Frame k holds digit k + 1 and frame 9 holds zero, so digit d uses frame d -
                    // 1 and a zero uses frame 9.
                    int digitIdx = rank - 1;
                    int digitW = spriteW / 3;

                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + digitW, digitY, digitIdx, digitW);

                } else if (rank < 100) {
                    int tens = rank / 10;
                    if (tens == 0) tens = rank;
                    int t = tens - 1;
                    // (rank - 1) % 10 sends ones digits 1 to 9 to frames 0 to 8 and a zero to
                    // frame 9: rank 25 draws frames 1 and 4, rank 20 draws frames 1 and 9.
                    int o = rank - 1;
                    int w = spriteW / 3;

                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW / 6, digitY, t, w);
                    drawSpriteFrame(SCROLL_LIST_RES_ID,
                            digitX + spriteW / 6 + w, digitY, o % 10, w);

                } else {

                    // Same zero-to-frame-9 rule for each place; rank 105 draws frames 0, 9 and 4.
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

                String name = famousNames[currentTab][i];

                int nameX = digitX + (10 + spriteW);
                int nameColor = selected ? ScreenState.highlightColors[0] : 0x7EF8C3;
                DrawUtil.drawColorString(name,
                        nameX,
                        itemOffset - scrollOffset + 5, 0, nameColor);


                // The name column is fixed at the width of a twenty-character string plus 5, so
                // scores line up whatever the name length.
                int scoreX = nameX +
                        (BasePaint.getStringWidth("一二三四五六七八九十一二三四五六七八九十") + 5);
                DrawUtil.drawColorString(
                        cachedRankLists[currentTab][i] + "",
                        scoreX,
                        itemOffset - scrollOffset + 5, 0, nameColor);

                // Highlight frame drawn over the row: 2 px further left, 4 px wider, 3 px higher
                // and 6 px taller than the row.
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

    public static int handleGgzjInput() {
        int oldSel = UiWidgets.ScrollPanelManager.getSelected(PANEL_GGZJ_HORIZONTAL);
        UiWidgets.ScrollPanelManager.handleInput(PANEL_GGZJ_HORIZONTAL, 3);
        int newSel = UiWidgets.ScrollPanelManager.getSelected(PANEL_GGZJ_HORIZONTAL);
        if (oldSel != newSel) {
            // A selection of -1 means nothing is selected and is treated as page 0.
            countryPageIndex = newSel;
            if (newSel == -1) countryPageIndex = 0;
            // While dataRequested is set no second request is sent. When ids are already held, the
            // list is rebuilt locally instead.
            if (ggzjIds == null && !dataRequested) {
                UiWidgets.ScrollList.clearItems(ggzjListKey);
                requestGgzjRankList(countryPageIndex, 1);
                dataRequested = true;
            } else {
                buildGgzjList();
            }
        }
        // Page index before key handling; it is compared afterwards so the list reloads only when
        // the page moved.
        int oldTab;
        oldTab = countryPageIndex;
        if (DrawUtil.getMenuState() == 0) {

            // Taps on rectFirst, itemBounds, generalTabRectPos and countryTabRect set activeTab 1
            // to 4 and start the press animation. Key 262144 also selects 4, but with the press
            // timer reset instead.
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
                if (BaseInput.isSingleKeyPressed(8)) {
                    // Pages run 0 to 3. Key 8 on the last page hands focus to item 1 of the outer
                    // panel instead of wrapping.
                    if (countryPageIndex == 3) {
                        UiWidgets.ScrollPanelManager.selectItem(topListKey, 1);
                    } else
                        countryPageIndex++;
                    BaseInput.clearState();
                } else {
                    if (BaseInput.isSingleKeyPressed(4)) {
                        // Key 4 on page 0 moves focus to item 3 of the outer panel and returns 1,
                        // skipping the rest of this frame's handling.
                        if (countryPageIndex > 0) {
                            countryPageIndex--;
                        } else if (countryPageIndex == 0) {
                            UiWidgets.ScrollPanelManager.selectItem(topListKey, 3);
                            BaseInput.clearState();
                            return 1;
                        }
                    }
                }
                // activeTab 0 is the list and 1 to 4 the buttons. Keys 2 and 1 step between
                // buttons, clamped at 4 and 0, and only while a button has focus.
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
                selectedRow = UiWidgets.ScrollList.handleInput(ggzjListKey, 3);
                selectedIndex = UiWidgets.ScrollList.getSelectedByName(ggzjListKey);
                if (UiWidgets.ScrollList.getItemCountByName(ggzjListKey) != 0) {
                    // handleInput packs events into one int: 10000 + n means row n was activated,
                    // the item count means moving past the last row, -1 means before the first,
                    // and -100 - n means row n was chosen. So 10002 is row 2 and -103 is row 3. -1
                    // is tested before the <= -100 case.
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
        // The typed page is acted on only if it is all digits, differs from the page shown,
        // roleLoaded is clear for this page, and it lies from 1 to the page count in
        // entryData[...][0]. Rejected text stays in the field, e.g. 7 when there are 5 pages.
        if (!inputText.equals("") && BaseUtil.isDigital(inputText)) {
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

        // The glass layer is enabled on every frame while dataRequested is set.
        if (dataRequested) {
            DrawUtil.enableGlass();
        }
        // -1 means nothing for the caller to do.
        return -1;
    }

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
        // The empty tip is also drawn when militaryRankIndex is negative, even if rows exist.
        if (militaryItemCount > 0 && militaryRankIndex >= 0) {
            int[] bounds = UiWidgets.ScrollList.getBoundsByName(militaryKey);
            final int listX = bounds[0], listY = bounds[1], listW = bounds[2], listH = bounds[3];

            String[] headerLabels = {
                    "我的头衔："
            };

            // headerLabels has a single entry, so militaryRankIndex must be 0 here.
            String headerText = headerLabels[militaryRankIndex];
            String headerText1 = "我的功勋:" + lastSearchTime;
            int w1 = BasePaint.getStringWidth(headerText1);
            // A null or empty militaryName shows 无.
            if (militaryName == null || militaryName.equals("")) {
                headerText += "无";
            } else {
                headerText += militaryName;
            }

            DrawUtil.drawOutlineRect(headerText1,
                    headerRect[0] + 50, centerY,
                    headerRect[0] + 10, centerY,
                    colWidth, fontLineGap, 0xCCCCCC, 0x000000);

            // The title starts w1 + 50 px right of the merit text, so both share one header line.
            DrawUtil.drawOutlineRect(headerText,
                    headerRect[0] + 50 + w1 + 50, centerY,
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
                // Same ten-per-page rank as in drawRoleTop, with headerPosition[1] as the page.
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


                int scoreX = nameX + 5;
                // These columns sit at fixed offsets of 200 and 350 past the name, not measured
                // from text width.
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
}
