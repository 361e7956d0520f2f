package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.ScrollText;
import ui.VerticalPanelCache;

/**
 * Static state and drawing and request helpers for the country panels. Every field is shared, so
 * the draw and input methods only read and write these fields and the named ui lists and menus.
 */
public class CountryPanel {
    public static long maxValue;
    public static int[][][] bonusPercent;
    public static byte changeCountryFocus;
    public static long minValue;
    public static int[][] cellIds;
    public static boolean cityModePending;
    public static long currentValue;
    public static int[][] cellFlags;
    public static int situationFocus;
    public static byte trendsSelected;
    public static boolean founderModePending;
    public static int[][] cellLevels;
    public static byte trendsFocus;
    public static short changeCountryPage;
    public static int[][] cellOwners;
    public static short[] trendsFilterRect1;
    public static short changeCountryPageCount;
    public static short[] announceRect;
    public static short[] trendsFilterRect2;
    public static byte changeCountryMode;
    public static short[] declarationRect;
    public static short[] trendsPrevRect;
    public static short[] trendsNextRect;
    public static String[] countryNames;
    public static short[] trendsPagerRect;
    public static String[] founderNames;
    public static byte situationSubFocus;
    public static int trendsPageSize;
    public static String[] changeCountryIds;
    public static int situationRow;
    public static boolean trendsLoading;
    public static short[] countryCityCounts;
    public static String illuText;
    public static int lineSpacing;
    public static boolean trendsLoaded;
    public static byte illuFlag;
    public static byte cityFocus;
    public static byte cityFlag;
    public static byte cityListEmpty;
    public static boolean creationEnabled;
    public static final byte ACTION_REPLY = 3;
    public static short[] illustrationRect;
    public static final byte STATE_LIMIT = 18;
    public static final byte STATE_TECH = 5;
    public static String createCountryName;
    public static byte createStep;
    public static short[] createRect;
    public static byte createMode;
    public static final byte STATE_DAILY = 4;
    public static short[] illustrationTextRect;
    public static final byte LABEL_W = 20;
    public static short[][] cityPages;
    public static byte appointState;
    public static String[][] cityNames2;
    public static byte[][] cityByteGrid;
    public static final int TREND_BUTTON_COUNT = 4;
    public static short[][] cityShortGrid;
    public static short[][] cityShortGrid2;
    public static String[][] cityMessages;
    public static short[] contentRect;
    public static short[] buttonRowRect;
    public static int[][] cityIntGrid;
    public static int[][] cityIntGrid2;
    public static short[] mainRect;
    public static byte[][][] bonusTypes;
    public static int trendsRowCount;
    public static String amountText;

    /**
     * The long and three UTF strings are written in a fixed order: city id, name, short name,
     * declaration. The receiver reads them in the same order, so reordering or adding a field
     * changes message 5184's layout.
     */
    public static void reqCreateCountry(long cityId, String name, String shortName, String declaration) {
        BaseIO.openDos("reqCreateCountry");
        BaseIO.writeLong("reqCreateCountry", cityId);
        BaseIO.writeUTF("reqCreateCountry", name);
        BaseIO.writeUTF("reqCreateCountry", shortName);
        BaseIO.writeUTF("reqCreateCountry", declaration);
        // The bytes are taken before the stream is closed, as in every request in this class.
        byte[] data = BaseIO.dos2DataArray("reqCreateCountry");
        BaseIO.closeDos("reqCreateCountry");
        valneRen.conn.NetSender.send((short) 5184, data);
    }

    public static int updateIllustration() {
        return handleIllustration(0);
    }

    /**
     * Clamps into [minValue, maxValue]. With min 1 and max 100, 250 becomes 100 and -5 becomes 1.
     * The max check runs second, so if minValue exceeds maxValue the result is maxValue.
     */
    public static void setAmount(long value) {
        currentValue = value;
        if (value < minValue) {
            currentValue = minValue;
        }
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        // The displayed text always follows the clamped value, not the argument.
        amountText = "" + currentValue;
        BaseInput.clearText("adjust");
    }

    /**
     * The backdrop extends 20 px beyond panelRect on each side, matching drawCityList.
     */
    public static void drawChangeCountry() {
        short[] region = valneRen.game.ScreenState.panelRect;
        DrawUtil.drawBox(24, region[0] - 20, region[1] + valneRen.game.ScreenState.headerHeight - 5, valneRen.game.ScreenState.panelRect[2] + 40, valneRen.game.ScreenState.panelRect[3] - valneRen.game.ScreenState.headerHeight + 5);
        DrawUtil.drawTitleBar(valneRen.game.ScreenState.panelRect[0] - 20, valneRen.game.ScreenState.panelRect[1], valneRen.game.ScreenState.titleBarHeight, valneRen.game.ScreenState.panelRect[2] + 40, 8293, false);
        valneRen.game.ScreenState.drawPanelButtons();
        ScrollPanelManager.update("changecountry");
        MenuManager.drawMenu("changecountry", changeCountryFocus == 1, false);
        short[] pagerRegion = valneRen.game.ScreenState.panelRect;
        valneRen.game.ScreenState.drawPageNumber(pagerRegion[0] + (pagerRegion[2] - DrawUtil.buttonWidth(40)) / 3 + DrawUtil.buttonWidth(40) / 2, valneRen.game.ScreenState.buttonRowY + (DrawUtil.buttonHeight(40) - valneRen.game.ScreenState.pagerHeight()) / 2, changeCountryPage, changeCountryPageCount);
        int[] area = ScrollList.getViewInfo("changecountry");
        int x = area[0];
        int y = area[1];
        int w2 = area[2];
        int h2 = area[3];
        if (ScrollList.getItemCount("changecountry") <= 0) {
            short[] emptyRegion = valneRen.game.ScreenState.panelRect;
            DrawUtil.drawBox(5, emptyRegion[0] + 5, y, emptyRegion[2] - 10, h2);
            int hintId;
            String hintKey;
            // && binds tighter than ||. Hint 497 shows when the pending flag for the current mode
            // is set (city for mode 0, founder for mode 1); every other case shows 498.
            if (cityModePending && changeCountryMode == 0 || founderModePending && changeCountryMode == 1) {
                hintId = 497;
                hintKey = "di_\u56fd\u5bb6\u5217\u8868";
            } else {
                hintId = 498;
                hintKey = "di_\u6ca1\u6709\u56fd\u5bb6";
            }
            DrawUtil.drawWrappedText(valneRen.data.TextRes.getText(hintId, hintKey, null), x + 5, y + 5, 8321219, 0, 0);
        } else {
            // When no scroll bar is drawn, rows widen by the 20 px it would use.
            int listWidth = w2 + (ScrollList.drawScrollBar("changecountry", x + w2, y + 5, h2 - 10) ? 0 : 20);
            // The row height rule is the same as in drawCityList: an even split with a 3 px gap,
            // and the list is non-empty here.
            int lineHeight = area[5] / ScrollList.getItemCount("changecountry") - 3;
            int scrollY = area[4];
            // The caller's clip is saved and restored after the loop.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, listWidth, h2);
            for (int i = 0; i < ScrollList.getItemCount("changecountry"); i++) {
                int itemY = ScrollList.getItemY("changecountry", i);
                if (itemY + lineHeight - scrollY > 0 && itemY - scrollY <= h2) {
                    boolean selected = ScrollList.getSelectedIndex("changecountry") == i && changeCountryFocus == 0;
                    DrawUtil.drawBox(5, x, y + itemY - scrollY, listWidth, lineHeight);
                    int rowY = y - scrollY + itemY;
                    short flagIcon = CountryFlags.getFlagIcon(changeCountryIds[i]);
                    if (flagIcon == 1360) {
                        flagIcon = 2126;
                    }
                    short flagImg = DrawUtil.resolveImage(flagIcon, 0);
                    int iconW = BaseRes.getResWidth(flagImg, 0);
                    BaseRes.drawPng(flagImg, x + 5, rowY + (lineHeight - BaseRes.getResHeight(flagImg, 0)) / 2, 0);
                    // countryNames, changeCountryIds, countryCityCounts and founderNames are read
                    // at index i, so each needs at least the item count.
                    String title = countryNames[i] + "(" + changeCountryIds[i] + ")";
                    int textX = iconW + x + 10;
                    DrawUtil.drawString(title, textX, rowY + 5, 0, 8321219);
                    // Mode 0 shows the city count on the second line; any other mode shows the
                    // founder.
                    if (changeCountryMode == 0) {
                        DrawUtil.drawString(valneRen.data.TextRes.getText(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ":"
                                + countryCityCounts[i], textX, lineHeight / 2 + rowY, 0, 3381657);
                    } else {
                        DrawUtil.drawString(valneRen.data.TextRes.getText(499, "di_\u5efa\u56fd\u8005", null) + founderNames[i], textX, lineHeight / 2 + rowY, 0,
                                3381657);
                    }
                    // The selection frame sits 3 px outside the row on every side.
                    if (selected) {
                        rowY -= 3;
                        DrawUtil.drawBox(3, x - 3, rowY, listWidth + 6, lineHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * labels and values are parallel arrays of eight entries. Each row holds two entries: even
     * indices on the left, odd on the right.
     */
    public static void drawSituation() {
        String[] labels = {valneRen.data.TextRes.getText(518, "di_\u56fd\u540d", null) + " ",
                valneRen.data.TextRes.getText(329, "di_\u56fd\u90fd", null) + " ",
                valneRen.data.TextRes.getText(330, "di_\u56fd\u738b", null) + ": ",
                valneRen.data.TextRes.getText(332, "di_\u6392\u540d", null) + " ",
                valneRen.data.TextRes.getText(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ": ",
                valneRen.data.TextRes.getText(1895, "di_\u6807\u9898\u6210\u5458", null) + ": ",
                valneRen.data.TextRes.getText(333, "di_\u79d1\u6280\u7b49\u7ea7", null) + " ",
                valneRen.data.TextRes.getText(2835, "di_\u6c11\u751f\u503c", null)};
        // Entry 7 carries its own full-width colon because its label has none.
        String[] values = {valneRen.data.CountryState.getCountryName() + "(" + valneRen.data.CountryState.getCountryId() + ")", valneRen.data.CountryState.getCapital(),
                valneRen.data.CountryState.getKingName(), "" + valneRen.data.CountryState.getRank(),
                valneRen.data.CountryState.getCityCount() + "/" + valneRen.data.CountryState.getCityLimit(), "" + valneRen.data.CountryState.getMemberCount(),
                "" + valneRen.data.CountryState.getTechLevel(), "\uff1a" + valneRen.data.CountryState.getWelfare()};
        int rowY = mainRect[1] + lineSpacing - 10;
        int rowH = DrawUtil.buttonHeight(8);
        for (int i = 0; i < 8; i++) {
            boolean focused = situationFocus == 1 && situationSubFocus == 0 && situationRow == i;
            // Entries 0 and 2 also sit on the left, but their width is bounded by a menu button on
            // the same row, so they get their own branch. rowY advances only after odd entries,
            // which gives four rows.
            if (i != 0 && i != 2) {
                // Two entries per row: even index on the left, odd index on the right
                if (i % 2 == 0) {
                    DrawUtil.drawString(labels[i] + values[i], mainRect[0] + 10, rowY + (rowH - BasePaint.getFontHeight()) / 2, 0,
                            focused ? 16383799 : 8321219);
                } else {
                    String text = labels[i] + values[i];
                    DrawUtil.drawString(text, mainRect[0] + 10 + mainRect[2] / 2, (rowH - BasePaint.getFontHeight()) / 2 + rowY, 0,
                            focused ? 16383799 : 8321219);
                    rowY += lineSpacing + rowH;
                }
            } else {
                // Free width runs from the text start to the x of the "ts_guoming" or "ts_guowang"
                // menu item, minus the label width. A value at least that wide scrolls instead of
                // running under the button.
                int maxWidth = MenuManager.getItemX("Tab_Situation_CmdList", i == 2 ? "ts_guowang" : "ts_guoming") - (mainRect[0] + 10)
                        - BasePaint.getStringWidth(labels[i]);
                if (BasePaint.getStringWidth(values[i]) >= maxWidth) {
                    DrawUtil.drawString(labels[i], mainRect[0] + 10, rowY + (rowH - BasePaint.getFontHeight()) / 2, 0,
                            focused ? 16383799 : 8321219);
                    // The marquee key includes i, so the values of entries 0 and 2 keep separate
                    // scroll state.
                    ScrollText.drawMarquee("TABSHITUKINGNAME" + i, values[i], mainRect[0] + 10 + BasePaint.getStringWidth(labels[i]),
                            rowY + (rowH - BasePaint.getFontHeight()) / 2, maxWidth, true, focused ? 16383799 : 8321219);
                } else {
                    DrawUtil.drawString(labels[i] + values[i], mainRect[0] + 10, (rowH - BasePaint.getFontHeight()) / 2 + rowY, 0,
                            focused ? 16383799 : 8321219);
                }
            }
        }
        MenuManager.drawMenu("Tab_Situation_CmdList", true, true);
        String announcement = valneRen.data.TextRes.getText(1899, "di_\u6807\u9898\u516c\u544a", null) + ": " + valneRen.data.CountryState.getAnnouncement();
        int announceX = mainRect[0] + 10;
        // Text width is the panel width less 20 px margin and less the announce rect's own width.
        DrawUtil.drawTextBlock(announcement, announceX, announceRect[1] + (announceRect[3] - BasePaint.getFontHeight()) / 2 + 10, mainRect[2] - 20 - announceRect[2], 16383799);
        DrawUtil.drawTitleBar(mainRect[0] + 15, announceRect[1] - 5, 10, mainRect[2] - 30, -1, false);
        String declaration = valneRen.data.TextRes.getText(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ": " + valneRen.data.CountryState.getDeclaration();
        int declarationX = mainRect[0] + 10;
        DrawUtil.drawTextBlock(declaration, declarationX, declarationRect[1] + (declarationRect[3] - BasePaint.getFontHeight()) / 3 + 10, mainRect[2] - 20 - declarationRect[2], 16383799);
    }

    /**
     * Type 1 sets state 17 and type 0 sets state 7, each with its own tip. Any other type changes
     * nothing.
     */
    public static void showExpelConfirm(int type) {
        if (type == 1) {
            appointState = 17;
            DrawUtil.showTip(valneRen.data.TextRes.getText(454, "di_\u63d0\u793a\u53d6\u6d88\u7985\u8ba9", null), 0);
        } else if (type == 0) {
            appointState = 7;
            DrawUtil.showTip(valneRen.data.TextRes.getText(455, "di_\u63d0\u793a\u786e\u5b9a\u7985\u8ba9", null), 0);
        }
    }

    /**
     * Builds the trends list and button row, then resets trends focus, selection and loading
     * state.
     */
    public static void initTrendsLayout() {
        // The page size is (rows + 2) * 2; 3 rows give 10.
        trendsPageSize = (short) ((trendsRowCount + 2) * 2);
        // Clears every scroll list, not only "trends", so any other list must be created again
        // afterwards.
        ScrollList.clearAll();
        int headerH = DrawUtil.buttonHeight(5);
        short[] listArea = new short[4];
        listArea[0] = (short) (mainRect[0] + 10);
        listArea[1] = (short) (mainRect[1] + headerH + 10);
        listArea[2] = (short) (mainRect[2] - 40);
        listArea[3] = (short) (mainRect[3] - headerH - 10);
        ScrollList.create("trends", listArea);
        int btnW = DrawUtil.buttonWidth(40);
        int btnH = DrawUtil.buttonHeight(40);
        int tabW = DrawUtil.buttonWidth(5);
        // Four button widths share the panel width with three gaps. Width 400 and button 80 give a
        // gap of (400 - 320) / 3 = 26.
        int gap = (mainRect[2] - btnW * 4) / 3;
        trendsFilterRect1 = new short[]{(short) (mainRect[0] + 5), mainRect[1], (short) tabW, (short) btnH};
        trendsFilterRect2 = new short[]{(short) (mainRect[0] + 5 + tabW + 10), mainRect[1], (short) tabW, (short) btnH};
        short buttonY = (short) (contentRect[1] + contentRect[3] - 15 - btnH);
        trendsPrevRect = new short[]{buttonRowRect[0], buttonY, (short) btnW, (short) btnH};
        // The pager is centred in the second button slot. Prev uses slot 0 and next uses slot 2 at
        // (gap + btnW) * 2.
        trendsPagerRect = new short[]{(short) (buttonRowRect[0] + gap + btnW + (btnW - valneRen.game.ScreenState.pagerWidth()) / 2), (short) ((btnH - valneRen.game.ScreenState.pagerHeight()) / 2 + buttonY),
                (short) valneRen.game.ScreenState.pagerWidth(), (short) valneRen.game.ScreenState.pagerHeight()};
        trendsNextRect = new short[]{(short) (buttonRowRect[0] + (gap + btnW) * 2), buttonY, (short) btnW, (short) btnH};
        trendsFocus = 0;
        // -1 means no trend row is selected.
        trendsSelected = -1;
        trendsLoading = false;
        trendsLoaded = false;
        BaseInput.clearText("CountryTrepage");
    }

    public static void reqCountryCreateCanConverSoldiers(int type) {
        BaseIO.openDos("reqCountryCreateCanConverSoldiers");
        BaseIO.writeByte("reqCountryCreateCanConverSoldiers", (byte) type);
        byte[] data = BaseIO.dos2DataArray("reqCountryCreateCanConverSoldiers");
        BaseIO.closeDos("reqCountryCreateCanConverSoldiers");
        valneRen.conn.NetSender.send((short) 5202, data);
    }

    /**
     * The request shares the stream key "reqCreateCountry" with reqCreateCountry. This works only
     * because each method opens and closes the stream before returning.
     */
    public static void reqChooseCountry(long countryId, String name) {
        BaseIO.openDos("reqCreateCountry");
        // The request carries either the name or the numeric id, marked by the leading byte
        if (name != null) {
            BaseIO.writeByte("reqCreateCountry", (byte) 1);
            BaseIO.writeUTF("reqCreateCountry", name);
        } else {
            BaseIO.writeByte("reqCreateCountry", (byte) 0);
            BaseIO.writeLong("reqCreateCountry", countryId);
        }
        byte[] data = BaseIO.dos2DataArray("reqCreateCountry");
        BaseIO.closeDos("reqCreateCountry");
        valneRen.conn.NetSender.send((short) 5186, data);
    }

    /**
     * Returns 0 when the frame update returns 0, or when the "illu" menu result ends in "2"
     * (illuText is then cleared). Otherwise it returns -1.
     */
    public static int handleIllustration(int mode) {
        if (valneRen.game.ScreenState.updateFrame(mode == 0) == 0) {
            return 0;
        }
        // illuFlag picks the scroll mode (3 while 0, 2 while 1) and, below, the menu input mode.
        int scrollState = VerticalPanelCache.scroll("illu", illuFlag == 0 ? 3 : 2);
        // illuFlag becomes 1 once the scroll call reports 2 or state entry 3 reaches entry 7.
        // Input is cleared only in the first case.
        if (scrollState == 2 || VerticalPanelCache.getState("illu")[3] >= VerticalPanelCache.getState("illu")[7]) {
            illuFlag = 1;
            if (scrollState == 2) {
                BaseInput.clearState();
            }
        }
        // Key 1 returns illuFlag to 0, but only after it has been set to 1.
        if (BaseInput.isSingleKeyPressed(1) && illuFlag == 1) {
            illuFlag = 0;
            BaseInput.clearState();
        }
        // Key 262144 moves the "illu" menu selection back by one and plays the key sound.
        if (BaseInput.isSingleKeyPressed(262144)) {
            DrawUtil.playKeySound();
            MenuManager.setSelected("illu", MenuManager.getSelected("illu") - 1);
            BaseInput.clearState();
        }
        if (MenuManager.handleInput("illu", illuFlag == 1 ? 3 : 2).endsWith("2")) {
            illuText = null;
            return 0;
        }
        return -1;
    }

    /**
     * A cityFlag of -1 makes the next drawCityList show page 0 of 0 and reset cityFlag to 0.
     */
    public static void selectCity(int index) {
        cityFlag = -1;
        ScrollPanelManager.setSelected("city", index);
    }

    /**
     * Each row reads the parallel grids at [cityFlag][i], so every grid needs at least as many
     * entries per flag as the "city" list has items.
     */
    public static void drawCityList() {
        short[] region = valneRen.game.ScreenState.panelRect;
        DrawUtil.drawBox(24, region[0] - 20, region[1] + valneRen.game.ScreenState.headerHeight - 5, valneRen.game.ScreenState.panelRect[2] + 40, valneRen.game.ScreenState.panelRect[3] - valneRen.game.ScreenState.headerHeight + 5);
        DrawUtil.drawTitleBar(valneRen.game.ScreenState.panelRect[0] - 20, valneRen.game.ScreenState.panelRect[1], valneRen.game.ScreenState.titleBarHeight, valneRen.game.ScreenState.panelRect[2] + 40, 8295, false);
        valneRen.game.ScreenState.drawPanelButtons();
        ScrollPanelManager.update("city");
        int[] area = ScrollList.getViewInfo("city");
        int x = area[0];
        int y = area[1];
        int w2 = area[2];
        int h2 = area[3];
        short currentPage;
        if (ScrollList.getItemCount("city") == 0) {
            short[] emptyRegion = valneRen.game.ScreenState.panelRect;
            DrawUtil.drawBox(5, emptyRegion[0] + 5, y, emptyRegion[2] - 10, h2);
            // Which empty text is shown depends only on cityListEmpty being -1.
            DrawUtil.drawWrappedText(cityListEmpty == -1 ? valneRen.data.TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null)
                    : valneRen.data.TextRes.getText(1683, "di_\u8054\u7f51\u8bf7\u6c42\u5185\u5bb9", null), x + 5, y + 5,
                    8321219, 0, 0);
            currentPage = 0;
        } else {
            // When no scroll bar is drawn, rows widen by the 20 px it would use.
            int listWidth = w2 + (ScrollList.drawScrollBar("city", x + w2, y + 5, h2 - 10) ? 0 : 20);
            int scrollY = area[4];
            // Rows split the content height evenly with a 3 px gap. A height of 300 over 5 items
            // gives 57. The list is non-empty here, so there is no division by zero.
            int lineHeight = area[5] / ScrollList.getItemCount("city") - 3;
            // The caller's clip is restored after the loop, so later drawing is not cut to the
            // list.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, listWidth, h2);
            String ownerLabel = valneRen.data.TextRes.getText(192, "di_\u57ce\u4e3b", null);
            int badgeW = BaseRes.getResWidth(13154, 0);
            int badgeH = BaseRes.getResHeight(13154, 0);
            for (int i = 0; i < ScrollList.getItemCount("city"); i++) {
                int itemY = ScrollList.getItemY("city", i);
                // Only rows that overlap the visible window are drawn.
                if (itemY + lineHeight - scrollY > 0 && itemY - scrollY <= h2) {
                    boolean selected = cityFocus == 0 && ScrollList.getSelectedIndex("city") == i;
                    int rowTop = itemY + y;
                    int rowY = rowTop - scrollY;
                    DrawUtil.drawBox(5, x, rowY, listWidth, lineHeight);
                    short picImg = DrawUtil.resolveImage(valneRen.data.RecordTable2.getCityIcon(cityByteGrid[cityFlag][i]), 0);
                    int iconW = BaseRes.getResWidth(picImg, 0);
                    BaseRes.drawPng(picImg, x + 5, rowY + (lineHeight - BaseRes.getResHeight(picImg, 0)) / 2, 0);
                    // Only the first character of the type name is shown, so the name must not be
                    // empty.
                    String typeInitial = valneRen.data.RecordTable2.getCityTypeName(cityByteGrid[cityFlag][i]).substring(0, 1);
                    String cityName = cityNames2[cityFlag][i] + "(" + typeInitial + " " + cityShortGrid[cityFlag][i] + ","
                            + cityShortGrid2[cityFlag][i] + ")";
                    int textX = x + 10 + iconW;
                    int halfH = lineHeight / 2;
                    DrawUtil.drawString(cityName, textX, (halfH - BasePaint.getFontHeight()) / 2 + rowY, 0, 13421772);
                    // The owner column starts halfway across the text area. With listWidth 300 and
                    // iconW 40, it starts at x + 170.
                    int ownerX = (listWidth + iconW) / 2 + x;
                    DrawUtil.drawString(ownerLabel, ownerX, (halfH - BasePaint.getFontHeight()) / 2 + rowY, 0, 6280918);
                    // The space left after the owner label; longer messages scroll as a marquee
                    // keyed by row.
                    int remaining = (listWidth - iconW) / 2 - BasePaint.getStringWidth(ownerLabel) - 10;
                    if (BasePaint.getStringWidth(cityMessages[cityFlag][i]) > remaining) {
                        ScrollText.drawMarquee("DRAWCITYMSG" + i, cityMessages[cityFlag][i], ownerX + BasePaint.getStringWidth(ownerLabel),
                                rowY + (halfH - BasePaint.getFontHeight()) / 2, remaining, true, 6280918);
                    } else {
                        DrawUtil.drawString(cityMessages[cityFlag][i], BasePaint.getStringWidth(ownerLabel) + ownerX,
                                rowY + (halfH - BasePaint.getFontHeight()) / 2, 0, 6280918);
                    }
                    String fiefText = valneRen.data.TextRes.getText(388, "di_\u5c01\u5730\u6570", null) + cityIntGrid[cityFlag][i] + "/"
                            + cityIntGrid2[cityFlag][i];
                    int secondRowY = rowY + halfH;
                    DrawUtil.drawString(fiefText, textX, (halfH - BasePaint.getFontHeight()) / 2 + secondRowY, 0, 3381657);
                    DrawUtil.drawString(valneRen.data.TextRes.getText(193, "di_\u5929\u8d4b", null) + valneRen.data.RecordTable2.getTalentName(bonusTypes[cityFlag][i][0])
                            + "+" + bonusPercent[cityFlag][i][0] + "%", ownerX, secondRowY + (halfH - BasePaint.getFontHeight()) / 2, 0, 3381657);
                    int self = cellIds[cityFlag][i];
                    int epoch = cellFlags[cityFlag][i];
                    int tech = cellLevels[cityFlag][i];
                    int garrison = cellOwners[cityFlag][i];
                    // The badge is drawn when either pair is below its second value: cellIds under
                    // cellFlags, or cellLevels under cellOwners.
                    if (self < epoch || tech < garrison) {
                        BaseRes.drawPng(13154, x + listWidth - badgeW - 8, rowY + lineHeight - badgeH - 5, 0);
                    }
                    if (selected) {
                        rowTop -= 3;
                        DrawUtil.drawBox(3, x - 3, rowTop - scrollY, listWidth - 6, lineHeight + 6);
                    }
                }
            }
            currentPage = 0;
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        MenuManager.drawMenu("city", cityFocus == 1, false);
        short totalPages;
        // cityPages[flag] holds the total pages at index 0 and the current page at index 1.
        if (cityFlag != -1 && cityPages != null) {
            currentPage = cityPages[cityFlag][1];
            totalPages = cityPages[cityFlag][0];
        } else {
            cityFlag = 0;
            totalPages = 0;
        }
        valneRen.game.ScreenState.drawPageNumber(MenuManager.getItemX("city", "page") + valneRen.game.ScreenState.pagerWidth() / 2, MenuManager.getItemY("city", "page"), currentPage, totalPages);
    }
}
