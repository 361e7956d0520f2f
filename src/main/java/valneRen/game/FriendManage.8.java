package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.TaskMainModule;

public class FriendManage {
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int FontH = BasePaint.getFontHeight();
	static int BW = GAP_X * 2 + 40;
	// @关系

	public static long[] player_IDs;
	public static short[] player_addBtn;
	public static short[] player_delBtn;
	public static short[] player_StrongerDrena;

	/**
	 * One pair of image ids per tab that initShimenMana adds, so it needs at least as many rows as
	 * that method has labels (two).
	 */
	static final short[][] MasterManagerTabs = { { 3096, 3095 }, { 3100, 3099 } };
	/**
	 * 好友/组队/兄弟的类型
	 */
	public static byte player_Type;
	static int mainTabIdx;

	static byte relationStatus;
	static short[] boxBakPos;
	static short[] mainTabPos;
	static short[] contentTabPos;

	public static byte relation_mainidx;
	public static byte reldel_mainidx;

	static int Bother_BOX_H;
	static byte brother_mainidx;

	static byte shimenStatus;
	static byte applyManaType;
	static byte shimenMa_labelidx;
	static byte shimenMa_mainidx;
	static byte choseMas_labelidx;
	static byte choseMas_mainidx;
	static byte choseMem_mainidx;
	static boolean isReqChoseMem;

	/**
	 * 举报玩家
	 */
	static long reportIds[][];
	static String[][] reportTiles;
	static byte[][] reportStates;
	static String reportcontents[][];

	static long[][] reqIds;
	static String[][] reqNames;
	static byte[][] reqSexs;
	static byte[][] reqLevels;
	static String[][] reqCountryFlags;
	static long[][] reqRoleIds;

	/**
	 * Builds the two outer slots only on the first call, tested through reportTiles. The inner
	 * arrays stay null until they are filled elsewhere.
	 */
	static void initReportList() {
		if (reportTiles == null) {
			reportIds = new long[2][];
			reportTiles = new String[2][];
			reportStates = new byte[2][];
			reportcontents = new String[2][];
		}
	}

	/**
	 * Builds three outer slots once. reqRoleIds is not created here, so any reader of it must
	 * check for null, as initShimenChoseMem does.
	 */
	static void initReqList() {
		if (reqIds == null) {
			int l = 3;
			reqIds = new long[l][];
			reqNames = new String[l][];
			reqSexs = new byte[l][];
			reqLevels = new byte[l][];
			reqCountryFlags = new String[l][];
		}
	}

	/**
	 * Precondition: contentTabPos must already be set, because the list rectangle reads it without
	 * a check.
	 */
	public static void initTabRelation() {
		String[] tips = { "relation_delete", };
		// Type 0 gets add and delete buttons. Other types get delete only. Type 1 also gets the
		// centred button.
		player_Type = (byte) mainTabIdx;

		int cmdSmall = UtilAPI.getButtonWidth(40);
		int cmdBig = UtilAPI.getButtonWidth(41);
		int cmdH = UtilAPI.getButtonHeight(40);
		// Layout is computed on the first call only and reused after that. boxBakPos is assigned
		// only here.
		if (mainTabPos == null) {
			boxBakPos = UIHandler.NewUIMainBak();
			int orientH = valneRen.gameHD.UtilAPI.getTitleBH(0);
			// Example: with background {0,0,800,480}, title height 20 and button height 40, this
			// gives x=25, y=65, w=750 and h=480-45-20-65=350.
			mainTabPos = new short[] { (short) (boxBakPos[0] + 25), (short) (boxBakPos[1] + orientH + 45),
					(short) (boxBakPos[2] - 50),
					(short) (boxBakPos[3] - 45 - orientH - (UtilAPI.getButtonHeight(40) + 25)) };
		}
		if (player_Type == 0) {
			player_addBtn = new short[] { (short) (boxBakPos[0] + 25),
					(short) (boxBakPos[1] + boxBakPos[3] - 15 - cmdH), (short) cmdBig, (short) cmdH };
			// Sits 10 pixels to the right of the add button, on the same row.
			player_delBtn = new short[] { (short) (player_addBtn[0] + player_addBtn[2] + 10),
					player_addBtn[1], (short) cmdSmall, (short) cmdH };
		} else {
			player_delBtn = new short[] { (short) (boxBakPos[0] + 25),
					(short) (boxBakPos[1] + boxBakPos[3] - 15 - cmdH), (short) cmdSmall, (short) cmdH };
			if (player_Type == 1) {
				// Centred on the tab area. With x=25, w=750 and a button width of 100,
				// x=25+375-50=350.
				player_StrongerDrena = new short[] {
						(short) (mainTabPos[0] + mainTabPos[2] / 2 - cmdSmall / 2),
						(short) (boxBakPos[1] + boxBakPos[3] - cmdH - 15), (short) cmdSmall, (short) cmdH };
			}
		}

		// 列表
		int hh = 30;
		// Type 2 rows hold two text lines plus 6 pixels. All other types use 30.
		if (player_Type == 2)
			hh = FontH * 2 + 6;

		// The list is destroyed first so that its row count always matches the current player_IDs.
		// A null array leaves it empty.
		ItemList.destroy("relation");
		if (ItemList.newItemList("relation", new short[] { contentTabPos[0], contentTabPos[1],
				(short) (contentTabPos[2] - 20), contentTabPos[3] }) == 0) {
			if (player_IDs != null)
				for (int i = 0; i < player_IDs.length; i++) {
					ItemList.addItem("relation", hh);
				}
		}
		// Selection goes back to the first row after each rebuild.
		relation_mainidx = 0;
	}

	public static void initTabBrother() {
		String[] ids = { "bro_sendall", "bro_battle", "bro_mana", "bro_quit", "bro_wantbro", "bro_req",
				"bro_drenation", };
		int wSmall = UtilAPI.getButtonWidth(22);
		int wIcon = UtilAPI.getButtonWidth(48);
		int hIcon = UtilAPI.getButtonHeight(48);
		CommandList.destroy("brother", true);
		Command.newCmd(ids[0], 48, 3126, 3126, "", wIcon);
		Command.newCmd(ids[1], 48, 3115, 3115, "", wIcon);
		Command.newCmd(ids[2], 48, 2881, 2881, "", wIcon);
		Command.newCmd(ids[3], 48, 3108, 3108, "", wIcon);
		Command.newCmd(ids[5], 22, -1, -1, "", wSmall);
		Command.newCmd(ids[6], 22, 3680, 3680, "结拜说明", wSmall);
		Command.newCmd(ids[4], 41, 3303, 3303, "我要结拜", UtilAPI.getButtonWidth(41));
		CommandList.newCmdGroup("brother");
		if (player_IDs != null && player_IDs.length != 0) {
			// 有兄弟时：底部三个操作按钮等距排列
			Bother_BOX_H = contentTabPos[3] - 20 - hIcon;
			// Four equal gaps around three icons. With width 600 and icon width 120, gap=60, so
			// the icons start at +60, +240 and +420.
			int gap = (contentTabPos[2] - wIcon * 3) / 4;
			CommandList.addGroupCmd("brother", ids[0], contentTabPos[0] + gap,
					mainTabPos[1] + mainTabPos[3] - hIcon - 5);
			CommandList.addGroupCmd("brother", ids[2], contentTabPos[0] + gap * 2 + wIcon,
					mainTabPos[1] + mainTabPos[3] - hIcon - 5);
			CommandList.addGroupCmd("brother", ids[3], gap * 3 + contentTabPos[0] + wIcon * 2,
					mainTabPos[1] + mainTabPos[3] - hIcon - 5);
			CommandList.addGroupCmd("brother", ids[4], boxBakPos[0] + 25,
					boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
		} else {
			// 没有兄弟时：居中显示申请与说明按钮
			Bother_BOX_H = contentTabPos[3];
			// Spreads two icons over the top half with three gaps. With height 400 and icon height
			// 60, gap=(200-120)/3=26.
			int gap = (Bother_BOX_H / 2 - hIcon * 2) / 3;
			UtilAPI.getNumW(5);
			// Centred across the screen width minus 10.
			CommandList.addGroupCmd("brother", ids[5], (SCREEN_W - 10 - wSmall) / 2,
					mainTabPos[1] + gap + UtilAPI.getButtonHeight(4));
			CommandList.addGroupCmd("brother", ids[6], (SCREEN_W - 10 - wSmall) / 2,
					gap * 2 + mainTabPos[1] + UtilAPI.getButtonHeight(4) + hIcon);
			CommandList.addGroupCmd("brother", ids[4], boxBakPos[0] + 25,
					boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
		}

		// 列表
		ItemList.destroy("brother");
		if (ItemList.newItemList("brother", new short[] { (short) (contentTabPos[0] + 5), contentTabPos[1],
				(short) (contentTabPos[2] - 30), (short) Bother_BOX_H }) == 0) {
			if (player_IDs != null)
				for (int i = 0; i < player_IDs.length; i++) {
					ItemList.addItem("brother", 30);
				}
		}
		// This list starts with selection index 1, not 0.
		brother_mainidx = 1;
	}

	/**
	 * Statuses not matched below only set shimenStatus and isDrawAlph.
	 */
	static void initShiMen(int status) {
		shimenStatus = (byte) status;
		UIHandler.isDrawAlph = true;

		if (shimenStatus == 0) {
			// The request goes out before the UI is built, using the current applyManaType.
			reqClanReqList(applyManaType);
			initBrotherMana(applyManaType);
		} else if (shimenStatus == 6) {
			initShimenChoseMaster();
		} else if (shimenStatus == 8) {
			// Fills request slot 2, which initShimenChoseMem reads for its row count. The list may
			// stay empty until the reply arrives.
			reqClanReqRoleList(2);
			isReqChoseMem = true;
			initShimenChoseMem();
		} else if (shimenStatus == 10) {
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1051, "di_提示退出师门",
					(String[][]) null), 0);
		} else if (shimenStatus == 11)
			initAllMail(SentenceExtraction.getSentenceByTitle(1053, "di_师门所有", (String[][]) null));
		else if (shimenStatus == 13) {
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2457,
					"di_提示解散师门第一次确定", (String[][]) null), 0);
		} else if (shimenStatus == 15) {
			initArmyAct(0);
		} else if (shimenStatus == 17) {
			reqClanReqList(0);
			initShimenMana();
		} else if (shimenStatus == 18) {
			// The task module is initialised before the page switches, and its label is chosen
			// after the switch.
			TaskMainModule.init();
			PageMain.setStatus(80);
			TaskMainModule.setLableSel(1);
		} else if (shimenStatus == 20) {
			UIHandler.initIllu(UIHandler.DrenationInfo[6], (short) 8867, null, 0);
		}
	}

	public static void initRelation(int status) {
		relationStatus = (byte) status;
		if (relationStatus == 0) {
			initRelDel();
		} else if (relationStatus == 4) {
			initKing(0);
		} else if (relationStatus == 6) {
			initFindKing();
		} else if (relationStatus == 8) {
			UIHandler.initIllu(UIHandler.DrenationInfo[8], (short) 8313, null, 0);
		}
	}

	/**
	 * Precondition: player_IDs must be non-null, because the loop reads its length without a
	 * check.
	 */
	public static void initRelDel() {
		String[] ids = { "reldel_return" };
		int wReturn = UtilAPI.getButtonWidth(40);

		CommandList.destroy("reldel", true);
		Command.newCmd(ids[0], 40, 2547, 2547, "", wReturn);
		if (CommandList.newCmdGroup("reldel") == 0) {
			CommandList.addGroupCmd("reldel", ids[0],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wReturn, UIHandler.NewBtnY);
		}

		// Uses the same row height rule as initTabRelation.
		int hh = 30;
		if (player_Type == 2)
			hh = FontH * 2 + 6;

		ItemList.destroy("reldel");
		if (ItemList.newItemList("reldel",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			for (int i = 0; i < player_IDs.length; i++) {
				ItemList.addItem("reldel", hh);
			}
		}
		reldel_mainidx = 0;
	}

	static void initManaTabMem() {
		String[] ids = { "tudiMa_return", };
		int wReturn = BW;
		CommandList.destroy("tudiMa", true);
		Command.newCmd(ids[0], 40, 2547, 2547, "", wReturn);
		if (CommandList.newCmdGroup("tudiMa") == 0) {
			CommandList.addGroupCmd("tudiMa", ids[0],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wReturn, UIHandler.NewBtnY);
		}
		ItemList.destroy("tudiMa");
		// The list starts below the label bar. It is shifted down by LableH+5 and shortened by
		// LableH.
		if (ItemList.newItemList("tudiMa",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) }) == 0) {
			if (player_IDs != null) {
				for (int i = 0; i < player_IDs.length; i++) {
					ItemList.addItem("tudiMa", 30);
				}
			}
		}
		shimenMa_mainidx = 0;
	}

	static void initShimenMana() {
		String[] tips = { "shimenMana_rejust", "shimenMana_return", };
		String[] lableStr = { "申请管理", "徒弟管理", };
		LablePanel.destory("shimenMana");
		LablePanel.newLablePanel("shimenMana", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });

		// Adds one tab per label and indexes MasterManagerTabs with the same i.
		for (int i = 0; i < lableStr.length; i++) {
			LablePanel.addTab("shimenMana", MasterManagerTabs[i], null, false, (byte) 44);
		}

		// 命令组件
		int wReturn = UtilAPI.getButtonWidth(40);
		int wBakAll = UtilAPI.getButtonWidth(41);
		CommandList.destroy("shimenMana", true);
		Command.newCmd(tips[0], 41, 2893, 2893, "全部拒绝", wBakAll);
		Command.newCmd(tips[1], 40, 2547, 2547, "", wReturn);
		if (CommandList.newCmdGroup("shimenMana") == 0) {
			// Left button at the panel's left edge. The return button's right edge lines up with
			// the panel's right edge.
			CommandList.addGroupCmd("shimenMana", tips[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("shimenMana", tips[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wReturn, UIHandler.NewBtnY);
		}
		// -1 lies outside the valid tab indexes 0..1.
		shimenMa_labelidx = -1;
	}

	static void initShimenChoseMaster() {
		String[] ids = { "chooseMaster_find", "chooseMaster_return" };
		short titles[][] = new short[][] { { 2341, 2340 }, { 2377, 2376 }, };
		LablePanel.destory("chooseMaster");
		LablePanel.newLablePanel("chooseMaster", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });

		for (int i = 0; i < titles.length; i++) {
			LablePanel.addTab("chooseMaster", titles[i], "", false, (byte) 44);
		}
		int wReturn = UtilAPI.getButtonWidth(41);
		int wBack = UtilAPI.getButtonWidth(40);
		CommandList.destroy("chooseMaster", true);
		Command.newCmd(ids[0], 41, 2919, 2919, "自行查找", wReturn);
		Command.newCmd(ids[1], 40, 2547, 2547, "", wBack);
		if (CommandList.newCmdGroup("chooseMaster") == 0) {
			CommandList.addGroupCmd("chooseMaster", ids[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("chooseMaster", ids[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wBack, UIHandler.NewBtnY);
		}
		ItemList.destroy("chooseMaster");
		// Created empty. No rows are added here.
		ItemList.newItemList("chooseMaster", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) });

		choseMas_labelidx = -1;
		choseMas_mainidx = 1;
	}

	static void initShimenChoseMem() {
		String[] ids = { "choseMem_find", "choseMem_return" };
		// 命令组件
		int wReturn = UtilAPI.getButtonWidth(41);
		int wBack = UtilAPI.getButtonWidth(40);
		CommandList.destroy("choseMem", true);
		Command.newCmd(ids[0], 41, 2919, 2919, "自行查找", wReturn);
		Command.newCmd(ids[1], 40, 2547, 2547, "", wBack);
		if (CommandList.newCmdGroup("choseMem") == 0) {
			CommandList.addGroupCmd("choseMem", ids[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("choseMem", ids[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - wBack, UIHandler.NewBtnY);
		}
		ItemList.destroy("choseMem");
		if (ItemList.newItemList("choseMem",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			// The row count comes from request slot 2, and no rows are added while it is null.
			if (reqRoleIds != null && reqRoleIds[2] != null) {
				for (int i = 0; i < reqRoleIds[2].length; i++) {
					ItemList.addItem("choseMem", 30);
				}
			}
		}
		choseMem_mainidx = 0;
	}

}
