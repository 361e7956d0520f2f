package valneRen.gameHD;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.TextRes;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

public class AccumulateRechargePanel {	
	public static final byte YDXY_SIXTEEN = 16;
	public static short[] backButtonRect;
	public static final byte KIND_TWO = 2;
	public static final byte TYPE_EXCHANGE = 26;
	public static final byte KIND_FOUR = 4;
	public static final byte KIND_FIVE = 5;
	public static final byte KIND_SIX = 6;
	public static final byte KIND_SEVEN = 7;
	public static final byte KIND_NINE = 9;
	
	//框架
	public static final byte MARGIN_LARGE = 22;
	
	public static String commandlistContinueDays = "commandlistContinueDays";
	public static String commandListKey = "commandlistrecive";
	/**
	 * -1 means no button is pressed. 1 and 2 select the pressed look of the claim and cancel
	 * buttons.
	 */
	public static int pendingResult = -1;

	/**
	 * Selects which activity loadDayState copies into the current fields.
	 */
	public static int currentIndex = 0;//当前活动索引
	public static int currentIndex2 = 0;
	public static String infoContinueKey = "infopanelContinueDetail";

	public static String cornucopiaRecordPanelName = "cornucopiaRecordPanelName";
	public static short[] panelRect;
	public static String[] awardTexts;
	public static int[][] dayRewardAmounts;
	public static int[] dayCounts;
	
	//连续充值达成奖励
	public static String[] continueNames;
	public static String continueReciveItemList = "continueReciveItemList";
	public static int[] continueCounts;
	public static int[][] continueData;
	public static int continueHeight;
	public static short[] continueRect;
	public static short[] continueListRect;

	public static short[] claimButtonRect;
	public static short[] cancelButtonRect;
	public static short[] bottomRect;
	public static short[] bottomRect3;
	public static short[] bottomRect4;
	public static short[] arrowRect;
	public static short[] gainValues;
	public static short[] footerRect;
	public static short[] footerRect10;
	public static short[][] dayCellRects;
	
	public static int[] slotSizes;
	public static int[] slotCounts;
	public static long rangeStart;
	public static long rangeEnd;
	/**
	 * Counts days from 1. The matching cell index is selectedDay - 1.
	 */
	public static short selectedDay;
	public static int todayRechargeAmount;
	public static short claimableCount;
	/**
	 * Days with an index below this value are drawn as already claimed.
	 */
	public static short claimedCount;
	
	public static byte dayMode;		
	public static String ruleInfoPanelName = "ruleInfoPanelName";
	public static String ruleText = "";

	public static int[] dayPrices;
	public static byte[] entryKinds;
	public static int[] dayIds;
	public static short[] dayProgress;

	public static byte[][] awardStates;
	public static byte[][] claimFlags;
	public static String[][][] entryStepNames;
	public static int[][] entryStepCounts;
	public static int[][][][] awardData;
	public static int[][][][] effectValues;
	
	public static long[] startTimes;
	public static long[] durations;
	public static int[][][] dayItemGroups;
	public static long[][][] dayItemValues;
	public static long[][] dayItemValueRows;
	public static short[] entryPriorities;
	public static short[] claimedDayCount;
	public static int[] entryProgress;

	public static short[][][] buttonRects;
	public static short[][] entryRewardCounts2;
	public static short[][] entryRewardTypes;
	public static int[][] chestSlots;
	public static String[][] entryExtraStrings;
	public static String[][][] entryRewardNames;
	public static int[][][] entryRewardIds2;
	public static int[][][] entryRewardAmounts;
	public static long[][] entryStartTimes2;
	public static long[][] endTimes;
	public static int[][] entryFlags22;
	public static int[][] entryCounts2;
	public static int[][] entryRankLimits;
	public static int[][] currentCounts;
	public static int[][] entryStatuses;
	public static int[][] entryStates2;
	public static int[][] entryHasReward;
	public static int[][] entryExtraValues;
	
	public static long myRecharge = 0;
	public static long rechargeTotal = 0;	
	
	public static int equipLevelCurrent = 0;
	public static long equipTimeCurrent = 0;
	public static int equipSlots;//我的消耗
	public static int equipSlotCurrent = 0;
	public static long currentSpend;
	
	public static int[] rewardGroups;
	public static int[] equipLevels2;
	public static long[] rewardTimes;
	public static long[] rewardDurations;
	public static boolean panelVisible = false;

	
	public static void drawInfoPanel2()
	{
		short panelX = panelRect[0];
		short panelY = panelRect[1];
		int width = 450;
		int height = 240;
		short[] rect = new short[4];
		// The 450x240 box is centred inside panelRect. A panel smaller than the box gives it a
		// negative offset.
		rect[0] = (short) (panelX + (panelRect[2] - width) / 2);
		rect[1] = (short) (panelY + (panelRect[3] - height) / 2);
		rect[2] = (short) width;
		rect[3] = (short) height;
		int totalContent = 0;
		int cells = awardTexts == null ? 0 : awardTexts.length;
		String strAll = "";
		for (int i = 0; i < cells; i++) {
			// Multiplying by 1000L turns the whole expression into long arithmetic, so large
			// dayCounts values cannot overflow int before formatDateDots gets them. The measured
			// row includes the date, but strAll below gets only the award text.
			String contentStr = TipPanel.formatDateDots(dayCounts[i] * 1000L)+awardTexts[i] + "\n";
			strAll+=awardTexts[i]+"\n";
			int lineHeight = TipPanel.measureWrappedHeight(contentStr, width - 20);
			totalContent += lineHeight - 5;
			if(lineHeight>BasePaint.getFontHeight()*2) {
				// Tall rows are trimmed further: with a font height of 20 and a measured row of
				// 60, this takes off 60/20*2+2 = 8.
				totalContent -= lineHeight/BasePaint.getFontHeight()*2+2;
			}
		}

		int preSpaceSum = totalContent;
		// With no award rows, or rows whose heights add up to zero, the content height comes from
		// measuring all award texts as one block instead.
		if(preSpaceSum == 0) {
			preSpaceSum = TipPanel.measureWrappedHeight(strAll, width - 20);
		}

		backButtonRect = rect;

		// Removing the panel first lets repeated calls replace it under the same name instead of
		// adding another.
		ChooseEquipHost.ChooseEquipText.removePanel(cornucopiaRecordPanelName);
		ChooseEquipHost.ChooseEquipText.insertPanel(cornucopiaRecordPanelName, rect);
		int contentW = (int)(rect[2] - 20);
		ChooseEquipHost.ChooseEquipText.setContentSize(cornucopiaRecordPanelName, contentW, preSpaceSum);

	}

	/**
	 * 绘制连续充值达成奖励
	 */
	public static void drawRewardList() {
		// 获取面板区域信息
		int x = continueRect[0] + 10;
		int y = continueRect[1] + 10;
		int w = continueRect[2] - 20;
		int h = continueRect[3];

		// 面板底图
		TipPanel.drawPanelBackground(MARGIN_LARGE, continueRect[0], continueRect[1], continueRect[2],
				continueRect[3]);
		TipPanel.drawPanelBackground(MARGIN_LARGE, continueRect[0], continueRect[1], continueRect[2],
				continueRect[3]);
		// 标题
		String title = "连续充值达成奖励";
		x += (w - BasePaint.getStringWidth(title)) / 2;
		BasePaint.setColor(0xfdf806);
		BasePaint.drawString(title, x, y - 5, 0);

		int listX = continueListRect[0];
		int listY = continueListRect[1];
		int listW = continueListRect[2];
		int listH = continueListRect[3];

		if (ChooseEquipHost.ScrollListManager.getItemCount(continueReciveItemList) <= 0) {
			final String strEmptyList = TextRes.getText(5, "di_列表为空", null);
			HdRenderer.drawText(strEmptyList, listX + 5, listY + 5, 8321219, 0, 0);
		} else {
			int[] lsData2 = ChooseEquipHost.ScrollListManager.getListState(continueReciveItemList);
			// The widened width is used both for the clip and for each row background.
			listW += 15;
			int[] preClip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, listW, listH);

			int scrollY = lsData2[4];
			int itemCount = ChooseEquipHost.ScrollListManager.getItemCount(continueReciveItemList);

			// The grid is sized to the row count before any row is filled, and each row is sized
			// before its cells are set.
			PanelHost.TacticBookPanel.initGrid(itemCount);

			for (int i = 0; i < itemCount; i++) {

				int itemOffsetY = ChooseEquipHost.ScrollListManager.getItemOffset(continueReciveItemList, i);
				// 跳过不在可视区域内的行
				if (itemOffsetY + continueHeight - scrollY <= 0
						|| itemOffsetY - scrollY > lsData2[3]) {
					continue;
				}

				int rowTopY = itemOffsetY + listY - scrollY;
				TipPanel.drawPanelBackground(19, listX, rowTopY, listW, continueHeight);
				BasePaint.setColor(DialogScreen.colorList[0]);

				int innerW = listW - 6;
				int innerX = listX + 3;
				int innerY = rowTopY + 3;
				TipPanel.drawPanelBackground(10, innerX, innerY, innerW, 25);
				TipPanel.drawPanelBackground(17, innerX, innerY, 80, 25);
				String title2 = "\u7B2C" + (i + 1) + "\u5929";
				int tw2 = BasePaint.getStringWidth(title2);
				BasePaint.drawString(title2, (80 - tw2) / 2 + innerX,
						innerY + (25 - BasePaint.getFontHeight()) / 2,
						0);

				String title3 = "充值达到"+continueCounts[i]+"黄金";
				int tw3 = BasePaint.getStringWidth(title3);
				BasePaint.drawString(title3, innerX + 80 + (innerW - 80 - tw3) / 2,
						(25 - BasePaint.getFontHeight()) / 2 + innerY,
						0);
				// Rows with an index below claimedCount get the claimed mark at their right edge.
				if (claimedCount > i) {
					BaseRes.drawPng(635, listX + listW - BaseRes.getResWidth(635, 0), rowTopY, 0);
				}
				int groupX = listX + 10;
				innerY += 25;
				// The award icons are centred vertically in the space under the 25-high header,
				// leaving 3 for the inset and 48 for the icon. With a row height of 100 the offset
				// is (100-25-3-48)/2 = 12.
				int groupY = innerY + (continueHeight - 25 - 3 - 48) / 2;

				int inCount = continueData[i]==null?0:continueData[i].length;
				PanelHost.TacticBookPanel.initRow(i, inCount);
				int groupStep = 57;
				TextHost.InfoPanelText.setData(continueNames[i], new short[]{(short)listX,(short)rowTopY,(short)listW,(short)(continueHeight)});
				// The info panel's horizontal offset for this row shifts all of its icons.
				groupX -= TextHost.InfoPanelText.getEntry(continueNames[i])[4];

				for (int e = 0; e < inCount; e++) {
					// The stored long value is cut to int for drawing and for the grid.
					int gain = (int)dayItemValueRows[i][e];
					int[] bRect = drawAwardCell(continueData[i][e], gain, groupX, groupY);
					PanelHost.TacticBookPanel.resetAndSetCell(i, e, bRect, gain, groupX, groupY);
					groupX += groupStep;
				}
			}

			// The clip is restored before the detail panel is drawn, so that panel is not cut to
			// the list area.
			BasePaint.setClip(preClip[0], preClip[1], preClip[2], preClip[3]);

			PanelHost.TacticBookPanel.drawDetailPanel();
		}
	}

	/**
	 * 初始化数据数组
	 */
	public static void allocateDayArrays(int n) {
		startTimes = new long[n];
		durations = new long[n];
		dayRewardAmounts = new int[n][];
		dayItemGroups = new int[n][][];
		dayItemValues = new long[n][][];
		dayProgress = new short[n];
		entryPriorities = new short[n];
		claimedDayCount = new short[n];
		entryProgress = new int[n];
		dayIds = new int[n];
		awardData = new int[n][][][];
		effectValues = new int[n][][][];
		entryStepCounts = new int[n][];
		awardStates = new byte[n][];
		claimFlags = new byte[n][];
		entryStepNames = new String[n][][];
		slotSizes = new int[n];
		slotCounts = new int[n];	
		// This runs after all arrays exist, so it can rely on their length n.
		initDayArrays(n);
	}
	// ==================== 天数信息绘制 ====================
	
	/**
	 * 绘制天数信息
	 */
	public static void drawRechargeDays() {
		
		// Nothing is drawn until the layout has filled in gainValues.
		if(gainValues == null) {
			return;
		}
		short x = gainValues[0];
		short y = gainValues[1];
		short w = gainValues[2];
		short h = gainValues[3];
		
		short[] r =panelRect;
		int px = r[0] + 2;
		int py = r[1] + 2;
		int pw = r[2] - 4;
		int ph = r[3] - 4;
		
		
		// Background and icon are clipped to the panel inset by 2 on every side. The old clip is
		// restored before the day strip sets its own.
		int[] ClipOld4 = BasePaint.getClip();
		BasePaint.setClip(px, py, pw, ph);
		
		
		
		int resId = 12612;
		int resBg = 0;
		int sprW = BaseRes.getResWidth(resId, resBg);
		int sprH = BaseRes.getResHeight(resId, resBg);
		int bx = px + (pw - sprW) / 2;
		int by = py + (ph - sprH) / 2;
		BaseRes.drawPng(resId, bx, by, 0);
		
		
		int rId = 12616;
		int rbg = 0;
		int rwDf = BaseRes.getResWidth(rId, rbg);
		int rhDf = BaseRes.getResHeight(rId, rbg);
		int rx2 = px - 10 ;
		int ry = py + 0;
		
		BaseRes.drawPng(rId, rx2  ,  ry , 0);
		
		short elementId = selectedDay;
		int areaW = 60;
		int areaH = rhDf;
		int ih = (int)HdRenderer.measureItemHeight(15);
		int iw = (int)HdRenderer.measureItemWidth(15, elementId);
		// The icon is centred in a 60-wide area placed 230 to the right of the banner's left edge.
		int ix = rx2 + (int)230 + (areaW - iw) / 2;
		int iy = ry + (areaH - ih) / 2;
		HdRenderer.drawIcon(15, elementId, -1, (int)ix, (int)iy,
				true);
		
		BasePaint.setClip(ClipOld4[0], ClipOld4[1], ClipOld4[2], ClipOld4[3]);
		
		int[] ClipOld3 = BasePaint.getClip();
		BasePaint.setClip(x, y, w, h);
		int cellW = continueCounts == null ? 0 : continueCounts.length;
		// Each day cell is at least 72 wide, or wider if the sample text needs more room.
		int singleW = BaseMath.max(BasePaint.getStringWidth("充值999") + 10, 72);
		int gap = 5;
		int stepStartX = x;

		int scrollX;
		
		short[] stateSt = TextHost.InfoPanelText.getEntry(infoContinueKey);
		
		scrollX = stateSt[4];
		// 绘制每个天数框
		for (int i = 0; i < cellW; i++) {
			// Cells run left to right and are shifted by the shared scroll offset. With singleW 72
			// and gap 5, day index 2 starts at x + 154 - scrollX.
			int px2 = stepStartX + (singleW + gap) * i - scrollX;
			short[] dayRect = new short[4];
			dayRect[0] = (short)(px2 ) ;
			dayRect[1] = (short)(y );
			dayRect[2] = (short)singleW;
			dayRect[3] = (short)h;
			// Every cell rectangle is stored before the visibility check, so off-screen cells
			// still get current bounds. dayCellRects must hold at least as many entries as
			// continueCounts.
			dayCellRects[i] = dayRect;
			
			
			int px22 = px2  + singleW;
			int py2 = y ;
			int h2 = dayRect[3] ;
			// Cells that lie wholly outside the strip are skipped. Cells that lie partly inside
			// are drawn and cut by the clip.
			if (px22 < x || px2 > x + w) {
				continue;
			}
			
			
			int d = (int)continueCounts[i];
			
			
			
			TipPanel.drawPanelBackground(5,(px2), (py2),
					singleW, h2 );
			
			TipPanel.drawPanelBackground(31, (px2 + 3), (py2 + 3),
					singleW - 6, h2 - 6);//背景
			
			BasePaint.setColor(0xd6f151);
			
			BasePaint.setFont(-1, 18);
			String day = TextRes.getText(3124, "re_第N天", 
					new String[][] { {"数量1", (i + 1) + ""} });
			int dayW = BasePaint.getStringWidth(day);
			BasePaint.drawString(day, (px2 + (singleW - dayW) / 2), (py2 + 8), 0);
			
			String giftStr = "充值"+d;
			int giftW = BasePaint.getStringWidth(giftStr);
			int giftY = py2 + (h2 - BasePaint.getFontHeight()) / 2;
			
			BasePaint.resetDefaultFont();
			
			BasePaint.setColor(DialogScreen.colorList[1]);
			BasePaint.drawString(giftStr, (px2 + (singleW - giftW) / 2), giftY, 0);
			
			int rId2 = 10373;
			int rbg2 = 0;
			int rwDf2 = BaseRes.getResWidth(rId2, rbg2);
			int rhDf2 = BaseRes.getResHeight(rId2, rbg2);

			BaseRes.drawPng(rId2, (px2  + (singleW - rwDf2) / 2),  (py2 + h2 - rhDf2 - 10) , 0);
			

			// The first claimedCount days are the ones drawn as claimed.
			if(claimedCount > i)
			{

				BaseRes.drawPng(1992, px22 - BaseRes.getResWidth(1992, 0), y, 0);
				
				TipPanel.drawPanelBackground(5,(px2), (py2),
						singleW, h2 );//背景
				
				
			} 
			
             // selectedDay counts from 1, while i counts from 0.
             if(selectedDay-1==i)
             {
            	 HdRenderer.drawSelectFrame(3,(px2+2), (py2+2),
     					singleW-4, h2 - 4 );//选中框
             }
         
		}
		BasePaint.setClip(ClipOld3[0], ClipOld3[1], ClipOld3[2], ClipOld3[3]);
		

		String timeRange = TipPanel.formatDateDots(rangeStart) + "- " + TipPanel.formatDateDots(rangeEnd);
		px = px + 10;
		py = py + 70;
		TipPanel.drawPanelBackground(13,  (px-20), (py - (30 - BasePaint.getFontHeight()) / 2),BasePaint.getStringWidth(timeRange)+40, 30);
		BasePaint.drawString(timeRange, px, py, 0);
		

		// 领取奖励按钮
		TipPanel.drawButtonBox(claimButtonRect[4], claimButtonRect[0], claimButtonRect[1], 3671, pendingResult == 1 ? 2 : 0);
		 
		// The cancel button is drawn only while panelVisible is false.
		if(!panelVisible)
		{
			 TipPanel.drawButtonBox(cancelButtonRect[4], cancelButtonRect[0], cancelButtonRect[1], 2557, pendingResult == 2 ? 2 : 0);
			
		}
		
	
	    BaseRes.drawPng(12617, arrowRect[0], arrowRect[1], 0);
		
	    
	    int lineH = BasePaint.getFontHeight();
		int x2 = bottomRect[0];
		int y2 = bottomRect[1];
		
		int w2 = bottomRect[2];
		int h2 = bottomRect[3];
		 
		int count = cellW;
		String s1 = null;
		String s2 = null;
		int p1 = 0;
		// When selectedDay is outside the configured days, the target shown stays 0.
		if(selectedDay-1>=0&& selectedDay-1 < continueCounts.length) {
			 p1 =(int) continueCounts[selectedDay-1];
		}

		// Until every day is reached, the text shows today's progress. After that it asks the
		// player to claim.
		if(claimableCount < count)
		{
			 s1 = TextRes.getText(3125, "di_今日已充值", null) + todayRechargeAmount+"/"+p1+TextRes.getText(2350, "di_黄金", null);
			 s2 = TextRes.getText(3126, "di_未达成则次日重新开始", null);
			 int w1 = BasePaint.getStringWidth(s1);
			 int w2s = BasePaint.getStringWidth(s2);
			 int hi = lineH;
			 int offset = (h2 - hi*2) / 2;
			 BasePaint.setColor(DialogScreen.colorList[1]);
			 BasePaint.drawString(s1, (x2+(w2-w1)/2) , (y2 + offset), 0);
			 BasePaint.drawString(s2, (x2+(w2-w2s)/2) , (y2 + offset + hi), 0);
			
		} else {
			int color = 0xff0000;
			s1 = TextRes.getText(3127, "di_请领取已达成的奖励", null);
			s2 = TextRes.getText(3128, "di_活动结束后将不能领取", null);
			int w1 = BasePaint.getStringWidth(s1);
			int hi = lineH;
			int w2s = BasePaint.getStringWidth(s2);
			int offset = (h2 - hi * 2) / 2;
			BasePaint.setColor(color);
			BasePaint.drawString(s1, (x2+(w2-w1)/2),(y2 + offset), 0);
			BasePaint.drawString(s2, (x2+(w2-w2s)/2),(y2 + offset + hi), 0);
		}
		
	}
	
	/**
	 * 加载当前天数状态
	 */
	public static void loadDayState() {
		// Copies the activity at currentIndex into the fields that the drawing methods read.
		// currentIndex must be below the length used in allocateDayArrays.
		int index = currentIndex;//索引
		rangeStart = startTimes[index];//开始时间
		// The value stored in durations is used as the end of the range.
		rangeEnd = durations[index];//结束时间
		continueCounts = dayRewardAmounts[index];
		continueData = dayItemGroups[index];
		dayItemValueRows = dayItemValues[index];
		selectedDay = dayProgress[index];
	    claimableCount = entryPriorities[index];
		claimedCount = claimedDayCount[index];//已领取
		todayRechargeAmount = entryProgress[index];//当前充值
	}
	
	public static void drawRuleText() {
		// 面板底图
		int x = footerRect[0] + 10;
		int y = footerRect[1] + 10;
		int w = footerRect[2] - 20;
		int h = footerRect[3] - 20;
		
		
		TipPanel.drawPanelBackground(22, panelRect[0],panelRect[1],panelRect[2],
				panelRect[3]);
		
		
		TipPanel.drawPanelBackground(31, footerRect[0], footerRect[1],
				footerRect[2], footerRect[3]);
		
		
		short[] stData = ChooseEquipHost.ChooseEquipText.getPanelData(ruleInfoPanelName);
		short contentWidth = stData[0];
		short contentHeightAll = stData[1];
		short visibleWidth = stData[2];
		short visibleHeightAll = stData[3];
		short preSpaceSum0 = stData[5];

		int[] ClipOld = BasePaint.getClip();
		
		BasePaint.setClip(x, y , w ,h);
		BasePaint.setColor(DialogScreen.colorList[1]);
		int x2 = x;
		// The rule text is moved up by the panel's stored scroll amount and clipped to the footer,
		// inset by 10.
		int y2 = y  - preSpaceSum0;
		BasePaint.drawStringRect(ruleText, x2, y2, x2, y, w, h);
		
		BasePaint.setClip(ClipOld[0], ClipOld[1], ClipOld[2], ClipOld[3]);
	}
	
	/**
	 * 初始化槽位数组
	 */
	public static void allocateSlotArrays(int n) {
		chestSlots = new int[n][];
		entryFlags22 = new int[n][];
		entryCounts2 = new int[n][];
		entryRankLimits = new int[n][];
		currentCounts = new int[n][];
		entryStatuses = new int[n][];
		entryStartTimes2 = new long[n][];
		endTimes = new long[n][];
		entryStates2 = new int[n][];
		buttonRects = new short[n][][];
		entryHasReward = new int[n][];
		entryRewardNames = new String[n][][];
		entryExtraStrings = new String[n][];
		entryRewardIds2 = new int[n][][];
		entryRewardAmounts = new int[n][][];
		entryRewardCounts2 = new short[n][];
		entryExtraValues = new int[n][];
		entryRewardTypes = new short[n][];
	}
	
	
	/**
	 * 绘制主页面
	 */
	public static void drawMainPage() {
		
		// Nothing is drawn until the layout has filled in claimButtonRect.
		if(claimButtonRect == null) {
			return;
		}
		// 获取面板区域信息
		int x = panelRect[0] + 2;
		int y = panelRect[1] + 2;
		int w = panelRect[2] - 4;
		int h = panelRect[3] - 4;
		
		int[] ClipOld4 = BasePaint.getClip();
		BasePaint.setClip(x, y, w, h);
		
		int resId = 12614;
		int resBg = 0;
		int sprW = BaseRes.getResWidth(resId, resBg);
		int sprH = BaseRes.getResHeight(resId, resBg);
		int bx = x + (w - sprW) / 2;
		int by = y + (h - sprH) / 2;
		BaseRes.drawPng(resId, bx, by, 0);
		
		int banID = 12620;
		int sprW2 = BaseRes.getResWidth(banID, resBg);
		int sprH2 = BaseRes.getResHeight(banID, resBg);
		int bx2 = (w - sprW2) / 2;
		
		drawRewardItems(x + w - 240, y + 45, new int[] { 12627,12626}
				 , new int[][] { rewardGroups,  
					equipLevels2
				}, new long[][] { rewardTimes, rewardDurations
				});
        
		
		BasePaint.setClip(ClipOld4[0], ClipOld4[1], ClipOld4[2], ClipOld4[3]);
		
		// myRecharge and rechargeTotal are formatted here as the start and end of the shown time
		// range.
		String timeRange = TipPanel.formatDateDots(myRecharge) + "- " + TipPanel.formatDateDots(rechargeTotal);
		int px = x + w - 240 +(230-BasePaint.getStringWidth(timeRange))/2;
		int py = y + 45 - 30;
		BasePaint.setColor(DialogScreen.colorList[1]);
		TipPanel.drawPanelBackground(13,(px-20), (py - (30 - BasePaint.getFontHeight()) / 2),BasePaint.getStringWidth(timeRange)+40, 30);
		BasePaint.drawString(timeRange, px, py, 0);
		// 领取奖励按钮
		 
		 if(panelVisible)
		 {
			 TipPanel.drawButtonBox(cancelButtonRect[4], cancelButtonRect[0], cancelButtonRect[1], 2639, pendingResult == 2 ? 2 : 0);
			 String spgImg1 = "lingquTeskAward";
			 int spgNo1 = 1114;
			 int spAct1 = 0;
			 int spX = 0;
			 int spY = 0;
			
			 BaseRes.newSprite(spgImg1, spgNo1, spAct1, 0);
			BaseRes.moveSprite(spgImg1, spX + cancelButtonRect[0] + cancelButtonRect[2] / 2 -3
					, spY + cancelButtonRect[1] + cancelButtonRect[3] / 2 -5);
			BaseRes.playSprite(spgImg1, 0, -1);
			BaseRes.runSprite(spgImg1);
			BaseRes.drawSprite(spgImg1, 0);
		 }else
		 {
			 TipPanel.drawButtonBox(cancelButtonRect[4], cancelButtonRect[0], cancelButtonRect[1], 8009, pendingResult == 2 ? 2 : 0);
		 }
		 
		 // The claim button shows its pressed state while pendingResult is 1. The cancel button
		 // shows it while pendingResult is 2.
		 TipPanel.drawButtonBox(claimButtonRect[4], claimButtonRect[0], claimButtonRect[1], 3671, pendingResult == 1 ? 2 : 0);
		
		int x2 = bottomRect4[0]+20;
		int y2 = bottomRect4[1]+12;

		BasePaint.setColor(DialogScreen.colorList[1]);
		String msg = TextRes.getText(3131, "di_本服累计消耗", null);

		int xNow = x2;
		int yNow = y2;
		String s1 = msg;
		int stW = BasePaint.getStringWidth(s1);
		BasePaint.drawString(s1, xNow, y2, 0);
		String s2 =  " "+currentSpend+"/"+equipTimeCurrent;
		BasePaint.drawString(s1, xNow, y2, 0);
		int goldCount = equipLevelCurrent;
		xNow += stW;
		//offset是图片宽度用这个将在右边画数字
		int offset = drawAwardItem(goldCount, xNow, yNow);
		BasePaint.drawString(s2, (xNow + offset), y2, 0);
		// The icon width is kept for the right-hand text only when goldCount is negative.
		if(goldCount >= 0)
			offset = 0;
	    
		s1 = TextRes.getText(3132, "di_我的消耗", null);
		s2 =  equipSlots+"/"+equipSlotCurrent;
		
		xNow = bottomRect4[0]+bottomRect4[2]-BasePaint.getStringWidth(s1 + s2)-offset-20;
		stW = BasePaint.getStringWidth(s1);
		BasePaint.drawString(s1, xNow, yNow, 0);
		
		xNow += stW;
		
		// For a negative goldCount the item is drawn again here, and its width shifts the number.
		BasePaint.drawString(s2, xNow + (goldCount < 0 ? drawAwardItem(goldCount, xNow, yNow) : offset), yNow, 0);
		
		x2 = bottomRect4[0]+15;
		y2 = bottomRect4[1]+35;
		int w2 = bottomRect4[2]-30;
		// The bar percentage is integer math and is capped at 100. For example, 250 spent of 1000
		// gives 25. equipTimeCurrent must not be zero, or long division throws
		// ArithmeticException.
		int h3 = (int) (currentSpend * 100 / equipTimeCurrent);
		h3 = h3 > 100 ? 100 : h3;
		TipPanel.drawProgressBar( x2, y2, w2, h3 , 0);
		
		
		PanelHost.TacticBookPanel.drawDetailPanel();
		
	}
	
}
