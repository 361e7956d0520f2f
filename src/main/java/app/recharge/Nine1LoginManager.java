/*
 * Polls Nine1API.getLoginState and exits the game once login ends: state 3 exits at once, while a
 * 0 or 2 seen after an earlier 1, kept in pendingState, also exits. Every exit clears account and
 * announcement data first, and the lifecycle hooks do nothing.
 */
package app.recharge;

import scriptAPI.extAPI.Nine1API;

import valneRen.PageMain;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;

/**
 * Nine1 平台登录状态检测，登录状态结束时退出游戏。
 */
public class Nine1LoginManager {

    /**
     * State 1 is recorded before the checks below, so an exit needs a later poll; e.g. polls
     * returning 1 then 0 set pendingState to 2 and exit on the second poll.
     */
    public static void checkLoginState() {
        int loginState = Nine1API.getLoginState();
        if (loginState == 1) {
            pendingState = 1;
        } else if (loginState == 3) {
            exitAfterLogout();
        }

        if (pendingState == 1 && loginState == 0) {
            pendingState = 2;
            exitAfterLogout();
        } else if (pendingState == 1 && loginState == 2) {
            pendingState = -1;
            exitAfterLogout();
        }
    }

    // =========================================================================
    //  登录状态常量
    // =========================================================================

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    // =========================================================================
    //  退出
    // =========================================================================

    public static void exitAfterLogout() {
        AccountBindPage.clearPageData();
        AnnounceInfo.resetData();
        PageMain.exitGame();
    }

    public static void clearSessionFlag() {
        sessionFlag = 0;
    }

    public static void resetSessionFlag() {
        sessionFlag = 0;
    }

    public static int sessionFlag;

    // =========================================================================
    //  生命周期
    // =========================================================================

    public static void onStart() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
    }

    public static void onStop() {
    }

    public static void onPause() {
    }

    public static void onBackPressed() {
    }

    public static String loginInfo = "";

    public static int pendingState = -1;
}
