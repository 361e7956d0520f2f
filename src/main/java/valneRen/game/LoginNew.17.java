package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class LoginNew {
	static int ActivityIdx;
	static short[] activityIconPos;
	static int activityIcon_w;
	static int activityIcon_h;
	static int Big_BW;
	static int Big_BH;
	static int Small_BW;
	static int Small_BH;
	static int LoginLineSpace;
	static int LoginRoleInfoBox_H;
	static int loginRoleInfoscrollH;
	static int LoginInfoStr_H;
	static String LoginInfoStr = "lkjklsdjklfjklsjdflkjkls";
	public static String[] annoice_title;

	static int initActivityNum;

	/**
	 * Each page holds activityrow * activitycol icons.
	 */
	static int activityrow = 5;
	static int activitycol = 1;
	static int activityTotalPageNum;
	static int activityCurPageShowNum;
	static int activityFinalPageNum;
	public static int activityCurPage = 1;
	static int LoginMainIdx;
	static String[] Help_function_listName;
	public static String[] Help_function_listInfo;
	static short[] Help_function_picRes;
	static short[] Help_function_listRes;

	static void initGroupActivity(String list_name, int activityAmount,
			short[] pos) {
		short posX = pos[0];
		short posY = pos[1];
		short w = pos[2];
		short h = pos[3];
		initActivityNum = activityAmount;
		// The width leaves (activitycol + 3) 10-pixel gaps and the height leaves (activityrow + 2)
		// 8-pixel gaps. With w = 300 and h = 356, that gives 260 and (356 - 56) / 5 = 60.
		activityIcon_w = (w - (activitycol + 3) * 10) / activitycol;
		activityIcon_h = (h - (activityrow + 2) * 8) / activityrow;
		// This is the width and height of the icon block alone, including inner gaps, so the block
		// can be centered in pos.
		int activityIcon_W = activityIcon_w * activitycol + 10
				* (activitycol - 1);
		int activityIcon_H = activityIcon_h * activityrow + 8
				* (activityrow - 1);
		short[] activityIconRect = {
				(short) (posX + (w - activityIcon_W) / 2),
				(short) (posY + (h - activityIcon_H) / 2),
				(short) activityIcon_W, (short) activityIcon_H };
		activityIconPos = activityIconRect;
		// The old group is destroyed first, so re-initialising for another page replaces its
		// commands instead of adding to them.
		valneRen.gameHD.comUI.CommandList.destroy(list_name, true);
		valneRen.gameHD.comUI.CommandList.newCmdGroup(list_name);

		int itemX = activityIconPos[0];
		int itemY = activityIconPos[1];
		// Paging: 12 activities at 5 per page give a remainder of 2 and 3 pages, and page 3 shows
		// 2. 10 give a remainder of 0 and 2 pages, and the final page is set to a full 5 below.
		// Zero activities give 0 pages, so no commands are built.
		activityFinalPageNum = initActivityNum % (activityrow * activitycol);
		activityCurPageShowNum = initActivityNum < (activityrow * activitycol) ? initActivityNum
				: (activityrow * activitycol);
		activityTotalPageNum = initActivityNum / (activityrow * activitycol)
				+ (initActivityNum % (activityrow * activitycol) == 0 ? 0 : 1);
		if (activityFinalPageNum == 0) {
			if (activityTotalPageNum == 1) {
				activityFinalPageNum = activityCurPageShowNum;
			} else {
				activityFinalPageNum = activitycol * activityrow;
			}
		}
		if (activityCurPage == activityTotalPageNum) {
			activityCurPageShowNum = activityFinalPageNum;
		}
		int tempY = itemY;
		for (int i = 0; i < activityCurPageShowNum; i++) {
			// Index (activityCurPage - 1) * 5 + i numbers an activity across pages. On page 2, i =
			// 0 gives the command name list_name + "5".
			String[] select_cmd = new String[(activityCurPage - 1) * 5
					+ activityCurPageShowNum];
			select_cmd[(activityCurPage - 1) * 5 + i] = list_name
					+ ((activityCurPage - 1) * 5 + i);

			valneRen.gameHD.comUI.Command.newCmd(select_cmd[(activityCurPage - 1) * 5 + i],
					activityIcon_w, activityIcon_h);

			if (i < activityrow * activitycol) {
				// A new row starts every activitycol items. It resets x to the block's left edge
				// and moves y down by one icon plus the 8-pixel gap. With activitycol = 1, every
				// item after the first starts a new row.
				if (i != 0 && i % activitycol == 0) {
					posX = activityIconPos[0];
					tempY += activityIcon_h + 8;
					valneRen.gameHD.comUI.CommandList.addGroupCmd(list_name, select_cmd[(activityCurPage - 1) * 5 + i], posX, tempY);
					itemX = posX + activityIcon_w + 10;
				} else {
					valneRen.gameHD.comUI.CommandList.addGroupCmd(list_name, select_cmd[(activityCurPage - 1) * 5 + i], itemX, tempY);
					itemX += activityIcon_w + 10;
				}
			}
		}

		// Selection goes back to the first icon after each rebuild.
		ActivityIdx = 0;
		BaseInput.clearText();
	}

	static short[] HelpBox;
	static int newLoginCommon_W = 360;
	static int newLoginCommon_H = 240;
	/**
	 * These values are computed at class load from the default 360x240 size. initHelp replaces
	 * them with the size of resource 8505.
	 */
	static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
	static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
	static String comlistHelp = "comlisthelp";

	static void initHelp() {
		newLoginCommon_W = BaseRes.getResWidth(8505, 0);
		newLoginCommon_H = BaseRes.getResHeight(8505, 0);
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		HelpBox = new short[] { (short) newLoginCommon_X,
				(short) newLoginCommon_Y, (short) newLoginCommon_W,
				(short) newLoginCommon_H };
		String[] commands = { "HelpReturn" };
		CommandList.destroy(comlistHelp, false);
		CommandList.newCmdGroup(comlistHelp);
		Command.newCmd(commands[0], BaseRes.getResWidth(10352, 0),BaseRes.getResHeight(10352, 0));

		// The return button is placed at the top-right corner of the help box.
		CommandList.addGroupCmd(comlistHelp, commands[0],
				newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y);

		// Channel-specific help entries. Names, labels, picture ids and label resource ids are
		// parallel arrays.
		if (Properties.getChannelNum().equals("0170050001")
				|| Properties.getChannelNum().equals("0170060002")
				|| Properties.getChannelNum().equals("0170070001")
				|| Properties.getChannelNum().equals("0000500600")
				|| Properties.getChannelId().startsWith("FanTi")) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8600 };
			Help_function_listRes = new short[] { 3264, 6300 };
		} else if (Properties.getChannelNum().equals("0000500500")) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"updatePasswordhelp", "help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "修改密码", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8647, 8600 };
			Help_function_listRes = new short[] { 3264, 10608, 6300 };
		} else if (Properties.getChannelNum().equals("0170190001")) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"updatePasswordhelp" };
			Help_function_listInfo = new String[] { "客服帮助", "修改密码" };
			Help_function_picRes = new short[] { 8635, 8647 };
			Help_function_listRes = new short[] { 3264, 10608 };
		} else if (LoginNew.isVN()) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8600 };
			Help_function_listRes = new short[] { 3264, 6300 };
		} else {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"helpfindpassword", "help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "找回密码", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8647, 8600 };
			Help_function_listRes = new short[] { 3264, 5977, 6300 };
		}
		
		// This chain runs after the one above and replaces its lists for any matching channel. The
		// four Help_function arrays must keep equal lengths, because they are read by the same
		// index.
		if(Properties.getChannelId().startsWith("Nine1")||Properties.getChannelId().startsWith("duoku")||Properties.getChannelId().startsWith("jifengy")
				||Properties.getChannelSecondId().startsWith("FCM")||Properties.getChannelId().startsWith("rxbaoruan")||Properties.getChannelId().startsWith("chinashouyou")||Properties.getChannelId().startsWith("rx360")||Properties.getChannelId().startsWith("lenovo")
				||Properties.getChannelId().startsWith("sogou")||Properties.getChannelSecondId().startsWith("nine1IOS")||Properties.getChannelId().startsWith("pps")||Properties.getChannelId().startsWith("baiduy")
				||(LoginNew.isWpPlatForm() && Properties.getChannelNum().equals("0000500400"))||Properties.getChannelId().startsWith("zhihuiyun")||Properties.getChannelId().startsWith("xiaomi")
				||Properties.getChannelId().startsWith("youxitang")||Properties.getChannelId().startsWith("m360")||Properties.getChannelNum().equals("0200060000")) {
			Help_function_listName = new String[] { "helpconnectguesthelp" };
			Help_function_listInfo = new String[] { "客服帮助" };
			Help_function_picRes = new short[] { 8635 };
			Help_function_listRes = new short[] { 3264 };
		}

		else if (Properties.getChannelId().startsWith("tencent")||Properties.getChannelId().startsWith("txdt")) {
			Help_function_listName = new String[] { "helpconnectguesthelp" ,"help_netBBS"};
			Help_function_listInfo = new String[] { "客服帮助","访问论坛" };
			Help_function_picRes = new short[] { 8635,8600 };
			Help_function_listRes = new short[] { 3264,7752 };
		}

		else if (Properties.getChannelId().startsWith("Xrenren")
				|| Properties.getChannelId().startsWith("appstoreTX")
				|| Properties.getChannelId().startsWith("tiantian")
				|| Properties.getChannelId().startsWith("Qzone")
				|| Properties.getChannelId().equals("YueNan")
				|| Properties.getChannelId().equals("ydjd")
				|| Properties.getChannelId().startsWith("djgame")
				|| Properties.getChannelSecondId().startsWith("UCZBIOS")
				|| Properties.getChannelSecondId().startsWith("UCDWSGIOS")
				|| Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")
				|| LoginNew.isWpPlatForm()) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8600 };
			Help_function_listRes = new short[] { 3264, 6300 };
		}
		
		else if (Properties.getChannelId().startsWith("zhihuiyun")||Properties.getChannelId().startsWith("aigame")
				||Properties.getChannelSecondId().startsWith("TXPS")) {
			Help_function_listName = new String[] { "helpconnectguesthelp","helpfindpassword" };
			Help_function_listInfo = new String[] { "客服帮助","找回密码" };
			Help_function_picRes = new short[] { 8647,8600 };
			Help_function_listRes = new short[] { 3264,5977 };
		}
		
		else if (Properties.getChannelNum().startsWith("000164")) {
			Help_function_listName = new String[] { "helpconnectguesthelp","helpfindpassword" };
			Help_function_listInfo = new String[] { "客服帮助","找回密码" };
			Help_function_picRes = new short[] { 8647,8600 };
			Help_function_listRes = new short[] { 3264,5977 };
		}

		int itemW = BaseRes.getResWidth(10174, 0);
		int itemH = BaseRes.getResHeight(10174, 0);
		valneRen.gameHD.comUI.CommandList.destroy("NewHelpCmd", true);
		// Commands are only added when newCmdGroup returns 0.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewHelpCmd") == 0) {
			// 初始化指令，指令间隔均分剩余宽度

			int spaceW = HelpBox[2] - Help_function_listName.length * itemW;
			// Spare width is split into equal gaps before, between and after the items. With a box
			// 400 wide, items 100 wide and 3 items, the gap is 25, so x offsets are 25, 150 and
			// 275.
			int coordX = spaceW / (Help_function_listName.length + 1);
			int coordY = (HelpBox[3] - itemH) / 2;
			for (int i = 0; i < Help_function_listName.length; i++) {
				valneRen.gameHD.comUI.Command.newCmd(Help_function_listName[i], itemW, itemH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("NewHelpCmd", Help_function_listName[i],
						HelpBox[0] + coordX + (coordX + itemW) * i, HelpBox[1] + coordY);
			}
		}
	}

	static String comlistLogin = "comlistLogin";
	public static short[] LoginPos;

	static void initLogin() {
		initChangeCommonVar(0, 0);

		// 初始化 您好
		LoginInfoStr = SentenceExtraction.getSentenceByTitle(2138, "di_您好", (String[][]) null) + "," + ".";

		// The line space splits half of the height difference between the two resources, minus one
		// big and one small button height, into three gaps.
		LoginLineSpace = ((BaseRes.getResHeight(10406, 0) - BaseRes.getResHeight(10497, 0)) / 2 - Big_BH - Small_BH) / 3;
		LoginRoleInfoBox_H = BaseRes.getResHeight(8658, 0);
		loginRoleInfoscrollH = UIHandler.FontH * 5 + 3;
		if (loginRoleInfoscrollH > (newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH))) {
			loginRoleInfoscrollH = newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH) - 10;
		}

		loginRoleInfoscrollH = newLoginCommon_H - BaseRes.getResHeight(10497, 0) - LoginLineSpace * 5 - Small_BH - Big_BH;
		LoginInfoStr_H = UtilAPI.getStringInRectHeight(LoginInfoStr, newLoginCommon_W - comLine_W * 2 + 10);

		// This runs after LoginLineSpace and LoginRoleInfoBox_H are set, because its height
		// argument is built from them.
		initChangeCommonVar(newLoginCommon_W, LoginRoleInfoBox_H + Big_BH + Small_BH + UIHandler.FontH * 5 + LoginLineSpace
				* 6);
		
		String[] commands = new String[] {"LoginChangeAccount", "passwordmanager", "loginChangeRole", "loginchooseservice", "loginEnterGame" };
		String[] command_info = new String[] { "切换账号", "密码管理", "角色切换", "选择区服", "进入游戏" };
		short[] command_image = new short[] { 8496, 8656, 8651, 8498, 8494, };
				
		// Without immediate login, the server selection command is left out. Channel checks below
		// may still replace the whole list.
		if(Logo.isImediateLogin==0){
			commands = new String[] {"LoginChangeAccount", "passwordmanager", "loginChangeRole", "loginEnterGame" };
			command_info = new String[] { "切换账号", "密码管理", "角色切换", "进入游戏" };
			command_image = new short[] { 8496, 8656, 8651, 8494 };
		}
		
		if (Properties.getChannelSecondId().startsWith("tencentOpenPf")
				|| Properties.getChannelSecondId().startsWith("RXDW")
				|| Properties.getChannelSecondId().equals("GMFive")
				|| Properties.getChannelId().startsWith("zhihuiyun")) {

			commands = new String[] { "loginChangeRole", "loginchooseservice","loginEnterGame" };
			command_info = new String[] { "角色切换", "选择区服", "进入游戏" };
			command_image = new short[] { 8651, 8498, 8494 };

		}else if (Properties.getChannelId().startsWith("dangleY")||Properties.getChannelId().startsWith("tencent")
				||(Properties.getChannelId().startsWith("XUCZB")&&!multi_select_name.equals("帝王号"))||Properties.getChannelId().startsWith("jifengy")||Properties.getChannelId().startsWith("Xrenren")
				||Properties.getChannelId().startsWith("appstoreTX")||Properties.getChannelSecondId().startsWith("UCZBIOS")||Properties.getChannelSecondId().startsWith("UCDWSGIOS")
				||Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")||Properties.getChannelSecondId().startsWith("appstoreAppFame")
				||Properties.getChannelId().startsWith("m360")||Properties.getChannelId().startsWith("rx360")||Properties.getChannelId().startsWith("sogou")
				||Properties.getChannelId().startsWith("djgame") ||Properties.getChannelSecondId().startsWith("ydjd")||Properties.getChannelSecondId().startsWith("bdch")
				||Properties.getChannelId().startsWith("lenovo")||Properties.getChannelId().startsWith("txdt")||Properties.getChannelSecondId().startsWith("msdk")
				||Properties.getChannelId().startsWith("pps")||Properties.getChannelId().startsWith("rxbaoruan")||Properties.getChannelId().startsWith("zhangqu")||Properties.getChannelId().startsWith("chinashouyou")||Properties.getChannelId().startsWith("baiduy")) {
			commands = new String[] {"LoginChangeAccount","loginChangeRole", "loginchooseservice", "loginEnterGame"};
			command_info = new String[] {"切换账号", "角色切换", "选择区服", "进入游戏"};
			command_image = new short[] {8496, 8651, 8498, 8494};
		}else if (Properties.getChannelId().startsWith("tiantian")||Properties.getChannelId().startsWith("Qzone")
				||Properties.getChannelId().startsWith("xiaomi")||Properties.getChannelId().startsWith("m360")||Properties.getChannelId().startsWith("rx360")
				||Properties.getChannelId().startsWith("youxitang")) {

			commands = new String[] { "loginChangeRole", "loginchooseservice","loginEnterGame" };
			command_info = new String[] { "角色切换", "选择区服", "进入游戏" };
			command_image = new short[] { 8651, 8498, 8494 };

		}else if ( Properties.getChannelId().startsWith("Nine1")||Properties.getChannelId().startsWith("duoku")) {
			commands = new String[] { "LoginChangeAccount","loginChangeRole", "loginchooseservice","loginEnterGame" };
			command_info = new String[] { "切换账号", "角色切换", "选择区服", "进入游戏" };
			command_image = new short[] { 8496, 8651, 8498, 8494 };
		}
		
		CommandList.destroy(comlistLogin, true);
		CommandList.newCmdGroup(comlistLogin);
		// 初始化指令
		int coordX = newLoginCommon_X + (newLoginCommon_W + comLine_W * 3 - 5 - (command_info.length - 1) * Small_BW * 4 / 5)
				/ command_info.length / 2;
		int coordY = newLoginCommon_Y + newLoginCommon_H;
		for (int i = 0; i < command_info.length; i++) {
			if (i < command_info.length - 1) {
				Command.newCmd(commands[i], 28, command_image[i], command_image[i], command_info[i], Small_BW * 4 / 5);
				CommandList.addGroupCmd(comlistLogin, commands[i], coordX, coordY - LoginLineSpace - Small_BH);
				coordX += Small_BW * 4 / 5
						+ (newLoginCommon_W + comLine_W * 3 - 5 - (command_info.length - 1) * Small_BW * 4
								/ 5) / command_info.length;
			} else if ((i == command_info.length - 1)) {
				// 焦点在最后一个command上面，即进入游戏
				coordX = newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2;
				Command.newCmd(commands[i], 29, command_image[i], command_image[i], command_info[i], Big_BW);
				// The enter-game button sits above the row of small buttons, one line space plus
				// one small button height higher.
				CommandList.addGroupCmd(comlistLogin, commands[i], coordX, coordY - LoginLineSpace * 2 - Big_BH - Small_BH);
			}
		}
		// Every command list above ends with loginEnterGame, so this puts focus on the enter-game
		// button.
		CommandList.setSelectIdx(comlistLogin, CommandList.getCmdNum(comlistLogin) - 1);
		ItemList.destroy(LoginItemList);
		LoginPos = new short[] { (short) (newLoginCommon_X + comLine_W * 2),
				(short) (newLoginCommon_Y + LoginLineSpace), (short) (newLoginCommon_W - comLine_W * 2 + comLine_W),
				(short) loginRoleInfoscrollH };
		int itemH = UIHandler.FontH - 2;
		ItemList.newItemList(LoginItemList, LoginPos);
		ItemList.addItem(LoginItemList, itemH);
		// A bind tip wider than the list gets an extra row of double height.
		if (isBingTip && BasePaint.getStringWidth(BingTip) > LoginPos[2] - 5) {
			ItemList.addItem(LoginItemList, itemH * 2);
		}
		ItemList.addItem(LoginItemList, itemH);
		ItemList.addItem(LoginItemList, itemH);

		// This clears the notice titles, so the notice list is requested every time the login
		// screen is built.
		annoice_title = null;
		if (annoice_title == null) {
			reqNoticeList(1);
			isReqAccount = true;
		}

		LoginMainIdx = 0;

	}

	static boolean isBingTip;
	static boolean isReqAccount;
	public static String multi_select_name="";
	static String BingTip = "";
	static int comLine_W;
	static String LoginItemList = "loginitemlist";
}
