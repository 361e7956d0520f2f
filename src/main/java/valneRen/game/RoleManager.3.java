package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;

public class RoleManager {

	static int selList;
	static int sel;
	static int CityList_Idx;
	static int TrendsList_Idx;
	static int comListPanel;
	static byte prostatus;
	static int[] button_CitylistReturn;
	/**
	 * This scales a 5-pixel gap from a 240-wide screen. For example, 480 gives 10, and 320 gives 6
	 * after integer division.
	 */
	static int GAP_X = (RoleManager.SCREEN_W * 5) / 240;
	static int FontH = BasePaint.getFontHeight();
	
	static short[] but_CityPageIdx, but_CityUpPage, but_CityDownPage;

	static int ItemListIDx = 0;
	static int studyQ = 0;
	static int totalUseLength, everyLength, curPage, maxPage;
	
	static long[] Fief_IDs, OWERCITY_IDS;	
	
	public static void drawBuilding(int i, int x, int y, int width, int height,
			int type) {
		boolean select;
		// The row is highlighted only while focus is on the list, which is index 0.
		if( TrendsList_Idx == 0 && selList == i)
			select = true;
		else
			select = false;
		
		// fief_idx indexes the per-fief arrays below, while the queue getters for types 0, 2 and 4
		// take the row index i.
		int fief_idx = Fief.getIdx(Fief_IDs[i]);
		short icon = UtilAPI.getAsynchronousIcon(Fief
				.getBuildIcon(0, Fief.getLevel(fief_idx)), 0);
		int icon_height = BaseRes.getResHeight(icon, 0);
		int icon_width = BaseRes.getResWidth(icon, 0);
		BaseRes.drawPng(icon, x, (height - icon_height) / 2 + y, 0);
		
		int[] Wounded_Num = Fief.getHurtSoldierNums()[fief_idx];
		int[] Soldier_Num = Fief.getSoldierNums()[fief_idx];
		int Wound_soldier = 0;
		int temp = 0;
		// The array is sized by studyQ, so studyQ must be at least the number of technologies
		// whose status is 0.
		int[] studyQidx = new int[studyQ];
		int trainIdx = 0;
		int isStudy = 0;
		for (int k = 0; k < Fief.getTechs().length; k++) {
			if (Fief.getTechStatus(Fief.getTechs()[k]) == 0) {
				studyQidx[trainIdx] = k;
				trainIdx++;
			}
		}
		byte techIndex = 0;
		for (int m = 0; m < studyQidx.length; m++) {
			techIndex = Fief.getTechs()[studyQidx[m]];
			if (Fief.getTechTrainFiefID(techIndex) == Fief_IDs[i]) {
				isStudy = 1;
				// Stopping here leaves techIndex on the matching technology, which the type 4
				// branch reads for its name and remaining time.
				break;
			}
		}
		int odering = 0;
		int total = 0;
		// Only types 0, 2 and 4 set odering and total. Types 10 and 12 sum soldier arrays instead.
		// Any type outside the listed branches falls to the final else and shows odering/total.
		if (type == 0) {
			odering = Fief.getBuildingQueueAmount(i);
			total = Fief.getBuildQueueMax(i);
		} else if (type == 2) {
			odering = Fief.getTrainNum(i);
			total = Fief.getTrainMax(i);
		} else if (type == 4) {
			odering = Fief.getTechResearchingNum();
			total = Fief.getTechResearchingMax();
		} else if (type == 10) {
			for (int n = 0; n < Soldier_Num.length; n++) {
				temp += Soldier_Num[n];
			}
		} else if (type == 12) {
			Wound_soldier = 0;
			for (int b = 0; b < Wounded_Num.length; b++) {
				Wound_soldier += Wounded_Num[b];
			}
		}
		int captain = 0;

		// This runs on every draw of the row, before the general lookups below.
		GeneralManage.initGeneralData((byte) 0);

		// This adds up the soldiers of the army of each general in this fief.
		for (int a = 0; a < General.getFiefGenerals(Fief_IDs[i], (byte) 0).length; a++) {
			captain = (int) (captain + Army.getSoldierNum(Army
					.getArmyId(General.getFiefGenerals(Fief_IDs[i], (byte) 0)[a])));
		}
		int xx = x + 5;
		int fontH = 0;
		// Since xx is x + 5, this reduces to width - 5 - icon_width - GAP_X. For example, width
		// 200, icon 40 and GAP_X 5 leave 150 pixels for text.
		int xForText = xx - 5 + width - xx - icon_width - GAP_X;
		String c = SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
		int twidth = BasePaint.getStringWidth(Fief.getName(fief_idx) + "("
				+ Fief.getLevel(fief_idx) + c + ")");
		int textY = 0;
		if (xForText >= twidth) {
			// Type 10 stacks three lines centred in the row. For example, height 60 and font
			// height 16 put the top line at y + 6.
			if (type == 10) {
			UtilAPI.drawString(Fief.getName(fief_idx), xx + icon_width, y
					+ (height - BasePaint.getFontHeight() * 3) / 2, 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					"(" + Fief.getLevel(fief_idx) + c + ")", xx + icon_width
							+ BasePaint.getStringWidth(Fief.getName(fief_idx)),
					y + (height - BasePaint.getFontHeight() * 3) / 2, 0,
					select ? 0xf9ff37 : UIHandler.SysFontColor[2]);
			}
			else {

			UtilAPI.drawString(Fief.getName(fief_idx), xx + icon_width, y
					+ (height - icon_height) / 2, 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					"(" + Fief.getLevel(fief_idx) + c + ")", xx + icon_width
							+ BasePaint.getStringWidth(Fief.getName(fief_idx)),
					y + (height - icon_height) / 2, 0,
					select ? 0xf9ff37 : UIHandler.SysFontColor[2]);

			}
			// textY and fontH place the second line directly under the name line.
			fontH = BasePaint.getFontHeight();
			textY = (height - icon_height) / 2 + y;
		} else if (xForText < twidth) {
			UtilAPI.drawString(Fief.getName(fief_idx), xx + icon_width, y
					+ (height - icon_height) / 2, 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);

			UtilAPI.drawString(
					"(" + Fief.getLevel(fief_idx) + c + ")",
					xx
							+ icon_width
							+ BasePaint.getStringWidth(Fief.getName(fief_idx)),
					y + (height - icon_height) / 2, 0,
					select ? 0xf9ff37 : UIHandler.SysFontColor[2]);

			fontH = BasePaint.getFontHeight();

			textY = (height - icon_height) / 2 + y;
		}
		if (type == 10) {

			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(1300,
							"di_\u5c06\u9886\u5e26\u5175", null)
							+ ":", xx + icon_width,
					y + (height - BasePaint.getFontHeight() * 3) / 2 + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);

			UtilAPI
					.drawString(
							captain
									+ "",
							xx
									+ icon_width
									+ BasePaint
											.getStringWidth(SentenceExtraction
													.getSentenceByTitle(1300,
															"di_\u5c06\u9886\u5e26\u5175",
															null) + ":"),
							y
									+ (height - BasePaint.getFontHeight() * 3)
									/ 2 + fontH, 0,
							select ? UIHandler.SysFontColor[0]
									: UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(1800,
							"di_\u6807\u9898\u9884\u5907\u5175", null)
							+ ": ", xx + icon_width,
							y + (height - BasePaint.getFontHeight() * 3) / 2 + fontH +
							BasePaint.getFontHeight(), 0, select ? 0x339999
							: UIHandler.SysFontColor[2]);

			UtilAPI
					.drawString(
							Fief.getSoldierAmount(fief_idx) + "",
							xx
									+ icon_width
									+ BasePaint
											.getStringWidth(SentenceExtraction
													.getSentenceByTitle(1800,
															"di_\u6807\u9898\u9884\u5907\u5175",
															null)
													+ ": "), y
									+ (height - BasePaint.getFontHeight() * 3)
									/ 2 + fontH + BasePaint.getFontHeight(), 0,
							select ? UIHandler.SysFontColor[0]
									: UIHandler.SysFontColor[2]);
		} else if (type == 12) {
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(945, "di_\u4f24\u5175",
							null)
							+ ":", xx + icon_width, textY + fontH, 0, select ? 0x339999
							: UIHandler.SysFontColor[2]);
			UtilAPI
					.drawString(
							Wound_soldier
									+ "",
							xx
									+ icon_width
									+ BasePaint
											.getStringWidth(SentenceExtraction
													.getSentenceByTitle(945,
															"di_\u4f24\u5175",
															null)
													+ ":"), textY + fontH, 0,
							select ? UIHandler.SysFontColor[0]
									: UIHandler.SysFontColor[2]);
		} else if (type == 4) {
			// A college value of -1 selects the sentence for a fief without one.
			if (Fief.getCollege(Fief.getIdx(Fief_IDs[i])) == -1)
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1801,
										"di_\u6807\u9898\u65e0\u4e66\u9662", null),
								xx + icon_width, textY + fontH, 0,
								select ? 0x339999 : UIHandler.SysFontColor[2]);
			else if (isStudy == 1)
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1827,"re_\u63d0\u793a\u7814\u7a76\u79d1\u6280",
										new String[][] {
												{ "科技", Fief.getTechName(techIndex) },
												{ "时间", UtilAPI.secondToClockType(Fief.getTechTrainRemainTime(techIndex))}
										 }),
								xx + icon_width, textY + fontH, 0,
								select ? UIHandler.SysFontColor[0]
										: UIHandler.SysFontColor[2]);
			else if (Fief.getBuildStatus(Fief.getIdx(Fief_IDs[i]), Fief
					.getBuildIdx(Fief.getCollege(Fief.getIdx(Fief_IDs[i])))) == 2)
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1802,
										"di_\u6807\u9898\u4e66\u9662\u6b63\u5728\u5347\u7ea7\u4e2d",
										null), xx + icon_width, textY + fontH, 0,
								select ? UIHandler.SysFontColor[0]
										: UIHandler.SysFontColor[2]);
			else
				UtilAPI
						.drawString(
								SentenceExtraction.getSentenceByTitle(1803,
										"di_\u6807\u9898\u65e0\u7814\u7a76\u961f\u5217",
										null), xx + icon_width, textY + fontH, 0,
								select ? UIHandler.SysFontColor[0]
										: UIHandler.SysFontColor[2]);
		} else if (type == 6) {
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(710,
							"di_\u5c06\u9886", null)
							+ ": ", xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			
			UtilAPI.drawString(
					General.getFiefGenerals(Fief_IDs[i], (byte) 0).length
							+ "",
					xx
							+ icon_width
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(710, "di_\u5c06\u9886",
											null)
									+ ": "), textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		} else if (type == 8) {
			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(1982,
							"di_\u6807\u9898\u4fd8\u864f", null)
							+ ":", xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					General.getFiefGenerals(Fief_IDs[i], (byte) 1).length
							+ "",
					xx
							+ icon_width
							+ BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(1982,
													"di_\u6807\u9898\u4fd8\u864f",
													null)
											+ ":"), textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		} else if (type == 0) {
			String sk = SentenceExtraction.getSentenceByTitle(712,
					"di_\u5efa\u7b51\u961f\u5217", null)
					+ ":";
			UtilAPI.drawString(sk, xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					odering + "/" + total,
					xx + icon_width + BasePaint.getStringWidth(sk),
					textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		} else {
			String s = SentenceExtraction.getSentenceByTitle(1804,"di_\u6807\u9898\u5f81\u5175\u961f\u5217", null)
					+ ":";
			UtilAPI.drawString(s, xx + icon_width,
					textY + fontH, 0,
					select ? 0x339999 : UIHandler.SysFontColor[2]);
			UtilAPI.drawString(
					odering + "/" + total,
					xx + icon_width + BasePaint.getStringWidth(s),
					textY + fontH, 0,
					select ? UIHandler.SysFontColor[0]
							: UIHandler.SysFontColor[2]);
		}
	}

	public static void drawCityContent(int i, int x, int y, int width, int height) {
		// The row index is curPage * everyLength + i. For example, page 2 with 5 rows per page and
		// row 3 gives 13. The ids are rebuilt first when that index is past the end of the array.
		if (OWERCITY_IDS.length <= curPage * everyLength + i) {
			initCityDetail();
		}
		long cityID = OWERCITY_IDS[curPage * everyLength + i];
		boolean select = CityList_Idx == 0 && sel == i;
		short icon = UtilAPI.getAsynchronousIcon(
				City.getTypeIcon(City.getType(cityID)), 0);
		int icon_height = BaseRes.getResHeight(icon, 0);
		int icon_width = BaseRes.getResWidth(icon, 0);
		BaseRes.drawPng(icon, x + 5, (height - icon_height) / 2 + y, 0);
		// This is the same text budget as in drawBuilding: width - 5 - icon_width - GAP_X.
		int tatolWidth = x - 5 + width - x - icon_width - GAP_X;
		String cityName = City.getNames(cityID)+ "(" + City.getTypeName(City.getType(cityID))+ "  " + City.getCoordinateXs(cityID)+ "," + City.getCoordinateYs(cityID) + ")";
		int stringWidth = BasePaint.getStringWidth(City.getNames(cityID)+ "(" + City.getTypeName(City.getType(cityID))+ "  " + City.getCoordinateXs(cityID)+ "," + City.getCoordinateYs(cityID) + ")");
		int fontHeight = BasePaint.getFontHeight();
		// h1 is used for the single-line layout and h2 centres two lines. For example, height 60
		// and font height 16 give h1 = 4 and h2 = 14.
		int h1=(height - BasePaint.getFontHeight() * 3) / 3;
		int h2=(height - FontH * 2) / 2;
		int x1=x + 5;
		if (tatolWidth >= stringWidth) {
			UtilAPI.drawString(
					City.getNames(cityID) + "(" 
					+ City.getTypeName(City.getType(cityID)) + "  "
					+ City.getCoordinateXs(cityID) + ", "
					+ City.getCoordinateYs(cityID) + ")", x1 + icon_width + GAP_X,
					y + h1
							+ BasePaint.getFontHeight(), 0,
					select ? 0x7ef8c3
							: UIHandler.SysFontColor[2]);
		} else if (tatolWidth < stringWidth) {
			// When the name does not fit, it wraps into two lines. The width is reduced by one "0"
			// as a margin.
			BasePaint.drawStringRect(cityName, x1 + icon_width + GAP_X,
					y + h2, x1 + icon_width + GAP_X, y + h2,
					tatolWidth - BasePaint.getStringWidth("0"), fontHeight * 2);
		}
	}

	/**
	 * Each prostatus value picks one screen. For 23 and 53, a base panel is drawn first and an
	 * overlay on top of it, so their order matters.
	 */
	public static void drawCityDetail() {
		if (prostatus == 6) {
			drawCityPanel();
		} else if (prostatus == 7) {
			drawCitySay();
		} else if (prostatus == 29) {
			drawExamCity();
		} else if (prostatus == 31) {
			CityManager.drawDretination();
		} else if (prostatus == 30) {
			drawExpelFiel();
		} else if (prostatus == 34) {
			UtilAPI.drawComTip();
		} else if (prostatus == 32 ) {
			FiefManager.drawProp();
		} else if (prostatus == 40) {
			drawTalent();
		} else if (prostatus == 50) {
			CountryManager.drawAdjust();
		} else if (prostatus == 60) {
			drawGarriManage();
		} else if (prostatus == 61) {
			CityManager.drawInfoAnnounce(8289, null);
		} else if (prostatus == 23) {
			drawGarriManage();
			drawGarrisonUp();
		} else if (prostatus == 70) {
			drawTaxChange();
		} else if (prostatus == 80){
			drawHomeDown();
		}else if (prostatus == 53) {
			drawExpelFiel();
			drawExpelUp();
		}else if(prostatus == 21){
			CityManager.drawMainMenu();
		}else if (prostatus == 24 ) {
			FiefManager.drawComListChoose();
		} else if (prostatus == 2) {
			Expedition.drawExped();
		} else if (prostatus == 63) {
			FiefManager.drawComListChoose();
		} else if (prostatus == 22 ) {
			CityManager.draw();
		} else if (prostatus == 64) {
			Expedition.drawExped();
		}
		
	}

	public static void drawCityPanel() {
		// The panel layout is rebuilt whenever the number of owned cities changes.
		if (totalUseLength != City.getCurOwnerIds().length) {
			initCityPanel();
		}
		UIHandler.drawNewSecondUI((short) 8279);

		UtilAPI
				.drawButton(
						button_CitylistReturn[0],
						button_CitylistReturn[1],
						40,
						button_CitylistReturn[2],
						2547,
						CityList_Idx == 4);

		UtilAPI
				.drawButton(
						but_CityUpPage[0],
						but_CityUpPage[1],
						40,
						but_CityUpPage[2],
						2612,
						CityList_Idx == 1);

		UtilAPI
				.drawButton(
						but_CityDownPage[0],
						but_CityDownPage[1],
						40,
						but_CityDownPage[2],
						2617,
						CityList_Idx == 3);

		// The page number is shown 1-based, as curPage + 1 of maxPage.
		UIHandler.drawPageDou(but_CityPageIdx[0] + but_CityPageIdx[2] / 2,
				but_CityPageIdx[1], curPage + 1, maxPage);

		// An empty list draws a box and sentence 5 in place of rows.
		if (ItemList.getItemNum("citylist") == 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_\u5217\u8868\u4e3a\u7a7a", null),
					UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10, 0xcccccc, 0, 0);
		}

		if (ItemList.getItemNum("citylist") != 0) {
			short[] comlstInfo = ItemList.getPosInfo("citylist");
			int x = comlstInfo[0];
			int y = comlstInfo[1];
			int w = comlstInfo[2];
			int h = comListPanel;
			// The rows are widened by 20 when drawScroll returns false.
			w = w
					+ (ItemList.drawScroll("citylist", x + w, y, comlstInfo[3]) ? 0
							: 20);
			// The previous clip is saved, so rows that are positioned outside the list area are
			// cut off. It is restored at the end so later drawing is not limited to the list.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, w, comlstInfo[3]);
			for (int k = 0; k < ItemList.getItemNum("citylist"); k++) {
				int cy = ItemList.getItemPos("citylist", k);
				// A row's y is its item position minus comlstInfo[4].
				UtilAPI.drawBox(5, x, y + cy - comlstInfo[4], w, h);
				// The highlight frame extends 2 pixels left and right and 3 pixels above, only
				// while list focus is index 0. Indexes 1, 3 and 4 belong to the buttons.
				if (ItemListIDx == k && CityList_Idx == 0) {
					UtilAPI.drawBox(3, x - 2, y - 3 + cy - comlstInfo[4],
							w + 4, h + 6);
				}
				drawCityContent(k, x + 5, cy + y - comlstInfo[4], w - 10, h);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
}
