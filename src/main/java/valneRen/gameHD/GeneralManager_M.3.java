package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.GeneralManage;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.cpData.CpGeneral;

@SuppressWarnings({"unused"})
public class GeneralManager_M {
	/** 页面状态 */
	private static int             state                      = 0;
	private static int              CL_UI_X;
	private static int              CL_UI_Y;
	private static int              CL_UI_W;
	private static int              CL_UI_H;
	private static int              ELE_WIDTH;

	/** 装备显示 */
	private static int              CL_Equip_Btnw;
	private static int              CL_Equip_Btnh;
	private static int[][]          CL_Equip_BtnPos;
	private static boolean          CL_Equip_isInPopMenu;
	private static int              CL_Equip_popMenuIndex;
	private static int              CL_Equip_selIndex;
	private static int              CL_Equip_selState;
	private static int              managerSortIndex;                 //武将在ID列表中的排序索引号
	private static int              managerDataIndex;                 //当前武将在数据中的索引
	private static long[]           managerIDs;                       //当前显示的武将ID列表
	private static int              managerState;                     //武将状态
	private static long CL_Equip_lastGetManagerEquipInfoTime;         //最后一次获取武将装备信息的时间

	private static final void CL_Equip_init() {
		CL_Equip_Btnw = BaseRes.getResWidth(8248, 0) - 5;
		CL_Equip_Btnh = BaseRes.getResHeight(8248, 0) - 5;

		CL_Equip_BtnPos = new int[4][];
		for (int i = 0; i < CL_Equip_BtnPos.length; i++) {
			CL_Equip_BtnPos[i] = new int[2];
		}

		// Slots 0-3 form a cross: left, top, right, bottom. Slot i matches equipInfo[i] and
		// iconIDs[i]. With W=600 and Btnw=100, spaceW = 400/6 = 66.
		int spaceW = (CL_UI_W - CL_Equip_Btnw * 2) / 6;
		int spaceH = (CL_UI_H - CL_Equip_Btnh * 2) / 5;

		CL_Equip_BtnPos[0][0] = CL_UI_X + spaceW;
		CL_Equip_BtnPos[0][1] = CL_UI_Y + (CL_UI_H - CL_Equip_Btnh) / 2;

		CL_Equip_BtnPos[1][0] = CL_UI_X + (CL_UI_W - CL_Equip_Btnw) / 2;
		CL_Equip_BtnPos[1][1] = CL_UI_Y + spaceH;

		CL_Equip_BtnPos[2][0] = CL_UI_X + CL_UI_W - spaceW - CL_Equip_Btnw;
		CL_Equip_BtnPos[2][1] = CL_UI_Y + (CL_UI_H - CL_Equip_Btnh) / 2;

		CL_Equip_BtnPos[3][0] = CL_UI_X + (CL_UI_W - CL_Equip_Btnw) / 2;
		CL_Equip_BtnPos[3][1] = CL_UI_Y + CL_UI_H - spaceH - CL_Equip_Btnh;

		int groupID = CommandList.newCmdGroup("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME");
		// The six commands are added only when newCmdGroup returns 0; any other return leaves the
		// group's existing commands and positions untouched.
		if (groupID == 0) {
			for (int i = 0; i < CL_Equip_BtnPos.length; i++) {
				String cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + i;
				Command.newCmd(cmdName, CL_Equip_Btnw, CL_Equip_Btnh);
				CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName,
						CL_Equip_BtnPos[i][0], CL_Equip_BtnPos[i][1]);
			}

			int btn_width = UtilAPI.getButtonWidth(3);
			int btn_height = UtilAPI.getButtonHeight(3);
			// Three equal gaps around two buttons: W=600, btn_width=150 gives space 100, so the
			// buttons sit at X+100 and X+350.
			int space = (CL_UI_W - btn_width * 2) / 3;
			int x = CL_UI_X + space;
			// The row sits below slot 3, centred in the spaceH gap beneath it.
			int y = CL_Equip_BtnPos[3][1] + CL_Equip_Btnh + (spaceH - btn_height) / 2;
			// Indices 4 (best equipment) and 5 (strip all) follow the four slots; run and paintTip
			// branch on these indices.
			String cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + 4;
			Command.newCmd(cmdName, 3, 8254, 8254);
			CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName, x, y);
			cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + 5;
			Command.newCmd(cmdName, 3, 8255, 8255);
			CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName, x + btn_width
					+ space, y);
		}

		CL_Equip_isInPopMenu = false;
	}

	private static final void CL_Equip_paint() {
		// A negative sort index means no general is selected, so nothing is drawn.
		if (managerSortIndex < 0) {
			return;
		}
		int x = CL_UI_X;
		int y = CL_UI_Y;
		int w = CL_UI_W;
		int h = CL_UI_H;

		//paint bg
		int cnID = 8179;
		int cnW = BaseRes.getResWidth(cnID, 0);
		int cnH = BaseRes.getResHeight(cnID, 0);
		BaseRes.drawPng(cnID, x + (w - cnW) / 2, y + (h - cnH) / 2, 0);

		//paint cmd btn
		CommandList.draw("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME");

		int[][] pos = CL_Equip_BtnPos;
		long generalID = managerIDs[managerSortIndex];
		long[] equipInfo = General.getEquip(generalID);
		int[] iconIDs = { 8249, 8248, 8250, 8251 };
		for (int i = 0; i < pos.length; i++) {
			int iconIdx = iconIDs[i];
			int lv = 0;
			// Null info or -1 marks an empty slot, which keeps the default slot icon and level 0.
			if (equipInfo != null && equipInfo[i] != -1) {
				iconIdx = UtilAPI.getAsynchronousIcon(Equip.getIcon(equipInfo[i]), 0);
				lv = Equip.getEquipEnhancedNum(equipInfo[i]);
			}
			BaseRes.drawPng(iconIdx, pos[i][0], pos[i][1], 0);
			//画装备品质
			if (equipInfo != null && equipInfo[i] != -1) {
				int lab = -1;
				int qty = Equip.getEquipQuality(equipInfo[i]);
				if (qty == 1) {
					lab = 8335;
				} else if (qty == 2) {
					lab = 8336;
				} else if (qty == 3) {
					lab = 8334;
				}
				if (lab != -1) {
					BaseRes.drawPng(lab, pos[i][0] - 3, pos[i][1] - 2, 0);
				}
			}

			if (lv > 0) {
				int gapX = 6;
				// The measuring call's return is used as the text width, plus 4 px padding, to
				// right-align the level 6 px inside the slot, with the sign one digit-width to its
				// left.
				int w1 = UtilAPI.drawNum(8, lv, -1, 0, 0, false) + 4;
				UtilAPI.drawNum(8, lv, -1, pos[i][0] + ELE_WIDTH - gapX - w1, pos[i][1]
						+ gapX + 44 - UtilAPI.getNumH(8), true);
				UtilAPI.drawSign(17, 8, pos[i][0] + ELE_WIDTH - gapX - w1 - UtilAPI.getNumW(8), pos[i][1] + gapX
						+ 44 - UtilAPI.getNumH(8));
			}

		}

		if (CL_Equip_selState > 0 && CL_Equip_selIndex >= 0) {
			CL_Equip_paintTip();
		}

		if (CL_Equip_isInPopMenu) {
			UtilAPI.paintPopMenu("GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME", 15204202);
		}
	}

	private static final void CL_Equip_paintTip() {
		long[] equipInfo = General.getEquip(managerIDs[managerSortIndex]);
		String cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + CL_Equip_selIndex;
		int w = Command.getCmdWidth(cmdName) / 2;
		int h = Command.getCmdHeight(cmdName) / 2;
		int x = CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName) + w;
		int y = CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName) + h;
		int list_x = CL_UI_X;
		int list_y = CL_UI_Y;
		int list_w = CL_UI_W;
		int list_h = CL_UI_H;
		String ts = null;
		int strColor = 0x7ef8c3;
		// Indices 0-3 describe the slot; 4 and 5 describe the bulk buttons; any other index leaves
		// ts null.
		if (CL_Equip_selIndex < 4) {
			int idx = CL_Equip_selIndex;
			if (equipInfo != null && equipInfo[idx] != -1) {
				ts = getEquiThatStr(equipInfo[idx]);
				strColor = getEquiStrColor(equipInfo[idx]);
			} else {
				ts = SentenceExtraction.getSentenceByTitle(2327, "di_点击换上装备", (String[][]) null);
			}
		} else if (CL_Equip_selIndex == 4) {
			ts = SentenceExtraction.getSentenceByTitle(2332, "di_最佳装备一键换装", (String[][]) null);
		} else if (CL_Equip_selIndex == 5) {
			ts = SentenceExtraction.getSentenceByTitle(2333, "di_快速脱装", (String[][]) null);
		}
		UtilAPI.paintTipStr(ts, 0, x, y, -1, -1, w, h, list_x, list_y, list_w, list_h, 0, strColor);
	}

	private static final void CL_Equip_run() {
		long generalID = managerIDs[managerSortIndex];

		if (CL_Equip_isInPopMenu) {
			int res = UtilAPI.runPopMenu("GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME");
			// -2 closes the menu; any other negative result means no choice yet, so keep waiting.
			if (res == -2) {
				CL_Equip_destroyPopMenu();
				return;
			} else if (res < 0) {
				return;
			}

			//等待解雇时只给提示
			if (General.getStatus(0, managerDataIndex) == 9) {
				String tip = SentenceExtraction
						.getSentenceByTitle(2441, "di_提示等待解雇", (String[][]) null);
				valneRen.game.UtilAPI.initComTip(tip);
				return;
			}

			// The menu is closed before acting, so each choice runs once.
			CL_Equip_destroyPopMenu();

			long[] equipInfo = General.getEquip(generalID);
			long equip = equipInfo[CL_Equip_popMenuIndex];
			// An empty slot's menu has only one entry, so res 0 means "equip" there and "replace"
			// in the three-entry menu; both go to the change-equipment flow, with equip possibly
			// -1.
			if (equip == -1 || res == 0) {
				//新装备代替旧装备
				GeneralManage.hd_setInCmdNmChangeEquip(managerDataIndex, equip,
						(byte) CL_Equip_popMenuIndex);
				// Switch to state 11 only if the change-equipment flow actually entered its tab
				// state.
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 11;
				}
				return;
			}

			if (res == 1) {//强化
				//强化装备
				state = 12;
				valneRen.game.RoleManager.SetEquimentGeneral(1);
				valneRen.game.RoleManager.setEquiementStatus((byte) 1);
				GeneralManage.initEquip(equip, -1, Equip.getEquipGeneralId(equip), 2);
				GeneralManage.setStronger(1);
				GeneralManage.setEquipStrLabelIdx(1);
			} else if (res == 2) {//卸载
				state = 13;
				GeneralManage.statusReqReturn = 1;
				GeneralManage.reqGeneralEquipCtrl(Equip.getEquipGeneralId(equip), equip, 1);
				String tip = SentenceExtraction.getSentenceByTitle(1352, "di_联网卸载装备", (String[][]) null);
				valneRen.game.UtilAPI.initComConnectTip(tip);
			}
		} else {
			// Selection is cleared every frame and read back only when no command fired and the
			// selected list is this group, so the tip never outlives the highlight.
			CL_Equip_selIndex = -1;
			CL_Equip_selState = 0;
			int res = CommandList.run("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME");
			if (res >= 0) {
				CL_Equip_popMenuIndex = res;
				if (res == 4) {
					//最佳装备
					//不空闲不能更换装备
					if (managerState != 0) {
						String st = SentenceExtraction.getSentenceByTitle(2136,
								"di_无空闲不换", (String[][]) null);
						UtilAPI.initNormalTip(st, 1);
					} else {
						CpGeneral.reqGeneralEquipCtrl(generalID, -1, 2);
					}
				} else if (res == 5) {
					//一键脱装
					if (managerState != 0) {
						String st = SentenceExtraction.getSentenceByTitle(2136,
								"di_无空闲不换", (String[][]) null);
						UtilAPI.initNormalTip(st, 1);
					} else {
						long[] equipes = General.getEquip(managerIDs[managerSortIndex]);
						boolean hasEquip = false;
						if (equipes != null) {
							// The strip-all request is sent only if at least one slot holds
							// equipment; a null array counts as none.
							for (int i = 0; i < equipes.length; i++) {
								if (equipes[i] != -1) {
									hasEquip = true;
								}
							}
						}
						if (hasEquip) {
							CpGeneral.reqGeneralEquipCtrl(generalID, -1, 3);
						}
					}
				} else {
					long[] equipInfo = General.getEquip(generalID);
					// Without equipment data no menu opens; the periodic request below fills it
					// in.
					if (equipInfo == null) {
						String tip = SentenceExtraction.getSentenceByTitle(2326,
								"di_获取装备信息", (String[][]) null);
						valneRen.game.UtilAPI.initColorArrayFontTip(tip, 1);
					} else {
						CL_Equip_isInPopMenu = true;
						String[] menuStrs;
						if (equipInfo[CL_Equip_popMenuIndex] == -1) {
							String ts = SentenceExtraction.getSentenceByTitle(661, "di_装备", (String[][]) null);
							menuStrs = new String[] { ts };
						} else {
							String ts1 = SentenceExtraction.getSentenceByTitle(2329, "di_更换", (String[][]) null);
							String ts2 = SentenceExtraction.getSentenceByTitle(2330, "di_强化", (String[][]) null);
							String ts3 = SentenceExtraction.getSentenceByTitle(2331, "di_卸载", (String[][]) null);
							menuStrs = new String[] { ts1, ts2, ts3 };
						}
						int cmdW = CL_Equip_Btnw;
						int cmdH = CL_Equip_Btnh;
						// The pop menu is anchored at the centre of the tapped slot.
						UtilAPI.newPopMenu("GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME", 0,
								CL_Equip_BtnPos[res][0] + cmdW / 2, CL_Equip_BtnPos[res][1] + cmdH / 2,
								3, menuStrs, CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H);
					}
				}
			} else {
				if (stringCmp(CommandList.getSelectCmdListName(),
						"GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME")) {
					CL_Equip_selIndex = CommandList.getSelectIdx();
					CL_Equip_selState = CommandList.getSelectState();
				}
			}

			//没有装备信息时定时请求
			long[] equipInfo = General.getEquip(generalID);
			if (equipInfo == null) {
				long curTime = BaseUtil.getCurTime();
				if ((curTime - CL_Equip_lastGetManagerEquipInfoTime) > 10000) {
					CL_Equip_lastGetManagerEquipInfoTime = curTime;
					GeneralManage.reqGeneralEquipInfo(generalID);
				}
			}
		}
	}

	/**
	 * 武将成长面板
	 */
	static int	growup_count;
	static int	h_space;
	static int	input_w;
	static int	input_h;
	static boolean isBuyItem	 ;
	static boolean isShowBuyItem ;
	static boolean IsShowHelp     ;

	private static void CL_GROWUP_INIT() {
		BasePaint.setFont(0, 12);
		int fh = BasePaint.getFontHeight();
		input_w = BasePaint.getStringWidth("四个字大") + 5 * 2;
		input_h = BaseRes.getResHeight(10288, 0);

		// The height left after five text lines, the title image, two input rows and a button is
		// split into 9 equal gaps.
		h_space = (CL_UI_H - 5 * fh - BaseRes.getResHeight(7965, 0) - input_h * 2 - UtilAPI
				.getButtonHeight(3)) / 9;
		//初始化按钮
		CommandList.destroy("GrowUp_Cmd_BtnHD", true);
		CommandList.newCmdGroup("GrowUp_Cmd_BtnHD");
		BasePaint.setFont(0, 12);
		int btnW = BaseRes.getResWidth(10250, 0);
		int btnH = BaseRes.getResHeight(10250, 0);
		// The input row's top lies after seven gaps; the arrow buttons are centred vertically on
		// it.
		int dy = 7 * h_space + CL_UI_Y + 5 * fh + BaseRes.getResHeight(7965, 0) + input_h;
		//< < input  > >
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name1", btnW, btnH);
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name2", input_w, input_h);
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name3", btnW, btnH);
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name4", 3, 0x438, 0x438);
		//问号＋说明按钮
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name5", BaseRes.getResWidth(8000, 0) + 20, BaseRes
				.getResHeight(8000, 0) + 20);
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name1", CL_UI_X
				+ (CL_UI_W - input_w) / 2 - 10 - btnW, (input_h - btnH) / 2 + dy);
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name2", CL_UI_X
				+ (CL_UI_W - input_w) / 2, dy);
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name3", CL_UI_X
				+ (CL_UI_W + input_w) / 2 + 10, (input_h - btnH) / 2 + dy);

		CommandList.addGroupCmd(
				"GrowUp_Cmd_BtnHD",
				"GrowUp_Cmd_BtnHD" + "name4",
				CL_UI_X + (CL_UI_W - UtilAPI.getButtonWidth(3)) / 2, dy + h_space
						+ input_h);

		//问号＋说明按钮
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name5", -1, -1);

		// Counters are reset only when not returning from a purchase, so an ongoing purchase keeps
		// its count.
		if (!isBuyItem) {
			GeneralManager_M.isBuyItem = false;
			GeneralManager_M.isShowBuyItem = false;
			GeneralManager_M.growup_count = 1;
			GeneralManager_M.IsShowHelp = false;
		}
	}
}
