/*
 * Collects the settings for a charge and login channel. These are the login status codes tracked
 * in LOGIN_STATUS, the goods text, merchant identifiers and keys, and notify and redirect URLs
 * derived from the first passport URL. Of the methods with a body, checkInfo answers a constant
 * false and getSignType supplies the RSA sign_type field.
 */
package scriptAPI.extAPI;

import valneRen.GameDef;


public class TaobaoZhifubaoAPI {
	public static String LOGIN_KEY = "";
	private static String TAG = "zhifubaoTag";
	/**
	 * LOGIN_STATUS starts at -1, which matches none of LOGIN_RUN (0), LOGIN_SUCCESS (1) or
	 * LOGIN_FAIL (2) until a later assignment.
	 */
	public static int LOGIN_STATUS = -1;
	public static int LOGIN_RUN = 0;
	public static int LOGIN_SUCCESS = 1;
	public static int LOGIN_FAIL = 2;
	private static final String GOODS_BODY = "购买黄金";
	private static final String GOODS_SUBJECT = "黄金";
	private static final String ALIPAY_PLUGIN_NAME = "alipay_plugin223_0309.apk";
	// 商户PID
	private static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款账号
	private static final String SELLER = "YOUR_SELLER_ID";
	// 商户私钥，pkcs8格式
	private static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	private static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXo0EH2DK/O6wfjxMkBbQgBPV29nK3g76abnyQ c4SwxqQ3x9TED1VXMyUXCfDN1UA9PAXLAJppcOp/9CqGJQIpeQEy4rvDj/U5iMR/jCe6BUlQRva07FpfsGbxTp+5lPGwjk4nJxAmXRLIhzhT6Xmc5zYpd5Q1HzjqDa4FnXRArwIDAQAB";
	/**
	 * Both URLs are built once, when the class is first loaded, from GameDef.PASSPORT_URLS[0].
	 * Changing that entry later does not update them.
	 */
	private static final String notify_url = GameDef.PASSPORT_URLS[0] + "asset/charge/taobao.action";
	private static final String redirect_uri = GameDef.PASSPORT_URLS[0] + "system/user/get-taobao-userinfo.action";
	private static final String appKey = "YOUR_APP_KEY";
	
	
	public static void login(){
	}
	
	public static void pay(String orderNo, String amount){
	}

	public static void init() {
	}
	
	private static boolean checkInfo(){
		return false;
	}
	
	//支付宝支付
	private void zhifubaoPay(String tradeId, String amount){
	}
	
	private String getOrderInfo(String subject, String amount) {
		return "";
	}

	private String getSignType() {
		// The value keeps its escaped double quotes, so the method returns sign_type= followed by
		// RSA wrapped in quote characters, not a bare sign_type=RSA.
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}

	private String makeOrderInfo(String out_trade_no, String amount){ return "";};
	private void closeProgress(){};
}
