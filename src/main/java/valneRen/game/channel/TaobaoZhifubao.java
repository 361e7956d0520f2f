/*
 * Wraps a payment SDK for one channel. init starts the SDK, and startPay passes the current
 * Recharge.order together with a price string built by totalPrice from the gold amount and
 * unitPrice.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.TaobaoZhifubaoAPI;

import valneRen.game.MainMenu;
import valneRen.game.Recharge;

public class TaobaoZhifubao {
	
	/**
	 * Price of one unit of gold, passed to totalPrice.
	 */
	private final static double unitPrice = 0.1;
	private final static int STATUS_LOGIN = 1;//登陆方式
	private final static int STATUS_RUNLOGIN = 2;//运行中
	private final static int STATUS_LOGIN_SECCESS = 3;//登陆成功
	private final static int STATUS_LOGIN_FAIL = 4;//登陆失败
	private static int status = STATUS_LOGIN;
	private static int chargeNumGold;
	
	public static void initLogin() {
		
		
	}

	public static void runLogin() {
		
	}

	public static void drawLogin() {

		MainMenu.draw();
	}
	
	public static void setChargeNumGold(String payNumGold) {
		
	}
	
	public static void loginOut() {
		
		
	}
	
	public static void init() {
		
		TaobaoZhifubaoAPI.init();
	}
	
	public static void login() {
		
		
	}
	
	private static String totalPrice(int chargeNumGold,double price) {
		
		String totalPrice = "";
		
		
		
		return totalPrice;
	}
	
	public static void startPay() {
		
		// Reads the order from the shared Recharge.order field at the moment of the call.
		TaobaoZhifubaoAPI.pay(Recharge.order, totalPrice(chargeNumGold, unitPrice));
	}
 

 
	
}
