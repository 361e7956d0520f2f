package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.ResIdMapping;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class BattleField {
	static int mainTabIdx;
	
	static boolean data;
	/**
	 * Read once when the class loads, so every layout that uses FontH keeps this first value.
	 */
	static int FontH = BasePaint.getFontHeight();
	static int colorWhite = 0;
	static int[] bFontColor;												//字体颜色
	static int ChooseCityindiana_sel; 

	/****************************夺金数据协议*************************************/
	static int indiana_idx;
	static int NoOpen_idx;
	
	/**
	 * Sub-screen code, checked only while InDianaStatus equals InDianaStatusOpen. It uses the even
	 * values 2, 6, 8 and 10, while InDianaStatus uses the odd values 1 to 9.
	 */
	static byte IndianaOpenStatus;								// 对应IndinaOpenStart、IndinaOpenBattleFieldDrenation等

	static String dretination;									// 降速信息
	
	static byte[] grab_icon_idx;								//夺金类型
	public static int[][] gene_head;								//将领头像ID
	public static String[][] gene_name;							//将领姓名
	public static int[][] gene_level;								//将领等级
	/**
	 * Per grab: [0] is the current page and [1] is the total page count, passed to the page
	 * indicator.
	 */
	public static short[][] gene_Page;							//将领分頁
	public static String[][] gene_soldName;
	public static long[][] gene_soldierNm;						
	
	/**
	 * Per grab: [0] is the lowest entry level and [1] the highest, shown as "low-high".
	 */
	static byte[][] grab_lvLimit; 								//夺金限制等级
	static long[] grab_id;										// 用来判断是那场夺金
	static boolean isBattle; 									//是否参战
	/**
	 * Held in milliseconds; it is divided by 1000 before being shown as a clock.
	 */
	static long[] grab_remainTime;								//夺金剩余时间长度
	public static long grab_attAmount;								//攻方可派兵力
	public static long grab_defAmount;								//守方可派兵力
	public static int  grab_remainDef;								//城墙剩余
	static String[] grab_name;									//夺金名字
	static long[] grab_wall;									//城墙上限
	public static String grab_maxCountry;							//国家
	public static String grab_maxPerson;							//个人
	static byte[] grab_state;									//夺金状态
	
	/**  构造第一層夺金界面(城池层)  */
	static byte InDianaStatusMain = 1;
	static String InDianaList = "indianalist";
	/**
	 * Indexed by grab_icon_idx, so every type value must be 0 to 4.
	 */
	static final short typeicons[] = new short[]{68, 67, 63, 56, 60};
	
	/***
	 * 构造第二层界面夺金准备界面
	 */
	static byte InDianaStatusNoOpen = 3;
	static String NoOpenList = "noopenlist";
	static short[] NoOpenpos;
	static int title_panel;																				//顶部长条高

	static byte InDianaStatusOpen = 5; 
	static byte IndinaOpenStart = 2;																	//活动开始
	static byte IndinaOpenBattleFieldDrenation = 6;														//活动降速
	static byte IndinaJoinExpetion	= 8;																//派兵
	static byte IndinaLimitLevel = 10;																	//等级不足
	static byte InDianaStatusDrenation = 7;
	static byte InDianaStatusLastResult = 9;
	
	static String startInfo = "startInfo";
	static byte InDianaStatus;   																//界面标识
	
	static String Infopanel_Common = "Infopanel_Common ";

	static void drawDrenation(final short UIID, String panelID) {
		UIHandler.drawNewSecondUI(UIID);
		short[] L = InfoPanel.getPosInfo(Infopanel_Common);
		short scroll_y = L[5];
		int xw = L[2];
		UtilAPI.drawBox(5, L[0], L[1], L[2] +20, L[3]);
		// Reclaims the 20-pixel scrollbar column for text when no scrollbar is drawn. This matches
		// the box, which is always drawn at L[2] + 20.
		xw += InfoPanel.drawScroll(Infopanel_Common, L[0]+xw, L[1], L[3]) ? 0 : 20;
		// The text starts scroll_y above the panel top, while its clip stays fixed at the panel
		// inset by 5. Scrolling therefore moves the text under a still window.
		UtilAPI.drawStokeTextRect(dretination, L[0]+5,  L[1] - scroll_y + 5, L[0]+5, L[1]+5,
				xw-10, L[3]-10, 8321219, 0); 
		valneRen.gameHD.comUI.CommandList.draw("DrenaTionCmd");
	}

	static void drawInDianaDetail(int i, int x, int y, int w, int h) {
		// Entry 0 is blank, so grab_state must be 0 to 4. State 0 shows only the time label.
		String state_msg[] = { "", 
		SentenceExtraction.getSentenceByTitle(116, "di_开始", null), 
		SentenceExtraction.getSentenceByTitle(117, "di_派兵", null), 
		SentenceExtraction.getSentenceByTitle(118, "di_战斗", null), 
		SentenceExtraction.getSentenceByTitle(119, "di_结束", null) };
		//icon
		short iconId = ResIdMapping.getMappingId(typeicons[grab_icon_idx[i]]);
		int icon_h = BaseRes.getResHeight(iconId, 0);
		int icon_w = BaseRes.getResWidth(iconId, 0);
		BaseRes.drawPng(UtilAPI.getAsynchronousIcon(iconId, 0), x + 5, y + (h - icon_h) / 2, 0);
		// Centres a three-line block in the row. With h = 60 and a 16-pixel font, the first line
		// sits 6 below y.
		UtilAPI.drawString(grab_name[i], (x + icon_w + 5) + 5, y + (h - BasePaint.getFontHeight() * 3) / 2, 0, 3381657);
		UtilAPI.drawString("" + SentenceExtraction.getSentenceByTitle(120, "di_进场级别", null) 
				+ grab_lvLimit[i][0] + '-' + grab_lvLimit[i][1] + SentenceExtraction.getSentenceByTitle(223, "di_等级", null),
		  (x + icon_w + 5) + 5, y + (h - BasePaint.getFontHeight() * 3) / 2 + FontH, 0, 8321219); 
		UtilAPI.drawString(state_msg[grab_state[i]] + SentenceExtraction.getSentenceByTitle(1438, "di_时间", null)+":" 
				+ UtilAPI.secondToClockType(grab_remainTime[i]/1000),
				(x + icon_w + 5) + 5, y + (h - BasePaint.getFontHeight() * 3) / 2 + FontH * 2, 0, bFontColor[colorWhite]);
	}

	static void drawInDianaMain() {
		boolean nbg;
		// With no grab data yet, the empty branch shows the network-request message instead of
		// "list empty".
		if (grab_name == null) {
			nbg = true;
		} else {
			nbg = false;
		}
		UIHandler.drawNewSecondUI((short) 8318);
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;
		// A width of [2] - 30 grows by 20 when there is no scrollbar. That gives [2] - 10, the
		// same width as the empty-state box.
		int w = UIHandler.NewSUIMainBakPos[2] - 30;
		int h = UIHandler.NewSUIMainBakPos[5] - 10;
		if (ItemList.getItemNum(InDianaList) > 0 && !nbg) {
			w += ItemList.drawScroll(InDianaList, x + w, y, h)?0: 20;
			// Assumes all rows share one height. A content height of 300 over 5 items gives rows
			// of 57, keeping 3 pixels between rows. Dividing is only reached with at least one
			// item.
			int h1 = ItemList.getPosInfo(InDianaList)[5]/ ItemList.getItemNum(InDianaList) - 3;
			short ScrY = ItemList.getPosInfo(InDianaList)[4];
			// The clip is saved here and restored after the loop, so rows scrolled past the list
			// edge are cut off without clipping the command bar drawn later.
			int Range[] = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);
			for (int i = 0; i < ItemList.getItemNum(InDianaList); i++) {
				int itemY = ItemList.getItemPos(InDianaList, i);
				// Draws only rows that overlap the visible area, from 0 to h after subtracting the
				// scroll offset.
				if (itemY + h1 - ScrY > 0 && itemY - ScrY <= h) {
					// The highlight shows only while indiana_idx is 0, meaning focus is on the
					// list.
					boolean selectOne = (ItemList.getSelectIdx(InDianaList) == i && indiana_idx == 0);
					//drawbox
					UtilAPI.drawBox(5, x, y + itemY - ScrY, w, h1);
					//drawResults
					drawInDianaDetail(i, x - 2, y + itemY - ScrY, w, h1);
					if (selectOne)
						UtilAPI.drawBox(3, x - 2, y + itemY - 3 - ScrY, w + 4, h1 + 6);
				}
			}
			BasePaint.setClip(Range[0], Range[1], Range[2], Range[3]);
		} else {
			UtilAPI.drawBox(5,
			   x, y, UIHandler.NewSUIMainBakPos[2] - 10, h); //drawBox
			UtilAPI.drawStokeText(nbg? 
			SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
			:SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 8321219,	0, 0);	
		}
		valneRen.gameHD.comUI.CommandList.draw("InDianaCmdList");
	}

	static void drawInDianaNoOpen() {
		UIHandler.drawNewSecondUI((short) 8279);
		// Space of title_panel + FontH is reserved at the top for the header box and the strip
		// image. A further 20 of width is kept for the scrollbar.
		NoOpenpos = new short[] {
		     (short) (UIHandler.NewSUIMainBakPos[0] + 5),
			 (short) (UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + FontH), 
			 (short) (UIHandler.NewSUIMainBakPos[2] - 10 - 20),
			 (short) (UIHandler.NewSUIMainBakPos[5] - 10 - (title_panel + FontH)) };
		short x = NoOpenpos[0];
		short y = NoOpenpos[1];
		short w = NoOpenpos[2];
		short h = NoOpenpos[3];
		//icon
		short iconId = ResIdMapping.getMappingId(typeicons[grab_icon_idx[ChooseCityindiana_sel]]);
		int icon_h = BaseRes.getResHeight(iconId, 0);
		int icon_w = BaseRes.getResWidth(iconId, 0);
		UtilAPI.drawBox(5,
				x, UIHandler.NewSUIMainBakPos[4] + 5, w + 20, title_panel); //drawBox
		BaseRes.drawPng(iconId, x + 5, UIHandler.NewSUIMainBakPos[4] + 5 + (title_panel - icon_h) / 2, 0);
		UtilAPI.drawString(grab_name[ChooseCityindiana_sel], x + icon_w + 15, UIHandler.NewSUIMainBakPos[4] + 5,
				0, 8321219);
		UtilAPI.drawString(""
		+SentenceExtraction.getSentenceByTitle(121, "di_开始时间", null) +UtilAPI.secondToClockType(grab_remainTime[ChooseCityindiana_sel] / 1000),
					x + icon_w + 15, UIHandler.NewSUIMainBakPos[4] + 5 + title_panel / 3, 0, 8321219);
		UtilAPI.drawString(""+SentenceExtraction.getSentenceByTitle(130, "di_城墙", null) +""+grab_wall[ChooseCityindiana_sel], //城墙上线
					x + icon_w + 15, UIHandler.NewSUIMainBakPos[4] + 5 + title_panel * 2 / 3, 0, 8321219);
		//绘制长条
		BaseRes.drawPng(3488, x, UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + 2, 0);
		short curPage = 0;
		short totalPage = 0;
		// Without page data the indicator shows 0 of 0.
		if (gene_Page != null && ChooseCityindiana_sel >= 0) {
			curPage = gene_Page[ChooseCityindiana_sel][0];
			totalPage = gene_Page[ChooseCityindiana_sel][1];
		}
		data = false;				
		if (valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList) > 0 && gene_name != null) {
			short[] L = valneRen.gameHD.comUI.ItemList.getPosInfo(NoOpenList);
			// Same width rule as the main list: [2] - 30, plus 20 when no scrollbar is drawn.
			int w1 = w + (valneRen.gameHD.comUI.ItemList.drawScroll(NoOpenList, x + w, y, h)?0: 20);
			int h1 = L[5]/ valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList)  - 3;
			short ScrY = L[4];
			int Range[] = BasePaint.getClip();
			BasePaint.setClip(x, y, w1, h);
			for (int i = 0; i < valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList) ; i++) {
				int itemY = valneRen.gameHD.comUI.ItemList.getItemPos(NoOpenList, i);
				if (itemY + h1 - ScrY > 0 && itemY - ScrY <= h) {
					boolean selectOne = (valneRen.gameHD.comUI.ItemList.getSelectIdx(NoOpenList)  == i && NoOpen_idx == 0);
					getGrabIdx(grab_id[ChooseCityindiana_sel] );
					//头像
					short icon2Id = UtilAPI.getAsynchronousIcon(gene_head[ChooseCityindiana_sel][i], 0);
					int icon2_h = BaseRes.getResHeight(icon2Id, 0);
					int icon2_w = BaseRes.getResWidth(icon2Id, 0);
					if (gene_name != null && gene_name[ChooseCityindiana_sel] != null) {
						UtilAPI.drawBox(5, x, y + itemY - ScrY, w1, h1); //被绘制的框
						BaseRes.drawPng(icon2Id, (x + 5), (y + (h1 - icon2_h) / 2) + itemY - ScrY, 0);
						if(  gene_name == null)
						continue;
						UtilAPI.drawString( (i + 1) + ". " + gene_name[ChooseCityindiana_sel][i] + " ("
							  + gene_level[ChooseCityindiana_sel][i]
							  + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")",
								(x + 5 + icon2_w + 5), (y + (h1 - BasePaint.getFontHeight() * 2) / 2 + itemY - ScrY),
								0, 8321219);
						UtilAPI.drawString( SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":" 
						+ gene_soldName[ChooseCityindiana_sel][i] + "" 
						+ gene_soldierNm[ChooseCityindiana_sel][i], (x + 5 + icon2_w + 5), (y
						+ (h1 - BasePaint.getFontHeight() * 2) / 2 + FontH + itemY - ScrY),
							   0, bFontColor[colorWhite]);
					}
					if (selectOne) {
						UtilAPI.drawBox(3, x - 2, itemY + y - 3 - ScrY, w1 + 4, h1 + 6);
					}		
				}										
			}
			BasePaint.setClip(Range[0], Range[1], Range[2], Range[3]);
		} else {
			UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10,
			h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 5,
			8321219, 0, 0);
		}
		//按钮	
		valneRen.gameHD.comUI.CommandList.draw("InDianaNoOpen");
		UIHandler.drawPageDou(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("InDianaNoOpen",
				"InDianaNoOpen2")
				+ UIHandler.getPageDouW() / 2, valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(
				"InDianaNoOpen", "InDianaNoOpen2"), curPage, totalPage);
	}

	static void drawInDianaOpen() {
		// A sub-status matching none of these draws nothing.
		if (IndianaOpenStatus == IndinaOpenStart) {
			//活动开始页面
			drawIndinaOpenStart();
		} else if (IndianaOpenStatus == IndinaOpenBattleFieldDrenation) {
			// 降速页面
			drawDrenation((short) 8309, null);
		} else if (IndianaOpenStatus == IndinaJoinExpetion) {
			// 派兵页面
			Expedition.drawExped();
		} else if (IndianaOpenStatus == IndinaLimitLevel) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Top-level screen dispatch. The result screen reuses the slow-down text panel with a
	 * different UI id. An unknown status draws nothing.
	 */
	public static void drawIndiana() {
		if (InDianaStatus == InDianaStatusMain) {
			drawInDianaMain();
		} else if (InDianaStatus == InDianaStatusDrenation) {
			drawDrenation((short) 8309, null);
		} else if (InDianaStatus == InDianaStatusNoOpen) {
			drawInDianaNoOpen();
		} else if (InDianaStatus == InDianaStatusOpen) {
			// 开放状态
			drawInDianaOpen();
		} else if (InDianaStatus == InDianaStatusLastResult) {
			drawDrenation((short) 8311, null);
		}
	}

	static void drawIndinaOpenStart() {
		UtilAPI.drawBox(24,
				UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
		        UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5); 
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, 923, false); // 绘制标题 
		UIHandler.drawNewSUIReturn(); 
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0],
		UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], 65); // 信息背景
		LablePanel.draw(startInfo);
		CommandList.draw(startInfo, true, false);
		int w = UIHandler.NewSUIMainBakPos[2] - 10;
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;
		//drawbox
		UtilAPI.drawBox(5,
			UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
			UIHandler.NewSUIMainBakPos[2] - 10, 60); //drawBox
	    //icon
		short iconId = ResIdMapping.getMappingId(typeicons[grab_icon_idx[ChooseCityindiana_sel]]);
		int icon_h = BaseRes.getResHeight(iconId, 0);
		int icon_w = BaseRes.getResWidth(iconId, 0);
		BaseRes.drawPng(iconId, x + 5, y + (60 - icon_h) / 2, 0);
		// While the battle is on, the line counts down to the end. Before that, it counts down the
		// troop-sending window.
		if (isBattle) {
		UtilAPI.drawString(grab_name[ChooseCityindiana_sel],
		  x + icon_w + 10, y + (60 - FontH * 2) / 2, 0, 8321219);
		UtilAPI.drawString(""+SentenceExtraction.getSentenceByTitle(1405, "di_结束时间", null) + UtilAPI.secondToClockType(grab_remainTime[ChooseCityindiana_sel] / 1000),
		  x + icon_w + 10, y + (60 - FontH * 2) / 2 + BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
		} else {
		UtilAPI.drawString(grab_name[ChooseCityindiana_sel],
		 x + icon_w + 10, y + (60 - FontH * 2) / 2, 0, 8321219);
		UtilAPI.drawString(""+SentenceExtraction.getSentenceByTitle(124, "di_派兵时间", null) + UtilAPI.secondToClockType(grab_remainTime[ChooseCityindiana_sel] / 1000),
		    x + icon_w + 10, y + (60 - FontH * 2) / 2 + BasePaint.getFontHeight(), 0, bFontColor[colorWhite]); 
		}
		// Text area starts below the 60-high info box, a button row and 5-pixel gaps: y + 5 + 60 +
		// 5 + button height + 5. temph runs from there to 5 above the panel bottom.
		int tempy = UIHandler.NewSUIMainBakPos[4] + 5
		+ 60 + 5 + UtilAPI.getButtonHeight(43) + 5;
		int temph = UIHandler.NewSUIMainBakPos[4]
		+ UIHandler.NewSUIMainBakPos[5] - 5 - tempy;
		//drawStoke
		if (mainTabIdx == 0) {
			UtilAPI.drawStokeTextRect(isBattle ? "\n" 
	+ SentenceExtraction.getSentenceByTitle(125, "di_攻防剩余", null) + grab_attAmount
	+ "\n" + SentenceExtraction.getSentenceByTitle(126, "di_守方剩余", null)
	+ grab_defAmount + "\n" + SentenceExtraction.getSentenceByTitle(127, "di_城墙剩余", null) + grab_remainDef 
	: "\n" + SentenceExtraction.getSentenceByTitle(128, "di_攻防部队", null) + grab_attAmount
	+ "\n" + SentenceExtraction.getSentenceByTitle(129, "di_守方部队", null)
	+ grab_defAmount + "\n" + SentenceExtraction.getSentenceByTitle(130, "di_城墙", null) + grab_remainDef, 
	 //未参与分对战
	x + 5, tempy + 5, x + 5, tempy + 5, w, temph - 10, bFontColor[colorWhite], 0);
		} else if (mainTabIdx == 1) {
			// The placeholder is written back into the shared field, so it stays until the next
			// data update replaces it.
			if (grab_maxCountry == null || grab_maxCountry.equals("")) {
				grab_maxCountry = SentenceExtraction.getSentenceByTitle(131, "di_暂无", null);
			}
			if (grab_maxPerson == null || grab_maxPerson.equals("")) {
				grab_maxPerson = SentenceExtraction.getSentenceByTitle(131, "di_暂无", null);
			}
			UtilAPI.drawStokeTextRect( SentenceExtraction.getSentenceByTitle(2093, "di_国家", null)
      + ":" + grab_maxCountry + "\n" + SentenceExtraction.getSentenceByTitle(132, "di_个人", null) + ":"
	  + grab_maxPerson, x + 5, tempy + 5, x + 5, tempy + 5, w, temph - 10, bFontColor[colorWhite], 0);
		}
	}
}
