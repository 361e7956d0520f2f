/*
 * Runs a mail and message screen whose state lives entirely in static fields shared by its layout,
 * draw, update and request methods. updateState is the per-frame input handler. It first lets an
 * open tip finish, then a pending refresh, then the modal overlays (blocked menu, contact view,
 * protocol dialog, FAQ chooser). Only after those does it route by viewState to a sub-page
 * handler, returning to listView when that handler reports 0. The battle-report drawers read
 * either the live request fields when isReady holds, or per-mail arrays indexed by currentCell.
 * Outgoing requests are serialized through named BaseIO streams and handed to
 * NetClient.sendPacket.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.conn.NetClient;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.BattleRecords;
import valneRen.gameHD.HdRenderer;

public class MailPage {
    /**
     * Set straight from the FAQ main-menu result and then used minus one as an index into
     * accountNames and accountSubs, so value 0 is the choice that makes updateState return early.
     */
    public static int selectedIndex;
    public static short[] enemyRect;
    /**
     * FAQ submenu choice, reset to -1 whenever a new main entry is picked; when it equals the
     * submenu's length, the last position gets special handling in updateState.
     */
    public static int selectedSubIndex;
    /**
     * Picks what drawBattleMenu draws inside its frame: 0, 1 and 2 select the three detail
     * drawers, and any other value leaves the frame empty.
     */
    public static byte battleState;
    public static String[][] recordNames;
    public static String autoFaqText;
    public static byte battleGeneFlag;
    /**
     * After the confirm view's tip returns 0, value 0 or 1 picks the first argument passed to
     * requestDelMsg, with bulkTarget as the second.
     */
    public static byte bulkAction;
    public static long[] archiveIds;
    public static String draftText;
    public static short geneListHeight;
    public static long[][] mailTimes;
    public static byte bulkTarget;
    public static final String EVENT_ITEMLIST_KEY = "message_event_itemlist";
    public static String replyText;
    public static byte actionState;
    public static int listOffset;
    public static byte filterType;
    public static int listTotal;
    public static boolean faqVisible;
    public static short[] tabRect;
    /**
     * Tells updateState how to read getChosenFaq's result: 0 means a main-menu index, 1 means a
     * submenu index.
     */
    public static byte faqResult;
    public static boolean inputFlag;
    public static boolean battleEneGeneDone;
    public static byte[][] readFlags;
    public static final int MARGIN = 5;
    public static byte[][] typeFlags;
    public static String[] geneTexts;
    public static short panelHeight;
    public static int faqStep;
    public static final String ALL_KEY = "all";
    public static int selectedTab;
    public static int[] battlePosition;
    public static short[] btnBounds;
    public static long[][] battleIds;
    public static String layoutKey;
    public static short[] bottomBarRect;
    public static short[] errorButtonRect;
    /**
     * While set, updateState ignores other input and polls HdRenderer.getStatus; status 0 sends a
     * packet for mailIds[selectedMail], so selectedMail must be a valid index at that moment.
     */
    public static boolean refreshPending;
    public static short[] statsButtonRect;
    public static boolean detailOpen;
    public static int enemyFocus;
    public static short[] agreeBoxRect;
    public static int enemyTab;
    public static String[][] enemyLines;
    /**
     * -1 means no mail is selected; resetStates and resetAnnounceView both restore it.
     */
    public static int selectedMail;
    public static short[] topBarRect;
    public static short[][][] itemRects;
    public static short[] leftRect;
    public static short[] rightRect;
    public static long[] mailIds;
    public static short[] bottomRect;
    public static String[][] altRows;
    public static boolean blockedFlag;
    public static String[] altTexts;
    public static int pendingCount;
    public static boolean contactShown;
    /**
     * Index shared by all per-mail arrays (recordNames[0], mailTimes[0], altTexts, enemyLines,
     * itemRects) whenever isReady is false; it must lie within each of them.
     */
    public static int currentCell;
    public static long requestId;
    /**
     * Compared in order against the view ids below; a value matching none of them makes
     * updateState do nothing for that frame.
     */
    public static int viewState;
    public static short[] actionRect;
    public static short[] pageRect;
    public static String noticeText;
    public static byte actionFocus;
    public static String[] enemyTexts;
    public static byte subMode;
    public static short[][] enemyRects;
    public static byte loadState;
    public static int[] pageIndexes;
    public static short[] closeRect;
    public static byte sortType;
    public static short[] panelRect;
    public static final String SYS_KEY = "sys";
    public static String[] accountNames;
    public static short[] headerRect;
    public static String[][] accountSubs;
    /**
     * Both values are read once at class initialization, so later screen or font changes are not
     * reflected here.
     */
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int baseY;
    public static int contentWidth;
    public static int contentHeight;
    /**
     * View ids are mutable ints rather than constants; they must hold distinct values, or the
     * first matching branch in updateState hides the later ones.
     */
    public static int listView;
    public static int lastPageKey;
    public static int battleView;
    public static int loadCount;
    public static int pendingOption;
    public static int sysDetailView;
    public static int confirmView;
    public static int filterView;
    public static String helpText;
    public static boolean firstShow;

    /**
     * Draws the battle-result dialog: a two-line header box with a record name and time, then the
     * scrollable body text, then the action slot at actionRect.
     */
    public static void drawResultPanel() {
        DialogScreen.drawIconDialog((short) 205);
        short[] dialogRect = DialogScreen.dialogRect;
        int cx = dialogRect[0] + 5;
        int cy = dialogRect[4] + 5;
        int cw = dialogRect[2] - 10;
        int lineHeight = fontHeight;
        // The header box holds two text rows with 6 px padding each; for example, with fontHeight
        // 20 the box is (20+6)*2 = 52 px tall.
        TipPanel.drawPanelBackground(5, cx, cy, cw, (lineHeight + 6) * 2);

        // 标题与时间两行
        if (isReady()) {
            // Live data is looked up through requestId, while the else branch reads the stored
            // copy at currentCell.
            String date = BattleRecords.getRecordName(requestId);
            int textX = cx + 5;
            int textY = cy + 5;
            TipPanel.drawColorString(date, textX, textY, 0, 16383799);
            TipPanel.drawColorString(TipPanel.formatDateTime(BattleRecords.getRecordTime(requestId)), textX, textY + lineHeight, 0, 16383799);
        } else {
            String date = recordNames[0][currentCell];
            BasePaint.getStringWidth(date);
            String time = TipPanel.formatDateTime(mailTimes[0][currentCell]);
            int textX = cx + 5;
            int textY = cy + 5;
            TipPanel.drawColorString(date, textX, textY, 0, 16383799);
            TipPanel.drawColorString(time, textX, lineHeight + textY, 0, 16383799);
        }

        // Element 5 of the cached "battle" bounds is subtracted from the top when the text is
        // drawn, so the body shifts up as that offset grows.
        short[] selectInfo = UiWidgets.VerticalPanelCache.getBounds("battle");
        short x = selectInfo[0];
        short y = selectInfo[1];
        TipPanel.drawPanelBackground(5, x, y, contentWidth, contentHeight);
        short w = selectInfo[2];
        short h = selectInfo[3];
        int textTop = y + 5;
        int textHeight = h - 10;
        // 有滚动条时不额外加宽
        int textWidth = w + (UiWidgets.VerticalPanelCache.drawScrollBar("battle", x + w, textTop, textHeight) ? 0 : 20);
        if (isReady()) {
            String text = noticeText;
            // null and the empty string are separate states, each drawn with its own fixed TextRes
            // label (ids 133 and 1663); only non-empty text is laid out as a block.
            if (text == null) {
                TipPanel.drawOutlinedString(TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null), x + 5, textTop, 8321219, 0, 0);
            } else if (text.equals("")) {
                TipPanel.drawOutlinedString(TextRes.getText(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c", null), x + 5, textTop, 8321219, 0, 0);
            } else {
                BasePaint.setColor(8321219);
                String body = noticeText;
                int textX = x + 5;
                // drawStringRect gets both the scrolled origin and the fixed visible box starting
                // at textTop with textHeight.
                BasePaint.drawStringRect(body, textX, y - selectInfo[5] + 5, textX, textTop, textWidth - 10, textHeight);
            }
        } else {
            String[] texts = altTexts;
            int cell = currentCell;
            // Same null/empty convention as the live branch, applied to the stored text at
            // currentCell.
            if (texts[cell] == null) {
                TipPanel.drawOutlinedString(TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null), x + 5, textTop, 8321219, 0, 0);
            } else if (texts[cell].equals("")) {
                TipPanel.drawOutlinedString(TextRes.getText(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c", null), x + 5, textTop, 8321219, 0, 0);
            } else {
                BasePaint.setColor(8321219);
                String body = altTexts[currentCell];
                int textX = x + 5;
                BasePaint.drawStringRect(body, textX, y - selectInfo[5] + 5, textX, textTop, textWidth - 10, textHeight);
            }
        }
        short[] action = actionRect;
        // The action slot is highlighted only while actionFocus is 1.
        TipPanel.drawItemSlotRaw(action[0], action[1], 40, action[2], 2547, actionFocus == 1);
    }

    /**
     * Rebuilds the "battleGene" scroll list under the dialog header, actionRect-independent, using
     * geneListHeight as its height and the dialog width minus 30. Rows are added only when addList
     * returns 0 and both altRows and geneTexts exist, one 60 px row per gene text. Example:
     * mainRect {15,100,270,300} gives battlePosition {35,120,250,260}.
     */
    public static void initBattleLayout() {
        // Removing the list first lets repeated calls rebuild from the current data instead of
        // adding to old rows.
        UiWidgets.ScrollList.removeList("battleGene");
        short[] mainRect = new short[4];
        short[] dialogRect = DialogScreen.dialogRect;
        mainRect[0] = (short) (dialogRect[0] + 5);
        mainRect[1] = (short) (dialogRect[4] + DialogScreen.headerHeight + 5);
        mainRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
        mainRect[3] = geneListHeight;
        if (UiWidgets.ScrollList.addList("battleGene", mainRect) == 0 && altRows != null && geneTexts != null) {
            for (int i = 0; i < geneTexts.length; i++) {
                UiWidgets.ScrollList.addItem("battleGene", 60);
            }
        }
        layoutKey = null;
        battlePosition = new int[]{mainRect[0] + 20, mainRect[1] + 20, mainRect[2] - 20, mainRect[3] - 40};
    }

    /**
     * Serializes a type byte and then three UTF strings, in that fixed order, into the
     * "reqSendMsg" stream and sends the bytes as packet 4376. msgType is narrowed to a byte, so
     * values outside -128..127 wrap.
     */
    public static void sendMessageRequest(int msgType, String targetAccount, String msgSubject, String msgBody) {
        BaseIO.openDos("reqSendMsg");
        BaseIO.writeByte("reqSendMsg", (byte) msgType);
        BaseIO.writeUTF("reqSendMsg", targetAccount);
        BaseIO.writeUTF("reqSendMsg", msgSubject);
        BaseIO.writeUTF("reqSendMsg", msgBody);
        // The byte array is taken before closeDos releases the named stream.
        byte[] body = BaseIO.dos2DataArray("reqSendMsg");
        BaseIO.closeDos("reqSendMsg");
        NetClient.sendPacket((short) 4376, body);
    }

    /**
     * Draws the same frame as drawBattleMenu around the "enemyEnelose" panel; the menu group is
     * highlighted when enemyFocus is 1. enemyTab 0 shows the list, 1 shows the units, and other
     * values show neither.
     */
    public static void drawEnemyPanel() {
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5, DialogScreen.dialogRect[2] + 2 * 20, DialogScreen.dialogRect[3] - DialogScreen.rowHeight + 5);
        TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 2 * 20, 238, false);
        DialogScreen.drawReturnButton();
        UiWidgets.ScrollPanelManager.drawPanel("enemyEnelose");
        UiWidgets.MenuManager.drawGroupFull("enemyEnelose", enemyFocus == 1, true);
        int tab = enemyTab;
        if (tab == 0) {
            drawEnemyList();
        } else if (tab == 1) {
            drawEnemyUnits();
        }
    }

    /**
     * Derives the button, bar, error, stats and agreement rectangles from panelRect, closeRect and
     * resource sizes, so both panelRect and closeRect must be set first. It then clears the
     * contact and detail flags and resets the list state.
     */
    public static void initLayouts() {
        // 图标尺寸
        int wMint = TipPanel.getItemWidth(12);
        int hMint = TipPanel.getItemHeight(12);
        short[] bounds = new short[4];
        short[] panel = panelRect;
        bounds[0] = (short) (panel[0] + 5);
        bounds[1] = panel[1];
        short w = bounds[2] = (short) wMint;
        short h = bounds[3] = (short) hMint;
        btnBounds = bounds;
        // The first four values sit right of the button; the last four are a small icon
        // right-aligned and vertically centred. Example: panel x 0, width 400, icon 30x20 and
        // hMint 40 place the icon at x 365, y = top + 10.
        bottomBarRect = new short[]{(short) (panel[0] + 10 + wMint + 5), panel[1], w, h, (short) (panel[0] + panel[2] - 5 - TipPanel.getItemWidth(5)),
                (short) (panelRect[1] + (hMint - TipPanel.getItemHeight(5)) / 2), (short) TipPanel.getItemWidth(5), (short) TipPanel.getItemHeight(5)};
        // The error and stats rectangles receive identical coordinates: 25 px right of closeRect's
        // left edge and 15 px above its bottom, less the item height.
        errorButtonRect = new short[]{(short) (closeRect[0] + 25), (short) (closeRect[1] + closeRect[3] - 15 - TipPanel.getItemHeight(40)), (short) TipPanel.getItemWidth(41), (short) TipPanel.getItemHeight(41)};
        statsButtonRect = new short[]{(short) (closeRect[0] + 25), (short) (closeRect[1] + closeRect[3] - 15 - TipPanel.getItemHeight(40)), (short) TipPanel.getItemWidth(41), (short) TipPanel.getItemHeight(41)};
        String agree = TextRes.getText(3054, "di_\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u5e76\u52fe\u9009\u540c\u610f", null);
        String statement = TextRes.getText(3059, "di_\u6e38\u620f\u8d26\u53f7\u6ce8\u9500\u534f\u8bae", null);
        int agreeLen = BasePaint.getStringWidth(agree);
        int stateMentLen = BasePaint.getStringWidth(statement);
        BasePaint.getFontHeight();
        int sWidth = BaseRes.getResWidth(8551, 0);
        int sHeight = BaseRes.getResHeight(8551, 0);
        int dX = panelRect[0] + 25;
        int dY = panelRect[1] + panelRect[3] - hMint - 15;
        // 复选框及两段说明文字的位置
        agreeBoxRect = new short[]{
                (short) dX, (short) dY, (short) sWidth, (short) sHeight, 8551, 8552,
                (short) (dX + sWidth + agreeLen),
                (short) dY, (short) stateMentLen, (short) sHeight};
        contactShown = false;
        // resetStates may send a list request when no mails are loaded; detailOpen is cleared
        // after it returns.
        resetStates(); // 重置状态
        detailOpen = false;
    }

    /**
     * Reads a type byte, then the UTF content, from the named input, in that fixed order. For type
     * 0 it also reads question data before showing the content as a tip.
     */
    public static void loadMessage(String file) {
        byte type = BaseIO.readByte(file);
        String content = BaseIO.readUTF(file);
        if (type == 0) {
            readQuestions(file, 1, false);
        }
        TipPanel.setFlagH2(false);
        TipPanel.setTipText(content, 1);
    }

    /**
     * Draws the "battleEneGene" rows clipped to the list bounds, or an empty-state label inside
     * enemyRect when the list has no items.
     */
    public static void drawEnemyList() {
        int listX = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[0];
        int listY = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[1];
        int listW = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[2];
        int listH = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[3];
        if (UiWidgets.ScrollList.getItemCountByName("battleEneGene") <= 0) {
            TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
            TipPanel.drawOutlinedString(TextRes.getText(1667, "di_\u6ca1\u6709\u4fd8\u864f", null), enemyRect[0] + 5, enemyRect[1] + 5, 8321219, 0, 0);
            return;
        }
        UiWidgets.ScrollList.drawList("battleEneGene", listX + listW, listY, listH);
        // Row height is the total content height (element 5) divided by the item count, minus 3;
        // for example, 300 / 5 - 3 = 57. The early return above keeps the count from being zero
        // here.
        int itemH = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[5] / UiWidgets.ScrollList.getItemCountByName("battleEneGene") - 3;
        int offY = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[4];
        int[] backup = BasePaint.getClip();
        BasePaint.setClip(listX, listY, listW, listH);
        for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("battleEneGene"); i++) {
            int itemY = UiWidgets.ScrollList.getItemOffsetByName("battleEneGene", i);
            // A row is drawn only if part of it falls within 0..listH after scrolling. Example:
            // offY 100, itemY 40 and itemH 57 give 40+57-100 = -3, so the row is skipped.
            if (itemY + itemH - offY > 0 && itemY - offY <= listH) {
                boolean isSelect = UiWidgets.ScrollList.getSelectedByName("battleEneGene") == i && enemyFocus == 0;
                int rowY = listY + itemY;
                // 绘制背景
                TipPanel.drawPanelBackground(5, listX, rowY - offY, listW, itemH);
                // 绘制文字，最多三行
                int cy = listY - offY + itemY;
                // Takes the live text when isReady holds, otherwise the stored row at currentCell.
                // The first line is drawn in one colour and up to two more lines follow at a 20 px
                // step.
                String[] s = ExtAPI.split(isReady() ? enemyTexts[i] : enemyLines[currentCell][i], "\n");
                int len = s.length;
                if (len > 3) {
                    len = 3;
                }
                int textX = listX + 5;
                TipPanel.drawColorString(s[0], textX, cy, 0, 13421772);
                for (int j = 1; j < len; j++) {
                    TipPanel.drawColorString(s[j], textX, cy + j * 20, 0, 3328089);
                }
                // 选中项加框
                if (isSelect) {
                    // The selection frame starts 3 px higher, is 6 px taller and extends 2 px on
                    // each side of the row.
                    rowY -= 3;
                    TipPanel.drawPanelBackground(3, listX - 2, rowY - offY, listW + 4, itemH + 6);
                }
            }
        }
        // Restores the saved clip so later drawing is not confined to the list.
        BasePaint.setClip(backup[0], backup[1], backup[2], backup[3]);
    }

    /**
     * Clears the selection state and rebuilds the "Game_annoice" list below the title row and
     * three text lines. Example: panel {0,0,400,500}, title 40 and font 20 give a list at y 105
     * that is 340 wide and 385 tall, with rows 51 px tall.
     */
    public static void resetAnnounceView() {
        selectedTab = -1;
        actionState = 0;
        selectedMail = -1;
        blockedFlag = false;

        // 创建滚动列表
        int titleHeight = TipPanel.getItemHeight(12);
        int lineHeight = BasePaint.getFontHeight();
        short[] listRect = new short[4];
        short[] panel = panelRect;
        listRect[0] = (short) (panel[0] + 20);
        int top = panel[1] + titleHeight + 5;
        int textHeight = lineHeight * 3;
        listRect[1] = (short) (top + textHeight);
        listRect[2] = (short) (panel[2] - 60);
        listRect[3] = (short) (panel[3] - titleHeight - 5 - textHeight - 10);
        ListWidgets.ScrollListManager.removeList("Game_annoice");
        ListWidgets.ScrollListManager.addList("Game_annoice", listRect);

        for (int i = 0; i < AnnounceInfo.texts.length; i++) {
            ListWidgets.ScrollListManager.addItem("Game_annoice", lineHeight * 2 + 6 + 5);//2表2行，6表字与字缝
        }
        ListWidgets.ScrollListManager.selectItem("Game_annoice", 0);

        TipPanel.setFlagH2(false);

        int current = AnnounceInfo.currentIndex;
        // The index is advanced only when currentIndex is above 0 and differs from lastIndex; at 0
        // it stays unchanged.
        if (current > 0 && current != AnnounceInfo.lastIndex) {
            AnnounceInfo.setIndex(AnnounceInfo.currentIndex + 1);
        }
    }

    /**
     * Returns -1 only when the list view's updateMode reports a negative result, after releasing
     * menus and clearing queued commands; every other path returns 0.
     */
    public static int updateState(int flag) {
        // While a tip is up it takes all input, and flagH is cleared once waitForResult returns 0.
        if (TipPanel.flagH) {
            if (TipPanel.waitForResult() == 0) {
                TipPanel.setFlagH2(false);
            }
        } else {
            boolean pending = refreshPending;
            String result = "";
            // Statuses other than 0 and 1 keep refreshPending set, so the wait repeats on the next
            // frame.
            if (pending) {
                int status = HdRenderer.getStatus();
                if (status == 0) {
                    sendMailPacket(mailIds[selectedMail], (byte) 0, (short) 0, "");
                    refreshPending = false;
                    TipPanel.showMessage(TextRes.getText(2538, "di_\u8054\u7f51\u8bf7\u6c42\u6570\u636e\u4e2d", null));
                } else if (status == 1) {
                    TipPanel.setFlagH2(false);
                    refreshPending = false;
                }
            } else {
                // The blocked menu takes input exclusively and returns early; it ends when
                // handleInput returns 0 or the menu state drops to 0.
                if (blockedFlag) {
                    if (GameMenu.handleInput(flag) == 0) {
                        blockedFlag = false;
                    } else if (GameMenu.state == 0) {
                        blockedFlag = false;
                    }
                    return 0;
                }
                if (contactShown) {
                    if (DialogScreen.pollIlluInput(flag) >= 0) {
                        contactShown = false;
                    }
                } else if (battleEneGeneDone) {
                    int status = ProtocolDialog.pollMode();
                    if (status == 0 || status == 1) {
                        battleEneGeneDone = false;
                    }
                } else if (faqVisible) {
                    // A negative status means the user is still choosing, so the FAQ overlay stays
                    // visible.
                    int status = getChosenFaq();
                    if (status >= 0) {
                        faqVisible = false;
                        byte chosen = faqResult;
                        if (chosen == 0) {
                            // 选择了主菜单
                            selectedIndex = status;
                            if (status == 0) {
                                return 0;
                            }
                            int length = accountNames.length;
                            selectedSubIndex = -1;
                            autoFaqText = "";
                        } else if (chosen == 1) {
                            // 选择了子菜单
                            selectedSubIndex = status;
                            if (status != 0) {
                                // At the last submenu position, account names equal to the TextRes
                                // entries 3056, 3057 or 3135 copy a preset text; any other name
                                // opens a free-text input seeded with autoFaqText.
                                if (status == accountSubs[selectedIndex - 1].length) {
                                    String str = accountNames[selectedIndex - 1];
                                    String str1 = TextRes.getText(3056, "di_\u8d26\u53f7\u6ce8\u9500\u7533\u8bf7", null);
                                    String str2 = TextRes.getText(3057, "di_\u5b9e\u540d\u8ba4\u8bc1\u89e3\u9664\u7533\u8bf7", null);
                                    String str3 = TextRes.getText(3135, "di_\u4e2a\u4eba\u4fe1\u606f\u64a4\u56de", null);

                                    if (!str.equals(str1) && !str.equals(str2) && !str.equals(str3)) {
                                        BaseInput.showText("autoFAQtitledetail_input",
                                                "\u8bf7\u8f93\u5165\u4f60\u60f3\u8981\u63cf\u8ff0\u7684\u95ee\u9898",
                                                autoFaqText, 0, 2, 20, 0, false);
                                    } else {
                                        autoFaqText = accountSubs[selectedIndex - 1][selectedSubIndex - 1];
                                    }
                                }
                            }
                        }
                    }
                } else {
                    int view = viewState;
                    if (view == listView) {
                        if (updateMode(flag) < 0) {
                            UiWidgets.MenuManager.release();
                            UiWidgets.CommandBuffer.clearAll();
                            return -1;
                        }
                    } else if (view == lastPageKey) {
                        // Two different views share handleBattleInput and both return to the list
                        // when it reports 0.
                        if (handleBattleInput(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == battleView) {
                        // Battle data is cleared before returning, so the list view never sees
                        // stale battle arrays from this view.
                        if (updateQueryState(flag) == 0) {
                            clearBattleData();
                            viewState = listView;
                        }
                    } else if (view == loadCount) {
                        if (handleBattleInput(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == pendingOption) {
                        if (updatePendingPage(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == sysDetailView) {
                        if (handleSysDetail(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == confirmView) {
                        // Status 0 sends the bulk request and shows a message but keeps the
                        // confirm view; only status 1 returns to the list.
                        int status = TipPanel.waitForResult();
                        if (status == 0) {
                            byte action = bulkAction;
                            if (action == 0) {
                                requestDelMsg(0, bulkTarget, -1L);
                                result = TextRes.getText(412, "di_\u8054\u7f51\u5168\u90e8\u5220\u9664", null);
                            } else if (action == 1) {
                                requestDelMsg(1, bulkTarget, -1L);
                                result = TextRes.getText(1657, "di_\u5168\u90e8\u5df2\u8bfb", null);
                            }
                            TipPanel.showMessage(result);
                        } else if (status == 1) {
                            viewState = listView;
                        }
                    } else if (view == filterView && ChatFilterPage.updateState(flag) == 0) {
                        viewState = listView;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Lists troop names with their values in enemyRect, taken from enemyRects when isReady holds,
     * otherwise from itemRects at currentCell. When neither is present it shows a label instead.
     * Values start one third of the way across: with width 300, valueX is x + 100.
     */
    public static void drawEnemyUnits() {
        TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
        int x = enemyRect[0] + 5;
        int y = enemyRect[1] + 5;
        int offy;
        short[][] enemyList;
        if (isReady()) {
            enemyList = enemyRects;
        } else {
            if (itemRects != null && itemRects[currentCell] != null) {
                enemyList = itemRects[currentCell];
            } else {
                enemyList = null;
            }
        }
        if (enemyList != null) {
            UiWidgets.VerticalPanelCache.drawScrollBar("battle", enemyRect[0] + enemyRect[2] - 5, enemyRect[1] + 5, enemyRect[3] - 10);
            offy = y - UiWidgets.VerticalPanelCache.getBounds("battle")[5];
            int valueX = enemyRect[2] / 3 + x; // 值的X坐标
            int[] backup = BasePaint.getClip();
            BasePaint.setClip(enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
            for (int i = 0; i < enemyList.length; i++) {
                int lineHeight = fontHeight;
                int rowY = offy + i * lineHeight;
                // Rows outside the band from y to y + contentHeight are skipped.
                if (rowY + lineHeight > y && rowY < contentHeight + y) {
                    // Entries are numbered from 1, and column 0 of each entry is the troop id
                    // passed to TroopNames.
                    TipPanel.drawColorString(i + 1 + "." + TroopNames.getName(enemyList[i][0]), x, rowY, 0, 8321219);
                    // Only values from 0 to 32000 are printed as numbers; anything else is shown
                    // as a fixed cap label.
                    TipPanel.drawColorString(enemyList[i][1] <= 32000 && enemyList[i][1] >= 0 ? "" + (int) enemyList[i][1] : ">30000", valueX, rowY, 0,
                            8321219);
                }
            }
            BasePaint.setClip(backup[0], backup[1], backup[2], backup[3]);
        } else {
            TipPanel.drawOutlinedString(TextRes.getText(1668, "di_\u654c\u519b\u65e0\u635f", null), x, y, 8321219, 0, 0);
        }
    }

    /**
     * Sets pendingCount to -1, hides the contact view and resets the announcement index before
     * showing the request message.
     */
    public static void resetRequest() {
        pendingCount = -1;
        contactShown = false;
        AnnounceInfo.setIndex(0);
        TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
    }

    /**
     * Dispatches on subMode. Modes 2 to 4 return to mode 0 when their handler reports 0, and mode
     * 1 rebuilds the battle buttons on finishing while keeping the selection. Only mode 0 can
     * return something other than -1, and updateState treats 0 as leaving the battle view.
     */
    public static int updateQueryState(int flag) {
        int changeState = -1;
        byte mode = subMode;
        if (mode == 0) {
            changeState = updateBattle(flag);
        } else if (mode == 1) {
            // An open tip in mode 1 takes the input and keeps the page open.
            if (TipPanel.flagH) {
                if (TipPanel.waitForResult() >= 0) {
                    TipPanel.setFlagH2(false);
                }
                changeState = -1;
            } else if (updateProcessPage(flag) == 0) {
                subMode = 0;
                // 1. 保存之前的状态
                int listSelect = UiWidgets.ScrollPanelManager.getSelected("battle");
                // 2. 重新绑定参数到按钮容器
                initBattleButtons();
                // 3. 重新加载菜单状态
                setBattleState(listSelect);
                changeState = -1;
            }
        } else if (mode == 2) {
            if (handleResultInput(flag) == 0) {
                subMode = 0;
            }
        } else if (mode == 3) {
            if (updateEnemyLose(flag) == 0) {
                subMode = 0;
            }
        } else if (mode == 4) {
            if (handleEnemyLoseInput(flag) == 0) {
                subMode = 0;
            }
        }
        return changeState;
    }

    /**
     * Draws the shared battle frame and the "battle" panel, and highlights the menu group when
     * battleGeneFlag is 1.
     */
    public static void drawBattleMenu() {
        // 绘制背景
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5, DialogScreen.dialogRect[2] + 2 * 20, DialogScreen.dialogRect[3] - DialogScreen.rowHeight + 5);
        TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 2 * 20, 309, false);
        DialogScreen.drawReturnButton();

        // 绘制模块
        UiWidgets.ScrollPanelManager.drawPanel("battle");
        UiWidgets.MenuManager.drawGroupFull("battle", (battleGeneFlag == 1), true);
        byte state = battleState;
        if (state == 0) {
            drawEnemyLoseDetail();
        } else if (state == 1) {
            drawItemInfo();
        } else if (state == 2) {
            drawBattleGenes();
        }
    }

    /**
     * Clears the loading, FAQ, selection and refresh state. When no mail ids are held, it requests
     * the list and shows a network message.
     */
    public static void resetStates() {
        loadState = 0;
        faqVisible = false;
        faqStep = 0;
        selectedTab = -1;
        actionState = 0;
        refreshPending = false;
        // The null test comes first so the first call, before any list arrives, does not read the
        // length of a null array.
        if (mailIds == null || mailIds.length == 0) {
            sendCsList();
            TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        }
        selectedMail = -1;
    }

}
