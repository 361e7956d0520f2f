package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.ItemBag;
import valneRen.data.TextRes;

public class LoginPage {
    public static final int PAGE_58 = 58;
    public static int registCursor;
    public static final String registPasswordSureKey = "registPasswordSure";
    public static final int PAGE_59 = 59;
    public static int registScroll;
    public static final String registTelKey = "registTel";
    public static final int PAGE_CHOOSE_COUNTRY = 60;
    public static int registMode;
    public static int selectedInputIndex;
    public static int entryCount;
    /**
     * 0 means the character list has focus; 1 means the menu buttons have focus.
     */
    public static byte charatorState;
    public static int baseX;
    public static int baseY;
    public static String[] entryNames;
    public static int pageState;
    public static int panelWidth2;
    public static int[] entryValues;
    public static int panelHeight2;
    public static String[] entryTexts;
    public static String[] entryInfos;
    public static byte countryIndex;
    public static String[] entryDescs;
    public static byte[] entryTypes;
    public static String[] entryNotes;
    public static int currentPage;
    public static short[] countryFlags;
    public static int totalPages;
    public static int totalCount;
    public static short helpButtonWidth;
    public static int pageSize;
    /**
     * Selects the first index of the country arrays; only 0 and 1 are used.
     */
    public static short countryListType;
    public static long[] charactorSlots;
    public static String[] charatorNames;
    public static short countryItemHeight;
    public static int[] charatorIcons;
    /**
     * 0 means the country list has focus; 1 means the menu buttons have focus.
     */
    public static byte countryPageState;
    public static byte[] charatorLevels;
    public static String[] charatorTitles;
    public static final short MAX_SCRIPT_ID = 1687;
    public static String[] charatorPowers;
    public static long[][] countryIds;
    public static short opButtonWidth;
    public static String[][] countryNames;
    public static int helpOpIndex;
    public static String[][] countrySubNames;
    public static String[][] countryKings;
    public static byte[][] countryKingLevels;
    public static int[][] countryCities;
    public static final int screenWidth = BaseUtil.getScreenW();
    public static final int screenHeight = BaseUtil.getScreenH();
    public static int viewWidth = BaseUtil.getScreenW();
    public static final int fontHeight;
    public static byte loginSubState;
    public static String savedAccount;
    public static String savedPassword;
    public static short[] inputFieldIcons;
    public static String accountText;
    public static String passwordText;
    public static String newPasswordText;
    public static String confirmPasswordText;
    public static String inputGroup;
    public static String inputKeyPrefix;
    public static short[] helpButtonRes;
    public static String helpGroup;
    public static short[] helpOpButtonRes;
    public static String helpOpGroup;

    public static void drawAccountForm() {
        drawPageBackground(1633);
        String confirmStars = "";
        boolean passwordEmpty = passwordText.equals("");
        String confirmMask = "******";
        String passwordMask;
        if (passwordEmpty) {
            passwordMask = "";
        } else {
            passwordMask = "******";
        }
        String newPasswordMask;
        if (newPasswordText.equals("")) {
            newPasswordMask = "";
        } else {
            newPasswordMask = "******";
        }
        if (confirmPasswordText.equals("")) {
            confirmMask = "";
        }
        // on this platform every typed character shows as one star
        if (BaseExt.getCurPatForm() == 3) {
            passwordMask = "";
            for (int i = 0; i < passwordText.length(); i++) {
                passwordMask = passwordMask + "*";
            }
            newPasswordMask = "";
            for (int i = 0; i < newPasswordText.length(); i++) {
                newPasswordMask = newPasswordMask + "*";
            }
            for (int i = 0; i < confirmPasswordText.length(); i++) {
                confirmStars = confirmStars + "*";
            }
            confirmMask = confirmStars;
        }
        String[] texts = {accountText, passwordMask, newPasswordMask, confirmMask};
        // Always four fields. inputFieldIcons needs at least four entries, and the group needs
        // keys inputKeyPrefix plus 0 to 3.
        for (int i = 0; i < 4; i++) {
            String key = inputKeyPrefix + i;
            int x = UiWidgets.MenuManager.getItemX(inputGroup, key);
            int y = UiWidgets.MenuManager.getItemY(inputGroup, key);
            int width = UiWidgets.CommandBuffer.getWidth(key);
            int height = UiWidgets.CommandBuffer.getHeight(key);
            short[] icons = inputFieldIcons;
            // The icon sits just left of the field, centred on the field's height.
            BaseRes.drawPng(icons[i], x - BaseRes.getResWidth(icons[i], 0),
                    (height - BaseRes.getResHeight(inputFieldIcons[i], 0)) / 2 + y, 0);
            // The box is drawn 4 pixels above the menu item's position. Only the field at
            // selectedInputIndex is highlighted.
            TipPanel.drawInputBox(x, y - 4, width, height, texts[i], i == selectedInputIndex);
        }
        if (!PlatformInfo.getChannelName().equals("UCZBIOS")) {
            PlatformInfo.getChannelName().equals("UCDWSGIOS");
        }
        UiWidgets.MenuManager.drawGroupFull(inputGroup, true, true);
    }

    public static void initHelpButtons() {
        pageState = 20;
        helpButtonWidth = (short) (screenWidth / 2);
        int itemHeight = TipPanel.getItemHeight(0);
        int lastItemHeight = TipPanel.getItemHeight(1);
        // The layout reserves room for seven rows. For example, a height of 350 with 40-pixel
        // items gives a gap of (350 - 280) / 7 = 10.
        int gap = (panelHeight2 - itemHeight * 7) / 7;
        UiWidgets.MenuManager.createGroup(helpGroup, true);
        // Clearing after creating means a second call rebuilds the group instead of appending to
        // it.
        UiWidgets.MenuManager.clearGroup(helpGroup);
        int count = helpButtonRes.length;
        for (int i = 0; i < count; i++) {
            String key = "helpCmd" + i;
            int last = count - 1;
            // The last button uses type 1 and is pinned to the panel bottom; the others stack from
            // the top.
            int type = i == last ? 1 : 0;
            short[] res = helpButtonRes;
            UiWidgets.CommandBuffer.createButton(key, type, res[i], res[i], null, helpButtonWidth);
            UiWidgets.MenuManager.addItem(helpGroup, key, (screenWidth - helpButtonWidth) / 2,
                    i == last ? baseY + panelHeight2 - gap - lastItemHeight : baseY + (i + 1) * gap + i * itemHeight);
        }
    }

    // Lines hold backquote-separated fields; the last line holds the paging values.
    public static void parseEntryList(String data) {
        String[] head = ExtAPI.split(data, "`");
        if (head[0].startsWith("-") && BaseUtil.intValue(head[0]) < 0) {
            TipPanel.showMessage(head[1]);
        } else {
            String[] lines = ExtAPI.split(data, "\n");
            // The last line is the paging line, not an entry, so it is left out of the count. The
            // data needs at least that one line.
            int count = lines.length - 1;
            entryCount = count;
            entryNames = new String[count];
            entryValues = new int[count];
            entryTexts = new String[count];
            entryInfos = new String[count];
            entryDescs = new String[count];
            entryNotes = new String[count];
            entryTypes = new byte[count];
            for (int i = 0; i < count; i++) {
                String[] fields = ExtAPI.split(lines[i], "`");
                // A non-empty line must have at least six fields, because fields 1 to 5 are read
                // without a length check.
                if (fields.length > 0) {
                    entryNames[i] = fields[0];
                    // A non-numeric value leaves the entry at 0 from the fresh array. A
                    // non-numeric type does the same.
                    if (BaseUtil.isDigital(fields[1])) {
                        entryValues[i] = BaseUtil.intValue(fields[1]);
                    }
                    entryTexts[i] = fields[2];
                    entryInfos[i] = fields[3];
                    entryDescs[i] = fields[4];
                    if (BaseUtil.isDigital(fields[5])) {
                        entryTypes[i] = (byte) BaseUtil.intValue(fields[5]);
                    }
                } else {
                    entryNames[i] = "";
                    entryValues[i] = 0;
                    entryTexts[i] = "";
                    entryInfos[i] = "";
                    entryDescs[i] = "";
                    entryTypes[i] = 0;
                }
            }
            // The paging line needs four fields. Any non-numeric field keeps the value from the
            // previous call.
            String[] paging = ExtAPI.split(lines[count], "`");
            if (BaseUtil.isDigital(paging[0])) {
                currentPage = BaseUtil.intValue(paging[0]);
            }
            if (BaseUtil.isDigital(paging[1])) {
                totalPages = BaseUtil.intValue(paging[1]);
            }
            if (BaseUtil.isDigital(paging[2])) {
                pageSize = BaseUtil.intValue(paging[2]);
            }
            if (BaseUtil.isDigital(paging[3])) {
                totalCount = BaseUtil.intValue(paging[3]);
            }
            refreshEntryList();
        }
    }

    /**
     * Returns -1 while nothing is confirmed. Returns 0 when a menu command is confirmed. Returns
     * the selected slot value when a list row is confirmed.
     */
    public static long handleCharatorChoice() {
        int state = TipPanel.getMenuState();
        int isClickWork = 0;
        if (state == 0) {
            // Key 1 on the first menu button gives focus back to the list. Both the single and the
            // held press are handled.
            if (charatorState == 1 && UiWidgets.MenuManager.getSelectedIndex("charators") == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    charatorState = 0;
                    BaseInput.clearState();
                    return -1L;
                }
                if (BaseInput.isSteadyKeyPressed(1)) {
                    charatorState = 0;
                    BaseInput.clearState();
                    return -1L;
                }
            }
            // This key moves focus to the first menu button and uses up the frame's input.
            if (BaseInput.isSingleKeyPressed(262144)) {
                charatorState = 1;
                UiWidgets.MenuManager.setSelectedIndex("charators", 0);
                TipPanel.resetPressTimer();
                BaseInput.clearState();
                return -1L;
            }
            // A command id ending in "2" counts as a confirm. One ending in "1" only moves focus
            // to the menu.
            String cmdID = UiWidgets.MenuManager.handleInput("charators", charatorState == 1 ? 3 : 2);
            if (cmdID.endsWith("2")) {
                BaseInput.clearState();
                isClickWork = 1;
            } else {
                if (cmdID.endsWith("1")) {
                    charatorState = 1;
                    return -1L;
                }
                isClickWork = 0;
            }
            int collum = UiWidgets.ScrollList.handleInput("charators", charatorState != 0 ? 2 : 3);
            if (UiWidgets.ScrollList.getItemCountByName("charators") > 0 || charatorState != 0) {
                // A return equal to the item count means the cursor moved past the last row, so
                // focus goes to the menu. A return of -100 or below gives focus back to the list.
                // A return of 10000 or above is a click on a row.
                if (collum == UiWidgets.ScrollList.getItemCountByName("charators") && charatorState == 0) {
                    charatorState = 1;
                    BaseInput.clearState();
                } else if (collum <= -100) {
                    charatorState = 0;
                } else if (collum >= 10000) {
                    charatorState = 0;
                    isClickWork = 1;
                }
            }
        }
        // State 2 and a click both confirm, whichever part has focus.
        if (state == 2 || isClickWork != 0) {
            byte focus = charatorState;
            if (focus == 0) {
                int selected = UiWidgets.ScrollList.getSelectedByName("charators");
                return charactorSlots[selected];
            }
            if (focus == 1) {
                return 0L;
            }
        }
        return -1L;
    }

    public static void drawCharatorList() {
        BaseRes.drawPng(1622, (screenWidth - BaseRes.getResWidth(1622, 0)) / 2, (screenHeight - BaseRes.getResHeight(1622, 0)) / 2, 0);
        TipPanel.drawPanelBackground(1, baseX, baseY, panelWidth2, panelHeight2);
        TipPanel.drawItemSlotRaw(TipPanel.innerX, TipPanel.innerY, 9, TipPanel.innerWidth, 3299, false);
        TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9));
        UiWidgets.MenuManager.drawGroupFull("charators", charatorState == 1, true);
        int x0 = UiWidgets.ScrollList.getBoundsByName("charators")[0];
        int y0 = UiWidgets.ScrollList.getBoundsByName("charators")[1];
        int w = UiWidgets.ScrollList.getBoundsByName("charators")[2];
        int h = UiWidgets.ScrollList.getBoundsByName("charators")[3];
        if (UiWidgets.ScrollList.getItemCountByName("charators") <= 0) {
            TipPanel.drawPanelBackground(5, x0, y0, w, h);
            TipPanel.drawOutlinedString(TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), x0 + 5, y0 + 10, 8321219, 0, 0);
        } else {
            UiWidgets.ScrollList.drawList("charators", x0 + w, y0, h);
            // Row height is the list's total height, bounds[5], divided by the row count, less 3
            // for spacing. For example, 300 over 5 rows gives 57.
            int rowHeight = (UiWidgets.ScrollList.getBoundsByName("charators")[5] / UiWidgets.ScrollList.getItemCountByName("charators")) - 3;
            int offsetY = UiWidgets.ScrollList.getBoundsByName("charators")[4];
            int[] oldClip = BasePaint.getClip();
            // The clip starts 3 pixels above the list so the top of the highlight frame on the
            // first row still shows.
            BasePaint.setClip(x0, y0 - 3, w, h);
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("charators"); i++) {
                int itemOffset = UiWidgets.ScrollList.getItemOffsetByName("charators", i);
                // Only rows that overlap the visible window after scrolling are drawn.
                if (itemOffset + rowHeight - offsetY > 0 && itemOffset - offsetY <= h) {
                    boolean isCur = UiWidgets.ScrollList.getSelectedByName("charators") == i && charatorState == 0;
                    int rowY = y0 + itemOffset;
                    TipPanel.drawPanelBackground(5, x0, rowY - offsetY, w, rowHeight);
                    int itemY = y0 - offsetY + itemOffset;
                    short icon = TipPanel.resolveIconRes(charatorIcons[i], 0);
                    int rw = BaseRes.getResWidth(icon, 0);
                    BaseRes.drawPng(icon, x0 + 5, itemY + (rowHeight - BaseRes.getResHeight(icon, 0)) / 2, 0);
                    // With a title the row has two lines. Without one, the name is centred on a
                    // single line.
                    if (charatorTitles[i] != null) {
                        String name = charatorNames[i] + "(" + ((int) charatorLevels[i]) + TextRes.get(1586, "di_\u7ea7", null) + ")";
                        int textX = x0 + rw + 15;
                        TipPanel.drawOutlinedString(name, textX, itemY, 8321219, 0, 0);
                        TipPanel.drawOutlinedString(charatorTitles[i] + "(" + charatorPowers[i] + ")", textX, itemY + rowHeight / 2, 3381657, 0, 0);
                    } else {
                        TipPanel.drawOutlinedString(charatorNames[i] + "(" + ((int) charatorLevels[i]) + TextRes.get(1586, "di_\u7ea7", null) + ")",
                                x0 + rw + 15, itemY + (rowHeight - fontHeight) / 2, 8321219, 0, 0);
                    }
                    // The highlight frame is drawn last so it sits over the row's text.
                    if (isCur) {
                        rowY -= 3;
                        TipPanel.drawPanelBackground(3, x0 - 2, rowY - offsetY, w + 4, rowHeight + 6);
                    }
                }
            }
            // The caller's clip is restored before the label is drawn below the list.
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
            TipPanel.drawLabel(x0, y0 + h, 10, w, "", false);
        }
    }

    public static void initHelpOpButtons() {
        pageState = 21;
        helpOpIndex = 0;
        int count = helpOpButtonRes.length;
        // Four button widths fill the panel, less 15 pixels of margin on each side.
        opButtonWidth = (short) ((panelWidth2 - 30) / 4);
        int itemHeight = TipPanel.getItemHeight(2);
        // The leftover space is split into count + 1 equal gaps. For example, a panel width of 430
        // gives a button width of 100. With three buttons the gap is (400 - 300) / 4 = 25, so
        // buttons start at baseX + 40, + 165 and + 290. More than four buttons make the gap
        // negative, so they overlap.
        int gap = (panelWidth2 - 30 - opButtonWidth * count) / (count + 1);
        UiWidgets.MenuManager.createGroup(helpOpGroup, true);
        UiWidgets.MenuManager.clearGroup(helpOpGroup);
        for (int i = 0; i < count; i++) {
            String key = "helpOpCmd" + i;
            short[] res = helpOpButtonRes;
            UiWidgets.CommandBuffer.createButton(key, 0, res[i], res[i], null, opButtonWidth);
            UiWidgets.MenuManager.addItem(helpOpGroup, key, baseX + 15 + gap + (opButtonWidth + gap) * i, baseY + panelHeight2 - itemHeight - 13);
        }
    }

    public static void exitToMenu() {
        // The bag is reset before the next page opens.
        ItemBag.reset();
        PageManager.open(PageFactory.create(10));
    }

    /**
     * Same focus scheme as the character list, but the menu can be entered at either end.
     */
    public static void handleCountryChoice() {
        int state = TipPanel.getMenuState();
        boolean isClickWork = false;
        if (state == 0) {
            // This key jumps to the first menu button.
            if (BaseInput.isSingleKeyPressed(131072)) {
                countryPageState = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("chooseCountry", 0);
                BaseInput.clearState();
                return;
            }
            // This key jumps to the last menu button, which sits just below the group's free
            // index.
            if (BaseInput.isSingleKeyPressed(262144)) {
                countryPageState = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("chooseCountry", UiWidgets.MenuManager.getFreeIndex("chooseCountry") - 1);
                BaseInput.clearState();
                return;
            }
            // Unlike the character list, this does not return, so the same frame still runs the
            // menu and list input below.
            if (countryPageState == 1 && UiWidgets.MenuManager.getSelectedIndex("chooseCountry") == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    countryPageState = 0;
                } else if (BaseInput.isSteadyKeyPressed(1)) {
                    BaseInput.clearState();
                }
            }
            String cmdID = UiWidgets.MenuManager.handleInput("chooseCountry", countryPageState == 1 ? 3 : 2);
            if (cmdID.endsWith("2")) {
                BaseInput.clearState();
                isClickWork = true;
            } else if (cmdID.endsWith("1")) {
                countryPageState = 1;
                return;
            }
            int collum = UiWidgets.ScrollList.handleInput("chooseCountry", countryPageState == 0 ? 3 : 2);
            if (UiWidgets.ScrollList.getItemCountByName("chooseCountry") > 0 || countryPageState != 0) {
                if (collum == UiWidgets.ScrollList.getItemCountByName("chooseCountry") && countryPageState == 0) {
                    countryPageState = 1;
                    BaseInput.clearState();
                } else if (collum <= -100) {
                    countryPageState = 0;
                } else if (collum >= 10000) {
                    countryPageState = 0;
                    isClickWork = true;
                }
            }
        }
        if (state == 2 || isClickWork) {
            // Confirming a row sends the choice for the shown list type and then opens the server
            // list panel at once.
            if (countryPageState == 0) {
                DialogHelper.setLoadingState(0);
                DialogHelper.requestChooseCountry(countryIds[countryListType][UiWidgets.ScrollList.getSelectedByName("chooseCountry")], null, 1);
                showServerListPanel(30);
            } else if (countryPageState == 1) {
                byte cmdID2 = UiWidgets.MenuManager.getSelectedIndex("chooseCountry");
                // The first button switches between list types 0 and 1 and swaps the button image
                // to match.
                if (cmdID2 == 0) {
                    if (countryListType == 0) {
                        openCountryList((short) 1);
                        UiWidgets.CommandBuffer.setArgPair("countrylist_change", 3137, 3137);
                    } else if (countryListType == 1) {
                        openCountryList((short) 0);
                        UiWidgets.CommandBuffer.setArgPair("countrylist_change", 3138, 3138);
                    }
                } else if (cmdID2 == 1) {
                    countryIndex = 4;
                    DialogHelper.showHelpText(TextRes.get(1548, "di_\u8bf4\u660e\u56fd\u5bb6\u57ce\u6c60", null));
                } else if (cmdID2 == 2) {
                    showLoginPartition();
                }
            }
        }
    }

    public static void drawCountryList() {
        BaseRes.drawPng(1622, (screenWidth - BaseRes.getResWidth(1622, 0)) / 2, (screenHeight - BaseRes.getResHeight(1622, 0)) / 2, 0);
        TipPanel.drawPanelBackground(1, baseX, baseY, panelWidth2, panelHeight2);
        TipPanel.drawItemSlotRaw(TipPanel.innerX, TipPanel.innerY, 9, TipPanel.innerWidth, 8293, false);
        TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9));
        UiWidgets.MenuManager.drawGroupFull("chooseCountry", countryPageState == 1, true);
        int x0 = UiWidgets.ScrollList.getBoundsByName("chooseCountry")[0];
        int y0 = UiWidgets.ScrollList.getBoundsByName("chooseCountry")[1];
        int w = UiWidgets.ScrollList.getBoundsByName("chooseCountry")[2];
        int h = UiWidgets.ScrollList.getBoundsByName("chooseCountry")[3];
        // An empty list shows only the placeholder. The scroll bar and the bottom label are
        // skipped.
        if (UiWidgets.ScrollList.getItemCountByName("chooseCountry") <= 0) {
            TipPanel.drawPanelBackground(5, x0, y0, w, h);
            TipPanel.drawOutlinedString(TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), x0 + 5, y0 + 10, 8321219, 0, 0);
            return;
        }
        UiWidgets.ScrollList.drawList("chooseCountry", x0 + w, y0, h);
        int rowHeight = (UiWidgets.ScrollList.getBoundsByName("chooseCountry")[5] / UiWidgets.ScrollList.getItemCountByName("chooseCountry")) - 3;
        int offsetY = UiWidgets.ScrollList.getBoundsByName("chooseCountry")[4];
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(x0, y0 - 3, w, h);
        for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("chooseCountry"); i++) {
            int itemOffset = UiWidgets.ScrollList.getItemOffsetByName("chooseCountry", i);
            if (itemOffset + rowHeight - offsetY > 0 && itemOffset - offsetY <= h) {
                boolean isCur = UiWidgets.ScrollList.getSelectedByName("chooseCountry") == i && countryPageState == 0;
                int itemOY = itemOffset - offsetY;
                TipPanel.drawPanelBackground(5, x0, y0 + itemOffset - offsetY, w, rowHeight);
                // Flags are indexed by row only, not by list type.
                short icon = TipPanel.resolveIconRes(countryFlags[i], 0);
                int rw = BaseRes.getResWidth(icon, 0);
                int rh = BaseRes.getResHeight(icon, 0);
                // The icon and text lines are placed using countryItemHeight, not the computed row
                // height. The city line sits 16 pixels below the king line.
                BaseRes.drawPng(icon, x0 + 5, y0 + itemOY + ((countryItemHeight - rh) / 2), 0);
                String name = countryNames[countryListType][i] + "(" + countrySubNames[countryListType][i] + ")";
                TipPanel.drawOutlinedString(name, x0 + rw + 15, y0 + itemOY, 8321219, 0, 0);
                String name2 = TextRes.get(330, "di_\u56fd\u738b", null) + ":" + countryKings[countryListType][i] + "("
                        + ((int) countryKingLevels[countryListType][i]) + TextRes.get(1586, "di_\u7ea7", null) + ")";
                TipPanel.drawOutlinedString(name2, x0 + rw + 15, y0 + itemOY + (countryItemHeight / 3), 3381657, 0, 0);
                String name3 = TextRes.get(148, "di_\u57ce\u6c60", null) + ":" + countryCities[countryListType][i];
                TipPanel.drawOutlinedString(name3, x0 + rw + 15, y0 + itemOY + (countryItemHeight / 3) + 16, 3381657, 0, 0);
                if (isCur) {
                    TipPanel.drawPanelBackground(3, x0 - 2, (y0 + itemOY) - 3, w + 4, rowHeight + 6);
                }
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        TipPanel.drawLabel(x0, y0 + h, 10, w, "", false);
    }
}
