package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FiefManager
{
	static int mainTabIdx;
	static int fiefIdx;
	static long fiefId = -1L;
	static int infoTabIdx;
	static int mainMenuIdx;
	final static int FONT_H = BasePaint.getFontHeight();
	/**
	 * This scales with screen width: 480 gives 10 and 240 gives 5, in integer division.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static short[] contentTabPos;
	static short[] boxBakPos;
	static short[] switchButtonPos;
	static short[] returnButtonPos;
	static short[] ProintDrenationButton;
	public static boolean IsPressingSwitchBtn;
	static int[] button_access;
	static int[] button_fiefstate;
	static int[] button_fiefchangename;
	static int[] button_increase1;
	static int[] button_increase2;
	static int[] button_imgrate;
	static int[] button_giveup;
	static long[] Prison_IDs;
	static int PrisonList_Idx;
	static int PrisonPanelH;
	static int BOX1_H = 0;
	public static byte mili_mainidx; // 军事管理菜单焦点 0升级 1拆除 2兵种列表 3返回
	public static byte MiliStatus;// 军事管理的状态，决定drawMilitary绘制的界面
	public static int buildIdx = 0; // 当前建造建筑的下标
	public static int PropStatus;
	static int PropStatus_Choose = 0;
	static int PropStatus_USE = 2;
	public static int PropStatus_PropUp = 3;
	static int PropStatus_Buy = 4;
	static int PropStatus_someBuy = 5;
	static int HouseType; // 军队建筑的类型
	static short[] button_studyLevel; // 军事管理菜单1
	static short[] button_studyRemove;// 军事管理菜单2
	static short[] button_studyreturn;
	public static byte[] SoldierKind_IDs; //兵种种类列表
 
 
	static void drawInfoTab()
	{
		int fontH = BasePaint.getFontHeight();
		int buttonH = UtilAPI
				.getButtonHeight((byte) 8);

		// Six button-high rows share the tab height, less 5 pixels per gap. A height of 300 with
		// 30-pixel buttons gives (300 - 180) / 6 - 5 = 15.
		int gap = (contentTabPos[3] - buttonH - buttonH * 5)
				/ (6) - 5;
		int x = contentTabPos[0] + 10, y;
		y = contentTabPos[1];
		
		String[] strs = new String[] {
				SentenceExtraction.getSentenceByTitle(708,"di_提示所在城池", null) + ": ", // 提示所在城池
				SentenceExtraction.getSentenceByTitle(709,"di_建筑", null) + ": ", // 建筑
				SentenceExtraction.getSentenceByTitle(712,"di_建筑队列", null) + ": ", // 建筑队列
				SentenceExtraction.getSentenceByTitle(711,"di_闲兵", null) + ": ", // 闲兵
				SentenceExtraction.getSentenceByTitle(1804,"di_标题征兵队列", null) + ": ", // 征兵队列
				SentenceExtraction.getSentenceByTitle(710,"di_将领", null) + ": ", // 将领
				SentenceExtraction.getSentenceByTitle(195,"di_驻防", null) + ": ", // 驻防
				SentenceExtraction.getSentenceByTitle(1782,"di_标题产钱", null) + ": ", // 产钱
				SentenceExtraction.getSentenceByTitle(1783,"di_标题产粮", null) + ": " };// 产粮

		String[] names = new String[] {
				valneRen.data.City.getNames(Fief.getCityId(fiefIdx)), // 所在城池名字
				Fief.getBuildNum(fiefIdx) + "/" + Fief.getBuildMaxNum(), // 范例"20/30"
				Fief.getBuildingQueueAmount(fiefIdx) + "/" + Fief.getBuildQueueMax(fiefIdx),
				Fief.getSoldierAmount(fiefIdx)+"",// 闲兵
				Fief.getTrainNum(fiefIdx)+ "/" + Fief.getTrainMax(fiefIdx), // 征兵队列"5/10"
				General.getFiefGenerals(fiefId, 0)
						.length
						+ "/" + Role.getRoleNumMax(), // 将领"15/30"
				Fief.getResideNum(fiefIdx)+ "/" + Fief.getResideMax(fiefIdx), // 驻防"10/20"
				Fief.getCoinAdd(fiefIdx) + "/" + SentenceExtraction.getSentenceByTitle(614,"di_小时", null),// 产钱
				Fief.getFoodAdd(fiefIdx)+ "/" + SentenceExtraction.getSentenceByTitle(614,"di_小时", null)};// 产粮

		// This offsets the text so it sits centred in a button-high row.
		y += gap + (buttonH - fontH) / 2;
		// Nine entries fill five rows. Entry 0 sits alone on the first row, each odd entry starts
		// a new row on the left, and each even entry after it goes to the right half. strs and
		// names must both hold at least nine entries.
		for (int i = 0; i < 9; i++)
		{
			if (i % 2 == 1)
			{
				x = contentTabPos[0] + 10;
				y += buttonH + gap;
			}
			else if ((i) != 0)
			{
				x = contentTabPos[0] + contentTabPos[2] / 2 + 10;
			}
			BasePaint.setColor(UIHandler.SysFontColor[2]);
			BasePaint.drawString(strs[i],x, y, 0);
			BasePaint.drawString(names[i], BasePaint.getStringWidth(strs[i])+x, y, 0);
		}
		// 分割线
		UtilAPI.drawButton(contentTabPos[0] + 15, button_fiefstate[1] - 20, (byte) 10 , contentTabPos[2] - 30, -1, false);

		// 访问城市
		UtilAPI.drawButton(button_access[0], button_access[1], (byte) 8, button_access[2],
				2047,
				infoTabIdx == 0 && mainMenuIdx == 1);

		// 招募增效
		UtilAPI.drawButton(button_increase1[0], button_increase1[1], (byte) 8, button_increase1[2],
				2549,
				infoTabIdx == 1 && mainMenuIdx == 1);
		

		// 建筑增效
		UtilAPI.drawButton(button_increase2[0], button_increase2[1], (byte) 8, button_increase2[2],
				2549,
				infoTabIdx == 2 && mainMenuIdx == 1);
		
		
		// 历史
		UtilAPI.drawButton(button_fiefstate[0], button_fiefstate[1], (byte) 8, button_fiefstate[2],
				3308, infoTabIdx == 3 && mainMenuIdx == 1);
		// 修改形象
		UtilAPI.drawButton(button_imgrate[0],
				button_imgrate[1], (byte) 8, button_imgrate[2], 2763,
						infoTabIdx == 4 && mainMenuIdx == 1);
		// 修改郡名
		UtilAPI.drawButton(button_fiefchangename[0],
				button_fiefchangename[1], (byte) 8, button_fiefchangename[2],
				2582,
				infoTabIdx == 5 && mainMenuIdx == 1);
		// 放弃城池
		UtilAPI.drawButton(button_giveup[0], button_giveup[1],
				(byte) 8, button_giveup[2], 2651,
				infoTabIdx == 6 && mainMenuIdx == 1);

	}

	/**
	 * This draws the strings left to right and wraps to a new line at _x when the next one would
	 * pass _x + _width. The first line starts at _left, and items are 3 pixels apart. Null and
	 * empty strings are skipped. The method returns the y just below the last line. A string wider
	 * than the box still gets drawn on its own line.
	 */
	static int drawItemsIntRect(int _x, int _y, int _left, int _width,
			String[] _name)
	{
		int j = _y, i2 = _left;
		for (int i = 0; i < _name.length; i++)
		{
			if ((_name[i] == null) || (_name[i].equals(""))) continue;
			int widthTmp = BasePaint.getStringWidth(_name[i]);
			if (widthTmp + i2 > _x + _width)
			{
				j += BasePaint.getFontHeight();
				i2 = _x;
			}
			BasePaint.drawString(_name[i], i2, j, 0);
			i2 += widthTmp + 3;
		}
		return j + (BasePaint.getFontHeight());
	}
 

	/**
	 * mainTabIdx runs from 0 to 5. Any other value draws only the frame, the name and the buttons.
	 */
	static void drawMainMenu()
	{
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9231);
		LablePanel.draw("fTab");
		if (mainTabIdx == 0)
		{
			drawInfoTab();
		}
		else if (mainTabIdx == 1)// 建筑
		{
			drawBuildTab();

		}
		else if (mainTabIdx == 2)// 闲兵
		{
			drawIdleSoldierTab();
		}
		else if (mainTabIdx == 3)// 伤兵
		{
			drawWoundedSoldierTab();
		}
		else if (mainTabIdx == 4)// 囚犯
		{
			drawPrisonerTab();
		}
		else if (mainTabIdx == 5) // 守军
		{
			drawGarrisonTab();
		}

		final String fiefName = Fief.getName(fiefIdx); // 封地名字
		if (fiefName != null)
		{
			UtilAPI.drawStokeText(fiefName, switchButtonPos[0] + switchButtonPos[2] + 10,
					boxBakPos[1] + UIHandler.TitleH + 10, 0x112e28, 0x9f7f3a, 0);

		}

    	// Image 874 shows while the switch button is held, and 873 otherwise.
    	BaseRes.drawPng(IsPressingSwitchBtn ? 874:873 , switchButtonPos[0], switchButtonPos[1], 0);
		
		// The extra button appears only on the prisoner tab and takes focus index 4; the return
		// button uses 3.
		if (mainTabIdx == 4)// 囚犯
		{
			UtilAPI.drawButton(ProintDrenationButton[0], ProintDrenationButton[1], (byte) 40, ProintDrenationButton[2],
					2659, mainMenuIdx ==4);
		}
 
		// The first frame without a layout builds it instead of drawing the return button, so the
		// button appears from the next frame on.
		if (returnButtonPos == null) // 返回
		{
			initMainMenu();
		}
		else
		{
			UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1],
					(byte) 40, returnButtonPos[2], 2547,
							mainMenuIdx == 3);
		}
	}


	/**
	 * States 5 and 8 share the check view. A state outside 0 to 9 draws nothing.
	 */
	public static void drawMilitary()
	{
		if (MiliStatus == 0)
		{
			// 绘制军队建筑
			drawMilitaryKind();
		}
		else if (MiliStatus == 5)
		{
			drawCheckMilitary();

		}
		else if (MiliStatus == 1)
		{
			drawBuildLevelBuild();
		}
		else if (MiliStatus == 2)
		{
			drawBuildRemoveType(); // 拆除建筑
		}
		else if (MiliStatus == 3)
		{
			drawBuildRemoveTip();
		}
		else if (MiliStatus == 4)
		{
			drawProp(); // 道具
		}
		else if (MiliStatus == 6)
		{
			drawBuildSoldierAdjust();
		}
		else if (MiliStatus == 7)
		{
			drawBuildSoldierDetail();
		}
		else if (MiliStatus == 8)
		{
			// The tip is drawn after the check view so that it lies on top of it.
			drawCheckMilitary();
			drawMilitaryCancel();
		}
		else if (MiliStatus == 9)
		{
			UtilAPI.drawComTip();
		}
	}
 
	public static void drawMilitaryCancel()
	{      
		UtilAPI.drawComTip();
	}

	public static void drawMilitaryKind()
	{
 
		
		// HouseType must lie from 4 to 8, because it indexes the five-entry title array below; the
		// last two types share title 8863.
		final int tag = HouseType - 4;

		final short[] buildTitles = new  short[]
		 { 8849, 8858, 8875, 8863, 8863 };// 各类军队建筑的标题

		UIHandler.drawNewSecondUI(buildTitles[tag]);

		int x = UIHandler.NewSUIMainBakPos[0] + 5; // 起始X坐标
		int y = UIHandler.NewSUIMainBakPos[4] + 5; // 起始Y坐标
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+ 5, y, UIHandler.NewSUIMainBakPos[2]
				- 10, BOX1_H);

		byte level = Fief.getBuildLevels(fiefIdx,
						buildIdx);
		short pngIdx = (short) UtilAPI.getAsynchronousIcon(
						Fief.getBuildIcon(Fief
								.getBuildType(fiefIdx,
										buildIdx),
										level), 0);

		int imgH = BaseRes.getResHeight(pngIdx, 0); // 高
		int imgW = BaseRes.getResWidth(pngIdx, 0); // 宽

		BaseRes.drawPng(pngIdx, x + 5,
				(BOX1_H - imgH) / 2 + y, 0);

		// 描边文字
		UtilAPI.drawStokeText(Fief.getBuildName(HouseType) + "("
						+ SentenceExtraction.getSentenceByTitle(32,"res_将领等级", new String[][] {{"等级",level + ""}})
						+ ")", x + imgW + 10,
						(BOX1_H - UIHandler.FontH * 2) / 2 + y,
						0xf9ff37, 0, 0);
		// 描边文字
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(766,"di_造兵工厂", null)
				, x + imgW + 10,(BOX1_H - UIHandler.FontH * 2) / 2 + y
				+ FONT_H,
				0x5fd6d6, 0, 0);

		y += BOX1_H + 2;
		BaseRes.drawPng(2477, x, y, 0);// 分割线
		y += BaseRes.getResHeight(2477, 0);

		// 按钮：升级
		UtilAPI.drawButton(button_studyLevel[0],
				button_studyLevel[1], (byte) 8, button_studyLevel[2],
				2573, mili_mainidx == 0);
		// 按钮：拆除
 
		UtilAPI.drawButton(button_studyRemove[0], button_studyRemove[1],
				(byte) 8, button_studyRemove[2], 2552, mili_mainidx ==1);

		// 按钮：返回
		UtilAPI.drawButton(button_studyreturn[0], button_studyreturn[1],
				(byte) 40, button_studyreturn[2], 2547,
						mili_mainidx == 3);
		
		short listX = ItemList.getPosInfo("militay")[0];
		short listY = ItemList.getPosInfo("militay")[1];
		short listW = ItemList.getPosInfo("militay")[2];
		short listH = ItemList.getPosInfo("militay")[3];
		// When no scroll bar is drawn, the list takes its 20-pixel strip as extra width.
		listW += ItemList.drawScroll("militay", listX + listW, listY, listH) ? 0
				: 20;
		int	ITEM_NUM = ItemList.getItemNum("militay");
		// The list must hold at least one item, or this divides by zero. The value at index 5 is
		// split evenly across the items, less 3 pixels, so 300 over 5 items gives 57 each.
		int	itemH =ItemList.getPosInfo("militay")[5] / ITEM_NUM -3;// 每个条目的大小
		int itemPosY;

		final int scrolly = ItemList.getPosInfo("militay")[4];

		// The clip is saved here and restored after the loop, so list items cannot paint outside
		// the list area.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(listX, listY, listW, listH);
		for (int i = 0; i < ITEM_NUM; i++)
		{
			itemPosY = ItemList.getItemPos("militay", i);
			// This draws an item only if part of it lies inside the scrolled viewport; all others
			// are skipped.
			if ((itemPosY + itemH - scrolly > 0)
					&& (itemPosY - scrolly <= listH))
			{

 				// The highlight shows only while focus is on the list (focus 2), not on the
 				// buttons.
 				boolean isSelected = (ItemList.getSelectIdx("militay") == i)
						&& (mili_mainidx == 2); // 当前item是否处于聚焦状态
				UtilAPI.drawBox(5, listX, listY + itemPosY
						- scrolly, listW, itemH);

				int tmp_y = listY+itemPosY-scrolly;

				if (isSelected){
					// This frame reaches 2 pixels past each side and 3 pixels above and below the
					// item.
					UtilAPI.drawBox(3, listX -2, listY+itemPosY-3 -scrolly, listW+4,itemH+6);
				}
  				// 绘制兵种

				pngIdx =(short) UtilAPI.getAsynchronousIcon(
						Soldier.getIcon(SoldierKind_IDs[i]), 0);
				imgH = BaseRes.getResHeight(pngIdx, 0);
				imgW = BaseRes.getResWidth(pngIdx, 0);
				int soldierNum = Fief.getSoldierNumBySoldierType(fiefIdx,SoldierKind_IDs[i]); // 该兵种数量
				int att = Soldier.getAttPoint(SoldierKind_IDs[i]);
				int def = Soldier.getDefPoint(SoldierKind_IDs[i]);
				int hp = Soldier.getHealth(SoldierKind_IDs[i]);
				int atkSpd = Soldier.getAttSpeed(SoldierKind_IDs[i]);
				int moveSpd = Soldier.getSpeed(SoldierKind_IDs[i]);
				int food = Soldier.getTrainPopulation(SoldierKind_IDs[i]);

				int trainBuildingLevel = Soldier.getTrainBuildingLevel(SoldierKind_IDs[i]);
				String soldierName = Soldier.getName(SoldierKind_IDs[i]);

				BaseRes.drawPng(pngIdx, listX + 5,(itemH - imgH) / 2 + tmp_y, 0);

				String content;
				// A soldier kind whose training level is above this building's level shows the
				// requirement in red instead of a count.
				if (trainBuildingLevel > Fief.getBuildLevels(fiefIdx,buildIdx))
				{


						content = SentenceExtraction.getSentenceByTitle(767,"re_需要兵营",new String[][] {{"等级",trainBuildingLevel+""}});

					UtilAPI.drawString(soldierName,listX + 10+ imgW, tmp_y, 0, UIHandler.SysFontColor[2]);
					UtilAPI.drawString(content,
							listX + 10+ imgW + BasePaint.getStringWidth(soldierName), tmp_y, 0,
							0xff0000);
				}
				else
				{
					content = soldierName + "("+SentenceExtraction.getSentenceByTitle(349,"di_数量", null)+ soldierNum + ")";
					UtilAPI.drawString(content,listX + 10+ imgW, tmp_y, 0, 0xcccccc);

				}
				int softWidth = listX + 10+ imgW;

				// The two stat rows sit 16 pixels apart below the name line.
				tmp_y += 16;// 数值基准线
				 
				// All six stat icons are spaced by the size of icon 2007, so they must share its
				// size.
				int _imgW = BaseRes.getResWidth(2007, 0);
				int _imgH = BaseRes.getResHeight(2007,
						0);
				// Each stat column is one icon plus the width of "1000". Column k starts at
				// softWidth + k * (_imgW + w1), so 12-pixel icons and a 28-pixel w1 give columns
				// at 0, 40 and 80.
				int w1 = BasePaint.getStringWidth("1000");
				// This centres each stat icon on the text line.
				int imgDh = (FONT_H - _imgH) / 2; //图片偏移

				// 攻击
				BaseRes.drawPng(2009, softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(att+"", softWidth+_imgW, tmp_y, 0, 0x32c859);			
 
				// 防御
				BaseRes.drawPng(2016, _imgW+w1+softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(def+"", softWidth+_imgW*2+w1, tmp_y, 0, 0x32c859);			

				// 生命
				BaseRes.drawPng(2007, (_imgW+w1)*2+softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(hp+"", softWidth+_imgW*3+w1*2 , tmp_y, 0, 0x32c859);


				 
				tmp_y += 16;// 数值基准线
				 
				// 攻速
				BaseRes.drawPng(2011, softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(atkSpd+"", softWidth+_imgW, tmp_y, 0, 0x32c859);			


				// 移动速度 
				BaseRes.drawPng(2015, _imgW+w1+softWidth, tmp_y+imgDh , 0);

				UtilAPI.drawString(moveSpd+"", softWidth+_imgW*2+w1, tmp_y, 0, 0x32c859);			

				 

				// 训练所需人口
 				BaseRes.drawPng(2008, (_imgW+w1)*2+softWidth, tmp_y+imgDh , 0);
				UtilAPI.drawString(food+"", (_imgW+w1)*2+softWidth+_imgW, tmp_y, 0, 0x32c859);			

			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

	}

	static void drawPrisonerTab()
	{// 绘制囚犯的页面

		int y = contentTabPos[1] + 5;
		int x = contentTabPos[0] + 5;

		// An empty list returns before the clip is changed, so no restore is needed on that path.
		if (ItemList.getItemNum("prison") <= 0)
		{
			// 暂时没有俘获囚犯！
			UtilAPI.drawBox(5, x, y, contentTabPos[2] - 10, contentTabPos[3] - 10);
			final String title = SentenceExtraction.getSentenceByTitle(848,"di_提示封无俘虏", null);
			x += 5;
			y += 5;
			UtilAPI.drawStokeText(title, x, y, 0x7ef8c3, 0,0);

			return;
		}

		final short[] tab = ItemList.getPosInfo("prison");
		int tmp = ItemList.drawScroll("prison", tab[0] + tab[2], tab[1]
				+ 5, tab[3] - 10) ? 0 : 20;

		int tw = (tab[2] + tmp);
		int tx = tab[0];
		int ty = tab[1];
		int th = tab[3];
		int[] tmp_clip = BasePaint.getClip();
		final int tmp_scrolly = tab[4];
		BasePaint.setClip(tx, ty, tw, th);
		// This loops over Prison_IDs while positions come from the "prison" list, so both must
		// hold the same number of entries.
		for (int i = 0; i < Prison_IDs.length; i++)
		{
			int itemPosY = ItemList.getItemPos("prison", i);
			if ((itemPosY - tab[4] < tab[3])
					&& (itemPosY - tab[4] + PrisonPanelH > 0))
			{
				// The highlight needs focus 1 as well as the matching list index.
				final boolean isSelect = (mainMenuIdx == 1)
						&& (PrisonList_Idx == i); // 当前item是否处于聚焦状态
				UtilAPI.drawBox(5, tx, ty
						+ itemPosY - tmp_scrolly, tw, PrisonPanelH);
				int generalIdx = General.getIdx(
						1, Prison_IDs[i]);

				short imgIdx = (short) UtilAPI.getAsynchronousIcon(
						General
								.getHead(1,
										generalIdx), 0);
				int imgW = BaseRes.getResWidth(imgIdx, 0);
				// 头像
				BaseRes.drawPng(imgIdx, tx + 5, ty
						+ itemPosY + 3 - tmp_scrolly, 0);
				// 名字
				UtilAPI.drawString(General.getName(
						1, generalIdx), imgW + GAP_X + tx + 5, ty
						+ itemPosY - tmp_scrolly, 0,
						isSelect ? 0x339999 : UIHandler.SysFontColor[2]);

				String content = "(" + SentenceExtraction.getSentenceByTitle(32,"res_将领等级", new String[][] {{"等级",
								General.getLevel(1,
										generalIdx)
										+ ""}}) + General.getProf(1,
												generalIdx)+ ")";
				// The level text starts one extra GAP_X after the name, measured by its width.
				UtilAPI.drawString(content, imgW + GAP_X * 2 + tx + 5
						+ BasePaint.getStringWidth(General.getName(1,
								generalIdx)),
								ty + itemPosY - tmp_scrolly, 0,
								isSelect ? 16383799 : UIHandler.SysFontColor[2]);
				// 成长
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(1995,"di_标题成长", null)+ ":"
								+ General.getGrowing(1,
										generalIdx), imgW + GAP_X + tx
								+ 5, ty + itemPosY + PrisonPanelH / 2
								- tmp_scrolly, 0, isSelect ? 0x5fd6d6
												: UIHandler.SysFontColor[2]);
				// 忠诚
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(849,"di_忠诚", null) + General
								.getFealty(1,
										generalIdx),
								imgW
								+ GAP_X * 2
								+ tx
								+ 5
								+ BasePaint
								.getStringWidth(SentenceExtraction.getSentenceByTitle(1995,"di_标题成长", null)
										+ ":"
										+ General.getGrowing(
												1,
												generalIdx)),
												ty
												+ itemPosY
												+ PrisonPanelH
												/ 2
												- tmp_scrolly,
												0,
												isSelect ? 16383799
														: UIHandler.SysFontColor[2]);

				// 选中框
				if (isSelect)
				{
					UtilAPI.drawBox(3, tx - 3, ty + itemPosY
							- tmp_scrolly - 3, tw + 6, PrisonPanelH + 6);
				}
			}
		}
		// 恢复裁剪区
		BasePaint.setClip(tmp_clip[0], tmp_clip[1], tmp_clip[2],
				tmp_clip[3]);
	}

	/**
	 * Only statuses 0, 2, 3, 4 and 5 draw anything. Status 1 and any other value leave the panel
	 * blank.
	 */
	public static void drawProp()
	{
		if (PropStatus == PropStatus_Choose) // 选择道具
		{
			drawChooseProp();
		}
		else if (PropStatus == PropStatus_USE) // 使用道具
 
		{
			drawPropUse();
		}

		else if (PropStatus == PropStatus_Buy) // 购买道具
		{
			drawBuy();
		}
		else if (PropStatus == PropStatus_PropUp)// 道具弹出菜单
		{
			drawPropPopMenu();
		}
		else if (PropStatus == PropStatus_someBuy)
		{
			CountryManager.drawAdjust();
		}

	}

}
