package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.Rx360API;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.game.AccountBindPage;
import valneRen.game.AnnounceInfo;
import valneRen.game.CityMapPage;
import valneRen.game.ChargeState;
import valneRen.game.ConfigStore;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;
import valneRen.gameHD.ActiveDegreePage;

/**
 * Rx360支付工具类
 */
public class Rx360Payment {

    // Rx360支付网关地址
    public static String gatewayUrl;

    public static int state;
    public static final int STATE_RELOGIN = 0;
    public static final int STATE_LOGIN = 1;
    public static final int STATE_PLAYING = 2;

    public static String userName;

    public static String channelTag = "";

    public static String gameServerName = "";

    public static String roleId = "";

    public static String validateUrl = SessionInfo.serverUrls[0] + "system/user/validate.action";

    public static String tokenUrl = "/asset/charge/rx360gettoken.action";

    public static String gatewayQueryUrl = "system/gateway/access-url.action?identity=com.gbc.ruby.rx360";	//查询支付网关地址url

    public static String loginResult = "";

    public static boolean isGatewayUrlValid() {
        // Only a non-empty value beginning with "http" is accepted. This also admits "https".
        if (gatewayUrl == null || "".equals(gatewayUrl)) return false;
        if (!gatewayUrl.startsWith("http")) return false;
        return true;
    }

    public static void hideChargeView() {
        StartMenuPage.paint();

    }

    public static void logout() {
        Rx360API.logout();
    }

    public static void cancelLogin() {
        StartMenuPage.initialize();
        state = STATE_RELOGIN;
    }

    public static void startLogin() {
        // Resetting to "" puts dispatchState into its waiting branch until the SDK stores a
        // result.
        loginResult = "";
        userName = null;
        state = STATE_LOGIN;
        Rx360API.login();
    }

    public static void onGatewayUpdate(String actionResult) {
    }

    public static void startPayment(String orderNo, String gold) {
        if (userName == null) {
            userName = Rx360API.getUser(NetClient.getSessionKey(), validateUrl);
        }
        // The lookup can yield the literal text "null", so that counts as a failed validation too.
        if (userName == null || "".equals(userName) || "null".equals(userName)) {
            TipPanel.showConfirm("验证登录用户失败!");
            return;
        }
        // Only element 0 of the "@" split is kept, so any part after the separator is dropped
        // before paying.
        userName = ExtAPI.split(userName, "@")[0];

        if (!isGatewayUrlValid()) {
            TipPanel.showConfirm("充值地址异常，请重试");
            // The charge server URL is cleared together with the message whenever the gateway
            // address is unusable.
            ChargeState.chargeServerUrl = null;
            return;
        }
        if (!BaseUtil.isDigital(gold)) {
            TipPanel.showConfirm("充值黄金数必须为数字");
            return;
        }
        // Gold is converted by a fixed factor of 10 before it is sent, so "50" is passed on as
        // 500. The isDigital check above makes intValue safe to call here.
        int amount = BaseUtil.intValue(gold) * 10;

        Rx360API.pay(gatewayUrl, orderNo, userName, PlayerData.getPlayerId(), loginResult, amount);
    }

    public static void dispatchState() {
        switch (state) {
            case STATE_RELOGIN:
                BaseUtil.println("重新登录===========");
                AccountBindPage.clearPageData();
                PageMain.setStatus(71);
                AnnounceInfo.reset();
                AnnounceInfo.setLoginToken("");
                PageMain.exitGame();
                ActiveDegreePage.needRefresh = true;
                CityMapPage.reloadAll();
                TipPanel.setTipVisible(false);
                break;
            case STATE_LOGIN:
                // An empty result means the SDK has not answered yet. The state stays LOGIN and
                // the next call polls again.
                if("".equals(loginResult)){
                    break;
                }
                // The SDK reports failure as the text "null" or "-1". The next dispatch pass then
                // runs the relogin branch.
                if("null".equals(loginResult) || "-1".equals(loginResult)){
                    state = STATE_RELOGIN;
                    TipPanel.showConfirm("登录失败");
                    break;
                }

                // Clearing the cached name makes the next startPayment look up the user again for
                // the newly logged-in account.
                userName = null;
                state = STATE_PLAYING;
                AccountBindPage.setAutoLogin(false);
                if (ConfigStore.getServerType() == 0) {
                    // The single login result is used as user name, key and token alike. Only the
                    // receiving page depends on the server type.
                    AccountBindPage.setUserName(loginResult);
                    AccountBindPage.setLoginKey(loginResult);
                    AccountBindPage.setLoginToken(loginResult);
                    AccountBindPage.checkHttpStyle();
                } else {
                    AnnounceInfo.setUserName(loginResult);
                    AnnounceInfo.setLoginKey(loginResult);
                    AnnounceInfo.setLoginToken(loginResult);
                    AnnounceInfo.enterStep(3);
                }
                break;
            case STATE_PLAYING:
                StartMenuPage.handleKeyInput();
                break;
            // Any unknown state falls back to relogin on the next pass.
            default:
                state = STATE_RELOGIN;
        }
    }

    public static void setServerMessage(String serverName, String serverAddr, String serverMsg) {
        Rx360API.setGameServerMsg(serverName, serverAddr, serverMsg);
    }

    public static void setRoleId(String roleId) {
        Rx360Payment.roleId = roleId;
    }

    /**
     * 同步角色信息
     */
    public static void uploadRoleInfo(String serverId, String serverName,
                                      String playerName, String playerLevel, int power, int vip, int money, int coin, long regTime,
                                      String guildName, int jobIndex) {
        String countryName = CountryState.findSubItemName(jobIndex);
        int countryIndex;
        // The role counts as 1 only when its name equals the king text. Every other name,
        // including a missing one (reported as "国民"), counts as 2.
        if (countryName != null && !"".equals(countryName)) {
            if (countryName.equals(TextRes.getText(330, "di_国王", null))) {
                countryIndex = 1;
            } else {
                countryIndex = 2;
            }
        } else {
            countryName = "国民";
            countryIndex = 2;
        }

        Rx360API.uploadRoleInfo(serverId, serverName, playerName, playerLevel, power, vip, money, coin,
                regTime, guildName == null || "".equals(guildName) ? "无" : guildName, countryIndex, countryName);
    }

    public static void setGatewayUrl(String gatewayUrl) {
        Rx360Payment.gatewayUrl = gatewayUrl;
    }

}
