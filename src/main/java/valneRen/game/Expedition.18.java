package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.gameHD.comUI.ItemList;

public class Expedition
{
	public static int		status;

	static int				expedType;												// 出征类型
	static int				RightBlockWidth;
	static short[]			mainTabPos;												// 主界面区域的位置和宽高

	static long[]			expedFief_geIds;
	static int				newExpedionItemNum;
	static int				newExpedionLableIdx;
	static String			expedOwnerName;
	static byte				CityInfo_Scale;

	public static void drawRight_PC()
	{
		int titleHei = UtilAPI.getButtonHeight(1);
		short[] rightPanelArea = { (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth), mainTabPos[1], (short) RightBlockWidth, (short) (mainTabPos[3] + 2) };

		int[] tmpClip = BasePaint.getClip();
		// The clip is inset by 1 px so the background stays inside the border drawn afterwards.
		BasePaint.setClip(rightPanelArea[0] + 1, rightPanelArea[1] + 1, rightPanelArea[2] - 2, rightPanelArea[3] - 2);
		BaseRes.drawPng(7966, rightPanelArea[0], rightPanelArea[1], 0);
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);
		UtilAPI.drawBox(23, rightPanelArea[0], rightPanelArea[1], rightPanelArea[2], rightPanelArea[3]);

		tmpClip = BasePaint.getClip();
		int btnWidth_50 = UtilAPI.getButtonWidth(50) + 10;
		UtilAPI.getButtonHeight(50);
		int jiaoHei = BaseRes.getResHeight(10454, 0);
		// The corner image is drawn twice, each time clipped to half the width right of the button
		// area. The second copy is anchored at the right edge with flag 2.
		BasePaint.setClip(mainTabPos[0] + mainTabPos[2] - RightBlockWidth + btnWidth_50, mainTabPos[1] + 2, (RightBlockWidth - btnWidth_50) / 2, jiaoHei);
		BaseRes.drawPng(10454, mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 2 + btnWidth_50, mainTabPos[1] + 2, 0);
		BasePaint.setClip(mainTabPos[0] + mainTabPos[2] - (RightBlockWidth - btnWidth_50) / 2 - 2, mainTabPos[1] + 2, (RightBlockWidth - btnWidth_50) / 2, jiaoHei);
		BaseRes.drawPng(10454, mainTabPos[0] + mainTabPos[2] - BaseRes.getResWidth(10454, 0) - 2, mainTabPos[1] + 2, 2);
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

		int OffsetX = mainTabPos[0] + mainTabPos[2] - (RightBlockWidth - btnWidth_50 + BaseRes.getResWidth(10391, 0)) / 2;
		int OffsetY = mainTabPos[1] + (jiaoHei - BaseRes.getResHeight(10391, 0)) / 2;
		BaseRes.drawPng(10391, OffsetX, OffsetY + 2, 0);
		valneRen.gameHD.comUI.CommandList.draw("NewExpedionLableCmd");

		if (newExpedionItemNum <= 0)
		{
			// The empty message names the fief when label 0 is selected, and the team number
			// otherwise.
			UtilAPI.drawBox(5, (int) mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 6, (int) mainTabPos[1] + titleHei, RightBlockWidth - 12, (int) mainTabPos[3] - titleHei - 6);
			BasePaint.setColor(0xffffff);
			BasePaint.drawStringRect((newExpedionLableIdx == 0 ? "当前封地没有可将领！" : "当前的第" + newExpedionLableIdx + "编队没有将领"), (int) mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 6 + 4, ((int) mainTabPos[1] + titleHei + 4 + 4),
					(int) mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 6 + 4, ((int) mainTabPos[1] + titleHei + 4 + 4), RightBlockWidth - 12 - 8, ((int) mainTabPos[3] - titleHei - 8 - 8));
		}
		else
		{
			short[] posAndSize_Item = ItemList.getPosInfo("NewExpedionGeneralLable");
			short itemX = posAndSize_Item[0];
			short itemY = posAndSize_Item[1];
			short itemWidth = posAndSize_Item[2];
			short itemHeight = posAndSize_Item[3];

			// When drawScroll returns false, the list widens by 20 to use the space a scrollbar
			// would take.
			itemWidth += ItemList.drawScroll("NewExpedionGeneralLable", (itemX + itemWidth), (int) (itemY + 5), (itemHeight - 10)) ? (0) : (20);
			int selIndex = ItemList.getSelectIdx("NewExpedionGeneralLable");

			int[] tmpClip_Item = BasePaint.getClip();
			BasePaint.setClip(itemX, itemY, itemWidth, itemHeight);

			for (int itemIndex = 0; itemIndex < newExpedionItemNum; itemIndex++)
			{
				int itemPosY = ItemList.getItemPos("NewExpedionGeneralLable", itemIndex);
				// 画出将领的各项信息

				UtilAPI.drawBox(5, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
				int headX = itemX;
				// The row top is the list top minus the scroll offset in posAndSize_Item[4], plus
				// the item position.
				int headY = itemY - posAndSize_Item[4] + itemPosY;
				int headHei = 60;
				long geId = 0;
				if (newExpedionLableIdx > 0)
				{
					// Team slots are 1-based by label and hold 5 entries; a value above 0 marks a
					// filled slot. GePos counts only filled slots, so itemIndex maps to the n-th
					// filled slot and empty gaps are skipped.
					for (int pPos = 0, GePos = -1; pPos < 5; pPos++)
					{
						if (General.GetTeams()[newExpedionLableIdx - 1][pPos] > 0)
						{
							GePos++;
							if (GePos == itemIndex)
								geId = General.GetTeams()[newExpedionLableIdx - 1][pPos];
							else
								continue;
							break;
						}
					}
				}
				else
					geId = expedFief_geIds[itemIndex];
				
				// If the team has fewer filled slots than itemIndex, geId stays 0 and the row is
				// left as an empty box.
				if(geId<=0)
					continue;

				int idx = General.getIdx(0, geId);
				if (idx == -1)
				{
					continue;
				}
				String name = General.getName(0, idx);
				int stats = General.getStatus(0, idx);
				short icon = UtilAPI.getAsynchronousIcon(General.getHead(0, idx), 0);
				int iconHeight = BaseRes.getResHeight(icon, 0);
				int iconWidth = BaseRes.getResWidth(icon, 0);
				long num = Army.getSoldierNum(General.getArmys(0, idx));
				int soldierType = Army.getSoldierTypeByGeneralId(geId);
				// A negative soldier type means no army, so fixed icon 2125 is shown instead.
				short soldierIconID = (soldierType >= 0) ? UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(soldierType), 1) : 2125;
				int offset = BaseRes.getResWidth(soldierIconID, 0) + 10; // 兵种图标宽度加间距

				// 绘制头像
				BaseRes.drawPng(icon, headX + 5, headY + (headHei - iconHeight) / 2, 0);
				// Generals already placed in the expedition team get overlay 1640 on their
				// portrait.
				if (GetGeneralIdxInTeam(geId) >= 0)
				{
					BaseRes.drawPng(1640, headX + 5, headY, 0);
				}
				// 绘制属性
				BasePaint.setColor(selIndex == itemIndex ? 0x4ffedb : UIHandler.SysFontColor[2]);
				BasePaint.drawString(name, (headX + iconWidth + 10) + offset, headY, 0);
				if (stats == 0)
				{
					BasePaint.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", (General.getLevel(0, idx) + "") } }) + General.getProf(0, idx) + ")", BasePaint.getStringWidth(name) + (headX + iconWidth + 10) + offset + 5, headY, 0);
				}
				else
				{
					BasePaint.drawString("(" + GeneralManage.GeneralState[stats] + ")", BasePaint.getStringWidth(name) + (headX + iconWidth + 10) + offset + 5, headY, 0);
				}
				// 士兵
				headY += 20;
				String soldierText;
				// Both a count and a type are needed; otherwise the "no soldiers" sentence is
				// shown.
				if (num >= 0 && soldierType >= 0)
				{
					soldierText = Army.getSoldierNum(General.getArmys(0, idx)) + "/" + General.getArmyMax(0, idx) + "(" + Soldier.getName(soldierType) + ")";
				}
				else
				{
					soldierText = SentenceExtraction.getSentenceByTitle(30, "di_未配兵", (String[][]) null);
				}
				BasePaint.setColor(selIndex == itemIndex ? 0x32c859 :UIHandler.SysFontColor[2]);
				BasePaint.drawString(soldierText, (headX + iconWidth + 10) + offset, headY, 0);
				BaseRes.drawPng(soldierIconID, (headX + iconWidth + 10), headY, 0);
				// 体力
				headY += 20;
				BaseRes.drawPng(2007, headX + iconWidth + 10 + 5, headY + 5, 0);
				String healthStr = General.getHealth(0, idx) + "/" + General.getHealthMax(0, idx);
				BasePaint.drawString(healthStr, (headX + iconWidth + 10) + offset, headY, 0);

				// 判断体力兵力，已置灰的条目不再重复置灰
				boolean masked = false;
				// Gray out the row on low health, on status other than 0, or on an empty army; an
				// empty army is allowed only when expedType is 8.
				if (!General.isEnoughHealthToExpedition(geId) || (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, geId))) <= 0 && expedType != 8) || General.getStatus(0, General.getIdx(0, geId)) != 0 )
				{
					UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
					masked = true;
				}
				//不在列表内，5人出征最大值
				else if(GetExpeditonNum() >= 5 && GetGeneralIdxInTeam(geId) < 0)
				{
					UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
					masked = true;
				}
				// 判断出征兵种
				if (expedType == 5 || (expedType == 0 && expedOwnerName != null && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", (String[][]) null)) && !expedOwnerName.equals("")))
				{
					int soldierType_Gene = Army.getSoldierTypeByGeneralId(geId);
					String tmp = (expedType == 5 ? SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", (String[][]) null) : SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", (String[][]) null));
					if (General.getLevel(0, General.getIdx(0, geId)) < 15)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if (CityInfo_Scale == 0 && (Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 2000)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if ((CityInfo_Scale == 1 || CityInfo_Scale == 2) && (Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 1000)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if ((CityInfo_Scale == 3 || CityInfo_Scale == 4) && (Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 500)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if ((Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 500)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if (soldierType_Gene == 0 || soldierType_Gene == 1 || soldierType_Gene == 2 || soldierType_Gene == 3 || (soldierType_Gene == 5 && expedType == 5) || soldierType_Gene == 6)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
				}
				// 无法出征的兵种
				if ((Army.getSoldierTypeByGeneralId(geId) == 5) && (expedType == 5 || expedType == 4 || expedType == 2 || expedType == 1 || expedType ==6 || expedType == 7) && !masked)
				{
					UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
				}

				// 选中框
				if (selIndex == itemIndex)
				{
					UtilAPI.drawBox(3, itemX - 3, itemY + itemPosY - posAndSize_Item[4] - 3, itemWidth + 6, 60 + 6);
				}
			}
			// Restore the outer clip only after all rows are drawn, because rows may extend past
			// the list area.
			BasePaint.setClip(tmpClip_Item[0], tmpClip_Item[1], tmpClip_Item[2], tmpClip_Item[3]);
		}
	}
}
