/*
 * Runs the scene-loading flow: it works out whether a scene's resource list still has missing
 * entries, then offers a confirm dialog with per-scene pause/start buttons, a progress dialog, a
 * cache-full prompt and finally the switch into the target scene. All state is static and shared:
 * resIds holds one id list per scene in which -1 marks an id already present, downloadStates holds
 * a per-scene status byte, and phase picks which branch runs. startLoad is the entry point and
 * sets phase through showConfirm or enterScene. After that, update draws and updatePhase advances
 * the current phase once per frame. drawLoadingScreen, reached through prepareLoading, paints a
 * separate full-screen progress view from a "type,percent" load-state string.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.TextRes;
import valneRen.gameHD.MainMenuPage;

/**
 * Holds no instances; every member is static and shared between the dialog, progress and
 * scene-entry code below.
 */
public class SceneLoader {

    public static final int screenWidth = BaseUtil.getScreenW();
    public static final int screenHeight = BaseUtil.getScreenH();
    public static int dialogW = 235;
    public static int dialogH = 150;
    /**
     * Centred with the same 235 by 150 literals as dialogW and dialogH; for example, a 240 by 320
     * screen gives dialogX 2 and dialogY 85.
     */
    public static int dialogX = (screenWidth - 235) / 2;
    public static int dialogY = (screenHeight - 150) / 2;
    /**
     * Height of the bottom strip kept free for the button row; the inner panel, the prompt text
     * and the button y positions all subtract it.
     */
    public static int footerHeight = TipPanel.getItemHeight(8);
    /**
     * -1 means no scene has been entered yet. updateEnter sets it at the end of every call, and
     * resetLastScene restores -1.
     */
    public static int lastSceneId = -1;
    /**
     * Key of the fief or city last entered through scene 0; updateEnter compares it with
     * pendingKey to decide whether cached images and sprites must be flushed.
     */
    public static long loadedKey = -1L;
    /**
     * Set by enterScene when scene 0 is entered again with a different key; update then keeps
     * drawing the default panel.
     */
    public static boolean tipPending = false;
    /**
     * -1 means "not chosen": enterScene and updateEnter then pick an army id from the fief map
     * index. It is reset to -1 after each scene-0 entry.
     */
    public static long pendingKey = -1L;
    public static int pendingSlot = -1;
    /**
     * The "A" background and progress pair is used while the page status is 58, and the "B" pair
     * otherwise.
     */
    public static String bgImageA = "loading1/back";
    public static String bgImageB = "loading1/back1";
    public static String progressImageA = "loading1/progress";
    public static String progressImageB = "loading1/progress1";
    public static String sprImage = "loading1/spr";
    public static String dataIcon = "loading2/data";
    public static String sceneIcon = "loading2/scene";
    public static String loginIcon = "loading2/login";
    public static String dotIcon = "loading2/dian";
    public static String digitImage = "loading2/num";
    /**
     * Milliseconds each tip stays still before it scrolls up to make room for the next one.
     */
    public static int tipIntervalMs = 10000;
    /**
     * Parallel to rmsCreatedFlags: slot i holds a record store name and whether prepareLoading had
     * to create it. Only 10 names can be remembered.
     */
    public static String[] loadedRmsNames = new String[10];
    public static boolean[] rmsCreatedFlags = new boolean[10];
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;
    /**
     * enterKey and enterMode are passed unchanged to BattleStarter.startBattle when a battle scene
     * is entered.
     */
    public static long enterKey;
    public static int enterMode;
    /**
     * Team id given to BattleListPanel.initTeamView when scene 3 finishes loading.
     */
    public static int battleParam;
    /**
     * Indexed by scene id and allocated with 3 zero entries on first use. Value 1 shows a 暂停
     * button and 2 a 启动 button; markDownloadDone sets 3 once every id of that scene has been
     * found; 0 means the scene was never requested.
     */
    public static byte[] downloadStates;
    /**
     * Allocated with two rows: row 0 is read from fief.dat and row 1 from fight.dat. An entry
     * becomes -1 once its resource has been found and cleared.
     */
    public static short[][] resIds;
    /**
     * Page status saved by startLoad before it switches to 58; enterScene(0) restores it, and
     * updateEnter treats 71 specially.
     */
    public static int prevStatus;
    public static final String confirmKey = "dlConfirm";
    /**
     * One-shot flag: showConfirm sets it so that drawDownloadDialog dims the screen under the
     * dialog only on the first frame.
     */
    public static boolean showConfirm;
    /**
     * Scene ids in state 1 or 2, in ascending order. The order matches the rows of per-scene
     * buttons in the form, so a selected form index maps straight to a scene.
     */
    public static byte[] pendingIndices;
    /**
     * dotFrame counts 0 to 3 and advances at most once per DOT_INTERVAL_MS, measured from
     * lastDotTime.
     */
    public static int dotFrame;
    public static final int DOT_INTERVAL_MS = 200;
    public static long lastDotTime;
    /**
     * tipTime is when the current tip started showing, tipIndex is its position in the prompt
     * array and tipOffset is how many pixels it has scrolled up.
     */
    public static long tipTime;
    public static int tipIndex;
    public static int tipOffset;
    /**
     * 0 means neither updatePhase nor the phase branches of update do anything.
     */
    public static int phase = 0;
    public static final int PHASE_CONFIRM = 1;
    public static final int PHASE_PROGRESS = 2;
    public static final int PHASE_CACHE_FULL = 3;
    public static final int PHASE_ENTER = 4;
    /**
     * Scene being loaded. 0 enters a fief or city, 1 starts a battle, 2 enters the world scene,
     * and 3 and 4 load the battle scene.
     */
    public static int sceneId = 0;

    /**
     * For each scene in state 1, clears every listed id whose resource now exists and marks it -1,
     * stopping at the first id still missing. A scene with no missing id becomes state 3. Example:
     * {5, -1, 7} with 5 present and 7 missing clears 5, skips -1, stops at 7 and leaves the state
     * at 1.
     */
    public static void markDownloadDone() {
        if (downloadStates == null || resIds == null) {
            return;
        }
        for (int i = 0; i < downloadStates.length; i++) {
            // downloadStates can have three entries while resIds has only two rows, so the index
            // is checked against both.
            if (i < resIds.length && resIds[i] != null && downloadStates[i] == 1) {
                boolean done = true;
                for (int k = 0; k < resIds[i].length; k++) {
                    if (resIds[i][k] >= 0) {
                        if (BaseRes.isResExist(resIds[i][k])) {
                            BaseRes.clearRes(resIds[i][k]);
                            resIds[i][k] = -1;
                        } else {
                            done = false;
                            break;
                        }
                    }
                }
                if (done) {
                    downloadStates[i] = 3;
                }
            }
        }
    }

    public static void renderConfirm() {
        drawDownloadDialog();
    }

    /**
     * Always returns 0; the confirm phase only changes through the input handling below.
     */
    public static int updateConfirm() {
        handleConfirmInput();
        return 0;
    }

    /**
     * Handles one frame of input on the confirm dialog. A full cache switches to the cache-full
     * prompt before any button is looked at.
     */
    public static void handleConfirmInput() {
        if (BaseRes.isRmsChannelSpaceFull()) {
            showCacheFull();
            return;
        }
        // If any listed scene has reached state 3, the buttons are rebuilt. showConfirmButtons
        // lists only states 1 and 2, so the finished scene drops out, and input is cleared for
        // that frame.
        for (int i = 0; i < pendingIndices.length; i++) {
            if (downloadStates[pendingIndices[i]] == 3) {
                showConfirmButtons(sceneId);
                BaseInput.clearState();
                return;
            }
        }
        String command = DataStore.FormModel.getCommand("dlConfirm", 3);
        // Nothing happens unless the command ends in "2"; the command text contains the pressed
        // button's name, and indexOf tells the buttons apart.
        if (command.endsWith("2")) {
            if (command.indexOf("dlReturn") >= 0) {
                PageMain.invokeReturn();
            } else if (command.indexOf("dlSure") >= 0) {
                // Confirming marks the current scene as state 1. The rebuild then adds its pause
                // button and, because the state is no longer 0, replaces the two-button row with a
                // centred return button.
                downloadStates[sceneId] = 1;
                showConfirmButtons(sceneId);
            } else {
                // Any other button is a per-scene toggle. Those buttons were added to the form
                // before dlSure and dlReturn, so the selected index is also a position in
                // pendingIndices.
                int selectedIndex = DataStore.FormModel.getSelectedIndex("dlConfirm");
                int sceneIndex = pendingIndices[selectedIndex];
                String buttonName = "dl" + sceneIndex + "_";
                // Flips state 1 to 2 and any other state to 1, updating the button text and images
                // in place without rebuilding the form.
                if (downloadStates[sceneIndex] == 1) {
                    downloadStates[sceneIndex] = 2;
                    DataStore.ButtonModel.setText(buttonName, "启动");
                    DataStore.ButtonModel.setImages(buttonName, 3193, 3193);
                } else {
                    downloadStates[sceneIndex] = 1;
                    DataStore.ButtonModel.setText(buttonName, "暂停");
                    DataStore.ButtonModel.setImages(buttonName, 3196, 3196);
                }
            }
            // Clears input so the same press is not handled again on the next frame.
            BaseInput.clearState();
        }
    }

    /**
     * Draws the outer and inner panels, then one text line, progress bar and percent label for
     * each pending scene, then the prompt text, and finally the form's buttons on top.
     */
    public static void drawDownloadDialog() {
        int fontHeight = BasePaint.getFontHeight();
        if (showConfirm) {
            showConfirm = false;
            // Semi-transparent fill over the whole screen, drawn once over whatever was on screen
            // before.
            DialogScreen.fillAlphaRect(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        TipPanel.drawPanelBackground(4, dialogX, dialogY, dialogW, dialogH);
        int innerX = dialogX + 5;
        int innerY = dialogY + 5;
        int innerW = dialogW - 10;
        int innerH = dialogH - 10 - footerHeight;
        TipPanel.drawPanelBackground(5, innerX, innerY, innerW, innerH);
        int currentY = innerY + 5;
        for (int i = 0; i < pendingIndices.length; i++) {
            int j = pendingIndices[i];
            // The count is never below 1, so the percentage never divides by zero. Example: 3 ids
            // at -1 out of 12 gives 25.
            int totalCount = resIds[j].length == 0 ? 1 : resIds[j].length;
            int loadedCount = 0;
            for (int k = 0; k < totalCount; k++) {
                if (resIds[j][k] < 0) {
                    loadedCount++;
                }
            }
            int percent = loadedCount * 100 / totalCount;
            BasePaint.setColor(8321219);
            String sceneName = j == 0 ? TextRes.getText(1984, "di_\u6807\u9898\u5c01\u5730", null) : TextRes.getText(118, "di_\u6218\u6597", null);
            String progressText = TextRes.getText(1943, "re_\u63d0\u793a\u4e0b\u8f7d\u8fdb\u5ea6", new String[][]{
                    {"场景名", sceneName},
                    {"下载进度", loadedCount + "/" + totalCount}
            });
            BasePaint.drawString(progressText, innerX + 5, currentY, 0);
            // Moves down two lines so the bar sits under the text line; the percent label is drawn
            // one font height above the bar, in that gap.
            currentY += fontHeight * 2;
            int progressBarW = innerW - 70;
            TipPanel.drawProgressBar(innerX + 5, currentY, progressBarW, percent, 1);
            String percentStr = percent + "%";
            String statusText = downloadStates[j] == 1
                    ? "【" + TextRes.getText(1933, "di_\u6807\u9898\u4e0b\u8f7d\u4e2d", null) + "...】"
                    : "【" + TextRes.getText(1934, "di_\u6807\u9898\u6682\u505c\u4e2d", null) + "】";
            String fullPercentStr = percentStr + statusText;
            int percentW = BasePaint.getStringWidth(fullPercentStr);
            // Centred over the bar: x = innerX + 5 + (bar width - label width) / 2.
            BasePaint.drawString(fullPercentStr, innerX + 5 + (progressBarW - percentW) / 2, currentY - fontHeight, 0);
            currentY += 5;
        }
        BasePaint.setColor(8321219);
        String confirmText;
        // State 0 means the current scene has not been requested yet, so the download question is
        // shown.
        if (downloadStates[sceneId] == 0) {
            String sceneName = sceneId == 0 ? TextRes.getText(1984, "di_\u6807\u9898\u5c01\u5730", null) : TextRes.getText(118, "di_\u6218\u6597", null);
            confirmText = TextRes.getText(1945, "re_\u63d0\u793a\u573a\u666f\u63d0\u793a\u4e0b\u8f7d",
                    new String[][]{{"场景名", sceneName}});
            if (pendingIndices.length > 0) {
                // When scene blocks are listed above, the question moves to just above the footer:
                // dialog bottom minus footer, two text lines and 10 px of padding.
                currentY = dialogY + dialogH - footerHeight - 5 - fontHeight * 2 - 5;
            }
        } else {
            // Once the current scene has been requested, the completion text appears only when no
            // scene is listed; otherwise the prompt is empty.
            confirmText = pendingIndices.length == 0 ? TextRes.getText(1935, "di_\u63d0\u793a\u8d44\u6e90\u4e0b\u5b8c", null) : "";
        }
        BasePaint.drawStrRect(confirmText, dialogX + 10, currentY, dialogX + 10, currentY, dialogW - 20, 100, 1);
        DataStore.FormModel.draw(confirmKey, true);
    }

    /**
     * A result of 0 closes the loading list and returns to the previous page; any other result
     * leaves the prompt in place for the next frame.
     */
    public static int updateCacheFull() {
        int result = TipPanel.waitForResult();
        if (result == 0) {
            BaseRes.closeLoadingList();
            PageMain.invokeReturn();
        }
        return 0;
    }

    /**
     * Calling clearLoadedRes here also clears resources that have arrived, so drawing the frame
     * moves the count forward.
     */
    public static void drawProgress() {
        int fontHeight = BasePaint.getFontHeight();
        TipPanel.drawDefaultPanel();
        int loadedCount = clearLoadedRes();
        // Example: 45 of 180 ids loaded gives 25 percent.
        int percent = loadedCount * 100 / resIds[sceneId].length;
        int progressBarX = TipPanel.panelX + 20;
        int progressBarY = TipPanel.panelY + TipPanel.panelHeight - 40;
        int progressBarW = TipPanel.panelWidth - 40;
        TipPanel.drawProgressBar(progressBarX, progressBarY, progressBarW, percent, 1);
        BasePaint.setColor(8321219);
        // Only the label is raised to 1% when something has loaded but the value rounds down; with
        // 1 of 150 the bar stays empty while the label reads 1%.
        if (percent == 0 && loadedCount > 0) {
            percent = 1;
        }
        String percentStr = percent + "%";
        int percentW = BasePaint.getStringWidth(percentStr);
        BasePaint.drawString(percentStr, progressBarX + (progressBarW - percentW) / 2, progressBarY - fontHeight - 2, 0);
    }

    /**
     * Images are requested with newImage on every call, and the method returns early until both
     * the background and the progress image have a width. Status 58, set by startLoad, selects the
     * "A" pair and its offsets.
     */
    public static void drawLoadingScreen(int iconType, int percent, String[] prompts, boolean flag) {
        int fontHeight = BasePaint.getFontHeight();
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        BasePaint.setClip(0, 0, screenW, screenH);
        int bgW, bgH, imgW, imgH;
        if (PageMain.getStatus() == 58) {
            BasePaint.newImage(bgImageA);
            BasePaint.newImage(progressImageA);
            bgW = BasePaint.getImageWidth(bgImageA);
            bgH = BasePaint.getImageHeight(bgImageA);
            imgW = BasePaint.getImageWidth(progressImageA);
            imgH = BasePaint.getImageHeight(progressImageA);
        } else {
            BasePaint.newImage(bgImageB);
            BasePaint.newImage(progressImageB);
            bgW = BasePaint.getImageWidth(bgImageB);
            bgH = BasePaint.getImageHeight(bgImageB);
            imgW = BasePaint.getImageWidth(progressImageB);
            imgH = BasePaint.getImageHeight(progressImageB);
        }
        BasePaint.newImage(dataIcon);
        BasePaint.newImage(sceneIcon);
        BasePaint.newImage(loginIcon);
        BasePaint.newImage(dotIcon);
        BasePaint.newImage(digitImage);
        if (bgW == 0 || imgW == 0) {
            return;
        }
        int fontH = BaseRes.getResHeight(5523, 0);
        int y = (BaseUtil.getScreenH() - fontH) / 2;
        int bgX = (BaseUtil.getScreenW() - bgW) / 2;
        // The background sits 35 px above the bottom of the screen and is centred horizontally.
        int bgY = BaseUtil.getScreenH() - bgH - 30 - 5 + 0;
        int drawX;
        int drawY;
        if (PageMain.getStatus() == 58) {
            BasePaint.drawImage(bgImageA, bgX, bgY, 0, 0);
            drawX = bgX + 40;
            drawY = bgY + 18;
            if (percent > 100) {
                percent = 100;
            }
            // The clip reveals only the loaded fraction of the progress image; percent is capped
            // at 100 so the clip never exceeds it. For example, a 200 px image at 37% shows 74 px.
            BasePaint.setClip(drawX, drawY, imgW * percent / 100, imgH);
            BasePaint.drawImage(progressImageA, drawX, drawY, 0, 0);
        } else {
            BasePaint.drawImage(bgImageB, bgX, bgY, 0, 0);
            drawX = bgX + 40 - 42;
            drawY = bgY + 18 - 17;
            if (percent > 100) {
                percent = 100;
            }
            BasePaint.setClip(drawX, drawY, imgW * percent / 100, imgH);
            BasePaint.drawImage(progressImageB, drawX, drawY, 0, 0);
        }
        BasePaint.setClip(drawX, drawY, imgW, imgH);
        // The digit strip is 11 equal cells. Digit d is drawn by shifting the strip left by d
        // cells under a one-cell clip.
        int digitW = BasePaint.getImageWidth(digitImage) / 11;
        int digitH = BasePaint.getImageHeight(digitImage);
        // abs keeps a minus sign out of the string, so every character can be looked up as a digit
        // cell.
        String percentStr = "" + BaseMath.abs(percent);
        int strLen = percentStr.length();
        // Centres the digits plus two extra cells' worth of space, then moves 5 px left; "45"
        // reserves 4 cells.
        int percentDrawX = drawX + (imgW - (strLen + 2) * digitW) / 2 - 5;
        int digitDrawY = drawY + 36;
        digitDrawY += (16 - digitH) / 2;
        for (int i = 0; i < strLen; i++) {
            int digit = BaseUtil.intValue(percentStr.substring(i, i + 1));
            BasePaint.setClip(percentDrawX, digitDrawY, digitW, digitH);
            BasePaint.drawImage(digitImage, percentDrawX - digit * digitW, digitDrawY, 0, 0);
            // Digits overlap by 5 px; the 5 px added after the loop gives the percent sign its
            // full spacing.
            percentDrawX += digitW - 5;
        }
        percentDrawX += 5;
        // the eleventh cell of the digit strip holds the percent sign
        BasePaint.setClip(percentDrawX, digitDrawY, digitW, digitH);
        BasePaint.drawImage(digitImage, percentDrawX - digitW * 10, digitDrawY, 0, 0);
        BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        String iconImg;
        // iconType 0 picks the data icon and 1 the scene icon; any other value falls back to the
        // login icon.
        switch (iconType) {
            case 0:
                iconImg = dataIcon;
                break;
            case 1:
                iconImg = sceneIcon;
                break;
            default:
                iconImg = loginIcon;
                break;
        }
        int iconW = BasePaint.getImageWidth(iconImg);
        int iconH = BasePaint.getImageHeight(iconImg);
        int iconX = bgX + (bgW - iconW) / 2 - 15;
        int iconY = bgY + (60 - iconH) / 2;
        BasePaint.drawImage(iconImg, iconX, iconY, 0, 0);
        int dotX = iconX + (iconW + 2);
        long curTime = PageMain.getCurTime();
        // Adds one dot every 200 ms, cycling through 0, 1, 2 and 3 dots. The dots are
        // bottom-aligned with the icon.
        if (curTime - lastDotTime >= DOT_INTERVAL_MS) {
            lastDotTime = curTime;
            dotFrame++;
            if (dotFrame > 3) {
                dotFrame = 0;
            }
        }
        for (int i = 0; i < dotFrame; i++) {
            BasePaint.drawImage(dotIcon, dotX + (BasePaint.getImageWidth(dotIcon) * i),
                    iconY + BasePaint.getImageHeight(iconImg) - BasePaint.getImageHeight(dotIcon), 0, 0);
        }
        // The wait hint starts past the width of the tip label, so it lines up with the tip text
        // drawn below.
        if (flag) {
            String waitText = TextRes.getText(1941, "di_\u63d0\u793a\u52a0\u8f7d\u7b49\u5f85", null);
            int waitX = drawX + 60 + BasePaint.getStringWidth(TextRes.getText(1942, "di_\u6807\u9898\u63d0\u793a", null) + "：");
            TipPanel.drawOutlinedString(waitText, waitX, bgY + bgH - fontHeight - 5,
                    DialogScreen.colorList[0], 0, 0);
        }
        // The label stays fixed while the current tip moves up by tipOffset with the next tip one
        // line below it. Clipping to a one-line window makes this look like a vertical scroll.
        if (prompts != null) {
            BasePaint.setColor(65280);
            int[] oldClip = BasePaint.getClip();
            int clipX = drawX + 80;
            int clipY = bgY + bgH - fontHeight - 10 - fontHeight + 35;
            // While the page status is 58, the tip line is raised by 45 px.
            if (PageMain.getStatus() == 58) {
                clipY = clipY - 45;
            }
            int clipH = fontHeight + 2;
            BasePaint.setClip(clipX, clipY, imgW, clipH);
            long now = PageMain.getCurTime();
            if (now - tipTime >= tipIntervalMs) {
                // scroll the current tip up over two seconds, then switch to the next one
                tipOffset = (int) ((now - tipTime - tipIntervalMs) * fontHeight / 2000L);
                // With a 16 px font, 1 s into the scroll the offset is 8; at 2 s it reaches 16, so
                // the tip advances and wraps to 0 past the end. A negative offset, which happens
                // when tipTime is ahead of now, resets the scroll the same way.
                if (tipOffset < 0 || tipOffset >= fontHeight) {
                    tipOffset = 0;
                    tipTime = now;
                    tipIndex++;
                    if (tipIndex > prompts.length - 1) {
                        tipIndex = 0;
                    }
                }
            }
            String labelStr = TextRes.getText(1942, "di_\u6807\u9898\u63d0\u793a", null) + "：";
            int labelY = clipY + (clipH - fontHeight) / 2;
            TipPanel.drawOutlinedString(labelStr, clipX, labelY, 56319, 0, 0);
            int contentX = clipX + BasePaint.getStringWidth(
                    TextRes.getText(1942, "di_\u6807\u9898\u63d0\u793a", null) + "：");
            TipPanel.drawOutlinedString(prompts[tipIndex], contentX, labelY - tipOffset, 56319, 0, 0);
            int nextIdx = (tipIndex >= prompts.length - 1) ? 0 : tipIndex + 1;
            TipPanel.drawOutlinedString(prompts[nextIdx], contentX, labelY + fontHeight - tipOffset, 56319, 0, 0);
            // Restores the clip saved before the tip window was set.
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }
    }

    /**
     * Finds the name in the 10 remembered slots, or claims the first empty slot for it. When a new
     * name finds no record store, one is created with a one-byte record 1. If all slots hold other
     * names, the wait hint is shown by default.
     */
    public static void prepareLoading(String name, int type, int percent, String[] prompts) {
        boolean flag = true;
        boolean created = false;
        for (int i = 0; i < loadedRmsNames.length; i++) {
            if (loadedRmsNames[i] == null) {
                loadedRmsNames[i] = name;
                // the wait hint is shown only when the record store had to be created
                if (!BaseIO.isRmsExist(name)) {
                    BaseIO.openRms(name);
                    BaseIO.setRecord(name, 1, new byte[]{0});
                    BaseIO.closeRms(name);
                    created = true;
                }
                rmsCreatedFlags[i] = created;
                flag = created;
                break;
            }
            if (loadedRmsNames[i].equals(name)) {
                flag = rmsCreatedFlags[i];
                break;
            }
        }
        drawLoadingScreen(type, percent, prompts, flag);
    }

    /**
     * Rebuilds the confirm form from scratch: one button per scene in state 1 or 2, stacked down
     * the right edge, then the bottom buttons. It also rebuilds pendingIndices in the same order.
     */
    public static void showConfirmButtons(int sceneIndex) {
        int fontHeight = BasePaint.getFontHeight();
        // Created lazily with three zero states, which is why handleConfirmInput's state checks
        // depend on this having run first.
        if (downloadStates == null) {
            downloadStates = new byte[3];
        }
        int contentX = dialogX + dialogW - 10 - 50;
        int contentY = dialogY + 10;
        DataStore.FormModel.create(confirmKey, true);
        DataStore.FormModel.clear(confirmKey);
        int row = 0;
        for (int i = 0; i < downloadStates.length; i++) {
            String widgetName = "dl" + i + "_";
            if (downloadStates[i] == 1 || downloadStates[i] == 2) {
                int imageId = downloadStates[i] == 1 ? 3196 : 3193;
                DataStore.ButtonModel.create(widgetName, 8, imageId, imageId,
                        downloadStates[i] == 1 ? "暂停" : "启动", 50);
                row++;
                // row is incremented before use, so the first button is two lines below contentY.
                // With a 12 px font it lands at contentY + 26 - footerHeight.
                DataStore.FormModel.addItem(confirmKey, widgetName, contentX,
                        (fontHeight + 1) * 2 * row + contentY - footerHeight);
            }
        }
        int activeCount = 0;
        // row counts exactly the scenes in state 1 or 2, so the array is filled without gaps.
        pendingIndices = new byte[row];
        for (int i = 0; i < downloadStates.length; i++) {
            if (downloadStates[i] == 1 || downloadStates[i] == 2) {
                pendingIndices[activeCount++] = (byte) i;
            }
        }
        int buttonY = dialogY + dialogH - footerHeight - 5;
        DataStore.ButtonModel.create("dlReturn", 8, 2547, 2547, "返回", 50);
        // A requested scene gets only a centred return button; an unrequested one gets dlSure on
        // the left and dlReturn on the right. In both cases dlReturn is the back action.
        if (downloadStates[sceneIndex] != 0) {
            DataStore.FormModel.addItem(confirmKey, "dlReturn", dialogX + (dialogW - 50) / 2, buttonY);
        } else {
            DataStore.ButtonModel.create("dlSure", 8, 2570, 2570, "确定", 50);
            DataStore.FormModel.addItem(confirmKey, "dlSure", dialogX + 5, buttonY);
            DataStore.FormModel.addItem(confirmKey, "dlReturn", dialogX + dialogW - 5 - 50, buttonY);
        }
        DataStore.FormModel.setBackItem(confirmKey, "dlReturn");
    }

    /**
     * Dispatches one frame of logic by phase and always returns 0; phase 0 or an unknown phase
     * does nothing.
     */
    public static int updatePhase() {
        if (phase == PHASE_CONFIRM) {
            updateConfirm();
        } else if (phase == PHASE_PROGRESS) {
            updateProgress();
        } else if (phase == PHASE_CACHE_FULL) {
            updateCacheFull();
        } else if (phase == PHASE_ENTER) {
            updateEnter();
        }
        return 0;
    }

    /**
     * Sets the one-shot flag so the next confirm frame draws the dimming overlay.
     */
    public static void showConfirm() {
        phase = PHASE_CONFIRM;
        showConfirm = true;
        showConfirmButtons(sceneId);
    }

    public static void showCacheFull() {
        phase = PHASE_CACHE_FULL;
        TipPanel.showConfirm(TextRes.getText(1936, "di_\u63d0\u793a\u7f13\u5b58\u4e0d\u8db3", null));
    }

    /**
     * Opens the progress dialog with the current count; updateProgress refreshes its title every
     * frame.
     */
    public static void showProgress() {
        phase = PHASE_PROGRESS;
        TipPanel.showDialog(buildProgressText(), 2);
    }

    /**
     * Checks run in priority order: a full cache, then completion, which enters scene 1 through
     * enterScene with a return rather than a status restore, then a cancel result of 0. On cancel
     * the temp status is forced to 6 unless it is already 6 or 13.
     */
    public static int updateProgress() {
        TipPanel.setTitle(buildProgressText());
        if (BaseRes.isRmsChannelSpaceFull()) {
            showCacheFull();
        } else if (allResLoaded()) {
            enterScene(1);
        } else {
            int result = TipPanel.waitForResult();
            if (result == 0) {
                BaseRes.closeLoadingList();
                TipPanel.setBusy(false);
                int tempStatus = PageMain.getTempStatus();
                if (tempStatus != 6 && tempStatus != 13) {
                    PageMain.setTempStatus(6);
                }
                PageMain.invokeReturn();
                BaseInput.clearState();
            }
        }
        return 0;
    }

    /**
     * The count comes from clearLoadedRes, so building the text also clears any resources that
     * have arrived.
     */
    public static String buildProgressText() {
        int loadedCount = clearLoadedRes();
        String sceneName = sceneId == 0 ? TextRes.getText(1984, "di_\u6807\u9898\u5c01\u5730", null) : TextRes.getText(118, "di_\u6218\u6597", null);
        return TextRes.getText(1944, "re_\u63d0\u793a\u8d44\u6e90加载进度", new String[][]{
                {"场景名", sceneName},
                {"进度", loadedCount + "/" + resIds[sceneId].length}
        });
    }

    /**
     * Counts ids already at -1 plus ids whose resources now exist. Ids are cleared in order only
     * until the first missing one. Example: {-1, 4 present, 9 missing, 11 present} returns 2, and
     * 11 stays pending until 9 arrives.
     */
    public static int clearLoadedRes() {
        boolean allLoaded = true;
        int count = 0;
        for (int i = 0; i < resIds[sceneId].length; i++) {
            if (resIds[sceneId][i] >= 0) {
                if (allLoaded && BaseRes.isResExist(resIds[sceneId][i])) {
                    BaseRes.clearRes(resIds[sceneId][i]);
                    resIds[sceneId][i] = -1;
                    count++;
                } else {
                    allLoaded = false;
                }
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets the enter phase. For scene 1, platform 3 only shows a message and leaves the load to
     * update and updateEnter. Otherwise maps and images are cleared and the battle starts, and
     * returnMode 0, used by startLoad, restores the saved status instead of invoking return.
     */
    public static void enterScene(int returnMode) {
        phase = PHASE_ENTER;
        if (sceneId == 1) {
            if (BaseExt.getCurPatForm() == 3) {
                TipPanel.showMessage(TextRes.getText(1937, "di_\u63d0\u793a\u6218\u6597\u8f7d\u5165", null));
                TipPanel.setBusy(false);
            } else {
                lastSceneId = sceneId;
                BaseRes.clearMap("newfiefmap", false);
                BaseRes.clearMap(FiefMapPage.mapName, false);
                BaseRes.checkClearAllImg();
                // checkClearRes is skipped when the OS is j2me; the same check guards it
                // throughout this class.
                if (!GameConfig.getOs().equals("j2me")) {
                    BaseRes.checkClearRes();
                }
                TipPanel.showMessage(TextRes.getText(1938, "di_\u63d0\u793a\u8fdb\u5165\u6218\u6597", null));
                TipPanel.setPanelActive(false);
                BattleStarter.startBattle(enterKey, enterMode);
                TipPanel.setBusy(true);
                if (returnMode == 0) {
                    PageMain.setStatus(prevStatus);
                    PageMain.setTempStatus(prevStatus);
                } else {
                    PageMain.invokeReturn();
                }
            }
        } else {
            if (!TipPanel.isSpecialState()) {
                TipPanel.showMessage(TextRes.getText(1939, "di_\u63d0\u793a\u8fdb\u5165\u573a\u666f", null));
                TipPanel.setBusy(false);
            }
            tipPending = false;
            if (sceneId == 0) {
                // With no key chosen, army id 0 is the default, replaced by the id at the fief map
                // index when that index is in range.
                if (pendingKey < 0L) {
                    int mapIndex = FiefMapPage.getMapIndex();
                    pendingKey = ArmyData.getIdAt(0);
                    if (mapIndex >= 0 && mapIndex < ArmyData.getIds().length) {
                        pendingKey = ArmyData.getIdAt(mapIndex);
                    }
                }
                // Re-entering scene 0 with a different key sets tipPending, so update keeps
                // drawing the default panel until updateEnter finishes.
                if (lastSceneId == 0) {
                    if (loadedKey != pendingKey) {
                        tipPending = true;
                    }
                }
            }
        }
    }

    /**
     * Finishes entry for the current scene and always returns 0. Scene 0 runs to completion in one
     * call; scenes 1 to 4 on platform 3 wait for the load state to be null and do nothing more
     * until then.
     */
    public static int updateEnter() {
        if (sceneId == 0) {
            if (pendingKey < 0L) {
                int mapIndex = FiefMapPage.getMapIndex();
                pendingKey = ArmyData.getIdAt(0);
                if (mapIndex >= 0 && mapIndex < ArmyData.getIds().length) {
                    pendingKey = ArmyData.getIdAt(mapIndex);
                }
            }
            if (lastSceneId == 0) {
                // Images and sprites are flushed only when the key changed, unless the previous
                // status was 71 with advance loading on.
                if (loadedKey != pendingKey && (prevStatus != 71 || !PageMain.isResAdvanceLoad)) {
                    BaseRes.checkClearAllImg();
                    BaseRes.clearSprites(true);
                    if (!GameConfig.getOs().equals("j2me")) {
                        BaseRes.checkClearRes();
                    }
                    if (ConfigStore.getMapMode() == 1) {
                        CityMapPage.setAutoRefresh(true);
                    }
                }
                loadedKey = pendingKey;
            } else {
                // Coming from another scene always flushes, with the same status-71 exception.
                if (prevStatus != 71 || !PageMain.isResAdvanceLoad) {
                    BaseRes.checkClearAllImg();
                    BaseRes.clearSprites(true);
                    if (!GameConfig.getOs().equals("j2me")) {
                        BaseRes.checkClearRes();
                    }
                    if (ConfigStore.getMapMode() == 1) {
                        CityMapPage.setAutoRefresh(true);
                    }
                }
                loadedKey = pendingKey;
            }
            // Map mode 1 opens the city view at status 9; otherwise the fief view opens at status
            // 13.
            if (ConfigStore.getMapMode() == 1) {
                PageMain.setStatus(9);
                CityMapPage.enterCity(pendingKey);
            } else {
                FiefMapPage.enterFief(pendingKey);
                PageMain.setStatus(13);
            }
            TipPanel.setBusy(false);
            // Reset so the next scene-0 entry picks its key again.
            pendingKey = -1L;
        } else if (sceneId == 2) {
            boolean needLoad = true;
            // On platform 3, a non-null load state means the world scene is still loading, so
            // nothing is entered on this call.
            if (BaseExt.getCurPatForm() == 3) {
                String res = BaseExt.getResLoadState("sc/worldScene.sc");
                if (res == null) {
                    needLoad = true;
                } else {
                    needLoad = false;
                }
                TipPanel.resetStartTime();
                TipPanel.setBusy(false);
            }
            if (needLoad) {
                // Maps, images and sprites are cleared only when arriving from a different scene.
                if (lastSceneId != 2) {
                    BaseRes.clearMap("newfiefmap", false);
                    BaseRes.clearMap(FiefMapPage.mapName, false);
                    BaseRes.clearMap("battleMap", false);
                    BaseRes.checkClearAllImg();
                    BaseRes.clearSprites(true);
                    if (!GameConfig.getOs().equals("j2me")) {
                        BaseRes.checkClearRes();
                    }
                }
                PageMain.setTempStatus(6);
                PageMain.setStatus(6);
                MainMenuPage.resetState();
                BattleScene.onEnterWorld();
                BaseInput.clearState();
            }
        } else if (sceneId == 1) {
            BaseRes.checkClearAllImg();
            BaseRes.clearSprites(true);
            if (!GameConfig.getOs().equals("j2me")) {
                BaseRes.checkClearRes();
            }
            // The battle starts only once the load state is null; until then the title shows the
            // state string, or the default text.
            if (BaseExt.getCurPatForm() == 3) {
                String res = BaseExt.getResLoadState("sc/battleScene.sc");
                boolean loading = res == null;
                TipPanel.setTitle(res == null
                        ? TextRes.getText(1940, "di_\u63d0\u793a\u573a\u666f\u52a0\u8f7d", null) : res);
                TipPanel.resetStartTime();
                TipPanel.setBusy(false);
                if (loading) {
                    TipPanel.showMessage(TextRes.getText(1938, "di_\u63d0\u793a\u8fdb\u5165\u6218\u6597", null));
                    BattleStarter.startBattle(enterKey, enterMode);
                    TipPanel.setBusy(true);
                    PageMain.invokeReturn();
                    CityMapPage.battleEntered = true;
                }
            }
        } else if (sceneId == 3 || sceneId == 4) {
            if (BaseExt.getCurPatForm() == 3) {
                String res = BaseExt.getResLoadState("sc/battleScene.sc");
                boolean loading = res == null || res == null;
                TipPanel.setTitle(res == null
                        ? TextRes.getText(1940, "di_\u63d0\u793a\u573a\u666f\u52a0\u8f7d", null) : res);
                TipPanel.resetStartTime();
                TipPanel.setBusy(false);
                if (loading) {
                    // Scene 3 opens the team view with battleParam, and scene 4 starts the guided
                    // battle.
                    if (sceneId == 3) {
                        BattleListPanel.initTeamView(battleParam);
                    } else {
                        NewbieGuide.startBattleGuide();
                    }
                }
            }
        }
        // Set on every call, including calls still waiting on platform 3, so later calls treat
        // this scene as already current.
        lastSceneId = sceneId;
        return 0;
    }

    /**
     * No list, or no row for the scene, counts as fully loaded.
     */
    public static boolean allResLoaded() {
        if (resIds == null || resIds[sceneId] == null) {
            return true;
        }
        for (int i = 0; i < resIds[sceneId].length; i++) {
            if (resIds[sceneId][i] >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each scene's list is read once and then kept. The file holds a short count followed by that
     * many short ids, and resIds has rows only for scenes 0 and 1.
     */
    public static void loadResList(int scene) {
        if (resIds == null) {
            resIds = new short[2][];
        }
        if (resIds[scene] == null) {
            String[] resPaths = {"/data/fief.dat", "/data/fight.dat"};
            BaseIO.openDis(resPaths[scene], "loadInfo");
            short count = BaseIO.readShort("loadInfo");
            resIds[scene] = new short[count];
            for (int i = 0; i < count; i++) {
                resIds[scene][i] = BaseIO.readShort("loadInfo");
            }
            BaseIO.closeDis("loadInfo");
            // resources already stored in the record store are marked as loaded
            if (BaseIO.isRmsExist("res_Rms")) {
                BaseIO.openRms("res_Rms");
                if (BaseIO.isRecordExist("res_Rms", 1)) {
                    byte[] data = BaseIO.getRecord("res_Rms", 1);
                    BaseIO.openDis(data, "resRms");
                    // Each stored entry is two shorts; the first is matched against the list and
                    // the second is read only to move past it. Each entry clears at most one
                    // matching id.
                    short remaining = BaseIO.readShort("resRms");
                    for (int i = 0; i < remaining; i++) {
                        short targetId = BaseIO.readShort("resRms");
                        BaseIO.readShort("resRms");
                        for (int j = 0; j < resIds[scene].length; j++) {
                            if (resIds[scene][j] == -1 || resIds[scene][j] != targetId) {
                                continue;
                            }
                            resIds[scene][j] = -1;
                            break;
                        }
                    }
                    BaseIO.closeDis("resRms");
                }
            }
            BaseIO.closeRms("res_Rms");
        }
    }

    /**
     * Saves the current status and switches to 58, which drawLoadingScreen checks. Ask first when
     * something is missing; otherwise enter directly with returnMode 0.
     */
    public static void startLoad(int sceneIndex) {
        prevStatus = PageMain.getStatus();
        PageMain.setStatus(58);
        sceneId = sceneIndex;
        if (isSceneReady(sceneIndex)) {
            showConfirm();
        } else {
            enterScene(0);
        }
        TipPanel.setLoadingActive(true);
    }

    public static void setEnterTarget(long key, int mode) {
        enterKey = key;
        enterMode = mode;
    }

    public static void setBattleParam(int teamId) {
        battleParam = teamId;
    }

    public static void resetLastScene() {
        lastSceneId = -1;
    }

    public static void setPendingKey(long key) {
        pendingKey = key;
    }

    /**
     * Returns true when the scene still has at least one missing id. Resource numbers 1 and 7 and
     * scene 2 always return false, so they are entered directly.
     */
    public static boolean isSceneReady(int scene) {
        if (GameConfig.getResNum() == 1 || GameConfig.getResNum() == 7) {
            return false;
        }
        if (scene == 2) {
            return false;
        }
        loadResList(scene);
        if (resIds == null || resIds[scene] == null) {
            return false;
        }
        for (int i = 0; i < resIds[scene].length; i++) {
            if (resIds[scene][i] >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Per-frame drawing chosen by phase. On platform 3 in the enter phase, the load-state string
     * "type,percent" drives the full-screen progress view. Otherwise the default panel is drawn
     * while the scene has not been entered, in a special state, or while tipPending is set.
     */
    public static void update() {
        if (phase == PHASE_PROGRESS) {
            drawProgress();
        } else if (phase == PHASE_CONFIRM) {
            renderConfirm();
        } else if (BaseExt.getCurPatForm() == 3) {
            if (phase == PHASE_ENTER) {
                if (PageMain.getTempStatus() == 9) {
                    CityMapPage.resumeIfPaused();
                } else {
                    DialogScreen.drawBackBuffer();
                }
                String scName;
                if (sceneId == 1 || sceneId == 3 || sceneId == 4) {
                    scName = "battleScene";
                } else {
                    scName = "worldScene";
                }
                String scPath = "sc/" + scName + ".sc";
                String loadState = BaseExt.getResLoadState(scPath);
                boolean isLoading = loadState == null ? true : false;
                // A null state draws nothing here beyond the background, because updateEnter
                // proceeds in that case.
                if (!isLoading) {
                    String[] splitResult = ExtAPI.split(loadState, ",");
                    int iconType = BaseUtil.intValue(splitResult[0]);
                    int percent = BaseUtil.intValue(splitResult[1]);
                    // The scene file name also serves as the record store name checked by
                    // prepareLoading.
                    prepareLoading(scName, iconType, percent, TipPanel.randomTexts);
                }
            }
        } else if (lastSceneId != sceneId || TipPanel.isSpecialState() || tipPending) {
            TipPanel.drawDefaultPanel();
        }
    }

}
