package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Mine;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Skill;
import valneRen.data.Soldier;
import valneRen.game.channel.UCZB;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

// Login flow: resource update start-up, the settings, shift-server and treaty screens,
// tip dialogs, handling of account, country, create-player and game login results,
// and passport login.
public class Login {
	static int BH = UtilAPI.getButtonHeight(8);
	static boolean isDrawButtom;
	public static int status;
	public static String account = "";
	public static String passWord = "";
	static String sessionId = "";
	//------------- shift server ------------------
	static long[][] systemCountryIds;
	static String[][] systemCountryFlag;
	static String[][] systemCountryNames;
	static String[][] systemCountryKings;
	static byte[][] systemCountryLevels;
	static int[][] systemCountryCityNum;
	static int[] shiftSer_idx;
	static long shiftSer_cID;
	static String shift_targetKey;
	static String server_title;
	static int title_panel;
	
	static byte[][] fileDatas ;// 更新的数据
	static String[] needUpdateFiles;
	static long updateStartTime;
	static String updatePath;
	static int updateType;
	static int updateStatus;// 0=初始状态;2=进入更新状态
	
	/**
	* 初始化资源更新
	*/
	static void initResourceUpdate(int updateType,String updatePath){
		Login.updateType = updateType; Login.updatePath = updatePath;
		needUpdateFiles = null; fileDatas = null;
		// Scripts are reloaded at game login only when resources were not loaded in advance.
		if(PageMain.isResAdvanceLoad){ isReloadScript = false;
		}else isReloadScript = true;
		// Type 0 first requests the update list (status 0). Type 1 goes straight to the download
		// state (status 2).
		if(Login.updateType == 0){
			updateStatus = 0;
			GameManager.reqResourceUpdateList(updatePath);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1190,"di_联网资源版本",null));
			UtilAPI.SetDrawAlph(false);
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
			updateStartTime = PageMain.getCurTime();
		}else if(Login.updateType == 1){
			updateStatus = 2;
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1456,"di_联网资源下载",null));
			UtilAPI.SetDrawAlph(false);
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
		}
	}
	
	//----------------------------设置界面-------------------
	public static void initSet(){
		status = 36;
		int ssh = (int)UIHandler.NewSUIMainBakPos[5]-10;
		// The rows are 1/17 of the panel height minus 3, with a floor of 30. For example, ssh =
		// 600 gives 35 - 3 = 32.
		int item_y = (ssh/17)-3; if(item_y < 30)item_y = 30;
		String[] setset = {"gameset_sure","gameset_huifu","gameset_return"};
		ItemList.destroy("gameset");
		// The 17 rows are added only when newItemList returns 0.
		if(ItemList.newItemList("gameset", new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5), (short)(UIHandler.NewSUIMainBakPos[4]+5), (short)((short)UIHandler.NewSUIMainBakPos[2]-30), (short)((short)UIHandler.NewSUIMainBakPos[5]-10)})==0){
			for(int i = 0;i< 17;i++){
				ItemList.addItem("gameset",item_y);
			}
		}
		ItemList.setFocus("gameset", 0);
		int buwi = UtilAPI.getButtonWidth(40);
		CommandList.destroy("gameset",true);
		Command.newCmd(setset[0], 40, 2570, 2570,"", buwi);
		Command.newCmd(setset[1], 40, 3775, 3775,"恢复", buwi);
		Command.newCmd(setset[2], 40, 2547, 2547,"", buwi);
		if(CommandList.newCmdGroup("gameset")==0){
			int btnY = UIHandler.NewBtnY;
			CommandList.addGroupCmd("gameset", setset[0], UIHandler.NewSUIMainBakPos[0], btnY);
			// This centres the middle button. For example, width 300 and buwi 60 give an offset of
			// 120.
			CommandList.addGroupCmd("gameset", setset[1], UIHandler.NewSUIMainBakPos[0]+((int)((short)UIHandler.NewSUIMainBakPos[2]-buwi)/2), btnY);
			CommandList.addGroupCmd("gameset", setset[2], UIHandler.NewSUIMainBakPos[0]+(int)((short)UIHandler.NewSUIMainBakPos[2]-buwi), btnY);
		}
		getSet();
	}
	
	static void initSetting(){
		
	}
	
	//----------------------转服界面---------------------
	/**
	 * 用户转服
	 */
	public static void initShiftServer(){
		status = 58;
		SHIFTSERVER_STATUS = 1;
		initCharators();
		// These clear any target left from a previous shift.
		shiftSer_cID = -1;
		shift_targetKey = null;
	}
	/**
	 * 用户转服
	 */
	
	public static void initShiftServerChoose(){
		final String[] names = {"challenge_return","challenge_deranation"};
		CommandList.destroy("ChallengeOneCom", true);
		Command.newCmd(names[1], 8, 3540, 3540,"转服说明",BW*4/3);
		Command.newCmd(names[0], 8, 2547, 2547,"",BW);
		if(CommandList.newCmdGroup("ChallengeOneCom")==0){
			CommandList.addGroupCmd("ChallengeOneCom", names[1], UtilAPI.ComSecondUI_X+5, UtilAPI.ComSecondUI_Y+UtilAPI.ComSecondUI_H-5-BH);
			CommandList.addGroupCmd("ChallengeOneCom", names[0], UtilAPI.ComSecondUI_X+UtilAPI.ComSecondUI_W-5-BW, UtilAPI.ComSecondUI_Y+UtilAPI.ComSecondUI_H-5-BH);
		}
		ItemList.destroy("ChallengeOneCom");
		title_panel = UtilAPI.getStringInRectHeight(server_title, UtilAPI.ComSecondUI_W-20);
		// The title area is at least 60 high, plus 10 padding, so at least 70.
		if(title_panel < 60)title_panel = 60;title_panel += 10;
		int itemW = UtilAPI.ComSecondUI_W-15;
		// The list fills what is left below the title, one font line, the buttons and 25 of
		// margins.
		int itemH = UtilAPI.ComSecondUI_CONTENT_H-25-BH-title_panel-FontH;
		if(ItemList.newItemList("ChallengeOneCom", new short[]{(short)(UtilAPI.ComSecondUI_X+5), (short)(UtilAPI.ComSecondUI_CONTENT_Y+15+title_panel+FontH), (short)itemW, (short)itemH})==0){
			if(shiftSer_idx != null){
				for(int i = 0;i< shiftSer_idx.length;i++){
					ItemList.addItem("ChallengeOneCom", 30);
				}
			}
		}
		ChallengeOneIdx = 0;
	}
	
	public static void initSuccssShift(String succinfo){
		status = 58;
		SHIFTSERVER_STATUS = 4;
		UtilAPI.initComBigTip(succinfo, 0);
		UtilAPI.setTipIsAlph(false);
		UtilAPI.setIsTip(false);
	}
	
	static void initSystemCountry(String streamName){
		// Two country groups are read, index 0 then 1.
		systemCountryIds = new long[2][];
		systemCountryFlag = new String[2][];
		systemCountryNames = new String[2][];
		systemCountryKings = new String[2][];
		systemCountryLevels = new byte[2][];
		systemCountryCityNum = new int[2][];
		for(int t = 0;t < 2;t++){
			// Each of the two groups starts with a signed length byte. 0..127 entries fit, and a
			// negative length throws when the arrays are allocated.
			byte arrayLen=BaseIO.readByte(streamName);
			systemCountryIds[t] = new long[arrayLen];
			systemCountryFlag[t] = new String[arrayLen];
			systemCountryNames[t] = new String[arrayLen];
			systemCountryKings[t] = new String[arrayLen];
			systemCountryLevels[t] = new byte[arrayLen];
			systemCountryCityNum[t] = new int[arrayLen];
			for (int i = 0; i < arrayLen; i++) {
				// The per-entry read order is id, name, flag, king, level, city count. It must
				// match the packet, and here the flag comes after the name.
				systemCountryIds[t][i] = BaseIO.readLong(streamName);
				systemCountryNames[t][i] = BaseIO.readUTF(streamName);
				systemCountryFlag[t][i]=BaseIO.readUTF(streamName);
				systemCountryKings[t][i] = BaseIO.readUTF(streamName);
				systemCountryLevels[t][i] = BaseIO.readByte(streamName);
				// The city count is sent as a short and widened to int.
				systemCountryCityNum[t][i] = BaseIO.readShort(streamName);
			}
		}
	}
	
	public static byte treaty_mainidx;
	public static String[] treaty;
	
	public static void initUserTreaty(String[] treatys){
		treaty = treatys;
		String[] cmdnames = {"treaty_up", "treaty_down", "treaty_return", "treaty_pageinput"};
		BOX_W = (short)((short)UIHandler.NewSUIMainBakPos[2]-10);
		BOX1_H = (short)((short)UIHandler.NewSUIMainBakPos[5]-10);
		int buwi = UtilAPI.getButtonWidth(40);
		// step is the gap between four equal button slots. Up uses slot 0, down slot 2 and return
		// the right edge.
		int step = ((short)UIHandler.NewSUIMainBakPos[2] - buwi*4)/3;
		CommandList.destroy("treaty",true);
		Command.newCmd(cmdnames[0], 40, 2612, 2612,"",buwi);// 向上
		Command.newCmd(cmdnames[1], 40, 2617, 2617,"",buwi);// 向下
		Command.newCmd(cmdnames[2], 40, 2547, 2547,"",buwi);// 返回
		Command.newCmd(cmdnames[3], UIHandler.getPageDouW(), UIHandler.getPageH());// 输入
		if(CommandList.newCmdGroup("treaty")==0){
			int btnY = UIHandler.NewBtnY;
			CommandList.addGroupCmd("treaty", cmdnames[0], UIHandler.NewSUIMainBakPos[0], btnY);
			CommandList.addGroupCmd("treaty", cmdnames[1], UIHandler.NewSUIMainBakPos[0]+((buwi+step)*2), btnY);
			CommandList.addGroupCmd("treaty", cmdnames[2], UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-buwi, btnY);
			// The page input is centred in slot 1, both horizontally and vertically within the
			// button height.
			CommandList.addGroupCmd("treaty", cmdnames[3], UIHandler.NewSUIMainBakPos[0]+((buwi+step))+(buwi-UIHandler.getPageDouW())/2, btnY+((UtilAPI.getButtonHeight(40)-UIHandler.getPageH())/2));
		}
		treatyPage = 0;
		// treatys must have at least one page, since page 0 is shown at once.
		resetUserTreatyPanel(treaty[treatyPage]);
		treaty_mainidx = 0;
	}
	
	/**
	 * (byte)0xFF is -1, and readByte is signed, so a server byte of 0xFF matches this value.
	 */
	public static byte RESULT_FAIL_MAXONLINE = (byte)0xFF;
	public static byte RESULT_ACCOUNTLOGIN_SUCCESS = 0;// 登陆成功，不需要选择国家
	public static byte RESULT_ACCOUNTLOGIN_NOCHARACTOR = 1;// 没有角色，需要创建角色
	public static byte RESULT_ACCOUNTLOGIN_NOCOUNTRY = 2;// 登陆成功，需要选择国家
	public static byte RESULT_ACCOUNTLOGIN_FAIL_NO_ACCOUNT = 3;// 没有账号
	public static byte RESULT_ACCOUNTLOGIN_FAIL_ERROR_PWD = 4;// 密码错误
	public static byte RESULT_FAIL_NOTSHIFTSERVER = 6;// 不能转服
	public static byte RESULT_FAIL_NEEDCODE = (byte)8;// 需要输入激活码
	/**
	 * 服务器返回的 账号登录 的结果
	 * */
	public static void invokeAccountLoginResult(byte[] datas) {
		/*系统国家 long []
		 * id
		 * name
		 * simpleName
		 * country.king.name
		 * country.level.level
		 * country.citys.length
		 */
		BaseIO.openDis(datas, "accountLogin");
		// The result byte and the session id always come first, so both are read on every branch,
		// even when the id goes unused.
		byte loginResult = BaseIO.readByte("accountLogin");
		long sessionID = BaseIO.readLong("accountLogin");
		UtilAPI.setIsTip(false);
		// A full server exits, but the session id is still kept.
		if (loginResult == RESULT_FAIL_MAXONLINE) {
			PageMain.initExit(-2);
			PacketBuffer.setsessionID(sessionID);//存到session
		} else if(loginResult == RESULT_ACCOUNTLOGIN_SUCCESS){
			PacketBuffer.addSendPacket((short) 0x1004,getGameLoginData());//游戏登录
			// The password is stored only when isSavePassWord is set; otherwise an empty string is
			// saved.
			Player.saveAccount(account, isSavePassWord?passWord:"",UCZB.chooseKind,isSavePassWord);
		} else if (loginResult == RESULT_ACCOUNTLOGIN_NOCHARACTOR) {
			Player.saveAccount(account, isSavePassWord?passWord:"",UCZB.chooseKind,isSavePassWord);
			PacketBuffer.setsessionID(sessionID);//存到session
			initSystemCountry("accountLogin");
			tipCancle();
			initCreatePlayer();
			// setNextStatus runs after initCreatePlayer, so the create-player screen follows.
			setNextStatus(30);
		}else if(loginResult == RESULT_ACCOUNTLOGIN_NOCOUNTRY){
			Player.saveAccount(account, isSavePassWord?passWord:"",UCZB.chooseKind,isSavePassWord);
			PacketBuffer.setsessionID(sessionID);//存到session
			initSystemCountry("accountLogin");
			tipCancle();
			initCountry();
		} else if (loginResult == RESULT_ACCOUNTLOGIN_FAIL_NO_ACCOUNT) {
			initTip(8);
		} else if (loginResult == RESULT_ACCOUNTLOGIN_FAIL_ERROR_PWD) {
			initTip(9);
		} else if(loginResult == RESULT_FAIL_NOTSHIFTSERVER){
			// Only this result carries a trailing UTF message; no other branch reads past the
			// session id.
			String errorStr = BaseIO.readUTF("accountLogin");
			tipCancle();
			UtilAPI.initComBigTip(errorStr, 1);
			UtilAPI.setIsTip(true);
		} else if(loginResult == RESULT_FAIL_NEEDCODE){
			tipCancle();
			initActivityAccount();
			// status is set after initActivityAccount, so 61 is the final value.
			status = 61;
		} else {
			initTip(10);
		}
		// Every branch ends here. initSystemCountry reads from this stream, so it must run before
		// the close.
		BaseIO.closeDis("accountLogin");
	}
	
	/**
	 * 服务器返回的 选择国家 的结果
	 * */
	public static void invokeChooseCountryResult(String streamName) {
		byte loginResult=BaseIO.readByte(streamName);
		// The message is read only to move past it; its text is dropped.
		BaseIO.readUTF(streamName);
		if (loginResult == 0) {
			PacketBuffer.addSendPacket((short) 0x1004,getGameLoginData());//游戏登录
			initTip(1);
		} else {
			initTip(26);
		}
	}

	/**
	 * 服务器返回的 创建角色 的结果
	 * */
	public static void invokeCreatePlayerResult(byte[] data){
		BaseIO.openDis(data, "createPlayer");
		byte loginResult=BaseIO.readByte("createPlayer");
		// The message is read and dropped. Result 4 and any unknown code both show tip 22.
		BaseIO.readUTF("createPlayer");
		if(loginResult == 0){
			initTip(18);
		}else if(loginResult == 1){
			initTip(19);
		}else if(loginResult == 2){
			initTip(20);
		}else if(loginResult == 3){
			initTip(21);
		}else if(loginResult == 4){
			initTip(22);
		}else{
			initTip(22);
		}
		BaseIO.closeDis("createPlayer");

	}
	
	/**
	 * 服务器返回的 游戏登录 的结果
	 * */
	public static void invokeLoginResult(byte[] data) {
		BaseIO.openDis(data, "gameLogin");
		// Both leading bytes must be 0. Because && short-circuits, the second byte is read only
		// when the first is 0, so on failure the stream is left unaligned and closed.
		if (BaseIO.readByte("gameLogin") == 0 && BaseIO.readByte("gameLogin") == 0) {
			if(GameManager.getClientUiLevel() != 1){
				Player.saveAccount(account, isSavePassWord?passWord:"",UCZB.chooseKind,isSavePassWord);
			}
			
			if(isReloadScript){
				GameManager.loadAllScript();
			}
			
			// The server time must be read before the role data, because the remaining fields
			// follow it in the same stream.
			PageMain.setCurTime(BaseIO.readLong("gameLogin"));//设置服务器当前时间
			
			Role.loadRoleInfoRms();
			Role.loadRoleAllBaseInfo("gameLogin");
			valneRen.data.City.loadCityTotemData("gameLogin");
			Role.setCreateTm(BaseIO.readLong("gameLogin"));// 设置角色的创建时间
			reqOtherBaseInfo();
			isReqOtherBaseInfo = true;
			BaseInput.clearState();
		}
		BaseIO.closeDis("gameLogin");
	}
	
	/**
	 * This reads and clears the flag, so it returns true once per successful game login.
	 */
	public static boolean isReqOtherBaseInfo(){boolean r = isReqOtherBaseInfo;isReqOtherBaseInfo = false; return r;}
	
	public static boolean isReqOtherBaseInfo;
	
	static void loadAllScript(){
		BaseIO.openDis("/script/scriptBuilding.sc", "build");
		Fief.loadBuildType("build");
		BaseIO.closeDis("build");
		BaseIO.openDis("/script/scriptTech.sc", "tech");
		Fief.loadTechType("tech");
		BaseIO.closeDis("tech");
		BaseIO.openDis("/script/scriptTechEffect.sc", "techEffect");
		Fief.loadTechEffect("techEffect");
		BaseIO.closeDis("techEffect");
		
		BaseIO.openDis("/script/scriptSoldier.sc", "soldier");
		Soldier.loadSoldierType("soldier");
		BaseIO.closeDis("soldier");
		
		BaseIO.openDis("/script/scriptItem.sc", "scriptItem");
		Item.loadItems("scriptItem");
		BaseIO.closeDis("scriptItem");
		BaseIO.openDis("/script/scriptItemEffect.sc", "scriptItemEffect");
		Item.loadItemEffect("scriptItemEffect");
		BaseIO.closeDis("scriptItemEffect");
		
		BaseIO.openDis("/script/scriptRoleProf.sc", "scriptRoleProf");
		General.loadProf("scriptRoleProf");
		BaseIO.closeDis("scriptRoleProf");
		
		BaseIO.openDis("/script/scriptEquip.sc", "scriptEquip");
		Equip.loadEquipDef("scriptEquip");
		BaseIO.closeDis("scriptEquip");
		BaseIO.openDis("/script/scriptEquipType.sc", "scriptEquipType");
		Equip.loadEquipType("scriptEquipType");
		BaseIO.closeDis("scriptEquipType");
		BaseIO.openDis("/script/scriptEquipEffect.sc", "scriptEquipEffect");
		Equip.loadEquipEffect("scriptEquipEffect");
		BaseIO.closeDis("scriptEquipEffect");
		
		BaseIO.openDis("/script/scriptMine.sc", "scriptMine");
		Mine.loadMineBaseInfo("scriptMine");
		BaseIO.closeDis("scriptMine");
		
		BaseIO.openDis("/script/scriptSkill.sc", "scriptSkill");
		Skill.loadSkillDef("scriptSkill");
		BaseIO.closeDis("scriptSkill");
		BaseIO.openDis("/script/scriptSkillEffect.sc", "scriptSkillEffect");
		Skill.loadSkillEffect("scriptSkillEffect");
		BaseIO.closeDis("scriptSkillEffect");
		
		BaseIO.openDis("/script/scriptGuide.sc", "scriptGuide");
		Guide.loadGuide("scriptGuide");
		BaseIO.closeDis("scriptGuide");
	}

	public static void loading() {}
	
	static void login(){
		if(XUCZB.getLoginType() == 0){//通行证登录
			XUCZB.setPassportSessionId(PassportConn.getCurPassportSessionId());
		}
		// An empty account or password shows tip 3, and no login request is sent.
		if (account.equals("") || passWord.equals("")) {
			initTip(3);
			return;
		}
		initTip(1);
		
		reqGameLogin();
		// The passport connection is closed only after the game login request has been queued.
		PassportConn.close();
	}
	
	static void loginNotice(String session,String areaKey){
		PassportConn.addSendInfo(4, "common/area/enter.action?session="+session+"&areaKey="+areaKey);
	}
	
	public static void loginNoticeResult(String data){
		if(data.equals("1")){}
	}
	
	static int tipType = -1;
	
	public static void initTip(int type){
		tipType = type;
		// The tip is 30 wider than resource 8126 and centred. For example, a screen 240 wide with
		// w = 200 gives x = 20, and a 130-high box is centred vertically.
		int w = BaseRes.getResWidth(8126,0)+30;
		short x = (short)((BaseUtil.getScreenW()-w)/2);
		int y = (short)(UIHandler.SCREEN_H-130)/2;
		// 设置按钮
		String[] btn = null;
		// tipSelectButtons[type] needs at least as many entries as tipButtons[type], and type must
		// index both arrays and tipTypes (0..40).
		if(tipButtons[type]!=null && tipButtons[type].length>0){
			int bw = BaseRes.getResWidth(tipButtons[type][0],0)+40;
			btn = new String[tipButtons[type].length];
			for(int i = 0;i < tipButtons[type].length;i++){
				btn[i] = ""+tipButtons[type][i];
				Command.newCmd(btn[i], 1, tipButtons[type][i],tipSelectButtons[type][i], null, bw);
			}
		}
		// Tip kinds marked 1 in tipTypes get 40000 as their show time; all others get 0.
		UtilAPI.initNormalTip(x, y, w, 130, btn, tipTypes[tipType]==1?40000:0, tipTypes[tipType], 0);
	}

	static boolean isSavePassWord = true;
	static boolean isCheck = true;
	public static byte treatyPage = 0;
	public static void passportLogin(){
		// Style 0 means there is no net module, so a tip is shown instead of the passport request.
		if(BaseIO.getHttpConnStyle()==0){//没有net模块
			setTempStatus(0);
			initTip(38);
		}else{
			passlogin();
		}
	}
	
	public static void passlogin(){
		// When isCheck is false, the checks are skipped and login proceeds at once.
		boolean bl = !isCheck;//验证是否通过，不校验时直接通过
		if(isCheck){
			if(account.equals("") || passWord.equals("")){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1470,"di_提示账密不空",null));
			}else if(!BaseUtil.isDigitalOrEn(account) || !BaseUtil.isDigitalOrEn(passWord)){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1471,"di_提示账密不符",null));
			}else{bl = true;}
		}
		if(bl){
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,"di_提示通行证登",null));
			// The tip lasts 30000 per passport URL plus one spare. For example, 2 URLs give 90000.
			UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length+1)*30000);
			reqPassportLogin(account,passWord,sessionId);
			BaseUtil.println("发起通行证登录：name="+account);
		}
	}
	
	static void passLoginInvoke(int returnCode){
		if(returnCode==0){
			initLoginPartition();
			runLoginPartition();
			Player.saveAccount(account, passWord,"",isSavePassWord);
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1506,"di_提示账密错误",null));
		}
	}
	
	static final byte[] tipTypes = new byte[]{
		/* 0*/1,1,0,0,0,0,0,0,0,0,
		/*10*/0,0,1,0,1,0,0,0,0,0,
		/*20*/0,0,0,0,1,0,0,0,1,0,
		/*30*/1,0,0,0,0,0,1,0,1,0,
		/*40*/0,
	};
	
	static byte SHIFTSERVER_STATUS = 0;
	
	static int ChallengeOneIdx;
	/**
	 * These values are captured once, at class initialisation.
	 */
	static int SCREEN_H = BaseUtil.getScreenH();
	static int FontH = BasePaint.getFontHeight();
	static short BOX1_H;
	static short BOX_W;
	static int BW = Login.GAP_X*2+40;
	public static boolean isReloadScript = false;
}
