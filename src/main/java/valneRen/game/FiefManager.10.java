package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;

public class FiefManager {
	// common
	static int GAP_X = SCREEN_W * 5 / 240;

	// mainPanel
	static short GarrisonItemPanelH;
	static short[] contentTabPos;

	static int BOX_W=0,BOX1_H=0,BOX2_H=0,TabBOX1_H=0;
	// selected control: 0 garrison button, 1 general button, 2 garrison list, 3 hire button
	static byte Garrison_MainIdx;
	static int[] button_Garrison;
	static int[] button_MoreGeneral;
	static int[] button_Guyong;
	// 封地信息
	static long fiefId = -1;
	public static int garrisonMax, garrisonAmount;
	public static long[] garrisonGenerals;
	public static int[] garrisonHead;
	public static String[] garrisonNames, garrison_NameOri,garrisonRoleNames;
	public static byte[] garrisonLevels, garrisonSoldierTypes, garrison_IsEmploy;
	public static int[] garrisonAmounts;
	static int garrisonIdx;
	public static int soldierAmount;
	public static short CurEmployNum = 0, TotalEmployNum = 0;
	static int mainMenuIdx;

	static int ItemValueType;
	static int ItemListIDx = 0,ItemList_MainIDx = 0;

	static String[] City_Name,City_scale;
	static int []City_FIEFNUM,City_FIFFMAX;
	static long []General_IDs,longID;
	static byte []City_RATE;
	static byte[][] CITY_TRAITTYPE;
	static int [][]City_loc;

		static void drawGarrisonTab() {//城防tab
			int i = contentTabPos[0] + 5;
			int j = contentTabPos[1] + 5;
			
			boolean boFiefTypeGarrison=false;
			// Selection highlights show only while the garrison menu is active in whichever
			// manager owns this view: FiefManager's mainMenuIdx when GarrisonType is 0,
			// CityManager's otherwise.
			if (Expedition.GarrisonType == 0) {
				if (mainMenuIdx==1) {
					boFiefTypeGarrison=true;
				}
			}else {
				if (CityManager.mainMenuIdx==1) {					
					boFiefTypeGarrison=true;
				}
			}
			int itemH = UtilAPI.getButtonHeight(48);
			int itemH2 = BaseRes.getResHeight(2481, 0);
			BaseRes.drawPng(2481, i, j, 0);
			j += itemH2 + 5;
			//是否显示总人数信息
			boolean bShowSoldier=false;
			
			//名称框
			UtilAPI.drawBox(5, i, j, BOX_W, BOX1_H);
			// These two hint conditions are repeated for the list box further down; keep both
			// copies in step.
			if (Expedition.GarrisonType==1&&Role.getCountryDutytype()==5) {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",(String[][]) null), i + 5, (BOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
			}else if (Role.getCountryDutytype()==5&&Expedition.GarrisonType!=1&&!Fief.isCurFiefOwner(fiefId)) {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",(String[][]) null), i + 5, (BOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
			}else {
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2195,"di_驻防部队",(String[][]) null)+"："+garrisonAmount+"/"+garrisonMax, i + 5, (TabBOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
				// Mercenary count, the hire button and the mercenary row labels appear only when
				// PageMain status is 12.
				if (PageMain.getStatus()==12) {
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2767,"佣兵数量",(String[][]) null)+CurEmployNum+"/"+TotalEmployNum,contentTabPos[0]+contentTabPos[2]/2-20, (TabBOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
				}
				bShowSoldier=true;
			}
			
			if (bShowSoldier) {
				String str31=SentenceExtraction.getSentenceByTitle(830,"di_士兵人数",(String[][]) null)+soldierAmount;
				// Right-aligned: the text ends 20 px before the tab's right edge.
				UtilAPI.drawString(str31,contentTabPos[0]+contentTabPos[2]-20-BasePaint.getStringWidth(str31), (TabBOX1_H - BasePaint.getFontHeight())/2+j, 0, 6280918);
			}
			
			UtilAPI.drawButton(button_Garrison[0], button_Garrison[1], 40,
					button_Garrison[2], 2544, Garrison_MainIdx == 0
							&&boFiefTypeGarrison );
			UtilAPI.drawButton(button_MoreGeneral[0], button_MoreGeneral[1], 48,
					button_MoreGeneral[2], 2581, Garrison_MainIdx == 1
							&&boFiefTypeGarrison );
			if (PageMain.getStatus()==12) {
				UtilAPI.drawButton(button_Guyong[0], button_Guyong[1], 41,button_Guyong[2], 10624, Garrison_MainIdx == 3&&boFiefTypeGarrison);
			}
			// 武将栏
			j += TabBOX1_H + 5;
				BaseRes.drawPng(2482, i, j + (itemH - itemH2) / 2, 0);
				j += itemH+5;
			// map the city's reside permission onto a duty level
			int iOwnFiefPermission=valneRen.data.City.getShowResidePermission(CityManager.cityId);
			if (iOwnFiefPermission==2||iOwnFiefPermission==3) {
				iOwnFiefPermission=2;
			}else if (iOwnFiefPermission==4||iOwnFiefPermission==5) {
				iOwnFiefPermission=3;
			}else if (iOwnFiefPermission==6||iOwnFiefPermission==7) {
				iOwnFiefPermission=4;
			}else if (iOwnFiefPermission==8) {
				iOwnFiefPermission=5;
			}
			Role.getCountryDutytype();
			// 权限 (level of each duty type)
			int[] ai = new int[] { 5, 4, 3, 2, 1, 0 };
			
			if (Expedition.GarrisonType==1&&Role.getCountryDutytype()==5) {
				UtilAPI.drawBox(5, i, j, BOX_W, BOX2_H);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",(String[][]) null), i + 5, j + 3, 0, 6280918);
			}else if (Role.getCountryDutytype()==5&&Expedition.GarrisonType!=1&&!Fief.isCurFiefOwner(fiefId)) {
				UtilAPI.drawBox(5, i, j, BOX_W, BOX2_H);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(829,"di_提示游民查看",(String[][]) null), i + 5, j + 3, 0, 6280918);
			}else if (!Role.getName().equals(valneRen.data.City.getCityOwners(CityManager.cityId)) && ai[Role.getCountryDutytype()] < iOwnFiefPermission&&Expedition.GarrisonType==1&&Role.getCountryDutytype()!=5) {
				UtilAPI.drawBox(5, i, j, BOX_W, BOX2_H);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(828,"di_提示官职太低",(String[][]) null), i + 5, j + 3, 0, 6280918);
			}else {
				short[] posInfo = ItemList.getPosInfo("garrison");
				int lastx=posInfo[0],lasty=j,lastweight=posInfo[2],lastheigh=posInfo[3];
				// When no scrollbar is drawn, the list takes the 20 px the bar would have used.
				if (!ItemList.drawScroll("garrison", lastx+lastweight, lasty+5,lastheigh-10)) {
					lastweight=lastweight+20;
				}
				// The clip is restored at the end; every branch below falls through to that
				// restore.
				int[] originalClip = BasePaint.getClip();
				BasePaint.setClip(lastx, lasty, lastweight, lastheigh);
				
				int itemGap = GarrisonItemPanelH;
				// null means the data has not arrived yet, while an empty array means there are no
				// garrison generals.
				if (garrisonGenerals == null) {
					UtilAPI.drawBox(5, lastx, lasty, lastweight, lastheigh);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(53,"di_联网数据请求",(String[][]) null), lastx + 5, lasty + 5, 0, 8321219);
				} else if (garrisonGenerals.length == 0) {
					UtilAPI.drawBox(5, lastx, lasty, lastweight, lastheigh);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(831,"di_无驻防将",(String[][]) null), lastx + 5, lasty + 5, 0, 8321219);
				} else {
				UtilAPI.drawBox(5, lastx, lasty, lastweight, lastheigh);
				// Draws no more rows than both garrisonHead and the list hold. garrisonNames,
				// garrisonLevels and the other per-row arrays must be at least that long.
				for (int g = 0; g < (garrisonHead.length>=ItemList.getItemNum("garrison")?ItemList.getItemNum("garrison"):garrisonHead.length); g++) {
					int itemPos = ItemList.getItemPos("garrison", g);
					// Row offset is relative to the scroll position posInfo[4], and only rows
					// overlapping the visible box are drawn. Example: itemGap 50, scroll 100,
					// itemPos 60 gives -40; -40 + 50 > 0, so the row is drawn and the clip trims
					// it.
					if (itemPos-posInfo[4]<BOX2_H+3&&itemPos-posInfo[4]+itemGap>0) {
						UtilAPI.drawBox(5, lastx, lasty + itemPos-posInfo[4], lastweight, itemGap);
						boolean bSelect=false;
						if (g == garrisonIdx && Garrison_MainIdx == 2&&boFiefTypeGarrison) {
							bSelect=true;
						}
						short curPicId = UtilAPI.getAsynchronousIcon(garrisonHead[g], 0);
						int curPicW = BaseRes.getResWidth(curPicId, 0);
						BaseRes.drawPng(curPicId, lastx + 5,lasty + itemPos + 5-posInfo[4], 0);
						// Centres a line in the row's top half. Example: itemGap 60, font 16 gives
						// 7.
						int trimY=(itemGap/2-BasePaint.getFontHeight())/2;
						UtilAPI.drawString(garrisonNames[g],lastx + 5+ GAP_X+curPicW,trimY+ (lasty +itemPos-posInfo[4]),0,bSelect ? 8321219 : UIHandler.SysFontColor[2]);
						UtilAPI.drawString(
								"("
										+ SentenceExtraction.getSentenceByTitle(32,"res_将领等级",new String[][] { { "等级", "" + garrisonLevels[g] } })
										+ ")",
								lastx + 5 + GAP_X*2+ curPicW+BasePaint.getStringWidth(garrisonNames[g]), trimY+(lasty + itemPos-posInfo[4]), 0, bSelect ? 16383799 : UIHandler.SysFontColor[2]);
						// Centres the line at three quarters of the row height. Example: (90 - 16)
						// / 2 = 37 for itemGap 60.
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(31,"di_带兵",(String[][]) null)+Soldier.getName(garrisonSoldierTypes[g]) +garrisonAmounts[g],curPicW+ (lastx + 5 +GAP_X), (itemGap*3/2-BasePaint.getFontHeight())/2+(lasty + itemPos-posInfo[4]), 0,bSelect ? 6280918 : UIHandler.SysFontColor[2]);
						String sFiefName="";
						if (PageMain.getStatus()!=12) {
							sFiefName=SentenceExtraction.getSentenceByTitle(1969,"di_标题君主",(String[][]) null)+"："+garrisonRoleNames[g];
						}else {
							if (garrison_IsEmploy[g]==1) {
								sFiefName=garrison_NameOri[g]+SentenceExtraction.getSentenceByTitle(2769,"di_的佣兵部队",(String[][]) null);
							}else {
								sFiefName=SentenceExtraction.getSentenceByTitle(1969,"di_标题君主",(String[][]) null)+"："+garrisonRoleNames[g];
							}
						}
						UtilAPI.drawString(sFiefName,  lastx+contentTabPos[2] /2,lasty+(itemGap/2-BasePaint.getFontHeight())/2 + (itemPos-posInfo[4]),0, bSelect ? 16383799 : UIHandler.SysFontColor[2]);
						if (bSelect) {
							// The selection frame extends 3 px beyond the row on every side.
							UtilAPI.drawBox(3, lastx -3,lasty+(itemPos -3-posInfo[4]), lastweight + 6, itemGap+6);
						}
					}										
				}
				}
				BasePaint.setClip(originalClip[0], originalClip[1], originalClip[2], originalClip[3]);
			}

		}
	
	private static void drawGeneralPane(int idx, int x,int y,int BoxW, int BoxH) {
		int genidx = General.getIdx(0, General_IDs[idx]);
		short headid = UtilAPI.getAsynchronousIcon(General.getHead(0, genidx), 0);
		int curPicH = BaseRes.getResHeight(headid, 0);
		int curPicW = BaseRes.getResWidth(headid, 0);
		BaseRes.drawPng(headid, x + 5, y + (BoxH - curPicH) / 2, 0);
		if (ItemValueType == 3) {
			// The marker is drawn only for value type 3 with a non-negative longID entry.
			if (longID[idx] >= 0) {
				BaseRes.drawPng(1640, x + 5, y + 5 , 0);
			}
		}
		int tx = x + curPicW + 10;
		BasePaint.setColor(ItemListIDx == idx && ItemList_MainIDx == 0 ? 5242587 :
				 UIHandler.SysFontColor[2]);
		BasePaint.drawString(General.getName(0, idx),   tx, y, 0);
		BasePaint.setColor(ItemListIDx == idx && ItemList_MainIDx == 0 ? 16383799 :
			  UIHandler.SysFontColor[2]);
		if (General.getStatus(0, genidx)==0) {
			BasePaint.drawString(
					 "(" + SentenceExtraction.getSentenceByTitle(32,"res_将领等级",new String[][] { { "等级", "" + General.getLevel(0, idx) } })+ General.getProf(0, genidx) + ")",
					 BasePaint.getStringWidth(General.getName(0, idx)) + tx + GAP_X, y, 0);
		}else {
			// The status value indexes GeneralState directly, so it must lie within that array.
			BasePaint.drawString(
					"(" + GeneralManage.GeneralState[General.getStatus(0, genidx)]+ ")",BasePaint.getStringWidth(General.getName(0, idx)) + tx + GAP_X, y, 0);							
		}
		if (ItemListIDx == idx) {
		}
		int tempy=y+20;
		BasePaint.setColor(ItemListIDx == idx && ItemList_MainIDx == 0 ? 5242587
				 : UIHandler.SysFontColor[2]);
		BaseRes.drawPng(2004, tx,tempy+4, 0);
		long soldierNum=Army.getSoldierNum(General.getArmys(0, genidx));
		int itm=Army.getSoldierTypeByGeneralId(General_IDs[idx]);
		// A negative soldier count or soldier type shows the "no soldiers assigned" text instead.
		if (soldierNum >= 0 && itm >= 0) {
			BasePaint.drawString(Army.getSoldierNum(General.getArmys(0, genidx))+"/"+General.getArmyMax(0, genidx)+"("+Soldier.getName(itm)+")", tx + BaseRes.getResWidth(2013, 0)+5,tempy, 0);
		}else {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(30,"di_未配兵",(String[][]) null), tx + BaseRes.getResWidth(2013, 0) + 5, tempy, 0);
		}
		tempy+=20;
		BaseRes.drawPng(2007,tx,tempy+3, 0);
		BasePaint.drawString(General.getHealth(0, genidx)+"/"+General.getHealthMax(0, genidx), tx + BaseRes.getResWidth(2013, 0) + GAP_X,tempy, 0);
	}

	private static void drawHightMoveCity(int idx, int x,int y,int BoxW, int BoxH) {
		String[] citytype = { SentenceExtraction.getSentenceByTitle(251,"di_都城",(String[][]) null),
				SentenceExtraction.getSentenceByTitle(897,"di_州城",(String[][]) null),
				SentenceExtraction.getSentenceByTitle(898,"di_郡城",(String[][]) null), 
				SentenceExtraction.getSentenceByTitle(900,"di_县城",(String[][]) null),
				SentenceExtraction.getSentenceByTitle(899,"di_小城",(String[][]) null)};
		int jb=0;
		// The order of citytype must match the index City.getTypeIcon expects. A scale matching
		// none of the five names falls back to index 0.
		for (int i = 0; i < citytype.length; i++) {
			if (City_scale[idx].equals(citytype[i])) {
				jb = i;
				break;
			}
		}
		short i3 = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(jb), 0);
		int curPicW = BaseRes.getResWidth(i3, 0);
		int curPicH = BaseRes.getResHeight(i3, 0);
		BaseRes.drawPng(i3, x, y+(BoxH-curPicH)/2, 0);
		int tx = x + GAP_X+curPicW;
		String type="";
		// Takes the first character only, so City_scale entries must be non-empty.
		type=City_scale[idx].substring(0, 1);
		
		UtilAPI.drawString(City_Name[idx]+"("+type+" "+City_loc[idx][0]+" , "+City_loc[idx][1]+")", tx, y + 0, 0,
				16383799);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(194,"di_税率",(String[][]) null)+(int)City_RATE[idx]+"%", tx, y + 18, 0,6280918);
		// Placed right after the tax text, using that text's width plus GAP_X. Only the first
		// trait is shown.
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(193,"di_天赋",(String[][]) null)+valneRen.data.City.getTraitName(CITY_TRAITTYPE[idx][0]), tx+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(194,"di_税率",(String[][]) null)+(int)City_RATE[idx]+"%")+GAP_X, y + 18, 0,15204202);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1984,"di_标题封地",(String[][]) null)+":"+City_FIEFNUM[idx]+"/"+City_FIFFMAX[idx], tx, y + 36, 0,13421772);
	}
}
