package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.HuaweiAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.PlayerData;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;
import valneRen.gameHD.ActiveDegreePage;
import valneRen.gameHD.HdRenderer;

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
        StartMenuPage.paint();
    }
    
    public static void beginNetworkSetup() {
        configDone = false;
		state = HuaweiLogin.STATE_CONFIG;
        HdRenderer.showMessage("正在为你适配网络，请稍候...");
        HdRenderer.setBusyFlag(false);
    }
    
    public static void finishNetworkSetup() {
        StartMenuPage.initialize();
	    state = HuaweiLogin.STATE_MAIN;
    }
    
    public static void clearCredentials() {
        userId = "";
        accessToken = "";  
    }
    
    public static boolean configDone = false;
    public static void configureHttp() {
        if(!configDone) {
            int code = BaseIO.httpConfig(SessionInfo.getHttpParams());

            String text = "";
            if (-1 == code) {
                text = "配置失败，默认使用连接方式：直连！";
            } else if (0 == code) {
                text = "配置成功，连接方式：代理！";
            } else {
                text = "配置成功，连接方式：直连！";
            }
            HdRenderer.showConfirm(text, 0);
    	    HdRenderer.setBusyFlag(false);
    	    configDone = true;
        }
        else {
            if(HdRenderer.getConfirmResult() == 0)
                state = STATE_READY;
        } 
    }
    
    public static void dispatchState() {
        if (state == HuaweiLogin.STATE_READY) {
            //提交登录信息，进入绑定流程
            if (!"".equals(HuaweiLogin.userId) || !"".equals(HuaweiLogin.accessToken)) {
                state = HuaweiLogin.STATE_SUBMITTED;
                AccountBindPage.setBindFlag(false);
                if(ConfigStore.getMode() == 0) {
                	AccountBindPage.setUserId(HuaweiLogin.userId);
                	AccountBindPage.setToken(HuaweiLogin.accessToken);
                    AccountBindPage.setPassword(HuaweiLogin.password);
            	    AccountBindPage.checkHttpStyle();
                } else {
                	AnnounceInfo.setUserId(HuaweiLogin.userId);
                	AnnounceInfo.setToken(HuaweiLogin.accessToken);
                    AnnounceInfo.setPassword(HuaweiLogin.password);
        			AnnounceInfo.openPage(3);
                }
            }
        } else if (state == HuaweiLogin.STATE_MAIN) {
			PageMain.setStatus(71);
			PageMain.setTempStatus(71);
			
			PlayerData.refresh();
            
            AnnounceInfo.refresh();
		} else if (STATE_CONFIG == state) {
			configureHttp();
		}
		else if (state == HuaweiLogin.STATE_SUBMITTED) {
			StartMenuPage.handleKeyInput();
		} else if (state == STATE_OTHER) {

		} else if (state == STATE_EXIT) {
            ActiveDegreePage.exitRequested = true;
            
            HdRenderer.reset();
            AccountBindPage.clearPageData();
            AnnounceInfo.reset();
            AnnounceInfo.setToken("");
            
            //退出游戏
            PageMain.exitGame();
            
            HdRenderer.setShown(false);
            TipPanel.setBusyFlag(false);
            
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
