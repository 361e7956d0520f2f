/*
 * Drives a login menu. layoutMenu registers eight items under menuKey with CommandBuffer and
 * MenuManager, drawMenu paints that group plus the extra decorations of the first three rows, and
 * handleMenuInput takes pending text-input results into accountText and passwordText and acts on
 * the selected item. All state is static and shared, so initMenu must run before drawing or input:
 * it loads the credentials and creates the item positions. Drawing and input are served only while
 * loginState is 0. A second set of fields holds recharge order data that the setters fill and
 * sendRechargeRequest reports.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.GfanAPI;

import valneRen.PageMain;
import valneRen.conn.NetClient;
import valneRen.data.GameSessionData;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.CountryPanel;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;
import ui.CommandBuffer;
import ui.MenuManager;

/**
 * Gfan login menu: account and password inputs, a toggle, two centred buttons and three bottom buttons.
 */
public class AccountMenu {
    public static final short resIconFirst = 1691;
    public static final short resIconSecond = 1688;
    public static final short resIconThird = 1690;
    public static final short resIconFourth = 1692;

    public static int arrowWidth;
    public static int arrowHeight;

    public static int checkWidth;
    public static int checkHeight;

    public static final String account = "account";
    public static final String passWord = "passWord";
    /**
     * Index into itemKeys of the focused item; layoutMenu resets it to 0 and handleMenuInput
     * refreshes it from MenuManager on every call.
     */
    public static int selectedIndex; //选中
    /**
     * Only 0 lets refreshIfIdle draw and pollInput handle input; any other value makes both do
     * nothing.
     */
    public static int loginState; //登录状态
    public static int authLevel;
    public static final int MENU_FIRST = 0;

    public static byte pendingFlag;
    public static final int ROW_ACCOUNT = 0, ROW_PASSWORD = 1, ROW_TOGGLE = 2,
            ROW_LOGIN = 3, ROW_REGISTER = 4; //布局位置枚举

    public static String hintText = "";
    public static String noticeText = "";
    public static int balance;
    public static String username = "";
    public static String orderId = "";
    public static String serialNumber = "";
    public static String rechargeMoney = "";
    public static String myOrderId = "";

    /** Sends the recharge report for the current order to the server. */
    public static void sendRechargeRequest() {
        // Fields are appended as stored, without encoding; a null String field appears as the text
        // null and balance is written in decimal.
        NetClient.send(12, "asset/charge/jifeng.action?username=" + username
                + "&myp_Order=" + myOrderId + "&p_Order=" + orderId + "&p_serial=" + serialNumber
                + "&balance=" + balance + "&rechargemoney=" + rechargeMoney);
    }

    public static void refreshIfIdle() {
        if (loginState == 0) {
            drawMenu();
        }
    }

    /**
     * Draw the menu
     */
    public static void drawMenu() {
        AccountBindPage.drawFrame(resBackground); // draw menu frame
        MenuManager.drawGroupFull(menuKey, true, false);
        // Only the first three items (account, password, toggle) get extra drawing here; the five
        // buttons are painted by drawGroupFull alone.
        for (int idx = 0; idx < 3; ++idx) {
            int itemX = MenuManager.getItemX(menuKey, itemKeys[idx]);
            int itemY = MenuManager.getItemY(menuKey, itemKeys[idx]);
            // These return the width and height that layoutMenu registered for this key through
            // addSimpleCommand.
            int commandWidth = CommandBuffer.getArgValueByName(itemKeys[idx]);
            int commandHeight = CommandBuffer.getCachedValueByName(itemKeys[idx]);

            switch (idx) {
                case ROW_ACCOUNT:
                case ROW_PASSWORD:
                    int iconRes = idx == ROW_ACCOUNT ? resRadioIcon : resSelectedIcon;
                    // The icon is centred vertically in the row: with a row height of 22 and an
                    // icon 16 high it is drawn 3 pixels below itemY.
                    BaseRes.drawPng(iconRes, itemX,
                            itemY + (commandHeight - BaseRes.getResHeight(iconRes, 0)) / 2, 0);

                    int backgroundRes = resRadioIcon;
                    // The password shows as six asterisks whenever it is non-empty, whatever its
                    // length; an empty one shows as empty.
                    String textValue = idx == ROW_ACCOUNT
                            ? accountText
                            : (passwordText.length() == 0 ? "" : "******");

                    // The box starts 4 pixels right of the radio icon width, the amount layoutMenu
                    // subtracted from inputWidth, so its right edge lands 15 pixels inside the
                    // panel.
                    TipPanel.drawInputBox(itemX + BaseRes.getResWidth(backgroundRes, 0) + 4, itemY, commandWidth,
                            commandHeight, textValue, selectedIndex == idx);
                    break;

                case ROW_TOGGLE:
                    // The check box is bottom-aligned in the row by offsetting itemY by the row
                    // height minus the height of resource 1656.
                    TipPanel.drawCheckBox(itemX,
                            commandHeight - BaseRes.getResHeight(1656, 0) + itemY, showPassword);
                    // The arrow icon is right-aligned inside the item width.
                    BaseRes.drawPng(resArrowIcon, itemX + commandWidth - arrowWidth, itemY, 0);
                    // Frame around the selected toggle row
                    if (selectedIndex == idx) {
                        // Grows the frame by 6 pixels on each side, so a 60 by 20 item gets a 72
                        // by 32 frame.
                        itemX -= 6;
                        itemY -= 6;
                        commandWidth += 12;
                        commandHeight += 12;
                        TipPanel.drawPanelBackground(3, itemX, itemY, commandWidth, commandHeight);
                    }
                    break;
            }
        }
    }

    /**
     * Get orderId
     */
    public static String getOrderId() {
        return orderId;
    }

    /**
     * Get serialNumber
     */
    public static String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Get rechargeMoney
     */
    public static String getRechargeMoney() {
        return rechargeMoney;
    }

    /**
     * Get username
     */
    public static String getUsername() {
        return username;
    }

    /**
     * Get balance
     */
    public static int getBalance() {
        return balance;
    }

    /**
     * Get authLevel
     */
    public static int getAuthLevel() {
        return authLevel;
    }

    /**
     * Get myOrderId
     */
    public static String getMyOrderId() {
        return myOrderId;
    }

    /** Loads stored credentials. */
    public static void loadCredentials() {
        GameSessionData.loadAccount();
        // GameSessionData.loadAccount runs first so the getters below read the freshly loaded
        // values.
        accountText = GameSessionData.getAccountName();
        passwordText = GameSessionData.getAccountPassword();
    }

    /** Re-initializes the menu. */
    public static void resetMenu() {
        initMenu();
    }

    /** Initializes login state, credentials and menu layout. */
    public static void initMenu() {
        // Resetting loginState first re-enables refreshIfIdle and pollInput, which then work on
        // the layout built below.
        loginState = 0;
        loadCredentials();

        layoutMenu();
    }

    public static int lineHeight;
    public static int spareOffset;
    public static int spareCount;
    public static int inputWidth;
    public static int rowGap;

    /**
     * Read once during class initialisation, so TipPanel must be able to answer getItemHeight by
     * then; later changes are not picked up.
     */
    public static final int spacingSmall = TipPanel.getItemHeight(1);
    public static final int spacingLarge = TipPanel.getItemHeight(2);

    public static void layoutMenu() {
        selectedIndex = 0;
        // Height of the two input rows: font height plus 6 pixels of padding.
        lineHeight = (BasePaint.getFontHeight() + 6);

        arrowWidth = BaseRes.getResWidth(resArrowIcon, 0);
        arrowHeight = BaseRes.getResHeight(resArrowIcon, 0);

        checkWidth = BaseRes.getResWidth(resCheckIcon, 0);
        checkHeight = BaseRes.getResHeight(resCheckIcon, 0);
        // Fixed content height: two input rows, the toggle row counted by the arrow height, two
        // small spacings for the centred buttons and one large one for the bottom buttons.
        int totalHeight = (lineHeight * 2 + arrowHeight + (spacingSmall + spacingSmall) + spacingLarge);
        // remaining panel height is split into nine gaps
        rowGap = (AccountBindPage.panelHeight2 - totalHeight - 0x1E) / 9;
        // Leaves out the 30 pixels of padding and the radio icon plus a 4-pixel gap, matching the
        // box offset in drawMenu.
        inputWidth = AccountBindPage.panelWidth2 - 0x1E
                - (BaseRes.getResWidth(resRadioIcon, 0) + 4);

        int startX = AccountBindPage.baseX + 15;
        int startY = AccountBindPage.baseY + rowGap + 15;
        // Removing any earlier group before adding it again lets initMenu and resetMenu rebuild
        // the layout repeatedly.
        MenuManager.removeGroup(menuKey, true);
        MenuManager.addGroup(menuKey);
        // account row
        CommandBuffer.addSimpleCommand(itemKeys[0], inputWidth, lineHeight);
        MenuManager.addItemWithPosition(menuKey, itemKeys[0], startX, startY);
        startY += lineHeight + rowGap;

        // password row
        CommandBuffer.addSimpleCommand(itemKeys[1], inputWidth, lineHeight);
        MenuManager.addItemWithPosition(menuKey, itemKeys[1], startX, startY);
        startY += lineHeight + rowGap;

        // toggle row, centred
        CommandBuffer.addSimpleCommand(itemKeys[2], arrowWidth + 0x1E,
                checkHeight);
        MenuManager.addItemWithPosition(menuKey, itemKeys[2], startX
                + ((AccountBindPage.panelWidth2 - 0x1E - arrowWidth * 2) / 2), startY);
        // The next row starts arrowHeight plus one gap lower, matching the arrowHeight term in
        // totalHeight.
        startY += arrowHeight + rowGap;

        // Both centred buttons share one width: the resTabThird image width plus 10 pixels.
        int labelW = BaseRes.getResWidth(resTabThird, 0) + 10;
        int itemIndex = 3;

        // two centred buttons
        for (int i = 0; i < 2; i++) {
            CommandBuffer.addCommand(itemKeys[itemIndex], 1, tabResIds[i],
                    tabResIds[i], null, labelW);
            MenuManager.addItemWithPosition(menuKey, itemKeys[itemIndex], startX
                    + ((AccountBindPage.panelWidth2 - 0x1E - labelW) / 2), startY);
            startY += spacingSmall + rowGap;
            itemIndex++;
        }
        // One more gap plus 7 pixels separates the centred buttons from the bottom row.
        startY += rowGap + 7;

        // three bottom buttons
        int btnW = (AccountBindPage.panelWidth2 - 27) / 3;
        for (int j = 0; j < 3; j++) {
            // Items 5 to 7 pair buttonResIds[j] with buttonLabels[j] in the same order.
            CommandBuffer.addCommand(itemKeys[itemIndex], 2, buttonResIds[j],
                    buttonResIds[j], buttonLabels[j], btnW);
            MenuManager.addItemWithPosition(menuKey, itemKeys[itemIndex], startX + btnW * j,
                    startY);
            itemIndex++;
        }
    }

    public static void logoutGfan() {
        GfanAPI.logout();
    }

    public static int pollInput() {
        if (loginState == 0) {
            // Returns the index handled by handleMenuInput, or -1 while the menu is not active.
            return handleMenuInput();
        }
        return -1;
    }

    public static int handleMenuInput() {
        //输入文本控件事件
        String accountInput = BaseInput.getText(account);
        // A non-empty result is taken once and then cleared; an empty result means nothing new, so
        // these inputs never set a field back to empty.
        if (!accountInput.equals("")) {
            accountText = accountInput;
            BaseInput.clearText(account);
        }

        String passwordInput = BaseInput.getText(passWord);
        if (!passwordInput.equals("")) {
            passwordText = passwordInput;
            BaseInput.clearText(passWord);
        }
        // The current values go to AccountBindPage on every call, whether or not an item was
        // chosen.
        AccountBindPage.setBCodeValue(accountText);
        AccountBindPage.setK1Value(passwordText);
        AccountBindPage.setECodeValue2(showPassword);
        String sCode = MenuManager.handleInput(menuKey, 3);

        // Updated even when nothing is chosen, so drawMenu can highlight the focused row.
        selectedIndex = MenuManager.getSelectedIndex(menuKey);
        // Only a returned code ending in "2" leads to an action; null or any other code returns
        // -1.
        if (sCode == null || !sCode.endsWith("2")) {
            return -1;
        }
        if (selectedIndex == 0) {
            // The text typed here comes back through BaseInput.getText(account) on a later call.
            BaseInput.showText(account, "机锋号", accountText, 0, 3, 16, 3, false);
        } else if (selectedIndex == 1) {
            BaseInput.showText(passWord, "密码", passwordText, 0, 6, 12, 3, true);
        } else if (selectedIndex == 2) {
            showPassword = !showPassword;
        } else if (selectedIndex == 3) {
            // With a non-empty account, login goes through AccountBindPage.checkHttpStyle;
            // otherwise GfanAPI.denglu is called.
            if (!"".equals(accountText)) {
                AccountBindPage.checkHttpStyle();
            } else {
                GfanAPI.denglu();
            }
        } else if (selectedIndex == 4) {
            PageMain.setStatus(2);
            StartMenuPage.initialize();
        } else if (selectedIndex == 5) {
            // Bottom button labelled 注册账号.
            GfanAPI.zhuce();
        } else if (selectedIndex == 6) {
            // Both remaining buttons reset the connection phase to 0 before changing the page.
            AccountBindPage.setConnPhase(0);
            AccountBindPage.resetState();
        } else if (selectedIndex == 7) {
            AccountBindPage.setConnPhase(0);
            AccountBindPage.pageState = 20;
            CountryPanel.showIllustration(AccountBindPage.authToken);
        }
        // Returns the selected index, also when no branch above matched it.
        return selectedIndex;
    }

    public static final short resBackground = 1629;
    public static final short resArrowIcon = 1740;
    public static final short resCheckIcon = 1745;
    public static final short resRadioIcon = 7726;
    public static final short resSelectedIcon = 1743;
    public static final short resTabFirst = 1755;
    public static final short resTabThird = 1760;
    public static final short resTabSecond = 1762;
    public static final short resButtonLeft = 1687;
    public static final short resButtonMid = 1689;

    public static final short[] tabResIds = {resTabFirst, resTabSecond,
            resTabThird};
    public static final short[] buttonResIds = {resButtonLeft, resIconSecond,
            resIconThird};
    public static final String[] buttonLabels = {"注册账号", "游戏设置", "游戏帮助"};

    public static void setBalance(int balance) {
        AccountMenu.balance = balance;
    }

    public static void setAuthLevel(int authLevel) {
        AccountMenu.authLevel = authLevel;
    }

    public static void setOrderId(String orderId) {
        AccountMenu.orderId = orderId;
    }

    public static void setSerialNumber(String serialNumber) {
        AccountMenu.serialNumber = serialNumber;
    }

    public static void setRechargeMoney(String rechargeMoney) {
        AccountMenu.rechargeMoney = rechargeMoney;
    }

    public static void setUsername(String username) {
        AccountMenu.username = username;
    }

    public static void setLoginAccount(String accountText) {
        // Clears the password and pushes both values to AccountBindPage and AnnounceInfo so all
        // three hold the same pair.
        AccountMenu.accountText = accountText;
        passwordText = "";
        AccountBindPage.setBCodeValue(accountText);
        AnnounceInfo.setAccount(AccountMenu.accountText);
        AccountBindPage.setK1Value(passwordText);
        AnnounceInfo.setPassword(passwordText);
    }

    public static void setMyOrderId(String myOrderId) {
        AccountMenu.myOrderId = myOrderId;
    }
    public static String accountText = "";
    public static String passwordText = "";
    public static boolean showPassword = true;
    public static String menuKey = "mainMenu";
    public static String[] itemKeys = {"i1", "i2", "b0", "b1", "b2", "b3",
            "b4", "b5",};
}
