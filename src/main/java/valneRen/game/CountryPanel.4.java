package valneRen.game;

import java.lang.reflect.Array;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.AccountData;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.game.Widgets.CommandBuffer;
import valneRen.game.Widgets.MenuManager;
import valneRen.game.Widgets.ScrollList;
import valneRen.game.Widgets.ScrollPanelManager;
import valneRen.gameHD.ArmyPanel;
import valneRen.gameHD.HdScreen;

// Country and army panels: prepare-tool list, recruit setup, donation and resource assignment.
public class CountryPanel {

    public static final byte RANK_LOW = (byte)4;

    public static final int COL_EVENT_B = 1;
    public static final byte TYPE_HEAT_CHECK = ((byte)17);

    public static final byte PAGE_STEP = (byte)17;

    public static final int ROW_COUNT = 4;

    public static final byte MODE_LIST2 = (byte)2;

    public static byte SELECTED_TAB;

    public static byte ITEM_TYPE;

    public static byte[] byteValues;

    public static byte RANK_TYPE;

    public static byte listMode;

    public static short selectedIndex;

    public static int curPhase;

    public static short[] btnRects;

    public static int baseY;

    public static int tickCount;

    public static int screenW = BaseUtil.getScreenW();
    public static int screenH = BaseUtil.getScreenH();

    public static short[] pageRect;

    public static final byte ACTION_CONFIRM2 = (byte)4;

    public static int panelWidth = TipPanel.contentWidth - 10;

    public static int panelHeight;

    public static byte donateType;
    public static byte dialogState;

    public static final int MAX_VISIBLE_ROWS = 3;
    public static final byte STATE_CONFIRM = (byte)9;

    public static final byte DONATE_COIN_STEP = (byte)2;
    public static final byte ACTION_CONFIRM3 = (byte)2;

    public static final byte KIND_11 = (byte)11;

    public static final byte KIND_TWELVE = (byte)12;

    public static String[][] allyApplyNames;

    public static String[][] allyNames2;

    public static boolean busyFlag;

    public static byte tabIndex;
    public static boolean allyDone;
    public static boolean armyLoaded2;

    public static int bottomH = TipPanel.getItemHeight(8);

    public static String[][] cityNames;

    public static short[] adjustRect;
    public static int hoverRow;
    public static String adjustHint;
    public static byte actionCode;
    public static String[][] allyDetailList;

    public static long armyId;
    public static int lineSpacing;

    public static long[] amountList;
    public static long lastBlinkTime;

    public static byte armyState3;
    public static int actionStep;

    public static long cooldownMs;

    public static String amountText;

    public static byte[] cityFlags;

    public static long donateAmount;

    public static int netStateWaiting;

    public static String allocMessage;

    public static boolean exchangeLocked;
    public static String cityNameInput;
    public static int leaderCount;

    public static String leaderName;

    public static long[][] armyCosts;

    public static short[][] armyLimits;

    public static final byte KIND_CAPITAL = (byte)7;

    public static long donateAmount2;

    public static String[] memberNames2;

    public static String[][] itemNames;
    public static byte currentMode;

    public static byte modeRecruit;
    public static byte modePop;

    public static short[] coordsList;

    public static short[] cityPowers;

    public static byte armyType;

    public static long[][] allyExpireTimes;
    public static int[] cityMilitary;

    public static byte requestMode;
    public static short[][] cityCoords;
    public static final byte KIND_RANK_SUB = (byte)13;
    public static String[] armyNames;

    public static long[] recruitIds;

    public static byte ACTION_KIND;

    public static int[] cityRevenues;
    public static short[][] pageCoords;

    public static short[] levelRanges;
    public static short[] cityPopulations;
    public static short[][] itemCounts;

    public static void drawPrepareToolPanel() {
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5, DialogScreen.dialogRect[2] + 40, (DialogScreen.dialogRect[3] - DialogScreen.rowHeight) + 5);
        TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 40, 920, false);
        DialogScreen.drawReturnButton();
        ScrollPanelManager.drawPanel("preparetool");
        short resNumY, resNumX;
        // Page coordinates are used only when armyType is valid and its row is loaded; otherwise
        // the spinner is given 0, 0.
        if ((armyType >= 0) && (pageCoords != null) && (pageCoords[armyType] != null)) {
            CommandBuffer.setLabel("preparetool_page", "");
            resNumY = pageCoords[armyType][1];
            resNumX = pageCoords[armyType][0];
        } else {
            resNumX = 0;
            resNumY = 0;
        }
        MenuManager.drawGroupFull("preparetool", requestMode == 1, true);
        DialogScreen.drawCountSpinnerSafe(MenuManager.getItemX("preparetool", "preparetool_page") + (DialogScreen.getTripleWidth() / 2), MenuManager.getItemY("preparetool", "preparetool_page"), resNumY, resNumX);
        String letotal = TextRes.getText(538, "di_道具总量", null);
        TipPanel.drawColorString(letotal, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5, 0, 0xF9FF37);
        // A note is drawn instead of the list when the list is empty, armyLoaded2 is set or
        // armyType is negative. armyLoaded2 chooses text 539, and otherwise text 540 is used.
        if ((ScrollList.getItemCountByName("preparetool") <= 0) || armyLoaded2 || (armyType < 0)) {
            TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 10) + lineSpacing, DialogScreen.dialogRect[2] - 10, ((DialogScreen.dialogRect[5] - 15) - DialogScreen.footerGap) - lineSpacing);
            String note = TextRes.getText(armyLoaded2 ? 539 : 540, armyLoaded2 ? "di_道具列表" : "di_无该道具", null);
            TipPanel.drawOutlinedString(note, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + DialogScreen.footerGap + 15 + lineSpacing, 0x7EF8C3, 0, 0);
        } else {
            int[] lxywhp = ScrollList.getBoundsByName("preparetool");
            int lineX = lxywhp[0];
            int lineY = lxywhp[1];
            int lineWidth = lxywhp[2];
            int lineHeight = lxywhp[3];
            // When drawList returns false the list is widened by 20 pixels to use the space on its
            // right.
            lineWidth += ScrollList.drawList("preparetool", lineX + lineWidth, lineY + 5, lineHeight - 10) ? 0 : 20;
            // Row height is the list's total content height split evenly over its items. The else
            // branch only runs when the item count is above zero, so this division never divides
            // by zero.
            int li = lxywhp[5] / ScrollList.getItemCountByName("preparetool");
            int lo = lxywhp[4];
            // Each row is drawn 3 pixels shorter than its slot, which leaves a gap between rows.
            li += -3;
            int countTotal = 0;
            // The clip is saved here and restored after the loop, so rows cannot draw outside the
            // list and later drawing is not clipped.
            int oldClip[] = BasePaint.getClip();
            BasePaint.setClip(lineX, lineY, lineWidth, lineHeight);
            for (int i = 0; i < ScrollList.getItemCountByName("preparetool"); ++i) {
                int io = ScrollList.getItemOffsetByName("preparetool", i);
                // only rows inside the visible area are drawn and counted
                if ((io + li - lo) <= 0) {
                    continue;
                }
                // Rows whose top lies below the list's bottom edge are skipped. Skipped rows are
                // left out of countTotal, so the total covers only the rows drawn.
                if (((io - lo) > lineHeight)) {
                    continue;
                }
                boolean selected = false;
                if ((ScrollList.getSelectedByName("preparetool") == i) && (requestMode == 0)) {
                    selected = true;
                }
                TipPanel.drawPanelBackground(5, lineX, (lineY + io) - lo, lineWidth, li);
                String context = (i + 1) + "." + itemNames[armyType][i] + TextRes.getText(541, "di_道具数", null) + itemCounts[armyType][i];
                TipPanel.drawColorString(context, lineX + 5, (((lineY - lo) + io) + 3), 0, selected ? 0xCCCCCC : 0x339999);
                // The highlight is drawn after the text and extends 2 pixels left and right and 3
                // pixels up and down beyond the row.
                if (selected) TipPanel.drawPanelBackground(3, lineX - 2, ((lineY + io) - 3) - lo, lineWidth + 4, li + 6);
                countTotal += itemCounts[armyType][i];
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
            int tm = DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5;
            // This centres resource 1671 vertically in a line of height lineSpacing. A taller
            // resource makes the offset negative.
            tm += (lineSpacing - BaseRes.getResHeight(1671, 0)) / 2;
            int fn = btnRects[0], fw = btnRects[2];
            // The total is drawn starting ten character widths left of the right edge of btnRects.
            int ti = fn + fw - (TipPanel.getCharWidth(1) * 10);
            ti += TipPanel.drawNumber(1, countTotal, -1, ti, tm, true);
            ti += TipPanel.drawDigit(11, 1, ti, tm);
            // The second number is 10 to the power armyType + 1: armyType 0 shows 10 and armyType
            // 2 shows 1000.
            ti += TipPanel.drawNumber(1, (int)BaseMath.pow(10, armyType + 1), -1, ti, tm, true);
        }
    }

    public static void resetScreenSize() {
        screenW = BaseUtil.getScreenW();
        screenH = BaseUtil.getScreenH();
        baseY = TipPanel.getItemWidth(40);
        tickCount = TipPanel.getItemWidth(41);
        bottomH = TipPanel.getItemHeight(40);
        // Screen size and item sizes are re-read before loadAll and layoutCountryMenu, so both
        // work from the new values.
        loadAll();
        HdScreen.reset();
        clearCityInput();
        actionStep = 0;
        layoutCountryMenu();
        DialogScreen.setCompactMode(false);
    }

    public static void showPopMenu() {
        String[] pops = {"popagree", "popdel", "popreturn"};
        // The height covers three item rows plus 60 pixels, and the group is centred on the
        // screen.
        int i = TipPanel.getItemHeight(48), h = i * 3 + 60, w = TipPanel.getItemWidth(48);
        MenuManager.removeGroup("pop", true);
        CommandBuffer.addCommand(pops[0], 48, 3277, 3277, "批准", w);
        CommandBuffer.addCommand(pops[1], 48, 3278, 3278, "删除", w);
        CommandBuffer.addCommand(pops[2], 48, 2938, 2938, "返回", w);
        i = MenuManager.addMenuGroup("pop", (screenW - w) / 2, (screenH - h) / 2, w, h);
        // Items are added only when addMenuGroup returns 0. The commands above are registered
        // either way.
        if (i == 0) {
            MenuManager.addItem("pop", pops[0]);
            MenuManager.addItem("pop", pops[1]);
            MenuManager.addItem("pop", pops[2]);
        }
    }

    public static void sendAllianceRequest() {
        // The packet body is a single zero byte.
        valneRen.conn.NetSender.send((short)5165, new byte[] {
            (byte)0});
    }

    public static void requestCountryRank(int tab_17, int subtype) {
        String IO_KEY = "reqCountryRank";
        BaseIO.openDos(IO_KEY);
        // tab_17 is truncated to a byte and subtype to a short, so values outside those ranges
        // wrap.
        BaseIO.writeByte(IO_KEY, (byte)tab_17);
        BaseIO.writeShort(IO_KEY, (short)subtype);
        byte b[] = BaseIO.dos2DataArray(IO_KEY);
        BaseIO.closeDos(IO_KEY);
        valneRen.conn.NetSender.send((short)5122, b);
        // requestState is set to 1 only after the request has been sent.
        DistributeUi.requestState = 1;
    }

    /**
     * Returns 0 when a component whose text ends in "2" reports index 0 or 1; returns -1
     * otherwise. Only index 0 sends a request.
     */
    public static int joinArmyNet() {
        String lc = DialogScreen.getStateCompText();
        if (lc.endsWith("2")) {
            switch (DialogScreen.getStateCompIndex()) {
                case 0:
                TipPanel.showMessage(TextRes.getText(484, "di_联网加入军团", null));
                sendCorpMemberRequest(armyCosts[0][ScrollList.getSelectedByName("tabarmy")], 0, -1L, -1L, armyLimits[tabIndex][0], 1, 1);
                return 0;
                case 1: return 0;
                default: break;
            }
        }
        return -1;
    }

    /**
     * While a purchase is open, every state is frozen until updatePurchase returns 0. Apart from
     * state 0, which returns runStorePage's result, this always returns -1.
     */
    public static int updateExchangeState() {
        if (exchangeLocked) {
            if (ActionUtil.updatePurchase() == 0) exchangeLocked = false;
            return -1;
        }

        switch (armyState3) {
            case 0:
            return runStorePage();

            case 2: {
                int select = updateDonateSelection();
                if (select == 0) {
                    donateType = 1;
                    armyState3 = 13;
                    String title = TextRes.getText(348, "di_兑换比例", null)
                            + TextRes.getText(1917, "di_标题黄金", null) + ":"
                            + AccountData.getGold();
                    // The gold amount is limited to the coin stock divided by 10000, the same
                    // ratio shown in the confirmation in state 13.
                    openAdjustPanel(0, CountryState.getCoinStock() / 10000L, title,
                            TextRes.getText(349, "di_数量", null));
                } else if (select == 1) {
                    armyState3 = 0;
                    buildStoreInfoView();
                }
            }
            break;

            case 4: {
                int select = updateDonateSelection();
                if (select == 0) {
                    // When the player has no coins, the purchase screen opens and the state stays
                    // at 4. Food below works the same way.
                    if (PlayerData.getCoins() <= 0) {
                        exchangeLocked = true;
                        ActionUtil.openPurchase(0);
                    } else {
                        donateType = 0;
                        armyState3 = 13;
                        String title = TextRes.getText(1919, "di_标题铜钱", null)
                                + ":" + PlayerData.getCoins();
                        openAdjustPanel(0, CountryState.getEventTimerA(), title,
                                TextRes.getText(349, "di_数量", null));
                        // Only the coin donation presets the current amount; the food donation
                        // does not.
                        setCurrentAmount(CountryState.getEventTimerA());
                    }
                } else if (select == 1) {
                    if (PlayerData.getFood() <= 0) {
                        exchangeLocked = true;
                        ActionUtil.openPurchase(1);
                    } else {
                        donateType = 2;
                        armyState3 = 13;
                        String title = TextRes.getText(1918, "di_标题粮食", null)
                                + ":" + PlayerData.getFood();
                        openAdjustPanel(0, CountryState.getEventTimerB(), title,
                                TextRes.getText(349, "di_数量", null));
                    }
                } else if (select == 2) {
                    armyState3 = 0;
                    buildStoreInfoView();
                }
            }
            break;

            // donateType 0 is coin, 1 is gold and 2 is food, matching the argument positions in
            // sendDonateResource.
            case 13: {
                long num = handleNumberAdjust();
                // -100 means cancel. Coin and food return to state 4 with three buttons; gold
                // returns to state 2 with two buttons.
                if (num == -100) {
                    if (donateType == 0) {
                        showDonatePage(allocMessage,
                                new short[] {
                                        10520, 3119, 2547
                                },
                                new String[] {
                                        "捐献铜钱",
                                        "捐献粮食",
                                        "返回"
                                });
                        armyState3 = 4;
                    } else if (donateType == 2) {
                        showDonatePage(allocMessage,
                                new short[] {
                                        10520, 3119, 2547
                                },
                                new String[] {
                                        "捐献铜钱",
                                        "捐献粮食",
                                        "返回"
                                });
                        armyState3 = 4;
                    } else if (donateType == 1) {
                        showDonatePage(allocMessage,
                                new short[] {
                                        10521, 2547
                                },
                                new String[] {
                                        "捐献黄金",
                                        "返回"
                                });
                        armyState3 = 2;
                    }
                } else if (num == 0) {
                    if (donateType == 0) {
                        TipPanel.showConfirm(TextRes.getText(2270, "di_捐献铜钱不能为零", null));
                    } else if (donateType == 2) {
                        TipPanel.showConfirm(TextRes.getText(2271, "di_捐献粮食不能为零", null));
                    } else if (donateType == 1) {
                        TipPanel.showConfirm(TextRes.getText(2272, "di_捐献黄金不能为零", null));
                    }
                } else if (num > 0) {
                    if (donateType == 0) {
                        sendDonateResource(num, 0, 0);
                        String message = TextRes.getText(350, "di_联网捐献铜钱", null);
                        armyState3 = 0;
                        buildStoreInfoView();
                        TipPanel.showMessage(message);
                    } else if (donateType == 2) {
                        sendDonateResource(0, num, 0);
                        String message = TextRes.getText(351, "di_联网捐献粮食", null);
                        armyState3 = 0;
                        buildStoreInfoView();
                        TipPanel.showMessage(message);
                    } else if (donateType == 1) {
                        // Gold is not sent yet. The amount is kept for state 22, and the dialog
                        // shows it with its coin value, e.g. 3 gold shown as 30000.
                        donateAmount2 = num;
                        TipPanel.showDialog(TextRes.getText(2450, "re_提示快速捐献", new String[][] {
                                new String[] {"数量", "" + donateAmount2},
                                new String[] {"铜钱", String.valueOf(donateAmount2 * 10000L)}
                        }), 0);
                        armyState3 = 22;
                    }
                }
            }
            break;

            case 22: {
                // Choice 0 sends the donation and choice 1 returns to the gold page. Any other
                // value keeps waiting in this state.
                int choice = TipPanel.waitForResult();
                if (choice == 0) {
                    sendDonateResource(0, 0, donateAmount2);
                    String message = TextRes.getText(352, "di_联网捐献黄金", null);
                    armyState3 = 0;
                    buildStoreInfoView();
                    TipPanel.showMessage(message);
                } else if (choice == 1) {
                    showDonatePage(allocMessage,
                            new short[] {
                                    10521, 2547
                            },
                            new String[] {
                                    "捐献黄金",
                                    "返回"
                            });
                    armyState3 = 2;
                }
            }
            break;

            case 17: {
                int ri = DistributeUi.update();
                if (ri == 0) {
                    armyState3 = 0;
                    buildStoreInfoView();
                } else if (ri == 2) {
                    String[] names = DistributeUi.getSelectedNames();
                    // With no names selected this only leaves the switch: the state stays 17 and
                    // nothing is sent.
                    if ((names == null) || (names.length <= 0)) break;
                    TipPanel.showMessage(TextRes.getText(353, "di_联网分配信息", null));
                    sendCountryAssignResource(1, names);
                }
            }
            break;

            case 7:
            runTakeAid();
            break;

            case 9: {
                if (handleApplyInput() == 0) {
                    armyState3 = 0;
                    buildStoreInfoView();
                }
            }
            break;

            case 6:
            case 19: {
                // States 6 and 19 both move to 17 once handleDonate returns 0.
                if (handleDonate() == 0) armyState3 = 17;
            }
            break;

            case 20: {
                int mode = DistributeUi.getState();
                if (mode == 1) {
                    armyState3 = 17;
                } else if (mode == 0) {
                    int tab_17 = DistributeUi.getResourceType();
                    sendAssignResource(-1, DistributeUi.getNames(), tab_17, DistributeUi.getIds());
                    String coinMessage = TextRes.getText(362, "di_联网分配铜钱", null);
                    TipPanel.showMessage(tab_17 == 1 ? TextRes.getText(363, "di_联网分配粮食", null) : coinMessage);
                }
            }
            break;

        }
        return -1;
    }

    public static void clearCaches() {
        allyApplyNames = null;
        allyNames2 = null;
        allyExpireTimes = null;
    }

    public static void dispatchState() {
        // Recruit is checked first, so if modeRecruit and modePop are equal only the recruit panel
        // is drawn.
        if (currentMode == modeRecruit) {
            drawRecruitPanel();
        } else if (currentMode == modePop) {
            showPopPanel();
        }
    }

    public static void confirmLeaderTransfer(long cooldown, String name) {
        cooldownMs = cooldown;
        // The cooldown and phase are stored before the dialog opens, so they are already set when
        // its result is handled.
        curPhase = netStateWaiting;
        TipPanel.showDialog("确定要将团长禅让给" + name, 0);
    }

    public static void initRecruitPanel(int reason) {
        String[] recruitset = {"freeadd", "applyadd", "rejustadd", "recruit_return2"};
        int w = TipPanel.getItemWidth(48), lw = TipPanel.getItemWidth(40);
        int li = TipPanel.getItemHeight(48);
        MenuManager.removeGroup("recruitSet", true);
        // The reason argument is overwritten here and used as scratch, so its incoming value is
        // never read.
        reason = MenuManager.addGroup("recruitSet");
        if (reason == 0) {
            CommandBuffer.addCommand(recruitset[0], 48, 2710, 2710, "", w);
            CommandBuffer.addCommand(recruitset[1], 48, 2704, 2704, "", w);
            CommandBuffer.addCommand(recruitset[2], 48, 2692, 2692, "", w);
            CommandBuffer.addCommand(recruitset[3], 40, 2547, 2547, "", lw);
            // Three buttons are stacked upward from the dialog bottom with 5 pixels between them,
            // plus a 15 pixel margin. For example, with li 40 and bottom 400, rows start at 265,
            // 310 and 355.
            reason = DialogScreen.dialogRect[4] + DialogScreen.dialogRect[5] - li * 3;
            reason -= 15;
            MenuManager.addItemWithPosition("recruitSet", recruitset[0], DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - w) / 2, reason);
            MenuManager.addItemWithPosition("recruitSet", recruitset[1], DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - w) / 2, reason + (5 + li));
            MenuManager.addItemWithPosition("recruitSet", recruitset[2], DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - w) / 2, reason + (10 + li * 2));
            MenuManager.addItemWithPosition("recruitSet", recruitset[3], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - lw, DialogScreen.buttonY);
        }
        int resHeight = BaseRes.getResHeight(2464, 0);
        // The panel size is recomputed even when addGroup does not return 0 and no buttons are
        // added.
        panelWidth = DialogScreen.dialogRect[2] - 10;
        panelHeight = DialogScreen.dialogRect[5] - 35 - resHeight * 2 - li * 3;
    }

    public static void handleCancelResponse(String packet) {
        TipPanel.setFlagH2(false);
        // Fields must be read in packet order: int, UTF, long. The alliance name and score are
        // updated whatever the result code.
        int cancel_tmp = BaseIO.readInt(packet);
        String cancel_tmp_2 = BaseIO.readUTF(packet);
        long cancel_tmp_3 = BaseIO.readLong(packet);
        CountryState.setAllianceName(cancel_tmp_2);
        CountryState.setAllianceScore(cancel_tmp_3);
        if (cancel_tmp == 0) {
            TipPanel.showConfirm(TextRes.getText(593, "di_提示取消成功", null));
        } else {
            TipPanel.showConfirm(TextRes.getText(677, "di_提示徒弟资源", null));
        }
    }

    /**
     * Only a leading byte of 0 is handled. The next byte selects one of four tables, so it must be
     * 0 to 3.
     */
    public static void readTableData(String packet) {
        int count = 0, tr;
        tr = BaseIO.readByte(packet);
        if (tr == 0) {
            count = BaseIO.readByte(packet);
            // The four-slot tables are allocated on the first call and reused, so each call
            // replaces only the table it names.
            if (cityNames == null) {
                cityNames = new String[4][];
                allyDetailList = new String[4][];
                cityCoords = (short[][]) Array.newInstance(
                        Short.TYPE, 4, 2);
            }
            cityCoords[count][0] = BaseIO.readShort(packet);
            cityCoords[count][1] = BaseIO.readShort(packet);
            tr = BaseIO.readByte(packet);
            // A row count of zero leaves that table's arrays empty.
            cityNames[count] = new String[tr];
            allyDetailList[count] = new String[tr];
            switch (count) {
                case 0:
                cityFlags = new byte[tr];
                cityPowers = new short[tr];
                break;
                case 1:
                cityPopulations = new short[tr];
                break;
                case 2:
                cityRevenues = new int[tr];
                break;
                case 3:
                cityMilitary = new int[tr];
                byteValues = new byte[tr];
                break;
            }
            // Each row is read as name, detail, then the fields of that table, and this order must
            // match the packet.
            for (tr = 0; tr < cityNames[count].length; ++tr) {
                cityNames[count][tr] = BaseIO.readUTF(packet);
                allyDetailList[count][tr] = BaseIO.readUTF(packet);
                switch (count) {
                    case 0:
                    cityFlags[tr] = BaseIO.readByte(packet);
                    cityPowers[tr] = BaseIO.readShort(packet);
                    break;
                    case 1:
                    cityPopulations[tr] = BaseIO.readShort(packet);
                    break;
                    case 2:
                    cityRevenues[tr] = BaseIO.readInt(packet);
                    break;
                    case 3:
                    cityMilitary[tr] = BaseIO.readInt(packet);
                    byteValues[tr] = BaseIO.readByte(packet);
                    break;
                }
            }
        }
    }

    public static void handleArmyManaPop() {
        String itemName = MenuManager.handleInput("armymana_pop", 3);
        // Only names ending in "2" are acted on; the last character is removed before the prefix
        // tests.
        if (itemName.endsWith("2")) {
            itemName = itemName.substring(0, itemName.length() - 1);
            // "checkapply", "agree" and "remove_apply" use the selection in the "recruit" list;
            // the later branches use the "point" list.
            if (itemName.startsWith("checkapply")) {
                dialogState = 2;
                DialogHandler.requestPlayerInfo(-1, armyNames[ScrollList.getSelectedByName("recruit")]);
                DialogHandler.show(0);
                TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求", null));
                actionCode = 4;
            } else if (itemName.startsWith("agree")) {
                actionCode = 5;
                sendCorpMemberRequest(armyId, 1, -1, recruitIds[ScrollList.getSelectedByName("recruit")], pageRect[0], 1, 1);
                TipPanel.showMessage(TextRes.getText(1152, "di_加入", null));
            } else if (itemName.startsWith("remove_apply")) {
                actionCode = 5;
                sendCorpMemberRequest(armyId, 4, -1, recruitIds[ScrollList.getSelectedByName("recruit")], pageRect[0], 1, 1);
                TipPanel.showMessage(TextRes.getText(1152, "di_加入", null));
            } else if (itemName.startsWith("checkvice")) {
                // Selecting the player's own name opens the army page through status 75 instead of
                // requesting player info.
                if (memberNames2[ScrollList.getSelectedByName("point")].equals(PlayerData.getName())) {
                    PageMain.setStatus(75);
                    ArmyPanel.setPage(0);
                    ArmyPanel.init();
                } else {
                    dialogState = 2;
                    DialogHandler.requestPlayerInfo(-1, memberNames2[ScrollList.getSelectedByName("point")]);
                    DialogHandler.show(0);
                    TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求", null));
                }
            } else if (itemName.startsWith("recharge")) {
            } else if (itemName.startsWith("remove")) {
                actionCode = 5;
                sendCorpMemberRequest(armyId, 6, -1, amountList[ScrollList.getSelectedByName("point")], 1, 1, 1);
                TipPanel.showMessage(TextRes.getText(479, "di_联网撤除副团", null));
            } else if (itemName.startsWith("point")) {
            } else if (itemName.startsWith("pop_return")) {
                actionCode = 5;
            }
        }
    }
}
