package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.Command;

public class BattleField {

	public static byte status;
	public static byte statusIndiana = 5;

	static byte statusPoint = 6;

	static int BOX_H;

	static int BOX_W = UtilAPI.ComSecondUI_W - 15;

	static int BW = BattleField.GAP_X * 2 + 40;
	static int BH = UtilAPI.getButtonHeight(8);

	static int title_panel;

	static short[] mainpos;

	static short[] boxbakpos;
	static int mainidx;
	static int FontH = BasePaint.getFontHeight();
	static byte InDianaStatus;
	static byte IndianaOpenStatus;
	static byte IndinaOpenStart = 2;
	static int KillGuard_idx;

	static int LastResult_idx;
	static final short[][] MainTabs = { { 3226, 3229 }, { 3228, 3227 }, };
	static byte PointBattlingStatus;
	static byte PointBattlingOpenPoint = 2;
	static String PoBattleList = "pobattlelist";
	public static int grab_remainDef;

	public static long grab_attAmount;

	public static long grab_defAmount;

	public static String grab_maxCountry;

	public static String grab_maxPerson;

	static byte[] grab_state;

	static int ItemList_Main;
	static byte ClearanceStatus;
	static byte UseUpStatus;// clearance_used_up_status
	static byte UseUpStatusMain = 1;

	static int CleanTimeStatus;

	static boolean isBattle;
	static byte InDianaStatusMain = 1;
	static int[] PointContinubutton_return;

	static int[] button_TodayScore;

	static int[] button_PointContinDreanation;
	static int PointContinu_idx;
	static int PointContinuStatus;

	static long[] grab_id;
	static long[] grab_remainTime;

	public static boolean[] isGrabUpdate;

	static int[] LastResultButton;

	static int PoBattle_idx;
	static int ChooseCityindiana_sel;
	public static boolean isCanJoin;

	static String startInfo = "startInfo";

	static String LastReport = "";
	static String KillList = "killlist";
	static boolean IsShowkillmsg;
	static int RightBlockWidth;
	static String mainItemList = "mainitemlist";
	static String[] newkillmsgsStrings;

	static int detatilLength;
	static int mainTabIdx;

	public static byte hurdleState = -1;
	static int PoBattlingLength;
	public static String[][] hurdleGuardsNames;
	static boolean hurdleUpdate = false;

	static void initInDianaOpen() {
		// Only states 2 and 3 set isBattle. Any other state keeps the previous value, which
		// initIndinaOpenStart later reads to decide on the check button.
		if (grab_state[ChooseCityindiana_sel] == 2) {
			setIsBattle(false);
		} else if (grab_state[ChooseCityindiana_sel] == 3) {
			setIsBattle(true);
		}
		reqGrabBattleInfo(grab_id[ChooseCityindiana_sel]);
		// refreshing tip or data request tip, depending on the clean-time status
		UtilAPI.initComConnectTip(CleanTimeStatus == 1
				? SentenceExtraction.getSentenceByTitle(102, "di_\u8054\u7f51\u5237\u65b0\u4e2d", (String[][]) null)
				: SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42",
						(String[][]) null));
	}

	public static void initIndiana() {
		status = statusIndiana;
		InDianaStatus = InDianaStatusMain;
		initInDianaMain();
	}

	static void initIndinaOpenStart() {

		String cmdName[] = { "check", "joinBattle", "drenation", "interreturn" };
		String style[] = { "", "" };
		LablePanel.destory(startInfo);
		short[] pos = { (short) (UIHandler.NewSUIMainBakPos[0]),
				(short) (UIHandler.NewSUIMainBakPos[4] + 60 + 10),
				(short) (UIHandler.NewSUIMainBakPos[2]),
				(short) (UIHandler.NewSUIMainBakPos[5] - 60 - 10) };
		LablePanel.newLablePanel(startInfo, pos);

		LablePanel.addTab(startInfo, MainTabs[0], null, false, (byte) 44);
		LablePanel.addTab(startInfo, MainTabs[1], null, false, (byte) 54);

		int W = UtilAPI.getButtonWidth(40);
		CommandList.destroy(startInfo, false);
		// the "check" button only exists while the battle is running
		if (isBattle) {
			valneRen.game.comUI.Command.newCmd(cmdName[0], 40, 2545, 2545, "", W);
		}
		valneRen.game.comUI.Command.newCmd(cmdName[1], 40, 3776, 3776, "", W);
		valneRen.game.comUI.Command.newCmd(cmdName[2], 40, 2659, 2659, "", W);
		valneRen.game.comUI.Command.newCmd(cmdName[3], 40, 2547, 2547, "", W);
		if (CommandList.newCmdGroup(startInfo) == 0) {
			short startx = UIHandler.NewSUIMainBakPos[0];
			int btny = UIHandler.NewBtnY;

			// Four buttons share the width evenly. For width 400 and W 80, disx = (400 - 320) / 3
			// = 26, giving x offsets 0, 106 and 212. The last button is pinned to the right edge
			// at 320, so the division remainder ends up in the final gap.
			int disx = (UIHandler.NewSUIMainBakPos[2] - W * 4) / 3;
			if (isBattle) {
				CommandList.addGroupCmd(startInfo, cmdName[0], startx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[1], startx + W
						+ disx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[2], startx + 2
						* (disx + W), btny);
				CommandList.addGroupCmd(startInfo, cmdName[3],
						UIHandler.NewSUIMainBakPos[0]
								+ UIHandler.NewSUIMainBakPos[2] - W, btny);
			} else {
				// With no check button, three buttons use two gaps. For width 400 and W 80, disx =
				// 80.
				disx = (UIHandler.NewSUIMainBakPos[2] - W * 3) / 2;
				CommandList.addGroupCmd(startInfo, cmdName[1], startx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[2], startx + W
						+ disx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[3],
						UIHandler.NewSUIMainBakPos[0]
								+ UIHandler.NewSUIMainBakPos[2] - W, btny);
			}

		}

		mainTabIdx = 0;
	}

	static void initKillGuard()
	{
		// title_panel is shared with initPoBattlingMain, which sets it to 30, so its value depends
		// on whichever init ran last.
		title_panel = FontH + 5;
		IsShowkillmsg = false;
		valneRen.gameHD.comUI.CommandList.destroy("KillListCmd", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("KillListCmd") == 0) {
			Command.newCmd("KillListCmd" + 0, 17, 2547, 2547);
			Command.newCmd("KillListCmd" + 1, 17, 3204, 3204);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("KillListCmd", "KillListCmd" + 0,
					boxbakpos[0] + boxbakpos[2] - 25 - BW,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("KillListCmd", "KillListCmd" + 1,
					boxbakpos[0] + 25,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
		}

		ItemList.destroy(KillList);
		int h = FontH * 3;
		// Rows are three font lines tall but never under 56. For FontH 16 that gives 48, raised to
		// 56.
		if (h < 56) {
			h = 56;
		}
		short[] pos = { (short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + title_panel + BaseRes.getResHeight(3488, 0)),
				(short) (RightBlockWidth - 30),
				(short) (mainpos[3] - UtilAPI.getButtonHeight(1) - 5 - title_panel - BaseRes.getResHeight(3488, 0) - 5) };

		if (ItemList.newItemList(KillList, pos) == 0) {
			// One row per detail entry. A detatilLength of 0 leaves the list empty.
			for (int i = 0; i < detatilLength; i++) {
				ItemList.addItem(KillList, h);
			}
		}

		KillGuard_idx = 1;
		Expedition.initRight(11, -1);
	}

	static void initLastResult(String report) {
		// The button sits in the bottom-right corner, 5 from the right edge and 2 from the bottom.
		LastResultButton = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH };
		LastResult_idx = 0;
		LastReport = report;
	}

	public static void initMain() {
		boxbakpos = UIHandler.NewUIMainBak();
		mainpos = new short[] { (short) (boxbakpos[0] + 25),
				(short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxbakpos[2] - 50),
				(short) (boxbakpos[3] - UIHandler.MainBak_DrawSY_None
						- (valneRen.gameHD.UtilAPI.getButtonHeight(17) + 25)) };
		// Half of the inner width after the 25 margins and a 10 gap. For a width of 500 that is
		// (500 - 60) / 2 = 220.
		RightBlockWidth = (boxbakpos[2] - 50 - 10) / 2;
		setBattling(0);
		// Both statuses are reset to -1 before their requests are sent.
		hurdleState = -1;
		GameCopyer.chapter_status = -1;
		GameCopyer.reqFBStatus();
		GameCopyer.setCopyerEnterPort((byte) 1);
		reqHurdleInfo();
		String cmdName[] = { "mainlist_return", "mainlist_deranation" };
		// This replaces the width set at class load on every entry to the main screen.
		BOX_W = RightBlockWidth;
		BOX_H = mainpos[3] - UtilAPI.getButtonHeight(1);
		CommandList.destroy(mainItemList, true);
		valneRen.game.comUI.Command.newCmd(cmdName[1], 40, 2659, 2659, "", BW);
		valneRen.game.comUI.Command.newCmd(cmdName[0], 40, 2547, 2547, "", BW);
		if (CommandList.newCmdGroup(mainItemList) == 0) {
			CommandList.addGroupCmd(mainItemList, cmdName[1], boxbakpos[0] + 25,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd(mainItemList, cmdName[0],
					boxbakpos[0] + boxbakpos[2] - 25 - BW,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
		}
		ItemList.destroy(mainItemList);
		int h = FontH * 3;
		if (h < 60) {
			h = 60;
		}
		short[] pos = { (short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1)),
				(short) (BOX_W - 5), (short) BOX_H };
		if (ItemList.newItemList(mainItemList, pos) == 0) {
			// The main list always has exactly four rows.
			for (int i = 0; i < 4; i++) {
				ItemList.addItem(mainItemList, h);
			}
		}
		mainidx = 0;
		// ItemList_Main is not changed here, so the previous focus is restored on re-entry.
		ItemList.setFocus(mainItemList, ItemList_Main);
	}

	static void initNewKillMsg(String[] newkillmsgsStrings) {
		IsShowkillmsg = true;
		BattleField.newkillmsgsStrings = newkillmsgsStrings;
		valneRen.gameHD.comUI.CommandList.destroy("NEWKILLMSGCMD", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NEWKILLMSGCMD") == 0) {
			String labels[] = { "\u51fa\u5f81", "\u8fd4\u56de" };
			Command.newCmd("NEWKILLMSGCMD" + 0, 17, 2570, 2570);
			Command.newCmd("NEWKILLMSGCMD" + 1, 17, 2547, 2547);
			short startx = UIHandler.NewSUIMainBakPos[0];
			int btny = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
					- valneRen.gameHD.UtilAPI.getButtonHeight(17);
			short width = UIHandler.NewSUIMainBakPos[2];
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NEWKILLMSGCMD",
					"NEWKILLMSGCMD" + 0, startx, btny);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NEWKILLMSGCMD",
					"NEWKILLMSGCMD" + 1,
					startx + width - valneRen.gameHD.UtilAPI.getButtonWidth(17), btny);
		}
	}

	static void initPoBattlingMain() {
		// PoBattlingLength is cleared only when there are no guard names. Otherwise the old count
		// stays.
		if (hurdleGuardsNames == null) {
			PoBattlingLength = 0;
		}
		title_panel = FontH * 3;
		title_panel = 30;
		PoBattle_idx = 0;
		// The height subtracts title_panel * 3, which is 90 with the value set above.
		int[] area = { mainpos[0] + mainpos[2] - RightBlockWidth + 5,
				mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + BasePaint.getFontHeight(),
				RightBlockWidth - 10,
				mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - BasePaint.getFontHeight() - title_panel * 3 };
		// three cells in the upper row, two wider cells in the lower row
		int topW = (area[2] - 10) / 3;
		// The top row gets 2/5 and the bottom row 3/5 of the height left after a 5 gap. For an
		// area of 310 by 205, the top cells are 100 by 80 and the bottom cells are 152 by 120.
		int topH = (area[3] - 5) * 2 / 5;
		int bottomW = (area[2] - 5) / 2;
		int bottomH = (area[3] - 5) * 3 / 5;
		valneRen.gameHD.comUI.CommandList.destroy(PoBattleList, true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup(PoBattleList) == 0) {
			Command.newCmd(PoBattleList + "0", topW, topH);
			Command.newCmd(PoBattleList + "1", topW, topH);
			Command.newCmd(PoBattleList + "2", topW, topH);
			Command.newCmd(PoBattleList + "3", bottomW, bottomH);
			Command.newCmd(PoBattleList + "4", bottomW, bottomH);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "0", area[0], area[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "1",
					area[0] + topW + 5, area[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "2",
					topW * 2 + area[0] + 10, area[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "3",
					area[0], area[1] + topH + 5);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "4",
					bottomW + area[0] + 5, area[1] + topH + 5);
			Command.newCmd(PoBattleList + "5", 17, 2547, 2547);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "5",
					boxbakpos[0] + boxbakpos[2] - 25 - UtilAPI.getButtonWidth(40),
					boxbakpos[1] + boxbakpos[3] - 15 - UtilAPI.getButtonHeight(40));
		}
	}

	static void initPointBattling() {
		PointBattlingStatus = PointBattlingOpenPoint;
		initPoBattlingMain();
	}

	public static void initPointContinu() {
		int buttonW = UtilAPI.getButtonWidth(40);
		int buttonH = UtilAPI.getButtonHeight(40);
		int W = UtilAPI.getButtonWidth(41);
		PointContinubutton_return = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- buttonW, UIHandler.NewBtnY, buttonW, buttonH };
		button_TodayScore = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ (UIHandler.NewSUIMainBakPos[2] - W) / 2,
				UIHandler.NewBtnY, W, buttonH };
		button_PointContinDreanation = new int[] {
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, W, buttonH };
		PointContinu_idx = 0;
	}

	public static void initPointContinuMain() {

		if (PointContinuStatus == 0) {
			initUseUp();

		} else if (PointContinuStatus == 1) {
			initContinuPoint();
		} else if (PointContinuStatus == 2) {
			initPointBattling();
		}
	}

	public static void initUseUp() {
		ClearanceStatus = statusPoint;
		UseUpStatus = UseUpStatusMain;
		initPointContinu();
	}

	public static boolean isGrabStateUpdate() {
		boolean isBack = false;
		// Only the first set flag is consumed, after the city data is cleared. Later flags stay
		// set for the next call.
		for (int i = 0; i < isGrabUpdate.length; i++) {
			if (isGrabUpdate[i]) {
				cleanGrabCity();
				isGrabUpdate[i] = false;
				isBack = true;
				break;
			}
		}
		return isBack;
	}

	/**
	 * Read-and-clear for a single city. idx must lie inside isGrabUpdate.
	 */
	public static boolean isGrabStateUpdate(int idx) {
		boolean isBack = false;
		if (isGrabUpdate[idx]) {
			isGrabUpdate[idx] = false;
			isBack = true;
		}
		return isBack;
	}

	/**
	 * Returns true once per raised flag and clears it.
	 */
	public static boolean isHurdleUpdate() {
		boolean isBack = false;
		if (hurdleUpdate) {
			hurdleUpdate = false;
			isBack = true;
		}
		return isBack;
	}

	static void reqCheckCourseOfCombat(long grabId, int cityIdx) {
		// The chosen id is recorded before the request is queued.
		MessageManage.chooseMesId = grabId;

		BaseIO.openDos("reqCheckCourseOfCombat");
		BaseIO.writeLong("reqCheckCourseOfCombat", grabId);
		// The city index is narrowed to a short, so values outside the short range wrap.
		BaseIO.writeShort("reqCheckCourseOfCombat", (short) cityIdx);
		byte[] data = BaseIO.dos2DataArray("reqCheckCourseOfCombat");
		BaseIO.closeDos("reqCheckCourseOfCombat");
		PacketBuffer.addSendPacket((short) 6422, data);
	}

	public static void reqGrabBattleInfo(long grabId) {
		BaseIO.openDos("reqGrabBattleInfo");
		BaseIO.writeLong("reqGrabBattleInfo", grabId);
		byte[] data = BaseIO.dos2DataArray("reqGrabBattleInfo");
		BaseIO.closeDos("reqGrabBattleInfo");

		PacketBuffer.addSendPacket((short) 6418, data);
	}

	public static void reqGrabBattleInfoResult(String temp) {
		UtilAPI.setIsTip(false);
		// The reply must be read in this exact field order: int result, long grab id, byte state,
		// long time, long attack amount, long defence amount, int remaining defence, two UTF
		// strings, boolean. A nonzero result returns before anything else is read. Only -1 shows a
		// tip, and other codes fail silently.
		int resultCode = BaseIO.readInt(temp);
		if (resultCode != 0) {
			if (resultCode == -1) {
				UtilAPI
						.initComTip(SentenceExtraction
								.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60",
										(String[][]) null));
			}
			return;
		}
		int idx = getGrabIdx(BaseIO.readLong(temp));
		// A grab id not in the local list drops the reply with no state changed.
		if (idx < 0) {
			return;
		}
		grab_state[idx] = BaseIO.readByte(temp);
		grab_remainTime[idx] = BaseIO.readLong(temp);
		// The remaining time from the reply is stored 7000 higher than the server sent it, so the
		// local countdown runs that much past the server's value.
		grab_remainTime[idx] += 7000;
		isGrabUpdate[idx] = false;
		grab_attAmount = BaseIO.readLong(temp);
		grab_defAmount = BaseIO.readLong(temp);
		grab_remainDef = BaseIO.readInt(temp);
		grab_maxCountry = BaseIO.readUTF(temp);
		grab_maxPerson = BaseIO.readUTF(temp);
		isCanJoin = BaseIO.readBoolean(temp);
		// State 1 opens the main view. Every other state opens the start panel, whose buttons
		// depend on isBattle.
		if (grab_state[idx] == 1) {
			InDianaStatus = InDianaStatusMain;
			initInDianaMain();
		} else {
			IndianaOpenStatus = IndinaOpenStart;
			initIndinaOpenStart();
		}
	}

	public static void reqGrabCityDetail(long grabId, int idx) {
		BaseIO.openDos("reqGrabCityDetail");
		BaseIO.writeLong("reqGrabCityDetail", grabId);
		// The index is narrowed to a short here as well.
		BaseIO.writeShort("reqGrabCityDetail", (short) idx);

		byte[] data = BaseIO.dos2DataArray("reqGrabCityDetail");
		BaseIO.closeDos("reqGrabCityDetail");
		PacketBuffer.addSendPacket((short) 6416, data);
	}

	public static void reqGrabCityInfo() {
		// This request carries a one-byte payload of 0.
		PacketBuffer.addSendPacket((short) 6414, new byte[] { 0 });
	}

}
