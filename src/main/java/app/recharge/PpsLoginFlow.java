/*
 * Runs a login state machine around PpsAPI through dispatchFlow, which acts on flowState. The
 * setup step configures HTTP once, then runs the tip until it returns 0 and moves to login. The
 * login step waits until accountName, serverId or roleId differs from the blanks that startLogin
 * set. It then passes them to Login or LoginNew and moves to the create step, where MainMenu.run
 * executes. In the idle step, dispatchFlow sets page status 2 and reinitialises MainMenu.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.PpsAPI;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;

public class PpsLoginFlow {
    public static final int STEP_SETUP = 3;
    public static final int STEP_IDLE = 0;
    public static final int STEP_CREATE = 2;
    public static final int STEP_LOGIN = 1;
    public static int flowState = STEP_IDLE;
    public static String accountName;
    public static int serverId;
    public static String roleId;
    public static String statusText = "";
    public static boolean networkConfigured;

    public static void startLogin() {
        accountName = "";
        serverId = 0;
        roleId = "";
        flowState = STEP_LOGIN;
        PpsAPI.login();
    }

    public static void switchAccount() {
        PpsAPI.changeAccount();
    }

    public static void createRoleFlow() {
        PpsAPI.createRole();
    }

    public static void openVersionUi() {
        MainMenu.draw();
    }

    public static void enterGameFlow() {
        PpsAPI.enterGame();
    }

    public static void startPay() {
        PpsAPI.pay();
    }

    public static void beginNetworkSetup() {
        // Clearing the flag makes the next configureNetwork call do the HTTP configuration instead
        // of running the tip.
        networkConfigured = false;
        flowState = STEP_SETUP;
        UtilAPI.initComConnectTip("正在为你适配网络，请稍候...");
        UtilAPI.setIsTimeoutRetip(false);
    }

    public static void configureNetwork() {
        if (!networkConfigured) {
            String httpAddr = GameDef.getPassportUrl();
            // The message depends on the result: -1 reports a failure with direct connection, 0
            // reports a proxy, and any other value reports a direct connection.
            int result = BaseIO.httpConfig(httpAddr);
            String inf;
            if (result == -1) {
                inf = "配置失败，默认使用连接方式：直连！";
            } else if (result == 0) {
                inf = "配置成功，连接方式：代理！";
            } else {
                inf = "配置成功，连接方式：直连！";
            }
            UtilAPI.initComTip(inf);
            UtilAPI.setIsTimeoutRetip(false);
            networkConfigured = true;
        } else {
            // Every call after the configuration runs the tip, and a result of 0 advances to the
            // login step.
            int result = UtilAPI.runComTip();
            if (result == 0) {
                flowState = STEP_LOGIN;
            }
        }
    }

    public static void dispatchFlow() {
        if (flowState == STEP_LOGIN) {
            // Any one non-blank value is enough to proceed: an account of "" with serverId 5 still
            // moves to STEP_CREATE.
            if (!"".equals(accountName) || serverId != 0 || !"".equals(roleId)) {
                flowState = STEP_CREATE;
                Login.setIsCheck(false);

                int connectionType = GameManager.getClientUiLevel();

                // Connection type 0 binds through Login; any other type logs in through
                // LoginNew.
                if (connectionType == 0) {
                    Login.setAccount(accountName);
                    // The server id is passed as text, so 12 becomes "12".
                    Login.setSessionId("" + serverId);
                    Login.setPassword(roleId);
                    Login.passportLogin();
                } else {
                    LoginNew.setAccount(accountName);
                    LoginNew.setCSID("" + serverId);
                    LoginNew.setPassword(roleId);
                    LoginNew.gotoBeginNext(3);
                }
            }
        } else if (flowState == STEP_IDLE) {
            PageMain.setStatus(2);
            MainMenu.init();
        } else if (flowState == STEP_SETUP) {
            configureNetwork();
        } else if (flowState == STEP_CREATE) {
            MainMenu.run();
        }
    }

    /**
     * MainMenu is reinitialised and the state returns to idle, so the next dispatchFlow takes the
     * idle branch again.
     */
    public static void resetFlow() {
        MainMenu.init();
        flowState = STEP_IDLE;
    }
}
