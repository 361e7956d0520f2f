package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class BattleField{
	public static String[] hurdleNames;
	public static byte hurdleTime;
	public static byte hurdleLeftTime;
	public static long hurdleRemainTime = -1;
	public static String[][] today_levelname;
	static short[] boxbakpos;
	static short[] mainpos;
	static int RightBlockWidth;
	static boolean isShowHours;
	static int colorWhite = 0;
	static int[] bFontColor;
	static int PointContinuCount;
	static byte ContinuPointStatus;
	/**
	 * These status values are compared only for equality in drawContinuPoint. Several of them
	 * share a draw routine there.
	 */
	static byte ContinuPointNoStart = 1;
	static byte ContinuPointNoUseUp = 3;
	static byte ContinuPointBattling = 5;
	static byte ContinuPointDrenation = 7;
	static byte ContinuPointTodayScore = 9;
	static byte ContinuPointKillGuard = 11;
	static byte ContinuPointScoreResult = 13;
	static byte ContinuPointSureBuy = 15;
	static byte ContinuPointChooseLevel = 17;
	static byte ContinuPointChooseExpel = 19;
	static byte ContinuPointBattleInfo = 21;
	static byte ContinuPointBattleProcess = 23;
	static byte ContinuPointUseGoldBuy= 25;
	static byte ContinuPointGoldNotNeed= 27;
	static String ChooseLevleList = "chooselevlelist";
	static String choosepointlist = "choosepointlist";
	static String startPointDrenation = SentenceExtraction.getSentenceByTitle(110, "di_\u95ef\u5173\u6ce8\u610f",null);
	static int NoUseUp_idx;
	static int[] NoUseUpButton_return;
	static int[] NoUseUpButtonDrenation;
	static int[] PointNowButton;
	static int[] PointTodayButton;
	static int[] buttonChallge_return;
	static int CommonList_idx;
	static int Todayidx_sel;
	static int ChooseBigLevel_sel;
	static int CommonListStatus;
	static String CommonList = "commonlist";
	
	public static void drawCommonList(){
		if(CommonListStatus == 0)
			UIHandler.drawNewSecondUI((short)228);
		else if(CommonListStatus == 1){
			UIHandler.drawNewSecondUI((short)227);
			// In status 1 the selected level name takes the first line, so the empty-list box
			// below starts one font height lower.
			UtilAPI.drawString("\u3010"+today_levelname[Todayidx_sel][0]+"\u3011", UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5, 0, 0xff33);
		}
		
		if(ItemList.getItemNum(CommonList) <= 0){
			if(CommonListStatus == 0){
				UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, 0x7ef8c3, 0x000000, 0);
			}else if(CommonListStatus == 1){
				UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+10+BasePaint.getFontHeight(), UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-15-BasePaint.getFontHeight());
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+BasePaint.getFontHeight()+5+10, 0x7ef8c3, 0x000000, 0);
			}
		}else{
			short[] pos = ItemList.getPosInfo(CommonList);
			short x = pos[0];
			short y = pos[1];
			short w = pos[2];
			short h = pos[3];
			// When no scrollbar is drawn, the rows widen by 20px into the scrollbar column.
			if(!ItemList.drawScroll(CommonList, x+w, y+5, h-10))
				w += 20;
			
			// Each row gets an equal share of pos[5] less a 3px gap. For example, 300 with 10
			// items gives 27px. The item count is above zero in this branch, so the division is by
			// a positive number.
			int itemHeight = pos[5]/ItemList.getItemNum(CommonList)-3;
			short scrollY = pos[4];
			
			int[] viewClip = BasePaint.getClip();
			
			BasePaint.setClip(x	, y, w, h);
			for(int i = 0;i < ItemList.getItemNum(CommonList);i++){
				int itemPos = ItemList.getItemPos(CommonList, i);
				
				// Only rows that overlap the visible range 0..h after scrolling are drawn.
				if(itemPos+itemHeight-scrollY > 0 && itemPos-scrollY <= h){
					// The row highlight shows only while focus is on the list (index 0); index 1
					// is the return button drawn below.
					boolean isSel = (ItemList.getSelectIdx(CommonList) == i && CommonList_idx == 0);
					
					UtilAPI.drawBox(5, x, y+itemPos-scrollY, w, itemHeight);
					
					if(CommonListStatus == 0)
						drawTodayScoreDetail(i,x+5, y+itemPos-scrollY, w-10, itemHeight);
					else
						drawTodayScoreSecondDetail(i,x+5, y+itemPos-scrollY, w-10, itemHeight);
					
					if(isSel)
						UtilAPI.drawBox(3, x-2, y+itemPos-3-scrollY, w+4, itemHeight+6);
				}
			}
			BasePaint.setClip(viewClip[0],viewClip[1],viewClip[2],viewClip[3]);
		}
		UtilAPI
		.drawButton(buttonChallge_return[0], buttonChallge_return[1], 40,
				buttonChallge_return[2], 2547, (CommonList_idx == 1));
	}
	
	public static short hurdleGuardsIds[][];
	public static String hurdleGuardsNames[][];
	public static short selHurdleGuardId = -1;
	
	static void drawContinuPoint(){
		if(ContinuPointStatus == ContinuPointNoStart)
			drawContinuPointStart();
		else if(ContinuPointStatus == ContinuPointNoUseUp)
			drawContinuPointNoUseUp();
		else if(ContinuPointStatus == ContinuPointBattling){
			// Drawing in the battling state resets the status to the start state, so the battling
			// panel is only ever shown inside the start screen, which draws it at its end.
			ContinuPointStatus = ContinuPointNoStart;
			drawContinuPointStart();
		}else if(ContinuPointStatus == ContinuPointDrenation)
			drawDrenation((short)8282,null);
		else if(ContinuPointStatus == ContinuPointKillGuard)
			drawKillGuard();
		else if(ContinuPointStatus == ContinuPointTodayScore)
			drawCommonList();
		else if(ContinuPointStatus == ContinuPointScoreResult){
			drawCommonList();
		}else if(ContinuPointStatus == ContinuPointSureBuy)
			UtilAPI.drawComTip();
		else if(ContinuPointStatus == ContinuPointChooseLevel)
			drawContinuPointStart();
		else if(ContinuPointStatus == ContinuPointChooseExpel)
			Expedition.drawExped();
		else if(ContinuPointStatus == ContinuPointBattleInfo)
			drawCheckBattleInfo();
		else if(ContinuPointStatus == ContinuPointBattleProcess)
			MessageManage.drawBattleProcess();
		else if(ContinuPointStatus == ContinuPointUseGoldBuy)
			UtilAPI.drawComTip();
		else if (ContinuPointStatus == ContinuPointGoldNotNeed)
			UtilAPI.drawComTip();
	}
	
	static void drawContinuPointBattling(){
		UIHandler.drawSecondComBak(mainpos[0] + mainpos[2] - RightBlockWidth, 
				mainpos[1], RightBlockWidth, mainpos[3]);
		//连续遭遇战标题
		int[] viewClip = BasePaint.getClip();
		int resHeight = BaseRes.getResHeight(10454, 0);
		// The title bar is drawn in two clipped halves: the left from the left edge, the right
		// from the right edge with draw flag 2. This lets one image span a block wider than
		// itself.
		BasePaint.setClip(mainpos[0] + mainpos[2] - RightBlockWidth,
				mainpos[1] + 2, RightBlockWidth / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0]
				+ mainpos[2] - RightBlockWidth + 2,
				mainpos[1] + 2, 0);
		BasePaint.setClip(mainpos[0] + mainpos[2]
				- RightBlockWidth / 2, mainpos[1] + 2,
				RightBlockWidth / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0]
				+ mainpos[2]
				- BaseRes.getResWidth(10454, 0) - 2,
				mainpos[1] + 2, 2);
		// The caller's clip is restored before any further drawing.
		BasePaint.setClip(viewClip[0], viewClip[1],
				viewClip[2], viewClip[3]);
		int tempWidth = BaseRes.getResWidth(
				10531, 0);
		// This equals the block's left edge plus (RightBlockWidth - tempWidth)/2, which centres
		// the image horizontally. It is centred vertically within the title height, 2px down.
		BaseRes.drawPng(
				10531,
				mainpos[0] + mainpos[2]
						- (RightBlockWidth + tempWidth)
						/ 2,
				mainpos[1]
						+ (resHeight - BaseRes
								.getResHeight(
										10531,
										0)) / 2 + 2, 0);
		
		int rightX = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
		int rightY = mainpos[1] + UtilAPI.getButtonHeight(1) + 5;
		int rightWidth = RightBlockWidth - 10;
		int rightHeight = mainpos[3] - UtilAPI.getButtonHeight(1) - 10;
		// When hurdleNames is set, ChooseBigLevel_sel must be a valid index into hurdleGuardsIds
		// and hurdleGuardsNames, or this check and the name lookups fail.
		if(hurdleNames == null || hurdleGuardsIds[ChooseBigLevel_sel] == null || hurdleGuardsIds[ChooseBigLevel_sel].length <= 0){
			UtilAPI.drawBox(5, rightX, rightY, rightWidth, rightHeight);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), rightX+5, rightY, 0x7ef8c3, 0x000000, 0);
		}else{
			UtilAPI.drawBox(5, rightX, rightY+rightHeight-90+5, rightWidth, 85);
			UtilAPI.drawStokeTextRect(startPointDrenation, rightX+5, rightY+rightHeight-90+5,
					rightX+5, rightY+rightHeight-90+5, rightWidth-10,85, 0x7ef8c3, 0x000000);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(111, "di_\u5173\u5361\u7ea7\u522b", null)+hurdleNames[ChooseBigLevel_sel], rightX+5, rightY, 0, bFontColor[colorWhite]);
			
			int allheight = mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - BasePaint.getFontHeight()-90-5;
			// Three tiles with two 5px gaps share the width. For example, a rightWidth of 200
			// gives 63px tiles on top and (200-5)/2 = 97px tiles below.
			int width1 = (rightWidth - 10) / 3;
			// The height after one 5px gap is split 2/5 to the top row and 3/5 to the bottom row.
			int height1 = (allheight-5)*2/5;
			
			int width2 = (rightWidth - 5) / 2;
			int height2 = (allheight-5)*3/5;
			
			short[] icons = new short[]{3183,3186,3187,3185,3184};
			
			int sel = -1;
			
			// The cursor index is used only while this command list has focus; otherwise sel stays
			// -1 and no tile is framed.
			String cmdlistName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
			if(cmdlistName !=null && cmdlistName.equals(choosepointlist))
				sel = valneRen.gameHD.comUI.CommandList.getSelectIdx();
			// Five guard tiles: three across the top row, two wider ones below. Each level
			// therefore needs five names in hurdleGuardsNames.
			for(int i = 0;i < 5;i++){
				int x,y,width,height;
				if(i < 3){
					x = rightX + (width1 + 5)*i;
					y = BasePaint.getFontHeight() + rightY+5;
					width = width1;
					height = height1;
				}else{
					x = rightX + (width2 + 5)*(i-3);
					y = BasePaint.getFontHeight() + rightY+10+height1;
					width = width2;
					height = height2;
				}
				
				UtilAPI.drawBox(5, x, y, width, height);
				
				int icon_h = BaseRes.getResHeight(icons[i],0);
				int icon_w = BaseRes.getResWidth(icons[i],0);
				// Leftover height is split into three equal gaps: above the icon, between icon and
				// name, and below the name.
				int margin = (height-icon_h-BasePaint.getFontHeight())/3;
				
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(icons[i], 1), x+(width-icon_w)/2, y + margin,0);
				
				UtilAPI.drawString(hurdleGuardsNames[ChooseBigLevel_sel][i], x + (width -  BasePaint.getStringWidth(hurdleGuardsNames[ChooseBigLevel_sel][i]))/2, y+margin*2+icon_h, 0,0x7ef8c3);
				
				// Tiles before index 1 of the returned array get one overlay, the tile at that
				// index gets the highlight frame, and tiles after it get another overlay.
				int[] guardIdxs = getGuardIdx(selHurdleGuardId);
				
				if(guardIdxs != null){
					int guard_icons = 0;
					if(i < guardIdxs[1])
						guard_icons = 10517;
					else if(i == guardIdxs[1]){
						guard_icons = -1;
						
						UtilAPI.drawBox(3, x-3, y -3, width+6, height + 6);
					}else if(i > guardIdxs[1])
						guard_icons = 10519;
					
					BaseRes.drawPng(guard_icons, x+(width-BaseRes.getResWidth(guard_icons, 0))/2, y+(height-BaseRes.getResHeight(guard_icons, 0))/2, 0);
				}
				
				if(i == sel){
					x = x - 3;
					y = y - 3;
					width = width + 6;
					height = height + 6;
					
					UtilAPI.drawBox(3, x, y, width, height);
				}
			}
		}
	}
	
	static void drawContinuPointNoUseUp(){
		// The frame extends 20px past the main area on each side, so its width grows by 40.
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20,
				UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2]+40,
				235,false);
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], 
				UIHandler.NewSUIMainBakPos[4], 
				UIHandler.NewSUIMainBakPos[2], 
				UIHandler.NewSUIMainBakPos[5]-10-UtilAPI.getButtonHeight(40));
		
		UIHandler.drawNewSUIReturn();
		//连续遭遇战的介绍
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]
		                                                                               +5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10-UtilAPI.getButtonHeight(40)-10);
		
		// hurdleRemainTime is in milliseconds. Its initial -1 becomes 0 seconds under long
		// division.
		UtilAPI.drawStokeTextRect(
				SentenceExtraction.getSentenceByTitle(113, "re_\u4eca\u65e5\u95ef\u5173", new String[][]{{"\u6570\u91cf1",hurdleTime+""},{"\u6570\u91cf2",hurdleLeftTime+""},{"\u65f6\u95f4",""+UtilAPI.secondToClockType((hurdleRemainTime/1000))}})
				, UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[2]-20, 
				UIHandler.NewSUIMainBakPos[5]-20-10-UtilAPI.getButtonHeight(40), 
				0x7ef8c3, 
				0x000000);
		
		// NoUseUp_idx maps 0 to return, 1 to the rule button, 3 to the current button and 2 to the
		// today button; the last two are not in drawing order.
		UtilAPI.drawButton(NoUseUpButton_return[0], NoUseUpButton_return[1],40, NoUseUpButton_return[2], 2547, NoUseUp_idx == 0);
		UtilAPI.drawButton(NoUseUpButtonDrenation[0], NoUseUpButtonDrenation[1],41, NoUseUpButtonDrenation[2], 3192, NoUseUp_idx == 1);
		UtilAPI.drawButton(PointNowButton[0], PointNowButton[1],41, PointNowButton[2], 3216, NoUseUp_idx == 3);
		UtilAPI.drawButton(PointTodayButton[0], PointTodayButton[1],41, PointTodayButton[2], 3214, NoUseUp_idx == 2);
	}
	
	
	static void drawContinuPointStart(){
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 10482);
		
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], 
				RightBlockWidth+5, mainpos[3]);
		//遭遇战的标题
		int[] viewClip = BasePaint.getClip();
		int resHeight = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0], mainpos[1] + 2, (RightBlockWidth + 5) / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0] + 2, mainpos[1] + 2, 0);
		BasePaint.setClip(mainpos[0] + (RightBlockWidth + 5) / 2,
				mainpos[1] + 2, (RightBlockWidth + 5) / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0]
				+ (RightBlockWidth + 5)
				- BaseRes.getResWidth(10454, 0) - 2,
				mainpos[1] + 2, 2);
		BasePaint.setClip(viewClip[0], viewClip[1], viewClip[2], viewClip[3]);
		int tempWidth = BaseRes.getResWidth(10530, 0);
		BaseRes.drawPng(
				10530,
				mainpos[0]
						+ (RightBlockWidth + 5 - tempWidth)
						/ 2,
				mainpos[1] + (resHeight - BaseRes.getResHeight(10530, 0)) / 2 + 2, 0);
		
		// While hurdleNames is still null, a data-request message replaces the level list.
		isShowHours = hurdleNames == null;
		
		short[] cList = new short[]{(short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + BasePaint.getFontHeight()),
				(short) (RightBlockWidth - 5), (short) (mainpos[3] - 10 - UtilAPI.getButtonHeight(1)-BasePaint.getFontHeight())};

		// Two columns with 5px padding on each side and a 5px gap between them. Five rows with
		// four 5px gaps: a cList[3] of 230 gives rows (230-10-20)/5 = 40px high.
		int width = (cList[2] - 10 - (5)) / 2;
		int height = (cList[3] - 10 - 5 * 4) / 5;
		
		int x = cList[0] + 5;
		int y = cList[1] + 5;
		
		// Ten boxes in a 2x5 grid; after each odd index the position wraps to the next row.
		for (int i = 0; i < 10; i++) {
			UtilAPI.drawBox(5, x, y, width, height);
			if (i % 2 == 1) {
				x = cList[0] + 5;
				y = y + height + 5;
			} else
				x = cList[0] + 5+ width + 5;
		}
		
		short cListX,cListY,cListW,cListH;
		cListX = cList[0];
		cListY = cList[1];
		cListW = cList[2];
		cListH = cList[3];
		
		//今日闯关剩余次数
		if(PointContinuCount == 1 || hurdleTime > 0)
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(108, "di_\u5269\u4f59\u6b21\u6570", null)+hurdleLeftTime, cListX + 5, cList[1]-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]); 
		else if (PointContinuCount == 0 || PointContinuCount == 2)
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(109, "di_\u672a\u95ef\u5173", null), cListX + 5, cList[1]-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]); 
		
		if(isShowHours || valneRen.gameHD.comUI.CommandList.getCmdNum(ChooseLevleList) <= 0){//显示联网获取数据
			UtilAPI.drawBox(5, cListX, cListY, cListW, cListH);
			
			UtilAPI.drawStokeText((isShowHours ? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) :
				SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null)), cListX+5, cListY+10, 0x7ef8c3, 0x000000, 0);
		}else{
			int sel = -1;
			
			String cmdlistName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
			if(cmdlistName !=null && cmdlistName.equals(ChooseLevleList))
				sel = valneRen.gameHD.comUI.CommandList.getSelectIdx();
			
			int x_v = cList[0]+5;
			int y_v = cList[1]+5;
			
			short[] icons = new short[]{3188,3189,3190,3191,3177,3178,3179,3180,3181,3182};
			
			// This reads hurdleNames[0..9], so a non-null hurdleNames needs at least ten entries.
			for(int i = 0;i <10;i++){
				int icon_h = BaseRes.getResHeight(icons[i],0);
				int icon_w = BaseRes.getResWidth(icons[i],0);
				
				BaseRes.drawPng(icons[i], x_v+5,  (height-icon_h)/2 + y_v,0);
				
				// The name is centred in the space to the right of the icon and its 5px gap.
				UtilAPI.drawString(hurdleNames[i], x_v + (width-BasePaint.getStringWidth(hurdleNames[i])+icon_w + 5)/2, (height-BasePaint.getFontHeight())/2 + y_v, 0, 0x7ef8c3); 
				
				// Both the cursor and the already chosen level get a frame.
				if(sel == i || ChooseBigLevel_sel == i)
					UtilAPI.drawBox(3, x_v-3, y_v-3, width +6, height+6);
				
				if(i % 2 == 1){
					x_v = cList[0]+5;
					y_v = y_v + height + 5;
				}else
					x_v = x_v + width + 5;
			}
			
		}
		
		valneRen.gameHD.comUI.CommandList.draw("chooselevellistcmd");
		
		// The start screen always draws the right-hand guard panel as well, so both halves of the
		// layout share mainpos and RightBlockWidth.
		drawContinuPointBattling();
	}
	
}
