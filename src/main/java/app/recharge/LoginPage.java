/*
 * Drives the login screen in two modes. MODE_MENU draws and handles the "mainMenu" group that
 * layoutMainMenu builds: an account-type box, account and password fields, an auto-login checkbox,
 * two side buttons and a 2x3 grid of labelled buttons. MODE_ACCOUNT_LIST shows three account-type
 * rows, which setAccountAction builds into a ScrollList and a menu group that share the key
 * "chooseacclist". The label suffixes of those rows show login, register or manage, as chosen by
 * accountAction. Callers lay the page out through updateMode or loadLoginInfo, then each frame
 * paint with drawScreen and route input with updateLogin. Layout sizes derive from screen size and
 * font height, fixed in static initializers.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.GameSessionData;
import valneRen.game.AccountBindPage;
import valneRen.game.CountryPanel;
import valneRen.game.DialogScreen;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;

public class LoginPage {

    /**
     * Set by layoutMainMenu from image 0x6D1; rowSpacing is one eighth of the panel height left
     * over after the fixed rows.
     */
    public static int largeIconWidth;
    public static int largeIconHeight;
    public static int rowSpacing;

    public static final int pageId = 0x656;
    /**
     * The panel rectangle is set by layoutPanel and must be filled in before layoutMainMenu reads
     * it.
     */
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;
    public static final int padding = 0xF;
    public static final int margin = 0xF;
    public static final String loginBgImageKey = "loginBakImage";
    public static final String accountKey = "account";
    public static final String passwordKey = "passWord";
    /**
     * Index of the focused main-menu item, refreshed from MenuManager in handleMenuInput;
     * drawMainMenu highlights items 0 to 3 when it matches.
     */
    public static int selectedIndex;
    /**
     * Holds MODE_MENU or MODE_ACCOUNT_LIST; any other value makes drawScreen draw nothing and
     * updateLogin return -1.
     */
    public static int mode;
    public static final int MODE_MENU = 0;
    public static final int MODE_ACCOUNT_LIST = 1;
    public static final short menuPageId = 0x65D;
    public static final short fieldBoxImage = 0x6CC;
    public static final short checkBoxImage = 0x6D1;
    public static final short accountIconImage = 0x6D7;
    public static final short passwordIconImage = 0x6CF;
    public static final short sideButtonImageA = 0x6DB;
    public static final short sideButtonImageB = 0x6E0;
    public static final short sideButtonImageC = 0x6E2;
    /**
     * In the account list, 0 puts focus on the scroll rows and 1 on the menu group holding the
     * return button.
     */
    public static int focusState;
    public static final short gridImageA = 0x697;
    public static final short gridImageB = 0x699;
    /**
     * Ranges over 0 to 2: it picks the list illustration, the row label suffix and what selecting
     * a row does.
     */
    public static int accountAction;
    public static final short gridImageC = 0x69B;
    public static short returnBtnX;
    public static final short gridImageD = 0x698;
    public static short returnBtnY;
    public static final short gridImageE = 0x69A;
    public static final short gridImageF = 0x69C;
    /**
     * layoutMainMenu uses only the first two entries, for the items keyed "b1" and "b2".
     */
    public static final short[] sideButtonImages = {sideButtonImageA, sideButtonImageC, sideButtonImageB};
    /**
     * Indexed as row * 3 + col for the 2x3 grid, in step with menuLabels.
     */
    public static final short[] gridButtonImages = {gridImageA, gridImageD, gridImageB, 0xC08, gridImageE, 0x6B5};
    public static final String[] menuLabels = {"\u6ce8\u518c\u8d26\u53f7", "\u6e38\u620f\u8bbe\u7f6e", "\u8d26\u53f7\u7ba1\u7406", "\u4e00\u952e\u6ce8\u518c", "\u6e38\u620f\u5e2e\u52a9", "\u8bbf\u95ee\u5b98\u7f51"};
    public static boolean pending = false;
    public static String accountText = "";
    public static String passwordText = "";
    public static boolean autoLogin = true;
    public static String mainMenuKey = "mainMenu";
    /**
     * Indices 0 to 2 are the three fields, 3 the checkbox row, 4 and 5 the side buttons and 6 to
     * 11 the grid; handleMenuInput's switch cases use the same numbering.
     */
    public static String[] menuItemKeys = {"i", "i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9"};
    /**
     * Text shown in the first field: either an entry of accountTypeLabels or the session's account
     * token.
     */
    public static String currentAccount = " ";
    /**
     * One label per account-list row; both drawAccountList and handleAccountListInput index it by
     * row, so setAccountAction adds exactly three rows.
     */
    public static final String[] accountTypeLabels = {"\u5E1D\u738B\u53F7", "\u5F53\u4E50-\u4E50\u4E50\u53F7", "\u5F53\u4E50-\u7528\u6237\u540D"};

    /**
     * These finals are read once when the class loads, so a later screen or font change is not
     * picked up.
     */
    public static final int screenWidth = BaseUtil.getScreenW();
    public static final int screenHeight = BaseUtil.getScreenH();
    public static final int spacingSmall = TipPanel.getItemHeight(1);
    public static final int spacingMedium = TipPanel.getItemHeight(2);
    public static final int spacingLarge = TipPanel.getItemHeight(8);
    public static final int fontHeight = BasePaint.getFontHeight(); // 字体高度

    public static int cachedScreenWidth = BaseUtil.getScreenW();
    public static int cachedScreenHeight = BaseUtil.getScreenH();
    public static int fieldWidth;
    public static int textHeight = BasePaint.getFontHeight();
    public static int rowHeight;
    public static int paddingX;
    public static int paddingY;
    public static int itemGap;
    public static int smallIconWidth;
    public static int smallIconHeight;
    public static int buttonWidth;
    public static int buttonGap;
    public static int itemWidth;
    /**
     * Final without an initializer; the static block assigns it.
     */
    public static final int lineHeight;
    public static String accountListKey;
    /**
     * Starts at -1 and is set to 0 by several menu actions; with accountAction 0, selecting a row
     * copies it into mode.
     */
    public static int resultCode;

    public static void drawAccountList() {
        AccountBindPage.drawFrame(menuPageId);

        // Any other accountAction draws no illustration.
        switch (accountAction) {
            case 0:
                DialogScreen.drawIllu2((short) 0xCFA);
                break;
            case 1:
                DialogScreen.drawIllu2((short) 0xCFB);
                break;
            case 2:
                DialogScreen.drawIllu2((short) 0xCFC);
                break;
            default:
                break;
        }
        MenuManager.drawGroupFull(accountListKey, focusState == 1, false);
        // Bounds indices 0 to 3 are x, y, width and height; index 4 is the scroll offset and index
        // 5 the total content height.
        int listX = ScrollList.getBoundsByName(accountListKey)[0];
        int listY = ScrollList.getBoundsByName(accountListKey)[1];
        int listWidth = ScrollList.getBoundsByName(accountListKey)[2];
        int listHeight = ScrollList.getBoundsByName(accountListKey)[3];
        // An empty list gets a placeholder panel and message, and returns before the clip is
        // changed.
        if (ScrollList.getItemCountByName(accountListKey) <= 0) {
            TipPanel.drawPanelBackground(5, listX, listY, listWidth, listHeight);
            TipPanel.drawOutlinedString("\u6570\u636E\u8BF7\u6C42\u4E2D......",
                    listX + 5, listY + 10, 0x7EF8C3, 0, 0);
            return;
        }

        int labelWidth = BaseUtil.getScreenW() - TipPanel.innerX * 2 - 0x14;
        int labelBottom = TipPanel.innerY + TipPanel.innerHeight - 2;
        TipPanel.drawLabel(listX, labelBottom - buttonGap - buttonGap / 2,
                0xA, labelWidth, "", false);
        ScrollList.drawList(accountListKey, listX + listWidth, listY, listHeight);
        // Average row height minus 3; for example, content 129 over 3 rows gives 43 - 3 = 40. The
        // count is known to be positive here.
        int itemHeight = ScrollList.getBoundsByName(accountListKey)[5] / ScrollList.getItemCountByName(accountListKey) - 3;
        int scrollOffset = ScrollList.getBoundsByName(accountListKey)[4];
        int[] clipRect = BasePaint.getClip();
        // Clips to the list area, starting 3 px higher so the top highlight frame still shows. The
        // original clip must be restored at the end or later drawing stays clipped.
        BasePaint.setClip(listX, listY - 3, listWidth, listHeight);
        for (int i = 0; i < ScrollList.getItemCountByName(accountListKey); i++) {
            int itemOffset = ScrollList.getItemOffsetByName(accountListKey, i);
            // skip items scrolled outside the visible list area
            if (itemOffset + itemHeight - scrollOffset <= 0 || itemOffset - scrollOffset > listHeight) {
                // Example: with itemHeight 40 and scrollOffset 50, a row at offset 0 ends at -10
                // and is skipped, while one at offset 40 is drawn at y - 10.
                continue;
            }
            
            // A row is highlighted only while focus is in the list, not on the return button.
            boolean highlight = ScrollList.getSelectedByName(accountListKey) == i && focusState == 0;
            int itemTop = listY + itemOffset;
            int drawY = itemTop - scrollOffset;
            TipPanel.drawPanelBackground(5, listX, drawY, listWidth, itemHeight);
            if (accountAction == 0) {
                // The text is centred vertically: (itemHeight - textHeight) / 2 from the row top.
                BasePaint.drawString(accountTypeLabels[i] + "登陆", listX + 5,
                        drawY + (itemHeight - textHeight) / 2, 0);
            } else if (accountAction == 1) {
                BasePaint.drawString(accountTypeLabels[i] + "注册", listX + 5,
                        drawY + (itemHeight - textHeight) / 2, 0);
            } else if (accountAction == 2) {
                BasePaint.drawString(accountTypeLabels[i] + "管理", listX + 5,
                        drawY + (itemHeight - textHeight) / 2, 0);
            }
            if (highlight) {
                // The highlight frame reaches 2 px past each side and 3 px above and below the
                // row.
                TipPanel.drawPanelBackground(3, listX - 2,
                        itemTop - 3 - scrollOffset, listWidth + 4, itemHeight + 6);
            }
        }
        
        BasePaint.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
    }

    public static void drawScreen() {
        if (mode == MODE_MENU) {
            drawMainMenu();
        } else {
            if (mode == MODE_ACCOUNT_LIST) {
                drawAccountList();
            }
        }
    }

    public static void drawMainMenu() {
        AccountBindPage.drawFrame(menuPageId);
        MenuManager.drawGroupFull(mainMenuKey, true, true);
        // Only the first four items need custom overlays; the buttons are drawn by drawGroupFull.
        for (int i = 0; i < 4; i++) {
            int itemX = MenuManager.getItemX(mainMenuKey, menuItemKeys[i]);
            int itemY = MenuManager.getItemY(mainMenuKey, menuItemKeys[i]);
            // Width and height come from the CommandBuffer entries that layoutMainMenu registered
            // under the same key.
            int itemWidth = CommandBuffer.getArgValueByName(menuItemKeys[i]);
            int itemHeight = CommandBuffer.getCachedValueByName(menuItemKeys[i]);

            if (i == 0) {
                // The icon is centred vertically, and the input box starts 4 px to its right,
                // matching the 4 px gap reserved in fieldWidth.
                BaseRes.drawPng(0xCF9, itemX, itemY +
                        (itemHeight - BaseRes.getResHeight(0xCF9, 0)) / 2, 0);
                TipPanel.drawInputBox(itemX + BaseRes.getResWidth(0xCF9, 0) + 4,
                        itemY, itemWidth, itemHeight, currentAccount, selectedIndex == i);
            }
            
            if (i == 1 || i == 2) {
                int iconId = (i == 1) ? accountIconImage : passwordIconImage;
                BaseRes.drawPng(iconId, itemX, itemY +
                        (itemHeight - BaseRes.getResHeight(iconId, 0)) / 2, 0);
                // The password always shows six asterisks whatever its length, and an empty
                // password shows empty.
                String displayText = (i == 1) ? accountText :
                                    (passwordText.length() == 0 ? "" : "******");
                TipPanel.drawInputBox(itemX + BaseRes.getResWidth(iconId, 0) + 4,
                        itemY, itemWidth, itemHeight, displayText, selectedIndex == i);
            }
            
            if (i == 3) {
                // The checkbox sits at the bottom of the row, using the height of image 0x678, and
                // the field box image is right-aligned within the item width.
                TipPanel.drawCheckBox(itemX, itemY +
                 itemHeight - BaseRes.getResHeight(0x678, 0), autoLogin);
                BaseRes.drawPng(fieldBoxImage,
                        itemX + itemWidth - smallIconWidth, itemY, 0);
                if (selectedIndex == i) {
                    TipPanel.drawPanelBackground(3, itemX - 6,
                            itemY - 6, itemWidth + 12, itemHeight + 12);
                }
            }
        }
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static void layoutPanel() {
        // Width scales with the screen: 240 px gives 480 * 220 / 480 = 220 and panelX 10; 480 px
        // gives 330 and panelX 75.
        panelWidth = (screenWidth + 240) * 220 / 480;
        panelHeight = screenHeight;
        panelX = (screenWidth - panelWidth) / 2;
        panelY = (screenHeight - screenHeight) / 2;
    }

    public static void setAccountAction(int action) {
        accountAction = action;
        // The return-button coordinates also serve as the third and fourth list bound values
        // below.
        returnBtnX = (short) (TipPanel.innerWidth - 0xF);
        returnBtnY = (short) (TipPanel.innerBottom - 0xF - buttonGap);

        // The old group and list are removed first so that repeated calls do not stack items.
        MenuManager.removeGroup(accountListKey, true);
        CommandBuffer.addCommand("chooseReturn", 8, 0x9F3, 0x9F3, "", buttonWidth);
        // The return button is added only when addGroup returns 0.
        if (MenuManager.addGroup(accountListKey) == 0) {
            MenuManager.addItemWithPosition(accountListKey, "chooseReturn",
                    TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth,
                    TipPanel.innerY + TipPanel.innerHeight - 5 - buttonGap);
        }

        ScrollList.removeList(accountListKey);
        // Row height is the font height, raised to at least 40.
        int itemHeight = textHeight;
        if (itemHeight < 0x28) {
            itemHeight = 0x28;
        }
        short[] listBounds = {(short) (TipPanel.innerX + 5),
                (short) (TipPanel.innerTop + 5), returnBtnX, (short) (returnBtnY - 5)};
        if (ScrollList.addList(accountListKey, listBounds) == 0) {
            // Exactly three rows, one per accountTypeLabels entry.
            for (int i = 0; i < 3; i++) {
                ScrollList.addItem(accountListKey, itemHeight);
            }
        }

        // Each rebuild starts with focus on the first row.
        focusState = 0;
        ScrollList.setSelected(accountListKey, 0);
    }

    public static void updateMode() {
        // Mode 0 lays out the main menu; mode 1 rebuilds the list for the manage action.
        if (mode == 0) {
            loadLoginInfo();
        } else if (mode == 1) {
            setAccountAction(2);
        }
    }
    
    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static void setResultCode(int newResultCode) {
        resultCode = newResultCode;
    }

    public static void loadLoginInfo() {
        // layoutPanel must run before layoutMainMenu, which reads the panel fields. The default
        // label is restored when the session token is empty.
        currentAccount = accountTypeLabels[0];
        layoutPanel();
        AccountBindPage.loadAccountInfo();
        accountText = AccountBindPage.accountName;
        passwordText = AccountBindPage.accountPwd;
        layoutMainMenu();
        currentAccount = GameSessionData.getAccountToken();
        if (currentAccount.equals("")) {
            currentAccount = accountTypeLabels[0];
        }
    }

    public static void layoutMainMenu() {
        selectedIndex = 0;
        rowHeight = BasePaint.getFontHeight() + 6;
        smallIconWidth = BaseRes.getResWidth(0x6CC, 0);
        smallIconHeight = BaseRes.getResHeight(0x6CC, 0);
        largeIconWidth = BaseRes.getResWidth(0x6D1, 0);
        largeIconHeight = BaseRes.getResHeight(0x6D1, 0);
        // Example: panelHeight 320, rowHeight 18, smallIconHeight 20, spacingSmall 20 and
        // spacingMedium 30 give total 156, so rowSpacing = (320 - 156 - 18 - 30) / 8 = 14.
        int totalHeight = rowHeight * 2 + smallIconHeight +
                spacingSmall * 2 + spacingMedium * 2;
        rowSpacing = (panelHeight - totalHeight - rowHeight - padding * 2) / 8;
        AccountBindPage.rowGap = rowSpacing;

        // Leaves room for the account icon and a 4 px gap before each input box.
        fieldWidth = panelWidth - padding * 2 - (BaseRes.getResWidth(0x6D7, 0) + 4);
        int fieldX = panelX + padding;
        MenuManager.removeGroup(mainMenuKey, true);
        MenuManager.addGroup(mainMenuKey);
        int fieldY = panelY + padding;
        // Each field row advances fieldY by rowHeight + rowSpacing.
        CommandBuffer.addSimpleCommand(menuItemKeys[0], fieldWidth, rowHeight);
        MenuManager.addItemWithPosition(mainMenuKey, menuItemKeys[0],
                fieldX, fieldY);
        fieldY += rowHeight + rowSpacing;
        CommandBuffer.addSimpleCommand(menuItemKeys[1], fieldWidth, rowHeight);
        MenuManager.addItemWithPosition(mainMenuKey, menuItemKeys[1],
                fieldX, fieldY);
        fieldY += rowHeight + rowSpacing;
        CommandBuffer.addSimpleCommand(menuItemKeys[2], fieldWidth, rowHeight);
        MenuManager.addItemWithPosition(mainMenuKey, menuItemKeys[2],
                fieldX, fieldY);
        fieldY += rowHeight + rowSpacing;
        // The checkbox item is smallIconWidth + 2 * padding wide and is centred as if two small
        // icons wide.
        CommandBuffer.addSimpleCommand(menuItemKeys[3],
                smallIconWidth + padding * 2, largeIconHeight);
        MenuManager.addItemWithPosition(mainMenuKey, menuItemKeys[3],
                fieldX + (panelWidth - padding * 2 - smallIconWidth * 2) / 2, fieldY);
        fieldY += smallIconHeight + rowSpacing;

        // Each side button is 10 px wider than image 0x6E0, centred, and spaced by spacingSmall +
        // rowSpacing.
        int col2Width = BaseRes.getResWidth(0x6E0, 0) + 10;
        int btnIndex = 4;
        for (int i = 0; i < 2; i++) {
            CommandBuffer.addCommand(menuItemKeys[btnIndex], 1, sideButtonImages[i], sideButtonImages[i], null, col2Width);
            MenuManager.addItemWithPosition(mainMenuKey, menuItemKeys[btnIndex],
                    fieldX + (panelWidth - padding * 2 - col2Width) / 2, fieldY);
            fieldY += spacingSmall + rowSpacing;
            btnIndex++;
        }
        fieldY += 7 + rowSpacing;

        // Each grid cell gets a third of panelWidth - 18; for example, 220 gives 67. btnIndex
        // continues from 6 to 11.
        int col3Width = (panelWidth - 18) / 3;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 3; col++) {
                CommandBuffer.addCommand(menuItemKeys[btnIndex], 2, gridButtonImages[row * 3 + col], gridButtonImages[row * 3 + col], menuLabels[row * 3 + col], col3Width);
                MenuManager.addItemWithPosition(mainMenuKey, menuItemKeys[btnIndex], fieldX - 6 + col3Width * col, fieldY);
                btnIndex++;
            }
            fieldY += spacingMedium + rowSpacing;
        }
    }

    /**
     * Returns 0 to leave the list, which updateLogin turns into mode 0; otherwise it returns -1.
     */
    public static int handleAccountListInput() {
        int childMenu = 0;
        String listKey = accountListKey;
        int menuState = TipPanel.getMenuState();
        // Selections are read before this frame's navigation, so the action below uses the
        // previous selection.
        int selectedAccountItem = ScrollList.getSelectedByName(listKey);
        int selectedGroupItem = MenuManager.getSelectedIndex(listKey);

        if (menuState == 0) {
            // Key 1 on the group's first item sends focus back to the rows.
            if (focusState == 1 && MenuManager.getSelectedIndex(listKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
                focusState = 0;
                BaseInput.clearState();
            }
            // Key 0x40000 jumps focus to the last group item and ends the frame.
            if (BaseInput.isSingleKeyPressed(0x40000)) {
                focusState = 1;
                TipPanel.resetPressTimer();
                MenuManager.setSelectedIndex(listKey, MenuManager.getFreeIndex(listKey) - 1);
                BaseInput.clearState();
                return -1;
            }
            int direction = (focusState == 1) ? 3 : 2;
            // A result ending in "2" marks activation; one ending in "1" moves focus to the button
            // group.
            String handleResult = MenuManager.handleInput(listKey, direction);
            if (handleResult.endsWith("2")) {
                childMenu = 1;
                BaseInput.clearState();
            } else if (handleResult.endsWith("1")) {
                focusState = 1;
                BaseInput.clearState();
                return -1;
            }

            // An empty list forces focus onto the buttons.
            if (ScrollList.getItemCountByName(listKey) <= 0 && focusState == 0) {
                focusState = 1;
            } else {
                // Example with three rows: a result of 3 hands focus to the buttons, one of -100
                // or below returns it to the rows, and one of 10000 or above activates the row.
                int scrollResult = ScrollList.handleInput(listKey, (focusState == 0) ? 3 : 2);
                if (scrollResult == ScrollList.getItemCountByName(listKey) && focusState == 0) {
                    focusState = 1;
                } else if (scrollResult <= -100) {
                    focusState = 0;
                } else if (scrollResult >= 10000) {
                    focusState = 0;
                    childMenu = 1;
                    BaseInput.clearState();
                }
            }
        }

        // Besides activation, a menu state of 2 also runs the selection action.
        if (menuState == 2 || childMenu != 0) {
            if (focusState == 0) {
                currentAccount = accountTypeLabels[selectedAccountItem];
                if (accountAction == 0) {
                    mode = getResultCode();
                } else if (accountAction == 1) {
                    if (selectedAccountItem == 0) {
                        AccountBindPage.initRegistPage();
                    } else {
                        TipPanel.showConfirm("\u6682\u672A\u5F00\u653E");
                    }
                } else if (accountAction == 2) {
                    if (selectedAccountItem == 0) {
                        // Connection phase 0x26 is kept; any other phase is reset to 0 along with
                        // resultCode before the account menu is laid out.
                        if (AccountBindPage.connPhase == 0x26) {
                            AccountBindPage.setConnPhase(0x26);
                            AccountBindPage.layoutAccountMenu();
                        } else {
                            AccountBindPage.setConnPhase(0);
                            setResultCode(0);
                            AccountBindPage.layoutAccountMenu();
                        }
                    } else {
                        TipPanel.showConfirm("\u529F\u80FD\u6682\u672A\u5F00\u653E");
                    }
                }
            } else if (focusState == 1 && selectedGroupItem == 0) {
                // The return button leaves the list unless it is on the manage action with phase
                // 0x26; in that case pageState takes the phase and the list stays.
                if (accountAction != 2 || AccountBindPage.connPhase != 0x26) {
                    return 0;
                }
                AccountBindPage.pageState = AccountBindPage.getConnPhase();
            }
        }
        return -1;
    }

    public static int updateLogin() {
        // In mode 0 this returns handleMenuInput's result.
        if (mode == 0) {
            return handleMenuInput();
        }
        if (mode == 1 && handleAccountListInput() == 0) {
            mode = 0;
        }
        return -1;
    }

    public static int handleMenuInput() {
        // An empty result leaves the stored text and the AccountBindPage value as they were.
        String inputAccount = BaseInput.getText(accountKey);
        if (!inputAccount.equals("")) {
            accountText = inputAccount;
            AccountBindPage.setAccountName(inputAccount);
        }

        String inputPassword = BaseInput.getText(passwordKey);
        if (!inputPassword.equals("")) {
            passwordText = inputPassword;
            AccountBindPage.setAccountPwd(inputPassword);
        }

        // Keys 0x20000 and 0x40000 jump straight to the grid items "b6" and "b8".
        if (BaseInput.isSingleKeyPressed(0x20000)) {
            TipPanel.resetPressTimer();
            MenuManager.setSelectedItem(mainMenuKey, "b6");
            BaseInput.clearState();
        } else {
            if (BaseInput.isSingleKeyPressed(0x40000)) {
                TipPanel.resetPressTimer();
                MenuManager.setSelectedItem(mainMenuKey, "b8");
                BaseInput.clearState();
            }
        }

        byte selectedMenuItem = MenuManager.getSelectedIndex(mainMenuKey);
        // These keys are cleared so MenuManager.handleInput never sees them; on items 0 and 1 the
        // press timer is also reset.
        if (BaseInput.isSingleKeyPressed(0x2000) || BaseInput.isSingleKeyPressed(0x10) ||
         BaseInput.isSingleKeyPressed(0x20) || BaseInput.isSingleKeyPressed(0x40) ||
         BaseInput.isSingleKeyPressed(0x80) || BaseInput.isSingleKeyPressed(0x100) ||
         BaseInput.isSingleKeyPressed(0x200) || BaseInput.isSingleKeyPressed(0x400) ||
         BaseInput.isSingleKeyPressed(0x800) || BaseInput.isSingleKeyPressed(0x1000) ||
         BaseInput.isSingleKeyPressed(0x4000) || BaseInput.isSingleKeyPressed(0x8000) ||
         BaseInput.isSingleKeyPressed(4) || BaseInput.isSingleKeyPressed(8)) {
            if (selectedMenuItem == 0 || selectedMenuItem == 1) {
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            } else {
                BaseInput.clearState();
            }
        }

        String actionResult = MenuManager.handleInput(mainMenuKey, 3);
        // Refreshing selectedIndex here keeps drawMainMenu's highlight in step.
        selectedIndex = MenuManager.getSelectedIndex(mainMenuKey);
        if (actionResult != null && actionResult.endsWith("2")) {
            switch (selectedIndex) {
                case 1:
                    // The entered text comes back on later frames through BaseInput.getText under
                    // the same key.
                    BaseInput.showText(accountKey, "账号", accountText, 0, 3, 16, 3, false);
                    break;
                case 2:
                    BaseInput.showText(passwordKey, "密码", passwordText, 0, 6, 20, 3, true);
                    break;
                case 3:
                    autoLogin = !autoLogin;
                    break;
                case 4:
                    AccountBindPage.checkHttpStyle();
                    break;
                case 5:
                    PageMain.setStatus(2);
                    StartMenuPage.initialize();
                    break;
                case 6:
                    setAccountAction(1);
                    mode = MODE_ACCOUNT_LIST;
                    AccountBindPage.setConnPhase(0);
                    break;
                case 7:
                    AccountBindPage.setConnPhase(0);
                    setResultCode(0);
                    AccountBindPage.resetState();
                    break;
                case 8:
                    setAccountAction(2);
                    mode = MODE_ACCOUNT_LIST;
                    setResultCode(0);
                    break;
                case 9:
                    TipPanel.showConfirm("\u529F\u80FD\u6682\u672A\u5F00\u653E");
                    break;
                case 10:
                    AccountBindPage.setConnPhase(0);
                    setResultCode(0);
                    AccountBindPage.pageState = 0x14;
                    CountryPanel.showIllustration(AccountBindPage.authToken);
                    break;
                case 11:
                    // Channels whose id starts with "000036" get a message; other channels get a
                    // dialog and pageState 0x30.
                    if (SessionInfo.getChannelId().startsWith("000036")) {
                        TipPanel.showConfirm("\u529F\u80FD\u6682\u672A\u5F00\u653E");
                    } else {
                        TipPanel.showDialog("\u662F\u5426\u524D\u5F80\u5B98\u7F51\u5E76\u9000\u51FA\u6E38\u620F", 0);
                        AccountBindPage.pageState = 0x30;
                        setResultCode(0);
                    }
                    break;
                case 0:
                    setAccountAction(0);
                    mode = MODE_ACCOUNT_LIST;
                    setResultCode(0);
                    break;
            }
        }
        return -1;
    }

    static {
        // Padding scales at 5 px per 240 px of width: 240 gives 5 and buttonWidth 50, and 480
        // gives 10 and 60. The field initializers above have already run, so the cached sizes are
        // set.
        paddingX = cachedScreenWidth * 5 / 240;
        paddingY = cachedScreenHeight * 5 / 320;
        buttonWidth = paddingX * 2 + 0x28;
        buttonGap = TipPanel.getItemHeight(8);
        lineHeight = BasePaint.getFontHeight();
        accountListKey = "chooseacclist";
        resultCode = -1;
    }
}
