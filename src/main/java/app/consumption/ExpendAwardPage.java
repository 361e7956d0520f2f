/*
 * Shows a consumption-exchange page whose rows each trade a set of cost items for a set of awards,
 * with player and server exchange counts. initPage lays the page out at once when TaskDataCache
 * already holds detail for pageId. Otherwise it requests that detail and stays in STAGE_LOADING
 * until processPointer polls loadDataStatus and calls initLayout. All state is static and shared:
 * initLayout copies the cached arrays for the page and derives slot rectangles, which paintPage
 * draws and handleListInput hit-tests, both shifted by the InfoPanel scroll offset. Touches become
 * numeric codes that processPointer turns into a menuState, and update and paint then run the
 * overlay for that state.
 */
package app.consumption;

import activity.RallaTo;
import app.scenario.ChallengeNet;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;

/**
 * Every field is static, so only one page exists at a time: a second initPage replaces the data
 * and layout of the first.
 */
public class ExpendAwardPage {

	public static String titleText = "";
	public static String subtitleText = "";
	public static String descText = "";
	
	public static int pageIndex;
	
	/**
	 * names and the per-row arrays down to rowStatus are parallel, indexed by row. They hold
	 * references taken from TaskDataCache, so writes to rowStatus land in the cached array.
	 */
	public static String[] names;
	/**
	 * recomputeAwardStatus treats a row as full once serverCounts reaches serverLimits or
	 * personalCounts reaches personalLimits; p_完成 prints them as count/limit pairs.
	 */
	public static int[] personalLimits;
	public static int[] serverLimits;
	public static int[] personalCounts;
	public static int[] serverCounts;
	/**
	 * An id of -1000 or below is never checked against stock; a negative id above -1000 is counted
	 * through ItemDrawer.getOwnedCount, and other ids through Depot.getAmount.
	 */
	public static int[][] costIds;
	public static int[][] costCounts;
	public static int[][] extraIds;
	public static String[][] extraNames;
	public static int[][] awardIds;
	public static int[][] awardCounts;
	public static int[][] awardKinds;
	public static String[][] awardLabels;
	public static int[][] extraCounts;
	/**
	 * Rewritten for every row by recomputeAwardStatus on each handleListInput call and read by
	 * p_完成 and processPointer.
	 */
	public static int[] rowStatus;
	/**
	 * Selects which overlay paint and update run; STEP_3 has no branch in either, so it draws and
	 * does nothing.
	 */
	public static int menuState;
	public static final byte STEP_1 = 1;
	public static final byte STEP_2 = 2;
	public static final byte STEP_3 = 3;
	public static final byte STEP_4 = 4;
	public static final byte STEP_5 = 5;
	public static final byte STEP_6 = 6;
	
	/**
	 * 0 waits for the confirm tip, 1 waits for the server reply, 2 shows the reply message.
	 */
	public static int tradeStage;
	/**
	 * Row name sent with the exchange request once the player confirms.
	 */
	public static String pendingText;
	public static int selectedId;
	public static int needCount;
	/**
	 * 0 shows the item information box, 1 runs the buy flow for selectedId.
	 */
	public static int dialogStage;
	public static long pageId;
	/**
	 * Dialog rectangle as x, y, width, height, centred on the screen by initDialog.
	 */
	public static int[] dialogBounds;
	public static int originX;
	/**
	 * x, y, width, height and button kind of the dialog's button; null when the selected id is
	 * negative.
	 */
	public static int[] topButtonBounds;
	public static int originY;
	/**
	 * Set to 1 when a press in updateDialog lands on topButtonBounds; a later selection result of
	 * 2 then starts the buy flow.
	 */
	public static int closePressed;
	public static int pageWidth;
	public static int pageHeight;
	public static int loadStage;
	
	public final static int STAGE_LOADING	= 1;
	public final static int STAGE_READY	= 2;
	public final static int STAGE_FAILED	= 3;
	
	public static String message;

	public static int[] pageRect;
	/**
	 * Code of the slot pressed on event 0, consumed on event 2 and reset to -1. Its initial 0 also
	 * fails the > 0 test, so a release without a press returns -1.
	 */
	public static int touchTarget;
	
	public static final String AWARD_LIST_KEY = "consumptionExpend_awardList";
	/**
	 * Scrollable list area as x, y, width, height; presses outside it are ignored.
	 */
	public static short[] listBounds;
	/**
	 * [row][column] holds {x, y, w, h} of each cost cell in unscrolled coordinates; drawing and
	 * hit tests subtract the list offset from y.
	 */
	public static int[][][] itemSlots;
	public static int[][][] awardSlots;
	/**
	 * Only set for rows with more than five cost and award entries; every other row keeps null.
	 */
	public static int[][] extraSlots;
	/**
	 * Rectangle of each row's exchange button, one per row.
	 */
	public static int[][] rewardSlots;
	public static int[] closeBounds;
	public static int[] iconBounds;
	/**
	 * True while an award detail popup is open. p_完成 draws it last and handleListInput clears the
	 * flag when ItemDrawer.updateDetail returns 0.
	 */
	public static boolean needsRedraw;

	
	public static void initPage(long pageId, int x, int y, int w, int h) {
		ExpendAwardPage.pageId = pageId;
		originX = x;
		originY = y;
		pageWidth = w;
		pageHeight = h;
		// A non-negative isContains result is the index of cached detail for this page, so
		// initLayout can read it right away.
		if(TaskDataCache.deterministicIds != null && BaseMath.isContains(pageId, TaskDataCache.deterministicIds) >= 0){
			initLayout();
			loadStage = STAGE_READY;
		}else{
			// Data arrives later; processPointer polls loadDataStatus while loadStage is
			// STAGE_LOADING and builds the layout then.
			requestConsumptionTaskDetailIfNeeded();
			loadStage = STAGE_LOADING;
		}

	}
	/**
	 * Loads the page's data and builds every rectangle the page uses, so it must run before
	 * paintPage or handleListInput in STAGE_READY. It recreates the InfoPanel under AWARD_LIST_KEY
	 * on each call. A single row gets a centred layout on separate lines; otherwise each row
	 * places at most five cells left to right.
	 */
	public static void initLayout(){
		loadTaskDetailForPage();
		int x = originX;
		int y = originY;
		pageRect = new int[] { x, y, pageWidth, pageHeight};
		// The list sits 80 right of and 190 below the page origin, 590 wide and 300 high; later
		// offsets are measured from the same point.
		listBounds = new short[] { (short) (x + 80), (short) (y + 190), 590, 320 - 20 };
		int itemCount = names.length;
		InfoPanel.destroy(AWARD_LIST_KEY);
		InfoPanel.newInfoPanel(AWARD_LIST_KEY, listBounds);
		int rowImgH = BaseRes.getResHeight(13074, 0);
		// The 8-pixel gap matches p_完成, which draws row i at by+5+(rh+8)*i. For example, an image
		// 92 high gives rowH 100, and four rows give a content height of 400, which scrolls 100
		// past the 300 visible.
		int rowH = rowImgH + 8;
		InfoPanel.setSize(AWARD_LIST_KEY, 590, rowH*itemCount);
		itemSlots = new int[itemCount][][];
		awardSlots = new int[itemCount][][];
		extraSlots = new int[itemCount][];
		rewardSlots = new int[itemCount][];
		// For the single-row case, each line is centred in the 590 width. For example, 3 cost
		// cells span 48*3+8*2 = 160, so startX is x+80+215.
		if(itemCount == 1){
			int colC = costIds[0].length;
			int _w = 48*colC+8*(colC-1);
			int startX = (590 - _w)/2+x+80;
			int startY = y + 190 + 15;
			int per = 48 + 8;
			int[][] rr = new int[colC][];
			for( int j = 0; j < colC; j++ ) {
				rr[j] = new int[] {
						startX + j * per, startY,
						48, 48 };
			}
			itemSlots[0] = rr;
			int colA = awardIds[0].length;
			int awardRowW = 48*colA+8*(colA-1);
			int awardStartX = (590 - awardRowW)/2+x+80;
			// Awards sit 105 below the cost line and the exchange button 110 below the awards.
			int awardStartY = y + 190 + 15+105;
			int[][] awardRects = new int[colA][];
			for( int j = 0; j < colA; j++ ) {
				awardRects[j] = new int[] {
						per*j + awardStartX, awardStartY,
						48, 48 };
			}
			awardSlots[0] = awardRects;
			// The single-row layout has no "more" marker, so handleListInput skips this row in
			// that loop.
			extraSlots[0] = null;
			int rewardW = BaseRes.getResWidth(12944, 0);
			int rewardH = BaseRes.getResHeight(12944, 0);
			int rewardX = x + 80 + ((590 - rewardW) / 2);
			int rewardY = y + 190 + 15+105+110;
			rewardSlots[0] = new int[] {
					rewardX, rewardY,
					rewardW, rewardH };
		}else{
			for( int i = 0; i < itemCount; i++ ) {
				// Row i starts at y+195+rowH*i, and its cells sit 25 lower.
				int yy = y + 190 + 5+rowH*i;
				int startX = x + 80 + 10;
				int startY = yy + 25;
				int per = 48 + 8;
				int[] rr = costIds[i];
				int colC = rr.length;
				// Only the first five cost cells get a slot; awardSlots then take whatever room
				// remains.
				if(colC > 5){
					colC = 5;
				}
				int[][] arR = new int[colC][];
				for( int j = 0; j < colC; j++ ) {
					arR[j] = new int[] {
							startX, startY,
							48, 48 };
					startX += per;
				}
				itemSlots[i] = arR;
				// Leaves a 40-pixel gap after the last cost cell; p_完成 draws image 13081 just
				// right of that cell.
				startX += 40;
				int[] r = awardIds[i];
				int colA = r.length;
				// The cost and award cells share five places. With 4 costs and 3 awards colA
				// becomes 1, and with 6 costs colC is already 5, so colA becomes 0.
				if(colC+colA > 5){
					colA=5-colC;
					if(colA<0){
						colA=0;
					}
				}
				int[][] aRR = new int[colA][];
				for( int j = 0; j < colA; j++ ) {
					aRR[j] = new int[] {
							startX+j*per, startY,
							48, 48 };
				}
				awardSlots[i] = aRR;
				int extraW = BaseRes.getResWidth(1876, 0);
				int extraH = BaseRes.getResHeight(1876, 0);
				// not every entry fits in the row, so a "more" marker is shown
				if(rr.length+r.length > 5){
					// The marker has a fixed x of x+420 and is centred vertically on the 48-pixel
					// cells.
					extraSlots[i] = new int[] {
							x + 80 + 340, startY
									+ ((48 - extraH) / 2),
							extraW, extraH };
				}
				int rewardW = BaseRes.getResWidth(12961, 0);
				int rewardH = BaseRes.getResHeight(12961, 0);
				// The exchange button has a fixed x of x+590 and is centred vertically on the row
				// image.
				int rewardX = x + 80 + 510;
				int rewardY = yy + ((rowImgH - rewardH) / 2);
				rewardSlots[i] = new int[] {
						rewardX, rewardY,
						rewardW, rewardH };
			}
		}
		int closeW = BaseRes.getResWidth(13059, 0);
		int closeH = BaseRes.getResHeight(13059, 0);
		closeBounds = new int[] {
				(short) (x + 665),
				(short) (y + 45), (short) closeW,
				(short) closeH, 13059 };
		// Drops any detail popup from the previous layout.
		needsRedraw = false;
	}
	/**
	 * Reads entry idx of each cached array, so pageId must be present in
	 * TaskDataCache.deterministicIds.
	 */
	public static void loadTaskDetailForPage() {
		long[] candidateIds = TaskDataCache.deterministicIds;
		int idx = BaseMath.isContains(pageId, candidateIds);
		titleText = TaskDataCache.deterministicTitles[idx];
		subtitleText = TaskDataCache.deterministicSubs[idx];
		descText = TaskDataCache.deterministicDescs[idx];
		names = TaskDataCache.deterministicNames[idx];
		personalLimits = TaskDataCache.deterministicEntryIds[idx];
		serverLimits = TaskDataCache.deterministicEntryCounts[idx];
		personalCounts = TaskDataCache.deterministicEntryTypes[idx];
		serverCounts = TaskDataCache.deterministicEntryExtra[idx];
		costIds = TaskDataCache.deterministicNeedIds[idx];
		costCounts = TaskDataCache.deterministicNeedCounts[idx];
		extraIds = TaskDataCache.deterministicNeedTypes[idx];
		extraNames = TaskDataCache.deterministicNeedNames[idx];
		awardIds = TaskDataCache.deterministicNeedSizes[idx];
		awardCounts = TaskDataCache.deterministicNeedSlots[idx];
		awardKinds = TaskDataCache.deterministicNeedFlags[idx];
		awardLabels = TaskDataCache.deterministicNeedTargets[idx];
		extraCounts = TaskDataCache.deterministicNeedBonus[idx];
		rowStatus = TaskDataCache.deterministicRewardCounts[idx];
	}


	// row status: 0 can exchange, -1 items lacking, -2 personal limit reached, -3 server limit reached
	public static void recomputeAwardStatus() {
		// Nothing has been loaded yet, so there are no rows to update.
		if(costCounts == null){
			return;
		}
		for( int p = 0; p < costCounts.length; p++ ) {
			int[] cosI = costIds[p];
			int[] cosC = costCounts[p];
			int status = rowStatus[p];
			// The server limit is tested first, so a row full on both limits reports -3.
			if(serverCounts[p] >= serverLimits[p]){
				status = -3;
			}else if(personalCounts[p] >= personalLimits[p]){
				status = -2;
			}
			// Only rows not at a limit are checked against stock, and the first cost item below
			// its required count gives -1.
			if(status != -2 && status != -3){
				boolean checked = true;
				boolean lacking = false;
				for( int j = 0; j < cosI.length; j++ ) {
					int _id = cosI[j];
					// An id of -1000 or below stops the check, and the row keeps the status it
					// already had.
					if(_id < -99999 || _id <= -1000){
						checked = false;
						break;
					}
					long n;
					if(_id < 0){
						n = ItemDrawer.getOwnedCount(_id);
					}else{
						n = Depot.getAmount(_id);
					}
					if(n < cosC[j]){
						lacking = true;
						break;
					}
				}
				// For example, with costs {5 x2, 7 x1} and owned amounts 3 and 0, item 7 is short,
				// so the status is -1.
				if(checked){
					status = lacking ? -1 : 0;
				}
			}
			rowStatus[p] = status;
		}
	}
	/**
	 * Builds the confirm text for an exchange and opens it as the common tip, resetting tradeStage
	 * to 0. Each list is "name" + "x" + count, joined by "、"; n is kept as the row name for the
	 * request.
	 */
	public static void initData(int[] itemIds,int[] itemCounts,int[] extraIds,int[] extraCounts,String n){
		pendingText = n;
		String st = "";
		for( int i = 0; i < itemIds.length; i++ ) {
			int id = itemIds[i];
			int c = itemCounts[i];
			String name = ItemDrawer.getItemName(id);
			if(i>0){
				st+="、";
			}
			st += name+"x"+c;
		}
		String stE = "";
		for( int i = 0; i < extraIds.length; i++ ) {
			int id = extraIds[i];
			int c = 1;
			// Counts are shown only for ids above -1000 or below -99999; any id from -99999 to
			// -1000 is shown as x1.
			if(id > -1000 || id < -99999){
				c = extraCounts[i];
			}
			String name = ItemDrawer.getItemName(id);
			if(i>0){
				stE+="、";
			}
			stE += name+"x"+c;
		}
		// The two built lists replace the zhuangbei and zhuangbei1 placeholders of sentence 3303.
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3303, "re_确定使用兑换",new String[][]{{"zhuangbei", st},{"zhuangbei1", stE}}), 0);
		UtilAPI.setIsTip(false);
		tradeStage = 0;
	}
	/**
	 * Every trade stage draws whichever common tip is current; other stages draw nothing.
	 */
	public static void drawByStatus(){
		switch (tradeStage) {
		case 0:
			UtilAPI.drawComTip();
			break;
		case 1:
			UtilAPI.drawComTip();
			break;
		case 2:
			UtilAPI.drawComTip();
			break;
		default:
			break;
		}
	}
	/**
	 * Advances the exchange flow one frame. It returns 0 to leave the overlay, 1 when the exchange
	 * ended either way, and -1 to keep running. Stage 0 sends the request on confirm, stage 1
	 * waits for ChallengeNet's reply, and stage 2 waits for the result tip to close.
	 */
	public static int exchangeTradeStatus(){
		switch (tradeStage) {
		case 0:
			int confirmChoice=UtilAPI.runComTip();
			if(confirmChoice==0){
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
				UtilAPI.setIsTip(false);
				ChallengeNet.sendTaskAwardRequest(pageId, pendingText);
				tradeStage = 1;
			}else if(confirmChoice==1){
				return 0;
			}
			break;
		case 1:
			int s=UtilAPI.runComTip();
			if(s == 0){
				return 0;
			}else{
				// A positive detailReceivedTime marks an unhandled reply; zeroing it makes each
				// reply handled once.
				if(ChallengeNet.detailReceivedTime > 0){
					ChallengeNet.detailReceivedTime = 0;
					int result = ChallengeNet.detailStatus;
					if(result == 0){
						UtilAPI.initComTip(ChallengeNet.detailMessage);
						UtilAPI.setIsTip(false);
						tradeStage = 2;
					}else{
						// On a non-zero status the error tip opens and 1 is returned at once, so
						// update reloads the page data as it does after success.
						UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
						return 1;
					}
				}
			}
			break;
		case 2:
			int doneChoice=UtilAPI.runComTip();
			if(doneChoice == 0){
				return 1;
			}
			break;
		}
		return -1;
	}
	/**
	 * Returns 0 when the reply flag is 0 and 1 when it is 1 or pageId is not tracked at all. It
	 * returns -1 while waiting or for any other flag. For example, a request made more than
	 * 20*1000 ago is sent again, even if a reply already arrived.
	 */
	public static int loadDataStatus(){
		int index = BaseMath.isContains(pageId, TaskDataCache.consumptionTaskIds);
		if(index >= 0){
			long requestTime = TaskDataCache.consumptionRequestTimes[index];
			if(BaseUtil.getCurTime()-requestTime > 20*1000){
				TaskDataCache.requestConsumptionTaskDetail(pageId);
			}
			long replyTime = TaskDataCache.consumptionReplyTimes[index];
			if(replyTime > 0){
				byte et = TaskDataCache.consumptionFlags[index];
				if(et == 0){
					return 0;
				}else if(et == 1){
					return 1;
				}
			}
		}else{
			return 1;
		}
		return -1;
	}
	/**
	 * Sends a request when the id list is null, pageId is not tracked, a reply has already
	 * arrived, or the last request is at least 20*1000 old.
	 */
	public static void requestConsumptionTaskDetailIfNeeded() {
		boolean needRequest = true;
		long id = pageId;
		if(TaskDataCache.consumptionTaskIds != null){
			int index = BaseMath.isContains(id, TaskDataCache.consumptionTaskIds);
			if(index >= 0){
				long requestTime = TaskDataCache.consumptionRequestTimes[index];
				long replyTime = TaskDataCache.consumptionReplyTimes[index];
				// a request is still pending and not yet timed out
				if(replyTime == 0 && BaseUtil.getCurTime()-requestTime < 20*1000){
					needRequest = false;
				}
			}
		}
		if(needRequest){
			TaskDataCache.requestConsumptionTaskDetail(id);
		}
	}
	/**
	 * Draws the overlay chosen by menuState.
	 */
	public static void paint(){
		switch (menuState) {
		case STEP_1:
			RallaTo.drawPanel();
			break;
		case STEP_2:
			drawByStatus();
			break;
		case STEP_4:
			UtilAPI.drawComTip();
			break;
		case STEP_5:
			drawDialog();
			break;
		case STEP_6:
			FiefManager.drawBuy();
			break;
		default:
			break;
		}
	}

	/**
	 * Stage 0 draws the item box: icon, name, needed count and owned count in an 80-pixel header,
	 * the buy button when present, and the description below.
	 */
	public static void drawDialog() {
		switch (dialogStage) {
		case 0:
			int h = UIHandler.FontH;
			int dx = dialogBounds[0];
			int dy = dialogBounds[1];
			int dw = dialogBounds[2];
			int dh = dialogBounds[3];
			UtilAPI.drawBox(22, dx, dy, dw, dh);
			UtilAPI.drawBox(22, dx, dy, dw, dh);
			dx+=10;
			dy+=10;
			dw-=20;
			UtilAPI.drawBox(17, dx, dy+1, dw, 42+36);
			int itemX = dx + 10;
			int itemY = dy + 16;
			
			int id = selectedId;
			AccumulateRechargePanel.drawAwardCell(id, (byte) 0, itemX, itemY);
			String name = ItemDrawer.getItemName(id);
			String des = Item.getDec(id);
			int cx = itemX+48+10;
			// Centres three text lines in the 80-pixel header. For example, with FontH 20, cy is
			// dy+10.
			int cy = dy+(80-(h*3))/2;
			BasePaint.setColor(UIHandler.SysFontColor[0]);
			BasePaint.drawString(name, cx, cy, 0);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2814, "di_需要", null)+"："+needCount, cx, cy+h, 0);
			// The owned count always comes from ItemDrawer.getOwnedCount, even for positive ids,
			// which recomputeAwardStatus counts through Depot.
			long owned = ItemDrawer.getOwnedCount(id);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3374, "di_拥有", null)+"："+owned, cx, cy+h*2, 0);
			if(topButtonBounds != null){
				UtilAPI.drawButton(topButtonBounds[4], topButtonBounds[0], topButtonBounds[1], 0xa00, closePressed==1?1:0);
			}
			// The description box takes the rest of the dialog minus 25: with the 250-high dialog,
			// 250-80-25 gives 145.
			if(des != null && !des.equals("")){
				dy+=80;
				int ty = dy+3;
				dh-=80;
				int ddh = dh-25;
				UtilAPI.drawBox(17, dx, ty-2, dw, ddh+4);
				BasePaint.setColor(UIHandler.SysFontColor[0]);
				BasePaint.drawStrRect(des, dx+2, ty, dx+2, ty, dw-4, ddh,0);
			}
			break;
		case 1:
			FiefManager.drawBuy();
			break;
		}
	}

	/**
	 * Runs the overlay for menuState. It returns 0 when the caller should close it and -1 while it
	 * is still active.
	 */
	public static int update(){
		switch (menuState) {
		case STEP_1:
			if(RallaTo.handleInput() == 0){
				return 0;
			}
			break;
		case STEP_2:
			int s = exchangeTradeStatus();
			if(s == 0){
				return 0;
			}
			// After an exchange ends, the detail is requested again and STEP_4 waits for it, so
			// the counts and statuses come from the server.
			if(s == 1){
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				requestConsumptionTaskDetailIfNeeded();
				menuState = STEP_4;
			}
			break;
		case STEP_4:
			// Closing the loading tip ends the overlay without a relayout.
			if(UtilAPI.runComTip() == 0){
				return 0;
			}
			int ls = loadDataStatus();
			if(ls == 0){
				// Rebuilds the page from the refreshed data before closing the overlay.
				initLayout();
				return 0;
			}else if(ls == 1){
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null), 1);
				return 0;
			}
			break;
		case STEP_5:
			if(updateDialog() == 0){
				return 0;
			}
			break;
		case STEP_6:
			int itS = FiefManager.runBuy();
			// Both buy results close the overlay.
			if(itS == 0){
				return 0;
			}
			if(itS == 1){
				return 0;
			}
			break;
		}
		return -1;
	}

	/**
	 * Centres the loading text in a 150 by 60 box at the centre of the page.
	 */
	public static void p_等待() {
		int w = 150;
		int h = 60;
		int sx = originX+(pageWidth - w) / 2;
		int sy = originY+(pageHeight - h) / 2;
		String n = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
		UtilAPI.drawStokeText(n, sx + ((w - BasePaint.getStringWidth(n)) / 2), sy + ((h - BasePaint.getFontHeight()) / 2), 0xF0F0F0, 0, 0);
	}
	/**
	 * Centres message horizontally on the page and vertically within 560 pixels from originY.
	 */
	public static void p_失败() {
		String n = message;
		int sh = 560;
		UtilAPI.drawStokeText(n, originX+(pageWidth - BasePaint.getStringWidth(n)) / 2, originY+((sh - BasePaint.getFontHeight()) / 2), 0xf0f0f0, 0, 0);
	}
	public static void paintPage(){
		switch (loadStage) {
		case STAGE_LOADING:
			p_等待();
			break;
		case STAGE_READY:
			p_完成();
			break;
		case STAGE_FAILED:
			p_失败();
			break;
		default:
			break;
		}
	}
	/**
	 * Draws the loaded page: the title centred in a 364 by 34 box using font size 28, the
	 * description in a 610 by 60 rectangle, then the rows. More than one row draws a clipped,
	 * scrolling list; a single row draws a fixed centred layout.
	 */
	public static void p_完成() {
		int h = UIHandler.FontH;
		int px = pageRect[0];
		int py = pageRect[1]+60;
		BaseRes.drawPng(13083, px-62, py, 0);
		BasePaint.setFont(0, 28);
		int tw = 364;
		int th = 34;
		int tx = pageRect[0]+192+((tw-BasePaint.getStringWidth(titleText))/2);
		int ty = pageRect[1]+71+((th-BasePaint.getFontHeight())/2);
		BasePaint.setColor(0xffff00);
		BasePaint.drawString(titleText, tx, ty, 0);
		BasePaint.resetDefaultFont();
		int descH = 60;
		int descX = pageRect[0]+70;
		int descY = pageRect[1]+60+65;
		BasePaint.setColor(0xF0F0F0);
		BasePaint.drawStringRect(descText, descX, descY, descX, descY, 610, descH);
		int itemCount = names.length;
		if(itemCount>1){
			int xx = originX - 70-80;
			int yy = originY + 185;
			BaseRes.drawPng(13073, xx, yy, 0);
			short bx = listBounds[0];
			short by = listBounds[1];
			short bw = listBounds[2];
			short bh = listBounds[3];
			int[] _clip = BasePaint.getClip();
			
			// Clips to the list area widened by 20 on each side and 3 above and below; the
			// original clip is restored once all rows are drawn.
			BasePaint.setClip(bx-20, by-3, bw+40, bh+6);
			int rw = BaseRes.getResWidth(13074, 0);
			int rh = BaseRes.getResHeight(13074, 0);
			BaseRes.getResWidth(9018, 0);
			BaseRes.getResHeight(9018, 0);
			// Element 5 of the panel's position info is subtracted from every y below as the
			// vertical scroll.
			short listOffset = InfoPanel.getPosInfo(AWARD_LIST_KEY)[5];
			int itemC = awardSlots.length;
			BasePaint.setColor(0xffffff);
			for( int i = 0; i < itemC; i++ ) {
				BaseRes.drawPng(13074, bx+(bw-rw)/2, by+5+(rh+8)*i - listOffset, 0);
				int[] costRow = costIds[i];
				int[] costRowCounts = costCounts[i];
				int[][] costRowSlots = itemSlots[i];
				// ex and ey end up at the right edge and top of the last cost cell; with no cost
				// cells both stay 0.
				int ex = 0;
				int ey = 0;
				for( int j = 0; j < costRowSlots.length; j++ ) {
					int[] r = costRowSlots[j];
					int cx = r[0];
					int cy = r[1]-listOffset;
					int cw = r[2];
					int ch = r[3];
					ey = cy;
					AccumulateRechargePanel.drawAwardCell(costRow[j], (short) costRowCounts[j], cx, cy);
					ex = cx+cw;
				}
				BaseRes.drawPng(13081, ex-10, ey-5, 0);
				int[] awardRow = awardIds[i];
				int[] awardRowCounts = awardCounts[i];
				int[][] awardRowSlots = awardSlots[i];
				for( int j = 0; j < awardRowSlots.length; j++ ) {
					int[] r = awardRowSlots[j];
					int cx = r[0];
					int cy = r[1]-listOffset;
					AccumulateRechargePanel.drawAwardCell(awardRow[j], (short) awardRowCounts[j], cx, cy);
				}
				int[] dd = rewardSlots[i];
				if(dd != null){
					int dx = dd[0];
					int dy = dd[1]-listOffset;
					int dw = dd[2];
					int dh = dd[3];
					BaseRes.drawPng(12961, dx, dy, 0);
					int iw = BaseRes.getResWidth(13087, 0);
					int ih = BaseRes.getResHeight(13087, 0);
					BaseRes.drawPng(13087, dx+(dw-iw)/2, dy+(dh-ih)/2, 0);
					// An exchangeable row gets image 10691 on the button's top-right corner; any
					// other status covers the button with box style 5.
					if(rowStatus[i] == 0){
						BaseRes.drawPng(10691, dx+dw-10, dy-8, 0);
					}else{
						UtilAPI.drawBox(5, dx, dy, dw, dh);
					}
					// The personal and server counts sit 130 left of the button, as two lines
					// centred on it.
					int cx = dx-130;
					int cy = dy+(dh-h*2)/2;
					String l = SentenceExtraction.getSentenceByTitle(132, "di_个人", null)+" "+personalCounts[i]+"/"+personalLimits[i];
					BasePaint.setColor(0x00ff00);
					BasePaint.drawString(l, cx, cy, 0);
					l = SentenceExtraction.getSentenceByTitle(3384, "di_本服", null)+" "+serverCounts[i]+"/"+serverLimits[i];
					BasePaint.drawString(l, cx, cy+h, 0);
				}
				int[] ddd = extraSlots[i];
				if(ddd != null){
					int dxx = ddd[0];
					int dyy = ddd[1]-listOffset;
					int dww = ddd[2];
					int dhh = ddd[3];
					BaseRes.drawPng(1876, dxx, dyy, 2);
				}
			}
			BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
		}else if(itemCount == 1){
			int xx = originX - 70-80;
			int yy = originY + 185;
			BaseRes.drawPng(13073, xx, yy, 0);
			BaseRes.drawPng(13073, xx, yy+195, 0);
			int bx = listBounds[0];
			int by = listBounds[1];
			int[] costRow = costIds[0];
			int[] costRowCounts = costCounts[0];
			int[][] costRowSlots = itemSlots[0];
			for( int j = 0; j < costRowSlots.length; j++ ) {
				int[] r = costRowSlots[j];
				int cx = r[0];
				int cy = r[1];
				AccumulateRechargePanel.drawAwardCell(costRow[j], (short) costRowCounts[j], cx, cy);
				int cw = r[2];
			}
			bx = bx + 265;
			by = by + 55;
			BaseRes.drawPng(13082, bx, by, 0);
			int[] awardRow = awardIds[0];
			int[] awardRowCounts = awardCounts[0];
			int[][] awardRowSlots = awardSlots[0];
			for( int j = 0; j < awardRowSlots.length; j++ ) {
				int[] r = awardRowSlots[j];
				int cx = r[0];
				int cy = r[1];
				AccumulateRechargePanel.drawAwardCell(awardRow[j], (short) awardRowCounts[j], cx, cy);
			}
			int[] dd = rewardSlots[0];
			if(dd != null){
				int dx = dd[0];
				int dy = dd[1];
				int dw = dd[2];
				int dh = dd[3];
				BaseRes.drawPng(12944, dx, dy, 0);
				int ww = BaseRes.getResWidth(13087, 0);
				int hh = BaseRes.getResHeight(13087, 0);
				BaseRes.drawPng(13087, (dw-ww)/2+dx, (dh-hh)/2+dy, 0);
				
				if(rowStatus[0] == 0){
					BaseRes.drawPng(10691, dx+dw-10, dy-8, 0);
				}else{
					UtilAPI.drawBox(5, dx, dy, dw, dh);
				}
				
				// Both counters fill the num and max placeholders and are joined into one line
				// centred just above the button.
				String m = SentenceExtraction.getSentenceByTitle(3385, "re_个人已兑换", 
						new String[][]{{"num", ""+personalCounts[0]},{"max", ""+personalLimits[0]}})
						+"  "+
						SentenceExtraction.getSentenceByTitle(3386, "re_本服已兑换", 
								new String[][]{{"num", ""+serverCounts[0]},{"max", ""+serverLimits[0]}});
				int cx = dx+((dw-BasePaint.getStringWidth(m))/2);
				int cy = dy - 5 - h;
				BasePaint.setColor(0x00ff00);
				BasePaint.drawString(m, cx, cy, 0);
			}
		}
		// The detail popup is drawn last so it lies over the list.
		if(needsRedraw){
			ItemDrawer.drawDetail();
		}
	}

	/**
	 * Stores the item and needed count and centres a 360 by 250 dialog. The condition leaves the
	 * buy button only for ids of 0 or more; for example, id -5 gets none.
	 */
	public static void initDialog(int id, int count){
		selectedId = id;
		needCount = count;
		int dx = (BaseUtil.getScreenW() - 360) / 2;
		int dy = (BaseUtil.getScreenH() - 250) / 2;
		dialogBounds = new int[] { dx, dy, 360, 250 };
		dy += 10;
		if(!(id < -99999 || id <= -1000 || id < 0)){
			int bw = UtilAPI.getButtonWidth(8);
			int bh = UtilAPI.getButtonHeight(8);
			topButtonBounds = new int[] { dx + 360 - bw - 20, dy + (80 - bh) / 2, bw, bh, 8 };
		}else{
			topButtonBounds = null;
		}
		dialogStage = 0;
	}

	/**
	 * Always returns -1 so callers can return its result as "keep running".
	 */
	public static int setMenuState(int state){
		menuState = state;
		return -1;
	}

	public static void setMessage(String message){
		ExpendAwardPage.message = message;
	}

	/**
	 * Runs once per input event. Loading polls the data, ready turns list codes into overlays, and
	 * failed calls retStatus. Returns 1 when an overlay was started and -1 otherwise.
	 */
	public static int processPointer(int event) {
		switch (loadStage) {
		case STAGE_LOADING:
			int status = loadDataStatus();
			if(status == 0){
				initLayout();
				loadStage = STAGE_READY;
			}else if(status == 1){
				setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
				loadStage = STAGE_FAILED;
			}
			break;
		case STAGE_READY:
			int code = handleListInput(event);
			// Cost codes pack row and column as 2000+row*20+column. For example, 2043 gives index
			// 43, so row 2, column 3.
			if(code >= 2000){
				int index = code - 2000;
				int row = index / 20;
				int col = index % 20;
				initDialog(costIds[row][col], costCounts[row][col]);
				setMenuState(STEP_5);
				return 1;
			}
			if(code >= 100){
				int row = code - 100;
				int rowState = rowStatus[row];
				if(rowState == 0){
					setMenuState(STEP_2);
					initData(costIds[row], costCounts[row], awardIds[row], awardCounts[row], names[row]);
					return 1;
				}
				// The buy flow opens for the first cost item of 0 or more whose Depot amount is
				// short. If only negative ids are short, just the tip is shown.
				if(rowState == -1){
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null), 1);
					int[] ids = costIds[row];
					int[] counts = costCounts[row];
					int lackId = -1;
					for( int i = 0; i < ids.length; i++ ) {
						int id = ids[i];
						if(!(id < -99999 || id <= -1000 || id < 0) && Depot.getAmount(id) < counts[i]){
							lackId = id;
							break;
						}
					}
					if(lackId >= 0){
						setMenuState(STEP_6);
						FiefManager.initBuy(lackId);
						return 1;
					}
					return -1;
				}
				if(rowState == -2){
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3381, "di_已达个人兑换上限", null), 1);
				}else if(rowState == -3){
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3382, "di_已达本服兑换上限", null), 1);
				}
			}else if(code >= 10){
				setMenuState(STEP_1);
				int row = code - 10;
				String title = SentenceExtraction.getSentenceByTitle(3383, "di_可兑换奖励如下", null);
				int rowState = rowStatus[row];
				int[] ids = awardIds[row];
				String name = names[row];
				int[] counts = awardCounts[row];
				int[] kinds = awardKinds[row];
				String[] labels = awardLabels[row];
				RallaTo.setData(pageId, title, -1, new String[]{name}, new int[][]{ids}, new int[][]{counts},
						new int[][]{kinds}, new String[][]{labels});
				RallaTo.initPanel(originX, originY, pageWidth, pageHeight, true);
				return 1;
			}
			break;
		case STAGE_FAILED:
			retStatus();
			break;
		default:
			break;
		}
		return -1;
	}

	// touch codes: 2000+ cost slot, 1000+ award slot, 100+ exchange button, 10+ "more" marker
	public static int handleListInput(int event){
		// Statuses are refreshed on every input call, so stock changes show on the buttons without
		// a reload.
		recomputeAwardStatus();
		InfoPanel.run(AWARD_LIST_KEY, 3);
		if(event == 0){
			if(needsRedraw && ItemDrawer.updateDetail() == 0){
				needsRedraw = false;
			}
			short listOffset = InfoPanel.getPosInfo(AWARD_LIST_KEY)[5];
			if(BaseInput.isPointerAction(1, listBounds[0], listBounds[1], listBounds[2], listBounds[3])){
				// Each group overwrites touchTarget, so where rectangles overlap, the last
				// matching group wins: reward over marker over award over cost.
				for( int i = 0; i < itemSlots.length; i++ ) {
					int[][] slots = itemSlots[i];
					for( int j = 0; j < slots.length; j++ ) {
						int[] slot = slots[j];
						int sx = slot[0];
						int sy = slot[1]-listOffset;
						int sw = slot[2];
						int sh = slot[3];
						if(BaseInput.isPointerAction(1, sx, sy, sw, sh)){
							touchTarget = i*20+2000+j;
							UtilAPI.initButtonSelect(sx, sy, sw, sh);
							break;
						}
					}
				}
				for( int i = 0; i < awardSlots.length; i++ ) {
					int[][] slots = awardSlots[i];
					for( int j = 0; j < slots.length; j++ ) {
						int[] slot = slots[j];
						int sx = slot[0];
						int sy = slot[1]-listOffset;
						int sw = slot[2];
						int sh = slot[3];
						if(BaseInput.isPointerAction(1, sx, sy, sw, sh)){
							touchTarget = i*20+1000+j;
							UtilAPI.initButtonSelect(sx, sy, sw, sh);
							break;
						}
					}
				}
				for( int i = 0; i < extraSlots.length; i++ ) {
					int[] slot = extraSlots[i];
					if(slot == null){
						continue;
					}
					// The marker's hit area is enlarged by 10 pixels on every side.
					int sx = slot[0]-10;
					int sy = slot[1]-listOffset-10;
					int sw = slot[2]+20;
					int sh = slot[3]+20;
					if(BaseInput.isPointerAction(1, sx, sy, sw, sh)){
						touchTarget = i+10;
						UtilAPI.initButtonSelect(sx, sy, sw, sh);
						break;
					}
				}
				for( int i = 0; i < rewardSlots.length; i++ ) {
					int[] slot = rewardSlots[i];
					if(slot != null){
						int sx = slot[0];
						int sy = slot[1]-listOffset;
						int sw = slot[2];
						int sh = slot[3];
						if(BaseInput.isPointerAction(1, sx, sy, sw, sh)){
							touchTarget = i+100;
							UtilAPI.initButtonSelect(sx, sy, sw, sh);
							break;
						}
					}
				}
			}
		}
		if(event == 2){
			int target = touchTarget;
			// Only a positive target counts as a pending press; it is cleared before being acted
			// on, so each press is handled once.
			if(target > 0){
				touchTarget = -1;
				if(target >= 2000){
					return target;
				}
				if(target >= 1000){
					short listOffset = InfoPanel.getPosInfo(AWARD_LIST_KEY)[5];
					int index = target - 1000;
					int row = index / 20;
					int col = index % 20;
					int[] slot = awardSlots[row][col];
					int sx = slot[0];
					int sy = slot[1]-listOffset;
					// Places the detail at the slot's scrolled position and limits it to the page
					// rectangle.
					ItemDrawer.showDetail(awardIds[row][col], awardCounts[row][col], awardKinds[row][col], awardLabels[row][col], sx, sy);
					ItemDrawer.setDetailBounds(originX, originY, pageWidth, pageHeight);
					needsRedraw = true;
					return -1;
				}
				if(target >= 100){
					return target;
				}
				if(target >= 10){
					return target;
				}
			}
		}
		return -1;
	}

	/**
	 * Runs the item dialog and returns 0 when it should close, -1 otherwise. In stage 0, a press
	 * on the button marks closePressed, and a press on the screen outside dialogBounds closes the
	 * dialog. A later result of 2 from runButtonSelect opens the buy flow.
	 */
	public static int updateDialog(){
		switch (dialogStage) {
		case 0:
			int ps = UtilAPI.runButtonSelect();
			if(ps == 0){
				closePressed = 0;
				if(topButtonBounds != null && BaseInput.isPointerAction(1, topButtonBounds[0], topButtonBounds[1], topButtonBounds[2], topButtonBounds[3])){
					UtilAPI.initButtonSelect(topButtonBounds[0], topButtonBounds[1], topButtonBounds[2], topButtonBounds[3]);
					closePressed = 1;
				}else{
					int dx = dialogBounds[0];
					int dy = dialogBounds[1];
					int dw = dialogBounds[2];
					int dh = dialogBounds[3];
					// a touch outside the dialog closes it
					if(BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
							&& !BaseInput.isPointerAction(1, dx, dy, dw, dh)){
						BaseInput.clearState();
						return 0;
					}
				}
			}else if(ps == 2 && closePressed == 1){
				FiefManager.initBuy(selectedId);
				dialogStage = 1;
			}
			break;
		case 1:
			int itS = FiefManager.runBuy();
			if(itS == 0){
				// Either buy result returns to the item box rather than closing the dialog.
				dialogStage = 0;
			}else if(itS == 1){
				dialogStage = 0;
			}
			break;
		}
		return -1;
	}

	/**
	 * Always returns -1, and processPointer discards its result.
	 */
	public static int retStatus(){
		return -1;
	}
}
