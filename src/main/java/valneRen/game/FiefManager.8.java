package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.RollField;

public class FiefManager {

	static int return_y;
	static int fiefIdx;
	static int RightBoxWidth;
	static int RightBoxHeight;
	static short[] PriceGolds;
	static short[] PriceSilvers;
	static final int FONT_H = BasePaint.getFontHeight();

	static long[] EM_CDStartTime;
	static long[] EM_CDtime;
	static int[][][] EM_HeadID;
	static long[] EM_Hired_ID;
	static int[][][] EM_Level;
	static String[][][] EM_Name;
	static short[][][] EM_SoldNum;
	static byte[][][] EM_SoldTypeID;
	static int[] EM_TEAM_LEVEL;
	static byte[] EM_needlv;
	static int[] EM_needsliver;
	static boolean IsEM_Fire_Check;
	static boolean IsEM_Hire_Check;
	static boolean IsEM_Refresh_Check;

	/**
	 * Draws the price row (gold, silver or both, only index 0 of each price array), then current
	 * gold and current silver rows, each one FONT_H lower. The y of the last row is left in
	 * return_y for the caller.
	 */
	static void drawCommonBuy(int _x, int _y) {
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(868,
				"di_售价", null) + " ", _x, _y, 0, 0x5FD6D6);
		int x1 = _x
				+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(868,
						"di_售价", null) + " ");
		if (PriceGolds[0] > 0) {
			BaseRes.drawPng(2006, x1, _y + 5, 0);
			BasePaint.drawString(PriceGolds[0] + "", x1
					+ BaseRes.getResWidth(2006, 0) + 2, _y, 0);
		}
		if (PriceSilvers[0] > 0) {
			if (PriceGolds[0] > 0) {
				// When both prices are set, the silver part starts after the label, the gold
				// number, the gold icon and an 8px gap, with the "or" sentence placed before it.
				int ori_x = _x
						+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(
								868, "di_售价", null)
								+ " "
								+ PriceGolds[0])
						+ BaseRes.getResWidth(2006, 0) + 8;
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(869,
						"di_或", null), ori_x, _y, 0);
				ori_x = ori_x
						+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(
								869, "di_或", null)
								+ "  ");
				BaseRes.drawPng(2005, ori_x, _y + 5, 0);
				ori_x = ori_x + BaseRes.getResWidth(2005, 0) + 2;
				BasePaint.drawString(PriceSilvers[0] + "", ori_x, _y, 0);
			} else {
				BaseRes.drawPng(2005, x1, _y + 5, 0);
				BasePaint.drawString(PriceSilvers[0] + "",
						x1 + BaseRes.getResWidth(2006, 0), _y, 0);
			}
		}
		_y = _y + FONT_H;
		x1 = _x
				+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(837,
						"di_现有黄金", null)
						+ " ");
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(837, "di_现有黄金",
				null), _x, _y, 0, 0x5FD6D6);
		BaseRes.drawPng(2006, x1, _y + 5, 0);
		BasePaint.setColor(0x7EF8C3);
		BasePaint.drawString(Player.getGold() + "", x1
				+ BaseRes.getResWidth(2006, 0) + 2, _y, 0);
		_y = _y + FONT_H;
		x1 = _x
				+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(870,
						"di_现有白银", null)
						+ ": ");
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(870, "di_现有白银",
				null)
				+ ":", _x, _y, 0, 0x5FD6D6);
		BaseRes.drawPng(2005, x1, _y + 5, 0);
		BasePaint.setColor(0x7EF8C3);
		BasePaint.drawString(Player.getSilver() + "", x1
				+ BaseRes.getResWidth(2006, 0) + 2, _y, 0);
		// Callers read this to place content below the silver row.
		return_y = _y;
	}

	static int employLableIdx = -1;
	static short[] employLablePos;
	static short[] boxBakPos;
	static int[] E_leftpos;
	static int[] E_rightpos;
	static int employstatus;
	static int employstatus_intro = 1;

	/**
	 * 雇佣界面
	 */
	static void drawEmploy() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2],
				boxBakPos[3], 0x2974);
		CommandList.draw("CMDEmploy");
		LablePanel.draw("EmployLableName");
		String town = SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地",
				null)
				+ "："
				+ Fief.getName(fiefIdx);
		// Right-aligned to the label panel's right edge and centred vertically in a title bar of
		// UIHandler.TitleH.
		UtilAPI.drawStokeText(town,
				employLablePos[0]
						+ employLablePos[2]
						- BasePaint.getStringWidth(town),
				employLablePos[1]
						+ (UIHandler.TitleH - BasePaint.getFontHeight()) / 2,
				0x112E28, 0x9F7F3A, 0);
		String st = null;
		if (EM_Hired_ID == null) {
			st = SentenceExtraction.getSentenceByTitle(2632, "re_雇佣佣兵上限",
					new String[][] { new String[] { "数量", "3" } });
		} else {
			st = SentenceExtraction.getSentenceByTitle(2632, "re_雇佣佣兵上限",
					new String[][] { new String[] { "数量",
							"" + (3 - EM_Hired_ID.length) } });
		}
		UtilAPI.drawStokeText(
				st,
				(boxBakPos[0] + 25 + valneRen.gameHD.UtilAPI.getButtonWidth(18) + 5),
				(boxBakPos[1]
						+ boxBakPos[3]
						- 15 - (valneRen.gameHD.UtilAPI.getButtonHeight(18) + BasePaint
						.getFontHeight()) / 2), 0x112E28,
				0x9F7F3A, 0);
		// Label 0 is the hire page and label 1 is the manage page. Any other index draws neither.
		if (employLableIdx == 0) {
			drawEmployHire();
		} else if (employLableIdx == 1) {
			drawEmployManager();
		}
		if (employstatus == employstatus_intro) {
			UIHandler.drawIllu();
		}

		// Drawn last so the confirmation tip sits on top of the whole screen.
		if (IsEM_Refresh_Check || IsEM_Fire_Check || IsEM_Hire_Check) {
			UtilAPI.drawComTip();
		}

	}

	static int em_curpage;
	static int em_totalpage;
	static int EmployLvSelIdx = -1;

	/**
	 * 雇佣界面
	 */
	static void drawEmployHire() {

		BasePaint.setColor(0xFFFFFF);
		UtilAPI.drawBox(5, E_leftpos[0], E_leftpos[1], E_leftpos[2],
				E_leftpos[3]);
		UtilAPI.drawBox(5, E_rightpos[0], E_rightpos[1], E_rightpos[2],
				E_rightpos[3]);
		int y = E_leftpos[1] + 5;
		// 绘制左侧列表
		int h = BasePaint.getFontHeight();
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2645,
				"di_选择雇佣部队", null), E_leftpos[0] + 10, y, 0, 0xF7C04C);
		short[] info = valneRen.gameHD.comUI.ItemList.getPosInfo("E_Left_ListCmd");
		// The list is clipped to its own area. The previous clip is restored after the loop so
		// later drawing is not cut off.
		int[] clipPrev = BasePaint.getClip();
		BasePaint.setClip(info[0], info[1], info[2], info[3]);
		int level = Role.getLevel();
		int iconW = BaseRes.getResWidth(2005, 0);
		int iconH = BaseRes.getResHeight(2005, 0);
		int numW = BasePaint.getStringWidth(":999");
		int listItemNum = valneRen.gameHD.comUI.ItemList.getItemNum("E_Left_ListCmd");
		int cmdH = 0;
		if (listItemNum <= 0) {
			cmdH = BasePaint.getFontHeight() + 30;
		} else {
			// Each row gets an equal share of info[5], less 3px spacing. For example 300 across 3
			// rows gives 97. The fallback applies only when the list is empty.
			cmdH = info[5] / listItemNum - 3;
		}
		// Item positions are shifted by info[4] so rows move with it inside the clipped area.
		int offY = info[1] - info[4];
		BasePaint.setColor(0x5FD6D6);
		// 列表
		for (int i = 0; i < listItemNum; i++) {
			int itemY = valneRen.gameHD.comUI.ItemList.getItemPos("E_Left_ListCmd", i);
			UtilAPI.drawBox(5, info[0], offY + itemY, info[2], cmdH);
			// EM_needlv, EM_TEAM_LEVEL and EM_needsliver must each hold at least listItemNum
			// entries.
			if (EM_needlv[i] > level) {
				String title = SentenceExtraction.getSentenceByTitle(2646,
						"re_提示君主开放等级", new String[][] { new String[] { "等级", EM_needlv[i] + "" } });
				RollField.draw("EMPLOY_" + i, title, info[0], offY + itemY +
						(cmdH - h) / 2, info[2], BasePaint.getStringWidth(title) > info[2], 0x5FD6D6);
			} else {
					// Vietnamese stacks the level text 10px above centre and the price 10px below.
					// Other languages put the price at the row's right end.
					if (LoginNew.isVN()) {
						//越南语绘制文字
						BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2647, "re_佣兵等级", new String[][]{new String[]{"等级", EM_TEAM_LEVEL[i] + ""}}),
								info[0] + 5, offY + itemY + (cmdH - h) / 2 - 10, 0);
						BaseRes.drawPng(2005, info[0] + 5, offY + itemY + (cmdH - iconH) / 2 + 10, 0);
						BasePaint.drawString("" + EM_needsliver[i], info[0] + 5 + BaseRes.getResWidth(2005, 0), offY + itemY + (cmdH - h) / 2 + 10, 0);
					} else {
						//非越南语绘制文字
						BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2647, "re_佣兵等级", new String[][]{new String[]{"等级", EM_TEAM_LEVEL[i] + ""}}),
								info[0] + 5, offY + itemY + (cmdH - h) / 2, 0);
						//绘制左侧价格
						BaseRes.drawPng(2005, info[0] + info[2] - 5 - numW - iconW, offY + itemY + (cmdH - iconH) / 2, 0);
						// The price is centred in a slot as wide as ":999".
						BasePaint.drawString("" + EM_needsliver[i], info[0] + info[2] - 5 - (numW + BasePaint.getStringWidth(EM_needsliver[i] + "")) / 2, offY + itemY + (cmdH - h) / 2, 0);
					}
			}
			if (EmployLvSelIdx == i) {
				UtilAPI.drawBox(3, info[0] - 3, offY + itemY - 3, info[2] + 6, cmdH + 6);
			}
		}
		BasePaint.setClip(clipPrev[0], clipPrev[1], clipPrev[2], clipPrev[3]);
		//绘制当前白银
		long silver = Player.getSilver();
		int resW = BaseRes.getResWidth(10374, 0);
		int totalW = resW + BasePaint.getStringWidth("  " + silver);
		int orginX = E_leftpos[0] + (E_leftpos[2] - totalW) / 2;
		int orginY = E_leftpos[1] + E_leftpos[3] - 5 - (BaseRes.getResHeight(10374, 0) + h) / 2;
		BaseRes.drawPng(10374, orginX, orginY, 0);
		orginX += resW;
		valneRen.gameHD.UtilAPI.drawBox(4, orginX, E_leftpos[1] + E_leftpos[3] - 5 - h - 5, BasePaint.getStringWidth("    " + silver), h + 10);
		// This lookup needs EmployLvSelIdx set to a valid level index before the screen is drawn.
		// Silver turns red when it is below that level's price.
		UtilAPI.drawString("" + silver, orginX + BasePaint.getStringWidth("  "), E_leftpos[1] + E_leftpos[3] - 5 - h, 0,
				silver >= EM_needsliver[EmployLvSelIdx] ? 0xffffff : 0xff0000);
		//雇佣按钮尺寸
		valneRen.gameHD.UtilAPI.getButtonWidth(2);
		int h1 = valneRen.gameHD.UtilAPI.getButtonHeight(2);
		//绘制右侧部队
		int rx = E_rightpos[0] + 10;
		int ry = E_rightpos[1] + 10;
		int rw = BaseRes.getResWidth(9005, 0);
		int rh = BaseRes.getResHeight(9005, 0);

		String name = null;
		// Height left after the title (h+6), portrait (rh), button (h1), five soldier rows and 5px
		// is split into 6 equal gaps.
		int marge = (RightBoxHeight - h - 6 - rh - h1 - h * 5 - 5) / 6;
		int cmdNum = CommandList.getCmdNum("E_Right_CMD");
		if (cmdNum <= 0) {
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2648,
					"di_佣兵全部雇佣等待刷新", null), E_rightpos[0] + 5, E_rightpos[1] + 5, 0, 0xffffff);
		} else {
			for (int i = 0; i < 3; i++) {
				// Pages are 1-based with 3 cards each, so page 2, slot 1 gives index 4.
				int RightIDX = (em_curpage - 1) * 3 + i;
				String levelStr = null;
				// Slots past cmdNum are skipped without drawing a box or advancing rx.
				if (i >= cmdNum) {
					continue;
				}
				UtilAPI.drawBox(5, rx, ry, RightBoxWidth, RightBoxHeight);
				// A card with no data still gets its empty box, and rx still advances so later
				// cards keep their columns.
				if (EM_HeadID == null || EM_HeadID[EmployLvSelIdx] == null
						|| (RightIDX >= EM_HeadID[EmployLvSelIdx].length)
						|| EM_HeadID[EmployLvSelIdx][RightIDX] == null) {
					rx += RightBoxWidth + 10;
					continue;
				}
				UtilAPI.drawBox(1, rx, ry, RightBoxWidth, h + 6);
				name = SentenceExtraction.getSentenceByTitle(2649, "re_佣兵部队",
						new String[][] { new String[] { "部队", EM_Name[EmployLvSelIdx][RightIDX][0] } });
				UtilAPI.drawString(name, rx + (RightBoxWidth - BasePaint.getStringWidth(name)) / 2, ry + 3, 0,
						0xF7C04C);
				BasePaint.setColor(0xADADAD);
				iconH = (ry + (h + 6 + marge));
				BaseRes.drawPng(9005, (rx + (RightBoxWidth - rw) / 2), iconH, 0);
				BaseRes.drawPng(EM_HeadID[EmployLvSelIdx][RightIDX][0], rx + (RightBoxWidth - rw) / 2 + 5,
						iconH + 5, 0);
				levelStr = EM_Level[EmployLvSelIdx][RightIDX][0]
						+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
				int i0 = BasePaint.getStringWidth(" : ");
				int x1 = rx + (RightBoxWidth - i0) / 2;
				int x2 = rx + (RightBoxWidth + i0) / 2;
				iconH = (iconH + (rh + marge));
				// EM_SoldTypeID and EM_SoldNum for this card must be at least as long as its
				// EM_Name entry.
				for (int k = 0; k < EM_Name[EmployLvSelIdx][RightIDX].length; k++) {
					BasePaint.drawString(" : ", x1, iconH + (h + marge) * k, 0);
					levelStr = Soldier.getName(EM_SoldTypeID[EmployLvSelIdx][RightIDX][k]);
					BasePaint.drawString(levelStr, x1 - BasePaint.getStringWidth(levelStr), iconH + (h + marge) * k, 0);
					levelStr = EM_SoldNum[EmployLvSelIdx][RightIDX][k] + "";
					// Counts are centred in a field as wide as "2222" to the right of the colon.
					BasePaint.drawString(levelStr,
							x2 + (BasePaint.getStringWidth("2222") - BasePaint.getStringWidth(levelStr)) / 2,
							iconH + (h + marge) * k, 0);
				}
				rx += RightBoxWidth + 10;
			}

		}
		CommandList.draw("E_Right_CMD");
		CommandList.draw("E_Right_Refresh_CMD");
		//绘制第一个刷新按钮图标
		int selIdx = -1;
		String cmdStr = CommandList.getSelectCmdListName();
		if (cmdStr != null && cmdStr.equals("E_Right_Refresh_CMD")) {
			selIdx = CommandList.getSelectIdx();
		}
		int imgID = 0;
		// The refresh icon is highlighted only while its own button (index 1 here, 3 below) in
		// E_Right_Refresh_CMD is selected.
		imgID = (selIdx == 1 ? 0x280B : 0x280A);
		iconW = CommandList.getGroupCmdPosX("E_Right_Refresh_CMD", "E_Right_Refresh_CMD1");
		iconH = CommandList.getGroupCmdPosY("E_Right_Refresh_CMD", "E_Right_Refresh_CMD1");
		BaseRes.drawPng(imgID, iconW, iconH, 2);
		//绘制第三个刷新按钮图标
		imgID = (selIdx == 3 ? 0x280B : 0x280A);
		iconW = CommandList.getGroupCmdPosX("E_Right_Refresh_CMD", "E_Right_Refresh_CMD3");
		// The y of the first refresh button is reused, so both buttons must sit on one row.
		BaseRes.drawPng(imgID, iconW, iconH, 0);
		//绘制翻页点

		iconW = CommandList.getGroupCmdPosX("E_Right_Refresh_CMD", "E_Right_Refresh_CMD2");
		UIHandler.drawPageDou((iconW + UIHandler.getPageDouW() / 2), iconH, em_curpage, em_totalpage);
		// 绘制倒计时
		if (EM_CDtime != null && EmployLvSelIdx < EM_CDtime.length) {
			int x = E_rightpos[0] + E_rightpos[2] - 10 - valneRen.gameHD.UtilAPI.getButtonWidth(2)
					- BasePaint.getStringWidth("99:99:99") - 10;
			int y_ = E_rightpos[1] + E_rightpos[3] - 5 - (valneRen.gameHD.UtilAPI.getButtonHeight(2) + BasePaint.getFontHeight()) / 2;
			// Remaining seconds equal the cooldown minus the time elapsed since its start, with ms
			// divided by 1000. For example a 60000ms cooldown started 15000ms ago gives 45.
			long l = (EM_CDtime[EmployLvSelIdx] - (BaseUtil.getCurTime() - EM_CDStartTime[EmployLvSelIdx])) / 1000;
			String timeStr = UtilAPI.secondToClockType(l);

			BasePaint.drawString(timeStr, x, y_, 0);
		}
	}

}
