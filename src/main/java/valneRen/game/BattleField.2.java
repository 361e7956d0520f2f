package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class BattleField {
	
	public static String[] hurdleNames;  //关卡的大级别
	public static short[][]hurdleGuardsIds;  //几个守将
	public static String[][]hurdleGuardsNames;  //对应守将名称
	public static byte hurdleTime;  //通关次数
	public static byte hurdleLeftTime;  //剩余次数
	static int FontH=BasePaint.getFontHeight();
	
	static byte statusRead=2;
	static byte statusChallge=4;
	static byte statusPoint=6;
	static byte statusBattleProcess=8;
	static String Infopanel_BattleResult="Infopanel_BattleResult";
	static String ChallgeStart="challgestart";
	static String startPointDrenation=SentenceExtraction.getSentenceByTitle(110, "di_闯关注意", (String[][])null);
	static String BattleInfoList="battleinfolist";
	static int[] BattleResultRead;
	static int[] BattleProcess;
	static int[] BattleContinu;
	static int BattleResult_idx;
	static byte ClearanceStatus;
	static int PointContinuStatus;
	static int PointContinuCount;
	static short[] mainpos;
	static short[] boxbakpos;
	static int title_panel;
	static int RightBlockWidth;
	public static short selHurdleGuardId=-1;  //选中的敌将id
	static String BattleResultDec;//战斗结果描述
	static int BattleInfo_idx;
	public static String [][]today_title;
	public static String [][]today_adword;
	public static String [][][]today_roleInfo;
	static int Todayidx_sel;
	static int TodayScoreSecond_sel;
	static int ChooseBigLevel_sel;
	static int colorWhite=0;
	static int[] bFontColor;
	static boolean isShowHours;

	
	public static void drawChallgeStart() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0xd6);
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth+5, mainpos[3]);
		int[] olclip=BasePaint.getClip();
		int titleh=BaseRes.getResHeight(10454, 0);
		// The title bar is drawn twice from one image, each copy clipped to half the width; the
		// right copy is anchored to the right edge and drawn with flag 2.
		BasePaint.setClip(mainpos[0], mainpos[1]+2, (RightBlockWidth+5)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+2, mainpos[1]+2, 0);					
		BasePaint.setClip(mainpos[0]+(RightBlockWidth+5)/2, mainpos[1]+2, (RightBlockWidth+5)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+(RightBlockWidth+5)-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);					
		// The clip must be restored, or all later drawing stays confined to the title strip.
		BasePaint.setClip(olclip[0], olclip[1], olclip[2], olclip[3]);	
		BaseRes.drawPng(10530, mainpos[0] + (RightBlockWidth+5-BaseRes.getResWidth(10530, 0)) / 2, mainpos[1] + (titleh-BaseRes.getResHeight(10530, 0)) / 2 + 2, 0);
		
		// While hurdleNames is null the left panel shows the request message instead of the grid.
		// Otherwise hurdleNames needs at least ten entries.
		isShowHours=(hurdleNames==null);
		// 绘制十大关卡和一个说明
		final short[] leftInfoBox = {
				(short) (mainpos[0]+ 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + BasePaint.getFontHeight()),
				(short) (RightBlockWidth- 5),
				(short) (mainpos[3]-10 - UtilAPI.getButtonHeight(1) - BasePaint.getFontHeight()) };
		// Two columns share the width with three 5px gaps, so 15 is taken off before halving; five
		// rows leave six 5px gaps, hence 30. Example: width 215 gives SepW 100, height 280 gives
		// SepH 50.
		final int SepW = (leftInfoBox[2] - 15) / 2;
		final int SepH = (leftInfoBox[3] - 30) / 5;
		int sx = leftInfoBox[0] + 5;
		int sy = leftInfoBox[1] + 5;
		// An odd index ends a row, so the ten level boxes form a 2x5 grid. The icon loop below
		// must step the same way or icons fall outside their boxes.
		for (int i = 0; i < 10; ++i) {
			UtilAPI.drawBox(5, sx, sy, SepW, SepH);
			if (i % 2 == 1) {
				sx = leftInfoBox[0] + 5;
				sy += 5 + SepH;
			} else
				sx += SepW + 5;
		}
		sx = leftInfoBox[0];
		sy = leftInfoBox[1];
		int StrW = leftInfoBox[2];
		int StrH = leftInfoBox[3];
		// The remaining-count line shows after a clear or while PointContinuCount is 1; the
		// not-yet-challenged line shows only for counts 0 and 2.
		if (PointContinuCount==1||hurdleTime>0) {
			String Left=SentenceExtraction.getSentenceByTitle(108, "di_剩余次数", (String[][])null)+hurdleLeftTime;
			UtilAPI.drawString(Left,sx+5,leftInfoBox[1]-BasePaint.getFontHeight() ,
					0,bFontColor[colorWhite]);
		}else{ 
			if (PointContinuCount==0||PointContinuCount==2) {
				String str=SentenceExtraction.getSentenceByTitle(109, "di_未闯关", (String[][])null);
				UtilAPI.drawString(str,sx+5,leftInfoBox[1]-BasePaint.getFontHeight()  ,
						0,bFontColor[colorWhite]);
			}	
		}
		
		if (isShowHours) {
			UtilAPI.drawBox(5, sx, sy, StrW, StrH);
			String str=isShowHours?SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][])null): SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][])null);	
			UtilAPI.drawStokeText(str, sx+5, sy+10,0x7EF8C3, 0, 0);
		}else {
			sx = leftInfoBox[0] + 5;
			sy = leftInfoBox[1] + 5;
			// One icon per level, in the same order as hurdleNames.
			short [] resB=new short[] {3188,3189,3190,3191,3177,3178,3179,3180,3181,3182};
			for (int i = 0; i < 10; ++i) {
				int resH=BaseRes.getResHeight(resB[i], 0);
				int resW=BaseRes.getResWidth(resB[i], 0);
				BaseRes.drawPng(resB[i],  sx+5, (SepH-resH)/2+sy, 0);

				UtilAPI.drawString(hurdleNames[i], (SepW+resW+5-BasePaint.getStringWidth(hurdleNames[i]))/2+sx,
						((SepH-BasePaint.getFontHeight())/2+sy), 0,0x7EF8C3);
				if (ChooseBigLevel_sel == i)
					UtilAPI.drawBox(3,  sx - 3, 
							sy - 3, SepW + 3 * 2,SepH+ 3 * 2);
				if (i % 2 == 1) {
					sx = leftInfoBox[0] + 5;
					sy += SepH + 5;
				} else
					sx += SepW + 5;
			}
		}

		UIHandler.drawSecondComBak(mainpos[0]+mainpos[2]-RightBlockWidth, mainpos[1], RightBlockWidth, mainpos[3]);
		olclip=BasePaint.getClip();
		titleh=BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0]+mainpos[2]-RightBlockWidth, mainpos[1]+2, (RightBlockWidth)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-RightBlockWidth+2, mainpos[1]+2, 0);					
		BasePaint.setClip(mainpos[0]+mainpos[2]-(RightBlockWidth)/2, mainpos[1]+2, (RightBlockWidth)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);					
		BasePaint.setClip(olclip[0], olclip[1], olclip[2], olclip[3]);	
		BaseRes.drawPng(10531, mainpos[0] +mainpos[2]- (RightBlockWidth+BaseRes.getResWidth(10531, 0)) / 2, mainpos[1] + (titleh-BaseRes.getResHeight(10531, 0)) / 2 + 2, 0);
		// 绘制子页面
		sx = mainpos[0]+mainpos[2]-RightBlockWidth + 5;
		sy = mainpos[1] + UtilAPI.getButtonHeight(1) + 5;
		int wth = RightBlockWidth - 5 * 2;
		int hth = mainpos[3] - UtilAPI.getButtonHeight(1) - 5 * 2;
		// ChooseBigLevel_sel indexes hurdleNames, hurdleGuardsIds and hurdleGuardsNames, so all
		// three must be loaded when this panel draws.
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(111, "di_关卡级别", (String[][])null)+hurdleNames[ChooseBigLevel_sel],
				sx+5,sy,0,bFontColor[colorWhite]);
		if (hurdleGuardsIds[ChooseBigLevel_sel] == null ||hurdleGuardsIds[ChooseBigLevel_sel].length <= 0) {
			// 无数据显示
			UtilAPI.drawBox(5, sx, sy, wth, hth);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][])null),sx+5,sy,
					 0x7EF8C3, 0, 0);
		} else {
			
			// A strip three title_panel rows high at the bottom holds the notice text.
			UtilAPI.drawBox(5, sx, sy+hth-title_panel*3+5, wth, title_panel*3-5);
			UtilAPI.drawStokeTextRect(startPointDrenation, sx+5,sy+hth-title_panel*3+5,sx+5 ,
					sy+hth-title_panel*3+5,wth-5*2,  title_panel*3-5,0x7EF8C3,0);
			int iconSepW = (wth -5*2) / 3;
			// The top row of three cards gets 2/5 of the free height and the bottom row of two
			// gets 3/5. Example: 200 free gives 80 and 120.
			int iconSepH = (hth - BasePaint.getFontHeight() - title_panel*3 -5) * 2 / 5;
			int iconSepWR= (wth-5) / 2;
			int iconSepHR= (hth - BasePaint.getFontHeight() - title_panel*3 -5) * 3 / 5;
			sx = mainpos[0]+mainpos[2]-RightBlockWidth  + 5;
			sy = mainpos[1]+UtilAPI.getButtonHeight(1)  + 5;
			int sxx = sx;
			int syy = sy;
			// Five guard cards are always drawn, so hurdleGuardsNames for the level needs at least
			// five names.
			short[] res1={3183,3186,3187,3185,3184};
			int selectIdx = -1;
			String name = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
			// The focus frame follows the command list only while ChallgeStart is the active list.
			if (name != null && name.equals(ChallgeStart))
				selectIdx = valneRen.gameHD.comUI.CommandList.getSelectIdx();
			for (int i = 0; i < 5; i++) {
				int cx,cy,cw,ch;
				if (i < 3) {
					cx = sxx + (iconSepW + 5) * i;
					cy = syy+BasePaint.getFontHeight()+5;
					cw = iconSepW;
					ch = iconSepH;
				} else {
					cx = sxx + (iconSepWR + 5) * (i-3);
					cy = syy+BasePaint.getFontHeight()+5*2+iconSepH;
					cw = iconSepWR;
					ch = iconSepHR;
				}
				UtilAPI.drawBox(5, cx, cy, cw, ch);
				int resH=BaseRes.getResHeight(res1[i], 0);
				int resW=BaseRes.getResWidth(res1[i], 0);
				// The icon sits a third of the spare height down, and the name two thirds down.
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(res1[i], 1), ( cw-resW)/2+cx, (ch-resH-BasePaint.getFontHeight())/3+cy, 0);
				UtilAPI.drawString(hurdleGuardsNames[ChooseBigLevel_sel][i], (cw-BasePaint.getStringWidth(hurdleGuardsNames[ChooseBigLevel_sel][i]))/2+cx, 
						resH+((ch-resH-BasePaint.getFontHeight())/3)*2+cy, 0,0x7EF8C3);
				
    				int resid = 0;
    				// Index 1 of the result is compared with the card position. Earlier cards get
    				// the captured mark, later ones the lock, and the matching card gets a frame.
    				int[] guadInfo = getGuardIdx(selHurdleGuardId);
    				if (guadInfo!=null) {
        				if (i < guadInfo[1]) //已打
        					resid = 10517;//俘虏
        				else if (i == guadInfo[1]){ //当前
        					resid = -1;
        					UtilAPI.drawBox(3,  cx - 3, 
    								cy - 3, cw+ 3 * 2, ch+3 * 2);
        				}
        				else if (i > guadInfo[1]) //没打
        					resid = 10519;//小锁 
    					BaseRes.drawPng(resid, cx+(cw-BaseRes.getResWidth(resid, 0))/2, cy+(ch-BaseRes.getResHeight(resid, 0))/2, 0);		
				}
				
				if (i == selectIdx)
					UtilAPI.drawBox(3,  cx - 3, 
							cy - 3, cw + 3 * 2, ch+ 3 * 2);
			}
		}
	
		valneRen.gameHD.comUI.CommandList.draw(ChallgeStart);
		
	}
	
	static void drawCheckBattleInfo(){
		UIHandler.drawNewSecondUI((short) 308);
		// The command list is focused when BattleInfo_idx is 1. Item highlighting below needs it
		// to be 0.
		CommandList.draw(BattleInfoList, BattleInfo_idx==1,false);
		
		int sy=UIHandler.NewSUIMainBakPos[4]+5;
		// Title and ad text join with a newline, both picked by Todayidx_sel and
		// TodayScoreSecond_sel.
		String title=today_title[Todayidx_sel][TodayScoreSecond_sel]+"\n";
		title+=today_adword[Todayidx_sel][TodayScoreSecond_sel];
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, sy, 
				UIHandler.NewSUIMainBakPos[2]-5*2, title_panel);
		sy+=5;
		UtilAPI.drawStokeTextRect(title, UIHandler.NewSUIMainBakPos[0]+5*2, sy, 
				UIHandler.NewSUIMainBakPos[0]+5*2, sy,UIHandler.NewSUIMainBakPos[2]-5*4, 
				title_panel, 0x7EF8C3, 0);
		sy+=title_panel;
		
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(81, "di_将领信息", (String[][])null),
				UIHandler.NewSUIMainBakPos[0]+5, sy, 0,0x99FF33);
		sy+=5;
		if (ItemList.getItemNum(BattleInfoList) <= 0) {
			// 无数据显示
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, sy, 
					UIHandler.NewSUIMainBakPos[2]-5*2, 
					UIHandler.NewSUIMainBakPos[4]+UIHandler.NewSUIMainBakPos[5]-5-sy );

			String Str=SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][])null);
			UtilAPI.drawStokeText(Str,UIHandler.NewSUIMainBakPos[0]+5*2,sy+5
					,0x7EF8C3,0,0);
		}else {
			short [] InfoPos=ItemList.getPosInfo(BattleInfoList);
			int ix = InfoPos[0];
			int iy = InfoPos[1];
			int iw = InfoPos[2];
			int ih = InfoPos[3];
			boolean isScrollBarShow = ItemList.drawScroll(BattleInfoList, ix + iw, iy, ih);
			// With no scroll bar, its 20px of width goes back to the items.
			if (!isScrollBarShow)
				iw += 20;
			// Total content height is split evenly over the items, less a 3px gap. The count is
			// positive in this branch, so the division is defined.
			int item_h = InfoPos[5] / ItemList.getItemNum(BattleInfoList) - 3;
			int scroll_pos = InfoPos[4];
			
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(ix, iy, iw, ih);
			{
				for (int i = 0; i < ItemList.getItemNum(BattleInfoList); ++i) {
					int sy1 = ItemList.getItemPos(BattleInfoList, i);
					// Items wholly above or below the viewport are skipped.
					if (sy1 + item_h - scroll_pos <= 0)
						continue;
					if (sy1 - scroll_pos > ih)
						continue;
					boolean isSelect = ItemList.getSelectIdx(BattleInfoList) == i 
							&& BattleInfo_idx==0;
					UtilAPI.drawBox(5, ix, iy + sy1 - scroll_pos, iw, item_h);
					
					final int ix1 = ix + 5;
					final int iy1 = iy + sy1 - scroll_pos;
					final int iw1 = iw - 5*2;
					final int ih1 = item_h;
					// The text rectangle is clamped to the part of the item inside the viewport.
					int viewY = (iy1  < iy ? iy : iy1 ) ;
					int viewH = (viewY + ih1 > iy + ih ? iy+ ih - viewY : ih1);	
					
					UtilAPI.drawStokeTextRect(""+today_roleInfo[Todayidx_sel][TodayScoreSecond_sel][i], ix1,
							iy1+(ih1-FontH*2)/2, ix1,viewY, iw1, viewH, 0x7EF8C3, 0);
					if (isSelect) {
						UtilAPI.drawBox(3, ix - 2, iy1 - 3, 
								iw + 4, item_h + 6);
					}
				}
			}
			// Restore the caller's clip so drawing outside the list is not cut off.
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		}
		


	}
	
	/**
	 * ClearanceStatus takes 2, 4, 6 or 8, and PointContinuStatus 0 to 2. Any other value draws
	 * nothing.
	 */
	public static void drawClearance() {
		if (ClearanceStatus==statusRead)
			drawClearanceRead();
		else if (ClearanceStatus==statusChallge)
			drawChallgeStart();	
		else if (ClearanceStatus==statusPoint) {
			if(PointContinuStatus==0){
				drawUseUp();
			}else if(PointContinuStatus==1){
				drawContinuPoint();
			}else if (PointContinuStatus==2) {
				drawPointBattling();
			}
		}else if (ClearanceStatus==statusBattleProcess) {
			MessageManage.drawBattleProcess();
		}
	}	
	
	public static void drawClearanceRead() {
		int title=234;
		UIHandler.drawNewSecondUI((short) title);
		int sx=UIHandler.NewSUIMainBakPos[0]+5 ;
		int sy=UIHandler.NewSUIMainBakPos[4];
		int infoHeight=UIHandler.NewSUIMainBakPos[5];
		UtilAPI.drawBox(5,sx ,sy,UIHandler.NewSUIMainBakPos[2]-5*2 ,infoHeight);
		//战斗结果
		short [] InfoBoxPos=InfoPanel.getPosInfo(Infopanel_BattleResult);
		int item_h=InfoBoxPos[5];
		int ix = InfoBoxPos[0];
		int iy = InfoBoxPos[1];
		int iw = InfoBoxPos[2];
		int ih = InfoBoxPos[3];
		boolean isScrollBarShow = InfoPanel.drawScroll(Infopanel_BattleResult, ix + iw, iy + 5, ih- 5*2);
		
		// Without a scroll bar the text takes its 20px of width.
		if (!isScrollBarShow)
			iw += 20;
		
		String strinfo=BattleResultDec;
		// The text is shifted up by the panel's offset value InfoBoxPos[5], while the clip box
		// stays at iy+5. This scrolls the result text.
		UtilAPI.drawStokeTextRect(strinfo, ix+5, iy+5-item_h, ix+5 ,
				iy+5, iw-5*2, ih- 5*2, bFontColor[colorWhite], 0);
		// Each button is highlighted when BattleResult_idx equals its position, 0 to 2.
		UtilAPI.drawButton(BattleResultRead[0], BattleResultRead[1], 
				40, BattleResultRead[2], 
				2547, BattleResult_idx==0&&BattleResult_idx==0);
		
		title=10525;
		UtilAPI.drawButton(BattleProcess[0], BattleProcess[1], 
				 41, BattleProcess[2], 
				title, BattleResult_idx==1&&BattleResult_idx==1);
		
		title=3205;
		UtilAPI.drawButton(BattleContinu[0], BattleContinu[1], 
				 41, BattleContinu[2], 
				title, BattleResult_idx==2&&BattleResult_idx==2);
	}
	
	
}
