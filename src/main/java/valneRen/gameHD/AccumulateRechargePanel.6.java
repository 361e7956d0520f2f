package valneRen.gameHD;

import activity.AwardRecordPage;
import app.rallato.RallaTo;
import app.rallato.DrumAwardPage;
import app.rallato.RareTreasurePanel;
import app.rallato.TacticBookPanel;
import app.commands.CommandBar;
import app.commands.CommandRegistry;
import app.commands.InfoPanels;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.ItemData;
import valneRen.data.TextRes;
import valneRen.game.ArmyOps;
import valneRen.game.ChargeState;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import ui.HorizontalPanelCache;

public class AccumulateRechargePanel {
	public static final byte MARGIN_LARGE = 22;
	public static boolean panelVisible=false;
	public static int pageCount=12;
	public static int pageType=0;
	public static short[] arrowRects;
	public static short[] bgRect;
	public static int lineSpacing=12;
	public static String commandListKey="commandlistrecive";
	public static short[] panelRect;
	public static long lastUpdateTime2;
	public static byte dayMode;
	public static final byte KIND_ONE = 1;
	public static final byte KIND_TWO = 2;
	public static final byte KIND_FOUR = 4;
	public static int[][][][] effectValues ;
	public static int activityId;
	public static final byte KIND_FIVE = 5;
	public static final byte KIND_SIX = 6;
	public static final byte KIND_SEVEN = 7;
	public static final byte KIND_NINE = 9;
	public static byte[][] awardStates ;
	public static final byte KIND_TEN = 10;
	public static short[] chooseEquipRect;
	public static short[][][] buttonRects ;
	public static int selectedRewardType;
	public static String ACCUMULATE_RECHARGE_PANEL="accumulateRechargeInfopanelName";
	public static String ACCUMULATE_AWARD_PANEL="accumulateChooseRallaToName";
	public static int maxRowHeight;   //选择奖励 行最大高度
	public static short[] boxRect;
	public static int frameTick;
	public static int blinkTick;

	public static int itemHeight;
	public static long[] entryExpireTimes ;
	public static int currentIndex;
	public static int selectedIndex;
	public static int rowIndex;
	public static short[] awardRectA, awardRectB;
	public static final byte KIND_FIFTEEN = 15;
	public static String[] chooseNames ;
	public static final byte MODE_SIXTEEN = 16;
	public static String[] chooseTexts ;
	public static int[] entryExtraInts ;
	public static long[] entryExtraLongs ;
	public static int[] entryOrders ;
	public static int selectedEquipIndex;
	public static short[] cancelRect;
	public static final byte KIND_NINETEEN = 19;
	public static int[][] itemFlags2 ;
	public static int[][] itemLimits2 ;
	public static short[] awardRects;
	public static short[][] itemRects;
	public static short[] emptyRect;
	public static int[] entryCounts ;
	public static short[] equipButtonRects;
	public static short[][] rewardIcons ;
	public static short[][] rewardCounts ;
	public static long[] startTimes ;
	public static int[] dayRewardIds ;
	public static long[] dayRewardValues ;
	public static int[] dayPrices ;
	public static int[] itemFlags3 ;
	public static int currentDay;
	public static long[] durations ;
	public static String[] itemTitles ;
	public static String[] itemTitles2 ;
	public static String[] itemTitles3 ;
	public static String[] itemSubtitles ;
	public static String[] itemSubtitles2 ;
	public static String[] itemSubtitles3 ;
	public static String[] itemLabels2 ;
	public static String[] itemLabels3 ;
	public static String[] itemFooters ;
	public static String[] labels ;
	public static int[] itemIds ;
	public static int[][] itemIds2 ;
	public static int[][] itemAmounts ;
	public static int[][] itemAmounts2 ;
	public static int[][] itemStates ;
	public static String[][] itemNotes ;
	public static String[][] itemNotes2 ;
	public static long[][] activityIds;
	public static int[] minLevels ;
	public static int[] maxLevels ;
	public static int[] itemRarities ;
	public static int entryCount ;
	public static short[] exchangeBounds;
	public static int selectedCount;
	public static String[][] itemDescriptions ;
	public static int selectedRow;
	public static int groupIndex;
	public static long[][] entryConditionValues ;
	public static int[][] entryConditionIds ;
	public static String[] rallaToNames ;
	public static long[][] entryRewardValues ;
	public static int[][] entryRewardCounts;
	public static int[][] entryCounts2 ;
	public static int[][][] entryRewardAmounts ;
	public static short[][] entryRewardCounts2 ;
	public static final byte TYPE_DAILY_CHARGE = 23;
	public static short[][] entryRewardTypes ;
	public static short[] gainValues;
	public static int[][] entryStates2 ;
	public static short[] contentRect;
	public static int[][] entryHasReward;
	public static int[] continueCounts ;
	public static int[][] chestSlots ;
	public static int[][] chooseTimes ;
	public static int[][] chooseFlags ;
	public static int[][] awardCounts ;
	public static int[][] awardSubCounts ;
	public static String[][] awardRecordNames ;
	public static long[] equipCodes ;
	public static int[] equipLevels ;
	public static int equipCost;
	public static int equipLevel;
	public static int currentEquipIndex;
	public static boolean[] claimed ;
	public static boolean[] equipChecked ;
	public static short[][] equipSlotRects ;
	public static short[] equipSlotRects2 ;
	public static short[] equipSlotMasks ;
	public static int equipSlots;
	public static long currentSpend;
	public static short[] claimButtonRect;
	public static short[] equipListRect;
	public static long[] rewardTimes ;
	public static int[] rewardGroups ;
	public static int[] equipLevels2 ;
	public static long[] rewardDurations ;
	public static String currentTitle="";
	public static int[] awardValues;
	public static long lastUpdateTime;
	public static byte[] claimStates;
	public static int[][][][] awardData;
	public static short[] rallaToRect;
	public static String[][] awardInfos;
	public static int[][] dayTierCounts;
	public static boolean[] itemChecked;
	public static int[][] entryFlags22;
	public static short[] titleBarRect;
	public static short[] scrollRect;
	public static short[] tabRect;
	public static String equipTitleText="";
	public static int equipLevelCurrent=0;
	public static long equipTimeStart=0L;
	public static long equipTimeCurrentStart=0L;
	public static int equipSlotCurrent=0;
	public static long equipTimeCurrent=0L;


	/**
	 * Reads one entry's record block at index; the reads must stay in this order to match the
	 * stream. claimed[index] is always set, but the other arrays at index are replaced only when
	 * the flag is true and otherwise keep whatever they held before.
	 */
	public static void readEquipEntries(String id, int index) {
		boolean b02=BaseIO.readBoolean(id);
		claimed[index]=b02;
		if(b02) {
			String str=BaseIO.readUTF(id);
			String str1=BaseIO.readUTF(id);
			int len=BaseIO.readInt(id);
			chooseTimes[index]=new int[len];
			chooseFlags[index]=new int[len];
			awardCounts[index]=new int[len];
			awardSubCounts[index]=new int[len];
			awardRecordNames[index]=new String[len];
			for(int i2=0;i2<len;i2++) {
				int time=BaseIO.readInt(id);
				int flag=BaseIO.readInt(id);
				// entries in this range carry an extra byte and a text block
				if(time<=-1000 && time>=-99999) {
					byte val02=BaseIO.readByte(id);
					String val03=BaseIO.readUTF(id);
					String[] sp=ExtAPI.split(val03, "\n");
					int value02=sp.length;
					// Each line keeps the part after its first "<#>" if there is one, or the whole
					// line if not. Every kept line gets a trailing "\n", so "a<#>b\nc" becomes
					// "b\nc\n".
					if(value02>0) {
						val03="";
						for(int v=0;v<value02;v++) {
							String[] sp2=ExtAPI.split(sp[v], "<#>");
							String item=(sp2.length>1?sp2[1]:sp2[0]);
							val03+=item+"\n";
						}		
					}
					awardRecordNames[index][i2]=val03;
					awardSubCounts[index][i2]=val02;
				}
				int type=BaseIO.readInt(id);
				chooseTimes[index][i2]=time;
				chooseFlags[index][i2]=flag;
				awardCounts[index][i2]=type;
			}
			chooseNames[index]=str;
			chooseTexts[index]=str1;
		}
	} 
	/**
	 * Builds the equipment chooser: a 460x300 box centred in bgRect, with a scrolling list 40 px
	 * below its top. loadEquipData must run first because equipCodes decides the slot count.
	 */
	public static void openEquipInfoPanel(int i) {
		loadEquipData(i);
		int x2 = bgRect[0]+(bgRect[2]-460)/2;
		int y2 = bgRect[1]+(bgRect[3]-300)/2;		
		chooseEquipRect=new short[]{(short)x2,(short)y2,(short)460,300};
		
		// The panel and the command group are removed before they are added again, so reopening
		// the chooser does not stack duplicates.
		InfoPanels.removePanel("chooseEquipInfopanel");
		y2+=40;
		int w = 440;
		int x5 = x2+10;
		int y5 = y2;
		int h = 195;
		equipListRect=new short[]{(short)x5,(short)y5,(short)w,(short)h};
		InfoPanels.insertPanel("chooseEquipInfopanel",equipListRect);
		int commWidth = 70;
		int  commHeight  = BasePaint.getFontHeight()+60;
		short[] listRect = equipListRect;
		x5 = listRect[0];
		y5 = listRect[1]+5;
		int len=equipCodes==null?0:equipCodes.length;
		equipSlotRects=new short[len][];
		equipChecked=new boolean[len];
		int a7=BaseRes.getResWidth(4466,0);
		int b7=BaseRes.getResHeight(4466,0);
		w = equipListRect[2];
		// There are five 70 px columns with equal gaps. With the 440 px list width, g =
		// (440-350)/6 = 15.
		int g=(equipListRect[2]-commWidth*5)/(5+1);
		// This is the row count rounded up, so 7 items give 2 rows and 0 items give 0 rows.
		int row = len/5+((len%5==0)?0:1);
		int rowY=y5;
		int xStart=x5+g;
		int x3=xStart;
		CommandBar.removeGroup("chooseEquipCommandlist",true);
		for(int i2=0;i2<len;i2++) {
			int w1= commWidth;
			String commName = "chooseEquip_"+i2;
			if(row>0 && i2>0 && i2%5==0) {
				// Each row holds the command button, then 5 px, then the check image (resource
				// 4466), then 15 px.
				rowY+=commHeight+5+b7+15;
				x3=xStart;
			}
			CommandRegistry.register(commName, w1, commHeight);
			CommandBar.addCommand("chooseEquipCommandlist",commName,x3,rowY);
			int b8=x3+(w1-a7)/2;
			// The check image sits centred under its button.
			equipSlotRects[i2]= new short[] {(short)(b8),(short)(rowY+commHeight+5),(short)a7,(short)b7};
			equipChecked[i2]=false;
			x3+=(w1+g);
		}
		
		int a6 = TipPanel.getItemWidth(40);
		int b6 = TipPanel.getItemHeight(40);
		int x6=x2+20;
		int y6=y2+h+10;	
		equipButtonRects=new short[]{(short)(x6), (short)y6, (short)a6, (short)b6};
		// The cancel button is placed so its right edge is 20 px inside the right side of the 460
		// px box, mirroring the 20 px left margin of the confirm button.
		cancelRect=new short[]{(short)(x6+460-40-a6), (short)y6, (short)a6, (short)b6};

		int ww=equipListRect[2]-30;
		int hh=row*(commHeight+b7+15)+30+10;
		InfoPanels.setContentSize("chooseEquipInfopanel",ww,hh);
		// -1 means no equipment is picked yet.
		selectedEquipIndex=-1;
	}

	public static void clearRecordCache() {
		rallaToNames = null;
	}

	/**
	 * Fills equipCodes and equipLevels, kept parallel, with every owned item that matches the
	 * entry at [currentIndex][i]. To match, the type and kind must be equal, the rank must lie in
	 * chestSlots..entryFlags22, and the quality must lie in entryCounts2..entryHasReward, with all
	 * bounds inclusive.
	 */
	public static void loadEquipData(int i) {
		currentEquipIndex = i;
		int kind=entryStates2[currentIndex][i];
		int id01=chestSlots[currentIndex][i];
		int id02=entryFlags22[currentIndex][i];
		short type01=entryRewardCounts2[currentIndex][i];
		int value02=entryCounts2[currentIndex][i];
		int value03=entryHasReward[currentIndex][i];
		equipCost=entryRewardTypes[currentIndex][i];
		short itemId=buttonRects[currentIndex][i][0];
		int itemValue=entryRewardAmounts[currentIndex][i][0];
		// The title uses only the first reward id and value of this entry.
		equipTitleText=ItemData.getTypeName(itemId)+"("+ItemData.getGradeText(itemValue)+")";

		long[] data = ItemData.getAllItems();
		int len=data==null?0:data.length;
		equipLevel = dayTierCounts[currentIndex][i];
		// These are reset to empty arrays rather than null, so no match leaves a length of 0.
		equipCodes=new long[0];
		equipLevels=new int[0];
		for(int j=0;j<len;j++) {
			long v=data[j];
			int val=ItemData.getLevel(v);
			int id1=ItemData.getRank(v);
			int id2=ItemData.getKind(v);
			int val02=ItemData.getQuality(v);
			if((type01==ItemData.getType(v)) && (id2==kind) && id1>=id01 && id1<=id02 && val02>=value02 && val02<=value03) {
				equipCodes=TipPanel.concatLongs(equipCodes,new long[]{v});
				equipLevels=TipPanel.concatInts(equipLevels,new int[]{val});
			}
		}
		selectedCount=0;
	}


	public static void resetCurTime() {
		lastUpdateTime2 = BaseUtil.getCurTime();
		awardInfos =null;
	}

	/**
	 * Copies the current entry's fields into the working fields. The array fields share the same
	 * arrays as the per-entry tables.
	 */
	public static void loadEquipStats() {
		equipLevelCurrent=entryOrders[currentIndex];
		equipTimeStart=startTimes[currentIndex];
		equipTimeCurrentStart=durations[currentIndex];

		equipSlotCurrent=entryCounts[currentIndex];
		equipTimeCurrent=entryExpireTimes[currentIndex];

		rewardGroups=entryConditionIds[currentIndex];
		rewardTimes=entryConditionValues[currentIndex];
		equipLevels2=entryRewardCounts[currentIndex];
		rewardDurations=entryRewardValues[currentIndex];

		equipSlots=entryExtraInts[currentIndex]; 
		currentSpend=entryExtraLongs[currentIndex];
	}


	public static void drawPageByType() {
		// The back buffer is drawn first. Modes 2, 3, 4 and 10 skip beginDraw.
		DialogScreen.drawBackBuffer();
		if(dayMode==KIND_ONE){
			beginDraw();
		}
		else if(dayMode==KIND_TWO){
			DialogScreen.drawDialogText();
		}
		else if(dayMode==0X3){
			HdRenderer.drawPopup();
		} else if(dayMode==KIND_FOUR){
			HdRenderer.drawPopup();
		} else if(dayMode==KIND_FIVE){
			beginDraw();
			TipPanel.drawDefaultPanel();
		} else if(dayMode==KIND_SIX){
			beginDraw();
			ChargeState.draw();
		} else if(dayMode==KIND_SEVEN){
			beginDraw();
			drawRuleText();
		} else if(dayMode==8){
			beginDraw();
			drawContinueDayPanel();
		} else if(dayMode==KIND_NINE){
			beginDraw();
			drawRewardList();
		} 
		else if(dayMode==KIND_TEN){
			GoldMallPage.updateFrame();
		} 
		else if(dayMode==11){
			beginDraw();
			drawNoticeList();
		} else if(dayMode==12){
			beginDraw();
			RallaTo.drawPanel();
		} else if(dayMode==13){
			beginDraw();
			drawRallaTo();
		} else if(dayMode==20){
			beginDraw();
			drawPanel();
		} else if(dayMode==14){
			beginDraw();
			ChargeState.draw();
		} else if(dayMode==KIND_FIFTEEN){
			beginDraw();
			HdRenderer.drawPopup();
		} else if(dayMode==MODE_SIXTEEN){
			beginDraw();
			int x=awardValues[0], y=awardValues[1], w=awardValues[2], h=awardValues[3];
			HdRenderer.drawFrame(12, x-15, y-15, w+30, h+30);
			HdRenderer.drawFrame(26, x, y, w, h);	
			BasePaint.setColor(0xffffff);
			BasePaint.drawStrRect(currentTitle, x+10, y+10, x+10, y+10, w-20, h, 2);
		} else if(dayMode==17){
			beginDraw();
			ArmyOps.drawPanel();
		} else if(dayMode==18){
			beginDraw();
			HdRenderer.drawPopup();
		} else if(dayMode==KIND_NINETEEN){
			beginDraw();
			TipPanel.drawDefaultPanel();
		} else if(dayMode==21){
			beginDraw();
			drawChooseEquipPanel();
		} else if(dayMode==TYPE_DAILY_CHARGE || dayMode==MARGIN_LARGE){
			beginDraw();
			drawChooseEquipPanel();
			TipPanel.drawDefaultPanel();
		} else if(dayMode==24){
			beginDraw();
			RareTreasurePanel.drawState();
		} else if(dayMode==25){
			beginDraw();
			DrumAwardPage.drawCurrentMode();
		} else if(dayMode==26) {
			beginDraw();
			AwardRecordPage.render();
		}
		// The popup is drawn last so it covers whatever the current mode drew.
		if(HdRenderer.popupVisible){
			HdRenderer.drawPopup();
		}
	}

	public static void showContinueDayAward(int x, int day, int[] awards, long[] percents) {
		// The box is 230x88 with its bottom 8 px above gainValues[1].
		emptyRect = new short[]{(short)x, (short)(gainValues[1]-96), 230, 88 };
		currentDay = day;
		dayRewardIds = awards;
		dayRewardValues = percents;
		TacticBookPanel.clearSelectedRect();
		String panelName="infopanelContinueDayAwardSingle";
		HorizontalPanelCache.remove(panelName);
		HorizontalPanelCache.addEntry(panelName, emptyRect);
		// 列表
		int w=59*(awards==null?0:awards.length);
		HorizontalPanelCache.setRange(panelName, w, emptyRect[3]);
	}
		
	/**
	 * Draws the choose-one-reward panel for the selected visible slot. Each option is drawn as a
	 * framed row of item cells with a check box.
	 */
	public static void drawRallaTo() {
		short x = boxRect[0];
		int y = boxRect[1]+5;
		short w = boxRect[2];
		short h = boxRect[3];

		short[] rt=panelRect;
		TipPanel.drawPanelBackground(MARGIN_LARGE, rt[0],rt[1],rt[2],rt[3]);
		rt=boxRect;
		TipPanel.drawPanelBackground(31, rt[0],rt[1],rt[2],rt[3]);
		rt=rallaToRect;
		TipPanel.drawPanelBackground(17, rt[0],rt[1],rt[2],rt[3]);

		// 标题
		rt=InfoPanels.getPanelData(ACCUMULATE_AWARD_PANEL);
		int x2=rt[0]+5;
		int y2=rt[1];
		int w2=rt[2];
		int h2=rt[3];
		int tick=rt[5];
		int[] clip=BasePaint.getClip();
		BasePaint.setColor(0xFDF806);

		// map the selected visible row to its slot, skipping slots in state 2
		int i=selectedIndex;		
		int i02=-1;
		int size=awardStates[currentIndex].length;
		for(int slot=0;slot<size;slot++) {
			if(awardStates[currentIndex][slot] !=2) {
				i02++;
			}
			if(i02==selectedIndex) {
				i=slot;
				break ;
			}
		}

		int len = awardData[currentIndex][i]==null?0:awardData[currentIndex][i].length;
		String str =TextRes.getString(3248, "re_选择领取的奖励", new String[][]{{"奖励数",""+len}});
		BasePaint.drawString(str,x2+(w2-BasePaint.getStringWidth(str))/2,y+5,0);
		x=rallaToRect[0];
		y=rallaToRect[1];
		w=rallaToRect[2];
		h=rallaToRect[3];
		x2=x+20;
		y2=y;
		w2=w-60-20;
		h2=h;
		// The option rows are clipped to the award area, and the old clip is restored after the
		// loop.
		BasePaint.setClip(x2-20,y2+1,w+40,h2-3);

		TacticBookPanel.initGrid(len);

		// frameTick shifts the cells sideways and the panel's scroll value rt[5] shifts them
		// vertically.
		x2=x+30-frameTick;
		y2=y+15-tick;
		maxRowHeight=0;
		int b7=BaseRes.getResHeight(4466,0);
		int a6=TipPanel.getCharWidth(1);
		int b6=TipPanel.getIconHeight(1);
		for(int i2=0;i2<len;i2++) {
			// num is the number of 60 px cells per line. With w = 400, w2 = 320 and num = 5.
			int num=w2/60;
			int size02=awardData[currentIndex][i][i2]==null?0:awardData[currentIndex][i][i2].length;
			int gg=size02*60;
			// For 5 items, gg = 300 and rows = 1. For 6 items, gg = 360 and rows = 2, matching the
			// wrap at j = 5.
			int rows=gg/w2+1;
			int y4=y2-8;
			int h04=rows*60+6;
			TipPanel.drawPanelBackground(5,x2+frameTick-10,y4,rallaToRect[2]-30,h04);
			TipPanel.drawNumber(1,i2+1,-1,x2+frameTick-10-a6-5,y4+(h04-b6)/2,true);
			TacticBookPanel.initRow(i2, len);
			for(int j=0;j<size02;j++) {
				int itemId=awardData[currentIndex][i][i2][j];
				int itemValue=effectValues[currentIndex][i][i2][j];
				// num of 0 disables wrapping.
				if(num>0 && (j>0 && j%num==0)) {
					x2=rallaToRect[0]+30-frameTick;
					y2+=60;
				}
				int[] item=drawAwardCell(itemId,itemValue,x2,y2);
				TacticBookPanel.resetAndSetCell(i2,j,item,itemValue,x2,y2);
				x2+=62;
			}
			// Only the y of the check box is recomputed each frame, centring it in the option
			// frame. Its x comes from itemRects as stored.
			itemRects[i2][1]=(short)(y4+(h04-b7)/2);
			int c8=4466;
			BaseRes.drawPng(c8,itemRects[i2][0],itemRects[i2][1],0);
			if(itemChecked[i2]) {
				// The image one before 4466 is drawn over the box to show it as checked.
				BaseRes.drawPng(c8-1,itemRects[i2][0],itemRects[i2][1],0);
			}
			// maxRowHeight keeps the largest size02*60 seen in this frame.
			maxRowHeight=BaseMath.max(maxRowHeight,gg);
			x2=rallaToRect[0]+30-frameTick;
			// Each option advances 75 px, in addition to the 60 px added for each wrapped line.
			y2+=75;
		}
		BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);

		int lockIndex = 40;
		rt=awardRectA;
		// These two slots are highlighted when selectedRewardType is 1 or 2.
		TipPanel.drawItemSlotRaw(rt[0],rt[1],lockIndex,rt[2],2570,selectedRewardType==1);
		rt=awardRectB;
		TipPanel.drawItemSlotRaw(rt[0],rt[1],lockIndex,rt[2],2547,selectedRewardType==2);

	
		// The detail panel is drawn after the clip is restored, so it can overlap everything else.
		TacticBookPanel.drawDetailPanel();
	}

	/**
	 * Lays out the page for currentIndex according to its claimStates value. Values outside 0..8
	 * change no layout.
	 */
	public static void dispatchPageType() {
		int i = currentIndex;
		pageType = claimStates[i];
		// panelVisible is true only while currentIndex is below activityId.
		panelVisible= currentIndex< activityId;
		if(pageType==0) {
			drawEmptyPage();
		} else if(pageType==1) {
			initInfoLayout();
		} else if(pageType==2) {
			initBottomLayout();
		} else if(pageType==3) {
			buildAccumulateLayout();
		} else if(pageType==4) {
			layoutPanel();
		} else if(pageType==5) {
			initExchangeList();
		} else if(pageType==6) {
			long start = startTimes[i];
			long end = durations[i];
			String p1 = itemTitles[i];
			String p2 = itemTitles2[i];
			String p3 = itemTitles3[i];
			int p4 = dayPrices[i];
			int p5 = itemFlags3[i];
			String p6 = itemSubtitles2[i];
			String p7 = itemLabels2[i];
			String p8 = itemSubtitles3[i];
			String p9 = itemLabels3[i];
			int[] p10 = itemIds2[i];
			int[] p11 = itemAmounts[i];
			int[] p12 = itemStates[i];
			String[] p13 = itemNotes[i];
			String p14 = itemSubtitles[i];
			String p15 = itemFooters[i];
			int[] p16 = itemAmounts2[i];
			int[] p17 = itemLimits2[i];
			int[] p18 = itemFlags2[i];
			String[] p19 = itemNotes2[i];
			short[] p20 = rewardIcons[i];
			short[] p21 = rewardCounts[i];
			int p22 = minLevels[i];
			int p23 = maxLevels[i];
			int p24 = itemRarities[i];
			String[] p25 = itemDescriptions[i];
			// Pages 6 and 7 take their activity id from activityIds[groupIndex][selectedRow], not
			// from currentIndex.
			RareTreasurePanel.setActivityData(activityIds[groupIndex][selectedRow], start, end, panelRect, p1, p2, p3);
			RareTreasurePanel.setRewardInfo(p4, p5, p6, p7, p8, p9, p10, p11, p12, p13);
			RareTreasurePanel.setItemData(p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25);
			RareTreasurePanel.layoutPanels();
		} else if(pageType==7){
			DrumAwardPage.setTowerData(startTimes[i],durations[i],panelRect,activityIds[groupIndex][selectedRow],i);
			DrumAwardPage.layoutTowerButtons();
		} else if(pageType==8) {
			layoutPanel();
		}
	}
	
}
