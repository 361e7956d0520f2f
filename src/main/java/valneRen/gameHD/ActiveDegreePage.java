/*
 * Runs a screen that combines a monthly check-in calendar, rewards for cumulative check-ins,
 * personal and team activity lists, and rewards for activity-score bands. requestData sends an
 * empty request. parseServerData reads the reply into the static fields, works out the red-dot
 * flag and then calls layoutPage. layoutPage builds the rectangles and registers touch commands
 * through setupCalendar, setupCheckinAwards, setupActivePanel and layoutRects, in that order.
 * handleDialogInput routes each frame's input to the calendar, check-in, tab and award handlers,
 * and paintPage draws through drawContents. All state is static and shared, and loadState, loading
 * and pageState decide whether input and drawing reach the page at all.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.GameSessionData;
import valneRen.data.TextRes;
import valneRen.game.TaskPage;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

/**
 * 活跃度界面
 */
public class ActiveDegreePage {
	/**
	 * Page state ids. The handlers below compare the stateId from TipPanel.getMenuState with the
	 * literals 0 (press) and 2 (release), not with these names.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_PRESS = 1;
	public static final int STATE_CONFIRM = 2;
	public static final int STATE_CANCEL = 3;
	public static final int STATE_SCROLL = 4;
	public static final int STATE_CLOSE = 5;

	/**
	 * Screen size is captured when the class loads. showTip reads it again before it positions a
	 * tip.
	 */
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight = BaseUtil.getScreenH();
	public static final int fontHeight = BasePaint.getFontHeight();
	// 弹框内显示信息的区域宽度
	public static int contentWidth = TipPanel.innerWidth - 10;
	// 弹框内显示信息的区域高度
	public static int contentHeight;
	public static int contentX;
	public static int contentY;

	// 每个边距为屏幕宽度的5/240
	public static int rowPadding = ActiveDegreePage.screenWidth * 5 /
			240;
	public static int unusedIndex = 0;
	/**
	 * Starting row height from TipPanel; enterPage replaces it with DialogScreen.buttonHeight
	 * before any layout.
	 */
	public static int rowHeight = TipPanel.getItemHeight(8);

	/**
	 * These widths derive from rowPadding when the class loads. For example, a 240-pixel-wide
	 * screen gives rowPadding 5, so sideWidth 50, buttonWidth 70 and thirdGap 90. enterPage later
	 * overwrites sideWidth and buttonWidth with DialogScreen values.
	 */
	public static int sideWidth = rowPadding * 2 + 40;
	public static int buttonWidth = rowPadding * 2 + 60;
	public static int thirdGap = rowPadding * 2 + 80;

	public static int fontHeightCache = BasePaint.getFontHeight();

	public static boolean awaitingConfirm = false; // 记录是否等待补签对话框结果

	// 是否在加载中
	public static boolean loading = true;

	/**
	 * Set by enterPage and read once by parseServerData, which then switches the main status to 82
	 * and clears it. Only the first reply after entering changes the screen; later silent
	 * refreshes just relayout.
	 */
	public static boolean pageActive = false;
	/**
	 * Time of the last data request or reply. refreshIfStale asks again only after more than 60000
	 * ms have passed since this value.
	 */
	public static long lastPollTime = 0L;

	/**
	 * Colour slots read in this class: 0 for titles and scores, 1 for the two weekend headers, 2
	 * for the other weekday headers, 3 for team rows, 5 for personal rows and award labels.
	 */
	public static int colorPalette[] = { 0xffcc00, 0xff8400, 0xe8cd6f,
			0xa7a7a7, 0xff8400, 0xe8cd6f };

	/**
	 * Set to 1 or 2 by handleButtons when a press lands in buttonAreaA or buttonAreaB; read again
	 * on the release state.
	 */
	public static int buttonPressed = 0;

	/**
	 * Ordered from the Sunday text through Saturday. drawCalendar uses this index as the grid
	 * column, so column 0 is Sunday and firstWeekday counts from it.
	 */
	public static String[] weekdayNames = {
			TextRes.getText(2755, "di_星期日", null),
			TextRes.getText(2749, "di_星期一", null),
			TextRes.getText(2750, "di_星期二", null),
			TextRes.getText(2751, "di_星期三", null),
			TextRes.getText(2752, "di_星期四", null),
			TextRes.getText(2753, "di_星期五", null),
			TextRes.getText(2754, "di_星期六", null) };

	public static String commandName = "activeDegreeCommand";

	/**
	 * Each entry becomes one flagged item in the LABEL_MENU_NAME panel list when setupActivePanel
	 * rebuilds it.
	 */
	public static final short[][] labelRects = { { 642, 642 } };

	public static int lastSelected = -1;
	/**
	 * Decided in pollNetwork by comparing today with the date stored in the record store;
	 * saveState writes it back as the fourth field of record 1.
	 */
	public static boolean needsReload = false;
	/**
	 * Starts true so pollNetwork checks the record store only once, on the first poll after the
	 * session is connected.
	 */
	public static boolean pendingRmsCheck = true;
	/**
	 * Red-dot flag, recomputed on every parseServerData and exposed through hasClaimableReward.
	 */
	public static boolean hasClaimable = false;
	/**
	 * Set to true by each input path that returns 0 to close the page. pollNetwork clears it
	 * before it opens the page by itself.
	 */
	public static boolean closeRequested = true;
	/**
	 * pollNetwork does real work only on every third call; this counts the skipped calls.
	 */
	public static int pollCounter = 0;
	public static byte[] fixedDays = { 2, 7, 8, 14, 20, 25, 29 };
	public static int selectedDay = 0; // 被选中的补签日期
	/**
	 * Copied from selectedDay while a recheckable day is drawn; set to serverDay by setupCalendar
	 * during a loading pass.
	 */
	public static int highlightDay = 0;

	/**
	 * Rectangles as {x, y, width, height}, built by computeRects and hit-tested by handleButtons.
	 */
	public static short[] buttonAreaA;
	public static short[] buttonAreaB;

	/**
	 * Text read from the reply; setupCheckinAwards appends it to the daily reward title.
	 */
	public static String dailyRewardText;

	public static String[] checkinLabels; // 累计签到奖励的次数文字

	public static String dailyRewardTitle;

	/**
	 * Command group key. Each day cell is registered as CALENDAR_NAME plus its zero-based index,
	 * so command index 0 is day 1 of the month.
	 */
	public static final String CALENDAR_NAME = "CM_CALENDARNAME";

	/**
	 * Holds the name built for the last day cell registered by setupCalendar.
	 */
	public static String lastCellName;

	/**
	 * Threshold compared with GameSessionData.getLastLoginTime() before a makeup check-in request
	 * is sent.
	 */
	public static final byte CHECK_TEN = 10;

	public static final String LABEL_MENU_NAME = "lable_menu";

	/**
	 * Month from the reply. It is shown in the year-month header and written as one byte into the
	 * makeup check-in request.
	 */
	public static byte serverMonth;

	// 按钮
	public static final String CALENDAR_BUTTON_NAME = "CM_PAINT_CALENDAR_CHECKANDRECHECK";

	public static boolean canRecheck; // 可补签，默认为false
	public static byte checkinMode; // 当前签到状态 0默认 1签到 2补签
	/**
	 * Today's day of month from the server. Used to highlight today's cell, to choose the initial
	 * selection, and in the red-dot check.
	 */
	public static byte serverDay;
	/**
	 * Serves both as the record-store name and as the BaseIO stream key. Record 1 holds year,
	 * month and day as ints, then the needsReload boolean; saveState and pollNetwork must keep
	 * this order.
	 */
	public static final String ACTIVE_DEGREE_RMS = "king_activedegree";
	public static long serverTimeBase;

	public static int headerX;

	public static int headerY;

	public static int headerWidth;

	public static int headerHeight;

	/**
	 * Despite the names, monthTitleX/Y and monthIconWidth/Height place the headerIconId image, and
	 * the week score text is drawn under it. layoutRects and drawMonthSummary both derive them as
	 * headerX + 90 and headerY + 60 minus the icon height.
	 */
	public static int monthTitleX;

	public static int monthTitleY;

	public static int monthIconWidth;

	public static int monthIconHeight;

	/**
	 * Command group with one entry per cumulative check-in reward, named with the reward index
	 * appended.
	 */
	public static final String CHECKIN_AWARD_NAME = "CM_CHECKAWARDNAME";

	public static final String ACTIVE_LIST_NAME = "CM_ALISTNAME";

	/**
	 * Command group whose first awardPoints.length entries are the score bands, followed by the
	 * "week" and "month" badge commands added in layoutRects. handleActiveAwardTap maps tapped
	 * indices by this order.
	 */
	public static final String ACTIVE_AWARD_NAME = "CM_ADAWARDNAME";

	// 系统时间(服务器返回)
	public static long serverTimeMillis;

	// 年
	public static short serverYear;

	// 每月1号是周几
	public static byte firstWeekday;
	// 当月天数
	public static byte daysInMonth;

	// 签到
	public static byte checkinCount;
	public static byte[] checkinDays; // 签到日期

	// 补签
	public static byte recheckDayCount;
	public static byte[] recheckDays; // 补签日期
	// 活跃榜
	public static String[][] personalRows;
	/**
	 * Each row is {name, score text, plus text}, read from the reply in that order; personalRows
	 * uses the same layout.
	 */
	public static String[][] teamRows;
	public static String emptyText;
	public static short activeDegree; // 活跃度

	/**
	 * ScrollArea key for the activity list. In its panel data, slots 0 to 3 are the rectangle and
	 * slot 5 is read as the vertical scroll offset by drawActiveList; layoutActiveMenu zeroes
	 * slots 5 and 6.
	 */
	public static final String ACTIVE_DEGREE_NAME = "activedegree";

	/**
	 * Week badge image, picked in layoutRects from three resource ids according to whether the
	 * week reward is claimed, reachable, or neither.
	 */
	public static int headerIconId;

	/**
	 * Month badge image, picked the same way from monthRewardClaimed and monthScore against
	 * monthScoreMax.
	 */
	public static int headerBadgeIconId;

	/**
	 * Week score and its target; the week badge is claimable when the score reaches the target and
	 * weekRewardClaimed is false.
	 */
	public static short weekScore;

	public static short weekScoreMax;

	public static boolean weekRewardClaimed;

	/**
	 * Shown as the tip body when the week badge is tapped but cannot be claimed.
	 */
	public static String weekRewardText;

	public static short monthScore;

	public static short monthScoreMax;

	public static boolean monthRewardClaimed;

	public static String monthRewardText;

	/**
	 * Built in layoutRects as the current-score text followed by activeDegree.
	 */
	public static String activeScoreLabel;
	public static byte spareByte;
	public static byte[] spareBytes;
	public static int unusedCounter;
	public static int unusedOffset;
	public static String spareText;
	public static short[] spareRect;
	public static short[] spareRectA;
	public static short[] spareRectE;
	public static short[] spareRectF;
	public static short[] spareRectG;
	public static short[] spareRectH;
	public static short[] spareRectI;
	public static short[] spareRectJ;
	/**
	 * Width and height pairs of eight images, filled in layoutRects. drawMonthSummary reads row 0
	 * for slot spacing and row 4 for the track height.
	 */
	public static int[][] iconSizes;
	/**
	 * One entry per cumulative reward; 0 means not yet claimed, any other value means claimed.
	 */
	public static byte[] awardClaimed;
	/**
	 * Rectangle {x, y, width, height} of the scrolling activity list inside activeRect, set in
	 * layoutPage.
	 */
	public static short[] contentRect;
	public static short[] footerRect;
	/**
	 * Base y of the score-band award row, set to the bottom of contentRect plus 60. Band images,
	 * commands and the progress track are placed relative to it.
	 */
	public static int listTopY;
	/**
	 * Activity-score thresholds per band, read in step with awardLabelsSrc and awardStates. A band
	 * is claimable when activeDegree reaches its value and its state is 0.
	 */
	public static short[] awardPoints;
	public static String[] awardLabelsSrc;
	public static short[] awardStates;
	public static int selectedAwardIndex;
	public static int selectedAwardCol;
	public static String[] awardNames;
	/**
	 * Check-in counts needed for each cumulative reward, parallel to checkinAwardDescs and
	 * awardClaimed.
	 */
	public static byte[] awardThresholds;
	public static String[] checkinAwardDescs;
	/**
	 * The page frame returned by DialogScreen.computeLayout; every other rectangle is derived from
	 * it in layoutPage.
	 */
	public static short[] pageRect;
	public static short[] calendarArea;
	/**
	 * Calendar region inside calendarArea; setupCalendar derives the weekday header and day grid
	 * from it.
	 */
	public static short[] rallaToRect;
	public static int awardSlotSpacing;
	public static int awardStartX;
	public static short[] bonusRect;
	public static short[] activeRect;
	public static short[] weekdayHeaderRect;
	public static short[] calendarGridRect;
	public static int gridCellWidth;
	public static int gridCellHeight;
	/**
	 * A non-null value means a tip box is showing. drawContents draws it last so it sits on top,
	 * and handleMainInput clears it on the next pointer event.
	 */
	public static String tipText;
	public static int tipWidth;
	public static int tipHeight;
	public static int tipX;
	public static int tipY;
	/**
	 * Cumulative check-in count text, right-aligned in the calendar header.
	 */
	public static String monthTitle;
	public static int awardY;
	public static int awardSpacing;

	public static int monthBadgeX;

	public static int monthBadgeY;

	public static int monthBadgeWidth;

	public static int monthBadgeHeight;

	/**
	 * Set to -1 by enterPage and to 0 by layoutPage. Input and content drawing proceed only at 0.
	 */
	public static int pageState;

	// 加载状态
	public static byte loadState;
	/**
	 * Copied from the selected tab of the label panel list in handleMenuBar; layoutActiveMenu
	 * branches on values 0 and 1.
	 */
	public static byte layoutMode;

	public ActiveDegreePage() {

	}

	/**
	 * Reply layout is a result byte, then an error string only when the result is non-zero.
	 * Success passes serverTimeMillis to TaskPage.sendGainAward; the modal is released in both
	 * cases.
	 */
	public static void handleGainAwardReply(String message) {
		byte return_result = BaseIO.readByte(message);
		TipPanel.setModal(false);
		if (return_result == 0) {
			TaskPage.sendGainAward(serverTimeMillis, null);
		} else {
			String errorString = BaseIO.readUTF(message);
			TipPanel.showDialog(errorString, 1);
		}
	}

	/**
	 * Returns 0 to close the page, always after setting closeRequested, or -1 to stay. An open
	 * dialog takes priority, then a not-open page, then the loading wait, and only with pageState
	 * 0 does input reach the page handlers.
	 */
	public static int handleDialogInput() {
		if (TipPanel.isSpecialState()) {
			// A negative value means the user has not chosen yet, so the frame is spent waiting.
			int result = TipPanel.waitForResult();
			if (result >= 0) {
				// This dialog is the makeup check-in confirmation raised by handleCalendarInput.
				// Choice 0 confirms and choice 1 cancels, and both leave awaitingConfirm false
				// afterwards.
				if (awaitingConfirm) {
					if (result == 0) {

						long lastLoginTime = GameSessionData.getLastLoginTime();
						// The request is sent only when the session value is at least CHECK_TEN
						// (10). Otherwise the di_黄金不足 dialog replaces the confirmation and nothing
						// is sent.
						if (lastLoginTime >= ActiveDegreePage.CHECK_TEN) {
							sendMakeupCheckin();
							awaitingConfirm = false;
						} else {
							awaitingConfirm = false;
							TipPanel.showDialog(TextRes.getText(2098,
									"di_黄金不足", null), 0x1);
						}

					} else if (result == 1) {

						awaitingConfirm = false;

					}
				} else {
					// loadState 1 means the server reported the page as not open, and -1 means
					// enterPage is still waiting for data. Confirming the dialog in either case
					// closes the page, while other states just release the modal.
					if (ActiveDegreePage.loadState == 1
							|| ActiveDegreePage.loadState == -1) {
						if (result == 0) {
							ActiveDegreePage.closeRequested = true;
							return 0;
						}

					} else {
						TipPanel.setModal(false);
					}

				}
			}
			// While any dialog is showing, input never reaches the page handlers.
			return -1;

		} else if (ActiveDegreePage.loadState == 1) {

			// Not open and no dialog left, so the page closes on the next input call.
			ActiveDegreePage.closeRequested = true;
			return 0;

		} else if (ActiveDegreePage.loading) {
			return -1;
		}
		// pageState becomes 0 only in layoutPage, so no tap is handled before the first reply has
		// been laid out.
		if (ActiveDegreePage.pageState == 0) {
			return handleMainInput();
		} else {
			return -1;
		}
	}

	/**
	 * indexOf gives the tapped command's index in ACTIVE_AWARD_NAME, or a negative value when
	 * nothing was tapped. A claimable target sends sendWeekReward with its threshold; otherwise a
	 * tip shows the reward text near the item. For example, with 5 bands, index 5 becomes
	 * badgeIndex 0 (week) and index 6 becomes badgeIndex 1 (month).
	 */
	public static int handleActiveAwardTap() {
		int envelopeIndex = ChooseEquipHost.CommandListHost
				.indexOf(ActiveDegreePage.ACTIVE_AWARD_NAME);

		if (envelopeIndex >= 0) {
			String tipMessage = null;
			StringBuffer sb = new StringBuffer();
			sb.append(TextRes.getText(2458, "di_活跃奖励", null));
			// Score bands come first. selectedAwardIndex is set here and reset to -1 for the
			// badges below.
			if (envelopeIndex < ActiveDegreePage.awardNames.length) {
				ActiveDegreePage.selectedAwardIndex = envelopeIndex;
				if (ActiveDegreePage.awardStates[envelopeIndex] == 0
						&& ActiveDegreePage.activeDegree >= ActiveDegreePage.awardPoints[envelopeIndex]) {
					ActiveDegreePage
							.sendWeekReward(ActiveDegreePage.awardPoints[envelopeIndex]);
				} else {
					tipMessage = sb.toString()
							+ ActiveDegreePage.awardNames[ActiveDegreePage.selectedAwardIndex];
				}
				TextHost.TextScroller.reset("AwardOutOfRange");
			} else {
				int badgeIndex = envelopeIndex - ActiveDegreePage.awardNames.length;
				ActiveDegreePage.selectedAwardIndex = -1;
				if (badgeIndex == 0) {
					if (!ActiveDegreePage.weekRewardClaimed
							&& ActiveDegreePage.weekScore >= ActiveDegreePage.weekScoreMax) {
						// The week and month badges reuse the band request, with the target
						// maximum as the sent value.
						ActiveDegreePage
								.sendWeekReward(ActiveDegreePage.weekScoreMax);
					} else {
						tipMessage = sb.toString()
								+ ActiveDegreePage.weekRewardText;
					}
				} else {
					if (badgeIndex == 1) {
						if (!ActiveDegreePage.monthRewardClaimed
								&& ActiveDegreePage.monthScore >= ActiveDegreePage.monthScoreMax) {
							ActiveDegreePage
									.sendWeekReward(ActiveDegreePage.monthScoreMax);
						} else {
							tipMessage = sb.toString()
									+ ActiveDegreePage.monthRewardText;
						}
					}
				}
			}
			// The tip anchors at the tapped item's centre. For example, an item at (400, 300)
			// sized 60 by 80 anchors at (430, 340), and showTip then decides which side of that
			// point the box goes.
			if (tipMessage != null) {
				short[][] containerPositions = ChooseEquipHost.CommandListHost
						.getPositions(ActiveDegreePage.ACTIVE_AWARD_NAME);
				short[][] containerSizeList = ChooseEquipHost.CommandListHost
						.getSizes(ActiveDegreePage.ACTIVE_AWARD_NAME);
				short[] itemPos = containerPositions[envelopeIndex];
				short[] awardSize = containerSizeList[envelopeIndex];
				int centerX = itemPos[0] + awardSize[0] / 2;
				int centerY = itemPos[1] + awardSize[1] / 2;
				showTip(tipMessage, centerX, centerY);
			}
		}
		return -1;

	}

	/**
	 * Ignores stateId and returns -1 on every call. It resets the list's scroll, selects 2 in the
	 * label panel, and copies the selection back into layoutMode.
	 */
	public static int handleMenuBar(int stateId) {
		ChooseEquipHost.ScrollArea.resetScroll(ACTIVE_DEGREE_NAME);

		TextHost.PanelList.select(LABEL_MENU_NAME, 2);
		ActiveDegreePage.layoutMode = (byte) TextHost.PanelList
				.getSelected(LABEL_MENU_NAME);

		return -1;

	}

	/**
	 * On press (stateId 0), a tapped cell becomes selectedDay and the active button chooses
	 * checkinMode. On release (stateId 2), the chosen action runs once, because checkinMode is
	 * reset to 0 before acting.
	 */
	public static int handleCalendarInput(int stateId) {
		if (stateId == 0) {
			int tappedDayIndex = ChooseEquipHost.CommandListHost
					.indexOf(CALENDAR_NAME);
			if (tappedDayIndex >= 0) {
				canRecheck = false; // 先标识为不能补签，下个循环可能会修改成能补签
				// Command indices are zero-based, so tapping index 4 selects day 5. canRecheck
				// turns true only if day 5 appears in recheckDays from the reply.
				selectedDay = tappedDayIndex + 1;

				for (int i = 0; i < recheckDays.length; i++) {
					if (recheckDays[i] == selectedDay) {
						canRecheck = true;
					}
				}
			}
			TextHost.MenuGroup.setState(CALENDAR_BUTTON_NAME, 3);
			int calendarMenuIndex = TextHost.MenuGroup
					.getIndex(CALENDAR_BUTTON_NAME);
			String commandId = TextHost.MenuGroup.getItem(CALENDAR_BUTTON_NAME,
					calendarMenuIndex);

			// The selected item is matched by its full composed name, the same names setupCalendar
			// registered the buttons under.
			if (commandId.equals(CALENDAR_BUTTON_NAME + "check")) {
				checkinMode = 1; // 签到
			} else if (commandId.equals(CALENDAR_BUTTON_NAME + "recheck")) {
				checkinMode = 2; // 补签
			}
		}

		if (stateId == 2) {

			// A plain check-in needs no confirmation, so the request is sent straight away.
			if (checkinMode == 1) {
				checkinMode = 0;
				sendCheckin(); // 签到
				return 0;
			} else if (checkinMode == 2) { // 补签：可补签时提示消耗
				checkinMode = 0;
				if (canRecheck) {

					// The dialog's answer arrives on a later frame in handleDialogInput, which
					// uses awaitingConfirm to tell this dialog apart from the others.
					awaitingConfirm = true;
					TipPanel.showDialog(
							TextRes.getText(2761, "di_补签消耗", null), 0x0);
					TipPanel.setModal(true);

				} else {
					TipPanel.showDialog(TextRes.getText(2760, "di_补签日期不合法",
							null), 0x0);
				}
				return 0;
			}
		}
		return -1;

	}

	/**
	 * A reward is claimable when checkinCount has reached its threshold and awardClaimed is still
	 * 0; sendMonthReward then receives the threshold. Otherwise the tip lists the threshold, the
	 * unit text and the reward description. Returns -1 in every case.
	 */
	public static int handleCheckinTap(int stateId) {
		int rewardTapIndex = ChooseEquipHost.CommandListHost
				.indexOf(CHECKIN_AWARD_NAME);
		if (rewardTapIndex >= 0) {
			ActiveDegreePage.selectedAwardCol = rewardTapIndex;
			StringBuffer sb = new StringBuffer();
			String tipMessage = null;

			// 已经满足且没有领取
			if (checkinCount >= awardThresholds[rewardTapIndex]
					&& awardClaimed[rewardTapIndex] == 0) {
				ActiveDegreePage.sendMonthReward(awardThresholds[rewardTapIndex]);
			} else {
				sb.append(TextRes.getText(2461, "di_累计签到", null));
				sb.append(awardThresholds[rewardTapIndex]);
				sb.append(TextRes.getText(2462, "di_单字次", null));
				sb.append(TextRes.getText(2458, "di_活跃奖励", null));
				sb.append("\n");
				sb.append(checkinAwardDescs[rewardTapIndex]);
				tipMessage = sb.toString();
			}

			if (tipMessage != null) {
				short[][] envelopePositions = ChooseEquipHost.CommandListHost
						.getPositions(CHECKIN_AWARD_NAME);
				short[][] envelopeSizes = ChooseEquipHost.CommandListHost
						.getSizes(CHECKIN_AWARD_NAME);
				short[] pos = envelopePositions[rewardTapIndex];
				short[] dim = envelopeSizes[rewardTapIndex];
				int tipX = pos[0] + dim[0] / 2;
				// The tip is raised 10 pixels above the centre of the reward box, unlike the
				// activity-award tips.
				int tipY = pos[1] + dim[1] / 2 - 10;
				showTip(tipMessage, tipX, tipY);
			}

		}
		// 更新礼包动画
		for (int c = 0; c < awardThresholds.length; c++) {

			// Advances the animation of each reward sprite created in setupCheckinAwards, one step
			// per call of this handler.
			BaseRes.runSprite("ljlibao" + c);
		}

		return -1;

	}

	/**
	 * The tip is cleared before the handlers run, so a tap on another award can put up its own tip
	 * in the same frame.
	 */
	public static int handleMainInput() {
		// 点击任意位置关闭提示框
		if (tipText != null) {
			// A non-negative x is taken as a pointer event in this frame.
			int tapX = BaseInput.getPointX();
			if (tapX >= 0) {

				tipText = null;
			}
		}

		int stateId = TipPanel.getMenuState();
		// Render status 0 closes the page before any handler sees the input.
		int status = HdRenderer.getRenderStatus();
		if (status == 0) {
			ActiveDegreePage.closeRequested = true;
			return 0;
		}
		// Handlers run in a fixed order each frame and only once data has loaded with loadState 0.
		// All four return values are ignored, so the page stays open.
		if (loadState == 0) {
			handleCalendarInput(stateId);
			handleCheckinTap(stateId);
			handleMenuBar(stateId);
			handleActiveAwardTap();

		}

		return -1;
	}

	/**
	 * A press (stateId 0) inside either rectangle records which button it was and clears the input
	 * state so nothing else reacts to it. On release (stateId 2) either button returns 0; button 2
	 * also drops a pending confirmation.
	 */
	public static int handleButtons(int stateId) {
		if (stateId == 0) {
			if (BaseInput.isPointerAction(1,
					buttonAreaA[0], buttonAreaA[1], buttonAreaA[2],
					buttonAreaA[3])) {
				buttonPressed = 1;
				TipPanel.resetPressTimer();
				BaseInput.clearState();
			} else if (BaseInput.isPointerAction(1,
					buttonAreaB[0], buttonAreaB[1], buttonAreaB[2],
					buttonAreaB[3])) {
				buttonPressed = 2;
				TipPanel.resetPressTimer();
				BaseInput.clearState();
			}
		}

		if (stateId == 2) {
			if (buttonPressed == 1) {
				return 0;
			} else if (buttonPressed == 2) {
				awaitingConfirm = false;
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Stores today's fields 1, 2 and 5 from BaseUtil.getField plus needsReload as record 1. The
	 * values are serialised first and the store is opened only to write the finished bytes.
	 * pollNetwork reads them back in the same order.
	 */
	public static void saveState() {
		long curTime = PageMain.getCurTime();

		// 直接用系统时间的年、月、日
		int curYear = BaseUtil.getField(curTime, 1);
		int curMonth = BaseUtil.getField(curTime, 2);
		int curDay = BaseUtil.getField(curTime, 5);

		BaseIO.openDos(ACTIVE_DEGREE_RMS);
		BaseIO.writeInt(ActiveDegreePage.ACTIVE_DEGREE_RMS, curYear);
		BaseIO.writeInt(ActiveDegreePage.ACTIVE_DEGREE_RMS, curMonth);
		BaseIO.writeInt(ActiveDegreePage.ACTIVE_DEGREE_RMS, curDay);
		BaseIO.writeBoolean(ActiveDegreePage.ACTIVE_DEGREE_RMS, needsReload);
		byte[] data = BaseIO.dos2DataArray(ActiveDegreePage.ACTIVE_DEGREE_RMS);
		BaseIO.closeDos(ActiveDegreePage.ACTIVE_DEGREE_RMS);

		BaseIO.openRms(ActiveDegreePage.ACTIVE_DEGREE_RMS);

		BaseIO.setRecord(ActiveDegreePage.ACTIVE_DEGREE_RMS, 1, data);

		BaseIO.closeRms(ActiveDegreePage.ACTIVE_DEGREE_RMS);

	}

	/**
	 * Content height is one header row plus one row of font height + 5 per team and personal row.
	 * For example, with a 20-pixel font, 3 personal rows and 2 team rows, the height is 25 + 5 ×
	 * 25 = 150. The width is the list width minus 10.
	 */
	public static void layoutActiveMenu() {
		int menuHeader = BasePaint.getFontHeight() + 5;
		int dynamicBase = menuHeader;

		if (layoutMode == 0) {
			for (int i = 0; i < teamRows.length; i++) {
				dynamicBase += (BasePaint.getFontHeight() + 5);
			}
			for (int i = 0; i < personalRows.length; i++) {
				dynamicBase += (BasePaint.getFontHeight() + 5);
			}

		} else if (layoutMode == 1) {
			for (int i = 0; i < teamRows.length; i++) {
				dynamicBase += (BasePaint.getFontHeight() + 5);
			}

			for (int i = 0; i < personalRows.length; i++) {
				dynamicBase += (BasePaint.getFontHeight() + 5);
			}

		}
		// Scroll offsets are zeroed so the rebuilt list starts from the top.
		ChooseEquipHost.ScrollArea.getPanelData(ACTIVE_DEGREE_NAME)[5] = 0;
		ChooseEquipHost.ScrollArea.getPanelData(ACTIVE_DEGREE_NAME)[6] = 0;
		// On platform form 3, one extra row of height is added to the scroll content.
		if (BaseExt.getCurPatForm() == 3
				|| BaseExt.getCurPatForm() == 3) {
			dynamicBase += BasePaint.getFontHeight() + 5;
		}
		ChooseEquipHost.ScrollArea.setContentSize(ACTIVE_DEGREE_NAME,
				ActiveDegreePage.contentRect[2] - 10, dynamicBase);

	}

	/*
	 * * 显示提示信息 @param content 提示信息 @param x 参考点的x @param y 参考点的y
	 */
	public static void showTip(String content, int x, int y) {
		// A null content leaves any current tip untouched. Otherwise the box is 300 wide and at
		// least 110 high, or the wrapped text height + 10 if that is taller.
		if (content != null) {
			// The screen may have been resized since the class loaded, so the size is read again
			// before the half-screen tests.
			screenWidth = BaseUtil.getScreenW();
			screenHeight = BaseUtil.getScreenH();

			tipText = content;

			tipWidth = 300;
			tipHeight = 110;
			int contentHeight = TipPanel.measureWrappedHeight(content, tipWidth)
					+ 10;
			if (contentHeight > tipHeight) {
				tipHeight = contentHeight;
			}

			final int halfScreenWidth = screenWidth / 2;
			final int halfScreenHeight = screenHeight / 2;
			// The tip opens away from the nearer edge. For example, on an 800×480 screen an anchor
			// at (600, 100) is in the right half and upper half, so tipX = 300 and tipY = 100.
			if (x <= halfScreenWidth) {
				tipX = x;
			} else {
				tipX = x - tipWidth;
			}
			if (y <= halfScreenHeight) {
				tipY = y;
			} else {
				tipY = y - tipHeight;
			}
		}
	}

	/**
	 * 在字符串后面填充空格使字符串达到指定长度
	 */
	public static String padRight(String input, int totalLength) {
		// Appends spaces one at a time; an input already at or beyond totalLength is returned
		// unchanged.
		while (input.length() < totalLength) {
			input += " ";
		}
		return input;
	}

	/**
	 * 距上次请求超过一分钟时重新请求数据
	 */
	public static void refreshIfStale() {
		long curTime = PageMain.getCurTime();
		// The gap must exceed 60000 ms, so exactly one minute does not refresh. For example, a
		// last poll at 10000 and now at 75000 gives 65000 and triggers a silent request with no
		// loading message.
		boolean refresh = (curTime - lastPollTime) > 60 * 1000;

		if (refresh) {
			lastPollTime = curTime;
			if (refresh) {
				lastPollTime = curTime;
				requestData(false);
			}
		}

	}

	/**
	 * 补签
	 */
	public static void sendMakeupCheckin() {
		// Return type 6 is set before sending. The payload is serverYear as a short, serverMonth
		// as a byte and selectedDay as a byte, sent as message 25092 while the waiting message is
		// on screen.
		TaskPage.setReturnType((byte) 0x6);
		TipPanel.showMessage(TextRes.getText(2758, "di_正在请求补签", null));
		BaseIO.openDos("buqian");
		BaseIO.writeShort("buqian", serverYear);
		BaseIO.writeByte("buqian", serverMonth);
		byte emptyId = (byte) ActiveDegreePage.selectedDay;
		BaseIO.writeByte("buqian", emptyId);
		byte[] data = BaseIO.dos2DataArray("buqian");
		BaseIO.closeDos("buqian");
		NetSender.send((short) 25092, data);
	}

	// 绘制逻辑
	public static void paintPage() {
		// The font is set here and reset at the end, so any early return leaves the page font
		// active until the next reset.
		BasePaint.setFont(-1, DialogScreen.paddingY);
		// The back buffer is skipped only while the main status is 6.
		if (PageMain.getStatus() != 6) {
			DialogScreen.drawBackBuffer();
		}
		// The backdrop fill runs once per isScrolling request; clearing the flag first keeps it
		// from refilling every frame.
		if (DialogScreen.isScrolling) {
			DialogScreen.isScrolling = false;
			DialogScreen.drawBackdrop(
					DialogScreen.colorTable[DialogScreen.getLayoutMode()][0],
					DialogScreen.colorTable[DialogScreen.getLayoutMode()][1],
					0x0, 0x0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		// Content is drawn only after layoutPage has run and loading is false. The dialog panel is
		// drawn afterwards so it stays on top.
		if (pageState == 0x0) {
			if (ActiveDegreePage.loading) {
				return;
			}

			drawContents();
		}

		if (TipPanel.isSpecialState()) {
			TipPanel.drawDefaultPanel();
		}
		BasePaint.resetDefaultFont();
	}

	public static void drawMonthSummary() {
		// Gap per slot spreads awardPoints.length + 1 icon widths over contentRect[2] with length
		// + 2 gaps. For example, width 500, icon 60 and 5 bands give (500 − 360) / 7 = 20, so the
		// track starts 40 pixels in and lineWidth is 60 × 5 + 20 × 5 = 400.
		BasePaint.setColor(0xffffff);

		// 计算活跃奖励分割线起始终止位置，和进度条位置
		int interval = (contentRect[2] - ActiveDegreePage.iconSizes[0][0]
				* (awardPoints.length + 1))
				/ (awardPoints.length + 2);
		int sliderStartX = contentRect[0] + interval
				+ ActiveDegreePage.iconSizes[0][0] / 3;
		int lineWidth = ActiveDegreePage.iconSizes[0][0] * awardPoints.length
				+ interval
				* awardPoints.length;
		int sortLineStart = sliderStartX + 4;
		int sortLineEnd = sliderStartX + lineWidth;
		// Activity above 100 is capped so the fill never runs past the track. For example, a score
		// of 50 on a 400-wide line fills (398 × 50) / 100 = 199 pixels.
		int score = activeDegree > 100 ? 100 : activeDegree;
		int fillLineEnd = sortLineStart + (lineWidth - 2) * score / 100;
		BasePaint.setColor(ActiveDegreePage.colorPalette[0]);
		// A strip under the list carries the current-score label on the left and the deadline text
		// right-aligned 10 pixels from the edge.
		TipPanel.drawFrameStrip(contentRect[0], contentRect[1]
				+ contentRect[3] + 2, 10, contentRect[2], false);
		BasePaint.drawString(activeScoreLabel,
				contentRect[0] + 5, contentRect[1] + contentRect[3]
						+ 8, 0);
		String drawStr = TextRes.getText(2464, "di_24时前领取奖励", null);
		BasePaint.drawString(drawStr, contentRect[0] + contentRect[2]
				- BasePaint.getStringWidth(drawStr) - 10,
				contentRect[1] + contentRect[3] + 8, 0);

		// cIds is indexed by band, so this loop needs awardPoints.length of five or fewer; more
		// bands would index past the array.
		short cIds[] = { 879, 880, 881, 882, 883 };
		// Every band image is centred within the width of the background image, using half the
		// width difference as the offset.
		int awardBgResWidth = BaseRes.getResWidth(934, 0);
		// 绘制活跃度奖励
		for (int i = 0; i < awardPoints.length; i++) {

			BaseRes.drawPng(
					946,
					awardStartX
							+ awardSlotSpacing
							* i
							+ (awardBgResWidth - BaseRes
									.getResWidth(946, 0)) / 2, listTopY + 40,
					0);

			BaseRes.drawPng(
					637,
					awardStartX
							+ awardSlotSpacing
							* i
							+ (awardBgResWidth - BaseRes
									.getResWidth(637, 0)) / 2, listTopY + 25,
					1);

			BaseRes.drawPng(
					945,
					awardStartX
							+ awardSlotSpacing
							* i
							+ (awardBgResWidth - BaseRes
									.getResWidth(945, 0)) / 2, listTopY + 53,
					0);

			BaseRes.drawPng(
					cIds[i],
					awardStartX
							+ awardSlotSpacing
							* i
							+ (awardBgResWidth - BaseRes.getResWidth(
									cIds[i], 0)) / 2, listTopY + 61, 0);

			// Each band has three looks: reached and unclaimed, reached and claimed (drawn 10
			// pixels higher), or not reached. For the first two, the image depends on the band
			// index 0 to 4.
			if (ActiveDegreePage.activeDegree >= ActiveDegreePage.awardPoints[i]
					&& ActiveDegreePage.awardStates[i] == 0) {
				// 可领取状态
				if (i == 0) {
					BaseRes.drawPng(936, awardStartX + awardSlotSpacing * i,
							listTopY - 20, 0);
				}
				if (i == 1) {
					BaseRes.drawPng(938, awardStartX + awardSlotSpacing * i,
							listTopY - 20, 0);
				}
				if (i == 2) {
					BaseRes.drawPng(940, awardStartX + awardSlotSpacing * i,
							listTopY - 20, 0);
				}
				if (i == 3) {
					BaseRes.drawPng(942, awardStartX + awardSlotSpacing * i,
							listTopY - 20, 0);
				}
				if (i == 4) {
					BaseRes.drawPng(943, awardStartX + awardSlotSpacing * i,
							listTopY - 20, 0);
				}

			} else if (ActiveDegreePage.activeDegree >= ActiveDegreePage.awardPoints[i]
					&& ActiveDegreePage.awardStates[i] != 0) {
				// 已领取状态
				if (i == 0) {
					BaseRes.drawPng(935, awardStartX + awardSlotSpacing * i,
							listTopY - 30, 0);
				}
				if (i == 1) {
					BaseRes.drawPng(937, awardStartX + awardSlotSpacing * i,
							listTopY - 30, 0);
				}
				if (i == 2) {
					BaseRes.drawPng(939, awardStartX + awardSlotSpacing * i,
							listTopY - 30, 0);
				}
				if (i == 3) {
					BaseRes.drawPng(941, awardStartX + awardSlotSpacing * i,
							listTopY - 30, 0);
				}
				if (i == 4) {
					BaseRes.drawPng(944, awardStartX + awardSlotSpacing * i,
							listTopY - 30, 0);
				}

			} else {

				// 未达成状态
				BaseRes.drawPng(934, awardStartX + awardSlotSpacing * i,
						listTopY - 20, 0);
			}
		}

		// The track sits from listTopY + 95, less the heights of images 0 and 4 in iconSizes. It
		// is drawn as a left cap, a mirrored right cap at the end, and middle tiles.
		int barY = listTopY + 95 - ActiveDegreePage.iconSizes[0][1]
				- ActiveDegreePage.iconSizes[4][1];
		int barLeftW = BaseRes.getResWidth(647, 0);
		int barCenterW = BaseRes.getResWidth(648, 0);
		BaseRes.drawPng(647, sliderStartX, barY, 0);
		BaseRes.drawPng(647, sortLineEnd, barY, 2);
		int barX = sliderStartX + barLeftW;
		// The last middle tile is pulled back so it ends at the track's end. For example, start
		// 110, tile 30 and end 195 give tiles at 110 and 140, then a final tile at 165 instead of
		// 170.
		while (barX < sortLineEnd) {
			if (barX + barCenterW > sortLineEnd) {
				BaseRes.drawPng(648, sortLineEnd - barCenterW, barY, 0);
				break;
			}
			BaseRes.drawPng(648, barX, barY, 0);
			barX += barCenterW;
		}

		// 绘制进度条
		barLeftW = BaseRes.getResWidth(639, 0);
		barCenterW = BaseRes.getResWidth(640, 0);
		// The fill is drawn 4 pixels below the track using the same cap-and-tile scheme over
		// sortLineStart to fillLineEnd.
		barY += 4;
		lineWidth = fillLineEnd - sortLineStart;
		// A fill narrower than the cap width shows only that many pixels of the cap image, through
		// the clipped drawPng overload.
		if (lineWidth >= barLeftW) {
			BaseRes.drawPng(639, sortLineStart, barY, 0);
			BaseRes.drawPng(639, fillLineEnd, barY, 2);
			barX = sortLineStart + barLeftW;
			while (barX < fillLineEnd) {
				if (barX + barCenterW > fillLineEnd) {
					BaseRes.drawPng(640, fillLineEnd - barCenterW, barY, 0);
					break;
				}
				BaseRes.drawPng(640, barX, barY, 0);
				barX += barCenterW;
			}
		} else {
			BaseRes.drawPng(639, sortLineStart, barY, 0, 0, lineWidth,
					BaseRes.getResHeight(639, 0), 0, true);
		}

		// 绘制月活跃，周活跃标识
		TipPanel.drawPanelBackground(5, headerX, headerY, headerWidth,
				headerHeight);
		// The week badge is re-measured every frame from headerIconId; the month badge uses the
		// sizes stored by layoutRects.
		monthIconWidth = BaseRes.getResWidth(headerIconId, 0);
		monthIconHeight = BaseRes.getResHeight(headerIconId, 0);
		monthTitleX = headerX + 90;
		monthTitleY = headerY + 60 - monthIconHeight;
		BaseRes.drawPng(headerIconId, monthTitleX - monthIconWidth
				/ 2, monthTitleY, 0);

		// 绘制周活跃值
		String weekStr = TextRes.getText(2881, "di_周活跃分", null)
				+ weekScore + "/" + weekScoreMax;
		BasePaint.setColor(ActiveDegreePage.colorPalette[0]);
		BasePaint.drawString(weekStr, monthTitleX
				- BasePaint.getStringWidth(weekStr) / 2, monthTitleY
				+ monthIconHeight + 2, 0);
		BaseRes.drawPng(headerBadgeIconId, monthBadgeX
				- monthBadgeWidth / 2, monthBadgeY, 0);

		// 绘制月活跃值
		String monthStr = TextRes.getText(2882, "di_月活跃分", null)
				+ monthScore + "/" + monthScoreMax;
		BasePaint.setColor(ActiveDegreePage.colorPalette[0]);
		BasePaint.drawString(monthStr, monthBadgeX
				- BasePaint.getStringWidth(monthStr) / 2, monthBadgeY
				+ monthBadgeHeight + 2, 0);

	}

	/**
	 * 绘制个人活跃度列表
	 */
	public static void drawActiveList() {
		// Personal rows are drawn first, then team rows, with the row counter carried across both
		// so each scrolling name has its own key. Columns are name, a score centred in the width
		// of "100/100", and a plus value centred in the width of "+10"; team rows add an icon
		// after them.
		BasePaint.getFontHeight();
		TipPanel.drawFrameStrip(contentRect[0], contentRect[1] - 5, 10,
				contentRect[2], false);
		BasePaint.setColor(0x282600);
		int[] clip = BasePaint.getClip();
		short[] panel = ChooseEquipHost.ScrollArea
				.getPanelData(ACTIVE_DEGREE_NAME);
		int left = panel[0] + 5;
		short top = panel[1];
		short width = panel[2];
		short height = panel[3];
		int barX = panel[0] + width;
		int rowY = top + 5;
		// 没有滚动条时裁剪区域加宽20
		int clipWidth = width
				+ (ChooseEquipHost.ScrollArea.drawScrollBar(ACTIVE_DEGREE_NAME,
						barX, rowY, height - 10) ? 0 : 20);
		// The clip limits rows to the panel while rows are shifted up by the scroll offset in
		// panel[5]; the saved clip is restored at the end.
		BasePaint.setClip(left, top, clipWidth, height);
		short scrollY = panel[5];
		int scoreWidth = BasePaint.getStringWidth("100/100");
		int plusWidth = BasePaint.getStringWidth("+10");
		// Whatever width is left after the score, plus, icon and 25 pixels of gaps goes to the
		// name. Longer names scroll inside that width instead of overlapping.
		int nameWidth = clipWidth - 25 - scoreWidth - plusWidth
				- BaseRes.getResWidth(649, 0);
		BasePaint.setColor(colorPalette[5]);
		int row = 0;
		for (int i = 0; i < personalRows.length; i++) {
			if (BasePaint.getStringWidth(personalRows[i][0]) > nameWidth) {
				TextHost.TextScroller.drawScrolling("ACTIVEDEGREELIST" + row,
						personalRows[i][0], left + 5, rowY - scrollY,
						nameWidth, true, colorPalette[5]);
			} else {
				BasePaint.drawString(personalRows[i][0], left + 5, rowY
						- scrollY, 0);
			}
			BasePaint.drawString(personalRows[i][1], left + 10 + nameWidth
					+ (scoreWidth - BasePaint
							.getStringWidth(personalRows[i][1])) / 2, rowY
					- scrollY, 0);
			BasePaint.drawString(personalRows[i][2], left + 15 + nameWidth
					+ scoreWidth
					+ (plusWidth - BasePaint
							.getStringWidth(personalRows[i][2])) / 2, rowY
					- scrollY, 0);
			rowY += BasePaint.getFontHeight() + 5;
			row++;
		}
		BasePaint.setColor(colorPalette[3]);
		for (int i = 0; i < teamRows.length; i++) {
			if (BasePaint.getStringWidth(teamRows[i][0]) > nameWidth) {
				TextHost.TextScroller.drawScrolling("ACTIVEDEGREELIST" + row,
						teamRows[i][0], left + 5, rowY - scrollY, nameWidth,
						true, colorPalette[3]);
			} else {
				BasePaint.drawString(teamRows[i][0], left + 5,
						rowY - scrollY, 0);
			}
			BasePaint.drawString(teamRows[i][1], left + 10 + nameWidth
					+ (scoreWidth - BasePaint.getStringWidth(teamRows[i][1]))
					/ 2, rowY - scrollY, 0);
			BasePaint.drawString(teamRows[i][2], left + 15 + nameWidth
					+ scoreWidth
					+ (plusWidth - BasePaint.getStringWidth(teamRows[i][2]))
					/ 2, rowY - scrollY, 0);
			BaseRes.drawPng(649, left + 20 + nameWidth + scoreWidth
					+ plusWidth, rowY - scrollY, 0);
			rowY += BasePaint.getFontHeight() + 5;
			row++;
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	public static void drawCalendar() {
		// Weekday headers share image 850's width, and each name is centred in it. Columns are one
		// pixel wider than a cell, giving a one-pixel gap.
		int resWidth = BaseRes.getResWidth(850, 0); // "日"，"一"，"二"所在图片的宽度
		int resHeight = BaseRes.getResHeight(850, 0); // "日"，"一"，"二"所在图片的高度

		for (int i = 0; i < 7; i++) {
			BaseRes.drawPng(
					850,
					ActiveDegreePage.weekdayHeaderRect[0]
							+ (ActiveDegreePage.gridCellWidth + 1) * i,
					ActiveDegreePage.weekdayHeaderRect[1], 0);
			// Columns 0 and 6 are Sunday and Saturday in the weekdayNames order.
			if (i == 0 || i == 6) {
				BasePaint.setColor(ActiveDegreePage.colorPalette[1]);
			} else {
				BasePaint.setColor(ActiveDegreePage.colorPalette[2]);
			}
			BasePaint.drawString(ActiveDegreePage.weekdayNames[i],
					ActiveDegreePage.weekdayHeaderRect[0]
							+ (ActiveDegreePage.gridCellWidth + 1) * i
							+ (resWidth - BasePaint
									.getStringWidth(ActiveDegreePage.weekdayNames[i])) / 2,
					ActiveDegreePage.weekdayHeaderRect[1]
							+ (resHeight - BasePaint.getFontHeight()) / 2, 0);

		}

		// 绘制格子，跳过最后一行第三列起的格子
		for (byte i = 0; i < 7; i++) {
			// The background grid is 7 by 6, but the last row keeps only columns 0 and 1. The
			// latest possible cell is day 31 with firstWeekday 6: (30 + 6) = 36, which is row 5,
			// column 1, so no month needs more.
			for (byte j = 0; j < 6; j++) {
				if (i > 1 && j == 5) {
					continue;
				} else {
					BaseRes.drawPng(849,
							ActiveDegreePage.calendarGridRect[0]
									+ (ActiveDegreePage.gridCellWidth + 1) * i,
							ActiveDegreePage.calendarGridRect[1]
									+ (ActiveDegreePage.gridCellHeight + 1) * j,
							0);

				}
			}
		}

		// 绘制正常的日期框子
		for (int s = 1; s <= daysInMonth; s++) {
			// Day d sits at column (d − 1 + firstWeekday) % 7 and row (d − 1 + firstWeekday) / 7.
			// For example, with firstWeekday 3, day 10 gives 12, so column 5 and row 1. Today's
			// cell is drawn next with the same formula using serverDay.
			BaseRes.drawPng(851,
					ActiveDegreePage.calendarGridRect[0]
							+ (ActiveDegreePage.gridCellWidth + 1)
							* ((s - 1 + firstWeekday) % 7),
					ActiveDegreePage.calendarGridRect[1]
							+ (s - 1 + ActiveDegreePage.firstWeekday) / 7
							* (ActiveDegreePage.gridCellHeight + 1), 0);
		}

		// 绘制今日
		BaseRes.drawPng(
				850,
				ActiveDegreePage.calendarGridRect[0]
						+ (ActiveDegreePage.gridCellWidth + 1)
						* ((serverDay - 1 + ActiveDegreePage.firstWeekday) % 7),
				ActiveDegreePage.calendarGridRect[1]
						+ (ActiveDegreePage.gridCellHeight + 1)
						* ((serverDay - 1 + ActiveDegreePage.firstWeekday) / 7),
				0);

		// 绘制已签到标识
		int xx = (BaseRes.getResWidth(851, 0) - BaseRes.getResWidth(650, 0)) / 2;
		// The check mark is centred in the day frame using half the size difference of the two
		// images.
		int yy = (BaseRes.getResHeight(851, 0) - BaseRes.getResHeight(650, 0)) / 2;
		// One mark per day listed in checkinDays, placed with the same column and row formula as
		// the day frames.
		for (int i = 0; i < checkinDays.length; i++) {
			BaseRes.drawPng(
					650,
					ActiveDegreePage.calendarGridRect[0]
							+ (ActiveDegreePage.gridCellWidth + 1)
							* ((checkinDays[i] - 1 + ActiveDegreePage.firstWeekday) % 7)
							+ xx,
					ActiveDegreePage.calendarGridRect[1]
							+ (ActiveDegreePage.gridCellHeight + 1)
							* ((checkinDays[i] - 1 + ActiveDegreePage.firstWeekday) / 7)
							+ yy, 0);
		}

		// 绘制日期数字
		for (int i = 1; i <= daysInMonth; i++) {
			// Days in column 0 use the grid's left edge directly, since the column offset would be
			// zero.
			if ((i - 1 + ActiveDegreePage.firstWeekday) % 7 == 0) { // 每行第一个日期
				// drawNumber with false returns the width without drawing; miglen is that width
				// and is used to centre the digits in resWidth.
				int miglen = TipPanel.drawNumber(12, i, -1, 0, 0, false);
				if (i < 10) {
					TipPanel.drawNumber(
							12,
							i,
							-1,
							ActiveDegreePage.calendarGridRect[0] + (resWidth - miglen) / 2,
							ActiveDegreePage.calendarGridRect[1]
									+ (i - 1 + ActiveDegreePage.firstWeekday) / 7
									* (ActiveDegreePage.gridCellHeight + 1) + 5, true); // 日期
				} else {
					TipPanel.drawNumber(
							12,
							i,
							-1,
							ActiveDegreePage.calendarGridRect[0] + (resWidth - miglen) / 2,
							ActiveDegreePage.calendarGridRect[1]
									+ (i - 1 + ActiveDegreePage.firstWeekday) / 7
									* (ActiveDegreePage.gridCellHeight + 1) + 5, true); // 日期
				}

			} else {
				int miglen = TipPanel.drawNumber(12, i, -1, 0, 0, false); // 测量数字宽度
				if (i < 10) {
					TipPanel.drawNumber(
							12,
							i,
							-1,
							ActiveDegreePage.calendarGridRect[0]
									+ (ActiveDegreePage.gridCellWidth + 1)
									* ((i - 1 + ActiveDegreePage.firstWeekday) % 7)
									+ (resWidth - miglen) / 2,
							ActiveDegreePage.calendarGridRect[1]
									+ (i - 1 + ActiveDegreePage.firstWeekday) / 7
									* (ActiveDegreePage.gridCellHeight + 1) + 5, true); // 日期
				} else {
					TipPanel.drawNumber(
							12,
							i,
							-1,
							ActiveDegreePage.calendarGridRect[0]
									+ (ActiveDegreePage.gridCellWidth + 1)
									* ((i - 1 + ActiveDegreePage.firstWeekday) % 7)
									+ (resWidth - miglen) / 2,
							ActiveDegreePage.calendarGridRect[1]
									+ (i - 1 + ActiveDegreePage.firstWeekday) / 7
									* (ActiveDegreePage.gridCellHeight + 1) + 5, true); // 日期
				}
			}
		}

		// The recheck highlight follows selectedDay only while canRecheck holds, so a tap on a day
		// that cannot be rechecked clears it.
		if (canRecheck) {
			highlightDay = selectedDay;
			BaseRes.drawPng(
					852,
					ActiveDegreePage.calendarGridRect[0]
							+ (ActiveDegreePage.gridCellWidth + 1)
							* ((selectedDay - 1 + ActiveDegreePage.firstWeekday) % 7),
					ActiveDegreePage.calendarGridRect[1]
							+ (ActiveDegreePage.gridCellHeight + 1)
							* ((selectedDay - 1 + ActiveDegreePage.firstWeekday) / 7),
					0);
		}

		TextHost.MenuGroup.drawGroup(
				ActiveDegreePage.CALENDAR_BUTTON_NAME, true, true);

	}

	/*
	 * *绘制每日签到奖励和累计签到奖励栏
	 */
	public static void drawCheckinAwards() {
		// Slot i starts at bonusRect[0] + awardSpacing + (awardSpacing + awardWidth) × i. For
		// example, with spacing 20 and width 60, slot 2 starts 180 pixels in. Commands and sprites
		// in setupCheckinAwards use the same positions.
		BasePaint.setColor(ActiveDegreePage.colorPalette[0]);
		BasePaint.drawStringRect(ActiveDegreePage.dailyRewardTitle,
				ActiveDegreePage.calendarArea[0] + 10,
				ActiveDegreePage.bonusRect[1],
				ActiveDegreePage.calendarArea[0] + 10,
				ActiveDegreePage.bonusRect[1],
				ActiveDegreePage.bonusRect[2] - 20,
				ActiveDegreePage.bonusRect[3] - 20);
		BasePaint.setColor(ActiveDegreePage.colorPalette[5]);
		int awardWidth = BaseRes.getResWidth(7965, 0);
		int awardHeight = BaseRes.getResHeight(7965, 0);
		// Label text is centred vertically in the space below the inner image within the award
		// frame.
		int drawY = ActiveDegreePage.awardY
				+ 5
				+ BaseRes.getResHeight(926, 0)
				+ (awardHeight - BaseRes.getResHeight(926, 0)
						- 5 - BasePaint.getFontHeight())
				/ 2;

		for (int i = 0; i < ActiveDegreePage.awardThresholds.length; i++) {

			// 获奖框子
			BaseRes.drawPng(
					7965,
					ActiveDegreePage.bonusRect[0]
							+ ActiveDegreePage.awardSpacing
							+ (ActiveDegreePage.awardSpacing + awardWidth)
							* i, ActiveDegreePage.awardY, 0);

			// 绘制已领取图片
			if (ActiveDegreePage.awardClaimed[i] != 0) {
				// Claimed rewards show one image; reachable unclaimed rewards also draw their
				// animated sprite; the rest show the locked image.
				BaseRes.drawPng(
						925,
						ActiveDegreePage.bonusRect[0]
								+ ActiveDegreePage.awardSpacing
								+ (ActiveDegreePage.awardSpacing + awardWidth)
								* i + 5, ActiveDegreePage.awardY + 5, 0);
			} else if (ActiveDegreePage.awardClaimed[i] == 0
					&& ActiveDegreePage.checkinCount >= ActiveDegreePage.awardThresholds[i]) {

				BaseRes.drawPng(
						33,
						ActiveDegreePage.bonusRect[0]
								+ ActiveDegreePage.awardSpacing
								+ (ActiveDegreePage.awardSpacing + awardWidth)
								* i + 5, ActiveDegreePage.awardY + 5, 0);
				BaseRes.drawSprite("ljlibao" + i, 0);

			} else {

				BaseRes.drawPng(
						926,
						ActiveDegreePage.bonusRect[0]
								+ ActiveDegreePage.awardSpacing
								+ (ActiveDegreePage.awardSpacing + awardWidth)
								* i + 5, ActiveDegreePage.awardY + 5, 0);
			}

			// 绘制标签文字
			BasePaint.drawStringRect(
					ActiveDegreePage.checkinLabels[i],
					ActiveDegreePage.bonusRect[0]
							+ ActiveDegreePage.awardSpacing
							+ (ActiveDegreePage.awardSpacing + awardWidth)
							* i
							+ (awardWidth - BasePaint
									.getStringWidth(ActiveDegreePage.checkinLabels[i])) / 2,
					drawY,
					ActiveDegreePage.bonusRect[0]
							+ ActiveDegreePage.awardSpacing
							+ (ActiveDegreePage.awardSpacing + awardWidth)
							* i
							+ (awardWidth - BasePaint
									.getStringWidth(ActiveDegreePage.checkinLabels[i])) / 2,
					drawY, ActiveDegreePage.bonusRect[2] - 20,
					ActiveDegreePage.bonusRect[3] - 20);

		}

		// 标题
		BasePaint.setColor(ActiveDegreePage.colorPalette[0]);
		String title = TextRes.getText(2461, "di_累计签到", null)
				+ TextRes.getText(2458, "di_活跃奖励", null);
		// The title is lifted by its wrapped height so its last line ends 5 pixels above the award
		// row.
		int titleHeight = TipPanel.measureWrappedHeight(title,
				ActiveDegreePage.calendarArea[2]);// 换行
		BasePaint.drawStringRect(title, ActiveDegreePage.calendarArea[0] + 10,
				ActiveDegreePage.awardY - 5 - titleHeight,
				ActiveDegreePage.calendarArea[0] + 10,
				ActiveDegreePage.awardY - 5 - titleHeight,
				ActiveDegreePage.calendarArea[2],
				ActiveDegreePage.bonusRect[3] - 20);
	}

	/**
	 * 绘制信息提示框
	 *
	 * @param x 屏幕x坐标
	 * @param y 屏幕y坐标
	 * @param w 宽
	 * @param h 高
	 */
	public static void drawCenteredHelp(int x, int y, int w, int h) {
		// 先绘制界面边框
		int[] orignClip = BasePaint.getClip();
		// The full-screen clip is set first so the narrower clip is not cut down by the caller's
		// clip. The image is drawn inside a 1-pixel inset, then the panel border over the full
		// rectangle, and the caller's clip is restored.
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil
				.getScreenH());
		BasePaint.setClip(x + 1, y + 0 + 1, w - 1 * 2, h - 0 - 2);
		BaseRes.drawPng(
				7966,
				x + 1
						+ (w - 1 * 2 - BaseRes
								.getResWidth(7966, 0)) / 2,
				y + 0 + 1
						+ (h - 0 - 2 - BaseRes
								.getResHeight(7966, 0)) / 2,
				0);
		BasePaint.setClip(x, y, w, h);
		TipPanel.drawPanelBackground(2, x, y, w, h);
		BasePaint.setClip(orignClip[0], orignClip[1], orignClip[2],
				orignClip[3]);

	}

	/**
	 * draw panel contents
	 */
	public static void drawContents() {
		// Draw order matters: frames and calendar first, then check-in awards, list and score
		// summary, and the tip last so it covers everything else.
		if (ActiveDegreePage.loadState == 0) {
			// 绘制标题板子

			HdRenderer.drawBox(ActiveDegreePage.pageRect[0],
					ActiveDegreePage.pageRect[1], ActiveDegreePage.pageRect[2],
					ActiveDegreePage.pageRect[3], 644);

			DialogScreen.drawFramedArea(
					ActiveDegreePage.calendarArea[0],
					ActiveDegreePage.calendarArea[1],
					ActiveDegreePage.calendarArea[2],
					ActiveDegreePage.calendarArea[3]);

			BasePaint.setColor(ActiveDegreePage.colorPalette[0]);

			String yearAndMonth = serverYear + "" + TextRes.getText(2762, "di_年", null) +
					serverMonth + "" + TextRes.getText(2763, "di_月", null);
			// 日历标带的年月
			BasePaint.drawStringRect(yearAndMonth,
					ActiveDegreePage.calendarArea[0] + 10,
					ActiveDegreePage.calendarArea[1] + 5,
					ActiveDegreePage.calendarArea[0] + 5,
					ActiveDegreePage.calendarArea[1] + 5,
					ActiveDegreePage.calendarArea[2] - 20,
					ActiveDegreePage.calendarArea[3] - 10);

			// 累计签到次数
			BasePaint.drawString(
					ActiveDegreePage.monthTitle,
					ActiveDegreePage.calendarArea[0]
							+ ActiveDegreePage.calendarArea[2]
							- BasePaint
									.getStringWidth(ActiveDegreePage.monthTitle)
							- 10, ActiveDegreePage.calendarArea[1] + 5,
					0);

			drawCalendar(); // 绘制日历部分

			drawCheckinAwards();

			// 绘制个人活跃度榜面
			DialogScreen.drawFramedArea(ActiveDegreePage.activeRect[0],
					ActiveDegreePage.activeRect[1],
					ActiveDegreePage.activeRect[2],
					ActiveDegreePage.activeRect[3]);

			String personalActivityLabel = TextRes.getText(2463, "di_个人活跃度",
					null);
			BasePaint.drawString(
					personalActivityLabel,
					ActiveDegreePage.activeRect[0]
							+ (ActiveDegreePage.activeRect[2] - BasePaint
									.getStringWidth(personalActivityLabel)) / 2,
					ActiveDegreePage.calendarArea[1] + 5, 0);

			drawActiveList();

			drawMonthSummary();

			BasePaint.setColor(ActiveDegreePage.colorPalette[0]);
			if (tipText != null) {
				TipPanel.drawPanelBackground(22, tipX, tipY, tipWidth,
						tipHeight);
				BasePaint.setColor(0xffffff);
				BasePaint.drawStrRect(tipText, tipX + 10, tipY + 10,
						tipX + 10, tipY + 10, tipWidth - 20, tipHeight
								- 20,
						2);
			}

		}
	}

	/**
	 * 是否有可领取的奖励（红点）
	 */
	public static boolean hasClaimableReward() {
		// Reflects the last parsed reply only; it is not updated locally when a reward is claimed.
		return hasClaimable;
	}

	/**
	 * 进入累计签到界面 需要向服务器请求数据的时候进入此方法
	 */
	public static void enterPage(boolean loadWithDialog) {

		// Button sizes and padding are refreshed from DialogScreen before layout. loadState and
		// pageState are set to -1 so input and drawing wait for the reply, and pageActive makes
		// parseServerData switch to this screen.
		sideWidth = DialogScreen.sideButtonWidth; // 控制按钮的大小
		rowHeight = DialogScreen.buttonHeight;
		buttonWidth = DialogScreen.buttonWidth;
		ActiveDegreePage.rowPadding = (DialogScreen.getMaxWidth()
				* 5 / 240);
		ActiveDegreePage.loadState = -1;
		ActiveDegreePage.pageState = -1;
		awaitingConfirm = false; // 记录是否等待补签对话框结果

		ActiveDegreePage.pageActive = true;
		canRecheck = false;

		ActiveDegreePage.requestData(loadWithDialog);
	}

	public static void layoutRects() {
		// awardNames copies awardLabelsSrc entry by entry, so awardPoints and awardLabelsSrc must
		// have the same length, which parseServerData guarantees.
		listTopY = ActiveDegreePage.contentRect[1]
				+ ActiveDegreePage.contentRect[3] + 60;
		ActiveDegreePage.selectedAwardIndex = 0;

		ActiveDegreePage.activeScoreLabel = TextRes.getText(2459, "di_当前活跃分",
				null)
				+ ActiveDegreePage.activeDegree;
		TipPanel.measureWrappedHeight(
				ActiveDegreePage.activeScoreLabel,
				ActiveDegreePage.bonusRect[2] - 2 * 10);

		ActiveDegreePage.awardNames = new String[ActiveDegreePage.awardPoints.length];
		for (int i = 0; i < ActiveDegreePage.awardPoints.length; i++) {
			ActiveDegreePage.awardNames[i] = ActiveDegreePage.awardLabelsSrc[i];
		}

		// 0 活跃奖励背景图片 934
		// 3 活跃进度条左部分647
		// 4 活跃进度条中部件648
		// 5 活跃进度条进度左部分639
		// 6 活跃进度条进度中部件640
		ActiveDegreePage.iconSizes = new int[8][2];
		ActiveDegreePage.iconSizes[0][0] = BaseRes.getResWidth(934, 0);
		ActiveDegreePage.iconSizes[0][1] = BaseRes.getResHeight(934, 0);
		ActiveDegreePage.iconSizes[1][0] = BaseRes.getResWidth(637, 0);
		ActiveDegreePage.iconSizes[1][1] = BaseRes.getResHeight(637, 0);
		ActiveDegreePage.iconSizes[2][0] = BaseRes.getResWidth(646, 0);
		ActiveDegreePage.iconSizes[2][1] = BaseRes.getResHeight(646, 0);
		ActiveDegreePage.iconSizes[3][0] = BaseRes.getResWidth(647, 0);
		ActiveDegreePage.iconSizes[3][1] = BaseRes.getResHeight(647, 0);
		ActiveDegreePage.iconSizes[4][0] = BaseRes.getResWidth(648, 0);
		ActiveDegreePage.iconSizes[4][1] = BaseRes.getResHeight(648, 0);
		ActiveDegreePage.iconSizes[5][0] = BaseRes.getResWidth(639, 0);
		ActiveDegreePage.iconSizes[5][1] = BaseRes.getResHeight(639, 0);
		ActiveDegreePage.iconSizes[6][0] = BaseRes.getResWidth(640, 0);
		ActiveDegreePage.iconSizes[6][1] = BaseRes.getResHeight(640, 0);
		ActiveDegreePage.iconSizes[7][0] = BaseRes.getResWidth(636, 0);
		ActiveDegreePage.iconSizes[7][1] = BaseRes.getResHeight(636, 0);

		// 初始化奖励位置
		int interval = (ActiveDegreePage.contentRect[2] - ActiveDegreePage.iconSizes[0][0]
				* (awardPoints.length + 1))
				/ (awardPoints.length + 2);
		// Slots repeat every icon width plus interval, and the first slot starts one full slot
		// plus one interval in. For example, interval 20 and icon 60 give spacing 80 and a start
		// of x + 100.
		ActiveDegreePage.awardSlotSpacing = ActiveDegreePage.iconSizes[0][0]
				+ interval;
		ActiveDegreePage.awardStartX = ActiveDegreePage.contentRect[0]
				+ interval + ActiveDegreePage.awardSlotSpacing;

		// Band commands are added only while the group is empty, so a repeat layout keeps the
		// first positions.
		ChooseEquipHost.CommandListHost.ensureGroup(ACTIVE_AWARD_NAME, true);
		int has = ChooseEquipHost.CommandListHost.getCount(ACTIVE_AWARD_NAME);
		if (has == 0) {
			for (int i = 0; i < ActiveDegreePage.awardPoints.length; i++) {
				String btnName = ACTIVE_AWARD_NAME + i;
				ChooseEquipHost.SizeRegistry.register(btnName,
						ActiveDegreePage.iconSizes[0][0],
						ActiveDegreePage.iconSizes[0][1]);
				ChooseEquipHost.CommandListHost.addCommand(ACTIVE_AWARD_NAME,
						btnName, ActiveDegreePage.awardStartX
								+ ActiveDegreePage.awardSlotSpacing * i,
						ActiveDegreePage.listTopY - 20);
			}
		}

		// 月周标识区域
		ActiveDegreePage.headerX = ActiveDegreePage.contentRect[0];
		ActiveDegreePage.headerY = ActiveDegreePage.listTopY + 85;
		ActiveDegreePage.headerWidth = ActiveDegreePage.contentRect[2];

		ActiveDegreePage.headerHeight = 88;

		// Claimed takes priority over reachable, and reachable over the default image.
		ActiveDegreePage.headerIconId = 12261;
		if (ActiveDegreePage.weekRewardClaimed) {
			ActiveDegreePage.headerIconId = 12263;

		} else {
			if (ActiveDegreePage.weekScore >= ActiveDegreePage.weekScoreMax) {
				ActiveDegreePage.headerIconId = 12262;

			}
		}
		ActiveDegreePage.monthIconWidth = BaseRes.getResWidth(
				ActiveDegreePage.headerIconId, 0);
		ActiveDegreePage.monthIconHeight = BaseRes.getResHeight(
				ActiveDegreePage.headerIconId, 0);
		ActiveDegreePage.monthTitleX = ActiveDegreePage.headerX + 90;
		ActiveDegreePage.monthTitleY = ActiveDegreePage.headerY + 60
				- monthIconHeight;

		// Badge commands go after the band commands, which handleActiveAwardTap uses to map index
		// length to the week badge and length + 1 to the month badge.
		String weekBtnName = ACTIVE_AWARD_NAME + "week";
		ChooseEquipHost.SizeRegistry.register(weekBtnName,
				ActiveDegreePage.monthIconWidth, ActiveDegreePage.monthIconHeight);
		ChooseEquipHost.CommandListHost.addCommand(ACTIVE_AWARD_NAME,
				weekBtnName, ActiveDegreePage.monthTitleX
						- ActiveDegreePage.monthIconWidth / 2,
				ActiveDegreePage.monthTitleY);

		ActiveDegreePage.headerBadgeIconId = 12264;

		if (ActiveDegreePage.monthRewardClaimed) {
			ActiveDegreePage.headerBadgeIconId = 12266;
		} else {
			if (ActiveDegreePage.monthScore >= ActiveDegreePage.monthScoreMax) {
				ActiveDegreePage.headerBadgeIconId = 12265;

			}
		}
		ActiveDegreePage.monthBadgeWidth = BaseRes.getResWidth(
				ActiveDegreePage.headerBadgeIconId, 0);
		ActiveDegreePage.monthBadgeHeight = BaseRes.getResHeight(
				ActiveDegreePage.headerBadgeIconId, 0);
		// The month badge is centred 90 pixels from the right edge, mirroring the week badge 90
		// pixels from the left.
		ActiveDegreePage.monthBadgeX = ActiveDegreePage.headerX
				+ ActiveDegreePage.headerWidth
				- 90;
		ActiveDegreePage.monthBadgeY = ActiveDegreePage.headerY + 60
				- monthBadgeHeight;
		String monthBtnName = ACTIVE_AWARD_NAME + "month";
		ChooseEquipHost.SizeRegistry.register(monthBtnName,
				ActiveDegreePage.monthBadgeWidth,
				ActiveDegreePage.monthBadgeHeight);
		ChooseEquipHost.CommandListHost.addCommand(ACTIVE_AWARD_NAME,
				monthBtnName, ActiveDegreePage.monthBadgeX
						- ActiveDegreePage.monthBadgeWidth / 2,
				ActiveDegreePage.monthBadgeY);
	}

	public static void setupActivePanel(short panelHeight) {
		// 个人活跃度框架初始化
		TextHost.PanelList.removePanel(LABEL_MENU_NAME);
		// The label panel and the scroll area are removed and re-added on each layout so new
		// rectangles replace old ones. The scroll area is 20 pixels narrower than contentRect to
		// leave room for the scroll bar.
		TextHost.PanelList.addPanel(LABEL_MENU_NAME,
				ActiveDegreePage.activeRect);

		for (int i = 0; i < labelRects.length; i++) {
			TextHost.PanelList.addItemFlagged(LABEL_MENU_NAME,
					labelRects[i], "", false, (byte) 52);
		}

		ChooseEquipHost.ScrollArea.removePanel(ACTIVE_DEGREE_NAME);
		ChooseEquipHost.ScrollArea.insertPanel(ACTIVE_DEGREE_NAME, new short[] {
				ActiveDegreePage.contentRect[0],
				ActiveDegreePage.contentRect[1],
				(short) (ActiveDegreePage.contentRect[2] - 20),
				ActiveDegreePage.contentRect[3] });
		layoutActiveMenu();

	}

	public static void setupCalendar() {
		// The weekday header is as tall as image 849 plus 1. The grid starts one pixel below it
		// and is six cell rows tall.
		BaseRes.getResWidth(849, 0);
		int resHeight = BaseRes.getResHeight(849, 0) + 1;

		ActiveDegreePage.weekdayHeaderRect = new short[] {
				(short) (ActiveDegreePage.rallaToRect[0] + 2),
				ActiveDegreePage.rallaToRect[1],
				ActiveDegreePage.rallaToRect[2], (short) resHeight };

		int cellRowHeight = BaseRes.getResHeight(851, 0) + 1;

		ActiveDegreePage.calendarGridRect = new short[] {
				ActiveDegreePage.weekdayHeaderRect[0],
				(short) (ActiveDegreePage.weekdayHeaderRect[1] + resHeight + 1),
				ActiveDegreePage.weekdayHeaderRect[2],
				(short) (cellRowHeight * 6) };

		// During a loading pass the selection starts on today.
		if (ActiveDegreePage.loading) {
			ActiveDegreePage.highlightDay = ActiveDegreePage.selectedDay = serverDay;
		}

		ActiveDegreePage.gridCellWidth = BaseRes.getResWidth(851, 0);
		ActiveDegreePage.gridCellHeight = BaseRes.getResHeight(851, 0);

		ChooseEquipHost.CommandListHost.ensureGroup(CALENDAR_NAME, true);
		final int count = ChooseEquipHost.CommandListHost.getCount(CALENDAR_NAME);
		if (count == 0) {

			// Day commands use zero-based c with the same column and row formula as drawCalendar,
			// so taps line up with the drawn cells.
			for (int c = 0; c < daysInMonth; c++) {
				ActiveDegreePage.lastCellName = CALENDAR_NAME + c;
				ChooseEquipHost.SizeRegistry.register(
						ActiveDegreePage.lastCellName,
						ActiveDegreePage.gridCellWidth,
						ActiveDegreePage.gridCellHeight);
				ChooseEquipHost.CommandListHost.addCommand(CALENDAR_NAME,
						ActiveDegreePage.lastCellName,
						ActiveDegreePage.calendarGridRect[0]
								+ (ActiveDegreePage.gridCellWidth + 1)
								* ((c + ActiveDegreePage.firstWeekday) % 7),
						ActiveDegreePage.calendarGridRect[1]
								+ (ActiveDegreePage.gridCellHeight + 1)
								* ((ActiveDegreePage.firstWeekday + c) / 7));
			}
		}

		// The button group is rebuilt each time. The check button sits two button widths plus 40
		// from the right edge and the recheck button one width plus 20 from it. For example, an
		// area at x 20 with width 300 and buttons 80 wide puts them at 120 and 220.
		TextHost.MenuGroup.removeGroup(CALENDAR_BUTTON_NAME, true);
		int buttonWidth = TipPanel.getItemWidth(40);
		if (TextHost.MenuGroup.addGroup(CALENDAR_BUTTON_NAME) == 0) {
			TextHost.ButtonBuilder.addButton(CALENDAR_BUTTON_NAME
							+ "check", 40,
					634,
					634, "签到",
					buttonWidth);
			TextHost.MenuGroup.addItemAt(CALENDAR_BUTTON_NAME,
					CALENDAR_BUTTON_NAME + "check",
					ActiveDegreePage.calendarArea[0]
							+ ActiveDegreePage.calendarArea[2] - 40 - buttonWidth * 2,
					ActiveDegreePage.calendarGridRect[1]
							+ ActiveDegreePage.calendarGridRect[3] + 2 - resHeight);

			TextHost.ButtonBuilder.addButton(CALENDAR_BUTTON_NAME
							+ "recheck", 40,
					638,
					638, "补签",
					buttonWidth);
			TextHost.MenuGroup.addItemAt(CALENDAR_BUTTON_NAME,
					CALENDAR_BUTTON_NAME + "recheck",
					ActiveDegreePage.calendarArea[0]
							+ ActiveDegreePage.calendarArea[2] - 20 - buttonWidth,
					ActiveDegreePage.calendarGridRect[1]
							+ ActiveDegreePage.calendarGridRect[3] + 2 - resHeight);
		}

	}

	public static void setupCheckinAwards() {
		// Sets the dialog font so text measured here matches what paintPage draws, then resets it
		// at the end.
		BasePaint.setFont(-1, DialogScreen.paddingY);
		ActiveDegreePage.dailyRewardTitle = TextRes.getText(2460,
				"di_每日签到奖励", null)
				+ ActiveDegreePage.dailyRewardText;
		ActiveDegreePage.selectedAwardCol = 0;
		ActiveDegreePage.monthTitle = TextRes.getText(2461, "di_累计签到", null)
				+ ActiveDegreePage.checkinCount
				+ TextRes.getText(2462, "di_单字次", null);
		ActiveDegreePage.checkinLabels = new String[ActiveDegreePage.awardThresholds.length];
		for (int i = 0; i < ActiveDegreePage.awardThresholds.length; i++) {
			ActiveDegreePage.checkinLabels[i] = ActiveDegreePage.awardThresholds[i]
					+ TextRes.getText(2462, "di_单字次", null);
		}

		int awardWidth = BaseRes.getResWidth(7965, 0);
		int awardHeight = BaseRes.getResHeight(7965, 0);
		// Spacing splits the leftover width into count + 1 equal gaps. For example, width 400 and
		// four 70-pixel awards give (400 − 280) / 5 = 24.
		int num = (ActiveDegreePage.bonusRect[2] - (ActiveDegreePage.checkinLabels.length)
				* awardWidth) / (ActiveDegreePage.checkinLabels.length + 1);
		ActiveDegreePage.awardSpacing = num;

		ChooseEquipHost.CommandListHost.ensureGroup(CHECKIN_AWARD_NAME, true);
		int has = ChooseEquipHost.CommandListHost.getCount(CHECKIN_AWARD_NAME);

		if (has == 0) {
			// awardY is assigned only when the group is still empty, so later layouts keep the
			// first value.
			ActiveDegreePage.awardY = ActiveDegreePage.activeRect[1]
					+ ActiveDegreePage.activeRect[3] - awardHeight - 15;

			for (int i = 0; i < ActiveDegreePage.awardThresholds.length; i++) {
				String btnName = CHECKIN_AWARD_NAME + i;
				ChooseEquipHost.SizeRegistry.register(btnName, awardWidth, awardHeight);
				ChooseEquipHost.CommandListHost.addCommand(CHECKIN_AWARD_NAME,
						btnName, ActiveDegreePage.bonusRect[0] + num
								+ (num + awardWidth) * i,
						ActiveDegreePage.awardY);
			}
		}

		for (int i = 0; i < ActiveDegreePage.awardThresholds.length; i++) {

			// Each sprite is cleared before being recreated so repeated layouts do not stack
			// copies. It is centred on its award box at the inner image's mid-height.
			BaseRes.clearSprite("ljlibao" + i, false);
			BaseRes.newSprite("ljlibao" + i, 8845,
					ActiveDegreePage.bonusRect[0] + num + (num + awardWidth) * i
							+ awardWidth / 2, ActiveDegreePage.awardY + 5
							+ BaseRes.getResHeight(926, 0) / 2);
			BaseRes.playSprite("ljlibao" + i, 1, -1);
		}

		BasePaint.resetDefaultFont();
	}

	public static void layoutPage() {
		// pageState is set first; input and drawing still wait because loading stays true until
		// the end of this method.
		ActiveDegreePage.pageState = 0;

		// 大边框
		short[] rec = DialogScreen.computeLayout();

		// The calendar is seven header images wide with one-pixel gaps. The rest of the page width
		// goes to the activity column on the right.
		int calendarWidth = (BaseRes.getResWidth(850, 0) + 1) * 7;
		ActiveDegreePage.pageRect = rec;

		ActiveDegreePage.calendarArea = new short[] {
				(short) (rec[0] + 20),
				(short) (rec[1] + DialogScreen.headerY + 10),
				(short) (calendarWidth + 10),
				(short) (ActiveDegreePage.pageRect[3] - 30 - DialogScreen.headerY) };

		// The calendar column height minus 55 is split into five units: three for the calendar and
		// two for the daily reward band. For example, a height of 355 gives units of 60, a
		// 180-pixel calendar and a 140-pixel band.
		int rowUnit = (ActiveDegreePage.calendarArea[3] - 45 - 10) / 5;

		// 日历范围
		ActiveDegreePage.rallaToRect = new short[] {
				(short) (ActiveDegreePage.calendarArea[0] + 5),
				(short) (ActiveDegreePage.calendarArea[1] + 35),
				(short) calendarWidth, (short) (rowUnit * 3) };

		// 每日签到奖励
		ActiveDegreePage.bonusRect = new short[] {
				(short) (ActiveDegreePage.calendarArea[0] + 5),
				(short) (ActiveDegreePage.rallaToRect[1] + ActiveDegreePage.rallaToRect[3] + 5 - 20),
				(short) calendarWidth,
				(short) (rowUnit * 2 + 20) };

		// 个人活跃度
		ActiveDegreePage.activeRect = new short[] {
				(short) (ActiveDegreePage.calendarArea[0]
						+ ActiveDegreePage.calendarArea[2] + 5),
				ActiveDegreePage.calendarArea[1],
				(short) (rec[2] - ActiveDegreePage.calendarArea[2] - 40 - 5),
				ActiveDegreePage.calendarArea[3] };

		// The list sits 35 pixels below the column top, and its height is three units less 70 to
		// leave room for the score summary.
		ActiveDegreePage.contentRect = new short[] {
				(short) (ActiveDegreePage.calendarArea[0]
						+ ActiveDegreePage.calendarArea[2] + 10),
				(short) (ActiveDegreePage.calendarArea[1] + 35),
				(short) (rec[2] - ActiveDegreePage.calendarArea[2] - 40 - 15),
				(short) (rowUnit * 3 - 70) };

		ActiveDegreePage.footerRect = new short[] {
				ActiveDegreePage.contentRect[0],
				(short) (ActiveDegreePage.contentRect[1]
						+ ActiveDegreePage.contentRect[3] + 5),
				ActiveDegreePage.contentRect[2],
				(short) (ActiveDegreePage.activeRect[3] - 35
						- ActiveDegreePage.contentRect[3] - 10) };

		// Setup order matters. setupCalendar needs rallaToRect. setupCheckinAwards places by
		// bonusRect and activeRect. layoutRects needs contentRect and the parsed award arrays.
		if (ActiveDegreePage.loadState == 0) {
			setupCalendar();
			setupCheckinAwards();
			setupActivePanel(ActiveDegreePage.rallaToRect[3]);
			layoutRects();
		}

		// loading is cleared even when loadState is not 0, so a not-open reply also ends the
		// loading wait.
		DialogScreen.flushPanel();
		ActiveDegreePage.loading = false;
	}

	public static void computeRects() {
		// 内容区间的大小
		ActiveDegreePage.contentWidth = TipPanel.innerWidth - 10;
		ActiveDegreePage.contentHeight = TipPanel.innerHeight - 10;

		ActiveDegreePage.buttonAreaA = new short[] {
				(short) (TipPanel.innerX + 5),
				(short) (TipPanel.innerY + TipPanel.innerHeight - 5 - ActiveDegreePage.rowHeight),
				(short) ActiveDegreePage.buttonWidth,
				(short) ActiveDegreePage.rowHeight };

		ActiveDegreePage.buttonAreaB = new short[] {
				(short) (TipPanel.innerX + TipPanel.innerWidth - 5 - ActiveDegreePage.sideWidth),
				(short) (TipPanel.innerY + TipPanel.innerHeight - 5 - ActiveDegreePage.rowHeight),
				(short) ActiveDegreePage.buttonWidth,
				(short) ActiveDegreePage.rowHeight };
	}

	/**
	 * Return type 9 matches the ids handleErrorReply accepts. The payload is one short holding a
	 * band threshold or a week/month target, sent as message 25095.
	 */
	public static void sendWeekReward(int target) {
		TaskPage
				.setReturnType((byte) 9);
		TipPanel.showMessage(TextRes.getText(2757, "di_正在请求活跃分奖励",
				null));

		BaseIO.openDos("huoyejiangli");
		BaseIO.writeShort("huoyejiangli", (short) target);
		byte[] data = BaseIO.dos2DataArray("huoyejiangli");
		BaseIO.closeDos("huoyejiangli");

		NetSender.send((short) 25095, data);
	}

	/**
	 * Receives the check-in threshold from handleCheckinTap, narrowed to one byte, with return
	 * type 8 and message 25094.
	 */
	public static void sendMonthReward(int goldNum) {
		TaskPage
				.setReturnType((byte) 8);
		TipPanel.showMessage(TextRes.getText(2756, "di_正在请求累计奖励", null));
		BaseIO.openDos("leijijiangli");
		byte id = (byte) goldNum;
		BaseIO.writeByte("leijijiangli", id);
		byte[] data = BaseIO.dos2DataArray("leijijiangli");
		BaseIO.closeDos("leijijiangli");

		NetSender.send((short) 25094, data);
	}

	public static void pollNetwork() {
		// Acts on every third call, and only once per session after the connection is up, because
		// pendingRmsCheck is cleared here.
		pollCounter++;
		if (pollCounter < 3) {
			return;
		}
		pollCounter = 0;
		if (NetSessionHd.connected && pendingRmsCheck) {
			pollCounter = 0;
			pendingRmsCheck = false;
			// 上次打开界面的日期
			int lastOpenYear = 0;
			int lastOpenMonth = 0;
			int lastOpenDay = 0;
			boolean lastNeedsReload = false;
			// If the store or record is missing, the stored date stays 0/0/0, never matches today,
			// and so opens the page the first time.
			if (BaseIO.isRmsExist(ACTIVE_DEGREE_RMS)) {
				BaseIO.openRms(ACTIVE_DEGREE_RMS);

				if (BaseIO.isRecordExist(ACTIVE_DEGREE_RMS, 1)) {
					byte[] record = BaseIO.getRecord(ACTIVE_DEGREE_RMS, 1);
					if (record != null) {

						BaseIO.openDis(record, ACTIVE_DEGREE_RMS);
						lastOpenYear = BaseIO.readInt(ACTIVE_DEGREE_RMS);
						lastOpenMonth = BaseIO.readInt(ACTIVE_DEGREE_RMS);
						lastOpenDay = BaseIO.readInt(ACTIVE_DEGREE_RMS);
						lastNeedsReload = BaseIO
								.readBoolean(ACTIVE_DEGREE_RMS);
						BaseIO.closeDis(ACTIVE_DEGREE_RMS);
					}
				}
				// 读取结束

				BaseIO.closeRms(ACTIVE_DEGREE_RMS);
			}

			// 获取当前时间，与rms中的信息做比较
			long curTime = PageMain.getCurTime();

			int curYear = BaseUtil.getField(curTime, 1);
			int curMonth = BaseUtil.getField(curTime, 2);
			int curDay = BaseUtil.getField(curTime, 5);

			// A different day forces a reload. On the same day, the stored flag decides. For
			// example, stored day 3 and today 4 gives needsReload true.
			if (curYear != lastOpenYear || curMonth != lastOpenMonth
					|| curDay != lastOpenDay) {
				needsReload = true;
			} else {
				if (lastNeedsReload) {
					needsReload = true;
				} else {
					needsReload = false;
				}
			}

			if (needsReload) {
				// 需要触发
				needsReload = false;
				// The flag is cleared before saveState so the stored record says no reload; a
				// later session on the same day does not open the page again.
				closeRequested = false;
				saveState();
				// Opens the page with a silent request. Otherwise only the data is fetched, to
				// refresh the red dot without changing screen.
				ActiveDegreePage.enterPage(false);
			} else {
				ActiveDegreePage.requestData(false);
			}

		}
	}

	public static void sendCheckin() {
		// A check-in carries an empty payload. Return type 7 ties any error reply to
		// handleErrorReply.
		TaskPage.setReturnType((byte) 0x7);
		TipPanel.showMessage(TextRes.getText(2759, "di_正在请求签到", null));
		BaseIO.openDos("qiandao");
		byte[] data = BaseIO.dos2DataArray("qiandao");
		BaseIO.closeDos("qiandao");

		NetSender.send((short) 25090, data);
	}

	/**
	 * Takes only item ids 7, 8 and 9, the return types set by sendCheckin, sendMonthReward and
	 * sendWeekReward; it returns 1 when it showed the message and -1 otherwise. The modal is
	 * released in every case.
	 */
	public static int handleErrorReply(int itemID, int opID,
			String message) {
		TipPanel.setModal(false);
		if (itemID != 7 && itemID != 8 && itemID != 9) {
			return -1;
		}
		TipPanel.showDialog(message, 0x1);
		return 1;
	}

	public static void requestData(boolean flag_loading) {
		// With true, a waiting message is shown and input and content drawing stay blocked until
		// layoutPage clears loading. With false, the refresh runs silently.
		ActiveDegreePage.loading = flag_loading;
		BaseIO.openDos("houyedu");
		byte[] data = BaseIO.dos2DataArray("houyedu");
		BaseIO.closeDos("houyedu");
		if (ActiveDegreePage.loading) {
			TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求", null));
		}
		NetSender.send((short) 25088, data);
	}

	public static void handleReloadReply(String rawRes) {
		byte recvflag = BaseIO.readByte(rawRes);
		TipPanel.setModal(false);
		// A zero result triggers a silent refetch so the page shows the new state.
		if (recvflag == 0) {
			requestData(false);
		} else {
			String errorString = BaseIO.readUTF(rawRes);
			TipPanel.showDialog(errorString, 0x1);
		}
	}

	public static void parseServerData(String message) {
		// The reads below follow the reply layout field by field, so any change must match the
		// sender exactly. A loadState of 1 ends parsing after the first byte.
		ActiveDegreePage.loadState = BaseIO.readByte(message);
		if (ActiveDegreePage.loadState == 1) {
			// not open yet
			if (ActiveDegreePage.loading) {
				// Only a request made with the loading flag shows the not-open dialog; a silent
				// refresh just releases the modal.
				TipPanel.showDialog(TextRes.getText(2602, "di_暂未开放",
						null), 1);
			} else {
				TipPanel.setModal(false);
			}
			ActiveDegreePage.pageActive = false;
			return;
		}

		serverTimeMillis = BaseIO.readLong(message);
		serverYear = BaseIO.readShort(message);
		serverMonth = BaseIO.readByte(message);
		serverDay = BaseIO.readByte(message);
		firstWeekday = BaseIO.readByte(message);
		daysInMonth = BaseIO.readByte(message);
		checkinCount = BaseIO.readByte(message);

		// Counts are single bytes, and each list is read right after its count.
		checkinDays = new byte[checkinCount];
		for (byte i = 0; i < checkinDays.length; i++) {
			checkinDays[i] = BaseIO.readByte(message);
		}

		recheckDayCount = BaseIO.readByte(message);

		recheckDays = new byte[recheckDayCount];
		for (byte i = 0; i < recheckDays.length; i++) {
			recheckDays[i] = BaseIO.readByte(message);
		}

		// Each cumulative reward is a threshold byte, a description string and a claimed byte,
		// read in that order.
		byte awardCount = BaseIO.readByte(message);
		awardThresholds = new byte[awardCount];
		checkinAwardDescs = new String[awardCount];
		awardClaimed = new byte[awardCount];

		for (byte i = 0; i < awardCount; i++) {
			awardThresholds[i] = BaseIO.readByte(message);
			checkinAwardDescs[i] = BaseIO.readUTF(message);
			awardClaimed[i] = BaseIO.readByte(message);
		}

		dailyRewardText = BaseIO.readUTF(message);

		for (int m = 0; m < (checkinDays.length); m++) {
			if (1 == m) {
				break;
			}

		}

		serverTimeBase = BaseIO.readLong(message);
		activeDegree = BaseIO.readShort(message);
		// daysAll is reused for the personal count and then the team count; each row is three
		// strings.
		short daysAll = BaseIO.readShort(message);
		personalRows = new String[daysAll][3];
		for (int i = 0; i < daysAll; i++) {
			personalRows[i][0] = BaseIO.readUTF(message);
			personalRows[i][1] = BaseIO.readUTF(message);
			personalRows[i][2] = BaseIO.readUTF(message);
		}

		daysAll = BaseIO.readShort(message);
		teamRows = new String[daysAll][3];
		for (int i = 0; i < daysAll; i++) {
			teamRows[i][0] = BaseIO.readUTF(message);
			teamRows[i][1] = BaseIO.readUTF(message);
			teamRows[i][2] = BaseIO.readUTF(message);
		}

		// Each score band is a short threshold, a label string and a short state, read in that
		// order.
		int awardBandCount = BaseIO.readByte(message);
		awardPoints = new short[awardBandCount];
		awardLabelsSrc = new String[awardBandCount];
		awardStates = new short[awardBandCount];
		for (byte i = 0; i < awardBandCount; i++) {
			awardPoints[i] = BaseIO.readShort(message);
			awardLabelsSrc[i] = BaseIO.readUTF(message);
			awardStates[i] = BaseIO.readShort(message);
		}

		weekScore = BaseIO.readShort(message);
		weekScoreMax = BaseIO.readShort(message);
		weekRewardClaimed = BaseIO.readBoolean(message);
		weekRewardText = BaseIO.readUTF(message);

		monthScore = BaseIO.readShort(message);
		monthScoreMax = BaseIO.readShort(message);
		monthRewardClaimed = BaseIO.readBoolean(message);
		monthRewardText = BaseIO.readUTF(message);

		if (ActiveDegreePage.loading) {
			// 获取到数据后要清除提示框
			TipPanel.setModal(false);
		}

		// 计算红点
		ActiveDegreePage.hasClaimable = true;
		// The red dot starts on and goes off if today is in checkinDays; any claimable reward
		// turns it back on. For example, today 12, already checked in and nothing claimable gives
		// false.
		for (int i = 0; i < checkinDays.length; i++) {
			// 检查签到数组中是否已签到当日
			if (checkinDays[i] == serverDay) {
				ActiveDegreePage.hasClaimable = false;
			}
		}
		// 签到奖励是否领取了
		for (int c = 0; c < awardClaimed.length; c++) {
			if (awardClaimed[c] == 0
					&& ActiveDegreePage.checkinCount >= ActiveDegreePage.awardThresholds[c]) {
				ActiveDegreePage.hasClaimable = true;
			}
		}
		// 活跃度奖励是否可领取
		for (int c = 0; c < awardStates.length; c++) {
			if (ActiveDegreePage.activeDegree >= ActiveDegreePage.awardPoints[c]
					&& awardStates[c] == 0) {
				ActiveDegreePage.hasClaimable = true;
			}
		}

		// The reply time becomes the new base for refreshIfStale.
		lastPollTime = PageMain.getCurTime();
		// The current status is saved as the temporary status before switching to 82; pageActive
		// is cleared so later refreshes do not switch again.
		if (ActiveDegreePage.pageActive) {

			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(82);
			ActiveDegreePage.pageActive = false;
		}
		// Layout runs on every successful reply, so a refresh rebuilds the rectangles and the text
		// from the new data.
		layoutPage();

	}

	public static void handleSimpleReply(String message) {
		// Only a non-zero result carries a reason string after the result byte; success just
		// releases the modal.
		byte return_result = BaseIO.readByte(message);
		TipPanel.setModal(false);
		if (return_result != 0) {

			String reason = BaseIO.readUTF(message);
			TipPanel.showDialog(reason, 0x1);

		}
	}

	public static void onHide() {
	}

}
