/*
 * Connects the game to the Rx360 account and payment service: it starts logins, tracks their
 * progress in a small state machine, and sends payments and role details to Rx360API. startLogin
 * clears loginResult and enters STATE_LOGIN. dispatchState, called repeatedly, waits until
 * loginResult is filled, then either falls back to STATE_RELOGIN or logs into the game and
 * switches to STATE_PLAYING. startPayment uses the gateway address from setGatewayUrl and the
 * login result as its token.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.Rx360API;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefNewScene;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;
import valneRen.gameHD.ActiveDegree;

/**
 * Rx360支付工具类
 */
public class Rx360Payment {

    // Rx360支付网关地址
    public static String gatewayUrl;

    /**
     * Current login phase, one of the three constants below; dispatchState treats any other value
     * as STATE_RELOGIN.
     */
    public static int state;
    public static final int STATE_RELOGIN = 0;
    public static final int STATE_LOGIN = 1;
    public static final int STATE_PLAYING = 2;

    public static String userName;

    public static String channelTag = "";

    public static String gameServerName = "";

    public static String roleId = "";

    /**
     * Built once at class load from the first passport address; startPayment uses it to resolve
     * the user name.
     */
    public static String validateUrl = GameDef.PASSPORT_URLS[0] + "system/user/validate.action";

    public static String tokenUrl = "/asset/charge/rx360gettoken.action";

    public static String gatewayQueryUrl = "system/gateway/access-url.action?identity=com.gbc.ruby.rx360";	//查询支付网关地址url

    public static String loginResult = "";

    /**
     * Accepts any non-empty address starting with "http", which covers both "http" and "https".
     */
    public static boolean isGatewayUrlValid() {
        if (gatewayUrl == null || "".equals(gatewayUrl)) return false;
        if (!gatewayUrl.startsWith("http")) return false;
        return true;
    }

    public static void hideChargeView() {
        MainMenu.draw();

    }

    public static void logout() {
        Rx360API.logout();
    }

    public static void cancelLogin() {
        MainMenu.init();
        state = STATE_RELOGIN;
    }

    /**
     * Clearing loginResult first makes dispatchState wait for a new answer instead of reusing the
     * old one.
     */
    public static void startLogin() {
        loginResult = "";
        userName = null;
        state = STATE_LOGIN;
        Rx360API.login();
    }

    public static void onGatewayUpdate(String actionResult) {
    }

    /**
     * Pays only after three checks pass: a resolved user name, a usable gateway and a numeric gold
     * amount. Each failure shows a tip and returns without paying.
     */
    public static void startPayment(String orderNo, String gold) {
        // The user name is fetched once with the passport session id and cached; a successful
        // login clears it so it is fetched again.
        if (userName == null) {
            userName = Rx360API.getUser(PassportConn.getCurPassportSessionId(), validateUrl);
        }
        if (userName == null || "".equals(userName) || "null".equals(userName)) {
            UtilAPI.initComTip("验证登录用户失败!");
            return;
        }
        // Keeps only the part before '@', e.g. "abc@site" becomes "abc", and caches the shortened
        // name.
        userName = ExtAPI.split(userName, "@")[0];

        if (!isGatewayUrlValid()) {
            UtilAPI.initComTip("充值地址异常，请重试");
            // A bad gateway also clears Recharge.rubyUrl.
            Recharge.rubyUrl = null;
            return;
        }
        if (!BaseUtil.isDigital(gold)) {
            UtilAPI.initComTip("充值黄金数必须为数字");
            return;
        }
        // The amount sent is ten times the gold entered, e.g. "50" gives 500.
        int amount = BaseUtil.intValue(gold) * 10;

        Rx360API.pay(gatewayUrl, orderNo, userName, Role.getId(), loginResult, amount);
    }

    /**
     * Advances the login state machine by one step.
     */
    public static void dispatchState() {
        switch (state) {
            // Tears down the session and returns to the login screen; it runs again on every call
            // while the state stays here.
            case STATE_RELOGIN:
                BaseUtil.println("重新登录===========");
                Login.destroyPassportInfo();
                PageMain.setStatus(71);
                LoginNew.init();
                LoginNew.setPassword("");
                PageMain.exitGame();
                ActiveDegree.isFirstComein = true;
                FiefNewScene.destroy();
                UtilAPI.setIsTip(false);
                break;
            case STATE_LOGIN:
                // An empty result means the login answer has not arrived yet, so the state is left
                // unchanged.
                if("".equals(loginResult)){
                    break;
                }
                if("null".equals(loginResult) || "-1".equals(loginResult)){
                    state = STATE_RELOGIN;
                    UtilAPI.initComTip("登录失败");
                    break;
                }

                // On success loginResult is used as session id, account and password for whichever
                // login flow matches the client UI level.
                userName = null;
                state = STATE_PLAYING;
                Login.setIsCheck(false);
                if (GameManager.getClientUiLevel() == 0) {
                    Login.setSessionId(loginResult);
                    Login.setAccount(loginResult);
                    Login.setPassword(loginResult);
                    Login.passportLogin();
                } else {
                    LoginNew.setCSID(loginResult);
                    LoginNew.setAccount(loginResult);
                    LoginNew.setPassword(loginResult);
                    LoginNew.gotoBeginNext(3);
                }
                break;
            case STATE_PLAYING:
                MainMenu.run();
                break;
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
        // Sends country index 1 when the job's duty name equals the king title and 2 for any other
        // name. With no duty name it sends "国民" with index 2, and an empty guild is sent as "无".
        String countryName = Country.getDutyName(jobIndex);
        int countryIndex;
        if (countryName != null && !"".equals(countryName)) {
            if (countryName.equals(SentenceExtraction.getSentenceByTitle(330, "di_国王", null))) {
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
