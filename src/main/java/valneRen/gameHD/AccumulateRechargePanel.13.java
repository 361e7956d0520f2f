package valneRen.gameHD;

import activity.AwardRecordPage;
import panel.ExchangePanel;
import panel.InfoPanel;
import panel.PopupMenu;
import panel.ShopPanel;
import app.scenario.ChallengeNet;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ItemData;
import valneRen.data.TextRes;
import valneRen.game.ArmyOps;
import valneRen.game.ChargeState;
import valneRen.game.DialogScreen;
import valneRen.game.TaskPage;
import valneRen.game.TipPanel;
import valneRen.gameHD.ChooseEquipHost;
import ui.ChooseEquipText;
import ui.CommandListHost;

public class AccumulateRechargePanel {
    public static final byte TYPE_DAILY_CHARGE = 23;
    public static short[][] tabRects;
    public static int equipLevel;
    public static int currentEquipIndex;
    public static String[] tabTitles;
    public static long[] equipCodes;
    public static String currentTitle = "";
    public static short[] titleRect;
    public static int[] awardValues;
    public static short[] listRect;
    public static byte[] claimStates;
    public static long lastRefreshTime;
    public static int selectedCount;
    public static String activityListKey = "activitylist";
    public static int equipCost;
    public static int pendingCount;
    public static boolean[] equipChecked;
    public static short[] detailRect;
    public static byte[] tabStates;
    public static int listScroll;
    public static long serverTime;
    public static int listCount;
    public static int selectedIndex;
    public static long lastUpdateTime;
    public static long lastRequestTime;
    public static boolean dataLoaded;
    public static int selectedRow;
    public static int currentIndex;
    public static int detailScroll;
    public static int groupIndex;
    public static int detailHeight;
    public static boolean[] activeFlags;
    public static byte[] activationRequired;
    public static String infoPanelDetailKey = "infopaneldetail";
    public static int selectedRewardType;
    public static short[] bgRect;
    public static String activationCode = "";
    public static int frameTick;
    public static int tabIndex;
    public static int maxRowHeight;
    public static short[] panelRect;
    public static short[] boxRect;
    public static byte[][] awardStates;
    public static byte dayMode;
    public static long[][] activityIds;
    public static final byte MODE_MAIN = 1;
    public static String[][][] entryStepNames;
    public static String[][] awardInfos;
    public static final byte MODE_ILLUSTRATION = 2;
    public static short[] awardRectA;
    public static short[] awardRectB;
    public static final byte MODE_TRANSFER_CONFIRM = 4;
    public static short[][] itemRects2;
    public static final byte MODE_CLAIM_CONFIRM = 5;
    public static boolean[] itemChecked;
    public static int[] itemCounts;
    public static short[] scrollRect;
    public static short[][][] awardIconRects;
    public static int[] awardCounts;
    public static final byte MODE_CHARGE = 6;
    public static final byte MODE_PROGRESS = 7;
    public static short[] leftArrowRect;
    public static short[] rewardRect;
    public static short[] rightArrowRect;
    public static String[] actionLabels;
    public static final byte MODE_GOLD_MALL = 10;
    public static final byte MODE_CLOSE_INPUT = 11;
    public static short[] pageRect;
    public static short[] buttonRect;
    public static final byte MODE_CLAIM_WAIT = 15;
    public static short[] scrollBarRect;
    public static final byte MODE_ARMY = 17;
    public static short[] ruleRect;
    public static short[] ruleTextRect;
    public static boolean[] awardClaimed;
    public static final byte MODE_EQUIP_CHOICE = 21;
    public static short[] chooseRect;
    public static final byte MODE_EQUIP_CONFIRM = 22;
    public static short[] chooseTitleRect;
    public static int rowGap = 12;
    public static String ruleInfoPanelName = "ruleInfoPanelName";
    public static int pressedIndex = -1;
    public static String ACCUMULATE_AWARD_PANEL = "accumulateChooseRallaToName";
    public static String equipSelection = "";
    public static String equipTitleText = "";

    // Advances the state machine selected by dayMode.
    public static int updateState() {
        // While a dialog is open it takes all input and no other mode advances; a result of 0 or
        // more releases the blocking flag. -1 means the panel stays open.
        if (HdRenderer.dialogOpen) {
            if (HdRenderer.getDialogResult() >= 0) {
                HdRenderer.setDialogBlocking(false);
            }
            return -1;
        }
        // Mode 1 is the idle page; every sub-mode below falls back to it by setting dayMode to 1.
        if (dayMode == 1) {
            return handleReturnButton();
        }
        if (dayMode == 2) {
            if (DialogScreen.getIlluResult() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        int res;
        // Mode 3 shows the transfer explanation. Confirming moves on to the second confirmation in
        // mode 4, and cancelling returns to the page.
        if (dayMode == 3) {
            res = HdRenderer.getDialogResult();
            if (res == 0) {
                dayMode = 4;
                HdRenderer.showDialog(TextRes.getText(2770, "di_提示确定转服", null), 0);
                HdRenderer.setDialogBlocking(false);
            } else if (res == 1) {
                dayMode = 1;
            }
            return -1;
        }
        // Confirming in mode 4 only shows another dialog and stays in mode 4; only cancel leaves.
        if (dayMode == 4) {
            res = HdRenderer.getDialogResult();
            if (res == 0) {
                HdRenderer.showDialog(TextRes.getText(68, "di_提示未开放", null), 1);
            } else if (res == 1) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 5) {
            res = TipPanel.waitForResult();
            if (res == 0) {
                // The claim is sent with no code when the entry is active and needs no activation
                // code. A value of 1 sends activationCode with the claim instead.
                if (activeFlags[currentIndex] && activationRequired[currentIndex] != 1) {
                    if (activationRequired[currentIndex] == 2) {
                        dayMode = 3;
                        HdRenderer.showDialog(TextRes.getText(2733, "di_转入活动服说明", null), 0);
                        HdRenderer.setDialogBlocking(false);
                    } else {
                        TaskPage.setAfterAction(3);
                        TaskPage.sendGainAward(activityIds[groupIndex][selectedRow], null);
                        HdRenderer.showWaiting(TextRes.getText(1911, "di_提示领取任务", null));
                    }
                    dayMode = 1;
                    return -1;
                }
                if (activationRequired[currentIndex] == 1) {
                    TaskPage.setAfterAction(3);
                    TaskPage.sendGainAward(activityIds[groupIndex][selectedRow], activationCode);
                    HdRenderer.showWaiting(TextRes.getText(1911, "di_提示领取任务", null));
                    dayMode = 1;
                }
            } else if (res == 1) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 6) {
            if (ChargeState.update() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 7) {
            if (getProgressState() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 8) {
            if (getRecordState() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 9) {
            if (handleDayAwardClick() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        // Unlike the other sub-modes, the gold mall finishing closes this whole panel (returns 0)
        // rather than going back to mode 1.
        if (dayMode == 10) {
            if (GoldMallPage.update() == 0) {
                return 0;
            }
            return -1;
        }
        if (dayMode == 11) {
            if (handleCloseInput() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        int mallState;
        if (dayMode == 12) {
            mallState = InfoPanel.update(true);
            if (mallState == 0) {
                dayMode = 1;
            }
            return -1;
        }
        if (dayMode == 13) {
            mallState = handlePageInput();
            if (mallState == 2) {
                dayMode = 1;
            } else if (mallState == 5) {
                // Scrolling moves by half the box width. For example, with boxRect[2] = 300 the
                // step is 150, and scrolling down stops once frameTick reaches maxRowHeight - 300.
                if (frameTick > 0) {
                    frameTick -= (boxRect[2] / 2);
                }
            } else if (mallState == 6) {
                if (frameTick < maxRowHeight - (boxRect[2] / 2) * 2) {
                    frameTick += (boxRect[2] / 2);
                }
            } else if (mallState == 1) {
                // Only one item can be checked at a time, so the first checked index is the chosen
                // reward. With nothing checked, nothing is sent.
                int count = itemChecked == null ? 0 : itemChecked.length;
                int checkedIx = -1;
                int i;
                for (i = 0; i < count; i++) {
                    if (itemChecked[i]) {
                        checkedIx = i;
                        break;
                    }
                }
                if (checkedIx < 0) {
                    return -1;
                }
                // selectedIndex counts only entries whose state is not 2, so it is mapped back to
                // a raw index. For example, with states {2,0,2,1} and selectedIndex 1, mapped is
                // 3. If no entry matches, mapped stays 0.
                int rawIx = -1;
                int mapped = 0;
                for (i = 0; i < awardStates[currentIndex].length; i++) {
                    if (awardStates[currentIndex][i] != 2) {
                        rawIx++;
                    }
                    if (rawIx == selectedIndex) {
                        mapped = i;
                        break;
                    }
                }
                dayMode = 15;
                long taskId = activityIds[groupIndex][selectedRow];
                String stepName = entryStepNames[currentIndex][mapped][checkedIx];
                lastUpdateTime = -1;
                ChallengeNet.sendTaskAwardRequest(taskId, stepName);
                HdRenderer.showWaiting(TextRes.getText(1911, "di_提示领取任务", null));
                HdRenderer.setDialogBlocking(false);
            }
            return -1;
        }

        if (dayMode == 20) {
            if (getAwardState() == 1) {
                dayMode = 1;
            }
            return -1;
        }

        if (dayMode == 14) {
            if (ChargeState.update() == 0) {
                dayMode = 1;
            }
            return -1;
        }
        String showTitle;
        int showWidth;
        int showHeight;
        int[] arr;
        int s;
        // Mode 15 waits for the claim reply. Closing the waiting dialog or 20000 ms without a
        // reply returns to the page. A reply is still read in the same tick, so it takes priority
        // over the timeout.
        if (dayMode == 15) {
            if (HdRenderer.getDialogResult() >= 0) {
                dayMode = 1;
            }
            if (BaseUtil.getCurTime() - ChallengeNet.requestTime > 20000) {
                TipPanel.setTipText(TextRes.getText(1129, "di_联网超时", null), 1);
                dayMode = 1;
            }
            if (ChallengeNet.responseTime > 0) {
                if (ChallengeNet.resultCode == 0) {
                    showTitle = ChallengeNet.resultMessage;
                    currentTitle = showTitle;
                    // Fit the result popup to the message, at most 400 wide
                    showWidth = BasePaint.getStringWidth(showTitle) + 22;
                    if (showWidth < 400) {
                        showHeight = BasePaint.getFontHeight() + 20;
                    } else {
                        showWidth = 400;
                        showHeight = HdRenderer.getTextHeight(currentTitle, 400 - 20) + 20;
                    }
                    arr = new int[4];
                    // The popup is centred across the panel and placed one third of the way down.
                    // For example, with panelRect {100,50,800,600} and a popup of 222 by 44, it
                    // sits at (389,235).
                    arr[0] = panelRect[0] + ((panelRect[2] - showWidth) / 2);
                    arr[1] = panelRect[1] + ((panelRect[3] - showHeight) / 3);
                    arr[2] = showWidth;
                    arr[3] = showHeight;
                    awardValues = arr;
                    dayMode = 16;
                    buildAccumulateLayout();
                } else {
                    TipPanel.setTipText(ChallengeNet.resultMessage, 1);
                    dayMode = 1;
                    buildAccumulateLayout();
                }
            }
            return -1;
        }

        // Mode 16 shows the result popup. A tap anywhere outside awardValues closes it, and the
        // return button is still handled underneath.
        if (dayMode == 16) {
            if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
                    && !BaseInput.isPointerAction(1, awardValues[0],
                    awardValues[1], awardValues[2], awardValues[3]))
                dayMode = 1;
            return handleReturnButton();
        }

        if (dayMode == 17) {
            s = ArmyOps.update();
            if (s == 0) {
                dayMode = 1;
            } else if (s == 1) {
                dayMode = 1;
                layoutPanel();
            }
            return -1;
        }

        // Mode 18 is the same reply wait as mode 15 but for the mode 19 request, and it rebuilds
        // the layout with layoutPanel.
        if (dayMode == 18) {
            if (HdRenderer.getDialogResult() >= 0) {
                dayMode = 1;
            }
            if (BaseUtil.getCurTime() - ChallengeNet.requestTime > 20000) {
                TipPanel.setTipText(TextRes.getText(1129, "di_联网超时", null), 1);
                dayMode = 1;
            }
            if (ChallengeNet.responseTime > 0) {
                if (ChallengeNet.resultCode == 0) {
                    showTitle = ChallengeNet.resultMessage;
                    currentTitle = showTitle;
                    showWidth = BasePaint.getStringWidth(currentTitle) + 22;
                    if (showWidth < 400) {
                        showHeight = BasePaint.getFontHeight() + 20;
                    } else {
                        showWidth = 400;
                        showHeight = HdRenderer.getTextHeight(currentTitle, 400 - 20) + 20;
                    }


                    BaseUtil.getScreenW();
                    BaseUtil.getScreenH();
                    arr = new int[4];
                    arr[0] = panelRect[0] + ((panelRect[2] - showWidth) / 2);
                    arr[1] = panelRect[1] + ((panelRect[3] - showHeight) / 3);
                    arr[2] = showWidth;
                    arr[3] = showHeight;
                    awardValues = arr;
                    dayMode = 16;
                    layoutPanel();
                } else {
                    TipPanel.setTipText(ChallengeNet.resultMessage, 1);
                    dayMode = 1;
                    layoutPanel();
                }
            }
            return -1;
        }

        if (dayMode == 19) {
            s = TipPanel.waitForResult();
            if (s == 1) {
                dayMode = 1;
            } else if (s == 0) {
                // The pending count is sent as a decimal string in place of a step name.
                String param = "" + pendingCount;
                long involvedActivityId = activityIds[groupIndex][selectedRow];
                lastUpdateTime = -1;
                ChallengeNet.sendTaskAwardRequest(involvedActivityId, param);
                dayMode = 18;
                HdRenderer.showWaiting("聚宝中。。。");
                HdRenderer.setDialogBlocking(false);
            }
            return -1;
        }

        if (dayMode == 21) {
            int state = handleEquipChoice();
            if (state == 2) {
                dayMode = 1;
            } else if (state == 1) {
                // At least equipCost items must be checked before the exchange can be confirmed.
                if (selectedCount < equipCost)
                    TipPanel.setTipText(TextRes.getText(3304, "di_请勾选足够的装备", null), 1);
                else {
                    boolean[] checked = equipChecked;
                    int len = checked == null ? 0 : checked.length;
                    // equipSelection is built as "level,code,code," with a trailing comma. For
                    // example, level 3 with codes 101 and 205 gives "3,101,205,". showTitle
                    // collects "name+level(type)," entries for the confirmation text.
                    equipSelection = equipLevel + ",";
                    showTitle = "";
                    for (int i = 0; i < len; i++) {
                        if (equipChecked[i]) {
                            String lvTag = "";
                            int lv = ItemData.getLevel(equipCodes[i]);
                            if (lv > 0) lvTag = "+" + lv;
                            equipSelection += equipCodes[i] + ",";
                            showTitle += ItemData.getName(equipCodes[i]) + lvTag + "(" + ItemData.getTypeName(equipCodes[i]) + "),";
                        }
                    }
                    String[][] param = new String[][]{{"zhuangbei", "" + showTitle}, {"zhuangbei1", "" + equipTitleText}};
                    TipPanel.showDialog(TextRes.getText(3303, "re_确定使用兑换", param), 0);
                    dayMode = 22;
                }
            }
            return -1;
        }

        // Mode 23 waits for the equipment exchange reply. On timeout it returns 1 rather than -1.
        // On failure it goes back to the choice screen and reopens the equipment info panel.
        if (dayMode == 23) {
            if (HdRenderer.getDialogResult() >= 0) dayMode = 21;
            if (BaseUtil.getCurTime() - ChallengeNet.requestTime > 20000) {
                TipPanel.setTipText(TextRes.getText(1129, "di_联网超时", null), 1);
                dayMode = 21;
                return 1;
            }
            if (ChallengeNet.responseTime > 0) {
                if (ChallengeNet.resultCode == 0) {
                    showTitle = ChallengeNet.resultMessage;
                    currentTitle = showTitle;
                    showWidth = BasePaint.getStringWidth(currentTitle) + 22;
                    if (showWidth < 400) {
                        showHeight = BasePaint.getFontHeight() + 20;
                    } else {
                        showWidth = 400;
                        showHeight = HdRenderer.getTextHeight(currentTitle, 400 - 20) + 20;
                    }

                    BaseUtil.getScreenW();
                    BaseUtil.getScreenH();
                    arr = new int[4];
                    arr[0] = panelRect[0] + ((panelRect[2] - showWidth) / 2);
                    arr[1] = panelRect[1] + ((panelRect[3] - showHeight) / 3);
                    arr[2] = showWidth;
                    arr[3] = showHeight;
                    awardValues = arr;
                    dayMode = 16;
                    layoutPanel();
                    refreshAvailability();
                } else {
                    TipPanel.setTipText(ChallengeNet.resultMessage, 1);
                    dayMode = 21;
                    openEquipInfoPanel(currentEquipIndex);
                }
            }
            return -1;
        }

        // Mode 22 confirms the exchange. Confirming sends equipSelection and waits in mode 23, and
        // cancelling returns to the choice in mode 21.
        if (dayMode == 22) {
            int res2 = TipPanel.waitForResult();
            if (res2 == 0) {
                ChallengeNet.sendTaskAwardRequest(activityIds[groupIndex][selectedRow], equipSelection);
                dayMode = 23;
                HdRenderer.showWaiting("装备兑换中。。。");
                HdRenderer.setDialogBlocking(false);
            } else if (res2 == 1) {
                dayMode = 21;
            }
            return -1;
        }

        if (dayMode == 24) {
            res = ShopPanel.update();
            // A result of 1 means the shop data changed. The refresh time is kept and the state is
            // reset while staying in this mode.
            if (res == 0) {
                dayMode = 1;
            } else if (res == 1) {
                lastRefreshTime = ShopPanel.getRefreshTime();
                resetState();
            }
            return -1;
        }

        if (dayMode == 25) {
            mallState = ExchangePanel.update();
            if (mallState == 0) {
                dayMode = 1;
            } else if (mallState == 1) {
                lastRefreshTime = ExchangePanel.getRefreshTime();
                resetState();
            }
            return -1;
        }

        if (dayMode == 26) {
            s = AwardRecordPage.onTick();
            if (s == 0) dayMode = 1;
            return -1;
        }
        return -1;
    }

    /**
     * The frame, bar, header and list are drawn first so the detail area and the return button
     * paint over them.
     */
    public static void drawPage() {
        HdRenderer.drawFrame(bgRect[0], bgRect[1], bgRect[2], bgRect[3], 956);
        drawBar();
        drawHeader();
        drawActivityList();
        // Details are shown only when labels exist for currentIndex and the list is not empty. A
        // negative claim state shows the task info instead.
        if (awardInfos != null && actionLabels != null && actionLabels.length > 0
                && actionLabels[currentIndex] != null && ChooseEquipHost.getCount(activityListKey) > 0) {
            if (claimStates[currentIndex] >= 0) {
                dispatchState();
            } else {
                drawTaskInfo();
            }
        } else if (ChooseEquipHost.getCount(activityListKey) <= 0) {
            BasePaint.drawString(TextRes.getText(1593, "di_暂无数据", null), panelRect[0] + 20, panelRect[1] + 20, 0);
        } else {
            BasePaint.drawString(TextRes.getText(1459, "di_联网信息加载", null), panelRect[0] + 20, panelRect[1] + 20, 0);
        }

        CommandListHost.drawButton("ActivityModule_ReturnBtn",
                "activitmodule_returnbtn");
    }

    /**
     * Returns 2 for a tap outside the box, 1 or 2 for the reward type chosen on press, and -1
     * otherwise.
     */
    public static int handlePageInput() {
        // A tap anywhere outside boxRect closes the page. The input state is cleared so the same
        // tap is not handled again.
        if (!BaseInput.isPointerAction(1, boxRect[0], boxRect[1], boxRect[2], boxRect[3])
                && BaseInput.isPointerAction(1, 0, 0,
                DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            BaseInput.clearState();
            return 2;
        }
        int act = TipPanel.getMenuState();
        short[] menuRect = ChooseEquipText.getRect(ACCUMULATE_AWARD_PANEL);
        int menu = 0;
        int i;
        if (act == 0) {
            int count = itemRects2 == null ? 0 : itemRects2.length;
            int clicked = -1;
            for (i = 0; i < count; i++) {
                if (BaseInput.isPointAction(1, itemRects2[i][0],
                        itemRects2[i][1], itemRects2[i][2],
                        itemRects2[i][3])) {
                    TipPanel.startPress(itemRects2[i][0], itemRects2[i][1], itemRects2[i][2], itemRects2[i][3]);
                    // Tapping an item toggles it and unchecks all others, so at most one stays
                    // checked. Tapping the checked item leaves none checked.
                    itemChecked[i] = !itemChecked[i];
                    clicked = i;
                    break;
                }
            }
            if (clicked >= 0) {
                for (i = 0; i < count; i++) {
                    if (clicked != i) {
                        itemChecked[i] = false;
                    }
                }
            }

            // The reward type is picked on press and returned only when getMenuState reports 2.
            // Reward A then returns 1, which mode 13 treats as a claim. Reward B returns 2, which
            // mode 13 treats like an outside tap.
            selectedRewardType = 0;
            if (BaseInput.isPointAction(1, awardRectA[0], awardRectA[1],
                    awardRectA[2], awardRectA[3])) {
                selectedRewardType = 1;
                TipPanel.startPress(awardRectA[0], awardRectA[1],
                        awardRectA[2], awardRectA[3]);
                return -1;
            } else if (BaseInput.isPointAction(1, awardRectB[0], awardRectB[1],
                    awardRectB[2], awardRectB[3])) {
                selectedRewardType = 2;
                TipPanel.startPress(awardRectB[0], awardRectB[1], awardRectB[2], awardRectB[3]);
                return -1;
            } else {
                menu = ChooseEquipText.getMenuIndex(ACCUMULATE_AWARD_PANEL);
            }
        }

        i = BaseInput.getPointX();
        int py = BaseInput.getPointY();
        // The popup menu closes when the pointer is outside its inner band. For example, menuRect
        // {200,100,500,300} keeps x from 240 to 620.
        if (PopupMenu.handleMenu(menu) == 1 && !BaseUtil.inField(i, py, menuRect[0] + 40, menuRect[1], menuRect[2] - 80 - 40, menuRect[3])) {
            PopupMenu.close();
            PopupMenu.clearSelection();
        }

        return act == 2 && selectedRewardType > 0 ? selectedRewardType : -1;
    }
}
