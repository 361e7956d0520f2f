package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class GeneralManage {
	public static long Prison_ID;
	static int fiefIdx;
	static String[] Commandlist_Name = { "general_commmandlist_popup", "General_SURE_CANCEL", "General_AdvanceOneLoyal" };
	static int[] General_Levels;
	static short[] general_Heads;
	static String[] General_Types, General_Names; // 武将职业、名称
	public static long[] General_IDs;
	static byte General_Property;
	public static int generalIdx;
	static int GeneralTab_MainIdx;
	public static byte isPrisonOwn;
	static String newName = "";
	static short[][][] buttonListChangeName_pos, buttonListChangeName_size;
	static short[][] buttonListChangeName_res;
	static int ChangeNameIdx = 0;
	/**
	 * Integer division scales the gap with screen width: 240 gives 3, 480 gives 6.
	 */
	static int GAP_X = SCREEN_W * 3 / 240;
	static short General_ICON_HEAD = 2126;

	/**
	 * generalType 0 renames the selected general, 1 renames the role; other values skip the header
	 * and original name but still draw the rest.
	 */
	public static void drawGeneralChangeName(int generalType) {
		if (generalType == 0) {
			UIHandler.drawNewSecondUI((short) 8861);
		} else if (generalType == 1) {
			UIHandler.drawNewSecondUI((short) 922);
		}

		// Centres a block four font lines high on the screen.
		int y = (SCREEN_H - BasePaint.getFontHeight() * 4) / 2;
		// 底框
		String labelTitle, labelNm;

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		// 标题
		labelNm = SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字", null) +"：";
		labelTitle = SentenceExtraction.getSentenceByTitle(719, "di_原名字", null);
		if (generalType == 0) {
			UtilAPI.drawString(labelTitle + General_Names[generalIdx], UIHandler.NewSUIMainBakPos[0] + 15, y-20, 0, UIHandler.SysFontColor[2]);
		} else if (generalType == 1) {
			UtilAPI.drawString(labelTitle + Role.getName(), UIHandler.NewSUIMainBakPos[0] + 15, y-20, 0, UIHandler.SysFontColor[2]);
		}
		UtilAPI.drawString(labelNm, UIHandler.NewSUIMainBakPos[0] + 15, y+BasePaint.getFontHeight()+(UtilAPI.getButtonHeight(11)-UIHandler.FontH)/2, 0, UIHandler.SysFontColor[2]);

		// 输入框
		UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0] + 15 + BasePaint.getStringWidth(labelNm), y + BasePaint.getFontHeight(),
				UIHandler.NewSUIMainBakPos[2] * 5 / 8, BasePaint.getFontHeight(), newName, BaseExt.getCurPatForm() == 3 ? true
						: ChangeNameIdx == 0);

		// 确定、取消
		UtilAPI.drawButton(buttonListChangeName_pos[1][0][0], buttonListChangeName_pos[1][0][1], 40,
				buttonListChangeName_size[1][0][0], buttonListChangeName_res[1][0], ChangeNameIdx == 1);
		// ChangeNameIdx 0 is the input field, 1 and 2 are the two buttons; each is highlighted
		// only when it matches. On platform form 3 the input always draws as active.
		UtilAPI.drawButton(buttonListChangeName_pos[2][0][0], buttonListChangeName_pos[2][0][1], 40,
				buttonListChangeName_size[2][0][0], buttonListChangeName_res[2][0], ChangeNameIdx == 2);
	}

	/**
	 * Read once when the class loads, so later changes to screen height or font are not picked up.
	 */
	static final int SCREEN_H = BaseUtil.getScreenH(), FONT_H = BasePaint.getFontHeight();

	static void drawGeneralItem(int i, int x, int y, int w, int h) {
		UtilAPI.drawBox(5, x, y, w, h);

		// A row is highlighted only when it is the current general, the tab's main index is 0 and
		// the fief main menu index is 1.
		boolean select = (i == generalIdx && GeneralTab_MainIdx == 0 && FiefManager.mainMenuIdx == 1);

		BaseRes.drawPng(UtilAPI.getAsynchronousIcon(general_Heads[i], 0), GAP_X + x, y + (h - BaseRes.getResHeight(General_ICON_HEAD, 0)) / 2, 0);
		// Text starts after the width of resource 2126 plus two gaps, whatever size the actual
		// head icon has.
		int textX = x + BaseRes.getResWidth(General_ICON_HEAD, 0) + GAP_X * 2;
		int n = General.getIdx(General_Property, General_IDs[i]);
		BasePaint.setColor(select ? 0xCCCCCC : UIHandler.SysFontColor[2]);
		BasePaint.drawString(General_Names[i], textX, y, 0);
		BasePaint.setColor(select ? 0xCCCCCC : UIHandler.SysFontColor[2]);

		// The general is no longer found in this property's list, so the tab is rebuilt and the
		// row stops after its name; no stats and no selection frame are drawn for it on this
		// frame.
		if (n == -1) {
			initGeneralTab((byte) 0);
			return;
		}
		/** 1586级 */
		String level_ = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		// 是否被俘
		if (General.getStatus(0, n) == 3) {
			// Status 3 is captured: the second line names the capturing lord in place of troops
			// and health.
			BasePaint.drawString("(" + General_Levels[i] + level_ + General_Types[i] + ")", textX + BasePaint.getStringWidth(General_Names[i]) + GAP_X, y, 0);
			// 俘虏该武将的君主
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1208, "re_提示被人俘虏",
					new String[][] { { "君主名", General.getBeCaptureRoleNm(General_IDs[i]) } }), textX, y + h / 2, 0);
		} else {
			// The status indexes GeneralState directly, so every non-captured status must be a
			// valid index there.
			BasePaint.drawString("(" + General_Levels[i] + level_ + General_Types[i] + ")"
					+ GeneralState[General.getStatus(0, n)], textX + BasePaint.getStringWidth(General_Names[i]) + GAP_X, y, 0);

			// Lines below the name use fixed steps of 20 and then 16 pixels, not the font height.
			int lineY = y + 20;
			BasePaint.setColor(select ? 0x32C859 : UIHandler.SysFontColor[2]);
			// 兵士
			Army.getSoldierNum(General.getArmys(General_Property, n));
			// A negative type means no soldiers are assigned: the text becomes the unassigned
			// label and icon 2125 replaces the soldier icon.
			int type = Army.getSoldierTypeByGeneralId(General_IDs[i]);
			// For example 120 soldiers of a max of 200 reads "120/200(name)".
			String number = type < 0 ? SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null) : Army.getSoldierNum(General.getArmys(
					General_Property, n))
					+ "/"
					+ General.getArmyMax(General_Property, n)
					+ "("
					+ Soldier.getName(type) + ")";
			BaseRes.drawPng(2008, textX, lineY + (FONT_H - BaseRes.getResHeight(2008, 0)) / 2, 0);
			BasePaint.drawString(number, textX + BaseRes.getResWidth(2008, 0) + GAP_X, lineY, 0);
			lineY += 16;
			// 健康
			BaseRes.drawPng(2007, textX, lineY + (FONT_H - BaseRes.getResHeight(2007, 0)) / 2, 0);
			BasePaint.drawString(General.getHealth(General_Property, n) + "/" + General.getHealthMax(General_Property, n), textX
					+ BaseRes.getResWidth(2013, 0) + GAP_X, lineY, 0);

			if (type >= 0) {
				short smallSoldiericon = Soldier.getSmallIcon(type);
				smallSoldiericon = UtilAPI.getAsynchronousIcon(smallSoldiericon, 1);
				BaseRes.drawPng(smallSoldiericon, x + w - 5 - BaseRes.getResWidth(smallSoldiericon, 0), y + h - 5
						- BaseRes.getResHeight(smallSoldiericon, 0), 0);
			} else {
				BaseRes.drawPng(2125, x + w - 5 - BaseRes.getResWidth(2125, 0), y + h - 5 - BaseRes.getResHeight(2125, 0), 0);
			}
		}
		// Drawn last so the frame overlaps the row box: 1 pixel wider on each side and 3 pixels
		// taller top and bottom.
		if (select)
			UtilAPI.drawBox(3, x - 1, y - 3, w + 2, h + 6);
	}

	static void drawGeneralPopup() {
		// The box extends 5 pixels past the command list on every side.
		UtilAPI.drawBox(4, CommandList.getPosInfo(Commandlist_Name[0])[0] - 5, CommandList.getPosInfo(Commandlist_Name[0])[1] - 5,
				CommandList.getPosInfo(Commandlist_Name[0])[2] + 10, CommandList.getPosInfo(Commandlist_Name[0])[3] + 10);
		CommandList.draw(Commandlist_Name[0], true);
	}

	/**
	 * isPrisonOwn 0 shows the capturing side's fief, city and rescue countdown; any other value
	 * shows this fief's own city, the owning lord and the persuasion countdown.
	 */
	static void drawGeneralPrison() {
		if (isPrisonOwn == 0) {
			UIHandler.drawNewSecondUI((short) 324);
		} else {
			UIHandler.drawNewSecondUI((short) 8893);
		}

		// 底
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);

		CommandList.draw("GeneralPrison", true, false);

		short msg[] = InfoPanel.getPosInfo("GeneralPrison");
		int[] clip = new int[] { msg[0], msg[1], msg[2], msg[3] };
		boolean isShowScrollBar = InfoPanel.drawScroll("GeneralPrison", clip[0] + clip[2], clip[1] + 5, clip[3] - 10);
		// With no scrollbar the clip grows by 20 so text can use the space the bar would take.
		clip[2] += isShowScrollBar ? 0 : 20;

		// The caller's clip is saved here and put back at the end; the method has no early return,
		// so the restore always runs.
		int clip_[] = BasePaint.getClip();
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		// Every row is drawn relative to this start, offset by msg[5], and the clip set above
		// hides rows that fall outside the panel.
		int y = clip[1] - msg[5];
		int nIdx = General.getIdx(isPrisonOwn, Prison_ID);
		// 头像
		short head = General.getHead(isPrisonOwn, nIdx);
		head = UtilAPI.getAsynchronousIcon(head, 0);
		int size = BaseRes.getResHeight(head, 0);
		int headWidth = BaseRes.getResWidth(head, 0);
		// The head is centred in three text lines, e.g. FONT_H 16 and head 40 gives (48 - 40) / 2
		// = 4.
		BaseRes.drawPng(head, clip[0], y + (FONT_H * 3 - size) / 2, 0);
		// 级
		String ji = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		// 标题：封地
		String LabelTitleFief = SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null) + ":";
		// 标题：所在城
		String LabelTitleCity = SentenceExtraction.getSentenceByTitle(2171, "di_所在城", null) + ":";
		// 标题：经验
		String LabelTitleExp = SentenceExtraction.getSentenceByTitle(1236, "di_经验", null);
		// 标题：忠诚
		String LabelTitleFeal = SentenceExtraction.getSentenceByTitle(1237, "di_忠诚度", null);
		// 标题：成长
		String LabelTitleGrow = SentenceExtraction.getSentenceByTitle(1238, "di_成长值", null);
		// 标题：武力
		String LabelTitleForce = SentenceExtraction.getSentenceByTitle(1221, "di_武力", null) + ":";
		// 标题：智力
		String LabelTitleMind = SentenceExtraction.getSentenceByTitle(1222, "di_智力", null) + ":";
		// 标题：统帅
		String LabelTitleLead = SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null) + ":";
		// 标题：被劝次数
		String LabelTitleBePrison = SentenceExtraction.getSentenceByTitle(1239, "di_被劝次数", null);
		// 标题：营救次数
		String LabelTitleKill = SentenceExtraction.getSentenceByTitle(1240, "di_营救次数", null);
		// 标题：营救剩余
		String LabelTitleKillRemain = SentenceExtraction.getSentenceByTitle(1241, "di_营救剩余", null);
		// 标题：劝降次数
		String LabelTitleProTimes = SentenceExtraction.getSentenceByTitle(1244, "di_劝降次数", null);
		// 标题：将领君主
		String LabelTitleRole = SentenceExtraction.getSentenceByTitle(1242, "di_将领君主", null);
		// 标题：劝降剩余
		String LabelTitleProRemain = SentenceExtraction.getSentenceByTitle(1243, "di_劝降剩余", null);
		// 标题：被救次数
		String LabelTitleBeCaptureTimes = SentenceExtraction.getSentenceByTitle(1245, "di_被救次数", null);

		// 武将名|职业
		UtilAPI.drawString(General.getName(isPrisonOwn, nIdx) + "(" + General.getLevel(isPrisonOwn, nIdx) + ji
				+ General.getProf(isPrisonOwn, nIdx) + ")", 5 + headWidth + clip[0], y, 0, 0x7EF8C3);

		y += FONT_H;

		// 封地
		int levFief = Fief.getLevel(fiefIdx);
		if (isPrisonOwn == 0) {
			UtilAPI.drawString(LabelTitleFief + General.getBeCaptureFiefNm(Prison_ID), 5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		} else {
			UtilAPI.drawString(LabelTitleFief + Fief.getName(fiefIdx) + ("(" + levFief + ji + ")"), 5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		}

		y += FONT_H;

		long id = Fief.getCityId(fiefIdx);
		String cityNm = valneRen.data.City.getNames(id);
		// Only the first character of the city type name is shown; an empty type name would throw
		// StringIndexOutOfBoundsException.
		String cityKind = valneRen.data.City.getTypeName(valneRen.data.City.getType(id)).substring(0, 1);
		// 所在城
		if (isPrisonOwn == 0) {
			UtilAPI.drawString(LabelTitleCity + General.getBeCaptureCityNm(Prison_ID) + "(" + cityKind + "," + (int) General.getBeCaptureCityLoc(Prison_ID)[0]
					+ "," + (int) General.getBeCaptureCityLoc(Prison_ID)[1] + ")", 5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		} else {
			UtilAPI.drawString(LabelTitleCity + cityNm + ("(" + cityKind + " " + valneRen.data.City.getCoordinateXs(id) + "," + valneRen.data.City.getCoordinateYs(id) + ")"),
					5 + headWidth + clip[0], y, 0, 0x5FD6D6);
		}
		y += FONT_H;

		BaseRes.drawPng(2524, clip[0], y, 0);

		y += BaseRes.getResHeight(2524, 0);

		if (isPrisonOwn == 0) {
			// Remaining time comes in milliseconds and is shown as whole seconds.
			long time = General.getSaveRemainTime(nIdx) / 1000;
			String[] prisonLabel = { LabelTitleExp, LabelTitleFeal, LabelTitleGrow, LabelTitleForce, LabelTitleMind, LabelTitleLead, LabelTitleBePrison,
					LabelTitleKill, LabelTitleKillRemain, "", };
			String[] prisonData = { General.getExp(0, nIdx) + "/" + General.getExpMax(0, nIdx),
					General.getFealty(0, nIdx) + "/" + General.getFealtyMax(0, nIdx), General.getGrowing(0, nIdx) + "", General.getForce(0, nIdx) + "",
					General.getMind(0, nIdx) + "", General.getLeadership(0, nIdx) + "", General.getLureTimes(0, nIdx) + "", General.getSaveTimes(0, nIdx)
							+ "", "", UtilAPI.secondToClockType(time) };

			int len = prisonLabel.length;
			// When the countdown is zero or less, the last two rows are dropped: the
			// remaining-time title with its empty value, and the unlabelled clock. Labels and data
			// must stay the same length and in the same order, or rows pair wrongly or overrun.
			if (time <= 0)
				len -= 2;
			for (int i = 0; i < len; i++) {
				UtilAPI.drawString(prisonLabel[i], clip[0], y + FONT_H * i, 0, 0x339999);
				UtilAPI.drawString(prisonData[i], BasePaint.getStringWidth(prisonLabel[i]) + clip[0], y + FONT_H * i, 0, 0x7EF8C3);

			}
		} else {
			// 劝降信息

			long time = General.getLureRemainTime(nIdx) / 1000;
			String OwnRoleName = General.getOwnRoleName(nIdx);
			// An empty owner name is replaced by the "none" sentence.
			String ownRoleName = OwnRoleName.equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : OwnRoleName;
			String[] prisonedLabel = { LabelTitleRole, LabelTitleExp, LabelTitleFeal, LabelTitleGrow, LabelTitleForce, LabelTitleMind, LabelTitleLead,
					LabelTitleProTimes, LabelTitleBeCaptureTimes, LabelTitleProRemain, "", };
			String[] prisonedData = { ownRoleName, General.getExp(1, nIdx) + "/" + General.getExpMax(1, nIdx),
					General.getFealty(1, nIdx) + "/" + General.getFealtyMax(1, nIdx), General.getGrowing(1, nIdx) + "", General.getForce(1, nIdx) + "",
					General.getMind(1, nIdx) + "", General.getLeadership(1, nIdx) + "", General.getLureTimes(1, nIdx) + "", General.getSaveTimes(1, nIdx)
							+ "", "", UtilAPI.secondToClockType(time) };

			int len = prisonedLabel.length;
			// Same rule as the captured branch: 11 rows shrink to 9 when no persuasion time
			// remains.
			if (time <= 0)
				len -= 2;
			for (int i = 0; i < len; i++) {
				UtilAPI.drawString(prisonedLabel[i], clip[0], y + FONT_H * i, 0, 0x339999);
				UtilAPI.drawString(prisonedData[i], BasePaint.getStringWidth(prisonedLabel[i]) + clip[0], y + FONT_H * i, 0, 0x7EF8C3);
			}
		}
		BasePaint.setClip(clip_[0], clip_[1], clip_[2], clip_[3]);
	}

	public static void drawGeneralProType() {
		// Same 5-pixel padding around the command list as the general popup.
		UtilAPI.drawBox(4, CommandList.getPosInfo("prousetype")[0] - 5, CommandList.getPosInfo("prousetype")[1] - 5,
				CommandList.getPosInfo("prousetype")[2] + 10, CommandList.getPosInfo("prousetype")[3] + 10);
		CommandList.draw("prousetype", true, true);
	}

}
