/*
 * Wraps TencentYsdkAPI login, balance and pay calls and tracks a small login and pay state machine
 * in static fields. gotoLogin clears the stored credentials and enters STATE_LOGIN. Once openId
 * and the tokens are filled in, checkPayState, polled while the PageMain status is non-zero,
 * copies them to AnnounceInfo one time. Balance requests need rubyUrl, set through setRubyUrl, and
 * handlePayResult turns a returned code into a message.
 */
package app.recharge;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.TencentYsdkAPI;

import valneRen.PageMain;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.GameConfig;
import valneRen.game.TipPanel;

public class TencentYsdkLogin {
    public static String openId = "";
    public static String accessToken = "";
    /**
     * These state values are plain static bytes rather than constants; checkPayState compares
     * payState with their current values.
     */
    public static byte STATE_LOGIN = 1;
    public static byte STATE_PAY = 2;
    public static byte STATE_RECHARGE = 3;
    public static byte STATE_FINISH = 4;

    public static byte payState;
    /**
     * Must be true for checkPayState to hand over the login; it is cleared after one hand-over.
     */
    public static boolean loginPending;

    public static boolean limited;
    public static String payAccessToken = "";
    public static String payOpenId = "";

    public static void gotoPay(String payParam, String payInfo) {
        // On a match the call goes through with payInfo first and payParam second, the reverse of
        // this method's parameter order.
        if (AnnounceInfo.savedOpenId != openId) {
            TipPanel.showNotice("\u767B\u5F55\u4FE1\u606F\u51ED\u8BC1\u9519\u8BEF\uFF0C\u8BF7\u91CD\u65B0\u767B\u5F55\uFF0C\u518D\u5C1D\u8BD5\u5145\u503C", 1);
        } else {
            TencentYsdkAPI.gotoPay(payInfo, payParam);
        }
    }

    public static void gotoLogin(int platform) {
        // Clearing all four values first means checkPayState sees no credentials until new ones
        // are stored.
        openId = "";
        accessToken = "";
        payAccessToken = "";
        payOpenId = "";
        payState = STATE_LOGIN;
        TencentYsdkAPI.gotoLogin(platform);
    }

    public static void onDestroy() {
        TencentYsdkAPI.onDestroy();
    }

    public static void onPause() {
        TencentYsdkAPI.onPause();
    }

    public static void onRestart() {
        TencentYsdkAPI.onRestart();
    }

    public static void onResume() {
        TencentYsdkAPI.onResume();
    }

    public static void onStop() {
        TencentYsdkAPI.onStop();
    }

    public static void onServerResult(String result) {
        TencentYsdkAPI.PayServerResult(result);
    }

    public static String buildLoginParams() {
        // Example: openid=abc&appid= followed by getAppId, then
        // &accessToken=xyz&platform=qq&login=2; platform 0 maps to qq and any other value to wx.
        return "openid="
                + openId
                + "&appid="
                + TencentYsdkAPI.getAppId()
                + "&accessToken="
                + accessToken
                + "&platform="
                + ((TencentYsdkAPI.getPlatform() == 0) ? "qq"
                : "wx")
                + "&login=2";
    }

    public static boolean hasRubyUrl() {
        // Accepts only a non-null, non-empty value beginning with http, so both http and https
        // addresses pass.
        if(rubyUrl==null || "".equals(rubyUrl) || !rubyUrl.startsWith("http")) {
            return false;
        }
        return true;
    }

    public static void requestBalance(String str) {
        if (!hasRubyUrl()) {
            TipPanel.showConfirm("充值地址异常，请重试");
            // On failure the pending order in ChargeState is cleared.
            ChargeState.pendingOrder = null;
        } else {
            TencentYsdkAPI.getBalance(rubyUrl, str);
        }
    }

    public static void releaseResources() {
        // Clears image, resource, PNG and sprite caches and resets font and graphics before
        // GameConfig.load reloads the configuration.
        BaseRes.clearAllImg();
        BaseRes.clearRes();
        BaseRes.clearPngData();
        BaseRes.clearSprites(true);
        BasePaint.resetDefaultFont();
        BasePaint.resetCurGraphics();
        GameConfig.load();
    }

    public static void handlePayResult(String str) {
        String[] arr = ExtAPI.split(str, "`");
        // Expects exactly two fields separated by a backtick; any other count shows the address
        // error notice.
        if (arr.length != 2) {
            TipPanel.showNotice("正在获取充值地址异常，请稍后重试！", 1);
        } else if (arr[0].startsWith("-")
                && BaseUtil.intValue(arr[0]) < 0) {
            // Codes -1 to -5 select payErrorMessages[0] to [4], so "-3`x" shows the third message;
            // other negatives such as -6 show a generic network notice.
            switch (BaseUtil.intValue(arr[0])) {
                case -5:
                    TipPanel.showConfirm(payErrorMessages[4]);
                    break;
                case -4:
                    TipPanel.showConfirm(payErrorMessages[3]);
                    break;
                case -3:
                    TipPanel.showConfirm(payErrorMessages[2]);
                    break;
                case -2:
                    TipPanel.showConfirm(payErrorMessages[1]);
                    break;
                case -1:
                    TipPanel.showConfirm(payErrorMessages[0]);
                    break;
                default:
                    TipPanel.showConfirm("网络异常");
                    break;
            }
        } else if (BaseUtil.intValue(arr[0]) != 1) {
            BaseUtil.intValue(arr[0]);
        }
    }

    public static void logoutYsdk() {
        TencentYsdkAPI.logout();
    }

    /**
     * Order matters: the index used is minus the code minus one.
     */
    public static String[] payErrorMessages = new String[]{
            "参数为空"
            , "请求腾讯账户余额失败"
            , "购买黄金失败,请确认您的腾讯账户余额是否不足"
            , "发货失败，退款失败，请联系客服处理！"
            , "发货失败，已退款腾讯账户！"
    };

    public static void checkPayState() {
        // Nothing happens while the page status is 0.
        if (PageMain.getStatus() == 0) {
            return;
        }
        if (payState == STATE_LOGIN) {
            // Hands over only if at least one credential is non-empty, the page status is 71 and a
            // login is pending; openId goes in as account, accessToken as token and payOpenId as
            // password.
            if (!("".equals(openId) && "".equals(accessToken)
                    && "".equals(payAccessToken) && "".equals(payOpenId))
                    && PageMain.getStatus() == 71
                    && loginPending) {
                loginPending = false;
                VipRewardManager.blueDiamond = false;
                AnnounceInfo.announceOpen = false;
                AnnounceInfo.setAccount(openId);
                AnnounceInfo.setToken(accessToken);
                AnnounceInfo.setPassword(payOpenId);
                AnnounceInfo.setLoginMode(3);
            }
        } else if (payState == STATE_PAY) {
            // nothing to do
        } else if (payState == STATE_RECHARGE) {
            // After a recharge the resources are released and announcements refreshed, then the
            // state returns to STATE_PAY.
            releaseResources();
            AnnounceInfo.refreshAnnounce();
            payState = STATE_PAY;
        } else {
            // Any other value, including 0 and STATE_FINISH, moves straight to STATE_PAY.
            payState = STATE_PAY;
        }
    }

    public static String rubyUrl;
    public static String minorLimitMessage = "未成年账号登录限制";

    public static void setRubyUrl(String s){
        // Stored here for hasRubyUrl and forwarded to the SDK, so both use the same address.
        rubyUrl = s;
        TencentYsdkAPI.setRubyUrl(s);
    }
}
