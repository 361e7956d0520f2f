package valneRen.game;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.ReyunIOS;
import valneRen.gameHD.FrontUI;

public class LoginNew {
	public static String[] annoice_title;
	public static String[] annoice_Content;
	public static String[] annoice_id;

	static int[][] miniClientVersion;
	static int[][] lastClientVersion;
	static int[][] serverVersion;
	static String[][] clientUpdateURL;
	static byte[][] clientType;
	static String[][] resourceURL;
	static String[][][] resPaths;
	static byte TiyanDownLoadStep;
	static boolean isTiYan;
	static String[] targetTypeID;
	public static byte Bstatus;
	public static String[][] targetName;
	static String[][] targetURL;
	static String[][] targetId;
	static String[][] targetKey;
	static byte[][] targetStatus;
	public static byte STATUS;
	static byte Lstatus;
	public static boolean isDrawAlph = false;
	static boolean isGuestLogin = false; // 当前是否处于游客登录
	static boolean isReqPassport = false; // 是否要请求账号登录
	static String channel_sessionId = ""; // channel返回的sessionId
	public static String accountnew = ""; // 明线账号
	public static String passWordnew = ""; // 密码
	static String account_suffix = ""; // 账号后缀
	static boolean isRememberPassword = true;
	static String RegeditTipStr = "";
	static String regeditAccount = "";
	static String regeditPassword = "";
	static boolean isRecentRegedit = false;

	// 修改密码
	static String[] passwordUpdateInput = {"passwordupdateinpuaccount", "passwordupdateinputpass",
					"passwordupdateinputnew", "passwordupdateinputrepain"};
	static String[] passwordUpdateValue = {"", "", "", ""};

	public static String multi_select_name = "";

	static int[][] Service_MSG;
	public static void reqPassportLogin(){
		STATUS=1;
		isGuestLogin = false;
		isReqPassport = true;
		// A special attribute of 1 selects the trial server: target 80, and the attribute list
		// without 6. Otherwise target 6 is used.
		isTiYan=Properties.getClientSpecilAttr()==1;
		String clientMsg = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
		if(isTiYan){
//		请求登录体验服务器相关信息
			PassportConn.addSendInfo(50, getAccountLoginInfo(channel_sessionId, accountnew, account_suffix, passWordnew
					, GameDef.getChannel(), GameDef.GetGameKey(), clientMsg, GameDef.GetGameKey(), 80, 1, -1, "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91"));
			now_req_service_msg = "1`1`80";
			TiyanDownLoadStep=0;
		}else{
			PassportConn.addSendInfo(50, getAccountLoginInfo(channel_sessionId, accountnew, account_suffix, passWordnew
					, GameDef.getChannel(), GameDef.GetGameKey(), clientMsg, GameDef.GetGameKey(), 6, 1, -1, "1,2,3,5,6,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91"));
			now_req_service_msg = "1`1`6";
		}
		// This starts a new login round: load messages, Service_MSG, the target ids and the enter
		// flag are all reset.
		totalloadmsg = "";
		sendmsg_reqresult = true;
		Service_MSG = new int[3][4];
		targetId = null;
			IsEnterGame = false;
		}
	static String totalloadmsg;
	static boolean IsEnterGame;

	static boolean sendmsg_reqresult;
	static String shift_originKey;
	static String now_req_service_msg;

	public static void reqPassportLogin(int serverId, int resourceInt){
		String getServerAttr;
		if (resourceInt == 31) {
			getServerAttr = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,31,41,61,91";
			// Each request appends "_<resource>`<server>" to the running load message that
			// reqPassportLogin() resets.
			totalloadmsg=totalloadmsg+"_"+resourceInt+"`"+serverId;
		} else if (resourceInt == 32) {
			getServerAttr = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,32,41,61,91";
			totalloadmsg=totalloadmsg+"_"+resourceInt+"`"+serverId;
		} else if (resourceInt == 33) {
			getServerAttr = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,33,41,61,91";
			totalloadmsg=totalloadmsg+"_"+resourceInt+"`"+serverId;
		} else {
			// Other resource values return before anything is sent, and sendmsg_reqresult is left
			// unchanged.
			return;
		}
		// The offset maps 31..33 to 1..3. For example, resource 32 on server 7 gives "2`7`36".
		now_req_service_msg = (resourceInt-30) + "`" + serverId + "`36";
		String clientMsg = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
		if (PassportConn.addSendInfo(50, getAccountLoginInfo(channel_sessionId, "", account_suffix, ""
				, GameDef.getChannel(), GameDef.GetGameKey(), clientMsg, GameDef.GetGameKey(), 36, serverId, resourceInt, getServerAttr))==true) {
			// IsEnterGame is set only when the send was accepted and no server change is pending.
			if(!isReqChangeSur){
			IsEnterGame = true;
		}
		}
		sendmsg_reqresult = true;
	}

	static void reqPasswordModify(String account,String oldPass,String newPass,String repeatPass){
		PassportConn.addSendInfo(52
				, "system/user/password.action?username="+encodeParam(account)+"&oldPassword="+encodeParam(oldPass)
				+"&newPassword="+encodeParam(newPass)+"&repeatPassword="+encodeParam(repeatPass));
	}

	private static String encodeParam(String value) {
		// A null value becomes the text "null" before encoding. The fallback returns the unencoded
		// text.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	public static void reqPasswordModifyResult(String result){
		// Only "1" means success. Any other result shows the failure tip.
		if(result.equals("1")){
			Lstatus=8;
			for(int i=0;i<3;i++){
				BaseInput.clearText(passwordUpdateInput[i]);
			}
			passWordnew = passwordUpdateValue[1];
			passwordUpdateValue  = new String[]{"","",""};
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1524,"di_提示修密成功",null));
			UtilAPI.setIsTip(false);
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1525,"di_提示修密失败",null));
		}
	}

	public static void reqReadNotice(String reqNotice) {
		PassportConn.addSendInfo(58
				, "common/bulletin/read.action?session=" + PassportConn.getCurPassportSessionId()
						+ "&bulletinId=" + reqNotice+ "&target=1,6,91");
	}

	public static void reqReadNoticeResult(String result) {
		String[] ss=ExtAPI.split(result,"`");
		// A negative first field is an error code, and field 1 holds the message. Otherwise the
		// result is "id`content".
		if(ss[0].startsWith("-")&& BaseUtil.intValue(ss[0])<0){
			UtilAPI.initComTip(ss[1]);
		}else{
			String[] noticeInfo = ExtAPI.split(result, "`");
			String noticeId = noticeInfo[0];
			int iIndex = Login.getNoticeIdx(annoice_id, noticeId);
			annoice_Content[iIndex] = noticeInfo[1];
			Lstatus = 10;
			// The page status decides where the notice is shown. Pages 6 and 9, and FrontUI status
			// 13, use the illustration view.
			if (PageMain.getStatus() == 71) {
				// The title is numbered from 1.
				initAcnoiceDetailList((iIndex + 1) + "、" + annoice_title[iIndex], annoice_Content[iIndex]);
			} else if (PageMain.getStatus() == 24) {
				MessageManage.Resp_noticecontent();
			} else if(PageMain.getStatus() == 6 || PageMain.getStatus() == 9){
				UIHandler.initIllu(annoice_Content[iIndex], (short) 8289, null, 0);
			} else if(PageMain.getStatus() == 84&&(FrontUI.status==13)){
					UIHandler.initIllu(annoice_Content[iIndex], (short) 8289, null, 0);
			} else if(FrontUI.status == 13){
				UIHandler.initIllu(annoice_Content[iIndex], (short) 8289, null, 0);
			} else {
				initAcnoiceDetailList((iIndex + 1) + "、" + annoice_title[iIndex], annoice_Content[iIndex]);
			}
			UtilAPI.setIsTip(false);
		}
	}

	public static void reqServerList(String gameKey) {
		PassportConn.addSendInfo(9, "common/area/type.action?" +
				"session=" + PassportConn.getCurPassportSessionId()
				+ "&channelId=" + GameDef.getChannel()
				+ "&gameKey=" + GameDef.GetGameKey()
				+ "&typeId=" + gameKey
				+ "&target=11,12,13,14,15,16,17,18,19,20,21,91");
	}

	public static void reqServerListResult(String result) {
		// The codes -1, -2 and -3 only set the list status and leave every target array untouched.
		if (result.equals("-1")) {
			setSeverListSta(-1);
			return;
		}
		if (result.equals("-2")) {
			setSeverListSta(-2);
			return;
		}
		if (result.equals("-3")) {
			setSeverListSta(-3);
			return;
		}
		setSeverListSta(0);
		String[] serverList = ExtAPI.split(result, "\n");
		int len = 0;
		if (serverList != null)
			len = serverList.length;
		String[] serverName = new String[len];
		String[] serverUrl = new String[len];
		String[] multiServerKey = new String[len];
		String[] key = new String[len];
		String[] equipKey = new String[len];
		String[] gameSortId = new String[len];
		int[] allClientMinVersion = new int[len];
		int[] clientVersion = new int[len];
		int[] serverPkgVersion = new int[len];
		byte[] type = new byte[len];
		String[] updateContent = new String[len];
		byte[] status = new byte[len];
		int[] categoty = new int[targetTypeID.length];
		for (int j = 0; j < len; j++) {
			// Each line needs at least 12 backtick fields: 0 sort id, 1 key, 2 name, 3 url, 4
			// resource list, 5 server package version, 6 min client version, 7 type, 8 update
			// content, 9 status, 10 client version, 11 multi-server key.
			String[] serverNodeObjectInfo = ExtAPI.split(serverList[j], "`");
			gameSortId[j] = serverNodeObjectInfo[0];
			key[j] = serverNodeObjectInfo[1];
			int i;
			for (i = 0; i < targetTypeID.length; i++) {
				if (targetTypeID[i].equals(gameSortId[j]))
					break;
			}
			// A sort id not found in targetTypeID is counted under slot 2.
			if (i >= targetTypeID.length) {
				i = 2;
			}
			categoty[i] = categoty[i] + 1;
			serverName[j] = serverNodeObjectInfo[2];
			serverUrl[j] = serverNodeObjectInfo[3];
			equipKey[j] = serverNodeObjectInfo[4];
			allClientMinVersion[j] = BaseUtil.intValue(serverNodeObjectInfo[6]);
			clientVersion[j] = BaseUtil.intValue(serverNodeObjectInfo[10]);
			type[j] = (byte) BaseUtil.intValue(serverNodeObjectInfo[7]);
			updateContent[j] = serverNodeObjectInfo[8];
			status[j] = (byte) BaseUtil.intValue(serverNodeObjectInfo[9]);
			serverPkgVersion[j] = BaseUtil.intValue(serverNodeObjectInfo[5]);
			multiServerKey[j] = serverNodeObjectInfo[11];
		}
		String resBase = "/game/" + GameDef.getChannel() + "";
		for (int i = 0; i < targetTypeID.length; i++) {
			int index = 0;
			for (int j = 0; j < len; j++) {
				if (gameSortId[j].equals(targetTypeID[i])) {
					// Per-target arrays are sized from the count in categoty and are allocated
					// only while targetId[i] is null or empty. The outer arrays must already hold
					// targetTypeID.length slots.
					if (targetId[i] == null || targetId[i].length <= 0) {
						targetId[i] = new String[categoty[i]];
						targetKey[i] = new String[categoty[i]];
						targetName[i] = new String[categoty[i]];
						targetURL[i] = new String[categoty[i]];
						targetStatus[i] = new byte[categoty[i]];
						miniClientVersion[i] = new int[categoty[i]];
						lastClientVersion[i] = new int[categoty[i]];
						clientUpdateURL[i] = new String[categoty[i]];
						clientType[i] = new byte[categoty[i]];
						resourceURL[i] = new String[categoty[i]];
						resPaths[i] = new String[categoty[i]][];
						serverVersion[i] = new int[categoty[i]];
					}

					targetId[i][index] = key[j];
					targetName[i][index] = serverName[j];
					targetURL[i][index] = serverUrl[j];
					targetStatus[i][index] = status[j];
					miniClientVersion[i][index] = allClientMinVersion[j];
					lastClientVersion[i][index] = clientVersion[j];
					clientUpdateURL[i][index] = updateContent[j];
					clientType[i][index] = type[j];

					// The first "Y" segment is the resource URL and the rest are resource paths.
					// Without extra segments, the paths default to /game/<channel>/res/ and
					// /other/.
					String[] resourceArray = ExtAPI.split(equipKey[j], "Y");
					resourceURL[i][index] = resourceArray[0];
					if (resourceArray.length > 1) {
						resPaths[i][index] = new String[resourceArray.length - 1];
						for(int k=0;k<resourceArray.length - 1;k++){
							resPaths[i][index][k]=resourceArray[k+1];
						}
							if(resourceArray.length>=6) {
							// 把HD资源的路径加到列表中
							String resHD_info_path= Properties.getAssetsVertion()+"/HD/";
							// With six or more segments (five or more paths), slots 0 and 1 are
							// replaced by paths 3 and 4 plus the assets version and "/HD/". For
							// example, "uYaYbYcYdYe" becomes [d+v/HD/, e+v/HD/, c, d, e] with
							// resourceURL "u".
							resPaths[i][index][0]=resPaths[i][index][3]+resHD_info_path;
							resPaths[i][index][1]=resPaths[i][index][4]+resHD_info_path;
						}
					} else {
						resPaths[i][index] = new String[2];
						resPaths[i][index][0] = resBase + "/res/";
						resPaths[i][index][1] = resBase + "/other/";
					}

					serverVersion[i][index] = serverPkgVersion[j];

					targetKey[i][index] = multiServerKey[j];
					index++;
				}
			}
		}
		initServiceList();
	}


	static String registAcc = "";
	static String registPwd = "";
	static void reqRegist(String account,String password,String email
			,String repeatPwd,String phone,int isReqPhone){
		if (repeatPwd == null) {
			repeatPwd = "";
		}
		if (phone == null) {
			phone = "";
		}
		String clientMsg = "cType=" + GameDef.getClientType();
		String getServerAttr ="1,3,4,91";
		// Attribute 4 is requested only when isReqPhone is 1.
		if(isReqPhone!=1){
			getServerAttr ="1,3,91";
		}
		PassportConn.addSendInfo(51
				, LoginNew.getAccountRegistInfo(account, password, email
				, repeatPwd, phone, GameDef.getChannel(), GameDef.GetGameKey(), clientMsg
				, getServerAttr,isReqPhone));
	}

	public static void reqRegistResult(String result) {
		if (result.equals("-1")) {
			RegeditTipStr = SentenceExtraction.getSentenceByTitle(1490,"di_提示注败名在",null);
			BaseUtil.println("注册失败，用户名已存在。");
			UtilAPI.initComTip(RegeditTipStr);
		} else if (result.equals("-8")) {
			RegeditTipStr = SentenceExtraction.getSentenceByTitle(1521,"di_提示注册关闭",null);
			BaseUtil.println("注册失败，注册已关闭。");
			UtilAPI.initComTip(RegeditTipStr);
		} else if (result.equals("-9")) {
			RegeditTipStr = SentenceExtraction.getSentenceByTitle(1522,"di_提示注败它错",null);
			BaseUtil.println("注册失败，其它错误。");
			UtilAPI.initComTip(RegeditTipStr);
		} else {
			isRecentRegedit = true;
			BaseUtil.println("注册成功");
			String[] strs=ExtAPI.split(result, "`");
			PassportConn.setCurPassportSessionId(strs[0]);
			// Missing fields fall back to the account and password entered for registration.
			if(strs.length>=2){
				registAcc = strs[1];
			}else{
				registAcc = regeditAccount;
			}
			if(strs.length>=3){
				registPwd = strs[2];
			}else{
				registPwd = regeditPassword;
			}

			UtilAPI.setIsTip(false);
			accountnew = registAcc;
			passWordnew = registPwd;
			ReyunIOS.setRegister(accountnew);
			// The password is stored only when it is to be remembered.
			Player.saveAccount(registAcc, isRememberPassword ? registPwd: "",multi_select_name, isRememberPassword);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,"di_提示通行证登",null));
			// The value is (URL count + 1) × 30000. With two passport URLs, that is 90000.
			UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length+1)*30000);
			// The channel session is cleared so that the login goes through the new account and
			// password.
			channel_sessionId="";
			reqPassportLogin();
		}
	}

	public static void reqResetPassword(){
		// 重置密码
		PassportConn.addSendInfo(56
				, "system/user/reset-password.action?channelId=" +GameDef.getChannel());
	}

	public static void reqResetPasswordResult(String result){
		UtilAPI.setIsTip(false);
		if(result.equals("-1")){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406,"di_内容取失败",null));

		}else{
			Bstatus=3;
			UIHandler.initNewIllu(result, 0);
			isDrawAlph=true;
		}
	}
	static boolean isReqChangeSur=false;
	public static void reqShiftServerRole(String sourceKey) {
		// The source key is kept for when the character info reply arrives.
		shift_originKey = sourceKey;
		PassportConn.addSendInfo(101, "/getCharacterInfo" +
				"?session=" + PassportConn.getCurPassportSessionId()
				+ "&channel=" + GameDef.getChannel()
				+ "&serverKey=" + sourceKey
				+ "&version=" + GameDef.getVersion()
		);
	}


}
