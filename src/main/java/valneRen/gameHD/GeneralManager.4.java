package valneRen.gameHD;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.RollField;

public class GeneralManager {
	private static int CM_FONT_SIZE = UIHandler.comFontSize;
	public static int managerDataIndex;
	public static boolean IsPressingShowFiefPos;
	public static short[] ShowFiefPos;
	private static int[] CM_SORT_INFO;
	private static long[] managerIDs;
	private static int ATB_lastManagerIndex;
	private static int[] ATB_addPoints;
	private static int ATB_freePoints;
	private static int CM_UI_POS_X;
	private static int CM_UI_POS_Y;
	private static int CM_UI_WIDTH;
	private static int CM_UI_HEIGHT;
	private static int CM_CMD_POS_X;
	private static int CM_CMD_POS_Y;
	private static int CM_CMD_WIDTH;
	private static int CM_CMD_HEIGHT;
	private static int CM_CMD_NAME_DY;
	private static int CM_CMD_LINE_SPACE;
	private static int CM_CMD_PAGE_MAX_NUM;
	private static int managerState;
	private static int managerSortIndex;
	private static int ATB_SELF_CMD_LIST_STATE;
	private static int ATB_SELF_CMD_LIST_INDEX;
	private static int ATB_ADD_POINT_CMD_LIST_STATE;
	private static int ATB_ADD_POINT_CMD_LIST_INDEX;
	private static int ATB_Top_SelectIdx;
	private static int ATB_Top_SelectState;

	private static int state = 0;

	private static void ATB_run() {
		int index = -1;
		// Cleared every frame so the highlight is kept only while this list reports a pending
		// selection.
		ATB_Top_SelectIdx = -1;
		ATB_Top_SelectState = -1;
		index = CommandList.run("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME");
		if (index < 0) {
			if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME")) {
				ATB_Top_SelectIdx = CommandList.getSelectIdx();
				ATB_Top_SelectState = CommandList.getSelectState();
			}
		} else if (General.getStatus(0, managerDataIndex) == 9) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", (String[][]) null), 1);
			return;
		} else if (index == 0) {
			GeneralManage.hd_setInCmdNmChoosedTabState(0, managerDataIndex);
			// The state only advances if the tab was actually entered, so a refused switch leaves
			// the screen unchanged.
			if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
				state = 3;
			}
		} else if (index == 1) {
			GeneralManage.hd_setInCmdNmChoosedTabState(2, managerDataIndex);
			if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
				state = 4;
			}
		}
		// Slots 0 to 2 count the points added to each attribute and slot 3 holds the points still
		// free. All are rebuilt when another general is selected or the server's potential points
		// change.
		if (ATB_lastManagerIndex != managerSortIndex) {
			ATB_addPoints = null;
			ATB_addPoints = new int[4];
			ATB_freePoints = General.getPotentialPoint(0, managerDataIndex);
			ATB_addPoints[3] = ATB_freePoints;
			ATB_lastManagerIndex = managerSortIndex;
		} else {
			int tp = General.getPotentialPoint(0, managerDataIndex);
			if (tp != ATB_freePoints) {
				ATB_addPoints = null;
				ATB_addPoints = new int[4];
				ATB_freePoints = tp;
				ATB_addPoints[3] = ATB_freePoints;
				ATB_lastManagerIndex = managerSortIndex;
			}
		}
		if (managerState == 3) {
			index = CommandList.run("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST");
			if (index >= 0) {
				if (General.getStatus(0, managerDataIndex) == 9) {
					valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", (String[][]) null));
				} else {
					GeneralManage.hd_setInCmdNmChoosedTabState(10, managerDataIndex);
					if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
						state = 10;
					}
				}
			}
		} else {
			if (ATB_freePoints > 0) {
				ATB_ADD_POINT_CMD_LIST_INDEX = -1;
				ATB_ADD_POINT_CMD_LIST_STATE = 0;
				index = CommandList.run("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST");
				if (index >= 0) {
					if (General.getStatus(0, managerDataIndex) == 9) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", (String[][]) null), 1);
						return;
					}
					if (index < 6) {
						// Even indices add one point to attribute index/2 and odd ones pour all
						// remaining points into it. For example, 4 adds one point to type 2 and 5
						// moves the whole pool into type 2.
						int type = index / 2;
						int op = index % 2;
						if (op == 0) {
							if (ATB_addPoints[3] > 0) {
								++ATB_addPoints[type];
								--ATB_addPoints[3];
								valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_\u8054\u7f51\u5c06\u9886\u52a0\u70b9", (String[][]) null));
								// Exactly one of the three flags is 1, so each request carries one
								// point for the chosen attribute.
								GeneralManage.generalAddPoint(managerIDs[managerSortIndex], 0 == type ? 1 : 0, 1 == type ? 1 : 0, 2 == type ? 1 : 0);
							}
						} else if (op == 1 && ATB_addPoints[3] > 0) {
							// The pool is only moved locally here; the tab opened next, state 9,
							// handles the rest.
							ATB_addPoints[type] += ATB_addPoints[3];
							ATB_addPoints[3] = 0;
							GeneralManage.hd_setInCmdNmChoosedTabState(9, managerDataIndex);
							if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
								state = 9;
							}
						}
					}
				} else if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST")) {
					ATB_ADD_POINT_CMD_LIST_INDEX = CommandList.getSelectIdx();
					ATB_ADD_POINT_CMD_LIST_STATE = CommandList.getSelectState();
				}
			}
			if (General.getStatus(0, managerDataIndex) == 9) {
				ATB_SELF_CMD_LIST_INDEX = -1;
				ATB_SELF_CMD_LIST_STATE = 0;
				index = CommandList.run("GENERAL_MANAGER__ATB_FIRE_CMD_LIST");
				if (index >= 0) {
					// With status 9 only entry 3 opens a tab; every other entry repeats the
					// status-9 tip.
					if (index == 3) {
						GeneralManage.hd_setInCmdNmChoosedTabState(15, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 17;
						}
					} else {
						valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", (String[][]) null));
					}
				}
			} else {
				ATB_SELF_CMD_LIST_INDEX = -1;
				ATB_SELF_CMD_LIST_STATE = 0;
				index = CommandList.run("GENERAL_MANAGER__ATB_SELF_CMD_LIST");
				if (index >= 0) {
					// Entries 0 to 3 open tab states 4, 7, 6 and 8; any other entry starts the
					// rename flow in state 1.
					if (index == 0) {
						GeneralManage.hd_setInCmdNmChoosedTabState(4, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 5;
						}
					} else if (index == 1) {
						GeneralManage.hd_setInCmdNmChoosedTabState(7, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 6;
						}
					} else if (index == 2) {
						GeneralManage.hd_setInCmdNmChoosedTabState(6, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 7;
						}
					} else if (index == 3) {
						GeneralManage.hd_setInCmdNmChoosedTabState(8, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 8;
						}
					} else {
						state = 1;
						GeneralManage.initGeneralChangeName();
						GeneralManage.hd_setInGeneralChangeName(managerDataIndex);
					}
				} else if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER__ATB_SELF_CMD_LIST")) {
					ATB_SELF_CMD_LIST_INDEX = CommandList.getSelectIdx();
					ATB_SELF_CMD_LIST_STATE = CommandList.getSelectState();
				}
			}
		}
	}

	private static int CM_ICON_WIDTH;

	public static void CL_Equip_changeEquipResult(int resultType, boolean changeSuccess, String resultInfo) {
		// A null or empty result shows no tip.
		if (null != resultInfo && resultInfo.length() > 0) {
			UtilAPI.initNormalTip(resultInfo, 1);
		}
	}

	private static int CL_SOLDIER_X_CAPACITY;
	private static int CL_SOLDIER_Y_CAPACITY;
	private static int CL_SOLDIER_cmd_aliveNum;
	private static int CL_SOLDIER_cmd_selIdx;
	private static boolean CL_SOLDIER_isInPopMenu;
	private static int CL_Soldier_changeSoliderType;
	private static int CL_Soldier_Info_Count;
	private static long[] CL_Soldier_Info_nums;
	private static int[] CL_Soldier_Info_types;

	private static void CL_Soldier_destroyPopMenu() {
		CL_SOLDIER_isInPopMenu = false;
		UtilAPI.destroyPopMenu("GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME");
	}

	public static int CL_Soldier_getChangeSoliderType() {
		return CL_Soldier_changeSoliderType;
	}

	private static int ELE_WIDTH;
	private static int ELE_HEIGHT;
	private static int ELE_DY;

	private static void CL_Soldier_paintEle(int x, int y, int orderIndex) {
		int pageIndex = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0);
		int alivePageNum = CL_SOLDIER_X_CAPACITY * CL_SOLDIER_Y_CAPACITY;
		int dataIndex = 0;
		// Order 0 is always the general's own army in data slot 0. Other orders are offset by
		// page, so a 3x2 grid on page 1 maps order 2 to slot 8.
		if (orderIndex == 0) {
			dataIndex = 0;
		} else {
			dataIndex = pageIndex * alivePageNum + orderIndex;
		}
		BaseRes.drawPng(9005, x, y, 0);
		if (orderIndex <= CL_SOLDIER_cmd_aliveNum && dataIndex >= 0) {
			if (CL_Soldier_Info_types[dataIndex] != -1) {
				int num = (int) CL_Soldier_Info_nums[dataIndex];
				int type = CL_Soldier_Info_types[dataIndex];
				String name = Soldier.getName(type);
				short pngSortIndex = UtilAPI.getAsynchronousIcon(Soldier.getIcon(type), 1);
				int need_w = BaseRes.getResWidth(pngSortIndex, 0);
				int fontHeight = BasePaint.getFontHeight();
				BaseRes.drawPng(pngSortIndex, (ELE_WIDTH - need_w) / 2 + x, ELE_DY + y, 0);
				// Slot 0 gets only its icon, with no name, count or selection box.
				if (dataIndex > 0) {
					int nameWidth = BasePaint.getStringWidth(name);
					BasePaint.drawString(name, (ELE_WIDTH - nameWidth) / 2 + x, y + ELE_HEIGHT + 2, 0);
					if (num > 0) {
						// The first call with false only measures the width so the number can be
						// centred. The second call draws it.
						int numWidth = UtilAPI.drawNum(5, num, -1, 0, 0, false);
						UtilAPI.drawNum(5, num, -1, (ELE_WIDTH - numWidth) / 2 + x, y + ELE_HEIGHT + fontHeight + 4, true);
					}
					// Command indices skip the own-army slot, so they lag order by one.
					if (CL_SOLDIER_cmd_selIdx == orderIndex - 1) {
						UtilAPI.drawBox(3, x - 2, y - 2, ELE_WIDTH + 4, ELE_HEIGHT + 4);
					}
				}
			}
		}
	}

	private static void CL_Soldier_resetPageInfo() {
		// Slot 0 is left out of paging. For example, 8 entries on a 6-cell grid leave 7, which is
		// 2 pages. The page count never drops below 1.
		int size = CL_Soldier_Info_Count - 1;
		int alivePageNum = CL_SOLDIER_X_CAPACITY * CL_SOLDIER_Y_CAPACITY;
		int pageNum = size / alivePageNum + (size % alivePageNum == 0 ? 0 : 1);
		GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0, pageNum >= 1 ? pageNum : 1);
	}

	private static void CL_Soldier_setAliveNum() {
		int orderNum = 0;
		int size = 0;
		int index = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0);
		int pageNum = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 1);
		size = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
		// Every page before the last is full; the last page shows what is left of the paged
		// entries.
		if (index < pageNum - 1) {
			orderNum = size;
		} else {
			orderNum = CL_Soldier_Info_Count - 1;
			orderNum = orderNum % size;
			if (orderNum == 0 && CL_Soldier_Info_Count != 0) {
				orderNum = CL_Soldier_Info_Count - 1;
			}
		}
		CL_SOLDIER_cmd_aliveNum = orderNum;
	}

	private static void CL_Soldier_updateInfo() {
		if (managerSortIndex >= 0 && getManagerCount() > 0) {
			long id = -1;
			int count = 0;
			int index = 1;
			// order in which the fief's soldier types are listed
			int[] soldierRank = { 15, 7, 9, 12, 11, 8, 14, 5, 10, 6, 1, 13, 3, 0, 2, 4 };
			int[] types = new int[20];
			long[] nums = new long[20];
			id = General.getArmys(0, managerDataIndex);
			int fiefDataIndex = Fief.getIdx(General.getOwnFiefIds(0, managerDataIndex));
			// slot 0 holds the general's own army
			if (id == -1) {
				types[0] = -1;
				nums[0] = 0;
			} else {
				types[0] = Army.getSoldierType(id);
				nums[0] = Army.getSoldierNum(id);
			}
			for (int i = 0; i < soldierRank.length; i++) {
				int tempCount = Fief.getSoldierNumBySoldierType(fiefDataIndex, soldierRank[i]);
				// Only types the fief actually holds are listed, packed from slot 1 upward.
				if (tempCount > 0) {
					types[index] = soldierRank[i];
					nums[index] = tempCount;
					index++;
				}
			}
			count = index;
			int tempCount = CL_Soldier_Info_Count;
			CL_Soldier_Info_Count = count;
			CL_Soldier_Info_types = types;
			CL_Soldier_Info_nums = nums;
			// Paging is recomputed only when the entry count changes, so a change in counts alone
			// keeps the current page.
			if (tempCount != count) {
				CL_Soldier_resetPageInfo();
				CL_Soldier_setAliveNum();
			}
		}
	}

	private static void CM_destroy() {
		managerIDs = null;
		CM_SORT_INFO = null;
		GeneralManager_M.destroyPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL");
		CommandList.destroy("GENERAL_MANAGER__CM_CMD_LIST", true);
		CommandList.destroy("CM_RecruitingGenerals_CmdListName", true);
		// Uses the rows-per-page value from the last CM_init, so this must run before a new
		// CM_init changes it.
		for (int i = 0; i < CM_CMD_PAGE_MAX_NUM; ++i) {
			RollField.destroy("GENERAL_MANAGER__CM_MANAGER_NAME" + i);
			BaseRes.clearSprite("GENERAL_MANAGER_CM_LEVEL_UP_EFFECT_" + i, true);
		}
	}

	private static int CM_getDefaultWidth() {
		CM_initFontSize();
		BasePaint.setFont(0, CM_FONT_SIZE);
		int i = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", (String[][]) null));
		// The text part is 11 times the measured width plus 6 padding and the icon. With width 12
		// and icon 40 that is 178, then raised to at least the page-control width and widened by
		// 8.
		int w = i + (i * 5 + 2 + 2 + CM_ICON_WIDTH + 2 + i * 5);
		BasePaint.resetDefaultFont();
		int pageWidth = GeneralManager_M.getPageControlWidth(55);
		w = BaseMath.max(w, pageWidth);
		w += 8;
		BasePaint.resetDefaultFont();
		return w;
	}

	private static int CM_getGeneralDataIndex(int listNo) {
		return CM_SORT_INFO[listNo];
	}

	private static void CM_init(int x, int y, int w, int h, int viewType) {
		CM_UI_POS_X = x;
		CM_UI_POS_Y = y;
		CM_UI_WIDTH = w;
		CM_UI_HEIGHT = h;
		CM_refreshManagerIds();
		int dstX = x;
		int dstY = y + h;
		CommandList.destroy("CM_RecruitingGenerals_CmdListName", true);
		Command.newCmd("CM_RecruitingGenerals_CmdName", 18, 2766, 2766);
		Command.newCmd("CM_BIANDUI_CmdName", 18, 10358, 10358);
		Command.newCmd("CM_RETURN_CmdName", 17, 2547, 2547);
		Command.getCmdWidth("CM_RecruitingGenerals_CmdName");
		Command.getCmdHeight("CM_RecruitingGenerals_CmdName");
		dstY = y + h - 6;
		if (1 != CommandList.newCmdGroup("CM_RecruitingGenerals_CmdListName")) {
			// bakpos must already hold x, y, width and height of the panel before CM_init runs.
			// The buttons are added only when newCmdGroup does not return 1.
			CommandList.addGroupCmd("CM_RecruitingGenerals_CmdListName", "CM_RecruitingGenerals_CmdName", bakpos[0] + 25, bakpos[1] + bakpos[3] - UtilAPI.getButtonHeight(17) - 15);
			CommandList.addGroupCmd("CM_RecruitingGenerals_CmdListName", "CM_BIANDUI_CmdName", bakpos[0] + 25 + UtilAPI.getButtonWidth(18) + 15, bakpos[1] + bakpos[3] - UtilAPI.getButtonHeight(17) - 15);
			CommandList.addGroupCmd("CM_RecruitingGenerals_CmdListName", "CM_RETURN_CmdName", bakpos[0] + bakpos[2] - UtilAPI.getButtonWidth(17) - 25, bakpos[1] + bakpos[3] - UtilAPI.getButtonHeight(17) - 15);
		}
		ShowFiefPos = new short[]{(short) (bakpos[0] + BaseRes.getResWidth(873, 0) + 10 + 25), (short) (bakpos[1] + UIHandler.TitleH + 10), (short) w, (short) BasePaint.getFontHeight()};
		IsPressingShowFiefPos = false;
		int managerCount = 0;
		int pageNum = 0;
		pageNum = GeneralManager_M.getPageControlWidth(UIHandler.getPageDanW());
		dstX = x + (w - pageNum) / 2;
		dstY -= GeneralManager_M.getPageControlHeight();
		GeneralManager_M.newPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", -16777216, dstX, dstY, UIHandler.getPageDanW());
		// The rows end 6 pixels above the page control.
		h = dstY - 6;
		CM_initFontSize();
		BasePaint.setFont(0, CM_FONT_SIZE);
		CM_CMD_WIDTH = w;
		// A row is tall enough for two text lines or icon 8997, whichever is taller. The name
		// offset centres the two lines.
		CM_CMD_HEIGHT = BaseMath.max(BasePaint.getFontHeight() * 2, BaseRes.getResHeight(8997, 0));
		CM_CMD_NAME_DY = (CM_CMD_HEIGHT - BasePaint.getFontHeight() * 2) / 2;
		BasePaint.resetDefaultFont();
		CM_CMD_LINE_SPACE = 2;
		// For example, 220 usable pixels with 48-pixel rows and 2-pixel gaps give 4 rows. The 20
		// spare pixels add 5 to each gap, making it 7.
		CM_CMD_PAGE_MAX_NUM = (h - y - CM_CMD_LINE_SPACE) / (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT);
		// spread the leftover height evenly over the line spaces
		int height = (h - y - CM_CMD_LINE_SPACE) % (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT) / CM_CMD_PAGE_MAX_NUM;
		CM_CMD_LINE_SPACE += height;
		CM_CMD_POS_X = x;
		CM_CMD_POS_Y = y + CM_CMD_LINE_SPACE;
		int listNo = 0;
		managerCount = getManagerCount();
		// Rounded-up page count. The last page holds the remainder, or a full page when the count
		// divides evenly.
		pageNum = managerCount / CM_CMD_PAGE_MAX_NUM + (managerCount % CM_CMD_PAGE_MAX_NUM == 0 ? 0 : 1);
		if (managerCount > 0) {
			managerSortIndex = 0;
			listNo = 0;
			// start on the first general that has a pending level-up effect
			for (int i = 0; i < managerCount; ++i) {
				if (!GeneralManager_M.isNeedLevelUpEffect(managerIDs[i], General.getLevel(0, CM_getGeneralDataIndex(i)))) continue;
				listNo = i;
				break;
			}
			int pageIndex = listNo / CM_CMD_PAGE_MAX_NUM;
			if (pageNum - 1 == pageIndex) {
				CM_initCmdNum(managerCount % CM_CMD_PAGE_MAX_NUM == 0 ? CM_CMD_PAGE_MAX_NUM : managerCount % CM_CMD_PAGE_MAX_NUM);
			} else {
				CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
			}
			GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", pageIndex, pageNum == 0 ? 1 : pageNum);
			// Selection is passed as the row within the chosen page.
			setSelectGeneral(listNo % CM_CMD_PAGE_MAX_NUM);
		} else {
			CM_initCmdNum(0);
			GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0, 1);
		}
		BasePaint.resetDefaultFont();
	}

	static short[] bakpos;
}
