/*
 * Drives the SDK-backed login and game-option screens for one channel through a small state
 * machine held in status_91: init chooses the state, and draw and run dispatch on it. On login it
 * copies the SDK account data into both Login and LoginNew, then continues to the server list or
 * the passport login; if the SDK is not yet logged in, it starts the SDK login instead. The option
 * screen builds a seven-button command group and handles its selections, including an exit
 * confirmation tracked by option_isexit. checkIsLogout tears down the session and returns to the
 * login screen when the SDK reports state -300.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.BaiduAPI;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefNewScene;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.Logo;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.ActiveDegree;
import valneRen.game.CountryPanel;

public class Nine1 {
	public static final byte STATUS_INIT = 2;

	public static final byte status_91_login = 0;
	public static final byte status_91_option = 1;
	public static byte status_91;

	
	public static byte tempstatus= -1;
	
	/**
	 * True while the exit confirmation tip is up; it switches both drawing and input on the option
	 * screen to that tip.
	 */
	static boolean option_isexit = false;
	
	/**
	 * 定时检查游戏中账号是否注销了
	 */
	public static void checkIsLogout(){
		// Clears passport and login data, the first-entry flag and the fief scene before moving to
		// page status 71 and reinitialising the login screen.
		if(BaiduAPI.getLoginState() == -300){
			valneRen.game.Login.destroyPassportInfo();
			LoginNew.destory();
			LoginNew.setCSID("");
			//清除新手引导地步气血判断
			ActiveDegree.isFirstComein = true;
			//清除游戏资源
			FiefNewScene.destroy();
			
			UtilAPI.setIsTip(false);
			PageMain.setTempStatus(71);
			PageMain.setStatus(71,false);
			LoginNew.STATUS = 1;
			LoginNew.initLoginMain();
		}
	}
	
	
	
	
	public static void draw() {
		if (status_91 == status_91_login) {
			if (GameManager.getClientUiLevel() == 0) {
				Login.drawLoginGeneralBak(1628);
			} else {
				Login.draw();
			}
			UtilAPI.drawComTip();
		} else if (status_91 == status_91_option) {
			drawOption();
		}
	}

	public static void drawOption() {
		Login.drawLoginGeneralBak(1628);
		CommandList.draw("gameoption", true, true);
		
		if (option_isexit) {
			UtilAPI.drawComTip();
		}
	}

	public static void exit() {
		BaiduAPI.gameExit();	
	}

	/**
	 * 初始化
	 * @param initState 0为登陆界面；1为游戏选项界面；
	 */
	public static void init(byte initState) {
		
		status_91 = initState;
		
		if (status_91 == status_91_login) {

			
			// The SDK uin, app id and access token become account, password and session in both
			// login classes, so whichever UI level is active has them.
			if (BaiduAPI.isLogined()) {
				Login.setAccount(BaiduAPI.getUin());
				Login.setPassword(BaiduAPI.getAppId());
				Login.setSessionId(BaiduAPI.getAccessToken());
				
				LoginNew.setAccount(BaiduAPI.getUin());
				LoginNew.setPassword(BaiduAPI.getAppId());
				LoginNew.setCSID(BaiduAPI.getAccessToken());
				
				// UI level 0 uses the older login flow: connection style 0 shows tip 38 before the
				// server list, and other styles log in straight to the passport. Other levels
				// continue through LoginNew.
				if (GameManager.getClientUiLevel() == 0) {	
					// 读取可用服务器列表
					if (BaseIO.getHttpConnStyle() == 0) {
						Login.setTempStatus(0);
						Login.initTip(38);
					} else {
						// 直接登陆探索通行证
						Login.passlogin();
					}
				} else {
					LoginNew.gotoBeginNext(3);
				}
			} else {
				// Starts the SDK login; on UI level 0 a connecting tip is shown while it runs.
				BaiduAPI.login();
				if (GameManager.getClientUiLevel() == 0) {
					UtilAPI.initComConnectTip("请稍候..正进入登录界面..");
					UtilAPI.setIsTip(false);
				}
			}
			setTempStatus(-1);
		} else if (status_91 == status_91_option) {
			initOption();
		}
	}
	
	public static void initOption() {
		status_91 = status_91_option;
		Login.status = 38;
		String[] cmdNames = { "gameoption_set", "gameoption_manage", "gameoption_help", "gameoption_net", "gameoption_about", "gameoption_quit", "gameoption_return" };
		
		CommandList.destroy("gameoption", true);
		
		Command.newCmd(cmdNames[0], 2, 3086, 3086, "游戏设置", Login.boxW / 2);
		Command.newCmd(cmdNames[1], 2, 3087, 3087, "游戏管理", Login.boxW / 2);
		Command.newCmd(cmdNames[2], 2, 3081, 3081, "游戏帮助", Login.boxW / 2);
		Command.newCmd(cmdNames[3], 2, 3083, 3083, "访问官网", Login.boxW / 2);
		Command.newCmd(cmdNames[4], 2, 3084, 3084, "关于游戏", Login.boxW / 2);
		Command.newCmd(cmdNames[5], 2, 3085, 3085, "退出游戏", Login.boxW / 2);
		Command.newCmd(cmdNames[6], 2, 3082, 3082, "返回菜单", Login.boxW / 2);

		// Buttons are placed only when newCmdGroup returns 0.
		if (CommandList.newCmdGroup("gameoption") == 0) {
			int tempX = Login.boxX + Login.boxW / 4;
			int tempY = UtilAPI.getButtonHeight(1);
			int tempH = tempY;
			// Seven buttons of height tempH share the box height minus 60 pixels of margin across
			// eight equal gaps. With boxH 400 and tempH 40 the gap is (400-280-60)/8 = 7, so the
			// first button sits at boxY+37 and each later one 47 pixels lower.
			int tempInterval = (Login.boxH - tempH * 7 - 60) / 8;
			tempY = Login.boxY + 30 + tempInterval;
			CommandList.addGroupCmd("gameoption", cmdNames[0], tempX, tempY);
			CommandList.addGroupCmd("gameoption", cmdNames[1], tempX, tempY + tempH + tempInterval);
			CommandList.addGroupCmd("gameoption", cmdNames[2], tempX, tempY + (tempH + tempInterval) * 2);
			CommandList.addGroupCmd("gameoption", cmdNames[3], tempX, tempY + (tempH + tempInterval) * 3);
			CommandList.addGroupCmd("gameoption", cmdNames[4], tempX, tempY + (tempH + tempInterval) * 4);
			CommandList.addGroupCmd("gameoption", cmdNames[5], tempX, tempY + (tempH + tempInterval) * 5);
			CommandList.addGroupCmd("gameoption", cmdNames[6], tempX, tempY + (tempH + tempInterval) * 6);
		}
		
		option_isexit = false;

	}

	public static void logout() {
		BaiduAPI.logout();
	}

	public static void pay(String price, String gold) {
		// gold is converted to int, while price is passed on as given.
		BaiduAPI.charge(price, BaseUtil.intValue(gold));
	}

	/**
	 * 0为登陆界面；
	 * 1为游戏选项界面；
	 */
	public static void run() {
		
		if (status_91 == STATUS_INIT) {
			
		}
		
		if (status_91 == status_91_login) {
			// On the login screen the tip is cleared when its run returns below zero or when the
			// newer UI is in use.
			if (UtilAPI.runComTip() < 0 || GameManager.getClientUiLevel() != 0) {
				UtilAPI.setIsTip(false);
			}
		} else if (status_91 == status_91_option) {
			runOption();
		}
	}

	public static void runOption() {
		if (option_isexit) {
			// Answer 0 leaves to page status 0 and restarts the logo; answer 1 closes the tip and
			// returns to the option menu.
			int opt = UtilAPI.runComTip();
			if (opt == 0) {
				PageMain.setStatus(0);
				Logo.init(1);
			} else if (opt == 1) {
				option_isexit = false;
			}
		} else {
			String cmdName = CommandList.run("gameoption", 3);
			// Only command names ending in "2" act, and the selected index follows the cmdNames
			// order set in initOption.
			if (cmdName.endsWith("2")) {
				byte index = CommandList.getSelectIdx("gameoption");
				if (index == 0) { // 游戏设置
					Login.setTempStatus(38);
					Login.initGameSet();
				} else if (index == 1) { // 游戏管理
					Login.setTempStatus(38);
					Login.initAccountManager();
				} else if (index == 2) { // 游戏帮助
					Login.setTempStatus(38);
					// Help sets Login.status 20 before showing the illustration; every entry that
					// opens a Login screen first sets temp status 38.
					Login.status = 20;
					CountryPanel.showIllustration(Login.helpinfo);
				} else if (index == 3) { //访问官网
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
				} else if (index == 4) { // 关于游戏
					UtilAPI.initComTip("DemoStudio出品\n示例发行商发行\n科技与数字[2013]63号");
				} else if (index == 5) { // 退出游戏
					option_isexit = true;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2166, "di_是退出游戏", null), 0);
				} else if (index == 6) { // 返回菜单界面
					MainMenu.init();
					PageMain.setStatus(2);
				}
			}
		}
	}

	public static void setTempStatus(int value) {
		tempstatus = (byte)value;
	}
}
