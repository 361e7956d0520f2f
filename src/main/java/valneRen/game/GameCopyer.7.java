package valneRen.game;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.FB;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

/**
 * Static layout and state for the copyer selection, guide and battle-result screens. The fields
 * are shared across calls, so each init method destroys and rebuilds the UI groups and panels it
 * owns before reuse.
 */
public class GameCopyer
{
	static int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil.getScreenH();
	static int FontH = BasePaint.getFontHeight();
	static int ChooseCopy_Idx;
	static boolean CopyerGonglueReq;
	/**
	 * These are computed once at class load from UtilAPI values; initCopyerGonglue later
	 * overwrites BOX_W from the main background position.
	 */
	static int BOX_W = UtilAPI.ComSecondUI_W - 15, BW = GAP_X * 2 + 40,
			BH = UtilAPI.getButtonHeight(8);
	static int BOX_H;
	static int Box_W, RightBlockWidth;
	public static byte chapter_status;
	static boolean IsShowNewCopyer;
	static boolean IsFirestClear;
	static boolean isDrawAlph;
	static boolean isDrawAlphOpen = true;
	static String copyerChooseSel = "copyerchoosesel";
	static int CopyerUniteSelect, ChooseSelect;
	static int CopyerGongLue_Idx;
	static String copyerInfoPanel = "copyerinfopanel";
	static int FirstUpBox_h = 30;
	static short chapterUniteId;
	public static short[][] chapter_sections;
	public static short[] Team_SectionIds;
	static short[] boxbakpos;
	static short[] mainpos;
	static short[] chooseButtonLeft;
	static short[] chooseButtonRight;
	static int offx_x;
	static int ScroolW;
	static int ShowBoxNum;
	static int box_add;
	static int box_w_sapce;
	static int ChooseBox_sx;
	static int ChooseBox_sy;
	static int ChooseRect_h;
	static int ChooseSelPanel_Idx;
	static int MainCopyerSecondBox_h;
	static String ChooseSelCom = "ChooseSelCom", ChooseSelInfoPanel = "chooseselinfopanel";
	static int InfoChooseDetail_H;
	static byte createCopyerStatus;
	static int SecondTitleBox_H = 30;
	static String CopyerInfoStr = "";
	public static String[] records_cname;

	static void initBattleWin()
	{
		// Reset the chest state so a new battle result starts with every chest closed.
		isOpenAword = 0;
		for (int i = 0; i < 3; i++)
		{
			BattleWinTreOpen[i] = false;
		}
		int resH = BaseRes.getResHeight(10218, 0);
		BattleWinSecond_h = (short) (FontH + resH + 30);
		int startX = (SCREEN_W - 290) / 2;
		int startY = (SCREEN_H - BattleWinSecond_h) / 2;
		// three treasure chest buttons side by side
		ButtonTre = new short[3][];
		// Chests sit at startX+30, +110 and +190, each 70 wide, leaving 10 px gaps inside the
		// 290-wide strip centred by startX.
		ButtonTre[0] = new short[]
		{ (short) (startX + 30), (short) (FontH + startY + 5), (short) 70, (short) resH };
		ButtonTre[1] = new short[]
		{ (short) (startX + 40 + 70), (short) (FontH + startY + 5), (short) 70, (short) resH };
		ButtonTre[2] = new short[]
		{ (short) (startX + 50 + 140), (short) (FontH + startY + 5), (short) 70, (short) resH };
		BattleWinBtn_Idx = 0;
		for (int i = 0; i < ButtonTre.length; i++)
		{
			// Clear first so calling this again replaces the sprite under the same name instead of
			// adding a second one.
			BaseRes.clearSprite("baoxiang" + i, false);
			BaseRes.newSprite("baoxiang" + i, 3702, ButtonTre[i][0] + 35 - 3,
					ButtonTre[i][1] + BaseRes.getResHeight(10218, 0) / 2 + 10);
			BaseRes.playSprite("baoxiang" + i, 1, -1);
		}
		isDrawAlphOpen = true;
	}

	public static void initChooseCross()
	{
		offx_x = 0;
		// The selected unite must have at least one section, because element 0 is read below to
		// size the icons.
		String[] selNames = new String[chapter_sections[CopyerUniteSelect].length];
		for (int i = 0; i < chapter_sections[CopyerUniteSelect].length; i++)
		{
			selNames[i] = "sel" + i;
		}
		// Destroy before recreating so repeated calls never stack a second group under the same
		// name.
		CommandList.destroy(copyerChooseSel, true);
		int x = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
		int y = mainpos[1] + FirstUpBox_h + 10 + UtilAPI.getButtonHeight(1);
		Box_W = RightBlockWidth - 10;
		short icon = UtilAPI.getAsynchronousIcon(FB.getIcon(chapter_sections[CopyerUniteSelect][0]), 0);
		int iconH = BaseRes.getResHeight(icon, 0);
		int iconW = BaseRes.getResWidth(icon, 0);
		int arrowW = BaseRes.getResWidth(1644, 2);
		int arrowH = BaseRes.getResHeight(1644, 2);
		box_w_sapce = 6;
		box_add = 0;
		ScroolW = Box_W - (arrowW + 5) * 2;
		// Each icon is counted with a gap, and the result is floored. A scroll width narrower than
		// one icon plus 6 gives 0, so no icon commands are added.
		ShowBoxNum = ScroolW / (box_w_sapce + iconW);
		// centre the visible section icons between the left and right buttons
		ChooseBox_sx = (ScroolW - ShowBoxNum * iconW - (ShowBoxNum - 1) * box_w_sapce) / 2
				+ (x + arrowW + 5);
		ChooseBox_sy = BaseMath.abs((FirstUpBox_h * 2 - iconH) / 2) + y - 3;
		chooseButtonLeft = new short[]
		{ (short) (x + 5 - 10), (short) (y + BaseMath.abs(FirstUpBox_h - arrowH) / 2 + 3),
				(short) (arrowW + 20), (short) arrowH };
		chooseButtonRight = new short[]
		{ (short) (x + Box_W - 5 - arrowW - 10), chooseButtonLeft[1], (short) (arrowW + 20),
				(short) arrowH };
		// Commands are added only when the group call returns 0.
		if (CommandList.newCmdGroup(copyerChooseSel) == 0)
		{
			for (int i = 0; i < ShowBoxNum; i++)
			{
				Command.newCmd(copyerChooseSel + i, iconW, iconH);
				CommandList.addGroupCmd(copyerChooseSel, copyerChooseSel + i,
						ChooseBox_sx + (box_w_sapce + iconW) * i, ChooseBox_sy + 3);
			}
		}
		CommandList.destroy("ChooseCrossEnterCMD", true);
		// The enter button is centred horizontally in the right block and placed 10 px above the
		// bottom of mainpos.
		if (CommandList.newCmdGroup("ChooseCrossEnterCMD") == 0)
		{
			Command.newCmd("ChooseCrossEnterCMD" + 0, 25, 3204, 3204);
			CommandList.addGroupCmd("ChooseCrossEnterCMD", "ChooseCrossEnterCMD" + 0,
					mainpos[0] + mainpos[2]
							- (RightBlockWidth + valneRen.gameHD.UtilAPI.getButtonWidth(25)) / 2,
					mainpos[1] + mainpos[3] - 10 - valneRen.gameHD.UtilAPI.getButtonHeight(25));
		}
		ChooseCopy_Idx = 0;
		initChooseInfo();
	}

	static void initChooseInfo()
	{
		int x = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
		int y = mainpos[1] + FirstUpBox_h + 10;
		int h = mainpos[1] + mainpos[3] - y;
		InfoPanel.destroy(copyerInfoPanel);
		short[] rect =
		{ (short) x, (short) (FirstUpBox_h * 2 + y + 3 + 5), (short) (RightBlockWidth - 15),
				(short) (h - FirstUpBox_h * 2) };
		InfoPanel.newInfoPanel(copyerInfoPanel, rect);
		// The height is the detail text wrapped to the panel width minus 10, plus one font line
		// and 5 px. It must use the same width passed to setSize below.
		ChooseRect_h = UtilAPI.getStringInRectHeight(
				FB.getDetail(chapter_sections[CopyerUniteSelect][ChooseSelect]), rect[2] - 10) + FontH + 5;
		InfoPanel.setSize(copyerInfoPanel, rect[2] - 10, ChooseRect_h);
	}

	static void initComTip(byte type, String tip)
	{
		// A type other than 0, 1 or 2 shows no tip but still turns on isDrawAlph.
		if (type == 0)
		{
			UtilAPI.initComTip(tip);
		} else if (type == 1)
		{
			UtilAPI.initComConnectTip(tip);
		} else if (type == 2)
		{
			UtilAPI.initComBigTip(tip, 0);
		}
		isDrawAlph = true;
	}

	static void initCopyerGonglue()
	{
		MainCopyerSecondBox_h = 0;
		String[] comName =
		{ "copyergonglue_return" };
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
		valneRen.game.comUI.CommandList.destroy(CopyerGonglueList, true);
		MainCopyerSecondBox_h = 30;
		valneRen.game.comUI.Command.newCmd(comName[0], 40, 2547, 2547, "", BW);
		if (valneRen.game.comUI.CommandList.newCmdGroup(CopyerGonglueList) == 0)
		{
			valneRen.game.comUI.CommandList.addGroupCmd(CopyerGonglueList, comName[0],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
					UIHandler.NewBtnY);
		}
		ItemList.destroy(CopyerGonglueList);
		// With the names cleared, the records request below is always sent.
		records_cname = null;
		if (records_cname == null)
		{
			CopyerGonglueReq = true;
			reqFBRecords(chapter_sections[CopyerUniteSelect][ChooseSelect]);
		} else
		{
			initGongLueList();
		}
		CopyerGongLue_Idx = 0;
	}

	static String CopyerGonglueList = "copyergongluelist";
	static boolean[] BattleWinTreOpen =
	{ false, false, false };
	static short[][] ButtonTre;
	static int BattleWinBtn_Idx;
	static short BattleWinSecond_h;
	static byte isOpenAword = 0;
	static String effect = "", firstAword = "";

	static void initCreateCopyer()
	{
		IsShowNewCopyer = false;
		int BoxDrawX = mainpos[0] + 5;
		int BoxDrawY = mainpos[1] + UtilAPI.getButtonHeight(1);
		int BoxDrawW = mainpos[2] - RightBlockWidth - 10;
		int BoxDrawH = mainpos[3] - UtilAPI.getButtonHeight(1);
		String[] comName = null;
		valneRen.game.comUI.CommandList.destroy(ChooseSelCom, true);
		int w = valneRen.gameHD.UtilAPI.getButtonWidth(17),
				h = valneRen.gameHD.UtilAPI.getButtonHeight(17);
		String strInfo = "";
		// Statuses 0 and 1 index chapter_sections directly, so it must be non-null in those
		// states.
		if (createCopyerStatus == 0)
		{
			comName = new String[]
			{ "attaclk", "gonglei", "selectComReturn" };
			valneRen.game.comUI.Command.newCmd(comName[0], 40, 2546, 2546, "", w);
			valneRen.game.comUI.Command.newCmd(comName[1], 8, 1023, 1023, "", w);
			valneRen.game.comUI.Command.newCmd(comName[2], 40, 2547, 2547, "", w);
			if (valneRen.game.comUI.CommandList.newCmdGroup(ChooseSelCom) == 0)
			{
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[0],
						boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - h);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[1],
						(BoxDrawW - UtilAPI.getButtonWidth(8)) / 2 + BoxDrawX, BoxDrawY + BoxDrawH
								- 5 - h);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[2],
						boxbakpos[0] + boxbakpos[2] - 25 - w, boxbakpos[1] + boxbakpos[3]
								- 15 - h);
			}
			CopyerInfoStr = FB.getGuide(chapter_sections[CopyerUniteSelect][ChooseSelect]);
			ChooseSelPanel_Idx = 1;
		} else if (createCopyerStatus == 1)
		{
			comName = new String[]
			{ "createGounpAttack", "singled", "gonglei", "selectComReturn" };
			valneRen.game.comUI.Command.newCmd(comName[0], 40, 2743, 2743, "组队", w);
			valneRen.game.comUI.Command.newCmd(comName[1], 40, 5978, 5978, "单挑", w);
			valneRen.game.comUI.Command.newCmd(comName[2], 40, 3707, 3707, "攻略", w);
			valneRen.game.comUI.Command.newCmd(comName[3], 40, 2547, 2547, "", w);
			if (valneRen.game.comUI.CommandList.newCmdGroup(ChooseSelCom) == 0)
			{
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[0],
						boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - h);
				// There are four buttons across the second UI with gap (ComSecondUI_W - 4*BW -
				// 10)/3. Example: width 400 and BW 80 give a gap of 23.
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[1], UtilAPI.ComSecondUI_X
						+ 5 + w + (UtilAPI.ComSecondUI_W - BW * 4 - 10) / 3,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[2], UtilAPI.ComSecondUI_X
						+ 5
						+ (BW + (UtilAPI.ComSecondUI_W - BW * 4 - 10) / 3) * 2,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[3], boxbakpos[0] + boxbakpos[2]
						- 25 - w, boxbakpos[1] + boxbakpos[3] - 15 - h);
			}
			CopyerInfoStr = FB.getGuide(chapter_sections[CopyerUniteSelect][ChooseSelect]);
			Team_SectionIds = getGroupFB(chapter_sections[CopyerUniteSelect][ChooseSelect]);
			ChooseSelPanel_Idx = 1;
		} else if (createCopyerStatus == 2)
		{
			comName = new String[]
			{ "againChange", "fianlbattlereturn" };
			valneRen.game.comUI.Command.newCmd(comName[0], 40, 3523, 3523, "", w);
			if (valneRen.game.comUI.CommandList.newCmdGroup(ChooseSelCom) == 0)
			{
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[0],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w,
						UIHandler.NewBtnY);
			}
			if (getCreateCopyerStatus() == 2 && chapter_status == 3)
			{
				String str = SentenceExtraction.getSentenceByTitle(1137, "di_提示请再接再厉", null);
				strInfo = effect + str + "\n";
				strInfo = strInfo
						+ FB.getLoseTip(chapter_sections == null ? chapterUniteId
								: chapter_sections[CopyerUniteSelect][ChooseSelect]);
				CopyerInfoStr = strInfo;
			} else
			{
				CopyerInfoStr = effect;
				String name1 = SentenceExtraction.getSentenceByTitle(1138, "di_己方损耗", null);
				String name2 = SentenceExtraction.getSentenceByTitle(1139, "di_敌方损耗", null);
				String name3 = SentenceExtraction.getSentenceByTitle(1140, "di_耗时", null);
				String name4 = SentenceExtraction.getSentenceByTitle(1141, "di_通关评价", null);
				strInfo = CopyerInfoStr + name1 + name2 + name3 + name4 + "\n"
						+ (IsFirestClear && chapter_status != 3
								? SentenceExtraction.getSentenceByTitle(1142, "di_首次通关", null)
										+ "：\n" + firstAword
								: "");
			}
			ChooseSelPanel_Idx = 1;
		}
		// The result screen uses the full main background below a 30 px title. The other statuses
		// use the left box area under the second title.
		if (createCopyerStatus == 2)
		{
			InfoPanel.destroy(ChooseSelInfoPanel);
			short[] temp =
			{ (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4]
					+ 10 + 30), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 15 - 30) };
			InfoPanel.newInfoPanel(ChooseSelInfoPanel, temp);
			// FontH*4+20 adds room past the wrapped text so the last lines can scroll fully into
			// view.
			InfoChooseDetail_H = UtilAPI.getStringInRectHeight(strInfo, temp[2]) + FontH * 4 + 20;
			InfoPanel.setSize(ChooseSelInfoPanel, temp[2], InfoChooseDetail_H);
			Expedition.initRight(14, -1);
		} else
		{
			InfoPanel.destroy(ChooseSelInfoPanel);
			short[] temp =
			{ (short) BoxDrawX, (short) (SecondTitleBox_H + BoxDrawY + 5), (short) (BoxDrawW - 30),
					(short) (BoxDrawH - SecondTitleBox_H - 10) };
			InfoPanel.newInfoPanel(ChooseSelInfoPanel, temp);
			boolean isCamp = createCopyerStatus == 2
					&& (chapter_status == 4 || chapter_status == 5);
			int extendy = UtilAPI.getStringInRectHeight((isCamp ? strInfo : CopyerInfoStr), temp[2])
					+ (isCamp ? FontH * 3 : FontH * 5) + 10;
			InfoChooseDetail_H = extendy;
			InfoPanel.setSize(ChooseSelInfoPanel, temp[2], InfoChooseDetail_H);
			Expedition.initRight(14, -1);
		}
	}
}
