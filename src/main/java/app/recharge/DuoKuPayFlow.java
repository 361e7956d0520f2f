package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.DuoKuAPI;

import valneRen.AppConfig;
import valneRen.PageMain;
import valneRen.game.AccountPage;
import valneRen.game.GameSettings;
import valneRen.game.LoginPage;
import valneRen.game.MainView;
import valneRen.game.MessageBox;

public class DuoKuPayFlow {
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGGING = 1;
	public static final int STATE_PAYING = 2;
	public static final int STATE_CONFIGURING = 3;
	
	public static int state;
	public static boolean configured;
	public static String accountId;
	public static String accountToken;
	
	public static void returnToLogin() {
		MainView.paint();
	}
	
	public static void beginNetworkConfig() {
		configured = false;
		state = STATE_CONFIGURING;
		MessageBox.showMessage("正在为你适配网络，请稍候...");
		MessageBox.setOkEnabled(false);
	}
	
	public static void resetToIdle() {
		MainView.initialize();
		state = STATE_IDLE;
	}
	
	public static void startLogin() {
		state = STATE_LOGGING;
		accountId = "";
		accountToken = "";
		DuoKuAPI.login();
	}
	
	public static void pay(String orderNo) {
		DuoKuAPI.pay(orderNo);
	}
	
	/**
	 * Works in two phases across calls. The first call runs httpConfig and shows the outcome with
	 * OK disabled. Later calls move to STATE_LOGGING only once the dialog result is 0.
	 */
	public static void configureNetwork() {
		if (!configured) {
			int result = BaseIO.httpConfig(AppConfig.getHttpParams());
			// -1 means failure with a direct-connection fallback, 0 means proxy, and anything else
			// means direct.
			MessageBox.showConfirm(result == -1 ? "配置失败，默认使用连接方式：直连！"
					: result == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！");
			MessageBox.setOkEnabled(false);
			configured = true;
		} else if (MessageBox.waitForResult() == 0) {
			state = STATE_LOGGING;
		}
	}
	
	public static void advanceState() {
		if (state == STATE_LOGGING) {
			// The token alone is enough to proceed. It also serves as both name and password
			// below.
			if (!"".equals(accountId) || !"".equals(accountToken)) {
				state = STATE_PAYING;
				LoginPage.setLoggedIn(false);
				if (GameSettings.getLoginType() == 0) {
					LoginPage.setUserId(accountId);
					LoginPage.setUserName(accountToken);
					LoginPage.setPassword(accountToken);
					LoginPage.checkHttpStyle();
				} else {
					AccountPage.setAccountId(accountId);
					AccountPage.setAccountName(accountToken);
					AccountPage.setAccountToken(accountToken);
					// 600 / 200 evaluates to 3.
					AccountPage.setStep(600 / 200);
				}
			}
		} else if (state == STATE_IDLE) {
			PageMain.setStatus(71);
			AccountPage.enter();
		} else if (state == STATE_CONFIGURING) {
			configureNetwork();
		} else if (state == STATE_PAYING) {
			MainView.handleKeyInput();
		}
	}
}
