package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.TextRes;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.ScrollText;

/**
 * Screen state, server replies and input handling for the country panels, all kept in static
 * fields, so every method acts on one shared panel state.
 */
public class CountryPanel {
    public static final int STEP_ONE = 1;
    public static final int ACT_FIRST = 1;
    public static final int ROW_COUNT = 4;

    public static final byte ACTION_CREATE_ARMY = 2;

    public static final String ALLY_TAG = "ally";
    public static final String ARMY_TAB_KEY = "tabarmy";

    public static final byte MODE_NONE4 = 0;
    public static final byte MODE_ALT2 = 2;

    public static final byte RECRUIT_STEP = 7;
    public static final byte ACTION_APPOINT = 4;
    public static final byte ACTION_REMOVE = 8;

    /**
     * Computed once when the class loads, so later changes to DrawUtil.contentWidth do not resize
     * the panels.
     */
    public static int panelWidth = DrawUtil.contentWidth - 10;

    public static void drawTechInfo() {
        ScreenState.setLayoutId((short) 8292);
        short[] rect = ScreenState.screenRect;
        int x = rect[0] + 5;
        int y = rect[4] + 5;
        DrawUtil.drawPanel(5, x, y, rect[2] - 10, rect[5] - 10);
        int textX = x + 5;
        int rowStep = DrawUtil.getRowHeight(8) + 5;
        // Rows: tech level and points use font height, and later rows use rowStep. The resource
        // bonus row is drawn one rowStep below defense without moving y.
        DrawUtil.drawText(TextRes.getText(333, "di_科技等级", null) + valneRen.data.CountryState.getTechLevel(), textX, y,
                8321219, 0, 0);
        y += BasePaint.getFontHeight();
        DrawUtil.drawText(TextRes.getText(404, "di_科技积分", null) + valneRen.data.CountryState.getTechPoints() + "/"
                + valneRen.data.CountryState.getTechPointsMax(), textX, y, 8321219, 0, 0);
        y += BasePaint.getFontHeight() + ((DrawUtil.getRowHeight(8) - BasePaint.getFontHeight()) / 2 + 5);
        DrawUtil.drawText(TextRes.getText(405, "di_可配点数", null) + (int) valneRen.data.CountryState.getFreePoints(), textX,
                y, 8321219, 0, 0);
        y += rowStep;
        DrawUtil.drawText(TextRes.getText(406, "di_攻击加成", null) + "：" + (int) valneRen.data.CountryState.getAttackBonus()
                + "%", textX, y, 8321219, 0, 0);
        y += rowStep;
        DrawUtil.drawText(TextRes.getText(407, "di_防御加成", null) + "：" + (int) valneRen.data.CountryState.getDefenseBonus()
                + "%", textX, y, 8321219, 0, 0);
        DrawUtil.drawText(TextRes.getText(408, "di_资源加成", null) + (int) valneRen.data.CountryState.getResourceBonus() + "%",
                textX, y + rowStep, 8321219, 0, 0);
        MenuManager.drawGroupFull("techinfo", true, false);
        // The dialog and wait overlay are drawn after the menu so they appear on top of it.
        if (techDialogVisible) {
            drawTechDialog();
        }
        if (netStateWaiting) {
            InfoDialog.draw();
        }
    }

    public static void showCreateCountryHelp() {
        openHelp(TextRes.getText(2887, "di_建国说明", null));
    }

    public static void resetActionStep() {
        actionStep = 0;
        initListView();
    }

    /**
     * The reply is read in order: result byte, message, then a second status byte that decides
     * whether the prepare block, country id and flag follow. Reading out of order would shift
     * every later field.
     */
    public static void onPrepareInfoResponse(String data) {
        byte result = BaseIO.readByte(data);
        String message = BaseIO.readUTF(data);
        if (BaseIO.readByte(data) == 0) {
            readPrepareInfo(data);
            countryId = BaseIO.readInt(data);
            countryFlag = BaseIO.readShort(data);
        }
        // A zero result leaves the waiting state, and the stage opens only when no other action is
        // pending. Any other result shows the server message.
        if (result == 0) {
            DrawUtil.setWaiting(false);
            if (pendingAction == 0) {
                enterStage(0);
            }
        } else {
            DrawUtil.showMessage(message, 1);
        }
    }

    /**
     * The list is always read into slot 1. In stage 1 it is copied to the current arrays only when
     * it matches the open sub tab: sub tab 0 takes list type 0, sub tab 1 takes list type 2.
     */
    public static void onAllyListResponse(String data) {
        byte listType = BaseIO.readByte(data);
        readListData(1, data);
        DrawUtil.setWaiting(false);
        byte stage = stageState;
        if (stage == 0) {
            initPrepareView();
            helpStep = 0;
            stateStep = 5;
            ScreenState.redraw = true;
        } else if (stage == 1) {
            byte subTab = allySubTab;
            if (subTab == 0 && listType == 0 || subTab == 1 && listType == 2) {
                short[][] pages = allyPageInfo;
                allyPage = pages[1][1];
                allyPageCount = pages[1][0];
                currentAllyIds = allyIds[1];
                currentAllyNames = allyNames[1];
                currentAllyCodes = allyCodes[1];
                currentAllyCityCounts = allyCityCounts[1];
                currentAllyKings = allyKings[1];
                rebuildAllyList();
            }
            // The busy flag for the list type is cleared even when the list was not shown, so a
            // later request for that type is not blocked.
            if (listType == 0) {
                busy = false;
            } else if (listType == 2) {
                busyFlag = false;
            }
        }
    }

    /**
     * Returns 0 when there is no state or the panel is closed, 1 when a confirm happens with
     * armyAction 0, and -1 otherwise.
     */
    public static int handleMemberRank() {
        if (ScreenState.getStateCode() == 0) {
            return 0;
        }

        boolean rankActionConfirm = false;
        // Capture the current menu state before processing input.
        int menuState = DrawUtil.getMenuState();
        ScrollPanelManager.handleInput("memberrank", 3);
        int selectedRankTabIndex = ScrollPanelManager.getSelected("memberrank");
        if (menuState == 0) {
            byte currentTab = selectedIndex2;
            if (currentTab == selectedRankTabIndex) {
                // armyAction 0 hands input to the list and 1 hands it to the menu buttons. The
                // list gets mode 3 or 2 to match.
                int listIndex = ScrollList.handleInput("memberrank", armyAction == 0 ? 3 : 2);
                if (ScrollList.getItemCountByName("memberrank") == 0 && armyAction == 0) {
                    armyAction = 1;
                } else if (listIndex == ScrollList.getItemCountByName("memberrank") && armyAction == 0) {
                    armyAction = 1;
                } else if (listIndex <= -100) {
                    armyAction = 0;
                } else if (listIndex >= 10000) {
                    armyAction = 0;
                    rankActionConfirm = true;
                }
                // Read again because the list input above may have changed the menu state.
                menuState = DrawUtil.getMenuState();
                if (menuState == 0) {
                    if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
                            && MenuManager.getSelectedIndex("memberrank") == 0) {
                        armyAction = 0;
                        BaseInput.clearState();
                    }
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        armyAction = 1;
                        DrawUtil.handleKeyPress();
                        MenuManager.setFocus("memberrank", MenuManager.getFocus("memberrank") - 1);
                        BaseInput.clearState();
                    }
                    String command = MenuManager.getCommand("memberrank", armyAction == 1 ? 3 : 2);
                    if (command.endsWith("2")) {
                        armyAction = 1;
                        BaseInput.clearState();
                        rankActionConfirm = true;
                    } else if (command.endsWith("1")) {
                        armyAction = 1;
                    }
                }
            } else {
                if (currentTab != selectedRankTabIndex) {
                    selectedIndex2 = (byte) selectedRankTabIndex;
                    dirtyFlag = 1;
                    // Bit 2^tab marks a request already in flight for that tab, so switching back
                    // before the reply does not send it twice. With no stats for the tab, page 1
                    // is requested.
                    if (((armyStats == null) || (armyStats[selectedRankTabIndex] == null) || (memberNames != null)) && !hasFlag((byte) (int) BaseMath.pow(2, selectedRankTabIndex))) {
                        ScrollList.clearItems("memberrank");
                        addFlagBits((byte) (int) BaseMath.pow(2, selectedRankTabIndex));
                        sendRolesList(selectedRankTabIndex, ((armyStats == null) || (armyStats[selectedRankTabIndex] == null) || (armyStats[selectedRankTabIndex][1] <= 0)) ? 1 : (armyStats[selectedRankTabIndex][1]));
                    }
                }
            }
        }
        String text = BaseInput.getText("compage");
        // Only all-digit input is used. It must differ from the current page and lie within
        // 1..page count. With armyStats[tab] = {5, 2}, typing "4" requests page 4, while "7" or
        // "2" is ignored.
        if (!text.equals("") && BaseUtil.isDigital(text)) {
            if ((armyStats != null) && (armyStats[selectedIndex2] != null) && !text.equals(armyStats[selectedIndex2][1] + "") && !hasFlag((byte) (int) BaseMath.pow(2, selectedRankTabIndex))) {
                int page = BaseUtil.intValue(text);
                if ((page >= 1) && (page <= (armyStats[selectedIndex2][0]))) {
                    sendRolesList(selectedIndex2, page);
                    addFlagBits((byte) (int) BaseMath.pow(2, selectedRankTabIndex));
                    dirtyFlag = 1;
                    BaseInput.clearText("compage");
                }
            }
        }
        // Menu items 0..3 act as previous page, page input, next page and close. Previous and next
        // are skipped at the first and last page, or while that tab's request bit is set.
        if ((menuState == 2) || rankActionConfirm) {
            if (armyAction == 0) return 1;
            if (armyAction == 1) {
                byte index = MenuManager.getSelectedIndex("memberrank");
                if (index == 0) {
                    if (armyStats != null) {
                        if (((selectedIndex2 != -1) && (armyStats[selectedIndex2][1] > 1)) && !hasFlag((byte) (int) BaseMath.pow(2, selectedIndex2))) {
                            dirtyFlag = 1;
                            sendRolesList(selectedIndex2, (armyStats[selectedIndex2][1] - 1));
                            addFlagBits((byte) (int) BaseMath.pow(2, selectedRankTabIndex));
                            BaseInput.clearText("compage");
                        }
                    }
                } else {
                    switch (index) {
                        case 1:
                            // The input box starts with the current page number.
                            BaseInput.showText("compage", TextRes.getText(115, "di_标题输入页码", null), armyStats[selectedIndex2][1] + "", 0, 1, 5, 1, false);
                            break;
                        case 2:
                            if (armyStats != null) {
                                if ((armyStats[selectedIndex2][1] < armyStats[selectedIndex2][0]) && !hasFlag((byte) (int) BaseMath.pow(2, selectedIndex2))) {
                                    dirtyFlag = 1;
                                    sendRolesList(selectedIndex2, (armyStats[selectedIndex2][1] + 1));
                                    addFlagBits((byte) (int) BaseMath.pow(2, selectedRankTabIndex));
                                    BaseInput.clearText("compage");
                                }
                            }
                            break;
                        case 3:
                            // Closing drops the cached member data so the next open requests it
                            // again.
                            memberNames = null;
                            armyStats = null;
                            return 0;
                        default:
                            break;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * actionStep2 is always reset. A negative tab keeps the current selection.
     */
    public static void setManageTab(int tab) {
        actionStep2 = -1;
        if (tab >= 0) {
            ScrollPanelManager.selectItem("manage", tab);
        }
    }

    /**
     * A leading status byte of 0 means a table follows. Any other value only clears both refresh
     * flags.
     */
    public static void readCountryTable(String data) {
        if (BaseIO.readByte(data) == 0) {
            // All per-type arrays are created together the first time, with two slots, so the type
            // byte read next must be 0 or 1.
            if (armyCosts == null) {
                armyLimits = new short[2][2];
                armyCosts = new long[2][];
                armyNames4 = new String[2][];
                armyLevels5 = new String[2][];
                armyCur = new short[2][];
                armyMax = new short[2][];
                armyLeaders = new String[2][];
                armySex = new byte[2][];
                armyLevel = new byte[2][];
            }
            byte type = BaseIO.readByte(data);
            armyLimits[type][0] = BaseIO.readShort(data);
            armyLimits[type][1] = BaseIO.readShort(data);
            // The count is a byte, so one type holds at most 127 entries. The arrays for that type
            // are replaced, not appended to.
            byte count = BaseIO.readByte(data);

            armyCosts[type] = new long[count];
            armyNames4[type] = new String[count];
            armyLevels5[type] = new String[count];
            armyCur[type] = new short[count];
            armyMax[type] = new short[count];
            armyLeaders[type] = new String[count];
            armySex[type] = new byte[count];
            armyLevel[type] = new byte[count];

            // Each entry's fields are read in this fixed order: cost, two strings, current, max,
            // leader, sex, level.
            for (int index = MODE_NONE4; index < count; ++index) {
                armyCosts[type][index] = BaseIO.readLong(data);
                armyNames4[type][index] = BaseIO.readUTF(data);
                armyLevels5[type][index] = BaseIO.readUTF(data);
                armyCur[type][index] = BaseIO.readShort(data);
                armyMax[type][index] = BaseIO.readShort(data);
                armyLeaders[type][index] = BaseIO.readUTF(data);
                armySex[type][index] = BaseIO.readByte(data);
                armyLevel[type][index] = BaseIO.readByte(data);
            }
            // Only the type shown in the open tab clears its refresh flag. Its tab is rebuilt only
            // when no army is selected (armyId == -1).
            if (type == tabIndex) {
                if (type == 0) {
                    armyDirty = false;
                    if (armyId == -1) {
                        resetArmyTab2();
                    }
                } else if (type == 1) {
                    armyRefreshed = false;
                    if (armyId == -1) {
                        resetArmyTab();
                    }
                }
            }
        } else {
            armyDirty = false;
            armyRefreshed = false;
        }
    }

    public static void drawPrepareScreen() {
        int y;
        int textWidth;
        ScreenState.setLayoutId((short) 921);
        MenuManager.drawGroupFull("prepare", true, true);
        int x = ScreenState.screenRect[0] + 5;
        y = ScreenState.screenRect[4] + 5;
        int itemHeight = DrawUtil.getRowHeight(8);
        String[] itemKeys = {TextRes.getText(518, "di_国名", null), TextRes.getText(329, "di_国都", null), TextRes.getText(1805, "di_标题剩余时间", null), TextRes.getText(499, "di_建国者", null), TextRes.getText(525, "di_参与人数", null), TextRes.getText(526, "di_申请人数", null)};
        // The remaining time is in milliseconds and is divided by 1000 for the h:m:s format.
        String[] values = {countryName, cityName + "(" + cityX + "," + cityY2 + ")", DrawUtil.formatHms(getRemainingTime() / 1000), currentCountryName, "" + countryId, countryFlag + ""};
        int textYOffset = (itemHeight - lineSpacing) / 2;
        for (int index = 0; index < 6; index++) {
            // Row 1 is drawn without its own panel at half width, on the same line as row 0,
            // because y does not advance after row 0. The six labels therefore take five lines.
            if (index == 1) {
                DrawUtil.drawColorText(itemKeys[index], x + panelWidth / 2 + 0, y + textYOffset, 0, 6280918);
                DrawUtil.drawColorText(values[index], BasePaint.getStringWidth(itemKeys[index]) + x + panelWidth / 2 + 0, y + textYOffset, 0, 13421772);
            } else {
                DrawUtil.drawPanel(5, x + 0, y + 0, panelWidth, itemHeight);
                if (index == 0) {
                    textWidth = panelWidth / 2 - BasePaint.getStringWidth(itemKeys[index]) - 10;
                    DrawUtil.drawColorText(itemKeys[index], x + 0 + 5, y + (itemHeight - lineSpacing) / 2 + 0, 0, 6280918);
                    // A country name wider than the space left of the half-width column scrolls
                    // instead of being clipped.
                    if (BasePaint.getStringWidth(values[index]) > textWidth) {
                        ScrollText.draw("CREATECOUNTRYPREPARE", values[0], BasePaint.getStringWidth(itemKeys[index]) + x + 0 + 5, y + 0 + textYOffset, textWidth, true, 13421772);
                    } else {
                        DrawUtil.drawColorText(values[index], BasePaint.getStringWidth(itemKeys[index]) + x + 0 + 5, y + 0 + textYOffset, 0, 13421772);
                    }
                } else {
                    DrawUtil.drawColorText(itemKeys[index], x + 0 + 5, (itemHeight - lineSpacing) / 2 + y + 0, 0, 6280918);
                    DrawUtil.drawColorText(values[index], BasePaint.getStringWidth(itemKeys[index]) + x + 0 + 5, y + 0 + textYOffset, 0, 13421772);
                }
            }
            if (index != 0) {
                y += itemHeight + 5;
            }
        }
        DrawUtil.drawPanel(5, x + 0, y + 0, panelWidth, BasePaint.getFontHeight() * 2 + 9);
        // Four resources in a 2x2 grid, each shown as resourceTable[i][1] / resourceTable[i][0].
        DrawUtil.drawColorText(TextRes.getText(527, "di_玉玺", null) + (int) resourceTable[0][1] + "/" + (int) resourceTable[0][0], x + 0 + 5, y + 0 + 3, 0, 6280918);
        DrawUtil.drawColorText(TextRes.getText(528, "di_虎符", null) + (int) resourceTable[1][1] + "/" + (int) resourceTable[1][0], panelWidth / 2 + x + 0, y + 0 + 3, 0, 6280918);
        DrawUtil.drawColorText(TextRes.getText(529, "di_印绶", null) + (int) resourceTable[2][1] + "/" + (int) resourceTable[2][0], x + 0 + 5, y + 0 + 6 + lineSpacing, 0, 6280918);
        DrawUtil.drawColorText(TextRes.getText(530, "di_令牌", null) + (int) resourceTable[3][1] + "/" + (int) resourceTable[3][0], panelWidth / 2 + x + 0, y + 0 + 6 + lineSpacing, 0, 6280918);
        int txt_y = y + 0 + BasePaint.getFontHeight() * 2 + 9 + 5;
        if (panelHeight >= 0) {
            DrawUtil.drawPanel(5, x + 0, txt_y + 0, ScreenState.screenRect[2] - 10, panelHeight);
        }

        String str = TextRes.getText(510, "di_建国宣言", null);
        int declarationWidth = DrawUtil.measureWrappedHeight(str + declaration, ScreenState.screenRect[2] - 20);
        // The measured wrapped height of label plus declaration decides the layout. If it does not
        // fit in panelHeight - 10, the declaration scrolls on one line beside the label. Otherwise
        // it wraps inside the panel.
        if (declarationWidth > panelHeight - 10) {
            DrawUtil.drawColorText(str, ScreenState.screenRect[0] + 10 + 0, txt_y + (panelHeight - BasePaint.getFontHeight()) / 2 + 0, 0, 3328089);
            ScrollText.draw("CREATECOUNTRYPREPARE1", declaration, ScreenState.screenRect[0] + 10 + BasePaint.getStringWidth(str) + 0, txt_y + 0 + (panelHeight - BasePaint.getFontHeight()) / 2, ScreenState.screenRect[2] - 10 - 10 - BasePaint.getStringWidth(str), true, 3328089);
        } else {
            BasePaint.setColor(3328089);
            str += declaration;
            BasePaint.drawStringRect(str, ScreenState.screenRect[0] + 10 + 0, txt_y + 5 + 0, ScreenState.screenRect[0] + 10 + 0, txt_y + 5 + 0, ScreenState.screenRect[2] - 10 - 10, panelHeight - 10);
        }
    }

    public static void updateByMode() {
        if (viewMode == 0) {
            drawPrepareToolPanel();
        } else if (viewMode == 1) {
            drawCityPage();
        }
    }

    public static void initDepHeadPanel() {
        int itemCount = 0;
        int itemWidth = lineSpacing * 3;
        // Minimum item height is 70. For example, lineSpacing 20 gives 60, which is raised to 70.
        itemWidth = (itemWidth < 70) ? 70 : itemWidth;
        MenuManager.removeGroup(armyKey, false);
        CommandBuffer.addCommand("depheadreturn", 40, 2547, 2547, "提升成员上限", DrawUtil.getButtonWidth(40));
        if (MenuManager.addGroup(armyKey) == 0) {
            MenuManager.addItemWithPosition(armyKey, "depheadreturn", ScreenState.screenRect[0] + ScreenState.screenRect[2] - DrawUtil.getButtonWidth(40), ScreenState.buttonRowY);
        }
        ScrollList.removeList(armyListKey);
        short[] rect = new short[4];
        rect[0] = (short) (ScreenState.screenRect[0] + 5);
        rect[1] = (short) (ScreenState.screenRect[4] + 5);
        rect[2] = (short) (ScreenState.screenRect[2] - 30);
        rect[3] = (short) (ScreenState.screenRect[5] - 10);
        // With no army names yet, the data is requested and the list is built empty. Its items are
        // added once amountList is known.
        if (armyNames == null) {
            sendCountryCorpInfo(armyId);
            connectReady = true;
        } else if (amountList != null) {
            itemCount = amountList.length;
        }
        ScrollList.addList(armyListKey, rect);
        int index = MODE_NONE4;
        while (index < itemCount) {
            ScrollList.addItem(armyListKey, itemWidth);
            index += STEP_ONE;
        }
        // Marks the panel as built.
        initDone = STEP_ONE;
    }

    public static void initTechInfoButtons() {
        String[] items = {"add1", "add2", "add3", "donate", "return", "techInfo_rule", "checkTechPointInfo", "resChange"};
        int buttonWidth40 = DrawUtil.getButtonWidth(40);
        int buttonWidth41 = DrawUtil.getButtonWidth(41);
        int buttonWidth8 = DrawUtil.getButtonWidth(8);
        int rowHeight = DrawUtil.getRowHeight(8);
        // Clears all commands before rebuilding, so the "techinfo" buttons never hold stale
        // entries.
        CommandBuffer.clearAll();
        MenuManager.removeGroup("techinfo", true);
        CommandBuffer.addCommand(items[0], 8, 2580, 2580, "", buttonWidth8);
        CommandBuffer.addCommand(items[1], 8, 2580, 2580, "", buttonWidth8);
        CommandBuffer.addCommand(items[2], 8, 2580, 2580, "", buttonWidth8);
        CommandBuffer.addCommand(items[3], 41, 2693, 2693, "", buttonWidth41);
        CommandBuffer.addCommand(items[4], 40, 2547, 2547, "", buttonWidth40);
        CommandBuffer.addCommand(items[5], 40, 3671, 3671, "", buttonWidth40);
        CommandBuffer.addCommand(items[6], 8, 2545, 2545, "", buttonWidth8);
        CommandBuffer.addCommand(items[7], 8, 13155, 13155, "", buttonWidth8);
        if (MenuManager.addGroup("techinfo") == 0) {
            // add1..add3 sit at the right edge, one per stat row, starting a row below the two
            // header lines. resChange sits to the left of add3.
            int x = ScreenState.screenRect[0] + ScreenState.screenRect[2] - 10 - buttonWidth8;
            int y = ScreenState.screenRect[4] + 5 + BasePaint.getFontHeight() * 2 + 5;
            int buttonRowY = ScreenState.buttonRowY;
            MenuManager.addItemWithPosition("techinfo", items[0], x, y + rowHeight + 5);
            MenuManager.addItemWithPosition("techinfo", items[1], x, y + (rowHeight + 5) * 2);
            int thirdRowY = y + (rowHeight + 5) * 3;
            MenuManager.addItemWithPosition("techinfo", items[2], x, thirdRowY);
            MenuManager.addItemWithPosition("techinfo", items[3], ScreenState.screenRect[0] + (ScreenState.screenRect[2] - buttonWidth41) / 2, buttonRowY);
            MenuManager.addItemWithPosition("techinfo", items[4], ScreenState.screenRect[0] + ScreenState.screenRect[2] - buttonWidth40, buttonRowY);
            MenuManager.addItemWithPosition("techinfo", items[5], ScreenState.screenRect[0], buttonRowY);
            // The check button is moved off screen once the value reaches 100.
            long techValue = valneRen.data.CountryState.getPlayerName();
            int checkX = -100;
            int checkY = y;
            if (techValue < 100L) {
                checkX = x;
            } else {
                checkY = -100;
            }
            MenuManager.addItemWithPosition("techinfo", items[6], checkX, checkY);
            MenuManager.addItemWithPosition("techinfo", items[7], x - buttonWidth8 - 15, thirdRowY);
        }
        // Rebuilding the buttons drops any pending network wait overlay.
        netStateWaiting = false;
    }

    /**
     * Both values are cut to 16 bits before they are written.
     */
    public static void sendCreateOwnItemRole(int itemType, int id) {
        BaseIO.openDos("reqCountryCreateOwnItemRoleList");
        BaseIO.writeShort("reqCountryCreateOwnItemRoleList", (short) itemType);
        BaseIO.writeShort("reqCountryCreateOwnItemRoleList", (short) id);
        // The stream is turned into bytes and closed before sending, so the named buffer can be
        // reused by the next request.
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateOwnItemRoleList");
        BaseIO.closeDos("reqCountryCreateOwnItemRoleList");
        NetSender.send((short) 5195, data);
    }

    public static void sendPointAdd(int type, int flag) {
        // flag is sent as a short, so values outside the 16-bit range wrap.
        short level = (short) flag;
        BaseIO.openDos("reqPointAdd");
        BaseIO.writeByte("reqPointAdd", (byte) type);
        BaseIO.writeShort("reqPointAdd", level);
        byte[] data = BaseIO.dos2DataArray("reqPointAdd");
        BaseIO.closeDos("reqPointAdd");
        NetSender.send((short) 5128, data);
    }

    public static short[][] allyPageInfo;
    public static boolean busy;
    public static String[][] allyNames;
    public static boolean busyFlag;
    public static long[][] allyIds;
    public static short allyPage;
    public static String[][] allyCodes;
    public static String[] armyNames;
    public static short allyPageCount;

    // Per tab: [page count, current page]
    public static short[][] armyStats;
    public static String[][] allyKings;
    public static long[] amountList;
    public static byte allySubTab;
    public static String[][] memberNames;
    public static long[] currentAllyIds;
    public static short[][] allyCityCounts;
    public static String[] currentAllyNames;
    public static byte stageState;
    public static short[] countryIds;
    public static String[] currentAllyKings;
    public static String[] currentAllyCodes;
    public static short[] currentAllyCityCounts;
    public static String reasonText;
    public static byte viewMode;
    public static byte dirtyFlag;
    public static String countryName;
    public static long armyId;
    public static byte selectedIndex2;
    public static byte tabIndex;
    public static byte armyAction;
    public static String cityName;
    public static int initDone;
    public static short cityX;
    public static short[][] armyLimits;
    public static short cityY2;
    public static boolean connectReady;
    public static long[][] armyCosts;
    public static String[][] armyNames4;
    public static String currentCountryName;
    public static String[][] armyLevels5;
    public static int countryId;
    public static short[][] armyCur;
    public static int countryFlag;
    public static short[][] armyMax;
    public static String declaration;
    public static short[] armyIds;
    public static String[][] armyLeaders;
    public static short[][] resourceTable;
    public static int panelHeight;
    public static short[] battleIds;
    public static byte[][] armySex;
    public static int cellHeight;
    public static byte countrySide;
    public static byte[][] armyLevel;
    public static boolean armyDirty;
    public static long startTime;
    public static boolean armyRefreshed;
    public static byte helpStep;
    public static boolean techDialogVisible;
    public static boolean netStateWaiting;
    public static int memberRank;
    public static byte actionStep2;
    public static int stateStep;
    public static short[] countryBounds;
    public static byte pendingAction;
    public static int lineSpacing;
    public static int actionStep;
    public static short selectedIndex;
    public static String cityTitle;
    public static String countryNote;
    public static String armyKey;
    public static String armyListKey;
    public static String countryFlag2;
    public static int leaderCount;
    public static int emptyFlag;

}
