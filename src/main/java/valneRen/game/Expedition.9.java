package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
	static boolean isToday;
	static int BOX_H;
	static int BOX_W;
	static int GAP_Y = 0;//竖的间距
	
	static String arrivetime;
	static int expedUseTime;
	static int expedType;
	static int ExpedStatus;
	static byte fiefList_mainidx;
	static byte[] fiefList_state;
	
	/**下方预计时间框的高度*/
	static int BOX1_H;
	static String estimateRangeTime0;
	static String estimateRangeTime1;//下方两行的字
	

	static int ExpelArrive_Mainidx;
	static short[][] ExpelArrive_Buttonlist;
	
	static int FontH = BasePaint.getFontHeight();
	static String hour = "";
	static String minute = "";
	static String second = "";
	
	/**精准行军:设定到达时间*/
	static void drawExactArrive() {
		UIHandler.drawNewSecondUI((short)313);
		int y,x;
		x = UIHandler.NewSUIMainBakPos[0]+5;
		y = UIHandler.NewSUIMainBakPos[4]+5;
		int arr_resW= BaseRes.getResWidth(1656, 0);
		int arr_resH = BaseRes.getResHeight(1656, 0);
		int png_h = BaseRes.getResHeight(2514, 0);
		BaseRes.drawPng(2514, x, y, 0);
		y += png_h;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX_H);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2185, "di_行军消耗", null)+":"+UtilAPI.secondToClockType(expedUseTime), x+5, (BOX_H/2-FontH)/2+y, 0, 6280918);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(44, "di_到达时间", null)+":"+Expedition.arrivetime, x+5, (BOX_H - FontH) / 2 + y, 0, 6280918);
		y += BOX_H+GAP_Y;
		BaseRes.drawPng(2507, x, y, 0);
		y += png_h;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX_H);
		
		int textY = ExpelArrive_Buttonlist[0][1]+(ExpelArrive_Buttonlist[0][3]-BasePaint.getFontHeight())/2;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2111, "di_今天", null), x+10+arr_resW, textY, 0, 6280918);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2135, "di_明天", null), x+15+arr_resW+55+arr_resW, textY, 0, 6280918);
		textY = ExpelArrive_Buttonlist[2][1]+(ExpelArrive_Buttonlist[2][3]-BasePaint.getFontHeight())/2;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null)+":", x+5, textY, 0, 3381657);
		// The label is right-aligned so that it ends where the minute field begins.
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2084, "di_时间分", null)+":", ExpelArrive_Buttonlist[3][0]-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2084, "di_时间分", null)+":"),textY , 0, 3381657);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2133, "di_时间秒", null)+":", ExpelArrive_Buttonlist[4][0]-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2133, "di_时间秒", null)+":"),textY , 0, 3381657);
		
		y += BOX_H+GAP_Y;
		BaseRes.drawPng(2506, x, y, 0);
		y += png_h;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
		// The estimate box holds three 25 px rows starting 3 px below its top, with text centred
		// in each.
		UtilAPI.drawString(estimateRangeTime0, x+5, y+3+(25-FontH)/2, 0, 8321219);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(29, "di_军队到达", null), x+5, y+3+25+(25-FontH)/2, 0, 3381657);
		UtilAPI.drawString(estimateRangeTime1, x+5, y+3+50+(25-FontH)/2, 0, 8321219);
		int Height = UtilAPI.getButtonHeight(11);
		UtilAPI.drawCheckBox(ExpelArrive_Buttonlist[0][0], ExpelArrive_Buttonlist[0][1]+(BOX_H/2-arr_resH)/2 , isToday);
		UtilAPI.drawCheckBox(ExpelArrive_Buttonlist[1][0], ExpelArrive_Buttonlist[1][1]+(BOX_H/2-arr_resH)/2 , !isToday);
		//正在输入的一栏在数值后附加输入光标
		String hourShow = Expedition.hour;
		// The input cursor is shown only on the focused field, and only on platform form 3.
		if(ExpelArrive_Mainidx==2&&BaseExt.getCurPatForm()==3)hourShow += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(ExpelArrive_Buttonlist[2][0], ExpelArrive_Buttonlist[2][1]+(BOX_H/2-Height)/2 ,11, ExpelArrive_Buttonlist[2][2], hourShow, false);
		String minuteShow = Expedition.minute;
		if(ExpelArrive_Mainidx==3&&BaseExt.getCurPatForm()==3)minuteShow += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(ExpelArrive_Buttonlist[3][0], ExpelArrive_Buttonlist[3][1]+(BOX_H/2-Height)/2 ,11, ExpelArrive_Buttonlist[3][2], minuteShow, false);
		String secondShow = Expedition.second;
		if(ExpelArrive_Mainidx==4&&BaseExt.getCurPatForm()==3)secondShow += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(ExpelArrive_Buttonlist[4][0], ExpelArrive_Buttonlist[4][1]+(BOX_H/2-Height)/2 ,11, ExpelArrive_Buttonlist[4][2], secondShow, false);
		// Focus indices 0-1 are the day checkboxes and 2-4 the time fields. Both get an outline
		// here; 5 and 6 show focus through their button flag.
		if(ExpelArrive_Mainidx<2) {
			UtilAPI.drawBox(3, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][0]-4, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][1]-3, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][2], BOX_H/2+6);
		}else if(ExpelArrive_Mainidx<5) {
			UtilAPI.drawBox(3, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][0]-2, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][1], ExpelArrive_Buttonlist[ExpelArrive_Mainidx][2]+4, BOX_H/2);
		}
		UtilAPI.drawButton(ExpelArrive_Buttonlist[5][0], ExpelArrive_Buttonlist[5][1], 40, ExpelArrive_Buttonlist[5][2], 2546, ExpelArrive_Mainidx==5);
		UtilAPI.drawButton(ExpelArrive_Buttonlist[6][0], ExpelArrive_Buttonlist[6][1], 40, ExpelArrive_Buttonlist[6][2], 2547, ExpelArrive_Mainidx==6?true:false);
	}
	
	public static void drawExpFieflist() {
		UIHandler.drawNewSecondUI((short)8284);
		final String aName = "adjust";
		short[] pos = ItemList.getPosInfo(aName);
		int x = pos[0];
		CommandList.draw(aName, fiefList_mainidx==1, false);
		short y = pos[1];
		int w = pos[2];
		short h = pos[3];
		int itemnum = ItemList.getItemNum(aName);
		if(itemnum<=0) {
			UtilAPI.drawBox(5, x, y, w+20, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x+5, y+10, 8321219,0,0);
		}else {
			boolean isScroll = ItemList.drawScroll(aName, x+w, y, h);
			// Without a scroll bar the rows take over its 20 px, matching the width of the
			// empty-list box.
			w += isScroll?0:20;
			// Rows share pos[5] evenly, less a 3 px gap. For example, 300 over 5 items gives rows
			// of 57. This is reached only when itemnum is positive, so the division is never by
			// zero.
			int item_h = pos[5]/ItemList.getItemNum(aName)-3;
			short scroll = pos[4];
			// The clip is saved so partly scrolled rows are cut at the list edge. It must be
			// restored after the loop, or later drawing stays clipped.
			int clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y, w, h);
			for(int i=0;i<ItemList.getItemNum(aName);i++) {
				int idx = i;
				int ip = ItemList.getItemPos(aName, idx);
				// Only rows that overlap the visible window are drawn: the bottom must lie below
				// the top edge and the top must not pass the bottom edge.
				if(ip+item_h-scroll>0&&ip-scroll<=h) {
					boolean s = ItemList.getSelectIdx(aName)==i&&fiefList_mainidx==0?true:false;
					UtilAPI.drawBox(5, x, y+ip-scroll, w, item_h);
					// Fiefs are looked up by the same index as the list rows and fiefList_state,
					// so all three must keep the same order and length.
					long[] mapfief = Fief.getCurFiefs();
					int fidx = Fief.getIdx(mapfief[i]);
					short iconid = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Fief.getLevel(fidx)), 0);
					int iw = BaseRes.getResWidth(iconid, 0);
					int ih = BaseRes.getResHeight(iconid, 0);
					long[] fgs = General.getFiefGenerals(mapfief[i], 0);
					BaseRes.drawPng(iconid, x+5, y+ip-scroll+(item_h-ih)/2, 0);
					int cy = y+ip-scroll<y?y:y+ip-scroll;
					if(cy+item_h>y+h) {
						int clipy = y+h-cy;
					}
					// A positive state is the count of generals able to march. Zero and below mean
					// the fief cannot send an expedition.
					if(fiefList_state[i]>0) {
						UtilAPI.drawString(Fief.getName(fidx),  x+iw+10, y+ip-scroll+3, 0, 13421772);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(597, "di_可出征将领", null)+fiefList_state[i]+"/"+fgs.length, x+iw+10, y+ip-scroll+3+item_h/2, 0, 3328089);
					}else {
						//状态值为负时表示不可出征的原因
						String[] error = new String[] {
								SentenceExtraction.getSentenceByTitle(598, "di_无将领", null)
								,SentenceExtraction.getSentenceByTitle(599, "di_将领无体", null)
								,SentenceExtraction.getSentenceByTitle(600, "di_将领忙", null)
								,SentenceExtraction.getSentenceByTitle(601, "di_将领无兵", null)
								};
						UtilAPI.drawString(Fief.getName(fidx),  x+iw+10, y+ip-scroll+3, 0, UIHandler.SysFontColor[2]);
						// Negative states index the four reasons by their magnitude: 0 gives the
						// first, -3 the last. Anything below -3 throws
						// ArrayIndexOutOfBoundsException.
						UtilAPI.drawString(error[-fiefList_state[i]], x+iw+10, y+ip-scroll+item_h/2, 0, 0xFF0000);
					}
					if(s) {
						UtilAPI.drawBox(3, x-2, y+ip-3-scroll, w+4, item_h+6);
			
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	public static void drawExped() {
		// Statuses with no branch below draw nothing.
		if(Expedition.ExpedStatus == 0){
			drawExpedInfo();
		}else if(ExpedStatus == 1) {//精准行军
			drawExactArrive();
		}else if(ExpedStatus==3) {
			FiefManager.drawProp();
		}else if(ExpedStatus==5) {//召回军队
			drawArmyCallback();
		}else if(ExpedStatus==7) {//召回单支军队
			drawArmyCallOneback();
		}else if(ExpedStatus == 8) {//安排将领
			if(expedType==100||expedType==101)
				drawSaohuangChooseGene();
			else
				drawExpedChooseGene();
		}else if(ExpedStatus == 9) {//城区列表
			drawExpFieflist();
		}else if(ExpedStatus == 10) {//城区调整
			drawFiefAdjust();
		}else if(ExpedStatus == 11) {//出征主菜单
			drawExpedMainMenu();
		}else if(ExpedStatus == 12) {//主菜单上弹出军队
			// The menu is drawn first so that the army popup appears on top of it.
			drawExpedMainMenu();
			drawArmyPop();
		}else if(ExpedStatus == 14) {
			CountryManager.drawIllu(null, (short)8313);
		}else if(ExpedStatus == 16) {//出征信息加提示
			drawExpedInfo();
			UtilAPI.drawComTip();
		}
	}
}
