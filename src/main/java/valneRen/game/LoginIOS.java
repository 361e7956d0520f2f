/*
 * Drives the account screen shown before play: a strip of three tabs (login, register, account
 * management) above one panel, where each tab rebuilds a shared command group named by
 * ComListLogIOS with its own fields and buttons. Each frame runMainMenu reads pointer and key
 * input, copies typed text into static fields, and hands chosen commands to cmdLogin, cmdRegesit
 * or cmdManager. Those open text input, start a request through Login, or switch status to a
 * sub-screen that draw overlays. When BaseIO reports connection style 0, requests wait behind
 * initHttpConfig and runHttpConfig, which resume them from IosLable_Idx and the trial flag. The
 * rest runs in-game level-restriction and rating tips through PageMain status -2.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.AppstoreAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class LoginIOS {
	/**
	 * isButtonPress is read and written only through setIsTabPoint and getIsTabPoint, and is
	 * passed to CommandList.draw as the highlight flag.
	 */
	static boolean isButtonPress ,isChooseSel;
	
	/**
	 * Selects what the confirm command does in runGameRestrict: 0 exits the game and 1 returns to
	 * the saved page status.
	 */
	public static byte TipType;
	public static final int STATUSIOS_MAIN = 1;
	public static final int STATUSIOS_TIP = 2;
	public static final int STATUSIOS_REGULAR = 3;
	public static final int STATUSIOS_UPDATEPASSWORD = 4;
	public static final int STATUSIOS_BANGDING = 5;
	public static final int STATUSIOS_REGESITRESULT = 7;
	public static final int STATUS_HTTPCONFIG = 6;
	public static final int STATUS_CARTON = 8;
	public static final int STATUS_FINDPASSWORD = 9;
	/**
	 * Starts at 0, which matches none of the status constants, so draw shows no sub-screen overlay
	 * until a status is set.
	 */
	public static int status = 0;
	/**
	 * False until runHttpConfig has run the connection check once; initHttpConfig clears it so the
	 * next runHttpConfig call checks again.
	 */
	static boolean isConfiged;
	static byte isDemoTry;
	static boolean isDemoTip = true;
	static String ComListLogIOS = "comlistloginios";
	/**
	 * Design size used for layout widths; the panel position is taken from the real screen size in
	 * initMainMenu.
	 */
	static int SCREEN_W = 960;
	static int SCREEN_H = 640;
	/**
	 * With the 960 by 640 design size, GAP_X = 960*5/240 = 20 and GAP_Y = 640*5/320 = 10, so BW =
	 * 80 and BW2 = 100.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = SCREEN_H * 5 / 320;
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;
	static int Big_BH = BaseRes.getResHeight(3630, 0);
	static int Small_BH = UtilAPI.getButtonHeight(8);
	static int LoginPanel_X, LoginPanel_Y, LoginPanel_W, LoginPanel_H;
	/**
	 * Row 0 names the login tab's two inputs and two buttons, and row 1 the register tab's three
	 * inputs and two buttons. initManager reuses the first three names of row 1 for its buttons
	 * and takes their images and labels from row 2.
	 */
	static String[][] ComListBtnName = {{"accountIos", "passwordIos", "LoginBtn", "tryPalayBtn"}, {"ReaccountIos","RepasswordIos",    "surepasswordIos",   "sureregeIos","userreglarios"}, {"accountbangIos", "UpdatepasswordIos", 	"findpasswordIos" }};
	static String AccountRefresh = "accountrefresh";
	/**
	 * Rows and columns line up with ComListBtnName; -1 entries belong to the input fields.
	 */
	static int[][] ComBtnRes = {{-1, -1, 3635, 3638}, {-1, -1, -1, 3663, 3666}, {3657, 3658, 3660}};
	static int[][] ComBtnResSel = {{-1, -1, 3636, 3639}, {-1, -1, -1, 3665, 3656}, {3662, 3659, 3661}};
	static String[][] ComBtnStr = {{"", "", "\u767b\u9646", "\u8bd5\u73a9"}, {"", "", "", "\u6ce8\u518c", "\u7528\u6237\u534f\u8bae"},{"\u8d26\u53f7\u7ed1\u5b9a","\u4fee\u6539\u5bc6\u7801","\u627e\u56de\u5bc6\u7801"}};
	public static int inputCount;
	static int inputH = 0;
	static int inputW = 0;
	static int inputRefreshW = 0;
	static int inputRefreshSmallW = 0;
	static int ComListSpace, ComListSpace_X;
	static int lrSpace;
	static String accountIos = "";
	static String passwordIos = "";
	static String accountRegesit = "";
	static String passwordRegesit = "";
	static String passwordSure = "";
	static String curState = "";
	static String CurAccount = "";
	/**
	 * Each array is x, y, width, height. They stay null until initMainMenu runs, so it must be
	 * called before runMainMenu or draw.
	 */
	static short[] Button_Login, Button_Regiest, Button_Manager, button_refresh,Button_NULL ;
	/**
	 * Selected tab: 0 login, 1 register, 2 manager. It decides which fields drawMainMenu paints
	 * and which action runHttpConfig resumes.
	 */
	public static int IosLable_Idx;
	static int switchAccount = 1;

	public static String[] AccountStr = { "UC\u53f7","\u4e09\u56fd\u53f7"};
	static int[] AccountRes = { 3687,3686,3688,3685};
	static long ChooseAccountTime = 0;
	
	public static final int TIP_LEVEL_LIMIT = 15;
	public static int last_tip_level = -1;
	public static boolean isPingJiaGuo = false;
	
	public static int getStatus() {
		return status;
	}

	static int runManager() {
		// A command name ending in "2" means the selected entry was activated and one ending in
		// "1" turns on the highlight flag; the same check appears in runRegesit and runLogin.
		String cmdName = CommandList.run(ComListLogIOS, 3);
		curState = cmdName;
		if (cmdName != null&&cmdName.endsWith("2")) {
			cmdManager();
		}else if(cmdName.endsWith("1")){
			setIsTabPoint(true);
		}
		return -1;
	}

	static int runRegesit() {
		// Text is copied only when non-empty, so an empty result keeps the value typed earlier.
		String tempStr = BaseInput.getText(ComListBtnName[1][0]);
		if (!tempStr.equals("")) {
			 accountRegesit = tempStr;
		}
		tempStr = BaseInput.getText(ComListBtnName[1][1]);
		if (!tempStr.equals("")) {
			 passwordRegesit = tempStr;
		}
		tempStr = BaseInput.getText(ComListBtnName[1][2]);
		if (!tempStr.equals("")) {
			 passwordSure = tempStr;
		}
		String cmdName = CommandList.run(ComListLogIOS, 3);
		curState = cmdName;
		if (cmdName != null&&cmdName.endsWith("2")) {
			cmdRegesit();
		}else if(cmdName.endsWith("1")){
			setIsTabPoint(true);
		}
		return -1;
	}

	static int runLogin() {
		// Read every frame; a non-empty entry updates both the local copy used for drawing and the
		// value held by Login.
		String tempStr = BaseInput.getText(ComListBtnName[0][0]);
		if (!tempStr.equals("")) {
			accountIos = tempStr;
			Login.setAccount(accountIos);
		}
		tempStr = BaseInput.getText(ComListBtnName[0][1]);
		if (!tempStr.equals("")) {
			passwordIos = tempStr;
			Login.setPassword(passwordIos);
		}
		String cmdName = CommandList.run(ComListLogIOS, 3);
		curState = cmdName;
		if (cmdName.endsWith("2")) {
			cmdLogin();
		}else if (cmdName.endsWith("1")){
			setIsTabPoint(true);
		}

		return -1;
	}

	static int runMainMenu() {
		// A result of 0 means pointer input is handled here. A result of 2 runs the selected
		// command of the current tab directly, as if it had been activated.
		int tabState = UtilAPI.runButtonSelect();
		if (tabState == 0) {
			// Touching a tab rebuilds the command group for that tab and clears input, so the same
			// touch does not also reach the new fields.
			if (BaseInput.isPointerAction(1, Button_Login[0], Button_Login[1], Button_Login[2]
					, Button_Login[3])) {
				IosLable_Idx = 0;
				BaseInput.clearState();
				initMainMenu();
				return -1;
			} else if (BaseInput.isPointerAction(1, Button_Regiest[0], Button_Regiest[1]
					, Button_Regiest[2], Button_Regiest[3]
					)) {
				IosLable_Idx = 1;
				BaseInput.clearState();
				initRegesit();
				return -1;
			} else if (BaseInput.isPointerAction(1, Button_Manager[0], Button_Manager[1]
					, Button_Manager[2], Button_Manager[3]
					)) {
				initManager();
				IosLable_Idx = 2;
				BaseInput.clearState();
				return -1;
			} else if (IosLable_Idx == 0) {
				runLogin();
			} else if (IosLable_Idx == 1) {
				runRegesit();
			} else if (IosLable_Idx == 2) {
				runManager();
			}
		}
		if (tabState == 2) {
			if (IosLable_Idx == 0) {
				cmdLogin();
			} else if (IosLable_Idx == 1) {
				cmdRegesit();
			} else if (IosLable_Idx == 2) {
				cmdManager();
			}
		}
		// The highlight flag stays on only while the main status is shown and the last command
		// name ends in "1".
		if(getIsTabPoint()&&status==STATUSIOS_MAIN&&!curState.endsWith("1")){
			setIsTabPoint(false);
		}
		return -1;
	}

	static void initReadAccountRms() {
		// Fills the login fields with the account and password loaded by Player, so the panel
		// opens prefilled.
		Player.loadAccount();
		accountIos = Player.getAccount();
		passwordIos = Player.getPassword();
	}

	static void initMainMenu() {
		// Example: with design width 960 the panel is 320 wide, and each tab is 320/3 = 106 wide.
		// The manager tab starts at x + 212 and is 108 wide, so the three tabs cover exactly 320.
		LoginPanel_W  = SCREEN_W  / 3;
		LoginPanel_H = Big_BH  * 3 + 60;
		LoginPanel_X = (BaseUtil.getScreenW() - LoginPanel_W ) / 2;
		// Leaves room under the panel for the button row, which is Big_BH tall, plus a margin of
		// one 25th of the screen height; the tabs sit Big_BH above the panel.
		LoginPanel_Y = BaseUtil.getScreenH() - LoginPanel_H - Big_BH  - BaseUtil
				.getScreenH() / 25;
		inputH = BaseRes.getResHeight(3622, 0);
		lrSpace = 20;
		// Input width leaves three side gaps of 20 and two icon widths plus 4, so the icon drawn
		// left of each field fits inside the panel.
		inputW = LoginPanel_W - lrSpace * 3 - (BaseRes.getResWidth(1751, 0) + 4)*2;
		Button_Login = new short[] { (short) LoginPanel_X, (short) (LoginPanel_Y - Big_BH ),(short) (LoginPanel_W / 3),
				(short) Big_BH, };
		Button_Regiest = new short[] { (short) (LoginPanel_X + LoginPanel_W / 3),	(short) (LoginPanel_Y - Big_BH),
				(short) (LoginPanel_W / 3), (short) Big_BH, };
		Button_Manager = new short[] { (short) (LoginPanel_X + LoginPanel_W/ 3 * 2),	(short) (LoginPanel_Y - Big_BH ) , (short) (LoginPanel_W / 3 + 2), (short) Big_BH, };
		// Two fields split the remaining height into five gaps, and the first field starts two
		// gaps down.
		ComListSpace  = (LoginPanel_H  - inputH  * 2) / 5;
		// W*2/2 equals W, so this offset is 0. The two buttons then start at the panel's left edge
		// and sit side by side, each half the panel wide.
		ComListSpace_X = (LoginPanel_W   - LoginPanel_W   * 2/ 2) / 3;
		// The group is destroyed and rebuilt on every tab switch, because all three tabs share the
		// ComListLogIOS name.
		CommandList.destroy(ComListLogIOS, true);
		CommandList.newCmdGroup(ComListLogIOS);
		int spaceY = 0;
		int left_x = LoginPanel_X;
		int top_y = LoginPanel_Y + ComListSpace *2 ;
		spaceY = top_y  ;
		// account and password input fields
		for (int i = 0; i < 2; i++) {
			Command.newCmd(ComListBtnName[0][i], 27, ComBtnRes[0][i], ComBtnRes[0][i], ComBtnStr[0][i],inputW);
			// Fields are shifted right by twice the width of the account icon plus 4; drawMainMenu
			// paints the icon to their left.
			CommandList.addGroupCmd(ComListLogIOS, ComListBtnName[0][i], left_x + lrSpace+BaseRes.getResWidth(3640, 0)*2 + 4, spaceY);
			spaceY += ComListSpace + inputH;
		}
		spaceY += ComListSpace ;
		// buttons below the panel
		for (int j = 0; j < 2; j++) {
			// Buttons sit directly below the panel, outside the box drawn by drawBox.
			int top = LoginPanel_Y + LoginPanel_H  ;
			Command.newCmd(ComListBtnName[0][j + 2], 26, ComBtnRes[0][j + 2], ComBtnResSel[0][j + 2], ComBtnStr[0][j + 2],	LoginPanel_W / 2);
			CommandList.addGroupCmd(ComListLogIOS, ComListBtnName[0][j + 2],ComListSpace_X + left_x, top);
			left_x += ComListSpace_X + LoginPanel_W / 2;
		}
		IosLable_Idx = 0;
	}

	static void initManager() {
		CommandList.destroy(ComListLogIOS, true);
		CommandList.newCmdGroup(ComListLogIOS);
		
		// Depends on LoginPanel_H and LoginPanel_W set by initMainMenu. Three buttons of height k
		// divide the leftover height into six gaps, and the offset (W - W/2)/2 centers each
		// half-width button.
		int k = BaseRes.getResHeight(3624, 0);
		ComListSpace  = (LoginPanel_H  - k  * 3) / 6;
		ComListSpace_X = (LoginPanel_W   - LoginPanel_W   / 2) / 2;
		lrSpace = 20;
		inputW = LoginPanel_W - lrSpace * 3 - (BaseRes.getResWidth(1751, 0) + 4)*2;
		int spaceY = 0;
		int left_x = LoginPanel_X;
		int top_y = LoginPanel_Y + ComListSpace *2 ;
		spaceY = top_y  ;
		for (int i = 0; i < 3; i++) {
			Command.newCmd(ComListBtnName[1][i], 26, ComBtnRes[2][i], ComBtnResSel[2][i], ComBtnStr[2][i],LoginPanel_W / 2);
			CommandList.addGroupCmd(ComListLogIOS, ComListBtnName[1][i], ComListSpace_X + left_x, spaceY);
			spaceY += ComListSpace + k;
		}
		IosLable_Idx = 2;
		// A full-width strip below the panel, drawn with no image in the manager tab where the
		// other tabs have their two buttons.
		Button_NULL = new short[] { (short) LoginPanel_X, (short) (LoginPanel_Y +LoginPanel_H),
				(short) LoginPanel_W , (short) Big_BH, };
	}
	public static void initRegesit() {
		CommandList.destroy(ComListLogIOS, true);
		CommandList.newCmdGroup(ComListLogIOS);
		// Three fields share the panel height in six gaps; inputH comes from initMainMenu, which
		// must have run first.
		ComListSpace  = (LoginPanel_H  - inputH  * 3) / 6;
		ComListSpace_X = (LoginPanel_W   - LoginPanel_W   * 2/ 2) / 3;
		lrSpace = 20;
		inputW = LoginPanel_W - lrSpace * 3 - (BaseRes.getResWidth(1751, 0) + 4)*2;
		int spaceY = 0;
		int left_x = LoginPanel_X;
		int top_y = LoginPanel_Y + ComListSpace *2 ;
		spaceY = top_y  ;
		// account, password and confirmation input fields
		for (int i = 0; i < 3; i++) {
			Command.newCmd(ComListBtnName[1][i], 27, ComBtnRes[1][i], ComBtnRes[1][i], ComBtnStr[1][i],inputW);
			CommandList.addGroupCmd(ComListLogIOS, ComListBtnName[1][i], left_x + lrSpace+BaseRes.getResWidth(3640, 0) * 2 + 4,	spaceY);
			spaceY += ComListSpace + inputH;
		}
		spaceY += ComListSpace ;
		// buttons below the panel
		for (int i = 3; i < 5; i++) {
			int top = LoginPanel_Y + LoginPanel_H  ;
			Command.newCmd(ComListBtnName[1][i], 26, ComBtnRes[1][i], ComBtnResSel[1][i], ComBtnStr[1][i],	LoginPanel_W / 2);
			CommandList.addGroupCmd(ComListLogIOS, ComListBtnName[1][i],ComListSpace_X + left_x, top);
			left_x += ComListSpace_X + LoginPanel_W / 2;
		}
		IosLable_Idx = 1;
	}

	public static void draw() {
		// The carton status draws only MainMenu. Every other status draws the backdrop and tab
		// panel, then an overlay for the sub-screen.
		if (status == STATUS_CARTON) {
			MainMenu.draw();
		} else {
			MainMenu.drawBak();
			drawMainMenu();
			if (status == STATUSIOS_MAIN) {
			} else if (status == STATUSIOS_REGULAR) {
				Login.drawUserTreaty((short)3306);
			} else if (status == STATUSIOS_UPDATEPASSWORD) {
				Login.drawAlterPassword();
			} else if (status == STATUSIOS_BANGDING) {
				CountryPanel.drawIllustration("", (short)-1);
			} else if (status == STATUS_HTTPCONFIG){
				drawHttpConfig();
			} else if (status == STATUSIOS_REGESITRESULT){
				Login.drawRegistSUC();
			} else if (status == STATUS_FINDPASSWORD){
				UIHandler.drawIllu();
			}
			// version text in the top right corner
			UtilAPI.drawStokeText(Properties.getFullVersion(),BaseUtil.getScreenW() - 4 - BasePaint.getStringWidth(Properties.getFullVersion()), 1, UIHandler.SysFontColor[0],0,0);
		}
		// Drawn last so a pending tip covers everything else.
		if(UtilAPI.isTip){
			UtilAPI.drawComTip();
		}
	}

	static void drawHttpConfig() {
		UtilAPI.drawComTip();
	}

	static void drawMainMenu() {
		// The selected tab is raised 2 pixels and uses its highlighted image.
		UtilAPI.drawButton(Button_Login[0], IosLable_Idx == 0 ? Button_Login[1] - 2: Button_Login[1], 25,
				Button_Login[2], IosLable_Idx == 0 ? 3634 : 3633, IosLable_Idx == 0);
		UtilAPI.drawButton(Button_Regiest[0], IosLable_Idx == 1 ? Button_Regiest[1] -2: Button_Regiest[1], 25, Button_Regiest[2], IosLable_Idx == 1 ? 3653: 3652, IosLable_Idx == 1);
		UtilAPI.drawButton(Button_Manager[0], IosLable_Idx == 2 ? Button_Manager[1] -2: Button_Manager[1], 25, Button_Manager[2], IosLable_Idx == 2 ? 3642: 3641, IosLable_Idx == 2);
		UtilAPI.drawBox(12, LoginPanel_X, LoginPanel_Y, LoginPanel_W, LoginPanel_H);
		CommandList.draw(ComListLogIOS, getIsTabPoint(), false);
		
		int gcX,gcY;
		if(IosLable_Idx == 0){
			for(int i = 0;i<2;i++){
				gcX = CommandList.getGroupCmdPosX(ComListLogIOS, ComListBtnName[0][i]);
				gcY = CommandList.getGroupCmdPosY(ComListLogIOS, ComListBtnName[0][i]);
				// The returned width is not used; only the height serves to center the icon.
				Command.getCmdWidth(ComListBtnName[0][i]);
				int cmdHeight = Command.getCmdHeight(ComListBtnName[0][i]);
				if(i==0||i==1){
					int img = i==0?3640:3637;
					BaseRes.drawPng(img, gcX - 8-BaseRes.getResWidth(img, 0), gcY +(cmdHeight  - BaseRes.getResHeight(img, 0))/2, 0);
					// Passwords show as six asterisks whatever their length, and masked text is
					// centered using two thirds of the font height.
					UtilAPI.drawString(i==0?accountIos:passwordIos.length()==0?"":"******",gcX+5, gcY+(BaseRes.getResHeight(3622, 0)-(i==0?BasePaint.getFontHeight():(BasePaint.getFontHeight()* 2/3)))/2, 0, UIHandler.SysFontColor[0]);
				}
				// blinking cursor after the text of the selected field
				inputCount++;
				if(CommandList.getSelectIdx(ComListLogIOS) == i&&inputCount%40<20){
					if (inputCount > 500) {
						inputCount = 0;
					}
					gcX+=5;
					BasePaint.drawString("|",gcX+BasePaint.getStringWidth(i==0?accountIos:passwordIos.length()==0?"":"******"),gcY+(BaseRes.getResHeight(3622, 0)-BasePaint.getFontHeight())/2,0);
				
				}
			}
		}else if(IosLable_Idx == 1){
			// The same layout as the login tab, with a third confirmation field; here the counter
			// rises three times per frame, so the cursor blinks faster.
			for(int i = 0;i<3;i++){
				gcX = CommandList.getGroupCmdPosX(ComListLogIOS, ComListBtnName[1][i]);
				gcY = CommandList.getGroupCmdPosY(ComListLogIOS, ComListBtnName[1][i]);
				Command.getCmdWidth(ComListBtnName[1][i]);
				int cmdHeight = Command.getCmdHeight(ComListBtnName[1][i]);
				if(i==0||i==1||i==2){
					int img = i==0?3640:i==1?3637:3664;
					BaseRes.drawPng(img, gcX - 4-BaseRes.getResWidth(img, 0), gcY +(cmdHeight  - BaseRes.getResHeight(img, 0))/2, 0);
					UtilAPI.drawString(i==0?accountRegesit:i==1?(passwordRegesit.length()==0?"":"******"):(passwordSure.length()==0?"":"******"),gcX+5, gcY+(BaseRes.getResHeight(3622, 0)-(i==0?BasePaint.getFontHeight():(BasePaint.getFontHeight()* 2/3)))/2, 0, UIHandler.SysFontColor[0]);
				}
				
				inputCount++;
				if(CommandList.getSelectIdx(ComListLogIOS) == i&&inputCount%40<20){
					if (inputCount > 500) {
						inputCount = 0;
					}
					gcX+=5;
					BasePaint.drawString("|",gcX+BasePaint.getStringWidth(i==0?accountRegesit:i==1?(passwordRegesit.length()==0?"":"******"):(passwordSure.length()==0?"":"******")),gcY+(BaseRes.getResHeight(3622, 0)-BasePaint.getFontHeight())/2,0);
					
				}
			}
		}else if(IosLable_Idx == 2){
			UtilAPI.drawButton(Button_NULL[0],  Button_NULL[1], 26, Button_NULL[2],
					-1, false);
		}
	
	}

	public static void setStatus(int status) {
		LoginIOS.status = status;
	}

	static void cmdManager() {
		int idx = CommandList.getSelectIdx(ComListLogIOS);
		if (idx == 0) {
			// The first press requests the bind information and shows a connecting tip. Once
			// Login.bindInfo holds text, a press shows it in the illustration panel instead of
			// requesting again.
			if (Login.bindInfo.equals("")) {
				Login.reqBindInfo();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1453, "di_\u8054\u7f51\u7ed1\u5b9a\u4fe1\u606f", null));
			} else {
				status = STATUSIOS_BANGDING;
				CountryPanel.showIllustration(Login.bindInfo);
			}
		} else if (idx == 1) {
			status = 	STATUSIOS_UPDATEPASSWORD;
			Login.initAlterPassword();
		}else if(idx == 2){
			// Follows the same request-then-show pattern as entry 0, using Login.resetPassInfo and
			// the find-password screen.
			if(Login.resetPassInfo.equals("")){
				Login.reqResetPassword();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1454, "di_\u8054\u7f51\u5bc6\u7801\u4fe1\u606f", null));
			}else{
				UIHandler.initIllu(Login.resetPassInfo, (short)-1, SentenceExtraction.getSentenceByTitle(1554, "di_\u627e\u56de\u5bc6\u7801", null), 0);
				status = STATUS_FINDPASSWORD;
			}
		}
	}

	static void cmdRegesit() {
		int idx = CommandList.getSelectIdx(ComListLogIOS);
		if (idx == 0) {
			BaseInput.showText(ComListBtnName[1][0], SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7", null), accountRegesit, 0, 3, 16, 3, false);
		} else if (idx == 1) {
			BaseInput.showText(ComListBtnName[1][1], SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801", null), passwordRegesit, 0, 6, 12, 3, true);
		} else if (idx == 2) {
			BaseInput.showText(ComListBtnName[1][2], SentenceExtraction.getSentenceByTitle(1540, "di_\u6807\u9898\u786e\u8ba4\u5bc6\u7801", null), passwordSure, 0, 6, 12, 3, true);
		} else if (idx == 3) {
			// Packs the three typed values plus an empty fourth entry for Login.regist.
			Login.registInput = new String[] { accountRegesit,
					passwordRegesit, passwordSure ,""};
			// Connection style 0 means the HTTP setup has not been made. initHttpConfig runs it
			// first, and runHttpConfig then calls Login.regist because this tab is index 1.
			if(BaseIO.getHttpConnStyle()==0){
				initHttpConfig();
			} else{
				Login.regist();
			}
		} else if (idx == 4) {
			status = STATUSIOS_REGULAR;
			Login.initUserTreaty(Login.userTreaty);
		}
		CommandList.setSelectIdx(ComListLogIOS, idx);
		idx = CommandList.getSelectIdx(ComListLogIOS);
	}

	static void cmdLogin() {
		int idx = CommandList.getSelectIdx(ComListLogIOS);
		if (idx == 0) {
			BaseInput.showText(ComListBtnName[0][0], SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7", null), accountIos, 0, 3, 16, 3, false);
		} else if (idx == 1) {
			BaseInput.showText(ComListBtnName[0][1], SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801", null), passwordIos, 0, 6, 12, 3, true);
		} else if (idx == 2) {
			Login.account = accountIos;
			Login.passWord = passwordIos;

			// without account and password the login becomes a trial login
			if (accountIos.equals("") && passwordIos.equals("")) {
				if(BaseIO.getHttpConnStyle()==0){
					initHttpConfig();
				} else {
					Login.reqDemoTryPassportLogin();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1607, "di_\u8054\u7f51\u8bd5\u73a9\u767b\u5f55", null));
				}
				// Recorded after initHttpConfig so runHttpConfig, running on later frames, resumes
				// the trial request rather than a password login.
				setIsDemoTry(1);
			} else {
				if(BaseIO.getHttpConnStyle()==0){
					initHttpConfig();
				} else {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1606, "di_\u8054\u7f51\u767b\u5f55\u6e38\u620f", null));
					Login.passlogin();
				}
				setIsDemoTry(0);
			}

		} else if (idx == 3) {
			if(BaseIO.getHttpConnStyle()==0){
				initHttpConfig();
			} else {
				Login.reqDemoTryPassportLogin();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1607, "di_\u8054\u7f51\u8bd5\u73a9\u767b\u5f55", null));
			}
			setIsDemoTry(1);

		}
		
	}

	static void setIsTabPoint(boolean b) {
		isButtonPress = b;
	}

	static boolean getIsTabPoint() {
		return isButtonPress;
	}

	public static String getCurAccount(){
		return CurAccount;
	}
	public static void setCurAccount(String curAccount){
		CurAccount = curAccount;
	}
	
	public static void initCarton() {
		status = STATUS_CARTON;
	}

	static void initHttpConfig(){
		// Clearing the flag makes the next runHttpConfig call perform the connection check.
		isConfiged = false;
		status = STATUS_HTTPCONFIG;
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1608, "di_\u8054\u7f51\u4e3a\u60a8\u9002\u914d", null));
		UtilAPI.setIsTip(false);
		UtilAPI.setTipIsAlph(false);
	}

	static void runHttpConfig(){
		if(isConfiged == false){
			// A result of -1, 0 or anything else selects one of three tips reporting the check's
			// outcome.
			int result = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
			String tip =  "";
			if(result==-1){
				tip = SentenceExtraction.getSentenceByTitle(1618, "di_\u63d0\u793a\u5931\u8d25\u76f4\u8fde", null);
			}else if(result== 0){
				tip = SentenceExtraction.getSentenceByTitle(1513, "di_\u63d0\u793a\u914d\u7f6e\u4ee3\u7406", null);
			}else{
				tip = SentenceExtraction.getSentenceByTitle(1514, "di_\u63d0\u793a\u914d\u7f6e\u76f4\u8fde", null);
			}
			UtilAPI.initComTip(tip);
			UtilAPI.setIsTip(false);
			UtilAPI.setTipIsAlph(false);
			isConfiged = true;
		}else{
			// once the config tip is confirmed, resume the pending action of the current tab
			if(UtilAPI.runComTip() == 0){
				if(IosLable_Idx == 0){
					if(getIsDemoTry()){
						Login.reqDemoTryPassportLogin();
					}else{
						Login.passlogin();
					}
				}else if(IosLable_Idx == 1){
					Login.regist();
				}else if(IosLable_Idx == 2){
					if(getIsDemoTry()){
						Login.reqDemoTryPassportLogin();
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1607, "di_\u8054\u7f51\u8bd5\u73a9\u767b\u5f55", null));
					}else{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1606, "di_\u8054\u7f51\u767b\u5f55\u6e38\u620f", null));
						Login.passlogin();
					}
				}
				status = STATUSIOS_MAIN;
			}
		}
	}

	public static void setIsDemoTry(int isDemoTry) {
		LoginIOS.isDemoTry = (byte) isDemoTry;
		// Any value other than 1 clears isDemoTip, and getIsDemoTry treats such values as not
		// trial.
		if(LoginIOS.isDemoTry == 1){
			isDemoTip = true;
		}else{
			isDemoTip = false;
		}
	}

	public static boolean getIsDemoTry() {
		 if( isDemoTry == 1){
			 return true;
		 } else if(isDemoTry == 0){
			 return false;
		 } else{
			 return false;
		 }
	}
	public static boolean getisDemoTip(){
		 boolean isTip = false;
		 // Returns true at most once per trial login, and only while Player reports no
		 // restriction; the flag is cleared on the first true.
		 if(isDemoTip&&isDemoTry == 1&&!Player.getRetrict()){
			 isTip = true;
			 isDemoTip = false;
		 }
		 return isTip;
	 }
	public static void initGameRetrict(){
		TipType = 0;
		// Unlike initGameRetrictTip, this saves no previous page status, since confirming this tip
		// exits the game.
		PageMain.setStatus(-2);
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1615, "di_\u63d0\u793a\u5347\u523011\u7ea7", null));
		UtilAPI.setIsTip(false);
	}
	
	public static void initGameRetrictTip(){
		TipType = 1;
		// Saves the current page status so runGameRestrict can restore it after the tip is closed.
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(-2);
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1616, "di_\u63d0\u793a\u73a9\u523011\u7ea7", null));
		UtilAPI.setIsTip(false);
	}
	
	public static void runGameRestrict(){
		int result = UtilAPI.runComTip();
		// A negative result means the tip is still open, so nothing happens this frame.
		if(result < 0){
			return;
		}
		// These names must match those given to the tip in initGameRestrictPingjia.
		String[] tempCmds = new String[]{ "pingjia_yes", "pingjia_no" , "pingjia_later"};
		String cmd = UtilAPI.getNormalTipCmd(result);
		if(cmd.equals(UtilAPI.tipCommandSure)){
			if(TipType==0){
				PageMain.exitGame();
			}else if(TipType==1){
				PageMain.setStatus(PageMain.getTempStatus());
			}
		}else if(cmd.equals(tempCmds[0])){
			PageMain.setStatus(PageMain.getTempStatus());
			AppstoreAPI.toAssess();
		}else if(cmd.equals(tempCmds[1])){
			PageMain.setStatus(PageMain.getTempStatus());
		}else if(cmd.equals(tempCmds[2])){
			PageMain.setStatus(PageMain.getTempStatus());
			// Choosing to be reminded later records the current role level in last_tip_level.
			last_tip_level = Role.getLevel();
		}
	}
	
	public static void drawGameRestrict(){
		UtilAPI.drawComTip();
	}
	
	public static void initGameRestrictPingjia(){
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(-2);
		// Commands, images and labels line up by index, and their names are the ones
		// runGameRestrict compares against.
		String[] tempCmds = new String[]{ "pingjia_yes", "pingjia_no" , "pingjia_later"};
		short[] tempRes = new short[]{ 3620 , 3621, 3655};
		String[] tempStrs = new String[]{ "\u662f","\u5426", "\u7a0d\u5019\u63d0\u793a" };
		String tip = SentenceExtraction.getSentenceByTitle(1617, "di_\u63d0\u793a\u8fdb\u884c\u8bc4\u4ef7", null);
		UtilAPI.initTip(tip,tempCmds, tempRes, tempStrs, 0);
	}
}
