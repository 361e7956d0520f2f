/*
 * Starts an AlipayAPI payment tied to Recharge.order for the gold amount stored earlier by
 * setChargeNumGold, priced by AlipayAPI.totalPrice at unitPrice 0.1 per unit.
 */
package valneRen.game.channel;

import scriptAPI.extAPI.AlipayAPI;

import valneRen.game.Recharge;

public class Alipay {
    private static int chargeNumGold;
    private static final double unitPrice = 0.1d;

    public static void setChargeNumGold(String num) {
        chargeNumGold = Integer.parseInt(num);
    }

    public static void startPay() {
        AlipayAPI.pay(Recharge.order, totalPrice(chargeNumGold, unitPrice));
    }

    private static String totalPrice(int chargeNum, double unitPrice) {
        return AlipayAPI.totalPrice(chargeNum, unitPrice);
    }
}
