/*
 * Drives a login and payment flow through `HarmonyAPI` using static state. While `serverUrl` is
 * unset, `launchLogin` requests an address and sets `pendingLogin`; `setServerUrl` then sends SDK
 * command "4" with the address, followed by the deferred login command "3". `handleLoginResult` is
 * polled. While `payState` is `STATE_IDLE` it reads the credentials from `HarmonyAPI` and hands
 * them to `LoginNew`: URL-encoded for hw_account, or through a passport login for king_account.
 * `resetAndStartLogin` clears every credential, both here and in `HarmonyAPI`, sets `payState`
 * back to `STATE_IDLE` and restarts the SDK login.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.HarmonyAPI;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class HarmonyAccount {
    public static String openId = "";
    public static String token = "";
    public static String unionId = "";
    public static String extraInfoA = "";
    public static String extraInfoB = "";
    public static String loginModel = "";
    public static boolean pendingLogin = false;
    public static int unusedCounter = 0;
    public static boolean unusedFlag = false;
    public static String serverUrl = null;

    public static final String HW_ACCOUNT = "hw_account";
    public static final String KING_ACCOUNT = "king_account";
    public static byte STATE_IDLE = 1;
    public static byte STATE_BINDING = 2;
    public static byte STATE_VERIFY = 3;
    public static byte STATE_DONE = 4;
    /**
     * Only `STATE_IDLE` and `STATE_BINDING` are ever assigned here. The default of 0 matches none
     * of the constants, so the first call to `handleLoginResult` forces it to `STATE_BINDING`, and
     * nothing is read until `resetAndStartLogin` runs.
     */
    public static byte payState;
    /**
     * Nothing here sets this back to false, so after one `resetLoginModel` call every later
     * `resetAndStartLogin` passes "true".
     */
    public static boolean needsRefresh = false;

    public static void onInit() {
    }

    public static void onExit() {
    }

    /**
     * 发起华为登录
     * 若服务端地址未配置则标记延迟登录，配置后自动补发
     */
    public static void launchLogin() {
        // With no address, the login is deferred: `pendingLogin` makes `setServerUrl` send command
        // "3" once an address is stored.
        if (serverUrl == null || serverUrl.equals("")) {
            Recharge.reqRubyUrl("com.gbc.ruby.gamebox");
            pendingLogin = true;
        } else {
            sendSdkCommand("3", "");
        }
    }

    /**
     * 绑定并校验帐号
     */
    public static void bindAccount(String loginToken) {
        HarmonyAPI.bindAndVerify(loginToken, "false");
    }

    /**
     * 服务端地址是否为有效HTTP地址
     */
    public static boolean isUrlHttp() {
        if (serverUrl == null || "".equals(serverUrl)) {
            return false;
        }
        return serverUrl.startsWith("http");
    }

    /**
     * 清空登录模式，并标记下次登录传入 "true"
     */
    public static void resetLoginModel() {
        loginModel = "";
        needsRefresh = true;
    }

    /**
     * 当前帐号是否需要绑定
     */
    public static boolean isNeedBind() {
        // Any value other than "0", an empty string included, counts as needing a bind.
        return !HarmonyAPI.getIsNeedBind().equals("0");
    }

    /**
     * 获取当前已登录的帐号模式
     */
    public static String getLoginModel() {
        return loginModel;
    }

    /**
     * 查询产品信息
     */
    public static String fetchProductInfo() {
        return HarmonyAPI.getProductInfo();
    }

    /**
     * 查询解绑结果
     */
    public static String getUnbindResult() {
        return HarmonyAPI.getUnBindingResult();
    }

    /**
     * 查询服务端校验/换帐号结果
     */
    public static String getVerifyResult() {
        return HarmonyAPI.getVerifyPlayerAndSwitchAccount();
    }

    /**
     * 清除全部登录凭证后重走登录流程
     */
    public static void resetAndStartLogin() {
        openId = "";
        unionId = "";
        token = "";
        extraInfoA = "";
        extraInfoB = "";
        loginModel = "";
        HarmonyAPI.setOpenId("");
        HarmonyAPI.setUnionId(unionId);
        HarmonyAPI.setToken(token);
        HarmonyAPI.setLoginModel(loginModel);
        // The verify result is cleared as well, so a result from the previous login cannot be read
        // after the restart.
        HarmonyAPI.setVerifyPlayerAndSwitchAccount("");
        // Moving back to `STATE_IDLE` is what lets `handleLoginResult` pick up the new
        // credentials.
        payState = STATE_IDLE;
        String mode;
        if (needsRefresh) {
            mode = "true";
        } else {
            mode = "false";
        }
        HarmonyAPI.startLogin(mode);
    }

    /**
     * 发起华为支付
     */
    public static void startPayment(String productCode, String orderId) {
        // A king_account login may pay with an empty token; every other mode needs a non-empty
        // token, or it gets the tip and no payment starts.
        if (!isKingAccount() && (token == null || token.equals(""))) {
            UtilAPI.initComBigTip("登录信息凭证错误，请重新登录，再尝试充值", 1);
            return;
        }
        HarmonyAPI.startPay(productCode, orderId);
    }

    /**
     * 重置开始菜单并切换到已处理状态
     */
    public static void markPaymentDone() {
        MainMenu.init();
        payState = STATE_BINDING;
    }

    /**
     * 当前是否已有登录结果（任一登录模式）
     */
    public static boolean isLoggedIn() {
        return !"".equals(loginModel);
    }

    /**
     * 当前是否以 king_account 模式登录
     */
    public static boolean isKingAccount() {
        return loginModel.equals(KING_ACCOUNT);
    }

    /**
     * 轮询登录回调结果，按登录模式提交凭证
     */
    public static void handleLoginResult() {
        // When `PageMain` reports status 0, this poll does nothing and `payState` is left
        // unchanged.
        if (PageMain.getStatus() == 0) {
            return;
        }
        if (payState == STATE_IDLE) {
            openId = HarmonyAPI.getOpenId();
            unionId = HarmonyAPI.getUnionId();
            token = HarmonyAPI.getToken();
            loginModel = HarmonyAPI.getLoginModel();
            if (loginModel.equals(HW_ACCOUNT)) {
                // Both ids empty means the SDK has not reported yet; `payState` stays
                // `STATE_IDLE`, so the next poll tries again.
                if ("".equals(openId) && "".equals(unionId)) {
                    return;
                }
                // A "fail_null" in either id shows the SDK message and moves to `STATE_BINDING`,
                // so the failure is not read again.
                if ("fail_null".equals(openId) || "fail_null".equals(unionId)) {
                    UtilAPI.initColorArrayFontTip(HarmonyAPI.getMessage(), 1);
                    payState = STATE_BINDING;
                    return;
                }
                payState = STATE_BINDING;
                // The encoding comes after the sentinel checks, so those checks compare raw
                // values; the encoded openId, token and unionId become the account, CSID and
                // password in `LoginNew`.
                openId = BaseUtil.urlEncode(openId);
                unionId = BaseUtil.urlEncode(unionId);
                token = BaseUtil.urlEncode(token);
                LoginNew.isCheckAcc = false;
                LoginNew.setAccount(openId);
                LoginNew.setCSID(token);
                LoginNew.setPassword(unionId);
                LoginNew.gotoBeginNext(3);
            } else if (loginModel.equals(KING_ACCOUNT)) {
                GameDef.setPassportUrls(Properties.getPassportUrl());
                LoginNew.reqPassportLogin();
                payState = STATE_BINDING;
            }
        } else if (payState != STATE_BINDING) {
            payState = STATE_BINDING;
        }
    }

    /**
     * 发送SDK指令
     */
    public static void sendSdkCommand(String key, String value) {
        HarmonyAPI.sdk_commmon(key, value);
    }

    /**
     * 清空华为产品信息
     */
    public static void clearProductInfo(String value) {
        // The argument is ignored; the product info is always cleared to empty.
        HarmonyAPI.setProductInfo("");
    }

    /**
     * 保存服务端地址，并触发延迟登录补发
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
        // The address goes out as command "4" before the deferred command "3" is sent.
        sendSdkCommand("4", url);
        if (pendingLogin) {
            sendSdkCommand("3", "");
            // Clearing the flag means later address updates do not send the login again.
            pendingLogin = false;
        }
    }

    /**
     * 解绑结果回写
     */
    public static void setUnbindResult(String result) {
        HarmonyAPI.setUnBindingResult(result);
    }

    /**
     * 上报角色信息到华为SDK
     */
    public static void reportRoleInfo(String roleId, String roleName, String level, String serverName) {
        HarmonyAPI.submitRoleInfo(roleId, roleName, level, serverName);
    }
}
