package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.FrontUI_M;

/**
 * 外屏UI相关内容
 */
public class World {

	public static int ChooseCountryKind;

	public static byte FORCE_STATUS;

	static short[] GameCopyerBtn;

	public static int forceMap_UNITH;
	public static int forceMap_UNITW;

	public static byte[] force_CountryKind;

	// 世界地图当前所在势力
	public static String[] force_Name;

	public static short[][][] force_cityID;

	public static short[] force_cityNum;

	public static long[] force_country;

	public static long[] force_countryID;

	public static byte force_focus;

	public static byte force_map_flip;

	static int system_country_flag_H;
	static int system_country_flag_W;

	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();

	static final int FONT_HEIGHT = BasePaint.getFontHeight();

	static String[] SYSTEM_COUNTRY_FLAG;

	static final int[] CITYCOLOR;

	public static short force_chooseCountry;

	static short imageFB;

	static int lineProcess1;

	public static byte ForeUI_RUNTYPE;

	static short[] FOREUI_FASTKEYFRAME;

	static short[] FOREUI_FASTKEY_ICON;

	static short[][] FOREUI_FASTKEY_LOC;

	static byte FOREUI_FASTKEY_SEL;

	static byte ForeUI_GAMESET_STATUS;

	public static void drawCountryFlag(String country, int x, int y, int w, int h) {
		boolean isDrawed = false;
		if (SYSTEM_COUNTRY_FLAG == null) {
			// Built once on first use. The order of names decides which slice of the flag strip
			// each country gets.
			SYSTEM_COUNTRY_FLAG = new String[14];
			SYSTEM_COUNTRY_FLAG[0] = SentenceExtraction.getSentenceByTitle(1956, "di_国胡", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[1] = SentenceExtraction.getSentenceByTitle(1957, "di_国陈", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[2] = SentenceExtraction.getSentenceByTitle(1958, "di_国汉", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[3] = SentenceExtraction.getSentenceByTitle(1959, "di_国吴", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[4] = SentenceExtraction.getSentenceByTitle(1960, "di_国晋", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[5] = SentenceExtraction.getSentenceByTitle(1949, "di_国鲁", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[6] = SentenceExtraction.getSentenceByTitle(2074, "di_国楚", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[7] = SentenceExtraction.getSentenceByTitle(1961, "di_国蛮", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[8] = SentenceExtraction.getSentenceByTitle(1962, "di_国羌", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[9] = SentenceExtraction.getSentenceByTitle(1963, "di_国蜀", (String[][]) null);

			SYSTEM_COUNTRY_FLAG[10] = SentenceExtraction.getSentenceByTitle(1964, "di_国魏", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[11] = SentenceExtraction.getSentenceByTitle(1965, "di_国秦", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[12] = SentenceExtraction.getSentenceByTitle(1966, "di_国燕", (String[][]) null);
			SYSTEM_COUNTRY_FLAG[13] = SentenceExtraction.getSentenceByTitle(1967, "di_国赵", (String[][]) null);
		}

		if (system_country_flag_W == 0) {
			// Each flag is one equal slice of the strip in resource 1925, so slice i must hold the
			// flag named at index i. Width and height are measured once, unless the strip is
			// narrower than 14 px, which leaves the width at 0 so it is measured again.
			system_country_flag_W = BaseRes.getResWidth(1925, 0) / SYSTEM_COUNTRY_FLAG.length;
			system_country_flag_H = BaseRes.getResHeight(1925, 0);
		}
		for (int i = 0; i < SYSTEM_COUNTRY_FLAG.length; i++) {
			if (country.equals(SYSTEM_COUNTRY_FLAG[i])) {
				BaseRes.drawPng(1925, (w - system_country_flag_W) / 2 + x, (h - system_country_flag_H) / 2 + y,
						i * system_country_flag_W, 0, system_country_flag_W, system_country_flag_H, 0, true);
				isDrawed = true;
				break;
			}
		}

		// 没有对应的国旗时直接绘制国名
		if (!isDrawed) {
			// Countries without a flag fall back to their name, coloured by the relationship key
			// used as an index into CITYCOLOR.
			int key = getCountryRelationShip(country);
			UtilAPI.drawStokeText(country, x + (w - BasePaint.getStringWidth(country)) / 2,  y + (h - FONT_HEIGHT) / 2,
					CITYCOLOR[key], 0x000000, 0);
		}
	}

	public static void drawFlickerSpr(String sprName, int x, int y) {
		if (sprName == null) {
			return;
		}

		if (BaseRes.newSprite(sprName, 1461, 0, 0, false) != 1) {
			BaseRes.playSprite(sprName, 0, -1);
			BaseRes.runSprite(sprName);
			BaseRes.moveSprite(sprName, x, y);
			BaseRes.drawSprite(sprName, 0);
		}
	}

	public static void drawForce() {
		// The tip is drawn last so it stays above both screens.
		if (FORCE_STATUS == 0) {
			drawForceMap();
			drawForceCountry();
		} else if (FORCE_STATUS == 1) {
			drawForceMap();
		}
		if (UtilAPI.isTip()) {
			UtilAPI.setTipIsAlph(false);
			UtilAPI.drawComTip();
		}
	}

	public static void drawForceCountry() {
		UIHandler.drawNewSecondUI((short) 8908);
		// A null force_country and an empty list show different messages.
		if (ItemList.getItemNum("forceCountry") <= 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(
					force_country == null
							? SentenceExtraction.getSentenceByTitle(2008, "di_提示下国数据", (String[][]) null)
							: SentenceExtraction.getSentenceByTitle(2009, "di_提示没国势数据", (String[][]) null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.SysFontColor[0], 0,
					0);
		} else {
			short[] posInfo = ItemList.getPosInfo("forceCountry");
			short left = posInfo[0];
			short top = posInfo[1];
			short width = posInfo[2];
			short height = posInfo[3];
			ItemList.drawScroll("forceCountry", left + width, top + 2, height - 4);

			// The else branch guarantees a non-zero count. Example: 300 px of content over 10
			// items gives rows of 27 px.
			int itemHeight = posInfo[5] / ItemList.getItemNum("forceCountry") - 3;
			short scrollOffset = posInfo[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(left, top, width, height);
			for (int idx = 0; idx < ItemList.getItemNum("forceCountry"); idx++) {
				int itemPos = ItemList.getItemPos("forceCountry", idx);
				// Only rows overlapping the visible window are drawn. The clip saved above is
				// restored after the loop.
				if (itemPos + itemHeight - scrollOffset > 0 && itemPos - scrollOffset <= height) {
					// The list highlight shows only while focus is on the list (0). Focus 1 goes
					// to the command bar.
					boolean highlight = ItemList.getSelectIdx("forceCountry") == idx && force_focus == 0;
					UtilAPI.drawBox(5, left, top + itemPos - scrollOffset, width, itemHeight);
					int textY = (top - scrollOffset) + itemPos + (itemHeight - FONT_HEIGHT) / 2;
					UtilAPI.drawString(idx + 1 + "." + force_Name[idx] + "    "
							+ SentenceExtraction.getSentenceByTitle(148, "di_城池", (String[][]) null)
							+ ":" + force_cityNum[idx], left + 5, textY, 0,
							highlight ? UIHandler.SysFontColor[0] : 36419);
					if (highlight) {
						UtilAPI.drawBox(3, left - 3, top + itemPos - 3 - scrollOffset, width + 6, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			UIHandler.drawDownLine();
		}
		CommandList.draw("forceCountry",force_focus == 1);
	}

	// 绘制势力地图
	public static void drawForceMap() {
		BaseRes.drawMap("forcemap");
		int[] key = { 65280, 45650, 16711680, 16777215 };
		// At 480 px wide the chosen country's square is 6 px and other squares are 4 px.
		int ui_w = SCREEN_W * 3 / 240;
		int over_w = SCREEN_W * 2 / 240;
		if (force_cityID != null && force_chooseCountry >= 0) {
			for (int i = 0; i < force_cityID.length; i++) {
				for (int j = 0; j < force_cityID[i].length; j++) {
					int notchLength = BaseExt.notchLength();
					// Map units are scaled to the screen, multiplying before dividing to keep
					// precision. Example: unit x 50, screen width 480, no notch, forceMap_UNITW
					// 100 gives 50*470/100 = 235.
					int x = force_cityID[i][j][0] * (SCREEN_W - 10 - BaseExt.notchLength()) / forceMap_UNITW
							+ notchLength;

					int y = force_cityID[i][j][1] * (SCREEN_H - 15 - MineAchieve.BH - FONT_HEIGHT) / forceMap_UNITH;

					// The swap happens after scaling, so x takes the value scaled by height.
					if (force_map_flip == 1) {
						int temp = x;
						x = y;
						y = temp;
					}

					// The chosen country's cities get a larger square with a 1 px white border.
					// This also sets ChooseCountryKind, which the bottom bar reads further down,
					// so the map loop must run before the bar text.
					if (force_countryID[i] == force_country[force_chooseCountry]) {
						BasePaint.setColor(16777215);
						BasePaint.fillRect(x - 1, y - 1, ui_w + 2, ui_w + 2);
						// A missing or out-of-range kind falls back to kind 2 and its red colour.
						if (force_CountryKind == null || force_CountryKind[i] < 0
								|| force_CountryKind[i] > key.length - 1) {
							ChooseCountryKind = 2;
							BasePaint.setColor(16711680);
						} else {
							BasePaint.setColor(key[force_CountryKind[i]]);
							ChooseCountryKind = force_CountryKind[i];
						}
						BasePaint.fillRect(x, y, ui_w, ui_w);
					} else if (force_countryID[i] != -1L) {
						if (force_CountryKind == null || force_CountryKind[i] < 0
								|| force_CountryKind[i] > key.length - 1) {
							BasePaint.setColor(key[2]);
							BasePaint.fillRect(x, y, over_w, over_w);
						} else {
							BasePaint.setColor(key[force_CountryKind[i]]);
							BasePaint.fillRect(x, y, over_w, over_w);
						}
					}

				}
			}
		}

		int offSetY = Command.getCmdHeight("forceMapreturn");

		// 绘制底栏
		int bar_h = FONT_HEIGHT + offSetY + 15;
		int bar_w = SCREEN_W;
		int bar_x = 0;
		int bar_y = SCREEN_H - bar_h;

		UtilAPI.drawBox(8, bar_x, bar_y, bar_w, bar_h);
		String[] split = { "", SentenceExtraction.getSentenceByTitle(2010, "di_附加盟国", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(2011, "di_附加敌国", (String[][]) null) };
		// Keeps force_chooseCountry inside force_Name before indexing.
		if (force_Name != null && force_chooseCountry >= 0 && force_Name.length > force_chooseCountry) {
			// Kinds 1 and 2 add an ally or enemy suffix and use their own colour. Any other kind
			// shows the plain line in key[0].
			if (force_CountryKind == null || ChooseCountryKind <= 0 || ChooseCountryKind > 2) {
				String name = "(" + force_Name[force_chooseCountry] + ")    " + SentenceExtraction.getSentenceByTitle(148,
						"di_城池", (String[][]) null) + ": " + force_cityNum[force_chooseCountry];
				int x = (bar_w - BasePaint.getStringWidth(name)) / 2;
				UtilAPI.drawString(name, x, bar_y + (bar_h - offSetY - 5 - FONT_HEIGHT) / 2, 0, key[0]);
			} else {
				String name = "(" + force_Name[force_chooseCountry] + ")    " + SentenceExtraction.getSentenceByTitle(148,
						"di_城池", (String[][]) null) + ": " + force_cityNum[force_chooseCountry]
						+ split[ChooseCountryKind];
				int x = (bar_w - BasePaint.getStringWidth(name)) / 2;
				UtilAPI.drawString(name, x, bar_y + (bar_h - offSetY - 5 - FONT_HEIGHT) / 2, 0,
						key[ChooseCountryKind]);
			}

		}
		CommandList.draw("forceMap", true);
		// The switch button shows state 2 only when command 0 is selected and the pointer X lies
		// between the button's left edge and its width plus 20 px.
		UtilAPI.drawButton(8, CommandList.getGroupCmdPosX("forceMap", "forceMapswitch"),
				CommandList.getGroupCmdPosY("forceMap", "forceMapswitch"), 2548,
				CommandList.getSelectIdx("forceMap") == 0
						&& BaseInput.getPointX() <= CommandList.getGroupCmdPosX("forceMap", "forceMapswitch")
								+ UtilAPI.getButtonWidth(8) + 20
						&& BaseInput.getPointX() >= CommandList.getGroupCmdPosX("forceMap", "forceMapswitch") ? 2 : 0);
	}

	/**
	 * 外屏UI绘制接口
	 */
	public static void drawForeUI() {
		FrontUI_M.drawFrontUI(0);
	}

	/**
	 * 绘制快捷键UI界面
	 */
	public static void drawForeUI_FASTKEY() {
		if (FOREUI_FASTKEY_LOC == null) {
			return;
		}

		// 绘制边框
		int y = FOREUI_FASTKEYFRAME[4];
		int top = FOREUI_FASTKEY_LOC[1][1] - 20;
		int x = UIHandler.SCREEN_W - BaseRes.getResWidth(FOREUI_FASTKEYFRAME[3], 0);
		BaseRes.drawPng(y, x, top, 0);
		// The side frame is tiled below its top piece down to the screen bottom.
		for (top += BaseRes.getResHeight(FOREUI_FASTKEYFRAME[4], 0); top < UIHandler.SCREEN_H; top += BaseRes
				.getResHeight(FOREUI_FASTKEYFRAME[3], 0)) {
			BaseRes.drawPng(FOREUI_FASTKEYFRAME[3], x, top, 0);
		}
		x = FOREUI_FASTKEY_LOC[0][0] - 50;
		top = UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEYFRAME[1], 0);
		y = FOREUI_FASTKEYFRAME[2];
		BaseRes.drawPng(y, x, top, 0);
		int[] clip = BasePaint.getClip();
		// The clip keeps the last bottom tile from covering the right corner piece.
		BasePaint.setClip(x + BaseRes.getResWidth(FOREUI_FASTKEYFRAME[2], 0), top,
				UIHandler.SCREEN_W - BaseRes.getResWidth(FOREUI_FASTKEYFRAME[0], 0)
						- (x + BaseRes.getResWidth(FOREUI_FASTKEYFRAME[2], 0)),
				BaseRes.getResHeight(FOREUI_FASTKEYFRAME[1], 0));
		for (x += BaseRes.getResWidth(FOREUI_FASTKEYFRAME[2], 0); x < UIHandler.SCREEN_W
				- BaseRes.getResWidth(FOREUI_FASTKEYFRAME[0], 0); x += BaseRes.getResWidth(FOREUI_FASTKEYFRAME[1], 0)) {
			BaseRes.drawPng(FOREUI_FASTKEYFRAME[1], x, top, 0);
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		x = UIHandler.SCREEN_W - BaseRes.getResWidth(FOREUI_FASTKEYFRAME[0], 0);
		y = UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEYFRAME[0], 0);
		BaseRes.drawPng(FOREUI_FASTKEYFRAME[0], x, y, 0);

		// 绘制图标
		int icon_width = BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0);
		for (int i = 0; i < FOREUI_FASTKEY_ICON.length; i++) {
			short icon = FOREUI_FASTKEY_ICON[i];
			// In run type 1 the second icon is swapped for 7837.
			if (i == 1 && ForeUI_RUNTYPE == 1) {
				icon = 7837;
			}
			x = i * icon_width + FOREUI_FASTKEY_LOC[0][0];
			// The selected icon is drawn 2 px higher.
			y = FOREUI_FASTKEY_LOC[0][1] - (i == FOREUI_FASTKEY_SEL ? 2 : 0);
			BaseRes.drawPng(icon, x, y, 0);
		}
		BaseRes.drawPng(7775, UIHandler.SCREEN_W - 57, UIHandler.SCREEN_H - 45, 0);
		
		// 绘制当前章
		x = FOREUI_FASTKEY_LOC[1][0];
		y = FOREUI_FASTKEY_LOC[1][1];
		BaseRes.drawPng(7757, x, y, 0);
		// The chapter icon is requested again only when the chapter icon id is positive and
		// differs from imageFB.
		if (GameCopyer.getFBCuiChapterIcon() > 0 && imageFB != GameCopyer.getFBCuiChapterIcon()) {
			imageFB = UtilAPI.getAsynchronousIcon(GameCopyer.getFBCuiChapterIcon(), 0);
		}
		BaseRes.drawPng(imageFB, x + 7, y + 7, 0);
		clip = BasePaint.getClip();
		// The progress bar is clipped to the chapter percent. Example: 40% of a 200 px bar shows
		// 80 px.
		BasePaint.setClip(GameCopyerBtn[0] + 7, clip[1], GameCopyer.getFBCuiChapterPercent() * GameCopyerBtn[2] / 100,
				clip[3]);
		BaseRes.drawPng(lineProcess1, GameCopyerBtn[0] + 7, GameCopyerBtn[1] + 60, 0);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		x = GameCopyerBtn[0] + 7
				+ (GameCopyerBtn[2] - BaseRes.getResWidth(1670, 0) * 3 / 16) / 2
				+ 8;
		// The sign is drawn at x plus the value drawNum returns.
		UtilAPI.drawSign(10, 5, x + UtilAPI.drawNum(5, GameCopyer.getFBCuiChapterPercent(), -1, x, GameCopyerBtn[1] + 60,
				true), GameCopyerBtn[1] + 60);
		x = FOREUI_FASTKEY_LOC[1][0];
		y += (FOREUI_FASTKEY_LOC[1][3]);
		BaseRes.drawPng(7757, x, y, 0);
		BaseRes.drawPng(7838, x + 7, y + 7, 0);
		// The font change is undone by resetDefaultFont below.
		BasePaint.setFont(-1, UIHandler.comFontSize);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", (String[][]) null),
				x + (BaseRes.getResWidth(7757, 0)
						- BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2021,
								"di_名字小婵", (String[][]) null))) / 2,
				y + BaseRes.getResHeight(7838, 0) + 9, 0, UIHandler.SysFontColor[0]);
		BasePaint.resetDefaultFont();
	}

	/**
	 * 绘制游戏设置界面
	 */
	public static void drawForeUI_GAMESET() {
		if (ForeUI_GAMESET_STATUS == 0) {
			// The box fits five buttons plus 32 px. Example: 30 px buttons give a height of 182.
			int arg = UtilAPI.getButtonHeight(39) * 5 + 12 + 20;
			UtilAPI.drawBox(22, (UIHandler.SCREEN_W - 110) / 2, (UIHandler.SCREEN_H - arg) / 2, 110, arg);
			CommandList.draw("ForeUI_GAMESET", true);
		} else if (ForeUI_GAMESET_STATUS == 1) {
			Login.drawGameSet();
		}
	}

}
