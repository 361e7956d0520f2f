package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.TextRes;

public class CountryPanel {
    public static int cityY;
    public static short[] allyBounds;
    public static String[][] allyNames;
    public static int allyStep;
    public static short[] levelRanges;
    public static String[][] allyCodes;
    public static byte gameState;
    public static String[][] allyKings;
    public static short[][] allyCityCounts;
    public static int armyTabRowHeight;
    public static short[][] militaryData;
    public static String[][] militaryNames;
    public static byte viewMode;
    public static byte selectedArmyIndex;
    public static byte[][] militaryLevels;
    public static byte allyState;
    public static byte armyStep;
    public static byte[][] militaryRanks;
    public static boolean armyDirty0;
    public static byte[][] militaryTitles;
    public static byte navState;
    public static boolean armyDirty1;
    public static long[] resourceData;
    public static boolean busy2;
    public static byte countryMode;
    public static long[] countryStates;
    public static int[] rowIds;
    public static final byte PAGE_LIST = 10;
    public static byte popupStep;
    public static int selectedIndex;
    public static byte battleEventState;
    public static byte subPage;
    public static byte connectState;
    public static int[] rowValues;
    public static final byte PAGE_DETAIL = 11;
    public static byte battleEventFlag;
    public static int[] rowCounts;
    public static long[][] costData;
    public static byte registFlag;
    public static int выгода1;
    public static int cur_font_style;
    public static byte allySubTab;
    public static short[] altRect;
    public static boolean allyNetPending;
    public static long countryId2;
    public static boolean canDonate;
    public static byte createStep;
    public static int actionStep;
    public static final int LEFT_PRESSED = 4;
    public static long countryKey;
    public static final byte FOOTER_RESERVE = 15;
    public static String cityName2;
    public static short[] listRect;
    public static int cityX2;
    /**
     * Evaluated once when the class initializes. A later change to TipPanel.contentWidth does not
     * update val1.
     */
    public static int val1 = TipPanel.contentWidth - 10;
    public static int lineHeight;
    public static boolean loadingRequest;
    public static String titleLabel;
    public static String cityInput;
    public static String countryFlag2;
    public static String countryAnnounce;

    /**
     * Dispatches to the handler for the current viewMode and passes through 0 (closed) and 100
     * (map scrolled to a city). Any other result, or a viewMode other than 0 or 1, gives -1 so the
     * caller stays on this view.
     */
    public static int pollViewMode() {
        if (CountryPanel.viewMode == 0) {
            int result = updateEnemyTrends();
            if (result == 0) {
                return 0;
            }
            if (result == 100) {
                return 100;
            }
        } else if (CountryPanel.viewMode == 1) {
            int result = updateTrendsEnemy();
            if (result == 0) {
                return 0;
            }
            if (result == 100) {
                return 100;
            }
        }
        // The glass overlay stays on while a military request sent from updateTrendsEnemy is
        // pending, because busy2 is set there and not cleared here.
        if (busy2) {
            TipPanel.enableGlass();
        }
        return -1;
    }

    public static void drawArmyPage() {
        int a = DialogScreen.dialogRect[0] - 20;
        int b = (DialogScreen.dialogRect[1] + DialogScreen.rowHeight) - 5;
        int c = DialogScreen.dialogRect[2] + 40;
        int d = (DialogScreen.dialogRect[3] - DialogScreen.rowHeight) + 5;
        TipPanel.drawPanelBackground(24, a, b, c, d);
        TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 40, 211, false);
        DialogScreen.drawReturnButton();
        UiWidgets.ScrollPanelManager.drawPanel("armymember");
        short pageTotal = 0;
        short pageCurrent = 0;
        // Page numbers stay 0 of 0 unless a list is selected and countryMode is 0.
        if (militaryData != null && CountryPanel.selectedArmyIndex != -1 && CountryPanel.countryMode == 0) {
            UiWidgets.CommandBuffer.setLabel("page", "");
            pageCurrent = militaryData[CountryPanel.selectedArmyIndex][1];
            pageTotal = militaryData[CountryPanel.selectedArmyIndex][0];
        }
        String groupName = "armymember";
        boolean focused = armyStep == 1;
        UiWidgets.MenuManager.drawGroupFull(groupName, focused, false);
        DialogScreen.drawCountSpinnerSafe(UiWidgets.MenuManager.getItemX("armymember", "page") + DialogScreen.getTripleWidth() / 2, UiWidgets.MenuManager.getItemY("armymember", "page"), pageCurrent, pageTotal);
        if (UiWidgets.ScrollList.getItemCountByName("armymember") <= 0) {
            a = DialogScreen.dialogRect[0] + 5;
            b = DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5;
            c = DialogScreen.dialogRect[2] - 10;
            d = DialogScreen.dialogRect[5] - 10 - DialogScreen.footerGap - 10 - TipPanel.getItemHeight(40);
            TipPanel.drawPanelBackground(5, a, b, c, d);
            // The pending flag is kept per army list: index 0 uses armyDirty0 and any other index
            // uses armyDirty1.
            boolean netPending = CountryPanel.selectedArmyIndex == 0 ? armyDirty0 : armyDirty1;
            String message;
            if (netPending) {
                message = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
            } else {
                message = TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            }

            int textX = DialogScreen.dialogRect[0] + 10;
            int textY = DialogScreen.dialogRect[4] + DialogScreen.footerGap + 10;
            TipPanel.drawOutlinedString(message, textX, textY, 8321219, 0, 0);
        } else {
            int[] bounds = UiWidgets.ScrollList.getBoundsByName("armymember");
            int listX = bounds[0];
            String listName = "armymember";
            boolean scrolled = UiWidgets.ScrollList.drawList(listName, listX + bounds[2], bounds[1] + 5, bounds[3] - 10);
            // When drawList returns false, rows extend 20 pixels further into the space the bar
            // would take.
            int barSpace = scrolled ? 0 : 20;
            int rowWidth = bounds[2] + barSpace;
            // Each row is an even share of the total list height minus a 3-pixel gap; for example
            // 120 over 3 items gives rows of 37. The empty-list branch above means the count is
            // never zero here.
            int rowHeight = bounds[5] / UiWidgets.ScrollList.getItemCountByName("armymember") - 3;
            int scrollY = bounds[4];
            // The clip is saved before narrowing to the list and restored after the loop, so
            // drawing after this method is not cut off.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, bounds[1], rowWidth, bounds[3]);

            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("armymember"); i++) {
                int offset = UiWidgets.ScrollList.getItemOffsetByName("armymember", i);
                // A row is drawn only if some part of it lies inside the visible window from
                // scrollY to scrollY + bounds[3].
                if (offset + rowHeight - scrollY > 0 && offset - scrollY <= bounds[3]) {
                    boolean selected = UiWidgets.ScrollList.getSelectedByName("armymember") == i && armyStep == 0;
                    int rowTop = offset + bounds[1];
                    int rowY = rowTop - scrollY;
                    TipPanel.drawPanelBackground(5, listX, rowY, rowWidth, rowHeight);
                    // In any countryMode other than 0, rows get only their background and no text.
                    if (countryMode == 0) {
                        String gender;
                        if (militaryLevels[CountryPanel.selectedArmyIndex][i] == 0) {
                            gender = TextRes.get(222, "di_\u5973", null);
                        } else {
                            gender = TextRes.get(221, "di_\u7537", null);
                        }

                        StringBuffer sb = new StringBuffer();
                        sb.append(militaryNames[CountryPanel.selectedArmyIndex][i]);
                        sb.append("(");
                        sb.append(gender);
                        sb.append(" ");
                        String[][] params = new String[1][];
                        String[] levelParam = new String[2];
                        levelParam[0] = "等级";
                        levelParam[1] = "" + (int) militaryRanks[CountryPanel.selectedArmyIndex][i];
                        params[0] = levelParam;
                        sb.append(TextRes.get(32, "res_\u5c06\u9886\u7b49\u7ea7", params));
                        sb.append(CountryState.getTitleLabel(militaryTitles[CountryPanel.selectedArmyIndex][i]));
                        sb.append(")");
                        String label = sb.toString();
                        int textX = listX + 5;
                        TipPanel.drawColorString(label, textX, rowY, 0, 6280918);
                        // The second line shows resourceData for list 0 and countryStates for list
                        // 1. Both are indexed by row position, so they must be at least as long as
                        // the list.
                        if (CountryPanel.selectedArmyIndex == 0) {
                            TipPanel.drawColorString(TextRes.get(1920, "di_\u6807\u9898\u58f0\u671b", null) + ":" + resourceData[i], textX, rowY + lineHeight, 0, 8321219);
                        } else if (CountryPanel.selectedArmyIndex == 1) {
                            TipPanel.drawColorString(TextRes.get(1896, "di_\u6807\u9898\u6218\u529f", null) + ":" + countryStates[i], textX, rowY + lineHeight, 0, 8321219);
                        }
                    }

                    // The selection frame is drawn after the row content so it sits on top. It
                    // reaches 3 pixels above and below the row and 2 pixels past each side.
                    if (selected) {
                        rowTop -= 3;
                        TipPanel.drawPanelBackground(3, listX - 2, rowTop - scrollY, rowWidth + 4, rowHeight + 6);
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws the aid panel: a scrolling description box, then below it the remaining aid amounts
     * and the action menu.
     */
    public static void drawTakeAddPanel() {
        DialogScreen.drawIconDialog((short) 8306);
        int a = DialogScreen.dialogRect[0] + 5;
        int b = DialogScreen.dialogRect[4] + 5;
        // Element 5 of the cached panel entry is its scroll offset. Subtracting it shifts the text
        // up while drawStringRect keeps it inside the box.
        short scrollOffset = UiWidgets.VerticalPanelCache.getEntry("takeadd")[5];
        TipPanel.drawPanelBackground(5, a, b, val1, выгода1);
        int c = CountryPanel.val1 + a - 5;
        int f = b + 3;
        int d = CountryPanel.выгода1 - 6;
        UiWidgets.VerticalPanelCache.drawEntry("takeadd", c, f, d);
        String description = TextRes.get(372, "di_\u8bf4\u660e\u56fd\u5bb6\u63f4\u52a9", null);
        BasePaint.setColor(DialogScreen.colorList[2]);
        int g = a + 5;
        BasePaint.drawStringRect(description, g, b - scrollOffset + 5, g, b + 5, val1 - 15, выгода1 - 10);
        // The info box starts 5 pixels below the description box and holds three lines spaced by
        // lineHeight.
        int infoY = b + (CountryPanel.выгода1 + 5);
        TipPanel.drawPanelBackground(5, a, infoY, val1, cur_font_style);
        TipPanel.drawColorString(TextRes.get(375, "di_\u8fd8\u53ef\u63f4\u52a9", null), g, infoY, 0, 13421772);
        TipPanel.drawColorString(TextRes.get(1919, "di_\u6807\u9898\u94dc\u94b1", null) + ":" + CountryState.getEventTimerI(), g, lineHeight + infoY, 0, 13421772);
        TipPanel.drawColorString(TextRes.get(1918, "di_\u6807\u9898\u7cae\u98df", null) + ":" + CountryState.getEventTimerJ(), g, infoY + lineHeight * 2, 0, 13421772);
        UiWidgets.MenuManager.drawGroupFull("takeadd", allyState == 1, false);
    }

    /**
     * Builds the member action popup. Type 0 offers two actions, and types 1 and 2 offer five that
     * differ only in the third entry and its icon. Any other type passes null arrays on.
     */
    public static void showMemberPopup(int type) {
        String[] keys = new String[]{"memberpop_check", "memberpop_remove", "memberpop_pointvice", "memberpop_kick", "popmember_return", "popmember_abdication"};
        TipPanel.getItemWidth(7);
        TipPanel.getItemHeight(7);
        short[] icons = null;
        String[] items = null;
        String[] labels = null;
        if (type == 0) {
            items = new String[]{keys[0], keys[4]};
            labels = new String[]{"", ""};
            // Icons pair with items by position, so both arrays must stay the same length and
            // order.
            icons = new short[]{2933, 2938};
        } else if (type == 1) {
            items = new String[]{keys[0], keys[5], keys[2], keys[3], keys[4]};
            labels = new String[]{"", "", "", "", ""};
            icons = new short[]{2933, 12706, 2927, 2928, 2938};
        } else if (type == 2) {
            items = new String[]{keys[0], keys[5], keys[1], keys[3], keys[4]};
            labels = new String[]{"", "", "", "", ""};
            icons = new short[]{2933, 12706, 2930, 2928, 2938};
        }

        DialogScreen.showStateCompop(icons, items, labels, 0);
    }

    /**
     * Rebuilds the army tab with one row per entry of costData[1]. When that is null the list
     * stays empty, but the selection is still set to 0.
     */
    public static void resetArmyTab() {
        UiWidgets.ScrollList.clearItems("tabarmy");
        if (costData != null && costData[1] != null) {
            for (int i = 0; i < costData[1].length; i++) {
                UiWidgets.ScrollList.addItem("tabarmy", armyTabRowHeight);
            }
        }

        UiWidgets.ScrollList.setSelected("tabarmy", 0);
    }

    /**
     * A stored byte of 0 opens the army list. Any other value resets actionStep and shows a notice
     * instead.
     */
    public static void checkAndOpen(String name) {
        byte state = BaseIO.readByte(name);
        if (state == 0) {
            readArmyList(name);
        } else {
            actionStep = 0;
            TipPanel.showConfirm(TextRes.get(589, "di_\u63d0\u793a\u519b\u56e2\u4e0d\u5728", null));
        }
    }

    /**
     * Serializes the page into the named stream and closes it before sending. The page is written
     * as a short, so values outside that range wrap.
     */
    public static void requestVagrantList(int page) {
        BaseIO.openDos("reqCountryVagrantList");
        BaseIO.writeShort("reqCountryVagrantList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryVagrantList");
        BaseIO.closeDos("reqCountryVagrantList");
        NetSender.send((short) 5146, data);
    }

    /**
     * Runs one frame of the country registration form. It returns 0 when the form closes and its
     * menu group is removed, and -1 while it stays open.
     */
    public static int updateRegistForm() {
        // While the recharge screen opened from the create step is showing, all form input is
        // skipped. The form resumes once updateRecharge reports 0.
        if (canDonate) {
            int result = ArmyOps.updateRecharge();
            if (result == 0) {
                canDonate = false;
            }

            return -1;
        } else {
            if (DialogScreen.checkReturnOnly() == 0) {
                UiWidgets.MenuManager.removeGroup("regist", true);
                return 0;
            } else {
                // registFlag picks which widget gets input mode 3. At 1 the scroll panel has it
                // and the menu gets 2; at 0 it is the other way round.
                int panelAction = UiWidgets.VerticalPanelCache.handleInput("regist", registFlag == 1 ? 3 : 2);
                if (panelAction == 1) {
                    registFlag = 0;
                    UiWidgets.MenuManager.setSelectedIndex("regist", 3);
                    BaseInput.clearState();
                } else if (panelAction == 2) {
                    registFlag = 0;
                    UiWidgets.MenuManager.setSelectedIndex("regist", 4);
                    BaseInput.clearState();
                }

                // Scrolling into the panel is only offered when entry[3] is less than entry[7] in
                // the panel cache.
                boolean canScroll = UiWidgets.VerticalPanelCache.getEntry("regist")[3] < UiWidgets.VerticalPanelCache.getEntry("regist")[7];
                String nameText = BaseInput.getText("name");
                String flagText = BaseInput.getText("flag");
                String announceText = BaseInput.getText("annoice");
                // Only non-empty input buffers overwrite the stored fields, so an empty buffer
                // never clears a value already entered.
                if (!nameText.equals("")) {
                    cityInput = nameText;
                }

                if (!flagText.equals("")) {
                    countryFlag2 = flagText;
                }

                if (!announceText.equals("")) {
                    countryAnnounce = announceText;
                }

                // On pattern form 3 the text box for the focused field is shown in place every
                // frame. Item 2 has no box because it opens a city picker instead.
                if (BaseExt.getCurPatForm() == 3) {
                    cityInput = BaseInput.getText("name", cityInput);
                    countryFlag2 = BaseInput.getText("flag", countryFlag2);
                    countryAnnounce = BaseInput.getText("annoice", countryAnnounce);
                    byte focus = UiWidgets.MenuManager.getSelectedIndex("regist");
                    if (focus == 0) {
                        BaseInput.showText(1, "name", TextRes.get(512, "di_\u6807\u9898\u8f93\u5165\u56fd\u540d", null), cityInput, 0, 3, 16, 0, false);
                    } else if (focus == 1) {
                        BaseInput.showText(1, "flag", TextRes.get(2169, "di_\u8f93\u5165\u56fd\u53f7", null), countryFlag2, 0, 0, 1, 0, false);
                    } else if (focus == 3) {
                        BaseInput.showText(1, "annoice", TextRes.get(513, "di_\u6807\u9898\u5efa\u56fd\u5ba3\u8a00", null), countryAnnounce, 0, 0, 25, 0, false);
                    }
                }

                byte selected = UiWidgets.MenuManager.getSelectedIndex("regist");
                // Moving from item 3 with key 2, or from item 4 with key 1, hands focus to the
                // panel. This happens only when the panel can scroll and focus is not already
                // there.
                if (registFlag == 0 && canScroll) {
                    if (selected == 3 && BaseInput.isSingleKeyPressed(2)) {
                        registFlag = 1;
                    } else if (selected == 4 && BaseInput.isSingleKeyPressed(1)) {
                        registFlag = 1;
                    }
                }

                // These two key codes jump straight to the last two entries before the menu's free
                // index and swallow the key. The form then stays open.
                if (BaseInput.isSingleKeyPressed(131072)) {
                    int freeIndex = UiWidgets.MenuManager.getFreeIndex("regist");
                    UiWidgets.MenuManager.setSelectedIndex("regist", freeIndex - 2);
                    TipPanel.resetPressTimer();
                    BaseInput.clearState();
                    return -1;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    int freeIndex = UiWidgets.MenuManager.getFreeIndex("regist");
                    UiWidgets.MenuManager.setSelectedIndex("regist", freeIndex - 1);
                    TipPanel.resetPressTimer();
                    BaseInput.clearState();
                    return -1;
                } else {
                    String action = UiWidgets.MenuManager.handleInput("regist", registFlag == 0 ? 3 : 2);
                    // A menu result ending in "2" is a confirm. Anything else only moves the
                    // cursor.
                    boolean confirmed = action.endsWith("2");
                    if (!confirmed) {
                        return -1;
                    } else {
                        if (selected == 0) {
                            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "name", TextRes.get(512, "di_\u6807\u9898\u8f93\u5165\u56fd\u540d", null), cityInput, 0, 3, 16, 0, false);
                        } else if (selected == 1) {
                            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "flag", TextRes.get(2169, "di_\u8f93\u5165\u56fd\u53f7", null), countryFlag2, 0, 0, 1, 0, false);
                        } else if (selected == 2) {
                            ArmyOps.openCitySelect(2, 1);
                            connectState = 3;
                        } else if (selected == 3) {
                            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "annoice", TextRes.get(513, "di_\u6807\u9898\u5efa\u56fd\u5ba3\u8a00", null), countryAnnounce, 0, 0, 25, 0, false);
                        } else if (selected == 4) {
                            // The create checks run in this order: funds first (opening recharge),
                            // then empty name, empty flag, name shorter than 3 characters, no
                            // county chosen, and a county kind above 3. Only the first failing
                            // check is reported.
                            if (PlayerData.getMoney() < 10000000L) {
                                canDonate = true;
                                ArmyOps.openRecharge(0);
                            } else if (cityInput.equals("")) {
                                TipPanel.showConfirm(TextRes.get(514, "di_\u63d0\u793a\u56fd\u540d\u4e3a\u7a7a", null));
                            } else if (countryFlag2.equals("")) {
                                TipPanel.showConfirm(TextRes.get(515, "di_\u63d0\u793a\u56fd\u53f7\u4e3a\u7a7a", null));
                            } else if (cityInput.length() < 3) {
                                TipPanel.showConfirm(TextRes.get(2266, "di_\u56fd\u540d\u957f\u5ea6", null));
                            } else if (countryId2 < 0L) {
                                TipPanel.showConfirm(TextRes.get(516, "di_\u63d0\u793a\u9009\u62e9\u53bf\u57ce", null));
                            } else if (RecordTable2.getKind(countryId2) > 3) {
                                TipPanel.showConfirm(TextRes.get(516, "di_\u63d0\u793a\u9009\u62e9\u53bf\u57ce", null));
                            } else {
                                // All checks passed. Resetting createStep and setting connectState
                                // to 1 starts the creation exchange behind the confirm dialog.
                                createStep = 0;
                                connectState = 1;
                                TipPanel.showDialog(TextRes.get(517, "di_\u63d0\u793a\u5efa\u56fd\u65f6\u95f4", null), 0);
                            }
                        } else if (selected == 5) {
                            UiWidgets.MenuManager.removeGroup("regist", true);
                            return 0;
                        }

                        return -1;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the menu closes, 100 after the map has been scrolled to the enemy city, and
     * -1 otherwise.
     */
    public static int updateTrendsEnemy() {
        if (DialogScreen.checkReturnOnly() == 0) {
            UiWidgets.MenuManager.removeGroup("trendsEnemy", true);
            return 0;
        } else {
            if (BaseInput.isSingleKeyPressed(262144)) {
                int freeIndex = UiWidgets.MenuManager.getFreeIndex("trendsEnemy");
                UiWidgets.MenuManager.setSelectedIndex("trendsEnemy", freeIndex - 1);
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }

            int inputMode = navState == 0 ? 3 : 2;
            String action = UiWidgets.MenuManager.handleInput("trendsEnemy", inputMode);
            boolean confirmed = action.endsWith("2");
            if (confirmed) {
                byte selected = UiWidgets.MenuManager.getSelectedIndex("trendsEnemy");
                if (selected == 0) {
                    // City coordinates are scaled by 64 for the map; for example cityX2 = 5
                    // scrolls to x = 320.
                    BattleScene.scrollMapTo(cityX2 * 64, cityY * 64);
                    return 100;
                }

                if (selected == 1) {
                    // Sending the request leaves the menu open. busy2 keeps the glass overlay up
                    // in pollViewMode.
                    busy2 = true;
                    sendMilitaryRequest(countryKey, cityName2, 0);
                } else if (selected == 2) {
                    UiWidgets.MenuManager.removeGroup("trendsEnemy", true);
                    return 0;
                }
            }

            return -1;
        }
    }

    /**
     * Lists candidates from military list 0 only. resourceData is indexed by the same row
     * position.
     */
    public static void drawChooseMember() {
        DialogScreen.drawIllu2((short) 2707);
        TipPanel.drawItemSlotRaw(levelRanges[0], levelRanges[1], 8, levelRanges[2], 2547, gameState == 1);
        int a = UiWidgets.ScrollList.getBoundsByName("choosemember")[0];
        int c = UiWidgets.ScrollList.getBoundsByName("choosemember")[1];
        int d = UiWidgets.ScrollList.getBoundsByName("choosemember")[2];
        int listH = UiWidgets.ScrollList.getBoundsByName("choosemember")[3];
        if (UiWidgets.ScrollList.getItemCountByName("choosemember") <= 0) {
            TipPanel.drawPanelBackground(5, a, c, d, listH);
            String message;
            if (loadingRequest) {
                message = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
            } else {
                message = TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            }

            int textX = a + 5;
            int textY = c + 10;
            TipPanel.drawOutlinedString(message, textX, textY, 8321219, 0, 0);
        } else {
            UiWidgets.ScrollList.drawList("choosemember", a + d, c, listH);
            int itemsHeight = UiWidgets.ScrollList.getBoundsByName("")[5];
            int rowHeight = itemsHeight / UiWidgets.ScrollList.getItemCountByName("") - 3;
            int scrollY = UiWidgets.ScrollList.getBoundsByName("choosemember")[4];
            int[] clip = BasePaint.getClip();
            // The clip starts 3 pixels above the list because each row background is drawn 3
            // pixels above its offset.
            BasePaint.setClip(a, c - 3, d, listH);

            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("choosemember"); i++) {
                int offset = UiWidgets.ScrollList.getItemOffsetByName("choosemember", i);
                if (offset + rowHeight - scrollY > 0 && offset - scrollY <= listH) {
                    boolean selected = UiWidgets.ScrollList.getSelectedByName("choosemember") == i;
                    int rowTop = offset + c;
                    int rowY = rowTop - scrollY;
                    TipPanel.drawPanelBackground(5, a, rowY - 3, d, rowHeight);
                    int genderId;
                    String genderKey;
                    if (militaryLevels[0][i] == 0) {
                        genderId = 222;
                        genderKey = "di_\u5973";
                    } else {
                        genderId = 221;
                        genderKey = "di_\u7537";
                    }

                    String genderText = TextRes.get(genderId, genderKey, null);
                    StringBuffer sb = new StringBuffer();
                    sb.append(militaryNames[0][i]);
                    sb.append("(");
                    sb.append(genderText);
                    sb.append(" ");
                    sb.append(TextRes.get(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"等级", "" + (int) militaryRanks[0][i]}}));
                    sb.append(CountryState.getTitleLabel(militaryTitles[0][i]));
                    sb.append(")");
                    String label = sb.toString();
                    int textX = a + 5;
                    TipPanel.drawColorString(label, textX, rowY, 0, 6280918);
                    TipPanel.drawColorString(TextRes.get(1920, "di_\u6807\u9898\u58f0\u671b", null) + ":" + resourceData[i], textX, rowY + lineHeight, 0, 8321219);
                    if (selected) {
                        rowTop -= 3;
                        TipPanel.drawPanelBackground(3, a - 2, rowTop - scrollY, d + 4, rowHeight + 6);
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * allyNetPending is recomputed every frame from whether ally names have arrived. It only
     * chooses between the loading and empty messages.
     */
    public static void drawAllyPanel() {
        int left = listRect[0] + 10;
        int top = listRect[1] + 5;
        if (allyNames == null || allyNames[0] == null) {
            allyNetPending = true;
        } else {
            allyNetPending = false;
        }

        int barSpace = 20;
        if (UiWidgets.ScrollList.getItemCountByName("ally") <= 0) {
            TipPanel.drawPanelBackground(5, left, top, listRect[2] - 20, listRect[3] - 10);
            String message;
            if (allyNetPending) {
                message = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
            } else {
                message = TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            }

            int textX = left + 5;
            int textY = top + 10;
            TipPanel.drawOutlinedString(message, textX, textY, 8321219, 0, 0);
        } else {
            int[] bounds = UiWidgets.ScrollList.getBoundsByName("ally");
            int listX = bounds[0];
            int listY = bounds[1];
            int listW = bounds[2];
            int listH = bounds[3];
            int rowWidth = listW + (UiWidgets.ScrollList.drawList("ally", listX + listW, listY + 5, listH - 10) ? 0 : barSpace);
            int scrollY = bounds[4];
            int rowHeight = bounds[5] / UiWidgets.ScrollList.getItemCountByName("ally") - 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, rowWidth, listH);

            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("ally"); i++) {
                int offset = UiWidgets.ScrollList.getItemOffsetByName("ally", i);
                if (offset + rowHeight - scrollY > 0 && offset - scrollY <= listRect[3]) {
                    // A row shows as selected only while the list has focus (allyStep 1, sub-tab
                    // 0). Sub-tabs 1 and 2 highlight the two buttons below instead.
                    boolean selected = allyStep == 1 && UiWidgets.ScrollList.getSelectedByName("ally") == i && allySubTab == 0;
                    int rowTop = listY + offset;
                    int rowY = rowTop - scrollY;
                    TipPanel.drawPanelBackground(5, listX, rowY, rowWidth, rowHeight);
                    short flagRes = BattleScene.getFlagResId(allyCodes[0][i]);
                    // Flag resource 1360 is swapped for 2126 before the icon is resolved.
                    if (flagRes == 1360) {
                        flagRes = 2126;
                    }

                    short iconRes = TipPanel.resolveIconRes(flagRes, 0);
                    int resHeight = BaseRes.getResHeight(iconRes, 0);
                    int resWidth = BaseRes.getResWidth(iconRes, 0);
                    // The icon is centred vertically in the row. The text starts 10 pixels right
                    // of the list edge plus the icon width.
                    BaseRes.drawPng(iconRes, listX + 5, (rowHeight - resHeight) / 2 + listY + offset - scrollY, 0);
                    String title = allyNames[0][i] + "(" + allyCodes[0][i] + ")";
                    int textX = listX + 10 + resWidth;
                    TipPanel.drawColorString(title, textX, rowY, 0, 16383799);
                    // The king line sits at one third of the row height and the city count at two
                    // thirds.
                    TipPanel.drawColorString(TextRes.get(330, "di_\u56fd\u738b", null) + ":" + allyKings[0][i], textX, rowHeight / 3 + listY + offset - scrollY, 0, 8321219);
                    TipPanel.drawColorString(TextRes.get(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ":" + (int) allyCityCounts[0][i], textX, rowHeight * 2 / 3 + listY + offset - scrollY, 0, 15121270);
                    if (selected) {
                        rowTop -= 3;
                        TipPanel.drawPanelBackground(3, listX - 3, rowTop - scrollY, rowWidth + 6, rowHeight + 6);
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

        TipPanel.drawItemSlotRaw(allyBounds[0], allyBounds[1], 41, allyBounds[2], 2821, allyStep == 1 && allySubTab == 1);
        TipPanel.drawItemSlotRaw(altRect[0], altRect[1], 41, altRect[2], 2829, allyStep == 1 && allySubTab == 2);
    }
}
