/*
 * Shared second-login setup. startFlow resets configDone and sets STATE_READY. handleConfigStep,
 * called repeatedly, configures the connection from SessionInfo parameters on its first call and
 * shows the outcome. Later calls poll TipPanel.waitForResult and call onTimeout when it returns 0.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;

import valneRen.SessionInfo;
import valneRen.game.TipPanel;

/**
 * 通用二次登录
 */
public class SecondaryLogin {
    
	/**登陆准备*/
	public final static int STATE_READY = 1;

	public final static int STATE_BUSY = 2;

	public static final int CODE_SECOND = 4802;

	public static final int CODE_FIRST = 4801;

	/**
	 * Holds CODE_FIRST and then CODE_SECOND, in that order.
	 */
	public static final int[] retryCodes={CODE_FIRST, CODE_SECOND}; 

	public static int state;
	

    public static boolean configDone;
    public static int loginCode;
    
	public static void releaseFlow() {
        TipPanel.drawDefaultPanel();
    }
	
	/**
	 * 业务逻辑处理：开始调用登录
	 */
	public static void startFlow() {
		configDone = false;
		state = STATE_READY;
		TipPanel.showMessage("正在为你适配网络，请稍候...");
		TipPanel.setBusyFlag(false);
		TipPanel.setWaitFlag(false);
	}



	public static void onBegin() {

    }
	
    public static void onEnd() {

    }
    
    public static void onTimeout() {
    }
    
    public static void onRetry() {

    }
    
	/**
	 * 处理配置请求相关业务
	 */
	public static void handleConfigStep() {
		if (!configDone) {
			int code = BaseIO.httpConfig(SessionInfo.getHttpParams());
            String text = "";
            // Code -1 means the configuration failed and a direct connection is used, 0 means
            // proxy, and any other code means direct.
            if (-1 == code) {
                text = "配置失败，默认使用连接方式：直连！";
            } else if (0 == code) {
                text = "配置成功，连接方式：代理！";
            } else {
                text = "配置成功，连接方式：直连！";
            }
    	    TipPanel.showConfirm(text);
    	    TipPanel.setBusyFlag(false);
            TipPanel.setWaitFlag(false);
    	    // Once set, later calls skip configuration and only poll the result tip.
    	    configDone = true;
        }
        else {
            if (TipPanel.waitForResult() == 0) {
            	onTimeout();
            }
        }
	}
	

    
}
