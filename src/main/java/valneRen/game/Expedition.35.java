package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {

	static long fiefId = -1;
	static int expedType;	
	static String expedOwnerName;	
	static int PointCityX;
	static int PointCityY;
	public static long[] generalTeam;
	static int newExpedionLableIdx;
	static long[] Thief_IDs;
	private static int[] exceptionLimit_soldierNums;
	private static short[] exceptionLimit_soldierTypes;
	static long[] expedFief_geIds;
	static int itemlength = -1;
	static byte CityInfo_Scale;
	public static int MAP_UNIT_MAX_X;
	public static int MAP_UNIT_MAX_Y;
	static short[] mainTabPos;
	static short[] contentTabPos;
	static byte PointMainMenuIdx;
	static int PointMenuIdx;
	static int RightBlockWidth;
	static int PointStatus;
	static int PointType;
	static int fiefFilterType;
	static byte FilterLv;
	public static boolean IsShowSwitchFief = false;
	static boolean isreqExpedionresult;
	static boolean isExpedionSucc;
	static boolean isReqPoint;
	static boolean isShowExpedion;
	static boolean isShowFilter;
	
	static int runPointTABnearby() {
		String curCmd = "";
		// While a point request is pending, curCmd stays empty, so no command can fire and only
		// the item list and info panel run.
		if (isReqPoint == false) {
			curCmd = CommandList.run("point", 3);
		}
		// Commands come back with a one-character suffix. "2" means a command fired and "1" means
		// back to the main menu. The suffix is removed before comparing against cmds.
		if (curCmd.endsWith("2")) {
			String[] cmds = new String[]{"movefind",
					"moveup", 
					"movedown", 
					"moveleft", 
					"moveright", 
					"pointreturn",
					"NewExpeditionjiaomie",
					"saixuan"};
			curCmd = curCmd.substring(0, curCmd.length()-1);
			// "pointreturn" is the only path that returns 0. It also clears the level filter.
			if (curCmd.equals(cmds[5])) {
				FilterLv = 0;
				return 0;
			}
			if(curCmd.equals(cmds[7])) {
				if (null != Thief_IDs) {
					initFilter();
					isShowFilter = true;
				}
			} else if(curCmd.equals(cmds[6])) {
				if (itemlength>0) {
					initNewExpediont();
					isShowExpedion = true;
					isreqExpedionresult = false;
					isExpedionSucc = false;
				}					
			} else {
				// moveFlag set to 1 means no new list request. Each move is 6 map units. Reaching
				// an edge clamps to 0 or MAP_UNIT_MAX and shows a tip, even when the point did
				// move (e.g. Y=6 going up lands on 0 with no request).
				int moveFlag = 0;
				if (curCmd.equals(cmds[1])) {
					if (PointCityY - 6 > 0) {
						PointCityY -= 6;
					} else {
						PointCityY = 0;
						
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(602, "di_提示已达最顶", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[2])) {
					if (PointCityY + 6 < Expedition.MAP_UNIT_MAX_Y) {
						PointCityY += 6;
					} else {
						PointCityY = Expedition.MAP_UNIT_MAX_Y;
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(603, "di_提示已达最底", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[3])) {
					if (PointCityX - 6 > 0) {
						PointCityX -= 6;
					} else {
						PointCityX = 0;
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(604, "di_提示已达最左", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[4])) {
					if (PointCityX + 6 < Expedition.MAP_UNIT_MAX_X) {
						PointCityX += 6;
					} else {
						PointCityX = Expedition.MAP_UNIT_MAX_X;
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(605, "di_提示已达最右", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[0])) {
					if (isReqPoint == false) {
						PointStatus = 8;
						initInputzuobiao();
					}	
					moveFlag = 1;
				}
				// Starts a fresh request and rebuilds an empty "point" list. Because itemlength is
				// 0, the add loop adds nothing here. isReqPoint then blocks further commands and
				// keeps the hourglass showing.
				if (moveFlag == 0) {
					if (PointType == 1) {
						reqThiefList(PointCityX, PointCityY);
					} else if (PointType == 0) {
						reqResourceList(PointCityX, PointCityY);
					}				
					itemlength = 0;
					ItemList.destroy("point");
					short[] itemListRect = new short[] {
							contentTabPos[0], 
							(short)(mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5), 
							(short)(contentTabPos[2] - 20 - RightBlockWidth), 
							(short)(mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0))};
					int nRet = ItemList.newItemList("point", itemListRect);
					if (nRet == 0) {
						for (int i = 0; i < itemlength; i ++) {
							ItemList.addItem("point", 60);
						}
					}
					isReqPoint = true;
				}
			}
			BaseInput.clearState();
			return -1;
		} else if(curCmd.endsWith("1")) {
			PointMainMenuIdx = 1;
			return -1;
		}
		
		int nRet = ItemList.runItemList("point");
		// A value of 10000 or more means an item was picked; the row index is nRet-10000. A value
		// equal to itemlength, one past the last row, means back to the main menu. Values of -100
		// or below are ignored.
		if (nRet >= 10000) {
			nRet -= 10000;
			PointMenuIdx = nRet;
			initRightPanel();	
		} else if (nRet > -100) {
			if (nRet == itemlength) {
				PointMainMenuIdx = 1;
				BaseInput.clearState();
			}
		}
		InfoPanel.run("ExpeditonMsgPanel", 3);
		if (isReqPoint) {
			UtilAPI.showHourGlass();
		}	
		return -1;
	}
	
	public static int runRight(){
		
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			if (IsShowSwitchFief) {
				// runExpFieflist codes: -10 or -100 and below close the list, 0 and above is a
				// fief id, and anything else keeps the list open.
				long curPos = runExpFieflist();
				if (curPos == -10) {
					IsShowSwitchFief = false;
				}
				else if ( curPos >= 0) {
					int fiefIdx = Fief.getIdx(curPos);
					IsShowSwitchFief = false;
					initRight_PC(expedType, fiefIdx);
				}
				else if(curPos <= -100){			
					IsShowSwitchFief = false;
				}
			} else {
				return runRight_PC();
			}
			return 0;
		}	
		
		if (IsShowSwitchFief) {
			long curPos = runExpFieflist();
			if (curPos == -10) {
				IsShowSwitchFief = false;
			}
			else if ( curPos >= 0) {
				int fiefIdx = Fief.getIdx(curPos);
				IsShowSwitchFief = false;
				initRight(expedType, fiefIdx);
			}
			else if(curPos <= -100){			
				IsShowSwitchFief = false;
			}
			return 0;
		}
		String[] NewExpedionLableCommandCmd = new String[]{
				"newexpedioncmd_all",
				"newexpedioncmd_one",
				"newexpedioncmd_two",
				"newexpedioncmd_three",
				"newexpedioncmd_four",
				"newexpedioncmd_five"};
		// Indexes 0..5 pick a label tab. length (6) means batch reinforce and length+1 (7) opens
		// the fief switcher. The general list is rebuilt only when the tab actually changes.
		int runidx = valneRen.gameHD.comUI.CommandList.run("NewExpedionLableCmd");
		int tempLableIdx = newExpedionLableIdx;
		for (int i = 0; i < NewExpedionLableCommandCmd.length; i++) {
			if (runidx == i) {
				newExpedionLableIdx = i;
				if (newExpedionLableIdx != tempLableIdx) {
					initNewGeneral(newExpedionLableIdx , -1);
				}
				break;
			}													
		}
		if (runidx == NewExpedionLableCommandCmd.length) {//批量补兵
			if (GetExpeditonNum() == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", 
						null), 1);
				return -1;
			}
			reqBathAddArmy(GetExpeditonIds());
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(618, "di_联网批量补兵", 
					null));
		}	else if (runidx == NewExpedionLableCommandCmd.length + 1) {
			IsShowSwitchFief = true;
			initExpFieflist(fiefFilterType);
		}
		int nRet = ItemList.runItemList("NewExpedionGeneralLable");
		if (nRet >= 10000) {
			nRet -= 10000;
			long generalId = 0;
			// Tabs 1..5 map to team rows 0..4. Slots of 0 or less are empty and skipped, so nRet
			// counts filled slots only. E.g. row {0,12,0,7,9} with nRet 1 gives 7. If no slot
			// matches, generalId stays 0.
			if (newExpedionLableIdx > 0) {
				int geIdx = -1;
				for (int i = 0; i < 5; i++) {
					if (General.GetTeams()[newExpedionLableIdx-1][i] <= 0) {
						continue;
					}
					geIdx ++;
					if (geIdx == nRet) {
						generalId = General.GetTeams()[newExpedionLableIdx-1][i];
						break;
					}
				}
			} else {
				generalId = expedFief_geIds[nRet];
			}
				
			// Picking a general who is already queued removes them by zeroing their slot.
			// Otherwise they are checked and added, up to 5.
			int GetGeneralIdx = GetGeneralIdxInTeam(generalId);
			if (GetGeneralIdx == -1) {
				if (GetExpeditonNum() >= 5) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", 
							null), 1);
					return -1;
				}
				
				String CountryDesc = SentenceExtraction.getSentenceByTitle(434, "di_游民", 
						null);
				boolean isYouMin = CountryDesc.equals(Country.getDutyName(Role.getCountryDuty())) ? true : false;				
				boolean isOwnerEnemy = (expedOwnerName != null  && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无",
						null)) && !expedOwnerName.equals("")) ? true : false;
				// These level and troop checks apply only to expedType 5, or to expedType 0 when
				// the target has an owner or the player is a 游民.
				if ((expedType == 5) ||
						(expedType == 0 && isOwnerEnemy == true) ||
						(expedType == 0 && isYouMin) 
						) {
					int SoldierType  = Army.getSoldierTypeByGeneralId(generalId);
					String Des = "";
					if (expedType == 5) {
						Des = SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", 
								null);
					} else
						Des = SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", 
								null);
					int nGenLv = General.getLevel(0,General.getIdx(0,generalId));
					if (nGenLv < 15) {							
						UtilAPI.initColorArrayFontTip(Des + SentenceExtraction.getSentenceByTitle(624, "di_需要15级", 
								null), 1);
						return -1;
					}
					// The threshold is train population times soldier count, and it depends on
					// city scale: 0 needs 2000, 1–2 need 1000, 3–4 need 500. E.g. 2 × 400 = 800
					// fails at scale 0 but passes at scale 1. The check after this block applies a
					// 500 floor to every scale.
					if (CityInfo_Scale == 0) {
						if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 2000) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2625, "re_带兵不足", new String[][]{{"数量", "2000"}}), 1);
							return -1;
						}
					} else if (CityInfo_Scale == 1 || CityInfo_Scale == 2) {
						if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 1000) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2625, "re_带兵不足", new String[][]{{"数量", "1000"}}), 1);
							return -1;
						}
					} else if (CityInfo_Scale == 3 || CityInfo_Scale == 4) {
						if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 500) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2625, "re_带兵不足", new String[][]{{"数量", "500"}}), 1);
							return -1;
						}
					}
					if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 500) {
						UtilAPI.initColorArrayFontTip(Des + SentenceExtraction.getSentenceByTitle(625, "di_需要带兵", 
								null), 1);
						return -1;
					}

					if(isYouMin && expedType == 5){
						//游民不能驻防城池
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(827, "di_提示游民操作",
								null), 1);
						return -1;
					}
					
					//带兵种类
					if(isYouMin && (
						SoldierType == 0 || 
						SoldierType == 1 || 
						SoldierType == 2 || 
						SoldierType == 3 ||
						SoldierType == 4 ||
						SoldierType == 6 ||
						SoldierType == 10 ||
						SoldierType == 13 )) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2182, "re_携带兵行为", new String[][]{
								{ "兵种", ""},
								{ "行为", Des}
						}), 1);
						return -1;
					}else if(!isYouMin && (
						SoldierType == 0 || 
						SoldierType == 1 || 
						SoldierType == 2 || 
						SoldierType == 3 || 
						SoldierType == 6 || 
						(SoldierType == 5 && expedType == 5 )))
						{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(626, "re_提示携带民兵", new String[][]{
								{ "兵种",(expedType == 5) ? "、" + SentenceExtraction.getSentenceByTitle(2265, "di_冲城车",
										null) : ""},
								{ "行为", Des}
						}), 1);
						return -1;
					}
				}
				if (Army.getSoldierTypeByGeneralId(generalId) == 5 && 
						(expedType == 5 ||
						expedType == 4 ||
						expedType == 2 || 
						expedType == 1 || 
						expedType == 6 || 
						expedType == 7)) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2262, "di_冲城车无法出征",
							null), 1);
					return -1;
				}
				// Only expedType 8 accepts a general with no soldiers.
				if (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, generalId))) <= 0 &&
						expedType != 8) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(627, "di_提示没有配兵", 
							null), 1);
					return -1;
				}
				if (General.isEnoughHealthToExpedition(generalId) == false) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(628, "di_提示体力不足出征", 
							null), 1);
					return -1;
				}
				if (General.getStatus(0, General.getIdx(0, generalId)) != 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(629, "di_提示将领忙", 
							null), 1);
					return -1;
				}
				if(General.isOwnFiefId(fiefId, generalId)){
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2605, "di_提示将非封地", 
							null), 1);
					return -1;
				}
				boolean canAdd = true;
				// When a limit list exists, the general's soldier type must appear in it, and the
				// count must reach the matching entry's number. exceptionLimit_soldierNums is read
				// by the same index, so it must be at least as long as the types array. An unknown
				// general index skips this check.
				if(exceptionLimit_soldierTypes != null){

					boolean bMatch = false;
					String strTip = null;
					int gen_idx = General.getIdx(0, generalId);
					if(gen_idx >= 0)
					{
						long soldierNum = Army.getSoldierNum(General.getArmys(0, gen_idx));
						int soldierType = Army.getSoldierTypeByGeneralId(generalId);
						for(int i = 0; i < exceptionLimit_soldierTypes.length; i++){
							int num = exceptionLimit_soldierNums[i];
							if(soldierType == exceptionLimit_soldierTypes[i]) {
								bMatch = true;
								if(soldierNum < num){
									strTip = SentenceExtraction.getSentenceByTitle(2806, "re_出征兵力不足说明", new String[][]{
											{"兵力", num+""}});
									break;
								}
							}
						}
						if(bMatch == false)
							strTip = SentenceExtraction.getSentenceByTitle(2807, "di_兵种限制提示说明", 
									null);
						if(strTip != null)
						{
							UtilAPI.initColorArrayFontTip(strTip, 1);
							canAdd = false;
						}
					}
				}
				if (canAdd) {
					addExpedionTeam(generalId);
				}
			} else {
				generalTeam[GetGeneralIdx] = 0;
			}
			
		}
		return -1;
	}
}
