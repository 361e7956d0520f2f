/*
 * Runs the Huawei login as a state machine: dispatchState is called repeatedly and acts on the
 * current state. beginNetworkSetup enters STATE_CONFIG, where configureHttp configures the
 * connection once and then waits for the tip to finish before moving to STATE_READY. In READY the
 * user id, token and password go to Login or LoginNew and the state becomes STATE_SUBMITTED, where
 * MainMenu runs. STATE_MAIN switches the page, STATE_EXIT clears login data and exits the game,
 * and the lifecycle calls are forwarded to HuaweiAPI.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.HuaweiAPI;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.data.Role;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.gameHD.ActiveDegree;
import valneRen.gameHD.UtilAPI;

//华为登陆类
public class HuaweiLogin {
    
    public static void onLoad() {
        
    }
    
    public static void onUnload() {
        
    }
    
    public static void onPause() {
        HuaweiAPI.onPause();
    }
    
    public static void onResume() {
        HuaweiAPI.onResume();
    }
    
    public static void onDestroy() {
        HuaweiAPI.onDestory();
    }
    
    public static boolean isNewLogin()
    {
        return HuaweiAPI.isNewLogin;
    }
    
    /**
     * Holds one of the STATE_ constants below and is read by dispatchState.
     */
    public static int state;
	public static final int STATE_MAIN = 0;
	public static final int STATE_READY = 1; //登陆准备
    public static final int STATE_SUBMITTED = 2;
	public static final int STATE_CONFIG = 3;
	public static final int STATE_EXIT = 4;
	public static final int STATE_OTHER = 5;
    
	public static String userId;
    public static String accessToken;
    public static String password;
    public static String extraParamA;
    public static String extraParamB; 
    
    public static String serverUrl;
    public static String extraParamC;
    public static String extraParamD; 
    public static String extraParamE; 
    
    /**
     * "https" also passes, since the check is only a prefix match on "http".
     */
    public static boolean isServerUrlValid() {
        if ((null == serverUrl) || ("".equals(serverUrl))) {
            return false;
        }

        if (!serverUrl.startsWith("http")) {
            return false;
        }

        return true;
    }
	
    public static void showLoginView() {
        MainMenu.draw();
    }
    
    public static void beginNetworkSetup() {
        configDone = false;
		state = HuaweiLogin.STATE_CONFIG;
        UtilAPI.initConnectTip("正在为你适配网络，请稍候...");
        UtilAPI.setIsTimeoutRetip(false);
    }
    
    public static void finishNetworkSetup() {
        MainMenu.init();
	    state = HuaweiLogin.STATE_MAIN;
    }
    
    /**
     * Setting both to "" keeps STATE_READY waiting until new values are set.
     */
    public static void clearCredentials() {
        userId = "";
        accessToken = "";  
    }
    
    /**
     * While false, the next configureHttp call runs the configuration; beginNetworkSetup resets
     * it.
     */
    public static boolean configDone = false;
    public static void configureHttp() {
        if(!configDone) {
            int code = BaseIO.httpConfig(GameDef.getHttpConfigUrl());

            String text = "";
            // Code -1 falls back to a direct connection, 0 means proxy, and any other code means
            // direct.
            if (-1 == code) {
                text = "配置失败，默认使用连接方式：直连！";
            } else if (0 == code) {
                text = "配置成功，连接方式：代理！";
            } else {
                text = "配置成功，连接方式：直连！";
            }
            UtilAPI.initNormalTip(text, 0);
    	    UtilAPI.setIsTimeoutRetip(false);
    	    configDone = true;
        }
        else {
            // After configuring, each call checks the tip, and when runComTip returns 0 the login
            // moves to STATE_READY.
            if(UtilAPI.runComTip() == 0)
                state = STATE_READY;
        } 
    }
    
    public static void dispatchState() {
        if (state == HuaweiLogin.STATE_READY) {
            //提交登录信息，进入绑定流程
            if (!"".equals(HuaweiLogin.userId) || !"".equals(HuaweiLogin.accessToken)) {
                state = HuaweiLogin.STATE_SUBMITTED;
                Login.setIsCheck(false);
                // Client UI level 0 uses Login with the token as the session id; other levels use
                // LoginNew with the token as the CSID and then gotoBeginNext(3).
                if(GameManager.getClientUiLevel() == 0) {
                	Login.setAccount(HuaweiLogin.userId);
                	Login.setSessionId(HuaweiLogin.accessToken);
                    Login.setPassword(HuaweiLogin.password);
            	    Login.passportLogin();
                } else {
                	LoginNew.setAccount(HuaweiLogin.userId);
                	LoginNew.setCSID(HuaweiLogin.accessToken);
                    LoginNew.setPassword(HuaweiLogin.password);
        			LoginNew.gotoBeginNext(3);
                }
            }
        } else if (state == HuaweiLogin.STATE_MAIN) {
			PageMain.setStatus(71);
			PageMain.setTempStatus(71);
			
			Role.reqFlushRoleResource();
            
            LoginNew.init();
		} else if (STATE_CONFIG == state) {
			configureHttp();
		}
		else if (state == HuaweiLogin.STATE_SUBMITTED) {
			MainMenu.run();
		} else if (state == STATE_OTHER) {

		} else if (state == STATE_EXIT) {
            // Login-related state is reset both before and after the page is asked to exit.
            ActiveDegree.isFirstComein = true;
            
            UtilAPI.clearPointReleaseState();
            Login.destroyPassportInfo();
            LoginNew.init();
            LoginNew.setCSID("");
            
            //退出游戏
            PageMain.exitGame();
            
            UtilAPI.setHaveTip(false);
            valneRen.game.UtilAPI.setIsTimeoutRetip(false);
            
        }
    }
    
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void onSessionEvent(String event, String param) {
    }
    
    public static void onMessage(String message) {
    }
}
