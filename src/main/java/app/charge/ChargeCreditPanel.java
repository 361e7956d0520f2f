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


/**
 * Credit sub-panel. stage moves from loading to credit, or to error if the detail request fails.
 */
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
    public static int[] buttonRect;
    public static String title;
    public static String description;
    public static long creditEarned;
    public static long creditExchanged;
    public static long creditUnexchanged;
    public static int ready;
    public static int pressed;

    /**
     * Loading text is centred in a 150x60 box centred in the panel.
     */
    public static void drawLoading() {
        int i = panelX + ((panelWidth - 150) / 2);
        int i2 = panelY + ((panelHeight - 60) / 2);
        String str = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
        UtilAPI.drawStokeText(str, i + ((150 - BasePaint.getStringWidth(str)) / 2), i2 + ((60 - BasePaint.getFontHeight()) / 2), 0xf0f0f0, 0, 0);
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
        // Keeps the point 320 into this image from falling left of panelLeft. Example: panelX 180,
        // panelLeft 186 moves x from -160 to -134.
        int i2 = (panelX - 340) + 320;
        int i3 = i2 < ChargeRewardPanel.panelLeft ? ChargeRewardPanel.panelLeft - 320 : panelX - 340;
        BaseRes.drawPng(0x32aa, i3, (panelY - 200) + 60, 0);
        BaseRes.drawPng(0x32a8, (panelX - 300) + 500, (panelY - 250) + 440, 0);
        int i4 = buttonRect[0];
        int i5 = buttonRect[1];
        int i6 = buttonRect[4];
        int resWidth = BaseRes.getResWidth(i6, 0);
        int resHeight = BaseRes.getResHeight(i6, 0);
        BaseRes.drawPng(i6, i4, i5, 0);
        BaseRes.drawPng(0x32d4, i4 + ((resWidth - BaseRes.getResWidth(0x32d4, 0)) / 2), (i5 + ((resHeight - 10) - BaseRes.getResHeight(0x32d4, 0)) / 2), 0);
        // Four text lines sit in a 400x160 box just above the button, centred on it: description,
        // earned, exchanged, unexchanged.
        int i7 = i4 + ((resWidth - 400) / 2);
        int i8 = i5 - 160;
        BasePaint.setColor(0xffffff);
        String str = description + "\n";
        String str2 = str + SentenceExtraction.getSentenceByTitle(3338, "di_当前已获得积分", null) + creditEarned;
        String str3 = str2 + "\n";
        String str4 = str3 + SentenceExtraction.getSentenceByTitle(3339, "di_当前已兑换积分", null) + creditExchanged;
        String str5 = str4 + "\n";
        BasePaint.drawStringRect(str5 + SentenceExtraction.getSentenceByTitle(3340, "di_当前未兑换积分", null) + creditUnexchanged, i7, i8, i7, i8, 400, 160);
        BaseRes.drawPng(0x32ae, panelX + 275, panelY + 100, 0);
    }

    /**
     * ready is set to 0 when the button opens the charge panel, and checkReady waits on it.
     */
    public static void finish() {
        if (ready == 0) {
            Recharge.draw();
        }
    }

    public static void drawError() {
        UtilAPI.drawStokeText(errorMessage, panelX + ((panelWidth - BasePaint.getStringWidth(errorMessage)) / 2), panelY + ((560 - BasePaint.getFontHeight()) / 2), 0xf0f0f0, 0, 0);
    }

    /**
     * Requests details unless an entry for this id exists, is not done, and was requested less
     * than 20000 ago. A missing table or entry always requests.
     */
    public static void requestData() {
        boolean z;
        int i = 1;
        if (ChargeBenefits.detailIds != null) {
            int isContains = BaseMath.isContains(itemId, ChargeBenefits.detailIds);
            if (isContains >= 0) {
                long j = ChargeBenefits.detailTimes[isContains];
                // Skip the request while an earlier one is still pending and recent
                if (ChargeBenefits.detailDoneTimes[isContains] != 0 || BaseUtil.getCurTime() - j >= 20000) {
                    z = true;
                } else {
                    z = false;
                }
                i = z ? 1 : 0;
            } else {
                i = 1;
            }
        }
        if (i != 0) {
            ChargeBenefits.requestBenefitDetail(itemId);
        }
    }

    /**
     * Cached credit details are shown at once; otherwise a request starts and the panel waits in
     * the loading stage.
     */
    public static void open(long j, int i, int i2, int i3, int i4) {
        itemId = j;
        panelX = i;
        panelY = i2;
        panelWidth = i3;
        panelHeight = i4;
        if (ChargeBenefits.creditIdsExt == null || BaseMath.isContains(j, ChargeBenefits.creditIdsExt) < 0) {
            requestData();
            stage = STAGE_LOADING;
            return;
        }
        loadDetail();
        stage = STAGE_CREDIT;
    }

    /**
     * open calls this only when itemId is in creditIdsExt.
     */
    public static void loadDetail() {
        int isContains = BaseMath.isContains(itemId, ChargeBenefits.creditIdsExt);
        title = ChargeBenefits.creditTitles[isContains];
        description = ChargeBenefits.creditDescs[isContains];
        creditEarned = ChargeBenefits.creditAmounts[isContains];
        creditExchanged = ChargeBenefits.creditBonuses[isContains];
        creditUnexchanged = ChargeBenefits.creditExtras[isContains];
        int resWidth = BaseRes.getResWidth(0x32a2, 0);
        int resHeight = BaseRes.getResHeight(0x32a2, 0);
        // The button sits at a fixed offset from the panel origin.
        int i2 = panelX + 358;
        int i3 = panelY + 404;
        buttonRect = new int[]{i2, i3, resWidth, resHeight, 0x32a2};
        pressed = 0;
    }

    public static void setErrorMessage(String str) {
        errorMessage = str;
    }

    /**
     * Returns 0 on a flag-0 result, 1 on a flag-1 result or with no entry for the id, and -1 while
     * pending. A request older than 20000 is sent again.
     */
    public static int checkLoadStatus() {
        int isContains = BaseMath.isContains(itemId, ChargeBenefits.detailIds);
        if (isContains >= 0) {
            long j = ChargeBenefits.detailTimes[isContains];
            if (BaseUtil.getCurTime() - j > 20000) {
                ChargeBenefits.requestBenefitDetail(itemId);
            }
            if (ChargeBenefits.detailDoneTimes[isContains] > 0) {
                byte b = ChargeBenefits.detailFlags[isContains];
                if (b == 0) {
                    return 0;
                }
                if (b == 1) {
                    return 1;
                }
            }
        } else {
            return 1;
        }
        return -1;
    }

    public static int handleInput(int i) {
        int i2 = stage;
        if (i2 == STAGE_LOADING) {
            int checkLoadStatus2 = checkLoadStatus();
            if (checkLoadStatus2 == 0) {
                loadDetail();
                stage = STAGE_CREDIT;
            } else if (checkLoadStatus2 == 1) {
                setErrorMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
                stage = STAGE_ERROR;
            }
        } else if (i2 == STAGE_CREDIT) {
            // Returning 1 moves ChargeRewardPanel into substate 2, which then polls checkReady.
            if (handlePointer(i) == 1) {
                Recharge.init();
                ready = 0;
                return 1;
            }
        } else if (i2 == STAGE_ERROR) {
            return idleUpdate();
        }
        return -1;
    }

    /**
     * Menu state 0 records whether the press started on the button; state 2 fires only in that
     * case.
     */
    public static int handlePointer(int i) {
        if (i == 0) {
            pressed = 0;
            if (BaseInput.isPointerAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                UtilAPI.initButtonSelect(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3]);
                pressed = 1;
            }
        } else if (i == 2 && pressed == 1) {
            return 1;
        }
        return -1;
    }

    /**
     * Returns 0, ending substate 2, only once ready is 0 and the charge panel update reports 0.
     */
    public static int checkReady() {
        if (ready != 0 || Recharge.run() != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * The error stage never finishes by itself; it stays until another row is selected.
     */
    public static int idleUpdate() {
        return -1;
    }
}
