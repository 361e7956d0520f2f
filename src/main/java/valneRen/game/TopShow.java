/*
 * Shows a modal page in one of two modes picked by status: a system-mail viewer (0) or a recharge
 * prompt run by Recharge (2). initSystemMail or initSystemRecharge must be called first. Both
 * store the data and set status. For mail they also size the boxes and build the scroll panel and
 * button group, which the draw and run paths then look up by name. While a common tip is open it
 * is drawn on top and takes all input.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class TopShow {
    /**
     * Content box height; BOX1_H and BOX_W stay 0 until initSystemMail sizes them.
     */
    static int BOX1_H;
    static int BOX_W;
    static final int STATUS_SYSTEM_MAIL = 0;
    static final int STATUS_SYSTEM_RECHARGE = 2;
    static String curContent;
    static long curSendTime;
    static long curSystemMailId;
    static String curTitle;
    static final int FONT_HEIGHT = BasePaint.getFontHeight();
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();
    static int status;
    static String infoPanel = "info";
    static String cmdList = "systemMail";
    /**
     * Status PageMain returns to after recharge; mail instead returns to PageMain.getTempStatus().
     */
    public static int pagemain_tempStatus;

    public static void draw() {
        if (status == 0) {
            drawSystemMail();
        } else if (status == 2) {
            drawSystemRecharge();
        }
        if (UtilAPI.isTip()) {
            UtilAPI.drawComTip();
        }
    }

    public static void drawSystemMail() {
        UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1881, "di_\u6807\u9898\u7cfb\u7edf\u516c\u544a", null));
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, BOX_W, FONT_HEIGHT + 6);
        UtilAPI.drawString(new StringBuffer(String.valueOf(SentenceExtraction.getSentenceByTitle(1661, "di_\u6807\u9898", null))).append("\uff1a").append(curTitle).toString(), UtilAPI.ComSecondUI_X + 5 + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5 + 3, 0, 13421772);
        // The content box top is the title box height FONT_HEIGHT + 6 plus a 5-pixel gap below it;
        // the date box follows BOX1_H with the same gap.
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, (UtilAPI.ComSecondUI_CONTENT_Y + 5) + (FONT_HEIGHT + 11), BOX_W, BOX1_H);
        InfoPanel.drawScroll(infoPanel, (UtilAPI.ComSecondUI_X + 5) + BOX_W - 7, ((UtilAPI.ComSecondUI_CONTENT_Y + 5) + (FONT_HEIGHT + 11)) + 5, BOX1_H - 10);
        String contentStr = SentenceExtraction.getSentenceByTitle(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null);
        // Index 5 of the panel's position info acts as the scroll offset: the text origin moves up
        // by it while the rectangle arguments stay fixed, so scrolling shifts text inside a fixed
        // area.
        short contentPosY = InfoPanel.getPosInfo(infoPanel)[5];
        BasePaint.drawStringRect(curContent != null ? curContent : contentStr, UtilAPI.ComSecondUI_X + 5 + 5, ((UtilAPI.ComSecondUI_CONTENT_Y + 5) + (FONT_HEIGHT + 11)) + 5 - contentPosY, UtilAPI.ComSecondUI_X + 5 + 5, ((UtilAPI.ComSecondUI_CONTENT_Y + 5) + (FONT_HEIGHT + 11)) + 5, BOX_W - 10, BOX1_H - 10);
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, ((UtilAPI.ComSecondUI_CONTENT_Y + 5) + (FONT_HEIGHT + 11)) + BOX1_H + 5, BOX_W, FONT_HEIGHT + 6);
        UtilAPI.drawString(UtilAPI.getDataString(curSendTime), (UtilAPI.ComSecondUI_X + 5) + 5, ((((UtilAPI.ComSecondUI_CONTENT_Y + 5) + (FONT_HEIGHT + 11)) + BOX1_H) + 5) + 3, 0, 13421772);
        CommandList.draw(cmdList, true, true);
    }

    public static void drawSystemRecharge() {
        Recharge.draw();
    }

    public static void initSystemMail(long systemMailId, String title, String content, long sendTime) {
        curSystemMailId = systemMailId;
        curTitle = title;
        curContent = content;
        curSendTime = sendTime;
        status = 0;
        int buttonHeight = UtilAPI.getButtonHeight(8);
        BOX_W = UtilAPI.ComSecondUI_W - 10;
        // Space left after two button rows, 30 pixels of margins and the title and date boxes;
        // e.g. content height 300, button height 30, font 16: 300 - 30 - 30 - 30 - 44 = 166.
        BOX1_H = (((UtilAPI.ComSecondUI_CONTENT_H - buttonHeight) - buttonHeight) - 30) - ((FONT_HEIGHT + 6) * 2);
        // Drops the previous mail's panel so scrolling starts over.
        InfoPanel.destroy(infoPanel);
        // Same top as the content box drawn in drawSystemMail (CONTENT_Y + 10 + FONT_HEIGHT + 6),
        // and 10 pixels shorter than it.
        short[] rect = new short[]{(short) (UtilAPI.ComSecondUI_X + 5), (short) ((UtilAPI.ComSecondUI_CONTENT_Y + 10) + (FONT_HEIGHT + 6)), (short) BOX_W, (short) (BOX1_H - 10)};
        InfoPanel.newInfoPanel(infoPanel, rect);
        if (curContent != null) {
            InfoPanel.setSize(infoPanel, BOX_W - 10, UtilAPI.getStringInRectHeight(curContent, BOX_W - 30));
        }
        CommandList.newCmdGroup(cmdList);
        Command.newCmd("del", 8, 2643, 2643, "\u5220\u9664", 80);
        Command.newCmd("return", 8, 2547, 2547, "\u8fd4\u56de", 80);
        CommandList.addGroupCmd(cmdList, "del", UtilAPI.ComSecondUI_X + 10, (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_CONTENT_H) - buttonHeight);
        // Right-aligned: an 80-pixel button ending 10 pixels in from the right edge.
        CommandList.addGroupCmd(cmdList, "return", ((UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W) - 80) - 10, (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_CONTENT_H) - buttonHeight);
    }

    public static void initSystemRecharge(int _pagemain_tempStatus, String content) {
        PageMain.setStatus(56);
        pagemain_tempStatus = _pagemain_tempStatus;
        status = 2;
        Recharge.initGoldTip(content);
    }

    public static void run() {
        // While a tip is open only the tip runs; any result of 0 or more closes it.
        if (UtilAPI.isTip) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.isTip = false;
            }
        } else if (status == 0) {
            runSystemMail();
        } else if (status == 2) {
            runSystemRecharge();
        }
    }

    public static void runSystemMail() {
        if (CommandList.run(cmdList, 3).endsWith("2")) {
            // Index 0 is del, the first command added, so it sends the delete request for the
            // stored mail id; either button then leaves the page.
            if (CommandList.getSelectIdx(cmdList) == 0) {
                MessageManage.reqCtrlMsg(0, -1, curSystemMailId);
            }
            PageMain.setStatus(PageMain.getTempStatus());
            BaseInput.clearState();
        }
    }

    public static void runSystemRecharge() {
        if (Recharge.run() == 0) {
            PageMain.setStatus(pagemain_tempStatus);
        }
    }
}
