package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.LenovoAPI;

import valneRen.PageMain;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;

/**
 * Lenovo SDK recharge handler.
 *
 * <p>Manages login state and payment initiation for the Lenovo channel.</p>
 *
 */
public class LenovoSdk {

    /** Login state variable. */
    public static int loginState;
    /** Idle state: no login in progress. */
    public static final int STATE_IDLE = 0;
    /** Login wait state: waiting for SDK callback. */
    public static final int STATE_LOGIN_WAIT = 1;
    /** Logged-in state: processing during authenticated session. */
    public static final int STATE_LOGGED_IN = 2;
    /** Account name from the SDK login. */
    public static String loginAccount;
    /** Token from the SDK login. */
    public static String loginToken;


    /**
     * Paints the start menu.
     */
    public static void openMainMenu() {
        StartMenuPage.paint();
    }

    /**
     * Exits the SDK and returns to the system.
     */
    public static void exitSdk() {
        LenovoAPI.exit();
    }


    /**
     * Reinitializes the start menu and returns to the idle state.
     */
    public static void onLoginFailed() {
        StartMenuPage.initialize();
        // 0 is STATE_IDLE.
        loginState = 0;
    }

    /**
     * Initiates the Lenovo SDK login flow.
     *
     * <p>Resets login credentials to empty strings, sets state to
     * {@link #STATE_LOGIN_WAIT}, and calls {@link LenovoAPI#login()}.</p>
     */
    public static void startLogin() {
        // The old credentials are cleared so values from a previous login cannot look like a fresh
        // SDK callback.
        loginAccount = "";
        loginToken = "";
        // 1 is STATE_LOGIN_WAIT. It is set before login() so the next poll checks for credentials.
        loginState = 1;
        LenovoAPI.login();
    }

    /**
     * Initiates a payment via the Lenovo SDK.
     *
     * <p>Validates that the input is numeric and does not exceed 20000,
     * then calls {@link LenovoAPI#pay(String)}.</p>
     *
     * @param amount Payment amount (must be digits, max 20000)
     */
    public static void startPayment(String amount) {
        if (BaseUtil.isDigital(amount)) {
            // The limit is inclusive: "20000" is paid, "20001" is refused.
            if (BaseUtil.intValue(amount) > 20000) {
                TipPanel.showConfirm("\u8f93\u5165\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc720000");
            } else {
                LenovoAPI.pay(amount);
            }
        } else {
            TipPanel.showConfirm("\u8bf7\u8f93\u5165\u6570\u5b57");
        }
    }

    /**
     * Processes the current login state.
     *
     * <p>State 1 (wait): if account and token are both empty, transitions
     * back to idle; otherwise transitions to logged-in state and passes the
     * credentials on to the login page. State 0 (idle): reinitializes the
     * start menu. State 2 (logged in): delegates key handling to the
     * start menu.</p>
     */
    public static void handleLoginState() {
        int state = loginState;
        if (state == STATE_LOGIN_WAIT) {
            // Either value being non-empty counts as an arrival. A poll before the SDK has filled
            // either one drops the state back to idle.
            if (!"".equals(loginAccount) || !"".equals(loginToken)) {
                // The state is switched before submitting, so later polls handle keys instead of
                // resubmitting.
                loginState = STATE_LOGGED_IN;
                AccountBindPage.setLoginFlag(false);
                // Login mode 0 goes through AccountBindPage and any other mode through
                // AnnounceInfo. In both the account is used as the user name and the token as the
                // password.
                if (ConfigStore.getLoginMode() == 0) {
                    AccountBindPage.setAccount(loginAccount);
                    AccountBindPage.setPassword(loginToken);
                    AccountBindPage.setUserName(loginAccount);
                    AccountBindPage.submitLogin();
                } else {
                    AnnounceInfo.setAccount(loginAccount);
                    AnnounceInfo.setPassword(loginToken);
                    AnnounceInfo.setUserName(loginAccount);
                    AnnounceInfo.submitLogin();
                }
            } else {
                loginState = STATE_IDLE;
            }
        } else if (state == STATE_IDLE) {
            // In idle, every poll sets status 2 and reinitializes the start menu again.
            PageMain.setStatus(2);
            StartMenuPage.initialize();
        } else if (state == STATE_LOGGED_IN) {
            StartMenuPage.handleKeyInput();
        }
    }
}
