package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class FiefManager {
	
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int FONT_H = BasePaint.getFontHeight();	
	static int fiefIdx;
	static int mainMenuIdx;	
	static short[] returnButtonPos;
	static int panelH;
	public static byte DetailSoldierId;
	static byte SoldierDetail_MainIdx;
	static byte[] StudeyItem_IDs;
	static int StudyItemList_Idx;

	
	static int StudyDetailMainIdx;
	
	
	static int BOX_W = 0;
	static int DETAILBOX_H=0;
	
	public static int buildIdx = 0;
	
	static String infoPanelBuildStudy   = "infoPanelBuildstudy";
	
	/*******************************建设信息***************************************/
	static void drawBuildSoldierDetail() {
		UIHandler.drawNewSecondUI((short)8412);
		int offX = UIHandler.NewSUIMainBakPos[0]+10;
		int offY = UIHandler.NewSUIMainBakPos[4]+10;
		short iconID = UtilAPI.getAsynchronousIcon(Soldier.getIcon(DetailSoldierId), 0);
		
		int iconH = BaseRes.getResHeight(iconID, 0);
		int iconW = BaseRes.getResWidth(iconID, 0);
		
		int num = Fief.getSoldierNumBySoldierType(fiefIdx, DetailSoldierId);
		String name = Soldier.getName(DetailSoldierId);
		short[] buttonICons = new short[]{2009,2016,2007,2011,2015,2008};
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		//绘制头像
		BaseRes.drawPng(iconID, offX, offY, 0 );
		UtilAPI.drawString(name, offX+iconW+5, offY, 0, 16383799); 
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(349, "di_数量", null)+num, offX+iconW+5, offY+iconH-FONT_H, 0, 16383799); 
		//绘制分割线
		UtilAPI.drawButton(offX, offY+5+iconH-3, 10, BOX_W-10, -1, false);
		//滚动信息
		short[] soldierInfo1 = InfoPanel.getPosInfo("soldierdetail1");
		short soldierInfoW = soldierInfo1[2];
		// drawScroll reports whether a scrollbar was drawn. Without one, the clip is widened by 20
		// so the text also uses the scrollbar's strip.
		boolean isDraw = InfoPanel.drawScroll("soldierdetail1", soldierInfo1[0] + soldierInfoW, soldierInfo1[1]+5, soldierInfo1[3]-10);
		if(!isDraw)
			soldierInfoW+=20;
		// Keep the caller's clip so it can be restored once the scrolled content is drawn.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(soldierInfo1[0], soldierInfo1[1], soldierInfoW, soldierInfo1[3]);
		// The panel clip is read back and passed to drawStringRect as the wrap bounds for the
		// description.
		int[] clip1 = BasePaint.getClip();
		//绘制描述
		short ScrollY = soldierInfo1[5];//滚动值
		short ItemPos = soldierInfo1[1];//滚动初始值
		//绘制兵种数值 
		int lastItemY = ItemPos - ScrollY;
		offY = lastItemY;
		BaseRes.drawPng(2495, offX, offY, 0 );  
		offY +=BaseRes.getResHeight(2495, 0);
		
	/*读取兵种 获得值*/
	String[] soldierPram1 = new String[]{SentenceExtraction.getSentenceByTitle(770, "di_攻击力",null),SentenceExtraction.getSentenceByTitle(771, "di_防御力",null),SentenceExtraction.getSentenceByTitle(772, "di_生命力",null),
											SentenceExtraction.getSentenceByTitle(773, "di_攻击速度",null),SentenceExtraction.getSentenceByTitle(774, "di_移动速度",null),SentenceExtraction.getSentenceByTitle(775, "di_占用人口",null)
    	};
    	String[] soldierPram2 = new String[]{Soldier.getAttPoint(DetailSoldierId)+"",Soldier.getDefPoint(DetailSoldierId)+"",Soldier.getHealth(DetailSoldierId)+"",Soldier.getAttSpeed(DetailSoldierId)+"",
    			Soldier.getSpeed(DetailSoldierId)+"",Soldier.getTrainPopulation(DetailSoldierId)+""
    	};
    	
    	// buttonICons and soldierPram1 are indexed in step with soldierPram2, so all three need at
    	// least six entries.
    	for(int i=0;i<soldierPram2.length;i++){
    		//计算图标的宽高
    		int iW = BaseRes.getResWidth(buttonICons[i], 0);
    		int iH = BaseRes.getResHeight(buttonICons[i], 0);
    		//初始化一下
    		iconID = UtilAPI.getAsynchronousIcon(buttonICons[i], 0);
    		//绘制图标  居中处理
    		BaseRes.drawPng(iconID, offX, (FONT_H-iH)/2+offY+FONT_H*i, 0 );  
    		UtilAPI.drawString(soldierPram1[i], offX +iW, offY+FONT_H*i, 0, 6280918); 
    		UtilAPI.drawString(soldierPram2[i], offX+iW+BasePaint.getStringWidth(soldierPram1[i]), offY+FONT_H*i, 0, 8321219); 
    	}
    		offY+=FONT_H*soldierPram2.length;
    	
    	/*绘制兵种说明  滚动部分*/
    	UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(776, "di_兵种说明",null), offX, offY, 0, 3328089); 
    	offY+=FONT_H;//偏移
    	BasePaint.setColor(13421772); 
    	//绘制兵种说明
    	offY = BasePaint.drawStringRect(Soldier.getInfo(DetailSoldierId), offX, offY,
				offX, clip1[1], soldierInfoW -10, clip1[3]);
    	UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(777, "di_兵种成本",null), offX, offY, 0, 3328089); 
    	offY+=FONT_H;
    	
    	String[] buttontitles = new String[]{SentenceExtraction.getSentenceByTitle(739, "di_需要粮食",null)+":",SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱",null)+":",SentenceExtraction.getSentenceByTitle(778, "di_需要时间",null)+":"};
    	String[] buttontexts = new String[]{Soldier.getTrainFood(DetailSoldierId)+"",Soldier.getTrainCoin(DetailSoldierId)+"",UtilAPI.secondToClockType(Soldier.getTrainTime(DetailSoldierId))};
    	for(int i=0;i<buttontexts.length;i++){
    		UtilAPI.drawString(buttontitles[i], offX, offY+FONT_H*i, 0, 6280918); 
    		UtilAPI.drawString(buttontexts[i], offX+BasePaint.getStringWidth(buttontitles[i]), offY+FONT_H*i, 0, 8321219); 
    	}
    	BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    	//绘制按钮
		valneRen.game.comUI.CommandList.draw("kingIntro", SoldierDetail_MainIdx ==1, false);
	}



	/*****************************科技 建设详情 ********************************************/
	static void drawBuildStudyDetail() {
		UIHandler.drawNewSecondUI((short)875);
		
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		valneRen.game.comUI.CommandList.draw("schoollevel", StudyDetailMainIdx ==1, false);
		short p = InfoPanel.getPosInfo(infoPanelBuildStudy)[5];
		int startX = UIHandler.NewSUIMainBakPos[0]+10;
		int startY = UIHandler.NewSUIMainBakPos[4]+10;
		//绘制滚动
		InfoPanel.drawScroll(infoPanelBuildStudy, UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[5]-10);
		int offY = startY - p;
		int offX =startX;

		int[] clip = BasePaint.getClip();
		BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10,  UIHandler.NewSUIMainBakPos[5]-10);
		
		// l is the next level, one above the current one. The current effect is shown for l-1 and
		// the upgrade details for l.
		int l = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx])+1;//等级
		int type = Fief.getTechEffect(StudeyItem_IDs[StudyItemList_Idx]);
		
		
		BaseRes.drawPng(957, offX,offY, 0 );
		offY += BaseRes.getResHeight(957, 0);
		
		BasePaint.setColor(6280918);
		// With no level reached yet there is no current effect, so a placeholder title is shown
		// instead.
		if(l<=1){
			offY = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2043, "di_标题无",null), offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
		}else{
			String textA = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx])+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",(l-1)+""}})+":"
				;
			String text = Fief.getTechEffDec(type, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx],l-1));
			offY = BasePaint.drawStringRect(textA+text, offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
		}
		
		BaseRes.drawPng(2487, offX,offY , 0 );
		offY += BaseRes.getResHeight(2488, 0);
		
		
		// At max level no upgrade is possible, so only the full-level text is shown and the cost
		// rows are skipped. Each branch restores the clip on its own.
		if(Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) >= Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])){
			offY = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2447, "di_已满级",null), offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
			BaseRes.drawPng(958, offX,offY, 0 );
			offY += BaseRes.getResHeight(958, 0);
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2447, "di_已满级",null), offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H);
			//恢复原有的clip
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{
			String textA = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx])+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",""+l}})+":"
			;
			String text = Fief.getTechEffDec(type, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx],l));
			offY = BasePaint.drawStringRect(textA+text, offX, offY,
					startX, startY, BOX_W-20, DETAILBOX_H)+3;
						
			BaseRes.drawPng(958, offX,offY, 0 );
			offY += BaseRes.getResHeight(958, 0);
			String[] titles = new String[]{SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱",null)+":",SentenceExtraction.getSentenceByTitle(2442, "di_需要白银",null)+":",
					SentenceExtraction.getSentenceByTitle(2800, "di_需要玉石",null)+":",SentenceExtraction.getSentenceByTitle(741, "di_前提建筑",null)+":",
					SentenceExtraction.getSentenceByTitle(820, "di_前提科技",null),
					SentenceExtraction.getSentenceByTitle(778, "di_需要时间",null)+":"};
			String[] text2 = new String[]{Fief.getTechtechStudyConsume_coins(StudeyItem_IDs[StudyItemList_Idx],l)+"",
					Fief.getTechtechStudyConsume_foods(StudeyItem_IDs[StudyItemList_Idx],l)+"",//白银
					Fief.getTechtechStudyConsume_items(StudeyItem_IDs[StudyItemList_Idx],l)+"",//玉石
					Fief.getBuildName(Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx],l))+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",Fief.getTechtechStudyCond_preBuildingsLv(StudeyItem_IDs[StudyItemList_Idx],l)+""}})//前提建筑
					,Fief.getTechNameByIdx(Fief.getTechtechStudyCond_preTechs(StudeyItem_IDs[StudyItemList_Idx],l))+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{new String[] {"等级",Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx],l)+""}})//前提科技
					,UtilAPI.secondToClockType(Fief.getTechtechStudyConsume_times(StudeyItem_IDs[StudyItemList_Idx],l))//时间 
					};
		
			for(int i=0;i<text2.length;i++){
				// Coin, silver and jade rows show only when their cost text is not "0". The
				// building row shows only for a nonzero building id, and the tech row only for a
				// nonzero tech level. The time row always shows.
				if((i==0 && !text2[i].equals("0"))
					||(i==1 && !text2[i].equals("0"))
					||(i==2 && !text2[i].equals("0"))
					||(i==3&& Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx],l)!=0)
					||(i==4 && Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx],l)!=0)
					||(i==5)){
					// The title's Y is not kept. The value, drawn after the title's width, returns
					// the Y that advances to the next row.
					BasePaint.drawStringRect(titles[i], offX, offY,	startX, startY, BOX_W-20, DETAILBOX_H);
					offY = BasePaint.drawStringRect(text2[i], offX+BasePaint.getStringWidth(titles[i]), offY,
						offX+BasePaint.getStringWidth(titles[i]), startY, BOX_W-20, DETAILBOX_H);
				}
			}
			//恢复原有的clip
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			//提示
			BasePaint.setColor(15204202);
			// The hint appears only when the upgrade needs no items.
			if(Fief.getTechtechStudyConsume_items(StudeyItem_IDs[StudyItemList_Idx],l)<1){
				BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(809, "di_提示如果铜钱",null), offX, offY,
						startX, startY, BOX_W-20, DETAILBOX_H-10);
			}
		}
	}


	static void drawBuildTab()
	{
		int w2= 30;
		
		int[] clip1 = BasePaint.getClip();

		short[] posInfo = ItemList.getPosInfo("buildTabName");
		int x = posInfo[0];
		int y = posInfo[1];
		int w = posInfo[2];
		int h = posInfo[3];
		
		
		boolean ishasscroll =ItemList.drawScroll("buildTabName", x + w, y + 5, h - 10);
		if(!ishasscroll)
			w+=20;
		
		// Vertically centres the counter glyphs, taken as the height of resource 1671, within a
		// 40-high button on the return button's row.
		int startY = returnButtonPos[1] + (UtilAPI.getButtonHeight(40) - BaseRes.getResHeight(1671, 0)) / 2;
		int startX = (SCREEN_W - w2) / 2;
		int buildstr = 1;
		// drawNum and drawSign return the width they drew, so startX advances past the current
		// queue, the sign and the maximum in turn.
		startX += UtilAPI.drawNum(buildstr, Fief.getBuildQueue(fiefIdx), -1, startX, startY, true);
		startX += UtilAPI.drawSign(11, buildstr, startX, startY);
		startX += UtilAPI.drawNum(buildstr, Fief.getBuildQueueMax(fiefIdx), -1, startX, startY, true);

		BasePaint.setClip(x,y, w, h);
		int ScrollY = posInfo[4];//滚动值
		for (int i = 0; i < Fief.getBuildTypes()[fiefIdx].length; i++) {
			int itemY = ItemList.getItemPos("buildTabName", i) + y - ScrollY;
			
			// Draw an entry only if its top is not below the list bottom and its bottom is above
			// the list top. Entries of -1 are 30 high, others panelH. For example, with panelH 50,
			// an entry starting 40 above the list still shows 10 pixels.
			if ((itemY - y) <= h && (Fief.getBuildTypes()[fiefIdx][i] == -1 ? 30 : panelH) + (itemY - y) > 0) {
				drawBuildePane(i, x, itemY, w,Fief.getBuildTypes()[fiefIdx][i] == -1 ? 30 : panelH );
			}
		}
		
		if (mainMenuIdx == 1 ) {
			// The range check keeps a stale buildIdx from indexing past the build list.
			if(buildIdx>=0 && buildIdx<Fief.getBuildTypes()[fiefIdx].length)
			UtilAPI.drawBox(3, x - 3, ItemList.getItemPos("buildTabName", buildIdx) + y - ScrollY - 3, w + 6, (Fief.getBuildTypes()[fiefIdx][buildIdx] != -1
			? panelH : w2) + 6);
		}
		//恢复画布
		BasePaint.setClip(clip1[0],clip1[1], clip1[2], clip1[3]);	
	}
 
}
