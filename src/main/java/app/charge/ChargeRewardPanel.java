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


/**
 * Benefit list screen. Shows one row per benefit and, beside it, either the selected item's
 * description text or the sub-panel for its type. The item arrays are indexed in parallel by list
 * position.
 */
public class ChargeRewardPanel {
    public static final int PANEL_WIDTH = 750;
    public static final int PANEL_HEIGHT = 500;
    public static int state;
    public static final int MODE_IDLE = 0;
    public static final int MODE_ACTIVE = 1;
    public static String[] itemNames;
    public static long[] itemIds;
    public static String[] itemTypes;
    public static long[] startTimes;
    public static long[] endTimes;
    public static boolean[] itemReceived;
    public static int[] itemStates;
    public static String[] itemDescriptions;
    public static int subState;
    public static int panelLeft;
    public static final String LIST_KEY = "BENEFIT_LIST";
    public static int selectedIndex;
    public static int[] backButtonRect;
    public static int[] confirmButtonRect;
    public static int pointerState;

    /**
     * While idle (list not yet loaded) only the default panel is drawn.
     */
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
        int num7;
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int fontHeight = UIHandler.FontH;
        int i = itemStates[selectedIndex];
        String str0 = itemTypes[selectedIndex];
        // Type strings decide the background, which sub-panel draws, and which one gets input; all
        // three dispatches must list the same five types.
        boolean isGrowthAward = str0.equals("ChargeSectionAward");
        if (isGrowthAward) {
            num7 = i == 1 ? 0x3300 : 0x329c;
            // In layout mode 2 a solid fill replaces the background image, so num7 = -1 skips
            // drawPng.
            if (AccumulateRewardPanel.layoutMode == 2) {
                BasePaint.setColor(0x2b0d0f);
                BasePaint.fillRect(0, 0, screenW, screenH);
                num7 = -1;
            }
        } else if (str0.equals("ChargeGainRandomAward") && i == 1) {
            num7 = 0x3301;
        } else {
            num7 = 0x329c;
        }
        if (num7 != -1) {
            BaseRes.drawPng(num7, 0, 0, 0);
        }
        String str3 = itemDescriptions[selectedIndex];
        // A non-empty description replaces the sub-panel entirely; checkDataState opens no
        // sub-panel in that case.
        if (str3 == null || str3.equals("")) {
            if (str0.equals("ChargeGainOnceAward")) {
                RewardDialog.drawByState();
            } else if (str0.equals("ChargeSectionAward")) {
                AccumulateRewardPanel.drawByFlowState();
            } else if (str0.equals("ChargeGainRandomAward")) {
                LotteryRallaTo.drawByState();
            } else if (str0.equals("ChargeGainGoldAndSilver")) {
                NetLoadDialog.draw();
            } else if (str0.equals("ChargeGainCredit")) {
                ChargeCreditPanel.draw();
            }
        } else {
            // The text area spans from panelLeft to the right screen edge. Text that fits is
            // centred in it; longer text wraps and is centred vertically.
            int i9 = panelLeft;
            int i10 = screenW - i9;
            int stringWidth = BasePaint.getStringWidth(str3);
            if (stringWidth < i10) {
                i9 += (i10 - stringWidth) / 2;
            }
            if (stringWidth < i10) {
                BasePaint.drawString(str3, i9, (screenH - fontHeight) / 2, 0);
            } else {
                int measureWrappedHeight = UtilAPI.getStringInRectHeight(str3, i10);
                int i12 = (screenH - measureWrappedHeight) / 2;
                BasePaint.drawStringRect(str3, i9, i12, i9, i12, i10, measureWrappedHeight);
            }
        }
        long j = startTimes[selectedIndex];
        long j2 = endTimes[selectedIndex];
        int num10 = (screenW - 640) - GameManager.getNotchCtrl_right();
        boolean z = true;
        // The date range is hidden for these three types, and for any item whose start time is 0
        // or less.
        if ((str0.equals("ChargeGainOnceAward") || str0.equals("ChargeGainGoldAndSilver") || str0.equals("ChargeGainCredit"))) {
            z = false;
        }
        if (z && j > 0) {
            BaseRes.drawPng(0x32a0, num10, 0, 0);
            String str4 = UtilAPI.getDataString(j) + " - " + UtilAPI.getDataString(j2);
            BasePaint.setColor(0xffffff);
            // Centred in a 400-wide band that starts 50 right of the date image, at y 20 in a
            // 34-high row.
            BasePaint.drawString(str4, (num10 + 50) + (400 - BasePaint.getStringWidth(str4)) / 2, 20 + (34 - fontHeight) / 2, 0);
        }
        BaseRes.drawPng(backButtonRect[4], backButtonRect[0], backButtonRect[1], 0);
        BaseRes.drawPng(0x32d1, backButtonRect[0] + (backButtonRect[2] - BaseRes.getResWidth(0x32d1, 0)) / 2, backButtonRect[1] + (backButtonRect[3] - BaseRes.getResHeight(0x32d1, 0)) / 2, 0);
        int length = itemNames.length;
        // Bounds in use: 0 x, 1 y, 2 width, 3 height, 4 scroll offset, 5 total used to size rows.
        short[] _bounds = ItemList.getPosInfo(LIST_KEY);
        int i15 = _bounds[0];
        int i16 = _bounds[1];
        int i17 = _bounds[2];
        int i18 = _bounds[3];
        int i19 = _bounds[4];
        int i20 = _bounds[5];
        int resWidth = BaseRes.getResWidth(0x329d, 0);
        int resHeight = BaseRes.getResHeight(0x329d, 0);
        int i23 = i15 - 68;
        // When the list image is taller than the screen, it is shifted up so its bottom meets the
        // screen bottom.
        int i24 = resHeight > screenH ? screenH - resHeight : 0;
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(0, 60, resWidth, resHeight);
        BaseRes.drawPng(0x329d, i23, i24, 0);
        // Restore the caller's clip so later drawing is not cut to the list frame.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        int[] clip2 = BasePaint.getClip();
        BasePaint.setClip(i15 - 5, i16 - 15, i17 + 30, i18 + 15);
        // length is never 0 here: checkDataReady refuses an empty list before loadData runs.
        // Example: total 600 over 10 rows gives 57 per row.
        int i25 = (i20 / length) - 3;
        int resWidth2 = BaseRes.getResWidth(0x32d6, 0);
        BaseRes.getResHeight(0x32d6, 0);
        boolean z2 = false;
        int i26 = 0;
        while (i26 < length) {
            // Row top relative to the visible window: item offset minus scroll offset.
            int num21 = ItemList.getItemPos(LIST_KEY, i26) - i19;
            int i27 = i16 + num21;
            int i28 = i27 + i25;
            // Any row ending more than 10 below the list's bottom edge turns on the lower scroll
            // arrow.
            if (i28 > i16 + i18 + 10) {
                z2 = true;
            }
            // Only rows that overlap the visible height are drawn.
            if (num21 < i18 && num21 + i25 > 0) {
                BaseRes.drawPng(0x32d6, ((i17 - resWidth2) / 2) + i15, i28, 0);
                if (selectedIndex == i26) {
                    BaseRes.drawPng(0x32a4, i15 - 5, (i25 - BaseRes.getResHeight(0x32a4, 0)) / 2 + i27, 0);
                }
                String str6 = itemNames[i26];
                int stringWidth2 = BasePaint.getStringWidth(str6);
                BasePaint.setColor(selectedIndex == i26 ? 0xffffff : 0xa0a0a0);
                if (stringWidth2 < i17) {
                    BasePaint.drawString(str6, i15, i27 + ((i25 - fontHeight) / 2), 0);
                } else {
                    int measureWrappedHeight2 = UtilAPI.getStringInRectHeight(str6, i17);
                    int i31 = i27 + ((i25 - measureWrappedHeight2) / 2);
                    int i32 = i31;
                    // Wrapped names pushed above the list top are trimmed. The visible height
                    // shrinks by the overhang and drawing starts at the list top; nothing is drawn
                    // once the height reaches 0.
                    if (i31 < i16) {
                        measureWrappedHeight2 -= i16 - i31;
                        i32 = i16;
                    }
                    if (measureWrappedHeight2 > 0) {
                        BasePaint.drawStringRect(str6, i15, i31, i15, i32, i17, measureWrappedHeight2);
                    }
                }
                if (itemReceived[i26]) {
                    int resWidth3 = BaseRes.getResWidth(0x29c3, 0);
                    BaseRes.getResHeight(0x29c3, 0);
                    BaseRes.drawPng(0x29c3, ((i15 + i17) - resWidth3) + 13, i27, 0);
                }
            }
            i26++;
        }
        int resWidth4 = BaseRes.getResWidth(0x1f0c, 0);
        int resHeight2 = BaseRes.getResHeight(0x1f0c, 0);
        // The upper arrow shows only after scrolling more than 30.
        if (i19 > 30) {
            BaseRes.drawPng(0x1f0c, ((i17 - resWidth4) / 2) + i15, i16 - 5, 1);
        }
        if (z2) {
            BaseRes.drawPng(0x1f0c, i15 + ((i17 - resWidth4) / 2), (i16 + i18) - resHeight2 - 10, 0);
        }
        BasePaint.setClip(clip2[0], clip2[1], clip2[2], clip2[3]);
        int i36 = i23 + 20;
        BaseRes.drawPng(0x329e, i36, 0, 0);
        BaseRes.drawPng(0x32a3, i36 + 70, 0, 0);
        BaseRes.drawPng(confirmButtonRect[4], confirmButtonRect[0], confirmButtonRect[1], 0);
        if (str3 == null || str3.equals("")) {
            String str8 = SentenceExtraction.getSentenceByTitle(3330, "di_\u9002\u5ea6\u5145\u503c\u63d0\u793a", null);
            int num38 = panelLeft + (((screenW - panelLeft) - BasePaint.getStringWidth(str8)) / 2);
            // On screens under 560 high, these two types move the hint to the left edge.
            if ((str0.equals("ChargeGainRandomAward") || str0.equals("ChargeSectionAward")) && screenH < 560) {
                num38 = panelLeft - 5;
            }
            BasePaint.setColor(0xc0c0c0);
            UtilAPI.drawStokeText(str8, num38, (screenH - fontHeight) - 5, 0xc0c0c0, 0, 0);
        }
        int i39 = subState;
        // The rule dialog is drawn last and returns early, so stage drawing for substate 2 is
        // skipped while it is open.
        if (i39 == 1) {
            ActivityRulePage.drawRuleDialog();
            return;
        }
        if (i39 == 2) {
            String str9 = itemTypes[selectedIndex];
            if (str9.equals("ChargeGainOnceAward")) {
                RewardDialog.drawNetStage();
            } else if (str9.equals("ChargeSectionAward")) {
                AccumulateRewardPanel.dispatchStage();
            } else if (str9.equals("ChargeGainRandomAward")) {
                LotteryRallaTo.runSubPanel();
            } else if (str9.equals("ChargeGainGoldAndSilver")) {
                NetLoadDialog.processPending();
            } else if (str9.equals("ChargeGainCredit")) {
                ChargeCreditPanel.finish();
            }
        }
    }

    /**
     * Drops cached data and returns to idle, so update waits for a fresh list before loadData runs
     * again.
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
     * These fields share the ChargeBenefits arrays as they are now. If ChargeBenefits assigns new
     * arrays later, these keep the old ones, which is why handleInput copies received flags across
     * by id.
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
        // Left margin is notch + 5, or 20 with no notch; screens 1120 or wider get at least 50.
        // Example: notch 30 gives 35, raised to 50 at width 1200; panelLeft is then 186.
        int notchLength = BaseExt.notchLength() > 0 ? BaseExt.notchLength() + 5 : 20;
        if (screenW >= 1120 && notchLength < 50) {
            notchLength = 50;
        }
        panelLeft = notchLength + 136;
        int i4 = resHeight + 0;
        // Drop any list left from an earlier load before re-adding the key.
        ItemList.destroy(LIST_KEY);
        // Rect is x, y, width, height as shorts. It starts below the header image and fills the
        // rest of the screen height.
        ItemList.newItemList(LIST_KEY, new short[]{(short) notchLength, (short) i4, (short) ((BaseRes.getResWidth(0x329d, 0) - 68) - 48), (short) (screenH - i4)});
        int length = itemNames.length;
        for (int i = 0; i < length; i++) {
            // Every row is added 60 high.
            ItemList.addItem(LIST_KEY, 60);
        }
        int resWidth = BaseRes.getResWidth(0x32a1, 0);
        int resHeight2 = BaseRes.getResHeight(0x32a1, 0);
        int cachedNumber = GameManager.getNotchCtrl_right();
        // Button arrays are x, y, width, height, image id.
        backButtonRect = new int[]{(screenW - 180) - cachedNumber, 22, resWidth, resHeight2, 0x32a1};
        int resWidth2 = BaseRes.getResWidth(0x329f, 0);
        confirmButtonRect = new int[]{((screenW - resWidth2) - 20) - cachedNumber, 5, resWidth2, BaseRes.getResHeight(0x329f, 0), 0x329f};
        pointerState = -1;
        subState = 0;
        selectedIndex = 0;
        // Preselect: received one-time award, else any received item, else the first one-time award
        boolean z = false;
        int i5 = 0;
        while (true) {
            if (i5 >= itemTypes.length) {
                break;
            }
            if (itemTypes[i5].equals("ChargeGainOnceAward") && itemReceived[i5]) {
                selectedIndex = i5;
                z = true;
                break;
            }
            i5++;
        }
        if (!z) {
            int i6 = 0;
            while (true) {
                if (i6 >= itemReceived.length) {
                    break;
                }
                if (itemReceived[i6]) {
                    selectedIndex = i6;
                    z = true;
                    break;
                }
                i6++;
            }
        }
        if (!z) {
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
        // If no loop matched, selectedIndex stays 0. checkDataState then opens the sub-panel for
        // the chosen row.
        ItemList.setFocus(LIST_KEY, selectedIndex);
        checkDataState();
    }

    public static void checkDataState() {
        String str2 = itemDescriptions[selectedIndex];
        if (str2 == null || str2.equals("")) {
            int screenW = BaseUtil.getScreenW();
            int screenH = BaseUtil.getScreenH();
            String str4 = itemTypes[selectedIndex];
            long j5 = itemIds[selectedIndex];
            // Centres a 750x500 sub-panel right of panelLeft. Example: width 1280, panelLeft 186
            // gives x = 186 + (1094 - 750) / 2 = 358.
            int i6 = panelLeft + (((screenW - panelLeft) - 750) / 2);
            int i7 = (screenH - 500) / 2;
            if (str4.equals("ChargeGainOnceAward")) {
                RewardDialog.open(j5, i6, i7, 750, 500);
            } else if (str4.equals("ChargeSectionAward")) {
                AccumulateRewardPanel.showLoad(j5, i6, i7, 750, 500);
            } else if (str4.equals("ChargeGainRandomAward")) {
                LotteryRallaTo.show(j5, i6, i7, 750, 500);
            } else if (str4.equals("ChargeGainGoldAndSilver")) {
                NetLoadDialog.open(j5, i6, i7, 750, 500);
            } else if (str4.equals("ChargeGainCredit")) {
                ChargeCreditPanel.open(j5, i6, i7, 750, 500);
            }
        }
    }

    /**
     * Returns 0 when the panel should close, -1 to keep running. loadData runs once, on the first
     * frame the list is ready.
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
     * Returns 1 to give up, 0 when ready, -1 while waiting. The timeout is tested before the
     * response, so a reply arriving after 20000 still fails.
     */
    public static int checkDataReady() {
        if (UtilAPI.runComTip() >= 0) {
            return 1;
        }
        if (BaseUtil.getCurTime() - ChargeBenefits.listRequestTime > 20000) {
            return 1;
        }
        if (ChargeBenefits.listResponseTime > 0) {
            // A response with no entries shows a tip and gives up.
            if (ChargeBenefits.benefitNames.length <= 0) {
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), 1);
                return 1;
            }
        } else {
            return -1;
        }
        return 0;
    }

    public static int handleInput() {
        int menuState;
        int result;
        String str;
        String str2;
        String str3;
        int i;
        int i2 = subState;
        int i3 = 0;
        if (i2 == 0) {
            int menuState2 = UtilAPI.runButtonSelect();
            String str4 = itemTypes[selectedIndex];
            // The sub-panel gets no input while a button or row press is being tracked.
            if (pointerState <= 0) {
                if (str4.equals("ChargeGainOnceAward")) {
                    menuState = RewardDialog.handleInput(menuState2);
                } else if (str4.equals("ChargeSectionAward")) {
                    menuState = AccumulateRewardPanel.updateFlow(menuState2);
                } else if (str4.equals("ChargeGainRandomAward")) {
                    menuState = LotteryRallaTo.update(menuState2);
                } else if (str4.equals("ChargeGainGoldAndSilver")) {
                    menuState = NetLoadDialog.update(menuState2);
                } else if (str4.equals("ChargeGainCredit")) {
                    menuState = ChargeCreditPanel.handleInput(menuState2);
                } else {
                    menuState = 0;
                }
                result = menuState;
            } else {
                result = 0;
            }
            // A result of 1 hands control to substate 2, where the type's own completion check
            // runs.
            if (result == 1) {
                subState = 2;
            } else if (menuState2 == 0) {
                pointerState = -1;
                // Menu state 0 records the target under the pointer: 1 for the confirm rect, 2 for
                // the back rect (hit area padded by 10 on each side). A list hit is tested last
                // and overrides both.
                if (BaseInput.isPointerAction(1, confirmButtonRect[0], confirmButtonRect[1], confirmButtonRect[2], confirmButtonRect[3])) {
                    UtilAPI.initButtonSelect(confirmButtonRect[0], confirmButtonRect[1], confirmButtonRect[2], confirmButtonRect[3]);
                    pointerState = 1;
                } else if (BaseInput.isPointerAction(1, backButtonRect[0] - 10, backButtonRect[1] - 10, backButtonRect[2] + 20, backButtonRect[3] + 20)) {
                    UtilAPI.initButtonSelect(backButtonRect[0] - 10, backButtonRect[1] - 10, backButtonRect[2] + 20, backButtonRect[3] + 20);
                    pointerState = 2;
                }
                int handleRawInput = ItemList.runItemList(LIST_KEY, 2);
                // A list hit comes back as -(100 + index); keep it as index + 10
                if (handleRawInput <= -100) {
                    // Example: -103 gives 13, which is row 3; codes from 10 up cannot clash with 1
                    // and 2.
                    pointerState = (-handleRawInput) - 100;
                    pointerState += 10;
                }
            } else if (menuState2 == 2) {
                // Menu state 2 acts on the recorded target. Confirm closes the panel, back opens
                // the rule page, and a row selects it.
                int i4 = pointerState;
                if (i4 == 1) {
                    return 0;
                }
                if (i4 == 2) {
                    int isContains = BaseMath.isContains(itemIds[selectedIndex], ChargeBenefits.benefitIds);
                    // An id missing from the current list gives empty rule text.
                    if (isContains >= 0) {
                        String str5 = ChargeBenefits.benefitParams[isContains][0];
                        String str6 = ChargeBenefits.benefitParams[isContains][1];
                        str2 = ChargeBenefits.benefitParams[isContains][2];
                        str = str6;
                        str3 = str5;
                    } else {
                        str = "";
                        str2 = str;
                        str3 = str2;
                    }
                    ActivityRulePage.setRuleText(str3, str, str2);
                    subState = 1;
                } else if (i4 >= 10) {
                    selectedIndex = i4 - 10;
                    checkDataState();
                }
                // Clears the target and input so the same action cannot fire twice.
                pointerState = -1;
                BaseInput.clearState();
            }
            // Runs every frame in substate 0. Ids no longer in the list keep their old flag.
            if (itemIds != null) {
                while (true) {
                    long[] jArr = itemIds;
                    if (i3 >= jArr.length) {
                        break;
                    }
                    int isContains2 = BaseMath.isContains(jArr[i3], ChargeBenefits.benefitIds);
                    if (isContains2 >= 0) {
                        itemReceived[i3] = ChargeBenefits.benefitReceived[isContains2];
                    }
                    i3++;
                }
            }
        } else if (i2 == 1) {
            // The rule page returning 0 closes it.
            if (ActivityRulePage.handleInput() == 0) {
                subState = 0;
            }
        } else if (i2 == 2) {
            String str7 = itemTypes[selectedIndex];
            if (str7.equals("ChargeGainOnceAward")) {
                i = RewardDialog.checkNetwork();
            } else if (str7.equals("ChargeSectionAward")) {
                i = AccumulateRewardPanel.tickScreen();
            } else if (str7.equals("ChargeGainRandomAward")) {
                i = LotteryRallaTo.checkSubState();
            } else if (str7.equals("ChargeGainGoldAndSilver")) {
                i = NetLoadDialog.canClose();
            } else if (str7.equals("ChargeGainCredit")) {
                i = ChargeCreditPanel.checkReady();
            } else {
                i = 0;
            }
            // Unknown types give 0, so substate 2 ends immediately for them.
            if (i == 0) {
                subState = 0;
            }
        }
        return -1;
    }
}
