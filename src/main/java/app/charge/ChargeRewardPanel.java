/*
 * Runs the recharge-benefits screen: a scrollable list of benefit items on the left, and to its
 * right either the item's text or a detail panel owned by one of five handler classes chosen by
 * the item's type string. close() returns to idle and requests the list. In idle mode update()
 * polls checkDataReady(); once the list arrives, loadData() binds the ChargeBenefits arrays,
 * builds the list and buttons, and opens the preselected item. In active mode handleInput() and
 * draw() run each frame. subState 0 is browsing, 1 shows the rule dialog, and 2 runs the handler's
 * follow-up stage until it reports 0.
 */
package app.charge;

import activity.ActivityRulePage;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.ItemList;
import valneRen.game.GameManager;


public class ChargeRewardPanel {
    public static final int PANEL_WIDTH = 750;
    public static final int PANEL_HEIGHT = 500;
    /**
     * MODE_IDLE while waiting for the list, MODE_ACTIVE once loadData() has run; show() and
     * update() branch on it.
     */
    public static int state;
    public static final int MODE_IDLE = 0;
    public static final int MODE_ACTIVE = 1;
    /**
     * Parallel arrays indexed by list row, all assigned in loadData(). itemTypes picks the handler
     * class for the detail area, and an empty itemDescriptions entry means that handler is shown
     * instead of text.
     */
    public static String[] itemNames;
    public static long[] itemIds;
    public static String[] itemTypes;
    public static long[] startTimes;
    public static long[] endTimes;
    public static boolean[] itemReceived;
    public static int[] itemStates;
    public static String[] itemDescriptions;
    public static int subState;
    /**
     * Left edge of the detail area, just right of the list; this class and ChargeCreditPanel both
     * position content from it.
     */
    public static int panelLeft;
    public static final String LIST_KEY = "BENEFIT_LIST";
    public static int selectedIndex;
    public static int[] backButtonRect;
    public static int[] confirmButtonRect;
    /**
     * -1 when no press is pending, 1 for the confirm button, 2 for the back button and 10 + row
     * for a list row; set on press and acted on at release.
     */
    public static int pointerState;

    public static void show() {
        if (state == MODE_IDLE) {
            openMain();
        } else {
            draw();
        }
    }

    public static void openMain() {
        UtilAPI.drawComTip();
    }

    public static void draw() {
        int background;
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int fontHeight = UIHandler.FontH;
        int itemState = itemStates[selectedIndex];
        String type = itemTypes[selectedIndex];
        // Section awards in state 1 and random awards in state 1 get their own backgrounds; every
        // other case uses 0x329c.
        boolean isGrowthAward = type.equals("ChargeSectionAward");
        if (isGrowthAward) {
            background = itemState == 1 ? 0x3300 : 0x329c;
            // In layout mode 2 a solid fill replaces the background image, so background = -1 skips
            // drawPng.
            if (AccumulateRewardPanel.layoutMode == 2) {
                BasePaint.setColor(0x2b0d0f);
                BasePaint.fillRect(0, 0, screenW, screenH);
                background = -1;
            }
        } else if (type.equals("ChargeGainRandomAward") && itemState == 1) {
            background = 0x3301;
        } else {
            background = 0x329c;
        }
        if (background != -1) {
            BaseRes.drawPng(background, 0, 0, 0);
        }
        String description = itemDescriptions[selectedIndex];
        // An empty description gives the detail area to the type's handler; otherwise the text is
        // drawn there instead.
        if (description == null || description.equals("")) {
            if (type.equals("ChargeGainOnceAward")) {
                RewardDialog.drawByState();
            } else if (type.equals("ChargeSectionAward")) {
                AccumulateRewardPanel.drawByFlowState();
            } else if (type.equals("ChargeGainRandomAward")) {
                LotteryRallaTo.drawByState();
            } else if (type.equals("ChargeGainGoldAndSilver")) {
                NetLoadDialog.draw();
            } else if (type.equals("ChargeGainCredit")) {
                ChargeCreditPanel.draw();
            }
        } else {
            // Text narrower than the area right of panelLeft is centred on one line; wider text is
            // wrapped to that width and centred vertically by its measured height.
            int textX = panelLeft;
            int textAreaW = screenW - textX;
            int stringWidth = BasePaint.getStringWidth(description);
            if (stringWidth < textAreaW) {
                textX += (textAreaW - stringWidth) / 2;
            }
            if (stringWidth < textAreaW) {
                BasePaint.drawString(description, textX, (screenH - fontHeight) / 2, 0);
            } else {
                int measureWrappedHeight = UtilAPI.getStringInRectHeight(description, textAreaW);
                int textY = (screenH - measureWrappedHeight) / 2;
                BasePaint.drawStringRect(description, textX, textY, textX, textY, textAreaW, measureWrappedHeight);
            }
        }
        long startTime = startTimes[selectedIndex];
        long endTime = endTimes[selectedIndex];
        // The date strip sits 640 pixels in from the right edge, left of any right-side notch; the
        // range string is centred in a 400-wide slot starting 50 pixels into it.
        int dateX = (screenW - 640) - GameManager.getNotchCtrl_right();
        boolean showDate = true;
        // One-time, gold-and-silver and credit items never show dates; other types show them only
        // when a start time is set.
        if ((type.equals("ChargeGainOnceAward") || type.equals("ChargeGainGoldAndSilver") || type.equals("ChargeGainCredit"))) {
            showDate = false;
        }
        if (showDate && startTime > 0) {
            BaseRes.drawPng(0x32a0, dateX, 0, 0);
            String dateRange = UtilAPI.getDataString(startTime) + " - " + UtilAPI.getDataString(endTime);
            BasePaint.setColor(0xffffff);
            BasePaint.drawString(dateRange, (dateX + 50) + (400 - BasePaint.getStringWidth(dateRange)) / 2, 20 + (34 - fontHeight) / 2, 0);
        }
        BaseRes.drawPng(backButtonRect[4], backButtonRect[0], backButtonRect[1], 0);
        BaseRes.drawPng(0x32d1, backButtonRect[0] + (backButtonRect[2] - BaseRes.getResWidth(0x32d1, 0)) / 2, backButtonRect[1] + (backButtonRect[3] - BaseRes.getResHeight(0x32d1, 0)) / 2, 0);
        int length = itemNames.length;
        short[] _bounds = ItemList.getPosInfo(LIST_KEY);
        int listX = _bounds[0];
        int listY = _bounds[1];
        int listW = _bounds[2];
        int listH = _bounds[3];
        int scrollOffset = _bounds[4];
        int listTotal = _bounds[5];
        int resWidth = BaseRes.getResWidth(0x329d, 0);
        int resHeight = BaseRes.getResHeight(0x329d, 0);
        int frameX = listX - 68;
        int frameY = resHeight > screenH ? screenH - resHeight : 0;
        // The frame image is clipped to begin at y = 60 and to its own size; the earlier clip is
        // restored before the list sets its own clip.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(0, 60, resWidth, resHeight);
        BaseRes.drawPng(0x329d, frameX, frameY, 0);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        int[] outerClip = BasePaint.getClip();
        BasePaint.setClip(listX - 5, listY - 15, listW + 30, listH + 15);
        // Row height is the list's total size divided by the item count, less 3: a listTotal of
        // 300 with 5 items gives 57. The count is at least 1 because checkDataReady() rejects an
        // empty list.
        int rowH = (listTotal / length) - 3;
        int lineW = BaseRes.getResWidth(0x32d6, 0);
        BaseRes.getResHeight(0x32d6, 0);
        boolean moreBelow = false;
        int row = 0;
        while (row < length) {
            // Row positions from ItemList minus the scroll offset make rowOffset relative to the
            // list top. A row is drawn only if part of it lies within 0..listH, and moreBelow
            // notes a row ending more than 10 pixels past the bottom.
            int rowOffset = ItemList.getItemPos(LIST_KEY, row) - scrollOffset;
            int rowY = listY + rowOffset;
            int rowBottom = rowY + rowH;
            if (rowBottom > listY + listH + 10) {
                moreBelow = true;
            }
            if (rowOffset < listH && rowOffset + rowH > 0) {
                BaseRes.drawPng(0x32d6, ((listW - lineW) / 2) + listX, rowBottom, 0);
                if (selectedIndex == row) {
                    BaseRes.drawPng(0x32a4, listX - 5, (rowH - BaseRes.getResHeight(0x32a4, 0)) / 2 + rowY, 0);
                }
                String name = itemNames[row];
                int nameW = BasePaint.getStringWidth(name);
                BasePaint.setColor(selectedIndex == row ? 0xffffff : 0xa0a0a0);
                if (nameW < listW) {
                    BasePaint.drawString(name, listX, rowY + ((rowH - fontHeight) / 2), 0);
                } else {
                    // Long names wrap to the list width. When the wrapped block starts above
                    // listY, its height is cut by the overhang and its visible top moved to listY;
                    // a block lying wholly above is skipped.
                    int nameH = UtilAPI.getStringInRectHeight(name, listW);
                    int nameY = rowY + ((rowH - nameH) / 2);
                    int nameTop = nameY;
                    if (nameY < listY) {
                        nameH -= listY - nameY;
                        nameTop = listY;
                    }
                    if (nameH > 0) {
                        BasePaint.drawStringRect(name, listX, nameY, listX, nameTop, listW, nameH);
                    }
                }
                if (itemReceived[row]) {
                    int receivedW = BaseRes.getResWidth(0x29c3, 0);
                    BaseRes.getResHeight(0x29c3, 0);
                    BaseRes.drawPng(0x29c3, ((listX + listW) - receivedW) + 13, rowY, 0);
                }
            }
            row++;
        }
        int arrowW = BaseRes.getResWidth(0x1f0c, 0);
        int arrowH = BaseRes.getResHeight(0x1f0c, 0);
        // The up arrow shows once the list is scrolled more than 30 pixels; the down arrow shows
        // when moreBelow was set.
        if (scrollOffset > 30) {
            BaseRes.drawPng(0x1f0c, ((listW - arrowW) / 2) + listX, listY - 5, 1);
        }
        if (moreBelow) {
            BaseRes.drawPng(0x1f0c, listX + ((listW - arrowW) / 2), (listY + listH) - arrowH - 10, 0);
        }
        BasePaint.setClip(outerClip[0], outerClip[1], outerClip[2], outerClip[3]);
        int titleX = frameX + 20;
        BaseRes.drawPng(0x329e, titleX, 0, 0);
        BaseRes.drawPng(0x32a3, titleX + 70, 0, 0);
        BaseRes.drawPng(confirmButtonRect[4], confirmButtonRect[0], confirmButtonRect[1], 0);
        if (description == null || description.equals("")) {
            String hint = SentenceExtraction.getSentenceByTitle(3330, "di_\u9002\u5ea6\u5145\u503c\u63d0\u793a", null);
            int hintX = panelLeft + (((screenW - panelLeft) - BasePaint.getStringWidth(hint)) / 2);
            // On screens under 560 pixels tall, random and section awards place the hint at the
            // detail area's left edge instead of centring it.
            if ((type.equals("ChargeGainRandomAward") || type.equals("ChargeSectionAward")) && screenH < 560) {
                hintX = panelLeft - 5;
            }
            BasePaint.setColor(0xc0c0c0);
            UtilAPI.drawStokeText(hint, hintX, (screenH - fontHeight) - 5, 0xc0c0c0, 0, 0);
        }
        // Overlays drawn last: the rule dialog in subState 1, or the selected handler's follow-up
        // stage in subState 2.
        int stage = subState;
        if (stage == 1) {
            ActivityRulePage.drawRuleDialog();
            return;
        }
        if (stage == 2) {
            String stageType = itemTypes[selectedIndex];
            if (stageType.equals("ChargeGainOnceAward")) {
                RewardDialog.drawNetStage();
            } else if (stageType.equals("ChargeSectionAward")) {
                AccumulateRewardPanel.dispatchStage();
            } else if (stageType.equals("ChargeGainRandomAward")) {
                LotteryRallaTo.runSubPanel();
            } else if (stageType.equals("ChargeGainGoldAndSilver")) {
                NetLoadDialog.processPending();
            } else if (stageType.equals("ChargeGainCredit")) {
                ChargeCreditPanel.finish();
            }
        }
    }

    /**
     * Drops cached benefit data, shows the connecting tip and requests a fresh list, then returns
     * to idle so update() waits for the answer.
     */
    public static void close() {
        ChargeBenefits.clearCache();
        showRequestLoading();
        state = MODE_IDLE;
    }

    public static void showRequestLoading() {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
        UtilAPI.setIsTip(false);
        ChargeBenefits.requestBenefitList();
    }

    /**
     * These assignments share the ChargeBenefits arrays rather than copying them, so changes to
     * their contents there show up here.
     */
    public static void loadData() {
        itemNames = ChargeBenefits.benefitNames;
        itemIds = ChargeBenefits.benefitIds;
        itemTypes = ChargeBenefits.benefitKeys;
        startTimes = ChargeBenefits.benefitStartTimes;
        endTimes = ChargeBenefits.benefitEndTimes;
        itemReceived = ChargeBenefits.benefitReceived;
        itemStates = ChargeBenefits.benefitStatus;
        itemDescriptions = ChargeBenefits.benefitDescs;
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int resHeight = BaseRes.getResHeight(0x329e, 0);
        // Left inset of the list: notch length + 5, or 20 with no notch, raised to at least 50 on
        // screens 1120 or wider; e.g. no notch at width 1280 gives 50 and a panelLeft of 186.
        int notchLength = BaseExt.notchLength() > 0 ? BaseExt.notchLength() + 5 : 20;
        if (screenW >= 1120 && notchLength < 50) {
            notchLength = 50;
        }
        panelLeft = notchLength + 136;
        int listTop = resHeight + 0;
        ItemList.destroy(LIST_KEY);
        // The list runs from the inset down to the screen bottom below the title image and is 116
        // pixels narrower than the frame image; each row is added with size 60.
        ItemList.newItemList(LIST_KEY, new short[]{(short) notchLength, (short) listTop, (short) ((BaseRes.getResWidth(0x329d, 0) - 68) - 48), (short) (screenH - listTop)});
        int length = itemNames.length;
        for (int i = 0; i < length; i++) {
            ItemList.addItem(LIST_KEY, 60);
        }
        int resWidth = BaseRes.getResWidth(0x32a1, 0);
        int backH = BaseRes.getResHeight(0x32a1, 0);
        int notchRight = GameManager.getNotchCtrl_right();
        // Both top buttons are right-aligned and kept left of any right-side notch, using the same
        // {x, y, width, height, image id} layout as ChargeCreditPanel.
        backButtonRect = new int[]{(screenW - 180) - notchRight, 22, resWidth, backH, 0x32a1};
        int confirmW = BaseRes.getResWidth(0x329f, 0);
        confirmButtonRect = new int[]{((screenW - confirmW) - 20) - notchRight, 5, confirmW, BaseRes.getResHeight(0x329f, 0), 0x329f};
        pointerState = -1;
        subState = 0;
        selectedIndex = 0;
        // Preselect: received one-time award, else any received item, else the first one-time award
        boolean found = false;
        int i5 = 0;
        while (true) {
            if (i5 >= itemTypes.length) {
                break;
            }
            if (itemTypes[i5].equals("ChargeGainOnceAward") && itemReceived[i5]) {
                selectedIndex = i5;
                found = true;
                break;
            }
            i5++;
        }
        if (!found) {
            int i6 = 0;
            while (true) {
                if (i6 >= itemReceived.length) {
                    break;
                }
                if (itemReceived[i6]) {
                    selectedIndex = i6;
                    found = true;
                    break;
                }
                i6++;
            }
        }
        // If there is no one-time award either, selectedIndex keeps the 0 set above.
        if (!found) {
            int i7 = 0;
            while (true) {
                if (i7 >= itemTypes.length) {
                    break;
                }
                if (itemTypes[i7].equals("ChargeGainOnceAward")) {
                    selectedIndex = i7;
                    break;
                }
                i7++;
            }
        }
        ItemList.setFocus(LIST_KEY, selectedIndex);
        checkDataState();
    }

    /**
     * Opens the selected item's handler only when the item has no description. The 750x500 panel
     * is centred in the area right of panelLeft: width 1280, height 720 and panelLeft 186 give x
     * 358 and y 110. Unknown types open nothing.
     */
    public static void checkDataState() {
        String description = itemDescriptions[selectedIndex];
        if (description == null || description.equals("")) {
            int screenW = BaseUtil.getScreenW();
            int screenH = BaseUtil.getScreenH();
            String type = itemTypes[selectedIndex];
            long id = itemIds[selectedIndex];
            int x = panelLeft + (((screenW - panelLeft) - PANEL_WIDTH) / 2);
            int y = (screenH - PANEL_HEIGHT) / 2;
            if (type.equals("ChargeGainOnceAward")) {
                RewardDialog.open(id, x, y, PANEL_WIDTH, PANEL_HEIGHT);
            } else if (type.equals("ChargeSectionAward")) {
                AccumulateRewardPanel.showLoad(id, x, y, PANEL_WIDTH, PANEL_HEIGHT);
            } else if (type.equals("ChargeGainRandomAward")) {
                LotteryRallaTo.show(id, x, y, PANEL_WIDTH, PANEL_HEIGHT);
            } else if (type.equals("ChargeGainGoldAndSilver")) {
                NetLoadDialog.open(id, x, y, PANEL_WIDTH, PANEL_HEIGHT);
            } else if (type.equals("ChargeGainCredit")) {
                ChargeCreditPanel.open(id, x, y, PANEL_WIDTH, PANEL_HEIGHT);
            }
        }
    }

    /**
     * Returns 0 when the screen should close: in idle mode when checkDataReady() gives 1, and in
     * active mode when handleInput() gives 0, after clearing the cache. It returns -1 otherwise.
     */
    public static int update() {
        int i = state;
        if (i == MODE_IDLE) {
            int checkDataReady = checkDataReady();
            if (checkDataReady == 1) {
                return 0;
            }
            if (checkDataReady == 0) {
                state = MODE_ACTIVE;
                loadData();
                state = MODE_ACTIVE;
            }
        } else if (i == MODE_ACTIVE && handleInput() == 0) {
            ChargeBenefits.clearCache();
            return 0;
        }
        return -1;
    }

    /**
     * Returns 1 to abandon the screen when the connect tip returns a non-negative result, when
     * over 20 seconds have passed since the list request, or when the answer holds no benefits,
     * after showing a not-open tip. The timeout is checked before the answer, so a late answer
     * still abandons. It returns -1 while waiting and 0 once a non-empty list is in.
     */
    public static int checkDataReady() {
        if (UtilAPI.runComTip() >= 0) {
            return 1;
        }
        if (BaseUtil.getCurTime() - ChargeBenefits.listRequestTime > 20000) {
            return 1;
        }
        if (ChargeBenefits.listResponseTime > 0) {
            if (ChargeBenefits.benefitNames.length <= 0) {
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), 1);
                return 1;
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Returns -1 except when a release lands on the confirm button, which returns 0 and closes the
     * screen.
     */
    public static int handleInput() {
        int menuState;
        int result;
        String guideText;
        String rewardText;
        String contentText;
        int stageResult;
        int stage = subState;
        int idx = 0;
        if (stage == 0) {
            int buttonState = UtilAPI.runButtonSelect();
            String type = itemTypes[selectedIndex];
            // While a top button or list row is held (pointerState above 0), the handler gets no
            // input and result is 0.
            if (pointerState <= 0) {
                if (type.equals("ChargeGainOnceAward")) {
                    menuState = RewardDialog.handleInput(buttonState);
                } else if (type.equals("ChargeSectionAward")) {
                    menuState = AccumulateRewardPanel.updateFlow(buttonState);
                } else if (type.equals("ChargeGainRandomAward")) {
                    menuState = LotteryRallaTo.update(buttonState);
                } else if (type.equals("ChargeGainGoldAndSilver")) {
                    menuState = NetLoadDialog.update(buttonState);
                } else if (type.equals("ChargeGainCredit")) {
                    menuState = ChargeCreditPanel.handleInput(buttonState);
                } else {
                    menuState = 0;
                }
                result = menuState;
            } else {
                result = 0;
            }
            // A handler result of 1 switches to its follow-up stage and skips this frame's press
            // and release handling.
            if (result == 1) {
                subState = 2;
            } else if (buttonState == 0) {
                pointerState = -1;
                // The back button's hit area is 10 pixels larger on each side. The list is polled
                // after both buttons, so a list hit replaces a button press.
                if (BaseInput.isPointerAction(1, confirmButtonRect[0], confirmButtonRect[1], confirmButtonRect[2], confirmButtonRect[3])) {
                    UtilAPI.initButtonSelect(confirmButtonRect[0], confirmButtonRect[1], confirmButtonRect[2], confirmButtonRect[3]);
                    pointerState = 1;
                } else if (BaseInput.isPointerAction(1, backButtonRect[0] - 10, backButtonRect[1] - 10, backButtonRect[2] + 20, backButtonRect[3] + 20)) {
                    UtilAPI.initButtonSelect(backButtonRect[0] - 10, backButtonRect[1] - 10, backButtonRect[2] + 20, backButtonRect[3] + 20);
                    pointerState = 2;
                }
                int listHit = ItemList.runItemList(LIST_KEY, 2);
                // A list hit comes back as -(100 + index); keep it as index + 10
                if (listHit <= -100) {
                    pointerState = (-listHit) - 100;
                    pointerState += 10;
                }
            } else if (buttonState == 2) {
                int target = pointerState;
                if (target == 1) {
                    return 0;
                }
                if (target == 2) {
                    // The back button opens the rule dialog with the three texts stored for this
                    // item's id, or with empty strings if the id is no longer listed.
                    int listIndex = BaseMath.isContains(itemIds[selectedIndex], ChargeBenefits.benefitIds);
                    if (listIndex >= 0) {
                        contentText = ChargeBenefits.benefitParams[listIndex][0];
                        guideText = ChargeBenefits.benefitParams[listIndex][1];
                        rewardText = ChargeBenefits.benefitParams[listIndex][2];
                    } else {
                        guideText = "";
                        rewardText = guideText;
                        contentText = rewardText;
                    }
                    ActivityRulePage.setRuleText(contentText, guideText, rewardText);
                    subState = 1;
                } else if (target >= 10) {
                    // Releasing on a row selects it and opens its handler; releasing with no
                    // target only clears the pending state.
                    selectedIndex = target - 10;
                    checkDataState();
                }
                pointerState = -1;
                BaseInput.clearState();
            }
            // Each frame, received flags are refreshed by matching ids against
            // ChargeBenefits.benefitIds, so rows whose id is gone keep their last flag.
            if (itemIds != null) {
                while (true) {
                    long[] ids = itemIds;
                    if (idx >= ids.length) {
                        break;
                    }
                    int listIndex = BaseMath.isContains(ids[idx], ChargeBenefits.benefitIds);
                    if (listIndex >= 0) {
                        itemReceived[idx] = ChargeBenefits.benefitReceived[listIndex];
                    }
                    idx++;
                }
            }
        } else if (stage == 1) {
            if (ActivityRulePage.handleInput() == 0) {
                subState = 0;
            }
        } else if (stage == 2) {
            String stageType = itemTypes[selectedIndex];
            if (stageType.equals("ChargeGainOnceAward")) {
                stageResult = RewardDialog.checkNetwork();
            } else if (stageType.equals("ChargeSectionAward")) {
                stageResult = AccumulateRewardPanel.tickScreen();
            } else if (stageType.equals("ChargeGainRandomAward")) {
                stageResult = LotteryRallaTo.checkSubState();
            } else if (stageType.equals("ChargeGainGoldAndSilver")) {
                stageResult = NetLoadDialog.canClose();
            } else if (stageType.equals("ChargeGainCredit")) {
                stageResult = ChargeCreditPanel.checkReady();
            } else {
                stageResult = 0;
            }
            // The follow-up stage ends when the handler reports 0; unknown types end it at once.
            if (stageResult == 0) {
                subState = 0;
            }
        }
        return -1;
    }
}
