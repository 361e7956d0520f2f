package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class Login {
	private static final int SW = BaseUtil.getScreenW();
	private static final int SH = BaseUtil.getScreenH();
	public static int boxX, boxY, boxW, boxH;

	static byte charators_mainidx;
	public static String[] preC_Name;
	public static byte[] preC_level;
	public static int[] preC_head;
	public static String[] preC_countryNm;
	public static String[] preC_flag;

	static final int FONT_H = BasePaint.getFontHeight();

	static byte[][] systemCountryLevels;
	static byte countryStatus;
	static int[][] systemCountryCityNum;
	static String[][] systemCountryFlag, systemCountryKings, systemCountryNames;
	static byte countrylist_mainidx, cotryDetail_mainidx;
	private static final int fontHeight = BasePaint.getFontHeight();
	static short COUNTRY_STATUS;
	static short[] RESID_SYSTEMCOUNTRYS;
	static short BOX1_H, BOX_W, countryInfoBarH;

	public static void drawCharators() {
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0))/2, (SH - BaseRes.getResHeight(1622, 0))/2, 0);
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y, 9,
				UtilAPI.ComSecondUI_W, 3299, false);

		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9));
		// 画底部命令
		CommandList.draw("charators", charators_mainidx == 1, true);

		// charators_mainidx =0 人物列表的动作有效
		short x, y, w, h;
		x = ItemList.getPosInfo("charators")[0];
		y = ItemList.getPosInfo("charators")[1];
		w = ItemList.getPosInfo("charators")[2];
		h = ItemList.getPosInfo("charators")[3];

		// The empty case must stay separate, because the item height below divides by the item
		// count.
		if (ItemList.getItemNum("charators") <= 0) {
			// 画带操作的列表
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);

		} else {
			ItemList.drawScroll("charators", x + w, y, h);
			// 每一项的高度
			int itemH = ItemList.getPosInfo("charators")[5]
					/ ItemList.getItemNum("charators") - 3;
			// 显示起始点
			short scrollPos = ItemList.getPosInfo("charators")[4];
			// The old clip is saved here and restored after the loop, so later drawing is not cut
			// to the list area.
			int[] tmpClip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);

			int img_width;
			for (int i = 0; i < ItemList.getItemNum("charators"); i++) {
				int itemY = ItemList.getItemPos("charators", i);
				// Skip rows entirely above or below the viewport. With itemY 0, itemH 40 and
				// scrollPos 50, the row ends at -10 and is skipped.
				if (itemY + itemH - scrollPos <= 0 || itemY - scrollPos > h)
					continue;

				// The highlight shows only while focus is on the list (mainidx 0). Mainidx 1 hands
				// focus to the bottom commands.
				boolean selected = (ItemList.getSelectIdx("charators") == i && charators_mainidx == 0);
				UtilAPI.drawBox(5, x, y + itemY - scrollPos, w, itemH);

				// 描名字等级已经
				int drawY = y - scrollPos + itemY;

				// 头像
				short tmpImgIdx = UtilAPI.getAsynchronousIcon(
						preC_head[i], 0);
				img_width = BaseRes.getResWidth(tmpImgIdx, 0);
				
				BaseRes.drawPng(tmpImgIdx, x + 5, drawY + (itemH - BaseRes.getResHeight(tmpImgIdx, 0)) / 2, 0);

				// With a country, the name sits at the top and the country at half height. Without
				// one, the single line is centred vertically.
				if (preC_countryNm[i] != null) {
					//名字、等级
					UtilAPI.drawStokeText(preC_Name[i]
							+ "("
							+ preC_level[i]
							+ SentenceExtraction.getSentenceByTitle(1586,
									"di_级", null) + ")", x + img_width + 15,
							drawY, 0x7EF8C3, 0, 0);
					//国家
					UtilAPI.drawStokeText(preC_countryNm[i]
							+ "(" + preC_flag[i] + ")", x + img_width + 15,
                       drawY + itemH / 2, 0x339999, 0, 0);
				} else {
					//名字、等级
					UtilAPI.drawStokeText(preC_Name[i]
							+ "("
							+ preC_level[i]
							+ SentenceExtraction.getSentenceByTitle(1586,
									"di_级", null) + ")", x + img_width + 15,
							drawY + (itemH - FONT_H) / 2, 0x7EF8C3, 0, 0);

				}

				// The frame is drawn after the row contents so it stays on top. It is 2-3 px
				// larger on each side.
				if (selected) {
					UtilAPI.drawBox(3, x - 2, y + itemY - 3 - scrollPos, w + 4,
							itemH + 6);
				}

			}

			// The clip must be restored before the border, which lies at y + h, outside the list
			// clip.
			BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

			// 画列表边框
			UtilAPI.drawButton(x, y + h, 10, w, "", false);
		}

	}

	static void drawChooseCountry() {
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0))/2, (SH - BaseRes.getResHeight(1622, 0))/2, 0);
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y, 9,
				UtilAPI.ComSecondUI_W, 8293, false);

		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9));
		// 画底部命令
		CommandList.draw("chooseCountry", countrylist_mainidx == 1, true);

		short x, y, w, h;
		x = ItemList.getPosInfo("chooseCountry")[0];
		y = ItemList.getPosInfo("chooseCountry")[1];
		w = ItemList.getPosInfo("chooseCountry")[2];
		h = ItemList.getPosInfo("chooseCountry")[3];

		if (ItemList.getItemNum("chooseCountry") <= 0) {
			// 画带操作的列表
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);

		} else {
			ItemList.drawScroll("chooseCountry", x + w, y, h);

			// 每一项的高度
			int itemH = ItemList.getPosInfo("chooseCountry")[5]
					/ ItemList.getItemNum("chooseCountry") - 3;
			// 显示起始点
			short scrollPos = ItemList.getPosInfo("chooseCountry")[4];
			int[] tmpClip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);

			int img_width, img_height;
			for (int i = 0; i < ItemList.getItemNum("chooseCountry"); i++) {
				int itemY = ItemList.getItemPos("chooseCountry", i);
				if (itemY + itemH - scrollPos <= 0 || itemY - scrollPos > h)
					continue;

				boolean selected = (ItemList.getSelectIdx("chooseCountry") == i && countrylist_mainidx == 0);
				UtilAPI.drawBox(5, x, y + itemY - scrollPos, w, itemH);

				// 描名字等级已经
				int drawY = y - scrollPos + itemY;

				// 国旗
				short tmpImgIdx;
				// Icons are indexed by row alone, while the text arrays use [COUNTRY_STATUS][row].
				// Every array needs at least as many entries as the list has items.
				tmpImgIdx = RESID_SYSTEMCOUNTRYS[i];
				tmpImgIdx = UtilAPI.getAsynchronousIcon(
						tmpImgIdx, 0);
				img_width = BaseRes.getResWidth(tmpImgIdx, 0);
				img_height = BaseRes.getResHeight(tmpImgIdx, 0);
				// The flag is centred on countryInfoBarH, not on itemH.
				BaseRes.drawPng(tmpImgIdx, x + 5, drawY + (countryInfoBarH - img_height) / 2, 0);

				//名字
				UtilAPI.drawStokeText(systemCountryNames[COUNTRY_STATUS][i]
						+ "("
						+ systemCountryFlag[COUNTRY_STATUS][i] + ")",
						x + img_width + 15, drawY, 0x7EF8C3, 0, 0);
				//国王
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(330, "di_国王", null)
								+ ":" + systemCountryKings[COUNTRY_STATUS][i]
								+ "("+systemCountryLevels[COUNTRY_STATUS][i]+SentenceExtraction.getSentenceByTitle(1586,
								"di_级", null)+")",
						x + img_width + 15, drawY + countryInfoBarH / 3, 0x339999, 0, 0);
				// The city count is drawn 16 px below the king line.
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(148, "di_城池", null)
								+ ":" + systemCountryCityNum[COUNTRY_STATUS][i],
						x + img_width + 15, drawY + countryInfoBarH / 3 + 16, 0x339999,
						0, 0);

				if (selected) {
					UtilAPI.drawBox(3, x - 2, y + itemY - 3 - scrollPos, w + 4,
							itemH + 6);
				}

			}

			BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

			// 画列表边框
			UtilAPI.drawButton(x, y + h, 10, w, "", false);
		}

	}

	/**
	 * Only states 0, 2 and 4 draw anything. Any other value leaves the screen untouched.
	 */
	public static void drawCountry() {
		if (countryStatus == 0)
			drawChooseCountry();
		else if (countryStatus == 2) {
			drawCountryDetail();
		} else if (countryStatus == 4) {
			CountryManager.drawIllu(null, (short) 3139);
		}

	}

	static void drawCountryDetail() {
		UIHandler.drawNewSecondUI((short) 8894);
		CommandList.draw("countrydetail", cotryDetail_mainidx == 1, false);
		int img_w, img_h;
		int img_x = UIHandler.NewSUIMainBakPos[0] + 5;
		int img_y = UIHandler.NewSUIMainBakPos[4] + 5;
		short tmp_img;
		UtilAPI.drawBox(5, img_x, img_y, BOX_W, BOX1_H);
		img_x += 5;

		tmp_img = World.getSystemCountryIcon(CountryManager.country_flag);
		tmp_img = UtilAPI.getAsynchronousIcon(
				tmp_img, 0);
		img_h = BaseRes.getResHeight(tmp_img, 0);
		img_w = BaseRes.getResWidth(tmp_img, 0);
		BaseRes.drawPng(tmp_img, img_x, img_y, 0);

		UtilAPI.drawString(CountryManager.country_name + "("
				+ CountryManager.country_flag + ")", img_x + img_w + 5, img_y + 3,
				0, 0xF9FF37);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(330, "di_国王",
				null)
				+ ":" + CountryManager.country_king, img_x + img_w + 5, img_y
				+ img_h / 2, 0, 0xCCCCCC);

		UtilAPI.drawButton(img_x, img_y + img_h + 5 - 2, 10, BOX_W - 10, "",
				false);

		short[] infoPos = InfoPanel.getPosInfo("countrydetail");
		short x, y, w, h;
		x = infoPos[0];
		y = infoPos[1];
		w = infoPos[2];
		int cR_w = w;

		// 没有滚动条时内容区加宽
		if (InfoPanel.drawScroll("countrydetail", infoPos[0] + w,
				infoPos[1] + 5, infoPos[3] - 10) == false)
			cR_w += 20;
		int[] tmpClip = BasePaint.getClip();
		BasePaint.setClip(x, y, cR_w, infoPos[3]);

		String[] strs = {
				SentenceExtraction.getSentenceByTitle(190, "di_规模", null),
				SentenceExtraction.getSentenceByTitle(331, "di_效率", null),
                SentenceExtraction.getSentenceByTitle(332, "di_排名", null),
                SentenceExtraction.getSentenceByTitle(1892, "di_标题科技", null) + ":",
                SentenceExtraction.getSentenceByTitle(1891, "di_标题城池数", null) + ":",
                SentenceExtraction.getSentenceByTitle(1895, "di_标题成员", null) + ":",
                SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + ":"};
		String[] strs1 = {
				CountryManager.country_scale,
				CountryManager.country_rate + "%",
				"" + CountryManager.country_rank,
				CountryManager.country_tech+SentenceExtraction.getSentenceByTitle(1586, "di_级", null),
				"" + CountryManager.country_cityNum, "" + CountryManager.country_memNum,
				"" + CountryManager.country_battle};
		
		// Labels and values are paired by index, so strs and strs1 must keep the same length and
		// order.
		for (int i = 0; i < strs.length; i++) {
			// infoPos[5] is the scroll offset, subtracted from every row.
			UtilAPI.drawString(strs[i], x + 5, y - infoPos[5] + fontHeight * i, 0, 0x339999);
			UtilAPI.drawString(strs1[i], BasePaint.getStringWidth(strs[i]) + x + 5, y
					- infoPos[5] + fontHeight * i, 0, 0x7EF8C3);
		}
		// The declaration starts below the seven stat rows.
		y += strs1.length * fontHeight;
		// 国家宣言
		BasePaint.setColor(0x32C859);
		// The first y is shifted by the scroll offset and the second is not.
		BasePaint.drawStringRect(CountryManager.country_declaration, x + 5, y + 5 - infoPos[5], x + 5, y + 5, cR_w - 10,
				infoPos[3] - 10);
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

	}

	static void drawCreatePlayer() {
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0))/2, (SH - BaseRes.getResHeight(1622, 0))/2, 0);
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		// 画箭头
		BaseRes.drawPng(1644, arrowX, arrowY, 2);
		BaseRes.drawPng(1644, arrowX2, arrowY, 0);

		int menuIdx = 0;
		// 1标准头像 2名字输入 3 ok取消
		// 头像1
		for (int i = 0; i < ShiftMenuShowLength; i++) {
			// ShiftOffIdx + i must stay below the head-image array length (4), and
			// ShiftMenuShowLength must not exceed the slot count in CreatePlayerMenuPoss.
			BaseRes.drawPng(BOY_HEADIMAGES[ShiftOffIdx + i],
					CreatePlayerMenuPoss[0][i][0], CreatePlayerMenuPoss[0][i][1],
					2);
			if (menuIdx + i + ShiftOffIdx == ShiftMenuChoosedIdx)
				BaseRes.drawPng(RESID_SELECT,
						CreatePlayerMenuPoss[0][i][0],
						CreatePlayerMenuPoss[0][i][1], 0);
			if (ShiftOffIdx + i == createplayer_menuIdx)
				UtilAPI.drawBox(3, CreatePlayerMenuPoss[0][i][0] - 3,
						CreatePlayerMenuPoss[0][i][1] - 3, headW + 6, headH + 6);
		}
		// The focus index advances by the whole row length, not by ShiftMenuShowLength, so indices
		// stay fixed while the row scrolls. With 4 slots per row, the girl heads are 0-based
		// indices 4..7, the name input is 8, the first button is 9 and the second is 10.
		menuIdx += CreatePlayerMenuPoss[0].length;

		for (int i = 0; i < ShiftMenuShowLength; i++) {
			BaseRes.drawPng(GIRL_HEADIMAGES[ShiftOffIdx + i],
					CreatePlayerMenuPoss[1][i][0], CreatePlayerMenuPoss[1][i][1],
					2);
			if (menuIdx + i + ShiftOffIdx == ShiftMenuChoosedIdx)
				BaseRes.drawPng(RESID_SELECT,
						CreatePlayerMenuPoss[1][i][0],
						CreatePlayerMenuPoss[1][i][1], 0);
			// The girl-head focus test adds the boy-row length so it uses the same flat index as
			// createplayer_menuIdx.
			if (ShiftOffIdx + i + CreatePlayerMenuPoss[0].length == createplayer_menuIdx)
				UtilAPI.drawBox(3, CreatePlayerMenuPoss[1][i][0] - 3,
						CreatePlayerMenuPoss[1][i][1] - 3, headW + 6, headH + 6);
		}
		menuIdx += CreatePlayerMenuPoss[1].length;

		BaseRes.drawPng(1636, CreatePlayerMenuPoss[2][0][0], CreatePlayerMenuPoss[2][0][1], 0);
		UtilAPI.drawInput(CreatePlayerMenuPoss[2][0][0] + BaseRes.getResWidth(1636, 0),
				CreatePlayerMenuPoss[2][0][1], nameInputW, nameInputH,
				ROLE_NAME, menuIdx == createplayer_menuIdx);
		menuIdx++;

		// 二个按钮
		UtilAPI.drawButton(CreatePlayerMenuPoss[3][0][0],
				CreatePlayerMenuPoss[3][0][1], 1, buttonW1, 1753, menuIdx == createplayer_menuIdx);
		
		// After this step menuIdx is the second button's index, so menuIdx - 1 below refers to the
		// first button.
		menuIdx++;
		UtilAPI.drawButton(CreatePlayerMenuPoss[4][0][0],
				CreatePlayerMenuPoss[4][0][1], 1, buttonW1, 1762, menuIdx == createplayer_menuIdx);
		
		int x = CreatePlayerMenuPoss[3][0][0];
		int y = CreatePlayerMenuPoss[3][0][1];
		// Both focus frames take their size from CreatePlayerMenuSize[3], so the two buttons are
		// assumed to share one size.
		if(menuIdx == createplayer_menuIdx){
			UtilAPI.drawBox(3, CreatePlayerMenuPoss[4][0][0] - 3,
					CreatePlayerMenuPoss[4][0][1] - 3, CreatePlayerMenuSize[3][0][0] + 6, CreatePlayerMenuSize[3][0][1] + 6);
			
		}else if(menuIdx-1 == createplayer_menuIdx){
			x-=3;y-=3;
			UtilAPI.drawBox(3, x,
					y, CreatePlayerMenuSize[3][0][0] + 6, CreatePlayerMenuSize[3][0][1] + 6);
		}

	}

	static void drawForgetPassword() {

	}

	static void drawGameCommunity() {

	}

	public static byte gameset_status = 0;

	public static void drawGameSet() {
		if (gameset_status == 0)
			drawSet();
		else if (gameset_status == 1) {
			UIHandler.drawIllu();
		}
	}

	static short[] resIds_helpButtons = {
			1665,
			1666,
			1667, 1668, 1669, 1762};
	static String helpListName = "helpList";
	/**
	 * -1 is not a valid index, so helpTip must be set to 0..4 before drawHelpOption runs.
	 */
	static short helpTip = -1;

	static void drawHelp() {
		drawLoginGeneralBak(1628);
		
		CommandList.draw(helpListName, true, false);
	}

	static final String[] HELP_STRINGS = {
			"1",
			"2",
			"3", "4", "5"};

	static String helpOpListName = "helpOpList";

	static void drawHelpOption() {
		drawLoginGeneralBak(1628);

		// 画按钮
		int img_y = boxY + 10;
		// helpTip also indexes HELP_STRINGS below, which has only 5 entries, against 6 here.
		UtilAPI.drawButton((SW - helpButtonW) / 2, img_y, 0, helpButtonW, resIds_helpButtons[helpTip], false);

		// 画底部命令
		CommandList.draw(helpOpListName, true, false);

		// 帮助内容
		img_y += UtilAPI.getButtonHeight(0) + 5;
		// The text height stops 20 px above the first help command.
		UtilAPI.drawStokeTextRect(HELP_STRINGS[helpTip], boxX + 10, img_y,
				boxX + 10, img_y, boxW - 20,
				CommandList.getGroupCmdPosY(helpOpListName, "helpOpCmd0") - img_y - 20,
				UIHandler.SysFontColor[0], 0);
	}

	public static void drawLoginGeneralBak(int resId) {
		// The background and box are drawn between the capture and end calls.
		UIHandler.captureBakBufImage();
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0)) / 2, (SH - BaseRes.getResHeight(1622, 0)) / 2, 0);
		
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		UIHandler.endBakBufImage();
	}

	static int ShiftMenuShowLength;
	static int arrowX, arrowX2, arrowY;
	static int buttonW1;
	static int createplayer_menuIdx = 0;
	// 男、女头像资源
	static short[] BOY_HEADIMAGES = {128, 129, 130, 131};
	static short[] GIRL_HEADIMAGES = {132, 717, 718, 719};
	static String ROLE_NAME = "";
	static int headW, headH;
	static int nameInputW, nameInputH;
	/**
	 * Groups by index: 0 boy heads, 1 girl heads, 2 name input, 3 first button, 4 second button.
	 * Each entry is an {x, y} pair.
	 */
	static short[][][] CreatePlayerMenuPoss = new short[5][][];
	static short[][][] CreatePlayerMenuSize = new short[5][][];
	static int ShiftOffIdx = 0;
	private static short RESID_SELECT = 1657;
	static short helpButtonW;

	/**
	 * -1 matches no head slot, so no select marker shows until a head is chosen.
	 */
	private static int ShiftMenuChoosedIdx = -1;

}
