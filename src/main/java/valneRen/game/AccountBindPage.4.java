package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.ClientInfo;
import valneRen.PageMain;
import valneRen.conn.NetClient;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import sdk.SdkLogin;
import sdk.UcSdk;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.ScrollView;

public class AccountBindPage {
    public static short detailWidth;
    public static int buttonImageWidth;
    public static short detailHeight;
    public static String[][] partitionServers;
    public static int buttonImageHeight;
    public static byte detailFocus;
    public static int smallImageWidth;
    public static final int PAGE_CHOOSE_COUNTRY = 60;
    public static int smallImageHeight;
    public static int loginStatus;
    public static final int PAGE_REFRESH = 61;
    public static int rowGap;
    public static final String accountKey2 = "account";
    public static int registStatus;
    public static int cellHeight;
    public static int cellWidth;
    public static int menuFocus;
    public static int visibleCount;
    public static int gridOffsetX;
    public static int panelX;
    public static int panelY;
    public static int leftArrowX;
    public static short[] partitionListRect;
    public static int topOffset;
    public static int panelWidth;
    public static int rightArrowX;
    public static byte partitionMode;
    public static int panelHeight;
    public static int arrowY;
    public static byte partitionSelected;
    public static short[] partitionFrame;
    public static byte countryStep;
    public static final int STEP_COUNT = 9;
    public static int partitionTop;
    public static final int RES_ICON = 1762;
    public static final short MAX_SCRIPT_ID = 1687;
    public static final short RES_DETAIL = 1690;
    public static int inputWidth;
    public static int inputHeight;
    public static String[] partitionNames;
    public static final int screenWidth = BaseUtil.getScreenW();
    public static final int BUTTON_H = TipPanel.getItemHeight(1);
    public static final int LINE_H = TipPanel.getItemHeight(2);
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int screenWidth2 = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static int returnButtonWidth;
    public static int accountButtonWidth;
    public static final short[] buttonIcons;
    public static final short[] linkIcons;
    public static final String[] linkLabels;
    public static String menuGroup;
    public static String[] menuItems;
    public static byte pageFlag;
    public static String userName;
    public static String password;
    public static String[] savedAccounts;
    public static String serverName;
    public static String[] serverNames;
    public static int focusIndex;
    public static short[] firstRowValues;
    public static short[] secondRowValues;
    public static short selectedGroup;
    public static short selectedValue;
    public static String playerName;
    public static short[][][] optionRects;
    public static short[][][] optionLinks;
    public static int scrollIndex;
    public static int selectedIndex;
    public static long selectTime;

    public static void layoutPartition() {
        PageMain.setStatus(4);
        clearPage();
        topOffset = 28;
        partitionTop = 28;
        int resHeight = BaseRes.getResHeight(1876, 0);
        int frameHeight = screenHeight;
        int frameWidth = TipPanel.innerWidth;
        short[][] icons = {{3464, 3463}, {3450, 3449}, {3460, 3459}, {3470, 3469}, {3436, 3435}, {3454, 3453},
                {3422, 3421}, {3414, 3413}, {3442, 3441}, {3466, 3465}, {3420, 3419}, {3486, 3485}, {3404, 3487},
                {3482, 3481}, {3484, 3483}, {3448, 3447}, {3408, 3407}, {3444, 3443}, {3412, 3411}, {3476, 3475},
                {3446, 3445}, {3410, 3409}, {3406, 3405}, {3426, 3425}, {3428, 3427}, {3452, 3451}, {3438, 3437},
                {3474, 3473}, {3430, 3429}, {3432, 3431}, {3480, 3479}, {3462, 3461}, {3424, 3423}, {3416, 3415},
                {3478, 3477}, {3440, 3439}, {3458, 3457}, {3418, 3417}, {3456, 3455}};
        String[] buttons = {"PartitionAccount", "PartitionReturn"};
        short[] buttonRes = {-1, 2547};
        // The frame is centred. Its height equals the screen height, so its top is always 0. For
        // example, a 480 px screen and an inner width of 400 give x = 40.
        short[] frame = {(short) ((screenWidth2 - frameWidth) / 2), (short) ((screenHeight - frameHeight) / 2),
                (short) frameWidth, (short) frameHeight};
        partitionFrame = frame;
        short[] tabRect = new short[4];
        tabRect[0] = (short) (frame[0] + 10);
        // With partitionTop 28 on a 320 px screen, the tab area spans y 63 to 285 and the buttons
        // sit 3 px below, at 288.
        tabRect[1] = (short) (frame[1] + 35 + partitionTop);
        tabRect[2] = (short) (frame[2] - 20);
        tabRect[3] = (short) (frame[3] - 70 - partitionTop);
        // Old menu and panel entries are removed first so that repeated layouts do not stack
        // duplicates.
        MenuManager.removeGroup("LoginPartition", true);
        ScrollPanelManager.removePanel("LoginPartition");
        CommandBuffer.addCommand(buttons[0], 8, buttonRes[0], buttonRes[0], "", accountButtonWidth);
        CommandBuffer.addCommand(buttons[1], 8, buttonRes[1], buttonRes[1], "", returnButtonWidth);
        if (MenuManager.addGroup("LoginPartition") == 0) {
            MenuManager.addItemWithPosition("LoginPartition", buttons[0], (short) (TipPanel.innerX + 10),
                    (short) (tabRect[1] + tabRect[3] + 3));
            // The return button is right-aligned with a 10 px margin inside the inner panel.
            MenuManager.addItemWithPosition("LoginPartition", buttons[1],
                    (short) (TipPanel.innerX + TipPanel.innerWidth - returnButtonWidth - 10),
                    (short) (tabRect[1] + tabRect[3] + 3));
        }
        ScrollPanelManager.addPanel("LoginPartition", tabRect);
        // the first name is skipped when the first partition has no servers
        for (int i = 0; i < partitionNames.length - (partitionServers[0].length <= 0 ? 1 : 0); i++) {
            String name = partitionNames[(partitionServers[0].length <= 0 ? 1 : 0) + i];
            // Each known name maps to a fixed icon pair. Any name not listed falls back to
            // icons[15].
            if (name.equals(TextRes.getText(1410, "di_\u63a8\u8350", null))) {
                ScrollPanelManager.addIcon("LoginPartition", icons[0], null);
            } else if (name.equals(TextRes.getText(1395, "di_\u5168\u90e8", null))) {
                ScrollPanelManager.addIcon("LoginPartition", icons[1], null);
            } else if (name.equals("\u53cc\u7ebf")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[2], null);
            } else if (name.equals("\u79fb\u52a8")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[3], null);
            } else if (name.equals("\u8054\u901a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[4], null);
            } else if (name.equals("\u4e09\u7ebf")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[5], null);
            } else if (name.equals("\u591a\u7ebf")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[6], null);
            } else if (name.equals("\u5317\u65b9")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[7], null);
            } else if (name.equals("\u5357\u65b9")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[8], null);
            } else if (name.equals("\u7f51\u901a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[9], null);
            } else if (name.equals("\u7535\u4fe1")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[10], null);
            } else if (name.equals("\u6700\u70ed")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[11], null);
            } else if (name.equals("\u6700\u65b0")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[12], null);
            } else if (name.equals("\u6700\u706b")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[13], null);
            } else if (name.equals("\u6700\u8fd1")) {
                // this tab gets no icon
            } else if (name.equals("\u5176\u4ed6")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[15], null);
            } else if (name.equals("IOS")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[16], null);
            } else if (name.equals("\u8bfa\u57fa\u4e9a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[17], null);
            } else if (name.equals("\u5b89\u5353")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[18], null);
            } else if (name.equals("\u667a\u80fd")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[19], null);
            } else if (name.equals("\u666e\u901a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[20], null);
            } else if (name.equals("IPHONE")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[21], null);
            } else if (name.equals("ANDROID")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[22], null);
            } else if (name.equals("\u6d77\u5916")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[23], null);
            } else if (name.equals("\u97e9\u56fd")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[24], null);
            } else if (name.equals("\u65e5\u672c")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[25], null);
            } else if (name.equals("\u7f8e\u56fd")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[26], null);
            } else if (name.equals("\u8d8a\u5357")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[27], null);
            } else if (name.equals("\u5408\u533a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[28], null);
            } else if (name.equals("\u6df7\u533a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[29], null);
            } else if (name.equals("\u7efc\u5408")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[30], null);
            } else if (name.equals("\u6311\u6218")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[31], null);
            } else if (name.equals("\u9ad8\u7ea7")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[32], null);
            } else if (name.equals("\u521d\u7ea7")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[33], null);
            } else if (name.equals("\u4e2d\u7ea7")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[34], null);
            } else if (name.equals("\u514d\u8d39")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[35], null);
            } else if (name.equals("\u6536\u8d39")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[36], null);
            } else if (name.equals("\u9053\u5177")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[37], null);
            } else if (name.equals("\u65f6\u95f4")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[38], null);
            } else {
                ScrollPanelManager.addIcon("LoginPartition", icons[15], null);
            }
        }
        // The list starts 5 px below the tab strip, whose height comes from resource 1876.
        int listTop = tabRect[1] + resHeight + 5;
        short[] listRect = {(short) (tabRect[0] + 5), (short) listTop, (short) (tabRect[2] - 10),
                (short) (tabRect[1] + tabRect[3] - listTop - 5)};
        partitionListRect = listRect;
        // The scroll area is inset 3 px at the top and bottom, so its height is reduced by 6.
        ScrollList.setArea("LoginPartition",
                new short[]{listRect[0], (short) (listRect[1] + 3), listRect[2], (short) (listRect[3] - 6)});
        // The selection resets to -1 on every layout.
        partitionSelected = -1;
        partitionMode = 2;
    }

    public static void enterGame() {
        BaseInput.clearState();
        setPage(36);
        if (ConfigStore.canQuickEnter()) {
            // Credentials are saved before any resources are released.
            ConfigStore.saveAccount(PlayerData.getUserName(), PlayerData.getPassword());
            BasePaint.clearImage("loginBakImage");
            BasePaint.clearImage(StartMenuPage.backgroundImage);
            BaseRes.clearAllImg();
            // On j2me only images are freed and the other resources stay loaded.
            if (!GameConfig.getOs().equals("j2me")) {
                BaseRes.clearRes();
            }
            ConfigStore.needLogin = false;
            CartonScene.loadScene(2);
            PageMain.setStatus(64);
            CartonScene.setNextMode(1);
        } else {
            requestEnterGame();
        }
    }

    public static int updateCountry() {
        byte step = countryStep;
        if (step == 0) {
            updateCountryList();
        } else if (step == 2) {
            int result = updateCountryDetail();
            // A result of 0 goes back to the country list. A result of 1 stamps selectTime before
            // switching to page 23.
            if (result == 0) {
                showCountryList((short) 0);
            } else if (result == 1) {
                selectTime = getCurrentTime();
                setPage(23);
            }
        } else if (step == 4 && CountryPage.updateDialog() == 0) {
            countryStep = 0;
        }
        // The return value is always -1.
        return -1;
    }

    public static void drawCountry() {
        byte step = countryStep;
        if (step == 0) {
            drawCountryList();
        } else if (step == 2) {
            drawCountryDetail();
        } else if (step == 4) {
            CountryPage.drawDialog(null, (short) 3139);
        }
    }

    public static void startSdkLogin() {
        topOffset = 0;
        // The two UC channels log in through UcSdk and all others through SdkLogin. The window
        // opens either way.
        if (!GameConfig.getChannel().equals("UCZBIOS") && !GameConfig.getChannel().equals("UCDWSGIOS")) {
            SdkLogin.login();
        } else {
            UcSdk.login();
        }
        MainWindow.open(true);
    }

    public static void requestLogin(String userName, String password, String serverKey) {
        // The "@sgzbapp" suffix is added only for the two UC channels and only when the account
        // type equals types[1].
        String account = (GameConfig.getChannel().equals("UCZBIOS") || GameConfig.getChannel().equals("UCDWSGIOS"))
                && AccountType.getType().equals(AccountType.types[1])
                ? userName + "@sgzbapp" : userName;
        String clientParams = "cType=" + ClientInfo.getClientType() + "&cVersion=" + ClientInfo.getClientVersion();
        NetClient.send(0,
                buildLoginQuery(serverKey, account, password, ClientInfo.getDeviceId(), ClientInfo.getPlatform(),
                        clientParams, ClientInfo.getPlatform(),
                        "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91"));
    }

    public static int updateCountryDetail() {
        // A zero from the window update also yields 0, the same result as the return button.
        if (MainWindow.update() == 0) {
            return 0;
        }
        byte focus = detailFocus;
        int textFocus = 3;
        // The || binds looser than the &&. Focus leaves the text when the view update returns 2,
        // or when the content height fits (rect[3] >= rect[7]) while the text has focus.
        if (ScrollView.update("countrydetail", focus == 0 ? 3 : 2) == 2
                || ScrollView.getRect("countrydetail")[3] >= ScrollView.getRect("countrydetail")[7]
                && detailFocus == 0) {
            detailFocus = 1;
            BaseInput.clearState();
        }
        // Key 1 on the first button hands focus back to the scrolling text.
        if (detailFocus == 1 && MenuManager.getSelectedIndex("countrydetail") == 0
                && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
            detailFocus = 0;
            BaseInput.clearState();
        }
        // These two keys jump straight to the first or the last button.
        if (BaseInput.isSingleKeyPressed(131072)) {
            detailFocus = 1;
            TipPanel.onFocusJump();
            MenuManager.setSelectedIndex("countrydetail", 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            detailFocus = 1;
            TipPanel.onFocusJump();
            MenuManager.setSelectedIndex("countrydetail", MenuManager.getItemCount("countrydetail") - 1);
            BaseInput.clearState();
        }
        String action = MenuManager.getActionItem("countrydetail", detailFocus != 1 ? 2 : textFocus);
        // Only actions ending in "2" are acted on. The prefix picks 1 for join, 0 for return and 2
        // for force.
        if (action.endsWith("2")) {
            String[] buttons = {"countrydetail_join", "countrydetail_return", "countrydetail_force"};
            if (action.startsWith(buttons[0])) {
                return 1;
            }
            if (action.startsWith(buttons[1])) {
                return 0;
            }
            if (action.startsWith(buttons[2])) {
                return 2;
            }
        }
        return -1;
    }

    public static void drawCountryDetail() {
        MainWindow.drawTitle((short) 8894);
        MenuManager.draw("countrydetail", detailFocus == 1, false);
        short[] content = MainWindow.contentRect;
        int panelLeft = content[0] + 5;
        int top = content[4] + 5;
        TipPanel.drawPanel(5, panelLeft, top, detailWidth, detailHeight);
        int left = panelLeft + 5;
        short flagRes = TipPanel.getIconRes(CountryFlags.getFlagIndex(CountryPage.countryTag), 0);
        int resHeight = BaseRes.getResHeight(flagRes, 0);
        int resWidth = BaseRes.getResWidth(flagRes, 0);
        BaseRes.drawPng(flagRes, left, top, 0);
        String title = CountryPage.countryName + "(" + CountryPage.countryTag + ")";
        int textX = resWidth + left + 5;
        TipPanel.drawText(title, textX, top + 3, 0, 16383799);
        TipPanel.drawText(TextRes.getText(330, "di_\u56fd\u738b", null) + ":" + CountryPage.kingName, textX,
                resHeight / 2 + top, 0, 13421772);
        TipPanel.drawLine(left, top + (resHeight + 5) - 2, 10, detailWidth - 10, "", false);
        short[] view = ScrollView.getRect("countrydetail");
        short viewX = view[0];
        short viewY = view[1];
        short viewW = view[2];
        // When no scroll bar is drawn, the clip widens by 20 into the bar's space.
        int clipWidth = viewW + (ScrollView.drawScrollBar("countrydetail", view[0] + viewW, view[1] + 5,
                view[3] - 10) ? 0 : 20);
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(viewX, viewY, clipWidth, view[3]);
        String[] labels = {TextRes.getText(190, "di_\u89c4\u6a21", null),
                TextRes.getText(331, "di_\u6548\u7387", null),
                TextRes.getText(332, "di_\u6392\u540d", null),
                TextRes.getText(1892, "di_\u6807\u9898\u79d1\u6280", null) + ":",
                TextRes.getText(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ":",
                TextRes.getText(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
                TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ":"};
        String[] values = {CountryPage.scale, CountryPage.efficiency + "%", "" + CountryPage.rank,
                CountryPage.techLevel + TextRes.getText(1586, "di_\u7ea7", null), "" + CountryPage.cityCount,
                "" + CountryPage.memberCount, "" + CountryPage.merit};
        for (int row = 0; row < 7; row++) {
            String label = labels[row];
            // Rows shift up by the scroll offset view[5]. For example, with fontHeight 16 row 3
            // draws at viewY - view[5] + 48.
            int rowTop = viewY - view[5];
            int lineHeight = fontHeight;
            TipPanel.drawText(label, viewX + 5, rowTop + row * lineHeight, 0, 3381657);
            TipPanel.drawText(values[row], BasePaint.getStringWidth(labels[row]) + viewX + 5,
                    viewY - view[5] + lineHeight * row, 0, 8321219);
        }
        // The notice starts below the seven stat rows plus 5 px and scrolls by the same offset.
        int noticeTop = viewY + 7 * fontHeight;
        BasePaint.setColor(3328089);
        String notice = CountryPage.notice;
        int noticeX = viewX + 5;
        int noticeY = noticeTop + 5;
        BasePaint.drawStringRect(notice, noticeX, noticeY - view[5], noticeX, noticeY, clipWidth - 10, view[3] - 10);
        // Restoring the saved clip keeps later drawing from being cut to the view.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void layoutAccountMenu() {
        topOffset = 0;
        menuFocus = 0;
        inputHeight = BasePaint.getFontHeight() + 6;
        buttonImageWidth = BaseRes.getResWidth(1740, 0);
        buttonImageHeight = BaseRes.getResHeight(1740, 0);
        smallImageWidth = BaseRes.getResWidth(1745, 0);
        smallImageHeight = BaseRes.getResHeight(1745, 0);
        int contentHeight = inputHeight * 2 + buttonImageHeight + BUTTON_H * 2 + LINE_H * 2;
        // Exactly nine gaps are spent below. These are the one at the top, one after each input
        // and the image, one after each of the two buttons, the extra one before the links, and
        // one after each link row. For example, panelHeight 400 and contentHeight 250 give (400 -
        // 250 - 30) / 9 = 13. A taller content height makes the gap negative.
        rowGap = (panelHeight - contentHeight - 30) / 9;
        // The inputs leave room for resource 1751's width plus 4 px beside them.
        inputWidth = panelWidth - 30 - (BaseRes.getResWidth(1751, 0) + 4);
        int left = panelX + 15;
        MenuManager.removeGroup(menuGroup, true);
        MenuManager.addGroup(menuGroup);
        int y = panelY + rowGap + 15;
        CommandBuffer.addSimpleCommand(menuItems[0], inputWidth, inputHeight);
        MenuManager.addItemWithPosition(menuGroup, menuItems[0], left, y);
        int rowHeight = inputHeight;
        y += rowGap + rowHeight;
        CommandBuffer.addSimpleCommand(menuItems[1], inputWidth, rowHeight);
        MenuManager.addItemWithPosition(menuGroup, menuItems[1], left, y);
        y += inputHeight + rowGap;
        CommandBuffer.addSimpleCommand(menuItems[2], buttonImageWidth + 30, smallImageHeight);
        // The image item is centred as if it were two button images wide.
        MenuManager.addItemWithPosition(menuGroup, menuItems[2], (panelWidth - 30 - buttonImageWidth * 2) / 2 + left, y);
        y += buttonImageHeight + rowGap;
        int buttonWidth = BaseRes.getResWidth(1760, 0) + 10;
        // menuItems is read in order: 0 and 1 are the inputs, 2 is the image, 3 and 4 are the
        // buttons, and 5 to 10 are the link icons, so it needs at least 11 entries.
        int item = 3;
        for (int i = 0; i < 2; i++) {
            String id = menuItems[item];
            short[] icons = buttonIcons;
            CommandBuffer.addCommand(id, 1, icons[i], icons[i], null, buttonWidth);
            MenuManager.addItemWithPosition(menuGroup, menuItems[item], (panelWidth - 30 - buttonWidth) / 2 + left, y);
            y += BUTTON_H + rowGap;
            item++;
        }
        y += rowGap + 7;
        // Each row holds three links, each a third of the width less 18 px. The row starts 6 px
        // left of the other items.
        int iconWidth = (panelWidth - 18) / 3;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 3; col++) {
                String id = menuItems[item];
                short[] icons = linkIcons;
                int index = row * 3 + col;
                CommandBuffer.addCommand(id, 2, icons[index], icons[index], linkLabels[index], iconWidth);
                MenuManager.addItemWithPosition(menuGroup, menuItems[item], left - 6 + iconWidth * col, y);
                item++;
            }
            y += LINE_H + rowGap;
        }
    }

    public static void requestChangePassword(String userName, String oldPassword, String newPassword,
            String repeatPassword) {
        NetClient.send(2,
                "system/user/password.action?username="
                + (GameConfig.getChannel().equals("UCZBIOS") || GameConfig.getChannel().equals("UCDWSGIOS")
                        ? userName + "@sgzbapp" : userName)
                + "&oldPassword=" + oldPassword
                + "&newPassword=" + newPassword + "&repeatPassword=" + repeatPassword);
    }

    public static void updateCreateRole() {
        String text = BaseInput.getText("registPlayername");
        // An empty input never overwrites a name already held.
        if (!text.equals("")) {
            playerName = text;
        }
        // On platform 3 the text field is shown again on every update with the current name.
        if (BaseExt.getCurPatForm() == 3) {
            playerName = BaseInput.getText("registPlayername", playerName);
            BaseInput.showText(1, "registPlayername", TextRes.getText(169, "di_\u540d\u5b57", null), playerName,
                    0, 3, 10, 0, false);
        }
        if (BaseInput.isPointerAction(1, leftArrowX, arrowY, BaseRes.getResWidth(1644, 0),
                BaseRes.getResHeight(1644, 0))) {
            int focus = focusIndex;
            if (focus > 0) {
                focusIndex = focus - 1;
            }
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, rightArrowX, arrowY, BaseRes.getResWidth(1644, 0),
                BaseRes.getResHeight(1644, 0))) {
            int focus = focusIndex;
            short[][][] rects = optionRects;
            // The right arrow stops at the last grid cell and never reaches the entries after the
            // grid. The left arrow stops at 0.
            if (focus < rects[0].length + rects[1].length - 1) {
                focusIndex = focus + 1;
            }
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, leftArrowX + gridOffsetX, optionRects[0][0][1], cellWidth * 3,
                cellHeight * 2)) {
            int column = (BaseInput.getPointX() - (leftArrowX + gridOffsetX)) / cellWidth;
            int pointY = BaseInput.getPointY();
            short[][][] rects = optionRects;
            // a focus of 100 or more marks a chosen entry
            focusIndex = ((pointY - rects[0][0][1]) / cellHeight == 1 ? rects[0].length : 0) + column + scrollIndex
                    + 100;
            BaseInput.clearState();
        }
        // moveGridFocus may return a plain focus, index + 100 to activate an entry, or -(index +
        // 100) to move focus without activating.
        int moved = TipPanel.moveGridFocus(focusIndex, optionRects, optionLinks, 0, 0, 3);
        focusIndex = moved;
        // Focus indices run first-row cells, then second-row cells, then the name field, the
        // submit entry and the partition entry.
        if (moved >= 100) {
            int chosen = moved - 100;
            focusIndex = chosen;
            short[][][] rects = optionRects;
            // Picking a cell stores its value and moves focus to the name field. The first row
            // sets selectedGroup 1 and the second row sets 0.
            if (chosen < rects[0].length) {
                selectedGroup = 1;
                selectedIndex = chosen;
                selectedValue = firstRowValues[chosen];
                focusIndex = rects[0].length + rects[1].length;
            } else if (chosen < rects[0].length + rects[1].length) {
                selectedGroup = 0;
                selectedIndex = chosen;
                // Second-row indices follow the first row, so the row length is subtracted. For
                // example, chosen 8 with a first row of 5 reads secondRowValues[3].
                selectedValue = secondRowValues[chosen - rects[0].length];
                focusIndex = rects[0].length + rects[1].length;
            } else if (chosen == rects[0].length + rects[1].length) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registPlayername",
                        TextRes.getText(169, "di_\u540d\u5b57", null), playerName, 0, 3, 10, 0, false);
            } else if (chosen == rects[0].length + rects[1].length + 1) {
                submitCreateRole();
            } else if (chosen == rects[0].length + rects[1].length + 2) {
                layoutPartition();
            }
        } else if (moved <= -100) {
            focusIndex = -moved - 100;
        }
        int focus = focusIndex;
        // Only grid cells drive scrolling. Focus on the name, submit or partition entries leaves
        // scrollIndex unchanged.
        if (focus >= 0) {
            short[][][] rects = optionRects;
            if (focus < rects[0].length + rects[1].length) {
                // Position is 1-based within the focused cell's own row. The list scrolls just far
                // enough to keep that cell in the last visible slot. For example, visibleCount 3
                // and the fifth cell of a row give scrollIndex 2.
                int position = focus - (focus >= rects[0].length ? rects[0].length : 0) + 1;
                int visible = visibleCount;
                if (position - visible > 0) {
                    scrollIndex = position - visible;
                } else {
                    scrollIndex = 0;
                }
            }
        }
    }
}
