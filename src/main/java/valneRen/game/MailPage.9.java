/*
 * Draws and handles input for a mail screen with list tabs, a compose form, a three-tab system
 * list and a two-tab document list, all through shared static fields. The layout arrays, such as
 * listRect and the button and tab rectangles, must be filled before any draw or input method runs.
 * The loaders rebuild a named UiWidgets.scrollList with one row of itemHeight per id in mailIds.
 * The draw methods then read each row's offset back from that list and look up the row's data by
 * id in parallel arrays split by box. The input handlers move focus through selectedIndex2 and
 * return 1 to hand control to the menu bar, or -1 to keep it. The two senders each fill a named
 * output stream, take its bytes and send them under a fixed message id.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

public class MailPage {
    /**
     * Each rectangle array is read as {x, y, width, height}, which is the order the pointer tests
     * pass its four elements in.
     */
    public static short[] leftButtonRect;
    public static short[] sysSecondTabRect;
    public static short[] rightButtonRect;
    public static short[] sysThirdTabRect;
    /**
     * Indexed [box][index]: box 0 serves the first mail tab and the system list, box 1 serves the
     * second mail tab, and index comes from indexOfMail.
     */
    public static String[][] entryTexts;
    public static byte sysTab;
    /**
     * Ids of the rows in the current scroll list, in row order; row i is drawn from the stored
     * entry that matches mailIds[i], not from position i.
     */
    public static long[] mailIds;
    public static long[][] mailTimes;
    public static byte[][] mailTypes;
    /**
     * Focus highlights in both the lists and the compose form are drawn only while this is 0.
     */
    public static byte actionState;
    /**
     * Height given to every row added to a list; the draw loops also use it to skip rows that are
     * scrolled out of view.
     */
    public static short itemHeight;
    /**
     * Focus slot: 0 is the list and 1 and 2 are the left and right buttons; in the compose form 0
     * to 2 are the top buttons, 3 to 5 the receiver, title and body fields, and 6 the extra
     * button.
     */
    public static byte selectedIndex2;
    public static short[] docFirstTabRect;
    public static short[] docSecondTabRect;
    /**
     * -1 counts as unset; handleDocListInput then forces it to 0 and loads the first tab.
     */
    public static byte docTab;
    /**
     * When set, pendingDocTab is applied at the start of the next handleDocListInput call, after
     * the old tab is recorded, so the switch is treated as a change and the list reloads.
     */
    public static boolean docTabPending;
    public static int pendingDocTab;
    public static int extraIndex;
    public static short[] inboxTabRect;
    public static short[] outboxTabRect;
    public static short[] composeTabRect;
    /**
     * 0 and 1 choose box 0 or box 1 for the list; 2 shows the compose form in place of the list.
     */
    public static byte mailTab;
    public static short[] composeFirstButtonRect;
    public static byte[] mailFlags;
    public static boolean extraFlag;
    public static short[] composeSecondButtonRect;
    public static long[] extraIds;
    public static int extraCount;
    public static short[] composeExtraButtonRect;
    public static short[] composeThirdButtonRect;
    public static short[] receiverRect;
    public static short[] titleRect;
    public static short[] contentBounds;
    /**
     * reloadMailList checks answerIds[1] for null to decide whether there are any ids to list.
     */
    public static long[][] answerIds;
    public static byte[][] answerTypes;
    public static short[] listRect;
    public static final String SYS_KEY = "sys";
    public static short[] sysFirstTabRect;
    /**
     * Read once when the class loads, so later changes to the screen size are not picked up here.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static final int _fontHeight = BasePaint.getFontHeight();
    public static final int _margin = TipPanel.getItemHeight(8);
    public static int formTop;
    public static int _contentWidth;
    public static int _listHeight;
    public static int auxLeft;
    public static int auxTop;
    public static String receiverName;
    public static String titleText;
    public static String bodyText;
    public static String extraText;

    /**
     * Draws either the compose form or the rows of the box chosen by mailTab; the three tab
     * buttons are always drawn last, on top of either view.
     */
    public static void drawMailTab() {
        int tabHeight = TipPanel.getItemHeight(12);
        short[] list = listRect;
        short listX = list[0];
        // Content starts below the tab strip with a 5px gap.
        int listY = list[1] + tabHeight + 5;
        if (mailTab == 2) {
            drawComposeForm();
        } else {
            // With no rows, only a panel and the empty-list text are drawn, but the action buttons
            // below are still drawn.
            if (UiWidgets.scrollList.getItemCountByName("mail") <= 0) {
                short[] area = listRect;
                TipPanel.drawPanelBackground(5, listX, listY, area[2] + 10, area[3] - tabHeight);
                TipPanel.drawOutlinedString(valneRen.data.TextRes.getString(5, "di_\u5217\u8868\u4e3a\u7a7a", null), listX + 5, listY + 10, 8321219, 0, 0);
            } else {
                int[] bounds = UiWidgets.scrollList.getBoundsByName("mail");
                int boundX = bounds[0];
                int boundY = bounds[1];
                int boundW = bounds[2];
                int boundH = bounds[3];
                // rows get wider when no scroll bar is shown
                int rowWidth = boundW + (UiWidgets.scrollList.drawScrollBar("mail", boundX + boundW, boundY + 5, boundH - 10) ? 0 : 20);
                int[] clip = BasePaint.getClip();
                // Clipping to the list area cuts off rows that are partly scrolled; the clip saved
                // just above is restored after the loop.
                BasePaint.setClip(boundX, boundY, rowWidth, boundH);
                // bounds[4] is the list's scroll offset, which is subtracted from each row offset
                // to get its on-screen position.
                int scrollOffset = bounds[4];
                for (int i = 0; i < UiWidgets.scrollList.getItemCountByName("mail"); i++) {
                    int itemOffset = UiWidgets.scrollList.getItemOffsetByName("mail", i);
                    // A row is drawn when its bottom is below the list top and its top is within
                    // the list height; with itemHeight 40 and scroll 100, a row at offset 80 gives
                    // 40+80-100=20 and is drawn in part, while one at offset 50 gives -10 and is
                    // skipped.
                    if (itemHeight + itemOffset - scrollOffset > 0 && itemOffset - scrollOffset <= listRect[3]) {
                        int selected;
                        // A row counts as selected only while the list itself has focus and the
                        // row is the scroll list's current selection.
                        if (actionState == 0 && selectedIndex2 == 0 && UiWidgets.scrollList.getSelectedByName("mail") == i) {
                            selected = 1;
                        } else {
                            selected = 0;
                        }
                        int rowTop = itemOffset + boundY;
                        int rowY = rowTop - scrollOffset;
                        TipPanel.drawPanelBackground(5, boundX, rowY, rowWidth, itemHeight);
                        int box;
                        if (mailTab == 0) {
                            box = 0;
                        } else {
                            box = 1;
                        }
                        // The id of row i is mapped to its position in the chosen box, so the
                        // order of mailIds need not match the stored arrays.
                        int index = indexOfMail(box, mailIds[i]);
                        byte type = mailTypes[box][index];
                        if (mailTab == 0) {
                            valneRen.data.TextRes.getString(1662, "di_\u53d1\u4ef6\u4eba", null);
                        } else {
                            valneRen.data.TextRes.getString(1660, "di_\u6536\u4ef6\u4eba", null);
                        }
                        String title = entryTexts[box][index];
                        long time = mailTimes[box][index];
                        int icon;
                        // Type 0 gets one icon; every other type value gets the second one.
                        if (type == 0) {
                            icon = 1993;
                        } else {
                            icon = 1994;
                        }
                        int resHeight = BaseRes.getResHeight(icon, 0);
                        int resWidth = BaseRes.getResWidth(icon, 0);
                        int iconX = boundX + 5;
                        int lineHeight = _fontHeight;
                        // The icon is centred in the first text line: a 20px line and a 16px icon
                        // give a 2px top offset.
                        BaseRes.drawPng(icon, iconX, (lineHeight - resHeight) / 2 + rowY, 0);
                        // The timestamp sits to the right of the icon, 5px past its right edge,
                        // since the icon starts 5px in.
                        TipPanel.drawColorString(TipPanel.formatDateTime(time), boundX + 10 + resWidth, rowY, 0, DialogScreen.colorList[2]);
                        // Keyed by row number so each row keeps its own scrolling state within
                        // scrollText.
                        String textKey = "mailmail" + i;
                        short[] area = listRect;
                        // The title scrolls only on the selected row and only when it is wider
                        // than the list width less 16.
                        UiWidgets.scrollText.draw(textKey, title, iconX, rowY + lineHeight, area[2] - 16,
                                selected != 0 && area[2] - 16 < BasePaint.getStringWidth(title), 6280918);
                        if (selected != 0) {
                            // The selection frame reaches 3px above the row, 2px past each side
                            // and is 6px taller than the row.
                            rowTop -= 3;
                            TipPanel.drawPanelBackground(3, boundX - 2, rowTop - scrollOffset, rowWidth + 4, itemHeight + 6);
                        }
                    }
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
            // The left and right action buttons appear only on the list tabs and light up for
            // focus 1 and 2.
            short[] left = leftButtonRect;
            TipPanel.drawItemSlotRaw(left[0], left[1], 41, left[2], 2641, actionState == 0 && selectedIndex2 == 1);
            short[] right = rightButtonRect;
            TipPanel.drawItemSlotRaw(right[0], right[1], 41, right[2], 2640, actionState == 0 && selectedIndex2 == 2);
        }
        short[] inbox = inboxTabRect;
        TipPanel.drawItemSlotRaw(inbox[0], inbox[1], 12, inbox[2], 10209, mailTab == 0);
        short[] outbox = outboxTabRect;
        TipPanel.drawItemSlotRaw(outbox[0], outbox[1], 12, outbox[2], 10210, mailTab == 1);
        short[] compose = composeTabRect;
        TipPanel.drawItemSlotRaw(compose[0], compose[1], 12, compose[2], 10211, mailTab == 2);
    }

    /**
     * Rebuilds the "mail" list below the tab strip: same x, 10px plus the tab height lower, and
     * 20px narrower to leave room for the scroll bar.
     */
    public static void loadMailList() {
        UiWidgets.scrollList.removeList("mail");
        short[] rect = new short[4];
        short[] list = listRect;
        int i = 0;
        rect[0] = list[0];
        rect[1] = (short) (list[1] + TipPanel.getItemHeight(12) + 10);
        short[] area = listRect;
        rect[2] = (short) (area[2] - 20);
        rect[3] = (short) (area[3] - TipPanel.getItemHeight(12) - 10);
        UiWidgets.scrollList.addList("mail", rect);
        // mailIds is replaced by the result of _buildMapByType(32, 2), and one row is added per
        // id.
        int length = (mailIds = _buildMapByType(32, 2)).length;
        for (; i < length; i++) {
            UiWidgets.scrollList.addItem("mail", itemHeight);
        }
    }

    /**
     * Handles input for the "all" list; a tap on either action button takes priority and skips all
     * key handling in that frame.
     */
    public static int handleAllListInput() {
        short[] left = leftButtonRect;
        short leftX = left[0];
        short leftY = left[1];
        int listMode = 2;
        // A tap moves focus to the tapped button and resets actionState so the highlight shows,
        // then starts the press effect on that button.
        if (BaseInput.isPointerAction(1, leftX, leftY, left[2], left[3])) {
            selectedIndex2 = 1;
            actionState = 0;
            short[] pressed = leftButtonRect;
            TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
        } else {
            short[] right = rightButtonRect;
            if (BaseInput.isPointerAction(1, right[0], right[1], right[2], right[3])) {
                selectedIndex2 = 2;
                actionState = 0;
                short[] pressed = rightButtonRect;
                TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else {
                // Key 8 leaves the page for menu bar entry 1 and clears input so the same press is
                // not handled again.
                if (BaseInput.isSingleKeyPressed(8)) {
                    UiWidgets.menuBar.setSelected("menu", 1);
                    BaseInput.clearState();
                    return 1;
                }
                // While a button has focus, key 2 steps right and returns 1 from the right button,
                // key 1 steps left until focus returns to the list at 0, and key 65536 confirms.
                if (selectedIndex2 != 0) {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        byte focus = selectedIndex2;
                        if (focus >= 2) {
                            return 1;
                        }
                        selectedIndex2 = (byte) (focus + 1);
                        BaseInput.clearKeyEvent();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                        onAllListConfirm();
                    } else if (BaseInput.isSingleKeyPressed(1)) {
                        selectedIndex2--;
                        BaseInput.clearKeyEvent();
                    }
                }
                // 10000 and above confirms an item, -100 and below leaves the list
                int result = UiWidgets.scrollList.handleInput("all", actionState == 0 && selectedIndex2 == 0 ? 3 : listMode);
                if (result >= 10000) {
                    onAllListConfirm();
                } else if (result <= -100) {
                    actionState = 0;
                    selectedIndex2 = 0;
                } else if (result == UiWidgets.scrollList.getItemCountByName("all") && selectedIndex2 == 0) {
                    selectedIndex2 = 1;
                }
            }
        }
        return -1;
    }

    /**
     * The stream's bytes are taken before it is closed, then sent with message id 25138 while a
     * waiting message is shown.
     */
    public static void sendFaqListRequest(long id) {
        BaseIO.openDos("CSFAQLIST");
        BaseIO.writeLong("CSFAQLIST", id);
        byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
        BaseIO.closeDos("CSFAQLIST");
        valneRen.conn.NetSender.send((short) 25138, data);
        TipPanel.showMessage(valneRen.data.TextRes.getString(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
    }

    /**
     * Draws the compose form: three top buttons, the extra button, a centred panel, the receiver
     * and title fields, the body area and, when focused, a frame around the current field.
     */
    public static void drawComposeForm() {
        short[] first = composeFirstButtonRect;
        TipPanel.drawItemSlotRaw(first[0], first[1], 8, first[2], 2647, actionState == 0 && selectedIndex2 == 0);
        short[] second = composeSecondButtonRect;
        TipPanel.drawItemSlotRaw(second[0], second[1], 8, second[2], 2637, actionState == 0 && selectedIndex2 == 1);
        short[] third = composeThirdButtonRect;
        TipPanel.drawItemSlotRaw(third[0], third[1], 8, third[2], 2638, actionState == 0 && selectedIndex2 == 2);
        short[] extra = composeExtraButtonRect;
        TipPanel.drawItemSlotRaw(extra[0], extra[1], 48, extra[2], 2601, actionState == 0 && selectedIndex2 == 6);
        int width = screenWidth;
        int contentWidth = _contentWidth;
        // The panel is centred across the screen, so a 480px screen and 400px content give x = 40;
        // it starts below the second button by _margin plus formTop.
        TipPanel.drawPanelBackground(5, (width - contentWidth) / 2, composeSecondButtonRect[1] + _margin + formTop, contentWidth, _listHeight);
        int fieldHeight = TipPanel.getItemHeight(11);
        String receiverLabel = valneRen.data.TextRes.getString(1660, "di_\u6536\u4ef6\u4eba", null) + "\uff1a";
        String titleLabel = valneRen.data.TextRes.getString(1661, "di_\u6807\u9898", null) + "\uff1a";
        String contentLabel = valneRen.data.TextRes.getString(170, "di_\u5185\u5bb9", null) + "\uff1a";
        // This font applies to the labels and field text until resetDefaultFont restores the
        // default.
        BasePaint.setFont(0, DialogScreen.paddingX);
        short[] receiverBox = receiverRect;
        TipPanel.drawItemSlotRaw(receiverBox[0], receiverBox[1], 11, receiverBox[2], -1, false);
        // all labels are right-aligned by the receiver label's width
        TipPanel.drawOutlinedString(receiverLabel, receiverRect[0] - BasePaint.getStringWidth(receiverLabel), receiverRect[1] + (fieldHeight - BasePaint.getFontHeight()) / 2, 8321219, 0, 0);
        TipPanel.drawOutlinedString(titleLabel, titleRect[0] - BasePaint.getStringWidth(receiverLabel), titleRect[1] + (fieldHeight - BasePaint.getFontHeight()) / 2, 8321219, 0, 0);
        String receiverValue = receiverName;
        // A caret is appended only when the field has focus and getCurPatForm() returns 3;
        // otherwise the plain text is drawn.
        String receiverShown = selectedIndex2 == 3 && BaseExt.getCurPatForm() == 3 ? receiverValue + valneRen.gameHD.HdRenderer.getCaret() : receiverValue;
        short[] receiverField = receiverRect;
        int textX = receiverField[0] + 10;
        int textY = receiverField[1] + (fieldHeight - _fontHeight) / 2;
        short textWidth = titleRect[2];
        byte state = actionState;
        int highlightColor = 16711680;
        // A focused field is drawn in the highlight colour while actionState is 0, and all other
        // fields use 15204202.
        TipPanel.drawClippedString(receiverShown, textX, textY, textWidth, state == 0 && selectedIndex2 == 3 ? 16711680 : 15204202);
        short[] titleBox = titleRect;
        TipPanel.drawItemSlotRaw(titleBox[0], titleBox[1], 11, titleBox[2], -1, false);
        String titleValue = titleText;
        String titleShown = selectedIndex2 == 4 && BaseExt.getCurPatForm() == 3 ? titleValue + valneRen.gameHD.HdRenderer.getCaret() : titleValue;
        short[] titleField = titleRect;
        // The title text is centred using titleRect's own height, whereas the receiver text uses
        // the height of item type 11.
        TipPanel.drawClippedString(titleShown, titleField[0] + 10, titleField[1] + (titleField[3] - BasePaint.getFontHeight()) / 2, titleRect[2],
                actionState == 0 && selectedIndex2 == 4 ? 16711680 : 15204202);
        int labelX = contentBounds[0] - BasePaint.getStringWidth(receiverLabel);
        short[] contentLabelBox = contentBounds;
        TipPanel.drawOutlinedString(contentLabel, labelX, contentLabelBox[1] + (contentLabelBox[3] - BasePaint.getFontHeight()) / 2, 8321219, 0, 0);
        short[] contentBox = contentBounds;
        TipPanel.drawItemSlotRaw(contentBox[0], contentBox[1], 21, contentBox[2], -1, false);
        // The colour is set beforehand because drawStringRect takes no colour argument.
        BasePaint.setColor(actionState != 0 || selectedIndex2 != 5 ? 15204202 : highlightColor);
        String bodyValue = bodyText;
        String bodyShown = selectedIndex2 == 5 && BaseExt.getCurPatForm() == 3 ? bodyValue + valneRen.gameHD.HdRenderer.getCaret() : bodyValue;
        short[] bodyBox = contentBounds;
        // The body wraps inside the content box, 10px in from each side and 5px in from the top
        // and bottom.
        BasePaint.drawStringRect(bodyShown, bodyBox[0] + 10, bodyBox[1] + 5, bodyBox[0] + 10, bodyBox[1] + 5, bodyBox[2] - 20, bodyBox[3] - 10);
        BasePaint.resetDefaultFont();
        byte focus = selectedIndex2;
        // When getCurPatForm() returns 0, focus 3 or 4 puts a frame around the receiver or title
        // field, stepping down by the gap between the two field tops; receiver y 100 and title y
        // 140 give y = 96 or 136.
        if (focus >= 3 && focus < 5 && actionState == 0 && BaseExt.getCurPatForm() == 0) {
            short[] frameBox = contentBounds;
            int frameX = frameBox[0] - 4;
            short[] topField = receiverRect;
            TipPanel.drawPanelBackground(3, frameX, topField[1] - 4 + (selectedIndex2 - 3) * (titleRect[1] - topField[1]), frameBox[2] + 8, TipPanel.getItemHeight(11) + 8);
        } else {
            byte currentFocus = selectedIndex2;
            // For the body at focus 5, the same step formula gives receiverY - 4 + 2 * (titleY -
            // receiverY), and the frame uses the taller height of item type 21.
            if (currentFocus >= 3 && currentFocus == 5 && actionState == 0 && BaseExt.getCurPatForm() == 0) {
                short[] frameBox = contentBounds;
                int frameX = frameBox[0] - 4;
                short[] topField = receiverRect;
                TipPanel.drawPanelBackground(3, frameX, topField[1] - 4 + (selectedIndex2 - 3) * (titleRect[1] - topField[1]), frameBox[2] + 8, TipPanel.getItemHeight(21) + 8);
            }
        }
    }

    /**
     * Builds the same "mail" list rectangle as loadMailList, but takes ids from collectMailIds(1);
     * with no answerIds[1] the list is empty and drawMailTab shows the empty text.
     */
    public static void reloadMailList() {
        UiWidgets.scrollList.removeList("mail");
        short[] rect = new short[4];
        short[] list = listRect;
        int i = 0;
        rect[0] = list[0];
        rect[1] = (short) (list[1] + TipPanel.getItemHeight(12) + 10);
        short[] area = listRect;
        rect[2] = (short) (area[2] - 20);
        rect[3] = (short) (area[3] - TipPanel.getItemHeight(12) - 10);
        UiWidgets.scrollList.addList("mail", rect);
        if (answerIds[1] != null) {
            mailIds = collectMailIds(1);
        } else {
            mailIds = new long[0];
        }
        int length = mailIds.length;
        for (; i < length; i++) {
            UiWidgets.scrollList.addItem("mail", itemHeight);
        }
    }

    /**
     * Handles input for the two-tab "doc" list and reloads it at the end whenever the tab changed
     * during this call.
     */
    public static int handleDocListInput() {
        // The old tab is recorded before any pending tab is applied, so a pending switch also
        // triggers the reload below.
        byte previousTab = docTab;
        if (docTabPending) {
            docTabPending = false;
            docTab = (byte) pendingDocTab;
        }
        short[] left = leftButtonRect;
        short leftX = left[0];
        short leftY = left[1];
        int listMode = 2;
        if (BaseInput.isPointerAction(1, leftX, leftY, left[2], left[3])) {
            selectedIndex2 = 1;
            actionState = 0;
            short[] pressed = leftButtonRect;
            TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
        } else {
            short[] right = rightButtonRect;
            if (BaseInput.isPointerAction(1, right[0], right[1], right[2], right[3])) {
                selectedIndex2 = 2;
                actionState = 0;
                short[] pressed = rightButtonRect;
                TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else {
                // Tapping either tab switches to it directly and clears input.
                short[] firstTab = docFirstTabRect;
                if (BaseInput.isPointerAction(1, firstTab[0], firstTab[1], firstTab[2], firstTab[3])) {
                    docTab = 0;
                    BaseInput.clearState();
                } else {
                    short[] secondTab = docSecondTabRect;
                    if (BaseInput.isPointerAction(1, secondTab[0], secondTab[1], secondTab[2], secondTab[3])) {
                        docTab = 1;
                        BaseInput.clearState();
                    } else {
                        // Key 8 moves to the next tab and, from tab 1, leaves for menu bar entry
                        // 2; key 4 moves back and, from tab 0, leaves for entry 0.
                        if (BaseInput.isSingleKeyPressed(8)) {
                            byte tab = docTab;
                            if (tab == 1) {
                                UiWidgets.menuBar.setSelected("menu", 2);
                                BaseInput.clearState();
                                return 1;
                            }
                            docTab = (byte) (tab + 1);
                        } else if (BaseInput.isSingleKeyPressed(4)) {
                            byte tab = docTab;
                            if (tab == 0) {
                                UiWidgets.menuBar.setSelected("menu", 0);
                                BaseInput.clearState();
                                return 1;
                            }
                            docTab = (byte) (tab - 1);
                        }
                        // Unlike the "all" handler, the key event is cleared in every frame while
                        // a button has focus, even when no key was pressed.
                        if (selectedIndex2 != 0) {
                            if (BaseInput.isSingleKeyPressed(2)) {
                                byte focus = selectedIndex2;
                                if (focus >= 2) {
                                    return 1;
                                }
                                selectedIndex2 = (byte) (focus + 1);
                            } else if (BaseInput.isSingleKeyPressed(65536)) {
                                onDocListConfirm();
                            } else if (BaseInput.isSingleKeyPressed(1)) {
                                selectedIndex2--;
                            }
                            BaseInput.clearKeyEvent();
                        }
                        int result = UiWidgets.scrollList.handleInput("doc", actionState == 0 && selectedIndex2 == 0 ? 3 : listMode);
                        if (result >= 10000) {
                            onDocListConfirm();
                        } else if (result <= -100) {
                            actionState = 0;
                            selectedIndex2 = 0;
                        } else if (result == UiWidgets.scrollList.getItemCountByName("doc") && selectedIndex2 == 0) {
                            selectedIndex2 = 1;
                        }
                    }
                }
            }
        }
        byte currentTab = docTab;
        // reload the list when the tab changed or is not set yet
        if (previousTab != currentTab || currentTab == -1) {
            // Tab 0 or -1 is set to 0 and the first tab is loaded, tab 1 loads the second, and any
            // other value loads nothing but still resets focus.
            if (currentTab != 0 && currentTab != -1) {
                if (currentTab == 1) {
                    loadSecondDocTab();
                }
            } else {
                docTab = 0;
                loadFirstDocTab();
            }
            // Clearing scrollText drops the scroll states of the old rows, and focus returns to
            // the list.
            UiWidgets.scrollText.clear();
            actionState = 0;
            selectedIndex2 = 0;
        }
        return -1;
    }

    /**
     * Writes one byte, one long and four UTF strings in that order, which the receiver must read
     * back in the same order, then sends them with message id 25140.
     */
    public static void sendNewMail(byte mailType, long targetId, String receiver, String title, String content, String extra) {
        BaseIO.openDos("CSSendNewMail");
        BaseIO.writeByte("CSSendNewMail", mailType);
        BaseIO.writeLong("CSSendNewMail", targetId);
        BaseIO.writeUTF("CSSendNewMail", receiver);
        BaseIO.writeUTF("CSSendNewMail", title);
        BaseIO.writeUTF("CSSendNewMail", content);
        BaseIO.writeUTF("CSSendNewMail", extra);
        byte[] data = BaseIO.dos2DataArray("CSSendNewMail");
        BaseIO.closeDos("CSSendNewMail");
        valneRen.conn.NetSender.send((short) 25140, data);
        TipPanel.showMessage(valneRen.data.TextRes.getString(2492, "di_\u53d1\u9001\u5ba2\u670d\u95ee\u9898\u4e2d", null));
    }

    /**
     * Draws the "sys" list, always from box 0, in the same row layout as drawMailTab, followed by
     * its three tabs and both action buttons.
     */
    public static void drawSysPage() {
        int tabHeight = TipPanel.getItemHeight(12);
        if (UiWidgets.scrollList.getItemCountByName("sys") <= 0) {
            short[] list = listRect;
            // The empty panel keeps listRect's width and is 10px shorter than the space below the
            // tabs.
            TipPanel.drawPanelBackground(5, list[0], list[1] + tabHeight + 5, list[2], list[3] - tabHeight - 10);
            String emptyText = valneRen.data.TextRes.getString(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            short[] area = listRect;
            TipPanel.drawOutlinedString(emptyText, area[0] + 5, area[1] + tabHeight + 10, 8321219, 0, 0);
        } else {
            int[] bounds = UiWidgets.scrollList.getBoundsByName("sys");
            int boundX = bounds[0];
            int boundY = bounds[1];
            int boundW = bounds[2];
            int boundH = bounds[3];
            int rowWidth = boundW + (UiWidgets.scrollList.drawScrollBar("sys", boundX + boundW, boundY + 5, boundH - 10) ? 0 : 20);
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(boundX, boundY, rowWidth, boundH);
            int scrollOffset = bounds[4];
            for (int i = 0; i < UiWidgets.scrollList.getItemCountByName("sys"); i++) {
                int itemOffset = UiWidgets.scrollList.getItemOffsetByName("sys", i);
                // Rows are skipped by the same visibility test as in drawMailTab.
                if (itemHeight + itemOffset - scrollOffset > 0 && itemOffset - scrollOffset <= listRect[3]) {
                    int selected;
                    if (actionState == 0 && selectedIndex2 == 0 && UiWidgets.scrollList.getSelectedByName("sys") == i) {
                        selected = 1;
                    } else {
                        selected = 0;
                    }
                    int rowTop = itemOffset + boundY;
                    int rowY = rowTop - scrollOffset;
                    TipPanel.drawPanelBackground(5, boundX, rowY, rowWidth, itemHeight);
                    int index = indexOfMail(0, mailIds[i]);
                    byte type = mailTypes[0][index];
                    byte answerType = answerTypes[0][index];
                    String title = entryTexts[0][index];
                    long time = mailTimes[0][index];
                    int icon;
                    if (type == 0) {
                        icon = 1993;
                    } else {
                        icon = 1994;
                    }
                    int resHeight = BaseRes.getResHeight(icon, 0);
                    int resWidth = BaseRes.getResWidth(icon, 0);
                    int iconX = boundX + 5;
                    int lineHeight = _fontHeight;
                    BaseRes.drawPng(icon, iconX, (lineHeight - resHeight) / 2 + rowY, 0);
                    TipPanel.drawColorString(TipPanel.formatDateTime(time), boundX + 10 + resWidth, rowY, 0, DialogScreen.colorList[2]);
                    // The key prefix differs from the mail list's so row scroll states of the two
                    // lists stay apart.
                    String textKey = "sysmail" + i;
                    short[] area = listRect;
                    UiWidgets.scrollText.draw(textKey, title, iconX, rowY + lineHeight, area[2] - 16,
                            selected != 0 && area[2] - 16 < BasePaint.getStringWidth(title), 6280918);
                    if (selected != 0) {
                        rowTop -= 3;
                        // The selection frame here reaches 3px past each side, one more than in
                        // drawMailTab.
                        TipPanel.drawPanelBackground(3, boundX - 3, rowTop - scrollOffset, rowWidth + 6, itemHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        // The three tabs light up according to sysTab; the action buttons follow and light up for
        // focus 1 and 2.
        short[] firstTab = sysFirstTabRect;
        TipPanel.drawItemSlotRaw(firstTab[0], firstTab[1], 5, firstTab[2], 10205, sysTab == 0);
        short[] secondTab = sysSecondTabRect;
        TipPanel.drawItemSlotRaw(secondTab[0], secondTab[1], 5, secondTab[2], 10212, sysTab == 1);
        short[] thirdTab = sysThirdTabRect;
        TipPanel.drawItemSlotRaw(thirdTab[0], thirdTab[1], 5, thirdTab[2], 10214, sysTab == 2);
        short[] left = leftButtonRect;
        TipPanel.drawItemSlotRaw(left[0], left[1], 41, left[2], 2641, actionState == 0 && selectedIndex2 == 1);
        short[] right = rightButtonRect;
        TipPanel.drawItemSlotRaw(right[0], right[1], 41, right[2], 2640, actionState == 0 && selectedIndex2 == 2);
    }
}
