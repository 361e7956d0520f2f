package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

/**
 * Screen for choosing which general to send on an expedition from the fief at fiefIdx. The rows
 * come from the ItemList named comName.
 */
public class Expedition {
	
	/**
	 * Gap scales with screen width using integer division, so a 480-pixel-wide screen gives 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;

	public static int status = 0;

	static byte SixCmdIdx;
	static long[] expedFief_geIds;
	static byte expedGene_mainidx = 0;// 将领选择类（列表选择:0 或 命令选择:1）
	static String expedOwnerName;
	static int expedType;
	static long fiefId = -1; // 所在封地Id
	static int fiefIdx = -1; // 所在封地索引
	static long[] storeGene;
	static String comName = "";
	
	/** 远征选择将领列表 */
	public static void drawExpedChooseGene() {
		
		// PC端
		if(BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3){
			// The PC layout is drawn separately, and none of the handheld drawing below runs.
			drawExpedChooseGene_PC();
			return;
		}
		
		// 底图
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1]
				+ UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3]
						- UIHandler.SUITHeight + 5);
		// 标题
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8316, false);
		// 底图装饰
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4]
				+ BaseRes.getResHeight(874, 0) - 2, UIHandler.NewSUIMainBakPos[2],
				UIHandler.NewSUIMainBakPos[5] - BaseRes.getResHeight(874, 0) + 2);
		UIHandler.drawNewSUIReturn();
		int sx = UIHandler.NewSUIMainBakPos[0] + 10;
		int sy = UIHandler.NewSUIMainBakPos[4] + (BaseRes.getResHeight(874, 0) - BasePaint.getFontHeight()) / 2 - 5;
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2603, "di_所在封地", null)
				+ Fief.getName(fiefIdx), sx + BaseRes.getResWidth(874, 0),
				sy,
				1125928, 10452794, 0);
		// 编队标签
		String[] s = { "Sixcmd_all", "Sixcmd_one", "Sixcmd_two",
				"Sixcmd_three", "Sixcmd_four", "Sixcmd_five" };
		// SixCmdIdx indexes both the tag names and the icon array below, so it must stay within
		// 0..5.
		valneRen.gameHD.comUI.CommandList.draw("SixLableCmd");
		int lx = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("SixLableCmd", s[SixCmdIdx]);
		int ly = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("SixLableCmd", s[SixCmdIdx]);
		valneRen.gameHD.UtilAPI.drawButton(4, lx, ly, new short[] { 10384, 10385, 10386,
				10387, 10388, 10389 }[SixCmdIdx], 2);
		// 部队选择条
		String curCmdName = CommandList.getCurCmdName();
		// The bar is highlighted only when the current command is this list's and index 0 is
		// selected.
		boolean has = (curCmdName != null && curCmdName.equals(comName)) ? ((CommandList.getSelectIdx(comName) == 0) ? true : false)
				: false;
		BaseRes.drawPng((has) ? 874 : 873, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] - 5, 0);
		// 绘制武将列表
		if (ItemList.getItemNum(comName) > 0) {
			short[] temp = ItemList.getPosInfo(comName);
			int winX = temp[0], winY = temp[1], winW = temp[2], winH = temp[3];
			// When drawScroll returns false, the rows take 20 extra pixels of width.
			int barW = ItemList.drawScroll(comName, winX + winW, winY, winH) ? temp[2]
					: temp[2] + 20;
			// The content height is shared equally among rows; 300 over 5 rows gives 57 per row
			// after the 3-pixel gap.
			int itemH = temp[5] / ItemList.getItemNum(comName) - 3;
			int scrollY = temp[4]; // 滚动的Y值
			// 设置剪辑区
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(winX, winY, barW, winH);
			for (int i = 0; i < ItemList.getItemNum(comName); i++) {
				int itemY = ItemList.getItemPos(comName, i);
				// Rows entirely above or below the visible window after scrolling are skipped.
				if (itemY + itemH - scrollY <= 0 || itemY - scrollY > winH) {
					continue;
				}
				boolean isSel = false;
				// The highlight shows only while focus is on the list, not on the commands.
				if (ItemList.getSelectIdx(comName) == i && expedGene_mainidx == 0) {
					isSel = true;
				}
				// 边框
				UtilAPI.drawBox(5, winX, winY + itemY - scrollY, barW, itemH);
				// 武将部分
				long geId = 0;
				// Tab 0 lists every general in the fief. Tabs 1..5 list formation SixCmdIdx-1,
				// where slots holding an id of zero or less are skipped, so row i maps to the i-th
				// occupied slot.
				if (SixCmdIdx != 0) {
					int idx = -1;
					for (int j = 0; j < 5; j++) {
						if (General.GetTeams()[SixCmdIdx - 1][j] <= 0) {
							continue;
						}
						if (++idx == i) {
							geId = General.GetTeams()[SixCmdIdx - 1][j];
							break;
						}
					}
				} else {
					// expedFief_geIds must have at least as many entries as the list has rows.
					geId = expedFief_geIds[i]; 
				}

				// The frame above is already drawn, so a row whose general cannot be found shows
				// an empty frame.
				int geIdx = General.getIdx(0, geId);
				if (geIdx == -1)
					continue;
				String gName = General.getName(0, geIdx);
				int gStatus = General.getStatus(0, geIdx);
				short lh = UtilAPI.getAsynchronousIcon(General.getHead(
						0, geIdx), 0);
				int lHeight = BaseRes.getResHeight(lh, 0);
				int lWidth = BaseRes.getResWidth(lh, 0);
				BaseRes.drawPng(lh, winX + 5, winY + itemY - scrollY + (itemH - lHeight) / 2, 0, false);
				// storeGene is indexed by row, not by general id, so it must be as long as the
				// list.
				if(storeGene[i]>=0 && General.isEnoughHealthToExpedition(geId)){
					BaseRes.drawPng(1640, winX+5, winY+5+itemY-scrollY, 0 );
				}
				sx = winX + lWidth + 10;
				sy = winY + itemY - scrollY;
				long armyHp = Army.getSoldierNum(General.getArmys(0, geIdx));
				int sType = Army.getSoldierTypeByGeneralId(geId);
				short tt;
				if (sType >= 0) {
					tt = UtilAPI
							.getAsynchronousIcon(Soldier.getSmallIcon(sType), 1);
				} else {
					tt = 2125;
				}
				// 武将名
				BasePaint.setColor((isSel) ? 5242587 : UIHandler.SysFontColor[2]);
				BasePaint.drawString(gName, sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);
				BasePaint.setColor((isSel) ? 5242587 : UIHandler.SysFontColor[2]);

				if (gStatus == 0) {
					String lvStr = "("
							+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
									new String[][] { { "等级",
											"" + General.getLevel(0, geIdx) } })
							+ General.getProf(0, geIdx) + ")";
					BasePaint.drawString(
							lvStr,
							sx + +5 + BaseRes.getResWidth(tt, 0)
									+ BasePaint.getStringWidth(gName),
							sy, 0);
				} else {
					String stateStr = "(" + GeneralManage.GeneralState[gStatus] + ")";
					BasePaint.drawString(
							stateStr,
							sx+BaseRes.getResWidth(tt, 0)+5+BasePaint.getStringWidth(gName)+GAP_X,
							sy, 0);
				}
				sy += 20;
				BasePaint.setColor((isSel) ? 3328089 : UIHandler.SysFontColor[2]);
				BaseRes.drawPng(tt, sx, sy, 0);
				if (armyHp < 0 || sType < 0) {
					BasePaint.drawString(
							SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null),
							sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);
				} else {
					String armyStr = ""
							+ Army.getSoldierNum(General.getArmys(0,
									geIdx))
							+ "/"
							+ General
									.getArmyMax(0, geIdx)
							+ "(" + Soldier.getName(sType) + ")";
					BasePaint.drawString(armyStr,
							sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);

				}
				sy += 16;
				BaseRes.drawPng(2007, sx + 2, sy + 5, 0);
				String hpStr = "" + General.getHealth(0, geIdx) + "/"
						+ General.getHealthMax(0, geIdx);
				BasePaint.drawString(hpStr, sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);
				// 过滤不可出征的武将
				boolean bIsVagrant = SentenceExtraction.getSentenceByTitle(434, "di_游民", null)
						.equals(Country.getDutyName(Role.getCountryDuty()));
				boolean bHasOwner = false;
				if (expedOwnerName != null
						&& !expedOwnerName.equals(SentenceExtraction
								.getSentenceByTitle(2274, "di_无", null))
						&& !expedOwnerName.equals("")) {
					bHasOwner = true;
				}
				// This flag stops the grey overlay (box 8) from being drawn twice on one row.
				boolean would_die = false;
				// 按等级、兵力和兵种过滤
				if (expedType == 5	|| (expedType == 0 && bHasOwner)) {
					int army = Army
							.getSoldierTypeByGeneralId(geId);
					if (General.getLevel(0, General
							.getIdx(0, geId)) < 15) {
						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					} else if (Soldier.getTrainPopulation(army)
							* Army.getSoldierNumByGeneralId(geId) < 500) {
						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					} else if (bIsVagrant && expedType == 5) {
							UtilAPI.drawBox(8, winX, itemY
									- scrollY + temp[1], barW, itemH);
							would_die = true;	
					} 
					else if (bIsVagrant
							&& (army == 0
									|| army == 1
									|| army == 2
									|| army == 3
									|| army == 4
									|| army == 6
									|| army == 10 || army == 13)) {
						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					} else if (!bIsVagrant
							&& (army == 0
									|| army == 1
									|| army == 2
									|| army == 3
									|| army == 6 || (army == 5 && expedType == 5))) {

						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					}
				}
				// Soldier type 5 is greyed out for expedition types 1, 2, 4, 5, 6 and 7.
				if (Army.getSoldierTypeByGeneralId(geId) == 5
						&& (expedType == 5 || expedType == 4 || expedType == 2
								|| expedType == 1 || expedType == 6 || expedType == 7)
						&& !would_die) {
					UtilAPI.drawBox(8, winX, itemY - scrollY
							+ temp[1], barW, itemH);
					would_die = true;
				}
				// 无兵、体力不足、非空闲或已在该封地
				if (Army.getSoldierNum(General.getArmys(0, General
						.getIdx(0, geId))) <= 0 && expedType != 8) {
					if(!would_die)
						UtilAPI.drawBox(8, winX, itemY
								- scrollY + temp[1], barW, itemH);
				} else if (!General.isEnoughHealthToExpedition(geId)) {
					if(!would_die)
						UtilAPI.drawBox(8, winX, itemY
								- scrollY + temp[1], barW, itemH);
				} else if (General.getStatus(0, General.getIdx(0, geId)) != 0) {
					if(!would_die)
						UtilAPI.drawBox(8, winX, itemY
								- scrollY + temp[1], barW, itemH);
				} else if (General.isOwnFiefId(fiefId, geId) && !would_die) {
					UtilAPI.drawBox(8, winX, itemY
							- scrollY + temp[1], barW, itemH);
				}
				// 选中框
				if (isSel) {
					UtilAPI.drawBox(3, winX - 2, winY + itemY - 3
							- scrollY, barW + 4, itemH + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4]
					+ 5
					+ BaseRes.getResHeight(874, 0)
					+ (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6), UIHandler.NewSUIMainBakPos[2]
					- 20, UIHandler.NewSUIMainBakPos[5] - 10
					- BaseRes.getResHeight(874, 0)
					- (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6));

			// Tab 0 and the formation tabs show different empty-list messages.
			if (SixCmdIdx == 0) {
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
						UIHandler.NewSUIMainBakPos[0] + 15, UIHandler.NewSUIMainBakPos[4] + 10
								+ BaseRes.getResHeight(874, 0)
								+ valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6,
						8321219, 0, 0);
			} else {
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(2599, "re_编队没有将领", new String[][] { { "编队", "" + SixCmdIdx } }),
						UIHandler.NewSUIMainBakPos[0] + 15, UIHandler.NewSUIMainBakPos[4] + 10
								+ BaseRes.getResHeight(874, 0)
								+ valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6,
						8321219, 0, 0);
			}
		}
		// 绘制命令
		CommandList.draw(comName, expedGene_mainidx==1,false);
	}

}
