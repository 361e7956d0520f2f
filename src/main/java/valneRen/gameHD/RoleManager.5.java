package valneRen.gameHD;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.City;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.ResIdMapping;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.GameManager;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.LablePanel;

public class RoleManager {
	static int LableTab_H;
	static int RoleLineSpace;

	static String roleLablePanel = "roleMainlablepanel";
	static String roleInfoPanelCommand = "roleInfoPanelCommandList";
	static int MainPanel_H = 400;
	static int MainPanel_W = 480;

	static short[] RoleInfoBox, RoleMainTab;

	static int PanelBox_H;
	static short[] roleMainInfoBox;
	static int RoleLineSpace_X;

	static long saLaryCoin;
	static long saLaryFood;
	static boolean isCanGainSalay;

	public static boolean isMainMenu = false;

	static int mainLableIdx;
	static int popMenu_h;
	static int popMenu_w;
	static int popMenu_x;
	static int popMenu_y;
	static String comlistPopMenu = "comlistpopmenu";
	static boolean isReqSalay = false;
	public static boolean[] TabSprite = { true, true };
	static byte isAlredyGet = 0;

	static void drawInfoPanel() {
		String cmdNm[] = { "infocall", "infooffice", "inforesource", "receiveSalary" };
		// The box is computed only once from RoleMainTab. Later changes to RoleMainTab take effect
		// only after roleMainInfoBox is set back to null.
		if (roleMainInfoBox == null) {
			int box_h = RoleMainTab[3] - RoleLineSpace * 4;
			roleMainInfoBox = new short[] { (short) (RoleMainTab[0] + 5), (short) (RoleMainTab[1] + RoleLineSpace),
					(short) (RoleMainTab[2] - 10), (short) (box_h - PanelBox_H * 2) };
		}
		// role info panel
		int x = roleMainInfoBox[0] + 10, y = RoleMainTab[1] + RoleMainTab[3] - RoleLineSpace - PanelBox_H - 10;
		int w = roleMainInfoBox[2] - 30, h = PanelBox_H;
		UtilAPI.drawBox(6, x, y, w, h);
		int box_w = RoleMainTab[2] / 4;
		// coin_w = 30, coin_h = height of the coin icon
		int coin_w = 30, coin_h = BaseRes.getResHeight(9217, 0);
		// (h - coin_h*2)/2 centres two rows, the salary row and the timer row, in the panel. For
		// example, h=60 and coin_h=20 gives 10.
		BaseRes.drawPng(9217, RoleMainTab[0] + 20 + coin_w, y + (h - coin_h * 2) / 2, 0);
		BasePaint.setFont(0, UIHandler.comFontSize);
		BasePaint.setColor(0xb5b5b5);
		UtilAPI.drawBox(2, RoleMainTab[0] + 20 + coin_w + BaseRes.getResWidth(9217, 0) + 10,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6);
		int food_x = RoleMainTab[0] + coin_w + BaseRes.getResWidth(9217, 0) + 10;
		BaseRes.drawPng(8238, food_x + 20 + 10, y + (h - coin_h * 2) / 2, 0);
		BasePaint.drawString(saLaryCoin + "", food_x + 20 + 10 + BaseRes.getResWidth(8238, 0) + 5,
				y + (h - coin_h * 2) / 2 - 1, 0);

		UtilAPI.drawBox(2, RoleMainTab[0] + 20 + coin_w + BaseRes.getResWidth(9217, 0) + 10 + 20 + box_w,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6);
		BaseRes.drawPng(8237, food_x + 20 + 10 + 20 + box_w, y + (h - coin_h * 2) / 2, 0);
		BasePaint.drawString(saLaryFood + "",
				food_x + 20 + 10 + 20 + box_w + BaseRes.getResWidth(8237, 0) + 5,
				y + (h - coin_h * 2) / 2 - 1, 0);

		BasePaint.setColor(0xb5b5b5);
		BaseRes.drawPng(9213, RoleMainTab[0] + 20 + coin_w,
				y + (h - coin_h * 2) / 2 + coin_h + 8, 0);

		BasePaint.drawString(UtilAPI.secondToClockType(Country.getChangeDutyRemainTime()),
				20 + RoleMainTab[0] + coin_w + BaseRes.getResWidth(9213, 0) + 10,
				y - 5 + (h - coin_h * 2) / 2 + 5 + coin_h + 6, 0);

		CommandList.draw(roleInfoPanelCommand);
		// salary
		if (Role.getCountryDutytype() < 4 && isAlredyGet == 2) {
			isCanGainSalay = true;
			if (saLaryCoin == 0 && !isReqSalay) {
				isReqSalay = true;
				reqCountryGetSubsidy(0);
			}
		} else {
			isCanGainSalay = false;
			// When salary is unavailable, the receive-salary button is dimmed by drawing a
			// translucent rectangle over it.
			BasePaint.fillAlphaRect(0, 35,
					CommandList.getGroupCmdPosX(roleInfoPanelCommand, cmdNm[3]),
					CommandList.getGroupCmdPosY(roleInfoPanelCommand, cmdNm[3]),
					UtilAPI.getButtonWidth(22), UtilAPI.getButtonHeight(22));
		}
		// bottom part - roleinfo
		drawLeftBox(RoleMainTab[0] + 5 + 10, RoleMainTab[1] + LableTab_H + RoleLineSpace + 5, RoleMainTab[2] - 10 - 10,
				RoleMainTab[3] - LableTab_H - RoleLineSpace * 7 - PanelBox_H - RoleInfoBox[3] * 2 - 20,
				(short) 8131, (short) 8132);

		int start_x = RoleInfoBox[0], start_y = RoleInfoBox[1] + RoleLineSpace;
		// On screens under 400 high the rows move up 5 to fit.
		if (UIHandler.SCREEN_H < 400) {
			start_y -= 5;
		}
		short[] fideRes = { 8183, 8186, 8184, 8182, 8185, 8187 };
		String[] roleMainInfo = {
				"" + Role.getCoinAdd() + "/1"
						+ SentenceExtraction.getSentenceByTitle(614, "di_小时", (String[][]) null) + "",
				"" + General.getGenerals(0).length + "/" + Role.getRoleNumMax() + "",
				"" + City.getCurOwnerIds().length + "",
				"" + Role.getFoodAdd() + "/1"
						+ SentenceExtraction.getSentenceByTitle(614, "di_小时", (String[][]) null) + "",
				"" + Fief.getCurFiefs().length + "/" + Role.getFiefNumMax() + "", Role.getMineNum() + "/" + Role.getMineMax() + "" };
		String tip[] = { "产钱", "将领", "城池", "产粮", "封地", "资源点" };
		int w_gap, w_top = 15;
		// height of the coin and food tips, lowered once a resource tip is shown
		int tip_h = 25;
		w = 20;
		start_y -= w_top;
		start_x += w;

		for (int s = 0; s < 6; s++) {
			// Entries 0 and 3 (coin and food per hour) get 32 extra width, and the others lose 36,
			// so three entries fit per row.
			w_gap = s == 0 || s == 3 ? 32 : -36;
			UtilAPI.drawBox(2, start_x + BaseRes.getResWidth(fideRes[s], 0) + w + 5, start_y, RoleInfoBox[2] + w_gap
					- (BaseRes.getResWidth(fideRes[s], 0) + w) - 5, RoleInfoBox[3]);
			BasePaint.setColor(0xb5b5b5);
			BaseRes.drawPng(fideRes[s], start_x + 5, start_y + (RoleInfoBox[3] - BaseRes.getResHeight(fideRes[s], 0)) / 2, 0);
			BasePaint.drawString(roleMainInfo[s], start_x + 5 + BaseRes.getResWidth(fideRes[s], 0)
					+ (RoleInfoBox[2] + w_gap - BaseRes.getResWidth(fideRes[s], 0) + w - BasePaint.getStringWidth(roleMainInfo[s])) / 2,
					start_y + (RoleInfoBox[3] - UIHandler.FontH) / 2, 0);

			int tip_w = s == 5 ? 40 : (s == 2 ? 40 : 30);
			if (UtilAPI.isMouseInfield(start_x + 5, start_y, RoleInfoBox[2] + 5 + BaseRes.getResWidth(fideRes[s], 0) - w - 20, RoleInfoBox[3])) {
				String str = tip[s];
				tip_h = 20;
				// The rectangle after the tip size is the centred main panel with 8 trimmed from
				// the top.
				UtilAPI.paintTipStr(str, 0, start_x - tip_w, start_y - w_top, tip_w, 20,
						(UIHandler.SCREEN_W - MainPanel_W) / 2, (UIHandler.SCREEN_H - MainPanel_H) / 2 + 8, MainPanel_W,
						MainPanel_H - 8, 3, 0xb5b5b5);
				BasePaint.setFont(0, UIHandler.comFontSize);
				BasePaint.setColor(0xb5b5b5);
			}
			start_x = RoleInfoBox[2] + w_gap + RoleLineSpace_X + start_x;
			// After the third entry, drawing wraps to the second row at the left edge.
			if (s == 2) {
				start_x = RoleInfoBox[0] + w;
				start_y = RoleInfoBox[3] + RoleLineSpace + 3 + start_y;
			}
		}

		y = RoleMainTab[1] + RoleMainTab[3] - RoleLineSpace - PanelBox_H;
		w = 30;
		if (UtilAPI.isMouseInfield(RoleMainTab[0] + w + BaseRes.getResWidth(9217, 0) + 10,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6)) {
			UtilAPI.paintTipStr(SentenceExtraction.getSentenceByTitle(2347, "di_铜钱", (String[][]) null), 0,
					RoleMainTab[0] + w, y + (h - coin_h * 2) / 2 - 25, w,
					tip_h, (UIHandler.SCREEN_W - MainPanel_W) / 2, (UIHandler.SCREEN_H - MainPanel_H) / 2 + 8,
					MainPanel_W, MainPanel_H - 8, 3, 0xb5b5b5);
			BasePaint.setFont(0, UIHandler.comFontSize);
		}
		if (UtilAPI.isMouseInfield(
				RoleMainTab[0] + w + BaseRes.getResWidth(9217, 0) + 10 + 20 + box_w,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6)) {
			UtilAPI.paintTipStr(SentenceExtraction.getSentenceByTitle(2434, "di_粮食", (String[][]) null), 0, RoleMainTab[0]
					+ w + 20 + box_w,
					y + (h - coin_h * 2) / 2 - 25, w, tip_h, (UIHandler.SCREEN_W - MainPanel_W) / 2,
					(UIHandler.SCREEN_H - MainPanel_H) / 2 + 8, MainPanel_W, MainPanel_H - 8, 3, 0xb5b5b5);
			BasePaint.setFont(0, UIHandler.comFontSize);
		}
		// role head and details
		start_x = RoleMainTab[0] + 5;
		start_y = RoleMainTab[1] + LableTab_H + RoleLineSpace;
		w = RoleMainTab[2] - 10;
		h = RoleMainTab[3] - LableTab_H - RoleLineSpace * 7 - PanelBox_H - RoleInfoBox[3] * 2;
		short headRoleIdx = ResIdMapping.getMappingId(Role.getHeadIdx());
		short[] headRole = { 7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847 };
		short[] headIdxRemoulds = { 128, 129, 130, 131, 132, 717, 718, 719 };
		// Listed head ids override the ResIdMapping result. The first match wins.
		for (int i = 0; i < headIdxRemoulds.length; i++) {
			if (Role.getHeadIdx() == headIdxRemoulds[i]) {
				headRoleIdx = headRole[i];
				break;
			}
		}

		// coin_h and coin_w are reused here for the head image size. After this point they no
		// longer describe the coin icon.
		coin_h = BaseRes.getResHeight(headRoleIdx, 0);
		coin_w = BaseRes.getResWidth(headRoleIdx, 0);
		int menu_h = BaseRes.getResHeight(8094, 0), lineSpace = 8;
		// The spare height is spread over 6 gaps, with lineSpace as the minimum. For example,
		// h=200, menu_h=30, FontH=16 gives (200-30-96)/6 = 12. On screens under 400 high the gap
		// is forced to 1, overriding that minimum.
		w_gap = (h - menu_h - (UIHandler.FontH + lineSpace) * 4) / 6;
		if (w_gap < lineSpace) {
			w_gap = lineSpace;
		}
		if (UIHandler.SCREEN_H < 400) {
			w_gap = 1;
		}
		x = start_x + 20;

		BaseRes.drawPng(8228, x + 5 + 5, start_y + (h - (coin_h + 4)) / 2 - 10, 0);
		coin_h = coin_h + 4;
		BaseRes.drawPng(headRoleIdx, x + 5 + 8 + 5, start_y + (h - coin_h) / 2 - 5 - 10, 0);
		short infoIcon[] = { 9210, 9209, 9214, 9212, 9211, 9216, 9215 };
		String infoStr[] = {
				Role.getLevel() + " "
						+ SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null),
				Role.getCurDesignation().equals("")
						? "<"
								+ SentenceExtraction.getSentenceByTitle(2274, "di_无", (String[][]) null) + ">"
						: Role.getCurDesignation(),
				Role.getHonorRank() + " "
						+ SentenceExtraction.getSentenceByTitle(1584, "di_名", (String[][]) null),
				Role.getOffer() + "", Country.getDutyName(Role.getCountryDuty()), Role.getFigCredit() + "",
				Role.getHonorPoint() + "/"
		};

		start_x = x + 5 + 5 + coin_w + 10 + 10;
		// abs keeps the offset positive when the rows are taller than h, so the text never starts
		// above the area.
		start_y = BaseMath.abs((h - menu_h - (BaseRes.getResHeight(9213, 0) + 2 + w_gap) * 4) / 2) + start_y;
		if (UIHandler.SCREEN_H < 400) {
			start_y -= 5;
		}
		BaseRes.drawPng(8094, start_x + 10, start_y - 13, 0);
		BasePaint.setColor(0xfcc052);
		BasePaint.drawString(Role.getName(), start_x + 10 + 15,
				start_y - 13 + (BaseRes.getResHeight(8094, 0) - UIHandler.FontH) / 2, 0);
		int lineGap = 4;
		coin_h = start_y + BaseRes.getResHeight(8094, 0);
		x = start_x + 30;
		// menu_h is reused here as the width of an info icon.
		menu_h = BaseRes.getResWidth(infoIcon[0], 0);
		int icon_h = BaseRes.getResHeight(infoIcon[0], 0);
		int drawX = x;
		int drawY = coin_h;
		int barLeft, barTop;
		for (int i = 0; i < 7; i++) {
			if (i == 6) {
				// Progress counts from the current level's threshold and is clamped at 0. With
				// thresholds 1000 and 1500 and 1200 points, this gives 200*100/500 = 40%.
				long curLvHonorPoint = Role.getCurLvHonorPoint();
				long honor = Role.getHonorPoint() - curLvHonorPoint;
				if (honor < 0) {
					honor = 0;
				}
				long tmp = Role.getNextLvlHonorPoint() - curLvHonorPoint;
				// A zero span would divide by zero, so the full next-level value is used as the
				// divisor instead.
				if (tmp == 0) {
					tmp = Role.getNextLvlHonorPoint();
				}

				int his_precent = (int) (honor * 100 / tmp);
				// draw panel
				BaseRes.drawPng(infoIcon[i], drawX, drawY, 0);
				// barTop is the x of the left cap and barLeft the x of the right cap. Middle tiles
				// fill the gap between them.
				int bar_w = (w / 3) + menu_h * 3;
				start_x = x + menu_h + 20;
				int ui_info_w = BaseRes.getResWidth(10190, 0);
				int ui_info_w_mid = BaseRes.getResWidth(10191, 0);
				int ui_info_h = BaseRes.getResHeight(10190, 0);
				barTop = start_x - 1;
				barLeft = start_x + bar_w - ui_info_w + 1;
				BaseRes.drawPng(10190, barTop, drawY, 2);
				// mid
				for (int s = barTop + ui_info_w; s < barLeft; s += ui_info_w_mid) {
					BaseRes.drawPng(10191, s, drawY, 0);
				}
				BaseRes.drawPng(10190, barLeft, drawY, 0);
				// filled part of the bar
				int per_w = bar_w * his_precent / 100 + start_x - ui_info_w;
				if (per_w < start_x + ui_info_w) {
					if (per_w >= start_x) {
						BaseRes.drawPng(10192, start_x, drawY, 0, 0, per_w - start_x, ui_info_h, 0, true);
					}
				} else {
					BaseRes.drawPng(10192, start_x, drawY, 2);
					for (int s = start_x + ui_info_w; s < per_w; s += ui_info_w_mid) {
						BaseRes.drawPng(10192, s, drawY, 0);
					}
					BaseRes.drawPng(10192, per_w, drawY, 0);
				}

				drawY += (icon_h - UIHandler.FontH) / 2;
				// infoStr[6] already ends in "points/", so this appends the next-level total and
				// the percent.
				infoStr[i] = infoStr[i] + Role.getNextLvlHonorPoint() + "（" + his_precent + "%）";
				BasePaint.drawString(infoStr[i], start_x + (bar_w - BasePaint.getStringWidth(infoStr[i])) / 2,
						drawY, 0);
			} else {
				BasePaint.setColor(0xb5b5b5);
				BaseRes.drawPng(infoIcon[i], drawX, drawY, 0);
				start_x = drawX + 15;
				UtilAPI.drawBox(2, start_x + menu_h + 5, drawY - 2, menu_h * 3, icon_h + 4);
				if (infoStr[i].equals("<" + SentenceExtraction.getSentenceByTitle(2274, "di_无", (String[][]) null) + ">")
						|| i != 1) {
					if (Role.getCountryDutytype() < 4 && i == 4) {
						BasePaint.drawString(infoStr[i], start_x + menu_h + 20,
								drawY + (icon_h - UIHandler.FontH) / 2, 0);
					} else {
						BasePaint.drawString(infoStr[i], start_x + menu_h + 20,
								drawY + (icon_h - UIHandler.FontH) / 2, 0);
					}
				} else {
					BasePaint.drawString(infoStr[i], start_x + menu_h + 20,
							drawY + (icon_h - UIHandler.FontH) / 2, 0);
				}
			}
			// Entries are laid out two per row. An odd index ends a row, and an even index moves
			// right by w/3.
			if (i % 2 == 1) {
				drawY += icon_h + lineGap + w_gap;
				drawX = x;
			} else {
				drawX = drawX + w / 3;
			}
		}
		// The salary tip shows above the receive-salary button when the command list reports state
		// 1 on index 4.
		if (CommandList.getSelectState() == 1
				&& CommandList.getSelectIdx() == 4) {
			h = valneRen.game.UtilAPI.getStringInRectHeight(
						SentenceExtraction.getSentenceByTitle(2418, "di_官员俸禄", (String[][]) null),
						BaseRes.getResWidth(8087, 0)) + 15;

			UtilAPI.paintTipStr(
					SentenceExtraction.getSentenceByTitle(2418, "di_官员俸禄", (String[][]) null), 0,
					CommandList.getGroupCmdPosX(roleInfoPanelCommand, cmdNm[3])
							- BaseRes.getResWidth(8087, 0),
					CommandList.getGroupCmdPosY(roleInfoPanelCommand, cmdNm[3]) - 50,
					BaseRes.getResWidth(8087, 0) - 8, h,
					(UIHandler.SCREEN_W - MainPanel_W) / 2,
					(UIHandler.SCREEN_H - MainPanel_H) / 2 + 8, MainPanel_W, MainPanel_H - 8, 3,
					0xb5b5b5);
		}
		if (isCanGainSalay) {
			BaseRes.newSprite("lingqufenglu", 1152, 0, 0);
			// The sprite is centred on the receive-salary button every frame, so it follows the
			// button's current position.
			BaseRes.moveSprite("lingqufenglu", CommandList.getGroupCmdPosX(roleInfoPanelCommand, cmdNm[3])
					+ Command.getCmdWidth(cmdNm[3]) / 2 - 5, CommandList.getGroupCmdPosY(roleInfoPanelCommand, cmdNm[3])
							+ Command.getCmdHeight(cmdNm[3]) / 2 - 2);
			BaseRes.playSprite("lingqufenglu", 0, -1);
			BaseRes.runSprite("lingqufenglu");
			BaseRes.drawSprite("lingqufenglu", 0);
		}
		BasePaint.resetDefaultFont();

	}

	
	/**
	 * This draws a top cap, whole middle tiles, a clipped remainder slice and a bottom cap. For
	 * example, h=100, cap 10 and tile 15 gives 5 tiles plus a 5px slice. The middle tile's height
	 * is used as a divisor, so it must not be 0.
	 */
	static void drawLeftBox(int start_x, int start_y, int w, int h, short topIdx, short midIdx) {
		int mid_num = (h - 2 * BaseRes.getResHeight(topIdx, 0)) / BaseRes.getResHeight(midIdx, 0);
		int mid_num_last = (h - 2 * BaseRes.getResHeight(topIdx, 0)) % BaseRes.getResHeight(midIdx, 0);
		BaseRes.drawPng(topIdx, start_x, start_y, 0);
		start_y += BaseRes.getResHeight(topIdx, 0);
		for (int i = 0; i < mid_num; i++) {
			BaseRes.drawPng(midIdx, start_x, start_y, 0);
			start_y += BaseRes.getResHeight(midIdx, 0);
		}
		// The caller's clip is saved and restored so the remainder clip does not affect later
		// drawing.
		int[] oldClip = BasePaint.getClip();
		BasePaint.setClip(start_x, start_y, w, mid_num_last);
		BaseRes.drawPng(midIdx, start_x, start_y, 0);
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		BaseRes.drawPng(topIdx, start_x, start_y + mid_num_last, 1);
	}

	static void drawMainMenu() {
		int con_w = 0;
		UIHandler.drawBakBufImage();
		con_w = MainPanel_W;
		int con_h = MainPanel_H;
		int con_x = (UIHandler.SCREEN_W - con_w) / 2;
		int con_y = (UIHandler.SCREEN_H - con_h) / 2;

		UtilAPI.drawCommonBak(con_x, con_y, con_w, con_h, 8099);

		LablePanel.draw(roleLablePanel);

		// Each tab sprite is shown only while its GameManager flag, its TabSprite entry and
		// isMainMenu are all true.
		if (GameManager.getAchieveShow() && TabSprite[0] && isMainMenu) {
			BaseRes.newSprite("chengjiutab", 1151,
					(int) LablePanel.getSelTabPoss(roleLablePanel, 3)[0] + BaseRes.getResWidth(10254, 0) / 2,
					(int) LablePanel.getSelTabPoss(roleLablePanel, 3)[1] + BaseRes.getResHeight(10254, 0) / 2 - 5);
			BaseRes.playSprite("chengjiutab", 0, -1);
			BaseRes.runSprite("chengjiutab");
			BaseRes.drawSprite("chengjiutab", 0);
		}

		if (GameManager.getCallShow() && TabSprite[1] && isMainMenu) {
			BaseRes.newSprite("chenhaotab", 1151,
					(int) LablePanel.getSelTabPoss(roleLablePanel, 4)[0] + BaseRes.getResWidth(10254, 0) / 2,
					(int) LablePanel.getSelTabPoss(roleLablePanel, 4)[1] + BaseRes.getResHeight(10254, 0) / 2 - 5);
			BaseRes.playSprite("chenhaotab", 0, -1);
			BaseRes.runSprite("chenhaotab");
			BaseRes.drawSprite("chenhaotab", 0);
		}

		CommandList.draw("Role_Base_Cmd");

		// mainLableIdx selects the tab: 0 is info, 1 is trends, 2 is state, 3 is achievements and
		// 4 is titles. Any other value draws no tab content.
		if (mainLableIdx == 0) {
			drawRoleInfoMain();
		} else if (mainLableIdx == 3) {
			drawAchieveMain();
		} else if (mainLableIdx == 4) {
			drawCallMain();
		} else if (mainLableIdx == 2) {
			drawRoleState();
		} else if (mainLableIdx == 1) {
			drawTabTrends();
		}
	}

	static void drawPopMenu() {
		UtilAPI.painTipStrBackground(4, popMenu_x, popMenu_y, popMenu_w, popMenu_h);
		CommandList.draw(comlistPopMenu);
	}
}
