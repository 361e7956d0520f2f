/*
 * Builds and sends a charge request for a qq or wx session, and clears that session. init captures
 * MainMIDlet's context, sets status to STATUS_INITORDER and flags PageMain with API_STATUS_TXDT.
 * PaySDKProcess switches the zone and URL action, then calls PayServer, which joins the session
 * tokens into a query on rubyUrl and sends it through ExtHttpConn. ClearLoginData wipes this
 * class's tokens and the matching ones in TencentMsdk, and PayServerResult reads the
 * backtick-separated reply.
 */
package scriptAPI.extAPI;

import android.content.Context;
import android.content.Intent;


import main.MainMIDlet;

import scriptAPI.ExtHttpConn;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.channel.TencentMsdk;

public class TencentYsdkAPI {
    public static final int PAY_WAY = 1;
	//qq
    private static String openId= "";
    private static String accessToken = "";// access_token
    private static String pfKey = "";// pfKey
    private static String pf = "";// pf
    private static String qqAppId = "YOUR_QQ_APP_ID"; //qqAppId
    private static String qqPayAccessToken = "";//支付accsesstoken
    
    //wx
    private static String wxRefeshToken = "";//wx
    
	private static String zoneId = "2";
	private static byte[] iconbytes;
	private static int platform;// 平台 0: QQ 1: WX
    public static String orderId = "";
    public static String goldNum;
    public static Context curContext;
    private static byte status;
    private final static byte STATUS_BALANCE = 1;
    private final static byte STATUS_PAY = 2;
    private final static byte STATUS_INITORDER = 3;
    private final static byte STATUS_EXITGAME = 4;
    private final static String RMS_ACCOUNT = "TECENTORDERS_1541305";
    
    private static String access_action = "system/gateway/access-url.action?identity=com.gbc.ruby.tencent";
    public static String balance,rubyUrl;
    public static String urlAction = "/asset/charge/tencentysdkpay.action?";
    
    /**
     * The local tokens are cleared first because the next lines copy accessToken and
     * qqPayAccessToken into TencentMsdk. Swapping the order would leave the old tokens there.
     */
    public static void ClearLoginData(){
    	openId= "";
        pf = "";
        pfKey = "";
        accessToken = "";
        qqPayAccessToken = "";
        wxRefeshToken = "";
        
        TencentMsdk.openId = "";
        TencentMsdk.accessToken = accessToken;
        TencentMsdk.qqPayAccessToken = qqPayAccessToken;
        TencentMsdk.canLogin = false;
    }
    
    public static void PaySDKProcess(){
    	// These assignments replace the static defaults (zoneId 2 and the tencentysdkpay action),
    	// so they hold for every later PayServer call, not only this one.
    	zoneId = "3";
	    urlAction = "/asset/charge/tencentysdkorder.action?";
	    
    	// Passes the static orderId, so that field must already be set when this runs.
    	PayServer(orderId);
    }

    /**
     * Apart from orderId, this reads only static state. rubyUrl must have been set through
     * setRubyUrl, or the URL starts with the text null. goldNum must be a decimal integer string,
     * or Integer.parseInt throws NumberFormatException.
     */
    public static String PayServer(String orderId){
            // For platform 0, openkey carries qqPayAccessToken; any other platform sends
            // accessToken, while pay_token always carries qqPayAccessToken. goldNum is multiplied
            // by 10, so a goldNum of 6 is sent as goldNum=60.
            String action = TencentYsdkAPI.urlAction
            		+ "orderid=" + orderId
            		+ "&"
            		+ "openid=" + openId
            		+ "&"
            		+ "openkey=" + (platform == 0 ? qqPayAccessToken : accessToken)
            		+ "&"
            		+ "pay_token=" + qqPayAccessToken
            		+ "&"
            		+ "pf=" + pf
            		+ "&"
            		+ "pfkey=" + pfKey
            		+ "&"
            		+ "zoneid=" + zoneId
            		+ "&"
            		+ "platform=" + platform
            		+ "&"
            		+ "goldNum=" + (Integer.parseInt(goldNum)*(10));//购买的货币数量/货币单位
        String url =TencentYsdkAPI.rubyUrl + action;
        // The request type byte 22, the get method and the progress text go to ExtHttpConn. The
        // reply is not returned here, and this method always returns an empty string.
        ExtHttpConn.extHttpRequest(url, null, (byte) 22,"get","正在下单...");
        return "";
    }
    
    
    public static void PayServerResult(String response){        
        // The reply is split on backticks, and field 0 is the result code. Only code 1 leads to
        // reading field 1, so a reply with code 1 must carry a second field or cmds[1] throws
        // ArrayIndexOutOfBoundsException.
        String []cmds = ExtAPI.split(response, "`");
		int result = BaseUtil.intValue(cmds[0]);
        if(result == 1){
            String Order = cmds[1];
        }
    }
    
    public static String getAppId() {
        return qqAppId;
    }
    
    public static int getPlatform() {
        return platform;
    }
    
	public static void init(){
        MainMIDlet htmc = MainMIDlet.instance;
        curContext = MainMIDlet.curContext;
		status = STATUS_INITORDER;
        PageMain.setAPIStatus(PageMain.API_STATUS_TXDT);
    }
	
	public static void setRubyUrl(String rubyUrl) {
		TencentYsdkAPI.rubyUrl = rubyUrl;
	}
	
	public static String getClientIP() {
		return "";
	}
	
	private static String intToIp(int i) {
		return "";
	}
	
	public static void handleCallback(Intent intent) {
	}
	
	public static void run() {
	}
    
    public static void logout() {
    }

    public static void logoutNotClearData() {

    }
 
    /**
     * @param requestCode
     *            请求码，可以区分响应结果
     * @param resultCode
     *            结果码，用于标识回包情况，不是business的返回码，表示返回的是否有数据
     * @param data
     *            Intent数据
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }
 
    public static void onRestart() {
    }

    public static void onResume() {
    	
    }

    public static void onPause() {

    }
    
    public static void onStop() {
    	
    }

    public static void onDestroy() {
	}
	
    public static void setPermission() {
    }
	
	public static void gotoLogin(int loginType){
	}

	public static void getBalance(String accessToken,String payToken) {
	}

	public static void reqCharge() {
	}

	public static void gotoPay(String goldNum,String goldPrice){
	}
}
