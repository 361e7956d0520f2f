/*
 * Holds one recharge account session in static fields that every caller shares: credential
 * strings, a state byte, an error message table and a server address. `clearSession` resets the
 * credential strings to empty but leaves `serverUrl`, `stateCode` and `ready` as they are.
 * `hasHttpServerUrl` reports true only after `setServerUrl` has stored a value beginning with
 * "http". `ensureAccount` looks only at `userId` and ignores both of its arguments.
 */
package app.recharge;

import valneRen.PageMain;
import valneRen.game.UtilAPI;

public class AccountSession {
    public static String userId = "";
    public static String sessionToken = "";
    public static String unionId = "";
    public static String orderId = "";
    public static String productId = "";
    public static String extraInfo = "";
    public static byte stateCode;
    public static byte STATE_ONE = 1;
    public static byte STATE_TWO = 2;
    public static byte STATE_THREE = 3;
    public static byte STATE_FOUR = 4;
    public static boolean ready = false;
    public static String[] errorMessages = {"参数为空", "请求账户余额失败", "购买黄金失败,请确认您的户余额是否不足", "发货失败，退款失败，请联系客服处理！", "发货失败，已退款账户！"};
    public static String serverUrl = null;

    /** 空实现 */
    public static void onStart() {
    }

    /** 空实现 */
    public static void onStop() {
    }

    /** 空实现 */
    public static void onEvent(String category, String eventId, int value) {
    }

    /**
     * 检查当前服务器地址是否为HTTP地址
     * @return 是否以 http 开头
     */
    public static boolean hasHttpServerUrl() {
        // A null or empty address counts as having no HTTP address, so `startsWith` is never
        // called on null.
        if (serverUrl == null || "".equals(serverUrl)) {
            return false;
        }
        return serverUrl.startsWith("http");
    }

    /**
     * 清除当前会话中保存的账户信息
     */
    public static void clearSession() {
        userId = "";
        sessionToken = "";
        unionId = "";
        orderId = "";
        productId = "";
        extraInfo = "";
    }

    /**
     * 确保充值前账户信息已就绪，缺失时给出提示
     */
    public static void ensureAccount(String hwCode, String productId) {
        // This only shows a tip and returns nothing, so the caller carries on with the recharge
        // either way.
        if (userId == null || userId.equals("")) {
            UtilAPI.initComBigTip("登录信息凭证错误，请重新登录，再尝试充值", 1);
        }
    }

    /** 查询页面状态，结果不使用 */
    public static void queryStatus() {
        PageMain.getStatus();
    }

    /**
     * 设置当前充值服务器地址
     * @param url 服务器地址
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

}
