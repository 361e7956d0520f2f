package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.TextRes;
import valneRen.data.TimerData;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;

// Used here, declared in other sections of this class:
//   public static void sendApplyRoleRequest(int index)
//   public static void sendLivelihoodRequest(long id, String name)
//   public static void sendCreateOwnItemRole(int level, int type)
//   public static void sendCountryRoleRequest(long id, String name, int index)
//   public static void openMemberRankPanel()
//   public static void layoutPrepareTool()
//   public static void showApplyOptions()
public class CountryPanel {
    public static int[][][] bonusTypes;
    public static long cityTimeLeft;
    public static int[][] cellIds;
    public static int[][] cellLevels;
    public static int[][] cellFlags;
    public static int[][] cellOwners;
    public static short[] countryTroops;
    public static String[] recruitNames;
    public static byte[] recruitGenders;
    public static byte[] recruitLevels;
    public static byte refugeeState;
    public static String[] pointNames;
    public static byte[] cityMaxCounts;
    public static String[][] pointDescs;
    public static short[][] dutyTable;
    public static String[][] pointExtras;
    public static long cdStart;
    public static byte[][] pointFlags;
    public static short[] btnRectSecondary;
    public static short[][] armyLimits;
    public static long[][] armyCosts;
    public static String[][] armyNames;
    public static String[][] armyLevelNames;
    public static short[][] armyCur;
    public static short[] btnRectThird;
    public static short[] refugeeIds;
    public static short[][] armyMax;
    public static int pendingPage;
    public static String[] refugeeNames;
    public static String[][] armyLeaders;
    public static byte[] refugeeGenders;
    public static byte[][] armySex;
    public static final String ARMY_TAB_KEY = "tabarmy";
    public static byte[] refugeeLevels;
    public static byte[][] armyLevel;
    public static boolean armyRefreshed;
    public static long elapsedTime;
    public static String noticeText;
    public static byte confirmState;
    public static short[][] pageCoords;
    public static String[][] itemNames;
    public static byte currentMode;
    public static int actionStep;
    public static boolean busy4;
    public static boolean dutyActive;
    public static byte allyPage;
    public static byte helpStep;
    public static short[][] cityLevels;
    public static boolean readyFlag;
    public static byte appointState;
    public static final byte MODE_RETURN = 8;
    public static byte allyAction;
    public static byte isAdmin;
    public static String[][] cityNames2;
    public static final int ROW_LIMIT = 3;
    public static short[] armyBtnRect;
    public static byte recruitMode;
    public static final byte ACTION_CLOSE = 0;
    public static final byte MODE_DETAIL = 9;
    public static byte allyAction2;
    public static byte pendingAction;
    public static byte[][] cityByteGrid;
    public static final int ROW_COUNT = 4;
    public static int[] listLayout;
    public static short[] armyNameBounds;
    public static byte allyFilterMode;
    public static final byte MODE_ITEM = 1;
    public static final byte MODE_EXTRA = 10;
    public static byte cityFlag2;
    public static String[] actionNames;
    public static short[][] cityShortGrid;
    public static short[][] cityShortGrid2;
    public static short activeX;
    public static String[][] cityMessages;
    public static short activeY;
    public static short[][] cityFlags2;
    public static long elapsedTicks;
    public static boolean armyCreating;
    public static short[][] cityShortGrid3;
    public static long cityTimeEnd;
    public static int countryIndex2;
    public static byte requestMode;
    public static int[][] cityIntGrid;
    public static int cityTimeSec;
    public static byte armyType2;
    public static byte armyType;
    public static int[][] cityIntGrid2;
    public static String cityTipTextAlt;
    public static boolean armyLoaded2;
    public static byte[][][] cityByteCube;
    public static long reqStartTime;
    public static int bottomH = TipPanel.scale(8);
    public static int lineSpacing;
    public static long donateAmount;
    public static int lastError;
    public static short barW;
    public static String pendingAlly;

    public static void sendCorpsRename(long corpsId, String newName) {
        // The send time is recorded and cityTimeLeft is cleared before the request goes out.
        reqStartTime = BaseUtil.getCurTime();
        cityTimeLeft = 0L;
        // The same stream key must be used from open to close. The long is written before the
        // string to match the request layout.
        BaseIO.openDos("REQ_COUNTRY_CORPS_RENAME");
        BaseIO.writeLong("REQ_COUNTRY_CORPS_RENAME", corpsId);
        BaseIO.writeUTF("REQ_COUNTRY_CORPS_RENAME", newName);
        byte[] data = BaseIO.dos2DataArray("REQ_COUNTRY_CORPS_RENAME");
        BaseIO.closeDos("REQ_COUNTRY_CORPS_RENAME");
        NetSender.send((short) 5206, data);
    }

    public static void sendDefaultRequest() {
        // The payload is a single zero byte.
        byte[] data = new byte[]{0};
        NetSender.send((short) 5142, data);
    }

    public static void loadCountryInfo(String key) {
        elapsedTicks = 0L;
        cityTimeEnd = BaseUtil.getCurTime();
        cityTimeSec = BaseIO.readByte(key);
        cityTipTextAlt = BaseIO.readUTF(key);
        // A negative count byte means no country name or title follows, so the stored ones are
        // kept.
        if (cityTimeSec >= 0) {
            String countryName = BaseIO.readUTF(key);
            String countryTitle = BaseIO.readUTF(key);
            CountryState.setCountryName(countryName);
            CountryState.setCountryTitle(countryTitle);
        }
    }

    /**
     * Returns 0 once the panel is closed and its menu and list are released, and -1 while it stays
     * open.
     */
    public static int updatePrepareMem() {
        if (DialogScreen.checkReturnOnly() == 0) {
            MenuManager.release("prepareMem", true);
            ScrollList.release("prepareMem");
            return 0;
        }

        int action = TipPanel.getMenuState();

        if (action == 0) {
            // isAdmin records which widget has focus: 1 for the bottom menu, 0 for the list. This
            // press on menu item 0 gives focus back to the list.
            if (isAdmin == 1) {
                byte choice = MenuManager.getFocus("prepareMem");
                if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && choice == 0) {
                    isAdmin = 0;
                    BaseInput.clearState();
                }
            }

            // This key jumps focus to the last menu item. That item is choice 3, which closes the
            // panel. Returning at once keeps the same press from reaching the menu or list updates
            // below.
            if (BaseInput.isSingleKeyPressed(262144)) {
                isAdmin = 1;
                TipPanel.resetPressTimer();
                MenuManager.setFocus("prepareMem", MenuManager.getCount("prepareMem") - 1);
                BaseInput.clearState();
                return -1;
            }

            String memState = MenuManager.update("prepareMem", isAdmin == 1 ? 3 : 2);
            if (memState.endsWith("2")) {
                action = 2;
            } else if (memState.endsWith("1")) {
                isAdmin = 1;
            }

            // The list reports navigation through its return value. A value equal to the item
            // count means focus moved past the last row, so focus passes to the menu. A value of
            // -100 or below returns focus to the list, and 10000 or above is taken as a confirm on
            // the selected row.
            int scroll = ScrollList.update("prepareMem", isAdmin == 0 ? 3 : 2);
            // An empty list cannot hold focus, so focus is forced onto the menu.
            if (ScrollList.getCount("prepareMem") <= 0 && isAdmin == 0) {
                isAdmin = 1;
            } else if (scroll == ScrollList.getCount("prepareMem") && isAdmin == 0) {
                isAdmin = 1;
                BaseInput.clearState();
            } else if (scroll <= -100) {
                isAdmin = 0;
            } else if (scroll >= 10000) {
                isAdmin = 0;
                action = 2;
            }
        }

        if (action == 2) {
            byte mode = isAdmin;
            if (mode == 0) {
                // index comes from the list selection and is used directly into actionNames, so
                // the list must hold exactly one row per name.
                int index = ScrollList.getSelected("prepareMem");
                byte type = pendingAction;
                // pendingAction 0 asks to confirm removing the selected name (confirmState 2).
                // pendingAction 1 opens the apply options (confirmState 4) only when there are
                // names.
                if (type == 0) {
                    confirmState = 2;
                    TipPanel.showDialog(
                            TextRes.get(533, "re_\u63d0\u793a\u786e\u5b9a\u5254\u9664",
                                    new String[][]{ {"\u541b\u4e3b\u540d", actionNames[index]}
                                    }),
                            0
                    );
                } else if (type == 1) {
                    String[] names = actionNames;
                    if (names != null && names.length > 0) {
                        showApplyOptions();
                        confirmState = 4;
                        return -1;
                    }
                    return -1;
                } else {
                    return -1;
                }
            } else if (mode == 1) {
                byte choice = MenuManager.getFocus("prepareMem");

                if (choice == 0) {
                    // Choices 0 and 2 step activeX down or up within 1..activeY. armyCreating
                    // blocks a second request until it is cleared. The list is emptied while the
                    // new page is requested.
                    if (activeX > 1 && !armyCreating) {
                        armyCreating = true;
                        ScrollList.clearItems("prepareMem");
                        byte type = pendingAction;
                        if (type == 0) {
                            sendCountryRoleRequest(cdStart, null, activeX - 1);
                            return -1;
                        }
                        if (type == 1) {
                            sendApplyRoleRequest(activeX - 1);
                            return -1;
                        }
                    }
                    return -1;
                }

                if (choice == 1) {
                    return -1;
                }

                if (choice == 2) {
                    if (activeX < activeY && !armyCreating) {
                        armyCreating = true;
                        ScrollList.clearItems("prepareMem");
                        byte type = pendingAction;
                        if (type == 0) {
                            sendCountryRoleRequest(cdStart, null, activeX + 1);
                            return -1;
                        }
                        if (type == 1) {
                            sendApplyRoleRequest(activeX + 1);
                            return -1;
                        }
                    }
                    return -1;
                }

                if (choice == 3) {
                    MenuManager.release("prepareMem", true);
                    ScrollList.release("prepareMem");
                    return 0;
                }
                return -1;
            }
        }

        return -1;
    }

    /**
     * Everything the city view reads is dropped, so it must be read again before it is drawn.
     */
    public static void clearGrids() {
        cityLevels = null;
        cityNames2 = null;
        cityByteGrid = null;
        cityShortGrid = null;
        cityShortGrid2 = null;
        cityMessages = null;
        cityFlags2 = null;
        cityShortGrid3 = null;
        cityIntGrid = null;
        cityIntGrid2 = null;
        cityByteCube = null;
        bonusTypes = null;
        cellIds = null;
        cellLevels = null;
        cellFlags = null;
        cellOwners = null;
    }

    public static void drawRecruitList2() {
        short originX;
        short originY;
        // countryTroops holds the page pair in [0] and [1]. Without it the pair is 0, 0.
        if (countryTroops != null) {
            CommandBuffer.setLabel("page", "");
            short[] pos = countryTroops;
            originX = pos[0];
            originY = pos[1];
        } else {
            originY = 0;
            originX = 0;
        }

        MenuManager.draw("recruit", recruitMode == 1, false);
        DialogScreen.drawCountSpinnerSafe(
                MenuManager.getItemX("recruit", "page") + DialogScreen.getTripleWidth() / 2,
                MenuManager.getItemY("recruit", "page"),
                originX, originY
        );

        int[] bounds = ScrollList.getBounds("recruit");
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2];
        int height = bounds[3];

        if (ScrollList.getCount("recruit") <= 0) {
            short[] dialogRect = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, dialogRect[0] + 5, top, dialogRect[2] - 10, height);

            int textId;
            String label;
            if (busy4) {
                textId = 414;
                label = "di_\u62db\u6536\u5217\u8868";
            } else {
                textId = 415;
                label = "di_\u52a0\u5165\u8bf7\u6c42";
            }

            TipPanel.drawOutlinedString(
                    TextRes.get(textId, label, null),
                    left + 5,
                    top + 5,
                    8321219,
                    0,
                    0
            );
            return;
        }

        // When no scroll bar is drawn, its 20 pixels go to the rows. For example, width 200 gives
        // 220.
        int contentWidth = width + (ScrollList.drawScrollBar("recruit", left + width, top + 5, height - 10) ? 0 : 20);
        // Row height is the total content height split evenly, minus a 3 pixel gap. For example,
        // 300 over 10 rows gives 27.
        int rowHeight = bounds[5] / ScrollList.getCount("recruit") - 3;
        int scrollY = bounds[4];
        // The caller's clip is saved here and restored after the rows are drawn.
        int[] savedClip = BasePaint.getClip();

        BasePaint.setClip(left, top, contentWidth, height);

        // recruitNames, recruitGenders and recruitLevels must each hold at least as many entries
        // as the list has rows.
        for (int row = 0; row < ScrollList.getCount("recruit"); row++) {
            int rowY = ScrollList.getItemY("recruit", row);
            // Rows wholly above or below the visible window are skipped.
            if (rowY + rowHeight - scrollY <= 0 || rowY - scrollY > height) {
                continue;
            }

            int selected = ScrollList.getSelected("recruit") == row && recruitMode == 0 ? 1 : 0;
            int rowTop = top + rowY;

            TipPanel.drawPanelBackground(5, left, rowTop - scrollY, contentWidth, rowHeight);

            int genderTextId;
            String genderKey;
            if (recruitGenders[row] == 0) {
                genderTextId = 222;
                genderKey = "di_\u5973";
            } else {
                genderTextId = 221;
                genderKey = "di_\u7537";
            }

            String genderText = TextRes.get(genderTextId, genderKey, null);
            String levelText = TextRes.get(
                    32,
                    "res_\u5c06\u9886\u7b49\u7ea7",
                    new String[][]{
                            {"\u7b49\u7ea7", "" + recruitLevels[row]}
                    }
            );

            TipPanel.drawColorString(
                    recruitNames[row] + " (" + genderText + " " + levelText + ")",
                    left,
                    top + 3 + rowY - scrollY,
                    0,
                    3381657
            );

            // The highlight is drawn after the row and 3 pixels larger on every side, so it frames
            // the row.
            if (selected != 0) {
                rowTop -= 3;
                TipPanel.drawPanelBackground(3, left - 3, rowTop - scrollY, contentWidth + 6, rowHeight + 6);
            }
        }

        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        TipPanel.drawLabel(left, top + height, 10, contentWidth, "", false);
    }

    public static void readPlayerStats(String key) {
        // The read order and widths must match the sender: int, long, long, int, long, long, then
        // four shorts.
        CountryState.setLevelCap(BaseIO.readInt(key));
        CountryState.setCapitalIncome(BaseIO.readLong(key));
        CountryState.setTradeVolume(BaseIO.readLong(key));
        CountryState.setTaxYield(BaseIO.readInt(key));
        CountryState.setTreasury(BaseIO.readLong(key));
        CountryState.setArmyPower(BaseIO.readLong(key));
        CountryState.setCityLevel(BaseIO.readShort(key));
        CountryState.setLandArea(BaseIO.readShort(key));
        CountryState.setShipCount(BaseIO.readShort(key));
        CountryState.setGarrisonSize(BaseIO.readShort(key));
    }

    public static void showLoadingData() {
        TipPanel.showMessage(TextRes.get(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
        TipPanel.setTipShown(false);
        TipPanel.setFlagH2(false);
        sendLivelihoodRequest(CountryState.getCountryId(), CountryState.getCountryName());
        // The page is reset only after the request is sent.
        pendingPage = 0;
    }

    public static void sendAbdicate(String name) {
        BaseIO.openDos("reqCountryAbdicate");
        BaseIO.writeUTF("reqCountryAbdicate", name);
        byte[] data = BaseIO.dos2DataArray("reqCountryAbdicate");
        BaseIO.closeDos("reqCountryAbdicate");
        NetSender.send((short) 5167, data);
    }

    public static void readPointData(String key) {
        // A leading 0 means the point payload follows. Any other value skips it and only clears
        // dutyActive.
        if (BaseIO.readByte(key) == 0) {
            // Counts are signed bytes, so a list can hold at most 127 entries. A negative count
            // makes the array allocation throw.
            byte count = BaseIO.readByte(key);
            pointNames = new String[count];
            cityMaxCounts = new byte[count];
            pointDescs = new String[count][];
            dutyTable = new short[count][];
            pointExtras = new String[count][];
            pointFlags = new byte[count][];

            for (int i = 0; i < count; i++) {
                pointNames[i] = BaseIO.readUTF(key);
                cityMaxCounts[i] = BaseIO.readByte(key);
                byte subCount = BaseIO.readByte(key);
                pointDescs[i] = new String[subCount];
                dutyTable[i] = new short[subCount];
                pointExtras[i] = new String[subCount];
                pointFlags[i] = new byte[subCount];

                for (int j = 0; j < subCount; j++) {
                    dutyTable[i][j] = BaseIO.readShort(key);
                    pointDescs[i][j] = BaseIO.readUTF(key);
                    // The extra text and flag are present only when this byte is 0. Otherwise
                    // pointExtras stays null and pointFlags stays 0 for that entry.
                    if (BaseIO.readByte(key) == 0) {
                        pointExtras[i][j] = BaseIO.readUTF(key);
                        pointFlags[i][j] = BaseIO.readByte(key);
                    }
                }
            }

            ScrollList.clearItems("point");
            if (pointNames != null) {
                for (int i = 0; i < pointNames.length; i++) {
                    ScrollList.addItem("point", lineSpacing);
                }
            }

            ScrollList.release("dutymana");
            // The list area is the inner panel inset by 5, leaving room for a scroll bar on the
            // right and bottomH at the foot.
            short[] rect = new short[]{
                    (short) (TipPanel.innerX + 5),
                    (short) (TipPanel.innerTop + 5),
                    (short) (TipPanel.innerWidth - 30),
                    (short) (TipPanel.innerBottom - 15 - bottomH)
            };

            // The duty list is rebuilt from the entry at countryIndex2, which must be below the
            // point count just read.
            if (ScrollList.create("dutymana", rect) == 0 && dutyTable != null && dutyTable[countryIndex2] != null) {
                for (int i = 0; i < dutyTable[countryIndex2].length; i++) {
                    ScrollList.addItem("dutymana", lineSpacing + 6);
                }
            }
        }

        dutyActive = false;
    }

    public static void readTransferResult(String key) {
        // donateAmount is reset before the result is applied.
        donateAmount = 0L;
        lastError = BaseIO.readByte(key);
        pendingAlly = BaseIO.readUTF(key);
        barW = BaseIO.readShort(key);

        // A 0 here means three updated counts follow. On success (lastError 0), the server text is
        // replaced by the local success text.
        if (BaseIO.readByte(key) == 0) {
            short landArea = BaseIO.readShort(key);
            short shipCount = BaseIO.readShort(key);
            short garrisonSize = BaseIO.readShort(key);
            CountryState.setLandArea(landArea);
            CountryState.setShipCount(shipCount);
            CountryState.setGarrisonSize(garrisonSize);
            if (lastError == 0) {
                pendingAlly = TextRes.get(3400, "di_\u8f6c\u79fb\u6210\u529f", null);
            }
        }
    }

    /**
     * Returns 0 after closing and dropping the cached page names and coordinates, and -1
     * otherwise.
     */
    public static int updatePrepareTool() {
        if (DialogScreen.checkReturnOnly() == 0) {
            MenuManager.release("preparetool", true);
            ScrollPanelManager.release("preparetool");
            ScrollList.release("preparetool");
            itemNames = null;
            pageCoords = null;
            return 0;
        }

        int action = TipPanel.getMenuState();
        int advance = 0;

        if (action == 0) {
            byte oldType = armyType;
            ScrollPanelManager.update("preparetool", 3);
            byte newType = (byte) ScrollPanelManager.getSelected("preparetool");
            armyType = newType;

            // Menu and list input are handled only when the tab did not change this frame, so a
            // tab switch does not also act on a row.
            if (oldType == newType) {
                if (requestMode == 1 && MenuManager.getFocus("preparetool") == 0 &&
                        (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                    requestMode = 0;
                    BaseInput.clearState();
                }

                if (BaseInput.isSingleKeyPressed(262144)) {
                    requestMode = 1;
                    TipPanel.resetPressTimer();
                    MenuManager.setFocus("preparetool", MenuManager.getCount("preparetool") - 1);
                    BaseInput.clearState();
                    return -1;
                }

                String toolState = MenuManager.update("preparetool", requestMode == 1 ? 3 : 2);
                // A menu state ending in "2" confirms the focused item, the same as action 2 from
                // the tip panel.
                if (toolState.endsWith("2")) {
                    advance = 1;
                    BaseInput.clearState();
                } else if (toolState.endsWith("1")) {
                    requestMode = 1;
                    return -1;
                }

                int scrollVal = ScrollList.update("preparetool", requestMode == 0 ? 3 : 2);
                if (ScrollList.getCount("preparetool") > 0 || requestMode != 0) {
                    if (scrollVal == ScrollList.getCount("preparetool") && requestMode == 0) {
                        requestMode = 1;
                        BaseInput.clearState();
                    } else if (scrollVal <= -100) {
                        requestMode = 0;
                    } else if (scrollVal >= 10000) {
                        requestMode = 0;
                    }
                }
            } else {
                // On a tab change, a page that is already loaded is only laid out again. Otherwise
                // it is requested at its stored level, or at level 1 if none is stored.
                // armyLoaded2 stays true while that request is outstanding.
                String[][] names = itemNames;
                if (names != null && names[newType] != null) {
                    layoutPrepareTool();
                    armyLoaded2 = false;
                } else {
                    short[][] coords = pageCoords;
                    sendCreateOwnItemRole(coords != null && coords[newType] != null ? coords[newType][1] : 1, newType);
                    armyLoaded2 = true;
                    ScrollList.clearItems("preparetool");
                }

                byte currentType = armyType;
            }
        }

        if (action == 2 || advance != 0) {
            if (requestMode == 1) {
                byte choice = MenuManager.getFocus("preparetool");
                if (choice == 0) {
                    short[][] coords = pageCoords;
                    if (coords != null) {
                        byte type = armyType;
                        // pageCoords[type] holds the maximum level in [0] and the current level in
                        // [1]. The level steps keep within 1..[0].
                        short level = coords[type][1];
                        if (level > 1) {
                            sendCreateOwnItemRole(level - 1, type);
                            armyLoaded2 = true;
                            ScrollList.clearItems("preparetool");
                        }
                        return -1;
                    }
                }

                if (choice == 1) {
                    return -1;
                }

                if (choice == 2) {
                    short[][] coords = pageCoords;
                    if (coords != null) {
                        byte type = armyType;
                        short level = coords[type][1];
                        if (level < coords[type][0]) {
                            sendCreateOwnItemRole(level + 1, type);
                            armyLoaded2 = true;
                            ScrollList.clearItems("preparetool");
                        }
                        return -1;
                    }
                }

                if (choice == 3) {
                    MenuManager.release("preparetool", true);
                    ScrollPanelManager.release("preparetool");
                    ScrollList.release("preparetool");
                    itemNames = null;
                    pageCoords = null;
                    return 0;
                }
            }
            return -1;
        }

        return -1;
    }

    /**
     * The army tab data is dropped and must be read again before the tab is used.
     */
    public static void clearTabs() {
        armyLimits = null;
        armyCosts = null;
        armyNames = null;
        armyLevelNames = null;
        armyCur = null;
        armyMax = null;
        armyLeaders = null;
        armySex = null;
        armyLevel = null;
    }

    public static void drawRefugeeList() {
        short originY;
        short originX;
        if (refugeeIds != null) {
            CommandBuffer.setLabel("page", "");
            short[] pos = refugeeIds;
            originY = pos[1];
            originX = pos[0];
        } else {
            originX = 0;
            originY = 0;
        }

        MenuManager.draw("refugeeer", refugeeState == 1, false);
        DialogScreen.drawCountSpinnerSafe(
                MenuManager.getItemX("refugeeer", "page") + DialogScreen.getTripleWidth() / 2,
                MenuManager.getItemY("refugeeer", "page"),
                originY, originX
        );

        int[] bounds = ScrollList.getBounds("refugeeer");
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2];
        int height = bounds[3];

        if (ScrollList.getCount("refugeeer") <= 0) {
            short[] dialogRect = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, dialogRect[0] + 5, top, dialogRect[2] - 10, height);

            int textId;
            String label;
            if (readyFlag) {
                textId = 3246;
                label = "di_\u7ec6\u4f5c\u5217\u8868";
            } else {
                textId = 3245;
                label = "di_\u6ca1\u6709\u7ec6\u4f5c";
            }

            TipPanel.drawOutlinedString(
                    TextRes.get(textId, label, null),
                    left + 5,
                    top + 5,
                    8321219,
                    0,
                    0
            );
            return;
        }

        int contentWidth = width + (ScrollList.drawScrollBar("refugeeer", left + width, top + 5, height - 10) ? 0 : 20);
        int rowHeight = bounds[5] / ScrollList.getCount("refugeeer") - 3;
        int scrollY = bounds[4];
        int[] savedClip = BasePaint.getClip();

        BasePaint.setClip(left, top, contentWidth, height);

        for (int row = 0; row < ScrollList.getCount("refugeeer"); row++) {
            int rowY = ScrollList.getItemY("refugeeer", row);
            if (rowY + rowHeight - scrollY <= 0 || rowY - scrollY > height) {
                continue;
            }

            int selected = ScrollList.getSelected("refugeeer") == row && refugeeState == 0 ? 1 : 0;
            int rowTop = top + rowY;

            TipPanel.drawPanelBackground(5, left, rowTop - scrollY, contentWidth, rowHeight);

            int genderTextId;
            String genderKey;
            if (refugeeGenders[row] == 0) {
                genderTextId = 222;
                genderKey = "di_\u5973";
            } else {
                genderTextId = 221;
                genderKey = "di_\u7537";
            }

            String genderText = TextRes.get(genderTextId, genderKey, null);
            String levelText = TextRes.get(
                    32,
                    "res_\u5c06\u9886\u7b49\u7ea7",
                    new String[][]{
                            {"\u7b49\u7ea7", "" + refugeeLevels[row]}
                    }
            );

            TipPanel.drawColorString(
                    refugeeNames[row] + " (" + genderText + " " + levelText + ")",
                    left + 5,
                    top + 3 + rowY - scrollY,
                    0,
                    3381657
            );

            if (selected != 0) {
                rowTop -= 3;
                TipPanel.drawPanelBackground(3, left - 3, rowTop - scrollY, contentWidth + 6, rowHeight + 6);
            }
        }

        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    public static void readRefugeeData(String key) {
        // The page pair comes before the entry count. It is stored in refugeeIds, which the list
        // drawer reads as its origin.
        short[] origin = new short[2];
        short originX = BaseIO.readShort(key);
        origin[0] = originX;
        origin[1] = BaseIO.readShort(key);
        refugeeIds = origin;

        byte count = BaseIO.readByte(key);
        refugeeNames = new String[count];
        refugeeGenders = new byte[count];
        refugeeLevels = new byte[count];

        for (int i = 0; i < count; i++) {
            refugeeNames[i] = BaseIO.readUTF(key);
            refugeeGenders[i] = BaseIO.readByte(key);
            refugeeLevels[i] = BaseIO.readByte(key);
        }

        // readyFlag is cleared and the list is rebuilt with one row per name.
        readyFlag = false;
        ScrollList.clearItems("refugeeer");
        for (int i = 0; i < refugeeNames.length; i++) {
            ScrollList.addItem("refugeeer", lineSpacing + 6);
        }
    }

    public static void resetState2() {
        // The screen is marked for redraw before the rank panel opens.
        DialogScreen.needsRefresh = true;
        helpStep = 0;
        CountryPanel.openMemberRankPanel();
    }

    public static void readTitleNotice(String key) {
        TipPanel.setFlagH2(false);
        byte flag = BaseIO.readByte(key);
        String title = BaseIO.readUTF(key);

        // Flag 0 carries alliance data and a timed notice. Any other value shows only the title as
        // a confirm.
        if (flag == 0) {
            String body = BaseIO.readUTF(key);
            // The remaining time arrives in milliseconds and is shown in seconds. For example,
            // 90000 becomes 90.
            long remaining = BaseIO.readLong(key);

            CountryState.setAllianceName(body);
            CountryState.setAllianceScore(remaining);

            actionStep = 2;
            appointState = 15;

            ArmyEquipPage.showTimedNotice(
                    title + "\n" + TextRes.get(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
                            + TipPanel.formatHms(CountryState.getAllianceScore() / 1000L),
                    (short) 3268,
                    null,
                    null,
                    (short) 314,
                    true
            );
        } else {
            TipPanel.showConfirm(title);
        }
    }

    public static void readFollowUpNotice(String key) {
        // The byte and the two longs are read and dropped to keep later fields aligned.
        BaseIO.readByte(key);
        String message = BaseIO.readUTF(key);
        BaseIO.readLong(key);
        BaseIO.readLong(key);
        TimerData.setActiveTimer1(BaseIO.readLong(key));
        TimerData.setActiveTimer2(BaseIO.readLong(key));
        // loadTimers reads further from the same stream, so it must follow the two timer reads.
        CountryState.loadTimers(key);

        TipPanel.showDialog(message, 1);
    }

    public static void readNotice(String key) {
        elapsedTime = BaseUtil.getCurTime();
        noticeText = BaseIO.readUTF(key);
    }

}
