package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;

public class CountryPanel {
    public static final byte MODE_ALT2 = 2;
    public static int cityY;
    public static byte countrySide;
    public static int[] newsValues;
    public static boolean busy;
    public static String[] newsTexts;
    public static int pointCount;
    public static short selectedIndex;
    public static String[] armyNames;
    public static short countryCount;
    public static long[] amountList;
    public static byte armyState;
    public static short[] declarationLabelRect;
    public static byte armyCmdState;
    public static short[] armyRect;
    public static short[] armyInfoRect;
    public static int lineHeight;
    public static byte navState;
    public static long cdStart;
    public static final byte MODE_SIX = 6;
    public static boolean busy2;
    public static final byte PAGE_SIZE = 8;
    public static byte tabIndex;
    public static int menuIndex;
    public static byte armyCountryFlag;
    public static byte armyTabState;
    public static final byte MODE_NONE3 = 0;
    public static int[] memberValues;
    public static final byte MODE_H = 12;
    public static final byte MODE_LIST = 0;
    public static long lastTick;
    public static short[] listRect;
    public static int initDone;
    public static final byte MODE_ACTIVE = 1;
    public static int pageOffset;
    public static boolean connectReady;
    public static final byte ACTION_REPLY = 3;
    public static long[][] armyCosts;
    public static long cdEnd;
    public static int countryId;
    public static int countryFlag;
    public static short[] armyPanelRect;
    public static short[] leftRect;
    public static boolean armyLoaded;
    public static short[] rectDown;
    public static final byte MODE_ALT = 2;
    public static boolean armyDirty;
    public static boolean armyRefreshed;
    public static byte actionCode;
    public static byte[] cityFlags;
    public static short[] btnRects;
    public static int actionStep;
    public static boolean stateRequestPending;
    public static byte pendingAction;
    public static final int ROW_COUNT = 4;
    public static short[] allyPanelBounds;
    public static long countryKey;
    public static byte cdState;
    public static short[] armyFrameRect;
    public static short[] armyButtonRect;
    public static int countryIndex;
    public static final byte ACTION_VIEW_LORD = 15;
    public static String cityName2;
    public static short[] armyTabRect;
    public static int cityX;
    public static int screenW = BaseUtil.getScreenW();
    public static int lineSpacing;
    public static byte armyViewMode;
    public static String armyKey;
    public static String armyListKey;

    /**
     * Enters the change-country view, or the cooldown view while the cooldown has not run out.
     */
    public static void enterCountry() {
        DialogScreen.isScrolling = true;
        actionStep = MODE_SIX;
        // The cooldown view is shown only while a cooldown start has been recorded (cdStart not
        // negative) and cdEnd is still in the future. Otherwise the country list is requested and
        // the change-country UI is rebuilt.
        if (cdStart >= 0 && cdEnd > PageMain.getCurTime()) {
            cdState = MODE_SIX;
            resetState3();
        } else {
            cdState = MODE_LIST;
            // busy stays set until the list reply is handled.
            busy = true;
            setSubState(1);
            sendCountryAction(1, 0);
            initChangeCountryUi();
        }
    }

    /**
     * Refills the "tabarmy" list with one row per army entry.
     */
    public static void resetArmyTab2() {
        UiWidgets.ScrollList.clearItems("tabarmy");
        if (armyCosts != null) {
            // One row per entry of armyCosts[0]. With no costs the list stays empty, but selection
            // is still reset to 0.
            for (int i = 0; i < armyCosts[0].length; i++) {
                UiWidgets.ScrollList.addItem("tabarmy", lineHeight);
            }
        }
        UiWidgets.ScrollList.setSelected("tabarmy", 0);
    }

    /**
     * Sends the create-role list request, addressed by name when one is given, else by id.
     */
    public static void sendCreateRoleList(int value, long id, String sName, int count) {
        String key;
        key = "reqCountryCreateRoleList";
        BaseIO.openDos(key);
        BaseIO.writeByte(key, (byte) value);

        // Request layout: value as a byte, then either 1 and the name or 0 and the long id, then
        // count as a short. value and count are cut to 8 and 16 bits.
        if (sName != null) {
            BaseIO.writeByte(key, (byte) 1);
            BaseIO.writeUTF(key, sName);
        } else {
            BaseIO.writeByte(key, (byte) 0);
            BaseIO.writeLong(key, id);
        }
        BaseIO.writeShort(key, (short) count);
        byte[] dataArray = BaseIO.dos2DataArray(key);
        BaseIO.closeDos(key);
        NetSender.send((short) 5197, dataArray);
    }

    /**
     * Reads the country state reply; the body follows only on success.
     */
    public static void readCountryState2(String key) {
        byte flag = BaseIO.readByte(key);
        // The body is read only when the status byte is 0. The pending flag clears either way, so
        // a failed reply still frees the next request.
        if (flag == 0) {
            readCountryBase(key);
        }
        stateRequestPending = false;
    }

    public static int checkCountryReady() {
        // 0 once the illustration update reports 0; -1 while it is still running.
        if (updateIllustration() == 0) return 0;
        return -1;
    }

    /**
     * Handles input on the enemy trends page.
     *
     * @return 0 when closed, 100 after jumping to the map position, -1 otherwise
     */
    public static int updateEnemyTrends() {
        // Closing always drops the menu group, the list and the page data, so the next open starts
        // empty.
        if (DialogScreen.checkReturnOnly() == 0) {
            UiWidgets.MenuManager.removeGroup("trendsEnemy", true);
            UiWidgets.ScrollList.removeList("trendsEnemy");
            newsValues = null;
            newsTexts = null;
            return 0;
        }
        int menuState = TipPanel.getMenuState();
        int returnFlag = 0;
        if (menuState == 0) {
            if (BaseInput.isSingleKeyPressed(262144)) {
                // The last menu item is at getFreeIndex() - 1.
                UiWidgets.MenuManager.setSelectedIndex("trendsEnemy", UiWidgets.MenuManager.getFreeIndex("trendsEnemy") - 1);
                TipPanel.resetPressTimer();
                // navState 0 gives input focus to the menu buttons and 1 gives it to the scroll
                // list. It also picks which of the two widgets gets the active mode (3) in
                // handleInput.
                navState = 0;
                BaseInput.clearState();
            }
            int idx = UiWidgets.MenuManager.getSelectedIndex("trendsEnemy");

            if (idx == 1 && BaseInput.isSingleKeyPressed(1) && navState == 0) {
                navState = 1;
                UiWidgets.MenuManager.setSelectedIndex("trendsEnemy", 0);
                BaseInput.clearKeyEvent();
            } else if (idx == 0 && BaseInput.isSingleKeyPressed(2) && navState == 0) {
                navState = 1;
                UiWidgets.MenuManager.setSelectedIndex("trendsEnemy", 1);
                BaseInput.clearKeyEvent();
            }
            String btnName = UiWidgets.MenuManager.handleInput("trendsEnemy", navState == 0 ? 3 : 2);
            if (btnName.endsWith("2")) {
                returnFlag = 1;
            } else if (btnName.endsWith("1")) {
                navState = 0;
            }

            if (UiWidgets.ScrollList.getItemCountByName("trendsEnemy") <= 0) {
                navState = 0;
            } else {
                int selectedIdx = UiWidgets.ScrollList.handleInput("trendsEnemy", navState == 1 ? 3 : 2);
                // Scroll list results: the item count means focus left the end of the list and
                // moves to menu item 1. -100 or less keeps focus in the list. 10000 or more
                // activates the row. -1 returns focus to menu item 0.
                if (selectedIdx == UiWidgets.ScrollList.getItemCountByName("trendsEnemy")) {
                    navState = 0;
                    UiWidgets.MenuManager.setSelectedIndex("trendsEnemy", 1);
                    BaseInput.clearKeyEvent();
                } else if (selectedIdx <= -100) {
                    navState = 1;
                } else if (selectedIdx >= 10000) {
                    navState = 1;
                    returnFlag = 1;
                } else if (selectedIdx == -1) {
                    navState = 0;
                    UiWidgets.MenuManager.setSelectedIndex("trendsEnemy", 0);
                    BaseInput.clearKeyEvent();
                }
            }
        }
        if (menuState == 2 || returnFlag != 0) {
            if (navState == 0) {
                byte selIdx = UiWidgets.MenuManager.getSelectedIndex("trendsEnemy");
                if (selIdx == 0) {
                    // City coordinates are cells 64 units wide, so cell (3, 5) moves the view to
                    // (192, 320). The caller gets 100 instead of 0 to tell this exit from a plain
                    // close.
                    BattleScene.moveViewTo(cityX * 64, cityY * 64);
                    UiWidgets.MenuManager.removeGroup("trendsEnemy", true);
                    UiWidgets.ScrollList.removeList("trendsEnemy");
                    newsValues = null;
                    newsTexts = null;
                    return 100;
                } else if (selIdx == 1) {
                    // busy2 blocks a second page request while one is pending. Item 1 asks again
                    // for the current page (newsValues[0]).
                    if (newsValues != null && !busy2) {
                        sendMilitaryRequest(countryKey, cityName2, newsValues[0]);
                        busy2 = true;
                    }
                } else if (selIdx == 2) {
                    // Items 2 and 4 step one page and stay within 1..newsValues[1]. For example,
                    // on page 1 of 3, only item 4 sends, and it asks for page 2.
                    if (newsValues != null && newsValues[0] > 1 && !busy2) {
                        sendMilitaryRequest(countryKey, cityName2, newsValues[0] - 1);
                        busy2 = true;
                    }
                } else if (selIdx == 3) {
                    if (newsValues != null && !busy2) {
                        BaseInput.showText("compage", TextRes.getText(5, "di_列表为空", null), "" + newsValues[0], 0, 1, 5, 1, false);
                    }
                } else if (selIdx == 4) {
                    if (newsValues != null && newsValues[0] < newsValues[1] && !busy2) {
                        sendMilitaryRequest(countryKey, cityName2, newsValues[0] + 1);
                        busy2 = true;
                    }
                } else if (selIdx == 5) {
                    UiWidgets.MenuManager.removeGroup("trendsEnemy", true);
                    UiWidgets.ScrollList.removeList("trendsEnemy");
                    newsValues = null;
                    newsTexts = null;
                    return 0;
                }
            }
        }
        String inputText = BaseInput.getText("compage");
        // A typed page number is sent only when it is digits, differs from the current page and
        // lies in 1..newsValues[1]. Out-of-range text stays in the field; it is cleared only after
        // a send.
        if (!inputText.equals("") && BaseUtil.isDigital(inputText) && newsValues != null && !inputText.equals("" + newsValues[0])) {
            int inputNum = BaseUtil.intValue(inputText);
            if (inputNum >= 1 && inputNum <= newsValues[1]) {
                sendMilitaryRequest(countryKey, cityName2, inputNum);
                busy2 = true;
                BaseInput.clearText("compage");
            }
        }
        return -1;
    }

    /**
     * Draws the army member management frame and the sub view chosen by armyCmdState.
     */
    public static void drawArmyMembers() {
        // The frame is 20 pixels wider on each side than the dialog and begins just above its
        // second row.
        int[] rect = new int[]{DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5,
                DialogScreen.dialogRect[2] + 40, DialogScreen.dialogRect[3] - DialogScreen.rowHeight + 5};
        TipPanel.drawPanelBackground(24, rect[0], rect[1], rect[2], rect[3]);
        TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 40, 211, false);
        DialogScreen.drawReturnButton();

        UiWidgets.ScrollPanelManager.drawPanel("armymembermana");
        // armyCmdState 0 shows the recruit list and 1 the member list; other values draw only the
        // frame.
        if (armyCmdState == 0) {
            drawRecruitList();
        } else if (armyCmdState == 1) {
            drawArmyMembersAlt();
        }
    }

    /**
     * Draws the army info tab: name, merit, level with progress bar, members, leaders, rankings,
     * notice and declaration.
     */
    public static void drawArmyInfo2() {
        int itemH = TipPanel.getItemHeight(8);
        // The height left after the 30-pixel margin, two item rows and four text lines is split
        // into five equal gaps. For example, height 400, itemH 40 and lineHeight 50 give
        // (400-30-80-200)/5 = 18.
        int gap = (armyTabRect[3] - 30 - itemH * 2 - lineHeight * 4) / 5;
        String[] labels = {
                TextRes.getText(468, "di_军团名", null), TextRes.getText(1896, "di_标题战功", null) + "：", TextRes.getText(223, "di_等级", null) + "：",
                TextRes.getText(1895, "di_标题成员", null) + "：", TextRes.getText(469, "di_军团长", null),
                TextRes.getText(1894, "di_标题副团长", null) + "：", TextRes.getText(470, "di_世界排名", null) + "：",
                TextRes.getText(2095, "di_国家无排名", null) + "："
        };
        String[] values = {
                CountryState.getDialogTitle(), " " + CountryState.getTotalCoins(),
                CountryState.getBossRank() + TextRes.getText(1586, "di_级", null), " " + CountryState.getPageSize() + "/" + CountryState.getRowCount(),
                CountryState.getMailboxNoteText(), " " + (amountList == null ? 0 : amountList.length) + "/" + pointCount,
                " " + CountryState.getMaxSlots(), "" + CountryState.getLockedSlots()
        };
        int x0 = armyTabRect[0] + 10;
        int xM = armyTabRect[0] + 10 + armyTabRect[2] / 2;
        int y0 = armyTabRect[1] + gap;
        int halfRowOff = (lineHeight - BasePaint.getFontHeight()) / 2;
        int maxW = armyTabRect[2] / 2 - TipPanel.getItemWidth(8) - 10 - BasePaint.getStringWidth(labels[0]) - 20;
        TipPanel.drawColorString(labels[0], x0, y0 + halfRowOff, 0, 13421772);
        // A value wider than the space beside its label scrolls instead of overflowing. Each
        // scrolling text uses its own key (TABARMYMSG0, TABARMYMSG2).
        if (BasePaint.getStringWidth(values[0]) > maxW) {
            UiWidgets.ScrollText.draw("TABARMYMSG0", values[0], x0 + BasePaint.getStringWidth(labels[0]), y0 + halfRowOff, maxW, true, 13421772);
        } else {
            TipPanel.drawColorString(values[0], BasePaint.getStringWidth(labels[0]) + x0, y0 + halfRowOff, 0, 13421772);
        }
        // Merit starts at the half-width column, or 10 pixels after the name if the name reaches
        // past that column.
        TipPanel.drawColorString(labels[1] + values[1], xM > BasePaint.getStringWidth(labels[0] + values[0]) + x0 + 10 ? xM : BasePaint.getStringWidth(labels[0] + values[0]) + x0 + 10,
                y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight;
        TipPanel.drawColorString(labels[2] + values[2], x0, y0 + halfRowOff, 0, 13421772);
        int currentHp = CountryState.getOwnerCount();
        int maxHp = CountryState.getBossHp();
        int px = x0 + 110;
        int py = y0 + halfRowOff + BasePaint.getFontHeight() - 5;
        // Fill percentage, clamped to 100 and 0 when maxHp is 0. For example, 30/120 gives 25.
        int percent = maxHp > 0 ? (currentHp * 100) / maxHp : 0;
        if (percent > 100) percent = 100;
        TipPanel.drawProgressFill(px, py, 180, percent, 3);
        String hpStr = currentHp + "/" + maxHp;
        TipPanel.drawColorString(hpStr, px + 180 - BasePaint.getStringWidth(hpStr) - 2, py - BasePaint.getFontHeight(), 0, 13421772);
        TipPanel.drawColorString(labels[3] + values[3], xM, y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight;
        maxW = armyTabRect[2] / 2 - TipPanel.getItemWidth(8) - 10 - BasePaint.getStringWidth(labels[4]) - 20;
        TipPanel.drawColorString(labels[4], x0, y0 + halfRowOff, 0, 13421772);
        if (BasePaint.getStringWidth(values[4]) > maxW) {
            UiWidgets.ScrollText.draw("TABARMYMSG" + 2, values[4], x0 + BasePaint.getStringWidth(labels[4]), y0 + halfRowOff, maxW, true, 13421772);
        } else {
            TipPanel.drawColorString(values[4], BasePaint.getStringWidth(labels[4]) + x0, y0 + halfRowOff, 0, 13421772);
        }
        TipPanel.drawColorString(labels[5] + values[5], xM, y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight;
        TipPanel.drawColorString(labels[6] + values[6], x0, y0 + halfRowOff, 0, 13421772);
        TipPanel.drawColorString(labels[7] + values[7], xM, y0 + halfRowOff, 0, 13421772);
        y0 += gap + lineHeight + 20;
        TipPanel.drawLabel(armyTabRect[0] + 10, y0 - 10, 10, armyTabRect[2] - 20, "", false);
        int textW = armyTabRect[2] - TipPanel.getItemWidth(8) - 20;
        TipPanel.drawClippedString(TextRes.getText(1899, "di_标题公告", null) + ":" + CountryState.getPlayerName(), armyTabRect[0] + 5, y0 + (itemH - BasePaint.getFontHeight()) / 2, textW, 16383799);
        y0 += TipPanel.getItemHeight(8) + 10;
        TipPanel.drawClippedString(TextRes.getText(1900, "di_标题宣言", null) + ":" + CountryState.getServerTag(), armyTabRect[0] + 5, y0 + (itemH - BasePaint.getFontHeight()) / 2, textW, 16383799);
        GameData.CommandBar.drawGroup("amryinfo");
    }

    /**
     * Builds the change-country panel, its buttons and its list, and resets the selection.
     */
    public static void initChangeCountryUi() {
        String[] idx = {"changecountry_create", "changecountry_up", "changecountry_down", "changecountry_return", "changecountry_createRule"};
        int imgH = BaseRes.getResHeight(1876, 0);

        btnRects = new short[]{
                (short) (TipPanel.panelX + 5),
                (short) (TipPanel.panelY + imgH + 5),
                (short) (TipPanel.panelW - 15),
                (short) (TipPanel.panelH - imgH - 10)
        };
        short[][] iconList = new short[][]{
                new short[]{2381, 2380},
                new short[]{2355, 2354}
        };
        // Each panel, group and list is removed before it is added again, so rebuilding does not
        // duplicate them.
        UiWidgets.ScrollPanelManager.removePanel("changecountry");
        UiWidgets.ScrollPanelManager.addPanel("changecountry", new short[]{
                DialogScreen.dialogRect[0],
                (short) (DialogScreen.dialogRect[4]),
                DialogScreen.dialogRect[2],
                (short) (DialogScreen.dialogRect[5] - 10 - TipPanel.getItemHeight(40))
        });
        for (int i = 0; i < iconList.length; i++) {
            UiWidgets.ScrollPanelManager.addItemFlagged("changecountry", iconList[i], "", false, (byte) 52);
        }
        int btnW42 = TipPanel.getItemWidth(40);
        int btnW41 = TipPanel.getItemWidth(41);
        int btnH = TipPanel.getItemHeight(40);
        UiWidgets.MenuManager.removeGroup("changecountry", true);
        UiWidgets.CommandBuffer.addCommand(idx[0], 41, 3114, 3114, "", btnW41);
        UiWidgets.CommandBuffer.addCommand(idx[1], 40, 2612, 2612, "", btnW42);
        UiWidgets.CommandBuffer.addCommand(idx[2], 40, 2617, 2617, "", btnW42);
        UiWidgets.CommandBuffer.addCommand(idx[3], 40, 2547, 2547, "", btnW42);
        UiWidgets.CommandBuffer.addCommand(idx[4], 41, 12398, 12398, "", btnW41);
        // Buttons are positioned only when the group is newly added (0).
        if (UiWidgets.MenuManager.addGroup("changecountry") == 0) {
            // Space between four buttons of width btnW42. The down button takes the third slot and
            // return is right-aligned; create and createRule sit one row above.
            int gap = (DialogScreen.dialogRect[2] - 4 * btnW42) / 3;
            UiWidgets.MenuManager.addItemWithPosition("changecountry", idx[0], DialogScreen.dialogRect[0], DialogScreen.buttonY - 10 - btnH);
            UiWidgets.MenuManager.addItemWithPosition("changecountry", idx[1], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition("changecountry", idx[2], DialogScreen.dialogRect[0] + 2 * (gap + btnW42), DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition("changecountry", idx[3], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - btnW42, DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition("changecountry", idx[4], DialogScreen.dialogRect[0] + btnW41 + 10, DialogScreen.buttonY - 10 - btnH);
        }

        UiWidgets.ScrollList.removeList("changecountry");
        UiWidgets.ScrollList.addList("changecountry", new short[]{
                (short) (DialogScreen.dialogRect[0] + 5),
                (short) (DialogScreen.dialogRect[4] + 5 + DialogScreen.footerGap),
                (short) (DialogScreen.dialogRect[2] - 30),
                (short) (DialogScreen.dialogRect[5] - 10 - TipPanel.getItemHeight(40) - 10 - DialogScreen.footerGap)
        });
        countrySide = 0;
        selectedIndex = 0;
        countryCount = 0;
        // -1 leaves no army state selected.
        armyState = -1;
    }

    /**
     * Lays out the army tab: row height, list area, page arrows and the bottom buttons.
     */
    public static void initArmyTabLayout() {
        // Row height is the larger of 50 and (lineSpacing + 2) * 2. For example, spacing 20 gives
        // 44, so the height is 50; spacing 30 gives 64.
        int lineH = (short) ((lineSpacing + 2) * 2);
        lineHeight = 50;
        if (lineH >= 50) {
            lineHeight = lineH;
        }
        int arrowW = TipPanel.getItemWidth(12);
        int btnW = TipPanel.getItemWidth(40);
        int arrowH = TipPanel.getItemHeight(8);
        int h48 = TipPanel.getItemHeight(40);
        // Space between four buttons of width btnW across the tab. The three bottom controls sit
        // at slots 0, 1 and 2, each (total40 + btnW) apart.
        int total40 = (armyTabRect[2] - btnW * 4) / 3;
        UiWidgets.ScrollList.removeList("tabarmy");

        UiWidgets.ScrollList.addList("tabarmy", new short[]{
                (short) (armyTabRect[0] + 10),
                (short) (armyTabRect[1] + TipPanel.getItemHeight(12) + 10),
                (short) (armyTabRect[2] - 40),
                (short) (armyTabRect[3] - TipPanel.getItemHeight(12) - h48 - 20)});
        armyPanelRect = new short[]{
                (short) ((screenW - arrowW) / 2),
                (short) (armyTabRect[1] + armyTabRect[3] - h48 + 2),
                (short) TipPanel.getItemWidth(48),
                (short) h48
        };
        leftRect = new short[]{
                (short) (armyTabRect[0] + 5),
                (short) (armyTabRect[1]),
                (short) arrowW,
                (short) arrowH
        };
        rectDown = new short[]{
                (short) (armyTabRect[0] + 5 + arrowW + 10),
                (short) (armyTabRect[1]),
                (short) arrowW,
                (short) arrowH
        };
        // armyTabRect, armyFrameRect and armyButtonRect must already be set before this layout
        // runs.
        short y1 = (short) (armyFrameRect[1] + armyFrameRect[3] - 15 - h48);
        declarationLabelRect = new short[]{
                armyButtonRect[0],
                y1,
                (short) btnW,
                (short) h48
        };
        // The info icon is centred horizontally in slot 1 and vertically in the button row.
        armyInfoRect = new short[]{
                (short) (armyButtonRect[0] + total40 + btnW + (btnW - DialogScreen.getIconWidth()) / 2),
                (short) ((h48 - DialogScreen.getIconHeight()) / 2 + y1),
                (short) DialogScreen.getIconWidth(),
                (short) DialogScreen.getIconHeight(),};
        armyRect = new short[]{
                (short) (armyButtonRect[0] + (total40 + btnW) * 2),
                y1,
                (short) btnW,
                (short) h48
        };
        // -1 means no tab is selected yet; the dirty and refreshed flags start cleared for the new
        // layout.
        tabIndex = -1;
        armyDirty = false;
        armyRefreshed = false;
    }

    /**
     * Reads the country data reply, shows its message and reopens the member menu when pending.
     */
    public static void loadCountryData(String key) {
        // Reads must follow the reply layout. The leading byte is skipped, and the message is
        // shown even when the status byte is not 0 and the name list, id and flag are left unread.
        BaseIO.readByte(key);
        String str = BaseIO.readUTF(key);

        if (BaseIO.readByte(key) == 0) {
            readNameList(key);
            countryId = BaseIO.readInt(key);
            countryFlag = BaseIO.readShort(key);
        }
        TipPanel.showDialog(str, 1);
        // A pending action of 1 reopens the member menu after the reply.
        if (pendingAction == 1) {
            prepareMemMenu(1);
        }
    }

    /**
     * Sends the vagrant settings, addressed by name when one is given, else by id.
     */
    public static void sendVagrantSet(int type, long id, String name, int value1, int value2, int value3, int value4, int value5, int value6) {
        String key = "reqCountryVagrantSet";
        BaseIO.openDos(key);

        BaseIO.writeByte(key, (byte) type);
        // Same addressing as the create-role request: 0 and the long id, or 1 and the name. It is
        // followed by six values, each cut to 16 bits.
        if (name == null) {
            BaseIO.writeByte(key, (byte) 0);
            BaseIO.writeLong(key, id);
        } else {
            BaseIO.writeByte(key, (byte) 1);
            BaseIO.writeUTF(key, name);
        }
        BaseIO.writeShort(key, (short) value1);
        BaseIO.writeShort(key, (short) value2);
        BaseIO.writeShort(key, (short) value3);
        BaseIO.writeShort(key, (short) value4);
        BaseIO.writeShort(key, (short) value5);
        BaseIO.writeShort(key, (short) value6);
        byte[] data = BaseIO.dos2DataArray(key);
        BaseIO.closeDos(key);
        NetSender.send((short) 5148, data);
    }

    /**
     * Handles input on the army member list; picking a member opens either the own page or
     * that member's lord info.
     *
     * @return 0 when closed, -1 otherwise
     */
    public static int updateArmyMembers2() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        // The head panel is built once, after the names have arrived and connectReady is set; the
        // flag is cleared so later frames skip the build.
        if (armyNames != null && connectReady) {
            initDepHeadPanel();
            connectReady = false;
        }
        int menuState = TipPanel.getMenuState();
        int unUsed_Dialog2 = 0;
        if (menuState == 0) {
            // pageOffset follows the list selection every frame, so a later confirm uses the
            // current row.
            pageOffset = UiWidgets.ScrollList.getSelectedByName(armyListKey);
            if (initDone == 1 && BaseInput.isSingleKeyPressed(1)) {
                initDone = 0;
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                initDone = 1;
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }
            // initDone works as a focus flag here: 1 means the menu has focus and 0 means the list
            // has focus. The same flag decides which widget gets mode 3.
            String curMenu = UiWidgets.MenuManager.handleInput(armyKey, initDone == 1 ? 3 : 2);
            if (curMenu.endsWith("2")) {
                initDone = 1;
                unUsed_Dialog2 = 1;
            } else if (curMenu.endsWith("1")) {
                initDone = 1;
            }
            int selIdx = UiWidgets.ScrollList.handleInput(armyListKey, initDone != 0 ? 2 : 3);
            if (UiWidgets.ScrollList.getItemCountByName(armyListKey) == 0 && initDone == 0) {
                initDone = 1;
            } else if (selIdx == UiWidgets.ScrollList.getItemCountByName(armyListKey) && initDone == 0) {
                initDone = 1;
            } else if (selIdx <= -100) {
                initDone = 0;
            } else if (selIdx >= 10000) {
                initDone = 0;
                unUsed_Dialog2 = 1;
            }
        }
        if (menuState == 2 || unUsed_Dialog2 != 0) {
            if (initDone == 0) {
                // armyNames and amountList are indexed in parallel by pageOffset. The player's own
                // entry opens the local army page; any other entry requests that lord's info by
                // its amountList value.
                if (armyNames[pageOffset].equals(PlayerData.getRoleName())) {
                    PageMain.setStatus(75);
                    ArmyPanel.selectTab(0);
                    ArmyPanel.init();
                } else {
                    // 15 equals ACTION_VIEW_LORD.
                    actionCode = 15;
                    long value = (long) (amountList[pageOffset]);
                    String name = armyNames[pageOffset];
                    DialogHandler.requestLordInfo(value, name);
                    TipPanel.showMessage(TextRes.getText(1902, "di_提示查看君主信息", null));
                }
            } else if (initDone == 1) {
                return 0;
            }
        }
        if (connectReady) {
            TipPanel.enableGlass();
        }
        return -1;
    }

}
