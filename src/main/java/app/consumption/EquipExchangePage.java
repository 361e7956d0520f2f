/*
 * Drives an equipment exchange page. It loads a per-page record of exchange rows from
 * TaskDataCache, draws them as a scrollable award list, and opens a panel where the player ticks
 * depot equipment to hand in for one row. init picks PHASE_ACTIVE when the record is cached, or
 * requests it and picks PHASE_PREPARE; handleInput and drawPhase then run each frame, and
 * handleInput returns 1 when a row's exchange panel opens. From then on updateStage and drawStage
 * take over: stage 1 runs selection, confirmation and network submission in handleInputInfo, and
 * stage 2 waits for a refreshed record before rebuilding the list. All state sits in static
 * fields, so one page is handled at a time, and each layout method must run before the draw and
 * input methods that read its rectangles.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.scenario.ChallengeNet;
import app.rallato.TacticBookPanel;
import valneRen.PageMain;
import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Equip;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class EquipExchangePage {
    /**
     * Per-row filter parameters copied by loadRecord. A depot item qualifies for row r when its
     * Equip.getType equals needKinds[r] and its Equip.getEquipQuality equals needTypes[r]. Its
     * Equip.getLevel must lie within minScores[r]..maxScores[r], and its Equip.getEquipEnhancedNum
     * within minLevels[r]..maxLevels[r], both inclusive.
     */
    public static int[] needTypes;
    public static int[] minLevels;
    public static int[] maxLevels;
    /**
     * Per row and column award ids carry an offset of 1000 and possibly a sign, so
     * BaseMath.abs(id) - 1000 gives the definition id handed to Equip; equipLevels holds the
     * matching index into Equip.QUALITYSTRS.
     */
    public static int[][] equipIds;
    public static int[][] equipLevels;
    public static int[][] flags;
    /**
     * bonuses and descriptions travel with each award cell to the detail popup; a bonus above 0 is
     * also shown as "+n" after the name.
     */
    public static int[][] bonuses;
    public static String[][] descriptions;
    /**
     * progress[row] holds two counts shown as first/second over the row's exchange icon; the row
     * stays exchangeable while the first is below the second.
     */
    public static int[][] progress;
    /**
     * 1 while the exchange panel is shown, 2 while waiting for the refreshed record after a
     * successful exchange; drawStage and updateStage dispatch on it.
     */
    public static int stage;
    public static final byte FLAG_ON = 1;
    public static final byte FLAG_OFF = 2;
    /**
     * Sub-state of the exchange panel: 0 selecting, 1 confirmation tip, 2 waiting for the server
     * reply, 3 success tip.
     */
    public static int uiState;
    /**
     * Built on confirm as the row's awardNames entry followed by each ticked depot key, every part
     * ending in a comma, and sent together with pageId.
     */
    public static String submitPayload = "";
    public static String exchangeTitle = "";
    public static String equipName;
    public static int selectedIndex;
    /**
     * Depot keys that pass the current row's filter, in depot order; awardTypes, slotChecked and
     * slotRects are indexed in parallel with it.
     */
    public static long[] awardKeys;
    public static int[] awardTypes;
    public static final String COMMAND_LIST_ID = "chooseEquipCommandlist";
    public static final String INFO_PANEL_ID = "chooseEquipInfopanel";
    /**
     * Checkbox rectangle per candidate; drawInfoPanel rewrites x and y every frame with the
     * scrolled, drawn position, so the hit test in handleInputInfo follows the boxes on screen.
     */
    public static short[][] slotRects;
    /**
     * Number of ticked boxes, moved up or down with each toggle so it matches the true entries of
     * slotChecked; loadSelection resets it to 0.
     */
    public static int selectedCount;
    public static int requiredCount;
    public static boolean[] slotChecked;
    public static short[] panelRect;
    public static long pageId;
    public static short[] infoRect;
    public static int originX;
    public static short[] confirmRect;
    public static int originY;
    public static short[] cancelRect;
    public static int width;
    /**
     * 0 none, 1 confirm, 2 cancel; recorded on press and acted on once UtilAPI.runButtonSelect
     * returns 2.
     */
    public static int pressedButton;
    public static int height;
    /**
     * Checkbox index hit by the last press, or -1; the toggle itself happens on a later frame in
     * which the info panel reports state 0.
     */
    public static int hoverSlot;
    public static int phase;
    /**
     * Time the current drag of the info panel began, 0 when none; a slot release more than 30
     * after it is discarded instead of toggling.
     */
    public static long holdStart;
    public static final int PHASE_PREPARE = 1; // waiting for the record data
    public static final int PHASE_ACTIVE = 2; // award list shown
    public static final int PHASE_WAIT = 3; // message shown
    public static String message;
    /**
     * Holds {originX, originY, width, height}, copied by initAwardList and used as the anchor for
     * the list background and title.
     */
    public static int[] panelPos;
    // award slots are encoded as 1000 + row * 20 + column, exchange buttons as 100 + row
    public static int pendingAction;
    public static final String AWARD_LIST_ID = "equipExchange_awardList";
    public static short[] awardListRect;
    /**
     * awardSlots[row][col] and iconRects[row] are {x, y, w, h} in unscrolled list coordinates; the
     * list's scroll offset is subtracted when drawing and when hit testing.
     */
    public static int[][][] awardSlots;
    public static int[][] iconRects;
    /**
     * True while the detail popup of a tapped award cell is shown; drawAwardList draws it last and
     * handleAwardListInput clears it when ItemDrawer.updateDetail returns 0.
     */
    public static boolean needsRedraw;
    public static String titleText = "";
    public static String subtitleText = "";
    /**
     * awardTimes[row] is {start, end}, compared with PageMain.getCurTime to tell whether a row has
     * ended or not yet started.
     */
    public static long[][] awardTimes;
    public static String[] awardLabels;
    public static String[] awardNames;
    public static int[] needCounts;
    public static int[] needKinds;
    public static int[] minScores;
    public static int[] maxScores;

    /**
     * Runs one input frame of the exchange panel. It returns -1 while the panel stays open, 0 when
     * cancel is pressed, 1 once the success tip is confirmed, and 2 when a press lands on screen
     * outside the panel while no detail cell is selected. uiState 0 handles the checkboxes and the
     * two buttons. Confirm moves on only when selectedCount has reached requiredCount, and states
     * 1 to 3 step through the confirmation tip, the network request and its result.
     */
    public static int handleInputInfo() {
        if (uiState == 0) {
            // state 0: item selection UI
            if (!BaseInput.isPointerAction(1, panelRect[0], panelRect[1], panelRect[2], panelRect[3])
                    && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)
                    && TacticBookPanel.getSelectedRect() == null) {
                BaseInput.clearState();
                return 2;
            }

            // New presses are processed only while runButtonSelect returns 0; a press on confirm
            // or cancel starts a button select and returns, and the recorded pressedButton is
            // acted on once runButtonSelect returns 2.
            int menuState = UtilAPI.runButtonSelect();
            short[] entry = InfoPanel.getPosInfo(INFO_PANEL_ID);
            short[] rect;
            int panelState;
            if (menuState == 0) {
                panelState = InfoPanel.run(INFO_PANEL_ID, 3);
                // Reset on every frame that accepts presses, so the value read when
                // runButtonSelect returns 2 comes from the most recent button press.
                pressedButton = 0;
                rect = confirmRect;
                if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                    pressedButton = 1;
                    rect = confirmRect;
                    UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                    return -1;
                }

                rect = cancelRect;
                if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                    pressedButton = 2;
                    rect = cancelRect;
                    UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                    return -1;
                }

                // slotRects may still be null before initInfoPanel has run, which counts as zero
                // slots.
                int slotCount = slotRects == null ? 0 : slotRects.length;
                if (panelState >= 2) {
                    // the panel is being dragged
                    hoverSlot = -1;
                    // Only the start of a drag is stamped; later drag frames keep the first time.
                    if (holdStart == 0L) {
                        holdStart = BaseUtil.getCurTime();
                    }

                    return -1;
                }

                // find slot index under pointer
                for (int i = 0; i < slotCount; ++i) {
                    short[] slot = slotRects[i];
                    // The hit area grows by 10 on every side: a 30x30 box at (100, 200) accepts
                    // presses in the 50x50 area from (90, 190).
                    if (slot != null
                            && BaseInput.isPointAction(1, slot[0] - 10, slot[1] - 10, slot[2] + 20, slot[3] + 20)) {
                        hoverSlot = i;
                        return -1;
                    }
                }

                // The toggle is applied on a frame where InfoPanel.run returned 0, after an
                // earlier press recorded hoverSlot.
                if (panelState == 0) {
                    if (hoverSlot >= 0 && hoverSlot < slotCount) {
                        // If a drag stamp exists and more than 30 has passed since it
                        // (BaseUtil.getCurTime units), the pending tap is dropped and the stamp
                        // cleared.
                        if (holdStart > 0L && BaseUtil.getCurTime() - holdStart > 30L) {
                            holdStart = 0L;
                            hoverSlot = -1;
                            return -1;
                        }

                        int slot = hoverSlot;
                        int count = selectedCount;
                        boolean toggled;
                        // With requiredCount 3 and three ticked, a tap on an unticked box changes
                        // nothing, while a tap on a ticked one unticks it and lowers selectedCount
                        // to 2.
                        if (count >= requiredCount) {
                            // once enough are chosen, only deselection is allowed
                            if (!slotChecked[slot]) {
                                toggled = false;
                            } else {
                                slotChecked[slot] ^= true;
                                toggled = true;
                            }
                        } else {
                            slotChecked[slot] ^= true;
                            toggled = true;
                        }

                        if (toggled) {
                            if (slotChecked[slot]) {
                                selectedCount = count + 1;
                            } else {
                                selectedCount = count - 1;
                            }

                            // A real toggle also clears any press and cell selection held by
                            // TacticBookPanel.
                            TacticBookPanel.resetPress();
                            TacticBookPanel.clearSelectedRect();
                        }

                        hoverSlot = -1;
                    }
                }
            } else {
                // While a button press is running, the info panel is not run and its state counts
                // as 0 for TacticBookPanel below.
                panelState = 0;
            }

            int pointX = BaseInput.getPointX();
            int pointY = BaseInput.getPointY();
            // A detail press is dropped when the pointer lies outside the inner part of the info
            // panel, trimmed by 40 on the left and 20 on the right: an entry 440 wide at x 100
            // keeps x 140 to 520.
            if (TacticBookPanel.handlePointerPress(panelState) == 1) {
                if (!BaseUtil.inField(pointX, pointY, entry[0] + 40, entry[1], entry[2] - 20 - 40, entry[3])) {
                    TacticBookPanel.resetPress();
                    TacticBookPanel.clearSelectedRect();
                }
            }

            if (menuState == 2 && pressedButton > 0) {
                if (pressedButton == 2) {
                    return 0;
                }

                if (pressedButton == 1) {
                    // Since toggling can't push selectedCount past requiredCount, this check lets
                    // confirm through only at exactly requiredCount.
                    if (selectedCount < requiredCount) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3304, "di_请勾选足够的装备", null), 1);
                        return -1;
                    }

                    int checkedLength = slotChecked == null ? 0 : slotChecked.length;
                    // For an awardNames entry "A" and ticked keys 11 and 22 the payload becomes
                    // "A,11,22,"; chosenText collects each name, "+enhance" when above 0 and the
                    // quality name in parentheses for the prompt.
                    submitPayload = equipName + ",";
                    String chosenText = "";

                    for (int i = 0; i < checkedLength; ++i) {
                        if (slotChecked[i]) {
                            long key = awardKeys[i];
                            int enhance = Equip.getEquipEnhancedNum(key);
                            String enhanceText = "";
                            if (enhance > 0) {
                                enhanceText = "+" + enhance;
                            }

                            submitPayload = submitPayload + awardKeys[i] + ",";
                            chosenText = chosenText + Equip.getName(key) + enhanceText + "("
                                    + Equip.getEquipQualityName(key) + "),";
                        }
                    }

                    // The tip text fills the placeholder zhuangbei with the chosen items and
                    // zhuangbei1 with exchangeTitle.
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3303, "re_确定使用兑换",
                            new String[][]{{"zhuangbei", "" + chosenText}, {"zhuangbei1", "" + exchangeTitle}}), 0);
                    uiState = 1;
                    return -1;
                }
            }

            return -1;
        } else {
            int result;
            // In state 1 a tip result of 0 sends the request and 1 returns to selection; other
            // results keep the tip open.
            if (uiState == 1) {
                result = UtilAPI.runComTip();
                if (result == 0) {
                    ChallengeNet.sendTaskAwardRequest(pageId, submitPayload);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
                    UtilAPI.setIsTip(false);
                    uiState = 2;
                    return -1;
                }

                if (result == 1) {
                    uiState = 0;
                    return -1;
                }
            } else {
                // State 2 ends on any tip result, on a timeout of 20000 since
                // ChallengeNet.taskAwardRequestTime, or on a reply; the reply is checked last, so
                // a reply present in the same frame decides the final state.
                if (uiState == 2) {
                    result = UtilAPI.runComTip();
                    if (result >= 0) {
                        uiState = 0;
                    }

                    if (BaseUtil.getCurTime() - ChallengeNet.taskAwardRequestTime > 20000L) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
                        uiState = 0;
                    }

                    if (ChallengeNet.detailReceivedTime > 0L) {
                        // Status 0 is success: its message opens a tip leading to state 3, while
                        // any other status is shown as a short coloured tip and selection resumes.
                        if (ChallengeNet.detailStatus == 0) {
                            UtilAPI.initComTip(ChallengeNet.detailMessage);
                            UtilAPI.setIsTip(false);
                            uiState = 3;
                            return -1;
                        }

                        UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
                        uiState = 0;
                    }
                } else if (uiState == 3) {
                    result = UtilAPI.runComTip();
                    // Returning 1 makes updateStage request the refreshed record and switch to
                    // stage 2.
                    if (result == 0) {
                        return 1;
                    }
                }
            }

            return -1;
        }
    }

    /**
     * Prepares the exchange panel for award row index: loadSelection collects the qualifying depot
     * keys, then a 460x300 panel is centred on screen with a 195-high scrollable info area 40
     * below its top and 10 in from each side. Candidates are laid out five per row, each with a
     * command and a checkbox rect. Confirm and cancel sit 10 below the info area, 20 in from the
     * panel sides, and uiState returns to 0 with no hover.
     */
    public static void initInfoPanel(int index) {
        loadSelection(index);
        int panelW = 460;
        int panelH = 300;
        int panelX = (BaseUtil.getScreenW() - panelW) / 2;
        int panelY = (BaseUtil.getScreenH() - panelH) / 2;
        panelRect = new short[]{(short) panelX, (short) panelY, (short) panelW, (short) panelH};

        InfoPanel.destroy(INFO_PANEL_ID);
        int infoY = panelY + 40;
        short[] infoBox = {(short) (panelX + 10), (short) infoY, (short) (panelW - 20), 195};
        infoRect = infoBox;
        InfoPanel.newInfoPanel(INFO_PANEL_ID, infoBox);

        int fontH = BasePaint.getFontHeight();
        int cellW = 70;
        int cellH = fontH + 60;
        int innerX = infoBox[0];
        int innerY = infoBox[1];
        int innerW = infoBox[2];
        int curY = innerY + 5;
        long[] keys = awardKeys;
        int count = keys == null ? 0 : keys.length;
        slotRects = new short[count][];
        slotChecked = new boolean[count];
        int bookW = BaseRes.getResWidth(4466, 0);
        int bookH = BaseRes.getResHeight(4466, 0);
        // Five 70-wide cells share the width with six equal gaps: an inner width of 440 gives (440
        // - 350) / 6 = 15, and 5 * 70 + 6 * 15 = 440.
        int sidePadding = (innerW - 350) / 6;
        // Ceiling division: 7 candidates give 1 + 1 = 2 rows, 10 give exactly 2, and 0 give none.
        int rowCount = count / 5 + (count % 5 == 0 ? 0 : 1);
        int startX = innerX + sidePadding;
        CommandList.destroy(COMMAND_LIST_ID, true);
        int cursorX = startX;
        int cursorY = curY;
        for (int i = 0; i < count; i = i + 1) {
            String cmdId = "chooseEquip_" + i;
            // Every fifth cell starts a new row below the previous row's cells and checkboxes.
            if (rowCount > 0 && i > 0 && i % 5 == 0) {
                cursorX = startX;
                cursorY = cursorY + cellH + 5 + bookH + 15;
            }

            Command.newCmd(cmdId, cellW, cellH);
            CommandList.addGroupCmd(COMMAND_LIST_ID, cmdId, cursorX, cursorY);
            int slotX = cursorX + (cellW - bookW) / 2;
            // Checkbox centred under its cell, 5 below it; drawInfoPanel later overwrites x and y
            // with the drawn positions.
            slotRects[i] = new short[]{(short) slotX, (short) (cursorY + cellH + 5), (short) bookW, (short) bookH};
            slotChecked[i] = false;
            cursorX = cursorX + cellW + sidePadding;
        }

        int itemW = UtilAPI.getButtonWidth(40);
        int itemH = UtilAPI.getButtonHeight(40);
        int bottomY = infoY + infoRect[3] + 10;
        confirmRect = new short[]{(short) (panelX + 20), (short) bottomY, (short) itemW, (short) itemH};
        cancelRect = new short[]{(short) (panelX + panelW - 20 - itemW), (short) bottomY, (short) itemW, (short) itemH};
        // Scrollable content height is 10, plus one (cellH + bookH + 15) band per row, plus 30,
        // the height of the count bar drawn over the bottom of the info area.
        InfoPanel.setSize(INFO_PANEL_ID, infoRect[2] - 30, 10 + rowCount * (cellH + bookH + 15) + 30);
        hoverSlot = -1;
        uiState = 0;
    }

    public static int setStage(int newStage) {
        stage = newStage;
        return -1;
    }

    public static void setTimeMessage(String text) {
        message = text;
    }

    /**
     * Polls the reply to the consumption detail request for pageId. It gives 0 when a reply
     * arrived with flag 0, 1 when it arrived with flag 1 or when pageId has no entry in
     * consumptionTaskIds, and -1 otherwise. While it waits, the request is repeated on each call
     * where the stored request time is more than 20000 old.
     */
    public static int checkExchangeStatus() {
        int index = BaseMath.isContains(pageId, TaskDataCache.consumptionTaskIds);
        if (index >= 0) {
            long requestTime = TaskDataCache.consumptionRequestTimes[index];
            if (BaseUtil.getCurTime() - requestTime > 20000L) {
                TaskDataCache.requestConsumptionTaskDetail(pageId);
            }

            if (TaskDataCache.consumptionReplyTimes[index] > 0L) {
                byte flag = TaskDataCache.consumptionFlags[index];
                if (flag == 0) {
                    return 0;
                }

                if (flag == 1) {
                    return 1;
                }
            }

            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Makes row index current: reads its filter and requiredCount, and builds exchangeTitle from
     * the row's first award (definition id abs(id) - 1000 plus quality name). It then scans the
     * whole depot, appending each key that passes every check to awardKeys and its Equip.getDefId
     * to awardTypes. Both arrays start empty, so a row with no match leaves them empty and the
     * panel shows its empty-state text.
     */
    public static void loadSelection(int index) {
        selectedIndex = index;
        int type = needTypes[index];
        int minScore = minScores[index];
        int maxScore = maxScores[index];
        int needKind = needKinds[index];
        int minLevel = minLevels[index];
        int maxLevel = maxLevels[index];
        requiredCount = needCounts[index];
        int equipType = equipIds[index][0];
        int equipLevel = equipLevels[index][0];
        exchangeTitle = Equip.getNameNotInDepot(BaseMath.abs(equipType) - 1000) + "("
                + Equip.QUALITYSTRS[equipLevel] + ")";
        long[] keys = Equip.getDepotEquip();
        int count = keys == null ? 0 : keys.length;
        equipName = awardNames[index];
        awardKeys = new long[0];
        awardTypes = new int[0];
        for (int i = 0; i < count; i = i + 1) {
            long key = keys[i];
            int keyType = Equip.getDefId(key);
            int keyScore = Equip.getLevel(key);
            int keyLevel = Equip.getEquipQuality(key);
            int keyQuality = Equip.getEquipEnhancedNum(key);
            // Same filter as the count in drawAwardList; bounds are inclusive, so with levels
            // 10..20 an item of level 20 passes and one of level 21 fails.
            boolean kindMatch = needKind == Equip.getType(key) && keyLevel == type
                    && keyScore >= minScore && keyScore <= maxScore && keyQuality >= minLevel
                    && keyQuality <= maxLevel;
            if (kindMatch) {
                awardKeys = UtilAPI.mergeGroup(awardKeys, new long[]{key});
                awardTypes = UtilAPI.mergeGroup(awardTypes, new int[]{keyType});
            }
        }

        // Ticks start from zero; initInfoPanel also rebuilds slotChecked as all false to match.
        selectedCount = 0;
    }

    /**
     * Draws the loading text centred in a 150x60 box that is itself centred in the page rectangle;
     * a width of 800 puts the box at originX + 325.
     */
    public static void drawCenteredHint() {
        int w = 150;
        int h = 60;
        int x = originX + (width - w) / 2;
        int y = originY + (height - h) / 2;
        int textColor = 15790320;
        int shadowColor = 0;
        String hintText = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
        int textX = x + (w - BasePaint.getStringWidth(hintText)) / 2;
        int textY = y + (h - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawStokeText(hintText, textX, textY, textColor, shadowColor, 0);
    }

    /**
     * Stores the page rectangle, then shows the list at once when equipRecycleIds already holds
     * pageId, or else requests it and waits in PHASE_PREPARE, where handleInput polls
     * checkExchangeStatus.
     */
    public static void init(long pageId, int originX, int originY, int width, int height) {
        EquipExchangePage.pageId = pageId;
        EquipExchangePage.originX = originX;
        EquipExchangePage.originY = originY;
        EquipExchangePage.width = width;
        EquipExchangePage.height = height;
        long[] ids = TaskDataCache.equipRecycleIds;
        if (ids != null && BaseMath.isContains(pageId, ids) >= 0) {
            initAwardList();
            phase = PHASE_ACTIVE;
        } else {
            requestRecord();
            phase = PHASE_PREPARE;
        }
    }

    /**
     * Points the page's fields at the pageId entry of each TaskDataCache record array. pageId must
     * be in equipRecycleIds, since a missing id gives index -1 and the array reads throw. The
     * row-indexed arrays need at least as many rows as equipIds, because drawAwardList reads them
     * for every row.
     */
    public static void loadRecord() {
        int index = BaseMath.isContains(pageId, TaskDataCache.equipRecycleIds);
        titleText = TaskDataCache.equipRecycleTitles[index];
        subtitleText = TaskDataCache.equipRecycleSubs[index];
        awardTimes = TaskDataCache.equipRecycleTimes[index];
        awardLabels = TaskDataCache.equipRecycleNames[index];
        awardNames = TaskDataCache.equipRecycleDescs[index];
        needCounts = TaskDataCache.equipRecycleLevels[index];
        needKinds = TaskDataCache.equipRecycleQualities[index];
        minScores = TaskDataCache.equipRecycleAttrA[index];
        maxScores = TaskDataCache.equipRecycleAttrB[index];
        needTypes = TaskDataCache.equipRecycleAttrC[index];
        minLevels = TaskDataCache.equipRecycleAttrD[index];
        maxLevels = TaskDataCache.equipRecycleAttrE[index];
        equipIds = TaskDataCache.equipRecycleNeedIds[index];
        equipLevels = TaskDataCache.equipRecycleNeedCounts[index];
        flags = TaskDataCache.equipRecycleNeedTypes[index];
        bonuses = TaskDataCache.equipRecycleNeedExtra[index];
        descriptions = TaskDataCache.equipRecycleNeedNames[index];
        progress = TaskDataCache.equipRecycleCounts[index];
    }

    // asks for the record unless a request is still pending and recent
    public static void requestRecord() {
        long[] taskIds = TaskDataCache.consumptionTaskIds;
        boolean needRequest;
        if (taskIds != null) {
            int index = BaseMath.isContains(pageId, taskIds);
            if (index >= 0) {
                long requestTime = TaskDataCache.consumptionRequestTimes[index];
                // A request is skipped only while no reply has arrived and it was sent less than
                // 20000 ago; a stale or already answered request is sent again.
                if (TaskDataCache.consumptionReplyTimes[index] == 0L
                        && BaseUtil.getCurTime() - requestTime < 20000L) {
                    needRequest = false;
                } else {
                    needRequest = true;
                }
            } else {
                needRequest = true;
            }
        } else {
            needRequest = true;
        }
        if (needRequest) {
            TaskDataCache.requestConsumptionTaskDetail(pageId);
        }
    }

    /**
     * Loads the record and lays out a 590x355 scrollable list 80 right and 135 below the page
     * origin, one row per equipIds entry, each a row-background height plus 8 apart. Each row gets
     * 48x48 award slots 56 apart, starting 10 inside the left edge and vertically centred, and an
     * exchange icon at listX + 500 centred 5 lower. A row background of 100 puts row 2 at listY +
     * 216 with its slots at listY + 242.
     */
    public static void initAwardList() {
        loadRecord();
        int[] pos = new int[4];
        int x = pos[0] = originX;
        int y = pos[1] = originY;
        pos[2] = width;
        pos[3] = height;
        panelPos = pos;
        int listX = x + 80;
        int listY = y + 135;
        awardListRect = new short[]{(short) listX, (short) listY, 590, 355};
        InfoPanel.destroy(AWARD_LIST_ID);
        InfoPanel.newInfoPanel(AWARD_LIST_ID, awardListRect);
        int labelCount = awardLabels.length;
        int rowH = BaseRes.getResHeight(13074, 0);
        int rowStep = rowH + 8;
        // Scroll height comes from the number of labels, one row step each.
        InfoPanel.setSize(AWARD_LIST_ID, 590, labelCount * rowStep);
        int rowCount = equipIds.length;
        awardSlots = new int[rowCount][][];
        iconRects = new int[rowCount][];
        int iconW = BaseRes.getResWidth(12961, 0);
        int iconH = BaseRes.getResHeight(12961, 0);
        for (int row = 0; row < rowCount; row++) {
            int[] ids = equipIds[row];
            int rowY = rowStep * row + listY;
            int slotX = listX + 10;
            int slotY = rowY + (rowH - 48) / 2;
            int slotCount = ids.length;
            int[][] slots = new int[slotCount][];
            for (int col = 0; col < slotCount; col++) {
                slots[col] = new int[]{slotX + col * 56, slotY, 48, 48};
            }
            awardSlots[row] = slots;
            int iconY = rowY + (rowH - iconH) / 2 + 5;
            iconRects[row] = new int[]{listX + 500, iconY, iconW, iconH};
        }
        needsRedraw = false;
    }

    public static void drawPhase() {
        if (phase == PHASE_PREPARE) {
            drawCenteredHint();
        } else if (phase == PHASE_ACTIVE) {
            drawAwardList();
        } else if (phase == PHASE_WAIT) {
            drawMessageLine();
        }
    }

    /**
     * Centres the message horizontally in the page width but vertically within a fixed 560 below
     * originY rather than within height.
     */
    public static void drawMessageLine() {
        String text = message;
        int x = originX + (width - BasePaint.getStringWidth(text)) / 2;
        int y = originY + (560 - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawStokeText(text, x, y, 15790320, 0, 0);
    }

    /**
     * Stage 1 draws the exchange panel, stage 2 only the connect tip opened by updateStage.
     */
    public static void drawStage() {
        if (stage == 1) {
            drawInfoPanel();
        } else if (stage == 2) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * Draws the title, then the scrolled rows clipped to the list area, then the detail popup
     * outside the clip. Each row shows its first award cell with name, bonus, level and quality,
     * the start-end period, its label, and an exchange icon with its counts. The icon is covered
     * by box 5 unless the row is open, and an open row whose depot matches reach needCounts gets
     * an extra mark.
     */
    public static void drawAwardList() {
        int lineH = UIHandler.FontH;
        BaseRes.drawPng(13083, panelPos[0] - 62, panelPos[1] + 60, 0);
        BasePaint.setFont(0, 28);
        int titleX = panelPos[0] + 192;
        int titleY = panelPos[1] + 71;
        // The title is centred in a 364-wide, 34-high band 192 right and 71 below the page origin,
        // drawn at font size 28 before the default font is restored.
        titleX = titleX + (364 - BasePaint.getStringWidth(titleText)) / 2;
        titleY = titleY + (34 - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(16776960);
        BasePaint.drawString(titleText, titleX, titleY, 0);
        BasePaint.resetDefaultFont();
        int listX = awardListRect[0];
        int listY = awardListRect[1];
        int listW = awardListRect[2];
        int listH = awardListRect[3];
        BaseRes.drawPng(13073, originX - 150, listY - 5, 0);
        int rowW = BaseRes.getResWidth(13074, 0);
        int rowH = BaseRes.getResHeight(13074, 0);
        int[] clip = BasePaint.getClip();
        int clipY = listY - 3;
        int clipH = listH + 6;
        // The clip reaches 20 past each side and 3 above and below the list; the caller's clip is
        // saved first and restored before the popup.
        BasePaint.setClip(listX - 20, clipY, listW + 40, clipH);
        // Entry 5 of the panel position info serves as the vertical scroll and is subtracted from
        // every stored y.
        short scroll = InfoPanel.getPosInfo(AWARD_LIST_ID)[5];
        int rowCount = awardSlots.length;
        BasePaint.setColor(16777215);

        for (int row = 0; row < rowCount; ++row) {
            int textX = listX + (listW - rowW) / 2;
            int textY = listY + (rowH + 8) * row - scroll;
            BaseRes.drawPng(13074, textX, textY, 0);
            int[] ids = equipIds[row];
            int[] levels = equipLevels[row];
            int[][] slots = awardSlots[row];
            // Only column 0 of each row is drawn here, while handleAwardListInput hit-tests every
            // column.
            if (slots.length > 0) {
                int[] slot = slots[0];
                int slotX = slot[0];
                int slotY = slot[1] - scroll;
                int itemId = ids[0];
                short grade = (short) levels[0];
                AccumulateRechargePanel.drawAwardCell(itemId, grade, slotX, slotY);
                int bonus = bonuses[row][0];
                int baseId = BaseMath.abs(itemId) - 1000;
                String itemName = Equip.getNameNotInDepot(baseId);
                int itemLevel = Equip.getLevelNotInDepot(baseId);
                String gradeName = Equip.QUALITYSTRS[grade];
                String levelUnit = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
                String bonusText = bonus > 0 ? "+" + bonus : "";
                textX += 90;
                textY += 2;
                String itemText = itemName + bonusText + "(" + itemLevel + levelUnit + gradeName + ")";
                BasePaint.setColor(16776960);
                BasePaint.drawString(itemText, textX, textY, 0);
                long[] times = awardTimes[row];
                long startTime = times[0];
                long endTime = times[1];
                String period = UtilAPI.getDataString(startTime) + " - " + UtilAPI.getDataString(endTime);
                int periodY = textY + lineH;
                BasePaint.setColor(16777215);
                BasePaint.drawString(period, textX, periodY, 0);
                String label = awardLabels[row];
                BasePaint.setColor(16777215);
                // The label starts one line below the period, limited to a 360-wide area spanning
                // the clipped height.
                BasePaint.drawStrRect(label, textX, periodY + lineH, textX, clipY, 360, clipH, 0);
                int[] icon = iconRects[row];
                int iconX = icon[0];
                int iconY = icon[1] - scroll;
                int iconW = icon[2];
                int iconH = icon[3];
                BaseRes.drawPng(12961, iconX, iconY, 0);
                int[] counts = progress[row];
                int markW = BaseRes.getResWidth(13087, 0);
                int markH = BaseRes.getResHeight(13087, 0);
                BaseRes.drawPng(13087, iconX + (iconW - markW) / 2, iconY + (iconH - markH) / 2, 0);
                int countH = lineH + 4;
                int countX = iconX;
                String countText = counts[0] + "/" + counts[1];
                BasePaint.setColor(65280);
                BasePaint.drawString(countText, countX + (iconW - BasePaint.getStringWidth(countText)) / 2,
                        iconY - countH + (countH - lineH) / 2, 0);
                long now = PageMain.getCurTime();
                // 0 used up, 1 open, 2 not started, 3 ended
                int state;
                // Checked in order, so a row past its end is 3 even with exchanges left; inside
                // the period counts {1, 3} give 1 and {3, 3} give 0.
                if (now > endTime) {
                    state = 3;
                } else if (now < startTime) {
                    state = 2;
                } else if (counts[0] < counts[1]) {
                    state = 1;
                } else {
                    state = 0;
                }

                if (state == 0 || state == 2 || state == 3) {
                    UtilAPI.drawBox(5, iconX, iconY, iconW, iconH);
                }

                boolean enough;
                // The depot is rescanned for each open row on every frame with the loadSelection
                // filter; needCounts 2 and 3 matches shows the mark.
                if (state == 1) {
                    long[] keys = Equip.getDepotEquip();
                    int keyCount = keys == null ? 0 : keys.length;
                    int needKind = needKinds[row];
                    int needType = needTypes[row];
                    int minScore = minScores[row];
                    int maxScore = maxScores[row];
                    int minLevel = minLevels[row];
                    int maxLevel = maxLevels[row];
                    int matched = 0;
                    for (int i = 0; i < keyCount; i++) {
                        long key = keys[i];
                        int keyScore = Equip.getLevel(key);
                        int keyLevel = Equip.getEquipQuality(key);
                        int keyQuality = Equip.getEquipEnhancedNum(key);
                        if (needKind == Equip.getType(key) && keyLevel == needType && keyScore >= minScore
                                && keyScore <= maxScore && keyQuality >= minLevel && keyQuality <= maxLevel) {
                            matched++;
                        }
                    }
                    enough = needCounts[row] <= matched;
                } else {
                    enough = false;
                }

                if (enough) {
                    // The mark sits 10 above the icon and 11 in from its right edge.
                    iconY -= 10;
                    BaseRes.drawPng(10691, iconX + iconW - 11, iconY, 0);
                }
            }
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        // Drawn after the clip is restored so the popup may extend past the list.
        if (needsRedraw) {
            ItemDrawer.drawDetail();
        }
    }

    /**
     * Draws the panel set up by initInfoPanel: frames, title, the scrolled candidate grid clipped
     * to the info area, the selected/required bar, both buttons, the TacticBookPanel detail and
     * any tip for uiState 1 to 3. Each frame it also re-registers every candidate with
     * TacticBookPanel and moves each command and checkbox rect to its drawn, scrolled position, so
     * handleInputInfo tests against what was last drawn.
     */
    public static void drawInfoPanel() {
        int titleY = panelRect[1] + 5;
        UtilAPI.drawBox(22, panelRect[0] - 10, panelRect[1] - 10,
                panelRect[2] + 20, panelRect[3] + 20);
        UtilAPI.drawBox(31, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
        UtilAPI.drawBox(17, infoRect[0], infoRect[1], infoRect[2], infoRect[3]);
        short[] entry = InfoPanel.getPosInfo(INFO_PANEL_ID);
        int entryX = entry[0] + 5;
        int entryW = entry[2];
        int scroll = entry[5];
        int[] clip = BasePaint.getClip();
        BasePaint.setColor(16644102);
        String title = SentenceExtraction.getSentenceByTitle(3300, "di_兑换装备标题", null);
        int titleX = entryX + (entryW - BasePaint.getStringWidth(title)) / 2;
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        BasePaint.drawString(title, titleX, titleY + 5, 0);
        // The clip is 40 wider than the info area and trimmed by 1 at the top and 2 at the bottom.
        BasePaint.setClip(infoRect[0], infoRect[1] + 1, infoRect[2] + 40, infoRect[3] - 3);
        long[] keys = awardKeys;
        int count = keys == null ? 0 : keys.length;
        TacticBookPanel.initGrid(count);
        int cellH = BasePaint.getFontHeight() + 60;
        int startX = infoRect[0] + 5;
        int cursorY = infoRect[1] + 5 - scroll;
        UtilAPI.getNumW(8);
        int digitH = UtilAPI.getNumH(8);
        int sidePadding = (infoRect[2] - 350) / 6;
        int rowStartX = startX + sidePadding;
        CommandList.destroy(COMMAND_LIST_ID, true);
        int bookW = BaseRes.getResWidth(4466, 0);
        int bookH = BaseRes.getResHeight(4466, 0);
        TacticBookPanel.initShortCube(1, count, 4);
        TacticBookPanel.initNameTables(1, count);
        // With no qualifying equipment only the centred empty-state text is drawn in the grid
        // area.
        if (count == 0) {
            String emptyText = SentenceExtraction.getSentenceByTitle(3301, "di_无满足兑换条件的装备提示", null);
            int textW = BasePaint.getStringWidth(emptyText);
            int textH = BasePaint.getFontHeight();
            BasePaint.drawString(emptyText, infoRect[0] + (infoRect[2] - textW) / 2,
                    infoRect[1] + (infoRect[3] - textH) / 2, 0);
        }

        int cursorX = rowStartX;
        for (int i = 0; i < count; i++) {
            String cmdId = "chooseEquip_" + i;
            // Definition id plus 1000, passed negated to drawAwardCell below.
            int itemId = awardTypes[i] + 1000;
            int enhance = Equip.getEquipEnhancedNum(awardKeys[i]);
            if (i > 0 && i % 5 == 0) {
                cursorY += cellH + bookH + 15;
                cursorX = rowStartX;
            }

            UtilAPI.drawBox(5, cursorX, cursorY, 70, cellH);
            String itemName = Equip.getName(awardKeys[i]);
            String enhanceText = "";
            String label = "" + itemName;
            if (enhance > 0) {
                enhanceText = "+" + enhance;
            }

            int labelX = (70 - BasePaint.getStringWidth(label)) / 2 + cursorX;
            int cellBottom = cursorY + cellH;
            int labelY = cellBottom - BasePaint.getFontHeight() - 2;
            int quality = Equip.getEquipQuality(awardKeys[i]);
            // Quality is clamped into the Equip.QUALITYSTRS range before it picks the label colour
            // from a four-entry table.
            if (quality < 0) {
                quality = 0;
            }

            String[] qualityNames = Equip.QUALITYSTRS;
            if (quality >= qualityNames.length) {
                quality = qualityNames.length - 1;
            }

            int iconX = cursorX + 11;
            int iconY = cursorY + 6;
            CommandList.setGroupCmdPos(COMMAND_LIST_ID, cmdId, cursorX, cursorY);
            int[] iconRect = AccumulateRechargePanel.drawAwardCell(-itemId, enhance, iconX, iconY);
            // The enhance count is right-aligned at the bottom-right of a 48x48 icon, with its
            // sign one digit width to the left.
            if (enhance > 0) {
                int numberW = UtilAPI.getNumW(8, enhance);
                iconX += 48;
                int numberX = iconX - numberW;
                iconY += 48;
                int numberY = iconY - digitH;
                UtilAPI.drawNum(8, enhance, -1, numberX, numberY, true);
                UtilAPI.drawSign(17, 8, numberX - UtilAPI.getNumW(8, 1), numberY);
            }

            BasePaint.setColor((new int[]{0xD5D3D3, 0x23BEE5, 0x24F009, 0xFFFF00})[quality]);
            BasePaint.drawString(label, labelX, labelY, 0);
            String infoText = Equip.getEffectDecById(awardKeys[i]) + "\n";
            TacticBookPanel.setCellWithText(0, i, iconRect, quality, cursorX, cursorY, enhanceText,
                    infoText + Equip.getFamousDecs(awardKeys[i]));
            // Stores the drawn checkbox position for the next hit test in handleInputInfo.
            slotRects[i][1] = (short) (cellBottom + 5);
            slotRects[i][0] = (short) ((70 - bookW) / 2 + cursorX);
            short[] slot = slotRects[i];
            BaseRes.drawPng(4466, slot[0], slot[1], 0);
            if (slotChecked[i]) {
                BaseRes.drawPng(4465, slot[0], slot[1], 0);
            }

            cursorX += 70 + sidePadding;
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        int barX = infoRect[0];
        // A 30-high bar over the bottom of the info area shows selectedCount/requiredCount, such
        // as 2/3.
        int barY = infoRect[1] + infoRect[3] - 30;
        int barW = infoRect[2];
        UtilAPI.drawBox(10, barX, barY, barW, 30);
        UtilAPI.drawBox(7, barX, barY, barW, 30);
        BasePaint.setColor(65280);
        String countText = SentenceExtraction.getSentenceByTitle(3302, "di_已选择", null) + "  " + selectedCount + "/" + requiredCount;
        BasePaint.drawString(countText, barX + (barW - BasePaint.getStringWidth(countText)) / 2,
                barY + (30 - BasePaint.getFontHeight()) / 2, 0);
        UtilAPI.drawButton(confirmRect[0], confirmRect[1], 40, confirmRect[2], 2570,
                pressedButton == 1);
        UtilAPI.drawButton(cancelRect[0], cancelRect[1], 40, cancelRect[2], 2547,
                pressedButton == 2);
        TacticBookPanel.drawDetailPanel();
        if (uiState == 1) {
            UtilAPI.drawComTip();
        } else if (uiState == 2) {
            UtilAPI.drawComTip();
        } else if (uiState == 3) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * Per-frame input for the list page. PHASE_PREPARE polls checkExchangeStatus, moving to
     * PHASE_ACTIVE on 0 and to PHASE_WAIT with a load-failure message on 1. In PHASE_ACTIVE a code
     * of 100 + row from handleAwardListInput opens that row's exchange panel and returns 1, the
     * only result other than -1.
     */
    public static int handleInput(int action) {
        if (phase == PHASE_PREPARE) {
            int status = checkExchangeStatus();
            if (status == 0) {
                initAwardList();
                phase = PHASE_ACTIVE;
            } else if (status == 1) {
                setTimeMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
                phase = PHASE_WAIT;
            }
        } else if (phase == PHASE_ACTIVE) {
            int result = handleAwardListInput(action);
            if (result >= 100) {
                int row = result - 100;
                int[] counts = progress[row];
                // Counts are checked again; with none left the used-up tip is shown and the page
                // stays on the list.
                if (counts[0] < counts[1]) {
                    setStage(1);
                    initInfoPanel(row);
                    return 1;
                }
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3387, "di_兑换次数已用完", null), 1);
            }
        } else if (phase == PHASE_WAIT) {
            handleMessageInput();
        }
        return -1;
    }

    /**
     * action 0 records in pendingAction the award cell or exchange icon under the pointer; action
     * 2 consumes it. A consumed cell opens its item detail. An icon returns 100 + row when the row
     * is within its period and has exchanges left, and shows a tip otherwise. Every other outcome
     * returns -1.
     */
    public static int handleAwardListInput(int action) {
        if (action == 0) {
            if (needsRedraw && ItemDrawer.updateDetail() == 0) {
                needsRedraw = false;
            }
            InfoPanel.run(AWARD_LIST_ID, 3);
            short scroll = InfoPanel.getPosInfo(AWARD_LIST_ID)[5];
            short[] listRect = awardListRect;
            if (BaseInput.isPointerAction(1, listRect[0], listRect[1], listRect[2], listRect[3])) {
                int rowCount = awardSlots.length;
                for (int row = 0; row < rowCount; row++) {
                    int[][] slots = awardSlots[row];
                    for (int col = 0; col < slots.length; col++) {
                        int[] slot = slots[col];
                        int x = slot[0];
                        int y = slot[1] - scroll;
                        int w = slot[2];
                        int h = slot[3];
                        // Input type 1 must hit the rectangle while type 8 must not.
                        if (BaseInput.isPointerAction(1, x, y, w, h)
                                && !BaseInput.isPointerAction(8, x, y, w, h)) {
                            // Row 2, column 3 gives 1000 + 40 + 3 = 1043, so columns must stay
                            // below 20 to decode. The break leaves only the column loop, so a
                            // later row or an icon hit overrides the value.
                            pendingAction = row * 20 + 1000 + col;
                            UtilAPI.initButtonSelect(x, y, w, h);
                            break;
                        }
                    }
                }
                for (int row = 0; row < iconRects.length; row++) {
                    int[] icon = iconRects[row];
                    if (icon != null) {
                        int x = icon[0];
                        int y = icon[1] - scroll;
                        int w = icon[2];
                        int h = icon[3];
                        if (BaseInput.isPointerAction(1, x, y, w, h)
                                && !BaseInput.isPointerAction(8, x, y, w, h)) {
                            pendingAction = row + 100;
                            UtilAPI.initButtonSelect(x, y, w, h);
                            break;
                        }
                    }
                }
            }
        }
        if (action == 2) {
            int pending = pendingAction;
            // 0 and -1 mean nothing pending; the field is cleared before use so each recorded hit
            // is acted on once.
            if (pending > 0) {
                pendingAction = -1;
                // Cell codes are checked first because they are also at least 100; 1043 decodes to
                // row 43 / 20 = 2 and column 43 % 20 = 3.
                if (pending >= 1000) {
                    short scroll = InfoPanel.getPosInfo(AWARD_LIST_ID)[5];
                    int code = pending - 1000;
                    int row = code / 20;
                    int col = code % 20;
                    int[] slot = awardSlots[row][col];
                    int x = slot[0];
                    int y = slot[1] - scroll;
                    ItemDrawer.showDetail(equipIds[row][col], equipLevels[row][col], bonuses[row][col],
                            descriptions[row][col], x, y);
                    // The popup is bounded to the page rectangle.
                    ItemDrawer.setDetailBounds(originX, originY, width, height);
                    needsRedraw = true;
                    return -1;
                }
                if (pending >= 100) {
                    int row = pending - 100;
                    long[] times = awardTimes[row];
                    long startTime = times[0];
                    long endTime = times[1];
                    long now = PageMain.getCurTime();
                    if (now > endTime) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3203, "di_已结束", null), 1);
                        return -1;
                    }
                    if (now < startTime) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1924, "di_标题未开启", null), 1);
                        return -1;
                    }
                    int[] counts = progress[row];
                    if (counts[0] < counts[1]) {
                        return pending;
                    }
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3387, "di_兑换次数已用完", null), 1);
                }
            }
        }
        return -1;
    }

    /**
     * Per-frame driver once the exchange panel is open. It returns 0 when the panel is cancelled,
     * or when the refreshed record arrives in stage 2 and the list is rebuilt, and -1 otherwise. A
     * result of 1 from handleInputInfo opens a connect tip, re-requests the record and moves to
     * stage 2.
     */
    public static int updateStage() {
        if (stage == 1) {
            int result = handleInputInfo();
            if (result == 0) {
                return 0;
            }
            if (result == 1) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                requestRecord();
                stage = 2;
            }
        } else if (stage == 2 && checkExchangeStatus() == 0) {
            initAwardList();
            return 0;
        }
        return -1;
    }

    /**
     * Takes no action and returns -1, so within this class only init leaves PHASE_WAIT.
     */
    public static int handleMessageInput() {
        return -1;
    }
}
