package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.data.PlayerData;
import valneRen.data.StageInfo;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;
import valneRen.gameHD.HdRenderer;

/**
 * 战报/群组列表面板 — 成员列表、战报弹窗、群组操作按钮与详情布局
 */
public class BattleListPanel {
    /**
     * Focus: 0 is the page menu, 1 is the detail list, 2 is the name menu. The focused widget
     * receives mode 3 in handleInput, the others mode 2.
     */
    public static int menuState;
    public static final byte STATE_SHOW_CARD = 4;
    public static short[] prevArrowRect;
    public static short[] nextArrowRect;
    public static byte pendingAction;
    public static String[] recordRoleNames;
    public static long[] recordIds;
    public static byte errorCode;
    public static byte resultType;
    public static int detailPage;
    public static int textHeight;
    public static byte panelMode;
    public static byte groupRole;
    public static final String COPY_CMD_MSG_KEY = "NEWCOPYERCMDMSG";
    public static int titleHeight;
    public static final byte MODE_EXTRA = 13;
    public static boolean layoutPending;
    public static final byte btnCancelCode = 14;
    public static boolean firstClear;
    public static int restoreMode;
    public static int savedMenuIndex;
    public static short[][] stageIds;
    public static int savedListIndex;
    public static short defaultStageId;
    public static int recordIndex;
    public static int listHeight;
    public static long refreshTime;
    public static short[] stageRewards;
    public static final byte MODE_DETAIL = 2;
    public static String[] memberNames;
    public static int nameMenuIndex;
    public static short[] buttonRect;
    public static short[] contentRect;
    public static int chapterIndex;
    public static int arrowWidth;
    public static int subIndex;
    public static int groupCursor;
    public static int cursorIndex;
    /**
     * Read once at class load.
     */
    public static int fontHeight = BasePaint.getFontHeight();
    public static int listWidth = TipPanel.innerWidth - 15;
    public static int buttonWidth;
    public static int buttonHeight;
    public static String bakImageKey;
    public static boolean panelLoaded;
    public static String detailMenuName;
    public static String detailTextKey;
    public static int titleOffset;
    public static String detailText;
    public static String nameMenuName;
    public static String groupMenuName;
    public static String groupListName;
    public static boolean autoRefresh;
    public static String pageMenuName;
    public static String detailListKey;
    public static String resultText;
    public static String firstClearText;

    /**
     * Handles one frame of member-card input. Returns 0 to close (dialog return, or the second
     * name-menu command confirmed) and -1 to stay open.
     */
    public static int handleMemberInput() {
        // Guard for every memberNames[cursorIndex] read below. If the cursor has run past the
        // array, role selection is rebuilt instead.
        if (cursorIndex >= memberNames.length) {
            initRoleSelect();
            return -1;
        }
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        int menuResult = TipPanel.getMenuState();
        int listConfirmed;
        // Widgets are only driven when TipPanel reports 0. Any other value skips them, and a value
        // of 2 still runs the confirm block below with the current focus.
        if (menuResult == 0) {
            short[] prev = prevArrowRect;
            if (BaseInput.isPointerAction(1, prev[0], prev[1], prev[2], prev[3])) {
                int cursor = cursorIndex;
                if (cursor != 0) {
                    UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursor - 1);
                    // The decrement happens before doubling. Cursor 3 becomes 2, and the list is
                    // laid out from 4.
                    layoutMemberList(--cursorIndex * 2);
                }
                BaseInput.clearState();
            } else {
                short[] next = nextArrowRect;
                if (BaseInput.isPointerAction(1, next[0], next[1], next[2], next[3])) {
                    // Stops at the last page command, so cursorIndex never exceeds getCommandCount
                    // - 1.
                    if (cursorIndex != UiWidgets.MenuManager.getCommandCount(pageMenuName) - 1) {
                        UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursorIndex + 1);
                        layoutMemberList(++cursorIndex * 2);
                    }
                    BaseInput.clearState();
                }
            }
            // Key 1 on the first name command, or key 2 in the page menu, moves focus to the list.
            // Key 1 in the page menu is swallowed. Keys 4 and 8 step pages like the arrows do.
            if (menuState == 2 && nameMenuIndex == 0 && BaseInput.isSingleKeyPressed(1)) {
                menuState = 1;
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(2)) {
                menuState = 1;
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(1)) {
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(4)) {
                int cursor = cursorIndex;
                if (cursor != 0) {
                    UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursor - 1);
                    layoutMemberList(--cursorIndex * 2);
                }
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(8)) {
                if (cursorIndex != UiWidgets.MenuManager.getCommandCount(pageMenuName) - 1) {
                    UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursorIndex + 1);
                    layoutMemberList(++cursorIndex * 2);
                }
                BaseInput.clearState();
            }
            // A returned key ending in "2" means confirm. One ending in "1" only moves focus to
            // that menu and ends the frame.
            String pageKey = UiWidgets.MenuManager.handleInput(pageMenuName, menuState == 0 ? 3 : 2);
            // Read back after handleInput so that selection changes made inside the widget also
            // reach cursorIndex.
            cursorIndex = UiWidgets.MenuManager.getSelectedIndex(pageMenuName);
            if (pageKey.endsWith("2")) {
                menuResult = 2;
            } else if (pageKey.endsWith("1")) {
                menuState = 0;
                return -1;
            }
            String nameKey = UiWidgets.MenuManager.handleInput(nameMenuName, menuState == 2 ? 3 : 2);
            nameMenuIndex = UiWidgets.MenuManager.getSelectedIndex(nameMenuName);
            if (nameKey.endsWith("2")) {
                menuResult = 2;
            } else if (nameKey.endsWith("1")) {
                menuState = 2;
                return -1;
            }
            groupCursor = UiWidgets.MenuManager.getSelectedIndex(detailListKey);
            // An empty list cannot hold focus, so it passes to the name menu.
            if (UiWidgets.ScrollList.getItemCountByName(detailListKey) <= 0 && menuState == 1) {
                menuState = 2;
                listConfirmed = 0;
            } else {
                int listResult = UiWidgets.ScrollList.handleInput(detailListKey, menuState != 1 ? 2 : 3);
                // A result equal to the item count while the list has focus hands focus to the
                // name menu. Results of -100 or less, and of 10000 or more, both focus the list;
                // only the latter sets listConfirmed. A result of -1 returns focus to the page
                // menu.
                if (listResult == UiWidgets.ScrollList.getItemCountByName(detailListKey) && menuState == 1) {
                    menuState = 2;
                    listConfirmed = 0;
                } else if (listResult <= -100) {
                    menuState = 1;
                    listConfirmed = 0;
                } else if (listResult >= 10000) {
                    menuState = 1;
                    BaseInput.clearState();
                    listConfirmed = 1;
                } else {
                    if (listResult == -1) {
                        menuState = 0;
                        BaseInput.clearState();
                    }
                    listConfirmed = 0;
                }
            }
        } else {
            listConfirmed = 0;
        }
        if (menuResult == 2 || listConfirmed != 0) {
            if (menuState == 2) {
                int nameIndex = nameMenuIndex;
                if (nameIndex == 0) {
                    // Own name: open the army panel on tab 0 under status 75 and drop the cached
                    // background image.
                    if (PlayerData.getName().equals(memberNames[cursorIndex])) {
                        PageMain.setStatus(75);
                        ArmyPanel.setTab(0);
                        ArmyPanel.refresh();
                        BasePaint.clearImage(bakImageKey);
                    } else if (memberNames[cursorIndex].endsWith("\uff1e")) {
                        // 名字带"＜…＞"后缀时,取最后一个"＜"之前的部分作为角色名
                        int pos = memberNames[cursorIndex].length() - 1;
                        // Worked example: "Bob＜x＞" has length 6; reversed it is "＞x＜boB" with '＜'
                        // at 2, so cut = 6 - 2 = 4 and the loop copies indices 0..2, giving "Bob".
                        // With no '＜', indexOf gives -1, cut becomes length + 1, and everything
                        // but the final '＞' is kept.
                        String roleName = "";
                        String reversed = "";
                        for (; pos >= 0; pos--) {
                            reversed = reversed + memberNames[cursorIndex].substring(pos, pos + 1);
                        }
                        int cut = memberNames[cursorIndex].length() - reversed.indexOf("\uff1c");
                        int next;
                        for (int i = 0; i < memberNames[cursorIndex].length() - 1 && i != cut - 1; i = next) {
                            String name = memberNames[cursorIndex];
                            next = i + 1;
                            roleName = roleName + name.substring(i, next);
                        }
                        if (roleName.equals(PlayerData.getName())) {
                            PageMain.setStatus(75);
                            ArmyPanel.setTab(0);
                            ArmyPanel.refresh();
                            // The background image is kept while the dialog is in state 1.
                            if (DialogScreen.getDialogState() != 1) {
                                BasePaint.clearImage(bakImageKey);
                            }
                        } else {
                            errorCode = 5;
                            FightManager.reportError(-1L, memberNames[cursorIndex]);
                            TipPanel.showMessage(TextRes.getText(2144, "di_\u8bf7\u6c42\u541b\u4fe1\u606f", null));
                        }
                    } else {
                        // Other players: errorCode 5 marks the pending request, and the name is
                        // passed to reportError with id -1L.
                        errorCode = 5;
                        FightManager.reportError(-1L, memberNames[cursorIndex]);
                        TipPanel.showMessage(TextRes.getText(2144, "di_\u8bf7\u6c42\u541b\u4fe1\u606f", null));
                    }
                } else if (nameIndex == 1) {
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Rebuilds the detailMenuName commands and the detailTextKey scroll area for panelMode 0, 1 or
     * 2. Commands are re-added on every call but placed only while the layout state is 0. Other
     * modes add no commands but still size the text area.
     */
    public static void layoutDetailPanel() {
        layoutPending = false;
        short[] rect = contentRect;
        int left = rect[0] + 5;
        int useExtraText = 1;
        int top = rect[1] + TipPanel.getItemHeight(1);
        short[] rect2 = contentRect;
        // The right side loses arrowWidth plus 10 px, and the top loses one title item height.
        int width = rect2[2] - arrowWidth - 10;
        int height = rect2[3] - TipPanel.getItemHeight(1);
        UiWidgets.MenuManager.removeGroup(detailMenuName, true);
        int btnW = HdRenderer.getWidth(17);
        int btnH = HdRenderer.getHeight(17);
        byte mode = panelMode;
        String extraText = "";
        if (mode == 0) {
            String[] names = {"attaclk", "gonglei", "selectComReturn"};
            UiWidgets.CommandBuffer.addCommand(names[0], 40, 2546, 2546, "", btnW);
            UiWidgets.CommandBuffer.addCommand(names[1], 8, 1023, 1023, "", btnW);
            UiWidgets.CommandBuffer.addCommand(names[2], 40, 2547, 2547, "", btnW);
            if (UiWidgets.MenuManager.getLayoutState(detailMenuName) == 0) {
                short[] btn = buttonRect;
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[0], btn[0] + 25, btn[1] + btn[3] - 15 - btnH);
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[1], (width - TipPanel.getItemWidth(8)) / 2 + left, top + height - 5 - btnH);
                short[] btn2 = buttonRect;
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[2], btn2[0] + btn2[2] - 25 - btnW, btn2[1] + btn2[3] - 15 - btnH);
            }
            // stageIds[chapterIndex][subIndex] must be valid in modes 0 and 1; only mode 1 also
            // loads stageRewards.
            detailText = StageInfo.getTitle(stageIds[chapterIndex][subIndex]);
            detailPage = 1;
        } else if (mode == 1) {
            String[] names = {"createGounpAttack", "singled", "gonglei", "selectComReturn"};
            UiWidgets.CommandBuffer.addCommand(names[0], 40, 2743, 2743, "\u7ec4\u961f", btnW);
            UiWidgets.CommandBuffer.addCommand(names[1], 40, 5978, 5978, "\u5355\u6311", btnW);
            UiWidgets.CommandBuffer.addCommand(names[2], 40, 3707, 3707, "\u653b\u7565", btnW);
            UiWidgets.CommandBuffer.addCommand(names[3], 40, 2547, 2547, "", btnW);
            if (UiWidgets.MenuManager.getLayoutState(detailMenuName) == 0) {
                short[] btn = buttonRect;
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[0], btn[0] + 25, btn[1] + btn[3] - 15 - btnH);
                // Four-button row: gap = (innerWidth - 4 * buttonWidth - 10) / 3. With innerWidth
                // 400 and buttonWidth 80 the gap is 23, and the third button sits at innerX + 5 +
                // 2 * (80 + 23) = innerX + 211.
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[1], TipPanel.innerX + 5 + btnW + (TipPanel.innerWidth - buttonWidth * 4 - 10) / 3, TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[2], TipPanel.innerX + 5 + (buttonWidth + (TipPanel.innerWidth - buttonWidth * 4 - 10) / 3) * 2, TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight);
                short[] btn2 = buttonRect;
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[3], btn2[0] + btn2[2] - 25 - btnW, btn2[1] + btn2[3] - 15 - btnH);
            }
            detailText = StageInfo.getTitle(stageIds[chapterIndex][subIndex]);
            stageRewards = getStageRewards(stageIds[chapterIndex][subIndex]);
            detailPage = 1;
        } else if (mode == 2) {
            String[] names = {"againChange", "fianlbattlereturn"};
            UiWidgets.CommandBuffer.addCommand(names[0], 40, 3523, 3523, "", btnW);
            if (UiWidgets.MenuManager.getLayoutState(detailMenuName) == 0) {
                short[] popup = DialogScreen.popupRect;
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[0], popup[0] + popup[2] - btnW, DialogScreen.popupButtonY);
            }
            if (getBattleType() == 2 && resultType == 3) {
                StringBuilder builder = new StringBuilder().append(resultText)
                        .append(TextRes.getText(1137, "di_\u63d0\u793a\u8bf7\u518d\u63a5\u518d\u5389", null))
                        .append("\n");
                short[][] ids = stageIds;
                // stageIds may be null here, in which case defaultStageId is described.
                extraText = builder.append(StageInfo.getDescription(ids == null ? defaultStageId : ids[chapterIndex][subIndex])).toString();
                detailText = extraText;
            } else {
                // detailText gets only the result. The loss, time and rating labels and any
                // first-clear text go to extraText.
                String baseText = detailText = resultText;
                StringBuilder builder = new StringBuilder().append(baseText)
                        .append(TextRes.getText(1138, "di_\u5df1\u65b9\u635f\u8017", null))
                        .append(TextRes.getText(1139, "di_\u654c\u65b9\u635f\u8017", null))
                        .append(TextRes.getText(1140, "di_\u8017\u65f6", null))
                        .append(TextRes.getText(1141, "di_\u901a\u5173\u8bc4\u4ef7", null)).append("\n");
                // First-clear text is appended only when firstClear is set and resultType is not
                // 3.
                if (firstClear && resultType != 3) {
                    extraText = TextRes.getText(1142, "di_\u9996\u6b21\u901a\u5173", null) + "\uff1a\n" + firstClearText;
                }
                extraText = builder.append(extraText).toString();
            }
            detailPage = 1;
        }
        // The popup text area is inset from popupRect: x + 5, element 4 + 40, width - 30, element
        // 5 - 45. Content height is wrapped extraText + 4 font lines + 20. For example, 120 + 80 +
        // 20 = 220.
        if (panelMode == 2) {
            UiWidgets.VerticalPanelCache.removeEntry(detailTextKey);
            short[] bounds = new short[4];
            short[] popup = DialogScreen.popupRect;
            bounds[0] = (short) (popup[0] + 5);
            bounds[1] = (short) (popup[4] + 10 + 30);
            bounds[2] = (short) (popup[2] - 30);
            bounds[3] = (short) (popup[5] - 15 - 30);
            UiWidgets.VerticalPanelCache.setBounds(detailTextKey, bounds);
            int contentHeight = textHeight = TipPanel.measureWrappedHeight(extraText, bounds[2]) + fontHeight * 4 + 20;
            UiWidgets.VerticalPanelCache.setContentSize(detailTextKey, bounds[2], contentHeight);
            LayerManager.setActiveLayer(14, -1);
        } else {
            UiWidgets.VerticalPanelCache.removeEntry(detailTextKey);
            short[] bounds = new short[4];
            bounds[0] = (short) left;
            int offset = titleOffset;
            bounds[1] = (short) (top + offset + 5);
            // The text area is 30 px narrower than the computed width.
            width -= 30;
            bounds[2] = (short) width;
            bounds[3] = (short) (height - offset - 10);
            UiWidgets.VerticalPanelCache.setBounds(detailTextKey, bounds);
            if (panelMode == 2) {
                byte type = resultType;
                if (type != 4 && type != 5) {
                    useExtraText = 0;
                }
            } else {
                useExtraText = 0;
            }
            // In this branch detailText is measured, then five font lines and 10 px are added. A
            // wrapped height of 100 with fontHeight 20 gives 210.
            int wrappedHeight = TipPanel.measureWrappedHeight(useExtraText == 0 ? detailText : extraText, bounds[2]);
            int lineHeight = fontHeight;
            int contentHeight = textHeight = wrappedHeight + (useExtraText != 0 ? lineHeight * 3 : lineHeight * 5) + 10;
            UiWidgets.VerticalPanelCache.setContentSize(detailTextKey, bounds[2], contentHeight);
            LayerManager.setActiveLayer(14, -1);
        }
        LayerManager.layerDirty = false;
    }

    /**
     * Handles the battle-record popup. Returns 0 when the return command is confirmed, -1
     * otherwise. recordIndex must index both recordIds and recordRoleNames.
     */
    public static int handleRecordPopup() {
        String key = DialogScreen.handlePopupInput();
        // Key 262144 only moves the "statepop" selection to its last command; it does not run it.
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("statepop", UiWidgets.MenuManager.getCommandCount("statepop") - 1);
            BaseInput.clearState();
        }
        if (key.endsWith("2")) {
            String[] names = {"statebattleback", "checkroleinfo", "statereturn"};
            // Drops the one-character "2" suffix. Command names are then matched by prefix.
            String command = key.substring(0, key.length() - 1);
            if (command.startsWith(names[0])) {
                // Set before the id check, so it stays 9 even when only the notice is shown.
                pendingAction = 9;
                long[] ids = recordIds;
                int index = recordIndex;
                // An id of -1 means no replay is stored, so a notice is shown instead of loading.
                if (ids[index] == -1L) {
                    TipPanel.showNotice(TextRes.getText(1149, "di_\u63d0\u793a\u5f55\u50cf\u4e0d\u5728", null));
                } else {
                    ReplayLoader.loadReplay(ids[index], 4);
                }
            } else if (command.startsWith(names[1])) {
                if (PlayerData.getName().equals(recordRoleNames[recordIndex])) {
                    PageMain.setStatus(75);
                    ArmyPanel.setTab(0);
                    ArmyPanel.refresh();
                } else if (isOwnName(recordRoleNames[recordIndex])) {
                    PageMain.setStatus(75);
                    ArmyPanel.setTab(0);
                    ArmyPanel.refresh();
                } else {
                    // pendingAction 15 marks the outstanding role-info request.
                    pendingAction = 15;
                    FightManager.reportError(-1L, recordRoleNames[recordIndex]);
                    TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                }
            } else if (command.startsWith(names[2])) {
                BaseInput.clearState();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Builds the group panel for the given role: bottom buttons plus one list row per member. Role
     * 0: refresh, jiesan, return. Roles 1 and 2: open, refresh, jiesan, return. Role 3: exp,
     * refresh, quit, return. Role 4: refresh, quit, return. Any other value adds no buttons.
     */
    public static void initGroupPanel(byte mode) {
        groupRole = mode;
        titleHeight = 30;
        String[] names = {"creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open",
                "creategroup_return", "creategroup_quit"};
        int[] textIds = {2628, 2586, 2574, 2566, 2547, 2546};
        // Recomputed from the current TipPanel size instead of relying on the class-load value.
        listWidth = TipPanel.innerWidth - 15;
        listHeight = TipPanel.innerAreaHeight - 15 - buttonHeight;
        UiWidgets.MenuManager.removeGroup(groupMenuName, true);
        byte role = groupRole;
        int i = 0;
        if (role == 0) {
            UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[1], 1, textIds[1], textIds[1], "\u89e3\u6563", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
            if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[1], TipPanel.innerX + (TipPanel.innerWidth - buttonWidth) / 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
            }
        } else if (role != 1 && role != 2) {
            if (role == 3) {
                UiWidgets.CommandBuffer.addCommand(names[0], 1, textIds[0], textIds[0], "\u51fa\u5f81", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
                // The quit command takes text id 3712 directly.
                UiWidgets.CommandBuffer.addCommand(names[5], 1, 3712, 3712, "\u9000\u51fa", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
                if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[0], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5 + buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[5], TipPanel.innerX + 5 + (buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3) * 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                }
            } else if (role == 4) {
                UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[5], 1, 3712, 3712, "\u9000\u51fa", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
                if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    // Unlike role 0, the middle button here is shifted 5 px right of centre.
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[5], TipPanel.innerX + 5 + (TipPanel.innerWidth - buttonWidth) / 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                }
            }
        } else {
            UiWidgets.CommandBuffer.addCommand(names[3], 1, textIds[3], textIds[3], "\u5f00\u542f", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[1], 1, textIds[1], textIds[1], "\u89e3\u6563", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
            if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[3], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5 + buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[1], TipPanel.innerX + 5 + (buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3) * 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
            }
        }
        UiWidgets.ScrollList.clearItems(groupListName);
        // Row height is four font lines, raised to 90 when under 80. fontHeight 16 gives 64, so 90
        // is used; fontHeight 20 gives 80, which is kept. A computed 79 therefore jumps to 90.
        int rowHeight = fontHeight * 4;
        if (rowHeight < 80) {
            rowHeight = 90;
        }
        String[] members = memberNames;
        // A null memberNames yields an empty list.
        int count = members != null ? members.length : 0;
        short[] bounds = new short[4];
        bounds[0] = (short) (TipPanel.innerX + 5);
        int areaTop = TipPanel.innerTopY;
        int title = titleHeight;
        bounds[1] = (short) (areaTop + title + 5 + 5);
        bounds[2] = (short) (listWidth - 5);
        // Role 0 loses the title plus 10 px; other roles lose the title twice plus 13. With
        // listHeight 300 and titleHeight 30 that is 260 versus 227.
        bounds[3] = (short) (groupRole == 0 ? listHeight - title - 5 - 5 : listHeight - title * 2 - 5 - 5 - 3);
        // Rows are added only when addList returns 0.
        if (UiWidgets.ScrollList.addList(groupListName, bounds) == 0) {
            for (; i < count; i++) {
                UiWidgets.ScrollList.addItem(groupListName, rowHeight);
            }
        }
        // Stored in seconds.
        refreshTime = PageMain.getCurTime() / 1000L;
        autoRefresh = true;
        // restoreMode 1 restores the button selection, 0 restores the list row, and any other
        // value keeps the defaults.
        int restore = restoreMode;
        if (restore == 1) {
            UiWidgets.MenuManager.setSelectedIndex(groupMenuName, savedMenuIndex);
        } else if (restore == 0) {
            UiWidgets.ScrollList.setSelected(groupListName, savedListIndex);
        }
    }
}
