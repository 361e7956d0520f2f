package app.recharge;

import scriptAPI.extAPI.M360API;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.data.Role;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;

/**
 * 360 SDK handler.
 *
 * <p>Manages login state and payment initiation for the 360 channel.</p>
 *
 */
public class M360Sdk {

    /** Login state variable. */
    public static int loginState;
    /** Idle state: no login in progress. */
    public static final int STATE_IDLE = 0;
    /** Login wait state: waiting for SDK callback. */
    public static final int STATE_LOGIN_WAIT = 1;
    /** Logged-in state: processing during authenticated session. */
    public static final int STATE_LOGGED_IN = 2;
    /** Payment order ID for the 360 SDK payment flow. */
    public static String payOrderId = "";
    /** Payment validation callback URL. */
    public static String payValidateUrl;
    /** Token from the SDK login. */
    public static String loginToken = "";


    /**
     * Paints the start menu.
     */
    public static void openMainMenu() {
        MainMenu.draw();
    }


    /**
     * Reinitializes the start menu and returns to the idle state.
     */
    public static void onLoginFailed() {
        MainMenu.init();
        loginState = 0;
    }

    /**
     * Initiates the 360 SDK login flow.
     *
     * <p>Resets the login token to empty, sets state to {@link #STATE_LOGIN_WAIT},
     * and calls {@link M360API#login()}.</p>
     */
    public static void startLogin() {
        // The token is cleared before the state moves to 1, so a stale token is not taken as this
        // login's result.
        loginToken = "";
        loginState = 1;
        M360API.login();
    }

    /**
     * Initiates a payment via the 360 SDK.
     *
     * <p>Constructs the validation URL, then calls {@link M360API#userPay}.</p>
     */
    public static void startPayment() {
        // This is rebuilt from the first server URL on every payment. payOrderId is empty unless
        // setPayOrderId ran first.
        payValidateUrl = GameDef.PASSPORT_URLS[0] + "system/user/validate.action";
        M360API.userPay(payOrderId, payValidateUrl, Role.getId());
    }

    /**
     * Processes the current login state.
     *
     * <p>State 1 (wait): once a token has arrived, transitions to logged-in
     * and passes the token on to the login page if it is valid; if it is
     * "null" or "-1", resets to idle and shows a tip. State 0 (idle):
     * reinitializes the start menu if the login mode is 0. State 2 (logged in):
     * delegates key handling to the start menu. Any other state: resets to idle.</p>
     */
    public static void handleLoginState() {
        int state = loginState;
        if (state == STATE_LOGIN_WAIT) {
            // Unlike LenovoSdk, an empty token keeps waiting rather than returning to idle.
            if (!"".equals(loginToken)) {
                // The literal strings "null" and "-1" are treated as a failed login.
                if ("null".equals(loginToken) || "-1".equals(loginToken)) {
                    loginState = STATE_IDLE;
                    UtilAPI.initComTip("\u767b\u5f55\u5931\u8d25");
                } else {
                    loginState = STATE_LOGGED_IN;
                    Login.setIsCheck(false);
                    if (GameManager.getClientUiLevel() == 0) {
                        // The single token serves as account, user name and password.
                        Login.setAccount(loginToken);
                    Login.setSessionId(loginToken);
                    Login.setPassword(loginToken);
                    Login.passportLogin();
                } else {
                    LoginNew.setAccount(loginToken);
                    LoginNew.setCSID(loginToken);
                    LoginNew.setPassword(loginToken);
                    // Outside mode 0 the flow sets step 3 instead of calling submitLogin.
                    LoginNew.gotoBeginNext(3);
                }
                }
            }
        } else if (state == STATE_IDLE) {
            // The idle state reinitializes the menu only in login mode 0. In other modes it does
            // nothing.
            if (GameManager.getClientUiLevel() == 0) {
                PageMain.setStatus(2);
                MainMenu.init();
            }
        } else if (state == STATE_LOGGED_IN) {
            MainMenu.run();
        } else {
            // Any unknown state is forced back to idle.
            loginState = STATE_IDLE;
        }
    }

    /**
     * Sets the payment order ID for the 360 SDK flow.
     *
     * @param orderId The order ID to use for the next payment
     */
    public static void setPayOrderId(String orderId) {
        // This is read by the next startPayment call.
        payOrderId = orderId;
    }
}
