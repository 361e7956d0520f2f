package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;

public class VipModule {
	private static int autoDonate_status;

	/**
	 * Lays out three buttons on one row: left edge, centred in the panel, and right edge.
	 */
	private static void initAutoDonate() {
		String[] cmd = new String[] { "autoDonate_open", "autoDonate_record",
				"autoDonate_return" };
		// Destroying the group before recreating it lets repeated init calls avoid stacking
		// duplicate commands. The other init methods follow the same pattern.
		CommandList.destroy("autoDonate", true);
		CommandList.newCmdGroup("autoDonate");
		Command.newCmd(cmd[0], BW, BH);
		CommandList.addGroupCmd("autoDonate", cmd[0],
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		Command.newCmd(cmd[1], BW, BH);
		CommandList.addGroupCmd("autoDonate", cmd[1],
				UIHandler.NewSUIMainBakPos[0]
						+ (UIHandler.NewSUIMainBakPos[2] - BW) / 2,
				UIHandler.NewBtnY);
		Command.newCmd(cmd[2], BW, BH);
		CommandList.addGroupCmd("autoDonate", cmd[2],
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - BW,
				UIHandler.NewBtnY);
		autoDonate_status = 0;
	}
	
	/**
	 * 选择建筑: build_tid 为建筑物 tid, build_size 为一页的个数
	 */
	static void initChooseBuild() {
		// Only build_tid[1] is used to size every cell, so build_tid needs at least two entries.
		short buildIcon = valneRen.game.UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(build_tid[1], 10), 0);
		build_icon_w = BaseRes.getResWidth(buildIcon, 0);
		// Each cell is at least as wide as the "不须优先" label, so that text fits. The height adds a
		// font line for the caption under the icon.
		build_icon_w = build_icon_w > BasePaint.getStringWidth("不须优先") ? build_icon_w
				: BasePaint.getStringWidth("不须优先");
		build_icon_h = BaseRes.getResHeight(buildIcon, 0) + BasePaint.getFontHeight();
		w_space = (int) Math.ceil(((UIHandler.NewSUIMainBakPos[2] - 10) - build_col
				* build_icon_w)
				/ (build_col + 1));
		h_space = (int) Math.ceil(((UIHandler.NewSUIMainBakPos[5] - 35) - build_row
				* build_icon_h)
				/ (build_row + 1));
		icon_sx = UIHandler.NewSUIMainBakPos[0]
				+ 5
				+ ((UIHandler.NewSUIMainBakPos[2] - 10
						- build_col * build_icon_w - (build_col - 1)
						* w_space) / 2);
		icon_sy = UIHandler.NewSUIMainBakPos[4] + 5 + h_space;

		int i = 0, j = 0;
		valneRen.game.comUI.CommandList.destroy("build_cmdNm", true);
		valneRen.game.comUI.CommandList.newCmdGroup("build_cmdNm");
		for (i = 0, j = icon_sy; i < build_size / build_col; i++, j += build_icon_h + h_space) {
			// This guard stops before build_size when the last row is short. Command names are
			// numbered from 1.
			for (int m = 0, k = icon_sx; m < build_col
					&& build_col * i + m < build_size; m++, k += build_icon_w + w_space) {
				valneRen.game.comUI.Command.newCmd("build_cmdNm" + "name" + (build_col * i + m + 1),
						build_icon_w, build_icon_h);
				valneRen.game.comUI.CommandList.addGroupCmd("build_cmdNm", "build_cmdNm" + "name"
						+ (build_col * i + m + 1), k, j);
			}
		}

		CommandList.destroy("build_cmdNm" + "return", true);
		CommandList.newCmdGroup("build_cmdNm" + "return");
		// Runs once and creates the single return button "build_cmdNm0" at the right button slot.
		for (int m = 0; m < 1; m++) {
			Command.newCmd("build_cmdNm" + m + "", 17,
					VIPBTNICON[7],
					VIPBTNICON[7]);
			CommandList.addGroupCmd("build_cmdNm" + "return", "build_cmdNm" + m
					+ "", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
					UIHandler.NewBtnY);
		}
	}
	
	/**
	 * Must run after initMainMenu has set downPanelPos. It also sets VipKindSpace_X, which
	 * initDownPanel_levelDes reads.
	 */
	static void initDownPanel() {
		LablePanel.destory("VIP_Lable_Menu");
		LablePanel.newLablePanel("VIP_Lable_Menu", new short[] { downPanelPos[0], (short) (downPanelPos[1] - 5),
						downPanelPos[2], (short) (downPanelPos[3] + 5) });
		LablePanel.setTabType("VIP_Lable_Menu", 34, 1);
		for (int i = 0; i < mainTabs.length; i++) {
			// The VN/HG login variant uses tab style 52, and everything else uses 44.
			if (LoginNew.GetIsVNORHG()) {
				LablePanel.addTab("VIP_Lable_Menu", mainTabs[i], "", false,
						(byte) 52);
				continue;
			} else {
				LablePanel.addTab("VIP_Lable_Menu", mainTabs[i], "", false,
						(byte) 44);
				continue;
			}
		}
		initDownPanel_handyOperation();
	}
	static void initDownPanel_handyOperation() {
		VipKindSpace_X = VipKindSpace_Y = 10;
		int TitleH = UtilAPI.getTitleBH(1);
		VipKindNamePos = (new short[] {
				(short) (downPanelPos[0] + VipKindSpace_X),
				(short) (downPanelPos[1] + TitleH),
				(short) (downPanelPos[2] - VipKindSpace_X * 2),
				(short) (downPanelPos[3] - TitleH - 5) });

		iconBakCall_W = BaseRes.getResWidth(8087, 0);
		iconBakCall_H = BaseRes.getResHeight(8087, 0);
		pageCall = 1;
		CurCallPage = 1;
		VIPKINDMENT_ICON = new short[initCommanNum];
		VIPKINDMENT_NAME = new String[initCommanNum];
		VIPKINDMENT_ITEMID = new short[initCommanNum];
		for (int i = 0; i < VIPKINDMENT_ICON.length; i++) {
			// Slot 0 is the VIP show/hide toggle. While the player has a temporary or permanent
			// VIP level, its label follows vipSwitchOpen[0]. Otherwise it always offers "show".
			// The order of these branches decides each slot's icon, label and item id.
			if (i == 0) {
				VIPKINDMENT_ICON[i] = 8586;// VIP面板显示隐藏
				if (tempVip > 0 || curLevel > 0) {
					if (vipSwitchOpen[i] == 1) {
						VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle( 2551, "di_隐藏VIP", null);
					} else if (vipSwitchOpen[i] == 0) {
						VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2550, "di_显示VIP", null);
					}
				} else {
					VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2550, "di_显示VIP", null);
				}
				VIPKINDMENT_ITEMID[i] = 4;
				continue;
			} else if (i == 1) {
				VIPKINDMENT_ICON[i] = 1034;// 一键加忠
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2522, "di_一键加忠", null);
				VIPKINDMENT_ITEMID[i] = 1;
				continue;
			} else if (i == 2) {
				VIPKINDMENT_ICON[i] = 1035;// 一键征收
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2523, "di_一键征收", null);
				VIPKINDMENT_ITEMID[i] = 2;
				continue;
			} else if (i == 3) {
				VIPKINDMENT_ICON[i] = 1037;// 自动加体
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2524, "di_自动加体", null);
				VIPKINDMENT_ITEMID[i] = 5;
				continue;
			} else if (i == 4) {
				VIPKINDMENT_ICON[i] = 1040;// 自动内政
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2525, "di_自动内政", null);
				VIPKINDMENT_ITEMID[i] = 6;
				continue;
			} else if (i == 5) {
				VIPKINDMENT_ICON[i] = 1039;// 自动科技
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2526, "di_自动科技", null);
				VIPKINDMENT_ITEMID[i] = 7;
				continue;
			} else if (i == 6) {
				VIPKINDMENT_ICON[i] = 1033;// 扫荡黄巾
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2527, "di_扫荡黄巾", null);
				VIPKINDMENT_ITEMID[i] = 8;
				continue;
			} else if (i == 7) {
				VIPKINDMENT_ICON[i] = 1038;// 自动救兵
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2528, "di_自动救兵", null);
				VIPKINDMENT_ITEMID[i] = 9;
				continue;
			} else if (i == 8) {
				VIPKINDMENT_ICON[i] = 1036;// 自动闯关
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2529, "di_自动闯关", null);
				VIPKINDMENT_ITEMID[i] = 10;
				continue;
			} else if (i == 9) {
				VIPKINDMENT_ICON[i] = 1031;// 定时加忠
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2530, "di_定时加忠", null);
				VIPKINDMENT_ITEMID[i] = 12;
				continue;
			} else if (i == 10) {
				VIPKINDMENT_ICON[i] = 1041;// 自动劝降
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2531, "di_自动劝降", null);
				VIPKINDMENT_ITEMID[i] = 13;
				continue;
			} else if (i == 11) {
				VIPKINDMENT_ICON[i] = 1042;// 自动营救
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2532, "di_自动营救", null);
				VIPKINDMENT_ITEMID[i] = 14;
				continue;
			} else if (i == 12) {
				VIPKINDMENT_ICON[i] = 8632;// 自动捐献
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2804, "di_自动捐献", null);
				VIPKINDMENT_ITEMID[i] = 18;
				continue;
			} else {
				VIPKINDMENT_ICON[i] = 633;// 其它
				VIPKINDMENT_NAME[i] = "other " + i;
				VIPKINDMENT_ITEMID[i] = -1;
			}
		}

		// Fits as many columns as the label area allows, budgeting 10 px of gap per icon and a 20
		// px margin. The clamp to 1 keeps the page-size products below from being zero, since they
		// are used as divisors.
		RowLengh = (VipKindNamePos[2] - 20) / (10 + iconBakCall_W);
		RowLengh = RowLengh < 1 ? 1 : RowLengh;
		ListLengh = (VipKindNamePos[3] - 20) / (10 + iconBakCall_H);
		ListLengh = ListLengh < 1 ? 1 : ListLengh;
		// Splits the spare space into RowLengh+1 equal gaps. The grid below spans only the inner
		// gaps and is centred, so both outer margins match.
		int iconHSpace = (VipKindNamePos[2] - RowLengh * iconBakCall_W) / (RowLengh + 1);
		int iconVSpace = (VipKindNamePos[3] - ListLengh * iconBakCall_H) / (ListLengh + 1);

		// Shows one full page, or every item if they all fit. With 13 items and a 4×2 grid this
		// gives 8. With 0 items it gives 0.
		PageShow = initCommanNum < RowLengh * ListLengh ? initCommanNum : RowLengh
				* ListLengh;
		CurPageShow = PageShow;

		// Rounds the page count up: 13 items at 8 per page gives 2 pages. The byte cast limits the
		// count to 127 pages.
		if (initCommanNum % (RowLengh * ListLengh) == 0)
			CallPageNum = (byte) (initCommanNum / (RowLengh * ListLengh));
		else
			CallPageNum = (byte) (initCommanNum / (RowLengh * ListLengh) + 1);
		// Only 0 items gives 0 pages here, and at least one page is always kept.
		if (CallPageNum == 0)
			CallPageNum = 1;

		// Sets the number of items on the last page: 13 items at 8 per page leaves 5. An exact
		// multiple leaves a remainder of 0, so the last page is counted as full instead.
		finalPageNum = initCommanNum % (RowLengh * ListLengh);
		if (finalPageNum == 0)
			finalPageNum = CurPageShow;
		int w = RowLengh * iconBakCall_W + (RowLengh - 1) * iconHSpace;
		int h = ListLengh * iconBakCall_H + (ListLengh - 1) * iconVSpace;
		VipComNamePos = (new short[] {
				(short) (VipKindNamePos[0] + (VipKindNamePos[2] - w) / 2),
				(short) (VipKindNamePos[1] + (VipKindNamePos[3] - h) / 2) });

		int StartX = VipComNamePos[0];
		int StartY = VipComNamePos[1];
		CommandList.destroy(CM_PAINT_VIP_NAME, true);
		CommandList.newCmdGroup(CM_PAINT_VIP_NAME);
		String[] CreateCom;
		CreateCom = new String[PageShow];
		for (int i = 0; i < CreateCom.length; i++) {
			CreateCom[i] = CM_PAINT_VIP_NAME + "name" + i;
			Command.newCmd(CreateCom[i], iconBakCall_W, iconBakCall_H);

			if (i >= (RowLengh) * ListLengh)
				continue;

			// Index 0 and every index that is not a multiple of RowLengh continue the current row.
			// Each multiple of RowLengh after 0 starts a new row at the left edge.
			if (i == 0 || (i % RowLengh != 0)) {
				CommandList.addGroupCmd(CM_PAINT_VIP_NAME, CreateCom[i], StartX, StartY);
				StartX += iconBakCall_W + iconHSpace;
			} else {
				int PointX = VipComNamePos[0];
				StartY += ((iconBakCall_H + iconVSpace));
				CommandList.addGroupCmd(CM_PAINT_VIP_NAME, CreateCom[i], PointX,
						StartY);
				StartX = PointX + iconBakCall_W + iconHSpace;
			}
		}
		// The page indicator and arrow buttons exist only when the items overflow one page.
		if (initCommanNum > RowLengh * ListLengh) {
			CommandList.destroy(roleAchievePage, true);
			CommandList.newCmdGroup(roleAchievePage);

			int PageW = BaseRes.getResWidth(246, 0);
			int PageH = BaseRes.getResHeight(246, 0);
			int ArrowW = BaseRes.getResWidth(7997, 0);
			int ArrowH = BaseRes.getResHeight(7997, 0);
			// These coordinates are relative to downPanelPos, which is added back just below.
			VipPagePos = new short[] {
					(short) ((downPanelPos[2] - PageW * 2 - 20 - ArrowW) / 2),
					(short) (downPanelPos[3] - 5 - PageH) };
			int x = downPanelPos[0] + VipPagePos[0];
			int y = downPanelPos[1] + VipPagePos[1];
			String curPageCmd = roleAchievePage + "name0";
			Command.newCmd(curPageCmd, PageW, PageH);// 当前页
			CommandList.addGroupCmd(roleAchievePage, curPageCmd, x, y);
			x += PageW + 10;
			String upPageCmd = roleAchievePage + "name1";
			Command.newCmd(upPageCmd, ArrowW, ArrowH);// 上页
			CommandList.addGroupCmd(roleAchievePage, upPageCmd, x, y);
			x += 10 + ArrowW;
			String downPageCmd = roleAchievePage + "name2";
			Command.newCmd(downPageCmd, ArrowW, PageH);// 下页
			CommandList.addGroupCmd(roleAchievePage, downPageCmd, x, y);
		}
	}
	static void initDownPanel_levelDes() {
		int TitleH = UtilAPI.getTitleBH(1);
		// Splits the area into two columns with a 10 px gap. The right column takes whatever width
		// is left, so any odd pixel from the halving goes to it.
		curLevelPos = (new short[] {
				(short) (downPanelPos[0] + VipKindSpace_X),
				(short) (downPanelPos[1] + TitleH + 5),
				(short) ((downPanelPos[2] - VipKindSpace_X * 2) / 2 - 10),
				(short) (downPanelPos[3] - TitleH - 15) });
		nextLevelPos = (new short[] {
				(short) (downPanelPos[0] + VipKindSpace_X + 10 + curLevelPos[2]),
				(short) (downPanelPos[1] + TitleH + 5),
				(short) (downPanelPos[2] - VipKindSpace_X * 2 - 10 - curLevelPos[2]),
				(short) (downPanelPos[3] - TitleH - 15) });

		InfoPanel.destroy("infoPanel_vip_curLevelDes");
		InfoPanel.newInfoPanel("infoPanel_vip_curLevelDes", new short[] {
				curLevelPos[0], curLevelPos[1],
				(short) (curLevelPos[2] - 20), curLevelPos[3] });
		InfoPanel.destroy("infoPanel_vip_nextLevelDes");
		InfoPanel.newInfoPanel("infoPanel_vip_nextLevelDes", new short[] {
				nextLevelPos[0], nextLevelPos[1],
				(short) (nextLevelPos[2] - 20), nextLevelPos[3] });
		setTaskDetailHeight();
	}
	static void initMainMenu() {
		// Order matters here. downPanelPos is placed below upPanelPos, and initDownPanel reads
		// downPanelPos.
		mainPanelPos = UIHandler.NewUIMainBak();

		upPanelPos = (new short[] { (short) (mainPanelPos[0] + 25),
				(short) (mainPanelPos[1] + UIHandler.TitleH + 15),
				(short) (mainPanelPos[2] - 50), 80});
		// The height runs from 15 px below the top panel down to the main panel bottom, minus one
		// button height and 25 px for the button row.
		downPanelPos = (new short[] {
				(short) (mainPanelPos[0] + 25),
				(short) (upPanelPos[1] + upPanelPos[3] + 15),
				upPanelPos[2],
				(short) (mainPanelPos[1] + mainPanelPos[3]
						- (valneRen.game.UtilAPI.getButtonHeight(40) + 25) - (upPanelPos[1]
						+ upPanelPos[3] + 15)) });

		UIHandler.initCloseButton();
		initUpPanel();
		initDownPanel();
	}
	static void initOneAddCollect() {
		String[] cmd = new String[] { "oneaddcollect_sure", "oneaddcollect_cancle" };
		CommandList.destroy("oneaddcollect", true);
		CommandList.newCmdGroup("oneaddcollect");

		Command.newCmd(cmd[0], 17, VIPBTNICON[8], VIPBTNICON[8]);
		CommandList.addGroupCmd("oneaddcollect", cmd[0],
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		Command.newCmd(cmd[1], 17, VIPBTNICON[7], 
				VIPBTNICON[7]);
		CommandList.addGroupCmd("oneaddcollect", cmd[1],
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
				UIHandler.NewBtnY);
		// Resets the shared step state each time the dialog opens. initOneAddHonest resets the
		// same field.
		TStatus = 0;
	}
	static void initOneAddHonest() {
		String[] cmd = new String[] { "oneadd_coin", "oneadd_gold",
				"oneadd_return" };
		CommandList.destroy("oneaddhonest", true);
		CommandList.newCmdGroup("oneaddhonest");

		Command.newCmd(cmd[0], 18, VIPBTNICON[3], 
				VIPBTNICON[3]);
		CommandList.addGroupCmd("oneaddhonest", cmd[0],
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		Command.newCmd(cmd[1], 18, VIPBTNICON[2], 
				VIPBTNICON[2]);
		// This button is centred on the full screen width using the wider BW2 button, not on the
		// panel.
		CommandList.addGroupCmd("oneaddhonest", cmd[1],
				(SCREEN_W - BW2) / 2, UIHandler.NewBtnY);
		Command.newCmd(cmd[2], 17, VIPBTNICON[7], 
				VIPBTNICON[7]);
		CommandList.addGroupCmd("oneaddhonest", cmd[2],
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
				UIHandler.NewBtnY);
		TStatus = 0;
	}
	/**
	 * Screen and button sizes are read once, when the class is initialised.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static byte tempVip = 0;
	static byte curLevel = 0;
	static int RowLengh;// 每行图标个数

	static int ListLengh;// 每页行数

	static int PageShow;// 每页显示个数

	static short[] mainPanelPos;
	static short[] upPanelPos;
	static short[] downPanelPos;
	static int BH = valneRen.game.UtilAPI.getButtonHeight(40);
	static int BW = valneRen.game.UtilAPI.getButtonWidth(40);
	static int BW2 = valneRen.game.UtilAPI.getButtonWidth(41);
	static final short[][] mainTabs = new short[][] { { 1001, 1001 },
			{ 1002, 1002 } };

	static short[] curLevelPos;
	static short[] nextLevelPos;
	static short[] VipKindNamePos;
	static int VipKindSpace_X;
	static int VipKindSpace_Y;

	static short[] VipComNamePos;
	static short[] VipPagePos;
	static int iconBakCall_W;
	static int iconBakCall_H;
	static byte CurCallPage;// 当前显示的页数

	static int CurPageShow; // 当前页有多少个

	static int finalPageNum;// 尾页个数

	static int initCommanNum;// 初始总临时按钮个数

	static byte CallPageNum;// 所有临时指令页数
	
	static int pageCall;// 页面数字

	static int build_icon_w;

	static int build_icon_h;

	static byte build_size;

	static int h_space;

	static int w_space;

	/**
	 * Index 0 holds the VIP panel display flag, where 1 means shown and 0 means hidden.
	 */
	public static byte[] vipSwitchOpen;
	static int[] build_tid;
	static int icon_sx;
	static int icon_sy;
	static String CM_PAINT_VIP_NAME = "CM_PAINT_VIP";
	static String roleAchievePage = "VIP_PAGE_BTN";
	public static short[] VIPKINDMENT_ICON;
	public static String[] VIPKINDMENT_NAME;
	public static short[] VIPKINDMENT_ITEMID;
	static int build_row = 3;
	static int build_col = 3;
	static short[] VIPBTNICON = new short[] { 1020, 1021, 1022, 1024, 1023,
			2566, 8846, 2547, 2570, 2572, 1053 };
	static int TStatus;
}
