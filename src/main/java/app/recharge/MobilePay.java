package app.recharge;

import scriptAPI.extAPI.YidongMMAPI;

import valneRen.game.ChargeState;

/**
 * Thin wrappers over YidongMMAPI: get its order, or pay with ChargeState.mmPayParam.
 */
public class MobilePay {
    public static String getMobileOrder() {
        return YidongMMAPI.getOrder();
    }

    public static void payMobile(int type) {
        YidongMMAPI.pay(type, ChargeState.mmPayParam);
    }
}
