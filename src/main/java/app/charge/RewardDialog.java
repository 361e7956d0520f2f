/*
 * Shows a one-time recharge reward page for the page key pageId, with all state held in static
 * fields, so open must run before anything else. open goes straight to the ready state when
 * ChargeBenefits already holds cached data for the page; otherwise it asks for detail data and
 * starts in the loading state. handleInput drives the states: while loading it polls
 * getLoadStatus, and once ready it hit-tests taps through handleTouch and starts a network stage.
 * drawByState and drawNetStage paint the current state and stage. checkNetwork moves the stage
 * forward until it returns 0.
 */
package app.charge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.gameHD.FrontUI;

public class RewardDialog {

    /**
     * Key looked up in the parallel arrays of ChargeBenefits (onceIds, detailIds, benefitIds) to
     * find this page's index in each.
     */
    public static long pageId;

    /**
     * Dialog box geometry set by open; the loading box, the message and the claim button are
     * placed relative to it.
     */
    public static int originX;
    public static int originY;
    public static int width;
    public static int height;

    /**
     * handleInput and drawByState compare this against the literals 1, 2 and 3, which match the
     * STATE_ constants below.
     */
    public static int state;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_FAILED = 3;

    public static String message;
    // 1 = claim button, 10 + i = item i
    public static int pressedIndex;

    /**
     * Holds {x, y, w, h, resId}, built by loadData; index 4 is the image id that drawPage draws
     * for the button.
     */
    public static int[] buttonRect;
    /**
     * One {x, y, w, h} per reward, at the same index as itemIds.
     */
    public static int[][] itemRects;
    /**
     * True when benefitStatus is 1 at load time or after a successful claim response; when true,
     * the button is hidden and ignored by hit tests.
     */
    public static boolean claimed;

    public static String title;
    public static int maxCount;
    public static int currentCount;
    /**
     * These four arrays share one index per reward and are taken as whole rows from the
     * ChargeBenefits once arrays.
     */
    public static int[] itemIds;
    public static int[] itemCounts;
    public static byte[] itemKinds;
    public static String[] itemNames;

    /**
     * Last value seen from Player.getGold(); any change makes update ask for fresh detail data.
     */
    public static long version;
    /**
     * When that request was sent; 0 means update is no longer waiting for it.
     */
    public static long requestTime;
    /**
     * 0 is the recharge flow, 1 is waiting for the claim response, 2 shows the claim result tip, 3
     * shows an item detail popup.
     */
    public static int netStage;

    /**
     * Called at the start of every handleTouch. After the gold value changes, it waits up to 10
     * seconds for detail data. A result with flag 0 refreshes currentCount from onceCounts; flag 1
     * or a timeout only stops the wait.
     */
    public static void update() {
        long curTime = BaseUtil.getCurTime();
        long accountTime = Player.getGold();
        if(RewardDialog.version != accountTime) {
            RewardDialog.version = accountTime;
            requestData();
            RewardDialog.requestTime = curTime;
        }

        long requestTime = RewardDialog.requestTime;
        if(requestTime > 0) {
            // 10000 ms timeout: past it, the refresh is dropped and currentCount stays as it was.
            if(curTime - requestTime > 10000) {
                RewardDialog.requestTime = 0;
            } else {
                int status = getLoadStatus();
                if(status == 0) {
                    long[] onceIds = ChargeBenefits.onceIds;
                    int index = BaseMath.isContains(pageId, onceIds);
                    RewardDialog.currentCount = ChargeBenefits.onceCounts[index];
                    RewardDialog.requestTime = 0;
                } else if(status == 1) {
                    RewardDialog.requestTime = 0;
                }
            }
        }
    }

    public static void drawLoading(){
        // Centers a 150x60 box inside the dialog. For example, width 600 and height 400 give boxX
        // = originX + 225 and boxY = originY + 170; the text is then centered inside that box.
        int boxX = originX + (width - 150) / 2;
        int boxY = originY + (height - 60) / 2;
        int iOrigin = 2808;
        String oPrefix = "di_";
        String oText = "联网数据载入中";
        String oInput = oPrefix + oText;
        String loadingText = SentenceExtraction.getSentenceByTitle(iOrigin, oInput, null);

        int textWidth = BasePaint.getStringWidth(loadingText);
        int textHeight = BasePaint.getFontHeight();
        int x = boxX + (150 - textWidth) / 2;
        int y = boxY + (60 - textHeight) / 2;

        int color = 0xF0F0F0;
        UtilAPI.drawStokeText(loadingText, x, y, color, 0, 0);
    }

    /**
     * Dispatches on the literal state values; any other value draws nothing.
     */
    public static void drawByState(){
        int state = RewardDialog.state;
        if(state == 1) {
            drawLoading();
        } else if(state == 2) {
            drawPage();
        } else if(state == 3) {
            drawMessage();
        }
    }

    public static void drawPage(){
        // Draws four decorations at fixed offsets, then the button area. x, y, width and height
        // end up holding the button's position and image size, and the title and text below are
        // laid out from them even when the button is hidden.
        int baseHeight = UIHandler.FontH;
        int textY = 0;

        int id = 13013;
        int x = originX - 60;
        int y = originY + 40;
        int anchor = 0;
        BaseRes.drawPng(id, x, y, anchor);
        id = 12968;
        x = originX + 202;
        y = originY + 200;
        anchor = 0;
        BaseRes.drawPng(id, x, y, anchor);
        id = 12969;
        x = originX + 312;
        y = originY + 100;
        anchor = 0;
        BaseRes.drawPng(id, x, y, anchor);
        id = 12967;
        x = originX - 200;
        y = originY + 5;
        anchor = 0;
        BaseRes.drawPng(id, x, y, anchor);

        int[] buttonRect = RewardDialog.buttonRect;
        x = buttonRect[0];
        y = buttonRect[1];
        id = buttonRect[4];
        anchor = 0;
        int width = BaseRes.getResWidth(id, anchor);
        int height = BaseRes.getResHeight(id, anchor);
        if(!claimed) {
            BaseRes.drawPng(id, x, y, anchor);
            int tipId = 13012;
            // The tip image switches to 13011 once the charged amount reaches the target, and a
            // badge is then drawn at the button's top-right corner.
            boolean maxed = currentCount >= maxCount;
            if(maxed) {
                tipId = 13011;
            }

            int tipW = BaseRes.getResWidth(tipId, anchor);
            int tipH = BaseRes.getResHeight(tipId, anchor);
            int tipX = x + (width - tipW) / 2;
            int tipY = y + (height - 10 - tipH) / 2;
            BaseRes.drawPng(tipId, tipX, tipY, anchor);
            if(maxed) {
                BaseRes.drawPng(10691, x + width - 15, y - 3, anchor);
            }
        }

        int titleW = BasePaint.getStringWidth(title);
        // Text is centered in a 500-pixel column that shares its center with the button: centerX =
        // x + (width - 500) / 2. The title sits 170 pixels above the button's top.
        int centerX = x + (width - 500) / 2;
        int titleX = centerX + (500 - titleW) / 2;
        BasePaint.setColor(0xFFFFFF);
        BasePaint.drawString(title, titleX, y - 170, 0);
        if(!claimed) {
            int iOrigin = 3341;
            String oPrefix = "di_";
            String oText = "当前已充值";
            String oInput = oPrefix + oText;
            String prefileText = SentenceExtraction.getSentenceByTitle(iOrigin, oInput, null);

            // For example, currentCount 30 and maxCount 100 give " 30/100 " followed by the
            // localized gold word, drawn in yellow right after the white prefix.
            String countText = " " + currentCount + "/" + maxCount;
            iOrigin = 1917;
            oPrefix = "di_";
            oText = "标题黄金";
            oInput = oPrefix + oText;
            countText += " " + SentenceExtraction.getSentenceByTitle(iOrigin, oInput, null);
            int prefixW = BasePaint.getStringWidth(prefileText);
            int countW = BasePaint.getStringWidth(countText);
            int totalW = prefixW + countW;
            int startTextX = centerX + (500 - totalW) / 2;
            textY = y - 2 - baseHeight;
            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawString(prefileText, startTextX, textY, 0);
            BasePaint.setColor(0xFFFF00);
            BasePaint.drawString(countText, startTextX + prefixW, textY, 0);
        } else {
            int iOrigin = 3202;
            String oPrefix = "di_";
            String oText = "奖励已领取";
            String oInput = oPrefix + oText;
            String tipText = SentenceExtraction.getSentenceByTitle(iOrigin, oInput, null);

            int tipW = BasePaint.getStringWidth(tipText);
            int tipX = centerX + (500 - tipW) / 2;
            textY = y - 10;
            BasePaint.setColor(0x00FF00);
            BasePaint.drawString(tipText, tipX, textY, 0);
        }

        id = 13015;
        // Moves 127 pixels above the button for a header image centered on the button; the reward
        // cells then draw at their own stored rects.
        y -= 127;
        BaseRes.drawPng(id, x + (width - BaseRes.getResWidth(id, 0)) / 2, y, 0);
        for(int i = 0; i < itemIds.length; i++){
            int[] rect = itemRects[i];
            x = rect[0];
            y = rect[1];
            AccumulateRechargePanel.drawAwardCell(itemIds[i], itemCounts[i], x, y);
        }
    }

    public static void drawNetStage(){
        // Stages 1 and 2 both draw the shared tip; checkNetwork decides when each one ends.
        int netStage = RewardDialog.netStage;
        if(netStage == 0) {
            Recharge.draw();
        } else if(netStage == 1) {
            UtilAPI.drawComTip();
        } else if(netStage == 2) {
            UtilAPI.drawComTip();
        } else if(netStage == 3) {
            ItemDrawer.drawDetail();
        }
    }

    public static void drawMessage(){
        int textWidth= BasePaint.getStringWidth(message);
        int textX = originX + (width - textWidth) / 2;
        // Centered horizontally in the dialog width, but vertically in a fixed 560-pixel height
        // rather than the height field.
        int textY = originY + (560 - BasePaint.getFontHeight()) / 2;

        UtilAPI.drawStokeText(message, textX, textY, 0xF0F0F0, 0, 0);
    }

    public static void requestData(){
        // Skips a new request only when one for this page is still unanswered (done time 0) and
        // was sent less than 20 seconds ago. With no detail table at all, it always requests.
        int needRequest = 1;
        long[] detailIds = ChargeBenefits.detailIds;
        if (detailIds != null) {
            int index = BaseMath.isContains(pageId, detailIds);
            if (index >= 0) {
                long detailTime = ChargeBenefits.detailTimes[index]; //下发请求的时刻
                if (ChargeBenefits.detailDoneTimes[index] == 0 && BaseUtil.getCurTime() - detailTime < 20000) {
                    needRequest = 0;
                }
            }
        }
        if(needRequest != 0) {
            ChargeBenefits.requestBenefitDetail(pageId);
        }
    }

    /**
     * Stores the page and its geometry. If once data is already cached, it lays out the page now;
     * otherwise it requests data and handleInput finishes loading later.
     */
    public static void open(long pageId, int x, int y, int w, int h){
        RewardDialog.pageId = pageId;
        originX = x;
        originY = y;
        width = w;
        height = h;
        long[] onceIds = ChargeBenefits.onceIds;
        if (onceIds != null && BaseMath.isContains(pageId, onceIds) >= 0) {
            loadData();
            state = STATE_READY;
        } else {
            requestData();
            state = STATE_LOADING;
        }
    }

    /**
     * Requires pageId to be present in onceIds, because the index is used without a check. The
     * reward arrays are shared references to the ChargeBenefits rows.
     */
    public static void loadData(){
        long[] onceIds = ChargeBenefits.onceIds;
        int idx = BaseMath.isContains(pageId, onceIds);
        maxCount = ChargeBenefits.onceValues[idx];
        currentCount = ChargeBenefits.onceCounts[idx];
        itemIds = ChargeBenefits.onceRewardIds[idx];
        itemCounts = ChargeBenefits.onceRewardCounts[idx];
        itemKinds = ChargeBenefits.onceRewardFlags[idx];
        itemNames = ChargeBenefits.onceRewardNames[idx];

        title = "";
        // The title is the fourth parameter of the page's benefit entry; it stays empty when there
        // is no entry or no parameter list.
        long[] benefitIds = ChargeBenefits.benefitIds;
        idx = BaseMath.isContains(pageId, benefitIds);
        if (idx >= 0) {
            String[] paramList = ChargeBenefits.benefitParams[idx];
            if (paramList != null) {
                title = paramList[3];
            }
        }

        // idx now refers to benefitIds, so a page without a benefit entry counts as unclaimed.
        claimed = idx >= 0 && ChargeBenefits.benefitStatus[idx] == 1;

        int id = 12962;
        // The button is placed at offset (370, 400) and sized from image 12962.
        int width = BaseRes.getResWidth(id, 0);
        int height = BaseRes.getResHeight(id, 0);
        int x = originX + 370;
        int y = originY + 400;
        int[] rect = new int[5];
        rect[0] = x;
        rect[1] = y;
        rect[2] = width;
        rect[3] = height;
        rect[4] = id;
        buttonRect = rect;

        // Reward cells are 54 pixels wide with 2-pixel gaps, in one row centered over the button's
        // width and 105 pixels above its top. For example, a 200-pixel button with 3 items gives a
        // row of 166 and a gap of 34, so the first cell starts 17 pixels right of the button. Each
        // later cell moves 56 pixels right. Too many items make gapX negative, and the row then
        // starts left of the button.
        int gameSize = 54;
        int margin = 2;
        int firstItemSpace = width;
        int itemCount = itemIds.length;
        int totalWidth = gameSize * itemCount;
        int msgHeight = margin * (itemCount - 1);
        int itemWidth = totalWidth + msgHeight;
        int gapX = firstItemSpace - itemWidth;
        x = x + gapX / 2;
        y = y - 105;

        itemRects = new int[itemCount][];
        for(int i = 0; i < itemCount; i++) {
            itemRects[i] = new int[4];
            itemRects[i][0] = x;
            itemRects[i][1] = y;
            itemRects[i][2] = gameSize;
            itemRects[i][3] = gameSize;
            x += gameSize + margin;
        }

        // Clears any press left from before, so a release cannot act on stale data.
        pressedIndex = 0;
    }

    public static void setMessage(String msg){
        message = msg;
    }

    /**
     * Returns 0 when the detail arrived with flag 0, and 1 for flag 1 or when the page has no
     * detail entry. Returns -1 while still waiting or for any other flag. As a side effect, it
     * asks again once the last request is more than 20 seconds old.
     */
    public static int getLoadStatus(){
        long[] detailIds = ChargeBenefits.detailIds;
        int idx = BaseMath.isContains(pageId, detailIds);
        if(idx < 0) {
            return 1;
        }

        long detailTime = ChargeBenefits.detailTimes[idx];
        if(BaseUtil.getCurTime() - detailTime > 20000) {
            ChargeBenefits.requestBenefitDetail(pageId);
        }

        long doneTime = ChargeBenefits.detailDoneTimes[idx];
        if(doneTime > 0) {
            int flag = ChargeBenefits.detailFlags[idx];
            if(flag == 0) {
                return 0;
            }

            if(flag == 1) {
                return 1;
            }
        }

        return -1;
    }

    /**
     * Returns 1 only when a tap on the ready page started a network stage; the caller should then
     * run checkNetwork and drawNetStage. Otherwise it returns -1.
     */
    public static int handleInput(int key){
        int state = RewardDialog.state;
        int result = -1;
        if(state == 1) {
            // While loading, the key is ignored; a status of -1 leaves the dialog in the loading
            // state for the next poll.
            int status = getLoadStatus();
            if(status == 0) {
                loadData();
                RewardDialog.state = STATE_READY;
            } else if(status == 1) {
                int iOrigin = 2481;
                String oPrefix = "di_";
                String oText = "载入失败";
                String oInput = oPrefix + oText;
                setMessage(SentenceExtraction.getSentenceByTitle(iOrigin, oInput, null));
                RewardDialog.state = STATE_FAILED;
            }
        } else if(state == 2) {
            int touchResult = handleTouch(key);
            // Result 1 means the target is not yet reached, so the recharge flow starts.
            if(touchResult == 1) {
                Recharge.init();
                netStage = 0;
                result = 1;
            } else if(touchResult == 2) {
                int iOrigin = 219;
                String oPrefix = "di_";
                String oText = "请求中";
                String oInput = oPrefix + oText;
                String currentText = SentenceExtraction.getSentenceByTitle(iOrigin, oInput, null);
                UtilAPI.initComConnectTip(currentText);
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                ChargeBenefits.onBenefitChanged(pageId, null);
                netStage = 1;
                result = 1;
            } else if(touchResult == 3) {
                netStage = 3;
                result = 1;
            }
        } else if(state == 3){
            idleResult();
        }
        return result;
    }

    /**
     * Key 0 is a press: it records what was hit in pressedIndex and returns -1, checking the
     * unclaimed button before the cells. Key 2 is a release: it acts on the stored press.
     * pressedIndex is not cleared on release.
     */
    public static int handleTouch(int key){
        update();
        if(key == 0) {
            pressedIndex = 0;
            if(!claimed) {
                int[] buttonRect = RewardDialog.buttonRect;
                int x = buttonRect[0];
                int y = buttonRect[1];
                int w = buttonRect[2];
                int h = buttonRect[3];
                boolean ok = BaseInput.isPointerAction(1, x, y, w, h);
                if(ok){
                    buttonRect = RewardDialog.buttonRect;
                    x = buttonRect[0];
                    y = buttonRect[1];
                    w = buttonRect[2];
                    h = buttonRect[3];
                    UtilAPI.initButtonSelect(x, y, w, h);
                    pressedIndex = 1;
                    return -1;
                }
            }

            for(int i = 0; i < itemIds.length; i++){
                int[] rect = itemRects[i];
                int x = rect[0];
                int y = rect[1];
                int w = rect[2];
                int h = rect[3];
                boolean ok = BaseInput.isPointerAction(1, x, y, w, h);
                if(ok) {
                    UtilAPI.initButtonSelect(x, y, w, h);
                    pressedIndex = i + 10;
                    return -1;
                }
            }
        } else if(key == 2) {
            // A released button returns 2 to claim once currentCount has reached maxCount, or 1 to
            // recharge first.
            if(pressedIndex == 1) {
                if(currentCount >= maxCount) {
                    return 2;
                }
                return 1;
            }

            if(pressedIndex >= 10) {
                // For example, pressedIndex 12 opens the detail popup for item 2, anchored at that
                // item's cell.
                int i = pressedIndex - 10;
                int x = itemRects[i][0];
                int y = itemRects[i][1];
                ItemDrawer.showDetail(itemIds[i], itemCounts[i], itemKinds[i], itemNames[i], x, y);
                return 3;
            }
        }

        return -1;
    }

    /**
     * Returns 0 when the current stage has finished, -1 while it continues.
     */
    public static int checkNetwork(){
        int result = -1;
        if(netStage == 0) {
            int ok = Recharge.run();
            if(ok == 0) {
                result = 0;
            }
        } else if(netStage == 1){
            int ok = UtilAPI.runComTip();
            if(ok >= 0) {
                result = 0;
            } else {
                long curTime = BaseUtil.getCurTime();
                long resultRequestTime = ChargeBenefits.resultRequestTime;
                // Stage 1 ends with a timeout tip 20 seconds after the claim request. Before then,
                // a nonzero result code shows the server message and ends the stage. Code 0 shows
                // a success tip, marks the page claimed, clears FrontUI.rewardPending and moves to
                // stage 2.
                if(curTime - resultRequestTime > 20000) {
                    int iOrigin = 1129;
                    String oPrefix = "di_";
                    String oText = "联网超时";
                    String oInput = oPrefix + oText;

                    String message = SentenceExtraction.getSentenceByTitle(iOrigin, oInput, null);
                    UtilAPI.initColorArrayFontTip(message, 1);
                    result = 0;
                } else {
                    // The variable is reused to hold the response time; a value above 0 means a
                    // response has arrived.
                    resultRequestTime = ChargeBenefits.resultResponseTime;
                    if(resultRequestTime > 0) {
                        int resultCode = ChargeBenefits.lastResultCode;
                        String resultMessage = ChargeBenefits.lastResultMessage;
                        if(resultCode != 0) {
                            UtilAPI.initColorArrayFontTip(resultMessage, 1);
                            result = 0;
                        } else {
                            UtilAPI.initComTip(resultMessage);
                            claimed = true;
                            FrontUI.rewardPending=false;
                            netStage = 2;
                        }
                    }
                }
            }
        } else if(netStage == 2){
            // Stage 2 only waits for the success tip to close.
            int ok = UtilAPI.runComTip();
            if(ok >= 0) {
                result = 0;
            }
        } else if(netStage == 3){
            int ok = ItemDrawer.updateDetail();
            if(ok == 0) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Always returns -1; handleInput calls it in the failed state and ignores the value.
     */
    public static int idleResult(){
        return -1;
    }

}
