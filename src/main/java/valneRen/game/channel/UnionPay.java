/*
 * Keeps the gold amount parsed by setChargeNumGold, and startPay sends it as text, together with
 * Recharge.order, to UnionPayApi.pay.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.UnionPayApi;

import valneRen.game.Recharge;

public class UnionPay {
	private static int chargeNumGold;

	public UnionPay() {
	}	
	
	/**
	 * 调用银联充值
	 */
	public static void startPay() {
		UnionPayApi.pay(Recharge.order, chargeNumGold+"");
	}

	/**
	 * 设置欲充值的金额
	 * @param string
	 */
	public static void setChargeNumGold(String string) {
		chargeNumGold = Integer.parseInt(string);
	}

}
