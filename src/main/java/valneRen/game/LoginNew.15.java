package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.RexuediwangAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

public class LoginNew {

	/**
	 * These are group names; every builder destroys the old group by name before recreating it.
	 */
	static String comlistChooseRole = "comlistchooseRole";
	static String rolepageBtn = "rolepagebtn";
	static String lableTabService = "lableTabChooseService";
	static String tabService = "tabChooseService";
	static String challengeItemlist = "challengeitemlist";
	static String comlistChallenge = "comlistchallenge";
	public static short[] beginInto_word_loc;
	
	public static short[] Bak_background_Y;
	static short[] ChooseRoleBox;
	static short[] ServiceTabPos;//额外添加的区域
	static short[] ContentTabPos;//显示Tab的区域
	static int Little_BW;//返回按钮的宽高
	static int comLine_W;//上区 间隔线的宽度
	static int rolePageInput_W = 0;//点击输入的宽高
	static int rolePageInput_H = 0;
	
	static int ChooseRoleMain_Idx;
	static String channel_sessionId = "";
	public static String accountnew = "";
public static long[] chooseRole_ID;
	public static short[][] channelBegin_btn;//渠道开始游戏按钮位置大小信息
	public static String passWordnew = "";
	static String targetTypeName[];
	public static short[] beginInto_words = {
		7143, 7144,
		7145, 7146,
		7147, 7148,
		7149, 7150
	};
	public static short[] beginInto_respon_rect = null;	
	
	static short[] pre_page_btn_service, post_page_btn_service, pre_page_btn_role, post_page_btn_role;
	static short[] close_btn_service, close_btn_role;
	static String[][] targetId;
	/**
	 * These start at 360x240 centred on the screen; each init method recomputes them before use.
	 */
	static int newLoginCommon_W = 360,newLoginCommon_H  = 240,newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2,newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
	static int[][] shiftSer_idx;
	static int ServicePageInput_W = 0, ServicePageInput_H= 0;
	public static long checkIsHaveCharacterTime;

	static int roleCurPage = 1;
	static int challengeInAllIndex = -1;
	/**
	 * The row index is the tab kind: 0 recommended, 1 recent, 2 all, 3 role, 4 second level.
	 */
	static short[] LableServiceTabId[] = {
		{8540, 8540}, //推荐
		{1019, 1019},//最近
		{8536, 8536}, //全部
		{8538,8539}, //角色Tab
		{329,331}, //二级Tab
	};
	
	private static String chllengemsgString = "";
	private static String chllengeacnoiceDetail = "chllengeacnoiceDetail";
	static String serviceList = "servicelist";
	static String servicepageBtn = "servicepagebtn";
	/**
	 * beginInto_word_loc and Bak_background_Y are read below, so they must hold values once
	 * initBeginInto returns.
	 */
	public static void initChannelBegin(){
		initBeginInto();
		// This replaces the default eight word ids with six, dropping 7145 and 7146.
		LoginNew.beginInto_words = new short[] {
			7143,7144,7147,7148,7149,7150
		};
		int height = BaseRes.getResHeight(6783, 0);
		// The touch area starts one image height above the word position and is three image
		// heights tall.
		LoginNew.beginInto_respon_rect = new short[] {
			LoginNew.beginInto_word_loc[0],(short) (LoginNew.beginInto_word_loc[1] - height),(short) BaseRes.getResWidth(6783, 0), (short) (BaseRes.getResHeight(6783, 0) * 3)
		};	
		LoginNew.channelBegin_btn = new short[4][];

		int btn_w = BaseRes.getResWidth(6302, 0);
		int btn_h = BaseRes.getResHeight(6302, 0);
		int btn_w1 = BaseRes.getResWidth(6077, 0);
		int btn_h1 = BaseRes.getResHeight(6077, 0);
		
		LoginNew.channelBegin_btn[0] = new short[]{
				(short)((UIHandler.SCREEN_W - btn_w) / 2), (short)((UIHandler.SCREEN_H - btn_h) / 2), (short)btn_w, (short)btn_h
		};
		// Buttons 3, 2 and 1 stack upward from Bak_background_Y[1], with 5 px between them.
		// Example: height 40 and background y 400 give y 355, 310 and 265.
		LoginNew.channelBegin_btn[3] = new short[]{
				(short)(UIHandler.SCREEN_W - btn_w1),(short) (Bak_background_Y[1] - btn_h1 - 5), (short)btn_w1, (short)btn_h1
		};
		LoginNew.channelBegin_btn[2] = new short[]{
				(short)(UIHandler.SCREEN_W - btn_w1),(short) (Bak_background_Y[1] - btn_h1 * 2 - 10), (short)btn_w1, (short)btn_h1
		};
		LoginNew.channelBegin_btn[1] = new short[]{
				(short)(UIHandler.SCREEN_W - btn_w1),(short) (Bak_background_Y[1] - btn_h1 * 3 - 15), (short)btn_w1, (short)btn_h1
		};
	}
	
	/**
	 * State becomes 0 only while a passport login is requested, which needs one of the two
	 * channels and platform 3. Every other case goes straight to state 1.
	 */
	public static void initCheckIsHaveCharacter() {
		checkIsHaveCharacterState = 0;
		checkIsHaveCharacterTime = BaseUtil.getCurTime();
		if (Properties.getChannelSecondId().equals("RXDW") || Properties.getChannelSecondId().equals("GMFive")) {
			if (BaseExt.getCurPatForm() == 3) {
				LoginNew.channel_sessionId = RexuediwangAPI.getSession();
				LoginNew.accountnew = RexuediwangAPI.getAccount();
				LoginNew.passWordnew = "123321";
				LoginNew.reqPassportLogin();
			}else {
				checkIsHaveCharacterState = 1;
			}
		}else {
			checkIsHaveCharacterState = 1;
		}
	}
	
	public static void initChllengeDetailList(String msg){
		chllengemsgString = msg;
		// The group is destroyed first so that repeated calls do not add a second close command.
		CommandList.destroy(chllengeacnoiceDetail, true);
		CommandList.newCmdGroup(chllengeacnoiceDetail);
		int ChargeBtn_X = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int ChargeBtn_Y = newLoginCommon_Y;
		Command.newCmd("acnoice_closebtn", BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
		CommandList.addGroupCmd(chllengeacnoiceDetail, "acnoice_closebtn", ChargeBtn_X , ChargeBtn_Y );
		InfoPanel.destroy("transferredinstr");
		final int fix = 15;
		// The panel is inset 15 px on every side and is a further 20 px narrower. Example: a 400
		// px wide resource gives 400-30-20=350.
		short panel_rect[] = {
			(short)((BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2 + fix), (short)((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + fix), (short)(BaseRes.getResWidth(10468, 0) - fix * 2 - 20), (short)(BaseRes.getResHeight(10468, 0) - fix * 2)
		};
		InfoPanel.newInfoPanel("transferredinstr", panel_rect);
		// The scroll height is the wrapped text height plus a 10 px margin.
		int infoheight = UtilAPI.getStringInRectHeight(chllengemsgString, panel_rect[2]) + 10;
		InfoPanel.setSize("transferredinstr", panel_rect[2], infoheight);
	}
	/**
	 * Stays -1 until initCheckIsHaveCharacter runs.
	 */
	static int checkIsHaveCharacterState = -1;
	static int roleTempCurPage = 1;
	
	
	/**
	 * Sizes the shared box to resource 10406 and centres it on the screen.
	 */
	static void initChangeCommonVar(int x, int y) {
		LoginNew.newLoginCommon_W = BaseRes.getResWidth(10406, 0);
		LoginNew.newLoginCommon_H = BaseRes.getResHeight(10406, 0) ;
		LoginNew.newLoginCommon_X = (BaseUtil.getScreenW() - LoginNew.newLoginCommon_W) / 2;
		LoginNew.newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
	}

	static void initChooseRole() {
		initChangeCommonVar(0, 0);
		// The page-input width is two 10288 pieces plus two 10289 pieces.
		rolePageInput_W = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
		rolePageInput_H = BaseRes.getResHeight(10288, 0);
		
		ChooseRoleBox = new short[]{
			(short)((BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2), (short)((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2),
			(short)BaseRes.getResWidth(10468, 0), (short)BaseRes.getResHeight(10468, 0)
		};
		int width = BaseRes.getResHeight(10251, 0);
		int width_1 = BaseRes.getResWidth(10251, 0);
		String[] rolePageBtn = new String[]{//方向滑动角色选择按钮的title
			"role_leftbutton", "role_pageinput", "role_rightbutton", "role_closebtn"
		};
		// The left hit area runs from the screen's left edge to 15 px before the page input, and
		// down to the screen bottom. Example: screen 800 and input 120 give width 400-15-60=325,
		// and the right area then starts at 475 and reaches 800.
		pre_page_btn_role = new short[]{//左右按钮,关闭按钮所在位置和关闭按钮点击区域
			0, (short)(LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - width - 5), (short)(BaseUtil.getScreenW() / 2 - 15 - rolePageInput_W / 2), (short)(BaseUtil.getScreenH() - (LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - width - 5))
		};
		post_page_btn_role = new short[]{
			(short)(BaseUtil.getScreenW() / 2 + rolePageInput_W / 2 + 15), pre_page_btn_role[1], (short)(BaseUtil.getScreenW() / 2 - 15 - rolePageInput_W / 2), pre_page_btn_role[3]
		};
		int cmdY = LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - width - 5;//左右按钮 cmd 定位
		int cmdX = (BaseUtil.getScreenW() - rolePageInput_W) / 2 - width_1;
		CommandList.destroy(LoginNew.rolepageBtn, true);
		CommandList.newCmdGroup(LoginNew.rolepageBtn);
		Command.newCmd(rolePageBtn[0], pre_page_btn_role[2], pre_page_btn_role[3]);//创建左按钮
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[0], pre_page_btn_role[0], pre_page_btn_role[1]);//加入左按钮
		// Centres the page input in the button row, plus 1 px.
		int pageinput_y = cmdY + ((width - rolePageInput_H) / 2 + 1);
		int pageinput_x = width_1 + cmdX;
		Command.newCmd(rolePageBtn[1], rolePageInput_W, rolePageInput_H);//点击输入框
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[1], pageinput_x, pageinput_y);//加入输入框
		cmdY = LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - width - 5;
		cmdX += rolePageInput_W;
		Command.newCmd(rolePageBtn[2], post_page_btn_role[2], post_page_btn_role[3]);//创建右按钮 
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[2], post_page_btn_role[0], post_page_btn_role[1]);//加入右按钮

		int ChargeBtn_X = LoginNew.newLoginCommon_X + LoginNew.newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int ChargeBtn_Y = LoginNew.newLoginCommon_Y;
		// The close hit area reaches 40 px left of the close icon, runs to the right screen edge,
		// and goes from y=0 to 20 px below the icon.
		close_btn_role = new short[]{
			(short)(ChargeBtn_X - 40), 0, (short)(BaseUtil.getScreenW() - ChargeBtn_X + 40),(short)(ChargeBtn_Y + 20 + BaseRes.getResHeight(10352, 0))
		};//关闭按钮所在位置和关闭按钮点击区域
		Command.newCmd(rolePageBtn[3], close_btn_role[2], close_btn_role[3]);//创建关闭按钮 
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[3], close_btn_role[0], close_btn_role[1]);//加入关闭按钮按钮
		ChooseRolePos = new short[]{
			ChooseRoleBox[0], ChooseRoleBox[1], ChooseRoleBox[2], ChooseRoleBox[3]
		};
		// chooseRole_ID must be non-null; its length is the number of role entries.
		initRoleGroup(comlistChooseRole, LoginNew.chooseRole_ID.length, LoginNew.ChooseRolePos);
		// Selection restarts at the first role each time this is rebuilt.
		ChooseRoleMain_Idx = 0;
	}
	static short[] ChooseRolePos;
	static void initChallengeService() {
		// The current role page is kept in roleTempCurPage before paging restarts at 1, so it can
		// be put back afterwards.
		roleTempCurPage = roleCurPage;
		roleCurPage = 1;
		// Width and height become at least the size of resource 10406, and the height then loses
		// 20. A height left more than 20 above the resource size therefore drops by 20 on each
		// call.
		LoginNew.newLoginCommon_W = newLoginCommon_W > BaseRes.getResWidth(10406, 0) ? newLoginCommon_W : BaseRes.getResWidth(10406, 0);
		LoginNew.newLoginCommon_H = newLoginCommon_H > BaseRes.getResHeight(10406, 0) ? newLoginCommon_H : BaseRes.getResHeight(10406, 0);
		newLoginCommon_H = newLoginCommon_H - 20;
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		LoginNew.newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
		
		int comLine_H = BaseRes.getResHeight(1876, 0);
		ServicePageInput_W = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
		ServicePageInput_H = BaseRes.getResHeight(10288, 0);
		
		int MainPage_H = BaseRes.getResHeight(8511, 0);
		int btnShort_H = BaseRes.getResHeight(10251, 0);
		int btnShort_W = BaseRes.getResWidth(10251, 0);
		LablePanel.destory(challengeItemlist);
		ServiceTabPos = new short[]{
			(short)(newLoginCommon_X + comLine_W * 3), (short)(LoginNew.newLoginCommon_Y  +MainPage_H + 20), (short)(newLoginCommon_W - comLine_W * 4), (short)(newLoginCommon_H - MainPage_H - ServicePageInput_H -20 )
		};
		// If the tab area would end above the page-button row, it is moved down so its bottom sits
		// 10 px above that row. Example: Y=100, H=300, button height 40 gives a target bottom of
		// 350, so a tab area at y=120 with height 200 moves to y=150.
		if(ServiceTabPos[1] + (int)ServiceTabPos[3] < (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5)){
			ServiceTabPos[1] = (short) (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5 - ServiceTabPos[3]);
		}
		// The content area starts comLine_H+15 below the tab strip and is comLine_W*2+10 wider, so
		// the list is drawn inside the tab frame.
		ContentTabPos = new short[]{
			(short)(ServiceTabPos[0] - comLine_W * 2 - 5), (short)(ServiceTabPos[1] + comLine_H + 15), (short)(ServiceTabPos[2] + comLine_W * 2 + 10), (short)(ServiceTabPos[3] - comLine_H -16)
		};
		LablePanel.destory(tabService);
		LablePanel.newLablePanel(tabService, new short[]{(short)(ServiceTabPos[0] - 2),(short)(ServiceTabPos[1] + 3),(short)(ServiceTabPos[2] + 3),(short)ServiceTabPos[3]});
		LablePanel.addTab(tabService, LableServiceTabId[2], "", false, (byte) 43); //全部
		// shiftSer_idx[0] must already be filled; its length sets the item count.
		initRoleGroup(challengeItemlist, shiftSer_idx[0].length, ContentTabPos);
		
		String[] challengeBtn = new String[]{//方向滑动按钮的title
			"services_leftbutton", "services_pageinput", "services_rightbutton", "challengDrenation", "challengeReturn"
		};
		pre_page_btn_service = new short[]{//左右按钮,关闭按钮所在位置和关闭按钮点击区域
			0, (short)(LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5), (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), (short)(BaseUtil.getScreenH() - (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5))
		};
		post_page_btn_service = new short[]{
			(short)(BaseUtil.getScreenW() / 2 + ServicePageInput_W / 2 + 15), pre_page_btn_service[1], (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), pre_page_btn_service[3]
		};
		int cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;//左右按钮 cmd 定位
		int cmdX = (BaseUtil.getScreenW() - ServicePageInput_W) / 2 - btnShort_W;
		CommandList.destroy(LoginNew.comlistChallenge, true);
		CommandList.newCmdGroup(LoginNew.comlistChallenge);
		Command.newCmd(challengeBtn[0], pre_page_btn_service[2], pre_page_btn_service[3]);//创建左按钮
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[0], pre_page_btn_service[0], pre_page_btn_service[1]);//加入左按钮
		// The page input sits 25 px lower here than centring alone would put it; the role page
		// uses 1.
		int pageinput_y = cmdY + ((btnShort_H - ServicePageInput_H) / 2 + 25);
		int pageinput_x = btnShort_W + cmdX;
		Command.newCmd(challengeBtn[1], ServicePageInput_W, ServicePageInput_H);//点击输入框
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[1], pageinput_x, pageinput_y);//加入输入框
		cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;
		cmdX += ServicePageInput_W;
		Command.newCmd(challengeBtn[2], post_page_btn_service[2], post_page_btn_service[3]);//创建右按钮 
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[2], post_page_btn_service[0], post_page_btn_service[1]);//加入右按钮

		int challengeDrenation_X = LoginNew.newLoginCommon_X + newLoginCommon_W - Little_BW  * 3 /2 ;
		int challengeDrenation_Y_ = LoginNew.newLoginCommon_Y + BaseRes.getResHeight(10352, 0) ;
		// Little_BW must be set before this runs, because it sizes this button and positions it.
		Command.newCmd(challengeBtn[3], 28, 4413,4413, "", Little_BW);
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[3], challengeDrenation_X, challengeDrenation_Y_);
		
		int challengeReturn_X = LoginNew.newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int challengeReturn_Y = LoginNew.newLoginCommon_Y;
		close_btn_service = new short[]{
			(short)(challengeReturn_X - 40), 0, (short)(BaseUtil.getScreenW() - challengeReturn_X + 40),(short)(challengeReturn_Y + 20 + BaseRes.getResHeight(10352, 0))
		};//关闭按钮所在位置和关闭按钮点击区域
		Command.newCmd(challengeBtn[4], close_btn_service[2], close_btn_service[3]);//创建关闭按钮 
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[4], close_btn_service[0], close_btn_service[1]);//加入关闭按钮按钮
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		// 2 is the LableServiceTabId row of the only tab added above.
		challengeInAllIndex = 2;
	}

	static void initChooseService() {
		short mainPage[] = UIHandler.setMainBak();
		// The box is 3/4 of the background's width and 2/3 of its height, never smaller than
		// resource 10406, then 20 px shorter. Example: 800x480 gives 600x320, then 300.
		newLoginCommon_W  = mainPage[0] * 3 / 4;
		newLoginCommon_W = newLoginCommon_W > BaseRes.getResWidth(10406, 0) ? newLoginCommon_W : BaseRes.getResWidth(10406, 0);
		newLoginCommon_H = mainPage[1] * 2 / 3;
		newLoginCommon_H = newLoginCommon_H > BaseRes.getResHeight(10406, 0) ? newLoginCommon_H : BaseRes.getResHeight(10406, 0);
		newLoginCommon_H = newLoginCommon_H - 20;
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		LoginNew.newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
		
		int comLine_H = BaseRes.getResHeight(1876, 0);
		ServicePageInput_W = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
		ServicePageInput_H = BaseRes.getResHeight(10288, 0);
		
		int MainPage_H = BaseRes.getResHeight(8511, 0);
		int btnShort_H = BaseRes.getResHeight(10251, 0);
		int btnShort_W = BaseRes.getResWidth(10251, 0);
		
		String[] targetType_ = new String[]{"推荐", "最近", "全部"};
		// When targetId[0] is empty, g is 1 and the first name in targetTypeName is skipped, so
		// that name pairs with targetId[0].
		int g = targetId[0].length <= 0 ? 1 : 0;
		String[] targetEndType_ = new String[targetTypeName.length - g];
		int index_ = 0;
		for (int i = g; i< targetTypeName.length; i++) {
			for (int index = 0; index < targetType_.length; index++) {
				// Only names equal to one of the three labels are kept, and never more than
				// targetEndType_ can hold. Unmatched names leave trailing null slots.
				if (targetTypeName[i].equals(targetType_[index]) && index_ < targetEndType_.length) {
					targetEndType_[index_] = targetTypeName[i];
					index_ ++;
				}
			}
		}
		short[] title_idx333 = new short[index_];
		for (int i = 0; i < targetEndType_.length; i++) {
			for (int index = 0; index < targetType_.length; index++) {
				if (targetType_[index].equals(targetEndType_[i])) {
					// This stores the tab's position i, not the matched label index, and positions
					// double as rows of LableServiceTabId. Null slots in targetEndType_ match
					// nothing and leave zeros.
					title_idx333[i] = (short)i;
					break;
				}
			}
		}
		// With exactly two tabs, the second one is forced to row 2 (all) of LableServiceTabId, so
		// the rows used are 0 and 2. With three tabs they are 0, 1 and 2.
		if (title_idx333.length == 2) {
			title_idx333[1] = 2;
		}
		LablePanel.destory(lableTabService);
		ServiceTabPos = new short[]{
			(short)(newLoginCommon_X + comLine_W * 3), (short)(LoginNew.newLoginCommon_Y  +MainPage_H + 20), (short)(newLoginCommon_W - comLine_W * 4), (short)(newLoginCommon_H - MainPage_H - ServicePageInput_H -20 )
		};
		if(ServiceTabPos[1] + (int)ServiceTabPos[3] < (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5)){
			ServiceTabPos[1] = (short) (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5 - ServiceTabPos[3]);
		}
		ContentTabPos = new short[]{
			(short)(ServiceTabPos[0] - comLine_W * 2 - 5), (short)(ServiceTabPos[1] + comLine_H + 15), (short)(ServiceTabPos[2] + comLine_W * 2 + 10), (short)(ServiceTabPos[3] - comLine_H -16)
		};
		LablePanel.newLablePanel(lableTabService, new short[]{(short)(ServiceTabPos[0] - 2),(short)(ServiceTabPos[1] + 3),(short)(ServiceTabPos[2] + 3),(short)ServiceTabPos[3]});
		for (int i = 0; i < title_idx333.length; i++) {
			LablePanel.addTab(lableTabService, LableServiceTabId[title_idx333[i]], "", false, (byte) 43);
		}
		// An empty targetId[0] selects tab 0 and lists targetId[1]. Otherwise tab 1 is selected
		// and targetId[0] is listed.
		if (targetId[0].length <= 0) {
			LablePanel.setSelectIdx(lableTabService, 0);
			initServiceGroup(serviceList, targetId[1].length);
		}else {
			LablePanel.setSelectIdx(lableTabService, 1);
			initServiceGroup(serviceList, targetId[0].length);
		}
		
		String[] rolePageBtn = new String[]{//方向滑动按钮的title
			"services_leftbutton", "services_pageinput", "services_rightbutton", "services_closebtn"
		};
		pre_page_btn_service = new short[]{//左右按钮,关闭按钮所在位置和关闭按钮点击区域
			0, (short)(LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5), (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), (short)(BaseUtil.getScreenH() - (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5))
		};
		post_page_btn_service = new short[]{
			(short)(BaseUtil.getScreenW() / 2 + ServicePageInput_W / 2 + 15), pre_page_btn_service[1], (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), pre_page_btn_service[3]
		};
		int cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;//左右按钮 cmd 定位
		int cmdX = (BaseUtil.getScreenW() - ServicePageInput_W) / 2 - btnShort_W;
		CommandList.destroy(LoginNew.servicepageBtn, true);
		CommandList.newCmdGroup(LoginNew.servicepageBtn);
		Command.newCmd(rolePageBtn[0], pre_page_btn_service[2], pre_page_btn_service[3]);//创建左按钮
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[0], pre_page_btn_service[0], pre_page_btn_service[1]);//加入左按钮
		int pageinput_y = cmdY + ((btnShort_H - ServicePageInput_H) / 2 + 25);
		int pageinput_x = btnShort_W + cmdX;
		Command.newCmd(rolePageBtn[1], ServicePageInput_W, ServicePageInput_H);//点击输入框
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[1], pageinput_x, pageinput_y);//加入输入框
		cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;
		cmdX += ServicePageInput_W;
		Command.newCmd(rolePageBtn[2], post_page_btn_service[2], post_page_btn_service[3]);//创建右按钮 
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[2], post_page_btn_service[0], post_page_btn_service[1]);//加入右按钮

		int ChargeBtn_X = LoginNew.newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int ChargeBtn_Y = LoginNew.newLoginCommon_Y;
		close_btn_service = new short[]{
			(short)(ChargeBtn_X - 40), 0, (short)(BaseUtil.getScreenW() - ChargeBtn_X + 40),(short)(ChargeBtn_Y + 20 + BaseRes.getResHeight(10352, 0))
		};//关闭按钮所在位置和关闭按钮点击区域
		Command.newCmd(rolePageBtn[3], close_btn_service[2], close_btn_service[3]);//创建关闭按钮 
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[3], close_btn_service[0], close_btn_service[1]);//加入关闭按钮按钮
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		
	}
	
}
