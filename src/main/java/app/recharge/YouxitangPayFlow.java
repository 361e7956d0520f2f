/*
 * Wraps the Youxitang SDK for login and payment, keeping progress in a static state and account
 * fields. beginLogin or relogin clears the fields and starts the SDK login. Repeated advanceState
 * calls then wait for any field to be filled, pass the credentials to LoginPage or AccountPage by
 * login type, and switch to paying. startRecharge validates the amount and service URL before
 * asking the SDK to pay.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.YouxitangNewAPI;

import valneRen.PageMain;
import valneRen.game.AccountPage;
import valneRen.game.GameSettings;
import valneRen.game.LoginPage;
import valneRen.game.MainView;
import valneRen.game.MessageBox;
import valneRen.game.RechargePage;

public class YouxitangPayFlow {
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGGING = 1;
	public static final int STATE_PAYING = 2;
	
	public static int state;
	public static String accountId;
	public static String accountName;
	public static String accountToken;
	/**
	 * Must start with "http" to pass isServiceUrlValid, so the empty default fails it until
	 * setServiceUrl is called.
	 */
	public static String serviceUrl = "";
	public static String payParams = "";
	public static String accountNo = "";
	public static int fenAmount;
	public static double amount;
	public static boolean loginDone;
	
	public static void onAppStart() {}
	
	public static void onAppStop() {}
	
	public static void onNetworkChange() {}
	
	public static void onLogout() {}
	
	public static void onBackPressed() {}
	
	public static void returnToLogin() {
		MainView.paint();
	}
	
	public static void exitGame() {
		YouxitangNewAPI.exit();
	}
	
	public static void cancelLogin() {
		MainView.initialize();
		state = STATE_IDLE;
	}
	
	public static void beginLogin() {
		state = STATE_LOGGING;
		accountId = "";
		accountName = "";
		accountToken = "";
		YouxitangNewAPI.startLogin();
	}
	
	public static void pauseSdk() {
		YouxitangNewAPI.onPause();
	}
	
	public static void resumeSdk() {
		YouxitangNewAPI.onResume();
	}
	
	public static void reportPlayerInfo() {
		YouxitangNewAPI.submitPlayerInfo();
	}
	
	public static void setServiceUrl(String serviceUrl) {
		YouxitangPayFlow.serviceUrl = serviceUrl;
	}
	
	public static boolean isServiceUrlValid() {
		return serviceUrl != null && !"".equals(serviceUrl) && serviceUrl.startsWith("http");
	}
	
	public static void startRecharge(String orderNo, String amountText) {
		// The order number is stored even when a later check fails.
		accountNo = orderNo;
		if (!BaseUtil.isDigital(amountText)) {
			MessageBox.showConfirm("请输入金额数字");
		} else if (!isServiceUrlValid()) {
			MessageBox.showConfirm("充值地址异常，请重试");
			// An unusable service URL also clears the pending pay request.
			RechargePage.payRequest = null;
		} else {
			// The SDK receives ten times the whole-number amount, so "6" becomes 60.
			fenAmount = BaseUtil.intValue(amountText) * 10;
			YouxitangNewAPI.startPay(serviceUrl, accountNo, fenAmount);
		}
	}
	
	public static void relogin() {
		state = STATE_LOGGING;
		accountId = "";
		accountName = "";
		accountToken = "";
		YouxitangNewAPI.startLogin();
	}
	
	public static void advanceState() {
		if (state == STATE_LOGGING) {
			// wait until the SDK login callback has filled in at least one account field
			if (!"".equals(accountId) || !"".equals(accountName) || !"".equals(accountToken)) {
				// The user id is passed as is, while name and token are URL-encoded. Changing the
				// state first means the hand-off happens once per login.
				state = STATE_PAYING;
				LoginPage.setLoggedIn(false);
				if (GameSettings.getLoginType() == 0) {
					LoginPage.setUserId(accountId);
					LoginPage.setUserName(BaseUtil.urlEncode(accountName));
					LoginPage.setPassword(BaseUtil.urlEncode(accountToken));
					LoginPage.checkHttpStyle();
				} else {
					AccountPage.setAccountId(accountId);
					AccountPage.setAccountName(BaseUtil.urlEncode(accountName));
					AccountPage.setAccountToken(BaseUtil.urlEncode(accountToken));
					AccountPage.pendingLogin = false;
					AccountPage.setStep(600 / 200);
				}
			}
		} else if (state == STATE_IDLE) {
			// Login type 0 resets the status and main view, while any other type enters the
			// account page.
			if (GameSettings.getLoginType() == 0) {
				PageMain.setStatus(600 / 300);
				MainView.initialize();
			} else {
				AccountPage.enter();
			}
		} else if (state == STATE_PAYING) {
			MainView.handleKeyInput();
		} else {
			// Any unrecognised state value is reset to idle.
			state = STATE_IDLE;
		}
	}
}
