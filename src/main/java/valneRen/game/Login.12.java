package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZB;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

/** 登录界面   */
public class Login {	
	/**
	 * 选择角色转服
	 * @param shiftServer_S 要转区的服务器id
	 */
	public static void reqShiftServerRole(String shiftServer_S){
		shift_originKey=shiftServer_S;
		String info="/getCharacterInfo?session="+PassportConn.getCurPassportSessionId()+"&channel="+GameDef.getChannel()
							+"&serverKey="+shift_originKey+"&version="+GameDef.getVersion();
		PassportConn.addSendInfo(101, info);
	}
	
	/**
	 * 转区服结果
	 */
	public static void reqShiftServerRoleResult(String sInfo) {
		// The reply is split on backticks: status, role count, then four fields per role (id,
		// name, level, head), then the server count, the server keys and finally the title. For
		// example, a role count of 2 puts the role fields at indices 2 to 9 and the server count
		// at index 10.
		String[] results = ExtAPI.split(sInfo, "`");
		if(results != null && results.length>0){			
			if(results[0].equals("1")){
				int serverNum = BaseUtil.intValue(results[1]);
				preC_ids = new long[serverNum];
				preC_Name = new String[serverNum];
				preC_head = new int[serverNum];
				preC_level = new byte[serverNum];
				preC_countryNm = new String[serverNum];
				preC_flag = new String[serverNum];
				
				int resultIndex=2;
				for (int i = 0; i < serverNum; i++) {
					preC_ids[i] =BaseUtil.longValue(results[resultIndex++]);
					preC_Name[i] = results[resultIndex++];
					// The level is cast to byte, so values above 127 wrap to negative numbers.
					preC_level[i] =(byte)BaseUtil.intValue(results[resultIndex++]);
					preC_head[i] =BaseUtil.intValue(results[resultIndex++]);
					// This reply has no country or flag, so they are cleared for every role.
					preC_countryNm[i] = null;
					preC_flag[i] = null;
				}
				// Two passes over the server keys. The first counts how many appear in
				// targetKey[2] so that shiftSer_idx gets its exact size. The second fills it with
				// their indices in targetKey[2], in reply order. Keys not found are dropped, and
				// the break counts each key at most once.
				String[] shiftSer = new String[BaseUtil.intValue(results[resultIndex++])];
				int shiftSerIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					shiftSer[i] =results[resultIndex++];
					// targetKey must already be loaded before this reply arrives, because its row
					// 2 is what the keys are matched against.
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSerIdx ++;
							break;
						}
					}
				}
				shiftSer_idx=new int[shiftSerIdx];
				int fillIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSer_idx[fillIdx++] = j;
							break;
						}
					}
				}
				server_title=results[resultIndex++];
				initShiftServer();
				UtilAPI.setIsTip(false);
			}else if(results[0].equals("2")){
				// Status "2" is parsed exactly like "1".
				int serverNum = BaseUtil.intValue(results[1]);
				preC_ids = new long[serverNum];
				preC_Name = new String[serverNum];
				preC_head = new int[serverNum];
				preC_level = new byte[serverNum];
				preC_countryNm = new String[serverNum];
				preC_flag = new String[serverNum];
				
				int resultIndex=2;
				for (int i = 0; i < serverNum; i++) {
					preC_ids[i] =BaseUtil.longValue(results[resultIndex++]);
					preC_Name[i] = results[resultIndex++];
					preC_level[i] =(byte)BaseUtil.intValue(results[resultIndex++]);
					preC_head[i] =BaseUtil.intValue(results[resultIndex++]);
					preC_countryNm[i] = null;
					preC_flag[i] = null;
				}
				String[] shiftSer = new String[BaseUtil.intValue(results[resultIndex++])];
				int shiftSerIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					shiftSer[i] =results[resultIndex++];
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSerIdx ++;
							break;
						}
					}
				}
				shiftSer_idx=new int[shiftSerIdx];
				int fillIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSer_idx[fillIdx++] = j;
							break;
						}
					}
				}
				server_title=results[resultIndex++];
				initShiftServer();
				UtilAPI.setIsTip(false);
			}else{
				// On failure a second field carries the server's own message. A bare status falls
				// back to the built-in sentence.
				if(results.length==1){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_\u63d0\u793a\u8f6c\u670d\u5931\u8d25",
							(String[][])null));
				}else{
					UtilAPI.initComTip(results[1]);
				}
			}
		}else{
			// A null or empty split also counts as failure.
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_\u63d0\u793a\u8f6c\u670d\u5931\u8d25",
					(String[][])null));
		}
	}
	
	/* 防沉迷实名验证 */
	public static void reqVerifyFCM(String Email, String sExportAuthen,String realName,String IdCard,int isRealName,String channelId) {
		// The account name gets the "@gamebox" suffix. Only realName is URL-encoded.
		String tempString="/system/user/indulge-in-validate.action?email=" + Email + "@gamebox";		
		tempString += "&realName=" + BaseUtil.urlEncode(realName);
		tempString += "&IdCard=" + IdCard; 
		tempString += "&isRealName=" + isRealName; 		
		PassportConn.addSendInfo(10,tempString);		
	}
	
	public static void reqVerifyFCMResult(String sVelify) {		
		UtilAPI.setIsTip(false);
		// A non-numeric reply means the request failed. The isPassWordRealname flag is reset here,
		// so the next failure takes the registration path instead.
		if(!BaseUtil.isDigital(sVelify)){
			if(LoginNew.isPassWordRealname){
				UtilAPI.initComTip("实名信息注册失败！");
				LoginNew.isPassWordRealname = false;
			}else{
				if(LoginNew.getExportAuthen() == 0){
					LoginNew.regeditSuccess();
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1533, "di_\u63d0\u793a\u8eab\u4efd\u5931\u8d25",
							(String[][])null));
				}	
			}
			return;
		}
		// 0 and 1 are handled on their own. Any other number shows the unverified prompt when
		// authentication is required.
		int FCMMessage=BaseUtil.intValue(sVelify);				
		
		if (FCMMessage == 0) {
			if(LoginNew.getExportAuthen() == 0){
				LoginNew.regeditSuccess();
			}else if (LoginNew.getExportAuthen() == 1){
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1534, "di_\u63d0\u793a\u6c89\u8ff7\u6210\u529f",
						(String[][])null));
			}
		} else {
			if (FCMMessage == 1) { //实名信息注册成功
				UtilAPI.initComTip("实名信息注册成功！请重新登入游戏！");
				LoginNew.isRealnameSuccess = true;
			} else {
				if(LoginNew.getExportAuthen() == 0){
					LoginNew.regeditSuccess();
				}else if (LoginNew.getExportAuthen() == 1){
					short[] btnIds=new short[]{8847, 8846};
					String[] btnNames=new String[]{"认证","关闭"};
					UtilAPI.initComBigTipBtnSelf(SentenceExtraction.getSentenceByTitle(1535, "di_\u63d0\u793a\u8ff7\u672a\u8ba4\u8bc1",
							(String[][])null), btnIds, btnNames);
					// Set after the dialog so the main page knows which buttons it is handling.
					PageMain.FCMMainstatus =3;
				}
			}
		}
	}

	/** 重设注册结果面板 */
	public static void resetRegistPanel(String registFeedBook){
		Login.registFeedBook = registFeedBook;
		InfoPanel.destroy("registsuc");
		InfoPanel.newInfoPanel("registsuc", new short[]{(short)(UtilAPI.ComSecondUI_X+10), (short)(UtilAPI.ComSecondUI_CONTENT_Y+10),
				(short)(BOX_W-10), (short)(BOX1_H-10)});
		// The height is measured at the same width passed to setSize, so the wrapping matches what
		// is drawn.
		int panelH = UtilAPI.getStringInRectHeight(Login.registFeedBook, BOX_W-15);
		InfoPanel.setSize("registsuc", BOX_W-15, panelH);
	}

	/** 重设用户协议面板 */
	public static void resetUserTreatyPanel(String sTreaty){
		InfoPanel.destroy("treaty");
		short[] panelPos = {(short)(UIHandler.NewSUIMainBakPos[0]+5), (short)(UIHandler.NewSUIMainBakPos[4]+5),
				(short)(UIHandler.NewSUIMainBakPos[2]-30), (short)(UIHandler.NewSUIMainBakPos[5]-10)};
		InfoPanel.newInfoPanel("treaty", panelPos);
		// One extra font line plus 10 pixels is added to the measured height of the treaty text.
		int panelH = UtilAPI.getStringInRectHeight(sTreaty, panelPos[2]) + BasePaint.getFontHeight() + 10;
		InfoPanel.setSize("treaty", panelPos[2], panelH);
	}

	public static void respCodeLogin(String sData){
		// At UI level 1, a result of 0 goes on to request base info. At other levels only 1
		// succeeds, and anything else opens the activation page (status 61).
		byte result = BaseIO.readByte(sData);
		if(GameManager.getClientUiLevel() == 1){
			if(result == 0){
				LoginNew.reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1611, "di_\u8054\u7f51\u52a0\u56fd\u5931\u8d25",
						(String[][])null));
			}else{
				LoginNew.initActivityAccount();
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1532, "di_\u63d0\u793a\u65e0\u6cd5\u6fc0\u6d3b",
						(String[][])null));
			}
		}else if(result != 1){
			status = 61;
			initActivityAccount();
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1532, "di_\u63d0\u793a\u65e0\u6cd5\u6fc0\u6d3b",
					(String[][])null));
		}
	}

	static void runAccountBinding() {
		// isReadSend means the bind confirmation is open. Both buttons close it, and only confirm
		// sends the binding.
		if(isReadSend){
			int result=UtilAPI.runComTip();
			if(result==0){//确认
				bindingAccount();
				isReadSend=false;
			}else if(result==1){//取消
				
				isReadSend=false;
			}
		}else{
			// 获取输入的用户名
			String sName = BaseInput.getText("bindingAccount");
			// An empty read does not overwrite the stored value, so earlier input is kept.
			if (!sName.equals("")) {
				bindingAccount = sName;
			}
			// 获取输入的密码
			String sPass = BaseInput.getText("bindingPassWord");
			if (!sPass.equals("")) {
				bindingpassWord = sPass;
			}
			String sTelNum = BaseInput.getText("bindingTelNum");
			if (!sTelNum.equals("")) {
				bindingTelNum = sTelNum;
			}
			// On platform 3 the native input for the selected row is reopened every frame. It uses
			// accBindMenuIdx from the previous frame, because the index is refreshed only below.
			if(BaseExt.getCurPatForm()==3){
				bindingAccount = BaseInput.getText("bindingAccount", bindingAccount);
				bindingpassWord = BaseInput.getText("bindingPassWord", bindingpassWord);
				bindingTelNum = BaseInput.getText("bindingTelNum", bindingTelNum);
				if(accBindMenuIdx==0){
					BaseInput.showText(1, "bindingAccount", SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7",(String[][])null),
							bindingAccount, 0, 3,16, 0, false);
				}else if(accBindMenuIdx==1){
					BaseInput.showText(1, "bindingPassWord", SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801",(String[][])null),
							bindingpassWord, 0, 3,10, 0, true);
				}else if(accBindMenuIdx==2){
					BaseInput.showText(1, "bindingTelNum", SentenceExtraction.getSentenceByTitle(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801",(String[][])null),
							bindingTelNum, 0, 3,11, 0, true);
				}
			}
			accBindMenuIdx = CommandList.getSelectIdx(bindingListName);
			String sBack = CommandList.run(bindingListName,3);			
			// Menu rows 0 to 2 edit account, password and phone (maximum lengths 16, 10 and 11).
			// Row 3 asks for confirmation and row 4 returns to the account manager.
			if (sBack.endsWith("2")) {
				if(accBindMenuIdx==0){
					BaseInput.showText(BaseExt.getCurPatForm()!=3?0:1, "bindingAccount", SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7",(String[][])null),
							bindingAccount, 0, 3,16, 0, false);
				}else if(accBindMenuIdx==1){
					BaseInput.showText(BaseExt.getCurPatForm()!=3?0:1, "bindingPassWord", SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801",(String[][])null),
							bindingpassWord, 0, 3,10, 0, true);
				}else if(accBindMenuIdx==2){
					BaseInput.showText(BaseExt.getCurPatForm()!=3?0:1, "bindingTelNum", SentenceExtraction.getSentenceByTitle(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801",(String[][])null),
							bindingTelNum, 0, 3,11, 0, true);
				}else if(accBindMenuIdx==3){
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1478, "di_\u63d0\u793a\u786e\u5b9a\u7ed1\u4fe1",(String[][])null),0);
					isReadSend=true;
				}else if(accBindMenuIdx==4){
					initAccountManager();
				}
			}
		}
	}

	/*********************************************** 登录静态变量 ************************************************/
	static String shift_originKey;
	
	public static String registFeedBook = "";
	/** 绑定账号的三个输入框 */
	static String bindingAccount = "";// 账号
	static String bindingpassWord = "";// 密码
	static String bindingTelNum = "";//手机号码
	static boolean isBingTip = false;
	static String bindingListName = "binding";// 绑定账号的命令列表名
	static boolean isReadSend = false;//是否正在确认绑定

	
	static String[] scriptHttpPath;
	
	static String server_title = null;									//转区服标题
	/**
	 * Row 2 holds the server keys used when matching transfer targets.
	 */
	static String[][] targetKey;	
	/** 可转入服务器在targetKey中的索引 */
	static int[] shiftSer_idx = null;
	static int tipType = -1;
	
	static int accBindMenuIdx=0;
	
	public static int[] preC_head;//角色头像
	public static long[] preC_ids;//角色roleId
	public static String[] preC_Name;
	public static byte[] preC_level;//等级	
	public static String[] preC_countryNm;
	public static String[] preC_flag;
	static short BOX_W;
	static short BOX1_H;
	public static String[] annoice_id;
	public static String[] annoice_Content;
	public static int annoice_curpage;
	public static int annoice_pagemax = 0;
	static int ActivitySelect = 0;
	static boolean ActivityIsReq = false;

	/** 登录状态转换 */
	public static int status = 0;
	/**
	 * Status to return to after a temporary screen, read through getTempStatus.
	 */
	public static int tempstatus = -1;
	/*********************************************** END 登录静态变量 ********************************************/
	public static byte bindtemp_status=0;

	public static void run(){
		// The opening tip takes priority over everything. After that, any common tip blocks the
		// status dispatch until it is answered.
		if(tipType>=0){//开场提示
			runTip();
		}else if(UtilAPI.isTip()){
			if(isBingTip){
				int result = UtilAPI.runComTip();
				if(0==result){
					isBingTip=false;
					// Only confirming the binding tip sends the request. The connect tip replaces
					// the one just closed.
					reqBindInfo();
					UtilAPI.setIsTip(false);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1453, "di_\u8054\u7f51\u7ed1\u5b9a\u4fe1\u606f",(String[][])null));
				}else if(1==result){
					isBingTip=false;
					UtilAPI.setIsTip(false);
				}
			}else{
				if(UtilAPI.runComTip()>=0){
					UtilAPI.setIsTip(false);
				}
			}
		}else if (status == 0) {
			if(Properties.getChannelSecondId().equals("UCZBIOS")){
				UCZBIOS.runLogin();
			}else if(Properties.getChannelSecondId().equals("UCDWSGIOS")){
				UCZBIOS.runLogin();
			}else{
				XUCZB.runLogin();
			}
		} else if (status == 4) {//注册
			runRegist();
		} else if (status == 30) {
			runCreatePlayer();
		} else if (status == 32) {
			runCountry();
		} else if (status == 8) {
			runAccountManager();
		} else if (status == 20) {
			if(CountryManager.runIllu()>=0){
				status = getTempStatus();
			}
		} else if (status == 21) {//帮助选项
			runHelpOption();
		} else if (status == 9) {//账号绑定
			runAccountBinding();
		} else if (status == 10) {//找回密码（修改密码）
			runAlterPassword();
		} else if (status == 28) {
			runLoginPartition();
		} else if (status == 34) {
			runAccountFindPass();
		} else if (status == 36) {
			if(runGameSet()>=0){//游戏设置
				status = getTempStatus();
			}
		}  else if (status == 40) {//资源更新
			runResourceUpdate();
		} else if (status == 38) {//设置
			runOption();
		} else if (status == 42) {
			if (runUserTreaty() == 0) {
				CommandList.destroy("treaty", true);
				InfoPanel.destroy("treaty");
				status = 4;
			}
		} else if (status == 44) {
			if (CountryManager.runIllu() == 0) {
				status = 38;
			}
		} else if (status == 46) {
			runRegistSUC();
		} else if (status == 48) {
			int result=UtilAPI.runComTip();
			if(result==0){
				BaseUtil.browseURL(Logo.getAvisitUrl());
				XUCZB.exit();
				BaseUtil.exit();
			}else if(result==1){
				status = getTempStatus();
			}
		} else if (status == 50) {//活动界面
			int nResult = runActivityList();
			if (nResult == 0) {
				// Content is fetched lazily. A null entry means the notice has not been read yet,
				// so it is requested first.
				int annoice_idx = getNoticeIdx(annoice_id, annoice_id[ActivitySelect]);
				if(annoice_Content[annoice_idx] == null){
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42",(String[][])null));
					reqReadNotice(annoice_id[ActivitySelect]);
				} else {
					status = 52;
					initActivityDetail(annoice_Content[annoice_idx]);
				}
			} else if (nResult == 1) {
				// Paging is ignored while a request is pending and stays within 1 to
				// annoice_pagemax.
				if (!ActivityIsReq) {
					if (annoice_curpage > 1) {
						annoice_curpage--;
						destroyActivity();
						initActivityList();
					}
				}
			} else if (nResult == 2) {
				BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801",(String[][])null),
						annoice_curpage + "", 0, 1, 5, 1, false);
			} else if (nResult == 3) {
				if (!ActivityIsReq) {
					if (annoice_curpage < annoice_pagemax) {
						annoice_curpage++;
						destroyActivity();
						initActivityList();
					}
				}
			} else if (nResult == 4) {
				status = 28;
			}
		} else if (status == 52) {
			int nResult = runActivityDetail();
			if (nResult == 0) {
			} else if (nResult == 1) {
				status = 50;
			}
		} else if (status == 53) {
			int result=UtilAPI.runComTip();
			if(result==0){
				reqClientUpdateAdr();
				status = 28;
			}else if(result==1){				
				// scriptHttpPath[0] is registered as the resource channel with a 5 KB size
				// argument, and scriptHttpPath[1] is passed to the update.
				BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), scriptHttpPath[0], 5*1024);
				BaseRes.setResBufSize(GameManager.MEMORY[GameManager.getGameSet(12)]);
				initResourceUpdate(0, scriptHttpPath[1]);
				status = 40;
			}
		} else if(status ==54){
			// 0 returns to the partition list, a positive value is the chosen role id, and
			// negative values keep waiting.
			long result=runCharators();
			if(result==0){//返回
				status=28;
			}else if(result>0){//选择了角色选中大区的情况并且发送了角色选择协议的情况
				reqSelCharater(result);
				initTip(1);
			}
		}else if(status==55){
			int result=UtilAPI.runComTip();
			if(result==0){
				if(GameDef.getChannel().startsWith("000037")){
					BaseUtil.browseURL("http://g.uc.cn");					
				}else if(GameDef.getChannel().startsWith("000038")){
					BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026");
				}else{
					BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026&Type=Go");
				}
				BaseUtil.exit();
			}else if(result==1){
				// When the previous status was 38, cancelling goes to status 56 instead of
				// restoring the saved status.
				if(tempstatus == 38){
					status = 56;
				} else {
					status = getTempStatus();
				}
			}
		}else if(status == 56){
			UCZB.runLogin();
		}else if(status == 58){
			if(runShiftServer()==0){
				status = 28;
			}
		}else if(status == 59){
			if(UIHandler.runIllu()==0){
				// Returns to whichever status opened the illustration.
				status = bindtemp_status;
			}
		}else if(status == 60){
			if(UIHandler.runIllu()==0){
				status = 8;
			}
		} else if (status==61) {
			if(runActivityAccount()>=0){
				destroyActivityAccount();
				status=28;
			}
		}
	}
	
	public static String pearlRole;
	public static boolean isPearlPopular = false;
	
	public static void respPearlArrival(String sData){
		// Activation is requested on every platform except 3, where it happens only for the
		// gamebox channel.
		if(BaseExt.getCurPatForm() != 3 || Properties.getChannelId().equals("gamebox")){
			reqPearlActivate();
		}
    }

	public static void respPearlActivate(String sData){
	}
	
	public static void respPearlEnter(String sData){
    }
	
	public static void respPearlActivateTwice(String sData){		
		runWaitPearl();
    }
	
	public static void respPearlLoading(String sData){
		runWaitPearl();
    }

	public static void respPearlRole(String sData){
		// The reply content is ignored; the role is always cleared.
		pearlRole = null;
	}
	
	public static void respPearlUrl(String sData){
		// Only values starting with "http" are accepted. A trailing slash is added so paths can be
		// appended directly.
		if(sData.startsWith("http")){
			if(!sData.endsWith("/")){
				sData += "/";
			}
	    	GameDef.pearlUrl = sData;
	    	reqPearlValidate();
    	}
    }
	
	public static void respPearlValidate(String sData){
		// The match is a plain substring test on the raw reply text.
		if(sData.indexOf("\"result\":1") >= 0){//验证成功
			isPearlPopular = true;
			reqPearlArrival();
		}
    }
	
	/**
	 * 保存返回的邮箱
	 */
	public static void respEmail(String sData){
		// "-1" means no email is returned. Otherwise the email is the second backtick-separated
		// field.
		if(!sData.equals("-1")){
			String[] results = ExtAPI.split(sData, "`");
			if(results.length >= 2){
				PassportConn.setCurEmail(results[1]);
			}
			if(isPearlPopular){
				runWaitPearl();
			}
		}
	}
}
