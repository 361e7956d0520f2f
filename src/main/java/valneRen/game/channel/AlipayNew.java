/*
 * Validates a charge request and starts an AlipayNewAPI payment only when the amount is all digits
 * and the stored rubyUrl starts with "http".
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.AlipayNewAPI;

import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class AlipayNew {
    private static int chargeGold;
    private static String order;
    private static String rubyUrl;

    public static boolean checkRubyUrl() {
        // True only for a non-null string starting with "http"; null, empty and other text fail.
        return (rubyUrl == null || "".equals(rubyUrl) || !rubyUrl.startsWith("http")) ? false : true;
    }

    public static String getRubyUrl() {
        return rubyUrl;
    }

    public static void setRubyUrl(String _rubyUrl) {
        rubyUrl = _rubyUrl;
    }

    public static void startPay(String _order, String chargeNum) {
        // Stored before validation, so it is kept even when the request is refused.
        order = _order;
        if (BaseUtil.isDigital(chargeNum)) {
            if (checkRubyUrl()) {
                chargeGold = BaseUtil.intValue(chargeNum);
                AlipayNewAPI.startPay(order, chargeGold);
                return;
            }
            UtilAPI.initComTip("\u5145\u503c\u5730\u5740\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
            // Clears Recharge.rubyUrl, not this class's rubyUrl.
            Recharge.rubyUrl = null;
            return;
        }
        UtilAPI.initColorArrayFontTip("\u8bf7\u8f93\u5165\u91d1\u989d\u6570\u5b57", 1);
    }
}
