/*
 * Runs a login as a three-state machine that `processState` polls. `startLedouLogin` empties the
 * three credential fields, enters `STATE_LOGGING_IN` and calls `LedouAPI.login`. Nothing here
 * assigns the fields a non-empty value; once any of them holds one, `processState` moves to
 * `STATE_LOGGED_IN` and passes the credentials to `AccountBindPage` or to `AnnounceInfo`,
 * depending on `ConfigStore.getLoginMode`. In the idle state each poll sets page status 2 and
 * reinitialises the start menu.
 */
package app.recharge;

import scriptAPI.extAPI.LedouAPI;

import valneRen.PageMain;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;

public class LedouAccountFlow {
    public static String accountId;
    public static String sessionToken;
    public static String unionId;
    public static int state;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOGGING_IN = 1;
    public static final int STATE_LOGGED_IN = 2;

    public static void resetFlow() {
        StartMenuPage.initialize();
        state = STATE_IDLE;
    }

    public static void startLedouLogin() {
        accountId = "";
        sessionToken = "";
        unionId = "";
        state = STATE_LOGGING_IN;
        LedouAPI.login();
    }

    public static void startLedouPay() {
        LedouAPI.pay(ChargeState.payParams);
    }

    public static void processState() {
        if (state == STATE_LOGGING_IN) {
            // The fields start as null until `startLedouLogin` runs. `"".equals(null)` is false,
            // so a null field counts here as a credential being present.
            if (!"".equals(accountId) || !"".equals(sessionToken) || !"".equals(unionId)) {
                state = STATE_LOGGED_IN;
                AccountBindPage.setAutoLogin(false);
                if (ConfigStore.getLoginMode() == 0) {
                    // The fields are passed crosswise, and the same way in both branches:
                    // `sessionToken` as the openId, `unionId` as the token and `accountId` as the
                    // union id.
                    AccountBindPage.setOpenId(sessionToken);
                    AccountBindPage.setToken(unionId);
                    AccountBindPage.setUnionId(accountId);
                    AccountBindPage.login();
                } else {
                    AnnounceInfo.setOpenId(sessionToken);
                    AnnounceInfo.setToken(unionId);
                    AnnounceInfo.setUnionId(accountId);
                    AnnounceInfo.login(3);
                }
            }
        } else if (state == STATE_IDLE) {
            PageMain.setStatus(2);
            StartMenuPage.initialize();
        } else if (state == STATE_LOGGED_IN) {
            StartMenuPage.handleKeyInput();
        } else {
            // Any unknown state value falls back to idle, which takes effect on the next poll.
            state = STATE_IDLE;
        }
    }

    public static void onLoginStart() {
        StartMenuPage.paint();
    }
}
