package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.LegionData;
import valneRen.data.TextRes;

public class TopListPage {
    public static int[] firstButtonRect;
    public static int detailFocus;
    public static int[] pageButtonRect;
    public static boolean showOwnLegion;
    public static short[] auxShorts;
    public static int selectedRow;
    public static String[] memberNames;
    public static long[] memberValues;
    public static String[] memberNotes;
    public static short[] memberPageInfo;
    public static int auxValue;
    public static int auxIndex;
    public static short[] shortBuffer;
    public static byte popupMode;
    public static int[] intBuffer;
    public static int countryTabIndex;
    public static short[] countryShorts;
    public static short[][] countryPages;
    public static String[][] countryNames;
    public static String[][] countryIconKeys;
    public static int focus;
    public static int tabIndex;
    public static String topListKey = "toplist";
    public static int tabState;
    public static int buttonState;
    public static int extraState;
    public static int[] winCounts;
    public static int extraCounter;
    public static int selectedArmy;
    public static byte[] winRates;
    public static short[][] armyPages;
    public static short detailWidth;
    public static int[] secondButtonRect;
    public static short detailHeight;
    public static String[][] armyNames;
    public static int[] lastButtonRect;
    public static long[][] armyMerits;
    /**
     * Margin scales with screen width, e.g. 3 pixels at 240 wide and 6 at 480.
     */
    public static int margin = BaseUtil.getScreenW() * 3 / 240;
    public static final short[][] iconPairs = {{2363, 2362}, {2164, 2163}, {2351, 2350}, {2168, 2167}, {12302, 12302},
            {13138, 13138}, {13257, 13257}};
    /**
     * Rows are 10 pixels taller than the font.
     */
    public static int rowHeight = BasePaint.getFontHeight() + 10;
    public static int firstPage = 1;
    public static String countryListKey = "countrytop";
    public static String armyListKey = "armyquetop";
    /**
     * One loading flag per tab, indexed by tabIndex, so tabIndex must stay 0 or 1 when used here.
     */
    public static boolean[] pageLoading = {false, false};
    public static String detailKey = "countrydetail";
    public static boolean detailLoading = false;
    public static String legionName = "";
    public static long legionId = 0L;

    public static void drawArmyList() {
        UiWidgets.ScrollPanelManager.drawPanel("TopList_ArmyQueInfo_Horizol");
        int[] listRect = UiWidgets.ScrollList.getRect(armyListKey);
        int tab = 0;
        int listX = listRect[0];
        int listY = listRect[1];
        int listW = listRect[2];
        int listH = listRect[3];
        int[] first = firstButtonRect;
        DrawUtil.drawButton(first[0], first[1], 40, first[2], 2547, focus == 0);
        int[] second = secondButtonRect;
        DrawUtil.drawButton(second[0], second[1], 40, second[2], 2612, focus == 1);
        int currentTab = tabIndex;
        short[][] pages;
        // When the page info for the tab is not loaded yet, the page number shows as 1 of 1.
        if (currentTab >= 0 && (pages = armyPages) != null && pages[currentTab] != null) {
            int[] pageRect = pageButtonRect;
            ScreenState.drawPageNumber(pageRect[0] + pageRect[2] / 2, pageRect[1], pages[currentTab][1], pages[currentTab][0]);
        } else {
            int[] pageRect = pageButtonRect;
            ScreenState.drawPageNumber(pageRect[0] + pageRect[2] / 2, pageRect[1], 1, 1);
        }
        int[] last = lastButtonRect;
        DrawUtil.drawButton(last[0], last[1], 40, last[2], 2617, focus == 3);
        int count = UiWidgets.ScrollList.getItemCount(armyListKey);
        int scrollBarWidth = 20;
        if (count <= 0) {
            int tabNow = tabIndex;
            // A tab of -1 falls back to 0 so pageLoading is never indexed with -1.
            if (tabNow != -1) {
                tab = tabNow;
            }
            DrawUtil.drawPanelBackground(5, listX, listY, listW + 20, listH);
            int shownTab = tabIndex;
            if (shownTab == 0) {
                // An empty list shows the loading text while a request is pending. Otherwise it
                // shows the empty-list message for the tab.
                DrawUtil.drawWrappedText(pageLoading[tab] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
                        : TextRes.getText(1907, "di_\u63d0\u793a\u519b\u4e16\u6392\u7a7a", null), listX + 5, listY + 10,
                        8321219, 0, 0);
            } else if (shownTab == 1) {
                DrawUtil.drawWrappedText(pageLoading[tab] ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
                        : TextRes.getText(1908, "di_\u63d0\u793a\u519b\u56fd\u6392\u7a7a", null), listX + 5, listY + 10,
                        8321219, 0, 0);
            }
        } else {
            // When no scroll bar is drawn, the rows widen by 20 pixels into its gutter.
            int width = listW + (UiWidgets.ScrollList.drawScrollBar(armyListKey, listX + listW, listY + 5, listH - 10) ? 0 : scrollBarWidth);
            // The previous clip is saved here and restored once the rows are drawn.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, width, listH);
            int scrollY = listRect[4];
            for (int row = 0; row < UiWidgets.ScrollList.getItemCount(armyListKey); row++) {
                int itemY = UiWidgets.ScrollList.getItemY(armyListKey, row) + listY;
                int rowY = itemY - scrollY;
                DrawUtil.drawPanelBackground(5, listX, rowY, width, rowHeight);
                int tabNow = tabIndex;
                if (tabNow == 0) {
                    drawWorldArmyRow(row, listX, rowY, width, rowHeight);
                } else if (tabNow == 1) {
                    drawCountryArmyRow(row, listX, rowY, width, rowHeight);
                }
                // The highlight frame is drawn after the row so it lies on top. It extends 3
                // pixels beyond each edge.
                if (selectedRow == row) {
                    itemY -= 3;
                    DrawUtil.drawPanelBackground(3, listX - 3, itemY - scrollY, width + 6, rowHeight + 6);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void readLegionDetail(String data) {
        if (memberNotes == null) {
            memberNames = new String[0];
            memberNotes = new String[0];
            memberValues = new long[0];
        }
        legionId = BaseIO.readLong(data);
        BaseIO.readByte(data);
        legionName = BaseIO.readUTF(data);
        memberPageInfo = new short[]{BaseIO.readShort(data), BaseIO.readShort(data)};
        // The row count is a single signed byte, so at most 127 members can be read.
        byte rows = BaseIO.readByte(data);
        memberNames = new String[rows];
        memberValues = new long[rows];
        memberNotes = new String[rows];
        // The fields are read in the order the stream writes them. The unread values are skipped
        // only to keep the position in step.
        for (int i = 0; i < rows; i++) {
            BaseIO.readLong(data);
            BaseIO.readInt(data);
            memberNames[i] = BaseIO.readUTF(data);
            long value = BaseIO.readLong(data);
            memberValues[i] = value;
            BaseIO.readByte(data);
            memberNotes[i] = BaseIO.readUTF(data);
        }
        // The loading flag is cleared before openDetail so the detail view never opens while still
        // marked as waiting.
        detailLoading = false;
        openDetail();
    }

    public static void drawWorldArmyRow(int row, int x, int y, int width, int height) {
        int color;
        if (UiWidgets.ScrollList.getSelectedIndex(armyListKey) == row) {
            color = ScreenState.highlightColors[0];
        } else {
            color = 8321219;
        }
        // The strip holds ten equal frames, so three tenths of its width is exactly three digit
        // slots.
        int digitsWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
        int digitHeight = BaseRes.getResHeight(10367, 0);
        int left = x + 5;
        int digitY = y + (height - digitHeight) / 2;
        // Rank is global across pages of ten rows, e.g. current page 3, row 4 gives (3 - 1) * 10 +
        // 4 + 1 = 25.
        int rank = (armyPages[tabIndex][1] - 1) * 10 + row + 1;
        // the digit strip holds the frames for 1..9 followed by 0
        if (rank < 10) {
            int digitWidth = digitsWidth / 3;
            // A single digit sits in the middle slot so it lines up with three-digit ranks.
            drawDigit(10367, left + digitWidth, digitY, rank - 1, digitWidth);
        } else if (rank < 100) {
            // Two digits start half a slot in, which centers the pair within the three slots.
            int digitX = digitsWidth / 6 + left;
            int tens = rank / 10;
            int tensFrame = (tens == 0 ? rank : tens) - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10367, digitX, digitY, tensFrame, digitWidth);
            // (rank - 1) % 10 maps the ones digit to its frame, e.g. 25 gives frame 4 (digit 5)
            // and 20 gives frame 9 (digit 0).
            drawDigit(10367, digitX + digitWidth, digitY, (rank - 1) % 10, digitWidth);
        } else {
            int hundredsFrame = rank / 100 - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10367, left, digitY, hundredsFrame, digitWidth);
            int tens = rank / 10 % 10;
            // A zero tens digit uses frame 9, e.g. 105 draws frames 0, 9 and 4.
            drawDigit(10367, left + digitWidth, digitY, tens == 0 ? 9 : tens - 1, digitWidth);
            int onesX = digitsWidth * 2 / 3 + left;
            int ones = rank % 10 % 10;
            drawDigit(10367, onesX, digitY, ones != 0 ? ones - 1 : 9, digitWidth);
        }
        int nameX = left + (10 + digitsWidth);
        // Column 0 of armyNames and armyMerits holds the world list drawn by this method.
        DrawUtil.drawText(armyNames[0][row], nameX, y + (height - BasePaint.getFontHeight()) / 2, 0, color);
        // The merit column starts after a fixed sample string, so names of any length keep the
        // same column position.
        int meritX = nameX + (5
                + BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341"));
        DrawUtil.drawText(TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ": " + armyMerits[0][row], meritX,
                y + (height - BasePaint.getFontHeight()) / 2, 0, color);
    }

    public static int updatePopup() {
        // Only popup mode 1 has a handler. Any other mode returns -1.
        if (popupMode == 1) {
            return updateLegionPopup();
        }
        return -1;
    }

    public static void drawDigit(int resId, int x, int y, int frame, int frameWidth) {
        // Crops one frame from the strip: source x is frame * frameWidth, e.g. frame 4 at width 12
        // starts at 48.
        BaseRes.drawPng(resId, x, y, frame * frameWidth, 0, frameWidth, BaseRes.getResHeight(resId, 0), 0, false);
    }

    public static int updateArmyList() {
        int previousTab = tabIndex;
        int oldSelection = UiWidgets.ScrollPanelManager.getSelected("TopList_ArmyQueInfo_Horizol");
        UiWidgets.ScrollPanelManager.handleInput("TopList_ArmyQueInfo_Horizol", 3);
        int newSelection = UiWidgets.ScrollPanelManager.getSelected("TopList_ArmyQueInfo_Horizol");
        if (oldSelection != newSelection) {
            tabIndex = newSelection;
        }
        int[] second = secondButtonRect;
        if (BaseInput.isPointerAction(1, second[0], second[1], second[2], second[3])) {
            focus = 1;
            buttonState = 0;
            int[] pressed = secondButtonRect;
            DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
        } else {
            int[] pageRect = pageButtonRect;
            if (BaseInput.isPointerAction(1, pageRect[0], pageRect[1], pageRect[2], pageRect[3])) {
                focus = 2;
                buttonState = 0;
                int[] pressed = pageButtonRect;
                DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else {
                int[] last = lastButtonRect;
                if (BaseInput.isPointerAction(1, last[0], last[1], last[2], last[3])) {
                    focus = 3;
                    buttonState = 0;
                    int[] pressed = lastButtonRect;
                    DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
                } else {
                    int[] first = firstButtonRect;
                    if (BaseInput.isPointerAction(1, first[0], first[1], first[2], first[3])) {
                        focus = 0;
                        buttonState = 0;
                        int[] pressed = firstButtonRect;
                        DrawUtil.markPressed(pressed[0], pressed[1], pressed[2], pressed[3]);
                    } else if (BaseInput.isSingleKeyPressed(262144)) {
                        focus = 0;
                        buttonState = 0;
                        DrawUtil.markKeyPressed();
                    } else {
                        if (BaseInput.isSingleKeyPressed(8)) {
                            int currentTab = tabIndex;
                            // Key 8 on the last tab hands selection to index 0 of the outer
                            // top-list panel instead of advancing.
                            if (currentTab == 1) {
                                UiWidgets.ScrollPanelManager.setSelected(topListKey, 0);
                                BaseInput.clearState();
                            } else {
                                tabIndex = currentTab + 1;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(4)) {
                            int currentTab = tabIndex;
                            // Key 4 on the first tab selects index 2 of the outer panel and
                            // returns 1, so the caller leaves this list in the same frame.
                            if (currentTab == 0) {
                                UiWidgets.ScrollPanelManager.setSelected(topListKey, 2);
                                return 1;
                            }
                            tabIndex = currentTab - 1;
                            BaseInput.clearState();
                        }
                        // Focus 4 means the list has focus, so the button cycling keys are ignored
                        // and the list takes the input.
                        if (focus != 4) {
                            if (BaseInput.isSingleKeyPressed(2)) {
                                // Key 2 moves focus forward through 1, 2, 3, 0 and then into the
                                // list (4).
                                int currentFocus = focus;
                                if (currentFocus == 3) {
                                    focus = 0;
                                } else if (currentFocus == 0) {
                                    focus = 4;
                                } else if (currentFocus == 1) {
                                    focus = 2;
                                } else if (currentFocus == 2) {
                                    focus = 3;
                                } else {
                                    focus = currentFocus + 1;
                                }
                                BaseInput.clearState();
                            } else {
                                if (BaseInput.isSingleKeyPressed(65536)) {
                                    return confirmSelection();
                                }
                                if (BaseInput.isSingleKeyPressed(1)) {
                                    // Key 1 moves focus back through 4, 1, 2, 3 and 0. From 0 it
                                    // wraps to 3, and from 1 it enters the list.
                                    int currentFocus = focus;
                                    if (currentFocus == 0) {
                                        focus = 3;
                                    } else if (currentFocus == 1) {
                                        focus = 4;
                                    } else if (currentFocus == 3) {
                                        focus = 2;
                                    } else if (currentFocus == 2) {
                                        focus = 1;
                                    } else {
                                        focus = currentFocus - 1;
                                    }
                                    BaseInput.clearState();
                                }
                            }
                        }
                        selectedRow = UiWidgets.ScrollList.handleInput(armyListKey, 3);
                        selectedArmy = UiWidgets.ScrollList.getSelectedIndex(armyListKey);
                        if (UiWidgets.ScrollList.getItemCount(armyListKey) != 0) {
                            int row = selectedRow;
                            // Return values of 10000 and above mean a row was confirmed, e.g.
                            // 10003 confirms row 3 and moves focus into the list.
                            if (row >= 10000) {
                                selectedRow = row - 10000;
                                focus = 4;
                                confirmSelection();
                            } else if (row == UiWidgets.ScrollList.getItemCount(armyListKey)) {
                                if ((selectedRow = UiWidgets.ScrollList.getItemCount(armyListKey) - 1)
                                        == UiWidgets.ScrollList.getItemCount(armyListKey) - 1) {
                                    focus = 1;
                                }
                            } else {
                                int currentRow = selectedRow;
                                // A value of -1 means the selection moved above the first row, so
                                // focus returns to the first button.
                                if (currentRow == -1) {
                                    selectedRow = 0;
                                    focus = 0;
                                } else if (currentRow <= -100) {
                                    selectedRow = -currentRow - 100;
                                    focus = 4;
                                }
                            }
                        }
                    }
                }
            }
        }
        int tabNow = tabIndex;
        // A tab of -1 is treated as a change so the first visit loads data. It is reset to 0
        // before indexing the per-tab arrays.
        if (previousTab != tabNow || tabNow == -1) {
            if (tabNow == -1) {
                tabIndex = 0;
            }
            String[][] names = armyNames;
            // Cached names for the tab are redrawn from memory. Otherwise the list is cleared and
            // page firstPage is requested, with the tab marked loading.
            if (names != null && names[tabIndex] != null) {
                int tab = tabIndex;
                pageLoading[tab] = false;
                if (tab == 0) {
                    refreshWorldList();
                } else {
                    refreshCountryList();
                }
            } else {
                UiWidgets.ScrollList.clear(armyListKey);
                boolean[] loading = pageLoading;
                int tab = tabIndex;
                loading[tab] = true;
                requestArmyPage(tab, firstPage);
            }
        }
        String text = BaseInput.getText("compage");
        if (!text.equals("") && BaseUtil.isDigital(text)) {
            short[][] pages = armyPages;
            // A page jump is ignored while the tab is loading or when the typed page equals the
            // current page. Index 1 holds the current page and index 0 the page count.
            if (pages != null && pages[tabIndex] != null && !text.equals("" + (int) armyPages[tabIndex][1]) && !pageLoading[tabIndex]) {
                int page = BaseUtil.intValue(text);
                // Out-of-range pages, e.g. 7 when there are 5 pages, leave the typed text in place
                // and send no request.
                if (page >= 1 && page <= armyPages[tabIndex][0]) {
                    UiWidgets.ScrollList.clear(armyListKey);
                    requestArmyPage(tabIndex, page);
                    pageLoading[tabIndex] = true;
                    BaseInput.clearText("compage");
                }
            }
        }
        // The waiting indicator is shown on every frame until the requested page arrives.
        if (pageLoading[tabIndex]) {
            DrawUtil.showWaiting();
        }
        return -1;
    }

    public static void drawDetail() {
        ScreenState.drawBoardBG((short) 8304);
        UiWidgets.MenuManager.draw("countrydetail", detailFocus == 1, false);
        short[] content = ScreenState.contentRect;
        int panelX = content[0] + 5;
        int panelY = content[4] + 5;
        DrawUtil.drawPanelBackground(5, panelX, panelY, detailWidth, detailHeight);
        int innerX = panelX + 5;
        int innerY = panelY + 5;
        String title = TextRes.getText(486, "di_\u6807\u9898\u519b\u56e2\u540d\u79f0", null) + ":" + armyNames[tabIndex][selectedArmy];
        int textX = innerX + 5;
        int textY = innerY + 3;
        DrawUtil.drawText(title, textX, textY, 0, 16383799);
        DrawUtil.drawText(TextRes.getText(1893, "di_\u6807\u9898\u56e2\u4e3b", null) + ": "
                + (showOwnLegion ? LegionData.getLeaderName() : LegionView.leaderName), textX, textY + BasePaint.getFontHeight(), 0,
                13421772);
        DrawUtil.drawDivider(innerX, innerY + (BasePaint.getFontHeight() * 2 + 5) - 2, 10, detailWidth - 10, "", false);
        short[] textRect = UiWidgets.ScrollText.getRect("countrydetail");
        short rectX = textRect[0];
        short rectY = textRect[1];
        short rectW = textRect[2];
        short rectH = textRect[3];
        int width = rectW + (UiWidgets.ScrollText.drawScrollBar("countrydetail", rectX + rectW, rectY + 5, rectH - 10) ? 0 : 20);
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(rectX, rectY, width, rectH);
        // textRect[5] is the scroll offset, so the first line starts above the rectangle and is
        // clipped.
        int lineY = rectY - textRect[5];
        String[] labels;
        String[] values;
        // The own legion shows an extra notice line. Here indexes 4 and 5 are notice and
        // declaration, while the other view has the declaration at index 4.
        if (showOwnLegion) {
            labels = new String[]{TextRes.getText(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
                    TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ":",
                    TextRes.getText(1897, "di_\u6807\u9898\u4e16\u754c\u6392\u884c", null) + ":",
                    TextRes.getText(1898, "di_\u6807\u9898\u56fd\u5bb6\u6392\u884c", null) + ":",
                    TextRes.getText(1899, "di_\u6807\u9898\u516c\u544a", null) + ":",
                    TextRes.getText(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ":"};
            values = new String[]{LegionData.getMemberCount() + "/" + LegionData.getMemberLimit(), "" + armyMerits[tabIndex][selectedArmy],
                    "" + LegionData.getWorldRank(), "" + LegionData.getCountryRank(), "" + LegionData.getNotice(),
                    "" + LegionData.getDeclaration()};
        } else {
            labels = new String[]{TextRes.getText(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
                    TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ":",
                    TextRes.getText(1897, "di_\u6807\u9898\u4e16\u754c\u6392\u884c", null) + ":",
                    TextRes.getText(1898, "di_\u6807\u9898\u56fd\u5bb6\u6392\u884c", null) + ":",
                    TextRes.getText(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ":"};
            values = new String[]{(int) LegionView.memberCount + "/" + (int) LegionView.memberLimit, "" + LegionView.merit,
                    "" + (int) LegionView.worldRank, "" + (int) LegionView.countryRank, "" + LegionView.declaration};
        }
        for (int i = 0; i < labels.length; i++) {
            int lineHeight;
            // Indexes 4 and 5 hold free text. Their line height is measured from the wrapped text,
            // not the fixed line height.
            if (i != 4 && i != 5) {
                DrawUtil.drawText(labels[i], rectX + 5, lineY, 0, 3381657);
                DrawUtil.drawText(values[i], BasePaint.getStringWidth(labels[i]) + rectX + 5, lineY, 0, 8321219);
                lineHeight = ScreenState.lineHeight;
            } else {
                // long texts wrap inside the panel
                String label = labels[i];
                int labelX = rectX + 5;
                DrawUtil.drawText(label, labelX, lineY, 0, 3381657);
                BasePaint.setColor(8321219);
                BasePaint.drawStringRect(values[i], labelX + BasePaint.getStringWidth(labels[i]), lineY, labelX, rectY, width - 10, rectH);
                lineHeight = DrawUtil.getTextHeight(labels[i] + values[i], width);
            }
            lineY += lineHeight;
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static int updateDetail() {
        // Going back closes the detail view before any other input is read.
        if (ScreenState.checkBack() == 0) {
            return 0;
        }
        String key = detailKey;
        int currentFocus = detailFocus;
        int menuFocus = 3;
        // Focus moves to the menu when the text reports 2 or when the whole text already fits
        // (visible height index 3 is at least content height index 7).
        if (UiWidgets.ScrollText.handleInput(key, currentFocus == 0 ? 3 : 2) == 2
                || UiWidgets.ScrollText.getRect(key)[3] >= UiWidgets.ScrollText.getRect(key)[7] && detailFocus == 0) {
            detailFocus = 1;
            BaseInput.clearState();
        }
        // Key 1 on the first menu item gives focus back to the text.
        if (detailFocus == 1 && UiWidgets.MenuManager.getSelectedIndex(key) == 0 && BaseInput.isSingleKeyPressed(1)) {
            detailFocus = 0;
            BaseInput.clearState();
        }
        // These keys jump straight to the first or last menu item.
        if (BaseInput.isSingleKeyPressed(131072)) {
            detailFocus = 1;
            DrawUtil.markKeyPressed();
            UiWidgets.MenuManager.setSelectedIndex(key, 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            detailFocus = 1;
            DrawUtil.markKeyPressed();
            UiWidgets.MenuManager.setSelectedIndex(key, UiWidgets.MenuManager.getItemCount(key) - 1);
            BaseInput.clearState();
        }
        // A result ending in "2" on the first menu item closes the view.
        if (UiWidgets.MenuManager.handleInput(key, detailFocus != 1 ? 2 : menuFocus).endsWith("2")
                && UiWidgets.MenuManager.getSelectedIndex(key) == 0) {
            return 0;
        }
        return -1;
    }

    public static void drawCountryRow(int row, int x, int y, int width, int height) {
        int color;
        if (UiWidgets.ScrollList.getSelectedIndex(countryListKey) == row) {
            color = ScreenState.highlightColors[0];
        } else {
            color = 8321219;
        }
        // Column 3 of countryNames and countryIconKeys holds the rows drawn here.
        short iconRes = DrawUtil.resolveIconRes(BattleEndHandler.resolveIconKey(countryIconKeys[3][row]), 0);
        int iconHeight = BaseRes.getResHeight(iconRes, 0);
        int iconWidth = BaseRes.getResWidth(iconRes, 0);
        int fontHeight = BasePaint.getFontHeight();
        int digitsWidth = BaseRes.getResWidth(10368, 0) * 3 / 10;
        int digitHeight = BaseRes.getResHeight(10368, 0);
        int left = x + 5;
        int digitY = y + (height - digitHeight) / 2;
        // Ranks follow the same page rule as the army list, e.g. page 2, row 0 gives 11.
        int rank = (countryPages[countryTabIndex][1] - 1) * 10 + row + 1;
        // the digit strip holds the frames for 1..9 followed by 0
        if (rank < 10) {
            int digitWidth = digitsWidth / 3;
            drawDigit(10368, left + digitWidth, digitY, rank - 1, digitWidth);
        } else if (rank < 100) {
            int digitX = digitsWidth / 6 + left;
            int tensFrame = rank / 10 - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10368, digitX, digitY, tensFrame, digitWidth);
            int ones = rank % 10;
            drawDigit(10368, digitX + digitWidth, digitY, ones == 0 ? 9 : ones - 1, digitWidth);
        } else {
            int hundredsFrame = rank / 100 - 1;
            int digitWidth = digitsWidth / 3;
            drawDigit(10368, left, digitY, hundredsFrame, digitWidth);
            int tens = rank / 10 % 10;
            drawDigit(10368, left + digitWidth, digitY, tens == 0 ? 9 : tens - 1, digitWidth);
            int onesX = digitsWidth * 2 / 3 + left;
            int ones = rank % 10 % 10;
            drawDigit(10368, onesX, digitY, ones == 0 ? 9 : ones - 1, digitWidth);
        }
        int iconX = left + (digitsWidth + 10);
        BaseRes.drawPng(9005, iconX - 5, y + (height - BaseRes.getResHeight(9005, 0)) / 2, 0);
        BaseRes.drawPng(iconRes, iconX, y + (height - iconHeight) / 2, 0);
        int nameX = iconX + (iconWidth + 10);
        // Names wider than the sample string scroll inside that width. Otherwise they are drawn as
        // they are.
        if (BasePaint.getStringWidth(countryNames[3][row])
                > BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")) {
            // Scroll labels are keyed by row % 10, so each of the ten row slots keeps its own
            // scroll state.
            UiWidgets.MessageLabel.drawScrolling("TOPLISTSHOW" + row % 10, countryNames[3][row], nameX, y + (height - fontHeight) / 2,
                    BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") - 10, true, color);
        } else {
            DrawUtil.drawText(countryNames[3][row], nameX, y + (height - fontHeight) / 2, 0, color);
        }
        int winsX = nameX + (5 + BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09"));
        String wins = TextRes.getText(1886, "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":" + winCounts[row];
        int textY = y + (height - fontHeight) / 2;
        DrawUtil.drawText(wins, winsX, textY, 0, color);
        // The rate column leaves room for the win-count label plus five digits, e.g. ":10000".
        int rateX = winsX + (5 + BasePaint.getStringWidth(TextRes.getText(1886,
                "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":10000"));
        DrawUtil.drawText(TextRes.getText(1887, "di_\u6807\u9898\u80dc\u7387", null) + ":" + (int) winRates[row] + "%", rateX, textY, 0,
                color);
    }
}
