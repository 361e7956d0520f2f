package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class GeneralManage
{
	// 使用类名限定，避免对其他部分中声明的 SCREEN_W 的前向引用
	static int				GAP_X		= GeneralManage.SCREEN_W * 3 / 240;

	static int				CurSpaceType;

	static int				GenralDrawIdx;

	static int				FamousGenralListIdx;

	static int				HaveGenralDrawButton[];

	static int				GenralDraw_Sel;

	static int				FamousGenral_Sel;

	static byte				GenralDrawStatus;

	static int				comListPanel;

	static String			GenralDrawList			= "genraldrawlist";

	static byte				GeneralRecruit_MainIdx	= 0;

	static int				GeneralRecuitIdx;

	public static byte[]	RecruitGeneral_Types;

	public static short[][]	RecruitGeneral_Attribute;

	public static short[]	recruiteGeneral_Heads;

	public static String[]	RecruitGeneral_Names;

	static short[]			ownFamousHeads;

	static byte[]			ownFamousLevels;

	static long[]			ownFamousToTimes;

	static String[]			ownFamousNames;

	static String			BelongCityName;
	static short			BelongCityCoorX;
	static short			BelongCityCoorY;
	static byte				BelongCityType;
	static String			BelongFiefName;
	static long				BeLongFiefId;
	static String			GeneralBelongRole		= "";
	static short[]			famous_Heads;
	static byte[]			famous_Levels;
	static short[]			famous_Forces;
	static short[]			famous_Minds;
	static short[]			famous_Leaderships;
	static String[]			famous_Names;
	static String			CityName;
	static String			FiefName1;
	static byte				CityType;

	static short			CityCoorX;
	static short			CityCoorY;
	static String			Name;
	static String			StatusInfo;

	static void drawGenralDraw()
	{
		// Statuses not listed here draw nothing.
		if (GenralDrawStatus == 24)
		{
			drawFamousGeneral();
		}
		else if (GenralDrawStatus == 26)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 28)
		{
			drawCheckSuccess();
		}
		else if (GenralDrawStatus == 30)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 32)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 34)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 38)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 40)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 42)
		{
			drawGenralDrawList();
		}
		else if (GenralDrawStatus == 43)
		{
			drawFamousGenral();
		}
		else if (GenralDrawStatus == 44)
		{
			drawFamousGenralList();
		}
		else if (GenralDrawStatus == 45)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 46)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 47)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 48)
		{
			RoleManager.drawComPanel();
		}
		else if (GenralDrawStatus == 50)
		{
			Recharge.draw();
		}
	}

	/**
	 * 内容栏
	 *
	 */
	static void drawGenralDrawContent(int i, int x, int y, int w, int h)
	{
		int color;
		if (GenralDraw_Sel == i)
			color = 8321219;
		else
			color = UIHandler.SysFontColor[2];
		int png = UtilAPI.getAsynchronousIcon(ownFamousHeads[i], 0);
		int height = BaseRes.getResHeight(png, 0);
		int width = BaseRes.getResWidth(png, 0);

		BaseRes.drawPng(png, x, (h - height) / 2 + y, 0);
		getCampaignRemainTime(ownFamousToTimes[i]);
		/* 名称 */
		x += 5;
		String name = ownFamousNames[i];
		// The name is centred in the upper half of the row, right of the portrait; the level is
		// centred in the lower half.
		UtilAPI.drawString(name, x + width + (w - width - 10 - BasePaint.getStringWidth(name)) / 2, (h / 2 - BasePaint.getFontHeight()) / 2 + y, 0, color);
		/* 等级 */
		String desc = ownFamousLevels[i] + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
		UtilAPI.drawString(desc, x + width + (w - width - 10 - BasePaint.getStringWidth(desc)) / 2, h / 2 + y + (h / 2 - BasePaint.getFontHeight()) / 2, 0, color);
	}

	static void drawGenralDrawList()
	{
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
				UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, 8906, false);
		/* 左侧列表宽度 */
		int listW = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("\u516d\u5b57\u5b57\u5b57") + 30;
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], listW,
				UIHandler.NewSUIMainBakPos[5]);
		UIHandler.drawNewSUIReturn();
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0] + listW + 5, UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2] - 5 - listW, UIHandler.NewSUIMainBakPos[5]);
		// With no entries, a placeholder text replaces both the list and the detail panel, but the
		// button below is still drawn.
		if (ItemList.getItemNum(GenralDrawList) <= 0)
		{
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1326, "di_\u65e0\u753b\u518c", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 13421772, 0, 0);
		}
		else
		{
			short[] posInfo = ItemList.getPosInfo(GenralDrawList);
			short listX = posInfo[0];
			short listY = posInfo[1];
			short listWidth = posInfo[2];
			short listH = posInfo[3];
			short scrollY = posInfo[4];
			// When drawScroll returns false, the rows also take the 20 pixels beside the list.
			int itemW = listWidth + (ItemList.drawScroll(GenralDrawList, listX + listWidth, listY + 5, listH - 10) ? 0 : 20);
			int[] clip = BasePaint.getClip();
			// Rows are clipped to the list area. The previous clip is restored before the detail
			// panel, or that panel would be cut off as well.
			BasePaint.setClip(listX, listY, itemW, listH);
			for (int i = 0; i < ItemList.getItemNum(GenralDrawList); i++)
			{
				int itemPos = ItemList.getItemPos(GenralDrawList, i);
				// A row is drawn only if it overlaps the visible window: its top must be above the
				// list bottom, and its bottom must be below the top. The row height is posInfo[5]
				// shared evenly by the item count, less 3. The count is never zero here, because
				// the empty case is handled above.
				if (itemPos - posInfo[4] < posInfo[3]
						&& itemPos - posInfo[4] + posInfo[5] / ItemList.getItemNum(GenralDrawList) - 3 > 0)
				{
					UtilAPI.drawBox(5, listX, listY + itemPos - scrollY, itemW, comListPanel);
					if (GenralDraw_Sel == i)
					{
						// The selection frame is drawn 3 pixels outside the row box, so it
						// surrounds it.
						UtilAPI.drawBox(3, listX - 3, listY - 3 + itemPos - scrollY, itemW + 6, comListPanel + 6);
					}
					drawGenralDrawContent(i, listX + 5, itemPos + listY - scrollY, itemW - 10, comListPanel);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			int infoX = UIHandler.NewSUIMainBakPos[0] + listW + 10;
			int infoW = UIHandler.NewSUIMainBakPos[2] - listW - 15;
			int infoY = UIHandler.NewSUIMainBakPos[4] + 5;
			int infoH = UIHandler.NewSUIMainBakPos[5] - 10;
			UtilAPI.drawBox(5, infoX, infoY, infoW, 60);
			// GenralDraw_Sel indexes the own-famous arrays directly, so it must stay within the
			// list size whenever the list has entries.
			int png = UtilAPI.getAsynchronousIcon(ownFamousHeads[GenralDraw_Sel], 0);
			int height = BaseRes.getResHeight(png, 0);
			int width = BaseRes.getResWidth(png, 0);
			BaseRes.drawPng(png, infoX + 5, (60 - height) / 2 + infoY, 0);
			BasePaint.setColor(13421772);
			BasePaint.drawString(ownFamousNames[GenralDraw_Sel] + "(" + ownFamousLevels[GenralDraw_Sel]
					+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")",
					infoX + 10 + width, infoY + 5, 0);
			// The remaining time is divided by 1000 before formatting, so it is treated as
			// milliseconds.
			long remTime = getCampaignRemainTime(ownFamousToTimes[GenralDraw_Sel]);
			String timeStr = SentenceExtraction.getSentenceByTitle(1327, "di_\u5931\u6548\u65f6\u95f4", null)
					+ UtilAPI.secondToClockType(remTime / 1000L);
			// The text scrolls only when it is wider than the space right of the portrait.
			RollField.draw("GENERALDRAWLIST", timeStr, infoX + 10 + width, infoY + 5 + 30, infoW - 15 - width,
					BasePaint.getStringWidth(timeStr) > infoW - 15 - width, 13421772);
			int descY = infoY + 65;
			int descH = infoH - 65;
			UtilAPI.drawBox(5, infoX, descY, infoW, descH);
			// The detail text waits until Name is filled in; until then a loading message is
			// shown.
			if (Name != null && !Name.equals(""))
			{
				String lord = SentenceExtraction.getSentenceByTitle(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ": ";
				String city = SentenceExtraction.getSentenceByTitle(148, "di_\u57ce\u6c60", null) + ": ";
				String fief = SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ";
				String belongTitle = "\u3010" + SentenceExtraction.getSentenceByTitle(2092, "di_\u5f52\u5c5e", null) + "\u3011";
				String statusTitle = "\u3010" + SentenceExtraction.getSentenceByTitle(2576, "di_\u72b6\u6001", null) + "\u3011";
				String posTitle = "\u3010" + SentenceExtraction.getSentenceByTitle(1328, "di_\u4f4d\u7f6e", null) + "\u3011";
				/* 归属 */
				String desc = belongTitle + "\n";
				// A fief id of -1 means the general belongs to no one.
				if (BeLongFiefId == -1L)
				{
					desc += SentenceExtraction.getSentenceByTitle(1329, "di_\u65e0\u5f52\u5c5e", null);
				}
				else
				{
					desc += city + BelongCityName + "(" + valneRen.data.City.getTypeName(BelongCityType)
							+ BelongCityCoorX + "," + BelongCityCoorY + ")\n" + fief + BelongFiefName + "\n" + lord
							+ GeneralBelongRole;
				}
				desc += "\n";
				/* 状态 */
				desc += statusTitle + "\n";
				desc += StatusInfo + "\n";
				/* 位置 */
				desc += posTitle + "\n";
				// Space types 0 to 2 give a location. Any other value is shown as away on
				// campaign.
				if (CurSpaceType == 0)
				{
					desc += city + CityName + "(" + valneRen.data.City.getTypeName(CityType) + CityCoorX + ","
							+ CityCoorY + ")";
				}
				else if (CurSpaceType == 1)
				{
					desc += city + CityName + "(" + valneRen.data.City.getTypeName(CityType) + CityCoorX + ","
							+ CityCoorY + ")\n" + fief + FiefName1;
				}
				else if (CurSpaceType == 2)
				{
					desc += SentenceExtraction.getSentenceByTitle(1784, "di_\u6807\u9898\u8d44\u6e90\u70b9", null)
							+ ": " + CityName + "(" + valneRen.data.City.getTypeName(CityType) + CityCoorX + ","
							+ CityCoorY + ")";
				}
				else
				{
					desc += SentenceExtraction.getSentenceByTitle(2073, "di_\u51fa\u5f81\u4e2d", null) + "\uff01";
				}
				// Shifting the start up by the panel's scroll offset lets the text scroll, while
				// drawStringRect keeps it clipped to the description box.
				int textY = descY + 5 - InfoPanel.getPosInfo("MINGJIANGHUACHE")[5];
				BasePaint.drawStringRect(desc, infoX + 5, textY, infoX + 5, descY + 5, infoW - 10, descH - 10);
			}
			else
			{
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1459,
						"di_\u8054\u7f51\u4fe1\u606f\u52a0\u8f7d", null), infoX + 5, descY + 5, 0);
			}
		}
		UtilAPI.drawButton(HaveGenralDrawButton[0], HaveGenralDrawButton[1], 40, HaveGenralDrawButton[2], 2547,
				GenralDrawIdx == 1);
	}

	static void drawGenralDrawListContent(int index, int x,
			int y, int w, int h)
	{
		int xgap = GAP_X;
		boolean cebian = false;
		// The highlight colour is used only for the selected row, and only while
		// FamousGenralListIdx is 4.
		if (FamousGenralListIdx == 4)
		{
			if (FamousGenral_Sel == index)
			{
				cebian = true;
			}
		}
		// Until the famous-general arrays arrive, each row shows a default icon, a requesting text
		// and zero for every stat.
		int png = UtilAPI.getAsynchronousIcon(famous_Heads != null ? famous_Heads[index] : 2126, 0);
		int pngH = BaseRes.getResHeight(png, 0);
		int pngW = BaseRes.getResWidth(png, 0);
		int picHeight = BaseRes.getResHeight(2013, 0);
		int picWidth = BaseRes.getResWidth(2013, 0);
		// This offset centres a stat icon on a text line.
		int preTyOffset = (BasePaint.getFontHeight() - picHeight) / 2;
		BaseRes.drawPng(png, x, (h - pngH) / 2 + y, 0);
		x += 5;
		String name = new StringBuilder().append(index + 1).append(". ")
				.append(famous_Names != null && famous_Levels != null
						? famous_Names[index] + "(" + famous_Levels[index]
								+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")"
						: SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null))
				.toString();

		// The name and the stats form two text lines, centred together in the row height.
		UtilAPI.drawString(name, xgap + x + pngW, y + (h - BasePaint.getFontHeight() * 2) / 2,
				0, cebian ? 8321219 : UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2013, x + pngW + xgap, preTyOffset
				+ (h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight(), 0);
		String force = new StringBuilder().append(": ").append(famous_Forces == null ? 0 : famous_Forces[index]).toString();
		UtilAPI.drawString(force, x + pngW + xgap + picWidth,
				BasePaint.getFontHeight() + (h - BasePaint.getFontHeight() * 2) / 2 + y, 0,
				cebian ? 16777215 : UIHandler.SysFontColor[2]);
		x += 5;
		BaseRes.drawPng(2012, x + pngW + xgap + picWidth + BasePaint.getStringWidth(force), preTyOffset
				+ (h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight(), 0);
		String mind = new StringBuilder().append(": ").append(famous_Minds == null ? 0 : famous_Minds[index]).toString();
		UtilAPI.drawString(mind, x + pngW + xgap + picWidth * 2 + BasePaint.getStringWidth(mind), (h - BasePaint.getFontHeight() * 2) / 2
				+ y
				+ BasePaint.getFontHeight(), 0, cebian ? 16777215 : UIHandler.SysFontColor[2]);
		x += 5;
		BaseRes.drawPng(2014, x + pngW + xgap + picWidth * 2 + BasePaint.getStringWidth(mind) * 2,
				preTyOffset + (h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight(), 0);
		String leadership = new StringBuilder().append(": ")
				.append(famous_Leaderships == null ? 0 : famous_Leaderships[index]).toString();
		UtilAPI.drawString(leadership, x + pngW + xgap + picWidth * 3 + BasePaint.getStringWidth(leadership) * 2,
				(h - BasePaint.getFontHeight() * 2) / 2
				+ y
				+ BasePaint.getFontHeight(), 0, cebian ? 16777215 : UIHandler.SysFontColor[2]);

	}

	public static boolean drawPopBox(int x, int y, int w, int h, int stepW, int stepH, int interval)
	{
		boolean ret = false;
		// The animation is keyed on position only. Any change of x or y restarts it from one step,
		// so a caller must pass the same x and y every frame or the box never grows.
		if (popBoxLocx != x || popBoxLocy != y)
		{
			// Position and size are stored as short, so values above 32767 wrap.
			popBoxLocx = (short) x;
			popBoxLocy = (short) y;
			popTime = PageMain.getCurTime();
			popBoxW = (short) stepW;
			popBoxH = (short) stepH;
			popStartTime = PageMain.getCurTime();
		}
		// Nothing is drawn during the first 1000 ms after a restart.
		if (PageMain.getCurTime() - popStartTime >= 1000)
		{
			if (popBoxW >= w && popBoxH >= h)
			{
				UtilAPI.drawBox(8, x, y, popBoxW, popBoxH);
				ret = true;
			}
			else
			{
				// The box grows by one step every interval ms and is clamped to w and h. With w =
				// 100 and stepW = 30, the width goes 30, 60, 90, 100. The method returns true only
				// once both sizes have reached w and h.
				if (PageMain.getCurTime() - popTime >= interval)
				{
					popTime = PageMain.getCurTime();
					popBoxW += stepW;
					popBoxH += stepH;
					if (popBoxW > w)
					{
						popBoxW = (short) w;
					}
					if (popBoxH > h)
					{
						popBoxH = (short) h;
					}
				}
				UtilAPI.drawBox(8, x, y, popBoxW, popBoxH);
			}
		}
		return ret;
	}

	static short	popBoxLocx;
	static short	popBoxLocy;
	static short	popBoxW;
	static short	popBoxH;

	// 弹出框使用时间
	static long	popTime;
	static long	popStartTime;

	public static byte	PrisonStatus;

	public static void drawPrison()
	{
		if (PrisonStatus == 0)
		{
			drawGeneralPrison();
		}
		else if (PrisonStatus == 2)
		{
			drawGeneralResume();
		}
		else if (PrisonStatus == 3)
		{
			UtilAPI.drawComTip();
		}
		else if (PrisonStatus == 4)
		{
			drawGeneralResume();
		}
		else if (PrisonStatus == 5)
		{
			// The tip is drawn after the prison screen so that it lies on top.
			drawGeneralPrison();
			UtilAPI.drawComTip();
		}
	}

	static void drawRecruitGeneralPane(int i, int x, int y, int w, int h)
	{
		int color;
		int iconId;
		int heightRes;
		int widthRes;

		color = 3381657;

		UtilAPI.drawBox(5, x, y, w, h);

		// The frame marks the chosen pane only while GeneralRecruit_MainIdx is 2.
		if (i == GeneralRecuitIdx && GeneralRecruit_MainIdx == 2)
		{
			UtilAPI.drawBox(3, x - 1, y - 3, w + 2, h + 4);
		}

		iconId = UtilAPI.getAsynchronousIcon(recruiteGeneral_Heads[i], 0);
		heightRes = BaseRes.getResHeight(iconId, 0);
		widthRes = BaseRes.getResWidth(iconId, 0);
		BaseRes.drawPng(iconId, x + GAP_X, (h - heightRes) / 2 + y, 0);
		int ximg = x + GAP_X * 2 + widthRes;
		int yimg = y + 3;
		int widthAtr = BaseRes.getResWidth(2013, 0);
		// Each stat column reserves the width of the text "100" between its icon and the next one.
		int atr = BasePaint.getStringWidth("100");
		String tipname = new StringBuilder().append(RecruitGeneral_Names[i]).append("[").append(General.getProf(RecruitGeneral_Types[i])).append("]").toString();

		UtilAPI.drawString(tipname, ximg, yimg, 0, color);
		yimg += 20;
		BaseRes.drawPng(2010, ximg, yimg + 3, 0);
		String temp = "";
		// Index 3 picks the quality tier: below 60, 60 to 69, 70 to 79, and 80 or more, each with
		// its own colour and label. Each row of RecruitGeneral_Attribute therefore needs at least
		// four entries.
		if (RecruitGeneral_Attribute[i][3] < 60)
		{
			BasePaint.setColor(8321219);
			temp = SentenceExtraction.getSentenceByTitle(1214, "di_\u666e\u901a", null);
		}
		else if (RecruitGeneral_Attribute[i][3] >= 60 && RecruitGeneral_Attribute[i][3] < 70)
		{
			BasePaint.setColor(6280918);
			temp = SentenceExtraction.getSentenceByTitle(1215, "di_\u826f\u597d", null);
		}
		else if (RecruitGeneral_Attribute[i][3] >= 70 && RecruitGeneral_Attribute[i][3] < 80)
		{
			BasePaint.setColor(15121270);
			temp = SentenceExtraction.getSentenceByTitle(1216, "di_\u4f18\u79c0", null);
		}
		else if (RecruitGeneral_Attribute[i][3] >= 80)
		{
			BasePaint.setColor(16383799);
			temp = SentenceExtraction.getSentenceByTitle(1217, "di_\u5353\u8d8a", null);
		}
		BasePaint.drawString(RecruitGeneral_Attribute[i][3] + "(" + temp + ")", ximg + widthAtr + GAP_X, yimg, 0);
		yimg += 16;
		BaseRes.drawPng(2013, ximg, yimg + 3, 0);
		UtilAPI.drawString(RecruitGeneral_Attribute[i][0] + "", ximg + widthAtr + GAP_X, yimg, 0, UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2012, ximg + widthAtr + atr + GAP_X * 2, yimg + 3, 0);

		UtilAPI.drawString(RecruitGeneral_Attribute[i][1] + "", ximg + widthAtr * 2 + atr + GAP_X * 3, yimg, 0, UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2014, ximg + widthAtr * 2 + atr * 2 + GAP_X * 3, yimg + 3, 0);
		UtilAPI.drawString(RecruitGeneral_Attribute[i][2] + "", ximg + widthAtr * 3 + atr * 2 + GAP_X * 4, yimg, 0, UIHandler.SysFontColor[2]);
	}

}
