/*
 * A status machine run every frame by runLogin moves the screen from the main menu to LedouAPI
 * login and on to the game login. login clears gameId, openId and sessionId, starts the SDK login
 * and enters STATUS_RUNLOGIN. runLogin then checks the three public fields, which this class only
 * resets, until one of them is set. It then passes them to Login or LoginNew and switches to
 * running the main menu.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.LedouAPI;

import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;

public class Ledou
{
    public static String gameId;
    
    public static String openId;
    
    public static String sessionId;
    
    public static final int STATUS_INIT = 0;
    
    public static final int STATUS_RUNLOGIN = 1;

    public static final int STATUS_MAINMENU = 2;
    
    public static int status = STATUS_INIT;

    public static void drawLogin()
    {
        MainMenu.draw();
    }

    public static void initLogin()
    {
        MainMenu.init();
        status = STATUS_INIT;
    }
    
    public static void login()
    {
        // Clearing the ids makes runLogin wait for new values instead of reusing the ones from an
        // earlier login.
        gameId = "";
        openId = "";
        sessionId = "";
        status = STATUS_RUNLOGIN;
        LedouAPI.login();
    }
    
    public static void pay(){
        LedouAPI.pay(Recharge.order);
    }

    public static void runLogin()
    {
        if(status == STATUS_RUNLOGIN)
        {
            // Any one non-empty id is enough to proceed, so the others may still be empty strings.
            if(!"".equals(gameId) || !"".equals(openId) || !"".equals(sessionId))
            {
                status = STATUS_MAINMENU;
                Login.setIsCheck(false);
                if (GameManager.getClientUiLevel() == 0)
                {
                    Login.setAccount(openId);
                    Login.setSessionId(sessionId);
                    // gameId goes to the login as the password and openId as the account.
                    Login.setPassword(gameId);
                    Login.passportLogin();
                }
                else
                {
                    LoginNew.setAccount(openId);
                    LoginNew.setCSID(sessionId);
                    LoginNew.setPassword(gameId);
                    LoginNew.gotoBeginNext(3);
                }
            }
        }
        else if(status == STATUS_INIT)
        {
            // While still in STATUS_INIT, the main-menu page is set and MainMenu.init runs on
            // every call.
            PageMain.setStatus(2);
            MainMenu.init();
        }
        else if(status == STATUS_MAINMENU)
        {
            MainMenu.run();
        }
        else
        {
            // Any unknown status falls back to STATUS_INIT.
            status = STATUS_INIT;
        }
        
    }
    
    
}
