/*
 * Works the same way as the other channel classes: login clears uid and access_token, starts
 * LenovoAPI login and enters STATUS_RUNLOGIN. runLogin, called each frame, then either returns to
 * STATUS_INIT or passes the ids to Login or LoginNew and switches to running the main menu. pay
 * checks that the amount is numeric and at most 20000 before calling the SDK.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.LenovoAPI;

import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;

public class Lenovo
{
    public static String uid;
    
    public static String access_token;
    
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
        uid = "";
        access_token = "";
        status = STATUS_RUNLOGIN;
        LenovoAPI.login();
    }

    public static void pay(String text)
    {
        if (BaseUtil.isDigital(text))
        {
            // 20000 itself is accepted; only larger values show the limit tip.
            if(BaseUtil.intValue(text)>20000){
                UtilAPI.initComTip("输入金额不能超过20000");
                return;
            }
            LenovoAPI.pay(text);
        }
        else
        {
            UtilAPI.initComTip("请输入数字");
        }
        
    }

    public static void exit()
    {
        LenovoAPI.exit();
    }
    
    public static void runLogin()
    {
        if(status == STATUS_RUNLOGIN)
        {
            // If both ids are empty when checked, the flow returns to STATUS_INIT instead of
            // waiting.
            if("".equals(uid) && "".equals(access_token))
            {
                status = STATUS_INIT;
            }
            else
            {
                status = STATUS_MAINMENU;
                Login.setIsCheck(false);
                if (GameManager.getClientUiLevel() == 0)
                {
                    Login.setAccount(uid);
                    Login.setSessionId(access_token);
                    // uid serves as both the account and the password.
                    Login.setPassword(uid);
                    Login.passportLogin();
                }
                else
                {
                    LoginNew.setAccount(uid);
                    LoginNew.setCSID(access_token);
                    LoginNew.setPassword(uid);
                    // The newer UI sends the passport login request directly.
                    LoginNew.reqPassportLogin();
                }
            }
        }
        else if(status == STATUS_INIT)
        {
            PageMain.setStatus(2);
            MainMenu.init();
        }
        else if(status == STATUS_MAINMENU)
        {
            MainMenu.run();
        }
        
    }
    
    
}
