/*
 * checkLogout reads the logout state from PPZhuShouIOSAPI. When it equals FLAG_ON, checkLogout
 * resets that state and exits through exitOnLogout. exitOnLogout clears the account bind page and
 * announcement data before PageMain.exitGame. The hook methods have empty bodies.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.PPZhuShouIOSAPI;

import valneRen.PageMain;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;

public class LogoutHandler {

    public static void checkLogout() {
        int state = PPZhuShouIOSAPI.getLogoutState();
        if (state == FLAG_ON) {
            BaseUtil.println("state = " + state);
            // The state is reset before exiting, so a later check does not find the same state
            // still set.
            PPZhuShouIOSAPI.resetLogoutState();
            exitOnLogout();
        }
    }

    public static void exitOnLogout() {
        AccountBindPage.clearPageData();
        AnnounceInfo.clearData();
        PageMain.exitGame();
    }

    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;
    public static int logoutState = FLAG_OFF;

    public static void onHookB() {
    }

    public static void onHookC() {
    }

    public static void onHookD() {
    }

    public static void onHookE(String name, int value, String extra) {
    }

}
