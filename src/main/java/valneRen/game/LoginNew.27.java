package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class LoginNew {

	static int newLoginCommon_W = 360;
	static int newLoginCommon_H = 240;
	/**
	 * The panel is centred once here from its default size. The challenge instructions path
	 * resizes and recentres it.
	 */
	static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
	static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

	public static byte STATUS;

	// ...........................................选角色...........................................................
	public static long[] chooseRole_ID;
	public static String[] chooseRole_Name;
	public static short[] chooseRole_Head;
	public static byte[] chooseRole_LV;
	public static long lastLoginTime;
	static String lastLoginService = "";
	static String comlistChooseRole = "comlistchooseRole";
	static String rolepageBtn = "rolepagebtn";
	static int roleCurPage = 1;
	static int roleTotalPageNum;
	static int roleCurPageShowNum;
	static int ChooseRoleMain_Idx;
	static short[] ChooseRolePos;
	static short[] ContentTabPos;
	public static String[] chooseRole_CountryName;

	// ...................................选区..................................................
	static String lableTabService = "lableTabChooseService";
	static int target_Idx;
	static int CountryTipType;
	static String serviceList = "servicelist";

	static String servicepageBtn = "servicepagebtn";
	static int TotalPageNum;
	static int CurPageShowNum;
	static int row = 3;// 行
	static int col = 2;// 列
	static int finalPageNum;
	static int CurPage;
	static int servicechoose;
	static int ChooseServiceMainIdx;
	public static short [][]channelBegin_btn;
	// ..................................................国籍.................................................... 
	static String lableCountryChoose = "lablecountrychoose";
	static String comlistCountryChoose = "comlistcountrychoose";
	static String[] country_name;
	static long reqCountryDataTime;
	static boolean isReq;
	static byte CounStatus;
	static long[] alliance_CountryId;
	static int lableIdx;
	static int challengeItemset;
	
	
	
	// ...................................挑战服..................................................
	static byte ChallStatus;
	static String targetKey[][];
	static String targetId[][];
	public static String targetName[][];
	static String targetURL[][];
	static byte targetStatus[][];
	static String resourceURL[][];
	static String clientUpdateURL[][];
	static String resPaths[][][];
	static int miniClientVersion[][];
	static int lastClientVersion[][];
	static int shiftSer_idx[][];
	static long shiftSer_cID;// 当前选择的角色的cid
	static String shift_originKey;// 当前选择的角色 的服务器
	static String shift_targetKey;// 当前挑战的服务器
	public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_标题无",null);
	static String challengeItemlist = "challengeitemlist";
	static String comlistChallenge = "comlistchallenge";
	static int challengeInAllIndex = -1;
	static byte challengeLabelIndex = 0;
	static int roleTempCurPage = 1;
	private static String chllengeacnoiceDetail = "chllengeacnoiceDetail";
	public static boolean isDrawAlph;
	
	static int IconCloseButton = 10266;
	
	// .........................................登入.........................................................
	public static long checkIsHaveCharacterTime;
	static int checkIsHaveCharacterState = -1;

	public static int runChannelBegin() {
		int statue = 3;
		// Returns 3 while the entry step is unfinished, and also for the first button. Returns 6
		// or 7 for the second and third buttons, and -1 otherwise.
		if (runBeginInto() == 0) {
			return statue;
		}
		if (BaseInput.isPointerAction(1, channelBegin_btn[0][0], channelBegin_btn[0][1],
				channelBegin_btn[0][2], channelBegin_btn[0][3])) {
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, channelBegin_btn[1][0], channelBegin_btn[1][1],
				channelBegin_btn[1][2], channelBegin_btn[1][3])) {
			statue = 6;
			BaseInput.clearState();
		}else if (BaseInput.isPointerAction(1, channelBegin_btn[2][0], channelBegin_btn[2][1],
				channelBegin_btn[2][2], channelBegin_btn[2][3])) {statue = 7;
		BaseInput.clearState();
		}else {
			if (BaseInput.isPointerAction(1, channelBegin_btn[3][0], channelBegin_btn[3][1],
					channelBegin_btn[3][2], channelBegin_btn[3][3])) {
				BaseInput.clearState();
				// The fourth button returns 8 only for channels outside these prefixes. For the
				// listed channels, the tap falls through to -1.
				if(!(Properties.getChannelId().startsWith("appstoreTX")
						||Properties.getChannelSecondId().equals("appstoreUCZBIOS")
						||Properties.getChannelSecondId().startsWith("appstoreAppFame")
						||Properties.getChannelSecondId().startsWith("facebookios")))
				{
					BaseUtil.println("dianjidianjidianji");
					return 8;
				}
			}
			statue = -1;
		}
		return statue;
	}
	
	public static int runCheckIsHaveCharacter() {
		// State 0 means a check is pending. After 10 seconds without a reply, the check is issued
		// again.
		if (checkIsHaveCharacterState == 0) {
			if (BaseUtil.getCurTime() - checkIsHaveCharacterTime >= 10 * 1000) {
				initCheckIsHaveCharacter();
			}
		}
		int temp = checkIsHaveCharacterState;
		// Results 1 and 2 are reported once, and the state is reset to -1 so the next call does
		// not repeat them.
		if (temp == 1 || temp == 2) {
			checkIsHaveCharacterState = -1;
			return temp;
		}
		return temp;
	}

	static int runChooseService() {
		int result = -1;
		int type = valneRen.gameHD.comUI.CommandList.run(serviceList);
		if (type >= 0) {
			if (type < CurPageShowNum) {
				// The index is absolute within the group. For example, page 3, slot 2 with 3x2
				// slots per page gives 2 + 2*6 = 14.
				servicechoose = type + (CurPage - 1) * row * col;
				ChooseServiceMainIdx = 0;
				return chooseServiceRepain();
			}else{
				servicechoose = -1;
			}
		}
		target_Idx = LablePanel.getSelectIdx(lableTabService);
		int old_Idx = target_Idx;

		LablePanel.run(lableTabService, 3);
		target_Idx = LablePanel.getSelectIdx(lableTabService);
		if (old_Idx != target_Idx) {

			// Tab 0 shows group 1. Tab 1 shows group 0, or group 2 when group 0 is empty. Any
			// other tab shows the group with its own index. The page-jump branch below must keep
			// the same mapping.
			if (target_Idx == 0) {
				initServiceGroup(serviceList, targetName[1].length);
			} else if (target_Idx == 1) {
				if (targetId[0].length <= 0) {
					initServiceGroup(serviceList, targetName[2].length);
				} else {
					initServiceGroup(serviceList, targetName[0].length);
				}
			} else {
				initServiceGroup(serviceList, targetName[target_Idx].length);
			}
		} else {
			String digStr = BaseInput.getText("compage");
			if (!digStr.equals("") && BaseUtil.isDigital(digStr)) {
				if (TotalPageNum > 1) {
					int digNum = BaseUtil.intValue(digStr);
					// The typed page is clamped to 1 through TotalPageNum, so 0 becomes page 1 and
					// 99 becomes the last page.
					if (digNum < 1) {
						digNum = 1;
					} else if (digNum >= TotalPageNum) {
						digNum = TotalPageNum;
					}
					BaseInput.clearText("compage");
					// 第0页签显示的是第1组服务器
					int groupIdx = 1;
					if (target_Idx == 1) {
						if (targetId[0].length <= 0) {
							groupIdx = 2;
						} else {
							groupIdx = 0;
						}
					} else if (target_Idx != 0) {
						groupIdx = target_Idx;
					}
					int pageNum = row * col;
					// The last page holds only finalPageNum entries, so only those slots are
					// checked.
					if (digNum == TotalPageNum) {
						pageNum = finalPageNum;
					}

					for (int j = 0; j < pageNum; j++) {
						// A null slot means this page of the group has not been fetched yet. The
						// group index is offset by 31 before the request (group 2 is sent as 33),
						// and the current page stays unchanged until the data arrives.
						if (targetId[groupIdx][(digNum - 1) * row * col
								+ j] == null) {
							groupIdx += 31;
							LoadPassportLogin("digpage_", digNum, groupIdx);
							return result;
						}
					}
					CurPage = digNum;
					if (CurPage == TotalPageNum) {
						CurPageShowNum = finalPageNum;
					} else {
						CurPageShowNum = row * col;
					}
					return result;
				}
				return result;
			}
		}
		String[] Stemp_Service = {
				"services_leftbutton",
				"services_pageinput",
				"services_rightbutton", "services_closebtn" };
		String num;
		String commond = CommandList.run(servicepageBtn, 3);
		// A command string is a button name followed by a one-character state. Only a trailing "2"
		// counts as a click, and the name is recovered by dropping that character.
		if(commond.endsWith("2")){
			num= commond.substring(0, commond.length() - 1);
			for (int i = 0; i < Stemp_Service.length; i++) {
				if (Stemp_Service[i].equals(num)) {
					// Index 3 is the close button. It ends the screen instead of turning the page.
					if(i==3){
						result = 0;
						ChooseServiceMainIdx = 2;
						return result;
					}
					PageChange(i);

					break;
				}
			}
		}
		return result;
	}

	static int runChooseRole() {
		int result = -1;		
		String[] Stemp_Service = { "role_leftbutton", "role_pageinput",
				"role_rightbutton" ,"role_closebtn"};
		String commond = CommandList.run(rolepageBtn, 3);
		String num;
		if(commond.endsWith("2")){
			num= commond.substring(0, commond.length() - 1);
			for (int i = 0; i < Stemp_Service.length; i++) {
				if (Stemp_Service[i].equals(num)) {
					if(i==3){
						ChooseRoleMain_Idx=2;
						result = 0;
						return result;
					}
					PageRoleChange(i);
					break;
				}
			}
		}
		String digStr = BaseInput.getText("rolepage");
		if (!digStr.equals("") && BaseUtil.isDigital(digStr)) {
			if (roleTotalPageNum > 1) {
				int digNum = BaseUtil.intValue(digStr);
				if (digNum < 1) {
					digNum = 1;
				} else if (digNum >= roleTotalPageNum) {
					digNum = roleTotalPageNum;
				}
				BaseInput.clearText("compage");			
				roleCurPage = digNum;
				initRoleGroup(comlistChooseRole, chooseRole_ID.length, ChooseRolePos);
			}
		}
		int index = valneRen.gameHD.comUI.CommandList.run(comlistChooseRole);
		if (index >= 0) {
			if (index >= roleCurPageShowNum) {
				ChooseRoleMain_Idx=-1;
			} else if (ChooseRoleMain_Idx==1) {
				int temp=CommandList.getSelectIdx(comlistChooseRole);
				if(temp==0){
					// Roles are paged six at a time regardless of row and col. For example, page
					// 2, slot 4 reads entry 10 of each role array. When ChooseRoleMain_Idx is 1,
					// the command selection must be 0 to enter the game; selection 1 leaves
					// without loading a role.
					initRoleData(lastLoginTime,
							chooseRole_ID[(roleCurPage-1)*6+index],
							chooseRole_Head[(roleCurPage-1)*6+index],
							lastLoginService, 
							chooseRole_Name[(roleCurPage-1)*6+index],
							chooseRole_LV[(roleCurPage-1)*6+index],
							chooseRole_CountryName[(roleCurPage-1)*6+index],
							partition_choosed_name);
					result = 0;
					return result;
				}
				if(temp==1){
					result = 0;
					return result;
				}
			} else if (ChooseRoleMain_Idx==0) {
				initRoleData(lastLoginTime,
						chooseRole_ID[(roleCurPage-1)*6+index],
						chooseRole_Head[(roleCurPage-1)*6+index],
						lastLoginService, 
						chooseRole_Name[(roleCurPage-1)*6+index],
						chooseRole_LV[(roleCurPage-1)*6+index],
						chooseRole_CountryName[(roleCurPage-1)*6+index],
						partition_choosed_name);
				result = 0;
				return result;
			}
		}
		return result;
	}

	// 右上角关闭按钮: 0 点击, 1 鼠标悬停, 2 按住, -1 无操作
	public static int runCloseButton() {
		int bottomPad;
		int topPad;
		int rightPad;
		int leftPad;
		if (BaseExt.getCurPatForm() != 3) {
			bottomPad = 8;
			topPad = 40;
			rightPad = 40;
			leftPad = 40;
		} else {
			bottomPad = 0;
			topPad = 0;
			rightPad = 0;
			leftPad = 0;
		}
		// Outside platform 3, the hit area is padded beyond the icon. For a 30-pixel-wide icon, it
		// is 110 pixels wide, starts 70 pixels left of the panel's right edge, and reaches 40
		// pixels above the panel top. A click is tested before hover, and hover before press.
		int x = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(IconCloseButton, 0) - leftPad;
		int y = newLoginCommon_Y - topPad;
		int w = BaseRes.getResWidth(IconCloseButton, 0) + leftPad + rightPad;
		int h = BaseRes.getResHeight(IconCloseButton, 0) + topPad + bottomPad;
		if (valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
			return 0;
		}
		if (valneRen.gameHD.UtilAPI.isMouseInfield(x, y, w, h)) {
			return 1;
		}
		if (valneRen.gameHD.UtilAPI.isPressingInfield(x, y, w, h)) {
			return 2;
		}
		return -1;
	}

	//挑战服模块
	static int runChallengeMain()
	{
		int result = 0;
		// A pending tip takes all input. Dismissing it always returns to the challenge server list
		// (state 2).
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
				ChallStatus = 2;
				initChallengeService();
			}
			return -1;
		}
		// Challenge states: 2 is the server list, 3 the first confirmation, 8 the final
		// confirmation and request, 4 the transfer instructions, 5 role choice, 6 the transfer
		// result. Only a failed lookup in state 6 returns 0. Every other path returns -1.
		if (ChallStatus == 2) {
			int temp = runChllengeService();
			if (temp == 0) {
				isDrawAlph = true;
				UIHandler.initNewIllu(					
						SentenceExtraction.getSentenceByTitle(1597, "di_转服流程",null)
						, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1597, "di_转服流程",null));
				initReliveCommonVar();
				Login.reqShiftServerIllusion();
				ChallStatus = 4;
			} else if (temp == 1) {
				initChallengeMain();
			} else if (temp == 2) {
				// 选择相应服务器
				shift_targetKey = targetKey[2][shiftSer_idx[challengeLabelIndex][challengeItemset]];
				// The key comes from group 2 through the slot-to-server map, using the label row
				// and the absolute slot chosen in the list.
				isDrawAlph = true;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2157, "re_转移挑战服",
            		new String[][]{ {"服务器",targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][challengeItemset]]} } ), 0);
				ChallStatus = 3;
			}
		}else if (ChallStatus == 8) {
			int temp = UtilAPI.runComTip();
			if (temp == 1) {
                // 返回
				ChallStatus = 2;
				initChallengeService();
			}else if(temp == 0){// 0 往下走，转服
				// The checks run in this order, so the tip names the first missing value. A
				// negative role id means no role is selected.
				if (shift_originKey == null || shift_originKey.equals("")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1516, "di_提示转服不空",null));
				} else if(shift_targetKey == null || shift_targetKey.equals("")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1517, "di_提示挑战服空",null));
				} else if(shiftSer_cID < 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1518, "di_提示角色空",null));
				} else {
					ItemList.getSelectIdx(challengeItemlist);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1466, "di_联网转服请求",null));
					Login.reqShiftServer(shift_originKey, shiftSer_cID, shift_targetKey);
				}
            }
		} else if (ChallStatus == 3) {
			int temp = UtilAPI.runComTip();
			if (temp == 1) {
                // 返回
				ChallStatus = 2;
				initChallengeService();
			} else  if(temp == 0){// 0 往下走，转服
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2157, "re_转移挑战服",
                		new String[][]{ {"服务器",targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][challengeItemset]]} } ), 0);
                ChallStatus = 8;
            }
		} else if(ChallStatus == 4) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() >= 0) {
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if (runChllengeDetailList() == 0) {
				short[] baksize = UIHandler.setMainBak();
				// For example, an 800x480 background gives a 600-pixel width and a 320 + 48 =
				// 368-pixel height, assuming resource 8504 is smaller. The width is then widened
				// to 608 and X is recentred, while Y keeps the value computed from 368.
				newLoginCommon_W = baksize[0] * 3 / 4;
				newLoginCommon_W = newLoginCommon_W > BaseRes.getResWidth(8504, 0) ?  newLoginCommon_W : BaseRes.getResWidth(8504, 0);
				newLoginCommon_H = baksize[1] * 2 / 3;
				newLoginCommon_H = newLoginCommon_H > BaseRes.getResHeight(8504, 0) ? newLoginCommon_H : BaseRes.getResHeight(8504, 0);
				newLoginCommon_H += 48;
				newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
				newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
				newLoginCommon_W += 4 * 2;
				newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
				
				ChallStatus = 2;
				initChallengeService();
			}
		} else if (ChallStatus == 5) {
			int temp = runSerViceChooseRole();
			// Leaving role choice goes to the server screen. On platform 3, the service export is
			// set to 4 first.
			if (temp == 0) {
				STATUS = 5;
				if(BaseExt.getCurPatForm() == 3){
					setServiceExport((byte) 4);
				}
				initServiceMain();
			  return -1;
			} else if (temp == 2) {
				ChallStatus = 2;
				initChallengeService();
				return -1;
			}
		} else if (ChallStatus == 6) {
			int temp = UtilAPI.runComTip();
			if (temp == 0) {
				roleTempCurPage = 1;
				int idx = -1;
				// The target is matched by key only within group 2. When no key matches, a retry
				// tip is shown and 0 is returned.
				for (int i = 0; i < targetKey[2].length; i++) {
					if(shift_targetKey.equals(targetKey[2][i]))
					{
						idx = i;
						break;
					}
				}
				
				if(idx >= 0){
					String serverid = targetId[2][idx];
					int minver = miniClientVersion[2][idx];
					int lastver = lastClientVersion[2][idx];
					String urlTemp = targetURL[2][idx];
					String resURL = resourceURL[2][idx];
					String[] resPath = resPaths[2][idx];
					byte tempStatus = targetStatus[2][idx];
					String updateURL = clientUpdateURL[2][idx];
					
					
					setAutoPartition(targetKey[2][idx], serverid, targetName[2][idx], idx, 2, 0, minver, lastver, urlTemp, resURL,resPath, tempStatus, updateURL);
					
					setReqBaseInfoExport((byte)0);
					reqLoginBaseinfo(PassportConn.getCurPassportUId(),
							 PassportConn.getCurPassportSessionId(),
							 			Properties.getChannelNum());
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息",null));
					return -1;
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1519, "di_提示登败重新",null));
					return result;
				}
				
			}else if(temp == 1){
				roleTempCurPage = 1;
				STATUS = 5;
				if(BaseExt.getCurPatForm() == 3){
					setServiceExport((byte) 4);
				}
				initServiceMain();
			  return -1;
			}
		}
		return -1;
	}

	public static int runChllengeDetailList() {
		int result;
		if (CommandList.run(chllengeacnoiceDetail, 3).endsWith("2")) {
			result = 0;
		} else {
			InfoPanel.run("transferredinstr", 3);
			result = -1;
		}
		return result;
	}
	
	static int runChllengeService() 
	{
		int result = 0;
		String[] leftBtn = { "services_leftbutton", "services_pageinput", "services_rightbutton", "challengDrenation", "challengeReturn" };
		String commond = CommandList.run(comlistChallenge, 3);
		String num;
		if(commond.endsWith("2")){
			num= commond.substring(0, commond.length() - 1);
			for (int i = 0; i < leftBtn.length; i++) {
				if (leftBtn[i].equals(num)) {
					// Index 3 opens the transfer instructions and returns 0. Index 4 goes back and
					// returns 1.
					if(i==3){
						return result;
					}else if(i==4){ // 返回
						return 1;
					}
					PageServiceChange(i);
					break;
				}
			}
		}
		String digStr = BaseInput.getText("rolepage");
		if (!digStr.equals("") && BaseUtil.isDigital(digStr)) {
			if (roleTotalPageNum > 1) {
				int digNum = BaseUtil.intValue(digStr);
				if (digNum < 1) {
					digNum = 1;
				} else if (digNum >= roleTotalPageNum) {
					digNum = roleTotalPageNum;
				}
				BaseInput.clearText("compage");			
				roleCurPage = digNum;
				initRoleGroup(challengeItemlist, shiftSer_idx[0].length, ContentTabPos);
			}
		}
		int index = valneRen.gameHD.comUI.CommandList.run(challengeItemlist);
		if (index >= 0) {
			if (index < roleCurPageShowNum) {
				// -1 marks an empty slot, and the tap on it is ignored. A valid tap stores the
				// absolute index in challengeItemset and returns 2.
				if(shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+index] == -1)
				{
					return -1;
				}
				challengeItemset= index+ (roleCurPage-1)*6;
				result = 2;
				return result;
			}else{
				challengeInAllIndex = -1;
			}
		}
		return -1;
	}

	//国籍 
	static int runCountryMain()
	{
		int result = -1;
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
			}
			return result;
		}
		if (CounStatus == 1) 
		{
			// CounStatus 1 runs the country chooser. Any other status does nothing and returns -1.
			result = runCountryChoose();
		} else if (CounStatus == 2) {
			
		}
		return result;
	}
	
	//国籍选择
	static int runCountryChoose()
	{
		int result = -1;
		// Once data for the current tab exists, the request time is cleared so no timeout can be
		// reported.
		if((country_name != null && country_name[lableIdx] != null)){//已经有了
			reqCountryDataTime = 0;
		}
		// After 10 seconds without data, tip type 1 is set, and this suppresses the hourglass
		// below.
		if(reqCountryDataTime != 0 && PageMain.getCurTime() - reqCountryDataTime > 10*1000){
			//超时
			CountryTipType = 1;
		}else{
			CountryTipType = 0;
		}
		
		result = UtilAPI.runButtonSelect();
		// Panel, list and tab input are handled only while the button selector reports 0.
		if(result == 0){
			int old_select = lableIdx;
			LablePanel.run(lableCountryChoose, 3);
			lableIdx = LablePanel.getSelectIdx(lableCountryChoose);
			String commond = CommandList.run(comlistCountryChoose, 3);
			if(commond.endsWith("2")){
				result = 2;
			}else if(commond.endsWith("1")){
				
			}
			
			// Country data is requested only when the tab changes to one whose names are not
			// loaded yet.
			if(lableIdx != old_select && (country_name == null || country_name[lableIdx] == null)){
				reqCountryDataTime = PageMain.getCurTime();
				reqCountryInfo(alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)],  null, 1);
			}
		}
		
		// A confirmed command returns the selected list index. Anything else returns -1.
		if(result == 2){
			result = CommandList.getSelectIdx(comlistCountryChoose);
		}
		else{
			if(CountryTipType == 0){
				if(isReq)
				    UtilAPI.showHourGlass();
			}
			result = -1;
		}
		return result;
	}
}
