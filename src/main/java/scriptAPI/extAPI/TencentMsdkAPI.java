/*
 * Holds static session and configuration state for a qq and wx login and charge channel. This
 * covers the open ID, access and pay tokens, pf values, app IDs and keys, a zone ID, the platform
 * and the pending order and gold amount. The only methods with a body are getAppId and
 * getPlatform, which return qqAppId and the platform field.
 */
package scriptAPI.extAPI;

import android.content.Context;
import android.content.Intent;

public class TencentMsdkAPI {
    private static String offerId = "YOUR_OFFER_ID"; 
    private static String openId= "";
    private static String accessToken = "";// access_token
    private static String pfKey = "";// pfKey
    private static String pf = "";// pf
    public static String ip = "" ;
    private static String qqAppId = "YOUR_QQ_APP_ID"; //qqAppId
    private static String qqAppKey = "YOUR_QQ_APP_KEY"; // qqAppKey
	private static String wxAppId = "YOUR_WX_APP_ID"; //wxAppId
    private static String wxAppKey = "YOUR_WX_APP_KEY";// wxAppKey
    private static String qqPayAccessToken = "";
    private static String wxRefeshToken = "";
	private static String zoneId = "1";
	private static byte[] iconbytes;
	private static int platform;// 平台
    public static String orderId = "";
    public static String goldNum;
    private static Context curContext;
    /**
     * STATUS_LOGIN, STATUS_PAY, STATUS_BALANCE and STATUS_RUBY get the values 1 to 4 on this line.
     * status has no initializer, so it starts at 0 and matches none of them until assigned.
     */
    private static byte status, STATUS_LOGIN = 1, STATUS_PAY = 2, STATUS_BALANCE = 3 ,STATUS_RUBY = 4;  
    private static String access_action = "system/gateway/access-url.action?identity=com.gbc.ruby.tencent";
    public static String balance,rubyUrl;
    /**
     * urlAction begins with a slash and ends with a question mark, so query parameters can be
     * appended straight after it and the whole string appended to a base URL.
     */
    public static String urlAction = "/asset/charge/tencentmsdkpay.action?";
    
    public static String getAppId() {
        return qqAppId;
    }
    
    public static int getPlatform() {
        return platform;
    }
	public static void run(){
	}

    public static void init() {
    }
    
    public static void gotologin(int loginType){
	}
        
	// 获取客服端IP
	public static String getClientIP() {
        return "";
    }
	private static String intToIp(int i) {
        return "";
    }

	public static void handleCallback(Intent intent) {
	}
	
	// 解除定购关系
	public static void unbindUnipayService() {
	}

	public static void reqCharge() {
	}

	public static void onPause(){
	}
	
	public static void onResume(){
	}
	
	public static void logout (){
		
	}

	public static void getBalance(){
	}
	
	// 定购
	public static void gotoPay() {
	}
	
	
	public static void initMidas() {
	}

}
