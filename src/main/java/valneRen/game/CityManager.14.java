package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager {
	/**
	 * There is one row per tab, and both tables share the same first row.
	 */
	static final short[][] AccessTabs = { { 2213, 2212 }, { 2211, 2210 } };
	static final short[][] BattleTabs = { { 2213, 2212 }, { 2209, 2208 } };
	static boolean[] battleIsOvers;

	private static short targetOpenToemId;
	static int accessTabIdx;

	static int SupportIDx;
	static int SupportSB_Idx;
	static int ItemListIDx;

	static int[] ReturnButton;
	static int[] QuitCompButton;

	static int playerStatus;
	static int OtherComp_Idx;
	static int RepairWallLabel_idx;

	static int InfoItemlist_panelH;

	public static int[] button_LookReturn;
	static int[] button_SureComp;
	static int Count;
	static int ItemList_MainIDx;

	static int[] button_joinSolider;
	static int[] button_WatchBattle;
	static int Look_MainIDx;
	static int mainTabPanel;
	static int BattleInfo_Idx;
	static int BattleIDx;
	static int mainMenuCmdIdx;
	static int OtherRole;
	static int SupportLength;
	/**
	 * box_h is set from the font height when the class loads, and initRepair sets it again.
	 */
	static int box_h = BasePaint.getFontHeight() + 10;
	static int comListPanel;
	static int comListPanelMax;
	static int Info_MainIdx;
	static int Manage_MainIdx;
	private static int status_totem;
	private static int status_totem_open;

	static int[] button_SupportSBComper;
	static int[] button_SupportSBmore;

	static short[] contentTabPos;

	static int[] button_inforepair;
	static int[] button_inforepair1;
	static int[] button_infodetail;
	static int[] button_infodetail1;
	private static int[] btnTotemCheckPosInfo;
	private static int[] btnTurretRepairPosInfo;
	static int[] button_infocheck;
	static int[] button_infocheck1;
	static int[] CompReturnButton;
	static short[] CompTabPos;
	static int[] button_intofief;
	static int[] button_SupportSBbox;
	static short[] boxBakPos;
	static String RepairWall = "repairwall";
	static boolean[] RepairWall_Req = { false, false, false, false, false, false };
	public static String[][] repair_roleNm;

	static short[] UpPage_button;
	static short[] DownPage_button;
	static short[] PageIdx_button;
	static short[] CountryRankRepairWall;
	static short[] WorldRankRepairWall;

	static void initNoOwerCity() {
		String noOwner = "";
		if (Manage_MainIdx == 0) {// 驱逐
			noOwner = SentenceExtraction.getSentenceByTitle(227, "di_提示无法驱逐", null);
		} else if (Manage_MainIdx == 1) {// 提升
			noOwner = SentenceExtraction.getSentenceByTitle(228, "di_提示提升天赋", null);
		} else if (Manage_MainIdx == 2) {// 税收
			noOwner = SentenceExtraction.getSentenceByTitle(229, "di_提示调整税率", null);
		} else if (Manage_MainIdx == 3) {// 驻防管理
			noOwner = SentenceExtraction.getSentenceByTitle(230, "di_提示驻防管理", null);
		} else if (Manage_MainIdx == 4) {// 城主让贤
			noOwner = SentenceExtraction.getSentenceByTitle(232, "di_提示城主让贤", null);
		} else if (Manage_MainIdx == 5) {// 城主征收
			noOwner = SentenceExtraction.getSentenceByTitle(233, "di_提示城主征收", null);
		}
		UtilAPI.setIsTip(false);
		UtilAPI.initColorArrayFontTip(noOwner, 1);
	}

	/**
	 * targetOpenToemId is stored before either prompt is shown, so it is always updated.
	 */
	private static void initOpenTotem(short toemId, long num, String playerName) {
		targetOpenToemId = toemId;
		// The detailed prompt with the totem name and count is shown only when playerName matches
		// the current role. A null or different name gets the city-owner prompt instead.
		if (playerName == null || !playerName.equals(Role.getName())) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2798, "di_城主激活图腾", null));
			status_totem = 0;
		} else {
			String[][] str = { { "图腾名", valneRen.data.City.getTotemName(toemId) }, { "数量", num + "" } };
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2784, "re_激活图腾说明", str), 0);
			status_totem_open = 1;
		}
	}

	static void initOtherComp(int indx) {
		OtherRole = indx;
		int bw = UtilAPI.getButtonWidth(40);
		int lw = UtilAPI.getButtonWidth(41);
		int bh = UtilAPI.getButtonHeight(40);
		// Return is right-aligned in the panel, and the second button sits at its left edge.
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bw,
				UIHandler.NewBtnY, bw, bh };
		QuitCompButton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw, bh };
		flushOtherComp();
		ItemListIDx = 0;
		OtherComp_Idx = 0;
	}

	static void initPlayer() {
		FriendManage.initKing(0);
		playerStatus = 0;
	}

	static void initRepair() {
		mainTabPanel = BasePaint.getFontHeight() + 10;
		box_h = BasePaint.getFontHeight() + 10;
		int bw = UtilAPI.getButtonWidth(40);
		int sbw = UtilAPI.getButtonWidth(12);
		int sbh = UtilAPI.getButtonHeight(12);
		int bh = UtilAPI.getButtonHeight(40);
		// The bottom row holds four button-width slots with three gaps. Up-page takes slot 1, the
		// page box slot 2 and down-page slot 3. For example, a width of 480 with bw = 100 gives
		// blank_x = 26, so down-page starts at x + 252.
		int blank_x = (UIHandler.NewSUIMainBakPos[2] - bw * 4) / 3;
		// The list starts below the rank buttons (sbh), the tab strip and the label row. Its
		// height is cut by the same amounts plus 10.
		int panel_y = UIHandler.NewSUIMainBakPos[4] + 5 + sbh + mainTabPanel + UIHandler.LableH;
		short[] panel = new short[4];
		// The old list is destroyed first, so each entry rebuilds it from scratch under the same
		// name.
		valneRen.gameHD.comUI.ItemList.destroy(RepairWall);
		panel[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		panel[1] = (short) panel_y;
		panel[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		panel[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - sbh - mainTabPanel - UIHandler.LableH);
		valneRen.gameHD.comUI.ItemList.newItemList(RepairWall, panel);

		UpPage_button = new short[] { (short) (UIHandler.NewSUIMainBakPos[0]), (short) UIHandler.NewBtnY, (short) bw,
				(short) bh };
		DownPage_button = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + bw * 2 + blank_x * 2),
				(short) UIHandler.NewBtnY, (short) bw, (short) bh };
		// page number box, centred between the page buttons
		short[] btn = new short[4];
		// This is slot 2's left edge, x + bw + blank_x, plus half the width left over, so the box
		// is centred in that slot.
		btn[0] = (short) ((UIHandler.NewSUIMainBakPos[0] + bw) + blank_x + ((bw - UIHandler.getPageDouW()) / 2));
		btn[1] = (short) (UIHandler.NewBtnY + (bh - UIHandler.getPageH()) / 2);
		btn[2] = (short) UIHandler.getPageDouW();
		btn[3] = (short) UIHandler.getPageH();
		PageIdx_button = btn;

		int taby = UIHandler.NewSUIMainBakPos[4] + 5 + mainTabPanel + UIHandler.LableH;
		short[] pos = new short[4];
		pos[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		pos[1] = (short) taby;
		pos[2] = (short) sbw;
		pos[3] = (short) sbh;
		CountryRankRepairWall = pos;
		pos = new short[4];
		pos[0] = (short) (UIHandler.NewSUIMainBakPos[0] + sbw + 10);
		pos[1] = (short) taby;
		pos[2] = (short) sbw;
		pos[3] = (short) sbh;
		WorldRankRepairWall = pos;
		// This must be set to 0..5 before initTabCountryTop, because that method indexes
		// repair_roleNm and RepairWall_Req with it.
		RepairWallLabel_idx = -1;

		ItemListIDx = 0;
		// The page number input is cleared each time this screen is set up.
		BaseInput.clearText("compage");
	}

	static void initSupport() {
		int bw = UtilAPI.getButtonWidth(40);
		int lw = UtilAPI.getButtonWidth(41);// 按扭
		int bh = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bw,
				UIHandler.NewBtnY, bw, bh };
		QuitCompButton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw, bh };
		flushSupportList();
		ItemListIDx = 0;
		ItemList_MainIDx = 2;
	}

	static void initSupportList() {
		int length = SupportLength;
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int bh = UtilAPI.getButtonHeight(40);
		ReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				bh };
		ItemListIDx = 0;
		SupportIDx = 0;

		ItemList.destroy("SupportList");

		comListPanel = BasePaint.getFontHeight() * 3;// panel
		// Items are never shorter than 60 px, whatever the font height.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] vh = new short[4];
		vh[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		vh[1] = (short) (UIHandler.NewSUIMainBakPos[4] + 5);
		vh[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		vh[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		int y = 0;
		// Items are added only when the list was created; otherwise the list stays empty. Focus is
		// set either way.
		if (ItemList.newItemList("SupportList", vh) == 0) {
			for (int i = 0; i < length; i++) {
				ItemList.addItem("SupportList", comListPanel);
			}
		}
		ItemList.setFocus("SupportList", y);
	}

	static void initSupportSB() {
		int bw = UtilAPI.getButtonWidth(40);
		int lw = UtilAPI.getButtonWidth(41);// 按扭
		int lwidth = UtilAPI.getButtonWidth(8);// more button
		int lheight = UtilAPI.getButtonHeight(8);
		int photo_H = BaseRes.getResHeight(2468, 0);
		int bh = UtilAPI.getButtonHeight(40);
		comListPanel = BasePaint.getFontHeight() * 3;// panel
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		button_SupportSBComper = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bw,
				UIHandler.NewBtnY, bw, bh };
		// The list begins under the photo, the detail box and the more button. Its height runs to
		// the panel bottom less 10.
		int ItemList_y = UIHandler.NewSUIMainBakPos[4] + 20 + photo_H + lheight + comListPanel;
		int ItemList_x = UIHandler.NewSUIMainBakPos[0] + 5;
		int ItemList_H = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 10 - ItemList_y;
		button_SupportSBbox = new int[] { UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + photo_H + 10,
				UIHandler.NewSUIMainBakPos[2] - 10, comListPanel };
		button_SupportSBmore = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lwidth - 10,
				UIHandler.NewSUIMainBakPos[4] + 15 + comListPanel + photo_H, lwidth, lheight };

		short[] vh = { (short) ItemList_x, (short) (ItemList_y + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) ItemList_H };
		// At most five entries are shown. For example, a Count of 8 gives 5 items.
		int length = Count > 5 ? 5 : Count;
		int y = 0;
		ItemList.destroy("SupportSB");
		ItemList.newItemList("SupportSB", vh);
		for (int i = 0; i < length; i++) {
			ItemList.addItem("SupportSB", comListPanel);
		}
		ItemList.setFocus("SupportSB", y);
		ItemListIDx = 0;
		SupportSB_Idx = 0;
	}

	static void initTabAccess() {
		LablePanel.destory("Access_LabelName");
		short[] pos = new short[4];
		pos[0] = UIHandler.NewSUIMainBakPos[0];
		pos[1] = UIHandler.NewSUIMainBakPos[4];
		pos[2] = UIHandler.NewSUIMainBakPos[2];
		pos[3] = UIHandler.NewSUIMainBakPos[5];
		LablePanel.newLablePanel("Access_LabelName", pos);
		for (int i = 0; i < AccessTabs.length; i++) {
			// Each row of AccessTabs becomes one tab, in table order.
			LablePanel.addTab("Access_LabelName", AccessTabs[i], null, false, (byte) 0x2c);
		}
		mainMenuCmdIdx = 0;
		// accessTabIdx starts at -1, outside the tab range 0..1.
		accessTabIdx = -1;
	}

	static void initTabBattle() {
		CompTabPos = new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2],
				UIHandler.NewSUIMainBakPos[5] };
		contentTabPos = new short[] { (short) (CompTabPos[0] + 5), (short) (CompTabPos[1] + UIHandler.LableH + 5),
				(short) (CompTabPos[2] - 10), (short) (CompTabPos[3] - UIHandler.LableH - 10) };

		LablePanel.destory("battle_lablname");
		LablePanel.newLablePanel("battle_lablname", CompTabPos);
		for (int i = 0; i < BattleTabs.length; i++) {
			LablePanel.addTab("battle_lablname", BattleTabs[i], null, false, (byte) 0x2c);
		}
		mainMenuCmdIdx = 0;
		accessTabIdx = -1;
	}

	static void initTabBattleBattleInfo() {
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lh = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				lh };
		flushComptionerList();
		ItemListIDx = 0;
		BattleInfo_Idx = 0;
		int length = Count;
		ItemList.destroy("battleinfolist");

		comListPanel = BasePaint.getFontHeight() * 3;// panel
		comListPanelMax = BasePaint.getFontHeight() * 6;// panel
		// comListPanel gets a 60 px floor, but comListPanelMax does not. With a small font,
		// running battles can get items shorter than finished ones.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] vh = { (short) (contentTabPos[0] + 5), (short) (contentTabPos[1] + 5),
				(short) (contentTabPos[2] - 30), (short) (contentTabPos[3] - 10) };
		int y = 0;
		// battles still running get the taller item
		if (ItemList.newItemList("battleinfolist", vh) == 0) {
			for (int i = 0; i < length; i++) {
				// battleIsOvers needs at least Count entries. Count is read after
				// flushComptionerList, so both describe the same list.
				if (!battleIsOvers[i]) {
					ItemList.addItem("battleinfolist", comListPanelMax);
				} else {
					ItemList.addItem("battleinfolist", comListPanel);
				}
			}
		}
		ItemList.setFocus("battleinfolist", y);
	}

	static void initTabBattleComInfo() {
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lw1 = UtilAPI.getButtonWidth(41);
		int bh = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				bh };
		button_joinSolider = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw1, bh };// 参加
		// This centres the watch button across the panel width, between join and return.
		int x = (UIHandler.NewSUIMainBakPos[2] - lw) / 2;
		button_WatchBattle = new int[] { UIHandler.NewSUIMainBakPos[0] + x, UIHandler.NewBtnY, lw, bh };// 观战
		Look_MainIDx = 0;
	}

	static void initTabBattleInfo() {
		int length = Count;
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lh = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				lh };
		ItemListIDx = 0;
		BattleIDx = 0;
		ItemList.destroy("JoinBallteList");

		comListPanel = BasePaint.getFontHeight() * 3;// panel
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] vh = { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10) };
		int y = 0;
		if (ItemList.newItemList("JoinBallteList", vh) == 0) {
			for (int i = 0; i < length; i++) {
				ItemList.addItem("JoinBallteList", comListPanel);
			}
		}
		ItemList.setFocus("JoinBallteList", y);
	}

	static void initTabComInfo() {
		int lw = UtilAPI.getButtonWidth(40);// 按扭
		int lw1 = UtilAPI.getButtonWidth(41);
		int bh = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - lw, UIHandler.NewBtnY, lw,
				bh };
		button_SureComp = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, lw1, bh };// 参加
		Look_MainIDx = 0;
	}

	static void initTabCountryTop() {
		valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
		// The request flag for this rank tab is cleared only when names came back. An empty list
		// leaves the flag as it was.
		if (repair_roleNm != null && repair_roleNm[RepairWallLabel_idx] != null) {
			for (int i = 0; i < repair_roleNm[RepairWallLabel_idx].length; i++) {
				valneRen.gameHD.comUI.ItemList.addItem(RepairWall, mainTabPanel);
			}
			if (repair_roleNm[RepairWallLabel_idx].length != 0)
				RepairWall_Req[RepairWallLabel_idx] = false;
		}
		valneRen.gameHD.comUI.ItemList.setFocus(RepairWall, 0);
	}

	static void initTabInfo() {
		InfoItemlist_panelH = BasePaint.getFontHeight();
		// Info rows are never shorter than 25 px.
		if (InfoItemlist_panelH < 25) {
			InfoItemlist_panelH = 25;
		}
		int lwidth = UtilAPI.getButtonWidth(8);
		int lw = UtilAPI.getButtonWidth(41);
		int lheight = UtilAPI.getButtonHeight(8);
		int tabHeight = UtilAPI.getButtonHeight(40);

		// Six gaps are shared among the rows, each row tabHeight high, with 5 taken off each gap.
		// For example, a height of 420 with tabHeight = 40 gives blank_y = 180 / 6 - 5 = 25, so
		// row 3 lies at y + 25 + 3 * 65 = y + 220.
		int blank_y = (contentTabPos[3] - tabHeight - tabHeight * 5) / 6 - 5;
		// x is the middle column and x_1 is the right column. Both leave 15 px past the button.
		int x = contentTabPos[0] + contentTabPos[2] / 2 - lwidth - 15;
		int x_1 = contentTabPos[0] + contentTabPos[2] - lwidth - 15;
		button_infodetail = new int[] { x, contentTabPos[1] + blank_y, lwidth, lheight };
		button_infocheck = new int[] { x, contentTabPos[1] + blank_y + 3 * (blank_y + tabHeight), lwidth, lheight };
		button_infocheck1 = new int[] { x, contentTabPos[1] + blank_y + 4 * (blank_y + tabHeight), lwidth, lheight };
		button_inforepair = new int[] { x_1, contentTabPos[1] + blank_y + 3 * (blank_y + tabHeight), lwidth,
				lheight };
		button_inforepair1 = new int[] { x_1, contentTabPos[1] + blank_y + 4 * (blank_y + tabHeight), lwidth,
				lheight };
		btnTotemCheckPosInfo = new int[] { x_1, contentTabPos[1] + blank_y + 0 * (blank_y + tabHeight), lwidth,
				lheight };
		btnTurretRepairPosInfo = new int[] { x_1, contentTabPos[1] + blank_y + 2 * (blank_y + tabHeight), lwidth,
				lheight };

		button_infodetail1 = new int[] { contentTabPos[0] + contentTabPos[2] - 15 - lwidth,
				contentTabPos[1] + contentTabPos[3] - lheight - 5, lwidth, lheight };
		// boxBakPos must already be set, and contentTabPos must come from initTabBattle, before
		// this runs.
		button_intofief = new int[] { boxBakPos[0] + 25, boxBakPos[1] + boxBakPos[3] - 15 - tabHeight, lw,
				tabHeight };
		Info_MainIdx = 0;
	}

	static void initTabManage() {
		RoleManager.ISFROMWHERE = 43;
		int h = UtilAPI.getButtonHeight(22);
		int w = UtilAPI.getButtonWidth(49);
		// The grid has two columns with three equal gaps and four rows with five gaps. For
		// example, a width of 400 with w = 120 gives blank_x = (400 - 240) / 3 = 53.
		int blank_x = (contentTabPos[2] - w * 2) / 3;
		int blank_y = (contentTabPos[3] - h * 4) / 5;
		CommandList.destroy("manage", true);
		if (CommandList.newCmdGroup("manage") == 0) {
			Command.newCmd("manage0", w, h);
			Command.newCmd("manage1", w, h);
			Command.newCmd("manage2", w, h);
			Command.newCmd("manage3", w, h);
			Command.newCmd("manage4", w, h);
			Command.newCmd("manage5", w, h);
			Command.newCmd("manage6", w, h);
			// Reading order is manage6 at top left, then manage0 and manage1 to manage5 row by
			// row. manage5 sits alone in the fourth row.
			CommandList.addGroupCmd("manage", "manage6", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y);
			CommandList.addGroupCmd("manage", "manage0", contentTabPos[0] + blank_x * 2 + w, contentTabPos[1] + blank_y);
			CommandList.addGroupCmd("manage", "manage1", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y * 2 + h);
			CommandList.addGroupCmd("manage", "manage2", contentTabPos[0] + blank_x * 2 + w,
					contentTabPos[1] + blank_y * 2 + h);
			CommandList.addGroupCmd("manage", "manage3", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y * 3 + h * 2);
			CommandList.addGroupCmd("manage", "manage4", contentTabPos[0] + blank_x * 2 + w,
					contentTabPos[1] + blank_y * 3 + h * 2);
			CommandList.addGroupCmd("manage", "manage5", contentTabPos[0] + blank_x, contentTabPos[1] + blank_y * 4 + h * 3);
		}
		// Seven commands are added, so on a fresh group this starts at 6. Index 6 is not among the
		// values 0 to 5 that initNoOwerCity maps to a prompt.
		Manage_MainIdx = CommandList.getCmdNum("manage") - 1;
	}

}
