/*
 * Drives the login, option-menu and quit screens around BaiduAPI, with loginMode as the shared
 * switch. enterMode records the mode, then either copies a logged-in account into AccountBindPage
 * and AnnounceInfo before routing onward, opens the SDK login, or builds the option menu. Each
 * frame handleBack draws and handleInput reacts according to loginMode, and exitPending switches
 * the option screen between menu navigation and a yes/no quit dialog.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.BaiduAPI;

import valneRen.PageMain;
import valneRen.data.TextRes;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.CityMapPage;
import valneRen.game.ConfigStore;
import valneRen.game.CountryPanel;
import valneRen.game.LoadingScreen;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;
import valneRen.gameHD.ActiveDegreePage;
import ui.CommandBuffer;
import ui.MenuManager;

/**
 * Baidu mobile game login manager.
 *
 * This class enters the Baidu login dialog, stores the returned account data,
 * shows the game option menu, starts Baidu charge requests and exits through
 * the Baidu SDK gameExit flow.
 */
public class BaiduLoginManager {
    /**
     * One of MODE_LOGIN, MODE_OPTION or MODE_EXIT; handleBack and handleInput act only for the
     * first two, so MODE_EXIT draws and handles nothing here.
     */
    public static byte loginMode;

    public static final byte MODE_LOGIN = 0;

    public static final byte MODE_OPTION = 1;

    public static final byte MODE_EXIT = 2;

    /**
     * Held as a byte, so setPendingResult keeps only the low 8 bits of its argument.
     */
    public static byte pendingResult = -1;

    /**
     * True while the quit dialog is open: set by option index 5, cleared by a "no" answer (result
     * 1) or by rebuilding the menu in showOptionMenu.
     */
    public static boolean exitPending;

    /**
     * Acts only when the SDK reports -300: it clears account and announcement data, blanks the
     * token, marks pages for reload, drops the wait flag, sets status 71 as both temporary and
     * current, and restarts login with AnnounceInfo.state at 1.
     */
    public static void onLoginExpired() {
        if (BaiduAPI.getLoginState() == -300) {
            AccountBindPage.clearPageData();
            AnnounceInfo.resetData();
            AnnounceInfo.setAccessToken("");
            ActiveDegreePage.needRefresh = true;
            CityMapPage.reloadAll();
            TipPanel.setWaitFlag(false);
            PageMain.setTempStatus(71);
            PageMain.setStatus(71, false);
            AnnounceInfo.state = 1;
            AnnounceInfo.restartLogin();
        }
    }

    /**
     * In login mode the frame or the current page is chosen by ConfigStore.getMode(), with the tip
     * panel drawn last so it stays on top.
     */
    public static void handleBack() {
        if (loginMode == MODE_LOGIN) {
            if (ConfigStore.getMode() == 0) {
                AccountBindPage.drawFrame(1628);
            } else {
                AccountBindPage.drawCurrentPage();
            }
            TipPanel.drawDefaultPanel();
        } else if (loginMode == MODE_OPTION) {
            showGameOption();
        }
    }

    public static void showGameOption() {
        AccountBindPage.drawFrame(1628);
        MenuManager.drawGroupFull("gameoption", true, true);
        if (exitPending) {
            TipPanel.drawDefaultPanel();
        }
    }

    public static void exitGame() {
        BaiduAPI.gameExit();
    }

    /**
     * The login branch returns early, so MODE_OPTION reaches showOptionMenu and MODE_EXIT only
     * records the mode.
     */
    public static void enterMode(byte mode) {
        loginMode = mode;
        if (mode == MODE_LOGIN) {
            // The same uin, app id and token go into both AccountBindPage and AnnounceInfo before
            // any login step, so later pages read one consistent account.
            if (BaiduAPI.isLogined()) {
                AccountBindPage.setUin(BaiduAPI.getUin());
                AccountBindPage.setAppId(BaiduAPI.getAppId());
                AccountBindPage.setAccessToken(BaiduAPI.getAccessToken());
                AnnounceInfo.setUin(BaiduAPI.getUin());
                AnnounceInfo.setAppId(BaiduAPI.getAppId());
                AnnounceInfo.setAccessToken(BaiduAPI.getAccessToken());

                if (ConfigStore.getMode() == 0) {
                    if (BaseIO.getHttpConnStyle() == 0) {
                        AccountBindPage.setConnPhase(0);
                        AccountBindPage.showServerListPanel(0x00000026);
                    } else {
                        AccountBindPage.enterLogin();
                    }
                } else {
                    AnnounceInfo.startLogin(3);
                }
            } else {
                // Not logged in: the SDK login is opened, and in config mode 0 a please-wait
                // message is shown with the wait flag cleared.
                BaiduAPI.login();
                if (ConfigStore.getMode() == 0) {
                    TipPanel.showMessage("请稍候..正进入登录界面..");
                    TipPanel.setWaitFlag(false);
                }
            }
            setPendingResult(-1);
            return;
        }

        if (mode == MODE_OPTION) {
            showOptionMenu();
        }
    }

    /**
     * Rebuilds the seven-item menu each time it is shown and resets exitPending, so an earlier
     * quit dialog is not redrawn.
     */
    public static void showOptionMenu() {
        loginMode = MODE_OPTION;
        AccountBindPage.pageState = 0x00000026;

        String baseMenuId = "gameoption";
        String[] itemIds = {
                baseMenuId + "_set",
                baseMenuId + "_manage",
                baseMenuId + "_help",
                baseMenuId + "_net",
                baseMenuId + "_about",
                baseMenuId + "_quit",
                baseMenuId + "_return"
        };

        MenuManager.removeGroup("gameoption", true);
        CommandBuffer.addCommand(itemIds[0], 2, 3086, 3086, "游戏设置", AccountBindPage.panelWidth2 / 2);
        CommandBuffer.addCommand(itemIds[1], 2, 3087, 3087, "游戏管理", AccountBindPage.panelWidth2 / 2);
        CommandBuffer.addCommand(itemIds[2], 2, 3081, 3081, "游戏帮助", AccountBindPage.panelWidth2 / 2);
        CommandBuffer.addCommand(itemIds[3], 2, 3083, 3083, "访问官网", AccountBindPage.panelWidth2 / 2);
        CommandBuffer.addCommand(itemIds[4], 2, 3084, 3084, "关于游戏", AccountBindPage.panelWidth2 / 2);
        // Items 5 and 6 use different labels and command ids. Index 5 asks for
        // confirmation, while index 6 returns to the start menu.
        CommandBuffer.addCommand(itemIds[5], 2, 3085, 3085, "退出游戏", AccountBindPage.panelWidth2 / 2);
        CommandBuffer.addCommand(itemIds[6], 2, 3082, 3082, "返回菜单", AccountBindPage.panelWidth2 / 2);

        if (MenuManager.addGroup(baseMenuId) == 0) {
            int itemX = AccountBindPage.baseX + AccountBindPage.panelWidth2 / 4;
            int itemHeight = TipPanel.getItemHeight(1);
            // Splits the free height into eight equal gaps around seven items after reserving 60
            // pixels; e.g. panelHeight2 400 and item height 30 give (400 - 210 - 60) / 8 = 16, so
            // the first item sits at baseY + 46 and each next one 46 pixels lower.
            int gap = (AccountBindPage.panelHeight2 - itemHeight * 7 - 60) / 8;
            int itemY = AccountBindPage.baseY + 30 + gap;

            MenuManager.addItemWithPosition(baseMenuId, itemIds[0], itemX, itemY);
            MenuManager.addItemWithPosition(baseMenuId, itemIds[1], itemX, itemY + itemHeight + gap);
            MenuManager.addItemWithPosition(baseMenuId, itemIds[2], itemX, itemY + (itemHeight + gap) * 2);
            MenuManager.addItemWithPosition(baseMenuId, itemIds[3], itemX, itemY + (itemHeight + gap) * 3);
            MenuManager.addItemWithPosition(baseMenuId, itemIds[4], itemX, itemY + (itemHeight + gap) * 4);
            MenuManager.addItemWithPosition(baseMenuId, itemIds[5], itemX, itemY + (itemHeight + gap) * 5);
            MenuManager.addItemWithPosition(baseMenuId, itemIds[6], itemX, itemY + (itemHeight + gap) * 6);
        }

        exitPending = false;
    }

    public static void logoutBaidu() {
        BaiduAPI.logout();
    }

    /**
     * The amount string is parsed and multiplied by 10 before sending, e.g. "6" becomes 60.
     */
    public static void chargeWithBaidu(String orderId, String diamond) {
        BaiduAPI.charge(orderId, BaseUtil.intValue(diamond) * 10);
    }

    /**
     * In login mode the wait flag is cleared once waitForResult() is negative or config mode is
     * not 0.
     */
    public static void handleInput() {
        if (loginMode == MODE_LOGIN) {
            if (TipPanel.waitForResult() < 0 || ConfigStore.getMode() != 0) {
                TipPanel.setWaitFlag(false);
            }
        } else if (loginMode == MODE_OPTION) {
            handleOptionSelect();
        }
    }

    /**
     * While the quit dialog is open only its answer is read: 0 sets page status 0 and notifies the
     * loading screen, 1 closes the dialog, anything else keeps it open for the next frame.
     */
    public static void handleOptionSelect() {
        if (exitPending) {
            int result = TipPanel.waitForResult();
            if (result == 0) {
                PageMain.setStatus(0);
                LoadingScreen.onScreenChanged(1);
            } else if (result == 1) {
                exitPending = false;
            }
            return;
        }

        String result = MenuManager.handleInput("gameoption", 3);
        // Only a result ending in "2" is a confirmed choice; anything else is ignored this frame.
        if (!result.endsWith("2")) {
            return;
        }

        // Indices follow the itemIds order in showOptionMenu, so reordering the commands there
        // changes which action runs here.
        byte selected = MenuManager.getSelectedIndex("gameoption");
        if (selected == 0) {
            AccountBindPage.setConnPhase(0x00000026);
            AccountBindPage.resetState();
        } else if (selected == 1) {
            AccountBindPage.setConnPhase(0x00000026);
            AccountBindPage.layoutAccountMenu();
        } else if (selected == 2) {
            AccountBindPage.setConnPhase(0x00000026);
            AccountBindPage.pageState = 20;
            CountryPanel.showIllustration(AccountBindPage.authToken);
        } else if (selected == 3) {
            TipPanel.showConfirm(TextRes.getText(0x00000044, "di_提示未开放", null));
        } else if (selected == 4) {
            TipPanel.showConfirm("GameBox出品\n新游网络发行\n科技与数字[2013]63号");
        } else if (selected == 5) {
            exitPending = true;
            TipPanel.showDialog(TextRes.getText(0x00000876, "di_是退出游戏", null), 0);
        } else if (selected == 6) {
            StartMenuPage.initialize();
            PageMain.setStatus(2);
        }
    }

    /**
     * Narrowing cast: values outside -128..127 wrap, e.g. 200 is stored as -56.
     */
    public static void setPendingResult(int value) {
        pendingResult = (byte) value;
    }
}
