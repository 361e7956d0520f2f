/*
 * Connects GwanAPI login and payment to the game's login flow. login starts the SDK login, and
 * results come back through loginSuc or loginFailure. loginSuc stores the returned credentials and
 * passes them to Login or LoginNew, depending on the client UI level. pay checks the amount and
 * then charges against serverid, which setServID must set first.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.GwanAPI;

import valneRen.data.SentenceExtraction;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.UtilAPI;

public class Gwan
{
    public static String username;

    public static String userid;
    
    public static String token;
    
    public static String sign;
    
    public static String serverid;
    
    public static void login(){
        GwanAPI.login();
    }
    public static void loginFailure(String quitinfo){
        UtilAPI.initComTip(quitinfo);
    }
    /**
     * 登陆成功之后，调用此方法
     */
    public static void loginSuc(String _username, String _userid, String _token, String _sign){
        username = _username;
        userid = _userid;
        token = _token;
        sign = _sign;
        BaseUtil.println("登陆成功:" + username + "," + userid);

        // UI level 0 uses the older Login screen; the sign value serves as the password and the
        // token as the session id.
        if (GameManager.getClientUiLevel() == 0)
        {
            Login.setAccount(username);
            Login.setPassword(sign);
            Login.setSessionId(token);
            LoginNew.setAccount(username);
            LoginNew.setPassword(sign);
            LoginNew.setCSID(token);
            // Connection style 0 shows tip 38 instead of logging in directly.
            if (BaseIO.getHttpConnStyle() == 0)
            {
                Login.setTempStatus(0);    
                Login.initTip(38);
            }
            else
            {
                Login.passlogin();
            }
        }
        else
        {
            LoginNew.setAccount(username);
            LoginNew.setPassword(sign);
            LoginNew.setCSID(token);
            LoginNew.gotoBeginNext(3);
        }
    }
    
    public static void pay(String num){
        // Empty or non-numeric input is rejected with the invalid-quantity tip.
        if(num.equals("")||!BaseUtil.isDigital(num)){
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1737, "di_提示数量不合法", null));
            return;
        }
        int number = BaseUtil.intValue(num);
        // The amount must be a multiple of 10, e.g. 50 pays 5 units and 55 is rejected.
        if(number%10!=0){
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1737, "di_提示数量不合法", null));
            return;
        }
       // serverid is still null here if setServID was never called.
       GwanAPI.pay(number/10, serverid);
    }
    
    public static void setServID(String serverID){
        serverid = serverID;
    }
}
