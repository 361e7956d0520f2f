/*
 * Runs a cornucopia exchange panel whose data lives entirely in static fields. enter stores the
 * record id and screen area, then either builds the layout from TaskDataCache at once or requests
 * the data first. phase picks the main page (1 loading, 2 main page, 3 failure message) for
 * drawState and handleInput. state picks a sub-screen (1 RallaTo, 2 FiefManager purchase, 3
 * AwardRecordPage, 4 exchange request, 5 reload wait, 6 reward list), which updateState draws and
 * tick advances. An exchange runs confirmExchange, then updateRequest through subState 0 to 2,
 * then a reload wait, after which buildLayout reads the fields from the cache again.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.rallato.RallaTo;
import activity.AwardRecordPage;
import app.scenario.ChallengeNet;
import valneRen.game.ItemDrawer;
import valneRen.data.Depot;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;

public class RecordPanel {
	//显示状态的面板
	public final static int STEP_ONE=1;//第一个页面--请求并等待聚宝盆数据
	public final static int STEP_TWO=2;//第二个页面
	public final static int STEP_THREE=3;//第三个页面

	/**
	 * Size of the area used for centring. drawLoading, buildLayout and initLayout use both values,
	 * but drawMessage centres vertically in a fixed 560-pixel band instead of height.
	 */
	public static int width;
	public static int height;

	public static int originX;
	public static int originY;
	
	/**
	 * Indexed like remainCounts: each entry lists the item ids guaranteed at that tier. drawMain
	 * names only element 0 of a tier as the next award.
	 */
	public static int[][] awardIds;
	//进度是否重置，true是每天重置，false为不重置
	public static boolean resetDaily;
	//每档必得奖励所需的累计次数
	public static int[] remainCounts;
	
	public static int[][] costs;
	//用于计算距下一档必得奖励还差的次数
	public static int progress;
	//限制兑换次数
	public static short limitCount;
	//累计聚宝次数
	public static short maxTimes;

	public static short[][] thresholds;
	public static int[] awardTypes;
	/**
	 * Parallel to requiredCounts, one entry per exchange slot. Its length sets how many slots
	 * buildLayout lays out.
	 */
	public static int[] requiredCosts;
	public static int[] awardExtra;
	/**
	 * Sub-screen selector for updateState and tick. Values outside 1 to 6 draw nothing and make
	 * tick return -1. MODE_ONE to MODE_SIX hold the same numbers, but the dispatch compares
	 * literals.
	 */
	public static int state;
	public static final byte MODE_ONE = 1;
	public static final byte MODE_TWO = 2;
	public static final byte MODE_THREE = 3;
	public static final byte MODE_FOUR = 4;
	public static final byte MODE_FIVE = 5;
	public static final byte MODE_SIX = 6;
	//聚宝请求进行到的步骤
	public static int subState;
	//聚宝记录的时间，单位秒
	public static int[] amounts;
	public static String[] names;
	//记录是否高亮显示
	public static byte[] highlight;
	public static int[] rewardCounts;
	/**
	 * Key used to find this panel's row in the TaskDataCache arrays. It is also sent with the
	 * exchange request.
	 */
	public static long recordId;
	/**
	 * Per-slot number of exchanges a slot performs. handleInput checks the touched slot index
	 * against this length before reading either parallel array.
	 */
	public static int[] requiredCounts;
	public static long[] longData;
	public static String[] itemNames;
	public static int[] rewardResIds;
	public static short[] savedRect;
	public static short[] prevRect;
	public static int[] prevValues;
	public static short[] rectData;
	public static int[] valueData;
	public static short[] sizeData;
	public static int[] awardFlags;
	public static String[][] awardNames;
	public static int[][] awardLimits;
	//聚宝消耗的道具id
	public static short itemId;
	/**
	 * Short copy of the stock of itemId. loadData sets it from the cache, and drawMain overwrites
	 * it from Depot every frame, truncating to short.
	 */
	public static short balance;
	/**
	 * One entry per slot, laid out as {x, y, w, h, resId}. The coordinates are cast through short
	 * before being stored in the int array.
	 */
	public static int[][] slotRects;

	public static String message;
	public static boolean dirty;
	public static short[] listRect;
	/**
	 * Candidate touch recorded by pickTouch mode 0: slot index + 10 for slots, 1 to 4 for the
	 * other buttons. Mode 2 consumes it and resets it to -1.
	 */
	public static int hitIndex;
	/**
	 * Count chosen in confirmExchange, sent as a string by updateRequest once the confirmation tip
	 * returns 0.
	 */
	public static int exchangeCount;
	/**
	 * Main-page selector, separate from state, so a sub-screen can run while the main page keeps
	 * its phase.
	 */
	public static int phase;
	/**
	 * Bounds of the reward list InfoPanel as {x, y, w, h}. checkClick and drawRewardList read it,
	 * so initLayout must run first.
	 */
	public static short[] panelRect;
	public static int[] awardStates;
	public static String[] awardLabels;
	public static String panelName = "cornucopiaRecordPanelName";
	public static short[] infoRect;
	public static int[] leftRect;
	public static int[] rightRect;
	
	/**
	 * Advances the exchange request one step per call. It returns 0 when the flow ends without
	 * success (cancelled confirmation, closed connect tip, or an error reply), 1 once the success
	 * tip is dismissed, and -1 while still running.
	 */
	public static int updateRequest() {
        boolean hasReward = false;
        if (subState == 0) {
            // subState 0 polls the confirmation tip opened by confirmExchange. A result of 1
            // abandons the exchange, and 0 sends the request.
            int result = UtilAPI.runComTip();
            if (result == 1) {
                return 0;
            }
            if (result == 0) {
                String countStr = exchangeCount + "";
                String msg = SentenceExtraction.getSentenceByTitle(219, "di_请求中", null);
                ChallengeNet.sendTaskAwardRequest(recordId, countStr);
                UtilAPI.initComConnectTip(msg);
                // The connect tip replaces the confirmation tip, and subState 1 then waits both on
                // it and on the server reply.
                UtilAPI.setIsTip(false);
                subState = 1;
            }
        } else if (subState == 1) {
            int result = UtilAPI.runComTip();
            if (result == 0) {
                return 0;
            }
            // detailReceivedTime works as a one-shot flag: clearing it makes sure the same reply
            // is handled only once.
            if (ChallengeNet.detailReceivedTime > 0L) {
                ChallengeNet.detailReceivedTime = 0L;
                if (ChallengeNet.detailStatus == 0) {
                    UtilAPI.initComTip(ChallengeNet.detailMessage);
                    UtilAPI.setIsTip(false);
                    subState = 2;
                    // Checks whether some slot can still be exchanged, using the maxTimes and
                    // balance values loaded earlier. For example, maxTimes 8, limitCount 10,
                    // counts {1,10}, costs {1,10}, balance 3: slot 0 gives 8+1 <= 10 and 3 >= 1,
                    // so hasReward is true.
                    int[] needCounts = requiredCounts;
                    int[] needCosts = requiredCosts;
                    for (int i = 0; i < needCounts.length; ++i) {
                        int needCount = needCounts[i];
                        int needCost = needCosts[i];
                        if (maxTimes + needCount <= limitCount && balance >= needCost) {
                            hasReward = true;
                            break;
                        }
                    }
                    TaskDataCache.setTaskDone(recordId, hasReward);
                    return -1;
                }
                // A non-zero detailStatus shows the server message as a coloured tip and ends the
                // flow with 0.
                UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
                return 0;
            }
        } else if (subState == 2 && UtilAPI.runComTip() == 0) {
            return 1;
        }
        return -1;
    }

	/**
	 * Always returns -1, so handleInput branches can switch state without returning its value.
	 */
	public static int switchState(int next) {
        state = next;
        return -1;
    }

    /**
     * Draws whichever sub-screen state selects, one per call. It draws nothing for other values.
     */
    public static void updateState() {
        if (state == 1) {
            RallaTo.drawPanel();
            return;
        }
        if (state == 2) {
            FiefManager.drawBuy();
            return;
        }
        if (state == 3) {
            AwardRecordPage.render();
            return;
        }
        if (state == 4) {
            waitForNetwork();
            return;
        }
        if (state == 5) {
            UtilAPI.drawComTip();
            return;
        }
        if (state == 6) {
            drawRewardList();
        }
    }

    /**
     * Advances the active sub-screen. It returns 0 when that screen reports it is finished, and -1
     * otherwise. The state 4 success path does not return 0; it moves on to state 5 to reload the
     * updated data.
     */
    public static int tick() {
        int result;
        if (state == 1) {
            if (RallaTo.handleInput(false) == 0) {
                return 0;
            }
        } else if (state == 2) {
            result = FiefManager.runBuy();
            if (result == 0) {
                return 0;
            }
            // runBuy results 0 and 1 both end the purchase sub-screen. Any other result keeps it
            // running.
            if (result == 1) {
                return 0;
            }
        } else if (state == 3) {
            if (AwardRecordPage.onTick() == 0) {
                return 0;
            }
        } else if (state == 4) {
            result = updateRequest();
            if (result == 0) {
                return 0;
            }
            if (result == 1) {
                // After a successful exchange, a loading tip is shown and the record is fetched
                // again, so buildLayout in state 5 rebuilds the panel from the reply.
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                requestData();
                state = 5;
            }
        } else if (state == 5) {
            // Returns 0 only when the reload succeeds, after rebuilding the layout. A failed or
            // missing reload keeps state 5 and returns -1.
            if (checkLoadStatus() == 0) {
                buildLayout();
                return 0;
            }
        } else if (state == 6 && checkClick() == 0) {
            return 0;
        }
        return -1;
    }


	/**
	 * Looks up recordId in consumptionTaskIds. It returns 1 when the id is absent or the reply
	 * flag is 1, 0 when the reply flag is 0, and -1 while no reply has arrived or the flag has
	 * another value.
	 */
	public static int checkLoadStatus() {
        int index = BaseMath.isContains(recordId, TaskDataCache.consumptionTaskIds);
        if (index >= 0) {
            long requestTime = TaskDataCache.consumptionRequestTimes[index];
            // If more than 20000 units have passed since the stored request time, the request is
            // sent again. This check does not look at whether a reply already exists.
            if (BaseUtil.getCurTime() - requestTime > 20000L) {
                TaskDataCache.requestConsumptionTaskDetail(recordId);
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
        }
        return 1;
    }

    /**
     * Returns 0 only for a pointer action anywhere on screen but outside panelRect. Actions inside
     * the panel, or frames with no action at all, go to InfoPanel.run so the list can scroll.
     */
    public static int checkClick() {
        boolean inPanel = BaseInput.isPointerAction(1, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
        if (inPanel || !BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
            InfoPanel.run(panelName, 3);
            return -1;
        }
        //点击面板外部时关闭
        BaseInput.clearState();
        return 0;
    }


    public static void setMessage(String message) {
        RecordPanel.message = message;
    }

    public static void drawMessage() {
        // Centres the message horizontally in width and vertically inside a fixed 560-pixel band
        // measured from originY.
        UtilAPI.drawStokeText(message, originX + (width - BasePaint.getStringWidth(message)) / 2, originY + (560 - BasePaint.getFontHeight()) / 2, 15790320, 0, 0);
    }

    public static int idle() {
        return -1;
    }

    /**
     * The main page needs originX, originY, width and height to be set here before any layout or
     * drawing call.
     */
    public static void enter(long recordId, int originX, int originY, int width, int height) {
        RecordPanel.recordId = recordId;
        RecordPanel.originX = originX;
        RecordPanel.originY = originY;
        RecordPanel.width = width;
        RecordPanel.height = height;
        long[] cacheIds = TaskDataCache.jiBaoPenIds;
        // If the data is already cached, the panel opens straight to phase 2. Otherwise phase 1
        // waits, and handleInput polls checkLoadStatus.
        if (cacheIds != null && BaseMath.isContains(recordId, cacheIds) >= 0) {
            buildLayout();
            phase = 2;
        } else {
            requestData();
            phase = 1;
        }
    }

    public static void requestData() {
        // needRequest starts true, so a record that has no entry in consumptionTaskIds yet is
        // always requested.
        boolean needRequest = true;
        long[] taskIds = TaskDataCache.consumptionTaskIds;
        if (taskIds != null) {
            int index = BaseMath.isContains(recordId, taskIds);
            if (index >= 0) {
                long requestTime = TaskDataCache.consumptionRequestTimes[index];
                long replyTime = TaskDataCache.consumptionReplyTimes[index];
                //请求未回复且未超过20秒时不重复请求
                if (replyTime != 0L || BaseUtil.getCurTime() - requestTime >= 20000L) {
                    needRequest = true;
                } else {
                    needRequest = false;
                }
            }
        }
        if (needRequest) {
            TaskDataCache.requestConsumptionTaskDetail(recordId);
        }
    }

    /**
     * Rebuilds every rectangle and the reward list text from freshly loaded data. It clears dirty
     * after doing so.
     */
    public static void buildLayout() {
        loadData();
        int count = requiredCosts.length;
        slotRects = new int[count][];
        int slotW = BaseRes.getResWidth(13078, 0);
        int slotH = BaseRes.getResHeight(13078, 0);
        // Centres the row of slots with 20-pixel gaps. For example, width 800, 3 slots of width
        // 150: 3*150 + 2*20 = 490, so startX = originX + 155, and the slots start at +155, +325
        // and +495.
        int startX = originX + (width - count * slotW - (count - 1) * 20) / 2;
        int startY = originY + 400;
        for (int i = 0; i < count; ++i) {
            slotRects[i] = new int[]{(short)startX, (short)startY, (short)slotW, (short)slotH, 13078};
            startX += slotW + 20;
        }
        int infoW = BaseRes.getResWidth(9018, 0);
        int infoH = BaseRes.getResHeight(9018, 0);
        infoRect = new short[]{(short)(originX + 600), (short)(originY + 335), (short)infoW, (short)infoH, 9018};
        int arrowW = BaseRes.getResWidth(13059, 0);
        int arrowH = BaseRes.getResHeight(13059, 0);
        int arrowX = originX + 90;
        int arrowY = originY + 330;
        leftRect = new int[]{(short)arrowX, (short)arrowY, (short)arrowW, (short)arrowH, 13059};
        // The second arrow sits directly below the first, with a 20-pixel gap. It uses its own
        // resource's size.
        rightRect = new int[]{arrowX, arrowY + arrowH + 20, BaseRes.getResWidth(13060, 0), BaseRes.getResHeight(13060, 0), 13060};
        int[] reward = rewardCounts;
        int rewardCount = reward == null ? 0 : reward.length;
        amounts = new int[rewardCount];
        names = new String[rewardCount];
        highlight = new byte[rewardCount];
        // Each entry is built from itemNames[i] and the name of rewardResIds[i], so both arrays
        // must be at least as long as rewardCounts. Every entry starts highlighted.
        for (int i = 0; i < rewardCount; ++i) {
            String itemName = ItemDrawer.getItemName(rewardResIds[i]);
            names[i] = itemNames[i] + "聚宝，获得大奖【" + itemName + "】";
            highlight[i] = 1;
            amounts[i] = rewardCounts[i];
        }
        listRect = new short[]{(short)(originX + 120), (short)(originY + 270), 510, 50};
        dirty = false;
    }

    /**
     * Assigns references to the cached arrays, so later changes in TaskDataCache show here and
     * writes here change the cache. balance is only the cached value until drawMain refreshes it
     * from Depot.
     */
    public static void loadData() {
        // The index is used without a check, so recordId must be present in jiBaoPenIds when this
        // runs.
        int index = BaseMath.isContains(recordId, TaskDataCache.jiBaoPenIds);
        remainCounts = TaskDataCache.jiBaoPenNeedIds[index];
        awardIds = TaskDataCache.jiBaoPenNeedCounts[index];
        thresholds = TaskDataCache.jiBaoPenNeedSizes[index];
        costs = TaskDataCache.jiBaoPenNeedTypes[index];
        awardNames = TaskDataCache.jiBaoPenNeedNames[index];
        awardLimits = TaskDataCache.jiBaoPenNeedExtra[index];
        awardTypes = TaskDataCache.jiBaoPenRewardIds[index];
        awardExtra = TaskDataCache.jiBaoPenRewardWeights[index];
        awardStates = TaskDataCache.jiBaoPenRewardBonus[index];
        awardLabels = TaskDataCache.jiBaoPenRewardLabels[index];
        awardFlags = TaskDataCache.jiBaoPenRewardTiers[index];
        itemId = TaskDataCache.jiBaoPenFlags[index];
        requiredCounts = TaskDataCache.jiBaoPenStepIds[index];
        requiredCosts = TaskDataCache.jiBaoPenStepIdsB[index];
        balance = TaskDataCache.jiBaoPenStepFlags[index];
        limitCount = TaskDataCache.jiBaoPenStepLevels[index];
        maxTimes = TaskDataCache.jiBaoPenStepMins[index];
        progress = TaskDataCache.jiBaoPenStepTimes[index];
        resetDaily = TaskDataCache.jiBaoPenStepEnabled[index];
        rewardCounts = TaskDataCache.jiBaoPenStepEntries[index];
        longData = TaskDataCache.jiBaoPenStepRanges[index];
        itemNames = TaskDataCache.jiBaoPenStepTargets[index];
        savedRect = TaskDataCache.jiBaoPenStepRewards[index];
        rewardResIds = TaskDataCache.jiBaoPenStepBonus[index];
        prevRect = TaskDataCache.jiBaoPenStepTiers[index];
        prevValues = TaskDataCache.jiBaoPenStepOrders[index];
        rectData = TaskDataCache.jiBaoPenStepXs[index];
        valueData = TaskDataCache.jiBaoPenStepYs[index];
        sizeData = TaskDataCache.jiBaoPenStepZs[index];
    }

    /**
     * All three request steps draw the same common tip. Other subState values draw nothing.
     */
    public static void waitForNetwork() {
        if (subState == 0) {
            UtilAPI.drawComTip();
        } else if (subState == 1) {
            UtilAPI.drawComTip();
        } else if (subState == 2) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * Returns 1 after switching to a sub-screen, and -1 otherwise, including while phase 1 is
     * still loading.
     */
    public static int handleInput(int mode) {
        int index;
        int n;
        if (phase == 1) {
            index = checkLoadStatus();
            if (index == 0) {
                buildLayout();
                phase = 2;
            } else if (index == 1) {
                setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
                phase = 3;
            }
        } else if (phase == 2) {
            index = pickTouch(mode);
            // Slot indexes arrive offset by 10. The count limit is checked before the balance, so
            // a full counter shows its tip even when items are short. For example, maxTimes 9,
            // limitCount 10, count 10: 19 > 10, and the full tip is shown.
            if (index >= 10) {
                n = index - 10;
                int[] needCounts = requiredCounts;
                int[] needCosts = requiredCosts;
                if (n >= 0 && n < needCounts.length) {
                    int needCount = needCounts[n];
                    int needCost = needCosts[n];
                    if (maxTimes + needCount > limitCount) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3388, "di_聚宝已满", null), 1);
                    } else if (balance < needCost) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null), 1);
                        // When items are short, the purchase sub-screen opens for the consumed
                        // item straight after the tip.
                        FiefManager.initBuy(itemId);
                        switchState(2);
                        return 1;
                    }
                    else {
                        confirmExchange(needCount, needCost);
                        switchState(4);
                        return 1;
                    }
                }
            } else if (index == 1) {
                // Builds the rules text from every tier with a non-zero count, one clause per
                // award id. The separator is added after each award unless its tier is the last
                // one. For example, counts {10, 0, 50} list tiers 0 and 2, and a comma follows
                // only tier 0's clause.
                int totalCount = awardIds == null ? 0 : awardIds.length;
                String info = "每次随机获取1件奖品，";
                for (int i = 0; i < totalCount; ++i) {
                    if (remainCounts[i] != 0) {
                        int fudaiCount = awardIds[i] == null ? 0 : awardIds[i].length;
                        for (n = 0; n < fudaiCount; ++n) {
                            String awardName = ItemDrawer.getItemName(awardIds[i][n]);
                            info += ("累计" + remainCounts[i] + "次必得【" + awardName + "】");
                            if (i < totalCount - 1) {
                                info += "，";
                            }
                        }
                    }
                }
                RallaTo.open(info, null, awardTypes, awardExtra, awardFlags, awardStates, awardLabels);
                switchState(1);
                return 1;
            } else if (index == 2) {
                AwardRecordPage.enterPage(recordId);
                switchState(3);
                return 1;
            } else if (index == 3) {
                initLayout();
                switchState(6);
                return 1;
            } else if (index == 4) {
                FiefManager.initBuy(itemId);
                switchState(2);
                return 1;
            }
        } else if (phase == 3) {
            return idle();
        } return -1;
    }

    //返回10及以上表示点中第(返回值-10)个聚宝按钮
    public static int pickTouch(int mode) {
        // Mode 0 only records a candidate in hitIndex and highlights it. Mode 2 hands the recorded
        // index back. The two checks are independent ifs, so any other mode returns -1.
        if (mode == 0) {
            for (int i = 0; i < slotRects.length; ++i) {
                int[] slot = slotRects[i];
                int x = slot[0];
                int y = slot[1];
                int w = slot[2];
                int h = slot[3];
                // A slot counts only for action type 1 without type 8 at the same place. The first
                // matching slot wins, and the remaining buttons are skipped.
                if (BaseInput.isPointerAction(1, x, y, w, h) && !BaseInput.isPointerAction(8, x, y, w, h)) {
                    hitIndex = i + 10;
                    UtilAPI.initButtonSelect(x, y, w, h);
                    return -1;
                }
            }
            if (BaseInput.isPointAction(1, leftRect[0], leftRect[1], leftRect[2], leftRect[3])) {
                hitIndex = 1;
                UtilAPI.initButtonSelect(leftRect[0], leftRect[1], leftRect[2], leftRect[3]);
            } else if (BaseInput.isPointAction(1, rightRect[0], rightRect[1], rightRect[2], rightRect[3])) {
                hitIndex = 2;
                UtilAPI.initButtonSelect(rightRect[0], rightRect[1], rightRect[2], rightRect[3]);
            } else if (BaseInput.isPointAction(1, listRect[0], listRect[1], listRect[2], listRect[3])) {
                // The list area is touchable only when there is at least one reward record to
                // show.
                int count = names == null ? 0 : names.length;
                if (count > 0) {
                    hitIndex = 3;
                    UtilAPI.initButtonSelect(listRect[0], listRect[1], listRect[2], listRect[3]);
                }
            } else {
                // Enlarges the touch area around the balance box: 50 pixels left, 10 up, and 10
                // right and down beyond infoRect. For example, {600, 335, 80, 40} becomes {550,
                // 325, 140, 60}.
                int x = infoRect[0] - 50;
                int y = infoRect[1] - 10;
                int w = infoRect[2] + 60;
                int h = infoRect[3] + 20;
                if (BaseInput.isPointAction(1, x, y, w, h)) {
                    hitIndex = 4;
                    UtilAPI.initButtonSelect(x, y, w, h);
                }
            }
        } if (mode == 2) {
            // hitIndex is cleared before returning, so each recorded touch is delivered once. A
            // pending value of 0 or -1 yields -1.
            int pendingIndex = hitIndex;
            hitIndex = -1;
            if (pendingIndex >= 10) {
                return pendingIndex;
            }
            if (pendingIndex == 1) {
                return pendingIndex;
            }
            if (pendingIndex == 2) {
                return pendingIndex;
            }
            if (pendingIndex == 3) {
                return pendingIndex;
            }
            if (pendingIndex == 4) {
                return pendingIndex;
            }
        } return -1;
    }

    /**
     * Shows the confirmation with the cost and count filled in. It resets subState to 0, so
     * updateRequest starts by polling this tip.
     */
    public static void confirmExchange(int count, int required) {
        exchangeCount = count;
        String msg = SentenceExtraction.getSentenceByTitle(3275, "re_是否花费福袋聚宝", new String[][]{{"fudainum", "" + required + ""}, {"jubaocishu", "" + count + ""}});
        UtilAPI.initComBigTip(msg, 0);
        UtilAPI.setIsTip(false);
        subState = 0;
    }

    /**
     * Creates a 600x300 InfoPanel centred in the area and sets its content height from the
     * measured record text, 580 pixels wide.
     */
    public static void initLayout() {
        String txt = "";
        int offsetY = 0;
        int x = originX + (width - 600) / 2;
        int y = originY + (height - 300) / 2;
        int count = names == null ? 0 : names.length;
        for (int i = 0; i < count; ++i) {
            // Measures each line with its date prefix, amounts[i] seconds scaled to milliseconds,
            // and subtracts 5 per line to match the tighter spacing in drawRewardList. For
            // example, font height 20 and line height 60: +55, then 60 > 40 subtracts 2 + 3*2,
            // giving 47.
            String line = UtilAPI.getDataString(amounts[i] * 1000L) + names[i] + "\n";
            txt = txt + names[i] + "\n";
            int lineHeight = UtilAPI.getStringInRectHeight(line, 580);
            offsetY += (lineHeight - 5);
            if (lineHeight > 2 * BasePaint.getFontHeight()) {
                offsetY -= (2 + lineHeight / BasePaint.getFontHeight() * 2);
            }
        }
        // With no records offsetY stays 0, so the joined names, without dates, are measured
        // instead.
        if (offsetY == 0) {
            offsetY = UtilAPI.getStringInRectHeight(txt, 580);
        }
        panelRect = new short[]{(short)x, (short)y, 600, 300};
        // Any earlier panel with the same name is destroyed first, so reopening the list replaces
        // it instead of adding a second panel.
        InfoPanel.destroy(panelName);
        InfoPanel.newInfoPanel(panelName, panelRect);
        int contentWidth = panelRect[2] - 20;
        InfoPanel.setSize(panelName, contentWidth, offsetY);
    }

    public static void drawState() {
        if (phase == 1) {
            drawLoading();
            return;
        }
        if (phase == 2) {
            drawMain();
            return;
        }
        if (phase == 3) {
            drawMessage();
        }
    }

    public static void drawRewardList() {
        int outerX = panelRect[0];
        int outerY = panelRect[1];
        int outerW = panelRect[2];
        int outerH = panelRect[3];
        int innerX = outerX + 10;
        int innerY = outerY + 10;
        int innerW = outerW - 20;
        int innerH = outerH - 20;
        // Box 31 covers panelRect exactly, and box 22 extends 20 pixels beyond it on each side.
        UtilAPI.drawBox(22, innerX - 30, innerY - 30, innerW + 60, innerH + 60);
        UtilAPI.drawBox(31, innerX - 10, innerY - 10, innerW + 20, innerH + 20);
        short[] state = InfoPanel.getPosInfo(panelName);
        short offsetX = state[0];
        short offsetY = state[1];
        short totalW = state[2];
        short totalH = state[3];
        short rowH = state[5];
        int[] prevClip = BasePaint.getClip();
        BasePaint.setClip(innerX, innerY - 5, innerW, innerH + 10);
        BasePaint.setColor(UIHandler.SysFontColor[1]);
        int rewardCount = names == null ? 0 : names.length;
        // Drawing starts rowH (element 5 of the panel position info) above the inner top, so that
        // value moves the text as the panel scrolls.
        int drawY = innerY - rowH;
        for (int i = 0; i < rewardCount; ++i) {
            String text = UtilAPI.getDataString(amounts[i] * 1000L) + names[i] + "\n";
            BasePaint.setColor(UIHandler.SysFontColor[1]);
            if (highlight[i] == 1) {
                BasePaint.setColor(16776960);
            }
            // The next line starts at the y returned by drawStrRect, raised by font height minus
            // 5, matching the per-line adjustment used in initLayout.
            drawY = BasePaint.drawStrRect(text, innerX, drawY, innerX, innerY - 5, state[2] - 20, innerH + 10, 0)[1] - (BasePaint.getFontHeight() - 5);
        }
        // Restores the clip saved before drawing, so later drawing is not limited to the list
        // area.
        BasePaint.setClip(prevClip[0], prevClip[1], prevClip[2], prevClip[3]);
    }

    public static void drawMain() {
        int lineHeight = UIHandler.FontH;
        BaseRes.drawPng(13076, originX - 20, originY + 30, 0);
        BasePaint.setColor(16777215);
        // At most the first two reward records are shown on the main page.
        int nameCount = BaseMath.min(names == null ? 0 : names.length, 2);
        if (nameCount > 0) {
            int textX = listRect[0];
            int textY = listRect[1];
            BaseRes.drawPng(13079, textX - 50, textY - 20, 0);
            BasePaint.setColor(16776960);
            for (int i = 0; i < nameCount; ++i) {
                BasePaint.drawString("·" + names[i], textX, textY, 0);
                textY += lineHeight;
            }
        }
        int configCount = remainCounts == null ? 0 : remainCounts.length;
        String nextAward = "";
        // 10000 acts as a marker for no tier still ahead. For example, progress 7 and counts {10,
        // 30} give remainders 3 and 23, so minRemain is 3 and nextAward is tier 0's first award.
        // On a tie, the later tier's name is used.
        int minRemain = 10000;
        for (int i = 0; i < configCount; ++i) {
            int need = remainCounts[i];
            if (need > 0 && progress < need) {
                minRemain = BaseMath.min(minRemain, need - progress);
                if (minRemain == need - progress && awardIds[i].length > 0) {
                    String itemName = ItemDrawer.getItemName(awardIds[i][0]);
                    nextAward = itemName;
                }
            }
        }
        String progressTitle = SentenceExtraction.getSentenceByTitle(3250, "re_聚宝盆进度", new String[][]{{"累计次数", "" + maxTimes + ""}, {"限制次数", "" + limitCount + ""}});
        if (resetDaily) {
            progressTitle = SentenceExtraction.getSentenceByTitle(3328, "re_聚宝盆进度1", new String[][]{{"累计次数", "" + maxTimes + ""}, {"限制次数", "" + limitCount + ""}}) + "（" + SentenceExtraction.getSentenceByTitle(3329, "di_每日0点重置", null) + "）";
        }
        int areaX = originX + 120;
        int areaY = originY + 324;
        int areaW = 510;
        int areaH = 70;
        int progressX = areaX + (areaW - BasePaint.getStringWidth(progressTitle)) / 2;
        int progressY = areaY + areaH - lineHeight - 10;
        BasePaint.setColor(65535);
        BasePaint.drawString(progressTitle, progressX, progressY, 0);
        if (minRemain != 10000) {
            String remainTitle = SentenceExtraction.getSentenceByTitle(3251, "re_聚宝盆再聚宝次数", new String[][]{{"remain", "" + minRemain + ""}, {"award", "【" + nextAward + "】"}});
            BasePaint.drawString(remainTitle, areaX + (areaW - BasePaint.getStringWidth(remainTitle)) / 2, progressY - lineHeight, 0);
        }
        int total = slotRects == null ? 0 : slotRects.length;
        // Only three icon entries exist, so the slot loop relies on there being no more than three
        // slots.
        int[] iconResIds = {12834, 12834, 12834};
        int[] needCounts = requiredCounts;
        int[] needCosts = requiredCosts;
        int iconW = BaseRes.getResWidth(12844, 0);
        int iconH = BaseRes.getResHeight(12844, 0);
        int fontSize = UtilAPI.getNumH(1);
        for (int i = 0; i < total && i < needCounts.length; ++i) {
            int[] slot = slotRects[i];
            BaseRes.drawPng(slot[4], slot[0], slot[1], 0);
            int picResId = iconResIds[i];
            int picW = BaseRes.getResWidth(picResId, 0);
            int picH = BaseRes.getResHeight(picResId, 0);
            int picX = slot[0] + (slot[2] - picW) / 2 + 1;
            int picY = slot[1] + slot[3] / 2 + 1;
            BaseRes.drawPng(picResId, picX, picY, 0);
            int countW = UtilAPI.getNumW(11, needCounts[i]);
            int countH = UtilAPI.getNumH(11);
            int countX = picX + 36 + (24 - countW) / 2;
            int countY = picY + (picH - countH) / 2;
            UtilAPI.drawNum(11, needCounts[i], -1, countX, countY, true);
            int cost = needCosts[i];
            int costW = UtilAPI.getNumW(1, cost);
            int costX = slot[0] + (slot[2] - iconW - costW) / 2;
            int costY = slot[1] + slot[3] / 2 - iconH + 1;
            BaseRes.drawPng(12844, costX, costY, 0);
            UtilAPI.drawNum(1, cost, -1, costX + iconW, costY + (iconH - fontSize) / 2 + 2, true);
            //次数未满且道具足够时显示可聚宝标记
            if (maxTimes + needCounts[i] <= limitCount && needCosts[i] <= balance) {
                BaseRes.drawPng(10691, slot[0] + slot[2] - 12, slot[1] - 6, 0);
            }
        }
        // Refreshes balance each frame, which also changes what handleInput and updateRequest
        // check next.
        balance = (short)Depot.getAmount(itemId);
        int amountW = UtilAPI.getNumW(1, balance);
        int panelW = 30;
        // The number box is at least 30 pixels wide and grows with the width of the balance
        // digits.
        if (amountW >= panelW) {
            panelW = amountW;
        }
        int panelX = infoRect[0] - 4 - panelW - iconW;
        int panelY = infoRect[1] + (infoRect[3] - iconH) / 2;
        UtilAPI.drawBox(5, panelX + 6, panelY + 3, infoRect[0] - panelX, iconH - 7);
        BaseRes.drawPng(infoRect[4], infoRect[0], infoRect[1], 0);
        BaseRes.drawPng(12844, panelX, panelY - 1, 0);
        UtilAPI.drawNum(1, balance, -1, panelX + iconW + 2 + (panelW - amountW) / 2, panelY + (iconH - fontSize) / 2, true);
        BaseRes.drawPng(leftRect[4], leftRect[0], leftRect[1], 0);
        BaseRes.drawPng(rightRect[4], rightRect[0], rightRect[1], 0);
    }


	public static void drawLoading() {
        // Centres the loading text inside a notional 150x60 box in the middle of the area.
        int panelW = 150;
        int panelH = 60;
        int drawX = originX + (width - panelW) / 2;
        int drawY = originY + (height - panelH) / 2;
        String text = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
        int textX = drawX + (panelW - BasePaint.getStringWidth(text)) / 2;
        int textY = drawY + (panelH - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawStokeText(text, textX, textY, 15790320, 0, 0);
    }
}
