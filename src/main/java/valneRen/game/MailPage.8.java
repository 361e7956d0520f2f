/*
 * Runs a six-mode mail and message screen: it lays out tabs and scroll lists relative to
 * panelRect, routes each frame's input through updateMode to the handler for the current mode, and
 * paints list rows from parallel data arrays. All state is held in static fields shared by the
 * layout, input and draw methods. A layout method must run before drawing, because it creates the
 * rectangles and ScrollList entries that the draw methods read. updateMode swaps modes when the
 * "menu" panel selection changes, running that mode's layout, and calls the mode's action handler
 * when a confirm is resolved. The two send methods each take the bytes of a named output stream
 * and send them with a fixed message code.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;
import valneRen.gameHD.HdRenderer;

/**
 * Has only static members, so the whole screen keeps one shared set of state, and each layout call
 * replaces the previous rectangles.
 */
public class MailPage {
    /**
     * Read as x, y and width by the draw methods; highlighted only when actionState is 0 and
     * selectedIndex2 is 1.
     */
    public static short[] leftBtnRect;
    /**
     * Row 0 is used when boxKind is 32 and row 1 otherwise, indexed by currentCell.
     */
    public static String[][] senderNames;
    public static short[] centerBtnRect;
    /**
     * Row text for the list entries; the draw code reads only row 0, at the index that
     * findIndexById returns.
     */
    public static String[][] entryTexts;
    public static short[] refreshRect;
    /**
     * One id per visible list row, filled by loadMailData; each draw pass maps it back to a data
     * index through findIndexById(0, id).
     */
    public static long[] mailIds;
    /**
     * Timestamps passed to TipPanel.formatDateTime for each row's time label.
     */
    public static long[][] mailTimes;
    /**
     * Name of the scroll list that layoutEventTabs and loadMailData rebuild and drawMessageList
     * paints.
     */
    public static final String MESSAGE_LIST_KEY = "message_event_itemlist";
    /**
     * A type of 0 draws image 1993; any other value draws 1994.
     */
    public static byte[][] mailTypes;
    /**
     * In updateMode, 1 leads to exit and -1 once a confirm is resolved, while 0 runs the current
     * mode's action handler; the draw code highlights things only while it is 0.
     */
    public static byte actionState;
    /**
     * Selects which of the four event tabs is highlighted; layoutEventTabs sets it to -1, so none
     * is lit.
     */
    public static int selectedTab;
    /**
     * Values 0 to 5 choose both the layout run on switching and the input and action handlers in
     * updateMode.
     */
    public static byte mode;
    public static int eventCursor;
    public static short[] firstTabRect;
    public static short[] bannerArea;
    public static short[] detailRect;
    public static short[] buttonRect;
    /**
     * Set by a tap on refreshRect and cleared at the end of updateMode, after pendingOption is
     * copied into appliedViewKey.
     */
    public static boolean refreshRequested;
    /**
     * Height of one list row, set by the layout methods to at least 50; loadMailData uses it for
     * each item it adds.
     */
    public static short rowHeight;
    public static int subMode;
    /**
     * 0 highlights the selected list row, 1 the left button and 2 the center button.
     */
    public static byte selectedIndex2;
    public static short[] listButtonRect;
    public static short[] listRect2;
    public static String infoText;
    /**
     * Chooses which of the two tab slots in drawDocList is highlighted (0 or 1).
     */
    public static byte baseOffset;
    public static short[] layoutRect;
    /**
     * While true, updateMode ignores the back-rectangle tap and does not pass input to the "menu"
     * panel.
     */
    public static boolean menuLocked;
    public static short[] frameRect;
    public static short[] mailButtonRect0;
    public static byte lookupState;
    public static short[] deleteRect;
    public static short[] cancelRect;
    public static byte mailTabFocus;
    public static boolean cursorRestore;
    public static int[] idList;
    public static short[] areaRect;
    /**
     * Its length sets how many entries countUnread scans; mailFlags and readFlags are read at the
     * same indexes, so they must be at least as long.
     */
    public static long[] entryIds;
    public static short[] boxRect;
    public static byte mailSubState;
    public static short[] slotRect;
    public static byte[] mailFlags;
    public static boolean dirty;
    public static int totalCount;
    public static boolean ready;
    public static byte[] readFlags;
    /**
     * 32 selects row 0 of senderNames and anything else row 1; 32 and 33 also choose the delete
     * request variant.
     */
    public static byte boxKind;
    public static int currentCell;
    /**
     * Passed as the target id to requestDelMsg from both detail handlers.
     */
    public static long requestId;
    /**
     * While this differs from currentViewKey, updateMode keeps running the current mode's handler
     * rather than switching modes.
     */
    public static int appliedViewKey;
    public static short[] markRect;
    public static byte pageIndex;
    /**
     * 0 sends input to the "battle" panel at level 3 and the detail menu at level 2; 1 swaps those
     * levels.
     */
    public static byte battleChoice;
    public static String[] labels;
    public static boolean visible;
    public static byte mode2;
    public static final byte MODE_THREE = 3;
    public static int[] valueList;
    public static final byte MODE_FOUR = 4;
    public static short[] zoneRect;
    public static String draftText;
    public static byte[][] answerTypes;
    public static short[] panelRect;
    public static final String SYS_KEY = "sys";
    public static short[] backRect2;
    /**
     * Read once when the class is initialised, so later font changes do not move rows that are
     * laid out from it.
     */
    public static final int fontHeight = BasePaint.getFontHeight();
    public static final int margin = TipPanel.getItemHeight(8);
    public static int baseX;
    public static int currentViewKey;
    public static int baseY;
    public static int pendingOption;
    public static final short[][] tabLayouts;
    /**
     * Cleared whenever updateMode switches mode.
     */
    public static String cachedCountText;
    public static String titleText;

    /**
     * Builds the mode 4 layout. Row height is (fontHeight + 2) * 2 with a floor of 50: a font
     * height of 20 gives 44, which is raised to 50, while 24 gives 52, which is kept.
     */
    public static void layoutEventTabs() {
        if ((rowHeight = (short) ((fontHeight + 2) * 2)) < 50) {
            rowHeight = 50;
        }
        // Removing the list first lets a repeated layout build it again from the current
        // panelRect.
        UiWidgets.ScrollList.removeList(MESSAGE_LIST_KEY);
        // The list starts below the tab row (item height 12 plus 10) and is 20 narrower than the
        // panel; drawMessageList gives those 20 pixels back to rows when drawList returns false.
        UiWidgets.ScrollList.addList(MESSAGE_LIST_KEY, new short[]{panelRect[0],
                                                                   (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                                                                   (short) (panelRect[2] - 20),
                                                                   (short) (panelRect[3] - TipPanel.getItemHeight(12) - 15)});
        int tabW = TipPanel.getItemWidth(5);
        int tabH = TipPanel.getItemHeight(5);
        // 四个标签放不下时取消标签间的额外间距
        int gap;
        // For example, a tab width of 100 in a 400-wide panel needs 415 pixels, so the gap drops
        // to 0.
        if (tabW * 4 + 15 > panelRect[2]) {
            gap = 0;
        } else {
            gap = 5;
        }
        // Tab k is placed at panelRect[0] + 5 + k * (tabW + gap + 5). With tabW 80 and gap 5, the
        // offsets are 5, 95, 185 and 275.
        firstTabRect = new short[]{(short) (panelRect[0] + 5), panelRect[1], (short) tabW, (short) tabH};
        bannerArea = new short[]{(short) (panelRect[0] + 5 + tabW + gap + 5), panelRect[1], (short) tabW, (short) tabH};
        detailRect = new short[]{(short) (panelRect[0] + 5 + (tabW + gap) * 2 + 10), panelRect[1], (short) tabW, (short) tabH};
        buttonRect = new short[]{(short) (panelRect[0] + 5 + (tabW + gap) * 3 + 15), panelRect[1], (short) tabW, (short) tabH};
        // Starts with the cursor on the first item and no tab highlighted.
        eventCursor = 0;
        selectedTab = -1;
    }

    /**
     * Called each frame. Returns -1 when the screen should close (a confirm resolved while
     * actionState is 1), and 0 otherwise. Taps and keys only set flags here; actions and exit run
     * in the second half, once TipPanel's state is 2 or a confirm key set flag to 1.
     */
    public static int updateMode(int inputMode) {
        int menuState = TipPanel.getState();
        int flag;
        // A back tap breaks out of this labelled block, so no other test runs in that frame.
        check: {
            // Any TipPanel state other than 0 skips all input in this frame.
            if (menuState == 0) {
                if (!menuLocked) {
                    // The back tap is accepted in modes 0 to 4, and in mode 5 only when subMode is
                    // 1 or both subMode and mode2 are 0.
                    if (mode != 5 || (mode == 5 && subMode == 0 && mode2 == 0) || (mode == 5 && subMode == 1)) {
                        if (BaseInput.isPointerAction(1, backRect2[0], backRect2[1], backRect2[2], backRect2[3])) {
                            actionState = 1;
                            TipPanel.startPress(backRect2[0], backRect2[1], backRect2[2], backRect2[3]);
                            flag = 0;
                            break check;
                        }
                    }
                }
                // The refresh tap is checked even while menuLocked is true.
                if (BaseInput.isPointerAction(1, refreshRect[0], refreshRect[1], refreshRect[2], refreshRect[3])) {
                    refreshRequested = true;
                    TipPanel.startPress(refreshRect[0], refreshRect[1], refreshRect[2], refreshRect[3]);
                    flag = 0;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    actionState = 1;
                    TipPanel.resetPressState();
                    BaseInput.clearState();
                    flag = 0;
                } else if (HdRenderer.pollInput(inputMode) != 0) {
                    // While actionState is nonzero, key 1 moves it to 0, key 2 keeps it at 1, and
                    // key 65536 sets flag to 1 so the confirm runs in this same frame.
                    if (actionState != 0) {
                        if (BaseInput.isSingleKeyPressed(1)) {
                            actionState = 0;
                            BaseInput.clearState();
                            flag = 0;
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            actionState = 1;
                            BaseInput.clearState();
                            flag = 0;
                        } else if (BaseInput.isSingleKeyPressed(65536)) {
                            BaseInput.clearState();
                            flag = 1;
                        } else {
                            flag = 0;
                        }
                    } else {
                        flag = 0;
                    }

                    if (!menuLocked) {
                        UiWidgets.ScrollPanelManager.handleInput("menu", 2);
                    }

                    byte selected = (byte) UiWidgets.ScrollPanelManager.getSelected("menu");
                    // consumePendingFlag() is the first operand, so it runs on every pass. The
                    // handler runs when no flag was pending, the menu still shows the current mode
                    // and isLoaded() is false, or whenever the view keys differ; otherwise the
                    // selected mode is laid out again, even if it equals the current one.
                    if (!consumePendingFlag() && selected == mode && !isLoaded() || appliedViewKey != currentViewKey) {
                        int result;
                        if (mode == 0) {
                            result = handleMailInput();
                        } else if (mode == 1) {
                            result = handleMenuInput();
                        } else if (mode == 2) {
                            result = updateMailMenu();
                        } else if (mode == 3) {
                            result = runMailMenu();
                        } else if (mode == 4) {
                            result = handleMailerInput();
                        } else if (mode == 5) {
                            result = handleInput();
                        } else {
                            result = -1;
                        }

                        // Handler results other than 0 and 1, such as -1, leave actionState as it
                        // is.
                        if (result == 0) {
                            actionState = 0;
                        } else if (result == 1) {
                            actionState = 1;
                        }
                    } else {
                        // Switching resets the count text and runs the new mode's layout, which
                        // rebuilds its rectangles and lists.
                        mode = selected;
                        cachedCountText = null;
                        if (mode == 0) {
                            initPanel();
                        } else if (mode == 1) {
                            initLayout3();
                        } else if (mode == 2) {
                            layoutMailTabs();
                        } else if (mode == 3) {
                            initMenuLayout();
                        } else if (mode == 4) {
                            layoutEventTabs();
                        } else if (mode == 5) {
                            initLayouts();
                        }
                    }
                } else {
                    // When pollInput reports nothing, the state falls back to exit; inputMode 1
                    // only resets the press timer and keeps the input state.
                    actionState = 1;
                    if (inputMode == 1) {
                        TipPanel.resetPressTimer();
                    } else {
                        TipPanel.resetPressState();
                        BaseInput.clearState();
                    }
                    flag = 0;
                }
            } else {
                flag = 0;
            }
        }

        // The resolution step runs when TipPanel's state is 2 or a confirm key was seen. A pending
        // refresh takes the whole step, so that pass neither closes nor acts.
        if (menuState == 2 || flag != 0) {
            if (refreshRequested) {
                ChatFilterPage.resetState();
                appliedViewKey = pendingOption;
                refreshRequested = false;
            } else {
                // Exit clears the "menu" panel cache and every scroll text before returning -1, so
                // a new open starts from scratch.
                if (actionState == 1) {
                    BaseInput.clearState();
                    UiWidgets.VerticalPanelCache.remove("menu");
                    UiWidgets.ScrollText.clearAll();
                    return -1;
                }
                // The action handler is chosen by mode, in the same order as the input handlers
                // above.
                if (actionState == 0) {
                    if (mode == 0) {
                        handleDelete();
                    } else if (mode == 1) {
                        handleNotice();
                    } else if (mode == 2) {
                        handleMailAction();
                    } else if (mode == 3) {
                        handleSysMsg();
                    } else if (mode == 4) {
                        handleMessageEvent();
                    } else if (mode == 5) {
                        handleAction();
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Counts entries whose flag is 2 or 4 and whose read flag is 0; null or empty entryIds gives
     * 0. For example, flags {2, 4, 1} with read flags {0, 1, 0} count 1, because only the first
     * entry matches both tests.
     */
    public static int countUnread() {
        int num = 0;
        if (entryIds != null && entryIds.length > 0) {
            int size = entryIds.length;

            for (int i = 0; i < size; ++i) {
                if ((mailFlags[i] == 2 || mailFlags[i] == 4) && readFlags[i] == 0) {
                    ++num;
                }
            }
        }

        return num;
    }

    /**
     * Paints the "doc" list with the same row data as drawMessageList (mailIds and the row-0
     * arrays), plus two tab slots and two buttons; the list must already hold as many items as
     * mailIds has entries.
     */
    public static void drawDocList() {
        // ════════════════════════════════════════════════════════════
        // 1. 计算基本坐标
        // ════════════════════════════════════════════════════════════
        int itemHeight = TipPanel.getItemHeight(12);
        int listX = panelRect[0];
        int listY = panelRect[1] + itemHeight + 5;
        int padding = 5;

        // ════════════════════════════════════════════════════════════
        // 2. 绘制列表或空状态提示
        // ════════════════════════════════════════════════════════════
        if (UiWidgets.ScrollList.getItemCountByName("doc") <= 0) {
            // 列表为空
            TipPanel.drawPanelBackground(
                    5,
                    listX, listY,
                    panelRect[2],
                    panelRect[3] - itemHeight - 5
            );

            String emptyText = TextRes.getText(5, "di_列表为空", null);
            TipPanel.drawOutlinedString(emptyText,
                            listX + padding,
                            listY + 10,
                            8321219,
                            0, 0);
        } else {
            // 列表有内容
            int[] listState = UiWidgets.ScrollList.getBoundsByName("doc");
            int actualX = listState[0];
            int actualY = listState[1];
            int actualWidth = listState[2];

            // The list is drawn from its right edge, inset by the padding at top and bottom; the
            // result decides whether rows gain 20 pixels of width.
            boolean fitsInView = UiWidgets.ScrollList.drawList(
                    "doc",
                    actualX + actualWidth, actualY + padding,
                    listState[3] - padding * 2
            );

            int contentWidth = actualWidth + (fitsInView ? 0 : 20);

            // === 设置裁剪区域 ===
            // 限制内容不超出列表可视范围
            int[] oldClip = BasePaint.getClip();
            // This clip is based on the panel rather than the list bounds, so rows may draw across
            // the full panel width.
            BasePaint.setClip(
                    panelRect[0],
                    actualY - 3,
                    panelRect[2],
                    panelRect[3] - itemHeight - padding * 2
            );

            int scrollY = listState[4];

            // === 逐项绘制邮件 ===
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("doc"); ++i) {
                int itemY = UiWidgets.ScrollList.getItemOffsetByName("doc", i);

                // 只绘制可见项
                if (rowHeight + itemY - scrollY <= 0 ||
                        itemY - scrollY > panelRect[3]) {
                    continue;
                }

                // 判断是否是当前选中项（加高亮）
                boolean isSelected = (actionState == 0 && selectedIndex2 == 0 &&
                        UiWidgets.ScrollList.getSelectedByName("doc") == i);

                int rowY = itemY + actualY;
                int contentY = rowY - scrollY;

                TipPanel.drawPanelBackground(5,
                        actualX, contentY,
                        contentWidth, (int) rowHeight
                );

                // 查找邮件信息
                int idx = findIndexById(0, mailIds[i]);
                byte mailType = mailTypes[0][idx];
                byte answerType = answerTypes[0][idx];
                String docContent = entryTexts[0][idx];
                long createTime = mailTimes[0][idx];

                // === 绘制类型图标 ===
                int imageId = (mailType == 0) ? 1993 : 1994;
                int iconHeight = BaseRes.getResHeight(imageId, 0);
                int iconWidth = BaseRes.getResWidth(imageId, 0);
                int contentX = actualX + padding;

                // Centres the icon on the first text line: a font height of 20 and an icon height
                // of 16 place it 2 pixels below the row top.
                BaseRes.drawPng(imageId, contentX,
                        (fontHeight - iconHeight) / 2 + contentY, 0);

                // === 绘制时间 ===
                int timeX = actualX + 10 + iconWidth;
                String timeStr = TipPanel.formatDateTime(createTime);
                TipPanel.drawColorString(timeStr,
                        timeX, contentY, 0,
                        DialogScreen.colorList[2]);

                // === 绘制邮件内容（可滚动文本）===
                // key格式：docmail0, docmail1, docmail2, ...
                String textKey = "docmail" + i;
                // The text takes the second line; it scrolls only on the selected row, and only
                // when wider than panelRect[2] - 16, which is not the width passed in for drawing.
                UiWidgets.ScrollText.draw(textKey, docContent,
                        contentX,
                        contentY + fontHeight,
                        contentWidth - padding * 2,
                        isSelected &&
                                (panelRect[2] - 16) < BasePaint.getStringWidth(docContent),
                        6280918
                );

                // === 如果选中，绘制高亮框 ===
                if (isSelected) {
                    // The highlight is drawn after the row content and is larger by 2 pixels on
                    // each side and 3 above and below.
                    TipPanel.drawPanelBackground(3,
                            actualX - 2,
                            rowY - 3 - scrollY,
                            contentWidth + 4, (int) rowHeight + 6
                    );
                }
            }

            // === 恢复裁剪区域 ===
            BasePaint.setClip(oldClip[0], oldClip[1],
                              oldClip[2], oldClip[3]);
        }

        // ════════════════════════════════════════════════════════════
        // 3. 绘制标签按钮
        // ════════════════════════════════════════════════════════════
        TipPanel.drawItemSlotRaw(
                listButtonRect[0], listButtonRect[1], 5,
                listButtonRect[2], 10205,
                baseOffset == 0
        );

        TipPanel.drawItemSlotRaw(
                listRect2[0], listRect2[1], 5,
                listRect2[2], 10207,
                baseOffset == 1
        );

        // ════════════════════════════════════════════════════════════
        // 4. 绘制操作按钮
        // ════════════════════════════════════════════════════════════
        TipPanel.drawItemSlotRaw(
                leftBtnRect[0], leftBtnRect[1], 41,
                leftBtnRect[2], 2641,
                actionState == 0 && selectedIndex2 == 1
        );

        TipPanel.drawItemSlotRaw(
                centerBtnRect[0], centerBtnRect[1], 41,
                centerBtnRect[2], 2640,
                actionState == 0 && selectedIndex2 == 2
        );
    }

    /**
     * Rebuilds the message list with one rowHeight-tall item per id that collectIdsByType(128, 0)
     * returns; three ids give three rows. rowHeight must already be set by a layout method.
     */
    public static void loadMailData() {
        UiWidgets.ScrollList.removeList(MESSAGE_LIST_KEY);
        UiWidgets.ScrollList.addList(MESSAGE_LIST_KEY, new short[]{panelRect[0],
                                                                   (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                                                                   (short) (panelRect[2] - 20),
                                                                   (short) (panelRect[3] - TipPanel.getItemHeight(12) -
                                                                            15)});
        int count = (mailIds = collectIdsByType(128, 0)).length;
        for (int i = 0; i < count; ++i) {
            UiWidgets.ScrollList.addItem(MESSAGE_LIST_KEY, rowHeight);
        }
    }

    /**
     * Handles the mail detail menu. Returns 0 when the detail should close, 1 when the last entry
     * is chosen (the menu group is kept), and -1 to stay open. Focus moves between the "battle"
     * panel and the menu through battleChoice.
     */
    public static int handleMailDetail(int inputMode) {
        String menuKey = "mesDetail";
        // A return state of 0 closes the detail and drops its menu group at once.
        if (DialogScreen.checkReturnState(inputMode == 0) == 0) {
            UiWidgets.MenuManager.removeGroup(menuKey, true);
            return 0;
        }

        // Focus moves to the menu once the panel reports 2, or when entry value 3 is greater than
        // entry value 7 while the panel has focus.
        if (UiWidgets.VerticalPanelCache.handleInput("battle", battleChoice == 0 ? 3 : 2) == 2
                || UiWidgets.VerticalPanelCache.getEntry("battle")[3] > UiWidgets.VerticalPanelCache.getEntry("battle")[7]
                && battleChoice == 0) {
            battleChoice = 1;
        }

        String[] subKey = {"mesDetail_reply", "mesDetail_del", "mesDetail_king",
                           "mesDetail_return", "mesDetail_report"};

        // These two keys jump the menu selection to the first entry or to the last one (free index
        // minus 1).
        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex(menuKey, 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex(menuKey, UiWidgets.MenuManager.getFreeIndex(menuKey) - 1);
            BaseInput.clearState();
        }

        // Key 1 on the first menu entry gives focus back to the panel.
        if (UiWidgets.MenuManager.getSelectedIndex(menuKey) == 0 && battleChoice == 1 && (BaseInput.isSingleKeyPressed(1)
                || BaseInput.isSteadyKeyPressed(1))) {
            battleChoice = (byte) 0;
            BaseInput.clearState();
        }

        String pressedKey = UiWidgets.MenuManager.handleInput(menuKey, battleChoice == 1 ? 3 : 2);
        // An activated entry comes back with a trailing "2"; removing it gives the item key, for
        // example "mesDetail_del2" becomes "mesDetail_del".
        if (pressedKey.endsWith("2")) {
            String selectedKey = pressedKey.substring(0, pressedKey.length() - 1);
            if (selectedKey.equals(subKey[0])) {
                UiWidgets.MenuManager.removeGroup(menuKey, true);
                String senderName = senderNames[boxKind == 32 ? 0 : 1][currentCell];
                // Replies to the sender named by the system text are refused with a confirm; other
                // senders open the write mode (menu 2, pending code 2) with that sender as the
                // receiver.
                if (senderName.equals(TextRes.getText(150, "di_系统", null))) {
                    TipPanel.showConfirm(TextRes.getText(1669, "di_不给系统邮件", null));
                } else {
                    selectMenu(2);
                    setPendingCode(2);
                    setReceiver(senderName);
                }
                return 0;
            }

            if (selectedKey.equals(subKey[1])) {
                UiWidgets.MenuManager.removeGroup(menuKey, true);
                // The delete variant depends on the box: -1 for 32 and 0 for 33. Any other boxKind
                // sends no request, but the message is still shown.
                if (boxKind == 32) {
                    requestDelMsg(0, -1, requestId);
                } else if (boxKind == 33) {
                    requestDelMsg(0, 0, requestId);
                }

                TipPanel.showMessage(TextRes.getText(1686, "di_联网删某邮件", null));
                return 0;
            }

            if (selectedKey.equals(subKey[2])) {
                // When the sender is the player, the army panel opens on tab 0 and the menu group
                // is kept. Otherwise a lookup of the sender starts and lookupState becomes 2.
                if (senderNames[boxKind == 32 ? 0 : 1][currentCell].equals(PlayerData.getName())) {
                    PageMain.setStatus(75);
                    ArmyPanel.setTab(0);
                    ArmyPanel.open();
                } else {
                    UiWidgets.MenuManager.removeGroup(menuKey, true);
                    FightManager.setTarget(-1L, senderNames[boxKind == 32 ? 0 : 1][currentCell]);
                    FightManager.setPage(0);
                    lookupState = (byte) 2;
                    TipPanel.showMessage(TextRes.getText(1689, "di_联网发件人", null));
                }
            } else {
                if (selectedKey.equals(subKey[3])) {
                    UiWidgets.MenuManager.removeGroup(menuKey, true);
                    return 0;
                }

                if (selectedKey.equals(subKey[4])) {
                    return 1;
                }
            }
        }

        return -1;
    }

    /**
     * Takes the bytes of the "CSFAQLIST" stream, with nothing written between open and read, and
     * sends them with code 25141.
     */
    public static void sendFaqList() {
        BaseIO.openDos("CSFAQLIST");
        byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
        BaseIO.closeDos("CSFAQLIST");
        NetSender.send((short) 25141, data);
    }

    /**
     * Paints the message list using its own stored bounds, then four tab slots lit by selectedTab
     * and the two action buttons.
     */
    public static void drawMessageList() {
        int itemHeight = TipPanel.getItemHeight(12);

        // ================= 如果列表为空 =================
        if (UiWidgets.ScrollList.getItemCountByName(MESSAGE_LIST_KEY) <= 0) {

            TipPanel.drawPanelBackground(
                    5,
                    panelRect[0],
                    panelRect[1] + itemHeight + 5,
                    panelRect[2],
                    panelRect[3] - itemHeight - 10
            );

            TipPanel.drawOutlinedString(TextRes.getText(5, "di_列表为空", null),
                    panelRect[0] + 5,
                    panelRect[1] + itemHeight + 10,
                    8321219,
                    0,
                    0
            );

        } else {

            int[] list = UiWidgets.ScrollList.getBoundsByName(MESSAGE_LIST_KEY);
            boolean hasScrollBar =
                    UiWidgets.ScrollList.drawList(
                            MESSAGE_LIST_KEY,
                            list[0] + list[2],
                            list[1] + 5,
                            list[3] - 10
                    );

            // Rows gain back the 20 pixels trimmed at layout when drawList returns false.
            int itemWidth = list[2] + (hasScrollBar ? 0 : 20);

            int[] oldClip = BasePaint.getClip();
            // Unlike drawDocList, the clip matches the list bounds exactly, widened only when rows
            // gain the extra 20 pixels.
            BasePaint.setClip(list[0], list[1], itemWidth, list[3]);

            int scrollOffset = list[4];

            for (int i = 0;
                 i < UiWidgets.ScrollList.getItemCountByName(MESSAGE_LIST_KEY);
                 i++) {

                int itemY =
                        UiWidgets.ScrollList.getItemOffsetByName(MESSAGE_LIST_KEY, i);

                // Uses the same visibility test as drawDocList, comparing the row's top against
                // panelRect[3].
                if ((int) rowHeight + itemY - scrollOffset <= 0 ||
                        itemY - scrollOffset > panelRect[3]) {
                    continue;
                }

                boolean isSelected =
                        (actionState == 0
                                && selectedIndex2 == 0
                                && UiWidgets.ScrollList.getSelectedByName(MESSAGE_LIST_KEY) == i);

                int rowY = itemY + list[1];
                int drawY = rowY - scrollOffset;

                TipPanel.drawPanelBackground(
                        5,
                        list[0],
                        drawY,
                        itemWidth,
                        (int) rowHeight
                );

                // As in drawDocList, the returned index is used unchecked against the row-0
                // arrays.
                int listIndex = findIndexById(0, mailIds[i]);

                byte type = mailTypes[0][listIndex];
                byte answerType = answerTypes[0][listIndex];
                String itemName = entryTexts[0][listIndex];
                long makeTime = mailTimes[0][listIndex];

                // ================= 图标绘制 =================
                int imgId = (type == 0) ? 1993 : 1994;
                int imgH = BaseRes.getResHeight(imgId, 0);
                int imgW = BaseRes.getResWidth(imgId, 0);

                int textX = list[0] + 5;

                BaseRes.drawPng(imgId,
                        textX,
                        (fontHeight - imgH) / 2 + drawY,
                        0
                );

                // ================= 时间绘制 =================
                int timeX = list[0] + 10 + imgW;
                String dateStr =
                        TipPanel.formatDateTime(makeTime);

                TipPanel.drawColorString(dateStr,
                        timeX,
                        drawY,
                        0,
                        DialogScreen.colorList[2]
                );

                String key = "sysmail" + i;
                // Text width is fixed at panelRect[2] - 16, the same width the scroll test uses.
                UiWidgets.ScrollText.draw(
                        key,
                        itemName,
                        textX,
                        drawY + fontHeight,
                        panelRect[2] - 16,
                        isSelected &&
                                (panelRect[2] - 16) < BasePaint.getStringWidth(itemName),
                        6280918
                );

                if (isSelected) {
                    // This highlight is 3 pixels larger on every side, one more horizontally than
                    // in drawDocList.
                    TipPanel.drawPanelBackground(
                            3,
                            list[0] - 3,
                            rowY - 3 - scrollOffset,
                            itemWidth + 6,
                            (int) rowHeight + 6
                    );
                }
            }

            BasePaint.setClip(oldClip[0], oldClip[1],
                    oldClip[2], oldClip[3]);
        }

        // ================= 标签按钮 =================
        TipPanel.drawItemSlotRaw(firstTabRect[0], firstTabRect[1], 5,
                firstTabRect[2], 10205, selectedTab == 0);

        TipPanel.drawItemSlotRaw(bannerArea[0], bannerArea[1], 5,
                bannerArea[2], 10206, selectedTab == 1);

        TipPanel.drawItemSlotRaw(detailRect[0], detailRect[1], 5,
                detailRect[2], 10213, selectedTab == 2);

        TipPanel.drawItemSlotRaw(buttonRect[0], buttonRect[1], 5,
                buttonRect[2], 10208, selectedTab == 3);

        TipPanel.drawItemSlotRaw(leftBtnRect[0], leftBtnRect[1], 41,
                leftBtnRect[2], 2641, (actionState == 0 && selectedIndex2 == 1));

        TipPanel.drawItemSlotRaw(centerBtnRect[0], centerBtnRect[1], 41,
                centerBtnRect[2], 2640, (actionState == 0 && selectedIndex2 == 2));
    }

    /**
     * Builds the mode 2 layout. rowHeight uses the same formula and floor of 50 as
     * layoutEventTabs, and the "mail" list leaves 10 at the bottom instead of 15. Tab k sits at
     * panelRect[0] + 5 + k * (tabW + 10); with tabW 100 that gives 5, 115 and 225.
     */
    public static void layoutMailTabs() {
        if ((rowHeight = (short) ((fontHeight + 2) * 2)) < 50) {
            rowHeight = (short) 50;
        }

        UiWidgets.ScrollList.removeList("mail");
        UiWidgets.ScrollList.addList("mail", new short[]{panelRect[0], (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                                                         (short) (panelRect[2] - 20),
                                                         (short) (panelRect[3] - TipPanel.getItemHeight(12) - 10)});
        int tabW = TipPanel.getItemWidth(12);
        TipPanel.getItemWidth(6);
        int tabH = TipPanel.getItemHeight(12);
        int gap = 5;
        mailButtonRect0 = new short[]{(short) (panelRect[0] + gap), panelRect[1], (short) tabW, (short) tabH};
        deleteRect = new short[]{(short) (panelRect[0] + gap + tabW + gap + gap), panelRect[1], (short) tabW, (short) tabH};
        cancelRect = new short[]{(short) (panelRect[0] + gap + (tabW + gap) * 2 + 10), panelRect[1], (short) tabW, (short) tabH};
        // Puts focus back on the list with no mail tab focused and turns on cursorRestore.
        selectedIndex2 = 0;
        mailTabFocus = (byte) -1;
        cursorRestore = true;
        mailSubState = (byte) 0;
    }

    /**
     * Handles the system message detail with two menu entries. Entry 0 sends delete variant -1 and
     * closes, entry 1 only closes; returns 0 to close and -1 to stay.
     */
    public static int handleSysDetail(int inputMode) {
        if (DialogScreen.checkReturnState(inputMode == 0) == 0) {
            return 0;
        }

        // Same focus handover between the "battle" panel and the menu as in handleMailDetail.
        if (UiWidgets.VerticalPanelCache.handleInput("battle", battleChoice == 0 ? 3 : 2) == 2
                || UiWidgets.VerticalPanelCache.getEntry("battle")[3] > UiWidgets.VerticalPanelCache.getEntry("battle")[7]
                && battleChoice == 0) {
            battleChoice = 1;
        }

        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("sysDetail", 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("sysDetail", UiWidgets.MenuManager.getFreeIndex("sysDetail") - 1);
            BaseInput.clearState();
        }

        // Only a single press of key 1 gives focus back to the panel here; the mail detail also
        // accepts a held key.
        if (UiWidgets.MenuManager.getSelectedIndex("sysDetail") == 0 && battleChoice == 1 && BaseInput.isSingleKeyPressed(1)) {
            battleChoice = (byte) 0;
            BaseInput.clearState();
        }

        // The index is read before the group is removed, so the choice matches the entry that was
        // activated.
        if (UiWidgets.MenuManager.handleInput("sysDetail", battleChoice != 1 ? 2 : 3).endsWith("2")) {
            byte i = UiWidgets.MenuManager.getSelectedIndex("sysDetail");
            UiWidgets.MenuManager.removeGroup("sysDetail", true);
            if (i == 0) {
                requestDelMsg(0, -1, requestId);
                TipPanel.showMessage(TextRes.getText(1685, "di_联网删某消息", null));
                UiWidgets.MenuManager.removeGroup("sysDetail", true);
                return 0;
            }

            if (i == 1) {
                UiWidgets.MenuManager.removeGroup("sysDetail", true);
                return 0;
            }
        }

        return -1;
    }

    /**
     * Same pattern as sendFaqList for the "CSLIST" stream, sent with code 25136.
     */
    public static void sendCsList() {
        BaseIO.openDos("CSLIST");
        byte[] data = BaseIO.dos2DataArray("CSLIST");
        BaseIO.closeDos("CSLIST");
        NetSender.send((short) 25136, data);
    }
}
