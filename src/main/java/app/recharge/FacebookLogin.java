/*
 * Turns a finished Facebook login into a game login by passing its user id and access token either
 * to the account-binding page or to the announcement page, depending on ConfigStore mode.
 * checkLoginState drives it: status 0 goes on to loginWithToken, and any other status asks
 * FacebookAPI to check again.
 */
package app.recharge;

import scriptAPI.extAPI.FacebookAPI;

import valneRen.game.ConfigStore;

//Facebook登录功能管理类
public class FacebookLogin {
	//获得facebook登录信息
	public static int getLoginStatus() {
		return FacebookAPI.getLoginStatus();
	}
	
	//检查facebook登录状态
	public static void checkLoginState() {
		if(FacebookAPI.getLoginStatus() == 0)
			loginWithToken();
		else {
			FacebookAPI.checkLogin();
		}
	}
	
	/**
	 * 完成登录认证
	 */
	public static void loginWithToken() {
		// Only status 0 goes on. Because FacebookAPI.clear() runs at the end, the token is read
		// once per login.
		if(FacebookAPI.getLoginStatus() != 0)
			return;
		
		String token = FacebookAPI.getAccessToken();
		String userId = FacebookAPI.getUserID();

		if(ConfigStore.getMode() == 0) {
			valneRen.game.AccountBindPage.setBindFlag(false);
			valneRen.game.AccountBindPage.setUserId(userId);
			valneRen.game.AccountBindPage.setPassword("123456");
			valneRen.game.AccountBindPage.setToken(token);
			valneRen.game.AccountBindPage.checkHttpStyle();
		} else {
			valneRen.game.AnnounceInfo.setUserId(userId);
			valneRen.game.AnnounceInfo.setPassword("123456");
			valneRen.game.AnnounceInfo.setToken(token);
			valneRen.game.AnnounceInfo.openPage(3);
		}
		
		FacebookAPI.clear();
	}

}
