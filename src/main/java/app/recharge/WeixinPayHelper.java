package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.WeiXinWFTAPI;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class WeixinPayHelper {
    public static String payUrl;
    public static String orderId;
    public static int amount;

    public static void setPayUrl(String url) {
        payUrl = url;
    }

    /**
     * An empty payUrl falls back to Recharge.rubyUrl, which is taken without the "http"
     * check; a non-empty payUrl must start with "http".
     */
    public static boolean ensurePayUrl() {
        if (payUrl == null || "".equals(payUrl)) {
            if (Recharge.rubyUrl != null && !Recharge.rubyUrl.equals(""))
                payUrl = Recharge.rubyUrl;
            else
                return false;
        } else if (!payUrl.startsWith("http"))
            return false;
        return true;
    }

    public static void startPay(String id, String strAmount, boolean useRawPay) {
        if (!WeiXinWFTAPI.isWXAppInstalled()) {
            UtilAPI.initComTip("未发现应用，请先安装微信");
            return;
        }
        // Stored before the amount check, so a rejected amount still leaves orderId set.
        orderId = id;
        if (!BaseUtil.isDigital(strAmount)) {
            UtilAPI.initComTip("请输入金额数字");
            return;
        }
        if (!ensurePayUrl()) {
            UtilAPI.initComTip("充值地址异常，请重试");
            // Clearing rubyUrl keeps the next ensurePayUrl from falling back to the same value.
            Recharge.rubyUrl = null;
            return;
        }
        int amount = BaseUtil.intValue(strAmount);
        WeixinPayHelper.amount = amount;
        if (useRawPay)
            WeiXinWFTAPI.goToPayRaw(amount, orderId);
        else
            WeiXinWFTAPI.goToPay(amount, orderId);
    }
}
