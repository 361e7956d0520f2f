package valneRen.game.channel;

import scriptAPI.extAPI.YidongMMAPI;

import valneRen.game.Recharge;

/**
 * Thin wrapper over YidongMMAPI; pay() forwards its argument together with Recharge.order.
 */
public class YidongMM {
	public YidongMM() {
	}

	public static String getOrder() {
		return YidongMMAPI.getOrder();
	}

	public static void pay(int i) {
		YidongMMAPI.pay(i, Recharge.order);
	}
}
