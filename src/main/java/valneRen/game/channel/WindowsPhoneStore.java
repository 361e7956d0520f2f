/*
 * Tracks a store purchase through a small status machine. pressList finds the store product for an
 * id, then asks Recharge for a rubyUrl when none is held, or for an order otherwise, setting
 * status and a 20-second deadline. setRubyUrl stores the address and, for a request that pressList
 * started, goes on to the order request; setBuyProduct returns status to free once the order stage
 * is reached. runBuy returns -1 while waiting and 0 when free or past the deadline, and the
 * channel arrays given to reqMsWpStoreInfo are kept as they are and returned by the getters.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class WindowsPhoneStore {
    /**
     * Rows of product id and store product: pressList matches column 0 and takes column 1.
     */
    static String[][] productlist;
    private static String[] channelId;
    private static int[] channelMode;
    private static String[] channelName;
    private static String[] channelDec;
    private static String[] channelRes;
    private static int[] channelPassage;
    /**
     * Twenty seconds, in the same milliseconds as BaseUtil.getCurTime.
     */
    private static final int REQ_TIME_OUT_LEN = 20 * 1000;
    /**
     * The shortest time between two background rubyUrl requests made by reqRubyUrl.
     */
    static final long REQ_RUBY_URL_SLEEP_TIME = 10 * 1000;
    static long lastReqRubyUrlTime;
    private static final byte STATUS_FREE = 0;
    private static final byte STATUS_GET_RUBY_URL = 1;
    private static final byte STATUS_GET_ORDER = 2;
    /**
     * Set to 1 when pressList asked for the address, so that setRubyUrl goes on to request an
     * order; it is reset to 0 after each non-null address.
     */
    static byte reqRubyUrlType;
    
    static String rubyUrl;
    private static long timeOutTime;
    private static int status;
    static String curBuyProduct;

    public WindowsPhoneStore() {

    }

    public static void drawBuy() {
    }

    public static String[] getChannelDec() {
        return channelDec;
    }

    /**
     * 返回渠道id
     *
     * @return
     */
    public static String[] getChannelId() {
        return channelId;
    }

    /**
     * 返回渠道payMode
     *
     * @return
     */
    public static int[] getChannelMode() {
        return channelMode;
    }

    /**
     * 返回渠道名
     *
     * @return
     */
    public static String[] getChannelName() {
        return channelName;
    }

    /**
     * 返回渠道通道
     *
     * @return
     */
    public static int[] getChannelPassage() {
        return channelPassage;
    }

    public static String[] getChannelRes() {
        return channelRes;
    }

    public static String getRubyUrl() {
        return rubyUrl;
    }

    /**
     * Returns the index of the first row whose column 0 equals the id, or -1 when there is no
     * match or either argument is null.
     */
    private static int isContainProduct(String[][] productList, String productId) {
        if (productList != null && productId != null) {
            int len = productList.length;
            for (int i = 0; i < len; i++) {
                if (productId.equals(productList[i][0])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 是否可以调到微软充值界面
     *
     * @param channelcode_ary
     * @return
     */
    public static boolean isHaveWPChannel(int[] channelcode_ary) {
        // A null array gives false, and the loop stops at the first channel code that isWPChannel
        // accepts.
        boolean flag = false;
        if (channelcode_ary != null) {
            for (int i : channelcode_ary) {
                if (isWPChannel(i)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public static boolean isReqMsWpStoreOver() {
        return false;
    }

    /**
     * Accepts only the seven codes 6301 to 6307.
     */
    public static boolean isWPChannel(int channelcode) {
        // 特殊处理的渠道
        return channelcode == 6301 || channelcode == 6302
                || channelcode == 6303 || channelcode == 6304
                || channelcode == 6305 || channelcode == 6306
                || channelcode == 6307;
    }

    public static boolean pressList(String productid) {
        boolean result = false;
        if (productlist != null) {
            curBuyProduct = null;
            int len = productlist.length;
            // The loop does not break, so when several rows share the id, the last one wins.
            for (int i = 0; i < len; i++) {
                if (productlist[i][0] != null && productlist[i][1] != null
                        && productlist[i][0].equals(productid)) {
                    curBuyProduct = productlist[i][1];
                }
            }
            if (curBuyProduct != null) {
                // With no address, reqRubyUrl(1) is used so that the order follows on its own; the
                // method returns true whenever a product was found.
                if (rubyUrl == null || "".equals(rubyUrl)) {
                    reqRubyUrl(1);
                } else {
                    reqOrder();
                }
                result = true;
            }

        }
        return result;
    }

    public static void reqMsWpStoreInfo(String[] channelids,
                                        int[] channelmodes, String[] channelnames, String[] channeldecs,
                                        String[] channelReses, int[] channelPassages) {
        channelId = channelids;
        channelMode = channelmodes;
        channelName = channelnames;
        channelDec = channeldecs;
        channelRes = channelReses;
        channelPassage = channelPassages;
    }

    /**
     * 获取订单号
     */
    private static void reqOrder() {
        UtilAPI.initComConnectTip("获取订单号...");
        Recharge.reqRechargeOrder();
        status = STATUS_GET_ORDER;
        // For example, a request at time 100000 times out after 120000.
        timeOutTime = BaseUtil.getCurTime() + REQ_TIME_OUT_LEN;
    }

    public static void reqRubyUrl(int thread) {
        // Type 1 is the user-started path: it shows a tip and tracks status and the deadline,
        // while any other value is a background request that does neither.
        if (thread == 1) {
            reqRubyUrlType = 1;
            Recharge.setReqRubyType(1);
            Recharge.reqRubyUrl("com.gbc.ruby.winphoneiap");
            UtilAPI.initComConnectTip("获取充值地址...");
            status = STATUS_GET_RUBY_URL;
            timeOutTime = BaseUtil.getCurTime() + REQ_TIME_OUT_LEN;
        } else {
            long curTime = BaseUtil.getCurTime();
            // Background requests are limited to one each 10 seconds; for example, with the last
            // one at 50000, a call at 60000 does nothing and a call at 60001 sends.
            if (lastReqRubyUrlTime + REQ_RUBY_URL_SLEEP_TIME < curTime) {
                lastReqRubyUrlTime = curTime;
                Recharge.setReqRubyType(-1);
                Recharge.reqRubyUrl("com.gbc.ruby.winphoneiap");
            }
        }

    }

    /**
     * result: 0--空闲或联网超时  -1--等待中
     */
    public static int runBuy() {
        int result = 0;
        // The free status leaves the result at 0, and any status other than the three constants
        // also returns -1.
        if (status == STATUS_FREE) {

        } else if (status == STATUS_GET_RUBY_URL
                || status == STATUS_GET_ORDER) {
            // Past the deadline it shows the timeout tip and returns 0, which stops the caller
            // waiting.
            if (BaseUtil.getCurTime() > timeOutTime) {
                UtilAPI.initComTip("联网超时，请稍候重试！");
            } else {
                result = -1;
            }
        } else {
            result = -1;
        }
        return result;
    }

    public static boolean setBuyProduct(String buyProductId) {
        boolean result = false;
        // Has effect only in the order stage, which it ends by setting the status to free.
        if (status == STATUS_GET_ORDER) {
            status = STATUS_FREE;
            result = true;
        }
        return result;
    }

    public static void setRubyUrl(String rubyurl) {
        // The address stage ends even when the given address is null, but only a non-null address
        // is stored and can trigger the order request.
        if (status == STATUS_GET_RUBY_URL) {
            status = STATUS_FREE;
        }
        if (rubyurl != null) {
            rubyUrl = rubyurl;
            if (reqRubyUrlType == 1) {
                reqOrder();
            }
            reqRubyUrlType = 0;
        }
    }
}
