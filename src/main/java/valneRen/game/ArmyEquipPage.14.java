/*
 * Runs a paged city list, a scrolling text view, per-fief summaries, a boost status panel and
 * record buttons, all sharing static fields for selection, layout rectangles and a byte `state`.
 * `updateState` is the per-frame entry point: it dispatches on `state` to a handler and returns -1
 * to stay open, 0 to close, or a handler's own result passed upward. Handlers move between screens
 * by assigning `state` (for example 31 to 29, 24 to 2, 63 to 64 or 60), so later calls land in
 * another branch. `initSummary` and `initRecordButtons` must run before the matching screen is
 * drawn, because they fill the totals, list rows and button rectangles that drawing and input
 * read.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

/**
 * Every member is static, so there is one shared instance of this screen's state and callers must
 * reset what they need through the init methods.
 */
public class ArmyEquipPage {
    /**
     * Matches the `state` value set once a mail is opened from confirm state 24, whose results
     * `updateState` then reads through `MailPage.update`.
     */
    public static final byte STATE_MAIL = 2;
    /**
     * Accumulated by `initSummary` in mode 8 and reset to zero at its start; `groupZeroTotal` is
     * the same for mode 6.
     */
    public static int groupOneTotal;
    public static int groupZeroTotal;
    /**
     * In this state `updateState` runs a dialog and, while it returns 0, shows a loading tip and
     * requests a refresh of the selected city.
     */
    public static final byte STATE_REFRESH = 34;
    public static int selectedIndex;
    public static int[] areaBounds;
    /**
     * Set by `updateCityList` from `cityIds` at the current page offset, then read by the refresh,
     * tax and mail branches of `updateState`.
     */
    public static long selectedCityId;
    /**
     * A row is drawn highlighted only when this is 0 and `focusedRow` equals that row's index.
     */
    public static int focusMode;
    /**
     * When -1, `drawCityRow` draws nothing at all for any row.
     */
    public static int focusedRow;
    public static boolean pending;
    public static int auxIndex;
    public static int[] panelBounds;
    /**
     * Ranges over 0 to 4; the arrow keys in `updateCityList` clamp it to that range.
     */
    public static int focusItem;
    /**
     * Rectangles here and below are stored as x, y, width, height, the order
     * `BaseInput.isPointerAction` and `TipPanel.pressArea` receive them in.
     */
    public static int[] backButtonRect;
    public static byte subMode;
    public static final byte STATE_INFO = 13;
    /**
     * Read by `paintOverlay`: 0 paints the main overlay and 12 the notice page; any other value
     * paints nothing.
     */
    public static byte overlayState;
    public static final byte STATE_CITY_LIST = 6;
    public static final byte DEFAULT_TYPE = 1;
    public static String selectedCityName;
    public static String selectedCityInfo;
    public static final byte EXTRA_TYPE = 3;
    public static int[] closeButtonRect;
    /**
     * Holds every city across all pages; a row on page p maps to index p * `pageSize` + row.
     */
    public static long[] cityIds;
    public static int rowHeight;
    public static int boxWidth;
    /**
     * Replaced on each `initSummary` call; `selectedFief` indexes it in `drawBoostStatus`.
     */
    public static long[] fiefIds;
    public static int contentTop;
    public static int[] summaryButtonRect;
    public static short[] prevButtonRect;
    public static int boxHeight;
    public static short[] nextButtonRect;
    /**
     * Dispatch key for `updateState`; handlers change it to move between sub-screens.
     */
    public static byte state;
    public static short[] pageButtonRect;
    /**
     * Zero-based; the page number shown to the player and typed into the page box is this plus
     * one.
     */
    public static int currentPage;
    public static int pageCount;
    /**
     * Compared each frame with the size of `CityData.getIds()`; any difference triggers
     * `rebuildCityList`.
     */
    public static int cityCount;
    public static int pageSize;
    public static int summaryScroll;
    public static int textFocus;
    public static int offsetX;
    public static String recordKey;
    public static long[] recordIds;
    /**
     * 1 selects the copper boost getters and 2 the food ones in `drawBoostStatus`; any other value
     * yields zero entries.
     */
    public static int boostType;
    public static int recordCount;
    public static int scrollY;
    public static final short PANEL_RES = 2720;
    public static int recordFocus;
    public static int selectedFief;
    public static int[] recordBackRect;
    public static final int MAX_ROWS = 10;
    /**
     * Overwritten for every row drawn, so after a draw it reflects only the last row's remaining
     * time.
     */
    public static boolean boostActive;
    public static int[] leftButtonRect;
    public static int[] middleButtonRect;
    public static int[] rightButtonRect;
    public static final byte STATE_WAIT_CONFIRM = 31;
    public static boolean needsRefresh;
    public static short[] listArea;
    /**
     * True when only two record buttons are laid out, in which case `rightButtonRect` is all
     * zeros.
     */
    public static boolean twoButtons;
    /**
     * Read once, when the class is initialised, so later screen size changes are not picked up
     * here.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int margin;
    public static int listSelection;
    public static String[] labels;
    public static String titleText;
    public static boolean initialized;
    public static String textPanelKey;
    public static String infoText;
    /**
     * In numeric input state 50, outside open mode 97, a submitted tax value returns to state 20
     * only when this is set; otherwise the state stays at 50.
     */
    public static boolean backAfterTax;
    public static String messageText;
    public static int remainingCount;
    public static String summaryListKey;
    /**
     * Updated only by `initSummary` in mode 4, true when `remainingCount` is below 1; other modes
     * leave the previous value.
     */
    public static boolean exhausted;
    /**
     * `levelTotal` and `maxLevelTotal` are summed only while the summary list is being filled, so
     * they stay 0 when `ListModel.create` returns nonzero.
     */
    public static int levelTotal;
    public static int maxLevelTotal;
    public static int moneyLimitSum;
    public static int moneySum;
    public static int foodLimitSum;
    public static int foodSum;
    public static int populationSum;
    public static int populationLimitSum;
    public static String rankListKey;
    /**
     * Chooses which count decides the record button layout: the rank list's selection when true,
     * `recordCount` otherwise.
     */
    public static boolean useRankList;

    /**
     * Resets every total, then walks all fiefs and adds the figures chosen by `mode`: 0 money, 2
     * food, 4 population, 6 and 8 group member counts, while 10 and 12 add nothing. For example,
     * two fiefs holding 100 and 250 money in mode 0 give `moneySum` 350. It then lays out the
     * summary button and list area and resets selection and scroll to the top.
     */
    public static void initSummary(int mode) {
        int titleHeight = BaseRes.getResHeight(2470, 0);
        moneySum = 0;
        moneyLimitSum = 0;
        foodSum = 0;
        foodLimitSum = 0;
        populationSum = 0;
        populationLimitSum = 0;
        groupOneTotal = 0;
        groupZeroTotal = 0;
        // Refreshes the shared `fiefIds` and takes its length once; both loops below use this
        // count.
        int count = (fiefIds = valneRen.data.FiefData.getFiefIds()).length;
        maxLevelTotal = 0;
        levelTotal = 0;
        for (int i = 0; i < count; i++) {
            int fief = valneRen.data.FiefData.getIndex(fiefIds[i]);
            if (mode == 0) {
                moneySum += valneRen.data.FiefData.getMoney(fief);
                moneyLimitSum += valneRen.data.FiefData.getMoneyLimit(fief);
            } else if (mode == 2) {
                foodSum += valneRen.data.FiefData.getFood(fief);
                foodLimitSum += valneRen.data.FiefData.getFoodLimit(fief);
            } else if (mode == 4) {
                populationSum += valneRen.data.FiefData.getPopulation();
                populationLimitSum += valneRen.data.FiefData.getPopulationLimit();
            } else if (mode != 10 && mode != 12) {
                if (mode == 8) {
                    // The whole member count of the group is added once per fief, so three fiefs
                    // and a group of 4 give a total of 12.
                    groupOneTotal += valneRen.data.GroupData.getMembers(1).length;
                } else if (mode == 6) {
                    groupZeroTotal += valneRen.data.GroupData.getMembers(0).length;
                }
            }
        }
        // Only mode 4 refreshes `exhausted`; e.g. `remainingCount` 0 sets it true and 2 sets it
        // false.
        if (mode == 4) {
            if (remainingCount < 1) {
                exhausted = true;
            } else {
                exhausted = false;
            }
        }
        // Width grows with the margin: a margin of 10 gives 10 * 2 + 40 = 60.
        int buttonWidth = margin * 2 + 40;
        int buttonHeight = TipPanel.getMetric(8);
        // Anchors the button at the panel's bottom-right corner, 5 pixels from the right edge and
        // 2 from the bottom.
        summaryButtonRect = new int[]{TipPanel.panelX + TipPanel.panelWidth - buttonWidth - 5,
                TipPanel.panelY + TipPanel.panelHeight - 2 - buttonHeight, buttonWidth, buttonHeight};
        DataStore.ListModel.clear(summaryListKey);
        // Three font lines per row with a floor of 60: a 16-pixel font gives 48, raised to 60,
        // while a 24-pixel font gives 72.
        if ((rowHeight = BasePaint.getFontHeight() * 3) < 60) {
            rowHeight = 60;
        }
        // The list sits below the title with 5-pixel gaps and leaves room for the button, a
        // 15-pixel inset on the right and 15 pixels below.
        short[] area = {(short) (TipPanel.panelX + 5), (short) (TipPanel.contentY + titleHeight + 5 + 5),
                (short) (TipPanel.panelWidth - 15),
                (short) (TipPanel.contentHeight - 15 - buttonHeight - titleHeight - 15)};
        // the list is filled only when it has just been created
        if (DataStore.ListModel.create(summaryListKey, area) == 0) {
            // Adds one row per fief in `fiefIds` order, so row i describes `fiefIds[i]`.
            for (int i = 0; i < count; i++) {
                DataStore.ListModel.addRow(summaryListKey, rowHeight);
                int fief = valneRen.data.FiefData.getIndex(fiefIds[i]);
                // Per-fief level arrays are indexed by the fief index from `getIndex`, not by the
                // position in `fiefIds`.
                int[] levels = valneRen.data.FiefData.getLevels()[fief];
                int[] maxLevels = valneRen.data.FiefData.getMaxLevels()[fief];
                int levelSum = 0;
                for (int j = 0; j < levels.length; j++) {
                    levelSum += levels[j];
                }
                int maxLevelSum = 0;
                for (int j = 0; j < maxLevels.length; j++) {
                    maxLevelSum += maxLevels[j];
                }
                maxLevelTotal += maxLevelSum;
                levelTotal += levelSum;
            }
        }
        // Both the list model's selection and the local mirror are reset so the summary always
        // opens on the first row.
        DataStore.ListModel.setSelected(summaryListKey, 0);
        listSelection = 0;
        summaryScroll = 0;
    }

    /**
     * Handlers return 0 to close the page; a few other results such as dialog or mail codes are
     * passed upward, and every remaining path returns -1 to stay open.
     */
    public static int updateState() {
        byte current = state;
        // The city list and the text view each own their whole frame, so their results are
        // returned directly.
        if (current == 6) {
            return updateCityList();
        }
        if (current == 7) {
            return updateTextView();
        }
        int result = -1;
        // Waiting state 29 closes the page once `updateWaiting` reports 0; any other result keeps
        // waiting.
        if (current == 29) {
            if (updateWaiting() == 0) {
                byte openMode = CityManager.openMode;
                return 0;
            }
        } else {
            if (current == 30) {
                return updateSummary();
            }
            // State 31 moves to waiting state 29 once `CityManager.updateRequest` reports 0.
            if (current == 31) {
                if (CityManager.updateRequest() == 0) {
                    state = 29;
                }
            } else if (current == 34) {
                int dialogResult = TipPanel.updateDialog();
                // Any nonzero dialog result is handed to the caller; the refresh request is issued
                // only while the dialog reports 0, and `state` is not changed in this branch.
                if (dialogResult != 0) {
                    return dialogResult;
                }
                TipPanel.showLoading(valneRen.data.Lang.getText(102, "di_\u8054\u7f51\u5237\u65b0\u4e2d", null));
                CityManager.requestRefresh(selectedCityId, selectedCityName, 1);
            } else {
                // Hero detail result 1 is turned into -1 so the page stays open; every other
                // result is returned as it is.
                if (current == 32) {
                    int detailResult = HeroPage.updateDetail();
                    return detailResult != 1 ? detailResult : result;
                }
                if (current == 40) {
                    updateDispatch();
                } else if (current == 50) {
                    long value = NumberInput.pollValue();
                    // In open mode 97 the tax goes to the city held by `CityManager`, and both
                    // cancel and submit restore `CityManager.status` from `returnStatus`.
                    if (CityManager.openMode == 97) {
                        if (value == -100L) {
                            CityManager.status = CityManager.returnStatus;
                        } else if (value >= 0L) {
                            TipPanel.showLoading(valneRen.data.Lang.getText(1858, "di_\u63d0\u793a\u7a0e\u7387\u8c03\u6574", null));
                            // The polled long is narrowed to int before it is sent as the tax
                            // value.
                            CityManager.requestTax(CityManager.cityId, CityManager.cityName, (int) value);
                            CityManager.status = CityManager.returnStatus;
                        }
                    } else if (value == -100L) {
                        state = 20;
                    } else if (value >= 0L) {
                        long cityId = selectedCityId;
                        // Outside mode 97 the tax targets the city picked in the list, with its
                        // name read fresh from `CityData`.
                        CityManager.requestTax(cityId, valneRen.data.CityData.getName(cityId), (int) value);
                        if (backAfterTax) {
                            state = 20;
                        }
                    }
                } else if (current == 60) {
                    updateHeroList();
                } else if (current == 61) {
                    // Notice input: 0 leaves without sending, 1 submits; both return to
                    // `CityManager.returnStatus` in open mode 95 and to state 20 otherwise.
                    int noticeResult = CityManager.updateNoticeInput();
                    if (noticeResult == 0) {
                        if (CityManager.openMode == 95) {
                            CityManager.status = CityManager.returnStatus;
                        } else {
                            state = 20;
                        }
                    } else if (noticeResult == 1) {
                        // The request is sent only when the text differs from the stored notice,
                        // so an unchanged notice costs no request; `noticeText` must not be null
                        // here.
                        if (!CityManager.noticeText.equals(valneRen.data.CityData.getNotice(CityManager.cityId))) {
                            CityManager.requestNotice(CityManager.cityId, null, CityManager.noticeText);
                            TipPanel.showLoading(valneRen.data.Lang.getText(1788, "di_\u6807\u9898\u4fee\u6539\u516c\u544a", null));
                        }
                        if (CityManager.openMode == 95) {
                            CityManager.status = CityManager.returnStatus;
                        } else {
                            state = 20;
                        }
                    }
                } else if (current == 23) {
                    updateBuilding();
                } else if (current == 70) {
                    updateExchange();
                } else if (current == 80) {
                    updateRecords();
                } else if (current == 53) {
                    updateFiefList();
                } else if (current == 21) {
                    // State 21 selects the city and switches the main page to status 10 on every
                    // call made while it holds.
                    CityManager.selectCity(selectedCityId);
                    PageMain.setStatus(10);
                } else if (current == 24) {
                    // Confirm 0 closes the page; 1 opens a mail of type 5 to the selected city and
                    // moves to mail state 2.
                    int confirm = HeroPage.updateConfirm();
                    if (confirm == 0) {
                        return 0;
                    }
                    if (confirm == 1) {
                        state = 2;
                        MailPage.open(null, 5, selectedCityId, selectedCityName);
                    }
                } else if (current == 2) {
                    int mailResult = MailPage.update();
                    // Mail result 0 or -100 closes the page; anything else keeps the mail open.
                    if (mailResult == 0 || mailResult == -100) {
                        return 0;
                    }
                } else if (current == 63) {
                    // Confirm 1 opens a type 8 mail carrying the selected hero and aimed at the
                    // city at `HeroPage.cityIndex`; 0 returns to hero list state 60; other results
                    // are passed upward.
                    int confirm = HeroPage.updateConfirm();
                    if (confirm == 1) {
                        state = 64;
                        long[] heroes = {HeroPage.heroIds[selectedIndex]};
                        // The city id is narrowed to int before the fief index lookup, and
                        // `MailPage.targetIndex` is set before `open` so the fief name can be read
                        // from it.
                        MailPage.targetIndex = valneRen.data.FiefData.getIndex((int) HeroPage.cityIds[HeroPage.cityIndex]);
                        MailPage.open(heroes, 8, HeroPage.cityIds[HeroPage.cityIndex],
                                valneRen.data.FiefData.getName(MailPage.targetIndex));
                    } else {
                        if (confirm != 0) {
                            return confirm;
                        }
                        state = 60;
                    }
                } else if (current == 22) {
                    CityManager.updateView();
                } else if (current == 64) {
                    int mailResult = MailPage.update();
                    // In state 64 a mail result of -100 becomes 0 (close), and every other result,
                    // including -1, is returned as it is.
                    if (mailResult == -100) {
                        return 0;
                    }
                    return mailResult;
                }
            }
        }
        return -1;
    }

    /**
     * Draws one city row as a level icon followed by two text lines, the title with its level and
     * then the lord's name. Highlight colours are used only for the focused row while the list
     * holds focus.
     */
    public static void drawCityRow(int index, int x, int y, int width, int height) {
        int highlighted;
        if (focusMode == 0 && focusedRow == index) {
            highlighted = 1;
        } else {
            highlighted = 0;
        }
        if (focusedRow != -1) {
            short icon = TipPanel.getIconRes(valneRen.data.FiefData.getLevelIcon(0, CityManager.levels[index]), 0);
            int iconHeight = BaseRes.getResHeight(icon, 0);
            int iconWidth = BaseRes.getResWidth(icon, 0);
            // Centres the icon vertically: a 60-pixel row with a 40-pixel icon gives top = y + 10,
            // and both text lines start at that same top.
            int top = y + (height - iconHeight) / 2;
            BaseRes.drawPng(icon, x, top, 0);
            String title = CityManager.names[index] + "(" + (int) CityManager.levels[index]
                    + valneRen.data.Lang.getText(1586, "di_\u7ea7", null) + ")";
            // Text starts 5 pixels after the icon, and `margin` is added on top of that when
            // drawing.
            int textX = x + 5 + iconWidth;
            TipPanel.drawText(title, margin + textX, top, 0, highlighted != 0 ? 8321219 : PageFrame.colors[2]);
            TipPanel.drawText(valneRen.data.Lang.getText(1969, "di_\u6807\u9898\u541b\u4e3b", null) + "\uff1a"
                    + CityManager.lordNames[index], textX + margin,
                    top + BasePaint.getFontHeight(), 0, highlighted != 0 ? 3381657 : PageFrame.colors[2]);
        }
    }

    /**
     * Paints whichever overlay `overlayState` selects on top of the page.
     */
    public static void paintOverlay() {
        byte current = overlayState;
        if (current == 0) {
            paintOverlayMain();
        } else if (current != 3 && current == 12) {
            NoticePage.draw();
        }
    }

    /**
     * Per-frame handler for the paged city list. It syncs the selected city from the list model,
     * handles pointer hits and keys on the back, previous, page-number and next buttons, decodes
     * the list model's encoded result, applies a typed page number, and finally acts on the
     * focused item. Returns 0 to close and -1 otherwise.
     */
    public static int updateCityList() {
        if (PageFrame.updateFrame() == 0) {
            return 0;
        }
        // When the city count in `CityData` changes, the list is rebuilt before the selection is
        // read, so the index below matches the new data.
        if (cityCount != valneRen.data.CityData.getIds().length) {
            rebuildCityList();
        }
        int row = selectedIndex = DataStore.ListModel.getSelected("citylist");
        // Converts the on-page row to a global index: page 2, page size 10 and row 3 give
        // `cityIds[23]`.
        long cityId = cityIds[currentPage * pageSize + row];
        selectedCityName = valneRen.data.CityData.getName(cityId);
        selectedCityInfo = valneRen.data.CityData.getInfo(cityId);
        selectedCityId = cityId;
        int input = TipPanel.updateInput();
        int confirmed;
        // focusItem: 0 list, 1 previous page, 2 page number, 3 next page, 4 back
        if (input == 0) {
            int[] rect = backButtonRect;
            // A pointer hit only moves focus and shows the press, then returns at once; the button
            // acts on a later call when a confirm arrives.
            if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                focusItem = 4;
                int[] pressed = backButtonRect;
                TipPanel.pressArea(pressed[0], pressed[1], pressed[2], pressed[3]);
                return -1;
            }
            short[] prevRect = prevButtonRect;
            if (BaseInput.isPointerAction(1, prevRect[0], prevRect[1], prevRect[2], prevRect[3])) {
                focusItem = 1;
                short[] prevPressed = prevButtonRect;
                TipPanel.pressArea(prevPressed[0], prevPressed[1], prevPressed[2], prevPressed[3]);
                return -1;
            }
            short[] nextRect = nextButtonRect;
            if (BaseInput.isPointerAction(1, nextRect[0], nextRect[1], nextRect[2], nextRect[3])) {
                focusItem = 3;
                short[] nextPressed = nextButtonRect;
                TipPanel.pressArea(nextPressed[0], nextPressed[1], nextPressed[2], nextPressed[3]);
                return -1;
            }
            short[] pageRect = pageButtonRect;
            if (BaseInput.isPointerAction(1, pageRect[0], pageRect[1], pageRect[2], pageRect[3])) {
                focusItem = 2;
                short[] pagePressed = pageButtonRect;
                TipPanel.pressArea(pagePressed[0], pagePressed[1], pagePressed[2], pagePressed[3]);
                return -1;
            }
            // These two keys jump focus straight to the back button (4) or to the previous-page
            // button (1).
            if (BaseInput.isSingleKeyPressed(262144)) {
                focusItem = 4;
                TipPanel.pressKey();
                return -1;
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                focusItem = 1;
                TipPanel.pressKey();
                return -1;
            }
            // While a button has focus, key 1 moves focus down one step to at least 0, key 2 moves
            // it up one step to at most 4, and key 65536 confirms.
            if (focusItem != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    int item = focusItem;
                    if (item >= 1) {
                        focusItem = item - 1;
                    }
                    confirmed = 0;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    confirmed = 1;
                } else {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        int item = focusItem;
                        if (item < 4) {
                            focusItem = item + 1;
                        }
                    }
                    confirmed = 0;
                }
                // Key events are cleared before the list model's update runs.
                BaseInput.clearKeyEvent();
            } else {
                confirmed = 0;
            }
            // The list receives mode 3 while it holds focus and mode 2 while a button does.
            listSelection = DataStore.ListModel.update("citylist", focusItem == 0 ? 3 : 2);
            if (DataStore.ListModel.getRowCount("citylist") != 0) {
                int selection = listSelection;
                // The list encodes its result: 10000 or more means a row was activated (10003 is
                // row 3 and confirms it); a value equal to the row count means the selection moved
                // past the last row; -100 or less returns focus to the list (-103 gives row 3).
                if (selection >= 10000) {
                    listSelection = selection - 10000;
                    focusItem = 0;
                    confirmed = 1;
                } else if (selection == DataStore.ListModel.getRowCount("citylist")) {
                    // A selection past the end is pulled back to the last row, and focus passes to
                    // the previous-page button.
                    if ((listSelection = DataStore.ListModel.getRowCount("citylist") - 1) == DataStore.ListModel.getRowCount("citylist") - 1) {
                        focusItem = 1;
                    }
                } else {
                    int currentSelection = listSelection;
                    if (currentSelection <= -100) {
                        listSelection = -currentSelection - 100;
                        focusItem = 0;
                    }
                }
            } else if (listSelection == 0) {
                focusItem = 1;
            }
        } else {
            confirmed = 0;
        }
        String text = BaseInput.getText("compage");
        // A typed page is applied only if it is digits, differs from the current page and lies in
        // 1 to `pageCount`: text "3" with 5 pages calls `gotoPage(2)`. Rejected text is left in
        // the box.
        if (!text.equals("") && BaseUtil.isDigital(text) && pageCount != 0 && !text.equals("" + (currentPage + 1))) {
            int intValue = BaseUtil.intValue(text);
            if (intValue >= 1 && intValue <= pageCount) {
                gotoPage(intValue - 1);
                BaseInput.clearText("compage");
            }
        }
        // Acts on the focused item when a key confirmed it, a row was activated, or the input
        // result was 2.
        if (confirmed != 0 || input == 2) {
            int item = focusItem;
            if (item == 4) {
                BaseInput.clearState();
                return 0;
            }
            if (item == 0) {
                // Data state 0 opens the city view at once and moves to state 22; state 1 saves
                // the main status, requests the city's data and shows a loading tip; other values
                // do nothing.
                int dataState = valneRen.data.CityData.getDataState(selectedCityId);
                if (dataState == 0) {
                    state = 22;
                    CityManager.selectCity(selectedCityId);
                    CityManager.initView();
                    // The current main status is saved before switching to status 10.
                    PageMain.setTempStatus(PageMain.getStatus());
                    PageMain.setStatus(10);
                    CityManager.setViewMode(4);
                } else if (dataState == 1) {
                    PageMain.setTempStatus(PageMain.getStatus());
                    CityManager.setLoadMode(2);
                    CityManager.requestCityData(0, selectedCityId, null);
                    TipPanel.showLoading(valneRen.data.Lang.getText(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
                }
            } else if (item == 1) {
                int page = currentPage;
                // Written as page + 1 > 1, so the page only decreases from 1 or higher; `gotoPage`
                // is still called when the page does not change.
                if (page + 1 > 1) {
                    currentPage = page - 1;
                }
                gotoPage(currentPage);
            } else if (item == 2) {
                // Opens the "compage" text input prefilled with the one-based current page; the
                // typed value is read back at the top of later calls.
                BaseInput.showText("compage",
                        valneRen.data.Lang.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (currentPage + 1), 0,
                        1, 5, 1, false);
            } else if (item == 3) {
                int page = currentPage;
                // Increments only below the last page, `pageCount` - 1, and then reloads that
                // page.
                if (page < pageCount - 1) {
                    currentPage = page + 1;
                }
                gotoPage(currentPage);
            }
        }
        return -1;
    }

    /**
     * Draws the boost panel for the fief at `selectedFief`: a header naming the fief, then one row
     * per active copper or food boost with its rate and, when time remains, its remaining time.
     * Rows are drawn inside a clip set to the status list's area and the previous clip is restored
     * at the end.
     */
    public static void drawBoostStatus() {
        PageFrame.drawFrame((short) 8286);
        int x = TipPanel.panelX + 10;
        int y = TipPanel.contentY + 10;
        int type = boostType;
        int count;
        if (type == 1) {
            count = valneRen.data.FiefData.getCopperBoostCount();
        } else if (type == 2) {
            count = valneRen.data.FiefData.getFoodBoostCount();
        } else {
            count = 0;
        }
        // Both arrays are sized to the boost count for `boostType`, so a type other than 1 or 2
        // gives empty arrays.
        long[] times = new long[count];
        String[] texts = new String[count];
        int fief = valneRen.data.FiefData.getIndex(fiefIds[selectedFief]);
        int currentType = boostType;
        if (currentType == 1) {
            for (int i = 0; i < valneRen.data.FiefData.getCopperBoostCount(); i++) {
                times[i] = valneRen.data.FiefData.getCopperBoostTime(fief, i);
                texts[i] = valneRen.data.Lang.getText(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7", null)
                        + valneRen.data.FiefData.getCopperBoostRate(fief, i) + "%";
            }
        } else if (currentType == 2) {
            for (int i = 0; i < valneRen.data.FiefData.getFoodBoostCount(); i++) {
                times[i] = valneRen.data.FiefData.getFoodBoostTime(fief, i);
                texts[i] = valneRen.data.Lang.getText(722, "di_\u63d0\u793a\u7cae\u98df\u589e\u4ea7", null)
                        + valneRen.data.FiefData.getFoodBoostRate(fief, i) + "%";
            }
        }
        TipPanel.drawBox(5, TipPanel.panelX + 5, TipPanel.contentY + 5, boxWidth, boxHeight);
        String label = valneRen.data.Lang.getText(724, "di_\u63d0\u793a\u5f53\u524d\u5c01\u5730", null) + "\uff1a";
        TipPanel.drawText(label, x, y, 0, 3381657);
        TipPanel.drawText(valneRen.data.FiefData.getName(fief), BasePaint.getStringWidth(label) + x, y, 0, 8321219);
        // Bounds entries 1, 3 and 4 of the "status" list are read as its top, its height and its
        // scroll offset.
        int top = DataStore.ListModel.getBounds("status")[1];
        int rowsHeight = DataStore.ListModel.getBounds("status")[3];
        int scroll = DataStore.ListModel.getBounds("status")[4];
        int[] clip = BasePaint.getClip();
        // The clip extends 50 pixels below the list height so a row's second line can still show
        // at the bottom.
        BasePaint.setClip(x, top, boxWidth, rowsHeight + 50);
        // Draws one row fewer than the "status" list holds, so that list must have at most one
        // more row than there are boosts of this type.
        for (int i = 0; i < DataStore.ListModel.getRowCount("status") - 1; i++) {
            int rowY = DataStore.ListModel.getRowY("status", i);
            String text = texts[i];
            // A row's screen position is its list offset plus the list top minus the scroll
            // offset: row 40, top 100 and scroll 20 give y 120.
            int lineY = rowY + top - scroll;
            TipPanel.drawText(text, x, lineY, 0, 3381657);
            DataStore.ScrollBar.draw("status", true, false);
            // Only a boost with time left gets the second line and sets `boostActive` true.
            if (times[i] > 0L) {
                TipPanel.drawText(valneRen.data.Lang.getText(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + "\uff1a"
                        + TipPanel.formatTime(times[i]), x, lineY + BasePaint.getFontHeight(), 0, 8321219);
                top += BasePaint.getFontHeight();
                scroll += BasePaint.getFontHeight();
                boostActive = true;
            } else {
                boostActive = false;
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Lays out the record screen's buttons: a back button at the bottom-right and either three or
     * two buttons from the left, all sharing one top and one height. Stores `key` as `recordKey`
     * and resets `recordFocus` to the first button.
     */
    public static void initRecordButtons(String key) {
        int marginValue = margin;
        int buttonWidth = marginValue * 2 + 40;
        int rectWidth = marginValue * 2 + 40;
        int buttonHeight = TipPanel.getMetric(8);
        recordKey = key;
        int panelWidth = TipPanel.panelWidth;
        // Gaps are computed as if a fourth button sat in the row, the back button's slot: panel
        // width 300 and button width 60 give (300 - 10 - 240) / 3 = 16 for three buttons and (300
        // - 10 - 180) / 2 = 55 for two.
        int gapForThree = (panelWidth - 10 - buttonWidth * 4) / 3;
        int gapForTwo = (panelWidth - 10 - buttonWidth * 3) / 2;
        // The resource heights cancel out, leaving panelY + (H / 4 + m) / 2 + 3H / 4 - m - 6 with
        // integer division: H 200 and m 20 give 35 + 150 - 20 - 6, so the top is panelY + 159.
        int top = TipPanel.panelY + BaseRes.getResHeight(2933, 0) + (TipPanel.panelHeight / 4 + TipPanel.getMetric(9)) / 2
                + TipPanel.panelHeight * 3 / 4 - TipPanel.getMetric(9)
                - BaseRes.getResHeight(2933, 0) - 3 - 3;
        // The back button is right-aligned 5 pixels in: with width 300 and button width 60 it
        // starts at panelX + 235.
        recordBackRect = new int[]{TipPanel.panelX + TipPanel.panelWidth - rectWidth - 5, top, rectWidth, buttonHeight};
        // three buttons while more entries remain, otherwise two
        if (useRankList) {
            // Three buttons are shown while the rank list's selection is below the number of
            // records, two once it reaches that count.
            if (DataStore.ListModel.getSelected(rankListKey) < valneRen.data.RecordData.getRecords().length) {
                twoButtons = false;
                int[] rect = new int[4];
                int left = TipPanel.panelX;
                rect[0] = left + 5;
                rect[1] = top;
                rect[2] = rectWidth;
                rect[3] = buttonHeight;
                leftButtonRect = rect;
                // With width 300, margin 10 and three buttons, the buttons start at panelX + 5, +
                // 81 and + 157.
                middleButtonRect = new int[]{left + 5 + buttonWidth + gapForThree, top, rectWidth, buttonHeight};
                rightButtonRect = new int[]{left + 5 + buttonWidth * 2 + gapForThree * 2, top, rectWidth, buttonHeight};
            } else {
                twoButtons = true;
                int[] rect = new int[4];
                int left = TipPanel.panelX;
                rect[0] = left + 5;
                rect[1] = top;
                rect[2] = rectWidth;
                rect[3] = buttonHeight;
                leftButtonRect = rect;
                middleButtonRect = new int[]{left + 5 + buttonWidth + gapForTwo, top, rectWidth, buttonHeight};
                // An all-zero rectangle stands in for the missing third button, so pointer checks
                // against it cannot match a real position.
                rightButtonRect = new int[]{0, 0, 0, 0};
            }
        } else if (recordCount < recordIds.length) {
            twoButtons = false;
            int[] rect = new int[4];
            int left = TipPanel.panelX;
            rect[0] = left + 5;
            rect[1] = top;
            rect[2] = rectWidth;
            rect[3] = buttonHeight;
            leftButtonRect = rect;
            middleButtonRect = new int[]{left + 5 + buttonWidth + gapForThree, top, rectWidth, buttonHeight};
            rightButtonRect = new int[]{left + 5 + buttonWidth * 2 + gapForThree * 2, top, rectWidth, buttonHeight};
        } else {
            twoButtons = true;
            int[] rect = new int[4];
            int left = TipPanel.panelX;
            rect[0] = left + 5;
            rect[1] = top;
            rect[2] = rectWidth;
            rect[3] = buttonHeight;
            leftButtonRect = rect;
            middleButtonRect = new int[]{left + 5 + buttonWidth + gapForTwo, top, rectWidth, buttonHeight};
            rightButtonRect = new int[]{0, 0, 0, 0};
        }
        // Focus always restarts on the first button after a layout.
        recordFocus = 0;
    }

    /**
     * Per-frame handler for a scrolling text panel: returns 0 to close when a confirm key or input
     * result 2 arrives while `textFocus` is 0, and -1 otherwise.
     */
    public static int updateTextView() {
        if (PageFrame.updateFrame() == 0) {
            return 0;
        }
        int input = TipPanel.updateInput();
        boolean confirmed;
        if (input == 0) {
            int[] rect = closeButtonRect;
            // The close button and the other listed key both set focus to the close control and
            // show the press, but do not close in this same call.
            if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                textFocus = 0;
                int[] pressed = closeButtonRect;
                TipPanel.pressArea(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                textFocus = 0;
                TipPanel.pressKey();
            }
            confirmed = BaseInput.isSingleKeyPressed(65536);
            // The text panel is scrolled only during normal input, result 0.
            DataStore.TextPanel.update(textPanelKey, 3);
        } else {
            confirmed = false;
        }
        // `textFocus` is only ever set to 0 here, so any other value set elsewhere keeps the view
        // open regardless of input.
        if (!confirmed && input != 2 || textFocus != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Both hooks do nothing; the screen's setup lives in the init methods and in the state
     * handlers.
     */
    public static void onEnter() {}

    public static void onLeave() {}
}
