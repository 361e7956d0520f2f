/*
 * exitGame calls Login.destroyPassportInfo and LoginNew.destory before PageMain.exitGame ends the
 * game; the three stage hooks have empty bodies.
 */
package app.recharge;

import valneRen.PageMain;
import valneRen.game.Login;
import valneRen.game.LoginNew;

public class GameExitHooks {
    public static final int STEP_ACTIVE = 1;
    public static int pending = 0;
    public static final int STEP_IDLE = 0;

    public static void exitGame() {
        Login.destroyPassportInfo();
        LoginNew.destory();
        PageMain.exitGame();
    }

    public static void onStageA() {
    }

    public static void onStageB() {
    }

    public static void onStageC() {
    }

}
