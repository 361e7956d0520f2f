package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;

public class CountryPanel {

    public static final byte ACTION_CREATE_ARMY = 2;
    public static int cityY;
    public static int[] newsValues;
    public static String[] newsTexts;
    public static byte pendingStep;
    public static String[] armyNames;
    public static byte walkerState;
    public static byte actionCode;
    public static byte menuState;
    public static byte[] armyGenders;
    public static byte cityStep;
    public static byte[] armyLevels;
    public static long[] armyMerits;
    public static int[] dutyRows;
    public static long[] armyPrestiges;
    public static int baseY;
    public static String illuText;
    public static byte refugeeState;
    public static byte illuFlag;
    public static byte refugeeMenuState;
    public static byte viewMode;
    public static byte navState;
    public static boolean busy2;
    public static byte tabIndex;
    public static byte armyCmdState;
    public static int armyState;
    public static short[][] armyLimits;
    public static boolean connectReady;
    public static short[] armyLevels4;
    public static String allocMessage;
    public static byte dialogState2;
    public static byte donateDone;
    public static byte ackState;
    public static short[] refugeeIds;
    public static boolean initDone;
    public static int panelHeight;
    public static int cellHeight;
    public static byte allySubTab;
    public static boolean firstTabLoading;
    public static long countryId2;
    public static final byte ROLE_OFFICER = 6;
    public static boolean secondTabLoading;
    public static boolean canDonate;
    public static long refreshTime;
    public static String[][] cityNames;
    public static byte menuState2;
    public static long elapsedTime;
    public static final byte RECRUIT_STEP = 7;
    public static byte armyPopNext;
    public static byte allyPopNext;
    public static boolean readyFlag;
    public static String[][] allyDetailList;
    public static String noticeText;
    public static byte[] cityFlags;
    public static int[] barRect;
    public static int emptyFlag;
    public static int actionStep;
    public static String infoTitle;
    public static boolean armyLoaded;
    public static short[] btnRectPrimary;
    public static boolean refugeeLoading;
    public static byte recruitMode;
    public static byte pendingAction;
    public static final int ROW_COUNT = 4;
    public static boolean armyCreating;
    public static String enemyTitle;
    public static String cityName2;
    public static int cityX2;
    /**
     * These are computed once at class load from the screen size. showIllustration later
     * overwrites panelWidth with the dialog width.
     */
    public static int panelWidth = TipPanel.screenWidth - 10;
    public static int buttonHeight = TipPanel.getItemHeight(8);
    public static int animPhase;
    public static int lineSpacing;
    public static String contribGainText;
    public static String contribLossText;
    public static String contribBuffText;
    public static String pendingAlly;
    public static String infoKey;
    public static String armyKey;
    public static String armyListKey;
    public static String enemyFactionName;

    public static void drawTrendsEnemy() {
        DialogScreen.drawIconDialog((short) 8315);
        int pageCurrent;
        int pageTotal;
        if (newsValues != null) {
            UiWidgets.CommandBuffer.setLabel("trendsEnemy_page", "");
            // newsValues holds the current page at [0] and the page total at [1]. Without data the
            // spinner shows 0 of 0.
            int[] pageInfo = newsValues;
            pageCurrent = pageInfo[0];
            pageTotal = pageInfo[1];
        } else {
            pageTotal = 0;
            pageCurrent = 0;
        }
        short[] rect = DialogScreen.dialogRect;
        int headerX = rect[0] + 5;
        int headerY = rect[4] + 5;
        TipPanel.drawPanelBackground(5, headerX, headerY, rect[2] - 10, panelHeight);
        String title = enemyTitle;
        int textX = headerX + 5;
        int textY = headerY + 3;
        TipPanel.drawColorString(title, textX, textY, 0, 8321219);
        TipPanel.drawColorString(valneRen.data.TextRes.getText(461, "di_地点", null) + cityName2 + "(" + enemyFactionName.substring(0, 1) + " " + cityX2 + "," + cityY
                + ")", textX, textY + lineSpacing, 0, 8321219);
        int listTitleY = headerY + (panelHeight + 5);
        TipPanel.drawColorString(valneRen.data.TextRes.getText(462, "di_入侵敌军", null), textX, listTitleY, 0, 16383799);
        if (UiWidgets.ScrollList.getItemCount("trendsEnemy") > 0 && !busy2) {
            int[] listRect = UiWidgets.ScrollList.getRect("trendsEnemy");
            int listX = listRect[0];
            int listY = listRect[1];
            int listW = listRect[2];
            int listH = listRect[3];
            // widen the rows when no scroll bar takes the right edge
            int rowW = listW + (UiWidgets.ScrollList.drawScrollBar("trendsEnemy", listX + listW, listY + 5, listH - 10) ? 0 : 20);
            int scrollY = listRect[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, rowW, listH);
            for (int row = 0; row < UiWidgets.ScrollList.getItemCount("trendsEnemy"); row++) {
                int rowH = UiWidgets.ScrollList.getItemHeight("trendsEnemy", row);
                int rowTop = UiWidgets.ScrollList.getItemY("trendsEnemy", row);
                // A row is drawn when any part of it overlaps the viewport after scrolling. Rows
                // fully above or below are skipped.
                if (rowTop + rowH - scrollY > 0 && rowTop - scrollY <= listH) {
                    boolean selected = UiWidgets.ScrollList.getSelectedIndex("trendsEnemy") == row && navState == 1;
                    int itemY = listY + rowTop;
                    int drawY = itemY - scrollY;
                    TipPanel.drawPanelBackground(5, listX, drawY, rowW, rowH);
                    int visibleY;
                    // The text rectangle is clamped to the list's top and bottom edges, so partly
                    // hidden rows only paint their visible part.
                    if (drawY < listY) {
                        visibleY = listY;
                    } else {
                        visibleY = drawY;
                    }
                    int listBottom = listY + listH;
                    int visibleH = visibleY + rowH > listBottom ? listBottom - visibleY : rowH;
                    BasePaint.setColor(3328089);
                    // newsTexts needs an entry for every list row, in the same order.
                    String text = newsTexts[row];
                    int rowTextX = listX + 5;
                    BasePaint.drawStringRect(text, rowTextX, drawY, rowTextX, visibleY, rowW - 10, visibleH);
                    // The highlight frame is drawn after the text and grows 3 pixels above and
                    // below the row, so it frames the text without covering it.
                    if (selected) {
                        itemY -= 3;
                        rowH += 6;
                        TipPanel.drawPanelBackground(3, listX - 2, itemY - scrollY, rowW + 4, rowH);
                    }
                }
            }
            // The caller's clip is restored, so later drawing is not cut to the list area.
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        } else {
            int boxX = DialogScreen.dialogRect[0] + 5;
            int boxY = BasePaint.getFontHeight() + listTitleY + 5;
            short[] boxRect = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, boxX, boxY, boxRect[2] - 10, boxRect[5] - 20 - BasePaint.getFontHeight() - panelHeight);
            TipPanel.drawOutlinedString(busy2 ? valneRen.data.TextRes.getText(53, "di_联网数据请求", null)
                    : valneRen.data.TextRes.getText(5, "di_列表为空", null), textX,
                    listTitleY + BasePaint.getFontHeight() + 5 + 5, 8321219, 0, 0);
        }
        UiWidgets.MenuManager.drawGroupFull("trendsEnemy", navState == 0, true);
        DialogScreen.drawCountSpinnerSafe(UiWidgets.MenuManager.getItemX("trendsEnemy", "trendsEnemy_page") + DialogScreen.getTripleWidth() / 2,
                UiWidgets.MenuManager.getItemY("trendsEnemy", "trendsEnemy_page"), pageCurrent, pageTotal);
    }

    public static void showInfoDialog(String text) {
        int itemWidth = TipPanel.getItemWidth(40);
        int itemHeight = TipPanel.getItemHeight(40);
        short[] rect = DialogScreen.dialogRect;
        barRect = new int[]{rect[0] + rect[2] - itemWidth, DialogScreen.buttonY, itemWidth, itemHeight};
        emptyFlag = 0;
        infoTitle = text;
        // The old cache entry is dropped first so the new area and range replace it rather than
        // adding to it.
        UiWidgets.VerticalPanelCache.remove(infoKey);
        short[] dialogRect = DialogScreen.dialogRect;
        short[] area = {(short) (dialogRect[0] + 5), (short) (dialogRect[4] + 5), (short) (dialogRect[2] - 30), (short) (dialogRect[5] - 10)};
        UiWidgets.VerticalPanelCache.addEntry(infoKey, area);
        // Content height is the wrapped text height plus 10 pixels of padding. The range sets how
        // far the panel can scroll.
        int contentHeight = TipPanel.measureWrappedHeight(text, area[2]) + 10;
        UiWidgets.VerticalPanelCache.setRange(infoKey, area[2], contentHeight);
    }

    public static void initTrendsButtons() {
        // The header holds two text lines (title and location) plus 6 pixels of padding. For
        // example, lineSpacing 20 gives 46.
        panelHeight = lineSpacing * 2 + 6;
        // The list gets whatever dialog height remains below the header and the list title line.
        cellHeight = DialogScreen.dialogRect[5] - 20 - panelHeight - BasePaint.getFontHeight();
        String[] keys = {"trendsEnemy_jumpto", "trendsEnemy_flush", "trendsEnemy_return"};
        int itemWidth = TipPanel.getItemWidth(40);
        UiWidgets.MenuManager.removeGroup("trendsEnemy", true);
        UiWidgets.CommandBuffer.addCommand(keys[0], 8, 13024, 13024, "跳转", TipPanel.getItemWidth(8));
        UiWidgets.CommandBuffer.addCommand(keys[1], 8, 2574, 2574, "刷新", itemWidth);
        UiWidgets.CommandBuffer.addCommand(keys[2], 40, 2547, 2547, "返回", itemWidth);
        // Commands are re-registered on every call, but positions are only added when the group is
        // newly created, which gives a result of 0.
        if (UiWidgets.MenuManager.addGroup("trendsEnemy") == 0) {
            // The jump and refresh buttons are centred vertically in the header band and
            // right-aligned. The return button sits on the dialog's button row.
            UiWidgets.MenuManager.addItemWithPosition("trendsEnemy", keys[0], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - itemWidth * 2 - 20, DialogScreen.dialogRect[4] + 5 + (panelHeight - TipPanel.getItemHeight(8)) / 2);
            UiWidgets.MenuManager.addItemWithPosition("trendsEnemy", keys[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - itemWidth - 10, DialogScreen.dialogRect[4] + 5 + (panelHeight - TipPanel.getItemHeight(8)) / 2);
            UiWidgets.MenuManager.addItemWithPosition("trendsEnemy", keys[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - itemWidth, DialogScreen.buttonY);
        }
        // Clearing busy2 lets the list draw instead of the request-pending message.
        busy2 = false;
    }

    public static void requestCountryCreateRoleList(long roleId, String roleName, int page) {
        BaseIO.openDos("reqCountryCreateRoleList");
        // A non-null name takes precedence. The flag byte tells the receiver whether a UTF name
        // (1) or a long id (0) follows.
        if (roleName != null) {
            BaseIO.writeByte("reqCountryCreateRoleList", (byte) 1);
            BaseIO.writeUTF("reqCountryCreateRoleList", roleName);
        } else {
            BaseIO.writeByte("reqCountryCreateRoleList", (byte) 0);
            BaseIO.writeLong("reqCountryCreateRoleList", roleId);
        }
        // The page is narrowed to a short, so values above 32767 wrap.
        BaseIO.writeShort("reqCountryCreateRoleList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateRoleList");
        BaseIO.closeDos("reqCountryCreateRoleList");
        valneRen.conn.NetSender.send((short) 5190, data);
    }

    public static void sendStopRequest() {
        valneRen.conn.NetSender.send((short) 4427, new byte[]{0});
    }

    public static int updateRefugeeMenu() {
        int tipState = TipPanel.getMenuState();
        int confirmed;
        if (tipState == 0) {
            int listResult = UiWidgets.ScrollList.handleInput("refugeeer", refugeeState == 0 ? 3 : 2);
            // With an empty list and recruitMode 0 there is nothing to focus, so the buttons take
            // focus.
            if (UiWidgets.ScrollList.getItemCount("refugeeer") == 0 && recruitMode == 0) {
                refugeeState = 1;
                confirmed = 0;
            } else if (listResult == UiWidgets.ScrollList.getItemCount("refugeeer") && refugeeState == 0) {
                refugeeState = 1;
                BaseInput.clearState();
                confirmed = 0;
            } else if (listResult <= -100) {
                refugeeState = 0;
                confirmed = 0;
            } else if (listResult >= 10000) {
                refugeeState = 0;
                confirmed = 1;
            } else {
                confirmed = 0;
            }
            // The tip state is read again because the list step may have opened a tip. Buttons are
            // only handled while no tip is showing.
            tipState = TipPanel.getMenuState();
            if (tipState == 0) {
                if (UiWidgets.MenuManager.getSelectedIndex("refugeeer") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    refugeeState = 0;
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    refugeeState = 1;
                    TipPanel.resetPressTimer();
                    // This key jumps focus to the last added button of the group.
                    UiWidgets.MenuManager.setSelectedIndex("refugeeer", UiWidgets.MenuManager.getFreeIndex("refugeeer") - 1);
                    BaseInput.clearState();
                }
                String command = UiWidgets.MenuManager.handleInput("refugeeer", refugeeState == 1 ? 3 : 2);
                if (command.endsWith("2")) {
                    confirmed = 1;
                } else if (command.endsWith("1")) {
                    refugeeState = 1;
                }
            }
        } else {
            confirmed = 0;
        }
        // A tip state of 2 also runs the current action, just like an explicit confirm.
        if (tipState == 2 || confirmed != 0) {
            byte state = refugeeState;
            if (state == 0) {
                ackState = 7;
                refugeeMenuState = 4;
                handleRefugeeAction();
            } else if (state == 1) {
                byte selected = UiWidgets.MenuManager.getSelectedIndex("refugeeer");
                // only the king may use the first two buttons
                if ((selected == 0 || selected == 1) && !valneRen.data.TitleData.getTitleName(valneRen.data.PlayerData.getTitleId())
                        .equals(valneRen.data.TextRes.getText(330, "di_国王", null))) {
                    TipPanel.showAlert(valneRen.data.TextRes.getText(307, "di_提示没有权限", null), 1);
                    // A refused permission returns -1 like every other case. Only button 6 returns
                    // 0, which tells the caller to leave the menu.
                    return -1;
                }
                if (selected == 0) {
                    ackState = 7;
                    refugeeMenuState = 2;
                    handleRefugeeAction();
                } else if (selected == 1) {
                    sendRefugeeSet(1, -1L, null, -1, -1, -1, -1, -1, refugeeIds[0]);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(428, "di_联网全部恢复", null));
                } else if (selected == 2) {
                    ackState = 7;
                    refugeeMenuState = 0;
                    handleRefugeeAction();
                } else if (selected == 3) {
                    // refugeeIds[1] is the current page and refugeeIds[0] the upper bound. Paging
                    // back happens only from page 2 onward and paging forward only below the
                    // bound. The list is cleared and marked loading until the reply arrives.
                    if (refugeeIds[1] > 1) {
                        UiWidgets.ScrollList.clearItems("refugeeer");
                        refugeeLoading = true;
                        requestRefugeeList(refugeeIds[1] - 1);
                    }
                } else if (selected != 4) {
                    if (selected == 5) {
                        short[] pageInfo = refugeeIds;
                        if (pageInfo[1] < pageInfo[0]) {
                            UiWidgets.ScrollList.clearItems("refugeeer");
                            refugeeLoading = true;
                            requestRefugeeList(refugeeIds[1] + 1);
                        }
                    } else if (selected == 6) {
                        return 0;
                    }
                }
            }
        }
        return -1;
    }

    public static void setRefugeeMode(byte mode) {
        dialogState2 = mode;
    }

    public static void handleWarPhase() {
        byte tab = allySubTab;
        // Sub tab 0 opens the alliance pop-up, 1 sends an action request and shows a waiting
        // message, and 2 opens the application list with scrolling on.
        if (tab == 0) {
            actionStep = 5;
            allyPopNext = 4;
            showAllyPop(0);
        } else if (tab == 1) {
            setSubState(0);
            sendCountryAction(1, 0);
            TipPanel.showMessage(valneRen.data.TextRes.getText(490, "di_联网所有国家", null));
        } else if (tab == 2) {
            actionStep = 5;
            allyPopNext = 2;
            showAllyApply();
            DialogScreen.isScrolling = true;
        }
    }

    public static void drawArmyList2() {
        DialogScreen.drawIconDialog((short) 212);
        // The buttons are active while armyState is 1. Rows are highlighted only while armyState
        // is 0, so exactly one of the two has focus.
        UiWidgets.MenuManager.drawGroupFull(armyKey, armyState == 1, false);
        if (UiWidgets.ScrollList.getItemCount(armyListKey) <= 0) {
            short[] rect = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
            // While connectReady is set, an empty list shows the request-pending text instead of
            // the empty-list text.
            String message = connectReady ? valneRen.data.TextRes.getText(53, "di_联网数据请求", null) : valneRen.data.TextRes.getText(483, "di_副团信息", null);
            TipPanel.drawColorString(message, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 10, 0, DialogScreen.colorList[0]);
            return;
        }
        int[] listRect = UiWidgets.ScrollList.getRect(armyListKey);
        int listX = listRect[0];
        int listY = listRect[1];
        int listW = listRect[2];
        int listH = listRect[3];
        int rowW = listW + (UiWidgets.ScrollList.drawScrollBar(armyListKey, listX + listW, listY + 5, listH - 10) ? 0 : 20);
        // Each row gets an equal share of the list's total height (listRect[5]) minus 3 for the
        // gap, so 300 over 5 items gives rows of 57. The division needs at least one item, which
        // the early return above guarantees.
        int rowH = listRect[5] / UiWidgets.ScrollList.getItemCount(armyListKey) - 3;
        int scrollY = listRect[4];
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(listX, listY, rowW, listH);
        for (int row = 0; row < UiWidgets.ScrollList.getItemCount(armyListKey); row++) {
            int rowTop = UiWidgets.ScrollList.getItemY(armyListKey, row);
            if (rowTop + rowH - scrollY > 0 && rowTop - scrollY <= listH) {
                boolean selected = UiWidgets.ScrollList.getSelectedIndex(armyListKey) == row && armyState == 0;
                int itemY = rowTop + listY;
                int drawY = itemY - scrollY;
                TipPanel.drawPanelBackground(5, listX, drawY, rowW, rowH);
                // The armyGenders value indexes this pair directly, so 0 shows the first text and
                // 1 the second. Any other value falls outside the array.
                String[] genders = {valneRen.data.TextRes.getText(222, "di_女", null), valneRen.data.TextRes.getText(221, "di_男", null)};
                String name = armyNames[row] + "(" + genders[armyGenders[row]] + valneRen.data.TextRes.getText(32, "res_将领等级",
                        new String[][]{{"等级", "" + (int) armyLevels[row]}}) + ")";
                int textX = listX + 5;
                // The three lines are spread with equal gaps of (rowH - 3 * lineSpacing) / 4. With
                // rowH 57 and lineSpacing 15 the gap is 3, so the lines sit at drawY+3, drawY+21
                // and drawY+39.
                TipPanel.drawColorString(name, textX, (rowH - lineSpacing * 3) / 4 + drawY, 0, 6280918);
                String merit = valneRen.data.TextRes.getText(1896, "di_标题战功", null) + ":" + armyMerits[row];
                TipPanel.drawColorString(merit, textX, (rowH - lineSpacing * 3) * 2 / 4 + drawY + lineSpacing, 0, 8321219);
                String prestige = valneRen.data.TextRes.getText(1920, "di_标题声望", null) + ":" + armyPrestiges[row];
                TipPanel.drawColorString(prestige, textX, drawY + (rowH - lineSpacing * 3) * 3 / 4 + lineSpacing * 2, 0, 8321219);
                if (selected) {
                    itemY -= 3;
                    TipPanel.drawPanelBackground(3, listX - 2, itemY - scrollY, rowW + 4, rowH + 6);
                }
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void runNextState() {
        byte state = menuState;
        // menuState 1 and values above 4 draw nothing here.
        if (state == 0) {
            drawIllustration(null, (short) 8313);
        } else if (state == 2) {
            drawMemberRank();
        } else if (state == 3) {
            TipPanel.drawDefaultPanel();
        } else if (state == 4) {
            refreshMain3();
        }
    }

    public static void showIllustration(String text) {
        illuText = text;
        short[] rect = DialogScreen.dialogRect;
        // This also overwrites the shared panelWidth and panelHeight used by other panels.
        int width = panelWidth = rect[2] - 10;
        panelHeight = rect[5] - 10;
        // The text wraps 20 pixels narrower than the panel, and one extra line of height keeps the
        // last line clear of the bottom edge.
        int contentHeight = TipPanel.measureWrappedHeight(illuText, width - 20) + lineSpacing;
        int itemWidth = TipPanel.getItemWidth(40);
        int itemHeight = TipPanel.getItemHeight(40);
        UiWidgets.VerticalPanelCache.remove("illu");
        short[] dialogRect = DialogScreen.dialogRect;
        short[] area = {(short) (dialogRect[0] + 5), (short) (dialogRect[4] + 5), (short) (dialogRect[2] - 10), (short) (dialogRect[5] - 10)};
        UiWidgets.VerticalPanelCache.addEntry("illu", area);
        UiWidgets.VerticalPanelCache.setRange("illu", panelWidth, contentHeight);
        UiWidgets.MenuManager.removeGroup("illu", true);
        UiWidgets.CommandBuffer.addCommand("illureturn", 40, 2547, 2547, "", itemWidth);
        short[] buttonRect = DialogScreen.dialogRect;
        // The return button sits at the dialog's bottom-right corner, 15 pixels above its lower
        // edge.
        if (UiWidgets.MenuManager.addMenuGroup("illu", buttonRect[0] + buttonRect[2] - itemWidth, buttonRect[1] + buttonRect[3] - 15 - itemHeight, itemWidth, itemHeight) == 0) {
            UiWidgets.MenuManager.addItem("illu", "illureturn");
        }
        // illuFlag is set only after the cache and buttons are built.
        illuFlag = 1;
    }

    public static void switchInfoMode(int mode) {
        // Mode 2 selects the panel layout (viewMode 0). Every other mode builds the trends buttons
        // (viewMode 1).
        if (mode == 2) {
            layoutTrendsPanel();
            viewMode = 0;
        } else {
            initTrendsButtons();
            viewMode = 1;
        }
    }

    public static void loadSaveState(String key) {
        // A leading byte of 1 means no title list follows in the stream. Any other value means the
        // title list is read from the same key.
        if (BaseIO.readByte(key) != 1) {
            readTitleList(key);
        }
        armyCreating = false;
        // The member menu is rebuilt only when no other action is pending.
        if (pendingAction == 0) {
            prepareMemMenu(0);
        }
    }

    public static void openScriptPage(String page) {
        valneRen.data.PlayerData.load(page);
        GameInfo.refresh();
    }

    public static int updateWalkerMenu() {
        int tipState = TipPanel.getMenuState();
        int confirmed;
        if (tipState == 0) {
            int listResult = UiWidgets.ScrollList.handleInput("walker", walkerState == 0 ? 3 : 2);
            if (UiWidgets.ScrollList.getItemCount("walker") == 0 && recruitMode == 0) {
                walkerState = 1;
                confirmed = 0;
            } else if (listResult == UiWidgets.ScrollList.getItemCount("walker") && walkerState == 0) {
                walkerState = 1;
                BaseInput.clearState();
                confirmed = 0;
            } else if (listResult <= -100) {
                walkerState = 0;
                confirmed = 0;
            } else if (listResult >= 10000) {
                walkerState = 0;
                confirmed = 1;
            } else {
                confirmed = 0;
            }
            // This is the same input flow as the refugee menu, with walkerState as the focus flag.
            // No title check applies to any button.
            tipState = TipPanel.getMenuState();
            if (tipState == 0) {
                if (UiWidgets.MenuManager.getSelectedIndex("walker") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    walkerState = 0;
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    walkerState = 1;
                    TipPanel.resetPressTimer();
                    UiWidgets.MenuManager.setSelectedIndex("walker", UiWidgets.MenuManager.getFreeIndex("walker") - 1);
                    BaseInput.clearState();
                }
                String command = UiWidgets.MenuManager.handleInput("walker", walkerState == 1 ? 3 : 2);
                if (command.endsWith("2")) {
                    confirmed = 1;
                } else if (command.endsWith("1")) {
                    walkerState = 1;
                }
            }
        } else {
            confirmed = 0;
        }
        if (tipState == 2 || confirmed != 0) {
            byte state = walkerState;
            if (state == 0) {
                ackState = 6;
                menuState = 4;
                handleRecoverClick();
            } else if (state == 1) {
                byte selected = UiWidgets.MenuManager.getSelectedIndex("walker");
                if (selected == 0) {
                    ackState = 6;
                    menuState = 2;
                    handleRecoverClick();
                } else if (selected == 1) {
                    sendVagrantSet(1, -1L, null, armyLevels4[0], -1, -1, -1, -1, -1);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(428, "di_联网全部恢复", null));
                } else if (selected == 2) {
                    ackState = 6;
                    menuState = 0;
                    handleRecoverClick();
                } else if (selected == 3) {
                    // armyLevels4[1] is the current page and armyLevels4[0] the last page.
                    // Requests stay inside 1..last.
                    if (armyLevels4[1] > 1) {
                        UiWidgets.ScrollList.clearItems("walker");
                        armyLoaded = true;
                        requestVagrantList(armyLevels4[1] - 1);
                    }
                } else if (selected != 4) {
                    if (selected == 5) {
                        short[] pageInfo = armyLevels4;
                        if (pageInfo[1] < pageInfo[0]) {
                            UiWidgets.ScrollList.clearItems("walker");
                            armyLoaded = true;
                            requestVagrantList(armyLevels4[1] + 1);
                        }
                    } else if (selected == 6) {
                        return 0;
                    }
                }
            }
        }
        return -1;
    }

    public static void setPendingStep(int step) {
        pendingStep = (byte) step;
    }

    public static void handleArmyTabAction() {
        byte command = armyCmdState;
        if (command == 0) {
            if (tabIndex == 0) {
                actionStep = 4;
                armyPopNext = 1;
                openArmyDialog();
            }
        } else if (command == 1) {
            actionStep = 4;
            armyPopNext = 0;
            openArmyDialog();
        } else if (command == 2) {
            // armyLimits[tab][1] is the current page of the tab and [0] its upper bound. Only tabs
            // 0 and 1 raise a loading flag. Command 3 does nothing.
            if (armyLimits[tabIndex][1] > 1) {
                UiWidgets.ScrollList.clearItems("tabarmy");
                byte tab = tabIndex;
                if (tab == 0) {
                    firstTabLoading = true;
                } else if (tab == 1) {
                    secondTabLoading = true;
                }
                requestArmyPage(tab, armyLimits[tab][1] - 1);
            }
        } else if (command != 3 && command == 4) {
            short[][] limits = armyLimits;
            byte tab = tabIndex;
            if (limits[tab][1] < limits[tab][0]) {
                UiWidgets.ScrollList.clearItems("tabarmy");
                byte currentTab = tabIndex;
                if (currentTab == 0) {
                    firstTabLoading = true;
                } else if (currentTab == 1) {
                    secondTabLoading = true;
                }
                requestArmyPage(currentTab, armyLimits[currentTab][1] + 1);
            }
        }
    }

    public static void drawSuiDonate(short iconId) {
        DialogScreen.drawIconDialog(iconId);
        short[] rect = DialogScreen.dialogRect;
        TipPanel.drawPanelBackground(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
        short[] entry = UiWidgets.VerticalPanelCache.getEntry("sui_donate");
        short entryX = entry[0];
        short entryY = entry[1];
        short entryW = entry[2];
        short entryH = entry[3];
        // entry[5] is the scroll offset. The text is shifted up by it while the clip stays at the
        // panel's fixed top.
        short scrollY = entry[5];
        int textTop = entryY + 5;
        int textHeight = entryH - 10;
        // The text gets 20 more pixels of width when no scroll bar is drawn.
        int textWidth = entryW + (UiWidgets.VerticalPanelCache.drawEntry("sui_donate", entryX + entryW, textTop, textHeight) ? 0 : 20);
        BasePaint.setColor(3328089);
        String message = allocMessage;
        int textX = entryX + 5;
        BasePaint.drawStringRect(message, textX, textTop - scrollY, textX, textTop, textWidth - 10, textHeight);
        // The buttons take focus only while donateDone is 1.
        UiWidgets.MenuManager.drawGroupFull("sui_donate", donateDone == 1, true);
    }

    public static void refreshMain3() {
        DialogScreen.drawStatePanel();
    }
}
