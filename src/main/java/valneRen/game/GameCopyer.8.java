package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class GameCopyer {
	/**
	 * These values are read once at class load. Later screen or font changes are not picked up.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static int FontH = BasePaint.getFontHeight();
	static String CopyerGonglueList = "copyergongluelist";
	public static String[] records_cname;
	public static String[] team_c_name;// 名称
	public static String[][] team_cg_name;// 副本名称
	static String CreateCopyerList = "createcopyerlist";
	static String CreateCopyerCom = "createcopyercom";
	static String CreateCopyerJoinCom = "createcopyerjoincom";
	static boolean isCreateQuaeaReq = false;
	public static short[] Team_SectionIds;// 副本ids
	public static int[][] Team_TeamIds;// 群id
	static String CreateGoupCom = "creategroupcom";
	static String CreateGouplist = "creategrouplist";
	static byte GrounpStatus = 0;
	static String GeneralDetailList = "generaldetaillist";
	static int GeneralDetail_Idx = 0;
	static int GeneralDetail_Sel = 0;// 将领

	static short[] CreateQuaeaBtn_Left;
	static short[] CreateQuaeaBtn_Right;
	static String GeneralDetailCom = "generaldetailcom";
	static int CreateSelCom_Sel = 0;
	static int GroupTeamSelect = 0;// 军团
	static int CreateMain_Idx = 0;
	static int CreateGroupMain_Idx = 0;
	static int MainCopyerSecondBox_h;
	static int GeneralDetailBox_h;// 主界面top_h
	static int CreateSecondBox_h;// 副界面top_h
	static int CreateGroupBox_h;
	static short[] GeneralDetailBtn_Left;// 将领
	static short[] GeneralDetailBtn_Right;// 将领
	static int BOX_W = UtilAPI.ComSecondUI_W - 15;
	static int BOX_H;
	static int BW = 2 * GAP_X + 40;
	static int BH = UtilAPI.getButtonHeight(8);
	static int selectIdx;
	static long backLastRessRefresh;
	static boolean isBackRefreshPress = false;

	/**
	 * 副本功略主菜单初始化
	 */
	static void initGroupCopyer() {
		int CreLeft_btw = UtilAPI.getButtonWidth(40);// 左右按钮宽
		int CreBtn_btw = UtilAPI.getButtonWidth(41);// 中间按钮宽
		CreateSecondBox_h = BaseRes.getResHeight(1644, 2);
		int Left_W = BaseRes.getResWidth(1644, 2);
		int Left_H = BaseRes.getResHeight(1644, 2);
		CreateQuaeaBtn_Left = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		CreateQuaeaBtn_Right = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - Left_W),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		// 清空数据 请求新的军团信息
		Team_TeamIds = null;
		isCreateQuaeaReq = true;
		if (CreateSelCom_Sel <= 0) {
			CreateSelCom_Sel = 0;
		}
		// Team_SectionIds must be set and CreateSelCom_Sel must be below its length. Only negative
		// values are clamped to 0 above.
		reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
		CommandList.destroy(CreateCopyerCom, true);
		String[] com_name = new String[] { "refresh", "createGroupDrenation",
				"createselcopy", "createcopyreturn" };

		// 刷新
		Command.newCmd(com_name[0], 40, 2574,
				2574, "", CreLeft_btw);
		Command.newCmd(com_name[1], 41, 3715,
				3715, "", CreBtn_btw);
		Command.newCmd(com_name[2], 40, 3704, 3704,
				"", CreLeft_btw);
		// 返回
		Command.newCmd(com_name[3], 40, 2547,
				2547, "", CreLeft_btw);

		// Four buttons leave three gaps, so the spare width is split by 3. With a panel width of
		// 400, side buttons of 80 and a middle button of 100, the gap is (400 - 240 - 100) / 3 =
		// 20. That puts the buttons at x+0, x+100, x+220 and x+320.
		int gap = (UIHandler.NewSUIMainBakPos[2] - CreLeft_btw * 3 - CreBtn_btw) / 3;
		// Buttons are placed only when newCmdGroup returns 0.
		if (0 == CommandList.newCmdGroup(CreateCopyerCom)) {
			CommandList
					.addGroupCmd(CreateCopyerCom, com_name[0],
							UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);

			CommandList.addGroupCmd(CreateCopyerCom, com_name[1],
					UIHandler.NewSUIMainBakPos[0] + CreLeft_btw + gap, UIHandler.NewBtnY);
			CommandList
					.addGroupCmd(
							CreateCopyerCom,
							com_name[2],
							gap * 2 + (UIHandler.NewSUIMainBakPos[0] + CreLeft_btw + CreBtn_btw),
							UIHandler.NewBtnY);
			CommandList.addGroupCmd(CreateCopyerCom, com_name[3],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - CreLeft_btw,
					UIHandler.NewBtnY);
		}
		ItemList.destroy(CreateCopyerList);
		CreateMain_Idx = 2;
	}

	public static void initGongluePop() {
		String[] com_name = new String[] { "statebattleback",
				"checkroleinfo", "statereturn" };
		// The ids line up with com_name by position.
		short[] com_id = new short[] { 3136, 3703, 2547 };

		UIHandler.initComPop(com_id, com_name, new String[] { "", "", "" }, 0);
	}

	/**
	 * 初始化攻略列表
	 */
	static void initGongLueList() {
		// Rows are at least 50 px, or two font lines if taller. For example, FontH 30 gives 60.
		int itemH = 50;
		int pickH = FontH * 2;
		if (pickH >= itemH) {
			itemH = pickH;
		}
		short[] p = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + MainCopyerSecondBox_h + 5 + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 5 - MainCopyerSecondBox_h - 5 - 5) };
		if (0 == ItemList.newItemList(CopyerGonglueList, p)) {
			// records_cname must be set before this runs, with one row per record.
			for (int i = 0; i < records_cname.length; i++) {
				ItemList.addItem(CopyerGonglueList, itemH);
			}
		}
		ItemList.setFocus(CopyerGonglueList, 0);
	}

	static void initDefereHouse(int index) {
		ItemList.destroy(CreateCopyerList);
		if (FontH < 26) {
		}
		int pick_h = UtilAPI.getButtonHeight(8) + 6;

		short[] p = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 15 + CreateSecondBox_h + BaseRes
						.getResHeight(3743, 0)),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 20 - CreateSecondBox_h - BaseRes
						.getResHeight(3743, 0)) };
		int size = 0;
		// A missing team table or a null row for the selected section gives size 0. That means no
		// rows and no join buttons.
		if (Team_TeamIds != null && Team_TeamIds[CreateSelCom_Sel] != null) {
			size = Team_TeamIds[CreateSelCom_Sel].length;
		}

		if (0 == ItemList.newItemList(CreateCopyerList, p)) {
			for (int i = 0; i < size; i++) {
				ItemList.addItem(CreateCopyerList, pick_h);
			}
		}

		CommandList.destroy(CreateCopyerJoinCom, true);
		// This is sized by the same rule as size above, so there is one join command per row.
		String[] com_name = new String[Team_TeamIds == null
				|| Team_TeamIds[CreateSelCom_Sel] == null ? 0
				: Team_TeamIds[CreateSelCom_Sel].length];
		int com_w = UtilAPI.getButtonWidth(40);
		int com_h = UtilAPI.getButtonHeight(8);
		for (int i = 0; i < (Team_TeamIds == null
				|| Team_TeamIds[CreateSelCom_Sel] == null ? 0
				: Team_TeamIds[CreateSelCom_Sel].length); i++) {
			com_name[i] = "createGroupJoin" + i;// 加入
			Command.newCmd(com_name[i], 8, 2545,
					2545, "加入", com_w);
		}

		int scrollW = 0;
		// When the list needs a scroll bar, the join buttons shift 20 px left so they do not sit
		// under it.
		if (ItemList.drawScroll(CreateCopyerList, p[0] + p[2], p[1], p[3])) {
			scrollW = 20;
		}
		if (0 == CommandList.newCmdGroup(CreateCopyerJoinCom)) {
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					CommandList.addGroupCmd(
							CreateCopyerJoinCom,
							com_name[i],
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - com_w
									- 10 - scrollW,
							ItemList.getItemPos(CreateCopyerList, i) + 3);
				} else {
					CommandList.addGroupCmd(
							CreateCopyerJoinCom,
							com_name[i],
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - com_w
									- 10 - scrollW,
							ItemList.getItemPos(CreateCopyerList, i) + 3);
				}
			}
		}
	}

	/**
	 * Types 0, 1 and 2, 3, and 4 each build their own button set. Any other type registers no
	 * commands, but the list below is still built.
	 */
	static void initCreateGroup(byte type) {
		GrounpStatus = type;
		CreateGroupBox_h = 30;
		int com_temp = 1;
		String[] cmds_names = new String[] { "creategroup_exp",
				"creategroup_jiesan", "creategroup_refresh",
				"creategroup_open", "creategroup_return", "creategroup_quit" };

		int[] cmds_ids = new int[] { 2628,
				2586, 2574,
				2566, 2547, 2546 };

		// BOX_W is recomputed here, so changes to ComSecondUI_W since class load take effect.
		BOX_W = UtilAPI.ComSecondUI_W - 15;
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		CommandList.destroy(CreateGoupCom, true);
		if (GrounpStatus == 0) {
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);

			Command.newCmd(cmds_names[1], com_temp, cmds_ids[1], cmds_ids[1],
					"解散", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[2],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				// The three-button row centres the middle button with (W - BW) / 2.
				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[1],
								UtilAPI.ComSecondUI_X
										+ (UtilAPI.ComSecondUI_W - BW) / 2,
								UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		} else if (GrounpStatus == 1 || GrounpStatus == 2) {
			Command.newCmd(cmds_names[3], com_temp, cmds_ids[3], cmds_ids[3],
					"开启", BW);
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);
			Command.newCmd(cmds_names[1], com_temp, cmds_ids[1], cmds_ids[1],
					"解散", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[3],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				// The four-button row splits the spare width (W - 10 - 4*BW) into three gaps. With
				// W = 400 and BW = 80 the gap is 23, giving x+5, x+108, x+211 and x+315. Integer
				// division can make the last gap a pixel wider.
				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[2],
								UtilAPI.ComSecondUI_X
										+ 5
										+ BW
										+ (UtilAPI.ComSecondUI_W - 10 - BW * 4)
										/ 3, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[1],
								UtilAPI.ComSecondUI_X
										+ 5
										+ (BW + (UtilAPI.ComSecondUI_W - 10 - BW * 4)
												/ 3) * 2, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		} else if (GrounpStatus == 3) {
			Command.newCmd(cmds_names[0], com_temp, cmds_ids[0], cmds_ids[0],
					"出征", BW);
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);
			Command.newCmd(cmds_names[5], com_temp, 3712,
					3712, "退出", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[0],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[2],
								UtilAPI.ComSecondUI_X
										+ 5
										+ BW
										+ (UtilAPI.ComSecondUI_W - 10 - BW * 4)
										/ 3, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[5],
								UtilAPI.ComSecondUI_X
										+ 5
										+ (BW + (UtilAPI.ComSecondUI_W - 10 - BW * 4)
												/ 3) * 2, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		} else if (GrounpStatus == 4) {
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);
			Command.newCmd(cmds_names[5], com_temp, 3712,
					3712, "退出", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[2],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[5],
						UtilAPI.ComSecondUI_X + 5
								+ (UtilAPI.ComSecondUI_W - BW) / 2,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		}

		ItemList.destroy(CreateGouplist);
		// Rows are four font lines tall. Anything under 80 px is raised to 90.
		int itemH = FontH * 4;
		if (itemH < 80) {
			itemH = 90;
		}
		int size = team_c_name != null ? team_c_name.length : 0;
		short[] p = new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + CreateGroupBox_h
						+ 5 + 5),
				(short) (BOX_W - 5),
				(short) (GrounpStatus == 0 ? BOX_H - CreateGroupBox_h - 5 - 5
						: BOX_H - CreateGroupBox_h * 2 - 5 - 5 - 3) };

		if (0 == ItemList.newItemList(CreateGouplist, p)) {
			for (int i = 0; i < size; i++) {
				ItemList.addItem(CreateGouplist, itemH);
			}

		}
		// The refresh time is stored in whole seconds.
		backLastRessRefresh = PageMain.getCurTime() / 1000;
		isBackRefreshPress = true;
		// Restores the earlier selection. Index 1 restores the command bar choice and index 0
		// restores the list focus.
		if (CreateGroupMain_Idx == 1) {
			CommandList.setSelectIdx(CreateGoupCom, selectIdx);
		} else if (CreateGroupMain_Idx == 0) {
			ItemList.setFocus(CreateGouplist, GroupTeamSelect);
		}
	}

	/**
	 * 初始化将领详细信息
	 */
	static void initGeneralDetail() {
		// Out-of-range selections fall back to the first entry. Negative values are not checked,
		// and team_c_name must not be null.
		if (GeneralDetail_Sel >= team_c_name.length) {
			GeneralDetail_Sel = 0;
		}
		int Left_W = BaseRes.getResWidth(1644, 2);
		int Left_H = BaseRes.getResHeight(1644, 2);
		GeneralDetailBox_h = Left_H;
		// Left and right arrow rectangles are {x, y, w, h}, inset 5 px from the panel's left
		// (index 0) and top (index 4).
		GeneralDetailBtn_Left = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		GeneralDetailBtn_Right = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - Left_W),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		CommandList.destroy(GeneralDetailCom, true);
		String[] name = new String[team_c_name.length];
		for (int i = 0; i < team_c_name.length; i++) {
			name[i] = "createSel" + i;
		}
		if (0 == CommandList.newCmdGroup(GeneralDetailCom)) {
			for (int i = 0; i < name.length; i++) {
				Command.newCmd(name[i], UIHandler.NewSUIMainBakPos[2] - 20 - Left_W * 2,
						Left_H);

				if (i == 0) {
					CommandList.addGroupCmd(GeneralDetailCom, name[i],
							UIHandler.NewSUIMainBakPos[0] + 10 + Left_W,
							UIHandler.NewSUIMainBakPos[4] + 5);
				} else {
					// Only the first selector sits on the panel. The others are placed at least a
					// full screen width to the right, so they stay in the group without being
					// seen.
					CommandList.addGroupCmd(GeneralDetailCom, name[i],
							UtilAPI.ComSecondUI_X + 5 + SCREEN_W,
							UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
									- BH);
				}
			}
		}
		initDefereGeneralDetail(GeneralDetail_Sel * 2);

		// This reuses the CreateCopyerCom group name from initGroupCopyer. Opening this screen
		// replaces that four-button bar with these two buttons.
		CommandList.destroy(CreateCopyerCom, true);
		String[] com_name = new String[] { "checkRoleInfo",
				"Generalreturn" };

		int com_w = UtilAPI.getButtonWidth(40);
		Command.newCmd(com_name[0], 40, 2545,
				2545, "", com_w);
		// 返回
		Command.newCmd(com_name[1], 40, 2547,
				2547, "", com_w);

		if (0 == CommandList.newCmdGroup(CreateCopyerCom)) {
			CommandList.addGroupCmd(CreateCopyerCom, com_name[0],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd(CreateCopyerCom, com_name[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - com_w, UIHandler.NewBtnY);
		}

		GeneralDetail_Idx = 0;
		// 选中
		CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel);
	}

	static void initDefereGeneralDetail(int index) {
		int itemH = 60;
		ItemList.destroy(GeneralDetailList);

		// Rows are at least 60 px, or three font lines if taller.
		if (FontH * 3 >= itemH) {
			itemH = FontH * 3;
		}
		short[] p = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 10 + GeneralDetailBox_h),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 15 - GeneralDetailBox_h) };
		if (0 == ItemList.newItemList(GeneralDetailList, p)) {
			// The row count comes from team_cg_name[GeneralDetail_Sel], so that entry must not be
			// null.
			for (int i = 0; i < team_cg_name[GeneralDetail_Sel].length; i++) {
				ItemList.addItem(GeneralDetailList, itemH);
			}
		}

	}
}
