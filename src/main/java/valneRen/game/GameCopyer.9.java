package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

/**
 * 副本管理类
 */
public class GameCopyer {
	/**
	 * Panel status passed into initGroupInfoPanel. Values 0 to 5 each get their own button row;
	 * any other value leaves the command group empty.
	 */
	static byte GrounpStatus;
	static int lineSpace;
	/**
	 * 组队信箱中的组队信息的详细面板之间的间距
	 */
	static int GrouplineSpace;

	public static short[] chapter_ids;
	public static String[] chapter_names;
	public static short[][] chapter_sections;
	public static byte chapter_tempstatus;
	static boolean isDrawAlph;
	static boolean isReq;
	static boolean isReqCopyerGroup;
	static boolean IsShowCOPYERDRENATION;
	static boolean IsShowGROUPDRENATION;
	static boolean IsShowNewCopyer;
	static byte singleStatus;
	static byte STATELESS;
	static String[] newCopyerMsgs;

	// 关卡UI
	static int MainCopyerSecondBox_h;
	static byte Copyer_status;
	static int CopyerUniteSelect;
	static int ChooseSelect;
	static short CurrentsectionId;// 点击关卡详情的关卡ID

	// 组队信箱
	static int CreateGroupMain_Idx;
	static byte CREATEGROUPSTATUS;
	static int CreateGroupStatus;
	static int CreateGroupBox_h;
	static byte gotBoxIdx[];
	static String CopyerGroupBakImage = "copyergroupbakimage";
	static String CopyUniteList = "copyunitelist";
	static String CreateGroupSetCom = "creategroupsetcom";
	static String WinOpenTreCom = "winopentrecom";
	static String WinOpenTreList = "winopentrelist";
	static String CreateGoupCom = "creategroupcom";
	static short secondButton[];
	static short firstButton[];
	static short thirdButton[];
	static int newGroup_buttonW;
	/**
	 * Read once when the class loads, so every height derived from it keeps the font size of that
	 * moment.
	 */
	static int FontH = BasePaint.getFontHeight();
	static int BOX_W = UtilAPI.ComSecondUI_W - 15;
	static int BOX_H;
	/**
	 * Width shared by the copy-list buttons and the group-setting buttons.
	 */
	static int BW = GameCopyer.GAP_X * 2 + 40;
	static int BH = UtilAPI.getButtonHeight(8);
	static int MainCopyer_Idx;
	static short mainpos[];
	static short boxbakpos[];
	static int RightBlockWidth;
	static int BattleWinBtn_Idx;
	static short BattleWinSecond_h;
	static int WinOpenMainIdx;
	static int selectIdx;
	static long backLastRessRefresh;
	static boolean isBackRefreshPress = false;

	/**
	 * 初始化组队信箱中详细的右边面板的
	 */
	static void initGroupInfoPanel(byte status) {
		GrouplineSpace = 5;
		GrounpStatus = status;// 把选中的状态发下去点击退出使用
		CreateGroupBox_h = 30;// 更新选中的面板的高度
		// Three equal panels with GrouplineSpace gaps. With a background width of 620, w = (620 -
		// 20) / 3 = 200, so the panels start at x, x + 205 and x + 410, leaving 5 on the right.
		short x = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		short y = (short) (UIHandler.NewSUIMainBakPos[4] + CreateGroupBox_h * 2 + 10 + 5);
		short w = (short) ((UIHandler.NewSUIMainBakPos[2] - GrouplineSpace * 4) / 3);
		// The panel height subtracts the 20 margin, the two header rows (2 * 30), a 5 gap and one
		// more 30 row kept for the bottom buttons.
		short h = (short) (UIHandler.NewSUIMainBakPos[5] - 20 - CreateGroupBox_h * 2 - 5 - CreateGroupBox_h);
		firstButton = new short[] { x, y, w, h };
		secondButton = new short[] { (short) (x + w + GrouplineSpace), y, w, h };
		thirdButton = new short[] { (short) (x + w * 2 + GrouplineSpace * 2), y, w, h };
		String cmds[] = { "creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open",
				"creategroup_return", "creategroup_quit", "creategroup_join"

		};
		int imageId[] = { 2628, 2586, 2574, 2566, 2547, 2546, 3776

		};
		newGroup_buttonW = UtilAPI.getButtonWidth(40);
		int buttonH = UtilAPI.getButtonHeight(40);
		boolean ishave = false;
		// The group is destroyed first so every call rebuilds the buttons for the current status.
		// Buttons are placed only when newCmdGroup returns 0.
		valneRen.game.comUI.CommandList.destroy(CreateGoupCom, true);
		if (GrounpStatus == 0 || GrounpStatus == 1) {
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[1], 40, imageId[1], imageId[1], "解散", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = (valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0);
			if (ishave) {
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[1],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 2) {
			valneRen.game.comUI.Command.newCmd(cmds[3], 40, imageId[3], imageId[3], "开启", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[1], 40, imageId[1], imageId[1], "解散", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = (valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0);
			if (ishave) {
				// Spacing for four buttons across the background. With width 620 and button width
				// 110, interval = (620 - 440) / 3 = 60, so the buttons sit at x, x + 170 and x +
				// 340. The last one is right-aligned at x + 510.
				int interval = (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW * 4) / 3;
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[3], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2],
						UIHandler.NewSUIMainBakPos[0] + interval + newGroup_buttonW, UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[1],
						UIHandler.NewSUIMainBakPos[0] + (interval + newGroup_buttonW) * 2, UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 3) {
			valneRen.game.comUI.Command.newCmd(cmds[0], 40, imageId[0], imageId[0], "出征", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[5], 40, 3712, 3712, "退出", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = (valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0);
			if (ishave) {
				int interval = (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW * 4) / 3;
				// This button sits inside the first panel, 20 above its bottom edge, not in the
				// bottom button row.
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[0],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						firstButton[1] + firstButton[3] - buttonH - 20);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[5],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 4) {
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[5], 40, 3712, 3712, "退出", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0;
			if (ishave) {
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[5],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 5) {
			valneRen.game.comUI.Command.newCmd(cmds[6], 40, imageId[6], imageId[6], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "解散", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0;
			if (ishave) {
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[6], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		}

		// Status 5 always focuses the first button. Otherwise CreateGroupMain_Idx 3 restores
		// selectIdx, and 1 or 2 keep whatever selection the group already had.
		if (GrounpStatus == 5) {
			valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
		} else {
			if (CreateGroupMain_Idx == 3)
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, selectIdx);
			else if (CreateGroupMain_Idx != 1 && CreateGroupMain_Idx != 2)
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
		}
		// Stored in seconds, not milliseconds.
		backLastRessRefresh = PageMain.getCurTime() / 1000;
		isBackRefreshPress = true;

	}

	/**
	 * 初始化副本的面板的
	 */
	static void initItemCopyer() {
		// Row height is three font lines but never less than 60. A FontH of 16 gives 48, raised to
		// 60; a FontH of 24 gives 72.
		int h = 3 * FontH;
		if (h < 60)
			h = 60;
		// initMainCopyer destroys CopyUniteList before calling this, so rows are added to a fresh
		// list.
		if (Copyer_status == 0) {
			short[] pos = new short[] { (short) (mainpos[0] + 5), (short) (mainpos[1] + 5 + UtilAPI.getButtonHeight(1)),
					(short) (RightBlockWidth - 20), (short) (mainpos[3] - 10 - UtilAPI.getButtonHeight(1)) };
			if (ItemList.newItemList(CopyUniteList, pos) == 0) {
				// One row per chapter, so chapter_ids must already be loaded.
				for (int i = 0; i < chapter_ids.length; i++) {
					ItemList.addItem(CopyUniteList, h);
				}
			}
		} else if (Copyer_status == 1) {
			short[] sectionpos = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 10 + MainCopyerSecondBox_h),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 15 - MainCopyerSecondBox_h) };
			if (ItemList.newItemList(CopyUniteList, sectionpos) == 0) {
				// CopyerUniteSelect and ChooseSelect must be valid indexes into chapter_sections
				// here. The clamp below runs after this lookup and only affects the focus.
				for (int i = 0; i < getGroupFB(chapter_sections[CopyerUniteSelect][ChooseSelect]).length; i++) {
					ItemList.addItem(CopyUniteList, h);
				}
			}
		}
		if (CopyerUniteSelect < 0) {
			CopyerUniteSelect = 0;
		}
		ItemList.setFocus(CopyUniteList, CopyerUniteSelect);
	}

	/**
	 * 初始化主副本的窗口
	 */
	static void initMainCopyer(byte status) {
		Copyer_status = status;
		MainCopyerSecondBox_h = 0;
		String cmds[] = { "maincopy_return", "maincopy_deranation" };
		BOX_W = mainpos[2];
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		CommandList.destroy(CopyUniteList, true);
		if (Copyer_status == 0) {
			// Status 0 resets chapter_tempstatus to -1 each time the chapter list opens.
			chapter_tempstatus = -1;
			Command.newCmd(cmds[1], 18, 3706, 3706);
			Command.newCmd(cmds[0], 17, 2547, 2547);
			boolean ishave = CommandList.newCmdGroup(CopyUniteList) == 0;
			if (ishave) {
				// Both buttons are inset 25 from the box sides and sit 15 above its bottom edge.
				CommandList.addGroupCmd(CopyUniteList, cmds[1], boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15
						- BH);
				CommandList.addGroupCmd(CopyUniteList, cmds[0], boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1]
						+ boxbakpos[3] - 15 - BH);
			}
		} else if (Copyer_status == 1) {
			MainCopyerSecondBox_h = 30;
			Command.newCmd(cmds[1], 18, 3715, 3715);
			Command.newCmd(cmds[0], 17, 2547, 2547);
			boolean ishave = CommandList.newCmdGroup(CopyUniteList) == 0;
			if (ishave) {
				CommandList.addGroupCmd(CopyUniteList, cmds[1], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
				CommandList.addGroupCmd(CopyUniteList, cmds[0], UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
			}
		}
		ItemList.destroy(CopyUniteList);
		MainCopyer_Idx = 0;
		if (Copyer_status == 0) {
			// With no chapter names yet, the data is requested and no list is built in this call.
			if (chapter_names == null) {
				isReq = true;
				reqFBS();// 请求副本数据
			} else {
				initItemCopyer();
			}
		} else if (Copyer_status == 1) {
			initItemCopyer();
		}
		IsShowCOPYERDRENATION = false;
		IsShowGROUPDRENATION = false;

	}

	/**
	 * 初始化组队信箱
	 */
	static void initMainCreateGroup(int status)
	{

		// The background buffer is recreated at full screen size unless getIsDrawBufImage()
		// returns 1.
		if (UIHandler.getIsDrawBufImage() != 1) {
			BasePaint.clearImage(CopyerGroupBakImage);
			BasePaint.createImage(CopyerGroupBakImage, BaseUtil.getScreenW(), BaseUtil
					.getScreenH(), false);
		}
		CreateGroupStatus = status;
		initGroupInfoPanel((byte) CreateGroupStatus);
		// Set after the panel is built, together with the request flag for group data.
		CREATEGROUPSTATUS = 1;
		isReqCopyerGroup = true;
	}

	/**
	 * 初始化新的副本的消息面板的
	 * 
	 * @param msg
	 *            :显示的消息的面板
	 */
	static void initNewCopyer(String msg[]) {
		IsShowNewCopyer = true;
		newCopyerMsgs = msg;
		CommandList.destroy("NEWCOPYERCMDMSG", true);
		if (CommandList.newCmdGroup("NEWCOPYERCMDMSG") == 0) {
			String[] cmd = { "确定", "返回" };
			Command.newCmd("NEWCOPYERCMDMSG0", 17, 2570, 2570);
			Command.newCmd("NEWCOPYERCMDMSG1", 17, 2547, 2547);
			// Confirm is left-aligned and back is right-aligned, both 15 above the bottom of the
			// background.
			short x = UIHandler.NewSUIMainBakPos[0];
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
					- valneRen.gameHD.UtilAPI.getButtonHeight(17);
			short w = UIHandler.NewSUIMainBakPos[2];
			CommandList.addGroupCmd("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG0", x, y);
			CommandList.addGroupCmd("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG1", x + w
					- valneRen.gameHD.UtilAPI.getButtonWidth(17), y);
		}
	}

	/**
	 * 初始化关卡详情界面面板的的
	 * 
	 * @param msg
	 *            :显示的是详情
	 * @param copyerId
	 *            :点击的是当前具体哪个关卡的id
	 */
	static void initSingleMain(String msg, short copyerId) {
		// The section id is kept so actions taken from the detail tip know which section they
		// apply to.
		CurrentsectionId = copyerId;
		singleStatus = 1;
		UtilAPI.initComBigTip(msg, 0);
	}

	/**
	 * 按STATELESS打开对应的界面
	 */
	static void initStateLess() {
		// Only 1 and 2 open a screen; any other STATELESS value does nothing.
		if (STATELESS == 1) {
			initMainCopyer((byte) 0);
			isDrawAlph = true;
		} else if (STATELESS == 2)
			initChooseCross();
	}

	/**
	 * 初始化胜利面板
	 */
	static void initWinOpen() {
		// The header height is the height of image 10218 plus one font line and a 10 gap. The
		// reward list starts below it.
		BattleWinSecond_h = (short) ((BaseRes.getResHeight(10218, 0)) + FontH + 10);
		short x = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		short y = (short) (UIHandler.NewSUIMainBakPos[4] + 10 + BattleWinSecond_h);
		short w = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		// The list runs down to 5 above the bottom of the background.
		short h = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5 - y);
		valneRen.game.comUI.CommandList.destroy(WinOpenTreCom, true);
		valneRen.game.comUI.Command.newCmd("winopencontinu", 40, 3523, 3523, "", UtilAPI.getButtonWidth(40));
		boolean ishave = valneRen.game.comUI.CommandList.newCmdGroup(WinOpenTreCom) == 0;
		if (ishave) {
			valneRen.game.comUI.CommandList.addGroupCmd(WinOpenTreCom, "winopencontinu", UIHandler.NewSUIMainBakPos[0]
					+ (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40)) / 2, UIHandler.NewBtnY);
		}
		ItemList.destroy(WinOpenTreList);
		short[] pos = new short[] { x, y, (short) (w - 20), h };
		if (ItemList.newItemList(WinOpenTreList, pos) == 0) {
			for (int i = 0; i < 3; i++) {
				ItemList.addItem(WinOpenTreList, 36);
			}
		}
		WinOpenMainIdx = 1;
		// BattleWinBtn_Idx must be one of the three rows, 0 to 2.
		ItemList.setFocus(WinOpenTreList, BattleWinBtn_Idx);
		final int baoxiang_y = y - 40;
		// Chests are centred in three equal columns. With w = 600, interval_w = 200, so chests sit
		// at 105, 305 and 505 past the background x. They are drawn 40 above the list.
		int interval_w = w / 3;
		int offsetX = UIHandler.NewSUIMainBakPos[0] + 5 + interval_w / 2;
		int BatBao_x[] = new int[] { offsetX, offsetX + interval_w, offsetX + interval_w * 2, };
		for (int i = 0; i < BatBao_x.length; i++) {
			BaseRes.moveSprite("baoxiang" + i, BatBao_x[i], baoxiang_y);
			// 已领取的宝箱停在最后一帧,未领取的在找完后循环播放
			for (int j = 0; j < gotBoxIdx.length; j++) {
				if (gotBoxIdx[j] == i) {
					BaseRes.playSprite("baoxiang" + i, 0, 0);
					BaseRes.showFrame("baoxiang" + i, 0, BaseRes.getSpriteFrameNum("baoxiang" + i) - 1,
							false);
					break;
				} else if (j == gotBoxIdx.length - 1) {
					BaseRes.playSprite("baoxiang" + i, 1, -1);
				}
			}
		}
	}

	static void initcreateGroupSet() {
		String cmds[] = { "selfCountry", "selfArmy", "selfTeacher", "selfBrother", "startFlight",
				"createGroupSet", "createroupReturn" };
		short x = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		short y = (short) (UIHandler.NewSUIMainBakPos[4] + 5);
		short w = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		short h = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		valneRen.game.comUI.CommandList.destroy(CreateGroupSetCom, true);
		// The area is split into nine rows, and the options start two rows down. Each is centred
		// in its row: with h = 450 and an image height of 30, lineSpace = 50 and the first option
		// sits at y + 110, then every 50.
		lineSpace = h / 9;
		int temp_y = y + (2 * lineSpace);
		int imgWidth = BaseRes.getResWidth(1656, 0);
		int imgHeight = BaseRes.getResHeight(1656, 0);
		temp_y += (lineSpace - imgHeight) / 2;
		boolean ishave = valneRen.game.comUI.CommandList.newCmdGroup(CreateGroupSetCom) == 0;
		if (ishave) {
			// Only the first five names are toggles. The last two are the bottom buttons added
			// below.
			for (int i = 0; i < cmds.length - 2; i++) {
				valneRen.game.comUI.Command.newCmd(cmds[i], imgWidth, imgHeight);
				// Toggles are right-aligned 15 inside the area.
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGroupSetCom, cmds[i], x + w - imgWidth - 15,
						temp_y);
				if (i == 4) {
					temp_y += (2 * lineSpace);
				} else {
					temp_y += lineSpace;
				}
			}
			valneRen.game.comUI.Command.newCmd(cmds[5], 40, 3704, 3704, "", BW);
			valneRen.game.comUI.Command.newCmd(cmds[6], 40, 2547, 2547, "", BW);
			valneRen.game.comUI.CommandList.addGroupCmd(CreateGroupSetCom, cmds[5], UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY);
			valneRen.game.comUI.CommandList
					.addGroupCmd(CreateGroupSetCom, cmds[6], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
	}

}
