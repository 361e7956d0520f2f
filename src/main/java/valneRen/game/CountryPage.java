/*
 * Keeps the country screen's data in static arrays, fills them from server packets read field by
 * field through BaseIO, and lays out or draws the member-rank, duty-point, refugee and walker
 * views through the shared DataStore form, list and command models. Each reader consumes a fixed
 * field order, so the sender's layout and these reads must stay in step. tickState routes each
 * update by confirmState, moving between the prepare menu, the member and tool updates, a confirm
 * dialog, a union reply popup and map polling. loadAll empties the shared models and the cached
 * page data so the screen starts from nothing.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.CountryState;
import valneRen.data.TextRes;

/**
 * All members are static, so the page's state is shared by every caller and lasts until loadAll or
 * the clear helpers reset it.
 */
public class CountryPage {
    public static short[] leftRect;
    /**
     * Indexed [tab][city][bonus]; readCityPages sizes each inner array to match the same slot of
     * bonusTypes, pairing a type byte with its int value.
     */
    public static int[][][] bonusPercent;
    /**
     * Despite its name, readConnectInfo stores the current time from BaseUtil.getCurTime here, the
     * moment the connect info arrived.
     */
    public static long cityTimeLeft;
    public static short[] btnRectPrimary;
    public static int[][] cellIds;
    public static short[][] nameList3;
    /**
     * Signed byte from the connect packet; when it is zero or more, the packet also carries a
     * dialog title.
     */
    public static int cityTimeLeftSec;
    public static final String COUNTRY_KEY = "country";
    public static int[][] cellFlags;
    public static String[][] allyNames;
    public static String cityTipText;
    public static int panelHeight;
    public static int[][] cellLevels;
    public static long[][] allyAssignTimes;
    public static int cellHeight;
    public static int[][] cellOwners;
    public static String[][] allyCodes;
    public static byte walkerState;
    /**
     * Per member-rank tab, [0] is the page total and [1] the current page, both shown by the
     * spinner in drawMemberRank.
     */
    public static short[][] armyStats;
    public static String[][] allyKings;
    public static short[] allyBounds;
    /**
     * Indexed [tab][row]; each tab's array must hold at least as many names as the "memberrank"
     * list has items.
     */
    public static String[][] memberNames;
    public static byte[][] byteGridG;
    public static short[][] allyCityCounts;
    /**
     * Used on tab 0 only: per row, the key handed to CountryState.findSubItemName for the text
     * drawn before the member name.
     */
    public static short[] countryGridPos;
    /**
     * countryTimes, countryValues and countryCounts hold the per-row numbers shown in parentheses
     * after the member name on tabs 1, 2 and 3 respectively.
     */
    public static long[] countryTimes;
    public static long[] countryValues;
    public static byte refugeeState;
    public static long[] countryCounts;
    /**
     * Row labels for the point list; drawPointList pairs each with cityMaxCounts and the filled
     * count of pointExtras at the same index.
     */
    public static String[] pointNames;
    public static byte[] cityMaxCounts;
    /**
     * Duty ids by [row][slot]; readOfficeResult matches an incoming id here to find which
     * pointExtras and byteGridR slot to update.
     */
    public static short[][] dutyTable;
    /**
     * Per row and slot a holder name, or null for an empty slot; drawPointList counts the non-null
     * entries.
     */
    public static String[][] pointExtras;
    public static byte[][] byteGridR;
    /**
     * The city tab whose incoming data rebuilds the "city" list; data for other tabs is only
     * stored.
     */
    public static byte cityFlag;
    public static long cooldownMillis;
    public static byte cityListEmpty;
    /**
     * Current member-rank tab, -1 for none; also the bit position tested through hasFlag, so tab 3
     * tests the bit value 8.
     */
    public static byte selectedIndex2;
    /**
     * 1 (MODE_ONE2) puts focus on the member-rank buttons and highlights the form group; 0 puts it
     * on the list and allows the row selection frame.
     */
    public static byte armyAction;
    public static byte isAdmin;
    public static short[] cityLevels;
    public static int emptyFlag;
    public static int itemQuantity;
    public static short[] slotDataA;
    public static String[] slotNamesA;
    public static byte[] slotFlagsA;
    public static short[] nameSizes;
    public static String[] nameList;
    /**
     * Sub-state read by tickState: 0 runs handlePrepareMenu, 1 updatePrepareMem, 2 waits on the
     * TipPanel dialog, 3 updatePrepareTool, 4 handleUnionReply, 5 polls MapData.
     */
    public static byte confirmState;
    public static byte[] nameFlags;
    public static int allyStep;
    /**
     * When true, an empty point list shows the data-request text (id 53) instead of the empty-list
     * text (id 5).
     */
    public static boolean dutyActive;
    public static final byte STATE_IDLE2 = 4;
    public static final int MODE_ONE2 = 1;
    public static boolean readyFlag;
    public static byte armyIndexA;
    public static final byte STATE_SEVEN = 7;
    public static long cachedGrain;
    public static final byte STATE_FIVE = 5;
    /**
     * Per city tab, [1] is shown before the slash and [0] after it in the "page" label, so [0] = 5
     * and [1] = 2 give "2/5".
     */
    public static short[][] cityLevels2;
    public static short[] announceRect;
    public static boolean armyLoaded;
    public static byte armyIndexB;
    public static String[][] cityNames2;
    public static final int ROW_LIMIT = 3;
    public static byte armyState;
    public static byte[][] cityByteGrid;
    public static final int ROW_COUNT = 4;
    /**
     * Indexed by the selected row of the "prepareMem" list to pick the name sent with member and
     * role requests.
     */
    public static String[] actionNames;
    public static short[][] cityShortGrid;
    public static short[][] cityShortGrid2;
    public static final int STATE_SIX = 6;
    public static short activeX;
    public static String[][] cityMessages;
    public static short[][] cityShortGrid3;
    public static short[] armyPanelRect2;
    /**
     * 1 puts focus on the point buttons and highlights the group; 0 allows the list row selection
     * frame.
     */
    public static byte pointFlag;
    public static short[][] cityShortGrid4;
    public static int[][] cityIntGrid;
    public static int[][] cityIntGrid2;
    public static short[] shortListZ;
    public static byte[][][] bonusTypes;
    public static long reqStartTime;
    public static int screenH = BaseUtil.getScreenH();
    /**
     * Scales 5 px per 320 px of screen height with integer division, so a 480 px screen gives 2400
     * / 320 = 7.
     */
    public static int rowUnit = ((5 * screenH) / 320);
    public static String titleText;
    public static int hoverRow;

    /**
     * Returns handlePrepareMenu's result only in state 0; every other state returns -1 and only
     * changes confirmState.
     */
    public static int tickState() {
        if (CountryPage.confirmState == (byte) 0) {
            return handlePrepareMenu();
        }
        if (CountryPage.confirmState == (byte) 1) {
            // A zero from the member update means it has finished, so control returns to the
            // prepare menu.
            if (updatePrepareMem() == 0) {
                CountryPage.confirmState = 0;
            }
        } else if (CountryPage.confirmState == (byte) 2) {
            // Result 0 confirms and 1 cancels; any other value leaves state 2 so the dialog is
            // checked again on the next call.
            int result = TipPanel.waitForResult();
            if (result == 0) {
                // The name comes from actionNames at the selected "prepareMem" row, so a row must
                // be selected; -1 is passed as the first argument.
                sendCreateMemberRequest(-1L, CountryPage.actionNames[DataStore.ListModel.getSelectedByName("prepareMem")], CountryPage.activeX);
                TipPanel.showMessage(TextRes.getText(522, "di_\u8054\u7f51\u5254\u9664\u6210\u5458", null));
                // After the request is sent, control goes back to state 1 rather than the menu.
                CountryPage.confirmState = 1;
            } else if (result == 1) {
                CountryPage.confirmState = 1;
            }
        } else if (CountryPage.confirmState == (byte) 3) {
            if (updatePrepareTool() == 0) {
                CountryPage.confirmState = 0;
            }
        } else if (CountryPage.confirmState == (byte) 4) {
            // handleUnionReply returns 0 once the popup was answered or dismissed, which moves to
            // state 1.
            if (handleUnionReply() == 0) {
                CountryPage.confirmState = 1;
            }
        } else if (CountryPage.confirmState == (byte) 5) {
            // A cancel from the map is checked before the request result; both end in state 0.
            if (MapData.pollCancel() != 0) {
                CountryPage.confirmState = 0;
                return -1;
            } else if (MapData.pollRequest() == 0) {
                CountryPage.confirmState = 0;
            }
        }
        return -1;
    }

    /**
     * Empties the shared DataStore list, form, command, layout and scroll models first, then each
     * group of cached page data through the clear helpers, ending with the donate state.
     */
    public static void loadAll() {
        DataStore.ListModel.clearAll();
        DataStore.FormModel.release();
        DataStore.CommandBuffer.clearAll();
        DataStore.PanelLayout.clearAll();
        DataStore.ScrollPanelManager.reset();
        clearCaches2();
        clearCaches();
        clearGrids();
        clearTabs();
        clearLists();
        clearMaps();
        clearData();
        clearSlots();
        clearArmy();
        clearCaches3();
        clearCountryData();
        clearNameLists();
        clearCountryLists();
        clearBuffers();
        clearPanels();
        resetDonateState();
    }

    /**
     * Draws the member-rank dialog 20 px wider on each side than dialogRect, then the form group,
     * the page spinner and the visible rows of the current tab.
     */
    public static void drawMemberRank() {
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.headerHeight - 5, DialogScreen.dialogRect[2] + 40, DialogScreen.dialogRect[3] - DialogScreen.headerHeight + 5);
        TipPanel.drawTitleFrame(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.titleBarHeight, DialogScreen.dialogRect[2] + 40, 8291, false);
        DialogScreen.drawReturnButton();
        DataStore.ScrollPanelManager.drawPanel("memberrank");
        int mgTotal = 0;
        int mgCurrent = 0;
        // Without stats or a selected tab the spinner shows 0 of 0; otherwise the "page" label is
        // set empty and the spinner reads [1] as current and [0] as total.
        if (!(CountryPage.armyStats == null || CountryPage.selectedIndex2 == (byte) -1)) {
            DataStore.CommandBuffer.setLabel("page", "");
            mgCurrent = CountryPage.armyStats[CountryPage.selectedIndex2][1];
            mgTotal = CountryPage.armyStats[CountryPage.selectedIndex2][0];
        }
        DataStore.FormModel.drawGroupFull("memberrank", CountryPage.armyAction == MODE_ONE2, false);
        // The spinner is centred on the "page" item by adding half of the triple width to its x.
        DialogScreen.drawCountSpinnerSafe((DataStore.FormModel.getItemX("memberrank", "page") + (DialogScreen.getTripleWidth() / 2)), DataStore.FormModel.getItemY("memberrank", "page"), mgCurrent, mgTotal);
        // Bounds hold x, y, width and height, then [4] the scroll offset and [5] a total that is
        // divided among the rows below.
        int listX = DataStore.ListModel.getBoundsByName("memberrank")[0];
        int listY = DataStore.ListModel.getBoundsByName("memberrank")[1];
        int listW = DataStore.ListModel.getBoundsByName("memberrank")[2];
        int listH = DataStore.ListModel.getBoundsByName("memberrank")[3];
        // The pending-request bit for tab n is 2 to the n, so tab 2 checks 4; while it is set, or
        // the list is empty, a message replaces the rows.
        if (DataStore.ListModel.getItemCountByName("memberrank") <= 0 || hasFlag((byte) ((int) BaseMath.pow(2, CountryPage.selectedIndex2)))) {
            short[] dialogRect = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, (dialogRect[0] + 5), listY, (dialogRect[2] - 10), listH);
            TipPanel.drawOutlinedString(hasFlag((byte) ((int) BaseMath.pow(2, CountryPage.selectedIndex2))) ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null), (listX + 5), (listY + 5), 8321219, 0, 0);
        } else {
            // Rows take 20 px more width when drawList returns false.
            int itemW = listW + (DataStore.ListModel.drawList("memberrank", (listX + listW), (listY + 5), (listH - 10)) ? 0 : 20);
            // Row height is [5] shared evenly by the items less a 3 px gap, so 300 over 5 items
            // gives 57.
            int itemH = (DataStore.ListModel.getBoundsByName("memberrank")[5] / DataStore.ListModel.getItemCountByName("memberrank")) - 3;
            int scrollOffset = DataStore.ListModel.getBoundsByName("memberrank")[4];
            // The clip is narrowed to the list and restored after the loop so partly scrolled rows
            // do not paint over the dialog.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, itemW, listH);
            for (int i = 0; i < DataStore.ListModel.getItemCountByName("memberrank"); i++) {
                int offset = DataStore.ListModel.getItemOffsetByName("memberrank", i);
                // Skips rows wholly above or below the view: with scroll 100, a row at offset 40
                // and height 57 ends at -3 and is skipped.
                if (!((offset + itemH) - scrollOffset <= 0 || offset - scrollOffset > listH)) {
                    // The selection frame appears only while focus is on the list.
                    boolean itemSelected = DataStore.ListModel.getSelectedByName("memberrank") == i && CountryPage.armyAction == 0;
                    TipPanel.drawPanelBackground(5, listX, ((listY + offset) - scrollOffset), (itemW - 5), itemH);
                    String memName = memberNames[CountryPage.selectedIndex2][i];

                    if (CountryPage.selectedIndex2 == 0) {
                        // First tab: sub-item name followed by the member name, or a placeholder when empty
                        String countryName = CountryState.findSubItemName(countryGridPos[i]);
                        TipPanel.drawColorString(countryName, listX + 5, (listY + 3 + offset) - scrollOffset, 0, 15204202);

                        // The member name starts right after the sub-item name, measured with
                        // BasePaint's string width.
                        int nameX = listX + 5 + BasePaint.getStringWidth(CountryState.findSubItemName(countryGridPos[i]));
                        // An empty name shows text 2043 with no leading space; a real name gets
                        // one space as a separator.
                        String kingName = memName.equals("") ? TextRes.getText(2043, "di_\u6807\u9898\u65e0", null) : (" " + memName);
                        TipPanel.drawColorString(kingName, nameX, (listY + 3 + offset) - scrollOffset, 0, 6280918);
                    } else {
                        TipPanel.drawColorString(memName, listX + 5, (listY + offset) - scrollOffset, 0, 6280918);

                        // Tabs 1, 2 and 3 append the row's countryTimes, countryValues or
                        // countryCounts in parentheses 10 px after the name; higher tabs show the
                        // name alone.
                        if (CountryPage.selectedIndex2 == 1) {
                            TipPanel.drawColorString(("(" + countryTimes[i] + ")"), listX + 10 + BasePaint.getStringWidth(memName), (listY + offset) - scrollOffset, 0, 15204202);
                        } else if (CountryPage.selectedIndex2 == 2) {
                            TipPanel.drawColorString(("(" + countryValues[i] + ")"), listX + 10 + BasePaint.getStringWidth(memName), (listY + offset) - scrollOffset, 0, 15204202);
                        } else if (CountryPage.selectedIndex2 == 3) {
                            TipPanel.drawColorString(("(" + countryCounts[i] + ")"), listX + 10 + BasePaint.getStringWidth(memName), (listY + offset) - scrollOffset, 0, 15204202);
                        }
                    }

                    if (itemSelected) {
                        // Drawn after the row's text so the frame lies on top, grown by 2 px on
                        // each side and 3 px above and below.
                        TipPanel.drawPanelBackground(3, listX - 2, (((listY + offset) - 3) - scrollOffset), ((itemW - 5) + 4), itemH + 6);
                    }
                }

            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        }

    }

    /**
     * Reads two shorts into nameSizes, then a signed count byte (so at most 127 entries) and that
     * many name and flag pairs, replacing nameList and nameFlags.
     */
    public static void readNameList(String path) {
        short[] sizes = new short[2];
        sizes[0] = BaseIO.readShort(path);
        sizes[1] = BaseIO.readShort(path);
        nameSizes = sizes;
        int count = BaseIO.readByte(path);
        nameList = new String[count];
        nameFlags = new byte[count];
        for (int i = 0; i < count; i++) {
            nameList[i] = BaseIO.readUTF(path);
            nameFlags[i] = BaseIO.readByte(path);
        }
    }

    public static void initRefugeePanel() {
        // Seven commands: three 41-style buttons on the upper row, then the bottom row of up, the
        // "page" label, down and return.
        String[] cmd = new String[]{"add", "recover", "refugeeerillu", "up", "page", "down", "return"};
        int tabTitleH = TipPanel.getItemHeight(40);
        int btnW40 = TipPanel.getItemWidth(40);
        int btnW41 = TipPanel.getItemWidth(41);
        DataStore.CommandBuffer.clearAll();
        DataStore.FormModel.removeGroup("refugeeer", true);
        DataStore.CommandBuffer.addCommand(cmd[0], 41, 12893, 12893, "\u6dfb\u52a0\u6e38\u6c11", btnW41);
        DataStore.CommandBuffer.addCommand(cmd[1], 41, 3269, 3269, "\u5168\u90e8\u6062\u590d", btnW41);
        DataStore.CommandBuffer.addCommand(cmd[2], 41, 12894, 12894, "", btnW41);
        DataStore.CommandBuffer.addCommand(cmd[3], 40, 2612, 2612, "", btnW40);
        DataStore.CommandBuffer.addSimpleCommand(cmd[4], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
        DataStore.CommandBuffer.addCommand(cmd[5], 40, 2617, 2617, "", btnW40);
        DataStore.CommandBuffer.addCommand(cmd[6], 40, 2547, 2547, "", btnW40);
        // Positions are assigned only when addGroup returns 0, while the commands are registered
        // on every call.
        if (DataStore.FormModel.addGroup("refugeeer") == 0) {
            short baseX = DialogScreen.dialogRect[0];
            int rowY1 = DialogScreen.buttonY - 10 - tabTitleH;
            int bottomY = DialogScreen.buttonY;
            // The free width is split evenly between the gaps: width 300 with three 80 px buttons
            // gives (300 - 240) / 2 = 30, so x offsets 0, 110 and 220.
            int spacingA = (DialogScreen.dialogRect[2] - (btnW41 * 3)) / 2;
            // Four slots share three gaps: width 300 with 60 px buttons gives 20, so slots start
            // at 0, 80, 160 and 240.
            int spacingB = (DialogScreen.dialogRect[2] - (btnW40 * 4)) / 3;
            DataStore.FormModel.addItemWithPosition("refugeeer", cmd[0], baseX, rowY1);
            DataStore.FormModel.addItemWithPosition("refugeeer", cmd[1], (baseX + btnW41 + spacingA), rowY1);
            DataStore.FormModel.addItemWithPosition("refugeeer", cmd[2], ((baseX + DialogScreen.dialogRect[2]) - btnW41), rowY1);
            DataStore.FormModel.addItemWithPosition("refugeeer", cmd[3], baseX, bottomY);
            // The page label is centred in the second slot across (button width less label width,
            // halved) and down (row height less label height, halved).
            DataStore.FormModel.addItemWithPosition("refugeeer", cmd[4], ((baseX + btnW40 + spacingB + ((btnW40 - DialogScreen.getTripleWidth()) / 2))), ((tabTitleH - DialogScreen.getReturnHeight()) / 2) + bottomY);
            DataStore.FormModel.addItemWithPosition("refugeeer", cmd[5], (baseX + ((btnW40 + spacingB) * 2)), bottomY);
            DataStore.FormModel.addItemWithPosition("refugeeer", cmd[6], ((baseX + DialogScreen.dialogRect[2]) - btnW40), bottomY);
        }
        DataStore.ListModel.removeList("refugeeer");
        short[] bounds1 = new short[4];
        // The list starts 5 px below dialogRect[4] plus footerGap, is 30 px narrower than the
        // dialog and stops above the upper button row.
        bounds1[0] = (short) (DialogScreen.dialogRect[0] + 5);
        bounds1[1] = (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5);
        bounds1[2] = (short) (DialogScreen.dialogRect[2] - 30);
        bounds1[3] = (short) ((((DialogScreen.dialogRect[5] - DialogScreen.footerGap) - 15) - tabTitleH) - 5);
        DataStore.ListModel.addList("refugeeer", bounds1);
        // Any earlier refugee state is reset whenever the panel is rebuilt.
        CountryPage.refugeeState = 0;
    }

    /**
     * A leading status byte other than 0 ends the read with nothing more consumed; otherwise
     * tabIdx picks one of six tabs, so it must be 0 to 5, and each city's fields are read in one
     * fixed order including a nested list of bonus pairs.
     */
    public static void readCityPages(String path) {
        if (BaseIO.readByte(path) == 0) {
            byte tabIdx = BaseIO.readByte(path);
            // All tab arrays are created together on the first packet; later packets replace only
            // their own tab's rows.
            if (cityNames2 == null) {
                cityNames2 = new String[6][];
                cityByteGrid = new byte[6][];
                cityShortGrid = new short[6][];
                cityShortGrid2 = new short[6][];
                cityMessages = new String[6][];
                cityShortGrid3 = new short[6][];
                cityShortGrid4 = new short[6][];
                cityIntGrid = new int[6][];
                cityIntGrid2 = new int[6][];
                cityLevels2 = new short[6][2];
                bonusTypes = new byte[6][][];
                bonusPercent = new int[6][][];
                cellIds = new int[6][];
                cellFlags = new int[6][];
                cellLevels = new int[6][];
                cellOwners = new int[6][];
            }
            cityLevels2[tabIdx][0] = BaseIO.readShort(path);
            cityLevels2[tabIdx][1] = BaseIO.readShort(path);
            byte cityCount = BaseIO.readByte(path);
            cityNames2[tabIdx] = new String[cityCount];
            cityByteGrid[tabIdx] = new byte[cityCount];
            cityShortGrid[tabIdx] = new short[cityCount];
            cityShortGrid2[tabIdx] = new short[cityCount];
            cityMessages[tabIdx] = new String[cityCount];
            cityShortGrid3[tabIdx] = new short[cityCount];
            cityShortGrid4[tabIdx] = new short[cityCount];
            cityIntGrid[tabIdx] = new int[cityCount];
            cityIntGrid2[tabIdx] = new int[cityCount];
            bonusTypes[tabIdx] = new byte[cityCount][];
            bonusPercent[tabIdx] = new int[cityCount][];
            cellIds[tabIdx] = new int[cityCount];
            cellFlags[tabIdx] = new int[cityCount];
            cellLevels[tabIdx] = new int[cityCount];
            cellOwners[tabIdx] = new int[cityCount];
            for (int c = 0; c < cityCount; c++) {
                cityNames2[tabIdx][c] = BaseIO.readUTF(path);
                cityByteGrid[tabIdx][c] = BaseIO.readByte(path);
                cityShortGrid[tabIdx][c] = BaseIO.readShort(path);
                cityShortGrid2[tabIdx][c] = BaseIO.readShort(path);
                cityMessages[tabIdx][c] = BaseIO.readUTF(path);
                cityShortGrid3[tabIdx][c] = BaseIO.readShort(path);
                cityShortGrid4[tabIdx][c] = BaseIO.readShort(path);
                cityIntGrid[tabIdx][c] = BaseIO.readInt(path);
                cityIntGrid2[tabIdx][c] = BaseIO.readInt(path);
                // The bonus count is per city and may be 0, giving empty bonus arrays for that
                // city.
                byte typeCount = BaseIO.readByte(path);
                bonusTypes[tabIdx][c] = new byte[typeCount];
                bonusPercent[tabIdx][c] = new int[typeCount];
                for (int t = 0; t < typeCount; t++) {
                    bonusTypes[tabIdx][c][t] = BaseIO.readByte(path);
                    bonusPercent[tabIdx][c][t] = BaseIO.readInt(path);
                }
                cellIds[tabIdx][c] = BaseIO.readInt(path);
                cellFlags[tabIdx][c] = BaseIO.readInt(path);
                cellLevels[tabIdx][c] = BaseIO.readInt(path);
                cellOwners[tabIdx][c] = BaseIO.readInt(path);
            }
            // Only the tab named by cityFlag refreshes the "city" list: one 60-high item per city,
            // a "current/total" page label and cityListEmpty set to -1.
            if (tabIdx == CountryPage.cityFlag) {
                DataStore.ListModel.clearItems("city");
                for (int c = 0; c < cityCount; c++) {
                    DataStore.ListModel.addItem("city", 60);
                }
                DataStore.CommandBuffer.setLabel("page", (int) cityLevels2[tabIdx][1] + "/" + ((int) cityLevels2[tabIdx][0]));
                CountryPage.cityListEmpty = -1;
                TipPanel.setFlagH2(false);
            }
        }
    }

    /**
     * The first byte is a status: 0 carries an id and the new slot data; -1, -2, -3 and -10 pick
     * texts 307, 564, 558 and 543 for a confirm dialog, and any other code shows an empty confirm
     * message.
     */
    public static void readOfficeResult(String path) {
        String msg;
        byte msgLen = BaseIO.readByte(path);
        msg = "";
        if (msgLen == (byte) 0) {
            short idA = BaseIO.readShort(path);
            // In each row, only the first entry with the matching id takes the new name and flag
            for (int tabIdx = 0; tabIdx < dutyTable.length; tabIdx++) {
                for (int c = 0; c < dutyTable[tabIdx].length; c++) {
                    if (idA == dutyTable[tabIdx][c]) {
                        msg = BaseIO.readUTF(path);
                        String[] strArr = pointExtras[tabIdx];
                        // An empty name is stored as null, which drawPointList counts as a free
                        // slot.
                        if (msg.equals("")) {
                            msg = null;
                        }
                        strArr[c] = msg;
                        byteGridR[tabIdx][c] = BaseIO.readByte(path);
                        break;
                    }
                }
            }
            // Clears the same TipPanel flag that a city read for the shown tab clears.
            TipPanel.setFlagH2(false);
            return;
        }
        if (msgLen == (byte) -1) {
            msg = TextRes.getText(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null);
        } else if (msgLen == (byte) -2) {
            msg = TextRes.getText(564, "di_\u63d0\u793a\u804c\u4f4d\u5df2\u6ee1", null);
        } else if (msgLen == (byte) -3) {
            msg = TextRes.getText(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null);
        } else if (msgLen == (byte) -10) {
            msg = TextRes.getText(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null);
        }
        TipPanel.showConfirm(msg);
    }

    /**
     * Resets reqStartTime and records the receipt time, then reads a signed byte and a tip string;
     * a title string follows only when the byte is zero or more and goes to
     * CountryState.setDialogTitle.
     */
    public static void readConnectInfo(String path) {
        CountryPage.reqStartTime = 0L;
        CountryPage.cityTimeLeft = BaseUtil.getCurTime();
        CountryPage.cityTimeLeftSec = BaseIO.readByte(path);
        CountryPage.cityTipText = BaseIO.readUTF(path);
        if (CountryPage.cityTimeLeftSec >= 0) {
            CountryState.setDialogTitle(BaseIO.readUTF(path));
        }
    }

    /**
     * Acts only when the state component's text ends in "2": options 0 and 1 send
     * sendCreateRoleList with that option as the first argument and show texts 531 and 532, option
     * 2 closes the popup; each returns 0, which tickState turns into state 1, and anything else
     * returns -1 to keep waiting.
     */
    public static int handleUnionReply() {
        if (DialogScreen.getStateCompText().endsWith("2")) {
            int selected = DialogScreen.getStateCompIndex();
            if (selected == 0) {
                sendCreateRoleList(0, -1L, CountryPage.actionNames[DataStore.ListModel.getSelectedByName("prepareMem")], CountryPage.activeX);
                TipPanel.showMessage(TextRes.getText(531, "di_\u8054\u7f51\u540c\u610f\u53c2\u4e0e", null));
                return 0;
            } else if (selected == 1) {
                sendCreateRoleList(1, -1L, CountryPage.actionNames[DataStore.ListModel.getSelectedByName("prepareMem")], CountryPage.activeX);
                TipPanel.showMessage(TextRes.getText(532, "di_\u8054\u7f51\u62d2\u7edd\u53c2\u4e0e", null));
                return 0;
            } else if (selected == 2) {
                DialogScreen.resetStateCompop();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Drops the ally arrays, nameList3 and byteGridG; loadAll calls it first among the page
     * clears.
     */
    public static void clearCaches2() {
        nameList3 = null;
        allyNames = null;
        allyCodes = null;
        allyKings = null;
        allyCityCounts = null;
        allyAssignTimes = null;
        byteGridG = null;
    }

    /**
     * Same list drawing as drawMemberRank but for the "point" list: each visible row shows its
     * name and how many of its slots are filled out of cityMaxCounts.
     */
    public static void drawPointList() {
        DataStore.FormModel.drawGroupFull("point", CountryPage.pointFlag == 1, false);
        int[] bounds = DataStore.ListModel.getBoundsByName("point");
        int listX = bounds[0];
        int listY = bounds[1];
        int listW = bounds[2];
        int listH = bounds[3];
        if (DataStore.ListModel.getItemCountByName("point") <= 0) {
            short[] dialogRect = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, (dialogRect[0] + 5), listY, (dialogRect[2] - 10), listH);
            TipPanel.drawOutlinedString(dutyActive ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null), (listX + 5), (listY + 5), 8321219, 0, 0);
        } else {
            int itemW = listW + (DataStore.ListModel.drawList("point", (listX + listW), (listY + 5), (listH - 10)) ? 0 : 20);
            // Row height is bounds[5] divided evenly by the item count less 3 px, as in
            // drawMemberRank.
            int itemH = (bounds[5] / DataStore.ListModel.getItemCountByName("point")) - 3;
            int scrollOffset = bounds[4];
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, itemW, listH);
            for (int i = 0; i < DataStore.ListModel.getItemCountByName("point"); i++) {
                int offset = DataStore.ListModel.getItemOffsetByName("point", i);
                if (!((offset + itemH) - scrollOffset <= 0 || offset - scrollOffset > listH)) {
                    boolean itemSelected = DataStore.ListModel.getSelectedByName("point") == i && CountryPage.pointFlag == 0;
                    TipPanel.drawPanelBackground(5, listX, ((listY + offset) - scrollOffset), itemW, itemH);
                    int filled = 0;
                    // pointExtras, pointNames and cityMaxCounts are read at list index i, so each
                    // needs an entry for every list item; {"a", null, "b"} with a maximum of 3
                    // draws " 2 / 3".
                    for (int j = 0; j < pointExtras[i].length; j++) {
                        if (pointExtras[i][j] != null) {
                            filled++;
                        }
                    }
                    TipPanel.drawColorString(pointNames[i], listX + 5, (listY + offset) - scrollOffset, 0, 3328089);

                    // Occupied slots out of the row's maximum
                    int countX = listX + 5 + BasePaint.getStringWidth(pointNames[i]);
                    TipPanel.drawColorString((" " + filled + " / " + ((int) cityMaxCounts[i])), countX, (listY + offset) - scrollOffset, 0, 3381657);
                    if (itemSelected) {
                        // The frame grows by 3 px on every side, one more sideways than in
                        // drawMemberRank.
                        TipPanel.drawPanelBackground(3, listX - 3, (((listY + offset) - 3) - scrollOffset), (itemW + 6), itemH + 6);
                    }
                }

            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        }

    }

    /**
     * Same layout as readNameList: two shorts into slotDataA, a signed count byte, then name and
     * flag pairs into slotNamesA and slotFlagsA.
     */
    public static void readTitleList(String path) {
        short[] data = new short[2];
        data[0] = BaseIO.readShort(path);
        data[1] = BaseIO.readShort(path);
        slotDataA = data;
        int count = BaseIO.readByte(path);
        slotNamesA = new String[count];
        slotFlagsA = new byte[count];
        for (int i = 0; i < count; i++) {
            slotNamesA[i] = BaseIO.readUTF(path);
            slotFlagsA[i] = BaseIO.readByte(path);
        }
    }

    /**
     * Mirrors initRefugeePanel for the "walker" group and list; only the names, the ids of the
     * first and third commands and the reset of walkerState differ.
     */
    public static void initWalkerPanel() {
        String[] cmd = new String[]{"add", "recover", "walkerillu", "up", "page", "down", "return"};
        int tabTitleH = TipPanel.getItemHeight(40);
        int btnW40 = TipPanel.getItemWidth(40);
        int btnW41 = TipPanel.getItemWidth(41);
        DataStore.CommandBuffer.clearAll();
        DataStore.FormModel.removeGroup("walker", true);
        DataStore.CommandBuffer.addCommand(cmd[0], 41, 3272, 3272, "\u6dfb\u52a0\u6e38\u6c11", btnW41);
        DataStore.CommandBuffer.addCommand(cmd[1], 41, 3269, 3269, "\u5168\u90e8\u6062\u590d", btnW41);
        DataStore.CommandBuffer.addCommand(cmd[2], 41, 2708, 2708, "", btnW41);
        DataStore.CommandBuffer.addCommand(cmd[3], 40, 2612, 2612, "", btnW40);
        DataStore.CommandBuffer.addSimpleCommand(cmd[4], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
        DataStore.CommandBuffer.addCommand(cmd[5], 40, 2617, 2617, "", btnW40);
        DataStore.CommandBuffer.addCommand(cmd[6], 40, 2547, 2547, "", btnW40);
        if (DataStore.FormModel.addGroup("walker") == 0) {
            short baseX = DialogScreen.dialogRect[0];
            int rowY1 = DialogScreen.buttonY - 10 - tabTitleH;
            int bottomY = DialogScreen.buttonY;
            int spacingA = (DialogScreen.dialogRect[2] - (btnW41 * 3)) / 2;
            int spacingB = (DialogScreen.dialogRect[2] - (btnW40 * 4)) / 3;
            DataStore.FormModel.addItemWithPosition("walker", cmd[0], baseX, rowY1);
            DataStore.FormModel.addItemWithPosition("walker", cmd[1], (baseX + btnW41 + spacingA), rowY1);
            DataStore.FormModel.addItemWithPosition("walker", cmd[2], ((baseX + DialogScreen.dialogRect[2]) - btnW41), rowY1);
            DataStore.FormModel.addItemWithPosition("walker", cmd[3], baseX, bottomY);
            DataStore.FormModel.addItemWithPosition("walker", cmd[4], ((baseX + btnW40 + spacingB + ((btnW40 - DialogScreen.getTripleWidth()) / 2))), ((tabTitleH - DialogScreen.getReturnHeight()) / 2) + bottomY);
            DataStore.FormModel.addItemWithPosition("walker", cmd[5], (baseX + ((btnW40 + spacingB) * 2)), bottomY);
            DataStore.FormModel.addItemWithPosition("walker", cmd[6], ((baseX + DialogScreen.dialogRect[2]) - btnW40), bottomY);
        }
        // The list is removed and added again so its bounds follow the current dialogRect.
        DataStore.ListModel.removeList("walker");
        short[] bounds2 = new short[4];
        bounds2[0] = (short) (DialogScreen.dialogRect[0] + 5);
        bounds2[1] = (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5);
        bounds2[2] = (short) (DialogScreen.dialogRect[2] - 30);
        bounds2[3] = (short) ((((DialogScreen.dialogRect[5] - DialogScreen.footerGap) - 15) - tabTitleH) - 5);
        DataStore.ListModel.addList("walker", bounds2);
        CountryPage.walkerState = 0;
    }

}
