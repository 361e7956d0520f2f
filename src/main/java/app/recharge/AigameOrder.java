/*
 * Builds Aigame order ids, checks face values against a fixed list and starts the SDK payment.
 * buildOrderId stores its random number in the shared orderId, which payAigame later sends with
 * ChargeState.amountText, so buildOrderId must run first.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.extAPI.AigameAPI;
import valneRen.game.ChargeState;

/**
 * 订单管理 & 爱游戏支付功能
 */
public class AigameOrder {
	public static final String orderPrefix="000115";
	public static int orderId;
	public static final String amountErrorMsg = "输入金额无效！\n有效金额为1,2,5,10,15,20,30,50,100,150,200,250,300,350,400,450,500元。";

	public static final int validAmounts[] = { 1, 2, 5, 10, 15, 20, 30, 50,
			100, 150, 200, 250, 300, 350, 400, 450, 500 };

	/**
	 * Draws again until the value exceeds 100, so the result is always at least 101.
	 */
	public static int randomOrderNum() {
		int orderNum = 0;
		while (true) {
			orderNum = BaseMath.getRandam(0xfffffff);
			if (orderNum > 100) {
				break;
			}
		}
		return orderNum;
	}

	public static String buildOrderId() {
		orderId = randomOrderNum();
		return orderPrefix + orderId;
	}

	/**
	 * 初始化爱游戏SDK
	 */
	public static void initAigame() {
		AigameAPI.init();
	}

	/**
	 * 调用爱游戏支付
	 */
	public static void payAigame() {
		AigameAPI.pay(orderId, Integer.parseInt(ChargeState.amountText));
	}

	/**
	 * 判断爱游戏支付面值是否有效
	 */
	public static boolean isValidAmount(String value) {
		// Text that is not a number throws NumberFormatException; "25" parses but is rejected
		// because 25 is not listed.
		int amount = Integer.parseInt(value);
		for (int i : validAmounts) {
			if (i == amount) {
				return true;
			}
		}
		return false;
	}
}
