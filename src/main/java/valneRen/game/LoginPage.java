/*
 * Runs the login flow's screens: a three-tab form for login, registration and account binding;
 * character and country pick lists; help button groups; and the prompts for network setup, exiting
 * and rating. All state lives in static fields that the methods share. layoutLoginScreen fixes the
 * list bounds, tab rectangles and rowHeight, and the register and bind layouts reuse these values,
 * so it must run first. Each frame, updateScreen handles input according to screenState and
 * drawScreen paints the matching overlay. Actions on the main tabs read typed text back into the
 * account fields, then open text boxes, start network setup (adaptNetwork, then handleHttpConfig)
 * or call AccountBindPage for login, registration and binding.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.ItemBag;
import valneRen.data.TextRes;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.AppstoreAPI;
import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.GameSessionData;
import valneRen.data.PlayerData;
import valneRen.game.UiWidgets.CommandBuffer;
import valneRen.game.UiWidgets.MenuManager;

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
     * Focus flag for the character screen: 0 means the scroll list has focus and a confirm returns
     * the selected slot id, 1 means the menu buttons have focus.
     */
    public static byte charatorState;
    public static int baseX;
    public static int baseY;
    /**
     * Parallel arrays, each entryCount long, rebuilt by parseEntryList on every call; a row index
     * selects the same entry in all of them.
     */
    public static String[] entryNames;
    public static int pageState;
    public static int panelWidth2;
    public static int[] entryValues;
    public static int panelHeight2;
    public static String[] entryTexts;
    public static String[] entryInfos;
    /**
     * Set to 4 when the country menu's second button opens its help text.
     */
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
     * Selects which row of the two-level country arrays is shown and chosen from;
     * handleCountryChoice toggles it between 0 and 1.
     */
    public static short countryListType;
    /**
     * Ids returned by handleCharatorChoice, indexed by the selected row of the "charators" list;
     * they run parallel to charatorNames, charatorIcons, charatorLevels, charatorTitles and
     * charatorPowers.
     */
    public static long[] charactorSlots;
    public static String[] charatorNames;
    public static short countryItemHeight;
    public static int[] charatorIcons;
    /**
     * Country screen focus flag, used the same way as charatorState: 0 means the list has focus, 1
     * means the menu does.
     */
    public static byte countryPageState;
    public static byte[] charatorLevels;
    public static String[] charatorTitles;
    public static final short MAX_SCRIPT_ID = 1687;
    public static String[] charatorPowers;
    /**
     * Indexed as [countryListType][row]; the other country arrays of this shape use the same two
     * indexes.
     */
    public static long[][] countryIds;
    public static short opButtonWidth;
    public static String[][] countryNames;
    public static int helpOpIndex;
    public static String[][] countrySubNames;
    public static String[][] countryKings;
    public static byte[][] countryKingLevels;
    public static int[][] countryCities;
    /**
     * Read once, when the class initialises, so later screen size changes are not reflected here.
     */
    public static final int screenWidth = BaseUtil.getScreenW();
    public static final int screenHeight = BaseUtil.getScreenH();
    public static int viewWidth = BaseUtil.getScreenW();
    public static final int fontHeight = BasePaint.getFontHeight();
    public static byte loginSubState;
    public static String savedAccount;
    public static String savedPassword;
    /**
     * One icon per account form field, indexed 0 to 3 in the same order as the texts array in
     * drawAccountForm.
     */
    public static short[] inputFieldIcons;
    public static String accountText = "";
    public static String passwordText = "";
    public static String newPasswordText;
    public static String confirmPasswordText;
    public static String inputGroup;
    /**
     * Field keys are this prefix followed by 0 to 3; they look up both positions in inputGroup and
     * sizes in CommandBuffer.
     */
    public static String inputKeyPrefix;
    public static short[] helpButtonRes;
    public static String helpGroup;
    public static short[] helpOpButtonRes;
    public static String helpOpGroup;

    /**
     * Draws the four account fields. Each has an icon placed to its left, and the field at
     * selectedInputIndex is highlighted.
     */
    public static void drawAccountForm() {
        drawPageBackground(1633);
        String confirmStars = "";
        // An empty field shows nothing; a non-empty one shows a fixed six stars, so the mask does
        // not reveal the password's length.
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
            // Here the mask is rebuilt to match the typed length, so a 4-character password shows
            // "****".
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
        // The order must match the key suffixes 0 to 3 and the inputFieldIcons indexes used in the
        // loop.
        String[] texts = {accountText, passwordMask, newPasswordMask, confirmMask};
        for (int i = 0; i < 4; i++) {
            String key = inputKeyPrefix + i;
            int x = UiWidgets.MenuManager.getItemX(inputGroup, key);
            int y = UiWidgets.MenuManager.getItemY(inputGroup, key);
            int width = UiWidgets.CommandBuffer.getWidth(key);
            int height = UiWidgets.CommandBuffer.getHeight(key);
            short[] icons = inputFieldIcons;
            // The icon's right edge touches the field's x, and the icon is centred within the
            // field height: a 40-high field with a 20-high icon puts it 10 below y.
            BaseRes.drawPng(icons[i], x - BaseRes.getResWidth(icons[i], 0),
                    (height - BaseRes.getResHeight(inputFieldIcons[i], 0)) / 2 + y, 0);
            // The box is drawn 4 pixels above the menu item's y. The i == selectedInputIndex flag
            // marks the active field.
            TipPanel.drawInputBox(x, y - 4, width, height, texts[i], i == selectedInputIndex);
        }
        if (!PlatformInfo.getChannelName().equals("UCZBIOS")) {
            PlatformInfo.getChannelName().equals("UCDWSGIOS");
        }
        // The menu group is drawn after the boxes, so its items paint on top of them.
        UiWidgets.MenuManager.drawGroupFull(inputGroup, true, true);
    }

    /**
     * Builds the vertical help button column and sets pageState to 20. createGroup followed by
     * clearGroup means a repeated call rebuilds the group instead of appending to it.
     */
    public static void initHelpButtons() {
        pageState = 20;
        helpButtonWidth = (short) (screenWidth / 2);
        int itemHeight = TipPanel.getItemHeight(0);
        int lastItemHeight = TipPanel.getItemHeight(1);
        // Spreads the height left over after seven standard items into seven gaps; with
        // panelHeight2 400 and itemHeight 40, gap = (400 - 280) / 7 = 17.
        int gap = (panelHeight2 - itemHeight * 7) / 7;
        UiWidgets.MenuManager.createGroup(helpGroup, true);
        UiWidgets.MenuManager.clearGroup(helpGroup);
        int count = helpButtonRes.length;
        for (int i = 0; i < count; i++) {
            String key = "helpCmd" + i;
            int last = count - 1;
            // The last button uses item type 1, and its height is lastItemHeight.
            int type = i == last ? 1 : 0;
            short[] res = helpButtonRes;
            UiWidgets.CommandBuffer.createButton(key, type, res[i], res[i], null, helpButtonWidth);
            // Buttons are centred horizontally. Button i sits at baseY + (i + 1) * gap + i *
            // itemHeight, but the last one is pinned one gap above the panel bottom.
            UiWidgets.MenuManager.addItem(helpGroup, key, (screenWidth - helpButtonWidth) / 2,
                    i == last ? baseY + panelHeight2 - gap - lastItemHeight : baseY + (i + 1) * gap + i * itemHeight);
        }
    }

    // Lines hold backquote-separated fields; the last line holds the paging values.
    public static void parseEntryList(String data) {
        // The whole payload is first split on backquotes. A negative number in the first field
        // marks an error reply whose second field is the message, so "-1`text" shows text and
        // parses nothing.
        String[] head = ExtAPI.split(data, "`");
        if (head[0].startsWith("-") && BaseUtil.intValue(head[0]) < 0) {
            TipPanel.showMessage(head[1]);
        } else {
            String[] lines = ExtAPI.split(data, "\n");
            // The final line carries paging, not an entry, so there is one fewer entry than lines.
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
                if (fields.length > 0) {
                    entryNames[i] = fields[0];
                    // A non-numeric value leaves the array's default of 0, because the arrays are
                    // freshly allocated above.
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
            // The paging fields are current page, total pages, page size and total count, in that
            // order; a non-numeric field keeps the value from the previous call.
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
            // Called only after all arrays and paging values are set.
            refreshEntryList();
        }
    }

    /**
     * Returns -1 while nothing is chosen this frame, 0 when the confirm happens with the menu side
     * focused, or the charactorSlots id of the selected row when the list is focused.
     */
    public static long handleCharatorChoice() {
        int state = TipPanel.getMenuState();
        int isClickWork = 0;
        if (state == 0) {
            // While the menu has focus on its first item, key 1, whether pressed or held, moves
            // focus back to the list and consumes the frame.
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
            // Key code 262144 moves focus to the menu's first item.
            if (BaseInput.isSingleKeyPressed(262144)) {
                charatorState = 1;
                UiWidgets.MenuManager.setSelectedIndex("charators", 0);
                TipPanel.resetPressTimer();
                BaseInput.clearState();
                return -1L;
            }
            // The menu takes input mode 3 when focused and 2 otherwise. A command id ending in "2"
            // is an activation, and one ending in "1" only moves focus to the menu.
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
            // The list return codes are: a value equal to the item count means focus left the list
            // toward the menu, -100 or below means focus returned to the list, and 10000 or above
            // means a row was clicked.
            int collum = UiWidgets.ScrollList.handleInput("charators", charatorState != 0 ? 2 : 3);
            // With an empty list and the list focused, the scroll result is ignored.
            if (UiWidgets.ScrollList.getItemCountByName("charators") > 0 || charatorState != 0) {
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
        // Menu state 2 is a confirm from the panel; it and a click both resolve according to the
        // current focus.
        if (state == 2 || isClickWork != 0) {
            byte focus = charatorState;
            if (focus == 0) {
                int selected = UiWidgets.ScrollList.getSelectedByName("charators");
                return charactorSlots[selected];
            }
            if (focus == 1) {
                // Which menu button is selected is not checked here; any menu confirm yields 0.
                return 0L;
            }
        }
        return -1L;
    }

    public static void drawCharatorList() {
        // Image 1622 is centred on the screen behind the panel.
        BaseRes.drawPng(1622, (screenWidth - BaseRes.getResWidth(1622, 0)) / 2, (screenHeight - BaseRes.getResHeight(1622, 0)) / 2, 0);
        TipPanel.drawPanelBackground(1, baseX, baseY, panelWidth2, panelHeight2);
        TipPanel.drawItemSlotRaw(TipPanel.innerX, TipPanel.innerY, 9, TipPanel.innerWidth, 3299, false);
        TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9));
        UiWidgets.MenuManager.drawGroupFull("charators", charatorState == 1, true);
        int x0 = UiWidgets.ScrollList.getBoundsByName("charators")[0];
        int y0 = UiWidgets.ScrollList.getBoundsByName("charators")[1];
        int w = UiWidgets.ScrollList.getBoundsByName("charators")[2];
        int h = UiWidgets.ScrollList.getBoundsByName("charators")[3];
        // With no rows, a text message is drawn in place of the list, and neither the list nor its
        // rows are drawn.
        if (UiWidgets.ScrollList.getItemCountByName("charators") <= 0) {
            TipPanel.drawPanelBackground(5, x0, y0, w, h);
            TipPanel.drawOutlinedString(TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), x0 + 5, y0 + 10, 8321219, 0, 0);
        } else {
            UiWidgets.ScrollList.drawList("charators", x0 + w, y0, h);
            // Bounds index 5 is divided evenly across the rows, less 3 pixels of spacing; 300 over
            // 5 rows gives 57-pixel rows. Bounds index 4 is the scroll offset.
            int rowHeight = (UiWidgets.ScrollList.getBoundsByName("charators")[5] / UiWidgets.ScrollList.getItemCountByName("charators")) - 3;
            int offsetY = UiWidgets.ScrollList.getBoundsByName("charators")[4];
            // The clip is narrowed to the list area, so partly visible rows are cut at its edges;
            // it is restored after the loop.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(x0, y0 - 3, w, h);
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("charators"); i++) {
                int itemOffset = UiWidgets.ScrollList.getItemOffsetByName("charators", i);
                // A row is drawn only when some part of it lies between 0 and h after the scroll
                // offset is subtracted.
                if (itemOffset + rowHeight - offsetY > 0 && itemOffset - offsetY <= h) {
                    // The highlight appears only while the list, not the menu, has focus.
                    boolean isCur = UiWidgets.ScrollList.getSelectedByName("charators") == i && charatorState == 0;
                    int rowY = y0 + itemOffset;
                    TipPanel.drawPanelBackground(5, x0, rowY - offsetY, w, rowHeight);
                    int itemY = y0 - offsetY + itemOffset;
                    short icon = TipPanel.resolveIconRes(charatorIcons[i], 0);
                    int rw = BaseRes.getResWidth(icon, 0);
                    BaseRes.drawPng(icon, x0 + 5, itemY + (rowHeight - BaseRes.getResHeight(icon, 0)) / 2, 0);
                    // With a title, the row has two lines: name and level on top, title and power
                    // at half the row height. Without one, the name is vertically centred.
                    if (charatorTitles[i] != null) {
                        String name = charatorNames[i] + "(" + ((int) charatorLevels[i]) + TextRes.get(1586, "di_\u7ea7", null) + ")";
                        int textX = x0 + rw + 15;
                        TipPanel.drawOutlinedString(name, textX, itemY, 8321219, 0, 0);
                        TipPanel.drawOutlinedString(charatorTitles[i] + "(" + charatorPowers[i] + ")", textX, itemY + rowHeight / 2, 3381657, 0, 0);
                    } else {
                        TipPanel.drawOutlinedString(charatorNames[i] + "(" + ((int) charatorLevels[i]) + TextRes.get(1586, "di_\u7ea7", null) + ")",
                                x0 + rw + 15, itemY + (rowHeight - fontHeight) / 2, 8321219, 0, 0);
                    }
                    // The highlight frame is drawn after the row's content, extending 3 pixels
                    // above and below and 2 to each side.
                    if (isCur) {
                        rowY -= 3;
                        TipPanel.drawPanelBackground(3, x0 - 2, rowY - offsetY, w + 4, rowHeight + 6);
                    }
                }
            }
            // Restores the clip saved before the loop, so later drawing is not limited to the list
            // area.
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
            TipPanel.drawLabel(x0, y0 + h, 10, w, "", false);
        }
    }

    /**
     * Builds the row of help operation buttons along the panel bottom, sets pageState to 21 and
     * resets helpOpIndex.
     */
    public static void initHelpOpButtons() {
        pageState = 21;
        helpOpIndex = 0;
        int count = helpOpButtonRes.length;
        // Each button is a quarter of the panel width less 15-pixel margins on each side; a
        // 430-wide panel gives 100.
        opButtonWidth = (short) ((panelWidth2 - 30) / 4);
        int itemHeight = TipPanel.getItemHeight(2);
        // The width left after the buttons is split into count + 1 equal gaps; with 3 buttons,
        // (400 - 300) / 4 = 25, which puts x at baseX + 40, + 165 and + 290.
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

    /**
     * The item bag is reset before page 10 is opened.
     */
    public static void exitToMenu() {
        ItemBag.reset();
        PageManager.open(PageFactory.create(10));
    }

    /**
     * Works like handleCharatorChoice, but acts on its result directly instead of returning it.
     */
    public static void handleCountryChoice() {
        int state = TipPanel.getMenuState();
        boolean isClickWork = false;
        if (state == 0) {
            // Key 131072 jumps to the first menu item and key 262144 to the last (getFreeIndex
            // minus 1); both consume the frame.
            if (BaseInput.isSingleKeyPressed(131072)) {
                countryPageState = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("chooseCountry", 0);
                BaseInput.clearState();
                return;
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                countryPageState = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("chooseCountry", UiWidgets.MenuManager.getFreeIndex("chooseCountry") - 1);
                BaseInput.clearState();
                return;
            }
            // On the first menu item, a single press of key 1 returns focus to the list, while a
            // held key only clears input.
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
            // Mode 3 is passed when the list has focus here. The return codes mean the same as in
            // handleCharatorChoice.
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
            // A list confirm sends the selected row's id from the current list type, then opens
            // server list panel 30.
            if (countryPageState == 0) {
                DialogHelper.setLoadingState(0);
                DialogHelper.requestChooseCountry(countryIds[countryListType][UiWidgets.ScrollList.getSelectedByName("chooseCountry")], null, 1);
                showServerListPanel(30);
            } else if (countryPageState == 1) {
                byte cmdID2 = UiWidgets.MenuManager.getSelectedIndex("chooseCountry");
                // Menu item 0 switches between list types 0 and 1 and swaps the toggle button's
                // art to match. Item 1 opens the help text, and item 2 goes to the login
                // partition.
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

    /**
     * Draws the country list in the same frame as the character list. Rows show a flag, name with
     * subname, the king with level, and the city count.
     */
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
        if (UiWidgets.ScrollList.getItemCountByName("chooseCountry") <= 0) {
            TipPanel.drawPanelBackground(5, x0, y0, w, h);
            TipPanel.drawOutlinedString(TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), x0 + 5, y0 + 10, 8321219, 0, 0);
            return;
        }
        UiWidgets.ScrollList.drawList("chooseCountry", x0 + w, y0, h);
        // Rows are sized the same way as in drawCharatorList, but text offsets inside a row use
        // countryItemHeight.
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
                // Flags are indexed by row only, so both list types share countryFlags.
                short icon = TipPanel.resolveIconRes(countryFlags[i], 0);
                int rw = BaseRes.getResWidth(icon, 0);
                int rh = BaseRes.getResHeight(icon, 0);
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

    /**
     * List panel bounds, computed in layoutLoginScreen and reused by the register and bind
     * layouts.
     */
    public static int listTop;
    public static int listLeft;
    public static int listWidth;
    public static int listHeight;

    /**
     * Tab hit and draw rectangles stored as {x, y, width, height}, each a third of the list width
     * and placed directly above the list.
     */
    public static short[] tabRect0;
    public static short[] tabRect1;
    public static short[] tabRect2;
    public static short[] bottomRect;
    private static final int TAB_LOGIN = 0;
    private static final int TAB_TBD = 1;
    private static final int TAB_BIND = 2;
    public static int tabIndex;
    /**
     * The design size is used in place of the real screen width for listWidth, so the list is 960
     * / 3 = 320 wide on any screen.
     */
    public static int designWidth = 960;
    public static int designHeight = 640;

    public static int rowGap;
    public static int rowHeight;
    public static int colGap;
    public static int labelGap;
    public static int labelWidth;
    /**
     * Drives the text cursor blink in drawTabs; it advances once per drawn field, not once per
     * frame.
     */
    public static int cursorTick;

    public static int spareX;
    public static int spareY;
    public static short[] spareRect;

    /**
     * Evaluates to 20; unitY evaluates to 10, and the two grid offsets to 80 and 100.
     */
    public static int unitX = 960 * 5 / 240;
    public static int unitY = 640 * 5 / 320;
    public static int gridOffsetA = unitX * 2 + 40;
    public static int gridOffsetB = unitX * 2 + 60;

    /**
     * Height of image 3630, read once when the class initialises. It sizes the tabs, the bottom
     * bar and the list height.
     */
    public static int bottomBarHeight = BaseRes.getResHeight(3630, 0);
    public static int statusBarSize = TipPanel.scaleSize(8);
    /**
     * Name of the menu group that holds the current tab's fields and buttons; each layout method
     * removes and recreates it.
     */
    public static String storeKey = "comlistloginios";
    /**
     * Set when a menu command ends in "1", and used by drawTabs as the group's focus flag;
     * updateMainTabs clears it once the last command no longer ends in "1".
     */
    public static boolean loginPending;
    public static boolean pendingFlag;

    /**
     * One row per tab: login (two inputs, two buttons), register (three inputs, two buttons) and
     * bind (three actions). Row and column indexes match leftIconIds, rightIconIds and
     * fieldLabels, where -1 means no icon.
     */
    public static String[][] fieldKeys = new String[][]{{"accountIos", "passwordIos", "LoginBtn", "tryPalayBtn"},
            {"ReaccountIos", "RepasswordIos", "surepasswordIos", "sureregeIos", "userreglarios"},
            {"accountbangIos", "UpdatepasswordIos", "findpasswordIos"}};
    public static String refreshKey = "accountrefresh";
    public static int[][] leftIconIds = new int[][]{{-1, -1, 3635, 3638}, {-1, -1, -1, 3663, 3666}, {3657, 3658, 3660}};
    public static int[][] rightIconIds = new int[][]{{-1, -1, 3636, 3639}, {-1, -1, -1, 3665, 3656}, {3662, 3659, 3661}};
    public static String[][] fieldLabels = new String[][]{{"", "", "登陆", "试玩"},
            {"", "", "", "注册", "用户协议"},
            {"账号绑定", "修改密码", "找回密码"}};

    public static String regAccount = "";
    public static String regPassword = "";
    public static String regPasswordConfirm = "";

    public static String lastStatus = "";

    /**
     * updateScreen handles states 1, 3, 4, 5, 6, 7, 8 and 9 (main tabs, treaty, password change,
     * illustration, network setup, registration success, start menu, dialog); any other value does
     * nothing and returns -1.
     */
    public static int screenState;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;
    public static final int STATE_EIGHT = 8;
    public static final int STATE_NINE = 9;
    public static final int STATE_FIFTEEN = 15;

    public static String hintText = "";
    /**
     * Index into serverNames; selectServer copies that name into hintText.
     */
    public static int serverIndex = 1;
    public static String[] serverNames = new String[]{"UC号", "三国号"};
    public static int[] serverIds = new int[]{3687, 3686, 3688, 3685};

    public static long lastTickTime = 0L;

    /**
     * Chooses what confirming the level prompt does in handleRatingResult: 0 exits the game, 1
     * restores the saved page status.
     */
    public static byte exitChoice;
    /**
     * 1 for trial login (empty credentials or the trial button), 0 for account login; set through
     * setAccountMode.
     */
    public static byte accountMode;
    public static boolean canAutoLogin = true;
    /**
     * Stays -1 until the "later" rating option stores PlayerData's assess value here.
     */
    public static int assessResult = -1;

    public static boolean debugFlag = false;
    /**
     * False means the next network setup frame runs BaseIO.httpConfig; true means it waits on the
     * shown result. adaptNetwork resets it.
     */
    public static boolean httpConfigDone;

    /**
     * Rebuilds storeKey for the bind tab with three stacked half-width action buttons. It relies
     * on the list bounds set by layoutLoginScreen.
     */
    public static void layoutBindScreen() {
        MenuManager.removeGroup(storeKey, true);
        MenuManager.addGroup(storeKey);

        int itemHeight = BaseRes.getResHeight(3624, 0);
        // The space left after three rows is split into six; with listHeight 330 and 50-high
        // items, rowGap is 30, so the first row sits at listTop + 60.
        rowGap = (listHeight - itemHeight * 3) / 6;
        // Centres a half-width button: for a 320-wide list, colGap is 80.
        colGap = (listWidth - listWidth / 2) / 2;

        labelGap = 20;
        labelWidth = listWidth - 20 * 3 - (BaseRes.getResWidth(1751, 0) + 4) * 2;

        int x = listLeft;
        int y = listTop + rowGap * 2;

        // the bind tab reuses the register keys with the bind icons and labels
        for (int i = 0; i < 3; ++i) {
            CommandBuffer.addCommand(fieldKeys[1][i], 26, leftIconIds[2][i], rightIconIds[2][i], fieldLabels[2][i], listWidth / 2);
            MenuManager.addItemWithPosition(storeKey, fieldKeys[1][i], x + colGap, y);
            y += rowGap + itemHeight;
        }

        // The bottom bar rectangle sits just below the list and is drawn by drawTabs only on this
        // tab.
        tabIndex = TAB_BIND;
        bottomRect = new short[4];
        bottomRect[0] = (short) listLeft;
        bottomRect[1] = (short) (listTop + listHeight);
        bottomRect[2] = (short) listWidth;
        bottomRect[3] = (short) bottomBarHeight;
    }

    /**
     * A one-shot check: it is true only in trial mode while canAutoLogin is set and
     * GameSessionData reports no pending refresh. A true result clears the flag until
     * setAccountMode(1) sets it again.
     */
    public static boolean consumeAutoLogin() {
        // Short-circuiting means takeNeedsRefresh is called only when the first two conditions
        // hold.
        if (canAutoLogin && accountMode == 1 && !GameSessionData.takeNeedsRefresh()) {
            canAutoLogin = false;
            return true;
        }
        return false;
    }

    public static boolean isAccountMode() {
        return accountMode == 1;
    }

    public static void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    public static int getScreenState() {
        return screenState;
    }

    public static void setScreenState(int state) {
        screenState = state;
    }

    /**
     * Loads the stored account first, then copies its name and password into the fields the login
     * tab shows.
     */
    public static void loadAccountInfo() {
        GameSessionData.loadAccount();
        accountText = GameSessionData.getAccountName();
        passwordText = GameSessionData.getAccountPassword();
    }

    public static boolean isLoginPending() {
        return loginPending;
    }

    /**
     * Per-frame update for the login screens. While the shared popup is visible it takes all
     * input, and any result of 0 or more closes it.
     */
    public static int updateScreen() {
        if (TipPanel.popupVisible) {
            int result = TipPanel.waitForResult();
            if (result >= 0) {
                TipPanel.popupVisible = false;
            }
        } else {
            if (screenState == STATE_ONE) {
                // updateMainTabs always returns -1, so the main tabs never end the screen here.
                return updateMainTabs();
            } else if (screenState == STATE_SEVEN) {
                AccountBindPage.handleRegistSuccess();
            } else if (screenState == STATE_THREE) {
                if (AccountBindPage.updateTreatyInput() == 0) {
                    UiWidgets.MenuManager.removeGroup("treaty", true);
                    UiWidgets.VerticalPanelCache.remove("treaty");
                    screenState = STATE_ONE;
                }
            } else if (screenState == STATE_FOUR) {
                AccountBindPage.handleAlterPassword();
            } else if (screenState == STATE_FIVE) {
                // A nonzero illustration result is passed to the caller; zero returns to the main
                // tabs.
                int result = CountryPanel.updateIllustration();
                if (result != 0) {
                    return result;
                }
                screenState = STATE_ONE;
            } else if (screenState == STATE_SIX) {
                handleHttpConfig();
            } else if (screenState != STATE_EIGHT) {
                if (screenState == STATE_NINE) {
                    if (DialogScreen.getIlluResult() == 0) {
                        screenState = STATE_ONE;
                    }
                }
            } else {
                StartMenuPage.handleKeyInput();
            }
        }
        return -1;
    }

    /**
     * Two-phase network setup. The first call runs httpConfig and shows a button-less confirm
     * whose text depends on the result (-1, 0 or other). Later calls wait for the panel.
     */
    public static void handleHttpConfig() {
        if (!httpConfigDone) {
            int result = BaseIO.httpConfig(SessionInfo.getBaseUrl());
            String msg = "";
            if (result == -1) {
                msg = TextRes.getText(1618, "di_提示失败直连", null);
            } else if (result == 0) {
                msg = TextRes.getText(1513, "di_提示配置代理", null);
            } else {
                msg = TextRes.getText(1514, "di_提示配置直连", null);
            }
            TipPanel.showConfirm(msg);
            TipPanel.setCancelVisible(false);
            TipPanel.setConfirmVisible(false);
            httpConfigDone = true;
        } else {
            int result = TipPanel.waitForResult();
            // Result 0 replays the action of the current tab, then returns to the main tabs.
            if (result == 0) {
                if (tabIndex == TAB_LOGIN) {
                    if (isAccountMode()) {
                        AccountBindPage.requestAreaList();
                    } else {
                        AccountBindPage.startOnlineLogin();
                    }
                } else if (tabIndex == TAB_TBD) {
                    AccountBindPage.submitRegist();
                } else if (tabIndex == TAB_BIND) {
                    if (isAccountMode()) {
                        AccountBindPage.requestAreaList();
                        TipPanel.showMessage(TextRes.getText(1607, "di_联网试玩登录", null));
                    } else {
                        TipPanel.showMessage(TextRes.getText(1606, "di_联网登录游戏", null));
                        AccountBindPage.startOnlineLogin();
                    }
                }
                screenState = STATE_ONE;
            }
        }
    }

    /**
     * Resolves the shared confirm panel used by both the level prompts and the rating dialog; it
     * does nothing until the panel returns an index of 0 or more.
     */
    public static void handleRatingResult() {
        int index = TipPanel.waitForResult();
        if (index >= 0) {
            // These keys must match the ones passed in showRatingDialog.
            String[] options = new String[]{"pingjia_yes", "pingjia_no", "pingjia_later"};
            String cmd = TipPanel.getCommandText(index);
            // The sure key comes from the level prompts; exitChoice records which prompt was
            // shown.
            if (cmd.equals(TipPanel.sureKey)) {
                if (exitChoice == 0) {
                    PageMain.exitGame();
                } else if (exitChoice == 1) {
                    PageMain.setStatus(PageMain.getTempStatus());
                }
            } else if (cmd.equals(options[0])) {
                PageMain.setStatus(PageMain.getTempStatus());
                AppstoreAPI.toAssess();
            } else if (cmd.equals(options[1])) {
                PageMain.setStatus(PageMain.getTempStatus());
            } else if (cmd.equals(options[2])) {
                PageMain.setStatus(PageMain.getTempStatus());
                // Only "later" stores the assess value; all three options restore the saved page
                // status.
                assessResult = PlayerData.getAssessValue();
            }
        }
    }

    /**
     * Draws the three tabs, the list panel, the storeKey group and the current tab's field texts
     * with a blinking cursor.
     */
    public static void drawTabs() {
        boolean focused = tabIndex == TAB_LOGIN;
        // The focused tab is raised 2 pixels and uses its alternate art.
        TipPanel.drawItemSlotRaw(tabRect0[0], focused ? tabRect0[1] - 2 : tabRect0[1], 25, tabRect0[2], focused ? 3634 : 3633, focused);

        focused = tabIndex == TAB_TBD;
        TipPanel.drawItemSlotRaw(tabRect1[0], focused ? tabRect1[1] - 2 : tabRect1[1], 25, tabRect1[2], focused ? 3653 : 3652, focused);

        focused = tabIndex == TAB_BIND;
        TipPanel.drawItemSlotRaw(tabRect2[0], focused ? tabRect2[1] - 2 : tabRect2[1], 25, tabRect2[2], focused ? 3642 : 3641, focused);

        TipPanel.drawPanelBackground(12, listLeft, listTop, listWidth, listHeight);
        MenuManager.drawGroupFull(storeKey, isLoginPending(), false);

        if (tabIndex == TAB_LOGIN) {
            for (int i = 0; i < 2; i++) {
                int itemX = MenuManager.getItemX(storeKey, fieldKeys[0][i]);
                int itemY = MenuManager.getItemY(storeKey, fieldKeys[0][i]);
                CommandBuffer.getArgValueByName(fieldKeys[0][i]);
                // The row height comes from the command's cached value and is used to centre the
                // icon.
                int rowHeight = CommandBuffer.getCachedValueByName(fieldKeys[0][i]);

                if (i == 0 || i == 1) {
                    int iconId = i == 0 ? 3640 : 3637;
                    int iconWidth = BaseRes.getResWidth(iconId, 0);
                    int iconHeight = BaseRes.getResHeight(iconId, 0);
                    // The icon sits 8 pixels left of the field and is vertically centred on the
                    // row.
                    BaseRes.drawPng(iconId, itemX - 8 - iconWidth, itemY + (rowHeight - iconHeight) / 2, 0);

                    String text = i == 0 ? accountText :
                            (passwordText.length() == 0 ? "" : "******");
                    // Despite its name, this holds the field height of image 3622, used to centre
                    // the text. For masked fields the font height is taken as two-thirds so the
                    // stars sit lower.
                    int textWidth = BaseRes.getResHeight(3622, 0);
                    int fontHeight = BasePaint.getFontHeight();
                    if (i != 0) {
                        fontHeight = fontHeight * 2 / 3;
                    }
                    TipPanel.drawColorString(text, itemX + 5, itemY + (textWidth - fontHeight) / 2, 0, DialogScreen.colorList[0]);
                }

                // blinking text cursor on the selected field
                ++cursorTick;
                if (MenuManager.getSelectedIndex(storeKey) == i) {
                    if (cursorTick % 40 < 20) {
                        if (cursorTick > 500) {
                            cursorTick = 0;
                        }
                        String fieldText = i == 0 ? accountText :
                                (passwordText.length() == 0 ? "" : "******");
                        // The cursor follows the displayed text, so on the password field it sits
                        // after the six stars, whatever the real length.
                        BasePaint.drawString("|", itemX + 5 + BasePaint.getStringWidth(fieldText),
                                itemY + (BaseRes.getResHeight(3622, 0) - BasePaint.getFontHeight()) / 2, 0);
                    }
                }
            }
        } else if (tabIndex == TAB_TBD) {
            // Register tab: the same drawing as the login tab, for three inputs. Icons sit 4
            // pixels from the field, and the third input uses icon 3664.
            for (int i = 0; i < 3; i++) {
                int itemX = MenuManager.getItemX(storeKey, fieldKeys[1][i]);
                int itemY = MenuManager.getItemY(storeKey, fieldKeys[1][i]);
                CommandBuffer.getArgValueByName(fieldKeys[1][i]);
                int rowHeight = CommandBuffer.getCachedValueByName(fieldKeys[1][i]);

                if (i == 0 || i == 1 || i == 2) {
                    int iconId = i == 0 ? 3640 : (i == 1 ? 3637 : 3664);
                    int iconWidth = BaseRes.getResWidth(iconId, 0);
                    int iconHeight = BaseRes.getResHeight(iconId, 0);
                    BaseRes.drawPng(iconId, itemX - 4 - iconWidth, itemY + (rowHeight - iconHeight) / 2, 0);

                    String text;
                    if (i == 0) {
                        text = regAccount;
                    } else if (i == 1) {
                        text = regPassword.length() == 0 ? "" : "******";
                    } else {
                        text = regPasswordConfirm.length() == 0 ? "" : "******";
                    }
                    int textWidth = BaseRes.getResHeight(3622, 0);
                    int fontHeight = BasePaint.getFontHeight();
                    if (i != 0) {
                        fontHeight = fontHeight * 2 / 3;
                    }
                    TipPanel.drawColorString(text, itemX + 5, itemY + (textWidth - fontHeight) / 2, 0, DialogScreen.colorList[0]);
                }

                ++cursorTick;
                if (MenuManager.getSelectedIndex(storeKey) == i) {
                    if (cursorTick % 40 < 20) {
                        if (cursorTick > 500) {
                            cursorTick = 0;
                        }
                        String fieldText;
                        if (i == 0) {
                            fieldText = regAccount;
                        } else if (i == 1) {
                            fieldText = regPassword.length() == 0 ? "" : "******";
                        } else {
                            fieldText = regPasswordConfirm.length() == 0 ? "" : "******";
                        }
                        BasePaint.drawString("|", itemX + 5 + BasePaint.getStringWidth(fieldText),
                                itemY + (BaseRes.getResHeight(3622, 0) - BasePaint.getFontHeight()) / 2, 0);
                    }
                }
            }
        } else if (tabIndex == TAB_BIND) {
            // The bind tab has no text fields; its buttons come from drawGroupFull, so only the
            // bottom bar is added.
            TipPanel.drawItemSlotRaw(bottomRect[0], bottomRect[1], 26, bottomRect[2], -1, false);
        }
    }

    /**
     * Computes the shared list and tab geometry, then rebuilds storeKey with the login inputs and
     * buttons. The register and bind layouts depend on these values.
     */
    public static void layoutLoginScreen() {
        listWidth = designWidth / 3;
        // With a 50-pixel bottom bar, listHeight is 210; on a 640-high screen, listTop is 640 -
        // 210 - 50 - 25 = 355, which leaves room below for the button row.
        listHeight = bottomBarHeight * 3 + 60;
        listLeft = (BaseUtil.getScreenW() - listWidth) / 2;
        listTop = BaseUtil.getScreenH() - listHeight - bottomBarHeight - BaseUtil.getScreenH() / 25;

        rowHeight = BaseRes.getResHeight(3622, 0);
        labelGap = 20;
        labelWidth = listWidth - 20 * 3 - (BaseRes.getResWidth(1751, 0) + 4) * 2;

        tabRect0 = new short[4];
        tabRect0[0] = (short) listLeft;
        tabRect0[1] = (short) (listTop - bottomBarHeight);
        tabRect0[2] = (short) (listWidth / 3);
        tabRect0[3] = (short) bottomBarHeight;

        tabRect1 = new short[4];
        tabRect1[0] = (short) (listLeft + listWidth / 3);
        tabRect1[1] = (short) (listTop - bottomBarHeight);
        tabRect1[2] = (short) (listWidth / 3);
        tabRect1[3] = (short) bottomBarHeight;

        tabRect2 = new short[4];
        tabRect2[0] = (short) (listLeft + listWidth / 3 * 2);
        tabRect2[1] = (short) (listTop - bottomBarHeight);
        // The last tab is 2 pixels wider to cover the width lost when listWidth is divided by
        // three.
        tabRect2[2] = (short) (listWidth / 3 + 2);
        tabRect2[3] = (short) bottomBarHeight;

        // Two rows split the space left into five gaps, and the first row starts two gaps down.
        rowGap = (listHeight - rowHeight * 2) / 5;
        // listWidth * 2 / 2 equals listWidth, so colGap is 0: the first button starts at listLeft
        // and the second at listLeft + listWidth / 2.
        colGap = (listWidth - listWidth * 2 / 2) / 3;

        MenuManager.removeGroup(storeKey, true);
        MenuManager.addGroup(storeKey);

        int x = listLeft;
        int y = listTop + rowGap * 2;

        // input fields
        for (int i = 0; i < 2; ++i) {
            CommandBuffer.addCommand(fieldKeys[0][i], 27, leftIconIds[0][i],
                    leftIconIds[0][i], fieldLabels[0][i], labelWidth);
            // Inputs are offset by labelGap plus twice the icon width plus 4, which leaves room
            // for the icon drawTabs places to their left.
            MenuManager.addItemWithPosition(storeKey, fieldKeys[0][i],
                    labelGap + x + BaseRes.getResWidth(3640, 0) * 2 + 4, y);
            y += rowGap + rowHeight;
        }

        // buttons along the bottom edge
        for (int i = 0; i < 2; ++i) {
            CommandBuffer.addCommand(fieldKeys[0][i + 2], 26,
                    leftIconIds[0][i + 2], rightIconIds[0][i + 2], fieldLabels[0][i + 2], listWidth / 2);
            // Buttons sit at listTop + listHeight, just below the list panel.
            MenuManager.addItemWithPosition(storeKey, fieldKeys[0][i + 2], x + colGap, listTop + listHeight);
            x += colGap + listWidth / 2;
        }

        tabIndex = TAB_LOGIN;
    }

    /**
     * Rebuilds storeKey for the register tab, using the list bounds and rowHeight left by
     * layoutLoginScreen.
     */
    public static void layoutRegisterScreen() {
        MenuManager.removeGroup(storeKey, true);
        MenuManager.addGroup(storeKey);

        // Three rows split the space into six gaps, the same way as the bind layout.
        rowGap = (listHeight - rowHeight * 3) / 6;
        colGap = (listWidth - listWidth * 2 / 2) / 3;

        labelGap = 20;
        labelWidth = listWidth - 20 * 3 - (BaseRes.getResWidth(1751, 0) + 4) * 2;

        int x = listLeft;
        int y = listTop + rowGap * 2;

        for (int i = 0; i < 3; ++i) {
            CommandBuffer.addCommand(fieldKeys[1][i], 27, leftIconIds[1][i],
                    leftIconIds[1][i], fieldLabels[1][i], labelWidth);
            MenuManager.addItemWithPosition(storeKey, fieldKeys[1][i],
                    labelGap + x + BaseRes.getResWidth(3640, 0) * 2 + 4, y);
            y += rowGap + rowHeight;
        }

        // Indexes 3 and 4 are the register and user agreement buttons, placed below the list like
        // the login buttons.
        for (int i = 3; i < 5; ++i) {
            CommandBuffer.addCommand(fieldKeys[1][i], 26,
                    leftIconIds[1][i], rightIconIds[1][i], fieldLabels[1][i], listWidth / 2);
            MenuManager.addItemWithPosition(storeKey, fieldKeys[1][i], x + colGap, listTop + listHeight);
            x += colGap + listWidth / 2;
        }

        tabIndex = TAB_TBD;
    }

    /**
     * State 8 paints only the start menu. Every other state draws the background and tabs, then
     * its overlay and the version text, which is right-aligned 4 pixels from the screen edge.
     */
    public static void drawScreen() {
        if (screenState == STATE_EIGHT) {
            StartMenuPage.paint();
        } else {
            StartMenuPage.drawBackground();
            drawTabs();

            if (screenState != STATE_ONE) {
                if (screenState == STATE_FIVE) {
                    CountryPanel.drawIllustration("", (short) -1);
                } else if (screenState == STATE_SEVEN) {
                    AccountBindPage.drawRegistSuccess();
                } else if (screenState == STATE_THREE) {
                    AccountBindPage.drawTreatyPage((short) 3306);
                } else if (screenState == STATE_FOUR) {
                    AccountBindPage.drawInputFields();
                } else if (screenState == STATE_NINE) {
                    DialogScreen.drawDialogText();
                } else if (screenState == STATE_SIX) {
                    redrawPopup();
                }
            }

            TipPanel.drawOutlinedString(SessionInfo.getVersionText(),
                    BaseUtil.getScreenW() - 4 - BasePaint.getStringWidth(SessionInfo.getVersionText()),
                    1, DialogScreen.colorList[0], 0, 0);
        }

        // The popup is painted last, so it covers everything else.
        if (TipPanel.popupVisible) {
            TipPanel.drawDefaultPanel();
        }
    }

    public static void redrawPopup() {
        TipPanel.drawDefaultPanel();
    }

    public static void redrawOverlay() {
        TipPanel.drawDefaultPanel();
    }

    /**
     * Copies text typed into the login boxes back into the fields, then processes the storeKey
     * menu for this frame.
     */
    public static int readLoginInputs() {
        String text = BaseInput.getText(fieldKeys[0][0]);
        // An empty reply leaves the stored value in place, so an untouched box does not wipe an
        // entered account.
        if (!text.equals("")) {
            accountText = text;
            AccountBindPage.setAccountName(text);
        }

        text = BaseInput.getText(fieldKeys[0][1]);
        if (!text.equals("")) {
            passwordText = text;
            AccountBindPage.setAccountPwd(text);
        }

        // A command ending in "2" activates the selected item; one ending in "1" marks the login
        // as pending.
        lastStatus = MenuManager.handleInput(storeKey, 3);
        if (lastStatus.endsWith("2")) {
            showLoginFields();
        } else if (lastStatus.endsWith("1")) {
            setLoginPending(true);
        }
        return -1;
    }

    /**
     * The register counterpart of readLoginInputs; typed values stay local until the register
     * button packs them.
     */
    public static int readRegisterInputs() {
        String text = BaseInput.getText(fieldKeys[1][0]);
        if (!text.equals("")) {
            regAccount = text;
        }

        text = BaseInput.getText(fieldKeys[1][1]);
        if (!text.equals("")) {
            regPassword = text;
        }

        text = BaseInput.getText(fieldKeys[1][2]);
        if (!text.equals("")) {
            regPasswordConfirm = text;
        }

        lastStatus = MenuManager.handleInput(storeKey, 3);
        if (lastStatus != null && lastStatus.endsWith("2")) {
            showRegisterFields();
        } else if (lastStatus.endsWith("1")) {
            setLoginPending(true);
        }
        return -1;
    }

    /**
     * The bind tab has no text inputs, so only the menu command is processed.
     */
    public static int restoreTabState() {
        lastStatus = MenuManager.handleInput(storeKey, 3);
        if (lastStatus != null && lastStatus.endsWith("2")) {
            showBindActions();
        } else if (lastStatus.endsWith("1")) {
            setLoginPending(true);
        }
        return -1;
    }

    /**
     * Main tab update. A tap on a tab rectangle switches tabs and rebuilds the layout, returning
     * early so the same tap is not passed to the new group.
     */
    public static int updateMainTabs() {
        int state = TipPanel.getMenuState();
        if (state == 0) {
            if (BaseInput.isPointerAction(1, tabRect0[0], tabRect0[1],
                    tabRect0[2], tabRect0[3])) {
                tabIndex = TAB_LOGIN;
                BaseInput.clearState();
                layoutLoginScreen();
                return -1;
            } else if (BaseInput.isPointerAction(1, tabRect1[0], tabRect1[1],
                    tabRect1[2], tabRect1[3])) {
                tabIndex = TAB_TBD;
                BaseInput.clearState();
                layoutRegisterScreen();
                return -1;
            } else if (BaseInput.isPointerAction(1, tabRect2[0], tabRect2[1],
                    tabRect2[2], tabRect2[3])) {
                // layoutBindScreen sets tabIndex itself; the assignment after it repeats that
                // value.
                layoutBindScreen();
                tabIndex = TAB_BIND;
                BaseInput.clearState();
                return -1;
            }

            if (tabIndex == TAB_LOGIN) {
                readLoginInputs();
            } else if (tabIndex == TAB_TBD) {
                readRegisterInputs();
            } else if (tabIndex == TAB_BIND) {
                restoreTabState();
            }
        }

        // A confirm from the panel (state 2) activates the selected item, just as a "2" command
        // does.
        if (state == 2) {
            if (tabIndex == TAB_LOGIN) {
                showLoginFields();
            } else if (tabIndex == TAB_TBD) {
                showRegisterFields();
            } else if (tabIndex == TAB_BIND) {
                showBindActions();
            }
        }

        // The pending flag survives only while the last menu command still ends in "1".
        if (isLoginPending() && screenState == STATE_ONE) {
            if (!lastStatus.endsWith("1")) {
                setLoginPending(false);
            }
        }
        return -1;
    }

    /**
     * Acts on the selected login item: 0 and 1 open text input boxes; 2 logs in, or starts a trial
     * when both fields are empty; 3 always starts a trial.
     */
    public static void showLoginFields() {
        byte selection = MenuManager.getSelectedIndex(storeKey);
        if (selection == 0) {
            BaseInput.showText(fieldKeys[0][0], TextRes.getText(1366, "di_账号", null),
                    accountText, 0, 3, 16, 3, false);
        } else if (selection == 1) {
            BaseInput.showText(fieldKeys[0][1], TextRes.getText(1367, "di_密码", null),
                    passwordText, 0, 6, 12, 3, true);
        } else if (selection == 2) {
            // The credentials are handed to AccountBindPage before any request is made.
            AccountBindPage.accountName = accountText;
            AccountBindPage.accountPwd = passwordText;

            // empty credentials start a trial login
            if (accountText.equals("") && passwordText.equals("")) {
                // Connection style 0 routes through adaptNetwork. setAccountMode runs right after
                // it, so when handleHttpConfig replays the action on a later frame, it sees the
                // mode chosen here.
                if (BaseIO.getHttpConnStyle() == 0) {
                    adaptNetwork();
                } else {
                    AccountBindPage.requestAreaList();
                    TipPanel.showMessage(TextRes.getText(1607, "di_联网试玩登录", null));
                }
                setAccountMode(1);
            } else {
                if (BaseIO.getHttpConnStyle() == 0) {
                    adaptNetwork();
                } else {
                    TipPanel.showMessage(TextRes.getText(1606, "di_联网登录游戏", null));
                    AccountBindPage.startOnlineLogin();
                }
                setAccountMode(0);
            }
        } else if (selection == 3) {
            if (BaseIO.getHttpConnStyle() == 0) {
                adaptNetwork();
            } else {
                AccountBindPage.requestAreaList();
                TipPanel.showMessage(TextRes.getText(1607, "di_联网试玩登录", null));
            }
            setAccountMode(1);
        }
    }

    /**
     * Acts on the selected register item: 0 to 2 open text input boxes, 3 submits the registration
     * and 4 opens the user agreement.
     */
    public static void showRegisterFields() {
        byte selection = MenuManager.getSelectedIndex(storeKey);
        if (selection == 0) {
            BaseInput.showText(fieldKeys[1][0], TextRes.getText(1366, "di_账号", null),
                    regAccount, 0, 3, 16, 3, false);
        } else if (selection == 1) {
            BaseInput.showText(fieldKeys[1][1], TextRes.getText(1367, "di_密码", null),
                    regPassword, 0, 6, 12, 3, true);
        } else if (selection == 2) {
            BaseInput.showText(fieldKeys[1][2], TextRes.getText(1540, "di_标题确认密码", null),
                    regPasswordConfirm, 0, 6, 12, 3, true);
        } else if (selection == 3) {
            // The three typed values are packed in order with an empty fourth entry before
            // submission or network setup.
            AccountBindPage.defaultAccountSuffixes = new String[]{
                    regAccount, regPassword, regPasswordConfirm, ""};
            if (BaseIO.getHttpConnStyle() == 0) {
                adaptNetwork();
            } else {
                AccountBindPage.submitRegist();
            }
        } else if (selection == 4) {
            screenState = STATE_THREE;
            AccountBindPage.openTreatyPage(AccountBindPage.agreementTexts);
        }

        // Reapplies the same selection index, so the focused item does not move.
        MenuManager.setSelectedIndex(storeKey, selection);
        MenuManager.getSelectedIndex(storeKey);
    }

    /**
     * Acts on the selected bind item. An empty code triggers the request; a code already present
     * is shown in the illustration view (bind) or in a dialog (password reset).
     */
    public static void showBindActions() {
        byte selection = MenuManager.getSelectedIndex(storeKey);
        if (selection == 0) {
            if (AccountBindPage.bindCode.equals("")) {
                AccountBindPage.bindAccount();
                TipPanel.showMessage(TextRes.getText(1453, "di_联网绑定信息", null));
            } else {
                screenState = STATE_FIVE;
                CountryPanel.showIllustration(AccountBindPage.bindCode);
            }
        } else if (selection == 1) {
            // The password change form is laid out and shown in state 4.
            screenState = STATE_FOUR;
            AccountBindPage.layoutPageItems();
        } else if (selection == 2) {
            if (AccountBindPage.passwordCode.equals("")) {
                AccountBindPage.openResetPassword();
                TipPanel.showMessage(TextRes.getText(1454, "di_联网密码信息", null));
            } else {
                DialogScreen.showConfirmDialog(AccountBindPage.passwordCode,
                        (short) -1, TextRes.getText(1554, "di_找回密码", null), 0);
                screenState = STATE_NINE;
            }
        }
    }

    public static String getHintText() {
        return hintText;
    }

    public static void setHintText(String text) {
        hintText = text;
    }

    /**
     * Trial mode (1) re-enables the one-shot auto login that consumeAutoLogin checks; any other
     * mode disables it.
     */
    public static void setAccountMode(int mode) {
        accountMode = (byte) mode;
        if (accountMode == 1) {
            canAutoLogin = true;
        } else {
            canAutoLogin = false;
        }
    }

    /**
     * Saves the current page status so confirming can restore it (exitChoice 1), then parks the
     * page on status -2 behind a confirm-only prompt.
     */
    public static void showPlayPrompt() {
        exitChoice = 1;
        PageMain.setTempStatus(PageMain.getStatus());
        PageMain.setStatus(-2);
        TipPanel.showConfirm(TextRes.getText(1616, "di_提示玩到11级", null));
        TipPanel.setCancelVisible(false);
    }

    /**
     * exitChoice 0 makes confirming exit the game. The current status is not saved as the temp
     * status here.
     */
    public static void showLevelUpPrompt() {
        exitChoice = 0;
        PageMain.setStatus(-2);
        TipPanel.showConfirm(TextRes.getText(1615, "di_提示升到11级", null));
        TipPanel.setCancelVisible(false);
    }

    /**
     * Saves and parks the page status, then shows three options whose keys, icons and labels are
     * parallel arrays; handleRatingResult matches the keys.
     */
    public static void showRatingDialog() {
        PageMain.setTempStatus(PageMain.getStatus());
        PageMain.setStatus(-2);
        String[] options = new String[]{"pingjia_yes", "pingjia_no", "pingjia_later"};
        short[] iconIds = new short[]{3620, 3621, 3655};
        String[] labels = new String[]{"是", "否", "稍候提示"};
        TipPanel.showDialogFull(TextRes.getText(1617, "di_提示进行评价", null),
                options, iconIds, labels, 0);
    }

    /**
     * State 8 hands both update and drawing to StartMenuPage.
     */
    public static void enterRatingScreen() {
        screenState = STATE_EIGHT;
    }

    /**
     * Loads the stored account, builds the login tab, sets the hint from serverIndex and shows the
     * main tabs.
     */
    public static void selectServer() {
        loadAccountInfo();
        layoutLoginScreen();
        hintText = serverNames[serverIndex];
        screenState = STATE_ONE;
    }

    /**
     * Clears httpConfigDone so the next state 6 frame runs the configuration, and shows a message
     * with both buttons hidden while it works.
     */
    public static void adaptNetwork() {
        httpConfigDone = false;
        screenState = STATE_SIX;
        TipPanel.showMessage(TextRes.getText(1608, "di_联网为您适配", null));
        TipPanel.setCancelVisible(false);
        TipPanel.setConfirmVisible(false);
    }
}
