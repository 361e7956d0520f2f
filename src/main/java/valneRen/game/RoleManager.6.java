package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class RoleManager {
	static int BOX1_H;
	static int BOX_W;
	static int ExpelList_Idx;
	static int Expel_sel;
	static long[] Fief_IDs;
	static int GARRIList_Idx;
	static int Garri_sel;
	static int GenerToEqui_IDx;
	static int HomeDownList_Idx;
	static int Panel_height;
	static int[] button_GARRIlistChange;
	static int[] button_GARRIlistGarrison;
	static int[] button_GARRIlistReturn;
	static int[] button_GenerToEquiList;
	static int check_foodormoney;
	static long city_sel;
	static int comListPanel;
	static byte infostatus;
	static boolean isReq;
	static boolean proFlag;
	static byte prostatus;
	static int sel_pro;
	/**
	 * Computed once when the class loads, so later changes to SCREEN_W do not move it; a width of
	 * 240 gives 5 and 480 gives 10.
	 */
	static int GAP_X = RoleManager.SCREEN_W * 5 / 240;
	static int ItemListIDx = 0;
	static String HomeDownList = "homdownlist";
	static String[] CityInput = { "" };

	// 下级封臣[地主视图]
	public static void drawExpleContent(int i, int p1, int p2, int w, int h) {
		// A row is highlighted only while focus is on the list (ExpelList_Idx 0) and this row is
		// the selected one.
		boolean isfocus = (RoleManager.ExpelList_Idx == 0) && (RoleManager.Expel_sel == i);

		// With Expel_sel at -1 the row is left blank.
		if (RoleManager.Expel_sel != -1) {
			short bfIn = UtilAPI.getAsynchronousIcon(Fief
					.getBuildIcon(0, CityManager.CityFief_fieflevel[i]), 0);

			int icoH = BaseRes.getResHeight(bfIn, 0);
			int icoW = BaseRes.getResWidth(bfIn, 0);

			// 绘制图标
			BaseRes.drawPng(bfIn, p1, p2 + (h - icoH) / 2, 0);
			// Text starts 5 px right of the icon, then GAP_X further in.
			p1 += (5 + icoW);
			UtilAPI.drawString(CityManager.CityFief_fiefname[i] + "("
					+ (int) CityManager.CityFief_fieflevel[i]
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")",
					p1 + RoleManager.GAP_X, p2 + (h - icoH) / 2, 0, isfocus ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(SentenceExtraction
					.getSentenceByTitle(1969, "di_标题君主", null)
					+ "："
					+ CityManager.CityFief_king[i], p1 + RoleManager.GAP_X, p2
					+ (h - icoH) / 2 + BasePaint.getFontHeight(), 0,
					isfocus ? 0x339999 : UIHandler.SysFontColor[2]);
		}
	}

	public static void drawFiefState() {
		UIHandler.drawComSecondUI((short) 8286);

		int rStartX = UtilAPI.ComSecondUI_X + 10;
		int rStartY = UtilAPI.ComSecondUI_CONTENT_Y + 10;

		int fplN = 0;
		// Only 1 (coin) and 2 (food) fill the lists; any other value leaves both arrays empty.
		if (check_foodormoney == 1)
			fplN = Fief.getFiefStateCoinPlusNum();
		if (check_foodormoney == 2)
			fplN = Fief.getFiefStateFoodPlusNum();

		long[] tim = new long[fplN];
		String[] tex = new String[fplN];
		// sel_pro indexes Fief_IDs, and the id is then mapped to Fief's own index.
		int idx = Fief.getIdx(RoleManager.Fief_IDs[RoleManager.sel_pro]);

		if (check_foodormoney == 1) {
			for (int i = 0; i < Fief.getFiefStateCoinPlusNum(); i++) {
				tim[i] = Fief.getCoinPlusTime(idx, i);
				tex[i] = SentenceExtraction.getSentenceByTitle(723, "di_提示铜钱增产", null) + Fief.getCoinPlus(idx, i) + "%";
			}
		} else if (check_foodormoney == 2) {
			for (int i = 0; i < Fief.getFiefStateFoodPlusNum(); i++) {
				tim[i] = Fief.getFoodPlusTime(idx, i);
				tex[i] = SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null) + Fief.getFoodPlus(idx, i) + "%";
			}
		}
		UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
				RoleManager.BOX_W, RoleManager.BOX1_H);
		String s = SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地", null) + "：";
		UtilAPI.drawString(s, rStartX, rStartY, 0, 0x339999);
		UtilAPI.drawString(Fief.getName(idx), rStartX
				+ BasePaint.getStringWidth(s), rStartY, 0, 0x7ef8c3);

		int px = ItemList.getPosInfo("status")[1];
		short sh = ItemList.getPosInfo("status")[3];
		int scrlly = ItemList.getPosInfo("status")[4];

		int[] olor;
		// The clip is saved here and restored after the loop so that later drawing is not cut to
		// this box.
		olor = BasePaint.getClip();
		BasePaint.setClip(rStartX, px, RoleManager.BOX_W, sh + 50);

		// Rows drawn are the "status" item count minus one, and each indexes tex and tim, so that
		// count must not exceed fplN.
		for (int i = 0; i < ItemList.getItemNum("status") - 1; i++) {
			int yy = ItemList.getItemPos("status", i);

			UtilAPI.drawString(tex[i], rStartX, px + yy - scrlly, 0, 0x339999);

			CommandList.draw("status", true, false);
			// A row with time left gets a second line showing the remaining time as a clock.
			if (tim[i] > 0) {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(
						1805, "di_标题剩余时间", null)
						+ "："
						+ UtilAPI.secondToClockType(tim[i]), rStartX, yy + px
						- scrlly + BasePaint.getFontHeight(), 0, 0x7ef8c3);
				px += BasePaint.getFontHeight();
				scrlly += BasePaint.getFontHeight();
				// proFlag ends up reflecting only the last row drawn.
				RoleManager.proFlag = true;
			} else {
				RoleManager.proFlag = false;
			}
		}
		BasePaint.setClip(olor[0], olor[1], olor[2], olor[3]);
	}

	public static void drawGarriManage() {
		// A null garrisonGenerals means the data has not arrived, so the panel shows the
		// requesting text.
		if (FiefManager.garrisonGenerals == null)
			RoleManager.isReq = true;
		else
			RoleManager.isReq = false;
		long dukeid1 = RoleManager.city_sel;
		UIHandler.drawNewSecondUI((short) 226);

		int setW = BaseRes.getResHeight(2468, 0);
		int py = UIHandler.NewSUIMainBakPos[4] + 5;
		BaseRes.drawPng(3491, UIHandler.NewSUIMainBakPos[0] + 5, py, 0);

		// 绘制按钮
		UtilAPI.drawButton(RoleManager.button_GARRIlistReturn[0],
				RoleManager.button_GARRIlistReturn[1], 40,
				RoleManager.button_GARRIlistReturn[2], 2547,
				RoleManager.GARRIList_Idx == 3);
		UtilAPI.drawButton(RoleManager.button_GARRIlistGarrison[0],
				RoleManager.button_GARRIlistGarrison[1], 41,
				RoleManager.button_GARRIlistGarrison[2], 3279,
				RoleManager.GARRIList_Idx == 2);
		UtilAPI.drawButton(RoleManager.button_GARRIlistChange[0],
				RoleManager.button_GARRIlistChange[1], 8,
				RoleManager.button_GARRIlistChange[2], 3281,
				RoleManager.GARRIList_Idx == 0);

		int px = UIHandler.NewSUIMainBakPos[0] + 5;

		int setCD;
		int setD;
		// State 96 reads the permission of the current city, and any other state reads the one in
		// city_sel.
		if (CityManager.ManageStatus == 96) {
			setCD = valneRen.data.City
					.getShowResidePermission(CityManager.cityId);
		} else {
			setCD = valneRen.data.City.getShowResidePermission(dukeid1);
		}
		// Values of zero or below are clamped to 1 so that DUTYNAME[setD] stays in range.
		if (setCD <= 0) {
			setD = 1;
		} else {
			setD = setCD;
		}
		py += (setW + 5);

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
				UIHandler.NewSUIMainBakPos[2] - 10
						- UtilAPI.getButtonWidth(8) - 10, BasePaint
						.getFontHeight()
						+ 10);
		// -1 shows the fetching-permission text instead of a duty name.
		if (setCD == -1) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1853,
					"di_提示权限获取", null), px + 5, py + 5, 8321219, 0, 0);
		} else {
			UtilAPI.drawStokeText(DUTYNAME[setD], px + 5, py + 5, 8321219, 0,
					0);
		}
		py += (BasePaint.getFontHeight() + 10 + 5);

		BaseRes.drawPng(2482, px, py, 0);
		py += (setW + 5);

		// Duty type 5 shows the key 829 text in place of the garrison list.
		if (Role.getCountryDutytype() == 5) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[4]
							+ UIHandler.NewSUIMainBakPos[5] - 5 - py);
			String sex = (SentenceExtraction.getSentenceByTitle(829,
					"di_提示游民查看", null));
			UtilAPI.drawStokeText(sex, px + 5,
					py + 5, 0xCCCCCC, 0, 0);
		} else {
			// The requesting text takes priority over the empty-list text.
			if (ItemList.getItemNum("garrisonlist") == 0 || RoleManager.isReq) {
				UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
						UIHandler.NewSUIMainBakPos[2] - 10,
						UIHandler.NewSUIMainBakPos[4]
								+ UIHandler.NewSUIMainBakPos[5] - 5 - py);
				String s;
				if (RoleManager.isReq)
					s = SentenceExtraction.getSentenceByTitle(219, "di_请求中",
							(String[][]) null);
				else
					s = SentenceExtraction.getSentenceByTitle(5, "di_列表为空",
							(String[][]) null);
				UtilAPI.drawStokeText(s, px + 5,
						py + 5, 0xCCCCCC, 0, 0);
			} else {
				short[] turnTimePos = ItemList.getPosInfo("garrisonlist");
				short startx = turnTimePos[0];
				short starty = turnTimePos[1];
				short turnTimeW = turnTimePos[2];
				short turnTimeH = turnTimePos[3];

				int sX, sY, sW, sH;
				int tw = RoleManager.comListPanel;
				boolean isFill = ItemList.drawScroll("garrisonlist", startx
						+ turnTimeW, starty + 5, turnTimeH - 10);
				// When drawScroll returns false, rows widen by 20 px into the space the bar would
				// use.
				int w0 = turnTimeW + (isFill ? 0 : 20);
				int[] olor = BasePaint.getClip();
				BasePaint.setClip(startx, starty, w0, turnTimeH);

				int yy;
				for (int i = 0; i < ItemList.getItemNum("garrisonlist"); i++) {
					yy = ItemList.getItemPos("garrisonlist", i);
					// Rows starting at or below the bottom of the visible area are skipped. Rows
					// above it are still drawn and cut by the clip.
					if (yy - turnTimePos[4] >= ItemList.getPosInfo("garrisonlist")[3]
							|| yy - turnTimePos[4] > ItemList
									.getPosInfo("garrisonlist")[3]) {
						continue;
					}
					UtilAPI.drawBox(5, startx, starty + yy - turnTimePos[4],
							w0, tw);
					// The selection frame sits 3 px outside the row on every side.
					if (RoleManager.ItemListIDx == i
							&& RoleManager.GARRIList_Idx == 1)
						UtilAPI.drawBox(3, startx - 3, starty - 3 + yy
								- turnTimePos[4], w0 + 6, tw + 6);

					sX = startx + 5;
					sY = starty + yy - turnTimePos[4];
					sW = w0 - 10;
					sH = tw;
					// Every FiefManager.garrison* array must hold at least as many entries as
					// "garrisonlist" has items.
					drawGarrison(i, sX, sY, sW, sH);
				}
				BasePaint.setClip(olor[0], olor[1], olor[2], olor[3]);

			}
		}
	}

	public static void drawGarrison(int i, int p1, int p2, int w, int h) {
		// 头像
		boolean isfocus = (RoleManager.GARRIList_Idx == 1)
				&& (RoleManager.Garri_sel == i);
		short bfIn = UtilAPI.getAsynchronousIcon(FiefManager.garrisonHead[i], 0);

		int icoH = BaseRes.getResHeight(bfIn, 0);
		int icoW = BaseRes.getResWidth(bfIn, 0);

		// 绘制图标
		BaseRes.drawPng(bfIn, p1, p2 + (h - icoH) / 2, 0);
		p1 += (5 + icoW);

		UtilAPI.drawString(FiefManager.garrisonNames[i] + "("
				+ (int) FiefManager.garrisonLevels[i]
				+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
				+ SentenceExtraction.getSentenceByTitle(1820, "re_提示职业将",
						new String[][] { { "职业",
								General.getProf((int) FiefManager.garrisonGenerals[i]) } })
				+ ")", p1 + RoleManager.GAP_X, p2,
				0,
				isfocus ? 0x7ef8c3 : UIHandler.SysFontColor[2]);

		UtilAPI.drawString(Soldier.getName(FiefManager.garrisonSoldierTypes[i])
				+ ":" + FiefManager.garrisonAmounts[i], p1
				+ RoleManager.GAP_X, p2 + BasePaint.getFontHeight(), 0,
				isfocus ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);

		String s = SentenceExtraction.getSentenceByTitle(1969, "di_标题君主",
				null) + ":";
		UtilAPI.drawString(s, p1 + RoleManager.GAP_X, p2
				+ BasePaint.getFontHeight() * 2, 0,
				isfocus ? 0x339999 : UIHandler.SysFontColor[2]);

		UtilAPI.drawString(FiefManager.garrisonRoleNames[i], p1
				+ RoleManager.GAP_X + BasePaint.getStringWidth(s), p2
				+ BasePaint.getFontHeight() * 2, 0,
				isfocus ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);

	}

	public static void drawGarrisonUp() {
		UIHandler.drawComPop();
	}

	static void drawGenerToEqui() {
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1843,
				"di_提示选择装备将领", null));
		ItemList.drawScroll("genertoequilist", UtilAPI.ComSecondUI_X
				+ UtilAPI.ComSecondUI_W - 10,
				UtilAPI.ComSecondUI_CONTENT_Y + 5, ItemList
						.getPosInfo("genertoequilist")[3]);

		UtilAPI.drawButton(RoleManager.button_GenerToEquiList[0],
				RoleManager.button_GenerToEquiList[1], 8,
				RoleManager.button_GenerToEquiList[2], 2547,
				RoleManager.GenerToEqui_IDx == 1);

		int px = (int) UtilAPI.ComSecondUI_X + 10;
		// List rows start below Panel_height and move up by the scroll offset.
		int py = UtilAPI.ComSecondUI_CONTENT_Y + 10 + RoleManager.Panel_height
				- ItemList.getPosInfo("genertoequilist")[4];

		int lw = ItemList.getPosInfo("genertoequilist")[2] - 10;
		int lh = RoleManager.comListPanel;
		if (ItemList.getItemNum("genertoequilist") == 0) {
			int rX = px - 5;
			int rY = (int) UtilAPI.ComSecondUI_CONTENT_Y + 5;
			int rW = lw + 15;
			int rH = ItemList.getPosInfo("genertoequilist")[3];
			UtilAPI.drawBox(5, rX, rY, rW, rH);
			rX = (int) (px);
			rY = (int) UtilAPI.ComSecondUI_CONTENT_Y + 10;
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), rX, rY, 0xCCCCCC, 0, 0);
		} else {
			// item list
			int[] olor;
			olor = BasePaint.getClip();
			BasePaint.setClip(px - 5, UtilAPI.ComSecondUI_CONTENT_Y
					+ RoleManager.Panel_height + 5 - 3, lw,
					ItemList.getPosInfo("genertoequilist")[3]);
			for (int i = 0; i < ItemList.getItemNum("genertoequilist"); i++) {
				int yy = ItemList.getItemPos("genertoequilist", i);
				// A row is skipped if it starts past the visible height, or if its bottom,
				// estimated as the average row height (total height over item count, minus 3), is
				// above the top. For example, height 300 with 5 items gives 60, so a row at 0
				// scrolled by 58 gives -1 and is skipped. The item count is non-zero in this
				// branch.
				if (yy - ItemList.getPosInfo("genertoequilist")[4] >= ItemList
						.getPosInfo("genertoequilist")[3]
						|| yy
								- ItemList.getPosInfo("genertoequilist")[4]
								+ ItemList.getPosInfo("genertoequilist")[5]
								/ ItemList.getItemNum("genertoequilist") - 3 <= 0) {
					continue;
				}
				UtilAPI.drawBox(5, px - 5, py - 5 + yy, lw, lh);
				if (RoleManager.ItemListIDx == i
						&& RoleManager.GenerToEqui_IDx == 0)
					UtilAPI.drawBox(3, px - 7, py - 8 + yy, lw + 4, lh + 6);
			}
			BasePaint.setClip(olor[0], olor[1], olor[2], olor[3]);

		}
	}

	public static void drawHomeDown() {
		int py;
		UIHandler.drawNewSecondUI((short) 207);
		int px = UIHandler.NewSUIMainBakPos[0] + 5;
		py = (int) UIHandler.NewSUIMainBakPos[4] + 5;

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, py,
				UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);

		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1798,
				"di_标题请输入新城主名", null) + " ：", px + 5,
				py + BasePaint.getFontHeight(), 0x7ef8c3, 0, 0);

		// The field is drawn focused on touch form 3 or when HomeDownList_Idx is 0. Its width is
		// the panel width minus 30.
		UtilAPI.drawInput(px + 5, py + BasePaint.getFontHeight() * 3,
				UIHandler.NewSUIMainBakPos[2] - 5 - 5 - 5 - 5 - 5 - 5,
				BasePaint.getFontHeight() + 6, CityInput[0], BaseExt.getCurPatForm() == 3 || 0 == RoleManager.HomeDownList_Idx);
		CommandList.draw(RoleManager.HomeDownList, true, false);

	}

	static void drawIncrePop() {
		// The box extends 10 px beyond the command list on every side.
		UtilAPI.drawBox(4, CommandList.getPosInfo("EquiIncrePop")[0] - 10,
				CommandList.getPosInfo("EquiIncrePop")[1] - 10,
				CommandList.getPosInfo("EquiIncrePop")[2] + 20,
				CommandList.getPosInfo("EquiIncrePop")[3] + 20);
		CommandList.draw("EquiIncrePop", true, false);
	}

	public static void drawInfo() {
		if (RoleManager.infostatus == 0) {
			drawInfoPro();
		} else if (RoleManager.infostatus != 0) {
			if (RoleManager.infostatus == 4) {
				// With exactly one fief there is nothing to choose, so nothing is drawn.
				if (Fief.getCurFiefs().length == 1)
					return;
				FiefManager.drawComListChoose();
			} else if (RoleManager.infostatus == 2) {
				RoleManager.drawResource();
			} else if (RoleManager.infostatus == 6) {
				RoleManager.drawCityDetail();
			} else if (infostatus == 1) {
				TopListView.drawTopAll();
			}
		}
	}

	public static void drawInfoPro() {
		if (prostatus == 0) {
			RoleManager.drawInfoProFief();
		} else if (RoleManager.prostatus == 11) {
			FiefManager.drawProp();
		} else if (RoleManager.prostatus == 102) {
			RoleManager.drawFiefState();
		} else if (RoleManager.prostatus == 103) {
			FiefManager.drawProp();
		} else if (RoleManager.prostatus == 104) {
			UIHandler.drawIllu();
		}
	}

}
