package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;

public class TopListPage {
    // =========================================================================
    //  列表键名
    // =========================================================================
    public static String TOP_LIST_PANEL_SPRITE_KEY = "toplist";
    public static String GENRAL_TOP_PANEL_SPRITE_KEY = "StringGenralTop";
    public static String GENRAL_LIST_PANEL_SPRITE_KEY = "GenralList";
    public static String COUNTRY_TOP_LIST_SPRITE_KEY = "countrytop";
    public static String COUNTRY_DETAIL_LIST_SPRITE_KEY = "countrydetail";
    public static String INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY = "Internaltopfamous";

    // =========================================================================
    //  状态字段
    // =========================================================================
    public static int currentTabIndex;
    public static int animationTick;
    public static boolean pageChanged;
    public static byte markerKindA;

    // =========================================================================
    //  国榜
    // =========================================================================
    public static short[][] countryIconTable;
    public static int countryIndex;
    public static int countryStatus;
    /**
     * One pending-request flag per country sub-list, 0 to 3. Set when a page is requested, cleared
     * when rows come from the cache.
     */
    public static boolean[] countryLoaded = {false, false, false, false};
    public static String[][] countryNamesTable;
    public static String[][] countryNames2;
    public static byte[] countryTypes;
    public static short[] cityCounts;
    public static int[] memberCounts;
    public static long[] countryScores;
    /**
     * The page requested when a sub-list is opened with nothing cached.
     */
    public static int defaultPageSize = 1;

    // =========================================================================
    //  国榜分页
    // =========================================================================
    public static int selectedIndex;
    public static int selectedRow;

    // =========================================================================
    //  武将信息榜
    // =========================================================================
    public static short[][] entryCounts;
    public static int famousIndex;
    public static int famousSelected;
    public static int famousRow;
    public static boolean[] famousLoaded = {false, false, false, false};

    public static short[][] entryData;
    public static int colIndex;
    public static int internalIndex;
    public static int internalSelected;
    public static int internalRow;
    public static String[][] entryNames;
    public static int internalCount;
    public static short[] entryVictories;
    public static boolean[] roleLoaded = {false, false, false, false};
    public static boolean countryDataLoaded = false;

    // =========================================================================
    //  武将榜 / 武将列表
    // =========================================================================
    public static short[] headerRect;
    public static int[] generalIds;
    public static int[] rectFirst;
    public static int[] itemBounds;
    public static int[] countryTabRect;
    public static int[] generalTabRectPos;
    public static short detailRight;
    public static short detailBottom;

    // =========================================================================
    //  国榜输入
    // =========================================================================
    public static int handleCountryInput() {
        int count;
        String text;
        int prevIndex = countryIndex;
        // A change on the horizontal bar picks the sub-list. -1, meaning nothing selected, falls
        // back to 0.
        int oldSel = UiWidgets.scrollPanel.getSelected("TopList_CountryInfo_Horizol");
        UiWidgets.scrollPanel.handleInput("TopList_CountryInfo_Horizol", 3);
        int newSel = UiWidgets.scrollPanel.getSelected("TopList_CountryInfo_Horizol");
        if (oldSel != newSel) {
            countryIndex = newSel;
            if (countryIndex == -1) {
                countryIndex = 0;
            }
        }
        // A pointer hit on a tab rectangle moves focus to that tab and restarts the press
        // animation. Only the first matching rectangle in this chain is handled.
        if (BaseInput.isPointerAction(1, rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3])) {
            currentTabIndex = 1;
            animationTick = 0;
            DrawUtilTip.startPress(rectFirst[0], rectFirst[1], rectFirst[2], rectFirst[3]);
        } else {
            if (BaseInput.isPointerAction(1, itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3])) {
                currentTabIndex = 2;
                animationTick = 0;
                DrawUtilTip.startPress(itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3]);
            } else {
                if (BaseInput.isPointerAction(1, generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3])) {
                    currentTabIndex = 3;
                    animationTick = 0;
                    DrawUtilTip.startPress(generalTabRectPos[0], generalTabRectPos[1], generalTabRectPos[2], generalTabRectPos[3]);
                } else {
                    if (BaseInput.isPointerAction(1, countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3])) {
                        currentTabIndex = 0;
                        animationTick = 0;
                        DrawUtilTip.startPress(countryTabRect[0], countryTabRect[1], countryTabRect[2], countryTabRect[3]);
                    } else {
                        if (BaseInput.isSingleKeyPressed(262144)) {
                            currentTabIndex = 0;
                            animationTick = 0;
                            DrawUtilTip.resetPressTimer();
                        } else {
                            // Key 8 on the last sub-list, 3, hands over to top panel item 3
                            // instead of wrapping.
                            if (BaseInput.isSingleKeyPressed(8)) {
                                if (countryIndex == 3) {
                                    UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 3);
                                } else {
                                    countryIndex++;
                                }
                                BaseInput.clearState();
                            } else {
                                // Key 4 on the first sub-list moves the top panel to item 1 and
                                // returns 2 at once, skipping the reload and page checks below.
                                if (BaseInput.isSingleKeyPressed(4)) {
                                    if (countryIndex == 0) {
                                        UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 1);
                                        return 2;
                                    }
                                    countryIndex--;
                                    BaseInput.clearState();
                                }
                            }
                            // Focus 4 means the row list owns the keys, so the tab-cycling keys
                            // are ignored until the list gives focus back.
                            if (currentTabIndex != 4) {
                                // Key 2 moves focus round the ring 1 → 2 → 3 → 0 → 4, and key 1
                                // below walks it backwards, 1 → 4.
                                if (BaseInput.isSingleKeyPressed(2)) {
                                    if (currentTabIndex == 3) {
                                        currentTabIndex = 0;
                                    } else if (currentTabIndex == 0) {
                                        currentTabIndex = 4;
                                    } else if (currentTabIndex == 1) {
                                        currentTabIndex = 2;
                                    } else if (currentTabIndex == 2) {
                                        currentTabIndex = 3;
                                    } else {
                                        currentTabIndex++;
                                    }
                                    BaseInput.clearState();
                                } else {
                                    if (BaseInput.isSingleKeyPressed(65536)) {
                                        BaseInput.clearState();
                                        return onListAction();
                                    }
                                    if (BaseInput.isSingleKeyPressed(1)) {
                                        if (currentTabIndex == 0) {
                                            currentTabIndex = 3;
                                        } else if (currentTabIndex == 1) {
                                            currentTabIndex = 4;
                                        } else if (currentTabIndex == 3) {
                                            currentTabIndex = 2;
                                        } else if (currentTabIndex == 2) {
                                            currentTabIndex = 1;
                                        } else {
                                            currentTabIndex--;
                                        }
                                        BaseInput.clearKeyEvent();
                                    }
                                }
                            }
                            // The list's return value packs several outcomes. 10000 plus a row
                            // means that row was confirmed, and the item count means the cursor
                            // ran past the last row. -1 means nothing is selected, and -100 minus
                            // a row selects that row and gives the list focus, so -103 becomes row
                            // 3.
                            selectedIndex = UiWidgets.scrollList.handleInput(COUNTRY_TOP_LIST_SPRITE_KEY, 3);
                            selectedRow = UiWidgets.scrollList.getSelectedByName(COUNTRY_TOP_LIST_SPRITE_KEY);
                            if (UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY) != 0) {
                                // 返回值 >= 10000 表示确认当前项
                                if (selectedIndex >= 10000) {
                                    selectedIndex -= 10000;
                                    currentTabIndex = 4;
                                    onListAction();
                                } else {
                                    // Running past the last row clamps to that row and moves focus
                                    // to tab 1.
                                    if (selectedIndex == UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY)) {
                                        selectedIndex = UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY) - 1;
                                        if (selectedIndex == UiWidgets.scrollList.getItemCountByName(COUNTRY_TOP_LIST_SPRITE_KEY) - 1) {
                                            currentTabIndex = 1;
                                        }
                                    } else if (selectedIndex == -1) {
                                        selectedIndex = 0;
                                    } else if (selectedIndex <= -100) {
                                        selectedIndex = -selectedIndex - 100;
                                        currentTabIndex = 4;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A sub-list switch reloads only when needed. With no cached names for the slot, the list
        // is cleared and page defaultPageSize is requested, and countryLoaded marks the request as
        // pending. Otherwise the cached rows are shown and the pending mark is cleared.
        if (prevIndex != countryIndex || countryIndex == -1) {
            if (countryIndex == -1) {
                countryIndex = 0;
            }
            if (countryNames2 == null || countryNames2[countryIndex] == null) {
                UiWidgets.scrollList.clearItems(COUNTRY_TOP_LIST_SPRITE_KEY);
                countryLoaded[countryIndex] = true;
                requestCountryRankList(countryIndex, defaultPageSize);
            } else {
                countryLoaded[countryIndex] = false;
                fillCountryList();
            }
        }
        // A typed page number counts only when it is all digits, differs from the current page in
        // column 1, no request is pending, and lies between 1 and the page count in column 0. With
        // 5 pages while on page 2, typing 4 requests page 4, and the text is cleared so it fires
        // once.
        if (!(text = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(text) && countryIconTable != null && countryIconTable[countryIndex] != null && !text.equals("" + (int) countryIconTable[countryIndex][1]) && !countryLoaded[countryIndex] && (count = BaseUtil.intValue(text)) >= 1 && count <= countryIconTable[countryIndex][0]) {
            UiWidgets.scrollList.clearItems(COUNTRY_TOP_LIST_SPRITE_KEY);
            requestCountryRankList(countryIndex, count);
            countryLoaded[countryIndex] = true;
            BaseInput.clearText("compage");
        }
        // The glass overlay stays on while this sub-list has a request pending.
        if (countryLoaded[countryIndex]) {
            DrawUtilTip.enableGlass();
        }
        return -1;
    }

    /**
     * Draws one country row: rank digits, icon over frame 9005, name with its title, and city
     * count. index is the row within the current page.
     */
    public static void drawCountryEntry(int index, int col, int row, int width, int height) {
        int color = UiWidgets.scrollList.getSelectedByName(COUNTRY_TOP_LIST_SPRITE_KEY) == index ? DialogScreen.colorList[0] : 8321219;
        short picId = DrawUtilTip.resolveIconRes(BattleScene.getIconIndex(countryNamesTable[0][index]), 0);
        int picH = BaseRes.getResHeight(picId, 0);
        int picW = BaseRes.getResWidth(picId, 0);
        int strH = BasePaint.getFontHeight();
        // The strip 10368 is split into ten equal frames, so cw is one frame wide and midW spans
        // three. Digit d uses frame d - 1, and digit 0 uses frame 9.
        int midW = BaseRes.getResWidth(10368, 0) * 3 / 10;
        int midH = BaseRes.getResHeight(10368, 0);
        int x = col + 5;
        int y = row + (height - midH) / 2;
        // Rank numbers run on across pages of ten rows. On page 3, row index 4 shows (3 - 1) * 10
        // + 4 + 1 = 25.
        int number = (countryIconTable[countryIndex][1] - 1) * 10 + index + 1;
        // A single digit sits in the middle of the three slots. Rank 7 uses frame 6.
        if (number < 10) {
            int cw = midW / 3;
            drawDigitFrame(10368, x + cw, y, number - 1, cw);
        } else if (number < 100) {
            int h1 = number / 10 - 1;
            int w1 = number % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x + midW / 6, y, h1, cw);
            drawDigitFrame(10368, x + midW / 6 + midW / 3, y, w1 == -1 ? 9 : w1, cw);
        } else {
            int h1 = number / 100 - 1;
            int h2 = number / 10 % 10 - 1;
            int w1 = number % 10 % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x, y, h1, cw);
            drawDigitFrame(10368, x + midW / 3, y, h2 == -1 ? 9 : h2, cw);
            drawDigitFrame(10368, x + midW * 2 / 3, y, w1 == -1 ? 9 : w1, cw);
        }
        x += midW + 10;
        BaseRes.drawPng(9005, x - 5, row + (height - BaseRes.getResHeight(9005, 0)) / 2, 0);
        BaseRes.drawPng(picId, x, row + (height - picH) / 2, 0);
        // Names wider than the nine-character reference string scroll inside that width less 10
        // pixels. The scroll key repeats every ten rows, so each row of a page keeps its own
        // scroll state.
        if (BasePaint.getStringWidth(countryNames2[0][index] + "(" + countryTitles[countryTypes[index]] + ")") > BasePaint.getStringWidth("一二三四五六一二三")) {
            x += picW + 10;
            UiWidgets.scrollText.draw("TOPLISTSHOW" + index % 10, countryNames2[0][index] + "(" + countryTitles[countryTypes[index]] + ")", x, row + (height - strH) / 2, BasePaint.getStringWidth("一二三四五六一二三") - 10, true, color);
        } else {
            x += picW + 10;
            DrawUtilTip.drawColorString(countryNames2[0][index] + "(" + countryTitles[countryTypes[index]] + ")", x, row + (height - strH) / 2, 0, color);
        }
        // The city count starts at a fixed offset past the reference width, so the column lines up
        // whether or not the name scrolled.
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
                                // Key 8 on sub-list 1 hands over to top panel item 2. Key 4 on 0,
                                // or on -1, goes to item 0 and returns 1.
                                if (famousIndex == 1) {
                                    UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 2);
                                } else {
                                    famousIndex++;
                                }
                                BaseInput.clearState();
                            } else {
                                if (BaseInput.isSingleKeyPressed(4)) {
                                    if (famousIndex == 0 || famousIndex == -1) {
                                        UiWidgets.scrollPanel.selectItem(TOP_LIST_PANEL_SPRITE_KEY, 0);
                                        return 1;
                                    }
                                    famousIndex--;
                                    BaseInput.clearState();
                                }
                            }
                            // Same focus ring as the country ranking, 1 → 2 → 3 → 0 → 4. Focus 4
                            // again means the row list.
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
            // Cached names or a pending request both lead to refilling from the cache and clearing
            // the pending mark. Otherwise page defaultPageSize is requested and marked pending.
            if (entryNames != null && entryNames[famousIndex] != null || famousLoaded[famousIndex]) {
                famousLoaded[famousIndex] = false;
                fillInternalList();
            } else {
                UiWidgets.scrollList.clearItems(GENRAL_TOP_PANEL_SPRITE_KEY);
                requestGeneralRankList(famousIndex, defaultPageSize);
                famousLoaded[famousIndex] = true;
            }
        }
        // Same page-jump rule as the country ranking, using entryCounts and famousLoaded.
        // pageChanged and the pending mark are set only for sub-lists 0 and 1.
        if (!(text = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(text) && entryCounts != null && entryCounts[famousIndex] != null && !text.equals("" + (int) entryCounts[famousIndex][1]) && !famousLoaded[famousIndex] && (count = BaseUtil.intValue(text)) >= 1 && count <= entryCounts[famousIndex][0]) {
            UiWidgets.scrollList.clearItems(GENRAL_TOP_PANEL_SPRITE_KEY);
            requestGeneralRankList(famousIndex, count);
            if (famousIndex == 0) {
                pageChanged = true;
                famousLoaded[famousIndex] = true;
            } else if (famousIndex == 1) {
                pageChanged = true;
                famousLoaded[famousIndex] = true;
            }
            BaseInput.clearText("compage");
        }
        // Glass shows only for sub-lists 0 and 1 while their request is pending.
        if (famousIndex == 0 && famousLoaded[famousIndex] || famousIndex == 1 && famousLoaded[famousIndex]) {
            DrawUtilTip.enableGlass();
        }
        return -1;
    }

    /**
     * Draws one general row from column 2 of the name tables with its member count. Selection
     * colour and rank numbering follow the country list's selection and current page.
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
            int h1 = number / 10 - 1;
            int w1 = number % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x + midW / 6, y, h1, cw);
            drawDigitFrame(10368, x + midW / 6 + midW / 3, y, w1 == -1 ? 9 : w1, cw);
        } else {
            int h1 = number / 100 - 1;
            int h2 = number / 10 % 10 - 1;
            int w1 = number % 10 % 10 - 1;
            int cw = midW / 3;
            drawDigitFrame(10368, x, y, h1, cw);
            drawDigitFrame(10368, x + midW / 3, y, h2 == -1 ? 9 : h2, cw);
            drawDigitFrame(10368, x + midW * 2 / 3, y, w1 == -1 ? 9 : w1, cw);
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
        // A bar change loads at once, before prevIndex is taken below, so the reload check further
        // down does not handle the same change again.
        if (ivalue1 != ivalue) {
            internalIndex = ivalue;
            if (internalIndex == -1) {
                internalIndex = 0;
            }
            // countryDataLoaded is one flag for all four sub-lists, and this method never clears
            // it. So page 1 is requested at most once while countryScores is still null, and later
            // switches repopulate.
            if (countryScores == null && !countryDataLoaded) {
                UiWidgets.scrollList.clearItems(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY);
                requestInternalRankList(internalIndex, 1);
                countryDataLoaded = true;
            } else {
                populateInternalList();
            }
        }
        int prevIndex = internalIndex;
        // Pointer and keys are ignored while a popup is showing.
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
                                    // Key 8 on sub-list 3 hands over to top panel item 1. Key 4 on
                                    // 0 goes to item 3 and returns 1.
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
                                // Tab keys act only while focus is off the list. Key 2 stops at 4,
                                // and key 1 from 1 drops focus to 0, the list.
                                if (internalSelected != 0) {
                                    if (BaseInput.isSingleKeyPressed(2)) {
                                        if (internalSelected < 4) {
                                            internalSelected++;
                                        }
                                        BaseInput.clearState();
                                    } else {
                                        if (BaseInput.isSingleKeyPressed(65536)) {
                                            return onFamousAction();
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
                                    // Confirming a row here puts focus on the list, 0, before
                                    // running the action.
                                    if (selectedIndex >= 10000) {
                                        selectedIndex -= 10000;
                                        internalSelected = 0;
                                        onFamousAction();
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
        // The page jump reads entryData column 0 as the page count and column 1 as the current
        // page, and is blocked while roleLoaded is set for this sub-list. A jump sets the shared
        // countryDataLoaded flag.
        if (!(text = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(text) && entryData != null && entryData[internalIndex] != null && !text.equals("" + (int) entryData[internalIndex][1]) && !roleLoaded[internalIndex] && (count = BaseUtil.intValue(text)) >= 1 && count <= entryData[internalIndex][0]) {
            UiWidgets.scrollList.clearItems(INTERNAL_TOP_FAMOUS_PANEL_SPRITE_KEY);
            requestInternalRankList(internalIndex, count);
            countryDataLoaded = true;
            BaseInput.clearText("compage");
        }
        // Glass stays on whenever the shared flag is set.
        if (countryDataLoaded) {
            DrawUtilTip.enableGlass();
        }
        return -1;
    }

    public static void reset() {}

}
