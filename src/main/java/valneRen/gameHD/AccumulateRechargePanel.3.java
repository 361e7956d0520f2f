package valneRen.gameHD;

import activity.AwardRecordPage;
import app.rallato.RallaTo;
import app.rallato.DrumAwardPage;
import app.rallato.RareTreasurePanel;
import app.rallato.TacticBookPanel;
import app.commands.InfoPanels;
import app.scenario.ChallengeNet;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.ScriptTable;
import valneRen.data.TextRes;
import valneRen.game.ArmyOps;
import valneRen.game.ChargeState;
import valneRen.game.TaskPage;
import valneRen.game.TipPanel;

public class AccumulateRechargePanel {
    public static short[][] tabRects;
    public static short[] arrowRectWidths;
    public static short[] scrollRect;
    public static int[] dayFlags;
    public static short[] titleRect;
    public static short[] listRect;
    public static short[][] rowRects;
    public static int pendingCount;
    public static int pendingCost;
    public static int scrollOffset;
    public static long startTime;
    public static String rawRewardText;
    public static long endTime;
    // 每组奖励的累计次数（0 表示随机奖池）
    public static int[] cumulativeNums;
    public static int pageIndex;
    public static int rowCount;
    public static int[][] awardIds;
    public static int selectedIndex;
    public static short[][] awardNums;
    public static long lastTime;
    public static int[][] awardTypes;
    public static int itemsPerPage;
    public static String[][] rewardNames;
    public static boolean needRefresh;
    public static short[][] rewardIconIds;
    public static int activityIndex;
    public static int[] outIds;
    public static int currentIndex;
    public static int scrollY;
    public static int[] outCounts;
    public static int activityGroup;
    public static int[] outStages;
    public static String[] outNames;
    public static int[] outWeights;
    public static short[] itemSize;
    public static short awardIndex;
    public static int[] costs;
    public static int[][][][] awardData;
    public static int[] needCounts;
    public static short[] headerRect;
    public static short luckyBagCount;
    public static int selectedTab;
    public static short bagQuantity;
    public static short[] panelRect;
    public static short accumulateCount;
    // 各档位状态：0 未达成，1 可领取，2 不显示
    public static byte[][] awardStates;
    public static byte dayMode;
    public static long[][] activityIds;
    public static final byte KIND_ONE = 1;
    public static String[][][] stageAwardOptions;
    public static final byte KIND_FIVE = 5;
    public static int[] tabOffsets;
    public static short[] tipRect;
    public static short[][][] stageItemRects;
    public static int[] stageValues;
    public static int[][] continueData;
    public static final byte KIND_SEVEN = 7;
    public static short[][] dayCellRects;
    public static short[] dialogRect;
    public static long[][] dayItemValueRows;
    public static short[] contentRect;
    public static final byte KIND_NINE = 9;
    public static short[] closeRect;
    public static final byte KIND_TEN = 10;
    public static short[] buttonRect;
    public static short[] buttonRectA;
    public static short[] bottomRect2;
    public static final byte KIND_FIFTEEN = 15;
    public static short[] bottomRect3;
    public static short[] rechargeRect;
    public static String[] tabNames;
    public static short[][] itemRects3;
    public static short[] helpRect;
    public static short[] extraRect;
    public static int pressedTarget;
    public static int[] awardRect;
    public static final byte KIND_TWENTY = 20;
    public static String[] exchangeNames;
    public static boolean panelVisible = false;
    public static String infoContinueKey = "infopanelContinueDetail";
    public static int selectedRow = 0;
    public static int pageType = 0;
    public static int noSelection = -1;
    public static int lastPointY = -1;
    public static String rallaToName = "accumulateShowRallaToName";
    public static String panelText = "";

    /**
     * 按当前面板类型处理点击事件
     */
    public static int dispatchInput(int inputType) {
        // Only the stage branch of page type 3 updates this; for every other page type it stays 0.
        int maxRowLength = 0;
        if (pageType == 0) {
            int result = hitPage0(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 5) {
                // When panelVisible is set the award is claimed directly; otherwise the
                // continue-receive list opens instead.
                if (panelVisible) {
                    TaskPage.setAfterAction(3);
                    TaskPage.sendGainAward(activityIds[activityGroup][activityIndex], null);
                    CommandPanel.showMessage(TextRes.getText(1911, "di_提示领取任务", null));
                } else {
                    initContinueReceiveList();
                    dayMode = 8;
                }
            } else if (result == 3) {
                // A null dayCellRects counts as zero days, so a stale selectedRow cannot index
                // continueData or dayItemValueRows.
                int dayCount = dayCellRects == null ? 0 : dayCellRects.length;
                if (selectedRow >= 0 && selectedRow < dayCount) {
                    int[] dayData = continueData[selectedRow];
                    long[] itemData = dayItemValueRows[selectedRow];
                    // The award popup is placed 77 px left of the selected day cell's x.
                    showContinueDayAward(dayCellRects[selectedRow][0] - 77, selectedRow, dayData, itemData);
                    dayMode = 9;
                }
            } else if (result == 2) {
                // 前往充值
                dayMode = 6;
                ChargeState.show();
            }
        } else if (pageType == 1) {
            int result = handleStepClick(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 5) {
                // 点击领取按钮，发送领取请求
                TaskPage.setAfterAction(3);
                TaskPage.sendGainAward(activityIds[activityGroup][activityIndex], null);
                CommandPanel.showMessage(TextRes.getText(1911, "di_提示领取任务", null));
            } else if (result == 2) {
                dayMode = 6;
                ChargeState.show();
            }
        } else if (pageType == 2) {
            int result = hitPage2(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 5) {
                TaskPage.setAfterAction(3);
                TaskPage.sendGainAward(activityIds[activityGroup][activityIndex], null);
                CommandPanel.showMessage(TextRes.getText(1911, "di_提示领取任务", null));
            } else if (result == 2) {
                dayMode = 10;
                GoldMallPage.refreshLayout();
            }
        } else if (pageType == 3) {
            int result = handlePanelTouch(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else {
                if (result == 2) {
                    // 将可见序号换算为档位下标（跳过状态为 2 的档位）
                    int length = awardStates[currentIndex].length;
                    int stageIndex = 0;
                    int visibleIndex = -1;
                    while (true) {
                        if (stageIndex >= length) {
                            // If selectedIndex is past the last visible stage, this falls back to
                            // stage 0.
                            stageIndex = 0;
                            break;
                        }
                        if (awardStates[currentIndex][stageIndex] != 2) {
                            visibleIndex++;
                        }
                        if (visibleIndex == selectedIndex) {
                            break;
                        }
                        stageIndex++;
                    }
                    byte state = awardStates[currentIndex][stageIndex];
                    if (state == 0) {
                        // 充值
                        dayMode = 14;
                        // State 0 means the stage is not reached yet, so the button leads to
                        // recharge instead of claiming.
                        ChargeState.show();
                        return -1;
                    }
                    if (state == 1) {
                        // 领取
                        String[] options = stageAwardOptions[currentIndex][stageIndex];
                        // With exactly one award option the claim is sent at once with that
                        // option; with zero or several options the award panel opens.
                        if ((options == null ? 0 : options.length) == 1) {
                            dayMode = 15;
                            long activityId = activityIds[activityGroup][activityIndex];
                            String itemName = options[0];
                            lastTime = -1L;
                            ChallengeNet.sendTaskAwardRequest(activityId, itemName);
                            CommandPanel.showMessage(TextRes.getText(1911, "di_提示领取任务", null));
                            CommandPanel.setEnabled(false);
                            return -1;
                        }
                        dayMode = 13;
                        showRallaTo();
                    }
                    // Stages in any other state leave the mode unchanged.
                    return -1;
                }
                // Each arrow press shrinks the width by half of itemSize[2]; for example, with
                // itemSize[2] = 120 it shrinks by 60.
                int step = itemSize[2] / 2;
                // Results 10 to 19 map to arrow indexes 0 to 9.
                if (result >= 10 && result < 20) {
                    int arrowIndex = result - 10;
                    if (arrowIndex >= 0) {
                        short[] widths = arrowRectWidths;
                        // Shrinking stops once the width is no longer positive, so the last step
                        // can leave it below zero, for example 40 - 60 = -20.
                        if (widths[arrowIndex] > 0) {
                            widths[arrowIndex] -= step;
                        }
                    }
                } else if (result >= 20) {
                    // Unlike the claim branch above, a selection with no matching visible stage
                    // keeps selectedIndex as the stage index.
                    int stageIndex = selectedIndex;
                    int length = awardStates[currentIndex].length;
                    int visibleIndex = -1;
                    for (int i = 0; i < length; i++) {
                        if (awardStates[currentIndex][i] != 2) {
                            visibleIndex++;
                        }
                        if (visibleIndex == selectedIndex) {
                            stageIndex = i;
                            break;
                        }
                    }
                    String itemName = "";
                    if (exchangeNames != null && stageIndex >= 0 && stageIndex < exchangeNames.length) {
                        itemName = exchangeNames[stageIndex];
                    }
                    int rowTotal;
                    if (awardData[currentIndex] != null && awardData[currentIndex][stageIndex] != null) {
                        rowTotal = awardData[currentIndex][stageIndex].length;
                    } else {
                        rowTotal = 0;
                    }
                    // With no award rows maxRowLength stays 0, so the detail panel does not open.
                    if (rowTotal > 0) {
                        maxRowLength = 0;
                        for (int row = 0; row < rowTotal; row++) {
                            int[] rowData = awardData[currentIndex][stageIndex][row];
                            maxRowLength = BaseMath.max(maxRowLength, rowData == null ? 0 : rowData.length);
                        }
                    }
                    // 奖励超过一行时打开详情面板
                    if (maxRowLength > 4) {
                        dayMode = 20;
                        openInfoPanel(itemName);
                    }
                    return -1;
                }
            }
        } else if (pageType == 4) {
            int result = pollButtonPress(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 2) {
                // 奖励说明
                buildRewardLists();
                RallaTo.open(rawRewardText, null, outIds, outCounts, outWeights, null, null);
                dayMode = 12;
            } else if (result == 3) {
                ArmyOps.refresh(awardIndex);
                dayMode = 17;
            } else if (result == 4) {
                drawInfoPanel2();
                dayMode = 11;
            } else if (result >= 5) {
                handleBuyButton(result - 5);
            }
        } else if (pageType == 5) {
            handleEquipmentExchange(inputType);
        } else if (pageType == 6) {
            int result = RareTreasurePanel.handleTouch(inputType);
            if (result == 2) {
                dayMode = 24;
                RareTreasurePanel.changeState((byte) 1);
            } else if (result == 1) {
                dayMode = 24;
                RareTreasurePanel.changeState((byte) 2);
            } else if (result == 5) {
                dayMode = 24;
                RareTreasurePanel.changeState((byte) 3);
            } else if (result == 4) {
                // For state 4 the mode changes only when changeState returns -1.
                if (RareTreasurePanel.changeState((byte) 4) == -1) {
                    dayMode = 24;
                }
            } else if (result == 6) {
                dayMode = 24;
                RareTreasurePanel.changeState((byte) 5);
            }
        } else if (pageType == 7) {
            int result = DrumAwardPage.handleTowerClick(inputType);
            if (result == 2) {
                dayMode = 25;
                DrumAwardPage.onModeClicked(3);
            } else if (result == 1) {
                dayMode = 25;
                DrumAwardPage.onModeClicked(1);
            } else if (result == 3) {
                dayMode = 25;
                DrumAwardPage.onModeClicked(2);
            }
        } else if (pageType == 8) {
            int result = pollButtonPress(inputType);
            if (result == 1) {
                showRuleInfoPanel();
                dayMode = 7;
            } else if (result == 2) {
                // 奖励说明
                buildRewardLists();
                RallaTo.open(rawRewardText, null, outIds, outCounts, outWeights, outStages, outNames);
                dayMode = 12;
            } else if (result == 3) {
                ArmyOps.refresh(awardIndex);
                dayMode = 17;
            } else if (result == 4) {
                drawInfoPanel2();
                dayMode = 11;
            } else if (result >= 100) {
                // 查看奖励领取记录
                AwardRecordPage.enterPage(activityIds[activityGroup][activityIndex]);
                dayMode = 26;
            } else if (result >= 5) {
                handleBuyButton(result - 5);
            }
        }
        return -1;
    }

    // 生成奖励说明文本，并收集随机奖池（累计次数为 0 的组）中的奖励
    private static void buildRewardLists() {
        // Each item in a group with a non-zero count appends "累计N次必得【name】". For example, a count
        // of 10 and an item named X give "累计10次必得【X】".
        rawRewardText = "每次随机获取1件奖品，";
        int groupCount = awardIds == null ? 0 : awardIds.length;
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            if (cumulativeNums[groupIndex] != 0) {
                int n = awardIds[groupIndex] == null ? 0 : awardIds[groupIndex].length;
                for (int itemIdIndex = 0; itemIdIndex < n; itemIdIndex++) {
                    int itemId = awardIds[groupIndex][itemIdIndex];
                    String itemName;
                    // An id of -100000 or below is a script-table id offset by 100000. For
                    // example, -100005 looks up id 5.
                    if (itemId <= -100000) {
                        // The offset id is cast to short, so it must fit the short range.
                        int index = ScriptTable.indexOfId((short) (BaseMath.abs(itemId) - 100000));
                        if (index >= 0) {
                            itemName = ScriptTable.getName(index);
                        } else {
                            itemName = "";
                        }
                    } else if (itemId <= -1000) {
                        itemName = ItemData.getItemName((short) (BaseMath.abs(itemId) - 1000));
                    } else if (itemId >= 0) {
                        itemName = ItemTable.getTitle(itemId);
                    } else {
                        // Ids -1 to -10 index unitNames from 0. For example, -3 reads
                        // unitNames[2]. Ids from -11 to -999 get an empty name.
                        int abs = BaseMath.abs(itemId);
                        if (abs <= 10) {
                            abs--;
                            itemName = unitNames[abs];
                        } else {
                            itemName = "";
                        }
                    }
                    rawRewardText = rawRewardText + "累计" + cumulativeNums[groupIndex] + "次必得【" + itemName + "】";
                    if (groupIndex < groupCount - 1) {
                        rawRewardText = rawRewardText + "，";
                    }
                }
            }
        }
        // The outputs are rebuilt from empty on every call, so opening the panel again does not
        // append duplicates.
        outIds = new int[0];
        outCounts = new int[0];
        outStages = new int[0];
        outNames = new String[0];
        outWeights = new int[0];
        int indexNum = cumulativeNums == null ? 0 : cumulativeNums.length;
        for (int i = 0; i < indexNum; i++) {
            if (cumulativeNums[i] == 0) {
                // Each pool item adds one entry to all five output arrays, which keeps them the
                // same length and aligned by index. awardNums, awardTypes, rewardNames and
                // rewardIconIds must have the same shape as awardIds.
                int n = awardIds[i] == null ? 0 : awardIds[i].length;
                for (int j = 0; j < n; j++) {
                    int showId = awardIds[i][j];
                    short awardNum = awardNums[i][j];
                    int awardType = awardTypes[i][j];
                    String awardName = rewardNames[i][j];
                    short iconId = rewardIconIds[i][j];
                    outIds = TipPanel.concatInts(outIds, new int[]{showId});
                    outCounts = TipPanel.concatInts(outCounts, new int[]{awardNum});
                    outWeights = TipPanel.concatInts(outWeights, new int[]{iconId});
                    outStages = TipPanel.concatInts(outStages, new int[]{awardType});
                    outNames = TipPanel.concatStrings(outNames, new String[]{awardName});
                }
            }
        }
    }

    // 购买聚宝次数
    private static void handleBuyButton(int buttonIndex) {
        int[] counts = costs;
        int[] needs = needCounts;
        // An index outside costs is ignored with no tip.
        if (buttonIndex >= 0 && buttonIndex < counts.length) {
            int count = counts[buttonIndex];
            // The bag capacity must not be exceeded. For example, with 95 accumulated, 10 more and
            // a capacity of 100, the purchase is refused.
            if (accumulateCount + count > bagQuantity) {
                TipPanel.setTipText("聚宝已满", 1);
            } else {
                int need = needs[buttonIndex];
                // The button's lucky-bag cost must be covered. Otherwise a tip is shown and mode
                // 17 is opened.
                if (luckyBagCount < need) {
                    TipPanel.setTipText(TextRes.getText(905, "di_提示道具不足", null), 1);
                    ArmyOps.refresh(awardIndex);
                    dayMode = 17;
                } else {
                    // The pending amount and cost are stored before the confirm dialog opens, and
                    // the dialog text shows these same values.
                    pendingCount = count;
                    pendingCost = need;
                    dayMode = 19;
                    TipPanel.showDialog(TextRes.getText(3275, "re_是否花费福袋聚宝",
                            new String[][]{{"fudainum", "" + pendingCost}, {"jubaocishu", "" + pendingCount}}), 0);
                    TipPanel.setFlagH2(false);
                }
            }
        }
    }

    /**
     * 打开信息面板（奖励详情）
     */
    public static void openInfoPanel(String title) {
        TacticBookPanel.clearSelectedRect();
        short[] rect = panelRect;
        // This centers a fixed 500x300 dialog in panelRect. For example, x 100 with width 800
        // gives panelX 250.
        int panelX = rect[0] + (rect[2] - 500) / 2;
        int panelY = rect[1] + (rect[3] - 300) / 2;
        panelText = title;
        dialogRect = new short[]{(short) panelX, (short) panelY, (short) 500, (short) 300};
        // The old panel is removed first, so the name is registered only once.
        InfoPanels.removePanel(rallaToName);
        int contentTop = panelY + 40;
        // The content area is inset 10 px from the sides and 40 px from the top, and it is
        // 480x195.
        short[] content = contentRect = new short[]{(short) (panelX + 10), (short) contentTop, (short) 480, (short) 195};
        InfoPanels.insertPanel(rallaToName, content);
        // This maps the visible selection to a stage index the same way dispatchInput does. When
        // nothing matches, selectedIndex is used unchanged.
        int selIndex = selectedIndex;
        int n = awardStates[currentIndex].length;
        int count = -1;
        for (int i = 0; i < n; i++) {
            if (awardStates[currentIndex][i] != 2) {
                count++;
            }
            if (count == selectedIndex) {
                selIndex = i;
                break;
            }
        }
        int rowTotal = awardData[currentIndex] != null && awardData[currentIndex][selIndex] != null
                ? awardData[currentIndex][selIndex].length : 0;
        short[] area = contentRect;
        short contentX = area[0];
        int startY = area[1] + 10;
        short contentW = area[2];
        int contentY = startY;
        // 按每行能放下的图标数累计内容高度
        for (int i = 0; i < rowTotal; i++) {
            int[] row = awardData[currentIndex][selIndex][i];
            // Each award row takes 60 px for every line of 60 px icons. For example, 9 icons in a
            // width of 480 give 540 / 480 + 1 = 2 lines, which is 120 px. An empty row still takes
            // one line.
            contentY += ((row == null ? 0 : row.length) * 60 / contentW + 1) * 60;
        }
        int bdW = TipPanel.buttonWidth(40);
        int bdH = TipPanel.buttonHeight(40);
        // The button is centered horizontally and placed 10 px below the content area.
        buttonRect = new short[]{(short) (panelX + (500 - bdW) / 2), (short) (contentTop + 195 + 10), (short) bdW, (short) bdH};
        int w = contentRect[2] - 30;
        // The scrollable height adds 70 px to the summed row heights, and the width is 30 px
        // narrower than the content area.
        InfoPanels.setContentSize(rallaToName, w, contentY - startY + 60 + 10);
    }

    /** 按下时记录按钮，抬起时返回按钮索引 */
    public static int pollButtonPress(int mode) {
        // On press (mode 0) the first matching rect wins in the order shown, so the overlapping
        // targets keep this priority. A press that hits nothing resets the target to -1.
        if (mode == 0) {
            pressedTarget = -1;
            if (bottomRect2 != null && BaseInput.isPointAction(1, bottomRect2[0], bottomRect2[1], bottomRect2[2], bottomRect2[3])) {
                pressedTarget = 1;
                TipPanel.startPress(bottomRect2[0], bottomRect2[1], bottomRect2[2], bottomRect2[3]);
                return -1;
            }
            if (BaseInput.isPointAction(1, buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3])) {
                pressedTarget = 2;
                TipPanel.startPress(buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3]);
                return -1;
            }
            // The hit area here is 5 px larger on every side than bottomRect3.
            if (BaseInput.isPointAction(1, bottomRect3[0] - 5, bottomRect3[1] - 5, bottomRect3[2] + 10, bottomRect3[3] + 10)) {
                pressedTarget = 3;
                TipPanel.startPress(bottomRect3[0] - 5, bottomRect3[1] - 5, bottomRect3[2] + 10, bottomRect3[3] + 10);
                return -1;
            }
            if (awardRect != null && BaseInput.isPointerAction(1, awardRect[0], awardRect[1], awardRect[2], awardRect[3])) {
                TipPanel.startPress(awardRect[0], awardRect[1], awardRect[2], awardRect[3]);
                pressedTarget = 100;
                return -1;
            }
            if (extraRect != null && BaseInput.isPointAction(1, extraRect[0], extraRect[1], extraRect[2], extraRect[3])) {
                pressedTarget = 4;
                TipPanel.startPress(extraRect[0], extraRect[1], extraRect[2], extraRect[3]);
                return -1;
            }
            int rectCount = itemRects3 == null ? 0 : itemRects3.length;
            for (int i = 0; i < rectCount; i++) {
                short[] rect = itemRects3[i];
                if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                    pressedTarget = 5 + i;
                    TipPanel.startPress(rect[0], rect[1], rect[2], rect[3]);
                    return -1;
                }
            }
        }
        // On release (mode 2) the target stored at press time is returned without checking the
        // point again. Every other mode returns -1.
        if (mode == 2 && pressedTarget > 0) {
            return pressedTarget;
        }
        return -1;
    }
}
