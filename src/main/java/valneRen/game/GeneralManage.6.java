package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Depot;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class GeneralManage {
	public static int generalIdx;
	public static boolean isTrainCancel;
	//存放武将ID的数组
	public static long[] General_IDs;

	static int[] General_Levels;

	static short[] general_Heads;

	static int[] button_trainLeft;

	static int[] button_trainRight;

	static String[] General_Types;

	static int TrainTime;

	static String General_Names[];

	static long onehour_resumeCoin;

	static long onehour_resumeGold;

	static long onehour_increaseExp;

	static byte General_Property;

	static String GENERALTABNAME = "generalTabName";

	static short[] returnButtonPos;

	static short[] visitButtonPos;

	static short RecruitFamous[];

	static short RecruitPropButton[];

	static short RecruitPropButton1[];

	static short RecruitPropButton2[];

	private static int[] drawFirstGeneralPos;

	private static int[] drawGeneralNumPos;

	private static int[] drawFlushTimePos;

	//切换小标题索引
	static int GeneralTab_MainIdx;
	
	//招贤标题索引
	static byte GeneralRecruit_MainIdx = 0;
	
	//武将培训标题索引
	static byte GeneralTrain_MainIdx = 0;

	static long fiefId;//封地ID

	static String trainTimeStr = "0"; //修炼时间字符串
	
	static boolean isReqRecruit;

	static short[] recruitButton;

	static short[] generalTabPos;

	//各种坐标尺寸
	final static int SCREEN_W = BaseUtil.getScreenW();
	final static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * The gap scales with the screen width through integer division: 240 gives 3 and 480 gives 6.
	 */
	static int GAP_X = SCREEN_W * 3 / 240;
	public static String resumeStr;
	static int BOX1_H = 0;
	static int BOX2_H = 0;
	static short General_ICON_HEAD = 2126;

	/*招贤UI*/
	public static void drawGeneralRecuit()
	{
		UIHandler.drawNewSecondUI((short)8876);
		int itemNum = Depot.getAmount(20L);
		int itemNum2 = Depot.getAmount(172L);
		int itemNum3 = Depot.getAmount(364L);
		/*箱子左上角为起点*/
		UtilAPI.drawBox(5,
				UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2]-10,
				BOX1_H);
		// The highlight index for each button is fixed: RecruitPropButton matches index 1,
		// RecruitPropButton1 matches 0, RecruitPropButton2 matches 6, the famous button 3, visit 4
		// and return 5. The button graphic changes when that item is held.
		UtilAPI.drawButton(RecruitPropButton[0], RecruitPropButton[1],
                8, RecruitPropButton[2],
                itemNum > 0 ? 2899 : 2560, GeneralRecruit_MainIdx == 1);
		UtilAPI.drawButton(RecruitPropButton1[0], RecruitPropButton1[1],
                8, RecruitPropButton1[2],
                itemNum2 > 0 ? 2899 : 2560, GeneralRecruit_MainIdx == 0);
		UtilAPI.drawButton(RecruitPropButton2[0], RecruitPropButton2[1],
                8, RecruitPropButton2[2],
                itemNum3 > 0 ? 2899 : 2560, GeneralRecruit_MainIdx == 6);
		UtilAPI.drawButton(RecruitFamous[0], RecruitFamous[1],
                41, RecruitFamous[2],
                2889, GeneralRecruit_MainIdx == 3);
		UtilAPI.drawButton(visitButtonPos[0], visitButtonPos[1],
                41, visitButtonPos[2],
                8770, GeneralRecruit_MainIdx == 4);
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1],
                40, returnButtonPos[2],
                2547, GeneralRecruit_MainIdx == 5);
		String strs[] =
			{
				SentenceExtraction.getSentenceByTitle(1209, "di_将领数", (String[][])null)+":",
				SentenceExtraction.getSentenceByTitle(1810, "di_标题刷新", (String[][])null)+":",
				SentenceExtraction.getSentenceByTitle(1210, "di_招贤金榜", (String[][])null),
				SentenceExtraction.getSentenceByTitle(1211, "di_招贤令", (String[][])null),
				"【"+Item.getName(364)+"】",
			};
       // The order here follows strs, not the item ids. str[2] holds the stock of item 172 and
       // str[3] holds item 20, so each label sits beside its own button.
       String str[] =
               {
            	   General.getGenerals(0).length + "/" + Role.getRoleNumMax(),
                   UtilAPI.secondToClockType((int)Role.getFlushPrepRsRemainTime()),
                   itemNum2 + SentenceExtraction.getSentenceByTitle(858, "di_个", (String[][])null),
                   itemNum + SentenceExtraction.getSentenceByTitle(858, "di_个", (String[][])null),
                   itemNum3 + SentenceExtraction.getSentenceByTitle(858, "di_个", (String[][])null),
               }; 
			BasePaint.setColor(3381657);
			final int fontH=BasePaint.getFontHeight(),
			S_X = UIHandler.NewSUIMainBakPos[0]+10,
			S_Y = UIHandler.NewSUIMainBakPos[4]+5+2;
			BasePaint.drawString(strs[0]+str[0], S_X,
					S_Y, 0);
			BasePaint.drawString(strs[1]+str[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]-10 - BasePaint.getStringWidth(strs[1]+str[1]),
					S_Y, 0);
			// The labels are right-aligned 10 px left of their buttons and centred vertically
			// within a type-8 button height. The second row sits one button height plus 2 px
			// lower.
			BasePaint.drawString(strs[2]+str[2], RecruitPropButton1[0]-BasePaint.getStringWidth(strs[2]+str[2])-10, S_Y+fontH+2+(
			(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2), 0);
			BasePaint.drawString(strs[4]+"", S_X+5,
			S_Y+fontH+2+(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2, 0);
			// The count is centred horizontally under the item name label above it.
			BasePaint.drawString(str[4]+"", S_X+5+(BasePaint.getStringWidth(strs[4])-BasePaint.getStringWidth(str[4]))/2,
			S_Y+fontH+2+(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2+(UtilAPI.getButtonHeight(8)+2), 0);
			BasePaint.drawString(strs[3]+str[3], RecruitPropButton[0]-BasePaint.getStringWidth(strs[3]+str[3])-10, S_Y+fontH+2+(UtilAPI.getButtonHeight(8)-BasePaint.getFontHeight())/2+(UtilAPI.getButtonHeight(8)+2), 0);
		// These touch rectangles are built on the first draw only and reused afterwards. Their
		// widths come from the text of that frame, with 3 px of padding on every side.
		if(drawGeneralNumPos == null)
		{
			drawGeneralNumPos = new int[] {S_X - 3,S_Y-3,BasePaint.getStringWidth(strs[0]+str[0])+6,fontH+6};
			drawFlushTimePos = new int[] {UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - BasePaint.getStringWidth(strs[1]+str[1]) - 3,
					S_Y-3, BasePaint.getStringWidth(strs[1]+str[1])+6, fontH+6};
		}
		// An empty recruit list shows only a heading, and which heading depends on isReqRecruit.
		if(ItemList.getItemNum("itemlist_recruit") <= 0)
		{
			//可招将领文字框
			UtilAPI.drawBox(5, 
					UIHandler.NewSUIMainBakPos[0]+5, 
					UIHandler.NewSUIMainBakPos[4]+5+BOX1_H+5, 
					UIHandler.NewSUIMainBakPos[2]-10, 
					BOX2_H);
			String s;
			if(isReqRecruit)
			{
				s = SentenceExtraction.getSentenceByTitle(1212,"di_招募列表", (String[][])null);
			}
			else
			{
				s = SentenceExtraction.getSentenceByTitle(1213,"di_可招将领", (String[][])null);
			}
			UtilAPI.drawStokeText(s, 
					UIHandler.NewSUIMainBakPos[0]+10, 
					UIHandler.NewSUIMainBakPos[4]+5+BOX1_H+5+5, 
					8321219, 0, 0);
		}
		else
		{
			short[] itemListPos = ItemList.getPosInfo("itemlist_recruit");
			short itemList_X = itemListPos[0];
			short itemList_Y = itemListPos[1];
			int itemList_W = itemListPos[2];
			short itemList_H = itemListPos[3];
			boolean isDrawScroll = ItemList.drawScroll("itemlist_recruit",  itemList_X+itemList_W, itemList_Y+5, itemList_H-10);
			// The scrollbar is drawn first, at the unwidened right edge. When no scrollbar is
			// drawn, the rows take its 20 px as well.
			itemList_W = itemList_W + (isDrawScroll ? 0 : 20);
			short listScrollPos = itemListPos[4];
			// Each row's height is the list's total height split evenly by the row count, minus 3
			// px of spacing, e.g. 300/5-3 = 57. This branch only runs when the count is above
			// zero, so the division cannot be by zero.
			int itemHeight = itemListPos[5]/ItemList.getItemNum("itemlist_recruit")-3;
	        // The caller's clip is saved here so that it can be restored after the rows, which are
	        // clipped to the list area.
	        int[] clip = BasePaint.getClip();
			BasePaint.setClip(itemList_X,itemList_Y,itemList_W,itemList_H);
			for (int i = 0; i < ItemList.getItemNum("itemlist_recruit"); i++) {
				int item_Y = ItemList.getItemPos("itemlist_recruit", i);
				// Rows that lie wholly below the box height or above the top are skipped. Their
				// positions are list offsets minus the scroll position.
				if(item_Y - listScrollPos >=BOX2_H
						|| item_Y - listScrollPos + itemHeight <= 0)
					continue;
				
				drawRecruitGeneralPane(i,
						itemList_X,
						itemList_Y + item_Y - listScrollPos,
                        itemList_W,
                        itemHeight);
				// Only row 0 records its rectangle, and only the first time it is visible. The y
				// value is in screen terms, after scrolling.
				if(i == 0 && drawFirstGeneralPos == null)
				{
					drawFirstGeneralPos = new int[] 
						        			{
												itemList_X - 3,
												item_Y + itemList_Y - listScrollPos - 3,
												itemList_W+6,
												itemHeight+6
											};
				}
			}
			BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);  //裁剪设置回原值
		}
		BasePaint.setColor(8321219);
        // The tip is drawn last so that it sits on top of the recruit panel.
        if(UtilAPI.isHaveTip())
        	UtilAPI.drawComTip();
	}

	/*武将简历*/
	public static void drawGeneralResume()
	{
		UIHandler.drawNewSecondUI((short)10558);
		UtilAPI.drawBox(5, 
				UIHandler.NewSUIMainBakPos[0]+5, 
				UIHandler.NewSUIMainBakPos[4]+5, 
				UIHandler.NewSUIMainBakPos[2]-10, 
				UIHandler.NewSUIMainBakPos[5]-10);
		CommandList.draw("resumutype",true, true);
		BasePaint.setColor(8321219);
		BasePaint.drawStringRect(resumeStr, 
				UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[2]-20, 
				UIHandler.NewSUIMainBakPos[5]-20);
	}

	static void drawGeneralShuffle()
	{
	}
	/*技能解析*/
	static void drawGeneralSkill(int x,int y,int w,int h,String sentences)
	{
		// The box grows taller when the wrapped text needs more than h-10 px, and never shrinks.
		int _h = UtilAPI.getStringInRectHeight(sentences, w-10);
		if(_h > h-10)
			h = _h+10;
		// A box that overflows the right edge is moved to end at x. If that makes x negative, it
		// is centred instead. For example, with SCREEN_W 240, x 80 and w 200, x becomes -120 and
		// so is set to 20.
		if(x+w > SCREEN_W)
		{
			x -= w;
			x = x < 0 ? (SCREEN_W-w)/2 : x;
		}
		// A box that overflows the bottom moves above y, or is centred if that goes negative. It
		// is also moved left in the same way.
		if(y+h> SCREEN_H)
		{
			y -= h;
			y = y < 0 ? (SCREEN_H-h)/2 : y;
			x -= w;
			x = x < 0 ? (SCREEN_W-w)/2 : x;
		}
		// The text is drawn only when drawPopBox returns true.
		if(drawPopBox(x, y, 
				w, h,
				w/5,h/5,
				30))
		{
			// The text is inset by 5 px. The height is passed as h-10 instead of reducing h
			// itself.
			x+=5;
			y+=5;
			w-=10;
			UtilAPI.drawStokeTextRect(sentences, 
					x, 
					y, 
					x, 
					y, 
					w, h-10, 
					8321219, 0);
		}
	}
	/*解析*/
	static void drawGeneralSkillIllu()
	{
		FiefManager.drawIllu();
	}
	/*武将列表*/
		static void drawGeneralTab()
		{
		ItemList.drawScroll(GENERALTABNAME,
				generalTabPos[0]+generalTabPos[2]-3,
				generalTabPos[1],
				generalTabPos[3]-UtilAPI.getButtonHeight(8));
		short listScrollPos = ItemList.getPosInfo(GENERALTABNAME)[4];
		int itemsLength = ItemList.getItemNum(GENERALTABNAME);
				if(itemsLength<=0)
		{
			UtilAPI.drawBox(5, 
					generalTabPos[0], 
					generalTabPos[1], 
					generalTabPos[2], 
					generalTabPos[3]-UtilAPI.getButtonHeight(8));
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1206, "di_封地无将", (String[][])null),
					generalTabPos[0]+5,
					generalTabPos[1]+10,
	                8321219,
					0,
					0);
			
		}
			else if(itemsLength>0)
			{
				// This is the same per-row height rule as the recruit list, guarded by itemsLength
				// being above zero.
				int itemHeight = ItemList.getPosInfo(GENERALTABNAME)[5]/ItemList.getItemNum(GENERALTABNAME)- 3;
		        int[] clip = BasePaint.getClip();
		        // The clip starts 3 px above the tab so that the top row's border stays visible.
		        // The saved clip is restored after the loop.
		        BasePaint.setClip(generalTabPos[0],
		        		generalTabPos[1]-3, 
		        		generalTabPos[2], 
		        		generalTabPos[3]-UtilAPI.getButtonHeight(8));
				// The loop runs over General_IDs, so each index i is also looked up as a row of
				// GENERALTABNAME.
				for (int i = 0; i < General_IDs.length; i++) {
					
					int item_Y = ItemList.getItemPos(GENERALTABNAME, i);
					// Rows fully outside the visible height, which is the tab height minus one
					// type-8 button, are skipped.
					if(item_Y - listScrollPos >= generalTabPos[3]-UtilAPI.getButtonHeight(8)
							|| item_Y - listScrollPos + itemHeight <= 0)
						continue;
					drawGeneralItem(i,
							generalTabPos[0]+GAP_X,
							item_Y + generalTabPos[1] - listScrollPos,
	                        generalTabPos[2]-GAP_X*2,
	                        itemHeight);
				}
				BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
			}
			RollField.draw("selfFiefGeneralNum",
					SentenceExtraction.getSentenceByTitle(1207, "di_本封将数", (String[][])null)+General.getFiefGenerals(fiefId, 0).length+"/"+General.getGenerals(0).length,
					generalTabPos[0],
					recruitButton[1],
	                recruitButton[0]-(UtilAPI.ComSecondUI_X+5)-5,
	                BasePaint.getStringWidth("本封地将领数:"+General.getFiefGenerals(fiefId, 0).length+"/"+General.getGenerals(0).length)>recruitButton[0]-(UtilAPI.ComSecondUI_X+5)-5,
	                16383799);
			UtilAPI.drawButton(generalTabPos[0], recruitButton[1]-3, 10, 
					generalTabPos[2],
	                "", false);
			//召贤
			UtilAPI.drawButton(recruitButton[0],recruitButton[1], 8, recruitButton[2], 2766, GeneralTab_MainIdx == 1 && FiefManager.mainMenuIdx == 1);
	}
	//训练
	static void drawGeneralTrain()
	{
		UIHandler.drawNewSecondUI((short)8870);
		UtilAPI.drawBox(5, 
				UIHandler.NewSUIMainBakPos[0]+5, 
				UIHandler.NewSUIMainBakPos[4]+5, 
				UIHandler.NewSUIMainBakPos[2]-10, 
				UIHandler.NewSUIMainBakPos[5]-10);
		CommandList.draw("train", GeneralTrain_MainIdx == 1);
		int x = UIHandler.NewSUIMainBakPos[0]+10;
		int y = UIHandler.NewSUIMainBakPos[4]+10;
		BaseRes.drawPng(UtilAPI.getAsynchronousIcon(general_Heads[generalIdx], 0),
				x,
				y,
				0);
		// The level and exp shown below are read by this index within General_Property, not by
		// generalIdx.
		int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		UtilAPI.drawString(General_Names[generalIdx],
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0), 
				y, 
				0, 
                8321219);
		String s = "("+General_Types[generalIdx]+General.getLevel(General_Property, idx)+SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][])null)+")";
		UtilAPI.drawString(s,
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(General_Names[generalIdx]), 
				y, 
				0, 
                16383799);
		String exp = SentenceExtraction.getSentenceByTitle(1236, "di_经验", (String[][])null);
		String trainTimeLabel = SentenceExtraction.getSentenceByTitle(1292, "di_修炼时间", (String[][])null);
		y += BasePaint.getFontHeight();
		UtilAPI.drawString(exp, 
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0), 
				y, 0, 
                8321219);
		UtilAPI.drawString(General.getExp(General_Property, idx) + " / " + General.getExpMax(General_Property, idx), 
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(exp), 
				y, 0, 
                16383799);
		y += BasePaint.getFontHeight();
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", (String[][])null)+"：",
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0), 
				y, 0, 
                8321219);
		UtilAPI.drawString("" + Role.getCoin(), 
				GAP_X+x+BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(exp), 
				y, 0, 
                16383799);
		y += BasePaint.getFontHeight();
		UtilAPI.drawString(trainTimeLabel, 
				GAP_X+x-8, 
				(UtilAPI.getButtonHeight(11)-UIHandler.FontH)/2+y+3, 0, 
                8321219);
		
		String str = trainTimeStr;
		// On platform 3 the input count text is appended to the training time.
		if(BaseExt.getCurPatForm() == 3)
			str += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(button_trainLeft[0]+button_trainLeft[2],
				y+3, 
				11, 
				BasePaint.getStringWidth(trainTimeLabel), 
				str,
				false);
		BaseRes.drawPng(1876, 
			button_trainLeft[0]+button_trainLeft[2]/3, 
			button_trainLeft[1], 
			0);	
		BaseRes.drawPng(1876, 
			button_trainRight[0]+button_trainRight[2]/3, 
			button_trainRight[1], 
			2);
		
		/*修炼说明*/
		int _drawy = y + (UtilAPI.getButtonHeight(11)+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]+5,
				_drawy, 
				10,
                UIHandler.NewSUIMainBakPos[2]-10,
                "", false);
        _drawy += BaseRes.getResHeight(1997, 0);
		BasePaint.setColor(UIHandler.SysFontColor[2]);
		// A negative hourly exp means all three amounts are replaced by the same sentence 133
		// text.
		if(onehour_increaseExp>=0)
		{
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1293, "re_说明修炼一时", new String[][] { {"数量",onehour_increaseExp
			+""},{"数量1",onehour_resumeCoin+""},{"数量2",onehour_resumeGold+""}}), 
					x, 
					_drawy, 
					UIHandler.NewSUIMainBakPos[0]+10, 
					UIHandler.NewSUIMainBakPos[4]+5, 
					UIHandler.NewSUIMainBakPos[2]-20, 
					UIHandler.NewSUIMainBakPos[5]-10);
		}
		else
		{
			String item = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", (String[][])null);
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1293, "re_说明修炼一时", new String[][] {
				{"数量",item},{"数量1",item},{"数量2",item}}), 
					x, 
					_drawy, 
					UIHandler.NewSUIMainBakPos[0]+10, 
					UIHandler.NewSUIMainBakPos[4]+5, 
					UIHandler.NewSUIMainBakPos[2]-20, 
					UIHandler.NewSUIMainBakPos[5]-10);
		}
	}

	//培训确认
	public static void drawGeneralTrainSure()
	{
		UIHandler.drawNewSecondUI((short)8870);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		BasePaint.setColor(8321219);
		// The cost item count is at least 1 and is otherwise the total coin cost divided by 10000,
		// plus 1. For example, 300 coins per hour for 50 hours is 15000, which gives 2, and
		// exactly 20000 gives 3. The product is a long because onehour_resumeCoin is a long.
		long item = ((onehour_resumeCoin*TrainTime <= 10000) ? 1 : onehour_resumeCoin*TrainTime/10000+1);
		BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1295, "re_提示确定修炼", new String[][] { {"数量",""
				+TrainTime},{"数量1",""+onehour_resumeCoin*TrainTime},{"数量2",""+item},{"数量3",""+onehour_increaseExp*TrainTime}}),
				UIHandler.NewSUIMainBakPos[0]+10,
				UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[0]+10,
				UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-20);
		CommandList.draw("trainsure",true,false);
	}
	
	//修炼中
	public static void drawGeneralTrainning()
	{
		UIHandler.drawNewSecondUI((short)222);
		int _x = UIHandler.NewSUIMainBakPos[0]+5;
		int _y = UIHandler.NewSUIMainBakPos[4]+5;
		UtilAPI.drawBox(5, _x, _y, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		_x += 5;
		_y += 5;
		int item = General.getIdx(0, General_IDs[generalIdx]);
		UtilAPI.drawString(General_Names[generalIdx]+"("+General_Levels[generalIdx]+SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][])null)+")", _x, _y, 0, 16383799);
		_y += BasePaint.getFontHeight()+5;
		String str = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", (String[][])null)+"：";
		UtilAPI.drawString(str, _x, _y, 0, 3328089);
		// The remaining time is divided by 1000 before formatting, and integer division drops the
		// remainder, e.g. 90500 becomes 90.
		UtilAPI.drawString(UtilAPI.secondToClockType(General.getTrainRemainTime(0,item)/1000L),
				BasePaint.getStringWidth(str)+_x, 
				_y, 
				0, 8321219);
		CommandList.draw("trainning",true,false);
		// The common tip is drawn over the training view only while isTrainCancel is set.
		if(isTrainCancel)
			UtilAPI.drawComTip();
	}

}
