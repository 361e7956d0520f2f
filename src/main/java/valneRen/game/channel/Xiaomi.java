/*
 * Runs a login state machine and card recharge through XiaomiAPI, keeping all state in static
 * fields. login() clears uid and session, sets status to 1 and starts the API login. runLogin(),
 * called repeatedly, waits for uid or session to become non-empty and then hands them to Login or
 * LoginNew. After that, status 2 runs the main menu on every call. cardPay() checks the channel
 * code and amount against a denomination table for each carrier before it requests the purchase.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.XiaomiAPI;

import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;

public class Xiaomi {
	public static final int STATUS_INIT = 0;
	public static final int STATUS_RUNLOGIN = 1;
	public static final int STATUS_MAINMENU = 2;
	
	public static String card;
	public static String cardPassword;
	private static final String dianxinError = "电信卡充值面额不正确。\n允许面额有:10元,20元 30元 50元 100元";
	private static final String liantongError = "联通卡充值面额不正确。\n允许面额有:20元 30元 50元 100元,200元,300元 500元";
	public static int money;
	public static String passCode;
	public static String session;
	/**
	 * Holds 0, 1 or 2, matching the STATUS_ constants; the methods below write the literal numbers
	 * rather than the constants.
	 */
	public static int status  = STATUS_INIT;
	public static String uid; //xiaomi id
	
	private static final String yidongError = "移动卡充值面额不正确。\n允许面额有:10元 20元 30元 50元 100元 300元 500元";
	private static final int[] yidong = {10, 20, 30, 50, 100, 300, 500};
	private static final int[] liantong = {20, 30, 50, 100, 200, 300, 500};
	private static final int[] dianxin = {10, 20, 30, 50, 100};
	/**
	 * Entries pair by index with the yidong, liantong and dianxin tables that checkCard tests in
	 * the same order.
	 */
	public static final String[] pass = {"2202","2203","2204"}; //移动、联通、电信

	public Xiaomi() {
	}

	/**
	 * Returns "" after the purchase request is sent, or the validation message, in which case
	 * nothing is sent; Recharge.order must already be set.
	 */
	public static String cardPay() {
		String s = "";
		String str = checkCard(passCode, money);
		if (!"".equals(str))
			return str;
		XiaomiAPI.payCardBuy(card, cardPassword, Recharge.order, passCode, money);
		return s;
	}

	/**
	 * Returns "" when amount i is in the table for channel code s. For example, "2203" with 200
	 * matches liantong and gives "", while "2203" with 10 gives liantongError; an unknown code
	 * gives the channel-type message. A null s throws NullPointerException.
	 */
	private static String checkCard(String s, int i) {
		String s1 = "";
		if (s.equals(pass[0])) {	//10,20,30,50,100,300,500移动
			boolean flag = false;
			for (int j = 0; j < yidong.length; j++)
				if (i == yidong[j]) {
					flag = true;
					break;
				}
			s1 = flag ? "" : yidongError;
		}else
		if (s.equals(pass[1])) {	//20,30,50,100,200,300,500联通
			boolean flag1 = false;
			for (int k = 0; k < liantong.length; k++)
				if (i == liantong[k]) {
					flag1 = true;
					break;
				}
			s1 = flag1 ? "" : liantongError;
		}else
		if (s.equals(pass[2])) {	//10,20,30,50,100电信
			boolean flag2 = false;
			for (int l = 0; l < dianxin.length; l++)
				if (i == dianxin[l]) {
					flag2 = true;
					break;
				}
			s1 = flag2 ? "" : dianxinError;
		} else {
			s1 = "通道类型有误！";
		}
		return s1;
	}

	public static void drawLogin() {
		MainMenu.draw();
	}

	public static void initLogin() {
		MainMenu.init();
		status = 0;
	}
	
	public static void login() {
		uid = "";
		session = "";
		status = 1;
		XiaomiAPI.login();
	}

	public static void logout(){
		XiaomiAPI.logout();
		initLogin();
	}
	
	public static void pay() {
		// Integer.parseInt throws NumberFormatException if chargeNumGold is not a plain integer.
		XiaomiAPI.payMiBuy(Recharge.order, Integer.parseInt(Recharge.chargeNumGold));
	}

	public static void runLogin() {
		if (status == 1) { //登录
			// Proceeds once either value is non-empty; if both are still empty, status stays 1 and
			// the next call checks again. A literal "null" in either one drops back to status 0.
			if (!"".equals(uid) || !"".equals(session))
				if (!"null".equals(uid) && !"null".equals(session)) {
					status = 2;
					Login.setIsCheck(false);
					// UI level 0 takes the passport login; any other level uses LoginNew. Both use
					// appId as the password.
					if (GameManager.getClientUiLevel()==0) {
						Login.setAccount(uid);
						Login.setSessionId(session);
						Login.setPassword(XiaomiAPI.appId);
						Login.passportLogin();
					} else {
						LoginNew.setAccount(uid);	//设置账号
						LoginNew.setCSID(session);
						LoginNew.setPassword(XiaomiAPI.appId);	//设置密码
						LoginNew.gotoBeginNext(3);  //进入下一个状态
					}
				} else {
					status = 0;
				}
		} else
		if (status == 0) {
			// Status 0 reinitialises the menu on every call until status changes.
			PageMain.setStatus(2);
			MainMenu.init();
		} else
		if (status == 2)
			MainMenu.run();
		else
			status = 0;
	}
}
