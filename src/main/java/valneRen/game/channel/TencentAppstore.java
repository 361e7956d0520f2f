/*
 * Holds the layout metrics, state constants and account fields for one app-store channel. The
 * metrics are static fields worked out from screen size and UtilAPI values when the class loads.
 * setPassportSessionId feeds Login, and interfaceDestroy forwards to the channel API.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentAppstoreAPI;

import valneRen.game.Login;
import valneRen.game.UtilAPI;

public class TencentAppstore {

	/**
	 * Static initialisers run once when the class loads, so later changes to screen size are not
	 * reflected.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * Box width is 10 pixels narrower than the shared second-level UI width.
	 */
	static int BOX_W = UtilAPI.ComSecondUI_W - 10;
	static int BOX_H;
	/**
	 * Gaps scale with the screen: a 480×640 screen gives GAP_X = 480*5/240 = 10 and GAP_Y =
	 * 640*5/320 = 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = SCREEN_H * 5 / 320;
	static int BH = UtilAPI.getButtonHeight(8);
	static int FontH = BasePaint.getFontHeight();

	/**
	 * With GAP_X = 10, BW is 60 and BW2 is 80.
	 */
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;

	final static int STATUS_UC_LOGIN = 0;
	final static int STATUS_MAINMENU = 1;
	final static int STATUS_SHOW_PRODUCTLSIT = 10;
	final static int STATUS_BUYPRODUCT = 11;
	/**
	 * Holds one of the STATUS_ constants above.
	 */
	static int status;

	public TencentAppstore() {
	}

	public static void init() {
	}

	public static void initLogin() {
	}

	public static void drawLogin() {
	}

	public static void runLogin() {
	}

	public static void txLogin() {
	}

	/**
	 * The session id serves as both account and password.
	 */
	public static void setPassportSessionId(String sessionId) {
		Login.setAccount(sessionId);
		Login.setPassword(sessionId);
	}

	public static String token;

	public static String getToken() {
		return null;
	}

	public static String tokenSecret;

	public static String getTokenSecret() {
		return "";
	}

	public static String uid;

	public static String getUid() {
		return null;
	}

	public static void initializeTX() {
	}

	public static int run() {
		return -1;
	}

	public static void draw() {
	}

	public static void reqVedifyResult(String url) {
	}

	/**
	 * 当前正在购买的产品
	 * */
	static String curBuyProduct;


	static public void setProductResInfo(String pidStr, String pidName, String[][] animInfoArr) {
	}

	
	/**
	 * Forwards directly to the channel API's teardown.
	 */
	public static void interfaceDestroy() {
		TencentAppstoreAPI.interfaceDestroy();
	}

	static int getResIdx(String pidStr) {
		return -1;
	}

	static void drawShowProductList() {
	}

	static void initShowProductList() {
	}

	static int runShowProductList() {
		return -1;
	}

	static String getIconName(String pidStr) {
		return null;
	}

	public static void initBuyProduct(String pidStr) {
	}

	static void drawBuyProduct() {
	}

	static int runBuyProduct() {
		return -1;
	}

}
