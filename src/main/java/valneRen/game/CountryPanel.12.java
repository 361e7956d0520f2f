package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.TextRes;
import valneRen.game.CommandWidgets.CommandBar;
import valneRen.game.CommandWidgets.CommandRegistry;
import valneRen.game.UiWidgets.CommandBuffer;

public class CountryPanel {
    public static final byte PAGE_SIZE = 8;
    public static final int ROW_COUNT = 4;
    public static final byte ACTION_CREATE_ARMY = 2;
    public static final byte ACTION_ESCORT = 3;
    public static final byte ACTION_DONATE = 4;
    public static final byte ACTION_MALL = 5;
    public static final byte ACTION_RETURN = 5;
    public static final byte ACTION_CHANGE = 4;
    public static final short[][] armyDefaultBounds;
    public static short[] armyPanelRect2;
    public static short[] armyBtnRect;
    public static int armyState2;
    public static String armyName;
    public static boolean pendingRefresh;
    public static short[] armyNameBounds;
    public static byte armyFlag;
    public static short[] allyPanelBounds;
    public static short[] pageRect;
    public static byte confirmState;
    public static short[] listRect;
    public static long minValue;
    public static long cachedGrain;
    public static boolean armyRefreshed;
    public static byte isAdmin;
    public static long donateAmount;
    public static byte recruitMode;
    /**
     * This must equal the literal group key used in drawArmyInfo, including its spelling.
     */
    public static final String armyInfoScope = "amryinfo";
    public static byte selectedBonus;
    public static long cdStart;
    public static String countryNote;
    public static int panelHeight;
    public static byte donateState;
    /**
     * This is computed once at class initialization. Later changes to TipPanel.innerWidth do not
     * update it.
     */
    public static int panelWidth = TipPanel.innerWidth - 10;
    public static int lineHeight;
    public static short[] declarationLabelRect;
    public static long prepareCountryId;
    public static long lastReqTime;
    public static boolean canQuit;
    public static long cityPoolId;
    public static int lineSpacing;
    public static boolean armyCreating;
    public static byte tabIndex;
    public static int armyCount;
    public static byte armyCmdState;
    public static byte armyInfoFocus;
    public static int[] dialogRect;
    public static String countryLabel;
    public static boolean moveLocked;
    public static long[] amountList;
    public static boolean dirty;
    public static boolean listRefreshFlag;
    public static short[] armyInfoRect;
    public static byte storeFocus;
    public static String[] memberNames2;
    public static byte[] memberGenders;
    public static byte[] memberLevels;

    public static int handleArmyCreation() {
        // While a refresh is pending, input is ignored and the dialog stays open until
        // ArmyOps.processPending() returns 0.
        if (pendingRefresh) {
            if (ArmyOps.processPending() == 0) {
                pendingRefresh = false;
            }
            return -1;
        }
        // A state of 0 is consumed once. It becomes -1 and this call returns 0 without reading any
        // input.
        if (armyState2 == 0) {
            armyState2 = -1;
            return 0;
        }
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        armyName = BaseInput.getText("army");
        // On pattern form 3 the text box is redrawn every frame with the current name. The later
        // showText call is skipped for that form so the box is not opened twice.
        if (BaseExt.getCurPatForm() == 3) {
            armyName = BaseInput.getText("army", armyName);
            BaseInput.showText(1, "army", TextRes.get(486, "di_标题军团名称", null), armyName, 0, 3, 16, 0, false);
        }
        int menuState = TipPanel.getMenuState();
        if (menuState == 0) {
            if (BaseInput.isPointerAction(1, armyNameBounds[0], armyNameBounds[1], armyNameBounds[2], armyNameBounds[3])) {
                armyFlag = 0;
                TipPanel.startPress(armyNameBounds[0], armyNameBounds[1], armyNameBounds[2], armyNameBounds[3]);
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                armyFlag = 2;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("army", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                armyFlag = 2;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("army", UiWidgets.MenuManager.getFreeIndex("army") - 1);
                BaseInput.clearState();
            } else {
                if (armyFlag == 0) {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        armyFlag = 1;
                        // When the createarmy panel's [7] value is below its [3] value, focus
                        // skips the detail panel and goes straight to the menu.
                        if (UiWidgets.VerticalPanelCache.getEntry("createarmy")[7] < UiWidgets.VerticalPanelCache.getEntry("createarmy")[3]) {
                            armyFlag = 2;
                        }
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                        menuState = 2;
                    }
                } else if (armyFlag == 2 && UiWidgets.MenuManager.getSelectedIndex("army") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    armyFlag = 1;
                    // The reverse move uses the same [7] below [3] test, so focus skips the detail
                    // panel and lands back on the name field.
                    if (UiWidgets.VerticalPanelCache.getEntry("createarmy")[7] < UiWidgets.VerticalPanelCache.getEntry("createarmy")[3]) {
                        armyFlag = 0;
                    }
                    BaseInput.clearState();
                }
                // The menu takes active input mode 3 only while it has focus (flag 2). A result
                // ending in "1" moves focus to the menu, and one ending in "2" confirms the
                // selection.
                String event1Action = UiWidgets.MenuManager.handleInput("army", armyFlag == 2 ? 3 : 2);
                if (event1Action.endsWith("1")) {
                    armyFlag = 2;
                } else if (event1Action.endsWith("2")) {
                    menuState = 2;
                }
                int detailAction = UiWidgets.VerticalPanelCache.handleInput("createarmy", armyFlag == 1 ? 3 : 2);
                if (detailAction == 1) {
                    armyFlag = 0;
                } else if (detailAction == 2) {
                    armyFlag = 2;
                }
            }
        }
        if (menuState == 2) {
            if (armyFlag == 0) {
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("army", TextRes.get(486, "di_标题军团名称", null), armyName, 0, 3, 16, 0, false);
                }
            } else if (armyFlag == 2) {
                byte selectedIndex = UiWidgets.MenuManager.getSelectedIndex("army");
                if (selectedIndex == 0) {
                    // An empty name only raises a prompt, and no create request is sent.
                    if (armyName.equals("")) {
                        TipPanel.showConfirm(TextRes.get(487, "di_提示军团无名", null));
                    } else {
                        sendCountryCorpCreate(armyName);
                        TipPanel.showMessage(TextRes.get(488, "di_联网创建军团", null));
                    }
                } else if (selectedIndex == 1) {
                    return 0;
                }
            }
        }
        // -1 keeps the dialog open. Only the paths that return 0 close it.
        return -1;
    }

    public static int handleTechInfo() {
        // The tech data must finish updating before the item list is polled. Each flag is cleared
        // only once its update call returns 0.
        if (dirty) {
            if (updateTechInfo() != 0) {
                return -1;
            }
            dirty = false;
        }
        if (listRefreshFlag) {
            if (ItemDrawer.update() != 0) {
                return -1;
            }
            listRefreshFlag = false;
        }
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            // This jump key selects entry 3, not entry 0.
            UiWidgets.MenuManager.setSelectedIndex("techinfo", 3);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("techinfo", UiWidgets.MenuManager.getFreeIndex("techinfo") - 1);
            BaseInput.clearState();
        }
        if (!UiWidgets.MenuManager.handleInput("techinfo", 3).endsWith("2")) {
            return -1;
        }
        byte selectedIndex = UiWidgets.MenuManager.getSelectedIndex("techinfo");
        // Entries 0 to 2 spend bonus points. They are allowed only when the office title text
        // equals one of the three localized title names, and only when the city level is above 0.
        if (selectedIndex < 3) {
            String titleName = CountryState.findSubItemName(PlayerData.getOfficeId());
            if (!titleName.equals(TextRes.get(330, "di_国王", null)) && !titleName.equals(TextRes.get(381, "di_丞相", null)) && !titleName.equals(TextRes.get(382, "di_大都督", null))) {
                TipPanel.showConfirm(TextRes.get(401, "di_提示官职等级", null));
            } else if (CountryState.getCityLevel() > 0) {
                // The chosen bonus index is kept for the confirmation step handled under
                // donateState 5.
                selectedBonus = (byte) selectedIndex;
                if (selectedIndex == 0) {
                    TipPanel.showDialog(TextRes.get(397, "di_提示攻击加成", null), 0);
                } else if (selectedIndex == 1) {
                    TipPanel.showDialog(TextRes.get(398, "di_提示防御加成", null), 0);
                } else if (selectedIndex == 2) {
                    TipPanel.showDialog(TextRes.get(399, "di_提示资源加成一点", null), 0);
                }
                donateState = 5;
            } else {
                TipPanel.showConfirm(TextRes.get(400, "di_提示没有点数", null));
            }
        } else if (selectedIndex == 3) {
            if (PlayerData.getLevel() < 30) {
                TipPanel.showConfirm(TextRes.get(402, "di_提示等级不够", null));
            } else {
                donateState = 2;
                // The remaining points are next minus current. For example, next 500 and current
                // 320 give 180.
                showDonatePage(TextRes.get(403, "re_国家科技", new String[][]{{"等级", "" + CountryState.getTechLevel()}, {"积分", "" + CountryState.getTechPoints()}, {"下级积分", "" + CountryState.getNextTechPoints()}, {"还需积分", "" + (CountryState.getNextTechPoints() - CountryState.getTechPoints())}, {"可接受积分", "" + CountryState.getAcceptablePoints()}, {"铜钱", "" + CountryState.getTechCopper()}}), new short[]{10520, 10521, 2547}, new String[]{"捐献铜钱", "捐献黄金", "返回"});
            }
        } else {
            // Entry 4 closes the page, and the menu group and command buffer are cleared first so
            // the next open starts empty.
            if (selectedIndex == 4) {
                UiWidgets.MenuManager.removeGroup("techinfo", true);
                CommandBuffer.clearAll();
                return 0;
            }
            if (selectedIndex == 5) {
                ItemDrawer.open(35, 0);
                listRefreshFlag = true;
            } else if (selectedIndex == 6) {
                resetAllyRequest();
                dirty = true;
            } else if (selectedIndex == 7) {
                // This gate uses the office rank, not the title names checked for entries 0 to 2.
                if (PlayerData.getOfficeRank() > 1) {
                    TipPanel.setTipText("国王、大都督、丞相拥有转移功能", 1);
                } else {
                    resetPageState();
                    donateState = 7;
                }
            }
        }
        return -1;
    }

    public static void drawRecruitList() {
        short pageX = 0;
        short pageY = 0;
        // Without a page rectangle, the spinner is given 0, 0 as its page position.
        if (pageRect != null) {
            CommandBuffer.setLabel("page", "");
            pageY = pageRect[1];
            pageX = pageRect[0];
        }
        UiWidgets.MenuManager.drawGroupFull("recruit", recruitMode == 1, false);
        DialogScreen.drawCountSpinnerSafe(UiWidgets.MenuManager.getItemX("recruit", "page") + (DialogScreen.getTripleWidth() / 2), UiWidgets.MenuManager.getItemY("recruit", "page"), pageY, pageX);
        if (UiWidgets.ScrollList.getItemCountByName("recruit") <= 0 || moveLocked) {
            short[] dialog = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, dialog[0] + 5, dialog[4] + DialogScreen.footerGap + 5, dialog[2] - 10, (dialog[5] - 10) - DialogScreen.footerGap - 10 - TipPanel.getItemHeight(41));
            // While moveLocked is set, the request-in-progress text replaces the empty-list text
            // even if rows exist.
            TipPanel.drawOutlinedString(moveLocked ? TextRes.get(53, "di_联网数据请求", null) : TextRes.get(5, "di_列表为空", null), dialog[0] + 10, dialog[4] + DialogScreen.footerGap + 10, 8321219, 0, 0);
            return;
        }
        int[] bounds = UiWidgets.ScrollList.getBoundsByName("recruit");
        int listX = bounds[0];
        int listY = bounds[1];
        int listW = bounds[2];
        int listH = bounds[3];
        // When drawList returns false, the list width grows by 20, so the rows also cover that
        // strip.
        int listW2 = listW + (!UiWidgets.ScrollList.drawList("recruit", (listX + listW) - 0, listY + 5, listH - 10) ? 20 : 0);
        // The count is above 0 here because of the early return above. For example, 240 / 8 - 3
        // gives 27 per row.
        int rowHeight = (bounds[5] / UiWidgets.ScrollList.getItemCountByName("recruit")) - 3;
        int scrollY = bounds[4];
        // The early return happens before the clip changes, so every path that alters the clip
        // restores it below.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(listX, listY, listW2, listH);
        for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("recruit"); i++) {
            int offset = UiWidgets.ScrollList.getItemOffsetByName("recruit", i);
            // Only rows that overlap the visible window after scrolling are drawn.
            if ((offset + rowHeight) - scrollY > 0 && offset - scrollY <= listH) {
                boolean selected = UiWidgets.ScrollList.getSelectedByName("recruit") == i && recruitMode == 0;
                int y = offset + listY;
                int drawY = y - scrollY;
                TipPanel.drawPanelBackground(5, listX, drawY, listW2, rowHeight);
                // Gender 0 shows the female text, and any other value shows the male text. The
                // member name, gender and level arrays must hold at least as many entries as the
                // list's item count.
                String genderText = memberGenders[i] == 0 ? TextRes.get(222, "di_女", null) : TextRes.get(221, "di_男", null);
                TipPanel.drawColorString(memberNames2[i] + "(" + genderText + " " + TextRes.get(32, "res_将领等级", new String[][]{{"等级", "" + ((int) memberLevels[i])}}) + ")", listX + 5, drawY, 0, 3381657);
                if (selected) {
                    // The highlight is drawn after the row and extends 2 px sideways and 3 px
                    // vertically past it, so it overlays the row edges.
                    TipPanel.drawPanelBackground(3, listX - 2, (y - 3) - scrollY, listW2 + 4, rowHeight + 6);
                }
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void drawStorePanel() {
        short[] dialog = DialogScreen.dialogRect;
        TipPanel.drawPanelBackground(24, dialog[0] - 20, dialog[1] + DialogScreen.rowHeight - 5, dialog[2] + 40, dialog[3] - DialogScreen.rowHeight + 5);
        short[] dialog2 = DialogScreen.dialogRect;
        TipPanel.drawItemSlotRaw(dialog2[0] - 20, dialog2[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 40, 8296, false);
        short[] dialog3 = DialogScreen.dialogRect;
        DialogScreen.drawFramedArea(dialog3[0], dialog3[4], dialog3[2], (dialog3[5] - 10) - TipPanel.getItemHeight(40));
        DialogScreen.drawReturnButton();
        short[] dialog4 = DialogScreen.dialogRect;
        int panelX = dialog4[0] + 5;
        int panelY = dialog4[4] + 5;
        TipPanel.drawPanelBackground(5, panelX, panelY, dialog4[2] - 10, panelHeight - 10);
        String title = TextRes.get(1919, "di_标题铜钱", null) + ":" + CountryState.getTreasuryCopper();
        int textX = panelX + 5;
        int textY = panelY + 5;
        TipPanel.drawOutlinedString(title, textX, textY, 8321219, 0, 0);
        TipPanel.drawOutlinedString(TextRes.get(1918, "di_标题粮食", null) + ":" + CountryState.getTreasuryGrain(), textX, textY + lineSpacing, 8321219, 0, 0);
        TipPanel.drawItemSlotRaw(textX, textY + (lineSpacing * 2), 10, panelWidth - 15, -1, false);
        short[] rect = UiWidgets.VerticalPanelCache.getEntry("storeinfo");
        short rx = rect[0];
        short ry = rect[1];
        short rw = rect[2];
        short rh = rect[3];
        short scrollY = rect[5];
        int drawY = ry + 5;
        int drawH = rh - 10;
        int drawW = rw + (!UiWidgets.VerticalPanelCache.drawEntry("storeinfo", (rx + rw) - 0, drawY, drawH) ? 20 : 0);
        BasePaint.setColor(3328089);
        String text = TextRes.get(376, "di_说明国库", null);
        // The note is refreshed on every draw from the text resource.
        countryNote = text;
        // The text is shifted by the scroll offset and clipped to the visible rectangle.
        BasePaint.drawStringRect(text, rx + 5, drawY - scrollY, rx + 5, drawY, drawW - 10, drawH);
        UiWidgets.MenuManager.drawGroupFull("storeinfo", storeFocus == 1, false);
    }

    public static void initArmyMemberManager() {
        short[][] armyDefaultLabel = {{2247, 2246}};
        // The old panel is removed first, so repeated calls do not stack duplicate panels.
        UiWidgets.ScrollPanelManager.removePanel("armymembermana");
        short[] panelRect = new short[4];
        short[] dialog = DialogScreen.dialogRect;
        panelRect[0] = dialog[0];
        panelRect[1] = dialog[4];
        panelRect[2] = dialog[2];
        panelRect[3] = (short) ((dialog[5] - 10) - TipPanel.getItemHeight(40));
        UiWidgets.ScrollPanelManager.addPanel("armymembermana", panelRect);
        // The loop runs once, matching the single label pair above.
        for (int i = 0; i < 1; i++) {
            UiWidgets.ScrollPanelManager.addItemFlagged("armymembermana", armyDefaultLabel[i], "", false, (byte) 43);
        }
        armyCmdState = -1;
    }

    public static void drawArmyInfo() {
        int btnHeight = TipPanel.getItemHeight(41);
        int tabWidth = TipPanel.getItemWidth(8);
        // The value is cast to short before being stored, so it wraps if the height exceeds the
        // short range.
        lineHeight = (short) (TipPanel.getItemHeight(8) + 6);
        // The group is rebuilt on every call. Commands are added only when addGroup returns 0.
        CommandBar.removeGroup("amryinfo", true);
        int addResult = CommandBar.addGroup("amryinfo");
        if (addResult == 0) {
            // Integer division spreads the leftover height over five gaps. For example, with
            // height 300, item height 20 and lineHeight 26: (300 - 30 - 40 - 104) / 5 = 25.
            int spacing = ((listRect[3] - 30) - (TipPanel.getItemHeight(8) * 2) - (lineHeight * 4)) / 5;
            String[] commands = new String[]{"armycheck0", "armycheck1", "armycheck2", "armycheck3", "armycheck4", "armygonggao", "armyxuanyan", "armytuichujieshang", "army_escort", "army_mall", "army_resetName"};
            // Only the first seven commands share the 2545 icon. The rest are registered one by
            // one below.
            for (int i = 0; i < 7; i++) {
                CommandRegistry.registerWithValues(commands[i], 2, 2545, 2545);
            }
            int iconId;
            // The owner check compares the mailbox note text with the player's role name. Both
            // this icon choice and the rename button placement depend on it.
            if (CountryState.getMailboxNoteText().equals(PlayerData.getRoleName())) {
                iconId = 2825;
            } else {
                iconId = 3122;
            }
            CommandRegistry.registerWithValues(commands[7], 18, iconId, iconId);
            int y = listRect[1] + spacing + spacing + lineHeight + ((lineHeight - TipPanel.getItemHeight(8)) / 2);
            CommandBar.addCommand("amryinfo", commands[0], (listRect[0] + listRect[2]) - tabWidth - 10, y);
            int y2 = y + lineHeight + spacing;
            CommandBar.addCommand("amryinfo", commands[1], (listRect[0] + (listRect[2] / 2)) - tabWidth - 10, y2);
            CommandBar.addCommand("amryinfo", commands[2], (listRect[0] + listRect[2]) - tabWidth - 10, y2);
            int y3 = y2 + lineHeight + spacing;
            CommandBar.addCommand("amryinfo", commands[3], (listRect[0] + (listRect[2] / 2)) - tabWidth - 10, y3);
            CommandBar.addCommand("amryinfo", commands[4], (listRect[0] + listRect[2]) - tabWidth - 10, y3);
            int y4 = y3 + spacing + 10 + lineHeight + 10;
            CommandBar.addCommand("amryinfo", commands[5], (listRect[0] + listRect[2]) - tabWidth - 10, y4);
            CommandBar.addCommand("amryinfo", commands[6], (listRect[0] + listRect[2]) - tabWidth - 10, y4 + TipPanel.getItemHeight(8) + 10);
            CommandBar.addCommand("amryinfo", commands[7], allyPanelBounds[0], (armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight);
            String command = commands[8];
            CommandRegistry.registerWithValues(command, 18, 12077, 12077);
            int cmdWidth = CommandRegistry.widthOf(command);
            // The mall button is placed two widths of the escort button away, so both use the
            // escort button's width.
            CommandBar.addCommand("amryinfo", command, allyPanelBounds[0] + cmdWidth + 15, (armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight);
            String command2 = commands[9];
            CommandRegistry.registerWithValues(command2, 18, 12080, 12080);
            CommandBar.addCommand("amryinfo", command2, allyPanelBounds[0] + ((cmdWidth + 15) * 2), (armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight);
            String command3 = commands[10];
            CommandRegistry.registerWithValues(command3, 2, 2582, 2582);
            int x = (listRect[0] + (listRect[2] / 2)) - tabWidth - 10;
            int y5 = listRect[1] + spacing + ((lineHeight - TipPanel.getItemHeight(8)) / 2);
            // The rename button is moved off screen for anyone but the owner
            if (!CountryState.getMailboxNoteText().equals(PlayerData.getRoleName())) {
                x = -100;
                y5 = -100;
            }
            CommandBar.addCommand("amryinfo", command3, x, y5);
        }
        armyInfoFocus = -1;
        // Corp info is requested only when no amounts are cached and a request id is known.
        if (amountList == null && CountryState.getLastRequestId() > 0) {
            sendCountryCorpInfo(CountryState.getLastRequestId());
        }
    }

    public static void sendCountryCorpRoleRequest(int role1, int role2) {
        BaseIO.openDos("reqCountryCorpRoleList");
        // role1 is truncated to a byte and role2 to a short. This byte-then-short order is the
        // payload of message 5174.
        BaseIO.writeByte("reqCountryCorpRoleList", (byte) role1);
        BaseIO.writeShort("reqCountryCorpRoleList", (short) role2);
        byte[] data = BaseIO.dos2DataArray("reqCountryCorpRoleList");
        BaseIO.closeDos("reqCountryCorpRoleList");
        NetSender.send((short) 5174, data);
    }

    public static void sendCountryTechTransfer(byte param1, short param2) {
        BaseIO.openDos("reqCountryTechTransfer");
        BaseIO.writeByte("reqCountryTechTransfer", param1);
        BaseIO.writeShort("reqCountryTechTransfer", param2);
        byte[] data = BaseIO.dos2DataArray("reqCountryTechTransfer");
        BaseIO.closeDos("reqCountryTechTransfer");
        NetSender.send((short) 5129, data);
        // The send time is recorded only after the message has been queued.
        lastReqTime = BaseUtil.getCurTime();
    }

    public static int handlePrepareMenu() {
        if (DialogScreen.checkReturnOnly() == 0) {
            UiWidgets.MenuManager.removeGroup("prepare", true);
            return 0;
        }
        String[] menuIds = new String[]{"prepare_city", "prepare_mana", "prepare_apply", "prepare_tool", "prepare_join", "prepare_return", "prepare_quit"};
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("prepare", UiWidgets.MenuManager.getFreeIndex("prepare") - 1);
            BaseInput.clearState();
        }
        String result = UiWidgets.MenuManager.handleInput("prepare", 3);
        if (!result.endsWith("2")) {
            return -1;
        }
        // The last character is the event code, and the rest is the menu id.
        String action = result.substring(0, result.length() - 1);
        if (action.equals(menuIds[0])) {
            long poolId = cityPoolId;
            // A city view opens directly only when quitting is allowed and the record has status
            // 0. Status 1 requests data in mode 0, and other statuses do nothing.
            if (canQuit) {
                if (RecordTable2.indexOf(poolId) >= 0) {
                    int status = RecordTable2.getStatus(poolId);
                    if (status == 0) {
                        GuildState.setCurrentCity(poolId);
                        GuildState.openCityView();
                        PageMain.setStatus(10);
                    } else if (status == 1) {
                        GuildState.setRequestMode(0);
                        GuildState.requestCityData(0, poolId, null);
                        TipPanel.showMessage(TextRes.get(188, "di_联网城池数据", null));
                    }
                } else {
                    GuildState.setRequestMode(1);
                    GuildState.requestCityData(1, poolId, null);
                    GuildState.setReturnMode((byte) 1);
                    confirmState = 5;
                    TipPanel.showMessage(TextRes.get(188, "di_联网城池数据", null));
                }
            } else {
                // This path is identical to the missing-record branch above. It asks for a mode 1
                // fetch and sets confirmState 5 so the reply is handled.
                GuildState.setRequestMode(1);
                GuildState.requestCityData(1, poolId, null);
                GuildState.setReturnMode((byte) 1);
                confirmState = 5;
                TipPanel.showMessage(TextRes.get(188, "di_联网城池数据", null));
            }
        } else if (action.equals(menuIds[1])) {
            armyCreating = true;
            sendCountryRoleRequest(prepareCountryId, null, 1);
            confirmState = 1;
            isAdmin = 0;
            prepareMemMenu(0);
        } else if (action.equals(menuIds[2])) {
            sendApplyRoleRequest(1);
            armyCreating = true;
            confirmState = 1;
            prepareMemMenu(1);
        } else if (action.equals(menuIds[3])) {
            confirmState = 3;
            prepareToolMenu();
        } else if (action.equals(menuIds[4])) {
            // Join and quit close the menu after sending without removing the "prepare" group.
            // Only the return entry removes it.
            sendChooseCountry(prepareCountryId);
            TipPanel.showMessage(TextRes.get(523, "di_提示参与建国", null));
            return 0;
        } else if (action.equals(menuIds[5])) {
            UiWidgets.MenuManager.removeGroup("prepare", true);
            return 0;
        } else if (action.equals(menuIds[6])) {
            sendQuitPrepare();
            TipPanel.showMessage(TextRes.get(524, "di_提示退出建国", null));
            return 0;
        }
        return -1;
    }
}
