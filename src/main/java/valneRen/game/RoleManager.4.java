package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * All state is static, so only one city-description panel, pop-up box and common list can be shown
 * at a time.
 */
public class RoleManager {
	static int ItemListIDx = 0;

	/**
	 * The description text is loaded once, when the class initialises.
	 */
	static String CitySaystr = SentenceExtraction.getSentenceByTitle(1828, "di_\u8bf4\u660e\u57ce\u6c60\u8bf4\u660e",
			(String[][]) null);
	static String Infopanel_CitySay = "Infopanel_CitySay";
	static boolean isFourfont;
	static int Look_MainIDx;
	static short TipName_id;
	static String TipName_str;

	static short button_id;
	static String button_str;

	static String BulidList = "bulidlist";

	static int role_hurts = 0;
	static int role_amy = 0;
	static int soldier;
	static int current_building = 0;
	static int total_building = 0;
	static int total_recruit = 0;
	static int current_recruit = 0;

	static int comListPanel;
	static int[] buttonCancle;
	static int[] buttonSure;

	static int[] button_LookReturn;
	static int[] button_CommonlistReturn;
	static int TrendsList_Idx;
	static int ComPanelIdx;
	static String ComPanelStr;

	public static void drawCitySay() {

		UIHandler.drawNewSecondUI((short) 8969);
		short[] pos = InfoPanel.getPosInfo(Infopanel_CitySay);

		short offsety = pos[5];

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);

		// Scroll the bar; text area is wider when no scroll bar is drawn
		int Scroll_start = pos[2];
		// pos[2] is the base text width; if drawScroll returns false, 20 is added. For example,
		// 200 becomes 220, and the text rect below gets 210 after the -10 margin.
		Scroll_start = Scroll_start + (InfoPanel.drawScroll(
				Infopanel_CitySay, pos[0] + Scroll_start, pos[1] + 5, pos[3] - 10) ? 0
				: 20);

		// Draw text
		BasePaint.setColor(UIHandler.SysFontColor[0]);
		// The text is shifted up by pos[5] while the rect origin stays at pos[1]+5, so scrolling
		// moves the text under a fixed window.
		BasePaint.drawStringRect(CitySaystr, pos[0] + 5, pos[1] + 5 - offsety,
				pos[0] + 5, pos[1] + 5, Scroll_start - 10, pos[3] - 10);
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40,
				button_LookReturn[2], 2547, Look_MainIDx == 0);
	}

	/**
	 * Common pop-up box buttons
	 */
	public static void drawComPanel() {
		// A null TipName_str means the title comes from the TipName_id resource; otherwise the
		// string is used as the title.
		if (TipName_str == null)
			UIHandler.drawNewSecondUI(TipName_id);
		else
			drawSmallSecondUI(TipName_str);

		UtilAPI.drawStokeTextRect(ComPanelStr,
				UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20,
				0x7EF8C3, 0);

		// ComPanelIdx 0 highlights cancel and 1 highlights confirm.
		UtilAPI.drawButton(buttonCancle[0], buttonCancle[1], 40, buttonCancle[2], 2547, ComPanelIdx == 0);

		// The confirm button is drawn only when exactly one of button_str and button_id is set. If
		// both or neither are set, only the cancel button appears.
		if (button_str == null && button_id != 0)
			UtilAPI.drawButton(buttonSure[0], buttonSure[1], isFourfont ? 41 : 40, buttonSure[2], button_id,
					ComPanelIdx == 1);
		else if (button_str != null && button_id == 0) {
			UtilAPI.drawButton(buttonSure[0], buttonSure[1], 40, buttonSure[2], button_str, ComPanelIdx == 1);
		}
	}

	static int studyQMAX = 0;

	/**
	 * The state selects the header icon and counter. Only 0, 2, 4, 6, 8, 10 and 12 draw a header;
	 * any other value draws just the list, scroll bar and return button.
	 */
	public static void drawCommon(int state) {

		int numW = UtilAPI.getNumW(5);
		int numH = UtilAPI.getNumH(5);
		int genW = BaseRes.getResWidth(2726, 0);
		int genH = BaseRes.getResHeight(2726, 0);

		int start_y = UtilAPI.getButtonHeight(9);
		if (state == 0) {
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2470, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2726, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);

			// genW now holds the x where the digits start. With X=0, W=200, icon 40 and numW 8,
			// the block is 40+10+40=90 wide and starts at 55, so the icon sits at 60 and digits
			// start at 105.
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			// The opening sign sits one digit width left of the number.
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

			UtilAPI.drawNum(5, current_building, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			UtilAPI.drawSign(11, 5, genW + numW * 2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, total_building, -1, genW + numW * 3 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2),
					true);
			UtilAPI.drawSign(15, 5, genW + numW * 5 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

		} else if (state == 2) {
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2473, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2590, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, current_recruit, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			// Shift the rest right when the current count has three digits
			int xx = 0;
			if (current_recruit / 100 != 0)
				xx = numW;
			UtilAPI.drawSign(11, 5, xx + genW + numW * 2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, total_recruit, -1, xx + genW + numW * 3 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			// A three-digit total shifts the closing sign one more digit width. Four or more
			// digits are not accounted for.
			UtilAPI.drawSign(15, 5, (total_recruit / 100 != 0 ? numW : 0) + xx + genW + numW * 5 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		} else if (state == 4) {
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2472, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2733, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, studyQMAX, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			// A two-digit studyQMAX pushes the closing sign one digit width right.
			UtilAPI.drawSign(15, 5, (studyQMAX / 10 > 0 ? numW : 0) + genW + numW + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		} else if (state == 10) {
			UIHandler.drawComSecondUI("");
			int genW2 = BaseRes.getResWidth(2737, 0);
			int genH2 = BaseRes.getResHeight(2737, 0);
			BaseRes.drawPng(2466, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2737, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW2 + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH2) / 2), 0);
			genW2 = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW2 + 10 + numW * 5)) / 2 + genW2 + 10;
			UtilAPI.drawSign(14, 5, genW2 - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			// The value returned by drawNum is added to the x, so the closing sign follows the
			// number whatever its length.
			genW2 = UtilAPI.drawNum(5, role_amy + soldier, -1, genW2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true) + genW2;
			UtilAPI.drawSign(15, 5, genW2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		} else if (state == 6) {
			genW = BaseRes.getResWidth(2838, 0);
			genH = BaseRes.getResHeight(2838, 0);
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2476, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2838, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);

			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

			UtilAPI.drawNum(5, General.getGenerals(0).length, -1, genW + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			UtilAPI.drawSign(11, 5, genW + numW * 2 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			UtilAPI.drawNum(5, Role.getRoleNumMax(), -1, genW + numW * 3 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true);
			UtilAPI.drawSign(15, 5, genW + numW * 5 + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

		} else if (state == 8) {
			genW = BaseRes.getResWidth(2838, 0);
			genH = BaseRes.getResHeight(2838, 0);
			UIHandler.drawComSecondUI("");

			BaseRes.drawPng(2475, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2834, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);

			// The extra numW shifts this counter one digit width further right than the other
			// states.
			genW = numW + UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			genW = UtilAPI.drawNum(5, General.getGenerals(1).length, -1, genW + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true) + genW;
			UtilAPI.drawSign(15, 5, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));

		} else if (state == 12) {
			genW = BaseRes.getResWidth(2838, 0);
			genH = BaseRes.getResHeight(2838, 0);
			UIHandler.drawComSecondUI("");
			BaseRes.drawPng(2471, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
			BaseRes.drawPng(2728, UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + 5,
					UtilAPI.ComSecondUI_Y + ((start_y - genH) / 2), 0);
			genW = UtilAPI.ComSecondUI_X + (UtilAPI.ComSecondUI_W - (genW + 10 + numW * 5)) / 2 + genW + 10;
			UtilAPI.drawSign(14, 5, genW - numW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
			genW = UtilAPI.drawNum(5, role_hurts, -1, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2), true)
					+ genW;
			UtilAPI.drawSign(15, 5, genW + 5, UtilAPI.ComSecondUI_Y + ((start_y - numH) / 2));
		}
		// numH is reused as the header image height, which places the list below it.
		numH = BaseRes.getResHeight(2470, 0);
		ItemList.drawScroll(BulidList, UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 10,
				UtilAPI.ComSecondUI_CONTENT_Y + numH + 5 + 5,
				ItemList.getPosInfo(BulidList)[3]);

		UtilAPI.drawButton(button_CommonlistReturn[0], button_CommonlistReturn[1], 8, button_CommonlistReturn[2], 2547,
				TrendsList_Idx == 1);

		genW = UtilAPI.ComSecondUI_X + 10;
		// genH is the list top minus the scroll offset pos[4]. Item y values are added to it.
		genH = UtilAPI.ComSecondUI_CONTENT_Y + 5 + numH + 5 - ItemList.getPosInfo(BulidList)[4];
		int Widrh = ItemList.getPosInfo(BulidList)[2] - 10;
		int panelHeight = comListPanel;

		// An empty list draws a framed placeholder message instead of items.
		if (ItemList.getItemNum(BulidList) == 0) {
			UtilAPI.drawBox(5, genW - 5, UtilAPI.ComSecondUI_CONTENT_Y + numH + 5 + 5, Widrh + 15,
					ItemList.getPosInfo(BulidList)[3]);

			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][]) null), genW,
					UtilAPI.ComSecondUI_CONTENT_Y + numH + 5 + 10, 0xCCCCCC, 0, 0);

		} else {
			UIHandler.drawDownLine();
			// The previous clip is saved and restored after the loop, so later drawing is not
			// limited to the list area.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(genW - 5, numH + UtilAPI.ComSecondUI_CONTENT_Y + 5 - 3, Widrh,
					ItemList.getPosInfo(BulidList)[3]);
			for (int i = 0; i < ItemList.getItemNum(BulidList); i++) {
				// Item height is estimated as pos[5] divided by the item count. The count is
				// non-zero here because the empty case is handled above.
				int y = ItemList.getItemPos(BulidList, i);
				// Skip items outside the visible list area
				if ((y - ItemList.getPosInfo(BulidList)[4] >= ItemList.getPosInfo(BulidList)[3])
						|| (y - ItemList.getPosInfo(BulidList)[4]
								+ (ItemList.getPosInfo(BulidList)[5] / ItemList.getItemNum(BulidList)) - 3 <= 0))
					continue;
				UtilAPI.drawBox(5, genW - 5, genH - 5 + y, Widrh, panelHeight);
				// The selection frame shows only while focus is on the list (TrendsList_Idx 0).
				// Index 1 highlights the return button instead.
				if (ItemListIDx == i && TrendsList_Idx == 0)
					UtilAPI.drawBox(3, genW - 7, genH - 8 + y, Widrh + 4, panelHeight + 6);

				drawBuilding(i, genW, genH - 5 + y, Widrh, panelHeight, state);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
}
