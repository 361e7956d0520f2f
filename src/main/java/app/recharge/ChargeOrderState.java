/*
 * Tracks one charge order through three states held in static fields. requestPayUrl(1) marks a
 * request as pending and enters state 1. setOrderNo stores a non-null id and, if a request was
 * pending, goes on to requestOrderNo, which enters state 2. Each request sets a deadline
 * TIMEOUT_MS ahead that checkTimeout compares against, and consumeSuccess moves state 2 back to 0.
 * matchPayItem looks up the amount for a pay key in chargeAmountByPayId and starts whichever
 * request is still needed; the item arrays are parallel lists that setItems stores as given.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import valneRen.game.ChargeState;
import valneRen.game.TipPanel;

public class ChargeOrderState {
    public static final byte STATE_WAIT = 1;
    public static final byte STATE_DONE = 2;
    public static final byte STATE_IDLE = 0;
    /**
     * requestPayUrl(1) sets this to 1 and setOrderNo clears it once a non-null id arrives; while
     * it is 1, that arrival leads straight into requestOrderNo.
     */
    public static byte pendingFlag;
    /**
     * Holds 0, 1 or 2: requestPayUrl(1) sets 1 and requestOrderNo sets 2; setOrderNo returns 1 to
     * 0, and consumeSuccess returns 2 to 0.
     */
    public static int orderState = STATE_IDLE;
    public static final int TIMEOUT_MS = 20000;
    /**
     * An absolute time on the BaseUtil.getCurTime clock; checkTimeout shows the timeout prompt
     * once the clock passes it.
     */
    public static long deadlineMs;
    public static String orderNo;

    public static long lastQueryTime;
    public static final long QUERY_INTERVAL_MS = 10000;

    public static String[] itemNames;
    public static int[] itemCodes;
    public static String[] itemDescs;
    public static String[] itemTitles;
    public static int[] itemFlags;
    public static String[] itemKeys;
    /**
     * Rows of {pay key, amount}; matchPayItem skips any row with a null in either column.
     */
    public static String[][] chargeAmountByPayId;
    public static String chargeAmount;

    public static String[] getItemTitles() {
        return itemTitles;
    }

    public static String[] getItemNames() {
        return itemNames;
    }

    public static int[] getItemCodes() {
        return itemCodes;
    }

    public static String[] getItemDescs() {
        return itemDescs;
    }

    public static int[] getItemFlags() {
        return itemFlags;
    }

    public static String[] getItemKeys() {
        return itemKeys;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns the index of the first row whose column 0 equals key, or -1 if none does; every row
     * must be non-null and have at least one column.
     */
    public static int indexOfKey(String[][] rows, String key) {
        if (rows == null || key == null)
            return -1;
        int count = rows.length;

        int i = 0;
        while (i < count) {
            if (key.equals(rows[i][0]))
                return i;
            i++;
        }
        return -1;
    }

    /**
     * True only for codes 6301 through 6307 inclusive.
     */
    public static boolean isRetryCode(int code) {
        return code == 6301 || code == 6302 || code == 6303 || code == 6304 || code == 6305 || code == 6306
                || code == 6307;
    }

    public static boolean hasRetryCode(int[] codes) {
        if (codes == null)
            return false;
        int count = codes.length;

        int i = 0;
        while (i < count) {
            if (isRetryCode(codes[i]))
                return true;
            i++;
        }
        return false;
    }

    public static void setOrderNo(String txid) {
        // Any call ends state 1, even with a null id; a null id leaves orderNo and pendingFlag
        // unchanged.
        if (orderState == STATE_WAIT) {
            orderState = STATE_IDLE;
        }
        if (txid != null) {
            orderNo = txid;
            if (pendingFlag == 1) {
                requestOrderNo();
            }
            pendingFlag = 0;
        }
    }

    public static void init() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void setItems(String[] names, int[] codes, String[] descs, String[] titles, String[] keys,
            int[] flags) {
        itemNames = names;
        itemCodes = codes;
        itemDescs = descs;
        itemTitles = titles;
        itemKeys = keys;
        itemFlags = flags;
    }

    public static boolean matchPayItem(String key) {
        if (chargeAmountByPayId == null) {
            return false;
        } else {
            int i = 0;
            chargeAmount = null;
            // The loop has no break, so every row is scanned and with duplicate keys the last
            // match wins: rows {A,6} and {A,30} give 30 for key A.
            for (; i < chargeAmountByPayId.length; i++) {
                if (chargeAmountByPayId[i][0] != null && chargeAmountByPayId[i][1] != null
                        && chargeAmountByPayId[i][0].equals(key)) {
                    chargeAmount = chargeAmountByPayId[i][1];
                }
            }
            if (chargeAmount == null) {
                return false;
            } else {
                // With no order id yet, the pay URL is requested first; pendingFlag is then 1, so
                // the later setOrderNo continues into requestOrderNo.
                if (orderNo == null || "".equals(orderNo)) {
                    requestPayUrl(1);
                } else {
                    requestOrderNo();
                }
                return true;
            }
        }
    }

    public static void requestOrderNo() {
        TipPanel.showMessage("获取订单号...");
        ChargeState.requestOrder();
        orderState = 2;
        deadlineMs = BaseUtil.getCurTime() + TIMEOUT_MS;

    }

    // flag 为 1 时请求充值地址并等待结果，否则按间隔限频刷新
    public static void requestPayUrl(int flag) {
        if (flag == 1) {
            pendingFlag = 1;
            ChargeState.setRequestType(1);
            ChargeState.requestChargeUrl("com.example.game.winphoneiap");
            TipPanel.showMessage("获取充值地址...");
            orderState = 1;
            deadlineMs = BaseUtil.getCurTime() + TIMEOUT_MS;
        } else {
            long now = BaseUtil.getCurTime();
            // Rate limit: with lastQueryTime at 5000, a call at 15000 sends nothing and a call at
            // 15001 sends; lastQueryTime starts at 0, so the first call sends once the clock is
            // past 10000.
            if (lastQueryTime + QUERY_INTERVAL_MS < now) {
                lastQueryTime = now;
                ChargeState.setRequestType(-1);
                ChargeState.requestChargeUrl("com.example.game.winphoneiap");
            }
        }
    }

    public static int checkTimeout() {
        if (orderState == STATE_IDLE)
            return 0;
        // Returns 0 when idle or, after showing the prompt, once the deadline has passed; it
        // returns -1 while a request is still within its deadline, and it never changes the state.
        if (orderState == 1 || orderState == 2) {
            if (BaseUtil.getCurTime() > deadlineMs) {
                TipPanel.showConfirm("联网超时，请稍候重试！");
                return 0;
            }
        }
        return -1;
    }

    public static boolean consumeSuccess(String purchaseToken) {
        // Returns true only while an order id request is outstanding (state 2), and resets the
        // state to idle when it does.
        if (orderState == 2) {
            orderState = 0;
            return true;
        }
        return false;
    }
}
