package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.comUI.CommandList;

public class BattleField {
	public static String selHurdName;
	public static long selHurdId;
	static short[] mainpos;
	static short[] boxbakpos;
	/**
	 * 显示副本详细界面
	    index = 0:无伤闯关,index=1:抢城夺宝
	 */
	static void drawMainDetailFCM(int index,int x,int y,int w,int h){
		short id = 0;
		// Both icons are positioned with the size of resource 3160, frame 0.
		int dh = BaseRes.getResHeight(3160, id);
		int dw = BaseRes.getResWidth(3160, id);
		// Index 0 uses a two-line layout, with the title in the upper half and the status below
		// it. Index 1 is a single centred line. Any other index draws only nothing.
		if(index == 0){
			BaseRes.drawPng(3159,x+5,y+(h-dh)/2,0);
			UtilAPI.drawString((index+1)+". "+(index==0?SentenceExtraction.getSentenceByTitle(69, "di_无伤闯关", null):SentenceExtraction.getSentenceByTitle(70, "di_抢城夺宝", null)), x+dw+5+5, index==0?y+(h-BasePaint.getFontHeight()*2)/2:y+(h-BasePaint.getFontHeight())/2, 0, 0x7EF8C3);
		}else if(index == 1 ){
			BaseRes.drawPng(3171,x+5,y+(h-dh)/2,0);
			UtilAPI.drawString((index+1)+". "+SentenceExtraction.getSentenceByTitle(70, "di_抢城夺宝", null), x+dw+5+5, index==0?y+(h-BasePaint.getFontHeight()*2)/2:y+(h-BasePaint.getFontHeight())/2, 0, 0x7EF8C3);
		}
		
		//状态
		if(index == 0){
			// hurdleState starts at -1 until data arrives, so the request notice takes priority
			// over mainStatus.
			if(hurdleState == -1){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), x+dw+5+5+BasePaint.getStringWidth((index+1)+". "), y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_Battling){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(71, "di_正在挑战", null)+""+selHurdName, x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_BattleMax){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(72, "di_挑战已满", null), x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_BattleNextTime){
				// hurdleRemainTime is in milliseconds. For example, 90500 becomes 90 seconds
				// before clock formatting.
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(73, "di_冷却时间", null)+""+UtilAPI.secondToClockType(hurdleRemainTime/1000), x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_ClearanceOpen){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(74, "di_关卡开启", null), x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}
		}
	}
	
	/**
	 * This is an index into bFontColor, which must be filled before any draw method here runs.
	 */
	static int colorWhite = 0;
	/**
	 * 闯关状态
	 */
	static byte mainStatus;
	public static byte hurdleState = -1;

	public static long hurdleRemainTime = -1;

	static byte statusMain_Battling = 7;
	static byte statusMain_BattleMax = 5;
	static byte statusMain_BattleNextTime = 3;
	static byte statusMain_ClearanceOpen = 1;
	
	static String[] newkillmsgsStrings;
	
	static void drawNewKillMsg(){
		UIHandler.drawNewSecondUI((short) 210);
		
		BasePaint.setColor(0x5FD6D6);
		BasePaint.drawStringRect(newkillmsgsStrings[0],UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]-10);
		
		int kh = UtilAPI.getStringInRectHeight(newkillmsgsStrings[0], UtilAPI.ComSecondUI_W-20);
		
		BasePaint.setColor(0x32C859);
		// The second message starts kh pixels below the first, so newkillmsgsStrings needs at
		// least two entries.
		BasePaint.drawStringRect(newkillmsgsStrings[1],UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5+kh,UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5+kh,UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]-10-kh);
		
		CommandList.draw("NEWKILLMSGCMD");
	}
	

	static byte PointBattlingStatus;
	static byte PointBattlingOpenPoint = 2;
	
	static byte PointKillGuard = 6;
	
	/**
	 * This text is resolved once, when the class is initialised.
	 */
	static String startPointDrenation = SentenceExtraction.getSentenceByTitle(110, "di_闯关注意", null);
	// 积分战主界面
	static String PoBattleList = "pobattlelist";
	static String ChallgeStart = "challgestart";
	static int RightBlockWidth;
	static int ChooseBigLevel_sel;
	static void drawPoBattlingMain(){
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 214);
		int i ;
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth+5, mainpos[3]);
		int[] cBkg = BasePaint.getClip();
		int h = BaseRes.getResHeight(10454, 0);
		// Each half of the title bar is clipped to half the block width. The same image is drawn
		// from the left edge with mode 0 and from the right edge with mode 2. The saved clip is
		// restored afterwards so later drawing is not cut off.
		BasePaint.setClip(mainpos[0], mainpos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainpos[0]+2, mainpos[1]+2, 0);
		
		BasePaint.setClip(mainpos[0]+(RightBlockWidth+5)/2, mainpos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainpos[0]+(RightBlockWidth+5)-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);
		
		BasePaint.setClip(cBkg[0], cBkg[1], cBkg[2], cBkg[3]);
		
		BaseRes.drawPng(10530, mainpos[0]+(RightBlockWidth+5-BaseRes.getResWidth(10530, 0))/2, mainpos[1]+(h-BaseRes.getResHeight(10530, 0))/2+2, 0);
		boolean listEmpty = false;
		// Only hurdleGuardsNames decides whether the list counts as loaded. Once it is set, the
		// loop below reads hurdleNames[0..9], so hurdleNames must hold at least 10 entries by
		// then.
		if(hurdleGuardsNames == null){
			listEmpty = true;
		}
		
		short[] bakPos = new short[]{
				(short) (mainpos[0]+5),
				(short) (mainpos[1]+UtilAPI.getButtonHeight(1)+5+BasePaint.getFontHeight()),
				(short) (RightBlockWidth-5),
				(short) (mainpos[3]-10-UtilAPI.getButtonHeight(1)-BasePaint.getFontHeight())};
		// The list area is a 2-column, 5-row grid with 5px gaps: 6 vertical gaps give the 30 and 3
		// horizontal gaps give the 15. For example, a 205x280 area gives cells 95 wide and 50
		// high.
		int ih = (bakPos[3]-30)/5;
		int iw = (bakPos[2]-15)/2;
		int ex = bakPos[0]+5;
		int ey = bakPos[1]+5;
		// Always draws 10 empty cells. An odd index wraps to the start of the next row, and an
		// even index moves one column right.
		for(i = 0 ; i < 10 ; i++ ){
			UtilAPI.drawBox(5, ex, ey, iw, ih);
			if( i%2 == 1){
				ex = bakPos[0]+5;
				ey += ih + 5;
			}else{
				ex += iw + 5;
			}
		}
		
		int sx = bakPos[0];
		int sy = bakPos[1];
		int sw = bakPos[2];
		int sh = bakPos[3];
		// The remaining-count line is shown when PointContinuCount is 1 or hurdleTime is above 0.
		// The "not challenged" text appears only for counts 0 or 2, and any other count leaves
		// this line blank.
		if(PointContinuCount == 1 || hurdleTime > 0){
			//已闯关，剩余闯关次数
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(108, "di_剩余次数", null)+""+hurdleLeftTime, sx+5, sy-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
		}else {
			//未闯关
			if(PointContinuCount == 0 || PointContinuCount == 2){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(109, "di_未闯关", null), sx+5, sy-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}
		}
		
		// 列表未取得时显示请求提示
		if(listEmpty){
			UtilAPI.drawBox(5, sx, sy, sw, sh);
			UtilAPI.drawStokeText(listEmpty?SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null):SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), sx+5, sy+10
					, 0x7EF8C3,0
					, 0);
		}else{
			int ex2 = bakPos[0]+5;
			int ey2 = bakPos[1]+5;
			short[] sbIds = new short[10];
			sbIds[0] = (short) 3188;
			sbIds[1] = (short) 3189;
			sbIds[2] = (short) 3190;
			sbIds[3] = (short) 3191;
			sbIds[4] = (short) 3177;
			sbIds[5] = (short) 3178;
			sbIds[6] = (short) 3179;
			sbIds[7] = (short) 3180;
			sbIds[8] = (short) 3181;
			sbIds[9] = (short) 3182;
			for(int j = 0 ; j < sbIds.length ; j++ ){
				short sbId = sbIds[j];
				int rh = BaseRes.getResHeight(sbId, 0);
				int rw = BaseRes.getResWidth(sbId, 0);
				BaseRes.drawPng(sbId, ex2+5, ey2+(ih-rh)/2, 0);
				UtilAPI.drawString(hurdleNames[j], ex2+(rw+iw+5-BasePaint.getStringWidth(hurdleNames[j]))/2, (ih-BasePaint.getFontHeight())/2+ey2, 0, 0x7EF8C3);
				
				if(ChooseBigLevel_sel == j){
					UtilAPI.drawBox(3, ex2-3, ey2-3, iw+6, ih+6);
				}
				
				if( j%2 == 1){
					ex2 = bakPos[0]+5;
					ey2 += ih + 5;
				}else{
					ex2 += iw + 5;
				}
			}
		}
		
		UIHandler.drawSecondComBak(mainpos[0]+mainpos[2]-RightBlockWidth,mainpos[1], RightBlockWidth, mainpos[3]);
		int[] cBkg1 = BasePaint.getClip();
		int h1 = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0]+mainpos[2]-RightBlockWidth, mainpos[1]+2, RightBlockWidth/2, h1);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-RightBlockWidth+2, mainpos[1]+2, 0);
		
		BasePaint.setClip(mainpos[0]+mainpos[2]-RightBlockWidth/2, mainpos[1]+2, RightBlockWidth/2, h1);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);
		
		BasePaint.setClip(cBkg1[0], cBkg1[1], cBkg1[2], cBkg1[3]);
		BaseRes.drawPng(10531	, mainpos[0]+mainpos[2]-(RightBlockWidth+BaseRes.getResWidth(10531, 0))/2, mainpos[1]+(h1-BaseRes.getResHeight(10531, 0))/2+2, 0);
		
		
		int bRight = mainpos[0]+mainpos[2]-RightBlockWidth+5;
		int mbRight = mainpos[1]+UtilAPI.getButtonHeight(1)+5;
		int bRw = RightBlockWidth-10;
		int bRh = mainpos[3]-UtilAPI.getButtonHeight(1)-10;
		if(hurdleNames != null){
			// ChooseBigLevel_sel indexes hurdleNames, hurdleGuardsIds and hurdleGuardsNames, so it
			// must stay below 10 and within each table.
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(111, "di_关卡级别", null)+hurdleNames[ChooseBigLevel_sel], bRight+5, mbRight, 0, bFontColor[colorWhite]);
		}
		
		// An empty guard panel is shown when the ids table, its row for the selected level, or
		// that row's contents are missing. Otherwise hurdleGuardsNames[ChooseBigLevel_sel] must
		// have at least 5 names for the loop below.
		if(hurdleGuardsIds == null || hurdleGuardsIds[ChooseBigLevel_sel] == null || hurdleGuardsIds[ChooseBigLevel_sel].length <= 0){
			UtilAPI.drawBox(5, bRight, mbRight, bRw, bRh);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), bRight+5, mbRight, 0x7EF8C3,0, 0);
		}else{
			UtilAPI.drawBox(5, bRight, mbRight+bRh-90+5, bRw, 85);
			UtilAPI.drawStokeTextRect(startPointDrenation, bRight+5, mbRight+bRh-90+5, bRight+5, mbRight+bRh-90+5, bRw-10, 85, 0x7EF8C3,0);
			// The guard boxes are laid out as 3 on top and 2 below, sharing the height 2/5 to 3/5
			// after one 5px gap. For example, hight1 = 205 gives rows of 80 and 120.
			int hight1 = mainpos[3]-UtilAPI.getButtonHeight(1)-5-BasePaint.getFontHeight()-90-5;
			int wight = (bRw-10)/3;
			int hight2 = (hight1-5)*2/5;
			int wight2 = (bRw-5)/2;
			int hight3 = (hight1-5)*3/5;
			short[] icons = new short[5];
			icons[0] = 3183;
			icons[1] = 3186;
			icons[2] = 3187;
			icons[3] = 3185;
			icons[4] = 3184;
			int wi = 0 , hi = 0 , wd = 0 , hd = 0;
			int csel = -1;
			// The guard-box selection frame is drawn only while the focused command list is
			// ChallgeStart. Otherwise csel stays -1 and no box matches.
			String lname = CommandList.getSelectCmdListName();
			if(lname != null && lname.equals(ChallgeStart)){
				csel = CommandList.getSelectIdx();
			}
			for(int j = 0 ; j < 5 ; j++){
				if(j < 3){
					wi = bRight+(wight+5)*j;
					hi = mbRight+BasePaint.getFontHeight()+5;
					wd = wight;
					hd = hight2;
				}else{
					wi = bRight+(j-3)*(wight2+5);
					hi = mbRight+BasePaint.getFontHeight()+10+hight2;
					wd = wight2;
					hd = hight3;
				}
				UtilAPI.drawBox(5, wi, hi, wd, hd);
				
				int rw = BaseRes.getResWidth(icons[j], 0);
				int rh = BaseRes.getResHeight(icons[j], 0);
				int hPoss = (hd-rh-BasePaint.getFontHeight())/3;
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(icons[j], (byte)1), wi+(wd-rw)/2, hi+hPoss, 0);
				UtilAPI.drawString(hurdleGuardsNames[ChooseBigLevel_sel][j], wi+(wd-BasePaint.getStringWidth(hurdleGuardsNames[ChooseBigLevel_sel][j]))/2, hi+hPoss*2+rh, 0, 0x7EF8C3);
				
				getHurdleIdx(selHurdId);
				
				// gIdx[1] is the current guard position. Boxes before it get the passed image, and
				// boxes after it get the locked one. The box at it is highlighted only when
				// hurdleState is 3. When gIdx is null, no status image is drawn.
				int[] gIdx = getGuardIdx(selHurdleGuardId);
				if(gIdx != null){
					int spic = 0;
					if(j < gIdx[1]){
						//已通关
						spic = 10517;
					}else if(j == gIdx[1]){
						//将通关或未通关
						if(hurdleState == 3){
							//激活态
							spic = 10516;
							UtilAPI.drawBox(3, wi-3, hi-3, wd+6, hd+6);
						}else{
							//未激活
							spic = -1;
						}
					}else if(j > gIdx[1]){
						//未通关
						spic = 10519;
					}
					BaseRes.drawPng(spic, wi+(wd-BaseRes.getResWidth(spic, 0))/2, hi+(hd-BaseRes.getResHeight(spic, 0))/2, 0);
				}
				
				if(j == csel){
					UtilAPI.drawBox(3, wi-3, hi-3, wd+6, hd+6);
				}
			}
		}
		
		CommandList.draw(PoBattleList);
	}
	
	/**
	 * Only statuses 2 and 6 draw anything. Other values leave the screen as it is.
	 */
	static void drawPointBattling(){
		if(PointBattlingStatus == PointBattlingOpenPoint){
			drawPoBattlingMain();
		}else if(PointBattlingStatus == PointKillGuard){
			// 战斗场景
			drawKillGuard();
		}
	}
	
	static int PointContinuCount;
	static int PointContinuStatus;
	static int PointContinu_idx;
	static int[] PointContinubutton_return;
	static int[] button_PointContinDreanation;
	static int[] button_TodayScore;
	static int[] bFontColor;
	public static void drawPointContinu(){
		UIHandler.drawNewSecondUI((short) 235);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(87, "di_次数已满1", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-20, bFontColor[colorWhite], 0);
		
		// Selection indices do not follow the drawing order: 0 is return, 1 is today's score and 2
		// is the description button.
		UtilAPI.drawButton(PointContinubutton_return[0], PointContinubutton_return[1], (byte) 40, PointContinubutton_return[2], 2547, PointContinu_idx == 0);
		UtilAPI.drawButton(button_PointContinDreanation[0], button_PointContinDreanation[1], (byte) 41, button_PointContinDreanation[2], 3192, PointContinu_idx == 2);
		UtilAPI.drawButton(button_TodayScore[0], button_TodayScore[1], (byte) 41, button_TodayScore[2], 3214, PointContinu_idx == 1);
	}
	public static byte hurdleTime;
	public static byte hurdleLeftTime;
	public static String[] hurdleNames;
	public static short selHurdleGuardId = -1;
	
	/**
	 * Only statuses 0, 1 and 2 are handled. Any other value draws nothing.
	 */
	public static void drawPointContinuMain(){
		if(PointContinuStatus == 0){
			drawUseUp();
		}else if(PointContinuStatus == 1){
			drawContinuPoint();
		}else if(PointContinuStatus == 2){
			drawPointBattling();
		}
	}
	
	public static short[][] hurdleGuardsIds ;
	public static String[][] hurdleGuardsNames ;

}
