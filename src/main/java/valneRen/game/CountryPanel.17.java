package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.ItemBag;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.TextRes;
import valneRen.gameHD.HdPlayerInfo;
import valneRen.gameHD.HdScreen;

public class CountryPanel {
    public static int focusRow;
    public static byte trendsTab;
    public static int situationTab;
    public static byte trendsButton;
    public static short[] corpRect;
    public static short[] cityBtnRect;
    public static String[][] memberNames;
    public static final byte MODE_NONE = 0;
    public static short[] declarationLabelRect;
    public static short[] armyRect;
    public static short[] infoRect;
    public static final String situationKey = "situation";
    public static short[] armyInfoRect;
    public static final String infoPanelKey = "INFOPANEL_OPENMULTI_ITEM_INFO";
    public static byte layerMode;
    public static int lineHeight;
    public static short[] panelRect;
    public static int menuIndex;
    public static boolean allyBusy;
    public static String noticeText;
    public static boolean allyDone;
    public static byte countdownFlag;
    public static byte pageFlag;
    public static int pendingPage;
    public static byte dirtyFlag;
    public static long cdStart;
    public static final byte STEP_FOUR = 4;
    public static final byte ACTION_RETURN = 5;
    public static long armyId;
    public static byte selectedIndex2;
    public static byte connectState;
    public static byte cdState;
    public static int timerValue;
    public static int[] countryButtonRect2;
    public static short[] adjustRectCopy;
    public static byte armyFlag;
    public static String allocMessage;
    public static byte armyFlag2;
    public static byte inputFocus;
    public static final byte MODE_J = 6;
    public static byte appointFlag;
    public static boolean busy;
    public static short[] rectFirst;
    public static final byte ROLE_LEADER = 4;
    public static String allyName;
    public static final byte MODE_K = 7;
    public static byte ackState;
    public static short[] allyRectA;
    public static final String armyInfoScope = "amryinfo";
    public static long lastBlinkTime;
    public static short pointCode;
    public static int count;
    public static boolean busy3;
    public static short[] armyNameBounds;
    public static byte illuFlag;
    public static int tickCount;
    public static final byte MODE_L = 10;
    public static boolean pendingRefresh;
    public static int panelHeight;
    public static boolean canQuit;
    public static int cellHeight;
    public static final byte KIND_FOUR = 4;
    public static long[] memberPointList;
    public static short[] infoBounds;
    public static final byte KIND_ONE = 1;
    public static long[] memberAmountList;
    public static long countryId;
    public static byte menuState;
    public static short[] targetBox;
    public static short[][] pointTableIds;
    public static short[] btnRectZero;
    public static short[][] pointTableValues;
    public static short[] btnRectSixth;
    public static short[][] countryPages;
    public static short[] leftArrowPos;
    public static byte appointState;
    public static String[] cachedNamesA;
    public static short[] rightArrowPos;
    public static final int ROW_COUNT = 4;
    public static short[] pointsBox;
    public static String[] tabLabels;
    public static String[] cachedNamesB;
    public static short[] btnRectFourth;
    public static final byte KIND_THREE = 3;
    public static long[] cachedLongs;
    public static short[] btnRectFifth;
    public static byte createState;
    public static short pointTarget;
    public static short[] listRect;
    public static int screenW = BaseUtil.getScreenW();
    public static int screenH = BaseUtil.getScreenH();
    public static int panelWidth = GameUi.innerWidth - 10;
    public static int bottomH = GameUi.getItemHeight(8);
    public static int panelTop;
    public static int lineSpacing;
    public static String titleText;
    public static short activeY;
    public static int amountValue;
    public static int transferTarget;
    public static int transferPoints;
    public static byte dialogState2;
    public static String cityInput;
    public static String cityModify;
    public static String armyName;
    public static int armyState2;

    public static void drawTrendsPanel() {
        int h = GameUi.getItemHeight(5);
        int x = listRect[0] + 10, y = listRect[1] + h + 10;
        int count = UiWidgets.ScrollList.getItemCountByName("trends");
        byte barWidth = 20;
        // An empty list shows the "requesting" text while the shown tab's request is pending (tab
        // 0 with allyBusy, tab 1 with allyDone), otherwise the empty-list text.
        if (count <= 0) {
            GameUi.drawFrame(5, x, y, listRect[2] - barWidth, listRect[3] - h - 10);
            GameUi.drawText(trendsTab == 0 && allyBusy || trendsTab == 1 && allyDone ?
            		TextRes.getText(53, "di_联网数据请求", null) : TextRes.getText(5, "di_列表为空", null), x + 5, y + 5, 8321219, 0, 0);
        } else {
            int[] r = UiWidgets.ScrollList.getBoundsByName("trends");
            int tx = r[0], ty = r[1], tw = r[2], th = r[3];
            boolean bf = UiWidgets.ScrollList.drawList("trends", tx + tw, ty + 5, th - 10);
            // without a scroll bar the rows use the bar's width too
            int fw = tw + (bf ? 0 : 20);
            // The clip is saved here and restored after the loop so rows cannot paint outside the
            // list box.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(tx, ty, fw, th);
            int offsetY = r[4];
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("trends"); i++) {
                int iy = UiWidgets.ScrollList.getItemOffsetByName("trends", i);
                // Rows lying wholly above the scroll offset or below the visible height are
                // skipped. Row i covers iy to iy + lineHeight in list coordinates, and r[4] is
                // subtracted to get screen position.
                if (iy + lineHeight - offsetY <= 0 || iy - offsetY > listRect[3] - h) {
                	continue;
                }
                boolean sel = focusRow == 1 && trendsButton == 0 && UiWidgets.ScrollList.getSelectedByName("trends") == i;
                int py = ty + iy;
                int ry = py - offsetY;
                GameUi.drawFrame(5, tx, ry, fw, lineSpacing * 2 + 6);
                int dh = lineHeight;
                // A row scrolled partly above the top still draws its text rectangle from the list
                // top, not from its own y.
                int drawY = ry < ty ? ty : ry;
                // This trims the text height so it stops at the list bottom. With ty = 100,
                // visible height 200, drawY = 280 and dh = 30, the row would end at 310, so dh
                // becomes 20.
                if (drawY + dh > ty + listRect[3] - h)
                    dh -= drawY + dh - (ty + listRect[3] - h);
                // Tab 0 reads cachedNamesA, and tab 1 reads cachedLongs and cachedNamesB, all by
                // row index. The rows were added one per entry of the matching array by
                // resetTrendsList or clearTrendsList.
                if (trendsTab == 0) {
                    BasePaint.setColor(8321219);
                    BasePaint.drawStringRect(cachedNamesA[i], tx + 5, ry + 3, tx, drawY, fw - 10, dh);
                } else {
                    String ts = GameUi.formatDateTime(cachedLongs[i]);
                    GameUi.drawTextColored(ts, tx + 5, ry + 3, 0, 8321219);
                    // Each row has its own scroll-text key, "eventcontent" plus the row index. The
                    // text scrolls only when it is wider than the row's inner width.
                    UiWidgets.ScrollText.draw("eventcontent" + i, cachedNamesB[i],
                    		tx + 5, ry + lineSpacing + 3, fw - 10, BasePaint.getStringWidth(cachedNamesB[i]) > fw - 10, 6280918);
                }
                // The selection frame starts 3 pixels above the row and is 6 pixels taller, so it
                // surrounds the row frame.
                if (sel) {
                    py -= 3;
                    GameUi.drawFrame(3, tx - 2, py - offsetY,
                    		fw + 4, lineSpacing * 2 + 6 + 6);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        GameUi.drawTabButton(corpRect[0], corpRect[1], 5, corpRect[2],
        		trendsTab == 0 ? 2313 : 2312, trendsTab == 0);
        GameUi.drawTabButton(cityBtnRect[0], cityBtnRect[1], 5, cityBtnRect[2],
        		trendsTab == 1 ? 2317 : 2316, trendsTab == 1);
        GameUi.drawTabButton(declarationLabelRect[0], declarationLabelRect[1],
        		40, declarationLabelRect[2], 2612, trendsButton == 1 && focusRow == 1);
        // With no page data, or tab -1, the dots show a single page. Otherwise entries 1 and 0 of
        // the current tab's pair are passed in that order.
        if (countryPages == null || trendsTab == -1)
            DialogScreen.drawPageDots(armyInfoRect[0] + armyInfoRect[2] / 2, armyInfoRect[1], 1, 1);
        else
            DialogScreen.drawPageDots(armyInfoRect[0] + armyInfoRect[2] / 2,
            		armyInfoRect[1], countryPages[trendsTab][1], countryPages[trendsTab][0]);
        GameUi.drawTabButton(armyRect[0], armyRect[1], 40, armyRect[2], 2617, trendsButton == 3 && focusRow == 1);
    }
    public static void checkCityRequirement() {
        // The office is compared by its display text against text 330, so both must come from the
        // same text table.
        if (CountryState.findSubItemName(PlayerData.getOfficeId()).equals(TextRes.getText(330, "di_国王", null))) {
            GameUi.showTip(TextRes.getText(504, "di_提示已是国王", null));
            return;
        }
        // The checks run in order: already king, then item 112 held, then at least one record from
        // RecordTable2.findRecords(3, 1). The first failure shows its message and stops. Only a
        // player who passes all three moves on to the create step.
        if (ItemBag.getCount(112L) <= 0) {
            GameUi.setWaiting(true);
            GameUi.showMessage(TextRes.getText(505, "di_提示没有玉玺", null), 1);
            return;
        }
        if (RecordTable2.findRecords(3, 1).length <= 0) {
            GameUi.showTip(TextRes.getText(506, "di_提示需要县城", null));
            return;
        }
        // createState and connectState are both set before the key handler runs, because it reads
        // them on this same call.
        createState = 2;
        connectState = 0;
        handleCountryPageKeys();
    }
    public static void resetTrendsList() {
        // The list is rebuilt with one fixed-height row per cached name. The height, lineSpacing *
        // 2 + 6, matches the frame drawn for each row. The selection goes back to 0 even when the
        // list is empty.
        UiWidgets.ScrollList.clearItems("trends");
        if (cachedNamesA != null) {
            for (int i = 0; i < cachedNamesA.length; i++)
                UiWidgets.ScrollList.addItem("trends", lineSpacing * 2 + 6);
        }
        UiWidgets.ScrollList.setSelected("trends", 0);
    }
    public static void readPointTables(String ds) {
        // The wire format is a table index byte, a count byte, then count pairs of shorts (id,
        // value). The index must be 0 to 2, since both tables hold three slots.
        byte idx = BaseIO.readByte(ds);
        // Both tables are allocated once. Later calls replace only the slot named by idx and keep
        // the other two.
        if (pointTableIds == null) {
            pointTableIds = new short[3][];
            pointTableValues = new short[3][];
        }
        // The count is a signed byte, so a table holds at most 127 pairs.
        byte len = BaseIO.readByte(ds);
        pointTableIds[idx] = new short[len];
        pointTableValues[idx] = new short[len];
        for (int i = 0; i < len; i++) {
            pointTableIds[idx][i] = BaseIO.readShort(ds);
            pointTableValues[idx][i] = BaseIO.readShort(ds);
        }
        showRequiArmy(idx);
    }
    public static void readRefreshState(String ds) {
        // Flag 1 only resets cdStart and reads nothing more. Any other value is followed by a
        // boolean and the country state, in that order.
        if (BaseIO.readByte(ds) == 1) {
            cdStart = -1L;
        } else {
            canQuit = BaseIO.readBoolean(ds);
            readCountryState(ds);
        }
        // Waiting is cleared and the ally view is shown on both branches.
        GameUi.setWaiting(false);
        showAlly();
    }
    public static void handleCountryPage() {
        // Both exit paths clear input, menus and command buttons before returning, so nothing
        // carries over to the previous page.
        if (HdScreen.update() == 0) {
            BaseInput.clearState();
            UiWidgets.MenuManager.release();
            UiWidgets.CommandBuffer.clearAll();
            PageMain.invokeReturn();
            return;
        }
        int r = GameData.CommandBar.handleTouch(titleText);
        if (r == 0) {
            BaseInput.clearState();
            UiWidgets.MenuManager.release();
            UiWidgets.CommandBuffer.clearAll();
            PageMain.invokeReturn();
            return;
        }
        if (r == 1) {
            // Id -1 with the player's own name requests the player's country by name.
            sendCountryByNameOrId(-1L, PlayerData.getName());
            GameUi.showWaiting(TextRes.getText(326, "di_联网换国信息", null));
            return;
        }
        boolean td = false;
        // On the situation tab, a menu item 3 whose key ends in "2" moves straight to row 1 and
        // runs the menu step, bypassing the normal key handling this frame.
        if (situationTab == 0 && UiWidgets.MenuManager.getItem("Tab_Situation_CmdList", 3).endsWith("2")) {
            focusRow = 1;
            layerMode = 0;
            menuIndex = UiWidgets.MenuManager.getSelectedIndex("Tab_Situation_CmdList");
            handleMenuStep();
            return;
        }
        // The army tab polls the last requested id every frame. When it changes, the tab is
        // rebuilt as empty (-1) or as info. Otherwise only its input is handled.
        if (situationTab == 3) {
            long ot = armyId;
            armyId = CountryState.getLastRequestId();
            if (ot != armyId) {
                if (armyId == -1L)
                    initEmptyArmyTab();
                else
                    initArmyInfoTab();
            }
            else {
                if (armyId == -1L)
                    handleArmyInput();
                else
                    handleInfoPanelOption();
            }
        }
        int ms = GameUi.getMenuState();
        if (ms == 0) {
            // Keys 1 and 2 move the focus row, clamped to 0 to 2. While row 1 has focus they are
            // left to the tab's own handler. Key 65536 sets td, which fires the row action below
            // in this same frame.
            if (focusRow != 1) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (focusRow > 0)
                        focusRow--;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (focusRow < 2)
                        focusRow++;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    td = true;
                    BaseInput.clearState();
                }
            }
            UiWidgets.ScrollPanelManager.handleInput("country", 2);
            int sp = UiWidgets.ScrollPanelManager.getSelected("country");
            // The tab handlers return 0, 1 or 2 to move focus to that row. Any other value leaves
            // focus where it is.
            if (sp == situationTab) {
                int pr = -1;
                if (situationTab == 0) {
                    UiWidgets.ScrollPanelManager.handleInput("country", 1);
                    pr = pollAllyPick();
                } else if (situationTab == 1) {
                    UiWidgets.ScrollPanelManager.handleInput("country", 1);
                    pr = pollRegionInput();
                } else if (situationTab == 2) {
                    pr = updateCountryTrendPage();
                } else if (situationTab == 4) {
                    UiWidgets.ScrollPanelManager.handleInput("country", 1);
                    pr = updateDutyState();
                }
                if (pr == 1)
                    focusRow = 1;
                else if (pr == 0)
                    focusRow = 0;
                else if (pr == 2)
                    focusRow = 2;
            } else {
                // Switching tabs runs that tab's setup once. Tab 4 also resets its phase to 1
                // before laying out.
                situationTab = sp;
                if (situationTab == 0)
                    initSituationMenu();
                else if (situationTab == 1)
                    layoutPanels();
                else if (situationTab == 2)
                    initTrendsLayout();
                else if (situationTab == 3) {
                    armyId = CountryState.getLastRequestId();
                    if (armyId == -1L)
                        initEmptyArmyTab();
                    else
                        initArmyInfoTab();
                }
                else if (situationTab == 4) {
                    setPhase(1);
                    initArmyTabLayout();
                }
            }
        }
        // Actions fire only on row 1. Tab 3 has no action here because its input is handled above.
        if (ms == 2 || td) {
            if (focusRow == 1) {
                if (situationTab == 0) {
                    handleMenuStep();
                } else if (situationTab == 1) {
                    handleAction();
                } else if (situationTab == 2) {
                    handlePagingClick();
                } else if (situationTab == 4) {
                    handleWarPhase();
                }
            }
        }
    }
    public static void refreshCountryId() {
        countryId = CountryState.getCountryId();
    }
    public static long[] getMemberPoints() {
        return memberPointList;
    }
    public static void drawPageByUi() {
        // States 1 to 3 draw the same page with a mask over it. State 4 draws the battle scene
        // instead. Other values draw nothing.
        if (countdownFlag == 0) {
            AccountBindPage.draw();
        } else if (countdownFlag == 1) {
            AccountBindPage.draw();
            GameUi.drawMask();
        } else if (countdownFlag == 2) {
            AccountBindPage.draw();
            GameUi.drawMask();
        } else if (countdownFlag == 3) {
            AccountBindPage.draw();
            GameUi.drawMask();
        } else if (countdownFlag == 4) {
            BattleScene.draw();
        }
    }
    public static void drawStepPanel() {
        if (cdState == 0)
            drawPrepareToolPanelStep();
        else if (cdState == 2)
            drawSuiDonate((short) 213);
        else if (cdState == 4)
            drawAdjustBar();
        else if (cdState == 5) {
            drawPrepareToolPanelStep();
            GameUi.drawMask();
        } else if (cdState == 6) {
            GameUi.drawMask();
        } else if (cdState == 7) {
            dispatchState3();
        }
    	// The overlay is drawn last so it sits above whichever step was drawn.
    	if (busy3) {
        	ArmyOps.drawOverlay();
        }
    }
    public static void initLayoutMetrics() {
        inputFocus = 0;
        // panelHeight is one text line plus 9 plus an input row. cellHeight is whatever is left of
        // frameRect[5] after 15 pixels and that panel.
        panelHeight = BasePaint.getFontHeight() + 9 + GameUi.getItemHeight(11);
        cellHeight = DialogScreen.frameRect[5] - 15 - panelHeight;
        panelWidth = DialogScreen.frameRect[2] - 10;
        int w = GameUi.getItemWidth(40);
        UiWidgets.CommandBuffer.clearAll();
        UiWidgets.MenuManager.release();
        String[] keys = {"sure", "return"};
        // Commands are registered before the menu group, which refers to them by key.
        UiWidgets.CommandBuffer.addCommand(keys[0], 40, 2570, 2570, "", w);
        UiWidgets.CommandBuffer.addCommand(keys[1], 40, 2547, 2547, "", w);
        UiWidgets.CommandBuffer.addCommand("input", 11, -1, -1, "", panelWidth / 2);
        // Items are placed only when addGroup returns 0.
        if (UiWidgets.MenuManager.addGroup("army") == 0) {
            UiWidgets.MenuManager.addItemWithPosition("army", keys[0], DialogScreen.frameRect[0], DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition("army", keys[1],
            		DialogScreen.frameRect[0] + DialogScreen.frameRect[2] - w, DialogScreen.buttonY);
        }
        // The name field starts right after the width of its label text.
        armyNameBounds = new short[] {
        		(short) (DialogScreen.frameRect[0] + 5 + BasePaint.getStringWidth("军团名称：：：")),
        		(short) (DialogScreen.frameRect[4] + 5 + 6 + BasePaint.getFontHeight()),
        		(short) (DialogScreen.frameRect[2] / 2), (short) GameUi.getItemHeight(11)
        };
        short[] textRect = new short[] {
        		(short) (DialogScreen.frameRect[0] + 5),
        		(short) (DialogScreen.frameRect[4] + 10 + panelHeight + 5),
        		(short) (DialogScreen.frameRect[2] - 20), (short) (cellHeight - 10)
        };
        UiWidgets.VerticalPanelCache.addEntry("createarmy", textRect);
        // The scroll range is measured by wrapping the text at the same width as the text box,
        // frameRect[2] - 20.
        int h = GameUi.measureWrappedHeight(TextRes.getText(485, "di_说明军团", null), DialogScreen.frameRect[2] - 20);
        UiWidgets.VerticalPanelCache.setRange("createarmy", DialogScreen.frameRect[2] - 20, h);
        pendingRefresh = false;
        armyState2 = -1;
    }
    public static void clearTrendsList() {
        UiWidgets.ScrollList.clearItems("trends");
        if (cachedNamesB != null) {
            for (int i = 0; i < cachedNamesB.length; i++)
                UiWidgets.ScrollList.addItem("trends", lineSpacing * 2 + 6);
        }
        UiWidgets.ScrollList.setSelected("trends", 0);
        // Per-row scroll texts are keyed by row index, so they are dropped here along with the old
        // rows.
        UiWidgets.ScrollText.clearAll();
    }
    public static void sendRequestPacket() {
        NetSender.send((short) 5199, new byte[] { 0 });
    }
    public static void readCountryInfo(String ds) {
        // The status byte and message are always read. The country id follows only on status 0, so
        // the read order must match.
        byte suc = BaseIO.readByte(ds);
        String msg = BaseIO.readUTF(ds);
        if (suc == 0) {
            PlayerData.setCountryId(BaseIO.readLong(ds));
            GameUi.setWaiting(false);
    	    connectState = 4;
            GameUi.showMessage(msg + TextRes.getText(592, "di_建国查看", null), 0);
        } else {
            GameUi.showMessage(msg, 1);
        }
    }
    public static int updateAllianceState() {
        // State 8 hands the whole update to the input handler and returns its result.
        if (ackState == 8) {
            return handleCountryInput();
        }
        if (ackState == 0) {
            if (updateMainMenu() == 0) {
                ackState = 8;
                buildRegistPage();
                GameUi.showWaiting(TextRes.getText(2261, "di_请求国家成员", null));
                sendRolesList(4, 1);
                dirtyFlag = 0;
            }
        } else if (ackState == 2) {
            int r = checkAllianceStatus();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 4) {
            int r = updateManage();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 6) {
            int r = processStateMachine();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 7) {
            int r = checkReplyStatus();
            if (r == 0)
                ackState = 0;
        } else if (ackState == 10) {
            int rd = handleMemberRank();
            if (rd == 0) {
                return 0;
            } else if (rd == 1) {
                // Choosing your own name opens your own info page. For other names a request is
                // sent, except for an empty entry in group 0. State 12 waits for the reply, then
                // goes back to 10 and reopens the rank panel.
                if (memberNames[selectedIndex2][UiWidgets.ScrollList.getSelectedByName("memberrank")]
                		.equals(PlayerData.getName())) {
                    PageMain.setStatus(75);
                    HdPlayerInfo.setTab(0);
                    HdPlayerInfo.open();
                } else {
                    if (!(selectedIndex2 == 0 && memberNames[selectedIndex2]
                    		[UiWidgets.ScrollList.getSelectedByName("memberrank")].equals(""))) {
                        GameUi.showWaiting(TextRes.getText(1902, "di_提示查看君主信息", null));
                        FightManager.requestPlayerInfo(-1L, memberNames[selectedIndex2]
                        		[UiWidgets.ScrollList.getSelectedByName("memberrank")]);
                        FightManager.setMode(0);
                        ackState = 12;
                    }
                }
            }
        } else if (ackState == 12) {
            int r = FightManager.update();
            if (r == 0) {
                ackState = 10;
                openMemberRankPanel();
            }
        } else if (ackState == 14) {
            int ret = DialogScreen.updateDialog();
            if (ret == 0)
                ackState = 0;
        }
        return -1;
    }
    public static void setAllocMessage(String message) {
        allocMessage = message;
    }
    public static long[] getMemberAmounts() {
        return memberAmountList;
    }
    public static void drawStatePanel() {
        if (appointState == 7)
            GameUi.drawMask();
        else if (appointState == 9)
            drawMemberList2();
        else if (appointState == 11)
            GameUi.drawMask();
        else if (appointState == 15)
            ArmyEquipPage.draw();
        else if (appointState == 17)
            GameUi.drawMask();
    }
    public static void drawCountryAmounts() {
        DialogScreen.drawBackground((short) 8292);
        String msg2 = TextRes.getText(817, "di_当前", null);
        // The last character of text 817 is dropped before the bonus text and percentage are
        // appended.
        msg2 = msg2.substring(0, msg2.length() - 1) +
        		TextRes.getText(408, "di_资源加成", null) + (int) CountryState.getGarrisonSize() + "%";
        int msg2w = BasePaint.getStringWidth(msg2);
        BasePaint.setColor(DialogScreen.textColors[0]);
        BasePaint.drawString(msg2, DialogScreen.frameRect[0] +
        		(DialogScreen.frameRect[2] - msg2w) / 2,
        		DialogScreen.frameRect[4] + 20, 0);
        GameUi.drawFrame(7, targetBox[0], targetBox[1], targetBox[2], targetBox[3]);
        // Arrows light up for amountValue 1 and 2, and the two buttons below for 3 and 4.
        BaseRes.drawPng(amountValue == 1 ? 10251 : 10250,
        		leftArrowPos[0], leftArrowPos[1], 2);
        BaseRes.drawPng(amountValue == 2 ? 10251 : 10250,
        		rightArrowPos[0], rightArrowPos[1], 0);
        GameUi.drawFrame(7, pointsBox[0], pointsBox[1], pointsBox[2], pointsBox[3]);
        String msg3 = "" + transferPoints;
        BasePaint.drawString(msg3, pointsBox[0]
        		+ (pointsBox[2] - BasePaint.getStringWidth(msg3)) / 2, pointsBox[1]
        				+ (pointsBox[3] - BasePaint.getFontHeight()) / 2, 0);
        int w1 = BaseRes.getResWidth(1656, 0);
        int h1 = BaseRes.getResHeight(1656, 0);
        BaseRes.getResWidth(1657, 0);
        BaseRes.getResHeight(1657, 0);
        short x1 = btnRectZero[0];
        short y1 = btnRectZero[1];
        short x2 = btnRectSixth[0];
        short y2 = btnRectSixth[1];
        BaseRes.drawPng(1656, x1, y1, 0);
        BasePaint.setColor(11431173);
        BasePaint.drawString(TextRes.getText(3391, "di_转移目标", null),
        		targetBox[0] + 15, y1, 0);
        BasePaint.drawString(TextRes.getText(3392, "di_转移点数", null),
        		targetBox[0] + 15, pointsBox[1], 0);
        BasePaint.setColor(DialogScreen.textColors[0]);
        BasePaint.drawString(TextRes.getText(406, "di_攻击加成", null),
        		x1 + w1 + 5, y1 + (h1 - BasePaint.getFontHeight()) / 2, 0);
        BaseRes.drawPng(1656, x2, y2, 0);
        BasePaint.drawString(TextRes.getText(407, "di_防御加成", null),
        		x2 + w1 + 5, y2 + (h1 - BasePaint.getFontHeight()) / 2, 0);

        // the marker sits on the attack icon unless defense is the chosen target
        short x3 = x1;
        short y3 = y1;
    	if (transferTarget == 2) {
    		x3 = x2;
    		y3 = y2;
    	}
        BaseRes.drawPng(1657, x3, y3, 0);
        GameUi.drawImageButton(48, btnRectFourth[0], btnRectFourth[1],
        		13155, amountValue == 3 ? 2 : 0);
        GameUi.drawImageButton(40, btnRectFifth[0], btnRectFifth[1], 2547,
        		amountValue == 4 ? 2 : 0);
    }
}
