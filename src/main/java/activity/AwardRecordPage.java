/*
 * Fetches award records from the server page by page and shows them as a scrollable list inside a
 * centered panel. The panel has previous and next buttons, a page counter, a rule button and a
 * detail popup for a tapped record. enterPage requests page 0 and enters the wait state; onTick
 * polls checkResponse until parseResponse has stored a page, then initLayout builds the layout and
 * shows page 0. Pages are cached in pageTitles and pageDetails, so paging shows a cached page at
 * once and otherwise sends a request tracked by requestState. onTick returns 0 when the page
 * should close and -1 otherwise.
 */
package activity;


import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.ItemList;


public class AwardRecordPage {
    public static int state;
    public static final int STATE_WAIT = 0;
    public static final int STATE_LIST = 1;
    public static long requestId;
    /**
     * requestState reuses the STATE_ constants: 0 means no page request is in flight, and 1 means
     * one is pending and a loading tip is drawn over the list.
     */
    public static int requestState;
    public static short[] panelRect;
    public static final String RECORD_LIST_KEY = "GAINAWARD_RECORD_LIST";
    public static int[] prevButtonRect;
    public static int[] nextButtonRect;
    public static int[] ruleButtonRect;
    /**
     * pressedButton is 0 for none, 1 for the rule button, 2 for previous, 3 for next, and 10 plus
     * the row index for a tapped list row.
     */
    public static int pressedButton;
    public static int selectedIndex;
    public static int[] selectedItemRect;
    public static int pageIndex;
    public static int pageCount;
    public static String[] titles;
    public static String[] details;
    public static long requestTime;
    public static long responseTime;
    public static long serverTime;
    public static long resultCode;
    public static String resultMessage;
    /**
     * Page index of the most recent accepted response; it is shown once a paging request
     * completes.
     */
    public static int lastPageIndex;
    /**
     * Per-page caches sized by the first response's page total; a null entry is a page not yet
     * fetched.
     */
    public static String[][] pageTitles;
    public static String[][] pageDetails;

    /**
     * Called by enterPage, so that the next response sizes the page arrays again.
     */
    public static void clearCache() {
        pageTitles = null;
        pageDetails = null;
    }

    public static void render() {
        if (state == STATE_WAIT) {
            drawLoading();
        } else if (state == STATE_LIST) {
            drawRecordList();
        }

    }

    public static void drawLoading() {
        UtilAPI.drawComTip();
    }

    public static void drawRecordList() {
        int fontHeight = UIHandler.FontH;
        BaseUtil.getScreenW();
        BaseUtil.getScreenH();
        short[] rect = panelRect;
        UtilAPI.drawBox(27, rect[0], rect[1], rect[2], rect[3]);
        int ruleIconIndex = pressedButton == 1 ? ruleButtonRect[5] : ruleButtonRect[4];
        int[] ruleRect = ruleButtonRect;
        BaseRes.drawPng(ruleIconIndex, ruleRect[0], ruleRect[1], 0);
        // The list, buttons and counter are drawn only when there is at least one page with
        // records; otherwise the empty-records sentence is centered in the panel.
        if (pageCount >= 1 && titles.length != 0) {
            BaseRes.getResWidth(12957, 0);
            BaseRes.getResHeight(12957, 0);
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            int itemCount = titles.length;
            if (itemCount > 0) {
                short[] bounds = ItemList.getPosInfo(RECORD_LIST_KEY);
                int x = bounds[0];
                int y = bounds[1];
                int width = bounds[2];
                int height = bounds[3];
                int scroll = bounds[4];
                int totalHeight = bounds[5];
                int[] listClip = BasePaint.getClip();
                // The list clip reaches 5 left of the list and 25 past its right edge.
                BasePaint.setClip(x - 5, y, width + 30, height);
                // Row height is the list's total height split evenly among the items, less 3; e.g.
                // 250 over 5 items gives 47, and each card is drawn 2 shorter than that.
                int itemHeight = totalHeight / itemCount - 3;

                for (int i = 0; i < itemCount; ++i) {
                    int itemOffset = ItemList.getItemPos(RECORD_LIST_KEY, i);
                    int itemY = itemOffset - scroll;
                    // Rows whose scrolled offset lies wholly above or below the list area are
                    // skipped; the clip trims rows that are partly visible.
                    if (itemY < height && itemY + itemHeight > 0) {
                        int cardX = x;
                        int cardY = itemY + y + 1;
                        int cardWidth = width;
                        int cardHeight = itemHeight - 2;
                        UtilAPI.drawBox(5, cardX, cardY, cardWidth, cardHeight);
                        int color;
                        if (selectedIndex == i) {
                            color = 16776960;
                        } else {
                            color = 12632256;
                        }

                        String text = titles[i] + "  " + details[i];
                        UtilAPI.drawStringInLine(text, x + 3, cardY + (cardHeight - fontHeight) / 2, width - 6, color);
                    }
                }

                BasePaint.setClip(listClip[0], listClip[1], listClip[2], listClip[3]);
            }

            int[] prevRect = prevButtonRect;
            int prevX = prevRect[0];
            int prevY = prevRect[1];
            int prevWidth = prevRect[2];
            int prevHeight = prevRect[3];
            int prevAnchor = prevRect[4];
            int prevPaletteIndex = prevRect[5];
            int prevState = 0;
            if (pressedButton == 2) {
                prevState = 2;
            }

            UtilAPI.drawButton(prevAnchor, prevX, prevY, prevPaletteIndex, prevState);
            int[] nextRect = nextButtonRect;
            int nextX = nextRect[0];
            int nextY = nextRect[1];
            int nextWidth = nextRect[2];
            int nextHeight = nextRect[3];
            int nextAnchor = nextRect[4];
            int nextPaletteIndex = nextRect[5];
            int nextState = 0;
            if (pressedButton == 3) {
                nextState = 2;
            }

            UtilAPI.drawButton(nextAnchor, nextX, nextY, nextPaletteIndex, nextState);
            // spinnerX plus 50 is the midpoint between the previous button's left edge and the
            // next button's right edge; e.g. prevX 300, nextX 560 and width 80 give 420, so the
            // counter is centered at 470, one-based.
            int spinnerX = prevX + (nextX + nextWidth - prevX - 100) / 2;
            prevHeight -= 30;
            UIHandler.drawPageDou(spinnerX + 50, prevY + prevHeight / 2, pageIndex + 1, pageCount);
            // While a record is selected, another box covers the panel, and the popup shows the
            // title on one line and the wrapped detail in the remaining height.
            if (selectedItemRect != null) {
                rect = panelRect;
                UtilAPI.drawBox(19, rect[0], rect[1], rect[2], rect[3]);
                int[] itemRect = selectedItemRect;
                UtilAPI.drawBox(31, itemRect[0], itemRect[1], itemRect[2], itemRect[3]);
                String title = titles[selectedIndex];
                String detail = details[selectedIndex];
                itemRect = selectedItemRect;
                int detailX = itemRect[0] + 5;
                int detailY = itemRect[1] + 5;
                BasePaint.setColor(16777215);
                BasePaint.drawString(title, detailX, detailY, 0);
                detailY += fontHeight + 2;
                itemRect = selectedItemRect;
                int width = itemRect[2];
                int height = itemRect[3];
                BasePaint.drawStringRect(detail, detailX, detailY, detailX, detailY, width - 10, height - 10 - fontHeight - 2);
            }

            if (requestState == 1) {
                drawLoading();
            }

        } else {
            String emptyText = SentenceExtraction.getSentenceByTitle(3351, "di_\u5f53\u524d\u6ca1\u6709\u5956\u52b1\u8bb0\u5f55", null);
            BasePaint.setColor(12632256);
            int emptyX = panelRect[0] + (panelRect[2] - BasePaint.getStringWidth(emptyText)) / 2;
            int emptyY = panelRect[1] + (panelRect[3] - fontHeight) / 2;
            BasePaint.drawString(emptyText, emptyX, emptyY, 0);
        }
    }

    /**
     * clearCache runs before the request so the response rebuilds the page arrays, and STATE_WAIT
     * makes onTick start polling.
     */
    public static void enterPage(long id) {
        requestId = id;
        clearCache();
        requestRecords(id, 0);
        state = STATE_WAIT;
    }

    /**
     * Sets up the connecting tip that checkResponse polls and drawLoading paints, then sends the
     * packet.
     */
    public static void requestRecords(long id, int page) {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        UtilAPI.setIsTip(false);
        sendRecordPacket(id, page);
    }

    /**
     * Needs pageTitles[0] and pageDetails[0] already filled by parseResponse, since it shows page
     * 0 at once. The previous and next buttons sit 80 on either side of the panel center, 55 above
     * its bottom. Their arrays hold x, y, width and height, then the two values passed to
     * drawButton.
     */
    public static void initLayout() {
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int fontHeight = UIHandler.FontH;
        int x = (screenW - 800) / 2;
        int y = (screenH - 480) / 2;
        panelRect = new short[]{(short)x, (short)y, 800, 480};
        int ruleIconWidth = BaseRes.getResWidth(10266, 0);
        ruleButtonRect = new int[]{x + 800 - ruleIconWidth, y, ruleIconWidth, BaseRes.getResHeight(10266, 0), 10266, 10352};
        int spinnerWidth = UtilAPI.getButtonWidth(17);
        int spinnerHeight = UtilAPI.getButtonHeight(17);
        int centerX = x + 400;
        int buttonY = y + 480 - 55;
        prevButtonRect = new int[]{centerX - 80 - spinnerWidth, buttonY, spinnerWidth, spinnerHeight, 17, 2612};
        nextButtonRect = new int[]{centerX + 80, buttonY, spinnerWidth, spinnerHeight, 17, 2617};
        showPage(0, pageTitles[0], pageDetails[0]);
        requestState = STATE_WAIT;
        pressedButton = 0;
    }

    public static void sendRecordPacket(long id, int page) {
        // Recording requestTime starts the timeout in checkResponse, and zeroing responseTime
        // keeps an earlier response from counting as the answer to this one.
        requestTime = BaseUtil.getCurTime();
        responseTime = 0L;
        String streamKey = "reqGainAwardRecord";
        BaseIO.openDos(streamKey);
        BaseIO.writeLong(streamKey, id);
        BaseIO.writeInt(streamKey, page);
        byte[] data = BaseIO.dos2DataArray(streamKey);
        BaseIO.closeDos(streamKey);
        // The payload is the request id as a long followed by the page index as an int, sent as
        // packet 4408.
        PacketBuffer.addSendPacket((short)4408, data);
    }

    /**
     * Rebuilds the list control under RECORD_LIST_KEY with one 50-high item per title. The list is
     * inset 40 on the left and right, 50 from the top and 70 from the bottom of the panel, and any
     * selection is cleared.
     */
    public static void showPage(int page, String[] pageTitleList, String[] pageDetailList) {
        pageIndex = page;
        titles = pageTitleList;
        details = pageDetails[page];
        short[] rect = new short[4];
        short[] rect2 = panelRect;
        rect[0] = (short)(rect2[0] + 40);
        rect[1] = (short)(rect2[1] + 50);
        rect[2] = (short)(rect2[2] - 80);
        rect[3] = (short)(rect2[3] - 120);
        ItemList.destroy(RECORD_LIST_KEY);
        ItemList.newItemList(RECORD_LIST_KEY, rect);
        int len = titles.length;

        for(int i = 0; i < len; ++i) {
            ItemList.addItem(RECORD_LIST_KEY, 50);
        }

        selectedIndex = -1;
    }

    /**
     * Reads, in order, the server time (long) and the result byte. On success it then reads total
     * pages, page index and record count (ints), followed by a title and detail string for each
     * record. Setting responseTime first marks the response as arrived even if it is rejected, so
     * checkResponse then shows the failure sentence.
     */
    public static void parseResponse(String stream) {
        responseTime = BaseUtil.getCurTime();
        serverTime = BaseIO.readLong(stream);
        byte code = BaseIO.readByte(stream);
        resultCode = (long)code;
        if (resultCode == 0L) {
            resultMessage = "\u67e5\u770b\u6210\u529f";
        } else {
            resultMessage = SentenceExtraction.getSentenceByTitle(3351, "di_\u5f53\u524d\u6ca1\u6709\u5956\u52b1\u8bb0\u5f55", null);
        }

        if (resultCode == 0L) {
            int total = BaseIO.readInt(stream);
            int pageIdx = BaseIO.readInt(stream);
            int count = BaseIO.readInt(stream);
            if (total < 1 || count < 0) {
                rejectResponse();
                return;
            }

            if (pageTitles == null) {
                pageTitles = new String[total][];
                pageDetails = new String[total][];
            }

            // Later responses cannot grow the cache: if the first response sized the arrays at 3,
            // a later total of 5 still gives 3, and page index 4 is rejected.
            int available = Math.min(total, pageTitles.length);
            if (pageIdx < 0 || pageIdx >= available) {
                rejectResponse();
                return;
            }

            pageCount = available;
            String[] t = new String[count];
            String[] d = new String[count];

            for(int i = 0; i < count; ++i) {
                t[i] = BaseIO.readUTF(stream);
                d[i] = BaseIO.readUTF(stream);
            }

            pageTitles[pageIdx] = t;
            pageDetails[pageIdx] = d;
            lastPageIndex = pageIdx;
        }

    }

    private static void rejectResponse() {
        resultCode = -1L;
        resultMessage = SentenceExtraction.getSentenceByTitle(3351, "di_\u5f53\u524d\u6ca1\u6709\u5956\u52b1\u8bb0\u5f55", null);
    }

    /**
     * In the wait state, a checkResponse result of 1 (tip closed, timed out or failed) exits the
     * page, and 0 switches to the list and lays it out.
     */
    public static int onTick() {
        int code;
        if (state == STATE_WAIT) {
            code = checkResponse();
            if (code == 1) {
                return 0;
            }

            if (code == 0) {
                state = STATE_LIST;
                initLayout();
                state = STATE_LIST;
            }
        } else if (state == STATE_LIST && handleInput() == 0) {
            return 0;
        }

        return -1;
    }

    /**
     * Returns 1 when runComTip returns 0 or more, or when more than 20000 has passed since
     * requestTime. Returns 0 once a successful response has arrived, 1 after showing the failure
     * message in a big tip, and -1 while still waiting.
     */
    public static int checkResponse() {
        int menuState = UtilAPI.runComTip();
        if (menuState >= 0) {
            return 1;
        } else if (BaseUtil.getCurTime() - requestTime > 20000L) {
            return 1;
        } else if (responseTime > 0L) {
            if (resultCode == 0L) {
                return 0;
            }
            UtilAPI.initComBigTip(resultMessage, 1);
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * While idle, a runButtonSelect result of 0 hit-tests presses into pressedButton, and a result
     * of 2 acts on the recorded button. While a page request is pending only the response is
     * polled, and the shown page stays unchanged on failure or timeout.
     */
    public static int handleInput() {
        int menuState;
        if (requestState == STATE_WAIT) {
            menuState = UtilAPI.runButtonSelect();
            if (menuState == 0) {
                // With the detail popup open, a press outside it closes the popup, and all input
                // is consumed so nothing behind the popup reacts.
                if (selectedItemRect != null) {
                    int x = selectedItemRect[0];
                    int y = selectedItemRect[1];
                    int width = selectedItemRect[2];
                    int height = selectedItemRect[3];
                    if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH()) && !BaseInput.isPointerAction(1, x, y, width, height)) {
                        selectedItemRect = null;
                        selectedIndex = -1;
                    }

                    BaseInput.clearState();
                    return -1;
                }

                pressedButton = 0;
                int offset;
                if (BaseInput.isPointerAction(1, ruleButtonRect[0], ruleButtonRect[1], ruleButtonRect[2], ruleButtonRect[3])) {
                    UtilAPI.initButtonSelect(ruleButtonRect[0], ruleButtonRect[1], ruleButtonRect[2], ruleButtonRect[3]);
                    pressedButton = 1;
                } else if (pageCount >= 1) {
                    if (BaseInput.isPointerAction(1, prevButtonRect[0], prevButtonRect[1], prevButtonRect[2], prevButtonRect[3])) {
                        UtilAPI.initButtonSelect(prevButtonRect[0], prevButtonRect[1], prevButtonRect[2], prevButtonRect[3]);
                        pressedButton = 2;
                    } else if (BaseInput.isPointerAction(1, nextButtonRect[0], nextButtonRect[1], nextButtonRect[2], nextButtonRect[3])) {
                        UtilAPI.initButtonSelect(nextButtonRect[0], nextButtonRect[1], nextButtonRect[2], nextButtonRect[3]);
                        pressedButton = 3;
                    }

                    // a tapped list item is reported as -100 - index; items map to 10 + index
                    offset = ItemList.runItemList(RECORD_LIST_KEY, 2);
                    // E.g. a result of -103 gives pressedButton 13, which later selects row 3.
                    if (offset <= -100) {
                        pressedButton = -offset - 100 + 10;
                    }
                }
            } else if (menuState == 2) {
                if (pressedButton == 1) {
                    return 0;
                }

                if (pressedButton == 2) {
                    if (pageIndex > 0) {
                        // menuState is reused here as the target page index.
                        menuState = pageIndex - 1;
                        // A cached page is shown at once; otherwise it is requested, and
                        // requestState 1 blocks input until checkResponse settles.
                        if (pageTitles[menuState] != null) {
                            showPage(menuState, pageTitles[menuState], pageDetails[menuState]);
                        } else {
                            requestRecords(requestId, menuState);
                            requestState = STATE_LIST;
                        }
                    }
                } else if (pressedButton == 3) {
                    if (pageIndex < pageCount - 1) {
                        menuState = pageIndex + 1;
                        if (pageTitles[menuState] != null) {
                            showPage(menuState, pageTitles[menuState], pageDetails[menuState]);
                        } else {
                            requestRecords(requestId, menuState);
                            requestState = STATE_LIST;
                        }
                    }
                } else if (pressedButton >= 10) {
                    selectedIndex = pressedButton - 10;
                    // The popup rect is inset 100 from every edge of the panel.
                    selectedItemRect = new int[]{panelRect[0] + 100, panelRect[1] + 100, panelRect[2] - 200, panelRect[3] - 200};
                }
            }
        } else if (requestState == STATE_LIST) {
            menuState = checkResponse();
            if (menuState == 1) {
                requestState = STATE_WAIT;
            } else if (menuState == 0) {
                // On success, the page that parseResponse stored last is shown.
                showPage(lastPageIndex, pageTitles[lastPageIndex], pageDetails[lastPageIndex]);
                requestState = STATE_WAIT;
            }
        }

        return -1;
    }
}
