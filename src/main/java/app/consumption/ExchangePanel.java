/*
 * Runs an exchange panel whose state lives entirely in static fields. open stores the panel bounds
 * and then either builds the layout from a cached record or requests the record and shows a
 * loading state. drawByState and handleAction serve the main view (subState 1 loading, 2 exchange,
 * 3 message). Once a sub-page is active, updateByMode and updateMode branch on pageMode to the
 * RallaTo panel, the reward claim, a reload, the award record, a purchase or the cost list.
 * handleTouch recomputes checkResult through checkLimits before hit-testing, and the exchange
 * button's drawing and its shortage handling both read that verdict.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import activity.AwardRecordPage;
import app.rallato.RallaTo;
import app.scenario.ChallengeNet;
import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Depot;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

// 兑换面板：显示兑换所需道具与奖励，并处理兑换请求
public class ExchangePanel {

    /**
     * Record text fields filled by loadRecord; drawExchangeView draws name as the centred title
     * and category as the wrapped body text.
     */
    public static String name = "";
    public static String description = "";
    public static String category = "";
    /**
     * Exchange limits and current counts from the record. checkLimits tests the server pair before
     * the personal pair, so a full server reports -3 even while the personal count is still under
     * its max.
     */
    public static int personalMax = 0;
    public static int serverMax = 0;
    public static int personalCount = 0;
    public static int serverCount = 0;

    /**
     * Cost items as parallel arrays indexed together: id, required count, flag and name. They are
     * drawn in the clipped strip and listed by initList.
     */
    public static int[] itemIds;
    public static int[] itemCounts;
    public static int[] itemFlags;
    public static String[] itemNames;
    /**
     * Passed together with the reward arrays to RallaTo.open by sendAction(1).
     */
    public static String itemDesc = "";
    public static String itemTag = "";

    /**
     * Reward arrays, indexed together and matched by position to slotRects. A released slot passes
     * its id, count, flag and name to ItemDrawer.showDetail.
     */
    public static int[] slotItemIds;
    public static int[] slotCounts;
    public static int[] slotFlags;
    public static String[] slotNames;
    public static int[] slotKinds;
    /**
     * Verdict of checkLimits: 0 when every cost item is owned in full, -1 when one is short, -2 at
     * the personal limit, -3 at the server limit. It keeps its previous value when itemCounts is
     * null or an id falls outside the counted ranges.
     */
    public static int checkResult;
    /**
     * Main view state: 1 loading, 2 exchange view, 3 message. drawByState and handleAction both
     * branch on it.
     */
    public static int subState;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    /**
     * Active sub-page set by sendAction: 1 RallaTo panel, 2 reward claim, 3 reload after a claim,
     * 4 award record, 5 purchase, 6 cost list. updateByMode draws it and updateMode runs it.
     */
    public static int pageMode;
    public static final byte PHASE_ONE = 1;
    public static final byte PHASE_TWO = 2;
    public static final byte PHASE_THREE = 3;
    public static final byte PHASE_FOUR = 4;
    public static final byte PHASE_FIVE = 5;
    public static final byte PHASE_SIX = 6;
    /**
     * Step of the claim flow in updateReward: 0 awaiting confirmation, 1 awaiting the server
     * reply, 2 showing the result. showExchangeConfirm resets it to 0.
     */
    public static int bufferStep;
    /**
     * Key sent with the award request; handleAction passes an empty string.
     */
    public static String exchangeKey;

    /**
     * Cost list state built by initList. listPhase 0 shows the rows and 1 hands drawing and input
     * to FiefManager's purchase. listSlots holds one buy-button rect per row, or null when the row
     * has none.
     */
    public static int[] listItemIds;
    public static int[] listItemCounts;
    public static int listPhase;
    public static int[] listRect;
    public static int[][] listSlots;
    /**
     * Pressed list row stored as index plus 10, or 0 when no row is pressed, so row 0 can be told
     * apart from no selection.
     */
    public static int listSelected;

    /**
     * Task id and panel bounds stored by open; loadRecord and both load requests look up
     * currentId.
     */
    public static long currentId;
    public static int originX;
    public static int originY;
    public static int panelWidth;
    public static int panelHeight;

    /**
     * Text shown by drawMessage in subState 3.
     */
    public static String message;
    public static int[] mainRect;
    /**
     * Target pressed in handleTouch: -1 none, 1 buttonRectA or the centre slot, 2 buttonRectC, 3
     * buttonRectB, 4 the cost strip, or 10 plus a slot index for a reward slot.
     */
    public static int touchedIndex;
    public static int[] buttonRectA;
    public static int[] buttonRectB;
    public static int[] buttonRectC;
    public static int[][] slotRects;
    public static int[] clipRect;
    /**
     * True while an item detail opened from a reward slot is showing; drawExchangeView then draws
     * that detail last.
     */
    public static boolean dirtyFlag;

    /**
     * Sets checkResult from the loaded record. Example: serverCount 5 with serverMax 5 gives -3 at
     * once. With the limits clear and a cost id 1001 needing 4 while Depot holds 3, the loop stops
     * at that item and gives -1. itemCounts must be at least as long as itemIds.
     */
    public static void checkLimits() {
        if (serverCount >= serverMax) {
            checkResult = -3;
            return;
        }
        if (personalCount >= personalMax) {
            checkResult = -2;
            return;
        }
        // shouldCheckOwned is true only when counts exist, and it drops to false on an
        // out-of-range id, in which case checkResult keeps whatever value it had before.
        boolean shouldCheckOwned = false;
        if (itemCounts != null) {
            shouldCheckOwned = true;
            boolean missing = false;
            for (int i = 0; i < itemIds.length; i++) {
                int itemId = itemIds[i];
                // Ids from -999 to -1 are counted through ItemDrawer.getOwnedCount, and ids of 0
                // or more through Depot. Any other id stops the owned check.
                if (itemId >= -99999 && itemId > -1000) {
                    long owned = itemId < 0 ? ItemDrawer.getOwnedCount(itemId) : Depot.getAmount(itemId);
                    if (owned < itemCounts[i]) {
                        missing = true;
                        // The first shortage ends the loop, so later items are not read.
                        break;
                    }
                } else {
                    shouldCheckOwned = false;
                    break;
                }
            }
            if (shouldCheckOwned) {
                if (missing) {
                    checkResult = -1;
                    return;
                }
                checkResult = 0;
                return;
            }
        }
    }

    /**
     * Draws the common tip during claim steps 0, 1 and 2 of updateReward; any other bufferStep
     * draws nothing. The tip's content is set by showExchangeConfirm and updateReward.
     */
    public static void handleConfirm() {
        int selection = bufferStep;
        if (selection == 0) {
            UtilAPI.drawComTip();
        } else {
            if (selection != 1) {
                if (selection == 2) {
                    UtilAPI.drawComTip();
                }
                return;
            }
            UtilAPI.drawComTip();
        }
    }

    /**
     * Centres the loading text in a 150 by 60 card, which is itself centred in the panel. Example:
     * panelWidth 800 and panelHeight 600 put the card at originX + 325, originY + 270.
     */
    public static void drawLoading() {
        int cardX = originX + (panelWidth - 150) / 2;
        int cardY = originY + (panelHeight - 60) / 2;
        String text = SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null);
        int textX = cardX + (150 - BasePaint.getStringWidth(text)) / 2;
        int textY = cardY + (60 - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawStokeText(text, textX, textY, 0xF0F0F0, 0, 0);
    }

    /**
     * Values other than 1 to 3 draw nothing.
     */
    public static void drawByState() {
        int selection = ExchangePanel.subState;
        if (selection == 1) {
            drawLoading();
        } else if (selection == 2) {
            drawExchangeView();
        } else if (selection == 3) {
            drawMessage();
        }
    }

    /**
     * Draws the exchange page in layers: background, title, body text, limits line, reward slots,
     * clipped cost strip, the three buttons and finally any open item detail. initLayout must have
     * built mainRect, slotRects, clipRect and the button rects first.
     */
    public static void drawExchangeView() {
        int labelHeight = UIHandler.FontH;
        BaseRes.drawPng(13083, mainRect[0] - 62, mainRect[1] + 60, 0);
        BasePaint.setFont(0, 28);
        int titleX = mainRect[0] + 192;
        int titleY = mainRect[1] + 71;
        // The title is centred in a 364 by 34 band. The font is set to size 28 before measuring,
        // so the measured width matches what is drawn, and it is reset afterwards.
        titleX += (364 - BasePaint.getStringWidth(name)) / 2;
        titleY += (34 - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(0xFFFF00);
        BasePaint.drawString(name, titleX, titleY, 0);
        BasePaint.resetDefaultFont();
        int descX = mainRect[0] + 70;
        int descY = mainRect[1] + 125;
        BasePaint.setColor(0xF0F0F0);
        BasePaint.drawStringRect(category, descX, descY, descX, descY, 610, 60);

        int platformX = originX + (panelWidth - 400) / 2;
        int platformY = originY + 185;
        BaseRes.drawPng(13073, originX - 150, platformY - 2, 0);
        // Personal and server counts are joined by two spaces and centred in a 400-pixel band
        // starting at platformX.
        String countText = SentenceExtraction.getSentenceByTitle(3385, "re_\u4e2a\u4eba\u5df2\u5151\u6362", new String[][]{{"num", "" + personalCount}, {"max", "" + personalMax}})
                + "  " + SentenceExtraction.getSentenceByTitle(3386, "re_\u672c\u670d\u5df2\u5151\u6362", new String[][]{{"num", "" + serverCount}, {"max", "" + serverMax}});
        int textX = platformX + (400 - BasePaint.getStringWidth(countText)) / 2;
        int textY = platformY + (40 - labelHeight) / 2;
        BasePaint.setColor(0x00FF00);
        BasePaint.drawString(countText, textX, textY, 0);

        int frameWidth = BaseRes.getResWidth(13086, 0);
        int frameHeight = BaseRes.getResHeight(13086, 0);

        int lastSlotIndex = slotRects.length - 1;
        int filledCount = 0;
        // Slots at or past the record's reward count stay empty. The last rect (index 8, the
        // centre cell) is reached only when there are at least 9 rewards.
        int slotCount = slotItemIds == null ? 0 : slotItemIds.length;
        BaseRes.drawPng(13084, mainRect[0] + 68, mainRect[1] + 225, 0);
        for (int index = 0; index < slotRects.length; index++) {
            if (index >= slotCount) {
                continue;
            }
            int[] rect = slotRects[index];
            if (rect == null) {
                continue;
            }
            int slotX = rect[0];
            int slotY = rect[1];
            int itemId = slotItemIds[index];
            short count = (short) slotCounts[index];
            int drawX = slotX + ((rect[2] - 48) / 2);
            int drawY = slotY + ((rect[3] - 48) / 2);
            if (filledCount > slotCount - 1) {
                continue;
            }
            // The last slot draws two fixed images instead of an award cell and is not counted in
            // filledCount; handleTouch treats a press on it like buttonRectA.
            if (index == lastSlotIndex) {
                int borderWidth = BaseRes.getResWidth(13085, 0);
                int borderHeight = BaseRes.getResHeight(13085, 0);
                BaseRes.drawPng(13085, slotX + (rect[2] - borderWidth) / 2, slotY + (rect[3] - borderHeight) / 2, 0);
                BaseRes.drawPng(13068, slotX + (rect[2] - BaseRes.getResWidth(13068, 0)) / 2, slotY + (rect[3] - BaseRes.getResHeight(13068, 0)) / 2, 0);
            } else {
                BaseRes.drawPng(13086, drawX + (48 - frameWidth) / 2, drawY + (48 - frameHeight) / 2, 0);
                AccumulateRechargePanel.drawAwardCell(itemId, count, drawX, drawY);
                filledCount++;
            }
        }
        int[] items = itemIds;
        int[] counts = itemCounts;
        int total = items.length;
        int[] clip = clipRect;
        int clipX = clip[0];
        int clipY = clip[1];
        int clipWidth = clip[2];
        int clipHeight = clip[3];
        int[] previousClip = BasePaint.getClip();
        // The clip is widened 3 pixels above and below. Cells step 55 pixels from clipX + 3, and
        // anything past the clip's right edge is cut. Example: with 3 items the clip is 120 wide,
        // so the third cell starts at offset 113.
        BasePaint.setClip(clipX, clipY - 3, clipWidth, clipHeight + 6);
        int startX = clipX + 3;
        int startY = clipY + (clipHeight - 50) / 2;
        int index = 0;
        while (index < total) {
            int count = items[index];
            AccumulateRechargePanel.drawAwardCell(count, (short) counts[index], startX, startY);
            startX += 55;
            index++;
        }
        // Restores the clip read before the strip, so later drawing is not confined to it.
        BasePaint.setClip(previousClip[0], previousClip[1], previousClip[2], previousClip[3]);
        BaseRes.drawPng(13081, clipX + clipWidth - 10, clipY, 0);

        int btnX = buttonRectC[0];
        int btnY = buttonRectC[1];
        int btnWidth = buttonRectC[2];
        int btnHeight = buttonRectC[3];
        int resId = buttonRectC[4];
        BaseRes.drawPng(resId, btnX, btnY, 0);
        int textWidth = BaseRes.getResWidth(13071, 0);
        int textHeight = BaseRes.getResHeight(13071, 0);
        BaseRes.drawPng(13071, btnX + (btnWidth - textWidth) / 2, btnY + (btnHeight - textHeight) / 2, 0);
        // A checkResult of 0 adds a marker just off the button's top-right corner; any other
        // verdict draws box style 5 over the button.
        if (checkResult == 0) {
            int iconX = btnX + btnWidth - 10;
            int iconY = btnY - 8;
            BaseRes.drawPng(10691, iconX, iconY, 0);
        } else {
            UtilAPI.drawBox(5, btnX, btnY, btnWidth, btnHeight);
        }

        BaseRes.drawPng(buttonRectA[4], buttonRectA[0], buttonRectA[1], 0);
        BaseRes.drawPng(buttonRectB[4], buttonRectB[0], buttonRectB[1], 0);

        if (dirtyFlag) {
            ItemDrawer.drawDetail();
        }
    }

    /**
     * Draws the cost list in phase 0 or the purchase in phase 1. Each row is 80 pixels high with
     * three text lines centred in it. Example: a font height of 20 puts the name at rowY + 10, the
     * needed count at + 30 and the owned count at + 50.
     */
    public static void drawListView() {
        int phase = listPhase;
        if (phase == 0) {
            int fontHeight = UIHandler.FontH;
            int listX = listRect[0];
            int listY = listRect[1];
            int listWidth = listRect[2];
            int listHeight = listRect[3];
            UtilAPI.drawBox(22, listX, listY, listWidth, listHeight);
            UtilAPI.drawBox(22, listX, listY, listWidth, listHeight);
            int rowX = listX + 10;
            int rowY = listY + 10;
            for (int index = 0; index < listItemIds.length; index++) {
                UtilAPI.drawBox(17, rowX, rowY + 1, listWidth - 20, 78);
                int itemId = listItemIds[index];
                int iconX = rowX + 10;
                AccumulateRechargePanel.drawAwardCell(itemId, (short) 0, iconX, rowY + 16);
                int textX = iconX + 48 + 10;
                int textY = rowY + ((80 - (fontHeight * 3)) / 2);
                String name = ItemDrawer.getItemName(itemId);
                BasePaint.setColor(UIHandler.SysFontColor[0]);
                BasePaint.drawString(name, textX, textY, 0);
                textY += fontHeight;
                String needText = SentenceExtraction.getSentenceByTitle(2814, "di_\u9700\u8981", null);
                int needValue = listItemCounts[index];
                BasePaint.drawString(needText + "\uff1a" + needValue, textX, textY, 0);
                textY += fontHeight;
                String ownText = SentenceExtraction.getSentenceByTitle(3374, "di_\u62e5\u6709", null);
                // The owned count here comes from ItemDrawer.getOwnedCount for every id.
                long ownValue = ItemDrawer.getOwnedCount(itemId);
                BasePaint.drawString(ownText + "\uff1a" + ownValue, textX, textY, 0);
                int[] slotRect = listSlots[index];
                // Only rows that initList gave a buy button (ids of 0 or more) draw one. It is
                // drawn pressed while listSelected names this row.
                if (slotRect != null) {
                    boolean selected = listSelected == index + 10;
                    UtilAPI.drawButton(slotRect[4], slotRect[0], slotRect[1], 2560, selected ? 1 : 0);
                }
                rowY += 80;
            }
            return;
        }
        if (phase == 1) {
            FiefManager.drawBuy();
        }
    }

    /**
     * Draws the sub-page chosen by pageMode and pairs with updateMode, which runs the same mode's
     * logic. Mode 3 draws the connecting tip that updateMode opened before switching to it.
     */
    public static void updateByMode() {
        int selection = pageMode;
        if (selection == 1) {
            RallaTo.drawPanel();
        } else if (selection == 2) {
            handleConfirm();
        } else if (selection == 3) {
            UtilAPI.drawComTip();
        } else if (selection == 4) {
            AwardRecordPage.render();
        } else if (selection == 5) {
            FiefManager.drawBuy();
        } else if (selection == 6) {
            drawListView();
        }
    }

    /**
     * Centres the message horizontally in the panel and vertically in a 560-pixel band from
     * originY.
     */
    public static void drawMessage() {
        int textX = originX + (panelWidth - BasePaint.getStringWidth(message)) / 2;
        int textHeight = BasePaint.getFontHeight();
        int textY = originY + (560 - textHeight) / 2;
        int color = 0xF0F0F0;
        UtilAPI.drawStokeText(message, textX, textY, color, 0, 0);
    }

    /**
     * Copies the record at currentId's position in TaskDataCache's randomExchange arrays into the
     * static fields. The array fields take the cached arrays themselves, so they share contents
     * with the cache. It expects currentId to be in randomExchangeIds, which open checks before
     * calling initLayout.
     */
    public static void loadRecord() {
        long[] ids = TaskDataCache.randomExchangeIds;
        int index = BaseMath.isContains(currentId, ids);
        name = TaskDataCache.randomExchangeTitles[index];
        description = TaskDataCache.randomExchangeSubs[index];
        category = TaskDataCache.randomExchangeDescs[index];
        personalMax = TaskDataCache.randomExchangeLevels[index];
        serverMax = TaskDataCache.randomExchangeCounts[index];
        personalCount = TaskDataCache.randomExchangeTypes[index];
        serverCount = TaskDataCache.randomExchangeExtra[index];
        itemIds = TaskDataCache.randomExchangeNeedIds[index];
        itemCounts = TaskDataCache.randomExchangeNeedCounts[index];
        itemFlags = TaskDataCache.randomExchangeNeedTypes[index];
        itemNames = TaskDataCache.randomExchangeNeedNames[index];
        itemDesc = TaskDataCache.randomExchangeTags[index];
        itemTag = TaskDataCache.randomExchangeExtras[index];
        slotItemIds = TaskDataCache.randomExchangeRewardIds[index];
        slotCounts = TaskDataCache.randomExchangeRewardCounts[index];
        slotFlags = TaskDataCache.randomExchangeRewardTypes[index];
        slotNames = TaskDataCache.randomExchangeRewardNames[index];
        slotKinds = TaskDataCache.randomExchangeRewardExtras[index];
    }

    /**
     * Builds the confirmation tip by listing each cost item as its name, "x" and its count, with a
     * separator between items; an item named Ore needing 3 becomes Orex3. It then resets
     * bufferStep so that updateReward starts at the confirmation step. neededCounts must be at
     * least as long as neededIds.
     */
    public static void showExchangeConfirm(int[] neededIds, int[] neededCounts, int[] rewardIds, int[] rewardCounts, String key) {
        exchangeKey = key;
        int index = 0;
        int total = neededIds.length;
        String itemList = "";
        while (index < total) {
            int itemId = neededIds[index];
            String name = ItemDrawer.getItemName(itemId);
            if (index > 0) {
                itemList = itemList + "\u3001";
            }
            itemList = itemList + name + "x" + neededCounts[index];
            index++;
        }
        String messageText = SentenceExtraction.getSentenceByTitle(3303, "re_\u786e\u5b9a\u4f7f\u7528\u5151\u6362", new String[][]{{"zhuangbei", itemList}, {"zhuangbei1", "\u5f00\u542f\u5b9d\u7bb1"}});
        // The tip opened here is driven by UtilAPI.runComTip in step 0 of updateReward.
        UtilAPI.initComBigTip(messageText, 0);
        UtilAPI.setIsTip(false);
        bufferStep = 0;
    }

    /**
     * Asks TaskDataCache for the task detail unless a request for currentId is still unanswered
     * and under 20000 units of BaseUtil.getCurTime old. It also asks when the id list is null, the
     * id is absent or a reply has already arrived. Example: an unanswered request made at 100000
     * is not repeated at 115000 but is at 120000.
     */
    public static void requestLoad() {
        long[] ids = TaskDataCache.consumptionTaskIds;
        boolean needRequest = true;
        if (ids != null) {
            int index = BaseMath.isContains(currentId, ids);
            if (index >= 0) {
                long requestTime = TaskDataCache.consumptionRequestTimes[index];
                long replyTime = TaskDataCache.consumptionReplyTimes[index];
                if (replyTime != 0) {
                    needRequest = true;
                } else {
                    long diff = BaseUtil.getCurTime() - requestTime;
                    needRequest = diff >= 20000;
                }
            }
        }
        if (needRequest) {
            TaskDataCache.requestConsumptionTaskDetail(currentId);
        }
    }

    /**
     * Stores the id and panel bounds, then shows the exchange view at once when the record is
     * cached. Otherwise it starts a load and waits in subState 1, where handleAction polls
     * checkLoadState.
     */
    public static void open(long taskId, int x, int y, int width, int height) {
        currentId = taskId;
        originX = x;
        originY = y;
        panelWidth = width;
        panelHeight = height;
        boolean ready = false;
        long[] ids = TaskDataCache.randomExchangeIds;
        if (ids != null) {
            int index = BaseMath.isContains(taskId, ids);
            if (index >= 0) {
                ready = true;
            }
        }
        if (ready) {
            initLayout();
            subState = 2;
        } else {
            requestLoad();
            subState = 1;
        }
    }

    /**
     * Rebuilds every rect from originX and originY. loadRecord runs first because clipRect's width
     * depends on the fresh itemIds. Clearing dirtyFlag at the end closes any open item detail.
     */
    public static void initLayout() {
        int ox, oy;
        int touchBaseX, touchBaseY;
        loadRecord();
        int panelX = originX;
        int panelY = originY;
        ox = panelX;
        oy = panelY;
        mainRect = new int[]{panelX, panelY, panelWidth, panelHeight};

        // Nine 48-pixel reward slots on a 3 by 3 grid, with rows at +248, +330 and +412. They fill
        // the ring first: 0 to 2 on the top row, 3 and 4 at the sides of the middle row, 5 to 7 on
        // the bottom row. Slot 8 is the centre; as the last slot it is drawn and handled as a
        // button.
        slotRects = new int[9][];

        int baseX = ox + 262;
        int baseY = oy + 248;

        int midX = ox + 352;

        int rightX = ox + 442;

        int slotSize = 48;

        slotRects[0] = new int[]{baseX, baseY, slotSize, slotSize};
        slotRects[1] = new int[]{midX, baseY, slotSize, slotSize};
        slotRects[2] = new int[]{rightX, baseY, slotSize, slotSize};

        int midRowY = oy + 330;

        slotRects[3] = new int[]{baseX, midRowY, slotSize, slotSize};

        int itemRightX = ox + 440;

        slotRects[4] = new int[]{itemRightX, midRowY, slotSize, slotSize};

        int lowRowY = oy + 412;

        slotRects[5] = new int[]{baseX, lowRowY, slotSize, slotSize};

        int itemLeftX = ox + 350;

        slotRects[6] = new int[]{itemLeftX, lowRowY, slotSize, slotSize};

        slotRects[7] = new int[]{itemRightX, lowRowY, slotSize, slotSize};
        slotRects[8] = new int[]{itemLeftX, midRowY, slotSize, slotSize};

        int arrowWidth = BaseRes.getResWidth(12944, 0);
        int arrowHeight = BaseRes.getResHeight(12944, 0);
        // Button rects hold x, y, width, height and a resource id. The width and height are read
        // from the resource, so the hit box matches the image.
        buttonRectC = new int[]{originX + 565, originY + 335, arrowWidth, arrowHeight, 12944};

        int checkWidth = BaseRes.getResWidth(13059, 0);
        int checkHeight = BaseRes.getResHeight(13059, 0);
        touchBaseX = originX + 45;
        touchBaseY = originY + 255;
        // Each value goes through a short cast; coordinates within plus or minus 32767 pass
        // unchanged.
        buttonRectA = new int[]{(short) touchBaseX, (short) touchBaseY, (short) checkWidth, (short) checkHeight, 13059};

        int exchangeWidth = BaseRes.getResWidth(13060, 0);
        int exchangeHeight = BaseRes.getResHeight(13060, 0);
        buttonRectB = new int[]{touchBaseX, originY + 418, exchangeWidth, exchangeHeight, 13060};

        // The strip is 50 pixels per cost item plus 10, capped at 120, and right-aligned at
        // originX + 195. Example: 1 item gives 60 with clipX = originX + 135; 3 items give 160,
        // capped to 120, with clipX = originX + 75.
        int clipWidth = itemIds.length * 50 + 10;
        if (clipWidth > 120) {
            clipWidth = 120;
        }
        int clipX = originX + 195 - clipWidth;
        int clipY = originY + 328;
        clipRect = new int[]{clipX, clipY, clipWidth, 60};
        dirtyFlag = false;
    }

    /**
     * Lays out the cost list centred on screen: 360 wide and 80 pixels per row plus 20, but at
     * least 250 high. Example: 2 rows give 180, raised to 250; 4 rows give 340. The row count
     * comes from counts.length, so itemIds must be at least as long.
     */
    public static void initList(int[] itemIds, int[] counts) {
        listItemIds = itemIds;
        listItemCounts = counts;
        int rows = counts.length;
        int listHeight = rows * 80 + 20;
        int minHeight = 250;
        if (minHeight >= listHeight) {
            listHeight = minHeight;
        }
        int listWidth = 360;
        int listX = (BaseUtil.getScreenW() - listWidth) / 2;
        int listY = (BaseUtil.getScreenH() - listHeight) / 2;
        listRect = new int[]{listX, listY, listWidth, listHeight};
        listSlots = new int[rows][];
        int rowY = listY + 10;
        for (int index = 0; index < rows; index++) {
            int itemId = itemIds[index];
            int need = counts[index];
            int[] slotRect = null;
            // Only ids of 0 or more get a buy button; any other id gets a null slot.
            boolean hasItem = itemId >= -99999;
            if (hasItem) {
                hasItem = itemId > -1000;
            }
            if (hasItem && itemId >= 0) {
                int boxType = 8;
                int boxWidth = UtilAPI.getButtonWidth(boxType);
                int boxHeight = UtilAPI.getButtonHeight(boxType);
                int touchW = boxWidth;
                int touchH = boxHeight;
                // The button sits 20 pixels in from the right edge, centred in its row: touchY =
                // listY + 10 + (80 - height) / 2 + 80 * index.
                int touchX = listX + listWidth - touchW - 20;
                int offsetY = (80 - boxHeight) / 2;
                int touchY = rowY + offsetY + 80 * index;
                slotRect = new int[]{touchX, touchY, touchW, touchH, boxType};
            }
            listSlots[index] = slotRect;
        }
        // Starts in phase 0, so the list is shown before any purchase.
        listPhase = 0;
    }

    /**
     * Sets the sub-page and opens the ones that need it: RallaTo with the reward arrays for 1, and
     * the award record for 4. The other modes rely on the caller: showExchangeConfirm before 2,
     * FiefManager.initBuy after 5 and initList after 6. It always returns -1.
     */
    public static int sendAction(int action) {
        pageMode = action;
        if (action == 1) {
            RallaTo.open(itemDesc, itemTag, slotItemIds, slotCounts, slotKinds, slotFlags, slotNames);
        } else if (action == 4) {
            AwardRecordPage.enterPage(currentId);
        }
        return -1;
    }

    public static void setMessage(String text) {
        message = text;
    }

    /**
     * Runs the claim one bufferStep at a time and returns -1 while it continues. It returns 0 when
     * the flow ends without a reply to act on, and 1 once a server reply has been shown, which
     * updateMode answers with a reload.
     */
    public static int updateReward() {
        int selection = bufferStep;
        if (selection == 0) {
            int status = UtilAPI.runComTip();
            // Tip status 0 confirms: the connecting tip replaces the question and the request goes
            // out with currentId and exchangeKey. Tip status 1 ends the flow with 0.
            if (status == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_\u9886\u53d6\u5956\u52b1\u4e2d", null));
                UtilAPI.setIsTip(false);
                ChallengeNet.sendTaskAwardRequest(currentId, exchangeKey);
                bufferStep = 1;
            } else if (status == 1) {
                return 0;
            }
        } else if (selection == 1) {
            int status = UtilAPI.runComTip();
            if (status == 0) {
                return 0;
            }
            // A detailReceivedTime above 0 marks a reply, and setting it back to 0 means the same
            // reply is handled only once. A nonzero detailStatus shows the message as a coloured
            // tip and returns 1 at once. Status 0 shows it as a common tip and waits in step 2 for
            // that tip to close.
            long pending = ChallengeNet.detailReceivedTime;
            if (pending > 0) {
                ChallengeNet.detailReceivedTime = 0;
                if (ChallengeNet.detailStatus != 0) {
                    String text = ChallengeNet.detailMessage;
                    UtilAPI.initColorArrayFontTip(text, 1);
                    return 1;
                }
                String text = ChallengeNet.detailMessage;
                UtilAPI.initComTip(text);
                UtilAPI.setIsTip(false);
                bufferStep = 2;
            }
        } else if (selection == 2) {
            int status = UtilAPI.runComTip();
            if (status == 0) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Polls the consumption load for currentId. It returns 0 when a reply arrived with flag 0, 1
     * when the flag is 1 or the id is not listed, and -1 while waiting or for any other flag. A
     * request older than 20000 units is sent again along the way; unlike requestLoad, this happens
     * even after a reply and needs strictly more than 20000.
     */
    public static int checkLoadState() {
        int index = BaseMath.isContains(currentId, TaskDataCache.consumptionTaskIds);
        int result = -1;
        if (index >= 0) {
            long requestTime = TaskDataCache.consumptionRequestTimes[index];
            long diff = BaseUtil.getCurTime() - requestTime;
            if (diff > 20000) {
                TaskDataCache.requestConsumptionTaskDetail(currentId);
            }
            long replyTime = TaskDataCache.consumptionReplyTimes[index];
            if (replyTime > 0) {
                int flag = TaskDataCache.consumptionFlags[index];
                if (flag == 0) {
                    result = 0;
                } else if (flag == 1) {
                    result = 1;
                }
            }
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Handles main-view input by subState, returning 1 when a sub-page was opened and -1
     * otherwise. In subState 1 it polls the load: success builds the layout, and status 1 shows a
     * failure message. In subState 2, handleTouch results 1 to 4 open the RallaTo panel, the
     * exchange, the award record and the cost list.
     */
    public static int handleAction(int event) {
        int selection = ExchangePanel.subState;
        if (selection == 1) {
            int status = checkLoadState();
            if (status == 0) {
                initLayout();
                ExchangePanel.subState = 2;
            } else if (status == 1) {
                String text = SentenceExtraction.getSentenceByTitle(2481, "di_\u8f7d\u5165\u5931\u8d25", null);
                setMessage(text);
                ExchangePanel.subState = 3;
            }
        } else if (selection == 2) {
            int result = handleTouch(event);
            if (result == 1) {
                sendAction(1);
                return 1;
            }
            // The exchange acts on checkResult, which handleTouch has just recomputed. 0 opens the
            // confirmation, -1 explains the shortage, and -2 and -3 report the personal or server
            // limit. Any other value does nothing.
            if (result == 2) {
                int status = checkResult;
                if (status == 0) {
                    showExchangeConfirm(itemIds, itemCounts, slotItemIds, slotCounts, "");
                    sendAction(2);
                    return 1;
                }
                if (status == -1) {
                    String text = SentenceExtraction.getSentenceByTitle(905, "di_\u63d0\u793a\u9053\u5177\u4e0d\u8db3", null);
                    // Walks the cost items. Each in-range negative id rewrites the tip with its
                    // own name and is skipped, and the first non-negative id that Depot holds too
                    // few of is chosen. Example: ids -5 and 1001 needing 100 and 3, with 1 of 1001
                    // in Depot, choose 1001 while the tip uses the name of -5.
                    int index = 0;
                    int count = itemIds.length;
                    int itemId = -1;
                    while (index < count) {
                        int candidate = itemIds[index];
                        boolean valid = candidate >= -99999;
                        if (valid) {
                            valid = candidate > -1000;
                        }
                        if (valid && candidate < 0) {
                            // 货币类消耗：只更新提示文字，继续查找
                            String itemName = ItemDrawer.getItemName(candidate);
                            text = itemName + "\u4e0d\u8db3";
                            valid = false;
                        }
                        if (valid && Depot.getAmount(candidate) < itemCounts[index]) {
                            itemId = candidate;
                            break;
                        }
                        index++;
                    }
                    UtilAPI.initColorArrayFontTip(text, 1);
                    // A chosen item opens the purchase page for it. When no Depot item is short,
                    // only the tip appears.
                    if (itemId >= 0) {
                        sendAction(5);
                        FiefManager.initBuy(itemId);
                        return 1;
                    }
                    return -1;
                }
                if (status == -2) {
                    String text = SentenceExtraction.getSentenceByTitle(3381, "di_\u5df2\u8fbe\u4e2a\u4eba\u5151\u6362\u4e0a\u9650", null);
                    UtilAPI.initColorArrayFontTip(text, 1);
                    return -1;
                }
                if (status == -3) {
                    String text = SentenceExtraction.getSentenceByTitle(3382, "di_\u5df2\u8fbe\u672c\u670d\u5151\u6362\u4e0a\u9650", null);
                    UtilAPI.initColorArrayFontTip(text, 1);
                    return -1;
                }
            } else if (result == 3) {
                sendAction(4);
                return 1;
            } else if (result == 4) {
                sendAction(6);
                initList(itemIds, itemCounts);
                return 1;
            }
        } else if (selection == 3) {
            return idle();
        }
        return -1;
    }

    /**
     * Recomputes checkResult first. On a press (trigger 0) it tests buttonRectA, buttonRectC,
     * buttonRectB, the cost strip and then the reward slots, keeping the first hit in
     * touchedIndex. On a release (trigger 2) it returns that target, 1 to 4. A reward slot's
     * release opens its detail and returns -1, as do no hit and other triggers.
     */
    public static int handleTouch(int trigger) {
        checkLimits();
        if (trigger == 0) {
            // An open detail gets the press first, and status 0 from updateDetail closes it;
            // hit-testing then continues in the same call.
            if (dirtyFlag) {
                int status = ItemDrawer.updateDetail();
                if (status == 0) {
                    dirtyFlag = false;
                }
            }
            // Reset so that a press hitting nothing makes the next release return -1.
            touchedIndex = -1;
            int[] rect = buttonRectA;
            if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                touchedIndex = 1;
                rect = buttonRectA;
                UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                return -1;
            }
            rect = buttonRectC;
            if (rect != null && BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                touchedIndex = 2;
                rect = buttonRectC;
                UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                return -1;
            }
            rect = buttonRectB;
            if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                rect = buttonRectB;
                UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                touchedIndex = 3;
                return -1;
            }
            rect = clipRect;
            if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                rect = clipRect;
                UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                touchedIndex = 4;
                return -1;
            }
            int slotCount = 0;
            if (slotItemIds != null) {
                slotCount = slotItemIds.length;
            }
            int index = 0;
            // Only slots that hold a reward are tested. The last slot maps to 1, like buttonRectA;
            // the others map to index + 10, which keeps values below 10 free for the buttons.
            while (index < slotRects.length) {
                if (index < slotCount) {
                    int slotX = slotRects[index][0];
                    int slotY = slotRects[index][1];
                    int width = slotRects[index][2];
                    int height = slotRects[index][3];
                    boolean hit = BaseInput.isPointerAction(1, slotX, slotY, width, height);
                    if (hit) {
                        UtilAPI.initButtonSelect(slotX, slotY, width, height);
                        if (index == slotRects.length - 1) {
                            touchedIndex = 1;
                        } else {
                            touchedIndex = index + 10;
                        }
                        break;
                    }
                }
                index++;
            }
        }
        if (trigger == 2 && touchedIndex > 0) {
            if (touchedIndex >= 10) {
                // The 10 offset is removed to recover the slot; e.g. touchedIndex 12 opens slot 2,
                // using the 48-pixel icon origin centred in its rect.
                int slotIndex = touchedIndex - 10;
                // dirtyFlag marks an open item panel. It is cleared on the next press once
                // ItemDrawer.updateDetail returns 0.
                dirtyFlag = true;
                int[] rect = slotRects[slotIndex];
                int drawX = rect[0] + (rect[2] - 48) / 2;
                int drawY = rect[1] + (rect[3] - 48) / 2;
                int type = slotItemIds[slotIndex];
                int count = slotCounts[slotIndex];
                int itemId = slotFlags[slotIndex];
                String name = slotNames[slotIndex];
                ItemDrawer.showDetail(type, count, itemId, name, drawX, drawY);
                ItemDrawer.setDetailBounds(originX, originY, panelWidth, panelHeight);
                return -1;
            }
            return touchedIndex;
        }
        return -1;
    }

    /**
     * menuState 0 is a press. A press anywhere outside the list clears input so it does not reach
     * the page beneath, and returns 0 to close the list. menuState 2 is a release and opens the
     * detail for the pressed row. The list stays in phase 1 until FiefManager.runBuy returns 0 or
     * 1.
     */
    public static int handleListTouch() {
        int phase = listPhase;
        if (phase == 0) {
            int menuState = UtilAPI.runButtonSelect();
            if (menuState == 0) {
                // Cleared on every press, so a release after a press that hit no row buys nothing.
                listSelected = 0;
                int listX = listRect[0];
                int listY = listRect[1];
                int listWidth = listRect[2];
                int listHeight = listRect[3];
                boolean outsideList = BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
                        && !BaseInput.isPointerAction(1, listX, listY, listWidth, listHeight);
                if (outsideList) {
                    BaseInput.clearState();
                    return 0;
                }
                int index = 0;
                while (true) {
                    int[][] slots = listSlots;
                    if (index >= slots.length) {
                        break;
                    }
                    int[] slot = slots[index];
                    if (slot != null) {
                        int slotX = slot[0];
                        int slotY = slot[1];
                        int width = slot[2];
                        int height = slot[3];
                        boolean hit = BaseInput.isPointerAction(1, slotX, slotY, width, height);
                        if (hit) {
                            UtilAPI.initButtonSelect(slot[0], slot[1], slot[2], slot[3]);
                            // Stored as index + 10 so the release step, which requires 10 or more,
                            // can tell a row from no selection.
                            listSelected = index + 10;
                            return -1;
                        }
                    }
                    index++;
                }
            } else if (menuState == 2) {
                // Example: listSelected 11 starts the purchase of listItemIds[1] and switches
                // drawing and input to phase 1.
                int selected = listSelected;
                if (selected >= 10) {
                    int itemIndex = selected - 10;
                    FiefManager.initBuy(listItemIds[itemIndex]);
                    listPhase = 1;
                }
            }
        } else if (phase == 1) {
            // Status 0 and status 1 both return to the list; other values keep the purchase
            // running.
            int status = FiefManager.runBuy();
            if (status == 0) {
                listPhase = 0;
            } else if (status == 1) {
                listPhase = 0;
            }
        }
        return -1;
    }

    /**
     * Runs the active sub-page and returns 0 when it ends, or -1 while it is still running.
     */
    public static int updateMode() {
        int selection = pageMode;
        if (selection == 1) {
            int status = RallaTo.handleInput(false);
            if (status == 0) {
                return 0;
            }
        } else if (selection == 2) {
            int status = updateReward();
            if (status == 0) {
                return 0;
            }
            // A result of 1 shows a connecting tip, asks for fresh data through requestLoad and
            // moves to mode 3, which waits for that data.
            if (status == 1) {
                String text = SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null);
                UtilAPI.initComConnectTip(text);
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                requestLoad();
                pageMode = 3;
            }
        } else if (selection == 3) {
            // A successful load rebuilds the layout, and with it the record, before the sub-page
            // ends; any other status keeps mode 3 waiting.
            int status = checkLoadState();
            if (status == 0) {
                initLayout();
                return 0;
            }
        } else if (selection == 4) {
            int status = AwardRecordPage.onTick();
            if (status == 0) {
                return 0;
            }
        } else if (selection == 5) {
            int status = FiefManager.runBuy();
            if (status == 0) {
                return 0;
            }
            // Both purchase outcomes, 0 and 1, end the sub-page.
            if (status == 1) {
                return 0;
            }
        } else if (selection == 6) {
            int status = handleListTouch();
            if (status == 0) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Input handler for the message state; it takes no action and always returns -1.
     */
    public static int idle() {
        return -1;
    }
}
