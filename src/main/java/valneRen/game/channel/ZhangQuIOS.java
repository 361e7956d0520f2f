/*
 * Handles account login and registration for an iOS channel through ZhangQuIOSAPI, whose results
 * arrive as a state code that runLogin or runRegedit poll, reset and act on. Automatic
 * registration takes a random account and password from the API, retries up to three attempts, and
 * on success logs in with the same pair kept in tempAccount and tempPassword. Manual registration
 * and login follow the same polling without retries. A successful login hands the name and uid to
 * LoginNew for the passport login.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ZhangQuIOSAPI;

import valneRen.GameDef;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.UtilAPI;

/**
 * ios 站趣
 * 
 */
public class ZhangQuIOS {

	/** 临时账号 */
	static String tempAccount = "";

	/** 临时密码 */
	static String tempPassword = "";

	/** 生成随机账号变量 */
	static String[] randomString = { "a", "b", "c", "d", "e", "f", "g", "h",
			"i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u",
			"v", "w", "x", "y", "z", "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", };
	static String[] randomNum = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9", };

	/** 注册的请求次数 */
	public static int reqRegistNum = 0;

	/**
	 * 请求登陆
	 **/
	public static void reqLogin(String account, String password) {

		// The API state is reset first, so an earlier code is not read as this request's result.
		ZhangQuIOSAPI.resetLoginState();
		BaseUtil.println("**************account=" + account);
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1505,
				"di_提示通行证登", null));
		UtilAPI
				.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30 * 1000);
		ZhangQuIOSAPI.reqLogin(account, password);

	}

	/**
	 * 请求注册一个账号
	 */
	public static void reqOneRegist() {
		// The counter numbers the attempts and also tells runLogin that an automatic registration
		// is pending; only the first attempt shows the registration tip.
		reqRegistNum++;
		tempAccount = ZhangQuIOSAPI.getRandAccount();
		tempPassword = ZhangQuIOSAPI.getRandPWD();
		ZhangQuIOSAPI.regesit(tempAccount, tempPassword);
		if (reqRegistNum == 1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1458,
					"di_联网账号注册", null));
		}
	}

	/**
	 * 请求一个账号的请求结果
	 */
	public static void reqOneRegistResult() {
		if (ZhangQuIOSAPI.getCurState() == 4) {
			// 注册失败
			ZhangQuIOSAPI.resetLoginState();
			// Failure and existing-user codes both retry while fewer than three attempts were
			// made: attempts 1 and 2 retry, and the third resets the counter and shows a failure
			// tip.
			if (reqRegistNum < 3) {
				BaseUtil.println("**************注册失败，再次请求");
				reqOneRegist();
			} else {
				reqRegistNum = 0;
				UtilAPI.initComTip("注册失败,请稍后在试");
			}
		} else if (ZhangQuIOSAPI.getCurState() == 3) {
			// 注册成功
			BaseUtil.println("**************注册成功");
			UtilAPI.initComTip("注册成功");
			reqRegistNum = 0;
			ZhangQuIOSAPI.resetLoginState();
			LoginNew.setStatus((byte) 1);
			// Logs in with the pair just registered; runLogin later sets the password because the
			// returned name then equals tempAccount.
			reqLogin(tempAccount, tempPassword);
		} else if (ZhangQuIOSAPI.getCurState() == 5) {
			// 用户已存在
			ZhangQuIOSAPI.resetLoginState();
			if (reqRegistNum < 3) {
				BaseUtil.println("**************注册失败，再次请求");
				reqOneRegist();
			} else {
				reqRegistNum = 0;
				UtilAPI.initComTip("注册失败,请稍后在试");
			}
		}
	}

	/**
	 * 请求注册
	 */
	public static void reqRegist(String regeditAccount, String regeditPassword) {
		// Stored so that runRegedit can log in with the same pair after a successful registration.
		tempAccount = regeditAccount;
		tempPassword = regeditPassword;
		BaseUtil.println("**************regeditAccount=" + regeditAccount
				+ ",regeditAccount=" + regeditAccount);
		ZhangQuIOSAPI.regesit(regeditAccount, regeditPassword);
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1458,
				"di_联网账号注册", null));

	}



	/**
	 * 运行登陆
	 */
	public static void runLogin() {
		// Code 1 together with a uid and a name from the API counts as a successful login.
		if (ZhangQuIOSAPI.getCurState() == 1
				&& ZhangQuIOSAPI.getUid() != ""
				&& ZhangQuIOSAPI.getUsername() != "") {
			// 成功
			BaseUtil.println("**************登陆成功 tempAccount="
					+ tempAccount
					+ " username=" + ZhangQuIOSAPI.getUsername());
			ZhangQuIOSAPI.resetLoginState();
			if (ZhangQuIOSAPI.getUsername().equals(tempAccount)) {
				// 随机账号登陆确保密码对
				LoginNew.setPassword(tempPassword);
			}
			LoginNew.setAccount(ZhangQuIOSAPI.getUsername());
			LoginNew.setCSID(ZhangQuIOSAPI.getUid());
			LoginNew.reqPassportLogin();
		} else if (ZhangQuIOSAPI.getCurState() == 2) {
			BaseUtil.println("**************登陆失败");
			ZhangQuIOSAPI.resetLoginState();
			UtilAPI.initComTip("登陆失败");
		}
		// Registration results are polled here too, so automatic registration only advances while
		// runLogin keeps being called.
		if(reqRegistNum > 0){
			reqOneRegistResult();
		}
	}

	/**
	 * 运行注册
	 */
	public static void runRegedit() {
		// Unlike reqOneRegistResult, a failure or an existing name only shows a tip and does not
		// retry.
		if (ZhangQuIOSAPI.getCurState() == 4) {
			// 注册失败
			ZhangQuIOSAPI.resetLoginState();
			BaseUtil.println("**************注册失败");
			UtilAPI.initComTip("注册失败,请稍后在试");
		} else if (ZhangQuIOSAPI.getCurState() == 3) {
			// 注册成功
			BaseUtil.println("**************注册成功");
			UtilAPI.initComTip("注册成功");
			ZhangQuIOSAPI.resetLoginState();
			LoginNew.setStatus((byte) 1);
			reqLogin(tempAccount, tempPassword);
		} else if (ZhangQuIOSAPI.getCurState() == 5) {
			// 用户已存在
			BaseUtil.println("**************用户已存在");
			ZhangQuIOSAPI.resetLoginState();
			UtilAPI.initComTip("用户已存在");
		}
	}

}
