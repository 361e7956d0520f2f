package app.recharge;

import valneRen.PageMain;
import valneRen.game.Login;
import valneRen.game.LoginNew;

/**
 * Quit handler for the game exit flow.
 *
 */
public class QuitHandler {

    /** Exit flow state. */
    public static int exitState;
    /** Inactive state. */
    public static final int STATE_IDLE = 0;
    /** Active state. */
    public static final int STATE_ACTIVE = 1;

    /**
     * Exits the game.
     *
     * <p>Clears the account bind page data and the announcement info
     * data, and triggers the game exit via {@link PageMain}.</p>
     */
    public static void exitGame() {
        // Both pages' data is cleared before PageMain.exitGame is called.
        Login.destroyPassportInfo();
        LoginNew.destory();
        PageMain.exitGame();
    }

    /**
     * Does nothing.
     */
    public static void onResume() {
    }

    /**
     * Does nothing.
     */
    public static void onPause() {
    }

    /**
     * Does nothing.
     */
    public static void onDestroy() {
    }

    /**
     * Does nothing.
     *
     * @param message the message
     */
    public static void onMessage(String message) {
    }
}
