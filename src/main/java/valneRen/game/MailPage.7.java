/*
 * Draws and drives the mail screen, keeping all of its state in static fields shared across calls,
 * so the layout rectangles (panelRect, frameRect, tabBarRect and the button rects) must be filled
 * before any draw or input method runs. drawMenu is the per-frame entry: it draws the window, the
 * tab badges and the header count, then dispatches on mode to one list or page drawer. The init
 * methods fill mailIds through collectIdsByType and add one scroll-list row per id, and the
 * drawers map each row back to a mail slot with findIndexById. Input methods either record the
 * touched control in faqSelection or return a code, and updateMailView steps detailState through
 * the detail, receiver choice, dialog and tip-off stages.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

public class MailPage {
    public static short[] leftBtnRect;
    public static int faqIndex;
    public static String[][] senderNames;
    public static short[] centerBtnRect;
    public static int faqSubIndex;
    public static String[][] mailTitles;
    public static short[] faqBtnRect;
    public static String autoFaqText;
    public static String[][] mailContents;
    public static long[] mailIds;
    public static String askDetailText;
    /**
     * Mail arrays share a [row][cell] layout: drawAllList and drawSysDetail read row 0, and
     * drawMailDetail reads row 0 or row 1 depending on boxKind.
     */
    public static long[][] mailTimes;
    public static String phoneNumber;
    public static byte[][] mailTypes;
    /**
     * drawAllList shows list focus only while this is 0, and drawMenu highlights the back button
     * while it is 1.
     */
    public static byte actionState;
    /**
     * drawMenu picks the drawer from this: 0 to 3 are the counted lists, 4 the message list and 5
     * the process page.
     */
    public static byte mode;
    public static boolean activityVisible;
    public static boolean faqShown;
    /**
     * Each list row is this tall, and the visibility test in drawAllList also uses it.
     */
    public static short rowHeight;
    public static int messageState;
    /**
     * onFaqInput sets this to a value from 0 to 7 naming the control touched this frame.
     */
    public static int faqSelection;
    /**
     * In drawAllList, 0 puts focus on the list rows, 1 on the left button and 2 on the center
     * button.
     */
    public static byte listFocus;
    public static short[] deleteRect;
    public static short[] askBtnRect;
    public static short[] agreeBoxRect;
    public static String inputText;
    /**
     * updateMailView routes input by this: 0 for the detail view, 1 for the receiver chooser, 2
     * for a dialog, 3 for the tip-off flow.
     */
    public static byte detailState;
    public static short[] bodyRect;
    public static int selectedPage;
    public static short[] cancelRect;
    public static short[] chooserRect;
    public static byte boxType;
    public static short[] headerRect;
    public static boolean loaded;
    public static long[] cachedMailIds;
    public static short[] replyBtnRect;
    public static byte tabIndex;
    public static String[] cachedNames;
    public static byte[] cachedFlags;
    public static short[] sendBtnRect;
    public static byte[] cachedReadFlags;
    public static byte boxKind;
    public static long[] cachedIds;
    public static int currentCell;
    public static short[] inputRect;
    public static short[] contactRect;
    public static byte lastTab;
    public static byte menuFocus;
    public static String[] mailerNames;
    public static final byte MODE_MESSAGE = 4;
    public static short[] frameRect;
    public static short[] tabBarRect;
    public static byte[][] answerTypes;
    public static short[] panelRect;
    public static final String SYS_KEY = "sys";
    public static String[] faqTitles;
    public static short[] backBtnRect;
    public static String[][] faqSubTitles;
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int contentWidth;
    public static int listHeight;
    public static String cachedCountText;
    /**
     * Four badge counts on the cocos platform, indexed like typeIds in drawMenu; -1 marks a slot
     * that has not been counted yet.
     */
    public static int[] cachedCounts;
    public static long cachedTime;
    public static String tipText;
    public static String hintText;
    public static long tipOffTime;
    public static long tipOffId;
    public static String tipOffName;
    public static boolean ready;

    public static int onFaqInput() {
        int isAutoFaq;
        // fontH sets every row hit box below, so these offsets must match where the panel draws
        // its rows.
        int fontH = DrawUtil.getLineHeight(12);
        BasePaint.getFontHeight();
        // faqIndex is 1-based into faqTitles, so the title is only indexed when faqIndex is
        // positive; any other value leaves isAutoFaq at 0.
        if (faqIndex <= 0 || !faqTitles[faqIndex - 1].equals(valneRen.data.LangText.get(3056, "di_\u8d26\u53f7\u6ce8\u9500\u7533\u8bf7", null))) {
            isAutoFaq = 0;
        } else {
            isAutoFaq = 1;
        }
        // The tests are chained with else-if, so one tap sets at most one of selections 0 to 5,
        // and the back and ask buttons take priority over the panel rows.
        if (BaseInput.isPointerAction(1, backBtnRect[0], backBtnRect[1], backBtnRect[2], backBtnRect[3])) {
            faqSelection = 0;
            DrawUtil.pressEffect(backBtnRect[0], backBtnRect[1], backBtnRect[2], backBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, askBtnRect[0], askBtnRect[1], askBtnRect[2], askBtnRect[3])) {
            faqSelection = 4;
            DrawUtil.pressEffect(askBtnRect[0], askBtnRect[1], askBtnRect[2], askBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 5, panelRect[1] + fontH + 15, panelRect[2], fontH + 10)) {
            faqSelection = 5;
            DrawUtil.onClick();
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 5, panelRect[1] + (fontH * 2) + 25, panelRect[2], fontH + 10)) {
            faqSelection = 1;
            DrawUtil.onClick();
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 5, panelRect[1] + (fontH * 3) + 40, panelRect[2], ((panelRect[3] - (fontH * 4)) - 50) - 15)) {
            faqSelection = 2;
            DrawUtil.onClick();
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 10, (panelRect[1] + panelRect[3]) - 20 - fontH, panelRect[2], fontH + 10)) {
            faqSelection = 3;
            DrawUtil.onClick();
        }
        // the two agreement boxes are only shown for the account cancellation request
        if (isAutoFaq != 0 && BaseInput.isPointerAction(1, agreeBoxRect[0], agreeBoxRect[1], agreeBoxRect[2], agreeBoxRect[3])) {
            // This chain runs after the one above, so a tap on an agreement box overrides any
            // earlier selection in the same frame.
            faqSelection = 6;
            DrawUtil.pressEffect(agreeBoxRect[0], agreeBoxRect[1], agreeBoxRect[2], agreeBoxRect[3]);
        } else if (isAutoFaq != 0 && BaseInput.isPointerAction(1, agreeBoxRect[6], agreeBoxRect[7], agreeBoxRect[8], agreeBoxRect[9])) {
            faqSelection = 7;
            DrawUtil.pressEffect(agreeBoxRect[6], agreeBoxRect[7], agreeBoxRect[8], agreeBoxRect[9]);
        }
        // When faqIndex points at the last title, text from the detail field is copied once.
        // Clearing the field afterwards stops the same text from being copied again, and
        // autoFaqText must be non-null because equals is called on it.
        if (faqTitles != null && faqIndex == faqTitles.length) {
            String input = BaseInput.getText("autoFAQtitledetail_input");
            if (!input.equals("") && !autoFaqText.equals(input)) {
                autoFaqText = input;
                BaseInput.clearText("autoFAQtitledetail_input");
            }
        } else if (faqTitles != null && faqIndex != 0 && faqIndex != -1 && faqSubIndex == faqSubTitles[faqIndex - 1].length) {
            String input2 = BaseInput.getText("autoFAQtitledetail_input");
            if (!input2.equals("") && !autoFaqText.equals(input2)) {
                autoFaqText = input2;
                BaseInput.clearText("autoFAQtitledetail_input");
            }
        }
        String input3 = BaseInput.getText("faqask_detail_input");
        // The question text is only taken while faqSubTitles is loaded, and, like the phone number
        // below, only when it is non-empty and different from what is already stored.
        if (faqSubTitles != null && !input3.equals("") && !askDetailText.equals(input3)) {
            askDetailText = input3;
            BaseInput.clearText("faqask_detail_input");
        }
        String input4 = BaseInput.getText("faqask_user_phone_num_input");
        if (!input4.equals("") && !phoneNumber.equals(input4)) {
            phoneNumber = input4;
            BaseInput.clearText("faqask_user_phone_num_input");
        }
        // Every path returns -1, so callers read the result from faqSelection instead.
        return -1;
    }

    public static void drawMenu() {
        // Paint order matters: window, then scroll panel, badges, the active list, and finally the
        // header, buttons and activity overlay on top.
        valneRen.gameHD.HdRenderer.drawWindow(frameRect[0], frameRect[1], frameRect[2], frameRect[3], 8874);
        UiWidgets.ScrollPanelManager.drawPanel("menu");
        int baseX = tabBarRect[0];
        int baseY = (short) (tabBarRect[1] - 5);
        int numFontH = DrawUtil.getNumberHeight(6);
        int iconW = BaseRes.getResWidth(8198, 0);
        int iconH = BaseRes.getResHeight(8198, 0);
        // Badge bi belongs to tab bi + 2. For bi 0 the icon's left edge is baseX + 12 + 154 -
        // iconW / 2 - 3.
        int[] typeIds = {19, 34, 51, 128};
        boolean isCocos = PlatformInfo.getPlatform().equals("cocos");
        // Only the cocos platform caches counts; every other platform recounts each frame.
        if (isCocos) {
            // cached counts are dropped every 10 seconds
            long now = BaseUtil.getCurTime();
            if (now - cachedTime > 10000) {
                cachedCounts = null;
                cachedCountText = null;
                cachedTime = now;
            }
            // Using -1 instead of 0 means a real count of 0 is cached too and is not recomputed.
            if (cachedCounts == null) {
                cachedCounts = new int[]{-1, -1, -1, -1};
            }
        }
        for (int bi = 0; bi < 4; bi++) {
            int cnt;
            if (isCocos) {
                if (cachedCounts[bi] == -1) {
                    cnt = collectIdsByType(typeIds[bi], 0).length;
                    cachedCounts[bi] = cnt;
                } else {
                    cnt = cachedCounts[bi];
                }
            } else {
                cnt = collectIdsByType(typeIds[bi], 0).length;
            }
            // A badge is drawn only for a positive count, with the number centered in the icon
            // both ways.
            if (cnt > 0) {
                int bx = (baseX + 12 + ((bi + 2) * 77)) - (iconW / 2) - 3;
                int by = baseY - (iconH / 2);
                BaseRes.drawPng(8198, bx, by, 0);
                int sw = DrawUtil.getNumberWidth(6, cnt);
                DrawUtil.drawNumber(6, cnt, -1, ((iconW - sw) / 2) + bx, by + ((iconH - numFontH) / 2), true);
            }
        }
        // For mode 4, mode 5 and any other value, info stays empty and the header shows the title
        // alone.
        String info = "";
        if (mode == 0) {
            if (!isCocos) {
                // The three lengths are ints, so they are added before "/" is reached; counts 2, 1
                // and 0 over a total of 10 give "3/10".
                info = collectIdsByType(19, 0).length + collectIdsByType(51, 0).length + collectIdsByType(34, 0).length + "/" + listIdsByType(0).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(19, 0).length + collectIdsByType(51, 0).length + collectIdsByType(34, 0).length + "/" + listIdsByType(0).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawAllList();
        } else if (mode == 1) {
            if (!isCocos) {
                // The second figure counts the same type with selector 2 instead of 0.
                info = collectIdsByType(19, 0).length + "/" + collectIdsByType(19, 2).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(19, 0).length + "/" + collectIdsByType(19, 2).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawDocList();
        } else if (mode == 2) {
            if (!isCocos) {
                info = collectIdsByType(34, 0).length + "/" + collectIdsByType(34, 2).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(34, 0).length + "/" + collectIdsByType(34, 2).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawMailPage();
        } else if (mode == 3) {
            if (!isCocos) {
                info = collectIdsByType(51, 0).length + "/" + collectIdsByType(51, 2).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(51, 0).length + "/" + collectIdsByType(51, 2).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawSysPage();
        } else if (mode == 4) {
            drawMessageList();
        } else if (mode == 5) {
            drawProcessPage();
        }
        DrawUtil.drawBorderString(valneRen.data.LangText.get(1658, "di_\u6d88\u606f\u5217\u8868", null) + info, tabBarRect[0] + 10, frameRect[1] + 10 + ScreenState.headerY, 1125928, 10452794, 0);
        // The back button also shows pressed in message mode while messageState and faqSelection
        // are both 0.
        DrawUtil.drawButton(backBtnRect[0], backBtnRect[1], 40, backBtnRect[2], 2547, actionState == 1 || (mode == 4 && messageState == 0 && faqSelection == 0));
        DrawUtil.drawButton(faqBtnRect[0], faqBtnRect[1], 41, faqBtnRect[2], 12257, faqShown);
        // The activity overlay is drawn last so it covers everything else.
        if (activityVisible) {
            ActivityDataStore.draw();
        }
    }

    public static void initItemList() {
        UiWidgets.ScrollList.init("message_event_itemlist");
        // The list starts one style-12 line plus 10 pixels below the panel top and is 20 pixels
        // narrower to leave room for the scroll bar.
        UiWidgets.ScrollList.setRect("message_event_itemlist", new short[]{panelRect[0], (short) (panelRect[1] + DrawUtil.getLineHeight(12) + 10), (short) (panelRect[2] - 20), (short) ((panelRect[3] - DrawUtil.getLineHeight(12)) - 15)});
        // One row of rowHeight is added per id, so row i of the list matches mailIds[i].
        mailIds = collectIdsByType(49, 2);
        int count = mailIds.length;
        for (int i = 0; i < count; i++) {
            UiWidgets.ScrollList.addItem("message_event_itemlist", rowHeight);
        }
    }

    public static int getChosenFaq() {
        int sel;
        // A handleInput result ending in "2" counts as a confirm and returns the highlighted
        // index; anything else returns -1.
        String faqResult = UiWidgets.MenuManager.handleInput("ChooseFAQ", 3);
        if (faqResult.endsWith("2")) {
            sel = UiWidgets.MenuManager.getSelectedIndex("ChooseFAQ");
        } else {
            sel = -1;
        }
        return sel;
    }

    public static void drawMailDetail() {
        int typeIdx;
        ScreenState.drawIconDialog((short) 307);
        // boxKind 32 reads row 0 of the mail arrays and any other value reads row 1; currentCell
        // must be a valid index in that row.
        if (boxKind == 32) {
            typeIdx = 0;
        } else {
            typeIdx = 1;
        }
        int tx = ScreenState.dialogRect[0] + 5;
        int ty = ScreenState.dialogRect[4] + 5;
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, ScreenState.dialogRect[4] + 5, ScreenState.dialogRect[2] - 10, fontHeight + 6);
        String title = valneRen.data.LangText.get(1661, "di_\u6807\u9898", null) + "\uff1a" + mailTitles[typeIdx][currentCell];
        // The title scrolls only when its width exceeds contentWidth - 16.
        UiWidgets.ScrollText.draw("title1", title, tx + 5, ty + 3, ScreenState.dialogRect[2] - 70, contentWidth + (-16) < BasePaint.getStringWidth(title), 16383799);
        int sy = ty + fontHeight + 6 + 5;
        DrawUtil.drawFrame(5, tx, sy, ScreenState.dialogRect[2] - 10, (fontHeight * 2) + 6);
        // The recipient label is used only when mode is 2 and boxType is 1; otherwise the sender
        // label is shown.
        String senderLabel = (mode == 2 && boxType == 1) ? valneRen.data.LangText.get(1660, "di_\u6536\u4ef6\u4eba", null) : valneRen.data.LangText.get(1662, "di_\u53d1\u4ef6\u4eba", null) + "\uff1a";
        int ty2 = sy + 3;
        DrawUtil.drawString(senderLabel, tx + 5, ty2, 0, 3381657);
        DrawUtil.drawString(senderNames[typeIdx][currentCell], BasePaint.getStringWidth(senderLabel) + tx + 5, ty2, 0, 15121270);
        DrawUtil.drawString(DrawUtil.formatTime(mailTimes[typeIdx][currentCell]), tx + 5, ty2 + fontHeight, 0, 13421772);
        // The answer marker is drawn only outside simple mode and only when the answer type is 32.
        if (!ListLoader.isSimpleMode() && answerTypes[typeIdx][currentCell] == 32) {
            BaseRes.drawPng(10721, ((ScreenState.dialogRect[2] + tx) - 115) - BaseRes.getResWidth(10721, 0), sy + ((6 + (fontHeight * 2)) - BaseRes.getResHeight(10721, 0)) / 2, 0);
        }
        int vpPanelY = sy + ((fontHeight * 2) + 6 + 5);
        DrawUtil.drawFrame(5, tx, vpPanelY, contentWidth, listHeight);
        UiWidgets.VerticalPanelCache.drawBar("battle", (ScreenState.dialogRect[0] + ScreenState.dialogRect[2]) - 10, vpPanelY + 5, listHeight - 10);
        String naer_fail = valneRen.data.LangText.get(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null);
        // Element 5 of the panel state is subtracted from the text top, so a value of 40 moves the
        // content up 40 pixels, and drawStringRect clips it to the panel.
        int baseY = vpPanelY + 5 + (UiWidgets.VerticalPanelCache.getState("battle")[5] * (-1));
        String content = naer_fail;
        // A null body falls back to the localized failure text rather than drawing nothing.
        if (mailContents[typeIdx][currentCell] != null) {
            content = mailContents[typeIdx][currentCell];
        }
        BasePaint.drawStringRect(content, tx + 5, baseY, tx + 5, vpPanelY + 5, ScreenState.dialogRect[2] - 20, listHeight - 10);
        // The detail menu group is drawn highlighted only while menuFocus is 1.
        UiWidgets.MenuManager.drawGroupFull("mesDetail", menuFocus == 1, true);
    }

    public static void initDocList() {
        UiWidgets.ScrollList.init("doc");
        // Unlike initItemList, this list is 10 pixels shorter rather than 15, and its items are
        // cleared so rebuilding does not duplicate rows.
        UiWidgets.ScrollList.setRect("doc", new short[]{panelRect[0], (short) (panelRect[1] + DrawUtil.getLineHeight(12) + 10), (short) (panelRect[2] - 20), (short) ((panelRect[3] - DrawUtil.getLineHeight(12)) - 10)});
        UiWidgets.ScrollList.clearItems("doc");
        // Ids of type 19 with selector 0 become the rows, one per id.
        mailIds = collectIdsByType(19, 0);
        int count = mailIds.length;
        for (int i = 0; i < count; i++) {
            UiWidgets.ScrollList.addItem("doc", rowHeight);
        }
    }

    public static void clearCache() {
        // All five cached arrays are cleared together, so none is left out of step with the
        // others.
        cachedMailIds = null;
        cachedNames = null;
        cachedFlags = null;
        cachedReadFlags = null;
        cachedIds = null;
    }

    public static void drawSysDetail() {
        // System mail always reads row 0 of the mail arrays at currentCell.
        ScreenState.drawIconDialog((short) 8910);
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, ScreenState.dialogRect[4] + 5, ScreenState.dialogRect[2] - 10, fontHeight + 10);
        // The title scrolls only when it is wider than the dialog width minus 20.
        UiWidgets.ScrollText.draw("recent", mailTitles[0][currentCell], ScreenState.dialogRect[0] + 5 + 5, ScreenState.dialogRect[4] + 5 + 3, ScreenState.dialogRect[2] - 20, BasePaint.getStringWidth(mailTitles[0][currentCell]) > ScreenState.dialogRect[2] - 20, 13421772);
        int sy = ScreenState.dialogRect[4] + 5 + 5 + fontHeight + 6;
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, sy, ScreenState.dialogRect[2] - 10, listHeight);
        UiWidgets.VerticalPanelCache.drawBar("battle", (ScreenState.dialogRect[0] + ScreenState.dialogRect[2]) - 10, sy + 5, listHeight - 10);
        String naer_fail = valneRen.data.LangText.get(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null);
        int baseY = sy + 5 + (UiWidgets.VerticalPanelCache.getState("battle")[5] * (-1));
        String content = naer_fail;
        if (mailContents[0][currentCell] != null) {
            content = mailContents[0][currentCell];
            // The link icon is drawn only when the body loaded, and is skipped only when the title
            // equals that literal and the body does not contain the player's name.
            if (!mailTitles[0][currentCell].equals("城主更替") || content.indexOf(valneRen.data.PlayerInfo.getName()) >= 0) {
                Menus.LinkIcon.draw(ScreenState.dialogRect[0] + ((ScreenState.dialogRect[2] - BaseRes.getResWidth(10800, 0)) / 2), ScreenState.dialogRect[4] + ScreenState.dialogRect[5] + 10);
            }
        }
        BasePaint.drawStringRect(content, ScreenState.dialogRect[0] + 5 + 5, baseY, ScreenState.dialogRect[0] + 5 + 5, sy + 5, ScreenState.dialogRect[2] - 10, listHeight - 10);
        // The time frame sits 5 pixels below the content panel, so it moves with listHeight.
        int sy2 = sy + listHeight + 5;
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, sy2, ScreenState.dialogRect[2] - 10, fontHeight + 10);
        DrawUtil.drawString(DrawUtil.formatTime(mailTimes[0][currentCell]), ScreenState.dialogRect[0] + 5 + 5, sy2 + 3, 0, 13421772);
        UiWidgets.MenuManager.drawGroupFull("sysDetail", menuFocus == 1, true);
    }

    public static void initMailList() {
        UiWidgets.ScrollList.init("message_event_itemlist");
        UiWidgets.ScrollList.setRect("message_event_itemlist", new short[]{panelRect[0], (short) (panelRect[1] + DrawUtil.getLineHeight(12) + 10), (short) (panelRect[2] - 20), (short) ((panelRect[3] - DrawUtil.getLineHeight(12)) - 10)});
        UiWidgets.ScrollList.clearItems("message_event_itemlist");
        // This shares the list name with initItemList, so whichever init ran last decides both the
        // rows and mailIds.
        mailIds = collectIdsByType(17, 2);
        int count = mailIds.length;
        for (int i = 0; i < count; i++) {
            UiWidgets.ScrollList.addItem("message_event_itemlist", rowHeight);
        }
    }

    public static int updateMailView(int keyCode) {
        if (detailState == 0) {
            // Any detail result other than 1 is passed straight back; 1 starts the tip-off flow.
            int result = handleMailDetail(keyCode);
            if (result != 1) {
                return result;
            }
            // The state changes before the service is set up, so the next call goes to
            // updateTipOff.
            detailState = 3;
            MailService.setTipOffTarget((byte) 1, tipOffId, tipOffName, tipOffTime);
            MailService.setSubState(MailService.pickTipOffState());
        } else if (detailState == 1) {
            // 0 returns at once; 1 takes the selected "choosemailer" row as an index into
            // mailerNames, so that list and the array must line up.
            int result = updateMailChoice(keyCode);
            if (result == 0) {
                return 0;
            }
            if (result == 1) {
                setReceiver(mailerNames[UiWidgets.ScrollList.getSelected("choosemailer")]);
                BaseInput.clearText();
                return 0;
            }
        } else if (detailState == 2) {
            int result = DialogHandler.handleInput();
            if (result == 0) {
                return 0;
            }
            // -1 closes the dialog but leaves detailState at 2; only a confirm with choice 0
            // returns to a freshly initialised detail view.
            if (result == -1) {
                DialogHandler.close();
            } else if (result == 1 && DialogHandler.getChoice() == 0) {
                detailState = 0;
                initMailDetail();
            }
        } else if (detailState == 3 && MailService.updateTipOff() == 0) {
            detailState = 0;
            initMailDetail();
        }
        // -1 tells the caller that this view is still handling input.
        return -1;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void drawAllList() {
        // An empty list shows a framed message instead of rows, and the two buttons below are
        // still drawn.
        if (UiWidgets.ScrollList.getCount("all") <= 0) {
            DrawUtil.drawFrame(5, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
            DrawUtil.drawBorderString(valneRen.data.LangText.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), panelRect[0] + 5, panelRect[1] + 5, 8321219, 0, 0);
        } else {
            int[] vp = UiWidgets.ScrollList.getViewport("all");
            int vpX = vp[0];
            int vpY = vp[1];
            int vpW = vp[2];
            int vpH = vp[3];
            int itemW = vpW;
            // without a scroll bar the rows take its width too
            if (!UiWidgets.ScrollList.drawScrollBar("all", vpX + vpW, vpY + 5, vpH - 10)) {
                itemW += 20;
            }
            // The current clip is saved so it can be restored after the rows are clipped to the
            // viewport.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(vpX, vpY, itemW, vpH);
            // vp[4] is the scroll offset. A row with top 120, offset 100 and vpY 50 is drawn at y
            // 70.
            int sy = vp[4];
            for (int row = 0; row < UiWidgets.ScrollList.getCount("all"); row++) {
                int itemTop = UiWidgets.ScrollList.getItemY("all", row);
                // only rows inside the visible area are drawn
                if (rowHeight + itemTop - sy > 0 && itemTop - sy <= panelRect[3]) {
                    boolean focused = false;
                    if (actionState == 0 && listFocus == 0 && UiWidgets.ScrollList.getSelected("all") == row) {
                        focused = true;
                    }
                    int itemY = itemTop + vpY - sy;
                    DrawUtil.drawFrame(5, vpX, itemY, itemW, rowHeight);
                    // Rows map to slots by id; when an id has no slot the method returns at once,
                    // and later rows and the two buttons are not drawn this frame.
                    int idx = findIndexById(0, mailIds[row]);
                    if (idx < 0) {
                        return;
                    }
                    byte mailType = mailTypes[0][idx];
                    byte answerType = answerTypes[0][idx];
                    String title = mailTitles[0][idx];
                    long timestamp = mailTimes[0][idx];
                    // Type 0 gets one icon and every other type gets the second.
                    int iconResId = mailType == 0 ? 1993 : 1994;
                    int iconH = BaseRes.getResHeight(iconResId, 0);
                    int iconW = BaseRes.getResWidth(iconResId, 0);
                    BaseRes.drawPng(iconResId, vpX + 5, itemY + ((fontHeight - iconH) / 2), 0);
                    DrawUtil.drawString(DrawUtil.formatTime(timestamp), vpX + 10 + iconW, itemY, 0, ScreenState.colorList[2]);
                    // The key includes the row, so each row keeps its own scroll state; the title
                    // scrolls only when focused and wider than panelRect[2] - 16.
                    UiWidgets.ScrollText.draw("allmail" + row, title, vpX + 5, itemY + fontHeight, panelRect[2] - 16, focused && panelRect[2] - 16 < BasePaint.getStringWidth(title), 6280918);
                    // Answer types 48 and 32 each have their own marker, and neither is drawn in
                    // simple mode.
                    if (answerType == 48) {
                        if (!ListLoader.isSimpleMode()) {
                            BaseRes.drawPng(10720, ((vpX + itemW) - BaseRes.getResWidth(10720, 0)) - 10, itemY + ((rowHeight - BaseRes.getResHeight(10720, 0)) / 2), 0);
                        }
                    } else if (answerType == 32 && !ListLoader.isSimpleMode()) {
                        BaseRes.drawPng(10721, ((vpX + itemW) - BaseRes.getResWidth(10721, 0)) - 10, itemY + ((rowHeight - BaseRes.getResHeight(10721, 0)) / 2), 0);
                    }
                    if (focused) {
                        // The focus frame extends 3 pixels beyond the row on every side.
                        DrawUtil.drawFrame(3, vpX - 3, itemY - 3, itemW + 6, rowHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        // Each button is highlighted by its listFocus value, 1 or 2, and only while actionState is
        // 0.
        DrawUtil.drawButton(leftBtnRect[0], leftBtnRect[1], 41, leftBtnRect[2], 2641, actionState == 0 && listFocus == 1);
        DrawUtil.drawButton(centerBtnRect[0], centerBtnRect[1], 41, centerBtnRect[2], 2640, actionState == 0 && listFocus == 2);
    }
}
