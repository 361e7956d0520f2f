package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.AlipayNewAPI;
import valneRen.game.ChargeState;
import valneRen.game.TipPanel;

/**
 * Alipay recharge flow.
 *
 * This class checks the entered amount and the pay URL, then starts the Alipay payment.
 */
public class AlipayRecharge {
    public static String payUrl;
    public static int payAmount;
    public static String orderId; // 订单id

    public static boolean isPayUrlValid() {
        // An empty or null payUrl falls back to ChargeState.chargeUrl and stores it in payUrl. A
        // later call then sees a non-empty payUrl and applies the "http" check to it.
        if (payUrl == null || "".equals(payUrl)) {
            // A URL taken over from ChargeState is accepted without the "http" check
            if (ChargeState.chargeUrl != null && !ChargeState.chargeUrl.equals("")) {
                payUrl = ChargeState.chargeUrl;
                return true;
            } else {
                return false;
            }
        }
        if (!payUrl.startsWith("http")) {
            return false;
        }
        return true;
    }

    public static String getPayUrl() {
        return payUrl;
    }

    public static void setPayUrl(String url) {
        payUrl = url;
    }

    /**
     * The order id is stored before any check, so it is kept even when the amount or URL is
     * rejected and no payment starts.
     */
    public static void startAlipayPay(String orderId, String diamond) {
        AlipayRecharge.orderId = orderId;
        if (!BaseUtil.isDigital(diamond)) {
            TipPanel.setTipText("请输入金额数字", 1);
        } else if (!isPayUrlValid()) {
            TipPanel.showConfirm("充值地址异常，请重试");
            // Clearing the shared URL stops the next call from falling back to it again.
            ChargeState.chargeUrl = null;
        } else {
            payAmount = BaseUtil.intValue(diamond);
            // The entered digits are multiplied by 10 before they are passed on; for example, "5"
            // is sent as 50.
            payAmount = payAmount * 10;
            AlipayNewAPI.startPay(AlipayRecharge.orderId, payAmount);
        }
    }
}
