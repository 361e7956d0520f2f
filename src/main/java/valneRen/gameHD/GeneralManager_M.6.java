package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.RollField;

/**
 * GeneralManager_M: the general list panel (painting, refreshing, and
 * running its page and command controls), a growth data helper, and the
 * layout setup and teardown for the manager's info and add-command panels.
 */
public class GeneralManager_M {
	private static int CM_CMD_SELECTED_INDEX;
	private static int CM_EACH_PAGE_CMD_COUNT;
	private static int CM_UI_POS_X;
	private static int CM_UI_POS_Y;
	private static int CM_UI_WIDTH;
	private static int CM_UI_HEIGHT;
	private static int CM_CMD_POS_X;
	private static int CM_CMD_POS_Y;
	private static int CM_CMD_WIDTH;
	private static int CM_CMD_HEIGHT;
	private static int CM_CMD_LINE_SPACE;
	private static int CM_ICON_WIDTH;
	private static int CM_CMD_NAME_DY;
	private static int CM_CMD_PAGE_MAX_NUM;
	private static int CM_CMD_MOUSE_STATE;
	private static int CM_CMD_MOUSE_INDEX;
	private static int CM_SORT_INFO[];

	// 排序后的武将ID
	private static long[] managerIDs;
	// ID 索引
	private static int managerSortIndex;
	// 武将名字颜色
	private static int[] Hero_Grow_Color = { 0xD3C9C9, 0xC2C900, 0xCA1919,
			0xA326A8, 0xFF6600 };
	private static int managerDataIndex;
	private static int managerState;

	private static void CM_paint() {
		if (getManagerCount() > 0) {
			CM_updateIndex();
		} else {
			managerSortIndex = -1;
		}

		drawLabelPanelBox(CM_UI_POS_X, CM_UI_POS_Y, CM_UI_WIDTH, CM_UI_HEIGHT);
		paintPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL");
		if (managerSortIndex >= 0) {
			BasePaint.setFont(0, 12);
			BasePaint.setColor(0xE7CE72);
			int fontHeight = BasePaint.getFontHeight();
			int dx = CM_CMD_POS_X;
			int dy = CM_CMD_POS_Y;
			int dw = CM_CMD_WIDTH;
			int dh = CM_CMD_HEIGHT;
			int dliness = CM_CMD_LINE_SPACE;
			int totalTime = 0;
			int showPage = 0;
			showPage = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0);
			// Sorted index of the first row on the shown page; managerIDs[totalTime + i] assumes
			// the page really has CM_EACH_PAGE_CMD_COUNT rows.
			totalTime = showPage * CM_CMD_PAGE_MAX_NUM;
			int stateIdsImg[] = { 8219, 8220, 8217, 8218, 8328, 927 };
			for (int i = 0; i < CM_EACH_PAGE_CMD_COUNT; ++i) {
				int dataIndex = CM_getGeneralDataIndex(totalTime + i);
				int status = General.getStatus(0, dataIndex);
				String name = General.getName(0, dataIndex);
				int level = General.getLevel(0, dataIndex);
				String textN = "" + level
						+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null);

				if (i == CM_CMD_SELECTED_INDEX
						|| (CM_CMD_MOUSE_STATE > 0 && CM_CMD_MOUSE_INDEX == i)) {
					int bgPicID = 8799;
					int temp;
					temp = BaseRes.getResHeight(bgPicID, 0);
					BaseRes.drawPng(bgPicID, dx + CM_ICON_WIDTH + 5 - 16, dy
							+ CM_CMD_NAME_DY + (fontHeight - temp) / 2, 0);
				}
				// 状态图
				int imgIndex = 0;
				// Maps status to a stateIdsImg slot: 2 to 2, 3 to 3, 1/6/8 to 1, 5 to 4, 9 to 5,
				// anything else to 0.
				if (status == 2) {
					imgIndex = 2;
				} else if (status == 3) {
					imgIndex = 3;
				} else if (status == 1 || status == 6 || status == 8) {
					imgIndex = 1;
				} else if (status == 5) {
					imgIndex = 4;
				} else if (status == 9) {
					imgIndex = 5;
				}
				BaseRes.drawPng(stateIdsImg[imgIndex], dx, dy, 0);
				String shortName;
				// Names over 4 characters show their first 3 plus "..".
				shortName = name.length() > 4 ? (name.substring(0, 3) + "..")
						: name;
				byte light = General.getHeroNameColor(0, dataIndex);
				if (light >= 0 && light < Hero_Grow_Color.length) {
					BasePaint.setColor(Hero_Grow_Color[light]);
				}
				BasePaint.drawString(shortName, dx + CM_ICON_WIDTH + 5, dy
						+ CM_CMD_NAME_DY, 0);
				BasePaint.setColor(0xE7CE72);
				BasePaint.drawString(textN, dx + dw - BasePaint.getStringWidth(textN), dy
						+ CM_CMD_NAME_DY, 0);
				int space = 9;
				boolean needlvup = isNeedLevelUpEffect(managerIDs[totalTime
						+ i], level);
				if (needlvup) {
					// One sprite name per row, so each visible row keeps its own level-up effect.
					String animalIdx4 = "GENERAL_MANAGER_MCM_LEVEL_UP_EFFECT_"
							+ i;
					// 等级提升条
					int animalID4 = 8381;
					int resultTemp = BaseRes.newSprite(animalIdx4, animalID4, 0,
							0);
					// The sprite is placed and started only when newSprite does not return 2;
					// otherwise the existing sprite is just drawn and advanced.
					if (resultTemp != 2) {
						int temp = BaseRes.getResHeight(8121, 0);
						BaseRes.moveSprite(animalIdx4, dx + CM_ICON_WIDTH + 5
								+ 40 + space, dy + CM_CMD_NAME_DY
								+ (fontHeight - temp) / 2 + 9);
						BaseRes.playSprite(animalIdx4, 0, -1);
					}
					BaseRes.drawSprite(animalIdx4, 0);
					BaseRes.runSprite(animalIdx4);
					// Runs on every paint while the selected row shows the effect.
					if (i == CM_CMD_SELECTED_INDEX) {
						setSelectGeneral(i);
					}
				}
				dy += dh + dliness;
			}
			BasePaint.resetDefaultFont();
		}
	}

	private static void CM_refresh() {
		int oneMore = 1;
		int valueOfLenth = getManagerCount();
		int pageControl = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0);
		CM_refreshManagerIds();
		int refreshLength = getManagerCount();
		// With an empty list the panel resets to page 0 of 1 with no rows.
		if (refreshLength <= 0) {
			managerSortIndex = -1;
			CM_initCmdNum(0);
			setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0, 1);
			return;
		} else if (refreshLength != valueOfLenth) {
			// Page count rounds up, e.g. 13 generals at 6 per page gives 2 + 1 = 3 pages.
			int cmcmdPageNum = refreshLength / CM_CMD_PAGE_MAX_NUM
					+ ((refreshLength % CM_CMD_PAGE_MAX_NUM == 0) ? 0
							: oneMore);
			// Keeps the current page inside 0..pages-1 after the list shrinks.
			int limit = UtilAPI.limit(pageControl, 0, cmcmdPageNum
					- oneMore);
			if (limit != pageControl) {
				setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", limit,
						cmcmdPageNum);
			}
			--cmcmdPageNum;
			if (cmcmdPageNum == limit) {
				int temp;
				// The last page holds the remainder, or a full page when the count divides evenly,
				// e.g. 13 at 6 gives 1 and 12 at 6 gives 6.
				if (refreshLength % CM_CMD_PAGE_MAX_NUM == 0) {
					temp = CM_CMD_PAGE_MAX_NUM;
				} else {
					temp = refreshLength % CM_CMD_PAGE_MAX_NUM;
				}
				CM_initCmdNum(temp);
			} else {
				CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
			}
			// 更新武将数据索引
			setSelectGeneral(0);
			// 索引更新
			CM_updateIndex();
		}
	}

	private static void CM_refreshManagerIds() {
		int i = 0;
		long[] mgids = General.getGenerals(0);
		CM_SORT_INFO = General.sortGenerals(0);
		managerIDs = new long[mgids.length];
		while (i < mgids.length) {
			// CM_SORT_INFO maps each sorted position to an index in the raw id array, so it must
			// have at least mgids.length entries, each a valid index into mgids.
			managerIDs[i] = mgids[CM_SORT_INFO[i]];
			i++;
		}
	}

	private static void CM_run() {
		// Input is handled only when neither UtilAPI shows a tip, but the index update below runs
		// either way.
		if (UtilAPI.isHaveTip() == false
				&& valneRen.game.UtilAPI.isHaveTip() == false) {
			// Mouse hover is cleared each frame and refilled only when no command was chosen and
			// this list is the active one.
			CM_CMD_MOUSE_STATE = 0;
			CM_CMD_MOUSE_INDEX = -1;
			int cmcmdPageNum = 0;
			int control = 0;

			cmcmdPageNum = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0);
			control = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 1);

			int pageDelta = runPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL");
			if (pageDelta != 0) {
				// pageDelta becomes the absolute target page.
				pageDelta += cmcmdPageNum;
				// 需要根据不同页数来初始化命令列表
				if (pageDelta < control - 1) {
					// 如果不是最后一页
					CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
				} else {
					int temp = getManagerCount() % CM_CMD_PAGE_MAX_NUM;
					if (temp == 0) {
						temp = CM_CMD_PAGE_MAX_NUM;
					}
					CM_initCmdNum(temp);
				}

				// The page total is kept; only the current page changes.
				setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", pageDelta, control);

				// 更新武将数据索引
				setSelectGeneral(0);
			} else {
				// 命令列表
				control = CommandList.run("GENERAL_MANAGER_M_CM_CMD_LIST");
				if (control >= 0) {
					// 更新武将数据索引
					if (CM_CMD_SELECTED_INDEX != control) {
						// Reselects only when the chosen row differs from the current one.
						setSelectGeneral(control);
					}
				} else {
					if (stringCmp("GENERAL_MANAGER_M_CM_CMD_LIST", CommandList
							.getSelectCmdListName())) {
						CM_CMD_MOUSE_INDEX = CommandList.getSelectIdx();
						CM_CMD_MOUSE_STATE = CommandList.getSelectState();
					}
				}
			}
		}
		if (getManagerCount() > 0) {
			// 索引更新
			CM_updateIndex();
		} else {
			managerSortIndex = -1;
		}
	}

	private static void CM_updateIndex() {
		int pageCount = getManagerCount();
		long[] mrgID = General.getGenerals(0);
		// CM_refresh ends by calling back into this method, so this recursion stops only once
		// getManagerCount matches the length of General.getGenerals(0).
		if (mrgID != null && mrgID.length != pageCount) {
			CM_refresh();
		}
		int value = CM_CMD_SELECTED_INDEX;
		// Absolute sorted index is the row plus the page start, e.g. page 2, row 3, 6 per page
		// gives 15.
		value += getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0)
				* CM_CMD_PAGE_MAX_NUM;
		managerSortIndex = value;
		// 更新武将数据索引
		managerDataIndex = CM_getGeneralDataIndex(managerSortIndex);
		// 更新武将状态
		managerState = General.getStatus(0, managerDataIndex);
	}

	// 写出武将ID和索引，返回字节数据
	static byte[] GetGrowUPData(long uniqueID, short index) {
		// The id is written before the index, so a reader must take them in that order.
		BaseIO.openDos("growup");
		BaseIO.writeLong("growup", uniqueID);
		BaseIO.writeShort("growup", index);
		byte data[] = BaseIO.dos2DataArray("growup");
		BaseIO.closeDis("growup");
		return data;
	}

	// 信息面板UI
	private static int PF_UI_POS_X;
	private static int PF_UI_POS_Y;
	private static int PF_UI_W;
	private static int PF_UI_H;
	// 头像
	private static int PF_HEAD_ICON_X = 12;
	private static int PF_HEAD_ICON_W = 66;
	private static int PF_HEAD_ICON_H = 88;
	// 顶部
	// 武将名字
	private static int PF_TOP_ICON_GAI_POS_X;
	private static int PF_TOP_ICON_GAI_POS_Y;
	private static int PF_TOP_NAME_BOX_X;
	private static int PF_TOP_NAME_BOX_Y;
	private static int PF_TOP_NAME_BOX_WIDTH;
	private static int PF_TOP_NAME_BOX_HEIGHT;
	// 所在地
	private static int PF_TOP_SUOZAI_LINE_SPACE;
	private static int PF_TOP_SUOZAI_TITLE_X;
	private static int PF_TOP_SUOZAI_TITLE_Y;
	private static int PF_TOP_SUOZAI_BOX_X;
	private static int PF_TOP_SUOZAI_BOX_Y;
	private static int PF_TOP_SUOZAI_BOX_WIDTH;
	private static int PF_TOP_SUOZAI_BOX_HEIGHT;
	// 底部
	private static int PF_BOTTOM_BOX_HEIGHT;
	private static int PF_BOTTOM_LINE_SPACE;

	private static int PF_BOTTOM_LINE_HEIGHT;
	private static int PF_BOTTOM_TITLE_X;
	private static int PF_BOTTOM_TITLE_Y;
	private static int PF_BOTTOM_ICON_X;
	private static int PF_BOTTOM_ICON_Y;
	private static int PF_BOTTOM_BOX_X;
	private static int PF_BOTTOM_BOX_Y;
	private static int PF_BOTTOMI_BOX_WIDTH;

	private static int PF_FONT_HEIGHT;

	private static void PF_destroy() {
		CommandList.destroy("GENERAL_MANAGER_M_PF_ADD_CMD_LIST", true);
		CommandList.destroy("GENERAL_MANAGER_M_PF_INFO_CMD_LIST", true);

		// Roll fields 0 to 3 are destroyed.
		for (int i = 0; i < 0 + 4; ++i) {
			RollField.destroy("GENERAL_MANAGER_M_PF_INFO_ROLL" + i);
		}
	}

	private static void PF_init(int dx, int dy, int dw, int dh) {
		PF_UI_POS_X = dx;
		PF_UI_POS_Y = dy;
		PF_UI_W = dw;
		PF_UI_H = dh;
		int temp;
		int sel;
		BasePaint.setFont(0, 12);
		PF_FONT_HEIGHT = BasePaint.getFontHeight();
		int initY = dy + 5;
		int nameX = dx + 8 + PF_HEAD_ICON_X + PF_HEAD_ICON_W + 4;
		// 顶部
		int gaiWidth = BaseRes.getResWidth(8225, 0);
		int gaiHeight = BaseRes.getResHeight(8225, 0);
		// The gai icon sits 8 px inside the right edge; the name box fills the space left of it
		// minus a 4 px gap.
		PF_TOP_ICON_GAI_POS_X = dx + dw - 8 - gaiWidth;
		PF_TOP_NAME_BOX_X = nameX;
		PF_TOP_NAME_BOX_WIDTH = PF_TOP_ICON_GAI_POS_X - 4 - PF_TOP_NAME_BOX_X;
		PF_TOP_NAME_BOX_HEIGHT = PF_FONT_HEIGHT + 6;
		// The taller of icon and name box starts at initY and the other is centred on it;
		// gaiHeight then holds the top row height.
		if (gaiHeight > PF_TOP_NAME_BOX_HEIGHT) {
			PF_TOP_ICON_GAI_POS_Y = initY;
			PF_TOP_NAME_BOX_Y = initY + (gaiHeight - PF_TOP_NAME_BOX_HEIGHT) / 2;
		} else {
			PF_TOP_NAME_BOX_Y = initY;
			PF_TOP_ICON_GAI_POS_Y = initY + (PF_TOP_NAME_BOX_HEIGHT - gaiHeight) / 2;
			gaiHeight = PF_TOP_NAME_BOX_HEIGHT;
		}

		// 所在地
		PF_TOP_SUOZAI_BOX_HEIGHT = PF_FONT_HEIGHT + 6;
		// Head height left after the top row and three text lines is split into three gaps, e.g.
		// (88 - 24 - 42) / 3 = 7.
		PF_TOP_SUOZAI_LINE_SPACE = (PF_HEAD_ICON_H - gaiHeight - PF_FONT_HEIGHT
				* 3) / 3;
		int suozaiY = initY + gaiHeight + PF_TOP_SUOZAI_LINE_SPACE;
		PF_TOP_SUOZAI_TITLE_X = nameX;
		PF_TOP_SUOZAI_TITLE_Y = (PF_FONT_HEIGHT - BaseRes.getResHeight(9197, 0)) / 2
				+ suozaiY;
		PF_TOP_SUOZAI_BOX_X = PF_TOP_SUOZAI_TITLE_X + BaseRes.getResWidth(9200, 0);
		PF_TOP_SUOZAI_BOX_Y = suozaiY - 3;
		PF_TOP_SUOZAI_BOX_WIDTH = dx + dw - 8 - PF_TOP_SUOZAI_BOX_X;
		PF_TOP_SUOZAI_BOX_HEIGHT = PF_FONT_HEIGHT + 6;
		// 底部
		int iconWidth = BaseRes.getResWidth(8233, 0);
		int iconHeight = BaseRes.getResHeight(8233, 0);
		int titleWidth = BaseRes.getResWidth(9206, 0);
		int titleHeight = BaseRes.getResHeight(9206, 0);
		PF_BOTTOM_BOX_HEIGHT = UtilAPI.getNumH(5) + 6;
		// Each bottom line is as tall as the tallest of icon, title and number box.
		PF_BOTTOM_LINE_HEIGHT = BaseMath.max(iconHeight, titleHeight);
		PF_BOTTOM_LINE_HEIGHT = BaseMath
				.max(PF_BOTTOM_LINE_HEIGHT, PF_BOTTOM_BOX_HEIGHT);
		PF_BOTTOM_LINE_SPACE = 2;
		int bottomY = dy + 5 + PF_HEAD_ICON_H + PF_BOTTOM_LINE_SPACE + 2;
		PF_BOTTOM_TITLE_X = dx + 8;
		PF_BOTTOM_TITLE_Y = (PF_BOTTOM_LINE_HEIGHT - titleHeight) / 2 + bottomY;
		PF_BOTTOM_ICON_X = dx + dw - 8 - 4 - iconWidth;
		PF_BOTTOM_ICON_Y = (PF_BOTTOM_LINE_HEIGHT - iconHeight) / 2 + bottomY;

		PF_BOTTOM_BOX_X = PF_BOTTOM_TITLE_X + 3 + titleWidth;
		PF_BOTTOM_BOX_Y = (PF_BOTTOM_LINE_HEIGHT - PF_BOTTOM_BOX_HEIGHT) / 2
				+ bottomY;
		PF_BOTTOMI_BOX_WIDTH = BaseRes.getResWidth(8227, 0);
		// Commands are added only when newCmdGroup returns 0; otherwise this method adds nothing
		// to the group.
		if (CommandList.newCmdGroup("GENERAL_MANAGER_M_PF_ADD_CMD_LIST") == 0) {
			// 添加命令到组
			Command.newCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_GAI", BaseRes
					.getResWidth(8225, 0), BaseRes.getResHeight(8225, 0));
			CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST",
					"GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_GAI",
					PF_TOP_ICON_GAI_POS_X, PF_TOP_ICON_GAI_POS_Y);

			iconWidth = BaseRes.getResWidth(8233, 0);
			iconHeight = BaseRes.getResHeight(8233, 0);

			temp = PF_BOTTOM_ICON_X;
			int num = 3; // 底部3个按钮
			sel = PF_BOTTOM_ICON_Y;
			// Three buttons stack downward in the icon column, one line height plus 2 px apart.
			for (int i = 0; i < num; i++) {
				Command.newCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_" + i, iconWidth,
						iconHeight);
				CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST",
						"GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_" + i, temp, sel);
				sel += PF_BOTTOM_LINE_SPACE + PF_BOTTOM_LINE_HEIGHT;
			}
		}
		// 建立武将信息命令组
		if (CommandList.newCmdGroup("GENERAL_MANAGER_M_PF_INFO_CMD_LIST") == 0) {
			// 添加命令到组
			Command.newCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST_NAME",
					PF_TOP_NAME_BOX_WIDTH, PF_TOP_NAME_BOX_HEIGHT);
			CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST",
					"GENERAL_MANAGER_M_PF_INFO_CMD_LIST_NAME", PF_TOP_NAME_BOX_X, PF_TOP_NAME_BOX_Y);
			temp = PF_TOP_SUOZAI_BOX_X;
			int num = 3;
			sel = PF_TOP_SUOZAI_BOX_Y;
			// Three info rows stack under the name box, one line space plus font height apart.
			for (int i = 0; i < num; i++) {
				Command.newCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST_INFO_" + i,
						PF_TOP_SUOZAI_BOX_WIDTH, PF_TOP_SUOZAI_BOX_HEIGHT);
				CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST",
						"GENERAL_MANAGER_M_PF_INFO_CMD_LIST_INFO_" + i, temp, sel);
				sel += PF_TOP_SUOZAI_LINE_SPACE + PF_FONT_HEIGHT;
			}
		}
		BasePaint.resetDefaultFont();
	}

}
