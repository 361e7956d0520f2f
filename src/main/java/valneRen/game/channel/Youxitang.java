/*
 * Drives a channel SDK's login and payment flow through a three-value status held in static
 * fields. initLogin resets to the init state. login or reLogin clear the three credential strings,
 * mark login as running and ask YouxitangNewAPI to start its login. runLogin is then polled; once
 * a credential arrives, it forwards the credentials to LoginNew or Login and switches to the
 * main-menu state. pay checks the amount and the stored recharge address before handing both to
 * the SDK, and the lifecycle and exit calls pass straight through to it.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.YouxitangNewAPI;

import valneRen.PageMain;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

/**
 * 
 * 游戏堂逻辑处理
 * 
 */
public class Youxitang {

	/**
	 * SDK状态常量--初始化
	 */
	public static final int STATUS_INIT = 0;
	
	/**
	 * SDK状态常量--登陆中
	 */
	public static final int STATUS_RUNLOGIN = 1;
	
	/**
	 * SDK状态常量--成功登陆
	 */
	public static final int STATUS_MAINMENU = 2;
	
	/**
	 * SDK状态
	 */
	public static int status = STATUS_INIT;
	
	/**
	 * uid
	 */
	public static String uid;
	
	/**
	 * token
	 */
	public static String token;
	
	/**
	 * tokenSecret
	 */
	public static String tokenSecret;
	
	/**
	 * 用户名
	 */
	public static String userName="";
	
	/**
	 * 游戏币
	 */
	public static double gameBalance;
	
	/**
	 * 是否显示浮标
	 */
	public static boolean isShowSprite = false;
	
	/**
	 * 充值地址
	 */
	private static String rubyUrl = "";
	
	/**
	 * 订单号
	 */
	private static String order = "";
	
	/**
	 * 充值的金额
	 */
	private static int chargeGold = 0;
	
	/**
	 * 初始化
	 */
	public static void initLogin() {
		MainMenu.init();
		status = STATUS_INIT;
	}
	
	/**
	 * 绘制登陆界面
	 */
	public static void drawLogin() {
		MainMenu.draw();
	}
	
	/**
	 * 初始化支付界面
	 */
	public static void initPayInfo() {
	}
	
	/**
	 * 绘制付款界面
	 */
	public static void drawPayInfo() {
	}
	
	/**
	 * 设置充值信息
	 */
	public static void setPayInfo() {
	}
	
	/**
	 * 用户登陆请求
	 */
	public static void login() {
		// All three are cleared first because runLogin waits for any of them to become non-empty,
		// so an earlier login's values would otherwise count at once.
		uid = "";
		token = "";
		tokenSecret = "";
		status = STATUS_RUNLOGIN;
		YouxitangNewAPI.startLogin();
	}
	
	/**
	 * 运行登陆逻辑
	 */
	public static void runLogin() {
		// Called repeatedly. In the init state it re-runs the login screen setup on every call and
		// leaves status unchanged, so only login or reLogin move the flow forward.
		if(status == STATUS_RUNLOGIN){
			// One non-empty credential is enough to proceed. Status changes before the hand-off,
			// so the hand-off below runs only once per login request.
			if(!"".equals(uid) || !"".equals(token) ||
					!"".equals(tokenSecret)){
				status = STATUS_MAINMENU;
				//跳转到通行证界面，获得相应的sessionid
				Login.setIsCheck(false);
				//按界面版本进入通行证登陆
				if(GameManager.getClientUiLevel() != 0){		
					LoginNew.setAccount(uid);
					// Token and secret are URL-encoded before the hand-off, while the uid is
					// passed as is; the older Login branch below does the same.
					LoginNew.setCSID(BaseUtil.urlEncode(token));
					LoginNew.setPassword(BaseUtil.urlEncode(tokenSecret));
					LoginNew.isCheckAcc = false;
					LoginNew.gotoBeginNext(3);
				} else {
					Login.setAccount(uid);
					Login.setSessionId(BaseUtil.urlEncode(token));
					Login.setPassword(BaseUtil.urlEncode(tokenSecret));
					Login.passportLogin();
				}
			}
		}else if (status == STATUS_INIT) { 
			if(GameManager.getClientUiLevel() != 0){
				LoginNew.init();
			}else{
				PageMain.setStatus(2);
				MainMenu.init();
			}
		} else if(status == STATUS_MAINMENU){
			MainMenu.run();
		}else{
			// Any status value other than the three constants falls back to the init state.
			status = STATUS_INIT;
		}
	}
	
	/**
	 * 运行支付信息界面
	 */
	public static void runPayInfo() {
	}
	
	/**
	 * 重新登陆
	 */
	public static void reLogin() {
		uid = "";
		token = "";
		tokenSecret = "";
		status = STATUS_RUNLOGIN;
		YouxitangNewAPI.startLogin();
	}
	
	/**
	 * 判断充值地址合法
	 */
	public static boolean checkRubyUrl() {
		if(rubyUrl == null || "".equals(rubyUrl) 
				|| !rubyUrl.startsWith("http")){
			return false;
		}
		return true;
	}
	
	/**
	 * 提交角色信息
	 */
	public static void submitRoleInfo() {
		YouxitangNewAPI.submitPlayerInfo();
	}
	
	/**
	 * 游戏退出
	 */
	public static void exit() {
		YouxitangNewAPI.exit();
	}
	
	/**
	 * 设置支付地址
	 */
	public static void setRubyUrl(String _rubyUrl){
		rubyUrl = _rubyUrl;
	}
	
	
	/**
	 * 支付的调起
	 * @param _order
	 * @param rmb
	 */
	public static void pay(String _order,String rmb) {
		// The order number is stored before the checks, so it is kept even when the payment is
		// rejected below.
		Youxitang.order = _order;
		if (!BaseUtil.isDigital(rmb)) {
			UtilAPI.initComTip("请输入金额数字");
			return;
		}
		if(!checkRubyUrl()){
			UtilAPI.initComTip("充值地址异常，请重试");
			// Only the Recharge copy of the address is cleared; this class's own rubyUrl keeps its
			// rejected value until setRubyUrl is called again.
			Recharge.rubyUrl = null;
			return;
		}
		// The amount reaches the SDK as an int, for example "30" becomes 30.
		chargeGold = BaseUtil.intValue(rmb);
		YouxitangNewAPI.startPay(rubyUrl, Youxitang.order, chargeGold);
	}
	
	/**
	 * 显示游戏中心
	 */
	public static void showGameCenter() {
	}
	
	/**
	 * 界面恢复
	 */
	public static void onResume() {
		YouxitangNewAPI.onResume();
	}
	
	/**
	 * 界面暂停
	 */
	public static void onPause() {
		YouxitangNewAPI.onPause();
	}
}
