package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Country;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
	public static int status = 0;
    public static boolean IsShowSwitchFief = false;
	
	private static int[] exceptionLimit_soldierNums = null;
	private static short[] exceptionLimit_soldierTypes = null;
	static String expedOwnerName = null;
	static byte CityInfo_Scale;
	static long[] expedFief_geIds = null;
	static long fiefId = -1;
	static int expedType = 0;
	static int newExpedionLableIdx = 0;
	static int newExpedionItemNum = 0;
	static short mainTabPos[];
	static int RightBlockWidth;
	
	//右侧信息，包括将领和兵
	public static void drawRight() {
		// Platform 3 is drawn by drawRight_PC. Both branches draw the fief switch list last so
		// that it sits on top.
		if(BaseExt.getCurPatForm()!=3
				&&BaseExt.getCurPatForm()!=3){
			int[] clip;
			int generalR_startY = UtilAPI.getButtonHeight(1)
					+ valneRen.gameHD.UtilAPI.getButtonHeight(16) + 2;

			// 画布
			short mainTabW = (short)RightBlockWidth;
			short mainTabH = (short) (mainTabPos[3] + 2);
			short mainTabX = (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth);
			short mainTabY = mainTabPos[1];

			short BMP_TITLE_LT_ID = 10454;

			short BMP_TITLE_ID = 10391;

			short[] lableCmdBtnIDs = { 10384,
					10385,
					10386,
					10387,
					10388,
					10389, };

			String[] lableCmdKeyIDs = { "newexpedioncmd_all",
					"newexpedioncmd_one", "newexpedioncmd_two",
					"newexpedioncmd_three",
					"newexpedioncmd_four",
					"newexpedioncmd_five", };

			// The background is clipped 1 pixel inside the border and the previous clip is
			// restored afterwards.
			clip = BasePaint.getClip();
			BasePaint.setClip(mainTabX + 1, mainTabY + 1, mainTabW - 2,
					mainTabH - 2);
			BaseRes.drawPng(7966,
					mainTabX, mainTabY, 0);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

			// 边框
			UtilAPI.drawBox(23, mainTabX, mainTabY, mainTabW, mainTabH);

			// 标题条
			clip = BasePaint.getClip();
			int titleBarH = BaseRes.getResHeight(BMP_TITLE_LT_ID, 0);
			// Each half of the title bar is clipped to half the block width, so the two end caps
			// do not overlap.
			BasePaint.setClip(mainTabX, mainTabY + 2, RightBlockWidth / 2,
					titleBarH);
			BaseRes.drawPng(BMP_TITLE_LT_ID, mainTabX + 2,
					mainTabY + 2, 0);

			BasePaint.setClip(mainTabPos[0] + mainTabPos[2] - RightBlockWidth / 2, mainTabY + 2,
					RightBlockWidth / 2, titleBarH);
			BaseRes.drawPng(BMP_TITLE_LT_ID, mainTabPos[0] + mainTabPos[2]
					- BaseRes.getResWidth(BMP_TITLE_LT_ID, 0) - 2,
					mainTabY + 2, 2);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

			// Centres the title in the right block. Example: right edge 800, block 300, image 100
			// gives x = 600, so the image is centred on 650.
			int titleX = mainTabPos[0] + mainTabPos[2] - (RightBlockWidth + BaseRes.getResWidth(BMP_TITLE_ID, 0)) / 2;
			int titleY = mainTabY;
			BaseRes.drawPng(BMP_TITLE_ID, titleX, (titleBarH - BaseRes.getResHeight(BMP_TITLE_ID, 0)) / 2
					+ titleY + 2, 0);

			// 命令条
			valneRen.gameHD.comUI.CommandList.draw("NewExpedionLableCmd");

			int CmdX = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("NewExpedionLableCmd",
					lableCmdKeyIDs[newExpedionLableIdx]);
			int CmdY = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("NewExpedionLableCmd",
					lableCmdKeyIDs[newExpedionLableIdx]);
			// -1 means the command was not found in the group, so no highlight button is drawn.
			if (CmdX != -1 && CmdY != -1) {
				valneRen.gameHD.UtilAPI.drawButton(24, CmdX, CmdY, lableCmdBtnIDs[newExpedionLableIdx], 2);
			}

			if (newExpedionItemNum <= 0) {
				UtilAPI.drawBox(5, mainTabX
						+ 6, mainTabY
						+ generalR_startY + 4,
						mainTabW
						- 12, mainTabPos[3]
						- generalR_startY - 8);
				BasePaint.setColor(0xffffff);
				// Tab 0 shows the fief message. Team tabs substitute the team number into the
				// message.
				BasePaint.drawStringRect(newExpedionLableIdx == 0 ? SentenceExtraction.getSentenceByTitle(2598,
								"di_封地没有将领", null)
								: SentenceExtraction.getSentenceByTitle(
										2599, "re_编队没有将领",
										new String[][] { { "编队",
												"" + newExpedionLableIdx } }),
						mainTabX + 6 + 4,
						mainTabY + generalR_startY + 4 + 4,
						mainTabX + 6 + 4,
						mainTabY + generalR_startY + 4 + 4,
						mainTabW - 12 - 8,
						mainTabPos[3] - generalR_startY - 8 - 8);
			} else {
				short[] listInfo = ItemList.getPosInfo("NewExpedionGeneralLable");
				short listX = listInfo[0], listY = listInfo[1], listW = listInfo[2], listH = listInfo[3];
				boolean isScroll = ItemList.drawScroll("NewExpedionGeneralLable",
						listX + listW, listY + 5, listH - 10);
				// 无滚动条时列表项加宽
				int itemW = listW + (isScroll ? 0 : 20);

				int selectIndex = ItemList
						.getSelectIdx("NewExpedionGeneralLable");

				clip = BasePaint.getClip();
				BasePaint.setClip(
						listX,
						listY,
						itemW,
						listH);
				for (int i = 0; i < newExpedionItemNum; i++) {
					int itemPos = ItemList
							.getItemPos("NewExpedionGeneralLable", i);
					// The row top is the list top minus the scroll offset (listInfo[4]) plus the
					// item position. itemY then moves down by 20 for each text line, while boxY
					// stays at the row top for the overlays.
					int boxY = listInfo[1] - listInfo[4] + itemPos;
					int itemY = boxY;
					UtilAPI.drawBox(5, listX, itemY, itemW, 60);

					long generalId = 0;
					if(newExpedionLableIdx > 0){
						int index = -1;
						// For a team tab the row index counts only occupied slots, so empty slots
						// (<= 0) are skipped. Example: slots {0, 12, 0, 34, 56} give row 0 = 12
						// and row 1 = 34. Tab 1..5 reads team row tab-1.
						for(int j = 0 ; j < 5 ; j++){
							if(General.GetTeams()[newExpedionLableIdx - 1][j] > 0){
								index++;
								if(index == i){
									generalId = General.GetTeams()[newExpedionLableIdx - 1][j];
									break;
								}
							}
						}
					}else{
						// expedFief_geIds must hold at least newExpedionItemNum entries.
						generalId = expedFief_geIds[i];
					}
					
					if (generalId > 0) {
						int idx = General.getIdx(0, generalId);
						if (idx != -1) {
							String name = General.getName(0, idx);
							int status = General.getStatus(0, idx);
							short iconId = General.getHead(0, idx);
							iconId = UtilAPI.getAsynchronousIcon(iconId, 0);
							int iconHeight = BaseRes.getResHeight(iconId, 0);
							int iconWidth = BaseRes.getResWidth(iconId, 0);
							long soldierNum = Army.getSoldierNum(General.getArmys(0,idx));
							int soldierType = Army.getSoldierTypeByGeneralId(generalId);
							short soldierIconId;
							if (soldierType >= 0) {
								soldierIconId = Soldier.getSmallIcon(soldierType);
								soldierIconId = UtilAPI.getAsynchronousIcon(soldierIconId, 1);
							} else
								soldierIconId = 2125;
							int soldierWidth = BaseRes.getResWidth(soldierIconId, 0)
									+ 10;

							BaseRes.drawPng(iconId, listX
									+ 5, (60 - iconHeight) / 2 + itemY,
									0);
							if(GetGeneralIdxInTeam(generalId) >= 0){
								BaseRes.drawPng(1640, listX
										+ 5, itemY
										, 0);
							}

							BasePaint.setColor(selectIndex == i ? 0x4ffedb
									: UIHandler.SysFontColor[2]);
							
							int infoX = listX
							+ (iconWidth + 10);

							BasePaint.drawString(name, infoX + soldierWidth, itemY, 0);
							
							if(status == 0){
								BasePaint
								.drawString(
										"("
												+ SentenceExtraction.getSentenceByTitle(
						                                32, "res_将领等级", new String[][]{{"等级", General.getLevel(0, idx)+""}}) 
												+ General.getProf(0, idx)
												+ ")",
										BasePaint
												.getStringWidth(name)
												+ infoX
												+ soldierWidth + 5, itemY, 0);
							}else{
								BasePaint
								.drawString(
										"("
												+ GeneralManage.GeneralState[status]
												+ ")",
										BasePaint
												.getStringWidth(name)
												+ infoX
												+ soldierWidth + 5, itemY, 0);
							}

							itemY += 20;
							String curSoldiers;
							// The soldier count is shown only when the soldier type is known.
							// Otherwise "di_未配兵" is shown.
							if (soldierNum >= 0 && soldierType >= 0){
								curSoldiers = Army.getSoldierNum(General.getArmys(0,idx)) 
								+ "/" + General.getArmyMax(0,idx)+"("+Soldier.getName(soldierType)+")";
							}else{
								curSoldiers = SentenceExtraction.getSentenceByTitle( 30,  "di_未配兵", null);
							}
							BasePaint.setColor(selectIndex == i ? 0x32c859
									: UIHandler.SysFontColor[2]);
							BasePaint
									.drawString(
											curSoldiers,
											infoX
													+ soldierWidth, itemY, 0);
							BaseRes.drawPng(soldierIconId, infoX
							 , itemY, 0);

							itemY += 20;
							
							// 体力
							BaseRes.drawPng(2007,  infoX
							+ 5, itemY + 5, 0);
							BasePaint
									.drawString(General.getHealth(0, idx) + "/"
											+ General.getHealthMax(0, idx), infoX
											+ soldierWidth,
											itemY, 0);

							// Records whether the grey overlay (box 8) is already on this row.
							// Most later checks test it so they do not draw it again.
							boolean needRefresh=false;
							//体力不足、无兵或将领非空闲时不能出征
							if (!General.isEnoughHealthToExpedition(generalId)
									|| (Army.getSoldierNum(General.getArmys(0,
											General.getIdx(0, generalId))) <= 0
											&& expedType != 8 )
									|| General.getStatus(0, General
											.getIdx(0, generalId)) != 0) {
								UtilAPI.drawBox(8, listX, boxY, itemW, 60);
								needRefresh=true;
							} else {
								 // At most 5 expeditions at once, but a general already in a team
								 // is still allowed.
								 if (GetExpeditonNum() >= 5 && GetGeneralIdxInTeam(generalId)<0) {
									 UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									 needRefresh=true;
								 } else if (General.isOwnFiefId(fiefId, generalId)) {
									 UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									 needRefresh=true;
								 }
							}
							// 只允许指定兵种且兵数达到下限的将领出征
							if (exceptionLimit_soldierTypes != null) {
								int i1 = 0;
								boolean can = false;
								for (; i1 < exceptionLimit_soldierTypes.length; i1++) {
									int limit_nums = exceptionLimit_soldierNums[i1];
									if (soldierType == exceptionLimit_soldierTypes[i1]
											&& soldierNum >= limit_nums) {
										can = true;
										break;
									}
								}
								if (!can) {
									UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									needRefresh=true;
								}
							}
							
							boolean isGuard = SentenceExtraction.getSentenceByTitle(
					                434, "di_游民", null).equals(Country.getDutyName(Role.getCountryDuty()));
							// An owner counts only when the name is non-null, non-empty and not
							// the "di_无" sentence.
							boolean isHaveOne = expedOwnerName != null
										&& !expedOwnerName.equals(SentenceExtraction
												.getSentenceByTitle( 2274,  "di_无",
														null))
										&& !expedOwnerName.equals("");
							// City checks apply only to expedType 5, or expedType 0 when the city
							// has an owner or the player is a "di_游民". Population is
							// getTrainPopulation(type) times the soldier count. Scale 0 needs
							// 2000, scales 1-2 need 1000, and every scale needs 500. Example: 2
							// per soldier times 300 soldiers gives 600, which passes scale 3 but
							// dims the row at scale 1.
							if (expedType == 5 || 
									(expedType == 0 && isHaveOne)
									|| (expedType == 0 && isGuard)) {
								int type = Army.getSoldierTypeByGeneralId(generalId);
								if (expedType == 5) {
									SentenceExtraction.getSentenceByTitle(
											622,"di_驻防城池", null);
								} else {
									SentenceExtraction
											.getSentenceByTitle(
													623,
													"di_攻占城池", null);
								}
								if (General.getLevel(0,
										General.getIdx(0, generalId)) < 15) {
									if (!needRefresh) {
										UtilAPI.drawBox(8, listX, boxY, itemW, 60);
										needRefresh=true;
									}
								} else if (CityInfo_Scale == 0
										&& Soldier
												.getTrainPopulation(type)
												* Army.getSoldierNumByGeneralId(generalId) < 2000) {
									if (!needRefresh) {
										UtilAPI.drawBox(8, listX, boxY, itemW, 60);
										needRefresh=true;
									}
								} else if ((CityInfo_Scale != 1
										&& CityInfo_Scale != 2)
										|| Soldier
												.getTrainPopulation(type)
												* Army.getSoldierNumByGeneralId(generalId) >= 1000) {
									if ((CityInfo_Scale != 3
											&& CityInfo_Scale != 4)
											|| Soldier
													.getTrainPopulation(type)
													* Army.getSoldierNumByGeneralId(generalId) >= 500) {
										if (Soldier
												.getTrainPopulation(type)
												* Army.getSoldierNumByGeneralId(generalId) < 500) {
											if (!needRefresh) {
												UtilAPI.drawBox(8, listX, boxY, itemW, 60);
												needRefresh=true;
											}
										} else if (isGuard
												&& expedType == 5) {
											if (!needRefresh) {
												UtilAPI.drawBox(8, listX, boxY, itemW, 60);
												needRefresh=true;
											}
										} else if (isGuard
												&& (type == 0
														|| type == 1
														|| type == 2
														|| type == 3
														|| type == 4
														|| type == 6
														|| type == 10 || type == 13)) {
											if (!needRefresh) {
												UtilAPI.drawBox(8, listX, boxY, itemW, 60);
												needRefresh=true;
											}
										} else if (!isGuard
												&& (type == 0
														|| type == 1
														|| type == 2
														|| type == 3
														|| type == 6 || (type == 5 && expedType == 5))
												&& !needRefresh) {
											UtilAPI.drawBox(8, listX, boxY, itemW, 60);
											needRefresh=true;
										}
									} else if (!needRefresh) {
										UtilAPI.drawBox(8, listX, boxY, itemW, 60);
										needRefresh=true;
									}
								} else if (!needRefresh) {
									UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									needRefresh=true;
								}
							}
							// Soldier type 5 cannot go on expedType 1, 2, 4, 5, 6 or 7. This is
							// the last check, so needRefresh is not updated.
							if(Army.getSoldierTypeByGeneralId(generalId) == 5
									&&(expedType == 5||
											expedType == 4 ||
											expedType == 2 ||
											expedType == 1  || 
											expedType == 6 ||
											expedType == 7)
									&& !needRefresh){
								UtilAPI.drawBox(8, listX, boxY, itemW, 60);
							}
							
							// The selection frame extends 3 pixels beyond each side of the
							// 60-pixel row, giving a height of 66.
							if (selectIndex == i) {
								UtilAPI.drawBox(3, listX
									- 3, boxY - 3, itemW + 6, 
										66);
							}
						}
					}
				}
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			}
			if (IsShowSwitchFief) {
				drawExpFieflist();
			}
		}else{
			drawRight_PC();
			if (IsShowSwitchFief) {
				drawExpFieflist();
			}
		}
	}
}
