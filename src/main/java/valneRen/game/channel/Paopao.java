/*
 * Runs a channel-specific login screen with a registration dialog, plus a recharge screen whose
 * captcha image is fetched over HTTP. All state lives in static fields shared by three kinds of
 * method: init methods build command lists and info panels and reset the state, run methods handle
 * input once per frame and return result codes, and draw methods render from the same fields. The
 * status field decides whether drawLogin and runLogin route to the main menu or the registration
 * dialog. The captcha works in two steps: flushCodeImage queues a URL, and runFlushCodeImage sends
 * it while isBusy is false and installs the image when the response arrives.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.Player;
import valneRen.game.Login;
import valneRen.game.MainMenu;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

/**
 * 泡泡渠道登录、注册和充值界面处理类
 */
public class Paopao {	
	
	/* 状态常量定义 */
	static final int STATUS_MAINMENU = 0;
	/**
	 * initRegist sets this status, and runLogin switches back to STATUS_MAINMENU once runRegist
	 * returns 0.
	 */
	static final int STATUS_REGIST = 1;
	/* 参数定义 */	
	private final static int buttonH1 = UtilAPI.getButtonHeight(1);
	private final static int buttonH2 = UtilAPI.getButtonHeight(2);
	/**
	 * Read once at class initialization, so later layout code uses these cached metrics.
	 */
	static final int FONT_H = BasePaint.getFontHeight();
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	
	/*资源常量定义*/
	static final short MAINMENU_TILE_RESID = 1629;
	/**
	 * The button loop in initMainMenuInfo reads only the first two entries.
	 */
	static final short[] resId_bigButton = {1755, 1762, 1760};
	static final short[] resId_smallButton = {1687, 1688, 1690};
	/**
	 * Matched by index to resId_smallButton; these are the captions of the three small buttons.
	 */
	static final String[] dec_smallButton = {"注册账号", "游戏设置", "游戏帮助"};
	
	/* 主菜单参数定义 */	
	static int status = STATUS_MAINMENU;
	/* 参数定义 */	
	static String account  = "";
	static String passWord = "";
	static boolean isSavePassWord = true;
	static String listName  = "mainMenu";
	/**
	 * Order matters: 0–1 are the input boxes, 2 is the save-password checkbox, 3–4 are the big
	 * buttons and 5–7 the small ones. runMainMenu dispatches on the selection index in this same
	 * order, which is the order initMainMenuInfo adds them.
	 */
	static String[] mainMenuCmdNames = {"i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5"};
	static int mainMenuIdx = 0;
	static int inputW, inputH, lineSpace;	
	static int savePassWordW, savePassWordH, lastLoginW, lastLoginH;
	static int buttonW1, buttonW2;
	final static short RESID_BIGBUTTON_LOGIN = 1755;
	final static short RESID_BIGBUTTON_RETURN = 1762;
	final static short RESID_BIGBUTTON_CHANGESERVER = 1760;
	final static short RESID_PASSWORD = 1743;
	final static short RESID_ACCOUNT = 1751;
	final static short RESID_SAVEPASSWORD = 1740;
	final static short RESID_LASTLOGIN = 1745;
	final static short RESID_BUTTON_REGIST = 1687;
	final static short RESID_BUTTON_SETTING = 1688;
	final static short RESID_BUTTON_HELP = 1690;	
	final static short RESID_BUTTON_ACCOUNTMANAGER = 1689;
	final static short RESID_BUTTON_FORGETPASSWORD = 1691;
	final static short RESID_BUTTON_GAMECOMMUNITY = 1692;
	/**
	 * Keys for BaseInput text entry; showText and getText must use the same key to get the typed
	 * text back.
	 */
	final static String ACCOUNT = "account";
	final static String PASSWORD = "passWord";
	/**
	 * One HTTP channel name, shared by the captcha request and closeHttp.
	 */
	final static String httpName = "ppHttp";
	final static String REGIST_CMDLIST = "registCmdList";
	final static String REGIST_INFOPANEL = "registInfoPanel";
	final static String PAODOU_INPUT_NAME = "ppInput";
	final static String CODE_INPUT_NAME = "codeInput";
	final static String PPID_PNG_NAME = "ppID.png";
	final static String PPPW_PNG_NAME = "ppPW.png";
	
	/* 注册界面参数定义 */	
	static int panelW, panelH, panelX, panelY;
	
	/**
	 * isDrawAlpha is a one-shot flag: set by initRegist and cleared on the first drawRegist, so
	 * the dimming rectangle is painted once. isBusy stays true while a captcha request is in
	 * flight and blocks queuing or sending another.
	 */
	static boolean isDrawAlpha, isBusy;
	final static String registDec = 
		"尊敬的玩家您好，注册账号需要发送一条短信，获取随机密码。此短信只收取0.1元信息费，无任何附加费用。" +
		"点击确定发送短信，发送后请查看手机收件箱。您会收到一下信息：" +
		"您的PP社区ID：XXXXXX，密码：XXXX，凭此社区ID和密码可登陆游戏和portal.example所有网站。客服电话：010-00000000。";
	/**
	 * 0 gives focus to the scrolling text panel, 1 to the buttons.
	 */
	static int registIdx;
	
	/*充值界面参数定义*/	
	final static String INFO_PANEL_NAME = "chargeInfo";
	static int passageIdx;
	static String passageName, passageDec;
	/**
	 * 0 gives focus to the info panel, 1 to the command list; draw and run methods pick their
	 * modes from it.
	 */
	static int chargeInfo_Idx;
	static int BOX_W, BOX_H, infoPanel_H;	
	
	/*充值界面输入*/
	static String paodouNum = "";
	static String code = "";
	/**
	 * Height and fixed width of the refresh, pay and return buttons, also used to place the bottom
	 * row.
	 */
	static int BH = UtilAPI.getButtonHeight(8);
	static int BW = 60;
	
	
	/*验证码*/
	static String codeImageName = "codeImage";
	/**
	 * A non-null url is a queued captcha request not yet sent. timestamp holds the seconds value
	 * built into that URL; getAccount returns it.
	 */
	static String url;
	static long timestamp;
		
	//关闭Http连接
	static void closeHttp() {
		BaseIO.closeHttp(httpName);
	}
	
	//绘制界面
	public static void drawLogin() {
		// Unknown status values draw nothing.
		if (status == STATUS_MAINMENU) {
			drawMainMenu();
		} //if
		else if (status == STATUS_REGIST) {
			drawRegist();
		}
	}
	
	//绘制登录主菜单界面
	public static void drawMainMenu() {
		// After the list draws itself, the first three cells get extra visuals at the positions
		// the list holds. The buttons need no extra work here, which is why the loop stops at 3.
		int groupCmdX, groupCmdY;
		int cmdW, cmdH;
		int inputCount = 0;
		
		/* 绘制主菜单背景 */
		Login.drawLoginGeneralBak(MAINMENU_TILE_RESID);
		
		/* 绘制命令列表 */
		CommandList.draw(listName, true, false);		
		
		for(int i = 0; i < 3; i++) {
			groupCmdX = CommandList.getGroupCmdPosX(listName, mainMenuCmdNames[i]);
			groupCmdY = CommandList.getGroupCmdPosY(listName, mainMenuCmdNames[i]);
			cmdW = Command.getCmdWidth(mainMenuCmdNames[i]);
			cmdH = Command.getCmdHeight(mainMenuCmdNames[i]);
			/* 绘制输入框 */
			if(i == 0 || i == 1) {
				// Label image on the left, centred vertically in the cell: a 22 px cell with a 16
				// px image is drawn 3 px down.
				String png = (i == 0) ? PPID_PNG_NAME : PPPW_PNG_NAME;
				int outWidth = BasePaint.getImageWidth(png);
				BasePaint.drawImage(png,
						groupCmdX,
						groupCmdY + (cmdH - BasePaint.getImageHeight(png))/2,
						0, 0);
				// The input starts after the label plus a 4 px gap, matching the width taken off
				// inputW. Any non-empty password shows as exactly six asterisks.
				UtilAPI.drawInput(
						groupCmdX + outWidth + 4,
						groupCmdY, cmdW, cmdH,
						i == 0 ? account : passWord.length() == 0 ? "" : "******",
						mainMenuIdx == i);
				inputCount++;
			}
			if (i == 2) {
				// The checkbox's bottom edge lines up with the bottom of the cell.
				UtilAPI.drawCheckBox(groupCmdX, groupCmdY + cmdH - BaseRes.getResHeight(1656, 0), isSavePassWord);
				BaseRes.drawPng(RESID_SAVEPASSWORD, groupCmdX + cmdW - savePassWordW, groupCmdY, 0);
				// The focus frame grows 6 px on each side. cmdW and cmdH are reassigned at the top
				// of each pass, so changing them here does not carry over.
				if (mainMenuIdx == i) {
					/* 绘制选中框 */
					groupCmdY -= 6;
					cmdW += 2 * 6;
					cmdH += 2 * 6;
					UtilAPI.drawBox(3, groupCmdX - 6, groupCmdY, cmdW, cmdH);
				}
			}	
		}
	}
	
	
	/**
	 * Overwrites any text already typed with the stored account and password.
	 */
	static void initAccontInfo() {
		/* 加载用户名密码 */
		Player.loadAccount();
		account = Player.getAccount();
		passWord = Player.getPassword();
	}
	
	//初始化登录主界面
	public static void initLogin() {
		initMainMenu();
	}
	
	//初始化登录主菜单
	public static void initMainMenu() {
		// Credentials are loaded before the layout is built; status is reset so a return from
		// registration shows the menu.
		status = STATUS_MAINMENU;
		/* 加载用户名密码 */
		initAccontInfo();
		initMainMenuInfo();
	}
	
	//初始化登录主菜单的命令列表
	static void initMainMenuInfo() {
		/* 初始化主菜单参数 */
		int cmdH, cmdSpace, i, x;
		int groupCmdX, groupCmdY;
		mainMenuIdx = 0;		
		/* 加载必要的资源图片 */
		BasePaint.newImage(PPID_PNG_NAME);
		BasePaint.newImage(PPPW_PNG_NAME);
		
		// Font height plus 3 px padding above and below.
		inputH = BasePaint.getFontHeight() + 3 * 2;
		savePassWordW = BaseRes.getResWidth(RESID_SAVEPASSWORD, 0);
		savePassWordH = BaseRes.getResHeight(RESID_SAVEPASSWORD, 0);
		lastLoginW = BaseRes.getResWidth(RESID_LASTLOGIN, 0);
		lastLoginH = BaseRes.getResHeight(RESID_LASTLOGIN, 0);
		
		/* 开始配置命令列表 */
		cmdH = (inputH) * 2 + savePassWordH + buttonH1 * 2 + buttonH2;
		// Free height, less 15 px margins, split into 9 gaps. With boxH 300 and cmdH 200:
		// (300-200-30)/9 = 7. If the content is taller than the box, the gap goes negative.
		cmdSpace = (Login.boxH - cmdH - 2 * 15) / 9;
		lineSpace = cmdSpace;
		
		// Box width minus both margins and the label image plus its 4 px gap, so label and input
		// together fill the row.
		inputW = (Login.boxW - 2 * 15 - (BasePaint.getImageWidth(PPID_PNG_NAME) + 4));
		
		groupCmdX = Login.boxX + 15;
		groupCmdY = Login.boxY + cmdSpace + 15;
		// Destroying first keeps a repeated init from stacking duplicate commands in the group.
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);			
		
		// 添加账号输入框
		Command.newCmd(mainMenuCmdNames[0], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[0], groupCmdX, groupCmdY);
		
		groupCmdX = Login.boxX + 15;
		groupCmdY += inputH + cmdSpace;
		Command.newCmd(mainMenuCmdNames[1], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[1], groupCmdX, groupCmdY);
		
		// The checkbox cell is centred as if it were twice savePassWordW wide.
		groupCmdX = (Login.boxW - 2 * 15 - savePassWordW * 2) / 2 + Login.boxX + 15;
		groupCmdY += inputH + cmdSpace;
		Command.newCmd(mainMenuCmdNames[2], savePassWordW + 30, lastLoginH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[2], groupCmdX, groupCmdY);
		
		// Both big buttons take the change-server image width plus 10 and are centred.
		int bigButtonW = BaseRes.getResWidth(RESID_BIGBUTTON_CHANGESERVER, 0) + 10;
		groupCmdX = (Login.boxW - 2 * 15 - bigButtonW) / 2 + Login.boxX + 15;
		groupCmdY += savePassWordH + cmdSpace;
		// i walks the resource array from 0 while x walks command names from 3.
		for (i = 0, x = 3; i < 2; i++, x++) {
			Command.newCmd(mainMenuCmdNames[x], 1, resId_bigButton[i], resId_bigButton[i], null, bigButtonW);
			CommandList.addGroupCmd(listName, mainMenuCmdNames[x], groupCmdX, groupCmdY);
			groupCmdY += buttonH1 + cmdSpace;			
		}
		
		groupCmdX = Login.boxX + 15;
		groupCmdY += cmdSpace + 2 + 5;
		// Three equal cells side by side; boxW 240 gives (240-27)/3 = 71 px each.
		int width = (Login.boxW - 27) / 3;
		for (i = 0, x = 5; i < 3; i++, x++) {
			Command.newCmd(mainMenuCmdNames[x], 2, resId_smallButton[i], resId_smallButton[i], dec_smallButton[i], width);
			CommandList.addGroupCmd(listName, mainMenuCmdNames[x], groupCmdX + width * i, groupCmdY);
		}
	}
	
	
	/*--------------------- 充值界面 ---------------------*/
	/**
	* 绘制充值界面
	*/
	public static void drawRecharge() {
		// Draws the frame, the command list, the clipped scrolling channel intro, the two input
		// rows and the captcha.
		int x = UtilAPI.getComSecondUI_X();
		int y = UtilAPI.getComSecondUI_CONTENT_Y();
		// 绘制通用UI
		UIHandler.drawComSecondUI((short)3075);
		
		/*绘制充值说明和充值界面分割线*/
		UtilAPI.drawBox(5, x+5, y+5, BOX_W, BOX_H);
		
		/*绘制命令列表*/
		CommandList.draw(INFO_PANEL_NAME, chargeInfo_Idx == 1, true);
		
		/*绘制充值渠道简介*/
		x += 10;
		y += 5;
		InfoPanel.drawScroll(INFO_PANEL_NAME, x + BOX_W - 15, y + 2, (infoPanel_H - 7));
		// The clip is saved here and restored after the intro; without the restore, later drawing
		// would stay clipped to the panel.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(x, y + 5, BOX_W - 10, (infoPanel_H-5));
		
		// Element 5 acts as the scroll offset: it is subtracted from every y of the scrolled
		// content.
		short offY = InfoPanel.getPosInfo(INFO_PANEL_NAME)[5];
		// The returned width and height place the channel name to the right of the image,
		// bottom-aligned with it, and start the description below it.
		int[] imageWH_Arr = Recharge.drawChannelImage(passageIdx, x, y + 5 - offY);
		int imageW = imageWH_Arr[0];
		int imageH = imageWH_Arr[1];
		/*绘制充值渠道名称*/
		UtilAPI.drawString(passageName, x + 5 + imageW, y + 5 + imageH - FONT_H - offY, 
								0, 0x7EF8C3);
		/* 绘制通道简介*/
		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(
				passageDec, x, y + 5 + imageH - offY, x, y + 5, BOX_W - 10, 
				(infoPanel_H - 5));
		
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		UtilAPI.drawButton(x, y + infoPanel_H, 10, BOX_W-10, "", false);
		
		int cmdW = Command.getCmdWidth(PAODOU_INPUT_NAME);
		// Same formula as initRecharge's cmdSpace, so these labels line up with the command
		// positions stored there.
		int cmdSpace = (BOX_H - 75 - infoPanel_H - 10) / 4;
		
		// Each row is 25 px tall, and the text is centred with (25 - FONT_H)/2.
		y += infoPanel_H + cmdSpace + 5;
		int cmdX = CommandList.getGroupCmdPosX(INFO_PANEL_NAME, PAODOU_INPUT_NAME);
		//绘制Input名字
		UtilAPI.drawString("泡豆：", 
				x + 10, y + (25 - FONT_H)/2, 0, 0xCCCCCC);
		
		UtilAPI.drawStringInLine(paodouNum, 
				cmdX+5, y + (25 - FONT_H)/2, cmdW, 0xFF0000);
		
		y += cmdSpace + 25;
		cmdX = CommandList.getGroupCmdPosX(INFO_PANEL_NAME, CODE_INPUT_NAME);
		
		//绘制Input名字
		UtilAPI.drawString("验证码：", 
				x + 10, y+(25 - FONT_H)/2, 0, 0xCCCCCC);

		UtilAPI.drawStringInLine((code), 
				cmdX + 5, y + (25-FONT_H)/2, cmdW, 0xFF0000);
		
		// The captcha is drawn on the refresh button's row, at the input's x. When drawImage
		// returns false, a sprite is created and played there instead.
		int cmdY = CommandList.getGroupCmdPosY(INFO_PANEL_NAME, "code_refresh");
		if (!BasePaint.drawImage(
				codeImageName, cmdX + 5, cmdY + (BH - BasePaint.getImageHeight(codeImageName))/2, 0, 0)) {
			if (BaseRes.newSprite("chargeGlass", (short)3030, cmdX, offY, false) != 1){
				BaseRes.playSprite("chargeGlass", 0, -1);
				BaseRes.moveSprite("chargeGlass", cmdX + 5 + 30, cmdY + BH / 2);
				BaseRes.runSprite("chargeGlass");
				BaseRes.drawSprite("chargeGlass", 0);
			}
		}
	}
	
	
	/*--------------------- 注册界面 ---------------------*/
	//绘制注册界面
	public static void drawRegist() {
		// Dims the screen once, then draws the panel, the text frame, the buttons, the scrolled
		// text and the scroll bar.
		short[] arr;
		/**
		 * 遮挡在原界面的dialog
		 */
		if (isDrawAlpha) {
			isDrawAlpha = false;
			BasePaint.fillAlphaRect(0x1A2A02, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		
		UtilAPI.drawBox(4, panelX, panelY, panelW, panelH);
		
		arr = InfoPanel.getPosInfo(REGIST_INFOPANEL);
		UtilAPI.drawBox(5, arr[0], arr[1], arr[2], arr[3]);
		
		CommandList.draw(REGIST_CMDLIST, registIdx == 1, registIdx == 1);
		
		BasePaint.setColor(0x7EF8C3);
		// The text's y moves up by the scroll offset arr[5], while the clip rectangle stays at the
		// frame.
		BasePaint.drawStringRect(registDec, arr[0] + 3, arr[1] + 3 - arr[5], arr[0] + 3, arr[1] + 3,
								arr[2] - 13, arr[3] - 6);
		
		InfoPanel.drawScroll(REGIST_INFOPANEL, arr[0] + arr[2] - 9, arr[1] + 3, arr[3] - 6);
	}
	
	/**
	 * 初始化注册界面
	 */
	public static void initRegist() {
		// Fixed 240×240 panel centred on screen; on 320×480 it lands at (40,120).
		status = STATUS_REGIST;
		
		panelW = 240;
		panelH = 240;
		panelX = (SCREEN_W - panelW) / 2;
		panelY = (SCREEN_H - panelH) / 2;
		
		int buttonH = UtilAPI.getButtonHeight(8);
		
		InfoPanel.destroy(REGIST_INFOPANEL);
		// The text panel leaves room at the bottom for the button row.
		InfoPanel.newInfoPanel(REGIST_INFOPANEL, panelX + 5, panelY + 5, panelW - 10, panelH - 10 - buttonH);
		// Measures the full wrapped text and sets it, plus 10 px, as the scroll size, so scrolling
		// reaches the last line.
		int height = UtilAPI.getStringInRectHeight(registDec, panelW - 8 - 5);
		InfoPanel.setSize(REGIST_INFOPANEL, panelW - 10 - 3, height + 10);
		
		CommandList.destroy(REGIST_CMDLIST, true);
		CommandList.newCmdGroup(REGIST_CMDLIST);
		Command.newCmd("ppRegistSure", 8, 2570, 2570, "确定", 55);
		Command.newCmd("ppRegistReturn", 8, 2547, 2547, "返回", 55);
		
		int cmdY = panelY + panelH - 5 - buttonH;
		CommandList.addGroupCmd(REGIST_CMDLIST, "ppRegistSure", panelX + 5, cmdY);
		CommandList.addGroupCmd(REGIST_CMDLIST, "ppRegistReturn", panelX + panelW - 5 - 55, cmdY);
		// Starts on the second button; confirming it in runRegist closes the dialog without
		// sending the SMS.
		CommandList.setSelectIdx(REGIST_CMDLIST, 1);
		registIdx = 1;
		
		isDrawAlpha = true;
	}
	
	/*--------------------- 充值界面 ---------------------*/
	/**
	 * 初始化充值界面
	 * @param passageIdx 渠道下标
	 * @param passageName 渠道名称
	 * @param passageDec 通道描述
	 */
	public static void initRecharge(int passageIdx, String passageName, String passageDec) {		
		// The parameters shadow the fields, hence the class-qualified assignments.
		Paopao.passageIdx = passageIdx;
		Paopao.passageName = passageName;
		Paopao.passageDec = passageDec;
		BOX_W = UtilAPI.getComSecondUI_W() - 10;
		BOX_H = UtilAPI.getComSecondUI_CONTENT_H() - 15 - BH;
		int height = UtilAPI.getStringInRectHeight(Paopao.passageDec, BOX_W - 5 - 10);
		// A 48 px image area, the text and 5 px. If that leaves under 85 px for the inputs, it is
		// cut: BOX_H 300 with 200 px of text gives 253, which becomes 215.
		infoPanel_H = 48 + height + 5;
		
		if (BOX_H - infoPanel_H < 85) {
			infoPanel_H = BOX_H - 85;
		}
		InfoPanel.destroy(INFO_PANEL_NAME);
		InfoPanel.newInfoPanel(INFO_PANEL_NAME, 
				new short[]{(short)(UtilAPI.getComSecondUI_X() + 10), 
					(short)(UtilAPI.getComSecondUI_CONTENT_Y() + 10), 
					(short)(BOX_W - 5 - 10), (short)infoPanel_H});
		InfoPanel.setSize(INFO_PANEL_NAME, BOX_W - 15, height + 48 + 10);
		
		String[] cmdNames = {PAODOU_INPUT_NAME, CODE_INPUT_NAME,"code_refresh", "chargeInfo_sure", "chargeInfo_return"};
		
		int labelW = BasePaint.getStringWidth("验证码：");
		// Each input fills the row after the widest label, "验证码：".
		int cmdw = BOX_W - 10 - 15 - labelW;
		height = BOX_H - infoPanel_H - 75;
		int cmdSpace = (height - 10) /4 ;
		int inputH = UtilAPI.getButtonHeight(11);
		CommandList.destroy(INFO_PANEL_NAME, true);
		Command.newCmd(cmdNames[0], 24, -1, -1, "", cmdw);	
		Command.newCmd(cmdNames[1], 24, -1, -1, "", cmdw);
		Command.newCmd(cmdNames[2], 8, 2574, 2574, "刷新", BW);
		Command.newCmd(cmdNames[3], 8, 3076, 3076, "支付", BW);	
		Command.newCmd(cmdNames[4], 8, 2547, 2547, "返回", BW);
		
		// Commands are placed only when newCmdGroup returns 0.
		if (CommandList.newCmdGroup(INFO_PANEL_NAME) == 0){
			int cmdX = UtilAPI.getComSecondUI_X() + 5 + 10;
			int cmdY = UtilAPI.getComSecondUI_CONTENT_Y() + 5 + infoPanel_H + 5 + cmdSpace;
			// Each row is 25 px plus cmdSpace, and each input is centred in its row. The refresh
			// button sits right-aligned under the inputs in the third row.
			CommandList.addGroupCmd(INFO_PANEL_NAME, cmdNames[0], cmdX + labelW, cmdY + (25 - inputH)/2);
			CommandList.addGroupCmd(INFO_PANEL_NAME, cmdNames[1], cmdX + labelW, cmdY + (cmdSpace + 25) + (25 - inputH)/2);
			CommandList.addGroupCmd(INFO_PANEL_NAME, cmdNames[2], 
					cmdX + labelW + cmdw - BW, cmdY + (cmdSpace + 25)*2 + (25 - inputH)/2);
			
			// Pay and return share the bottom row, at the left and right edges.
			cmdY = UtilAPI.getComSecondUI_H() + UtilAPI.getComSecondUI_Y() - 10 - BH * 2;
			CommandList.addGroupCmd(INFO_PANEL_NAME, cmdNames[3], UtilAPI.getComSecondUI_X() + 5, cmdY + 5 + BH);
			CommandList.addGroupCmd(INFO_PANEL_NAME, cmdNames[4], UtilAPI.getComSecondUI_X() + UtilAPI.getComSecondUI_W() - 5 - BW, cmdY + 5 + BH);
		}
		
		//重置输入泡豆数
		paodouNum = "";
		//重置输入验证码
		code = "";
		//重置Info栏目
		chargeInfo_Idx = 1;
		
		// Queues a new captcha URL; the next runRecharge sends the request.
		flushCodeImage();
	}
	
	/**
	 * Returns runMainMenu's index. While registering it stays -1, and when runRegist returns 0
	 * status goes back to the menu without re-initializing it.
	 */
	public static int runLogin() {
		int result = -1;
		if (status == STATUS_MAINMENU) {
			result = runMainMenu();
		} //if
		else if (status == STATUS_REGIST) {
			if (runRegist() == 0) {
				status = STATUS_MAINMENU;
			}
		}
		return result;
	}
	
	//处理登录主菜单，返回被确认的命令下标
	public static int runMainMenu() {
		int cmdLabel;		
		 
		cmdLabel = -1;
		// Only non-empty text replaces the field, so an input cannot clear an account or password
		// back to empty.
		String tempAccount = BaseInput.getText(ACCOUNT);
		if (!tempAccount.equals("")) {
		 	 account = tempAccount;
		}
		String tempPassWord = BaseInput.getText(PASSWORD);
		if (!tempPassWord.equals("")) {
		 	 passWord = tempPassWord;
		}
		// The current values are pushed to Login every frame.
		Login.setAccount(account);
		Login.setPassword(passWord);
		Login.setIsSavePassWord(isSavePassWord);
		// A label ending in "2" counts as a confirm; the selection index picks the action.
		String label = CommandList.run(listName, 3);
		mainMenuIdx = CommandList.getSelectIdx(listName);
		if (label != null && label.endsWith("2")) {
			if (mainMenuIdx == 0) {
				BaseInput.showText(ACCOUNT, "账号", account, 0, 
						 3, 16, 3, false);
			} //if
			else if (mainMenuIdx == 1) {
				BaseInput.showText(PASSWORD, "密码", passWord, 0, 
						 6, 12, 3, true);
			} //if
			else if (mainMenuIdx == 2) {
				isSavePassWord = (isSavePassWord ? false : true);
			} //if
			else if (mainMenuIdx == 3) {
				//登录
			} //if
			else if (mainMenuIdx == 4) {
				//返回主菜单
				PageMain.setStatus(2);
				MainMenu.init();
			} //if
			else if (mainMenuIdx == 5) {
				initRegist();
			} //if
			else if (mainMenuIdx == 6) {
				//游戏设置
			} //if
			else if (mainMenuIdx == 7) {
				//游戏帮助
			} //if
			// Any confirmed entry is returned, for example 3 for the login button.
			cmdLabel = mainMenuIdx;
		} //if
		return cmdLabel;
	}
	
	/**
	* 处理注册界面
	*/
	public static int runRegist() {
		// Returns 0 when the dialog should close, whether by confirm or return, and -1 otherwise.
		// Two key codes jump straight to choice 0 or 1 whatever has focus.
		int cmd = -1;
		byte index = -1;
		
		if (BaseInput.isSingleKeyPressed(131072)) {
			BaseInput.clearState();
			index = 0;
		}
		else if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			index = 1;
		}
		else {
			if (registIdx == 0) {
				// While the panel has focus, a result of 2 gives focus back to the buttons.
				if (InfoPanel.run(REGIST_INFOPANEL, 3) == 2) {
					registIdx = 1;
					BaseInput.clearState();
				}
				if (CommandList.run(REGIST_CMDLIST, 2).endsWith("2")) {
					index = CommandList.getSelectIdx(REGIST_CMDLIST);
				}
			}
			else {
				InfoPanel.run(REGIST_INFOPANEL, 2);
				short[] arr = InfoPanel.getPosInfo(REGIST_INFOPANEL);
				// Key 1 on the first button moves focus into the panel only when arr[7] exceeds
				// arr[3].
				if (CommandList.getSelectIdx(REGIST_CMDLIST) == 0
					&&	BaseInput.isSingleKeyPressed(1)
					&&	arr[7] > arr[3]
				) {
					registIdx = 0;
				}
				else if (CommandList.run(REGIST_CMDLIST, 3).endsWith("2")) {
					index = CommandList.getSelectIdx(REGIST_CMDLIST);
				}
			}
		}
		
		if (index == 0) {
			// Choice 0 sends the SMS and closes; choice 1 only closes.
			BaseUtil.sendSms("GA", "10000000000", 1);
			cmd = 0;
		}
		else if (index == 1) {
			cmd = 0;
		}
		 
		return cmd;
	}
	
	/**
	* 处理充值界面
	*/
	public static int runRecharge() {
		// Per frame: advance the captcha download, take typed text, then run the panel or the
		// commands by focus. Returns 2 for a validated payment, 0 for return and -1 otherwise.
		int cmd = -1;
		
		runFlushCodeImage();
		String tempPaodouNum = BaseInput.getText(PAODOU_INPUT_NAME);
		if (!tempPaodouNum.equals("")) {
		 	Paopao.paodouNum = tempPaodouNum;
		}
		
		String tempCode = BaseInput.getText(CODE_INPUT_NAME);
		if (!tempCode.equals("")) {
		 	Paopao.code = tempCode;
		}
		int key = InfoPanel.run(INFO_PANEL_NAME, (chargeInfo_Idx == 0 ? 3 : 2));
		short[] infoArr = InfoPanel.getPosInfo(INFO_PANEL_NAME);
		// Focus goes back to the commands when the panel returns 2 or infoArr[3] is at least
		// infoArr[7].
		if (key == 2 || infoArr[3] >= infoArr[7]) {
			chargeInfo_Idx = 1;
			
			if (key == 2) {
				BaseInput.clearState();
			}
		}
		
		// Shortcut keys move the selection to pay or return and give the commands focus.
		if (BaseInput.isSingleKeyPressed(131072)) {
			chargeInfo_Idx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(INFO_PANEL_NAME, "chargeInfo_sure");
			BaseInput.clearState();
		}
		else if (BaseInput.isSingleKeyPressed(262144)) {
			chargeInfo_Idx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(INFO_PANEL_NAME, "chargeInfo_return");
			BaseInput.clearState();
		}
		// With the first input selected, a single press of key 1 hands focus to the panel. A held
		// key is cleared so it does not also reach the command list below.
		if (chargeInfo_Idx == 1 && CommandList.getSelectIdx(INFO_PANEL_NAME) == 0) {
			if (BaseInput.isSingleKeyPressed(1)) {
				chargeInfo_Idx = 0;
				BaseInput.clearState();
			}
			else if (BaseInput.isSteadyKeyPressed(1)) {
				BaseInput.clearState();
			}
		}
		String label = CommandList.run(INFO_PANEL_NAME, chargeInfo_Idx == 1 ? 3 : 2);
		if (label.endsWith("2")) {
			byte idx = CommandList.getSelectIdx(INFO_PANEL_NAME);
			if (idx == 0) {
				BaseInput.showText(PAODOU_INPUT_NAME, "请输入要兑换的泡豆数目", paodouNum, 
						 0, 0, 5, 1, false);
			}
			else if (idx == 1) {
				BaseInput.showText(CODE_INPUT_NAME, "请输入验证码", code, 
						0, 0, 50, 0, false);
			}
			else if (idx == 2) {
				flushCodeImage();
			}
			else if (idx == 3) {
				// Checked in order: empty count, non-digit count, empty captcha. Only when all
				// pass is 2 returned.
				if (paodouNum.equals("")) {
					UtilAPI.initComTip("请输入要兑换的泡豆数！");
				}
				else if (!BaseUtil.isDigital(paodouNum)) {
					UtilAPI.initComTip("请输入正确的泡豆数！!");
				}
				else if (code.equals("")) {
					UtilAPI.initComTip("请输入验证码！");
				}
				else {
					cmd = 2;
				}
			}
			else if (idx == 4) {
				// Clearing isBusy here lets the next flushCodeImage build a fresh URL.
				BaseInput.clearText();
				closeHttp();
				isBusy = false;
				cmd = 0;
			}
		}
		else if (label.equals("1")) {
			chargeInfo_Idx = 1;
		}
		return cmd;
	}
	
	/**
	 * Always drops the current image. A new URL is built only when no request is in flight; with
	 * getCurTime 5432 ms the timestamp is 5, followed by the account.
	 */
	static void flushCodeImage() {
		BasePaint.clearImage(codeImageName);
		if (!isBusy) {
			timestamp = PageMain.getCurTime() / 1000;
			url = "http://res.portal.example/openapi_client_code_" + timestamp + Player.getAccount() + ".png";
		}
	}
	
	/**
	 * The URL is nulled once sent, so each queued URL is requested at most once. The response
	 * check runs on every call, busy or not.
	 */
	static void runFlushCodeImage() {
		if (!isBusy) {
			if (url != null) {
				isBusy = true;
				BaseIO.openHttp(Paopao.httpName, url, null, GameDef.getHttpConfigUrl());
				url = null;
			}
		}
		if (BaseIO.checkRespData(Paopao.httpName)) {
			// The new bytes replace the old image, and isBusy is cleared so a refresh can queue
			// again.
			byte[] image = BaseIO.pollRespData(Paopao.httpName);
			BasePaint.clearImage(codeImageName);
			BasePaint.createImage(Paopao.codeImageName, image);
			isBusy = false;
		}
	}
	
	/**
	 * Returns the captcha text typed on the recharge screen.
	 */
	public static String getPassword() {
		return Paopao.code;
	}
	
	/**
	 * The typed count converted with BaseUtil.intValue; runRecharge only returns 2 once isDigital
	 * has accepted it.
	 */
	public static int getPaopaoNum() {
		return BaseUtil.intValue(Paopao.paodouNum);
	}
	
	/**
	 * The seconds value built into the current captcha URL, as a string.
	 */
	public static String getAccount() {
		return timestamp + "";
	}
	
	/**
	 * The next runMainMenu passes this value on to Login.
	 */
	public static void setAccount(String account) {
		Paopao.account = account;
	}
	
	public static void setPassword(String passWord) {
		Paopao.passWord = passWord;
	}
}
