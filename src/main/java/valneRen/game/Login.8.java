package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

//========================================================Login==============================================================================================
public class Login
{	/**
	 * 状态
	 */
	public static int	status = 0;
	static short[]		ser_box;

	public static int	boxW, inputH;
	static int			inputW;
	static short		BOX_W, BOX1_H;
	static int			savePassWordW, savePassWordH, lastLoginW, lastLoginH;
	public static int	boxX, boxY, boxH, lineSpace;

	static final short[] resId_bigButton = { 1755, 1762, 1760 };
	static final short[] resId_smallButton = { 1687, 1688, 1689, 3080, 1690, 1717 };
	public static String account = "", passWord = "";
	static boolean isSavePassWord = true;

	static String listName = "mainMenu";
	/**
	 * Order follows the layout: two inputs, save-password, two big buttons, then six small
	 * buttons.
	 */
	static String[] mainMenuCmdNames = { "i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9" };

	/**
	 * 主菜单指定与转换
	 */
	static int mainMenuIdx = 0;

	private static final short[] resIds_buttons = { 1769, 1762 };
	static String registListName = "registList";
	static String registCmdName = "registCmd";
	/**
	 * Read once when the class loads, like the sizes below.
	 */
	private final static int SH = BaseUtil.getScreenH();
	private final static int buttonH1 = UtilAPI.getButtonHeight(1), buttonH2 = UtilAPI.getButtonHeight(2), buttonH3 = UtilAPI.getButtonHeight(8);
	private final static int fontHeight = BasePaint.getFontHeight();

	static int accountBindingResW, accountBindingResH, accountResW, telResW, starResW, starResH;
	static int registLineSpace;
	public static String registAcc, registPwd;

	/**
	 * The four registration inputs; [0] is the account and [1] the password.
	 */
	static String[] registInput = { "", "", "", "" };
	static int registStatus;
	public static byte REG_RESULT_SUCCESS = 0, REG_RESULT_FAIL_ACCOUNT_EXISTED = 1, REG_RESULT_FAIL_ACCOUNT_NULL = 2, REG_RESULT_FAIL_ERROR_SYSTEM = -100;
	static int registInputW, registBigButtonW;

	static int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil.getScreenH();
	/**
	 * Static fields initialise in textual order, so GAP_X must be a compile-time constant or
	 * declared above this line for these widths to see its value.
	 */
	static int BW = Login.GAP_X * 2 + 40, BW2 = Login.GAP_X * 2 + 60;
	static int registMenuIdx;
	static short[][][] registMenuPoss;
	static short[][][] registMenuSizes;

	static void initMainMenu() {
		status = 0;
		if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
			UCZBIOS.initLogin();
		} else {
			XUCZB.initLogin();
		}
		UIHandler.initBakBufImage(true);
	}

	/**
	 * 初始化登陆界面位置尺寸信息
	 */
	public static void initMainMenuInfo() {
		status = 0;
		mainMenuIdx = 0;
		// Sets the static field and a local of the same name in one step.
		final int inputH = Login.inputH = BasePaint.getFontHeight() + 6;
		final int savePassWordW = Login.savePassWordW = BaseRes.getResWidth(1740, 0);
		final int savePassWordH = Login.savePassWordH = BaseRes.getResHeight(1740, 0);
		Login.lastLoginW = BaseRes.getResWidth(1745, 0);
		Login.lastLoginH = BaseRes.getResHeight(1745, 0);
		int h = inputH * 2 + savePassWordH + buttonH1 * 2 + buttonH2 * 2;
		// Nine gaps separate the rows built below, with 15 px margins top and bottom; e.g. boxH
		// 400 and h 262 give (400-262-30)/9 = 12. It goes negative if the box is shorter than h +
		// 30.
		lineSpace = (boxH - h - 30) / 9;
		Login.inputW = boxW - 30 - (BaseRes.getResWidth(1751, 0) + 4);

		int x = boxX + 15;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		int y = boxY + lineSpace + 15;
		Command.newCmd(mainMenuCmdNames[0], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[0], x, y);
		y += inputH + lineSpace;

		Command.newCmd(mainMenuCmdNames[1], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[1], x, y);
		y += inputH + lineSpace;

		Command.newCmd(mainMenuCmdNames[2], savePassWordW + 30, lastLoginH);
		// The x centres a span twice savePassWordW wide inside the box, which is inset 15 px on
		// each side.
		CommandList.addGroupCmd(listName, mainMenuCmdNames[2], x + (boxW - 30 - savePassWordW * 2) / 2, y);
		y += savePassWordH + lineSpace;

		int temp = BaseRes.getResWidth(1760, 0) + 10;
		// index carries on across both loops: 3–4 are the big buttons and 5–10 the small ones, so
		// mainMenuCmdNames needs at least 11 entries.
		int index = 3;
		for (int i = 0; i < 2; i++) {
			Command.newCmd(mainMenuCmdNames[index], 1, resId_bigButton[i], resId_bigButton[i], null, temp);
			CommandList.addGroupCmd(listName, mainMenuCmdNames[index++], x + (boxW - 30 - temp) / 2, y);
			y += buttonH1 + lineSpace;
		}
		y += 7 + lineSpace;// 底部
		// Three small buttons per row; with x - 6 a row runs from boxX + 9, e.g. boxW 240 gives
		// width 74 each, filling 222 px.
		temp = (boxW - 18) / 3;
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 3; i++) {
				Command.newCmd(mainMenuCmdNames[index], 2, resId_smallButton[j * 3 + i], resId_smallButton[j * 3 + i], dec_smallButton[j * 3 + i], temp);
				CommandList.addGroupCmd(listName, mainMenuCmdNames[index++], x - 6 + temp * i, y);
			}
			y += buttonH2 + lineSpace;
		}
	}

	static boolean option_isexit = false;

	public static void initOption() {
		status = 38;
		final String[] cmds = { "gp_set", "gp_manage", "gp_help", "gp_net", "gp_about", "gp_quit", "gp_return" };
		final short[] icons = { 3086, 3087, 3081, 3083, 3084, 3085, 3082 };
		final String[] dec = { "游戏设置", "游戏管理", "游戏帮助", "访问官网", "关于游戏", "退出游戏", "返回封面" };
		CommandList.destroy("gameoption", true);
		if (CommandList.newCmdGroup("gameoption") == 0) {
			int x = boxX + boxW / 4;
			int y;
			int btnHeight = UtilAPI.getButtonHeight(2);
			// Eight equal gaps around seven buttons inside 30 px margins; e.g. boxH 400 and button
			// height 30 give (400-210-60)/8 = 16.
			int intervalHeight = (boxH - cmds.length * btnHeight - 60) / (cmds.length + 1);

			y = boxY + 30 + intervalHeight;
			for (int i = 0; i < cmds.length; i++) {
				Command.newCmd(cmds[i], 2, icons[i], icons[i], dec[i], boxW / 2);
				CommandList.addGroupCmd("gameoption", cmds[i], x, y + (btnHeight + intervalHeight) * i);
			}
		}
		option_isexit = false;
	}

	static byte PartitionMenu_idx;
	static byte target_Idx = 0;
	static String[] targetTypeName;
	static String[][] targetId;
	static boolean isPartitionImage = false;
	static short[] LoginboxBakPos;
	static int RecentlyBox_h;

	static void initLoginPartition() {
		PageMain.setStatus(4);
		initBox();
		RecentlyBox_h = status = 28;
		int alllinesH = BaseRes.getResHeight(1876, 0);
		int boxW = UtilAPI.ComSecondUI_W;
		if (boxW < 240) {
			boxW = UtilAPI.ComSecondUI_W;
		}
		// The box takes the full screen height, so its top is always 0.
		int boxH = SCREEN_H;
		short[][] LABLE = new short[][] {
				{ 3464, 3463 }, { 3450, 3449 }, { 3460, 3459 }, { 3470, 3469 }, { 3436, 3435 }, { 3454, 3453 },
				{ 3422, 3421 }, { 3414, 3413 }, { 3442, 3441 }, { 3466, 3465 }, { 3420, 3419 }, { 3486, 3485 },
				{ 3404, 3487 }, { 3482, 3481 }, { 3484, 3483 }, { 3448, 3447 }, { 3408, 3407 }, { 3444, 3443 },
				{ 3412, 3411 }, { 3476, 3475 }, { 3446, 3445 }, { 3410, 3409 }, { 3406, 3405 }, { 3426, 3425 },
				{ 3428, 3427 }, { 3452, 3451 }, { 3438, 3437 }, { 3474, 3473 }, { 3430, 3429 }, { 3432, 3431 },
				{ 3480, 3479 }, { 3462, 3461 }, { 3424, 3423 }, { 3416, 3415 }, { 3478, 3477 }, { 3440, 3439 },
				{ 3458, 3457 }, { 3418, 3417 }, { 3456, 3455 } };
		String[] titleLable = new String[] { "PartitionAccount", "PartitionReturn" };
		short[] title_btnIcon = new short[] { -1, 2547 };

		LoginboxBakPos = new short[] { (short) ((SCREEN_W - boxW) / 2), (short) ((SCREEN_H - boxH) / 2), (short) boxW, (short) boxH };

		// The list sits below the title and RecentlyBox_h rows and leaves room for the buttons;
		// e.g. screen height 320 gives top 63 and height 222.
		final short[] bList = new short[] { (short) (LoginboxBakPos[0] + 10), (short) (LoginboxBakPos[1] + 35 + RecentlyBox_h),
				(short) (LoginboxBakPos[2] - 20), (short) (LoginboxBakPos[3] - 70 - RecentlyBox_h) };

		CommandList.destroy("LoginPartition", true);
		LablePanel.destory("LoginPartition");

		Command.newCmd(titleLable[0], 8, title_btnIcon[0], title_btnIcon[0], "", BW2);
		Command.newCmd(titleLable[1], 8, title_btnIcon[1], title_btnIcon[1], "", BW);
		if (CommandList.newCmdGroup("LoginPartition") == 0) {
			// Both buttons sit 3 px below the bottom of the list area.
			CommandList.addGroupCmd("LoginPartition", titleLable[0], (short) (UtilAPI.ComSecondUI_X + 10), (short) (bList[1] + bList[3] + 3));
			CommandList.addGroupCmd("LoginPartition", titleLable[1], (short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 10), (short) (bList[1] + bList[3] + 3));
		}

		LablePanel.newLablePanel("LoginPartition", bList);

		// When targetId[0] is empty, the first type gets no tab and tab i maps to type i+1, so
		// targetTypeName and targetId must be non-null and targetId must have at least one entry.
		for (int i = 0; i < targetTypeName.length - ((targetId[0].length <= 0) ? 1 : 0); i++) {
			String type = targetTypeName[i + ((targetId[0].length <= 0) ? 1 : 0)];

			if (type.equals(SentenceExtraction.getSentenceByTitle(1410, "di_推荐", null))) {
				LablePanel.addTab("LoginPartition", LABLE[0], null);

			} else if (type.equals(SentenceExtraction.getSentenceByTitle(1395, "di_全部", null))) {
				LablePanel.addTab("LoginPartition", LABLE[1], null);

			} else if (type.equals("双线")) {
				LablePanel.addTab("LoginPartition", LABLE[2], null);

			} else if (type.equals("移动")) {
				LablePanel.addTab("LoginPartition", LABLE[3], null);
			} else if (type.equals("联通")) {
				LablePanel.addTab("LoginPartition", LABLE[4], null);
			} else if (type.equals("三线")) {
				LablePanel.addTab("LoginPartition", LABLE[5], null);
			} else if (type.equals("多线")) {
				LablePanel.addTab("LoginPartition", LABLE[6], null);
			} else if (type.equals("北方")) {
				LablePanel.addTab("LoginPartition", LABLE[7], null);
			} else if (type.equals("南方")) {
				LablePanel.addTab("LoginPartition", LABLE[8], null);
			} else if (type.equals("网通")) {
				LablePanel.addTab("LoginPartition", LABLE[9], null);
			} else if (type.equals("电信")) {
				LablePanel.addTab("LoginPartition", LABLE[10], null);
			} else if (type.equals("最热")) {
				LablePanel.addTab("LoginPartition", LABLE[11], null);
			} else if (type.equals("最新")) {
				LablePanel.addTab("LoginPartition", LABLE[12], null);
			} else if (type.equals("最火")) {
				LablePanel.addTab("LoginPartition", LABLE[13], null);
			} else if (type.equals("最近")) {
				// 此类不显示标签
			} else if (type.equals("其他")) {
				LablePanel.addTab("LoginPartition", LABLE[15], null);
			} else if (type.equals("IOS")) {
				LablePanel.addTab("LoginPartition", LABLE[16], null);
			} else if (type.equals("诺基亚")) {
				LablePanel.addTab("LoginPartition", LABLE[17], null);
			} else if (type.equals("安卓")) {
				LablePanel.addTab("LoginPartition", LABLE[18], null);
			} else if (type.equals("智能")) {
				LablePanel.addTab("LoginPartition", LABLE[19], null);
			} else if (type.equals("普通")) {
				LablePanel.addTab("LoginPartition", LABLE[20], null);
			} else if (type.equals("IPHONE")) {
				LablePanel.addTab("LoginPartition", LABLE[21], null);
			} else if (type.equals("ANDROID")) {
				LablePanel.addTab("LoginPartition", LABLE[22], null);
			} else if (type.equals("海外")) {
				LablePanel.addTab("LoginPartition", LABLE[23], null);
			} else if (type.equals("韩国")) {
				LablePanel.addTab("LoginPartition", LABLE[24], null);
			} else if (type.equals("日本")) {
				LablePanel.addTab("LoginPartition", LABLE[25], null);
			} else if (type.equals("美国")) {
				LablePanel.addTab("LoginPartition", LABLE[26], null);
			} else if (type.equals("越南")) {
				LablePanel.addTab("LoginPartition", LABLE[27], null);
			} else if (type.equals("合区")) {
				LablePanel.addTab("LoginPartition", LABLE[28], null);
			} else if (type.equals("混区")) {
				LablePanel.addTab("LoginPartition", LABLE[29], null);
			} else if (type.equals("综合")) {
				LablePanel.addTab("LoginPartition", LABLE[30], null);
			} else if (type.equals("挑战")) {
				LablePanel.addTab("LoginPartition", LABLE[31], null);
			} else if (type.equals("高级")) {
				LablePanel.addTab("LoginPartition", LABLE[32], null);
			} else if (type.equals("初级")) {
				LablePanel.addTab("LoginPartition", LABLE[33], null);
			} else if (type.equals("中级")) {
				LablePanel.addTab("LoginPartition", LABLE[34], null);
			} else if (type.equals("免费")) {
				LablePanel.addTab("LoginPartition", LABLE[35], null);
			} else if (type.equals("收费")) {
				LablePanel.addTab("LoginPartition", LABLE[36], null);
			} else if (type.equals("道具")) {
				LablePanel.addTab("LoginPartition", LABLE[37], null);
			} else if (type.equals("时间")) {
				LablePanel.addTab("LoginPartition", LABLE[38], null);
			} else {
				// Any unmatched type reuses the "其他" label pair.
				LablePanel.addTab("LoginPartition", LABLE[15], null);
			}
		}

		// The server area starts below the tab strip, whose height is taken from image 1876.
		int bx = (bList[0] + 5), by = (bList[1] + alllinesH + 5), bw = (bList[2] + (-10)), bh = (bList[1] + bList[3] - by - 5);
		ser_box = new short[] { (short) bx, (short) by, (short) bw, (short) bh };
		// The item list is inset 3 px at top and bottom inside ser_box.
		ItemList.newItemList("LoginPartition", new short[] { (short) bx, (short) (by + 3), (short) bw,
				(short) (bh - 3 - 3) });
		// -1 means no category is chosen yet; target_Idx must be set to 0 or more before
		// initPrititionItem indexes targetId with it.
		target_Idx = -1;
		PartitionMenu_idx = 2;
	}

	static void initPrititionItem() {
		isPartitionImage = true;
		UIHandler.initBakBufImage(true);

		ItemList.delAllItem("LoginPartition");
		int serverListLength = targetId[target_Idx].length;

		// Category 0 with one or two servers is padded to three rows; an empty list stays at zero
		// rows.
		if (target_Idx == 0 && targetId[target_Idx].length < 3 && targetId[target_Idx].length > 0) {
			serverListLength = 3;
		}

		if (target_Idx == 0) {
			if (serverListLength == 0) {
				PartitionMenu_idx = 2;
			}
		} else {
			if (serverListLength == 0) {
				PartitionMenu_idx = 2;
			}
		}

		for (int i = 0; i < serverListLength; i++) {
			ItemList.addItem("LoginPartition", 25);
		}

		// Focus is set to 0 even when the list is empty.
		ItemList.setFocus("LoginPartition", 0);
	}

	public static void initRegist() {
		status = 4;
		registStatus = 0;
		registMenuIdx = 0;
		final boolean isSmallScreen = SH < 320;

		final String check = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null);
		final String userProtocol = SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
		accountBindingResW = BaseRes.getResWidth(1656, 0) + BasePaint.getStringWidth(check);
		accountBindingResH = isSmallScreen ? 20 : 30;
		accountResW = BaseRes.getResWidth(1751, 0);
		telResW = BaseRes.getResWidth(1746, 0);
		starResW = BaseRes.getResWidth(1742, 0);
		starResH = BaseRes.getResHeight(1742, 0);

		inputH = BasePaint.getFontHeight() + 6;
		int contentH = 0;
		// Four inputs, the agreement row, three text lines and one or two big-button rows.
		contentH = (inputH << 2) + accountBindingResH + 3 * (fontHeight + 2) + (isSmallScreen ? 1 : 2) * buttonH1;

		// Eight gaps and a 20 px margin; e.g. boxH 400 and contentH 240 give (400-240-20)/8 = 17.
		registLineSpace = (boxH - contentH - 20) / 8;// 8个间距高度
		registMenuPoss = new short[7][][];
		registMenuSizes = new short[7][][];

		int x = boxX + 15;
		int y = 10 + boxY + registLineSpace;
		// Leaves room for the icon on the left and the star on the right, 2 px each.
		registInputW = boxW - 30 - (telResW + 2) - (starResW + 2);

		CommandList.destroy(registListName, true);
		CommandList.newCmdGroup(registListName);
		for (int i = 0; i < 4; i++, y += inputH + registLineSpace) {
			String name = registCmdName + i;
			Command.newCmd(name, registInputW, inputH);
			CommandList.addGroupCmd(registListName, name, x + telResW + 2, y);
		}

		int startX;
		int stringWidth = BasePaint.getStringWidth(userProtocol);
		// The agreement row is centred on the whole screen, not the box.
		startX = (BaseUtil.getScreenW() - stringWidth - 14 - accountBindingResW) / 2;
		String name = registCmdName + 4;
		Command.newCmd(name, stringWidth + 2, accountBindingResH);
		CommandList.addGroupCmd(registListName, name, startX, y);
		name = registCmdName + 5;
		Command.newCmd(name, accountBindingResW + 2, accountBindingResH);
		CommandList.addGroupCmd(registListName, name, 10 + 2 + startX + stringWidth, y);
		y += accountBindingResH + registLineSpace;
		// Reserves three lines of text before the buttons.
		y += 3 * (fontHeight + 2) + registLineSpace;

		registBigButtonW = (boxW - 30) / 2;
		for (int i = 0; i < resIds_buttons.length; i++) {
			name = registCmdName + (i + 6);
			// Small screens put both buttons on one row, left and right; otherwise they are
			// stacked and centred.
			Command.newCmd(name, isSmallScreen ? 2 : 1, resIds_buttons[i], resIds_buttons[i], null, registBigButtonW);
			int px, py;
			if (isSmallScreen) {
				px = i == 0 ? x : x + boxW - 30 - registBigButtonW;
				py = y;
			} else {
				px = x + (boxW - 30 - registBigButtonW) / 2;
				py = y + buttonH1 + registLineSpace + 4;
			}
			// Each button goes at the current y; py only moves y for the next one.
			CommandList.addGroupCmd(registListName, name, px, y);
			y = py;
		}
	}

	public static void initRegistResult(byte[] result) {
		BaseIO.openDis(result, "reg");
		byte re = BaseIO.readByte("reg");
		if (re == REG_RESULT_SUCCESS) {
			initTip(2);
			// initSystemCountry reads more of the "reg" stream, so it must run before closeDis.
			initSystemCountry("reg");

			account = registInput[0];
			passWord = registInput[1];
			// The password is saved only when isSavePassWord is set, otherwise an empty string is
			// stored.
			Player.saveAccount(account, isSavePassWord ? passWord : "", "", isSavePassWord);
		} else if (re == REG_RESULT_FAIL_ACCOUNT_EXISTED) {
			initTip(11);
		} else if (re == REG_RESULT_FAIL_ACCOUNT_NULL) {
			initTip(3);
		} else if (re == 4) {
			initTip(11);
		} else if (re == REG_RESULT_FAIL_ERROR_SYSTEM) {
			initTip(6);
		}
		BaseIO.closeDis("reg");
	}

	public static byte treaty_mainidx;
	public static String registFeedBook = "";

	/**
	 * The parameter hides the field, hence Login.registFeedBook below.
	 */
	public static void initRegistSUC(String registFeedBook) {
		status = 46;
		// Account and password come from registAcc and registPwd, not from registInput.
		account = registAcc;
		passWord = registPwd;
		Login.registFeedBook = registFeedBook;
		BaseInput.clearText();
		final String[] titleCMD = new String[] { "registsuc_login", "registsuc_return" };
		BOX_W = (short) (UtilAPI.ComSecondUI_W - 10);
		BOX1_H = (short) (UtilAPI.ComSecondUI_CONTENT_H - 10 - 5 - buttonH3);
		// This local hides the static BW; e.g. screen width 240 gives 50 and 480 gives 60.
		int BW = BaseUtil.getScreenW() * 10 / 240 + 40;
		CommandList.destroy("registsuc", true);
		Command.newCmd(titleCMD[0], 8, 1736, 1736, "", BW);
		Command.newCmd(titleCMD[1], 8, 1724, 1724, "", BW);
		if (CommandList.newCmdGroup("registsuc") == 0) {
			// Both buttons sit 5 px above the bottom of the second-level UI, login on the left and
			// return on the right.
			int regSucBtnY = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - UtilAPI.getButtonHeight(8);
			CommandList.addGroupCmd("registsuc", titleCMD[0], UtilAPI.ComSecondUI_X + 5, regSucBtnY);
			CommandList.addGroupCmd("registsuc", titleCMD[1], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, regSucBtnY);
		}
		resetRegistPanel(Login.registFeedBook);

		treaty_mainidx = 1;
	}

}
