/*
 * Starts a payment by calling BoyaAPI.pay with no arguments or checks.
 */
package app.recharge;

import scriptAPI.extAPI.BoyaAPI;

public class BoyaPayHelper {
    public static void startPay() {
        BoyaAPI.pay();
    }
}
