package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.Command;

public class BattleField {
	public static byte status;
	public static byte statusMain = 1;

	// --------main------------
	static int[] bFontColor;
	public static String[][] today_title;
	public static String[][][] today_roleInfo;
	public static String[][] today_adword;
	public static String[][] today_resutl;
	public static String[][] today_guard;
	public static String[][] today_levelname;

	static int FontH = BasePaint.getFontHeight();
	static int BOX_W = UtilAPI.ComSecondUI_W - 15, BOX1_H;
	static int BW = BattleField.GAP_X * 2 + 40, BW2 = BattleField.GAP_X * 2 + 60;
	static int strHeight;
	static int BH = UtilAPI.getButtonHeight(8);

	static short[] boxbakpos;
	static short[] mainpos;
	static int ItemList_Main;
	static int RightBlockWidth, PointTitle_panel, PointContinuCount, title_panel;

	static String InDianaList = "indianalist";

	// -------PointContinu--------
	static String ChooseLevleList = "chooselevlelist";
	static byte statusPoint = 6;

	// 出征信息
	static int Todayidx_sel;
	static int TodayScoreSecond_sel;
	static short[] PoBattlingpos;
	public static long selHurdId;
	public static long[] hurdleId;
	public static short[][] hurdleGuardsIds;
	public static String[][] hurdleGuardsNames;

	static String ChallgeStart = "challgestart";
	static int ChallgeStart_idx;
	static byte UseUpStatusMain = 1;
	static byte UseUpStatusTodayScore = 3;
	static byte UseUpStatusDrenation = 5;
	static byte UseUpStatusCheckChallge = 7;
	static byte UseUpStatusBattleInfo = 9;
	static byte UseUpStatusBattleProcess = 11;
	static byte UseUpStatus;
	public static long hurdleRemainTime = -1;

	static int[] buttonChallge_return;
	static int BattleExport;
	static int CityLength;
	static long[] grab_id;
	static byte GrabExport = (byte) 0;

	static int battlePro_mainidx;
	static int BattleInfo_idx;
	static String Infopanel_BattleProcess = "infopanelbattleprocess";
	static String BattleProcessResult = "gan";

	static void drawTodayScoreDetail(int id, int x, int y, int w, int h) {
		short[] icon = { 3188, 3189, 3190, 3191, 3177, 3178, 3179, 3180, 3181, 3182 };
		String[] iconle = new String[10];
		iconle[0] = SentenceExtraction.getSentenceByTitle(88, "di_汉字一", null);
		iconle[1] = SentenceExtraction.getSentenceByTitle(89, "di_汉字二", null);
		iconle[2] = SentenceExtraction.getSentenceByTitle(90, "di_汉字三", null);
		iconle[3] = SentenceExtraction.getSentenceByTitle(91, "di_汉字四", null);
		iconle[4] = SentenceExtraction.getSentenceByTitle(92, "di_汉字五", null);
		iconle[5] = SentenceExtraction.getSentenceByTitle(93, "di_汉字六", null);
		iconle[6] = SentenceExtraction.getSentenceByTitle(94, "di_汉字七", null);
		iconle[7] = SentenceExtraction.getSentenceByTitle(95, "di_汉字八", null);
		iconle[8] = SentenceExtraction.getSentenceByTitle(96, "di_汉字九", null);
		iconle[9] = SentenceExtraction.getSentenceByTitle(97, "di_汉字十", null);
		int[] icnlevle = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		int indx = 0;
		// Picks the level icon whose sentence, prefixed with id + 1, equals the title; for id 0
		// and i 2 the title is compared with "1" plus the "re_消灭" sentence built with 等级 = 3. The
		// last match wins, and with no match indx stays 0, so the first icon is used.
		for (int i = 0; i < iconle.length; i++) {
			String[][] keyones = {
					{ "等级", icnlevle[i] + "" } };
			if (today_title[id][0].equals((id + 1)
					+ SentenceExtraction.getSentenceByTitle(98, "re_消灭", keyones))) {
				indx = i;
			}
		}
		String result = SentenceExtraction.getSentenceByTitle(99, "di_胜利", null);
		// Any single entry equal to the localized failure sentence or the literal "失敗" makes the
		// whole row a failure. An empty result row keeps the victory text.
		for (int i = 0; i < today_resutl[id].length; i++) {
			if (today_resutl[id][i].equals(SentenceExtraction.getSentenceByTitle(100, "di_失败", null))
					|| today_resutl[id][i].equals("失敗")) {
				result = SentenceExtraction.getSentenceByTitle(100, "di_失败", null);
			}
		}
		int iconH = BaseRes.getResHeight(icon[indx], 0);
		int levleIconwidth = BaseRes.getResWidth(icon[indx], 0);
		int levleIconPanel = iconH;
		int levleIconmagn = 5;

		// Text starts after the icon plus a margin on each side and 2 more pixels; a 40-pixel icon
		// puts the text at x + 52.
		int adwordx = x + levleIconwidth + levleIconmagn * 2 + 2;
		BaseRes.drawPng(icon[indx], x + levleIconmagn, y + (h - levleIconPanel) / 2, 0);

		UtilAPI.drawString(today_levelname[id][0] + "(" + result + ")", adwordx, y + (h - FontH) / 2,
				0, 8321219);

	}

	static void drawTodayScoreSecondDetail(int id, int x, int y, int w, int h) {
		// Five icons repeat in turn, so id 7 uses icon[2].
		int iconIdx = id % 5;
		short[] icon = { 3183, 3186, 3187, 3185, 3184 };
		short ic_index = icon[iconIdx];
		int iconH = BaseRes.getResHeight(ic_index, 0);
		int levleIconwidth = BaseRes.getResWidth(ic_index, 0);
		int levleIconPanel = iconH;
		int levleIconmagn = 5;

		int adwordx = x + levleIconwidth + levleIconmagn * 2 + 2;
		BaseRes.drawPng(ic_index, x + levleIconmagn, y + (h - levleIconPanel) / 2, 0);

		// Rows are numbered from 1, and both arrays are read at the currently selected day
		// Todayidx_sel.
		UtilAPI.drawString((id + 1) + today_guard[Todayidx_sel][id] + "(" + today_resutl[Todayidx_sel][id] + ")",
				adwordx, y + (h - FontH) / 2, 0, 8321219);
	}

	public static void drawUseUp() {
		// The status codes are the odd values 1 to 11; any other value draws nothing. TodayScore
		// and CheckChallge share the same list drawing.
		if (UseUpStatus == UseUpStatusMain) {
			drawPointContinu();
		} else if (UseUpStatus == UseUpStatusTodayScore) {
			drawCommonList();
		} else if (UseUpStatus == UseUpStatusDrenation) {
			drawDrenation((short) 8282, null);
		} else if (UseUpStatus == UseUpStatusCheckChallge) {
			drawCommonList();
		} else if (UseUpStatus == UseUpStatusBattleInfo) {
			drawCheckBattleInfo();
		} else if (UseUpStatus == UseUpStatusBattleProcess) {
			MessageManage.drawBattleProcess();
		}
	}

	public static void enterFight(long fightid, int type) {
		// When the resource count is 3, only the "di_提示版本过低" tip is shown, and neither the fight
		// id nor the loading scene is touched.
		if (Properties.getMacrosResNum() == 3) {
			String msg = SentenceExtraction.getSentenceByTitle(20, "di_提示版本过低", null);
			UtilAPI.initComTip(msg);
			return;
		}
		// The fight id and type are set before the loading scene starts, then input state is
		// cleared once loading has begun.
		SceneLoading.setFightId(fightid, type);
		SceneLoading.init(1);
		BaseInput.clearState();
	}

	static void flushContinuPoint() {
		PointTitle_panel = FontH + 5;
		short[] clearUp_info = {
				(short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5
						+ BasePaint.getFontHeight()),
				(short) (RightBlockWidth - 5),
				(short) (mainpos[3] - 10 - UtilAPI.getButtonHeight(1)
						- BasePaint.getFontHeight()) };
		// Ten cells are laid out in two columns and five rows with 5-pixel gaps; a width of 215
		// gives cells 100 wide.
		int ItemList_w = (clearUp_info[2] - 15) / 2;
		int ItemList_h = (clearUp_info[3] - 30) / 5;
		int indix_x = clearUp_info[0] + 5;
		int indix_y = clearUp_info[1] + 5;

		{
			// The group is destroyed first so it is rebuilt; commands are only added when
			// newCmdGroup returns 0.
			valneRen.gameHD.comUI.CommandList.destroy(ChooseLevleList, true);
			if (valneRen.gameHD.comUI.CommandList
					.newCmdGroup(ChooseLevleList) == 0) {
				for (int i = 0; i < 10; i++) {
					Command.newCmd(ChooseLevleList + i, ItemList_w,
							ItemList_h);
					valneRen.gameHD.comUI.CommandList.addGroupCmd(ChooseLevleList,
							ChooseLevleList + i, indix_x, indix_y);
					// An even index moves right to the second column, and an odd index wraps back
					// to the left column on the next row.
					if (i % 2 == 1) {
						indix_x = clearUp_info[0] + 5;
						indix_y += ItemList_h + 5;
					} else {
						indix_x += ItemList_w + 5;
					}
				}
			}
		}
		{
			valneRen.gameHD.comUI.CommandList.destroy("chooselevellistcmd", true);
			if (valneRen.gameHD.comUI.CommandList
					.newCmdGroup("chooselevellistcmd") == 0) {
				Command.newCmd("chooselevellistcmd" + 0, 18, 3192,
						3192);
				Command.newCmd("chooselevellistcmd" + 1, 17, 2547,
						2547);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
						"chooselevellistcmd" + 0, boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - BH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
						"chooselevellistcmd" + 1, boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1]
								+ boxbakpos[3] - 15 - BH);
				// For counts 0 and 2 the third command is a plain BW x BH button at the box's
				// right edge with y 0. Otherwise it is an image button centred at the bottom of
				// the box.
				if (PointContinuCount == 0 || PointContinuCount == 2) {
					Command.newCmd("chooselevellistcmd" + 2,
							BW, BH);
					valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
							"chooselevellistcmd" + 2, boxbakpos[0] + boxbakpos[2], 0);
				} else {
					Command.newCmd("chooselevellistcmd" + 2,
							18, 3214, 3214);
					valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
							"chooselevellistcmd" + 2, boxbakpos[0] + (boxbakpos[2] - BW2) / 2, boxbakpos[1]
									+ boxbakpos[3] - 15 - BH);
				}

			}
		}

	}

	static void flushIndiana() {
		int itemH = 56;
		short[] info_view = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 10),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		// Rows are at least 56 pixels and grow to three font lines when those are taller; a FontH
		// of 20 gives 60.
		if (FontH * 3 >= itemH) {
			itemH = FontH * 3;
		}
		if (ItemList.newItemList(InDianaList, info_view) == 0) {
			// One row is added per city; a CityLength of 0 or less leaves the list empty.
			for (int i = 0; i < CityLength; i++) {
				ItemList.addItem(InDianaList, itemH);
			}
		}

	}

	static String PoBattleList = "pobattlelist";

	static void flushPoBattling() {
		if (ItemList.newItemList(PoBattleList, PoBattlingpos) == 0) {
			int itemH = 50;
			// One row is added per guard of the selected hurdle; none are added when the names are
			// null or selHurdId is not found.
			if (hurdleGuardsNames != null && getHurdleIdx(selHurdId) >= 0) {
				for (int i = 0; i < hurdleGuardsNames[getHurdleIdx(selHurdId)].length; i++) {
					ItemList.addItem(PoBattleList, itemH);
				}
			}
		}
	}

	static long getCampaignRemainTime() {
		long i = hurdleRemainTime;
		// A negative remaining time, including the initial -1, is reported as 0.
		if (i >= 0) {
			return i;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the first matching index, or -1 when grab_id is null or holds no match.
	 */
	public static int getGrabIdx(long id) {
		if (grab_id != null) {
			for (int i = 0; i < grab_id.length; i++) {
				if (grab_id[i] == id)
					return i;
			}
			return -1;
		} else {
			return -1;
		}
	}

	static byte getGrabIdxExport() {
		return GrabExport;
	}

	public static int[] getGuardIdx(long id) {

		// An id of -1 always gives null. Because ids are stored as short, an id outside the short
		// range never matches.
		if (id != -1) {
			for (int i = 0; i < hurdleGuardsIds.length; i++) {
				for (int j = 0; j < hurdleGuardsIds[i].length; j++) {
					if (hurdleGuardsIds[i][j] == id) {
						// The result is {hurdle index, guard index} for the first match.
						return new int[] { i, j };
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Returns the first matching index, or -1 when hurdleId is null or holds no match.
	 */
	public static int getHurdleIdx(long id) {
		if (hurdleId != null) {
			for (int i = 0; i < hurdleId.length; i++) {
				if (hurdleId[i] == id) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	public static void init(int itemList, int export) {
		// Button sizes are re-read from the gameHD metrics before initMain runs, replacing the
		// static defaults.
		BH = valneRen.gameHD.UtilAPI.getButtonHeight(17);
		BW = valneRen.gameHD.UtilAPI.getButtonWidth(17);
		BW2 = valneRen.gameHD.UtilAPI.getButtonWidth(18);
		bFontColor = new int[] { UIHandler.SysFontColor[0] };
		status = statusMain;
		ItemList_Main = itemList;
		BattleExport = export;
		initMain();

		// Every export other than 1 makes the second UI translucent.
		UIHandler.setSecondUIIsAlpha(export != 1);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1459, "di_联网信息加载", null));

	}

	static void initBattleProcess() {
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 20 - BH * 2;

		{
			String[] commanditem = { "process_war", "process_up", "process_page", "process_down", "process_return" };
			CommandList.destroy("process", true);
			valneRen.game.comUI.Command.newCmd(commanditem[0], 1, 3136, 3136, "", BW2);
			valneRen.game.comUI.Command.newCmd(commanditem[1], 1, 2612, 2612, "", BW);
			// The page command has no image and starts with the text "0/0".
			valneRen.game.comUI.Command.newCmd(commanditem[2], 1, -1, -1, "0/0", BW);
			valneRen.game.comUI.Command.newCmd(commanditem[3], 1, 2617, 2617, "", BW);
			valneRen.game.comUI.Command.newCmd(commanditem[4], 1, 2547, 2547, "", BW);
			if (CommandList.newCmdGroup("process") == 0) {
				// Four buttons share the bottom row inside 5-pixel margins; with W = 400 and BW =
				// 80 each gap is 30. The return button is right-aligned, and the war button sits
				// one row above.
				int GAP_X = (UtilAPI.ComSecondUI_W - BW * 4 - 10) / 3;
				int Y = UtilAPI.ComSecondUI_H + UtilAPI.ComSecondUI_Y - 3 - BH;
				CommandList.addGroupCmd("process", commanditem[0], UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 10 - BH * 2);
				CommandList.addGroupCmd("process", commanditem[1], UtilAPI.ComSecondUI_X + 5, Y);
				CommandList.addGroupCmd("process", commanditem[2], UtilAPI.ComSecondUI_X + 5 + BW + GAP_X, Y);
				CommandList.addGroupCmd("process", commanditem[3], UtilAPI.ComSecondUI_X + 5 + (BW + GAP_X) * 2, Y);
				CommandList.addGroupCmd("process", commanditem[4], UtilAPI.ComSecondUI_X
						+ UtilAPI.ComSecondUI_W - 5 - BW, Y);
			}
		}
		battlePro_mainidx = 1;
		InfoPanel.destroy(Infopanel_BattleProcess);
		short[] info_view = {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 10), (short) BOX_W,
				(short) (BOX1_H - 10) };
		InfoPanel.newInfoPanel(Infopanel_BattleProcess, info_view);
		// The panel's scroll height is measured from BattleProcessResult wrapped at BOX_W - 20.
		int infoH = UtilAPI.getStringInRectHeight(BattleProcessResult, BOX_W - 20);
		int curWidth = BOX_W - 10;
		InfoPanel.setSize(Infopanel_BattleProcess, curWidth, infoH);
	}

	public static void initChallgeStart() {
		// A selected hurdle that is negative or not in the list falls back to the level-selection
		// screen.
		if (getHurdleIdx(selHurdId) < 0 || selHurdId < 0)/* 未开启 */{
			ClearanceStatus = statusPoint;
			initPointContinuMain();
			return;
		}
		buttonChallge_return = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH };
		title_panel = 30;
		int[] clearUp_info = {
				mainpos[0] + mainpos[2] - RightBlockWidth + 5,
				mainpos[1] + UtilAPI.getButtonHeight(1) + 5
						+ BasePaint.getFontHeight(),
				RightBlockWidth - 10,
				mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - title_panel - title_panel
						* 3 };
		// Three mode buttons fill the top row with two 5-pixel gaps (a width of 310 gives 100
		// each) and take 2/5 of the height. Two class buttons share the row below and take 3/5.
		int mode_btnWidth = (clearUp_info[2] - 10) / 3;
		int mode_btnH = (clearUp_info[3] - 5) * 2 / 5;
		int class_btnWidth = (clearUp_info[2] - 5) / 2;
		int class_btnH = (clearUp_info[3] - 5) * 3 / 5;

		{
			valneRen.gameHD.comUI.CommandList.destroy(ChallgeStart, true);
			if (valneRen.gameHD.comUI.CommandList
					.newCmdGroup(ChallgeStart) == 0) {
				Command.newCmd(ChallgeStart + "0",
						mode_btnWidth, mode_btnH);
				Command.newCmd(ChallgeStart + "1",
						mode_btnWidth, mode_btnH);
				Command.newCmd(ChallgeStart + "2",
						mode_btnWidth, mode_btnH);
				Command.newCmd(ChallgeStart + "3",
						class_btnWidth, class_btnH);
				Command.newCmd(ChallgeStart + "4",
						class_btnWidth, class_btnH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "0", clearUp_info[0], clearUp_info[1]);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "1", (clearUp_info[0] + mode_btnWidth + 5), clearUp_info[1]);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "2", (clearUp_info[0] + mode_btnWidth * 2 + 10), clearUp_info[1]);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "3", (clearUp_info[0]), (clearUp_info[1] + mode_btnH + 5));
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "4", (clearUp_info[0] + class_btnWidth + 5), (clearUp_info[1] + mode_btnH + 5));
				Command.newCmd(ChallgeStart + "5",
						17, 2547, 2547);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "5", boxbakpos[0] + boxbakpos[2] - 25
								- UtilAPI.getButtonWidth(40), boxbakpos[1]
								+ boxbakpos[3] - 15
								- UtilAPI.getButtonHeight(40));
			}
		}
		ChallgeStart_idx = 1;
	}

	static String BattleInfoList = "battleinfolist";

	static void initCheckBattleInfo() {

		String[] commanditem = { "battleInfo_return", "battleInfo_deranation" };
		// These locals shadow the class BW for this screen only.
		int BW = UtilAPI.getButtonWidth(40);
		int BW1 = UtilAPI.getButtonWidth(41);
		CommandList.destroy(BattleInfoList, true);
		valneRen.game.comUI.Command.newCmd(commanditem[1], 41, 10525, 10525, "", BW1);
		valneRen.game.comUI.Command.newCmd(commanditem[0], 40, 2547, 2547, "", BW);
		if (CommandList.newCmdGroup(BattleInfoList) == 0) {
			CommandList.addGroupCmd(BattleInfoList, commanditem[1], UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY);
			CommandList.addGroupCmd(BattleInfoList, commanditem[0], UIHandler.NewSUIMainBakPos[0]
					+ UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
		int itemH = 60;
		ItemList.destroy(BattleInfoList);
		int h = UtilAPI.getStringInRectHeight(
				today_title[Todayidx_sel][0] + "\n" + today_adword[Todayidx_sel][TodayScoreSecond_sel],
				UIHandler.NewSUIMainBakPos[2] - 10);
		// The title block is at least 60 pixels tall; title_panel adds 10 pixels of padding, and
		// the list starts one font line further down.
		if (h < 60) {
			h = 60;
		}
		title_panel = h + 10;
		strHeight = h;
		short[] info_view = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + 5 + BasePaint
						.getFontHeight() + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 20 - BasePaint.getFontHeight() - title_panel) };
		if (ItemList.newItemList(BattleInfoList, info_view) == 0) {
			// One row is added per role entry of the selected day and score.
			for (int i = 0; i < today_roleInfo[Todayidx_sel][TodayScoreSecond_sel].length; i++) {
				ItemList.addItem(BattleInfoList, itemH);
			}
		}
		BattleInfo_idx = 0;
	}

	static byte ClearanceStatus;
	static boolean isBattleRead;

	public static void initClearance() {
		// A read battle requests unread mail and waits on the connection tip; otherwise the
		// level-selection screen opens at once.
		if (isBattleRead == true) {
			reqHurdleUnreadMail();
			String msg = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
			UtilAPI.initComConnectTip(msg);
		} else if (isBattleRead == false) {
			ClearanceStatus = statusPoint;
			initPointContinuMain();
		}
	}

}
