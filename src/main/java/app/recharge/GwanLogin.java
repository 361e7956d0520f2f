/*
 * Starts GwanAPI login and payment, and receives the login callback. onLoginSuccess stores the
 * four returned values and passes them on to AccountBindPage and AnnounceInfo, depending on the
 * config type. setMerchantId needs to run before startPay, because merchantId is passed to
 * GwanAPI.pay as it stands.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.GwanAPI;

import valneRen.data.TextRes;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ConfigStore;
import valneRen.game.TipPanel;

/**
 * Gwan 平台登录与支付。
 */
public class GwanLogin {
    public static void startLogin() {
        GwanAPI.login();
    }

    public static void showMessage(String msg) {
        TipPanel.showConfirm(msg);
    }

    public static void startPay(String payInfo) {
        // Rejects empty or non-digit input, and below any amount that is not a multiple of 10;
        // both cases show the same notice from TextRes.getText(1737, ...).
        if (payInfo.equals("") || !BaseUtil.isDigital(payInfo)) {
            TipPanel.showConfirm(TextRes.getText(1737,
                    "di_提示数量不合法", null));
            return;
        }
        int num = BaseUtil.intValue(payInfo);
        if (num % 10 != 0) {
            TipPanel.showConfirm(TextRes.getText(1737,
                    "di_提示数量不合法", null));
            return;
        }
        // The amount is divided by 10: "50" pays 5, while "55" was rejected above.
        GwanAPI.pay(num / 10, merchantId);
    }

    public static void setMerchantId(String merchantId) {
        GwanLogin.merchantId = merchantId;
    }
    public static String merchantId;

    public static String sessionKey;

    public static String loginId;

    public static String accessToken;

    public static String refreshToken;

    public static void onLoginSuccess(String loginId, String accessToken,
                                       String refreshToken, String sessionKey) {
        GwanLogin.loginId = loginId;
        GwanLogin.accessToken = accessToken;
        GwanLogin.refreshToken = refreshToken;
        GwanLogin.sessionKey = sessionKey;
        BaseUtil.println("登陆成功:" + loginId);
        if (ConfigStore.getConfigType() == 0) {
            AccountBindPage.setBCodeValue(loginId);
            // The session key serves as the password, and the refresh token serves as K0 and as
            // the token.
            AccountBindPage.setK1Value(sessionKey);
            AccountBindPage.setK0(refreshToken);

            AnnounceInfo.setAccount(loginId);
            AnnounceInfo.setPassword(sessionKey);
            AnnounceInfo.setToken(refreshToken);
            // Connection style 0 resets the connection phase and opens the server list panel; any
            // other style moves straight to the next page.
            if (BaseIO.getHttpConnStyle() == 0) {
                AccountBindPage.setConnPhase(0);
                AccountBindPage.showServerListPanel(38);
            } else {
                AccountBindPage.goNextPage();
            }
        } else {
            // For any other config type only AnnounceInfo is updated, with login mode 3.
            AnnounceInfo.setAccount(loginId);
            AnnounceInfo.setPassword(sessionKey);
            AnnounceInfo.setToken(refreshToken);
            AnnounceInfo.setLoginMode(3);
        }
    }

}
