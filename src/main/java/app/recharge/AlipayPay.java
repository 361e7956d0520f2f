/*
 * Starts an Alipay payment for ChargeState.payOrderId, priced by AlipayAPI.totalPrice from the
 * amount stored by setAmount and the 0.1 unit price, so setAmount must run first.
 */
package app.recharge;

import scriptAPI.extAPI.AlipayAPI;
import valneRen.game.ChargeState;

public class AlipayPay {
    public static final double unitPrice = 0.1;
    public static int payAmount;

    public static void setAmount(String value) {
        payAmount = Integer.parseInt(value);
    }

    public static void payAlipay() {
        AlipayAPI.pay(ChargeState.payOrderId, totalPrice(payAmount, unitPrice));
    }

    public static String totalPrice(int amount, double rate) {
        return AlipayAPI.totalPrice(amount, rate);
    }
}
