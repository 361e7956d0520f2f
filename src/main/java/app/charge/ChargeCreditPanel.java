/*
 * Shows the credit-points detail for one benefit item inside a rectangle given by its caller, with
 * all state in static fields. open() either uses cached credit data at once or requests it and
 * enters the loading stage. handleInput() is polled each frame: it moves loading to the credit or
 * error stage once checkLoadStatus() reports an outcome, and draw() renders whichever stage is
 * current. In the credit stage a click on the button starts a Recharge flow, which finish() then
 * draws and checkReady() watches until Recharge.run() returns 0.
 */
package app.charge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;


public class ChargeCreditPanel {
    public static long itemId;
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;
    public static final int STAGE_LOADING = 1;
    public static final int STAGE_CREDIT = 2;
    public static final int STAGE_ERROR = 3;
    public static String errorMessage;
    public static int stage;
    /**
     * Layout {x, y, width, height, image id}, built by loadDetail(); handlePointer() hit-tests the
     * first four entries.
     */
    public static int[] buttonRect;
    public static String title;
    public static String description;
    public static long creditEarned;
    public static long creditExchanged;
    public static long creditUnexchanged;
    public static int ready;
    /**
     * Set to 1 when a press starts inside the button, so a later release (state 2) counts as a
     * click only for a press that began there.
     */
    public static int pressed;

    public static void drawLoading() {
        // Centres a 150x60 box in the panel; a 750x500 panel puts the box 300 right of and 220
        // below the panel corner.
        int boxX = panelX + ((panelWidth - 150) / 2);
        int boxY = panelY + ((panelHeight - 60) / 2);
        String str = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
        UtilAPI.drawStokeText(str, boxX + ((150 - BasePaint.getStringWidth(str)) / 2), boxY + ((60 - BasePaint.getFontHeight()) / 2), 0xf0f0f0, 0, 0);
    }

    public static void draw() {
        int i = stage;
        if (i == STAGE_LOADING) {
            drawLoading();
        } else if (i == STAGE_CREDIT) {
            drawCreditPanel();
        } else if (i == STAGE_ERROR) {
            drawError();
        }
    }

    public static void drawCreditPanel() {
        int i = UIHandler.FontH;
        BaseRes.drawPng(0x32d5, panelX - 80, panelY + 30, 0);
        // anchorX is the right end of a 320-wide span starting at panelX - 340; if it falls left
        // of the reward list's panelLeft, the image moves so the span ends at panelLeft, e.g.
        // panelX 200 and panelLeft 186 give anchorX 180 and imageX -134.
        int anchorX = (panelX - 340) + 320;
        int imageX = anchorX < ChargeRewardPanel.panelLeft ? ChargeRewardPanel.panelLeft - 320 : panelX - 340;
        BaseRes.drawPng(0x32aa, imageX, (panelY - 200) + 60, 0);
        BaseRes.drawPng(0x32a8, (panelX - 300) + 500, (panelY - 250) + 440, 0);
        int buttonX = buttonRect[0];
        int buttonY = buttonRect[1];
        int buttonImage = buttonRect[4];
        int resWidth = BaseRes.getResWidth(buttonImage, 0);
        int resHeight = BaseRes.getResHeight(buttonImage, 0);
        BaseRes.drawPng(buttonImage, buttonX, buttonY, 0);
        BaseRes.drawPng(0x32d4, buttonX + ((resWidth - BaseRes.getResWidth(0x32d4, 0)) / 2), (buttonY + ((resHeight - 10) - BaseRes.getResHeight(0x32d4, 0)) / 2), 0);
        int textX = buttonX + ((resWidth - 400) / 2);
        int textY = buttonY - 160;
        BasePaint.setColor(0xffffff);
        String str = description + "\n";
        String str2 = str + SentenceExtraction.getSentenceByTitle(3338, "di_当前已获得积分", null) + creditEarned;
        String str3 = str2 + "\n";
        String str4 = str3 + SentenceExtraction.getSentenceByTitle(3339, "di_当前已兑换积分", null) + creditExchanged;
        String str5 = str4 + "\n";
        BasePaint.drawStringRect(str5 + SentenceExtraction.getSentenceByTitle(3340, "di_当前未兑换积分", null) + creditUnexchanged, textX, textY, textX, textY, 400, 160);
        BaseRes.drawPng(0x32ae, panelX + 275, panelY + 100, 0);
    }

    public static void finish() {
        if (ready == 0) {
            Recharge.draw();
        }
    }

    public static void drawError() {
        UtilAPI.drawStokeText(errorMessage, panelX + ((panelWidth - BasePaint.getStringWidth(errorMessage)) / 2), panelY + ((560 - BasePaint.getFontHeight()) / 2), 0xf0f0f0, 0, 0);
    }

    /**
     * Always requests when there is no detail list or no entry for itemId; with an entry, the
     * request is skipped only while its done time is 0 and it was sent under 20 seconds ago.
     */
    public static void requestData() {
        boolean canRequest;
        int shouldRequest = 1;
        if (ChargeBenefits.detailIds != null) {
            int detailIndex = BaseMath.isContains(itemId, ChargeBenefits.detailIds);
            if (detailIndex >= 0) {
                long requestTime = ChargeBenefits.detailTimes[detailIndex];
                // Skip the request while an earlier one is still pending and recent
                if (ChargeBenefits.detailDoneTimes[detailIndex] != 0 || BaseUtil.getCurTime() - requestTime >= 20000) {
                    canRequest = true;
                } else {
                    canRequest = false;
                }
                shouldRequest = canRequest ? 1 : 0;
            } else {
                shouldRequest = 1;
            }
        }
        if (shouldRequest != 0) {
            ChargeBenefits.requestBenefitDetail(itemId);
        }
    }

    /**
     * Must run before draw() or handleInput(), since it sets the id and rectangle that every draw
     * and hit-test uses.
     */
    public static void open(long id, int x, int y, int width, int height) {
        itemId = id;
        panelX = x;
        panelY = y;
        panelWidth = width;
        panelHeight = height;
        if (ChargeBenefits.creditIdsExt == null || BaseMath.isContains(id, ChargeBenefits.creditIdsExt) < 0) {
            requestData();
            stage = STAGE_LOADING;
            return;
        }
        loadDetail();
        stage = STAGE_CREDIT;
    }

    /**
     * Expects itemId to be in creditIdsExt; the index found there picks the same entry from each
     * parallel credit array. It also rebuilds the button at a fixed offset (358, 404) from the
     * panel corner and clears any pending press.
     */
    public static void loadDetail() {
        int creditIndex = BaseMath.isContains(itemId, ChargeBenefits.creditIdsExt);
        title = ChargeBenefits.creditTitles[creditIndex];
        description = ChargeBenefits.creditDescs[creditIndex];
        creditEarned = ChargeBenefits.creditAmounts[creditIndex];
        creditExchanged = ChargeBenefits.creditBonuses[creditIndex];
        creditUnexchanged = ChargeBenefits.creditExtras[creditIndex];
        int resWidth = BaseRes.getResWidth(0x32a2, 0);
        int resHeight = BaseRes.getResHeight(0x32a2, 0);
        int buttonX = panelX + 358;
        int buttonY = panelY + 404;
        buttonRect = new int[]{buttonX, buttonY, resWidth, resHeight, 0x32a2};
        pressed = 0;
    }

    public static void setErrorMessage(String str) {
        errorMessage = str;
    }

    /**
     * Returns 0 when the detail answer arrived with flag 0, and 1 when it arrived with flag 1 or
     * no request is on record for itemId. It returns -1 while still waiting or for any other flag.
     * A request older than 20 seconds is sent again, even if an answer has already arrived.
     */
    public static int checkLoadStatus() {
        int detailIndex = BaseMath.isContains(itemId, ChargeBenefits.detailIds);
        if (detailIndex >= 0) {
            long requestTime = ChargeBenefits.detailTimes[detailIndex];
            if (BaseUtil.getCurTime() - requestTime > 20000) {
                ChargeBenefits.requestBenefitDetail(itemId);
            }
            if (ChargeBenefits.detailDoneTimes[detailIndex] > 0) {
                byte flag = ChargeBenefits.detailFlags[detailIndex];
                if (flag == 0) {
                    return 0;
                }
                if (flag == 1) {
                    return 1;
                }
            }
        } else {
            return 1;
        }
        return -1;
    }

    /**
     * Returns 1 only on the frame a click starts Recharge, which the reward panel takes as the cue
     * to enter its follow-up stage. Every other path returns -1, and the error stage just waits.
     */
    public static int handleInput(int buttonState) {
        int currentStage = stage;
        if (currentStage == STAGE_LOADING) {
            int loadStatus = checkLoadStatus();
            if (loadStatus == 0) {
                loadDetail();
                stage = STAGE_CREDIT;
            } else if (loadStatus == 1) {
                setErrorMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
                stage = STAGE_ERROR;
            }
        } else if (currentStage == STAGE_CREDIT) {
            if (handlePointer(buttonState) == 1) {
                Recharge.init();
                ready = 0;
                return 1;
            }
        } else if (currentStage == STAGE_ERROR) {
            return idleUpdate();
        }
        return -1;
    }

    /**
     * State 0 is a new press and records whether it landed on the button. State 2 is the release,
     * reported as 1 only when that press hit the button. Other states return -1 and leave pressed
     * unchanged.
     */
    public static int handlePointer(int buttonState) {
        if (buttonState == 0) {
            pressed = 0;
            if (BaseInput.isPointerAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                UtilAPI.initButtonSelect(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3]);
                pressed = 1;
            }
        } else if (buttonState == 2 && pressed == 1) {
            return 1;
        }
        return -1;
    }

    /**
     * Recharge.run() is called only while ready is 0; a result of 0 ends the caller's follow-up
     * stage, and -1 keeps it there.
     */
    public static int checkReady() {
        if (ready != 0 || Recharge.run() != 0) {
            return -1;
        }
        return 0;
    }

    public static int idleUpdate() {
        return -1;
    }
}
