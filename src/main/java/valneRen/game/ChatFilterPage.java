/*
 * Runs a page that fetches chat-filter settings from the server and lets the player edit a level
 * limit and one mute checkbox. resetState sends a query packet and enters STATE_QUERY. Each frame
 * the host calls updateState, which polls checkResponse until readResponse has stored a reply.
 * setupLevelPanel then lays out the input box, buttons and checkbox row, and the page switches to
 * STATE_SHOW. There handleInput routes touches, the text field and three commands, and drawState
 * draws from the same static state and subState fields, so both must be driven by the same frame
 * loop.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;


public class ChatFilterPage {

    /**
     * Values decoded by readResponse; serverLevel and serverMaxLevel seed currentLevel and
     * maxLevel through setupLevelPanel, while muteFlag is toggled locally and sent back as the
     * flag byte of a save.
     */
    public static int serverLevel;
    public static int serverMaxLevel;
    public static int muteFlag;
    public static int vipLevel;
    public static String levelNote;

    /**
     * STATE_QUERY while the first settings reply is awaited, STATE_SHOW once setupLevelPanel has
     * built the layout.
     */
    public static int state;
    public static final int STATE_QUERY = 0;
    public static final int STATE_SHOW = 1;

    /**
     * Only consulted in STATE_SHOW: SUB_WAIT after a save is sent, SUB_RESULT while the
     * illustration opened by the middle command is up.
     */
    public static int subState;
    public static final int SUB_IDLE = 0;
    public static final int SUB_WAIT = 1;
    public static final int SUB_RESULT = 2;

    /**
     * The level being edited as text; it is what a save sends, so it must pass BaseUtil.isDigital
     * or the save command does nothing.
     */
    public static String levelText;
    /**
     * {x, y, width, height} of the level box; drawFilterPage and handleInput both index it, so
     * setupLevelPanel must run before STATE_SHOW.
     */
    public static short[] dialogRect;
    public static int currentLevel;
    public static int maxLevel;
    /**
     * Note string from the reply, shown through showTip when the middle command fires.
     */
    public static String extraCommand;
    public static final String CMD_LIST_KEY = "mailSetCmdList";

    /**
     * Touch target chosen on press: 101 for the level box, 102 for the checkbox row, -1 for none;
     * it is acted on when runButtonSelect reports 2.
     */
    public static int pendingAction = -1;

    /**
     * Checkbox rows as {x, y, width, height}; setupLevelPanel builds a single row.
     */
    public static short[][] itemRects;

    /**
     * responseTime is zeroed when a request goes out and stamped by readResponse, so responseTime
     * > 0 means the reply to the latest request has arrived.
     */
    public static long requestTime;
    public static long responseTime;
    /**
     * A negative resultCode marks a rejected request; errorText is read in every reply.
     */
    public static int resultCode;
    public static String errorText;

    public static void drawState() {
        switch (state) {
        case STATE_QUERY:
            drawLoading();
            break;
        case STATE_SHOW:
            drawFilterPage();
            break;
        }
    }

    public static void drawLoading() {
        UtilAPI.drawComTip();
    }

    /**
     * Draws the panel, the level value centred in dialogRect, a range hint above the box, the
     * max-level hint and VIP note below it, the checkbox rows, the buttons, and last the overlay
     * that subState calls for.
     */
    public static void drawFilterPage() {
        UIHandler.drawNewSecondUI((short) 12258);
        UtilAPI.drawBox(5,
                UIHandler.NewSUIMainBakPos[0] + 5,
                UIHandler.NewSUIMainBakPos[4] + 5,
                UIHandler.NewSUIMainBakPos[2] - 10,
                UIHandler.NewSUIMainBakPos[5] - 10);
        int h=BasePaint.getFontHeight();
        UtilAPI.drawBox(22,
                dialogRect[0], dialogRect[1],
                dialogRect[2], dialogRect[3]);

        // Centred both ways in the box, e.g. box width 180 and text width 60 give x =
        // dialogRect[0] + 60.
        String levelLabel = levelText
                + SentenceExtraction.getSentenceByTitle(2868, "di_聊天过滤设置_免打扰", null);
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(levelLabel,
                (dialogRect[2] - BasePaint.getStringWidth(levelLabel)) / 2
                        + dialogRect[0],
                (dialogRect[3] - h) / 2 + dialogRect[1],
                0);

        BasePaint.setColor(0x00ffff);
        // Sits one font height plus 5 px above the box.
        String rangeHint = SentenceExtraction.getSentenceByTitle(2869, "re_聊天设置_输入等级",
                new String[][]{{"等级", currentLevel + ""}});
        BasePaint.drawString(rangeHint,
                (dialogRect[2] - BasePaint.getStringWidth(rangeHint)) / 2
                        + dialogRect[0],
                dialogRect[1] - h - 5, 0);

        // The max-level hint starts 5 px below the box and the VIP note one line (h + 5) lower.
        String maxLevelHint = SentenceExtraction.getSentenceByTitle(2870, "re_聊天设置_最高等级",
                new String[][]{{"等级", maxLevel + ""}});
        BasePaint.setColor(UIHandler.SysFontColor[2]);
        BasePaint.drawString(maxLevelHint,
                (dialogRect[2] - BasePaint.getStringWidth(maxLevelHint)) / 2
                        + dialogRect[0],
                dialogRect[1] + dialogRect[3] + 5, 0);

        String vipNote = SentenceExtraction.getSentenceByTitle(3062, "di_过滤VIP等级说明", null);
        BasePaint.drawString(vipNote,
                dialogRect[0]
                        + (dialogRect[2] - BasePaint.getStringWidth(vipNote)) / 2,
                dialogRect[1] + dialogRect[3] + 5 + h + 5, 0);

        if (itemRects != null && itemRects.length > 0) {
            int itemCount = itemRects.length;
            int iconW=BaseRes.getResWidth(1656, 0);
            int iconH=BaseRes.getResHeight(1656, 0);
            BaseRes.getResWidth(1657, 0);
            int checkH=BaseRes.getResHeight(1657, 0);
            boolean isChecked = false;
            BasePaint.setColor(0xffffff);
            for (int i = 0; i < itemCount; i++) {
                short x = itemRects[i][0];
                short y = itemRects[i][1];
                // Every row reflects the single muteFlag, so all rows show the same check state.
                isChecked = muteFlag > 0;
                BaseRes.drawPng(1656, x, y,
                        0);
                if (isChecked) {
                    // check mark centred vertically inside the box
                    BaseRes.drawPng(1657,
                            (int) x + 1, y
                                    + (iconH - checkH) / 2, 0);
                }

                // Label starts 5 px right of the box icon and is vertically centred on the icon
                // height.
                String vipText = SentenceExtraction.getSentenceByTitle(3061, "re_聊天过滤VIP等级",
                        new String[][]{{"level", vipLevel + ""}});
                BasePaint.drawString(vipText, x + iconW + 5, y
                        + (iconH - h) / 2,
                        0);
            }
        }

        CommandList.draw(CMD_LIST_KEY);
        // The overlays are drawn after the buttons so they appear on top.
        if (subState == SUB_WAIT) {
            UtilAPI.drawComTip();
        } else if (subState == SUB_RESULT) {
            returnToMenu();
        }
    }

    /**
     * Drawn every frame while in SUB_RESULT, showing the text that showTip set.
     */
    public static void returnToMenu() {
        CountryPanel.drawIllustration(null, (short) 2659);
    }

    /**
     * The query and connect tip are started before STATE_QUERY is set, so the next updateState
     * call polls for this reply.
     */
    public static void resetState() {
        queryAndWait();
        state = STATE_QUERY;
    }

    /**
     * A type 0 request carries only the type byte; the connecting tip runs with tip and timeout
     * re-tip both turned off.
     */
    public static void queryAndWait() {
        sendSettingRequest(0, 0, 0);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
        UtilAPI.setIsTip(false);
        UtilAPI.setIsTimeoutRetip(false);
    }

    /**
     * Stores the level values, centres a 180-wide box 80 px below the panel top, rebuilds the
     * command group and places the checkbox row; resetting pendingAction and subState makes the
     * page start idle each time it is laid out.
     */
    public static void setupLevelPanel(int level, int max, String extra) {
        levelText = level + "";
        currentLevel = level;
        maxLevel = max;
        extraCommand = extra;
        short[] dlg = UIHandler.NewSUIMainBakPos;
        int fontH=BasePaint.getFontHeight();
        // Box height is the font height plus 20, e.g. a 16 px font gives 36.
        int panelH=fontH + 20;
        int panelW=180;
        // Centred in the panel, e.g. panel x 0 and width 480 give panelX = 150.
        int panelX=dlg[0] + (dlg[2] - panelW) / 2;
        int panelY=dlg[4] + 80;
        dialogRect = new short[]{(short) panelX,
                (short) panelY, (short) panelW,
                (short) panelH};

        String[] cmdNames = new String[]{
                "generalExtend_sure", "generalExtend_direction",
                "generalExtend_return"};
        // Destroying the group first lets this method run again after each successful save without
        // adding buttons twice; the buttons are only created when newCmdGroup returns 0.
        CommandList.destroy(CMD_LIST_KEY, true);
        int groupId = CommandList.newCmdGroup(CMD_LIST_KEY);
        if (groupId == 0) {
            int btnWidth=UtilAPI.getButtonWidth(40);
            Command.newCmd(
                    cmdNames[0], 17, 2570, 2570);
            Command.newCmd(
                    cmdNames[1], 17, 2659, 2659);
            Command.newCmd(
                    cmdNames[2], 17, 2547, 2547);
            // Left, centre and right along NewBtnY; handleInput treats CommandList.run results 0,
            // 1 and 2 as save, show note and leave.
            CommandList.addGroupCmd(CMD_LIST_KEY, cmdNames[0],
                    dlg[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd(CMD_LIST_KEY, cmdNames[1],
                    dlg[0] + (dlg[2] - btnWidth) / 2,
                    UIHandler.NewBtnY);
            CommandList.addGroupCmd(CMD_LIST_KEY, cmdNames[2],
                    dlg[0] + dlg[2] - btnWidth,
                    UIHandler.NewBtnY);
        }

        int resW=BaseRes.getResWidth(1656, 0);
        int resH=BaseRes.getResHeight(1656, 0);
        // The row starts 20 px left of the box and 40 px above the panel bottom; 50 px is added to
        // the icon width so the label is part of the hit area.
        itemRects = new short[1][4];
        itemRects[0][0] = (short) (panelX - 20);
        itemRects[0][1] = (short) (dlg[4] + dlg[5] - 40);
        itemRects[0][2] = (short) (resW + 50);
        itemRects[0][3] = (short) resH;

        pendingAction = -1;
        subState = SUB_IDLE;
    }

    public static void showTip(String text) {
        CountryPanel.showIllustration(text);
    }

    // type 0 queries the settings, type 1 also sends level and mute flag
    public static void sendSettingRequest(int type, int value,
            int flag) {
        // Zeroing responseTime here keeps an older reply from satisfying the responseTime > 0
        // checks.
        requestTime = BaseUtil.getCurTime();
        responseTime = 0L;
        BaseIO.openDos("reqMailSet");
        BaseIO.writeByte("reqMailSet", (byte) type);
        // value and flag are cast to a byte each, so levels above 127 wrap.
        if (type == 1) {
            BaseIO.writeByte("reqMailSet", (byte) value);
            BaseIO.writeByte("reqMailSet", (byte) flag);
        }
        byte[] data = BaseIO.dos2DataArray("reqMailSet");
        BaseIO.closeDos("reqMailSet");
        PacketBuffer.addSendPacket((short) 25225, data);
    }

    /**
     * The result byte and message are always read; the five setting fields follow only on success,
     * so a failed reply leaves the previous values in place.
     */
    public static void readResponse(String bufferKey) {
        responseTime = BaseUtil.getCurTime();
        resultCode = BaseIO.readByte(bufferKey);
        errorText = BaseIO.readUTF(bufferKey);
        if (resultCode >= 0) {
            serverLevel = BaseIO.readByte(bufferKey);
            serverMaxLevel = BaseIO.readByte(bufferKey);
            levelNote = BaseIO.readUTF(bufferKey);
            muteFlag = BaseIO.readByte(bufferKey);
            vipLevel = BaseIO.readByte(bufferKey);
        }
    }

    /**
     * Returns 0 when the page should close and -1 otherwise; in STATE_QUERY a checkResponse of 1
     * builds the panel and switches to STATE_SHOW.
     */
    public static int updateState(int keyCode) {
        int result = -1;
        switch (state) {
        case STATE_QUERY:
            result = checkResponse();
            if (result == 0) {
                return 0;
            }
            if (result == 1) {
                setupLevelPanel(serverLevel, serverMaxLevel, levelNote);
                state = STATE_SHOW;
            }
            break;
        case STATE_SHOW:
            result = handleInput(keyCode);
            if (result == 0) {
                return 0;
            }
            break;
        }
        return -1;
    }

    /**
     * Returns 0 to close (non-negative tip status, or an error reply, which is shown first), 1
     * once a successful reply has arrived, and -1 while still waiting.
     */
    public static int checkResponse() {
        int status=UtilAPI.runComTip();
        if (status >= 0) {
            return 0;
        }
        if (responseTime > 0) {
            if (resultCode >= 0) {
                return 1;
            }
            UtilAPI.initColorArrayFontTip(errorText, 1);
            return 0;
        }
        return -1;
    }

    /**
     * Always returns -1 except when the return button or the leave command asks to close. In
     * SUB_IDLE it copies the typed text, tracks touches, then runs the commands; SUB_WAIT and
     * SUB_RESULT only poll their overlays.
     */
    public static int handleInput(int keyCode) {
        int menuState;
        if (subState == SUB_IDLE) {
            int next=UIHandler.runNewSUIReturn();
            if (next == 0) {
                return 0;
            }

            String input = BaseInput.getText("input_chatLimitLevel");
            // Typed digits are capped at maxLevel, e.g. maxLevel 60 and input "75" give levelText
            // "60"; empty or non-digit input leaves levelText unchanged.
            if (!input.equals("") && BaseUtil.isDigital(input)) {
                levelText = BaseUtil.intValue(input) > maxLevel
                        ? maxLevel + ""
                        : input;
            }

            menuState=UtilAPI.runButtonSelect();
            // Result 0 means a press is being looked for; 2 means the highlighted area was
            // released, so the pending action fires.
            if (menuState == 0) {
                boolean touched = false;
                if (itemRects.length > 0) {
                    for (int i = 0; i < itemRects.length; i++) {
                        short rx = itemRects[i][0];
                        // Hit areas are widened by 10 px above and below the row.
                        int ry = itemRects[i][1] - 10;
                        short rw = itemRects[i][2];
                        int rh = itemRects[i][3] + 20;
                        if (BaseInput
                                .isPointerAction(1, rx,
                                        ry, rw, rh)) {
                            UtilAPI.initButtonSelect(rx, ry, rw,
                                    rh);
                            pendingAction = 102;
                            touched = true;
                        }
                    }
                }
                short rx = dialogRect[0];
                short ry = dialogRect[1];
                short rw = dialogRect[2];
                short rh = dialogRect[3];
                if (BaseInput.isPointerAction(1, rx, ry, rw, rh)) {
                    UtilAPI.initButtonSelect(rx, ry, rw, rh);
                    pendingAction = 101;
                    touched = true;
                }
                // A press outside both targets clears any earlier selection.
                if (!touched) {
                    pendingAction = -1;
                }
            } else if (menuState == 2) {
                if (pendingAction == 101) {
                    // Input mode 1 is passed when BaseExt reports platform 3, mode 0 otherwise.
                    boolean isTouchMode = BaseExt.getCurPatForm() == 3;
                    BaseInput.showText(isTouchMode ? 1 : 0,
                            "input_chatLimitLevel",
                            SentenceExtraction.getSentenceByTitle(223, "di_等级", null), levelText, 0,
                            1, 3,
                            1, false);
                } else if (pendingAction == 102) {
                    if (muteFlag > 0) {
                        muteFlag = 0;
                    } else {
                        muteFlag = 1;
                    }
                }
                pendingAction = -1;
                BaseInput.clearState();
            }

            menuState = CommandList.run(CMD_LIST_KEY);
            if (menuState == 0) {
                // Non-digit text skips the send, so subState stays idle.
                if (BaseUtil.isDigital(levelText)) {
                    sendSettingRequest(1,
                            BaseUtil.intValue(levelText),
                            muteFlag);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                    UtilAPI.setIsTip(false);
                    UtilAPI.setIsTimeoutRetip(false);
                    subState = SUB_WAIT;
                }
            } else if (menuState == 1) {
                showTip(extraCommand);
                subState = SUB_RESULT;
            } else if (menuState == 2) {
                BaseInput.clearText("input_chatLimitLevel");
                BaseInput.clearState();
                return 0;
            }
        } else if (subState == SUB_WAIT) {
            // A non-negative tip status returns to idle without using a reply; once a reply is in,
            // success re-runs setupLevelPanel with the new server values and the message is shown
            // either way.
            int status=UtilAPI.runComTip();
            if (status >= 0) {
                subState = SUB_IDLE;
            } else if (responseTime > 0) {
                if (resultCode >= 0) {
                    setupLevelPanel(serverLevel, serverMaxLevel,
                            levelNote);
                }
                UtilAPI.initColorArrayFontTip(errorText, 1);
                subState = SUB_IDLE;
            }
        } else if (subState == SUB_RESULT) {
            // Leaves SUB_RESULT when the illustration handler reports 0.
            if (handleCommandKey(keyCode) == 0) {
                subState = SUB_IDLE;
            }
        }
        return -1;
    }

    public static int handleCommandKey(int keyCode) {
        if (CountryPanel.handleIllustration(keyCode) == 0) {
            return 0;
        }
        return -1;
    }
}
