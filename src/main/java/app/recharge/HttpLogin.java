/*
 * Performs username-and-password login over HTTP. sendLoginRequest signs the request and sends it
 * under responseKey, and handleLoginResponse, polled later, reads the reply of "&"-separated
 * key=value pairs through getParam. A status of "0" with a non-empty gid becomes the session id
 * for Login.passportLogin; any other reply shows a tip. userName and userPassword are kept so
 * applySavedCredentials can copy them into Login afterwards.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.game.Login;
import valneRen.game.UtilAPI;

//游戏http登陆类
public class HttpLogin {

	//玩家输入的用户名
	public static String userName;
	
	//玩家输入的密码
	public static String userPassword;
	
	//请求与响应的标识
	public static final String responseKey = "check139andreceivesid";

	//md5签名密匙
	public static String signSecret = "YOUR_SIGN_SECRET";

	/**
	 * Prepended to the request parameters to form the request URL.
	 */
	public static String urlPrefix = "";
	
	/**
	 * 从返回的字符串中获得某个字段的值.
	 * 
	 * @param text字符串
	 *            参数
	 * @param key
	 *            值
	 * @return
	 */
	public static String getParam(String text, String key) {
		// For example, text "status=0&gid=77" with key "gid=" skips the segment "status=0" and
		// returns "77". Each segment is matched by a plain contains test, and an absent key or
		// null input gives "".
		String result = "";
		if (text == null || key == null)
			return result;

		text += "&";
		while (text.indexOf("&") > -1) {
			result = text.substring(0, text.indexOf("&"));
			if (result.indexOf(key) > -1) {
				result = result.substring(result.indexOf(key) + key.length());
				break;
			}
			text = text.substring(text.indexOf("&") + 1);
			result = "";
		}
		return result;
	}
		
	/**
	 * 保存玩家的用户名和密码，并且尝试登录.
	 * 
	 * @param username
	 *            玩家登录时输入的用户名
	 * @param password
	 *            玩家登录时输入的密码
	 */
	public static void saveAndLogin(String username, String password) {
		userName = username;
		userPassword = password;
		sendLoginRequest(username, password);
	}
	
	/**
	 * 处理登录后的回调响应.
	 */
	public static void handleLoginResponse() {
		
		// Nothing happens until a reply for responseKey has arrived, so this can be called
		// repeatedly.
		if (BaseIO.checkRespData(responseKey) == true) {
        
	        UtilAPI.setIsTimeoutRetip(false);

	        String result;

	        result = BaseUtil.toString(BaseIO.pollRespData(responseKey));

	        BaseUtil.println("接收返回的结果result=" + result);

	        if (null != result && !"".equals(result)) {
				String status = getParam(result, "status=");
				// Any status other than "0", including a missing one, which comes back as "", is
				// shown as a wrong account or password.
				if (!status.equals("0")) {
					// 账号或者密码错误
					UtilAPI.initComTip("账号或者密码错误，请重新登录！");
                    return;
				}
	
				String gid = getParam(result, "gid=");
				if (null == gid || "".equals(gid))
				{
					//后台获取不到有效值，请联系客服
					UtilAPI.initComTip("参数不完整，请联系客服！");
					return;
				}
				
				//获取成功，并且弹出绑定界面
				Login.setIsCheck(false);
	            Login.setSessionId(gid);
	            Login.passportLogin();
	        } else {
                UtilAPI.initComTip("联网超时，请稍候再试！");
	        }
        }
	}

	/**
	 * 从返回的字符串中获得游戏角色id.
	 * 
	 * @param text
	 *            字符串
	 * @return 成功返回gid, 失败返回null
	 */
	public static String extractGid(String text) {
		String status = getParam(text, "status=");
		if (status.equals("0")) {
			String gid = getParam(text, "gid=");
			if (null != gid) {
				BaseUtil.println("***********gid=" + gid);
				return gid;
			}
		}
		return null;
	}

	/**
	 * 向服务器发送登录请求.
	 * 
	 * @param userName
	 *            登录用户名
	 * @param userPassword
	 *            登录密码
	 */
	public static void sendLoginRequest(String userName, String userPassword) {

		long nowTime = PageMain.getCurTime();
		
        // The signature hashes the raw name and password with the timestamp and secret, while the
        // request carries them URL-encoded. The same nowTime goes into both.
        String sign = BaseUtil.md5(userName + userPassword + nowTime + signSecret);

		// 注意：拼接http通信协议
		String info = "username=" + BaseUtil.urlEncode(userName) + "&password=" + BaseUtil.urlEncode(userPassword)
				+ "&time=" + nowTime + "&sign=" + sign.toLowerCase();

		BaseUtil.println("info=" + urlPrefix + "username=" + userName + "&time=" + nowTime);
		if (null != info) {
	        UtilAPI.setIsTimeoutRetip(false);
			UtilAPI.initComConnectTip("登陆初始化中，请稍候 ");
			// Tip time grows with the number of passport URLs: 30000 for each URL plus one more,
			// so two URLs give 90000.
			UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30000);
			BaseIO.openHttp(responseKey, urlPrefix + info, null, GameDef.getHttpConfigUrl());
		}
	}
	
	/**
	 * 应用玩家输入的用户名和密码.
	 */
	public static void applySavedCredentials() {
		Login.setAccount(userName);
        Login.setPassword(userPassword);
	}
}
