/*
 * Runs the in-game recharge flow as a static state machine. The server's channel list is parsed
 * into parallel arrays and shown as a scrolling list. Picking a row branches on that row's numeric
 * channel id: it opens a card-entry panel, an amount panel, a purchase-quantity panel or a helper
 * class, or first fetches a gateway access URL. updateFlow advances flowState from input and
 * dialog results, and draw renders whatever that state shows. The handle* methods take server
 * reply text and fill typeIds, orderId, responseTime and cachedAccessUrl, which the waiting states
 * poll. Order requests go through sendOrderSerial, which clears orderId and responseTime so a
 * waiting state acts only on the reply to the latest request.
 */
package valneRen.game;

import app.recharge.HuaweiLogin;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.DaGeDaAPI;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.YeePayAPI;
import valneRen.conn.NetClient;

/**
 * Has no instance state: every field and method is static, so list data, input text and the
 * current step are shared by the update, draw and reply-handling paths.
 */
public class ChargeState {
	/**
	 * STATE_NONE and STATE_IDLE are both 0, so either name selects the channel-list state; the
	 * switch statements use STATE_NONE.
	 */
	public static final byte STATE_NONE = 0;
	public static final byte STATE_IDLE = 0;
	public static final byte STATE_CHARGING = 1;
	public static final byte STATE_LOGIN_WAIT = 2;
	public static final byte STATE_PAY_WAIT = 3;
	public static final byte STATE_CHECK_WAIT = 4;
	public static final byte STATE_SHOW_LIST = 5;
	public static final byte STATE_SUBMIT_WAIT = 6;
	public static final byte STATE_URL_WAIT = 7;
	/**
	 * Set only by checkPlatformAndList for one platform-name prefix; in this state updateFlow
	 * returns 0 at once.
	 */
	public static final byte STATE_UNSUPPORTED = 10;
	public static final byte STATE_BROWSER_WAIT = 12;
	public static final byte STATE_PANEL_WAIT = 13;
	public static final byte STATE_RESULT_WAIT = 15;
	public static final byte STATE_ORDER_WAIT = 16;
	/**
	 * Used for channels 3404 and 4100 while their own panel handles input and drawing; updateFlow
	 * returns to the list once that panel's update returns 0.
	 */
	public static final byte STATE_AUTH_WAIT = 99;

	/**
	 * Channel ids that get named constants; they are compared against entries of typeChannelIds to
	 * choose the order and payment path.
	 */
	public static final int CHANNEL_ID_8300 = 8300;
	public static final int CHANNEL_ID_1710 = 1710;
	public static final int CHANNEL_ID_7510 = 7510;
	public static final int CHANNEL_ID_7511 = 7511;

	public static int[] unusedInts2;
	public static String unusedName;
	public static String unusedText2;
	/**
	 * Set through setPendingRequest. handleAccessUrlResult resets it to 0 only when the reply does
	 * not split into exactly two fields.
	 */
	public static int pendingRequest;
	/**
	 * Set when an order reply starts with "-10". While true, draw calls ListLoader.pollLoad every
	 * frame, and updateFlow clears the flag once the load state is 0 or 1.
	 */
	public static boolean loginRetry;
	/**
	 * Three-valued: null means no URL and none requested, "" means a request is in flight (set by
	 * requestAccessUrl), and any other value is the URL from the last good reply.
	 */
	public static String cachedAccessUrl;
	/**
	 * Sub-step of the quantity panel: 0 while the amount is edited, 1 while waiting for the order
	 * reply after the sure button.
	 */
	public static int goldSubState;
	/**
	 * Chooses the quantity panel's title and the multiplier applied to goldInput before ordering;
	 * closeAndShow sets it back to 0.
	 */
	public static int buyMode;
	/**
	 * Top-left corner of the centred quantity panel, computed by closeAndShow from the screen size
	 * and panel size.
	 */
	public static short panelX;
	public static short panelY;
	/**
	 * Focus of the channel list screen: 0 means the scrolling list has focus, 1 means the return
	 * button does.
	 */
	public static byte listState;
	/**
	 * True from requestTypeList until handleTypeList runs. While set, the list shows a loading
	 * text and requestAccessUrl sends nothing.
	 */
	public static boolean listLoading;
	/**
	 * Index of the chosen row in the type arrays; most channel branches read
	 * typeChannelIds[selectedIndex].
	 */
	public static int selectedIndex;
	/**
	 * Row index the card panel was built for; setupCardPanel sets it, and sendChargeRequest calls
	 * pass typeIds[chosenIndex].
	 */
	public static short chosenIndex;
	/**
	 * Height of the icon-and-description block at the top of the card panel, set by setupCardPanel
	 * as icon height + description height + 5.
	 */
	public static int descHeight;
	/**
	 * Numeric value of amountText; it is multiplied by 100 before ordering unless amountInCoins is
	 * set.
	 */
	public static int amountValue;
	/**
	 * Focus inside the card panel: 0 means the description block scrolls, 1 means the menu items
	 * take input.
	 */
	public static byte inputStep;
	/**
	 * Step of the amount panel: 0 while input is taken, 1 after an order was sent and until its
	 * reply arrives or the dialog is answered.
	 */
	public static int payStep;
	/**
	 * When true, the amount is sent unscaled and the card-field checks in the charging state are
	 * skipped.
	 */
	public static boolean amountInCoins;
	public static int panelHeight;
	/**
	 * Order number from the last successful order reply; sendOrderSerial sets it to null, so null
	 * after a reply means the order failed.
	 */
	public static String orderId;
	/**
	 * Time the last order reply arrived, or 0 while one is pending; the waiting states use a
	 * positive value as "reply received".
	 */
	public static long responseTime;
	public static String errorText;
	/**
	 * cacheKeys and cacheData are parallel: slot i holds the icon bytes for channel code
	 * cacheKeys[i], and key -1 marks a free slot.
	 */
	public static int[] cacheKeys;
	public static byte[][] cacheData;
	/**
	 * typeIds through typeChannelIds are parallel arrays with one entry per channel row of the
	 * type-list reply, indexed by selectedIndex or chosenIndex.
	 */
	public static String[] typeIds;
	public static int[] typeCodes;
	public static String[] typeLabels;
	public static String[] typeDescs;
	/**
	 * Current step of the recharge flow, one of the STATE_ constants; updateFlow and draw switch
	 * on it.
	 */
	public static byte flowState;
	public static String[] typeIcons;
	public static String[] typeSubIds;
	public static String[] typeExtras;
	public static int[] typeChannelIds;
	public static String resourceName;
	public static String resourceDir;
	public static String[] unusedStrs1;
	public static int[] unusedInts;
	public static String[] unusedStrs2;
	public static String[] unusedStrs3;
	public static String[] unusedStrs4;
	// 动态大小
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH = BaseUtil.getScreenH();
	public static int boxWidth = DrawUtil.contentWidth - 10;
	/**
	 * Scales a 240x320 base layout: on a 480-pixel-wide screen scaleX is 480 * 5 / 240 = 10.
	 */
	public static int scaleX = screenW * 5 / 240;
	public static int scaleY = screenH * 5 / 320;
	public static int lineSpacing = DrawUtil.scaledHeight(8);
	public static int fontHeight = BasePaint.getFontHeight();
	/**
	 * With scaleX 10 this gives 60-pixel buttons; wide buttons get 20 pixels more.
	 */
	public static int buttonWidth = scaleX * 2 + 40;
	public static int wideButtonWidth = scaleX * 2 + 60;
	public static int unusedOffset = 0;
	// 订单请求序号，用于判断回调是否属于当前请求
	public static byte currentRequest = 1;
	/**
	 * beginRecharge copies currentRequest here; the result-wait state acts only while the two are
	 * equal.
	 */
	public static byte handledRequest = 1;
	/**
	 * Quantity text of the purchase panel, kept as digits only and capped at maxGold by
	 * updateGoldInput.
	 */
	public static String goldInput = "1";
	public static int maxGold = 1000000;
	public static String orderExtra = "";
	public static String amountText = "";
	public static String cardNumber = "";
	public static String cardPassword = "";
	/**
	 * Step of the order-wait state: 0 until the order reply arrives, 1 after startOrder(1).
	 */
	public static int payWaitStep = 0;
	/**
	 * Time of the last order request, set by sendOrderSerial and cleared when the reply arrives.
	 */
	public static long requestTime = 0L;
	/**
	 * Set by handleProductInit. While false, the pay-wait state returns 0 without reading input.
	 */
	public static boolean productReady = true;
	public static String unusedLabel = "";

	/**
	 * Builds the order-serial request from the session, area key, device ids, the selected
	 * channel's type id (only once the list is loaded), the amount and an optional serial, then
	 * sends it as message 13. money is passed as its caller computed it: updateAmountInput turns
	 * an amount of 12 into "1200".
	 */
	public static void sendOrderSerial(String money, String serial) {
		String find = "asset/charge/order-serial.action?session=" + NetClient.getSession();
		find += "&areaKey=" + ListLoader.areaKey;
		find += "&imei=" + BaseExt.getIMEI() + "&macId=" + BaseExt.getMacId();
		if (typeChannelIds != null) {
			find += "&typeId=" + typeIds[selectedIndex];
		}
		find += "&target=91";
		find += "&amount=" + money;
		if (serial != null) {
			find += "&serial=" + serial;
		}

		NetClient.send(13, find);

		// Marking the order as pending after sending is needed: the wait states treat responseTime
		// > 0 with orderId null as failure, so stale values would end the wait at once.
		orderId = null;
		requestTime = BaseUtil.getCurTime();
		responseTime = 0;
		errorText = null;
	}

	/**
	 * Sends message 11 asking for the channel list for the given target codes; listLoading is set
	 * by the callers, not here.
	 */
	public static void requestTypeList() {
		String url = "asset/type/list.action?session=" + NetClient.getSession();
		// 请求通道
		url += "&target=1,2,3,5,6,7,21,91";

		NetClient.send(11, url);
	}

	/**
	 * Reply format: an error is "-n`message"; otherwise each line but the last is a channel row
	 * "id`code`label`channelId`[desc`]icon", and the last line is "dir`name" for the icon
	 * resources. A three-line reply yields two channels.
	 */
	public static void handleTypeList(String result) {
		listLoading = false;
		String[] ss = ExtAPI.split(result, "`");
		// Both tests are needed: a leading '-' alone is not enough, the first field must also
		// parse to a negative number before the reply counts as an error.
		if (ss[0].startsWith("-") && BaseUtil.intValue(ss[0]) < 0) { // 如果出错直接显示或显示未开放
			if (ListLoader.isChargeClosed()) {
				DrawUtil.showError(valneRen.data.TextRes.getText(1761,
						"di_\u63d0\u793a\u5145\u503c\u6682\u672a\u5f00\u653e", null));
			} else {
				DrawUtil.showError(ss[1]);
			}
			return;
		}
		// --读取充值方式列表对应的配置信息
		String[] ss2 = ExtAPI.split(result, "\n", false);
		int kid = ss2.length;
		// An empty first line means no channels, so the "not open" text is shown instead of
		// building empty arrays.
		if (kid <= 0 || ss2[0].equals("")) {
			BaseUtil.println(result);
			DrawUtil.showError(valneRen.data.TextRes.getText(1761,
					"di_\u63d0\u793a\u5145\u503c\u6682\u672a\u5f00\u653e", null));
			return;
		}
		// Registers the HTTP resource channel so icon data can be fetched from ListLoader.httpUrl;
		// 5 * 1024 = 5120 is passed as its size argument.
		if (!"".equals(ListLoader.httpUrl)) {
			BaseRes.addHttpResChannel(valneRen.SessionInfo.getHttpChannel(), ListLoader.httpUrl, 5 * 1024);
		}
		// --存储列表信息，最后一行为资源信息
		kid -= 1;
		typeIds = new String[kid];
		typeCodes = new int[kid];
		typeLabels = new String[kid];
		typeDescs = new String[kid];
		typeIcons = new String[kid];
		typeSubIds = new String[kid];
		typeExtras = new String[kid];
		typeChannelIds = new int[kid];
		for (int i = 0; i < kid; i++) {
			// Each row needs at least four fields, because indices 0 to 3 are read
			// unconditionally.
			String[] ss3 = ExtAPI.split(ss2[i], "`", false);
			typeIds[i] = ss3[0];
			typeCodes[i] = BaseUtil.intValue(ss3[1]);
			typeLabels[i] = ss3[2];
			typeChannelIds[i] = BaseUtil.intValue(ss3[3]);
			// Five fields means there is no description, so the fifth field is the icon; with six
			// or more, the fifth is the description and the sixth the icon. With exactly four,
			// both stay null.
			if (ss3.length == 5) {
				typeDescs[i] = "";
				typeIcons[i] = ss3[4];
			} else if (ss3.length > 5) {
				typeDescs[i] = ss3[4];
				typeIcons[i] = ss3[5];
			}
		}
		ss2 = ExtAPI.split(ss2[kid], "`");
		resourceDir = valneRen.SessionInfo.resolvePath(ss2[0]);
		resourceName = ss2[1];
		// Updates the icon cache keys for the new channel codes before the list is shown, because
		// drawing looks up a slot for every row.
		initCacheSlots();
		// --显示充值列表
		showRechargeList();
	}

	/**
	 * Orders with amount "0" and no serial; the reply decides the next step in handleOrderResult.
	 */
	public static void createOrder() {
		sendOrderSerial("0", null);
		DrawUtil.showMessage(valneRen.data.TextRes.getText(1746, "di_\u63d0\u793a\u751f\u6210\u8ba2\u5355", null));
	}

	public static void createOrderWithSerial(String serial) {
		sendOrderSerial("0", serial);
		DrawUtil.showMessage(valneRen.data.TextRes.getText(1746, "di_\u63d0\u793a\u751f\u6210\u8ba2\u5355", null));
	}

	/**
	 * The reply is sorted by its prefix, in this order: "-1" or an HTML page gives the generic
	 * failure text; "-10..." goes to ListLoader and sets loginRetry; any other "-..." shows the
	 * server's second field; anything else is the order number. "-1`x" is not equal to "-1" and
	 * does not start with "-10", so it reaches the third branch.
	 */
	public static void handleOrderResult(String result) {
		requestTime = 0;
		// responseTime is set before the prefix checks, so a failure reply also ends the wait
		// states; they then find orderId null.
		responseTime = BaseUtil.getCurTime();
		if (result.equals("-1") || result.startsWith("<html>")) {
			DrawUtil.showError(errorText = valneRen.data.TextRes.getText(1754,
					"di_\u63d0\u793a\u83b7\u8ba2\u53f7\u5931\u8d25", null));
			orderId = null;
		} else if (result.startsWith("-10")) {
			String[] ss = ExtAPI.split(result, "`");
			String msg = valneRen.data.TextRes.getText(1754, "di_\u63d0\u793a\u83b7\u8ba2\u53f7\u5931\u8d25", null);
			ListLoader.showErrorMessage(ss != null && ss.length >= 2 ? ss[1] : msg, true);
			loginRetry = true;
		} else if (result.startsWith("-")) {
			String[] ss = ExtAPI.split(result, "`");
			String msg = valneRen.data.TextRes.getText(1754, "di_\u63d0\u793a\u83b7\u8ba2\u53f7\u5931\u8d25", null);
			DrawUtil.showError(ss != null && ss.length >= 2 ? ss[1] : msg);
		} else {
			DrawUtil.setBusy(false);
			// On success orderId holds the whole reply, and the selected channel decides the next
			// step; many channels take no action here.
			orderId = result;
			// Without a channel list there is no channel to dispatch on, so the quantity panel is
			// opened directly.
			if (typeChannelIds == null) {
				DrawUtil.setBusy(false);
				flowState = STATE_PAY_WAIT;
				closeAndShow();
				return;
			}
			int channel = typeChannelIds[selectedIndex];
			if (channel == 9900) {
			} else if (channel == 2713 || channel == 2714 || channel == 2715) {
				DrawUtil.setBusy(false);
				if (app.recharge.RechargePanel.payMode == 1) {
					app.recharge.RechargePanel.showChargePanel(selectedIndex);
					flowState = STATE_CHARGING;
				}
			} else if (channel == 6400 || channel == 6401 || channel == 6402 || channel == 3000 || channel == 2901
					|| channel == 2902 || channel == 2903 || channel == 2904 || channel == 2905 || channel == 2911
					|| channel == 2912 || channel == 2910) {
			} else if (channel == 1101 || channel == 2801) {
				if (!PlatformInfo.getPlatformName().equals("UCZBIOS")
						&& !PlatformInfo.getPlatformName().equals("UCDWSGIOS")) {
					app.recharge.UcChannel.startPay(goldInput, result);
					flowState = STATE_NONE;
				} else {
					app.recharge.UcPay.startUcPay(result);
					flowState = STATE_NONE;
				}
			} else if (channel == 8020 || channel == 8102 || channel == 9001) {
			} else if (channel == 5600) {
				if (PlatformInfo.getPlatformName().equals("TongbutuiIOS")) {
					app.recharge.QuitHandler.onMessage(orderId);
				}
				flowState = STATE_NONE;
			} else if (channel == 321 || channel == 9700 || channel == -2000 || channel == 5700 || channel == 2000
					|| channel == 6000 || channel == 700 || channel == 500 || channel == 800 || channel == 801
					|| channel == 1500 || channel == 2201 || channel == 2205 || channel == 2500 || channel == 4000
					|| channel == 4300 || channel == 4400 || channel == 2202 || channel == 2203 || channel == 2204
					|| channel == 2400 || channel == 3101 || channel == 3102 || channel == 3103 || channel == 3104
					|| channel == 3105 || channel == 3106 || channel == 4901 || channel == 4902 || channel == 4903
					|| channel == 4904 || channel == 4905 || channel == 5400 || channel == 1900 || channel == 1600
					|| channel == 1700 || channel == 5900 || channel == 9600 || channel == 9602) {
			} else if (channel == 6500) {
				// If the quantity panel is already waiting for this order, it is left as it is, so
				// updateGoldInput sees orderId and returns 1; otherwise the panel is opened.
				DrawUtil.setBusy(false);
				if (flowState != STATE_PAY_WAIT || goldSubState != 1) {
					flowState = STATE_PAY_WAIT;
					closeAndShow();
				}
			} else if (channel == app.recharge.TencentDtPay.getLoginResult()) {
			} else if (channel == 5103 || channel == 5104) {
			} else if (channel == 3404) {
				// 请求授权
				DrawUtil.showMessage("\u8bf7\u6c42\u6388\u6743\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
				app.recharge.ChargeUi.requestAuth(orderId, app.recharge.ChargeUi.chargeAmounts[app.recharge.ChargeUi.selectedIndex]);
			} else if (channel == 2301 || channel == 2302 || channel == 2303 || channel == 2304 || channel == 2305
					|| channel == 2306 || channel == 2307) {
				DrawUtil.setBusy(false);
				app.recharge.ChargeRecord.sendSms(app.recharge.ChargeRecord.mode, typeDescs[selectedIndex], orderId);
			} else if (channel == 3301 || channel == 3302 || channel == 3303 || channel == 3304 || channel == 3305
					|| channel == 3306 || channel == 3307 || channel == 3308) {
			} else if (channel == CHANNEL_ID_8300) {
				DrawUtil.setBusy(false);
			} else if (channel != CHANNEL_ID_1710 && channel != CHANNEL_ID_7510 && channel != CHANNEL_ID_7511) {
				DrawUtil.setBusy(false);
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			}
		}
	}

	/**
	 * Convenience form that requests only when no URL is cached or pending.
	 */
	public static void requestAccessUrl(String identity) {
		requestAccessUrl(identity, false);
	}

	/**
	 * A request goes out only when cachedAccessUrl is null (or force is set), not all four
	 * NetClient.linkFlags are true, and the list is not loading. Setting "" first marks the
	 * request as in flight, so repeated selections do not send again.
	 */
	public static void requestAccessUrl(String identity, boolean force) {
		// 如果已请求，不再重复请求
		if (cachedAccessUrl == null || force) {
			if ((!NetClient.linkFlags[0] || !NetClient.linkFlags[1] || !NetClient.linkFlags[2]
					|| !NetClient.linkFlags[3])
					&& !listLoading) {
				cachedAccessUrl = "";
				String text = "system/gateway/access-url.action?identity=" + identity;
				NetClient.send(17, text);
			}
		}
	}

	/**
	 * Cleared at the start so a failed reply leaves the URL unset and the next selection can
	 * request it again. A pendingRequest of -1 suppresses both the busy reset and the error
	 * dialogs.
	 */
	public static void handleAccessUrlResult(String result) {
		// After the Javadoc's clearing step, a reply must split into exactly two backtick fields;
		// anything else shows a retry dialog.
		cachedAccessUrl = null;
		if (pendingRequest != -1) {
			DrawUtil.setBusy(false);
		}
		String[] ss = ExtAPI.split(result, "`");
		if (ss.length != 2) {
			if (pendingRequest != -1) {
				if (ListLoader.isChargeClosed()) {
					DrawUtil.showDialog("charge error, please repeat!", 1);
				} else {
					DrawUtil.showDialog("\u83b7\u53d6\u5145\u503c\u5730\u5740\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", 1);
				}
			}
			pendingRequest = 0;
			return;
		}
		if (ss[0].startsWith("-") && BaseUtil.intValue(ss[0]) < 0) { // 如果出错直接显示
			if (pendingRequest != -1) {
				if (ListLoader.isChargeClosed()) {
					DrawUtil.showDialog("charge error, please repeat!", 1);
				} else {
					DrawUtil.showError(ss[1]);
				}
			}
			return;
		}
		// From here the URL is stored, and the selected channel continues the step that was
		// deferred in updateRechargeList while the URL was missing.
		cachedAccessUrl = ss[1]; // 充值地址
		// On platform code 8, the URL is also passed to the channel helper's setRoleName.
		if (BaseExt.getCurPatForm() == 8) {
			app.recharge.CocoChannel.setRoleName(cachedAccessUrl);
		}
		// The dispatch needs the channel list; without it only the URL is stored.
		if (typeChannelIds != null) {
			int channel = typeChannelIds[selectedIndex];
			if (channel == 6400) {
				app.recharge.RechargePanel.payMode = 1;
				showPayPanel(selectedIndex);
				flowState = STATE_CHARGING;
			} else if (channel == 1101) {
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 6401) {
				app.recharge.RechargePanel.payMode = 2;
				showPayPanel(selectedIndex);
				flowState = STATE_CHARGING;
			} else if (channel == 6402) {
				app.recharge.RechargePanel.payMode = 3;
				showPayPanel(selectedIndex);
				flowState = STATE_CHARGING;
			} else if (channel == 2400) {
				app.recharge.YouxitangPayFlow.setServiceUrl(cachedAccessUrl);
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 5700 || channel == 2000) {
			} else if (channel == 9602) {
				app.recharge.AlipayRecharge.setPayUrl(cachedAccessUrl);
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 5103 || channel == app.recharge.TencentDtPay.getLoginResult() || channel == 5104) {
				app.recharge.TencentYsdkLogin.setRubyUrl(cachedAccessUrl);
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 1700) {
				HuaweiLogin.setServerUrl(cachedAccessUrl);
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 321) {
				app.recharge.SpecialChannel.handleUrl(cachedAccessUrl);
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 2910 || channel == 2911 || channel == 2912) {
				app.recharge.ChargeCardPanel.setPayUrl(cachedAccessUrl);
				createOrderWithSerial(app.recharge.ChargeCardPanel.buildOrderId(ListLoader.identity));
			} else if (channel == 8102 || channel == 9001) {
				app.recharge.WeixinPayHelper.setPayUrl(cachedAccessUrl);
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 8020) {
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == 3301 || channel == 3302 || channel == 3303 || channel == 3304
					|| channel == 3305 || channel == 3306 || channel == 3307 || channel == 3308) {
				createOrder();
			} else if (channel == CHANNEL_ID_8300) {
				orderId = null;
				flowState = STATE_PAY_WAIT;
				closeAndShow();
			} else if (channel == CHANNEL_ID_1710) {
				flowState = STATE_RESULT_WAIT;
				beginRecharge(typeExtras[selectedIndex]);
			} else if (channel == CHANNEL_ID_7510 || channel == CHANNEL_ID_7511) {
				flowState = STATE_ORDER_WAIT;
				startOrder(0);
			}
		}
	}

	/**
	 * A code of -1 shows the send-failure text; any other code just clears the busy indicator.
	 */
	public static void handleOrderSendResult(int code) {
		if (code == -1) {
			DrawUtil.showError(valneRen.data.TextRes.getText(1756,
					"di_\u63d0\u793a\u53d1\u9001\u8ba2\u5355\u5931\u8d25", null));
		} else {
			DrawUtil.setBusy(false);
		}
	}

	/**
	 * Keeps icon data across list reloads. The first call sizes the cache to the channel count
	 * with every key -1. Later calls give each new code a free slot, or grow the arrays by one.
	 * Example: keys [5,-1] with codes [5,7,9]: 5 is kept, 7 takes slot 1, and 9 is appended,
	 * giving [5,7,9].
	 */
	public static void initCacheSlots() {
		// 缓冲区还没有被创建，需要创建缓冲区
		if (cacheKeys == null) {
			cacheKeys = new int[typeCodes.length];
			cacheData = new byte[typeCodes.length][];
			// 默认没有渠道代码的缓冲空间
			for (int i = 0; i < cacheKeys.length; i++) {
				cacheKeys[i] = -1;
			}
		}
		// 有新的渠道加入，需要扩展缓冲区
		for (int i = 0; i < typeCodes.length; i++) {
			// 如果已经存在该渠道节点，则结束查找
			if (BaseMath.isContains(typeCodes[i], cacheKeys) != -1) {
				// A code that already has a slot keeps its cached bytes.
				continue;
			}
			// 没有找到，找一个空闲的位置，存入该渠道代码
			int freeSlot = BaseMath.isContains(-1, cacheKeys);
			// 没有找到空闲的位置，
			// 用新的数据空间接上旧的数据空间，再用新的数据空进行填充
			if (freeSlot < 0) {
				// Arrays grow by one slot per new code, so a list that adds n codes causes n
				// copies.
				int[] oldKeys = cacheKeys;
				int extend = oldKeys.length + 1;
				byte[][] oldData = cacheData;
				cacheKeys = new int[extend];
				cacheData = new byte[extend][];
				for (int j = 0; j < oldKeys.length; j++) {
					cacheKeys[j] = oldKeys[j];
					cacheData[j] = oldData[j];
				}
				cacheKeys[extend - 1] = typeCodes[i];
				cacheData[extend - 1] = null;
			} else {
				cacheKeys[freeSlot] = typeCodes[i];
				cacheData[freeSlot] = null;
			}
		}
	}

	/**
	 * Frame update with modalTop set to true.
	 */
	public static int update() {
		return updateFlow(true);
	}

	/**
	 * Runs one frame of the flow. It returns -1 while the flow keeps running, and 0 when the list
	 * or a panel was left or a state has nothing to do this frame.
	 */
	public static int updateFlow(boolean modalTop) {
		// loginRetry is cleared here once ListLoader reports load state 0 or 1, which also stops
		// draw from polling.
		if (loginRetry) {
			int ls = ListLoader.getLoadState();
			if (ls == 0 || ls == 1) {
				loginRetry = false;
			}
		}
		// 对话框显示时只处理对话框
		if (DrawUtil.isDialogShowing()) {
			if (DrawUtil.getDialogResult() >= 0) {
				DrawUtil.setBusy(false);
			}
			return -1;
		}
		switch (flowState) {
		case STATE_UNSUPPORTED: // 平台不支持充值
			return 0;
		// The list state also polls the charge panel for a pay response, and leaving the list
		// removes the menus and input text.
		case STATE_NONE: {
			app.recharge.RechargePanel.pollPayResponse();
			if (updateRechargeList(modalTop) == 0) {
				resetInputState();
				return 0;
			}
		}
			break;
		// Picks the input handler by channel. A result of 0 goes back to the list, and 2 means
		// submit. Channels 2901 to 2905 and 2910 to 2912 have no input handler here, so they
		// return to the list at once.
		case STATE_CHARGING: {
			int channel = typeChannelIds[selectedIndex];
			int ret;
			if (channel == 9900) {
				ret = 0;
			} else if (channel == 2713 || channel == 2714 || channel == 2715) {
				ret = app.recharge.RechargePanel.handleInput(modalTop);
			} else if (channel == 6400 || channel == 6401 || channel == 6402) {
				ret = updateAmountInput(modalTop);
			} else if (channel != 2901 && channel != 2902 && channel != 2903 && channel != 2904 && channel != 2905
					&& channel != 2911 && channel != 2912 && channel != 2910) {
				ret = updateCardInput(modalTop);
			} else {
				ret = 0;
			}

			if (ret == 0) {
				flowState = STATE_NONE;
				showRechargeList();
			} else if (ret == 2) {
				channel = typeChannelIds[selectedIndex];
				if (channel == 9900) {
				} else if (channel == 2713 || channel == 2714 || channel == 2715) {
					app.recharge.RechargePanel.submitCharge();
				} else if (channel == 6400 || channel == 6401 || channel == 6402) {
					app.recharge.RechargePanel.submitCharge();
				} else if (channel == 2901 || channel == 2902 || channel == 2903 || channel == 2904
						|| channel == 2905 || channel == 2911 || channel == 2912 || channel == 2910) {
				} else if (amountInCoins) {
					flowState = STATE_LOGIN_WAIT;
					DrawUtil.showDialog(valneRen.data.TextRes.getText(1748,
							"di_\u63d0\u793a\u786e\u5b9a\u5151\u6362", null), 0);
				} else if (amountText.equals("")) {
					DrawUtil.showWarning(valneRen.data.TextRes.getText(1740,
							"di_\u63d0\u793a\u8f93\u5165\u5145\u503c\u9762\u989d", null), 1);
				} else if (amountValue <= 0) {
					DrawUtil.showWarning(valneRen.data.TextRes.getText(1738,
							"di_\u63d0\u793a\u8f93\u6b63\u786e\u9762\u989d", null), 1);
				} else if (cardNumber.equals("")) {
					DrawUtil.showWarning(valneRen.data.TextRes.getText(1744,
							"di_\u63d0\u793a\u8f93\u5145\u503c\u5361\u53f7", null), 1);
				} else if (cardPassword.equals("")) {
					DrawUtil.showWarning(valneRen.data.TextRes.getText(1743,
							"di_\u63d0\u793a\u8f93\u5145\u503c\u5361\u5bc6", null), 1);
				} else {
					// 确认提交
					flowState = STATE_LOGIN_WAIT;
					DrawUtil.showDialog(valneRen.data.TextRes.getText(1727, "re_\u63d0\u793a\u5145\u503c\u786e\u5b9a",
							new String[][] { { "\u94b1\u503c", amountText } }) + "\n"
							+ valneRen.data.TextRes.getText(1773, "di_\u6807\u9898\u5361\u53f7", null)
							+ cardNumber + "\n"
							+ valneRen.data.TextRes.getText(1367, "di_\u5bc6\u7801", null) + ":"
							+ cardPassword, 0);
				}
			}
		}
			break;
		case STATE_AUTH_WAIT: {
			int channel = typeChannelIds[selectedIndex];
			if (channel == 3404) {
				if (app.recharge.ChargeUi.update() == 0) {
					flowState = STATE_NONE;
				}
			} else if (channel == 4100 && app.recharge.DaGeDaPay.update() == 0) {
				flowState = STATE_NONE;
			}
		}
			break;
		// Dialog result 0 confirms, 1 goes back to the list, and a negative result keeps waiting.
		case STATE_LOGIN_WAIT: { // 确认对话框结果
			int result = DrawUtil.getDialogResult();
			if (result == 0) {
				int channel = typeChannelIds[selectedIndex];
				if (channel == 9900) {
				} else if (channel == 2713 || channel == 2714 || channel == 2715) {
					if (app.recharge.RechargePanel.payMode == 0) {
						// Unless amountInCoins is set, the amount is scaled by 100 before sending,
						// so an entered 50 is sent as 5000.
						int money = amountValue;
						if (!amountInCoins) {
							money *= 100;
						}
						sendChargeRequest(typeIds[chosenIndex], money, cardNumber, cardPassword);
						DrawUtil.showMessage(valneRen.data.TextRes.getText(1762, "di_\u63d0\u793a\u5145\u503c", null));
						flowState = STATE_CHARGING;
						// Entered text is cleared after the request is sent, and the state returns
						// to STATE_CHARGING to take the reply.
						BaseInput.clearText();
					} else {
						flowState = STATE_NONE;
						YeePayAPI.pay();
					}
				} else if (channel == 6400 || channel == 6401 || channel == 6402) {
					if (app.recharge.RechargePanel.payMode == 0) {
						int money = amountValue;
						if (!amountInCoins) {
							money *= 100;
						}
						sendChargeRequest(typeIds[chosenIndex], money, cardNumber, cardPassword);
						DrawUtil.showMessage(valneRen.data.TextRes.getText(1762, "di_\u63d0\u793a\u5145\u503c", null));
						flowState = STATE_CHARGING;
						BaseInput.clearText();
					} else {
						flowState = STATE_NONE;
						app.recharge.RechargePanel.requestPayUrl();
					}
				} else if (channel == 2901 || channel == 2902 || channel == 2903 || channel == 2904
						|| channel == 2905 || channel == 2911 || channel == 2912 || channel == 2910
						|| channel == 2202 || channel == 2203 || channel == 2204) {
				} else {
					int money = amountValue;
					if (!amountInCoins) {
						money *= 100;
					}
					sendChargeRequest(typeIds[chosenIndex], money, cardNumber, cardPassword);
					DrawUtil.showMessage(valneRen.data.TextRes.getText(1762, "di_\u63d0\u793a\u5145\u503c", null));
					flowState = STATE_CHARGING;
					BaseInput.clearText();
				}
			} else if (result == 1) {
				flowState = STATE_NONE;
				showRechargeList();
			}
		}
			break;
		// ret 0 means the panel's back item. Channels 8020, 8102, 9001 and 9602 then return to the
		// list; any other channel makes updateFlow return 0 and leave the state unchanged.
		case STATE_PAY_WAIT: {
			if (!productReady) {
				return 0;
			}
			int ret = updateGoldInput();
			if (ret == 0) {
				int channelCode = -1;
				if (typeChannelIds != null && typeChannelIds.length > selectedIndex) {
					channelCode = typeChannelIds[selectedIndex];
				}
				if (channelCode != 8020 && channelCode != 8102 && channelCode != 9001 && channelCode != 9602) {
					return 0;
				}
				flowState = STATE_NONE;
			} else if (ret == 1) {
				submitGoldOrder();
				int channelCode = -1;
				if (typeChannelIds != null && typeChannelIds.length > selectedIndex) {
					channelCode = typeChannelIds[selectedIndex];
				}
				if (channelCode != 8020 && channelCode != 8102 && channelCode != 9001) {
					return 0;
				}
				flowState = STATE_NONE;
			}
		}
			break;
		// Only the ok command of the choice dialog continues, to the auth check; any other answer
		// returns 0.
		case STATE_CHECK_WAIT: {
			int result = DrawUtil.getDialogResult();
			if (result >= 0) {
				if (!DrawUtil.getDialogCommand(result).equals(DrawUtil.okCommand)) {
					return 0;
				}
				checkAuthAndStart();
			}
		}
			break;
		case STATE_SUBMIT_WAIT:
			break;
		// Both dialog buttons lead back to the list; a negative result keeps waiting.
		case STATE_BROWSER_WAIT: {
			int result = DrawUtil.getDialogResult();
			if (result == 0) {
				flowState = STATE_NONE;
			} else if (result == 1) {
				flowState = STATE_NONE;
			}
		}
			break;
		// ItemDrawer's award state 0 makes updateFlow return 0, 1 rebuilds the list, and any other
		// value keeps waiting.
		case STATE_PANEL_WAIT: {
			int ret = ItemDrawer.getAwardState();
			if (ret == 0) {
				return 0;
			}
			if (ret == 1) {
				checkPlatformAndList();
			}
		}
			break;
		// Any dialog answer returns to the list. Once a real URL (not "" and not "-1") has
		// arrived, channel 1710 starts its order and moves to STATE_RESULT_WAIT.
		case STATE_URL_WAIT: { // 等待充值地址
			if (DrawUtil.getDialogResult() >= 0) {
				flowState = STATE_NONE;
			}
			if (cachedAccessUrl != null && !cachedAccessUrl.equals("") && !cachedAccessUrl.equals("-1")) {
				int channel = typeChannelIds[selectedIndex];
				if (channel != 1700 && channel == CHANNEL_ID_1710) {
					flowState = STATE_RESULT_WAIT;
					beginRecharge(typeExtras[selectedIndex]);
				}
			}
		}
			break;
		// Acts only while handledRequest still equals currentRequest. A dialog answer, or a reply
		// with no order number, ends the wait. An order number on channel 1710 starts the payment
		// with the row's sub-id.
		case STATE_RESULT_WAIT: { // 等待订单号
			if (handledRequest == currentRequest) {
				if (DrawUtil.getDialogResult() >= 0) {
					flowState = STATE_NONE;
				} else if (responseTime > 0) {
					if (orderId == null) {
						flowState = STATE_NONE;
					} else {
						if (typeChannelIds[selectedIndex] == CHANNEL_ID_1710) {
							app.recharge.HarmonyAccount.startPayment(orderId, typeSubIds[selectedIndex]);
						}
						flowState = STATE_NONE;
					}
				}
			}
		}
			break;
		// While a dialog is showing, updateFlow returns 0. In step 0 a reply with no order number
		// returns to the list, and one with an order number moves to step 1. In step 1, updateFlow
		// returns 0 while getReqPay() equals "false".
		case STATE_ORDER_WAIT: { // 提交订单
			if (DrawUtil.getDialogResult() >= 0) {
				return 0;
			}
			if (payWaitStep == 1) {
				if (app.recharge.CocoChannel.getReqPay().equals("false")) {
					return 0;
				}
			} else if (payWaitStep == 0 && responseTime > 0) {
				if (orderId == null) {
					flowState = STATE_NONE;
				} else {
					startOrder(1);
				}
			}
		}
			break;
		default:
			break;
		}
		return -1;
	}

	/**
	 * Edits the card panel's fields. It returns 0 to go back, 2 to submit, and -1 otherwise.
	 */
	public static int updateCardInput(boolean modalTop) {
		if (ScreenState.pollScreen(modalTop) == 0) {
			return 0;
		}
		String temp = BaseInput.getText("value");
		// Input is read every frame, but only a non-empty change is taken. Non-digit amount text
		// is rejected and cleared, so amountValue always comes from digits.
		if (!temp.equals("") && !temp.equals(amountText)) {
			if (BaseUtil.isDigital(temp)) {
				amountText = temp;
				amountValue = BaseUtil.intValue(temp);
			} else {
				DrawUtil.showError(valneRen.data.TextRes.getText(1739,
						"di_\u63d0\u793a\u8f93\u6570\u503c\u578b\u9762\u989d", null));
				BaseInput.clearText("value");
			}
		}
		temp = BaseInput.getText("chargeaccount");
		if (!temp.equals("") && !temp.equals(cardNumber)) {
			cardNumber = temp;
		}
		temp = BaseInput.getText("chargepass");
		if (!temp.equals("") && !temp.equals(cardPassword)) {
			cardPassword = temp;
		}
		// handleScroll gets 3 or 2 by inputStep. Focus moves to the menu when it returns 2, or
		// when entry field 3 is at least field 7; only the return of 2 also clears input state.
		int scroll = ui.VerticalPanelCache.handleScroll("chargeInfo", inputStep == 0 ? 3 : 2);
		if (scroll == 2
				|| ui.VerticalPanelCache.getEntry("chargeInfo")[3] >= ui.VerticalPanelCache.getEntry("chargeInfo")[7]) {
			inputStep = 1;
			if (scroll == 2) {
				BaseInput.clearState();
			}
		}
		// Key 131072 selects the pay item and key 262144 the return item, each with focus on the
		// menu and input hidden.
		if (BaseInput.isSingleKeyPressed(131072)) {
			inputStep = 1;
			DrawUtil.hideInput();
			ui.MenuManager.selectItem("chargeInfo", "chargeInfo_charge");
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			inputStep = 1;
			DrawUtil.hideInput();
			ui.MenuManager.selectItem("chargeInfo", "chargeInfo_game");
			BaseInput.clearState();
		}
		// Key 1 on the first menu item gives focus back to the description block; a held key 1 is
		// only swallowed.
		if (inputStep == 1 && ui.MenuManager.getSelectedIndex("chargeInfo") == 0) {
			if (BaseInput.isSingleKeyPressed(1)) {
				inputStep = 0;
				BaseInput.clearState();
			} else if (BaseInput.isSteadyKeyPressed(1)) {
				BaseInput.clearState();
			}
		}
		String cmd = ui.MenuManager.pollCommand("chargeInfo", inputStep == 1 ? 3 : 2);
		// A command ending in "2" activates the selected item: items 0 to 2 open text entry for
		// amount, card number and password; 3 returns 2 (submit); 4 clears the text and returns 0.
		if (cmd.endsWith("2")) {
			byte item = ui.MenuManager.getSelectedIndex("chargeInfo");
			if (item == 0) {
				BaseInput.showText("value",
						valneRen.data.TextRes.getText(1741, "di_\u63d0\u793a\u8f93\u5145\u503c\u9762\u989d", null),
						amountText, 0, 0, 5, 1, false);
			} else if (item == 1) {
				BaseInput.showText("chargeaccount",
						valneRen.data.TextRes.getText(1744, "di_\u63d0\u793a\u8f93\u5145\u503c\u5361\u53f7", null),
						cardNumber, 0, 0, 50, 0, false);
			} else if (item == 2) {
				BaseInput.showText("chargepass",
						valneRen.data.TextRes.getText(1742, "di_\u63d0\u793a\u8f93\u5145\u503c\u5bc6\u7801", null),
						cardPassword, 0, 0, 50, 0, false);
			} else {
				if (item == 3) {
					return 2;
				}
				if (item == 4) {
					BaseInput.clearText();
					return 0;
				}
			}
		} else if (cmd.equals("1")) {
			inputStep = 1;
		}
		return -1;
	}

	/**
	 * Handles the channel list. It returns 0 when the screen is closed or the return button is
	 * used, and -1 otherwise.
	 */
	public static int updateRechargeList(boolean modalTop) {
		if (ScreenState.pollScreen(modalTop) == 0) {
			return 0;
		}
		int pointerState = DrawUtil.getPointerState();
		int confirmed;
		// Key and menu handling run only when getPointerState is 0; a pointer state of 2 counts as
		// a confirm below.
		if (pointerState == 0) {
			if (listState == 1 && ui.MenuManager.getSelectedIndex("rechargelist") == 0
					&& BaseInput.isSingleKeyPressed(1)) {
				listState = 0;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				listState = 1;
				DrawUtil.hideInput();
				BaseInput.clearState();
				return -1;
			}
			String cmd = ui.MenuManager.pollCommand("rechargelist", listState == 1 ? 3 : 2);
			if (cmd.endsWith("2")) {
				BaseInput.clearState();
				confirmed = 1;
			} else {
				if (cmd.endsWith("1")) {
					listState = 1;
					BaseInput.clearState();
					return -1;
				}
				confirmed = 0;
			}
			// An empty list moves focus to the return button. pollSelection's result is read as:
			// equal to the item count moves focus to the button, -100 or below gives the list
			// focus, 10000 or more gives focus and confirms.
			if (ui.ScrollList.getItemCountByName("rechargelist") <= 0 && listState == 0) {
				listState = 1;
			} else {
				int selection = ui.ScrollList.pollSelection("rechargelist", listState == 0 ? 3 : 2);
				if (selection == ui.ScrollList.getItemCountByName("rechargelist") && listState == 0) {
					listState = 1;
					BaseInput.clearState();
				} else if (selection <= -100) {
					listState = 0;
				} else if (selection >= 10000) {
					listState = 0;
					confirmed = 1;
				}
			}
		} else {
			confirmed = 0;
		}
		if (pointerState == 2 || confirmed != 0) {
			// A confirm with the button focused returns 0. A confirm with the list focused selects
			// that row and branches on its channel id.
			byte focus = listState;
			if (focus == 0) {
				int index = ui.ScrollList.getSelectedByName("rechargelist");
				DrawUtil.setLoading(false);
				selectedIndex = index;
				int channel = typeChannelIds[index];
				if (channel == 9900) {
				} else if (channel == 1101) {
					// Channels that need the access URL use it if one is cached. Otherwise they
					// show a waiting message and request it, and handleAccessUrlResult finishes
					// the same step when the reply comes. An in-flight "" also leads to the
					// request path, but requestAccessUrl skips a second send.
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						orderId = null;
						flowState = STATE_PAY_WAIT;
						closeAndShow();
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.gamebox");
					}
					app.recharge.RechargePanel.payMode = 1;
				} else if (channel == 2713 || channel == 2714 || channel == 1101 || channel == 2801 || channel == 1200
						|| channel == 2715) {
					createOrder();
					app.recharge.RechargePanel.payMode = 1;
				} else if (channel == 9602) {
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						orderId = null;
						flowState = STATE_PAY_WAIT;
						closeAndShow();
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.gamebox");
					}
				} else if (channel == 6400 || channel == 6401 || channel == 6402) {
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						if (channel == 6400) {
							app.recharge.RechargePanel.payMode = 1;
						} else if (channel == 6401) {
							app.recharge.RechargePanel.payMode = 2;
						} else if (channel == 6402) {
							app.recharge.RechargePanel.payMode = 3;
						}
						showPayPanel(selectedIndex);
						flowState = STATE_CHARGING;
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.gamebox");
					}
				} else if (channel == 3000) {
					if (BaseExt.getCurPatForm() == 3) {
						PlatformInfo.getPlatformName().equals("GMFive");
					}
				} else if (channel == 2901 || channel == 2902 || channel == 2903 || channel == 2904 || channel == 2905
						|| channel == 2911 || channel == 2912 || channel == 2910 || channel == 2311) {
				} else if (channel == 321) {
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						orderId = null;
						flowState = STATE_PAY_WAIT;
						closeAndShow();
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.dangle");
					}
				} else if (channel == 9813) {
					if (PlatformInfo.getRunType().equals("PC")) {
						DrawUtil.showDialog(valneRen.data.TextRes.getText(1751,
								"di_\u63d0\u793a\u524d\u5f80\u5145\u503c\u9875\u9762", null), 0);
					} else if (PlatformInfo.getRunType().equals("flash")) {
						DrawUtil.showDialog(valneRen.data.TextRes.getText(1751,
								"di_\u63d0\u793a\u524d\u5f80\u5145\u503c\u9875\u9762", null), 0);
					} else {
						DrawUtil.showDialog(valneRen.data.TextRes.getText(1758,
								"di_\u63d0\u793a\u7535\u8111\u5f00\u5145\u503c\u5730\u5740", null), 1);
					}
					flowState = STATE_BROWSER_WAIT;
					showRechargeList();
				} else if (channel == 9400) {
					if (app.recharge.ChargeUrlConfig.getUrl() != null && !app.recharge.ChargeUrlConfig.getUrl().equals("")) {
						BaseUtil.browseURL(app.recharge.ChargeUrlConfig.getUrl());
					} else {
						DrawUtil.showError("\u5145\u503c\u5730\u5740\u4e0d\u5408\u6cd5");
					}
				} else if (channel == 2201 || channel == 2202 || channel == 2203 || channel == 2204 || channel == 2205
						|| channel == 700 || channel == 500 || channel == 800 || channel == 801 || channel == 2400
						|| channel == 2500 || channel == 2600 || channel == 4000 || channel == 4300 || channel == 4400
						|| channel == 3101 || channel == 3102 || channel == 3103 || channel == 3104 || channel == 3105
						|| channel == 3106 || channel == 4901 || channel == 4902 || channel == 4903 || channel == 4904
						|| channel == 4905 || channel == 5400) {
				} else if (channel == 1300) {
					app.recharge.MobilePay.start();
				} else if (channel == 9700 || channel == -2000 || channel == 6000 || channel == 800 || channel == 801
						|| channel == 1500 || channel == 1900 || channel == 1600 || channel == 1700
						|| channel == app.recharge.TencentDtPay.getLoginResult()) {
				} else if (channel == 5103 || channel == 5104) {
				} else if (channel == 5900 || channel == 5600) {
				} else if (channel == 3404) {
					// Opens the charge panel if its types are loaded; otherwise it requests them,
					// and the player selects again later.
					if (app.recharge.ChargeUi.chargeTypes != null) {
						app.recharge.ChargeUi.open();
						flowState = STATE_AUTH_WAIT;
					} else {
						app.recharge.ChargeUi.requestChargeTypes();
						DrawUtil.showMessage("\u6b63\u5728\u521d\u59cb\u5316\u5145\u503c\u7c7b\u578b\uff0c\u8bf7\u7a0d\u7b49...");
					}
				} else if (channel == 9600) {
					orderId = null;
					flowState = STATE_PAY_WAIT;
					closeAndShow();
				} else if (channel == 5700 || channel == 2000) {
				} else if (channel == 6500) {
					createOrder();
				} else if (channel == 9200) {
				} else if (channel == 2301 || channel == 2302 || channel == 2303 || channel == 2304 || channel == 2305
						|| channel == 2306 || channel == 2307) {
					// These channels order with a serial at once, and the helper's mode follows
					// the id: 2301 gives 0, up to 2307 giving 6.
					createOrderWithSerial(app.recharge.ChargeRecord.buildSerial());
					int code = typeChannelIds[selectedIndex];
					if (code == 2301) {
						app.recharge.ChargeRecord.mode = 0;
					} else if (code == 2302) {
						app.recharge.ChargeRecord.mode = 1;
					} else if (code == 2303) {
						app.recharge.ChargeRecord.mode = 2;
					} else if (code == 2304) {
						app.recharge.ChargeRecord.mode = 3;
					} else if (code == 2305) {
						app.recharge.ChargeRecord.mode = 4;
					} else if (code == 2306) {
						app.recharge.ChargeRecord.mode = 5;
					} else if (code == 2307) {
						app.recharge.ChargeRecord.mode = 6;
					}
				} else if (channel == 3301 || channel == 3302 || channel == 3303 || channel == 3304 || channel == 3305
						|| channel == 3306 || channel == 3307 || channel == 3308) {
				} else if (channel == 8020 || channel == 8102 || channel == 9001) {
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						orderId = null;
						flowState = STATE_PAY_WAIT;
						closeAndShow();
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.gamebox");
					}
				} else if (channel == 4100) {
					// Opens the product panel when content ids exist. Otherwise it requests init,
					// or loads products, and returns -1 so the row can be chosen again once data
					// is there.
					String[] iapContentID = DaGeDaAPI.iapContentID;
					if (iapContentID != null && iapContentID.length > 0) {
						DrawUtil.setBusy(false);
						app.recharge.DaGeDaPay.open();
						flowState = STATE_AUTH_WAIT;
					} else {
						BaseUtil.println("************\u521d\u59cb\u5316\u5927\u54e5\u5927\u5145\u503c\u5217\u8868");
						if (app.recharge.DaGeDaPay.config == null) {
							app.recharge.DaGeDaPay.requestInit();
							return -1;
						}
						app.recharge.DaGeDaPay.loadProducts();
						if (DaGeDaAPI.iapContentID == null) {
							return -1;
						}
					}
				} else if (channel == CHANNEL_ID_8300) {
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						orderId = null;
						flowState = STATE_PAY_WAIT;
						closeAndShow();
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.honor");
					}
				} else if (channel == CHANNEL_ID_1710) {
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						flowState = STATE_RESULT_WAIT;
						beginRecharge(typeExtras[index]);
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.honor");
						flowState = STATE_URL_WAIT;
					}
				} else if (channel != CHANNEL_ID_7510 && channel != CHANNEL_ID_7511) {
					setupCardPanel(index);
					flowState = STATE_CHARGING;
				} else {
					if (cachedAccessUrl != null && !cachedAccessUrl.equals("")) {
						flowState = STATE_ORDER_WAIT;
						startOrder(0);
					} else {
						DrawUtil.showMessage("\u521d\u59cb\u5316\u4e2d...");
						requestAccessUrl("com.gbc.ruby.honor");
					}
				}
			} else if (focus == 1) {
				return 0;
			}
			// Resets scrolling text state after a row was handled.
			ui.ScrollText.reset();
		}
		return -1;
	}

	/**
	 * Runs the amount panel for channels 6400 to 6402. In step 0 it sends an order for amountValue
	 * * 100 (12 becomes "1200"). In step 1 it returns 2 once an order number arrives, so
	 * updateFlow submits the charge. A failed reply or a dialog answer returns to step 0.
	 */
	public static int updateAmountInput(boolean modalTop) {
		if (payStep == 0) {
			int ret = app.recharge.RechargePanel.handleInput(modalTop);
			// Both a result of 0 and a result of 1 from the panel mean leave, so the state goes
			// back to the list.
			if (ret == 0) {
				return 0;
			}
			if (ret == 1) {
				return 0;
			}
			if (ret == 2) {
				if (amountText.equals("")) {
					DrawUtil.showTip("\u8bf7\u8f93\u5165\u5145\u503c\u9762\u989d!");
				} else if (amountValue <= 0) {
					DrawUtil.showTip("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5145\u503c\u9762\u989d!");
				} else {
					sendOrderSerial("" + amountValue * 100, null);
					DrawUtil.showMessage(valneRen.data.TextRes.getText(1746,
							"di_\u63d0\u793a\u751f\u6210\u8ba2\u5355", null));
					DrawUtil.setBusy(false);
					payStep = 1;
				}
			}
		} else if (payStep == 1) {
			if (DrawUtil.getDialogResult() >= 0) {
				payStep = 0;
			} else if (responseTime > 0L) {
				if (orderId != null) {
					return 2;
				}
				payStep = 0;
			}
		}
		return -1;
	}

	/**
	 * Runs the quantity panel. It returns 0 when the return item is used, 1 once the order number
	 * has arrived, and -1 otherwise.
	 */
	public static int updateGoldInput() {
		if (goldSubState == 0) {
			String text = BaseInput.getText("goldnum");
			String title = "";
			if (!text.equals("") && !text.equals(goldInput)) {
				if (!BaseUtil.isDigital(text)) {
					DrawUtil.showError("\u8bf7\u8f93\u5165\u6570\u503c\u578b\u7684\u9762\u989d\u503c!");
					BaseInput.clearText("goldnum");
				} else {
					goldInput = text;
					// Quantities above maxGold are capped: entering 2000000 stores "1000000".
					if (BaseUtil.intValue(text) > maxGold) {
						goldInput = "" + maxGold;
					}
				}
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				DrawUtil.hideInput();
				ui.MenuManager.setSelected("buynum", 1);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				DrawUtil.hideInput();
				ui.MenuManager.setSelected("buynum", ui.MenuManager.getCommandCount("buynum") - 1);
				BaseInput.clearState();
			}
			if (ui.MenuManager.pollCommand("buynum", 3).endsWith("2")) {
				byte item = ui.MenuManager.getSelectedIndex("buynum");
				if (item == 0) {
					if (buyMode == 0) {
						title = "\u8f93\u5165\u91d1\u989d\u6570";
					} else if (buyMode == 1) {
						title = valneRen.data.TextRes.getText(1774, "di_\u6807\u9898\u8d2d\u4e70\u9ec4\u91d1\u6570", null);
					} else if (buyMode == 2) {
						title = "\u8bf7\u8f93\u5165Q\u5e01\u6570";
					} else if (buyMode == 3) {
						title = "\u8bf7\u8f93\u5165\u8d2d\u4e70\u6570\u91cf";
					}
					BaseInput.showText("goldnum", title, goldInput, 0, 0, 16, 1, false);
				} else if (item == 1) {
					// The quantity is scaled by buyMode before ordering: ×100 for mode 0, ×10 for
					// modes 1 and 2, and × the row's extras value for mode 3. For example, "5" in
					// mode 1 is sent as "50".
					if (BaseUtil.isDigital(goldInput)) {
						int amount = BaseUtil.intValue(goldInput);
						if (buyMode == 0) {
							amount *= 100;
						} else if (buyMode == 1 || buyMode == 2) {
							amount *= 10;
						} else if (buyMode == 3) {
							amount *= BaseUtil.intValue(typeExtras[selectedIndex]);
						}
						sendOrderSerial("" + amount, null);
						DrawUtil.showMessage(valneRen.data.TextRes.getText(1746,
								"di_\u63d0\u793a\u751f\u6210\u8ba2\u5355", null));
						DrawUtil.setBusy(false);
						goldSubState = 1;
					}
				} else if (item == 2) {
					ui.MenuManager.removeGroup("buynum", true);
					ui.ScrollText.reset();
					return 0;
				}
			}
		} else if (goldSubState == 1) {
			// A dialog answer, or a reply without an order number, returns to editing so the
			// player can retry.
			if (DrawUtil.getDialogResult() >= 0) {
				goldSubState = 0;
			} else if (responseTime > 0L) {
				if (orderId != null) {
					return 1;
				}
				goldSubState = 0;
			}
		}
		return -1;
	}

	// 缓冲渠道图标数据
	public static void cacheEntry(int idx, byte[] data) {
		// Stores the data in the first slot whose data is null and takes that slot's key for idx;
		// nothing is stored if every slot is filled.
		for (int i = 0; i < cacheData.length; i++) {
			if (cacheData[i] == null) {
				cacheKeys[i] = idx;
				cacheData[i] = data;
				break;
			}
		}
	}

	public static void setPendingRequest(int pendingRequest) {
		ChargeState.pendingRequest = pendingRequest;
	}

	// 充值数据列表
	public static void resetTypes() {
		// With typeIds null, the next startRechargeList or checkPlatformAndList requests the list
		// again.
		typeIds = null;
		listLoading = false;
	}

	/**
	 * Removes the list and card-panel menus and the scroll list, and clears all entered text.
	 */
	public static void resetInputState() {
		ui.MenuManager.removeGroup("rechargelist", true);
		ui.MenuManager.removeGroup("chargeInfo", true);
		ui.ScrollList.removeList("chargeInfo");
		BaseInput.clearText();
	}

	/**
	 * Step 0 sends an order whose amount is the row's extras value as a number ("600" sends
	 * "600"). Step 1 only records the step, for the order-wait state.
	 */
	public static void startOrder(int step) {
		if (step == 0) {
			sendOrderSerial("" + BaseUtil.intValue(typeExtras[selectedIndex]), null);
			DrawUtil.showMessage(valneRen.data.TextRes.getText(1746, "di_\u63d0\u793a\u751f\u6210\u8ba2\u5355", null));
			DrawUtil.setBusy(false);
		}
		payWaitStep = step;
	}

	/**
	 * Draws the current state. While a dialog is up, it clears loading and calls hideDialog
	 * instead of drawing the state's panel.
	 */
	public static void draw() {
		if (DrawUtil.isDialogShowing()) {
			DrawUtil.setLoading(false);
			DrawUtil.hideDialog();
		} else {
			switch (flowState) {
			case STATE_NONE: {
				drawListPanel();
			}
				break;
			case STATE_CHARGING: {
				int channel = typeChannelIds[selectedIndex];
				if (channel == 9900) {

				} else if (channel == 2713 || channel == 2714 || channel == 2715) {
					app.recharge.RechargePanel.drawChargePanel();
				} else if (channel == 6400 || channel == 6401 || channel == 6402) {
					finishPayPanel();
				} else if (channel == 2901 || channel == 2902 || channel == 2903 || channel == 2904
						|| channel == 2905 || channel == 2911 || channel == 2912 || channel == 2910) {

				} else {
					drawCardPanel();
				}
			}
				break;
			case STATE_LOGIN_WAIT: {
				DrawUtil.hideDialog();
			}
				break;
			case STATE_AUTH_WAIT: {
				int channel = typeChannelIds[selectedIndex];
				if (channel == 3404) {
					app.recharge.ChargeUi.draw();
				} else if (channel == 4100) {
					app.recharge.DaGeDaPay.draw();
				}
			}
				break;
			case STATE_PAY_WAIT: {
				drawGoldPanel();
			}
				break;
			case STATE_CHECK_WAIT: {
				DrawUtil.hideDialog();
			}
				break;
			case STATE_SUBMIT_WAIT:
				break;
			case STATE_BROWSER_WAIT: {
				DrawUtil.hideDialog();
			}
				break;
			case STATE_PANEL_WAIT: {
				ItemDrawer.draw();
			}
				break;
			case STATE_URL_WAIT: {
				DrawUtil.hideDialog();
			}
				break;
			case STATE_RESULT_WAIT: {
				if (handledRequest == currentRequest) {
					DrawUtil.hideDialog();
				}
			}
				break;
			case STATE_ORDER_WAIT: {
				DrawUtil.hideDialog();
			}
				break;
			default:
				break;
			}
		}
		// Polls ListLoader every frame while the order reply asked for a retry.
		if (loginRetry) {
			ListLoader.pollLoad();
		}
	}

	/**
	 * Draws one channel icon and returns its width and height. Icon bytes are loaded into the
	 * row's cache slot on first use. Until an icon is cached, resource 2126 is drawn and measured,
	 * including on the frame that loads it. initCacheSlots must have run for the current codes, or
	 * the slot lookup returns -1.
	 */
	public static int[] drawTypeIcon(int selection, int x, int y) {
		int width;
		int height;
		int slot = indexOfCache(typeCodes[selection]);
		if (cacheData[slot] == null) {
			byte[] data = null;
			if (typeIcons[selection] != null && !typeIcons[selection].equals("")) {
				data = BaseRes.getData(resourceDir, resourceName, typeIcons[selection], false);
			}
			if (data != null) {
				cacheData[slot] = data;
				BasePaint.createImage(typeIcons[selection], cacheData[slot]);
			}
			// 图标未加载时绘制默认图标
			width = BaseRes.getResWidth(2126, 0);
			height = BaseRes.getResHeight(2126, 0);
			BaseRes.drawPng(2126, x, y, 0);
		} else {
			width = BasePaint.getImageWidth(typeIcons[selection]);
			height = BasePaint.getImageHeight(typeIcons[selection]);
			BasePaint.drawImage(typeIcons[selection], x, y, 0, 0);
		}
		return new int[] { width, height };
	}

	public static void drawCardPanel() {
		// Draws the card panel set up by setupCardPanel: a scrollable description block with icon,
		// label and text, then three labelled input rows.
		ScreenState.beginPanel((short) 322);

		DrawUtil.drawFrame(5, ScreenState.panelRect[0] + 5, ScreenState.panelRect[4] + 5, ScreenState.panelRect[2] - 10,
				ScreenState.panelRect[5] - 10);

		ui.MenuManager.drawGroup("chargeInfo", inputStep == 1, true);

		int descX = ScreenState.panelRect[0] + 10;
		int descY = ScreenState.panelRect[4] + 5;
		ui.VerticalPanelCache.drawEntry("chargeInfo", ScreenState.panelRect[0] + ScreenState.panelRect[2] - 15, descY + 2,
				descHeight - 7);
		int[] clip = BasePaint.getClip();
		int descTop = descY + 5;
		// Clipping to the description block lets the icon and text scroll by the panel's offset py
		// without drawing over the rows below.
		BasePaint.setClip(ScreenState.panelRect[0], descTop, ScreenState.panelRect[2] - 20, descHeight - 5);
		short py = ui.VerticalPanelCache.getEntry("chargeInfo")[5];
		int[] wh = drawTypeIcon(chosenIndex, descX, descTop - py);
		int imgW = wh[0];
		int imgH = wh[1];
		int textX = descX + 5;
		int descBottom = imgH + descTop;
		DrawUtil.drawText(typeLabels[chosenIndex], imgW + textX, descBottom - fontHeight - py, 0, 8321219);
		BasePaint.setColor(3328089);
		BasePaint.drawStringRect(typeDescs[chosenIndex], descX, descBottom - py, descX, descTop,
				boxWidth - 10, descHeight - 5);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		DrawUtil.drawTextBox(descX, descY + descHeight, 10, boxWidth - 10, "", false);
		// 绘制输入项标签与数值
		int valueColor = ui.CommandBuffer.getArgValueByName("chargeInfo_password");
		// Uses the same spacing as setupCardPanel, so labels line up with menu items. Example:
		// panelHeight 300, descHeight 100, item height 30 gives (300 - 100 - 90 - 20) / 4 = 22.
		int labelHeight = (panelHeight - descHeight - DrawUtil.scaledHeight(11) * 3 - 20) / 4;
		int amountY = ScreenState.panelRect[4] + descHeight + 5 + labelHeight
				+ (DrawUtil.scaledHeight(11) - BasePaint.getFontHeight()) / 2;

		int amountItemX = ui.MenuManager.getItemX("chargeInfo", "chargeInfo_value");
		DrawUtil.drawText(valneRen.data.TextRes.getText(1772, "di_\u6807\u9898\u9762\u989d", null), textX, amountY, 0,
				13421772);
		DrawUtil.drawValueText(amountText, amountItemX + 5, amountY, valueColor, 16711680);

		int accountY = amountY + (DrawUtil.scaledHeight(11) + labelHeight);
		int accountItemX = ui.MenuManager.getItemX("chargeInfo", "chargeInfo_account");
		DrawUtil.drawText(valneRen.data.TextRes.getText(1773, "di_\u6807\u9898\u5361\u53f7", null), textX, accountY, 0,
				13421772);
		DrawUtil.drawValueText(cardNumber, accountItemX + 5, accountY, valueColor, 16711680);

		int passwordY = accountY + (DrawUtil.scaledHeight(11) + labelHeight);
		int passwordItemX = ui.MenuManager.getItemX("chargeInfo", "chargeInfo_password");
		DrawUtil.drawText(valneRen.data.TextRes.getText(1367, "di_\u5bc6\u7801", null)
				+ "\uff1a", textX, passwordY, 0, 13421772);
		DrawUtil.drawValueText(cardPassword, passwordItemX + 5, passwordY, valueColor, 16711680);
	}

	/**
	 * Draws the channel list: one framed row per channel with icon, label and optional scrolling
	 * description, or a loading or "not open" text when there are no rows.
	 */
	public static void drawListPanel() {
		ScreenState.beginPanel((short) 8890);

		ui.MenuManager.drawGroup("rechargelist", listState == 1, true);

		BaseRes.drawPng(3294,
				ScreenState.panelRect[0] + (ScreenState.panelRect[2] - BaseRes.getResWidth(3294, 0)) / 2,
				ScreenState.panelRect[4] + 5, 0);

		int[] rect = ui.ScrollList.getBoundsByName("rechargelist");
		if (rect == null) {
			rect = new int[4];
			rect[0] = (short) (ScreenState.panelRect[0] + 5);
			rect[1] = (short) (ScreenState.panelRect[4] + 15 + fontHeight);
			rect[2] = (short) (ScreenState.panelRect[2] - 30);
			rect[3] = (short) (ScreenState.panelRect[5] - 25 - fontHeight);
		}
		int rx = rect[0];
		int ry = rect[1];
		int rw = rect[2];
		int rh = rect[3];

		DrawUtil.drawTextBox(ScreenState.panelRect[0] + 5, fontHeight + ScreenState.panelRect[4] + 5, 10,
				ScreenState.panelRect[2] - 10, "", false);

		if (ui.ScrollList.getItemCountByName("rechargelist") > 0 && !listLoading) {
			ui.ScrollList.handleInput("rechargelist", rx + rw, ry, rh);
			int itemHeight = rect[5] / ui.ScrollList.getItemCountByName("rechargelist") - 3;
			int sy = rect[4];
			// 设置裁剪区域,不可超出列表显示区域
			int[] clipRect = BasePaint.getClip();
			BasePaint.setClip(rx, ry, rw, rh);
			for (int i = 0; i < ui.ScrollList.getItemCountByName("rechargelist"); i++) {
				int offset = ui.ScrollList.getItemOffsetByName("rechargelist", i);
				// Rows entirely above or below the visible band are skipped. With scroll sy 100
				// and row height 50, a row at offset 40 ends at 90 and is skipped.
				if (offset + itemHeight - sy <= 0 || offset - sy > rh) {
					continue;
				}
				// 绘制列表项-选中与未选中状态不一致
				boolean select = ui.ScrollList.getSelectedByName("rechargelist") == i && listState == 0;
				int frameY = ry + offset;
				DrawUtil.drawFrame(5, rx, frameY - sy, rw, itemHeight);
				int y = ry - sy + offset;
				int index = indexOfCache(typeCodes[i]);
				int width;
				if (cacheData[index] == null) {
					byte[] data;
					if (typeIcons[i] != null && !typeIcons[i].equals("")) {
						data = BaseRes.getData(resourceDir, resourceName, typeIcons[i], false);
					} else {
						data = null;
					}
					if (data != null) {
						cacheData[index] = data;
						BasePaint.createImage(typeIcons[i], cacheData[index]);
					}
					width = BaseRes.getResWidth(2126, 0);
					BaseRes.drawPng(2126, rx + 5, (itemHeight - BaseRes.getResHeight(2126, 0)) / 2 + y, 0);
				} else {
					width = BasePaint.getImageWidth(typeIcons[i]);
					int height = BasePaint.getImageHeight(typeIcons[i]);
					BasePaint.drawImage(typeIcons[i], rx + 5, (itemHeight - height) / 2 + y, 0, 0);
				}
				int textX = rx + 10 + width;
				DrawUtil.drawText(typeLabels[i], textX, (itemHeight - fontHeight * 2) / 3 + y, 0, 8321219);
				int itemWidth = rw - 15 - width;
				if (typeDescs[i] != null && !typeDescs[i].equals("")) {
					ui.ScrollText.draw("channelName" + i, typeDescs[i], textX,
							y + (itemHeight - fontHeight * 2) * 2 / 3 + fontHeight, itemWidth,
							select && itemWidth < BasePaint.getStringWidth(typeDescs[i]), 3328089);
				}
				// The selection frame is 2 pixels wider than the row on each side and 3 pixels
				// taller above and below.
				if (select) {
					frameY -= 3;
					DrawUtil.drawFrame(3, rx - 2, frameY - sy, rw + 4, itemHeight + 6);
				}
			}

			BasePaint.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
		} else {
			if (listLoading) {
				DrawUtil.showLoadingHint();
			}
			int left = ScreenState.panelRect[0] + 5;
			int top = ScreenState.panelRect[4] + 10 + fontHeight;
			int width = ScreenState.panelRect[2] - 10;
			int height = ScreenState.panelRect[5] - 15 - fontHeight;
			DrawUtil.drawFrame(5, left, top, width, height);
			int stringID;
			String msg;
			if (listLoading) {
				stringID = 1731;
				msg = "di_\u63d0\u793a\u4e0b\u8f7d\u5145\u503c";
			} else {
				stringID = 1761;
				msg = "di_\u63d0\u793a\u5145\u503c\u6682\u672a\u5f00\u653e";
			}
			DrawUtil.drawTextStyled(valneRen.data.TextRes.getText(stringID, msg, null), rx + 5, ry + 10, 8321219,
					0, 0);
		}
	}

	/**
	 * Draws the charge panel and, while an order reply is pending, also calls hideDialog.
	 */
	public static void finishPayPanel() {
		app.recharge.RechargePanel.drawChargePanel();
		if (payStep == 1) {
			DrawUtil.hideDialog();
		}
	}

	/**
	 * Draws the quantity panel laid out by closeAndShow, using the same gap formula so text lines
	 * up with its menu items.
	 */
	public static void drawGoldPanel() {
		int titleHeight = DrawUtil.scaledHeight(9);

		DrawUtil.drawRoundRect((screenW - boxWidth) / 2, (screenH - panelHeight) / 2, 9, boxWidth, 3076, false);
		DrawUtil.drawFrame(4, (screenW - boxWidth) / 2, (screenH - panelHeight) / 2 + titleHeight, boxWidth,
				panelHeight - titleHeight);
		DrawUtil.drawFrame(5, panelX + 5, panelY + titleHeight + 5, boxWidth - 10,
				panelHeight - titleHeight - 15 - lineSpacing);
		ui.MenuManager.drawButtons("buynum", true);

		int descX = panelX + 10;
		int gap = (panelHeight - titleHeight - 15 - lineSpacing - fontHeight * 2) / 3;
		// Shows the order number (once one exists) followed by orderExtra; the text scrolls when
		// it is wider than the panel.
		String desc = (orderId != null
				? valneRen.data.TextRes.getText(1775, "di_\u6807\u9898\u8ba2\u5355\u53f7", null) + orderId
				: "") + orderExtra;
		int inputY = ui.MenuManager.getItemY("buynum", "buynum_input");

		String textTitle;
		if (buyMode == 0) {
			textTitle = "\u5145\u503c\u91d1\u989d(\u5143)\uff1a";
		} else if (buyMode == 1) {
			textTitle = valneRen.data.TextRes.getText(1774, "di_\u6807\u9898\u8d2d\u4e70\u9ec4\u91d1\u6570", null);
		} else if (buyMode == 2) {
			textTitle = "\u4f7f\u7528Q\u5e01\u6570\uff1a";
		} else if (buyMode == 3) {
			textTitle = "\u8d2d\u4e70\u6570\u91cf\uff1a";
		} else {
			textTitle = "";
		}
		DrawUtil.drawText(textTitle, descX, inputY - (fontHeight - DrawUtil.scaledHeight(11)) / 2, 0, 3381657);

		if (desc != null) {
			ui.ScrollText.draw("illu", desc, descX, inputY + fontHeight + gap, boxWidth - 20,
					BasePaint.getStringWidth(desc) > boxWidth - 20, 3328089);
		}

		if (!goldInput.equals("")) {
			int x = ui.MenuManager.getItemX("buynum", "buynum_input");
			DrawUtil.drawValueText(goldInput, x + 5, inputY - (fontHeight - DrawUtil.scaledHeight(11)) / 2,
					boxWidth / 2, 16383799);
		}

		// While waiting for the order reply, the panel also calls hideDialog.
		if (goldSubState == 1) {
			DrawUtil.hideDialog();
		}
	}

	/**
	 * Returns the first slot whose key equals key, or -1; callers index cacheData with the result
	 * directly.
	 */
	public static int indexOfCache(int key) {
		for (int i = 0; i < cacheKeys.length; i++) {
			if (cacheKeys[i] == key) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Like indexOfCache but returns the slot's bytes, or null when the key has no slot.
	 */
	public static byte[] getCacheData(int key) {
		for (int i = 0; i < cacheKeys.length; i++) {
			if (cacheKeys[i] == key) {
				return cacheData[i];
			}
		}
		return null;
	}

	/**
	 * Award 2 needs the extra panel only when no session key is stored; otherwise the list starts
	 * at once.
	 */
	public static void checkAuthAndStart() {
		boolean needAuth = ItemDrawer.hasAward(2);
		if (needAuth) {
			String sessionKey = valneRen.data.GameSessionData.getSessionKey();
			if (sessionKey != null && !sessionKey.equals("")) {
				needAuth = false;
			}
		}
		if (needAuth) {
			ItemDrawer.openRallaTo();
			flowState = STATE_PANEL_WAIT;
		} else {
			checkPlatformAndList();
		}
	}

	/**
	 * Builds the card panel for one channel row. Description height is icon height + text height +
	 * 5, with 48 used when the icon height is unknown. The commands are added each time, but menu
	 * items are positioned only when the group is empty. Entered fields are cleared and focus
	 * starts on the menu.
	 */
	public static void setupCardPanel(int channelIndex) {
		chosenIndex = (short) channelIndex;
		boxWidth = ScreenState.panelRect[2] - 10;
		panelHeight = ScreenState.panelRect[5] - 10;
		String[] labels = new String[] { "chargeInfo_value", "chargeInfo_account",
				"chargeInfo_password", "chargeInfo_charge", "chargeInfo_game" };
		int pwdLabelWidth = BasePaint.getStringWidth(valneRen.data.TextRes.getText(1367, "di_\u5bc6\u7801", null) + ": ");
		int cardWidth = boxWidth - 30 - pwdLabelWidth;

		int imgH = BasePaint.getImageHeight(typeIcons[chosenIndex]);
		int iconRes = imgH <= 0 ? 48 : imgH;
		int descTextHeight = DrawUtil.bestLabelHeight(typeDescs[chosenIndex], boxWidth - 15);
		descHeight = iconRes + descTextHeight + 5;
		int labelTitleHeight = panelHeight - descHeight - 10;
		ui.VerticalPanelCache.remove("chargeInfo");
		short[] entry = new short[4];
		entry[0] = (short) (ScreenState.panelRect[0] + 10);
		entry[1] = (short) (ScreenState.panelRect[4] + 10);
		entry[2] = (short) (ScreenState.panelRect[2] - 30);
		entry[3] = (short) descHeight;
		ui.VerticalPanelCache.addEntry("chargeInfo", entry);
		ui.VerticalPanelCache.setRange("chargeInfo", boxWidth - 15, descHeight);
		int itemHeight = DrawUtil.scaledHeight(11);
		// The space below the description is shared by three input rows and four equal gaps;
		// drawCardPanel repeats this to place its labels.
		int labelHeight = (labelTitleHeight - itemHeight * 3 - 10) / 4;
		ui.MenuManager.removeGroup("chargeInfo", true);
		ui.CommandBuffer.addCommand(labels[0], 11, -1, -1, "", cardWidth);
		ui.CommandBuffer.addCommand(labels[1], 11, -1, -1, "", cardWidth);
		ui.CommandBuffer.addCommand(labels[2], 11, -1, -1, "", cardWidth);
		ui.CommandBuffer.addCommand(labels[3], 40, 3076, 3076, "\u652f\u4ed8", buttonWidth);
		ui.CommandBuffer.addCommand(labels[4], 40, 2547, 2547, "\u8fd4\u56de", buttonWidth);

		if (ui.MenuManager.getItemCount("chargeInfo") == 0) {
			int itemX = ScreenState.panelRect[0] + 10 + pwdLabelWidth + 10;
			int contentY = ScreenState.panelRect[4] + descHeight + 5 + labelHeight;
			ui.MenuManager.addItemWithPosition("chargeInfo", labels[0], itemX, contentY);
			int step = itemHeight + labelHeight;
			int accountY = contentY + step;
			ui.MenuManager.addItemWithPosition("chargeInfo", labels[1], itemX, accountY);
			ui.MenuManager.addItemWithPosition("chargeInfo", labels[2], itemX, accountY + step);
			int targetY = ScreenState.panelRect[1] + ScreenState.panelRect[3] - 15 - DrawUtil.scaledHeight(40);
			ui.MenuManager.addItemWithPosition("chargeInfo", labels[3], ScreenState.panelRect[0], targetY);
			ui.MenuManager.addItemWithPosition("chargeInfo", labels[4],
					ScreenState.panelRect[0] + ScreenState.panelRect[2] - DrawUtil.scaledWidth(40), targetY);
		}

		amountText = "";
		cardNumber = "";
		cardPassword = "";
		amountValue = 0;
		inputStep = 1;
	}

	/**
	 * Rebuilds the list menu and one scroll-list row per channel, sized fontHeight * 2 but at
	 * least 50: a font height of 20 gives 50, 30 gives 60. Rows are added only when addList
	 * returns 0 and the list is loaded.
	 */
	public static void showRechargeList() {
		String[] labels = new String[] { "rechargelist_return" };
		boxWidth = ScreenState.panelRect[2] - 10;
		panelHeight = ScreenState.panelRect[5] - 10 - fontHeight;

		int menuButtonWidth = DrawUtil.scaledWidth(40);
		int menuButtonHeight = DrawUtil.scaledHeight(40);
		ui.MenuManager.removeGroup("rechargelist", true);
		ui.CommandBuffer.addCommand(labels[0], 40, 2547, 2547, "", menuButtonWidth);
		if (ui.MenuManager.getItemCount("rechargelist") == 0) {
			ui.MenuManager.addItemWithPosition("rechargelist", labels[0], ScreenState.panelRect[0]
					+ ScreenState.panelRect[2] - menuButtonWidth, ScreenState.panelRect[1]
							+ ScreenState.panelRect[3] - 15 - menuButtonHeight);
		}
		ui.ScrollList.removeList("rechargelist");
		int listItemHeight = fontHeight * 2;
		if (listItemHeight < 50) {
			listItemHeight = 50;
		}
		short[] bounds = new short[4];
		bounds[0] = (short) (ScreenState.panelRect[0] + 5);
		bounds[1] = (short) (ScreenState.panelRect[4] + 15 + fontHeight);
		bounds[2] = (short) (ScreenState.panelRect[2] - 30);
		bounds[3] = (short) (ScreenState.panelRect[5] - 25 - fontHeight);
		if (ui.ScrollList.addList("rechargelist", bounds) == 0 && typeIds != null) {
			for (int i = 0; i < typeIds.length; i++) {
				ui.ScrollList.addItem("rechargelist", listItemHeight);
			}
		}
		listState = 0;
	}

	/**
	 * Opens the charge panel for a channel and restarts the amount step.
	 */
	public static void showPayPanel(final int ch) {
		app.recharge.RechargePanel.showChargePanel(ch);
		payStep = 0;
	}

	// 初始化购买数量面板
	public static void closeAndShow() {
		// Screen size is read again here because the static sizes were fixed at class load.
		screenW = BaseUtil.getScreenW();
		screenH = BaseUtil.getScreenH();
		goldSubState = 0;
		String[] labels = new String[] { "buynum_input", "buynum_sure", "buynum_return" };
		int titleHeight = DrawUtil.scaledHeight(9);
		boxWidth = DrawUtil.contentWidth * 4 / 5;
		panelHeight = DrawUtil.contentHeight / 2;
		panelX = (short) ((screenW - boxWidth) / 2);
		panelY = (short) ((screenH - panelHeight) / 2);
		int gap = (panelHeight - titleHeight - 15 - lineSpacing - fontHeight * 2) / 3;
		int halfWidth = boxWidth / 2;
		// The input field gets the space left after its label, but at most half the panel:
		// boxWidth 400 with a 120-pixel label gives min(260, 200) = 200.
		int inputWidth = boxWidth - 20 - BasePaint.getStringWidth("\u5145\u503c\u91d1\u989d(\u5143)\uff1a") < halfWidth
				? boxWidth - 20 - BasePaint.getStringWidth("\u5145\u503c\u91d1\u989d(\u5143)\uff1a")
				: halfWidth;
		ui.MenuManager.removeGroup("buynum", true);
		ui.CommandBuffer.addCommand(labels[0], 11, -1, -1, "", inputWidth);
		ui.CommandBuffer.addCommand(labels[1], 8, 2570, 2570, "", buttonWidth);
		ui.CommandBuffer.addCommand(labels[2], 8, 2547, 2547, "", buttonWidth);
		if (ui.MenuManager.getItemCount("buynum") == 0) {
			ui.MenuManager.addItemWithPosition("buynum", labels[0],
					panelX + 20 + BasePaint.getStringWidth("\u5145\u503c\u91d1\u989d(\u5143)\uff1a"),
					panelY + titleHeight + 5 + gap);
			ui.MenuManager.addItemWithPosition("buynum", labels[1], panelX + 5, panelY + panelHeight - 5 - lineSpacing);
			ui.MenuManager.addItemWithPosition("buynum", labels[2], panelX + boxWidth - 5 - buttonWidth,
					panelY + panelHeight - 5 - lineSpacing);
		}
		buyMode = 0;
		buyMode = 0;
	}

	/**
	 * The dialog's ok and back commands are checked in STATE_CHECK_WAIT.
	 */
	public static void showChargeChoice(String text) {
		DrawUtil.showChoiceDialog(text, new String[] { DrawUtil.okCommand, DrawUtil.backCommand },
				new short[] { 2557, 2547 }, new String[] { "\u5145\u503c", "\u8fd4\u56de" }, 0);
		flowState = STATE_CHECK_WAIT;
	}

	/**
	 * Same as the non-blocked path of checkPlatformAndList, without the platform check; the list
	 * is fetched only when none is loaded.
	 */
	public static void startRechargeList() {
		flowState = STATE_NONE;
		if (typeIds == null) {
			listLoading = true;
			requestTypeList();
		}
		showRechargeList();
	}

	/**
	 * Platforms whose name starts with the listed prefix get the "not open" error and
	 * STATE_UNSUPPORTED; others fetch the list if needed and show it.
	 */
	public static void checkPlatformAndList() {
		String platform = PlatformInfo.getPlatformName();
		if (platform.startsWith("TXPS")) {
			flowState = STATE_UNSUPPORTED;
			DrawUtil.showError(valneRen.data.TextRes.getText(1761,
					"di_\u63d0\u793a\u5145\u503c\u6682\u672a\u5f00\u653e", null));
		} else {
			flowState = STATE_NONE;
			if (typeIds == null) {
				listLoading = true;
				requestTypeList();
			}
			showRechargeList();
		}
	}

	/**
	 * Hands an ordered quantity to the selected channel's payment helper. It needs digits in
	 * goldInput and a non-empty orderId, and many channels take no action here.
	 */
	public static void submitGoldOrder() {
		if (goldInput.equals("") || !BaseUtil.isDigital(goldInput)) {
			DrawUtil.showError(valneRen.data.TextRes.getText(1737, "di_\u63d0\u793a\u6570\u91cf\u4e0d\u5408\u6cd5", null));
		} else if (orderId == null || orderId.equals("")) {
			DrawUtil.showError(valneRen.data.TextRes.getText(1754, "di_\u63d0\u793a\u83b7\u8ba2\u53f7\u5931\u8d25", null));
		} else if (typeChannelIds == null) {
		} else {
			int channel = typeChannelIds[selectedIndex];
			if (channel == 9600) {
				app.recharge.AlipayPay.setAmount(goldInput);
				app.recharge.AlipayPay.payAlipay();
			} else if (channel == 9602) {
				app.recharge.AlipayRecharge.startAlipayPay(orderId, goldInput);
			} else if (channel == 700 || channel == 500 || channel == 1000 || channel == 1001 || channel == 1002
					|| channel == 1003 || channel == 1004 || channel == 1300 || channel == 6600 || channel == 321
					|| channel == 9700 || channel == 1900 || channel == -2000 || channel == 5700 || channel == 2000
					|| channel == 6000 || channel == 800 || channel == 801 || channel == 1500 || channel == 3000
					|| channel == 3101 || channel == 3102 || channel == 3103 || channel == 3104 || channel == 3105
					|| channel == 3106 || channel == 1600 || channel == 1700 || channel == 5900 || channel == 2201
					|| channel == 2202 || channel == 2203 || channel == 2204 || channel == 2205 || channel == 2400
					|| channel == 4300) {
			} else if (channel == 8020) {
				app.recharge.WechatCharge.submitOrder();
			} else if (channel == 8102 || channel == 9001) {
				boolean isQQ = (channel == 9001);
				app.recharge.WeixinPayHelper.startPay(orderId, goldInput, isQQ);
			} else if (channel == 6500) {
				app.recharge.UnionPay.setAmount(goldInput);
				app.recharge.UnionPay.payUnion();
			} else if (channel == 5100 || channel == 5103 || channel == 5104) {
			} else if (channel == CHANNEL_ID_8300) {
				app.recharge.AccountSession.ensureAccount(orderId, goldInput);
			} else if (channel == CHANNEL_ID_7510 || channel == CHANNEL_ID_7511) {
				// subId,amount,extras
				String subId = typeSubIds[selectedIndex];
				String extras = typeExtras[selectedIndex];
				// Channels 7510 and 7511 send "subId,amount,extras"; for example sub-id "a",
				// amount "5" and extras "x" become "a,5,x".
				String sendStr = subId + "," + goldInput + "," + extras;
				app.recharge.CocoChannel.pay(orderId, sendStr);
			}
		}
	}

	/**
	 * Sends message 12 with type id, amount, card number, password and area key.
	 */
	public static void sendChargeRequest(String typeId, int amount, String account, String password) {
		String find = "asset/charge/order.action?session=" + NetClient.getSession();
		find += "&typeId=" + typeId;
		find += "&amount=" + amount;
		find += "&account=" + account;
		find += "&password=" + password;
		find += "&areaKey=" + ListLoader.areaKey;
		// 请求通道
		find += "&target=1,91";
		NetClient.send(12, find);
	}

	/**
	 * Shows the server's error text, or a success text followed by the order number from the
	 * second field; both go through showError.
	 */
	public static void handleSubmitResult(String result) {
		String[] ss = ExtAPI.split(result, "`");
		if (ss[0].startsWith("-") && BaseUtil.intValue(ss[0]) < 0) {
			DrawUtil.showError(ss[1]);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(valneRen.data.TextRes.getText(1736, "di_\u63d0\u793a\u63d0\u4ea4\u6210\u529f", null));
			sb.append("\uff01\n").append(valneRen.data.TextRes.getText(1775, "di_\u6807\u9898\u8ba2\u5355\u53f7", null))
					.append(ss[1]);
			DrawUtil.showError(sb.toString());
		}
	}

	public static void beginRecharge(String id) {
		// Marks this request as the current one, so STATE_RESULT_WAIT acts on its reply.
		handledRequest = currentRequest;
		String money;
		String[] parts;
		// 形如 "x12.00" 的价格转换为分
		if (app.recharge.HarmonyAccount.isKingAccount() && id != null && id.length() > 1
				&& (parts = ExtAPI.split(id.substring(1), ".")) != null && parts.length == 2
				&& BaseUtil.isDigital(parts[0])) {
			// Only the whole part counts: "x12.50" gives 1200, while "x12" or a non-matching
			// account sends "0".
			money = "" + BaseUtil.intValue(parts[0]) * 100;
		} else {
			money = "0";
		}
		sendOrderSerial(money, null);
		DrawUtil.showMessage(valneRen.data.TextRes.getText(1746, "di_\u63d0\u793a\u751f\u6210\u8ba2\u5355", null));
	}

	/**
	 * Code 0 marks products ready, and -1 or 1 marks them not ready with an error; any other code
	 * changes nothing.
	 */
	public static void handleProductInit(int code) {
		if (code == 0) {
			DrawUtil.setBusy(false);
			productReady = true;
		} else if (code == -1) {
			productReady = false;
			DrawUtil.showError(valneRen.data.TextRes.getText(1759,
					"di_\u63d0\u793a\u521d\u59cb\u5546\u54c1\u5931\u8d25", null));
		} else if (code == 1) {
			productReady = false;
			DrawUtil.showError(valneRen.data.TextRes.getText(1732,
					"di_\u63d0\u793a\u65e0\u6b64\u7c7b\u5546\u54c1", null));
		}
	}

	public static int pollState() {
		return 0;
	}

	public static void dispose() {
	}

	public static void onSelect(int index) {
	}
}
