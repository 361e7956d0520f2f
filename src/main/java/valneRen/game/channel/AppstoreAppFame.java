/*
 * Login hooks in which only switchAccount acts: it clears Login passport info and LoginNew data,
 * then calls PageMain.exitGame.
 */
package valneRen.game.channel;

import valneRen.PageMain;
import valneRen.game.Login;
import valneRen.game.LoginNew;

public class AppstoreAppFame {
    static final int STATUS_MAINMENU = 1;
    static final int STATUS_UC_LOGIN = 0;
    static int status;

    public static void drawLogin() {
    }

    public static void loginAppFame() {
    }

    public static void runLogin() {
    }

    public static void switchAccount() {
        Login.destroyPassportInfo();
        LoginNew.destory();
        PageMain.exitGame();
    }
}
