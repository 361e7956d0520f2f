package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.ItemList;

//PC 征召出战
public class Expedition {
	public static int status;
	static int fiefIdx = -1;

	static String comName = "";
	static int expedType;
	static short[] epedMenu_returnBtn;
	static String expedOwnerName;
	
	static byte expedMenu_idx;
	static void drawExpedChooseGene_PC() {
		UtilAPI.drawBox(24,UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5, UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2]+40,8316, false);
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4]+BaseRes.getResHeight(874, 0)-2, UIHandler.NewSUIMainBakPos[2],UIHandler.NewSUIMainBakPos[5]-BaseRes.getResHeight(874, 0)+2 );
		UIHandler.drawNewSUIReturn();
		int x = UIHandler.NewSUIMainBakPos[0]+10;
		int y = UIHandler.NewSUIMainBakPos[4]+(BaseRes.getResHeight(874, 0)-BasePaint.getFontHeight())/2-5;
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2603,"di_\u6240\u5728\u5c01\u5730", null) +Fief.getName(fiefIdx),
				x+BaseRes.getResWidth(874, 0), y, 1125928, 10452794, 0);
		String curCmdName = CommandList.getCurCmdName();
		// True only while comName is the active command list and its first entry is selected. This
		// picks image 874 over 873.
		boolean flag2 = curCmdName != null
				&& curCmdName.equals(comName) ? (CommandList
				.getSelectIdx(comName) == 0 ? true : false)
				: false;
		BaseRes.drawPng(flag2?874:873, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]-5, 0);
		if(ItemList.getItemNum(comName) <= 0){
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5+BaseRes.getResHeight(874, 0), UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-10-BaseRes.getResHeight(874, 0));
			// An empty fief list and an empty team get different messages. The team message shows
			// SixCmdIdx as the team number.
			if(SixCmdIdx==0){
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_\u5217\u8868\u4e3a\u7a7a",null),
						UIHandler.NewSUIMainBakPos[0]+15, UIHandler.NewSUIMainBakPos[4]+10+BaseRes.getResHeight(874, 0), 0x7EF8C3, 0, 0);
			}else{
				UtilAPI.drawStokeText(SentenceExtraction            
						.getSentenceByTitle(2599,"re_\u7f16\u961f\u6ca1\u6709\u5c06\u9886",
								new String[][]{{"\u7f16\u961f",SixCmdIdx+""}}),
						UIHandler.NewSUIMainBakPos[0]+15, UIHandler.NewSUIMainBakPos[4]+10+BaseRes.getResHeight(874, 0), 0x7EF8C3, 0, 0);
			}

		}else{
			short[] info = ItemList.getPosInfo(comName);
			short x1 = info[0];
			short y1 = info[1];
			short w1 = info[2];
			short h1 = info[3];
			
			// info[4] 已滚动的距离
			// info[5] 总长度
			w1 += ItemList.drawScroll(comName, x1 + w1, y1, h1)?0:20;
			// Row height is total list length divided by item count, less 3; for example 300 over
			// 5 items gives 57. The else branch guarantees the count is above zero, so this cannot
			// divide by zero.
			int heightTmp=info[5]/ItemList.getItemNum(comName)-3;
			short yScroll = info[4];
			// The clip is saved here and restored after the loop. Any early exit in between would
			// leave the narrowed clip in place.
			int temp[] = BasePaint.getClip();
			BasePaint.setClip(x1, y1, w1, h1);
			for (int i = 0; i < ItemList.getItemNum(comName); i++) {
				int iY = ItemList.getItemPos(comName, i);

				// Only rows that overlap the visible window after scrolling are drawn.
				if (iY + heightTmp - yScroll > 0
						&& iY - yScroll <= h1) {
					// The row highlight shows only while focus is on the list, index 0. Index 1
					// gives focus to the command list below.
					boolean flag = ItemList.getSelectIdx(comName) == i
							&& expedGene_mainidx==0;
					UtilAPI.drawBox(5, x1, y1 + iY - yScroll, w1, heightTmp);
					long id=0L;
					if(SixCmdIdx!=0){//编队
						// In team mode the i-th row is the i-th positive id among the team's five
						// slots, so empty slots are skipped. SixCmdIdx is 1-based here. If fewer
						// ids than i+1 are positive, id stays 0.
						int m=-1;
						for (int j = 0; j < 5 ; j++) {
							if(General.GetTeams()[SixCmdIdx-1][j]>0L){
								m++;
								if(m==i){
									id = General.GetTeams()[SixCmdIdx-1][j];
									break;
								}
							}
						}
					}else{
						// Outside team mode, expedFief_geIds must hold at least as many entries as
						// the list has items.
						id = expedFief_geIds[i];
					}
					int idx = General.getIdx(0, id);
					// An unknown id still gets its row box but no contents.
					if (idx != -1) {
						String name = General.getName(0, idx);
						int Status = General.getStatus(0, idx);
						// 角色头像
						int Head = General.getHead(0, idx);
						short headRes = UtilAPI.getAsynchronousIcon(Head, 0);
						int head_h = BaseRes.getResHeight(headRes, 0);
						int head_w = BaseRes.getResWidth(headRes, 0);
						BaseRes.drawPng(headRes, x1 + 5, y1 + iY - yScroll
								+ (heightTmp - head_h) / 2, 0,false);
						// storeGene is indexed by row as well, so it needs the same length as the
						// item list.
						if(storeGene[i]>=0L&&General.isEnoughHealthToExpedition(id)){
							BaseRes.drawPng(1640, x1 + 5, y1 + 5 + iY - yScroll, 0);
						}
						int m_x = x1 + head_w + 10;
						int m_y = y1 + iY - yScroll;

						long mPreRecruit = Army.getSoldierNum(General.getArmys(0, idx));
						int kindofMPreRecruit = Army
								.getSoldierTypeByGeneralId(id);

						// Icon 2125 stands in when the general has no soldier type.
						short m_Res = kindofMPreRecruit >= 0 ? UtilAPI
								.getAsynchronousIcon(Soldier.getSmallIcon(kindofMPreRecruit), 1) : 2125;

						BasePaint.setColor(flag ? 0x4FFEDB : UIHandler.SysFontColor[2]);
						BasePaint.drawString(name,
								m_x + BaseRes.getResWidth(m_Res, 0) + 5, m_y, 0);

						BasePaint.setColor(flag ? 0x4FFEDB : UIHandler.SysFontColor[2]);
						if (Status == 0) {
							String names = "("
									+ SentenceExtraction.getSentenceByTitle(
											32, "res_\u5c06\u9886\u7b49\u7ea7",
											new String[][] { {
													"\u7b49\u7ea7",
													General.getLevel(0, idx)
															+ "" } })
									+ General.getProf(0, idx) + ")";
							BasePaint
							.drawString(
									names,
									m_x + 5 + BaseRes.getResWidth(m_Res, 0)
									+ BasePaint.getStringWidth(name),
									m_y, 0);
						} else {
							String names = "("
									+ GeneralManage.GeneralState[Status] + ")";
							BasePaint
							.drawString(
									names,
									m_x
									+ 5
									+ BaseRes.getResWidth(m_Res, 0)
									+ BasePaint.getStringWidth(name)
									+ GAP_X, m_y, 0);
						}
						BasePaint.setColor(flag ? 0x32C859
								: UIHandler.SysFontColor[2]);
						// 兵种资源
						BaseRes.drawPng(m_Res, m_x, m_y + 20, 0);
						// Shows count/maximum and type name only when both values are
						// non-negative; otherwise shows the "not assigned" sentence.
						BasePaint.drawString(
								mPreRecruit >= 0
								&& kindofMPreRecruit >=0
								? Army
								.getSoldierNum(General
										.getArmys(0, idx))
										+ "/"
										+ General.getArmyMax(0, idx)
										+ "("
										+ Soldier
										.getName(kindofMPreRecruit)
										+ ")"
										: SentenceExtraction
										.getSentenceByTitle(
												30,
												"di_\u672a\u914d\u5175", null),
										m_x + BaseRes.getResWidth(m_Res, 0) + 5,
										m_y + 20, 0);
						
						BaseRes.drawPng(2007, m_x + 2, m_y + 20 + 16+5, 0);
						BasePaint.drawString(General.getHealth(0, idx)
								+ "/" + General.getHealthMax(0, idx),
								m_x + BaseRes.getResWidth(m_Res, 0) + 5,
								m_y + 20 + 16, 0);
						// This flag keeps every later check from drawing the grey overlay a second
						// time on the same row.
						boolean flagisInRecruit = false;
						// For type 5, or type 0 with a non-empty owner other than the "none"
						// sentence, a general is greyed if below level 15, or if train population
						// times soldier count is under 500. For example, 2 per soldier times 200
						// soldiers gives 400, which is greyed. Otherwise listed soldier types are
						// greyed.
						if((expedType==5)||(expedType==0&&expedOwnerName!=null&&!expedOwnerName.equals(SentenceExtraction
										.getSentenceByTitle(2274, "di_\u65e0", null))&&!expedOwnerName.equals(""))){
							int soldierType = Army.getSoldierTypeByGeneralId(id);
							if(General.getLevel(0, General.getIdx(0, id))<15){
								UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								flagisInRecruit = true;
							}else if (Soldier.getTrainPopulation(soldierType)
									* Army. getSoldierNumByGeneralId(id) < 500) {
								UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								flagisInRecruit = true;
							} else{
								if (soldierType == 0 || soldierType == 1
										|| soldierType == 2 || soldierType == 3
										|| (soldierType == 5
										&& (expedType == 5))
										|| soldierType == 6) {
									UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
									flagisInRecruit = true;
								}
							}
						}
						// Soldier type 5 is greyed for expedition types 1, 2, 4, 5, 6 and 7.
						if(Army.getSoldierTypeByGeneralId(id)==5&&(expedType==5
								|| expedType==4 || expedType==2 || expedType==1 || expedType==6 || expedType==7)
								&&!flagisInRecruit){
							UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
							flagisInRecruit = true;
						}
						// A general with soldiers, or any general for type 8, is greyed only when
						// health is insufficient or status is nonzero. A general without soldiers
						// is always greyed.
						if (Army.getSoldierNum(General.getArmys(0, General
								.getIdx(0, id))) > 0|| expedType==8 ) {
							if(!General.isEnoughHealthToExpedition(id)){
								if(!flagisInRecruit)
								{
									UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								}
							}else 			
								if(General.getStatus(0, General.getIdx(0, id))!=0&&!flagisInRecruit){
									UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								}
						} else if(!flagisInRecruit)
							UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
						// The selection frame is drawn last so it sits on top of any grey overlay.
						if (flag) {
							UtilAPI.drawBox(3, x1 - 2, y1 + iY - 3
									- yScroll, w1 + 4,heightTmp+6);
						}
					}
				}
			}
			BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
		}
		CommandList.draw(comName,expedGene_mainidx==1,false);
	
	}
	/**
	 * This is evaluated once at class load and scales with screen width, giving 5 at 240 and 10 at
	 * 480.
	 */
	static int GAP_X = (SCREEN_W * 5) / 240;
	static int FontH = BasePaint.getFontHeight();
	static String expedinfo_infopanel = "expedinfo";
	static void drawExpedInfo(){
		UIHandler.drawNewSecondUI((short) 210);
		short[] pos = InfoPanel.getPosInfo(expedinfo_infopanel);
		// pos[5] 总长度
		short w = pos[2];
		w += InfoPanel.drawScroll(expedinfo_infopanel,pos[0] + w,
				pos[1] + 5, pos[3] - 10)?0:20;
		short h = 0;
		h = pos[5];
		BasePaint.setColor(0x5FD6D6);
		int y1 = BasePaint.drawStringRect(expedinfo1,  pos[0]
		                                               + 10, UIHandler.NewSUIMainBakPos[4] + 5-h,   pos[0]
		                		                                                                  + 10, UIHandler.NewSUIMainBakPos[4] + 5, w - 10, UIHandler.NewSUIMainBakPos[5] - 10)-FontH;

		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(
				expedinfo2,
				pos[0] + 10,
				y1, pos[0] + 10, UIHandler.NewSUIMainBakPos[4], w - 10, UIHandler.NewSUIMainBakPos[5] - 10
				);
		CommandList.draw("expedinfo",expedinfo_Mainidx==1);
	}
	static String expedinfo1;
	static String expedinfo2;
	public static void drawExpedMainMenu() {
         UtilAPI.drawBox(24,UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5, UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
         UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2]+40, 210, false);
         UIHandler.drawNewSUIReturn();
		 LablePanel.draw("expedmenu");
		 UtilAPI.drawButton(epedMenu_returnBtn[0], epedMenu_returnBtn[1], 40, epedMenu_returnBtn[2],2547, expedMenu_idx==1);
		 // Label 0 shows details and 1 shows adjustment; any other value draws no content.
		 if(expedMenu_labelidx==0){
			 drawArmydetail();
		 }else if(expedMenu_labelidx==1){
			 drawArmyAdjust();
		 }
	}
	static void drawExpedionMsg(){
		 UIHandler.drawNewSecondUI((short) 210);
		 BasePaint.setColor(0x5FD6D6);
		 BasePaint.drawStringRect(expedinfo1, UIHandler.NewSUIMainBakPos[0]
				+ 10, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[0]
						+ 10, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5] - 10);
		int y1 = UtilAPI.getStringInRectHeight(expedinfo1, UtilAPI.ComSecondUI_W-20);
			BasePaint.setColor(0x32C859);
			BasePaint.drawStringRect(expedinfo2, UIHandler.NewSUIMainBakPos[0]
					+ 10, UIHandler.NewSUIMainBakPos[4] + 5+y1, UIHandler.NewSUIMainBakPos[0]
							+ 10, UIHandler.NewSUIMainBakPos[4] + 5+y1, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-10-y1);
			valneRen.gameHD.comUI.CommandList.draw("NewExpedionMsg");
	}
	static byte expedMenu_labelidx;
	public static void drawFiefAdjust(){
		UIHandler.drawNewSecondUI((short) 315);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		BasePaint.setColor(0xCCCCCC);
		BasePaint.drawStringRect(
				SentenceExtraction.getSentenceByTitle(595,
						"di_\u63d0\u793a\u51fa\u5f81\u6761\u4ef6", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10,UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]/2-10); 
		CommandList.draw("adjust",true,false);
		// The count badge appears only on platform 0 with client UI level 0.
		if(BaseExt.getCurPatForm() == 0 && GameManager.getClientUiLevel() == 0){
			UtilAPI.drawNum(9, 1, -1, CommandList.getGroupCmdPosX("adjust","adjustgene"), CommandList.getGroupCmdPosY("adjust", "adjustgene")+UtilAPI.getButtonHeight(22)-UtilAPI.getNumH(9), true);
		}
	}
	

	static void drawFilter(){
		UIHandler.drawNewSecondUI((short)10475);
		valneRen.gameHD.comUI.CommandList.draw("PointFilterCmd");
		// Ten entries form a grid of two columns and five rows with 20-pixel gaps. For example, a
		// width of 460 gives a cell width of 200.
		int w = (UIHandler.NewSUIMainBakPos[2]-60)/2;
		int h = (UIHandler.NewSUIMainBakPos[5]-120)/5;
		int x=UIHandler.NewSUIMainBakPos[0]+20,y=UIHandler.NewSUIMainBakPos[4]+20;
		String curcmd = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
		// The highlight applies only while the ten-level list holds the selection.
		int  curidx = curcmd!=null&&curcmd.equals("PointFilterTenLvCmd")?valneRen.gameHD.comUI.CommandList.getSelectIdx():-1;
		for(int i=0;i<10;i++){
			valneRen.gameHD.UtilAPI.drawBox(4, x, y, w, h);
			BasePaint.drawString((i+1)+SentenceExtraction.getSentenceByTitle(2600, "di_\u7ea7\u9ec4\u5dfe\u8d3c", null), x+(w-BasePaint.getStringWidth((i+1)+SentenceExtraction.getSentenceByTitle(2600, "di_\u7ea7\u9ec4\u5dfe\u8d3c", null)))/2, y+(h-BasePaint.getFontHeight())/2, 0);
			if(curidx==i) {
				UtilAPI.drawBox(3, x-3, y-3, w+6, h+6);
			}
			// After an odd index the next cell wraps to the left column of the next row.
			if(i%2==1){
				x = UIHandler.NewSUIMainBakPos[0]+20;
				y = y+h+20;
			}else{
				x = x+20+w;
			}
		}
		
	}
	static int expedinfo_Mainidx;
	static long[] expedFief_geIds;
	static byte SixCmdIdx;
	static byte expedGene_mainidx;
	static long[] storeGene;
	
	static int statusGarrison;
	
	static void drawGarrison(){
		drawGarrisonMainmenu();
		
		// The main menu is always drawn first as the base. Status 2 or 6 draws a layer over it,
		// and the tip is drawn last so it stays on top.
		if(statusGarrison != 0){
			if(statusGarrison == 2){
				drawGarrisonInfo();
				
			}else if(statusGarrison == 6){
				drawExped();
			}
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}
	
}
