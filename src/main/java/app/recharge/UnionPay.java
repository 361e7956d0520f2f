/*
 * Stores a parsed amount and starts a UnionPay payment for ChargeState.payOrderId, so setAmount
 * must run before payUnion.
 */
package app.recharge;

import scriptAPI.extAPI.UnionPayApi;
import valneRen.game.ChargeState;

/**
 * 银联支付服务类
 */
public class UnionPay {

    public static int payAmount;

    /**
     * 设置充值金额
     */
    public static void setAmount(String amount) {
        payAmount = Integer.parseInt(amount);
    }

    /**
     * 发起银联支付
     */
    public static void payUnion() {
        UnionPayApi.pay(ChargeState.payOrderId, payAmount + "");
    }
}
