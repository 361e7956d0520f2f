/*
 * Drives a channel login as a state machine stepped by runLogin. Status 0 opens the main menu or
 * LoginNew, and login() clears the credentials before calling ChinashouyouAPI.login(). Status 1
 * waits for them, status 3 runs HTTP configuration, and status 2 runs the main menu after the
 * credentials go to Login or LoginNew.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.ChinashouyouAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class Chinashouyou {
    public static final int STATUS_HTTPCONFIG = 3;
    public static final int STATUS_INIT = 0;
    public static final int STATUS_MAINMENU = 2;
    public static final int STATUS_RUNLOGIN = 1;
    static boolean isConfiged;
    public static int status = 0;
    public static String sign;
    public static String timestamp;
    public static String userId;

    public static void drawLogin() {
        MainMenu.draw();
    }

    static void initHttpConfig() {
        isConfiged = false;
        status = 3;
        UtilAPI.initComConnectTip("\u6b63\u5728\u4e3a\u4f60\u9002\u914d\u7f51\u7edc\uff0c\u8bf7\u7a0d\u5019...");
        UtilAPI.setTipIsAlph(false);
    }

    public static void initLogin() {
        MainMenu.init();
        status = 0;
    }

    public static void login() {
        userId = "";
        timestamp = "";
        sign = "";
        status = 1;
        ChinashouyouAPI.login();
    }

    /**
     * Takes LoginNew's key only when CLIENT_UI_LEVLE is 1, while runLogin branches on
     * getClientUiLevel() == 0, so other level values pick Login here and LoginNew there.
     */
    public static void pay() {
        String severId = Login.curTargetKey;
        if (GameManager.CLIENT_UI_LEVLE == 1) {
            severId = LoginNew.partition_choosed_key;
        }
        ChinashouyouAPI.pay(severId, Recharge.order);
    }

    static void runHttpConfig() {
        String tip = "";
        // The first call after initHttpConfig runs the configuration and opens a tip for its
        // result (-1, 0 or other); later calls run that tip and return to status 1 once it yields
        // 0.
        if (!isConfiged) {
            int connectStyle = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
            if (connectStyle == -1) {
                tip = "\u914d\u7f6e\u5931\u8d25\uff0c\u9ed8\u8ba4\u4f7f\u7528\u8fde\u63a5\u65b9\u5f0f\uff1a\u76f4\u8fde\uff01";
            } else if (connectStyle == 0) {
                tip = "\u914d\u7f6e\u6210\u529f\uff0c\u8fde\u63a5\u65b9\u5f0f\uff1a\u4ee3\u7406\uff01";
            } else {
                tip = "\u914d\u7f6e\u6210\u529f\uff0c\u8fde\u63a5\u65b9\u5f0f\uff1a\u76f4\u8fde\uff01";
            }
            UtilAPI.initComTip(tip);
            UtilAPI.setTipIsAlph(false);
            isConfiged = true;
        } else if (UtilAPI.runComTip() == 0) {
            status = 1;
        }
    }

    public static void runLogin() {
        if (status == 1) {
            // Proceeds once any of the three values is non-empty; while all three are empty it
            // keeps waiting.
            if (!("".equals(userId) && "".equals(timestamp) && "".equals(sign))) {
                // Connection style 0 sends the flow through status 3, which ends back at status 1,
                // so this check runs again.
                if (BaseIO.getHttpConnStyle() == 0) {
                    initHttpConfig();
                } else {
                    status = 2;
                    Login.setIsCheck(false);
                    if (GameManager.getClientUiLevel() == 0) {
                        Login.setAccount(userId);
                        // timestamp is passed as the session id and sign as the password.
                        Login.setSessionId(timestamp);
                        Login.setPassword(sign);
                        Login.passportLogin();
                    } else {
                        LoginNew.setAccount(userId);
                        LoginNew.setCSID(timestamp);
                        LoginNew.setPassword(sign);
                        LoginNew.gotoBeginNext(3);
                    }
                }
            }
        } else if (status == 0) {
            // Nothing here changes status, so this branch repeats on every runLogin until login()
            // or another caller sets it.
            if (GameManager.getClientUiLevel() == 0) {
                PageMain.setStatus(2);
                MainMenu.init();
            } else {
                LoginNew.init();
            }
        } else if (status == 3) {
            runHttpConfig();
        } else if (status == 2) {
            MainMenu.run();
        } else {
            status = 0;
        }
    }
}
