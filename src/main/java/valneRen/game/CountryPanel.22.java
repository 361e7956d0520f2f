package valneRen.game;

import java.lang.reflect.Array;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.CountryState;
import valneRen.data.ItemBag;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;

public class CountryPanel {
    public static short[] returnBtnRect;
    public static short[][] allyAssignRes;
    public static String[] newsTexts;
    public static String[][] allyNames;
    public static int selectedCountryTab;
    public static long[][] allyAssignTimes;
    public static int pressedCountryTab;
    public static String[][] allyCodes;
    public static String[][] allyKings;
    public static byte menuState;
    public static String[][] memberNames;
    public static byte[][] allyFlags;
    public static short[][] allyCityCounts;
    public static byte stageState;
    public static byte layerMode;
    public static int count;
    public static String illuText;
    public static byte currentMode;
    public static byte illuScrollMode;
    public static byte menuAction;
    public static byte dirtyFlag;
    public static final byte KIND_TWO = 2;
    public static byte hoverRow;
    public static final byte ROLE_LEADER = 4;
    public static boolean busy2;
    public static byte selectedIndex2;
    public static byte actionType;
    public static String enemyKingName;
    public static byte ackState;
    public static int pendingPage;
    public static int cellHeight;
    public static int panelHeight;
    public static String pendingKey;
    public static final byte ROLE_OFFICER = 6;
    public static String[][] cityNames;
    public static long elapsedTime;
    public static final byte RECRUIT_STEP = 7;
    public static String noticeText;
    public static final byte KIND_TWELVE = 12;
    public static final byte FLAG_NONE = 0;
    public static byte refugeeState;
    public static short[][] cityCoords;
    public static byte armySelMode;
    public static final byte CODE_ALLY = 14;
    public static final byte KIND_ONE = 1;
    public static final byte ACTION_ADD = 2;
    public static byte confirmState;
    public static byte[] cityFlags;
    public static boolean dirty;
    public static byte memberMode;
    public static int[] barRect;
    public static final byte MODE_TWO = 2;
    public static final byte KIND_FOUR = 4;
    public static short[] memberListRect;
    public static int emptyFlag;
    public static byte helpStep;
    public static int armyCount;
    public static int actionStep;
    public static boolean busy4;
    public static String infoTitle;
    public static boolean dutyActive;
    public static boolean armyLoaded;
    public static byte cityFlag2;
    public static final int ROW_COUNT = 4;
    public static byte navState;
    public static final byte KIND_ELEVEN = 11;
    public static int lastErrorCode;
    public static short[] armyPanelRect2;
    public static short[] allyPanelBounds;
    public static short[] listRect;
    public static short[] switchBtnRect;
    /**
     * Computed once when the class loads, so later changes to TipPanel.innerWidth do not change
     * it.
     */
    public static int panelWidth = TipPanel.innerWidth - 10;
    /**
     * Integer scale of 5 per 240 pixels of screen width; for example, 480 gives 10.
     */
    public static int scaleX = screenWidth * 5 / 240;
    public static int tickCount;
    public static final short[][] buttonSets;
    public static String titleText;
    public static String countryNote;
    public static String cityTitle;
    public static String errorTitle;
    public static String contribBuffText;
    public static String contribGainText;
    public static String contribLossText;
    public static String infoKey;
    public static boolean[] allyDoneFlags;
    public static String memberLabel;
    public static long lastActionTime;

    public static void layoutCountryMenu() {
        armyPanelRect2 = DialogScreen.computeLayout();
        // Rects are x, y, width, height. The width loses 25 on each side. The height leaves room
        // for one button row plus 25.
        allyPanelBounds = new short[]{(short) (armyPanelRect2[0] + 25), (short) (armyPanelRect2[1] + DialogScreen.subtitleY), (short) (armyPanelRect2[2] - 50), (short) ((armyPanelRect2[3] - DialogScreen.subtitleY) - (25 + TipPanel.getItemHeight(40)))};
        listRect = new short[]{(short) (allyPanelBounds[0] + 5), (short) ((allyPanelBounds[1] + DialogScreen.footerGap) + 5), (short) (allyPanelBounds[2] - 10), (short) ((allyPanelBounds[3] - DialogScreen.footerGap) - 10)};
        int btnHeight = TipPanel.getItemHeight(40);
        int btnWidth = TipPanel.getItemWidth(40);
        UiWidgets.ScrollPanelManager.clear("country");
        // The scroll bounds start 5 above the panel and grow 5 in height.
        UiWidgets.ScrollPanelManager.setBounds("country", new short[]{allyPanelBounds[0], (short) (allyPanelBounds[1] - 5), allyPanelBounds[2], (short) (allyPanelBounds[3] + 5)});
        for (int i = 0; i < buttonSets.length; i++) {
            UiWidgets.ScrollPanelManager.addItem("country", buttonSets[i], "", false, (byte) 43);
        }
        selectedCountryTab = 0;
        // -1 means no tab is pressed.
        pressedCountryTab = -1;
        DialogScreen.flushPanel();
        // Both buttons share the same x, 25 in from the right edge. The return button sits 15
        // above the bottom.
        switchBtnRect = new short[]{(short) ((armyPanelRect2[0] + armyPanelRect2[2]) - btnWidth - 25), (short) (armyPanelRect2[1] + DialogScreen.headerY + 20), (short) btnWidth, (short) btnHeight};
        returnBtnRect = new short[]{(short) ((armyPanelRect2[0] + armyPanelRect2[2]) - 25 - btnWidth), (short) ((armyPanelRect2[1] + armyPanelRect2[3]) - 15 - btnHeight), (short) btnWidth, (short) btnHeight};
        CommandUi.CommandLayout.create(titleText, true);
        // Commands are registered and placed only while the layout is empty. Later calls keep the
        // first positions even if the rects change.
        if (CommandUi.CommandLayout.getCommandCount(titleText) == 0) {
            CommandUi.CommandBar.register("CM_return_btn", 17, 2547, 2547);
            CommandUi.CommandBar.register("CM_switch_btn", 17, 2824, 2824);
            CommandUi.CommandLayout.place(titleText, "CM_return_btn", returnBtnRect[0], returnBtnRect[1]);
            CommandUi.CommandLayout.place(titleText, "CM_switch_btn", switchBtnRect[0], switchBtnRect[1]);
        }
    }

    public static void layoutTrendsPanel() {
        // Two font lines plus 6. With a 16-pixel font this is 38.
        cellHeight = (BasePaint.getFontHeight() * 2) + 6;
        panelHeight = ((DialogScreen.dialogRect[5] - 20) - cellHeight) - BasePaint.getFontHeight();
        String[] buttonIds = new String[]{"trendsEnemy_jumpto", "trendsEnemy_flush", "trendsEnemy_up", "trendsEnemy_page", "trendsEnemy_down", "trendsEnemy_return"};
        int arrowItemWidth = TipPanel.getItemWidth(40);
        UiWidgets.MenuManager.create("trendsEnemy", true);
        UiWidgets.ButtonFactory.createButton(buttonIds[0], 8, 13024, 13024, "\u8df3\u8f6c", TipPanel.getItemWidth(8));
        UiWidgets.ButtonFactory.createButton(buttonIds[1], 8, 2574, 2574, "\u5237\u65b0", TipPanel.getItemWidth(8));
        UiWidgets.ButtonFactory.createButton(buttonIds[2], 40, 2612, 2612, "\u4e0a\u4e00\u9875", arrowItemWidth);
        UiWidgets.ButtonFactory.createLabel(buttonIds[3], DialogScreen.getTripleWidth(), DialogScreen.getTripleHeight());
        UiWidgets.ButtonFactory.createButton(buttonIds[4], 40, 2617, 2617, "\u4e0b\u4e00\u9875", arrowItemWidth);
        UiWidgets.ButtonFactory.createButton(buttonIds[5], 40, 2547, 2547, "\u8fd4\u56de", arrowItemWidth);
        // Buttons are added only once; the size and image setup above runs on every call.
        if (UiWidgets.MenuManager.getButtonCount("trendsEnemy") == 0) {
            UiWidgets.MenuManager.addButton("trendsEnemy", buttonIds[0], (DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]) - (arrowItemWidth * 2) - 20, (DialogScreen.dialogRect[4] + 5) + ((cellHeight - TipPanel.getItemHeight(8)) / 2));
            UiWidgets.MenuManager.addButton("trendsEnemy", buttonIds[1], (DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]) - arrowItemWidth - 10, (DialogScreen.dialogRect[4] + 5) + ((cellHeight - TipPanel.getItemHeight(8)) / 2));
            short firstButtonX = DialogScreen.dialogRect[0];
            // Four arrow-sized slots are spread across the dialog width. For example, with width
            // 400 and item width 70, gap = (400-280)/3 = 40 and step = 110. The slots start at 0,
            // 110, 220 and 330, and the return button lands on the last one.
            int buttonGap = (DialogScreen.dialogRect[2] - (arrowItemWidth * 4)) / 3;
            UiWidgets.MenuManager.addButton("trendsEnemy", buttonIds[2], firstButtonX, DialogScreen.buttonY);
            int buttonStep = buttonGap + arrowItemWidth;
            // The page label is centred inside the second slot.
            UiWidgets.MenuManager.addButton("trendsEnemy", buttonIds[3], firstButtonX + buttonStep + ((arrowItemWidth - DialogScreen.getTripleWidth()) / 2), DialogScreen.buttonY + ((TipPanel.getItemHeight(40) - DialogScreen.getTripleHeight()) / 2));
            UiWidgets.MenuManager.addButton("trendsEnemy", buttonIds[4], firstButtonX + buttonStep * 2, DialogScreen.buttonY);
            UiWidgets.MenuManager.addButton("trendsEnemy", buttonIds[5], (DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]) - arrowItemWidth, DialogScreen.buttonY);
        }
        UiWidgets.ScrollList.reset("trendsEnemy");
        short[] trendsRect = new short[]{(short) (DialogScreen.dialogRect[0] + 5), (short) (((DialogScreen.dialogRect[4] + 15) + cellHeight) + BasePaint.getFontHeight()), (short) (DialogScreen.dialogRect[2] - 30), (short) panelHeight};
        // Rows are added only when init returns 0 and there is news. Each row is its wrapped text
        // height plus 10.
        if (UiWidgets.ScrollList.init("trendsEnemy", trendsRect) == 0 && newsTexts != null && newsTexts.length > 0) {
            int i = 0;
            while (true) {
                if (i >= newsTexts.length) {
                    break;
                }
                UiWidgets.ScrollList.addRow("trendsEnemy", TipPanel.measureWrappedHeight(newsTexts[i], trendsRect[2]) + 10);
                i++;
            }
        }
        hoverRow = 0;
        busy2 = false;
    }

    /**
     * Fields must stay in this order and size: byte, short, int, long. soldierCount is cut to 16
     * bits, so values above 32767 wrap.
     */
    public static void sendConvertArmy(int armyType, int soldierCount, int integral, long simple) {
        BaseIO.openDos("reqCountryCreateUseItemConverArmy");
        BaseIO.writeByte("reqCountryCreateUseItemConverArmy", (byte) armyType);
        BaseIO.writeShort("reqCountryCreateUseItemConverArmy", (short) soldierCount);
        BaseIO.writeInt("reqCountryCreateUseItemConverArmy", integral);
        BaseIO.writeLong("reqCountryCreateUseItemConverArmy", simple);
        byte[] sdata = BaseIO.dos2DataArray("reqCountryCreateUseItemConverArmy");
        BaseIO.closeDos("reqCountryCreateUseItemConverArmy");
        NetSender.send((short) 5204, sdata);
    }

    /**
     * This is a two-phase wait driven by pendingPage. In phase 0 it returns 0 while the tip
     * reports a value of 0 or more. Once the tip ends, it opens the confirm dialog only if
     * elapsedTime is positive; if not, it stays in phase 0. In phase 1 it returns 0 once the
     * dialog does. Every other case returns -1. pendingPage is never reset here.
     */
    public static int updateSendState() {
        if (pendingPage == 0) {
            if (TipPanel.updateTip() >= 0) {
                return 0;
            }
            if (elapsedTime > 0L) {
                pendingKey = noticeText;
                DialogScreen.showConfirmDialog(pendingKey, (short) 2659, null, 0);
                pendingPage = 1;
            }
        } else if (pendingPage == 1 && DialogScreen.updateConfirmDialog() == 0) {
            return 0;
        }
        return -1;
    }

    public static void setScrollOffset(int offset) {
        lastErrorCode = offset;
    }

    /**
     * Handles actionType 0 to 4; other values do nothing. The cityFlag2 values set here choose the
     * branch that updateActionState runs next.
     */
    public static void handleAction() {
        if (actionType == 0) {
            actionStep = 2;
            cityFlag2 = (byte) 0;
            resetState2();
            setMemberRank(0);
        } else if (actionType == 1) {
            String tempSubItem = CountryState.getTitleName(PlayerData.getPost());
            // The title is compared against localized texts, so these TextRes entries must match
            // what getTitleName returns.
            if (tempSubItem.equals(TextRes.getText(434, "di_\u6e38\u6c11", null)) || tempSubItem.equals(TextRes.getText(435, "di_\u56fd\u6c11", null))) {
                TipPanel.showConfirm(TextRes.getText(436, "di_\u63d0\u793a\u5b98\u5458\u9886\u53d6", null));
            } else if (tempSubItem.equals(TextRes.getText(330, "di_\u56fd\u738b", null))) {
                DialogScreen.isScrolling = true;
                actionStep = 2;
                cityFlag2 = (byte) 13;
                // A positive appoint target picks the second form of the expel confirm.
                if (CountryState.getAppointTarget() > 0L) {
                    showExpelConfirm(1);
                } else {
                    showExpelConfirm(0);
                }
            } else {
                requestSalary(1);
                TipPanel.showMessage(TextRes.getText(437, "di_\u9886\u53d6\u4ff8\u7984", null));
            }
        } else if (actionType == 2) {
            actionStep = 2;
            cityFlag2 = (byte) 3;
            setSelectedRow(1);
            showInfoDialog(TextRes.getText(438, "di_\u6218\u529f\u4f5c\u7528", null) + "\n" + countryNote + TextRes.getText(439, "di_\u6218\u529f\u83b7\u53d6", null) + cityTitle + TextRes.getText(440, "di_\u6218\u529f\u8870\u51cf", null) + errorTitle);
        } else if (actionType == 3) {
            actionStep = 2;
            cityFlag2 = (byte) 5;
            setSelectedRow(2);
            showInfoDialog(TextRes.getText(441, "di_\u8d21\u732e\u4f5c\u7528", null) + "\n" + contribBuffText + TextRes.getText(442, "di_\u8d21\u732e\u83b7\u53d6", null) + contribGainText + TextRes.getText(443, "di_\u8d21\u732e\u8870\u51cf", null) + contribLossText);
        } else if (actionType == 4) {
            DialogScreen.isScrolling = true;
            // When reply text 5 is missing, it is requested and a wait message is shown instead of
            // the dialog. A non-null replyTexts must hold at least six entries.
            if (DialogScreen.replyTexts == null || DialogScreen.replyTexts[5] == null) {
                TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                DialogScreen.sendUseItemRequest((byte) 5);
                setRefugeeMode((byte) 0);
            } else {
                actionStep = 2;
                cityFlag2 = (byte) 19;
                DialogScreen.showConfirmDialog(DialogScreen.replyTexts[5], (short) 8299, null, 0);
            }
        }
    }

    public static void drawActionPanel() {
        if (armyCount == 1) {
            DialogScreen.drawIconDialog((short) 8324);
        } else if (armyCount == 2) {
            DialogScreen.drawIconDialog((short) 8298);
        }
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, DialogScreen.dialogRect[5] - 10);
        // The entry is read before drawing; its fields give the position and size used below.
        short[] entry = UiWidgets.VerticalPanelCache.getEntry(infoKey);
        // Without a scroll bar the text may use 20 more pixels of width.
        int textWidth = entry[2] + (UiWidgets.VerticalPanelCache.drawEntry(infoKey, entry[0] + entry[2], entry[1] + 5, entry[3] - 10) ? 0 : 20);
        // Only counts 1 and 2 draw the header and the outline; other values draw the body alone.
        if (armyCount == 1) {
            TipPanel.drawOutlineRect(infoTitle, entry[0], (entry[1] - entry[5]), entry[0], entry[1], textWidth, entry[3], 8321219, 0);
        } else if (armyCount == 2) {
            TipPanel.drawOutlineRect(infoTitle, entry[0], (entry[1] - entry[5]), entry[0], entry[1], textWidth, entry[3], 8321219, 0);
        }
        // The last argument is true only while emptyFlag is 0.
        TipPanel.drawItemSlotRaw(barRect[0], barRect[1], 40, barRect[2], 2547, emptyFlag == 0);
    }

    public static void sendStatusQuery() {
        // The payload is a single zero byte.
        NetSender.send((short) 5183, new byte[]{(byte) 0});
    }

    public static void onJoinCountry() {
        // The title name is fetched here but not used.
        CountryState.getTitleName(PlayerData.getPost());
        // Post levels 1 and below get the member list, requested as type 4, index 1. Higher levels
        // get the rank panel.
        if (PlayerData.getPostLevel() <= 1) {
            ackState = 8;
            openMemberManaPanel();
            TipPanel.showMessage(TextRes.getText(2261, "di_\u8bf7\u6c42\u56fd\u5bb6\u6210\u5458", null));
            sendRolesList(4, 1);
            dirtyFlag = (byte) 0;
            return;
        }
        DialogScreen.isScrolling = true;
        ackState = 10;
        openMemberRankPanel();
    }

    public static void handleRecoverClick() {
        // Only menu states 0, 2 and 4 react; other states do nothing.
        if (menuState == (byte) 0) {
            showIllustration(TextRes.getText(431, "di_\u8bf4\u660e\u6e38\u6c11", null));
        } else if (menuState == 2) {
            openMemberRankPanel();
        } else if (menuState == 4) {
            openWalkerRecover();
        }
    }

    /**
     * The status byte and the message are always read first. The rest of the reply is read only
     * when the status is 0, and the message is shown whatever the status.
     */
    public static void readCountryData2(String p_readBuf) {
        byte readByte = BaseIO.readByte(p_readBuf);
        String readUTF = BaseIO.readUTF(p_readBuf);
        if (readByte == 0) {
            CountryState.setMiscCount(BaseIO.readByte(p_readBuf));
            ItemBag.readItems(p_readBuf);
            PlayerData.setGold(BaseIO.readLong(p_readBuf));
            PlayerData.setSilver(BaseIO.readLong(p_readBuf));
            // The soldier list is parsed only when the army id matches a local army. Otherwise
            // nothing after the id is read.
            int armyIndex = ArmyData.findArmyIndex(BaseIO.readLong(p_readBuf));
            if (armyIndex >= 0) {
                // A negative count from this signed byte makes the array allocations throw.
                byte typeCount = BaseIO.readByte(p_readBuf);
                byte[] soldierTypes = new byte[typeCount];
                int[] soldierCounts = new int[typeCount];
                for (int i = 0; i < typeCount; i++) {
                    soldierTypes[i] = BaseIO.readByte(p_readBuf);
                    soldierCounts[i] = BaseIO.readInt(p_readBuf);
                }
                ArmyData.setSoldierTypes(armyIndex, soldierTypes);
                ArmyData.setSoldierCounts(armyIndex, soldierCounts);
            }
        }
        TipPanel.showDialog(readUTF, 1);
    }

    public static void readExchangeTip(String p_readBuf) {
        long readLong = BaseIO.readLong(p_readBuf);
        // The text is read only to move past it; its value is dropped.
        BaseIO.readUTF(p_readBuf);
        CountryState.setCountryId(readLong);
        PageMain.initCountryExchangeTip(1);
    }

    /**
     * Dispatches on the cityFlag2 value set by handleAction or by this method: 0, 1, 3, 5, 13 or
     * 19. Any other value returns -1.
     */
    public static int updateActionState() {
        if (cityFlag2 == (byte) 0) {
            int handleMemberRank = handleMemberRank();
            if (handleMemberRank == 0) {
                return 0;
            }
            // Result 1 means a row was picked. The player's own row opens the army panel, and an
            // empty name in group 0 is ignored. Any other row requests that lord's info and moves
            // to state 1.
            if (handleMemberRank == 1) {
                if (PlayerData.getPlayerName().equals(memberNames[selectedIndex2][UiWidgets.ScrollList.getSelectedByName("memberrank")])) {
                    PageMain.setStatus(75);
                    ArmyPanel.setPage(0);
                    ArmyPanel.open();
                } else if (selectedIndex2 == 0 && memberNames[selectedIndex2][UiWidgets.ScrollList.getSelectedByName("memberrank")].equals("")) {
                    return -1;
                } else {
                    cityFlag2 = 1;
                    FightManager.requestLordInfo(-1L, memberNames[selectedIndex2][UiWidgets.ScrollList.getSelectedByName("memberrank")]);
                    FightManager.setViewMode(0);
                    TipPanel.showMessage(TextRes.getText(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                    return -1;
                }
            }
            return -1;
        } else if (cityFlag2 == 1) {
            // A load state of -1 closes the view and goes back to the member list instead of
            // updating it.
            if (FightManager.getLoadState() == -1) {
                FightManager.close();
                cityFlag2 = (byte) 0;
                return -1;
            }
            if (FightManager.update() == 0) {
                cityFlag2 = (byte) 0;
            }
            return -1;
        } else if (cityFlag2 == (byte) 3) {
            int result = updateInfoDialog();
            // A non-zero dialog result is passed to the caller unchanged. Only 0 clears
            // actionStep.
            if (result != 0) {
                return result;
            }
            actionStep = 0;
            return -1;
        } else if (cityFlag2 == (byte) 5) {
            int result = updateInfoDialog();
            if (result != 0) {
                return result;
            }
            actionStep = 0;
            return -1;
        } else {
            if (cityFlag2 == (byte) 13) {
                if (updateAppoint() == 0) {
                    actionStep = 0;
                }
                return -1;
            }
            if (cityFlag2 == (byte) 19) {
                int result = DialogScreen.updateConfirmDialog();
                if (result != 0) {
                    return result;
                }
                actionStep = 0;
                return -1;
            }
            return -1;
        }
    }

    public static void setSubState(int state) {
        stageState = (byte) state;
    }

    /**
     * Maps counts 0 to 11 to menu action codes, and only while layerMode is 0. Counts 8 to 11 set
     * actionStep to 1 before the dispatch, and count 3 clears it. Any other count is ignored.
     */
    public static void handleMenuStep() {
        if (layerMode == (byte) 0) {
            if (count == 0) {
                menuAction = (byte) 21;
                handlePageAction();
            } else if (count == 1) {
                menuAction = (byte) 0;
                handlePageAction();
            } else if (count == 2) {
                menuAction = (byte) 2;
                handlePageAction();
                DialogScreen.isScrolling = true;
            } else if (count == 3) {
                menuAction = (byte) 4;
                actionStep = 0;
                handlePageAction();
            } else if (count == 4) {
                menuAction = (byte) 6;
                handlePageAction();
            } else if (count == 5) {
                menuAction = (byte) 8;
                handlePageAction();
            } else if (count == 6) {
                menuAction = (byte) 10;
                handlePageAction();
            } else if (count == 7) {
                menuAction = (byte) 11;
                handlePageAction();
            } else if (count == 8) {
                actionStep = 1;
                menuAction = (byte) 12;
                handlePageAction();
            } else if (count == 9) {
                actionStep = 1;
                menuAction = (byte) 16;
                handlePageAction();
            } else if (count == 10) {
                actionStep = 1;
                menuAction = (byte) 14;
                handlePageAction();
            } else if (count == 11) {
                actionStep = 1;
                menuAction = (byte) 20;
                handlePageAction();
            }
        }
    }

    /**
     * A non-null text takes priority over the image id.
     */
    public static void drawIllustration(String text, short imgId) {
        if (text != null) {
            DialogScreen.drawTextDialog(text);
        } else {
            DialogScreen.drawIconDialog(imgId);
        }
        UiWidgets.MenuManager.draw("illu", illuScrollMode == 1, false);
        int infoLeft = DialogScreen.dialogRect[0] + 5;
        int infoTop = DialogScreen.dialogRect[4] + 5;
        short lineHeight = UiWidgets.VerticalPanelCache.getEntry("illu")[5];
        TipPanel.drawPanelBackground(5, infoLeft, infoTop, panelWidth, cellHeight);
        // The scroll bar is drawn at the right edge of the info panel.
        UiWidgets.VerticalPanelCache.drawEntry("illu", panelWidth + infoLeft - 5, infoTop + 3, cellHeight - 6);
        BasePaint.setColor(6280918);
        int textX = infoLeft + 5;
        int textY = infoTop + 5;
        // The text rect is inset 5 on each side, with 15 less width, leaving room for the scroll
        // bar.
        BasePaint.drawStringRect(illuText, textX, textY - lineHeight, textX, textY, panelWidth - 15, cellHeight - 10);
    }

    /**
     * Slot i must be 0 or 1, because the tables are created with two slots on first use. Only
     * allyAssignRes is checked, so the other ally tables must always be allocated together with
     * it. Each call replaces every array of slot i.
     */
    public static void readSlotTable(int i, String p_readBuf) {
        if (allyAssignRes == null) {
            allyAssignRes = (short[][]) Array.newInstance(short.class, 2, 2);
            allyNames = new String[2][];
            allyAssignTimes = new long[2][];
            allyCodes = new String[2][];
            allyKings = new String[2][];
            allyCityCounts = new short[2][];
            allyFlags = new byte[2][];
        }
        allyAssignRes[i][0] = BaseIO.readShort(p_readBuf);
        allyAssignRes[i][1] = BaseIO.readShort(p_readBuf);
        // The entry count is a signed byte, so at most 127 entries fit. A negative value makes the
        // array allocations below throw.
        byte readByte = BaseIO.readByte(p_readBuf);
        allyNames[i] = new String[readByte];
        allyAssignTimes[i] = new long[readByte];
        allyCodes[i] = new String[readByte];
        allyKings[i] = new String[readByte];
        allyCityCounts[i] = new short[readByte];
        allyFlags[i] = new byte[readByte];
        for (int i2 = 0; i2 < readByte; i2++) {
            // A leading 0 means a filled record, read in the order time, name, code, king, flag,
            // city count. Any other value means the slot is empty and reads nothing more.
            if (BaseIO.readByte(p_readBuf) == 0) {
                allyAssignTimes[i][i2] = BaseIO.readLong(p_readBuf);
                allyNames[i][i2] = BaseIO.readUTF(p_readBuf);
                allyCodes[i][i2] = BaseIO.readUTF(p_readBuf);
                allyKings[i][i2] = BaseIO.readUTF(p_readBuf);
                allyFlags[i][i2] = BaseIO.readByte(p_readBuf);
                allyCityCounts[i][i2] = BaseIO.readShort(p_readBuf);
            } else {
                // Empty slot: fill with placeholder values.
                allyAssignTimes[i][i2] = -1L;
                allyNames[i][i2] = "";
                allyCodes[i][i2] = "";
                allyKings[i][i2] = "";
                allyFlags[i][i2] = (byte) 0;
                allyCityCounts[i][i2] = (short) 0;
            }
        }
        // showAlly runs only after slot 0 is read. Reading slot 1 alone never shows the panel.
        if (i == 0) {
            showAlly();
        }
    }

    public static void initManagePanel() {
        short[][] smenuRects = new short[][]{
        		{(short) 2247, (short) 2246},
        		{(short) 2181, (short) 2180},
        		{(short) 2207, (short) 2206},
        		{(short) 12892, (short) 12892}
        };
        
        UiWidgets.ScrollPanelManager.clear("manage");
        // The height leaves room for one button row plus 10.
        UiWidgets.ScrollPanelManager.setBounds("manage", new short[]{
        		DialogScreen.dialogRect[0], DialogScreen.dialogRect[4], DialogScreen.dialogRect[2], 
        		(short) ((DialogScreen.dialogRect[5] - 10) - TipPanel.getItemHeight(40))
        });
        
        // Fixed at 4 to match the four rows of smenuRects.
        for (int idx = 0; idx < 4; idx++) {
            UiWidgets.ScrollPanelManager.addItem("manage", smenuRects[idx], "", false, (byte) 43);
        }
        
        helpStep = (byte) -1;
        busy4 = false;
        dutyActive = false;
        armyLoaded = false;
    }

    public static void openWalkerRecover() {
        String[] comNamess = new String[]{"walkerrecover_rec", "walkerrecover_return"};
        String[] comTexts = new String[]{"", ""};
        // Image ids and command names are paired by index.
        DialogScreen.showStateCompop(new short[]{3318, 2938}, comNamess, comTexts, 0);
    }

    /**
     * Payload is a type byte followed by an int count.
     */
    public static void sendDonateIntegral(int integralType, int integralCount) {
        BaseIO.openDos("reqCountryDonateIntegral");
        BaseIO.writeByte("reqCountryDonateIntegral", (byte) integralType);
        BaseIO.writeInt("reqCountryDonateIntegral", integralCount);
        byte[] sdata = BaseIO.dos2DataArray("reqCountryDonateIntegral");
        BaseIO.closeDos("reqCountryDonateIntegral");
        NetSender.send((short) 5130, sdata);
    }

    /**
     * Payload is the country id, a type byte and a short index. AllocationPage.stage is set to 1
     * after the send.
     */
    public static void sendRolesList(int rolesType, int rolesIndex) {
        BaseIO.openDos("reqRolesList");
        BaseIO.writeLong("reqRolesList", CountryState.getCountryId());
        BaseIO.writeByte("reqRolesList", (byte) rolesType);
        BaseIO.writeShort("reqRolesList", (short) rolesIndex);
        byte[] sdata = BaseIO.dos2DataArray("reqRolesList");
        BaseIO.closeDos("reqRolesList");
        NetSender.send((short) 5126, sdata);
        AllocationPage.stage = 1;
    }
}
