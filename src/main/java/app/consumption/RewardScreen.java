/*
 * Shows a reward panel for one consumption-task item id. enter stores the item and its screen
 * area, then either builds the layout from TaskDataCache's single-task arrays or requests the task
 * detail and waits for it. All state is static and shared across these methods. update polls
 * loading in stage 1 and turns touches into actions in stage 2, while drawCurrentStage paints the
 * current stage. An action sets phase; while it runs, drawPhase paints it and checkPhaseDone
 * advances it, returning 0 once the phase has ended.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.rallato.RallaTo;
import app.scenario.ChallengeNet;
import activity.AwardRecordPage;
import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

public class RewardScreen {

    /**
     * Values of phase, as set by startAction, update and checkPhaseDone; those methods compare
     * against the same numbers written as literals.
     */
    public static final byte PHASE_AWARD_PANEL = 1;

    public static final byte PHASE_CLAIMING = 2;

    public static final byte PHASE_CLAIMED = 3;

    public static final byte PHASE_RELOADING = 4;

    public static final byte PHASE_RECORD = 5;

    /**
     * Values of stage; update and drawCurrentStage compare against the literals 1 to 3 rather than
     * these names.
     */
    public static final int STAGE_LOADING = 1;

    public static final int STAGE_READY = 2;

    public static final int STAGE_ERROR = 3;

    public static long itemId;

    public static int originX;

    public static int originY;

    public static int width;

    public static int height;

    public static int stage;

    /**
     * Holds {x, y, w, h} of the screen area given to enter; drawMainPanel places its title, text
     * and images relative to it.
     */
    public static int[] panelRect;

    /**
     * Is -1 for nothing pressed, 1 for the left button or the last slot, 2 for OK, 3 for the right
     * button, and 10 + i for slot i.
     */
    public static int pressedButton;

    /**
     * Each button array is {x, y, w, h, image id}; index 4 is the image that drawMainPanel draws.
     */
    public static int[] leftButton;

    public static int[] rightButton;

    public static int[] okButton;

    /**
     * Per-slot arrays copied by loadRecord from TaskDataCache; index i of each belongs to
     * slotRects[i], and slotIds.length decides how many slots are drawn and touchable.
     */
    public static int[] slotIds;

    public static int[] slotTypes;

    public static int[] slotExtras;

    public static int[] slotLevels;

    public static String[] slotLabels;

    /**
     * Is true while an ItemDrawer detail popup is open; a slot release sets it and handleTouch
     * clears it when updateDetail returns 0.
     */
    public static boolean busy;

    public static String title = "";

    public static String subtitle = "";

    public static String description = "";

    public static byte rewardType;

    public static long rewardAmount;

    /**
     * Read from TaskDataCache.singleLevels: 1 blocks the claim with a tip and boxes the OK button,
     * while 0 draws an extra image on it.
     */
    public static int limitReached;

    public static String footer;

    public static String rewardName = "";

    public static String rewardDesc = "";

    public static int phase;

    /**
     * Holds eight {x, y, w, h} rects; the last, 65 by 52, is the centre slot, which shows a fixed
     * image and acts like the left button.
     */
    public static int[][] slotRects;

    public static String message;

    public static void enter(long id, int x, int y, int w, int h) {
        itemId = id;
        originX = x;
        originY = y;
        width = w;
        height = h;
        // If the detail is already cached, the panel is ready at once; otherwise stage 1 waits for
        // getLoadState to report a result.
        long[] idList = TaskDataCache.singleIds;
        if (idList != null && BaseMath.isContains(id, idList) >= 0) {
            buildLayout();
            stage = STAGE_READY;
        } else {
            refreshIfExpired();
            stage = STAGE_LOADING;
        }
    }

    // Requests the task detail again unless a request is still pending and younger than 20 seconds.
    public static void refreshIfExpired() {
        // If the id has never been requested, ids is null, or the pending request is 20 seconds
        // old, a new request is sent.
        boolean needReload = true;
        long[] ids = TaskDataCache.consumptionTaskIds;
        if (ids != null) {
            int idx = BaseMath.isContains(itemId, ids);
            if (idx >= 0) {
                long requestTime = TaskDataCache.consumptionRequestTimes[idx];
                long respondTime = TaskDataCache.consumptionReplyTimes[idx];
                if (respondTime == 0L && BaseUtil.getCurTime() - requestTime < 20000L)
                    needReload = false;
            }
        }
        if (needReload)
            TaskDataCache.requestConsumptionTaskDetail(itemId);
    }

    public static void buildLayout() {
        // loadRecord must run first because the layout's slot handling depends on the slot arrays
        // it fills.
        loadRecord();
        panelRect = new int[] { originX, originY, width, height };
        slotRects = new int[8][];
        slotRects[0] = new int[] { originX + 350, originY + 234, 48, 48 };
        slotRects[1] = new int[] { originX + 262, originY + 260, 48, 48 };
        slotRects[2] = new int[] { originX + 440, originY + 260, 48, 48 };
        slotRects[3] = new int[] { originX + 228, originY + 342, 48, 48 };
        slotRects[4] = new int[] { originX + 473, originY + 342, 48, 48 };
        slotRects[5] = new int[] { originX + 262, originY + 424, 48, 48 };
        slotRects[6] = new int[] { originX + 440, originY + 424, 48, 48 };
        slotRects[7] = new int[] { originX + 342, originY + 442, 65, 52 };
        okButton = new int[] { originX + 565, originY + 338, BaseRes.getResWidth(12944, 0), BaseRes.getResHeight(12944, 0), 12944 };
        // These values are cast to short, so each is kept only within the 16-bit range before
        // being stored as an int.
        leftButton = new int[] { (short)(originX + 130), (short)(originY + 302),
            (short)BaseRes.getResWidth(13059, 0), (short)BaseRes.getResHeight(13059, 0), 13059 };
        // The right button sits 70 pixels below the left one, sharing its x.
        rightButton = new int[] { originX + 130, originY + 302 + 70, BaseRes.getResWidth(13060, 0), BaseRes.getResHeight(13060, 0),
            13060 };
        busy = false;
    }

    public static void loadRecord() {
        // Requires itemId to be in TaskDataCache.singleIds, because every single* array is read at
        // the same index.
        int idx = BaseMath.isContains(itemId, TaskDataCache.singleIds);
        title = TaskDataCache.singleTitles[idx];
        subtitle = TaskDataCache.singleSubs[idx];
        description = TaskDataCache.singleDescs[idx];
        footer = TaskDataCache.singleTags[idx];
        rewardType = TaskDataCache.singleFlags[idx];
        rewardAmount = TaskDataCache.singleTimes[idx];
        limitReached = TaskDataCache.singleLevels[idx];
        rewardName = TaskDataCache.singleExtraA[idx];
        rewardDesc = TaskDataCache.singleExtraB[idx];
        // slotTypes is filled from singleNeedCounts and slotLevels from singleNeedTypes;
        // handleTouch and drawMainPanel use them under these field names.
        slotIds = TaskDataCache.singleNeedIds[idx];
        slotTypes = TaskDataCache.singleNeedCounts[idx];
        slotExtras = TaskDataCache.singleNeedExtra[idx];
        slotLevels = TaskDataCache.singleNeedTypes[idx];
        slotLabels = TaskDataCache.singleNeedNames[idx];
    }

    public static void setMessage(String message) {
        RewardScreen.message = message;
    }

    // 0: loaded, 1: failed, -1: still waiting.
    public static int getLoadState() {
        // An id missing from consumptionTaskIds reports failure at once. A known id re-sends its
        // request on every call once the request time is over 20 seconds old. A reply with a flag
        // other than 0 or 1, or no reply yet, yields -1.
        int idx = BaseMath.isContains(itemId, TaskDataCache.consumptionTaskIds);
        if (idx >= 0) {
            long requestTime = TaskDataCache.consumptionRequestTimes[idx];
            if (BaseUtil.getCurTime() - requestTime > 20000L)
                TaskDataCache.requestConsumptionTaskDetail(itemId);
            if (TaskDataCache.consumptionReplyTimes[idx] > 0L) {
                byte flag = TaskDataCache.consumptionFlags[idx];
                if (flag == 0)
                    return 0;
                if (flag == 1)
                    return 1;
            }
        } else {
            return 1;
        }
        return -1;
    }

    public static int startAction(int action) {
        // phase is set even for values with no branch here, so drawPhase and checkPhaseDone then
        // see that value; the method always returns -1.
        phase = action;
        if (phase == 1) {
            RallaTo.open(rewardName, rewardDesc, slotIds, slotTypes, slotExtras, slotLevels, slotLabels);
        } else if (phase == 2) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_\u9886\u53d6\u5956\u52b1\u4e2d", null));
            UtilAPI.setIsTip(false);
            // The reward amount is sent as its decimal string, for example 500L becomes "500".
            String rewardNet = rewardAmount + "";
            ChallengeNet.sendTaskAwardRequest(itemId, rewardNet);
        } else if (phase == 5) {
            AwardRecordPage.enterPage(itemId);
        }
        return -1;
    }

    public static int update(int keyView) {
        // Stage 1 polls once per call: 0 builds the layout, 1 shows the failure text, and -1
        // leaves stage 1 unchanged.
        if (stage == 1) {
            int st = getLoadState();
            if (st == 0) {
                buildLayout();
                stage = STAGE_READY;
            } else if (st == 1) {
                setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_\u8f7d\u5165\u5931\u8d25", null));
                stage = STAGE_ERROR;
            }
        } else if (stage == 2) {
            // keyView is passed on as handleTouch's touch event, so only the values 0 and 2 can
            // yield an action.
            int action = handleTouch(keyView);
            if (action == 1) {
                startAction(1);
                return 1;
            }  if (action == 2) {
                if (limitReached == 1) {
                    UtilAPI.initComBigTip("\u5df2\u8fbe\u5f00\u542f\u4e0a\u9650\uff01", 1);
                    // the tip is run and drawn as the claim's (phase 2), which ends when it is closed
                    phase = 2;
                    return 1;
                } else {
                    startAction(2);
                    return 1;
                }
            } else if (action == 3) {
                startAction(5);
                return 1;
            }
        } else if (stage == 3) {
            // The error stage takes no input; idle always returns -1.
            return idle();
        }
        return -1;
    }

    public static int idle() {
        return -1;
    }

    public static void drawCurrentStage() {
        if (stage == 1) {
            drawLoadingText();
        } else if (stage == 2) {
            drawMainPanel();
        } else if (stage == 3) {
            drawErrorText();
        }
    }

    public static void drawMainPanel() {
        int tipHeight = UIHandler.FontH;
        BaseRes.drawPng(13070, panelRect[0] - 62, panelRect[1] + 30, 0);
        BasePaint.setFont(0, 28);
        // The title is centred in a 364 by 34 box that starts 192 and 71 pixels into the panel.
        int sx = panelRect[0] + 192;
        int sy = panelRect[1] + 71;
        int tWidth = 364;
        int tHeight = 34;
        int txtWidth = BasePaint.getStringWidth(title);
        int txtHeight = BasePaint.getFontHeight();
        BasePaint.setColor(16776960);
        BasePaint.drawString(title, sx + (tWidth - txtWidth) / 2, sy + (tHeight - txtHeight) / 2, 0);
        BasePaint.resetDefaultFont();
        BasePaint.setColor(15790320);
        BasePaint.drawStringRect(description, panelRect[0] + 70, panelRect[1] + 130, panelRect[0] + 70, panelRect[1] + 130, 610, 60);
        BaseRes.drawPng(13073, originX - 150, originY + 190, 0);
        BasePaint.setColor(65280);
        // The footer is centred within a 400-pixel band that is itself centred in width; with
        // width 800 and a footer 100 wide, x is originX + 200 + 150 = originX + 350.
        BasePaint.drawString(footer, originX + (width - 400) / 2 + (400 - BasePaint.getStringWidth(footer)) / 2,
            originY + 190 + (36 - tipHeight) / 2, 0);
        BaseRes.drawPng(13073, originX - 150, originY + 190 + 36, 0);
        BaseRes.drawPng(13072, panelRect[0] + 68, panelRect[1] + 250, 0);
        // Only rect indexes below slotCount are drawn, so with 3 needs only slots 0 to 2 appear,
        // and the centre image shows only when there are at least 8 needs.
        int slotCount = (slotIds == null) ? 0 : slotIds.length;
        int slotLen = slotRects.length;
        int draw = 0;
        for (int i = 0; i < slotLen; i++) {
            if (i < slotCount && slotRects[i] != null) {
                int itemX = slotRects[i][0];
                int itemY = slotRects[i][1];
                int needId = slotIds[i];
                short needType = (short)slotTypes[i];
                // This centres a 48-pixel item cell inside the rect; for the 48 by 48 slots the
                // offset is 0.
                int cx = itemX + (slotRects[i][2] - 48) / 2;
                int cy = itemY + (slotRects[i][3] - 48) / 2;
                if (draw <= slotCount - 1)
                    // The last slot shows a fixed image instead of an item.
                    if (i == slotLen - 1) {
                        BaseRes.drawPng(13068, itemX + (slotRects[i][2] - BaseRes.getResWidth(13068, 0)) / 2, itemY + (
                            slotRects[i][3] - BaseRes.getResHeight(13068, 0)) / 2, 0);
                    } else {
                        AccumulateRechargePanel.drawAwardCell(needId, needType, cx, cy);
                        draw++;
                    }
            }
        }
        int okX = okButton[0];
        int okY = okButton[1];
        int okWidth = okButton[2];
        int okHeight = okButton[3];
        BaseRes.drawPng(okButton[4], okX, okY, 0);
        int imgWidth = BaseRes.getResWidth(13071, 0);
        int imgHeight = BaseRes.getResHeight(13071, 0);
        BaseRes.drawPng(13071, okX + (okWidth - imgWidth) / 2, okY + (okHeight - imgHeight) / 2, 0);
        // okY is lowered by 8 only for this image, which is drawn at the OK button's top-right
        // corner.
        if (limitReached == 0) {
            okY -= 8;
            BaseRes.drawPng(10691, okX + okWidth - 10, okY, 0);
        } else if (limitReached == 1) {
            UtilAPI.drawBox(5, okX, okY, okWidth, okHeight);
        }
        BaseRes.drawPng(leftButton[4], leftButton[0], leftButton[1], 0);
        BaseRes.drawPng(rightButton[4], rightButton[0], rightButton[1], 0);
        // The detail popup is drawn last so it covers the panel and buttons.
        if (busy) {
            ItemDrawer.drawDetail();
        }
    }

    public static void drawPhase() {
        if (phase == 1) {
            RallaTo.drawPanel();
        } else if (phase == 2) {
            UtilAPI.drawComTip();
        } else if (phase == 3) {
            UtilAPI.drawComTip();
        } else if (phase == 4) {
            UtilAPI.drawComTip();
        } else if (phase == 5) {
            AwardRecordPage.render();
        }
    }

    public static void drawErrorText() {
        int descX = originX + (width - BasePaint.getStringWidth(message)) / 2;
        // The vertical centre is taken from a fixed 560 pixels rather than height.
        int descY = originY + (560 - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawStokeText(message, descX, descY, 15790320, 0, 0);
    }

    public static void drawLoadingText() {
        // The loading text is centred in a 150 by 60 box that is itself centred in the screen
        // area.
        int descX = originX + (width - 150) / 2;
        int descY = originY + (height - 60) / 2;
        String string = SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null);
        UtilAPI.drawStokeText(string, descX + (150 - BasePaint.getStringWidth(string)) / 2, descY + (60 -
            BasePaint.getFontHeight()) / 2, 15790320, 0, 0);
    }

    public static int checkPhaseDone() {
        if (phase == 1) {
            if (RallaTo.handleInput(false) == 0)
                return 0;
        } else if (phase == 2) {
            // A return of 0 from runComTip means the tip has ended; this also ends the limit tip
            // that update shows under phase 2.
            int dialogAction = UtilAPI.runComTip();
            if (dialogAction == 0) {
                return 0;
            }
            if (ChallengeNet.detailReceivedTime > 0L) {
                // The receive time is reset to 0 so that each server reply is handled once.
                ChallengeNet.detailReceivedTime = 0L;
                if (ChallengeNet.detailStatus != 0) {
                    // A non-zero status shows the server message as a big tip and reports the
                    // phase done.
                    UtilAPI.initComBigTip(ChallengeNet.detailMessage, 1);
                    return 0;
                }
                UtilAPI.initComTip(ChallengeNet.detailMessage);
                UtilAPI.setIsTip(false);
                phase = 3;
            }
        } else if (phase == 3) {
            // Once the success tip ends, the task detail is reloaded under a waiting dialog so the
            // panel can reflect the claim.
            int buttonAction = UtilAPI.runComTip();
            if (buttonAction == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                refreshIfExpired();
                phase = 4;
            }
        } else if (phase == 4) {
            int loadState = getLoadState();
            // A successful load rebuilds the layout and ends phase 4. A failure ends it too; a
            // pending load keeps the waiting dialog up.
            if (loadState == 0) {
                buildLayout();
                return 0;
            }
            if (loadState == 1) {
                return 0;
            }
        } else if (phase == 5 &&
            AwardRecordPage.onTick() == 0) {
            return 0;
        }

        return -1;
    }

    // touchEvent 0 records the pressed element, touchEvent 2 acts on it; slot presses are stored as index + 10.
    public static int handleTouch(int touchEvent) {
        if (touchEvent == 0) {
            // Any touch-down while a detail popup is open first lets the popup handle it.
            if (busy && ItemDrawer.updateDetail() == 0)
                busy = false;
            pressedButton = -1;
            // Hit tests run in order: left, OK, right, then slots, so where areas overlap, the
            // earlier element wins.
            if (BaseInput.isPointAction(1, leftButton[0], leftButton[1], leftButton[2], leftButton[3])) {
                pressedButton = 1;
                UtilAPI.initButtonSelect(leftButton[0], leftButton[1], leftButton[2], leftButton[3]);
                return -1;
            }
            if (okButton != null && BaseInput.isPointAction(1, okButton[0], okButton[1], okButton[2], okButton[3])) {
                pressedButton = 2;
                UtilAPI.initButtonSelect(okButton[0], okButton[1], okButton[2], okButton[3]);
                return -1;
            }
            if (BaseInput.isPointerAction(1, rightButton[0], rightButton[1], rightButton[2], rightButton[3])) {
                UtilAPI.initButtonSelect(rightButton[0], rightButton[1], rightButton[2], rightButton[3]);
                pressedButton = 3;
            } else {
                // Only slots that have data can be pressed, and the first rect hit stops the
                // search.
                int slotCount = (slotIds == null) ? 0 : slotIds.length;
                int rectCount = slotRects.length;
                for (int i = 0; i < rectCount; i++) {
                    if (i < slotCount) {
                        int x = slotRects[i][0];
                        int y = slotRects[i][1];
                        // These locals shadow the width and height fields only inside the loop;
                        // the setDetailBounds call below still reads the fields.
                        int width = slotRects[i][2];
                        int height = slotRects[i][3];
                        if (BaseInput.isPointerAction(1, x, y, width, height)) {
                            UtilAPI.initButtonSelect(x, y, width, height);
                            if (i == rectCount - 1) {
                                pressedButton = 1;
                            } else {
                                pressedButton = i + 10;
                            }
                            break;
                        }
                    }
                }
            }
        }
        if (touchEvent == 2 &&
            pressedButton > 0) {
            // On release of slot i, for example pressedButton 13, an item detail for slot 3 opens
            // centred on its cell, and no action is returned.
            if (pressedButton >= 10) {
                int idx = pressedButton - 10;
                busy = true;
                int cx = slotRects[idx][0] + (slotRects[idx][2] - 48) / 2;
                int cy = slotRects[idx][1] + (slotRects[idx][3] - 48) / 2;
                ItemDrawer.showDetail(slotIds[idx], slotTypes[idx], slotLevels[idx], slotLabels[idx], cx, cy);
                ItemDrawer.setDetailBounds(originX, originY, width, height);
                return -1;
            }
            // Codes 1 to 3 go back to update as actions; pressedButton is not reset here.
            return pressedButton;
        }

        return -1;
    }
}
