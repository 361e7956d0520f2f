/*
 * Tracks whether a payment is ready, using a receipt, an order id and a product code that the
 * setters store. `checkReady` sets `readyFlag` to 1 when an order id is present, or when both a
 * product code and a receipt are. It switches `state` to `STATE_ACTIVE` only when the client UI
 * level is 1. Nothing here resets `readyFlag`, so once it is 1 it stays 1, even after
 * `resetState`.
 */
package app.recharge;

import valneRen.game.GameManager;
import valneRen.game.Login;


public class PayState {
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static int state = 0;
    public static int readyFlag = 0;
    public static String receipt = null;
    public static String orderId = null;
    public static String productCode = null;

    public static void onInit() {}
    public static void onPause() {}
    public static void onResume() {}
    public static void onDestroy() {}

    /**
     * 检查支付及凭证状态
     */
    public static int checkReady() {
        boolean ready = false;
        if (orderId != null) {
            ready = true;
        } else if (productCode != null && receipt != null) {
            ready = true;
        }
        if (ready) {
            // For example, with `orderId` set and a UI level of 2, `readyFlag` becomes 1 while
            // `state` keeps its previous value.
            if (GameManager.getClientUiLevel() == 1) {
                state = STATE_ACTIVE;
            }
            readyFlag = 1;
        }
        return readyFlag;
    }

    public static void onLogout() {}
    public static void onMessage(String msg) {}
    public static void resetState() { state = 0; }

    public static void setReceipt(String r) { receipt = r; }
    public static void setOrderId(String o) { orderId = o; }
    public static void setProductCode(String p) { productCode = p; }

    /** 将同一值填入绑定页的两个栏位 */
    public static void syncOrderInfo(String info) {
        Login.setAccount(info);
        Login.setPassword(info);
    }
}
