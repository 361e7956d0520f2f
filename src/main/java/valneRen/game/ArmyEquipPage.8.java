/*
 * Runs an army equipment page whose treasure, status, info, help and confirm views all share this
 * class's static fields. Each frame an input handler reads keys and pointer hits through BaseInput
 * and drives named lists and groups in Widgets. It returns -1 to stay where it is, or 0 or 2 to
 * tell its caller to leave or hand focus on. drawPage then paints the view chosen by pageKind.
 * Status list rows after the fixed names map onto statusIds, statusTimes and statusNames, so those
 * arrays must be filled before the status handlers run. Confirm dialogs keep their pending values
 * in fields between the call that opens them and the frames that draw them.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

public class ArmyEquipPage {
    /**
     * 0 lets the selected treasure row get its outline; 1 draws the treasureList group as focused
     * instead.
     */
    public static byte treasureFocus;
    public static short[] treasureItemIds;
    /**
     * Handlers treat a list result equal to the row count as leaving only while this is 0;
     * handleZoneInput sets it to 1 when it exits from zone 4.
     */
    public static int cursorState;
    /**
     * {x, y, width, height} built by initConfirmDialog; this button is twice as wide as the right
     * one.
     */
    public static int[] leftButtonRect;
    public static int[] rightButtonRect;
    public static int targetIndex;
    public static boolean treasureLoading;
    /**
     * 1 makes handleInfoInput pass mode 2 to the info list instead of 3.
     */
    public static int infoColumn;
    /**
     * {x, y, width, height} pointer area of zone 0; the other zone rects below use the same
     * layout.
     */
    public static short[] firstZoneRect;
    /**
     * Set by handleStatusPopup: 111 after a status request is sent, 112 while the cancel prompt is
     * up, 113 while the target view is shown.
     */
    public static byte statusPopState;
    public static short[] secondZoneRect;
    public static boolean treasureRequesting;
    public static byte focusZone;
    public static final byte KIND_COUNT = 4;
    public static short[] exitZoneRect;
    public static final String ITEM_LISTS_KEY = "itemlists";
    public static int zoneListIndex;
    public static byte savedFocus;
    public static byte statusPopStep;
    public static int savedCursorState;
    /**
     * Indexed by status list row minus fixedStatusNames.length, like statusIds and statusNames.
     */
    public static short[] statusTimes;
    public static byte[] statusIds;
    public static String[] statusNames;
    public static short[] fourthZoneRect;
    /**
     * Chooses which branch drawPage paints; 0 is the treasure list, and refreshTreasurePage acts
     * only then.
     */
    public static byte pageKind;
    public static boolean pageInitialized;
    public static String[] targetNames;
    public static int[] statusValues;
    public static final byte PAGE_ITEMS = 43;
    /**
     * Its length is the number of leading status list rows that have no entry in the status
     * arrays.
     */
    public static String[] fixedStatusNames;
    public static boolean listLoaded;
    public static long[] itemUids;
    public static boolean popupActive;
    public static int selectedRow;
    public static boolean refreshNeeded;
    public static final byte PAGE_STATUS = 50;
    public static boolean detailOpen;
    public static int detailIndex;
    public static int pageIndex;
    public static int tabIndex;
    public static long[] equipUids;
    public static short[] titleRect;
    public static short[] bodyRect;
    public static int primaryIndex;
    public static int secondaryIndex;
    public static final byte PAGE_INFO = 102;
    public static final byte PAGE_HELP = 103;
    public static int pendingCommand;
    public static String confirmText;
    /**
     * 1 highlights the right confirm button, 0 the left.
     */
    public static int selectedButton;
    /**
     * The drop fields keep the arguments of showDropConfirm until the confirm dialog is answered.
     */
    public static int dropKind;
    public static long dropId;
    public static int dropCount;
    public static int helpButtonWidth;
    public static long dropExtra;
    public static short[] treasureListRect;
    /**
     * Only element 1 is read here, as a vertical offset for the info overlay buttons.
     */
    public static short[] infoOffset;
    /**
     * 0 reads counts(), 5 reads countsOf(5), any other value reads countsOf(value - 1).
     */
    public static byte treasureCategory;
    public static int screenWidth = BaseUtil.getScreenW();
    public static int listTop;
    public static int charWidth;
    public static int bottomMargin;
    public static int lineOffset;
    public static boolean confirmAnswered;
    public static int listLeft;
    public static int listWidth;
    public static String pendingText;
    public static int helpIndex;
    public static String helpGroupName;
    public static short[] helpIcons;
    public static String zoneListName;

    // Handles the popup menu of a role status; the selected command ends with "2" once confirmed.
    public static int handleStatusPopup() {
        // Only action ids ending in "2" are acted on; the rest of the id names the command.
        String action = Widgets.Groups.handleInput("statepop", 3);
        // Key 262144 moves the popup selection back one entry and clears input so the press is not
        // handled twice.
        if (BaseInput.isSingleKeyPressed(262144)) {
            UiCommon.onSoftKey();
            Widgets.Groups.setSelected("statepop", Widgets.Groups.getSelected("statepop") - 1);
            BaseInput.clearState();
        }
        if (action.endsWith("2")) {
            // Strips the trailing "2", e.g. "stateopen2" becomes "stateopen".
            String command = action.substring(0, action.length() - 1);
            if (command.startsWith("stateopen")) {
                // Status rows come after the fixed rows, so the selected row minus
                // fixedStatusNames.length indexes statusIds; with 2 fixed rows, row 5 sends
                // statusIds[3] with request code 4418.
                GameRequests.sendStatusAction(statusIds[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length], 4418);
                statusPopState = 111;
                statusPopStep = 0;
                BaseInput.clearState();
            } else if (command.startsWith("statedelay")) {
                byte statusId = statusIds[Widgets.Lists.getSelectedIndex("roleStatusList")];
                GameRequests.sendStatusAction(statusIds[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length], 4418);
                statusPopState = 111;
                statusPopStep = 0;
                BaseInput.clearState();
            } else if (command.startsWith("statecancel")) {
                BaseInput.clearState();
                statusPopState = 112;
                // The prompt shows the remaining time, converted from milliseconds to seconds
                // before formatting, and the status name, both taken from the same offset row.
                UiCommon.showConfirm(valneRen.data.Texts.get(1826, "re_\u63d0\u793a\u53d6\u6d88\u72b6\u6001",
                        new String[][]{{"\u65f6\u95f4", UiCommon.formatDuration(remainingTime(statusTimes[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length]) / 1000L)},
                        {"\u72b6\u6001\u540d", statusNames[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length]}}), 0);
            } else if (command.startsWith("drenation")) {
                Screen.needsRepaint = true;
                statusPopState = 113;
                // Shows the target view for the name at targetIndex.
                TargetView.show(targetNames[targetIndex]);
            } else if (command.startsWith("statereturn")) {
                BaseInput.clearState();
                // Returning 0 tells the caller to close the popup; every other path returns -1.
                return 0;
            }
        }
        return -1;
    }

    public static void closeOverlay() {
        UiCommon.closeDialog();
    }

    // Lays the help buttons out in two columns inside the content area.
    public static void initHelpButtons() {
        // Stored so every help button below gets the same width.
        helpButtonWidth = UiCommon.itemWidth(48);
        Widgets.Groups.create(helpGroupName, true);
        // Clearing first makes repeated calls rebuild the group instead of appending duplicates.
        Widgets.Groups.clear(helpGroupName);
        int count = helpIcons.length;
        int buttonW = UiCommon.itemWidth(48);
        int buttonH = UiCommon.itemHeight(48);
        short[] area = Screen.contentRect;
        // Leftover space is split evenly: two columns leave three horizontal gaps and four rows
        // leave five vertical ones. For example, an area 300 wide with 96-wide buttons gives gapX
        // = (300 - 192) / 3 = 36. area[4] is the top and area[5] the height.
        int gapX = (area[2] - buttonW * 2) / 3;
        int gapY = (area[5] - buttonH * 4) / 5;
        int x = area[0] + gapX;
        int y = area[4] + gapY;
        // Buttons fill row by row: even i is placed in the left column, odd i in the right, after
        // which x returns to the left edge and y moves down a row; the vertical gap allows for
        // four rows, eight buttons.
        for (int i = 0; i < count; i++) {
            String buttonId = "helpCmd1" + i;
            // Only indices 7 and 6 get a text label; the others show just their icon.
            if (i == 7) {
                Widgets.Buttons.create(buttonId, 48, helpIcons[i], helpIcons[i], "\u4e1e\u76f8", helpButtonWidth);
            } else if (i == 6) {
                Widgets.Buttons.create(buttonId, 48, helpIcons[i], helpIcons[i], "\u5927\u90fd\u7763", helpButtonWidth);
            } else {
                Widgets.Buttons.create(buttonId, 48, helpIcons[i], helpIcons[i], null, helpButtonWidth);
            }
            Widgets.Groups.add(helpGroupName, buttonId, x, y);
            if (i % 2 == 1) {
                x = Screen.contentRect[0] + gapX;
                y += buttonH + gapY;
            } else {
                x += gapX + buttonW;
            }
        }
        CommandWidgets.Groups.create("taxlistreturn", true);
        // The count check builds the return button only once, at itemWidth(40) left of the content
        // area's right edge on the bottom bar.
        if (CommandWidgets.Groups.getCount("taxlistreturn") == 0) {
            CommandWidgets.Buttons.create("taxlistreturn0", 17, 2547, 2547);
            short[] content = Screen.contentRect;
            CommandWidgets.Groups.add("taxlistreturn", "taxlistreturn0", content[0] + content[2] - UiCommon.itemWidth(40), Screen.bottomBarY);
        }
    }

    // Focus zones: 0, 1 and 3 are touch areas, 2 is the list, 4 leaves the page.
    public static int handleZoneInput() {
        // Pointer hits are tested first and in this order; the first hit wins, takes focus and
        // resets cursorState.
        if (BaseInput.isPointerAction(1, firstZoneRect[0], firstZoneRect[1], firstZoneRect[2], firstZoneRect[3])) {
            focusZone = 0;
            cursorState = 0;
            UiCommon.onPointerHit(firstZoneRect[0], firstZoneRect[1], firstZoneRect[2], firstZoneRect[3]);
        } else if (BaseInput.isPointerAction(1, secondZoneRect[0], secondZoneRect[1], secondZoneRect[2], secondZoneRect[3])) {
            focusZone = 1;
            cursorState = 0;
            UiCommon.onPointerHit(secondZoneRect[0], secondZoneRect[1], secondZoneRect[2], secondZoneRect[3]);
        } else if (BaseInput.isPointerAction(1, fourthZoneRect[0], fourthZoneRect[1], fourthZoneRect[2], fourthZoneRect[3])) {
            focusZone = 3;
            cursorState = 0;
            UiCommon.onPointerHit(fourthZoneRect[0], fourthZoneRect[1], fourthZoneRect[2], fourthZoneRect[3]);
        } else if (BaseInput.isPointerAction(1, exitZoneRect[0], exitZoneRect[1], exitZoneRect[2], exitZoneRect[3])) {
            focusZone = 4;
            cursorState = 0;
            UiCommon.onPointerHit(exitZoneRect[0], exitZoneRect[1], exitZoneRect[2], exitZoneRect[3]);
        } else if (BaseInput.isSingleKeyPressed(131072)) {
            focusZone = 4;
            cursorState = 0;
            UiCommon.onSoftKey();
            BaseInput.clearState();
        } else {
            // Key navigation runs only outside the list, because the list handles its own keys
            // below.
            if (focusZone != 2) {
                // Key 2 steps forward: 0 to 1, 1 to 2, 3 wraps to 0. From zone 4 it returns 2 at
                // once, with cursorState 1 and input not cleared, skipping saveFocus.
                if (BaseInput.isSingleKeyPressed(2)) {
                    byte current = focusZone;
                    if (current == 3) {
                        focusZone = 0;
                    } else if (current == 4) {
                        if (current == 4) {
                            focusZone = 4;
                            cursorState = 1;
                            return 2;
                        }
                    } else {
                        focusZone = (byte) (current + 1);
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    byte current = focusZone;
                    if (current == 1) {
                        focusZone = 0;
                    } else if (current == 0) {
                        focusZone = 3;
                    } else if (current == 4) {
                        focusZone = 2;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    openZoneMenu();
                    BaseInput.clearState();
                }
            }
            // The list gets input every frame, even while focus is elsewhere; a result of -100 or
            // lower pulls focus into the list.
            int result = Widgets.Lists.handleInput(zoneListName, 3);
            zoneListIndex = Widgets.Lists.getSelectedIndex(zoneListName);
            if (result <= -100) {
                cursorState = 0;
                focusZone = 2;
                BaseInput.clearState();
            }
            if (focusZone == 2) {
                // An empty list cannot keep focus, so it passes to zone 1.
                if (Widgets.Lists.getCount(zoneListName) <= 0 && cursorState == 0 && focusZone == 2) {
                    focusZone = 1;
                    BaseInput.clearState();
                } else if (result >= 10000) {
                    openZoneMenu();
                } else if (result <= -100) {
                    cursorState = 0;
                    focusZone = 2;
                    BaseInput.clearState();
                } else if (result == Widgets.Lists.getCount(zoneListName) && cursorState == 0 && focusZone == 2) {
                    cursorState = 0;
                    focusZone = 4;
                    BaseInput.clearState();
                } else if (result == -1) {
                    cursorState = 0;
                    focusZone = 1;
                    BaseInput.clearState();
                }
            }
        }
        // Focus is saved only when it is not the exit zone, so savedFocus keeps the last zone
        // inside the page.
        byte focus = focusZone;
        if (focus != 4) {
            saveFocus(focus, cursorState);
        }
        return -1;
    }

    public static void saveFocus(byte focus, int state) {
        savedFocus = focus;
        savedCursorState = state;
    }

    public static void drawConfirmDialog() {
        drawTitle((short) 237);
        int x = UiCommon.panelX + 5;
        // The body starts below the title resource, half of (a quarter of the panel height plus
        // itemHeight(9)) further down.
        int y = UiCommon.panelY + 10 + BaseRes.getResHeight(2933, 0) + (UiCommon.panelHeight / 4 + UiCommon.itemHeight(9)) / 2;
        // Frame width is the screen width minus both panel margins and 10 more.
        UiCommon.drawFrame(5, x, y, BaseUtil.getScreenW() - 10 - UiCommon.panelX * 2, UiCommon.panelHeight * 3 / 4 - UiCommon.itemHeight(9) - 8 - bottomMargin);
        UiCommon.drawText("", x, y, 0, Screen.palette[0]);
        String text = confirmText;
        int textX = x + 5;
        int textY = y + 5;
        // Text wraps within the frame width less 10 and half the screen height less 15.
        BasePaint.drawStringRect(text, textX, textY, textX, textY, BaseUtil.getScreenW() - 10 - UiCommon.panelX * 2 - 10,
                BaseUtil.getScreenH() / 2 - 15);
        // The button rects come from initConfirmDialog, which must run before this draw.
        int[] right = rightButtonRect;
        UiCommon.drawButton(right[0], right[1], 8, right[2], 2547, selectedButton == 1);
        int[] left = leftButtonRect;
        UiCommon.drawButton(left[0], left[1], 8, left[2], 2856, selectedButton == 0);
    }

    // Kind 0 drops an item, any other kind drops an equipment.
    public static void showDropConfirm(int kind, long id, int count, long extra) {
        dropKind = kind;
        dropId = id;
        dropCount = count;
        dropExtra = extra;
        // Items are named by the id cast to int, equipment by the full long id.
        UiCommon.showConfirm(kind == 0
                ? valneRen.data.Texts.get(1824, "re_\u63d0\u793a\u4e22\u5f03\u9053\u5177",
                new String[][]{{"\u6570\u91cf", "" + count}, {"\u9053\u5177", valneRen.data.Items.name((int) id)}})
                : valneRen.data.Texts.get(1825, "re_\u63d0\u793a\u4e22\u5f03\u88c5\u5907",
                new String[][]{{"\u88c5\u5907", valneRen.data.Equips.name(id)}}), 0);
    }

    public static int handleInfoInput() {
        // Column 1 handles the list in mode 2, every other column in mode 3.
        int result = Widgets.Lists.handleInput("info", infoColumn == 1 ? 2 : 3);
        // Metrics element 4 is the scroll offset, the same one drawTreasureList uses; 3 is taken
        // off it.
        int scrollTop = Widgets.Lists.getMetrics("info")[4] - 3;
        int itemX = Widgets.Groups.getItemX("info", "infocheck1");
        // Overlay buttons follow their rows: each y is the row's y minus the scroll plus
        // infoOffset[1], all at infocheck1's x. Rows 0, 1, 2 and 6 to 10 carry buttons; rows 3 to
        // 5 have none.
        Widgets.Groups.setItemPosition("info", "inforank", itemX, Widgets.Lists.getItemY("info", 0) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infoCheckAchi", itemX, Widgets.Lists.getItemY("info", 1) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infoCheckAchiName", itemX, Widgets.Lists.getItemY("info", 2) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infocheck1", itemX, Widgets.Lists.getItemY("info", 6) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infocheck2", itemX, Widgets.Lists.getItemY("info", 7) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infocheck3", itemX, Widgets.Lists.getItemY("info", 8) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infoaccess", itemX, Widgets.Lists.getItemY("info", 9) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infomana", itemX, Widgets.Lists.getItemY("info", 10) - scrollTop + infoOffset[1]);
        // Moving past the last row while cursorState is 0, or a result of -1, returns 2 to leave
        // the info list.
        if (result == Widgets.Lists.getCount("info") && cursorState == 0) {
            BaseInput.clearState();
            return 2;
        }
        if (result <= -100) {
            cursorState = 0;
            BaseInput.clearState();
        } else {
            if (result == -1) {
                BaseInput.clearState();
                return 2;
            }
            if (result >= 10000) {
                openInfoMenu();
            }
        }
        int selected = Widgets.Lists.getSelectedIndex("info");
        Widgets.Groups.refresh("info");
        // Maps the list row to the group selection: rows 0 to 2 select the same index, rows 3 to 5
        // select nothing, and from row 6 on the row minus 3 is selected, e.g. row 8 selects group
        // entry 5.
        if (selected < 2) {
            Widgets.Groups.setSelected("info", selected);
            infoColumn = 0;
        } else if (selected != 3 && selected != 4 && selected != 5) {
            if (selected == 2) {
                Widgets.Groups.setSelected("info", selected);
                infoColumn = 1;
                // From row 2, key 2 jumps to row 6, skipping the rows without buttons; selected is
                // still 2 here, so the group selection becomes -1.
                if (BaseInput.isSingleKeyPressed(2)) {
                    Widgets.Lists.select("info", 6);
                    Widgets.Groups.setSelected("info", selected >= 3 ? selected - 3 : -1);
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    Widgets.Lists.select("info", 1);
                    Widgets.Groups.setSelected("info", 1);
                    infoColumn = 1;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    openInfoMenu();
                }
            } else if (selected == 6) {
                Widgets.Groups.setSelected("info", selected >= 3 ? selected - 3 : -1);
                infoColumn = 1;
                // From row 6, key 1 goes back to row 2, and key 2 moves on to row 7 and column 0.
                if (BaseInput.isSingleKeyPressed(1)) {
                    Widgets.Lists.select("info", 2);
                    Widgets.Groups.setSelected("info", 2);
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    infoColumn = 0;
                    Widgets.Lists.select("info", 7);
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    openInfoMenu();
                }
            } else {
                infoColumn = 0;
                Widgets.Groups.setSelected("info", selected >= 3 ? selected - 3 : -1);
            }
        } else {
            infoColumn = 0;
        }
        return -1;
    }

    public static void setSecondaryIndex(int value) {
        secondaryIndex = value;
    }

    public static void drawPage() {
        // Kinds 5, 6 and 7 share the detail view, 3 and 4 both close a dialog, and 9 or any
        // unlisted kind draws nothing.
        byte kind = pageKind;
        if (kind == 0) {
            drawTreasureList();
        } else if (kind == 1) {
            drawListPage();
        } else if (kind == 2) {
            drawStatusPage();
        } else if (kind == 3) {
            UiCommon.closeDialog();
        } else if (kind == 4) {
            closeOverlay();
        } else if (kind == 5) {
            drawDetailPage();
        } else if (kind == 7) {
            drawDetailPage();
        } else if (kind == 6) {
            drawDetailPage();
        } else if (kind == 8) {
            SidePanel.draw();
        } else if (kind == 10) {
            OverlayPanel.draw();
        } else if (kind == 11) {
            drawExtraPage();
        }
    }

    public static void initConfirmDialog(String text) {
        // Button width comes from charWidth: with charWidth 12 it is 64, and the left button is
        // 128.
        int buttonW = charWidth * 2 + 40;
        int buttonH = UiCommon.itemHeight(8);
        confirmText = text;
        // Both buttons share one y; the resource height is added and subtracted again, leaving
        // panelY + (panelHeight / 4 + itemHeight(9)) / 2 + panelHeight * 3 / 4 - itemHeight(9) -
        // 6. The right button ends 5 pixels inside the panel's right edge.
        rightButtonRect = new int[]{UiCommon.panelX + UiCommon.panelWidth - buttonW - 5,
                UiCommon.panelY + BaseRes.getResHeight(2933, 0) + (UiCommon.panelHeight / 4 + UiCommon.itemHeight(9)) / 2 + UiCommon.panelHeight * 3 / 4 - UiCommon.itemHeight(9)
                - BaseRes.getResHeight(2933, 0) - 6, buttonW, buttonH};
        leftButtonRect = new int[]{UiCommon.panelX + 10 - 5,
                UiCommon.panelY + BaseRes.getResHeight(2933, 0) + (UiCommon.panelHeight / 4 + UiCommon.itemHeight(9)) / 2 + UiCommon.panelHeight * 3 / 4 - UiCommon.itemHeight(9)
                - BaseRes.getResHeight(2933, 0) - 6, buttonW * 2, buttonH};
        // The right button starts selected, and confirmAnswered is cleared so an earlier answer
        // does not carry over.
        selectedButton = 1;
        Screen.needsRepaint = true;
        confirmAnswered = false;
    }

    public static int handleStatusList() {
        // Expired statuses are dropped by rebuilding the list before it takes input.
        if (statusExpired()) {
            refreshStatusList();
        }
        int result = Widgets.Lists.handleInput("roleStatusList", 3);
        // An empty list returns 0 so the caller leaves it; moving past the last row returns 2.
        if (Widgets.Lists.getCount("roleStatusList") <= 0 && cursorState == 0) {
            return 0;
        }
        if (result >= 10000) {
            openStatusMenu();
        } else if (result <= -100) {
            cursorState = 0;
            BaseInput.clearState();
        } else if (result == Widgets.Lists.getCount("roleStatusList") && cursorState == 0) {
            return 2;
        }
        return -1;
    }

    public static void setPrimaryIndex(int value) {
        primaryIndex = value;
    }

    public static void drawTreasureList() {
        // A pending treasure refresh sends a new request and resets the list before anything is
        // drawn.
        if (valneRen.data.Treasures.needsRefresh()) {
            requestTreasures(0);
            resetTreasureList();
        }
        UiCommon.drawButton(UiCommon.panelX, UiCommon.panelY, 9, UiCommon.panelWidth, 2648, false);
        Widgets.Frames.draw("treasureList");
        Widgets.Groups.draw("treasureList", treasureFocus == 1, false);
        short[] area = new short[4];
        short[] listRect = treasureListRect;
        area[0] = listRect[0];
        area[1] = listRect[1];
        area[2] = listRect[2];
        // The drawn height leaves 15 pixels plus bottomMargin free below the list.
        area[3] = (short) (listRect[3] - 5 - 10 - bottomMargin);
        short left = area[0];
        short top = area[1];
        short width = area[2];
        short height = area[3];
        if (Widgets.Lists.getCount("treasureList") <= 0) {
            UiCommon.drawFrame(5, left, top, width, height);
            // An empty list shows the empty text when no request or load is running, otherwise the
            // request-in-progress text.
            UiCommon.drawWrappedText(!treasureRequesting && !treasureLoading ? valneRen.data.Texts.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null)
                    : valneRen.data.Texts.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null), left + 5, top + 10,
                    8321219, 0, 0);
        } else {
            Screen.prepareList();
            Widgets.Lists.drawScrollBar("treasureList", left + width, top, height);
            // Row height is the total content height in metrics element 5 divided by the row
            // count, less 3; e.g. 600 / 5 - 3 = 117.
            int rowHeight = Widgets.Lists.getMetrics("treasureList")[5] / Widgets.Lists.getCount("treasureList") - 3;
            int scroll = Widgets.Lists.getMetrics("treasureList")[4];
            // The previous clip is saved and restored after the loop, so drawing outside the list
            // is not clipped.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(left, top - 3, width, height);
            for (int i = 0; i < Widgets.Lists.getCount("treasureList"); i++) {
                // Row y is relative to the list top; each row is drawn at top + rowY - scroll.
                int rowY = Widgets.Lists.getItemY("treasureList", i);
                // Only rows that are at least partly visible are drawn.
                if (rowY + rowHeight - scroll > 0 && rowY - scroll <= height) {
                    boolean selected = Widgets.Lists.getSelectedIndex("treasureList") == i && treasureFocus == 0;
                    int absY = rowY + top;
                    int drawY = absY - scroll;
                    int frameW = width - 5;
                    UiCommon.drawFrame(5, left, drawY, frameW, rowHeight);
                    // treasureItemIds is indexed by list row, so it needs at least as many entries
                    // as the list has rows.
                    short icon = UiCommon.iconResId(valneRen.data.Items.icon(treasureItemIds[i]), 0);
                    int resWidth = BaseRes.getResWidth(icon, 0);
                    int resHeight = BaseRes.getResHeight(icon, 0);
                    // An icon id of -1 is laid out as a 48 by 48 icon, so the text still lines up.
                    if (icon == -1) {
                        resWidth = 48;
                        resHeight = 48;
                    }
                    int iconX = left + 5;
                    int iconY = drawY + (rowHeight - resHeight) / 2;
                    BaseRes.drawPng(icon, iconX, iconY, 0);
                    String name = valneRen.data.Items.name(treasureItemIds[i]);
                    int textX = left + 10 + resWidth;
                    UiCommon.drawText(name, textX, iconY, 0, 15204202);
                    byte category = treasureCategory;
                    if (category == 0) {
                        UiCommon.drawText(valneRen.data.Texts.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
                                + (int) valneRen.data.Treasures.counts()[i], textX, drawY - lineOffset + resHeight, 0, 15204202);
                    } else if (category == 5) {
                        UiCommon.drawText(valneRen.data.Texts.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
                                + (int) valneRen.data.Treasures.countsOf(5)[i], textX, drawY - lineOffset + resHeight, 0, 15204202);
                    } else {
                        // Any other category reads the counts one below it, e.g. category 3 reads
                        // countsOf(2).
                        UiCommon.drawText(valneRen.data.Texts.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
                                + (int) valneRen.data.Treasures.countsOf(treasureCategory - 1)[i], textX, drawY - lineOffset + resHeight, 0, 15204202);
                    }
                    // The selected row gets an outline 2 pixels further left, 3 higher, 4 wider
                    // and 6 taller than its frame.
                    if (selected) {
                        absY -= 3;
                        frameW += 4;
                        UiCommon.drawFrame(3, left - 2, absY - scroll, frameW, rowHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void refreshTreasurePage() {
        // Reloads only while the treasure view (kind 0) is the one being shown.
        if (pageKind == 0) {
            Screen.needsRepaint = true;
            reloadTreasureList();
        }
    }
}
