/*
 * Shows a paged panel of city-count milestones and lets the player claim each milestone's reward.
 * initLayout sizes the panel, sets the loading state and sends a city-task request. update then
 * polls CountryTaskData until a reply arrives or 20 seconds pass. On a reply, refreshData copies
 * the reply arrays into the static fields and computes the layout. drawPanel and updateInput share
 * all of this static state, so initLayout must run before either. While loading, drawPanel shows a
 * loading line; once ready, updateInput handles drags that scroll the milestone strip, taps that
 * select a milestone or show a reward's name, and the claim request with its result popup.
 */
package app.achievement;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.ScriptTable;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

/**
 * All state is static, so only one instance of this page exists at a time; every method reads and
 * writes the same fields.
 */
public class CityPoolAchievementPage{

	/**
	 * Anchor of the current drag inside the scroll area; -1 means no drag has started.
	 */
	public static int pressStartX = -1;
	public static int pressStartY = -1;
	/**
	 * Pointer position from the previous input frame; it is used on release because the pointer
	 * then reads -1.
	 */
	public static int lastPointX = -1;
	public static int lastPointY = -1;
	public static int popupState;//0等待结果,1浮动提示面板
	public static String popupText;
	public static int[] popupRect;
	/**
	 * Panel x, y, width and height; set once in initLayout and read by both layout and drawing.
	 */
	public static short[] panelRect;
	public static int pageState;//0加载数据,1绘制页面
	public static final int MODE_LOADING=0;
	public static final int MODE_READY=1;
	/**
	 * Compared against thresholds to choose the progress fill and which milestones count as
	 * reached.
	 */
	public static int countryPoolCount;
	public static int maxThreshold;
	public static int personalPoolCount;
	public static String[] titles;
	public static int[] thresholds;
	public static String[] rewardKeys;
	public static String[] conditionLabels;
	/**
	 * Per-milestone state: 1 shows a badge and the claim button, 0 and 2 show grey not-reached or
	 * claimed text.
	 */
	public static byte[] rewardStates;
	/**
	 * Per-milestone reward codes: -100000 and below is a script entry, -1000 and below equipment,
	 * other negatives a currency, and non-negatives an item; rewardCounts holds the matching
	 * amounts.
	 */
	public static short[][] rewardItems;
	public static int[][] rewardCounts;
	public static int selectedIndex;
	/**
	 * 0 means normal input, 1 means the claim popup is open, 2 means a reward-name tip is shown.
	 */
	public static int pageMode;
	/**
	 * After a release this is reset to 0, which matches no target.
	 */
	public static int pressTarget = -1;//1领取按钮,10+标题格子,100+奖励格子
	public static short[] scrollArea;
	public static short[] progressBarPos;
	public static int segmentWidth;
	/**
	 * Title cells as x, y, w, h; x is measured from the bar start and drawn minus scrollOffset.
	 */
	public static int[][] segmentRects;
	/**
	 * Horizontal scroll of the milestone strip, kept within 0..maxScroll.
	 */
	public static int scrollOffset;
	public static int maxScroll;
	public static short[] footerRect;
	public static int infoX;
	public static int infoY;
	public static int condTextX;
	public static int condTextY;
	public static int rewardX;
	public static int rewardY;
	/**
	 * -1 when no reward tip is open.
	 */
	public static int selectedRewardIndex;
	public static short[] tipRect;
	/**
	 * x, y, width and height, with the button style (12) at index 4.
	 */
	public static short[] claimButtonRect;

	public static void drawPanel(){
		short px = panelRect[0];
		short py = panelRect[1];
		short pw = panelRect[2];
		short ph = panelRect[3];
		// Outer frame is 10 px wider on each side and 8 px taller above and below the panel body.
		UtilAPI.drawBox(19, px - 10, py - 8, pw + 20, ph + 16);
		UtilAPI.drawBox(27, px, py, pw, ph);
		if(pageState == MODE_LOADING){
			drawLoading();
		}else if(pageState == MODE_READY){
			drawRewardPage();
		}
	}

	/**
	 * State 0 draws the shared connecting tip; state 1 draws the reply text wrapped to the box
	 * width minus 20.
	 */
	public static void drawPopup(){
		if(popupState == 0){
			UtilAPI.drawComTip();
		}else if(popupState == 1){
			int x = popupRect[0];
			int y = popupRect[1];
			int w = popupRect[2];
			int h = popupRect[3];
			UtilAPI.drawBox(12, x - 15, y - 15, w + 30, h + 30);
			UtilAPI.drawBox(26, x, y, w, h);
			BasePaint.setColor(0xffffff);
			BasePaint.drawStrRect(popupText, x + 10, y + 10, 
			x + 10, y + 10, w - 20, h, 0x02);
		}
	}

	public static void drawLoading(){
		String text = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
		int x = panelRect[0] + (panelRect[2] - BasePaint.getStringWidth(text)) / 2;
		int y = panelRect[1] + (panelRect[3] - BasePaint.getFontHeight()) / 2;
		BasePaint.drawString(text, x, y, 0x00);
	}

	/**
	 * Draws in this order: header, milestone strip, footer, claim area, then any popup or tip, so
	 * overlays land on top.
	 */
	public static void drawRewardPage(){
		int fontHeight = UIHandler.FontH;
		int scrollX = scrollArea[0];
		int scrollY = scrollArea[1];
		int scrollW = scrollArea[2];
		int scrollH = scrollArea[3];
		String scoreText = SentenceExtraction.getSentenceByTitle(3204, "di_本国当前城池数", null) + countryPoolCount + "  " + SentenceExtraction.getSentenceByTitle(3205, "di_个人城池数", null) + personalPoolCount;
		BasePaint.setColor(0xffff00);
		// Header sits centred, 20 px plus one font height above the scroll box.
		BasePaint.drawString(scoreText, scrollX + (scrollW - BasePaint.getStringWidth(scoreText)) / 2, scrollY - 20 - fontHeight, 0x00);
		UtilAPI.drawBox(5, scrollX, scrollY, scrollW, scrollH);
		BaseRes.getResWidth(12666, 0);
		int barHeight = BaseRes.getResHeight(12666, 0);
		int markerWidth = BaseRes.getResWidth(12667, 0);
		int markerHeight = BaseRes.getResHeight(12667, 0);
		int barX = progressBarPos[0];
		int barY = progressBarPos[1];
		BaseRes.drawPng(12666, barX, barY, 0x00);
		//-1表示已超过全部阈值，进度条画满
		int progressWidth = -1;
		// Finds the first threshold not yet reached and interpolates within its segment, which
		// assumes ascending thresholds. Example: segmentWidth 142, thresholds {10, 30}, count 20:
		// i=0 fails, i=1 gives 142 + 142*(20-10)/(30-10) = 213.
		for(int i = 0, n = titles.length; i < n; i++){
			if(countryPoolCount < thresholds[i]){
				if(i == 0){
					progressWidth = segmentWidth * countryPoolCount / thresholds[i];
				}else{
					progressWidth = segmentWidth * i + segmentWidth * (countryPoolCount - thresholds[i - 1]) / (thresholds[i] - thresholds[i - 1]);
				}
				break;
			}
		}
		// Saved clip is restored after the strip so the footer is not clipped.
		int[] oldClip = BasePaint.getClip();
		BasePaint.setClip(scrollX, scrollY, scrollW, scrollH);
		if(progressWidth == -1){
			BaseRes.drawPng(12665, barX, barY, 0x00);
		}else{
			// The partial fill draws the full image but clips it to progressWidth from the
			// scrolled bar start.
			BasePaint.setClip(barX - scrollOffset, scrollY, progressWidth, scrollH);
			BaseRes.drawPng(12665, barX, barY, 0x00);
			BasePaint.setClip(scrollX, scrollY, scrollW, scrollH);
		}
		for(int i = 0, n = titles.length; i < n; i++){
			// Each marker is centred on the end of its segment, at segmentWidth*(i+1).
			int markerX = barX - scrollOffset + segmentWidth * (i + 1) - markerWidth / 2;
			int markerY = barY + (barHeight - markerHeight) / 2;
			boolean reached = countryPoolCount >= thresholds[i];
			BaseRes.drawPng(reached ? 12668 : 12667, markerX, markerY, 0x00);
			int itemX = barX - scrollOffset + segmentRects[i][0];
			int itemY = segmentRects[i][1];
			int itemW = segmentRects[i][2];
			int itemH = segmentRects[i][3];
			UtilAPI.drawBox(7, itemX, itemY, itemW, itemH);
			if(selectedIndex == i){
				UtilAPI.drawBox(1, itemX, itemY, itemW, itemH);
			}
			if(rewardStates[i] == 1){
				BaseRes.drawPng(10691, itemX + itemW - 8, itemY - 8, 0x00);
			}
			// Reached titles are white, unreached ones grey.
			BasePaint.setColor(reached ? 0xffffff : 0x808080);
			String title = titles[i];
			BasePaint.drawString(title, itemX + (itemW - BasePaint.getStringWidth(title)) / 2, itemY + (itemH - fontHeight) / 2, 0x00);
		}
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		UtilAPI.drawBox(31, footerRect[0], footerRect[1], footerRect[2], footerRect[3]);
		int footerX = infoX;
		int footerY = infoY;
		String selectedTitle = (char)183 + titles[selectedIndex];
		BasePaint.setColor(0xffff00);
		// Shifted left by the width of the dot prefix so the title text itself starts at infoX.
		BasePaint.drawString(selectedTitle, footerX - BasePaint.getStringWidth((char)183 + ""), footerY, 0x00);
		int conditionX = condTextX;
		int conditionY = condTextY;
		String condition = SentenceExtraction.getSentenceByTitle(3206, "di_达成条件", null) + conditionLabels[selectedIndex];
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(condition, conditionX, conditionY, 0x00);
		int rewardX1 = rewardX;
		int rewardY1 = rewardY;
		String rewardText = SentenceExtraction.getSentenceByTitle(3207, "di_达成奖励", null);
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(rewardText, rewardX1, rewardY1 - fontHeight - 10, 0x00);
		short[] currentItems = rewardItems[selectedIndex];
		int[] currentCounts = rewardCounts[selectedIndex];
		// Cells are 58 px apart; updateInput hit-tests the same spacing with 50x50 cells.
		for(int i = 0, n = currentItems.length; i < n; i++){
			AccumulateRechargePanel.drawAwardCell(currentItems[i], currentCounts[i], rewardX1, rewardY1);
			rewardX1 += 58;
		}
		int buttonX = claimButtonRect[0];
		int buttonY = claimButtonRect[1];
		int buttonW = claimButtonRect[2];
		int buttonH = claimButtonRect[3];
		byte rewardState = rewardStates[selectedIndex];
		String detail = "";
		// The pressed look shows while the claim button is the current press target.
		if(rewardState == 1){
			UtilAPI.drawButton(buttonX, buttonY, claimButtonRect[4], buttonW, 2639, pressTarget == 1);
		}else{
			String text = "";
			if(rewardState == 0){
				text = SentenceExtraction.getSentenceByTitle(1921, "di_标题未达成", null);
			}else if(rewardState == 2){
				text = SentenceExtraction.getSentenceByTitle(3202, "di_奖励已领取", null);
			}
			BasePaint.setColor(0x808080);
			BasePaint.drawString(text, buttonX + (buttonW - BasePaint.getStringWidth(text)) / 2, buttonY + (buttonH - fontHeight) / 2, 0x00);
		}
		if(pageMode == 1){
			drawPopup();
		}
		if(pageMode == 2){
			// Decodes the reward code by range. Examples: -100023 looks up script id 23, -1005
			// equipment kind 5, -3 currencyNames[2] if present, 7 Item.getName(7); an unmatched
			// code leaves the text empty.
			short itemIndex = rewardItems[selectedIndex][selectedRewardIndex];
			if(itemIndex <= -100000){
				int scriptIndex = ScriptTable.indexOfId((short)(BaseMath.abs(itemIndex) - 100000));
				if(scriptIndex >= 0){
					detail = ScriptTable.getName(scriptIndex);
				}
			}else if(itemIndex <= -1000){
				int kind = BaseMath.abs(itemIndex) - 1000;
				detail = Equip.getNameNotInDepot(kind) + "(" + Equip.getDesc((short) kind, (byte) 0) + ")";
			}else if(itemIndex < 0){
				int kind = BaseMath.abs(itemIndex);
				if(kind <= 10 && kind - 1 < AccumulateRechargePanel.currencyNames.length){
					detail = AccumulateRechargePanel.currencyNames[kind - 1];
				}
			}else{
				detail = Item.getName(itemIndex);
			}
			int rectW = BasePaint.getStringWidth(detail) + 40;
			int rectH = fontHeight + 20;
			// Tip is centred over the selected 50 px cell and placed 10 px above the reward row.
			int rectX = rewardX + selectedRewardIndex * 58 + (50 - rectW) / 2;
			int rectY = rewardY1 - rectH - 10;
			if(tipRect == null){
				tipRect = new short[]{(short)rectX, (short)rectY, (short)rectW, (short)rectH};
			}
			UtilAPI.drawBox(22, rectX, rectY, rectW, rectH);
			UtilAPI.drawBox(22, rectX, rectY, rectW, rectH);
			BasePaint.setColor(0xffffff);
			BasePaint.drawString(detail, rectX + (rectW - BasePaint.getStringWidth(detail)) / 2, rectY + (rectH - fontHeight) / 2, 0x00);
		}
	}

	/**
	 * Centres a 640x360 panel. Example: width 1280 gives x 320; height 720 gives y 720-480 = 240,
	 * leaving 120 px below; height 540 (<600) gives (540-420)/2 = 60.
	 */
	public static void initLayout(){
		int screenW = BaseUtil.getScreenW();
		int screenH = BaseUtil.getScreenH();
		int px = (short)(screenW - 640) / 2;
		short py = (short)(screenH - 100 - 20 - 360);
		if(screenH < 600){
			py = (short)((screenH - 420) / 2);
		}
		panelRect = new short[]{(short)px, py, 640, 360};
		pageState = 0;
		loadData();
	}

	public static void loadData(){
		CountryTaskData.requestCityTask();
	}

	/**
	 * The fields point at the same arrays as CountryTaskData, so later changes there show here.
	 * Layout, selection, scroll and mode are all reset, so callers that need the scroll kept must
	 * save it first.
	 */
	public static void refreshData(){
		thresholds = CountryTaskData.cityValues;
		countryPoolCount = CountryTaskData.cityRewardPoints;
		personalPoolCount = CountryTaskData.cityRewardRank;
		maxThreshold = 0;
		for(int i = 0; i < thresholds.length; i++){
			if(maxThreshold < thresholds[i]){
				maxThreshold = thresholds[i];
			}
		}
		titles = CountryTaskData.cityNames;
		rewardKeys = CountryTaskData.cityIds;
		conditionLabels = CountryTaskData.cityDescs;
		rewardStates = CountryTaskData.cityStatus;
		rewardItems = CountryTaskData.cityLevels;
		rewardCounts = CountryTaskData.cityRewards;
		int panelX = panelRect[0];
		int panelY = panelRect[1];
		int panelW = panelRect[2];
		int panelH = panelRect[3];
		int scrollW = panelW - 40;
		int scrollX = panelX + (panelW - scrollW) / 2;
		int scrollY = panelY + 50;
		int scrollH = 80;
		scrollArea = new short[4];
		scrollArea[0] = (short)scrollX;
		scrollArea[1] = (short)scrollY;
		scrollArea[2] = (short)scrollW;
		scrollArea[3] = (short)scrollH;
		progressBarPos = new short[2];
		progressBarPos[0] = (short)scrollX;
		progressBarPos[1] = (short)(scrollY + scrollH - 30);
		int itemCount = titles.length;
		int itemAreaWidth = scrollW - 50;
		// Up to four milestones fit the visible width; fewer are stretched to fill it. Example:
		// scrollW 600 gives itemAreaWidth 550 and segmentWidth 137; six items give maxScroll 274,
		// and three items give segmentWidth 183 with no scroll.
		segmentWidth = itemAreaWidth / 4;
		if(itemCount <= 4){
			segmentWidth = itemAreaWidth / itemCount;
			maxScroll = 0;
		}else{
			maxScroll = segmentWidth * itemCount - segmentWidth * 4;
		}
		segmentRects = new int[itemCount][];
		for(int i = 0; i < itemCount; i++){
			segmentRects[i] = new int[4];
			// A 100 px cell is centred on its marker and sits 40 px above the bar top.
			segmentRects[i][0] = segmentWidth * (i + 1) - 50;
			segmentRects[i][1] = progressBarPos[1] - 10 - 30;
			segmentRects[i][2] = 100;
			segmentRects[i][3] = 30;
		}
		int footerBottom = panelY + panelH;
		// Works out to a footer starting 2 px below the scroll box and ending 8 px above the panel
		// bottom.
		int footerH = footerBottom - (scrollY + scrollH) - 10;
		int footerY = footerBottom - 8 - footerH;
		footerRect = new short[]{(short)scrollX, (short)footerY, (short)scrollW, (short)footerH};
		int fontHeight = BasePaint.getFontHeight();
		infoX = scrollX + 30;
		infoY = footerY + 20;
		condTextX = infoX;
		condTextY = infoY + fontHeight + 5;
		rewardX = infoX;
		// Leaves one line plus 10 px above the reward row for the reward label.
		rewardY = condTextY + fontHeight + 5 + fontHeight + 10;
		claimButtonRect = new short[]{
			(short)(scrollX + scrollW - 120), 
			(short)(footerY + footerH - 50), 
			(short)UtilAPI.getButtonWidth(12), 
			(short)UtilAPI.getButtonHeight(12), 12
		};
		pressTarget = -1;
		selectedIndex = 0;
		selectedRewardIndex = -1;
		tipRect = null;
		scrollOffset = 0;
		pageMode = 0;
	}

	/**
	 * Handles a press-then-release cycle. On press it records a target: the claim button first,
	 * otherwise a title cell and then a reward cell. A reward hit overrides a title hit. The
	 * action runs only on release, and only if the point is still inside the same target. Movement
	 * after a press inside the scroll area drags the strip. This method always returns -1.
	 */
	public static int updateInput(){
		if(pageMode == 0){
			if(UtilAPI.runButtonSelect() == 0){
				if(claimButtonRect != null && BaseInput.isPointerAction(1, claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3])){
					pressTarget = 1;
				}else{
					int itemCount = segmentRects.length;
					int barX = progressBarPos[0];
					for(int i = 0; i < itemCount; i++){
						int x = barX - scrollOffset + segmentRects[i][0];
						int y = segmentRects[i][1];
						int w = segmentRects[i][2];
						int h = segmentRects[i][3];
						if(BaseInput.isPointerAction(1, x, y, w, h)){
							pressTarget = 10 + i;
							break;
						}
					}
					int rewardX1 = rewardX;
					short[] currentItems = rewardItems[selectedIndex];
					for(int i = 0; i < currentItems.length; i++){
						if(BaseInput.isPointerAction(1, rewardX1, rewardY, 50, 50)){
							pressTarget = 100 + i;
							break;
						}
						rewardX1 += 58;
					}
				}
				int pointX = BaseInput.getPointX();
				int pointY = BaseInput.getPointY();
				if(pointX == -1){
					// Claims only a claimable milestone, and only when the last point before
					// release is still on the button.
					if(pressTarget == 1 && rewardStates[selectedIndex] == 1){
						int x = lastPointX;
						int y = lastPointY;
						short[] claimButtonRect1 = claimButtonRect;
						if(BaseUtil.inField(x, y, claimButtonRect1[0], claimButtonRect1[1], claimButtonRect1[2], claimButtonRect1[3])){
							pageMode = 1;
							startClaim(rewardKeys[selectedIndex]);
						}
					}
					// Reward targets are checked first because values of 100 and above also pass
					// the >= 10 test.
					if(pressTarget >= 100){
						int index = pressTarget - 100;
						int cellX = rewardX + index * 58;
						int cellY = rewardY;
						if(BaseUtil.inField(lastPointX, lastPointY, cellX, cellY, 50, 50)){
							selectedRewardIndex = index;
							pageMode = 2;
						}
					}else if(pressTarget >= 10){
						int index = pressTarget - 10;
						int[] rect = segmentRects[index];
						int x = progressBarPos[0] - scrollOffset + rect[0];
						int y = rect[1];
						int w = rect[2];
						int h = rect[3];
						// Title selection checks the drag anchor, not the last point, so a press
						// that began on the cell still selects it.
						if(BaseUtil.inField(pressStartX, pressStartY, x, y, w, h)){
							selectedIndex = index;
						}
					}
					pressTarget = 0;
					pressStartX = -1;
					pressStartY = -1;
				}else if(pressStartX == -1){
					if(BaseUtil.inField(pointX, pointY, scrollArea[0], scrollArea[1], scrollArea[2], scrollArea[3])){
						pressStartX = pointX;
						pressStartY = pointY;
					}
				}else{
					// Content follows the finger. Example: the pointer moves from 300 to 280, so
					// the offset grows by 20 and is then clamped.
					scrollOffset -= pointX - pressStartX;
					if(scrollOffset < 0){
						scrollOffset = 0;
					}else if(scrollOffset > maxScroll){
						scrollOffset = maxScroll;
					}
					pressStartX = pointX;
					pressStartY = pointY;
				}
				lastPointX = pointX;
				lastPointY = pointY;
			}
		}else if(pageMode == 1){
			// 0 means the claim finished, so the data is reloaded with the scroll kept but clamped
			// to the new maxScroll; 1 means a timeout or cancel, which returns without reloading.
			int state = updatePopup();
			if(state == 0){
				int saveScrollOffset = scrollOffset;
				refreshData();
				scrollOffset = saveScrollOffset;
				if(saveScrollOffset > maxScroll){
					scrollOffset = maxScroll;
				}
				pageMode = 0;
			}else if(state == 1){
				pageMode = 0;
			}
		}else if(pageMode == 2){
			// Any tap anywhere closes the reward tip.
			if(BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)){
				selectedRewardIndex = -1;
				tipRect = null;
				pageMode = 0;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 when loading times out or updateInput reports 0, and -1 otherwise.
	 */
	public static int update(){
		if(pageState == 0){
			int state = checkConnectTimeout();
			if(state == 0){
				pageState = 1;
				refreshData();
			}else if(state == 1){
				return 0;
			}
		}else if(pageState == MODE_READY){
			int state = updateInput();
			if(state == 0){
				return 0;
			}
		}
		return -1;
	}

	/**
	 * While waiting, a finished tip or a wait over 20 seconds returns 1. An error reply shows a
	 * tip and returns 0. A success reply sizes the popup: text width plus 22, one line under 400,
	 * otherwise 400 wide with the text wrapped to 380 (for example, 200 px of text gives 222). It
	 * is centred across and one third down. A tap outside the open popup clears input and returns
	 * 0.
	 */
	public static int updatePopup(){
		if(popupState == 0){
			if(UtilAPI.runComTip() >= 0){
				return 1;
			}
			if(BaseUtil.getCurTime() - CountryTaskData.dailyRequestTime > 20000L){
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
				return 1;
			}
			if(CountryTaskData.dailyReplyTime > 0L){
				if(CountryTaskData.dailyErrorCode != 0){
					UtilAPI.initColorArrayFontTip(CountryTaskData.dailyErrorText, 1);
					return 0;
				}
				popupText = CountryTaskData.dailyErrorText;
				int width = BasePaint.getStringWidth(popupText) + 22;
				int height;
				if(width < 400){
					height = BasePaint.getFontHeight() + 20;//单行文字时高度只有一行
				}else{
					width = 400;//多行文字时宽度取400
					height = UtilAPI.getStringInRectHeight(popupText, 400 - 20) + 20;
				}
				popupRect = new int[]{(BaseUtil.getScreenW() - width) / 2, (BaseUtil.getScreenH() - height ) / 3, width, height};
				popupState = 1;
			}
		}else if(popupState == MODE_READY){
			if(BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
			&& !BaseInput.isPointerAction(1, popupRect[0], popupRect[1], popupRect[2], popupRect[3])){
				BaseInput.clearState();
				return 0;
			}
		}
		return -1;
	}

	/**
	 * The timeout is checked before the reply, so a reply that arrives after 20 000 ms still
	 * reports 1.
	 */
	public static int checkConnectTimeout(){
		if(BaseUtil.getCurTime() - CountryTaskData.cityRequestTime > 20000L){
			return 1;
		}
		if(CountryTaskData.cityReplyTime > 0L){
			return 0;
		}
		return -1;
	}

	/**
	 * Receives the selected milestone's reward key. It resets popupState to 0 so updatePopup polls
	 * for the reply.
	 */
	public static void startClaim(String title){
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		CountryTaskData.requestTask(CountryTaskData.cityTaskId, title);
		popupState = 0;
	}
}
