package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.CountryData;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;

public class CountryPanel {
    public static final byte MENU_ID_ARMY = 22;
    public static final byte ACTION_CREATE_ARMY = 2;
    public static short[] enterKuRect;
    public static int focusArea;
    public static short[][] armyStats;
    public static short[] announceRect;
    public static byte menuState;
    public static String[][] memberNames;
    public static short[] declarationRect;
    public static short[] upButtonRect;
    public static short[] conscriptRect;
    public static short[] downButtonRect;
    public static short[] pageRect;
    public static byte situationTab;
    public static int armyRowHeight;
    public static int rowHeight;
    public static byte detailState;
    public static byte cityFocus;
    public static byte cityFlag;
    public static long detailId;
    public static byte cityListEmpty;
    public static byte selectedIndex2;
    public static byte armyTab;
    public static byte armyFocus;
    public static int pendingCount;
    public static int[] pendingIds;
    public static final byte LAYOUT_W = 14;
    public static final byte STATE_LIST = 2;
    public static long[] memberIds;
    public static short[] identityRect;
    public static short[] memberListRect;
    public static int memberPage;
    public static final byte DONATE_COIN_STEP = 2;
    public static short[] memberPageRect;
    public static short[][] armyPages;
    public static final byte LAYOUT_H = 16;
    public static final byte MENU_STATE_COUNTER = 4;
    public static byte memberMode;
    public static byte infoFocus;
    public static short[] memberTitleRect;
    public static final byte ACTION_REPLY = 3;
    public static short[] walkerTypes;
    public static final byte LAYOUT_X = 18;
    public static String[] walkerNames;
    public static String[][] armyNames;
    public static byte donateMode;
    public static boolean showPageHost;
    public static String[][] armyTypes;
    public static short[] meritRect;
    public static short[][] armyCounts;
    public static short[] contributionRect;
    public static short[] actionButtonRect;
    public static short[][] armyMax;
    public static short[] electionRect;
    public static short[] firstTabRect;
    public static String[][] armyLeaders;
    public static short[] secondTabRect;
    public static byte[][] leaderGenders;
    public static byte[][] leaderLevels;
    public static boolean firstTabLoading;
    public static final byte STEP_THREE = 3;
    public static boolean secondTabLoading;
    public static byte pendingAction;
    public static final int act_walk = 4;
    public static short[] walkerRect;
    public static byte subState;
    public static short[] panelRect;
    public static boolean armyCreating;
    public static short[] listRect;
    public static int electionWidth;
    public static int lineSpacing;
    public static int walkerPage;
    public static String noticeText;
    public static String declarationText;

    /**
     * This dispatches on menuState. State 0 is the illustration, STATE_LIST is the rank list,
     * STEP_THREE waits for the confirm dialog, and state 4 is the restore prompt. It returns 0
     * when the step finishes and -1 while it is still running or the state is unknown.
     */
    public static int processStateMachine() {
        if (menuState == 0) {
            return updateIllustration();
        }
        if (menuState == STATE_LIST) {
            int rankResult = handleMemberRank();
            if (rankResult == 1) {
                // The name is taken from the selectedIndex2 row and the selected "memberrank"
                // entry. The same pair is read again when the player confirms, so neither
                // selection may change while the dialog is open.
                TipPanel.showDialog(TextRes.getText(432, "re_提示添加游民", new String[][]{{"君主名", memberNames[selectedIndex2][UiWidgets.ScrollList.getSelectedByName("memberrank")]}}), 0);
                menuState = STEP_THREE;
            } else if (rankResult == 0) {
                DialogScreen.isScrolling = true;
                return 0;
            }
        } else if (menuState == STEP_THREE) {
            int selection = TipPanel.waitForResult();
            if (selection == 1) {
                menuState = STATE_LIST;
            } else if (selection == 0) {
                // Confirming sends operation 2 with the first element of each of the four
                // armyStats rows, then returns 0. Cancelling (result 1) returns to the list state
                // without sending anything.
                sendVagrantSet(2, -1, memberNames[selectedIndex2][UiWidgets.ScrollList.getSelectedByName("memberrank")], 1, armyStats[0][0], armyStats[1][0], armyStats[2][0], armyStats[3][0], -1);
                TipPanel.showMessage(TextRes.getText(2173, "di_添加游民", null));
                return 0;
            }
        } else if (menuState == 4) {
            return handleNetworkRestore();
        }
        return -1;
    }

    public static void resetScreen() {
        DialogScreen.drawStatePanel();
    }

    public static void drawArmyTab() {
        int titleHeight = TipPanel.getItemHeight(12);
        int rowSpace = TipPanel.getItemHeight(8);
        int x = listRect[0] + 10;
        int y = listRect[1] + titleHeight + 10;
        if (UiWidgets.ScrollList.getItemCountByName("tabarmy") <= 0) {
            TipPanel.drawFrame(5, x, y, listRect[2] - 20, listRect[3] - titleHeight - TipPanel.getItemHeight(41) - 20);
            // Either still waiting for the server or the list is really empty
            TipPanel.drawText(armyTab == 0 && firstTabLoading || armyTab == 1 && secondTabLoading
                    ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
                    : TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null), x + 5, y + 10, 8321219, 0, 0);
        } else {
            // An armyTab of -1 is only switched to the first tab once rows exist. The page
            // indicator below checks for -1 separately.
            if (armyTab == -1) {
                armyTab = 0;
            }
            int[] scroll = UiWidgets.ScrollList.getScrollInfo("tabarmy");
            int listX = scroll[0];
            int listY = scroll[1];
            int listW = scroll[2];
            int listH = scroll[3];
            int offset = scroll[4];
            // When drawScrollBar returns false, the rows also take the 20 pixels that would
            // otherwise be left for the bar.
            int width = listW + (UiWidgets.ScrollList.drawScrollBar("tabarmy", listX + listW, listY + 5, listH - 10) ? 0 : 20);
            // The caller's clip is saved here and restored after the rows are drawn, so rows
            // cannot paint outside the list.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, width, listH);
            for (int row = 0; row < UiWidgets.ScrollList.getItemCountByName("tabarmy"); row++) {
                int itemY = UiWidgets.ScrollList.getItemY("tabarmy", row);
                // Only rows inside the visible area are drawn
                if (itemY + armyRowHeight - offset > 0 && itemY - offset <= listRect[3] - titleHeight - rowSpace) {
                    boolean selected = focusArea == 1 && UiWidgets.ScrollList.getSelectedByName("tabarmy") == row && armyFocus == 0;
                    int rowTop = listY + itemY;
                    int drawY = rowTop - offset;
                    TipPanel.drawFrame(5, listX, drawY, width, armyRowHeight);
                    String name = armyNames[armyTab][row];
                    String type = armyTypes[armyTab][row];
                    short count = armyCounts[armyTab][row];
                    short max = armyMax[armyTab][row];
                    String leader = armyLeaders[armyTab][row];
                    String gender;
                    if (leaderGenders[armyTab][row] == 0) {
                        gender = TextRes.getText(222, "di_\u5973", null);
                    } else {
                        gender = TextRes.getText(221, "di_\u7537", null);
                    }
                    byte level = leaderLevels[armyTab][row];
                    String title = name + "(" + type + " " + (int) count + "/" + (int) max + ")";
                    int textX = listX + 5;
                    TipPanel.drawLabel(title, textX, drawY, 0, 13421772);
                    TipPanel.drawLabel(TextRes.getText(469, "di_\u519b\u56e2\u957f", null) + leader + "(" + gender + " "
                            + TextRes.getText(32, "res_\u5c06\u9886\u7b49\u7ea7",
                            new String[][]{{"\u7b49\u7ea7", "" + (int) level}}) + ")", textX, lineSpacing + listY + itemY - offset, 0,
                            13421772);
                    if (selected) {
                        TipPanel.drawFrame(3, listX - 2, rowTop - 3 - offset, listRect[2] - 6 - 20, armyRowHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            TipPanel.drawSeparator(listX, listY + listRect[3] - TipPanel.getItemHeight(41) - titleHeight - 15, 10, width, "", false);
        }
        TipPanel.drawButton(firstTabRect[0], firstTabRect[1], 12, firstTabRect[2], armyTab == 0 ? 2433 : 2432, armyTab == 0);
        TipPanel.drawButton(secondTabRect[0], secondTabRect[1], 12, secondTabRect[2], armyTab == 1 ? 2435 : 2434, armyTab == 1);
        TipPanel.drawButton(actionButtonRect[0], actionButtonRect[1], 48, actionButtonRect[2], 2820, armyFocus == 1 && focusArea == 1);
        TipPanel.drawButton(upButtonRect[0], upButtonRect[1], 40, upButtonRect[2], 2612, armyFocus == 2 && focusArea == 1);
        short currentPage;
        short totalPages;
        // armyPages[tab] holds the total page count at index 0 and the current page at index 1.
        // Before any tab or page data exists, this falls back to 0 of 0.
        if (armyTab != -1 && armyPages != null) {
            currentPage = armyPages[armyTab][1];
            totalPages = armyPages[armyTab][0];
        } else {
            totalPages = 0;
            currentPage = 0;
        }
        DialogScreen.drawPageIndicator(pageRect[0] + pageRect[2] / 2, pageRect[1], currentPage, totalPages);
        TipPanel.drawButton(downButtonRect[0], downButtonRect[1], 40, downButtonRect[2], 2617, armyFocus == 4 && focusArea == 1);
    }

    public static void initCityMenu() {
        String[] strArr = {"up", "page", "down", "return"};
        short in = DialogScreen.dialogRect[0];
        int width1 = TipPanel.getItemWidth(40);
        // Four buttons of equal width share three gaps across the dialog. For example, with a
        // width of 400 and buttons of 70, each gap is (400 - 280) / 3 = 40.
        int gap = (DialogScreen.dialogRect[2] - width1 * 4) / 3;
        short[][] ss = {{3450, 3450}, {2231, 2230}, {2243, 2242}, {2237, 2236}, {2199, 2198}, {2241, 2240}};
        UiWidgets.CommandBuffer.clearAll();
        UiWidgets.MenuManager.removeGroup("city",true);
        UiWidgets.CommandBuffer.addCommand(strArr[0], 40, 2612, 2612, "", width1);
        UiWidgets.CommandBuffer.addSimpleCommand(strArr[1], width1, DialogScreen.getReturnHeight());
        UiWidgets.CommandBuffer.addCommand(strArr[2], 40, 2617, 2617, "", width1);
        UiWidgets.CommandBuffer.addCommand(strArr[3], 40, 2547, 2547, "", width1);
        // Positions are only added when addGroup returns 0.
        if(UiWidgets.MenuManager.addGroup("city")==0){
            UiWidgets.MenuManager.addItemWithPosition("city", strArr[0], in, DialogScreen.buttonY);
            // The page label is narrower than a button, so it is centred inside the second slot
            // both across and down.
            UiWidgets.MenuManager.addItemWithPosition("city", strArr[1], in + width1 + gap + (width1 - DialogScreen.getTripleWidth()) / 2, DialogScreen.buttonY + (TipPanel.getItemHeight(40)-DialogScreen.getReturnHeight())/2);
            UiWidgets.MenuManager.addItemWithPosition("city", strArr[2], in + (gap + width1) * 2, DialogScreen.buttonY);
            // The return button is aligned to the dialog's right edge instead of using the
            // computed gap.
            UiWidgets.MenuManager.addItemWithPosition("city", strArr[3], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - width1, DialogScreen.buttonY);
        }
        UiWidgets.PanelLayout.removePanel("city");
        UiWidgets.PanelLayout.addPanel("city", new short[]{DialogScreen.dialogRect[0], (short) (DialogScreen.dialogRect[4]), DialogScreen.dialogRect[2], (short) (DialogScreen.dialogRect[5])});
        for (int i = 0; i < 6; i++) {
            UiWidgets.PanelLayout.addItemFlagged("city", ss[i], "", false, (byte) 43);
        }
        UiWidgets.ScrollList.removeList("city");
        UiWidgets.ScrollList.addList("city", new short[]{(short) (DialogScreen.dialogRect[0] + 5), (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5), (short) (DialogScreen.dialogRect[2] - 30), (short) (DialogScreen.dialogRect[5] - DialogScreen.footerGap - 10)});
        // cityFlag is 0 while the first-page city list request is sent and is set to -1
        // afterwards.
        cityFlag = 0;
        cityListEmpty = 0;
        sendReqCityList(0, 1);
        cityFocus = 1;
        cityFlag = -1;
    }

    public static void layoutPanels() {
        int ih = TipPanel.getItemHeight(8);
        int ih2 = TipPanel.getItemHeight(41);
        int l = TipPanel.getItemWidth(8);
        // Five button rows share six gaps. For example, with a list height of 300 and buttons of
        // 30, each gap is (300 - 150) / 6 = 25. Each rectangle then sits k gaps and k-1 buttons
        // down, raised by 10.
        int i1 = ((listRect[3] - (ih * 5)) / 6);
        rowHeight = i1;
        meritRect = new short[]{(short) (listRect[0] + listRect[2] - l - 10 - 80), (short) (listRect[1] + i1 - 10), (short) l, (short) ih};
        contributionRect = new short[]{meritRect[0], (short) (listRect[1] + i1 * 2 + ih - 10), (short) l, (short) ih};
        identityRect = new short[]{meritRect[0], (short) (listRect[1] + i1 * 3 + ih * 2 - 10), (short) l, (short) ih};
        electionRect = new short[]{meritRect[0], (short) (listRect[1] + i1 * 4 + ih * 3 - 10), (short) electionWidth, (short) ih};
        enterKuRect = new short[]{(short) (panelRect[0] + 25), (short) ((panelRect[1] + panelRect[3]) - 15 - ih2), (short) TipPanel.getItemWidth(41), (short) ih2};
        infoFocus = 1;
        focusArea = 1;
        // The page host gets its default page for every role type except 4 and 5, which get an
        // empty page.
        if (PlayerData.getRoleType() != 5 && PlayerData.getRoleType() != 4) {
            AppControllers.pageHost.showPage(AppControllers.pageHost.defaultPage);
        } else {
            AppControllers.pageHost.showPage("");
        }
    }

    public static void sendReqCreateApplyRoleList(int page) {
        // The same stream key has to be used for open, write, convert and close. The stream is
        // closed before the data is sent as message 5192.
        BaseIO.openDos("reqCountryCreateApplyRoleList");
        // The page number is narrowed to a short.
        BaseIO.writeShort("reqCountryCreateApplyRoleList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateApplyRoleList");
        BaseIO.closeDos("reqCountryCreateApplyRoleList");
        NetSender.send((short) 5192, data);
    }

    public static void onCountryActionResult(String key) {
        // A leading byte of 0 means the country exists. Any other value shows only the "country
        // not present" tip and reads nothing more.
        if (BaseIO.readByte(key) == 0) {
            // The result byte is read before the country and member blocks, and all four member
            // blocks are always read, so the packet is consumed in the same order whatever the
            // result is.
            byte result = BaseIO.readByte(key);
            readCountryBase(key);
            readMemberInfo(key);
            readMemberInfo(key);
            readMemberInfo(key);
            readMemberInfo(key);
            boolean failed = false;
            if (result == 0) {
                TipPanel.setWaiting(false);
            } else {
                failed = true;
            }
            if (failed) {
                TipPanel.showTip(TextRes.getText(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null));
            }
        } else {
            TipPanel.showTip(TextRes.getText(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null));
        }
    }

    public static int handleDonateInput() {
        // When checkReturnOnly gives 0, this answers with the last menu index, the same index the
        // 262144 key selects.
        if (DialogScreen.checkReturnOnly() == 0) {
            return UiWidgets.MenuManager.getItemCount("sui_donate") - 1;
        }
        UiWidgets.VerticalPanelCache.handleInput("sui_donate", 3);
        // Pressing key 1 on the first item switches donateMode back to 0 when entry[7] is greater
        // than entry[3]. The input state is cleared so the key is not handled again.
        if (UiWidgets.MenuManager.getSelectedIndex("sui_donate") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
                && UiWidgets.VerticalPanelCache.getEntry("sui_donate")[7] > UiWidgets.VerticalPanelCache.getEntry("sui_donate")[3]) {
            donateMode = 0;
            BaseInput.clearState();
        }
        if (BaseInput.isSingleKeyPressed(262144)) {
            donateMode = 1;
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelection("sui_donate", UiWidgets.MenuManager.getItemCount("sui_donate") - 1);
            BaseInput.clearState();
        }
        // Menu input uses mode 3 while donateMode is 1 and mode 2 otherwise. A selection counts
        // only when the result ends with "2".
        if (UiWidgets.MenuManager.handleInput("sui_donate", donateMode != 1 ? 2 : 3).endsWith("2")) {
            return UiWidgets.MenuManager.getSelectedIndex("sui_donate");
        }
        return -1;
    }

    public static int handleNetworkRestore() {
        // The popup group is removed before the choice is acted on. Choice 0 sends operation 0 for
        // the selected walker, and choice 1 closes without sending.
        if (DialogScreen.getStateCompText().endsWith("2")) {
            byte sel = UiWidgets.MenuManager.getSelectedIndex("statecompop");
            UiWidgets.MenuManager.removeGroup("statecompop", true);
            if (sel == 0) {
                // Only walkerTypes[0] is sent, whichever walker row is selected.
                sendVagrantSet(0, -1, walkerNames[UiWidgets.ScrollList.getSelectedByName("walker")], walkerTypes[0], -1, -1, -1, -1, -1);
                TipPanel.showMessage(TextRes.getText(433, "di_联网恢复国民", null));
                return 0;
            }
            if (sel == 1) {
                return 0;
            }
        }
        return -1;
    }

    public static void dispatchSubState() {
        // Sub-states 1, 3, 5 and any other value not listed here do nothing.
        byte mode = subState;
        if (mode == 0) {
            updateListPage();
        } else if (mode == 2) {
            updateMemberPage();
        } else if (mode == 4) {
            updateArmyPage();
        } else if (mode == 6) {
            updateSituationPage();
        } else if (mode == 7) {
            updateTreasuryPage();
        }
    }

    public static void drawSituationInfo() {
        int fontHeight = BasePaint.getFontHeight();
        // The abdication notice appears only while time remains. For example, 90500 ms is passed
        // to formatTime as 90 seconds.
        if (CountryData.getAbdicateRemainMs() > 0L) {
            int y = electionRect[1] + rowHeight + electionRect[3];
            int x = listRect[0] + 10;
            TipPanel.drawText(TextRes.getText(446, "di_\u56fd\u738b\u8ba9\u4f4d", null) + CountryData.getAbdicateTarget(), x, y,
                    8321219, 0, 0);
            int nextY = y + lineSpacing;
            TipPanel.drawText(TextRes.getText(447, "di_\u8fd8\u5269\u4f59", null) + TipPanel.formatTime(CountryData.getAbdicateRemainMs() / 1000L),
                    x, nextY, 6280918, 0, 0);
        }
        String merit = TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ":" + PlayerData.getMerit();
        TipPanel.drawText(merit, listRect[0] + 10, meritRect[1] + (meritRect[3] - fontHeight) / 2, 8321219, 0, 0);
        // The focus values are 0 for identity, 1 for the bottom button, 2 for merit, 3 for
        // contribution and 4 for election. Highlights appear only when focusArea is 1.
        TipPanel.drawButton(meritRect[0], meritRect[1], 8, meritRect[2], 2659, infoFocus == 2 && focusArea == 1);
        String contribution = TextRes.getText(444, "di_\u8d21\u732e", null) + ":" + PlayerData.getContribution();
        TipPanel.drawText(contribution, listRect[0] + 10, contributionRect[1] + (contributionRect[3] - fontHeight) / 2, 8321219, 0, 0);
        TipPanel.drawButton(contributionRect[0], contributionRect[1], 8, contributionRect[2], 2659, infoFocus == 3 && focusArea == 1);
        String identity = TextRes.getText(3252, "di_\u8eab\u4efd", null) + ":"
                + CountryData.getTitleName(PlayerData.getOfficialRank());
        TipPanel.drawText(identity, listRect[0] + 10, identityRect[1] + (identityRect[3] - fontHeight) / 2, 8321219, 0, 0);
        TipPanel.drawButton(identityRect[0], identityRect[1], 8, identityRect[2], 2545, infoFocus == 0 && focusArea == 1);
        String electionLabel = TextRes.getText(445, "di_\u8f6e\u9009\u65f6\u95f4", null);
        TipPanel.drawText(electionLabel, listRect[0] + 10, electionRect[1] + (electionRect[3] - fontHeight) / 2, 8321219, 0, 0);
        String electionTime = TipPanel.formatTime(CountryData.getElectionTime());
        int timeX = listRect[0] + 10 + BasePaint.getStringWidth(electionLabel);
        TipPanel.drawText(electionTime, timeX, electionRect[1] + (electionRect[3] - fontHeight) / 2, 6280918, 0, 0);
        TipPanel.drawButton(electionRect[0], electionRect[1], 8, electionRect[2], 2659, infoFocus == 4 && focusArea == 1);
        // The bottom button depends on whether the player is the king and is abdicating
        if (CountryData.getTitleName(PlayerData.getOfficialRank()).equals(TextRes.getText(330, "di_\u56fd\u738b", null))) {
            if (CountryData.getAbdicateRemainMs() > 0L) {
                TipPanel.drawButton(enterKuRect[0], enterKuRect[1], 41, enterKuRect[2], 3268, infoFocus == 1 && focusArea == 1);
            } else {
                TipPanel.drawButton(enterKuRect[0], enterKuRect[1], 41, enterKuRect[2], 2862, infoFocus == 1 && focusArea == 1);
            }
        } else {
            TipPanel.drawButton(enterKuRect[0], enterKuRect[1], 41, enterKuRect[2], 2828, infoFocus == 1 && focusArea == 1);
        }
        // The page host is centred horizontally using the width of resource 10800 and is aligned
        // with the top of the bottom button.
        AppControllers.pageHost.draw((BaseUtil.getScreenW() - BaseRes.getResWidth(10800, 0)) / 2, enterKuRect[1], showPageHost);
    }

    public static void openDetail(long id) {
        detailId = id;
        // The id is stored before the detail view is reset, and its state then starts at 0.
        MemberDetail.reset();
        detailState = 0;
    }

    public static void initSituationMenu() {
        int buttonW = TipPanel.getItemWidth(8);
        int buttonH = TipPanel.getItemHeight(8);
        int bottomH = TipPanel.getItemHeight(41);
        int buttonX = listRect[0] + listRect[2] - 15 - buttonW;
        // Six button rows share seven equal gaps. For example, with a height of 330 and buttons of
        // 30, each gap is (330 - 180) / 7 = 21.
        rowHeight = (listRect[3] - buttonH * 6) / 7;
        String[] cmds = {"ts_guoming", "ts_guodu", "ts_guowang", "ts_paiming", "ts_chengchi", "ts_chengyuan", "ts_kejilv",
                "ts_minsheng", "ts_gonggao", "ts_xuanyan", "ts_enterguoku", "ts_zhengdiaobm"};
        UiWidgets.MenuManager.removeGroup("Tab_Situation_CmdList", true);
        int rowY = listRect[1] + rowHeight - 10;
        if (UiWidgets.MenuManager.addGroup("Tab_Situation_CmdList") == 0) {
            // Only the first eight commands go into the two-column grid, which makes four rows.
            // The later commands are placed at fixed rectangles.
            for (int idx = 0; idx < 8; idx++) {
                String cmd = cmds[idx];
                int res;
                if (idx == 0) {
                    res = 2582;
                } else {
                    res = 2545;
                }
                // For anyone other than the king, the first entry becomes a 1x1 simple command but
                // still takes its grid slot.
                if (idx == 0 && CountryData.getKingId() != PlayerData.getPlayerId()) {
                    UiWidgets.CommandBuffer.addSimpleCommand(cmds[idx], 1, 1);
                } else {
                    UiWidgets.CommandBuffer.addCommand(cmds[idx], 8, res, res, "\u67e5\u770b", buttonW);
                }
                int margin = ScreenInfo.isSmallScreen() ? 30 : 80;
                // Two buttons per row: even indices on the left half, odd ones on the right
                if (idx % 2 == 0) {
                    UiWidgets.MenuManager.addItemWithPosition("Tab_Situation_CmdList", cmd, listRect[0] + listRect[2] / 2 - buttonW - 10 - margin, rowY);
                } else {
                    UiWidgets.MenuManager.addItemWithPosition("Tab_Situation_CmdList", cmd, listRect[0] + listRect[2] - buttonW - 10 - margin, rowY);
                    rowY += rowHeight + buttonH;
                }
            }
        }
        // The announcement and declaration rectangles sit on rows five and six of the same grid:
        // each top is that many gaps plus one fewer button heights below the list top.
        announceRect = new short[]{(short) buttonX, (short) (listRect[1] + rowHeight * 5 + buttonH * 4), (short) buttonW, (short) buttonH};
        declarationRect = new short[]{(short) buttonX, (short) (listRect[1] + rowHeight * 6 + buttonH * 5), (short) buttonW, (short) buttonH};
        UiWidgets.CommandBuffer.addCommand(cmds[8], 8, 2618, 2618, "\u516c\u544a", buttonW);
        UiWidgets.MenuManager.addItemWithPosition("Tab_Situation_CmdList", cmds[7], announceRect[0], announceRect[1] + 10);
        UiWidgets.CommandBuffer.addCommand(cmds[9], 8, 2618, 2618, "\u5ba3\u8a00", buttonW);
        UiWidgets.MenuManager.addItemWithPosition("Tab_Situation_CmdList", cmds[8], declarationRect[0], declarationRect[1] + 10);
        enterKuRect = new short[]{(short) (panelRect[0] + 25), (short) (panelRect[1] + panelRect[3] - 15 - bottomH), (short) TipPanel.getItemWidth(41), (short) bottomH};
        // The conscript button sits 15 pixels to the right of the treasury button, at the same
        // height and with the same size.
        conscriptRect = new short[]{(short) (enterKuRect[0] + enterKuRect[2] + 15), enterKuRect[1], (short) TipPanel.getItemWidth(41), (short) bottomH};
        UiWidgets.CommandBuffer.addCommand(cmds[10], 41, 2827, 2827, "\u8fdb\u5165\u56fd\u5e93", enterKuRect[2]);
        UiWidgets.MenuManager.addItemWithPosition("Tab_Situation_CmdList", cmds[10], enterKuRect[0], enterKuRect[1]);
        UiWidgets.CommandBuffer.addCommand(cmds[11], 41, 2913, 2913, "\u5f81\u8c03\u5175\u9a6c", conscriptRect[2]);
        UiWidgets.MenuManager.addItemWithPosition("Tab_Situation_CmdList", cmds[11], conscriptRect[0], conscriptRect[1]);
        situationTab = 3;
        focusArea = 1;
    }

    public static void handleLoadResult(String str) {
        // Names are read unless the first byte is 1. armyCreating is cleared in either case.
        if (BaseIO.readByte(str) != 1) {
            readNameList(str);
        }
        armyCreating = false;
        // The member menu is only opened again when pendingAction is 1.
        if (pendingAction == 1) {
            prepareMemMenu(1);
        }
    }
}
