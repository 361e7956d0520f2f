/*
 * Runs a two-state login screen. In STATUS_MAINMENU it shows a channel-kind field, account and
 * password inputs, a save-password checkbox, two large buttons and a grid of six small buttons. In
 * STATUS_CHOOSELIST it shows a list of the three channelKinds for login, registration or
 * management, plus a return button. initLogin, drawLogin and runLogin each dispatch on the shared
 * static status, so a state's init must run before its draw and run calls use the CommandList and
 * ItemList groups it builds. A pick in the list is written into chooseKind, which the main menu
 * then displays.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Player;
import valneRen.game.Login;
import valneRen.game.MainMenu;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.CountryPanel;
import valneRen.game.Properties;

public class DangleY {
	public static final int STATUS_MAINMENU = 0; //游戏登陆
	public static final int STATUS_CHOOSELIST = 1;

	/**游戏登陆下面一些按钮的表格*/
	static String listName = "mainMenu";
	/**
	 * Main menu command names: indexes 0-2 are the input rows, 3 the save-password checkbox, 4-5
	 * the large buttons and 6-11 the small buttons, added in that order by initMainMenuInfo; the
	 * last name is never added there.
	 */
	static String[] mainMenuCmdNames = {
			"i", "i1","i2",
			"b0", "b1", "b2", "b3","b4", "b5", "b6","b7","b8","b9"
	};

	/**
	 * Read by initLogin, drawLogin and runLogin; runMainMenu switches it to STATUS_CHOOSELIST, and
	 * runLogin or runChooseAcc switch it back.
	 */
	public static int status;
	public static String chooseKind = " ";
	/**
	 * Indexed directly by list row in drawChooseAcc and runChooseAcc, so its length must match the
	 * three items initChooseAcc adds.
	 */
	public static final String[] channelKinds = {
			"帝王号","当乐-乐乐号","当乐-用户名"
	};

	/**主菜单图片资源*/
	static final short MAINMENU_TILE_RESID = 1629;
	
	static final int LOGIN_BAK = 1622;
	public static final String loginBakImage = "loginBakImage";
	
	//画屏资源ID
	static final short RESID_BIGBUTTON_LOGIN = 1755;
	static final short RESID_BIGBUTTON_RETURN = 1762;
	static final short RESID_BIGBUTTON_CHANGESERVER = 1760;
	
	static final short RESID_ACCOUNT = 1751;
	static final short RESID_PASSWORD = 1743;
	
	static final short RESID_LASTLOGIN = 1745;	
	
	static final short RESID_SAVEPASSWORD = 1740;
	
	static final short RESID_BUTTON_REGIST = 1687;
	static final short RESID_BUTTON_SETTING = 1688;
	static final short RESID_BUTTON_ACCOUNTMANAGER = 1689;
	static final short RESID_BUTTON_HELP = 1690;
	static final short RESID_BUTTON_FORGETPASSWORD = 1691;
	static final short RESID_BUTTON_GAMECOMMUNITY = 1692;
	/**
	 * Only the first two entries are read, by the two-pass loop in initMainMenuInfo.
	 */
	static final short[] resId_bigButton ={RESID_BIGBUTTON_LOGIN, RESID_BIGBUTTON_RETURN, RESID_BIGBUTTON_CHANGESERVER};
	/**
	 * Read row by row as i*3+j and paired by index with dec_smallButton, so both arrays must keep
	 * the same order and length.
	 */
	static final short[] resId_smallButton ={
			RESID_BUTTON_REGIST, RESID_BUTTON_SETTING, RESID_BUTTON_ACCOUNTMANAGER,
			3080,
			RESID_BUTTON_HELP, 1717
	};
	static final String[] dec_smallButton = {"注册账号","游戏设置","账号管理","一键注册","游戏帮助","访问官网"};

	public static int boxW;
	public static int boxH;
	public static int boxX;
	public static int boxY;

	
	static boolean isInitBakImage = false;
	
	/**lrSpace:左右空间距离边框的宽度*/
	public static final int lrSpace = 15;
	
	/**udSpace:上下空间距离边框的高度*/
	public static final int udSpace = 15;
	
	static String account = "";
	
	static String passWord = "";
	
	static final String ACCOUNT = "account";
	
	static final String PASSWORD = "passWord";
	
	static boolean isSavePassWord = true;
	
	static int savePassWordW;
	
	static int savePassWordH;
	
	static int lastLoginW;
	
	static int lastLoginH;
	
	static int inputW;
	
	static int inputH;
	
	/**
	 * Vertical gap between main menu rows, computed in initMainMenuInfo and copied to
	 * Login.lineSpace.
	 */
	static int lineSpace;
	
	static int buttonW1;
	
	static int buttonW2;
	
	/**
	 * Selected index of the main menu group, refreshed each runMainMenu frame; drawMainMenu
	 * highlights the row that matches it.
	 */
	static int mainMenuIdx;
	private static final int SW = BaseUtil.getScreenW();
	private static final int SH = BaseUtil.getScreenH();
	private static final int buttonH1 = UtilAPI.getButtonHeight(1);
	private static final int buttonH2 = UtilAPI.getButtonHeight(2);
	private static final int buttonH3 = UtilAPI.getButtonHeight(8);
	private static final int fontHeight = BasePaint.getFontHeight();
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static int FontH = BasePaint.getFontHeight();
	/**
	 * Gaps scale from a 240x320 base: a 240-wide screen gives GAP_X 5, a 480-wide screen gives 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = SCREEN_H * 5 / 320;
	static final int FONT_H = BasePaint.getFontHeight();

	static void drawMainMenu(){
		Login.drawLoginGeneralBak(MAINMENU_TILE_RESID);
		CommandList.draw(listName, true, true);

		int idx = 0;
		// Only the first four commands get custom drawing here; the buttons are drawn by
		// CommandList.draw above.
		for(int i=0; i< 4; i++){
			int x = CommandList.getGroupCmdPosX(listName, mainMenuCmdNames[i]);
			int y = CommandList.getGroupCmdPosY(listName, mainMenuCmdNames[i]);
			int w = Command.getCmdWidth(mainMenuCmdNames[i]);
			int h = Command.getCmdHeight(mainMenuCmdNames[i]);
			if(i == 0) {
				int resID = 3321;
				// The label icon is vertically centred in the row, and the input box starts 4
				// pixels to its right.
				BaseRes.drawPng(resID, x , y + (h-BaseRes.getResHeight(resID, 0))/2, 0);
				UtilAPI.drawInput(x + BaseRes.getResWidth(resID, 0) + 4, y, w, h, chooseKind, mainMenuIdx == i);
				idx++;
			}

			if(i == 1 || i == 2) {
				int resId = RESID_ACCOUNT;
				if(i == 2) resId = RESID_PASSWORD;
				BaseRes.drawPng(resId, x , y + (h-BaseRes.getResHeight(resId, 0))/2, 0);
				// The password shows as a fixed six-asterisk mask whatever its length; an empty
				// password shows nothing.
				UtilAPI.drawInput(x + BaseRes.getResWidth(resId, 0) + 4, y, w, h, i == 1 ? account : (passWord.length() == 0 ? "" : "******"), mainMenuIdx == i);
				idx++;
			}
			if(i == 3){
				// The checkbox is placed so its bottom lines up with the row bottom; the label is
				// right-aligned within the command width.
				UtilAPI.drawCheckBox(x, y + h - BaseRes.getResHeight(1656, 0), isSavePassWord);
				BaseRes.drawPng(RESID_SAVEPASSWORD, x + w-savePassWordW, y, 0);
				// Focus frame grows 6 pixels on every side, e.g. a 100x20 row at (x,y) gets a
				// 112x32 frame at (x-6,y-6).
				if(mainMenuIdx == i){
					y -= 6;
					x -= 6;
					w += 12;
					h += 12;
					UtilAPI.drawBox(3, x, y, w, h);
				}
			}
		}
	}
	
	public static void drawLogin(){
		if(status == STATUS_MAINMENU){
			drawMainMenu();
		} else if(status == STATUS_CHOOSELIST){
			drawChooseAcc();
		}
	}

	public static void initLogin(){
		if(status ==STATUS_MAINMENU){
			initMainMenu();
		} else if(status == STATUS_CHOOSELIST){
			initChooseAcc(2);
		}
	}

	public static void setStatus(int s) {
		status = s;
	}

	/**
	 * Login.initAccontInfo must run before account and passWord are copied from Login.
	 */
	static void initMainMenu(){
		chooseKind = channelKinds[0];
		initBox();
		Login.initAccontInfo();
		account = Login.account;
		passWord = Login.passWord;
		initMainMenuInfo();
		// The saved channel kind overrides the default set above; an empty value falls back to the
		// first kind.
		chooseKind = Player.getChanelKind();
		if(chooseKind.equals(""))
			chooseKind = channelKinds[0];
	}

	/**
	 * boxW scales with screen width: SW 240 gives boxW 220 and boxX 10, SW 480 gives boxW 330 and
	 * boxX 75; the box always spans the full height.
	 */
	static void initBox(){
		boxW = 220 * (240 + SW)/480;
		boxH = SH;
		boxX = (SW - boxW)/2;
		boxY = (SH - boxH)/2;

	}

	/**
	 * Rebuilds the main menu group from scratch each call (destroy, then newCmdGroup) and resets
	 * the selection to row 0.
	 */
	static void initMainMenuInfo(){
		mainMenuIdx = 0;
		inputH = BasePaint.getFontHeight()+6;
		savePassWordW = BaseRes.getResWidth(RESID_SAVEPASSWORD, 0);
		savePassWordH = BaseRes.getResHeight(RESID_SAVEPASSWORD, 0);
		lastLoginW = BaseRes.getResWidth(RESID_LASTLOGIN, 0);
		lastLoginH = BaseRes.getResHeight(RESID_LASTLOGIN, 0);
		int space = inputH*2+savePassWordH+buttonH1*2+buttonH2*2;
		// Fixed row heights are subtracted and the remainder split into eight gaps, e.g. boxH 320,
		// inputH 18, savePassWordH 20, buttonH1 30, buttonH2 25 gives space 166 and lineSpace
		// (320-166-18-30)/8 = 13.
		lineSpace = (boxH - space -inputH-lrSpace*2)/(8);
		Login.lineSpace = lineSpace;
		// Input width leaves room for the label icon plus its 4-pixel gap inside the padded box.
		inputW = boxW - lrSpace*2 -(BaseRes.getResWidth(RESID_ACCOUNT, 0)+4);
		int limitX = udSpace;
		limitX +=boxX;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		int limitY = lrSpace+boxY;
		int offX = 0, offY = 0;

		Command.newCmd(mainMenuCmdNames[0], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[0], limitX+offX, limitY+offY); offY +=inputH+lineSpace;

		Command.newCmd(mainMenuCmdNames[1], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[1], limitX+offX, limitY+offY); offY +=inputH+lineSpace;

		Command.newCmd(mainMenuCmdNames[2], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[2], limitX+offX, limitY+offY); offY +=inputH+lineSpace;

		Command.newCmd(mainMenuCmdNames[3], savePassWordW+lrSpace*2, lastLoginH);
		// Checkbox row is centred, e.g. boxW 220 and savePassWordW 50 give an x offset of
		// (220-30-100)/2 = 45 from limitX.
		CommandList.addGroupCmd(listName, mainMenuCmdNames[3], (boxW -lrSpace*2 - savePassWordW*2)/2+limitX+offX, limitY+offY); offY +=savePassWordH+lineSpace;

		// Both large buttons share this width and are centred horizontally.
		int bw = BaseRes.getResWidth(RESID_BIGBUTTON_CHANGESERVER,0) + 10;
		for(int i = 0, s = 4; i < 2; ++i, ++s){
			Command.newCmd(mainMenuCmdNames[s], 1, resId_bigButton[i], resId_bigButton[i], null, bw);
			CommandList.addGroupCmd(listName, mainMenuCmdNames[s], limitX+offX + (boxW-lrSpace*2-bw)/2, limitY + offY); offY +=buttonH1+lineSpace;
		}
		offY +=lineSpace+7;

		// Three small buttons per row, e.g. boxW 220 gives bw 67 at x offsets -6, 61 and 128.
		bw = (boxW-18)/3;
		for(int i = 0, s = 6; i < 2; ++i){
			for(int j = 0; j < 3 ; ++ j, ++s){
				Command.newCmd(mainMenuCmdNames[s],2,resId_smallButton[i*3+j],resId_smallButton[i*3+j],dec_smallButton[i*3+j], bw);
				CommandList.addGroupCmd(listName, mainMenuCmdNames[s], limitX+offX-6+bw*j, limitY + offY);
			}
			offY +=buttonH2+lineSpace;
		}
	}

	/**
	 * State to return to after the choose list; -1 until set. runChooseAcc copies it into status
	 * when a login channel is picked.
	 */
	static int tempstatus = -1;

	public static void setTempStatus(int s) {
		tempstatus = s;
	}

	static int getTempStatus() {
		return tempstatus;
	}

	/**
	 * The local status shadows the field; runMainMenu always returns -1, so this returns -1 except
	 * that a 0 from runChooseAcc first sends the screen back to the main menu.
	 */
	public static int runLogin(){
		int status = -1;
		if(DangleY.status == STATUS_MAINMENU){
			status = runMainMenu();
		} else {
			if(DangleY.status == STATUS_CHOOSELIST && runChooseAcc() == 0)
				DangleY.status = STATUS_MAINMENU;
		}
		return status;
	}

	//游戏登陆
	static int runMainMenu() {
		// An empty result leaves the stored account untouched; only non-empty text replaces it and
		// is pushed to Login.
		String text = BaseInput.getText(ACCOUNT);
		if(!text.equals("")){
			account = text;
			Login.setAccount(text);
		}
		text = BaseInput.getText(PASSWORD);
		if(!text.equals("")){
			passWord = text;
			Login.setPassword(passWord);
		}
		String cmd;
		byte idx;

		// These two keys jump the selection straight to b6 (index 9) or b8 (index 11).
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(listName, "b6");
			BaseInput.clearState();
		} else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(listName, "b8");
			BaseInput.clearState();
		}


		idx = CommandList.getSelectIdx(listName);
		// Any of these fourteen keys clears input state; on the first two rows it also resets the
		// button selection.
		if( BaseInput.isSingleKeyPressed(8192)
				|| BaseInput.isSingleKeyPressed(16)
				|| BaseInput.isSingleKeyPressed(32)
				|| BaseInput.isSingleKeyPressed(64)
				|| BaseInput.isSingleKeyPressed(128)
				|| BaseInput.isSingleKeyPressed(256)
				|| BaseInput.isSingleKeyPressed(512)
				|| BaseInput.isSingleKeyPressed(1024)
				|| BaseInput.isSingleKeyPressed(2048)
				|| BaseInput.isSingleKeyPressed(4096)
				|| BaseInput.isSingleKeyPressed(16384)
				|| BaseInput.isSingleKeyPressed(32768)
				|| BaseInput.isSingleKeyPressed(4)
				|| BaseInput.isSingleKeyPressed(8)
				) {
			if(idx == 0 || idx == 1){
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else {
				BaseInput.clearState();
			}
		}
		cmd = CommandList.run(listName, 3);
		mainMenuIdx = CommandList.getSelectIdx(listName);

		// A command name ending in "2" is handled as activation; the branches follow the add order
		// in initMainMenuInfo, so reordering commands there changes which action runs.
		if(cmd!= null && cmd.endsWith("2")){
			if(mainMenuIdx == 1) {
				BaseInput.showText(ACCOUNT, "账号", account, 0,3, 16, 3, false);
			} else if(mainMenuIdx == 2) {
				BaseInput.showText(PASSWORD, "密码", passWord, 0, 6,  20, 3, true);
			} else if(mainMenuIdx == 3) {
				isSavePassWord = !isSavePassWord;
			} else if(mainMenuIdx == 4) {
				Login.passportLogin();
			} else if(mainMenuIdx == 5) {
				PageMain.setStatus(2);
				MainMenu.init();
			}
			else if(mainMenuIdx == 6) {
				// Opens the list in registration mode.
				initChooseAcc(1);
				status = STATUS_CHOOSELIST;
				Login.setTempStatus(0);
			}
			else if(mainMenuIdx == 7) {
				Login.setTempStatus(0);
				setTempStatus(STATUS_MAINMENU);
				Login.initGameSet();
			}
			else if(mainMenuIdx == 8) {
				initChooseAcc(2);
				status = STATUS_CHOOSELIST;
				setTempStatus(STATUS_MAINMENU);
			}
			else if(mainMenuIdx == 9) {
				UtilAPI.initComTip("功能暂未开放");
			} else if(mainMenuIdx == 10) { //游戏帮助
				Login.setTempStatus(0);
				setTempStatus(STATUS_MAINMENU);
				Login.status = 20;
				CountryPanel.showIllustration(Login.helpinfo);
			} else if(mainMenuIdx == 11) { //官网
				// Channels whose number starts with this prefix only get a tip instead of the exit
				// prompt.
				if(Properties.getChannelNum().startsWith("000036"))
					UtilAPI.initComTip("功能暂未开放");
				else {
					UtilAPI.initComBigTip("是否前往官网并退出游戏", 0);
					Login.status = 48;
					setTempStatus(STATUS_MAINMENU);
				}
			} else if(mainMenuIdx == 0) {
				// The channel-kind row opens the list in login mode; picking a row restores status
				// from tempstatus, back to this menu.
				initChooseAcc(0);
				status = STATUS_CHOOSELIST;
				setTempStatus(STATUS_MAINMENU);
			}


		}
		// Always -1; actions take effect through state changes, not the return value.
		return -1;
	}

	static short BOX_W;
	static short BOX_H;
	/**
	 * 0 means the item list has focus, 1 means the command row (return button) has focus.
	 */
	static int ChooseIdx = 0;
	static int ChooseStatus;		//0:登陆，1：注册，2：管理
	static String ChooseAccList = "chooseacclist";
	static int BH = UtilAPI.getButtonHeight(8);
	/**
	 * With a 240-wide screen GAP_X is 5, so BW is 50.
	 */
	static int BW = GAP_X * 2 + 40;

	static void drawChooseAcc(){
		//画图
		Login.drawLoginGeneralBak(MAINMENU_TILE_RESID);
		// The panel resource differs per mode: login, registration or management.
		if(ChooseStatus == 0) {
			UIHandler.drawComSecondUI((short) 3322);
		} else if(ChooseStatus == 1) {
			UIHandler.drawComSecondUI((short) 3323);
		} else if(ChooseStatus == 2) {
			UIHandler.drawComSecondUI((short) 3324);
		}
		CommandList.draw(ChooseAccList, ChooseIdx == 1, false);
		short listX = ItemList.getPosInfo(ChooseAccList)[0];
		short listY = ItemList.getPosInfo(ChooseAccList)[1];
		short listW = ItemList.getPosInfo(ChooseAccList)[2];
		short listH = ItemList.getPosInfo(ChooseAccList)[3];

		// With no items only a placeholder box and waiting text are drawn.
		if(ItemList.getItemNum(ChooseAccList) <= 0) {
			UtilAPI.drawBox(5, listX, listY, listW, listH);
			UtilAPI.drawStokeText("数据请求中......", listX+5, listY+10, 0x7ef8c3, 0x000000,0);
		} else {
			int buttonW = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 20;
			UtilAPI.drawButton(listX, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH - BH/2, 10, buttonW, "", false);
			ItemList.drawScroll(ChooseAccList,listX+listW,listY, listH);
			// Item height is the content height split evenly minus 3, e.g. 129 over 3 items gives
			// 40.
			int h = ItemList.getPosInfo(ChooseAccList)[5] / ItemList.getItemNum(ChooseAccList)-3;
			short py = ItemList.getPosInfo(ChooseAccList)[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY-3, listW, listH);
			for (int i = 0; i < ItemList.getItemNum(ChooseAccList); i++) {
				int itemPosY = ItemList.getItemPos(ChooseAccList, i);
				// Rows entirely above the scroll offset py or below the list height are skipped.
				if(itemPosY + h - py <= 0 || itemPosY - py > listH) continue;
				boolean focus = (ItemList.getSelectIdx(ChooseAccList) == i)&&(ChooseIdx == 0);
				UtilAPI.drawBox(5, listX, listY + itemPosY - py, listW, h);

				if(ChooseStatus == 0) {
					BasePaint.drawString(channelKinds[i] + "登陆", listX+5, listY + itemPosY -py  +(h - FontH)/2, 0x00000000);
				} else if(ChooseStatus == 1) {
					BasePaint.drawString(channelKinds[i] + "注册" , listX+5, listY + itemPosY -py +(h - FontH)/2, 0x00000000);
				} else if(ChooseStatus == 2) {
					BasePaint.drawString(channelKinds[i] + "管理" , listX+5, listY + itemPosY - py +(h - FontH)/2, 0x00000000);
				}

				if(focus) {
					UtilAPI.drawBox(3, listX - 2, listY + itemPosY - 3 - py, listW + 4, h + 6);
				}
			}
			// Restores the clip saved before the list was drawn.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Rebuilds the return command and the three-item list for the given mode and puts focus on the
	 * first list row.
	 */
	static void initChooseAcc(int status){//0 登陆，1 注册, 2 管理
		ChooseStatus = status;
		BOX_W = (short) (UtilAPI.ComSecondUI_W - 15);
		BOX_H = (short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - BH);
		CommandList.destroy(ChooseAccList, true);

		int dOffX = 5;
		int dOffY = 5;
		int resid = 2547;
		Command.newCmd("chooseReturn", 8, resid, resid, "", BW);
		if(CommandList.newCmdGroup(ChooseAccList) == 0){
			// The return button sits in the bottom-right corner of the panel, inset 5 pixels.
			CommandList.addGroupCmd(ChooseAccList, "chooseReturn", UtilAPI.ComSecondUI_X +UtilAPI.ComSecondUI_W-dOffX-BW, UtilAPI.ComSecondUI_Y+UtilAPI.ComSecondUI_H-dOffY-BH);
		}

		ItemList.destroy(ChooseAccList);
		int dh = FontH;
		// Rows are at least 40 pixels tall even with a smaller font.
		if(dh < 40) dh = 40;
		short[] rect = {(short) (UtilAPI.ComSecondUI_X+dOffX), (short) (UtilAPI.ComSecondUI_CONTENT_Y+dOffY), BOX_W, (short) (BOX_H-dOffY)};
		// Items are added only when newItemList returns 0.
		if(ItemList.newItemList(ChooseAccList, rect) == 0) {
			for (int i = 0; i < 3; i++) {
				ItemList.addItem(ChooseAccList,dh);
			}
		}
		ChooseIdx = 0;

		ItemList.setFocus(ChooseAccList,0);
	}

	/**
	 * Returns 0 only when the return button is activated outside management mode with
	 * Login.tempstatus 38; every other path returns -1.
	 */
	static int runChooseAcc() {
		int ret = 0;
		String listId = ChooseAccList;
		boolean cmdIsDouble = false;

		int index = UtilAPI.runButtonSelect();
		// Captured before this frame's navigation, so an activation acts on the row selected at
		// frame start.
		int listIdx = ItemList.getSelectIdx(listId);
		byte cmdIdx = CommandList.getSelectIdx(listId);
		String s;

		if(index == 0) {	//处理区域0,1
			if(ChooseIdx == 1) {
				//到了第一个
					if(CommandList.getSelectIdx(listId)==0 && (BaseInput.isSingleKeyPressed(1))) {
						ChooseIdx = 0;
						BaseInput.clearState();
					}
			}

			// This key jumps focus to the last command and ends the frame.
			if(BaseInput.isSingleKeyPressed(262144)) {
				ChooseIdx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(listId, CommandList.getCmdNum(listId)-1);//焦点移动到下，
				BaseInput.clearState();
				return -1;
			}

			// The focused area runs with scroll status 3 and the other with 2.
			int scrollStatus = ChooseIdx == 1 ? 3 : 2;
			s = CommandList.run(listId, scrollStatus);
			// A name ending in "2" marks activation; ending in "1" moves focus to the commands.
			if(s.endsWith("2")){
				BaseInput.clearState();
				cmdIsDouble = true;
			} else if(s.endsWith("1")) {
				ChooseIdx = 1;
				BaseInput.clearState();
				return -1;
			}
			if(ItemList.getItemNum(listId) <= 0 && ChooseIdx == 0) {
				ChooseIdx = 1;
			} else {
				scrollStatus = ChooseIdx == 0 ? 3 : 2;
				int itemRet = ItemList.runItemList(listId, scrollStatus);
				// Moving past the last item hands focus to the commands; -100 or less returns it
				// to the list, and 10000 or more is treated as activation.
				if(itemRet == ItemList.getItemNum(listId) && ChooseIdx == 0) {
					ChooseIdx = 1;
				} else if(itemRet <= -100) {
					ChooseIdx = 0;
				}
				else if(itemRet >= 10000) {
					ChooseIdx = 0;
					cmdIsDouble = true;
					BaseInput.clearState();
				}
			}
		}

		if(index == 2 || cmdIsDouble) {
			if(ChooseIdx == 0) {
				// The picked kind is saved before the mode decides what happens next.
				chooseKind = channelKinds[listIdx];
				if(ChooseStatus == 0) {
					status = getTempStatus();
				} else if(ChooseStatus == 1) {
					if(listIdx == 0) {
						Login.initRegist();
					} else {
						UtilAPI.initComTip("暂未开放");
					}
				} else if(ChooseStatus == 2) {
					if(listIdx == 0) {
						// Keeps Login's temp status at 38 so the account manager returns to that
						// state.
						if(Login.tempstatus == 38) {
							Login.setTempStatus(38);
							Login.initAccountManager();
						} else {
							Login.setTempStatus(0);
							setTempStatus(STATUS_MAINMENU);
							Login.initAccountManager();
						}
					} else {
						UtilAPI.initComTip("功能暂未开放");
					}
				}
			} else if(ChooseIdx == 1) {
				if(cmdIdx == 0) { //returnBtn
					// In management mode from state 38, Login.status is restored from Login's temp
					// status instead of returning 0.
					if(ChooseStatus == 2 && Login.tempstatus == 38) {
						Login.status = Login.getTempStatus();
					} else return ret;
				}
			}
		}
		return -1;
	}

}
