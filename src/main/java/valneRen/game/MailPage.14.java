/*
 * Keeps the mail and message page's state in static fields and turns menu choices into confirm
 * dialogs, network requests and rebuilt views. Action handlers read selectedIndex2 or
 * eventActionIndex, then either open the selected entry through onServerReply or set bulkAction,
 * bulkTarget and appliedViewKey before a dialog asks for confirmation. Request methods write a
 * named BaseIO stream, turn it into bytes and pass them to NetSender with a numeric message id,
 * while parse methods read replies from a named stream into caches such as pageTexts, itemTexts
 * and answerTypes and resize the "battle" panel. The layout initializers build detailRect and
 * listHeight from DialogScreen.contentRect, so they must run before the list and scroll-range
 * methods that read them.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;
import ui.CommandBuffer;
import ui.MenuSync;
import ui.ScrollList;
import ui.VerticalGroupMenu;
import ui.VerticalPanelCache;

public class MailPage {
    /**
     * Set by initEncloseView and read by initEnemyGeneList and initBattleScrollRange, so it must
     * be built before either of those runs.
     */
    public static short[] detailRect;
    public static int totalCount;
    public static String[][] entryTexts;
    public static int pageCount;
    public static byte systemTab;
    public static String[][] itemTexts;
    /**
     * One slot per entry in the whole result set, sized to totalCount; each reply fills only the
     * slots from its start offset onward.
     */
    public static String[] pageTexts;
    /**
     * 0 when menu action 2 is confirmed and 1 when action 1 is, in every handler that sets it.
     */
    public static byte bulkAction;
    /**
     * Indexed by the selected row of the active ScrollList, so its order must match the rows that
     * list shows.
     */
    public static long[] mailIds;
    public static String pendingText;
    public static long[][] answerIds;
    public static int requestedPageSize;
    /**
     * Code of the list a bulk operation applies to: 1 for all, docTab + 2, 6 or 7 for mail boxes,
     * systemTab + 8, or 12, 3, 10 and 5 for event tabs 0 to 3.
     */
    public static byte bulkTarget;
    /**
     * parseOperationResult sets a slot to 1 for each id the server reports back, using the same
     * [type][index] layout as mailTypes.
     */
    public static byte[][] answerTypes;
    public static int eventTab;
    public static byte focusIndex;
    public static int eventActionIndex;
    public static boolean battleEneGeneDone;
    public static int viewOffset;
    public static byte selectedIndex2;
    public static short[] menuRect;
    public static byte docTab;
    public static boolean detailOpen;
    public static boolean tabChanged;
    public static int encloseScroll;
    public static int pendingTab;
    public static int encloseSelected;
    public static String[][] enemyLines;
    public static int lastIndex;
    public static int actionState2;
    public static short[][][] battleRows;
    public static byte mailBox;
    public static byte sendMode;
    public static String[] battleTexts;
    public static boolean contactShown;
    public static byte boxKind;
    public static int currentCell;
    public static long requestId;
    public static int detailMode;
    public static int appliedViewKey;
    public static short[] tabRect;
    public static short[] returnButtonRect;
    public static short[] headerRect;
    public static String reportText;
    public static byte layoutState;
    public static String[] reportLines;
    public static boolean refreshPending;
    public static byte pageState;
    public static final byte CATEGORY_OTHER = 4;
    /**
     * 4 goes with the enclose view, 3 with the enemy-lose view, and resetMode puts it back to 0.
     */
    public static byte battleMode;
    public static final short NO_ITEM = 0;
    public static final byte MODE_NONE = 0;
    public static short[][] reportRows;
    public static byte[] tabFlags;
    public static final short NO_INDEX = -1;
    public static final byte MODE_ONE = 1;
    public static final short NOT_FOUND_INDEX = -2;
    public static final byte MODE_TWO = 2;
    public static boolean dirty;
    public static byte listKind;
    public static final byte MODE_THREE = 3;
    public static short[] listRect;
    public static int[] tabCounts;
    public static final byte MODE_FOUR = 4;
    public static short[] titleRect;
    public static boolean composeReturn;
    public static String[] tabNames;
    public static final String BATTLE_KEY = "battle";
    public static long[][] mailTimes;
    public static byte listMode;
    public static byte[][] mailTypes;
    public static final String SYS_KEY = "sys";
    public static int pageSize;
    public static short[] itemRect;
    public static String[][] subTexts;
    public static byte selectedBox;
    public static int currentPage;
    /**
     * Read once when the class loads; resetState2 reads the size again so later layouts follow
     * screen changes.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int contentWidth;
    public static int listHeight;
    public static int currentViewKey;
    public static int reportViewKey;
    public static int returnViewKey;
    public static int menuViewKey;
    public static int confirmViewKey;
    public static int detailViewKey;
    public static final short[][] layoutTable;
    public static String receiverName;
    public static String titleText;
    public static String bodyText;
    public static final short[][] battleKey;
    public static boolean checkPending;
    /**
     * Key of the cached result set; parseItemList keeps the already loaded pageTexts only while
     * this key and the total stay the same.
     */
    public static long cacheKey;

    /**
     * Menu indices 2 and 3 open the same views as 0 and 1 and then also set the win or lose state
     * to 1; any other index leaves everything unchanged.
     */
    public static void applyBattleDetail() {
        byte index = MenuSync.getSelectedIndexByName("battledetail");
        if (index == 0) {
            battleMode = 4;
            initEncloseView();
        } else if (index == 1) {
            battleMode = 3;
            initEnemyLoseView();
        } else if (index == 2) {
            battleMode = 4;
            initEncloseView();
            setEnemyWinState(1);
        } else if (index == 3) {
            battleMode = 3;
            initEnemyLoseView();
            setEnemyLoseState(1);
        }
    }

    public static void resetState2() {
        // The menu, command, panel and list caches are cleared before initLayout2, so the rebuilt
        // layout cannot pick up entries registered by an earlier view.
        MenuSync.release();
        CommandBuffer.clearAll();
        VerticalPanelCache.clearAll();
        ScrollList.clearAll();
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        // Goes back to the current view, which drops any confirm, report or return view left
        // active.
        appliedViewKey = currentViewKey;
        initLayout2();
        BattleScene.setMode(1, false);
        DialogScreen.setCompactMode(false);
        contactShown = false;
        checkPending = false;
        detailOpen = false;
        battleEneGeneDone = false;
        lastIndex = 0;
        actionState2 = 0;
        dirty = true;
    }

    public static void requestCombatCourse(long id, int size) {
        // The size is stored so parseItemList can compare it with the page size the server
        // actually answers with.
        requestedPageSize = size;
        requestId = id;
        // The stream must be opened, written, turned into bytes and closed in this order; the
        // bytes are taken before the close.
        BaseIO.openDos("reqCheckCourseOfCombat");
        BaseIO.writeLong("reqCheckCourseOfCombat", id);
        // The page size is cast to short, so a value above 32767 wraps before it is sent.
        BaseIO.writeShort("reqCheckCourseOfCombat", (short) size);
        byte[] data = BaseIO.dos2DataArray("reqCheckCourseOfCombat");
        BaseIO.closeDos("reqCheckCourseOfCombat");
        NetSender.send((short) 4381, data);
    }

    public static void setLoadStarted() {
        lastIndex = 1;
    }

    public static void handleAllAction() {
        byte action = selectedIndex2;
        if (action == 0) {
            int selected = ScrollList.getSelectedByName("all");
            // findIndexById can return a negative index when the id is not in list 0, and the
            // guard below then skips the reply.
            int index = findIndexById(0, mailIds[selected]);
            if (index >= 0) {
                onServerReply(mailIds[selected], mailTypes[0][index]);
            }
        } else if (action == 2) {
            // Switching to the confirm view before the dialog lets the confirmation reuse
            // bulkAction and bulkTarget set in the next lines.
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            bulkTarget = 1;
            TipPanel.showDialog(TextRes.getText(1705, "di_\u63d0\u793a\u5220\u5168\u6d88\u606f", null), 0);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            bulkTarget = 1;
            TipPanel.showDialog(TextRes.getText(1706, "di_\u63d0\u793a\u6807\u8bb0\u5df2\u8bfb", null), 0);
        }
    }

    public static void resetMode() {
        battleMode = 0;
        initBattleButtons();
    }

    /**
     * Reads a paged text reply: status, key, total, page size, current page, start offset and
     * count, then that many UTF strings.
     */
    public static void parseItemList(String userData) {
        TipPanel.setWaiting(false);
        // A status byte other than 0 means failure; pageTexts is then cleared, but showContentPage
        // still runs at the end.
        if (BaseIO.readByte(userData) == 0) {
            long newKey = BaseIO.readLong(userData);
            int total = BaseIO.readInt(userData);
            totalCount = total;
            // A new key or a changed total gives a fresh array; otherwise pages loaded earlier
            // stay in place and only the new slots are written.
            if (newKey != cacheKey || pageTexts == null || pageTexts.length != total) {
                pageTexts = new String[total];
            }
            cacheKey = newKey;
            pageSize = BaseIO.readShort(userData);
            currentPage = BaseIO.readShort(userData);
            // Clamped so the page count below never divides by zero.
            if (pageSize <= 0) {
                pageSize = 1;
            }
            int start = BaseIO.readInt(userData);
            int length = BaseIO.readByte(userData);
            // When fewer entries arrive than the total, the page count is rounded up, for example
            // total 25 with page size 10 gives 2 + 1 = 3; if the server kept the requested size
            // (not 1), the earlier pageCount is kept.
            if (length * pageSize < totalCount) {
                if (pageSize != 1 && requestedPageSize == pageSize) {
                } else {
                    pageCount = totalCount / pageSize
                            + (totalCount % pageSize == 0 ? 0 : 1);
                }
            } else {
                // When the received pages cover the whole total, the count itself is taken as the
                // page count.
                pageCount = length;
            }
            for (int i = 0; i < length; ++i) {
                // start + length must not exceed total, or this write goes past the array.
                pageTexts[start + i] = BaseIO.readUTF(userData);
            }
            int y = 0;
            if (pageTexts != null) {
                for (int i = 0; i < length; ++i) {
                    // Adds up the wrapped height of every new text at the panel's text width,
                    // which is the content width minus 30.
                    y += TipPanel.measureWrappedHeight(pageTexts[start + i],
                            DialogScreen.contentRect[2] - 30);
                }
            }
            // Both cached slots are zeroed before the new range is set, so the panel does not keep
            // its old values against the new content.
            VerticalPanelCache.getEntry(BATTLE_KEY)[6] = 0;
            VerticalPanelCache.getEntry(BATTLE_KEY)[5] = 0;
            // 20 pixels of padding are added below the measured text height.
            VerticalPanelCache.setRange(BATTLE_KEY,
                    DialogScreen.contentRect[2] - 30, y + 20);
        } else {
            pageTexts = null;
        }
        showContentPage(currentPage);
    }

    public static void setDetailMode(int mode) {
        detailMode = mode;
    }

    public static void handleDocAction() {
        byte action = selectedIndex2;
        if (action == 0) {
            int selected = ScrollList.getSelectedByName("doc");
            // The index is used without a range check here, unlike handleAllAction, so the
            // selected id is expected to be in list 0.
            int index = findIndexById(0, mailIds[selected]);
            onServerReply(mailIds[selected], mailTypes[0][index]);
        } else if (action == 2) {
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            TipPanel.showDialog(TextRes.getText(1707, "di_\u63d0\u793a\u5220\u6b64\u516c\u6587", null), 0);
            // Document tab n maps to bulk target n + 2.
            bulkTarget = (byte) (docTab + 2);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            bulkTarget = (byte) (docTab + 2);
            TipPanel.showDialog(TextRes.getText(1708, "di_\u63d0\u793a\u6807\u6b64\u516c\u6587", null), 0);
        }
    }

    /**
     * Lays out the report text view: a return button at the right of the top bar and a scroll
     * panel below two header text lines.
     */
    public static void initBattleTextLayout() {
        short[] area = DialogScreen.contentRect;
        contentWidth = area[2] - 10;
        int bottom = area[5] - 20;
        // Leaves room for two text lines plus 6 pixels, for example fontHeight 20 and area[5] 400
        // give bottom 380 and listHeight 380 - 46 = 334.
        listHeight = bottom - (fontHeight * 2 + 6);
        int buttonWidth = TipPanel.getButtonWidth(40);
        int buttonHeight = TipPanel.getButtonHeight(40);
        short[] buttonRect = new short[4];
        area = DialogScreen.contentRect;
        buttonRect[0] = (short) (area[0] + area[2] - buttonWidth);
        buttonRect[1] = (short) DialogScreen.topBarY;
        buttonRect[2] = (short) buttonWidth;
        buttonRect[3] = (short) buttonHeight;
        returnButtonRect = buttonRect;
        // The old panel is removed first so its previous bounds and range are not reused.
        VerticalPanelCache.remove(BATTLE_KEY);
        short[] panelRect = new short[4];
        area = DialogScreen.contentRect;
        panelRect[0] = (short) (area[0] + 5);
        // Starts 5 pixels below the content top, then past the two header lines and another 5
        // pixels of gap.
        panelRect[1] = (short) (area[4] + 5 + (fontHeight * 2 + 6) + 5);
        panelRect[2] = (short) (area[2] - 30);
        panelRect[3] = (short) (listHeight - 10);
        VerticalPanelCache.setBounds(BATTLE_KEY, panelRect);
        // When ready, the single reportText sets the scroll range; otherwise the battle text for
        // currentCell does, and in both cases 40 pixels of padding are added.
        if (isReady()) {
            String text = reportText;
            if (text != null) {
                int height = TipPanel.measureWrappedHeight(text, panelRect[2]) + 40;
                VerticalPanelCache.setRange(BATTLE_KEY, panelRect[2], height);
            }
        } else {
            String[] texts = battleTexts;
            int cell = currentCell;
            if (texts[cell] != null) {
                int height = TipPanel.measureWrappedHeight(texts[cell], panelRect[2]) + 40;
                VerticalPanelCache.setRange(BATTLE_KEY, panelRect[2], height);
            }
        }
        // Marks the text layout as built.
        layoutState = 1;
    }

    public static void requestCheckMessage(long id) {
        BaseIO.openDos("reqCheckMsg");
        BaseIO.writeLong("reqCheckMsg", id);
        byte[] data = BaseIO.dos2DataArray("reqCheckMsg");
        BaseIO.closeDos("reqCheckMsg");
        NetSender.send((short) 4372, data);
        // The pending flag is cleared as soon as the request has been sent, not when the reply
        // arrives.
        checkPending = false;
    }

    public static void requestRefresh() {
        refreshPending = true;
    }

    public static void handleEventAction() {
        int action = eventActionIndex;
        if (action == 0) {
            int selected = ScrollList.getSelectedByName("message_event_itemlist");
            int index = findIndexById(0, mailIds[selected]);
            onServerReply(mailIds[selected], mailTypes[0][index]);
        } else if (action == 2) {
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            int tab = eventTab;
            // Event tabs 0 to 3 map to targets 12, 3, 10 and 5; any other tab keeps whatever
            // bulkTarget was set before.
            if (tab == 0) {
                bulkTarget = 12;
            } else if (tab == 1) {
                bulkTarget = 3;
            } else if (tab == 2) {
                bulkTarget = 10;
            } else if (tab == 3) {
                bulkTarget = 5;
            }
            TipPanel.showDialog(TextRes.getText(1707, "di_\u63d0\u793a\u5220\u6b64\u516c\u6587", null), 0);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            int tab = eventTab;
            if (tab == 0) {
                bulkTarget = 12;
            } else if (tab == 1) {
                bulkTarget = 3;
            } else if (tab == 2) {
                bulkTarget = 10;
            } else if (tab == 3) {
                bulkTarget = 5;
            }
            TipPanel.showDialog(TextRes.getText(1708, "di_\u63d0\u793a\u6807\u6b64\u516c\u6587", null), 0);
        }
    }

    public static void initEncloseView() {
        short[] rect = new short[4];
        short[] area = DialogScreen.contentRect;
        // Detail area inset 5 pixels from the left, placed below the dialog header and 10 pixels
        // narrower than the content.
        rect[0] = (short) (area[0] + 5);
        rect[1] = (short) (area[4] + 5 + DialogScreen.headerHeight);
        area = DialogScreen.contentRect;
        rect[2] = (short) (area[2] - 10);
        rect[3] = (short) (area[5] - 10 - DialogScreen.headerHeight);
        detailRect = rect;
        // listHeight now follows this detail area; initEnemyGeneList and initBattleScrollRange
        // read it later.
        listHeight = rect[3];
        int buttonWidth = TipPanel.getButtonWidth(40);
        String[] commands = {"enemyEnelose_return"};
        // The panel is removed before it is added again so repeated calls do not stack duplicate
        // panels.
        VerticalGroupMenu.removePanel("enemyEnelose");
        short[] panelRect = new short[4];
        area = DialogScreen.contentRect;
        panelRect[0] = area[0];
        panelRect[1] = area[4];
        panelRect[2] = area[2];
        panelRect[3] = area[5];
        VerticalGroupMenu.addPanel("enemyEnelose", panelRect);
        VerticalGroupMenu.touch();
        for (int i = 0; i < 2; i++) {
            // Adds the first two rows of battleKey, so battleKey must hold at least two entries.
            VerticalGroupMenu.addItem("enemyEnelose", battleKey[i], null, false, (byte) 44);
        }
        MenuSync.removeGroup("enemyEnelose", true);
        CommandBuffer.addCommand(commands[0], 40, 2547, 2547, "\u8fd4\u56de", buttonWidth);
        // The return button is added only when the group has none, so repeated calls keep a single
        // button.
        if (MenuSync.getButtonCount("enemyEnelose") == 0) {
            area = DialogScreen.contentRect;
            MenuSync.addButton("enemyEnelose", commands[0], area[0] + area[2] - buttonWidth, DialogScreen.topBarY);
        }
        encloseScroll = 0;
        // -1 means no entry is selected after the view opens.
        encloseSelected = -1;
    }

    public static void parseDetail(String userData) {
        // detailMode 0 shows the opened entry, 3 shows a popup for one entry type, and any other
        // value passes the reply to DialogHelper.
        int mode = detailMode;
        if (mode == 0) {
            if (isReady()) {
                TipPanel.setWaiting(false);
                HdRenderer.setLoading(false);
                // Java evaluates arguments left to right, so the type byte is read before the id
                // long, matching the order in the stream.
                readMailReport(BaseIO.readByte(userData),
                        BaseIO.readLong(userData), userData);
                return;
            }
            TipPanel.setWaiting(false);
            // A false result from readItemData shows the load-failure confirm, but the layout
            // below still runs.
            if (!readItemData(BaseIO.readByte(userData),
                    BaseIO.readLong(userData), userData)) {
                TipPanel.showConfirm(TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
            }
            // Entries opened with type 33 keep their text in row 1 of itemTexts; all others use
            // row 0.
            if (boxKind == 33) {
                if (itemTexts[1][currentCell] != null) {
                    int height = TipPanel.measureWrappedHeight(
                            itemTexts[1][currentCell], contentWidth - 30);
                    VerticalPanelCache.setRange(BATTLE_KEY,
                            contentWidth - 10, height);
                }
            } else if (itemTexts[0][currentCell] != null) {
                // In the report view, an entry whose title equals text 1681 gets text 1722
                // appended on a new line before it is measured.
                if (appliedViewKey == reportViewKey
                        && entryTexts[0][currentCell].equals(TextRes
                                .getText(1681, "di_\u63a0\u593a\u8b66\u62a5", null))) {
                    itemTexts[0][currentCell] = itemTexts[0][currentCell]
                            + "\n"
                            + TextRes.getText(1722, "di_\u8bf4\u660e\u63a0\u593a\u65b9\u6cd5", null);
                }
                int height = TipPanel.measureWrappedHeight(
                        itemTexts[0][currentCell], contentWidth - 30);
                VerticalPanelCache.setRange(BATTLE_KEY,
                        contentWidth - 10, height);
            }
        } else if (mode == 3) {
            byte type = BaseIO.readByte(userData);
            long id = BaseIO.readLong(userData);
            readItemData(type, id, userData);

            int index = findIndexById(type, id);
            // Only entries of type 48 open the popup; the current status is saved as the temp
            // status before switching to 56 so it can be restored later.
            if (index >= 0 && mailTypes[type][index] == 48) {
                PageMain.setTempStatus(PageMain.getStatus());
                PageMain.setStatus(56);
                DetailPopup.show(mailTimes[type][index],
                        entryTexts[type][index], itemTexts[type][index],
                        answerIds[type][index]);
            }
            // The mode falls back to 0 after one reply, so the next detail reply is shown
            // normally.
            detailMode = 0;
        } else {
            DialogHelper.parseResponse(userData);
            detailMode = 0;
        }
    }

    public static void restoreMenuIndex(int index) {
        // Only menu indices 1 to 5 are restored; 0 or any out-of-range value leaves the menu as it
        // is.
        if (index > 0 && index <= 5) {
            // -1 clears the focus so the menu selection decides what is highlighted.
            focusIndex = -1;
            VerticalGroupMenu.selectIndex("menu", index);
        }
    }

    public static void handleMailAction() {
        byte box = mailBox;
        // Box 0 opens entries as type 32 and uses bulk target 6, box 1 opens them as 33 and only
        // offers delete with target 7, and box 2 holds the compose actions.
        if (box == 0) {
            byte action = selectedIndex2;
            if (action == 0) {
                onServerReply(mailIds[ScrollList.getSelectedByName("mail")],
                        (byte) 32);
            } else if (action == 2) {
                appliedViewKey = confirmViewKey;
                bulkAction = 0;
                TipPanel.showDialog(TextRes.getText(1709, "di_\u63d0\u793a\u5220\u6536\u4ef6\u7bb1", null), 0);
                bulkTarget = 6;
            } else if (action == 1) {
                appliedViewKey = confirmViewKey;
                bulkAction = 1;
                bulkTarget = 6;
                TipPanel.showDialog(TextRes.getText(1710, "di_\u63d0\u793a\u6807\u6536\u4ef6\u7bb1", null), 0);
            }
        } else if (box == 1) {
            byte action = selectedIndex2;
            if (action == 0) {
                onServerReply(mailIds[ScrollList.getSelectedByName("mail")],
                        (byte) 33);
            } else if (action == 2) {
                appliedViewKey = confirmViewKey;
                bulkAction = 0;
                TipPanel.showDialog(TextRes.getText(1711, "di_\u63d0\u793a\u5220\u53d1\u4ef6\u7bb1", null), 0);
                bulkTarget = 7;
            }
        } else if (box == 2) {
            byte action = selectedIndex2;
            if (action == 0) {
                composeReturn = true;
                clearBattleData();
                switchView(1);
                appliedViewKey = returnViewKey;
            } else if (action == 1) {
                FightManager.setTab(1);
                DialogHelper.setSelection(0);
                DialogHelper.setPage(1);
                switchView(1);
                appliedViewKey = returnViewKey;
                composeReturn = true;
            } else if (action == 2) {
                VerticalGroupMenu.selectIndex("menu", 5);
                BaseInput.clearText();
            } else if (action == 3) {
                // Text input is not offered when the platform form is 3.
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("receiver", TextRes.getText(1660, "di_\u6536\u4ef6\u4eba", null), receiverName,
                            0, 2, 10, 0, false);
                }
            } else if (action == 4) {
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("title", TextRes.getText(1661, "di_\u6807\u9898", null), titleText,
                            0, 0, 20, 0, false);
                }
            } else if (action == 5) {
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("content", TextRes.getText(170, "di_\u5185\u5bb9", null), bodyText,
                            0, 0, 100, 0, false);
                }
            } else if (action == 6) {
                // The fields are checked in the order receiver, title, body, and only the first
                // empty one is reported.
                if (receiverName.equals("")) {
                    TipPanel.setTipText(TextRes.getText(1712, "di_\u63d0\u793a\u6536\u4ef6\u4eba\u7a7a", null), 1);
                } else if (titleText.equals("")) {
                    TipPanel.setTipText(TextRes.getText(1713, "di_\u63d0\u793a\u6807\u9898\u7a7a", null), 1);
                } else if (bodyText.equals("")) {
                    TipPanel.setTipText(TextRes.getText(1714, "di_\u63d0\u793a\u5185\u5bb9\u7a7a", null), 1);
                } else {
                    // Only send modes 0 and 1 send a request; any other mode sends nothing, but
                    // the fields below are still cleared.
                    byte mode = sendMode;
                    if (mode == 0) {
                        sendMessageRequest(0, receiverName, titleText,
                                bodyText);
                    } else if (mode == 1) {
                        sendMessageRequest(1, receiverName, titleText,
                                bodyText);
                    }

                    appliedViewKey = currentViewKey;
                    TipPanel.showMessage(TextRes.getText(1682, "di_\u8054\u7f51\u53d1\u9001\u90ae\u4ef6", null));
                    // The receiver is kept for the next message; only the title and body are
                    // reset.
                    titleText = "";
                    bodyText = "";
                    BaseInput.clearText();
                }
            }
        }
    }

    public static void initEnemyGeneList() {
        // The old list is removed so the rebuilt one holds only the current lines.
        ScrollList.remove("battleEneGene");
        short[] rect = new short[4];
        // Uses detailRect and listHeight, so initEncloseView must have run first.
        short[] source = detailRect;
        rect[0] = source[0];
        rect[1] = source[1];
        rect[2] = source[2];
        rect[3] = (short) listHeight;
        // Rows are added only when addList returns 0, one 60-pixel row for each report line or
        // each enemy line of currentCell.
        if (ScrollList.addList("battleEneGene", rect) == 0) {
            if (isReady()) {
                if (reportLines != null) {
                    for (int i = 0; i < reportLines.length; i++) {
                        ScrollList.addItem("battleEneGene", 60);
                    }
                }
            } else {
                String[][] lines = enemyLines;
                if (lines != null && lines[currentCell] != null) {
                    for (int i = 0; i < enemyLines[currentCell].length; i++) {
                        ScrollList.addItem("battleEneGene", 60);
                    }
                }
            }
        }
    }

    /**
     * box and kind are cast to bytes before they are written, so values above 127 wrap.
     */
    public static void requestDeleteMessage(int box, int kind, long id) {
        BaseIO.openDos("reqDelMsg");
        BaseIO.writeByte("reqDelMsg", (byte) box);
        BaseIO.writeByte("reqDelMsg", (byte) kind);
        BaseIO.writeLong("reqDelMsg", id);
        byte[] data = BaseIO.dos2DataArray("reqDelMsg");
        BaseIO.closeDos("reqDelMsg");
        NetSender.send((short) 4374, data);
    }

    public static void setReceiverName(String name) {
        receiverName = name;
    }

    public static void handleSystemAction() {
        byte action = selectedIndex2;
        if (action == 0) {
            // System entries are always opened as type 51.
            onServerReply(mailIds[ScrollList.getSelectedByName(SYS_KEY)], (byte) 51);
        } else if (action == 2) {
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            TipPanel.showDialog(TextRes.getText(1715, "di_\u63d0\u793a\u5220\u7cfb\u6d88\u606f", null), 0);
            // System tab n maps to bulk target n + 8.
            bulkTarget = (byte) (systemTab + 8);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            bulkTarget = (byte) (systemTab + 8);
            TipPanel.showDialog(TextRes.getText(1716, "di_\u63d0\u793a\u6807\u7cfb\u6d88\u606f", null), 0);
        }
    }

    public static void initBattleScrollRange() {
        VerticalPanelCache.remove(BATTLE_KEY);
        short[] rect = new short[4];
        short[] source = detailRect;
        // Stays 0 when no rows exist, which leaves the panel with an empty scroll range.
        int height = 0;
        rect[0] = source[0];
        rect[1] = (short) (source[1] + 5);
        rect[2] = source[2];
        rect[3] = (short) (listHeight - 10);
        VerticalPanelCache.setBounds(BATTLE_KEY, rect);
        if (isReady()) {
            if (reportRows != null) {
                // One text line per row, for example 12 rows with fontHeight 20 give a range of
                // 240.
                height = reportRows.length * fontHeight;
            }
        } else {
            short[][][] rows = battleRows;
            if (rows != null && rows[currentCell] != null) {
                height = rows[currentCell].length * fontHeight;
            }
        }
        VerticalPanelCache.setRange(BATTLE_KEY, contentWidth - 10, height);
    }

    public static void parseOperationResult(String userData) {
        // Reply layout: a failure flag, the box, a mode byte, then either a list of ids or a full
        // list for readQuestions.
        byte failed = BaseIO.readByte(userData);
        byte box = BaseIO.readByte(userData);
        // boxes 0 and 7 are kept in list 1, all others in list 0
        int type;
        if (box != 0 && box != 7) {
            type = 0;
        } else {
            type = 1;
        }
        // Mode 1 lists only the affected ids, and each one found in the list has its answerTypes
        // slot set to 1; any other mode reads the whole list again.
        if (BaseIO.readByte(userData) == 1) {
            int len = BaseIO.readInt(userData);
            for (int i = 0; i < len; ++i) {
                int index = findIndexById(type, BaseIO.readLong(userData));
                if (index >= 0) {
                    answerTypes[type][index] = 1;
                }
            }
        } else {
            readQuestions(userData, type, true);
        }
        TipPanel.setWaiting(false);
        // The menu index is saved before initLayout2 rebuilds the menu and restored after it, so
        // the user's place is kept.
        int selected = getMenuIndex();
        initLayout2();
        restoreMenuIndex(selected);
        // The failure confirm is shown only after the view has been rebuilt.
        if (failed == 1) {
            TipPanel.showConfirm(TextRes.getText(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null));
        }
    }

    public static void setPendingTab(int tab) {
        // Records the tab to switch to and flags it; the switch itself is not made here.
        tabChanged = true;
        pendingTab = tab;
    }
}
