/*
 * Holds the token, secret and app key for TencentDTAPI login and tracks login readiness and
 * network setup. checkLoginReady marks the login ready once all three keys are set.
 * showNetworkWait arms a one-time network configuration that checkHttpConfig performs on its next
 * call; later calls of checkHttpConfig wait on the confirm dialog. The onPay lifecycle hooks do
 * nothing.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentDTAPI;

import valneRen.SessionInfo;
import valneRen.game.AccountBindPage;
import valneRen.game.ConfigStore;
import valneRen.game.GameConfig;
import valneRen.game.TipPanel;

public class TencentDtPay {
    /**
     * Values for payState; resetPayState sets it back to STATE_NONE.
     */
    public static final int STATE_NONE = 0, STATE_PENDING = 1,
            STATE_READY = 2;
    public static String tokenKey, tokenSecret, appKey;
    public static String openId;

    public static int payState;
    public static int loginReady;

    public static void refreshScreen() {
        TipPanel.drawDefaultPanel();
    }

    public static int checkLoginReady() {
        // All three keys must be non-null; config type 1 also marks the pay state pending, and
        // once set, loginReady stays 1 because no method here clears it.
        if (appKey != null && tokenKey != null && tokenSecret != null) {
            if (ConfigStore.getConfigType() == 1) {
                payState = STATE_PENDING;
            }
            loginReady = 1;
        }
        return loginReady;
    }

    public static String buildTokenQuery() {
        // Channel txdt01 sends platform id 1009; every other channel sends 1003.
        String platformId = GameConfig.getChannelId().equals("txdt01") ? "1009" : "1003";
        return "tokenKey=" + tokenKey + "&tokenSecrect="
                + tokenSecret + "&platformid=" + platformId;
    }

    public static void onPayInit() {
    }

    public static void onPayStart() {
    }

    public static int getPayResult() {
        return 0;
    }

    public static int getLoginResult() {
        return 0;
    }

    public static void onPayMessage(String s) {
    }

    public static void onPayResume() {
    }

    public static void onPayPause() {
    }

    public static void onPayStop() {
    }

    public static void onPayDestroy() {
    }

    public static void onPayClose() {
    }

    public static void goToPay(int i, String s, int hiByte, int loByte) {
        TencentDTAPI.goToPay(i, s, hiByte, loByte);
    }
    public static final int RESULT_CODE_A = 0x12C1;
    public static boolean configDone;
    public static final int RESULT_CODE_B = 0x12C2;
    public static final int[] resultCodes = {RESULT_CODE_A, RESULT_CODE_B};

    public static void setOpenId(String s) {
        openId = s;
    }

    public static void resetPayState() {
        payState = 0;
    }

    public static void checkHttpConfig() {
        if (!configDone) {
            // The first call after showNetworkWait runs the HTTP configuration once: -1 is
            // reported as a failure with direct connection, 0 as proxy, and any other value as
            // direct.
            int retCode = BaseIO.httpConfig(SessionInfo.getServerUrl());
            TipPanel.showConfirm(retCode == -1 ? "配置失败，默认使用连接方式：直连！" : (retCode == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！"));
            TipPanel.setFlagH2(false);
            TipPanel.setFlagI2(false);
            configDone = true;
        } else {
            // Later calls poll the dialog; a result of 0 calls onPayClose.
            int ret = TipPanel.waitForResult();
            if (ret == 0) {
                onPayClose();
            }
        }
    }

    public static void applyCredentials(String account) {
        // The account string is used for both values.
        AccountBindPage.setBCodeValue(account);
        AccountBindPage.setK1Value(account);
    }

    public static void setTokenKey(String s) {
        tokenKey = s;
    }

    public static void setTokenSecret(String s) {
        tokenSecret = s;
    }

    public static void showNetworkWait() {
        // Clearing configDone makes the next checkHttpConfig call redo the configuration.
        configDone = false;
        payState = STATE_READY;
        TipPanel.showMessage("正在为你适配网络，请稍候...");
        TipPanel.setFlagH2(false);
        TipPanel.setFlagI2(false);
    }

    public static void setAppKey(String s) {
        appKey = s;
    }

    public static void openBrowser() {
        if (GameConfig.getOs().equals("j2me")) {
            BaseUtil.browseURL("");
        } else {
            BaseUtil.browseURL("");
        }
    }
}
