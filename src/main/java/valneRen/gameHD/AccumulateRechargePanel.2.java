package valneRen.gameHD;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.TextRes;
import valneRen.game.TaskPage;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

/**
 * 累计充值面板：管理活动列表、活动领取、累计奖励选择等子面板。
 */
public class AccumulateRechargePanel{
	public static short[][] chooseRects;
	public static final byte PANEL_MARGIN = 24;
	public static String[] entryNames;
	public static int[][] awardSubCounts;
	public static short[][] itemRects;
	public static String[] tipMessages;
	public static short[][] equipSlotRects;
	public static byte[] claimStates;
	public static long pendingActivityId;
	public static int selectedTab;
	public static int selectedCount;
	public static long[] startTimes;
	public static String activityListKey = "activitylist";
	public static short[] backRect;
	public static int equipCost;
	public static long[] durations;
	public static String activityListComKey = "activitylistCom";
	public static short[][] chooseRects2;
	public static boolean[] equipChecked;
	public static short[] listRect;
	public static byte[] activityFlags;
	public static short[] chooseEquipRect;
	public static int itemsPerPage;
	public static long lastTime;
	public static int totalActivityCount;
	public static long endTime;
	public static short[] equipButtonRects;
	public static int listPageCount;
	public static int clickedIndex;
	public static short[] cancelRect;
	public static int itemHeight;//每个元素的高
	public static int selectedIndex;
	public static int selectedButton;
	public static int currentPage = 1;
	public static int selectedEquipIndex;
	public static int rowHeight;//二级标签行高
	public static boolean autoRefresh;
	public static int selectedRow;
	public static int dragStartX;
	public static int currentIndex;
	public static int dragStartY;
	public static int groupIndex;
	public static int pageRowCount = 18;
	public static int scrollPos;
	public static boolean[] claimable;
	public static int maxScroll;
	public static byte[] claimModes;//1：需要激活码，2：转入活动服
	public static String infoPanelDetailKey = "infopaneldetail";
	public static short[] scrollRect;
	public static String commandListKey = "commandlistrecive";
	public static long lastPanelTime;
	public static int[][][][] awardData;
	public static int groupOneCount;
	public static short[] titleRect;
	public static String activationCode = "";
	public static int groupTwoCount;
	public static short[] barBounds;
	public static short[] dialogArea;
	public static short[] closeRect;
	public static short[] boxRect;
	public static byte[][] awardStates;
	public static byte pageMode;
	public static short[] rallaToRect;
	public static short[] emptyRect;
	public static byte[][] claimFlags;
	public static long[][] rewardIds;
	public static short[] awardRectA;
	public static short[] awardRectB;
	public static final byte KIND_FOUR = 4;
	public static short[][] awardCheckRects;
	public static final byte KIND_FIVE = 5;
	public static boolean[] itemChecked;
	public static int[] dayPrices;
	public static short[] arrowRect;
	public static short[][][] buttonRects;
	public static int[] continueCounts;
	public static final byte KIND_SIX = 6;
	public static final byte KIND_SEVEN = 7;
	public static final byte KIND_NINE = 9;
	public static short[] footerRect;
	public static String[] actionLabels;
	public static final byte KIND_TEN = 10;
	public static short[] claimButtonRect;
	public static short[] cancelButtonRect;
	public static final byte KIND_FIFTEEN = 15;
	public static short[] footerRect2;
	public static short[] bottomRect3;
	public static String[] labels;
	public static int[][] chestSlots;
	public static int[] columnXs;
	public static short[] bgRect;
	public static String[] chooseNames;
	public static final byte KIND_TWENTY_ONE = 21;
	public static boolean panelVisible = false;
	public static int pendingResult = -1;
	public static String ruleInfoPanelName = "ruleInfoPanelName";
	public static String ACCUMULATE_RECHARGE_PANEL = "accumulateRechargeInfopanelName";
	public static int lastPointY = -1;
	public static String ACCUMULATE_AWARD_PANEL = "accumulateChooseRallaToName";
	public static long selectStartTime = 0L;

	//活动详情面板：激活码输入与领取
	public static int handleDetailPanel() {
		// Only mode 1 (activation code) reads the input box, and an empty or unchanged text keeps
		// the code already stored.
		if (claimModes[currentIndex] == 1) {
			String text = BaseInput.getText("codeInput");
			if (!text.equals("") && !text.equals(activationCode)) {
				activationCode = text;
			}
		}
		ChooseEquipHost.ChooseEquipText.handleTouch(infoPanelDetailKey);
		int cmd = ChooseEquipHost.CommandListHost.getCommand(commandListKey);
		// A negative command means no button was used this frame. Mode 1 is handled before the
		// claimable check, so its buttons work even when the entry is not claimable.
		if (cmd >= 0) {
			int index = currentIndex;
			if (claimable[index] && claimModes[index] != 1) {
				// A non-empty tip message blocks the claim: it is shown instead, pageMode becomes
				// 5, and no request is sent.
				if (tipMessages != null && tipMessages[index] != null && !tipMessages[index].equals("")) {
					pageMode = 5;
					TipPanel.showMessage(tipMessages[currentIndex], 0);
					return -1;
				}
				if (claimModes[currentIndex] == 2) {
					pageMode = 3;
					HintDialog.showHint(TextRes.getText(2733, "di_转入活动服说明", null), 0);
					// Mode 2 only shows a hint that cannot be closed; no claim request is sent
					// here.
					HintDialog.setClosable(false);
				} else {
					TaskPage.setRequestMode(3);
					TaskPage.sendTaskRequest(rewardIds[groupIndex][selectedRow], null);
					HintDialog.showWaiting(TextRes.getText(1911, "di_提示领取任务", null));
				}
			} else if (claimModes[index] == 1) {
				// In mode 1, command 0 opens the code input and command 1 sends the claim with the
				// entered code.
				if (cmd == 0) {
					BaseInput.showText("codeInput", TextRes.getText(1541, "di_标题激活码", null), activationCode, 0, 0,
							100, 0, false);
				} else if (cmd == 1) {
					if (tipMessages != null && tipMessages[index] != null && !tipMessages[index].equals("")) {
						pageMode = 5;
						HintDialog.showHint(tipMessages[currentIndex], 0);
						return -1;
					}
					TaskPage.setRequestMode(3);
					TaskPage.sendTaskRequest(rewardIds[groupIndex][selectedRow], activationCode);
					HintDialog.showWaiting(TextRes.getText(1911, "di_提示领取任务", null));
				}
			}
		}
		if (closeRect != null && BaseInput.isPointAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3])) {
			BaseInput.clearState();
			// 100 tells the caller to close the detail panel.
			return 100;
		}
		return -1;
	}

	public static String[] getTitles() {
		return chooseNames;
	}

	public static int updateListPage() {
		int aheadCount = ChooseEquipHost.ListBox.getSelected(activityListKey);
		int event = ChooseEquipHost.ListBox.getEvent(activityListKey);
		if (ChooseEquipHost.ListBox.getAction(activityListKey) != 0 && event >= 10000) {
			// This is a flat index across pages; currentPage is 1-based. With itemsPerPage 5, page
			// 2 and row 3, the index is 8. If groupOneCount is 6, that becomes group 1, row 2.
			selectedRow = (currentPage - 1) * itemsPerPage + aheadCount;
			currentIndex = (currentPage - 1) * itemsPerPage + aheadCount;
			if (selectedRow < groupOneCount) {
				groupIndex = 0;
			} else {
				groupIndex = 1;
				selectedRow -= groupOneCount;
			}
			// Details with no cached label are requested; state 4 drops the cached label and
			// requests again.
			if (actionLabels == null || actionLabels[currentIndex] == null) {
				RequestSender.ActivityRequest.sendDetail(rewardIds[groupIndex][selectedRow], currentIndex);
			} else if (claimStates[currentIndex] < 0) {
				showActivityInfo();
			} else if (claimStates[currentIndex] == 4) {
				actionLabels[currentIndex] = null;
				RequestSender.ActivityRequest.sendDetail(rewardIds[groupIndex][selectedRow], currentIndex);
			}else{
				drawInfoPanel();
			}
		}
		int cmdRet = ChooseEquipHost.CommandListHost.getCommand(activityListComKey);
		if (cmdRet == 0) {
			// Command 0 goes back a page and 2 goes forward, both kept within 1..listPageCount.
			// The first row of the new page is selected.
			if (currentPage <= listPageCount && currentPage > 1) {
				currentPage--;
				selectItem(0);
			}
		} else if (cmdRet == 2) {
			if (currentPage < listPageCount && currentPage >= 1) {
				currentPage++;
				selectItem(0);
			}
		}
		return -1;
	}

	public static int[][] getRewardCounts() {
		return awardSubCounts;
	}

	public static int handleStepClick(int phase) {
		if(claimButtonRect==null)return -1;
		// Phase 0 is the press: pendingResult 1 means claim, and cancel gives 2 or 5 depending on
		// panelVisible. Phase 2 only reports a result above 0.
		if(phase==0){
			pendingResult=0;
			if(BaseInput.isPointAction(1, claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3])){
				pendingResult=1;//领取
				TipPanel.startPress(claimButtonRect[0], claimButtonRect[1], claimButtonRect[2], claimButtonRect[3]);
			}else if(BaseInput.isPointAction(1, cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3])){
				if(!panelVisible)pendingResult=2;
				else pendingResult=5;
				TipPanel.startPress(cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3]);
			}
		}else if(phase==2&&pendingResult>0){
			return pendingResult;
		}
		updateRallaTo(phase);
		return -1;
	}

	public static void selectActivity(long aid) {
		// Without a list yet, the id is kept and the list is requested. Selection happens once
		// data arrives.
		if(rewardIds == null) {
			pendingActivityId=aid;
			resetState();
			return;
		}
		initPanelLayout(); //初始化活动列表位置
		if(groupOneCount!=0||groupTwoCount!=0){
			totalActivityCount=groupOneCount+groupTwoCount;
		}
		BaseRes.getResWidth(2126, 0);
		itemHeight=BaseRes.getResHeight(2126,0)+10;//领取按钮的高 + vgap 10
		rowHeight=BaseRes.getResHeight(7997, 0);//二级标签行高
		// Rows that fit on one page. With barBounds[3] 400, rowHeight 30 and itemHeight 50,
		// (400-10-30)/53 gives 6.
		itemsPerPage=(barBounds[3]-10-rowHeight)/(itemHeight+3);
		int pos=-1;
		for(int i=0;i<rewardIds.length;i++){
			for(int j=0;j<rewardIds[i].length;j++){
				if(rewardIds[i][j]==aid){
					// Group 1 positions follow all of group 0. break only leaves the inner loop,
					// so a match in group 1 replaces one found in group 0.
					if(i==1){
						pos=groupOneCount+j;
					}else{
						pos=j;
					}
					break;
				}
			}
		}
		// An unknown id leaves pendingActivityId set.
		if(pos==-1)return;
		// With pos 8 and 6 rows per page, this gives page 2, row 2.
		currentPage=pos/itemsPerPage+1;//计算当前页
		selectItem(pos%itemsPerPage);
		pendingActivityId=0;
	}

	//返回值：1 返回，20+i 选中条目，2 选中奖励行
	public static int handlePanelTouch(int touchEvent) {
		// Event 0 is the press, which only records the hit; the hit is returned on event 2.
		if(touchEvent==0){
			clickedIndex=-1;
			int ty=scrollPos;
			if (BaseInput.isPointAction(1, backRect[0], backRect[1], backRect[2], backRect[3])) {
				clickedIndex = 1;
				TipPanel.startPress(backRect[0], backRect[1], backRect[2], backRect[3]);
				return -1;
			}
			int size = itemRects == null ? 0 : itemRects.length;
			for(int i=0;i<size;i++){
				short[] rect = itemRects[i];
				if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
					selectedIndex = i;
					clickedIndex = 20 + i;
					TipPanel.startPress(rect[0], rect[1], rect[2], rect[3]);
					return -1;
				}
			}
			size = chooseRects2 == null ? 0 : chooseRects2.length;
			for(int i=0;i<size;i++){
				short tx = chooseRects2[i][0];
				// Reward rows scroll with the content, so their hit boxes are shifted up by
				// scrollPos.
				int tty = chooseRects2[i][1] - ty;
				short tw = chooseRects2[i][2];
				short th = chooseRects2[i][3];
				if (BaseInput.isPointAction(1, tx, tty, tw, th)) {
					clickedIndex = 2;
					selectedIndex = i;
					TipPanel.startPress(tx, tty, tw, th);
					return -1;
				}
			}
		}
		//右侧滚动条区域
		int tx = chooseRects[0][0] + chooseRects[0][2];
		int ty0 = chooseRects[0][1] - 20;
		int tw = 20;
		int th = dialogArea[1] + dialogArea[3] - chooseRects[0][1] + 40;
		int cx = BaseInput.getPointX();
		int cy = BaseInput.getPointY();
		// An x of -1 means no pointer is down, which ends any drag.
		if (cx == -1) {
			dragStartX = -1;
			dragStartY = -1;
		} else {
			short px = scrollRect[0];
			short py = scrollRect[1];
			// The content drag area leaves out the 20 px scrollbar strip on the right.
			int pw = scrollRect[2] - 20;
			short ph = scrollRect[3];
			if (dragStartX == -1) {
				if (BaseUtil.inField(cx, cy, px, py, pw, ph)) {
					dragStartX = cx;
					dragStartY = cy;
				}
				if (maxScroll > 0 && BaseUtil.inField(cx, cy, tx, ty0, tw, th)) {
					dragStartX = cx;
					dragStartY = cy;
				}
			} else {
				int dy = cy - lastPointY;
				if (BaseUtil.inField(dragStartX, dragStartY, px, py, pw, ph)) {
					// Dragging the content moves it with the finger, so the offset changes
					// opposite to dy.
					scrollPos -= dy;
					if (scrollPos < 0) {
						scrollPos = 0;
					} else if (scrollPos > maxScroll) {
						scrollPos = maxScroll;
					}
				} else if (maxScroll > 0 && BaseUtil.inField(dragStartX, dragStartY, tx, ty0, tw, th)) {
					// The thumb travel is hth, and finger movement is scaled to content offset.
					// With th 300 and maxScroll 600, hth is 200, so dy 10 adds 30.
					int hth = (th * maxScroll) / (th + maxScroll);
					scrollPos += dy * maxScroll / hth;
					if (scrollPos < 0) {
						scrollPos = 0;
					} else if (scrollPos > maxScroll) {
						scrollPos = maxScroll;
					}
				}
			}
			// Updated every frame the pointer is down, so dy is the movement since the previous
			// frame.
			lastPointY = cy;
		}
		if(PanelHost.Popup.getState(0)==1){
			if(!BaseUtil.inField(cx, cy, scrollRect[0]+38, scrollRect[1], scrollRect[2]-200, scrollRect[3])){
				PanelHost.Popup.close();
				PanelHost.Popup.reset();
			}
		}
		if(touchEvent==2){
			if(clickedIndex>0){
				return clickedIndex;
			}
		}
		if(autoRefresh&&lastPanelTime>0L){
			long curTime=PageMain.getCurTime();
			// Details are refreshed once each time field 5 of the current time differs from the
			// last refresh.
			if(BaseUtil.getField(lastPanelTime, 5)!=BaseUtil.getField(curTime, 5)){
				lastPanelTime=curTime;
				RequestSender.ActivityRequest.sendDetail(rewardIds[groupIndex][selectedRow], currentIndex);
				TipPanel.setTipText(TextRes.getText(3281, "di_活动已更新", null), 1);
			}
		}
		return -1;
	}

	public static void resetState() {
		pageMode = 1;
		setCurTime();
		initPanelLayout();
		RequestSender.ActivityRequest.sendList(); //重新请求数据
	}

	public static int handleEquipChoice() {
		// A tap anywhere outside the choose panel while no popup is open closes the panel.
		if (!BaseInput.isPointerAction(1, chooseEquipRect[0], chooseEquipRect[1], chooseEquipRect[2], chooseEquipRect[3])
				&& BaseInput.isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)
				&& PanelHost.Popup.getCurrent() == null) {
			BaseInput.clearState();
			return 2;//关闭当前面板
		}
		int state=TipPanel.getMenuState();
		short[] pb = ChooseEquipHost.ChooseEquipText.getBounds("chooseEquipInfopanel");
		int touch;
		if (state == 0) {
			touch = ChooseEquipHost.ChooseEquipText.handleTouch("chooseEquipInfopanel");
			selectedButton = 0;
			if (BaseInput.isPointAction(1, equipButtonRects[0], equipButtonRects[1], equipButtonRects[2], equipButtonRects[3])) {
				selectedButton = 1;
				TipPanel.startPress(equipButtonRects[0], equipButtonRects[1], equipButtonRects[2], equipButtonRects[3]);
				return -1;
			}
			if (BaseInput.isPointAction(1, cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3])) {
				selectedButton = 2;
				TipPanel.startPress(cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3]);
				return -1;
			}
			int len = equipSlotRects == null ? 0 : equipSlotRects.length;
			// A touch result of 2 or more is taken as scrolling: it clears the pending slot and
			// starts the timer that cancels a late release.
			if (touch >= 2) {
				selectedEquipIndex = -1;
				if (selectStartTime == 0L)
					selectStartTime = BaseUtil.getCurTime();
				return -1;
			}
			for (int i = 0; i < len; i++) {
				// Slot hit boxes are enlarged by 10 px on each side.
				if (equipSlotRects[i] != null && BaseInput.isPointAction(1, equipSlotRects[i][0] - 10, equipSlotRects[i][1] - 10, equipSlotRects[i][2] + 20, equipSlotRects[i][3] + 20)) {
					selectedEquipIndex = i;
					return -1;
				}
			}
			if (touch == 0 && selectedEquipIndex >= 0 && selectedEquipIndex < len) {
				boolean changed = false;
				// Releases more than 30 time units after scrolling started are dropped instead of
				// toggled.
				if (selectStartTime > 0L && BaseUtil.getCurTime() - selectStartTime > 30L) {
					selectStartTime = 0L;
					selectedEquipIndex = -1;
					return -1;
				}
				int selIdx = selectedEquipIndex;
				// Checking is only allowed while under equipCost; unchecking is always allowed.
				// selectedCount follows the number checked.
				if (selectedCount < equipCost || equipChecked[selIdx]) {
					equipChecked[selIdx] = !equipChecked[selIdx];
					changed = true;
				}
				if (changed) {
					if (equipChecked[selIdx]) {
						selectedCount++;
					} else {
						selectedCount--;
					}
					PanelHost.Popup.close();
					PanelHost.Popup.reset();
				}
				selectedEquipIndex = -1;
			}
		} else {
			touch = 0;
		}
		int cx = BaseInput.getPointX();
		int cy = BaseInput.getPointY();
		if (PanelHost.Popup.getState(touch) == 1) {
			if (!BaseUtil.inField(cx, cy, pb[0] + 40, pb[1], pb[2] - 20 - 40, pb[3])) {
				PanelHost.Popup.close();
				PanelHost.Popup.reset();
			}
		}
		if (state == 2&&selectedButton>0) {
			return selectedButton;
		}
		return -1;
	}

	public static void showRallaTo() {
		final int boxWidth = 500;
		final int boxHeight = 300;
		final int padding = 10;
		// A fixed 500x300 box centred in dialogArea.
		int bx = dialogArea[0] + (dialogArea[2] - boxWidth) / 2;
		int by = dialogArea[1] + (dialogArea[3] - boxHeight) / 2;
		boxRect=new short[]{(short)bx, (short)by, (short)boxWidth, (short)boxHeight};
		ChooseEquipHost.ChooseEquipText.create(ACCUMULATE_AWARD_PANEL);
		int listY = by + 30 + 10;
		rallaToRect=new short[]{(short)(bx+padding), (short)listY, (short)480, (short)195};
		ChooseEquipHost.ChooseEquipText.setBounds(ACCUMULATE_AWARD_PANEL, rallaToRect);
		//跳过状态为 2 的条目，找到第 selectedIndex 个可见条目
		int index=selectedIndex;
		int listIndex=-1;
		int listSize=awardStates[currentIndex].length;
		// Entries with state 2 are hidden. If the position is not found, the raw selectedIndex is
		// used.
		for(int i=0;i<listSize;i++){
			if(awardStates[currentIndex][i]!=2)listIndex++;
			if(listIndex==selectedIndex){
				index=i;
				break;
			}
		}
		int len=0;
		if(awardData[currentIndex] != null&&awardData[currentIndex][index]!=null)len=awardData[currentIndex][index].length;
		int y=rallaToRect[1]+10;
		awardCheckRects=new short[len][];
		itemChecked=new boolean[len];
		int w=BaseRes.getResWidth(4466, 0);
		int h=BaseRes.getResHeight(4466, 0);
		int tx=rallaToRect[0]+rallaToRect[2]-50;
		short panelWidth=rallaToRect[2];
		int ty=y;
		for(int i=0;i<len;i++){
			// Row height grows in 60 px lines with entry length. Length 10 and width 480 give
			// 600/480+1 = 2 lines, or 120 px.
			int lines=((awardData[currentIndex][index][i]==null?0:awardData[currentIndex][index][i].length)*60/panelWidth+1);
			int height = lines * 60;
			int tmpY=ty+(height-h)/2+5;
			awardCheckRects[i] = new short[]{(short)tx, (short)tmpY, (short)w, (short)h};
			itemChecked[i]=false;
			ty+=height;
		}
		int x=TipPanel.getItemWidth(40);
		int btnH=TipPanel.getItemHeight(40);
		awardRectA=new short[]{(short)(bx+padding*2), (short)(listY+195+10), (short)x, (short)btnH};
		awardRectB=new short[]{(short)(bx+boxWidth-padding*2-x), (short)(listY+195+10), (short)x, (short)btnH};
		ChooseEquipHost.ChooseEquipText.setContentSize(ACCUMULATE_AWARD_PANEL, rallaToRect[2]-30, ty-y+60+10);
	}

	public static int handleDayAwardClick() {
		int menuState = TipPanel.getMenuState();
		// A tap outside emptyRect returns 0 to close.
		if (!BaseInput.isPointerAction(1, emptyRect[0], emptyRect[1], emptyRect[2], emptyRect[3])
				&& BaseInput.isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
			return 0;
		}
		TextHost.InfoPanelText.setMode("infopanelContinueDayAwardSingle", 3);
		PanelHost.Popup.update(menuState, null);
		return -1;
	}

	public static void loadTimes() {
		lastTime=startTimes[currentIndex];
		endTime=durations[currentIndex];
		int len=claimFlags[currentIndex]==null?0:claimFlags[currentIndex].length;
		autoRefresh=false;
		// Auto refresh is on if any claim flag of the entry is 1.
		for(int i=0;i<len;i++){
			if(claimFlags[currentIndex][i]==1){
				autoRefresh=true;
				break;
			}
		}
	}

}
