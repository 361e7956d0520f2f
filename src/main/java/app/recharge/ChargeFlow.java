/*
 * Runs a small connection and login state machine for the charge flow: the caller polls
 * updateCharge, which dispatches on the shared static state. In STATE_CONNECT a non-empty token is
 * handed on, either to AccountBindPage or to AnnounceInfo depending on the login type, and the
 * state moves to STATE_WAIT. If the HTTP connection style is still 0, the state instead detours
 * through STATE_CONFIG, where configureConnection applies the network config once and then waits
 * on the tip dialog before returning to STATE_CONNECT. Separately, setPayOrder builds a payment
 * URL and handlePayResult parses a backtick-separated server reply.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;

public class ChargeFlow {
    /**
     * Holds one of the STATE_ constants; updateCharge resets any other value to STATE_IDLE on its
     * next call.
     */
    public static int state;
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECT = 1;
    public static final int STATE_WAIT = 2;
    public static final int STATE_CONFIG = 3;
    public static final String makeUrlPath = "/rxbaoruan/charge/makeurl.action?";
    public static final String payUrlPath = "/rxbaoruan/charge/pay.action?";
    public static String token;
    public static String payUrl;
    public static String payOrderInfo;
    /**
     * Cleared by startNetworkConfig; once configureConnection has applied the config it becomes
     * true, and later calls only poll the dialog.
     */
    public static boolean configured;

    public static void returnToPage() {
        StartMenuPage.paint();
    }

    public static void startNetworkConfig() {
        configured = false;
        // The literal 3 equals STATE_CONFIG, so the next updateCharge call runs
        // configureConnection.
        state = 3;
        TipPanel.showMessage("正在为你适配网络，请稍候...");
        TipPanel.setMessageFlag(false);
    }

    public static void closeNetworkPage() {
        StartMenuPage.initialize();
        state = 0;
    }

    public static void resetToken() {
        // With the token empty, the STATE_CONNECT branch of updateCharge does nothing until a
        // non-empty token is assigned.
        token = "";
        state = 1;
    }

    public static void setPayOrder(String orderId, String orderInfo) {
        // Both guards return before payUrl is written, so on failure the previous payUrl and
        // payOrderInfo stay as they were.
        if (token == null || token.equals("")) {
            TipPanel.showDialog("登录token失效，请重新登录！", 1);
            return;
        }
        if (ChargeState.serverUrl == null || ChargeState.serverUrl.equals("") || ChargeState.serverUrl.equals("-1")) {
            TipPanel.showDialog("服务器地址无效！", 1);
            return;
        }
        // For example, orderId "42" gives serverUrl followed by the same path as payUrlPath and
        // then "orderId=42".
        payUrl = ChargeState.serverUrl + "/rxbaoruan/charge/pay.action?orderId=" + orderId;
        payOrderInfo = orderInfo;
    }

    public static void handlePayResult(String result) {
        // Expects "code`message": for example "-3`text" splits into two parts, parses to -3 and
        // shows "text". Non-negative codes show nothing.
        String[] parts = ExtAPI.split(result, "`");
        if (parts.length != 2) {
            TipPanel.showDialog("正在获取充值地址异常，请稍后重试！", 1);
            return;
        }
        if (parts[0].startsWith("-")) {
            int code = BaseUtil.intValue(parts[0]);
            if (code < 0) {
                TipPanel.showConfirm(parts[1]);
            }
        }
    }

    public static void configureConnection() {
        if (!configured) {
            int result = BaseIO.httpConfig(SessionInfo.getNetConfig());
            // Maps the httpConfig result to a message: -1 gives the failure text, 0 the proxy text
            // and any other value the direct-connection text.
            String msg = result == -1 ? "配置失败，默认使用连接方式：直连！" :
                    (result == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！");
            TipPanel.showConfirm(msg);
            TipPanel.setMessageFlag(false);
            configured = true;
        } else if (TipPanel.waitForResult() == 0) {
            state = STATE_CONNECT;
        }
    }

    public static void updateCharge() {
        if (state == STATE_CONNECT) {
            if (!"".equals(token) || !"".equals(token)) {
                int connStyle = BaseIO.getHttpConnStyle();
                // A connection style of 0 diverts to network configuration instead of advancing to
                // STATE_WAIT.
                if (connStyle == 0) {
                    startNetworkConfig();
                } else {
                    state = STATE_WAIT;
                    AccountBindPage.setLoginFlag(false);
                    // The token is passed as name, token and password alike; the AnnounceInfo path
                    // also sets its login step to 3.
                    if (ConfigStore.getLoginType() == 0) {
                        AccountBindPage.setAccountName(token);
                        AccountBindPage.setAccountToken(token);
                        AccountBindPage.setAccountPwd(token);
                        AccountBindPage.checkHttpStyle();
                    } else {
                        AnnounceInfo.setAccountName(token);
                        AnnounceInfo.setAccountToken(token);
                        AnnounceInfo.setAccountPwd(token);
                        AnnounceInfo.setLoginStep(3);
                    }
                }
            }
        } else if (state == STATE_IDLE) {
            if (ConfigStore.getLoginType() == 0) {
                PageMain.setStatus(2);
                StartMenuPage.initialize();
            } else {
                AnnounceInfo.showStartMenu();
            }
        } else if (state == STATE_CONFIG) {
            configureConnection();
        } else if (state == STATE_WAIT) {
            StartMenuPage.handleKeyInput();
        } else {
            state = STATE_IDLE;
        }
    }
}
