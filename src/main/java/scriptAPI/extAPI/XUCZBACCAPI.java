/*
 * Bridges the game to the UC game SDK for init, login, logout, payment, role reporting and exit.
 * Public entry points only record a request in status and switch PageMain to this bridge's API
 * status. The next run call starts the SDK once and then performs the pending request. SDK results
 * arrive later through eventReceiver, which sets isInit, loginState and sessionId and can chain
 * further requests. Init success leads to login when init was requested, logout success leads to a
 * new login, and an account switch request clears game data and starts a logout.
 */
package scriptAPI.extAPI;

import android.os.Handler;
import android.os.Message;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import app.gamedata.TaskData;

import java.text.DecimalFormat;

import app.recharge.UcChannel;

import main.MainMIDlet;

import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.PageData;
import valneRen.data.SlotTable;
import valneRen.data.ArmyAction;
import valneRen.data.City;
import valneRen.data.Country;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.Chat;
import valneRen.game.Guide;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.World;
import valneRen.gameHD.ActiveDegree;
import valneRen.gameHD.UtilAPI;

public class XUCZBACCAPI {
	/**
	 * Request codes held in status; show, shut and create all hold 4, so run treats them as one
	 * value, and its branch for that value does nothing.
	 */
	private static byte status_login = 1;
	private static byte status_pay = 2;
	private static byte status_init = 3;
	private static byte status_show = 4;
	private static byte status_shut = 4;
	private static byte status_create = 4;
	private static byte status_exit = 10;
	private static byte status_logout = 12;

	/**
	 * -1 means no pending request; only apiLogin and apiLogout set it back to -1, and only after
	 * their SDK call returns without throwing.
	 */
	private static byte status = -1;

	/**
	 * run has no branch for status_init (3), so this request is served by onInitSucc, which sees
	 * status still at 3 and calls dologin.
	 */
	public static void init(String str) {
		channel = str;
		status = status_init;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	public static void dologin() {
		status = status_login;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	public static void exit() {
		status = status_exit;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	public static void startLogout() {
		status = status_logout;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	/**
	 * The amount must be a whole-number string such as "30", because apiPay reads it with
	 * Integer.parseInt.
	 */
	public static void startPay(String amount, String order) {
		amountNum = amount;
		orderId = order;
		status = status_pay;
		PageMain.setAPIStatus(PageMain.API_STATUS_XUCZB);
	}

	/**
	 * The init check comes first on every call, so the first run starts the SDK even when the
	 * pending request is login, pay or exit.
	 */
	public static void run() {
		if (isInit == -1) {
			init();
		}

		if (status == status_login) {
			apiLogin();
		} else if (status == status_pay) {
			apiPay();
		} else if (status == status_shut) {
		} else if (status == status_exit) {
			exitBegin();
		} else if (status == status_logout) {
			apiLogout();
		}
	}

	/**
	 * @var int 渠道
	 */
	public static int channelId = -1;
	/**
	 * @var int 游戏ID
	 */
	public static int gameId = -1;
	public static String signKey = "";

	/**
	 * @var string 后缀名
	 */
	public static String zbhouzui = "";

	/**
	 * @var int 游戏内区服编号
	 */
	public static int serverId = -1 ;

	/**
	 * @var int 游戏CPID
	 */
	public static int cpId = -1;

	/**
	 * -1 means init not started, 0 means init sent, 1 means the SDK reported success in
	 * onInitSucc; exitBegin only acts at 1.
	 */
	public static byte isInit = -1;

	/**
	 * Set to 1 by onLoginSucc and back to 0 only by resetLoginState.
	 */
	public static int loginState = 0;
	private static String channel = "";
	private static String orderId = "";
    private static String amountNum = "";
	public static String sessionId = "";
	public static String accountId = "";

	/**
	 * An empty channel selects gameId 41590 and serverId 945, and any other value selects 64414
	 * and 971; cpId 193 and channelId 2 are set in both cases.
	 */
	public static void initial(String channel2) {
		if (channel2.equals("")) {
			zbhouzui = "";
			gameId = 41590;
			serverId = 945;
		} else {
			zbhouzui = "";
			gameId = 64414;
			serverId = 971;
		}
		cpId = 193;
		channelId = 2;
		signKey = "";
	}

	public static void init() {
		// Set before the SDK call, so run will not call init again even if initSdk throws.
		isInit = 0;
		// With no channel from init(String), the channel comes from Properties, which are loaded
		// first if not yet loaded.
		if ((channel == null) || ("".equals(channel))) {
			if (!Properties.isInit) {
				Properties.loadProperties();
			}
			channel = Properties.getChannelSecondId();
		}

		initial(channel);

		ParamInfo pf = new ParamInfo();
		pf.setCpId(cpId);
		pf.setGameId(gameId);
		pf.setServerId(serverId);
		pf.setOrientation(UCOrientation.LANDSCAPE);

		pf.setEnablePayHistory(true);
		pf.setEnableUserChange(true);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("debugMode", false);
		sdkParams.put("gameParams", pf);

		// Success or failure is not returned here but reported later through eventReceiver as
		// event 1 or event 2.
		try {
			UCGameSdk.defaultSdk().initSdk(MainMIDlet.instance, sdkParams);
			UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	public static void apiLogin() {
		try {
			UCGameSdk.defaultSdk().login(MainMIDlet.instance, null);
			// Reached only if login did not throw; otherwise status stays at status_login and the
			// next run tries again.
			status = -1;
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	public static void apiLogout() {
		try {
			UCGameSdk.defaultSdk().logout(MainMIDlet.instance, null);
			// As in apiLogin, a thrown exception keeps status at status_logout so run repeats the
			// call.
			status = -1;
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	public static void apiPay() {
        String notifyUrl = Recharge.rubyUrl + "/asset/charge/ucaccsdk.action";
        // This runs before the try, so a non-integer amount throws NumberFormatException out of
        // apiPay.
        int amountValue = Integer.parseInt(amountNum);
        DecimalFormat amountFormat = (DecimalFormat) DecimalFormat.getInstance();
        amountFormat.applyPattern("0.00");
        // The "0.00" pattern gives two decimals; for example "30" becomes 30 and then "30.00".
        String amount = "" + amountFormat.format((float) amountValue);
        String orderData = "accountId=" + accountId + "amount=" + amount + "callbackInfo=" + orderId + "" + orderId + "notifyUrl=" + BaseUtil.urlEncode(notifyUrl);
        // The joined order fields go to the passport server's ucordersign action, and its response
        // is passed to the SDK as sign.
        String sign = UcChannel.fetchPassportResponse("/asset/charge/ucordersign.action?dataBySign=" + orderData);

		SDKParams sdkParams = new SDKParams();
		sdkParams.put("callbackInfo", orderId);
		sdkParams.put("notifyUrl", notifyUrl);
		sdkParams.put("amount", amount);
		sdkParams.put("", orderId);
		sdkParams.put("accountId", accountId);
		sdkParams.put("signType", "");
		sdkParams.put("sign", sign);
		try {
			UCGameSdk.defaultSdk().pay(MainMIDlet.instance, sdkParams);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loginGameRole() {
		// The role id, name, level, creation time and chosen zone are read when this is called;
		// any exception is only printed.
		try {
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("roleId", Role.getId() + "");
			sdkParams.put("roleName", Role.getName());
			sdkParams.put("roleLevel", Role.getLevel());
			sdkParams.put("roleCTime", Role.getCreateTm());
			sdkParams.put("zoneId", LoginNew.partition_choosed_id);
			sdkParams.put("zoneName", LoginNew.partition_choosed_name);
			UCGameSdk.defaultSdk().submitRoleData(MainMIDlet.instance, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void exitBegin() {
		if (isInit == 1) {
			// Does nothing until onInitSucc has set isInit to 1; the user's choice arrives later
			// as event 15 or event 16.
			try {
				UCGameSdk.defaultSdk().exit(MainMIDlet.instance, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
	}

	public static int getLoginState() {
		return loginState;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void resetLoginState() {
		loginState = 0;
	}

	public static void setAccountId(String id) {
		accountId = id;
	}

	public static boolean isLoginNow = false;

	// 切换账号时清理游戏数据并登出
	// Made on first use, on the SDK's thread: a handler needs that thread's looper, and the bridge
	// is also loaded where none runs (its exit is called on every exit).
	private static class Switch {
		static Handler myHandler = new Handler() {
			public void handleMessage(Message msg) {
				MainMIDlet.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Tells the user to log in again, clears passport and login state, and puts
                    // the page in status 71 before it frees the game data.
                    UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(2291, "di_重录游戏", null));
                    Login.destroyPassportInfo();
                    LoginNew.setCSID("");
                    LoginNew.destory();
                    LoginNew.init();
                    PageMain.setStatus(71);
                    ActiveDegree.isFirstComein = true;
                    UtilAPI.setIsTip(false);
                    // Only queues the logout; run then calls apiLogout, and onLogoutSucc calls
                    // apiLogin, so the switch ends at a new login prompt.
                    startLogout();
                    Country.destroy();
                    Depot.destroy();
                    SlotTable.clear();
                    ArmyAction.destroy();
                    City.destroy();
                    Country.destroy();
                    Depot.destroy();
                    Equip.destroy();
                    Fief.destroy();
                    General.destroy();
                    Mine.destroy();
                    PageData.reset();
                    TaskData.reset();
                    Chat.destroy();
                    World.destroy();
                    Guide.destroy();
                }
            });
			};
		};
	}

	/**
	 * Each method is bound to an SDK event number through Subscribe; the empty handlers ignore
	 * their events.
	 */
	private static SDKEventReceiver eventReceiver = new SDKEventReceiver() {
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			System.out.println("");
		}

		@Subscribe(event = 1)
		private void onInitSucc() {
			System.out.println("初始化成功。。。");
			// Marks init as done, and continues to login only when the pending request is still
			// the init request from init(String).
			valneRen.game.UtilAPI.setIsTip(false);
			isInit = 1;
			if (status == status_init)
				dologin();
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// Stores the SDK session id and sets loginState to 1 before UcChannel is told, so it
			// can read both at once.
			UcChannel.loginPending = true;
			sessionId = sid;
			loginState = 1;
			UcChannel.onLoginStateChanged();
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String data) {
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			if (orderInfo != null) {
				System.out.println("");
				System.out.println(orderInfo.getOrderId());
				System.out.println(orderInfo.getOrderAmount());
			}
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// Runs on the UI thread and starts a new login as soon as a logout succeeds.
			MainMIDlet.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    apiLogin();
                }
            });

		}
		
		@Subscribe(event = 23)
		private void onAccountSwitchRequest(String data){
			// The first use of Switch creates its handler on the thread that delivers this event;
			// the message itself carries no data.
			Message message = new Message();
			Switch.myHandler.sendMessage(message);
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		@Subscribe(event = 15)
		private void onExit(String data) {
			// BaseUtil.exit runs first, then System.exit(0) ends the process.
			BaseUtil.exit();
			System.exit(0);
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String data) {
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
		}
	};
}
